package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjDynamicVolume;
import com.ge.med.idc.XjSlice;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class serves as an interface to Terra volume components. A user of this
 * uses this to get volume related information.
 */
public class DynamicVolume implements XjDynamicVolume, XjVolume, XpDicomObject {

	/** Property name for notifying that loading is complete */
	public static final String LOADING_COMPLETE = "LOADING_COMPLETE";

	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	
	private static final Logger logger = Logger.getLogger("com.ge.med.cse.cvf.j3d");


	private int[] volDims = null;

	private JnVector3d origRAS = null; // ulc of first image
	private JnVector3d dxRAS = null; // vector to next column
	private JnVector3d dyRAS = null; // vector to next row
	private JnVector3d dzRAS = null; // vector to next slice
	double dzMagnitude = 0.;
	

	private class IImage {
	    double[] topLeft = new double[3];
		DMTagValueInterface dmc;
		String filename;
		long offset; // offset to first pixel
	}
	private IImage slices[] = null;
	private IImage firstSlice = null;
	private int bitsPerVoxel = -1;
	private int pixelType = 0;
	private boolean littleEndian;
	private double deflevel = 600.;
	private double defwidth = 1200.;
	private double rescaleSlope = 1.0;
	private double rescaleIntercept = 0.0;
	private String modality = "";
	
	private boolean manufacturedByGE = false;
	
	private boolean imageBroadcastPaused = false;
	private List <Integer> imageAddedQueue = new ArrayList <Integer> ();
	
	private DMSession session = null;
	private DMQuery queryFilter = null;

	private boolean loadingComplete = false;

	/**
	 * maximum distance, in slices, an image position may lie from a whole slice index
	 */
	private static final double IMAGE_POSITION_TOLERANCE = 0.10;

	/**
	 * The session is always null while constructors run, so no listener is added here;
	 * setDMSession attaches it.
	 */
	public DynamicVolume(XjVolumeGeometry volume) {

		volDims = volume.getVolumeDimensions(null);

		origRAS = new JnVector3d(volume.getRASOfOrigin(null));
		dxRAS = new JnVector3d(volume.getXDirectionRAS(null));
		dyRAS = new JnVector3d(volume.getYDirectionRAS(null));
		dzRAS = new JnVector3d(volume.getZDirectionRAS(null));
		dzMagnitude = dzRAS.magnitude();

		slices = new IImage[volDims[2]];
		
		if (session != null)
			session.addDMEventListener(1, listener);
	}

	
	/**
	 * create a dynamic volume.
	 * @param dims
	 * @param ras_orig
	 * @param ras_dx
	 * @param ras_dy
	 * @param ras_dz
	 */
	public DynamicVolume(int[] dims, double[] ras_orig, double[] ras_dx, double[] ras_dy, double[] ras_dz) {
		volDims = new int[] {dims[0],dims[1],dims[2]};
		
		origRAS = new JnVector3d(ras_orig);
		dxRAS = new JnVector3d(ras_dx);
		dyRAS = new JnVector3d(ras_dy);
		dzRAS = new JnVector3d(ras_dz);
		dzMagnitude = dzRAS.magnitude();

		slices = new IImage[volDims[2]];
		firstSlice = null;
				
		if (session != null)
			session.addDMEventListener(1, listener);
	}
	
	private DMObject allImgs[] = null;
	
	/**
	 * create a dynamic volume and other optional parameters
	 * @param dims
	 * @param ras_orig
	 * @param ras_dx
	 * @param ras_dy
	 * @param ras_dz
	 * @param imgs
	 */
	public DynamicVolume(int[] dims, double[] ras_orig, double[] ras_dx, double[] ras_dy, double[] ras_dz, DMObject[] imgs) {
		this(dims, ras_orig, ras_dx, ras_dy, ras_dz);
		
		allImgs = imgs;
	}
	
	/**
	 * Moves the listener from the old session to the new one, so only one session feeds images at
	 * a time.
	 */
	public void setDMSession(DMSession sess) {
		if (session != null) { // remove any listeners
			session.removeDMEventListener(listener);
		}
		session = sess;

		if (session != null) {
			session.addDMEventListener(1, listener);
		}		
	}

