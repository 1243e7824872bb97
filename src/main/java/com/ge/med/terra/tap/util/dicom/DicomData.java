/*
 * Wraps one DicomObject and gives the program tag-based access to it, either by group and element
 * numbers or by a tag path string that walks nested sequence items. Reads turn library values into
 * plain ones: nested datasets become DicomData, Person and DDate values become DICOM strings, and
 * multi-valued elements can be joined with backslashes. Writes dispatch on the Java type of the
 * value. Strings are also handled by the element's VR: multi-valued strings are split, and
 * escape-coded text becomes bytes using the dataset's character sets. Sequences are built by
 * attaching a fresh DicomData per item and filling it tag by tag, and library failures are
 * rethrown as DMException.
 */
package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DDate;
import com.garberex.dicom.DDictBase;
import com.garberex.dicom.DataElement;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Person;
import com.garberex.dicom.charset.DicomCharset;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSeqItem;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.logging.Level;

/**
 * Every read and write goes through the single DicomObject held in obj, and nested sequence items
 * are themselves exposed as DicomData wrappers.
 */
public class DicomData {

	/**
	 * SimpleDateFormat is not thread-safe, so the setters here lock these shared instances while formatting.
	 */
	public final static SimpleDateFormat DA_FORMAT_PARSE = new SimpleDateFormat("yyyyMMdd");
    public final static SimpleDateFormat TM_FORMAT_PARSE = new SimpleDateFormat("HHmmss.SSS");
    
    protected DicomObject obj;
    
    /**
     * 0x5c is the backslash, the DICOM value delimiter that getString also places between values.
     */
    private final static char MULTI_DELIM_CHAR = 0x5c;
	/**
	 * Two backslash characters form the regular expression for one literal backslash, so splitting
	 * a\b yields a and b.
	 */
	private static final String MULTI_DELIM = new String(new char[]{MULTI_DELIM_CHAR, MULTI_DELIM_CHAR});
    
	static {
		// Runs once when the class loads, before any instance can be created.
		JdtExtension.updateJDT();
	}
	
    public DicomData() {
    	this(null);
    }
    
    public DicomData(Object internal) {
    	// A null argument gives an empty dataset; any other argument must be a DicomObject or the
    	// cast throws ClassCastException.
    	obj = internal==null ? new DicomObject() : (DicomObject) internal;
    }

    /**
     * Returns one DicomCharSet per character set the dataset reports, looked up by defined term
     * and kept in the same order.
     */
    public DicomCharSet[] dicomCharsets() {
        DicomCharset[] jdtDicomCharsets = obj.dicomCharsets();
        int n = jdtDicomCharsets.length;
        DicomCharSet[] dicomCharsets = new DicomCharSet[n];
        for (int i=0; i<n; i++) {
            dicomCharsets[i] = DicomCharSet.get(jdtDicomCharsets[i].getDefinedTerm());
        }
        return dicomCharsets;
    }
    
    public void setDicomCharsets(DicomCharSet[] dicomCharsets) {
        String[] definedTerms = new String[dicomCharsets.length];
        for (int i=0; i<dicomCharsets.length; i++) {
            definedTerms[i] = dicomCharsets[i].getDefinedTerm();
        }
        // Writes the terms as a string array to (0008,0005), where the array branch of setValue
        // stores each term at its own index.
        setValue(8, 5, definedTerms);
    }
    
	/**
	 * The tag path alternates sequence tags and decimal item numbers and
	 * ends with the tag of the value: {tag}, {tag}{item}{tag}, ...
	 * The item number defaults to zero.
	 */
	public Object getValue(String tagStr) {
		Object value = null;
		String[] tagInfo = com.ge.med.terra.tap.dm.peerutils.Util.breakupString(tagStr);
		DicomData data = this;
		int item = 0;
		DicomData seqVal = null;
		// Odd positions hold item numbers, and even positions descend through the sequence tag two
		// places back using the item just read. For seqTag, 2, tag: i=1 sets item to 2, i=2
		// descends into item 2 of seqTag, and the last piece is read below. A missing item makes
		// data null, which ends the walk and returns null.
		for (int i=1; i<tagInfo.length && null!=data; i++) {
			if ((i&1)==0) {
				DMTag tag = DMTag.parseTagString(tagInfo[i-2]);
				seqVal = (DicomData) data.getValue(tag.getGroup(), tag.getElement(), item);
				data = seqVal;
			} else {
				item = Integer.parseInt(tagInfo[i]);
			}
		}
		if (null != data && tagInfo.length>0) {
			DMTag tag = DMTag.parseTagString(tagInfo[tagInfo.length-1]);
			int group = tag.getGroup();
			int element = tag.getElement();
			int size = data.getSize(group, element);
			// Multi-valued elements come back as one backslash-joined string, while single or
			// empty ones go through the indexed getter at index 0.
			if (size>1) {
				value = data.getString(group, element);
			} else {
				value = data.getValue(group, element);
			}

		}
		return value;
	}

