/*
 * Draws the opacity curve of a Preset and lets the user drag it. paint rebuilds a cached texture
 * whenever the preset clears it or the view size changes. The texture holds interpolated colours
 * with alpha taken from the opacity curve. paint then fills the curve polygon with a checker
 * pattern and lays that texture over it. fillPolygon and fillPolygon2 share the xPoints/yPoints
 * arrays and resize them when the opacity point count changes. Mouse methods hit-test the curve
 * away from its handles, shift it horizontally while pressed, and send an action event to the
 * preset after each step.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

import javax.swing.JComponent;

class OpacityMapUI implements UIcontrol {
	Preset preset;
	/**
	 * Replaced through setLayout. paint, fillPolygon and mouseMoved pass the current height to
	 * setHeight before reading op_top and op_bottom. mousePressed uses whatever height was set
	 * last.
	 */
	Layout layout = new Layout();
	/**
	 * One-pixel dash of 4 pixels on and 4 off, used for the connector lines in attach mode.
	 */
	public static final BasicStroke DASHED_STROKE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND,
			1.0f, new float[] { 4.0f, 4.0f }, 0.0f);

	public static final BasicStroke CURVE_STROKE = new BasicStroke(1.5f);

	public OpacityMapUI() {

	}

	@Override
	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	/**
	 * Frames counted by paint and reset at the start of each one-second interval by the fps
	 * thread.
	 */
	transient int counter = 0;

	/**
	 * Starts a daemon thread that prints the paint calls of each interval as frames per second,
	 * after the current time modulo 10 seconds. Idle intervals print nothing. Example: 30 paints
	 * in 1000 ms print 30.0.
	 */
	public void fps() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				for (;;) {
					long ss = System.currentTimeMillis();
					counter = 0;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}

					long ee = System.currentTimeMillis();
					if (counter != 0) {
						System.out.println((ee % 10000) + " fps= " + 1000f * counter / (ee - ss));
					}
				}
			}
		};

		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Draws the curve into an arbitrary rectangle, with no layout borders, using an opaque colour
	 * strip.
	 */
	public void paintSbar(Graphics g, int ox, int oy, int w, int h) {
		fillPolygon2(g, ox, oy, w, h);
	}

	@Override
	public void paint(Graphics g, int w, int h, Rectangle r) {
		layout.setHeight(h);

		counter++;

		if (preset == null) {
			return;
		}

		// simple optimization to reuse calculation
		if (preset.getProperty("paintCache") == null || w != oldWidth || h != oldHeight) {
			// The cache is a preset property, so the setPresets listener can drop it. Width and
			// height are kept because the texture's width and anchor depend on them.
			oldWidth = w;
			oldHeight = h;
			updatePaintCache(preset, w, h);
		}

		g.setColor(Color.GRAY);
		g.fillRect(layout.BORDER.left, 0, w, layout.op_bottom);
		fillPolygon(g, w, h);

		// One-pixel black line on op_bottom, drawn over the polygon as the zero-opacity baseline.
		g.setColor(Color.BLACK);
		g.fillRect(0, layout.op_bottom, w, 1);
	}

	@Override
	public void setPresets(Preset preset) {
		this.preset = preset;
		setupPoints();
		this.preset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				OpacityMapUI.this.preset.putProperty("paintCache", null);
			}
		});
	}

	/**
	 * Curve polygon. Point 0 is the bottom-left corner and point 1 the left edge at
	 * opacityBefore[0]. Each opacity point then adds a pair at one x: its before level, then its
	 * after level. Last come the right edge at the final opacityAfter and the bottom-right corner.
	 * Example: 3 points give 4 + 6 = 10 vertices.
	 */
	int[] xPoints;
	int[] yPoints;
	int[] curveXpoints;
	int[] curveYpoints;

	int oldWidth;
	int oldHeight;

	/**
	 * Two vertices per opacity point plus two at each side.
	 */
	public void setupPoints() {
		xPoints = new int[4 + 2 * preset.opacityPos.length];
		yPoints = new int[4 + 2 * preset.opacityPos.length];
	}

	/**
	 * Builds the polygon in view coordinates: opacity 0 maps to op_bottom, 1 to op_top, and x
	 * comes from layout.getXpos.
	 */
	public void fillPolygon(Graphics g, int w, int h) {
		if (preset == null) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;

		// The preset's point count may have changed since the arrays were sized.
		if (4 + 2 * preset.opacityPos.length != xPoints.length) {
			setupPoints();
		}
		layout.setHeight(h);

		final int xrange = w - layout.BORDER.left - layout.BORDER.right;
		double hmin = layout.op_bottom;
		double hmax = layout.op_top;
		xPoints[0] = layout.BORDER.left;
		yPoints[0] = (int) hmin;
		xPoints[1] = layout.BORDER.left;
		yPoints[1] = (int) (hmin + (hmax - hmin) * preset.opacityBefore[0]);

		for (int i = 0; i < preset.opacityPos.length; i++) {
			int ypos = (int) (hmin + (hmax - hmin) * preset.opacityBefore[i]);
			int xpos = layout. getXpos(w, preset.opacityPos[i]); 
			xPoints[i * 2 + 2] = xpos;
			yPoints[i * 2 + 2] = ypos;
			ypos = (int) (hmin + (hmax - hmin) * preset.opacityAfter[i]);
			xPoints[i * 2 + 3] = xpos;
			yPoints[i * 2 + 3] = ypos;
		}

		xPoints[2 + preset.opacityPos.length * 2] = w - layout.BORDER.right;
		yPoints[2 + preset.opacityPos.length * 2] = (int) (hmin
				+ (hmax - hmin) * preset.opacityAfter[preset.opacityPos.length - 1]);

		xPoints[3 + preset.opacityPos.length * 2] = w - layout.BORDER.right;
		yPoints[3 + preset.opacityPos.length * 2] = (int) hmin;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Checker first, then the semi-transparent cached texture over it, so low opacity shows
		// the checker through.
		g2d.setPaint(getCheckerPattern());
		g.fillPolygon(xPoints, yPoints, yPoints.length);
		g2d.setPaint((Paint) preset.getProperty("paintCache"));
		g.fillPolygon(xPoints, yPoints, yPoints.length);
		Stroke oldStroke = g2d.getStroke();
		// Each non-negative opacityAtColor entry uses five consecutive opacityPos entries, counted
		// by humpIndex. Dashed lines run from the baseline at offset 3 of the previous group to
		// height opacityAtColor[i] at offset 1 of this group. They also run from offset 3 of this
		// group to the baseline at offset 1 of the next. Negative entries are skipped and don't
		// advance humpIndex, and lines join only adjacent non-negative entries.
		if (preset.opacityMode == Preset.OPMODE_ATTACH) {
			g.setColor(Color.GRAY);
			g2d.setStroke(DASHED_STROKE);

			int humpIndex = 0;

			for (int i = 0; preset.opacityAtColor != null && i < preset.opacityAtColor.length; i++) {
				if (preset.opacityAtColor[i] < 0d) {
					continue;
				}

				// draw current to left
				if (i > 0 && preset.opacityAtColor[i - 1] >= 0) {
					int xpos = (int) (xrange * (preset.opacityPos[(humpIndex - 1) * 5 + 3] - layout.MIN)
							/ (layout.MAX - layout.MIN)) + layout.BORDER.left;
					int ypos = (int) hmin;
					int xpos1 = (int) (xrange * (preset.opacityPos[humpIndex * 5 + 1] - layout.MIN)
							/ (layout.MAX - layout.MIN)) + layout.BORDER.left;
					int ypos1 = (int) (hmin + (hmax - hmin) * preset.opacityAtColor[i]);

					g2d.drawLine(xpos, ypos, xpos1, ypos1);
				}

				// draw current to right
				if (i < preset.opacityAtColor.length - 1 && preset.opacityAtColor[i + 1] >= 0) {
					int xpos = (int) (xrange * (preset.opacityPos[humpIndex * 5 + 3] - layout.MIN)
							/ (layout.MAX - layout.MIN)) + layout.BORDER.left;
					int ypos = (int) (hmin + (hmax - hmin) * preset.opacityAtColor[i]);
					int xpos1 = (int) (xrange * (preset.opacityPos[(humpIndex + 1) * 5 + 1] - layout.MIN)
							/ (layout.MAX - layout.MIN)) + layout.BORDER.left;
					int ypos1 = (int) hmin;
					g2d.drawLine(xpos, ypos, xpos1, ypos1);
				}

				humpIndex++;
			}
			g2d.setStroke(oldStroke);
		}

		g2d.setStroke(CURVE_STROKE);
		g.setColor(Color.BLACK); // shape outline (curve)
		// Leaves out the last vertex, so the right and bottom edges are not stroked; only the left
		// edge and the curve get the outline.
		g2d.drawPolyline(xPoints, yPoints, yPoints.length - 1);

		g2d.setStroke(oldStroke);

	}

	/**
	 * Same polygon as fillPolygon, but x spans ox to ox+w, and y runs from oy+h at opacity 0 to oy
	 * at 1. The fill is an opaque one-row strip sampled at w even steps from layout.MIN to
	 * layout.MAX, gray in black-and-white mode. No checker is drawn.
	 */
	public void fillPolygon2(Graphics g, int ox, int oy, int w, int h) {
		if (preset == null) {
			return;
		}

		Graphics2D g2d = (Graphics2D) g;

		if (4 + 2 * preset.opacityPos.length != xPoints.length) {
			setupPoints();
		}

		BufferedImage img = new BufferedImage(w, 1, BufferedImage.TYPE_INT_RGB);
		int[] buff = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
		if (preset.blackwhitemode) {
			int gray = Color.GRAY.getRGB();
			Arrays.fill(buff, gray);
		} else {
			for (int i = 0; i < w; i++) {
				double pos = layout.MIN + (layout.MAX - layout.MIN) * i / (w - 1);
				buff[i] = getColorAtLocataion(pos);
			}
		}
		// The texture rectangle is h high, so the one-pixel strip is stretched and each column
		// gets a single colour.
		Paint paint = new TexturePaint(img, new Rectangle2D.Double(ox, oy, w, h));

		int xrange = w;
		double hmin = oy + h;
		double hmax = oy;
		xPoints[0] = ox;
		yPoints[0] = (int) hmin;
		xPoints[1] = ox;
		yPoints[1] = (int) (hmin + (hmax - hmin) * preset.opacityBefore[0]);

		for (int i = 0; i < preset.opacityPos.length; i++) {
			int ypos = (int) (hmin + (hmax - hmin) * preset.opacityBefore[i]);

			int xpos = ox + (int) (xrange * (preset.opacityPos[i] - layout.MIN)
					/ (layout.MAX - layout.MIN)) + 0;
			xPoints[i * 2 + 2] = xpos;
			yPoints[i * 2 + 2] = ypos;
			ypos = (int) (hmin + (hmax - hmin) * preset.opacityAfter[i]);
			xPoints[i * 2 + 3] = xpos;
			yPoints[i * 2 + 3] = ypos;
		}

		xPoints[2 + preset.opacityPos.length * 2] = ox + w;
		yPoints[2 + preset.opacityPos.length * 2] = (int) (hmin
				+ (hmax - hmin) * preset.opacityAfter[preset.opacityPos.length - 1]);

		xPoints[3 + preset.opacityPos.length * 2] = ox + w;
		yPoints[3 + preset.opacityPos.length * 2] = (int) hmin;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setPaint(paint);
		g.fillPolygon(xPoints, yPoints, yPoints.length);
		Stroke oldStroke = g2d.getStroke();
		if (preset.opacityMode == Preset.OPMODE_ATTACH) {
			g.setColor(Color.GRAY);
			g2d.setStroke(DASHED_STROKE);

			int humpIndex = 0;

			for (int i = 0; preset.opacityAtColor != null && i < preset.opacityAtColor.length; i++) {
				if (preset.opacityAtColor[i] < 0d) {
					continue;
				}

				// draw current to left
				if (i > 0 && preset.opacityAtColor[i - 1] >= 0) {
					int xpos = ox + (int) (xrange * (preset.opacityPos[(humpIndex - 1) * 5 + 3] - layout.MIN)
							/ (layout.MAX - layout.MIN));
					int ypos = (int) hmin;
					int xpos1 = ox + (int) (xrange * (preset.opacityPos[humpIndex * 5 + 1] - layout.MIN)
							/ (layout.MAX - layout.MIN));
					int ypos1 = (int) (hmin + (hmax - hmin) * preset.opacityAtColor[i]);

					g2d.drawLine(xpos, ypos, xpos1, ypos1);
				}

				// draw current to right
				if (i < preset.opacityAtColor.length - 1 && preset.opacityAtColor[i + 1] >= 0) {
					int xpos = ox + (int) (xrange * (preset.opacityPos[humpIndex * 5 + 3] - layout.MIN)
							/ (layout.MAX - layout.MIN));
					int ypos = (int) (hmin + (hmax - hmin) * preset.opacityAtColor[i]);
					int xpos1 = ox + (int) (xrange * (preset.opacityPos[(humpIndex + 1) * 5 + 1] - layout.MIN)
							/ (layout.MAX - layout.MIN));
					int ypos1 = (int) hmin;
					g2d.drawLine(xpos, ypos, xpos1, ypos1);
				}

				humpIndex++;
			}
			g2d.setStroke(oldStroke);
		}

		g2d.setStroke(CURVE_STROKE);
		g.setColor(Color.BLACK); // shape outline (curve)
		g2d.drawPolyline(xPoints, yPoints, yPoints.length - 1);

		g2d.setStroke(oldStroke);

	}

	/**
	 * Returns 24-bit RGB, clamped to the first or last colour outside rgbPos. Otherwise the first
	 * rgbPos[i] above pos picks the bracketing pair, and the result is the nearer colour in
	 * nearest-neighbour mode or a truncated per-channel blend. A fraction of exactly 0.5 picks
	 * color0. Example: halfway from 0x000000 to 0xFF0000 gives (int)(255 * 0.5) = 127, so
	 * 0x7F0000.
	 */
	public int getColorAtLocataion(double pos) {
		if (pos <= preset.rgbPos[0]) {
			return preset.rgbValue[0] & 0xffffff;
		}
		if (pos >= preset.rgbPos[preset.rgbPos.length - 1]) {
			return preset.rgbValue[preset.rgbPos.length - 1] & 0xffffff;
		}
		for (int i = 1; i < preset.rgbPos.length; i++) {
			if (pos < preset.rgbPos[i]) {
				int color1 = preset.rgbValue[i];
				int color0 = preset.rgbValue[i - 1];
				double fraction = (pos - preset.rgbPos[i - 1]) / (preset.rgbPos[i] - preset.rgbPos[i - 1]);
				if (preset.rgbNNeighbour) {
					return fraction > .5 ? color1 : color0;
				}
				int blue = (int) ((color1 & 0xff) * fraction + (color0 & 0xff) * (1d - fraction));
				color1 >>= 8;
				color0 >>= 8;
				int green = (int) ((color1 & 0xff) * fraction + (color0 & 0xff) * (1d - fraction));
				color1 >>= 8;
				color0 >>= 8;
				int red = (int) ((color1 & 0xff) * fraction + (color0 & 0xff) * (1d - fraction));
				int color = ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
				return color;
			}
		}

		return 0;
	}

	/**
	 * Piecewise-linear lookup. It finds the first point strictly right of pos and interpolates
	 * from the previous point's opacityAfter to this point's opacityBefore. A pos exactly on a
	 * point gets that point's opacityAfter. Example: points at 100 and 200 with after 0.2 and
	 * before 0.6 give 0.4 at 150.
	 */
	public double getOpacityAtLocation(double pos) {
		int i = 0;
		for (; i < preset.opacityPos.length && !(preset.opacityPos[i] > pos); i++) {
		}

		if (i > 0 && i < preset.opacityPos.length) {
			double lowerPos = preset.opacityPos[i - 1];
			double upperPos = preset.opacityPos[i];

			double lowerOpacity = preset.opacityAfter[i - 1];
			double upperOpacity = preset.opacityBefore[i];

			return lowerOpacity + ((pos - lowerPos) / (upperPos - lowerPos)) * (upperOpacity - lowerOpacity);
		} else if (i == 0) {
			return preset.opacityBefore[0]; // default point
		} else {
			return preset.opacityAfter[preset.opacityPos.length - 1]; // default point
		}
	}

	/**
	 * Stores two one-row textures of range columns, anchored at the top-left border: paintCache
	 * holds colour plus opacity alpha, paintCacheNoAlpha colour only. range - 1 is the divisor
	 * when spreading samples, so a range of 1 or less gets placeholder gradients.
	 */
	public void updatePaintCache(final Preset preset, final int viewWidth, final int viewHeight) {
		final int range = layout.getXRange(viewWidth);

		if (range <= 1) {
			preset.putProperty("paintCache", new GradientPaint(0, 0, Color.black, 10, 10, Color.GRAY));
			preset.putProperty("paintCacheNoAlpha", new GradientPaint(0, 0, Color.black, 10, 10, Color.GRAY));
			return;
		}

		final int height = viewHeight - layout.BORDER.top - layout.BORDER.bottom;
		final BufferedImage img = new BufferedImage(range, 1, BufferedImage.TYPE_INT_ARGB);
		final int[] buff = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
		final BufferedImage imgNoAlpha = new BufferedImage(range, 1, BufferedImage.TYPE_INT_RGB);
		final int[] buffNoAlpha = ((DataBufferInt) imgNoAlpha.getRaster().getDataBuffer()).getData();

		// Black-and-white mode: gray with alpha linear in opacity, so 0.5 gives 127, and the
		// opaque variant is plain gray.
		if (preset.blackwhitemode) {
			preset.putProperty("paintCacheNoAlpha", Color.GRAY);
			int gray = Color.GRAY.getRGB() & 0xffffff;
			for (int i = 0; i < range; i++) {
				double pos = layout.MIN + (layout.MAX - layout.MIN) * i / (range - 1);
				double alpha = getOpacityAtLocation(pos);
				buff[i] = gray | (((int) (alpha * 0xff)) << 24);
			}
			preset.putProperty("paintCache", new TexturePaint(img, new Rectangle2D.Double(layout.BORDER.left,
					layout.BORDER.top, range, height)));
		} else {
			for (int i = 0; i < range; i++) {
				double pos = layout.MIN + (layout.MAX - layout.MIN) * i / (range - 1);
				buffNoAlpha[i] = getColorAtLocataion(pos);
				double alpha = getOpacityAtLocation(pos);
				// Opacity is raised to the power 0.1 before scaling, which lifts faint values.
				// Example: 0.01 gives about 0.63, alpha 160, while 0 and 1 stay 0 and 255.
				buff[i] = buffNoAlpha[i] & 0xffffff | (((int) (Math.pow(alpha, .1) * 0xff)) << 24);
			}

			preset.putProperty("paintCache", new TexturePaint(img, new Rectangle2D.Double(layout.BORDER.left,
					layout.BORDER.top, range, height)));
			preset.putProperty("paintCacheNoAlpha", new TexturePaint(imgNoAlpha, new Rectangle2D.Double(
					layout.BORDER.left, layout.BORDER.top, range, height)));
		}

	}

	/**
	 * True when (x, y) is within 5 pixels vertically of the curve under x and not on a handle. An
	 * x at or right of the last point's column always gives false. The segment is chosen by the
	 * first point whose column is right of x. Left of the first point, the level is
	 * opacityBefore[0]; otherwise it is interpolated between neighbours at the value under x.
	 */
	public boolean onCurve(int x, int y, int w) {

		final double pos = layout.getVfromX(w, x);
		double hmin = layout.op_bottom;
		double hmax = layout.op_top;

		// find index which curve the curve point is on.
		int index = -1;
		for (int i = 0; i < preset.opacityPos.length; i++) {
			int x1 = layout.getXpos(w, preset.opacityPos[i]);
			if (x < x1) {
				index = i;
				break;
			}
		}

		if (index < 0) {
			return false;
		}

		double opacityAtCurve = 0;

		if (index == 0) {
			opacityAtCurve = preset.opacityBefore[0];
		} else if (index == -1) {
			opacityAtCurve = preset.opacityAfter[preset.opacityPos.length - 1];
		} else {
			// interpolate opacity linearly between the neighbouring points
			double previousAfter = preset.opacityAfter[index - 1];
			double currentBefore = preset.opacityBefore[index];
			double previousPos = preset.opacityPos[index - 1];
			double currentPos = preset.opacityPos[index];
			opacityAtCurve = previousAfter
					+ (pos - previousPos) * (currentBefore - previousAfter) / (currentPos - previousPos);
		}

		int opAtCurveOnPlot = (int) (hmin + (hmax - hmin) * opacityAtCurve);
		// The first visible handle within 10 pixels horizontally decides. It counts as grabbed
		// only when y is within 6 pixels of its before or after level, and the loop stops at it
		// either way.
		if (Math.abs(y - opAtCurveOnPlot) < 5) {
			boolean onhandle = false;
			for (int i = 0; i < preset.opacityPos.length; i++) {

				if (!showLine(i)) {
					continue;
				}

				int xHandle = layout.getXpos(w, preset.opacityPos[i]);
				if (Math.abs(xHandle - x) < 10) {
					int posBefore = (int) (hmin + (hmax - hmin) * preset.opacityBefore[i]);
					int posAfter = (int) (hmin + (hmax - hmin) * preset.opacityAfter[i]);

					boolean nearPosBefore = Math.abs(posBefore - y) < 6;
					boolean nearPosAfter = Math.abs(posAfter - y) < 6;
					int dx = xHandle - x;

					if (!showRHandle(i)) {
						if (y < layout.color_bottom && y > posBefore && posBefore == posAfter) {
							break;
						}
					}

					if (nearPosBefore && nearPosAfter) {
						onhandle = true;
						break;
					}

					if (nearPosBefore) {
						onhandle = true;
						break;

					}
					if (nearPosAfter) {
						onhandle = true;
						break;

					}

					if (y < layout.color_bottom) {
						break;
					}

					break;
				}
			}
			return !onhandle;
		}

		return false;
	}

	/**
	 * Point indexes that get a right handle in each mode. showLine differs only in ramp modes,
	 * where every point shows, and showLHandle only in edge mode, where none does.
	 */
	public boolean showRHandle(int pos) {
		switch (preset.opacityMode) {
		case Preset.OPMODE_FREE:
			return true;
		case Preset.OPMODE_RAMP_UP:
			return pos > 0;
		case Preset.OPMODE_RAMP_DOWN:
			return pos == 0;
		case Preset.OPMODE_HUMP_UP:
			return pos == 1 || pos == 2;
		case Preset.OPMODE_HUMP_DOWN:
			return pos == 0 || pos == 3;
		case Preset.OPMODE_EDGE:
			return pos == 0;
		case Preset.OPMODE_ATTACH:
			return showAttachObjectControlAt(pos);
		default:
			return false;
		}

	}

	/**
	 * Matches the middle entry of each five-entry group: indexes 2, 7, 12 and so on. Throws if
	 * called outside attach mode, so callers use it only in that case.
	 */
	private boolean showAttachObjectControlAt(int pos) {
		if (preset.opacityMode != Preset.OPMODE_ATTACH) {
			throw new IllegalArgumentException("Not in attach object mode!");
		}
		return pos % 5 == 2;
	}

	public boolean showLine(int pos) {
		switch (preset.opacityMode) {
		case Preset.OPMODE_FREE:
			return true;
		case Preset.OPMODE_RAMP_UP:
			return true;
		case Preset.OPMODE_RAMP_DOWN:
			return true;
		case Preset.OPMODE_HUMP_UP:
			return pos == 1 || pos == 2;
		case Preset.OPMODE_HUMP_DOWN:
			return pos == 0 || pos == 3;
		case Preset.OPMODE_EDGE:
			return pos == 0;
		case Preset.OPMODE_ATTACH:
			return showAttachObjectControlAt(pos);
		default:
			return false;
		}

	}

	public boolean showLHandle(int pos) {
		switch (preset.opacityMode) {
		case Preset.OPMODE_FREE:
			return true;
		case Preset.OPMODE_RAMP_UP:
			return pos > 0;
		case Preset.OPMODE_RAMP_DOWN:
			return pos == 0;
		case Preset.OPMODE_HUMP_UP:
			return pos == 1 || pos == 2;
		case Preset.OPMODE_HUMP_DOWN:
			return pos == 0 || pos == 3;
		case Preset.OPMODE_EDGE:
			return false;
		case Preset.OPMODE_ATTACH:
			return showAttachObjectControlAt(pos);
		default:
			return false;
		}

	}

	static TexturePaint checker_;

	/**
	 * Lazily builds one shared 16x16 tile of 8-pixel squares, white at top-left and bottom-right
	 * and gray elsewhere. row is i / 128 because 8 image rows of 16 pixels hold 128 entries; col
	 * is (i % 16) / 8. Example: i = 130 gives row 1, col 0, gray.
	 */
	public static Paint getCheckerPattern() {
		if (checker_ == null) {
			final int checkerSize = 8;
			int white = Color.WHITE.getRGB();
			int gray = Color.GRAY.getRGB();
			BufferedImage im = new BufferedImage(checkerSize * 2, checkerSize * 2, BufferedImage.TYPE_INT_RGB);
			int[] buff = ((DataBufferInt) im.getRaster().getDataBuffer()).getData();
			for (int i = 0; i < buff.length; i++) {
				int row = i / checkerSize / 2 / checkerSize;
				int col = i % (checkerSize * 2) / checkerSize;
				buff[i] = ((row == 0 && col == 0) || (row == 1 && col == 1)) ? white : gray;
			}

			Rectangle2D rect = new Rectangle2D.Double(0, 0, im.getWidth(), im.getHeight());
			checker_ = new TexturePaint(im, rect);
		}
		return checker_;
	}

	/**
	 * Set only when a press lands on the curve; mouseDragged ignores events otherwise.
	 */
	public boolean mousePressed = false;
	private int prevX_;
	private JComponent source;

	@Override
	public boolean mousePressed(MouseEvent e) {
		// Kept because later drag events need its width to map x to values.
		source = (JComponent) e.getSource();
		if (onCurve(e.getX(), e.getY(), source.getWidth())) {
			mousePressed = true;
			prevX_ = e.getX();
			return true;
		}
		return false;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (!mousePressed) {
			return;
		}

		final int x = e.getX();
		// Value delta since the previous event, so each step applies only its increment; prevX_ is
		// advanced at the end.
		double translation = layout.getVfromX(source.getWidth(), x) - 
				layout.getVfromX(source.getWidth(), prevX_);
		// Outside attach mode all opacity points shift together. In attach mode the colour
		// positions move instead, followed by updateOpacityPts.
		if (preset.opacityMode != Preset.OPMODE_ATTACH) {
			for (int i = 0; i < preset.opacityPos.length; i++) {
				preset.opacityPos[i] += translation;
			}
		} else {
			for (int i = 0; i < preset.rgbPos.length; i++) {
				preset.rgbPos[i] += translation;
			}
			preset.updateOpacityPts();
		}
		source.repaint();
		// The listener added in setPresets clears paintCache on receiving an action, so the next
		// paint rebuilds the texture.
		preset.fireActionPerformed(new ActionEvent(this, 0, "opacity_mouseDragged"));
		prevX_ = x;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Clears the flag and notifies even when no drag was in progress.
		mousePressed = false;
		((JComponent) e.getSource()).repaint();
		preset.fireActionPerformed(new ActionEvent(this, 0, "opacity_mouseReleased"));
	}

	@Override
	public boolean mouseMoved(MouseEvent e) {
		JComponent c = (JComponent) e.getSource();
		// onCurve reads op_top and op_bottom, so the height is taken from the component first. The
		// cursor is set only on a hit and left unchanged otherwise.
		layout.setHeight(c.getHeight());
		boolean onCurve = onCurve(e.getX(), e.getY(), c.getWidth());
		if (onCurve) {
			c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			return true;
		}
		return false;
	}
}
