/*
 * Builds a Swing film panel that sends images of the selected viewport to the default javax.print
 * service. Three buttons are driven by separate film action objects, and a series section prints
 * all frames or a from/to range at a chosen interval. panelStart looks up the print service,
 * creates a print job, fills the format combo from the service on a background thread and attaches
 * the job and attribute listeners. A series print runs on its own thread and hands a
 * DicomPageablePort, built over a clone of the viewport, to that job; the shared counter imageLeft
 * then tracks the images still to come. Progress events count imageLeft down, and reaching zero,
 * or a completed, cancelled or failed job, leads to seriesPrintComplete, which disposes the
 * pageable, logs a film rate and re-enables the Series button. With lazy loading on, the widgets
 * are built in panelStart instead of the constructor, and setScreen and the viewport listener
 * leave them alone until uiIntiated is true.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpF1FilmAction;
import com.ge.med.cse.cvf.action.XpF2FilmAction;
import com.ge.med.cse.cvf.action.XpF3FilmAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.model.XpRangeModel;
import com.ge.med.cse.cvf.print.ForcePrint;
import com.ge.med.cse.cvf.print.PrintProgress;
import com.ge.med.cse.cvf.print.PrintRowColFormat;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.SeriesPrint;
import com.ge.med.cse.cvf.print.XpFilmErrorLookup;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Film panel allows user to perform filming operations like F1(Film Image),
 * F2(Film Page), F3(Film middle), Series(Series Filming) and Cancel(Cancel
 * Filming)
 */

public class XpFilmPanel extends XPcaAutoControlPanel {
    // print buttons
    /** The flm img. */
    private JButton flmImg;
    
    /** The flm page. */
    private JButton flmPage;
    
    /** The flm mid. */
    private JButton flmMid;
    
    /** The flmsers. */
    private JButton flmsers;
    
    /** The flm_cancel. */
    private JButton flm_cancel;
    
    /** The format. */
    // labels
    private JLabel format;
    
    /** The interval. */
    private JLabel interval;
    
    /** The tolbl. */
    private JLabel tolbl;
    
    /** The last page check box. */
    private JCheckBox lastPageCheckBox;
    
    /** The text. */
    private JTextArea text;
    
    /** The combox. */
    // combo
    private JComboBox combox;
    
    /** The all. */
    // radio buttons
    private JRadioButton all;
    
    /** The range. */
    private JRadioButton range;
    
    /** The img interval. */
    // spinner
    private JSpinner imgInterval;
    
    /** The from. */
    private JSpinner from;
    
    /** The to. */
    private JSpinner to;
    
    /** The status area. */
    private JTextArea statusArea;
    
    /** The sers panel. */
    private JPanel sersPanel;
    
    /** The use_fc_format. */
    private static String use_fc_format = "As_is"; //$NON-NLS-1$

	// Component Names
	/** The FILM_IMAGE. */
	private static String FILM_IMAGE = "FilmImage"; //$NON-NLS-1$
	
	/** The FILM_PAGE. */
	private static String FILM_PAGE = "FilmPage"; //$NON-NLS-1$
	
	/** The FILM_MID. */
	private static String FILM_MID = "FilmMid"; //$NON-NLS-1$
	
	/** The FILM_SERIES. */
	private static String FILM_SERIES = "FilmSeries"; //$NON-NLS-1$
	
	/** The CANCEL_FILM. */
	private static String CANCEL_FILM = "CancelFilm"; //$NON-NLS-1$

	/** The FILM_ALL. */
	// Panel all Elements
	private static String FILM_ALL = "AllFilm"; //$NON-NLS-1$
	
	/** The FILM_RANGE. */
	private static String FILM_RANGE = "FilmRange"; //$NON-NLS-1$
	
	/** The FILM_FROM. */
	private static String FILM_FROM = "FilmFrom"; //$NON-NLS-1$
	
	/** The FILM_TO. */
	private static String FILM_TO = "FilmTo"; //$NON-NLS-1$
	
	/** The FILM_INTERVAL. */
	private static String FILM_INTERVAL = "FilmInterval"; //$NON-NLS-1$

    /** The totalimgs. */
    // image no
    private int totalimgs;

    /** The service. */
    private PrintService service;
    
    /** The job. */
    // the Print Job used for printing the imagese
    private DocPrintJob job;

    // Dicom elements
    /** The ex no. */
    private XpDicomElement exNo = new XpDicomElement(32, 16);
    
    /** The se no. */
    private XpDicomElement seNo = new XpDicomElement(32, 17);

    /** The logger. */
    private Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    
    /** The ui intiated. */
    private boolean uiIntiated = false;

    /**
     * Creates the x p film panel.
     */
    public XpFilmPanel() {
        // Sets icon, background and name, then builds the widgets at once unless the isLazyLoading
        // property is true. In that case initUI runs in panelStart, and uiIntiated stays false
        // until then.
        setIcon(CvUtils.getIcon("XP_FILM_ICON"));
        setBackground(null);
        setName("XpFilmControlPanel");
        // One TransactionLogName tags both the begin and the end records, so the two can be
        // matched in the log.
        TransactionLogName tln = new TransactionLogName("TID=CreateFilmPanel");
        logger.log(Level.FINE, "{0} begin Creating Film Panel", tln);
        //If lazy loading is true then UI initialization will be done in panelStart()
        if(!CvPropertiesManager.getBoolean("isLazyLoading", false)) {
            initUI();
            uiIntiated=true;
        }
        logger.log(Level.FINE, "{0} end Creating Film Panel", tln);
    }

    /**
     * On the first start under lazy loading this builds the UI and does the screen-dependent setup
     * that setScreen skipped while uiIntiated was false. It then looks up the default print
     * service once and keeps it in the field. A fresh DocPrintJob is created from it on every
     * call, the format list is requested, and both listeners are attached to that new job. Without
     * a service it shows FC_NOT_RUN in the status area and returns before any job is created.
     */
    @Override
    public void panelStart() {
        
        super.panelStart();
        //for lazy loading initialize UI and set the screen
        if(CvPropertiesManager.getBoolean("isLazyLoading", false) 
                && !uiIntiated) {
            initUI();
            // P9 is a UIManager colour key; the panel tree is recoloured after building because
            // the widgets did not exist when the constructor ran.
            CvUtils.updateBackground(this,UIManager.getColor("P9"));
            // Loads the spinner bounds and the series-panel enablement from the selected viewport,
            // as setScreen would have done if the UI had existed then.
            updatePanel(screen_.getSelectedPort());
            // Hands the screen to each of the three film-button actions that is a PlasmaControl.
            setActionCapable(flmImg);
            setActionCapable(flmPage);
            setActionCapable(flmMid);
            uiIntiated=true;
        }


        // getting the default printService
        if (service == null) {
            // The service is cached. Only a null result is looked up again, here on the next start
            // and when the format popup opens.
            service = CvUtils.getDefaultPrintService();
            if (service == null) {
                logger.log(Level.INFO, "{0} No service found");
                // A missing service is reported as an INFO line, a user-level message and a SEVERE
                // record carrying the no-print-service message code. btPrintSeries checks service
                // for null again before it prints.
                logger.log(UserMessageLevel.USER_MSG, CvUtils
                        .getResourceBundle().getString("FC_NOT_RUN"));
                statusArea.setText(CvUtils.getResourceBundle().getString(
                        "FC_NOT_RUN"));
                logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR.getLocalizedMessage(), CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR);
                return;
            }
        }

