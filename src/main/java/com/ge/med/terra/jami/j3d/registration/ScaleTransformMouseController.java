/*
 * Scales an object's linear transform about the 3D view's look point while the mouse is dragged up
 * or down. mousePressed records the starting y. Each drag turns the y change, relative to the
 * component height, into a scale factor. It applies that scale to the current matrix of the object
 * given to setLinearTransformable, writes the matrix back and repaints. Drags do nothing until
 * setTarget has received a T3DCapable component, and the transformable must be set before the
 * first drag.
 */
package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class ScaleTransformMouseController extends MouseInputAdapter implements XpMouseController {
	
	protected int prevY;
	protected T3DCapable t3d;
	protected double[] lookPoint = new double[3];
	protected double[] transformArray = new double[16];
	protected JnMatrix4d transform = new JnMatrix4d();
	protected JnMatrix4d scaleTransform = new JnMatrix4d();
	protected LinearTransformable transformObject = null;
	
	public void setLinearTransformable(LinearTransformable transformObject) {
		this.transformObject = transformObject;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (t3d == null) {
			return;
		}
		
		// Worked example: with a component 200 pixels high, moving up 20 pixels gives 1 - (-20 /
		// 200) = 1.1, and moving down 20 gives 0.9.
		int y = e.getY();
		// dragging upward gives a scale above one, dragging downward a scale below one.
		double scale = 1 - ((y - prevY) / (double) e.getComponent().getHeight());
		
		// scale about the look point
		t3d.getLookPoint(lookPoint);
		transformObject.getLinearTransform(transformArray);
		transform.set(transformArray);
		transform.translate(-lookPoint[0], -lookPoint[1], -lookPoint[2]);
		scaleTransform.setScale(scale);
		transform.mul(scaleTransform);
		transform.translate(lookPoint[0], lookPoint[1], lookPoint[2]);
		transform.get(transformArray);
		
		transformObject.setLinearTransform(transformArray);
		t3d.repaint();
		
		// Storing the current y makes each event apply only the step since the last event, so
		// successive factors multiply together on the stored matrix rather than being measured
		// from the press point.
		prevY = y;
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		prevY = e.getY();
	}

	@Override
	public void setTarget(JComponent jc) {
		if (jc instanceof T3DCapable) {
			t3d = (T3DCapable) jc;
		}
	}
	

}
