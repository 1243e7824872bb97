/*
 * Listens to a javax.print job and, when the job is cancelled, completes or fails, releases the
 * DICOM print ports held by the Doc given at construction. It then detaches itself from the job
 * and drops the Doc. The three terminal callbacks share the same release steps. They fetch the
 * print data and dispose it directly if it is a DicomPrintablePort or DicomPageablePort. Any other
 * Pageable is walked page by page, and each page's Printable that is a DicomPrintablePort is
 * disposed. The remaining callbacks only log at FINE level.
 */
package com.ge.med.cse.cvf.print;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.cse.cvf.util.DicomPrintablePort;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class XpPrintJobListener implements PrintJobListener{
    
    /**
     * Doc whose print data is released on a terminal job event; it is set to null after the
     * release steps, which makes the null check skip them on any later call.
     */
    private Doc printDoc = null;
    
    private Logger logger = Logger.getLogger(XpPrintJobListener.class.getName());

    public XpPrintJobListener(Doc doc) {
        printDoc = doc;
    }
    @Override
    public void printDataTransferCompleted(PrintJobEvent pje) {
        logger.log(Level.FINE, "{0} Print Data Transfer Completed");

    }

    @Override
    public void printJobCanceled(PrintJobEvent pje) {
        logger.log(Level.FINE, "Printjob canceled");
        if (printDoc != null) {
            Object data = null;
            try {
                // An IOException here is swallowed and leaves data null, so none of the instanceof
                // branches match and nothing is disposed.
                data = printDoc.getPrintData();
            } catch (IOException e) {
            }
            // The two port types are tested before the generic Pageable branch, so a
            // DicomPageablePort is handled by its own dispose and only other Pageables reach the
            // per-page loop.
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            } else if (data instanceof DicomPageablePort) {
                ((DicomPageablePort) data).dispose();
            } else if (data instanceof Pageable) {
                int count = ((Pageable) data).getNumberOfPages();
                // Pages are indexed 0 to count-1; a count of 0 or Pageable.UNKNOWN_NUMBER_OF_PAGES
                // (-1) skips the loop and disposes nothing.
                for(int i = 0; i < count; i++) {
                    Printable p = ((Pageable) data).getPrintable(i);
                    if (p instanceof DicomPrintablePort) {
                        ((DicomPrintablePort) p).dispose();
                    }
                }
                
            }
        }
        // Detaching stops the job from delivering further events to this listener, and clearing
        // printDoc drops this listener's reference to the Doc.
        pje.getPrintJob().removePrintJobListener(this);
        printDoc = null;
    }

    @Override
    public void printJobCompleted(PrintJobEvent pje) {
        logger.log(Level.FINE, "job is completed");

        // Same release steps as printJobCanceled, applied when the job finishes normally.
        if (printDoc != null) {
            Object data = null;
            try {
                data = printDoc.getPrintData();
            } catch (IOException e) {
            }
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            } else if (data instanceof DicomPageablePort) {
                ((DicomPageablePort) data).dispose();
            } else if (data instanceof Pageable) {
                int count = ((Pageable) data).getNumberOfPages();
                for (int i = 0; i < count; i++) {
                    Printable p = ((Pageable) data).getPrintable(i);
                    if (p instanceof DicomPrintablePort) {
                        ((DicomPrintablePort) p).dispose();
                    }
                }
            }
        }
        pje.getPrintJob().removePrintJobListener(this);
        printDoc = null;
    }

    @Override
    public void printJobFailed(PrintJobEvent pje) {

        String error = null;
        // A plain JOB_FAILED event maps to the localized FILM_JOB_FAILED text; any other event
        // type is looked up in XpFilmErrorLookup.
        if (pje.getPrintEventType() == PrintJobEvent.JOB_FAILED) {
            error = CvUtils.getResourceBundle().getString("FILM_JOB_FAILED");
        } else {
            error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
        }

        // The lookup marks an unmapped code with the literal UNKNOWN_FILM_ERROR, which is swapped
        // for the localized FILM_ERROR text before logging.
        if (error.equals("UNKNOWN_FILM_ERROR")) {
            error = CvUtils.getResourceBundle().getString("FILM_ERROR");
        }
        logger.log(Level.INFO, "Printjob failed with code : " + pje.getPrintEventType() + ", " + error);
        // Same release steps as the other terminal callbacks, run after the failure has been
        // logged.
        if (printDoc != null) {
            Object data = null;
            try {
                data = printDoc.getPrintData();
            } catch (IOException e) {
            }
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            } else if (data instanceof DicomPageablePort) {
                ((DicomPageablePort) data).dispose();
            } else if (data instanceof Pageable)  {
                int count = ((Pageable) data).getNumberOfPages();
                for(int i = 0; i < count; i++) {
                    Printable p = ((Pageable) data).getPrintable(i);
                    if (p instanceof DicomPrintablePort) {
                        ((DicomPrintablePort) p).dispose();
                    }
                }
            }
        }

        pje.getPrintJob().removePrintJobListener(this);
        printDoc = null;
    }

    @Override
    public void printJobNoMoreEvents(PrintJobEvent pje) {
        logger.log(Level.FINE, "{0} Print Job No More Events");
    }

    @Override
    public void printJobRequiresAttention(PrintJobEvent pje) {
        logger.log(Level.FINE, "{0} Print Job Requires Attention");
    }

}
