package com.ge.med.cse.cvf.model;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PropagationCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ROICapable;

/**
 * @component XpROIPropagator
 * 
 * @description 
 * <p>This component is responsible to propagate selected ROI to series based on the parameters</p> 
 * <p>The propagation can be invoked on entire series which sets the start frame index as 1 and end frame index as total number of 
 *   frames of the series.</p>
 *   <p>The propagation can also be invoked based on the selection port. This propagates ROI for the remaining from the selection 
 *   and at the end till last slice.
 *   This framework basically foccuses on 2d image display where viewports = 1
 *   </p>
 *  * */
public class XpROIPropagator {
	ROICapable roiCap = null;
	public XpROIPropagator(ROICapable cap) {
		roiCap = cap;
	}
	
	private PropagationCapable getPropagationCapable() {
		// Null when the ROI capable does not offer propagation; every public method then does
		// nothing.
		return (PropagationCapable)roiCap.getCapable(PropagationCapable.class.getName());
	}
	
	/**
	 * Propagates the selected ROI to all teh frames in the series
	 */
	public void propagateAll() {
		PropagationCapable cap = getPropagationCapable();
		if(cap != null) {
			// frCap is not checked for null.
			FrameCapable frCap = (FrameCapable)cap.getCapable(FrameCapable.class.getName());
			// Frames are 1-based: 1 to getNumFrames(), both ends included.
			getPropagationCapable().propagateROI(1, frCap.getNumFrames());			
		}
	}

	/**
	 * Propagates the selected ROI to all teh frames in the series which are running ahead.
	 */
	public void propagateCurrentImageForward() {
		PropagationCapable cap = getPropagationCapable();
		if(cap != null) {
			FramePositioningCapable frposCap = (FramePositioningCapable)roiCap.getCapable(FramePositioningCapable.class.getName());
			int begin = frposCap.getFrameIndex();
			SelectionCapable seCap = (SelectionCapable)roiCap.getCapable(SelectionCapable.class.getName());
			if(seCap.getViewportComponent(0) instanceof SelectionCapable) {
				SelectionCapable scap = (SelectionCapable)seCap.getViewportComponent(0);
				int port = scap.getComponentSelection();
				// Adds the selected port to the frame index, e.g. frame index 4 with port 2 gives
				// 6.
				begin = begin + port;
			}
			// Starts after the current frame, e.g. begin 6 propagates 7 to the last frame.
			cap.propagateROI(begin + 1, frposCap.getNumFrames());			
		}
	}
	
	public void rangePropagation(int start , int end) {
		PropagationCapable cap = getPropagationCapable();
		if(cap != null) {
				// start and end are passed on unchecked.
				cap.propagateROI(start, end);			
		}		
	}
}
