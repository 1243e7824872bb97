/*
 * Asks the user to confirm saving the preset being edited in an XpPresetEditorPanel and, on Yes,
 * writes it to the windowing panel's wwwlmodel. The editor sets the prompt through
 * setCurrentPreset before showing this panel. Cancel goes back to the editor, while Yes renames
 * the preset, stores changed width/level values within fixed ranges, refreshes the windowing panel
 * and returns to its main panel. Every piece of state it uses is read from the editor, or from the
 * editor's own parent reached as parent.parent.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class XpPresetSaveConfirmPanel extends XPcaAutoControlPanel
{
	JTextArea txtArea;
	JButton yes;
	JButton cancel;
	JPanel buttonPanel;
	XpPresetEditorPanel parent;
	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

	public XpPresetSaveConfirmPanel(XpPresetEditorPanel parent)
	{
		TransactionLogName tln = new TransactionLogName("TID=CreatePresetSavePanel");
		logger.log(Level.FINE, "{0} begin,Creating PresetSavePanel", tln);
		this.parent = parent;
		initUI();
		setBackground(null);
		logger.log(Level.FINE, "{0} end,Creating PresetSavePanel", tln);
	}

	/**
	 * The prompt sits at the top and the two buttons sit side by side below it.
	 */
	private void initUI()
	{
		this.setLayout(new BorderLayout());
		this.setTitle(CvUtils.getResourceBundle().getString("XP_WINDOWING_CF_PA_TITLE"));
		txtArea = new JTextArea();
		txtArea.setEditable(false);
		txtArea.setLineWrap(true);

		txtArea.setWrapStyleWord(true);
		txtArea.setName(XpPresetSaveConfirmPanel.class.getName() + "txtArea");

		yes = new JButton();
		yes.setText(CvUtils.getResourceBundle().getString("XP_PRESET_CF_SAVE"));
		yes.setFocusable(false);
		yes.setName("confirmPanelYesBtn");
		yes.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				yesButton_actionPerformed();
			}
		});
		cancel = new JButton();
		cancel.setText(CvUtils.getResourceBundle().getString("XP_PRESET_CANCEL"));
		cancel.setFocusable(false);
		cancel.setName("confirmPanelCancelBtn");
		cancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Goes back to the editor without touching the model, so the values typed there
				// remain.
				parent.parent.showEditorPanel();
			}
		});
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.add(yes, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 0));
		buttonPanel.add(cancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		buttonPanel.setName(XpPresetSaveConfirmPanel.class.getName() + "buttonPanel");
		this.add(buttonPanel, BorderLayout.CENTER);
		this.add(txtArea, BorderLayout.NORTH);

	}

	/**
	 * The message is built and set later on the event thread through invokeLater, not before this
	 * method returns.
	 */
	public void setCurrentPreset(String preset)
	{
		final String preset2 = preset;

		Runnable requestFocus = new Runnable()
		{

			@Override
			public void run()
			{
				XpPresetSaveConfirmPanel.this.txtArea.setText(CvUtils.getResourceBundle().getString("XP_WINDOWING_CF_MESSAGE") + " " + preset2 + " ?");

			}
		};
		SwingUtilities.invokeLater(requestFocus);
	}
	/**
	 * Renames the selected preset, then saves new width/level values only when they differ from
	 * the stored pair, and finally refreshes the parent and returns to its main panel at the same
	 * index.
	 */
	private void yesButton_actionPerformed()
	{
		String[] labels = parent.parent.wwwlmodel.getPresets();
		String selected = parent.presetCombox.getSelectedItem().toString().split("\\(")[0].trim();
		String itemName = parent.txtfield.getText();
		int index = parent.presetCombox.getSelectedIndex();

		// The model's label at the combo index replaces the display name; if the index is -1 or
		// past the end of labels, the trimmed display name is used as the key instead.
		for (int i = 0; i < labels.length; i++)
			if (i == index)
				selected = labels[i];

		parent.parent.wwwlmodel.setTitle(selected, itemName);

		double[] wwwl = parent.parent.wwwlmodel.getWWWL(selected);
		double[] newWWWL = new double[2];
		try
		{
			newWWWL[0] = (Double) parent.txtwidth.getValue();
			newWWWL[1] = (Double) parent.txtlevel.getValue();
		}
		catch (NumberFormatException e)
		{
			if (wwwl != null && wwwl.length >= 2)
			{
				newWWWL[0] = wwwl[0];
				newWWWL[1] = wwwl[1];
			}
		}

		// Nothing is written when no pair is stored or when both values are unchanged.
		if (wwwl != null && wwwl.length >= 2 && (newWWWL[0] != wwwl[0] || newWWWL[1] != wwwl[1]))
		{
			// Width is clamped to 0..65535 and level to -32767..32767, so a width of 70000 is
			// saved as 65535 and a level of -40000 as -32767.
			if (newWWWL[0] > 65535)
				newWWWL[0] = 65535;
			else if (newWWWL[0] < 0)
				newWWWL[0] = 0;
			if (newWWWL[1] > 32767)
				newWWWL[1] = 32767;
			else if (newWWWL[1] < -32767)
				newWWWL[1] = -32767;
			parent.parent.wwwlmodel.setWWWL(selected, newWWWL);
		}
		// The parent's selection and preset list are refreshed before the main panel is shown, so
		// it displays the new name and values.
		parent.parent.updateSelectedPreset();
		parent.parent.updatePresets();
		parent.parent.showMainPanel(index);
	}
}
