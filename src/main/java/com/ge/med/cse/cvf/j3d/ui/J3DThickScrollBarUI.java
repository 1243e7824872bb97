/*
 * Paints and drives a slab scroll bar. The thumb centre marks the slab location. A translucent
 * band, thickness/maxThickness of the track long, is drawn over the thumb, and marker lines are
 * drawn across the track. A wrapping track listener decides at each press whether the press grabs
 * a band end. If it does, drags set the thickness from the pointer's distance to the thumb centre;
 * otherwise the events go to the standard listener that moves the thumb.
 */
package com.ge.med.cse.cvf.j3d.ui;

import com.ge.med.ptk.laf.CuiScrollBarUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Look of the J3DThickScrollBar: the thumb gives the slab location, a band around it the slab
 * thickness (the whole track being the maximum thickness), and ticks on the track the marker
 * indices. While thickness control is enabled, dragging an end of the band changes the thickness.
 */
public class J3DThickScrollBarUI extends CuiScrollBarUI
{
	/** pixels around a band end that pick it up */
	private static final int GRIP = 3;

	private static final Color BAND_COLOR = new Color(255, 200, 0, 96);

	private static final Color MARKER_COLOR = Color.yellow;

	/**
	 * Set by a press on a band end and cleared on release; it sends drags to the thickness instead
	 * of the location.
	 */
	private boolean thicknessDragging = false;

	private J3DThickScrollBar bar()
	{
		return (J3DThickScrollBar) scrollbar;
	}

	private boolean vertical()
	{
		return scrollbar.getOrientation() == JScrollBar.VERTICAL;
	}

	private int trackLength()
	{
		return vertical() ? trackRect.height : trackRect.width;
	}

	/** centre of the thumb along the track, in pixels */
	private int thumbCentre()
	{
		return vertical() ? thumbRect.y + thumbRect.height / 2 : thumbRect.x + thumbRect.width / 2;
	}

	/** half the band length, in pixels */
	private int bandHalf()
	{
		double max = bar().getMaxThickness();
		if (max <= 0.0)
			return 0;
		// Thickness 5, max 20 and a 200 px track give round(0.25 * 200 / 2) = 25, a 50 px band;
		// capping the ratio at 1 keeps the band within the track length.
		return (int) Math.round(Math.min(1.0, bar().getThickness() / max) * trackLength() / 2.0);
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds)
	{
		super.paintTrack(g, c, trackBounds);
		double[] markers = bar().getMarkerIndices();
		int range = scrollbar.getMaximum() - scrollbar.getMinimum();
		if (markers == null || range <= 0)
			return;
		g.setColor(MARKER_COLOR);
		for (int i = 0; i < markers.length; i++)
		{
			// Maps a marker index linearly onto the track, so with minimum 0, maximum 100 and a
			// 200 px track, marker 25 is drawn 50 px from the track start.
			int p = (int) Math.round((markers[i] - scrollbar.getMinimum()) * trackLength() / range);
			if (vertical())
				g.drawLine(trackBounds.x, trackBounds.y + p, trackBounds.x + trackBounds.width - 1, trackBounds.y + p);
			else
				g.drawLine(trackBounds.x + p, trackBounds.y, trackBounds.x + p, trackBounds.y + trackBounds.height - 1);
		}
	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
	{
		super.paintThumb(g, c, thumbBounds);
		// The band is painted after the thumb so it overlays it, and it is skipped when the half
		// length rounds to zero.
		int half = bandHalf();
		if (half <= 0)
			return;
		int centre = thumbCentre();
		g.setColor(BAND_COLOR);
		if (vertical())
			g.fillRect(trackRect.x, centre - half, trackRect.width, 2 * half);
		else
			g.fillRect(centre - half, trackRect.y, 2 * half, trackRect.height);
	}

	@Override
	protected BasicScrollBarUI.TrackListener createTrackListener()
	{
		final BasicScrollBarUI.TrackListener location = super.createTrackListener();
		return new BasicScrollBarUI.TrackListener()
		{
			private int along(MouseEvent e)
			{
				return vertical() ? e.getY() : e.getX();
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				int half = bandHalf();
				int d = Math.abs(along(e) - thumbCentre());
				// A press grabs a band end when its distance from the thumb centre is within GRIP
				// of the half length, so half 25 accepts presses 22 to 28 px away on either side.
				thicknessDragging = scrollbar.isEnabled() && bar().isThicknessControlEnabled() && half > 0
						&& Math.abs(d - half) <= GRIP;
				if (!thicknessDragging)
				{
					currentMouseX = e.getX();
					currentMouseY = e.getY();
					location.mousePressed(e);
				}
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				if (!thicknessDragging)
				{
					currentMouseX = e.getX();
					currentMouseY = e.getY();
					location.mouseDragged(e);
					return;
				}
				double half = Math.abs(along(e) - thumbCentre());
				double max = bar().getMaxThickness();
				// The inverse of bandHalf: the pointer's distance becomes the new half length, so
				// 30 px on a 200 px track with max 20 gives 2 * 30 / 200 * 20 = 6, capped at max.
				bar().setThickness(Math.min(max, 2.0 * half / trackLength() * max));
				scrollbar.repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (thicknessDragging)
				{
					// Clearing the flag ends the thickness drag, so the next press is tested
					// again; location drags are released through the standard listener instead.
					thicknessDragging = false;
					scrollbar.repaint();
				}
				else
					location.mouseReleased(e);
			}

			@Override
			public void mouseMoved(MouseEvent e)
			{
				location.mouseMoved(e);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				location.mouseExited(e);
			}
		};
	}
}
