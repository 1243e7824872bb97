/*
 * Shared body of the cut and copy key actions. It gathers the selected ROIs and user annotations
 * that are Replicable and puts their clones on the system clipboard through CvTransferableGO. For
 * a cut it also queues their removal from their containers on the Swing event thread. Subclasses
 * pick the mode through the constructor flag, which also picks the transaction name used in log
 * entries.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvTransferableGO;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * XpCutCopyKeyAction
 */
public abstract class XpCutCopyKeyAction extends BaseAction {
	/**
	 * Set once by the constructor; true makes actionPerformed remove the objects it copies.
	 */
	protected boolean isCutOperation = false;
	/**
	 * Shared by all instances; getTID returns the one that matches the mode.
	 */
	protected static TransactionLogName copytid = new TransactionLogName(
			"XpROICopyAction");
	protected static TransactionLogName cuttid = new TransactionLogName(
			"XpROICutAction");

	protected XpCutCopyKeyAction(boolean isCutOp) {
		isCutOperation = isCutOp;
	}

	/**
	 * @see com.ge.med.cse.cvf.base.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		getLogger().log(Level.INFO, "{0} begin XpCutCopyOperation ", getTID());
		final ROICapable roiCap = getROICapable();
		final UserAnnoCapable uaCap = getUserAnnotationCapable();

		List<RoiActor> rois = roiCap.getRois();
		List<XpUserAnnotationModel> uas = uaCap.getUserAnnos();
		ArrayList<Selectable> selGOs = new ArrayList<Selectable>();

		for (int i = 0; i < rois.size(); i++) {
			final RoiActor actor = rois.get(i);

			// Only selected objects that can be cloned are taken; others are neither copied nor
			// removed.
			if (actor.isSelected() && actor instanceof Replicable) {
				selGOs.add(actor);
				if (isCutOperation) {
					// Removal is deferred with invokeLater, not done inside the loop that walks
					// the list; a failed remove is logged as SEVERE.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// remove it from ROICapable container
							if (!roiCap.remove(actor))
								getLogger().log(Level.SEVERE,
										"Failed to remove ROI " + getTID());
							roiCap.repaint();
						}
					});

				}
			}
		}
		for (int i = 0; i < uas.size(); i++) {
			final XpUserAnnotationModel userAnnot = uas
					.get(i);
			if (userAnnot.isSelected() && userAnnot instanceof Replicable) {
				selGOs.add(userAnnot);
				if (isCutOperation) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (!uaCap.remove(userAnnot))
								getLogger().log(
										Level.SEVERE,
										"Failed to remove UserAnnot"
												+ getTID());
							uaCap.repaint();
						}
					});

				}
			}
		}
		// place selected GOs in system clipboard
		int size = selGOs.size();
		// With nothing selected the clipboard is left as it was.
		if (size > 0) {
			Clipboard clipBoard = Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			// clone each selected GO
			Object[] copy = new Object[size];

			for (int i = 0; i < copy.length; i++) {
				// Stores each object's clone() result in selection order, ROIs before annotations.
				copy[i] = ((Replicable) selGOs.get(i)).clone();
			}

			Transferable trans = CvTransferableGO.getInstance().setContents(
					copy);
			// No clipboard owner is given, so the action gets no notice when the content is
			// replaced.
			clipBoard.setContents(trans, null);
		}
		getLogger().log(Level.INFO, "{0} end XpCutCopyOperation ", getTID());
	}

	protected TransactionLogName getTID() {
		return isCutOperation ? cuttid : copytid;
	}
}
