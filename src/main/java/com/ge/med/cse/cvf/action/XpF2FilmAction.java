/*
 * Handles a film request for the selected viewport and keeps its row and column layout. It first
 * runs cine, print service, filmer status, job and in-progress checks, then takes the component
 * currently selected by the selection capable. A composite port becomes a Book with one page per
 * non-empty cell; each cell is cloned (with its reference port when one is on), sized and given
 * film annotations, and the job is tagged with the port's rows and columns. A single port is
 * cloned the same way and sent as one page with a 1 by 1 layout, while other Printable components
 * are sent directly. On a print failure, the printables built for the doc are disposed and the
 * listener is removed.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.PrintRowColFormat;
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
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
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

/**
 * Films the selected viewport, with its row/column layout, on the default print service.
 */
public class XpF2FilmAction extends BaseAction {

    /**
     * Overwritten by every actionPerformed call with the current default print service.
     */
    PrintService service = null;
    Logger logger = Logger.getLogger(this.getClass().getName());
    boolean status;

    @Override
    protected String getName() {
        return "XP_F2_FILM";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TransactionLogName tln = new TransactionLogName("TID=CV_F2FilmAction");
        this.logger.log(Level.INFO, "{0} begin", tln);
        // When cine is on, nothing is filmed.
        CineCapable cc = (CineCapable)getCapable().getCapable(CineCapable.class.getName());
        if ((cc != null) && cc.getCine()) {
            this.logger.log(Level.INFO, "F2 Film action failed as Cine is On.", tln);
            return;
        }
        // Fetch the default print service
        service = CvUtils.getDefaultPrintService();
        if (service == null) {
            this.logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FC_NOT_RUN")});
            return;
        }

        boolean status = false;
        // A missing PrinterStatus attribute leaves status false and is handled as a filmer that is
        // not running.
        PrinterStatus attr = service.getAttribute(PrinterStatus.class);
        if (attr != null) {
            status = attr.getValue();
        }
        if (status == false) {
            String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
            this.logger.log(UserMessageLevel.USER_MSG, error);
            this.logger.log(Level.INFO, "filmer is not running", tln);
            this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                            new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
            return;
        }

        DocPrintJob job = service.createPrintJob();
        if (job == null) {
            this.logger.log(Level.INFO, "Error in printing : NULL Dicom Print Job", tln);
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
        // Only the direct selected child of this selection capable is filmed; nested containers
        // are not descended.
        SelectionCapable selcap = getSelectionCapable();
        JComponent comp = selcap.getViewportComponent(selcap.getComponentSelection());

        if (comp != null && comp instanceof Capable) {
            // A FrameOwner with no frame is an empty port, so nothing is filmed. Capable
            // components that are not FrameOwners skip this check.
            if ( (comp instanceof FrameOwner) && (((FrameOwner)comp).getFrame()==null) ) {
                this.logger.log(Level.INFO, "Selected port is empty", tln);
                return;
            }
            String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
            int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
            Doc doc = null;
            Capable cpb = (Capable) comp;
            Book book = null;
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            int[] annotkey = null;
            String mod = null;
            // mod stays null for components that are not FrameOwners and is passed to the
            // annotation lookup as null.
            if (cpb instanceof FrameOwner) {
                mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner)cpb).getFrame());
            }
            if (cpb instanceof XpCompositePort) {
                // The large-font keys are taken from cell 0 and applied to every page of the book.
                annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(((XpCompositePort) cpb).getPort(0), mod,
                                XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
                XpCompositePort port = (XpCompositePort) cpb;
                // Cells are visited in index order from 0 to rows*cols-1. For a 2 by 3 layout that
                // is six cells; if two of them are empty, the book gets four pages.
                int numImages = port.getRows() * port.getCols();
                book = new Book();
                // Checked once for the whole composite. When it is on, every non-empty cell goes
                // through cloneWithRefPort, but only cells whose own reference port is on are
                // tagged as reference viewports.
                boolean refVpOn = XpReferenceImageApp.isRefPortOn(port);
                for (int i=0; i<numImages; i++) {
                    XpFrameVisualizer fv = port.getPort(i);
                    // Empty cells are skipped, so the page count can be lower than rows*cols and
                    // page numbers need not equal cell indices.
                    if (fv.getFrame() == null) {
                        continue;
                    }
                    XpViewport clonePort = null;
                    if (refVpOn && (fv.getFrame() != null)) {
                        clonePort = (XpViewport) XpReferenceImageApp.cloneWithRefPort(port, i);
                        if ((clonePort != null) && XpReferenceImageApp.isRefPortOn(port, i)) {
                            clonePort.putClientProperty("reference_viewport", "true");
                        }
                    } else {
                        clonePort = (XpViewport)fv.clone();
                    }
                    // A cell whose clone is null is left out of the book.
                    if (clonePort != null) {
                        clonePort.setSize(new Dimension(fv.getWidth(), fv.getHeight()));
                        clonePort.setAnnotationGenerator(fv.getAnnotationGenerator().getClass(), null);
                        Printable printable = CvUtils.getDicomPrintable(clonePort);
                        if ( printable instanceof DicomPrintablePort ) {
                            ((DicomPrintablePort)printable).setFilmAnnotationItems( filmAnnotLevel, filmCustAnnoMask );
                            if ( annotkey != null ) {
                                ((DicomPrintablePort)printable).setLargeFontAnnotation( annotkey );
                            }
                        }
                        // Each page is appended with a default PageFormat.
                        book.append(printable, new PageFormat());
                    }
                }

                // If no non-empty images were found, this value will be 0
                if (book.getNumberOfPages() >= 0) {
                    doc = new SimpleDoc(book, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
                }

                // The set is replaced so that the job carries the composite's row and column
                // counts alongside the pages.
                aset = new HashPrintRequestAttributeSet();
                aset.add(new PrintRowColFormat(port.getRows(), port.getCols()));
            } else if (cpb instanceof XpSingularPort) {
                annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(
                        (XpSingularPort) cpb, mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
                XpViewport vp = null;
                // The reference-port check and clone use index 0 for the single port.
                if (XpReferenceImageApp.isRefPortOn((XpViewport)cpb)) {
                    vp = (XpViewport) XpReferenceImageApp.cloneWithRefPort((XpViewport)cpb, 0);
                    if (vp != null) {
                        vp.putClientProperty("reference_viewport", "true");
                    }
                } else {
                    vp = (XpSingularPort) ((XpSingularPort)cpb).clone();
                }
                // A null clone leaves doc null, which is reported below as a null print doc.
                if (vp != null) {
                    vp.setSize(new Dimension(((XpSingularPort)cpb).getWidth(), ((XpSingularPort)cpb).getHeight()));
                    vp.setAnnotationGenerator(((XpSingularPort)cpb).getAnnotationGenerator().getClass(), null);
                    Printable printable = CvUtils.getDicomPrintable(vp);
                    if (printable instanceof DicomPrintablePort) {
                        ((DicomPrintablePort)printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);
                        if (annotkey != null) {
                            ((DicomPrintablePort)printable).setLargeFontAnnotation(annotkey);
                        }
                    }
                    aset = new HashPrintRequestAttributeSet();
                    // A single image is sent with a 1 by 1 layout.
                    aset.add(new PrintRowColFormat(1, 1));
                    doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
                }
            }
            else if (cpb instanceof Printable) {
                // Printable components that are neither composite nor single ports are sent
                // without cloning, annotations or layout attributes.
                doc = new SimpleDoc( (Printable)cpb, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null );
            } else {
                this.logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
                this.logger.log(Level.INFO, "{0} Filming not supported ", tln);
                return;
            }

            if (doc == null) {
                this.logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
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
                this.logger.log(Level.INFO, "{0} Error in printing due to " + pe.getMessage(), tln);
                this.logger.log(Level.SEVERE,CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                                new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, pe.getMessage()});
                Object data = null;
                // An IOException leaves data null, so nothing is disposed.
                try {
                    data = doc.getPrintData();
                } catch (IOException ioe) {}
                // What gets disposed depends on the data type: a single DicomPrintablePort, a
                // DicomPageablePort as a whole, or, for any other Pageable such as the Book built
                // above, each page that is a DicomPrintablePort.
                if (data instanceof DicomPrintablePort) {
                    ((DicomPrintablePort)data).dispose();
                } else if (data instanceof DicomPageablePort) {
                    ((DicomPageablePort)data).dispose();
                } else if (data instanceof Pageable) {
                    int count = ((Pageable)data).getNumberOfPages();
                    for (int i=0; i<count; i++) {
                        Printable p = ((Pageable)data).getPrintable(i);
                        if (p instanceof DicomPrintablePort) {
                            ((DicomPrintablePort)p).dispose();
                        }
                    }
                }
                job.removePrintJobListener(lsnr);
            }
            // Reached both after a successful submit and after a PrintException.
            this.logger.log(Level.INFO, "{0} end", tln);
        } else {
            // A selected component that is null or not Capable is reported to the user as not
            // supported.
            this.logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            this.logger.log(Level.INFO, "Filming not supported ", tln);
        }
    }
}
