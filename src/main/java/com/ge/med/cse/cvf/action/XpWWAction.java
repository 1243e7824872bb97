package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action to handle Window width manipulation.
 *  
 * The default action sets the window width from its parameter; the left and
 * right variants step it by the "cvf.WWKeyIncrement.&lt;modality&gt;" property.
 * The window width is clamped to the limits of the current modality while the
 * window level is kept.
 */
public class XpWWAction extends BaseAction {


    protected double WW_MIN;
    protected double WW_MAX;

    /**
     * Returns the name of this action.
     */
    @Override    
    protected String getName() {
        return "WWAction";
    }

    /**
     * Configures this action.
     */
    @Override    
    protected void configure() {
        super.configure();
    }

    /**
     * This method will get called when this action is performed.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        
    	String mod = getCurrentModality();
    	// Limits are read again on each call so they follow the current modality.
    	WW_MIN = CvUtils.getMinWW(mod);
    	WW_MAX = CvUtils.getMaxWW(mod);
        double ww = -1;
        // The level is kept as the current window centre; only the width is replaced.
        double wl = (getWindowLevelCapable().getWinMax() + getWindowLevelCapable().getWinMin()) / 2.0;
        String[] params = getParams();
        try {
            if (params != null && params.length > 0) {
                ww = java.lang.Double.parseDouble(params[0]);
                setWindowing(wl, ww);
                // Cleared only after a valid parse, so a bad value stays for the next call.
                setParams(null);
            } else {
                getLogger().log(Level.WARNING, "Missing WW argument");
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
            }
        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Parsing error for WW argument", ex);
        }
    }

    /**
     * Set the window min and max based on the given winLev and the winWidth.
     * 
     * @param wl
     *            The current WL value
     * @param ww
     *            The requested WW value
     */
    public void setWindowing(double wl, double ww) {
        double min, max;

        // Only the width is clamped, to the modality range, and it stays centred on the level.
        if (ww > WW_MAX) {
            ww = WW_MAX;
        } else if (ww < WW_MIN) {
            ww = WW_MIN;
        }

        // With wl 50 and ww 200, min is -50 and max is 150, so the centre stays at 50.
        min = wl - ww / 2.0;
        max = min + ww;
        
    	getWindowLevelCapable().setWinMinMax(min, max);
    	getWindowLevelCapable().repaint();
    	
    }

	public static class WWLeftAction extends XpWWAction {  
    	 private static final TransactionLogName wwLeftTID = new TransactionLogName("WWLeftKey");
     
    	 @Override
    	 protected void configure() { }

    	 @Override 
        public void actionPerformed(ActionEvent e) {
        	 getLogger().log(Level.INFO, "(0) Begin = " + wwLeftTID );
        	  String mod = getCurrentModality();
          	// A non-numeric property value throws here, as no try block guards these key actions.
          	double increment = Double.parseDouble(CvPropertiesManager.getProperty("cvf.WWKeyIncrement."+mod, "10"));
          	WW_MIN = CvUtils.getMinWW(mod);
          	WW_MAX = CvUtils.getMaxWW(mod);
            double wl =  (getWindowLevelCapable().getWinMax() + getWindowLevelCapable().getWinMin() )/ 2.0;
             // Shrinks the width by the increment; with min 0, max 100 and an increment of 10, it
             // goes to 90 around centre 50.
             double ww = getWindowLevelCapable().getWinMax() - getWindowLevelCapable().getWinMin() - increment;
             setWindowing(wl, ww); 
             getLogger().log(Level.INFO, "(0) End " + wwLeftTID );
              }
           
           @Override 
           protected String getName() {
               return "WWLeftAction";
           }
       
       
    }

	public static class WWRightAction extends XpWWAction {  
    	 private static final TransactionLogName wwRightTID = new TransactionLogName("WWRightKey");
     
    	 @Override
    	 protected void configure() { }

    	 @Override 
        public void actionPerformed(ActionEvent e) {
    		 getLogger().log(Level.INFO, "(0) Begin " + wwRightTID );
    		  String mod = getCurrentModality();
           	double increment = Double.parseDouble(CvPropertiesManager.getProperty("cvf.WWKeyIncrement."+mod, "10"));
           	WW_MIN = CvUtils.getMinWW(mod);
           	WW_MAX = CvUtils.getMaxWW(mod);
             double wl =  (getWindowLevelCapable().getWinMax() + getWindowLevelCapable().getWinMin() )/ 2.0;
              // Widens by the increment; a result above the maximum width is clamped in
              // setWindowing.
              double ww = getWindowLevelCapable().getWinMax() - getWindowLevelCapable().getWinMin() + increment;
              setWindowing(wl, ww);     
               getLogger().log(Level.INFO, "(0) End " + wwRightTID );
              
         }
        
        @Override 
        protected String getName() {
            return "WWRightAction";
        }
    }
}
