package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Watches the media the viewer reads (the folder of REPOSITORY_PATH) while it sits in the
 * window. When the media that held files at the start is gone or empty, the user is told and
 * the viewer ends, since it can no longer read the images.
 */
public class MediaRemovalDetector extends JComponent implements ActionListener {

	/**
	 * How often the media folder is listed, in milliseconds.
	 */
	private static final int CHECK_PERIOD_MS = 2000;

	private final File media;
	private final boolean presentAtStart;
	private final Timer timer = new Timer(CHECK_PERIOD_MS, this);

	public MediaRemovalDetector() {
		// The REPOSITORY_PATH property wins. Otherwise the working folder is used, and "." if that
		// is unset too.
		media = new File(System.getProperty("REPOSITORY_PATH", System.getProperty("user.dir", ".")));
		// Taken once, so media that was absent or empty at start never triggers the exit.
		presentAtStart = isMediaPresent();
		setName("MediaRemovalDetector");
	}

	/**
	 * The media is present while its folder lists some files.
	 */
	public boolean isMediaPresent() {
		// list() returns null when the path is not a readable folder. That counts as removed.
		String[] files = media.list();
		return files != null && files.length > 0;
	}

	public void addNotify() {
		super.addNotify();
		// The timer runs only while this component is part of a displayed hierarchy.
		timer.start();
	}

	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	public void actionPerformed(ActionEvent e) {
		// Runs on the Swing event thread, since javax.swing.Timer fires there.
		if (presentAtStart && !isMediaPresent()) {
			// Stopped before the modal dialog. Otherwise its events, dispatched while the dialog
			// is open, would raise further dialogs.
			timer.stop();
			ResourceBundle bundle = CvUtils.getResourceBundle();
			JOptionPane.showMessageDialog(getTopLevelAncestor(), bundle.getString("MEDIA_REMOVED"),
					bundle.getString("MEDIA_VIEWER_TITLE"), JOptionPane.WARNING_MESSAGE);
			// Reached only after the user closes the dialog.
			System.exit(0);
		}
	}
}
