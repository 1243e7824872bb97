/*
 * Builds an editor for one window width/level preset of the owning XpWindowingPanel: a combo of
 * preset names, a name field, width and level fields, and Save and Cancel buttons. setPresets
 * fills the combo from the parent's presetList, and both a combo choice and setSelectedPreset copy
 * the name before any "(" into the name field and load the stored width/level for the matching
 * entry of parent.presetLabels. Combo positions, list positions and presetLabels indexes are taken
 * to line up. Save passes the selected combo text to the parent's confirm panel and shows it, and
 * Cancel returns to the parent's main panel. setPresets must run before setSelectedPreset, because
 * JComboBox.setSelectedIndex throws IllegalArgumentException on an empty model.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.cuiPanels.ListComboBoxModel;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class XpPresetEditorPanel extends XPcaAutoControlPanel
{

	/**
	 * Width and level inputs; setValue takes the doubles from wwwlmodel, and
	 * XpPresetSaveConfirmPanel reads them back with getValue cast to Double.
	 */
	XPwWinWidthField txtwidth = new XPwWinWidthField();
	XPwWinLevelField txtlevel = new XPwWinLevelField();
	JLabel presets;
	JLabel name;
	JLabel width;
	JLabel level;
	JComboBox presetCombox;
	JTextField txtfield;
	JButton save;
	JButton cancel;
	/**
	 * Rebuilt on every setPresets call from the parent's presetList, and wrapped by mod as the
	 * combo's model.
	 */
	ArrayList list;
	JPanel presetPanel;
	JPanel buttonPanel;
	ListComboBoxModel mod;
	/**
	 * Owning windowing panel, which supplies the preset list, labels, wwwlmodel and confirm panel
	 * and switches which panel is shown.
	 */
	XpWindowingPanel parent;
	/**
	 * Position of the current combo selection, set by both the combo listener and
	 * setSelectedPreset.
	 */
	int index = 0;
	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

	/**
	 * The parent must be stored before initUI, because the listeners built there read it when they
	 * fire.
	 */
	public XpPresetEditorPanel(XpWindowingPanel parent)
	{
		TransactionLogName tln = new TransactionLogName("TID=CreatePresetEditorPanel");
		logger.log(Level.FINE, "{0} begin,Creating PresetEditorPanel", tln);
		this.parent = parent;
		initUI();
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setBackground(null);
		logger.log(Level.FINE, "{0} end,Creating PresetEditorPanel", tln);
	}

	/**
	 * Lays out labels and fields in a four-row grid, puts Save and Cancel side by side beneath it,
	 * and anchors both at the top of the panel.
	 */
	private void initUI()
	{
		this.setLayout(new BorderLayout());
		this.setTitle(CvUtils.getResourceBundle().getString("XP_WINDOWING_ED_PA_TITLE"));
		presetPanel = new JPanel();
		presetPanel.setLayout(new GridBagLayout());

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setName(XpPresetEditorPanel.class.getName() + "buttonPanel");

		presets = new JLabel();
		presets.setName(XpPresetEditorPanel.class.getName() + "presets");
		presets.setText(CvUtils.getResourceBundle().getString("XP_PRESET_LABEL"));

		presetPanel.setName(XpPresetEditorPanel.class.getName() + "presetPanel");
		presetCombox = new JComboBox();
		presetCombox.setPreferredSize(new Dimension(120, 30));
		presetCombox.setName("editPanelPresetCombox");
		presetCombox.setFocusable(false);

		name = new JLabel(CvUtils.getResourceBundle().getString("XP_PRESET_NAME"));
		name.setName(XpPresetEditorPanel.class.getName() + "name");
		txtfield = new JTextField();
		txtfield.setPreferredSize(new Dimension(120, 30));
		txtfield.setName("editPanelPresetTxtField");

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());
		panel1.setName(XpPresetEditorPanel.class.getName() + "panel1");
		panel1.add(presets, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(30, 45, 15, 10), 0, 0));
		panel1.add(presetCombox, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 0, 15, 10), 0, 0));
		panel1.add(name, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 55, 25, 10), 0, 0));
		panel1.add(txtfield, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 25, 10), 0, 0));

		width = new JLabel();
		width.setIcon(CvUtils.getIcon("XP_BRIGHT_ICON"));
		width.setIconTextGap(10);
		width.setText(CvUtils.getResourceBundle().getString("XP_WIDTH_LABEL"));
		width.setName(XpPresetEditorPanel.class.getName() + "width");
		txtwidth.setPreferredSize(new Dimension(60, 30));
		txtwidth.setName("editPanelWWTxtField");

		level = new JLabel();
		level.setIcon(CvUtils.getIcon("XP_CONTRAST_ICON"));
		level.setIconTextGap(10);
		level.setText(CvUtils.getResourceBundle().getString("XP_LEVEL_LABEL"));
		level.setName(XpPresetEditorPanel.class.getName() + "level");
		txtlevel.setPreferredSize(new Dimension(60, 30));
		txtlevel.setName("editPanelWLTxtField");

		panel1.add(width, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 15, 8), 0, 0));
		panel1.add(txtwidth, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 15, 0), 0, 0));
		panel1.add(level, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		panel1.add(txtlevel, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		save = new JButton();
		save.setText(CvUtils.getResourceBundle().getString("XP_PRESET_SAVE"));
		save.setFocusable(false);
		save.setPreferredSize(new Dimension(100, 30));
		save.setName("editPanelSaveBtn");
		save.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The full combo text, suffix included, goes to the confirm prompt; the actual
				// saving happens only if the user confirms there.
				parent.presetconfirmPanel.setCurrentPreset(presetCombox.getSelectedItem().toString());
				parent.showConfirmPanel();

			}
		});
		cancel = new JButton(CvUtils.getResourceBundle().getString("XP_PRESET_CANCEL"));
		cancel.setFocusable(false);
		cancel.setPreferredSize(new Dimension(100, 30));
		cancel.setName("editPanelCancelBtn");
		cancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Leaves without saving; edits already typed stay in the fields until the next
				// selection overwrites them.
				cancelButtonActionPerformed();
			}
		});
		presetPanel.add(panel1, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		buttonPanel.add(save, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 0));
		buttonPanel.add(cancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.add(presetPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 30, 0), 0, 0));
		mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.setName(XpPresetEditorPanel.class.getName() + "mainPanel");
		this.add(mainPanel, BorderLayout.NORTH);

		presetCombox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				JComboBox combx = (JComboBox) e.getSource();
				if (combx != null)
				{
					// Keeps only the text before the first "(", so "Abdomen (400/40)" gives
					// "Abdomen "; unlike setSelectedPreset, the trailing space is not trimmed
					// here.
					String selected = combx.getSelectedItem().toString().split("\\(")[0];
					txtfield.setText(selected);
					index = combx.getSelectedIndex();

					// The combo index is used to index presetLabels, so both must list the presets
					// in the same order.
					double[] wwwl = parent.wwwlmodel.getWWWL(parent.presetLabels[index]);
					// When no usable pair is stored, the name still changes but the width and
					// level fields keep their old values.
					if (wwwl == null || wwwl.length < 2)
						return;
					txtwidth.setValue(wwwl[0]);
					txtlevel.setValue(wwwl[1]);
				}
			}
		});
	}
	/**
	 * Local index shadows the field and comes from the parent's list, not the combo, so the main
	 * panel reopens on its own selection.
	 */
	protected void cancelButtonActionPerformed()
	{
		int index = parent.presetList.getSelectedIndex();
		parent.showMainPanel(index);
	}

	/**
	 * Copies every element of the parent's presetList model; if that model is empty the loop never
	 * runs and the combo keeps its previous model.
	 */
	public void setPresets()
	{
		list = new ArrayList();
		for (int i = 0; i < parent.presetList.getModel().getSize(); i++)
		{
			list.add(parent.presetList.getModel().getElementAt(i));
			// The model is recreated on each pass, so only the one built on the last pass, holding
			// all elements, stays on the combo.
			mod = new ListComboBoxModel(list);
			presetCombox.setModel(mod);
		}
	}
	/**
	 * Selects a preset by position and fills the name, width and level fields for it.
	 */
	public void setSelectedPreset(int index)
	{
		double[] wwwl;
		// A negative index, such as -1 for no list selection, falls back to the first preset.
		if (index < 0)
		{
			presetCombox.setSelectedIndex(0);
			this.index = 0;
			wwwl = parent.wwwlmodel.getWWWL(parent.presetLabels[0]);
		}
		else
		{
			presetCombox.setSelectedIndex(index);
			this.index = index;
			wwwl = parent.wwwlmodel.getWWWL(parent.presetLabels[index]);
		}
		// Width and level change only when at least two values are stored; otherwise the fields
		// keep whatever they held.
		if (wwwl != null && wwwl.length >= 2)
		{
			txtwidth.setValue(wwwl[0]);
			txtlevel.setValue(wwwl[1]);
		}
		// Any exception here, such as having no selected item, is ignored and leaves the name
		// field unchanged.
		try
		{
			// "Abdomen (400/40)" becomes "Abdomen" after the split and trim.
			String name = presetCombox.getSelectedItem().toString().split("\\(")[0];
			txtfield.setText(name.trim());
		}
		catch (Exception ex)
		{
			// ignore
		}

	}


}
