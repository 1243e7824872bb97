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
import javax.swing.plaf.basic.BasicFormattedTextFieldUI;

/**
UI for JFormattedTextField.

@see javax.swing.JFormattedTextField
*/

public class CuiFormattedTextFieldUI extends BasicFormattedTextFieldUI {
  /**
   Returns the version stamp.
   @param argv the argument list.
   */
  public static void main(String argv[]) {
    VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
  Creates a UI for the given <code>JComponent</code> .
  @param c a <code>JComponent</code> .
  @return a <code>ComponentUI</code> object.
  */

  public static ComponentUI createUI(JComponent c) {
    return new CuiFormattedTextFieldUI();
  }

  /**
  Installs UI on the given <code>JComponent</code> .
  @param c a <code>JComponent</code> .
  */

  public void installUI(JComponent c) {
    super.installUI(c);
    // Left non-opaque so that paintSafely can fill only the area inside the border.
    c.setOpaque(false);
  }

  /**
  Returns the preferred size for the given <code>JComponent</code>
  @param c a <code>JComponent</code> .
  @return the preferred <code>Dimension</code> .
  */

  public Dimension getPreferredSize(JComponent c) {

    // Modify size to be even number of pixels.

    Dimension pref = super.getPreferredSize(c);

    // An odd height is raised by one, e.g. 21 becomes 22.
    if (pref.height % 2 != 0) {
      pref.height++;
    }

    // Override with minimum and maximum size.

    Dimension min = (Dimension) UIManager.get("FormattedTextField.minimumSize");
    Dimension max = (Dimension) UIManager.get("FormattedTextField.maximumSize");

    if (max != null) {
      // The maximum is applied before the minimum, so the minimum wins if the two conflict.
      pref.setSize(Math.min(max.width, pref.width), Math.min(max.height, pref.height));
    }
    if (min != null) {
      pref.setSize(Math.max(min.width, pref.width), Math.max(min.height, pref.height));
    }

    return pref;
  }

  /**
  Returns the allocated space for the edited rectangle.
  @return the allocated <code>Rectangle</code> .
  */

  protected Rectangle getVisibleEditorRect() {
    Rectangle alloc = super.getVisibleEditorRect();

    // Shift down by one pixel when the natural height was padded to an even number.

    if (alloc != null && alloc.width > 0 && alloc.height > 0 && super.getPreferredSize(getComponent()).height % 2 == 1) {
      alloc.y++;
      alloc.height--;
    }
    return alloc;
  }

  /**
  Paints the specified component with anti-aliasing, and adds a background if necessary.
  @param g a <code>Graphics</code> context.
  @see Utilities#antiAlias
  */

  protected void paintSafely(Graphics g) {
    Utilities.antiAlias((Graphics2D) g);

    // The background is filled by hand only for an enabled, editable field with a CuiBorder, and
    // only inside the insets so the rounded border corners stay clear.
    if (getComponent().isOpaque() == false && getComponent().isEnabled() == true && ((JTextField) getComponent()).isEditable() == true && getComponent().getBorder() instanceof CuiBorder) {
      g.setColor(getComponent().getBackground());

      Insets i = getComponent().getInsets();
      g.fillRect(i.left, i.top, getComponent().getWidth() - (i.left + i.right), getComponent().getHeight() - (i.top + i.bottom));
    }

    super.paintSafely(g);
  }
}
