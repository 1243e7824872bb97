package com.ge.med.terra.jami.image.patterns;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

/**
 * One-shot Mandelbrot-style fractal generation that plots all points
 * into an RGB byte buffer using a named palette.
 */
	
public class Mandelbrot {
   
	/* input */
	protected byte[] pixels;
	protected int h, w;
	
	/* coefficients */
	protected static double COMPLEX_MIN = 0.2;
	protected static double COMPLEX_MAX = 1.2;
	protected static double REAL_MIN    = 0.2;
	protected static double REAL_MAX    = 1.2;
	protected final double HALF = 0.5;
	
	/**
	 * dist is indexed by iteration count, so it needs MAX_ITERATIONS+1 slots.
	 */
	protected static final int MAX_ITERATIONS = 83;
	
	/* intermediate data */
	protected static Vector Range = new Vector();
	
	/* histogram of iteration counts */
	private static int[] dist = new int[MAX_ITERATIONS+1];
	
   
   /**
    * Private constructor, prevents default factory instantiation
    */
   private Mandelbrot() {}
   
   public Mandelbrot(byte[] pixels, int h, int w, String palette)
   {
	   
	   this.pixels = pixels;
	   this.h = h;
	   this.w = w;
	   
	   ColorFactory.setPalette(palette);
	   
   }
   
   /**
    * Manual setting of range of complex plane to plot
    */
   public static void setRange(double rMin, double rMax, double cMin, double cMax)
   {
      REAL_MIN    = rMin;
      REAL_MAX    = rMax;
      COMPLEX_MIN = cMin;
      COMPLEX_MAX = cMax;
   }
   
   
   
   /**
    * Rounds-off masses to build list of color ranges
    */
   private void registerColorRange()
   {
      // Register the ranges
      int buffer = 0;
      for (int i=0; i<dist.length; i++)
      {
         if(dist[i]!=0)
         {  
            if (dist[i]>100)
            {
                Range.add(new Integer(i));
            }
            else
            {
               if (buffer>80)
               {
                  Range.add(new Integer(i));
                  buffer = 0;
               }
               else
               {
                  buffer += dist[i];
               }
            }
         }
      }
      
   }
   
   /**
    * Plots all points on the mandelbrot grid
    *
    * @param points  points with their iteration counts
    */
   private void plotPoints(PlotPoint[] points)
   {
      
      for (int i=0; i<points.length; i++)
         plotPoint(points[i].mu, points[i].iterations);
   }
   
   /*
    * Actually does the plotting of a point as determined by the mandelbrot algorithm.
    */
   protected void plotPoint(ComplexNumber num, int colorVal)
   {
      // Transform complex number to pixel co-ordinates
      double pixelRatio = (COMPLEX_MAX-COMPLEX_MIN);
      // Maps the imaginary part to the row, with COMPLEX_MAX at row 0, and then the real part to
      // the column; the result is shifted back by one row and one pixel before scaling to bytes.
      int basePixel = (int) ((num.getCPart()-COMPLEX_MAX)/(-pixelRatio)*w*h);
      pixelRatio = (REAL_MAX-REAL_MIN);
      basePixel += (int) ((num.getRPart()-REAL_MAX)/(-pixelRatio)*w);
      basePixel = basePixel-w-1;
      basePixel *= 3;
      
      // Determine the color mass range to which the number belongs
      for (int i=0; i<Range.size(); i++)
      {
         
         // A point takes the colour of the first boundary at or above its count; points beyond the
         // last boundary stay unpainted.
         if (colorVal<=((Integer)Range.get(i)).intValue())
         {
            setColor(pixels, basePixel, ColorFactory.getColor(i));
            break;
         }
      }
   }
   /*
    * Convenience method of setting the color of a pixel in the buffer.
    *
    * @param pixels buffer to write into.
    * @param base index of the pixel's first byte.
    * @param color color to set.
    */
   private void setColor(byte[] pixels, int base, Color color)
   {
      // The bytes are written in the order blue, green, red.
      pixels[base+2] = (byte)color.getRed();
      pixels[base+1] = (byte)color.getGreen();
      pixels[base+0] = (byte)color.getBlue();
   }
   
   
   
