/*
 * Turns a typed exam/series/image command into a load on the selected viewport. On the calling
 * thread, actionPerformed rejects the request while an earlier loader thread is alive or cine is
 * playing, checks the text with validateCommand, picks the port, and starts a new thread that runs
 * loadESI. loadESI parses the text again into the fields ex, se and im, then queries the local DM
 * session through loadbyE, loadbyES or loadbyS, depending on which of exam and series were given.
 * Finally, loadImage moves the port to the requested image number. The fields ex, se, im, sess and
 * img carry the state of one command through these steps.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Action for loading an exam/series/image number on the selected viewport.
 * 
 */
public class XpLoadESIAction extends BaseAction {

    /**
     * Optional exam and series numbers, each followed by one separator, then a required image
     * number; each number may carry its e, s or i prefix, and the separator class accepts
     * whitespace, '*' or '/'. Groups 4, 7 and 9 hold the exam, series and image digits. The exam
     * part sits inside the series group, so an exam appears only together with a series:
     * "e12/s3/45" gives 12, 3 and 45, while "3 45" gives series 3 and image 45, because reading 3
     * as the exam leaves no image and the engine backtracks.
     */
    private static final String esiregexpr = "(((e?)(\\d+)\\s*[\\s*\\/])?\\s*((s?)(\\d+)\\s*[\\s*\\/]))?\\s*(i?)(\\d+)\\s*";

    /**
     * The bare exam, bare series and exam/series forms require their e and s prefixes, unlike the
     * combined form above; group 1 (and group 2 for exam/series) hold the digits.
     */
    private static final String eregexpr = "e(\\d+)\\s*";
    private static final String sregexpr = "s(\\d+)\\s*";
    private static final String esregexpr = "e(\\d+)\\s*[\\s*\\/]\\s*s(\\d+)\\s*";
    /**
     * The series/image form of esiregexpr without the exam part; parseSI reads the series from
     * group 4 and the image from group 7.
     */
    private static final String siregexpr = "(((s?)(\\d+)\\s*[\\s*\\/]))?\\s*(i?)(\\d+)\\s*";

    /**
     * The parsed command values, where "" and -1 mean not given. actionPerformed resets them
     * before each command; the loadby methods and loadImage read them. The exam is kept as the
     * matched digit text and is concatenated into query strings unchanged.
     */
    private String ex = "";
    int se = -1;
    int im = -1;
    /**
     * Set by loadESI before any loadby method runs. img is the current frame of the selected port
     * and stays null when that frame is not an XpMedicalImage.
     */
    private DMSession sess = null;
    private XpMedicalImage img = null;

    /**
     * Static elements shared by every instance. loadbyS fills them from the current image with
     * getValue and reads them back with getStringValue; the first is the same element that loadbyE
     * matches the exam number against.
     */
    private static final XpDicomElement eid = new XpDicomElement(0x0020, 0x0010);
    private static final XpDicomElement euid = new XpDicomElement(0x0020, 0x000D);

    /**
     * Holds the most recent loader, so that actionPerformed can ignore commands while a load is
     * still running.
     */
    private Thread loaderThread = null;

    private static final TransactionLogName tln = new TransactionLogName("TID=CV_XpLoadESIAction");

    /**
     * Read once when the class loads, defaulting to true; when false, only series/image and bare
     * series commands are accepted.
     */
    private static final boolean isExamEnabled = CvPropertiesManager.getBoolean("cvf.examnavigation", true);

    /**
     * Get the name for this action.
     * 
     * @return the String representing the Name for this action.
     */
    @Override
    protected String getName() {
        return "XP_LOAD_ESI";
    }

