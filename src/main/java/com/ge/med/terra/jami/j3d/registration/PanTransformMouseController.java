package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * This class allows the user to pan Image Transform objects.
 */
public class PanTransformMouseController extends MouseInputAdapter
	implements XpMouseController
{
//-------------------------------------------------------------------------

/**
 * Mouse drag vertical position.
 */
	protected int prevY;
	
/**
 * Mouse drag horizontal position.
 */
	protected int prevX;
	
/**
 * The target of this controller.
 */
	protected T3DCapable t3d;
	
/**
 * Storage for the transform object transform.
 */
	protected double[] transform = new double[16];
	
/**
 * Storage for the translation vector of the transform object.
 */
	protected JnVector3d translatev = new JnVector3d();
	
/**
 * The object whose transform is panned.
 */
	protected LinearTransformable transformObject = null;
	
	public void setLinearTransformable (LinearTransformable t){
		transformObject = t;
	}
	
/**
 * Drag requests translation of the transform object
 * based on the change in the two-dimensional mouse position,
 * and is independent of the oblique angle.
 */
	public void mouseDragged(MouseEvent e) {
		// Without a target canvas there is no camera to map display points, so drags before
		// setTarget are ignored; transformObject must also be set before dragging.
		if(t3d == null) return;
		
		int x = e.getX();
		int y = e.getY();
		
		// get display coords in RAS space
		
		double[] prevPtRAS = GeomUtils.DisplayToRAS(new int[]{prevX, prevY, 0}, t3d.getEyePoint(null), 
			t3d.getLookPoint(null), t3d.getUp(null), t3d.getViewHeight(), e.getComponent().getWidth(), e.getComponent().getHeight(), new double[3]);
		double[] currPtRAS = GeomUtils.DisplayToRAS(new int[]{x, y, 0}, t3d.getEyePoint(null), 
			t3d.getLookPoint(null), t3d.getUp(null), t3d.getViewHeight(), e.getComponent().getWidth(), e.getComponent().getHeight(), new double[3]);
	
		// compute difference of current pt from prev pt
		translatev.set(currPtRAS);
		// The delta is taken in RAS space from two display points using the same camera, so a drag
		// moves the object by the world distance the pointer covered at the current zoom and view
		// orientation.
		translatev.sub(prevPtRAS);
		
		// get current transform
		transformObject.getLinearTransform(transform);

		// apply translation
		transform[3] += translatev.x;	// x
		// Elements 3, 7 and 11 are the translation column of the row-major 4x4 matrix; only
		// translation changes, rotation and scale stay as they are.
		transform[7] += translatev.y;	// y
		transform[11] += translatev.z;	// z
		
		// update transform
		transformObject.setLinearTransform(transform);
		
		// tell canvas to repaint
		t3d.repaint();
		
		// update the prev point
		prevX = x;
		// Storing the current point makes each drag event add only its own increment, so moves do
		// not accumulate twice.
		prevY = y;
	}

//-------------------------------------------------------------------------

/**
 * Press stores current mouse position.
 */
	public void mousePressed(MouseEvent me)
	{
		// A drag delta is measured from this point, so a press must precede the first drag of a
		// gesture.
		prevX = me.getX();
		prevY = me.getY();
	}
	
//-------------------------------------------------------------------------
	
	
/**
 * Sets the target component if it is T3DCapable.
 */
	public void setTarget(JComponent jc) {
		// A component that is not T3DCapable leaves the previous target in place.
		if(jc instanceof T3DCapable)
			t3d = (T3DCapable)jc;
	}
}
