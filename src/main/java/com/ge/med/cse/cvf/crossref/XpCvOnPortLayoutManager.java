/*
 * Lays out overlay components around the edges of a viewport in eight named positions. Components
 * are registered by position name into per-position arrays, and layoutContainer places each array
 * as a row along the top or bottom edge or as a column along the left or right edge. When a row or
 * column does not fit, the components are shrunk to a common size no smaller than their minimum
 * sizes, and any that still do not fit are hidden.
 */
package com.ge.med.cse.cvf.crossref;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class XpCvOnPortLayoutManager implements LayoutManager {

    public static final String SOUTH="South";//Placed in bottom	
    public static final String NORTH="North";//Placed in top
	public static final String EAST    =  "East";//Placed in the right
	public static final String WEST    =  "West";//Placed in the left
    public static final String NORTHEAST =  "NorthEast";//Placed in top right 	
    public static final String NORTHWEST =  "NorthWest";//Placed in top left   
    public static final String SOUTHEAST =  "SouthEast";//Placed in bottom right                    
	public static final String SOUTHWEST =  "SouthWest";//Placed in bottom left 
	
	/**
	 * The index order matters in layoutContainer: 0-1 are centered rows, 2-3 right-aligned rows,
	 * 4-5 left rows, and 6-7 are the East and West columns.
	 */
	private String[] dir = {NORTH,SOUTH,NORTHEAST,SOUTHEAST,NORTHWEST,SOUTHWEST,EAST,WEST};
  
    /**
     * Each array is indexed like dir and holds its components in the order they were added.
     */
    Component[][] ctl = new Component[8][0];
    
    /**
     * HedgePad is the horizontal margin for rows; it grows when a column had to shrink so that
     * rows make room for it.
     */
    int HedgePad = 5; int edgePad = 5; int pad = 10;
	
	/**
	 * Names that match no direction are ignored, and the array grows by one for each call.
	 */
	public void addLayoutComponent(String name, Component comp) {
		for (int i=0; i<ctl.length; i++){
			if (dir[i].equals(name)) {
				int len = ctl[i].length;
				Component [] tmp = new Component[len+1];
				System.arraycopy(ctl[i], 0, tmp, 0, len);
				ctl[i]=tmp;
				ctl[i][len]=comp;
			}
		}
	}
	/**
	 * Shifts the later entries left over the match and then drops the last slot, removing at most
	 * one occurrence from each direction.
	 */
	public void removeLayoutComponent(Component comp){
		for (int i=0; i<ctl.length; i++){
			for (int j=0; j<ctl[i].length; j++){
				if (comp == ctl[i][j]){
					for (int k=0; k<ctl[i].length-1; k++){
						if (k >= j) {
							ctl[i][k] = ctl[i][k+1];
						}
					}
					int len = ctl[i].length;
					Component [] tmp = new Component[len-1];
					System.arraycopy(ctl[i], 0, tmp, 0, len-1);
					ctl[i]=tmp;												
					break;
				}
			}
		}
	}
	
	/**
	 * Both sizes follow the parent itself rather than the children: the parent's minimum size when
	 * one is set, otherwise its current size.
	 */
	public Dimension preferredLayoutSize(Container parent){
	  return parent.isMinimumSizeSet() ? parent.getMinimumSize() : parent.getSize();	
	}
	public Dimension minimumLayoutSize(Container parent){
	  return parent.isMinimumSizeSet() ? parent.getMinimumSize() : parent.getSize();
	}
	public void layoutContainer(Container parent){
	  // HedgePad is reset on each layout; the loop runs from 7 down to 0 so that the columns can
	  // widen HedgePad before any row is placed.
	  HedgePad = edgePad;
	 
      for(int dir = 7; dir >= 0; dir--) {	
     
        Dimension ad = null;
	    Dimension psize = parent.getSize();
	    boolean done = false;
	    int num = ctl[dir].length;
	    
	    if(psize.getWidth() > 0 && psize.getHeight() > 0){
	      int testSize;
	      if (dir < 6){ //components laid out in a row (top and bottom directions)
	       while(!done){	
	         ad=getAvgPerferedSize(ctl[dir]);                                    
	         // Example: width 300, HedgePad 5, pad 10 and four components averaging 80 wide need
	         // 360. testSize is (300-10+10)/4-10 = 65. If any minimum width is at least 65, num
	         // drops to 3, which needs 270 and fits.
	         if (psize.width < 2*HedgePad + num *(pad+ad.width)-pad){
	         	if (num != 0)
	         		testSize = (psize.width - 2*HedgePad+ pad)/num-pad;
		        else testSize=0;
	         	Dimension minD=getMaxMinSize(ctl[dir]);
				if (minD.width < testSize){
	         		// The height is scaled by the same ratio as the width, so the average aspect
	         		// ratio is kept.
	         		ad.height=ad.height*testSize/ad.width;
					ad.width=testSize;               					
					done = true;
	            }	         		
			 } else
	            done = true;
	           if (!done) { if (num > 0) num--; else done = true; }
	          }
	         } else { //components laid out in a column (East and West)			 
               ad=getAvgPerferedSize(ctl[dir]);
			   // Unlike rows, a column is tried only once, so it hides at most one component.
			   if (psize.height < 2*edgePad + num *(pad+ad.height)-pad){	         
		         	testSize = ((psize.height - 2*edgePad + pad)/num)-pad;	         
                    Dimension minD=getMaxMinSize(ctl[dir]);
		            if (minD.height < testSize){	         		
                       ad.width=ad.width*testSize/ad.height;
                       ad.height=testSize;
                       HedgePad = ad.width+edgePad;
                       done = true;
		            }	         	             	
			   } else
			       done = true;
		       if (!done) num--;
		       }
            
         int x = edgePad, y=edgePad;  
                
         // Rows 0-1 are centered and rows 2-3 end edgePad from the right. Columns are centered
         // vertically, and the later offsets push bottom rows up by pad and top rows down by
         // pad/2.
         if (dir < 2)
           x = (parent.getWidth() -(num * (pad + ad.width) -pad))/2;
         else if (dir < 4)
           x = parent.getWidth() - (num * (pad + ad.width) -pad) - edgePad;
         else if (dir < 6)
           x = 0;
        else
           y = (parent.getHeight() -(num *(pad + ad.height) -pad))/2;
	    
	   if (dir == 1 || dir == 3 || dir == 5)
		 y = parent.getHeight()-ad.height-edgePad;
		
	   if (dir == 6)
		 x = parent.getWidth()-ad.width-edgePad;
	   
	   if (dir == 1 || dir == 3 || dir == 5)
		  y-=pad;
	       
       if (dir == 0 || dir == 2 || dir == 4)
		 y+= pad/2;
		       
	   if (dir == 4 || dir == 5 || dir == 7)
		  x+= pad/2;
	    
	   if (dir < 6){	   
         for (int i = 0; i <num; i++) {
            ctl[dir][i].setLocation(x,y);
            ctl[dir][i].setSize(ad);
            ctl[dir][i].setVisible(true);
            x+=ad.width+pad;          
           }
         }else{	   
          for (int i = 0; i <num; i++) {
             ctl[dir][i].setLocation(x,y);
             ctl[dir][i].setSize(ad);
             ctl[dir][i].setVisible(true);
             y+=ad.height+pad;           
          }           
	    }
       // Components beyond the count that fits are hidden and given zero size, so they take no
       // space until a later layout has room.
       for (int i = num; i < ctl[dir].length; i++) {
          ctl[dir][i].setLocation(0,0);
          ctl[dir][i].setSize(0,0);
          ctl[dir][i].setVisible(false);       
        }
      }
     }
	}
 private Dimension getMaxMinSize(Component [] list){
    // Both values start at 0 and only increase, giving the largest minimum size in the list.
    int minHeight = 0, minWidth = 0;
	if (list!= null && list.length > 0){
	  for (int j = 0; j < list.length; j++){
	    Dimension d=list[j].getMinimumSize();
	    if (minHeight < d.height) minHeight = d.height;
	    if (minWidth  < d.width) minWidth = d.width;
      }
    }
    return new Dimension(minWidth,minHeight);  		
 }	
 /**
  * Averages the preferred sizes using integer division; an empty list gives 0x0, which lets empty
  * directions pass the fit test.
  */
 private Dimension getAvgPerferedSize(Component [] list){
    int minHeight = 0, minWidth = 0;
    if (list.length == 0) return new Dimension(0,0);
    for (int j = 0; j < list.length; j++){
      Dimension d=list[j].getPreferredSize(); 
      minHeight+=d.height; minWidth+=d.width; 	    
    }
    return new Dimension(minWidth/list.length,minHeight/list.length);  		
 }		
}
