/*
 * Runs a standalone desktop DM system that opens a session, picks a default selection, lays out
 * the application window and keeps one running instance per application name. init checks the
 * arguments, publishes capability flags in systemProperty, attaches an XML log file, opens a
 * DMSession from the first two arguments and fills the patient/study/series selection by sorting
 * with the shared comparator. The same comparator orders peers for getSiblings and
 * getNextInBrowser. setControlAndDisplayAreaBounds builds the main frame and toolbar, then uses a
 * localhost port derived from appname either to tell an earlier instance to show itself and exit,
 * or to start a thread that serves show/hide lines. init must run first, since it sets dmss and
 * the screen sizes that the layout and splash code read.
 */
package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.print.PrintableUMAIPrintService;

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
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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

public class DefaultSystem extends CommonSystem
{
	/**
	 * After initObjects this holds patient, study and series in slots 0 to 2; setSelection can
	 * replace it with an array of any length whose elements share one type.
	 */
	protected DMObject[] currentSelection=null;
	/**
	 * Shared ordering used for the initial selection and for browser navigation: patients by the
	 * string at (16,16), studies by the string at (32,16), series by the integer at (32,17) and
	 * any other type by the integer at (32,19).
	 */
	protected Comparator comp = new Comparator()
	{
		@Override
		public int compare(Object o1,Object o2)
		{
			return compare((DMObject) o1,(DMObject) o2);
		}
		public int compare(DMObject n1,DMObject n2)
		{
			// When n1's type string does not end with n2's type, the pair counts as equal (0);
			// this check is case-sensitive, unlike the type tests below.
			if (!n1.getType().endsWith(n2.getType()))
			  return 0;
			if (n1.getType().equalsIgnoreCase("patient"))
			{
				String name1 = (String)n1.getValue(16, 16);
				String name2 = (String)n2.getValue(16, 16);
				if ((name1==null)&&(name2==null))
					return 0;
				// Null keys sort after non-null ones: a null name1 against "Smith" returns 1, so
				// n1 goes after n2.
				if (name1==null)
					return 1;
				if (name2==null)
					return -1;
				// String.compareTo orders by character code, so uppercase names come before
				// lowercase ones, e.g. "Zed" before "adam".
				return name1.compareTo(name2);
			}
			else if (n1.getType().equalsIgnoreCase("study"))
			{
				String studyId1 = (String)n1.getValue(32, 16);
				String studyId2 = (String)n2.getValue(32, 16);
				if ((studyId1==null)&&(studyId2==null))
					return 0;
				if (studyId1==null)
					return 1;
				if (studyId2==null)
					return -1;
				return studyId1.compareTo(studyId2);
			}
			else if (n1.getType().equalsIgnoreCase("series"))
			{
				String seriesNo1 = (String)n1.getValue(32, 17);
				String seriesNo2 = (String)n2.getValue(32, 17);
				if ((seriesNo1==null)&&(seriesNo2==null))
					return 0;
				if (seriesNo1==null)
					return 1;
				if (seriesNo2==null)
					return -1;
				// Series numbers compare as integers, so "9" against "10" gives 9-10=-1 and puts 9
				// first; text that does not parse counts as 0 and ties with "0".
				int s1=0;
				try
				{
					s1 = Integer.parseInt(seriesNo1.toString());
				}
				catch (NumberFormatException ex) {s1=0;}
				int s2=0;
				try
				{
					s2 = Integer.parseInt(seriesNo2.toString());
				}
				catch (NumberFormatException ex) {s2=0;}
				return s1-s2;
			}
			else
			{
				// Every type other than patient, study or series, such as images, is ordered here
				// by its integer instance value.
				String imageNo1 = (String)n1.getValue(32, 19);
				String imageNo2 = (String)n2.getValue(32, 19);
				if ((imageNo1==null)&&(imageNo2==null))
					return 0;
				if (imageNo1==null)
					return 1;
				if (imageNo2==null)
					return -1;
				int s1=0;
				try
				{
					s1 = Integer.parseInt(imageNo1.toString());
				}
				catch (NumberFormatException ex) {s1=0;}
				int s2=0;
				try
				{
					s2 = Integer.parseInt(imageNo2.toString());
				}
				catch (NumberFormatException ex) {s2=0;}
				return s1-s2;
			}
		}
	};

