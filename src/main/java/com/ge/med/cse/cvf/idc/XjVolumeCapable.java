package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;

/**
 * XjVolumeCapable
 *
 * 
 * @see XjVolumeInfo
 * @see XjVolumeModel
 *
 * <p>This capability manages the raw volume data (XjVolumeInfo) and its
 * model (XjVolumeModel).</p>
 */

public interface XjVolumeCapable extends Capable
{
	
	/**
	 * Property name for volume changes.
	 */
	String VOLUME_PROPERTY = "VOLUME_PROPERTY";
	
   /**
    * Defines the volume.
    */
   public void setVolume(XjVolumeInfo volume);

   /**
    * Returns current volume.
    */
   public XjVolumeInfo getVolume();

   /**
    * Defines the volume model.
    */
   public void setVolumeModel(XjVolumeModel model);

   /**
    * Returns the current volume model.
    */
   public XjVolumeModel getVolumeModel();
   

}
