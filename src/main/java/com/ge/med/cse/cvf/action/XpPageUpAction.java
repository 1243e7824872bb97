package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;

/**
 * <code>XpPageUpAction</code> provides a PageUp action for image
 * positioning.
 */
public class XpPageUpAction extends BaseAction {
	private static final TransactionLogName pageUpTID = 
		new TransactionLogName("XpPageUpKeyAction");
	private static final long serialVersionUID = 1L;
	

	@Override
	protected String getName() {
		return "XpPageUpAction";
	}

	/**
	 * When series binding is on, paging before the first frame loads the
	 * previous series.
	 */
	private boolean _seriesBinding = false;
	private XpPreviousSeriesAction psa = null;

	/**
	 * The previous-series action is created lazily on first enable and kept; disabling only clears
	 * the flag.
	 */
	public void setSeriesBinding(boolean seriesBinding) {
		_seriesBinding = seriesBinding;
		if (psa == null && seriesBinding) {
			psa = new XpPreviousSeriesAction();
			psa.setCapable(getCapable());
		}
	}

	public void setCapable(Capable cap) {
		super.setCapable(cap);
		if (psa != null) {
			psa.setCapable(cap);
		}

	}

	/**
	 * handle pageUp operation
	 */
	public void actionPerformed(ActionEvent e) {
		if (getCapable() != null) {
			FramePositioningCapable fpc = (FramePositioningCapable) getCapable().getCapable(FramePositioningCapable.class.getName());
			if (fpc != null) {
				// a page spans all images shown in the row/column layout
				int imgsPerPage = 1;
				if (fpc instanceof RowColCapable) {
					imgsPerPage = ((RowColCapable) fpc).getRows() * ((RowColCapable) fpc).getCols();
				}

				// Moves back one page; for a 1x3 layout at frame 2, the index becomes -1.
				int index = fpc.getFrameIndex() - imgsPerPage;
				// Before the first frame with binding on, the previous series is loaded; with
				// linked ports nothing happens.
				if (index < 0 && _seriesBinding && psa != null) {
					// only load the previous series when ports are not linked
					XpLinkPortCapable lpc = (XpLinkPortCapable) getCapable().
					getCapable(XpLinkPortCapable.class.getName());
					if (lpc == null || !lpc.getPortsLinked()) {
						psa.actionPerformed(e);
					}
				} else {
					// Without binding, the index is clamped to the first frame.
					index = index < 0 ? 0 : index;
					fpc.setFrameIndex(index);
					fpc.repaint();
				}
			}
		}
	}
}
