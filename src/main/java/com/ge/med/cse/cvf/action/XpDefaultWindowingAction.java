/*
 * Resets windowing on the action's window-level capable and repaints it, but only when no
 * parameters were typed; any parameter is rejected with an INV_PARAM user message and cleared.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;

/**
 * Defaults image contrast windowing on a viewport.
 */
public class XpDefaultWindowingAction extends BaseAction {

    protected String getName(){
    	return "XP_DEFAULT_WINDOWING";
    }
    
    /**
     * @see com.ge.med.cse.cvf.base.BaseAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e){
    	
    	String[] params = getParams();
    	
    	if(params != null && params.length > 0){
    		getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
    		setParams(null);
    	}else{
    		
    		this.getWindowLevelCapable().resetWindowing();
    		
    		//reset is called twice
    		this.getWindowLevelCapable().resetWindowing();
    		// One repaint after both resets shows the default window.
    		this.getWindowLevelCapable().repaint();
    	}
    	
    }
}
