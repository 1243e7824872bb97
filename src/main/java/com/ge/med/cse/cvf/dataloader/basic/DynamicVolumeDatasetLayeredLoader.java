/*
 * Shows the first group's volume in a 3D viewport by adding it as a fusion layer, not by replacing
 * the viewport's volume. The volume model cached at group 0 of a VolumeDatasetModel is reused, or
 * built from that group's volume data and cached. For a DynamicVolume, image broadcast is resumed
 * and a listener refreshes the viewport on each "IMAGE_ADDED" event. Models of any other type are
 * ignored.
 */
package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.idc.Fusion3DCapable;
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
 * <p>DynamicVolumeDatasetLayeredLoader adds the volume model as a layer of the viewport's
 * Fusion3DCapable. If the volume is a DynamicVolume, a property change listener refreshes the
 * contents of the viewport each time an image is added to it.
 */
public class DynamicVolumeDatasetLayeredLoader implements DatasetLoader {
  
  @Override
  public void load(JComponent vp, DatasetModel model, Properties prop, TaskMonitor monitor) {
    if (model instanceof VolumeDatasetModel) {
      VolumeDatasetModel volDsModel = (VolumeDatasetModel) model;

      XjVolumeModel volmodel = volDsModel.getVolumeModel(0);

      // A model is built only when none is cached, so later loads of the same dataset model get
      // the same J3DVolumeModel back from getVolumeModel(0).
      if (volmodel == null) {
        XjVolumeInfo volume = (XjVolumeInfo) volDsModel
            .getModelData(0);
        volmodel = new J3DVolumeModel(volume);
        volDsModel.putVolumeModel(0, volmodel);
      }

      if (volmodel.getVolume() instanceof DynamicVolume) {
        ((DynamicVolume) volmodel.getVolume()).setImageBroadcastPaused(false);

        ((DynamicVolume) volmodel.getVolume()).addPropertyChangeListener(
            "IMAGE_ADDED", 
            new PropertyChangeListener() {
              // The listener holds the vp passed to this call, so refreshes always go to that
              // viewport.
              @Override
              public void propertyChange(PropertyChangeEvent evt) {
                ((T3DViewport)vp).refreshContents();
              }
        });
      }

      T3DViewport t3dvp = (T3DViewport) vp;
      // If getCapable returns null, no layer is added and the volume is not shown, but the
      // listener from the step above is still registered.
      Fusion3DCapable fc = (Fusion3DCapable) t3dvp.getCapable(Fusion3DCapable.class.getName());
      if (fc != null) {
        fc.addVolumeLayer(volmodel);
      }
    }
  }
}
