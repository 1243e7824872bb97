/*
 * Pastes graphics from the system clipboard into the current view. ROIs read with roiFlavor are
 * cloned and added to the ROI capability, and a pasted CvImageMatte first removes one existing
 * CvImageMatte. User annotations read with uaFlavor are then cloned and added to the annotation
 * capability. If either flavor is unsupported or reading fails, the paste stops at that point and
 * the failure is logged as severe.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.util.CvTransferableGO;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

        /**
         * This is the XpPasteAll key binding, pasting ROIs and user annotations from the clipboard.
         * 
         */

public class XpPasteAllKeyAction extends BaseAction{

	/**
	 * Transaction name filled into the {0} placeholder of the begin, end and failure log records.
	 */
	TransactionLogName pasteLog = new TransactionLogName("KeyPasteAction");
	private static final long serialVersionUID = 1L;
	protected String getName() {
		return "XpPasteAllKeyAction";
	}

	public void actionPerformed(ActionEvent e) {
		
		getLogger().log(Level.INFO, "{0} Begin XpPasteOperation ",pasteLog);
		Clipboard cb  = Toolkit.getDefaultToolkit().getSystemClipboard();
		// An empty clipboard returns here, after the begin record and without an end record.
		Transferable t = cb.getContents(this);
		if(t==null){
			return;
		}
		try{
	     // If the ROI flavor is unsupported, this throws and the annotation step below is skipped
	     // as well.
	     Object transferData = t.getTransferData(CvTransferableGO.roiFlavor);
		 if (transferData != null) {
			 if(transferData instanceof Object[]) {
				 Object[] rois=(Object[])transferData;
				 for( int i=0; i<rois.length;i++){
					 // Entries that are not both Replicable and RoiActor are skipped without a
					 // message.
					 if(rois[i] instanceof Replicable && rois[i] instanceof RoiActor) {
						 Replicable replicable=(Replicable)rois[i];
						 // The clone, not the clipboard entry, is added, so the same clipboard
						 // contents can be pasted again.
						 RoiActor cloned=(RoiActor)replicable.clone();
						 if(cloned instanceof CvImageMatte){ 
					     List rl=getROICapable().getRois();
				         int size=rl.size();
				         // The loop stops after the first removal, so it removes at most one
				         // existing matte and does not keep walking a list it has changed.
				         for(int j=0;j<size;j++){
				            RoiActor r=(RoiActor)rl.get(j);
				            if(r instanceof CvImageMatte){
				            	getROICapable().remove(r);
					            break;
                             }

				         }
						}
						getROICapable().add(cloned);
					}
				 }
			 } 
		 }
		 transferData = t.getTransferData(CvTransferableGO.uaFlavor);
		 if (transferData != null) {
			 if(transferData instanceof Object[] ) {
				 Object[] uas=(Object[])transferData;
				 for(int i=0;i<uas.length;i++) {
					 // Each entry is cast to Replicable and its clone to XpUserAnnotationModel; an
					 // entry of another type throws ClassCastException, which the two handlers
					 // below do not catch.
					 XpUserAnnotationModel copy=(XpUserAnnotationModel)(((Replicable)uas[i]).clone());
					 getUserAnnotationCapable().add(copy);
				 }
			 } 
		 }
          getLogger().log(Level.INFO, "{0} End XpPasteOperation ",pasteLog);
		} catch (UnsupportedFlavorException e1) {
			getLogger().log(Level.SEVERE, "{0} Failed to Paste Graphics XpPasteOperation ",pasteLog);
		} catch (IOException e1) {
			getLogger().log(Level.SEVERE, "{0} Failed to Paste Graphics XpPasteOperation ",pasteLog);
		}           

		
		
	}
}
