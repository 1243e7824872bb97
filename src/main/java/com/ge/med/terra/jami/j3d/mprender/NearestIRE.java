/*
 * Progressive renderer that casts rays on a sparse 8x8 grid, adding one offset inside each 8x8
 * tile per pass in the order buildPatern gives. After each pass, buiildLookup points every
 * still-uncast offset at the nearest cast one, using searchTable's distance-sorted offsets.
 * Missing pixels are then copied from that neighbour and the screen is repainted. mask records
 * which tile offsets have been cast (0) or not (-1).
 */
package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;

public class NearestIRE extends BaseIRE
{  
    Rectangle r = new Rectangle(0,0,0,0);
   
    int [] [] searchTable;
    
    int level =3;
    int skip = 8;
    int [] mask = new int [skip*skip];
    int [] jumpx = new int [skip*skip];
    int [] jumpy = new int [skip*skip];
    
    /**
     * Declared after level so that level is already 3 when this initializer runs.
     */
    int [] [] pattern = buildPatern(level);
    
    
   public NearestIRE()
    {
        buildNearestSearch(skip);
    }
    
    /**
     * Two bits of i per level choose a corner from tab, scaled by 4, 2, then 1. With level 3: i=1
     * gives (4,4), i=2 gives (4,0), i=4 gives (2,2), so coarse offsets come before fine ones
     * across 64 steps.
     */
    public int [] [] buildPatern(int level)
    {
   	 int [] [] tab = {{0,0},{1,1},{1,0},{0,1}};
   	 int no_of_steps = 1<<(2*level);
             int [] [] ret = new int [no_of_steps] [2];
             System.out.println("no_of_steps="+no_of_steps);
             
             for (int i= 0;i<no_of_steps;i++)
             {
                 int p = i;
                 int x = 0,y=0;
                 for (int k =0;k<level;k++)
                 {
                     int index = (p & 3);
                     int mult = 1<<(level-(k+1));
                     x+= tab[index][0]*mult;
                     y+= tab[index][1]*mult;
                     p>>=2;
                 }
                 ret[i][0]=x;
                 ret[i][1]=y;
             }
   	 return ret;
    }
    
	/**
	 * For each uncast offset, takes the first searchTable entry landing on a cast offset inside
	 * the w-by-w tile and stores the relative jump. Offsets already cast keep stale jumps, which
	 * rendering ignores through the mask.
	 */
	public void buiildLookup(int [] mask,int w, int [] jumpx, int [] jumpy)
	{
		for (int y =0;y<w;y++)
			for (int x=0;x<w;x++)
			{
				if (mask[x+y*w] ==-1)
				{
					for (int k=0;k<searchTable.length;k++)
					{
						int nx =searchTable[k][0]+x;
						int ny =searchTable[k][1]+y;
						if (nx>=0 && nx<w && ny>=0&&ny<w)
							if (mask[nx+ny*w]==0)
						{
							jumpx[x+y*w]=nx-x;
							jumpy[x+y*w]=ny-y;
							break;
						}
					}
				}
			}
	}
	
	/**
	 * For dim 8, builds 289 offsets from (-8,-8) to (8,8), sorted by squared distance, so nearer
	 * candidates are tried first; the sort column is then overwritten.
	 */
	public void buildNearestSearch(int dim)
    {
        searchTable = new int [(dim*2+1)*(dim*2+1)][3];
        
        int k =0;
        for (int y=-dim;y<=dim;y++)
            for (int x=-dim;x<=dim;x++)
            {
                searchTable[k][0]=x;
                searchTable[k][1]=y;
                searchTable[k][2]=x*x+y*y;
                k++;
            }
        Arrays.sort(searchTable,new Comparator()
        {
            public int compare(Object o1,Object o2) { return ((int [])o1)[2]-((int [])o2)[2]; };
        });
        for (int i=0;i<searchTable.length;i++)
        	searchTable[i][2] = searchTable[i][0] + searchTable[i][1]*dim;
    }	
	
   
    public void multiPassRender()
    {
   	 
   	 if (scr ==null)
   		 return;
   	 
   	for (int i=0;i<scrbuff.length;i++)
   		scrbuff[i]=0;
   	 
       int  image_height = scr.getHeight();
       int  image_width = scr.getWidth();
       
       r.width = image_width;
       r.height = image_height;
       
       for (int i=0;i<mask.length;i++)
      		mask[i]=-1;
      	
       for (int i=0;i<pattern.length;i++)
       {
   		r.x =pattern[i][0];
      		r.y =pattern[i][1];
      		r.width = image_width - r.x;
      		r.height = image_height - r.y;
      		// Passes the rectangle starting at this pass's offset with a step of skip in both
      		// directions.
      		ren.castRays(r,skip, skip, 0, 1, null);
      		mask[r.x+r.y*skip]=0;
      		
      		buiildLookup(mask,skip,jumpx,jumpy);
      		Thread.yield();
      		
      		if ((i+1)%1==0)
      		{
      			// Sources always have mask 0, so copies come from cast pixels and never from
      			// filled ones. A jump stays within its tile, so only the right or bottom edge can
      			// overflow: with width 100, x=98 and a jump of +3, the source 101 is skipped.
      			for (int y =0;y<image_height;y++)
          			for (int x=0;x<image_width;x++)
      	      		{
      		      		int y1 = y%skip;
      		      		int x1 = x%skip;
      		      		int p = x+y*image_width;
      		      		int mp =y1*skip+x1 ;
      		      		if (mask[mp]!=0)
      		      		{
      		      			int getfrom_x = x+jumpx[mp];
      		      			if (getfrom_x < image_width)
      		      			{
                                                   int getfrom_y = y + jumpy[mp];
                                                   if (getfrom_y<image_height)
      		    	      			scrbuff[p] = scrbuff[getfrom_x+getfrom_y*image_width];
      		      			}
      		      		}
   	      		}
            
      		 copyToBackBuff();
      		 scrcomp.repaint();
      		 
      		 
      		 // When noChange is false, the remaining passes are abandoned after updateWorld.
      		 if (!noChange)
                                {
                                    ren.updateWorld();
      		 return;
      		}
}
       }
    }
}
