/*
 * Zooms a target view by dragging the mouse vertically. A press records the start point and the
 * current zoom. Each drag then sets the zoom from the total vertical offset since the press,
 * clamped to the MIN_ZOOM to MAX_ZOOM range, and repaints. setTarget must be called before any
 * press, because mousePressed reads the render attributes owner it stores.
 */
package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Implementation of XpMouseController supporting
 * Jami zoom interaction model
 */
public class ZoomMouseController
	extends Xp2DViewerMouseController
{	
    private XpImageRenderAttributesOwner iraOwner = null;

    private PanZoomCapable vp = null;

    private Point startPoint = null;
    private Point prevPoint = null;
    private double startZoom = 1.0;
    
    /**
     * These bounds are public and non-final, and zoom reads them on every drag.
     */
    public static double MAX_ZOOM = 8.0;
    public static double MIN_ZOOM = 0.1;
    
    private boolean mPressed = false;

    public ZoomMouseController() {
        super();
    }

    @Override
	public void setTarget(JComponent vc) {
    	// A component may implement either interface, both or neither; whichever it lacks leaves
    	// the matching field unchanged.
    	if (vc instanceof XpImageRenderAttributesOwner) {
    		iraOwner = (XpImageRenderAttributesOwner)vc;
    	}
    	if (vc instanceof PanZoomCapable) {
    		vp = (PanZoomCapable)vc;
    	}
    }
    
    @Override
    public void mousePressed(MouseEvent me) {
    	mPressed = true;
    	prevPoint = startPoint = me.getPoint();
    	// Requires setTarget to have been given a component implementing
    	// XpImageRenderAttributesOwner.
    	XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
    	startZoom = ira.getZoom();
    }

    @Override
    public void mouseDragged(MouseEvent me) {
    	if (!mPressed) {
    		return;
    	}
    	if (startPoint == null) {
    		return;
    	}
    	if (vp == null) {
    		return;
    	}
    	Point p = me.getPoint();
    	
    	double dx = p.getX() - startPoint.getX();
    	double dy = p.getY() - startPoint.getY();

    	zoom(dx, dy);
    	prevPoint = p;
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
    	mPressed = false;
    	prevPoint = null;
    }
        
    private void zoom(double dx, double dy) {
    	// The offset is measured from the press point, so each drag sets an absolute zoom. With
    	// start zoom 1.0 and sensitivity 0.01, dragging 50 pixels up (dy = -50) gives 1.5, and
    	// dragging 200 pixels down gives -1.0, which is clamped to 0.1.
    	double zoom = startZoom - dy*zoomSensitivity;
    	if (zoom < MIN_ZOOM) {
    		zoom = MIN_ZOOM;
    	}
    	if (zoom > MAX_ZOOM) {
    		zoom = MAX_ZOOM;
    	}
    	vp.setZoom(zoom);
    	vp.repaint();
    }

}
