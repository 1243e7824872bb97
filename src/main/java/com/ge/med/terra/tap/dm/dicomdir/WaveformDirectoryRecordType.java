/*
 * Defines the WAVEFORM directory record with the character set, instance number, content date and
 * content time tags. getDefaultValue returns null for type 2 keys, fixed placeholders for date and
 * time, and a rising counter string for the instance number.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

public class WaveformDirectoryRecordType extends DirectoryRecordType {

  private static final DicomdirTagValue charSetTag =
	new DicomdirTagValue(0x0008,0x0005,1,true);
	private static final DicomdirTagValue instanceNumberTag =
	  new DicomdirTagValue(0x0020,0x0013,1,false);
  private static final DicomdirTagValue contentDateTag =
	new DicomdirTagValue(0x0008,0x0023,1,false);
  private static final DicomdirTagValue contentTimeTag =
	new DicomdirTagValue(0x0008,0x0033,1,false);

  
  public WaveformDirectoryRecordType () {
	super("WAVEFORM");
  }
  
  protected Set<tagValue> createDefaultTagList() {
	Set<tagValue> tagSet = new TreeSet<tagValue>();
	tagSet.add(charSetTag);
	tagSet.add(instanceNumberTag);
	tagSet.add(contentDateTag);
	tagSet.add(contentTimeTag);
	return tagSet;
  }

  /**
   * Type 2 keys get null. The character set key, or any key not matched below, throws
   * IllegalArgumentException.
   */
  protected Object getDefaultValue(DicomdirTagValue atv) {
	if (atv.getType() == 2) {
	  return null;
	}
	if (atv.compareTo(instanceNumberTag) == 0) {
	  // Because of the pre-increment, the first placeholder is "9999", then "10000", and so on.
	  return Integer.toString(++dummyInstNumber);
	} else if (atv.compareTo(contentDateTag) == 0) {
	  return "18880808";
	} else if (atv.compareTo(contentTimeTag) == 0) {
	  return "000000.000";
	} else {
	  throw new IllegalArgumentException("Unable to provide default value for "+atv);
	}
  }
  	/**
  	 * This static counter is shared by all instances, so instance-number placeholders keep rising
  	 * across every waveform record for the life of the class.
  	 */
  	private static int dummyInstNumber = 9998;
}
