/*
 * A panel whose border draws its title text near the top left and a one-pixel frame that leaves a
 * gap around the title. The border is installed only when the look and feel at construction is a
 * CuiLookAndFeel. The border reads the title field each time it paints, but setTitle does not
 * repaint, so a new title appears only on the next repaint. main switches the look and feel when
 * needed and then opens a small test frame.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class SubTitlePanel extends JPanel
{
	
	
	
	String title = "";

	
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
        // The look and feel is checked once, here, so a later switch to CuiLookAndFeel does not
        // add the border.
        if(UIManager.getLookAndFeel() instanceof CuiLookAndFeel) setBorder(bborder);
	
    }
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
    }
    
    public String getTitle()
    {
    	return title;
    }
    
    public void setTitle(String title)
    {
    	this.title = title;
    }
    
	/**
	 * The anonymous border reads the enclosing panel's title on every paint rather than keeping a
	 * copy of it.
	 */
	Border bborder = new Border()
	{
		public void paintBorder(Component c,
                	                Graphics g,
                	                int x,
                	                int y,
               		                int width,
                               		 int height)
        	{
		
			FontMetrics metrics=g.getFontMetrics();
			int titleWidth = metrics.stringWidth(title);
			int titleHeight = metrics.getHeight();
			
			// The text starts at x=23, just past the 20-pixel top-left segment. Its baseline sits
			// at 7 plus half the font height, so a 14-pixel font gives a baseline of 14.
			g.drawString(title, 23, 7 + titleHeight/2);
		
			g.setColor(UIManager.getColor("P10"));
			g.fillRect(0, 10, 20, 1);
			// The top-right segment starts at titleWidth + 26, which is 3 pixels past the end of
			// the text drawn from x=23.
			g.fillRect(10 + titleWidth + 16, 10, width - (10 + titleWidth), 1);
			// The side lines start at y=10, level with the top segments, so the frame runs through
			// the middle of the title line.
			g.fillRect(0, 10, 1, height - 10);
			g.fillRect(width - 1, 10, 1, height - 10);
			g.fillRect(0, height - 1, width, 1);
			g.fillRect(0, height - 1, width, 1);
			
		}
        
	        // The 20-pixel top inset keeps child components below the title line. The 1-pixel
	        // insets on the other sides match the frame lines.
	        public Insets getBorderInsets(Component c)
        	   	 {return new Insets(20, 1, 1, 1);}
	
       		// A non-opaque border lets the panel background show through the gaps around the
       		// title.
       		public boolean isBorderOpaque()
        	    	{return false;}
       };
    BorderLayout borderLayout1 = new BorderLayout();

    
    public static void main(String[] argv)
	{
		try
		{
			// The look and feel is changed only when the current one is not named "CUI". If
			// setting it fails, the trace is printed and the test frame still opens in the current
			// look and feel.
			if(!"CUI".equals(UIManager.getLookAndFeel().getName()))
            			UIManager.setLookAndFeel("com.ge.med.ptk.laf.CuiLookAndFeel");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		testFrame(argv);
	}

  	 /**
  	  * Opens a 200x200 frame at (100,100) with a new panel as its content, exits the JVM when it
  	  * is closed, and returns the frame.
  	  */
  	 public static JFrame testFrame(String[] args)
	{
		JPanel p = new SubTitlePanel();  
		JFrame f = new JFrame("test");
		f.setContentPane(p);
		f.setBounds(100,100,200,200);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		return f;
	}
	

}
