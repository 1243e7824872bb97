package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.commands.CommandControl;
import com.ge.med.cse.cvf.ui.XpComboButton;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvResourceBundle;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * A ComboBox for the selection of the Color Map. Its actions are built from
 * the "MouseMenu.1.1." entries of the properties file: the action classes,
 * their parameters and their display names.
 */
public class MVColorMapCombo extends XpComboButton {

	@SuppressWarnings("unused")
	static Properties prop = null;
	@SuppressWarnings("unused")
	static String mouseMenu = "MouseMenu.1.1.";

	/**
	 * Built for each instance but not applied by the constructor, which sets its own 55x22 sizes.
	 */
	Dimension dim = new Dimension(40, 10);

	Icon images[];
	@SuppressWarnings("unused")
	static int subCount = 1;

	String names[];
	ColorMapCapable colorMapcap = null;
	
	/**
	 * Shared by all instances. Each construction runs init() again and overwrites both arrays.
	 */
	static Action[] allAct = null;
	static String[] actionparams = null;

	/**
	 * Creates the combo from the configured color map actions and restores
	 * each action's parameter whenever a popup item is shown, moved, resized or hidden.
	 */
	public MVColorMapCombo() {
		// init() runs before the superclass constructor, so it may touch only static state. It can
		// return null when reading the properties fails.
		super(init());

		setPreferredSize(new Dimension(55, 22));
		setMinimumSize(new Dimension(55, 22));
		setMaximumSize(new Dimension(55, 22));
		
		setToolTipText(MVAppConstants.I18N.SELECT_COLOR_MAP);
		
		// Parameters are pushed back onto every action whenever an item's component state changes.
		// The first entry of each configured param list is what gets restored.
		ComponentListener compListenre = new ComponentListener() {
			public void componentShown(ComponentEvent e) {
				reconfigure();
			}
			public void componentResized(ComponentEvent e) {
				reconfigure();
			}
			public void componentMoved(ComponentEvent e) {
				reconfigure();
			}
			public void componentHidden(ComponentEvent e) {
				reconfigure();
			}

			private void reconfigure() {
				// Index i in allAct matches index i in actionparams because init() fills both in
				// the same loop order.
				for (int i = 0; i < allAct.length; i++) {
					BaseAction action = (BaseAction)allAct[i];
					action.setParams(new String[]{actionparams[i]});
				}
			}
		};

		for (int i = 0; i < popupItems.length; i++) {
			popupItems[i].addComponentListener(compListenre);
		}
	}
	
	/**
	 * Reads the count under "MouseMenu.1.1.count", then for each k from 0 to count-1 reads the
	 * class name "MouseMenu.1.1.k" and its parameters "MouseMenu.1.1.k.param". For example, a
	 * count of 3 makes three actions.
	 */
	private static Action[] init() {
		try {
			Vector<Action> actionMap = new Vector<Action>();

			String mouseMenu = "MouseMenu.1.1.";

			prop  = CvPropertiesManager.getProperties();
			String subCountStr = prop.getProperty(mouseMenu + "count");
	
			if (subCountStr != null) {
				// Shadows the static subCount, which stays 1.
				int subCount = Integer.parseInt((subCountStr));
				String templabel = prop.getProperty(subCountStr + "label");
				String label = templabel;
				CvResourceBundle bundle = new CvResourceBundle();

				try
				{
				// If the bundle has no entry, the raw property value stays as the label.
				label = bundle.getString(templabel);
				}catch(Exception ex)
				{
				}
				// Sized to the count, so entries stay null for actions that get no CommandControl
				// parameters.
				actionparams = new String[subCount];
				for (int k = 0; k < subCount; k++) {
					String classname = prop.getProperty(mouseMenu + "" + k);
					// The class must be on the classpath with a public no-argument constructor, or
					// everything falls through to the outer catch and the result is null.
					Action subAct = (Action)Class.forName(classname).newInstance();
					String param = prop.getProperty(mouseMenu + "" +k + ".param");
					if ((subAct instanceof CommandControl) && (param != null)) {
						CommandControl ctrl = (CommandControl)subAct;

						// The param list is comma separated. For "GRAY_SCALE,1" the action gets
						// both values and actionparams keeps "GRAY_SCALE".
						String params[] = param.split(",");
						ctrl.setParams(params);
						actionparams[k] = params[0];
					}
					// The item text comes from the bundle key formed as the first param plus
					// "_NAME", for example "GRAY_SCALE_NAME".
					if (param != null) {
						subAct.putValue("showActionText", CvUtils.getResourceBundle().getString(param.split(",")[0] + "_NAME"));
					}
					actionMap.add(subAct);
				}
			}
			// An absent count yields an empty array, not null.
			allAct = actionMap.toArray(new Action[0]);
			return allAct;
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
}