	public void setModality(String modalityStr) {
		modality = modalityStr;
	}
	
	public void setRescaleSlopeIntercept(double slope, double intercept) {
		rescaleSlope = slope;
		rescaleIntercept=  intercept;
	}
	/**
	 * this needs to be set before images are added
	 * to the volume to be of use. 
	 */
	public void setImageFilter(String dmquery) {
		queryFilter = new DMQuery(dmquery);
	}
	
	private class myDMTagValueInterface implements DMTagValueInterface {
		XjDicomObject image = null;
		public myDMTagValueInterface(XjDicomObject img) {
			image = img;
		}
		public String getType() {
			return "image";
		}

		public Object getValue(DMTag t) {
			return image.getValue(t.getGroup(), t.getElement());
		}
		
	}

	/**
	 * 
	 * @param img
	 * @return location of the slice in the volume (capped off by volume boundaries) or -1 if not part of the volume
	 */
	public int addImage(DMImage img) {
		if (img == null)
			return -1;
        
        // skip this image if it does not match the filters
		if (queryFilter != null && !queryFilter.valid(new myDMTagValueInterface(img))) {
			String missFitInfo = missFitInfo(img);
			String msg = "Invalid image: Does not belong to this volume as per the set filter " + queryFilter.toString();;
			logger.info(msg + "\n" + missFitInfo);
			return -1;
		}

		int position = getImagePosition(img);
		if (position == -1) {
			String missFitInfo = missFitInfo(img);
			String msg = "Invalid image: Could not fit within bounds of defined volume.";
			logger.info(msg + "\n" + missFitInfo);
			return -1;
		}
		
		// A second image at a taken index is dropped but its index is still returned, so addImages
		// counts it as added.
		if (slices[position] != null) {
			String missFitInfo = missFitInfo(img);
			String msg = "Duplicate image location [" + position + "], Ignoring this image";
			logger.info(msg + "\n" + missFitInfo);
		    return position;
		}
		
		// Volume-wide values (bits, pixel type, endianness, window, modality) come from the first
		// image only; later images are not checked against them.
		if (firstSlice == null) // volume-wide values come from the first added image
		    loadFirstImageValues(img);
		
		IImage slice = loadSliceValues(img);
		if (firstSlice == null)
		    firstSlice = slice;
		
		slices[position] = slice;
		
		// While paused, indices are queued in arrival order and fired later by
		// setImageBroadcastPaused(false).
		if (imageBroadcastPaused) { // queue up the new added images.
			imageAddedQueue.add(new Integer(position));
		} else {
			pcs.firePropertyChange(new PropertyChangeEvent(this, "IMAGE_ADDED", null, new Integer(position)));
		}
		
		return position;
	}

	protected String missFitInfo(DMImage img) {
		// no match... log this info
		String missFitInfo = "";
		missFitInfo += "Image tags: " + "\n";
		missFitInfo += "\tPosition: " + img.getValue(0x20, 0x32) + "\n";
		missFitInfo += "\tOrientation: " + img.getValue(0x20, 0x37) + "\n";
		missFitInfo += "\tRows: " + img.getValue(0x28, 0x10) + "\n";
		missFitInfo += "\tCols: " + img.getValue(0x28, 0x11) + "\n";
		missFitInfo += "\tPixel Spacing: " + img.getValue(0x28, 0x30) + "\n";
		missFitInfo += "\tThickness: " + img.getValue(0x18, 0x50) + "\n";
		missFitInfo += "Volume info: " + "\n";
		missFitInfo += "\tDimensions: " + volDims[0] + "," + volDims[1] + "," + volDims[2] + "\n";
		missFitInfo += "\tOrigin: " + origRAS + "\n";
		missFitInfo += "\tdx: " + dxRAS + "\n";
		missFitInfo += "\tdy: " + dyRAS + "\n";
		missFitInfo += "\tdz: " + dzRAS + "\n";
		return missFitInfo;
	}


	public int addImages(DMImage[] images) {
		if (images == null) 
			return 0;

		int retVal = 0;
		for (int i=0; i<images.length; i++) {
		    if (addImage(images[i]) >= 0)
		        retVal++;
		}
		
		return retVal;
	}

