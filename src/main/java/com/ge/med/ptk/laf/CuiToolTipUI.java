package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolTipUI;

public class CuiToolTipUI extends MetalToolTipUI {

  public static void main(String[] argv) {
    // Prints version information when asked on the command line and has no effect on the UI.
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }


  /**
   * Tracker for property changes effected by tooltips that are specific to
   * the context.
   */
  static PropertyChangeListener pch_ = new PCH();
  
  /**
   * All tooltips share this one instance, made on the first createUI call. It must therefore hold
   * no per-tooltip state.
   */
  protected static CuiToolTipUI tipUI_ = null;

  /**
   * Creates an instance of the UI delegate for the specific component.
   * @param c component that the UI is being created for
   */
  public static ComponentUI createUI(JComponent c) {
    return (tipUI_ != null ? tipUI_ : (tipUI_ = new CuiToolTipUI()) );
  }

  /**
   * Called during configuration of the UI to observe tiptext changes on any
   * context keyed by the tooltip.
   */
  public void installUI(JComponent c) {
    super.installUI(c);
    // The static listener is added to each tooltip installed here and removed again in
    // uninstallUI.
    c.addPropertyChangeListener(pch_);
  }

  /**
   * Called during configuration of the UI to undo the behavior of installUI.
   */
  public void uninstallUI(JComponent c) {
    super.uninstallUI(c);
    c.removePropertyChangeListener(pch_);
  }

  

  /**
   * Override to use anti-aliasing during paint.
   * @param g graphics context to paint with
   * @param c component to paint for
   */
  public void paint( Graphics g, JComponent c) {
    // Turn on/off anti-aliasing
    Utilities.antiAlias( (Graphics2D)g );
    
    // Anti-aliasing is set before super paints so the tip text uses it.
    super.paint(g,c);
  }


  
  /**
   * Tracks property changes on the tool tip so that the UI gets/sets overriding
   * properties correctly.
   */
  private static class PCH implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent e) {
      // Only tip-text changes trigger a refresh; every other property is ignored.
      if ( !"tiptext".equals(e.getPropertyName()) )  return;

      // The context is set to the tooltip's component before updateUI, so context-keyed properties
      // resolve for that component. The caller's context is restored afterwards.
      JToolTip tip = (JToolTip)e.getSource();
      // Store old context
      Object context = ContextualProperty.getContext();


      // Set new UI's context to the component that is getting the tool tip
      ContextualProperty.setContext(tip.getComponent());
      // Has no effect unless context-keyed properties are used
      tip.updateUI();
      // Restore old context
      ContextualProperty.setContext(context);
    }
  }
  
}
