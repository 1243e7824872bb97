package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * ZoomMouseController.java
 *
 * @description	Mouse controller that zooms the target T3DCapable view by dragging vertically.
 *  Pressing the mouse records the start position and view height; dragging scales the view height.
 *  The mouseReleased() and mouseWheelMoved() methods do not change the view.
 *
 *
 */

public class ZoomMouseController  extends MouseInputAdapter 
        implements XpMouseController, MouseWheelListener
{

  // Type for processed target component
  private T3DCapable t3d_;

  // Start View Height
  private double startViewHeight=1.0;
  // Start Y location
  private int startY_ = -1;
  
  /**
   * Mouse Dragged Function
   *
   * @description  The Mouse Dragged function.
   * @param  e The event object that may have triggered this function call.
   *
   */
    public void mouseDragged(MouseEvent e)
    {
       if (t3d_ == null)
         return;
       int y = e.getY();
       double height = e.getComponent().getHeight();
       // Dragging down by half the component height multiplies the view height by e, and dragging
       // up by the same amount divides it by e; for example, on a 400-pixel component a 200-pixel
       // drag scales by about 2.718, and returning to the press point restores the start height.
       double normVal = (y-startY_)/(0.5*height);
       double scaleVal = Math.exp(normVal);
       double newHeight = startViewHeight*scaleVal;
       t3d_.setViewHeight(newHeight);
       t3d_.repaint();
    }

  /**
   * Mouse Released Function
   *
   * @description  The Mouse Release function.
   * @param  e The event object that may have triggered this function call.
   *
   */
    public void mouseReleased(MouseEvent e)
    {
    }

  /**
   * Mouse Pressed Function
   *
   * @description  The Mouse Pressed function.
   * @param e The event object that may have triggered this function call.
   *
   */
    public void mousePressed(MouseEvent e)
    {
       // The start Y is recorded before the null check, so a press with no target still resets the
       // drag origin.
       startY_ = e.getY();
       if (t3d_ == null)
         return;
       startViewHeight =  t3d_.getViewHeight();
    }

    ////////////////////////////////////////////
    // Implement XpMouseController
    ////////////////////////////////////////////

    /**
	 * Assings the specified JComponent as the object that will 
	 * be controlled by this MouseController
     * 
     * @param jc 
	 */

    public void setTarget(JComponent jc)
    {  
      // A null target clears the view; a non-null component that is not T3DCapable leaves the
      // previous target in place.
      if (jc == null) {
        t3d_ = null;
      }
      if (jc instanceof T3DCapable) 
      {
        t3d_ = (T3DCapable)jc;
      }
    }

    ///////////////////////////////////////////////
    // Implement MouseWheelListener interface
    ///////////////////////////////////////////////
    long wheelPrevTime_ = 0;
 	
    // ms to wait before scrolling faster
    static final int WHEEL_SENSITIVITY = 500;
    static final  int FAST_WHEEL_SCROLL_AMOUNT = 3;
    
    public void mouseWheelMoved(MouseWheelEvent e) {

        if(e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL) {
            return;
        }
        // A zero rotation counts as negative.
        int sign = e.getWheelRotation() > 0 ? 1 : -1;
        long t = System.currentTimeMillis();
        
        // the user may have been using the fast scroll and wants to do a slower scroll
        // so, subtract the time since the last scroll and not simply assume it to be fast
        
        int dz = (t - wheelPrevTime_ > WHEEL_SENSITIVITY) ? 1 : FAST_WHEEL_SCROLL_AMOUNT;

        dz *= sign;
        wheelPrevTime_ = t;
        

    }

}
// end of ZoomMouseController.java