        // creating a job from the given print service
        job = service.createPrintJob();

        // If the service gives no job, neither the format list nor the listeners are set up.
        if (job == null) {
            logger.log(Level.INFO, "Printjob can not be created");
            return;
        }

        // packaging the list of all the supported layouts for the printservice
        updateFormatList(service);

        // adding the listeners
        job.addPrintJobListener(pjl);
        // The attribute listener is registered with a null attribute set; its handler reads
        // PrintProgress from each update to count printed images.
        job.addPrintJobAttributeListener(pjal, null);

    }

    /**
     * Updates the list of supported Film layouts instead printservice
     * PrintRowColFormat specified.
     *
     * @param pservice the pservice
     */
    private void updateFormatList(final PrintService pservice) {
        // Asks the service for its PrintRowColFormat values on a new thread, then rebuilds the
        // format combo on the event thread. The value is treated as one string: it is split at
        // '|', the first field is skipped, and the second field is split at ':' into tokens. The
        // text of each token before its first '_' becomes an entry after the leading As_is entry.
        // For example, the value A|2x2_p:3x4_q yields the entries As_is, 2x2 and 3x4.
        new Thread() {
            public void run() {
                if (pservice != null) {
                    final String formats = (String) pservice
                            .getSupportedAttributeValues(
                                    PrintRowColFormat.class, null, null);
                    // The combo is changed through invokeLater because this code runs on the
                    // worker thread started above.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // A null or empty value leaves the combo as it is, including entries
                            // from an earlier call.
                            if ((formats == null) || (formats.equalsIgnoreCase(""))) {
                                return;
                            }
                            
                            StringTokenizer stt = new StringTokenizer(formats,
                                    "|");
                            // The first '|' field is read and dropped; only the second one
                            // supplies layouts.
                            stt.nextToken();
                            String format = stt.nextToken();

                            StringTokenizer stt1 = new StringTokenizer(format,
                                    ":");
                            // The combo is cleared and re-seeded with As_is, the entry for which a
                            // series print sends no row and column attribute.
                            combox.removeAllItems();
                            combox.addItem(use_fc_format);
                            while (stt1.hasMoreTokens()) {
                                String token = stt1.nextToken();
                                // When the second field contains no ':', its only token equals the
                                // whole field, so the method returns with As_is as the sole entry.
                                if (format.equalsIgnoreCase(token)) {
                                    return;
                                }
                                combox.addItem(token.substring(0, token
                                        .indexOf('_')));
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Initialize the UI.
     */
    private void initUI() {
        // left panel components
        setLayout(new BorderLayout());

        // button F1(Film Image) created
        flmImg = new JButton();
        // Builds every widget and lays them out. The top panel at NORTH holds the three
        // immediate-film buttons under a title. The series panel at CENTER holds the format row,
        // the All/Range radio buttons with the from, to and interval spinners, the status area,
        // and the Cancel and Series buttons. It must run before any method that touches these
        // fields; the constructor or panelStart calls it once.
        flmImg.setName(FILM_IMAGE);
        // The F1, F2 and F3 buttons take their text and behaviour from the action objects;
        // setActionCapable later gives those actions the screen.
        flmImg.setAction(new XpF1FilmAction());
        // Buttons and other controls are made non-focusable throughout, so clicking them does not
        // pull keyboard focus into the panel.
        flmImg.setFocusable(false);

        // button F2(Film Page) created
        flmPage = new JButton();
        flmPage.setName(FILM_PAGE);
        flmPage.setAction(new XpF2FilmAction());
        flmPage.setFocusable(false);

        // button F3(Film Mid) created
        flmMid = new JButton();
        flmMid.setName(FILM_MID);
        flmMid.setAction(new XpF3FilmAction());
        flmMid.setFocusable(false);

        // button Series created
        flmsers = new JButton();
        flmsers.setName(FILM_SERIES);
        flmsers.setFocusable(false);
        flmsers.setText(CvUtils.getResourceBundle().getString("XP_FILM_SERS"));
        // Series filming is handled by a method of this class rather than by an action object.
        flmsers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btPrintSeries_actionPerformed(e);
            }
        });

        // button Cancel created
        flm_cancel = new JButton();
        flm_cancel.setName(CANCEL_FILM);
        flm_cancel.setFocusable(false);
        flm_cancel.setText(CvUtils.getResourceBundle().getString(
                "XP_FILM_CANCEL"));
        // Cancel starts disabled. The print thread enables it while a series is running, and
        // seriesPrintComplete or a print failure switches it off together with re-enabling Series.
        flm_cancel.setEnabled(false);
        flm_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btflmcancel_actionPerformed(e);
            }
        });

        // status panel created
        statusArea = new JTextArea(2, 0);
        statusArea.setText("");
        statusArea.setForeground(Color.BLACK);
        statusArea.setLineWrap(true);
        statusArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        statusArea.setBackground(UIManager.getColor("P3"));

        // The status area is read-only; only code writes to it, from print events and from service
        // lookups.
        statusArea.setEditable(false);
        statusArea.setFocusable(false);
        statusArea.setName(XpFilmPanel.class.getName() + "statusArea");
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(statusArea, BorderLayout.CENTER);
        statusPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createLineBorder(Color.black), CvUtils.getResourceBundle()
                .getString("XP_FILM_STATUS_TITLE")));
        statusPanel.setName(XpFilmPanel.class.getName() + "statusPanel");

        // right panel components
        format = new JLabel(CvUtils.getResourceBundle().getString(
                "XP_FILM_FRMAT")); /* Format Combo box created */
        format.setName(XpFilmPanel.class.getName() + "format");

        combox = new JComboBox();
        // remove the default ancestor listeners of the combo box
     
       AncestorListener[] ancListener = combox.getAncestorListeners();
       for (int i = 0; i < ancListener.length; i++) {
          combox.removeAncestorListener(ancListener[i]);
       }
        combox.setName(XpFilmPanel.class.getName() + "combox");
        combox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            // Each time the format drop-down opens, the service is looked up again if it is still
            // null and the layout list is queried again, so formats the service reports after
            // start can appear.
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                if (service == null) {
                    service = CvUtils.getDefaultPrintService();
                    if (service == null) {
                        logger.log(Level.INFO, "{0} No service found");
                        logger
                                .log(UserMessageLevel.USER_MSG, CvUtils
                                        .getResourceBundle().getString(
                                                "FC_NOT_RUN"));
                        statusArea.setText(CvUtils.getResourceBundle()
                                .getString("FC_NOT_RUN"));
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR.getLocalizedMessage(), CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR);
                        return;
                    }
                }
                updateFormatList(service);
            }
        });

        combox.setPreferredSize(new Dimension(120, 30));
        combox.setFocusable(false);
        // As_is is the only entry until the service reports its formats.
        combox.addItem(use_fc_format);

        /* CheckBox created */
        lastPageCheckBox = new JCheckBox();
        lastPageCheckBox.setFocusable(false);
        // Force-last-page is on by default; while checked, a series print adds the ForcePrint
        // attribute.
        lastPageCheckBox.setSelected(true);
        lastPageCheckBox.setName(XpFilmPanel.class.getName()
                + "lastPageCheckBox");

        // force Last page of Series
        text = new JTextArea(CvUtils.getResourceBundle().getString(
                "XP_FILM_LPAGE"));
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFocusable(false);
        text.setName(XpFilmPanel.class.getName() + "text");

        /* ALL Radio button created */
        all = new JRadioButton();
        all.setName(FILM_ALL);
        all.setText(CvUtils.getResourceBundle().getString("XP_FILM_ALL"));
        all.setFocusable(false);
        // All is the default selection, so from, to and the 'to' label start disabled.
        all.setSelected(true);

        /* creating the interval label and spinner */
        interval = new JLabel();
        interval.setText(CvUtils.getResourceBundle()
                .getString("XP_FILM_INTERVAL"));
        interval.setName(XpFilmPanel.class.getName() + "interval");
        imgInterval = new JSpinner();
        imgInterval.setName(FILM_INTERVAL);
        imgInterval.setPreferredSize(new Dimension(80, 25));
        imgInterval.setFocusable(false);
        // The interval starts with a 1..1 model; updatePanel replaces it with a model of 1 to the
        // frame count once a viewport is known.
        imgInterval
                .setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer
                        .valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
        ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField().addKeyListener(
                kl);

        /* createing the from field */
        from = new JSpinner();
        from.setName(FILM_FROM);
        from.setFocusable(false);
        from.setEnabled(false);
        from.setPreferredSize(new Dimension(80, 25));
        ((JSpinner.NumberEditor) from.getEditor()).getTextField().addKeyListener(kl);

        /* createing the "to" label */
        tolbl = new JLabel();
        tolbl.setEnabled(false);
        tolbl.setText(CvUtils.getResourceBundle().getString("ROI_PROP_TO_LABEL"));
        tolbl.setName(XpFilmPanel.class.getName() + "tolbl");

        /* createing the to field */
        to = new JSpinner();
        to.setName(FILM_TO);
        to.setFocusable(false);
        to.setEnabled(false);
        to.setPreferredSize(new Dimension(80, 25));
        ((JSpinner.NumberEditor) to.getEditor()).getTextField().addKeyListener(kl);
        
        to.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e){
            }
        });

        /* Range Field created */
        range = new JRadioButton();
        range.setName(FILM_RANGE);
        range.setText(CvUtils.getResourceBundle().getString("XP_FILM_RANGE"));
        range.setFocusable(false);
        // Selecting Range enables from, the 'to' label and to; the All listener below disables
        // them again. The ButtonGroup keeps just one of the two selected.
        range.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                range.setSelected(true);
                from.setEnabled(true);
                tolbl.setEnabled(true);
                to.setEnabled(true);
            }
        });

        all.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                all.setSelected(true);
                from.setEnabled(false);
                tolbl.setEnabled(false);
                to.setEnabled(false);
            }
        });

        ButtonGroup gp = new ButtonGroup();
        gp.add(all);
        gp.add(range);

        // add the Components to the topbpanel
        JPanel topbpanel = new JPanel();
        topbpanel.setLayout(new GridBagLayout());
        topbpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createLineBorder(Color.black), CvUtils.getResourceBundle()
                .getString("XP_FILM_NOW")));
        // The top row places F1, F2 and F3 in columns 0 to 2, with 20 pixels of space to the right
        // of each button and 10 below it.
        topbpanel.add(flmImg, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 20), 0, 0));
        topbpanel.add(flmPage, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 20), 0, 0));
        topbpanel.add(flmMid, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 20), 0, 0));
        topbpanel.setName(XpFilmPanel.class.getName() + "topbpanel");

        sersPanel = new JPanel();
        sersPanel.setLayout(new GridBagLayout());
        sersPanel
                .setBorder(BorderFactory.createTitledBorder(BorderFactory
                        .createLineBorder(Color.black), CvUtils
                        .getResourceBundle().getString("XP_FILM_SERS")));
        sersPanel.setName(XpFilmPanel.class.getName() + "sersPanel");
        // add the Components to formtpanel
        JPanel formtpanel = new JPanel();
        formtpanel.setLayout(new GridBagLayout());
        formtpanel.add(format, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));
        formtpanel.add(combox, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 5), 0, 0));
        formtpanel.add(lastPageCheckBox, new GridBagConstraints(2, 0, 1, 1, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 5, 5), 0, 0));
        formtpanel.add(text, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 0), 0, 0));
        formtpanel.setName(XpFilmPanel.class.getName() + "formtpanel");

        // add the Components to allPanel
        JPanel allPanel = new JPanel();
        allPanel.setLayout(new GridBagLayout());
        allPanel.add(all, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        allPanel.add(range, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));
        allPanel.add(from, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 5), 0, 0));
        allPanel.add(tolbl, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));
        allPanel.add(to, new GridBagConstraints(3, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 0), 0, 0));
        allPanel.add(interval, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));
        allPanel.add(imgInterval, new GridBagConstraints(1, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
        // The status panel spans five columns on row 3 so it runs under the whole range block.
        allPanel.add(statusPanel, new GridBagConstraints(0, 3, 5, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 5, 5), 0, 0));
        allPanel.setName(XpFilmPanel.class.getName() + "allPanel");

        // add the Components to btmbpanel
        JPanel btmbpanel = new JPanel();
        btmbpanel.setLayout(new GridBagLayout());
        btmbpanel.add(flm_cancel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 5), 0, 0));
        btmbpanel.add(flmsers, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 5), 0, 0));
        btmbpanel.setName(XpFilmPanel.class.getName() + "btmbpanel");

        // add btmbpanel to allPanel

        allPanel.add(btmbpanel, new GridBagConstraints(0, 4, 5, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 5), 0, 0));

        // The series panel stacks the format row above the range, status and button block.
        sersPanel.add(formtpanel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(
                        0, 0, 0, 0), 0, 0));
        sersPanel.add(allPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        // The immediate film buttons sit at the top and the series section fills the rest of the
        // panel.
        add(topbpanel, BorderLayout.NORTH);
        add(sersPanel, BorderLayout.CENTER);
    }

    /**
     * <P>
     * Update the panel
     * </P>
     *
     * @param comp JComponent
     */
    private void updatePanel(final JComponent comp) {
        // Refreshes the series controls from the given viewport on the event thread. It reads the
        // frame count and clamps the interval spinner to 1..count, keeping the current interval
        // when it fits. From and to get new models from XpRangeModel, and the series panel's
        // enablement is set from the large-series limit. A component that is not SelectionCapable,
        // or one with fewer than one frame, leaves every control unchanged.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if (comp instanceof SelectionCapable) {
                    // Precondition: a SelectionCapable port must also be FramePositioningCapable,
                    // because it is cast to that type here.
                    FramePositioningCapable fpcap = (FramePositioningCapable) comp;
                    totalimgs = fpcap.getNumFrames();

                    if (totalimgs < 1) {
                        return;
                    }

                    // The interval is read from the editor text, not the model, so a typed value
                    // counts even if it was not committed. For example, text 5 with 3 frames gives
                    // a model with value 3 and range 1..3, while text 2 gives value 2 and range
                    // 1..3.
                    int value = Integer
                            .parseInt(((JSpinner.NumberEditor) imgInterval.getEditor())
                                    .getTextField().getText());
                    final SpinnerNumberModel spmodel;
                    if (value > totalimgs) {
                        spmodel = new SpinnerNumberModel(Integer
                                .valueOf(totalimgs), Integer.valueOf(1),
                                Integer.valueOf(totalimgs), Integer.valueOf(1));
                    } else {
                        spmodel = new SpinnerNumberModel(Integer.valueOf(value),
                                Integer.valueOf(1), Integer.valueOf(totalimgs),
                                Integer.valueOf(1));
                    }
                    imgInterval.setModel(spmodel);

                    // Setting range on from and to component
                    final XpRangeModel model = new XpRangeModel();
                    // From and to get separate models built from the same port by XpRangeModel.
                    from.setModel(model.getMinRangeSpinnerModel(fpcap));
                    to.setModel(model.getMaxRangeSpinnerModel(fpcap));

                    // removing the keylistener so that they can be added to new
                    // models of the spinners
                    ((JSpinner.NumberEditor) from.getEditor()).getTextField()
                            .removeKeyListener(kl);
                    ((JSpinner.NumberEditor) from.getEditor()).getTextField()
                            .addKeyListener(kl);
                    ((JSpinner.NumberEditor) to.getEditor()).getTextField()
                            .removeKeyListener(kl);
                    ((JSpinner.NumberEditor) to.getEditor()).getTextField()
                            .addKeyListener(kl);
                    ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField()
                            .removeKeyListener(kl);
                    ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField()
                            .addKeyListener(kl);

                    // With new models, no range value has been typed yet, so the last-edited
                    // marker used by validateInput is cleared.
                    lastModifiedSpinner = SPINNER.NONE;

                    // The series panel's enablement follows whether the frame count is within
                    // CvUtils.getLargeSeriesSize.
                    CvUtils.setEnabled(sersPanel, (totalimgs <= CvUtils.getLargeSeriesSize()));
                    
                    // The enablement call above covers the whole series panel, so from and to are
                    // set again afterwards from the Range radio button.
                    if (!range.isSelected()) {
                        from.setEnabled(false);
                        to.setEnabled(false);
                    } else {
                        // if Range selected, from and to should be enabled
                        from.setEnabled(true);
                        to.setEnabled(true);
                    }
                    // Cancel is switched off again after the series panel was enabled, so it stays
                    // inactive until a series print starts.
                    if (totalimgs <= CvUtils.getLargeSeriesSize()) {
                        flm_cancel.setEnabled(false);
                    }

                }
            }
        });
    }

    /**
     * Registers the viewport listener on the screen, removing it first so that repeated calls with
     * the same screen leave one registration. When the UI exists, it also points the film actions
     * at this screen and refreshes the series controls; under lazy loading, panelStart does this
     * later.
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // setting up the listeners
        screen_.removePropertyChangeListener(vpListn);
        screen_.addPropertyChangeListener(vpListn);
        if (uiIntiated) {
            setActionCapable(flmImg);
            setActionCapable(flmPage);
            setActionCapable(flmMid);
            
            updatePanel(screen_.getSelectedPort());
        }
    }

    /** PropertyChange Listener. */
    private PropertyChangeListener vpListn = new PropertyChangeListener() {

        // Reacts to three screen properties. ComponentSelection and CONTENT_CHANGED refresh the
        // series controls through updatePanel, but only once the UI exists and while no series is
        // counting down (imageLeft at most zero). For a ComponentSelection whose old and new
        // values are Integers, the refresh also needs the old index to be at least zero and the
        // new value to be a different object. reference_vp_selection re-checks the large-series
        // limit against the frame count of the selected reference viewport.
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getPropertyName().equals("ComponentSelection")
                    || evt.getPropertyName().equals(
                            "CONTENT_CHANGED")) {
            	if (uiIntiated) {
                    boolean xsportdifferent = true;
                    if (evt.getPropertyName().equalsIgnoreCase(
                            "ComponentSelection")) {

                        if ((evt.getOldValue() instanceof Integer)
                                && (evt.getNewValue() instanceof Integer)) {
                            // For example, an old value of -1 gives false, so a selection made
                            // when no port was selected before does not refresh the panel here.
                            xsportdifferent = (((Integer) evt.getOldValue())
                                    .intValue()) > -1
                                    && (evt.getOldValue() != evt.getNewValue());
                        }
                    }
                    // While a series is printing, refreshing is held back, so the spinner models
                    // and series panel are not rebuilt in the middle of the job.
                    if (imageLeft <= 0 && xsportdifferent) {
                        updatePanel(screen_.getSelectedPort());
                    }
            	}

            } else if (evt.getPropertyName().equals("reference_vp_selection")) {
                // Series printing is enabled only if the selected reference
                // series is not a large series
                final SelectionCapable slcCap = (SelectionCapable) screen_
                        .getCapable(SelectionCapable.class.getName());
                final JComponent port = slcCap.getViewportComponent(slcCap
                        .getComponentSelection());
                // The index of the reference image port comes from XpReferenceImageApp; a negative
                // result falls back to the composite port's own selected component.
                int portIndex = XpReferenceImageApp
                        .getSelectedRefPortIndex((XpCompositePort) port);
                if (portIndex < 0) {
                    portIndex = ((XpCompositePort) port).getComponentSelection();
                }
                XpFrameVisualizer fv = ((XpCompositePort) port)
                        .getPort(portIndex);
                // If there is no frame visualizer, or it is not FrameCapable, the series panel
                // keeps its current enablement.
                if (fv != null) {
                    FrameCapable fcp = (FrameCapable) fv
                            .getCapable(FrameCapable.class.getName());
                    if (fcp != null) {
                        CvUtils.setEnabled(sersPanel, 
                                (fcp.getNumFrames() <= CvUtils.getLargeSeriesSize()));
                    }
                }
            }
        }
    };

    /**
     * Sets the action capable.
     *
     * @param flmPage2 the new action capable
     */
    private void setActionCapable(JButton flmPage2) {
        // Only actions that are PlasmaControl receive the screen; buttons with other actions or
        // none are left as they are. This is called just for the three film buttons, since Series
        // and Cancel use plain listeners.
        if (flmPage2.getAction() instanceof PlasmaControl) {
            ((PlasmaControl) flmPage2.getAction()).setCapable(screen_);
        }
    }

    /** The image left. */
    // Used to store the current number of images left to be printed
    int imageLeft = -1;
    
    /** The pageable. */
    DicomPageablePort pageable = null;

    // Step 3: Print the Series
    /**
     * Prints the series.
     *
     * @param e the e
     */
    public void btPrintSeries_actionPerformed(ActionEvent e) {
        // Starts a series print of the selected viewport. On the event thread it first corrects
        // the spinner text. It refuses to start when a series is still counting down or the job
        // reports printing in progress, when there is no service, when the printer status is
        // missing or false, when the selected port is not a Capable XpViewport, or when the port
        // has more frames than the large-series limit. It then clones the viewport, captures its
        // size, annotation settings and reference-image state, and leaves job.print to a new
        // thread so the event thread does not wait on it.
        TransactionLogName tln = new TransactionLogName("TID=CV_printSeries");

        // validateInput runs first so the print thread reads the corrected from, to and interval
        // text.
        validateInput();

        // imageLeft above zero means an earlier series from this panel has not yet reported all
        // its images.
        if ((imageLeft > 0) || CvUtils.isFilmPrintingInProgress(job)) {
            logger.log(Level.WARNING, "{0} Series Printing already in Progress", tln);
            return;
        }

        // returning back if the service is null
        if (service == null) {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
                    .getString("FC_NOT_RUN"));
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR.getLocalizedMessage(), CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR);
            return;
        }

        // checking whether the printer is available
        PrinterStatus ps = service
                .getAttribute(PrinterStatus.class);
        // A missing PrinterStatus attribute is treated the same as a false status: FC_NOT_RUN is
        // shown and nothing is printed.
        boolean status = false;
        if (ps != null) {
            status = ps.getValue();
        }
        if (!status) {
            logger
                    .log(
                            Level.INFO,
                            "{0} Sev5 Error in printing : Film Composer may not be running",
                            tln);
            statusArea.setText(CvUtils.getResourceBundle().getString(
                    "FC_NOT_RUN"));
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, 
                    CvUtils.getResourceBundle().getString("FC_NOT_RUN") });
            return;
        }

        // creating a doc from the viewport
        int index = screen_.getSelectedPortNumber();
        JComponent comp = screen_.getPort(index);

        // The selected port must be both Capable and an XpViewport, because it is cast to each
        // type below.
        if ((comp == null) || !(comp instanceof Capable)
                || !(comp instanceof XpViewport)) {
            logger.log(Level.WARNING, "{0} Filming not supported", tln);
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
                    .getString("FILM_NOT_SUPP"));
            return;
        }
        
        // Only FrameCapable ports are checked here; the same limit decides whether updatePanel
        // enables the series panel.
        if ((comp instanceof FrameCapable) && ((FrameCapable)comp).getNumFrames() > CvUtils.getLargeSeriesSize()) {
            logger.log(Level.WARNING, "{0} Print series not supported for series size > " + CvUtils.getLargeSeriesSize());
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString(
                    "XP_SERIES_TOO_LAREG_FOR_CMD"));
            return;
        }

        final Capable cpb = (Capable) comp;

        // Printing works from this clone. The on-screen viewport cpb is read for size, modality,
        // annotation keys and reference state, and is passed with the clone when the reference
        // instance is copied.
        final XpViewport port = (XpViewport) ((XpViewport) cpb).clone();
        
        // setting port size for pageable
        final Dimension portSize_ = (port instanceof XpCompositePort) ? new Dimension(((XpCompositePort)cpb).getPort(0).
                getWidth(), ((XpCompositePort)cpb).getPort(0).getHeight())
                : new Dimension(((XpViewport) cpb).getWidth(), ((XpViewport) cpb)
                .getHeight());

        // Calculate the Large Annotation Keys and Get Reference Port ON/OFF
        int[] annotkey = null;
        // Modality is known only when the port owns a frame; otherwise null is passed to the
        // annotation-key lookup.
        String mod = null;
        if (cpb instanceof FrameOwner) {
            mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner) cpb)
                    .getFrame());
        }
        boolean isRefAllOn = false;
        // A composite port takes its large-font annotation keys from sub-port 0, and a plain image
        // viewport from itself. When the reference display is all on, the reference application
        // instance must be copied to the clone, or the print is abandoned with FILM_ERROR.
        if (cpb instanceof XpCompositePort) {
            annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(
                    ((XpCompositePort) cpb).getPort(0), mod, 
                    XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
            isRefAllOn = XpReferenceImageApp
                    .isRefPortAllOn((XpCompositePort) cpb);
            if (isRefAllOn && 
                    XpReferenceImageApp.copyInstance(
                    (XpCompositePort) cpb, port, true) == null) {
                logger
                        .log(Level.SEVERE,
                                "{0} Sev5 Error in printing: Failed to copy Ref image app instance");
                logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR,
                        CvUtils.getResourceBundle().getString("FILM_ERROR") });
                return;
            }
        } else if (cpb instanceof XpImageViewport) {
            annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(
                    (XpImageViewport) cpb, mod, 
                    XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
            isRefAllOn = XpReferenceImageApp.isRefPortAllOn((XpImageViewport)
                    cpb);
            if (isRefAllOn && 
                    XpReferenceImageApp.copyInstance((XpImageViewport) 
                    cpb, port, true) == null) {
                logger
                        .log(Level.SEVERE,
                                "{0} Sev5 Error in printing: Failed to copy Ref image app instance");
                logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR,
                        CvUtils.getResourceBundle().getString("FILM_ERROR") });
                return;
            }
        } else {
            // Filming not supported for view other than ported
            // image viewport and composite port
            logger.log(Level.WARNING, "{0} Filming not supported", tln);
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
                            .getString("FILM_NOT_SUPP"));
            return;
        }

        // Final copies for use in the print thread
        final boolean refon = isRefAllOn;
        // The film annotation level and custom mask are captured now, so a preference change made
        // after the click does not affect this print.
        final String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
        final int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
        final int[] aKey = annotkey;
        // The print thread builds the request attributes, works out the image range, marks the
        // series as running and calls job.print. A PrintException or any other exception sets
        // imageLeft back to -1 and re-enables the Series button in place of Cancel.
        Thread spt = new Thread() {
            public void run() {
                // creating a doc instance
                Doc doc = null;
                PrintRequestAttributeSet aset = null;

                // creating the different print attribute sets
                aset = new HashPrintRequestAttributeSet();

                // setting the attribute as the SeriesPrint flag for the doc
                aset.add(new SeriesPrint("SeriesPrint", new Locale("en")));

                if (lastPageCheckBox.isSelected()) {
                    // setting the Force Print flag for the doc to satisfy the
                    // Force Last page requirement
                    aset.add(new ForcePrint("ForcePrint", new Locale("en")));
                }

                // setting the attribute for the print format
                String format = ((String) combox.getSelectedItem());
                // Any entry other than As_is is parsed as rows x columns; for example, 3x4 adds
                // PrintRowColFormat(3, 4). A part that is not a number is caught, and the request
                // goes out without a format attribute.
                if (!format.equals(use_fc_format)) {

                    try {
                        int format_row = Integer.parseInt(format.substring(0,
                                format.indexOf('x')));
                        int format_cols = Integer.parseInt(format
                                .substring(format.indexOf('x') + 1));
                        System.err.println("format_row==" + format_row
                                + "format_cols==" + format_cols);
                        aset.add(new PrintRowColFormat(format_row, format_cols));
                    } catch (NumberFormatException nex) {
                    }
                }

                //Get TotalNumber of frames in viewport
                int numFrames = 0;
                // For a port that cannot report frames, numFrames stays 0, so All with interval 1
                // gives (0 - 1) / 1 + 1 = 0 images.
                if ((port != null) && (port instanceof FramePositioningCapable)) {
                    numFrames = ((FramePositioningCapable) port)
                            .getNumFrames();
                }

                // These defaults describe All: first image 1, step 1 and last image the frame
                // count. Any of them whose spinner text fails to parse below keeps its default,
                // and printing goes on.
                int i = 1, inc = 1, maxImage = numFrames;

                try {
                    //Get start image and end image and increment as per "All" and "Range" selection 
                    inc = Integer.parseInt(((JSpinner.NumberEditor) imgInterval
                            .getEditor()).getTextField().getText());
                    if (range.isSelected()) {
                        i = Integer.parseInt(((JSpinner.NumberEditor) from.getEditor())
                                .getTextField().getText());

                        maxImage = Integer.parseInt(((JSpinner.NumberEditor) to
                                .getEditor()).getTextField().getText());
                    }
                } catch (NumberFormatException e) {
                    logger.log(Level.WARNING, "Values are non integers : "
                            + e.getMessage());
                }
                
                // Counts the one-based images from i to maxImage in steps of inc. For example,
                // Range 3 to 10 with interval 2 gives (10 - 3) / 2 + 1 = 4 images (3, 5, 7, 9),
                // and All with 20 frames and interval 3 gives (20 - 1) / 3 + 1 = 7.
                numFrames = ((maxImage - i) / inc) + 1;
                // imageLeft is set before job.print, so progress events that arrive during
                // printing have a count to decrement.
                imageLeft = numFrames;
                // The guard makes the button swap happen once; seriesPrintComplete or the failure
                // branches below undo it.
                if (flmsers.isEnabled()) {
                    flmsers.setEnabled(false);
                    flm_cancel.setEnabled(true);
                }

                try {
                    if (port != null) {
                        // The first image's slice width and height are used only in the log line.
                        double width = port.getImageAt(0).getSlice().width;
                        double height = port.getImageAt(0).getSlice().height;

                        logger.log(Level.INFO, "{0} begin NUMIMAGES="
                                + imageLeft + " IMAGESIZE=" + width + " x "
                                + height, tln);
                        // The start time and the zeroed count feed the FILMRATE line that
                        // seriesPrintComplete logs.
                        prsStartTime = System.currentTimeMillis();
                        numCount = 0;

                        // The values of the exNo and seNo elements are read from the first image
                        // to be printed (index i - 1); the status and failure messages show them.
                        XpDicomObject img = (XpDicomObject) port
                                .getImageAt(i - 1);
                        img
                                .getValues(new XpDicomElement[] { exNo, seNo });
                        // pageable port initialized with a reference to port
                        // viewport to be printed
                        pageable = new DicomPageablePort(port, i - 1,
                                maxImage - 1, inc);
                        // The pageable created above gets zero-based bounds, so Range 3 to 10
                        // becomes 2 to 9, with the interval as its step. It is kept in the field
                        // so that progress events can dispose printed pages and
                        // seriesPrintComplete can dispose the whole pageable.
                        pageable.setSize(portSize_);
                        pageable
									.setReferenceOn(refon);
						pageable.setLargeFontKeys(aKey);
						pageable.setFilmAnnotationSetting(
								filmAnnotLevel, filmCustAnnoMask);
						// creates a simple doc associated with pagable port we
						// want to print
						doc = new SimpleDoc(pageable,
								DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
						// prints the doc with respect to the print attribute
						// set aset
						job.print(doc, aset);
					} else {
						logger.log(Level.WARNING, "Viewport is null", tln);
					}
				} catch (PrintException pe) {
					logger.log(Level.SEVERE,
							"{0} Error in printing due to " + pe.getMessage(),
							tln);
					logger.log(Level.SEVERE,
							CvGESyslogMessageCode.CV_PRINT_ERROR
									.getLocalizedMessage(),
							new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, pe
									.getMessage() });
					// Making imageLeft variable to -1 if error occurs. So that
					// messages doesn't get associated with
					// Printing
					imageLeft = -1;
					if (!flmsers.isEnabled()) {
						flmsers.setEnabled(true);
						flm_cancel.setEnabled(false);
					}
				} catch (Exception ex) {
					// Any other exception, including a runtime one from the image or pageable
					// calls, gets the same reset as a PrintException.
					logger.log(Level.SEVERE,
							"{0} Error in printing due to " + ex.getMessage(),
							tln);
					logger.log(Level.SEVERE,
							CvGESyslogMessageCode.CV_PRINT_ERROR
									.getLocalizedMessage(),
							new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, ex
									.getMessage() });
					imageLeft = -1;
					if (!flmsers.isEnabled()) {
						flmsers.setEnabled(true);
						flm_cancel.setEnabled(false);
					}
				}
				logger.log(Level.INFO, "{0} end", tln);
			}
		};

        // start returns at once, so this method ends before printing is done; the listeners report
        // the rest.
        spt.start();
    }

    /**
     * Btflmcancel_action performed.
     *
     * @param e the e
     */
    private void btflmcancel_actionPerformed(ActionEvent e) {
        // Cancel acts on the job created in the latest panelStart; the cleanup happens when the
        // job reports printJobCanceled.
        PrinterJob pjob = (PrinterJob) job;
        pjob.cancel();
    }

    /** The prs start time. */
    private long prsStartTime = 0;
    
    /** The num count. */
    private int numCount = -1;

    /** PrintJobListener. */
    PrintJobListener pjl = new PrintJobListener() {

        // Listens on each job created in panelStart. Completion, cancel and failure end a series
        // that still has images counted (imageLeft above zero) through seriesPrintComplete; the
        // other callbacks only log.
        public void printDataTransferCompleted(PrintJobEvent pje) {

            logger.log(Level.INFO, "{0} Print Data Transfer Completed");
        }

        public void printJobCanceled(PrintJobEvent pje) {
            logger.log(Level.INFO, "Printjob canceled");
            if (imageLeft > 0) {
                
            	seriesPrintComplete();
            
            }
            // seriesPrintComplete clears the status area, so the cancel text is written after it
            // in order to stay visible.
            statusArea.setText(CvUtils.getResourceBundle().getString(
                    "FILM_USER_CANCEL"));
        }

        // If progress updates already brought imageLeft to zero, the attribute listener has done
        // the cleanup, so nothing is repeated here.
        public void printJobCompleted(PrintJobEvent pje) {
            logger.log(Level.INFO, "job is completed");
            if (imageLeft > 0) {
            	seriesPrintComplete();
            }
        }

        /**
         * Reports the failure of the print job in the status area and the log.
         **/
        public void printJobFailed(final PrintJobEvent pje) {
            logger.log(Level.INFO, "Printjob failed");

            // This FILM_JOB_FAILED text is cleared by seriesPrintComplete when a series is
            // running, and it is then replaced by the detailed message set later on the event
            // thread.
            statusArea.setText(CvUtils.getResourceBundle().getString(
                    "FILM_JOB_FAILED"));

            // imageLeft is copied before seriesPrintComplete sets it back to -1, so the message
            // reports how many images were still outstanding when the job failed.
            final int imgLeft = imageLeft;
            if (imageLeft > 0) {
            	seriesPrintComplete();
            }

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Event types 201 to 207 take their text from XpFilmErrorLookup; 103 uses the
                    // FILM_JOB_FAILED text; any other type uses FILM_ERROR, with the type number
                    // appended in the log. Each branch shows the text in the status area and logs
                    // it with an exam, series and images-left summary.
                    if (pje.getPrintEventType() == 201) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 202) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 203) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 204) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 205) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 206) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 207) {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else if (pje.getPrintEventType() == 103) {
                        
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = CvUtils.getResourceBundle().getString("FILM_JOB_FAILED");
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error });
                    } else {
                        String esi = "Ex:" + exNo.getStringValue() + "  Se:"
                                + seNo.getStringValue() + "  " + imgLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                        String error = CvUtils.getResourceBundle().getString("FILM_ERROR");
                        statusArea.setText(error);
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error
                                + pje.getPrintEventType() });
                    }
                }

            });
        }

        // This callback and the next only log; they change neither imageLeft nor the buttons.
        public void printJobNoMoreEvents(PrintJobEvent pje) {

            logger.log(Level.INFO, "{0} Print Job No More Events");
        }

        public void printJobRequiresAttention(PrintJobEvent pje) {

            logger.log(Level.INFO, "{0} Print Job Requires Attention");
        }

    };

    /** PrintJobAttributeListener. */
    PrintJobAttributeListener pjal = new PrintJobAttributeListener() {
        // Each attribute update counts one printed image and is expected to carry a PrintProgress
        // value. On the event thread, imageLeft drops by one and numCount rises by one. The
        // pageable then releases the printable at the PrintProgress value minus one. The status
        // shows the remaining count until the count reaches zero, and then seriesPrintComplete
        // runs.
        public void attributeUpdate(final PrintJobAttributeEvent pjae) {
            final PrintProgress pp = (PrintProgress) pjae.getAttributes().get(
                    PrintProgress.class);
            logger.log(Level.FINEST, "{0} printProgress=" + pp.toString());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Outside a series, imageLeft is already negative. The decrement keeps it
                    // negative, and the return below skips the status text; the next series start
                    // overwrites the value.
                    imageLeft--;
                    numCount++;

                    if (pageable != null) {
                        // For example, a progress value of 5 passes index 4 to disposePrintable.
                        pageable
                                .disposePrintable((pp.getValue() - 1));
                    }
                    if (imageLeft < 0) {
                        return;
                    }
                    // For example, a 4-image series shows 3, 2 and 1 images left, and the fourth
                    // update runs seriesPrintComplete, which clears the text.
                    if (imageLeft == 0) {
                    	seriesPrintComplete();
                    } else {
                        statusArea.setForeground(Color.BLACK);
                        statusArea.setText("Ex:" + exNo.getStringValue()
                                + "  Se:" + seNo.getStringValue() + "      "
                                + imageLeft + " "
                                + CvUtils.getResourceBundle().getString("FC_IMG_LEFT"));
                    }
                }
            });
        }
    };

    /** The last modified spinner. */
    private SPINNER lastModifiedSpinner = SPINNER.NONE;

    /** The kl. */
    private SpinnerKeyListener kl = new SpinnerKeyListener();

    /**
     *<P>Listener to check for key input from spinner</P>
     *
     */
    private class SpinnerKeyListener implements KeyListener {
        /**
         * One instance, kl, serves the text fields of the from, to and interval spinners. keyTyped
         * filters characters, and keyReleased records which range spinner was typed in; key
         * presses are ignored.
         */
        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {

            // The source is the spinner's editor text field. Its parent is the editor, and the
            // editor's parent is the spinner, which carries a name set in initUI. The interval
            // spinner's name matches neither FROM nor TO, so typing there leaves the marker
            // unchanged.
            String componentName = ((JFormattedTextField) e.getSource())
                    .getParent().getParent().getName();
            if (componentName.equalsIgnoreCase(FILM_FROM)) {
                lastModifiedSpinner = SPINNER.FROM;
            } else if (componentName.equalsIgnoreCase(FILM_TO)) {
                lastModifiedSpinner = SPINNER.TO;
            }
        }

        public void keyTyped(KeyEvent e) {
            char c = e.getKeyChar();
            // Only digits, backspace and delete reach the field; any other typed character beeps
            // and is consumed, so minus signs and letters cannot be typed.
            if (!((c >= '0') && (c <= '9') || (c == KeyEvent.VK_BACK_SPACE) //Allowing backspace (from key board or keypad) and delete keys
                    || (c == KeyEvent.VK_DELETE))) {
                getToolkit().beep();
                e.consume();
            }
        }
    }

    /**
     * Returns the Filming title.
     *
     * @return the title
     */
    public String getTitle() {
        // The title text comes from the XP_FILM_PA_TOOLTIP resource key.
        return CvUtils.getResourceBundle().getString("XP_FILM_PA_TOOLTIP");
    }

    /**
     * Return Name for the filming panel.
     *
     * @return the name
     */
    public String getName() {
        // Overrides Component.getName, so the name set in the constructor is not what this panel
        // reports; the localized XP_FILM_PA_NAME text is returned instead.
        return CvUtils.getResourceBundle().getString("XP_FILM_PA_NAME");
    }

    /**
     * Cleans up after a series print and resets the panel state.
     */
    private void seriesPrintComplete() {
        // Ends a series; it is called when progress reaches zero, or on completion, cancel or
        // failure while images are still counted. It releases the pageable and logs the film rate
        // if timing started. It then sets imageLeft back to the idle value -1, clears the
        // range-edit marker and the status text, and re-enables Series while disabling Cancel. A
        // second call finds pageable null and prsStartTime zero, so it only repeats the resets.
        logger.log(Level.INFO, "seriesPrintComplete called.");
        // Clear the dicomPageable Port object
        if (pageable != null) {
            pageable.dispose();
            pageable = null;
        }

        if (prsStartTime > 0) {
            long endTime = System.currentTimeMillis();
            // The rate uses whole seconds, and under one second the division is skipped, which
            // also keeps it from dividing by zero. For example, 30 images in 12 500 ms gives 12
            // seconds and 30 / 12 = 2 images per second.
            if ((endTime - prsStartTime) / 1000 > 0) {
                long prsRate = numCount
                        / ((endTime - prsStartTime) / 1000);
                logger.log(Level.INFO, "FILMRATE = {0} images/sec",
                        Long.valueOf(prsRate));
            }
            prsStartTime = 0;
            numCount = -1;
        }
        imageLeft = -1;
        lastModifiedSpinner = SPINNER.NONE;
        statusArea.setText("");
        if (!flmsers.isEnabled()) {
            flmsers.setEnabled(true);
            flm_cancel.setEnabled(false);
        }
    }

    /**
     *<P>Used to validate the various input values of the Film panel</P>
     *
     */
    private void validateInput() {
        // Corrects the text of the from, to and interval editors in place before a series print
        // reads them; it only sets editor text and does not commit values to the models. Empty
        // text takes a model bound, and out-of-range or non-numeric text is replaced. A from value
        // above to is resolved by resetting whichever range spinner was typed in last.
        String fromStrVal = ((JSpinner.NumberEditor) from.getEditor()).getTextField()
                .getText();
        String toStrVal = ((JSpinner.NumberEditor) to.getEditor()).getTextField()
                .getText();
        String imgIntervalStrVal = ((JSpinner.NumberEditor) imgInterval.getEditor())
                .getTextField().getText();

        // Empty from becomes the from model's minimum, empty to becomes the to model's maximum,
        // and an empty interval becomes the interval model's minimum.
        if (fromStrVal == null || fromStrVal.equals("")) {
            ((JSpinner.NumberEditor) from.getEditor()).getTextField().setText(
                    (String.valueOf(((SpinnerNumberModel) from.getModel())
                            .getMinimum())));
        }

        if (toStrVal == null || toStrVal.equals("")) {
            ((JSpinner.NumberEditor) to.getEditor()).getTextField().setText(
                    (String.valueOf(((SpinnerNumberModel) to.getModel())
                            .getMaximum())));
        }

        if (imgIntervalStrVal == null || imgIntervalStrVal.equals("")) {
            ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField().setText(
                    (String.valueOf(((SpinnerNumberModel) imgInterval
                            .getModel()).getMinimum())));
        }

        // min and max are the bounds of the whole selectable range: the from model's minimum and
        // the to model's maximum.
        int min = Integer.parseInt(String.valueOf(((SpinnerNumberModel) from
                .getModel()).getMinimum()));
        int max = Integer.parseInt(String.valueOf(((SpinnerNumberModel) to
                .getModel()).getMaximum()));

        /* Checking the format of the from value */
        int fromInt, toInt;
        
        try {
            fromStrVal = ((JSpinner.DefaultEditor) from.getEditor()).getTextField()
                    .getText();
            fromInt = Integer.parseInt(fromStrVal);

            // A from value below min or above the large-series limit is reset to the minimum; for
            // example, with min 1, the text 0 becomes 1.
            if (fromInt < min || fromInt > CvUtils.getLargeSeriesSize()) {
                ((JSpinner.NumberEditor) from.getEditor()).getTextField().setText(
                        (String.valueOf(((SpinnerNumberModel) from.getModel())
                                .getMinimum())));
            }
        } catch (NumberFormatException nfe) {
            ((JSpinner.NumberEditor) from.getEditor()).getTextField().setText(
                    (String.valueOf(((SpinnerNumberModel) from.getModel())
                            .getMinimum())));
        }

        /* Checking the format of the "to" value */
        try {
            toStrVal = ((JSpinner.DefaultEditor) to.getEditor()).getTextField()
                    .getText();
            toInt = Integer.parseInt(toStrVal);

            // A to value above the to model's maximum or above the large-series limit is reset to
            // that maximum.
            if (toInt > max || toInt > CvUtils.getLargeSeriesSize()) {
                ((JSpinner.NumberEditor) to.getEditor()).getTextField().setText(
                        (String.valueOf(((SpinnerNumberModel) to.getModel())
                                .getMaximum())));
            }

        } catch (NumberFormatException nfe) {
            ((JSpinner.NumberEditor) to.getEditor()).getTextField().setText(
                    (String.valueOf(((SpinnerNumberModel) to.getModel())
                            .getMaximum())));
        }

        /* Checking the format of the imgInterval value */
        try {
            imgIntervalStrVal = ((JSpinner.DefaultEditor) imgInterval.getEditor())
                    .getTextField().getText();
            int imgIntervalInt = Integer.parseInt(imgIntervalStrVal);

            // An interval of zero or less is reset to the interval minimum, and one above max or
            // the large-series limit is reset to the interval maximum. For example, with a to
            // maximum of 20 and an interval model of 1..20, the text 0 becomes 1 and 25 becomes
            // 20.
            if (imgIntervalInt <= 0) {
                ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField()
                        .setText(
                                (String.valueOf(((SpinnerNumberModel) imgInterval
                                        .getModel()).getMinimum())));
            }

            if (imgIntervalInt > max || imgIntervalInt > CvUtils.getLargeSeriesSize()) {
                ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField()
                        .setText(
                                (String.valueOf(((SpinnerNumberModel) imgInterval
                                        .getModel()).getMaximum())));
            }

        } catch (NumberFormatException nfe) {
            ((JSpinner.NumberEditor) imgInterval.getEditor()).getTextField().setText(
                    (String.valueOf(((SpinnerNumberModel) imgInterval
                            .getModel()).getMinimum())));
        }

        // The texts are read again so the comparison below sees the replacements made above.
        fromStrVal = ((JSpinner.NumberEditor) from.getEditor()).getTextField()
                .getText();
        toStrVal = ((JSpinner.NumberEditor) to.getEditor()).getTextField().getText();
        imgIntervalStrVal = ((JSpinner.NumberEditor) imgInterval.getEditor())
                .getTextField().getText();

        try {
            fromInt = Integer.parseInt(fromStrVal);
            toInt = Integer.parseInt(toStrVal);

            // lastModifiedSpinner holds NONE, FROM or TO. When from exceeds to, the spinner typed
            // in last is reset: an edited from goes back to its minimum and an edited to goes back
            // to its maximum. If neither was typed in, both keep their text. For example, from 8
            // and to 5 after typing in to sets to back to its maximum.
            if (fromInt > toInt) {
                if (lastModifiedSpinner == SPINNER.FROM) {
                    ((JSpinner.NumberEditor) from.getEditor()).getTextField().setText(
                            (String.valueOf(((SpinnerNumberModel) from
                                    .getModel()).getMinimum())));
                } else if (lastModifiedSpinner == SPINNER.TO) {
                    ((JSpinner.NumberEditor) to.getEditor()).getTextField().setText(
                            (String.valueOf(((SpinnerNumberModel) to.getModel())
                                    .getMaximum())));
                }
            }
            // The marker is cleared after every check, and also when a parse fails in the catch
            // below, so each validation only weighs edits made since the previous one or since
            // updatePanel.
            lastModifiedSpinner = SPINNER.NONE;
        } catch (Exception e) {
            lastModifiedSpinner = SPINNER.NONE;
        }
    }

    /** The range spinner last edited by the user. */
    private enum SPINNER {
        
        /** The NONE. */
        NONE,  
 
 /** The FROM. */
 FROM, 
 /** The TO. */
 TO
    }
}
