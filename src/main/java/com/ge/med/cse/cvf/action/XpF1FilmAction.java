/*
 * Handles a single-image film request. It refuses while cine is running, requires a default print
 * service whose filmer status reads as running, creates a job, and stops if a film is already
 * printing. It then walks nested selection containers down to one viewport, chosen either by the
 * mouse pointer or by each container's own selection, depending on a property read once at class
 * load. A single-image port is cloned (with its reference port when one is on), sized and given
 * film annotations, then sent as a Printable doc with a listener attached. Other Printable
 * components are sent as they are, and each failure is logged and ends the action without
 * printing.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.XpPrintJobListener;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.io.IOException;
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
import javax.print.event.PrintJobListener;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Films the selected image on the default print service.
 */
public class XpF1FilmAction extends BaseAction {
    /**
     * Each instance gets its own logger, named after the runtime class.
     */
    private final Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Read once when the class loads and defaulting to true. When true, the filmed viewport is the
     * one under the mouse pointer rather than the one each container reports as selected.
     */
    private static final boolean byMouseFocus = CvPropertiesManager.getBoolean("XpF1FilmAction.byMouseFocus", true);

    /**
     * Overwritten by every actionPerformed call with the current default print service.
     */
    private PrintService service_ = null;

    @Override
    protected String getName() {
        return "XP_F1_FILM";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every log line of this action carries this transaction name, so its begin, error and end
        // entries can be matched.
        TransactionLogName tln = new TransactionLogName("TID=CV_F1FilmAction");
        this.logger.log(Level.INFO, "{0} begin", tln);
        // When cine is on, nothing is filmed.
        CineCapable cc = (CineCapable)getCapable().getCapable(CineCapable.class.getName());
        // A null CineCapable means the component offers no cine control, so filming goes on.
        if ((cc != null) && cc.getCine()) {
            this.logger.log(Level.INFO, "F1 Film action failed as Cine is On.", tln);
            return;
        }
        // Fetch the default print service
        service_ = CvUtils.getDefaultPrintService();
        if (service_ == null) {
            this.logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FC_NOT_RUN")});
            return;
        }
        // A missing PrinterStatus attribute leaves status false, which is handled the same as a
        // filmer reported as not running.
        PrinterStatus attr = service_.getAttribute(PrinterStatus.class);

        boolean status = false;
        if (attr != null) {
            status = attr.getValue();
        }

        if (status == false) {
            String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
            this.logger.log(UserMessageLevel.USER_MSG, error);
            this.logger.log(Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
            return;
        }

        DocPrintJob job = service_.createPrintJob();
        if (job == null) {
            this.logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job", tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FC_NULL_JOB")});
            return;
        }
        // The new job is checked so that a second press does not start another film while one is
        // still printing.
        if (CvUtils.isFilmPrintingInProgress(job)) {
            this.logger.log(Level.WARNING, "{0} Printing already in Progress", tln);
            return;
        }

        // After the descent, selPort is the leaf viewport, mainVp its nearest SelectionCapable
        // parent, and selPortIdx the leaf's index in that parent. If the capable is not
        // SelectionCapable, all three keep these starting values.
        JComponent selPort = (JComponent)getCapable();
        JComponent mainVp = selPort;
        int selPortIdx = 0;
        if (byMouseFocus) {
            System.err.println("=================== Film Image By Mouse Focus");
            // Screen coordinates are kept unchanged in mousePt and copied into dispPt for each
            // child's conversion.
            Point mousePt = MouseInfo.getPointerInfo().getLocation();
            Point dispPt = new Point(mousePt);
            // Descend into nested viewports, preferring the one under the mouse pointer
            while (selPort instanceof SelectionCapable) {
                SelectionCapable selCap = (SelectionCapable)selPort;
                mainVp = selPort;
                // The container's selected child is the fallback when the pointer is over none of
                // its children.
                selPortIdx = selCap.getComponentSelection();
                selPort = selCap.getViewportComponent(selPortIdx);
                for (int i=0; i<selCap.getNumComponents(); i++) {
                    JComponent c = selCap.getViewportComponent(i);
                    // dispPt is reset for each child because convertPointFromScreen rewrites it in
                    // place.
                    dispPt.setLocation(mousePt);
                    SwingUtilities.convertPointFromScreen(dispPt, c);
                    // For example, with the pointer at screen (500,300) and a child whose top-left
                    // is at screen (400,200), the converted point is (100,100), so that child is
                    // chosen only if it is wider and taller than 100 pixels.
                    if (c.contains(dispPt)) {
                        selPort = c;
                        selPortIdx = i;
                        break;
                    }
                }
            }
        } else {
            // Without mouse focus, the descent simply follows each container's selected index.
            while (selPort instanceof SelectionCapable) {
                SelectionCapable selCap = (SelectionCapable)selPort;
                mainVp = selPort;
                selPortIdx = selCap.getComponentSelection();
                selPort = selCap.getViewportComponent(selPortIdx);
            }
        }
        // A leaf that is null or not Capable cannot be filmed, so the user is told before
        // returning.
        if (selPort == null || !(selPort instanceof Capable)) {
            this.logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            this.logger.log(Level.WARNING, "{0} Filming not supported", tln);
            return;
        }

        Doc doc = null;
        // Left empty, so this action sends no layout attributes with the job.
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        if (selPort instanceof XpSingularPort) {
            XpSingularPort fv = (XpSingularPort) selPort;
            // A port with no frame has nothing to film.
            if (fv.getFrame() == null) {
                this.logger.log(Level.WARNING, "{0} Selected port empty", tln);
                return;
            }
            String mod = DicomUtils.getModality((XpMedicalImage) fv.getFrame());
            // The large-font annotation keys depend on the image modality and the film preference
            // level. A null result means no large-font items are set on the printable.
            int[] annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(fv, mod,
                    XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
            XpViewport clonePort = null;
            // The reference-port clone is used only when the parent is an XpViewport with a
            // reference port on at this index. Otherwise the single port itself is cloned, so the
            // film is always built from a copy rather than the displayed port.
            if ((mainVp instanceof XpViewport) && XpReferenceImageApp.isRefPortOn((XpViewport)mainVp, selPortIdx)) {
                clonePort = (XpViewport) XpReferenceImageApp.cloneWithRefPort((XpViewport)mainVp, selPortIdx);
                if ((clonePort != null) && XpReferenceImageApp.isRefPortOn((XpViewport)mainVp, selPortIdx)) {
                    clonePort.putClientProperty("reference_viewport", "true");
                }
            } else {
                clonePort = (XpViewport)fv.clone();
            }
            if (clonePort != null) {
                // The clone takes the displayed port's size and the class of its annotation
                // generator.
                clonePort.setSize(new Dimension(fv.getWidth(), fv.getHeight()));
                clonePort.setAnnotationGenerator(fv.getAnnotationGenerator().getClass(), null);
                String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
                int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
                // Film annotation settings apply only when the printable is a DicomPrintablePort;
                // any other Printable is filmed without them.
                Printable printable = CvUtils.getDicomPrintable(clonePort);
                if ( printable instanceof DicomPrintablePort ) {
                    ((DicomPrintablePort)printable).setFilmAnnotationItems( filmAnnotLevel, filmCustAnnoMask );
                    if ( annotkey != null ) {
                        ((DicomPrintablePort)printable).setLargeFontAnnotation( annotkey );
                    }
                }
                // A null clone leaves doc null, which is reported below as a null print doc.
                doc = new SimpleDoc( printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null );
            }
        }
        else if (selPort instanceof Printable) {
            // Printable components that are not single ports are sent directly, without cloning or
            // film annotations.
            doc = new SimpleDoc( (Printable)selPort, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null );
        }
        else {
            this.logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            this.logger.log(Level.WARNING, "{0} Filming not supported", tln);
            return;
        }

        if (doc == null) {
            this.logger.log(Level.SEVERE, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FC_NULL_JOB")});
            return;
        }
        // The listener is registered before print so that it receives the job's events.
        PrintJobListener lsnr = new XpPrintJobListener(doc);
        try {
            job.addPrintJobListener(lsnr);
            job.print(doc, aset);
        } catch (PrintException pe) {
            this.logger.log(Level.SEVERE, "{0} Error in printing due to " + pe.getMessage(), tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, pe.getMessage()});
            // On a failed print, the printable is disposed if it is a DicomPrintablePort and the
            // listener is removed. An IOException from getPrintData leaves data null, so nothing
            // is disposed.
            Object data = null;
            try {
                data = doc.getPrintData();
            } catch (IOException ioe) {}
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort)data).dispose();
            }
            job.removePrintJobListener(lsnr);
        }
        // Reached both after a successful submit and after a PrintException.
        this.logger.log(Level.INFO, "{0} end", tln);
    }
}
