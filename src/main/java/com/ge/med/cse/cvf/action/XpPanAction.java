/*
 * Pans the selected viewport by an offset given as two integer parameters in viewport pixels. The
 * offset is converted to image pixels using the slice size, the selected XPscreen port size and
 * the current zoom, added to the current pan, and clamped to half the image size on each axis
 * before being written back with setPan. A missing argument array, a wrong argument count or any
 * exception is logged as a warning, and the pan is then left unchanged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * XP implementation of the pan action.
 */
public class XpPanAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_PAN";
    }

	public void actionPerformed(ActionEvent e) {

		PanZoomCapable pz=getPanZoomCapable();
		try{
			String[] params = getParams();
			int imgWidth=0,imgHeight=0;
			int portWidth=0,portHeight=0;
			double panx=0.0,pany=0.0,initPanx=0.0,initPany=0.0;
			if(params!=null){
				if(params.length==2){
					// parseInt rejects fractional text such as "2.5"; the NumberFormatException
					// goes to the catch at the end and no pan is applied.
					panx=Integer.parseInt(params[0]);
					pany=Integer.parseInt(params[1]);

					initPanx = pz.getPanX();
					initPany = pz.getPanY();

					FrameCapable fc=(FrameCapable) getCapable().getCapable(FrameCapable.class.getName());
					if(fc==null){
						getLogger().log(Level.WARNING,"Not FrameCapable");
						return;
					}

					// With no frame, the image size stays 0, so the offset and both limits are 0
					// and the clamp below forces any nonzero pan back to 0.
					if((fc!=null) && (fc.getFrame()!=null)){
						imgWidth=fc.getFrame().getSlice().width;
						imgHeight=fc.getFrame().getSlice().height;
					}
					if(!(getCapable() instanceof XPscreen )){
						return;
					}
					int idx = ((XPscreen)getCapable()).getSelectedPortNumber();
					JComponent port = ((XPscreen)getCapable()).getPort(idx);
					portWidth=port.getWidth();
					portHeight=port.getHeight();

					double zoom=pz.getZoom();

					// Scales port pixels to image pixels, e.g. a 512-wide slice in a 256-wide port
					// with panx 10 gives dix 20; at zoom 2 the pan then moves by 10.
					double dix=((imgWidth*panx)/((double)portWidth));
					double diy=((imgHeight*pany)/((double)portHeight));

					double panX = initPanx + (dix/zoom);
					double panY = initPany + (diy/zoom);

					double limPanx=0.0,limPany=0.0;
					// Integer division happens before the cast, so a 513-wide slice gives a limit
					// of 256.0.
					limPanx=(double)(imgWidth/2);
					limPany=(double)(imgHeight/2);

					double absPx=Math.abs(panX), absPy=Math.abs(panY);

					// Keeps the sign and caps the magnitude, e.g. limit 256 and panX -300 becomes
					// -256.
					if(absPx>limPanx){
						panX=(panX<0)?-limPanx:limPanx;
					}
					if(absPy>limPany){
						panY=(panY<0)?-limPany:limPany;
					}

					pz.setPan(panX, panY);
				}
				else {
					getLogger().log(Level.WARNING,"Invalid argument");
					getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
				}
			}
			else {
				getLogger().log(Level.WARNING,"Scroll command needs x, y arguments");
			}
		} catch(Exception ex){
			getLogger().log(Level.WARNING,"Exception during command scroll",ex);
		}
	}
}
