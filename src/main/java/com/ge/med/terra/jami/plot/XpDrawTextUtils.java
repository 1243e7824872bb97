package com.ge.med.terra.jami.plot;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Static helpers that place text by its bounding box rather than by its baseline.
 */
public final class XpDrawTextUtils
{
	
	/**
	 * Method Name: drawText
	 *
	 * Purpose: This draws the text in the given Graphics2D object at the given
	 *			position, with the top-left of the text bounds at that position
	 * @param g = Graphics2D object
	 * @param msg = msg string which needs to be drawn
	 * @param posX = X Position of the plotter object
	 * @param posY = Y Position of the Plotter Object
	 * @return Rectangle2D Object
	 */
	public static Rectangle2D drawText( Graphics2D g, String msg, double posX, double posY )
	{
		FontRenderContext frc = g.getFontRenderContext();
		Rectangle2D bounds = g.getFont().getStringBounds(msg,frc);
		// The bounds are relative to the baseline origin, so getY is negative by the ascent.
		// Subtracting it puts the top of the text at posY; getY -12 at posY 10 puts the baseline
		// at 22.
		double dy = bounds.getY();
		double dx = bounds.getX();
		g.drawString( msg, (float)(posX-dx), (float)(posY-dy) );
		return bounds;
	}

	/**
	 * Method Name: centerText
	 *
	 * Purpose: This method will center the text at the level given by the plotter value
	 * 			this means the text will be drawn centered horizontally at the other coordinate			
	 * @param g = Graphics2D object
	 * @param msg = msg string
	 * @param posY = Y Position value (plotter)
	 * @param centerPos = Center Position (plotter)
	 * @return Rectangle2D object
	 */
	public static Rectangle2D centerText( Graphics2D g, String msg, double posY, double centerPos )
	{
		FontRenderContext frc = g.getFontRenderContext();
		Rectangle2D bounds = g.getFont().getStringBounds(msg,frc);
		// The left edge sits half the width before centerPos; width 40 around 100 starts at 80.
		double posX = centerPos - (bounds.getWidth()/2);
		double dy = bounds.getY();
		double dx = bounds.getX();
		g.drawString( msg, (float)(posX-dx), (float)(posY-dy) );
		return bounds;
	}

	/**
	 * Method Name: centerVerticalText
	 *
	 * Purpose: This utility will center the vertical text
	 * @param g = Graphics2D object
	 * @param msg = msg string
	 * @param posX = Position X
	 * @param height = height (plotter)
	 * @return Rectangle2D object
	 */
	public static Rectangle2D centerVerticalText( Graphics2D g, String msg, double posX, double height )
	{
		FontRenderContext frc = g.getFontRenderContext();
		Rectangle2D bounds = g.getFont().getStringBounds(msg,frc);
		// After the -90 degree turn about (posX, posY) the text runs upward from posY, so starting
		// half its width below the middle centres it. Height 200 and width 40 span from 120 up to
		// 80.
		double posY = (height/2)+(bounds.getWidth()/2);
		AffineTransform rot90 = AffineTransform.getRotateInstance( -Math.PI/2, posX, posY );
		AffineTransform curr = g.getTransform();
	
		double dy = bounds.getY();
		double dx = bounds.getX();
		g.transform( rot90 );
		g.drawString( msg, (float)(posX-dx), (float)(posY-dy) );
		// The caller's transform is restored so later drawing is not rotated.
		g.setTransform( curr );
		return bounds;
	}
}
