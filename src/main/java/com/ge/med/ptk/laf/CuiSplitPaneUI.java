/*
 * Metal split pane delegate whose divider paints a scale-dependent texture of small rounded
 * squares and whose one-touch buttons get a transparent background. installUI sets textureStep_,
 * the tile size; the divider's paint reads it, keeps the tile shape in Utilities.shapeCache_ and
 * draws the tiles before the inherited painting.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileOgee;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

public class CuiSplitPaneUI extends MetalSplitPaneUI
{


	public static void main(String[] argv)
	{
		VersionStamp.handleVersionQuery(
				argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)" );
	}


	public static ComponentUI createUI(JComponent c)
	{
		return new CuiSplitPaneUI();
	}


	protected int textureStep_;


	@Override
	public void installUI(JComponent c)
	{
		// 4 pixels times the scale, rounded, never below 4: scale 1.5 gives 6, scale 0.5 gives 4.
		textureStep_ = Math.max( 4, (int)Math.round( 4 * CuiLookAndFeel.getScale() ) );

		super.installUI(c);
	}


	@Override
	public BasicSplitPaneDivider createDefaultDivider()
	{
		return new BasicSplitPaneDivider(this)
		{
			@Override
			public void paint(Graphics g)
			{
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				final Rectangle lbb = ( leftButton != null ) ? leftButton.getBounds() : new Rectangle();
				final Rectangle rbb = ( rightButton != null ) ? rightButton.getBounds() : new Rectangle();
				final Point location = new Point(0,0);

				final Dimension size = getSize();
				if ( orientation == JSplitPane.VERTICAL_SPLIT )
				{
					// Texture starts past the farther end of the one-touch buttons: buttons ending
					// at x 8 and 16 give pad 16, so drawing starts at 16 and the width shrinks by
					// 16.
					final int pad = Math.max( 0, Math.max( location.x, Math.max( lbb.x + lbb.width, rbb.x + rbb.width ) ) - location.x );
					location.x += pad;
					size.width -= pad;
				}
				else
				{
					final int pad = Math.max( 0, Math.max( location.y, Math.max( lbb.y + lbb.height, rbb.y + rbb.height ) ) - location.y );
					location.y += pad;
					size.height -= pad;
				}

				final Insets insets = getInsets();
				if (insets != null)
				{
					location.x += insets.left;
					location.y += insets.top;
					size.width -= insets.left + insets.right;
					size.height -= insets.top + insets.bottom;
				}

				final Color interiorColor = getBackground();
				final Color exteriorColor = Color.white;
				// Integer division, so a remainder shorter than one tile stays unpainted.
				final int textureCount = ( orientation == JSplitPane.VERTICAL_SPLIT ? size.height : size.width ) / textureStep_;
				// With step 4 the tile is a 1.5-pixel square inset 1.25 on each side, with corner
				// arcs of 1.0 and an outer radius of 0.5; the cache key holds inset, step and arc.
				final double ins = textureStep_ *  5.0 / 16;
				final double inr = textureStep_ *  1.0 /  4;
				final double our = textureStep_ *  1.0 /  8;
				final String shapeID = "SplitPane[" + ins + "," + textureStep_ + "," + inr + "]";

				Shape shape = (Shape)Utilities.shapeCache_.get(shapeID);
				if ( shape == null )
				{
					Utilities.shapeCache_.put(
							shapeID, shape = new NamedShape(
									shapeID, new RoundRectangle2D.Double( ins, ins, textureStep_ - 2 * ins, textureStep_ - 2 * ins, inr, inr )
							)
					);
				}

				final EdgeProfile edgeProfile = new EdgeProfileOgee( inr, our, 0.5 );
				Rectangle cutout = null;
				// Interior and exterior colours are both the divider background.
				final BufferedImage renderedShape = RenderedShapeFactory.getRenderedShape(
						new Dimension( textureStep_, textureStep_ ), shape, edgeProfile, interiorColor, interiorColor, cutout
				);

				// Tile the texture along the divider
				if ( orientation == JSplitPane.VERTICAL_SPLIT )
				{
					// Vertical split stretches each tile to the full width and steps it down by
					// textureStep_; a horizontal split swaps the axes.
					final Icon stretched = new StretchedImageIcon( renderedShape, size.width, textureStep_ );
					for ( int i = 0; i < textureCount; ++i )
						stretched.paintIcon( this, g, location.x, location.y + i * textureStep_ );
				}
				else
				{
					final Icon stretched = new StretchedImageIcon( renderedShape, textureStep_, size.height );
					for ( int i = 0; i < textureCount; ++i )
						stretched.paintIcon( this, g, location.x + i * textureStep_, location.y );
				}

				// Inherited painting runs last, over the texture.
				super.paint(g);
			}

			@Override
			protected JButton createLeftOneTouchButton()
			{
				final JButton b = super.createLeftOneTouchButton();
				// Fully transparent background (alpha 0).
				b.setBackground( new Color(0,true) );

				return b;
			}


			@Override
			protected JButton createRightOneTouchButton()
			{
				final JButton b = super.createRightOneTouchButton();
				b.setBackground( new Color(0,true) );

				return b;
			}


		};

	}


}       // class CuiSplitPaneUI
