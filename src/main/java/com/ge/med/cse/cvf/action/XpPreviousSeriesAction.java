/*
 * Loads another series from the local data store, starting from the series shown in the selected
 * viewport, on a background thread. The action refuses to start while an earlier loader thread is
 * alive, while cine is on, or while ports are linked, and tells the user through the message log.
 * The thread reads exam and series identifiers from the viewport's current image and queries the
 * local DM session for that series. It then walks the browser with getNextInBrowser until it
 * reaches a valid series that is not a GSPS object, selects it, and asks CvImageLoader to load on
 * the Swing event thread.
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

public class XpPreviousSeriesAction extends BaseAction {
	/**
	 * These static elements are filled in place by image.getValue, so their string values hold
	 * whatever the last image read put there; the same tags are repeated literally in the query
	 * text.
	 */
	private static final XpDicomElement eid = new XpDicomElement(0x0020, 0x0010);
	private static final XpDicomElement euid = new XpDicomElement(0x0020, 0x000D);
	private static final XpDicomElement suid = new XpDicomElement(0x0020, 0x000E);
	private static final TransactionLogName tln = new TransactionLogName("TID=CV_PreviousSeriesAction");
	/**
	 * Holds the last started loader so that a new request can detect one still running on this
	 * action instance.
	 */
	private Thread loaderThread = null;

	@Override
	protected String getName() {
		return "XP_PREVIOUS_SERIES";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only one load runs at a time; a request made while the worker is alive is logged and
		// dropped.
		if (loaderThread != null && loaderThread.isAlive()) {
			getLogger().log(Level.INFO, "{0} An ESI load action already processing", tln);
			return;
		}

		// If Cine On do not honor the load series request
		CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());
		if (cc != null && cc.getCine()) {
			getLogger().log(Level.INFO, "{0} Cine on, cannot process load series request", tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
			return;
		}

		XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().getCapable(XpLinkPortCapable.class.getName());
		if (lpcap != null && lpcap.getPortsLinked()) {
			getLogger().log(Level.SEVERE, "{0} Unlink ports to load a different exam/series", tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
			return;
		}
		// The lookup and browser walk run off the caller's thread; only loadData is handed back to
		// the Swing thread.
		loaderThread = new Thread() {
			public void run() {
				XpMedicalImage image = null;
				FrameOwner fpc = (FrameOwner) getCapable().getCapable(FrameOwner.class.getName());
				if (fpc != null && fpc.getFrame() instanceof XpMedicalImage) {
					image = (XpMedicalImage) fpc.getFrame();
				}
				if (image == null) {
					getLogger().info("Selected port is empty");
					return;
				}
				DMSession sess = CvUtils.getDMSystem().getLocalDB();
				if (sess == null) {
					getLogger().info("No DMSystem found");
					return;
				}

				// get eid, euid, suid from image
				image.getValue(eid);
				image.getValue(euid);
				image.getValue(suid);
				// Example: euid "1.2", eid "7", suid "1.3" gives "(0x0020, 0x000D) = 1.2 AND
				// (0x0020, 0x0010) = 7 AND (0x0020, 0x000E) = 1.3"; the exam id clause is left out
				// when it is null or blank.
				String query = "(0x0020, 0x000D) = " + euid.getStringValue();
				if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0) {
					query = query + " AND (0x0020, 0x0010) = " + eid.getStringValue();
				}
				query = query + " AND (0x0020, 0x000E) = " + suid.getStringValue();
				DMObject[] objs = sess.getRelated("series", new DMQuery(query));
				if (objs == null || objs.length == 0) {
					getLogger().info("Current series query returned null, query : " + query);
					return;
				} else {
					// current series uid = objs[0] uid
					DMObject current = objs[0];
					DMObject sel = null;
					// dm navigate
					if (current != null) {
						// The loop ends when there is no next entry, when next equals current,
						// when a loadable non-GSPS entry is found, or when the walk returns to
						// objs[0]; entries that fail the check are stepped over.
						do {
							DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, true);
							if (next != null) {
								// stop when current and next are same
								if (current.equals(next)) {
									break;
								}
								// proceed only if next selection is valid
								if (CvImageLoader.getInstance().isValid(new DMObject[] { next }) && !CPIUtils.isGSPS(next)) {
									sel = next;
								}
								current = next;
							} else {
								break;
							}

						} while (sel == null && !objs[0].equals(current));
					}
					if (sel != null) {
						// The selection is set before the load is started.
						CvUtils.getDMSystem().setSelection(new DMObject[] { sel });
						// load selected series
						try {
							// invokeAndWait blocks this worker until the load finishes on the
							// event thread; if the wait is interrupted or the load throws,
							// loadData is called again directly on the worker thread.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									CvImageLoader.getInstance().loadData(true);
								}
							});
						} catch (InterruptedException e) {
							getLogger().info("Loading in normal way in thread");
							CvImageLoader.getInstance().loadData(true);
						} catch (InvocationTargetException e) {
							getLogger().info("Loading in normal way in thread");
							CvImageLoader.getInstance().loadData(true);
						}
					}
				}

			}
		};
		loaderThread.setName("ImageLoader_PreviousSeries");
		loaderThread.start();
	}
}