	public Object getValue(DMTag t) {
		return getValue(t.getGroup(), t.getElement());
	}

	public Object getValue(int group, int element) {
		return getValue(group, element, 0);
	}
	
	/**
	 * Nested datasets are wrapped so callers can keep walking them, and Person and DDate values
	 * are returned as their DICOM string forms.
	 */
	public Object getValue(int group, int element, int index) {
		Object value = obj.get_ge(group, element, index);
		if (value instanceof DicomObject) {
			value = new DicomData(value);
		} else if (value instanceof Person) {
			return ((Person)value).toDICOMString();
		} else if (value instanceof DDate) {
			return ((DDate)value).toDICOMString();
		}
		return value;
	}
	
	/**
	 * Returns null when the element is absent or empty, the bare value when it holds one value,
	 * and an Object[] in index order otherwise.
	 */
	public Object getValues(int group, int element) {
		Object dicomVal = null;
		DataElement dataElement = obj.getDataElement(group, element);
		if (null != dataElement) {
			int size = dataElement.size();
			// A size of zero leaves the value null.
			if (1 == size) {
				dicomVal = dataElement.getValue();	// Single value member
			} else if (1 < size) {
				Object[] values = new Object[size];
				for (int index=0; index<size; index++) {
					values[index] = dataElement.getValue(index);
				}
				dicomVal = values;
			}
		}
		return dicomVal;
	}

	public String getString(int group, int element) {
		return getString(group, element, obj);
	}
	
	/**
	 * Returns null for an absent or empty element; otherwise the values are joined with a
	 * backslash, so three values A, B and C give A\B\C.
	 */
	public static String getString(int group, int element, DicomObject dataset) {
		DataElement dataElement = dataset.getDataElement(group, element);
		if (null == dataElement || 0 == dataElement.size()) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
        for(int index=0;index<dataElement.size();index++){
        	if (index>0) {
        		sb.append('\\');
        	}
            sb.append(dataElement.getString(index, true));
        }
        return sb.toString();
	}
	
	/**
	 * Looks up the element's VR in the dictionary and takes the character sets the dataset
	 * currently reports.
	 */
	public void setString(int group, int element, int index, String value) throws DMException {
		int vrep = dicomParser.dict.getVR(group, element);
		DicomCharSet[] dicomCharsets = dicomCharsets();
		setString(group, element, index, vrep, dicomCharsets, value);
	}
	
	public void setString(int group, int element, int index, int vrep, DicomCharSet[] dicomCharsets, String value) throws DMException {
		try {
			// A null or empty value is stored as given at the requested index and skips all VR
			// handling.
			if (null==value || 0==value.length()) {
				obj.set_ge(group, element, value, index);
				return;
			}
			Object[] values;
			// VR codes are the two ASCII letters of the VR name
			switch (vrep) {
			case vr.ae:	// AE
			case vr.da:	// DA
			case vr.ds:	// DS
			case vr.is:	// IS
			case vr.tm:	// TM
			case vr.ui:	// UI
				// These VRs are split at each backslash into separate values.
				values = value.split(MULTI_DELIM);
				break;
			case vr.cs:	// CS
				// For (0008,0005) the defined terms come from DicomCharSet rather than from a
				// plain split.
				if (8 == group && 5 == element) {
					values = DicomCharSet.getDefinedTerms(value);
				} else {
					values = value.split(MULTI_DELIM);
				}
				break;
			case vr.lo:	// LO
			case vr.pn:	// PN
			case vr.sh:	// SH
				// Each value is checked on its own: one containing an escape sequence for the
				// given character sets is stored as encoded bytes, and the rest are stored as
				// strings.
				String[] strs = value.split(MULTI_DELIM);
				values = new Object[strs.length];
				for (int i=0; i<strs.length; i++) {
					if (DicomBytesBuilder.hasEscapeSequence(strs[i], dicomCharsets)) {
						values[i] = DicomBytesBuilder.getDicomBytes(strs[i], dicomCharsets);
					} else {
						values[i] = strs[i];
					}
				}
				break;
			case vr.lt:	// LT
			case vr.st:	// ST
			case vr.ut:	// UT
				// Text VRs are never split, because a backslash is ordinary text in them, so the
				// whole value becomes one entry.
				values = new Object[1];
				if (DicomBytesBuilder.hasEscapeSequence(value, dicomCharsets)) {
					values[0] = DicomBytesBuilder.getDicomBytes(value, dicomCharsets);
				} else {
					values[0] = value;
				}
				break;
			default:
				values = new Object[1];
				values[0] = value;
			}
			// Values go to indices 0 upward, so for a non-empty string the index argument has no
			// effect.
			for (int i=0; i<values.length; i++) {
				obj.set_ge(group, element, values[i], i);
			}
		} catch (Exception ex) {
			// Any failure is rethrown with the tag prefixed and the original exception kept as the
			// cause.
			throw new DMException(tagValue.atToString(group, element) + ": "+ex.getMessage(), ex);
		}
	}

