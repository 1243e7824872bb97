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
 * This class adds vertical tick marks to the currently selected image.
 * The "tickmark_vertical" command toggles them; "on" or "off" sets them.
 */
public class XpVerticalTickAction extends BaseAction {
	/**
	 * Like the combined tick action, this state is kept per action instance and may differ from
	 * what the image shows.
	 */
	boolean isVerticalTickShown = false;
	
	/**
	 * Returns the name of this action.
	 */
	@Override
	protected String getName() {
		return "XP_VERTICAL_TICK";
	}
	
	/**
	 * This method will get called when this action performed by the user.
	 * Shows or hides the vertical (0) tick marks.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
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
		// Only the "tickmark_vertical" command toggles, and it toggles before the arguments are
		// read, so "on" or "off" still decides the final state.
		if (e.getActionCommand().equals("tickmark_vertical"))
			isVerticalTickShown = !isVerticalTickShown;

		if(args!=null && args.length>0){
			// Parameters are cleared before parsing so they never carry over to the next call,
			// even if parsing fails.
			setParams(null);
			if (args[0].toLowerCase().equals("on")){
				isVerticalTickShown=true;
			}else if(args[0].toLowerCase().equals("off")){
				isVerticalTickShown=false;
			}else{
				// An invalid argument keeps the current state, which is still applied and saved
				// below.
				getLogger().log(Level.WARNING, "Invalid command argument");
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			}
			setParams(null);
		}
			try{				
					if (isVerticalTickShown)
						tickCap.addTickMark(XpTickMarkCapable.VERTICAL);
					else 
						tickCap.removeTickMark(XpTickMarkCapable.VERTICAL);
					XPDisplayPrefsUtils.updateVerticalTicksStatus(isVerticalTickShown);
			} catch (Exception exp) {
				getLogger().log(Level.WARNING, "Exception during vertical tick mark addition , {0}", new Object[]{exp});
			}
	}
	
}
