/*
 * Splits one DIMSE message into P-DATA-TF PDUs on an output stream. writeDimse writes the command
 * set and then the data set through an inner PDVOutputStream, which copies bytes into a shared
 * buffer. When the buffer fills, flushPdu fills in the PDU header and the open PDV header and
 * writes the buffer out. bufferPos, pdvHeaderPos and command are shared by the outer class and the
 * stream, and are reset after every flush. Progress listeners are told of flushed bytes only while
 * a data set is being written.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TransferSyntax;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DimseWriter {

	private OutputStream out;
	private byte[] buffer;
	private int bufferPos;
	private int pdvHeaderPos;
	private Dimse dimse;
	private boolean command;
	private List listeners = new ArrayList();
	private boolean writingDataSet = false;

	public DimseWriter(OutputStream out) {
		this.out = out;
	}

	void writeDimse(Dimse dimse, int maxPduLength, boolean explLen, boolean lastAssociate, int dataSetWriteMode, boolean keepGroupLen) throws IOException, DicomException {
		this.dimse = dimse;

		// The buffer is kept between calls and replaced only when it is too small, so it always
		// holds at least maxPduLength bytes.
		if (buffer == null || buffer.length < maxPduLength) {
			buffer = new byte[maxPduLength];
		}
		// Bytes 0 to 5 are kept for the PDU header and 6 to 11 for the first PDV header (4-byte
		// length, context ID, control byte), so payload starts at 12.
		bufferPos = 12; //	 leave room to write header
		pdvHeaderPos = 6;

		//		write command set
		DicomObject command = dimse.getCommand();
		PDVOutputStream pois = new PDVOutputStream();
		boolean last = false;
		this.command = true;
		// The command bytes stay in the buffer without a flush; the branches below decide how the
		// command PDV is closed.
		command.write(pois, last, TransferSyntax.ImplicitVRLittleEndian, explLen);

		//		write data set
		if (dimse.hasDataSet()) {
			// With lastAssociate, the command leaves as its own PDU marked last. Otherwise a PDV
			// header closes the command in the same buffer, and the data set continues in a new
			// PDV behind it.
			if (lastAssociate) {
				flushPdu(true);
			}
			else {
				writePdvHeader(true);
			}
		}

		// In deferred mode the dimse receives the stream and must close it, since close performs
		// the final flush marked last.
		if (dimse.isDeferredWriting()) {
			this.command = false;
			dimse.setDataSetOutputStream(pois);
		}

		else {
			if (dimse.getDataSet() != null) {
				DicomObject dataSet = dimse.getDataSet();
				this.command = false;
				writingDataSet = true;
				dataSet.write(pois, last, dataSetWriteMode, explLen, keepGroupLen);
			}
			// With no data set, command is still true here, so this flush sends the command PDV
			// flagged as command and last.
			pois.close();
			writingDataSet = false;
		}
	}

	private void writePdvHeader(boolean last) {
		// The PDV length covers the context ID, control byte and data, that is, everything after
		// its own 4-byte field. With the header at 6 and bufferPos at 112, the length is 112 - 6 -
		// 4 = 102.
		int pduLength = (bufferPos - pdvHeaderPos - 4);
		buffer[pdvHeaderPos] = (byte) (pduLength >> 24);
		buffer[pdvHeaderPos + 1] = (byte) (pduLength >> 16);
		buffer[pdvHeaderPos + 2] = (byte) (pduLength >> 8);
		buffer[pdvHeaderPos + 3] = (byte) pduLength;
		buffer[pdvHeaderPos + 4] = (byte) dimse.getPresentationContextId();
		// Bit 0 of the control byte flags command data and bit 1 the last fragment; each bit is
		// set or cleared explicitly because the buffer is reused.
		if (command) {
			buffer[pdvHeaderPos + 5] |= 0x01;
		}
		else {
			buffer[pdvHeaderPos + 5] &= ~0x01;
		}
		if (last) {
			buffer[pdvHeaderPos + 5] |= 0x02;
		}
		else {
			buffer[pdvHeaderPos + 5] &= ~0x02;
		}
		// The next PDV header starts where this PDV ends, and bufferPos skips 6 bytes so new data
		// lands after that header.
		pdvHeaderPos += (pduLength + 4);
		bufferPos += 6;
	}

	private void flushPdu(boolean last) throws IOException {

		// The PDU length excludes the 6-byte PDU header, and 0x04 is written as the type byte.
		int pduLength = bufferPos - 6;
		buffer[0] = 0x04;
		buffer[2] = (byte) (pduLength >> 24);
		buffer[3] = (byte) (pduLength >> 16);
		buffer[4] = (byte) (pduLength >> 8);
		buffer[5] = (byte) pduLength;

		// Closes the open PDV the same way writePdvHeader does before the whole buffer is sent.
		pduLength = (bufferPos - pdvHeaderPos - 4);
		buffer[pdvHeaderPos] = (byte) (pduLength >> 24);
		buffer[pdvHeaderPos + 1] = (byte) (pduLength >> 16);
		buffer[pdvHeaderPos + 2] = (byte) (pduLength >> 8);
		buffer[pdvHeaderPos + 3] = (byte) pduLength;
		buffer[pdvHeaderPos + 4] = (byte) dimse.getPresentationContextId();
		if (command) {
			buffer[pdvHeaderPos + 5] |= 0x01;
		}
		else {
			buffer[pdvHeaderPos + 5] &= ~0x01;
		}
		if (last) {
			buffer[pdvHeaderPos + 5] |= 0x02;
		}
		else {
			buffer[pdvHeaderPos + 5] &= ~0x02;
		}

		out.write(buffer, 0, bufferPos);
		// The count reported is the bytes flushed minus the 12 header bytes at the start of the
		// buffer.
		notifyProgress(bufferPos - 12);

		bufferPos = 12; //	 leave room to write header
		pdvHeaderPos = 6;
	}

	// Progress listeners

	synchronized void addProgressListener(ProgressListener listener) {
		listeners.add(listener);
	}

	synchronized void removeProgressListener(ProgressListener listener) {
		listeners.remove(listener);
	}

	synchronized void notifyProgress(long bytesWritten) {
		if (!writingDataSet) {
			return; //	 only notify listeners when writing the data set
		}
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			ProgressListener listener = (ProgressListener) iter.next();
			listener.onProgress(bytesWritten);
		}
	}

	// Embedded Classes

	/**
	 * Associate an PDV header to each flushed buffer.
	 * 
	 */
	class PDVOutputStream extends OutputStream {

		/**
		 * Reused for write(int) so that single bytes go through the same buffered path.
		 */
		private byte[] singleByte = new byte[1];

		@Override
		public void write(int b) throws IOException {
			singleByte[0] = (byte) b;
			write(singleByte, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			if (b == null) {
				throw new NullPointerException();
			}
			if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length)) {
				throw new IndexOutOfBoundsException();
			}
			int remainingBytes = len;
			while (remainingBytes > 0) {
				// A flush happens when the bytes just copied are fewer than those still left. If
				// the buffer fills first, the next pass copies 0 bytes and triggers it; for
				// example, with 10 bytes of space and len 15, the first pass copies 10 and the
				// second copies 0 and flushes.
				int remainingBufferSpace = buffer.length - bufferPos;
				int writeLength = Math.min(remainingBytes, remainingBufferSpace);
				System.arraycopy(b, off, buffer, bufferPos, writeLength);
				bufferPos += writeLength;
				off += writeLength;
				remainingBytes -= writeLength;
				if (writeLength < remainingBytes) {
					flushPdu(false);
				}
			}
		}

		@Override
		public void close() throws IOException {
			// Sends whatever is buffered as the final fragment, with the last bit set.
			flushPdu(true);

		}
	}
}
