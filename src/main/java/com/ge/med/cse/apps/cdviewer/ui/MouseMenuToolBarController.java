package com.ge.med.cse.apps.cdviewer.ui;

import com.ge.med.cse.cvf.controls.CvMouseControlManager;
import com.ge.med.cse.cvf.controls.CvMouseController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Mouse menu tool bar controller that has the mouse action button.
 * 
 * 
 */
public class MouseMenuToolBarController implements ActionListener {

	// Store cmds and mode
	private HashMap<String, Integer> mouseActionCmds = new HashMap<String, Integer>();
	final int ICON_SIZE = 20;

	// Reference to the command buttons
	List<JButton> mouseMenuOptions = new ArrayList<JButton>();

	// Referece controller service interface
	CvMouseController cvMouseController = null;

	// store the current selected mode
	private static int currentSelectedMode = -1;

	private CvMouseControlManager mcManager = CvMouseControlManager
			.getInstance();

	/**
	 * Constructor that initialize bunch of JButton to handle evets
	 * 
	 * @param cvMouseController
	 */
	public MouseMenuToolBarController(CvMouseController cvMouseController) {

		// Host stores the controller to perform operation.
		this.cvMouseController = cvMouseController;

		try {
			// A failure to register is ignored; the toolbar then only reflects clicks on its own
			// buttons.
			mcManager.addPropertyChangeListener(mouseModeChangeListener);
		} catch (Exception e) {

		}

		// create the button and add to the toolbar
		createController();
	}

	private HashMap<Integer, JButton> mouseControllers = new HashMap<Integer, JButton>();

	/**
	 * Method that reads the supported cmds and create JButton
	 */
	public void createController() {

		int[] modes = cvMouseController.getSupportedModes();

		// iterate for the supported cmds.
		for (int mode: modes) {

			JButton btn = new JButton();
			btn.addActionListener(this);
			btn.setIcon((Icon) cvMouseController
					.getModeProperty(mode, "icon_property"));
			btn.setToolTipText((String) cvMouseController.getModeProperty(mode,
					"name_property"));
			btn.setActionCommand((String) cvMouseController.getModeProperty(
					mode, "name_property"));
			btn.setName((String) cvMouseController.getModeProperty(mode,
					"name_property"));

			// TODO:Method to set Icon using max size.
			mouseControllers.put(mode, btn);
			// The action command is the mode's name, so two modes with the same name overwrite
			// each other here.
			mouseActionCmds.put(btn.getActionCommand(), mode);
			mouseMenuOptions.add(btn);
		}
	}

	/**
	 * Action hanlder that toggles the button and set the mouse mode to desired
	 * controller class.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Get the action commands from lookup
		int newMode = mouseActionCmds.get(e.getActionCommand());

		// Already selected, or previously selected in different session. Do not
		// process.
		if (newMode == -1 || currentSelectedMode == newMode)
			return;

		// Unset the old mode
		if (mouseControllers.get(currentSelectedMode) != null)
			mouseControllers.get(currentSelectedMode).setSelected(false);

		// Mode changed true & set the new mouse mode
		currentSelectedMode = newMode;

		// If present, toggle the button
		if (mouseControllers.get(newMode) != null)
			mouseControllers.get(newMode).setSelected(true);

		// Let it be handled by the CVF.
		mcManager.removePropertyChangeListener(mouseModeChangeListener);
		// The listener is detached around this call so the mode change made here is not handled a
		// second time by the listener.
		CvMouseControlManager.getInstance().setMouseMode(newMode);
		mcManager.addPropertyChangeListener(mouseModeChangeListener);
	}

	/**
	 * Return the list of JButton as list
	 * 
	 * @return mouseMenuOptions (JButton)
	 */
	public List<JButton> getMouseMenuOptions() {
		return mouseMenuOptions;
	}

	/**
	 * Property change on mouse mode. Selected button status is maintained as
	 * part of this class. If mouse changes in different mode, we set the
	 * current selected mode and set the selected status as true for the button
	 */
	PropertyChangeListener mouseModeChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {

			// The mode is read from the manager, not the event, so any property change resyncs the
			// button state.
			int newMode = mcManager.getMouseMode();

			// Already selected, or should not honor. Do not process.
			if (currentSelectedMode == newMode)
				return;

			// Unset the old mode
			if (mouseControllers.get(currentSelectedMode) != null)
				mouseControllers.get(currentSelectedMode).setSelected(false);

			// Mode changed true & set the new mouse mode
			currentSelectedMode = newMode;

			// If present, toggle the button
			if (mouseControllers.get(currentSelectedMode) != null) {
				// Modes without a button, such as the initial -1, just clear the old selection.
				mouseControllers.get(currentSelectedMode).setSelected(true);
			}

		}
	};

}
