/*
 * Serializes an RmPixelBuffer into a byte array, with its pixel samples compressed by Deflater at
 * the fastest level, and rebuilds one from such bytes. encode writes a 36-byte header of nine
 * ints, then a type byte, the uncompressed size, the compressed size and the deflated bytes, and
 * returns the number of bytes written. decode reads the same layout back. Before compression,
 * samples are packed big-endian: two bytes per short pixel, or three RGB bytes per int pixel. The
 * returned buffer, the pixel arrays, the staging array and the chunk array are all instance fields
 * reused across calls, so each decode overwrites the result of the one before.
 */
package com.ge.med.terra.jami.remote.codec;

import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.tap.util.clientServer.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class FastCompressionCodec implements RmPixelBufferCodec {
	/**
	 * Single result object that every decode fills in and returns.
	 */
	private RmPixelBuffer return_rpb = new RmPixelBuffer();
	/**
	 * Staging bytes for encode. They are resized to exactly the packed length because
	 * Deflater.setInput is given the whole array.
	 */
	private byte[]        compress_buff  = null;
	/**
	 * 1024-byte chunk shared by the inflate loop and the deflate loop.
	 */
	private byte[]        buffer   = new byte[1024];

	public String getName() {
		return getClass().getCanonicalName();
	}

	public int encode(RmPixelBuffer pb, byte[] pbstream, int pboffset) {		
		int newOffset = encodePixelBuffer(pb, pbstream, pboffset);
		// Bytes written. For example, starting at 100 and ending at 245 gives 145.
		return newOffset-pboffset;
	}

	public RmPixelBuffer decode(byte[] pbstream, int pboffset, int pblength) {
		// pblength is not consulted here; the compressed size embedded in the stream bounds the
		// read instead.
		decodePixelBuffer(pbstream, pboffset, return_rpb);
		return return_rpb;
	}

	/**
	 * Decoded pixel arrays kept between calls. They grow only when too small, so they can be
	 * longer than width*height.
	 */
	private short[] spixbuff = null;
	private int[] ipixbuff = null;

	private static int pixelCount(int width, int height) {
		// Multiplying in long keeps, for example, 65536x65536 from wrapping to 0 in int before the
		// range check runs.
		long count = (long)width * height;
		if (width < 0 || height < 0 || count > Integer.MAX_VALUE)
			throw new IllegalArgumentException("Invalid pixel buffer size: " + width + "x" + height);
		return (int)count;
	}

	private static void requireBytes(int available, long needed) {
		// needed is a long so callers can pass len*3 without int overflow.
		if (needed > available)
			throw new IllegalArgumentException("Pixel data truncated: " + available + " < " + needed);
	}

	private int decodePixelBuffer(byte[] in, int offset, RmPixelBuffer rpb) {
		rpb.x0               = Utils.getInt(in, offset); offset += 4;
		rpb.y0               = Utils.getInt(in, offset); offset += 4;
		rpb.pixBufferWidth   = Utils.getInt(in, offset); offset += 4;
		rpb.pixBufferHeight  = Utils.getInt(in, offset); offset += 4;
		rpb.xstep            = Utils.getInt(in, offset); offset += 4;
		rpb.ystep            = Utils.getInt(in, offset); offset += 4;
		rpb.nchannels        = Utils.getInt(in, offset); offset += 4;
		rpb.remainingPasses  = Utils.getInt(in, offset); offset += 4;
		rpb.mpAlgorithmId    = Utils.getInt(in, offset); offset += 4;

		// Types 0 and 2 mean short pixels, and type 1 means RGB int pixels. Decoded sizes depend
		// only on this byte and width*height, not on full_size.
		byte type = in[offset]; offset ++;
		int full_size = Utils.getInt(in, offset); offset+=4;
		int compressed_size = Utils.getInt(in, offset); offset+=4;
		
		int len = pixelCount(rpb.pixBufferWidth, rpb.pixBufferHeight);

		// Rejects a negative size, or one that would run past the array end, before Inflater sees
		// it.
		if (compressed_size < 0 || compressed_size > in.length - offset)
			throw new IllegalArgumentException("Invalid compressed size: " + compressed_size);

		Inflater decompressor = new Inflater();
		decompressor.setInput(in, offset, compressed_size);
		// Create an expandable byte array to hold the decompressed data
		ByteArrayOutputStream bos = new ByteArrayOutputStream(compressed_size);

		// Decompress the data
		try {
			while (!decompressor.finished()) {
				int count = decompressor.inflate(buffer);
				// Stops when the input is exhausted or a preset dictionary is requested, so a
				// truncated stream cannot spin forever; whatever was inflated so far is kept.
				if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary()))
					break;
				bos.write(buffer, 0, count);
			}
		}
		catch (DataFormatException e) {

		}
		finally {
			decompressor.end();
		}
		try {
			bos.close();
		} catch (IOException e) {
		}

		// Get the decompressed data
		byte[] decompressedData = bos.toByteArray();

		// Any other type byte leaves rpb.pixBuffer as the previous call set it.
		switch (type) {
		case 0:
		case 2: {
			// Two inflated bytes per pixel must be present before indexing.
			requireBytes(decompressedData.length, (long)len * 2);
			if (spixbuff == null || spixbuff.length < len)
				spixbuff = new short[len];
			for (int i = 0; i < len; i ++) {
				// Big-endian: bytes 0x12 and 0x34 give 0x1234.
				short val = (short)(((decompressedData[i*2+1] & 0xff) << 0) + ((decompressedData[i*2+0] & 0xff) << 8));
				spixbuff[i] = val;
				offset += 2;
			}
			rpb.pixBuffer = spixbuff;
			break;
		}
		case 1:
			requireBytes(decompressedData.length, (long)len * 3);
			if (ipixbuff == null || ipixbuff.length < len)
				ipixbuff = new int[len];
			for (int i = 0; i < len; i ++) {
				// Subtracting 0x01000000 sets the top byte to 0xFF. For example, bytes 12 34 56
				// give 0x00123456 - 0x01000000 = 0xFF123456.
				int val = ((decompressedData[i*3+2] & 0xff) << 0) + ((decompressedData[i*3+1] & 0xff) << 8) + ((decompressedData[i*3+0] & 0xff) << 16) - 0x01000000;
				ipixbuff[i] = val;
				offset += 3;
			}
			rpb.pixBuffer = ipixbuff;
			break;
		}

		return offset;
	}

	private int encodePixelBuffer(RmPixelBuffer rpb, byte[] out, int offset) {
		Utils.putInt(out, offset, rpb.x0); offset += 4;
		Utils.putInt(out, offset, rpb.y0); offset += 4;
		Utils.putInt(out, offset, rpb.pixBufferWidth); offset += 4;
		Utils.putInt(out, offset, rpb.pixBufferHeight); offset += 4;
		Utils.putInt(out, offset, rpb.xstep); offset += 4;
		Utils.putInt(out, offset, rpb.ystep); offset += 4;
		Utils.putInt(out, offset, rpb.nchannels); offset += 4;
		Utils.putInt(out, offset, rpb.remainingPasses); offset += 4;
		Utils.putInt(out, offset, rpb.mpAlgorithmId); offset += 4;

		Object pixbuff = rpb.pixBuffer;
		// Pixels are read from pixBufferOffset onward, width*height of them.
		int len = rpb.pixBufferWidth*rpb.pixBufferHeight;
		int pixbuffOffset = rpb.pixBufferOffset;
		
		int full_size = 0;
		
		if (pixbuff instanceof short[]) {
			full_size = len*2;
			
			// bpp 16 tags type 0 and bpp 12 tags type 2. Both are packed the same way here, as two
			// bytes per pixel.
			switch (rpb.bpp) {
			case 16:
				out[offset] = 0; break;
			case 12: 
				out[offset] = 2; break;
			}
			offset ++;
			
			Utils.putInt(out, offset, full_size); offset+=4;
			
			// For example, 4x3 short pixels need exactly 24 bytes.
			if (compress_buff == null || compress_buff.length != len*2) {
				compress_buff = new byte[len*2];
			}
			short[] spixbuff = (short[])pixbuff;			
			for (int i = 0; i < len; i ++) {
				short val = spixbuff[pixbuffOffset + i];
				// High byte goes first, matching the decoder.
				compress_buff[i*2+1] = (byte)(val >>> 0);
				compress_buff[i*2+0] = (byte)(val >>> 8);
			}
		}
		else {
			full_size = len*3;
			
			out[offset] = 1;
			offset ++;
			
			Utils.putInt(out, offset, full_size); offset+=4;

			if (compress_buff == null || compress_buff.length != len*3) {
				compress_buff = new byte[len*3];
			}

			int[] ipixbuff = (int[])pixbuff;
			for (int i = 0; i < len; i ++) {
				int val = ipixbuff[pixbuffOffset + i];
				// Bits 24-31 are dropped; only three bytes per pixel are staged.
				compress_buff[i*3+2] = (byte)(val >>> 0);
				compress_buff[i*3+1] = (byte)(val >>> 8);
				compress_buff[i*3+0] = (byte)(val >>> 16);
			}
		}
		
		// Compress the data
		Deflater compressor = new Deflater();
		// Trades compression ratio for speed.
		compressor.setLevel(Deflater.BEST_SPEED);
		
		compressor.setInput(compress_buff);
		// finish() is required so that finished() eventually becomes true and the loop below ends.
		compressor.finish();
		
		// Create an expandable byte array to hold the compressed data.  You cannot use an array that's the same size as the orginal because there is no guarantee that the compressed data will be smaller than the uncompressed data.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(compress_buff.length);

		// Compress the data
		while (!compressor.finished()) {
			int count = compressor.deflate(buffer);
			bos.write(buffer, 0, count);
		}
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the compressed data
		byte[] compressed_data = bos.toByteArray();

		int compressed_size = compressed_data.length;

		// Percentage saved. For example, 600 compressed bytes from 1000 gives (1 - 0.6)*100 = 40.
		int ratio = (int)((1.0 - ((double)compressed_size/(double)full_size))*100);
		
		// out needs room for 45 header bytes plus compressed_size, which can exceed full_size.
		Utils.putInt(out, offset, compressed_size); offset+=4;

		for (int i = 0; i < compressed_size; i ++) {
			out[offset] = compressed_data[i]; offset++;
		}

		return offset;
	}
}
