package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
Handles <code>JFileChooser</code> .

@see javax.swing.JFileChooser
*/

public class CuiFileChooserUI extends MetalFileChooserUI {

  /**
  Creates a UI for the given <code>JComponent</code> .
  @param c a <code>JFileChooser</code> .
  @return a <code>ComponentUI</code> object.
  */
  public static ComponentUI createUI(JComponent c) {
    return new CuiFileChooserUI((JFileChooser) c);
  }

  /**
  Constructs a CuiFileChooserUI.
  @param fileChooser a <code>JFileChooser</code> for this <code>CuiFileChooserUI</code> .
  */
  public CuiFileChooserUI(JFileChooser fileChooser) {
    super(fileChooser);
  }

  /**
  Installs UI on the given <code>JComponent</code> .
  @param c a <code>JComponent</code> .
  */
  public void installUI(JComponent c) {
    super.installUI(c);

    // Monitor additions to the FileChooser.

    for (int i = 0; i < c.getComponentCount(); i++) {
      // Only the internal file pane is examined; its class name is matched as a string because the
      // class is not public API.
      if (c.getComponent(i).getClass().getName().equals("sun.swing.FilePane") == true) {
        checkDependents(c.getComponent(i));
      }
    }
  }

  /**
   * A single shared listener so that components added to the chooser later get the same
   * adjustments.
   */
  private ContainerListener containerListener_ = new ContainerAdapter() {

    /**
    Invoked when a new <code>Component</code> is added to the <code>Container</code> on which this <code>ContainerListener</code> is registered.

    @param ce the event.
    @see ContainerEvent#getChild
    @see ContainerEvent#getContainer
    */

    public void componentAdded(ContainerEvent ce) {
      checkDependents(ce.getChild());
    }
  };

  /**
  Checks the given component and its children, and adjusts <code>JTextField</code>, <code>JTable</code> and <code>JList</code> instances.
  @param c a <code>Component</code> .
  */
  private void checkDependents(Component c) {

    // Fix JTextField.

    if (c instanceof JTextField) {
      // The border is rebuilt with the look-and-feel corner radius and zero insets on all four
      // corners.
      double cr = CuiLookAndFeel.getCornerRadius();
      boolean corners[] = {true, true, true, true};
      Insets in = new Insets(0, 0, 0, 0);
      ((JTextField) c).setBorder(new CuiBorder(0.0, CuiLookAndFeel.getExteriorEdge(), new double[] {cr, cr, cr, cr}, corners, corners, in, 2));
      ((JTextField) c).setMargin(in);
      // Text fields are not descended into.
      return;
    }

    // Fix JTable.

    if (c instanceof JTable) {
      // Row height is the text height plus the rounded-up exterior edge on both top and bottom.
      FontMetrics fm = c.getFontMetrics(c.getFont());
      ((JTable) c).setRowHeight(fm.getAscent() + fm.getDescent() + 2 * (int) Math.ceil(CuiLookAndFeel.getExteriorEdge()));
    }

    // Fix JList.

    if (c instanceof JList) {
      ((JList) c).setFixedCellHeight(-1);
    }

    // Do children.

    if ((c instanceof Container) == false) {
      return;
    }
    Container cc = (Container) c;

    // Avoid adding redundant listener.

    boolean added = false;
    // The identity check keeps the listener from being added again when a container is visited a
    // second time.
    EventListener[] listeners = cc.getListeners(ContainerListener.class);
    for (int i = 0; i < listeners.length && added == false; i++) {
      added = (listeners[i] == containerListener_);
    }
    if (added == false) {
      cc.addContainerListener(containerListener_);
    }

    // Do recursively.

    for (int i = 0; i < cc.getComponentCount(); i++) {
      // Recursion covers nested containers, which then get the listener too.
      checkDependents(cc.getComponent(i));
    }
  }
}
