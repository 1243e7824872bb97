/*
 * Swing demo panel that shows images from a file-based source in an auto viewport and adds buttons
 * to step through, sort, filter, install and exit. The constructor lays out the components first,
 * then creates the image provider on the given path, registers the viewport as its image listener
 * and starts a timer bound to both. Each button handler acts on the viewport or the timer. The
 * Install button instead starts a Swing timer, AutoLoad, that feeds one image per tick into a
 * session.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.autoviewer.XpAutoViewport;
import com.ge.med.terra.jami.autoviewer.XpAvTimer;
import com.ge.med.terra.jami.autoviewer.XpMedicalImageFilter;
import com.ge.med.terra.jami.autoviewer.XpRTImageProvider;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class DMAutoViewerDemo extends JPanel {
	private XpAutoViewport av = new XpAutoViewport(100);
	private XpRTImageProvider rtip = null;
	private JPanel imagePanel = new JPanel();
	private JPanel controlPanel = new JPanel();
	private JButton backButton = new JButton();
	private JButton forwardButton = new JButton();
	private JButton sortButton = new JButton();
	private JButton filterButton = new JButton();
	private JButton installButton = new JButton();
	private JButton exitButton = new JButton();

	private boolean filterEnabled = false;
	/**
	 * Returns true only for images whose default window level is above 500, so a level of exactly
	 * 500 fails; it takes effect only while the Filter button has it enabled.
	 */
	private XpMedicalImageFilter miFilter = new XpMedicalImageFilter() {
		@Override
		public boolean filter(XpMedicalImage mi) {
			boolean ret = mi.getDefaultWindowLevel() > 500;
			return ret;
		}
	};
	
	/**
	 * Orders images ascending by default window level; equal levels compare as 0, so their
	 * relative order is whatever the viewport's sort keeps.
	 */
	private Comparator miComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			if (((XpMedicalImage)o1).getDefaultWindowLevel() <
							((XpMedicalImage)o2).getDefaultWindowLevel())  return -1;
			if (((XpMedicalImage)o1).getDefaultWindowLevel() >
							((XpMedicalImage)o2).getDefaultWindowLevel())  return 1;
			return 0;
		}
	};

	private int index = 0;
	private String sourcePath = "";
	private XpAvTimer avTimer = null;


	//Construct the panel
	public DMAutoViewerDemo(String path) {
		// Layout runs before the provider and timer are wired; a failure here is only printed, and
		// construction still goes on.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		sourcePath = path;
		// The provider is opened with the path as a file source; the viewport then listens to it,
		// so images it announces reach the display.
		rtip = new XpRTImageProvider("tap", new String[] { "file", sourcePath });
		rtip.addMedicalImageListener(av);
		add(av);
		av.enableAutoWWWL(true);
		// The timer gets the viewport and the provider and starts at once, so it is running before
		// the frame in main is shown.
		avTimer = new XpAvTimer(200, av, rtip);
		avTimer.start();
	}

	//Main method
	public static void main(String[] args) {
		JFrame frame = new JFrame("AutoViewer Demo");
		String loadPath = null;
		// With no argument the path stays null and is passed on like that to the constructor.
		if (args.length > 0) loadPath = args[0];
		DMAutoViewerDemo sid = new DMAutoViewerDemo(loadPath);

		frame.setBounds(100, 100, 512, 512);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(sid);
		frame.setVisible(true);

	}

	//Component initialization
	private void jbInit() throws Exception  {
		imagePanel.setLayout(new BorderLayout());
		setLayout(new BorderLayout());
		backButton.setText("Previous");
		backButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				backButton_actionPerformed(e);
			}
		});
		forwardButton.setText("Next");
		forwardButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				forwardButton_actionPerformed(e);
			}
		});
		sortButton.setText("Sort");
		sortButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sortButton_actionPerformed(e);
			}
		});
		filterButton.setText("Enable Filter");
		filterButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				filterButton_actionPerformed(e);
			}
		});
		installButton.setText("Install");
		installButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				installButton_actionPerformed(e);
			}
		});
		exitButton.setText("Exit");
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exitButton_actionPerformed(e);
			}
		});
		this.add(imagePanel, BorderLayout.CENTER);
		imagePanel.add(av, BorderLayout.CENTER);
		controlPanel.add(backButton, null);
		controlPanel.add(forwardButton, null);
		controlPanel.add(sortButton, null);
		controlPanel.add(filterButton, null);
		controlPanel.add(exitButton, null);
		controlPanel.add(installButton, null);
		this.add(controlPanel, BorderLayout.SOUTH);
	}

	private void backButton_actionPerformed(ActionEvent e) {
		av.backward();
	}

	private void forwardButton_actionPerformed(ActionEvent e) {
		av.forward();
	}

	private void sortButton_actionPerformed(ActionEvent e) {
		av.sortImages(miComparator);
	}

	private void filterButton_actionPerformed(ActionEvent e) {
		// The flag and the button label flip together, so the label always names the action the
		// next click will take.
		filterEnabled = !filterEnabled;
		if (filterEnabled) {
			av.enableFilter(miFilter);
			filterButton.setText("Disable Filter");
		}
		else {
			av.disableFilter();
			filterButton.setText("Enable Filter");
		}
	}

	private void exitButton_actionPerformed(ActionEvent e) {
		// The timer is stopped and printed before the process exits.
		avTimer.stopRunning();
		avTimer.print();
		System.exit(0);
	}

	private void installButton_actionPerformed(ActionEvent e) {
		// Needs at least one child in the source session, since only the first is used; both
		// sessions are opened on the same path.
		DMSession src_session = new DMSession(new String[] { "file", sourcePath });
		DMObject[] dmo_array = src_session.getChildren();
		DMSession dst_session = new DMSession(new String[] { "file", sourcePath });
		AutoLoad al = new AutoLoad(dmo_array[0], dst_session);
		al.start();
	}

	/**
	 * Swing timer that installs the images of one series into the destination session, one image
	 * per tick, and stops itself after the last one.
	 */
	class AutoLoad extends Timer {
		DMObject[] dmo_array;
		DMSession dst_session;
		int count = 0;
		long lasttime = 0;

		public AutoLoad(DMObject dmo, DMSession ses) {
			// The superclass needs a delay up front; the real delay is set just below.
			super(30, null);
			int delay = 30;
			// The default of 30 ms can be replaced with the ImageDelay system property, e.g.
			// -DImageDelay=100 gives one image per 100 ms; a non-numeric value throws
			// NumberFormatException here.
			String strDelay = System.getProperty("ImageDelay");
			if (strDelay != null) {
				delay = Integer.parseInt(strDelay);
			}
			setDelay(delay);
			addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					long time = System.currentTimeMillis();
					lasttime = time;
					sendOne();
				}
			});
			// Takes the first Study, then its first series, then all of that series' Image
			// objects; any empty level throws an index error in the constructor.
			dmo_array = dmo.getRelated("Study")[0]
							.getRelated("series")[0].getRelated("Image");
			dst_session = ses;

		}

		/**
		 * Installs the image at count from the input stream of its first composite. A failed
		 * install is swallowed, yet count still advances, so that image is skipped rather than
		 * retried.
		 */
		public void sendOne() {
			try {
				dst_session.install(
								dmo_array[count].getComposites()[0].getInputStream());
			}
			catch(IOException ex) {}
			count ++;
			// With 3 images, ticks install indexes 0, 1 and 2, and the third tick stops the timer.
			if(count >=dmo_array.length) {
				this.stop();
			}
		}

	}
}
