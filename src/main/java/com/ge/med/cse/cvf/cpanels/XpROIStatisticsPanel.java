/*
 * Swing control panel that shows statistics for the selected ROI, or a show-arrow check box for a
 * selected user annotation, and lets the user propagate ROIs over images and erase the selected
 * objects. setScreen wires the actions, the statistics provider and the range spinner models to a
 * screen, and registers the panel for that screen's property changes. propertyChange then reacts
 * to ROI, user annotation, graphics and selection events, registering the panel as ROI event
 * listener and annotation mouse listener. Most of these paths end in finalEnable, which counts
 * selected ROIs and annotations through the screen's capables and sets labels and enabled state.
 * setScreen must run before any event or apply click, since those read screen_ and statProvider.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpEraseSelected;
import com.ge.med.cse.cvf.action.XpShowArrowAction;
import com.ge.med.cse.cvf.crossref.XpSliceCollectionRoi;
import com.ge.med.cse.cvf.model.XpROIPropagator;
import com.ge.med.cse.cvf.model.XpROIStatProvider;
import com.ge.med.cse.cvf.model.XpRangeModel;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpUserAnnotationVc;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.roi.XpRoiEvent;
import com.ge.med.terra.jami.roi.XpRoiEventListener;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class XpROIStatisticsPanel extends XPcaAutoControlPanel implements
		PropertyChangeListener, XpRoiEventListener {

	JLabel statLabel = new JLabel("");
	JPanel pan = new JPanel();
	JSeparator separator1 = new JSeparator(SwingConstants.HORIZONTAL);
	JButton applyButton = new JButton(CvUtils.getResourceBundle().getString(
			"PROPAGATE_ROI_APPLY_BUTTON"));
	/**
	 * Runs the erase-selected action; its text is cleared in initUI, so the action supplies only
	 * its icon or other properties.
	 */
	JButton eraseSelected = new JButton();
	ButtonGroup group = new ButtonGroup();
	JRadioButton allImage = new JRadioButton();
	JRadioButton imageForward = new JRadioButton();
	JRadioButton range = new JRadioButton();
	JPanel holder = new JPanel();
	JSpinner startRange = new JSpinner();
	JSpinner endRange = new JSpinner();
	JSeparator separator2 = new JSeparator(SwingConstants.HORIZONTAL);
	JLabel propROILabel = new JLabel(CvUtils.getResourceBundle().getString(
			"PROPAGATE_ROI_LABEL"));
	JCheckBox userAnnotArrowCheck = new JCheckBox();
	/**
	 * Supplies the start and end spinner models from the screen's frame positioning capable; the
	 * apply listener declares a local of the same name, which hides this field there.
	 */
	XpRangeModel model = new XpRangeModel();
	XpEraseSelected selectEraseAction = new XpEraseSelected();
	/**
	 * Stays null until setScreen, so statistics can only be shown after the panel is bound to a
	 * screen.
	 */
	XpROIStatProvider statProvider = null;
	XpShowArrowAction arrowAction = new XpShowArrowAction();
	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
	RoiActor actorForStatDisplay = null;
	/**
	 * Added to each user annotation model on USERANNO_ADDED and removed on USERANNO_REMOVED, so
	 * clicks on annotations refresh the panel.
	 */
	UAMouseListener uaListener = new UAMouseListener();
	JLabel allImageInSeriesLabel = new JLabel(CvUtils.getResourceBundle()
			.getString("ROI_PROP_ALL_IMAGE"));
	JLabel curretnImageForwardLabel = new JLabel(CvUtils.getResourceBundle()
			.getString("ROI_PROP_IMAGE_FORWARD"));
	JLabel rangeLabel = new JLabel(CvUtils.getResourceBundle().getString(
			"ROI_PROP_RANGE"));
	JLabel toLabel = new JLabel(CvUtils.getResourceBundle().getString(
			"ROI_PROP_TO_LABEL"));
	private static int oldportidx = -1;

	/**
	 * constructor for roi stats and propagation panel.
	 */
	public XpROIStatisticsPanel() {
		// Begin and end log lines carry the same transaction id, so the construction can be
		// matched in the log.
		TransactionLogName tln = new TransactionLogName("TID=CreateROIStatisticsPanel");
		logger.log(Level.FINE, "{0} begin,Creating ROIStatisticsPanel", tln);
		initUI();
		logger.log(Level.FINE, "{0} end,Creating ROIStatisticsPanel", tln);
	}

	/**
	 * Builds the grid layout, groups the three propagation options and attaches the listeners that
	 * drive propagation and the arrow check box.
	 */
	private void initUI() {

		setIcon(CvUtils.getIcon("XPROI_STATS_PANEL_ICON"));
		setTitle(CvUtils.getResourceBundle().getString("STAT_PANEL_TITLE"));
		setLayout(new BorderLayout());
		eraseSelected.setAction(selectEraseAction);
		eraseSelected.setText("");
		startRange.setToolTipText("start");
		GridBagLayout layout = new GridBagLayout();
		statLabel.setName(XpROIStatisticsPanel.class.getName() + "statLabel");
		pan.setName(XpROIStatisticsPanel.class.getName() + "pan");
		separator1.setName(XpROIStatisticsPanel.class.getName() + "separator1");
		eraseSelected.setName(XpROIStatisticsPanel.class.getName()
				+ "eraseSelected");
		allImage.setName(XpROIStatisticsPanel.class.getName() + "allImage");
		range.setName(XpROIStatisticsPanel.class.getName() + "range");
		holder.setName(XpROIStatisticsPanel.class.getName() + "holder");
		separator2.setName(XpROIStatisticsPanel.class.getName() + "separator2");
		propROILabel
				.setName(XpROIStatisticsPanel.class.getName() + "propROILabel");
		userAnnotArrowCheck.setName(XpROIStatisticsPanel.class.getName()
				+ "userAnnotArrowCheck");

		allImageInSeriesLabel.setName(XpROIStatisticsPanel.class.getName()
				+ "allImageInSeriesLabel");
		curretnImageForwardLabel.setName(XpROIStatisticsPanel.class.getName()
				+ "curretnImageForwardLabel");
		rangeLabel.setName(XpROIStatisticsPanel.class.getName() + "rangeLabel");
		toLabel.setName(XpROIStatisticsPanel.class.getName() + "toLabel");
		holder.setLayout(layout);
		startRange.setName("startRange");
		endRange.setName("endRange");
		// Spinners start disabled because the all-images option is selected by default; only the
		// range option turns them on.
		startRange.setEnabled(false);
		endRange.setEnabled(false);
		allImage.setSelected(true);
		applyButton.setFocusable(false);
		eraseSelected.setFocusable(false);
		allImage.setFocusable(false);
		imageForward.setFocusable(false);
		range.setFocusable(false);
		imageForward.setName("IMG_FORW");
		applyButton.setName("APPLY_BUT");
		userAnnotArrowCheck.setPreferredSize(new Dimension(userAnnotArrowCheck
				.getSize().width, 20));
		statLabel.setPreferredSize(new Dimension(statLabel.getSize().width, 20));
		// Empty label in column 6 with weight 1.0 takes all extra width, so the other columns keep
		// their preferred size and stay at the left.
		holder.add(new JLabel(""), new GridBagConstraints(6, 0, 1, 2, 1.0d,
				1.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// The arrow check box and the statistics label share cell (1,0); enableUAArrow,
		// enableROIStat and hideUAandClearSTAT keep just one of them visible.
		holder.add(userAnnotArrowCheck, new GridBagConstraints(1, 0, 8, 1,
				0.0d, 0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, -20, 0, 0), 0, 0));
		holder.add(statLabel, new GridBagConstraints(1, 0, 8, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, -20, 0, 0), 0, 0));
		holder.add(separator1, new GridBagConstraints(0, 1, 8, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 10, 0), 0, 0));
		holder.add(propROILabel, new GridBagConstraints(1, 2, 4, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, -20, 0, 0), 0, 0));
		holder.add(allImage, new GridBagConstraints(0, 3, 5, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		holder.add(allImageInSeriesLabel, new GridBagConstraints(1, 3, 5, 1,
				0.0d, 0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		holder.add(imageForward, new GridBagConstraints(0, 4, 5, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));
		holder.add(curretnImageForwardLabel, new GridBagConstraints(1, 4, 5, 1,
				0.0d, 0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		holder.add(range, new GridBagConstraints(0, 5, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));
		holder.add(rangeLabel, new GridBagConstraints(1, 5, 2, 1, 0.0d, 0.0d,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		holder.add(startRange, new GridBagConstraints(3, 5, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 0, 0), 0, 0));
		holder.add(toLabel, new GridBagConstraints(4, 5, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 5, 0, 5), 0, 0));
		holder.add(endRange, new GridBagConstraints(5, 5, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		holder.add(applyButton, new GridBagConstraints(0, 6, 6, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 20, 0, 0), 0, 0));
		holder.add(separator2, new GridBagConstraints(0, 7, 8, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 0), 0, 0));
		holder.add(eraseSelected, new GridBagConstraints(1, 8, 6, 1, 0.0d,
				0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, -20, 0, 0), 0, 0));

		startRange.setPreferredSize(new Dimension(80, 30));
		endRange.setPreferredSize(new Dimension(80, 30));
		holder.setAutoscrolls(false);
		// The group allows at most one of the three options selected at a time, which the apply
		// listener relies on to pick exactly one propagation mode.
		group.add(allImage);
		group.add(imageForward);
		group.add(range);
		userAnnotArrowCheck.setVisible(false);
		userAnnotArrowCheck.setFocusable(false);
		userAnnotArrowCheck.setSelected(true);// showing arrow by default
		userAnnotArrowCheck.setText(CvUtils.getResourceBundle().getString(
				"XP_SHOW_ARROW_NAME"));
		userAnnotArrowCheck.setName("userAnnotSHOW_HIDE_arrow");
		// Passes a single "on" or "off" parameter matching the check box state to the arrow
		// action, then runs it with the same event.
		userAnnotArrowCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] param = new String[1];
				if (userAnnotArrowCheck.isSelected()) {
					param[0] = "on";
				} else {
					param[0] = "off";
				}
				arrowAction.setParams(param);
				arrowAction.actionPerformed(e);
			}
		});
		add(holder, BorderLayout.NORTH);
		// Only the range option enables the spinners; the other two options disable them again.
		range.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startRange.setEnabled(true);
				endRange.setEnabled(true);
			}
		});
		allImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startRange.setEnabled(false);
				endRange.setEnabled(false);
			}
		});
		imageForward.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startRange.setEnabled(false);
				endRange.setEnabled(false);
			}
		});
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new propagator is built on each click from the current screen, so it always
				// works on the screen the panel is bound to.
				XpROIPropagator model = new XpROIPropagator(screen_);
				if (allImage.isSelected()) {
					model.propagateAll();
				} else if (imageForward.isSelected()) {
					model.propagateCurrentImageForward();
				} else if (range.isSelected()) {
					// Spinner values are turned into ints through their text; for example start 3
					// and end 7 call rangePropagation(3, 7).
					model.rangePropagation(Integer.parseInt(startRange
							.getValue().toString()),
							Integer.parseInt(endRange.getValue().toString()));
				}
				// Propagation can change what is selected, so the panel recounts the selection
				// afterwards.
				finalEnable(null);
			}
		});

	}

	/**
	 * Binds the erase and arrow actions and a new statistics provider to the screen, listens for
	 * its property changes and builds spinner models for its frames.
	 */
	@Override
	public void setScreen(XPscreen screen) {

		super.setScreen(screen);
		selectEraseAction.setCapable(screen);
		statProvider = new XpROIStatProvider(screen);
		screen.addPropertyChangeListener(this);
		arrowAction.setCapable(screen);
		FramePositioningCapable fpc = (FramePositioningCapable) screen_
				.getCapable(FramePositioningCapable.class.getName());
		startRange.setModel(model.getMinRangeSpinnerModel(fpc));
		endRange.setModel(model.getMaxRangeSpinnerModel(fpc));

	}

	/**
	 * overriding the panel start to set proper enable.
	 */
	public void panelStart() {
		// Keeps the controls enabled only when the panel is already showing something: a visible
		// arrow check box or non-empty statistics text; otherwise they are disabled and the
		// display reset.
		super.panelStart();
		if (userAnnotArrowCheck == null || statLabel == null || statLabel.getText() == null) {
			return;
		}
		if (userAnnotArrowCheck.isVisible() || !statLabel.getText().equals("")) {
			enableControls(true);
		} else {
			enableControls(false);
			hideUAandClearSTAT();
		}
	}

	/*
	 * Enables or disables the propagation controls; the start and end range
	 * spinners only follow when the range option is selected.
	 */
	private void enableControls(boolean status) {
		curretnImageForwardLabel.setEnabled(status);
		rangeLabel.setEnabled(status);
		allImageInSeriesLabel.setEnabled(status);
		statLabel.setEnabled(status);
		propROILabel.setEnabled(status);
		eraseSelected.setEnabled(status);
		allImage.setEnabled(status);
		applyButton.setEnabled(status);
		imageForward.setEnabled(status);
		range.setEnabled(status);
		toLabel.setEnabled(status);
		if (range.isSelected()) {
			startRange.setEnabled(status);
			endRange.setEnabled(status);
		}
	}

	/**
	 * Switches the shared cell to the arrow check box and relabels the section heading for user
	 * annotations.
	 */
	private void enableUAArrow() {
		propROILabel.setText(CvUtils.getResourceBundle().getString(
				"PROP_USER_ANNOT"));
		userAnnotArrowCheck.setVisible(true);
		statLabel.setVisible(false);
	}

	/**
	 * An empty text hides the arrow check box and leaves a blank statistics line, which the
	 * annotation handlers use to drop the ROI summary.
	 */
	private void enableROIStat(String text) {
		userAnnotArrowCheck.setVisible(false);
		statLabel.setText(text);
		statLabel.setVisible(true);

	}

	private void hideUAandClearSTAT() {
		userAnnotArrowCheck.setVisible(false);
		statLabel.setText("");
		statLabel.setVisible(true);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// image grid and slice collection changes are ignored
		if ((evt.getNewValue() instanceof CvImageGrid) || (evt.getNewValue() instanceof XpSliceCollectionRoi)) {

			return;
		}

		// A count of -1 means the capable or its list is missing, so a screen without ROI or
		// annotation support also clears the panel here.
		if (evt.getPropertyName().equals("reference_vp_selection")) {
			if (getSelectedROICount() <= 0 && getSelectedUACount() <= 0) {
				
					enableControls(false);
					hideUAandClearSTAT();
			}
		}

		// Content changes, and events with an empty property name, rebuild both spinner models so
		// the range limits follow the screen's current frames.
		if (evt.getPropertyName().equalsIgnoreCase("CONTENT_CHANGED")
				|| evt.getPropertyName().equalsIgnoreCase("")) { 
			FramePositioningCapable fpc = (FramePositioningCapable) screen_
					.getCapable(FramePositioningCapable.class.getName());
			startRange.setModel(model.getMinRangeSpinnerModel(fpc));
			endRange.setModel(model.getMaxRangeSpinnerModel(fpc));
		} else if (evt.getPropertyName().equals("ROI_ADDED")) { // when roi is
																// added

			RoiActor roi = (RoiActor) evt.getNewValue();
			// Registering here makes later press, drag and release events on this ROI call
			// finalEnable.
			roi.addRoiEventListener(this);
			RoiActor oldra = screen_.getRoi();
			// Statistics are shown only when the added ROI is the screen's current ROI; the update
			// is queued on the event dispatch thread.
			if (oldra != null && roi.equals(oldra)) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						statLabel.setText(statProvider.getROIStat(screen_
								.getRoi()));
						enableControls(true);
						enableROIStat(statProvider.getROIStat(screen_.getRoi()));
						// /set label to stats
						propROILabel.setText(CvUtils.getResourceBundle()
								.getString("XP_ROI_STAT_TITILE"));
						repaint();
					}
				});

			}
		} else if ((evt.getPropertyName().equals("ROI_REMOVED"))) {
			RoiActor roi = (RoiActor) evt.getNewValue();
			// The listener is removed before recounting, so the removed ROI no longer reports
			// events to the panel.
			roi.removeRoiEventListener(this);
			finalEnable(roi);
		} else if (evt.getPropertyName().equals("USERANNO_ADDED")) {
			if (evt.getNewValue() instanceof XpUserAnnotationModel) {
				XpUserAnnotationModel model = (XpUserAnnotationModel) evt
						.getNewValue();
				// The check box is synced to the new annotation's show-target flag so it matches
				// the arrow already drawn.
				model.addMouseListener(uaListener);
				userAnnotArrowCheck.setSelected(model.isShowTarget());
			}
			enableROIStat(""); // /ommitting the roi summary
		} else if (evt.getPropertyName().equals("USERANNO_REMOVED")) {
			if (evt.getNewValue() instanceof XpUserAnnotationModel) {
				XpUserAnnotationModel model = (XpUserAnnotationModel) evt
						.getNewValue();
				model.removeMouseListener(uaListener);
			}
			// Removing an annotation always disables the controls, even if other objects stay
			// selected, until the next selection event recounts.
			enableControls(false);

			enableROIStat(""); // /ommitting the roi summary
		} else if (evt.getPropertyName().equalsIgnoreCase("graphics_cleared")) { // graphics
																					// are
																					// cleared

			enableROIStat("");
			enableControls(false);
		} else if (evt.getPropertyName().equalsIgnoreCase("ComponentSelection")) {
			finalEnable(null);
		} else if (evt.getPropertyName().equals("Show_Arrow")) {
			// Boolean.parseBoolean gives true only for the text "true" in any case, so any other
			// value unchecks the box.
			boolean status = Boolean.parseBoolean(evt.getNewValue().toString());
			userAnnotArrowCheck.setSelected(status);
		}
	}

	/**
	 * Passing the ROI makes finalEnable show that ROI's statistics before it checks the selection
	 * counts.
	 */
	public void roiPressed(XpRoiEvent re) {
		finalEnable(re.getRoi());

	}

	public void roiReleased(XpRoiEvent re) {
		finalEnable(re.getRoi());

	}

	/**
	 * Image changes leave the panel unchanged.
	 */
	public void imageChanged(XpRoiEvent re) {

	}

	public void roiDragged(XpRoiEvent re) {
		finalEnable(re.getRoi());

	}

	/**
	 * Returns the number of selected ROIs, or -1 when the screen has no ROI capable or no ROI
	 * list; for example three ROIs with two selected give 2.
	 */
	private int getSelectedROICount() {
		ROICapable roiCap = (ROICapable) screen_.getCapable(ROICapable.class
				.getName());

		int count = 0;
		if (roiCap == null) {
			return -1;
		}
		List<RoiActor> actorList = roiCap.getRois();
		if (actorList == null) {
			return -1;
		}

		for (int i = 0; i < roiCap.getRois().size(); i++) {
			RoiActor act = actorList.get(i);
			if (act.isSelected()) {
				count++;
			}
		}

		return count;

	}

	/**
	 * Same counting as getSelectedROICount, applied to user annotations, with -1 for a missing
	 * capable or list.
	 */
	private int getSelectedUACount() {
		UserAnnoCapable uaCap = (UserAnnoCapable) screen_
				.getCapable(UserAnnoCapable.class.getName());
		if (uaCap == null) {
			return -1;
		}
		int count = 0;
		List<XpUserAnnotationModel> actorList = uaCap.getUserAnnos();
		if (actorList == null) {
			return -1;
		}
		for (int i = 0; i < uaCap.getUserAnnos().size(); i++) {
			XpUserAnnotationModel act = actorList.get(i);
			if (act.isSelected()) {
				count++;
			}
		}

		return count;

	}

	/**
	 * MouseListener class for userAnno.
	 */
	private class UAMouseListener extends MouseAdapter {

		/**
		 * Press and click both recount the selection first and then sync the check box to the
		 * clicked annotation.
		 */
		public void mousePressed(MouseEvent e) {

			finalEnable(null);
			checkStatus(e);
		}

		public void mouseClicked(MouseEvent e) {

			finalEnable(null);
			checkStatus(e);
		}

	}

	/**
	 * When the event comes from an annotation view, its model decides the box; otherwise all
	 * selected annotations are scanned and the last selected one wins, so with two selected where
	 * only the first shows its target the box ends unchecked.
	 */
	private void checkStatus(MouseEvent evt) {
		if (evt.getSource() instanceof XpUserAnnotationVc) {
			XpUserAnnotationVc uavc = (XpUserAnnotationVc) evt.getSource();
			if (uavc.getUserAnnotationModel().isShowTarget()) {
				userAnnotArrowCheck.setSelected(true);
			} else {
				userAnnotArrowCheck.setSelected(false);
			}
		} else {
			UserAnnoCapable usCap = (UserAnnoCapable) screen_
					.getCapable(UserAnnoCapable.class.getName());
			if (usCap == null || usCap.getUserAnnos().size() == 0) {
				return;
			}
			List list = usCap.getUserAnnos();
			for (int i = 0; i < list.size(); i++) {
				XpUserAnnotationModel model = (XpUserAnnotationModel) list
						.get(i);
				if (model.isSelected()) {
					if (model.isShowTarget()) {
						userAnnotArrowCheck.setSelected(true);
					} else {
						userAnnotArrowCheck.setSelected(false);
					}
				}
			}

		}

	}

	/*
	 * Updates labels and controls for the current selection: several selected
	 * objects show the multiple objects text, a selected user annotation shows
	 * the arrow check box, a selected ROI enables the controls and nothing
	 * selected clears all.
	 */
	private void finalEnable(RoiActor actor) {
		// Counts are taken before the actor's statistics are shown, so the branches below can
		// override the display the actor set up.
		int roiCount = getSelectedROICount();
		int uaCount = getSelectedUACount();
		if (actor != null) {
			propROILabel.setText(CvUtils.getResourceBundle().getString(
					"XP_ROI_STAT_TITILE"));
			enableROIStat(statProvider.getROIStat(actor));
			enableControls(true);
		}
		// One selected ROI plus one selected annotation gives 2 and shows the multiple objects
		// text; a -1 count lowers the sum, so a missing ROI capable with two selected annotations
		// gives 1 and falls to the annotation branch.
		if ((roiCount + uaCount) > 1) {
			userAnnotArrowCheck.setVisible(false);
			statLabel.setText("");
			statLabel.setVisible(true);
			propROILabel.setText(CvUtils.getResourceBundle().getString(
					"PROP_OBJECT"));
			statLabel.setText(CvUtils.getResourceBundle().getString(
					"STATPANEL_MULTIPLE_OBJ_SELECTED"));
			enableControls(true);
		} else if (uaCount > 0) {
			enableUAArrow();
			enableControls(true);
		} else if (roiCount > 0) {
			enableControls(true);
		} else if (roiCount <= 0 || uaCount <= 0) {
			enableControls(false);
			hideUAandClearSTAT();
		}
	}

	/**
	 * Returns the localized propagate label as the panel's name instead of a component name.
	 */
	public String getName() {
		return CvUtils.getResourceBundle().getString("PROPAGATE_ROI_LABEL");
		
	}

}
