/*
 * Records a mask frame index on the selected viewport as a client property. The index is derived
 * from the current frame position and the component selection. Nothing happens while cine is
 * playing or when no capable is set. The action only stores the index and leaves the displayed
 * frame unchanged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpViewport;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Selects the mask frame for the selected viewport.
 */
public class XpSelectMaskAction extends BaseAction {
	private static final Logger logger = Logger.getLogger(XpSelectMaskAction.class.getName()); 

	@Override
	protected String getName() {
		return "XP_SELECT_MASK"; //NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) { 
		logger.log(Level.INFO, "XpSelectMaskAction.actionPerformed()");
		// Mask selection is refused during cine playback, because the current frame index keeps
		// changing then.
		if (getCapable() != null && !CvUtils.isCinePlaying(getCapable())) {
			XpViewport port = findSelectedViewportByClass(XpViewport.class);
			if (port != null) {
				FramePositioningCapable fcap = (FramePositioningCapable) port.getCapable(FramePositioningCapable.class.getName());
				if (fcap != null) {
					// The stored index is one past the current frame, offset further by a
					// non-negative component selection. For example, frame index 4 with component
					// selection 2 gives a mask index of 7. With no selection (negative), it gives
					// 5.
					int maskIndex = fcap.getFrameIndex() + 1;
					SelectionCapable scap = (SelectionCapable) port.getCapable(SelectionCapable.class.getName()); 
					if (scap != null && scap.getComponentSelection() >= 0)
						maskIndex += scap.getComponentSelection();
					// Published as the "manual_mask_index" client property so that listeners on
					// the viewport can apply the mask.
					port.putClientProperty("manual_mask_index", maskIndex); //NON-NLS-1$ 
				}
			}
		} else
			logger.log(Level.INFO, "XpMaskOnOffAction.actionPerformed() ..... no action, cine playing");
		
	}
}
