/*
 * Shows a small borderless dialog with a text field at the point where a mouse button is pressed,
 * filled with the current window width of the capable's window/level facet. Pressing Enter applies
 * the typed width around the unchanged level, and losing focus hides the dialog. The dialog is
 * built on the first press and reused afterwards, so setCapable should be called before pressing
 * for the field to show and apply values.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.Capable;
import com.ge.med.idc.WindowLevelCapable;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;

/**
 * Used to bring up a text field to set the window width value
 * of a capable that implements the WindowLevelCapable interface.
 */
public class WindowWidthActiveAnnotation extends MouseInputAdapter
  implements ActiveAnnotationControl
{
  //............................................................................
  // Interface ActiveAnnotation.

  // The component being listened to.
  private Component listenee_ = null;

  public void listenTo(Component c) {listenee_ = c;}

  private Capable capable;
  public void setCapable(Capable capable)
  {
    this.capable = capable;
  }
  
  //............................................................................
  
  public void mousePressed(final MouseEvent me)
  {
    // The event source must be a JComponent whose top-level ancestor is a Frame, or these casts
    // throw.
    if (control == null)
    {
      control = new JDialog((Frame)((JComponent) me.getSource()).getTopLevelAncestor());
      wwField = new JTextField(8);
      wwField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e){}
  
        // Hiding on focus loss lets a click elsewhere dismiss the dialog without applying the
        // typed value.
        public void focusLost(FocusEvent e)
        {
          control.setVisible(false);
        }
      });
      control.setContentPane(wwField);
      control.setUndecorated(true);

      control.pack();
      wwField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          control.setVisible(false);
          WindowLevelCapable wlc = null;
          if (capable != null) wlc =  (WindowLevelCapable)
            capable.getCapable("com.ge.med.idc.WindowLevelCapable");
          if (wlc != null)
          {
            // Keeps the level fixed: with min 100 and max 300, typing 400 gives w 200 and l 200,
            // so the new window is 0 to 400.
            double w = 0.5 * Double.parseDouble(wwField.getText());
            double l = 0.5 * (wlc.getWinMax() + wlc.getWinMin());
            wlc.setWinMinMax(l - w, l + w);
          }
        }
      });
    }
    WindowLevelCapable wlc = null;
    if (capable != null) wlc =  (WindowLevelCapable)
      capable.getCapable("com.ge.med.idc.WindowLevelCapable");
    if (wlc != null)
    {
      // The width is max minus min, so 100 to 300 shows "200.0"; selecting it lets typing replace
      // it outright.
      wwField.setText("" + (wlc.getWinMax() - wlc.getWinMin()));
      wwField.selectAll();
    }
    Point pt = ((JComponent) me.getSource()).getLocationOnScreen();
    // Adds the press offset to the component's screen origin so the dialog opens at the pointer.
    control.setLocation(pt.x + me.getX(), pt.y + me.getY());
    control.setVisible(true);
    wwField.requestFocus();
  }
  
  JDialog control;
  JTextField wwField;
  /**
   * Returns a short description of this annotation.
   * @return the short description.
   */
  public String getShortDescription()
  {
    return "Press to change window width";
  }
    
}
