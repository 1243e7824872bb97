/*
 * Paints a matte border with rounded outer corners on top of Swing's MatteBorder. Each constructor
 * passes the insets and matte color to MatteBorder, then calls setCornerRadii to turn the
 * requested radii into cornerWidths_, and stores the color drawn outside the curves.
 * setCornerRadii needs the insets to be set already. paintBorder first fills a square behind each
 * corner with the corner color. It then fills a rounded outline in the matte color, clipped to the
 * ring between the outer bounds and the insets.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.shape.RoundCornerRectangle;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import javax.swing.border.MatteBorder;

/**
 * Rounded matte border.
 *
 */
public class RoundedMatteBorder extends MatteBorder {
    
    
/**
 * Version stamp.
 *
 * @param argv option arguments
 */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

	public RoundedMatteBorder(Insets borderInsets, Color matteColor) { 
		super(borderInsets, matteColor);
		// Infinite radii are clamped in setCornerRadii, so each corner gets the largest rounding
		// its two adjacent insets allow.
		setCornerRadii(new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY});
		// An alpha-capable color with every component zero is fully transparent, so paintBorder
		// skips the corner fill and isBorderOpaque reports false.
		cornerColor_ = new Color(0,true);
	}

	public RoundedMatteBorder(int top, int left, int bottom, int right, Color matteColor) { 
		super(top, left, bottom, right, matteColor);
		setCornerRadii(new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY});
		cornerColor_ = new Color(0,true);
	}


	
	public RoundedMatteBorder(Insets borderInsets, double cornerRadius, Color matteColor) { 
		super(borderInsets, matteColor);
		setCornerRadii(new double[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		cornerColor_ = new Color(0,true);
	}

	public RoundedMatteBorder(int top, int left, int bottom, int right, double cornerRadius, Color matteColor) { 
		super(top, left, bottom, right, matteColor);
		setCornerRadii(new double[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		cornerColor_ = new Color(0,true);
	}



	public RoundedMatteBorder(Insets borderInsets, double[] cornerRadii, Color matteColor) {
		super(borderInsets, matteColor);
		setCornerRadii(cornerRadii);
		cornerColor_ = new Color(0,true);
	}
	
	/**
	 * Radii are taken in NW, SW, SE, NE order, matching the indices that setCornerRadii and
	 * paintBorder use.
	 */
	public RoundedMatteBorder(int top, int left, int bottom, int right, double radiusNW, double radiusSW, double radiusSE, double radiusNE, Color matteColor) {
		super(top, left, bottom, right, matteColor);
		setCornerRadii(new double[]{radiusNW, radiusSW, radiusSE, radiusNE});
		cornerColor_ = new Color(0,true);
	}



	public RoundedMatteBorder(Insets borderInsets, Color matteColor, Color cornerColor) { 
		super(borderInsets, matteColor);
		setCornerRadii(new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY});
		cornerColor_ = cornerColor;
	}

	public RoundedMatteBorder(int top, int left, int bottom, int right, Color matteColor, Color cornerColor) { 
		super(top, left, bottom, right, matteColor);
		setCornerRadii(new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY});
		cornerColor_ = cornerColor;
	}


	
	public RoundedMatteBorder(Insets borderInsets, double cornerRadius, Color matteColor, Color cornerColor) { 
		super(borderInsets, matteColor);
		setCornerRadii(new double[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		cornerColor_ = cornerColor;
	}

	public RoundedMatteBorder(int top, int left, int bottom, int right, double cornerRadius, Color matteColor, Color cornerColor) { 
		super(top, left, bottom, right, matteColor);
		setCornerRadii(new double[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		cornerColor_ = cornerColor;
	}



	/**
	 * The array must hold at least four radii in NW, SW, SE, NE order; only the derived widths are
	 * kept, not the array itself.
	 */
	public RoundedMatteBorder(Insets borderInsets, double[] cornerRadii, Color matteColor, Color cornerColor) {
		super(borderInsets, matteColor);
		setCornerRadii(cornerRadii);
		cornerColor_ = cornerColor;
	}
	
	public RoundedMatteBorder(int top, int left, int bottom, int right, double radiusNW, double radiusSW, double radiusSE, double radiusNE, Color matteColor, Color cornerColor) {
		super(top, left, bottom, right, matteColor);
		setCornerRadii(new double[]{radiusNW, radiusSW, radiusSE, radiusNE});
		cornerColor_ = cornerColor;
	}


	
	/**
	 * This must run after the MatteBorder constructor, because it reads the stored insets.
	 * Example: with insets top 4 and left 10, a radius of 6 gives an NW width of 12, while an
	 * infinite radius is capped at max(4, 10) = 10 and gives a width of 20.
	 */
	private final void setCornerRadii(double[] cornerRadii) {
		Insets borderInsets = getBorderInsets();
		
		// Corner width is twice the corner radius, with the radius limited to
		// the larger of the two adjacent insets.
		cornerWidths_ = new double[]{
			2.0*Math.min(cornerRadii[0], Math.max(borderInsets.top, borderInsets.left)), 
			2.0*Math.min(cornerRadii[1], Math.max(borderInsets.left, borderInsets.bottom)),
			2.0*Math.min(cornerRadii[2], Math.max(borderInsets.bottom, borderInsets.right)),
			2.0*Math.min(cornerRadii[3], Math.max(borderInsets.right, borderInsets.top))
		};
	}
	

	
	
	
	/**
	 * A corner color with any transparency lets the parent show through outside the curves, so the
	 * border is opaque only when the corner color is fully opaque and MatteBorder also reports
	 * opaque.
	 */
	@Override
	public boolean isBorderOpaque() {
		if (cornerColor_.getAlpha() < 255) {
			return false;
		} else {
			return super.isBorderOpaque();
		}
	}
	
	
	
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// fill the corner areas behind the rounded outline
		if (cornerColor_.getAlpha() > 0) {
			g.setColor(cornerColor_);
			// Each corner square has side ceil(width / 2), which is the clamped radius; for
			// example, a width of 20 gives a 10 by 10 square at the top-left.
			g.fillRect(x, y, (int)Math.ceil(cornerWidths_[0]/2), (int)Math.ceil(cornerWidths_[0]/2));
			// The SW, SE and NE squares are anchored to the bottom-left, bottom-right and
			// top-right of the painted bounds.
			g.fillRect(x, y+height-(int)Math.ceil(cornerWidths_[1]/2), (int)Math.ceil(cornerWidths_[1]/2), (int)Math.ceil(cornerWidths_[1]/2));
			g.fillRect(x+width-(int)Math.ceil(cornerWidths_[2]/2), y+height-(int)Math.ceil(cornerWidths_[2]/2), (int)Math.ceil(cornerWidths_[2]/2), (int)Math.ceil(cornerWidths_[2]/2));
			g.fillRect(x+width-(int)Math.ceil(cornerWidths_[3]/2), y, (int)Math.ceil(cornerWidths_[3]/2), (int)Math.ceil(cornerWidths_[3]/2));
		}
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The same widths array is given for both corner dimensions of the outline.
		Shape outline = new RoundCornerRectangle(x, y, width, height, cornerWidths_, cornerWidths_);
		// The caller's clip is saved so it can be put back after the ring clip below is
		// intersected into it.
		Shape saveClip = g.getClip();
		
		// The ring is the full bounds minus the interior inside getBorderInsets(c), so filling
		// through it never touches the component's content area.
		Shape clip = new Area(new Rectangle2D.Double(x, y, width, height));
		((Area)clip).subtract(new Area(new Rectangle2D.Double(x+getBorderInsets(c).left, y+getBorderInsets(c).top, width-getBorderInsets(c).left-getBorderInsets(c).right, height-getBorderInsets(c).top-getBorderInsets(c).bottom)));

		((Graphics2D)g).clip(clip);

		// The outline is not filled outside its curves, so the corner squares painted earlier stay
		// visible there.
		g.setColor(getMatteColor());
		((Graphics2D)g).fill(outline);

		// Only the clip is restored; the antialiasing hint set above stays on g.
		g.setClip(saveClip);
	}
	
	
	
	
	
	
	/**
	 * Must be non-null, because isBorderOpaque and paintBorder both read its alpha.
	 */
	protected Color cornerColor_;
	/**
	 * Per-corner widths, each twice the clamped radius, in NW, SW, SE, NE order.
	 */
	protected double[] cornerWidths_;
	
}
