/*
 * Starts manual calibration by adding a shared calibration marker to the selected frame viewport,
 * then applies the marker's result to the pixel size of every frame. The action is refused for
 * views without a volume capable or a frame capable with valid measurements, and for DICOM frames
 * that already carry pixel spacing. When the marker fires its calibration-done property, the
 * listener copies the calibrated factor into each frame's slice.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvCalibrateVc;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.marker.XpMarker;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Calibration menu functionality.
 */
public class XpCalibrationAction extends BaseAction {
	
	private static final Logger logger = Logger.getLogger(XpCalibrationAction.class.getName());

    /** {@inheritDoc} */
    protected String getName() {
        return "XP_CALIBRATE";
    }
    
    /** Calibration marker shared by all invocations of this action. */
    private XpMarker xm =  new CvCalibrateVc();
    
    /** {@inheritDoc} 
     * <b>Note:</b> Adds the calibration marker to the selected viewport,
     * unless the image already carries pixel spacing.
     **/
    public void actionPerformed( ActionEvent e ) 
    {
	    logger.log(Level.INFO, "XpCalibrationAction.actionPerformed()");
	
	    // Don't continue if the command is not supported for the selected view
	    XjVolumeCapable volCap = (XjVolumeCapable) getCapable().getCapable(XjVolumeCapable.class.getName());
	    FrameCapable frameCapable = (FrameCapable)getCapable().getCapable(FrameCapable.class.getName());
	    // A volume capable alone is enough; otherwise the current frame must exist and pass
	    // measurementsValid.
	    if(volCap==null && (frameCapable == null || !CvUtils.measurementsValid(frameCapable.getFrame()))  ) {
	        getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
	        return;
	    }
	  	 // Calibration is only offered for frames lacking pixel spacing; a DICOM frame that has it
	  	 // is refused, while non-DICOM frames pass on.
	  	 if(frameCapable!=null) {
        XpImage img = frameCapable.getFrame();
	        if(img instanceof XpDicomObject) {
	            XpDicomObject dicomObj = (XpDicomObject)img;
	            boolean pixelSpacing = CvUtils.isPixelSpacingPresent(dicomObj);
	            if (pixelSpacing) {
	                getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
	                return;
	            }
	        }
	    }
    
    JComponent comp = getSelectedMainViewport();
    if (comp instanceof XpFrameVisualizer){
    	((XpFrameVisualizer) comp).getMedicalImageVc().getImageVc().add(xm);
    	
        // re-register so the listener is attached only once
        xm.removePropertyChangeListener("calibration_done_property", calibChangeListener);
        xm.addPropertyChangeListener("calibration_done_property", calibChangeListener);
    	// Revalidate lays out the viewport again with the newly added marker.
    	comp.revalidate();
    }
  
    }
    
    /**
     * Reads the new value through its string form, and -1.0 is treated as no result. Otherwise
     * every frame of the current frame capable gets the marker's calibratedFactor as both pixel
     * sizes, e.g. a factor of 0.25 sets pixelSizeX and pixelSizeY to 0.25 on each slice.
     */
    PropertyChangeListener calibChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) 
        { 
           double propValue = Double.parseDouble(""+evt.getNewValue());
           FrameCapable fcap = getFrameCapable();
           if(propValue!=-1.0 && fcap!=null){			
        	 for(int i= 0 ; i < fcap.getNumFrames() ; i++){
        	    XpImage xpImg = fcap.getFrame(i);
        	    XpSlice slice = xpImg.getSlice();
        	    slice.pixelSizeX = ((CvCalibrateVc)xm).calibratedFactor;
        	    slice.pixelSizeY = ((CvCalibrateVc)xm).calibratedFactor;
        	}
           }
       
        } 
      }; 
      
    /**
     * Only delegates to the base class.
     */
    public void setCapable( com.ge.med.idc.Capable cap ) 
    {
      super.setCapable(cap);
    }
}
