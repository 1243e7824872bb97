/*
 * Moves the viewer to the next exam in the browser that has a loadable series. actionPerformed
 * first checks the exam-navigation property, a running load thread, cine and linked ports, and
 * then starts a background thread. That thread reads the study identifiers from the image in the
 * current port and finds the study in the local database. It then walks forward through the
 * browser one study at a time until a study has a valid non-GSPS series. It selects that series
 * and asks the image loader to load it on the Swing event thread.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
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
 * Load the next exam based on the current position in the DicomBrowser.
 */
public class XpNextExamAction extends BaseAction {

	/**
	 * Holds the latest background search, and a second request is ignored while it is alive.
	 */
	private Thread loaderThread = null;

	/**
	 * These tag elements for study ID and study instance UID are static and are filled by
	 * image.getValue, then read back through getStringValue, so every instance of this action uses
	 * the same objects.
	 */
	private static final XpDicomElement eid = new XpDicomElement(0x0020, 0x0010);
	private static final XpDicomElement euid = new XpDicomElement(0x0020, 0x000D);
	/**
	 * This is read once when the class loads, and true is the fallback value.
	 */
	private static final boolean isExamEnabled = CvPropertiesManager.getBoolean("cvf.examnavigation", true);
	/**
	 *  Unique CVF Agent Transaction ID
	 */
	private static final TransactionLogName tln = new TransactionLogName("TID=CV_NextExamAction");

	protected String getName() {
		return "XP_NEXT_EXAM";
	}

	public void actionPerformed(ActionEvent e) {
		// When navigation is switched off, the user gets a message and no search starts.
		if (!isExamEnabled) { 
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_CMD"));
			return; 
		}
		// if thread is still alive return
		if (loaderThread != null && loaderThread.isAlive()) {
			getLogger().log(Level.INFO,"{0} An ESI load action already processing",tln);
			return;
		}
		// If cine is on, do not allow loading another exam.
		CineCapable cc = (CineCapable) getCapable().getCapable(
				CineCapable.class.getName());
		if ((cc != null) && (cc.getCine())) {
			getLogger().log(Level.INFO, "{0} Cine on, cannot process load next exam request",tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
			return;
		}
		//check for any ports linked
		XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().
		getCapable(XpLinkPortCapable.class.getName());
		if (lpcap != null && lpcap.getPortsLinked()) {
			getLogger().log(Level.SEVERE, "{0} Unlink ports to load a different exam/series",tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
			return;
		}
		// The database query and browser walk run off the calling thread; every check above has
		// passed before it starts.
		loaderThread = new Thread(){

			public void run() {
				//Step1: get access to the currently loaded exam
				XpMedicalImage image = null;
				FrameOwner fpc = (FrameOwner) getCapable().getCapable(
						FrameOwner.class.getName());
				// Only a medical image carries the study tags this needs, so any other frame is
				// treated as an empty port.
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

				//Step 3: Get the current exam in the browser.
				image.getValue(eid);
				// The study UID is always in the query; the study ID is added only when it is
				// non-blank, so an image without one still matches on UID alone.
				image.getValue(euid);
				String query =  "(0x0020, 0x000D) = " + euid.getStringValue();
				if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0) {
					query = query + " AND (0x0020, 0x0010) = " +  eid.getStringValue();
				}
				DMObject objs [] = sess.getRelated("study",new DMQuery(query));

				if (objs == null || objs.length == 0) {
					getLogger().info("Current exam query returned null, query : " + query);
					return;
				}
				// When several studies match, the first is used as the starting point.
				DMObject current = objs[0];
				DMObject sel = null;
				do {
					DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, false);
					if (next != null) {
						try {
							getLogger().info("Current exam S UID:" + current.getValue(0x0020, 0x000d));
							getLogger().info("Next exam S UID:" + next.getValue(0x0020, 0x000d));
						} catch (Exception e) {
							getLogger().info(e.getLocalizedMessage());
						}

						if (next.equals(current)) { 
							break; // At end of browser tree. Break out as there is no next
						}

						DMObject sers[] = next.getRelated("series");
						if (sers != null && sers.length > 0) {
							// Sorting first means the chosen series is the first qualifying one in
							// sorted order; for example, with sorted series [GSPS, invalid, CT],
							// the CT series is picked.
							CvUtils.sortSeriesByBase(sers);
							for (int i=0; i < sers.length; i++ ) {
								try {
									getLogger().info("\t\t series :" + i + " " +   DicomUtils.getModality(sers[i]));
								} catch (Exception e) {
									getLogger().info(e.getLocalizedMessage());
								}

								// take the first loadable series that is not GSPS
								if (CvImageLoader.getInstance().isValid(new DMObject[]{sers[i]}) &&
										!CPIUtils.isGSPS(sers[i])) {
									sel = sers[i];
									break;
								}
							}
						}
						// current advances even when no series qualified, so the next pass looks
						// past this study.
						current = next;
					}
					// When next is null, current does not advance and the loop exits; it also
					// exits if current is still the starting study.
					if (sel == null) {
						if (next == null || objs[0].equals(current)) {
							break;
						}
					} else {
						break;
					}
				} while (true);
				
				// The search may end with no series chosen, for example at the end of the browser;
				// in that case nothing is selected or loaded.
				if (sel != null) {
					CvUtils.getDMSystem().setSelection(new DMObject[]{sel});
					try{
						// This worker blocks until loadData has run on the Swing event thread. If
						// the wait is interrupted or loadData throws, the catches below call
						// loadData again directly on this worker thread.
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
		loaderThread.setName("ImageLoader_NextExam");
		loaderThread.start();




	}



}
