package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjDicomObjectFrame;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class MultiFrameSupport implements MultiFrameSupportIF {

	private static final DMTag SOP_CLASS_UID_TAG = new DMTag(0x0008, 0x0016);
	private static final DMTag NUMBER_OF_FRAMES_TAG = new DMTag(0x0028, 0x0008);
	/* tags of the "shared functional group sequence" and the
	 * "per frame functional group sequence" within enhanced multi-frame object.
	 */
	private static final DMTag SHARED_FUNCTIONAL_GROUPS_TAG = new DMTag(0x5200, 0x9229);
	private static final DMTag PER_FRAME_FUNCTIONAL_GROUPS_TAG = new DMTag(0x5200, 0x9230);
	/* constant strings for accessing prefix of "shared functional group sequence"
	 * and "per frame functional group sequence" within enhanced multi-frame object.
	 */
	private static final String SHARED_FUNCTIONAL_GROUPS_PREFIX =
		tagToString(SHARED_FUNCTIONAL_GROUPS_TAG);
	private static final String PER_FRAME_FUNCTIONAL_GROUPS_PREFIX =
		tagToString(PER_FRAME_FUNCTIONAL_GROUPS_TAG);
	/* Map to cache paths for various tags within
	 * "shared functional group sequence".
	 */
	private final Map<DMTag, String> sharedFunctionalGroupsMap =
			new HashMap<DMTag, String>();
	/* Map to cache paths for various tags within
	 * a particular frame inside "per frame functional group sequence".
	 */
	private final Map<DMTag, String> perFrameFunctionalGroupsMap =
			new HashMap<DMTag, String>();
	/**
	 * Returns number of frames defined within the specified image
	 * object. It returns 1 for single frame objects.
	 *
	 * @param peer DMiImage instance
	 * @return int number of frames present within the specified image.
	 */
	public int getNumberOfFrames(DMiImage peer) {
		int numberOfFrames = -1;
		Object val =  peer.getValue(NUMBER_OF_FRAMES_TAG);
		if (null == val) {
			// imaginary number of frames for single frame image
			numberOfFrames = 1;
		} else {
			// The frame count is read as a String and parsed; a non-numeric value makes parseInt
			// throw NumberFormatException.
			numberOfFrames = Integer.parseInt((String)val);
		}
		return numberOfFrames;
	}
	/**
	 * Returns one of the multi frame types for the given image
	 * object.
	 *
	 * @param peer DMiImage instance
	 * @return MultiFrameType multi frame type of the image.
	 */
	public XjDicomObjectFrame.MultiFrameType getMultiFrameType(DMiImage peer) {
		// The enhanced SOP class list is checked first, then the optional-enhanced list, then the
		// plain multi-frame list, so a UID found in more than one list takes the first matching
		// branch.
		if (ENH_MF_SOP_CLASS_UIDS.contains(peer.getValue(SOP_CLASS_UID_TAG))) {
			return checkForFunctionalGroups(peer, true);
		} else if (OPT_ENH_MF_SOP_CLASS_UIDS.contains(peer.getValue(SOP_CLASS_UID_TAG))) {
			return checkForFunctionalGroups(peer, false);
		} else if (MF_SOP_CLASS_UIDS.contains(peer.getValue(SOP_CLASS_UID_TAG))) {
			return XjDicomObjectFrame.MultiFrameType.MULTI_FRAME;
		}
		return XjDicomObjectFrame.MultiFrameType.SINGLE_FRAME;
	}
	private static XjDicomObjectFrame.MultiFrameType checkForFunctionalGroups(DMiImage peer,
		boolean enhancedDicomCase) {
		// Only when both functional group sequences are absent is the image downgraded to plain
		// MULTI_FRAME; either one being present is enough for MULTI_FRAME_ENHANCED.
		if ((null == peer.getValue(SHARED_FUNCTIONAL_GROUPS_TAG)) &&
		    (null == peer.getValue(PER_FRAME_FUNCTIONAL_GROUPS_TAG))) {
			// workaround :: even if the SOP Class UID is from
			// ENHANCED DICOM MULTI FRAME IMAGE STORAGE SOP CLASSES
			// if the shared and per frame functional group sequences
			// are missing then we need to treat it as non-enhanced case.
			if (enhancedDicomCase) {
				// print warning message!
				String msg = "Enhanced DICOM Multi-Frame SOP Class UID (" +
					peer.getValue(SOP_CLASS_UID_TAG) + ") has missing functional groups tags." +
					" Treating as non-enhanced multi-frame.";
				Tap.log.log(Level.WARNING, msg);
			}
			return XjDicomObjectFrame.MultiFrameType.MULTI_FRAME;
		}
		return XjDicomObjectFrame.MultiFrameType.MULTI_FRAME_ENHANCED;
	}
	/**
	 * Returns value of given tag for the specified frame number within
	 * an image object. This function is useful only if the image object
	 * is detected as multi-frame object. For non-multi-frame objects,
	 * it does same thing as getting value for the specified single frame.
	 *
	 * @param frameNumber frame number for which tag value should be returned.
	 * The value of frameNumber should be from 0 to nFrames-1
	 * @param tag DMTag for which value should be returned.
	 * @return Object value of the specified tag in the given frame, or null
	 * if the tag is not found. This value could be a DMSequence object or any of the
	 * standard java classes, such as a String or a Double[], or a byte[].
	 */
	public Object getValue(DMiImage peer, int frameNumber, DMTag tag) {
		int numberOfFrames = getNumberOfFrames(peer);
		if ((frameNumber < 0) || (frameNumber >= numberOfFrames)) {
			throw new IndexOutOfBoundsException(
				"Invalid frame number. It should be between 0 and " +
				(numberOfFrames - 1));
		}
		// check whether the object contains desired tag
		Object value = peer.getValue(tag);
		// handle sequence data
		if (value instanceof DMiSequence) {
			// Sequence values are wrapped in a new DMSequence on each call rather than returned as
			// the raw peer sequence.
			return new DMSequence((DMiSequence)value);
		} else if ((null == value) && (getMultiFrameType(peer).equals(
			XjDicomObjectFrame.MultiFrameType.MULTI_FRAME_ENHANCED))) {
			// above check will exclude all the case where multi frame and
			// enhanced multi frame runtime checks is likely to exclude.
			// ONLY in case of failure for the image type recognition VRs, the
			// control will be here. This is the case of data recognized
			// as enhanced multi frame derived from SOP Class UID. So here
			// shared and per frame functional group sequence tags are present.
			value = getValueFromSharedFunctionalGroupSQ(peer, tag);
			// The shared group is searched first, so a tag present in both the shared and
			// per-frame groups returns the shared value for every frame.
			if (null == value) {
				// now try to find value from per frame functional group sequence
				value = getValueFromPerFrameFunctionalGroupSQ(peer, frameNumber, tag);
			}
		}
		// all none-sq cases
		return value;
	}
	/**
	 * Returns the frame specific tags for the given frame number within
	 * a multi-frame object. This API is useful only for multi-frame and
	 * enhanced multi-frame objects.
	 *
	 * @param frameNumber the frame number for which tags should be returned.
	 * @return XjTagValue[] frame specific tags for the given frame.
	 * @throws IndexOutOfBoundsException if the frame number is outside the
	 * valid range, i.e. less than 0 and more than or equal to number of frames
	 * for the image object.
	 */
	public XjTagValue[] getFrameTags(DMiImage peer, int frameNumber) {
		DMiSequence seq = (DMiSequence)peer.getValue(PER_FRAME_FUNCTIONAL_GROUPS_TAG);
		if (null == seq) {
			// An image with no per-frame functional group sequence yields an empty array rather
			// than null.
			return new XjTagValue[0];
		}
		DMSequence valuePerFrameSQ = new DMSequence(seq);
		return valuePerFrameSQ.getItem(frameNumber).getItemTags();
	}
	/**
	 * This method is useful only for enhanced multi frame
	 * objects. It returns all the tags that are cached from
	 * shared functional group sequence.
	 *
	 * @return Set set of DMTag objects cached from shared functional
	 * group sequence.
	 */
	public synchronized Set<DMTag> getSharedGroupCachedTags() {
		// The key set is a live view of the cache, so tags cached after this call also show up in
		// it.
		return sharedFunctionalGroupsMap.keySet();
	}
	/**
	 * This method is useful only for enhanced multi frame
	 * objects. It returns all the tags that are cached from
	 * per frame functional group sequence.
	 *
	 * @return Set set of DMTag objects cached from per frame
	 * functional group sequence.
	 */
	public synchronized Set<DMTag> getPerFrameCachedTags() {
		return perFrameFunctionalGroupsMap.keySet();
	}
	private Object getValue(DMiImage peer, String tag) {
		return Util.getValue(peer, tag);
	}
	/*
	 * function to find a given tag within the
	 * shared functional group sequence using only single instantiation of DMSequence
	 * and caching the path to avoid subsequent sequence iterations. If the tag is
	 * present then the value is returned for future query path is cached using this tag as key.
	 */
	private synchronized Object getValueFromSharedFunctionalGroupSQ(
		DMiImage peer,
		DMTag tag) {
		// On a cache hit the stored path is read directly without walking the sequence; the cache
		// belongs to this instance, so a path found in one image is reused for later images.
		if (sharedFunctionalGroupsMap.containsKey(tag)) {
			return getValue(peer, sharedFunctionalGroupsMap.get(tag));
		}
		DMiSequence valueSharedSQ = (DMiSequence)peer.getValue(SHARED_FUNCTIONAL_GROUPS_TAG);
		if (null == valueSharedSQ) {
			return null;
		}
		Object value = getValueFromSequence(valueSharedSQ, tag, SHARED_FUNCTIONAL_GROUPS_PREFIX,
				sharedFunctionalGroupsMap);
		return value;
	}
	/*
	 * function to find a given tag within the specified frame number
	 * inside per frame functional groups sequence using only single instantiation of DMSequence
	 * and caching the path to avoid subsequent sequence iterations. If the tag is
	 * present then the value is returned for future query path is cached using this tag as key.
	 */
	private synchronized Object getValueFromPerFrameFunctionalGroupSQ(
		DMiImage peer, int frameNumber, DMTag tag) {
		if (perFrameFunctionalGroupsMap.containsKey(tag)) {
			// Cached per-frame paths hold no frame index, so the requested frame's prefix is put
			// back on here, e.g. "(0x5200,0x9230)" + "[2]" + "(0x0020,0x9111)[0](0x0020,0x9057)".
			String path = PER_FRAME_FUNCTIONAL_GROUPS_PREFIX +
				"[" + frameNumber + "]" +
				perFrameFunctionalGroupsMap.get(tag);
			return getValue(peer, path);
		}
		DMiSequence valuePerFrameSQ = (DMiSequence)peer.getValue(PER_FRAME_FUNCTIONAL_GROUPS_TAG);
		if (null == valuePerFrameSQ) {
			return null;
		}
		Object value = getValueFromItem(valuePerFrameSQ, frameNumber, tag,
			PER_FRAME_FUNCTIONAL_GROUPS_PREFIX, perFrameFunctionalGroupsMap);
		// Removes this frame's prefix so that one cache entry serves every frame. For example,
		// "(0x5200,0x9230)[2](0x0020,0x9111)[0](0x0020,0x9057)" becomes
		// "(0x0020,0x9111)[0](0x0020,0x9057)".
		String path = perFrameFunctionalGroupsMap.get(tag);
		if (null != path) {
			String myFramePrefix = PER_FRAME_FUNCTIONAL_GROUPS_PREFIX +
				"[" + frameNumber + "]";
			path = path.replace(myFramePrefix, "");
			perFrameFunctionalGroupsMap.put(tag, path);
		}
		return value;
	}
	/*
	 * looks for a given tag in all the items of the given sequence
	 * and returns the tag value
	 */
	private static Object getValueFromSequence(DMiSequence seq,
			DMTag tag, String path, Map<DMTag, String> map) {
		Object value = null;
		int nItems = seq.getNumberOfItems();
		// The search stops at the first item that yields a non-null value, so earlier items take
		// precedence.
		for (int i = 0; (i < nItems) && (null == value); ++i) {
			value = getValueFromItem(seq, i, tag, path, map);
		}
		return value;
	}
	/*
	 * checks specified item for given tag. If tag is present, then path to the
	 * tag is cached using the given tag as the key. If tag is absent then all
	 * the sequence tags are checked for possible items within the sequence.
	 */
	private static Object getValueFromItem(DMiSequence seq, int itemNumber,
			DMTag tagToFind, String path, Map<DMTag, String> map) {
		Object value = null;
		StringBuilder pathToTag = new StringBuilder(path);
		DMiSeqItem item = seq.getItem(itemNumber);
		DMTag[] tags = item.getTags();
		for (DMTag tag: tags) {
			if (tag.equals(tagToFind)) {
				pathToTag.append("[");
				pathToTag.append(itemNumber);
				pathToTag.append("]");
				pathToTag.append(tagToString(tagToFind));
				// The cache key is a fresh DMTag built from the group and element rather than the
				// caller's instance.
				map.put(new DMTag(tagToFind.getGroup(), tagToFind.getElement()),
					pathToTag.toString());
				return item.getValue(tag);
			}
		}
		// if code reaches here, that means the tag was not found.
		// Now what we need to do is check all sequence tags
		// within this item.
		for (DMTag tag: tags) {
			Object val = item.getValue(tag);
			if(val instanceof DMiSequence) {
				DMiSequence seqToSearch = (DMiSequence)val;
				/*
				 * now we should construct the path for current
				 * sequence and pass on to the search method.
				 */
				String tempPath = pathToTag + "[" + itemNumber + "]" +
					tagToString(tag);
				value = getValueFromSequence(seqToSearch, tagToFind, tempPath, map);
				if (null != value) {
					return value;
				}
			}
		}
		return value;
	}
	private static String tagToString(DMTag tag) {
		int group = tag.getGroup();
		int element = tag.getElement();
		String sg = Integer.toHexString(group);
		// Pads each hex part to four digits, so group 0x28 becomes "0x0028" and the tag prints as
		// "(0x0028,0x0008)".
		sg = "0x" + "0000".substring(sg.length()) + sg;
		String se = Integer.toHexString(element);
		se = "0x" + "0000".substring(se.length()) + se;
		return "(" + sg + "," + se + ")";
	}
}
