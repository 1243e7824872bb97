/*
 * Panel with a BorderLayout whose header carries a title with settable text, alignment and color.
 * Under the Cui look and feel the header is a styled JLabel painted by a custom border into a 20
 * px top strip, with 1 px lines on the sides and bottom. Otherwise a standard TitledBorder carries
 * the title. The title getters and setters check the look and feel current at each call and use
 * the label or the TitledBorder accordingly.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TitlePanel extends JPanel
{
	private TitledBorder titledBorder1;
	private Color color;

	public TitlePanel()
	{
		this(SwingConstants.CENTER, false);
	}

	public TitlePanel(int headerAlignment)
	{
		this(headerAlignment, false);
	}

	/**
	 * The title label already exists here, since field initializers run before this body; square
	 * removes the corner rounding from its border.
	 */
	public TitlePanel(int headerAlignment, boolean square)
	{
		title.setHorizontalAlignment(headerAlignment);
		this.square = square;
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
	 * false installs the custom border under any look and feel, since jbInit always builds
	 * bborder.
	 */
	public void setNoTitleBorder(boolean b) { setBorder(b ? new EmptyBorder(0, 0, 0, 0) : bborder); }

	final int VERTICAL_INSETS = 2;
	boolean square;
	private void jbInit() throws Exception
	{
		setLayout(borderLayout1);
		// The border is built whatever the look and feel, so setNoTitleBorder can install it
		// later.
		bborder = new Border()
		{
			// The title label is added to this panel, which has no layout manager, and painted by
			// hand in paintBorder.
			JPanel pp = new JPanel(null);

			{
				Insets insets = new Insets(VERTICAL_INSETS, 4, VERTICAL_INSETS, 20);
				double[] corners = square ? new double[] {0, 0, 0, 0} : new double[] {4, 0, 0, 4};
				title.setBorder(PtkBorderFactory.createRoundedCornerBorder(insets, corners));
				title.setForeground(UIManager.getColor("P7"));
				title.setBackground(UIManager.getColor("P10"));
				title.setOpaque(true);
				pp.add(title);
			}

			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
			{
				// Gives the label's holder the background of the bordered component's parent.
				pp.setBackground(c.getParent().getBackground());
				title.setBounds(0, 0, width, 20);
				Font font = title.getFont();
				FontMetrics fm = title.getFontMetrics(font);
				int h = fm.getAscent() + fm.getDescent() + fm.getLeading();
				// sp is the text height left in the 20 px strip. When the font's line height h
				// exceeds it, the font is scaled by sp / h: with label insets of 2 and 2, sp is
				// 16, and a 20 point font with a 24 px line becomes size 13. The smaller font
				// stays on the label for later paints.
				int sp = 20 - title.getInsets().top - title.getInsets().bottom;
				if (h > sp)
				{
					Font newf = new Font(font.getName(), font.getStyle(), (int)((double)font.getSize() * sp / h));
					title.setFont(newf);
					System.out.println("$$$$$$$$$$$$titlepanel: resizing font to " + newf.getSize());
				}
				title.paint(g);
				g.setColor(UIManager.getColor("P10"));
				// After the label, 1 px "P10" lines are drawn down both sides below the strip and
				// along the bottom, matching insets of 20, 1, 1, 1.
				g.fillRect(0, 20, 1, height - 20);
				g.fillRect(width - 1, 20, 1, height - 20);
				g.fillRect(0, height - 1, width, 1);
			}

			public Insets getBorderInsets(Component c) { return new Insets(20, 1, 1, 1); }

			public boolean isBorderOpaque() { return false; }
		};

		if (UIManager.getLookAndFeel() instanceof CuiLookAndFeel)
		{
			setBorder(bborder);
		}
		else
		{
			// titledBorder1 is only assigned in this branch, carrying placeholder text until
			// setTitle is called.
			setBorder(titledBorder1 = new TitledBorder("Title"));
		}
	}

	public String getTitle()
	{
		if (UIManager.getLookAndFeel() instanceof CuiLookAndFeel) return title.getText();
		return titledBorder1.getTitle();
	}

	public void setTitle(String title)
	{
		if (UIManager.getLookAndFeel() instanceof CuiLookAndFeel)
		{
			this.title.setText(title);
		}
		else titledBorder1.setTitle(title);
	}

	public void setTitleColor(Color titleColor)
	{
		// Under CuiLookAndFeel titledBorder1 is never created, so the title label is used instead.
		if (UIManager.getLookAndFeel() instanceof CuiLookAndFeel)
		{
			this.title.setForeground(titleColor);
		}
		else titledBorder1.setTitleColor(titleColor);
	}

	public Color getTitleColor()
	{
		if (UIManager.getLookAndFeel() instanceof CuiLookAndFeel) return title.getForeground();
		return titledBorder1.getTitleColor();
	}

	JLabel title = new JLabel("Your Message Here");
	Border bborder;
	BorderLayout borderLayout1 = new BorderLayout();

    /**
     * If installing the Cui look and feel fails, the frame falls back to the TitledBorder header.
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
		JPanel p = new TitlePanel();
		JFrame f = new JFrame("test");
		f.setContentPane(p);
		f.setBounds(100, 100, 200, 200);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		return f;
	}
}
