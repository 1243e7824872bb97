package com.ge.med.terra.xpv.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * XPscreenLayout controls the layout of the viewports.
 * This class can also act as a LayoutManager for a viewport container.
 * This class is also an Icon and can thus be used in example menu items to show how
 * the layout would appear like.
 */
public class XPscreenLayout
implements Icon, LayoutManager
{
	/** number of ports */
	private int noOfPorts;

	/** layout coordinates scaled for 10000 */
	private Rectangle[] portDim;

	/** layout comprised of bounding boxes of all viewports */
	private String layout;

	// there is no predefined 4x4 layout, but custom layouts are supported
	/** [0,0,10000,10000] */
	public static final String _1X1LAYOUT = "[0,0,10000,10000]";

	/** [0,0,5000,5000][5000,0,5000,5000][0,5000,5000,5000][5000,5000,5000,5000] */
	public static final String _2X2LAYOUT = "[0,0,5000,5000][5000,0,5000,5000][0,5000,5000,5000][5000,5000,5000,5000]";

	/** [0,0,6666,9999][6667,0,3333,3333][6667,3334,3333,3333][6667,6667,3333,3333] */
	public static final String _13LAYOUT = "[0,0,6666,9999][6667,0,3333,3333][6667,3334,3333,3333][6667,6667,3333,3333]";

	/** [3334,0,6666,9999][0,0,3333,3333][0,3334,3333,3333][0,6667,3333,3333] */
	public static final String _31LAYOUT = "[3334,0,6666,9999][0,0,3333,3333][0,3334,3333,3333][0,6667,3333,3333]";

	/** [0,0,10000,5000][0,5000,10000,5000] */
	public static final String _1X2LAYOUT = "[0,0,10000,5000][0,5000,10000,5000]";

	/** [0,0,10000,3333][0,3333,10000,3333][0,6666,10000,3333] */
	public static final String _1X3LAYOUT = "[0,0,10000,3333][0,3333,10000,3333][0,6666,10000,3333]";

	/** [0,0,5000,10000][5000,0,5000,10000] */
	public static final String _2X1LAYOUT = "[0,0,5000,10000][5000,0,5000,10000]";

	/** [0,0,5000,3333][0,3333,5000,3333][0,6666,5000,3333][5000,0,5000,3333][5000,3333,5000,3333][5000,6666,5000,3333] */
	public static final String _2X3LAYOUT = "[0,0,5000,3333][0,3333,5000,3333][0,6666,5000,3333][5000,0,5000,3333][5000,3333,5000,3333][5000,6666,5000,3333]";

	/** [0,0,3333,10000][3333,0,3333,10000][6666,0,3333,10000] */
	public static final String _3X1LAYOUT = "[0,0,3333,10000][3333,0,3333,10000][6666,0,3333,10000]";

	/** [0,0,3333,5000][3333,0,3333,5000][6666,0,3333,5000][0,5000,3333,5000][3333,5000,3333,5000][6666,5000,3333,5000] */
	public static final String _3X2LAYOUT = "[0,0,3333,5000][3333,0,3333,5000][6666,0,3333,5000][0,5000,3333,5000][3333,5000,3333,5000][6666,5000,3333,5000]";

	/** [0,0,3333,3333][3333,0,3333,3333][6666,0,3333,3333][0,3333,3333,3333][3333,3333,3333,3333][6666,3333,3333,3333][0,6666,3333,3333][3333,6666,3333,3333][6666,6666,3333,3333] */
	public static final String _3X3LAYOUT = "[0,0,3333,3333][3333,0,3333,3333][6666,0,3333,3333][0,3333,3333,3333][3333,3333,3333,3333][6666,3333,3333,3333][0,6666,3333,3333][3333,6666,3333,3333][6666,6666,3333,3333]";

	/** clients use this as a bounds when reading viewport coordinates */
	public static final int SCALE = 10000;

	/** layout gaps */
	private int hgap_ = 0;
	private int vgap_ = 0;


	//
	// LayoutManager abilities
	//
	protected XPscreenLayout()
	{
		this(0,0);
	}

	protected XPscreenLayout(int hgap, int vgap)
	{
		this(hgap, vgap, _1X1LAYOUT);
	}

	/**
	 * Create a new XPscreenLayout object and specifies the layout coordinates.
	 *
	 * @param	hgap        horizontal layout gap
	 * @param	vgap        vertical layout gap
	 * @param	layoutString  md-cif layout string
	 */
	protected XPscreenLayout(int hgap, int vgap, String layoutString)
	{
		hgap_ = hgap;
		vgap_ = vgap;

		StringTokenizer st = new StringTokenizer(layoutString, ",][");
		// The layout string must be whole groups of four integers. Any of ",", "[" and "]"
		// separate the numbers, and anything else, such as a space, makes parseInt throw. If the
		// token count is not a multiple of four, the loop runs past the array or nextToken throws.
		// An empty string gives zero ports.
		portDim = new Rectangle[st.countTokens()/4];
		int i = 0;

		while (st.hasMoreElements()) {
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());

			portDim[i] = new Rectangle(x,y,w,h);
			i++;
		}

		// connect
		noOfPorts = i;
		// layoutName_ starts as null, because its initializer runs before this body sets
		// layoutString_. It is then set to the raw layout string, not to the human-readable name
		// that toString returns.
		layoutString_ = layoutString;
		setLayoutName(layoutString);
	}

	public XPscreenLayout(String layoutString)
	{
		this (0, 0, layoutString);
	}


	/**
	 * Returns a [0,0,10000,10000] layout.
	 */
	public final static XPscreenLayout layout1x1()
	{
		return new XPscreenLayout(_1X1LAYOUT);
	}

	/**
	 * Returns a [0,0,5000,5000][5000,0,5000,5000][0,5000,5000,5000][5000,5000,5000,5000] layout.
	 */
	public final static XPscreenLayout layout2x2()
	{
		return new XPscreenLayout(_2X2LAYOUT);

	}

	/**
	 * Returns a [0,0,10000,5000][0,5000,10000,5000] layout.
	 */
	public final static XPscreenLayout layout1x2()
	{
		return new XPscreenLayout(_1X2LAYOUT);
	}

	/**
	 * Returns a [0,0,10000,3333][0,3333,10000,3333][0,6666,10000,3333] layout.
	 */
	public final static XPscreenLayout layout1x3()
	{
		return new XPscreenLayout(_1X3LAYOUT);
	}

	/**
	 * Returns a [0,0,6666,9999][6667,0,3333,3333][6667,3334,3333,3333][6667,6667,3333,3333] layout.
	 */
	public final static XPscreenLayout layout13()
	{
		return new XPscreenLayout(_13LAYOUT);
	}

	/**
	 * Returns a [3334,0,6666,9999][0,0,3333,3333][0,3334,3333,3333][0,6667,3333,3333] layout.
	 */
	public final static XPscreenLayout layout31()
	{
		return new XPscreenLayout(_31LAYOUT);
	}

	/**
	 * Returns a [0,0,5000,10000][5000,0,5000,10000] layout.
	 */
	public final static XPscreenLayout layout2x1()
	{
		return new XPscreenLayout(_2X1LAYOUT);
	}

	/**
	 * Returns a [0,0,5000,3333][0,3333,5000,3333][0,6666,5000,3333][5000,0,5000,3333][5000,3333,5000,3333][5000,6666,5000,3333] layout.
	 */
	public final static XPscreenLayout layout2x3()
	{
		return new XPscreenLayout(_2X3LAYOUT);
	}

	/**
	 * Returns a [0,0,3333,10000][3333,0,3333,10000][6666,0,3333,10000] layout.
	 */
	public final static XPscreenLayout layout3x1()
	{
		return new XPscreenLayout(_3X1LAYOUT);
	}

	/**
	 * Returns a [0,0,3333,5000][3333,0,3333,5000][6666,0,3333,5000][0,5000,3333,5000][3333,5000,3333,5000][6666,5000,3333,5000] layout.
	 */
	public final static XPscreenLayout layout3x2()
	{
		return new XPscreenLayout(_3X2LAYOUT);
	}

	/**
	 * Returns a [0,0,3333,3333][3333,0,3333,3333][6666,0,3333,3333][0,3333,3333,3333][3333,3333,3333,3333][6666,3333,3333,3333][0,6666,3333,3333][3333,6666,3333,3333][6666,6666,3333,3333] layout.
	 */
	public final static XPscreenLayout layout3x3()
	{
		return new XPscreenLayout(_3X3LAYOUT);
	}


	/**
	 * returns the number of viewports.
	 *
	 * @return int number of viewports
	 */
	public int getNoOfPorts()
	{
		return noOfPorts;
	}

	/**
	 * paints the screen layout.
	 *
	 * @param    w       width
	 * @param    h       height
	 * @param    g       to paint with
	 * @param    offx    x offset
	 * @param    offy    y offset
	 */
	public void paintIcon(int w, int h, Graphics g, int offx, int offy)
	{
		g.setColor(Color.black);
		g.fillRect(offx, offy, w, h);
		g.setColor(Color.white);

		for (int i = 0; i < portDim.length; i++)
		{
			// The scaled values use integer division after multiplying. For example, 3333*16/10000
			// = 5, so the outlines in a 16-pixel icon are rounded down.
			g.drawRect  (offx + portDim[i].x*w/SCALE, offy + portDim[i].y*h/SCALE,
			             portDim[i].width*w/SCALE, portDim[i].height*h/SCALE);
		}
	}


	/**
	 * paints the screen layout.
	 *
	 * @param    w       width
	 * @param    h       height
	 * @param    g       to paint with
	 * @param    offx    x offset
	 * @param    offy    y offset
	 * @param    num     active viewport index
	 */
	public void paintIcon(int w, int h, Graphics g, int offx, int offy, int num)
	{
		g.setColor(Color.black);
		g.fillRect(offx, offy, w, h);

		for (int i = 0; i < portDim.length; i++)
		{
			if (i == num)
			{
				// The active port is filled with the look-and-feel color "P9" and not outlined.
				// Passing an index outside the ports highlights nothing.
				g.setColor(UIManager.getColor("P9"));
				g.fillRect(offx + portDim[i].x*w/SCALE, offy + portDim[i].y*h/SCALE,
				           portDim[i].width*w/SCALE, portDim[i].height*h/SCALE);
			}
			else
			{
				g.setColor(Color.white);
				g.drawRect  (offx + portDim[i].x*w/SCALE, offy + portDim[i].y*h/SCALE,
				             portDim[i].width*w/SCALE, portDim[i].height*h/SCALE);
			}
		}
	}

	final int iconSize = 16; // for the layout icons

	/////////////////
  public int getIconWidth()
 	{
  	return iconSize;
  }
  public int getIconHeight()
 	{
  	return iconSize;
  }
 	/** icon implementation */
 	public void paintIcon(Component c, Graphics g, int x, int y)
 	{
  	// The Component is ignored. The icon is always drawn at the fixed 16x16 size.
  	paintIcon(iconSize, iconSize, g, x, y);
 	}
 	/////////////////


 /* java.awt.LayoutManager methods */
 ////////////////////////////////////////////////////
 // find min/max/pref dimension
 public Dimension preferredLayoutSize(Container parent)
 {
  // The preferred size is fixed and does not depend on the children. A minimum of 0x0 lets the
  // container shrink freely, because all placement is proportional.
  return new Dimension(1024,1024);
 }
 public Dimension  minimumLayoutSize(Container parent)
 {
  return new Dimension(0,0);
 }
 /**
  * Children are not registered with the layout. Their placement follows only their order in the
  * container, matched to the port order.
  */
 public void addLayoutComponent(String name, Component comp){}
 public void removeLayoutComponent(Component comp){}


 /////////////////
 public void layoutContainer(Container parent)
 {
  synchronized (parent.getTreeLock())
  {
   Dimension size = parent.getSize();
   Insets insets = parent.getInsets();

   // inset my total size
   size.width-=(insets.left+insets.right);
   // Insets are subtracted before scaling, so 0..SCALE maps onto the inner area only; insets.left
   // and insets.top are added back after scaling.
   size.height-=(insets.top+insets.bottom);

   //*****************************************
   // receive children
   //*****************************************
   Component[] children= null;
   children = parent.getComponents();
   for (int i = 0; i < children.length; i++) {

    // keep everybody in line with portDim
    children[i].setVisible(i < portDim.length);

    // size and position component
    if (i < portDim.length) {
     //
     int qx = portDim[i].x*size.width;
     int qy = portDim[i].y*size.height;
     // The products are plain int, so a coordinate times the container size must stay below
     // Integer.MAX_VALUE. With SCALE 10000 that holds up to about 214748 pixels.
     int qw = portDim[i].width*size.width;
     int qh = portDim[i].height*size.height;
     // This takes the scaled right edge and subtracts the scaled left edge, instead of scaling the
     // width on its own. Ports that share an edge then meet without gaps or overlaps from
     // rounding. For example, with a width of 1000, [0,..,3333] gives x=0, w=333, and
     // [3333,..,3333] gives x=333, w=666-333=333.
     qw = (qw+qx)/SCALE;
     qh = (qh+qy)/SCALE;
     qx/=SCALE; qy/=SCALE;
     qw-=qx;
     qh-=qy;


     qx+=insets.left;
     qy+=insets.top;
     children[i].setBounds(new Rectangle(qx,qy,qw,qh));
    }
   }
  } // end: synch
 }
 ////////////////////////////////////////////////////
	/**
	 * layoutString in human readable format (e.g., "1-3")
	 *
	 * @return the layout name
	 */
	public String toString()
	{
		// This gives the human-readable name from the static table, unlike getLayoutName(), which
		// returns whatever setLayoutName stored.
		return getLayoutName(layoutString_);
	}

	/**
	 * returns the layout string.
	 *
	 * @return the layout string
	 */
	public String getLayout()
	{
		return getLayoutString();
	}


	/**
	 * returns a human readable name for a layout string, "Custom" if it is not a known one.
	 *
	 * @return the layout name
	 */
	public static String getLayoutName(String layoutString)
	{
		// Only these six strings get a name. The 1x3, 2x3, 3x1, 3x2 and 3x3 constants, and any
		// string that differs by even one character, come back as "Custom".
		if (_1X1LAYOUT.equals(layoutString))  { return "1x1";}

		else if (_1X2LAYOUT.equals(layoutString)) { return "1x2";}
		else if (_2X1LAYOUT.equals(layoutString)) { return "2x1";}
		else if (_2X2LAYOUT.equals(layoutString))    { return "2x2";}

		else if (_13LAYOUT.equals(layoutString)) { return "1-3";}
		else if (_31LAYOUT.equals(layoutString)) { return "3-1";}

		else { return "Custom";}
	}


	/** return layoutString_ */
	public String getLayoutString()
	{
 		return layoutString_;
	}

	/**
	 * Splits or merges the layout at the given viewport.
	 *<p>
	 * The following split-types are supported: {SPLIT_HORIZONTAL, SPLIT_VERTICAL}
	 * and the following merge-types are supported: {MERGE_UP, MERGE_DOWN, MERGE_LEFT,
	 * MERGE_RIGHT}.
	 * Example: split-type SPLIT_HORIZONTAL and portNo 2 turns the following
	 * layout:
	 *<blockquote><pre>
	 *  | 0 | 1 | 2 | 3 e.g. & layout is: "[0,0,2500,10000][2500,0,2500,10000][5000,0,2500,10000][7500,0,2500,10000]"
	 *</pre></blockquote>
	 *into the following layout: "[0,0,2500,10000][2500,0,2500,10000][5000,0,1250,10000][6250,0,1250,10000][7500,0,2500,10000]".
	 *It splits viewport 2 (defined by portNo 2) into two viewports of half its width
	 *that take its place in the order.
	 *<p>
	 * Note that when clients implement their "change layout" handlers,
	 * please consider calling to revalidate() and/or repaint() after
	 * changing the layout.  With other words: repaint() if you only changed
	 * the layout but not the number of viewports/ports.
	 *
	 * @param	type  one of MERGE_UP, MERGE_DOWN, MERGE_LEFT, MERGE_RIGHT, SPLIT_HORIZONTAL or SPLIT_VERTICAL
	 * @param	portNo  the port to work on (index all viewports from 0-n).
	 * @return  XPscreenLayout merged or split XPscreenLayout object.  null if no
	 *          neighbor can be merged
	 */
	public XPscreenLayout derive(String type, int portNo)
	{
		Vector neighbors = deriveNeighbor(type, portNo);

		// An empty list means no merge is possible in that direction, so derive returns null
		// rather than an unchanged copy.
		if (neighbors.size() == 0) {
			return null;
		}

		////////////////////////////////////////////////////////////////////
		if (SPLIT_HORIZONTAL.equals(type) || SPLIT_VERTICAL.equals(type))
		{
			StringBuffer buf = new StringBuffer();

			for (int i=0; i < noOfPorts; i++)
			{
				// The split port is replaced in place by its two halves, so every later port index
				// shifts up by one in the derived layout.
				if (portNo != i) {
					// all other viewports stay as they were
					buf.append ("["+portDim[i].x+","+portDim[i].y+","+portDim[i].width+","+portDim[i].height+"]");
				}
				else if (SPLIT_HORIZONTAL.equals(type)) {
					// split horizontally: two viewports side by side, each about half the width
					buf.append(    "[" + (portDim[i].x)                  + "," + (portDim[i].y) + "," +
					               (portDim[i].width/2)                 + "," + (portDim[i].height) + "]" +
					               "[" + (portDim[i].x+portDim[i].width/2) + "," + (portDim[i].y) + "," +
					               (portDim[i].width-(portDim[i].width/2))      + "," + (portDim[i].height)  +   "]");
				}
				else if (SPLIT_VERTICAL.equals(type)) {
					// split vertically: two viewports stacked, each about half the height
					buf.append(    "[" + (portDim[i].x)                  + "," + (portDim[i].y) + "," +
					               (portDim[i].width)                    + "," + (portDim[i].height/2) + "]" +
					               "[" +
					               (portDim[i].x)    + "," +
					               (portDim[i].y + portDim[i].height/2) + "," + (portDim[i].width)      + "," +
					               (portDim[i].height-(portDim[i].height/2))  +   "]");
				}
			}

			// The gaps are carried over to the derived layout. The layout string is rebuilt from
			// integers, so it always parses back.
			return new XPscreenLayout(hgap_, vgap_, buf.toString());
		}
		////////////////////////////////////////////////////////////////////
		else //////////////// MERGE UP, DOWN, LEFT, RIGHT  ////////////////////
		{
			StringBuffer buf = new StringBuffer();
			// The first neighbor in index order is written in place of the merged group. portNo
			// and all other neighbors are dropped, so the derived layout has fewer ports, and the
			// indices after them shift down.
			int first = ((Integer)neighbors.get(0)).intValue();

			for (int i=0; i < noOfPorts; i++)
			{
				if (i == first)
				{
					// the port used as the primary directly replaces the
					// portNo for which merge was requested: x, y, w, h define
					// the joint area of the merged viewports
					if (SPLIT_HORIZONTAL.equals(type)) {
						buf.append(    "[" + (portDim[i].x)                  + "," + (portDim[i].y) + "," +
						               (portDim[i].width/2)                 + "," + (portDim[i].height)  +
						               "]" +
						               "[" + (portDim[i].x+portDim[i].width/2) + "," + (portDim[i].y) + "," +
						               (portDim[i].width-portDim[i].width/2)      + "," + (portDim[i].height)  +
						               "]");
					}
					else if (SPLIT_VERTICAL.equals(type)) {
						buf.append(    "[" + (portDim[i].x)                  + "," + (portDim[i].y) + "," +
						               (portDim[i].width)                    + "," + (portDim[i].height/2)  +
						               "]" +
						               "[" +
						               (portDim[i].x)   + "," +
						               (portDim[i].y + portDim[i].height/2) + "," + (portDim[i].width)      + "," +
						               (portDim[i].height-portDim[i].height/2)  +
						               "]");
					}
					else if (MERGE_LEFT.equals(type)) {
						// The merged rectangle starts at the neighbor's x and runs to portNo's
						// right edge. It keeps portNo's height, which validation made equal to the
						// stacked neighbors' total.
						buf.append ("["+
						            (portDim[i].x)+
						            "," +
						            (portDim[i].y)+
						            "," +
						            ((portDim[portNo].x - portDim[i].x) + portDim[portNo].width)+
						            "," +
						            (portDim[portNo].height)+
						            "]");
					}
					else if (MERGE_RIGHT.equals(type)) {
						// The merged rectangle starts at portNo and runs to the neighbor's right
						// edge.
						buf.append ("["+(portDim[portNo].x)+","+(portDim[portNo].y)+","+(portDim[i].width+ (portDim[i].x - portDim[portNo].x))+","+(portDim[portNo].height)+"]");
					}
					else if (MERGE_UP.equals(type)) {
						// For a merge up, the neighbor's top edge is kept and the two heights are
						// added. This uses portNo's width, which validation made equal to the
						// combined width of the neighbors.
						buf.append ("["+(portDim[i].x)+","+(portDim[i].y)+","+(portDim[portNo].width)+","+(portDim[i].height+portDim[portNo].height)+"]");
					}
					else if (MERGE_DOWN.equals(type)) {
						// For a merge down, portNo's top edge is kept and the heights are added.
						buf.append ("["+(portDim[portNo].x)+","+(portDim[portNo].y)+","+(portDim[portNo].width)+","+(portDim[i].height+portDim[portNo].height)+"]");
					}
				}
				else if (i == portNo || neighbors.contains(new Integer(i))) // do nothing
				{}
				else {
					// this is an unrelated viewport: keep
					buf.append ("["+portDim[i].x+","+portDim[i].y+","+portDim[i].width+","+portDim[i].height+"]");
				}
			}

			return new XPscreenLayout(hgap_, vgap_, buf.toString());
		}
	}

	/**
	 * Finds the viewports that take part in a {@link #derive(String, int)} operation.
	 * <p>
	 * For SPLIT_HORIZONTAL and SPLIT_VERTICAL this is portNo itself. For
	 * MERGE_UP, MERGE_DOWN, MERGE_LEFT and MERGE_RIGHT these are the neighbors
	 * on that side of portNo; the result is empty if there is nothing on that
	 * side or the neighbors do not exactly cover the matching side of portNo.
	 *
	 * @param type
	 *            one of MERGE_UP, MERGE_DOWN, MERGE_LEFT, MERGE_RIGHT,
	 *            SPLIT_HORIZONTAL or SPLIT_VERTICAL
	 * @param portNo
	 *            the port to work on (index all viewports from 0-n).
	 * @return Vector neighbors, return the neighbors that can be successfully be "merged"
	 * @throws IllegalArgumentException if portNo is not a valid port index
	 */
	public final Vector deriveNeighbor(String type, int portNo)
	{
		// An index outside 0..noOfPorts-1 throws here for every type, including the split types.
		if (portNo < 0 || portNo >= noOfPorts) {
			throw new IllegalArgumentException("portNo must be between 0 and " + (noOfPorts -1) + ": " + portNo) ;
		}

		Vector v = new Vector();

		if (SPLIT_HORIZONTAL.equals(type) || SPLIT_VERTICAL.equals(type))
		{
			// A split always takes part with exactly one port, so derive never returns null for a
			// split of a valid port.
			v.add(new Integer(portNo));
			return v;

		} else { ///////// Check the neighbors: MERGE_LEFT, MERGE_UP, ...
			// defensive testing
			// looking upwards and we are at the top: return
			System.out.println("XPscreenLayout.deriveNeighbor()" + portDim[portNo]);

			if (portDim[portNo].y == 0 && MERGE_UP.equals(type)) {
				System.err.println("nothing on top to merge");
				return v;
			}

			// looking left and we are at the left edge: return
			if (portDim[portNo].x == 0 && MERGE_LEFT.equals(type)) {
				System.err.println("nothing at left to merge");
				return v;
			}

			// The right and bottom edges are tested against 9999, not SCALE, because the 1-3 and
			// 3-1 layouts end at 9999. Any port that reaches 9999 or 10000 counts as touching the
			// border.
			if (portDim[portNo].y + portDim[portNo].height >= 9999 && MERGE_DOWN.equals(type)) {
				System.err.println("nothing below to merge");
				return v;
			}

			if (portDim[portNo].x + portDim[portNo].width >= 9999 && MERGE_RIGHT.equals(type)) {
				System.err.println("nothing at right to merge");
				return v;
			}

			for (int i=0; i < noOfPorts; i++)
			{
				if (portNo != i)
				{
					if (MERGE_LEFT.equals(type)) {
						System.err.println("iiiii = " + i + ":" + portDim[i]);
						System.err.println("portno = " + portNo + ":" + portDim[portNo]);
					}

					// A neighbor must lie within portNo's span on the shared axis and touch it
					// exactly or with a one-unit gap. The gap allows for the 6666/6667 style
					// spacing in the 1-3 and 3-1 layouts. For left and right, a neighbor may also
					// end one unit below portNo, as the small ports there end at 10000, not 9999.
					if ( MERGE_LEFT.equals(type)  && portDim[i].y >= portDim[portNo].y          && portDim[i].y + portDim[i].height <= portDim[portNo].y + portDim[portNo].height + 1 &&
					     (portDim[i].x + portDim[i].width == portDim[portNo].x ||
					      portDim[i].x+portDim[i].width+1 == portDim[portNo].x)  ) {     /*LEFT REQ*/
						//////////  MERGE LEFT ///////////////////////////////

						v.add(new Integer(i));

					} else if ( MERGE_RIGHT.equals(type)  && portDim[i].y >= portDim[portNo].y          && portDim[i].y + portDim[i].height <= portDim[portNo].y + portDim[portNo].height + 1 &&
					            (portDim[portNo].x +portDim[portNo].width == portDim[i].x ||
					             portDim[portNo].x+portDim[portNo].width+1 == portDim[i].x) ) {
						//////////  MERGE RIGHT /////////////////////////////////
						v.add(new Integer(i));

					} else if ( MERGE_UP.equals(type)    && portDim[i].x >= portDim[portNo].x    && portDim[i].x + portDim[i].width <= portDim[portNo].x + portDim[portNo].width  &&
					            (portDim[i].y + portDim[i].height == portDim[portNo].y ||
					             portDim[i].y+portDim[i].height+1 == portDim[portNo].y) ) {
						//////////  MERGE UP /////////////////////////////////
						v.add(new Integer(i));

					} else if ( MERGE_DOWN.equals(type)  && portDim[i].x >= portDim[portNo].x && portDim[i].x+portDim[i].width <= portDim[portNo].x + portDim[portNo].width &&
					            (portDim[portNo].y + portDim[portNo].height == portDim[i].y ||
					             portDim[portNo].y + portDim[portNo].height+1 == portDim[i].y) ) {
						//////////  MERGE DOWN ////////////////////////////////
						v.add(new Integer(i));

					}
				}
			}


			if (v.size() == 0) {
				System.err.println("nothing found for " + type);
				return v;
			}

			else if (MERGE_LEFT.equals(type) || MERGE_RIGHT.equals(type)) {
				///////////////////////////////////////////////////////////////
				// LEFT AND RIGHT: Validate the result
				///////////////////////////////////////////////////////////////
				int h = portDim[((Integer)v.get(0)).intValue()].height;
				int w =  portDim[((Integer)v.get(0)).intValue()].width;

				// validation
				for (int i = 1; i < v.size(); i++){
					if (w !=  portDim[((Integer)v.get(i)).intValue()].width) {
						v.clear();
						break;
					} else {
						h +=portDim[((Integer)v.get(i)).intValue()].height;
					}
				}

				if (v.size() > 0 && h != portDim[portNo].height) {
					v.clear();
				}
			}
			else if (MERGE_UP.equals(type) || MERGE_DOWN.equals(type)) {
				///////////////////////////////////////////////////////////////
				// UP AND DOWN: Validate the result
				///////////////////////////////////////////////////////////////
				int h = portDim[((Integer)v.get(0)).intValue()].height;
				int w = portDim[((Integer)v.get(0)).intValue()].width;

				// validation
				for (int i = 1; i < v.size(); i++){
					if (h !=  portDim[((Integer)v.get(i)).intValue()].height) {
						v.clear();
						break;
					} else {
						w += portDim[((Integer)v.get(i)).intValue()].width;
					}
				}

				if (v.size() > 0 && w != portDim[portNo].width) {
					v.clear();
				}
			}
		} // END Check the neighbors: end MERGE_LEFT, MERGE_UP, ...
		return v;
	}

	private String layoutString_;
	String layoutName_ = layoutString_;
	public final static String SPLIT_HORIZONTAL = "split_horizontal";
	public final static String SPLIT_VERTICAL   = "split_vertical";
	public final static String MERGE_UP         = "merge_up";
	public final static String MERGE_DOWN       = "merge_down";
	public final static String MERGE_LEFT       = "merge_left";
	public final static String MERGE_RIGHT      = "merge_right";


	/**
	 * returns a layoutName_.
	 *
	 * @return String layoutName_
	 */
	public final String getLayoutName()
	{
  		// This returns the raw layout string unless setLayoutName was called later with another
  		// value.
  		return layoutName_;
	}

	/**
	 * sets the layoutName_.
	 *
	 * @param  name layoutName_
	 */
	public final void setLayoutName(String name)
	{
 		layoutName_ = name;	}
////////////////////////////////////////////////////////////////////
}
