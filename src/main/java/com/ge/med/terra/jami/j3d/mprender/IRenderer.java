/*
 * Declares the ray-casting calls a renderer offers; ImmediateIRE creates one thread-data object
 * per worker, sets the display buffer, calls updateWorld, then has each worker call castRays.
 */
package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Rectangle;

public interface IRenderer {

	public abstract Object createThreadData();

	public abstract void castRays(Rectangle r, int xstep, int ystep, int xstart, int ystart, Object thread_data);

	public abstract int castRay(int xent, int yent, int xext, int yext, Object thread_data);

	public abstract void setDisplayBuffer(int[] buf, int width, int height);

	public abstract void updateWorld();

	public abstract void setHighQuality(boolean isHighQuality);

	public short[] getZbuffer();

	public void clearDisplayBuffer();

	public void prePaint();
}
