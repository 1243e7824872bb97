/*
 * Keeps the most recent images of an incoming stream in a fixed-size ring and shows one of them at
 * a time in the viewport's medical image view. Arrivals come through newImage, which writes the
 * slot at newIdx and, in auto view mode, shows the new image; forward, backward and setFrame move
 * the shown position instead. Every change of the shown image goes through updateImageVc, which
 * loads the image, applies windowing, relays out once when asked, repaints and notifies slice
 * listeners. Positions map to ring slots through indices, so sortImages can reorder the view
 * without moving images, and per-slot window width and level are saved before each move and
 * restored after it. An optional filter rejects images, and navigation then searches onward for an
 * accepted one, while frame numbers used by the frame, cine and slice interfaces count from the
 * oldest image in the ring.
 */
package com.ge.med.terra.jami.autoviewer;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpCineMotor;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageMouseControls;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpMedicalImageListListener;
import com.ge.med.terra.jami.XpSelectionManager;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpStackLayout;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.image.XpPatternImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.RenderingHints;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * XpAutoViewport defines a viewer widget that is specifically
 * tuned to displaying an image stream. Each new image in the data
 * stream is added to a ring buffer with a configurable size (capacity).
 * The image is then optionally displayed immediately. The user can also
 * select to view previously captured images which are stored in the
 * ring buffer.
 * <P>
 * The ring buffer stores the <CODE>capacity</CODE> most recent images - older
 * image data will be overwritten.
 * <P>
 * Every time the current frame changes, registered slice listeners are
 * notified of the active slice.
 * <P>
 * XpAutoViewport supports automatically choosing a window width and window
 * level based on the default (original) values of an image. This mode can be
 * enabled with <CODE>enableAutoWWWL(true)</CODE>.
 **/
