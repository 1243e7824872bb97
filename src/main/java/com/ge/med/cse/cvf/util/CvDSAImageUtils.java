/*
 * Builds digital subtraction angiography masks from a multi-frame 16-bit DICOM image and attaches
 * them to viewer scenes as image operations. MaskSeqImpl reads a composite's mask subtraction
 * sequence and turns each AVG_SUB item into an AvgSubMaskItem. That item averages its mask frames
 * into one image, optionally resamples it by a sub-pixel shift, and works out which 1-based
 * contrast frames it applies to. applyMask then adds an AvgSubDSAImageOp built from the item to
 * each matching scene, and unapplyMask strips every DSAImageOp again; both set the MASK_APPLIED
 * client property, fire MASK_REMOVED and refresh the port. The static helpers turn DICOM values
 * held as strings, boxed numbers or arrays into ints and doubles.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.jnu.geom.JnAffineTransform;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpPipeline;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMSeqItem;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class CvDSAImageUtils {

    /**
     * Mask operation value that this class handles; MaskSeqImpl ignores items with any other
     * value, and isDSASupported is false when the first item has another value.
     */
    static public final String MASK_OP_AVG_SUB = "AVG_SUB";
    static public final String MASK_REMOVED = "MaskRemoved";
    /**
     * DICOM tags given as (group, element); the mask tags are read inside items of the sequence at
     * 0028,6100, while frame count, viewing mode and instance UID are read from the top level.
     */
    static public final DMTag mask_sub_seq = new DMTag(0x0028,0x6100);
    static public final DMTag mask_op_tag = new DMTag(0x0028,0x6101);
    static public final DMTag applicable_frame_range_tag = new DMTag(0x0028,0x6102);
    static public final DMTag mask_frame_nums_tag = new DMTag(0x0028,0x6110);
    static public final DMTag contrast_frame_avg_tag = new DMTag(0x0028,0x6112);
    static public final DMTag mask_sub_pixel_shift_tag = new DMTag(0x0028,0x6114);
    static public final DMTag recomm_view_mode_tag = new DMTag(0x0028,0x1090);
    static public final DMTag multi_frame_tag = new DMTag(0x0028,0x0008);
    static public final DMTag image_inst_uid_tag = new DMTag(0x0008,0x0018);
    /**
     * Single shared element that getValue fills in place; sameUID and applyFrameAsMask read its
     * value right after filling it, so that read must follow the fill with no other lookup in
     * between.
     */
    static public final XpDicomElement image_inst_uid_elem = new XpDicomElement(0x0008,0x0018);
    /**
     * Client property set to true by applyMask and to false by unapplyMask, so listeners can tell
     * whether a subtraction is showing.
     */
    static public final String MASK_APPLIED = "mask_applied_property";
    static public final String MANUAL_MASK_INDEX = "manual_mask_index";

    /**
     * Holds the AVG_SUB items of a composite's mask subtraction sequence; load must run before the
     * getters, which otherwise report no items.
     */
    static public class MaskSeqImpl implements MaskSeq {
	/**
	 * Stays null when load finds no AVG_SUB item, so getMaskItems can return null.
	 */
	private MaskItem[] masks = null;
	
	@Override
	public void load(DMComposite dmc) {
	    Object o = dmc.getValue(mask_sub_seq);
	    if(o instanceof DMSequence) {
		DMSequence maskseq = (DMSequence)o;
		int nitems = maskseq.getNumberOfItems();
		ArrayList<MaskItem> mlist = new ArrayList<MaskItem>();
		for(int i=0; i<nitems; i++) {
		    DMSeqItem item = maskseq.getItem(i);
		    String maskop = (String)item.getValue(mask_op_tag);
		    if(MASK_OP_AVG_SUB.equals(maskop)) {
			// The sequence position i, not the list position, is passed so that the item re-reads
			// its own entry; skipped non-AVG_SUB items make the two positions differ.
			AvgSubMaskItem mitem = new AvgSubMaskItem(dmc, i);
			mlist.add(mitem);
		    }
		}
		if((mlist.size())>0) masks = mlist.toArray(new MaskItem[mlist.size()]);
	    }				
	}
	
	@Override
	public int getNumMaskItems() {
	    int n = 0;
	    if(masks!=null) n = masks.length;
	    return n;
	}

	@Override
	public MaskItem getMaskItem(int index) {
	    MaskItem item = null;
	    if(masks!=null && index>=0 && index<masks.length) item = masks[index];
	    return item;
	}

	@Override
	public MaskItem[] getMaskItems() {
	    // Returns the internal array itself, or null; applyMask treats null as nothing to apply.
	    return masks;
	}
	
    }
    
    /**
     * One averaged-subtraction mask: the mean of its mask frames, resampled by the sub-pixel
     * shift, plus the 1-based contrast frames it targets. It is built either from a DICOM sequence
     * item or directly from a frame source.
     */
    static public class AvgSubMaskItem implements MaskItem {
	private DMComposite dmcomp = null;
	private int seqItemIndex = 0;
	private FrameCapable port = null;
	private BufferedImage mask = null;
	private int[] maskFrames = null;
	private int[] applicableContFrames = null;
	/**
	 * Number of contrast frames averaged; when no frame ranges are given, it also shortens the
	 * default applicable range in init.
	 */
	private int contFrameAvg = 1;
	private double maskPixelShiftX = 0;
	private double maskPixelShiftY = 0;
	/**
	 * Scratch transforms and matrices that generateMask reuses for the shift and its inverse.
	 */
	private JnAffineTransform at = new JnAffineTransform();
	private JnAffineTransform invT = new JnAffineTransform();
	private XpGeomUtils geomUtils = new XpGeomUtils();
	private double tx[] = new double[6];
	private double itx[] = new double[6];
	
	/**
	 * Reads sequence item itemIndex of dcomp and builds the mask at once.
	 */
	public AvgSubMaskItem(DMComposite dcomp, int itemIndex) {
	    dmcomp = dcomp;
	    seqItemIndex = itemIndex;
	    init(dcomp);
	}
	
	/**
	 * Builds the mask from frames held by port, with 1-based frame numbers; the row shift is
	 * stored as Y and the column shift as X.
	 */
	public AvgSubMaskItem(FrameCapable port, int[] maskFrameNum, int[] applicableContFrameNum, int contFrameAvgNum,
		double maskPixShiftRow, double maskPixShiftCol) {
	    this.port = port;
	    maskFrames = maskFrameNum;
	    applicableContFrames = applicableContFrameNum;
	    contFrameAvg = contFrameAvgNum;
	    maskPixelShiftX = maskPixShiftCol;
	    maskPixelShiftY = maskPixShiftRow;
	    // Mask frame numbers outside 1..getNumFrames are skipped; only valid frames reach
	    // generateMask.
	    if(port!=null && maskFrames.length>0) {
		ArrayList<BufferedImage> imgs = new ArrayList<BufferedImage>();
		for(int i=0; i<maskFrames.length; i++) {
		    int idx = maskFrames[i] - 1;
		    if(idx>=0 && idx<port.getNumFrames()) imgs.add((BufferedImage)port.getFrame(idx).getPixelData());
		}
		if(!imgs.isEmpty()) generateMask(imgs.toArray(new BufferedImage[imgs.size()]));
	    }
	}
	
	/**
	 * Returned as {x, y}, that is column first, the reverse of the row-then-column order of the
	 * DICOM value.
	 */
	public double[] getMaskSubPixelShift() {
	    return new double[]{maskPixelShiftX,maskPixelShiftY};
	}

	@Override
	public int[] getApplicableContrastFrames() {
	    return applicableContFrames;
	}

	public int getContrastFrameAveraging() {
	    return contFrameAvg;
	}

	public int[] getMaskFrames() {
	    return maskFrames;
	}

	@Override
	public BufferedImage getMask() {
	    return mask;
	}

	/** Returns contrast frame based on frame number, 1-based index. 
	 * Returns null if frame number is not supported.*/
	public BufferedImage getContrastFrame(int index) {
	    BufferedImage img = null;
	    // The frame source is used when it covers index; otherwise the composite is consulted,
	    // bounded by its frame count tag.
	    if(port!=null && index>0 && index<=port.getNumFrames()) {
		img = (BufferedImage)port.getFrame(index-1).getPixelData();
		return img;
	    }
	    if(dmcomp!=null) {
		int nframes = getNumFrames(dmcomp);
		if(nframes>0 && index>0 && index<=nframes) {
		    // Loads all frames of the composite and picks the one at index-1.
		    DMImage frames[] = dmcomp.getImages(null);
		    img = frames[index-1].getPixelData();
		}
	    }
	    return img;
	}

	/**
	 * Rebinds to another composite, keeping the current seqItemIndex, and rebuilds the mask.
	 */
	public void load(DMComposite dmc) {
	    dmcomp = dmc;
	    init(dmc);
	}

	/**
	 * Parses the item at seqItemIndex; any field whose tag is missing keeps its previous value,
	 * and the mask is rebuilt at the end from whatever maskFrames then holds.
	 */
	private void init(DMComposite dmc) {	    
	    if(dmc==null) return;
	    Object o = dmc.getValue(mask_sub_seq);
	    if(o instanceof DMSequence) {
		DMSequence maskseq = (DMSequence)o;
		int nitems = maskseq.getNumberOfItems();
		if(nitems>seqItemIndex) {
		    DMSeqItem item = maskseq.getItem(seqItemIndex);
		    String maskop = (String)item.getValue(mask_op_tag);
		    if(MASK_OP_AVG_SUB.equals(maskop)) {
			maskFrames = getIntArrayValue(item.getValue(mask_frame_nums_tag));
			Object v = item.getValue(contrast_frame_avg_tag);
			if(v instanceof Short) {
			    // Only the low 8 bits are kept, so a value of 258 becomes 2.
			    contFrameAvg = ((Short)v).shortValue() & 0xff;
			} else if(v instanceof String) {
			    contFrameAvg = Short.parseShort((String)v) & 0xff;
			}
			// Frame ranges come as pairs of 1-based first and last frame numbers.
			int[] cfs = getIntArrayValue(item.getValue(applicable_frame_range_tag));
			if(cfs!=null) {
			    DMImage allframes[] = dmc.getImages(null);
			    int maxframe = allframes!=null ? allframes.length : 0;
			    Hashtable<Integer,Integer> cfslist = new Hashtable<Integer,Integer>();
			    // Each pair is clamped to 1..maxframe and expanded, and the table drops overlaps.
			    // For example, {0,3,2,5} with 4 frames gives 1..3 and 2..4, so {1,2,3,4}; an odd
			    // trailing number is ignored.
			    for(int i=0; i+1<cfs.length; i+=2) {
				int first = Math.max(cfs[i], 1);
				int last = Math.min(cfs[i+1], maxframe);
				for(int j=first; j<=last; j++) if(!cfslist.contains(j)) cfslist.put(j, j);
			    }
			    applicableContFrames = new int[cfslist.size()];
			    int i = 0;
			    for(Iterator it = cfslist.keySet().iterator(); it.hasNext();) {
				applicableContFrames[i] = (Integer)it.next();
				i++;
			    }
			    // Hashtable key order is unspecified, so the sort restores ascending frame order.
			    Arrays.sort(applicableContFrames);
			} else {
			    // Without ranges, a frame is applicable if contFrameAvg frames still remain from
			    // it onward: 10 frames averaged by 3 gives 1..8, and fewer frames than the average
			    // gives none.
			    int nframes = getNumFrames(dmc);
			    int lastframe = Math.max(0, nframes - contFrameAvg + 1);
			    applicableContFrames = new int[lastframe];
			    for(int i=0; i<lastframe; i++) applicableContFrames[i] = i+1;
			}
			double dvals[] = getDoubleArrayValue(item.getValue(mask_sub_pixel_shift_tag));
			// The value is row then column; any length other than two leaves the shift unchanged.
			if(dvals!=null && dvals.length==2) {
			    maskPixelShiftX = dvals[1];
			    maskPixelShiftY = dvals[0];
			}
		    }
		}
	    }
	    // Mask frame numbers are 1-based; numbers outside the composite's frames are dropped
	    // before averaging.
	    if(maskFrames!=null && maskFrames.length>0) {
		DMImage frames[] = dmcomp.getImages(null);
		ArrayList<BufferedImage> imgs = new ArrayList<BufferedImage>();
		for(int i=0; i<maskFrames.length; i++) {
		    int idx = maskFrames[i] - 1;
		    if(frames!=null && idx>=0 && idx<frames.length) imgs.add(frames[idx].getPixelData());
		}
		if(!imgs.isEmpty()) generateMask(imgs.toArray(new BufferedImage[imgs.size()]));
	    }
	}
	
	/**
	 * Averages the frames into tmp, then copies tmp into mask, either directly or through a
	 * bilinear resample when a shift is set. Both buffers are cast to DataBufferUShort, so the
	 * frames must be 16-bit unsigned.
	 */
	private void generateMask(BufferedImage imgs[]) {
	    if(imgs!=null && imgs.length>0) {
		// tmp starts zeroed, which average relies on because it adds the output's existing pixels
		// into the mean.
		BufferedImage tmp = new BufferedImage(imgs[0].getWidth(), imgs[0].getHeight(), imgs[0].getType());
		average(imgs, tmp);
		mask = new BufferedImage(tmp.getWidth(), tmp.getHeight(), tmp.getType());
		short maskdata[] = ((DataBufferUShort)mask.getRaster().getDataBuffer()).getData();
		// BufferedImage.getData returns a copy of the raster, so reading from it leaves tmp
		// untouched.
		short idata[] = ((DataBufferUShort)tmp.getData().getDataBuffer()).getData();
		if(maskPixelShiftX==0 && maskPixelShiftY==0) {
		    for(int i=0; i<maskdata.length; i++) maskdata[i] = idata[i];
		} else { //apply subpixel mask shift
		    at.setToIdentity();
		    // X is negated and Y is not; the forward matrix and its inverse are both passed to the
		    // resampler.
		    at.translate(-maskPixelShiftX, maskPixelShiftY);
		    at.getMatrix(tx);
		    geomUtils.calcInverse(at, invT);
		    invT.getMatrix(itx);
		    XpPipeline.doBilinearShortToShortUpright(
			tx, itx,
			idata, 0, mask.getWidth(), mask.getHeight(), 0, 16,
			maskdata, mask.getWidth(), mask.getHeight(),
			(short)0);
		}
	    }
	}
	
    }
    
    /**
     * Reads the subtraction sequence from the port's current frame and applies it only to scenes
     * whose frame has that composite's instance UID. Nothing is applied unless the frame is a DM
     * image that passes isDSASupported with an AVG_SUB first item, but a non-null port is
     * refreshed and repainted either way.
     */
    static public void applymask(XpViewport port) {
	if(port==null) return;
	FrameOwner fcap = (FrameOwner)port.getCapable(FrameOwner.class.getName());
	if(fcap!=null) {
	    XpImage img = fcap.getFrame();
	    if(img instanceof XpMedicalDmImage) {
		DMComposite dmc = ((XpMedicalDmImage)img).getDMImage().getComposite();
		if(isDSASupported(dmc) && MASK_OP_AVG_SUB.equals(getMaskOperationType(dmc))) {
	    	    MaskSeqImpl maskseq = new MaskSeqImpl();
	    	    maskseq.load(dmc);
	    	    String uid = (String)dmc.getValue(image_inst_uid_tag);
	    	    applyMask(port, maskseq.getMaskItems(), uid);
		}
	    }
	}
	port.refreshContents();
	port.repaint();
    }

    /**
     * Applies given frame as mask
     * @param port
     * @param frameIndex - 1-based frame number. If out of range, current frame is used.
     */
    static public void applyFrameAsMask(XpViewport port, int frameIndex) {
	if(port==null) return;
	FrameCapable fcap = (FrameCapable)port.getCapable(FrameCapable.class.getName());
	FramePositioningCapable fpcap = (FramePositioningCapable)port.getCapable(FramePositioningCapable.class.getName());
	SelectionCapable scap = (SelectionCapable)port.getCapable(SelectionCapable.class.getName());
	// Both frame capabilities are required; without them nothing is applied and the port is not
	// refreshed.
	if(fpcap!=null && fcap!=null) {
	    int maskIndex = frameIndex;
	    // The fallback takes the current position plus any component selection and converts it to
	    // 1-based: position 4 with selection 2 gives frame 7, and with no selection frame 5.
	    if(maskIndex<1 || maskIndex>fcap.getNumFrames()) {
		maskIndex = (scap!=null && scap.getComponentSelection()>=0 ? fpcap.getFrameIndex()+scap.getComponentSelection()+1 : 
		    fpcap.getFrameIndex() + 1);
	    }
	    // Null applicable frames make applyMask target every scene, and the zero shift takes the
	    // plain-copy path in generateMask.
	    MaskItem mask = new AvgSubMaskItem(fcap, new int[]{maskIndex}, null, 0, 0, 0);
	    String uid = null;
	    // The mask frame's own instance UID becomes the filter, so only scenes showing frames of
	    // that instance get the mask; a non-DICOM frame leaves the filter null, which matches
	    // every scene.
	    XpImage img = fcap.getFrame(maskIndex-1);
	    if(img instanceof XpDicomObject) {
		((XpDicomObject)img).getValue(image_inst_uid_elem);
		uid = image_inst_uid_elem.getStringValue();
	    }
	    applyMask(port, new MaskItem[]{mask}, uid);
	}
    }
    
    /**
     * Adds an operation built from each mask to every scene it targets whose frame's instance UID
     * equals refUID, or to every targeted scene when refUID is null. Composite and image viewports
     * follow the same steps, except that the composite op also receives the scene index; other
     * port types only get a refresh.
     */
    static public void applyMask(XpViewport port, MaskItem masks[], String refUID) {
	if (port == null || masks == null || masks.length == 0) {
	    return;
	}
	for(int j=0; j<masks.length; j++) {
	    MaskItem mitem = masks[j];
	    int[] cframes = mitem.getApplicableContrastFrames();
	    if (port instanceof XpCompositePort) {
		XpCompositePort cport = (XpCompositePort) port;
		int nscenes = cport.getNumScenes();
		// Null contrast frames mean all scenes in order; otherwise the entries are 1-based frame
		// numbers mapped to scene indices, and entries past the scene count are skipped.
		int nframes = cframes == null ? nscenes : cframes.length;
		for (int i = 0; i < nframes; i++) {
		    int idx = (cframes != null ? cframes[i] - 1 : i);
		    if (idx >= 0 && idx < nscenes) {
			XpImageScene sc = cport.getScene(idx);
			if (refUID == null || sameUID(sc.getFrame(), refUID)) {
			    AvgSubDSAImageOp dsaop = new AvgSubDSAImageOp(mitem, idx);
			    XpImageRenderAttributes ira = sc.getImageRenderAttributes();
			    ira.addImageOperation(dsaop);
			    sc.setImageRenderAttributes(ira);
			}
		    }
		}
		// The port is marked applied and MASK_REMOVED is fired from true to false once for each
		// mask processed.
		port.putClientProperty(MASK_APPLIED, true);
		port.firePropertyChange(MASK_REMOVED, true, false);
	    } else if (port instanceof XpImageViewport) {
		XpImageViewport cport = (XpImageViewport) port;
		int nscenes = cport.getNumScenes();
		int nframes = cframes == null ? nscenes : cframes.length;
		for (int i = 0; i < nframes; i++) {
		    // Entries are 1-based frame numbers, as in the composite branch.
		    int idx = (cframes != null ? cframes[i] - 1 : i);
		    if (idx >= 0 && idx < nscenes) {
			XpImageScene sc = cport.getScene(idx);
			if(sc!=null && (refUID==null || sameUID(sc.getFrame(), refUID))) {
			    AvgSubDSAImageOp dsaop = new AvgSubDSAImageOp(mitem);
			    XpImageRenderAttributes ira = sc.getImageRenderAttributes();
			    ira.addImageOperation(dsaop);
			    sc.setImageRenderAttributes(ira);
			}
		    }
		}
		port.putClientProperty(MASK_APPLIED, true);
		port.firePropertyChange(MASK_REMOVED, true, false);
	    }
	}
	port.refreshContents();
	port.repaint();
    }

    /**
     * Fills the shared element from img, then compares its raw value; a null uid or a non-DICOM
     * image never matches.
     */
    static private boolean sameUID(XpImage img, String uid) {
        if(uid==null || !(img instanceof XpDicomObject)) return false;
        ((XpDicomObject)img).getValue(image_inst_uid_elem);
        if(uid.equals(image_inst_uid_elem.value)) return true;
        return false;
    }
    
    /**
     * Removes every DSAImageOp from each scene's operation list, keeping the other operations in
     * order, then marks the port unmasked and fires MASK_REMOVED from false to true. A port of
     * another type is only refreshed.
     */
    static public void unapplyMask(XpViewport port) {
	if (port instanceof XpCompositePort) {
	    XpCompositePort cport = (XpCompositePort) port;
	    int nscenes = cport.getNumScenes();
	    for(int i=0; i<nscenes; i++) {
		XpImageScene sc = cport.getScene(i);
		XpImageRenderAttributes ira = sc.getImageRenderAttributes();
		List imops = ira.getImageOperations();
		// A new list is built and then set, rather than removing items from imops while iterating
		// over it.
		List newimops = new ArrayList();
		Object o;
		for(Iterator it = imops.iterator(); it.hasNext();) {
		    o = it.next();
		    if(o instanceof DSAImageOp) continue;
		    newimops.add(o);
		}
		ira.setImageOperationList(newimops);
		sc.setImageRenderAttributes(ira);
	    }
	    port.putClientProperty(MASK_APPLIED, false);
	    port.firePropertyChange(MASK_REMOVED, false, true);
	} else if (port instanceof XpImageViewport) {
	    XpImageViewport cport = (XpImageViewport) port;
	    int nscenes = cport.getNumScenes();
	    for(int i=0; i<nscenes; i++) {
		XpImageScene sc = cport.getScene(i);
		if(sc!=null) {
		    XpImageRenderAttributes ira = sc.getImageRenderAttributes();
		    List imops = ira.getImageOperations();
		    List newimops = new ArrayList();
		    Object o;
		    for(Iterator it = imops.iterator(); it.hasNext();) {
			o = it.next();
			if(o instanceof DSAImageOp) continue;
			newimops.add(o);
		    }
		    ira.setImageOperationList(newimops);
		    sc.setImageRenderAttributes(ira);
		}
	    }
	    port.putClientProperty(MASK_APPLIED, false);
	    port.firePropertyChange(MASK_REMOVED, false, true);
	}
	port.refreshContents();
	port.repaint();
    }
    
    /**
     * Matches the recommended viewing mode against SUB, ignoring case; a missing tag gives false.
     */
    static public boolean isRecommendedViewingModeSUB(DMTagValueInterface image) {
	String o = (String)image.getValue(recomm_view_mode_tag);
	if(o!=null && "SUB".equalsIgnoreCase(o)) return true;
	return false;
    }
    
    /**
     * Requires 16 bits per pixel, more than one frame and an AVG_SUB first item in the mask
     * sequence; that pixel depth is what the ushort casts in generateMask need.
     */
    static public boolean isDSASupported(DMTagValueInterface image) {
	int bpp = DicomUtils.getBitsPerPix(image);
	if(bpp != 16) return false;
	if(getNumFrames(image)<=1) return false;
	Object o = image.getValue(mask_sub_seq);
	if(o instanceof DMSequence) {
	    DMSequence maskseq = (DMSequence)o;
	    int nitems = maskseq.getNumberOfItems();
	    if(nitems>0) {
		DMSeqItem item = maskseq.getItem(0);
		String maskop = (String)item.getValue(mask_op_tag);
		if(MASK_OP_AVG_SUB.equals(maskop)) return true;
	    }
	}
	return false;
    }
    
    /**
     * Reports only the first item's operation; a missing or empty sequence gives NONE, while an
     * item without the tag gives null.
     */
    static public String getMaskOperationType(DMTagValueInterface image) {
	Object o = image.getValue(mask_sub_seq);
	if(o instanceof DMSequence) {
	    DMSequence maskseq = (DMSequence)o;
	    int nitems = maskseq.getNumberOfItems();
	    if(nitems>0) {
		DMSeqItem item = maskseq.getItem(0);
		return (String)item.getValue(mask_op_tag);
	    }
	}
	return "NONE";
    }

    /**
     * A missing or unrecognised frame count tag counts as one frame; a non-numeric string throws
     * NumberFormatException.
     */
    static public int getNumFrames(DMTagValueInterface object) {
        Object o = object.getValue(multi_frame_tag);
        int numFrames = 1;
        if (o instanceof Integer) numFrames = ((Integer)o).intValue();
        else if (o instanceof String) numFrames = Integer.parseInt((String)o);
        return numFrames;
    }

    /**
     * Multi-valued strings are split on backslashes, so the text 1\5 gives {1, 5}; any other value
     * type returns null.
     */
    static public int[] getIntArrayValue(Object value) {
        int[] intArray = null;
        if(value instanceof String) {
    	    String v = (String)value;
    	    StringTokenizer tokenizer = new StringTokenizer(v, "\\");
    	    intArray = new int[tokenizer.countTokens()];
    	    for(int i=0; i<intArray.length; i++) {
    		intArray[i] = Integer.parseInt(tokenizer.nextToken());
    	    }
        } else if (value instanceof Integer[]) {
    	    Integer dv[] = (Integer[])value;
    	    intArray = new int[dv.length];
    	    for(int i=0; i<intArray.length; i++) {
    		intArray[i] = dv[i].intValue();
    	    }
        } else if (value instanceof Integer) {
    	    intArray = new int[]{((Integer)value).intValue()};
        }
        return intArray;
    }
    
    /**
     * Accepts arrays or single values of Double or Float, and backslash-separated strings; other
     * types return null.
     */
    static public double[] getDoubleArrayValue(Object value) {
        double[] doubleArray = null;
	if(value instanceof Double[]) {
	    Double dv[] = (Double[])value;
	    doubleArray = new double[dv.length];
	    for(int i=0; i<doubleArray.length; i++) {
		doubleArray[i] = dv[i].doubleValue();
	    }
	} 
	if(value instanceof Float[]) {
	    Float dv[] = (Float[])value;
	    doubleArray = new double[dv.length];
	    for(int i=0; i<doubleArray.length; i++) {
		doubleArray[i] = dv[i].doubleValue();
	    }
	}
	else if(value instanceof Double) {
	    doubleArray = new double[]{((Double)value).doubleValue()};
	}
	else if(value instanceof Float) {
	    doubleArray = new double[]{((Float)value).doubleValue()};
	}
	else if(value instanceof String) {
	    String v = (String)value;
	    StringTokenizer tokenizer = new StringTokenizer(v, "\\");
	    doubleArray = new double[tokenizer.countTokens()];
	    for(int i=0; i<doubleArray.length; i++) {
		doubleArray[i] = Double.parseDouble(tokenizer.nextToken());
	    }
	}
        return doubleArray;
    }
    
    /**
     * Averages 16-bit unsigned gray images pixel by pixel into out, creating out when it is null.
     * Other image types, or an out of different size or type, come back unchanged. Pixels already
     * in out are added into the sum while the divisor is only imgs.length, so out should start at
     * zero.
     */
    static public BufferedImage average(BufferedImage[] imgs, BufferedImage out) {
        if (imgs == null || imgs.length == 0) return null;
        if (imgs[0].getType() == BufferedImage.TYPE_USHORT_GRAY) {
    	    short odata[];
    	    if(out==null) out = new BufferedImage(imgs[0].getWidth(), imgs[0].getHeight(), imgs[0].getType());
    	    if(out.getWidth()!=imgs[0].getWidth() ||
    		    out.getHeight()!=imgs[0].getHeight() ||
    		    out.getType()!=imgs[0].getType()) return out;
    	    odata = ((DataBufferUShort)out.getRaster().getDataBuffer()).getData();
    	    // accumulate unsigned 16-bit values in int to avoid overflow
    	    int sum[] = new int[odata.length];
    	    for(int j=0; j<odata.length; j++) sum[j] = odata[j] & 0xffff;
    	    short idata[];
    	    int n = imgs.length;
    	    for(int i=0; i<n; i++) {
    		idata = ((DataBufferUShort)imgs[i].getData().getDataBuffer()).getData();
    		// Masking with 0xffff reads each short as unsigned, so 40000 and 30000 sum to 70000
    		// without sign errors.
    		for(int j=0; j<odata.length; j++) sum[j] += idata[j] & 0xffff;
    	    }
    	    double div = 1.0 / n;
    	    // The cast truncates: frames of 1000 and 3001 give 2000.
    	    for(int i=0; i<odata.length; i++) odata[i] = (short)(sum[i]*div);
        }
        return out;
    }

    static public  interface MaskSeq {
	/**
	 * @param dmc - DMComposite holding the DICOM mask subtraction sequence
	 */
	public void load(DMComposite dmc);
	public int getNumMaskItems();
	public MaskItem getMaskItem(int index);
	public MaskItem[] getMaskItems();
    }
    
    /**
     * applyMask reads only the target frames from an item, where null means every scene.
     */
    static public interface MaskItem {
	public int[] getApplicableContrastFrames();
	public BufferedImage getMask();
    }
    
}
