/*
 * End-user license panel. The text area is filled from resource-bundle lines, and Agree and Cancel
 * buttons sit below. Once the panel is added to a JFrame, addNotify lays a transparent panel that
 * swallows mouse events over the window. Agree hides the panel, fires "licenseagreed" on the
 * top-level window, removes the panel and hides that glass panel. Cancel ends the JVM. Agree
 * relies on glassPane, so addNotify must have run before it is pressed.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The EULA pop-up panel.
 * 
 */
public class License extends JPanel{

	
	JButton agree = new JButton();
	JButton disagree = new JButton();
	JTextArea lic = new JTextArea();
	JPanel buttonPAnel = new JPanel();
	JPanel glassPane;
	ResourceBundle bundle = CvUtils.getResourceBundle();
	private static String titleString="MEDIAVIEWER_LESENCE_AGREEMENT";
	JLabel titlelbl = new JLabel();	
	
	/**
	 * Constructor for License.java
	 *
	 */
	public License(){
		setLayout(new BorderLayout());
		setName("MediaViewerLicenceTitlePanel");
		agree.setText(bundle.getString("LICENSE_AGREE"));
		agree.setName(getClass().getName()+".agree");
		disagree.setText(bundle.getString("LICENSE_CANCEL"));
		disagree.setName(getClass().getName()+".cancel");
		lic.setEditable(false);
		lic.setLineWrap(true);
		lic.setWrapStyleWord(true);
		this.setSize(650,512);
		// LicenseLineCount must parse as an int, or the constructor throws NumberFormatException.
		int licenseCount =Integer.parseInt(bundle.getString("LicenseLineCount"));
		// With a count of 2, the keys License_0 and License_1 are appended, each followed by a
		// blank line.
		for(int i=0;i<licenseCount;i++){
			lic.append(bundle.getString("License_"+i));
			lic.append("\n");
			lic.append("\n");
		}
		agree.setPreferredSize(new Dimension(100,30));
		disagree.setPreferredSize(new Dimension(100,30));
		buttonPAnel.add(agree);
		buttonPAnel.add(disagree);
		agree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					
				License.this.setVisible(false); 
				// The old and new values differ (0 and 1), so the change is delivered to
				// listeners. Equal values would not fire.
				License.this.getTopLevelAncestor().firePropertyChange("licenseagreed", 0L, 1L);
				License.this.getTopLevelAncestor().remove(License.this);
				// glassPane is only assigned in addNotify.
				glassPane.setVisible(false);
				License.this.getTopLevelAncestor().validate();
				License.this.getTopLevelAncestor().repaint();
			}
		});
		disagree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exits the whole application with status 0.
				System.exit(0);
			}
			;
		});
		add(new JScrollPane(lic,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),BorderLayout.CENTER);
		add(buttonPAnel,BorderLayout.SOUTH);
		add(titlelbl,BorderLayout.NORTH);
		titlelbl.setHorizontalAlignment(SwingConstants.CENTER);
		titlelbl.setText(bundle.getString(titleString));
		titlelbl.setPreferredSize(new Dimension(650,25));
		titlelbl.setForeground(UIManager.getColor("P7"));
		titlelbl.setBackground(UIManager.getColor("P10"));
		titlelbl.setOpaque(true);
		
		Dimension scrnDim = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920×1080 screen this gives x = 960-375 = 585 and y = 540-256 = 284.
		int x = scrnDim.width/2-375;
		int y = scrnDim.height/2-256;
		setLocation(x,y);
		// Sets the final size and position, 650×512 at (x, y).
		setBounds(x,y,650,512);
		
		agree.setFocusable(true);
	}
	
	/**
	 * Adds a transparent panel over the window that swallows mouse events while the license is shown.
	 */
	public void addNotify(){
		super.addNotify();
		// Throws ClassCastException if the window holding the panel is not a JFrame.
		JFrame windowAncestor = (JFrame)SwingUtilities.getWindowAncestor(this);
		glassPane = new JPanel(); 
		glassPane.addMouseListener(new MouseListener(){

			public void mouseClicked(MouseEvent e) {
				e.consume();
			}

			public void mouseEntered(MouseEvent e) {
				e.consume();
			}

			public void mouseExited(MouseEvent e) {
				e.consume();
			}

			public void mousePressed(MouseEvent e) {
				e.consume();
			}

			public void mouseReleased(MouseEvent e) {
				e.consume();
			}
			
		});
		// Not opaque, so the content stays visible, and sized to the frame's bounds so it covers
		// the whole window.
		glassPane.setOpaque(false); glassPane.setBounds(windowAncestor.getBounds());
		// The palette layer is above the layered pane's default layer, so this panel receives the
		// mouse events first.
		windowAncestor.getRootPane().getLayeredPane().add(glassPane, JLayeredPane.PALETTE_LAYER);
		// Run after addNotify because requestFocusInWindow needs the button to be inside a
		// displayable window.
		agree.requestFocusInWindow();

	}
	
}