public class XpAutoViewport extends XpSingularPort implements FrameCapable, FramePositioningCapable,
		XpMedicalImageListener, WindowLevelCapable, XpImageRenderAttributesOwner, AnnotCapable, CineCapable,
		SliceControlledCapable, XpMedicalImageListListener {
	/**
	 * Single render-attributes object that updateImageVc refills with the shown image's window
	 * width and level before handing it to the view.
	 */
	protected XpImageRenderAttributes ira = new XpImageRenderAttributes();
	/**
	 * When true, the next updateImageVc that shows an image runs invalidate and validate once and
	 * then clears it; adding an ROI or annotation sets it again.
	 */
	protected boolean initJcTree = true;
	/**
	 * Image slots; which slot a display position refers to is given by indices, so slot numbers
	 * and positions differ after sortImages.
	 */
	protected XpMedicalImage[] imageRing = null;
	/**
	 * Both are positions into indices, not slot numbers; when the ring is full, newIdx is also the
	 * position of the oldest image, and curIdx is -1 when nothing is shown.
	 */
	protected int newIdx = -1; // next index to use
	protected int curIdx = -1; // currently visible index
	protected int capacity = 0;
	/**
	 * Count of valid positions, from 0 up to capacity; positions at or beyond it are ignored even
	 * if their slots still hold images.
	 */
	protected int numImages = 0;
	protected List roiActors = new ArrayList();
	protected List userAnnoModels = new ArrayList();

	protected XpCineMotor projector = new XpCineMotor(this, 20);
	protected int cineSkip = 1;
	protected boolean _cineOn = false;
	protected int _cineRate = 20;
	protected int _cineStartOffset = 0;
	protected int _cineEndOffset = 0;
	protected int _cineMode = CINE_LOOP_MODE;
	/**
	 * Interpolation used only while cine runs; setCine restores bilinear when it stops.
	 */
	protected Object cineQuality = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

	/**
	 * Last image handed to the view, compared by reference so updateImageVc reloads the view only
	 * when the shown image changes.
	 */
	protected XpImage lastXpImage = null;

	/**
	 * When false, newImage stores arrivals without moving the display.
	 */
	protected boolean autoViewMode = true;
	/**
	 * Saved window width and level, indexed by slot number so the saved values follow an image
	 * through sorting.
	 */
	protected double[] wwList = null;
	protected double[] wlList = null;
	protected int[] indices = null;
	protected boolean autoWWWL = false;

	protected IndexComparator idxComparator = new IndexComparator();
	protected XpMedicalImageFilter miFilter = null;

	/**
	 * When false, updateImageVc changes the shown image without requesting a repaint.
	 */
	protected boolean newFrameRepaint = true;

	protected List sliceListeners = new ArrayList(20);

	protected boolean DEBUG = false;

	/**
	 * Counts every newImage call; clearImages and setImages leave it untouched.
	 */
	protected int newImageCount = 0;

	/**
	 * Reused by each setFrame, which fills it with the frame number and posts it to the event
	 * thread.
	 */
	protected XpViewport.IntValueDispatcher framedispatcher = new XpViewport.IntValueDispatcher("FrameIndex");

	public XpAutoViewport(int capacity) {
		super();
		initializeAutoViewport(capacity);
	}

	public XpAutoViewport(int capacity, String rendererType) {
		super(rendererType);
		initializeAutoViewport(capacity);
	}

	/**
	 * A negative capacity leaves the arrays null and newIdx at -1, while capacity 0 creates empty
	 * arrays. At design time the viewport is filled with pattern images so it shows something in a
	 * GUI builder.
	 */
	protected void initializeAutoViewport(int capacity) {
		if (capacity < 0) {
			capacity = 0;
			newIdx = -1;
		} else {
			imageRing = new XpMedicalImage[capacity];
			indices = new int[capacity];
			wwList = new double[capacity];
			wlList = new double[capacity];
			newIdx = 0;
		}
		this.capacity = capacity;
		curIdx = -1;
		setLayout(new XpStackLayout());
		setMouseController(new XpImageMouseControls());
		if (Beans.isDesignTime()) {
			XpMedicalImage[] imgs = XpPatternImage.getPatternImages(5, 256, 256, 2);
			setImages(imgs);
		}
	}

	/**
	 * Returns the ring field itself in slot order, including slots beyond numImages.
	 */
	public XpMedicalImage[] getImages() {
		return imageRing;
	}

	public void setImages(XjImage[] imgList) {
		setImages(XjMedicalImage.createImages(imgList));
	}

	/**
	 * When at least capacity images are given, only the last capacity survive, in order: capacity
	 * 4 and six images put images[2] to images[5] into slots 0 to 3, with newIdx 0 so the next
	 * arrival overwrites the oldest, and curIdx 3 on the newest. A cine end offset that sat on the
	 * last frame moves to the new last frame.
	 */
	public void setImages(XpMedicalImage[] images) {
		if (images.length >= capacity) {
			for (int i = 0; i < capacity; i++) {
				imageRing[i] = images[i + images.length - capacity];
				indices[i] = i;
				if (imageRing[i] != null) {
					wwList[i] = imageRing[i].getDefaultWindowWidth();
					wlList[i] = imageRing[i].getDefaultWindowLevel();
				}
			}
			newIdx = 0;
			curIdx = capacity - 1;
			if (_cineEndOffset == numImages - 1) {
				_cineEndOffset = capacity - 1;
			}
			numImages = capacity;
		} else {
			// Fewer images fill the first slots, reset positions to match slots and show the last
			// one; the cine end offset is set to the last frame regardless of its old value.
			for (int i = 0; i < images.length; i++) {
				imageRing[i] = images[i];
				indices[i] = i;
				wwList[i] = images[i].getDefaultWindowWidth();
				wlList[i] = images[i].getDefaultWindowLevel();
			}
			numImages = images.length;
			_cineEndOffset = numImages - 1;
			newIdx = numImages;
			curIdx = numImages - 1;
		}
		// In auto window mode the windowing comes from the shown image's defaults; the overridden
		// setImageRenderAttributes applies it because numImages is already updated at this point.
		if (autoWWWL == true) {
			double ww = imageRing[indices[curIdx]].getDefaultWindowWidth();
			double wl = imageRing[indices[curIdx]].getDefaultWindowLevel();
			ira.setWindowing(ww, wl);
			setImageRenderAttributes(ira);
		}
		// A rejected newest image starts a backward search, which leaves curIdx at -1 if no image
		// passes.
		if (miFilter != null) {
			XpMedicalImage medImg = imageRing[indices[curIdx]];
			if (miFilter.filter(medImg) == false) {
				curIdx = findNextImage(false);
			}
		}
		updateImageVc();
	}

	/**
	 * Remove all images from the viewport without changing any basic settings. 
	 * Viewer capacity, ROIs, etc. will remain unchanged. 
	 */
	public void clearImages() {
		// Slots keep their image references; they are simply no longer counted, and newImage
		// overwrites them from position 0.
		numImages = 0;
		newIdx = 0;
		curIdx = -1;
		_cineStartOffset = 0;
		_cineEndOffset = 0;
		updateImageVc();
	}

	public boolean forward() {
		if (numImages == 0) {
			return false;
		}

		// Before leaving an image in manual window mode, the view's current width and level are
		// stored in that image's slot, so a user adjustment returns when the image is shown again.
		if (autoWWWL == false && curIdx >= 0) {
			XpMedicalImage2DVc mivc = getMedicalImageVc();
			double ww = mivc.getImageRenderAttributes().getWindowWidth();
			double wl = mivc.getImageRenderAttributes().getWindowLevel();
			wwList[indices[curIdx]] = ww;
			wlList[indices[curIdx]] = wl;
		}

		// Wraps from the last position to 0; with curIdx at -1 this simply moves to position 0.
		if (curIdx == numImages - 1) {
			curIdx = 0;
		} else {
			curIdx++;
		}

		// If the step lands on a rejected image, the search continues in the same direction.
		if (miFilter != null) {
			XpMedicalImage medImg = imageRing[indices[curIdx]];
			if (miFilter.filter(medImg) == false) {
				curIdx = findNextImage(true);
			}
		}
		updateImageVc();
		return true;
	}

	public boolean backward() {
		if (numImages == 0) {
			return false;
		}

		if (autoWWWL == false && curIdx >= 0) {
			XpMedicalImage2DVc mivc = getMedicalImageVc();
			double ww = mivc.getImageRenderAttributes().getWindowWidth();
			double wl = mivc.getImageRenderAttributes().getWindowLevel();
			wwList[indices[curIdx]] = ww;
			wlList[indices[curIdx]] = wl;
		}

		// The <= also covers curIdx -1, which jumps to the newest position.
		if (curIdx <= 0) {
			curIdx = numImages - 1;
		} else {
			curIdx--;
		}

		if (miFilter != null) {
			XpMedicalImage medImg = imageRing[indices[curIdx]];
			if (miFilter.filter(medImg) == false) {
				curIdx = findNextImage(false);
			}
		}
		updateImageVc();
		return true;
	}

	/**
	 * Has no check for curIdx -1, unlike getFrame, so call it only while an image is shown.
	 */
	public XpMedicalImage getCurrentImage() {
		return imageRing[indices[curIdx]];
	}

	/**
	 * Notification that a new image has arrived. The event carries a
	 * reference to the new image.
	 */
	public void newImage(XpMedicalImageEvent miEvent) {
		newImageCount++;
		// While the ring is still filling, the write position is mapped back to its own slot,
		// which resets any order left there by sortImages or clearImages. Once full, the slot at
		// position newIdx holds the oldest image and is overwritten.
		if (numImages < capacity) {
			indices[newIdx] = newIdx;
		}
		imageRing[indices[newIdx]] = miEvent.getImage();
		boolean updateDisplay = true;
		// The new image is shown only in auto view mode and only if the filter, when set, accepts
		// it.
		if (autoViewMode == true) {
			if (miFilter != null) {
				if (miFilter.filter(miEvent.getImage()) == false) {
					updateDisplay = false;
				}
			}
		} else {
			updateDisplay = false;
		}
		// In manual window mode the arriving image starts with its own default window values.
		if (autoWWWL == false) {
			wwList[indices[newIdx]] = imageRing[indices[newIdx]].getDefaultWindowWidth();
			wlList[indices[newIdx]] = imageRing[indices[newIdx]].getDefaultWindowLevel();
		}
		int thisIdx = newIdx;
		// With capacity 3, after three arrivals newIdx is back at 0, so the fourth overwrites
		// position 0 and newIdx becomes 1, which now holds the oldest image.
		newIdx = (newIdx + 1) % capacity;
		if (numImages < capacity) {
			// The cine end offset grows with the ring only while it sat on the last frame; a
			// narrower range chosen by the user stays.
			if (_cineEndOffset == numImages - 1) {
				_cineEndOffset++;
			}
			numImages++;
		}
		if (updateDisplay == true) {
			curIdx = thisIdx;
			updateImageVc();
		}
	}

	/**
	 * Central display refresh, called after every change of the shown position, the image list or
	 * the annotations.
	 */
	protected void updateImageVc() {
		XpMedicalImage2DVc mivc = getMedicalImageVc();
		// No images, or no accepted image, clears the view and forgets the cached image so the
		// next image is loaded in full.
		if (numImages == 0 || curIdx == -1) {
			mivc.setMedicalImage(null, null);
			lastXpImage = null;
		} else {
			XpImage image = imageRing[indices[curIdx]];
			if (image != lastXpImage) {
				XpDicomObject dicomSource = null;
				if (image instanceof XpMedicalImage) {
					dicomSource = (XpDicomObject) image;
				}
				mivc.setMedicalImage(image, dicomSource);
				lastXpImage = image;
			}
			// Manual mode restores the slot's saved windowing; auto mode sets windowing here only
			// for the first image, otherwise keeping whatever setImages or the user applied.
			if (autoWWWL == false) {
				double ww = wwList[indices[curIdx]];
				double wl = wlList[indices[curIdx]];
				ira.setWindowing(ww, wl);
				mivc.setImageRenderAttributes(ira);
			} else {
				if (numImages == 1) {
					double ww = imageRing[indices[curIdx]].getDefaultWindowWidth();
					double wl = imageRing[indices[curIdx]].getDefaultWindowLevel();
					ira.setWindowing(ww, wl);
					mivc.setImageRenderAttributes(ira);
				}
			}
			syncScene();
			if (initJcTree == true) {
				invalidate();
				validate();
				initJcTree = false;
			}
			if (newFrameRepaint == true) {
				request_repaint();
			}
			// Listeners hear about every refresh that shows an image, even when the image itself
			// did not change.
			notifySliceListeners();
		}
	}

	public int getNumImages() {
		return numImages;
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * Positions wrap within numImages, not capacity, so a partly filled ring cycles only over its
	 * valid images.
	 */
	protected int getNextIndex(int index) {
		if (index == numImages - 1) {
			index = 0;
		} else {
			index++;
		}
		return index;
	}

	protected int getPrevIndex(int index) {
		if (index == 0) {
			index = numImages - 1;
		} else {
			index--;
		}
		return index;
	}

	/**
	 * Steps from curIdx in the given direction, testing each position once until it comes back to
	 * the start, which is not retested; returns -1 when no other image passes the filter. Without
	 * a filter it keeps curIdx.
	 */
	protected int findNextImage(boolean forward) {
		if (miFilter == null) {
			return curIdx;
		}
		int startIdx = curIdx;
		int index;
		if (forward) {
			index = getNextIndex(startIdx);
		} else {
			index = getPrevIndex(startIdx);
		}

		while (index != startIdx) {
			XpMedicalImage medImg = imageRing[indices[index]];
			if (miFilter.filter(medImg) == true) {
				return index;
			} else {
				if (forward) {
					index = getNextIndex(index);
				} else {
					index = getPrevIndex(index);
				}
			}
		}
		return -1;
	}

	/**
	 * Takes a position, not a frame number; getFrame(int) converts frame numbers first.
	 */
	public XpImage getImageAt(int idx) {
		return imageRing[indices[idx]];
	}

	// FrameCapable interface 
	public XpImage getFrame() {
		if (curIdx < 0) {
			return null;
		}
		return imageRing[indices[curIdx]];
	}

	/**
	 * With capacity 4 full and newIdx 1, frame 0 is position 1 and frame 3 is position (3 + 1) % 4
	 * = 0.
	 */
	public XpImage getFrame(int idx) {
		// Frame numbers count from the oldest image, as in setFrame.
		return getImageAt(numImages < capacity ? idx : (idx + newIdx) % numImages);
	}

	public int getNumFrames() {
		return numImages;
	}

	/**
	 * Inverse of the conversion in setFrame: with the ring full, numImages 4, newIdx 1 and curIdx
	 * 0, the frame number is 0 - 1 + 4 = 3, the newest image. While the ring fills, position and
	 * frame number are equal.
	 */
	public int getFrameIndex() {
		if (numImages < capacity) {
			return curIdx;
		}

		if (curIdx - newIdx < 0) {
			return (curIdx - newIdx) + numImages;
		} else {
			return curIdx - newIdx;
		}
	}

	/**
	 * Assume frame index starts from earliest slot (numerical order of slots).
	 * @param index - frame index
	 */
	public void setFrameIndex(int index) {
		setFrame(index);
	}

	/**
	 * Out-of-range frame numbers are ignored, and so is a frame whose image the filter rejects; in
	 * both cases the shown image stays.
	 */
	public void setFrame(int index) {
		if (index < 0 || index >= numImages) {
			return;
		}
		if (autoWWWL == false && curIdx >= 0) {
			XpMedicalImage2DVc mivc = getMedicalImageVc();
			double ww = mivc.getImageRenderAttributes().getWindowWidth();
			double wl = mivc.getImageRenderAttributes().getWindowLevel();
			wwList[indices[curIdx]] = ww;
			wlList[indices[curIdx]] = wl;
		}

		int target;
		if (numImages < capacity) {
			target = index;
		} else if (index + newIdx >= numImages) {
			target = index + newIdx - numImages;
		} else {
			target = index + newIdx;
		}

		boolean updateDisplay = true;
		// The filter is checked against the requested image, so a rejected image is not shown.
		if (miFilter != null) {
			XpMedicalImage medImg = imageRing[indices[target]];
			if (miFilter.filter(medImg) == false) {
				updateDisplay = false;
			}
		}

		if (updateDisplay == true) {
			curIdx = target;

			// The frame number is posted to the event thread for later dispatch, while the view
			// itself is updated at once.
			framedispatcher.setValues(this, index);
			SwingUtilities.invokeLater(framedispatcher);
			updateImageVc();
		}
	}

	/**
	 * Returns the count, one more than the largest valid frame number.
	 */
	public int getMaxFrame() {
		return getNumImages();
	}

	// CineCapable interface
	public boolean getCine() {
		return _cineOn;
	}

	/**
	 * Only an off-to-on change starts the motor with the current rate and switches to the cine
	 * interpolation; any call with false restores bilinear and stops the motor, even if cine was
	 * already off.
	 */
	public void setCine(boolean cine) {
		boolean prevCine = getCine();
		this._cineOn = cine;
		if ((prevCine == false) && cine) {
			this.setInterpolationHint(cineQuality);
			projector.setCineRate(getCineRate());
			projector.start();
		}

		if (!cine) {
			//Turn back to high quality when cine is off.
			this.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			projector.stopProjection();
		}
		firePropertyChange("Cine", prevCine, cine);
	}

	public void setCineRate(int rate) {
		int oldRate = getCineRate();
		this._cineRate = rate;
		if (projector != null) {
			projector.setCineRate(rate);
		}
		firePropertyChange("CineRate", oldRate, rate);
	}

	public int getCineRate() {
		return this._cineRate;
	}

	public void setCineMode(int cineMode) {
		this._cineMode = cineMode;

	}

	public int getCineMode() {
		return this._cineMode;
	}

	public void setOffset(int offset) {
		setFrame(offset);
	}

	public int getOffset() {
		return getFrameIndex();
	}

	public void setCineSkip(int cineSkip) {
		this.cineSkip = cineSkip;
	}

	public int getCineSkip() {
		return this.cineSkip;
	}

	public int getNumberShown() {
		return 1;
	}

	/**
	 * Values outside the range from 0 to the end offset are ignored without notice.
	 */
	public void setStartOffset(int offset) {
		if ((offset <= _cineEndOffset) && (offset >= 0)) {
			this._cineStartOffset = offset;
		}
	}

	public int getStartOffset() {
		return this._cineStartOffset;
	}

	/**
	 * Accepted only from the start offset up to the last frame, numFrames - 1.
	 */
	public void setEndOffset(int offset) {
		int max = getNumFrames();
		if ((offset >= _cineStartOffset) && (offset < max)) {
			this._cineEndOffset = offset;
		}
	}

	public int getEndOffset() {
		return _cineEndOffset;
	}

	/**
	 * Overridden to address the situation when numImages == 0.
	 */
	public void setImageRenderAttributes(XpImageRenderAttributes attr) {
		if (numImages > 0) {
			super.setImageRenderAttributes(attr);
		}
	}

	// AnnotCapable interface

	public void add(RoiActor m) {
		XpMedicalImage2DVc mivc = getMedicalImageVc();
		XpImage img = mivc.getFrame();
		if (img != null) {
			m.setImage(img);
			roiActors.add(m);
			XpSelectionManager sm = XpAppContext.instance().getSelectionManager();
			sm.addSelectable(m);
			initJcTree = true;
			updateImageVc();
			firePropertyChange("ROI_ADDED", null, m);
		}
	}

	/**
	 * The view refreshes even when the ROI was not in the list; the event fires only on an actual
	 * removal.
	 */
	public boolean remove(RoiActor m) {
		boolean res = roiActors.remove(m);
		updateImageVc();
		if (res == true) {
			firePropertyChange("ROI_REMOVED", null, m);
		}
		return res;
	}

	/**
	 * Returns the live list, so changes made by the caller affect this viewport.
	 */
	public java.util.List getRois() {
		return roiActors;
	}

	/**
	 * The most recently added ROI, or null when there are none.
	 */
	public RoiActor getRoi() {
		if (roiActors.size() <= 0) {
			return null;
		} else {
			return (RoiActor) roiActors.get(roiActors.size() - 1);
		}
	}

	/**
	 * Unlike ROIs, annotation models are stored even when no image is shown.
	 */
	public void add(XpUserAnnotationModel m) {
		userAnnoModels.add(m);
		XpSelectionManager sm = XpAppContext.instance().getSelectionManager();
		sm.addSelectable(m);
		initJcTree = true;
		updateImageVc();
		firePropertyChange("USERANNO_ADDED", null, m);
	}

	public boolean remove(XpUserAnnotationModel m) {
		boolean res = userAnnoModels.remove(m);
		updateImageVc();
		if (res == true) {
			firePropertyChange("USERANNO_REMOVED", null, m);
		}
		return res;
	}

	public List getUserAnnos() {
		return userAnnoModels;
	}

	public void setDebugOutput(boolean debug_out) {
		this.DEBUG = debug_out;
	}

	/**
	 * Turning auto view off copies the view's current window width and level into every valid
	 * slot, so browsing afterwards keeps one windowing for all images; turning it on changes only
	 * the flag.
	 */
	public void enableAutoViewMode(boolean enabled) {
		if ((enabled == false) && (autoViewMode == true)) {
			XpMedicalImage2DVc mivc = getMedicalImageVc();
			double ww = 0;
			double wl = 0;
			for (int i = 0; i < numImages; i++) {
				ww = mivc.getImageRenderAttributes().getWindowWidth();
				wl = mivc.getImageRenderAttributes().getWindowLevel();
				wwList[indices[i]] = ww;
				wlList[indices[i]] = wl;
			}
		}
		autoViewMode = enabled;
	}

	/**
	 * Only sets the flag; it takes effect at the next setImages or updateImageVc.
	 */
	public void enableAutoWWWL(boolean enabled) {
		autoWWWL = enabled;
	}

	public boolean isAutoWWWL() {
		return autoWWWL;
	}

	/**
	 * Sorts slot numbers by comparing the images in those slots with the delegate; both comparator
	 * and data must be set before compare is called.
	 */
	protected class IndexComparator implements Comparator {
		protected Comparator comparator = null;
		protected XpMedicalImage[] miData = null;

		public IndexComparator() {
			super();
		}

		public IndexComparator(Comparator comp, XpMedicalImage[] data) {
			comparator = comp;
			miData = data;
		}

		public void setComparator(Comparator comp) {
			comparator = comp;
		}

		public void setData(XpMedicalImage[] data) {
			miData = data;
		}

		public int compare(Object o1, Object o2) {
			Integer i1 = (Integer) o1;
			Integer i2 = (Integer) o2;
			return (comparator.compare(miData[i1.intValue()], miData[i2.intValue()]));
		}
	}

	/**
	 * Only the first numImages positions are sorted; the rest are copied back unchanged.
	 * Afterwards a full ring restarts writing at position 0, the first image in sort order, while
	 * a partly filled one continues at numImages. The last position in sort order is shown, or the
	 * nearest accepted one before it.
	 */
	public void sortImages(Comparator comp) {
		idxComparator.setComparator(comp);
		idxComparator.setData(imageRing);
		Integer[] sortIndices = new Integer[indices.length];
		for (int i = 0; i < indices.length; i++) {
			sortIndices[i] = new Integer(indices[i]);
		}
		Arrays.sort(sortIndices, 0, numImages, idxComparator);
		for (int i = 0; i < indices.length; i++) {
			indices[i] = sortIndices[i].intValue();
		}
		// Old images will be overwritten.
		if (numImages < capacity) {
			newIdx = numImages;
		} else {
			newIdx = 0;
		}

		curIdx = numImages - 1;
		if (miFilter != null) {
			XpMedicalImage medImg = imageRing[indices[curIdx]];
			if (miFilter.filter(medImg) == false) {
				curIdx = findNextImage(false);
			}
		}
		updateImageVc();
	}

	/**
	 * When the shown image is rejected, the search goes backward; if nothing passes, curIdx
	 * becomes -1 and the view is cleared. An accepted current image is left without a refresh.
	 */
	public void enableFilter(XpMedicalImageFilter f) {
		this.miFilter = f;
		if (curIdx < 0) {
			return;
		}
		XpMedicalImage medImg = imageRing[indices[curIdx]];
		if (miFilter.filter(medImg) == false) {
			curIdx = findNextImage(false);
			updateImageVc();
		}
	}

	/**
	 * If filtering had left nothing shown, the newest position is displayed again.
	 */
	public void disableFilter() {
		miFilter = null;
		if ((curIdx == -1) && (numImages > 0)) {
			curIdx = numImages - 1;
			updateImageVc();
		}
	}

	public void setNewFrameRepaint(boolean enabled) {
		newFrameRepaint = enabled;
	}

	public boolean getNewFrameRepaint() {
		return newFrameRepaint;
	}

	public long getNewImageCount() {
		return newImageCount;
	}

	// SliceControlledCapable interface
	public void addSliceListener(SliceListener sl) {
		// Duplicate registrations are ignored, so each listener is notified once per refresh.
		if (sliceListeners.contains(sl)) {
			return;
		}

		sliceListeners.add(sl);
	}

	public void removeSliceListener(SliceListener sl) {
		sliceListeners.remove(sl);
	}

	/**
	 * This viewport does not support setActiveSlice().
	 */
	public void setActiveSlice(XpSlice slice) {
	}

	public void setActiveSliceIndex(int sliceIndex) {
		setFrame(sliceIndex);
	}

	/**
	 * Returns the frame number of the current image, counted from the oldest image, as
	 * setActiveSliceIndex and getSlice take it.
	 */
	public int getActiveSliceIndex() {
		return getFrameIndex();
	}

	/**
	 * Slices in frame order, oldest image first.
	 */
	public XpSlice[] getSlices() {
		int nFrames = getNumSlices();
		XpSlice[] slices = new XpSlice[nFrames];
		for (int i = 0; i < nFrames; i++) {
			XpImage image = getFrame(i);
			XpSlice miSlice = image.getSlice();
			slices[i] = miSlice;
		}

		return slices;
	}

	public XpSlice getSlice(int idx) {
		XpSlice slice = null;
		XpImage image = getFrame(idx);
		if (image != null) {
			slice = image.getSlice();
		}

		return slice;
	}

	public int getNumSlices() {
		return getNumFrames();
	}

	/**
	 * Create and return a clone of this object.
	 * @return A clone of this instance.
	 */
	public Object clone() {
		String rtype = getRendererType();
		XpAutoViewport iv = null;
		if (rtype != null) {
			iv = new XpAutoViewport(capacity, rtype);
		} else {
			iv = new XpAutoViewport(capacity);
		}

		iv.setSize(this.getSize());
		iv.setPreferredSize(this.getPreferredSize());

		// getImages returns the full ring, so the copy's setImages takes all capacity slots in
		// slot order and treats the copy as full with newIdx 0.
		XpMedicalImage[] imgs = getImages();
		// The copy holds the ring in slot order, so its frame number is the current image's slot.
		int frameIndex = (curIdx < 0) ? -1 : indices[curIdx];
		iv.setImages(imgs);
		// With curIdx -1 the frame number -1 is dropped by setFrame's range check.
		iv.setFrameIndex(frameIndex);

		// Settings are written straight into fields, so no property-change events fire on the
		// copy.
		iv.cineQuality = cineQuality;
		iv.cineSkip = cineSkip;
		iv.lastXpImage = lastXpImage;
		iv._cineEndOffset = _cineEndOffset;
		iv._cineMode = _cineMode;
		iv._cineRate = _cineRate;
		iv._cineStartOffset = _cineStartOffset;
		iv.autoViewMode = autoViewMode;
		iv.autoWWWL = autoWWWL;

		// Only ROIs that are Replicable are carried over; each clone is added through add, which
		// attaches it to the copy's shown image.
		int roilen = roiActors.size();
		for (int i = 0; i < roilen; i++) {
			RoiActor ra = (RoiActor) roiActors.get(i);
			if (ra instanceof Replicable) {
				Replicable sr = (Replicable) ra;
				RoiActor newra = (RoiActor) sr.clone();
				if (newra != null) {
					iv.add(newra);
				}
			}
		}

		int uannolen = userAnnoModels.size();
		for (int i = 0; i < uannolen; i++) {
			XpUserAnnotationModel uam = (XpUserAnnotationModel) userAnnoModels.get(i);
			if (uam instanceof Replicable) {
				Replicable sr = (Replicable) uam;
				XpUserAnnotationModel newuam = (XpUserAnnotationModel) sr.clone();
				if (newuam != null) {
					iv.add(newuam);
				}
			}
		}

		// Forces one more relayout and refresh after all annotations are in place; the render
		// attributes applied afterwards take effect only if the copy holds images.
		iv.initJcTree = true;
		iv.updateImageVc();
		copyObject(iv);
		iv.setImageRenderAttributes(this.ira);

		return iv;
	}

	/**
	 * The slice comes from the image the view holds, not from the ring; each listener receives
	 * this viewport and that slice.
	 */
	protected void notifySliceListeners() {
		int len = sliceListeners.size();
		if (len > 0) {
			XpMedicalImage2DVc mivc = getMedicalImageVc();
			XpImage mi = mivc.getFrame();
			XpSlice activeSlice = null;
			if (mi != null) {
				activeSlice = mi.getSlice();
			}

			for (int i = 0; i < len; i++) {
				SliceListener sl = (SliceListener) sliceListeners.get(i);
				sl.setActiveSlice(this, activeSlice);
			}
		}
	}

}
