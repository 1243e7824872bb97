/*
 * Serializes an RmPixelBuffer without compression: the same nine-int header and type byte as the
 * other codecs, followed by raw samples written straight into the output array. Short pixels with
 * bpp 16 take two big-endian bytes each (type 0). Short pixels with bpp 12 are packed two per
 * three bytes (type 2). Int pixels take three RGB bytes each (type 1). decode reads the layout
 * back into a result object and pixel arrays held in fields, so each call overwrites the previous
 * result.
 */
package com.ge.med.terra.jami.remote.codec;

import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.tap.util.clientServer.Utils;

public class PassThruPBCodec implements RmPixelBufferCodec {
	private RmPixelBuffer return_rpb = new RmPixelBuffer();

	public String getName() {
		return getClass().getCanonicalName();
	}

	public int encode(RmPixelBuffer pb, byte[] pbstream, int pboffset) {		
		int newOffset = encodePixelBuffer(pb, pbstream, pboffset);
		return newOffset-pboffset;
	}

	public RmPixelBuffer decode(byte[] pbstream, int pboffset, int pblength) {
		decodePixelBuffer(pbstream, pboffset, return_rpb);
		return return_rpb;
	}

	/**
	 * These arrays grow only when too small, and the next decode reuses them.
	 */
	private short[] spixbuff = null;
	private int[] ipixbuff = null;

	private static int pixelCount(int width, int height) {
		long count = (long)width * height;
		if (width < 0 || height < 0 || count > Integer.MAX_VALUE)
			throw new IllegalArgumentException("Invalid pixel buffer size: " + width + "x" + height);
		return (int)count;
	}

	private static void requireBytes(int available, long needed) {
		if (needed > available)
			throw new IllegalArgumentException("Pixel data truncated: " + available + " < " + needed);
	}

	private int decodePixelBuffer(byte[] in, int buff_offset, RmPixelBuffer rpb) {
		int offset = buff_offset;
		rpb.x0               = Utils.getInt(in, offset); offset += 4;
		rpb.y0               = Utils.getInt(in, offset); offset += 4;
		rpb.pixBufferWidth   = Utils.getInt(in, offset); offset += 4;
		rpb.pixBufferHeight  = Utils.getInt(in, offset); offset += 4;
		rpb.xstep            = Utils.getInt(in, offset); offset += 4;
		rpb.ystep            = Utils.getInt(in, offset); offset += 4;
		rpb.nchannels        = Utils.getInt(in, offset); offset += 4;
		rpb.remainingPasses  = Utils.getInt(in, offset); offset += 4;
		rpb.mpAlgorithmId    = Utils.getInt(in, offset); offset += 4;

		byte type = in[offset];  offset ++;
		// Checked so the width*height product cannot wrap around.
		int len = pixelCount(rpb.pixBufferWidth, rpb.pixBufferHeight);

		switch (type) {
		case 0: {
			// For example, a 10x10 type 0 buffer needs 200 bytes after the type byte.
			requireBytes(in.length - offset, (long)len * 2);
			if (spixbuff == null || spixbuff.length < len)
				spixbuff = new short[len];
			for (int i = 0; i < len; i ++) {
				short val = (short)(((in[offset+1] & 0xff) << 0) + ((in[offset+0] & 0xff) << 8));
				spixbuff[i] = val;
				offset += 2;
			}
			rpb.pixBuffer = spixbuff;
			break;
		}
		case 1:
			requireBytes(in.length - offset, (long)len * 3);
			if (ipixbuff == null || ipixbuff.length < len)
				ipixbuff = new int[len];
			for (int i = 0; i < len; i ++) {
				// Subtracting 0x01000000 sets the top byte to 0xFF, so bytes 12 34 56 become
				// 0xFF123456.
				int val = ((in[offset+2] & 0xff) << 0) + ((in[offset+1] & 0xff) << 8) + ((in[offset+0] & 0xff) << 16) - 0x01000000;
				ipixbuff[i] = val;
				offset += 3;
			}
			rpb.pixBuffer = ipixbuff;
			break;
		case 2: {
			// Three bytes per pixel pair. For example, 5x5 = 25 pixels needs (25/2)*3 = 36 bytes.
			requireBytes(in.length - offset, (long)(len / 2) * 3);
			if (spixbuff == null || spixbuff.length < len)
				spixbuff = new short[len];
			// An odd final pixel has no bytes in the stream, so the loop stops at the even count
			// and leaves that slot as it was.
			int spix_len = len - (len % 2);
			for (int i = 0; i < spix_len;) {
				int A = in[offset+0] & 0xff;
				int B = in[offset+1] & 0xff;
				int C = in[offset+2] & 0xff;
				// Reverses the encoder. A holds bits 4-11 of the first pixel and C's low nibble
				// holds its bits 0-3; B and C's high nibble do the same for the second pixel.
				int val0 = (A << 4) | (C & 0x0f);
				int val1 = (B << 4) | (C >> 4);
				spixbuff[i] = (short)val0;
				spixbuff[i+1] = (short)val1;
				i += 2;
				offset += 3;
			}
			rpb.pixBuffer = spixbuff;
			break;
		}
		}
		return offset;
	}

	private int encodePixelBuffer(RmPixelBuffer rpb, byte[] out, int buff_offset) {
		int offset = buff_offset;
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
		int len = rpb.pixBufferWidth*rpb.pixBufferHeight;
		int pixbuffOffset = rpb.pixBufferOffset;
		
		if (pixbuff instanceof short[]) {
			short[] spixbuff = (short[])pixbuff;
			switch (rpb.bpp) {
			case 16:
				// Writes the type byte and advances the offset in one step.
				out[offset++] = 0;
				for (int i = pixbuffOffset; i < pixbuffOffset + len; i ++) {
					short val = spixbuff[i];
					out[offset+1] = (byte)(val >> 0);
					out[offset+0] = (byte)(val >> 8);
					offset += 2;
				}
				break;
			case 12: 
				out[offset++] = 2;
				// Because of the i + 1 bound, an odd last pixel is not encoded.
				for (int i = pixbuffOffset; i + 1 < pixbuffOffset + len; ) {
					int val0 = spixbuff[i  ];
					int val1 = spixbuff[i+1];
					// Negative samples become 0. Bits above 11 are dropped by the 0xff0 and 0x00f
					// masks.
					val0 = val0 < 0 ? 0 : val0;
					val1 = val1 < 0 ? 0 : val1;

					int p0_0 = (val0 & 0xff0) >> 4;
					int p0_1 = val0 & 0x00f;

					int p1_0 = (val1 & 0xff0) >> 4;
					int p1_1 = (val1 & 0x00f) << 4;

					// For example, 0xABC and 0x123 give bytes 0xAB, 0x12 and 0x3C.
					out[offset+0] = (byte)p0_0;
					out[offset+1] = (byte)p1_0;
					out[offset+2] = (byte)(p0_1 | p1_1);

					i += 2;
					offset += 3;
				}
				break;
			}
		}
		else {
			out[offset] = 1;
			offset ++;
			int[] ipixbuff = (int[])pixbuff;
			for (int i = pixbuffOffset; i < pixbuffOffset + len; i ++) {
				int val = ipixbuff[i];
				// Bits 24-31 are not sent.
				out[offset+2] = (byte)(val >> 0);
				out[offset+1] = (byte)(val >> 8);
				out[offset+0] = (byte)(val >> 16);
				offset += 3;
			}
		}
		return offset;
	}
}
