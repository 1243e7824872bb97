package com.garberex.dicom;

import java.io.OutputStream;
import java.util.EventObject;

/**
 * TagWriteEvent generated, when tag is written during writing of Dicom
 * object.
 */
public class TagWriteEvent extends EventObject {

	/**
	 * Only 0 and 3 are named here; NEXT_TAG has the same value as TagReadEvent.NEXT_TAG.
	 */
	public static final int WRITE_TAG = 0;

	public static final int NEXT_TAG = 3;

	private OutputStream outputStream;
	private DataElement dataElement;
	private int dataWriteStatus = WRITE_TAG;
	private boolean stopWriting = false;
	private long offset;

	/**
	 * de.dcm becomes the event source and must not be null.
	 */
	TagWriteEvent(DataElement de, OutputStream is, long byteOffset) {
		super(de.dcm);
		dataElement = de;
		outputStream = is;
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
	 * Looked up in DDict on every call, not stored.
	 */
	public int getTag() {
		return DDict.lookupDDict(getGroup(), getElement());
	}

	public int getVRType() {
		return dataElement.getVR();
	}

	public int getLength() {
		return dataElement.dataLen;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public DataElement getDataElement() {
		return dataElement;
	}

	public int getDataWriteStatus() {
		return dataWriteStatus;
	}

	/**
	 * parameter should be one of the following defined fields.
	 * 
	 * @see #NEXT_TAG
	 * @see #WRITE_TAG
	 */
	public void setDataWriteStatus(int dataWriteStatus) {
		// Accepts 0 to 3, so the unnamed values 1 and 2 also pass.
		if ((dataWriteStatus < 0) || (dataWriteStatus > 3))
			throw new IllegalArgumentException("unknown dataReadStatus: "
					+ dataWriteStatus);

		this.dataWriteStatus = dataWriteStatus;
	}

	public boolean isStopWriting() {
		return stopWriting;
	}

	public void setStopWriting(boolean stopWriting) {
		this.stopWriting = stopWriting;
	}

	/**
	 * Returns byte offset at which DataElement tag has been written.
	 * 
	 * @return byte offset.
	 */
	public long getOffset() {
		return offset;
	}
}