   /*
    * Factory for returning color based on a range counter.
    */
   private static class ColorFactory
   {
      private static int[]  palette01 = {255,0,0,   //red
                                         193,0,3,   //red
                                         193,40,3,  //oranges
                                         193,70,3,  //oranges
                                         200,55,10,  //oranges
                                         200,200,5, //yellows
                                         255,255,10,
                                         100,120,0,    //greens
                                         120,150,5,    //greens
                                         120,240,10,    //greens
                                         40,250,10,    //greens
                                         0,80,120,   //blues
                                         0,40,200,   //blues
                                         0,0,255,   //blues
                                         127,127,0,
                                         80,10,10,   //browns
                                         210,25,185,
                                         63,85,0,
                                         250,0,0,     //reds
                                         80,40,140,
                                         255,255,255, //white
                                         255,0,0,   //red
                                         0,0,0
                                      };
      
      private static int[]  palette02 = {0,0,255,    //blue
                                         0,10,200,    //blue
                                         0,30,190,    //blue
                                         100,0,200,
                                         0,50,150,    //blue
                                         0,120,120,  //blue
                                         200,200,45,
                                         255,255,100,
                                         80,90,20,   //greens
                                         100,120,5,   //greens
                                         100,200,10,  //greens
                                         120,0,200,
                                         80,10,120,
                                         0,10,200,  //blues
                                         200,30,190,
                                         0,0,250,  //blues
                                         0,50,150,    //blue
                                         0,120,120,  //blue
                                         63,85,0,
                                         200,40,120,
                                         155,5,255,
                                         255,255,0,
                                         0,0,0
                                       };
                                       
      private static Color[] palette = null;
      private static String paletteName = null;
      private static HashMap colors = null;
      
      /**
       * The palette is built lazily on first use, and built again after setPalette is called.
       */
      public static Color getColor(int current)
      {
         if (palette==null)
           associatePalette();
         
         // Indices past the end wrap around, so colours repeat.
         return(palette[current % palette.length]);
      }
      
      public static void setPalette(String name)
      {
         paletteName = name;
         palette = null;
      }
      
      private static void associatePalette()
      {
         if(colors==null)
           colors = new HashMap();
         
         colors.put("palette01", palette01);
         colors.put("palette02", palette02);
         
         int[] temp = null;
         
         // An unknown paletteName returns null here, and the next line then fails.
         temp = (int[])colors.get(paletteName);
         
         palette = new Color[temp.length/3];
         
         for(int i=0; i<palette.length; i++)
           palette[i]=new Color(temp[3*i],temp[3*i+1],temp[3*i+2]);
      }
      
   }
   private class PlotPoint
   {
      ComplexNumber mu = null;
      int iterations;
      
      PlotPoint(ComplexNumber mu, int iterations)
      {
         this.mu = mu;
         this.iterations = iterations;
      }
   }
   
   
      
   public void create()
   {
	   ComplexNumber mu = new ComplexNumber();
      ComplexNumber muTemp = null;
      double cPart, rPart;
      int iterations = 0;
      
      PlotPoint[] points = new PlotPoint[w*h];
      Range.clear();
      dist = new int[MAX_ITERATIONS+1];
      
      for (int real=0; real<w; real++)
      {
         for (int complex=0; complex<h; complex++)
         {
            // Determine either the complex or real part of the number
            cPart = ((complex/(double)h)*(COMPLEX_MAX-COMPLEX_MIN)+COMPLEX_MIN);
            // Both the real and the imaginary parts are divided by h, so the real step equals the
            // imaginary step only when w equals h.
            rPart = ((real/(double)h)*(REAL_MAX-REAL_MIN)+REAL_MIN);
            
            // Set up the next mu value
            mu.setCPart(cPart);
            mu.setRPart(rPart);
            
            // Transform value of mu onto itself and check for magnitude
            iterations = 0;
            // Stores the starting value, because mu is replaced on every iteration.
            muTemp = new ComplexNumber(mu);
            while (iterations<MAX_ITERATIONS)
            {
               // Do the tranformation
               mu = mu.squared().sub(mu);
                               
               if (mu.magnitude()>2) break;
               
               iterations++;
            }
            dist[iterations] += 1;
            // The index is real*h+complex, so each point gets its own slot inside points.
            points[(real*h)+complex] = new PlotPoint(muTemp,iterations);
            
         }
      }
      
      // -> Determine the ranges of colors to display
      registerColorRange();
      
      // -> Plot all the points
      
      plotPoints(points);
   }

}
