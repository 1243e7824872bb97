package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.terra.tap.dm.DMSession;

/**
 * <p>
 * DynamicVolumeDatasetModel uses the DynamicVolume held by the dataset directly as the model
 * data of the first group.
 * 
 */
public class DynamicVolumeDatasetModel extends VolumeDatasetModel {
  
  /**
   * Holds the dataset's own DynamicVolume; no copy is made.
   */
  DynamicVolume dynamicVol ;
  DMSession session;

  @Override
  public void buildModel() {
    Dataset dataset = getDataset();
    
    // The dataset data must be a DynamicVolume, or this throws a ClassCastException.
    dynamicVol=(DynamicVolume)dataset.getData();
    
    setModelData(0 , dynamicVol);
    session=ContextProvider.getDataContext(System.getProperty("APP_IDENTIFIER")).getDMSession();
    
    // MODELLOADED is fired only after the model data and session are set.
    firePropertyChange("MODELLOADED","",dataset.getName());
  }
}
