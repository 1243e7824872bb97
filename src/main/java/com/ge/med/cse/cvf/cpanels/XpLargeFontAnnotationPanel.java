/*
 * Shows a checklist of large-font annotation groups for the modality of the screen's current
 * image, and applies or saves the ticked ones. setScreen builds the list through updateAnnotList
 * and registers vpListener, which clears grpnames on data or content changes so that the next
 * updateAnnotList rebuilds it. Checkbox i stands for group index i throughout: its starting tick,
 * its mask and its label number all come from that index. The apply button and sync both OR the
 * ticked masks together, push the resulting keys to the selected viewport and then reapply the
 * screen's normal annotation level.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class XpLargeFontAnnotationPanel extends XPcaAutoControlPanel implements XpIPrefsCallBack {
	private JLabel titlelbl;
	private JButton applybtn;
	private JButton savebtn;
	private JCheckBox[] grpnames;
	private JPanel buttonPanel;
	private JPanel listPanel;
	private JPanel labelPanel;
	private String[] groupElemts;
	/**
	 * Modality read during the last list rebuild. Apply and sync pass it on, so they use the
	 * modality the checkboxes were built for, not a freshly read one.
	 */
	private String modality_;
	private boolean initialized = false;
	
	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

	public XpLargeFontAnnotationPanel() {
		super();

		TransactionLogName tln = new TransactionLogName("TID=CreateCustomAnnotPanel");
		logger.log(Level.FINE, "{0} begin,Creating Large Font Annotation Panel", tln);
		initUI();
		logger.log(Level.FINE, "{0} end,Creating Large Font Annotation Panel", tln);

	}

	/* initializes UI */
	private void initUI() {
		setBackground(null);
		setLayout(new BorderLayout());
		setTitle(CvUtils.getResourceBundle().getString("XP_LARGE_FONT_TITLE"));

		titlelbl = new JLabel();
		titlelbl.setText(CvUtils.getResourceBundle().getString("XP_ANNOT_LARGE_FONT_PA_LB"));
		titlelbl.setName(XpLargeFontAnnotationPanel.class.getName() + "titlelbl");
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridBagLayout());
		labelPanel.setBackground(null);
		labelPanel.add(titlelbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 22, 0, 0), 0, 0));
		labelPanel.setName(XpLargeFontAnnotationPanel.class.getName() + "labelPanel");

		final JPanel topLabel = new JPanel();
		topLabel.setLayout(new BorderLayout());
		topLabel.setBackground(null);
		topLabel.add(labelPanel, BorderLayout.WEST);
		topLabel.setName(XpLargeFontAnnotationPanel.class.getName() + "topLabel");

		listPanel = new JPanel();
		listPanel.setName("largeFontAnnotsPnl");
		// Zero rows and one column let the grid grow by one row for each group checkbox that
		// updateAnnotList adds.
		listPanel.setLayout(new GridLayout(0, 1));
		listPanel.setBackground(UIManager.getColor("P9"));

		// The save button's action is built with this panel as its XpIPrefsCallBack.
		savebtn = new JButton(new XpSavePrefsAction(this));
		savebtn.setText(CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME"));
		savebtn.setFocusable(false);
		savebtn.setName("largeFontSaveBtn");

		applybtn = new JButton();
		applybtn.setText(CvUtils.getResourceBundle().getString("XP_BUT_APPLY"));
		applybtn.setFocusable(false);
		applybtn.setName("largeFontApplyBtn");
		applybtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply_button_actionPerformed(e);
			}
		});

		buttonPanel = new JPanel();
		buttonPanel.setBackground(null);
		buttonPanel.setLayout(new GridBagLayout());
		// The 100-pixel bottom inset on the save button sets the height of the button row, which
		// leaves space below both buttons.
		buttonPanel.add(savebtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 100, 20), 0, 0));
		buttonPanel.add(applybtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.setName(XpLargeFontAnnotationPanel.class.getName() + "buttonPanel");


		add(topLabel, BorderLayout.NORTH);
		add(listPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

	}
	
	/**
	 * super.setScreen must run first because updateAnnotList reads the modality through getScreen.
	 * Removing vpListener before adding it stops repeated calls with the same screen from
	 * registering it twice.
	 */
	public void setScreen(XPscreen screen)
	{
		super.setScreen(screen);
		updateAnnotList();
		screen.removePropertyChangeListener(vpListener);
		screen.addPropertyChangeListener(vpListener);
	}
	
	/**
	 * Clearing grpnames is what makes updateAnnotList rebuild; without it the labeled block would
	 * exit at once and keep the checkboxes of the previous image's modality.
	 */
	PropertyChangeListener vpListener = new PropertyChangeListener() {		
		public void propertyChange(PropertyChangeEvent evt) {
			if(evt.getPropertyName().equals("data_changed") || evt.getPropertyName().equals("CONTENT_CHANGED"))
			{
				grpnames = null;
				updateAnnotList();
			}				
		}
	};	

	/* This method update the annotation list */
	@SuppressWarnings("deprecation")
	public void updateAnnotList() {su:
	{
		// Leaves the labeled block when checkboxes already exist, so the list is built once per
		// screen content; only a null grpnames leads to a rebuild.
		if(grpnames != null)break su;

		listPanel.removeAll();
		modality_ = getModality();
		// When no groups come back, grpnames stays null and the list stays empty, so the apply
		// button does nothing and the next call tries again.
		groupElemts = XPDisplayPrefsUtils.getLargeFontAnnotationGroups(modality_);
		if (groupElemts != null) {
			grpnames = new JCheckBox[groupElemts.length];
			listPanel.removeAll();
			for (int i = 0; i < groupElemts.length; i++) {
				String text = groupElemts[i];
				try {
					// Looks up a localized label under the lowercased modality plus the group
					// name, e.g. modality CT with group X gives key ct.X. Any exception in the
					// lookup keeps the raw group name.
					text = CvUtils.getResourceBundle().getString(modality_.toLowerCase() + "." + groupElemts[i]);
				} catch (Exception ex) {
				}
				// Labels are numbered from 1, e.g. index 0 with text A_B shows as 1.A B. The
				// action command keeps the raw group name.
				grpnames[i] = new JCheckBox(i + 1 + "." + text.replace('_', ' '));
				grpnames[i].setActionCommand(groupElemts[i]);
				// The starting tick comes from the screen's stored state for the same index, so
				// checkbox order must match the group order used for the masks.
				boolean isSelected = XPDisplayPrefsUtils.queryScreenLargeFontAnnotationGroup(i);
				grpnames[i].setFocusable(false);
				grpnames[i].setSelected(isSelected);
				listPanel.add(grpnames[i]);
			}
		}
	}
	}

	/**
	 * ORs the mask of every ticked group together. For example, ticked groups with masks 0x1 and
	 * 0x4 give 5. When updateAnnotList has built no grpnames, nothing is applied.
	 */
	private void apply_button_actionPerformed(ActionEvent e) {
		int custmmask = 0;
		int[] annotkey = null;
		if (grpnames == null)
			return;
		for (int i = 0; i < grpnames.length; i++) {
			if (grpnames[i].isSelected()) {
				int grMask = XPDisplayPrefsUtils.getLargeFontAnnotationGroupMask(i);
				custmmask |= grMask;
			}
		}
		XPDisplayPrefsUtils.updateScreenLargeFontAnnotationLevel(custmmask);
		// The large-font keys go to the viewport that the screen's selection capable reports as
		// selected.
		SelectionCapable sc = (SelectionCapable) getScreen().getCapable(SelectionCapable.class.getName());
		Capable ca = (Capable) sc.getViewportComponent(sc.getComponentSelection());

		XpFrameVisualizer fv = null;
		// A composite port contributes its first port and a singular port is itself the
		// visualizer. Any other component leaves fv null, and it is passed on as null.
		if (ca instanceof XpCompositePort)
			fv = ((XpCompositePort) ca).getPort(0);
		else if (ca instanceof XpSingularPort)
			fv = (XpFrameVisualizer)((XpSingularPort) ca);

		// The keys are derived from the level just stored, not from custmmask directly.
		annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(fv, modality_,
				XPDisplayPrefsUtils.getScreenLargeFontAnnotationLevel());
		XPDisplayPrefsUtils.setLargeFontAnnotation((AnnotCapable) sc, annotkey);
		// Reapplying the normal annotation level afterwards keeps the regular annotations in
		// place. A named level goes through setAnnotLevel, while custom, matched without regard to
		// case, reapplies the stored custom items for the modality.
		String scrnannotlevel = XPDisplayPrefsUtils.getScreenAnnotationLevel();

		if (!scrnannotlevel.equalsIgnoreCase("custom"))
			XPDisplayPrefsUtils.setAnnotLevel((AnnotCapable) sc, scrnannotlevel);
		else
			XPDisplayPrefsUtils.setCustomAnnotItems((AnnotCapable) sc, modality_,
					XPDisplayPrefsUtils.getScreenCustomAnnotationLevel());
		// Refreshes the screen so the changed annotations are drawn.
		getScreen().updateUI();
	}

	/**
	 * Returns null when the screen has no FrameOwner or the owner holds no frame; otherwise
	 * DicomUtils reads the modality from the frame.
	 */
	public String getModality() {
		FrameOwner fo = (FrameOwner) getScreen().getCapable(FrameOwner.class.getName());
		if (fo != null) {
			XpMedicalImage img = (XpMedicalImage) fo.getFrame();
			if (img != null)
				return DicomUtils.getModality(img);
		}		
		return null;
	}
		
	/**
	 * Same steps as the apply button, except that the mask goes through
	 * saveScreenLargeFontAnnotationLevel instead of updateScreenLargeFontAnnotationLevel. It
	 * likewise returns at once when no checkboxes exist.
	 */
	public void sync() {
		int custmmask = 0;
		int[] annotkey = null;
		if (grpnames == null)
			return;
		for (int i = 0; i < grpnames.length; i++) {
			if (grpnames[i].isSelected()) {
				int grMask = XPDisplayPrefsUtils.getLargeFontAnnotationGroupMask(i);
				custmmask |= grMask;
			}
		}
		XPDisplayPrefsUtils.saveScreenLargeFontAnnotationLevel(custmmask);
		SelectionCapable sc = (SelectionCapable) getScreen().getCapable(SelectionCapable.class.getName());
		Capable ca = (Capable) sc.getViewportComponent(sc.getComponentSelection());

		XpFrameVisualizer fv = null;
		if (ca instanceof XpCompositePort)
			fv = ((XpCompositePort) ca).getPort(0);
		else if (ca instanceof XpSingularPort)
			fv = (XpFrameVisualizer)((XpSingularPort) ca);

		annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(fv, modality_,
				XPDisplayPrefsUtils.getScreenLargeFontAnnotationLevel());
		XPDisplayPrefsUtils.setLargeFontAnnotation((AnnotCapable) sc, annotkey);
		String scrnannotlevel = XPDisplayPrefsUtils.getScreenAnnotationLevel();

		if (!scrnannotlevel.equalsIgnoreCase("custom"))
			XPDisplayPrefsUtils.setAnnotLevel((AnnotCapable) sc, scrnannotlevel);
		else
			XPDisplayPrefsUtils.setCustomAnnotItems((AnnotCapable) sc, modality_,
					XPDisplayPrefsUtils.getScreenCustomAnnotationLevel());
		getScreen().updateUI();
	}

}
