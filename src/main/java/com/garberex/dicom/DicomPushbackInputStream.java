package com.garberex.dicom;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * pushback input stream that keeps track of its offset within the stream
 */
class DicomPushbackInputStream extends PushbackInputStream {
	/** the offset within the whole Dicom stream */
	private long position = 0;
	/** result of the last read or skip */
	private long lastRead;

	/** marked position within the file */
	protected long markPosition = 0;

	/** opens inputstream at the beginning of the file */
	public DicomPushbackInputStream(InputStream in) {
		this(in, 0);
	}

	/** opens inputstream at a given offset */
	public DicomPushbackInputStream(InputStream in, int pos) {
		// The pushback buffer holds 4 bytes; unreading more than that without reading in between
		// makes PushbackInputStream throw IOException.
		super(in, 4);
		position = pos;
	}

	/**
	 * reads next byte, see java.io.PushbackInputStream.read()
	 * @return the byte read
	 */
	public int read() throws IOException {
		// position is the logical offset: each unread byte is subtracted again and counted once
		// more when re-read.
		position += 1;
		return super.read();
	}

	/**
	 * pushback resets position indicator, see java.io.PushbackInputStream.unread()
	 *
	 * @param b pushback b
	 */
	public void unread(int b) throws IOException {
		position -= 1;
		super.unread(b);
	}

	/** reads a byte array, see java.io.PushbackInputStream.read() */
	public int read(byte b[]) throws IOException {
		return read(b, 0, b.length);
	}

	/** pushes back a byte array, see java.io.PushbackInputStream.unread() */
	public void unread(byte b[]) throws IOException {
		unread(b, 0, b.length);
	}

	/** reads a byte array, see java.io.PushbackInputStream.read() */
	public int read(byte b[], int off, int len) throws IOException {
		lastRead = super.read(b, off, len);
		position += lastRead;
		return (int) lastRead;
	}

	/** pushes back a byte array, see java.io.PushbackInputStream.unread() */
	public void unread(byte b[], int off, int len) throws IOException {
		super.unread(b, off, len);
		position -= len;
	}

	/** skips, see java.io.PushbackInputStream.skip() */
	public long skip(long n) throws IOException {
		lastRead = super.skip(n);
		position += lastRead;
		return lastRead;
	}

	/** mark not supported */
	public boolean markSupported() {
		// Offsets are marked with setMark and bytesSinceMark instead.
		return false;
	}

	/** read a byte array completely */
	public void readFully(byte b[]) throws IOException {
		// Counted up front because the loop below uses super.read, which does not touch position.
		// A short stream raises EOFException rather than returning a partial count.
		position += b.length;
		int bytesReadTotal = 0;
		int bytesReadNow;
		while (bytesReadTotal < b.length) {
			bytesReadNow = super.read(b, bytesReadTotal, b.length - bytesReadTotal);
			if (bytesReadNow == -1) // EOF
			{
				throw new EOFException();
			}
			bytesReadTotal += bytesReadNow;
		}
	}

	/** skip a number of bytes */
	public int skipFully(int n) throws IOException {
		long bytesSkipped = 0;
		long bytesToSkip  = n;
		// An n of zero or less skips nothing and returns 0.
		while (bytesSkipped < n) {
			// when skip makes no progress, read a single byte instead
			long skipped = skip(bytesToSkip);
			if (skipped == 0) {
				int b = super.read();
				if (b == -1) // EOF
				{
					throw new EOFException();
				}
				bytesSkipped += 1;
				bytesToSkip  -= 1;
				// super.read bypasses the override, so this byte is counted here.
				position     += 1;
			}
			else {
				bytesSkipped += skipped;
				bytesToSkip -= skipped;
			}
		}
		return (int) bytesSkipped;
	}

	/** query current offset */
	public long getPosition() {
		return position;
	}

	/** remember the current position */
	protected void setMark() {
		markPosition = position;
	}

	/** number of bytes read since last mark */
	protected long bytesSinceMark() {
		// Returns 0 when position is at or before the mark, e.g. after unreading past it.
		if (position > markPosition) {
			return position - markPosition;
		}
		return 0;
	}
}
