/*
 * Draws a packed 3D bit grid as a translucent coloured layer over the rendered scene of a
 * T3DComponent. The grid comes from one of the setBingrid methods. Each paint compares the
 * rendered eye point, look point, up vector and view height with copies from the previous paint,
 * and redraws when any of them changed or a refresh was forced. Thin styles resample the grid
 * along the current slice into a buffer of shorts that is mapped through a colour map. Thick
 * styles read the depth buffer, which is captured under lockBuff on each
 * ALL_LAYERS_COMPLETE_PROPERTY event, and colour the pixels whose surface point lands in a set
 * voxel; RENDER_FINISH events only trigger a repaint.
 */
package com.ge.med.terra.jami.j3d;

import static com.ge.med.terra.jami.j3d.T3DRenderEngineDefs.*;
import com.ge.med.idc.T3DDepthBufferCapable;
import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.j3d.mpr.VoxelSampler;
import com.ge.med.terra.jami.j3d.mpr.mpr;
import com.ge.med.terra.jami.seg.BinGrid;
import com.ge.med.terra.jami.seg.BinSeg;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JFrame;

/**
 * Renders a binary grid as a colored overlay above the main T3D scene. Thin
 * render styles use an MPR of the grid, thick ones sample the grid at the
 * depth buffer positions.
 */
@SuppressWarnings("serial")
public class BingridVc extends XpVisualComponent {

	private static ParallelTaskManager ptm = new ParallelTaskManager();

	// display related structure
	private Color bgColor = new Color(0, true);
	/**
	 * Selects linear rather than nearest-neighbour sampling in the thin path.
	 */
	private boolean smoothDisplay = true;
	/**
	 * Resampler kept and reused across paints for the thin path.
	 */
	private mpr mpr_ = new mpr(2);

	/**
	 * Packed bits, one per voxel, with x fastest and each row padded to whole bytes; voxel ix is
	 * bit ix%8 of byte ix>>3 in its row.
	 */
	private byte[] bits_ = null;
	private int dx = 0;
	private int dy = 0;
	private int dz = 0;
	/**
	 * Bytes per row, which is dx rounded up to a multiple of 8 and then divided by 8; e.g. dx 513
	 * gives 65.
	 */
	private int browsize = 0;
	/**
	 * Bytes per slice, which is browsize times dy.
	 */
	private int bpgsize = 0;
	/**
	 * Set by the setters and by depth-buffer updates; paintComponent sets it again at the end of
	 * every paint, so each paint redraws.
	 */
	private boolean forceRefresh = true;
	/**
	 * One short per screen pixel from the resampler; non-negative values index cmap, and negative
	 * ones are left uncoloured.
	 */
	private short[] outdata = null;
	/**
	 * Three floats per pixel, each triple a RAS position, refilled on every layer-complete event.
	 */
	private float[] depthbuffer = null;

	private BufferedImage bimg = null;
	/**
	 * Entry 0 holds the background colour; entry i holds the overlay colour scaled by
	 * i/cmap.length at alpha 0x7f.
	 */
	private int[] cmap = new int[0x801];
	/**
	 * Camera state from the last paint, used to skip redraws; the view height starts at -1 so that
	 * the first paint always differs.
	 */
	private double[] _eyePoint = new double[3];
	private double[] _lookPoint = new double[3];
	private double[] _up = new double[3];
	private double _viewHeight = -1;

	private boolean bgVisible = true;
	private T3DComponent t3d = null;

	public BingridVc(T3DComponent tc) {
		super();
		t3d = tc;
		setOverlayColor(Color.green);
		t3d.addPropertyChangeListener("ALL_LAYERS_COMPLETE_PROPERTY", new DepthBufferSync());
		t3d.addPropertyChangeListener("RENDER_FINISH", new IterativePaintSync());
	}

	public Color getBingridBackgroundColor() {
		return bgColor;
	}

	public void setBingridBackgroundColor(Color bgc) {
		bgColor = bgc;
		setOverlayColor(ocolor);
	}

	/**
	 * When true, the thin mpr path is used for every render style.
	 */
	private boolean ignoreDepthRstyle = false;

	public void setIgnoreDepthRenderStyle(boolean ignoreDepthRenderStyle) {
		ignoreDepthRstyle = ignoreDepthRenderStyle;
	}

	private Color ocolor = Color.green;

