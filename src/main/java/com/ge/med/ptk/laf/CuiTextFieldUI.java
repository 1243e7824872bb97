package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Simple extension to make text fields with a CuiBorder look good
 * by painting the background of non-opaque, enabled, editable fields
 * inside the border.
 */
public class CuiTextFieldUI
  extends MetalTextFieldUI
{
  /** Get the version string and exit. */
  public static void main(String[] argv)
  {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
   * Return a new instance of the ui.
   * @param c the component
   * @return A new instance of CuiTextFieldUI.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new CuiTextFieldUI();
  }

  /**
   * Install the standard ui defaults, as usual, but also ensure that
   * the opaqueness flag is initially set false.
   * @param c the component
   */
  public void installUI(JComponent c)
  {
    super.installUI(c);
    // Non-opaque, so paintSafely draws the background itself inside a CuiBorder.
    c.setOpaque(false);
  }
  
  /** 
   * Ensure the preferred height is even, then clamp the size to the
   * min/max UI properties if present.
   * @param c the component to check.
   */
 
  public Dimension getPreferredSize(JComponent c)
  {
    final Dimension pref = super.getPreferredSize(c);
    if (pref == null)
      return pref;
 
    // An odd height is rounded up, for example 21 becomes 22.
    if  (pref.height % 2 != 0)
       pref.height ++;

    final Dimension min = (Dimension) UIManager.get("TextField.minimumSize");
    final Dimension max = (Dimension) UIManager.get("TextField.maximumSize");

    // The max is applied before the min, so the min wins if they conflict. With min height 24 and
    // max 20, the result is 24.
    if (max != null)
       pref.setSize(
          Math.min(max.width , pref.width ),
          Math.min(max.height, pref.height));

    if (min != null)
       pref.setSize(
          Math.max(min.width , pref.width ),
          Math.max(min.height, pref.height));

    return pref;
  }
       
  /** 
   * When the unrounded preferred height is odd, shifts the editor rect
   * down by one pixel to match the rounding done in the preferred size.
   */
  protected Rectangle getVisibleEditorRect()
  {
    Rectangle alloc; 
    if ((alloc = super.getVisibleEditorRect()) != null &&
        alloc.width > 0 &&
        alloc.height > 0)
    {
      final JTextComponent comp = getComponent();
      if (comp != null)
      {
        // This uses super's unrounded height. An odd value means getPreferredSize added a pixel.
        final Dimension pref = super.getPreferredSize(comp);
        if (pref != null && 
            (pref.height % 2 == 1))
        {
          // For an unrounded height of 21 laid out at 22, the text moves down 1 and loses 1 pixel
          // of height, keeping the bottom edge fixed.
          alloc.y++;
          alloc.height--;        
        }
      }
    }

    return alloc;
  }
  

  /**
   * Ensures that if the opaqueness flag is false, and the border is
   * a CuiBorder, then we will paint the background with the background
   * color.
   */
  protected void paintSafely(Graphics g)
  {
    Utilities.antiAlias((Graphics2D)g);

    if (!getComponent().isOpaque() &&
        getComponent().isEnabled() &&
        ((JTextField)getComponent()).isEditable() &&
        getComponent().getBorder() instanceof CuiBorder)
    {
      g.setColor(getComponent().getBackground());
      Insets i = getComponent().getInsets();

      g.fillRect(i.left, i.top,
                 getComponent().getWidth()  - (i.left + i.right),
                 getComponent().getHeight() - (i.top  + i.bottom));
    }
    
    super.paintSafely(g);
  }
}
