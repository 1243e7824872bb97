package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMSession;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Class provides functionality to dynamically add images to an XpCompositePort.
 * <p>
 * Class can be constructed with an XpCompositePort and then add images to the attached port as
 * they are added to the LDB. Currently we support only one port.
 * </p>
 * 
 */
public class CvDynamicImageProvider {

	private static final Logger logger = Logger.getLogger(CvDynamicImageProvider.class.getName());
	
	/**
	 * The session is static, so every provider shares the last one fetched; a new instance
	 * replaces it for all others.
	 */
	private static DMSession session_ = null;
	private XpCompositePort port_ = null;
	private String seriesUID_ = null;
	private String seriesID_ = null;
	// Series Instance UID (0020,000E)
	private XpDicomElement suid = new XpDicomElement(0x0020, 0x000E);
	// Series Number (0020,0011)
	private XpDicomElement sid = new XpDicomElement(0x0020, 0x0011);

	/**
	 * Images reported by the local database for the current series wait here until updateImages
	 * hands them to the port.
	 */
	private ArrayList<DMImage> _imageList = new ArrayList<DMImage>();
	private static final int MAX_IMAGES = 5;
	/**
	 * Guards against registering dmEventListener twice; it is set false after adding and true
	 * again only when an old port is detached.
	 */
	private boolean notAdded = true;

	CvDynamicImageProvider(XpCompositePort port) {
		session_ = CvUtils.getDMSystem().getLocalDB();
		attachPort(port);
	}

	/**
	 * Attach/Detach an XpCompositePort to the listener.
	 * <p>
	 * A null port detaches previous port (and images) from this DynamicImageProvider class.
	 * Otherwise, private data members are initialized and listeners are registered with the
	 * attached port and LDB.
	 * </p>
	 * 
	 * @param port
	 *            - port to attach
	 */
	public void attachPort(XpCompositePort port) {
		// Do we already have this port ??
		if (port_ == port) {
			return;
		}

		// Listeners of the previous port are removed first so its events cannot reach this
		// provider after the switch.
		if (port_ != null) {
			port_.removePropertyChangeListener("CONTENT_CHANGED", seriesChangeListener);
			port_.removePropertyChangeListener("FrameIndex", updateListener);
			if (session_ != null) {
				session_.removeDMEventListener(dmEventListener);
				notAdded = true;
			}
		}

		// Initialize the private data members
		port_ = port;
		seriesID_ = null;
		seriesUID_ = null;

		_imageList.clear();

		// Add images if any
		if (port_ != null) {
			// Series UID and number are read from the first frame; an empty port leaves both null,
			// so no database image will match until CONTENT_CHANGED sets them.
			if (port_.getNumFrames() > 0) {
				XpImage img = port_.getFrame(0);
				if (img instanceof XpDicomObject) {
					((XpDicomObject) img).getValues(new XpDicomElement[] { suid, sid });
					seriesID_ = sid.getStringValue();
					seriesUID_ = suid.getStringValue();

				}
				if (session_ != null && notAdded) {
					session_.addDMEventListener(1, dmEventListener);
					notAdded = false;
				}
			}

			port_.addPropertyChangeListener("CONTENT_CHANGED", seriesChangeListener);
			port_.addPropertyChangeListener("FrameIndex", updateListener);
		}

		// Thats it ! Now the port is ready to receive images...
	}

	/**
	 * Runs on the database event thread, so the list it fills is touched under the same lock as
	 * updateImages.
	 */
	protected void handleFilteredDMEvent(DMEvent event) {
		DMComposite comp = session_.getComposite(event.getSource().toString());
		if (comp != null) {
			// if series matches
			String uid = (String) comp.getValue(0x0020, 0x000E);
			String id = (String) comp.getValue(0x0020, 0x0011);
			// Throws if the composite lacks either tag, since uid and id are dereferenced without
			// a null check.
			if (uid.equals(seriesUID_) && id.equals(seriesID_)) {
				// Only the first image of each matching composite is queued.
				synchronized (this) {
					_imageList.add(comp.getImages(null)[0]);
				}
			}
			// Called even when the series did not match, so images already waiting may still be
			// flushed.
			updateImages(false);
		}
	}

	/**
	 * Add images (in the image list) to the port.
	 * <p>
	 * Images are added to the attached port if more than MAX_IMAGES images are waiting in the
	 * image list, if the port has more cells than frames, or if forceUpdate is true. If cine
	 * paging is in progress, then we cannot update the port.
	 * </p>
	 * 
	 * @param forceUpdate
	 *            - force image update to the port
	 */
	private synchronized void updateImages(boolean forceUpdate) {
		if (_imageList.size() > 0) {
			// If cine paging is in progress, cannot update image list ...
			if (port_.getCine()) {
				logger.fine("updateImages() : Cine paging in progress, cannot update image list !!");
				return;
			}

			// Port has free cells if the number of cells exceeds the number of frames
			int nports = port_.getRows() * port_.getCols();
			// With MAX_IMAGES at 5, a sixth queued image triggers a flush; a free cell or a forced
			// update flushes sooner.
			if (forceUpdate || (_imageList.size() > MAX_IMAGES) || (nports > port_.getNumFrames())) {
				logger.fine("updateImages() : Updating image list with " + _imageList.size() + " images");
				// The list is copied and cleared under the lock so the deferred Swing task never
				// reads the live list.
				final DMImage[] imgs = _imageList.toArray(new DMImage[_imageList.size()]);
				_imageList.clear();

				// Adding images and repainting are deferred to the event dispatch thread because
				// Swing components are not thread safe.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						port_.addImages(XpMedicalDmImage.wrapDMImages(imgs));
						port_.repaint();
					}
				});
			}
		}
	}

	// If we switch to a different series, then discard all images so far !!
	private PropertyChangeListener seriesChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if(session_ == null) {
				session_ = CvUtils.getDMSystem().getLocalDB();
			}
			// The remove before add keeps the listener from being registered twice if a previous
			// add slipped through.
			if (session_ != null && notAdded) {
				session_.removeDMEventListener(dmEventListener);
				session_.addDMEventListener(1, dmEventListener);
				notAdded = false;
			} else {
				logger.info("CvDynamicImageProvider.seriesChangeListener : session is NULL !!");
			}
			if (port_.getNumFrames() > 0) {
				XpImage img = port_.getFrame(0);
				if (img instanceof XpDicomObject) {
					((XpDicomObject) img).getValues(new XpDicomElement[] { suid, sid });

					// Values are compared and stored exactly as read.
					if (suid.getStringValue() != null && sid.getStringValue() != null) {
						if (!(suid.getStringValue().equals(seriesUID_) && sid.getStringValue().equals(
								seriesID_))) {
							seriesID_ = sid.getStringValue();
							seriesUID_ = suid.getStringValue();
							// Queued images belong to the old series and are dropped.
							synchronized (CvDynamicImageProvider.this) {
								_imageList.clear();
							}
						}
					}

				}
			}
		}
	};

	// If frame index changes, see if any images have been added to the image list
	private PropertyChangeListener updateListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			updateImages(true);
		}
	};

	// Listener intercepts all DM events, and passes to event handler only events with ID 1
	private DMEventListener dmEventListener = new DMEventListener() {
		public void actionPerformed(DMEvent event) {
			// Only event ID 1 matches the ID passed to addDMEventListener; any other ID is
			// ignored.
			if (event.getID() == 1)
				handleFilteredDMEvent(event);
		}
	};

}