	/**
	 * Each channel is multiplied by i/2049 and truncated; for green (0,255,0), entry 1024 gets
	 * green 127, and entry 0x7F6 (2038), which the thick path uses, gets 253.
	 */
	public void setOverlayColor(Color c) {
		ocolor = c;

		int alpha = 0x7f;
		// getRGB already holds the alpha in its top byte, so OR-ing getAlpha shifted by 24 leaves
		// the value unchanged.
		int ibgColor = (bgColor.getAlpha() << 24) | bgColor.getRGB();
		cmap[0] = ibgColor;
		for (int i = 1; i < cmap.length; i++) {
			double scale = (double) i / cmap.length;
			int red = (int) (c.getRed() * scale);
			int green = (int) (c.getGreen() * scale);
			int blue = (int) (c.getBlue() * scale);
			cmap[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
		}
		refreshContents();
	}

	public Color getOverlayColor() {
		return ocolor;
	}

	public void setBingridVisible(boolean bgVisible) {
		this.bgVisible = bgVisible;
		refreshContents();
	}

	public boolean isBingridVisible() {
		return bgVisible;
	}

	public void setBingrid(BinGrid bgrid) {
		// Keeps a reference to the grid's own array, so later changes to it show on the next
		// redraw.
		bits_ = bgrid.bingrid;
		dx = bgrid.dx;
		dy = bgrid.dy;
		dz = bgrid.dz;

		// Row and slice strides must match the packing used by the paint lookup.
		browsize = (dx + 7) >> 3;
		bpgsize = browsize * dy;

		refreshContents();
	}

	public void setBingrid(byte[] bgrid, int dx, int dy, int dz) {
		bits_ = bgrid;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;

		browsize = (dx + 7) >> 3;
		bpgsize = browsize * dy;

		refreshContents();
	}

	public void setBingrid(BinSeg bseg) {
		// Only the dimensions are taken; bits_ keeps whatever array was set before.
		dx = bseg.dx;
		dy = bseg.dy;
		dz = bseg.dz;

		browsize = (dx + 7) >> 3;
		bpgsize = browsize * dy;

		refreshContents();
	}

	public void setSmoothDisplay(boolean smoothDisplay) {
		this.smoothDisplay = smoothDisplay;
	}

	public boolean isSmoothDisplay() {
		return smoothDisplay;
	}

	/**
	 * This can be used to provoke a refresh when mixin color changes
	 */
	public void refreshContents() {
		forceRefresh = true;
		repaint();
	}

	/**
	 * The bingrid cannot intercept any event. This overwrite will deny event
	 * from my parent. (The parent is usually the overlay pane)
	 */
	@Override
	public boolean contains(int x, int y) {
		return false;
	}

	/**
	 * Guards depthbuffer between the listener that fills it and the thick-path paint that reads
	 * it.
	 */
	private Object lockBuff = new Object();

	private class DepthBufferSync implements PropertyChangeListener {
		/**
		 * Resizes the buffer to three floats per pixel when the component size changes, then
		 * copies the parent's depth buffer while holding lockBuff.
		 */
		public void propertyChange(PropertyChangeEvent pce) {
			int width = getWidth();
			int height = getHeight();
			if (depthbuffer == null || depthbuffer.length != width * height * 3)
				depthbuffer = new float[width * height * 3];

			T3DComponent tc = (T3DComponent) BingridVc.this.getParent();
			T3DDepthBufferCapable tdbc = (T3DDepthBufferCapable) tc
					.getCapable(T3DDepthBufferCapable.class.getCanonicalName());
			synchronized (lockBuff) {
				tdbc.getDepthBuffer(depthbuffer);
			}

			// Forces the next paint to redraw even if the camera has not moved.
			forceRefresh = true;
		}
	}

	private class IterativePaintSync implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent pce) {
			BingridVc.this.repaint();
		}
	}

	/*
	 * compare two 3d points
	 */
	private static double diffvec(double[] v1, double[] v2) {
		// Sum of the absolute coordinate differences; e.g. (1,2,3) against (1,2.5,2) gives 1.5.
		return Math.abs(v1[0] - v2[0]) + Math.abs(v1[1] - v2[1]) + Math.abs(v1[2] - v2[2]);
	}

	/**
	 * @param thickness
	 *            the slab thickness, used to decide between thin and thick
	 *            slab. Thin slabs are drawn with a 3d mpr of the grid, thick
	 *            slabs sample the grid at the depth buffer positions.
	 * @return true if the render style and thickness give a thin slab
	 */
	public static boolean isThin(String rstyle, double thickness) {
		// Full-body MIP, full-body MinIP and volume rendering are always thick, and the four
		// reformat styles are always thin; any other style is thin only when the slab is at most
		// 1e-10 thick.
		int rcode = Commons3D.getRenderStyleCode(rstyle);
		switch (rcode) {
		case T3D_FULLBODY_MIP:
		case T3D_FULLBODY_MINIP:
		case T3D_VOLUME_RENDERING:
			return false;
		default:
			if (rcode == T3D_REFORMAT || rcode == T3D_REFORMAT_NN || rcode == T3D_REFORMAT_TC || rcode == T3D_FUSED_REFORMAT || thickness <= 1e-10)
				return true;
			return false;
		}

	}

	@Override
	public void paintComponent(Graphics g) {
		if (!bgVisible) {
			return;
		}

		Graphics2D g2 = (Graphics2D) g;
		if (bits_ != null) {
			double[] vclips = new double[2];
			t3d.getViewClip(vclips);
			// The slab thickness is the distance between the near and far view clips.
			double thickness = Math.abs(vclips[1] - vclips[0]);

			double[] ras_lookpt = t3d.getRenderedLookPoint(null);
			double[] ras_eyept = t3d.getRenderedEyePoint(null);
			double[] ras_up = t3d.getRenderedUp(null);
			double viewHeight = t3d.getRenderedViewHeight();

			double diffEye = diffvec(ras_eyept, _eyePoint);
			double diffLook = diffvec(ras_lookpt, _lookPoint);
			double diffUp = diffvec(ras_up, _up);
			double diffVHeight = Math.abs(viewHeight - _viewHeight);

			/** Make a copy, to avoid out-of sync rendering */
			System.arraycopy(ras_eyept, 0, _eyePoint, 0, 3);
			System.arraycopy(ras_lookpt, 0, _lookPoint, 0, 3);
			System.arraycopy(ras_up, 0, _up, 0, 3);

			// Redraws when any camera value moved by more than 1e-10 or when a refresh was forced.
			if (diffEye > 1e-10 || diffLook > 1e-10 || diffUp > 1e-10 || diffVHeight > 1e-10 || forceRefresh) {
				XpSlice slice = t3d.getMedicalImage().getSlice();
				String rstyle = t3d.getRenderStyle();

				int w = getWidth();
				int h = getHeight();
				int len = w * h;

				// The image and outdata are reallocated together, which keeps outdata.length equal
				// to w*h.
				if (bimg == null || (bimg.getWidth() != w) || (bimg.getHeight() != h)) {
					outdata = new short[len];
					bimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				}

				int[] idata = ((DataBufferInt) bimg.getRaster().getDataBuffer()).getData();

				int ibgColor = (bgColor.getAlpha() << 24) | bgColor.getRGB();
				Arrays.fill(idata, ibgColor);

				// -1 marks pixels that the resampler did not write.
				Arrays.fill(outdata, (short) -1);

				// Passed to setView as the value for points with no content; because it is
				// negative, the colouring loop skips those pixels.
				int nocontentPix = -2000;
				int interpolation = smoothDisplay ? VoxelSampler.INTERPOLATION_LINEAR : VoxelSampler.INTERPOLATION_NN;

				double[] vox_lookpt = { ras_lookpt[0], ras_lookpt[1], ras_lookpt[2] };

				CTransform ras2vox = t3d.getTransform(CPoint.RAS, CPoint.VOXEL);
				double pX = slice.pixelSizeX;
				double pY = slice.pixelSizeY;

				slice.I.normalize();
				slice.J.normalize();
				// the transformed zero point is subtracted to turn the axes into voxel directions
				double[] zero = new double[] { 0, 0, 0 };
				// One-pixel steps in RAS, made from the unit in-plane directions scaled by pixel
				// size; e.g. I = (1,0,0) with pixel size 0.5 gives (0.5,0,0).
				double[] I = new double[] { slice.I.x * pX, slice.I.y * pX, slice.I.z * pX };
				double[] J = new double[] { slice.J.x * pY, slice.J.y * pY, slice.J.z * pY };
				double[] N = new double[] { slice.N.x, slice.N.y, slice.N.z };

				ras2vox.transform(vox_lookpt);
				ras2vox.transform(zero);
				ras2vox.transform(I);
				ras2vox.transform(J);
				ras2vox.transform(N);

				JnVector3d.sub(I, zero, I);
				JnVector3d.sub(J, zero, J);
				JnVector3d.sub(N, zero, N);

				if (isThin(rstyle, thickness) || ignoreDepthRstyle) {
					long d2 = System.currentTimeMillis();
					// Places the slice through the look point with axes I, J and N in voxel space,
					// for a w by h output over the dx, dy, dz grid.
					mpr_.setView(vox_lookpt, I, J, N, 0, w, h, dx, dy, dz, interpolation,
							nocontentPix);

					int x0 = 0;
					int y0 = 0;
					int x1 = w - 1;
					int y1 = h - 1;
					int xskip = 1;
					int yskip = 1;
					if (smoothDisplay)
						mpr_.mpr_tl(x0, y0, x1, y1, xskip, yskip, bits_, outdata, w, h);
					else
						mpr_.mpr_nn(x0, y0, x1, y1, xskip, yskip, bits_, outdata, w, h);

					// Each non-negative value picks its cmap colour; all other pixels keep the
					// background fill.
					for (int i = 0; i < outdata.length; i++) {
						if (outdata[i] >= 0)
							idata[i] = cmap[outdata[i]];
					}
					d2 = System.currentTimeMillis() - d2;
				} else {
					/**
					 * do a coarse depth buffer sample test
					 */
					T3DDepthBufferCapable tdbc = (T3DDepthBufferCapable) t3d.getCapable(T3DDepthBufferCapable.class
							.getCanonicalName());
					// Runs only when the capable exists and the buffer holds 3 floats per current
					// pixel; otherwise the layer shows just the background.
					if (tdbc != null && depthbuffer != null && depthbuffer.length == outdata.length * 3) {
						synchronized (lockBuff) {
							int dbidx = 0;
							double[] pt = new double[3];
							for (int i = 0; i < outdata.length; i++, dbidx += 3) {
								float rx = depthbuffer[dbidx];
								float ry = depthbuffer[dbidx + 1];
								float rz = depthbuffer[dbidx + 2];
								// A pixel is sampled unless all three coordinates are at or below
								// -99999.
								if (rx > -99999 || ry > -99999 || rz > -99999) {
									pt[0] = rx;
									pt[1] = ry;
									pt[2] = rz;
									ras2vox.transform(pt);

									// Casting truncates toward zero, so values between -1 and 0
									// land in voxel 0.
									int ix = (int) pt[0];
									int iy = (int) pt[1];
									int iz = (int) pt[2];
									if (ix >= 0 && iy >= 0 && iz >= 0 && ix < dx && iy < dy && iz < dz) {
										// Example: dx 100 and dy 50 give browsize 13 and bpgsize
										// 650, so voxel (20,3,2) is byte 1300+39+2 = 1341, bit 4.
										int bidx = iz * bpgsize + iy * browsize + (ix >> 3);
										int bmod = ix % 8;
										if ((bits_[bidx] & (1 << bmod)) != 0)
											idata[i] = cmap[0x7F6];
									}
								}
							}
						}
					}
				}

			}
			// The cached image is drawn even when nothing was recomputed.
			g2.drawRenderedImage(bimg, null);
			forceRefresh = true;
		}
	}

	// for testing
	public static void main(String[] args) {
		// Test frame that loads the first series from args[0], initialises the volume model and
		// overlays the model's base bit grid.
		JFrame jf = new JFrame("BingridVc");

		T3DViewport vs3d = new T3DViewport();

		DMSession dms = new DMSession(new String[] { "file", args[0] });
		DMObject[] dmo = dms.getRelated("series");
		XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { dmo[0] });

		vs3d.setVolume(vol);
		J3DVolumeModel jvm = (J3DVolumeModel) vs3d.getVolumeModel();
		jvm.init();

		BingridVc bvc = new BingridVc(vs3d.getT3DComponent());
		bvc.setBingrid(jvm.vr_context.getBaseBingrid(), jvm.j_vol.dx, jvm.j_vol.dy, jvm.j_vol.dz);
		vs3d.getT3DComponent().add(bvc);

		jf.setContentPane(vs3d);
		vs3d.setPreferredSize(new Dimension(600, 600));
		jf.pack();
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setVisible(true);
	}
}
