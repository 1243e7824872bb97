/*
 * Base for builders of new DICOM objects from a seed object. On construction it loads the list of
 * tags to copy from a dictionary resource, passes that list to the seed's getValues, and keeps the
 * caller's override tags. Subclasses read these through the getters and write them into a
 * DicomComposite with setValues and setValue. Static helpers filter the tag list and derive a new
 * series number.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.vr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public abstract class DmImageCreator {
	private final Date creationDate = Calendar.getInstance().getTime();
	private XjTagValue[] tagsToFill = null;
	private XjTagValue[] userTags = null;
	private XjDicomObject seed = null;

	public DmImageCreator(XjDicomObject seed, XjTagValue[] tags) {
		this.seed = seed;
		// The tag list must exist before getValues runs on the seed; getTags later returns this
		// same array.
		tagsToFill = buildTags();
		seed.getValues(getTags());
		userTags = tags;
	}

	protected XjDicomObject getSeed() {
		return seed;
	}

	protected XjTagValue[] getTags() {
		return tagsToFill;
	}

	protected XjTagValue[] getOverrides() {
		return userTags;
	}

	protected Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Drops the whole 0x7FE0 group (DICOM pixel data) and four listed elements of group 0x53;
	 * every other tag is kept.
	 */
	protected static boolean includeTag(int group, int element) {
		if (group == 0x7FE0) {
			return false;
		}
		if (group == 0x53) {
			switch (element) {
				case 0x1095:
				case 0x1096:
				case 0x1097:
				case 0x109A: {
					return false;
				}
				default:
			}
		}
		return true;
	}

	protected static XjTagValue[] buildTags() {
		// If any line fails to parse or the resource cannot be read, the error is printed and this
		// empty array is returned, never a partial list.
		XjTagValue[] tags = new XjTagValue[0];
		try {
			BufferedReader in = new BufferedReader(
							new InputStreamReader(DicomComposite.class.getResourceAsStream("dicomDict.txt")));
			List<XjTagValue> l = new ArrayList<XjTagValue>();
			while (in.ready()) {
				String str = in.readLine();
				StringTokenizer tok = new StringTokenizer(str, ";");
				String sgroup = tok.nextToken().toLowerCase().trim();
				String selement = tok.nextToken().toLowerCase().trim();
				// Each line is "group;element"; a 0x prefix means hex, otherwise decimal.
				// "0x0028;0x0010" gives group 40, element 16.
				boolean group16 = sgroup.startsWith("0x");
				boolean element16 = selement.startsWith("0x");
				int group = Integer.parseInt(sgroup.substring(group16 ? 2 : 0), group16 ? 16 : 10);
				int element = Integer.parseInt(selement.substring(element16 ? 2 : 0), element16 ? 16 : 10);
				if (includeTag(group, element)) {
					XjTagValue tv = new XjTagValue(group, element);
					l.add(tv);
				}
			}
			tags = l.toArray(tags);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return tags;
	}
	
	protected void setValues(DicomComposite dcmComp,XjTagValue[] tvs) {
		for (XjTagValue tv:tvs) {
			setValue(dcmComp, tv);
		}
	}

	protected void setValue(DicomComposite dcmComp, XjTagValue tv) {
		// A null value removes the tag instead of setting it.
		if (null == tv.value) {
			dcmComp.removeTag(tv.group, tv.element);
		}
		else {
			Object value = tv.value;
			// Numbers for SS tags and any value of (0x28,0x0120) are rebuilt as Short via their
			// string form, e.g. Integer -2000 becomes Short -2000; a failed set is printed and
			// skipped.
			if ((tv.vr == vr.ss &&
							tv.value instanceof Number) ||
							tv.group==0x28 && tv.element==0x0120) {
				value = new Short(tv.value.toString());
			}
			try {
				dcmComp.setValue(tv.group, tv.element, value);
			}
			catch(DMException e) {
				e.printStackTrace();
			}
		}
	}

	protected static int getSeriesNo(final XjDicomObject refImage) {
		return getSeriesNo((String) refImage.getValue(0x20, 0x11));
	}

	/**
	 * Offsets the parsed series number by 200000, so "5" becomes 200005; a non-numeric or null
	 * string throws NumberFormatException.
	 */
	protected static int getSeriesNo(String seriesNo) {
		int mfSeriesNo = Integer.parseInt(seriesNo) + 200000;
		return mfSeriesNo;
	}
}
