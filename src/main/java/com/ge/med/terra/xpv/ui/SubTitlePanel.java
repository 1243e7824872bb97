/*
 * Panel with a BorderLayout that, only under the Cui look and feel, gets a border reserving a 20
 * px top strip, painted as a button-style band with the title in black. Under other look and feels
 * no border is set and the title is never drawn.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SubTitlePanel extends JPanel
{
	public SubTitlePanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * bborder is already set when this runs, because field initializers finish before the
	 * constructor body calls it.
	 */
	private void jbInit() throws Exception
	{
		setLayout(new BorderLayout());
		if (UIManager.getLookAndFeel() instanceof CuiLookAndFeel)
		{
			setBorder(bborder);
		}
	}

	public String getTitle() { return title; }

	String title = "";
	/**
	 * The border reads this field on each paint, so new text appears at the border's next repaint.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	Border bborder = new Border()
	{
		static final int topMargin = 20;
		Border buttonBorder = PtkBorderFactory.createButtonBorder(false, false, false, false);

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			buttonBorder.paintBorder(c, g, x, y, width, topMargin);
			g2.setColor(Color.BLACK);
			FontMetrics metrics = g.getFontMetrics();
			int titleHeight = metrics.getHeight();
			// The baseline centers the text line in the 20 px strip: with a font height of 16 and
			// a descent of 4 it lands at y + 18 - 4 = y + 14, with the text 10 px in from the
			// left.
			g.drawString(title, x + 10, y + (topMargin + titleHeight) / 2 - metrics.getDescent());
		}

		public Insets getBorderInsets(Component c) { return new Insets(topMargin, 0, 0, 0); }

		public boolean isBorderOpaque() { return false; }
	};

    /**
     * If installing the Cui look and feel fails, the panel is shown without its title border.
     */
    public static void main(String[] argv)
	{
		try
		{
			UIManager.setLookAndFeel(new CuiLookAndFeel());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		testFrame(argv);
	}

    public static JFrame testFrame(String[] args)
	{
		SubTitlePanel p = new SubTitlePanel();
		p.setTitle("subpanel title");
		JFrame f = new JFrame("test");
		JPanel pp = new JPanel(new BorderLayout());
		pp.setBorder(new EmptyBorder(10, 10, 10, 10));
		pp.add(p);
		f.setContentPane(pp);
		
		f.setBounds(100, 100, 200, 200);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		return f;
	}
}