    /**
     * Handle action events. Validates the exam/series/image command and loads it on the selected port in a
     * separate thread.
     * 
     * @param e the <code>ActionEvent</code>
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        getLogger().log(Level.INFO, "{0} begin", tln);

        getLogger().log(Level.INFO, "{0} Exam selection not enabled", tln);

        // A command arriving during a load is dropped rather than queued.
        if (loaderThread != null && loaderThread.isAlive()) {
            getLogger().log(Level.INFO, "{0} An ESI load action already processing", tln);
            return;
        }

        Capable cap = getCapable();
        if (cap == null)
            return;

        // No load while the cine capability reports playback on; the user sees the localized
        // CINE_ON_IMGLOAD_FAILED message.
        CineCapable cc = (CineCapable) cap.getCapable(CineCapable.class.getName());
        if (cc != null && cc.getCine()) {
            getLogger().log(Level.INFO, "{0} Cine on, cannot process load esi request", tln);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
            return;
        }

        // Needed because the parsers set only the fields for parts present in the text: without
        // this, "45" after "e12/s3/45" would keep exam 12 and series 3 and reload that series.
        ex = "";
        se = -1;
        im = -1;
        final String command = e.getActionCommand();
        // String.matches compiles without flags, so e, s and i prefixes must be lowercase to pass
        // here, even though the parse methods match case-insensitively.
        if (validateCommand(command)) {
            final String cmd = command;
            JComponent port = null;
            // The port is taken from the screen when the capable is an XPscreen, otherwise from
            // the selection capability's selected component.
            if (getCapable() instanceof XPscreen) {
                port = ((XPscreen) getCapable()).getSelectedPort();
            } else {
                SelectionCapable selCap = (SelectionCapable) cap.getCapable(SelectionCapable.class.getName());
                port = selCap.getViewportComponent(selCap.getComponentSelection());
            }

            final JComponent c = port;
            if (c == null) {
                getLogger().log(Level.INFO, "{0} No selected port found", tln);
                return;
            }

            // The query and load run off the event thread. Any exception is printed and logged,
            // and the user message is cleared with an empty string.
            loaderThread = new Thread(new Runnable() {

                public void run() {
                    try {
                        loadESI(cmd, c);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getLogger().log(Level.SEVERE, "{0} Exception in loadESI, " + ex.toString(), tln);
                        getLogger().log(UserMessageLevel.USER_MSG, "");
                    }
                }
            });
            loaderThread.setName("Load ESI action thread");
            loaderThread.start();

        } else {
            getLogger().log(Level.SEVERE, "{0} Invalid command : " + command, tln);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_CMD"));
        }

    }

    /**
     * Reports whether cmd fits an accepted form without storing anything. On a reference viewport
     * (client property "reference_viewport" equal to "true", ignoring case), or with exam
     * navigation off, only the series/image and bare series forms pass; otherwise the combined,
     * bare exam, bare series and exam/series forms pass. The port is looked up only through
     * XPscreen, so with any other capable the reference check is false.
     */
    public boolean validateCommand(String cmd) {

        JComponent port = null;
        if (getCapable() instanceof XPscreen) {
            port = ((XPscreen) getCapable()).getSelectedPort();
        }

        boolean refvp = (port != null && "true".equalsIgnoreCase((String) port
                        .getClientProperty("reference_viewport")));

        if (!isExamEnabled || refvp) {
            if (cmd.matches(siregexpr) || cmd.matches(sregexpr))
                return true;
            else
                return false;
        }

        if (cmd.matches(esiregexpr) || cmd.matches(eregexpr) || cmd.matches(sregexpr) || cmd.matches(esregexpr))
            return true;
        else
            return false;
    }

    /**
     * Makes the same mode choice as validateCommand but fills ex, se and im through the first
     * parser that returns true. A parser whose pattern matches but whose number fails to parse
     * returns false, and the next one is tried.
     */
    private boolean parseCommand(String cmd) {
        JComponent port = null;
        if (getCapable() instanceof XPscreen) {
            port = ((XPscreen) getCapable()).getSelectedPort();
        }

        boolean refvp = (port != null && "true".equalsIgnoreCase((String) port
                        .getClientProperty("reference_viewport")));

        if (!isExamEnabled || refvp) {
            if (parseSI(cmd) || parseS(cmd))
                return true;
            else
                return false;
        }

        if (parseESI(cmd) || parseES(cmd) || parseE(cmd) || parseS(cmd))
            return true;
        else
            return false;
    }

