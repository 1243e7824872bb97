/*
 * Sends the selected viewport to the default print service as a film print job when the film key
 * fires. actionPerformed runs a chain of guard checks: cine playback off, a service present,
 * printer status true, a Capable viewport, a non-null job and no print already in progress. It
 * logs and returns at the first check that fails. Composite and singular ports are cloned, sized
 * like the on-screen port and wrapped in a printable that carries the film annotation level, the
 * custom mask and the large-font keys; any other Printable component is sent as is. On a
 * PrintException the print data is disposed and the job listener removed.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.MIDPrint;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.XpPrintJobListener;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.io.IOException;
import java.util.Locale;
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

/**
 * This action handler send a request to send the current selected dicom frame or its viewport to Printer
 */
public class XpF3FilmAction extends BaseAction {

    /**
     * Reassigned from CvUtils on every action, so it holds the service found by the latest call
     * and is null until the first call.
     */
    PrintService service_ = null;
    Logger logger = Logger.getLogger(getClass().getName());

    @Override
    protected String getName() {
        return "XP_F3_FILM";
    }

    /**
     * This method creates a Dicom Print Job ,to send the current dicom frame/ Image viewport
     * to printer.
     *
     * @param e Action Event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The transaction name is the first log argument of most messages below, tagging the
        // begin, error and end lines of one filming request.
        TransactionLogName tln = new TransactionLogName("TID=CV_F3FilmAction");
        logger.log(Level.INFO, "{0} begin", tln);
        // Filming is refused while cine playback is on; a null CineCapable means there is no cine
        // state and filming goes ahead.
        CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());
        if (cc != null && cc.getCine()) {
            logger.log(Level.INFO, "F3 Film action failed as Cine is On.", tln);
            return;
        }
        service_ = CvUtils.getDefaultPrintService();
        // With no default service nothing can be printed, so a severe print error is logged with
        // the not-running text and the action ends.
        if (service_ == null) {
            logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                    new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR,
                        CvUtils.getResourceBundle().getString("FC_NOT_RUN")});

            return;
        }
        boolean status = false;

        //check printer status | Film Composer may not be running
        PrinterStatus attr = service_.getAttribute(PrinterStatus.class);
        if (attr != null) {
            // status starts false and only becomes true when the printer reports true, so a
            // missing status attribute counts as the printer not running.
            status = (attr.getValue() ? true : false);
        }
        if (!status) {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FC_NOT_RUN"));
            logger.log(Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                    new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR,
                        CvUtils.getResourceBundle().getString("FC_NOT_RUN")});

            return;
        }
        SelectionCapable selcap = getSelectionCapable();
        // The component of the currently selected viewport is the one printed, and it must also
        // implement Capable for the type dispatch below.
        JComponent comp = selcap.getViewportComponent(selcap.getComponentSelection());
        if (comp == null || !(comp instanceof Capable)) {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.INFO, "{0} Filming not supported ", tln);
            return;
        }
        // The job is created only after all display checks pass, so the earlier returns never
        // leave an unused job behind.
        DocPrintJob job = service_.createPrintJob();

        if (job == null) {
            logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job ", tln);

            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                    new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR,
                        CvUtils.getResourceBundle().getString("FC_NULL_JOB")});

            return;
        }
        // A second request while a film print is already running is dropped with a warning instead
        // of queueing another job.
        if (CvUtils.isFilmPrintingInProgress(job)) {
            logger.log(Level.WARNING, "{0} Printing already in Progress", tln);
            return;
        }
        //get the film annotation level used for printing
        String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
       
        //get the Film custom annotation mask parameter
        int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
       
        Doc doc = null;
        Capable cpb = (Capable) comp;
        int[] annotkey = null;
        String mod = null;
        // The modality is read only for frame owners; for other components mod stays null when it
        // is passed to the large-font lookup.
        if (cpb instanceof FrameOwner) {
            mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner) cpb).getFrame());
        }

        if (cpb instanceof XpCompositePort) {
            // For a composite the large-font keys are taken from its first port, port 0.
            annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(((XpCompositePort) cpb).getPort(0), mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());

            // The size, reference flag and annotation generator below are set on the returned
            // viewport, not on the displayed port; a null return leaves doc null for the check
            // after the dispatch.
            XpViewport compPort = DicomPrintablePort.cloneViewport((XpCompositePort) cpb, -1);
            if (compPort != null) {
                compPort.setSize(((XpCompositePort) cpb).getWidth(), ((XpCompositePort) cpb).getHeight());
                // The reference state is copied as a client property so the printed viewport keeps
                // the reference-viewport flag of the displayed port.
                if (XpReferenceImageApp.isRefPortOn((XpCompositePort) cpb)) {
                    compPort.putClientProperty("reference_viewport", "true");
                }

                // Only the class of the displayed port's generator is passed, together with null.
                compPort.setAnnotationGenerator(((XpCompositePort) cpb).getAnnotationGenerator().getClass(), null);
                Printable printable = CvUtils.getDicomPrintable(compPort);

                // Film annotation items and large-font keys are applied only when the printable is
                // a DicomPrintablePort; other printable types get neither.
                if (printable instanceof DicomPrintablePort) {
                    ((DicomPrintablePort) printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);
                    // Null keys skip the large-font setting while the film annotation items are
                    // still applied.
                    if (annotkey != null) {
                        ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
                    }
                }

                doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
            }

        } else if (cpb instanceof XpSingularPort) {
            // Same steps as the composite branch, but here the large-font keys come from the
            // singular port itself.
            annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys((XpSingularPort) cpb, mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
            XpSingularPort vp = (XpSingularPort) DicomPrintablePort.cloneViewport((XpSingularPort) cpb, -1);
            if (vp != null) {
                vp.setSize(((XpSingularPort) cpb).getWidth(), ((XpSingularPort) cpb).getHeight());
                if (XpReferenceImageApp.isRefPortOn((XpSingularPort) cpb)) {
                    vp.putClientProperty("reference_viewport", "true");
                }

                vp.setAnnotationGenerator(((XpSingularPort) cpb).getAnnotationGenerator().getClass(), null);
                Printable printable = CvUtils.getDicomPrintable(vp);
                if (printable instanceof DicomPrintablePort) {
                    ((DicomPrintablePort) printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);

                    if (annotkey != null) {
                        ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
                    }
                }

                doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
            }

        } else if (cpb instanceof Printable) {
            // A plain Printable component is printed directly, with no clone and no film
            // annotation settings.
            doc = new SimpleDoc((Printable) cpb, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        } else {
            // Components of any other type cannot be filmed.
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.INFO, "{0} Filming not supported ", tln);
            return;
        }
        // Reached when a clone came back null, so there is no document to print.
        if (doc == null) {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                    new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR,
                        CvUtils.getResourceBundle().getString("FC_NULL_JOB")});

            return;
        }
        // The listener is built around the same doc that is printed.
        PrintJobListener lsnr = new XpPrintJobListener(doc);
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // The MIDPrint attribute, with an English locale, is the only request attribute sent with
        // the job.
        aset.add(new MIDPrint("MIDPrint", new Locale("en")));
        try {
            // The listener is attached before print so that it sees every event of the job.
            job.addPrintJobListener(lsnr);
            job.print(doc, aset);
        } catch (PrintException pe) {
            logger.log(Level.INFO, "{0} Error in printing due to " + pe.getMessage(), tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                    new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, pe.getMessage()});

            // After a failed print the printable or pageable behind the doc is disposed; if
            // getPrintData throws, data stays null and nothing is disposed.
            Object data = null;
            try {
                data = doc.getPrintData();
            } catch (IOException ioe) {
            }
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            } else if (data instanceof DicomPageablePort) {
                ((DicomPageablePort) data).dispose();
            }
            // The listener is removed only on failure; after a successful submit it stays attached
            // to the job.
            job.removePrintJobListener(lsnr);
        }
        // Logged after both success and a PrintException, while the early returns above skip it.
        logger.log(Level.INFO, "{0} end", tln);
    }
}
