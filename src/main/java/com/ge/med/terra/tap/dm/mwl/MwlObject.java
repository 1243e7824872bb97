/*
 * Models a patient-level or study-level worklist entry on top of one DICOM data set and serves it
 * through the data-model peer interfaces. A patient reaches its studies through the ref set, which
 * this class reads but never fills. getComposites and getRelated walk that set and filter it with
 * an optional query, while a study answers with itself. The static helpers turn raw values into
 * strings or MwlSequence wrappers and repair a missing default character set, and MwlComposite and
 * MwlSeqItem reuse them.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DDate;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Person;
import com.garberex.dicom.TagValue;
import com.garberex.dicom.charset.DicomCharset;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class MwlObject implements DMiObject, DMTagValueInterface {
	/**
	 * Related objects, kept by identity since equals is not overridden here: for a patient, the
	 * study entries whose data sets become composites or related results.
	 */
	protected Set<MwlObject> ref = new HashSet<MwlObject>();
	/**
	 * Cache of the unfiltered composite list, set by the first getComposites call with a null
	 * query.
	 */
	protected MwlComposite[] composites;
	/**
	 * Information entity levels, from top to bottom.
	 */
	private static final String[] LEVELS = {"patient","study","series","image"}; 
	
	private String id;
	private String type;
	private MwlSession session;
	private DicomObject dicomObject;
	/**
	 * Changed only by attach and detach; nothing in this class reads it.
	 */
	private int refCount = 0;
	private boolean debug = false;
	
	/**
	 * Constructs a MWL object.
	 * @param type patient, study, etc
	 * @param session The MwlSession this object belongs to.
	 * @param dicomObject The DicomObject (set of attributes) associated with this type of object.
	 */
	public MwlObject(String type, MwlSession session, DicomObject dicomObject) {		
		// Matching ignores case, and "exam" is taken as study, so both store the type "STUDY"; any
		// other type throws IllegalArgumentException.
		if ( type.equalsIgnoreCase("patient") ) {
			init(type, session, dicomObject );
			id = getPatientID(dicomObject); // patient id
		} else if ( type.equalsIgnoreCase("study") || type.equalsIgnoreCase("exam") ) {
			init("study", session, dicomObject);
			id = getStudyID(dicomObject); // study id
		} else {
			id = "UNKNOWN";
			throw new IllegalArgumentException("Invalid IE type: "+type);
		}
	}
	
	private void init(String type, MwlSession session, DicomObject dicomObject) {
		this.type = type.toUpperCase();
		this.session = session;
		this.dicomObject = dicomObject;
		debug = MwlSession.debug();
	}
	
	public String getType() {
		return type;
	}
	
	public Object getValue(DMTag tag) {
		return getValueFromDicomObject(dicomObject, tag);
	}
	
	public void getValues(DMElement[] elements) {
		getValuesFromDicomObject(dicomObject, elements);
	}
	
	public void setValues(DMElement[] elements) {
		if ( elements == null ) return;
		for ( int i=0; i < elements.length; i++ ) {
			try {
				// A failure on one element is logged and the loop goes on, so the remaining
				// elements are still written.
				dicomObject.set_ge( elements[i].group, elements[i].element, elements[i].value );
			} catch (DicomException dex) {
				Tap.log.log(Level.WARNING,"Error when setting value for element "+elements[i],dex);
			}
		}
		
	}

	/**
	 * A patient yields one composite per ref entry that passes the query, and a study yields at
	 * most one for itself. A patient with three ref entries and a query matching two returns two;
	 * a null query returns all three and caches them, so later null-query calls return that array
	 * even if ref has changed.
	 */
	public DMiComposite[] getComposites(DMQuery q) {
		// The unfiltered composite list is cached on first call; filtered queries are built each time.
		if ( null != q || null == composites ) {
			List<MwlComposite> compList = new ArrayList<MwlComposite>();
			if ( type.equalsIgnoreCase("patient") ) {
				for ( MwlObject mwlobj : ref ) {
					if ( null != q ) {
						if ( ! q.valid(mwlobj) ) continue;
					}
					compList.add(
						new MwlComposite(
							mwlobj.dicomObject,
							session
						)
					);
				}
			} else {
				if ( null == q || q.valid(this) ) {	
					compList.add(
						new MwlComposite(
							dicomObject, 
							session
						) 
					);
				}
			}
			MwlComposite[] result = compList.toArray(new MwlComposite[compList.size()]);	
			if ( null == q ) composites = result;
			return result;
		}
		return composites;
	}

	public int getNumberOfComposites(DMQuery q) {
		return getComposites(q).length;
	}

	public DMiObject[] getRelated(String ieType, DMQuery q) {
		MwlObject[] mwlobjs = null;
		List<MwlObject> mwlList = new ArrayList<MwlObject>();
		// Any other requested type throws DMException. Asking for the object's own level returns
		// the object itself if it passes the query, and any other allowed level returns the
		// matching ref entries. A STUDY asked for "exam" returns itself, while a PATIENT asked for
		// "exam" returns ref entries.
		if ( ieType.equalsIgnoreCase("patient") || ieType.equalsIgnoreCase("study") || ieType.equalsIgnoreCase("exam")) {
			if ( type.equalsIgnoreCase(ieType) || ( type.equalsIgnoreCase("study") && ieType.equalsIgnoreCase("exam") ) ) {
				if ( null == q || q.valid(this) ) {
					mwlList.add(this);
				}
			} else {
				for ( MwlObject mwlobj : ref ) {
					if ( null != q ) {
						if ( ! q.valid(mwlobj) ) continue;
					}
					mwlList.add(mwlobj);
				}
			}			
		} else
			throw new DMException("Invalid IE type: "+ieType);
		mwlobjs = mwlList.toArray(new MwlObject[mwlList.size()]);	
		return mwlobjs;
	}
	/**
	 * Retrieves a list of objects of the specified <code>ieType</code> that are related to this object and
	 * that meet the specified criteria.
	 * @param ieType The type of objects to retrive. 
	 * @param q The query encapsulating the search critieria i.e. where clause.
	 * @param callback A call back object to received the related objects as they are retriebed.
	 */
	public void getRelated(String ieType, DMQuery q, DMiObjectReceiver callback)  {
		// The whole list is built before the first callback, and iteration stops as soon as gotOne
		// returns false.
		DMiObject[] objs = getRelated(ieType,q);
		for ( int i=0; i < objs.length; i++ ) {
			if ( ! callback.gotOne(objs[i]) ) break;
		}
	}

	public int getNumberOfRelated(String ieType, DMQuery q) {
		return getRelated(ieType, q).length;
	}

	public void delete() {
		throw new UnsupportedOperationException("Method delete() not supported by MWL objects.");
	}

	public int getLock() {
		throw new UnsupportedOperationException("Method getLock() not supported by MWL objects.");
	}

	public void setLock(int lockType) {
		throw new UnsupportedOperationException("Method setLock() not supported by MWL objects.");
	}	

	public DMTag[] getTags() {
		return getTagsFromDicomObject(dicomObject);
	}

	public BufferedImage[] getPixelData(DMTag[] tags) {
		throw new UnsupportedOperationException("Method getPixelData() not supported by MWL objects.");
	}
	
	public void attach() {
		++refCount;
	}
	
	public void detach() {
		--refCount;		
	}
	
	/**
	 * The id is "P|" followed by the value at index 148; getStudyID uses "ST|" and index 425 the
	 * same way. A missing value ends up as the text "null".
	 */
	public static String getPatientID(DicomObject dicomObject) {
		// P|
		return "P|"+dicomObject.get(148);
	}
	
	public static String getStudyID(DicomObject dicomObject) {
		// ST|
		return "ST|"+dicomObject.get(425);
	}
	
	public String getID() {
		return id;
	}
	
	public DMiImage[] getImages(DMTag[] tags) {
		throw new UnsupportedOperationException("Method getImages() not supported by MWL objects.");
	}
	
	public MwlSession getSession() {
		return session;
	}	
	/**
     * Dump DicomObject to System.out.
     */
    public void dump() {
    	try {
    		dicomObject.dumpVRs(System.out);
    	} catch (IOException ex) {
    		Tap.log.log(Level.WARNING,"Error when dumping object contents: ", ex);
    	}
    }
    
    static Object getValueFromDicomObject(DicomObject dicomObject, DMTag tag) {
		return getValueFromDicomObject(dicomObject, tag.getGroup(), tag.getElement());
	}
    
    /* (non-Javadoc)
     * This method is static so it can be reused by MwlSeqItem.
     */
    static Object getValueFromDicomObject(DicomObject dicomObject, int group, int element) {
		// A nested DicomObject comes back as an MwlSequence over the parent and tag rather than as
		// the nested object. Names and dates come back as their DICOM string forms, and any other
		// value, null included, is returned unchanged.
		Object obj = dicomObject.get_ge(group, element);
		// convert to reasonable object types: MwlSequence & Strings
		if ( obj instanceof DicomObject ) {
			return new MwlSequence(dicomObject, group, element);
		} else if ( obj instanceof Person ) {
			return ((Person)obj).toDICOMString();
		} else if ( obj instanceof DDate ) {
			return ((DDate)obj).toDICOMString();
		}
		return obj;
	}
    
    static void getValuesFromDicomObject(DicomObject dicomObject, DMElement[] elements) {
    	DicomCharset[] s = dicomObject.dicomCharsets();
    	// Runs only when the first character set slot is empty. DEFAULT is written into that slot,
    	// then the value at index 57 is rewritten: "ISO_IR100" becomes "ISO_IR 100", and anything
    	// else, null included, becomes "US-ASCII". Errors here are logged, and the lookup below
    	// still runs.
    	if ( s.length > 0 && s[0] == null ) {
    		// No default character set is known: set one and fix the
    		// specific character set attribute accordingly
    		try {
    			s[0] = DicomCharset.DEFAULT;
    			String charsetName = dicomObject.getString(57, 0, true);
    			if ( "ISO_IR100".equals(charsetName) ) {
    				// ISO_IR100 is not part of the standard, replace it by the defined term
    				Tap.log.log(Level.INFO,"Fixing invalid DICOM defined term "+"ISO_IR100");
    				dicomObject.setString(57, "ISO_IR 100", 0);
    			} else {
    				Tap.log.log(Level.INFO,"Fixing odd DICOM defined term "+charsetName);
    				dicomObject.setString(57, "US-ASCII", 0);
    			}
    		} catch (Exception ex) {
    			Tap.log.log(Level.WARNING,"Error fixing default character set: ",ex);
    		}
    	}
    	for ( int i=0; i < elements.length; i++ ) {
			// The caller's array is the output: each element's value is overwritten in place.
			elements[i].value = getValueFromDicomObject(dicomObject, elements[i].group, elements[i].element);
		}
	}
    
    static DMTag[] getTagsFromDicomObject(DicomObject dicomObject) {
		ArrayList<DMTag> al = new ArrayList<DMTag>();
		Enumeration<TagValue> vrs = dicomObject.enumerateVRs(false);
		int i = 0;
		while (vrs.hasMoreElements()) {
			TagValue tv = vrs.nextElement();
			al.add(new DMTag(tv.getGroup(), tv.getElement()));
			++i;
		}
		return (DMTag[]) al.toArray(new DMTag[al.size()]);
	}
    
    /**
     * Walks LEVELS from the top, setting found at this object's own level, and returns true once
     * ieType is met at or after it. For a STUDY, "series" gives true, while "patient" gives false
     * because it comes before found is set. The own level also gives true, since found is set
     * before the check.
     */
    private boolean isBelowMe(String ieType) {
    	boolean found = false;
    	for ( int i=0; i < LEVELS.length; i++ ) {
    		if ( LEVELS[i].equalsIgnoreCase(type) ) {
    			found = true;
    		}
    		if ( LEVELS[i].equalsIgnoreCase(ieType) && found )
    			return true;
    	}
    	return false;
    }
    
    public String toString() {
    	String ret = type+"|";
    	// A patient shows the values at indices 147, 148 and 150, and a study shows the value at
    	// index 425.
    	if ( type.equalsIgnoreCase("patient") ) {
    		ret +=dicomObject.get(147)+"|"+dicomObject.get(148)+"|"+dicomObject.get(150);
    	} else if ( type.equalsIgnoreCase("study") ) {
    		ret +=dicomObject.get(425);
    	} else
    		ret = "UNKNOWN";
    	return ret;
    }

	/**
	 * Builds a study from a small sample data set and prints isBelowMe for each level: false for
	 * patient, true for the other three.
	 */
	public static void main(String[] args) {
		try {
			MwlSession session = new MwlSession();
			DicomObject dicomObject = new DicomObject();
			dicomObject.set_ge(0x0008, 0x0005, "ISO_IR 100" ); 
			dicomObject.set_ge(0x0010, 0x0010, "Fern\u00E1ndez" );
			dicomObject.set_ge(0x0010, 0x0020, "987346890" );
			dicomObject.set_ge(0x0010, 0x0030, "19711022" );
			dicomObject.set_ge(0x0020, 0x000D, "1.2.3.4.3.23.4.5.2.432.1212.23232" );
			
			MwlObject obj = new MwlObject("study", session, dicomObject);
			
			System.out.println(obj);
			
			for ( String level : LEVELS ) {
				System.out.println(level+" is below me "+obj.isBelowMe(level));
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
}
