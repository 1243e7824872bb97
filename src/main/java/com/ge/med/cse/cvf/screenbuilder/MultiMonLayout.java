package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * Custom screen layout spreading its sections over the monitors covered by the container. The geometry specification
 * is a list of sections separated by X, each section being a list of [<x>,<y>,<width>,<height>] ports.
 */
public class MultiMonLayout extends XPscreenLayout {
	/**
	 * Regular expression used by split; "X" has no special meaning, so it matches literally.
	 */
	final static String DELIM = "X";

	/**
	 * class converting the geometry string into a description for each section.
	 */
	private static class Section {
		Rectangle portDim[];

		public Section (String spec) {
			// Splitting on both brackets yields one token per port, e.g.
			// "[0,0,5000,10000][5000,0,5000,10000]" gives two tokens.
			StringTokenizer st = new StringTokenizer (spec, "][");
			portDim = new Rectangle[st.countTokens ()];
			int i = 0;

			while (st.hasMoreElements ()) {
				String[] pos = st.nextToken ().split (",");

				// Each port needs exactly four integers; fewer throw
				// ArrayIndexOutOfBoundsException and non numbers throw NumberFormatException.
				portDim[i++] = new Rectangle (Integer.parseInt (pos[0]), Integer.parseInt (pos[1]),
						Integer.parseInt (pos[2]), Integer.parseInt (pos[3]));
			}
		}
	};

	private static GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment ();

	/**
	 * description of the sections.
	 */
	private Section[] sect;

	/**
	 * When set, the last section is stretched up to the right edge of the container; set when the specification
	 * does not end with X.
	 */
	private boolean stretchLast;

	/**
	 * Create the MultiMonLayout class from a geometry specification
	 *
	 * @param layoutStr geometry specification, sections separated by X,
	 *            e.g. [0,0,10000,10000]X[0,0,5000,10000][5000,0,5000,10000]
	 */
	public MultiMonLayout (String layoutStr) {
		// The super class gets the merged single section geometry, so it still sees a valid layout
		// string.
		super (stripDelim (layoutStr));

		// split drops trailing empty strings, so a spec ending in X gives no empty last section.
		String[] monLayout = layoutStr.split (DELIM);

		sect = new Section[monLayout.length];
		for (int m = 0; m < monLayout.length; m++) {
			sect[m] = new Section (monLayout[m]);
		}
		// A trailing X turns off stretching, so the last section keeps its share instead of
		// reaching the right edge.
		stretchLast = !layoutStr.endsWith (DELIM);
	}

	/**
	 * Merge the sections into a single geometry string, each section getting an equal share of the width.
	 *
	 * @param orig original geometry string
	 * @return stripped geometry string.
	 */
	private static String stripDelim (String orig) {
		String[] parts = orig.split (DELIM);

		// A spec without X is passed through unchanged.
		if (parts.length == 1) {
			return parts[0];
		}
		StringBuffer res = new StringBuffer (orig.length ());
		for (int i = 0; i < parts.length; i++) {
			// Coordinates are in units of 10000 of the full width; with 2 sections the second
			// starts at 5000, and [0,0,10000,10000] becomes [5000,0,5000,10000].
			int offset = i * 10000 / parts.length;

			StringTokenizer st = new StringTokenizer (parts[i], "][");

			while (st.hasMoreTokens ()) {
				String dim[] = st.nextToken ().split (",");
				res.append ("[");
				res.append (offset + Integer.parseInt (dim[0]) / parts.length);
				res.append ("," + dim[1] + ",");
				res.append (Integer.parseInt (dim[2]) / parts.length);
				res.append ("," + dim[3] + "]");
			}
		}
		return res.toString ();
	}

	/**
	 * override from the super class LayoutManager
	 */
	@Override
	public void layoutContainer (Container parent) {

		// Layout needs the on screen location, which is only available while the parent is
		// showing.
		if (!parent.isShowing () || !parent.isVisible ()) {
			return;
		}
		synchronized (parent.getTreeLock ()) {
			int monUsed = 0;
			Dimension size = parent.getSize ();
			// Retrieve the positioning information from each port
			Component[] children = parent.getComponents ();
			Point loc = parent.getLocationOnScreen ();
			Rectangle win = parent.getBounds ();
			win.x = loc.x;
			win.y = loc.y;
			// get the amount of monitor used
			GraphicsDevice[] gDevs = ge.getScreenDevices ();
			int[] parts = new int[gDevs.length];
			int[] offsets = new int[gDevs.length];

			for (int i = 0; i < gDevs.length; i++) {
				Rectangle monR = gDevs[i].getDefaultConfiguration ().getBounds ();
				Rectangle partR = win.intersection (monR);

				// Only monitors the window overlaps are counted; parts and offsets hold their
				// overlap width and the offset from the window's left edge.
				if (!partR.isEmpty ()) {
					parts[monUsed] = partR.width;
					offsets[monUsed] = Math.max (0, partR.x - win.x);
					monUsed++;
				}
			}

			int child = 0;

			int offset = 0;
			int section = 0;

			for (int mon = 0; mon < monUsed; mon++) {
				// Sections are spread evenly over the monitors used, the first ones getting one
				// extra; 5 sections on 2 monitors gives 3 then 2.
				int setcsInMon = sect.length / monUsed;
				if (mon < sect.length % monUsed) {
					setcsInMon++;
				}
				offset = offsets[mon];
				for (int s = 0; s < setcsInMon; s++) {
					Rectangle[] rects = sect[section++].portDim;

					for (int i = 0; (i < rects.length) && (child < children.length); i++) {
						try {
							children[child].setVisible (true);
							double ratio;

							// section has already been incremented, so this holds for the ports of
							// the last section.
							if (stretchLast && (section == sect.length)) {
								// stretch the last section up to the right edge
								ratio = (win.width - offset) / 10000.0;
							} else {
								// Widths are scaled to the section's share of the monitor overlap,
								// while heights always use the full container height.
								ratio = parts[mon] / (double)setcsInMon / 10000.0;
							}
							children[child++]
								.setBounds (new Rectangle ((int)(offset + rects[i].x * ratio), // x
										rects[i].y * size.height / 10000, // y
										(int)(rects[i].width * ratio), // width
										rects[i].height * size.height / 10000)); // height
						} catch (Exception e) {
							// if a problem occurred just give up and continue processing
						}
					}
					offset += parts[mon] / setcsInMon;
				}
			}
			// Children with no port rectangle left are hidden.
			for (; child < children.length; child++) {
				children[child].setVisible (false);
			}
		}
	}

	/**
	 * Generator building MultiMonLayout instances from a geometry specification.
	 */
	static class Generator extends LayoutGenerator {
		@Override
		public XPscreenLayout build (String layoutStr) {
			return new MultiMonLayout (layoutStr);
		}
	}
}
