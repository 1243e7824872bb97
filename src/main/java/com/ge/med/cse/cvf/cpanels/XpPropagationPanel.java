/*
 * A Swing panel lets the user pick one of three propagation modes and passes that choice to the
 * screen it is attached to. jbInit builds the layout and restores the radio selection from the
 * user preferences. Two paths turn the selected radio into a mode string sent to the screen: the
 * Apply button and a "ComponentSelection" property change. This happens only when the screen
 * implements XpPropagationCapable. An "ira_propagtion_mode" property change works the other way
 * and moves the radio selection to match the screen. setScreen must run before screen events reach
 * vpListener, and sync writes the three option states back to the preferences.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Propagation Panel which provides radio buttons for setting the different propagation mode options.
 */
public class XpPropagationPanel extends XPcaAutoControlPanel implements
        XpIPrefsCallBack {

    /**
     * The outer container: it holds the options panel above the button panel and is added at
     * BorderLayout.CENTER of this panel.
     */
    JPanel mainPanel;

    JPanel propOptPanel;

    JPanel buttonPanel;

    /**
     * Maps to PROPAGATION_MODE_NONE when applied.
     */
    JRadioButton selct;

    /**
     * Maps to PROPAGATION_MODE_ALL, which is also the choice whenever neither other option is
     * selected.
     */
    JRadioButton allImages;
    /**
     * Maps to PROPAGATION_MODE_FORWARD when applied.
     */
    JRadioButton currentImage;
    JLabel title;

    /**
     * The group makes the three options mutually exclusive, so selecting one deselects the other
     * two.
     */
    ButtonGroup bg = new ButtonGroup();

    JButton saveAsDefault;

    JButton apply;

    JTextArea msgArea;

    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

    /** Creates new PropagationPanel */
    public XpPropagationPanel() {
	// This tag prefixes the begin and end log lines, so both can be matched to one construction.
	TransactionLogName tln = new TransactionLogName(
		"TID=CreatePropagationPanel");
	logger.log(Level.FINE, "{0} begin,Creating PropagationPanel", tln);
	// If building fails, the exception is only printed and the constructor still continues, so the
	// fields may be left partly set.
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}

	// A component with a null background takes its parent's background in AWT.
	setBackground(null);
	logger.log(Level.FINE, "{0} end,Creating PropagationPanel", tln);

    }

    /**
     * Builds the panel components: title, message, the propagation option radio buttons and the buttons.
     */
    private void jbInit() throws Exception {

	title = new JLabel(CvUtils.getResourceBundle().getString(
		"XP_PROP_IMG_STATE_TITLE"));
	title.setName(XpPropagationPanel.class.getName() + "title");
	java.awt.Font font = new java.awt.Font("Arial", Font.BOLD, 14);
	title.setFont(font);
	title.setBounds(7, 0, 500, 25);

	msgArea = new JTextArea(CvUtils.getResourceBundle().getString(
		"XP_PROP_IMG_STATE_LABEL"));
	msgArea.setLineWrap(true);
	msgArea.setOpaque(true);
	msgArea.setEditable(false);
	msgArea.setFocusable(false);
	msgArea.setWrapStyleWord(true);
	msgArea.setBounds(20, 25, 275, 55);
	msgArea.setName(XpPropagationPanel.class.getName() + "msgArea");

	selct = new JRadioButton(CvUtils.getResourceBundle().getString(
		"XP_SELECTED_IMG"));
	allImages = new JRadioButton(CvUtils.getResourceBundle().getString(
		"XP_ALL_IMGS_SERIES"));
	currentImage = new JRadioButton(
		CvUtils.getResourceBundle().getString("XP_CURRENT_IMG"));

	selct.setFocusable(false);
	allImages.setFocusable(false);
	currentImage.setFocusable(false);

	selct.setName("SEL_IMAGE");
	allImages.setName("ALL_IMAGE");
	currentImage.setName("CUR_IMAGE");

	bg.add(selct);
	bg.add(allImages);
	bg.add(currentImage);

	// The save action receives this panel as its preferences callback; sync below is this panel's
	// implementation of that callback.
	saveAsDefault = new JButton(new XpSavePrefsAction(this));
	apply = new JButton(CvUtils.getResourceBundle().getString(
		"XP_APPLY_BUTTON"));

	saveAsDefault.setFocusable(false);
	saveAsDefault.setName("SAVE_DEFAULT");
	apply.setFocusable(false);
	apply.setName(XpPropagationPanel.class.getName() + "apply");

	propOptPanel = new JPanel();
	propOptPanel.setName("imgStatePropPanel");
	propOptPanel.setLayout(new GridBagLayout());

	// The rows used are 0, 1, 3, 4 and 5; GridBagLayout gives the unused row 2 no height, so it
	// leaves no gap.
	propOptPanel.add(title, new GridBagConstraints(0, 0, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 20, 10, 60), 0, 0));

	propOptPanel.add(msgArea, new GridBagConstraints(0, 1, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 20, 20, 0), 0, 0));

	propOptPanel.add(selct, new GridBagConstraints(0, 3, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 20, 5, 30), 0, 0));
	propOptPanel.add(allImages, new GridBagConstraints(0, 4, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 20, 5, 30), 0, 0));
	propOptPanel.add(currentImage, new GridBagConstraints(0, 5, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 20, 30, 0), 0, 0));

	buttonPanel = new JPanel();
	buttonPanel.setLayout(new GridBagLayout());
	buttonPanel.setName(XpPropagationPanel.class.getName() + "buttonPanel");
	buttonPanel
		.add(saveAsDefault, new GridBagConstraints(0, 0, 1, 1, 0, 0,
			GridBagConstraints.NORTH,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 30),
			0, 0));
	// Columns 1 and 2 are empty and take no width, so the visible gap between the buttons comes
	// from the 30-pixel right inset on the save button.
	buttonPanel.add(apply, new GridBagConstraints(3, 0, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));

	mainPanel = new JPanel();
	mainPanel.setLayout(new GridBagLayout());

	mainPanel.add(propOptPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 20), 0, 0));

	mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
		GridBagConstraints.NORTH, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 72), 0, 0));
	mainPanel.setName(XpPropagationPanel.class.getName() + "mainPanel");
	this.add(mainPanel, BorderLayout.CENTER);

	/*
	 * Each option is bound to a property that indicates whether or not the option is selected: SELECTED_IMAGE ,
	 * ALL_IMAGE and CURRENT_IMAGE
	 */
	selct.setSelected(
		CvPropertiesManager.getUserPreferences().getBoolean(
			SELECTED_IMAGE, false));
	allImages.setSelected(
		CvPropertiesManager.getUserPreferences().getBoolean(
			ALL_IMAGE, false));
	currentImage.setSelected(
		CvPropertiesManager.getUserPreferences().getBoolean(
			CURRENT_IMAGE, false));

	// The group lets the last saved true win, so if both SELECTED_IMAGE and CURRENT_IMAGE are
	// stored as true, currentImage ends up selected. If all three read false, as with no stored
	// values, the panel falls back to All images and pushes ALL mode.
	if (!selct.isSelected() && !allImages.isSelected()
		&& !currentImage.isSelected()) {
	    allImages.setSelected(true);
	    // The instanceof test is false when screen_ is null or does not support propagation, and
	    // in that case the mode is not pushed.
	    if (screen_ instanceof XpPropagationCapable) {
		XpPropagationCapable cap = (XpPropagationCapable) screen_;
		cap.setPropagationMode("PROPAGATION_MODE_ALL");
	    }

	}

	// Apply pushes the selected option as selct to NONE, currentImage to FORWARD, and anything
	// else to ALL.
	apply.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {

		if (screen_ instanceof XpPropagationCapable) {
		    XpPropagationCapable cap = (XpPropagationCapable) screen_;
		    if (selct.isSelected()) {
			cap.setPropagationMode("PROPAGATION_MODE_NONE");
		    } else if (currentImage.isSelected()) {
			cap.setPropagationMode("PROPAGATION_MODE_FORWARD");
		    } else {
			cap.setPropagationMode("PROPAGATION_MODE_ALL");
		    }

		}
	    }
	});

    }

    @Override
    public void setScreen(XPscreen screen) {
	super.setScreen(screen);
	// screen_ must be set before the listener is added, because the listener reads screen_ when it
	// handles events.
	screen_ = screen;
	// Each call registers vpListener on the given screen.
	screen_.addPropertyChangeListener(vpListener);

    }

    // Listener on IRA property change
    PropertyChangeListener vpListener = new PropertyChangeListener() {

	/**
	 * Monitors for property changes and adjust propagation mode
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	    // On each component selection the current radio choice is re-sent, using the same mapping
	    // as Apply, so the newly selected component gets the panel's mode.
	    if ("ComponentSelection".equals(evt.getPropertyName())) {
		if (screen_ instanceof XpPropagationCapable) {
		    XpPropagationCapable cap = (XpPropagationCapable) screen_;
		    if (selct.isSelected()) {
			cap.setPropagationMode("PROPAGATION_MODE_NONE");
		    } else if (currentImage.isSelected()) {
			cap.setPropagationMode("PROPAGATION_MODE_FORWARD");
		    } else {
			cap.setPropagationMode("PROPAGATION_MODE_ALL");
		    }

		}
	    }

	    // This handles the reverse direction: a mode reported by the screen selects the matching
	    // radio. Any value other than the three known strings leaves the selection as it is.
	    if ("ira_propagtion_mode".equals(evt.getPropertyName())) {
		if ("PROPAGATION_MODE_ALL".equals(evt.getNewValue())) {
		    allImages.setSelected(true);

		} else if ("PROPAGATION_MODE_NONE"
			.equals(evt.getNewValue())) {
		    selct.setSelected(true);

		} else if ("PROPAGATION_MODE_FORWARD".equals(evt
			.getNewValue())) {
		    currentImage.setSelected(true);
		}

	    }

	}
    };

    /** property to keep track of the selected state of the "Selected Image" component. */
    public static final String SELECTED_IMAGE = "Selected_image_only";

    /** property to keep track of the selected state of the "All Images" component. */
    public static final String ALL_IMAGE = "All_images";

    /** property to keep track of the selected state of the "current Image" component. */
    public static final String CURRENT_IMAGE = "Current_Image";

    /**
     * Stores the selected state of each option in the user preferences.
     */
    @Override
    public void sync() {
	// All three keys are written each time, so the stored booleans mirror the group, with at most
	// one of them true.
	CvPropertiesManager.getUserPreferences().putBoolean(SELECTED_IMAGE,
		selct.isSelected());
	CvPropertiesManager.getUserPreferences().putBoolean(ALL_IMAGE,
		allImages.isSelected());
	CvPropertiesManager.getUserPreferences().putBoolean(CURRENT_IMAGE,
		currentImage.isSelected());

    }

    @Override
    public String getTitle() {
	// The title text comes from the resource bundle, not from a constant.
	return CvUtils.getResourceBundle().getString(
		"XP_PROPAGATION_SETTINGS_TITLE");
    }
}
