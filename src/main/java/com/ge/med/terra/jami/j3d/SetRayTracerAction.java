/*
 * Swing action that, when fired, looks up the VrCapable capability of the stored component by
 * class name and passes it the stored RayTracer. If the component lacks that capability, the
 * action does nothing.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.vr.RayTracer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Sets which RayTracer is to be used
 * 
 */
public class SetRayTracerAction extends AbstractAction {
	private RayTracer tracer_;

	private T3DComponent j3d_;

	public SetRayTracerAction(String string, RayTracer rayTracer,
			T3DComponent j3dc) {
		super(string);
		tracer_ = rayTracer;
		j3d_ = j3dc;
	}

	/*
	 * implementation of ActionListener.actionPerformed
	 */
	public void actionPerformed(ActionEvent e) {
		VrCapable vrc = (VrCapable) j3d_
				.getCapable("com.ge.med.terra.jami.capable.VrCapable");
		if (vrc != null) {
			vrc.setRayTracer(tracer_);
		}
	}
}
