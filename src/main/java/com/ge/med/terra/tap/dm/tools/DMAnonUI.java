/*
 * Swing panel with a progress bar and a Cancel button that runs DMAnon on one DM object and shows
 * its progress. The Cancel button sets a flag, and the next progress callback returns that flag as
 * false, which stops the run. main opens the panel in a centred window, takes the first child of a
 * file session at a fixed path, de-identifies it and exits.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DMAnonUI extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JProgressBar progress = new JProgressBar();
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public DMAnonUI() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame("De-Identify");
		DMAnonUI p = new DMAnonUI();
		f.setContentPane(p);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int sw = d.width;
		int sh = d.height;
		// Centres a 400 by 150 window; on a 1920 by 1080 screen that puts it at 760, 465.
		f.setBounds((sw - 400) / 2, (sh - 150) / 2, 400, 150);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		DMObject patient = new DMSession("file", "D:/dev/images/anontest", null)
				.getChildren()[0];
		// Runs on the main thread and blocks until de-identification finishes or is cancelled,
		// after which the process exits.
		p.deIdentify(patient);
		System.exit(0);
	}

	/**
	 * Set only by the Cancel button and never reset, so once cancelled a later run on this panel
	 * stops after its first file.
	 */
	boolean cancel = false;

	/**
	 * Hides the bar once done reaches total and returns false after Cancel has been pressed.
	 */
	public boolean showprogress(int done, int total, String current) {
		progress.setMaximum(total);
		progress.setValue(done);
		progress.setString(current);
		if (done == total) {
			progress.setVisible(false);
		}
		return !cancel;
	}

	public void deIdentify(DMObject patient) {
		DMAnon d = new DMAnon();
		d.deIdentify(patient, new DMAnon.ProgressListener() {
			public boolean progress(int done, int total, String current) {

				System.out.println("progress " + done + "/" + total + " = "
						+ current);
				return showprogress(done, total, current);
			}
		});
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jButton1.setText("Cancel");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel = true;
			}
		});
		jPanel2.setLayout(gridBagLayout1);
		this.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton1, null);
		this.add(jPanel2, BorderLayout.CENTER);
		// Bar fills the centre horizontally with a 10-pixel margin on each side.
		jPanel2.add(progress, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));
	}
}
