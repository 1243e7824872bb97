package com.garberex.dicom;

import java.io.InputStream;
import java.util.EventObject;

/**
 * TagReadEvent generated, when tag has been read during reading of Dicom
 * object.
 */
public class TagReadEvent extends EventObject {

	/**
	 * setDataReadStatus accepts exactly 0 to 3, so adding a status needs that check widened.
	 */
	public static final int READ_TAG_DATA = 0;

	public static final int SKIP_TAG_DATA = 1;

	public static final int SKIP_TAG = 2;

	public static final int NEXT_TAG = 3;

	private InputStream inputStream;
	private DataElement dataElement;
	private int dataReadStatus = READ_TAG_DATA;
	private boolean stopReading = false;
	private long offset;

	/**
	 * EventObject rejects a null de.dcm with IllegalArgumentException; getDicomObject casts it
	 * back.
	 */
	TagReadEvent(DataElement de, InputStream is, long byteOffset) {
		super(de.dcm);
		dataElement = de;
		inputStream = is;
		offset = byteOffset;
	}

	public DicomObject getDicomObject() {
		return (DicomObject) getSource();
	}

	public int getGroup() {
		return dataElement.getGroup();
	}

	public int getElement() {
		return dataElement.getElement();
	}

	/**
	 * Not stored; it is looked up in DDict from group and element on every call.
	 */
	public int getTag() {
		return DDict.lookupDDict(getGroup(), getElement());
	}

	public int getVRType() {
		return dataElement.getVR();
	}

	/**
	 * Comes from the element's dataLen field and is not re-read from the stream.
	 */
	public int getLength() {
		return dataElement.dataLen;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public DataElement getDataElement() {
		return dataElement;
	}

	public int getDataReadStatus() {
		return dataReadStatus;
	}

	/**
	 * parameter should be one of the following defined fields.
	 * 
	 * @see #READ_TAG_DATA
	 * @see #SKIP_TAG_DATA
	 * @see #SKIP_TAG
	 * @see #NEXT_TAG
	 */
	public void setDataReadStatus(int dataReadStatus) {
		if ((dataReadStatus < 0) || (dataReadStatus > 3))
			throw new IllegalArgumentException("unknown dataReadStatus: "
					+ dataReadStatus);

		this.dataReadStatus = dataReadStatus;
	}

	public boolean isStopReading() {
		return stopReading;
	}

	public void setStopReading(boolean stopReading) {
		this.stopReading = stopReading;
	}

	/**
	 * Returns byte offset at which DataElement tag is located.
	 * 
	 * @return byte offset.
	 */
	public long getOffset() {
		return offset;
	}
}
