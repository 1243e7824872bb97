/*
 * Shows a modal dialog that asks for a series description, with Save and Cancel buttons. Callers
 * attach their own Save handlers and read the typed text through getSeriesDescription, because
 * Save alone does not hide the dialog.
 */
package com.ge.med.cse.cvf.saveimage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for the series description of the images about to be saved. Save hands
 * the choice to the save listeners, which close the dialog; Cancel closes it.
 */
public class SaveDialog extends JDialog {

	private JTextField seriesDescription = new JTextField(24);

	private JButton saveButton = new JButton("Save");

	public SaveDialog(Component owner, String title) {
		// The owner's frame, or the shared root frame when there is none, becomes the dialog's
		// parent; true makes the dialog modal, so setVisible(true) blocks until it is hidden.
		super(JOptionPane.getFrameForComponent(owner), title, true);
		setName("SaveDialog");
		seriesDescription.setName("SaveDialogSeriesDescription");
		saveButton.setName("SaveDialogSave");
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setName("SaveDialogCancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(new JLabel("Series Description:"));
		fields.add(seriesDescription);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saveButton);
		buttons.add(cancelButton);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter in the text field presses Save, which fires the same listeners as a click.
		getRootPane().setDefaultButton(saveButton);
		pack();
		// Placed after pack so that centring on the owner uses the final size.
		setLocationRelativeTo(owner);
	}

	public void addSaveActionListener(ActionListener l) {
		saveButton.addActionListener(l);
	}

	public String getSeriesDescription() {
		return seriesDescription.getText();
	}
}
