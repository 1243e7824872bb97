package com.ge.med.cse.cvf.controls;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The viewer's mouse controller: the left button works in the mode chosen from its popup menu or
 * the mouse toolbar, the middle button in a fixed mode, the right button shows the menu. It is
 * configured from properties, each key first looked up with the controller's prefix (the 3D view
 * types use "J3D") and then without it:
 * <ul>
 * <li>MouseMenu.Controller.count, and for each i: MouseMenu.Controller.i (the XpMouseController
 * class), .mode, .overwrite and .name; with overwrite true, the mode's tooltip, short description
 * and icons come from the resource bundle under MouseMenu.Controller.&lt;name&gt;.*, else from the
 * shared mouse mode properties;</li>
 * <li>MouseMenu.Controller.defaultMode and MouseMiddleButtonMode;</li>
 * <li>MouseMenu.group.count, MouseMenu.i.count and MouseMenu.i.j: the actions of the menu.</li>
 * </ul>
 * All controllers follow the mode held by the CvMouseControlManager.
 */
public class CvMouseController extends CvConfigurableMouseController {

	private static final Logger logger = Logger.getLogger(CvMouseController.class.getName());

	private final String prefix;

	private final Properties props;

	private JComponent target = null;

	/**
	 * The shared instance holding the mode that all controllers follow.
	 */
	private final CvMouseControlManager mcManager = CvMouseControlManager.getInstance();

	public CvMouseController() {
		this(null, CvPropertiesManager.getProperties());
	}

	public CvMouseController(String prefix) {
		this(prefix, CvPropertiesManager.getProperties());
	}

	public CvMouseController(String prefix, Properties props) {
		// "J3D" gives "J3D.MouseMenu.group.count" first, then "MouseMenu.group.count"; with no
		// prefix only the bare key is found.
		this.prefix = (prefix == null || prefix.length() == 0) ? "" : prefix + ".";
		this.props = props;
		installControllers();

		String defaultMode = getProperty("MouseMenu.Controller.defaultMode");
		// A mode the manager already holds wins over defaultMode, so a new controller takes the
		// mode the other views are in; -1 means none chosen yet.
		if (mcManager.getMouseMode() != -1) {
			setLeftMouseButtonMode(mcManager.getMouseMode());
		} else if (defaultMode != null) {
			// A defaultMode that is not an integer throws NumberFormatException out of the
			// constructor.
			int mode = Integer.parseInt(defaultMode.trim());
			setLeftMouseButtonMode(mode);
			// Also set here because setLeftMouseButtonMode passes the mode on only when impl_ is
			// set.
			mcManager.setMouseMode(mode);
		}
		String middleMode = getProperty("MouseMiddleButtonMode");
		if (middleMode != null) {
			setMiddleButtonMode(Integer.parseInt(middleMode.trim()));
		}
		installActionGroups();
		// Removing first keeps the listener registered at most once.
		mcManager.removePropertyChangeListener(mouseModeChangeListener);
		mcManager.addPropertyChangeListener(mouseModeChangeListener);
	}

	/**
	 * A key with the prefix, else without it.
	 */
	protected String getProperty(String key) {
		// With no properties every key is null, so nothing is installed.
		String v = (props == null) ? null : props.getProperty(prefix + key);
		if (v == null && props != null) {
			v = props.getProperty(key);
		}
		return v;
	}

	private void installControllers() {
		String countString = getProperty("MouseMenu.Controller.count");
		if (countString == null) {
			return;
		}
		// A count that is not an integer throws out of the constructor; a bad entry for a single
		// controller is only logged and skipped.
		int count = Integer.parseInt(countString.trim());
		for (int i = 0; i < count; i++) {
			String key = "MouseMenu.Controller." + i;
			try {
				String className = getProperty(key);
				String modeString = getProperty(key + ".mode");
				// An entry without a class or a mode is skipped without a log.
				if (className == null || modeString == null) {
					continue;
				}
				int mode = Integer.parseInt(modeString.trim());
				// A missing overwrite entry reads as false.
				if (Boolean.valueOf(getProperty(key + ".overwrite"))) {
					String name = getProperty(key + ".name");
					String base = "MouseMenu.Controller." + name;
					// A key missing from the bundle throws MissingResourceException; the catch
					// below then skips this whole controller.
					putModeProperty(mode, "name_property", CvUtils.getResourceBundle().getString(base + ".tooltip"));
					putModeProperty(mode, "short_description_property",
							CvUtils.getResourceBundle().getString(base + ".shortdesc"));
					ImageIcon icon = (ImageIcon) CvUtils.getIcon(base + ".icon");
					putModeProperty(mode, "icon_property", icon);
					Icon selectedIcon = CvUtils.getIcon(base + ".selectedicon");
					putModeProperty(mode, "selected_icon_property", selectedIcon);
					if (icon != null) {
						Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(),
								new Point(icon.getIconWidth() / 2, icon.getIconHeight() / 2), name);
						putModeProperty(mode, "cursor_property", cursor);
					}
				} else if (getModeProperty(mode, "name_property") == null
						&& getMouseModeProperty(mode, "name_property") != null) {
					String[] names = {"name_property", "short_description_property", "icon_property",
							"selected_icon_property", "cursor_property"};
					for (String n : names) {
						Object v = getMouseModeProperty(mode, n);
						if (v != null) {
							putModeProperty(mode, n, v);
						}
					}
				}
				// The class needs a public no-argument constructor; one that is not an
				// XpMouseController fails the cast and is logged.
				XpMouseController controller = (XpMouseController) Class.forName(className.trim()).newInstance();
				installController(controller, mode);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Unable to install mouse controller " + key, e);
			}
		}
	}

	private void installActionGroups() {
		String groupCount = getProperty("MouseMenu.group.count");
		if (groupCount == null) {
			return;
		}
		int count = Integer.parseInt(groupCount.trim());
		for (int i = 0; i < count; i++) {
			try {
				List<Action> list = new ArrayList<Action>();
				// A group with no count entry throws NullPointerException, caught below. One
				// failing action drops its whole group.
				int actions = Integer.parseInt(getProperty("MouseMenu." + i + ".count").trim());
				for (int j = 0; j < actions; j++) {
					list.add((Action) Class.forName(getProperty("MouseMenu." + i + "." + j).trim()).newInstance());
				}
				addActionGroup(list);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Unable to install mouse menu group " + i, e);
			}
		}
	}

	@Override
	public void setTarget(JComponent vc) {
		// Kept so setLeftMouseButtonMode can hand the target to the controller of the new mode.
		target = vc;
		super.setTarget(vc);
		// A new target is shown in the shared mode.
		if (target != null && mcManager.getMouseMode() != -1) {
			setLeftMouseButtonMode(mcManager.getMouseMode());
		}
	}

	/**
	 * The chosen mode is handed to the CvMouseControlManager, so every controller follows it.
	 */
	@Override
	public void setLeftMouseButtonMode(int mode) {
		if (impl_ != null) {
			// The old controller lets go of the target before the switch, and the new one takes it
			// after.
			impl_.setTarget(null);
			super.setLeftMouseButtonMode(mode);
			impl_.setTarget(target);
			// null only while the superclass is still being constructed
			if (mcManager != null) {
				mcManager.setMouseMode(mode);
			}
		}
	}

	private final PropertyChangeListener mouseModeChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			int newMode = mcManager.getMouseMode();
			// Only a different mode is set. setLeftMouseButtonMode hands the mode back to the
			// manager, and this check stops that loop.
			if (getLeftMouseButtonMode() != newMode) {
				setLeftMouseButtonMode(newMode);
			}
		}
	};
}
