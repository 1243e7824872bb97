package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This class adds horizontal and vertical tick marks to the currently selected image.
 * Without parameters the tick marks are toggled; "on" or "off" sets both of them.
 */
public class XpTickMarkAction extends BaseAction {
	/**
	 * The shown states live in this action instance, so a toggle flips the last state this action
	 * set, not what the image currently shows.
	 */
	boolean isVerticalTickShown = false;
	boolean isHorizontalTickShown = false;
	
	/**
	 * Returns the name of this action.
	 */
	@Override
	protected String getName() {
		return "XP_TICKMARK";
	}
	
	/**
	 * This method will get called when this action performed by the user.
	 * Shows or hides the horizontal (1) and vertical (0) tick marks.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Only frames are checked for valid measurements; other capables go straight on to the
		// tick marks.
		if ((getCapable() != null) && (getCapable() instanceof FrameCapable)) {
    		XpImage img=((FrameCapable)getCapable()).getFrame();
    		//The command is not supported for images without valid measurements.
            if( !CvUtils.measurementsValid(img)) {
                 getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                return;
           }
    	}
		
		if (getCapable() == null)
			return;
		XpTickMarkCapable tickCap = (XpTickMarkCapable)getCapable().getCapable(XpTickMarkCapable.class.getName());
		String args[]=getParams();
		if(args!=null && args.length>0){
			if (args[0].toLowerCase().equals("on")){
				isVerticalTickShown=true;
				isHorizontalTickShown=true;
			}else if(args[0].toLowerCase().equals("off")){
				isVerticalTickShown=false;
				isHorizontalTickShown=false;
			}else{
				// An unknown argument keeps both states unchanged, but the tick marks are still
				// applied and saved below.
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			}
			
		}else{
			isHorizontalTickShown=!isHorizontalTickShown;
			isVerticalTickShown=!isVerticalTickShown; 
		}
		try{				
				if (isHorizontalTickShown)
					tickCap.addTickMark(XpTickMarkCapable.HORIZONTAL);
				else 
					tickCap.removeTickMark(XpTickMarkCapable.HORIZONTAL);
						
				if (isVerticalTickShown)
					tickCap.addTickMark(XpTickMarkCapable.VERTICAL);
				else 
					tickCap.removeTickMark(XpTickMarkCapable.VERTICAL);
							
				// Parameters are cleared so the next call without arguments toggles instead of
				// repeating the same argument.
				setParams(null);
				XPDisplayPrefsUtils.updateHorizontalTicksStatus(isHorizontalTickShown);
				XPDisplayPrefsUtils.updateVerticalTicksStatus(isVerticalTickShown);
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during tick mark addition , {0}", new Object[]{exp});
		}
	}
	
}