	@Override
	public void init(String appname,Properties prop,String args[])
	{
        // args[0] and args[1] are required to open the DMSession, so fewer than two arguments fail
        // before super.init runs.
        if ((args==null) || (args.length<2))
        {
            Tap.log.log(Level.WARNING, "Could not initialize DefaultSystem.  No Session Params are given");
            throw new RuntimeException("Could not initialize DefaultSystem.  No Session Params are given");
        }
        super.init(appname,prop,args);
        // Capability flags that callers read back from systemProperty; only
        // dbObjectLockUnlockCapable is reported as false.
        systemProperty.setProperty("gspsCapable", "true");
        systemProperty.setProperty("screenSaveCapable", "true");
        systemProperty.setProperty("printServiceCapable", "true");
        systemProperty.setProperty("getBrowserSelectionCapable", "true");
        systemProperty.setProperty("setBrowserSelectionCapable", "true");
        systemProperty.setProperty("dbObjectLockUnlockCapable", "false");
        systemProperty.setProperty("systemLoggingCapable", "true");
        systemProperty.setProperty("layoutControlAndDisplayAreaCapable", "true");
        systemProperty.setProperty("installWatchDogCapable", "true");
        String [] sessionArgs = null;
        // Arguments after the first two are passed on as session arguments, e.g. {a,b,c,d} gives
        // {c,d}; with exactly two, sessionArgs stays null.
        if ( args.length > 2 )
        {
            sessionArgs = new String[args.length-2];
            for ( int i = 0; i < sessionArgs.length; i++ )
                sessionArgs[i] = args[i+2];
        }
        // createLogHandler reads LOG_APPEND and Log_Handler from systemProperty, so it has to
        // follow super.init.
        createLogHandler();
		dmss = new DMSession(args[0],args[1],sessionArgs);
        // initObjects queries dmss, so the session has to exist first.
        initObjects();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		height = screenSize.height;
		width = screenSize.width;
		// A screen wider than 2000 pixels is treated as two side-by-side monitors: 3840 becomes
		// width 1920 with off 1920, and the main frame and splash then use only the left half.
		if (width>2000)
		{
			width = width/2;
			off = width;
		}
	}

	int height;
	int width;
	int off;

	/**
	 * Builds the default selection: it gathers every study of every patient, takes the lowest by
	 * the comparator, finds the patient that owns it, then takes the lowest series of that study.
	 * This assumes at least one study and one series exist, since both picks index [0].
	 */
	private void initObjects()
	{
		currentSelection = new DMObject[3];
		System.err.println("***********************setting up the object tree***********************");
		DMObject[] patients = dmss.getChildren();
		ArrayList al = new ArrayList();
		for (int i=0;i<patients.length;i++)
		{
			DMObject[] studies = patients[i].getRelated("Study");
			for (int j=0;j<studies.length;j++)
			{
				al.add(studies[j]);
			}
		}
		DMObject[] exams = (DMObject[])al.toArray(new DMObject[al.size()]);
		Arrays.sort(exams,comp);
		// The study with the smallest study id string across all patients becomes slot 1.
		currentSelection[1] = exams[0];
		// work back up tree to get Patient object
		for (int i=0;i<patients.length;i++)
		{
			DMObject[] studies = patients[i].getRelated("Study");
			boolean found = false;
			for (int j=0;j<studies.length;j++)
			{
				// This relies on DMObject.equals matching the study returned by a fresh getRelated
				// call; if no patient matches, slot 0 stays null.
				if (studies[j].equals(exams[0]))
				{
					currentSelection[0] = patients[i];
					found =true;
					break;
				}
			}
			if (found) break;
		}
		// now get series
		DMObject[] series = exams[0].getRelated("Series");
		Arrays.sort(series,comp);
		currentSelection[2] = series[0];
	}

