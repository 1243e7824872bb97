/*
 * Attaches active annotation controls to a viewport based on property settings. config checks its
 * arguments and, for an XpViewport, hands off to configActiveAnnotations. That method asks the
 * viewport for its ActiveAnnotationCapable, clears its listeners and registers one listener for
 * each configured item. Each item names a class that createInstance loads reflectively. A failure
 * there is logged and only that item is skipped; the remaining items are still processed.
 */
package com.ge.med.cse.cvf.screenbuilder.helper;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * 
 * ActiveAnnotation Builder Helper 
 *
 */
public class ActiveAnnotationHelper 
	implements Helper {

	/** The logger. */
	private static final Logger logger = Logger
			.getLogger(ActiveAnnotationHelper.class.getName());
	
	private static final String ACTIVEANNOTATION = "ActiveAnnotation";
	/**
	 * Fallback key, ActiveAnnotation.items, read when the port name itself is not set as a
	 * property key.
	 */
	private static final String ACTIVEANNOTATION_ITEMS = ACTIVEANNOTATION + ".items";
	

	/**
	 * Constructor.
	 */
	public ActiveAnnotationHelper() {
	}
	
	/**
	 * Configure the Helper.
	 * @param viewport JComponent.
	 * @param viewportName String.
	 * @param renderCfg Properties.
	 * @throws Exception Exception.
	 */
	public void config(JComponent viewport, String viewportName, Properties renderCfg)
			throws Exception {
		// A null argument logs a warning and throws, before anything on the viewport is changed.
		if (viewport == null
				|| viewportName == null || viewportName == ""
				|| renderCfg == null) {
			logger
					.log(
							Level.WARNING,
							"Either viewport or property name or property is null");
			throw new Exception(
					"Either viewport or property name or property is null");
		}
		// Viewports of other types are left unchanged; this is logged at INFO level and is not
		// treated as an error.
		if (viewport instanceof XpViewport) {
			configActiveAnnotations((XpViewport)viewport ,viewportName, renderCfg);
		} else {
			logger.log(Level.INFO,"port is not instance of XpViewport.");
		}
		return;
	}

	/**
	 * Configure ActiveAnnotation listeners.
	 * @param viewport XpViewport.
	 * @param propname String.
	 * @param prop Properties.
	 */
	private void configActiveAnnotations(XpViewport viewport, String propname,Properties prop) {
		ActiveAnnotationCapable aaCap = null;
		// The capable is looked up by the interface's class name only when the viewport implements
		// that interface; otherwise aaCap stays null and the method returns early.
		if (viewport instanceof ActiveAnnotationCapable) {
			aaCap = (ActiveAnnotationCapable) viewport
					.getCapable(ActiveAnnotationCapable.class.getName());
		}
		if (aaCap == null) {
			logger
					.log(Level.INFO,"Unable to configure active annotation controls to viewport, as it is not active annotation capable");
			return;
		}
		
		// Listeners are cleared first, so configuring the same viewport again starts from an empty
		// set instead of adding to the old one.
		aaCap.clearActiveAnnotationListeners();

		// Items come from the port's own property, else from ActiveAnnotation.items; if both are
		// missing, no controls are added.
		String aaItems = prop.getProperty(propname,prop.getProperty(ACTIVEANNOTATION_ITEMS));
		// Items are comma separated, with fields separated by '#': class#labelKey, or
		// class#labelKey#bundleKey. For example, "a.B#lbl" yields class a.B with label key lbl.
		String[] aannot = aaItems == null ? null : aaItems.split(",");
		if (aannot != null) {
			for (int i = 0; i < aannot.length; i++) {
				String[] aaitem = aannot[i].split("#");
				if (aaitem != null) {
					Object aac = createInstance(aaitem[0]);
					if (aac!=null) {
						// set labels from cvf.properties and the aac short description
						if (aac instanceof ActiveAnnotationControl) {
							// An ActiveAnnotationControl supplies its own short description; the
							// label is looked up with the key itself passed as the default.
							aaCap.setActiveAnnotationListener(CvPropertiesManager.getProperty(aaitem[1],aaitem[1]), (MouseInputListener)aac, ((ActiveAnnotationControl)aac).getShortDescription());
						} else 	
							// set labels from cvf.properties and the resource bundle
						if (aac instanceof MouseInputListener) {
							// Any other MouseInputListener needs a third field, a resource bundle
							// key whose value becomes the description.
							aaCap.setActiveAnnotationListener(CvPropertiesManager.getProperty(aaitem[1],aaitem[1]), (MouseInputListener)aac, CvUtils.getResourceBundle().getString(aaitem[2]));
						} else {
							logger.log(Level.INFO,aaitem[0]+" active annotation control not supported.");
						}
					} else {
						logger.log(Level.WARNING,"Unable to set active annotation control : " + aaitem[0] + ", as it is null.");
					}
				}
			}
			
		}	
    }

	/**
	 * Instantiate the Object from class name.
	 * @param className String.
	 * @return Object.
	 */
	private Object createInstance(String className) {
		Object obj = null;
		try {
			// Loads through the thread's context class loader and runs static initialisation; the
			// class needs an accessible no-argument constructor.
			obj = Class.forName(className,true,Thread.currentThread().getContextClassLoader()).newInstance();
		} catch (InstantiationException e) {
			logger.log(Level.WARNING,"Unable to instantiate Class "+className+" "+e.getLocalizedMessage());
		} catch (IllegalAccessException e) {
			logger.log(Level.WARNING,"Illegal access to constructor of Class "+className+" "+e.getLocalizedMessage());
		} catch (ClassNotFoundException e) {
			logger.log(Level.WARNING,"Class "+className+" is not found."+e.getLocalizedMessage());
		}
		// Null when loading or instantiation failed; the caller logs this and skips the item.
		return obj;
	}
}
