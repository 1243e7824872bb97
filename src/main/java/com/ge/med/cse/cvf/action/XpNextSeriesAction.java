/*
 * Loads the next series in the browser that the image loader accepts and that is not GSPS. It uses
 * the same entry checks and background thread as the next-exam action, apart from the navigation
 * property. It looks up the current series by study and series identifiers, then steps from series
 * to series and tests each one directly. A series that qualifies becomes the database selection
 * and is loaded on the Swing event thread.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Loads the next valid, non-GSPS series after the current one in the
 * browser.
 *
 */
public class XpNextSeriesAction extends BaseAction {

	/**
	 * Holds the last search that was started; a new request is refused while it is still alive.
	 */
	private Thread loaderThread = null;
	/**
	 * These static tag elements for study ID, study UID and series UID are filled by
	 * image.getValue and read back through getStringValue.
	 */
	private static final XpDicomElement eid = new XpDicomElement(0x0020, 0x0010);
	private static final XpDicomElement euid = new XpDicomElement(0x0020, 0x000D);
	private static final XpDicomElement suid = new XpDicomElement(0x0020, 0x000E);

	/**
	 *  Unique CVF Agent Transaction ID
	 */
	private static final TransactionLogName tln = new TransactionLogName("TID=CV_NextSeriesAction");
	
	protected String getName() {
		return "XP_NEXT_SERIES";
	}

	public void actionPerformed(ActionEvent e) {
		// if thread is still alive return
		if (loaderThread != null && loaderThread.isAlive()) {
			getLogger().log(Level.INFO,"{0} An ESI load action already processing",tln);
			return;
		}
		// If cine is on, do not allow loading another series.
		CineCapable cc = (CineCapable) getCapable().getCapable(
				CineCapable.class.getName());
		if ((cc != null) && (cc.getCine())) {
			getLogger().log(Level.INFO, "{0} Cine on, cannot process load series request",tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
			return;
		}
		//check if any ports linked. If yes, return
		XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().
		getCapable(XpLinkPortCapable.class.getName());
		if (lpcap != null && lpcap.getPortsLinked()) {
			getLogger().log(Level.SEVERE, "{0} Unlink ports to load a different exam/series",tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
			return;
		}
		loaderThread = new Thread(){

			public void run() {
				//Step1: get access to the currently loaded exam
				XpMedicalImage image = null;
				FrameOwner fpc = (FrameOwner) getCapable().getCapable(
						FrameOwner.class.getName());
				if (fpc != null && fpc.getFrame() instanceof XpMedicalImage) {
					image = (XpMedicalImage) fpc.getFrame();
				}
				if (image == null) {
					getLogger().info("Selected port is empty");
					return;
				}
				//Step 2: Get to the local DB.
				DMSession sess = CvUtils.getDMSystem().getLocalDB();
				if (sess == null) {
					getLogger().info("No DMSystem found");
					return;
				}

				//Step 3: Get the current series in the browser.
				image.getValue(eid);
				image.getValue(euid);
				image.getValue(suid);
				// Example: study UID U, a blank study ID and series UID S give a query matching
				// study U and series S; a non-blank ID adds a third condition between the two.
				String query = "(0x0020, 0x000D) = " + euid.getStringValue();
				if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0) {
					query = query + " AND (0x0020, 0x0010) = " +  eid.getStringValue();
				}
				query = query + " AND (0x0020, 0x000E) = " + suid.getStringValue();
				DMObject objs[] = sess.getRelated("series",new DMQuery(query));

				if (objs == null || objs.length == 0) {
					getLogger().info("Current series query returned null, query : " + query);
					return;
				}
				DMObject current = objs[0];
				DMObject sel=null;
				if (current != null) {
               do {
            	   // Each step asks the browser for the node after current, and either null or an
            	   // unchanged object ends the walk.
            	   DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, false);
            	   if (next != null) {
            		   if (current.equals(next)) {
            			   break; // At end of browser tree. Break out as there is no next
            		   }
            		   // A series that fails the loader check or is GSPS is skipped, but current
            		   // still moves past it.
            		   if (CvImageLoader.getInstance().isValid(
            				   new DMObject[]{next}) && !CPIUtils.isGSPS(next)) {
            			   sel = next;
            		   }
            		   current = next;
            	   } else {
            		   break; // No next series in the browser
            	   }
            	   if (sel == null) {
            		   // Coming back to the starting series ends the walk with no result.
            		   if (objs[0].equals(current)) {
            			   break;
            		   }
            	   } else {
            		   break;
            	   }
               } while (true);
				}
				// With no series found, nothing is selected or loaded.
				if (sel != null) {
					CvUtils.getDMSystem().setSelection(new DMObject[]{sel});
					try{
						// This worker waits while loadData runs on the Swing event thread; on
						// interruption or a thrown load it calls loadData again directly on this
						// thread.
						SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										CvImageLoader.getInstance().loadData(true);
									}
						});
					}catch(InterruptedException e){
						getLogger().info("Loading in normal way in thread");
						CvImageLoader.getInstance().loadData(true);
					}catch(InvocationTargetException e){
						getLogger().info("Loading in normal way in thread");
						CvImageLoader.getInstance().loadData(true);
					}
				}
			}
		};
		loaderThread.setName("ImageLoader_NextSeries");
		loaderThread.start();


	}
}
