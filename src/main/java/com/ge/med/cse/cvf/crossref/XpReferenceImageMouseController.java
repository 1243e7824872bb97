/*
 * Builds the mouse setup for the reference image view from configuration properties. The
 * constructor loads each listed XpMouseController class by reflection and installs it for its
 * mode. It then chooses the left and middle button modes and loads menu Action groups, also by
 * reflection. The left-button mode is kept in step with the shared CvMouseControlManager both
 * ways: setLeftMouseButtonMode stores the mode there, and a property listener follows its changes.
 * setTarget moves an ancestor listener onto the new target, and once that target sits under an
 * XPscreen, the screen is given to each PlasmaControl action.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.controls.CvConfigurableMouseController;
import com.ge.med.cse.cvf.controls.CvMouseControlManager;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class XpReferenceImageMouseController extends CvConfigurableMouseController {
	
	/**
	 * Kept besides the superclass copy so setLeftMouseButtonMode can attach impl_ to it again
	 * after a mode switch.
	 */
	private JComponent target;
    /**
     * One instance for the process, so all controllers read and write one current mode; this code
     * treats -1 from getMouseMode as no mode chosen yet.
     */
    private CvMouseControlManager mcManager = CvMouseControlManager.getInstance();
    private XPscreen  screen  = null;
    private Logger logger = Logger.getLogger(getClass().getName());
    public List<Action> actonList = new ArrayList<Action>(); 
    
	public XpReferenceImageMouseController(){
		try {
		int count = 0;
		String mouseActionCountString = CvPropertiesManager.getProperty("RefMouseMenu.Controller.count");
		if(mouseActionCountString != null){
			count = Integer.parseInt(mouseActionCountString);
			// Highest controller index that is defined.
			int lastIndex = -1;
			// Finds the highest N among keys RefMouseMenu.Controller.N, where the third
			// dot-separated piece is N. The one-to-nine digit limit keeps parseInt within int
			// range, and keys such as RefMouseMenu.Controller.7.mode do not match.
			for (Object key : CvPropertiesManager.getProperties().keySet()) {
				if (key.toString().matches("RefMouseMenu\\.Controller\\.\\d{1,9}")) {
					lastIndex = Math.max(lastIndex, Integer.parseInt(key.toString().split("\\.")[2]));
				}
			}
			XpMouseController contoller = null;
            // count is how many controllers to install, not the highest index, because each
            // undefined index skipped below also raises count.
            for(int i=0; i<count; i++) {
                String compName = CvPropertiesManager.getProperty("RefMouseMenu.Controller."+String.valueOf(i));
                // skip undefined entries, up to the highest defined index
                while((compName==null || compName.isEmpty()) && i < lastIndex) {
                	// With count 2 and only indices 0 and 2 defined, lastIndex is 2: at i 1 the
                	// name is null, so i becomes 2 and count 3, index 2 is installed, and the loop
                	// stops at i 3. An undefined index at or past lastIndex is not skipped and
                	// reaches Class.forName, which throws.
                	i++;
                	count++;
                	compName = CvPropertiesManager.getProperty("RefMouseMenu.Controller."+String.valueOf(i));
                }
                // The class needs a public no-argument constructor and must be an
                // XpMouseController; any failure here ends installation through the catch below.
                Class compClsass = Class.forName(compName);
                contoller = (XpMouseController)compClsass.newInstance();
                
                String modeString  = CvPropertiesManager.getProperty("RefMouseMenu.Controller."+String.valueOf(i)+".mode");
                int mode = Integer.parseInt(modeString.trim());
                
                String overwriteString = CvPropertiesManager.getProperty("RefMouseMenu.Controller."+String.valueOf(i)+".overwrite");
                // A missing overwrite value, or any text but true, gives false.
                boolean isOverwrite = Boolean.valueOf(overwriteString);
                if(isOverwrite){
                    String name = CvPropertiesManager.getProperty("RefMouseMenu.Controller."+String.valueOf(i)+".name");
                    putModeProperty(mode, "name_property", name);

                    String shortDesc = CvUtils.getResourceBundle().getString("RefMouseMenu.Controller." + name + ".shortdesc");
                    putModeProperty(mode, "short_description_property", shortDesc);

                    ImageIcon icon = (ImageIcon) CvUtils.getIcon("RefMouseMenu.Controller."+name+".icon");
                    putModeProperty(mode, "icon_property", icon);

                    Icon selectedIcon = CvUtils.getIcon("RefMouseMenu.Controller."+name+".selectedicon");
                    putModeProperty(mode, "selected_icon_property", selectedIcon);

                    // The cursor hot spot is the icon centre, so a 32 by 32 icon gives point
                    // 16,16; a missing icon throws here and stops installation.
                    Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(icon.getIconWidth()/2, icon.getIconHeight()/2), name);
                    putModeProperty(mode, "cursor_property",  cursor);
                }
                else{
                    // Without overwrite, the five display properties come from
                    // getMouseModeProperty only when this controller has no name for the mode but
                    // that source does, so values already set stay.
                    if(getModeProperty(mode, "name_property") == null && getMouseModeProperty(mode, "name_property") != null){   
                        putModeProperty(mode, "name_property", getMouseModeProperty(mode, "name_property"));
                        putModeProperty(mode, "short_description_property", getMouseModeProperty(mode, "short_description_property"));
                        putModeProperty(mode, "icon_property", getMouseModeProperty(mode, "icon_property"));
                        putModeProperty(mode, "selected_icon_property", getMouseModeProperty(mode, "selected_icon_property"));
                        putModeProperty(mode, "cursor_property", getMouseModeProperty(mode, "cursor_property"));
                    }
                                else if (getModeProperty(mode, "name_property") == null)
                                {
                                        putModeProperty(mode, "name_property", getMouseModeProperty(mode, "name_property"));
                                }
                }
                
                  installController(contoller, mode);
              }
		    }
		} catch(Exception e){
			// A failure skips the remaining controllers, but construction continues with modes and
			// actions.
			logger.log(Level.WARNING, "Unable to install Mouse Controllers. " + e.getLocalizedMessage());
		}

		

        //Default startup mode
        if (mcManager.getMouseMode() != -1) {
        	setLeftMouseButtonMode(mcManager.getMouseMode());
        } else {
                // Unlike the blocks around it, a missing or non-numeric value here, or for
                // MouseMiddleButtonMode below, is not caught and makes the constructor throw.
                int defaultSelectionMode = Integer.parseInt(CvPropertiesManager.getProperty("MouseMenu.Controller.defaultMode"));
                setLeftMouseButtonMode(defaultSelectionMode);
                mcManager.setMouseMode(defaultSelectionMode);
        }

        // Set Middle button mode
        int middleBtnMode = Integer.parseInt(CvPropertiesManager.getProperty("MouseMiddleButtonMode"));
        setMiddleButtonMode(middleBtnMode);
        
        
        // Add mouse menu action groups
        int count = 0;
		try {
			String mouseActionCountStirng = CvPropertiesManager.getProperty("MouseMenu.group.count");
			if(mouseActionCountStirng != null){
				count = Integer.parseInt(mouseActionCountStirng);
				Action act = null;
				List<Action> list = null;
                // Group i reads MouseMenu.i.count, then class names from MouseMenu.i.0 on;
                // MouseMenu.0.count 3 loads MouseMenu.0.0, MouseMenu.0.1 and MouseMenu.0.2.
                for(int i=0; i<count; i++) {
                	list = new ArrayList<Action>();
                	int actionInGroup = Integer.parseInt(CvPropertiesManager.getProperty("MouseMenu."+String.valueOf(i)+".count"));
                	for(int j=0; j<actionInGroup; j++){
                		String compName = CvPropertiesManager.getProperty("MouseMenu."+String.valueOf(i) +"."+String.valueOf(j));
	                    Class compClsass = Class.forName(compName);
	                    act = (Action)compClsass.newInstance();                    
	                    list.add(act);
                	}
        	        // A group is added only once all its actions were built; a failure keeps
        	        // earlier groups and drops this and later ones.
        	        addActionGroup(list);
        	        actonList.addAll(list);
        	    }
			}	
	    }  catch(Exception e){
			logger.log(Level.WARNING, "Unable to install Mouse Actions. " + e.getLocalizedMessage());
		}
		
        // Update Mouse Mode
        if(Boolean.valueOf(CvPropertiesManager.getProperty("EnableMouseModeSetting", "true"))){
	        mcManager.removePropertyChangeListener(mouseModeChangeListener);
	        mcManager.addPropertyChangeListener(mouseModeChangeListener);        
        }
		
	}
	
	/**
	 * Runs when the target or an ancestor becomes visible or joins a hierarchy, which is when the
	 * enclosing XPscreen can first be found.
	 */
	private AncestorListener alistner = new AncestorListener(){
		@Override
		public void ancestorAdded(AncestorEvent event) {
			
			Container ancestor = event.getComponent(); //the target component this listener is attached to
			 // get the screen container
			 screen = (XPscreen) SwingUtilities.getAncestorOfClass(XPscreen.class, ancestor);
			 
			 for(int i=0; i < actonList.size(); i++){
				  Action act = actonList.get(i);
				  if(act instanceof PlasmaControl){
					  if(screen != null){
						  ((PlasmaControl)act).setCapable(screen);
					  }
				  }
			  }
		}
		@Override
		public void ancestorMoved(AncestorEvent event) {}
		@Override
		public void ancestorRemoved(AncestorEvent event) {}
		
	};
		
	/**
	 * The mode listener stays registered only while a target is set, and the shared mode is
	 * applied to each new target. The ancestor listener moves from the old target to the new one
	 * so the screen lookup follows the component now controlled.
	 */
	public void setTarget(JComponent vc) {
        JComponent oldTarget = target;
        target = vc;
        super.setTarget(vc);
        mcManager.removePropertyChangeListener(mouseModeChangeListener);
        if (target != null) {
            mcManager.addPropertyChangeListener(mouseModeChangeListener);
            if (mcManager.getMouseMode() != -1) {
            	setLeftMouseButtonMode(mcManager.getMouseMode());
            }
        }
        	mcManager.removePropertyChangeListener(mouseModeChangeListener);
        	// We want to be notified if the target component is moved
        	// to another container.
    	    if (oldTarget != null){
        		// The listener is removed from the previous component before it is added to
        		// the new one below.
        		oldTarget.removeAncestorListener(alistner);
            }
        	target = vc;
        	super.setTarget(vc);
        	if (target != null){
        		vc.addAncestorListener(alistner);
	        	mcManager.addPropertyChangeListener(mouseModeChangeListener);
	             if (mcManager.getMouseMode() != -1) {
	            	setLeftMouseButtonMode(mcManager.getMouseMode());
	             }
        	}
        	
        }
	
    /**
     * Does nothing until impl_ exists. The target is detached from impl_ while the superclass
     * changes mode and attached again afterwards, then the mode is stored in the shared manager
     * for other controllers and later constructors.
     */
    public void setLeftMouseButtonMode(int mode) {
        if (impl_ != null) {
            impl_.setTarget(null);
            super.setLeftMouseButtonMode(mode);
            impl_.setTarget(target);
            mcManager.setMouseMode(mode);
        }
    }
    
    PropertyChangeListener mouseModeChangeListener = new PropertyChangeListener(){
        public void propertyChange(PropertyChangeEvent evt) {
            int newMode = mcManager.getMouseMode();
            // Skips the switch when this controller already uses the manager's mode.
            if (getLeftMouseButtonMode() != newMode) {
                setLeftMouseButtonMode(newMode);
            }
        }
    };


}
