/*
 * Serializes an RmPixelBuffer with fixed lossy reductions and no entropy coding, using the same
 * nine-int header and type byte as the other codecs. Short pixels keep one byte each: the high
 * byte for bpp 16 (type 0), or bits 4-11 for bpp 12 (type 2). decode shifts them back, with zeros
 * in the lost bits. Int pixels are converted to fixed-point YUV and sent as two bytes, the full Y
 * plus the top four bits of U and of V, and decode converts them back to RGB. The float
 * conversions and main only compare the integer conversions against floating-point ones for four
 * colors.
 */
package com.ge.med.terra.jami.remote.codec;

import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.tap.util.clientServer.Utils;

public class SimpleLossyPBCodec implements RmPixelBufferCodec {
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
		int len = pixelCount(rpb.pixBufferWidth, rpb.pixBufferHeight);

		switch (type) {
		case 0: {
			// One byte per pixel.
			requireBytes(in.length - offset, len);
			if (spixbuff == null || spixbuff.length < len)
				spixbuff = new short[len];
			for (int i = 0; i < len; i ++) {
				// For example, 0x12AB is sent as 0x12 and comes back as 0x1200.
				short val = (short)((in[offset+0] & 0xff) << 8);
				spixbuff[i] = val;
				offset ++;
			}
			rpb.pixBuffer = spixbuff;
			break;
		}
		case 1:
			requireBytes(in.length - offset, (long)len * 2);
			if (ipixbuff == null || ipixbuff.length < len)
				ipixbuff = new int[len];

			// Scratch array allocated once per decode and reused for every pixel.
			int[] rgb = new int[3];
			for (int i = 0; i < len; i ++) {
				int y  = (in[offset+0] & 0xff);
				int uv = (in[offset+1] & 0xff);
				// u and v come back as multiples of 16. For example, 0x8B gives u=0x80 and v=0xB0.
				int u  = (uv & 0xf0);
				int v  = ((uv & 0xf) << 4);
				yuv2rgb_int(y, u, v, rgb);
				// Subtracting 0x01000000 makes the top byte 0xFF above the three 0..255 channels.
				int val = (rgb[2] << 0) + (rgb[1] << 8) + (rgb[0] << 16) - 0x01000000;
				ipixbuff[i] = val;
				offset += 2;
			}
			rpb.pixBuffer = ipixbuff;
			break;
		case 2: {
			// This loop reads one byte per pixel, for the even part of the count only.
			requireBytes(in.length - offset, len - (len % 2));
			if (spixbuff == null || spixbuff.length < len)
				spixbuff = new short[len];
			int spix_len = len - (len % 2);
			for (int i = 0; i < spix_len;) {
				int A = in[offset+0] & 0xff;
				// For example, 0xAB comes back as 0xAB0; the low four bits are lost.
				int val0 = (A << 4);
				spixbuff[i] = (short)val0;
				i ++;
				offset++;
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
				out[offset++] = 0;
				for (int i = pixbuffOffset; i < pixbuffOffset + len; i ++) {
					short val = spixbuff[i];
					// Only the high byte is sent.
					out[offset + 0] = (byte)(val >> 8);
					offset ++;
				}
				break;
			case 12: 
				out[offset++] = 2;
				for (int i = pixbuffOffset; i < pixbuffOffset + len; ) {
					int x0 = spixbuff[i  ];
					// Negative samples become 0 first. (byte)(x0 >> 4) then keeps bits 4-11, so
					// 0xABC becomes 0xAB.
					x0 = x0 < 0 ? 0 : x0;

					out[offset+0] = (byte)(x0 >> 4);
					i ++;
					offset ++;
				}
				break;
			}
		}
		else {
			out[offset] = 1;
			offset ++;
			int[] ipixbuff = (int[])pixbuff;
			// Scratch array allocated once per encode and reused for every pixel.
			int[] yuv = new int[3];
			for (int i = pixbuffOffset; i < pixbuffOffset + len; i ++) {
				int val = ipixbuff[i];
				rgb2yuv_int(val, yuv);
				// Byte 1 packs U's top nibble above V's top nibble. For example, U=128 and V=128
				// give 0x88.
				out[offset+1] = (byte)( (yuv[1] & 0xf0) |          // uuuu0000
						((yuv[2] & 0xf0) >> 4));   // 0000vvvv
				// Y fits in a byte because rgb2yuv_int caps it at 235.
				out[offset+0] = (byte)yuv[0];
				offset += 2;
			}
		}

		return offset;
	}
	
	/**
	 * Unclamped floating-point inverse of rgb2yuv. Only main calls it, to compare with the integer
	 * path.
	 */
	private static void yuv2rgb(float y, float u, float v, float[] rgb) {
		float r, g, b;

		r = y + 1.13983f*v;
		g = y - 0.39465f*u - 0.58060f*v;
		b = y + 2.03211f*u;

		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
	}