	public void setSequence(int group, int element, DMSequence dmSeq) throws DMException {
		int numItems = dmSeq.getNumberOfItems();
		// Item i receives a new dataset, which is then filled from the DMSeqItem's tags in the
		// order getTags returns them.
		for (int i=0; i<numItems; i++) {
			DicomData data = new DicomData();
			setValue(group, element, i, data);
			DMSeqItem dmSeqItem = dmSeq.getItem(i);
			DMTag[] tags = dmSeqItem.getTags();
			for (DMTag tag : tags) {
				Object val = dmSeqItem.getValue(tag);
				data.setValue(tag.getGroup(), tag.getElement(), val);
			}
		}
	}

	public void setSequence(int group, int element, Object[] vals) throws DMException {
		for (int i=0; i<vals.length; i++) {
			DicomData data = new DicomData();
			setValue(group, element, i, data);
			// Each entry of vals must be an Object[] of tagValue entries, one array per item.
			// Other shapes throw ClassCastException, which setValue rewraps as DMException when
			// the call comes through it.
			Object[] tvs = (Object[]) vals[i];
			for (int j=0; j<tvs.length; j++) {
				tagValue tv = (tagValue) tvs[j];
				data.setValue(tv.group, tv.element, tv.value);
			}
		}
	}
	
	public void setDateValue(int group, int element, Date date) {
		String value;
		// Formatting happens under a lock on the shared formatter and yields eight digits.
		synchronized (DA_FORMAT_PARSE) {
			value = DA_FORMAT_PARSE.format(date);
		}
		setValue(group, element, value);
	}
	
	public void setTimeValue(int group, int element, Date time) {
		String value;
		// For example, 14:03:07.250 formats as 140307.250.
		synchronized (TM_FORMAT_PARSE) {
			value = TM_FORMAT_PARSE.format(time);
		}
		setValue(group, element, value);
	}
	
	public void setValues(DMElement[] elements) throws DMException {
		for (DMElement de : elements) {
			setValue(de);
		}
	}
	
	protected void setValue(DMElement de) throws DMException {
		Object value;
		// The byte form wins when present, so pre-encoded values bypass the string VR handling.
		if (null != de.valueAsBytes) {
			value = de.valueAsBytes;
		} else {
			value = de.value;
		}
		setValue(de.group, de.element, value);
	}
	
	public void setValue(String tagStr, Object value) {
		// A null or empty path writes nothing.
		if (null == tagStr || "".equals(tagStr)) {
			return;
		}
		String[] tagInfo = com.ge.med.terra.tap.dm.peerutils.Util.breakupString(tagStr);
		DicomData data = this;
		int item = 0;
		DicomData seqVal = null;
		for (int i=1; i<tagInfo.length; i++) {
			if ((i&1)==0) {
				DMTag tag = DMTag.parseTagString(tagInfo[i-2]);
				seqVal = (DicomData) data.getValue(tag.getGroup(), tag.getElement(), item);
				// Unlike the getter, this creates and attaches any missing item along the path, so
				// the final write has a target.
				if (null == seqVal) {
					seqVal = new DicomData();
					data.setValue(tag.getGroup(), tag.getElement(), item, seqVal);
				}
				data = seqVal;
			} else {
				item = Integer.parseInt(tagInfo[i]);
			}
		}
		DMTag tag = DMTag.parseTagString(tagInfo[tagInfo.length-1]);
		data.setValue(tag.getGroup(), tag.getElement(), value);
	}
	
	public void setValue(int group, int element, Object val) throws DMException {
		// Clears the element first so that it ends up holding only what this call writes, starting
		// at index 0.
		obj.deleteItem_ge(group, element);
		setValue(group, element, 0, val);
	}
	
