/*
 * Multithreaded form of the nearest-neighbour progressive renderer. Each loop step casts NOT
 * consecutive pattern offsets: NOT-1 go to the thread pool with their own thread_data slots, and
 * one runs on the calling thread. After waitfordone, the shared mask drives the same lookup and
 * fill as the single-threaded version, followed by a repaint.
 */
package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;

public class NearestMtIRE extends BaseIRE
{  
    Rectangle r = new Rectangle(0,0,0,0);
   
    int [] [] searchTable;
    
    int level =3;
    int skip = 8;
    int [] mask = new int [skip*skip];
    int [] jumpx = new int [skip*skip];
    int [] jumpy = new int [skip*skip];
    
    ThreadPool tp;
    int [] [] pattern = buildPatern(level);
    
    
   public NearestMtIRE()
    {
        // One worker fewer than NOT, because the calling thread casts one offset itself.
        tp = new ThreadPool(NOT-1);
        buildNearestSearch(skip);
    }
    
    /**
     * Gives 64 tile offsets for level 3, coarse first, e.g. i=1 gives (4,4) and i=4 gives (2,2).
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
	 * Stores, for each uncast offset, the jump to the nearest cast offset in the tile.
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
	 * Sorts the (2*dim+1)^2 offsets by squared distance for the nearest search.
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
      	
       // Each step covers offsets i to i+NOT-1, so the pass advances NOT offsets at a time.
       for (int i=0;i<pattern.length;i+=NOT)
       {
    	   for (int t=1;t<NOT;t++){
    		   final int ft = t;
    		   r.x =pattern[i+ft][0];
          		r.y =pattern[i+ft][1];
          		r.width = image_width - r.x;
          		r.height = image_height - r.y;
          		// Each task gets its own copy, because r is changed again before the pool runs the
          		// task.
          		final Rectangle thr = new Rectangle(r);
    		   tp.add(new Runnable()
    		   {
    			   public void run () {
    				   ren.castRays(thr,skip, skip, 0, 1, thread_data[ft]);
    				   }
    		   });
    		   // Marked before the task finishes, but the mask is read only after waitfordone.
    		   mask[r.x+r.y*skip]=0;
    	   }
    	   {
   		r.x =pattern[i][0];
      		r.y =pattern[i][1];
      		r.width = image_width - r.x;
      		r.height = image_height - r.y;
      		ren.castRays(r,skip, skip, 0, 1, thread_data[0]);
      		mask[r.x+r.y*skip]=0;
    	   }
    	   // Must precede the lookup and fill, or pixels could be copied from offsets whose rays
    	   // are not yet cast.
    	   tp.waitfordone();  
      		buiildLookup(mask,skip,jumpx,jumpy);
      		Thread.yield();
      		
      		if ((i+1)%1==0)
      		{
      			for (int y =0;y<image_height;y++)
          			for (int x=0;x<image_width;x++)
      	      		{
      		      		int y1 = y%skip;
      		      		int x1 = x%skip;
      		      		int p = x+y*image_width;
      		      		int mp =y1*skip+x1 ;
      		      		if (mask[mp]!=0)
      		      		{
      		      			// Sources are cast pixels in the same tile; copies past the right or
      		      			// bottom edge are skipped.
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
      		 
      		 
      		 // When noChange is false, updateWorld is called and the remaining passes are dropped.
      		 if (!noChange)
                                {
                                    ren.updateWorld();
      		 return;
      		}
}
       }
    }
   
   /**
    * Casts one offset rectangle using thread t's per-thread data.
    */
   public void castSet(Rectangle r,int t)
   {
	   ren.castRays(r,skip, skip, 0, 1, thread_data[t]);
   }
}
