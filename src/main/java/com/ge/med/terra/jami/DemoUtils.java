/*
 * Blocks the calling thread until the user picks a directory, then returns its absolute path. A
 * small window offers Load and Quit buttons. The listener stores the chosen path and notifies its
 * lock, which the caller waits on. Quit ends the whole process instead of returning.
 */
package com.ge.med.terra.jami;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DemoUtils {
	public static String demoChooseDirectory(String title) {
		String startDir = ".";
		String imageDir[] = {"C:\\Images","D:\\Images","/thesource/images"};
		// Uses the first candidate folder that exists, or the current directory if none does.
		for (int i = 0; i < imageDir.length; i++ ) {
			File f = new File(imageDir[i]);
			if (f.exists()) {
				startDir = f.getAbsolutePath();
				break;
			}
		}
	  return demoChooseDirectory(title, startDir);
	}

	public static String demoChooseDirectory(String title, String startDir) {
		JPanel jp = new JPanel();
		JPanel buttonPanel = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(buttonPanel, BorderLayout.CENTER);
		JButton quitButton = new JButton("Quit");
    quitButton.addActionListener( new ActionListener()
    { public void actionPerformed( ActionEvent e )
      { System.exit(0);
      }
    });
		JButton loadButton = new JButton("Load DICOM Series");
		FileChooserListener fcl = new FileChooserListener(jp, startDir);
		loadButton.addActionListener(fcl);
		buttonPanel.add(loadButton);
		buttonPanel.add(quitButton);
		JFrame jf = new JFrame(title);
		jf.setContentPane(jp);
		jf.setSize(225, 75);
		jf.setLocation(100, 100);
		jf.setVisible(true);

		// The caller must not be on the event dispatch thread: waiting there would block the
		// button events that wake it.
		synchronized(fcl.lock) {
			try {
				fcl.lock.wait();
			} catch(InterruptedException ex) {}
		}
		System.err.println("Selected: " + fcl.selectedItem);
		jf.setVisible(false);
		jf.dispose();	// cleanup GUI variables
		return fcl.selectedItem;
	}

	private static class FileChooserListener implements ActionListener {
		/**
		 * Stays empty until a choice is approved, and is also what gets returned if the wait is
		 * interrupted.
		 */
		public String selectedItem = "";
		public Object lock = new Object();
		private Component parent = null;
		private String startDir = ".";

		public FileChooserListener(Component parent, String startDir) {
			this.parent = parent;
			this.startDir = startDir;
		}

		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser(startDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(parent);
			// A cancelled dialog sends no notify, so the caller keeps waiting until Load is used
			// again.
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				selectedItem = chooser.getSelectedFile().getAbsolutePath();
				synchronized(lock) {
					lock.notify();
				}
			}
		}
	}

	public static void main(String[] args) {
		demoChooseDirectory("DemoApp");
	}
}
