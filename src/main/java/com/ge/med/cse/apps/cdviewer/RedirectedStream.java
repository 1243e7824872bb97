package com.ge.med.cse.apps.cdviewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Sends the viewer's standard output and error to its log file in the temporary folder, and
 * names the folder where the structured reports are written as HTML.
 */
public class RedirectedStream extends PrintStream {

	private static final String TMP_DIR = System.getProperty("java.io.tmpdir");

	/**
	 * The folder of the SR reports; the viewer deletes it when it ends.
	 */
	public static final String SR_TMP_DIR = TMP_DIR + File.separator + "MediaViewerSR";

	private static final String LOG_FILE = TMP_DIR + File.separator + "MediaViewer.log";

	private RedirectedStream(File log) throws IOException {
		// Appends to the log of earlier runs, and autoflush writes each println to the file right
		// away.
		super(new FileOutputStream(log, true), true);
	}

	/**
	 * From now on System.out and System.err write to the log file; if it can't be opened they stay
	 * as they are.
	 */
	public static void initRedirect() {
		try {
			RedirectedStream stream = new RedirectedStream(new File(LOG_FILE));
			System.setOut(stream);
			System.setErr(stream);
		} catch (IOException e) {
			// The redirect did not happen, so this trace goes to the original standard error.
			e.printStackTrace();
		}
	}
}
