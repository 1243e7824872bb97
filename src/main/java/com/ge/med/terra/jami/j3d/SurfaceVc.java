/*
 * Draws a surface through a SurfaceRenderer into an ARGB image and z-buffer the size of the
 * component, then draws that image. The surface's display transform is the parent's RAS-to-display
 * transform combined with an extra linear transform, which setLinearTransform replaces and
 * announces as LINEAR_TRANSFORM_PROPERTY. In DEPTH_BUFFER_COMBINE_MODE, the parent's per-pixel RAS
 * depth points decide whether each surface pixel stays opaque or turns transparent. Otherwise the
 * rendered image is drawn as it is. Nothing is drawn until setVolumeModel has supplied a model.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.T3DDepthBufferCapable;
import com.ge.med.idc.T3DDepthCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.j3d.surface.SurfaceRenderer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

public class SurfaceVc extends XpVisualComponent implements LinearTransformable, T3DDepthCapable  {


	/**
	 * Rebuilt together with zbuff whenever the pixel count changes.
	 */
	private BufferedImage im;
	private SurfaceRenderer renderer = new SurfaceRenderer();
	protected JnMatrix4d additionalTransform = new JnMatrix4d();
	protected float lineWidth = 1.0f;

	private boolean dbg = true;

	private float[] zbuff;
	
	/**
	 * Three floats per pixel, an x,y,z RAS point, filled by the parent's depth buffer capability.
	 */
	float[] depthBuf_;
	JnSurface surface_;
	private J3DVolumeModel volumeModel;

	public SurfaceVc() {
	 additionalTransform.setIdentity();
	}
	

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if ( volumeModel == null) {
			System.out.println("volume is null!!!");
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// The buffers are reused across paints and rebuilt only when w*h changes.
		if (zbuff == null || zbuff.length != w * h) {
			zbuff = new float[w * h];
			im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		}
		DataBufferInt raster = (DataBufferInt) im.getRaster().getDataBuffer();
		int[] pix = raster.getData();
		XpVisualComponent t3d = getXpVisualComponentParent();
		// RAS (2) to display (1) coordinates
		CTransform ras2disp = t3d.getTransform(CPoint.RAS, CPoint.DISPLAY);
		
		double[]additionalXform = new double[16];
		additionalTransform.get(additionalXform);
		CTransform additionalTransformC = new CTransform();
		additionalTransformC.load(additionalXform);

		// disp2vol is derived from ras2disp before the additional transform is multiplied in.
		CTransform disp2vol = ras2disp.inverse().multiplyBy(
				t3d.getTransform(CPoint.RAS, CPoint.VOXEL));
		ras2disp.multiplyBy(additionalTransformC);
		
		// The renderer gets the whole component, from origin (0,0) at size w by h, together with
		// both matrices as arrays.
		renderer.render(pix, zbuff, w, h, 0, 0, w, h, ras2disp.m, disp2vol.m, 0);


	if(mode == DEPTH_BUFFER_COMBINE_MODE)	{
		XpVisualComponent vcParent = getXpVisualComponentParent();
		T3DDepthBufferCapable depthBufCapable = (T3DDepthBufferCapable) vcParent
			.getCapable("com.ge.med.idc.T3DDepthBufferCapable");

		if (depthBufCapable != null) {
			if (depthBuf_ == null || depthBuf_.length != w * h) {
				depthBuf_ = new float[w * h * 3];
			}
			depthBufCapable.getDepthBuffer(depthBuf_);

			int iy = 0;
			double[] pt = new double[3];

			for (int yy = 0; yy < h; ++yy, ++iy) {
				// Each row holds 3*w floats. For example, with w=4, pixel (1,2) reads floats
				// 2*12+3 = 27 through 29.
				int iyoffset = iy * 3 * w;
				int ix = 0;
				for (int xx = 0; xx < w; ++xx, ++ix) {
					pt[0] = depthBuf_[iyoffset + 3 * ix];
					pt[1] = depthBuf_[iyoffset + 3 * ix + 1];
					pt[2] = depthBuf_[iyoffset + 3 * ix + 2];

					// An x at or below -9999999 marks a pixel without a volume point, and that
					// surface pixel keeps its rendered alpha.
					if (pt[0] <= -9999999.0)
						continue;
					// Maps the RAS point to display coordinates so its z can be compared with the
					// surface depth.
					ras2disp.transform(pt);

					// Where the volume point is nearer than the surface, alpha is cleared and RGB
					// kept, so the surface pixel becomes transparent. Otherwise alpha is forced to
					// 255.
					if (pt[2] < zbuff[xx + yy * w])
						pix[xx + yy * w] &= 0x00ffffff;
					else
						pix[xx + yy * w] |= 0xff000000;
				}
			}
		}}
		g.drawImage(im, 0, 0, null);

	
	}

	public double[] getLinearTransform(double[] returnTransform) {
		if (returnTransform == null) {
			returnTransform = new double[16];
		}
		additionalTransform.get(returnTransform);
		return returnTransform;
	}

	public void setLinearTransform(double[] transformArray) {
		if (transformArray == null) {
			// Null stands for the 4x4 identity matrix.
			transformArray = new double[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
		}
		// The event fires only when the matrix actually changes, and it carries a null old value.
		if (!additionalTransform.equals(transformArray)) {			
			additionalTransform.set(transformArray);
			firePropertyChange("LINEAR_TRANSFORM_PROPERTY",
					null, transformArray);
		}
	}

	public void addTransformListener(PropertyChangeListener listener) {
		addPropertyChangeListener(
				"LINEAR_TRANSFORM_PROPERTY",
				listener);
	}

	public void removeTransformListener(
			PropertyChangeListener listener) {
		// Removes the listener from the transform property.
		removePropertyChangeListener("LINEAR_TRANSFORM_PROPERTY", listener);
	}

	/**
	 * @return the line width. The default value is <code>1.0f</code>.
	 */
	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * @param lineWidth
	 *            the line width; values not greater than zero reset it to
	 *            <code>1.0f</code>.
	 */
	public void setLineWidth(float lineWidth) {
		if (lineWidth <= 0.0f) {

			String msg = "Invalid line width (" + lineWidth + ")."
					+ "Line width must be greater than zero. Setting line width to 1.0";
			XpLog.logger().log(Level.WARNING, msg);

			this.lineWidth = 1.0f;
			return;
		} else {
			this.lineWidth = lineWidth;
		}
	}
	
	public int getDepthStep(int x, int y) { return 0;}
	public double[] getVolumeCoords(int x, int y, double[] volCoords) {return null;}
	public double[] getRASCoords(int x, int y, double[] rasCoords) {
		XpVisualComponent t3d = getXpVisualComponentParent();
		t3d.getTransform (CPoint.RAS, CPoint.DISPLAY);
		return rasCoords;
	}
	
	

	public double getValue(int x, int y) {return 0.0;}
	
	public void setVolumeModel(J3DVolumeModel vm) {
		this.volumeModel = vm;
		renderer.setVolumeModel(volumeModel);
	}
	public void setSurface(JnSurface surface) {
		surface_ = surface;
		renderer.setSurface(surface);
	}
	
	String shadingStyle_ = "shading_volume";

	
	public void setAlpha(byte alpha) {
		renderer.setAlpha(alpha);
	}
	public void setRGB(int rgb) {
		renderer.setRGB(rgb);
	}
	
	/**
	 * Defaults to alpha blend, in which the rendered image is drawn unchanged.
	 */
	private int mode = ALPHA_BLEND_COMBINE_MODE;

	public static final int ALPHA_BLEND_COMBINE_MODE = 0;

	public static final int DEPTH_BUFFER_COMBINE_MODE = 1;

	/**
	 * Sets the mode in which the rendered surface is combined with the volume
	 * during paint.
	 * 
	 * @param mode
	 *            one of the two combine modes specified in this class
	 */
	public void setCombineMode(int mode) {
		// The value is not checked; any value other than DEPTH_BUFFER_COMBINE_MODE behaves as
		// alpha blend. It repaints so the change shows at once.
		this.mode = mode;
		repaint();
	}
	
	/**
	 * Returns surface_, the surface last passed to setSurface.
	 */
	public JnSurface getSurface() {
		return surface_;
	}
	
	public void setShadingMode (String mode) {
		renderer.setShadingMode (mode);
		repaint();
	}
}
