/*
 * Pages the image port to the neighbouring series in the data-management browser when the user
 * presses mouse button 1 or 3 on this annotation. mousePressed finds the enclosing composite port,
 * refuses to act for cine ports or linked ports, and starts a background thread. That thread reads
 * the study UID, exam ID and series UID from the displayed image, queries the local DM session for
 * the matching series, and then steps through the browser with getNextInBrowser until it meets a
 * loadable series that is not a GSPS. The chosen series becomes the DM selection and is then
 * loaded through CvImageLoader on the event dispatch thread.
 */
package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Series counterpart of XpExamPagingActiveAnnotation; keep both in step.
 * 
 * Active Annotation for setting selection as in notification of DM System
 */
public class XpSeriesPagingActiveAnnotation implements ActiveAnnotationControl {
    
    private static final Logger logger = Logger.getLogger(XpSeriesPagingActiveAnnotation.class.getName());
    
    /**
     * Holds only the most recently started loader; each press overwrites it, and earlier threads
     * keep running unobserved.
     */
    private Thread loaderThread = null;
    /**
     * These elements are static, so every instance and every loader thread shares them; they are
     * filled and read only inside the synchronized block on eid.
     */
    private static final XpDicomElement eid = new XpDicomElement(0x0020, 0x0010);
    private static final XpDicomElement euid = new XpDicomElement(0x0020, 0x000D);
    private static final XpDicomElement suid = new XpDicomElement(0x0020, 0x000E);
    
    public XpSeriesPagingActiveAnnotation() {
    }
    
    public String getShortDescription() {
        return CvUtils.getResourceBundle().getString("AA_SERIES_TOOLTIP");
    }
    
    /** 
     * Passes Capable components on to setCapable, which does nothing.
     */
    public void listenTo(Component c) {
        if (c instanceof Capable)
            setCapable((Capable)c);
    }
    
    public void setCapable(Capable capable) {
    }
    
    /**
     * This is the method that interests us.Its the one that gets called when element is active
     */
    public void mousePressed(MouseEvent e) {
        // Both button masks are read from one modifier set, so a press carrying either button goes
        // ahead, and presses with only other buttons are ignored.
        int modifiers = e.getModifiers();
        
        int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
        int mbutton3 = modifiers & InputEvent.BUTTON3_MASK;
        
        // not interested with other buttons
        if (mbutton1 != 0 || mbutton3 != 0) {
            // The e that sent this
            Component o = (Component) e.getSource();
            
            // get the correct source
            if (!(o instanceof XpCompositePort))
                o = SwingUtilities.getAncestorOfClass(XpCompositePort.class, o);
            
            // return if not XpCompositePort
            // if video or CINE StG feature selected, do nothing
            if (!(o instanceof XpCompositePort) || (o instanceof CineCapable && ((CineCapable)o).getCine()))
                return;
            
            // If XpLinkPortCapable  - do not allow load if ports are linked
            Container c = SwingUtilities.getAncestorOfClass(XpLinkPortCapable.class, o);
            
            // With linked ports, a load is refused and the user is shown a message instead.
            if((c != null) && ((XpLinkPortCapable)c).getPortsLinked()) {
                logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
                return;
            }
            
            // Flag for 'next' or 'previous' series
            final boolean prev = mbutton3 != 0;
            // prev is true for button 3 and false for button 1; if both masks are set, prev is
            // true.
            final XpCompositePort port = (XpCompositePort)o;
            
            // DM queries and browser stepping happen on this worker thread, not on the event
            // thread that delivered the press.
            loaderThread = new Thread() {
                public void run() {
                    
                    // An empty port has no frame, so nothing is queried.
                    XpMedicalImage image = (XpMedicalImage)port.getFrame();
                    
                    if (image == null) {
                        logger.info("Selected port in empty");
                        return;
                    }
                    
                    DMSession sess = CvUtils.getDMSystem().getLocalDB();
                    
                    if (sess == null) {
                        logger.info("No DMSystem found");
                        return;
                    }
                    
                    String query;
                    // The three getValue calls and the reads that build the query must happen
                    // under one lock on the shared elements. Otherwise another loader could
                    // overwrite a value between its fill and its read.
                    synchronized (eid) {
                    image.getValue(eid);
                    image.getValue(euid);
                    image.getValue(suid);
                    
                    //  Query by study instance UID, exam ID if present, and series instance UID
                    query = "(0x0020, 0x000D) = " + euid.getStringValue();
                    if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0) {
                        query += " AND (0x0020, 0x0010) = " + eid.getStringValue();
                    }
                    // The series UID is always appended, unlike the exam ID, which is added only
                    // when it is non-blank.
                    query += " AND (0x0020, 0x000E) = " + suid.getStringValue();
                    }
                    DMObject[] objs = sess.getRelated("series", new DMQuery(query));
                    
                    if (objs == null || objs.length == 0) {
                        logger.info("Current series query returned null, query : " + query);
                        return;
                    }
                    
                    // Only the first match is used as the starting point; the search stops if it
                    // wraps back to it.
                    DMObject current = objs[0];
                    DMObject sel = null;
                    
                    // Example: from series A, the browser returns B, which is not valid, so
                    // current becomes B; then it returns C, which is valid and not GSPS, so sel
                    // becomes C and the loop ends. A null from the browser, a repeat of current,
                    // or a return to A ends it with sel still null.
                    do {
                        DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, prev);
                        
                        if (next != null) {
                            // If the browser returns the same object, it cannot move further, so
                            // the search stops.
                            if (next.equals(current))
                                break;
                            
                            // Validity is checked one series at a time, and GSPS series are
                            // skipped, so the paging moves past them.
                            if (CvImageLoader.getInstance().isValid(new DMObject[] {next}) && !CPIUtils.isGSPS(next)) {
                                sel = next;
                            }
                            
                            current = next;
                        } else {
                            break;
                        }
                        
                        // loop till you get a valid image or the first one comes back around.
                    } while (sel == null && !objs[0].equals(current));
                    
                    // When no series qualifies, nothing is selected or loaded.
                    if (sel != null) {
                        //  set the DM selection
                        CvUtils.getDMSystem().setSelection(new DMObject[] {sel});
                        
                        // explicitly invoke loadData on the EDT
                        try {
                            // invokeAndWait blocks this worker until loadData has finished on the
                            // event dispatch thread.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    CvImageLoader.getInstance().loadData(true);
                                }
                            });
                        }
                        catch(InterruptedException ie) {
                            // If the wait is interrupted or loadData throws on the event thread,
                            // loadData is called again directly on this worker thread.
                            logger.info("Loading in normal way in thread");
                            CvImageLoader.getInstance().loadData(true);
                        }
                        catch(InvocationTargetException ite) {
                            logger.info("Loading in normal way in thread");
                            CvImageLoader.getInstance().loadData(true);
                        } 
                    }
                }
            };
            // The name tags this worker in thread dumps and logs, separate from the exam loader.
            loaderThread.setName("ImageLoader_SeriesActiveAnnotation");
            loaderThread.start();
        }
    }
    
    // These methods currently do nothing
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
}
