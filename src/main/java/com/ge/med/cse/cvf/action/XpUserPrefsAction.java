package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.cpanels.XpDisplayPrefPanel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * Action which sets the screen annotation level to custom and selects the
 * user preferences item in the control area selector.
 *
 */
public class XpUserPrefsAction extends BaseAction implements CapableListener {

	private XPcontrolArea controlArea;

	/**
	 * Returns the name of the action.
	 * 
	 * @return name of the action
	 */
	@Override
	protected String getName() {
		return "XP_USER_PREFS";
	}

	/**
	 * Sets the screen annotation level to custom and selects the user
	 * preferences item in the control area selector.
	 * 
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing until setControlArea has been called.
		if (controlArea != null) {
			XPDisplayPrefsUtils.updateScreenAnnotationLevel("custom");	
			// The selector item name comes from the "UserPrefs" property, falling back to the
			// panel class name.
			controlArea.getSelector().setSelectedItem(CvPropertiesManager.getProperty("UserPrefs", XpDisplayPrefPanel.class.getName()));
		}
		
	}

	/**
	 * The listener method that is called when the interested capable changes
	 * 
	 * @param oldPort
	 * @param newPort
	 */
	@Override 
	public void selectionChanged(JComponent oldPort, JComponent newPort) {
	}

	/**
	 * Sets the control area to which the capable listener is associated with
	 * 
	 * @param ca
	 */
	@Override 
	public void setControlArea(XPcontrolArea ca) {
		this.controlArea = ca;		
	}

	/**
	 * Sets the screen to which the capable listener is associated with
	 * 
	 * @param screen
	 */
	@Override
	public void setScreen(XPscreen screen) {
	}

	/**
	 * Sets the properties required by the capable listener implementor
	 * 
	 * @param properties
	 */
	@Override
	public void setProperties(Properties properties) {

	}
}
