package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;

/**
 * <code>XpPageDownAction</code> provides a PageDown action for image
 * positioning.
 */
public class XpPageDownAction extends BaseAction {
	private static final TransactionLogName pageDownTID = 
		new TransactionLogName("XpPageDownAction");
	private static final long serialVersionUID = 1L;


	@Override
	protected String getName() {
		return "XpPageDownAction";
	}

	
	/**
	 * When series binding is on, paging past the last frame loads the
	 * next series.
	 */
	private boolean _seriesBinding = false;
	private XpNextSeriesAction nsa = null;

	/**
	 * The next-series action is created lazily the first time binding is turned on and kept
	 * afterwards; turning binding off leaves it in place, unused.
	 */
	public void setSeriesBinding(boolean seriesBinding) {
		_seriesBinding = seriesBinding;
		if (nsa == null && seriesBinding) {
			nsa = new XpNextSeriesAction();
			nsa.setCapable(getCapable());
		}
	}


	/**
	 * Forwards the capable so the delegated next-series action works on the same screen.
	 */
	public void setCapable(Capable cap) {
		super.setCapable(cap);
		if (nsa != null) {
			nsa.setCapable(cap);
		}

	}

	/**
	 * handle pageDown operation
	 */
	public void actionPerformed(ActionEvent e) {
		if (getCapable() != null) {
			FramePositioningCapable fpc = (FramePositioningCapable) getCapable().
			getCapable(FramePositioningCapable.class.getName());
			if (fpc != null) {
				// a page spans all images shown in the row/column layout
				int imgsPerPage = 1;
				if (fpc instanceof RowColCapable) {
					imgsPerPage = ((RowColCapable) fpc).getRows() * ((RowColCapable) fpc).getCols();
				}
				
				// Advances by one full page; for a 2x2 layout at frame 5, the next index is 9.
				int index = fpc.getFrameIndex() + imgsPerPage;
				//invoke next series if at end of current series
				int nFrames = fpc.getNumFrames();
				// Past the end with binding on, the next series is loaded instead of moving the
				// frame; with linked ports nothing happens at all.
				if (index >=  nFrames && _seriesBinding && nsa != null) {
					// only load the next series when ports are not linked
					XpLinkPortCapable lpc = (XpLinkPortCapable) getCapable().
					getCapable(XpLinkPortCapable.class.getName());
					if (lpc == null || !lpc.getPortsLinked()) {
						nsa.actionPerformed(e);
					}
				} else {
					// Without binding, the index is clamped to the last frame; for example, 9 with
					// 8 frames becomes 7.
					index = index >= nFrames ? nFrames-1 : index;
					fpc.setFrameIndex(index);
					fpc.repaint();
				}
			}
		}
	}

}