    /**
     * The log file is appname.xml in the user's home, or in the working directory when user.home
     * is unset, e.g. "me.xml".
     */
    private void createLogHandler()
    {
        Logger appLogger = Logger.getLogger(appname);
        /* The log will have the name of the app (appname.xml) and will be placed in the users home */
         String userHome = System.getProperty("user.home");
        String logHandler = null;
        boolean appendMode = true;
        if(systemProperty != null)
        {
            /*If the LOG_APPEND property is "YES" (the default), then append mode is enabled.
              Any other value will set the append mode to false.                              */
            String openMode = systemProperty.getProperty("LOG_APPEND","YES");
            // Only the exact string "YES" keeps append mode, so "yes" or "Y" truncates the log on
            // each start.
            if(!openMode.equals("YES"))
                appendMode = false;
            logHandler = systemProperty.getProperty("Log_Handler");
        }
        if(userHome != null)
        {
            userHome = userHome + File.separator;
            userHome = userHome +appname+".xml";
        }
        else
            userHome = appname + ".xml";

        File logFile = new File(userHome);
        // An existing log file is probed with tryLock and the lock is released at once; when
        // another process holds it, tryLock returns null and init aborts with a RuntimeException.
        if (logFile.exists())
        {
            /* Check if file is locked  */
            try
            {
                java.io.FileOutputStream fos = new java.io.FileOutputStream(userHome, true);
                FileChannel fc = fos.getChannel();
                FileLock fl = null;
                try
                {
                    fl = fc.tryLock();
                    if(fl == null)
                        throw new RuntimeException("LogFile is Locked");
                }
                finally
                {
                    if(fl != null)
                        fl.release();
                    fos.close();
                }
            }
            catch(java.io.IOException ex)
            {
                throw new RuntimeException(ex);
            }
        }
        try
        {
            // FileHandler writes XML records by default, which matches the .xml name;
            // setUseParentHandlers(false) stops the same records from also reaching console
            // handlers.
            FileHandler file = new FileHandler(userHome,appendMode);
            appLogger.addHandler(file);
            System.err.println("in DefaultSystem...created LogHandler.....name=="+userHome);
            /* We do not want the LogEntries to be propagated to the parent log handlers.  We will be using our own  */
            appLogger.setUseParentHandlers(false);
        }
        catch(IOException ex)
        {
            Tap.log.log(Level.WARNING, "Could not create application logFile",ex);
            // If the file cannot be opened, records still go to the parent handlers.
            appLogger.setUseParentHandlers(true);
        }

        // Log_Handler names a Handler class that is created through its no-argument constructor;
        // any failure is logged without the exception and startup goes on.
        if(logHandler != null)
        {
            try
            {
                Class cl = null;
                cl = Class.forName(logHandler);
                Handler handler = (Handler)cl.newInstance();

                appLogger.addHandler(handler);
            }
            catch(Exception ex)
            {
                Tap.log.log(Level.WARNING, "Could not create application Log via "+logHandler);
            } 
        }
    }
	@Override
	public DMObject[] getSelection()
	{
		return currentSelection;
	}

	@Override
	public void setSelection(DMObject[] dmos)
	{
		// A null or empty array leaves the current selection unchanged.
		if ((dmos==null)||(dmos.length==0)) return;
		// updating the Default System selection means 1 level at a time.
		String level = dmos[0].getType();
		// Elements are copied into a fresh array, so later changes to the caller's array do not
		// reach currentSelection.
		DMObject[] newSelection = new DMObject[dmos.length];
		// check type of dmos
		for (int i=0;i<dmos.length;i++)
		{
			// Every element must have dmos[0]'s type, ignoring case; on a mismatch it throws
			// before the assignment below, so the old selection is kept.
			if (!dmos[i].getType().equalsIgnoreCase(level))
			{
                                IllegalArgumentException ex = new IllegalArgumentException("dmos level should be the same");
                                Tap.log.log(Level.WARNING, "dmos level should be the same", ex);
				throw ex;
			}
			newSelection[i]=dmos[i];

		}
		currentSelection = newSelection;
	}

