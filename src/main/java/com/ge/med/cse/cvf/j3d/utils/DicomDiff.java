/*
 * Compares two DICOM tag streams and collects a DicomDiffStruct for every tag found in only one
 * source or whose VR or value differs. Both diffTags overloads only build the two parsers and hand
 * them to parseAndDiff. parseAndDiff walks the streams like a merge of two sorted sequences keyed
 * by (group, element): compareGE decides which side to advance, compareTags checks matched tags,
 * and addDiff records each difference. The merge needs each parser to return tags in ascending
 * group/element order. main diffs the first composite of the first image of two sessions and
 * prints the result.
 */
package com.ge.med.cse.cvf.j3d.utils;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DicomDiff {

	/**
	 * One difference; a side that lacks the tag has an empty VR and the value "MISSING".
	 */
	public static class DicomDiffStruct {
		public int group, element;
		
		public String vr1, vr2;
		public Object value1, value2;
		
		/**
		 * Pads group and element to four hex digits, so group 0x8 and element 0x10 give
		 * "(0x0008,0x0010)". A value whose hex form is longer than four digits makes substring
		 * throw.
		 */
		public String atToString() {
			String sg = Integer.toHexString(group);
			sg = "0000".substring(sg.length()) + sg;
			String se = Integer.toHexString(element);
			se = "0000".substring(se.length()) + se;
			return "(0x" + sg + ",0x" + se + ")";
		}
		
		public String toString() {
			return atToString() + "\n\tFirst : [" + vr1 + "] " + value1 +
				"\n\tSecond: [" + vr2 + "] " + value2;
		}
	}
	
	public static List diffTags(String dicomFilePath1, String dicomFilePath2) throws FileNotFoundException {
		List diffList = new ArrayList();
		dicomParser dp1 = new dicomParser(dicomFilePath1);
		dicomParser dp2 = new dicomParser(dicomFilePath2);
		parseAndDiff(dp1, dp2, diffList);
		return diffList;
	}

	public static List diffTags(InputStream dicomFile1, InputStream dicomFile2) throws FileNotFoundException {
		List diffList = new ArrayList();
		
		dicomParser dp1 = new dicomParser( );
		dp1.setFile( dicomFile1 );
		dicomParser dp2 = new dicomParser( );
		dp2.setFile( dicomFile2 );
		parseAndDiff(dp1, dp2, diffList);
		return diffList;
		
	}
	
	/**
	 * Appends to diffList in stream order. Once one source is exhausted, every remaining tag of
	 * the other is recorded as missing.
	 */
	protected static void parseAndDiff(dicomParser dp1, dicomParser dp2, List diffList) {
		tagValue tv1, tv2;
		int geDiff;
		while (dp1.hasMoreTags() || dp2.hasMoreTags()) {
			if (!dp1.hasMoreTags()) {
				while (dp2.hasMoreTags()) {
					addDiff(null, dp2.readNext(), diffList);
				}
			} else if (!dp2.hasMoreTags()) {
				while (dp1.hasMoreTags()) {
					addDiff(dp1.readNext(), null, diffList);
				}
			} else {
				// Both sources have tags, so one tag is read from each before they are aligned.
				tv1 = dp1.readNext();
				tv2 = dp2.readNext();

				// Printing the tag information for testing corresponding values
				System.out.println("===========tv1.group::"+ tv1.group+"   "+ "tv1.element::"+ tv1.element+"  "+ "tv2.group::"+tv2.group+"   "+"tv2.element::"+ tv2.element);
				
				// Advances the side with the lower tag and records that tag as missing until the
				// tags match or a source ends. For example, with tv1 = (0008,0016) and tv2 =
				// (0008,0018), geDiff is -1, so tv1 is recorded and the next tag of the first
				// source is read.
				while ((geDiff = compareGE(tv1, tv2)) != 0) {
					if (geDiff < 0) {
						// add tv1 as missing
						addDiff(tv1, null, diffList);
						if (dp1.hasMoreTags()) {
							tv1 = dp1.readNext();
						} else {
							// EOD
							break;
						}
					} else if (geDiff > 0) {
						// add tv2 as missing
						addDiff(null, tv2, diffList);
						if (dp2.hasMoreTags()) {
							tv2 = dp2.readNext();
						} else {
							// EOD
							break;
						}
					}
				}
				// geDiff still holds the sign of the last mismatch, which shows which source ran
				// out when the loop broke.
				if (compareGE(tv1, tv2) == 0) {
					compareTags(tv1, tv2, diffList);
				} else if (geDiff < 0) {
					// first source ended; the pending tag of the second is unmatched
					addDiff(null, tv2, diffList);
				} else {
					// second source ended; the pending tag of the first is unmatched
					addDiff(tv1, null, diffList);
				}
			}
		}
	}
	
	/* Group and Element diff
	 * Returns -1 if tv1 < tv2
	 * Returns 0 if tv1 = tv2
	 * Returns 1 if tv1 > tv2
	 */
	protected static int compareGE(tagValue tv1, tagValue tv2) {
		if (tv1.group < tv2.group) {
			return -1;
		} else if (tv1.group > tv2.group) {
			return 1;
		} else {
			if (tv1.element < tv2.element) {
				return -1;
			} else if (tv1.element > tv2.element) {
				return 1;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Requires both tags to have the same group and element, or throws RuntimeException. Adds at
	 * most one diff and returns true only when VR and value both match.
	 */
	public static boolean compareTags(tagValue tv1, tagValue tv2, List diffList) {
		boolean equal; 

		if (tv1.group != tv2.group) {
			throw new RuntimeException("Groups do not match: " +
					tagValue.atToString(tv1.group, tv1.element) + " != " +
					tagValue.atToString(tv2.group, tv2.element));
		}

		if (tv1.element != tv2.element) {
			throw new RuntimeException("Elements do not match: " +
					tagValue.atToString(tv1.group, tv1.element) + " != " +
					tagValue.atToString(tv2.group, tv2.element));
		}
		
		if (tv1.vrep != tv2.vrep) {
			addDiff(tv1, tv2, diffList);
			return false;
		}
		
		// Object[] values are compared element by element, stopping at the first mismatch. If only
		// one side is an array, the deepEquals path reports a difference.
		if ((tv1.value instanceof Object[]) &&
				(tv2.value instanceof Object[])) {
			equal = true;
			Object[] v1 = (Object[])tv1.value;
			Object[] v2 = (Object[])tv2.value;
			
			if (v1.length != v2.length ) {
				addDiff(tv1, tv2, diffList);
				equal = false;
			}			
				
			for (int i=0; i<v1.length && equal; i++) {
				if (!v1[i].equals(v2[i])) {
					addDiff(tv1, tv2, diffList);
					equal = false;
				}				
			}
			return equal;
		}
			
		// deepEquals also compares primitive arrays (OB/OW values) by content
		if (!java.util.Objects.deepEquals(tv1.value, tv2.value)) {
			addDiff(tv1, tv2, diffList);
			return false;
		} else {
			return true;
		}		
	}
	
	/**
	 * At least one of tv1 and tv2 must be non-null, since group and element are taken from
	 * whichever side is present.
	 */
	protected static void addDiff(tagValue tv1, tagValue tv2, List diffList) {
		DicomDiffStruct diff = new DicomDiffStruct();
		diff.group = tv1 != null ? tv1.group : tv2.group;
		diff.element = tv1 != null ? tv1.element : tv2.element;
		diff.vr1 = tv1 != null ? tv1.vrString() : "";
		diff.vr2 = tv2 != null ? tv2.vrString() : "";
		diff.value1 = tv1 != null ? tv1.value : "MISSING";
		diff.value2 = tv2 != null ? tv2.value : "MISSING";
		
		diffList.add(diff);
	}
	
	/**
	 * Runs only with exactly two arguments, which are handed to DMSession as file sources.
	 * Failures while resolving the file paths or diffing are printed and end the run.
	 */
	public static void main(String[] args) {
		if (args.length == 2) {
			DMSession session1 = new DMSession( new String[]{ "file", args[0] } );
			DMSession session2 = new DMSession( new String[]{ "file", args[1] } );
			DMObject[] images1 = session1.getRelated( "image" );
			DMObject[] images2 = session2.getRelated( "image" );
			List diffList;
			try {
				diffList = diffTags(images1[0].getComposites()[0].getFilePath(),
						images2[0].getComposites()[0].getFilePath());
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
			System.out.println("Number of different tags: " + diffList.size());
			for (int i=0; i<diffList.size(); i++ ) {
				System.out.println(diffList.get(i));
			}
		}
	}
}
