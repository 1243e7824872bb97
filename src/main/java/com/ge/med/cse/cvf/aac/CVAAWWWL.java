package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.action.XpWindowPresetAction;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Window Width/Window level active annotation control. On a right click it
 * displays a popup list of Presets depending on the modality.
 * 
 */
public class CVAAWWWL implements ActiveAnnotationControl, ActionListener {

	private static final Logger logger = Logger.getLogger(CVAAWWWL.class
			.getName());
	/**
	 * Static, so every instance shares one popup and rebuilding it for one viewport replaces the
	 * items for all of them.
	 */
	private static JPopupMenu popup = new JPopupMenu("Presets");

	private String modality = null;

	private WWWLModel wwlookup = null;
	// Get the action listener to trigger the action for selected menu
	private XpWindowPresetAction action = null;

	private Capable capable = null;

	/**
	 * Constructor
	 */
	public CVAAWWWL() {

		// set name
		popup.setName("presetPopUp");
		action = new XpWindowPresetAction();
	}

	/**
	 * Update the menu items
	 */
	private void updatePresets() {

		// Remove all the menu items
		popup.removeAll();

		// Get the preset names
		String[] presets = wwlookup.getPresets();

		// Show those options with short cut key
		for (int i = 0; i < presets.length; i++) {

			JMenuItem menu = new JMenuItem();

			// Items are rebuilt on every right click so the list matches the current modality.
			popup.add(menu);

			// Get the short cut key for the preset
			String key = wwlookup.getShortCutKey(presets[i]);

			// append the the button text to key
			menu.setText(wwlookup.getTitle(presets[i]) + " (" + key + ")");

			// The action command carries the preset name that actionPerformed passes to the
			// action.
			menu.setActionCommand(presets[i]);

			// add listener for the menu
			menu.addActionListener(this);

			popup.setFocusable(false);
		}
	}

	/**
	 * Handler on for menu action
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Action command is the preset name
		String cmd = e.getActionCommand();

		// Set the preset on the action
		action.setPreset(cmd);

		// Set the W/L values
		action.actionPerformed(e);
	}

	/**
	 * Handler on mouse mouse events.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

		// right mouse button
		if (e.getButton() == MouseEvent.BUTTON3) {

			// get the viewport that handles the mouse click
			if (capable == null) {

				// The viewport is looked up only once; after that the first one found is reused
				// for all later clicks.
				XpViewport viewport = (XpViewport) SwingUtilities
						.getAncestorOfClass(XpViewport.class, e.getComponent());

				// return on null object
				if (viewport == null || !(viewport instanceof Capable)) {
					return;
				}
				capable = viewport;
			}

			if (capable == null) {
				logger.log(Level.WARNING, "Port is null");
				return;
			}

			// Not to display when in cine mode and return.
			if (CvUtils.isCinePlaying(capable)) {
				logger.log(Level.WARNING, "Cine is running");
				return;
			}

			// Get the model type. Based on this model we create menu.
			modality = CvUtils.getCurrentModality(capable);

			// Get the presets for this modality.
			if (modality != null) {
				// With no modality the previous model is kept, so the last presets shown are
				// offered again.
				wwlookup = WWWLModel.getModel(modality);
			}

			if (wwlookup == null) {
				logger.log(Level.WARNING, "Modality is null");
				return;
			}

			// update just before the display
			updatePresets();

			// set the capable so that the Action overrides
			action.setCapable(capable);

			// ensure that the popup is always at the (x,y) location
			if (!popup.isVisible()) {

				// Display the popup
				popup.show(e.getComponent(), e.getX(), e.getY());
			} else {
				// An open popup is only moved, not shown again.
				popup.setLocation(e.getX(), e.getY());
			}
		}

	}

	@Override
	public void mouseDragged(MouseEvent e) {

	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void listenTo(Component c) {
	}

	@Override
	public String getShortDescription() {

		return CvUtils.getResourceBundle().getString("AA_WL_TOOLTIP");
	}

	@Override
	public void setCapable(Capable capable) {
		this.capable = capable;
	}

}
