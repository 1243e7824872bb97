package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiButtonBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 * Handles the Look-And-Feel of JToolBar in a CUI LookAndFeel.  It pretty much
 * just ensures that buttons get the CUI button border.  Buttons can be of two
 * flavors: rollover and non-rollover.  Rollover versions of the border only draw
 * the border when the mouse is over a button or the button is selected.
 * Non-rollover versions are always drawn.
 *
 * @see CuiButtonBorder
 */
public class CuiToolBarUI extends MetalToolBarUI {

  /**
   * Prints version information when asked on the command line and has no effect on the UI.
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }


  /**
   * Creates an instance of the UI delegate for the specific component.
   * @param c component that the UI is being created for
   */
  public static ComponentUI createUI(JComponent c) {
    // A new delegate is made for each toolbar because the borders and isRollover_ are held per
    // instance.
    return new CuiToolBarUI();
  }


  /**
   * Both are null until installUI runs. They must be set before super.installUI, which calls
   * createRolloverBorder and createNonRolloverBorder while installing.
   */
  protected Border rolloverBorder_, nonRolloverBorder_;


  /**
   * Installation of the UI includes creating the rollover and non-rollover border
   * instances for the tool bar buttons.
   * @param c the component that this UI is being created for
   */
  public void installUI(JComponent c) {
    // Manually create the rollover border.
    rolloverBorder_ = new RolloverButtonBorder();
    // Manually create non-rollover border.
    nonRolloverBorder_ = new CuiButtonBorder.UIResource(CuiLookAndFeel.getInteriorEdge(), 0.0, 0.0);
    
    // Now call super to complete the install.
    super.installUI(c);
  }

  /**
   * Override to use the Border created in installUI instead of a new one.
   * @return the Border for rollover conditions
   */
  protected Border createRolloverBorder()    { return rolloverBorder_; }
  
  /**
   * Override to use the Border created in installUI instead of a new one.
   * @return the Border for non-rollover conditions
   */
  protected Border createNonRolloverBorder() {return nonRolloverBorder_;}

  /**
   * (Re-)Set the border on the given component to be the rollover border.
   * @param c the component to update
   */
  protected void setBorderToRollover(Component c) {
    // Super runs first so it can save the button's previous border, which setBorderToNormal
    // restores later. The settings below then override what super applied.
    super.setBorderToRollover(c);

    // There is one flag for the whole toolbar, and it reflects the most recent call. The button
    // listeners skip their updates while it is false.
    isRollover_ = true; // Keep track of our rollover state.
    // Any buttons we install we will make adjustments to
    if(c instanceof AbstractButton) {
      AbstractButton b = (AbstractButton)c;
      b.setFocusPainted(false);
      
      // A selected button keeps its filled interior in rollover mode. The state listeners fill
      // other buttons only while they are pressed and armed.
      if(b.isSelected())
        b.setContentAreaFilled(true);
      else
        b.setContentAreaFilled(false);

      // Only a border installed by the look and feel is replaced. A border set by the application
      // is kept.
      if(b.getBorder() instanceof javax.swing.plaf.UIResource)
        b.setBorder(createRolloverBorder());
    }
  }

  /**
   * Shared by every button of this toolbar. It is set by the two setBorderTo methods.
   */
  protected boolean isRollover_ = false;

  /**
   * (Re-)Set the border on the given component to be the non-rollover border.
   * @param c the component to update
   */
  protected void setBorderToNonRollover(Component c) {
    // In non-rollover mode the interior is filled and the background is left unpainted.
    super.setBorderToNonRollover(c);

    isRollover_ = false; // Keep track of our rollover state.
    // Any buttons we install we will make adjustments to
    if(c instanceof AbstractButton) {
      AbstractButton b = (AbstractButton)c;
      b.setFocusPainted(false);
      b.setContentAreaFilled(true);
      b.setOpaque(false);
      // Unlike the rollover path, this replaces any border, including one set by the application.
      b.setBorder(createNonRolloverBorder());
    }
  }

