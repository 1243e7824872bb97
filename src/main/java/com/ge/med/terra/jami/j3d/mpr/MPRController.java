package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpResponseCurve;
import com.ge.med.terra.jami.j3d.T3DTrackball;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * MPRController.java
 *
 * @description	This is the MPR Controller, a T3DTrackball for MPR views.
 *  Dragging with shift+button1 moves the eye and look points along the view direction,
 *  dragging with shift+button3 adjusts window width/level; other drags are handled by the trackball.
 *
 *	
 */									

public class MPRController extends T3DTrackball
{

  private XpResponseCurve wlResponse = new XpResponseCurve();
  private double wlSensitivity = .7;  //Sesntitiy for window level
  private double wwSensitivity = .7;  //Sesntitiy for window width
  private Point prev_pt = new Point();
  private Point start_pt = null;
  private double startWW = 0;
  private double startWL = 0;
  private double startMax = 0;

  private XpImageRenderAttributesOwner iraOwner = null;

  private T3DViewport vp = null;

  public void setTarget(JComponent vc)
  {
    super.setTarget(vc);
    if ( vc instanceof XpImageRenderAttributesOwner ){
      iraOwner = (XpImageRenderAttributesOwner)vc;
    }
    // The cast runs for every target, so a component that is not a T3DViewport throws here.
    vp = (T3DViewport)vc;
  }

  /**
   * Mouse Pressed Function
   *
   * @description  The Mouse Pressed Function. Records the start point and the current windowing; without modifier keys the press is passed to the trackball.
   * @param me The event object that may have triggered this function call.
   *
   */
  public void mousePressed(MouseEvent me)
  {


    int b = me.getModifiers();

    boolean shift = 0 != ( b & MouseEvent.SHIFT_MASK );
    boolean ctrl = 0 != ( b & MouseEvent.CTRL_MASK );
    boolean alt = 0 != ( b & MouseEvent.ALT_MASK );

    Point p = me.getPoint();
    prev_pt.setLocation( p );
    
    start_pt = p;
    
    // The window values are taken on every press so that window/level drags measure from the press
    // state.
    XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
    
    
    startWW = ira.getWindowWidth();
    startWL = ira.getWindowLevel();
    // startMax is the top of the window, level plus half the width; e.g. width 400 and level 40
    // give 240.
    startMax = startWL+startWW*0.5;
    
    // Any modifier keeps the press from the trackball, so shift drags do not also rotate.
    if (!shift && !ctrl && !alt) {
      super.mousePressed(me);
    }
  }


  /**
   * Mouse Release Function
   *
   * @description  The Mouse Release Function. Releasing the button repaints the viewport.
   * @param me The event object that may have triggered this function call.
   *
   */
  public void mouseReleased(MouseEvent me)
  {
    vp.repaint();
  }


  private double length( double[] v ) {
    return( Math.sqrt( v[0]*v[0] + v[1]*v[1] + v[2]*v[2] ) );
  }

  private final int NAV_RESOLUTION = 300;
  private double[] eye_pt = new double[3];
  private double[] look = new double[3];
  private JnVector3d nav_view = new JnVector3d();
  private JnVector3d nav_lookat = new JnVector3d();
  private JnVector3d nav_eyept = new JnVector3d();
  private double[] ulc = new double[3];
  private double[] xside = new double[3];
  private double[] yside = new double[3];
  private double[] zside = new double[3];

    /**
   * Mouse Drag Function
   *
   * @description  With shift+button1, dragging up/down moves the eye and look points along the view direction;
   * with shift+button3, dragging changes the window width/level. Other drags are passed to the trackball.
   * @param me The event object that may have triggered this function call.
   *
   */
  public void mouseDragged(MouseEvent me)
  {
    int mod = me.getModifiers();
    boolean b1 = 0 != (mod & MouseEvent.BUTTON1_MASK );
    boolean b2 = 0 != (mod & MouseEvent.BUTTON2_MASK );
    boolean b3 = 0 != (mod & MouseEvent.BUTTON3_MASK );
    boolean shift = 0 != ( mod & MouseEvent.SHIFT_MASK );

    Point p = me.getPoint();

    if( b1 && shift )
    {
      T3DCapable t3d = getT3DCapable();
      t3d.getWorldBounds(ulc,xside,yside,zside);
      t3d.getEyePoint(eye_pt);
      t3d.getLookPoint(look);
      double zlen = length( zside );
      // Each pixel of vertical drag moves a tenth of 1/300 of the volume z extent, measured from
      // the previous drag point rather than the press point.
      double delta = 0.1 * (zlen/NAV_RESOLUTION) * (p.y - prev_pt.y);

      nav_view.set( look[0]-eye_pt[0], look[1]-eye_pt[1], look[2]-eye_pt[2] );
      nav_view.normalize();
      nav_view.scale(delta);

      // Eye and look points move by the same vector, so the view direction is unchanged.
      nav_lookat.set( look );
      nav_lookat.add( nav_view );

      nav_eyept.set( eye_pt );
      nav_eyept.add( nav_view );
      
      t3d.setEyePoint( nav_eyept.generateArray() );
      t3d.setLookPoint( nav_lookat.generateArray() );
      getTarget().repaint();

    } else if( b3 && shift ){

      // Window changes use the offset from the press point, not the last event, so the result
      // depends only on the current position.
      double dx = p.x - start_pt.x;
      double dy = p.y - start_pt.y;
      wwwl(dx,dy);
    } else {
      super.mouseDragged( me );
    }
    prev_pt.setLocation( p );
  }

  //////////////////////////////////////////////////
  // Window width/level adjustment
  //////////////////////////////////////////////////

  private void wwwl( double dx, double dy ){
  
    XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();

    XjVolumeInfo vol = vp.getT3DComponent().getVolume();

    String modality = "";
    if ( vol!=null ) modality = "" + vol.getValue(8, 96);
    // For this modality only the window top is dragged, by vertical motion, with the minimum
    // fixed; width and level are rebuilt from min and max.
    if (modality.equals("PT")) {
        double mdelta  = wlSensitivity*-dy;
        double min = ira.getWindowMin();
        double max = wlResponse.response( startMax, mdelta );
        double ww = max-min;
        double wl = (max+min)*0.5;
        ira.setWindowing( ww, wl );
    }
    else {
        double wwdelta = wwSensitivity*dx;
        double wldelta = wlSensitivity*dy;
        double ww = wlResponse.response( startWW, wwdelta );
        double wl = wlResponse.response( startWL, wldelta );
        ira.setWindowing( ww, wl );
    }
    iraOwner.setImageRenderAttributes( ira );
    getTarget().repaint();  
  }



}// end of MPRController.java
