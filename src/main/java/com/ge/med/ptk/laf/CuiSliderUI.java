/*
 * Swing slider delegate built on the Metal slider that paints the thumb from a look-and-feel icon
 * and the track as a stretched rounded shape, with sizes multiplied by the look-and-feel scale.
 * installUI reads the thumb icon for the current orientation and scale_ before the superclass lays
 * the slider out, because getThumbSize, getTrackWidth and getThumbOverhang depend on both. Those
 * geometry methods also fix where paintTrack places the track inside trackRect. A property
 * listener reinstalls the delegate when the orientation changes.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

public class CuiSliderUI extends MetalSliderUI
{


	public static void main(String[] argv)
	{
		VersionStamp.handleVersionQuery(
				argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)" );
	}


	/**
	 * A new delegate is made per slider, so thumbIcon_ and scale_ are not shared between sliders.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new CuiSliderUI();
	}


	protected Icon thumbIcon_;
	protected double scale_;


	protected PropertyChangeListener propertyChangeListener_ = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			String name = e.getPropertyName();

			if ( ! "orientation".equals(name) )
				return;

			JSlider slider = (JSlider)e.getSource();
			// Uninstall first so the listener is removed before installUI adds it again; otherwise
			// it would be registered twice and fire twice.
			uninstallUI(slider);
			installUI(slider);
		}
	};


	@Override
	public void installUI(JComponent c)
	{
		// Reads the orientation from the argument because the inherited slider field is only
		// assigned by super.installUI.
		thumbIcon_ = UIManager.getIcon( ( ((JSlider)c).getOrientation() == SwingConstants.HORIZONTAL ) ? "Slider.horizontalThumbIcon" : "Slider.verticalThumbIcon" );

		scale_ = CuiLookAndFeel.getScale();

		super.installUI(c);

		// Must follow super.installUI, which assigns the slider field used here.
		slider.addPropertyChangeListener(propertyChangeListener_);
	}


	@Override
	public void uninstallUI(JComponent c)
	{
		// Removed before super.uninstallUI, while the slider field still refers to this component.
		slider.removePropertyChangeListener(propertyChangeListener_);

		super.uninstallUI(c);
	}


	/**
	 *  @return length of the tick lines
	 */
	@Override
	public int getTickLength()
	{
		// Adds 5 pixels horizontally or 7 vertically to the inherited tickLength, then scales;
		// tickLength 6 at scale 1.5 gives round(16.5) = 17 horizontally and round(19.5) = 20
		// vertically.
		return (int)Math.round( ( ( slider.getOrientation() == SwingConstants.HORIZONTAL ) ? ( this.tickLength + 4 + 1 ) : ( this.tickLength + 4 + 3 ) ) * scale_ );
	}


	/**
	 *  @return width of the track
	 */
	@Override
	protected int getTrackWidth()
	{
		// The track is 7/16 of the thumb's thickness, and scale_ cancels out of the ratio; a
		// horizontal thumb 24 high gives (int)10.5 = 10.
		final double kIdealTrackWidth = 7 * scale_;
		final double kIdealThumbHeight = 16 * scale_;
		final double kWidthScalar = kIdealTrackWidth / kIdealThumbHeight;

		if (slider.getOrientation() == SwingConstants.HORIZONTAL)
			return (int)( kWidthScalar * thumbRect.height );
		else
			return (int)( kWidthScalar * thumbRect.width );
	}


	/**
	 *  @return the size of the thumb
	 */
	@Override
	protected Dimension getThumbSize()
	{
		return new Dimension( thumbIcon_.getIconWidth(), thumbIcon_.getIconHeight() );
	}


	/**
	 *  @return length of the thumb which sticks outside of the track, taking ticks and labels into account
	 */
	@Override
	protected int getThumbOverhang()
	{
		// With ticks or labels, 5 pixels of thumb height are added entirely on one side and the
		// rest is split around the track: height 16 and track 7 give (16-5-7)/2+5 = 7, or 9/2 = 4
		// without them, using integer division after the cast.
		final int pointer = ( slider.getPaintTicks() || slider.getPaintLabels() ) ? 5 : 0;
		return (int)( getThumbSize().getHeight() - pointer - getTrackWidth() ) / 2 + pointer;
	}


	@Override
	public void paintThumb(Graphics g)
	{
		thumbIcon_.paintIcon( slider, g, thumbRect.x, thumbRect.y );
	}


	@Override
	public void paintTrack(Graphics g)
	{
		// Parent background if available, else the Slider.track UI colour, else gray.
		final Color trackColor = ( ( slider.getParent() != null ) && ( slider.getParent().getBackground() != null ) ) ? slider.getParent().getBackground() : Utilities.getUIPropertyColor(slider, "Slider.track", Color.gray);

		int trackLeft = 0;
		int trackTop = 0;
		int trackRight = 0;
		int trackBottom = 0;

		if (slider.getOrientation() == SwingConstants.HORIZONTAL)
		{
			// Horizontal: the track ends getThumbOverhang above the bottom of trackRect and spans
			// its full width.
			trackBottom = trackRect.height - getThumbOverhang();
			trackTop = trackBottom - getTrackWidth();
			trackLeft = 0;
			trackRight = trackRect.width;
		}
		else
		{
			// Vertical left-to-right places the track against the right side less the overhang;
			// right-to-left mirrors it against the left.
			if ( slider.getComponentOrientation().isLeftToRight())
			{
				trackLeft = trackRect.width - getThumbOverhang() - getTrackWidth();
				trackRight = trackRect.width - getThumbOverhang();
			}
			else
			{
				trackLeft = getThumbOverhang();
				trackRight = getThumbOverhang() + getTrackWidth();
			}

			trackTop = 0;
			trackBottom = trackRect.height;
		}

		if (slider.isEnabled())
		{
		}

		// Renders a square of side 2*edge+1 with a 1x1 interior at (edge, edge) and rounded edges,
		// which StretchedImageIcon sizes to the track; an exterior edge of 2.3 gives edge 3 and a
		// 7x7 image.
		int edge = (int)Math.ceil( CuiLookAndFeel.getExteriorEdge() );
		final Dimension size = new Dimension( trackRight - trackLeft, trackBottom - trackTop );
		final Point location = new Point( trackRect.x + trackLeft, trackRect.y + trackTop );
		final EdgeProfile edgeProfile = new EdgeProfileRounded( 0.0, CuiLookAndFeel.getExteriorEdge() );
		// Outside the rounded edge is the slider background when opaque, otherwise fully
		// transparent.
		final BufferedImage renderedShape = RenderedShapeFactory.getRenderedShape( new Dimension( 2 * edge + 1, 2 * edge + 1 ), new Rectangle( edge, edge, 1, 1 ), edgeProfile, trackColor, slider.isOpaque() ? slider.getBackground() : new Color( 0, true ), null );
		final Icon icon = new StretchedImageIcon( renderedShape, size.width, size.height );
		icon.paintIcon( slider, g, location.x, location.y );
	}


	@Override
	protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x)
	{
		// Ticks use Label.foreground, or P4 when disabled, start 4 pixels in and use the unscaled
		// tickLength; minor ticks are half of it.
		g.setColor( slider.isEnabled() ? UIManager.getColor("Label.foreground") : UIManager.getColor("P4") );
		g.drawLine( x, 4, x, 4 + tickLength / 2 );
	}


	@Override
	protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x)
	{
		g.setColor( slider.isEnabled() ? UIManager.getColor("Label.foreground") : UIManager.getColor("P4") );
		g.drawLine( x, 4, x, 4 + ( tickLength - 1 ) );
	}


	@Override
	protected void paintMinorTickForVertSlider(Graphics g, Rectangle tickBounds, int y)
	{
		g.setColor( slider.isEnabled() ? UIManager.getColor("Label.foreground") : UIManager.getColor("P4") );

		if ( slider.getComponentOrientation().isLeftToRight() )
			g.drawLine( 4, y, 4 + tickLength / 2, y );
		else
			g.drawLine( 0, y, tickLength / 2, y );
	}


	@Override
	protected void paintMajorTickForVertSlider(Graphics g, Rectangle tickBounds, int y)
	{
		g.setColor( slider.isEnabled() ? UIManager.getColor("Label.foreground") : UIManager.getColor("P4") );

		if ( slider.getComponentOrientation().isLeftToRight() )
			g.drawLine( 4, y, 4 + tickLength, y );
		else
			g.drawLine( 0, y, tickLength, y );
	}


	@Override
	protected void paintHorizontalLabel(Graphics g, int value, Component label)
	{
		// Makes the label's enabled state follow the slider before the superclass paints it.
		if (label instanceof JComponent)
			((JComponent) label).setEnabled( slider.isEnabled() );

		super.paintHorizontalLabel(g, value, label);
	}


	@Override
	protected void paintVerticalLabel(Graphics g, int value, Component label)
	{
		if (label instanceof JComponent)
			((JComponent) label).setEnabled( slider.isEnabled() );

		super.paintVerticalLabel(g, value, label);
	}


	@Override
	public Dimension getPreferredHorizontalSize()
	{
		// Scales a copy of the superclass size, then clamps to the maximum and after that the
		// minimum, so the minimum wins on conflict; 200x21 at scale 1.5 becomes 300x32, cut to 250
		// wide by a maximum width of 250.
		final Dimension pref = new Dimension( super.getPreferredHorizontalSize() );
		pref.setSize( (int)Math.round( pref.width * scale_ ), (int)Math.round( pref.height * scale_ ) );
		final Dimension min = (Dimension)UIManager.get("Slider.horizontalMinimumSize");
		final Dimension max = (Dimension)UIManager.get("Slider.horizontalMaximumSize");

		if ( max != null )
			pref.setSize( Math.min( max.width, pref.width ), Math.min( max.height, pref.height ) );

		if ( min != null )
			pref.setSize( Math.max( min.width, pref.width ), Math.max( min.height, pref.height ) );

		return pref;
	}


	@Override
	public Dimension getPreferredVerticalSize()
	{
		final Dimension pref = new Dimension( super.getPreferredVerticalSize() );
		pref.setSize( (int)Math.round( pref.width * scale_ ), (int)Math.round( pref.height * scale_ ) );
		final Dimension min = (Dimension)UIManager.get("Slider.verticalMinimumSize");
		final Dimension max = (Dimension)UIManager.get("Slider.verticalMaximumSize");

		if ( max != null )
			pref.setSize( Math.min( max.width, pref.width ), Math.min( max.height, pref.height ) );

		if ( min != null )
			pref.setSize( Math.max( min.width, pref.width ), Math.max( min.height, pref.height ) );

		return pref;
	}


	@Override
	public Dimension getMinimumHorizontalSize()
	{
		// Scaled but not clamped: 100x21 at scale 1.5 becomes 150x32.
		final Dimension d = super.getMinimumHorizontalSize();

		return new Dimension( (int)Math.round( d.width * scale_ ), (int)Math.round( d.height * scale_ ) );
	}


	@Override
	public Dimension getMinimumVerticalSize()
	{
		final Dimension d = super.getMinimumVerticalSize();

		return new Dimension( (int)Math.round( d.width * scale_ ), (int)Math.round( d.height * scale_ ) );
	}


};      // class CuiSliderUI
