/*
 * Shows an undecorated window centred on the screen at a fraction of its size, painting a logo
 * image lifted above the centre and two lines of text beneath it.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JWindow;
import javax.swing.UIManager;

public class SplashWindow extends JWindow
{
	protected Image img;

	public SplashWindow(int size)
	{
		Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
		
		// With size 3 on a 1920x1080 screen the window is 640x360 and its top-left corner is at
		// (640, 360), so it sits centred.
		int width= screenSize.width / size;
		int height= screenSize.height / size;
		setBounds(screenSize.width / 2 - width / 2, screenSize.height / 2
		        - height / 2, width, height);
		
		setBackground(UIManager.getColor("P3"));
		
		try {
			// A read failure is rethrown unchecked, so construction fails instead of showing a
			// window without the image.
			img =
			        ImageIO.read(SplashWindow.class
			                .getResourceAsStream("/com/ge/med/terra/xpv/icons/GELOGO.GIF"));

		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		getLocationOnScreen();
		Toolkit.getDefaultToolkit().getScreenSize();
		// The text offsets below are fixed pixel amounts, not measured from the string width, so
		// changing the text or font moves it off centre.
		g.drawImage(img, getWidth()/2 - img.getWidth(null)/2, getHeight()/2 - img.getHeight(null)/2-50, this);
		
		g.setFont(new Font("Serif",Font.BOLD, 20));
		g.setColor(Color.red);
		g.drawString("Non-Diagnostic Use Only",getWidth()/2 - 115 ,getHeight()/2);
		g.setColor(Color.black);
		g.setFont(new Font("Serif",Font.BOLD, 14));
		g.drawString("Please Wait...   Starting EMViewer....   ",getWidth()/2 - 123 ,getHeight()/2+25);
	}

	
	public static void main(String[] args)
	{
		try {
			  // The look and feel is installed before the window is built, because the constructor
			  // reads its background colour from UIManager.
			  UIManager.setLookAndFeel(new CuiLookAndFeel());
				UIManager.getDefaults().put("Tree.expandedIcon", UIManager.get("Tree.openIcon"));
				UIManager.getDefaults().put("Tree.collapsedIcon", UIManager.get("Tree.closedIcon"));
				UIManager.getLookAndFeelDefaults().put("Tree.closedIcon", null);
				UIManager.getLookAndFeelDefaults().put("Tree.openIcon", null);
				UIManager.getDefaults().put("Tree.expandControlOffset", new Integer(0));

		} catch (Exception ex) {
			// A look-and-feel failure is only printed; the window still opens.
			ex.printStackTrace();
		}

		SplashWindow s= new SplashWindow(3);
		
		s.setVisible(true);
	}

}
