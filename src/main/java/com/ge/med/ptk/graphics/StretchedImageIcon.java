/*
 * Paints an image stretched to a fixed icon size. The image's quarters are drawn unscaled in the
 * corners, and the gaps are filled with flat color taken from the image's middle row and column.
 * The first paint of an image splits it into four cached quarter copies, which every icon built on
 * that image reuses. Edge bands are filled one pixel line at a time, and the center is filled from
 * a single pixel.
 */
package com.ge.med.ptk.graphics;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * An image icon that can be stretched to fill a rectangle, leaving the corners un-stretched.
 *
 */

public class StretchedImageIcon implements Icon {


/**
 * Version stamp.
 *
 * @param argv option arguments
 */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

	/**
	 * The width and height are the painted size reported as the icon size; the image is stored as
	 * given.
	 */
	public StretchedImageIcon(BufferedImage image, int width, int height) {
		image_ = image;
		rw_ = width;
		rh_ = height;
	}

	@Override
	public int getIconWidth() {
		return(rw_);
	}

	@Override
	public int getIconHeight() {
		return(rh_);
	}
	
	/**
	 * Caches quarter images keyed by source image, in top-left, top-right, bottom-left,
	 * bottom-right order, shared by all instances.
	 */
	static Map corners_ = new HashMap();
	
