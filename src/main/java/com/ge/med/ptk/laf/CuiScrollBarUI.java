/*
 * Paints the scroll bars of a Metal-based look and feel. The track is filled with the parent's
 * background. The thumb is a small rounded tile stretched to the thumb's bounds, with a row of
 * grip marks on top. The arrow buttons draw a rounded body and a cached triangle. installUI reads
 * interiorEdge_ and textureStep_ first, and every paint method here depends on them. The custom
 * track listener repaints whenever isDragging flips, so the thumb colour switches between
 * Button.select and ScrollBar.thumb during a drag.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileOgee;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;
import javax.swing.plaf.metal.MetalScrollButton;

/**
 * The CUI look and feel delegate for scroll bars.
 *
 */
public class CuiScrollBarUI extends MetalScrollBarUI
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
   * Returns a new delegate on every call, so each scroll bar keeps its own interiorEdge_ and
   * textureStep_.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new CuiScrollBarUI();
  }

  public void installUI(JComponent c)
  {
    // Both fields are set before super.installUI, so they are ready before the inherited code
    // installs the buttons and listeners that later paint with them.
    interiorEdge_ = CuiLookAndFeel.getInteriorEdge();
    // Grip spacing scales with the look and feel but never drops below 4 pixels; scale 1.5 gives
    // round(6) = 6, while scale 0.5 gives round(2) = 2, which is raised to 4.
    textureStep_ = Math.max(4, (int)Math.round(4*CuiLookAndFeel.getScale()));

    super.installUI(c);
  }

  /**
   * Adds the component's insets to the Metal preferred size; a 15x100 result with 2-pixel insets
   * on every side becomes 19x104.
   */
  public Dimension getPreferredSize(JComponent c)
  {
    Insets insets = c.getInsets();
    Dimension size = super.getPreferredSize(c);
    return new Dimension(size.width + (insets.left+insets.right),
                         size.height + (insets.top+insets.bottom));
  }

  protected BasicScrollBarUI.TrackListener createTrackListener()
  {
    return new BasicScrollBarUI.TrackListener()
    {
      public void mousePressed(MouseEvent e)
      {
        // isDragging is updated by the inherited handler when a press lands on the thumb;
        // comparing it before and after repaints only when it actually changed, which is what
        // switches the thumb colour in paintThumb.
        boolean d = isDragging;
        super.mousePressed(e);
        if (d != isDragging) scrollbar.repaint();
      }

      public void mouseReleased(MouseEvent e)
      {
        boolean d = isDragging;
        super.mouseReleased(e);
        if (d != isDragging) scrollbar.repaint();
      }
    };
  }

  protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds)
  {
    // Uses the parent's background when there is a parent whose background is non-null, so the
    // track blends into its container; otherwise it uses the ScrollBar.track property, falling
    // back to gray.
    g.setColor((scrollbar.getParent() != null && scrollbar.getParent().getBackground() != null)
               ? scrollbar.getParent().getBackground() :
               Utilities.getUIPropertyColor(scrollbar,
                                            "ScrollBar.track",
                                            Color.gray));
    g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
  }

  /**
   * The minimum thumb is a square whose side is the smaller inner dimension; a vertical bar 17
   * wide with 1-pixel side insets and 200 tall gives 15x15.
   */
  protected Dimension getMinimumThumbSize()
  {
    Dimension size = scrollbar.getSize();
    Insets insets = scrollbar.getInsets();
    int square = Math.min(size.height - (insets.top + insets.bottom),
                          size.width - (insets.left + insets.right));
    return new Dimension(square,square);
  }

  protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
  {
    Dimension size = new Dimension(thumbBounds.width,thumbBounds.height);
    // Empty or negative thumb bounds draw nothing.
    if (size.width <= 0 || size.height <= 0) return;
    Shape shape = new Rectangle(0, 0, thumbBounds.width, thumbBounds.height);
    EdgeProfile profile = new EdgeProfileRounded(interiorEdge_, 0.0);
    // A disabled thumb takes the parent's background, if there is one, so it visually disappears;
    // otherwise it uses Button.select while dragging and ScrollBar.thumb at rest.
    Color interiorColor = (!scrollbar.isEnabled() && scrollbar.getParent() != null &&
                           scrollbar.getParent().getBackground() != null) ?
                           scrollbar.getParent().getBackground() :
                          (isDragging ?
                           UIManager.getColor("Button.select") :
                           UIManager.getColor("ScrollBar.thumb"));
    Color exteriorColor = Color.white;
    // Works out how many whole grip cells fit between the rounded ends; for a vertical thumb 40
    // high with interiorEdge_ 2.5, edge is 3, (40 - 6) / 4 = 8 marks, cutoutTotal 32, and the
    // cutout starts at y = (40 - 32) / 2 = 4, which centres it.
    int edge = (int)Math.ceil(interiorEdge_);
    int textureCount = ((scrollbar.getOrientation() == JScrollBar.VERTICAL) ?
                        (size.height - 2*edge) :
                        (size.width - 2*edge)) / textureStep_;
    int cutoutTotal = Math.max(0, textureCount*textureStep_);
    // The cutout is null for a disabled bar; it is only read inside the enabled branch below.
    Rectangle cutout = !scrollbar.isEnabled() ? null :
      ((scrollbar.getOrientation() == JScrollBar.VERTICAL) ?
        new Rectangle(0 + edge,
                      0 + (size.height - cutoutTotal)/2,
                      size.width - 2*edge,
                      cutoutTotal) :
        new Rectangle(0 + (size.width - cutoutTotal)/2,
                      0 + edge,
                      cutoutTotal, size.height - 2*edge));

    // Renders a tile only (2*edge+1) pixels square, 7x7 for edge 3, and lets StretchedImageIcon
    // scale it to the full thumb size instead of rendering a thumb-sized image.
    BufferedImage renderedShapeB = RenderedShapeFactory.getRenderedShape(
      new Dimension(2*edge+1, 2*edge+1), new Rectangle(0, 0, 2*edge+1, 2*edge+1),
      profile,
      interiorColor,
      exteriorColor,
      null);
    new StretchedImageIcon(renderedShapeB, size.width, size.height).paintIcon(scrollbar,g,thumbBounds.x,thumbBounds.y);
    if (scrollbar.isEnabled()) {
      // Each grip mark occupies a textureStep_-tall cell inset by a quarter step on every side, so
      // with step 4 a mark is 2 pixels thick; the marks are stacked along the thumb starting at
      // the cutout origin.
      if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
        Image renderedShape = RenderedShapeFactory.getRenderedShape(
          new Dimension(cutout.width, textureStep_),
          new Rectangle2D.Double(textureStep_/4.0, textureStep_/4.0, cutout.width-textureStep_/2.0, textureStep_-textureStep_/2.0),
          new EdgeProfileOgee(textureStep_/4.0, textureStep_/4.0, -0.01),
          interiorColor,
          interiorColor,
          null);
        for (int i = 0; i < textureCount; i++) g.drawImage(renderedShape, thumbBounds.x + cutout.x, thumbBounds.y + cutout.y + i*textureStep_, null);
      }
      else {
        Image renderedShape = RenderedShapeFactory.getRenderedShape(
          new Dimension(textureStep_, cutout.height),
          new Rectangle2D.Double(textureStep_/4.0, textureStep_/4.0, textureStep_-textureStep_/2.0, cutout.height-textureStep_/2.0),
          new EdgeProfileOgee(textureStep_/4.0, textureStep_/4.0, -0.01),
          interiorColor,
          interiorColor,
          null);
        for (int i = 0; i < textureCount; i++) g.drawImage(renderedShape, thumbBounds.x + cutout.x + i*textureStep_, thumbBounds.y + cutout.y, null);
      }
    }
  }

  /**
   * Stores the button in the inherited field as well as returning it, so the base class refers to
   * this same instance.
   */
  protected JButton createDecreaseButton(int orientation)
  {
    return decreaseButton = createScrollButton(orientation);
  }

  protected JButton createIncreaseButton(int orientation)
  {
    return increaseButton = createScrollButton(orientation);
  }

  /**
   * Both arrow buttons are built with the same scrollBarWidth.
   */
  protected MetalScrollButton createScrollButton(int orientation)
  {
    return new ScrollArrowButton(orientation, scrollBarWidth);
  }

  /**
   * Arrow button that reads scrollbar and interiorEdge_ from the enclosing delegate, sizes itself
   * as a square matching the bar's thickness, and paints its own body and arrow.
   */
  class ScrollArrowButton extends MetalScrollButton
  {
    public ScrollArrowButton(int orientation, int width)
    {
      super(orientation,width,false);
      setBackground(UIManager.getColor("Button.background"));
      setForeground(UIManager.getColor("Button.foreground"));
    }

    /**
     * Uses the same square as getMinimumThumbSize, the smaller inner dimension of the scroll bar,
     * so the buttons match the bar's thickness.
     */
    public Dimension getPreferredSize()
    {
      Dimension size = scrollbar.getSize();
      Insets insets = scrollbar.getInsets();
      int square = Math.min(size.height - (insets.top + insets.bottom),
                            size.width - (insets.left + insets.right));
      return new Dimension(square,square);
    }

    public Dimension getMinimumSize()
    {
      return getPreferredSize();
    }

    /**
     * Places no upper bound on the button size, leaving the limit to the layout.
     */
    public Dimension getMaximumSize()
    {
      return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    public void paint(Graphics g)
    {
      Dimension size = new Dimension(getWidth(),getHeight());
      if (size.width <= 0 || size.height <= 0) return;
      // A rounded body fills the whole button first; the arrow is then drawn inset by one eighth
      // of the shorter side.
      Shape shape = new Rectangle(0, 0, getWidth(), getHeight());
      EdgeProfile profile = new EdgeProfileRounded(interiorEdge_, 0.0);
      // The body is the parent's background when disabled, Button.select while pressed, and the
      // button's own background otherwise.
      Color interiorColor = (!scrollbar.isEnabled() && scrollbar.getParent() != null &&
                             scrollbar.getParent().getBackground() != null) ?
                             scrollbar.getParent().getBackground() :
                            (getModel().isPressed() ?
                             UIManager.getColor("Button.select") :
                             getBackground());
      Color exteriorColor = Color.white;
      Image renderedShape = RenderedShapeFactory.getRenderedShape(
        size,
        shape,
        new EdgeProfileRounded(interiorEdge_, 0.0),
        interiorColor,
        exteriorColor,
        null);
      g.drawImage(renderedShape, 0, 0, null);
      // For a 16x16 button, in = ceil(2.0) = 2, which leaves a 12x12 area for the arrow; if
      // nothing remains, only the body is drawn.
      int in = (int)Math.ceil(Math.min(getWidth(), getHeight())/8.0);
      int w = getWidth() - 2*in;
      int h = getHeight() - 2*in;
      size = new Dimension(w,h);
      if (size.width <= 0 || size.height <= 0) return;
      // Each row holds three triangle vertices: row 0 points down, row 1 up, row 2 right and row 3
      // left.
      float [][] p = new float [][] {
        new float [] { 0f,h/4f,w,h/4f,w/2f,h*3/4f },
        new float [] { 0f,h*3/4f,w,h*3/4f,w/2f,h/4f },
        new float [] { w/4f,0f,w/4f,h,w*3/4f,h/2f },
        new float [] { w*3/4f,0f,w*3/4f,h,w/4f,h/2f },
      };
      // SOUTH, NORTH and EAST select rows 0 to 2; any other direction falls through to row 3.
      int i = direction == SOUTH ? 0 : direction == NORTH ? 1 : direction == EAST ? 2 : 3;
      // The key combines the direction index and the arrow size, so each path is built once per
      // direction and size and then reused from the shared Utilities.shapeCache_.
      String shapeID = "ScrollButton[" + i + "," + w + "x" + h + "]";
      shape = (Shape)Utilities.shapeCache_.get(shapeID);
      if (shape == null) {
        GeneralPath path = new GeneralPath();
        path.moveTo(p[i][0],p[i][1]);
        path.lineTo(p[i][2],p[i][3]);
        path.lineTo(p[i][4],p[i][5]);
        path.closePath();
        shape = new NamedShape(shapeID,path);
        Utilities.shapeCache_.put(shapeID,shape);
      }
      // While pressed, the arrow takes the button background and sits on the Button.select body,
      // which inverts the normal colours; a disabled bar uses ScrollBar.disabledForeground.
      Color arrowColor = !scrollbar.isEnabled() ? UIManager.getColor("ScrollBar.disabledForeground") :
        (!getModel().isPressed() ? getForeground() : getBackground());
      // Rendered without an edge profile and with interiorColor as the surrounding colour, so the
      // arrow sits on the body painted above.
      renderedShape = RenderedShapeFactory.getRenderedShape(
        size,
        shape,
        null,
        arrowColor,
        interiorColor,
        null);
      g.drawImage(renderedShape, in, in, null);
    }
  }

  /**
   * Edge radius and grip spacing read in installUI; they are shared by paintThumb and by
   * ScrollArrowButton.
   */
  protected double interiorEdge_;
  protected int textureStep_;
}
