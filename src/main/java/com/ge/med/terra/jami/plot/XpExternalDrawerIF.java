package com.ge.med.terra.jami.plot;

import java.awt.Graphics2D;

/**
 * 
 * This interface specifies an object that can perform external drawing
 * operations within a stack of XpGraphLayers in an XpPlotter object
 * 
 *
 */
public interface XpExternalDrawerIF
{
	/**
	 * Draws this object's content into the given graphics context.
	 */
	public void draw( Graphics2D g2D );
}