	/**
	 * Returns the sorted peers of dmo: for a study, every study of every patient, not only its
	 * owner's; for a series, the series of the study that contains it. It returns null for a
	 * patient or for a series that no study holds.
	 */
	private DMObject[] getSiblings(DMObject dmo)
	{
		DMObject[] patients = dmss.getChildren();
		// Sorting patients here does not affect the study result, because the gathered studies are
		// sorted again below.
		Arrays.sort(patients,comp);
		if (dmo.getType().equalsIgnoreCase("Study"))
		{
			ArrayList al = new ArrayList();
			for (int i=0;i<patients.length;i++)
			{
				DMObject[] exams = patients[i].getRelated("Study");
				for (int j=0;j<exams.length;j++)
				{
					al.add(exams[j]);
				}
			}
			DMObject[] exams = (DMObject[])al.toArray(new DMObject[al.size()]);
			Arrays.sort(exams,comp);
			return exams;
		}
		else if (dmo.getType().equalsIgnoreCase("Series"))
		{
			// find the study that holds this series
			ArrayList al = new ArrayList();
			for (int i=0;i<patients.length;i++)
			{
				DMObject[] exams = patients[i].getRelated("Study");
				for (int j=0;j<exams.length;j++)
				{
					al.add(exams[j]);
				}
			}
			DMObject[] exams = (DMObject[])al.toArray(new DMObject[al.size()]);
			// Studies are searched in session order; only the matching study's series list is
			// sorted and returned.
			for (int i=0;i<exams.length;i++)
			{
				DMObject[] series = exams[i].getRelated("Series");
				for (int j=0;j<series.length;j++)
				{
					if (series[j].equals(dmo))
					{
						Arrays.sort(series,comp);
						return series;
					}
				}
			}
		}
		else if (dmo.getType().equalsIgnoreCase("Patient"))
		{
			DMObject[] pats = dmss.getChildren();
			Arrays.sort(pats,comp);
		}
		return null;
	}

	/**
	 * Navigation wraps around: with siblings [A,B,C], forward from C gives A and reverse from A
	 * gives C. If getSiblings returns null or dmo is not found among them, control falls through
	 * to the "Invalid DMObject" exception.
	 */
	@Override
	public DMObject getNextInBrowser(DMObject dmo, boolean reverse)
	{
		// Before init has created the session, navigation returns null.
		if (dmss==null) return null;
		if (dmo.getType().equalsIgnoreCase("Patient")||
				dmo.getType().equalsIgnoreCase("Study")||
				dmo.getType().equalsIgnoreCase("Series"))
		{
			DMObject[] siblings = getSiblings(dmo);
                        if(null != siblings)
                        {
                            for (int i=0;i<siblings.length;i++)
                            {
                                    if (siblings[i].equals(dmo))
                                    {
                                            if (reverse)
                                            {
                                                    if (i==0)
                                                    {
                                                            return siblings[siblings.length-1];
                                                    }
                                                    else return siblings[i-1];
                                            }
                                            else // forwards
                                            {
                                                    if (i==siblings.length-1)
                                                            return siblings[0];
                                                    else
                                                            return siblings[i+1];
                                            }
                                    }
                            }
                        }
		}
		else if (dmo.getType().equalsIgnoreCase("Image"))
		{
                    // Image-level objects are rejected; the message also names patients, which
                    // instead reach the final exception because getSiblings gives null for them.
                    IllegalArgumentException ex = new IllegalArgumentException("Cannot use image or patient level objects");
                    Tap.log.log(Level.WARNING, "Cannot use image or patient level objects", ex);
                    throw ex;
		}
                IllegalArgumentException ex = new IllegalArgumentException("Invalid DMObject");
                Tap.log.log(Level.WARNING, "Invalid DMObject", ex);
		throw ex;
	}

	@Override
	public String getSystemName()
	{
		// This fixed name is also embedded in the print DocFlavor MIME type built in
		// getPrintService.
		return "Windows";
	}

