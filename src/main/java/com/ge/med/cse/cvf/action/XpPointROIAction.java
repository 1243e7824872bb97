/*
 * Adds a point ROI to the current view, either at x and y given as parameters or, with no
 * parameters, at the center of the viewport. The command is refused with a user message unless
 * there is a volume capability or a frame with valid measurements. In a T3DViewport the ROI is
 * built with the four-argument constructor, using 1.0 for the parameterized point and 10.0 for the
 * centered one.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvPointRoi;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;

/**
 * XP implementation of the point ROI action.
 */
public class XpPointROIAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_POINT_ROI";
	}

	/**
	 * Transaction name used in the begin log record.
	 */
	private static final TransactionLogName tln=new TransactionLogName("TID=CV_exportImageAction");

	public void actionPerformed(ActionEvent e) {
		getLogger().log(Level.INFO,"{0} begin",tln);

		XjVolumeCapable volCap = (XjVolumeCapable)getCapable().getCapable(XjVolumeCapable.class.getName());		
		FrameCapable frameCapable=(FrameCapable)getCapable().getCapable(FrameCapable.class.getName());

		// Proceeds when a volume capability exists, or else when there is a frame whose
		// measurements are valid.
		if((volCap==null) &&(frameCapable==null || !CvUtils.measurementsValid(frameCapable.getFrame()))){			
			getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED") );
			return;
		}

		String[] params = getParams();

		if(params!=null && params.length>0){
			// Only checks that the first value is a non-negative integer; text such as "10.5"
			// makes parseInt throw here, outside the try in parseParams.
			if(Integer.parseInt(params[0])>=0){
				
				Point2D pt=parseParams(params);
				// The parameters are cleared after being read, whether or not parsing gave a
				// point.
				setParams(null);

				if(pt != null){
					CvPointRoi ptRoi = null;
					if(getSelectedViewport() instanceof T3DViewport) {
						ptRoi = new CvPointRoi(pt.getX(),pt.getY(), 1.0, 1.0);
						System.out.println("Point ROI for 3D");
					} else {
						ptRoi = new CvPointRoi(pt);
					}
					// Only the ROI placed from parameters is marked selected; the centered ROI
					// below is not.
					ptRoi.setSelected(true);
					getROICapable().add(ptRoi);
				}
				else{
					getLogger().log(Level.WARNING,"Points returned NULL.");
				}
			}
			else{
				getLogger().log( UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
			}
		}
		else{

			Point2D pt=CvUtils.getCenterPointOfViewPort(getCapable());

			if(pt != null){
				if(getSelectedViewport() instanceof T3DViewport) {
					getROICapable().add(new CvPointRoi(pt.getX(),pt.getY(), 10.0, 10.0));
					System.out.println("Point ROI for 3D");
				} else
					getROICapable().add(new CvPointRoi(pt));
			}
			else{
				getLogger().log(Level.WARNING,"Points returned NULL.");
			}
		}
	}

	private Point2D parseParams(String[] params){
		Point2D pt=null;

		// Needs exactly an x and a y; e.g. a single value "3" shows INSUFF_PARAM and returns null.
		if(params.length!=2){	
			getLogger().log( UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
		}
		else{
			try{
				Double[] dpts=new Double[2];

				for(int i=0; i< params.length;i++){
					dpts[i]=Double.parseDouble(params[i]);
				}

				pt=new Point2D.Double(dpts[0].doubleValue(), dpts[1].doubleValue());
				// The parsed point is passed through getValidImagePoint with the ROI capability,
				// and that result is returned.
				pt=CvUtils.getValidImagePoint(pt, getROICapable());
			}
			catch(Exception e){
				getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"),e );
			}
		}
		return pt;
	}
}
