/*
 * Starts a closed polygon ROI either from parameters, given as a point count followed by x,y
 * pairs, or interactively by installing the CvPolygonRoi component creator on the component
 * capability. The same volume or valid-frame check as the other ROI actions refuses the command
 * when it fails. When the cvf.imageCalibration property is true, a 2D DICOM frame that needs
 * calibration blocks the ROI with a dialog. In interactive mode the triggering button is disabled
 * and this action registers as creation listener; componentAddedNotification enables the button
 * again.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * XP implementation of the polygon ROI action.
 */
public class XpPolygonROIAction extends BaseAction implements ComponentCreationListener{

	/**
	 * Class logger used only for the entry trace; all other messages go through getLogger.
	 */
	private static final Logger logger = Logger.getLogger(XpPolygonROIAction.class.getName());
	
	/**
	 * Read once when the class loads; defaults to false when the property is absent.
	 */
	private static final boolean imageCalibration = Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.imageCalibration",
		"false"));
	
	/**
	 * Button disabled at the start of interactive drawing and kept so the creation callback can
	 * enable it again.
	 */
	private AbstractButton button = null;
	
	/**
	 * Reset to true on each call while calibration is enabled, and set false only when a 2D DICOM
	 * frame is selected that needs calibration.
	 */
	private boolean calibrated = true;
	
	@Override
	public void setCapable(Capable cap) {
		super.setCapable(cap);
	}
	
	@Override
	protected String getName() {
		return "XP_POLYGON_ROI";
	}
	
	public void actionPerformed(ActionEvent e) {
		
		logger.log(Level.INFO,"XpPolygonROIAction.actionPerformed()");
		
		XjVolumeCapable volCap = (XjVolumeCapable)getCapable().getCapable(XjVolumeCapable.class.getName());		
		FrameCapable frameCapable=(FrameCapable)getCapable().getCapable(FrameCapable.class.getName());
		
		if((volCap==null) &&(frameCapable==null || !CvUtils.measurementsValid(frameCapable.getFrame()))){
			getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED") );
			return;
		}		
		
		// Recomputed on every call so that the result for an earlier frame does not carry over.
		if(imageCalibration){
			calibrated = true;
			JComponent port=getSelectedViewport();
			if(port!=null){
			  // 3D viewports and ports that own no frame are treated as calibrated.
			  if(!(port instanceof T3DCapable) && port instanceof FrameOwner){
				XpImage img=((FrameOwner)port).getFrame();
				if(img instanceof XpDicomObject){
					XpDicomObject dicomObj=(XpDicomObject)img;
					calibrated = !CvUtils.needCalibration(dicomObj);
				}
			  }
			}
		}
		
		if(imageCalibration && !calibrated){
			String message = CvUtils.getResourceBundle().getString("ROI_NOT_SUPPORTED");
			JComponent comp = getSelectedMainViewport();
			JOptionPane.showMessageDialog(comp, message);
		}else{
		
			Point2D pts[]=null;
			String[] params = getParams();
			
			if(params!=null && params.length>0){
				// The first value is the point count and must be above 2; e.g. "2" shows
				// INSUFF_PARAM.
				if(Integer.parseInt(params[0])>2){
					
					pts=parseParams(params);
					setParams(null);
					
					if(pts != null){
						CvPolygonRoi poly = new CvPolygonRoi(pts);				
						poly.setClosed(true);
						getROICapable().add(poly);
					}
					else{
						getLogger().log(Level.WARNING,"Angle Points returned NULL.");	
					}
				}
				else{
					getLogger().log( UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
				}
			}
			else{
				// Only a button source is disabled; other event sources leave the button field as
				// it was.
				if(e.getSource() instanceof AbstractButton){
					button=(AbstractButton)e.getSource();
					button.setEnabled(false);
				}
				
			  try{
				  ComponentCreator cc=CvPolygonRoi.getComponentCreator();
				  // Registers this action so the creator reports back through the two notification
				  // methods below.
				  cc.addComponentCreationListener(this);
			  	  ComponentCapable compCap=getComponentCapable();
                  compCap.setAutoRepaint(true);
				  compCap.setComponentCreator(cc);	
			  }
			  catch(Exception exp){
				getLogger().log(Level.WARNING,"Error during polygon roi action creation, ",exp);	
			 }
			}			
		}
	}

	/**
	 * Enables the stored button again once the capability reports that the polygon was added.
	 */
	public void componentAddedNotification(ComponentCapable cc){
		if(button!=null){
		 button.setEnabled(true);
		}
	}

	public void componentCreationNotification(ComponentCapable cc){

	}

	private Point2D[] parseParams(String[] params){
		Point2D[] pts=null;

		if(params.length<5){
			// lower limit is the point count plus 2 points.
			getLogger().log(Level.WARNING,"Arguments should not be less than 4.");	
			getLogger().log( UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
		}
		else{
			try{
				int totalpts=Integer.parseInt(params[0]);

				// Count 3 needs at least 7 values, e.g. "3,10,10,20,10,15,20" gives (10,10),
				// (20,10) and (15,20); values after 2*count+1 are ignored.
				if(totalpts==0 || params.length < (2*totalpts)+1){
					getLogger().log(Level.WARNING,"Invalid Argument for Polygon ROI");	
					getLogger().log( UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
				}
				else{
					// points will be two times than total of x,y pairs
					Double[] dpts=new Double[totalpts*2];
					for(int i=1;i<=totalpts*2;i++){
						dpts[i-1]=Double.parseDouble(params[i]);
					}
					pts=new Point2D[totalpts];

					for(int i=0;i<totalpts;i++){
						pts[i]=new Point2D.Double(dpts[2*i].doubleValue(), dpts[2*i+1].doubleValue());
						// Each point is replaced by the result of getValidImagePoint for the ROI
						// capability.
						pts[i]=CvUtils.getValidImagePoint(pts[i], getROICapable());
					}
				}
			}
			catch(Exception e){
				// On a parse error the method returns null and the caller logs the warning.
				getLogger().log(Level.WARNING,"Invalid Argument for Polygon ROI", e);	
			}
		}
		return pts;
	}
}
