/*
 * Resolves path strings such as "(0x51,0x1001)[0](0x8,0x50)" against tag-value holders, stepping
 * into sequence items along the way. breakupString splits the path into alternating tag and
 * item-index pieces. getValue walks those pieces, switching the lookup target to each selected
 * sequence item. get does a linear group/element search over a tagValue array.
 */
package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMGetTagValueInterface;
import com.ge.med.terra.tap.dm.DMSeqItem;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Util {
	private Util() {
	}

	public static String[] breakupString(String str) {
		if (null == str) {
			return new String[0];
		}

		// How many parentheses/square brackets are there?
		// A good guess would be in str.length()/3 region.
		ArrayList al = new ArrayList(str.length() / 3);

		// Both '[' and '(' act as delimiters and empty tokens are never returned, so
		// "(0x51,0x1001)[0](0x8,0x50)" gives "0x51,0x1001)", "0]" and "0x8,0x50)". An empty string
		// gives no tokens and so an empty array.
		StringTokenizer st = new StringTokenizer(str, "[(");

		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			// Only one trailing ')' or ']' is dropped, which turns the tokens above into
			// "0x51,0x1001", "0" and "0x8,0x50".
			int rightParen = s.charAt(s.length() - 1);
			int endIndex;
			if (']' == rightParen || ')' == rightParen) {
				endIndex = s.length() - 1;
			} else {
				endIndex = s.length();
			}
			al.add(s.substring(0, endIndex));
		}

		return (String[]) al.toArray(new String[al.size()]);
	}

	public static Object getValue(DMTagValueInterface tagValueIF, String tag) {
		// simply a non-ambiguous delegation to the underlying method
		return getValue((DMGetTagValueInterface) tagValueIF, tag);
	}

	public static Object getValue(DMGetTagValueInterface tagValueIF, String tag) {
		String[] split = breakupString(tag);
		DMGetTagValueInterface tv = tagValueIF;
		Object value = null;
		for (int i = 0; i < split.length; i++) {
			// Even pieces are tags looked up in the current holder. Odd pieces are item indexes:
			// when the last value is a DMSequence or DMiSequence, the chosen item becomes both the
			// new holder and the current result, so a path ending in an index returns the item
			// itself.
			if ((i & 1) == 0) {
				if (tv == null)
					return null;
				value = tv.getValue(DMTag.parseTagString(split[i]));
			} else {
				if (value instanceof DMSequence) {
					DMSeqItem si = ((DMSequence) value).getItem(Integer.parseInt(split[i]));
					tv = si;
					value = tv;
				} else if (value instanceof DMiSequence) {
					DMiSeqItem si = ((DMiSequence) value).getItem(Integer.parseInt(split[i]));
					tv = si;
					value = tv;
				}
			}
		}
		return value;
	}
	
	/**
	 * Returns the value of the first entry whose group and element both match, or null when none
	 * does.
	 */
	public static Object get(tagValue[] tags, int g, int e) {
		for (int i=0;i<tags.length;i++) {
			if (tags[i].group == g && tags[i].element == e)
				return tags[i].value;
		}
		return null;
	}

	public static void main(String[] arg) {
		DMSession dms = new DMSession("file", "D:\\dev\\dicom\\ves\\i105209.CTDC.10", null);
		DMComposite[] dmc = dms.getComposites();
		Object o = Util.getValue(dmc[0], "(0x51,0x1001)[0](0x8,0x50)");
		System.out.println("0=" + o);
		o = Util.getValue(dmc[0], "(0x51,0x1001)[0](0x8,0x1032)[0](0x8,0x100)");
		System.out.println("0=" + o);
		o = Util.getValue(dmc[0], "");
		System.out.println("0=" + o);
		o = Util.getValue(dmc[0], null);
		System.out.println("0=" + o);
	}
}
