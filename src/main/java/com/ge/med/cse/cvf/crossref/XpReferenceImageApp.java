package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.comparators.DefaultImComparator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class XpReferenceImageApp {
	public final static String REFERENCE_VP_SELECTION = "reference_vp_selection";
	
	protected XpReferenceImageDirector refImage = null;
	protected XpViewport mvp = null;
	protected DMSession session = null;
	protected DMObject refSeries = null;
	
	/** The class logger. */
	private static final Logger logger = Logger.getLogger(XpReferenceImageApp.class.getName());
	/**
	 * Registry of one app per main viewport, keyed by the decimal string of the viewport's
	 * hashCode, so two viewports with equal hash codes share one entry. Entries are added only by
	 * getInstance and removed only by removeRefImage once the director reports zero reference
	 * ports. The synchronized wrapper guards single calls only; the containsKey-then-get pairs
	 * used throughout are not atomic together.
	 */
	private static Map refImageList = Collections.synchronizedMap(new HashMap());
	/**
	 * Passed to every postReferenceImage call of the director; fixed at construction from
	 * refimageselectport and never changed afterwards.
	 */
	private boolean force = false;
	
	public static final int ALL_ON 			= 0;
	public static final int ALL_OFF 		= 1;
	public static final int SELECTED_ON 	= 2;
	public static final int SELECTED_OFF 	= 3;

	/**
	 * Static context shared by all viewports; -1 until setRefImageContext is called. Nothing in
	 * this class reads it.
	 */
	private static int refImgContext = -1;
	
	/**
	 * Returns instance of this class for the given viewport.
	 * 
	 * @param mainvp XpViewport
	 * @param selected boolean
	 * @return reference to the instance.
	 */
	public static XpReferenceImageApp getInstance(XpViewport mainvp , boolean selected) {
		// Delegates with refimageselectport false, so a viewport first registered through this
		// overload never forces posting.
		return getInstance(mainvp, selected, false);
	}
	
	/**
	 * 
	 * Returns instance of this class for the given viewport.
	 * 
	 * @param mainvp XpViewport
	 * @param selected boolean
	 * @param refimageselectport boolean
	 * @return reference to the instance.
	 */
	public static XpReferenceImageApp getInstance(XpViewport mainvp , boolean selected, boolean refimageselectport) {

		// Check if main viewport is available
		if (mainvp == null) {
			logger.log(Level.WARNING, "Main viewport is null.");
			return null;
		}

		XpReferenceImageApp riapp = null;

		// Check if an instance of the object is already created and stored in the list.
		if (refImageList.containsKey(Integer.toString(mainvp.hashCode()))) {
			// On a reuse hit only the mode is updated; refimageselectport is ignored, so force
			// keeps the value from the first creation.
			riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			// Set the current mode
			riapp.setMode(selected);
			
			logger.log(Level.INFO, "Returning already created instance of the RefImageApp.");
			return riapp;
		}
		
		// Create new instance of this class.
		try {
			// The constructor registers listeners on the viewport. If it throws, the viewport is
			// not registered and null is returned after an INFO log.
			riapp = new XpReferenceImageApp(mainvp,selected,refimageselectport);
			
			// Add the object in the local list.
			refImageList.put(Integer.toString(mainvp.hashCode()), riapp);
		}
		catch(Exception ex) {
			logger.log(Level.INFO, "Error in creating new instance of ReferenceImageApp :: " + ex);
		}
		
		return riapp;
	}
	
	/**
	 * Registers a new app for destvp that mirrors sourcevp: same mode, session, reference series,
	 * frame index and, when the first source port carries them, render attributes. Returns null if
	 * either viewport is null, if destvp is already registered, or if sourcevp is not registered.
	 */
	public static XpReferenceImageApp copyInstance(XpViewport sourcevp , XpViewport destvp, boolean refimageselectport) {
		// Check if source viewport and destination are available
		if (sourcevp == null || destvp == null) {
			logger.log(Level.WARNING, "Source/Destination viewport is null.");
			return null;
		}

		XpReferenceImageApp destriapp = null;
		
		// Check if an instance of the object is already created and stored in the list.
		// If so it is an error, for destination viewport 
		if (refImageList.containsKey(Integer.toString(destvp.hashCode()))) {
			// A destination that already has an app is refused rather than overwritten, so the
			// existing entry and its listeners stay as they are.
			logger.log(Level.WARNING, "Reference viewport already there on dest viewport.");
			return null;
		}

		XpReferenceImageApp riapp = null;
		if (refImageList.containsKey(Integer.toString(sourcevp.hashCode()))) {
			// Get the pointer.
			riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(sourcevp.hashCode()));
			
	   // Create new instance of this class.
		try {
				// Call get instance to create destination app object.
				destriapp = getInstance(destvp,riapp.getMode(),refimageselectport);
			
				// Copy session.
				destriapp.setSession(riapp.session);

				// Set the reference series for destination app.
				destriapp.setReferenceSeries(riapp.getReferenceSeries(), -1);
				
				// Set reference frame index for destination app from source from source.
				destriapp.refImage.setFrameIndex(riapp.refImage.getReferenceFrameIndex());
				
				// Copy render attributes from source.
				XpViewport [] ports = riapp.refImage.getRefPorts();
				// Only the first reference port's render attributes are copied, and only when that
				// port exposes them.
				if (ports != null && ports.length > 0 && ports[0] instanceof XpImageRenderAttributesOwner) {
				   XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner)ports[0]).getImageRenderAttributes();
				   destriapp.refImage.setImageRenderAttributes(ira);
				}
			}
			catch(Exception ex) {
				logger.log(Level.INFO, "Error in creating new instance of ReferenceImageApp :: " + ex);
			}
			// Can return a half-initialized app, or null, when any step in the try block throws;
			// the exception is logged at INFO only.
			return destriapp;
		}
		
		logger.log(Level.WARNING, "Reference viewport not found on source viewport.");
		return null;
	}
	
	
	/**
	 * Status codes follow CvCrossRefUtils.CrossRefResult: -1 is success and 8 is used here for a
	 * missing session or viewport. Even after status 8, getInstance is still called; on a null
	 * viewport it returns null, so status stays 8, but no message is shown on that path.
	 */
	public static void postReferenceImage(XpViewport mainvp , boolean selected ) {
		TransactionLogName tln = new TransactionLogName("TID=CV_referenceImageVPOn");
		logger.log(Level.INFO,"{0} begin", tln);
		
		CvCrossRefUtils.CrossRefResult result = new CvCrossRefUtils.CrossRefResult();
		
		DMSystem dmsys = null;
		try {
			dmsys = CvUtils.getDMSystem();
		}
		catch (Exception exp) {
			logger.log(Level.WARNING,"Exception while getting DMSystem, stack trace {0} ",new Object[]{exp});
		}

		// A failure to get DMSystem is only logged and leaves the session null, so the later fetch
		// reports status 7.
		DMSession sess = (dmsys != null ? dmsys.getLocalDB() : null);
		
		// Session is not available.
		if (sess == null) {
			logger.log(Level.WARNING,"DMSession not set.");
			result.status = 8;
		}
		
		if (mainvp == null) {
			logger.log(Level.WARNING,"Selected port is null.");
			result.status = 8;
		}

		// Get the instance of the reference image app.
		XpReferenceImageApp ria = null; 
		ria = getInstance(mainvp,selected);
				
		if (ria == null) {
			result.status = 8;
		}	
		
		// Check if the session is available, attempt to get a valid reference series. 
		else {
			// Set session for the app.
			ria.setSession(sess);
			
			// Fetch a valid reference series for this viewport.
			result = ria.fetchValidReferenceSeries();
			
			// Remove reference viewport if not valid.
			if (result != null && ria.getRefPortCount() == 0) {
				// Unregisters the app when the fetch produced no reference port, so the viewport
				// does not keep an empty entry. Unlike the command variant, this also runs on
				// success with zero ports.
				removeReferenceImage(mainvp,false);
			}
			
			// Throws NullPointerException if fetchValidReferenceSeries ever returned null, because
			// the guard above checks result only for the removal.
			setOprMsg(result.status);
		}
		
		logger.log(Level.INFO,"{0} end", tln);
	}
	
	/**
	 * se < 0 means no series number was given and the series is searched automatically. Otherwise
	 * series se is used, and im picks the start image number, where a negative im means take it
	 * from the cross reference result.
	 */
	public static void postReferenceImage(XpViewport mainvp , boolean selected, int se, int im ) {
		TransactionLogName tln = new TransactionLogName("TID=CV_referenceImageVPOnCmd");
		logger.log(Level.INFO,"{0} begin", tln);
		
		CvCrossRefUtils.CrossRefResult result = new CvCrossRefUtils.CrossRefResult();
		
		DMSystem dmsys = null;
		try {
			dmsys = CvUtils.getDMSystem();
		}
		catch (Exception exp) {
			logger.log(Level.WARNING,"Exception while getting DMSystem, stack trace {0} ",new Object[]{exp});
		}

		DMSession sess = (dmsys != null ? dmsys.getLocalDB() : null);
		
		// Session is not available.
		if (sess == null) {
			logger.log(Level.WARNING,"DMSession not set.");
			result.status = 8;
		}
		
		if (mainvp == null) {
			logger.log(Level.WARNING,"Selected port is null.");
			result.status = 8;
		}

		// Get the instance of the reference image app.
		XpReferenceImageApp ria = null; 
		ria = getInstance(mainvp,selected);
				
		if (ria == null) {
			result.status = 8;
		}	
		// Check if the session is available, attempt to get a valid reference series. 
		else {
			// Set session for the app.
			ria.setSession(sess);
			
			// A negative series number means no series was given.
			if(se < 0){
				// Fetch a valid reference series for this viewport.
				result = ria.fetchValidReferenceSeries();
				
				// Remove reference viewport if the series could not be posted.
				if (result != null && result.status != -1 && ria.getRefPortCount() == 0) {
					// Cleanup is skipped on success (-1), so a successful post with zero ports
					// keeps its registration.
					removeReferenceImage(mainvp,false);
				}
				
				setOprMsg(result.status);
			}else{
				// The return value is the same status code scheme, with -1 meaning success.
				int status = ria.setReferenceSeriesByNumber(se, im);
				
				// Remove reference viewport if the series could not be posted.
				if (status != -1 && ria.getRefPortCount() == 0) {
					removeReferenceImage(mainvp,false);
				}
				
				setOprMsg(status);
			}

		}
		logger.log(Level.INFO,"{0} end", tln);
	}
	
	// Shows the user message for a cross reference status; -1 means success.
	private static void setOprMsg(int status){
		// -1 means success and shows nothing. Codes 3, 4 and 5 share one message, as do 6 and 10.
		// Code 8 and any unknown code fall through to the default failure message.
		if(status!= -1){
			if (status == 0) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REFIMG_NO_VALID_SE"));
			}
			else if (status == 1) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REFIMG_INVALID_EXAM"));
			}
			else if (status == 2) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_SERIES"));
			}
			else if (status == 3) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REFIMG_POS_ENTRY_LANDMARK"));
			}
			else if (status == 4) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REFIMG_POS_ENTRY_LANDMARK"));
			}
			else if (status == 5) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REFIMG_POS_ENTRY_LANDMARK"));
			}
			else if (status == 6 || status == 10) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REFIMG_SAME_SCAN_PL"));
			}
			else if (status == 7) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("REF_SERIES_NOT_FOUND"));
			}
			else if (status == 9) {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
			}
			else {
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("DEFAULT_FAIL_MSG"));
			}
		}
	}
	
	public static void removeReferenceImage(XpViewport mainvp , boolean selected) {
		TransactionLogName tln = new TransactionLogName("TID=CV_referenceImageVPOff");
		logger.log(Level.INFO,"{0} begin", tln);
		
		// Throws NullPointerException when mainvp is null; unlike isRefPortOn, no null check is
		// done here.
		if (refImageList.containsKey(Integer.toString(mainvp.hashCode()))) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			// The registry entry is removed inside removeRefImage only when no reference ports
			// remain.
			riapp.removeRefImage(selected);
		}
		logger.log(Level.INFO,"{0} end", tln);
	}
	
	/**
	 * Clones the selected viewport from the source with the ref port.
	 * 
	 * @param mainvp XpViewport.
	 * @return clone of the selected viewport.
	 */
	public static Component cloneSelectedPort(XpViewport mainvp) {
		// Prefers the selected reference port. If none is selected, it falls back to the
		// viewport's own component selection, or to 0 for a viewport without selection support.
		int sel = getSelectedRefPortIndex(mainvp);
		
		// No ref port selected.
		if (sel == -1) {
			if (mainvp instanceof SelectionCapable) {
				sel = ((SelectionCapable)mainvp).getComponentSelection();
			}
			// No selection for this viewport.
			else {
				sel = 0;
			}
		}
		
		// Still -1 only when getComponentSelection returned -1, in which case nothing is cloned.
		if (sel != -1)
			return cloneWithRefPort(mainvp,sel);
		
		return null;
	}
	
	public static int getSelectedRefPortIndex(XpViewport mainvp) {
		// Check if this viewport is registered in the list of existing ref image ones.
		if (isRefPortOn(mainvp)){
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			return riapp.refImage.getSelectedRefPortIndex();
		}		
		
		return -1;
	}
	
	public static boolean isRefPortOn(XpViewport mainvp) {
		if (mainvp == null) {
			logger.log(Level.WARNING,"Main viewport is null.");
			return false;
		}
		else
			return refImageList.containsKey(Integer.toString(mainvp.hashCode()));
	}
	
	/**
	 * Clones the viewport component at portindex and adds a clone of the matching reference port
	 * at z-order 0 of its image container, so it is painted on top. Returns null when the viewport
	 * is unregistered, the index is negative, or no component exists there.
	 */
	public static Component cloneWithRefPort(XpViewport mainvp, int portindex) {
		if (mainvp == null)
			return null;
		
		// Check if this viewport is registered in the list of xray enabled port.
		if (!isRefPortOn(mainvp))
			return null;

		// Get the pointer.
		XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
		
		if (portindex >= 0) {
			Component c = null;
			if (mainvp instanceof SelectionCapable)
				c = ((SelectionCapable)mainvp).getViewportComponent(portindex);
			else
				c = mainvp;
			
			if (c != null) {
				// Assumes the component is an XpViewport and the clone an XpSingularPort; other
				// types fail with ClassCastException.
				XpViewport port = (XpViewport)((XpViewport)c).clone();
				
				Component refvp = riapp.refImage.cloneRefPort(portindex);
				
				if (refvp != null) {
					((XpSingularPort)port).getMedicalImageVc().add(refvp,0);
				}
				
				return port;
			}
		}
		return null;
	}
	
	public static Component copyRefPort(XpViewport mainvp, XpViewport destvp, int portindex) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			return riapp.refImage.copyRefPortTo(destvp,portindex);
		}
		return null;
	}
	
	public static boolean isRefPortAllOn(XpViewport mainvp){
			// Check if this viewport is registered in the list of xray enabled port.
			if (isRefPortOn(mainvp)) {
				// Get the pointer.
				XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
				
				return riapp.refImage.isRefPortAllOn();
			}
			return false;
	}
	
	public static boolean isRefPortOn(XpViewport mainvp, int portindex) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			return riapp.refImage.isRefPortOn(portindex);
		}
		return false;
	}
	
	public static int getRefPortCount(XpViewport mainvp) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			return riapp.getRefPortCount();
		}
		return 0;
	}
	
	public static boolean isRefPortSelected(XpViewport mainvp) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			return riapp.refImage.isRefPortSelected();
		}
		return false;
	}
	
	public static JComponent getSelectedRefPort(XpViewport mainvp) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			return riapp.refImage.getSelectedRefPort();
		}
		return null;
	}
	
	public static void setRefPortSelection(XpViewport mainvp, int portindex) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			
			// A negative index clears the reference viewport selection instead of selecting a
			// port.
			if (portindex < 0) {
				riapp.refImage.clearRefVpSelection();
			}
			else {
				riapp.refImage.setRefVpSelection(portindex);
			}
		}	
	}

	public static XpViewport getRefViewportComponent(XpViewport mainvp, int index) {
		// Check if this viewport is registered in the list of xray enabled port.
		if (isRefPortOn(mainvp)) {
			// Get the pointer.
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));

			return riapp.refImage.getRefPort(index);
		}
		return null;
	}
	
	public static void setRefImageContext(int context) {
		refImgContext = context;
	}
	
	public static int getRefImageContext() {
		return refImgContext;
	}
	
	/**
	 * capIFname is passed through unchanged to the director. Returns null for a null or
	 * unregistered viewport.
	 */
	public static Capable getCapable(XpViewport mainvp, String capIFname) {
		if (mainvp == null) {
			logger.log(Level.WARNING,"Main viewport is null.");
			return null;
		}

		// Check if an instance of the object is already created.
		if (refImageList.containsKey(Integer.toString(mainvp.hashCode()))) {
			XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mainvp.hashCode()));
			return riapp.refImage.getCapable(capIFname);
		}
			
		return null;
	}
	
	// Private constructor.
	private XpReferenceImageApp(XpViewport mainvp , boolean selected, boolean refimageselectport) {
		mvp = mainvp;
		
		force = refimageselectport;
		
		refImage = new XpReferenceImageDirector(mainvp, selected);
		// The listeners are attached on creation and detached only in removeRefImage, once the
		// port count drops to zero.
		mvp.addPropertyChangeListener("CONTENT_CHANGED",mvpListsner);
 		mvp.addPropertyChangeListener("RowColumnProperty",formatListener);
	}
	
	PropertyChangeListener mvpListsner = new PropertyChangeListener () {
			public void propertyChange(PropertyChangeEvent evt) {
				// Any content change on the main viewport drops its reference ports, because they
				// no longer match the images shown.
				removeRefImage(false);
				mvp.repaint();
			}
	};
	
	PropertyChangeListener formatListener = new PropertyChangeListener () {
		public void propertyChange(PropertyChangeEvent evt) {
			// After a row/column layout change, ports are removed if the new layout cannot host
			// them. If ports remain and the mode is not the selected mode, they are reposted so
			// that every cell gets one.
			if (!refImage.canPostRefImage(mvp))
				removeRefImage(false);
			
			if ( refImage.getReferencePortCount() > 0 && !refImage.getCurrentMode())
 		       refImage.postReferenceImage(force);	
			
			mvp.repaint();
		}	
};
	
	public void setSession(DMSession sess) {
		session = sess;
	}
	
	public void setMode(boolean selected) {
		refImage.updateMode(selected);
	}
	
	public boolean getMode() {
		return refImage.getCurrentMode();
	}
	
	/**
	 * imNum is the image number searched in the sorted list. A missing number, or -1 as used by
	 * copyInstance, starts at index 0. Empty series and series larger than
	 * CvUtils.getLargeSeriesSize() are rejected with a log entry only. refSeries itself is not
	 * updated here.
	 */
	public void setReferenceSeries(DMObject refseries, int imNum) {
	   // Step 2: Organize the reference series images for the director to display.
		if (refseries != null) {
			int numImgs = refseries.getNumberOfRelated("image");
			if (numImgs == 0) {
				logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
				return;
			}
			if (numImgs > CvUtils.getLargeSeriesSize()) {
				logger.log(java.util.logging.Level.WARNING,"Reference Image not supported for reference Series > " + CvUtils.getLargeSeriesSize());
				return;
			}
			
			DMObject[] imgs = refseries.getRelated("image");
			if (imgs == null || imgs.length == 0) {
				logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
				return;
			}
			
			XpMedicalImage[] imgList = CvUtils.getXpImages(imgs);
			if (imgList != null) {
				Arrays.sort(imgList, new DefaultImComparator());
			
				// Set the image list to the director.
				refImage.setReferenceImageList(imgList);
			
				// binarySearch relies on the sort just done with the same comparator, and compares
				// an Integer image number against the images. A negative result, meaning not
				// found, becomes index 0.
				int index = Arrays.binarySearch(imgList, new Integer(imNum),new DefaultImComparator());
				
				if (index < 0) {
					index = 0;
				}
				
				// Step 3: Set the start frame index.
				refImage.setReferenceFrameIndex(index);
				
				// Step 4: Create and copy the reference port.
				refImage.postReferenceImage(force);

				mvp.repaint();
			}
			else {
				logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
			}
		}
		else {
			logger.log(java.util.logging.Level.WARNING,"Not a valid reference series" );
		}
	}
	
	public DMObject getReferenceSeries() {
		return refSeries;
	}
	
	/**
	 * Disconnects the selected port or all ports. The app unregisters itself and detaches its
	 * listeners only when no ports are left, so a partial removal keeps the app alive.
	 */
	public void removeRefImage(boolean selected) {
		// Need to disconnect the vps if they are using same reference series.
		refImage.disconnectViewport(selected);
		
		if (refImage.getReferencePortCount() == 0) {
			refImageList.remove(Integer.toString(mvp.hashCode()));
			mvp.removePropertyChangeListener("CONTENT_CHANGED",mvpListsner);
	 		mvp.removePropertyChangeListener("RowColumnProperty",formatListener);
 		}
		
		mvp.repaint();
	}
	
	public int getRefPortCount() {
		// Reads through the registry rather than this.refImage. After self-removal the lookup
		// returns null and this throws NullPointerException, so it is valid only while registered.
		XpReferenceImageApp riapp = (XpReferenceImageApp)refImageList.get(Integer.toString(mvp.hashCode()));
		
		return riapp.refImage.getReferencePortCount();
	}
	
	/**
	 * Returns status 7 when no session is set, no image is found or the series has no images; 9
	 * when the series is too large; otherwise the status from CvCrossRefUtils. The status stays 7
	 * when the viewport is not a FrameOwner or has no images.
	 */
	public CvCrossRefUtils.CrossRefResult fetchValidReferenceSeries() {
		TransactionLogName tln = new TransactionLogName("TID=CV_fetchValidRefSeries");
		
		// Step 1: Search for valid reference series for this viewport.
		CvCrossRefUtils.CrossRefResult result = new CvCrossRefUtils.CrossRefResult();
		result.status = 7;
		
		if (session == null) {
			logger.log(java.util.logging.Level.WARNING,"DMSession not set.");
			return result;
		}
		
		DMImage img = null;
		if (mvp instanceof FrameOwner && mvp.getImages() != null && mvp.getImages().length != 0) {
			
			// In case there is selection support get the selected port.
			if (mvp instanceof SelectionCapable) {
				int sel = ((SelectionCapable)mvp).getComponentSelection();
				JComponent port = ((SelectionCapable)mvp).getViewportComponent(sel);
				if (port instanceof FrameOwner)
				   img = ((XpMedicalDmImage)((FrameOwner)port).getFrame()).getDMImage();
			}
			
			// In allitogether, the series from the main port is to be picked up.
			if (!getMode()) {
				if (img == null) {
					// Get the image from the default frame.
					img = ((XpMedicalDmImage)((FrameOwner)mvp).getFrame()).getDMImage();
				}
				
				// Pick the first frame.
				if (img == null) {
					img = ((XpMedicalDmImage)mvp.getImages()[0]).getDMImage();
				}
			}
			
			if (img == null) {
				logger.log(java.util.logging.Level.WARNING,"No images loaded in the main viewport.");
				return result;
			}
			
			logger.log(Level.INFO, "{0} begin", tln);
			result = CvCrossRefUtils.fetchValidReferenceSeries(session,img);
			
			if (result != null &&  result.refSeries != null) {
				refSeries = result.refSeries;

				// Step 2: Organize the reference series images for the director to display.
				int numImgs = refSeries.getNumberOfRelated("image");
				if (numImgs == 0) {
					logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
					result.status = 7;
					return result;
				}
				if (numImgs > CvUtils.getLargeSeriesSize()) {
					logger.log(java.util.logging.Level.WARNING,"Reference Image not supported for reference Series > " + CvUtils.getLargeSeriesSize());
					result.status = 9;
					return result;
				}
				
				int refNo = -1;
				DMObject[] imgs = refSeries.getRelated("image");
				if (imgs == null || imgs.length == 0) {
					logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
					result.status = 7;
					return result;
				}
				XpMedicalImage[] imgList = CvUtils.getXpImages(imgs);
				if (imgList != null) {
				Arrays.sort(imgList, new DefaultImComparator());
			
				// Set the image list in the director.
				refImage.setReferenceImageList(imgList);
				
				// Step 3: Set the start frame index.
				if (result != null &&  result.refImage != null) {
					// Tag (0020,0013) is the DICOM Instance Number. It may arrive as Integer or
					// String; an unparseable string leaves refNo at -1, which the search below
					// maps to index 0.
					Object val = result.refImage.getValue(new DMTag(0x0020, 0x0013));
					if (val != null) {
						if (val instanceof Integer) {
							refNo = ((Integer)val).intValue();
			}
						else if (val instanceof String) {
						   try {
						      refNo = Integer.parseInt((String)val);
					   }
					   catch (Exception ex) {}
					}
					}
				}
				else {
					logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
				}
				
				int index = Arrays.binarySearch(imgList, new Integer(refNo),new DefaultImComparator());
				
				if (index < 0) {
					index = 0;
				}
				
				refImage.setReferenceFrameIndex(index);
				
				// Step 4: Create and copy the reference port.
				refImage.postReferenceImage(force);
					
				// Step 5: Repaint the main viewport to show the reference port.
				mvp.repaint();
				}
			}
			else {
			   // Tags (0020,0011) and (0020,0010) are the DICOM Series Number and Study ID, used
			   // here only for the log text.
			   Object serid = img.getValue(new DMTag(0x0020, 0x0011));
			   String examid = (String)img.getValue(new DMTag(0x0020, 0x0010));
				logger.log(java.util.logging.Level.WARNING,"No valid reference series found for E" + examid +"/S" + serid);
			}
			logger.log(Level.INFO, "{0} end", tln);
		}
		else {
			logger.log(java.util.logging.Level.WARNING,"Main viewport not instance of FrameOwner.");
		}
		return result;
	}
	
	/**
	 * Returns -1 on success; 2 if serNum is the current series; 7 or 9 for a missing or oversized
	 * series; 0 when no image objects are returned; otherwise the last status checked by
	 * CvCrossRefUtils.
	 */
	public int setReferenceSeriesByNumber(int serNum, int imNum) {
		// Step 1: Search for valid reference series for this viewport.
				
		if (session == null) {
			return 7;
		}
		
		DMImage img = null;
		if (mvp instanceof FrameOwner && mvp.getImages() != null && mvp.getImages().length != 0) {
			
			// In case there is selection support get the selected port.
			if (mvp instanceof SelectionCapable) {
				int sel = ((SelectionCapable)mvp).getComponentSelection();
				JComponent port = ((SelectionCapable)mvp).getViewportComponent(sel);
				if (port instanceof FrameOwner)
					img = ((XpMedicalDmImage)((FrameOwner)port).getFrame()).getDMImage();
			}
			
			// In allitogether, the series from the main port is to be picked up.
			if (!getMode()) {
				if (img == null) {
					// Get the image from the default frame.
					img = ((XpMedicalDmImage)((FrameOwner)mvp).getFrame()).getDMImage();
				}
				
				// Pick the first frame.
				if (img == null) {
					img = ((XpMedicalDmImage)mvp.getImages()[0]).getDMImage();
				}
			}
			
			if (img == null) {
				logger.log(java.util.logging.Level.WARNING,"No images loaded in the main viewport.");
				return 7;
			}
			
			// Make sure the series number directed to be cross referenced is not the same as the current series. 
			Object val = null; 
			val = img.getValue(new DMTag(0x0020, 0x0011));
			String serid = (val != null ? val.toString() : null);
			// Series Number may arrive as Integer or String; a missing or non-numeric value is
			// treated as a different series.
			boolean sameSer = false;
			try {
				sameSer = serid != null && Integer.parseInt(serid.trim()) == serNum;
			}
			catch (NumberFormatException ex) {}
			if (sameSer) {
				logger.log(java.util.logging.Level.WARNING,"Cannot cross reference with same series.");
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_SERIES"));
				return 2;
			}
		
		    val = img.getValue(new DMTag(0x0020, 0x0010));
			String examid = (String)val;
			val = img.getValue(new DMTag(0x0020, 0x000D));
			String examuid = (String)val;
			
			// Builds the query from Study Instance UID (0020,000D), optionally Study ID, and the
			// requested series number. Several matches are checked in order, and the first one
			// valid for cross reference wins.
			String query = "(0x0020, 0x000D) = " + examuid;
			if (examid != null && examid.trim().length() > 0)
				query += " AND (0x0020, 0x0010) = " + examid;
					
			query += " AND (0x0020, 0x0011) = " + serNum;
			
			DMObject[] ser = session.getRelated("series", new DMQuery(query));
			
			CvCrossRefUtils.CrossRefResult result = null ;
			int status = -1;
			DMObject refSer = null;
			DMObject refImg = null;
			
			if (ser != null && ser.length > 0) {		
		    for (int i = 0; i < ser.length; i++) {
					result = CvCrossRefUtils.isSeriesValidForCrossReference(ser[i],img);
					status = result.status;
					// If isSeriesValidForCrossReference ever returned null, the previous line
					// would already have thrown.
					if (result != null &&  result.status == -1) {
						refSer = ser[i];
						refImg = result.refImage;
						break;
					}
		    }
			}
			else {
				result = new CvCrossRefUtils.CrossRefResult();
				result.status = 7;
				status = result.status;
				}
			
			if (refSer != null) {
				refSeries = refSer;
				
				// Step 2: Organize the reference series images for the director to display.
				int numImgs = refSeries.getNumberOfRelated("image");
				if (numImgs == 0) {
					logger.log(java.util.logging.Level.WARNING,"Series does not contain images.");
					return 7;
				}
				if (numImgs > CvUtils.getLargeSeriesSize()) {
					logger.log(java.util.logging.Level.WARNING,"Reference Image not supported for reference Series > " + CvUtils.getLargeSeriesSize());
					return 9;
				}
				DMObject[] imgs = refSeries.getRelated("image");
				if (imgs == null || imgs.length == 0) {
					logger.log(java.util.logging.Level.WARNING,"Series " + serid + " does not contain images");
					return 0;
			}
				
				XpMedicalImage[] imgList = CvUtils.getXpImages(imgs);
				
				if (imgList != null) {
				Arrays.sort(imgList, new DefaultImComparator());
				
				// Set the image list in the director.
				refImage.setReferenceImageList(imgList);
				}
				else {
					logger.log(java.util.logging.Level.WARNING,"Series " + serid + " does not contain images");
				}
				// Step 3: Set the start frame index.
				if (imNum < 0 && refImg != null) {
					val = refImg.getValue(new DMTag(0x0020, 0x0013));
					if (val != null) {
						int refNo = 0;
						if (val instanceof Integer) {
							refNo = ((Integer)val).intValue();
						}
						else if (val instanceof String) {
							try {
							   refNo = Integer.parseInt((String)val);
							}
							catch (Exception ex) {}
						}
						// The image number from the result is used only when the caller gave no
						// imNum, and a value of 0 is ignored. For example, imNum -1 with Instance
						// Number 12 starts at image 12, but with 0 it searches for -1 and starts
						// at index 0.
						if (refNo != 0)
							imNum = refNo;
					}
				}			
				if (imgList!= null){
					
					int index = Arrays.binarySearch(imgList, new Integer(imNum),new DefaultImComparator());
					
					if (index < 0) {
						index = 0;
					}
					
					refImage.setReferenceFrameIndex(index);
					
					// Step 4: Create and copy the reference port.
					refImage.postReferenceImage(force);
						
					// Step 5: Repaint the main viewport to show the reference port.
					mvp.repaint();
				}
				else {
					logger.log(java.util.logging.Level.WARNING,"Series " + serid + " does not contain images");
				}
			}
			else {
				logger.log(java.util.logging.Level.WARNING,"Series " + serid + " is not a valid reference series");
			}
			// Can return -1 even when imgList was null and nothing was posted.
			return status;
		}
		
		return 7;
	}
	
}
