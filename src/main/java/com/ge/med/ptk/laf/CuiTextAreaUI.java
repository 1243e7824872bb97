package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

/**
 * Simple extension to make text areas with a CuiBorder look good
 * by painting the background of non-opaque, enabled, editable areas
 * inside the border.
 */

public class CuiTextAreaUI
  extends BasicTextAreaUI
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
   * @return A new instance of CuiTextAreaUI.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new CuiTextAreaUI();
  }

  /**
   * Install the standard ui defaults, as usual, but also ensure that
   * the opaqueness flag state is properly initialized.
   */
  public void installUI(JComponent c)
  {
    super.installUI(c);
    // Initially opacity follows only the editable flag.
    c.setOpaque(((JTextArea)c).isEditable());
  }

  /**
   * Ensures that the opaqueness flag is properly updated in response to various
   * properties changing state.
   * @param e event describing property change
   */
  protected void propertyChange(PropertyChangeEvent e)
  {
    if (e.getPropertyName().equals("enabled") || 
        e.getPropertyName().equals("editable") ||
        e.getPropertyName().equals("border"))
    {
      // Areas with a CuiBorder stay non-opaque. paintSafely then fills only inside the insets,
      // leaving the area under the border to the parent.
      getComponent().setOpaque(
        !((getComponent().getBorder() instanceof CuiBorder)) &&
        getComponent().isEnabled() && 
        ((JTextArea)getComponent()).isEditable());
    }
    // Called last so base handling still runs for every property.
    super.propertyChange(e);
  }

  /**
   * Ensures that if the opaqueness flag is false, and the border is
   * a CuiBorder, then we will paint the background with the background
   * color.
   */
  protected void paintSafely(Graphics g)
  {
    // The cast requires a Graphics2D context.
    Utilities.antiAlias((Graphics2D)g);

    if (!getComponent().isOpaque() &&
        getComponent().isEnabled() &&
        ((JTextArea)getComponent()).isEditable() &&
        getComponent().getBorder() instanceof CuiBorder)
    {
      g.setColor(getComponent().getBackground());
      Insets i = getComponent().getInsets();

      // Filled before super paints, so the text is drawn over this background.
      g.fillRect(i.left, i.top,
                 getComponent().getWidth()  - (i.left + i.right),
                 getComponent().getHeight() - (i.top  + i.bottom));
    }
    
    super.paintSafely(g);
  }
}
