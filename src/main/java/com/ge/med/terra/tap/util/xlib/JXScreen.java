/*
 * Holds one screen's setup data. The constructor reads the screen block straight from the
 * display's setup stream, then each depth with its visuals. It must therefore run during connect,
 * at the point where this screen's bytes come next. Getters expose the values, and the root window
 * wrapper serves as the target of JXDisplay requests.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public  class JXScreen {
	private JXDisplay display;
	/**
	 * bpp and bitPad come from the pixmap formats, indexed by depth, and are passed to every
	 * visual of that depth.
	 */
	JXScreen(JXDisplay display,int[] bpp,int[] bitPad) throws IOException {
		DataInputStream in=display.in;
		this.display=display;
		int rootId = in.readInt();
		System.out.println("root ID="+rootId);
		in.readInt(); // default colormap
		white = in.readInt();
		black = in.readInt();
		currentInputMasks = in.readInt();
		width = in.readShort();
		height = in.readShort();
		widthInMM = in.readShort();
		heightInMM = in.readShort();
		pixelWidth = widthInMM / width;
		pixelHeight = heightInMM / height;
		minInstalledMaps = in.readShort();
		maxInstalledMaps = in.readShort();
		in.readInt(); // root visual id
		backingStores = in.readByte();
		saveUnders = in.readByte();
		in.readByte(); // root depth
		int depths = in.readByte();
		List<JXVisual> visualList = new ArrayList<JXVisual>();
		// Each depth block holds a depth byte, one unused byte, a visual count and four unused
		// bytes, followed by that many 24-byte visuals.
		for(int d = 0;d < depths;d++){
			int depth = in.readByte();
			in.skipBytes(1);
			int dvisuals = in.readShort();
			in.skipBytes(4);
			for(int v = 0;v < dvisuals;v++){
				visualList.add(JXVisual.createVisualFromStream(this, display, depth, bpp[depth], bitPad[depth]));
			}
		}
		visuals = visualList.size();
		visualArray = visualList.toArray(new JXVisual[visuals]);
		// The root wrapper is built last, from the id read first.
		root = new JXWindow(this,rootId);
	}
	private JXWindow root;
	public JXWindow getRoot(){
		return root;
	}

	JXDisplay getDisplay(){
		return display;
	}
	
	/** White pixel value */
	private int white;
	public int getWhite() { return white; }

	/** Black pixel value */
	private int black;
	public int getBlack() { return black; }
	
	private int currentInputMasks;
	public int getCurrentInputMasks() { return currentInputMasks; }

	/** Width  in pixels */
	private int width;
	public int getWidth() { return width; }

	/** Height in pixels */
	private int height;
	public int getHeight()  { return height; }

	/** Width  in millimeters */
	private int widthInMM;
	public int getWidthInMM()  { return widthInMM; }

	/** Height in millimeters */
	private int heightInMM;
	public int getHeightInMM() { return heightInMM; }
	
	/** Width of a pixel in millimeters */
	private int pixelWidth;
	public int getPixelWidth() { return pixelWidth; }

	/** Height of a pixel in millimeters */
	private int pixelHeight;
	public int getPixelHeight() { return pixelHeight; }

	private int minInstalledMaps;
	public int getMinInstalledMaps() { return minInstalledMaps; }

	private int maxInstalledMaps;
	public int getMaxInstalledMaps() { return maxInstalledMaps; }
	
	private int backingStores;
	public int backingStores() { return backingStores; }
	
	private int saveUnders;
	public int saveUnders() { return saveUnders; }

	/** Number of visuals */
	int visuals = 0;
	JXVisual[] visualArray;

	@Override
	public String toString() {
		return "Screen("+width+"x"+height+")";
	}
	
}
