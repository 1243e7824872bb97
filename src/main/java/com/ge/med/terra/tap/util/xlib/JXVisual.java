/*
 * Describes one visual of a screen. createVisualFromStream reads it as a 24-byte block from the
 * display's setup stream, together with the bits per pixel and scanline pad of its depth's pixmap
 * format. The helpers derive row sizes from those two values.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

public class JXVisual {
	private int ID;

	/** Number of bits per RGB value */
	private int bitsPerRGB;
	
	/** Number of entries in color pallet */
	private int colormapEntries;

	/** Red mask of this visual */
	private int rMask;

	/** Green mask of this visual */
	private int gMask;
	
	/** Blue mask of this visual */
	private int bMask;
	
	/** screen this visual belongs to */
	private JXScreen screen;
	public JXScreen getScreen() { return screen; }
	
	private int depth;
	public int getDepth() { return depth; }
	
	private int bpp;
	public int getBpp() { return bpp; }
	
	private int bitPad;
	public int getBitPad() { return bitPad; }
	
	/**
	 * Bits per row divided by 8, truncated: a width of 100 at 24 bpp gives 300 bytes.
	 */
	public int getWidthBytes(int width) { return (width*bpp) >> 3; }

	public int getBitPad(int width) {
		return 0;
	}
	
	public int getRedMask() { return rMask; }
	public int getGreenMask() { return gMask; }
	public int getBlueMask() { return bMask; }

	public int getBitsPerRGB() { return bitsPerRGB; }

	public int getColormapEntries() { return colormapEntries; }
	
	/**
	 * Bits needed to round a row up to the scanline pad, returned in bytes; bitPad must be a power
	 * of two. Width 10 at 24 bpp is 240 bits, and with a 32-bit pad (-240) & 31 = 16 bits, so the
	 * result is 2 bytes.
	 */
	public int getBytePad(int width) {
		int bitPadCount;
		bitPadCount = (width*bpp);
		bitPadCount = (-bitPadCount) & (bitPad - 1);
		return bitPadCount >> 3;
	}
	
	private int classNumber;

	public int getClassNumber() { return classNumber; }

	final static String[] class_name = {
        "StaticGray",
        "GrayScale",
        "StaticColor",
        "PseudoColor",
        "TrueColor",
        "DirectColor"
    };


    /**
     * classNumber must be 0 to 5, matching the constants below; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getClassName() { return class_name[classNumber]; }

	private JXVisual() {
	}
public static final int
	StaticGray=		0,
	GrayScale=		1,
	StaticColor=	2,
	PseudoColor=	3,
	TrueColor=		4,
	DirectColor=	5;
	/**
	 * Must be called while in is positioned at a visual: id, class, bits per RGB, colormap
	 * entries, three masks and four unused bytes.
	 */
	public static JXVisual createVisualFromStream(JXScreen screen, JXDisplay display,
											int depth, int bpp, int bitPad)
	throws IOException {
		JXVisual v = new JXVisual();
		v.screen = screen;
		v.depth = depth;
		v.bpp = bpp;
		v.bitPad = bitPad;
		
		DataInputStream in = display.in;
		
		v.ID = in.readInt();
		v.classNumber = in.readByte();
		v.bitsPerRGB = in.readByte();
		v.colormapEntries = in.readShort();
		v.rMask = in.readInt();
		v.gMask = in.readInt();
		v.bMask = in.readInt();
		in.readInt(); // unused
		
		return v;
	}


	@Override
	public String toString() {
		return super.toString()+
				"("+getClassName()+
				", "+bitsPerRGB+" bitsPerRGB"+
				", "+colormapEntries+" entries)";
	}
	void print(PrintStream out){
		out.println("    VISUAL #"+ID+":");
		out.println("      class = "+getClassName());
		out.println("      bitsPerRGB = "+bitsPerRGB);
		out.println("      colormapEntries = "+colormapEntries);
		out.println("      rMask = "+Integer.toHexString(rMask));
		out.println("      gMask = "+Integer.toHexString(gMask));
		out.println("      bask = "+Integer.toHexString(bMask));
	}

}
