/*
 * Clears the cross reference lines through XPCrossRefLinesManager after pointing it at the current
 * XPscreen, ignoring any parameters the user typed; a false result or an exception is only logged
 * as a warning.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Cross reference clear action.
 */
public class XpCrossReferenceClearAction extends BaseAction{

     protected String getName(){
    	 return "XP_CROSS_REFERENCE_CLEAR";
     }
     
     /**
      * @see com.ge.med.cse.cvf.base.BaseAction#actionPerformed(java.awt.event.ActionEvent)
      */
     public void actionPerformed(ActionEvent e){
    	 
    	 try{
    		 setParams(null); //in case user enter params, we set it to null
    		 // The screen is set before removing so the lines are cleared on this action's screen.
    		 if(this.getCapable() != null && this.getCapable() instanceof XPscreen)
    			 XPCrossRefLinesManager.setScreen((XPscreen)this.getCapable());
    		 
	    	 boolean stat = XPCrossRefLinesManager.removeCrossReferenceLines();
	    	 if(!stat){
	    		 getLogger().log(Level.WARNING,"Unable to clear the cross reference lines.");
	    	 }
    	 }catch(Exception exp){
    		getLogger().log(Level.WARNING,"Exception during clearing cross reference lines, stack trace {0}",new Object[]{exp});
    	 }
     }
     
}