	@Override
	public String send(String msg)
	{
                try
                {
                    // Only "open_filmComposer" is understood; any other text returns an error
                    // string rather than throwing, while a null msg throws inside the try and is
                    // rethrown wrapped.
                    if (!msg.equals("open_filmComposer"))
                    {
                            return "Unkown Command";
                    }
                    System.err.println("in openFilmComposer");
                    ((PrintableUMAIPrintService)getPrintService()).openFilmComposer();
                    return "OK";
                }
                catch (Exception ex)
                {
                    Tap.log.log(Level.WARNING, "send command failed", ex);
                    throw new RuntimeException(ex);
                }
	}

	@Override
	public int spaceReserve(long space)
	{
                // Space reservation is not offered here: both space methods always log and then
                // throw.
                RuntimeException ex = new RuntimeException("Method spaceReserve(long space) not supported");
                Tap.log.log(Level.WARNING, "Method spaceReserve(long space) not supported", ex);
		throw ex;
	}
	@Override
	public void spaceRelease(int handle)
	{
                RuntimeException ex = new RuntimeException("Method spaceRelease(int handle) not supported");
                Tap.log.log(Level.WARNING, "Method spaceRelease(int handle) not supported", ex);
                throw ex;
	}
	@Override
	public DMSession getLocalDB()
	{
		return dmss;
	}


	public static void main(String[] args)
	{
		// Manual entry point that creates the system, initializes it with no properties and prints
		// each selected object.
		DMSystem dmsys = DMSystem.getDMSystem("default");
		dmsys.init("me",null,args);
		DMObject[] dmos = dmsys.getSelection();

		for (int i=0;i<dmos.length;i++)
			System.err.println("dmos["+i+"]==="+dmos[i]);
	}
	@Override
	public void setRepresentativeDMObjet(DMObject dmo)
        {
		// Stores into the inherited dmo field, which is the same value getRepresentativeDMObjet
		// returns.
		this.dmo=dmo;
        }

	@Override
	public DMObject getRepresentativeDMObjet()
        {
		return dmo;
        }
        @Override
        public PrintService getPrintService()
        {
            // Finds print services for a custom flavor whose MIME type is
            // "application/x-java-Windows-printable-print-service" with Printable as the
            // representation, and returns the first one found, or null when there are none.
            DocFlavor flavor = new DocFlavor("application/x-java-"+getSystemName()+"-printable-print-service","java.awt.print.Printable");
            PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, null);
            if (services.length>0)
                    return services[0];
            else
            {
                Tap.log.log(Level.WARNING,"No PrintService available");
                return null;
            }
        }


/**
 * Toolbar panel with a patient-list button and a film composer button, plus a next-screen button
 * when several display areas are shown as cards.
 */
