/*
 * Builds model data from the dataset's classifier. Each group's image array is stored under its
 * group index. "MODELLOADED" is then fired with the dataset name.
 */
package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetClassifier;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.ArrayList;

/**
 * A model that handles data in the form of images
 *
 */
public class ImageDatasetModel extends DatasetModel {
  
  public ImageDatasetModel(Dataset ds){
    super(ds);
  }
  
  @Override
  public void buildModel() {
    DatasetClassifier classifier = dataset.getClassifier();
    // With no classifier, or a status that does not start with "Valid", no model data is set and
    // no event is fired.
    if (classifier != null) {
      String status = classifier.analyze(dataset);
      if (status.startsWith("Valid")) {
        int groups = classifier.numberOfGroups();
        new ArrayList<DMTagValueInterface>();
        for (int grp = 0; grp < groups; grp++) {
          DMTagValueInterface images[] = classifier.getImages(grp);
          setModelData(grp, images);
        }
        // The cache is cleared only after every group has been copied, because getImages reads
        // from it.
        classifier.clearCache();
        
        firePropertyChange("MODELLOADED","", dataset.getName());
      }
    }
  }
}
