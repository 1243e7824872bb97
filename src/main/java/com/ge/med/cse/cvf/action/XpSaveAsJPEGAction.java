/*
 * Exports what the selected viewport currently shows as a JPEG or PNG file. actionPerformed finds
 * the owning frame for dialogs, asks getPathToSave for a destination, paints the viewport into an
 * off-screen BufferedImage of the same size and writes it with ImageIO, choosing the format from
 * the file extension. Series displayers are captured through their selected port and J3DViewport
 * components directly; other component types write nothing. Any failure shows an
 * ERROR_FAILED_TO_EXPORT dialog.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpSeriesDisplayer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * This class is to export the current screen shot into jpeg format.
 */
public class XpSaveAsJPEGAction extends BaseAction {
	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		JFrame parent = null;
		if (e.getSource() instanceof AbstractButton) {
			Component parentComp = ((AbstractButton) e.getSource()).getParent();
			// A popup menu item's own window ancestor may be the popup's window rather than the
			// frame, so the frame is looked up from the popup's invoker.
			if (parentComp instanceof JPopupMenu) {
				JPopupMenu popup = (JPopupMenu) parentComp;
				parent = (JFrame) SwingUtilities.getWindowAncestor(popup.getInvoker());
			} else {
				parent = (JFrame) SwingUtilities.getWindowAncestor((JComponent) e.getSource());
			}
		}
		try {
			String finalpath = getPathToSave(parent);
			if (finalpath != null) {
				Component comp = getSelectionCapable().getViewportComponent(
						getSelectionCapable().getComponentSelection());
				if (comp instanceof XpSeriesDisplayer) {
					XpSeriesDisplayer serDisp = (XpSeriesDisplayer) comp;
					XpFrameVisualizer saveFrame = serDisp.getSelectedPort();
					// TYPE_3BYTE_BGR has no alpha channel, so the same image suits both JPEG and
					// PNG output.
					BufferedImage viewerImage = new BufferedImage(saveFrame.getWidth(), saveFrame.getHeight(),
							BufferedImage.TYPE_3BYTE_BGR);
					saveFrame.paint(viewerImage.getGraphics());

					if (finalpath.endsWith(".jpg") || finalpath.endsWith(".jpeg")) {
						ImageIO.write(viewerImage, "jpeg", new File(finalpath));
					} else if (finalpath.endsWith(".png")) {
						ImageIO.write(viewerImage, "png", new File(finalpath));

					} else {
						// A name with any other extension gets .jpeg appended, so "scan" becomes
						// "scan.jpeg" and "scan.bmp" becomes "scan.bmp.jpeg".
						finalpath = finalpath + ".jpeg";
						ImageIO.write(viewerImage, "jpeg", new File(finalpath));
					}
				} else if (comp instanceof J3DViewport) {
					J3DViewport j3dVp = (J3DViewport) comp;
					BufferedImage viewerImage = new BufferedImage(j3dVp.getWidth(), j3dVp.getHeight(),
							BufferedImage.TYPE_3BYTE_BGR);
					j3dVp.paint(viewerImage.getGraphics());
					if (finalpath.endsWith(".jpg") || finalpath.endsWith(".jpeg")) {
						ImageIO.write(viewerImage, "jpeg", new File(finalpath));
					} else if (finalpath.endsWith(".png")) {
						ImageIO.write(viewerImage, "png", new File(finalpath));
					} else {
						finalpath = finalpath + ".jpeg";
						ImageIO.write(viewerImage, "jpeg", new File(finalpath));
					}
				}

			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(parent, CvUtils.getResourceBundle().getString("ERROR_FAILED_TO_EXPORT"),
					"", JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}

	protected String getPathToSave(Component parent) {
		// if the image path is there just return the path
		if (System.getProperty("IMAGE_SAVE_PATH") != null) {
			// When the IMAGE_SAVE_PATH system property is set, it bypasses the dialog and is used
			// as-is for every export, extension rules included.
			return System.getProperty("IMAGE_SAVE_PATH");
		}

		String fileNameToSaveImage;
		JFileChooser jfc = new JFileChooser();
		// add one file filter.. don't allow all
		jfc.addChoosableFileFilter(new JPEGFileFilter());
		// Turning off the accept-all filter leaves JPEGFileFilter as the only choice in the
		// dialog.
		jfc.setAcceptAllFileFilterUsed(false);
		int selectedOpetion = jfc.showSaveDialog(parent);
		if (selectedOpetion == JFileChooser.APPROVE_OPTION) {
			File saveFile = jfc.getSelectedFile();
			fileNameToSaveImage = saveFile.getAbsolutePath();
			return fileNameToSaveImage;
		} else {
			// Cancelling or closing the dialog returns null, which actionPerformed treats as
			// nothing to save.
			return null;
		}
	}

	/**
	 * Shows directories, so the user can navigate, plus files ending in .jpeg, .jpg or .png;
	 * matching is case-sensitive, so "A.JPG" is hidden.
	 */
	private class JPEGFileFilter extends FileFilter {

		public boolean accept(File file) {
			String filename = file.getName();
			return filename.endsWith(".jpeg") | filename.endsWith(".jpg") || file.isDirectory()
					|| filename.endsWith(".png");
		}

		@Override
		public String getDescription() {
			return "*.jpeg , *.png";
		}

	}

	@Override
	protected String getName() {
		return "XP_EXPORT_AS_JPEG_PNG";
	}

}