	private void loadFirstImageValues(DMImage img) {

		DMTagValueInterface dmc = img.getComposite();
		DMElement typeTag = new DMElement(0x28, 0x04);
		DMElement pixelsTag = new DMElement(0x7fe0, 0x10);
		DMElement bitsTag = new DMElement(0x28, 0x100);
		DMElement manTag = new DMElement(0x8, 0x70);
		DMElement modTag = new DMElement(0x8, 0x60);
		DMElement tags[] = {pixelsTag, bitsTag, typeTag, manTag, modTag};

		// Reads only where the pixel data element sits, without loading the pixels themselves.
		tags[0].setFillValue(false);

		if (dmc instanceof DMComposite) {
			((DMComposite)dmc).getValues(tags);
		} else if (dmc instanceof DMObject) {
			((DMObject)dmc).getValues(tags);
		} else {
			for (int i=0; i<tags.length; i++)
			    tags[i].value = dmc.getValue(new DMTag(tags[i].group, tags[i].element));
		}

		Object str = manTag.value;

		manufacturedByGE = (str != null && str.toString().trim().equals("GE MEDICAL SYSTEMS"));

		str = modTag.value;
		
		modality = (str != null)?str.toString().trim():"";

		littleEndian = tags[0].isLittleEndian();
		// Throws if the image carries no photometric interpretation tag.
		String imgType = ((String)typeTag.value).trim();
		bitsPerVoxel = fileImage.getBitsPerPix(tags);

		if ("MONOCHROME2".equalsIgnoreCase(imgType)) 
			pixelType = 1; // Monochrome
		else if ("RGB".equalsIgnoreCase(imgType)) 
			pixelType = 2; // RGB
		else if ("PALETTE COLOR".equalsIgnoreCase(imgType)) 
			pixelType = 3; // Palette Indexed

		deflevel = DicomUtils.getWindowLevel(dmc);
		defwidth = DicomUtils.getWindowWidth(dmc);
		
		// For MR the intercept and slope fall back to 0 and 1, replacing any values given through
		// setRescaleSlopeIntercept.
		if ("MR".equalsIgnoreCase(modality)) {
			rescaleIntercept = 0;
			rescaleSlope = 1;
		}

	}

	private IImage loadSliceValues(DMImage img) {
		DMComposite dmc = img.getComposite();

		DMElement ulcElem = new DMElement(0x20, 0x32);
		DMElement tsElem = new DMElement(0x2, 0x10);
		DMElement pixElem = new DMElement(0x7fe0, 0x10);

		pixElem.fillValue = false;

		dmc.getValues(new DMElement [] { ulcElem, tsElem, pixElem});
		
		double [] ulc = new double[3];
		filldoubles(ulcElem.value.toString(), ulc);
		// DICOM image position is in LPS; negating x and y gives RAS, matching the volume vectors.
		ulc[0] = - ulc[0];
		ulc[1] = - ulc[1]; // ras = -lps
		
		// This half-pixel shift must match the one applied in getImagePosition, or stored corners
		// and computed indices would disagree by half a pixel.
		if (modality.equals("CT") && manufacturedByGE) {
			JnVector3d.scaleAdd(ulc, dxRAS.generateArray(), 0.5, ulc);
			JnVector3d.scaleAdd(ulc, dyRAS.generateArray(), 0.5, ulc);
		}

		boolean explicitVr = (tsElem.value.equals(DMUtils.TS_EBE) || tsElem.value.equals(DMUtils.TS_ELE));

		IImage slice = new IImage();
		slice.filename = dmc.getFilePath();
		System.arraycopy(ulc, 0, slice.topLeft, 0, 3);
		// The pixel data header is 12 bytes in explicit VR transfer syntaxes and 8 in implicit VR
		// ones, so the stored offset points at the first pixel byte.
		slice.offset = pixElem.getOffset() + (explicitVr ? 12 : 8);
		slice.dmc = dmc;

		return slice;
	}

