package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * <p>Basic3DDatasetLoader takes a volume dataset model, creates (or reuses) the volume model
 * of its first group and shows it in the 3D viewport.
 */
public class Basic3DDatasetLoader implements DatasetLoader {

  /**
   * load :- Creates volume model and assign's it to 3D viewport.<br>
   * @param vp - Object to <code>JComponent</code> class.<br>
   * @param model -Object to <code>DatasetModel</code> interface.<br>
   * @param prop - Object to <code>Properties</code><br>
   * @param monitor - Object to <code>TaskMonitor</code> interface.<br>
   */
  @Override
  public void load(JComponent vp, DatasetModel model, Properties prop, TaskMonitor monitor) {
    
   // Any other model type is ignored and the viewport is left unchanged.
   if (model instanceof VolumeDatasetModel) {
      VolumeDatasetModel volDsModel = (VolumeDatasetModel) model;

      // The volume model for group 0 is cached on the dataset model, so it is built only on the
      // first load.
      XjVolumeModel volmodel = volDsModel.getVolumeModel(0);

      if (volmodel == null) {
        XjVolumeInfo volume = (XjVolumeInfo) volDsModel
            .getModelData(0);
        volmodel = new J3DVolumeModel(volume);
        volDsModel.putVolumeModel(0, volmodel);
      }

      T3DViewport t3dvp = (T3DViewport) vp;
      // Buffers are cleared before the new volume model is set so nothing from the previous volume
      // is rendered.
      t3dvp.getT3DComponent().getT3DRenderEngine().clearBuffers();
      t3dvp.setVolumeModel(volmodel);
      // The refresh comes last so the viewport redraws with the model that was just set.
      t3dvp.refreshContents();
    }
    
  }
}
