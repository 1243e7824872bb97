/*
 * Moves the selected port to its last frame through its frame-positioning capable, writing begin
 * and end log entries tagged with a transaction log name.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action to move image to last frame
 *
 */
public class XpLastImageAction extends BaseAction {

    private static final long serialVersionUID = 1L;
    /**
     * Appended to the begin and end log messages so the two entries can be matched.
     */
    private static final TransactionLogName pageEndTID = new TransactionLogName("XpLastImageAction");

    @Override
    protected String getName() {
        return "XpLastImageAction";
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // With no capable, nothing is logged and nothing moves.
        if (getCapable() != null) {
            getLogger().log(Level.INFO, "(0) Begin " + pageEndTID);
            FramePositioningCapable fpc = (FramePositioningCapable) getCapable().getCapable(FramePositioningCapable.class.getName());
            if (fpc != null) {
                // Indexes are zero-based: with 10 frames this sets index 9, and with zero frames
                // the value passed is -1.
                fpc.setFrameIndex(fpc.getNumFrames() - 1);
                fpc.repaint();
            }
            getLogger().log(Level.INFO, "(0) End " + pageEndTID);
        }

    }
}
