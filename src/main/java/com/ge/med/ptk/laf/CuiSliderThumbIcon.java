/*
 * Paints a slider knob at a fixed size derived from the look-and-feel scale. When the slider
 * paints ticks or labels, a triangular pointer is drawn first. Grip marks follow while the slider
 * is enabled, and the rounded body is drawn last with a transparent surround and the grip cutout
 * passed to the renderer. The body and pointer paths are cached in Utilities.shapeCache_, keyed by
 * size and pointer length.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfileOgee;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * The icon used for the JSlider knob.
 *
 */
public class CuiSliderThumbIcon implements Icon, UIResource, Serializable
{
  /**
   * Passes the command-line arguments and a fixed version stamp string to
   * VersionStamp.handleVersionQuery and does nothing else.
   */
  public static void main(String [] argv)
  {
    VersionStamp.handleVersionQuery(
      argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)"
    );
  }

  /**
   * At scale 1 a horizontal knob is 17x18 and a vertical one 18x17, with a grip step of 4 and a
   * pointer length of 5; the step never falls below 4.
   */
  public CuiSliderThumbIcon(int orientation)
  {
    double scale = CuiLookAndFeel.getScale();
    orientation_ = orientation;
    int smallSide = (int)Math.round(17*scale);
    int largeSide = (int)Math.round(18*scale);
    size_ = orientation_ == JSlider.HORIZONTAL ?
      new Dimension(smallSide, largeSide) : new Dimension(largeSide, smallSide);
    interiorEdge_ = CuiLookAndFeel.getInteriorEdge();
    textureStep_ = Math.max(4, (int)Math.round(4*scale));
    pointerLength = (int)Math.round(5*scale);
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // The component must be a JSlider; any other component throws ClassCastException here.
    JSlider slider = (JSlider)c;
    // The pointer is drawn only when ticks or labels are shown.
    int pointer = slider.getPaintTicks() || slider.getPaintLabels() ?
      pointerLength : 0;
    Dimension size = new Dimension(size_.width, size_.height);
    if (size.width <= 0 || size.height <= 0) return;
    String shapeID = "SliderThumb[" + size_ + "," + pointer + "]";
    Shape shape = (Shape)Utilities.shapeCache_.get(shapeID);
    if (shape == null) {
      // The body is shortened by the pointer length on the side where the pointer sits: the bottom
      // for horizontal sliders and the right for vertical ones.
      shape = new NamedShape(shapeID,
                    orientation_ == JSlider.VERTICAL ?
                      (Shape)new Rectangle(0, 0, size_.width-pointer, size_.height) :
                      (Shape)new Rectangle(0, 0, size_.width, size_.height-pointer));
      Utilities.shapeCache_.put(shapeID,shape);
    }
    // Take a horizontal knob at scale 1 with edge 2: (17 - 4) / 4 = 3 marks, cutoutTotal 12, and
    // the cutout starts at x = (17 - 12) / 2 = 2; with a pointer it is 18 - 4 - 5 = 9 high.
    int edge = (int)Math.ceil(interiorEdge_);
    int textureCount = ((orientation_ == JSlider.VERTICAL) ?
                        (size_.height - 2*edge) :
                        (size_.width - 2*edge)) / textureStep_;
    int cutoutTotal = Math.max(0, textureCount*textureStep_);
    Rectangle cutout = !slider.isEnabled() ? null :
      ((orientation_ == JSlider.VERTICAL) ?
        new Rectangle(0 + edge,
                      0 + (size_.height - cutoutTotal)/2,
                      size_.width - 2*edge - pointer,
                      cutoutTotal) :
        new Rectangle(0 + (size_.width - cutoutTotal)/2,
                      0 + edge,
                      cutoutTotal, size_.height - 2*edge - pointer));
    // A disabled knob takes the parent's background, if there is one; otherwise it uses
    // Slider.select while the value is adjusting and Slider.thumb at rest.
    Color thumbColor = (!slider.isEnabled() && slider.getParent() != null &&
                        slider.getParent().getBackground() != null) ?
                       slider.getParent().getBackground() :
                       (slider.getValueIsAdjusting() ?
                         UIManager.getColor("Slider.select") :
                         UIManager.getColor("Slider.thumb"));
    if (pointer > 0) {
      String pshapeID = "SliderPointer[" + size_ + "," + pointer + "]";
      Shape pshape = (Shape)Utilities.shapeCache_.get(pshapeID);
      if (pshape == null) {
        // The triangle's base lies on the body's edge and its tip touches the icon edge; pointer/2
        // uses integer division, so a pointer of 5 gives a base 4 pixels wide.
        float [][] p = new float [][] {
          new float [] { size_.width/2f-pointer/2, size_.height-pointer,
                         size_.width/2f, size_.height,
                         size_.width/2f+pointer/2, size_.height-pointer },
          new float [] { size_.width-pointer, size_.height/2f-pointer/2,
                         size_.width, size_.height/2f,
                         size_.width-pointer, size_.height/2f+pointer/2 },
        };
        // A vertical slider uses row 1, which points right; any other orientation uses row 0,
        // which points down.
        int i = orientation_ == JSlider.VERTICAL ? 1 : 0;
        GeneralPath path = new GeneralPath();
        path.moveTo(p[i][0],p[i][1]);
        path.lineTo(p[i][2],p[i][3]);
        path.lineTo(p[i][4],p[i][5]);
        path.closePath();
        pshape = new NamedShape(pshapeID, path);
        Utilities.shapeCache_.put(pshapeID,pshape);
      }
      // The pointer uses the slider foreground, or the P4 colour when disabled, over the slider
      // background if the slider is opaque and over a fully transparent colour otherwise.
      Image renderedShape = RenderedShapeFactory.getRenderedShape(
        size_,
        pshape,
        null,
        slider.isEnabled() ? slider.getForeground() : UIManager.getColor("P4"),
        slider.isOpaque() ? slider.getBackground() : new Color(0,true),
        null);
      g.drawImage(renderedShape, x, y, null);
    }
    if (slider.isEnabled()) {
      if (orientation_ == JSlider.VERTICAL) {
        // Each grip mark is inset by a quarter step within its textureStep_ cell, so with step 4 a
        // mark is 2 pixels thick; the marks are stacked from the cutout's origin.
        Image renderedShape = RenderedShapeFactory.getRenderedShape(
          new Dimension(cutout.width, textureStep_),
          new Rectangle2D.Double(textureStep_/4.0, textureStep_/4.0, cutout.width-textureStep_/2.0, textureStep_-textureStep_/2.0),
          new EdgeProfileOgee(textureStep_/4.0, textureStep_/4.0, -0.01),
          thumbColor,
          thumbColor,
          null);
        for (int i = 0; i < textureCount; i++) g.drawImage(renderedShape, x + cutout.x, y + cutout.y + i*textureStep_, null);
      }
      else {
        // This is the horizontal counterpart: the cells run along x and the marks span the cutout
        // height.
        Image renderedShape = RenderedShapeFactory.getRenderedShape(
          new Dimension(textureStep_, cutout.height),
          new Rectangle2D.Double(textureStep_/4.0, textureStep_/4.0, textureStep_-textureStep_/2.0, cutout.height-textureStep_/2.0),
          new EdgeProfileOgee(textureStep_/4.0, textureStep_/4.0, -0.01),
          thumbColor,
          thumbColor,
          null);
        for (int i = 0; i < textureCount; i++) g.drawImage(renderedShape, x + cutout.x + i*textureStep_, y + cutout.y, null);
      }
    }
    // The body is drawn last with a transparent exterior and the cutout rectangle, which is null
    // when the slider is disabled.
    Image renderedShape = RenderedShapeFactory.getRenderedShape(
      size_, shape, new EdgeProfileRounded(interiorEdge_, 0.0),
      thumbColor, new Color(0,true), cutout
    );
    g.drawImage(renderedShape, x, y, null);
  }

  /**
   * The icon size is fixed at construction and does not depend on whether a pointer is drawn.
   */
  public int getIconWidth() { return size_.width; }

  public int getIconHeight() { return size_.height; }

  protected int orientation_;
  private Dimension size_;
  protected double interiorEdge_;
  protected int textureStep_;
  /**
   * Pointer length in pixels, used only when ticks or labels are painted.
   */
  protected int pointerLength;
}