    private boolean parseE(String cmd) {

        // Compiled on every call with CASE_INSENSITIVE; group 1 is stored as text, so an exam
        // number of any length is kept.
        Pattern p = Pattern.compile(eregexpr, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(cmd);
        if (m.matches()) {
            try {
                String exam = m.group(1);
                ex = exam;
                System.err.println("E" + ex);

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    private boolean parseS(String cmd) {

        Pattern p = Pattern.compile(sregexpr, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(cmd);
        if (m.matches()) {
            try {
                String series = m.group(1);
                // parseInt throws for digits beyond the int range, such as "s99999999999"; the
                // catch turns that into false.
                se = Integer.parseInt(series);
                System.err.println("S" + se);

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    private boolean parseES(String cmd) {

        Pattern p = Pattern.compile(esregexpr, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(cmd);
        if (m.matches()) {
            try {
                String exam = m.group(1);
                ex = exam;
                String series = m.group(2);
                se = Integer.parseInt(series);
                System.err.println("E" + ex + "/S" + se);

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    private boolean parseESI(String cmd) {

        Pattern p = Pattern.compile(esiregexpr, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(cmd);
        if (m.matches()) {
            try {
                // Groups 4 and 7 are null when the exam or series is absent, leaving those fields
                // at their reset values; group 9 is always present once the pattern matches.
                String exam = m.group(4);
                if (exam != null) {
                    ex = exam;
                }
                String series = m.group(7);
                if (series != null) {
                    se = Integer.parseInt(series);
                }
                String image = m.group(9);
                im = Integer.parseInt(image);
                System.err.println("E" + ex + "/S" + se + "/I" + im);

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    private boolean parseSI(String cmd) {

        Pattern p = Pattern.compile(siregexpr, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(cmd);
        if (m.matches()) {
            try {
                // As in parseESI, a missing series leaves se at -1; group 7 carries the required
                // image number.
                String series = m.group(4);
                if (series != null) {
                    se = Integer.parseInt(series);
                }
                String image = m.group(7);
                im = Integer.parseInt(image);
                System.err.println("S" + se + "/I" + im);

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Runs on the loader thread and is synchronized, so two loads on this action cannot interleave
     * their use of the shared fields. Each rejection returns false after logging a reason.
     */
    private synchronized boolean loadESI(String cmd, JComponent selport) {
        // Parse command
        if (!parseCommand(cmd)) {
            getLogger().log(Level.SEVERE, "{0} Invalid ESI command : " + cmd, tln);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_CMD"));

            return false;
        }

        // if links exist cannot process command
        XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().getCapable(XpLinkPortCapable.class.getName());
        // Loading is refused while ports are linked.
        if (lpcap != null && lpcap.getPortsLinked()) {
            getLogger().log(Level.SEVERE, "{0} Unlink ports to load a different exam/series", tln);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
            return false;
        }

        // Get DICOM Id and Open Session
        img = null;
        boolean status = true;
        if (selport instanceof XpViewport) {
            XpViewport port = (XpViewport) selport;
            // Among XpViewport ports, only composite and image viewports are accepted.
            if (!(port instanceof XpCompositePort || port instanceof XpImageViewport)) {
                getLogger().log(Level.SEVERE, "{0} selected port is not valid, " + port, tln);
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                return false;
            }

            if ((port instanceof FrameCapable) && ((FrameCapable) port).getFrame() instanceof XpMedicalImage) {
                img = (XpMedicalImage) ((FrameCapable) port).getFrame();
            }

            // A series-only load takes the exam from the current image, so an empty port is
            // rejected unless an exam number is given.
            if (img == null && ex.isEmpty()) {
                getLogger().log(Level.SEVERE,
                                "{0} Selected port is empty and no exam number specified in the esi command, " + cmd,
                                tln);

                return false;
            }

            sess = CvUtils.getDMSystem().getLocalDB();
            if (sess == null) {
                getLogger().log(Level.SEVERE, "{0} DMSession null", tln);
                return false;
            }

            // Exam only goes to loadbyE, exam and series to loadbyES, and series only to loadbyS.
            // With neither given (an image number only) nothing is queried, status stays true, and
            // loadImage positions within the frames already shown.
            if (!ex.isEmpty() && se == -1) {
                status = loadbyE(port);
            } else if (!ex.isEmpty() && se != -1) {
                status = loadbyES(port);
            } else if (ex.isEmpty() && se != -1) {
                status = loadbyS(port);
            }
        }

        // A port that is not FramePositioningCapable is rejected even after a successful load.
        // loadImage runs only when the load step succeeded, and the port is repainted either way.
        if (selport instanceof FramePositioningCapable) {
            if (status) {
                status = loadImage((FramePositioningCapable) selport);
            }
            selport.repaint();
            return status;
        } else {
            getLogger().log(Level.SEVERE, "{0} selected port is not valid, " + selport, tln);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
            return false;
        }
    }

    private boolean loadbyE(XpViewport port) {
        DMObject[] objs;
        String query = "";

        if (sess != null) {
            getLogger().log(Level.INFO, "{0} Start loading by Exam number, " + ex, tln);

            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("LOAD_EX"),
                            "MSGUITIMEOUT=0");
            // Builds a DMQuery text matching the exam number on element (0x0020, 0x0010).
            query += "(0x0020, 0x0010) = " + ex;

            DMObject study = null;
            objs = sess.getRelated("study", new DMQuery(query));
            // Only the first matching study is used.
            if (objs != null && objs.length != 0)
                study = objs[0];
            DMObject sel = null;
            if (study != null) {
                DMObject[] sers = study.getRelated("series");
                if (sers != null && sers.length > 0) {
                    // The exam's series are sorted with sortSeriesByBase, and the first one that
                    // CvImageLoader reports valid is chosen.
                    CvUtils.sortSeriesByBase(sers);
                    // pick the first loadable series of the exam
                    for (int i = 0; i < sers.length; i++) {
                        if (CvImageLoader.getInstance().isValid(new DMObject[] { sers[i] })) {
                            sel = sers[i];
                            break;
                        }
                    }
                }
                // The chosen series becomes the DM selection and loadData(true) loads it; the
                // result is true whenever the study was found.
                CvUtils.getDMSystem().setSelection(new DMObject[] { sel });
                CvImageLoader.getInstance().loadData(true);

                getLogger().log(UserMessageLevel.USER_MSG, "");
                return true;
            }

            getLogger().log(Level.SEVERE, "{0} Exam " + ex + " not found", tln);
            getLogger().log(UserMessageLevel.USER_MSG,
                            "E" + ex + CvUtils.getResourceBundle().getString("NO_ES_FOUND"));
            return false;
        } else {
            getLogger().log(Level.SEVERE, "{0} DMSession null", tln);
            return false;
        }
    }

    private boolean loadbyES(XpViewport port) {
        DMObject[] objs;
        String query = "";

        if (sess != null) {
            getLogger().log(Level.INFO, "{0} Start loading by Exam/Series number, " + ex + "/" + se, tln);

            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("LOAD_ES"),
                            "MSGUITIMEOUT=0");
            // Matches the exam number and the series number element (0x0020, 0x0011) together.
            query += "(0x0020, 0x0010) = " + ex + " AND (0x0020, 0x0011) = " + se;

            DMObject series = null;
            objs = sess.getRelated("series", new DMQuery(query));
            // The first match is taken without the validity check that loadbyE and loadbyS apply.
            if (objs != null && objs.length != 0)
                series = objs[0];

            if (series != null) {
                CvUtils.getDMSystem().setSelection(new DMObject[] { series });
                CvImageLoader.getInstance().loadData(true);

                getLogger().log(UserMessageLevel.USER_MSG, "");
                return true;
            }

            getLogger().log(Level.SEVERE, "{0} Exam/Series " + ex + "/" + se + " not found", tln);
            getLogger().log(UserMessageLevel.USER_MSG,
                            "E" + ex + "/S" + se + CvUtils.getResourceBundle().getString("NO_ES_FOUND"));
            return false;
        } else {
            getLogger().log(Level.SEVERE, "{0} DMSession null", tln);
            return false;
        }
    }

    private boolean loadbyS(XpViewport port) {
        DMObject[] objs;
        String query = "";

        // Needs img, because the series is looked up within the exam of the image currently shown.
        if (img != null && sess != null) {
            getLogger().log(Level.INFO, "{0} Start loading by Series number, " + se, tln);

            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("LOAD_SE"),
                            "MSGUITIMEOUT=0");
            img.getValue(euid);
            img.getValue(eid);

            // The query is scoped to the current image by the euid element's value; the eid term
            // is added only when its value is not blank.
            query += "(0x0020, 0x000D) = " + euid.getStringValue();
            if (eid != null && eid.getStringValue().trim().length() > 0) {
                query += " AND (0x0020, 0x0010) = " + eid.getStringValue();
            }
            query += " AND (0x0020, 0x0011) = " + se;

            DMObject series = null;
            objs = sess.getRelated("series", new DMQuery(query));
            if (objs != null && objs.length != 0) {
                for (int i = 0; i < objs.length; i++) {
                    if (CvImageLoader.getInstance().isValid(new DMObject[] { objs[i] })) {
                        series = objs[i];
                        break;
                    }
                }

                // Matches that exist but none of which CvImageLoader accepts give "not supported";
                // no matches at all give "not found".
                if (series == null) {
                    getLogger().log(Level.SEVERE, "{0} Series " + se + " type is not supported", tln);
                    getLogger().log(UserMessageLevel.USER_MSG,
                                    CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED"));
                    return false;
                }

                CvUtils.getDMSystem().setSelection(new DMObject[] { series });
                CvImageLoader.getInstance().loadData(true);

                getLogger().log(UserMessageLevel.USER_MSG, "");
                return true;
            }

            getLogger().log(Level.SEVERE, "{0} Series " + se + " not found", tln);
            getLogger().log(UserMessageLevel.USER_MSG, "S" + se + CvUtils.getResourceBundle().getString("NO_ES_FOUND"));
            return false;
        } else {
            getLogger().log(Level.SEVERE, "{0} DMSession null or selected viewport is empty", tln);
            return false;
        }
    }

    /**
     * Moves the port to the frame whose image number equals im, and returns true once the port
     * passes the FrameCapable guard.
     */
    private boolean loadImage(FramePositioningCapable port) {
        if (port == null || !(port instanceof FrameCapable))
            return false;

        int index = 0;
        boolean found = false;
        // With no image number (im == -1), or a number no frame carries, index stays 0 and the
        // port goes to its first frame.
        if (im != -1) {
            int numImgs = port.getNumFrames();
            for (int i = 0; i < numImgs; i++) {
                int sn2 = DicomUtils.getImageNumber((XpMedicalImage) ((FrameCapable) port).getFrame(i));
                if (im == sn2) {
                    index = i;
                    found = true;
                    break;
                }
            }

            // The found index is reduced by the port's selected component: a match at frame 10
            // with selection 2 calls setFrameIndex(8).
            if (found && port instanceof SelectionCapable) {
                int sel = ((SelectionCapable) port).getComponentSelection();
                if (sel >= 0) {
                    index -= sel;
                }
            }
        }
        final int idx = index;
        // This runs on the loader thread, so the frame change is posted to the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                port.setFrameIndex(idx);
            }
        });
        return true;
    }
}
