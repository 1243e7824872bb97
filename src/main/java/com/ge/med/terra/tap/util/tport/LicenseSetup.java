/*
 * Shows a logo splash when the class loads, then asks for a license server address and port and
 * saves them to a properties file. Because the static initializer calls splash, any first use of
 * the class, main included, waits about two seconds while the logo shows. getIP blocks on a modal
 * dialog until OK is pressed or the dialog is closed. It then writes the "Address" and "port" keys
 * to ".xjt" in the user's home directory, replacing what was there.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

public class LicenseSetup {

	static {
		splash();
	}

	public static void splash() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		JWindow w = new JWindow();
		d.width /=3;
		d.height /=3;
		try {
			// If logo.png cannot be read, the exception is swallowed before the window is shown,
			// so there is no splash and no delay.
			final BufferedImage b = ImageIO.read(LicenseSetup.class.getResourceAsStream("logo.png"));
			// A 1920x1080 screen gives a 640x360 window placed at (640,360).
			w.setBounds(d.width,d.height,d.width,d.height);
			w.setContentPane(new JComponent() {
				@Override
				public void paint(Graphics g) {
					// The logo is stretched to fill the window.
					g.drawImage(b,0,0,d.width,d.height,null);
					g.setColor(Color.white);
					g.drawString("Copyright Example Imaging Co. 2004.",8,20);
				}
			});
			w.setVisible(true);
			// Blocks the thread that loads the class for two seconds.
			Thread.sleep(2000);
			w.setVisible(false);
		}catch(Exception ex){}
	}

	public static void getIP() {
		// Modal with a null owner, so setVisible(true) below does not return until the dialog is
		// hidden.
		final JDialog jd = new JDialog((Frame)null,"Enter ip of license server",true);
		JPanel p = new JPanel();
		jd.setContentPane(p);
			p.add(new JLabel("Address: "));
			
			final JTextField addr = new JTextField(15);
			p.add(addr);

			p.add(new JLabel("  Port no: "));

			final JTextField port = new JTextField("3463", 15);
			p.add(port);
 		
			JButton jb = new JButton("ok");
			p.add(jb);
			jb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Hiding the dialog ends the modal wait in getIP.
					jd.setVisible(false);
				}
			});
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		d.width/=2;
		d.height /=2;
		// Centers a 260x120 dialog on the screen.
		jd.setBounds(d.width-130,d.height-60,260,120);
		jd.setVisible(true);

		// The fields are read after the dialog returns; closing it without OK also returns and
		// saves whatever text is present.
		System.out.println("addr = "+addr.getText());
		System.out.println("port = "+port.getText());

		String pfile = System.getProperty("user.home")+File.separator+".xjt";
		Properties prop = new Properties();
		prop.setProperty("port",port.getText());
		prop.setProperty("Address",addr.getText());

		try {
			FileOutputStream f = new FileOutputStream(pfile);	
			// Overwrites the file with "XJT" as the header comment; a failure is only printed.
			prop.store(f,"XJT");
			f.close();
		}catch(IOException ex) {
			ex.printStackTrace();
		}

	}

	public static void main(String [] args) {
		getIP();
	}
}
