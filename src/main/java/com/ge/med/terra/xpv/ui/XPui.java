/*
 * Static helpers for the look of the viewer: theme colours read from UIManager under the keys "P2"
 * to "P8", four side-specific button borders, and four arrow icons. All four borders share the
 * edge width and the corner radius table below. Each arrow icon is 14x14 and paints a filled
 * triangle, drawn as an image from RenderedShapeFactory in the component's foreground colour over
 * a transparent background.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.border.CuiButtonBorder;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class XPui {

   /**
    * Returns whatever UIManager holds under the key, or null when the key is not set.
    */
   public static Color p2() { return UIManager.getColor("P2"); }

  public static Color p4() { return UIManager.getColor("P4"); }
  public static Color p3() { return UIManager.getColor("P3"); }
  public static Color p5() { return UIManager.getColor("P5"); }
  public static Color p6() { return UIManager.getColor("P6"); }
  public static Color p7() { return UIManager.getColor("P7"); }
  public static Color p8() { return UIManager.getColor("P8"); }
  private static double edge = 1.5;
  /**
   * One radius per corner; each border copies two of these entries into its own array and sets the
   * other two slots to zero.
   */
  private static double[] corner =  new double[] { 2,2,2,2 };
 /**
  * The four borders differ in which two array slots hold radii and in which one of the four flags
  * is false: the third for north, the first for south, the second for east and the fourth for
  * west.
  */
 public static Border northBorder()
 {
    Border ui= PtkBorderFactory.createRaisedBorder();

   ui= new CuiButtonBorder(edge,edge,
    new double[]{corner[0],0,0,corner[1]},
    true,true,false,true
    );
  return  ui;
 }
 public static Border southBorder()
 {
   return  new CuiButtonBorder(edge,edge,
    new double[]{0,corner[2],corner[3],0},
    false,true,true,true
    );

 }
 public static Border eastBorder()
 {
   return  new CuiButtonBorder(edge,edge, 
    new double[]{0,0,corner[2],corner[1]},
    true,false,true,true
    );
 }
 public static Border westBorder()
 {

   return  new CuiButtonBorder(edge,edge,
    new double[]{corner[0],corner[3],0,0},
    true,true,true,false
    );

 }

 public static Icon upIcon()
 {
   return new ArrowIcon(14,14,ArrowIcon.NORTH);
 };
 public static Icon downIcon()
 {
   return new ArrowIcon(14,14,ArrowIcon.SOUTH);
 }
 public static Icon leftIcon()
 {
   return new ArrowIcon(14,14,ArrowIcon.WEST);
 }
 public static Icon rightIcon()
 {
   return new ArrowIcon(14,14,ArrowIcon.EAST);
 };

static private class ArrowIcon implements Icon
{
    /**
     * Defaults only; the sole constructor replaces all three fields.
     */
    int width=10;
    int height=10;
    int dir=SOUTH;
    public ArrowIcon(int w,int h,int direction){
        width=w;
        height=h;
        dir=direction;
    }
    // indices into the triangle table in drawIcon
    static public final int NORTH=1,SOUTH=0,EAST=2,WEST=3;

    public void paintIcon(Component c, Graphics g, int x, int y){
        drawIcon(c,g,x,y,width,height);
    }
    public int getIconWidth(){ return width;}
    public int getIconHeight(){return height;}
   private void drawIcon(Component c, Graphics g, int x, int y, int width, int height) {
        // Both flags are fixed, so the triangle is always filled with the component's foreground
        // colour.
        boolean enabled=true;
        boolean pressed=false;
          // The inset is one ninth of the smaller side, rounded up; for 14x14 that gives 2,
          // leaving a 10x10 box for the triangle.
          int in   = (int)Math.ceil(Math.min(width,height)/9.); 
          int w=width-2*in,h=height-2*in;
          Dimension size= new Dimension(w,h);
        // Tiny icons draw nothing; for a width of 2 the inset is 1 and w becomes 0.
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
          // Each row holds three x,y vertices; for a 10x10 box the SOUTH row gives (0,2.5),
          // (10,2.5), (5,7.5), a downward triangle, and NORTH flips it with its base at 3h/4.
          float[][] p= new float[][]{
                {0     ,    h/4f,     w,h/4f,   w/2f,    h*3/4f},
                {0     ,    h*3/4f,   w,h*3/4f, w/2f,    h/4f},
                {w/4f  , 0        , w/4f,     h, w*3/4f, h/2f},
                {w*3/4f, 0        , w*3/4f ,  h, w/4f,   h/2f}};
        int i=dir;
        Shape shape= new GeneralPath();
        ((GeneralPath)shape).moveTo( p[i][0],p[i][1]);
        ((GeneralPath)shape).lineTo( p[i][2],p[i][3]);
        ((GeneralPath)shape).lineTo( p[i][4],p[i][5]);
        ((GeneralPath)shape).closePath();
        

        EdgeProfile profile=new EdgeProfileRounded(0,0);
        Color interiorColor= !enabled? UIManager.getColor("P4") :
            !pressed? c.getForeground():c.getBackground();
        // A fully transparent colour, so only the triangle shows.
        Color exteriorColor=new Color(0,true);
        Rectangle cutout= null;
        Image renderedShape=
            RenderedShapeFactory.getRenderedShape(
            size, shape, profile, interiorColor, exteriorColor, cutout);
        // Shifting by the same inset on both sides centres the triangle within the icon area.
        g.drawImage(renderedShape, x+in, y+in, null);
        
    }
}
}
