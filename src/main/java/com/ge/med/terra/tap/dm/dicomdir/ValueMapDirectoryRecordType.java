/*
 * Defines the VALUE MAP directory record with the character set, content date and content time
 * tags. getDefaultValue returns null for type 2 keys and fixed placeholder strings for content
 * date and time.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

public class ValueMapDirectoryRecordType extends DirectoryRecordType {

	private static final DicomdirTagValue charSetTag =
		new DicomdirTagValue(0x0008,0x0005,1,true);
	private static final DicomdirTagValue contentDateTag =
		new DicomdirTagValue(0x0008,0x0023,1,false);
	private static final DicomdirTagValue contentTimeTag =
		new DicomdirTagValue(0x0008,0x0033,1,false);
		
	
  public ValueMapDirectoryRecordType () {
	super("VALUE MAP");
  }
  
  protected Set<tagValue> createDefaultTagList() {
	Set<tagValue> tagSet = new TreeSet<tagValue>();
	tagSet.add(charSetTag);
	tagSet.add(contentDateTag);
	tagSet.add(contentTimeTag);
	return tagSet;
  }
  
  /**
   * The character set key is type 1 but has no default, so it falls through to the
   * IllegalArgumentException, as does any other key not listed here.
   */
  protected Object getDefaultValue(DicomdirTagValue atv) {

  	if (atv.getType() == 2) {
    	return null;
  		}
	if (atv.compareTo(contentDateTag) == 0) {
	  return "18880808";
	} else if (atv.compareTo(contentTimeTag) == 0) {
	  return "000000.000";
	} else {
	  throw new IllegalArgumentException("Unable to provide default value for "+atv);
	}
  }
}