	public void setValue(int group, int element, int index, Object val) throws DMException {
		// Sequences and multi-value arrays are always written from index 0, so pairing them with a
		// positive index is rejected.
		if (0 < index && (val instanceof DMSequence || (val instanceof Object[] && 1<((Object[])val).length))) {
			throw new DMException(tagValue.atToString(group, element) + ": Invalid value type "+val.getClass().getName()+" for index > 0");
		}
		try {
			if (val instanceof String) {
				setString(group, element, index, (String) val);
			} else if (val instanceof DicomData) {
				// Goes through the DicomData overload, which passes the wrapped DicomObject back
				// here, where the final branch stores it.
				setValue(group, element, index, (DicomData)val);
			} else if (val instanceof DMSequence) {
				setSequence(group, element, (DMSequence) val);
			} else if (val instanceof Object[]) {
				Object[] vals = (Object[])val;
				// An array of arrays is read as sequence items of tagValue entries. A flat array
				// is stored one entry per index from 0, and an empty array stores nothing.
				if (vals.length>0 && vals[0] instanceof Object[]) {
					setSequence(group, element, vals);
				} else {
					for (int i=0; i<((Object[])val).length; i++) {
						obj.set_ge(group, element, ((Object[])val)[i], i);
					}
				}
			} else {
				obj.set_ge(group, element, val, index);
			}
		} catch (Exception ex) {
			throw new DMException(tagValue.atToString(group, element) + ": "+ex.getMessage(), ex);
		}
	}
	
	public void setValue(int group, int element, int itemNum, DicomData item) throws DMException {
		setValue(group, element, itemNum, item==null ? null : item.obj);
	}
	
	public void copyValue(int group, int element, DicomData data) throws DMException {
		Object dicomVal = getValues(group, element);
		// Copies unless this element is absent or empty while the target already has a value, so a
		// missing source never wipes the target. If both lack a value, the target is set to null.
		if (null != dicomVal || null == data.getValue(group, element)) {
			data.setValue(group, element, dicomVal);
		}
	}
	
	public void removeTag(int group, int element) {
		obj.deleteItem_ge(group, element);
	}

	public void removeItem(int group, int element, int i) {
		obj.deleteItem_ge(group, element, i);
	}

	public Enumeration enumerateVRs(boolean grouplens) {
		return obj.enumerateVRs(grouplens);
	}

	public int getVR(int group, int element) throws DMException {
		try {
			// Maps the library type code to its name, and then the name to this program's VR code.
			String vrName = DDictBase.getTypeName(obj.getType_ge(group, element));
			return vr.StringVRint(vrName);
		} catch (DicomException ex) {
			throw new DMException(tagValue.atToString(group, element) +": " + ex.getMessage(), ex);
		}		
	}

	public void setVR(int group, int element, int vrep) throws DMException {
		// An element without a value is created first so that its type can be set.
		if (null == obj.get_ge(group, element)) {
			obj.newDataElement_ge(group, element);
		}
		try {
			obj.setType_ge(group, element, JdtExtension.tapToJdtVr(vrep));
		} catch (DicomException ex) {
			throw new DMException(tagValue.atToString(group, element) +": " + ex.getMessage(), ex);
		}
	}

	public void newDataElement(int group, int element) {
		obj.newDataElement_ge(group, element);
	}

	public int getSize(int group, int element) {
		return obj.getSize_ge(group, element);
	}

	public int numberOfElements() {
		return obj.numberOfElements();
	}

	/**
	 * Serializes the whole dataset into memory; any failure is logged and yields null instead of
	 * an exception.
	 */
	public InputStream getInputStream(boolean asPart10File) {
		try {			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			obj.write(bout, asPart10File);
			byte[] data = bout.toByteArray();
			return new ByteArrayInputStream(data);
		} catch (Exception ex) {
			Tap.log.log(Level.WARNING, "Unable to get input stream: ", ex);
		}
		return null;
	}

	public void read(InputStream in) throws DMException {
		try {
			obj.read(in);
		} catch (Exception ex) {
			// Only the message is passed on; the original exception is not chained as a cause.
			throw new DMException(ex.getMessage());
		}
	}
	
	public void write(OutputStream out, boolean dicomfile) throws DMException {
		try {
			obj.write(out, dicomfile);
		} catch (Exception ex) {
			throw new DMException(ex.getMessage());
		}
	}
	
	public void write(OutputStream out, boolean dicomfile, int transfersyntax, boolean sequndef) throws DMException {
		try {
			obj.write(out, dicomfile, transfersyntax, sequndef);
		} catch (Exception ex) {
			throw new DMException(ex.getMessage());
		}
	}
	
	public void write(OutputStream out, boolean dicomfile, int transfersyntax, boolean sequndef, boolean grouplens) throws DMException {
		try {
			obj.write(out, dicomfile, transfersyntax, sequndef, grouplens);
		} catch (Exception ex) {
			throw new DMException(ex.getMessage());
		}		
	}
	
	public void printDebugInfo(OutputStream out) throws IOException {
		obj.dumpVRs(out);
	}
	
}
