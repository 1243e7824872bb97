/*
 * Swing window for viewing image files: the Open menu item puts a chosen file path into the name
 * field, and Load opens a file-type DMSession on that path. Load then passes the images of that
 * session's first child to the TPort viewer, with a frame number if one was typed. Cine flips the
 * viewer's cine state, and Print only shows a notice. Each Load press overwrites the session,
 * frames and frameNum fields. The session built in the constructor is separate and is read only by
 * showFrames.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.tport.TPort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MFDemoApp extends JFrame {

	/**
	 * Opened once in the constructor and read only by showFrames; the Load button uses session
	 * instead.
	 */
	DMSession ses; 
	TPort tport = new TPort();
	JTextField frameNumField = new JTextField();
	JLabel jLabel1 = new JLabel();
	JButton load = new JButton();
	JButton cine = new JButton();
	JMenuBar menuBar = new JMenuBar();
	JMenu menu = new JMenu();
	JMenuItem open = new JMenuItem();
	JMenuItem print = new JMenuItem();
	JMenuItem exit = new JMenuItem();
	JLabel fileNameLabel = new JLabel();
	JTextField fileNameField = new JTextField();

	DMSession session;
	DMImage[] frames;
	int frameNum;

public MFDemoApp() {

		ses = new DMSession(new String[]{"file","\\\\fileserver.example\\imagestore\\images\\nuclear"});

		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void showFrames() {

		DMObject[] obj = ses.getChildren();
    	// Takes the first child only; a session with no children makes obj[0] throw
    	// ArrayIndexOutOfBoundsException.
    	DMImage[] im = obj[0].getImages(null);
    	System.out.println("Got "+im.length+" images");
	}
  private void jbInit() throws Exception {

  	// With a null layout, each component is placed only by its setBounds call below, and the
  	// coordinates assume the fixed 400x400 frame set in main.
  	getContentPane().setLayout(null);
  	tport.setBackground(Color.black);
  	tport.setBounds(new Rectangle(13, 44, 371, 237));
  	frameNumField.setBounds(new Rectangle(121, 301, 72, 23));
  	jLabel1.setToolTipText("");
  	jLabel1.setText("Eneter Frame #");
  	jLabel1.setBounds(new Rectangle(27, 301, 96, 24));
  	load.setText("Load");
  	load.setBounds(new Rectangle(206, 298, 79, 27));
  	cine.setText("Cine");
  	cine.setBounds(new Rectangle(302, 296, 79, 27));
  	menu.setText("File");
  	open.setText("Open ...");
  	print.setText("Print ...");
  	exit.setText("Exit");
  	fileNameLabel.setText("File Name:");
  	fileNameLabel.setBounds(new Rectangle(27, 10, 70, 28));
  	fileNameField.setBackground(Color.lightGray);
  	fileNameField.setBounds(new Rectangle(101, 11, 253, 28));
  	menu.add(open);
  	menu.add(print);
  	menu.add(exit);
  	menuBar.add(menu);
  	setJMenuBar(menuBar);
  	getContentPane().add(tport, null);
  	getContentPane().add(jLabel1, null);
  	getContentPane().add(frameNumField, null);
  	getContentPane().add(load, null);
  	getContentPane().add(cine, null);
  	getContentPane().add(fileNameField, null);
  	getContentPane().add(fileNameLabel, null);

  	/*
  	 *
  	 *  Callbacks
  	 *
  	 */

  	// exit
  	exit.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
  			System.exit(0);
  		}
  	});

  	// open
  	open.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent e) {

			JFileChooser fc = new JFileChooser("\\\\fileserver.example\\imagestore\\images");
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// A cancelled dialog leaves the file name as it was.
			if (fc.showOpenDialog((Component)e.getSource()) != JFileChooser.APPROVE_OPTION)
				return;
			File fs = fc.getSelectedFile();

			if (fs != null) {
				fileNameField.setText(fs.getAbsolutePath());
				fileNameField.setToolTipText(fs.getAbsolutePath());
		}

  		}
  	});


  	// print
  	print.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
 			JOptionPane.showMessageDialog((Component)e.getSource(),"Not yet Implemented","Info",JOptionPane.INFORMATION_MESSAGE);
 		}
 	});

 	// load
 	load.addActionListener(new ActionListener() {
 		public void actionPerformed(ActionEvent e) {

 			try {
 				// Text that does not parse, such as an empty field or "abc", becomes -1; both -1
 				// and "0" take the plain setImages(frames) branch below.
 				frameNum = Integer.parseInt(frameNumField.getText());
 			}
 			catch(Exception ex) {
 				frameNum = -1;
 			}

 			// A new session is built on every press from the field text exactly as typed.
 			session = new DMSession("file",null,new String[]{fileNameField.getText()});

    		frames = session.getChildren()[0].getImages(null);
     			System.out.println("Found "+frames.length+" frames");

     			// Only a positive number, e.g. "3", is passed to the viewer together with the
     			// images.
     			if (frameNum > 0) tport.setImages(frames,frameNum);
     			else tport.setImages(frames);

     			// Levels are computed after the images are set, then the viewer repaints.
     			tport.autoLevel();
     			tport.repaint();
 		}
 	});

 	// cine
	cine.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Reads the current cine flag and sets its opposite, so each press toggles it.
			tport.setCine(!tport.getCine());
		}
	});

  }

	public static void main(String[] args) {
		MFDemoApp mft = new MFDemoApp();
		// Closing the window ends the process, as the Exit item does through System.exit.
		mft.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mft.setSize(400,400);
		mft.setResizable(false);
 		mft.setVisible(true);
	}
}
