package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetClassifier;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.cse.cvf.j3d.VolumeCreator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * <p>
 * VolumeDatasetModel is responsible for creating the volume data set model object for the samples.
 * It also holds the data model object and sets this data model object to the loader classes.
 * 
 */
public class VolumeDatasetModel extends DatasetModel {

  /**
   * DMVolumeCreator is the default; setVolumeCreator must be called before buildModel to take
   * effect.
   */
  private VolumeCreator volumeCreator = new DMVolumeCreator();
  
  public void setVolumeCreator(VolumeCreator volumeCreator) {
    this.volumeCreator = volumeCreator;
  }
  
  private Logger logger= Logger.getLogger(VolumeDatasetModel.class.getName());
  public VolumeDatasetModel(){
  }
  
  public VolumeDatasetModel(Dataset ds) {
    super(ds);
  }

  @Override
  public void buildModel() {
    DatasetClassifier classifier = dataset.getClassifier();
    
    if (classifier != null) {
      // A status not starting with "Valid" builds nothing and fires no event.
      if (classifier.analyze(dataset).startsWith("Valid")) {
        int groups = classifier.numberOfGroups();
        for (int grp = 0; grp < groups; grp++) {
          DMTagValueInterface images[] = classifier.getImages(grp);
          // Only a group whose status is "DATA_VALID" is turned into a volume; any other status
          // runs the message branch.
          String status ="DATA_VALID";
          
          // The validator's result decides the status of the group.
          status = dataset.getDataSetValidator().validateImages(images);
          
          if(status.equals("DATA_VALID")){
            XjVolumeInfo volume = volumeCreator.createVolume(images);
            setModelData(grp, volume);
            // MODELLOADED is fired once per group, so listeners of a model with three groups get
            // three events.
            firePropertyChange("MODELLOADED","",dataset.getName());
          }else{
            // The status string is used as the key of the user message in the resource bundle.
            String message=CvUtils.getResourceBundle().getString(status);
            logger.log(UserMessageLevel.USER_MSG,message);
          }
        }
        // Cleared only after every group has been read
        classifier.clearCache();
      }
    }
  }

  // Store the volume model map
  protected Map<Integer, XjVolumeModel> xjVolModels = new HashMap<Integer, XjVolumeModel>();

  /**
   * Place GSIModel into the XjVolModel map at the specified group position.
   * 
   * @param group
   *          group to store the XjVolumeModel in.
   * @param gsiModel
   *          XjVolumeModel the be stored in the map
   * 
   */
  public void putVolumeModel(int group, XjVolumeModel gsiModel) {
    // Putting a model for a group that already has one replaces it.
    xjVolModels.put(group, gsiModel);
  }

  /**
   * Retrieve the XjVolumeModel.
   * 
   * @param group
   *          group to retrieve model from
   * @return model
   * @see #putVolumeModel(int, XjVolumeModel)
   */
  public XjVolumeModel getVolumeModel(int group) {
    // Returns null when no model has been put for the group; the loaders use this to build the
    // model only on the first load.
    return xjVolModels.get(group);
  }

  /**
   * Clear the GSI Model Map
   */
  public void clearVolumeModels() {
    // After clearing, the next load builds new volume models from the model data.
    xjVolModels.clear();
  }
}
