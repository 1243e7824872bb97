package com.ge.med.terra.jami.platform.dm;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.autoviewer.XpMedicalImageEvent;
import com.ge.med.terra.jami.autoviewer.XpMedicalImageListener;
import com.ge.med.terra.jami.autoviewer.XpiRTImageProvider;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DigitalModule implementation of the real-time image provider.
 */
public class XpDMRTImageProvider implements XpiRTImageProvider {

	/** The DM session to get the images. */
	private DMSession session = null;

	/**
	 * DigitalModule tags used in the session that need to be updated for each
	 * image
	 */
	private DMTag[] dmTags = null;

	/**
	 * A Vector, so single add, remove and get calls are synchronized, but the index loop in the
	 * event handler can still skip a listener or run past the end if the list changes during
	 * delivery.
	 */
	private List miListeners = new Vector();

	/**
	 * Counts DM events received, not how many listeners were notified.
	 */
	private int eventCount = 0;

	/**
	 * Constructor for XpDMRTImageProvider.
	 */
	public XpDMRTImageProvider() {
		super();
	}

	/**
	 * Initialize the session and the listener
	 */
	@Override
	public void init(String[] args) {
		// Tags must be built before any event arrives, because the handler reads dmTags.
		makeTags("MR");
		session = new DMSession(args);
		session.addDMEventListener(1, new DMEventListener() {
			@Override
			public void actionPerformed(DMEvent e) {
				eventCount++;
				// The event source is taken to be the String key of the new composite; any other
				// source type throws ClassCastException.
				String str = (String) e.getSource(); // identifies the new composite

				DMComposite dmc = session.getComposite(str);
				// Only the first image returned for the composite is passed on to listeners.
				XpMedicalImage mi = new XpBufferedImage(dmc
						.getPixelData(dmTags)[0]);
				// Wrap into the XpMedicalImageEvent and notify all listeners
				XpMedicalImageEvent miEvent = new XpMedicalImageEvent(e
						.getSource(), mi);
				for (int i1 = 0; i1 < miListeners.size(); i1++) {
					XpMedicalImageListener listener = (XpMedicalImageListener) miListeners
							.get(i1);
					listener.newImage(miEvent);
				}
			}
		});
	}

	/**
	 * Method addMedicalImageListener.
	 * 
	 * @param mil
	 */
	@Override
	public void addMedicalImageListener(XpMedicalImageListener mil) {
		miListeners.add(mil);
	}

	/**
	 * Method removeMedicalImageListener.
	 * 
	 * @param mil
	 */
	@Override
	public void removeMedicalImageListener(XpMedicalImageListener mil) {
		miListeners.remove(mil);
	}

	/**
	 * Method makeTags.
	 */
	private void makeTags(String modalityHint) {
		String[] tags = XpAnnotationManager.getNeededTags(modalityHint, "");
		if (tags != null) {
			int len = tags.length;
			dmTags = new DMTag[len];
			for (int i = 0; i < len; i++) {
				// Each tag string is expected to be "group,element" in decimal; a missing part
				// throws NoSuchElementException.
				StringTokenizer st = new StringTokenizer(tags[i], ",");
				String groupStr = st.nextToken();
				String elemStr = st.nextToken();
				int group = Integer.parseInt(groupStr);
				int element = Integer.parseInt(elemStr);
				dmTags[i] = new DMTag(group, element);
			}
		}
	}

	@Override
	public long getEventCount() {
		return eventCount;
	}
}
