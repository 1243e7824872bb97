/*
 * Sets the cine mode, temporal or spatial, from a single command parameter, but only while cine is
 * not running.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action handler for changing Cine mode via menuitem command/action
 */
public class XpCineModeAction extends BaseAction 
{
   private boolean isCineOn = false;
   
   /**
    * Kept across invocations, so the last accepted word stays as the field's value.
    */
   private int mode = 0; // 0 - temporal, 1 - spatial
    
   /** {@inheritDoc} */
    protected String getName() 
    {
        return "XP_CINE_MODE"; 
    }

    /** {@inheritDoc} */
    public void actionPerformed( ActionEvent e ) 
    {
      CineCapable ccap = getCineCapable();
      isCineOn = ccap.getCine();
      String[] params = getParams();
      


      if( params != null )    
      {
        if( params.length == 1 )
        {
          // Matched ignoring case, so Spatial gives 1; any other word is reported with
          // TOO_MANY_PARAM and nothing changes.
          if(params[0].equalsIgnoreCase("spatial"))
            mode = 1;
          else if(params[0].equalsIgnoreCase("temporal") )		
            mode = 0;	
          else
          {
		  		getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
              setParams(null); // reset it
              return;
          }
                  
              // A running cine keeps its mode; the refusal is only logged at WARNING level, not
              // shown as a user message.
              if(!isCineOn)
                ccap.setCineMode(mode);
              else
                getLogger().log(Level.WARNING, CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
              setParams(null); // reset it
              return;
        }
        else  
        {
           getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
           setParams(null); // reset it
           return;
        }

      }
      else  
      {
       // With no parameters nothing changes and the default failure message goes to the user.
       getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
      }   
     
    }

}