	/**
	 * slice index of the image, from its distance to the volume origin in units of the slice spacing.
	 * @param img
	 * @return slice index, or -1 if the image does not fit the volume
	 */
	private int getImagePosition(DMImage img) {
		if (J3DGeomUtils.validateImage(this, img).error != 0)
			return -1;

		XpDicomElement ulcElem = new XpDicomElement(0x20, 0x32);
		ulcElem.value = img.getValue(ulcElem.group, ulcElem.element);
		JnVector3d ulc = new JnVector3d(ulcElem.getDoubleArrayValue()); // in LPS coords
		
		String modality = DicomUtils.getModality(img);
		String str = (String) img.getValue(0x8, 0x70);

		// This also overwrites the volume-wide flag set by loadFirstImageValues, so the flag
		// reflects the last image tested, whether or not it was added.
		manufacturedByGE = (str != null && str.toString().trim().equals("GE MEDICAL SYSTEMS"));

		ulc.x = - ulc.x;
		ulc.y = - ulc.y; // ras = -lps
		
		// For GE CT the position is moved by half a column and half a row vector before measuring,
		// so these images are placed by the centre of the corner pixel.
		if (modality.equals("CT") && manufacturedByGE) {
			ulc.scaleAdd(0.5, dxRAS);
			ulc.scaleAdd(0.5, dyRAS);
		}
		ulc.sub(origRAS);
		
		// The index is the distance from the origin divided by the slice spacing, negative when the
		// image lies before the origin along the slice direction.
		// With a spacing of 2.5 and a corner 7.5 away, the index is 3.
		double doublePosition = ulc.magnitude() / dzMagnitude;
		if (ulc.x * dzRAS.x + ulc.y * dzRAS.y + ulc.z * dzRAS.z < 0)
			doublePosition = -doublePosition;
		
		int position = (int) Math.round(doublePosition);
		
		// An image more than a tenth of a slice spacing off a whole index is rejected; for
		// example, 2.07 rounds to 2 and is kept, 2.15 rounds to 2 and is refused.
		if (Math.abs(doublePosition - position) > IMAGE_POSITION_TOLERANCE) {
			logger.finer("Invalid image: position=" + doublePosition + "\n" + "\torigRAS=" + origRAS + " ulcDICOM=" + ulc);
			return -1;
		}
		
		if (position < 0 || position >= slices.length) {
			logger.finer("Invalid image: position=" + doublePosition);
			return -1;
		}

		return position;		
	}
	
	private void filldoubles(String str, double[] dv) {
		// Splits a backslash-separated DICOM multi-value string; more than dv.length values
		// throws.
		String s[] = str.split("\\\\");

		for (int i=0; i<s.length; i++) 
			dv[i] = Double.parseDouble(s[i]);
	}

	public boolean isImageBroadcastPaused() { return imageBroadcastPaused; }
	
	/**
	 * By default when the user adds images to the volume a property change event is 
	 * fired. If you don't want to respond to this property right away and don't want
	 * to turn off the event notification, use this to pause the broadcast and unpause
	 * it when you are done.
	 * @param imageBroadcastPaused - true to pause the broadcast, false otherwise
	 */
	public void setImageBroadcastPaused(boolean imageBroadcastPaused) {
		if (this.imageBroadcastPaused != imageBroadcastPaused) {
			this.imageBroadcastPaused = imageBroadcastPaused;
			// Drains the queue in order, firing one IMAGE_ADDED event for each image added while
			// paused.
			if (!imageBroadcastPaused) { // unpaused... send out imageadded events from queue
				while (!imageAddedQueue.isEmpty())
					pcs.firePropertyChange(new PropertyChangeEvent(this, 
						"IMAGE_ADDED", null, imageAddedQueue.remove(0)));
			}
		}
	}

	/**
	 * Called to indicate to the vol3d user that the vol3d data is complete and there
	 * is no more to be expected. A "LOADING_COMPLETE" property change is fired.
	 */
	public void setLoadingComplete() {
		loadingComplete  = true;
		// Listeners are removed right after this event, so a later call fires to nobody and
		// IMAGE_ADDED events after this point reach no one.
		pcs.firePropertyChange(new PropertyChangeEvent(this, "LOADING_COMPLETE", null, null));
		
		// remove all listeners so repeated calls can't be made
		removePropertyChangeListeners("IMAGE_ADDED");
		removePropertyChangeListeners("LOADING_COMPLETE");
	}
	
