package com.garberex.dicom;

import java.io.InputStream;
import java.util.EventObject;

/**
 * event fired when a sequence item has been read
 */
public class SequenceItemReadEvent extends EventObject {

  private DataElement element;

  private DicomObject dicomObject;

  private DicomInputStream stream;

  public SequenceItemReadEvent(DataElement element, DicomObject dicomObject, DicomInputStream stream) {
    // The source is the element's dcm field, so element must not be null; EventObject also rejects
    // a null source.
    super(element.dcm);
    this.element = element;
    this.dicomObject = dicomObject;
    this.stream = stream;
  }

  /** returns the element. */
  public DataElement getElement() {
    return element;
  }

  /** returns the item. */
  public DicomObject getDicomObject() {
    return dicomObject;
  }

  /** returns the offset of the item. */
  public long getOffset() {
    // Reads the item's offset field on every call.
    return dicomObject.offset;
  }

  /** returns the stream. */
  public InputStream getStream() {
    return stream;
  }

}