	private static void rgb2yuv(float r, float g, float b, float[] yuv) {		
		float Y = 0.299f*r + 0.587f*g + 0.114f*b;
        float U = -0.147130f*r - 0.28886f*g + 0.436f*b;
        float V = (float)(0.615f*r - 0.51499f*g - 0.10001*b);

		// Prints every conversion to standard error.
		System.err.println("yuv: " + Y + " " + U + " " + V);
		
		yuv[0] = Y;
		yuv[1] = U;
		yuv[2] = V;
	}
	
	// Fixed-point (13 fractional bits) YUV to RGB conversion, clamped to 0..255
	private static void yuv2rgb_int(int y, int u, int v, int[] rgb) {
		// Worked example: y=235 and u=v=128 give r=g=b=(9535*219)>>13 = 2088165>>13 = 254, so
		// white comes back as 0xFFFEFEFE in decode.
		int r, g, b;
		
		final int INT_R_Y  = 9535;
		final int INT_R_Uv = 13074;
		final int INT_G_U  = 3203; // - value
		final int INT_G_V  = 6660;
		final int INT_B_U  = 16531;
		
		r = (INT_R_Y*(y-16) + INT_R_Uv * (v - 128)) >> 13;
		g = (INT_R_Y*(y-16) -  INT_G_V * (v - 128) - INT_G_U * (u - 128)) >> 13;
		b = (INT_R_Y*(y-16) +  INT_B_U * (u - 128)) >> 13;

		// This upper clamp and the lower one below keep each channel within 0..255, so it fits its
		// byte when repacked.
		r = Math.min(r, 255);
		g = Math.min(g, 255);
		b = Math.min(b, 255);

		rgb[0] = r < 0 ? 0 : r;
		rgb[1] = g < 0 ? 0 : g;
		rgb[2] = b < 0 ? 0 : b;
	}

	private static void rgb2yuv_int(int rgb, int[] yuv) {
		// Bits 16-23, 8-15 and 0-7 are taken as r, g and b; bits 24-31 are ignored.
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = (rgb) & 0xff;		
		
        // 4096 adds half a step so the shift by 13 rounds, and 131072 and 1048576 shift down to
        // offsets of 16 and 128. White (255,255,255) gives Y = 1929348>>13 = 235 and U = V =
        // 1052672>>13 = 128.
        int Y =    +  2104 * r + 4130 * g + 802 * b + 4096 + 131072;
        int U =    -  1214 * r -  2384 * g + 3598 * b + 4096 + 1048576;
        int V =    +  3598 * r - 3013 * g -  585 * b + 4096 + 1048576;
        
        // For channels in 0..255 all three sums stay positive, so abs leaves them unchanged.
        Y = Math.abs(Y) >> 13;
        U = Math.abs(U) >> 13;
        V = Math.abs(V) >> 13;

        // Y is capped at 235 and U and V at 240.
        Y = Math.min(Y, 235);
        U = Math.min(U, 240);
        V = Math.min(V, 240);
		
		yuv[0] = Y;
		yuv[1] = U;
		yuv[2] = V;
	}
	
	/**
	 * Runs four colors through the integer round trip, with U and V cut to four bits as the codec
	 * does, and through the float pair. Only the input channels and the float result are printed.
	 */
	public static void main(String[] args) {
		int[] colors = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffff00ff};
		int[] iyuv = new int[3];
		int[] irgb = new int[3];
		
		float[] yuv = new float[3];
		float[] rgb = new float[3];
		
		for (int i = 0; i < colors.length; i ++) {
			int rgbval = colors[i];
			
			int r = (rgbval >> 16) & 0xff; 
			int g = (rgbval >> 8 ) & 0xff;
			int b = (rgbval      ) & 0xff;
			
			rgb2yuv_int(rgbval, iyuv);
			// Applies the same nibble truncation that encode uses.
			iyuv[1] &= 0xf0;
			iyuv[2] &= 0xf0;
			yuv2rgb_int(iyuv[0], iyuv[1], iyuv[2], irgb);
						
			// The float path works on channels scaled to 0..1, and the result is rescaled by 255
			// below.
			rgb2yuv(r/255f, g/255f, b/255f, yuv);
			yuv2rgb(yuv[0], yuv[1], yuv[2], rgb);
			
			float fr = rgb[0] * 255;
			float fg = rgb[1] * 255;
			float fb = rgb[2] * 255;
			
			System.err.println(">>>>> float: " + r + " " + g + " " + b + " | " + fr + " " + fg + " " + fb);
			
			System.err.println("----------------------------");
		}
	}
}
