/*
 * Shows the first group's volume in a 3D viewport and replaces whatever volume the viewport held.
 * The volume model is taken from group 0 of a VolumeDatasetModel, or built from that group's
 * volume data and cached there. A DynamicVolume has its image broadcast resumed and gets a
 * listener that refreshes the viewport on each "IMAGE_ADDED" event. Models of other types leave
 * the viewport unchanged.
 */
package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * <p>DynamicVolumeDatasetLoader sets the volume model on the 3D viewport. If the volume is a
 * DynamicVolume, a property change listener refreshes the contents of the viewport each time
 * an image is added to it.
 */
public class DynamicVolumeDatasetLoader implements DatasetLoader {
  @Override
  public void load(JComponent vp, DatasetModel model, Properties prop, TaskMonitor monitor) {
    if (model instanceof VolumeDatasetModel) {
      VolumeDatasetModel volDsModel = (VolumeDatasetModel) model;

      XjVolumeModel volmodel = volDsModel.getVolumeModel(0);

      if (volmodel == null) {
        XjVolumeInfo volume = (XjVolumeInfo) volDsModel
            .getModelData(0);
        volmodel = new J3DVolumeModel(volume);
        volDsModel.putVolumeModel(0, volmodel);
      }

      // Broadcast is unpaused before the listener is added, and each call of load adds another
      // listener to the same volume.
      if (volmodel.getVolume() instanceof DynamicVolume) {
        ((DynamicVolume) volmodel.getVolume()).setImageBroadcastPaused(false);

        ((DynamicVolume) volmodel.getVolume()).addPropertyChangeListener(
            "IMAGE_ADDED", 
            new PropertyChangeListener() {
              @Override
              public void propertyChange(PropertyChangeEvent evt) {
                ((T3DViewport)vp).refreshContents();
              }
        });
      }
      
      T3DViewport t3dvp = (T3DViewport) vp;
      // The viewport's volume is set to null first, so it holds no volume when the new model is
      // assigned.
      t3dvp.setVolume(null);
      t3dvp.setVolumeModel(volmodel);
    }
  }

}
