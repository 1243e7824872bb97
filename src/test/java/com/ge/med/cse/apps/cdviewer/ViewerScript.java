package com.ge.med.cse.apps.cdviewer;

import java.awt.Component;
import java.awt.Frame;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTree;

/**
 * Test helper run in a child JVM: starts the viewer as its start command does, then either presses
 * Cancel on the licence ("cancel") or agrees and loads the series at a row of the data selector
 * ("load ROW").
 */
public class ViewerScript {

	public static void main(final String[] args) throws Exception {
		CDViewerAppMain.main(new String[0]);
		final JFrame frame = MediaViewerJobs.onEdt(new Callable<JFrame>() {
			public JFrame call() {
				for (Frame f : Frame.getFrames()) {
					if (f instanceof JFrame && f.isVisible()) {
						return (JFrame) f;
					}
				}
				return null;
			}
		});
		final String button = License.class.getName() + ("cancel".equals(args[0]) ? ".cancel" : ".agree");
		MediaViewerJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				JTree tree = (JTree) MediaViewerJobs.find(frame, "MV_DATA_SELECTOR_TREE");
				return MediaViewerJobs.find(frame, button) != null && tree != null && tree.getRowCount() > 1;
			}
		});
		MediaViewerJobs.onEdt(new Callable<Object>() {
			public Object call() {
				((AbstractButton) MediaViewerJobs.find(frame, button)).doClick();
				if (args.length < 2) {
					return null;
				}
				JTree tree = (JTree) MediaViewerJobs.find(frame, "MV_DATA_SELECTOR_TREE");
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
				tree.setSelectionRow(Integer.parseInt(args[1]));
				Component load = MediaViewerJobs.find(frame, "MV_DATA_SELECTOR_LOAD_BUTTON");
				((AbstractButton) load).doClick();
				return null;
			}
		});
		Thread.sleep(30000);
		System.exit(3);
	}
}
