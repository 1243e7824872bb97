/*
 * Runs a typed command line through one Swing Action: the first word becomes the ActionEvent
 * command string, the remaining words go to the action as parameters when it implements
 * CommandControl, and the event source is the Capable given at construction or through setCapable.
 * A disabled action is not run; a localized user message is logged instead.
 */
package com.ge.med.cse.cvf.commands;

import com.ge.med.cse.cvf.action.XpTextPageSeriesAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.Action;

public class CommandExecuter
{
    protected Action _action = null;
    protected Capable _source = null;
    /**
     * Every event fired by every instance uses this same id.
     */
    protected static int eventID = 10000;
    
    //Appended to the user message shown when a command cannot be executed.
    private static String MODE_MSG_PREFIX = "";
    
    private final Logger logger_ = Logger.getLogger( CommandExecuter.class.getName());
    
    public CommandExecuter(){}

    public CommandExecuter(Action ac, Capable target)
    {
        _action = ac;
        _source = target;
        // Hands the target to the action as well, so a CommandControl action knows its Capable
        // without a separate call.
        if(ac instanceof CommandControl)
        {
            ((CommandControl)_action).setCapable(target);
        }
    }
    public void setCapable(Capable target)
    {
        _source = target;
    }
    
    public void cmdProc(String args[])
    {
       if(args==null || args.length ==0) return;
       
       if(!_action.isEnabled())
       {
    	   if(_action instanceof XpTextPageSeriesAction){
    		   logger_.log(UserMessageLevel.USER_MSG, 
    				   CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD")+MODE_MSG_PREFIX);
    	   }
    	   else{
    		   logger_.log(UserMessageLevel.USER_MSG, 
    				   CvUtils.getResourceBundle().getString("EXE_FAILED")+MODE_MSG_PREFIX);
    	   }
           return;
       }
       String cmd = args[0];
       String [] params = new String[args.length-1];
       // With only a command word, setParams is skipped and the action keeps any earlier
       // parameters; e.g. {"zoom","2"} sets {"2"}, then {"zoom"} leaves {"2"} in place.
       if(params.length >0)
       {
           for(int i =0;i<params.length;i++)
           {
               params[i] = args[i+1];
           }
           if(_action instanceof CommandControl)
           {
               ((CommandControl)_action).setParams(params);
           }
       }
       ActionEvent e = new ActionEvent(_source,eventID,cmd);
       _action.actionPerformed(e);
    }
    
    //Sets the text appended to the message shown
    //when a command cannot be executed
    public void setUserMsgModePrefix(String s)
    {
    	// The prefix is static, so setting it through any instance changes the message for all
    	// instances.
    	MODE_MSG_PREFIX = s;
    }
}
