package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;

import java.awt.event.ActionEvent;

/**
 * Class representing cine skip action. This action takes a single parameter
 * giving the skip interval, which is applied only while cine is off.
 */
public class XpCineSkipAction extends BaseAction {
    
    /**
     * Kept as fields but reloaded on every action; interval keeps the last value that was parsed.
     */
    private boolean isCineOn = false;
    private int interval = 1;
    
    protected String getName() {
        return "XP_CINE_SKIP";
    }
    
    public void actionPerformed(ActionEvent e) {
        CineCapable ccap = getCineCapable();
        int start = ccap.getStartOffset();
        int end = ccap.getEndOffset();
        
        // Frame span as end minus start offsets; for example, offsets 0 and 10 give 10, so an
        // interval of 1 to 10 is accepted.
        int totalframes = end - start;
        
        isCineOn = ccap.getCine();
        
        String[] params = getParams();
        try {
            if (params != null) {
                if (params.length == 1) {
                    int idx = 0;
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // drops without a message and without clearing the params.
                    interval = Integer.parseInt(params[idx++]);
                    if (interval < 1 || interval > totalframes) {
                        // intervals below 1 or above the total frames are rejected
                        getLogger().log(
                                UserMessageLevel.USER_MSG,
                                CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
                        setParams(null);
                        return;
                    } else {
                        if (!isCineOn) {
                            // A skip is only applied while cine is off; while it is running the
                            // user gets a failure message instead.
                            ccap.setCineSkip(interval);
                        } else {
                            // send a fail message.
                            getLogger().log(
                                    UserMessageLevel.USER_MSG,
                                    CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
                        }
                        setParams(null);
                    }
                } else {
                    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
                    setParams(null);
                    return;
                }
                
            } else {
                // send a fail message.
                getLogger().log(UserMessageLevel.USER_MSG,
                        CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
            }
            
        } catch (Exception ex) {
            // simply ignore this exception. we do not send any msg or warning.
        }
        
    }
    
}
