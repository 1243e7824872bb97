package com.ge.med.terra.tap.util.clientServer;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the format that CompressedOutputStream writes: a 4-byte length followed by one deflate
 * stream. Each record is inflated on its own.
 */
public class CompressedInputStream extends FilterInputStream
{
	private static final int BUFFER_SIZE = 8 * 1024;
	private Inflater inflater;
	private byte[] inBuf, outBuf, lenBuf;
	private int inLen, outLen, outOffset;

	public CompressedInputStream(InputStream is) throws IOException
	{
		super(is);
		inflater = new Inflater();
		lenBuf = new byte[4];
		inBuf = new byte[BUFFER_SIZE];
		outBuf = new byte[BUFFER_SIZE];
	}

	// Reads and uncompresses exactly one length-prefixed record
	// from the input
	private void readAndUncompress() throws IOException
	{
		//read the compressed data's length first
		Utils.readInt(in, lenBuf);
		inLen = Utils.getInt(lenBuf, 0);
		// The length must fit inBuf. On failure the buffer counters are cleared so no stale bytes
		// are returned.
		if (inLen < 0 || inLen > inBuf.length)
		{
			int badLen = inLen;
			inLen = 0;
			outLen = 0;
			outOffset = 0;
			throw new IOException("Invalid compressed record length: " + badLen);
		}
		Utils.readFully(in, inBuf, 0, inLen);

		inflater.setInput(inBuf, 0, inLen);
		try
		{
			// A single inflate call into outBuf, so a record must expand to at most 8 KB.
			outLen = inflater.inflate(outBuf);
		}
		catch (DataFormatException ex)
		{
			throw new IOException("Data format exception - " + ex.getMessage());
		}
		finally
		{
			// Reset runs in finally, so the next record starts a fresh stream even after a format
			// error.
			inflater.reset();
			outOffset = 0;
		}
	}

	public int read() throws IOException
	{
		if (outOffset >= outLen)
		{
			try
			{
				readAndUncompress();
			}
			catch (EOFException ex)
			{
				return -1; //to coordinate with abstract InputStream.read()
			}
		}
		return (outBuf[outOffset++] & 0xFF);
	}

	public int read(byte b[], int off, int len) throws IOException
	{
		int toCopy, count;
		for (count = 0; count < len;)
		{
			if (outOffset >= outLen)
				try
				{
					//to avoid blocking read in underlying stream, return
					//whatever we have read up until this point when they
					//are available.
					if (count > 0 && in.available() == 0)
						break;
					readAndUncompress();
				}
				catch (EOFException eof)
				{
					if (count == 0)
						count = -1; //no more data; if something was read,
					// return what we have
					break;
				}
			// Copies only from the current record, capped at what is still requested.
			toCopy = Math.min(outLen - outOffset, len - count);
			System.arraycopy(outBuf, outOffset, b, off + count, toCopy);
			outOffset += toCopy;
			count += toCopy;
		}
		return count;
	}

	public int available() throws IOException
	{
		// Decompressed bytes plus raw compressed bytes, so this counts two kinds of byte.
		return (outLen - outOffset + in.available());
	}
}// CompressedInputStream
