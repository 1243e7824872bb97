package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpSeriesDisplayer;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * <p>
 * Basic2DDatasetLoader takes an image dataset model and loads the images of its first group
 * into the viewport, which is used as a series displayer with a hardcoded 1x1 row,col layout.
 * </p>
 */
public class Basic2DDatasetLoader implements DatasetLoader {

  /**
   * load :- Assigns the images of the image model to the displayer.<br>
   * @param viewport - Object to <code>JComponent</code> class.<br>
   * @param model -Object to <code>DatasetModel</code> interface.<br>
   * @param prop - Object to <code>Properties</code><br>
   * @param monitor - Object to <code>TaskMonitor</code> interface.<br>
   */

  @Override
  public  void load(JComponent viewport, DatasetModel model,
      Properties prop, TaskMonitor monitor) {
    
    // The viewport must be an XpSeriesDisplayer; any other component fails here with a
    // ClassCastException.
    XpSeriesDisplayer displayer=(XpSeriesDisplayer) viewport;
 
    // The 1x1 layout is set before the images so the whole series shows in one cell.
    displayer.setRowCol(1, 1);
    ImageDatasetModel imgModel=(ImageDatasetModel)model;
    // Only group 0 is shown; the model must be an ImageDatasetModel whose group 0 data is an
    // XjImage array.
    displayer.setImages((XjImage[])imgModel.getModelData(0));    
  }
}
