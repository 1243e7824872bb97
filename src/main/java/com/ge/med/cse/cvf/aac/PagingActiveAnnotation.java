package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Class that provides the operations on paging frames. Left/right click the
 * mouse does only the paging operations.
 * 
 * 
 */
public class PagingActiveAnnotation implements ActiveAnnotationControl {

	private static final Logger logger = Logger
			.getLogger(PagingActiveAnnotation.class.getName());
	FramePositioningCapable fpc_ = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#getShortDescription()
	 */
	@Override
	public String getShortDescription() {
		return CvUtils.getResourceBundle().getString("AA_IMAGE_TOOLTIP");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#listenTo(java.awt.Component)
	 */
	@Override
	public void listenTo(Component c) {
		if (c instanceof Capable) {
			setCapable((Capable) c);
		}
	}

	@Override
	public void setCapable(Capable capable) {
		fpc_ = (FramePositioningCapable) capable
				.getCapable(FramePositioningCapable.class.getName());
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int max, pos;

		// The frame source is found once by walking up the parents from the event source and is
		// then cached.
		if (fpc_ == null) {
			JComponent o = (JComponent) e.getSource();
			while (o != null && !(o instanceof FramePositioningCapable)) {
			
				o = (JComponent) o.getParent();

			}
			if (o == null) {
				return;
			} else {
				fpc_ = (FramePositioningCapable) o;
			}
		}

		// Do Nothing on a Capable that doesn't support a frame positioning
		// package.
		if (fpc_ == null)
			return;

		// Dont do anything if we have a running cine. i.e. do only for non
		// cine.
		if (CvUtils.isCinePlaying(fpc_))
			return;

		if (e.getButton() == MouseEvent.BUTTON1) {
			max = fpc_.getNumFrames();
			pos = fpc_.getFrameIndex();

			// Adding max before the modulo keeps the index non-negative; with 10 frames, index 9
			// wraps to 0.
			pos = ((pos + 1) + max) % max;

			fpc_.setFrameIndex(pos);

			fpc_.repaint();
			return;
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			max = fpc_.getNumFrames();
			pos = fpc_.getFrameIndex();

			// Going back from 0 with 10 frames gives (−1 + 10) % 10 = 9. Zero frames would make
			// this divide by zero.
			pos = ((pos - 1) + max) % max;

			fpc_.setFrameIndex(pos);

			fpc_.repaint();
			return;
		} else {
			return;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent event) {

	}
}
