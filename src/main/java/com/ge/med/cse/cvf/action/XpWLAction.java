package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Window Level Action
 * 
 * Supports three actions, namely, Default, WLUp and WLDown. The default action
 * sets the window level from its parameter; WLUp and WLDown step it by the
 * "cvf.WLKeyIncrement.&lt;modality&gt;" property. The window level is clamped to
 * the limits of the current modality while the window width is kept.
 */
public class XpWLAction extends BaseAction {

    /**
     * Refreshed from the current modality on every call, because the modality may change between
     * calls.
     */
    protected double WL_MIN;  // minimum value of WL for the current modality
    protected double WL_MAX;  // maximum value of WL for the current modality

    /**
     * Returns the name of this action.
     */
    @Override
    protected String getName() {
        return "WLAction";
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
    	WL_MIN = CvUtils.getMinWL(mod);
    	WL_MAX = CvUtils.getMaxWL(mod);
        double wl = -1;
        // Width is kept as given; only the level comes from the parameter.
        double ww = getWindowLevelCapable().getWinMax() - getWindowLevelCapable().getWinMin();
        String[] params = getParams();
        try {
            // action has winlev parameter on it? e.g. WLAction winlev
            if (params != null && params.length > 0) {
                wl = java.lang.Double.parseDouble(params[0]);
                setWindowing(wl, ww);
                // Cleared only after a successful parse; a bad value stays set for the next call.
                setParams(null);
            } else {
                getLogger().log(Level.WARNING, "Missing WL argument");
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
            }
        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Parsing error for WL argument", ex);
        }
    }

    /**
     * Set the window min and max based on the given winLev and the winWidth.
     * 
     * @param wl
     *            The requested WL value
     * @param ww
     *            The current WW value
     */
    protected void setWindowing(double wl, double ww) {
        double min, max;

        // Only the level is clamped; the width is not, so min and max can fall outside the level
        // limits.
        if (wl > WL_MAX) {
            wl = WL_MAX;
        } else if (wl < WL_MIN) {
            wl = WL_MIN;
        }

        // Centres the window on the level; with wl 40 and ww 400, min is -160 and max is 240.
        min = wl - ww / 2.0;
        max = min + ww;
    	getWindowLevelCapable().setWinMinMax(min, max);
    	getWindowLevelCapable().repaint();
    }
    
    public static class WLUpAction extends XpWLAction {  
    	private static final TransactionLogName wlUpTID = new TransactionLogName("WLUpKeyAction");
     
    	/**
    	 * Left empty so the base configuration is skipped for the key variants.
    	 */
    	@Override
    	 protected void configure() { }

    	@Override 
        public void actionPerformed(ActionEvent e) {
    		getLogger().log(Level.INFO, "{0} Begin " + wlUpTID );
    		String mod = getCurrentModality();
        	// A non-numeric property value throws NumberFormatException here, outside any try
        	// block.
        	double increment = Double.parseDouble(CvPropertiesManager.getProperty("cvf.WLKeyIncrement."+mod, "10"));
        	WL_MIN = CvUtils.getMinWL(mod);
        	WL_MAX = CvUtils.getMaxWL(mod);
            // The current level is the window centre; with min 0 and max 100 and an increment of
            // 10, it goes from 50 to 60.
            double wl =  (getWindowLevelCapable().getWinMax() + getWindowLevelCapable().getWinMin() )/ 2.0 + increment;
           double ww = getWindowLevelCapable().getWinMax() - getWindowLevelCapable().getWinMin();
           setWindowing(wl, ww);
           getLogger().log(Level.INFO, "{0} End " + wlUpTID );

        }
        
        @Override 
        protected String getName() {
            return "WLUpAction";
        }
        
    }
    
    public static class WLDownAction extends XpWLAction {  
    	 private static final TransactionLogName wlDownTID = new TransactionLogName("WLDownKeyAction");
    	 private static final long serialVersionUID = 1L;
     
    	 @Override
    	 protected final void configure() { }

    	 @Override 
        public void actionPerformed(ActionEvent e) {
    		getLogger().log(Level.INFO, "{0} Begin " + wlDownTID );
    	   	String mod = getCurrentModality();
        	double increment = Double.parseDouble(CvPropertiesManager.getProperty("cvf.WLKeyIncrement."+mod, "10"));
        	WL_MIN = CvUtils.getMinWL(mod);
        	WL_MAX = CvUtils.getMaxWL(mod);
            // Same as the up variant, but steps the level down by the increment.
            double wl =   (getWindowLevelCapable().getWinMax() + getWindowLevelCapable().getWinMin())/2.0 - increment;
            double ww = getWindowLevelCapable().getWinMax() - getWindowLevelCapable().getWinMin();
            setWindowing(wl, ww);
            getLogger().log(Level.INFO, "{0} End " + wlDownTID );
        }
        
	 
        @Override 
        protected String getName() {
            return "WLDownAction";
        }
        
      
    }

}
