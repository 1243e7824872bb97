/*
 * Exposes one sequence attribute of a DICOM worklist object, named by a group and element pair,
 * through the sequence interface. Item counts and item lookups both read that attribute from the
 * wrapped object, and each item is returned wrapped in a new MwlSeqItem.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

import java.io.IOException;
import java.io.OutputStream;

public class MwlSequence implements DMiSequence {

  private DicomObject seq;
  private DMTag tag;

  public MwlSequence(DicomObject dicomObject, int group, int element) {
    seq = dicomObject;
    tag = new DMTag(group, element);
  }

  @Override
  public Object getValue(int itemNumber, DMTag tag) {
    DMiSeqItem item = getItem(itemNumber);
    return item.getValue(tag);
  }

  @Override
  public int getNumberOfItems() {
    return seq.getSize_ge(tag.getGroup(), tag.getElement());
  }

  @Override
  public DMiSeqItem getItem(int n) {
    DicomObject item = (DicomObject) seq.get_ge(tag.getGroup(), tag.getElement(), n);
    return new MwlSeqItem(item);
  }

  /**
   * Dumps each item in order, with a backslash and the platform line separator between items, so
   * three items produce two separators and none follows the last.
   */
  public void printDebugInfo(OutputStream out) throws IOException {
    final String lineSeparator = System.getProperty("line.separator", "\n");

    StringBuffer sb = new StringBuffer(3);
    sb.append("\\");
    sb.append(lineSeparator);

    int nItems = getNumberOfItems();
    for (int i = 0; i < nItems; ++i) {
      if (i > 0) {
        out.write(sb.toString().getBytes());
      }
      ((DicomObject) seq.get_ge(tag.getGroup(), tag.getElement(), i)).dumpVRs(out);
    }
  }
}
