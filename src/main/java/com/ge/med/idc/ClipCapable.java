/*
 * Capable holding two separately settable Shapes: an image clip and a clip shape.
 */
package com.ge.med.idc;

import java.awt.Shape;

 public interface ClipCapable extends Capable {
	public void setImageClip(Shape clipShape);
	public Shape getImageClip();
	public Shape getClipShape();
	public void setClipShape(Shape clipShape);
}
