/*
 * Buffers written bytes and sends them as records, each a 4-byte length followed by one complete
 * deflate stream. The write methods fill inBuf; when it is full, or on flush, compressAndWrite
 * deflates the pending bytes through writeRecord, writes the record and flushes the underlying
 * stream. If a record's compressed form exceeds size bytes, its input is split in halves again and
 * again, so most records stay within size + 4 bytes.
 */
package com.ge.med.terra.tap.util.clientServer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.Deflater;

public class CompressedOutputStream extends FilterOutputStream
{
	private static final int BUFFER_SIZE = 8 * 1024;
	private Deflater deflater;
	private byte[] inBuf, outBuf;
	private int count;
	private int size;

	public CompressedOutputStream(OutputStream os) throws IOException
	{
		this(os, BUFFER_SIZE);
	}

	public CompressedOutputStream(OutputStream os, int size) throws IOException
	{
		this(os, size, Deflater.BEST_COMPRESSION, Deflater.DEFAULT_STRATEGY);
	}

	public CompressedOutputStream(OutputStream os, int size, int level,
	      int strategy) throws IOException
	{
		super(os);
		if (size <= 0)
			throw new IllegalArgumentException("Buffer size <= 0");

		this.size = size;
		inBuf = new byte[size];
		outBuf = new byte[size + 4]; //reserve 4 bytes for length header
		deflater = new Deflater(level);
		deflater.setStrategy(strategy);
	}

	protected void compressAndWrite() throws IOException
	{
		if (count > 0)
		{
			writeRecord(0, count);
			count = 0;
		}
	}

	private void writeRecord(int off, int len) throws IOException
	{
		deflater.setInput(inBuf, off, len);
		// Calling finish makes each record a complete stream, so the reader can inflate it
		// independently. Output that does not fit in size bytes is sent as two halves instead.
		deflater.finish();
		// Output starts after the 4 header bytes and is capped at size, e.g. 8192 input bytes
		// whose compressed form needs more than 8192 bytes leave the deflater unfinished.
		int compSize = deflater.deflate(outBuf, 4, size);
		if (!deflater.finished() && len > 1)
		{
			deflater.reset();
			writeRecord(off, len / 2);
			writeRecord(off + len / 2, len - len / 2);
			return;
		}
		// Reached only when the deflater has finished or a single byte remains; for that byte,
		// outBuf doubles until its stream ends.
		while (!deflater.finished())
		{
			outBuf = Arrays.copyOf(outBuf, outBuf.length * 2);
			compSize += deflater.deflate(outBuf, 4 + compSize, outBuf.length - 4 - compSize);
		}
		Utils.putInt(outBuf, 0, compSize);
		out.write(outBuf, 0, compSize + 4);
		out.flush();
		// Reset clears the finished state so the next record begins a new stream.
		deflater.reset();
	}

	public void write(int b) throws IOException
	{
		if (count == inBuf.length)
			compressAndWrite();
		inBuf[count++] = (byte)b;
		if (count == inBuf.length)
			compressAndWrite();
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		// Example: with size 8192, count 8000 and len 500, 192 bytes fill the buffer and get
		// compressed, then 308 are buffered. Since the test is strict, a buffer filled exactly
		// stays pending until the next write or flush.
		while (count + len > inBuf.length)
		{
			int copyLen = inBuf.length - count;
			System.arraycopy(b, off, inBuf, count, copyLen);
			count += copyLen;
			compressAndWrite();
			off += copyLen;
			len -= copyLen;
		}
		System.arraycopy(b, off, inBuf, count, len);
		count += len;
	}

	public void flush() throws IOException
	{
		// With nothing buffered, nothing is written and the underlying stream is not flushed.
		compressAndWrite();
	}
}// CompressedOutputStream
