/*
 * Rotates a LinearTransformable's 4x4 matrix as the mouse is dragged horizontally over a
 * T3DCapable view. mousePressed records the start x, and each drag turns the x change into an
 * angle, rotates the current matrix about the view's eye-to-look axis through the look point, and
 * writes it back. Drags do nothing until setTarget supplies a T3DCapable, and
 * setLinearTransformable must be called before any drag.
 */
package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class RotateTransformMouseController extends MouseInputAdapter implements XpMouseController {

	protected int prevX;
	protected T3DCapable t3d;

	protected double[] lookPoint = new double[3];
	protected double[] eyePoint = new double[3];

	protected double[] transformArray = new double[16];
	protected JnMatrix4d transform = new JnMatrix4d();
	protected JnMatrix4d rotateTransform = new JnMatrix4d();

	protected LinearTransformable transformObject = null;

	public RotateTransformMouseController() {}

	public void setLinearTransformable(LinearTransformable transformObject) {
		this.transformObject = transformObject;
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (t3d == null) return;

		int x = e.getX();
		// a drag across the full component width rotates by 180 degrees
		double angle = 180*(prevX - x)*1.0/e.getComponent().getWidth();

		// For example, dragging 300 pixels left in a 600-pixel-wide view gives 180*300/600 = 90
		// degrees.
		angle = Math.toRadians(angle);

		t3d.getLookPoint(lookPoint);
		t3d.getEyePoint(eyePoint);
		transformObject.getLinearTransform(transformArray);

		transform.set(transformArray);
		// translate to center of rotation
		transform.translate(-lookPoint[0], -lookPoint[1], -lookPoint[2]);
		// rotate about axis
		rotateTransform.setRotate(angle,
				eyePoint[0]-lookPoint[0],
				eyePoint[1]-lookPoint[1],
				eyePoint[2]-lookPoint[2]);
		transform.mul(rotateTransform);
		// translate back by center of rotation
		transform.translate(lookPoint[0], lookPoint[1], lookPoint[2]);

		transform.get(transformArray);
		transformObject.setLinearTransform(transformArray);
		t3d.repaint();

		// Storing x makes each event rotate only by its own movement, not again by the whole drag
		// so far.
		prevX = x;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		prevX = e.getX();
	}

	@Override
	public void setTarget(JComponent jc) {
		// Any other component leaves t3d null, so drags are ignored.
		if(jc instanceof T3DCapable) t3d = (T3DCapable)jc;
	}

}
