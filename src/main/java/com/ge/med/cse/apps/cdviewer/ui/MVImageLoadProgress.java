package com.ge.med.cse.apps.cdviewer.ui;

import com.ge.med.idc.TaskMonitor;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * 
 * Handle Progress bar display for image loading tasks
 */
public class MVImageLoadProgress extends JProgressBar implements TaskMonitor {

	/**
	 * Constructor to set name and string painting
	 */
	MVImageLoadProgress() {
		setName("MV_ProgressBar");
		setStringPainted(true);
	}

	/**
	 * set specific number of tasks that are associated with a task
	 */
	public void taskBegin(String taskName, final int totalWork) {
		// Work may be reported from a non-UI thread, so every bar update is posted to the Swing
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setValue(0);
				setMaximum(totalWork);
				setVisible(true);
			}
		});
	}

	public void taskDone(String taskName) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Clearing the value before hiding means the next task never starts from the old
				// position.
				setValue(0);
				setVisible(false);

			}
		});
	}

	/**
	 * update progress
	 */
	public void taskProgress(String taskName, final int units) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setValue(units);

				revalidate();
				repaint();

			}
		});
	}

	public void taskFailed(String taskName, String reason, Exception e) {
	}

	/**
	 * Refresh this control.
	 */
	public void resetProgress() {
		// Unlike the task callbacks, this runs on the caller's thread, so it should be called from
		// the event thread.
		this.setValue(0);

	}

}