	private void removePropertyChangeListeners(String name) {
		PropertyChangeListener list[] = pcs.getPropertyChangeListeners(name);
		for (int i=0; i<list.length; i++)
			pcs.removePropertyChangeListener(name, list[i]);
	}

	public boolean isLoadingComplete() { return loadingComplete; }
	
	/**
	 * returns the dimensions of the volume
	 */
	public int [] getVolumeDimensions (int [] dims) {
		if (dims == null)
			dims = new int[3];
		System.arraycopy(volDims, 0, dims, 0, 3);
		return dims;
	}

	/**
	 * Returns RAS of origin (upper left corner) of the zeroeth slice.
	 */
	public double [] getRASOfOrigin (double [] ras_ulc) {
		if (ras_ulc == null)
			ras_ulc = new double[3];
		ras_ulc[0] = origRAS.x;
		ras_ulc[1] = origRAS.y;
		ras_ulc[2] = origRAS.z;
		return ras_ulc;
	}

	/**
	 * returns the vector to the next column in RAS coords of slice zero in the volume
	 */
	public double [] getXDirectionRAS (double [] ras_dx) {
		if (ras_dx == null)
			ras_dx = new double[3];
		ras_dx[0] = dxRAS.x;
		ras_dx[1] = dxRAS.y;
		ras_dx[2] = dxRAS.z;
		return ras_dx;
	}

	/**
	 * returns the vector to the next row in RAS coords of slice zero in the volume
	 */
	public double [] getYDirectionRAS (double [] ras_dy) {
		if (ras_dy == null)
			ras_dy = new double[3];
		ras_dy[0] = dyRAS.x;
		ras_dy[1] = dyRAS.y;
		ras_dy[2] = dyRAS.z;
		return ras_dy;
	}

	/**
	 * returns the vector to the next slice in RAS coords of slice zero in the volume
	 */
	public double [] getZDirectionRAS (double [] ras_dz) {
		if (ras_dz == null)
			ras_dz = new double[3];
		ras_dz[0] = dzRAS.x;
		ras_dz[1] = dzRAS.y;
		ras_dz[2] = dzRAS.z;
		return ras_dz;
	}

	/**
	 * returns the offset to the first pixel of this slice into the file:
	 * getVSlicePath(slice number)
	 * @param sliceNo
	 * @return offset, or -1 if the slice is not loaded
	 */
	public long getVSliceOffset(int sliceNo) {
		if (sliceNo < 0 || sliceNo >= slices.length || slices[sliceNo] == null)
			return -1;
		return slices[sliceNo].offset;
	} 

	/**
	 * returns the path to the dicom composite file that holds the pixel data for the vNo slice
	 * @param sliceNo
	 * @return path, or null if the slice is not loaded
	 */
	public String getVSlicePath(int sliceNo) {
		if (sliceNo < 0 || sliceNo >= slices.length || slices[sliceNo] == null)
			return null;
		return slices[sliceNo].filename;
	}
    
	/**
	 * returns the number of bits per voxel
	 */
	public int getBitsPerVoxel() {
		// Before any image is added this reports 16 bits.
		if (firstSlice == null) // guess (no images yet)
			return 16;
		return bitsPerVoxel;
	}

	/**
	 * returns the pixel type of the volume
	 */
	public int getPixelType() {
		if (firstSlice == null) // unknown
			return -1;
		return pixelType;
	}

	/**
	 * returns true if the pixel data for the volume is little endian
	 * or not. big endian returns false.
	 */
	public boolean isVolumeLittleEndian() {
		return littleEndian;
	}

	public Object getVSliceValue(int sliceNo, int group, int element) {
		if (sliceNo < 0 || sliceNo >= slices.length || slices[sliceNo] == null) {
			// For PT volumes built with an image list, a missing slice still reports its own
			// rescale slope taken from that list, so per-slice slopes stay available before the
			// slice is loaded.
			if (allImgs != null && "PT".equalsIgnoreCase(modality) && group == 0x0028 && element == 0x1053 
					&& sliceNo >= 0 && sliceNo < allImgs.length) 
				return allImgs[sliceNo].getValue(group, element);
			
			// For any other tag of a missing slice, only the volume-wide defaults from filter are
			// available; everything else is null.
			return filter(group, element);
		}

		return slices[sliceNo].dmc.getValue(new DMTag(group, element));
	}

