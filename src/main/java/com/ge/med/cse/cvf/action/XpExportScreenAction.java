/*
 * Saves a snapshot of the screen component that owns this action to an image file the user picks.
 * actionPerformed finds the parent frame for dialogs and asks CvUtils.getPathToSave for a path. It
 * then paints the XPscreen into an image of the same size and writes it as JPEG or PNG, chosen by
 * the file extension.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class XpExportScreenAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	final private static TransactionLogName tln = new TransactionLogName("TID=CV_exportScreenAction");

	/**
	 * Overrides the getName method
	 * 
	 * @return Returns the String XP_EXPORT_SCREEN
	 */
	protected String getName() {
		return "XP_EXPORT_SCREEN";
	}

	/**
	 * Overrides the actionPerformed method in BaseAction class, saves an image of the screen to a file chosen by
	 * the user
	 * 
	 * @param e
	 *            the event that triggered this method
	 */
	public void actionPerformed(ActionEvent e) {
		JFrame parent = null;
		// A menu item inside a popup has the popup as its parent, so the popup's invoker is used
		// to reach the window. A source that is not a button leaves parent null.
		if (e.getSource() instanceof AbstractButton) {
			Component parentComp = ((AbstractButton) e.getSource()).getParent();
			if (parentComp instanceof JPopupMenu) {
				JPopupMenu popup = (JPopupMenu) parentComp;
				parent = (JFrame) SwingUtilities.getWindowAncestor(popup.getInvoker());
			} else {
				parent = (JFrame) SwingUtilities.getWindowAncestor((JComponent) e.getSource());
			}
		}

		try {
			String finalpath = CvUtils.getPathToSave(parent);
			// A null path skips the export.
			if (finalpath != null) {
				XPscreen saveFrame = (XPscreen) this.getCapable();
				// The image matches the screen's current size and uses a three-byte BGR type with
				// no alpha channel.
				BufferedImage viewerImage = new BufferedImage(saveFrame.getWidth(), saveFrame.getHeight(),
						BufferedImage.TYPE_3BYTE_BGR);
				saveFrame.paint(viewerImage.getGraphics());
				// The extension check is case-sensitive, so a path such as scan.PNG is written as
				// JPEG to scan.PNG.jpeg.
				if (finalpath.endsWith(".jpg") || finalpath.endsWith(".jpeg"))
					ImageIO.write(viewerImage, "jpeg", new File(finalpath));
				else if (finalpath.endsWith(".png"))
					ImageIO.write(viewerImage, "png", new File(finalpath));
				else {
					// no known extension: default to jpeg
					finalpath = finalpath + ".jpeg";
					ImageIO.write(viewerImage, "jpeg", new File(finalpath));
				}
			}
		} catch (Exception ex) {
			// Any failure inside the try, including the file write, is reported in an error dialog
			// over the parent frame.
			JOptionPane.showMessageDialog(parent,
					CvUtils.getResourceBundle().getString("ERROR_FAILED_TO_EXPORT"),
					CvUtils.getResourceBundle().getString("MEDIA_VIEWER_TITLE"), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}
}
