/*
 * Splits a voxel volume into a grid of axis-aligned blocks and casts rays through them. For each
 * ray it reports the entry and exit t of every block and lists the crossed blocks by entry order.
 * setVolume must run first, since both rb_intersect forms read its block table. The screen-level
 * form derives one parallel ray per pixel and hands each to the per-ray form, which works in a
 * Context's scratch arrays.
 */
package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RaysBlocks {

  public static final int SHIFT = 16;
  public static final int SCALE = (1<<SHIFT); 
  /**
   * For each axis i, the indices of the two other axes, used to test whether a plane hit lies
   * within that face.
   */
  private static final int[][] OTHERDIM = { {1,2}, {0,2}, {0,1} };
  /**
   * Direction components of magnitude 1e-4 or less count as zero, so the ray is treated as
   * parallel to that axis's planes.
   */
  public static final double EPSILON    = 1.0e-4;
  
  private int dx,dy,dz; 
  private int blocksX, blocksY, blocksZ;
  private VolumeBlock[] blocks = null;
  private int[] debugData = null;
  private JFrame debugFrame = null;
  private boolean debug = false;

  private static class VolumeBlock {
    public int[] pt0 = new int[3];
    public int[] pt1 = new int[3];
    public int[] dims = new int[3];

    public VolumeBlock( int x0, int y0, int z0,
               int x1, int y1, int z1 ) {
      this.pt0[0] = x0; this.pt0[1] = y0; this.pt0[2] = z0;
      this.pt1[0] = x1; this.pt1[1] = y1; this.pt1[2] = z1;
      this.dims[0] = x1-x0+1; this.dims[1] = y1-y0+1; this.dims[2] = z1-z0+1;
    }

    public String toString() {
      return "(" + pt0[0] + "," + pt0[1] + "," + pt0[2] + ") --> (" +
        pt1[0] + "," + pt1[1] + "," + pt1[2] + ")  dims=[" + dims[0] +
        "," + dims[1] + "," + dims[2] + "]";
    }
  };

  /**
   * Blocks are stored with x varying fastest, so block (x,y,z) sits at index x + y*blocksX +
   * z*blocksX*blocksY. Each side is the ceiling of volume size over block count: dz=207 with
   * blocksZ=2 gives 104, so the z ranges are 0-103 and 104-206.
   */
  public void setVolume( int dx, int dy, int dz, int blocksX, int blocksY, int blocksZ ) {
    this.dx = dx; this.dy = dy; this.dz = dz;
    this.blocksX = blocksX; this.blocksY = blocksY; this.blocksZ = blocksZ;
    int nblocks = blocksX * blocksY * blocksZ;    
    blocks = new VolumeBlock[nblocks];
    int bsizeX = (int)Math.ceil( (double)dx / (double)blocksX );
    int bsizeY = (int)Math.ceil( (double)dy / (double)blocksY );
    int bsizeZ = (int)Math.ceil( (double)dz / (double)blocksZ ); 
    for (int i=0, z=0; z < blocksZ; z++ ) {
      for ( int y=0; y < blocksY; y++ ) {
        for ( int x=0; x < blocksX; x++ ) {
          // Clamping to the last voxel keeps inclusive corners inside the volume when rounded-up
          // sizes overshoot, so a trailing block can be thinner.
          int x0 = Math.min( x * bsizeX, dx-1 );
          int y0 = Math.min( y * bsizeY, dy-1 );
          int z0 = Math.min( z * bsizeZ, dz-1 );

          int x1 = Math.min( (x+1) * bsizeX - 1, dx-1 );
          int y1 = Math.min( (y+1) * bsizeY - 1, dy-1 );
          int z1 = Math.min( (z+1) * bsizeZ - 1, dz-1 );
          blocks[i] = new VolumeBlock( x0, y0, z0, x1, y1, z1 );
          System.err.println( "[" + x+","+y+","+z+"] : " + blocks[i] );
          i++;
        }
      }
    }
  }
  
  /**
   * Scratch arrays for the per-ray rb_intersect; temp needs two entries per block, so nblocks must
   * equal the block count setVolume built.
   */
  public static class Context {
    public Context(int nblocks) {
      this.temp = new double[nblocks<<1];
    }
    public double[] currpoint = new double[3]; // current ray origin
    public double[] rowpoint = new double[3]; // start point of the current row
    public boolean[] hit = new boolean[3];
    public double[][] Tminmax = new double[2][3];
    public double[] idir = new double[3];
    public double[] tres = new double[2];
    public double[] temp = null;
  }
  
  public final void rb_intersect( 
        Context ctxt, 
        int width, int height, 
        double[] lookpt, 
        double[] dirX, double[] dirY, double[] dirZ,
        int x0, int y0, int x1, int y1, int xskip, int yskip ) {
    double[] res = new double[blocks.length*2];
    int[]    path = new int[blocks.length];

    // Precompute the inverse direction for each coordinate; avoid divs in loop
    for ( int i=0; i < 3; i++ ) { 
      // Components at or below EPSILON keep their old idir value; the per-ray loop skips those
      // axes under the same test.
      if ( Math.abs( dirZ[i] ) > EPSILON ) ctxt.idir[i] = (1.0/dirZ[i]);
    }


if ( debug ) {
    BufferedImage debugImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);  
    debugData = ((DataBufferInt)debugImg.getRaster().getDataBuffer()).getData();
    Arrays.fill( debugData, 0xFF000000 );
    if ( debugFrame == null ) debugFrame = ImageDisplay.display(debugImg);
}


    // Every ray runs along dirZ; pixel (x,y) starts at lookpt offset by dirX and dirY times its
    // distance from the image centre, so with width 600 pixel x=0 gets -300 dirX.
    for ( int y=y0; y<=y1; y+=yskip ) {
      // rowpoint = lookpt + dirY * ( y - height*0.5 )
      JnVector3d.scaleAdd(lookpt, dirY, y - height*0.5, ctxt.rowpoint);
      for ( int x=x0; x<=x1; x+=xskip ) {
        // currpoint = rowpoint + dirX * ( x - width*0.5 );
        JnVector3d.scaleAdd(ctxt.rowpoint, dirX, x - width*0.5, ctxt.currpoint);
        rb_intersect( ctxt, ctxt.currpoint, dirZ, res, path );


if ( debug ) {
  boolean hitvol = false;
  // The loop stops at the first -1, so a pixel turns green only when path[0] holds a block index.
  for ( int i=0; i < blocks.length && path[i] != -1; i++ ) {
    if ( path[i] != -1 ) hitvol = true;
  }
  if ( hitvol ) debugData[ x + y*width ] = 0xFF00FF00;
}

      }
    }

    if ( debug ) debugFrame.repaint();
  }
  
  /**
   * Relies on ctxt.idir already holding the reciprocals of dirZ, as the screen-level form sets up.
   */
  public final int rb_intersect(Context ctxt, double[] origin, double[] dirZ, double[] result, int[] path) {
      return rb_intersect( ctxt, origin, dirZ, result, path, false );
  }

  /**
   * Returns how many blocks got two face hits; result holds block b's entry and exit t at 2b and
   * 2b+1, and path lists those blocks by rising entry t, padded with -1.
   */
  public final int rb_intersect( 
        Context ctxt, double[]  origin,
        double[]  dirZ,
        double[] result,        
        int[]    path,
        final boolean debugflg) {
    double[] dir = dirZ;

    boolean[] hit = ctxt.hit;
    double[][] Tminmax = ctxt.Tminmax;
    double[] tres = ctxt.tres;
    
    Arrays.fill( result, -0x8000 );
    Arrays.fill( path, -1 );
      
    int visited_blocks = 0;      
    for ( int block=0; block < blocks.length; block++ ) {
      int blockidx=block<<1; // (block*2)
      int[] minB = blocks[block].pt0;
      int[] maxB = blocks[block].pt1;

      // Precompute ray intersection with each plane 
      Arrays.fill( hit, false );

      // Tminmax[0][i] and Tminmax[1][i] are the t values where the ray meets the block's min and
      // max plane on axis i.
      for ( int i=0; i < 3; i++ ) { 
        if ( Math.abs( dir[i] ) > EPSILON ) {
          Tminmax[0][i] = (minB[i] - origin[i]) * ctxt.idir[i]; // tmin
          Tminmax[1][i] = (maxB[i] - origin[i]) * ctxt.idir[i]; // tmax
          hit[i] = true;
          
          if ( debugflg && hit[i] ) System.err.println("!! " + Tminmax[0][i] + " "+Tminmax[1][i] + " " + ctxt.idir[i] );
        }
      }

      // A missed block keeps both values at Double.MAX_VALUE, and that is what lands in result for
      // it.
      tres[1] = tres[0] = Double.MAX_VALUE;

      // for each dim (x=0,y=1,z=2) find the two points of intersection
      //  with this bounding volume.
      for(int nhits = 0, i=0; i < 3 && nhits < 2; i++) {   
        // If we do not intersect plane, continue        
        if ( !hit[i] ) continue;

        // check both the min and the max plane of this dimension
        for ( int j=0; j < 2; j++ ) { 
          int idx_dim0 = OTHERDIM[i][0];
          int idx_dim1 = OTHERDIM[i][1];
          double tc    = Tminmax[j][i];

          // test each plane the ray intersects to see if it lies inside
          //   bounding volume.
          double pt0 = origin[idx_dim0] + dir[idx_dim0] * tc;
          double pt1 = origin[idx_dim1] + dir[idx_dim1] * tc;

          // A plane hit counts only if the other two coordinates lie within the face, bounds
          // inclusive. Block 0-255 per axis, origin (100,-50,100), dir (0,1,0): only y is hit, and
          // t=50 and t=305 both land at x=100, z=100, giving {50,305}.
          if ( (pt0 >= minB[idx_dim0] && pt0 <= maxB[idx_dim0]) &&
               (pt1 >= minB[idx_dim1] && pt1 <= maxB[idx_dim1]) ) {
            tres[nhits++] = tc;
            // A box is crossed at most twice, so the second hit ends the search: break leaves the
            // plane loop and nhits < 2 stops the axis loop. The swap then puts entry before exit.
            // No sign check is made, so t can be negative when the origin is inside or past the
            // block.
            if ( nhits == 2 ) {
              visited_blocks++;
              if ( tres[0] > tres[1] ) {
                double tmp = tres[0]; tres[0] = tres[1]; tres[1] = tmp;
              }
              break;
            }
          }                        
        }
      }

      result[blockidx]     = tres[0];
      result[blockidx + 1] = tres[1];
    }/* next bounding volume */
    
    if ( visited_blocks > 0 ) {
      // To Generate SortedPath iterate visited_blocks times and find
      //   the min t values and store in order into path.
      System.arraycopy( result, 0, ctxt.temp, 0, blocks.length << 1 );
      // Each pass takes the smallest remaining entry t, then overwrites it with Double.MAX_VALUE
      // so later passes skip it; pos>>1 turns the even index back into a block number.
      for ( int i=0; i < visited_blocks; i++ ) {
        double min = 99999.0; int pos = -1;
        for ( int j=0; j < ctxt.temp.length; j+=2 ) {
          if ( ctxt.temp[j] < min ) {
            pos = j; min = ctxt.temp[j];
          }
        }
        ctxt.temp[pos] = Double.MAX_VALUE;
        path[i] = pos >> 1;
      }
    }

    
    return visited_blocks;
  } /* end rb_intersect */  
  
 
  private void vprint(String title, int[] v) {
    System.err.println(title + " : [" + v[0] + "," + v[1] + "," + v[2] + "]" );
  }
 
  private void vprint(String title, boolean[] v) {
    System.err.println(title + " : [" + v[0] + "," + v[1] + "," + v[2] + "]" );
  }  

  private static class ImageDisplay extends JPanel {
    private BufferedImage img = null;

    public ImageDisplay(BufferedImage img) {
      this.img = img;
    }

    public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      g2.drawRenderedImage( img, null );
    }

    public static JFrame display( BufferedImage img ) {
      ImageDisplay id = new ImageDisplay(img);
      JFrame jf = new JFrame("RaysBlocks Debug");
      id.setPreferredSize( new Dimension( img.getWidth(), img.getHeight() ) );
      
      jf.setContentPane( id );
      jf.pack();
      jf.setVisible(true);
      return jf;
    }
  };
  

  /**
   * Times 600x600 rays along +y through a 512x512x207 volume cut into 2x2x2 blocks, with rows
   * stepping 0.4687 in z; the first of 16 runs is left out, so the average covers 15.
   */
  public static void main(String[] args) {
    int nBlocks   = 8;
    int BLOCKDIM  = 2;
    
    RaysBlocks rbi = new RaysBlocks();
    
    Context ctxt = new Context(nBlocks);
    double[] dirX = {1,0,0};
    double[] dirY = {0,0,0.4687};
    double[] dirZ = {0,1,0};
    double[] lookpt = {256, 256, 103.5}; 
    
    int DIM = 600;
    
    rbi.setVolume(512, 512, 207, BLOCKDIM, BLOCKDIM, BLOCKDIM);
    long total = 0L;
    int iterations = 16;
    for ( int i=0; i < iterations; i++ ) {
      long t0 = System.currentTimeMillis();
      rbi.rb_intersect( ctxt, DIM, DIM, lookpt, dirX, dirY, dirZ, 0,0,DIM-1,DIM-1,1,1 );
      long t1 = System.currentTimeMillis();
      if ( i > 0 ) total += (t1-t0);
    }

    double avg = total / (iterations-1.0);
    System.err.println("AVG TIME: " + avg );
  }

}
