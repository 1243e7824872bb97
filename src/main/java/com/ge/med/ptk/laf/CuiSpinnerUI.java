/*
 * Swing spinner delegate whose arrow buttons paint a rendered triangle, with buttons and editor
 * styled from UI properties. createButton builds both buttons and wires them to the superclass's
 * private static arrow handlers, read once by reflection into static fields shared by every
 * instance. The buttons and the editor's text component are published as the spinner client
 * properties Spinner.next, Spinner.previous and Spinner.text. uninstallUI sends a mouse release to
 * the shared handlers before the superclass tears the spinner down.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSpinnerUI;

public class CuiSpinnerUI extends BasicSpinnerUI
{


	public static void main(String[] argv)
	{
		VersionStamp.handleVersionQuery(
				argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)" );
	}


	public static ComponentUI createUI(JComponent c)
	{
		return new CuiSpinnerUI();
	}


	protected static Logger logger_ = Logger.getLogger( CuiSpinnerUI.class.getName() );

	/**
	 * Stay null until the first createButton, and stay null if the reflective lookup fails, in
	 * which case every later createButton retries it.
	 */
	protected static Object super_nextButtonHandler_;
	protected static Object super_previousButtonHandler_;


	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);

		// Set after super.installUI has installed the defaults, so this opacity is the one kept.
		spinner.setOpaque(false);
	}


	@Override
	public void uninstallUI(JComponent c)
	{
		// Calls mouseReleased with a null event on each shared handler; any exception, including a
		// NullPointerException when a handler is missing, is swallowed so super.uninstallUI still
		// runs.
		try {
			((MouseListener)super_nextButtonHandler_).mouseReleased(null);
		}
		catch (Exception e) {}

		try {
			((MouseListener)super_previousButtonHandler_).mouseReleased(null);
		}
		catch (Exception e) {}

		super.uninstallUI(c);
	}


	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		final Dimension base = super.getPreferredSize(c);
		// The layout's preferred size is used only when the superclass returns null and a layout
		// exists; the result is clamped to Spinner.maximumSize, then Spinner.minimumSize, so the
		// minimum wins on conflict.
		final Dimension pref = ( ( base != null ) || ( c.getLayout() == null ) ) ? base : c.getLayout().preferredLayoutSize(c);
		if ( pref == null )
			return null;
		final Dimension min = (Dimension)UIManager.get("Spinner.minimumSize");
		final Dimension max = (Dimension)UIManager.get("Spinner.maximumSize");

		if ( max != null )
			pref.setSize( Math.min( max.width, pref.width ), Math.min( max.height, pref.height ) );

		if ( min != null )
			pref.setSize( Math.max( min.width, pref.width ), Math.max( min.height, pref.height ) );

		return pref;
	}


	/**
	 * previousOrNext picks the UI property keys, the handler and the arrow; any value other than
	 * "previous" gives the upward arrow.
	 */
	protected Component createButton(final String previousOrNext)
	{
		// row of the arrow table below: 0 points down, 1 points up
		final int direction = previousOrNext.equals("previous") ? 0 : 1;
		JButton button = new JButton()
		{
			private Icon icon_;

			{
				// Clicking the button does not take keyboard focus.
				setRequestFocusEnabled(false);

				icon_ = new Icon()
				{
					// Fills the space inside the insets at a 2:1 ratio: a 30x14 button with insets
					// of 2 has inner 26x10, so h = min(13, 10) = 10 and w = 20.
					private Dimension getSize()
					{
						final Insets insets = getInsets();
						final int h = Math.min( (getWidth() - (insets.left+insets.right)) / 2, getHeight() - (insets.top+insets.bottom) );
						final int w = 2 * h;

						return new Dimension(w,h);
					}

					public int getIconWidth()
					{
						return getSize().width;
					}

					public int getIconHeight()
					{
						return getSize().height;
					}

					public void paintIcon(Component c, Graphics g, int x, int y)
					{
						final Dimension size = getSize();
						final int w = size.width;
						final int h = size.height;
						if ( ( size.width <= 0 ) || ( size.height <= 0 ) )
							return;

						// Triangle corners per direction: row 0 lies along the top edge and points
						// down, row 1 along the bottom and points up.
						final float[][] p = { { 0.0f, 0.0f, w, 0.0f, w / 2.0f, h }, { 0.0f, h, w, h, w / 2.0f, 0 } };
						final int i = direction;
						// Keyed by direction and button size, so equal-sized buttons share one
						// cached path.
						final String shapeID = "SpinnerButton[" + i + "," + getWidth() + "x" + getHeight() + "]";
						Shape shape = (Shape)Utilities.shapeCache_.get(shapeID);

						if (shape == null)
						{
							final GeneralPath path = new GeneralPath();
							path.moveTo( p[i][0], p[i][1] );
							path.lineTo( p[i][2], p[i][3] );
							path.lineTo( p[i][4], p[i][5] );
							path.closePath();

							shape = new NamedShape( shapeID, path );
							Utilities.shapeCache_.put(shapeID, shape);
						}

						final EdgeProfile profile = new EdgeProfileRounded(0,0);
						// Disabled arrows use P4; a pressed arrow takes the button background,
						// otherwise the foreground, and everything outside the triangle is
						// transparent.
						final Color interiorColor = spinner.isEnabled() ? ( getModel().isPressed() ? getBackground() : getForeground() ) : UIManager.getColor("P4");
						final Color exteriorColor = new Color(0,true);
						Rectangle cutout = null;

						final Image renderedShape = RenderedShapeFactory.getRenderedShape(
								size, shape, profile, interiorColor, exteriorColor, cutout
						);

						g.drawImage(renderedShape, x, y, null);
					}
				};

			}

			@Override
			public void updateUI()
			{
				// The lock is set only after construction, so the constructor's own updateUI
				// installs a UI; later calls, such as a look-and-feel switch, leave the button
				// untouched.
				if (getClientProperty("Spinner." + previousOrNext + ".uiLock") == null)
				{
					super.updateUI();
				}
			}


			@Override
			public Icon getIcon()
			{
				// Always the triangle icon, regardless of any icon set on the button.
				return icon_;
			}


			@Override
			public Dimension getPreferredSize()
			{
				final Insets insets = getInsets();
				// Each side is at least the editor's preferred height, making the button square
				// when that height dominates, and at least twice the interior edge plus insets.
				final int size = ( spinner.getEditor() != null ) ? spinner.getEditor().getPreferredSize().height : 0;

				return new Dimension(
						Math.max( size, (int)Math.ceil(2.0 * CuiLookAndFeel.getInteriorEdge()) + insets.left + insets.right),
						Math.max( size, (int)Math.ceil(2.0 * CuiLookAndFeel.getInteriorEdge()) + insets.top + insets.bottom)
				);
			}


		};

		Color color;
		// Each style setting applies only when its UI property lookup returns a value.
		if ( ( color = Utilities.getUIPropertyColor(spinner, "Spinner." + previousOrNext + ".background") ) != null )
			button.setBackground( color );
		if ( ( color = Utilities.getUIPropertyColor(spinner, "Spinner." + previousOrNext + ".foreground") ) != null )
			button.setForeground( color );
		final Insets margin;
		if ( ( margin = Utilities.getUIPropertyInsets(spinner, "Spinner." + previousOrNext + ".margin") ) != null )
			button.setMargin( margin );
		final Border border;
		if ( ( border = Utilities.getUIPropertyBorder(spinner, "Spinner." + previousOrNext + ".border") ) != null )
			button.setBorder( border );

		button.putClientProperty("Spinner." + previousOrNext + ".uiLock", Boolean.TRUE);

		// The private static fields are read with get(null); a failure is logged and the buttons
		// get no arrow handlers.
		if ( super_nextButtonHandler_ == null )
		{
			try
			{
				Field nextButtonHandler = BasicSpinnerUI.class.getDeclaredField("nextButtonHandler");
				nextButtonHandler.setAccessible(true);
				super_nextButtonHandler_ = nextButtonHandler.get(null);

				Field previousButtonHandler = BasicSpinnerUI.class.getDeclaredField("previousButtonHandler");
				previousButtonHandler.setAccessible(true);
				super_previousButtonHandler_ = previousButtonHandler.get(null);
			}
			catch (Exception ex)
			{
				logger_.log( Level.WARNING, "" + ex, ex);
			}
		}

		// One handler object receives both the action and the mouse events of its button.
		if ( previousOrNext.equals("next") && (super_nextButtonHandler_ != null) )
		{
			button.addActionListener( (ActionListener)super_nextButtonHandler_ );
			button.addMouseListener( (MouseListener)super_nextButtonHandler_ );
		}
		if ( previousOrNext.equals("previous") && (super_previousButtonHandler_ != null) )
		{
			button.addActionListener( (ActionListener)super_previousButtonHandler_ );
			button.addMouseListener( (MouseListener)super_previousButtonHandler_ );
		}

		spinner.putClientProperty("Spinner." + previousOrNext, button);

		return button;
	}


	/**
	 * Create the previous button used for the spinner control.
	 * This method is used by the installUI() method.
	 *
	 * @return a component which will be the previous button.
	 * @see #installUI
	 */

	@Override
	protected Component createPreviousButton()
	{
		return createButton("previous");
	}


	/**
	 * Create the next button used for the spinner control.
	 * This method is used by the installUI() method.
	 *
	 * @return a component which will be the next button.
	 * @see #installUI
	 */

	@Override
	protected Component createNextButton()
	{
		return createButton("next");
	}


	/*
	 * Create an editor for the spinner.  The editor object is used to
	 * display and edit the current value in the spinner control.
	 *
	 * @return return a component which displays and edits the spinner.
	 *
	 * @see JSpinner#setEditor
	 * @see JSpinner.DateEditor
	 * @see JSpinner.ListEditor
	 * @see JSpinner.NumberEditor
	 */

	@Override
	protected JComponent createEditor()
	{
		// A default editor with a text field has its own border and background cleared, and the
		// margin and border go to the field; any other editor gets the border itself. The styled
		// component is named SpinnerText and published as Spinner.text.
		JComponent editor = super.createEditor();

		final Border border = Utilities.getUIPropertyBorder(spinner, "Spinner.text.border");
		JTextField text;
		if ( ( editor instanceof JSpinner.DefaultEditor )
			&& ( ( text = (((JSpinner.DefaultEditor)editor).getTextField()) ) != null )
		) {
			editor.setBorder(null);
			editor.setBackground(null);
			final Insets margin = Utilities.getUIPropertyInsets(spinner, "Spinner.text.margin");
			if ( margin != null )
				text.setMargin( margin );

			if ( border != null )
				text.setBorder( border );

			text.setName("SpinnerText");
			spinner.putClientProperty("Spinner.text",text);
		}
		else
		{
			if ( border != null )
				editor.setBorder( border );

			editor.setName("SpinnerText");
			spinner.putClientProperty("Spinner.text",editor);
		}

		return editor;
	}


	/*
	 * Replaces the old editor with the new one and applies the
	 * spinner text border and margin to it.
	 *
	 * @see JSpinner#setEditor
	 * @see #createEditor
	 */

	@Override
	protected void replaceEditor(JComponent oldEditor, JComponent editor)
	{
		// Runs after the superclass has swapped the new editor in and restyles it like
		// createEditor, except that a default editor's text field is not renamed.
		super.replaceEditor(oldEditor, editor);

		final Border border = Utilities.getUIPropertyBorder(spinner, "Spinner.text.border");
		JTextField text;
		if ( ( editor instanceof JSpinner.DefaultEditor )
			&& ( ( text = (((JSpinner.DefaultEditor)editor).getTextField()) ) != null )
		) {
			editor.setBorder(null);
			editor.setBackground(null);

			final Insets margin = Utilities.getUIPropertyInsets(spinner, "Spinner.text.margin");
			if ( margin != null )
				text.setMargin( margin );

			if ( border != null )
				text.setBorder( border );

			spinner.putClientProperty("Spinner.text",text);
		}
		else
		{
			if ( border != null )
				editor.setBorder( border );

			editor.setName("SpinnerText");
			spinner.putClientProperty("Spinner.text",editor);
		}
	}


};      // class CuiSpinnerUI
