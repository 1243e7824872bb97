package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetClassifier;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * VolumeDatasetClassifier implements the analyze method, which takes the Dataset and stores its
 * related images group wise, one group per DMObject of the dataset.
 * </p>
 */
public class VolumeDatasetClassifier implements DatasetClassifier {
  
  /**
   * Entries are indexed by group number; analyze appends, so a second analyze without clearCache
   * continues numbering from the last group.
   */
  List<DMTagValueInterface[]> imageList;
  private int group;
  
  public VolumeDatasetClassifier(){
    imageList = new ArrayList<DMTagValueInterface[]>();
    group = 0;
  }
  
  /**
   * <p>analyze :- Considers the Dataset data as a DMObject or DMObject array, stores the related
   * images of each one as a group and returns "Valid" if it is a valid Dataset else "Invalid".
   * </p>
   */
  @Override
  public String analyze(Dataset dataset) {
    Object data = dataset.getData();
    if (data instanceof DMObject) {
      DMObject dmo = (DMObject) data;
      DMObject[] images = dmo.getRelated("image");
      // Inserting at index group is an append, because group always equals the list size.
      imageList.add(group, images);
      group++;
    } else if (data instanceof DMObject[]) {
      DMObject[] dmos = (DMObject[]) data;
      for (int i = 0; i < dmos.length; i++) {
        DMObject[] images = dmos[i].getRelated("image");
        imageList.add(group, images);
        group++;
      }
    } else {
      // Null or other data types are rejected without changing any groups.
      return "Invalid";
    }
    return "Valid";
  }

  @Override
  public void clearCache() {
    // Resets both the counter and the list so they stay in step.
    group = 0;
    imageList.clear();
  }

  @Override
  public DMTagValueInterface[] getImages(int grp) {
    // An index outside 0 to numberOfGroups() - 1 throws IndexOutOfBoundsException.
    return imageList.get(grp);
  }

  @Override
  public int numberOfGroups() {
    return group;
  }
}
