/*
 * Shows three stacked buttons that open the exam, series and ROI text pages, each driven by its
 * own action object. The buttons are laid out once at construction. When a screen is attached,
 * each action that is a PlasmaControl is passed the inherited screen_ through setCapable. Building
 * the UI may also switch the application-wide Swing look and feel, and the panel's name and
 * tooltip are read from the resource bundle rather than stored.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpTextPageExamAction;
import com.ge.med.cse.cvf.action.XpTextPageROIAction;
import com.ge.med.cse.cvf.action.XpTextPageSeriesAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class XpTextPagePanel extends XPcaAutoControlPanel implements PropertyChangeListener {

	private final Logger logger = Logger
			.getLogger("com.ge.med.cse.cvf.cpanels");
	// BUTTONS

	private JButton examButton = new JButton();
	private JButton seriesButton = new JButton();
	private JButton roiButton = new JButton();

	public XpTextPagePanel() {
		TransactionLogName tid = new TransactionLogName(
				"TID=CreateTextPagePanel");
		
		 logger.log(Level.FINE,"{0} begin, Creating textpage panel", tid);

		initUI();
		
		 logger.log(Level.FINE,"{0} end, Creating textpage panel", tid);

	}

	private void initUI() {

		// With fill NONE in the constraints below, the buttons keep this 200 by 40 size and stay
		// centred in their cells instead of stretching.
		examButton.setPreferredSize(new Dimension(200, 40));
		seriesButton.setPreferredSize(new Dimension(200, 40));
		roiButton.setPreferredSize(new Dimension(200, 40));

		examButton.setActionCommand("Exam Text Page");
		seriesButton.setActionCommand("Series Text Page");
		roiButton.setActionCommand("ROI Text Page");

		examButton.setName("Exam_Button");
		seriesButton.setName("Series_Button");
		roiButton.setName("ROI_Button");
		setOpaque(false);
		setIcon(CvUtils.getIcon("XP_TEXTPAGE_ICON"));
		setTitle(CvUtils.getResourceBundle().getString("XP_TEXTPAGE_NAME"));
		// Switch to the CUI look and feel if it is not already active
		try {
			// UIManager.setLookAndFeel changes the look and feel for the whole application, not
			// just this panel. A failure, such as the class not being found, is printed and
			// construction continues.
			if (!"CUI".equals(UIManager.getLookAndFeel().getName())) {
				UIManager
						.setLookAndFeel("com.ge.med.ptk.laf.CuiLookAndFeel");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		setLayout(new GridBagLayout());

		add(this.examButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));

		add(this.seriesButton, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));

		add(this.roiButton, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));

		// The empty label has the same weights as the buttons, so it takes a share of the spare
		// height below them.
		add(new JLabel(), new GridBagConstraints(0, 4, 1, 2, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));

		// setAction configures each button from its action, so properties such as the button text
		// come from the action classes.
		this.examButton.setAction(new XpTextPageExamAction());
		this.seriesButton.setAction(new XpTextPageSeriesAction());
		this.roiButton.setAction(new XpTextPageROIAction());

	}

	@Override
	public void setScreen(XPscreen screen) {
		super.setScreen(screen);
		// Capability is updated only after the superclass has handled the new screen.
		setActionCapable(this.examButton);
		setActionCapable(this.seriesButton);
		setActionCapable(this.roiButton);
	}

	private void setActionCapable(JButton but) {
		Action act = but.getAction();
		// Actions that are not PlasmaControl instances are left unchanged.
		if (act instanceof PlasmaControl) {
			((PlasmaControl) act).setCapable(screen_);
		}
	}

	@Override
	public void panelStop() {
		super.panelStop();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	@Override
	public String getToolTipText() {
		return CvUtils.getResourceBundle().getString(
				"XP_TEXTPAGE_NAME_IMG_TOOLTIP");
	}

	@Override
	public String getName() {
		return CvUtils.getResourceBundle().getString("XP_TEXTPAGE_NAME");
	}

}
