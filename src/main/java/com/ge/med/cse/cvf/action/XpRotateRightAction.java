package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This class responds to action by rotating the attached component to right.
 *
 */
  @SuppressWarnings("serial")
public class XpRotateRightAction extends BaseAction {

	/**
	 * Returns the name of the action.
	 * 
	 * @return the name of the action
	 */
	protected String getName() {
		return "XP_ROTATE_RIGHT";  
	}

	/**
	 * Performs the Image is rotated to right and increments the rotate factor value by 90
	 * 
	 * @param e an action event
	 */
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();
		try{
			if (params != null && params.length > 0) {
				getLogger().log(Level.WARNING, "Invalid arguments for the command rotate to right"); //$NON-NLS-1$
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM")); //$NON-NLS-1$
				setParams(null);
			}else{
				// Adds 90 degrees with no wrapping, so repeated use gives 90, 180, 270, 360 and so
				// on.
				getPanZoomCapable().setRotate(getPanZoomCapable().getRotate() + 90.0 );
				getPanZoomCapable().repaint();
				getLogger().log(Level.FINE,"Image rotated to right");
			}
		}
		catch(Exception exp){
			getLogger().log(Level.WARNING,"Exception during the image rotate action {0}",new Object[]{exp}); //$NON-NLS-1$
		}
	}

}
