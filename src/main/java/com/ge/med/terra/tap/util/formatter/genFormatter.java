package com.ge.med.terra.tap.util.formatter;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.ui.Formatter;

/**
 * Joins the values of the given tags with "/", in tag order.
 */
public class genFormatter implements Formatter {
  
  public Object getValue(DMTag[] Tag, DMTagValueInterface dob) {  
    Object v = new Object();
    Object tv = new Object();
    // The first tag is required; an empty tag array throws ArrayIndexOutOfBoundsException.
    v = dob.getValue(new DMTag(Tag[0].getGroup(), Tag[0].getElement()));
    for (int count = 1; count < Tag.length; count++) {
      tv = dob.getValue(new DMTag(Tag[count].getGroup(), Tag[count].getElement()));
      // String concatenation turns a null first value into "null", and a null later value
      // likewise.
      v = v + "/" + tv ;
    }
    return v;
  }
    
}