	public Object getValue(int group, int element) {
		if (firstSlice != null) 
		    return firstSlice.dmc.getValue(new DMTag(group, element));
		
		// Before any image is added, PT slope comes from the first listed image.
		if (allImgs != null && "PT".equalsIgnoreCase(modality) && group == 0x0028 && element == 0x1053)
			return allImgs[0].getValue(group, element);

		return filter(group, element);
	}

	public int getValues(XjTagValue[] tv) {
		for (int i=0; i<tv.length; i++)
			tv[i].value = getValue(tv[i].group, tv[i].element);
		return tv.length;
	}

	public int getValues(XpDicomElement[] values) {
	    // Returns 1 when no image has been added yet and 0 on success, leaving the elements
	    // untouched in the first case.
	    if (firstSlice == null)
	        return 1;
	    
	    for (int i=0; i<values.length; i++)
	    	values[i].value = getValue(values[i].group, values[i].element);
	    return 0;
	}

	public int getValue(XpDicomElement value) {
	    if (firstSlice == null)
	        return 1;
	    
	    value.value = getValue(value.group, value.element);
	    return 0;
	}

	public String getRelatedComposite() {
		if (firstSlice == null) // unknown
			return null;
		return firstSlice.filename;
	}

	/**
	 * filter
	 * @param group tag group component
	 * @param element tag element component
	 * @return value corresponding to the (group,element) tag number, null if not found
	 */
	private Object filter(int group, int element) {
		
		// Window and rescale defaults are returned as Float, whatever the tag type in the images.
		if (group == 0x28 && element == 0x1050) 
            return new Float(deflevel);
		
		if (group == 0x28 && element == 0x1051) 
		    return new Float(defwidth);

		if (group == 0x28 && element == 0x1052) 
			return new Float(rescaleIntercept);
		
		if (group == 0x28 && element == 0x1053) 
			return new Float(rescaleSlope);
		
		if (group == 0x8 && element == 0x60)
			return modality;

		return null;
	}
    
    
	/**********************************************************************************
	 * Property Change Listener methods
	 **********************************************************************************/
	public void addPropertyChangeListener(String prop, PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(prop, pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(pcl);
		PropertyChangeListener all[] = pcs.getPropertyChangeListeners();
		for (int i=0; i<all.length; i++) {
			if (all[i] instanceof PropertyChangeListenerProxy
					&& ((PropertyChangeListenerProxy) all[i]).getListener() == pcl)
				pcs.removePropertyChangeListener(((PropertyChangeListenerProxy) all[i]).getPropertyName(), pcl);
		}
	}
	/**********************************************************************************/

	

	public static DynamicVolume createVolume(XjSlice[] slices) {
		if (slices == null || slices.length == 0)
			return null;

		// Sorts by z, then y, then x using fuzzy comparison, so that neighbouring slices follow
		// each other before spacing is checked.
		Arrays.sort(slices, new SliceComparator());

		int dims[] = null;
		double orig[] = null;
		double dx[] = null, dy[] = null, dz[] = null;

		double origExpected[] = new double[3], orig2[] = new double[3], dx2[] = new double[3], dy2[] = new double[3];
		
		// initialize with first slice params
		dims = new int[3];
		dims[0] = slices[0].getSliceColumns();
		dims[1] = slices[0].getSliceRows();
		dims[2] = slices.length;
		
		orig = slices[0].getRASOfOrigin(null);
		dx = slices[0].getXDirectionRAS(null);
		dy = slices[0].getYDirectionRAS(null);
		
		// A single slice gives a zero slice vector; getImagePosition would then divide by a zero
		// spacing.
		if (slices.length == 1)
			dz = new double[] {0.,0.,0.};
		else {
			slices[1].getRASOfOrigin(orig2);
			// Slice spacing is taken from the first two sorted slices; every later slice must lie
			// at the origin plus i times that vector, or no volume is built.
			dz = new double[] {orig2[0] - orig[0], orig2[1] - orig[1],  orig2[2] - orig[2]};
		}
		origExpected[0] = orig[0];
		origExpected[1] = orig[1];
		origExpected[2] = orig[2];
		
		for (int i=1; i<slices.length; i++) {
			if (slices[i].getSliceColumns() != dims[0] || slices[i].getSliceRows() != dims[1])
				return null;

			slices[i].getXDirectionRAS(dx2);
			if (!J3DGeomUtils.fuzzyEquals(dx[0],dx2[0]) || !J3DGeomUtils.fuzzyEquals(dx[1],dx2[1]) ||  !J3DGeomUtils.fuzzyEquals(dx[2],dx2[2]))
				return null;
			
			slices[i].getYDirectionRAS(dy2);
			if (!J3DGeomUtils.fuzzyEquals(dy[0],dy2[0]) || !J3DGeomUtils.fuzzyEquals(dy[1],dy2[1]) ||  !J3DGeomUtils.fuzzyEquals(dy[2],dy2[2]))
				return null;
			
			origExpected[0] += dz[0];
			origExpected[1] += dz[1];
			origExpected[2] += dz[2];
			
			slices[i].getRASOfOrigin(orig2);
			if (!J3DGeomUtils.fuzzyEquals(origExpected[0],orig2[0]) || !J3DGeomUtils.fuzzyEquals(origExpected[1],orig2[1]) ||  !J3DGeomUtils.fuzzyEquals(origExpected[2],orig2[2]))
				return null;
		}
		
		return new DynamicVolume(dims, orig, dx, dy, dz);
	}
	
	/**
	 * build a volume out of two adjoining volumes; returns null if they don't adjoin
	 * @param volume0
	 * @param volume1
	 * @return the combined volume, or null
	 */
	public static DynamicVolume createVolume(XjVolumeGeometry volume0, XjVolumeGeometry volume1) {
		if (volume0 == null || volume1 == null)
			return null;

		int dims0[] = null, dims1[] = null;
		double orig0[] = null, orig1[] = null;
		double dx0[] = null, dx1[] = null, dy0[] = null, dy1[] = null, dz0[] = null, dz1[] = null;
		
		// set up volume
		dims0 = volume0.getVolumeDimensions(dims0);
		dims1 = volume1.getVolumeDimensions(dims1);
		if (dims0[0] != dims1[0] || dims0[1] != dims1[1])
			return null;
		
		dx0 = volume0.getXDirectionRAS(dx0);
		dx1 = volume1.getXDirectionRAS(dx1);
		if (!J3DGeomUtils.fuzzyEquals(dx0[0],dx1[0]) || !J3DGeomUtils.fuzzyEquals(dx0[1],dx1[1]) ||  !J3DGeomUtils.fuzzyEquals(dx0[2],dx1[2]))
			return null;
		
		dy0 = volume0.getYDirectionRAS(dy0);
		dy1 = volume1.getYDirectionRAS(dy1);
		if (!J3DGeomUtils.fuzzyEquals(dy0[0],dy1[0]) || !J3DGeomUtils.fuzzyEquals(dy0[1],dy1[1]) ||  !J3DGeomUtils.fuzzyEquals(dy0[2],dy1[2]))
			return null;

        boolean flipVolume = false;
		dz0 = volume0.getZDirectionRAS(dz0);
		dz1 = volume1.getZDirectionRAS(dz1);
		// If the slice vectors are opposite, volume 1 is treated as reversed and its origin moved
		// to its other end.
		if (!J3DGeomUtils.fuzzyEquals(dz0[0],dz1[0]) || !J3DGeomUtils.fuzzyEquals(dz0[1],dz1[1]) ||  !J3DGeomUtils.fuzzyEquals(dz0[2],dz1[2])) {
			dz1[0] = -dz1[0]; dz1[1] = -dz1[1]; dz1[2] = -dz1[2];
			flipVolume = true; // need to flip volume 1
			if (!J3DGeomUtils.fuzzyEquals(dz0[0],dz1[0]) || !J3DGeomUtils.fuzzyEquals(dz0[1],dz1[1]) ||  !J3DGeomUtils.fuzzyEquals(dz0[2],dz1[2]))
				return null;
		}
		
		orig0 = volume0.getRASOfOrigin(orig0);
		orig1 = volume1.getRASOfOrigin(orig1);
        
		double zEdge0[] = new double[3];
		zEdge0[0] = dz0[0] * dims0[2];
		zEdge0[1] = dz0[1] * dims0[2];
		zEdge0[2] = dz0[2] * dims0[2];

		double zEdge1[] = new double[3];
		zEdge1[0] = dz1[0] * dims1[2];
		zEdge1[1] = dz1[1] * dims1[2];
		zEdge1[2] = dz1[2] * dims1[2];
		
		if (flipVolume) {
			// Moves origin to the last slice: origin minus n·dz plus dz. With n=3 and dz=(0,0,-2):
			// origin + (0,0,6) + (0,0,-2) = origin + (0,0,4).
			orig1[0] = orig1[0] - zEdge1[0] + dz1[0];
			orig1[1] = orig1[1] - zEdge1[1] + dz1[1];
			orig1[2] = orig1[2] - zEdge1[2] + dz1[2];
		} 

		double orig[] = null;
		// The volumes adjoin when one ends one slice spacing past the last slice of the other;
		// whichever comes first supplies the origin.
		if (J3DGeomUtils.fuzzyEquals(orig0[0]+zEdge0[0], orig1[0]) 
		 && J3DGeomUtils.fuzzyEquals(orig0[1]+zEdge0[1], orig1[1]) 
		 && J3DGeomUtils.fuzzyEquals(orig0[2]+zEdge0[2], orig1[2])) {
			orig = orig0;
		} else if (J3DGeomUtils.fuzzyEquals(orig1[0]+zEdge1[0], orig0[0]) 
				&& J3DGeomUtils.fuzzyEquals(orig1[1]+zEdge1[1], orig0[1]) 
				&& J3DGeomUtils.fuzzyEquals(orig1[2]+zEdge1[2], orig0[2])) {
			orig = orig1;
		} else {
			return null;
		}
        
        // The combined volume uses volume 0's slice vector and the summed slice counts.
        dims0[2] += dims1[2];

		return new DynamicVolume(dims0, orig, dx0, dy0, dz0);
	}

	protected static class SliceComparator implements Comparator {

		double[] orig0 = new double[3], orig1 = new double[3];
		public int compare(Object first, Object second) {

			XjSlice slice0 = (XjSlice) first;
			XjSlice slice1 = (XjSlice) second;

			slice0.getRASOfOrigin(orig0);
			slice1.getRASOfOrigin(orig1);

			if (J3DGeomUtils.fuzzyEquals(orig0[2], orig1[2])) {
				if (J3DGeomUtils.fuzzyEquals(orig0[1],orig1[1])) {
					if (J3DGeomUtils.fuzzyEquals(orig0[0], orig1[0]))
						return 0; // equal

					if (orig0[0] < orig1[0]) 
						return -1;
					else
						return 1;
				} else {
					if (orig0[1] < orig1[1]) 
						return -1;
					else
						return 1;
				}
			} else {
				if (orig0[2] < orig1[2]) 
					return -1;
				else
					return 1;
			}

		}

	}
	
	private DMEventListener listener = new DMEventListener() {

		// A composite named by path or passed directly has all its images added, subject to the
		// filter and bounds.
		public void actionPerformed(DMEvent e) {
			DMComposite comp = null;
			if (e.getSource() instanceof String) {
				String path = e.getSource().toString();
				if (path != null)
					comp = session.getComposite(path);
			} else if (e.getSource() instanceof DMComposite) 
				comp = (DMComposite) e.getSource();
      
			if (comp != null) 
				addImages(comp.getImages(null));
		}
	};

    
	// Just for testing
	public static void main(String[] args) {
		DMSession session = new DMSession(new String[] {"file", args[0]});

		DMObject[] studies = session.getRelated("Study");

		DMImage[] imgs = studies[0].getImages(null);
		
		DMUtils.DMVolume dmVol = new DMUtils.DMVolume(studies[0], null);
		DynamicVolume dynamicVol = new DynamicVolume(dmVol);
		dynamicVol.setDMSession(session);
		
		for (int i=0; i<imgs.length; i++)
			logger.info("Image added at " + dynamicVol.addImage(imgs[i]));
	}

}