  /**
   * This listener is used to change border type when adding and removing
   * components and also to set properties on AbstractButtons to provide an
   * appropriate look and feel.
   * @return the listener to use with this toolbar
   */
  protected ContainerListener createToolBarContListener() {
    // The listener instances created here are used for both adding and removing. Removal therefore
    // matches exactly what was added.
    return new ContainerListener() {

      /**
       * Take action to customize a button's appearance.  Care is taken
       * to prevent toggle buttons from binding their state together but
       * still respect transient state such as armed and pressed.
       */
      protected void updateButtonProperties(AbstractButton b) {
        // Paint interior only for selected/pressed buttons.
        b.setContentAreaFilled( b.isSelected() ||
                                ( b.getModel().isPressed() &&
                                  b.getModel().isArmed()      ) );
        
        // Never paint the button background in the ToolBar.
        b.setOpaque(false);
      }
      
      /**
       * This listener gets attached to all the buttons in the toolbar to
       * update their appearance as the mouse enters and leaves them.
       */
      MouseListener rolloverListener_ = new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
          // Only in rollover mode. In the other mode the appearance is left as the border step set
          // it.
          if(isRollover_ && e.getSource() instanceof AbstractButton) {
            updateButtonProperties( (AbstractButton) e.getSource() );
          }
        }

        public void mouseExited(MouseEvent e) {
          if(isRollover_ && e.getSource() instanceof AbstractButton)
            updateButtonProperties( (AbstractButton) e.getSource() );
        }
      };
      
      /**
       * Listen to state changes on buttons so that the appearance can be
       * updated accordingly.
       */
      ChangeListener stateChangeListener_ = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          // A button fires change events on press, arm and select. The fill therefore follows
          // those states while rollover is on.
          if(isRollover_ && e.getSource() instanceof AbstractButton)
            updateButtonProperties( (AbstractButton) e.getSource() );
        }
      };
      
      public void componentAdded(ContainerEvent e) {
        Component c = e.getChild();
        // The focus listener may be absent, in which case the child gets none.
        if (toolBarFocusListener != null) {
          c.addFocusListener(toolBarFocusListener);
        }
        // The border is chosen from the rollover setting in force when the child is added. Later
        // changes to that setting go through the setBorderTo methods.
        if ( isRolloverBorders() ) {
          setBorderToRollover(c);
        } else {
          setBorderToNonRollover(c);
        }

        // Install rollover and state listeners on buttons.
        if (c instanceof AbstractButton) {
          AbstractButton b = (AbstractButton) c;
          // In rollover mode this runs after the border step, so its fill setting replaces the one
          // made there.
          if (isRollover_)
            updateButtonProperties(b);
          b.addMouseListener(rolloverListener_);
          b.addChangeListener(stateChangeListener_);
        }
      }

      public void componentRemoved(ContainerEvent e) {
        Component c = e.getChild();
        if (toolBarFocusListener != null) {
          c.removeFocusListener(toolBarFocusListener);
        }
        // Restores the border that super saved when the child was added.
        setBorderToNormal(c);

        // Remove rollover and state listeners from buttons.
        if (c instanceof AbstractButton) {
          AbstractButton b = (AbstractButton) c;
          // These are the same instances added in componentAdded, so the removals take effect.
          b.removeMouseListener(rolloverListener_);
          b.removeChangeListener(stateChangeListener_);
        }
      }
    };
  }


  /**
   * The rollover border is a CUI button border, but it only gets painted when
   * the button is rolled over or selected.
   */
  protected static class RolloverButtonBorder extends CuiButtonBorder {
    public RolloverButtonBorder() {
      super(CuiLookAndFeel.getInteriorEdge(), 0.0, 0.0);
    }
    
    /**
     * The border is drawn while the button is selected, or while it is rolled over. A rolled-over
     * button that is pressed but not armed gets no border: the pointer was pressed and then
     * dragged off it.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
      // The cast requires this border to be installed only on AbstractButtons; any other component
      // throws ClassCastException.
      AbstractButton b = (AbstractButton)c;
      ButtonModel model = b.getModel();
      // Paint border for rollover (unless pressed without being armed) or selected
      if ( (model.isRollover() && (!model.isPressed() || model.isArmed())) ||
           model.isSelected() ) {
        super.paintBorder(c, g, x, y, w, h);
      }
    }
  }

}
