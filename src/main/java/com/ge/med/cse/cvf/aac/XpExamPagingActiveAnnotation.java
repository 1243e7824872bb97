package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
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

/*
 *  
 * Active Annotation for setting selection as in notification of DM System
 */
public class XpExamPagingActiveAnnotation implements ActiveAnnotationControl {

    /**
     * Shared by every instance of this annotation. Only exam-paging decisions are logged here.
     */
    private static final Logger logger = Logger.getLogger(XpExamPagingActiveAnnotation.class.getName());
    
    private Thread loaderThread = null;

    /**
     * Read once, when the class loads. Changing the property later has no effect until the class
     * is loaded again.
     */
    private static final boolean isExamEnabled = CvPropertiesManager.getBoolean("cvf.examnavigation", true);
    
    public XpExamPagingActiveAnnotation() {
    }
    
    public String getShortDescription() {
        return CvUtils.getResourceBundle().getString("AA_EXAM_TOOLTIP");
    }
    
    /** 
     * Passes Capable components on to setCapable, which does nothing.
     */
    public void listenTo(Component c) {
        // Components that are not Capable are ignored without any message.
        if (c instanceof Capable)
            setCapable((Capable)c);
    }
    
    public void setCapable(Capable capable) {
    }

/**
 * This is the method that interests us.Its the one that gets called when element is active
 */
    public void mousePressed(MouseEvent e) {
        // When exam navigation is turned off, any click is only logged and nothing is queried or
        // loaded.
        if(!isExamEnabled){
        	logger.info("Exam Navigation not enabled !!");
        	return;
        }
        int modifiers = e.getModifiers();

        // Masking the modifiers gives a non-zero value only when that button is part of this
        // press.
        int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
        int mbutton3 = modifiers & InputEvent.BUTTON3_MASK;

        // not interested with other buttons
        if (mbutton1 != 0 || mbutton3 != 0) {
            // The element that sent this 
            Component o = (Component) e.getSource();

            // get the correct source
            if (!(o instanceof XpCompositePort))
                o = SwingUtilities.getAncestorOfClass(XpCompositePort.class, o);
            
            // return if not XpCompositePort
            // if video or CINE StG feature selected, do nothing
            if (!(o instanceof XpCompositePort) || (o instanceof CineCapable && ((CineCapable)o).getCine()))
                return;
    		/*
    		 * If XpLinkPortCapable  - do not allow load if ports are linked
    		 */
            Container c = SwingUtilities.getAncestorOfClass(XpLinkPortCapable.class, o);
            
            // Loading a different exam is refused while the ports are linked. The user is told to
            // unlink them first.
            if((c != null) && ((XpLinkPortCapable)c).getPortsLinked()) {
                logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
                return;
            }
            
            // Flag for 'next' or 'previous' exam
            final boolean prev = mbutton1 != 0;
            
            // The port is captured as final so the loader thread reads the frame that was clicked,
            // not any later state.
            final XpCompositePort port = (XpCompositePort)o;
            
            // Querying the database and walking the browser run off the EDT, so the UI stays
            // responsive. Each press starts a new thread, and the field only keeps the latest one.
            loaderThread = new Thread() {
                public void run() {
                    
                    // The port's frame is assumed to be an XpMedicalImage. Any other frame type
                    // would fail this cast inside the thread.
                    XpMedicalImage image = (XpMedicalImage)port.getFrame();
                    
                    if (image == null) {
                        logger.info("Selected port is empty");
                        return;
                    }
                    
                    DMSession sess = CvUtils.getDMSystem().getLocalDB();
                    
                    if (sess == null) {
                        logger.info("No DMSystem found");
                        return;
                    }
                    
                    // Each loader fills its own element objects with this image's values. The
                    // query below reads them back through getStringValue.
                    XpDicomElement eid = new XpDicomElement(0x0020, 0x0010);
                    XpDicomElement euid = new XpDicomElement(0x0020, 0x000D);
                    image.getValue(eid);
                    image.getValue(euid);
                    
                    //  Query by study instance UID and, if present, exam ID
                    String query = "(0x0020, 0x000D) = " + euid.getStringValue();
                    // An exam ID that is blank or whitespace is left out of the query, so the
                    // study UID alone selects the study.
                    if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0) {
                        query += " AND (0x0020, 0x0010) = " + eid.getStringValue();
                    }
                    // Only the first match is used as the starting point. Any further matches are
                    // ignored.
                    DMObject[] objs = sess.getRelated("study", new DMQuery(query));
                    
                    if (objs == null || objs.length == 0) {
                        logger.info("Current exam query returned null, query : " + query);
                        return;
                    }
                    
                    // objs[0] also marks where the walk began. The loop stops when the walk
                    // returns to it.
                    DMObject current = objs[0];
                    DMObject sel = null;
                    
                    // Walks the browser one study at a time in the chosen direction. For each
                    // study it tries to find a series to show.
                    do {
                        DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, prev);
                        
                        if (next != null) {
                            // If the browser returns the same object, there is nowhere further to
                            // go, so the walk ends without a selection.
                            if (next.equals(current))
                                break;
                            
                            DMObject[] sers = next.getRelated("series");
                            if (sers != null && sers.length > 0) {
                            	
                                // make sure series are sorted by base image positions
                                CvUtils.sortSeriesByBase(sers);

                                // select the first loadable series that is not a GSPS
                                for (int i = 0;i < sers.length; ++i) {
                                    // Takes the first series, in base-position order, that the
                                    // loader accepts and that is not a GSPS. Studies with no such
                                    // series are skipped.
                                    if (CvImageLoader.getInstance().isValid(new DMObject[] {sers[i]}) && !CPIUtils.isGSPS(sers[i])) {
                                        sel = sers[i];
                                        break;
                                    }
                                }
                            }
                            // Advancing even when no series matched lets the next pass move on
                            // past this study.
                            current = next;
                        } else {
                            break;
                        }
                        
                        // loop till you get a valid image or the first one comes back around.
                    } while (sel == null && !objs[0].equals(current));
                    
                    // When the whole browser was walked without finding a usable series, the
                    // current display is left unchanged.
                    if (sel != null) {
                        //  set the DM selection
                        CvUtils.getDMSystem().setSelection(new DMObject[] {sel});
                        
                        // explicitly invoke loadData on the EDT
                        try {
                            // The selection is set first because loadData(true) acts on the
                            // current DM selection. invokeAndWait keeps this thread blocked until
                            // loading on the EDT finishes.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    CvImageLoader.getInstance().loadData(true);
                                }
                            });
                        }
                        catch(InterruptedException ie) {
                            // If the EDT call is interrupted or throws, loading falls back to this
                            // worker thread.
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
            // The name identifies this loader when inspecting threads.
            loaderThread.setName("ImageLoader_ExamActiveAnnotation");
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