	@Override
	public void paintIcon(Component c, Graphics g, int rx, int ry) {
		int iw = image_.getWidth();
		int ih = image_.getHeight();
		// For odd sizes the middle row or column belongs to no quarter; for example, a width of 21
		// gives quarters 10 wide at x 0 and x 11.
		int iw2 = iw/2;
		int ih2 = ih/2;
		Image[] corners = (Image[])corners_.get(image_);
		if (corners == null) {
			corners_.put(image_, corners = new Image[4]);
			// An image under 2 pixels in either dimension caches null quarters, which are never
			// drawn because rw2 or rh2 is then zero.
			if (iw2>0 && ih2>0) {
				int[] x = new int[]{ 0, iw-iw2,       0, iw-iw2 }, 
					 y = new int[]{ 0,     0, ih-ih2, ih-ih2 };
				for (int i=0; i<4; i++) {
					int maxTr = Transparency.OPAQUE, tr = image_.getColorModel().getTransparency();
					// The scan is skipped for an opaque color model; otherwise a pixel with alpha
					// below 255 leaves maxTr non-opaque and may end the scan early.
					for (int x0=x[i]; x0<x[i]+iw2 && tr>maxTr; x0++) {
						for (int y0=y[i]; y0<y[i]+ih2 && tr>maxTr; y0++) {
							int alpha = image_.getRGB(x0,y0)>>>24;
							if (alpha<255) {
								maxTr = Transparency.TRANSLUCENT;
							}
							if (alpha==0) {
								maxTr = Transparency.BITMASK;
							}
						}
					}
					// Only a fully opaque quarter painted with a component present gets an RGB
					// copy; every other quarter uses ARGB to keep its alpha.
					if (maxTr==Transparency.OPAQUE && c != null) {
						corners[i] = new BufferedImage(iw2, ih2, BufferedImage.TYPE_INT_RGB); // sample to opaque
					} else {
						corners[i] = new BufferedImage(iw2, ih2, BufferedImage.TYPE_INT_ARGB); // manual sample
					}
					// Drawing at the negative offset copies exactly that quarter into the iw2 by
					// ih2 buffer.
					corners[i].getGraphics().drawImage(image_, -x[i], -y[i], null);
				}
			}
		}
		// Corners shrink when the icon is smaller than the image. For example, a 20 by 10 image in
		// a 12 by 40 icon gives rw2 = 6 and rh2 = 5, so subimages are drawn instead of the cached
		// quarters.
		int rw2 = Math.min(iw2, rw_/2), rh2 = Math.min(ih2, rh_/2);
		if (rw2>0 && rh2>0) {
			if (rw2==iw2 && rh2==ih2) {
				if (g.hitClip(rx, ry, rw2, rh2)) {
					g.drawImage(corners[0], rx, ry, null);
				}
				if (g.hitClip(rx+rw_-rw2, ry, rw2, rh2)) {
					g.drawImage(corners[1], rx+rw_-rw2, ry, null);
				}
				if (g.hitClip(rx, ry+rh_-rh2, rw2, rh2)) {
					g.drawImage(corners[2], rx, ry+rh_-rh2, null);
				}
				if (g.hitClip(rx+rw_-rw2, ry+rh_-rh2, rw2, rh2)) {
					g.drawImage(corners[3], rx+rw_-rw2, ry+rh_-rh2, null);
				}
			} else {
				g.drawImage(image_.getSubimage(0, 0, rw2, rh2), rx, ry, null);
				g.drawImage(image_.getSubimage(iw-rw2, 0, rw2, rh2), rx+rw_-rw2, ry, null);
				g.drawImage(image_.getSubimage(0, ih-rh2, rw2, rh2), rx, ry+rh_-rh2, null);
				g.drawImage(image_.getSubimage(iw-rw2, ih-rh2, rw2, rh2), rx+rw_-rw2, ry+rh_-rh2, null);
			}
		}
		// This is the gap left between full quarters; for example, a 20 by 10 image in a 100 by 30
		// icon gives sw = 80 and sh = 10.
		int sw = rw_-(iw2+iw2), sh = rh_-(ih2+ih2);
		if (sw > 0) {
			if (g.hitClip(rx+iw2, ry, sw, rh2)) {
				for (int i=0; i<rh2; i++) {
					// Each top-band row takes the pixel in column rw2 of that row. Fully
					// transparent pixels leave the row unpainted, and fully opaque ones build a
					// Color without alpha.
					int x = rw2, y = i, rgb, alpha;
					if (( ( alpha = ( rgb = image_.getRGB(x, y) ) >>>24 ) != 0 )) {
						g.setColor(new Color(rgb, alpha<255));
						g.fillRect(rx+iw2, ry+y, sw, 1);
					}
				}
			}
			if (g.hitClip(rx+iw2, ry+rh_-rh2, sw, rh2)) {
				for (int i=0; i<rh2; i++) {
					int x = rw2, y = ih-rh2+i, rgb, alpha;
					if (( ( alpha = ( rgb = image_.getRGB(x, y) ) >>>24 ) != 0 )) {
						g.setColor(new Color(rgb, alpha<255));
						g.fillRect(rx+iw2, ry+rh_-rh2+i, sw, 1);
					}
				}
			}
		}
		if (sh > 0) {
			if (g.hitClip(rx, ry+ih2, rw2, sh)) {
				for (int i=0; i<rw2; i++) {
					// The left and right bands take each column's pixel at row rh2 and stretch it
					// over sh rows.
					int x = i, y = rh2, rgb, alpha;
					if (( ( alpha = ( rgb = image_.getRGB(x, y) ) >>>24 ) != 0 )) {
						g.setColor(new Color(rgb, alpha<255));
						g.fillRect(rx+x, ry+ih2, 1, sh);
					}
				}
			}
			if (g.hitClip(rx+rw_-rw2, ry+ih2, rw2, sh)) {
				for (int i=0; i<rw2; i++) {
					int x = iw-rw2+i, y = rh2, rgb, alpha;
					if (( ( alpha = ( rgb = image_.getRGB(x, y) ) >>>24 ) != 0 )) {
						g.setColor(new Color(rgb, alpha<255));
						g.fillRect(rx+rw_-rw2+i, ry+ih2, 1, sh);
					}
				}
			}
		}
		if (sw > 0 && sh > 0) {
			if (g.hitClip(rx+rw2, ry+rh2, sw, sh)) {
				// The whole center is filled from the single pixel at (rw2, rh2).
				int x = rw2, y = rh2, rgb, alpha;
				if (( ( alpha = ( rgb = image_.getRGB(x, y) ) >>>24 ) > 0 )) {
					g.setColor(new Color(rgb, alpha<255));
					g.fillRect(rx+x, ry+y, sw, sh);
				}
			}
		}
	}
	/**
	 * The requested icon width and height.
	 */
	protected int rw_, rh_;
	protected BufferedImage image_;
}
