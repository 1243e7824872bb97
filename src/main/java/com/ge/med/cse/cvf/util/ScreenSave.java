/*
 * Renders an image viewport, with its overlays and any nested sub-viewports, into one offscreen
 * image of the size fixed at construction. All rendering works on a clone of the viewport, so the
 * caller's viewport is never reconfigured; the clone is disposed once the output is built. For
 * grayscale images the output is a 16-bit gray image whose samples are stored pixel values: the
 * image is resampled, clip ROIs are matted, annotations are burned in at the extremes, and each
 * graphic child is blended in at a level chosen against the background under it. For color images
 * the clone is simply rendered to RGB. Every render goes through the shared component saver `cs`.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.ClipRoiActor;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSelectableOwner;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.image.XpImageData;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJPipeline;
import com.ge.med.terra.jami.render.XpPipeline;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Holds the output size and one component saver that is reused by every offscreen render, both in
 * generate and in the first renderLuminance overload.
 */
public class ScreenSave {
	/**
	 * Marks a pixel that nothing has painted in the ARGB annotation and graphic buffers, since
	 * both are cleared to 0 before painting.
	 */
	private static final short BG_VAL = 0;

	private int width = 0;
	private int height = 0;
	private XpComponentSave cs = new XpComponentSave();

	public ScreenSave(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Hides each visible direct child of jc and returns the hidden ones in child order so that the
	 * caller can show them again; ROI views holding a clip ROI actor are left as they are and are
	 * not returned.
	 */
	private Vector<Component> hideChildren(JComponent jc) {
		Vector<Component> v = new Vector<Component>();
		for (int i = 0; i < jc.getComponentCount(); i++) {

			Component c = jc.getComponent(i);
			if (c instanceof XpImageRoiVc && ((XpImageRoiVc) c).getRoiActor() instanceof ClipRoiActor)
				continue;

			/*
			 * Only to the visible widgets
			 */
			if (c.isVisible()) {
				c.setVisible(false);
				v.add(c);
			}
		}
		return v;
	}

	/**
	 * Gray means one color component with neither a colormap nor a color overlay, so a 16-bit
	 * single-channel frame with no LUT returns false and a three-component RGB frame returns true;
	 * missing render attributes also return false.
	 */
	public boolean isColorImage(XpSingularPort vp) {

		/*
		 * Get the image
		 */
		XpImage img = vp.getFrame();
		RenderedImage rimg = img.getPixelData();

		int cc[] = rimg.getColorModel().getComponentSize();

		/*
		 * Get the render attributes
		 */
		XpImageRenderAttributes ira = vp.getImageRenderAttributes();
		if (ira == null) {
			return (false);
		}

		int nChannels = cc.length;

		System.out.println("ScreenSave.isColorImage() CChanel" + nChannels + "   Colormap=" + ira.getColormap()
				+ "   overlay" + ira.getColorOverlay());

		if (nChannels == 1 && ira.getColormap() == null && ira.getColorOverlay() == null) {
			return (false);
		}

		return (true);
	}

	/**
	 * Renders the viewport, including its sub viewports, to an offscreen image.
	 * 
	 * @param vp
	 * @return the rendered image
	 */

	public BufferedImage generate(XpSingularPort vp) {

		// Annotation settings, selection state and visibility are changed on this clone only; it
		// is disposed at the end of the method.
		XpSingularPort clonevp = (XpSingularPort) vp.clone();

		/*
		 * Get the image
		 */
		XpImage img = vp.getFrame();

		BufferedImage imgout = null;

		/*
		 * Get the render attributes
		 */
		XpImageRenderAttributes ira = vp.getImageRenderAttributes();

		/*
		 * Copy the annotation visibility
		 */
		clonevp.setAnnotationVisible(vp.isAnnotationVisible());

		/*
		 * If this is an SSAVE object, do not print any annotations
		 */
		String[] annot = null;

		// SSAVE frames are rendered with annotations hidden; every other frame gets its annotation
		// set rebuilt on the clone.
		if ("SSAVE".equals(DicomUtils.getImageType((XpMedicalImage) vp.getFrame(), false))) {
			clonevp.setAnnotationVisible(false);

		} else {

			String mod = getModality(clonevp);

			/*
			 * Kill off the existing annotations
			 */
			clonevp.setAnnotationGenerator(vp.getAnnotationGenerator().getClass(), null);

			/*
			 * SET LARGE FONT ANNOTATION KEYS
			 * 
			 */

			int largefontmask = XPDisplayPrefsUtils.getScreenLargeFontAnnotationLevel();

			int[] annotkey = null;

			// A zero mask skips the large-font key lookup entirely.
			if (largefontmask != 0) {
				annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(vp, mod, largefontmask);
				XPDisplayPrefsUtils.setLargeFontAnnotation(clonevp, annotkey);
			}

			/*
			 * Filter the set of annotations by setting each value separately using
			 * the current state.
			 */
			annot = vp.getAnnotationItems();
			// Each item's on/off state is queried from the original and set on the clone one item
			// at a time; annot is kept for the color sub-viewport pass later and stays null for
			// SSAVE frames.
			if (annot != null) {
				boolean state[] = new boolean[annot.length];
				vp.queryAnnotationItems(annot, state);
				for (int i = 0; i < annot.length; i++) {
					clonevp.setAnnotationItems(new String[] { annot[i] }, state[i]);
				}
			}
		}
		/*
		 * Disable any selection
		 */
		if (clonevp instanceof ROICapable) {
			// Selected ROIs and user annotations are deselected on the clone, so selection state
			// is not carried into the rendered output.
			List rois = clonevp.getRois();
			for (int i = 0; i < rois.size(); i++) {
				Object ra = rois.get(i);
				if (ra instanceof Selectable) {
					if (((Selectable) ra).isSelected())
						((Selectable) ra).setSelected(false);
				}
			}
		}
		if (clonevp instanceof UserAnnoCapable) {
			List uas = clonevp.getUserAnnos();
			for (int i = 0; i < uas.size(); i++) {
				Object ua = uas.get(i);
				if (ua instanceof Selectable) {
					if (((Selectable) ua).isSelected())
						((Selectable) ua).setSelected(false);
				}
			}
		}

		// True means imgout is a 16-bit gray buffer of stored pixel values; false means it is an
		// RGB render, and the sub-viewport pass below branches on this flag.
		boolean isLuminance = true;

		if (!isColorImage(vp)) {

			// Gray path: render an RGB reference, build the luminance layer, matte it, burn in
			// annotations, then blend each graphic child into the layer.
			boolean annotState = clonevp.isAnnotationVisible();

			/*
			 * Render the component to an offscreen image
			 */
			clonevp.setAnnotationVisible(false);
			// This annotation-free RGB render is read only by getPixelStats, which measures how
			// bright the displayed image is under each graphic.
			BufferedImage renderImg = cs.renderOffscreen(clonevp, width, height, XpComponentSave.RGB);
			clonevp.setAnnotationVisible(annotState);

			int[] renderImgPixels = ((DataBufferInt) renderImg.getRaster().getDataBuffer()).getData();

			/*
			 * Attempt to render the luminance of the image to a buffer to be used
			 * later
			 */

			//
			// Get the image transform
			//

			AffineTransform at = clonevp.getMedicalImageVc().getImageVc().getAffineTransform();

			XpImage ximg = clonevp.getFrame();
			double rescaleSlope = ximg.getRescaleSlope();
			double rescaleIntercept = ximg.getRescaleIntercept();
			// Window bounds are converted from rescaled units back to stored values: with slope 1
			// and intercept -1024, a window minimum of -160 becomes 864.
			double winMin = (clonevp.getWinMin() - rescaleIntercept) / rescaleSlope;
			double winMax = (clonevp.getWinMax() - rescaleIntercept) / rescaleSlope;
			boolean iVideo = clonevp.isVideoInverted();
			// Output samples are kept within ±32767, so minmax_ww is 65534.
			int minval = -32767;
			int maxval = 32767;

			double minmax_ww = (maxval) - (minval);

			// The direct resampling returns null for frames of 8 bits or fewer, or when an image
			// operation fails; in those cases the viewport's own luminance render is used instead.
			imgout = renderLuminance(img, ira, at, width, height);
			if (imgout == null)
				imgout = renderLuminance(clonevp, width, height);
			// Both luminance renders produce TYPE_USHORT_GRAY, so this cast holds; from here on
			// the samples are treated as signed shorts.
			short[] imglayer = ((DataBufferUShort) imgout.getRaster().getDataBuffer()).getData();

			matteImgLayer(clonevp.getMedicalImageVc(), imglayer, width, height);

			/*
			 * Disable the windowing annotation.
			 */
			clonevp.setAnnotationItems(new String[] { "Windowing" }, false);

			// The hide call is used only to collect the visible, non-clip children; they are shown
			// again at once, so their visibility is unchanged.
			Vector<Component> children = hideChildren(clonevp.getMedicalImageVc().getImageVc());
			for (int i = 0; i < children.size(); i++)
				children.get(i).setVisible(true);

			/*
			 * Strip the annotation layer from the render buffer
			 */
			BufferedImage annotation = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

			int[] annotlayer = ((DataBufferInt) annotation.getRaster().getDataBuffer()).getData();
			Arrays.fill(annotlayer, BG_VAL);

			Graphics g = annotation.getGraphics();

			clonevp.getMedicalImageVc().getAnnotationVc().paint(g);

			// Annotation pixels are forced to an extreme: white text 0xFFFFFFFF has blue 255 and
			// becomes 32767, while a black outline 0xFF000000 has blue 0 and becomes -32767.
			for (int i = 0; i < imglayer.length; i++) {
				int annot_color = annotlayer[i]; // in ARGB

				if (annot_color != BG_VAL) {
					int v = annot_color & 0xff; // the blue component
					if (v > 0)
						imglayer[i] = (short) 32767;
					else
						imglayer[i] = (short) -32767;
				}
			}

			// colImg and graphic_buff are reused for every child and cleared at the start of each
			// iteration.
			BufferedImage colImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			int[] cdata = ((DataBufferInt) colImg.getRaster().getDataBuffer()).getData();
			int[] graphic_buff = new int[width * height];
			Graphics2D sgc = (Graphics2D) colImg.getGraphics();

			// NOVAL lies below getY's minimum of -32767, so it cannot be confused with a real
			// luminance value.
			int NOVAL = -999999;

			double wl = (winMax + winMin) * 0.5;
			double ww = (winMax - winMin);

			// Each child is painted alone: it is deselected and switched to gray scale mode where
			// it supports that, painted, and then folded into imglayer only where it drew
			// something.
			for (int idx = 0; idx < children.size(); idx++) {

				JComponent jc = (JComponent) children.get(idx);
				boolean grayscaleMode = false;

				if (jc.isVisible()) {

					Arrays.fill(cdata, BG_VAL);
					Arrays.fill(graphic_buff, NOVAL);

					/*
					 * Pre-process... - deselect - enable gray scale mode
					 */
					if (jc instanceof Selectable) {
						((Selectable) jc).setSelected(false);
					} else if (jc instanceof XpSelectableOwner) {
						Selectable[] selectables = ((XpSelectableOwner) jc).getSelectable();
						for (int ii = 0; selectables != null && ii < selectables.length; ii++) {
							selectables[ii].setSelected(false);
						}
					}
					// grayscaleMode selects the blend below: gray-capable graphics keep their own
					// gray mapped through the window, while the others get a level picked from the
					// background.
					if (jc instanceof GrayScaleCapable) {
						((GrayScaleCapable) jc).setGrayScaleMode(true);
						grayscaleMode = true;
					} else if (jc instanceof XpSelectableOwner) {
						Selectable[] selectables = ((XpSelectableOwner) jc).getSelectable();
						for (int ii = 0; selectables != null && ii < selectables.length; ii++) {
							if (selectables[ii] instanceof GrayScaleCapable) {
								((GrayScaleCapable) selectables[ii]).setGrayScaleMode(true);
								grayscaleMode = true;
							}
						}
					}

					jc.paint(sgc);

					// The statistics cover the bounding box of this child's painted pixels; null
					// means the child painted nothing, and imglayer is left unchanged for it.
					double pixstats[] = getPixelStats(cdata, renderImgPixels, imglayer, width, height);
					if (pixstats != null) {
						/*
						 * minval maxval mean stddev minrgb maxrgb meanrgb stddevrgb
						 */
						XpLog.fine("PIXSTATS: minmax=[" + pixstats[0] + " " + pixstats[1] + "] mean=" + pixstats[2]
								+ " stddev=" + pixstats[3]);
						XpLog.fine("RGBSTATS: minmax=[" + pixstats[4] + " " + pixstats[5] + "] mean=" + pixstats[6]
								+ " stddev=" + pixstats[7]);

						int miny = 999999;
						int maxy = -999999;

						/*
						 * Convert RGB info to Y
						 */
						for (int i = 0; i < cdata.length; i++) {
							int cval = cdata[i];
							if (cval != 0) {
								int yval = getY(cval, minval, maxval);
								graphic_buff[i] = yval;
								if (yval > maxy)
									maxy = yval;
								if (yval < miny)
									miny = yval;
							}
						}

						/*
						 * Pick the level for the graphic depending on whether the
						 * rendered background under it is white or black.
						 */

						double mean_render = pixstats[6];
						double stddev_render = pixstats[7];

						// The default level is wl + 0.5·ww, the window top. For winMin 0 and
						// winMax 1000 that is 1000. On a white background, non-inverted, it
						// becomes 500 − 750 = -250; on a black one it becomes 1250.
						double obj_wl = Math.min(32767, wl + 0.5 * ww);

						if (mean_render > 200 && stddev_render < 40) {
							XpLog.fine("white background...");
							if (iVideo)
								obj_wl = Math.min(32767, wl + ww);
							else
								obj_wl = Math.max(-32767, wl - 0.75 * ww);
						} else if (mean_render < 20) {
							if (iVideo)
								obj_wl = Math.max(-32767, wl - ww);
							else
								obj_wl = Math.min(32767, wl + 0.75 * ww);

							XpLog.fine("black background: " + obj_wl);
						}

						/*
						 * At this point, if we make objects _visible_ vs
						 * background we have a chance of seeing ROIs against dicom
						 * images.
						 */
						for (int i = 0; i < graphic_buff.length; i++) {
							int yval = graphic_buff[i];
							if (yval != NOVAL) {
								// Alpha is taken from the top byte and scaled to 0..1; it weights
								// the graphic against the existing image value.
								float alpha = (float) (((cdata[i] & 0xFF000000) >> 24) & 0xFF) / 255;

								// The image value is windowed to a 0..255 display gray and blended
								// with the graphic's blue channel by alpha. The result is then
								// mapped back through the window, inverted when video is inverted.
								// With winMin 0 and ww 1000, an opaque graphic of blue 255 gives
								// 1000.
								if (grayscaleMode) {

									int ival = 0;
									if (imglayer[i] <= winMin)
										ival = 0;
									else if (imglayer[i] >= winMax)
										ival = 255;
									else
										ival = (int) (((imglayer[i]) - winMin) / ww * 255);
									int cval = (int) ((cdata[i] & 0xFF) * alpha + ival * (1 - alpha));

									cval = (int) (((iVideo) ? 1.0 - (cval / 255.0) : cval / 255.0) * ww + winMin);
									imglayer[i] = (short) Math.min(Math.max(cval, minval), maxval);
								} else {
									// The luma is normalized to 0..1 and placed in a window of
									// width ww centred on obj_wl. With ww 1000 and obj_wl 1000,
									// full white maps to 1500; the value is then clamped and
									// alpha-blended with the existing sample.
									int pval = scale((yval - minval) / minmax_ww, ww, obj_wl, iVideo);
									imglayer[i] = (short) (Math.min(maxval, Math.max(minval, pval)) * alpha
											+ imglayer[i] * (1 - alpha));
								}
							}
						}
						XpLog.fine("------------------------------------------------------------");
					}
				}
			}

		} else {
			/*
			 * Disable the windowing annotation.
			 */
			clonevp.setAnnotationItems(new String[] { "Windowing" }, false);
			// Color path: a plain RGB render of the clone with the windowing annotation off.
			imgout = cs.renderOffscreen(clonevp, width, height, XpComponentSave.RGB);
			isLuminance = false;
		}
		/*
		 * Full screen visual compositing
		 */
		Container container = ((Container) vp.getMedicalImageVc().getComponent(0));
		Component[] children = container.getComponents();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				if (children[i] instanceof XpSingularPort) {

					XpSingularPort subport = (XpSingularPort) children[i];

					Rectangle r = subport.getBounds();

					/*
					 * Translate from the original viewport to the cloned viewport
					 */

					int rx = (int) (r.getX() + (clonevp.getWidth() - vp.getWidth()));
					int ry = (int) (r.getY() + (clonevp.getHeight() - vp.getHeight()));
					r.setLocation(rx, ry);

					/*
					 * If we are in luminance mode, render the subport and get the
					 * luminance data from that.
					 */

					if (isLuminance) {

						// The sub-viewport is painted to 16-bit gray, and each sample is rescaled
						// linearly from 0..65535 into the main image's window in stored units, so
						// with min 0 and max 1000 a sample of 32768 writes about 500.
						double min = (ira.getWindowMin() - img.getRescaleIntercept()) / img.getRescaleSlope();
						double max = (ira.getWindowMax() - img.getRescaleIntercept()) / img.getRescaleSlope();

						/*
						 * Get the luminance buffer of this child
						 */

						BufferedImage subimg = new BufferedImage(r.width, r.height, BufferedImage.TYPE_USHORT_GRAY);

						Graphics2D g2 = (Graphics2D) subimg.getGraphics();
						subport.paint(g2);

						/*
						 * Copy the scaled luminance of the child into the imgout
						 * region
						 */

						short[] data = ((DataBufferUShort) imgout.getRaster().getDataBuffer()).getData();
						short[] subdata = ((DataBufferUShort) subimg.getRaster().getDataBuffer()).getData();

						double minv = 0;
						double maxv = 65535;

						for (int y = 0; y < r.height; y++) {
							int yyoffset = (r.y + y) * imgout.getWidth();

							for (int x = 0; x < r.width; x++) {
								int xx = r.x + x;

								int subval = (subdata[(y * r.width) + x] & 0xffff);

								double ww = max - min;

								double subww = (maxv - minv);
								subval = (short) ((subval - minv) / subww * ww + min);

								data[yyoffset + xx] = (short) subval;
							}
						}
					} else {
						// In color mode the sub-viewport is cloned, given the main viewport's
						// annotation states (unless the frame was SSAVE), rendered, and drawn at
						// its shifted bounds; the clone is then disposed.
						XpSingularPort clonesubvp = (XpSingularPort) subport.clone();

						if (annot != null) {
							boolean state[] = new boolean[annot.length];
							vp.queryAnnotationItems(annot, state);
							for (int j = 0; j < annot.length; j++) {
								clonesubvp.setAnnotationItems(new String[] { annot[j] }, state[j]);
							}
						}

						BufferedImage subimg = cs.renderOffscreen(clonesubvp, r.width, r.height, XpComponentSave.RGB);
						Graphics2D g2 = (Graphics2D) imgout.getGraphics();

						g2.drawImage(subimg, r.x, r.y, null);

						CvUtils.dispose(clonesubvp);
					}

				}
			}
		}

