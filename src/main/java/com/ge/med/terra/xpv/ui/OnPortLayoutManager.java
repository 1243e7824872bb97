/*
 * Places components in four edge groups chosen by the constraint name given when they are added.
 * layoutContainer gives every member of a group that group's average preferred size and centres
 * the group as a row along the top or bottom edge, or as a column along the left or right edge.
 * When a group does not fit, it shrinks the size in proportion or drops trailing members, which
 * are then hidden. Groups are processed West, East, South, North, and shrinking a side column
 * changes HedgePad, which the later rows use.
 */
package com.ge.med.terra.xpv.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class OnPortLayoutManager implements LayoutManager {

	public final static String SOUTH = "South";
	public final static String NORTH = "North";
	public final static String EAST = "East";
	public final static String WEST = "West";
	
	private String[] dir = {
			NORTH, SOUTH, EAST, WEST
	};
	/**
	 * One array per direction, indexed like dir (0 North, 1 South, 2 East, 3 West), kept in
	 * insertion order.
	 */
	Component[][] ctl = new Component[4][0];

	/**
	 * Appends to the group whose name matches exactly by copying into an array one longer. A name
	 * that matches no direction adds nothing.
	 */
	public void addLayoutComponent(String name, Component comp) {
		for (int i=0; i < ctl.length; ++i ) {
			if (dir[i].equals(name)) {
				int len = ctl[i].length;
				Component tmp[] = new Component[len+1];
				System.arraycopy(ctl[i], 0, tmp, 0, len);
				ctl[i] = tmp;
				ctl[i][len] = comp;
			}
		}
	}

	// LayoutManager method
	public void removeLayoutComponent(Component comp) {
		for (int i=0; i < ctl.length; ++i ) {
			for (int j=0; j < ctl[i].length; ++j ) {
				// Shifts later entries down one slot and trims the last. The break leaves only
				// this group, so the other groups are still searched.
				if (comp == ctl[i][j]) {
					
					// shift down by 1
					for (int k=0; k < ctl[i].length-1; ++k  )
						if (k>=j)
							ctl[i][k]=ctl[i][k+1];
					int len = ctl[i].length;
					Component tmp[] = new Component[len-1];
					System.arraycopy(ctl[i], 0, tmp, 0, len-1);
					ctl[i] = tmp;

					break;
				}
			}
		}
	}

	// LayoutManager method
	public Dimension preferredLayoutSize(Container parent) {
		return parent.getMinimumSize();
	}

	// LayoutManager method
	public Dimension minimumLayoutSize(Container parent) {
		return parent.getSize();
	}

	int HedgePad = 5;
	int edgePad = 5;
	int pad = 10;

	// LayoutManager method
	public void layoutContainer(Container parent) {

		for (int dir = 3; dir >= 0; --dir) {
			Dimension ad = null;
			Dimension psize = parent.getSize();
			// Calculate the average size 
			boolean done=false;
			int num = ctl[dir].length; // number of components in this dir
			if (dir<2) {
				while(!done) {
					ad = getAvgPerferedSize(ctl[dir]);

					// Example: width 200, three members averaging 60x30, HedgePad 5 and pad 10
					// need 210 pixels. testSize = (200-10+10)/3-10 = 56, so the height becomes
					// 56*30/60 = 28, and later x = (200-188)/2 = 6.
					if (num > 0 && psize.width < HedgePad*2 + (pad + ad.width) *num - pad) {
						int testSize = (psize.width - HedgePad*2 + pad)/num - pad;
						Dimension minD = getMaxMinSize(ctl[dir]);
						if (minD.width < testSize) {
							
							// adj the height in proportion
							ad.height = (testSize*ad.height)/ad.width;
							ad.width = testSize;

							// wider than the min: ADJUST
							done=true;
						}
					}
					else
						done = true;

					// The size neither fits nor can shrink, so the last member is dropped and the
					// loop retries with one fewer.
					if (!done) {
						--num;
					}
				}
			}
			else {
				ad = getAvgPerferedSize(ctl[dir]);

				if (psize.height < edgePad*2 + (pad + ad.height) *num - pad) {
					int testSize = (psize.height - edgePad*2 + pad)/num - pad;
					Dimension minD = getMaxMinSize(ctl[dir]);
					if (minD.height < testSize) {

						// adj the width in proportion
						ad.width = (testSize*ad.width)/ad.height;
						ad.height = testSize;

						// Sets the horizontal margin from this column's width, so rows laid out
						// later, in this pass and in later passes because it is never reset, fit
						// within less width.
						HedgePad = ad.width + edgePad;

						done = true;
					}
				}
				else 
					done = true;

				if (!done) {
					--num;
				}
			}


			int x = edgePad;
			int y = edgePad;

			// Rows are centred along x and columns along y. South then moves to the bottom edge
			// and East to the right edge, while North and West keep the edgePad offset.
			if (dir<2)
				x = (parent.getWidth() - (num*(pad+ad.width)-pad))/2;
			else
				y = (parent.getHeight() - (num*(pad+ad.height)-pad))/2;
			if (dir==1)
				y = parent.getHeight() - ad.height - edgePad; 
			if (dir==2) 
				x = parent.getWidth() - ad.width-edgePad;

			if (dir<2)
				for (int i=0; i < num; ++i  ) {
					ctl[dir][i].setLocation(x,y);
					ctl[dir][i].setSize(ad);
					ctl[dir][i].setVisible(true);

					x+=ad.width+pad;
				}
			else
				for (int i=0; i < num; ++i  ) {
					ctl[dir][i].setLocation(x,y);
					ctl[dir][i].setSize(ad);
					ctl[dir][i].setVisible(true);

					y+=ad.height + pad;
				}

			// Members that did not fit are hidden with zero size at the origin.
			for (int i=num; i < ctl[dir].length; ++i  ) {
				ctl[dir][i].setLocation(0,0);
				ctl[dir][i].setSize(0,0);
				ctl[dir][i].setVisible(false);
			}
		}
	}

	private Dimension getMaxMinSize(Component[] list) {
		int minHeight=0;
		int minWidth=0;
		for (int j=0; j < list.length; ++j ) {
			Dimension d = list[j].getMinimumSize();
			if (minHeight > d.height)
				minHeight = d.height;
			if (minWidth > d.width)
				minWidth = d.width;
		}
		return new Dimension(minWidth, minHeight);
	}

	/**
	 * Integer average of preferred sizes. An empty group returns 0x0 so no division by zero
	 * occurs.
	 */
	private Dimension getAvgPerferedSize(Component[] list) {
		int minHeight=0;
		int minWidth=0;
		if (list.length == 0)
			return new Dimension(0,0);
		for (int j=0; j < list.length; ++j ) {
			Dimension d = list[j].getPreferredSize();
			minHeight += d.height;
			minWidth += d.width;
		}
		return new Dimension(minWidth/list.length, minHeight/list.length);

	}


}
