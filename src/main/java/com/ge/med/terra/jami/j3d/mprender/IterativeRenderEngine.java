package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public interface IterativeRenderEngine {

	public static final int MULTIPASS_GENERAL_MODE = 0;

	public static final int MULTIPASS_LINE_MODE = 1;

	public static final int MULTIPASS_MULTIRES_MODE = 2;

	public void setComponent(Component c);

	public void setRenderMode(int mode);

	public int getRenderMode();

	public void setRenderable(IRenderer r);

	/**
	 * Notify the renderer that something has significantly changed and the
	 * image has to be re-rendered.
	 * Prepares the current image to be changed by resetting to initial state of
	 * rendering process. This call must be followed by a repaint call to the
	 * component in order to create effect.
	 * 
	 * @param mode the current render mode
	 * @param region the current render region (in case previous region was
	 *            bigger)
	 */
	public void imageChange(String mode, byte[] region);

	public void paint(Graphics g);

	public BufferedImage getDisplayBuffer();

	/**
	 * Returns false while an intermediate image is still shown.
	 */
	public boolean isFinal();

	public void shutdown();

	public boolean isRendered(int x, int y);
}
