package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Hashtable;

/**
 * Shared key tables for the in-memory hierarchy; keyTags order fixes the indices used by patNum,
 * stuNum, serNum and imgNum.
 */
public abstract class Mem  {
  static tagValue[] keyTags = {
  new tagValue(8,0x18),        // SOP Instance
  new tagValue(0x10,0x10),     // Name
  new tagValue(0x10,0x20),      // ID
  new tagValue(0x10,0x30),      // Birthdate
  new tagValue(0x20,0x0d),    // Study Instance UID
  new tagValue(0x20,0x0e)   // Series UID
  };

  public static final int PATIENT=0;
  public static final int STUDY=1;
  public static final int SEERIES=2;
  public static final int IMAGE=3;

  /**
   * Returns -1 for an unknown type; matching ignores case, so "Study" maps to 1.
   */
  static int getLevel(String ieType) {
    for (int i = 0; i < ieorder.length; i++) {
      if (ieType.equalsIgnoreCase(ieorder[i])) return i;
    }
    return -1;
  }

  /**
   * Array position equals the level constants, so ieorder[STUDY] is "study"; reordering breaks
   * getLevel and getType.
   */
  final static String[] ieorder = {
    "patient","study","series","image"};
  // indices into keyTags:
  static int[] patNum = {1,2,3};
  /**
   * Each level is keyed only by its own tags, so a study is matched by Study Instance UID alone,
   * not by patient plus study.
   */
  static int[] stuNum = {4};
  static int[] serNum = {5};
  static int[] imgNum = {0};
  // indices into keyTags which specify the Unique Key for
  // this level (for use with hierarchy):
  static int[][] selLevel = {
    patNum,stuNum,serNum,imgNum};
  //================
    // given selection level return array of unique keys
  // from full key array
  static tagValue[] extractTagsGivenLevel(int level,
                                          tagValue[] preload) {
    // Level must be 0 to 3; level 4 throws ArrayIndexOutOfBoundsException.
    return tvget(selLevel[level],preload);
  }
//===
  // return a tagvalue array from a full tagValue array
  // given an array of indices into the full array.
  static tagValue[] tvget(int[] filter, tagValue[] keyTags) {
    // The returned array holds the same tagValue objects as the source, not copies, so later value
    // changes show through.
    tagValue[] tv = new tagValue[filter.length];
    for (int i = 0; i < filter.length; i++) {
      tv[i] = keyTags[filter[i]];
    }
    return tv;
  }
//===
  static Hashtable ieKey; // hashtable with key as string ie type
                         // and the value as the tagValue array
  // of tags relevant for generating the unique key for that
  // entity (selected tags (almost always exclusively strings)
  // and tagValue objects (tag+VR+value).  These are extracted
  // from the full complement of tagValue objects.

  static {
    // Built once at class load from the static keyTags, not from any per-composite values.
    ieKey = new Hashtable();
    ieKey.put("patient",Mem.tvget(Mem.patNum,Mem.keyTags));
    ieKey.put("study",Mem.tvget(Mem.stuNum,Mem.keyTags));
    ieKey.put("series",Mem.tvget(Mem.serNum,Mem.keyTags));
    ieKey.put("image",Mem.tvget(Mem.imgNum,Mem.keyTags));
  }
  public Mem() {}


  /**
   * Group and element are narrowed to short, so 0x7FE0 stays positive but a group above 0x7FFF
   * becomes negative.
   */
  public static TagValueList buildTVList(tagValue[] tv) {
    TagValueList list = new TagValueList();
    for (int i=0; i<tv.length; i++)
      list.add((short)tv[i].group,(short)tv[i].element,tv[i].value);
    return list;
  }

}