private class DefaultCozybar extends JPanel
{

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton openFC = new JButton();
    JButton browser = new JButton();
    JButton next = new JButton();
    /**
     * One row of three columns, holding browser, openFC and, in multi mode, next, in the order
     * they are added.
     */
    GridLayout gridLayout = new GridLayout(1,3);
    JPanel up = new JPanel();
    JPanel down = new JPanel();
    JPanel left = new JPanel();
    JPanel right = new JPanel();
    public DefaultCozybar(boolean isMutiple)
    {
        try
        {
            myInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        openFC.setFocusPainted(false);
        browser.setFocusPainted(false);
        next.setFocusPainted(false);
        if (isMutiple)
        {
            // next is added after myInit has placed the other two buttons, so it takes the third
            // column.
            next.setIcon(new ImageIcon(DefaultSystem.class.getResource("icons/nextScreen16.PNG")));
            jPanel1.add(next, null);
            next.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    // Cycles the visible card modulo the number of display areas, e.g. with three
                    // areas 0→1→2→0; card names are the index strings registered in
                    // setControlAndDisplayAreaBounds.
                    current++;
                    current=current%displayArea.length;
                    cardLayout.show(rightPanel,new Integer(current).toString());
                }
            });
        }


        openFC.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                System.err.println("openFC.actionPerformed");
                // Routed through send, so a failure to open the film composer appears as a
                // RuntimeException on the event thread.
                send("open_filmComposer");
            }
        });

        browser.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Asks the show/hide server on port to hide the main frame; if nothing answers, it
                // hides the panels given to manageDeskTop and cozyFrame directly, or throws when
                // no panels were registered.
                Socket pi = null;
                try
                {
                    pi = new Socket("127.0.0.1",port.intValue());
                    DataOutputStream oss = new DataOutputStream(pi.getOutputStream());
                    oss.writeBytes("hide\n");
                    oss.close();
                }
                catch (IOException ex1)
                {
                    if (panels!=null)
                    {
                        for (int i = 0; i <  panels.length; i++)
                            panels[i].setVisible(false);
                        if (cozyFrame!=null) cozyFrame.setVisible(false);
                    }
                    else throw new RuntimeException("Not supported");
                }
                finally
                {
                    if (null != pi)
                    {
                        try
                        {
                            pi.close();
                        }
                        catch (IOException ioex)
                        {
                            /* a failed close is ignored */
                        }
                    }
                }
            }
        });
    }
    /**
     * Sets up a BorderLayout with the button grid in the center and four padding panels at the
     * edges; a null background makes each child take this panel's blue-grey color.
     */
    private void myInit() throws Exception
    {
        this.setLayout(borderLayout1);
        openFC.setMaximumSize(new Dimension(65, 45));
        openFC.setMinimumSize(new Dimension(65, 45));
        // The icon path is resolved relative to this class's package, the same package used for
        // the next-screen icon.
        openFC.setIcon(new ImageIcon(this.getClass().getResource("icons/iconewfilmer1.gif")));
        openFC.setSelected(false);

        browser.setIcon(new ImageIcon(this.getClass().getResource("icons/icopatientlist1.gif")));
        jPanel1.setLayout(gridLayout);
        this.add(jPanel1,BorderLayout.CENTER);
        jPanel1.add(browser, null);
        jPanel1.add(openFC, null);
        this.setBackground(new Color(186, 193, 218));
        up.setBackground(null);
        down.setBackground(null);
        left.setBackground(null);
        right.setBackground(null);
        jPanel1.setBackground(null);
        up.setSize(10, 5);
        down.setSize(10, 5);
        left.setSize(10, 10);
        right.setSize(10, 10);
        this.add(up, BorderLayout.NORTH);
        this.add(down,BorderLayout.SOUTH);
        this.add(left,BorderLayout.WEST);
        this.add(right,BorderLayout.EAST);
    }
}

       Component[] panels;
	/**
	 * Keeps the panels so the browser button can hide them when no show/hide server answers, and
	 * makes each one visible.
	 */
	public void manageDeskTop(Component[] panels,String deskTop)
	{

	    this.panels = panels;

	    for (int i=0;i<panels.length;i++)
			panels[i].setVisible(true);
	}

        JFrame cozyFrame=null;
	JFrame mainFrame=null;
        JPanel parentPanel = new JPanel();
        JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();
        JPanel leftBottomPanel = new JPanel();

	@Override
	public void positionSplashScreen(Component splashScreen)
	{
		Dimension screenS = splashScreen.getSize();
		// Centers the splash using the sizes from init: width 1920, height 1080 and a 400x300
		// splash give x=760, y=390.
		splashScreen.setBounds(width/2-screenS.width/2,height/2-screenS.height/2, screenS.width, screenS.height);
		splashScreen.setBackground(new Color(186, 190, 204));
	}

        Integer port = null;
        JPanel[] displayArea;
        boolean isMulti;
        int current;
        CardLayout cardLayout = new CardLayout();
        @Override
        public void setControlAndDisplayAreaBounds(JPanel controlArea, JPanel[] displayArea)
        {
            mainFrame = new JFrame();
            cozyFrame = new JFrame();
            this.displayArea = displayArea;
            // With several areas, ScreenMode "Single" tiles them all in one row; any other value
            // stacks them as cards named "0","1",... and sets isMulti, which adds the next button.
            // With no areas, rightPanel stays empty.
            if ( this.displayArea.length > 1 )
            {
                String screenMode = systemProperty.getProperty("ScreenMode");
                if ( screenMode != null && screenMode.equalsIgnoreCase("Single"))
                {
                    rightPanel.setLayout(new GridLayout(1, displayArea.length));
                    for (int i = 0; i < displayArea.length; i++)
                        rightPanel.add(displayArea[i]);
                }
                else
                {
                    isMulti = true;
                    current = 0;
                    rightPanel.setLayout(cardLayout);
                    for (int i = 0; i < displayArea.length; i++)
                       rightPanel.add(displayArea[i], Integer.toString(i));
                     cardLayout.show(rightPanel,new Integer(current).toString());
                }
            }
            else if ( this.displayArea.length == 1 )
            {
                rightPanel.setLayout(new BorderLayout());
                rightPanel.add(displayArea[0], BorderLayout.CENTER);
            }
            DefaultCozybar cozybar;
            if (isMulti) cozybar = new DefaultCozybar(true);
            else        cozybar = new DefaultCozybar(false);
            cozyFrame.setContentPane(cozybar);
            parentPanel.setLayout(new BorderLayout());

            leftPanel.setLayout(new BorderLayout());
            leftPanel.add(cozybar,BorderLayout.NORTH);
            leftPanel.add(leftBottomPanel,BorderLayout.CENTER);

            leftBottomPanel.setLayout(new BorderLayout());
            leftBottomPanel.add(controlArea,BorderLayout.CENTER);

            // The left column holding the toolbar and the control area is fixed at 256 pixels
            // wide, with a toolbar 60 pixels tall.
            cozybar.setPreferredSize(new Dimension(256,60));
            parentPanel.add(rightPanel, BorderLayout.CENTER);
            parentPanel.add(leftPanel, BorderLayout.WEST);
            leftPanel.setPreferredSize(new Dimension(256,height));
            mainFrame.setContentPane(parentPanel);
            // The frame covers the width from init, which is the left half on screens wider than
            // 2000 pixels.
            mainFrame.setBounds(0,0,width,height);
            mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            mainFrame.setTitle(appname+" on DefaultSystem");
            mainFrame.setVisible(true);
            // The port depends only on appname, so instances of the same application meet on it: a
            // hashCode of 123456 gives (1000+123456)%10000 = 4456.
            port = new Integer((1000+Math.abs(appname.hashCode())) % 10000);
            // First see if server is running (for the case of multiple clients)
            try
            {
                // If a connection succeeds, an instance with the same appname is already
                // listening: it is told to show its frame and this JVM exits, although its own
                // frame was already made visible above.
                Socket pi = new Socket("127.0.0.1",port.intValue());
                DataOutputStream oss = new DataOutputStream(pi.getOutputStream());
                oss.writeBytes("show\n");
                oss.close();
                System.err.println("show message sent");
                System.exit(0);
            }
            catch (IOException ex1)
            {
                Tap.log.log(Level.INFO,"No Hide registered",ex1);
            }
	    // if we get to here, none running... start a new server thread
            Thread t = new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        ServerSocket listen = new ServerSocket(port.intValue());
                        System.err.println("server started");
                        while (true)
                        {
                            Socket s = listen.accept();
                            System.err.println("accepted....");
                            BufferedReader is = new BufferedReader(new InputStreamReader(s.getInputStream()));
                            String request;
                            while ((request = is.readLine()) != null)
                            {
                                if (request.equals("show"))
                                    mainFrame.setVisible(true);
                                else if (request.equals("hide"))
                                {
                                    mainFrame.setVisible(false);
                                }
                            }
                        }
                    }
                    catch (IOException ex)
                    {
                        Tap.log.log(Level.WARNING,"Hide|Show server exception",ex);
                    }
                }
            };
            t.start();
            Tap.log.log(Level.INFO,"Hide|Show server started");
        }
	@Override
	public boolean isSupportedSystem()
	{
		return true;
	}

}