		CvUtils.dispose(clonevp);
		return (imgout);
	}

	/**
	 * 
	 * Scale a 0.0:1.0 pixel to another range based on Window/Width/Inversion
	 * 
	 */
	private static int scale(double value, double ww, double wl, boolean iVideo) {
		// Maps value 0..1 onto [wl − ww/2, wl + ww/2], flipped when inverted: value 0.25 with ww
		// 1000 and wl 500 gives 250, or 750 when inverted.
		double min = wl - 0.5 * ww;
		double theval = value;
		if (iVideo)
			theval = 1.0 - value;
		return (int) (min + theval * ww);
	}

	/**
	 * 
	 * Compute the minimum, maximum, mean and standard deviation of the background
	 * and of the gray rendered pixels within the bounding box of the pixels set in
	 * pixdata.
	 * 
	 */
	private static double[] getPixelStats(int[] pixdata, int[] imgpixels, short background[], int width, int height) {
		// The first pass finds the bounding box of nonzero pixdata. The second computes min, max
		// and mean of background over that box, plus the same for imgpixels counting only
		// pure-gray pixels. The third computes sample standard deviations (n − 1). The order is
		// min, max, mean, stddev, then the four gray-pixel values. Null means nothing was painted.
		int x0 = width;
		int y0 = height;
		int x1 = 0;
		int y1 = 0;

		/*
		 * Compute the bounding box
		 */
		boolean isBB = false;
		for (int y = 0; y < height; y++) {
			int yoffset = y * width;
			for (int x = 0; x < width; x++) {
				int cval = pixdata[yoffset + x];
				if (cval != 0) {
					if (x < x0)
						x0 = x;
					if (y < y0)
						y0 = y;

					if (x > x1)
						x1 = x;
					if (y > y1)
						y1 = y;
					isBB = true;
				}
			}
		}

		if (isBB) {
			int minval = 9999999;
			int maxval = -9999999;
			int minrgb = 9999999;
			int maxrgb = -9999999;
			double rgbsum = 0;
			double sum = 0;
			int npixels = 0;
			int nrgbpixels = 0;

			for (int y = y0; y <= y1; y++) {
				int yoffset = y * width;
				for (int x = x0; x <= x1; x++) {
					int lumval = background[yoffset + x];

					if (lumval < minval)
						minval = lumval;
					if (lumval > maxval)
						maxval = lumval;
					sum += lumval;
					npixels++;

					int gval = getGray(imgpixels[yoffset + x]);
					if (gval >= 0) {
						if (gval < minrgb)
							minrgb = gval;
						if (gval > maxrgb)
							maxrgb = gval;

						rgbsum += gval;
						nrgbpixels++;
					}
				}
			}

			// Pixels with any color are skipped, so the gray mean and count can be zero; a zero
			// count yields 0 rather than a division.
			double rgbmean = nrgbpixels > 0 ? rgbsum / (double) nrgbpixels : 0;
			double mean = npixels > 0 ? sum / npixels : 0;

			sum = 0;
			rgbsum = 0;

			for (int y = y0; y <= y1; y++) {
				int yoffset = y * width;
				for (int x = x0; x <= x1; x++) {
					int lumval = background[yoffset + x];
					double diff = mean - lumval;
					sum += diff * diff;

					int gval = getGray(imgpixels[yoffset + x]);
					if (gval >= 0) {
						double diffrgb = rgbmean - gval;
						rgbsum += diffrgb * diffrgb;
					}
				}
			}

			double stddev = npixels - 1 > 0 ? Math.sqrt(sum / (npixels - 1)) : 0;
			double rgbstddev = nrgbpixels - 1 > 0 ? Math.sqrt(rgbsum / (nrgbpixels - 1)) : 0;

			return (new double[] { minval, maxval, mean, stddev, minrgb, maxrgb, rgbmean, rgbstddev });
		}
		return (null);
	}

	/**
	 * ARGB to gray, or -1 if the pixel is not gray.
	 */
	private static int getGray(int rgb) {
		// Alpha is ignored: 0xFF808080 gives 128, and 0xFF808081 gives -1 because its blue
		// differs.
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = rgb & 0xff;
		if (r == g && g == b)
			return (r);
		else
			return (-1);
	}

	/**
	 * ARGB to luminance, scaled to the range min..max.
	 */
	private static int getY(int rgb, double min, double max) {
		double r = ((rgb >> 16) & 0xff) / 255.0;
		double g = ((rgb >> 8) & 0xff) / 255.0;
		double b = (rgb & 0xff) / 255.0;

		// Uses the well-known 0.299/0.587/0.114 luma weights; pure red over -32767..32767 gives
		// -32767 + 65534·0.299 ≈ -13172.
		double Y = 0.299 * r + 0.587 * g + 0.114 * b;

		int iY = (int) (min + (max - min) * Y);

		return ((int) Math.max(min, Math.min(iY, max)));
	}

	/**
	 * Fixed-point RGB to YUV with 13 fractional bits (>> 13 divides by 8192), with Y capped at 235
	 * and U, V at 240. Black traces to Y = 135168 >> 13 = 16 and U = V = 1052672 >> 13 = 128.
	 */
	private static void rgb2yuv_int(int rgb, int[] yuv) {
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = rgb & 0xff;
		int Y, U, V;

		Y = Math.min(Math.abs(r * 2104 + g * 4130 + b * 802 + 4096 + 131072) >> 13, 235);
		U = Math.min(Math.abs(r * -1214 + g * -2384 + b * 3598 + 4096 + 1048576) >> 13, 240);
		V = Math.min(Math.abs(r * 3598 + g * -3013 + b * -585 + 4096 + 1048576) >> 13, 240);

		yuv[0] = Y;
		yuv[1] = U;
		yuv[2] = V;
	}

	/**
	 * Same arithmetic as the packed-int overload, but taking the components already separated.
	 */
	private static void rgb2yuv_int(int r, int g, int b, int[] yuv) {
		int Y, U, V;

		Y = Math.min(Math.abs(r * 2104 + g * 4130 + b * 802 + 4096 + 131072) >> 13, 235);
		U = Math.min(Math.abs(r * -1214 + g * -2384 + b * 3598 + 4096 + 1048576) >> 13, 240);
		V = Math.min(Math.abs(r * 3598 + g * -3013 + b * -585 + 4096 + 1048576) >> 13, 240);

		yuv[0] = Y;
		yuv[1] = U;
		yuv[2] = V;
	}

	/**
	 * Walks the container tree recursively. Each clip-ROI view is painted onto a 16-bit canvas
	 * filled with 65535. Samples above 0x1000 count as untouched, and every other sample replaces
	 * the image value with its share of 2048: a painted 0 gives 0 and a painted 2048 gives about
	 * 64. ROI views are not descended into.
	 */
	private void matteImgLayer(Container c, short[] imglayer, int width, int height) {
		int BGVAL = 65535;
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {

			if (children[i] instanceof XpImageRoiVc) {
				XpImageRoiVc roivc = (XpImageRoiVc) children[i];

				RoiActor ra = roivc.getRoiActor();
				if (ra instanceof ClipRoiActor) {

					BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
					short[] mattelayer = ((DataBufferUShort) img.getRaster().getDataBuffer()).getData();
					Arrays.fill(mattelayer, (short) 65535);

					Graphics g = img.getGraphics();

					roivc.paint(g);

					for (int k = 0; k < mattelayer.length; k++) {

						int pixval = mattelayer[k] & 0xffff;
						if (pixval > 0x1000)
							mattelayer[k] = (short) 65535;
					}

					for (int k = 0; k < imglayer.length; k++) {
						int pixval = mattelayer[k] & 0xffff;

						if (pixval < 65535) {
							double w = pixval / 65535.0;
							imglayer[k] = (short) ((w) * 2048.0);
						}
					}
				}

			}

			else if (children[i] instanceof Container)
				matteImgLayer((Container) children[i], imglayer, width, height);

		}
	}

	/**
	 * Renders the bare image view by hiding its children and restoring their visibility
	 * afterwards. Each 16-bit sample is mapped linearly onto the stored-unit window: with wmin 0
	 * and wmax 1000, a sample of 32768 becomes 500. A zero rescale slope is treated as 1; max is
	 * only logged.
	 */
	public BufferedImage renderLuminance(XpSingularPort vp, int vpWidth, int vpHeight) {
		XpImage2DVc ivc = vp.getMedicalImageVc().getImageVc();
		int nchild = ivc.getComponentCount();
		boolean[] state = new boolean[nchild];

		// First hide all children of the image view, remembering their visibility

		for (int i = 0; i < nchild; i++) {
			Component c = ivc.getComponent(i);

			state[i] = c.isVisible();
			c.setVisible(false);
		}

		double slope = vp.getFrame().getRescaleSlope();
		double intercept = vp.getFrame().getRescaleIntercept();

		slope = (slope == 0.0) ? 1.0 : slope;

		double wmax = (vp.getWinMax() - intercept) / slope;
		double wmin = (vp.getWinMin() - intercept) / slope;

		BufferedImage bimg = cs.renderOffscreen(vp.getMedicalImageVc().getImageVc(), vpWidth, vpHeight, XpComponentSave.LUMINANCE_16);

		final int MAX = 65536;
		final int MIN = 0;

		short[] sdata = ((DataBufferUShort) bimg.getRaster().getDataBuffer()).getData();

		double max = 0;

		for (int i = 0; i < sdata.length; i++) {
			int v = sdata[i] & 0xffff;

			if (v > max)
				max = v;

			double nv = (v - MIN) / 65536.0;
			double sv = wmin + (wmax - wmin) * nv;

			sdata[i] = (short) (sv);
		}

		XpLog.fine("********* max = " + max);

		/*
		 * Restore the visibility of the children
		 */
		for (int i = 0; i < nchild; i++) {
			Component c = ivc.getComponent(i);
			c.setVisible(state[i]);
		}

		return (bimg);
	}

	/**
	 * A single element instance that each call to the second renderLuminance overwrites with the
	 * value read from the frame.
	 */
	private XpDicomElement dobj = new XpDicomElement(0x0028, 0x0103);

	/**
	 * Resamples the source pixels directly into viewport space through the inverse of the display
	 * transform, after applying the viewport's image operations. Only frames of more than 8 bits
	 * produce output; otherwise, or when an operation fails, the method returns null.
	 */
	public BufferedImage renderLuminance(XpImage srcimg, XpImageRenderAttributes ira, AffineTransform at, int vpWidth,
			int vpHeight) {

		// get image
		RenderedImage srcImage = srcimg.getPixelData();
		double rescaleSlope = srcimg.getRescaleSlope();
		double rescaleIntercept = srcimg.getRescaleIntercept();

		BufferedImage destImage = null;
		short[] shortoutput = null;

		int w = srcImage.getWidth();
		int h = srcImage.getHeight();

		AffineTransform inverse = new AffineTransform();
		double itx[] = new double[6];
		double tx[] = new double[6];

		// get lut
		IndexColorModel icm = ira.getColormap();
		double pscale = 0;
		short[] plut = null;

		if (icm instanceof XpImageLut.ColorModel) {
			XpImageLut.ColorModel cm = (XpImageLut.ColorModel) icm;
			XpImageLut imglut = cm.getImageLut();
			pscale = imglut.getScale();
			plut = imglut.getPLUT();
		}

		int[] cc = srcImage.getColorModel().getComponentSize();

		// Defaults to signed unless the DICOM element read succeeds (return code 0), in which case
		// its value replaces the default.
		int pixelRepresentation = 1; // Signed
		int img_bpp = cc[0]; // Bits per pixel

		if (srcimg instanceof XpDicomObject) {
			int retval = ((XpDicomObject) srcimg).getValue(dobj);
			if (retval == 0) {
				pixelRepresentation = Integer.parseInt("" + dobj.value);
			}
		}

		XpGeomUtils gu = new XpGeomUtils();
		XpPipeline.RowBuffer rbuffer = new XpPipeline.RowBuffer(vpWidth, vpHeight);
		gu.calcInverse(at, inverse);

		inverse.getMatrix(itx);
		at.getMatrix(tx);

		// Do image operations
		srcImage = doImageOperations(srcImage, ira.getImageOperations());
		if (srcImage == null) {
			// Bail
			return null;
		}

		DataBuffer db = XpImageData.getDataBuffer(srcImage);
		int dataOffset = db.getOffset();
		db.getSize();

		if (img_bpp > 8) {

			short[] in = null;

			if (db instanceof DataBufferUShort) {
				in = ((DataBufferUShort) db).getData();
			} else {
				in = ((DataBufferShort) db).getData();
			}

			destImage = new BufferedImage(vpWidth, vpHeight, BufferedImage.TYPE_USHORT_GRAY);
			shortoutput = ((DataBufferUShort) destImage.getRaster().getDataBuffer()).getData();

			// getMatrix orders the values m00, m10, m01, m11, m02, m12, so (dx, dy) is the image
			// of the unit x vector under the inverse transform.
			double dx = itx[0] * 1 + itx[2] * 0;
			double dy = itx[1] * 1 + itx[3] * 0;

			// The angle is kept in ten-thousandths of a degree; only an exact multiple of 360°
			// counts as unrotated. The upright path then also needs the mapped diagonal to point
			// into positive x and y, so a 90° rotation or a vertical flip takes the general box
			// path.
			double angle = Math.acos(((dx * 1 + dy * 0)) / (Math.sqrt(dx * dx + dy * dy)));
			double deg = (Math.toDegrees(angle) * 10000);
			int ideg = (int) deg;
			boolean uprightFlag = false;
			boolean zeroFlag = (ideg % (360 * 10000) == 0);

			if (zeroFlag) {
				dx = itx[0] * 1 + itx[2] * 1;
				dy = itx[1] * 1 + itx[3] * 1;

				uprightFlag = (dx > 0 && dy > 0);
			}

			if (uprightFlag) {
				XpJPipeline.doBilinearShortToShortUpright(tx, itx, in, dataOffset, w, h, pixelRepresentation, img_bpp,
						shortoutput, vpWidth, vpHeight, (short) 0);
			} else {
				XpJPipeline.doBilinearShortToShortBox(tx, itx, in, dataOffset, w, h, pixelRepresentation, img_bpp,
						shortoutput, vpWidth, vpHeight, rbuffer, (short) 0);
			}
		}

		// If Inverted, invert DICOM pixels
		if (shortoutput != null) {
			double ww = ira.getWindowWidth() / rescaleSlope;
			double wl = ((ira.getWindowLevel() - rescaleIntercept) / rescaleSlope);

			double min = wl - (ww * 0.5);
			double max = wl + (ww * 0.5);

			// Inversion reflects each value about the window centre, value → max + min − value, so
			// with min 0 and max 1000 a value of 200 becomes 800; the window here comes from width
			// and level.
			if (ira.isVideoInverted()) {

				for (int i = 0; i < shortoutput.length; i++) {
					shortoutput[i] = (short) (max - (shortoutput[i] - min));

				}
			}
		}
		return destImage;
	}

	/*
	 * Do image operations on input image. Result is op image. @param inputImage
	 * The input image. @param opList The image operations to apply. @return The
	 * result of the operations if there are any, otherwise the input image is
	 * returned.
	 */
	private RenderedImage doImageOperations(RenderedImage inputImage, List opList) {
		// Get the input image parms
		int w = inputImage.getWidth();
		// Operations alternate between two scratch images compatible with the input, and the input
		// itself is never written. With three operations the steps are input→opImg1,
		// opImg1→opImg2, opImg2→opImg1, and the result is opImg1. Null entries are skipped, and if
		// every entry is null the input is returned.
		int h = inputImage.getHeight();

		BufferedImage opImg1 = null; // lazy construction
		BufferedImage opImg2 = null;

		// Do the operations if any
		int opListLen = opList.size();
		if (opListLen > 0) {
			boolean createOpImage = false;
			if (opImg1 != null) {
				int opw = opImg1.getWidth();
				int oph = opImg1.getHeight();
				if (opw != w || oph != h) {
					createOpImage = true;
				}
			} else {
				createOpImage = true;
			}
			if (createOpImage) {
				opImg1 = XpImageData.createCompatibleBufferedImage(inputImage);
			}

			// Construct or reuse an additional operation image if needed
			if (opListLen > 1) {
				createOpImage = false;
				if (opImg2 != null) {
					int opw = opImg2.getWidth();
					int oph = opImg2.getHeight();
					if (opw != w || oph != h) {
						createOpImage = true;
					}
				} else {
					createOpImage = true;
				}
				if (createOpImage) {
					opImg2 = XpImageData.createCompatibleBufferedImage(inputImage);
				}
			}

			RenderedImage input = inputImage;
			RenderedImage output = opImg1;
			RenderedImage result = input;

			for (int i = 0; i < opListLen; i++) {
				XpImageOp iop = (XpImageOp) opList.get(i);
				if (iop != null) {
					iop.execute(input, output);
					result = output;
					if (input == inputImage) {
						input = opImg1;
						output = opImg2;
					} else {
						// Swap input and output images
						RenderedImage tmp;
						tmp = input;
						input = output;
						output = tmp;
					}
				}
			}
			return result;
		} else {
			return inputImage;
		}
	}

	/**
	 * Returns null when the viewport has no frame; otherwise the frame is cast to a medical image,
	 * and its modality comes from DicomUtils.
	 */
	public String getModality(XpSingularPort vp) {
		String modality = null;
		XpMedicalImage img = (XpMedicalImage) vp.getFrame();
		if (img != null) {

			modality = DicomUtils.getModality(img);
		}
		return modality;
	}
}
