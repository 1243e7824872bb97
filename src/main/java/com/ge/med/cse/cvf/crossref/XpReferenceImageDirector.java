/*
 * Lays small reference-image viewports over the components of one selection-capable main viewport
 * and keeps them in step with it. The constructor registers three property listeners on the main
 * viewport. postReferenceImage creates or re-adds one ReferenceViewportWrapper per component,
 * keyed in refvpMap by the component index as a string. disconnectViewport removes those ports
 * and, when called for all components or when no port stays added, disposes the wrappers, drops
 * the listeners and releases the main viewport. Each wrapper pairs a reference viewport with a
 * SourceViewportWrapper that exposes the main viewport's frames as slices, offset by the component
 * index, and frame changes reach listeners through sliceListenerList. The capability methods
 * forward pan, zoom, windowing, frame and annotation calls either to the selected reference
 * viewport or to every wrapper, and render-attribute changes are clamped and copied to all of
 * them.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WfPresetCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Acts as a single pan/zoom, windowing, frame and annotation target that stands for all reference
 * viewports at once, so tools can drive the overlays through the same capability interfaces as an
 * ordinary viewport.
 */
public class XpReferenceImageDirector extends JComponent implements
		PanZoomCapable,
		WindowLevelCapable,
		FrameCapable,
		FramePositioningCapable,
		WfPresetCapable,
		XpImageRenderAttributesOwner,
		AnnotCapable {
	/**
	 * Main viewport whose components host the reference viewports; set only in the constructor and
	 * set to null by disconnectViewport once refvpMap is empty.
	 */
	private XpViewport mainvpRef = null;

	/**
	 * Maps the component index, written as a decimal string such as "0" or "2", to its
	 * ReferenceViewportWrapper; every lookup uses Integer.toString(index), so an Integer key would
	 * never match.
	 */
	private HashMap refvpMap = new HashMap();

	/**
	 * Component count of the main viewport, read in the constructor and again on each posting;
	 * disconnectViewport loops over this stored count.
	 */
	private int visualizercount = 1;

	/**
	 * Index into refimglist of the image that every reference viewport shows; wrappers reset it to
	 * 0 when it falls outside the array.
	 */
	private int refindex = 0;

	/**
	 * Slot i holds the relay of the SourceViewportWrapper for component i, or null; the FrameIndex
	 * listener walks it by position.
	 */
	private List sliceListenerList = new ArrayList();

	/**
	 * Images the reference viewports can show; null until setReferenceImageList is called and
	 * again after a full disconnect.
	 */
	private XpMedicalImage[] refimglist = null;

	/**
	 * When true, ports are posted and removed only for the selected component or
	 * composite-selected ones; when false, for every component, and each FrameIndex change reposts
	 * them.
	 */
	private boolean selectedMode = false;

	/**
	 * One-shot hint for the next posting on components that already have a wrapper: 1 re-adds only
	 * selected components, 0 re-adds every component in scope, -1 re-adds none; postReferenceImage
	 * resets it to -1.
	 */
	private int subselection = -1;

	/**
	 * Guards initListeners so the three listeners are registered only once; removeListeners clears
	 * it again.
	 */
	protected boolean init = false;

	/** logger */
	private static final Logger logger = Logger
			.getLogger(XpReferenceImageDirector.class.getName());

	/**
	 * Accepts only a SelectionCapable viewport because later steps cast mainvpRef to
	 * SelectionCapable to reach its components; any other viewport throws IllegalArgumentException
	 * before a listener is attached.
	 */
	public XpReferenceImageDirector(XpViewport vp, boolean selected)
			throws IllegalArgumentException {
		if (vp instanceof SelectionCapable) {
			mainvpRef = vp;
			selectedMode = selected;
			// Taken from the viewport now so disconnectViewport has a count even if no posting has
			// run yet.
			visualizercount = ((SelectionCapable) vp).getNumComponents();
			initListeners();
		} else {
			throw new IllegalArgumentException(
					"Viewport is not Selection Capable.");
		}
	}

	private void initListeners() {
		if (!init) {
			mainvpRef.addPropertyChangeListener("FrameIndex", mainvpListener);
			mainvpRef.addPropertyChangeListener("CONTENT_UPDATED",
					contentListener);
			mainvpRef.addPropertyChangeListener("ComponentSelection",
					selectionListener);
			init = true;
		}
	}

	/**
	 * On each main-viewport frame change, reposts when not in selected mode, then hands the slice
	 * of frame (newIndex + i) to the relay in slot i, so component i's listeners see the frame
	 * that component shows. Example: new index 4, three slots and 6 frames send frames 4 and 5 to
	 * slots 0 and 1; slot 2 would need frame 6 and is skipped.
	 */
	PropertyChangeListener mainvpListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getPropertyName().equals("FrameIndex")) {
				// Without force this still passes through canPostRefImage, so a too-small or empty
				// main viewport is not reposted.
				if (selectedMode == false)
					postReferenceImage(false);

				// sync all reference viewport based on the main viewport
				Integer newIndex = (Integer) e.getNewValue();

				int index = newIndex.intValue();

				if (mainvpRef instanceof FrameCapable) {
					FrameCapable fpc = (FrameCapable) mainvpRef;

					for (int i = 0; i < sliceListenerList.size(); i++) {
						if (index + i < fpc.getNumFrames()) {
							XpImage img = fpc.getFrame(index + i);

							XpSlice slice = img.getSlice();

							SliceListener sl = (SliceListener) sliceListenerList
									.get(i);
							// Null slots are the padding addSliceListener leaves for components
							// that have no relay yet.
							if (sl != null) {
								sl.setActiveSlice(this, slice);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Any ComponentSelection change on the main viewport deselects every reference viewport, which
	 * is why the mouse handlers select their wrapper only after firing that event.
	 */
	PropertyChangeListener selectionListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			XpReferenceImageDirector.this.clearRefVpSelection();
		}
	};

	/**
	 * Unselects every wrapper, which restores the black borders, then reports
	 * reference_vp_selection going from true to false on the main viewport.
	 */
	public void clearRefVpSelection() {
		Iterator it = refvpMap.keySet().iterator();

		ReferenceViewportWrapper r;

		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.setSelected(false);
		}

		mainvpRef.firePropertyChange("reference_vp_selection", true, false);
	}

	/**
	 * When the main viewport's content changes, points each reference viewport's slice source back
	 * at its own SourceViewportWrapper.
	 */
	PropertyChangeListener contentListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			Iterator it = refvpMap.keySet().iterator();

			ReferenceViewportWrapper r;

			for (; it.hasNext();) {
				r = (ReferenceViewportWrapper) refvpMap.get(it.next());
				if (r != null) {
					((XpReferenceImageViewport) r.getPort())
							.setSliceSourceCapable(r.getSourceViewport());
				}
			}

		}
	};

	/**
	 * Set when a new image list replaces an earlier one; the next postReferenceImage then reloads
	 * the image in every wrapper and clears it.
	 */
	boolean refresh = false;

	/**
	 * Only stores the array; existing wrappers show images from the new list after a later
	 * postReferenceImage or setFrameIndex.
	 */
	public void setReferenceImageList(XpMedicalImage[] rlist) {
		if (refimglist != null)
			refresh = true;
		refimglist = rlist;
	}

	public void setReferenceFrameIndex(int index) {
		refindex = index;
	}

	public int getReferenceFrameIndex() {
		return refindex;
	}

	public boolean getCurrentMode() {
		return selectedMode;
	}

	/**
	 * Outside selected mode the mode stays false and the argument only becomes the subselection
	 * hint, 1 for selected and 0 for all. In selected mode the mode takes the new value and
	 * subselection becomes 0, so the next posting re-adds every component in scope.
	 */
	public void updateMode(boolean selected) {
		if (selectedMode == false) {
			if (selected)
				subselection = 1;
			else
				subselection = 0;
		} else {
			selectedMode = selected;
			subselection = 0;
		}
	}

	/**
	 * Returns the viewport of the first selected wrapper in hash order, or null. Most capability
	 * getters and setters act on this port, so with none selected they return defaults or do
	 * nothing.
	 */
	public XpViewport getSelectedRefPort() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			if (r.isSelected())
				return r.getPort();
		}

		return null;
	}

	/**
	 * Component index of the selected reference viewport, or -1 when none is selected.
	 */
	public int getSelectedRefPortIndex() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			if (r.isSelected())
				return r.getParentPortIndex();
		}

		return -1;
	}

	/**
	 * Filled in hash-map order, not ordered by component index.
	 */
	public XpViewport[] getRefPorts() {

		XpViewport[] rports = new XpViewport[refvpMap.size()];

		int i = 0;

		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			if (r != null) {
				rports[i] = r.getPort();
				i++;
			}
		}

		return rports;
	}

	/**
	 * Null when the index has no wrapper; a wrapper whose port is no longer added still returns
	 * its viewport.
	 */
	public XpViewport getRefPort(int index) {
		return (refvpMap.get(Integer.toString(index)) != null) ? ((ReferenceViewportWrapper) refvpMap
				.get(Integer.toString(index)))
				.getPort() : null;
	}
	
	// CHECKSTYLE:OFF
	public Component cloneRefPort(int index) {
	// CHECKSTYLE:ON
		ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
				.get(Integer.toString(index));
		// Clones the content pane only while the port is added; a missing wrapper or a removed
		// port gives null.
		if (r != null) {
			if (r.added) {
				return (Component) ((XpReferenceVpContentPane) r.getContentPane())
						.clone();
			}

		}

		return null;
	}
        
        // CHECKSTYLE:OFF
	public Component copyRefPortTo(XpViewport destvp, int portindex) {
	// CHECKSTYLE:ON
		if (destvp == null) {
			// Logged as a warning and answered with null rather than thrown.
			logger.log(Level.WARNING, "Destination viewport is null.");
			return null;
		}

		ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
				.get(Integer.toString(portindex));
		if (rvw != null) {
			if (rvw.isAdded()) {
				// The clone gets the destination port as slice source and a new content pane of
				// its own, so it follows that port's slices rather than the main viewport's.
				XpReferenceImageViewport rvp = (XpReferenceImageViewport) rvw
						.getPort().clone();
				XpSingularPort port = null;
				// For a multi-component destination the component at the same portindex is used, a
				// single port is used as is, and any other viewport gives null.
				if (destvp instanceof SelectionCapable) {
					port = (XpSingularPort) ((SelectionCapable) destvp)
							.getViewportComponent(portindex);
				}

				else if (destvp instanceof XpSingularPort) {
					port = (XpSingularPort) destvp;
				}

				else
					return null;

				rvp.setSliceSourceCapable(port);

				XpReferenceVpContentPane contentpane = new XpReferenceVpContentPane();
				// Inserted at child position 0 of the image card, which Swing paints above the
				// card's other children.
				port.getMedicalImageVc().add(contentpane, 0);
				contentpane.add(rvp);
				return contentpane;
			}
		}
		return null;
	}

	/**
	 * True when every wrapper is added, and also when the map is empty.
	 */
	public boolean isRefPortAllOn() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			if (!r.isAdded()) {
				return false;
			}
		}

		return true;
	}

	public boolean isRefPortOn(int portindex) {
		ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
				.get(Integer.toString(portindex));
		if (r != null) {
			if (r.isAdded())
				return true;
		}

		return false;
	}

	/**
	 * Selects the wrapper for portindex only if its port is added and unselects all others; an
	 * index without an added port leaves none selected.
	 */
	public void setRefVpSelection(int portindex) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			if ((r.getParentPortIndex() == portindex) && r.isAdded()) {
				r.setSelected(true);
			} else {
				r.setSelected(false);
			}
		}
	}

	/**
	 * force skips the frame and size check of canPostRefImage. In scope are all components outside
	 * selected mode, or in selected mode the selected component and, on a composite port, any with
	 * port selection 1. Components with no frame are skipped, a component without a wrapper gets a
	 * new one that is added at once, and an existing wrapper is re-added only as subselection
	 * allows.
	 */
	public void postReferenceImage(boolean force) {
		if (force || canPostRefImage(mainvpRef)) {
			// Re-read so a changed component count is picked up before the loop.
			visualizercount = ((SelectionCapable) mainvpRef).getNumComponents();
			for (int i = 0; i < visualizercount; i++) {
				if ((selectedMode == false)
						|| ((i == ((SelectionCapable) mainvpRef)
								.getComponentSelection()) || ((mainvpRef instanceof XpCompositePort) && (((XpCompositePort) mainvpRef)
								.getPortSelection(i) == 1)))) {
					JComponent comp = ((SelectionCapable) mainvpRef)
							.getViewportComponent(i);
					if ((comp != null) && (comp instanceof FrameOwner)
							&& (((FrameOwner) comp).getFrame() == null)) {
						continue;
					}

					ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
							.get(Integer.toString(i));
					// The new wrapper reads refimglist and refindex in its constructor, so the
					// image list must be set before the first posting.
					if (rvw == null) {
						SourceViewportWrapper s = new SourceViewportWrapper(i);
						ReferenceViewportWrapper r = new ReferenceViewportWrapper(
								s);
						refvpMap.put(Integer.toString(i), r);
						r.addPort();
					} else {
						if ((subselection == 1)
								&& ((i == ((SelectionCapable) mainvpRef)
										.getComponentSelection()) || ((mainvpRef instanceof XpCompositePort) && (((XpCompositePort) mainvpRef)
										.getPortSelection(i) == 1))))
							rvw.addPort();
						else {
							if (subselection == 0)
								rvw.addPort();
						}
					}

				}
			}

			// Consumed here: later postings re-add no existing wrapper until updateMode sets the
			// hint again.
			subselection = -1;

			// Reloads images only after the loop, so wrappers created in it are refreshed too.
			if (refresh) {
				Iterator it = refvpMap.keySet().iterator();

				ReferenceViewportWrapper r;

				for (; it.hasNext();) {
					r = (ReferenceViewportWrapper) refvpMap.get(it.next());
					r.refreshImage();

				}

				refresh = false;
			}

			// Tells the enclosing XPscreen, when there is one, that reference viewports are now
			// shown.
			XPscreen screen = (XPscreen) SwingUtilities.getAncestorOfClass(
					XPscreen.class, mainvpRef);
			if (screen != null) {
				screen.firePropertyChange("reference_viewport", false, true);
			}
			// validate and repaint so the added content panes are laid out and drawn.
			mainvpRef.validate();
			mainvpRef.repaint();
		}
	}

	/**
	 * Posting needs a FrameOwner viewport with a frame and a first component at least 256 by 256
	 * pixels; for example, a 300x200 component fails on height. A viewport that is not a
	 * FrameOwner never qualifies.
	 */
	public boolean canPostRefImage(XpViewport vp) {
		if (vp instanceof FrameOwner) {
			if (((FrameOwner) vp).getFrame() == null)
				return false;
			else if (((SelectionCapable) vp).getViewportComponent(0).getWidth() >= 256
					&& ((SelectionCapable) vp).getViewportComponent(0)
							.getHeight() >= 256)
				return true;
			else
				return false;
		}

		return false;
	}

	/**
	 * With selected false, removes the port of every component; with selected true, only those of
	 * the selected component, composite-selected ones and the component whose reference viewport
	 * is selected. Wrappers are then disposed and listeners removed when selected is false or no
	 * port stays added.
	 */
	public void disconnectViewport(boolean selected) {

		int index = -1;

		for (int i = 0; i < visualizercount; i++) {
			if ((selected == false)
					|| ((i == ((SelectionCapable) mainvpRef)
							.getComponentSelection()) || ((mainvpRef instanceof XpCompositePort) && (((XpCompositePort) mainvpRef)
							.getPortSelection(i) == 1)))) {
				ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
						.get(Integer.toString(i));
				if (rvw != null) {
					if (rvw.isAdded()) {
						rvw.removePort();
					}
				}
			}

			// In selected mode also removes the reference viewport the user picked, since picking
			// it sets the main viewport's component selection to -1 and the first test would miss
			// it.
			if (selected && isRefPortSelected()) {
				index = getSelectedRefPortIndex();
				if (i == index) {
					ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
							.get(Integer.toString(i));
					if (rvw != null) {
						if (rvw.isAdded()) {
							rvw.removePort();
						}
					}
				}
			}
		}

		// Stays true only when no wrapper is still added; an empty map counts as clear.
		boolean clear = true;

		Iterator it = refvpMap.keySet().iterator();

		ReferenceViewportWrapper r;

		for (; it.hasNext();) {

			r = (ReferenceViewportWrapper) refvpMap.get(it.next());

			if (r.isAdded()) {
				clear = false;
				break;
			}
		}

		// Full teardown: dispose every wrapper (none is added at this point), empty the map, drop
		// listeners and relays, mark the main viewport's reference_viewport client property
		// "false", notify the screen and forget the image list.
		if ((selected == false) || clear) {
			it = refvpMap.keySet().iterator();

			for (; it.hasNext();) {
				r = (ReferenceViewportWrapper) refvpMap.get(it.next());
				r.dispose();
			}

			refvpMap.clear();

			removeListeners();

			mainvpRef.putClientProperty("reference_viewport", "false");

			XPscreen screen = (XPscreen) SwingUtilities.getAncestorOfClass(
					XPscreen.class, mainvpRef);

			if (screen != null)
				screen.firePropertyChange("reference_viewport", true, false);

			refimglist = null;
		}

		refresh = false;
		mainvpRef.validate();
		mainvpRef.repaint();

		// Null exactly when the teardown above ran, since that empties the map; the constructor is
		// the only place that sets it again.
		if (refvpMap.size() == 0)
			mainvpRef = null;
	}

	public boolean isRefPortSelected() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			if (r.isSelected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Undoes initListeners and empties sliceListenerList, so the main viewport no longer drives
	 * any relay; resetting init lets initListeners register again.
	 */
	private void removeListeners() {
		mainvpRef.removePropertyChangeListener("FrameIndex", mainvpListener);
		mainvpRef.removePropertyChangeListener("CONTENT_UPDATED",
				contentListener);
		mainvpRef.removePropertyChangeListener("ComponentSelection",
				selectionListener);
		sliceListenerList.clear();
		init = false;
	}

	public int getReferencePortCount() {
		return refvpMap.size();
	}

	/**
	 * Presents the main viewport to one reference viewport as a slice source shifted by the
	 * component index: every main frame is a slice, and the active one is the frame that component
	 * shows. Example: with main frame index 3, component 2 reports active slice 5, and setting
	 * slice 5 back sets the main frame index to 3.
	 */
	class SourceViewportWrapper implements SliceControlledCapable {
		int index = 0;

		public SourceViewportWrapper(int idx) {
			index = idx;
		}

		public int getPortIndex() {
			return index;
		}

		// CHECKSTYLE:OFF
		public int getNumSlices() {
			// Counts all main-viewport frames, not only those from this component's offset; 0 when
			// the main viewport is not FrameCapable.
			return (mainvpRef instanceof FrameCapable) ? ((FrameCapable) mainvpRef)
					.getNumFrames()
					: 0;
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public XpSlice getSlice(int idx) {
			return (mainvpRef instanceof FrameCapable) ? ((FrameCapable) mainvpRef)
					.getFrame(idx).getSlice()
					: null;
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public XpSlice[] getSlices() {
			// Null rather than an empty array when the main viewport is not FrameCapable.
			if (mainvpRef instanceof FrameCapable) {
				FrameCapable fpc = (FrameCapable) mainvpRef;
				int num = fpc.getNumFrames();

				XpSlice[] slices = new XpSlice[num];

				for (int i = 0; i < num; i++) {
					slices[i] = fpc.getFrame(i).getSlice();
				}

				return slices;
			}

			return null;
		}
		// CHECKSTYLE:ON
		
		// CHECKSTYLE:OFF
		public XpSlice getActiveSlice() {
			// Null when the offset frame lies past the last frame, since getActiveSliceIndex then
			// returns -1.
			XpSlice slice = null;

			if (mainvpRef != null && mainvpRef instanceof FrameCapable
					&& mainvpRef instanceof FramePositioningCapable) {
				int idx = getActiveSliceIndex();
				if (idx != -1) {
					XpImage img = ((FrameCapable) mainvpRef).getFrame(idx);
					slice = img.getSlice();
				}
			}
			return slice;
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public void setActiveSlice(XpSlice slice) {
			// Picks the main frame whose slice lies nearest the given upper-left point and applies
			// it through setActiveSliceIndex, which subtracts the component offset. Only a
			// strictly smaller distance replaces the best, so the earliest frame wins ties, and
			// with no frames index 0 is used.
			if (mainvpRef != null) {
				if (mainvpRef instanceof FrameCapable
						&& mainvpRef instanceof FramePositioningCapable) {
					int closestIdx = 0;
					double closestDist = Double.MAX_VALUE;

					// Cycles through all frames of the main viewport and
					// activates the one closest to the upper left point of
					// the given slice.
					CPoint ul = slice.ul;
					int nFrames = ((FrameCapable) mainvpRef).getNumFrames();
					for (int i = 0; i < nFrames; i++) {
						XpImage image = ((FrameCapable) mainvpRef).getFrame(i);
						XpSlice miSlice = image.getSlice();
						double dist = miSlice.getPointToSliceDistance(ul);
						if (dist < closestDist) {
							closestDist = dist;
							closestIdx = i;
						}
					}

					setActiveSliceIndex(closestIdx);
				}
				mainvpRef.repaint();
			}
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public int getActiveSliceIndex() {
			// Example: main frame index 7, component 1 and 8 frames give 7 + 1 = 8, which is not
			// below 8, so -1.
			if (mainvpRef != null && mainvpRef instanceof FramePositioningCapable) {
				FramePositioningCapable fpc = (FramePositioningCapable) mainvpRef;
				int idx = fpc.getFrameIndex();
				if ((idx + index) < fpc.getNumFrames()) {
					return idx + index;
				}
			}
			return -1;
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public void setActiveSliceIndex(int sliceIndex) {
			// Subtracts the component offset so this component ends up on sliceIndex; slice 5 on
			// component 2 sets the main frame index to 3.
			if (mainvpRef instanceof FramePositioningCapable) {
				((FramePositioningCapable) mainvpRef)
						.setFrameIndex(sliceIndex - index);
			}
			mainvpRef.repaint();
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public void addSliceListener(SliceListener sl) {
			try {
				// The relay is placed into sliceListenerList once per wrapper; later listeners
				// only join slList.
				if (!sliceListenerList.contains(svwsl)) {
					if (sliceListenerList.size() < index) {
						for (int i = sliceListenerList.size(); i < index; i++) {
							sliceListenerList.add(null);
						}
					}
					// Slot i of sliceListenerList must hold the relay for visualizer i, because
					// the FrameIndex listener hands frame (index + i) to the entry at position i.
					// Missing earlier slots are padded with nulls at the end first, and an
					// existing slot is replaced, so other relays keep their positions. Any
					// exception here is swallowed, so a failed registration goes unnoticed.
					if (sliceListenerList.size() > index) {
						sliceListenerList.set(index, svwsl);
					} else {
						sliceListenerList.add(index, svwsl);
					}
				}

				// Every caller's listener goes into slList, which the single relay fans out to.
				slList.add(sl);
			} catch (Exception ex) {
			}
		}
		// CHECKSTYLE:ON

		// CHECKSTYLE:OFF
		public void removeSliceListener(SliceListener sl) {
			if (mainvpRef != null && mainvpRef instanceof SliceSourceCapable) {
				((SliceSourceCapable) mainvpRef).removeSliceListener(sl);
			}
			slList.remove(sl);
			if (slList.size() == 0) {
				sliceListenerList.remove(svwsl);
			}
		}
		// CHECKSTYLE:ON
		
		
		private List slList = new ArrayList();

		/**
		 * The one entry per wrapper in sliceListenerList, so the FrameIndex listener reaches every
		 * member of slList through a single slot; null entries are skipped and exceptions are
		 * ignored.
		 */
		SliceListener svwsl = new SliceListener() {
			public void setActiveSlice(Object source, XpSlice slice) {
				// repeats source activation to all current slice listeners
				try {
					for (int i = 0; i < slList.size(); i++) {
						if (slList.get(i) != null) {
							((SliceListener) slList.get(i)).setActiveSlice(source,
									slice);
						}
					}
				} catch (Exception ex) {
				}
			}
		};

		// CHECKSTYLE:OFF
		public void dispose() {
			// iterate backwards since removeSliceListener shrinks the list
			for (int i = slList.size() - 1; i >= 0; i--) {
				removeSliceListener((SliceListener) slList.get(i));
			}
		}
		// CHECKSTYLE:ON
	}

	/**
	 * Owns one reference viewport for one main component: builds it, hosts it in a content pane on
	 * that component, routes its mouse events into selection handling, and tracks whether it is
	 * added and selected.
	 */
	class ReferenceViewportWrapper extends MouseAdapter implements Selectable {
		SourceViewportWrapper svp = null;

		XpReferenceImageViewport refvp = null;

		/**
		 * Green one-pixel border shown while this reference viewport is selected.
		 */
		Border sb = BorderFactory.createLineBorder(Color.green, 1);

		/**
		 * Black one-pixel border shown while it is not selected.
		 */
		Border db = BorderFactory.createLineBorder(Color.black, 1);

		/**
		 * Main component that hosts the content pane; looked up again in removePort so the
		 * component now at this index is used.
		 */
		XpSingularPort parentcomp = null;

		boolean isSelected = false;

		XpReferenceVpContentPane contentpane = null;

		XpMouseController mouseController = null;

		/**
		 * True between addPort and removePort; dispose frees nothing while it is true.
		 */
		boolean added = false;

		/**
		 * An out-of-range refindex is reset to 0 here for the shared field, so with three images a
		 * refindex of 5 shows image 0 in this and every later wrapper.
		 */
		public ReferenceViewportWrapper(SourceViewportWrapper svp) {
			this.svp = svp;
			refvp = new XpReferenceImageViewport();
			parentcomp = (XpSingularPort) ((SelectionCapable) mainvpRef)
					.getViewportComponent(svp.getPortIndex());

			mouseController = createMouseController();
			refvp.setMouseController(mouseController);
			refvp.setBorder(db);
			if ((refindex < 0) || (refindex >= refimglist.length)) {
				refindex = 0;
			}
			refvp.setImage(refimglist[refindex]);
			refvp.addSliceMarker();
			refvp.setSliceSourceCapable(this.svp);
			setRefViewportAnnotation();
			refvp.repaint();
		}

		/**
		 * creates the mouse controller configured for reference viewports
		 * 
		 * @return XpMouseController, or null if none is configured or it
		 *         cannot be created
		 */
		protected XpMouseController createMouseController() {
			// The property holds a class name that is instantiated through its public no-argument
			// constructor; a missing property gives null silently, and any failure is printed,
			// logged as SEVERE and also gives null.
			String strMouseController = CvPropertiesManager
					.getProperty("RefMouseController");

			try {
				if (strMouseController == null) {
					return null;
				} else {
					return (XpMouseController) Class.forName(
							strMouseController).newInstance();
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.log(Level.SEVERE,
						"Exception in mouse controller creation", e);
				return null;
			}
		}

		/**
		 * Tears down only a wrapper whose port is not added, including the slice listeners of its
		 * SourceViewportWrapper; nulling refvp makes a second call do nothing.
		 */
		public void dispose() {
			if (refvp != null) {
				if (!added) {
					CvUtils.dispose(refvp);
					svp.dispose();
					refvp = null;
					svp = null;
					parentcomp = null;
				}
			}
		}

		/**
		 * Follows the screen annotation level: none clears all items; custom starts from the none
		 * group with ESI_Information and Windowing, then applies the modality-specific mask; any
		 * other level is used as the group with those two items.
		 */
		private void setRefViewportAnnotation() {
			// Setting Annotation
			refvp.setAnnotationVisible(true);

			String annotLevel = XPDisplayPrefsUtils.getScreenAnnotationLevel();

			if (annotLevel.equals("none")) {
				refvp.setAnnotationGroup(annotLevel, true);

				refvp.setAnnotationItems(new String[] {}, true);
			} else if (annotLevel.equals("custom")) {
				refvp.setAnnotationGroup("none", true);
				refvp.setAnnotationItems(new String[] { "ESI_Information",
						"Windowing" }, true);

				// to query modality
				final String mod = DicomUtils
						.getModality((XpMedicalImage) refvp.getFrame());
				// The modality of the viewport's current frame and the screen's custom mask
				// together choose the extra items.
				final int mask = XPDisplayPrefsUtils
						.getScreenCustomAnnotationLevel();
				XPDisplayPrefsUtils.setCustomAnnotItems(refvp, mod, mask);
			} else {
				refvp.setAnnotationGroup(annotLevel, true);
				refvp.setAnnotationItems(new String[] { "ESI_Information",
						"Windowing" }, true);
			}

		}

		/**
		 * Does nothing while already added, so repeated postings do not stack content panes.
		 */
		public void addPort() {
			if (!added) {
				contentpane = new XpReferenceVpContentPane();
				// Position 0 puts the pane above the component's own image in Swing's paint order.
				parentcomp.getMedicalImageVc().add(contentpane, 0);
				contentpane.add(refvp);
				// Clicks on the viewport, its slice marker and its annotation layer all reach this
				// wrapper's mouse handlers, and riaPropListsner hears its render changes.
				refvp.addMouseListener(this);
				refvp.getSliceMarker().addMouseListener(this);
				refvp.getMedicalImageVc().getAnnotationVc()
						.addMouseListener(this);
				refvp.addPropertyChangeListener(riaPropListsner);
				added = true;
				parentcomp.getMedicalImageVc().repaint();
			}
		}

		/**
		 * Undoes addPort: listeners first, then the pane is removed from the host component.
		 * Callers in this class call it only after checking isAdded.
		 */
		public void removePort() {

			refvp.removeMouseListener(this);
			refvp.getSliceMarker().removeMouseListener(this);
			refvp.getMedicalImageVc().getAnnotationVc()
					.removeMouseListener(this);
			refvp.removePropertyChangeListener(riaPropListsner);
			parentcomp = (XpSingularPort) ((SelectionCapable) mainvpRef)
					.getViewportComponent(svp.getPortIndex());

			contentpane.removeAll();
			parentcomp.getMedicalImageVc().remove(contentpane);
			added = false;
			// Selection returns to the main component at the same index, so that component is
			// selected once the overlay is gone.
			if (isSelected()) {
				((SelectionCapable) mainvpRef)
						.setComponentSelection(getParentPortIndex());
				setSelected(false);
			}
			parentcomp.getMedicalImageVc().repaint();

		}

		public XpViewport getPort() {
			return refvp;
		}

		public JComponent getContentPane() {
			return contentpane;
		}

		public XpSingularPort getParentPort() {
			return parentcomp;
		}

		public SourceViewportWrapper getSourceViewport() {
			return svp;
		}

		public int getParentPortIndex() {
			return getSourceViewport().getPortIndex();
		}

		/**
		 * Reapplies annotations and the image at refindex (reset to 0 when out of range), then
		 * calls setSelected with the current state to set the border again; the selection event
		 * then carries equal old and new values, which PropertyChangeSupport does not deliver.
		 */
		public void refreshImage() {
			setRefViewportAnnotation();
			if (refindex < 0 || refindex >= refimglist.length) {
				refindex = 0;
			}
			refvp.setImage(refimglist[refindex]);
			setSelected(isSelected);

		}

		public void removePropertyChangeListener(String id,
				PropertyChangeListener listener) {
			refvp.removePropertyChangeListener(id, listener);
		}

		public void addPropertyChangeListener(String id,
				PropertyChangeListener listener) {
			refvp.addPropertyChangeListener(id, listener);
		}

		/**
		 * The event is fired before isSelected changes, so its old value is the previous state.
		 */
		public void setSelected(boolean selected) {
			if (selected) {
				refvp.setBorder(sb);
				refvp.firePropertyChange("COMPONENT_SELECTED", isSelected,
						selected);

				// set focus on Image view card's component
				SwingUtilities.invokeLater(new Runnable() {
					// Deferred to a later turn of the event thread, so focus is requested after
					// the current event has finished.
					public void run() {
						refvp.getMedicalImageVc().getImageVc()
								.requestFocusInWindow();
					}
				});

			} else {
				refvp.setBorder(db);
				refvp.firePropertyChange("COMPONENT_UNSELECTED", isSelected,
						selected);
			}
			isSelected = selected;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public boolean isAdded() {
			return added;
		}

		/**
		 * Announces the component index as ComponentSelection, clears the main viewport's own
		 * selection, then selects this reference viewport and fires reference_vp_selection;
		 * selecting comes last because selectionListener clears all reference selections on the
		 * ComponentSelection event.
		 */
		public void mouseClicked(MouseEvent e) {
			if (!isSelected()) {
				mainvpRef.firePropertyChange("ComponentSelection", -1,
						getParentPortIndex());
				if (((SelectionCapable) mainvpRef).getComponentSelection() >= 0) {
					((SelectionCapable) mainvpRef)
							.setComponentSelection(-1);
				}
				setRefVpSelection(getParentPortIndex());
				mainvpRef.firePropertyChange("reference_vp_selection", false,
						true);
			}
		}

		public void mousePressed(MouseEvent e) {
			// change the color of selected Cell.
			if (!isSelected()) {
				setRefVpSelection(getParentPortIndex());
				mainvpRef.firePropertyChange("ComponentSelection", -1,
						getParentPortIndex());
				if (((SelectionCapable) mainvpRef).getComponentSelection() >= 0) {
					((SelectionCapable) mainvpRef)
							.setComponentSelection(-1);
				}
				// Selected again because the ComponentSelection event fired above made
				// selectionListener clear every reference selection; a click that follows such a
				// press finds this wrapper selected and does nothing.
				setRefVpSelection(getParentPortIndex());
				mainvpRef.firePropertyChange("reference_vp_selection", false,
						true);
			}
		}

	}

	/**
	 * These overrides have empty bodies and do not call super, so property-change listeners given
	 * to the director are not kept; events are fired on the main viewport and the reference
	 * viewports instead.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {

	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void addPropertyChangeListener(String id, PropertyChangeListener listener) {
	}
	
	// CHECKSTYLE:OFF	
	public void repaint() {
	        // Repaints every reference viewport, added or not, instead of the director component.
	        Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().repaint();
		}
	}
        // CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public boolean isAutoRepaint() {
		// Reads the selected reference viewport only; false when none is selected.
		XpViewport p = getSelectedRefPort();

		if (p instanceof Capable) {
			return p.isAutoRepaint();
		} else {
			return false;
		}

	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setAutoRepaint(boolean autoRepaint) {
		// Applies to every wrapper, added or not.
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().setAutoRepaint(autoRepaint);
		}

	}
	// CHECKSTYLE:ON

	// checks for capability
	// CHECKSTYLE:OFF
	public Capable getCapable(String capableIFName) {
		// Returns this director when the named class is an interface or class it implements or
		// extends, for example the PanZoomCapable interface name; an unknown name or unimplemented
		// type gives null.
		try {
			Class cap = this.getClass();
			Class cl = Class.forName(capableIFName);

			// checks if capability is implemented or inherited
			if (cl.isAssignableFrom(cap) && cl.isInstance(this)) {
				return this;
			} else {
				return null;
			}
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}
	// CHECKSTYLE:ON

	// Pan-Zoom Capable Methods

	// CHECKSTYLE:OFF
	public void setZoom(double zoom) {
	// CHECKSTYLE:ON
		XpViewport p = getSelectedRefPort();
		// Pan, zoom and windowing setters act only on the selected reference viewport and do
		// nothing when none is selected, while rotation, flips, inversion and windowing reset
		// apply to every wrapper.
		if (p instanceof PanZoomCapable) {
			((PanZoomCapable) p).setZoom(zoom);
			p.repaint();
		}
	}

	// CHECKSTYLE:OFF
	public double getZoom() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof PanZoomCapable) {
			return ((PanZoomCapable) p).getZoom();
		}
		// Neutral zoom of 1 when no reference viewport is selected.
		return 1;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setRotate(double rot) {
		// Applies to every wrapper, added or not, unlike setZoom which touches only the selected
		// one.
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			((PanZoomCapable) r.getPort()).setRotate(rot);
			r.getPort().repaint();
		}

	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getRotate() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof PanZoomCapable) {
			return ((PanZoomCapable) p).getRotate();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setPan(double x, double y) {
		XpViewport p = getSelectedRefPort();

		if (p instanceof PanZoomCapable) {
			((PanZoomCapable) p).setPan(x, y);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setPanY(double y) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof PanZoomCapable) {
			((PanZoomCapable) p).setPanY(y);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getPanY() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof PanZoomCapable) {
			return ((PanZoomCapable) p).getPanY();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setPanX(double x) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof PanZoomCapable) {
			((PanZoomCapable) p).setPanX(x);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getPanX() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof PanZoomCapable) {
			return ((PanZoomCapable) p).getPanX();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void flipVertical() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			((PanZoomCapable) r.getPort()).flipVertical();
			r.getPort().repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void flipHorizontal() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			((PanZoomCapable) r.getPort()).flipHorizontal();
			r.getPort().repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void resetPanZoom() {
		// Resets the affine part of the selected viewport's attributes, then sends them through
		// setImageRenderAttributes so they are clamped, copied to every reference viewport, and
		// change events fire.
		XpViewport p = getSelectedRefPort();

		if (p instanceof XpImageRenderAttributesOwner) {
			XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner) p)
					.getImageRenderAttributes();
			ira.resetAffine();
			setImageRenderAttributes(ira);
		}
	}
	// CHECKSTYLE:ON

	// Windowing Capable Methods

	// CHECKSTYLE:OFF
	public double[] getRange() {
		// Null when no reference viewport is selected.
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			return ((WindowLevelCapable) p).getRange();
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setWinMinMax(double min, double max) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			((WindowLevelCapable) p).setWinMinMax(min, max);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getWinMin() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			return ((WindowLevelCapable) p).getWinMin();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setWinMin(double min) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			((WindowLevelCapable) p).setWinMin(min);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getWinMax() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			return ((WindowLevelCapable) p).getWinMax();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setWinMax(double max) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			((WindowLevelCapable) p).setWinMax(max);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setVideoInverted(boolean inverted) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			((WindowLevelCapable) r.getPort()).setVideoInverted(inverted);
			r.getPort().repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public boolean isVideoInverted() {
		// Reads only the first wrapper in hash order, and only when it is added; otherwise false.
		Iterator it = refvpMap.keySet().iterator();
		if (it.hasNext()) {
			ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
					.get(it.next());
			if (r.isAdded()) {
				return ((WindowLevelCapable) r.getPort()).isVideoInverted();
			}
		}
		return false;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void resetWindowing() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			((WindowLevelCapable) r.getPort()).resetWindowing();
			r.getPort().repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setWinUpperLimit(double upper) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			((WindowLevelCapable) p).setWinUpperLimit(upper);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getWinUpperLimit() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			return ((WindowLevelCapable) p).getWinUpperLimit();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setWinLowerLimit(double lower) {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			((WindowLevelCapable) p).setWinLowerLimit(lower);
			p.repaint();
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public double getWinLowerLimit() {
		XpViewport p = getSelectedRefPort();
		if (p instanceof WindowLevelCapable) {
			return ((WindowLevelCapable) p).getWinLowerLimit();
		}
		return 0;
	}
	// CHECKSTYLE:ON

	// Frame Capable Methods

	// CHECKSTYLE:OFF
	public int getNumFrames() {
		// Frames here are the reference images, not the main viewport's frames.
		return (refimglist != null) ? refimglist.length : 0;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setFrameIndex(int index) {
		// Wraps around: with 4 images, -1 becomes 3 and 4 becomes 0. refimglist must be set before
		// this is called.
		if (index < 0) {
			index = refimglist.length - 1;
		} else if (index >= refimglist.length) {
			index = 0;
		}

		refindex = index;
		XpImageRenderAttributes attr = null;
		// get render attributes from the selected port
		XpViewport selPort = getSelectedRefPort();
		// Attributes are taken from the selected port before the images are replaced, so its
		// current pan, zoom and windowing are what get copied to every port afterwards.
		if (selPort instanceof XpImageRenderAttributesOwner) {
			attr = ((XpImageRenderAttributesOwner) selPort)
					.getImageRenderAttributes();
		}
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.refreshImage();
			r.getPort().repaint();
		}

		// update render attributes to all ports
		if (attr != null)
			updatePropRenderAttributes(attr);
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public int getFrameIndex() {
		return refindex;
	}
	// CHECKSTYLE:ON

	private XpImageRenderAttributes oldIRA = new XpImageRenderAttributes();

	/**
	 * Clamps attr in place to the modality's window-level and window-width bounds and the global
	 * zoom bounds, copies it into every reference viewport, then fires pan, zoom, winMax, winMin
	 * and videoInverted on the main viewport for values that differ from oldIRA. Example: if the
	 * minimum zoom were 0.25, a zoom of 0.1 would be raised to 0.25 before copying.
	 */
	private void updatePropRenderAttributes(XpImageRenderAttributes attr) {
		// applying min/max window/level and zoom limits
		String mod = getModality();
		// Modality of the selected reference viewport; null when none is selected or its frame is
		// not a DICOM object.
		if (attr.getWindowLevel() < CvUtils.getMinWL(mod)) {
			attr.setWindowLevel(CvUtils.getMinWL(mod));
		}
		if (attr.getWindowLevel() > CvUtils.getMaxWL(mod)) {
			attr.setWindowLevel(CvUtils.getMaxWL(mod));
		}
		if (attr.getWindowWidth() > CvUtils.getMaxWW(mod)) {
			attr.setWindowWidth(CvUtils.getMaxWW(mod));
		}
		if (attr.getWindowWidth() < CvUtils.getMinWW(mod)) {
			attr.setWindowWidth(CvUtils.getMinWW(mod));
		}
		if (attr.getZoom() < CvUtils.getMinZoom()) {
			attr.setZoom(CvUtils.getMinZoom());
		}
		if (attr.getZoom() > CvUtils.getMaxZoom()) {
			attr.setZoom(CvUtils.getMaxZoom());
		}

		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner) r
					.getPort()).getImageRenderAttributes();
			ira.set(attr);
			((XpImageRenderAttributesOwner) r.getPort())
					.setImageRenderAttributes(ira);

			((XpSingularPort) r.getPort()).getMedicalImageVc()
					.refreshImageRenderAttributes();

			r.getPort().repaint();

		}

		// fire property events
		double oldWMAX = oldIRA.getWindowMax();
		double oldWMIN = oldIRA.getWindowMin();
		boolean oldInv = oldIRA.isVideoInverted();

		double newWMAX = attr.getWindowMax();
		double newWMIN = attr.getWindowMin();
		boolean newInv = attr.isVideoInverted();

		// Pan is reported only as changed, false to true, without its old and new values.
		if ((oldIRA.getPanX() != attr.getPanX())
				|| (oldIRA.getPanY() != attr.getPanY()))

			mainvpRef.firePropertyChange("pan", false, true);
		// Zoom, window and inversion changes carry their old and new values.
		if (oldIRA.getZoom() != attr.getZoom()) {
			mainvpRef.firePropertyChange("zoom", oldIRA.getZoom(),
					attr.getZoom());
		}

		if (oldWMAX != newWMAX) {
			mainvpRef.firePropertyChange("winMax", oldWMAX, newWMAX);
		}
		if (oldWMIN != newWMIN) {
			mainvpRef.firePropertyChange("winMin", oldWMIN, newWMIN);
		}
		if (oldInv != newInv) {
			mainvpRef.firePropertyChange("videoInverted", oldInv, newInv);
		}

		// copy the values instead of keeping a reference, so the next
		// change is compared against this state
		oldIRA.set(attr);
	}

	/**
	 * Attached to each added reference viewport; when one reports a windowing, inversion, pan or
	 * zoom change, the selected viewport's attributes are spread to all of them, keeping the
	 * overlays in step.
	 */
	PropertyChangeListener riaPropListsner = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("winMax")
					|| evt.getPropertyName().equals("winMin")
					|| evt.getPropertyName().equals("videoInverted")
					|| evt.getPropertyName().equals("pan")
					|| evt.getPropertyName().equals("zoom")) {
				XpViewport selPort = getSelectedRefPort();

				if (selPort instanceof XpImageRenderAttributesOwner) {
					updatePropRenderAttributes(((XpImageRenderAttributesOwner) selPort)
							.getImageRenderAttributes());
				}
			}
		}
	};

	// CHECKSTYLE:OFF
	public String getModality() {
		// Null unless the selected reference viewport shows a DICOM frame.
		XpViewport p = getSelectedRefPort();

		if (p instanceof FrameOwner) {
			if (((FrameOwner) p).getFrame() instanceof XpDicomObject) {
				return DicomUtils.getModality((XpDicomObject) ((FrameOwner) p)
						.getFrame());
			} else {
				return null;
			}
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setImageRenderAttributes(XpImageRenderAttributes attr) {
		// The given object is clamped in place before it is applied, so the caller's attributes
		// may change too.
		updatePropRenderAttributes(attr);
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public XpImageRenderAttributes getImageRenderAttributes() {
		// Null when no reference viewport is selected.
		XpViewport p = getSelectedRefPort();
		if (p instanceof XpImageRenderAttributesOwner) {
			return ((XpImageRenderAttributesOwner) p)
					.getImageRenderAttributes();
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public XpImage getFrame(int idx) {
		// An out-of-range index gives null rather than an exception.
		if (idx >= 0 && idx < refimglist.length) {
			return refimglist[idx];
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public XpImage getFrame() {
		// The image in the selected reference viewport, which can differ from refimglist[refindex]
		// after a new list is set and before the next refresh.
		XpViewport r = getSelectedRefPort();
		if (r != null && r instanceof FrameOwner) {
			return ((FrameOwner) r).getFrame();
		}
		return null;
	}
	// CHECKSTYLE:ON

	// AnnotCapable Methods

	// CHECKSTYLE:OFF
	public String[] getAnnotationGroups() {
		// Annotation getters and queries read the first wrapper in hash order, while setters apply
		// to every wrapper; with no wrappers, getters give null or false and setters do nothing.
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().getAnnotationGroups();
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public String[] getAnnotationItems() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().getAnnotationItems();
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setAnnotationGroup(String agName, boolean activate) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().setAnnotationGroup(agName, activate);
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setAnnotationItems(String[] annoItems, boolean activate) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().setAnnotationItems(annoItems, activate);
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
		// queryRes is filled from the first wrapper's viewport; with no wrappers it is left
		// untouched.
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().queryAnnotationItems(annoItems,
					queryRes);
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public boolean queryAnnotationItem(String aiName) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().queryAnnotationItem(aiName);
		}
		return false;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public String[] getAnnotationItems(String agName) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().getAnnotationItems(agName);
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setAnnotationColor(Color c) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().setAnnotationColor(c);
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public Color getAnnotationColor() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().getAnnotationColor();
		}
		return null;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setAnnotationVisible(boolean annotVisible) {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().setAnnotationVisible(annotVisible);
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public boolean isAnnotationVisible() {
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().isAnnotationVisible();
		}
		return false;
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public void setAnnotationGenerator(Class agClass, Properties props) {
		// Applied to every wrapper, added or not.
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		for (; it.hasNext();) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			r.getPort().setAnnotationGenerator(agClass, props);
		}
	}
	// CHECKSTYLE:ON

	// CHECKSTYLE:OFF
	public XpAnnotationGenerator getAnnotationGenerator() {
		// Generator of the first wrapper in hash order; null when there are no wrappers.
		Iterator it = refvpMap.keySet().iterator();
		ReferenceViewportWrapper r;
		if (it.hasNext()) {
			r = (ReferenceViewportWrapper) refvpMap.get(it.next());
			return r.getPort().getAnnotationGenerator();
		}
		return null;
	}
	// CHECKSTYLE:ON
}
