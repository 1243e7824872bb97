package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * A grid layout that places Components in a rectangular grid of
 * equal-sized cells, one component per cell, with the given number
 * of rows and columns. The cells can optionally be kept square and
 * centered in the container.
 */
public class XpDynamicGridLayout implements LayoutManager, Serializable 
{
	private int						rows 			= 1;
	private int						cols			= 1;
	private static final int		PREFERRED_SIZE	= 0;
	private static final int		MINIMUM_SIZE	= 1;
	private boolean					squareComponents= false;
	
	/**
	 * Creates a grid layout with homogeneous cells that are as
	 * large as the containers and have no space between them.
	 */
	public XpDynamicGridLayout(int rows, int cols) 
	{
		this.rows= rows;
		this.cols= cols;
		// Counts below 1 are clamped so the per-cell divisions in layoutContainer never divide by
		// zero.
		if(this.rows< 1) this.rows= 1;
		if(this.cols< 1) this.cols= 1;
	}

	public void addLayoutComponent(String name, Component comp) 
	{
		XpLog.logger().info("Add Layout Component   : "+name+"  Component="+comp.getClass());
	}

	public void removeLayoutComponent(Component comp) {
		XpLog.logger().info("Remove Layout Component: "+comp.getClass());
	}

	private Dimension getEffectiveDimension(Container parent)
	{
		Insets	is	= parent.getInsets();
		Dimension	d	= parent.getSize();
		// Parent size minus insets; this can be negative when the insets exceed the size.
		Dimension	pd	= new Dimension(((int) d.getWidth() - is.left - is.right),((int) d.getHeight() - is.top- is.bottom));
		return pd;
	}	
	
	private Dimension getLayoutSize(Container parent, int sizeType)
	{
		Insets	is	= parent.getInsets();
		Component[] comps = parent.getComponents();
		int nComps		= comps.length;
		
		int w	= 0; int h	= 0;
		int cIdx	= 0; // component index
		
		// Components fill cells row by row; components beyond rows*cols are not measured here and
		// are not placed in layoutContainer.
		for(int i=0; i<rows; i++)
		{
			int maxH	= 0;
			int rowW	= 0;
			for(int j=0; j<cols; j++, cIdx++)
			{
				if(cIdx< nComps)
				{
					Dimension dim	= null;
					switch(sizeType)
					{
						case PREFERRED_SIZE:
							dim	= comps[cIdx].getPreferredSize();
						break;
						
						case MINIMUM_SIZE:
							dim	= comps[cIdx].getMinimumSize();
						break;
						
						default:
							dim	= comps[cIdx].getSize();
						break;
					}
					int comp_h	= (int)dim.getHeight();
					int comp_w	= (int)dim.getWidth();
					if(comp_h > maxH) { maxH	= comp_h; }
					rowW	+= comp_w;				
				}
			}
			// Height is the sum of each row's tallest component and width is the widest row; with
			// 2x2 cells of 10x20 this gives 20 by 40 plus insets.
			h	+= maxH;
			if(rowW > w) { w	= rowW; }
		}
		w	+= is.left + is.right;
		h	+= is.bottom + is.top;
		Dimension d	= new Dimension(w, h);
		return d;
	}
	
	public Dimension preferredLayoutSize(Container parent) 
	{
		return getLayoutSize(parent,PREFERRED_SIZE);
	}

	public Dimension minimumLayoutSize(Container parent) 
	{
		return getLayoutSize(parent,MINIMUM_SIZE);
	}
	
	/**
	 * Lays out the specified container.
	 *
	 * @param parent the specified component being laid out.
	 * @see java.awt.Container
	 */
	public void layoutContainer(Container parent) 
	{
		Insets	is	= parent.getInsets();
		Dimension	d	= getEffectiveDimension(parent);
		
		Component[]	comps	= parent.getComponents();
		int nComps	= comps.length;
		
		// Adding 1 before dividing rounds up for odd spare pixels; for example, width 99 with 2
		// columns gives cells of 50.
		int w= (int) ((d.getWidth()+ 1) / cols);
		int h= (int) ((d.getHeight()+ 1) / rows);
		int startX,startY;
		startX	= 0; startY = 0;
		
		if (squareComponents)
		{
			// Shrinks the longer side to the shorter and centers along it; width 300, height 100
			// with 1x1 cells gives w=100 and startX=100.
			if(w > h) 
			{ 
				w= h; 
				//calculations are made to center the panels if the squareComponents flag is sent
				startX = (int)((d.getWidth()-cols*w)*.5);
			}
			else 
			{
				h= w; 
				//calculations are made to center the panels if the squareComponents  flag is sent
				startY = (int)((d.getHeight()-rows*h)*.5);
			}
		}
		
		int x= is.left+startX;
		int y= is.top+startY;
		
		int cIdx	= 0; // component index
		for(int i=0; i<rows; i++)
		{
			// x resets at the start of each row, while y keeps accumulating the cell height.
			x= is.left+startX;
			for(int j=0; j<cols; j++, cIdx++)
			{
				if(cIdx< nComps)
				{
					comps[cIdx].setLocation(x, y);
					comps[cIdx].setSize(w, h);	
				}
				x+= w;
			}
			y+= h;
		}				
	}

	/**
	 * Gets the number of columns in this layout.
	 * @return the number of columns in this layout.
	 */
	public int getColumns() 
	{
		return cols;
	}

	/**
	 * Gets the number of rows in this layout.
	 * @return the number of rows in this layout.
	 */
	public int getRows() 
	{
		return rows;
	}

	/**
	 * Set the number of columns in this layout; values below 1 are ignored.
	 * @param cols the number of columns.
	 */
	public void setColumns(int cols) 
	{
		if(cols < 1) return;
		this.cols = cols;
	}

	/**
	 * Set the number of rows in this layout; values below 1 are ignored.
	 * @param rows the number of rows.
	 */
	public void setRows(int rows) 
	{
		if(rows < 1) return;
		this.rows = rows;
	} 
	
	/**
	* Determines if the components should be created as square or
	* allow it to expand to fill 
	*
	* return an boolean value.
	*/
	public final boolean isSquareComponents()
	{
		return squareComponents;
	}

	/**
	 * Specify if the components should be created asquare
	 * or allow it to expand to fill 
	 *
	 * @param squareComponents an boolean value.
	 */
	public final void setSquareComponents(boolean squareComponents)
	{
		this.squareComponents = squareComponents;
	}
}
