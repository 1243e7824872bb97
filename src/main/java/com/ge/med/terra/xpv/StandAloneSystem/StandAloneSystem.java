/*
 * Implements DMSystem for a standalone run, owning one full-screen frame with a fixed-width
 * control column on the left and a card-switched area on the right. init must run first: it
 * records the application name, fills the capability properties, sets up the log file and builds
 * the browser and configure panels. setControlAndDisplayAreaBounds, which relies on those fields,
 * lays out the application's panels and shows the frame. It then uses a localhost socket on a port
 * derived from the application name, either to tell an already-running instance to show itself and
 * exit, or to start a thread that shows or hides this frame on request. The inner button bar
 * switches cards and shares isMulti and current with the enclosing class.
 */
package com.ge.med.terra.xpv.StandAloneSystem;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileLock;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class StandAloneSystem extends DMSystem
{
	static boolean change = false;
	/**
	 * Cleared by the first setControlAndDisplayAreaBounds call that finds a config file, so later
	 * calls do not start the browser cursor again.
	 */
	boolean first = true;
	/**
	 * The only command that send answers with "OK".
	 */
	public static final String OPEN_FILM_COMPOSER = "open_filmComposer";
	/**
	 * Property key; any value other than "YES" (the default when absent) makes the log file be
	 * overwritten instead of appended.
	 */
	public static final String LogOpenMode = "LOG_APPEND";

	protected DMSession dmss = null;
	protected String appname = null;
	protected DMObject dmo = null;
	protected Properties systemProperty = null;

	/**
	 * The VIEWER_PANEL card exists only when there is exactly one display panel or in "Single"
	 * screen mode; in multi mode display cards are named "0", "1", and so on.
	 */
	void showViewer()
	{
		cardLayout.show(rightPanel, VIEWER_PANEL);
	}

	void showBrowser()
	{
		cardLayout.show(rightPanel, BROWSER_PANEL);
	}

	public Properties getDMSystemProperties()
	{
		return systemProperty;

	}


	/**
	 * Takes the session of the first selected study and returns null when the browser reports no
	 * selection array.
	 */
	public DMSession getLocalDB()
	{

		DMObject exams[] = browser.getSelectedStudies();
		if ( exams != null )
		{
			return exams[0].getSession();
		}
		return null;
	}

	public DMObject getNextInBrowser(DMObject current, boolean forward)
	{
		return browser.getNextInBrowser(current, forward);
	}

	/**
	 * Looks up services by a custom flavor whose MIME type has getSystemName() between
	 * "application/x-java-" and "-printable-print-service", and returns the first match.
	 */
	public PrintService getPrintService()
	{

		String flavourMimeType = "application/x-java-"
			+ getSystemName() + "-printable-print-service";
		DocFlavor flavor = new DocFlavor(flavourMimeType,
			"java.awt.print.Printable");
		PrintService services[] = PrintServiceLookup.lookupPrintServices(
 flavor, null);
		if (services.length > 0)
			return services[0];
		else
		{
			Tap.log.log(Level.WARNING, "No PrintService available");
			return null;
		}
	}

	public DMObject getRepresentativeDMObjet()
	{
		return dmo;
	}

	public DMObject[] getSelection()
	{

		return browser.getSelectedStudies();
	}

	public String getSystemName()
	{
		return "TerraVisionSystem";
	}

	/**
	 * Uses and mutates the caller's Properties object when one is given; a null appname is
	 * rejected before any field is set.
	 */
	public void init(String appname, Properties prop, String[] args)
	{
		if ( appname == null )
			throw new RuntimeException(
 "Application name should be supplied");
		this.appname = appname;
		if (prop == null)
			systemProperty = new Properties();
		else
			systemProperty = prop;

		// These capability flags overwrite any values the caller put in prop.
		systemProperty.setProperty("gspsCapable", "true");
		systemProperty.setProperty("screenSaveCapable", "true");
		systemProperty.setProperty("printServiceCapable", "true");
		systemProperty.setProperty("getBrowserSelectionCapable", "true");
		systemProperty.setProperty("setBrowserSelectionCapable", "true");
		systemProperty.setProperty("dbObjectLockUnlockCapable", "false");
		systemProperty.setProperty("systemLoggingCapable", "true");
		systemProperty.setProperty("manageDeskTopCapable", "false");
		systemProperty.setProperty("layoutControlAreaCapable", "true");
		systemProperty.setProperty("layoutDisplayAreaCapable", "true");
		systemProperty.setProperty("installWatchDogCapable", "true");
		systemProperty.setProperty("enableAppShowHideCapable", "false");

		// Must follow the assignments above, because the log handler reads appname and the
		// LogOpenMode and Log_Handler properties.
		createLogHandler();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize ();
		int height = screenSize.height;
		int width = screenSize.width;
		cozybar = new TerraVisionCozyBar1();
		// The browser is built before ConfigurePanel so it can be handed to it; startCursor comes
		// only after that.
		browser = new BrowserPanel(this);
		pConfigure = new ConfigurePanel(this);
		pConfigure.setBrowser(browser);
		browser.startCursor(); // enable patient browser after ConfigurePanel
		// init
		// add all the panels
		parentPanel.setLayout(new BorderLayout());
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(cozybar,"North");
		leftPanel.add(leftBottomPanel,"Center");
		leftBottomPanel.setLayout(new BorderLayout());
		cozybar.setPreferredSize(new Dimension(256,90));
		rightPanel.setLayout(cardLayout);
		rightPanel.add(browser, BROWSER_PANEL);
		rightPanel.add(pConfigure, CONFIGURE_PANEL);
		parentPanel.add(rightPanel,"Center");
		parentPanel.add(leftPanel,"West");

		// The left column is 256 pixels wide and full screen height; the right panel takes the
		// rest of the frame.
		leftPanel.setPreferredSize(new Dimension(256,height));
		mainFrame.setContentPane(parentPanel);
		mainFrame.setBounds(0,0,width,height);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setTitle(appname+" on TerraVisionSystem");

	}

	/**
	 * Requires init to have run, since it uses cozybar, browser, pConfigure, systemProperty and
	 * appname. It blocks the rest of startup by exiting the JVM when another instance already
	 * listens on this application's port.
	 */
	public void setControlAndDisplayAreaBounds(JPanel controlArea,
		JPanel[] displayArea)
	{

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize ();
		int height = screenSize.height;
		int width = screenSize.width;

		parentPanel.setLayout(new BorderLayout());
		leftPanel.setLayout(new BorderLayout());
		leftPanel.setBackground(null);
		leftPanel.add(cozybar,"North");
		leftPanel.add(leftBottomPanel,"Center");
		leftBottomPanel.setLayout(new BorderLayout());
		// The bar is made 60 pixels high here, against 90 in init.
		cozybar.setPreferredSize(new Dimension(256,60));
		rightPanel.setLayout(cardLayout);
		this.displayArea = displayArea;
		// Several panels in "Single" mode go side by side in a one-row grid under VIEWER_PANEL;
		// several panels in any other mode each become their own card. One panel becomes
		// VIEWER_PANEL directly, and zero panels add no viewer card.
		if (displayArea.length > 1)
		{
			String screenMode = systemProperty.getProperty("ScreenMode");
			if (screenMode != null &&
				screenMode.equalsIgnoreCase("Single"))
			{
				singleViewPanel = new JPanel();
				singleViewPanel.setLayout(new GridLayout(1, displayArea.length));
				for (int i = 0; i < displayArea.length; i++)
					singleViewPanel.add(displayArea[i]);
				rightPanel.add(singleViewPanel, VIEWER_PANEL);
			}
			else
			{
				isMulti = true;
				// -1 means no display card is shown, so the next button does nothing until the
				// viewer button sets 0.
				current = -1;
				for (int i = 0; i < displayArea.length; i++)
					rightPanel.add(displayArea[i],
							Integer.toString(i));
			}
		}
		else if (displayArea.length == 1)
			rightPanel.add(displayArea[0], VIEWER_PANEL);

		if (isMulti)
		{
			// Adds the next button to the bar, and only when isMulti was set above.
			cozybar.setMulti();
		}
		rightPanel.add(browser, BROWSER_PANEL);
		rightPanel.add(pConfigure, CONFIGURE_PANEL);
		parentPanel.add(rightPanel,"Center");
		parentPanel.add(leftPanel,"West");

		leftPanel.setPreferredSize(new Dimension(256,height));
		mainFrame.setContentPane(parentPanel);
		mainFrame.setBounds(0,0,width,height);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setTitle(appname+" on StandAloneSystem");
		leftBottomPanel.add(controlArea, "Center");
		// A missing config file opens on the configure panel instead of the browser.
		if (pConfigure.isConfigFileExist() )
		{
			cardLayout.show(rightPanel, BROWSER_PANEL);
			if (first)
			{
				browser.startCursor();
				first = false;
			}
		}
		else
			cardLayout.show(rightPanel, CONFIGURE_PANEL);
		// in case of any Control and Display Area
		// it's supposed to be VisibleAt the beginning
		mainFrame.setVisible(true);


		// we check if there exists already one instance running
		// of the application. if yes sends a show message to it
		// otherwise start a server socket and wait for rigister
		// request
		final Integer port = new Integer((1000+Math.abs(appname.hashCode()))%10000);
		// The port is (1000 + |hashCode|) % 10000; a name hashing to 12345 gives 3345. The same
		// name always maps to the same port, so a second start finds the first, and a successful
		// connect means an instance is already listening.
		try {
			// we create a socket and send show message
			// if success
			Socket pi= new Socket("127.0.0.1",port.intValue());
			DataOutputStream oss = new DataOutputStream(pi.getOutputStream());
			oss.writeBytes("show"+"\n");
			oss.close();
			System.err.println("show message sent");
			// Ends this process right after handing the request to the running instance, whose
			// frame is shown instead.
			System.exit(0);

		} catch (IOException e1) {	// no message registered currently we register our show hide
									// message
			Tap.log.log(Level.INFO,"No Hide registered", e1);
			// Connecting failed, so this instance becomes the listener for later starts.
			Thread t = new Thread(){
				public void run() {
					try {
						// If binding fails, the exception is logged and the thread ends without
						// serving.
						ServerSocket ss = new ServerSocket(port.intValue());
						System.err.println("server started");
						// Serves one client at a time: reads lines until that client closes, then
						// accepts the next; lines other than "show" or "hide" are ignored.
						for (;;) {
							Socket s = ss.accept();
							System.err.println("accepted....");
							BufferedReader is =
								new BufferedReader(new InputStreamReader(s.getInputStream()));
							DataOutputStream os = new DataOutputStream(s.getOutputStream());
							String request;
							while ((request = is.readLine())!= null){
								if (request.equals("show"))
									mainFrame.setVisible(true);
								else if (request.equals("hide"))
									mainFrame.setVisible(false);
							}
						}
					}catch (IOException e){
						Tap.log.log(Level.WARNING,"Hide|Show server exception",e);
					}

				}

			};
			t.start();
			Tap.log.log(Level.INFO,"Hide|Show server started");

		}



	}

	public void setRepresentativeDMObjet(DMObject representative)
	{
		dmo = representative;
	}

	public void setSelection(DMObject[] selection)
	{

		browser.setSelection(selection);

	}

	/**
	 * Throws on any call, as does spaceReserve.
	 */
	public void spaceRelease(int handle)
	{
		throw new RuntimeException(
 "Method spaceRelease(int handle) not supported");
	}

	public int spaceReserve(long space)
	{
		throw new RuntimeException(
 "Method spaceReserve(long space) not supported");

	}

	CardLayout cardLayout = new CardLayout();
	JPanel parentPanel = new JPanel();
	JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();
	JPanel leftBottomPanel = new JPanel();
	TerraVisionCozyBar1 cozybar;
	JPanel[] displayArea;
	/**
	 * In multi mode current holds the index of the shown display card, and -1 while the browser or
	 * configure panel is shown.
	 */
	boolean isMulti;
	int current;
	JPanel singleViewPanel;
	public static final String VIEWER_PANEL = "viewerPanel";
	public static final String BROWSER_PANEL = "browserPanel";
	public static final String CONFIGURE_PANEL = "configurePanel";
	BrowserPanel browser;
	ConfigurePanel pConfigure;

	/**
	 * Logs to <user.home>/<appname>.xml, or <appname>.xml in the working directory if user.home is
	 * unset.
	 */
	private void createLogHandler() {
		Logger appLogger = Logger.getLogger(appname);
		String userHome = System.getProperty("user.home");
		String logHandler = null;
		boolean appendMode = true;
		if (systemProperty != null)
		{
			String openMode = systemProperty.getProperty(LogOpenMode, "YES");
			if (!openMode.equals("YES"))
				appendMode = false;
			logHandler = systemProperty.getProperty("Log_Handler");
		}

		if (userHome != null)
		{
			userHome += File.separator;
			userHome += (appname + ".xml");
		}
		else
			userHome = appname + ".xml";
		// check for locking of the file
		FileOutputStream fs;
		File logFile = new File(userHome);
		// An existing log file is opened for append and locked; a null from tryLock means another
		// process holds the lock, and startup stops with a RuntimeException.
		if (logFile.exists())
		{
			try
			{
				fs = new FileOutputStream(userHome, true);
				FileLock lock = fs.getChannel().tryLock();
				if (lock == null)
					throw new RuntimeException(
 "LogFile is Locked");
			}
			catch (IOException ex)
			{
				throw new RuntimeException(ex);
			}
		}

		// create one log file
		try
		{

			// On success parent handlers are switched off so records go only to this file and any
			// extra handler; if the file cannot be created they are switched back on.
			FileHandler file = new FileHandler(userHome, appendMode);
			appLogger.addHandler(file);
			appLogger.setUseParentHandlers(false);
		}
		catch (IOException ex)
		{
			Tap.log.log(Level.WARNING,
					"Could not create application logFile", ex);
			appLogger.setUseParentHandlers(true);
		}

		// Log_Handler names a Handler class built through its no-argument constructor; any failure
		// is only logged as a warning.
		if (logHandler != null)
		{
			try
			{
				Class cl = null;
				cl = Class.forName(logHandler);
				appLogger.addHandler((Handler)cl.newInstance());
			}
			catch (Exception ex)
			{
				Tap.log.log(Level.WARNING,
					"Could not create application Log via " + logHandler);
			}
		}

	}

	public void installWatchDog(int interval)
	{
		throw new RuntimeException(
 "installWatchDog(int) not supported");
	}

	public boolean isSupportedSystem()
	{
		return true;
	}

	/**
	 * Only OPEN_FILM_COMPOSER yields "OK"; any other command returns the unknown-command string,
	 * and a null command fails inside the try, is logged and is rethrown wrapped.
	 */
	public String send(String command)
	{
		try
		{
			if (command.equals(OPEN_FILM_COMPOSER))
			{
				System.err.println("in openFilmComposer");
				return "OK";
			}
			return "Unkown Command";
		}
		catch (Exception ex)
		{

			Tap.log.log(Level.WARNING, "send command failed", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Centers the component; on a 2560x1024 screen a 400x300 splash gets width 1280, so x =
	 * 640-200 = 440 and y = 512-150 = 362.
	 */
	public void positionSplashScreen(Component splashScreen) {
		Dimension screenS = splashScreen.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int height = screenSize.height;
		int width = screenSize.width;
		// very wide screens are treated as two displays side by side
		if (width > 2000)
			width = width/2;

		splashScreen.setBounds(width/2-screenS.width/2,height/2-screenS.height/2,
				screenS.width,screenS.height);
		splashScreen.setBackground(new Color(186, 190, 204));
	}
	JFrame mainFrame = new JFrame();

	/**
	 * Buttons that switch the enclosing class's card layout and keep its current index in step.
	 */
	private class TerraVisionCozyBar1 extends JPanel
	{
		JButton next = new JButton();
		boolean isMulti = false;
		JPanel up = new JPanel();
		JPanel left = new JPanel();
		JPanel right = new JPanel();

		/**
		 * Places the next button in the grid's fourth cell. A click does nothing while current is
		 * negative; otherwise it advances modulo the panel count, so with 3 panels index 2 wraps
		 * to 0.
		 */
		public void setMulti()
		{
			isMulti = true;
			next.setIcon(
				new ImageIcon(getClass().getResource("/com/ge/med/terra/xpv/StandAloneSystem/icons/nextScreen16.PNG"))
				);
			jPanel1.add(next, null);
			next.addActionListener(new java.awt.event.ActionListener()
			{public void actionPerformed(ActionEvent ae) {
				if (current < 0)
					return;
				current++;
				current = current%displayArea.length;
				cardLayout.show(rightPanel, new Integer(current).toString());
			}});
			this.repaint();
		}

		/**
		 * Exceptions from jbInit are only printed, which can leave the bar partly built.
		 */
		public TerraVisionCozyBar1()
		{
			try
			{
				jbInit();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			this.setLayout(borderLayout1);
			btViewer.setFocusPainted(false);
			btBrowser.setFocusPainted(false);
			next.setFocusPainted(false);
			btConfig.setFocusPainted(false);
			btBrowser.setIcon(new ImageIcon(getClass().getResource("/com/ge/med/terra/xpv/StandAloneSystem/icons/browser.png")));

			btBrowser.addActionListener(new ActionListener()
			{public void actionPerformed(ActionEvent e) {
				btBrowser_actionPerformed(e);
			}});
			btViewer.setIcon(new ImageIcon(getClass().getResource("/com/ge/med/terra/xpv/StandAloneSystem/icons/viewer.PNG")));

			btViewer.addActionListener(new ActionListener()
			{public void actionPerformed(ActionEvent e) {
				btViewer_actionPerformed(e);
			}});
			btConfig.setIcon(new ImageIcon(getClass().getResource("/com/ge/med/terra/xpv/StandAloneSystem/icons/config.png")));
			btConfig.addActionListener(new ActionListener()
			{public void actionPerformed(ActionEvent e) {
				btConfig_actionPerformed(e);
			}});
			// Four columns leave a cell free for the next button that setMulti may add.
			jPanel1.setLayout(new GridLayout(1, 4));
			this.add(jPanel1,"Center");
			jPanel1.add(btViewer);
			jPanel1.add(btBrowser);
			jPanel1.add(btConfig);
			up.setSize(5, 10);
			left.setSize(7,5);
			right.setSize(7,5);
			this.add(up,"North");
			this.add(left,"West");
			this.add(right,"East");
			this.setBackground(new Color(186, 193, 218));
			up.setBackground(null);
			left.setBackground(null);
			right.setBackground(null);
			jPanel1.setBackground(null);
		}
		JPanel jPanel1 = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();
		JButton btBrowser = new JButton();
		JButton btViewer = new JButton();
		JButton btConfig = new JButton();

		/**
		 * Resets current to -1 in multi mode so the next button is ignored while the browser
		 * shows.
		 */
		public void btBrowser_actionPerformed(ActionEvent e)
		{
			cardLayout.show(rightPanel, BROWSER_PANEL);
			if (isMulti)
				current = -1;
		}

		/**
		 * In multi mode shows the first display card and sets current to 0, which makes next
		 * usable.
		 */
		public void btViewer_actionPerformed(ActionEvent e)
		{
			if (isMulti)
			{
				cardLayout.show(rightPanel, new Integer(0).toString());
				current = 0;
			}
			else
				cardLayout.show(rightPanel, VIEWER_PANEL);
		}

		public void btConfig_actionPerformed(ActionEvent e)
		{
			cardLayout.show(rightPanel, CONFIGURE_PANEL);
			if (isMulti)
				current = -1;
		}
	}
}
