/*
 * Shows one check box per custom annotation group for the modality of the screen's selected image,
 * and turns the checked boxes into a bitmask. setScreen attaches the panel to a screen and builds
 * the list once, reading the modality from element (0008,0060) of the first image and the group
 * names and stored states from DisplayAnnotPrefUtils. OK ORs together the masks of the checked
 * groups and stores the result through FactoryPreferenceCapble, while Cancel resets the boxes from
 * the stored selection. Both buttons then fire a property change named after the button. A screen
 * listener rebuilds the list when the data changes and re-checks the boxes when the screen reports
 * a new level mask.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.DisplayAnnotPrefUtils;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  Panel to select custom annotation
 *
 */
public class CustomAnnotationPanel extends XPcaAutoControlPanel implements
		ActionListener {
	private JScrollPane scrollPane = new JScrollPane(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	private JPanel listPane = new JPanel(new GridLayout(0, 1));

	/**
	 * Holds one box per group index, in the order returned by getCustomAnnotationGroups. A null
	 * value means the list has not been built, and updateAnnotList uses that as its only signal to
	 * build it.
	 */
	private JCheckBox[] annotLists;
	JPanel labelPanel = new JPanel();
	JPanel propOptPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JLabel title = new JLabel("Custom Annotation: ");
	JPanel contentPanel = new JPanel(new BorderLayout());
	JPanel customPanel = new JPanel();
	JPanel mainPanel = new JPanel(new BorderLayout());
	/**
	 * res is static, so it is already loaded when these instance initializers look up the button
	 * labels.
	 */
	private JButton ok = new JButton(res.getString("OK_BUTTON"));
	private JButton cancel = new JButton(res.getString("CANCEL_BUTTON"));
	JPanel okPanel = new JPanel();
	JPanel cancelPanel = new JPanel();
	static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

	public CustomAnnotationPanel() {
		setBackground(null);
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(labelPanel, BorderLayout.NORTH);
		mainPanel.add(contentPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		labelPanel.setPreferredSize(new Dimension(100, 20));
		// With no layout manager, the title is placed only by its setBounds call.
		labelPanel.setLayout(null);
		title.setBounds(3, 0, 200, 20);
		labelPanel.add(title);
		customPanel.setLayout(new GridBagLayout());

		scrollPane.getViewport().add(listPane);
		customPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 0, 0));
		contentPanel.add(customPanel, BorderLayout.CENTER);

		// Set up OK and CANCEL button panel
		buttonPanel.setLayout(new GridLayout(1, 2));
		ok.setPreferredSize(new Dimension(60, 35));
		cancel.setPreferredSize(new Dimension(60, 35));
		okPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		cancelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 10));
		okPanel.add(ok);
		cancelPanel.add(cancel);
		buttonPanel.add(okPanel);
		buttonPanel.add(cancelPanel);

		// Set up actionListener
		ok.addActionListener(this);
		cancel.addActionListener(this);
		// These commands are the strings that actionPerformed compares against.
		ok.setActionCommand(OK);
		cancel.setActionCommand(CANCEL);
	}

	/*
	 * override basal class
	 */
	public void setScreen(XPscreen screen) {
		screen_ = screen;
		// Runs before the listener is attached, and builds the list only if it does not exist yet.
		updateAnnotList();
		// Removing first keeps repeated setScreen calls on the same screen from registering the
		// listener twice.
		screen_.removePropertyChangeListener(vpListener);
		screen_.addPropertyChangeListener(vpListener);
	}

	// DICOM modality tag (0008,0060)
	XpDicomElement elem = new XpDicomElement(0x0008, 0x0060);
	/**
	 * Keeps "mr" when the selected port is neither a composite nor a singular port.
	 */
	String modality_ = "mr";

	/**
	 * Returns early while a list exists, so the current boxes stay until the data_changed listener
	 * clears annotLists.
	 */
	private void updateAnnotList() {
		if (annotLists != null) {
			return;
		}

		// Without an AnnotCapable, annotLists stays null, so a later call tries again.
		AnnotCapable annotPort = (AnnotCapable) getCapable("com.ge.med.terra.jami.capable.AnnotCapable");
		if (annotPort == null) {
			return;
		}

		// obtain modality
		if (screen_.getSelectedPort() instanceof XpCompositePort) {
			XpCompositePort disp = (XpCompositePort) screen_.getSelectedPort();
			// Only the first frame visualizer and its first image are read for the modality.
			XpFrameVisualizer vis = disp.getPort(0);
			vis.getImages()[0].getValue(elem);
			modality_ = elem.getStringValue();
		} else if (screen_.getSelectedPort() instanceof XpSingularPort) {
			XpSingularPort disp = (XpSingularPort) screen_.getSelectedPort();
			disp.getImages()[0].getValue(elem);
			modality_ = elem.getStringValue();
		}

		String groups[] = DisplayAnnotPrefUtils.getCustomAnnotationGroups(modality_);
		// iterate the list
		if (groups != null) {
			String annotation = " ";
			annotLists = new JCheckBox[groups.length];
			// Drops the boxes of any earlier build before the new ones are added.
			listPane.removeAll();
			for (int i = 0; i < groups.length; i++) {
				// i+1 is evaluated as an int before concatenation, so index 2 with group "Patient"
				// gives "3:  Patient". Windowing and graphic groups then get "W:" or "G:" prefixes
				// in place of the number.
				annotation = i+1+":  " + groups[i];
				if(groups[i].trim().equalsIgnoreCase("windowing"))
					annotation = "W:  " + groups[i];
				if(groups[i].trim().equalsIgnoreCase("Graphic Annotation") || groups[i].trim().equalsIgnoreCase("Graphic_Results"))
					annotation = "G:  " + groups[i];
				// The stored state is looked up by index, so the group order must match the
				// preference indices.
				boolean isSelected = DisplayAnnotPrefUtils.queryScreenCustomAnnotationGroup(i);
				annotLists[i] = new JCheckBox(annotation);
				annotLists[i].setSelected(isSelected);
				annotLists[i].setFocusable(false);
				listPane.add(annotLists[i]);
			}
		}
	}

	/**
	 * Listen to button action
	 *
	 * @param e
	 *            the event from button clicked
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equalsIgnoreCase(OK)) {
			// The mask is stored before the event fires, so listeners on OK already see the new
			// level.
			updateChange();
			firePropertyChange(OK, false, true);
		} else if (cmd.equalsIgnoreCase(CANCEL)) {
			vetoChange();
			// fire property change as cancellation panel event
			firePropertyChange(CANCEL, false, true);
		}
	}

	/**
	 * ORs the mask of each checked group. For example, if the boxes at index 0 and 2 are checked
	 * and their masks are 1 and 4, the stored level is 5. With no box checked, 0 is stored.
	 */
	private void updateChange() {
		AnnotCapable annotPort = (AnnotCapable) getCapable("com.ge.med.terra.jami.capable.AnnotCapable");
		if (annotPort == null || annotLists == null)
			return;

		// iterate the list and select the level
		int customMask = 0;
		for (int i = 0; i < annotLists.length; i++) {
			if (annotLists[i].isSelected()) {
				int mask = DisplayAnnotPrefUtils.getCustomAnnotationGroupMask(i);
				customMask |= mask;
			}
		}

		// update screen storage 
		FactoryPreferenceCapble.getInstance().updateScreenCustomAnnotationLevel(customMask);
	}

	// restore the check boxes from the stored selection
	private void vetoChange() {
		// Uses the same per-index query as the initial build, which undoes any unsaved clicks.
		AnnotCapable annotPort = (AnnotCapable) getCapable("com.ge.med.terra.jami.capable.AnnotCapable");
		if (annotPort == null || annotLists == null)
			return;

		for (int i = 0; i < annotLists.length; i++) {
			boolean isSelected = DisplayAnnotPrefUtils.queryScreenCustomAnnotationGroup(i);
			annotLists[i].setSelected(isSelected);
		}
	}
	
	private PropertyChangeListener vpListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equalsIgnoreCase("data_changed")) {
				// Clearing the array is required, because updateAnnotList otherwise returns
				// without rebuilding.
				annotLists = null; // need query now
				updateAnnotList();
			}
			else if(evt.getPropertyName().equalsIgnoreCase("screen_custom_annotation_level")) {
				Object o = evt.getNewValue();
				if (o != null && o instanceof Integer && annotLists != null){
					int mask = (Integer) o;
					// The event is ignored until the list has been built, as there are no
					// check boxes to update yet.
					for(int i = 0; i < annotLists.length; i++) {
						int gmask = DisplayAnnotPrefUtils.getCustomAnnotationGroupMask(i);
						// A box is checked when its group mask shares any bit with the reported
						// mask. For example, mask 5 checks the groups with masks 1 and 4.
						boolean isSelected = (mask & gmask) != 0;
						annotLists[i].setSelected(isSelected);
					}
				}
				// The property is reset after every level event, even when no boxes exist. A null
				// new value fails the Integer check above, so the reset itself changes no box.
				screen_.putClientProperty("screen_custom_annotation_level", null);
			}
		}
	};
	
	/**
	 * These strings serve both as button action commands and as the property names fired to
	 * listeners.
	 */
	public static final String OK = "ok";
	public static final String CANCEL = "cancel";
}
