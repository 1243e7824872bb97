/*
 * Shows a slider's current value as text beside its thumb. Each model change triggers a repaint.
 * paint draws the stock slider into a reusable ARGB image, reads the thumb rectangle from the
 * inner UI subclass, writes the number there and copies the image to the screen. updateUI always
 * installs that subclass, which getThumbRect relies on through its cast.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.laf.CuiSliderUI;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NumberedThumbSlider extends JSlider
{
	/**
	 * Offscreen buffer kept between paints and reallocated only when the component's width or
	 * height changes.
	 */
	BufferedImage im;
	public NumberedThumbSlider()
	{
		myinit();
	}
	private void myinit()
	{
		// Repaints on every value change so the drawn number follows the model.
		addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				repaint();
			}} );
	}
	public NumberedThumbSlider(BoundedRangeModel brm)
	{
		super(brm);
		myinit();
	}
	public NumberedThumbSlider(int orientation,
			int min,
			int max,
			int value)
	{
		super(orientation, min, max, value);
		myinit();
	}
	public NumberedThumbSlider(int min, int max, int value)
	{
		super(min, max, value);
		myinit();
	}
	public NumberedThumbSlider(int min, int max)
	{
		super(min, max);
		myinit();
	}
	public NumberedThumbSlider(int orientation)
	{
		super(orientation);
		myinit();
	}

	public void updateUI()
	{
		setUI(new NumberedThumbSliderUI());
		updateLabelUIs();
	}

	public Rectangle getThumbRect()
	{
		return ((NumberedThumbSliderUI)getUI()).getThumbRect();
	}

	public void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		if(im == null || im.getWidth() != w || im.getHeight() != h)
			im = new BufferedImage(w, h,
					BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2 = im.createGraphics();

		super.paint(g2);

		Rectangle rect = getThumbRect();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		FontMetrics fm = g2.getFontMetrics();
		String valString = ""+getValue();
		int sw = fm.stringWidth(valString);
		// Horizontal: the number is centred over the thumb with its baseline at the thumb's top;
		// for example, thumb width 11 and text width 7 give x = rect.x + 3. Vertical: the number
		// sits just right of the thumb, with its baseline near the thumb's vertical middle.
		if(orientation == HORIZONTAL)
			g2.drawString(valString, rect.x + ((rect.width - sw) >> 1) + 1,
					rect.y);
		else
			g2.drawString(valString, rect.x + rect
					.width + 1, rect.y + rect.height - 1 -
					((rect.height - fm.getHeight()) >> 1));

		g2.dispose();
		g.drawImage(im, 0, 0, null);
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		JLabel l = new JLabel(""+getValue());
		// Adds the current value's label size plus 5 pixels in both dimensions to leave room for
		// the number, so the result changes when the digit count changes.
		dim.height += l.getPreferredSize().height + 5;
		dim.width  += l.getPreferredSize().width  + 5;
		return dim;
	}

	public Dimension getMininumSize()
	{
		return getPreferredSize();
	}

	class NumberedThumbSliderUI extends CuiSliderUI
	{
		public Rectangle getThumbRect()
		{
			// Exposes the UI's current thumb bounds so paint can place the number.
			return thumbRect;
		}
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable() {public void run()
		{
			try { UIManager.setLookAndFeel(new CuiLookAndFeel()); }
			catch(UnsupportedLookAndFeelException e)
			{ e.printStackTrace(); }
			JFrame f = new JFrame();
			f.setContentPane(new NumberedThumbSlider(JSlider.HORIZONTAL));
			f.pack();
			f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			f.setVisible(true);
		}});
	}
}
