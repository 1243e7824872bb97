/*
 * Lets the user print the image under the mouse by dragging it off the component and dropping it
 * elsewhere. setTarget installs a copy-only drag gesture recognizer on the component.
 * dragGestureRecognized starts a drag only for a left-button gesture on a port that is not a
 * reference viewport, and registers this object as the drag source listener. dragDropEnd then
 * finds the default print service and checks its status. It clones the port with film annotation
 * settings and sends the clone as a Printable job.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.DndPrint;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.print.ImageTransferable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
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
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Mouse controller for drag and drop to print
 *
 *
 */
public class XpFilmDndMouseController extends MouseInputAdapter
        implements XpMouseController, DragSourceListener, DragGestureListener {

    /**
     * Replaced by a new instance on each non-null setTarget; startDrag in dragGestureRecognized
     * relies on it, so a target must be set before any gesture arrives.
     */
    private DragSource dragSource = null;
    private static final Logger logger = Logger.getLogger(XPCrossRefLinesManager.class.getName());
    private JComponent target = null;

    /**
     * This method is here to override the default setTarget of a
     * XpMouseController
     *
     * @param vc
     */
    @Override
    public void setTarget(JComponent vc) {
        // A null target only detaches this listener from the current DragSource and keeps the
        // reference. A non-null target builds a fresh DragSource and recognizer each call, with
        // copy as the only allowed action.
        if (vc == null) {
            this.target = vc;
            if (dragSource != null) {
                dragSource.removeDragSourceListener(this);
            }
        } else {
            this.target = vc;
            dragSource = new DragSource();
            dragSource.createDefaultDragGestureRecognizer(
                    target, DnDConstants.ACTION_COPY, this);
        }
    }

    /**
     * This method is to implement the drag and drop to printer
     *
     * @param dsde
     */
    @Override
    public void dragDropEnd(DragSourceDropEvent dsde) {

        TransactionLogName tln = new TransactionLogName("TID=CV_filmDndAction");
        // The drop location comes in screen coordinates and is converted in place to the target's
        // coordinates so contains() can test it.
        Point at = dsde.getLocation();
        if (target != null && at != null) {
            SwingUtilities.convertPointFromScreen(at, target);
        }
        // Printing needs the drop to land outside the target: with a 512x512 target, a drop
        // converted to (100,200) is inside and returns here, while (600,200) goes on to print. A
        // null location also goes on.
        if (target == null || at != null && target.contains(at)) {
            logger.log(Level.INFO, "{0} Sev5 Target is NULL !!", tln);
            return;
        }
        logger.log(Level.INFO, "{0} begin", tln);
        // Nothing is printed when no default print service is available.
        PrintService service_ = CvUtils.getDefaultPrintService();

        if (service_ == null) {
            logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            return;
        }
        // The job goes ahead whenever the service reports a PrinterStatus attribute, whatever its
        // value. Only a missing attribute stops it, and also shows the FC_NOT_RUN resource text to
        // the user.
        PrinterStatus ps = service_.getAttribute(PrinterStatus.class);
        boolean status = false;
        if (ps != null) {
            status = service_.getAttribute(PrinterStatus.class).getValue();
        }
        if ((ps == null) && !status) {
            logger.log(Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln);
            logger.log(UserMessageLevel.USER_MSG,
                    CvUtils.getResourceBundle().getString("FC_NOT_RUN"));
            return;
        }
        DocPrintJob job = service_.createPrintJob();
        if (job == null) {
            logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job", tln);
            return;
        }
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        Doc doc = null;
        int[] annotkey = null;
        String mod = null;
        // Only FrameOwner targets give a modality from their displayed frame. Otherwise mod stays
        // null and is passed as null to the large font key lookup.
        if (target instanceof FrameOwner) {
            mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner) target).getFrame());
        }
        annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(
                (XpFrameVisualizer) target, mod,
                XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
        // Use the visualizer target and also clone the viewport...
        if (target instanceof XpSingularPort) {
            // The job prints a clone, so the new annotation generator and film annotation filters
            // below are applied to the copy, not to the displayed port.
            XpViewport clonePort = null;
            if (target.getParent() != null
                    && target.getParent() instanceof XpViewport
                    && target.getParent() instanceof SelectionCapable) {
                XpViewport parentPort = (XpViewport) target.getParent();
                // With reference ports on, the target's index is found by an identity scan of the
                // parent's components, and the last match wins. An index of -1 means the target is
                // not among them, and the drop is abandoned.
                if (XpReferenceImageApp.isRefPortOn(parentPort)) {
                    int portIndex = -1;
                    SelectionCapable sc = (SelectionCapable) parentPort;
                    for (int i = 0; i < sc.getNumComponents(); i++) {
                        if (sc.getViewportComponent(i) == target) {
                            portIndex = i;
                        }
                    }
                    if (portIndex != -1) {
                        clonePort = (XpViewport) XpReferenceImageApp.cloneWithRefPort(parentPort, portIndex);
                        if (clonePort == null) {
                            logger.log(Level.INFO, "{0} Sev5 Error while cloning reference viewport!!!", tln);
                            return;
                        }
                        // The clone is tagged as a reference viewport when its index is itself a
                        // reference port. dragGestureRecognized reads this same client property to
                        // refuse drags.
                        if (XpReferenceImageApp.isRefPortOn(parentPort, portIndex)) {
                            clonePort.putClientProperty("reference_viewport", "true");
                        }
                    } else {
                        logger.log(Level.INFO, "{0} Sev5 Target is out of context!!!", tln);
                        return;
                    }
                } else {
                    clonePort = (XpViewport) ((XpViewport) target).clone();
                }
                // Passing the parent's generator class with null makes the clone build its own
                // generator of that class instead of sharing one.
                clonePort.setAnnotationGenerator(parentPort.getAnnotationGenerator().getClass(),
                        null);// Create new Annotation Generator in clone...
            } else {
                clonePort = (XpViewport) ((XpViewport) target).clone();
                clonePort.setAnnotationGenerator(((XpViewport) target).getAnnotationGenerator().getClass(),
                        null);// Create new Annotation Generator in clone...
            }
            String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
            int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
            // The film annotation level and custom mask apply only when the printable is a
            // DicomPrintablePort. Large font keys are added only when the lookup returned some.
            Printable printable = CvUtils.getDicomPrintable(clonePort);
            // apply new annotation filter into cloned port
            if (printable instanceof DicomPrintablePort) {
                ((DicomPrintablePort) printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);
                if (annotkey != null) {
                    ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
                }
            }
            //Use Printable interface
            doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                    null);
            if (doc == null) {
                logger.log(Level.SEVERE, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
                return;
            }
            // The DndPrint attribute, with an English locale, goes with the job as a request
            // attribute.
            aset.add(new DndPrint("DndPrint", new Locale("en")));
            try {
                // A PrintException is logged and not rethrown, so "end" is logged whether or not
                // printing succeeded.
                job.print(doc, aset);
            } catch (PrintException pe) {
                logger.log(Level.SEVERE, "{0} Error in printing due to " + pe.getMessage(), tln);
            }
            logger.log(Level.INFO, "{0} end", tln);
        }
    }

    /**
     * No drag feedback is needed; only dragDropEnd acts.
     */
    @Override
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    @Override
    public void dragExit(DragSourceEvent dse) {
    }

    @Override
    public void dragOver(DragSourceDragEvent dsde) {
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    /**
     * This event is called to implement the dragged image on the cursor for
     * printing
     *
     * @param dge
     */
    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
        // Gestures are ignored until setTarget has supplied a component and a DragSource.
        if (target == null) {
            return;
        }
        InputEvent event = dge.getTriggerEvent();
        if (event != null) {

            int mod = event.getModifiers();
            // For example, modifiers with the BUTTON1_MASK bit (16) set give a non-zero AND, so
            // the left button counts as down.
            boolean button1Down = (0
                    != (mod & InputEvent.BUTTON1_MASK));
            // Do not use drag and drop from ReferencePorts....
            if (button1Down && target instanceof XpSingularPort && target.getClientProperty("reference_viewport") == null) {
                // The transferable holds only a blank 1024x1024 BGR image, because the printed
                // content is rebuilt from the target in dragDropEnd. Passing this as listener
                // makes dragDropEnd run when the drag ends.
                dragSource.startDrag(dge, DragSource.DefaultMoveDrop,
                        new ImageTransferable(new BufferedImage(1024, 1024, BufferedImage.TYPE_3BYTE_BGR)), this);
            }
        }
    }
}
