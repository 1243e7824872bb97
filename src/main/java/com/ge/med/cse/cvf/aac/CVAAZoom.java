package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class that provides a slider to adjust zoom level.
 */
public class CVAAZoom implements ActiveAnnotationControl {
	protected final static Logger logger = Logger
			.getLogger(ActiveAnnotationControl.class.getName());

	// Transaction logger name
	private static final TransactionLogName tln = new TransactionLogName(
			"TID=CV_AA_ZOOM");

	/**
	 * One decimal place, so zoom is rounded to a tenth before it is applied.
	 */
	private DecimalFormat df = new DecimalFormat("###0.0");

	private JPopupMenu popup = new JPopupMenu();

	private SliderMenuItem _smi = null;

	/* PanZoom capable */
	protected PanZoomCapable zoomCap = null;

	/* Minimum zoom limit */
	private double MIN_ZOOM = CvUtils.getMinZoom();

	/* Maximum zoom limit */
	private double MAX_ZOOM = CvUtils.getMaxZoom();

	/**
	 * Default constructor
	 */
	public CVAAZoom() {

		// The slider works in percent: zoom 1.0 is 100, so limits of 0.25 and 8.0 give a range of
		// 25 to 800.
		_smi = new SliderMenuItem(JSlider.VERTICAL, (int) (MIN_ZOOM * 100),
				(int) (MAX_ZOOM * 100), 100);
		_smi.setName(CVAAZoom.class.getName() + "_smi");
		_smi.setFocusable(false);

		// create input map with no capabilities to avoid sub
		// components from being forwarded to the slider item
		_smi.setInputMap(JSlider.WHEN_FOCUSED, new InputMap());

		popup.add(_smi);
		popup.setName("Magnification");
	}

	/**
	 * Returns the tooltip for this active annotation control.
	 */
	public String getShortDescription() {
		return CvUtils.getResourceBundle().getString("AA_ZOOM_TOOLTIP");
	}

	/**
	 * Attach this active annotation control to the specified component.
	 * 
	 * @param c
	 * 
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#listenTo(java.awt.Component)
	 */
	public void listenTo(Component c) {
		if (c instanceof Capable) {
			setCapable((Capable) c);
		}
	}

	/**
	 * @param capable
	 *            the capable to set
	 */
	public void setCapable(Capable capable) {
		// This replaces any PanZoomCapable found earlier; maybeShowPopup replaces it again on each
		// press.
		zoomCap = (PanZoomCapable) capable.getCapable(PanZoomCapable.class
				.getName());
	}

	@Override
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	protected void setZoom(double zoom) {
		if (zoomCap != null) {
			zoomCap.setZoom(zoom);
			zoomCap.repaint();
		}
	}

	/**
	 * @param e
	 */
	private void maybeShowPopup(MouseEvent e) {
		// The capable is looked up from the clicked component on every press and release, so the
		// slider acts on the viewport last clicked.
		zoomCap = (PanZoomCapable) SwingUtilities.getAncestorOfClass(
				PanZoomCapable.class, e.getComponent());

		// Checked on both press and release because the popup trigger comes on press on some
		// platforms and on release on others.
		if (e.isPopupTrigger() && zoomCap != null) {

			// Setting the value fires stateChanged, which applies the same zoom again.
			_smi.setValue((int) (100 * zoomCap.getZoom()));

			if (!popup.isShowing()) {
				// Shown 15 pixels below the pointer.
				popup.show(e.getComponent(), e.getX(), e.getY() + 15);
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Slider item that shows the zoom factor from MIN_ZOOM up to the maximum
	 * slider value represented by MAX_ZOOM.
	 */
	class SliderMenuItem extends JSlider implements ChangeListener {

		public SliderMenuItem(int orientation, int min, final int max,
				int initval) {
			super(orientation, min, max, initval);

			addChangeListener(this);
			// Create the label table.
			NumberFormat numberFormatter = NumberFormat.getNumberInstance();
			numberFormatter.setMinimumFractionDigits(1);
			Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
			// Labels at min, 1.0 and quarters of the maximum; with MAX_ZOOM 8 the keys are 200,
			// 400, 600 and 800, labelled 2.0, 4.0, 6.0 and 8.0.
			labelTable.put(new Integer((int) (MIN_ZOOM * 100)), new JLabel(""
					+ numberFormatter.format(MIN_ZOOM)));
			labelTable.put(new Integer(100), new JLabel(""
					+ numberFormatter.format(1.0)));
			labelTable.put(new Integer((int) (MAX_ZOOM * 100 * 1 / 4)),
					new JLabel(""
							+ numberFormatter.format(MAX_ZOOM
									/ 4)));
			labelTable.put(new Integer((int) (MAX_ZOOM * 100 / 2)), new JLabel(
					""
							+ numberFormatter.format(MAX_ZOOM
									/ 2)));
			labelTable
					.put(new Integer((int) (MAX_ZOOM * 100 * 3 / 4)),
							new JLabel(""
									+ numberFormatter.format(MAX_ZOOM * 3
											/ 4)));
			labelTable.put(new Integer((int) (MAX_ZOOM * 100)), new JLabel(
					numberFormatter.format(MAX_ZOOM)));

			setLabelTable(labelTable);

			// Add minor ticks.
			setMinorTickSpacing(100);

			// Paint the ticks and labels.
			setPaintTicks(true);
			setPaintLabels(true);
		}

		public void stateChanged(ChangeEvent e) {
			try {
				int val = this.getValue();
				double zoom = val / 100.0;
				// Round trip through text rounds to one decimal: 237 gives 2.37, formatted "2.4",
				// parsed as 2.4.
				String zo = df.format(zoom);
				NumberFormat numberFormatter = NumberFormat.getNumberInstance();
				Number number;
				// Parsing uses the default locale, matching the DecimalFormat separator.
				number = numberFormatter.parse(zo);
				zoom = number.doubleValue();
				setZoom(zoom);
				logger.log(Level.FINEST, "{0} Set zoom factor to " + zoom, tln);
			} catch (Exception e1) {

			}

		}
	}
}
