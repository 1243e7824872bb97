/*
 * Builds a cine playback control panel and keeps it in step with the cine state of the screen it
 * is attached to. Radio buttons choose all frames or a one-based from/to range, spinners set that
 * range and a skip interval, a slider sets the rate, and six buttons play, pause, step and jump.
 * actionPerformed turns these controls into zero-based start, end, offset, skip and rate calls on
 * the screen's CineCapable. In the other direction, a property change listener registered in
 * setScreen rebuilds spinner models, swaps a play button to pause, copies screen values into the
 * controls and enables or disables them. The widgets are built by jbInit either in the constructor
 * or, when isLazyLoading is true, on the first panelStart, and uiIntiated records whether that has
 * happened.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.model.XpRangeModel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwCineFrameRangeControl;
import com.ge.med.terra.xpv.autoControls.XPwCineModeControl;
import com.ge.med.terra.xpv.autoControls.XPwCineSkipControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Acts as the ActionListener for the six transport buttons only; the two radio buttons report to
 * the inner PlayOptionListener instead.
 */
public class XpCinePanel extends XPcaAutoControlPanel implements ActionListener {

    /**
     * One-based first and last frame of a range; actionPerformed and the step, begin and end
     * handlers subtract one to get zero-based offsets.
     */
    private XPwCineFrameRangeControl fromSpinner = new XPwCineFrameRangeControl(true);
    private XPwCineFrameRangeControl toSpinner = new XPwCineFrameRangeControl(false);
    /**
     * Holds only the size of the skip, at least 1 once updatePanel has set its model; the sign is
     * applied when playing, negative for backward.
     */
    private XPwCineSkipControl intervalSpinner = new XPwCineSkipControl();
    private XPwCineModeControl pongBut = new XPwCineModeControl(false);
    private XPwCineModeControl loopBut = new XPwCineModeControl(true);
    /**
     * Its value is treated as 1000 divided by the cine rate, in both directions: a slider value of
     * 40 sends a rate of 25, and an incoming rate of 25 sets the slider to 40.
     */
    private XPwCineRateSlider3 slider = new XPwCineRateSlider3();
    /**
     * Created at the end of jbInit and used by updatePanel to supply the from and to spinner
     * models for the current screen.
     */
    private XpRangeModel rangmodel = null;
    private JButton playFrw, playBkw, end, begin, stepFrw, stepBkw;
    private JRadioButton playAll, playRange;
    private ButtonGroup bg;
    private JLabel intvLbl, plyModeLbl, frmMinRateLbl, frmMaxRateLbl, rangelbl;
    private JTextArea frmRateLbl;
    private JPanel butPanel;
    /**
     * Per-option counters. A value of 1 makes the next play restart from the first frame (forward)
     * or last frame (backward) of the full set or range; any other value makes it resume from the
     * current frame. A pause raises the selected one above 1, PlayOptionListener resets them to 1
     * and 0, and setSelection sets the selected one to 1.
     */
    private int allOptn, rangOptn;
    /**
     * Frame count read by the last updatePanel run; written on the Swing event thread.
     */
    private int totalImgs;
    private PlayOptionListener listener = new PlayOptionListener();
    //Play cine button action commands.  These are case sensitive in processing (equals() comparison)
    private static final String PLAY_FORWARD = "play_forward";
    /**
     * Put onto whichever play button is running, so the same button pauses playback; the listener
     * puts the play command back when cine stops.
     */
    private static final String PAUSE = "pause";
    private static final String PLAY_BACKWARD = "play_backward";
    private static final String STEP_FORWARD = "step forward";
    private static final String STEP_BACKWARD = "step_backward";
    private static final String BEGIN = "begin";
    private static final String END = "end";
    /**
     * Component names of the radio buttons; PlayOptionListener tells the buttons apart by getName,
     * not by action command.
     */
    private static final String playAllbtn = "all";
    private static final String playrangebtn = "range";
    /**
     * playOptn remembers the chosen radio (true for all) so setSelection can restore it; playDir
     * records which play button became pause (true for forward) so the stop event restores that
     * same button.
     */
    private boolean playOptn = true, playDir;
    private Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    /**
     * Guards the listener code that touches widgets, which exist only after jbInit has run.
     */
    boolean uiIntiated = false;

    /**
     * Cine constructor
     */
    public XpCinePanel() {
        super();

        setName("XpCinePanel");
        setIcon(CvUtils.getIcon("XP_CINE_ICON"));
        setAll(true);

        // The same transaction name tags the begin and end log lines so they can be matched.
        TransactionLogName tln = new TransactionLogName("TID=CreateCinePanel");
        logger.log(Level.FINE, "{0} begin Creating Cine Panel", tln);

        // With lazy loading off the widgets are built here; with it on, building waits for the
        // first panelStart.
        if (!CvPropertiesManager.getBoolean("isLazyLoading", false)) {
            jbInit();
            uiIntiated = true;
        }
        logger.log(Level.FINE, "{0} end Creating Cine Panel", tln);
    }

    /**
     * On the first start with lazy loading on, builds the UI and then runs updatePanel and
     * setSelection, which setScreen skipped while the widgets did not exist. The background is
     * refreshed from the UIManager colour P9 after building so the new widgets take it.
     */
    @Override
    public void panelStart() {
        super.panelStart();
        // The uiIntiated check keeps later starts from building the widgets a second time.
        if (CvPropertiesManager.getBoolean("isLazyLoading", false) && !uiIntiated) {
            jbInit();
            CvUtils.updateBackground(this, UIManager.getColor("P9"));
            uiIntiated = true;
            updatePanel();
            setSelection();
        }
    }

    /**
     * Creates every widget and stacks seven rows in one GridBagLayout column at the top of a
     * BorderLayout: play-all, play-range, the from/to row, the interval row, the mode row, the
     * rate row and the transport buttons. It must run once, before any code that touches the
     * widget fields, since those fields stay null until here.
     */
    private void jbInit() {
        setBackground(null);
        setLayout(new BorderLayout());
        JPanel cPanel = new JPanel();
        cPanel.setLayout(new GridBagLayout());

        //All & specific frames buttons
        playAll = new JRadioButton();
        playAll.setText(CvUtils.getResourceBundle().getString("XP_CINE_PLAY_ALL"));
        playAll.setName(playAllbtn);
        playAll.setFocusable(false);
        playAll.addActionListener(listener);
        // Play-all starts selected, so the range spinners and their label are created disabled to
        // match.
        playAll.setSelected(true);
        playRange = new JRadioButton();
        playRange.setText(CvUtils.getResourceBundle().getString("XP_CINE_PLAY_RANGE"));
        playRange.setName(playrangebtn);
        playRange.setFocusable(false);
        playRange.addActionListener(listener);

        // The button group makes the two radios mutually exclusive.
        bg = new ButtonGroup();
        bg.add(playAll);
        bg.add(playRange);

        //range from/to spinners
        rangelbl = new JLabel(CvUtils.getResourceBundle().getString("ROI_PROP_TO_LABEL"));
        rangelbl.setName(XpCinePanel.class.getName() + "rangelbl");
        fromSpinner.setEnabled(false);
        rangelbl.setEnabled(false);
        toSpinner.setEnabled(false);
        fromSpinner.setName("frmSpinner");
        toSpinner.setName("toSpinner");
        intervalSpinner.setName("intvSpinner");
        fromSpinner.setModeChangeAllowed(false);
        toSpinner.setModeChangeAllowed(false);

        JPanel rangePanel = new JPanel();
        rangePanel.setLayout(new GridBagLayout());
        rangePanel.add(fromSpinner, new GridBagConstraints(0, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 10), 0, 0));
        rangePanel.add(rangelbl, new GridBagConstraints(1, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 10), 0, 0));
        rangePanel.add(toSpinner, new GridBagConstraints(2, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        rangePanel.setName(XpCinePanel.class.getName() + "rangePanel");

        //interval Label and interval spinner
        intvLbl = new JLabel();
        intvLbl.setText(CvUtils.getResourceBundle().getString("XP_CINE_INV_LBL"));
        intvLbl.setName(XpCinePanel.class.getName() + "intvLbl");
        JPanel intPanel = new JPanel();
        intPanel.setLayout(new GridBagLayout());
        intPanel.add(intvLbl, new GridBagConstraints(0, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 10), 0, 0));
        intPanel.add(intervalSpinner, new GridBagConstraints(1, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        intPanel.setName(XpCinePanel.class.getName() + "intPanel");

        //Play mode buttons and label
        loopBut.setPreferredSize(new Dimension(60, 30));
        loopBut.setName("loopBtn");
        loopBut.setToolTipText(CvUtils.getResourceBundle().getString("XP_LOOP_MODE"));

        pongBut.setPreferredSize(new Dimension(60, 30));
        pongBut.setName("pongBtn");
        pongBut.setToolTipText(CvUtils.getResourceBundle().getString("XP_PING_MODE"));

        // Makes loop and ping-pong exclusive; the group is local, but the buttons keep their
        // membership after this method returns.
        ButtonGroup group1 = new ButtonGroup();
        group1.add(loopBut);
        group1.add(pongBut);

        plyModeLbl = new JLabel();
        plyModeLbl.setText(CvUtils.getResourceBundle().getString("XP_CINE_PLYMD_LBL"));
        plyModeLbl.setName(XpCinePanel.class.getName() + "plyModeLbl");
        JPanel modePanel = new JPanel();
        modePanel.setLayout(new GridBagLayout());
        modePanel.add(plyModeLbl, new GridBagConstraints(0, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 0, 10), 0, 0));
        modePanel.add(loopBut, new GridBagConstraints(1, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        modePanel.add(pongBut, new GridBagConstraints(2, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        modePanel.setName(XpCinePanel.class.getName() + "modePanel");

        //Frame Rate Slider and Labels
        frmRateLbl = new JTextArea();
        // A non-editable, transparent, unfocusable text area stands in for a label so a long
        // caption wraps at word boundaries.
        frmRateLbl.setLineWrap(true);
        frmRateLbl.setOpaque(false);
        frmRateLbl.setEditable(false);
        frmRateLbl.setText(CvUtils.getResourceBundle().getString("XP_CINE_FRMRATE_LBL"));
        frmRateLbl.setWrapStyleWord(true);

        frmRateLbl.setFocusable(false);
        frmRateLbl.setName(XpCinePanel.class.getName() + "frmRateLbl");
        slider.setName("frmRate");
        slider.setToolTipText(null);
        slider.setPreferredSize(new Dimension(150, 30));
        frmMinRateLbl = new JLabel();
        // The bound labels show the slider limits as read at build time.
        frmMinRateLbl.setText("" + slider.getMinimum());
        frmMinRateLbl.setName(XpCinePanel.class.getName() + "frmMinRateLbl");
        frmMaxRateLbl = new JLabel();
        frmMaxRateLbl.setText("" + slider.getMaximum());
        frmMaxRateLbl.setName(XpCinePanel.class.getName() + "frmMaxRateLbl");

        JPanel frmRatePanel = new JPanel();
        frmRatePanel.setLayout(new GridBagLayout());
        frmRatePanel.add(frmRateLbl, new GridBagConstraints(0, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        frmRatePanel.add(frmMinRateLbl, new GridBagConstraints(1, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 1), 0, 0));
        frmRatePanel.add(slider, new GridBagConstraints(2, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 1), 0, 0));
        frmRatePanel.add(frmMaxRateLbl, new GridBagConstraints(3, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        frmRatePanel.setName(XpCinePanel.class.getName() + "frmRatePanel");

        //play, step, begin and end buttons
        playFrw = new JButton();
        playFrw.setFocusable(false);
        playFrw.setActionCommand(PLAY_FORWARD);
        playFrw.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_PLAY_FW"));
        playFrw.setIcon(CvUtils.getIcon("XP_CINE_PLY_FW_ICON"));
        // Each transport button reports to this panel's actionPerformed, which dispatches on the
        // action command rather than on the source button.
        playFrw.addActionListener(this);
        playFrw.setName("playFrwBtn");

        playBkw = new JButton();
        playBkw.setFocusable(false);
        playBkw.setActionCommand(PLAY_BACKWARD);
        playBkw.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_PLAY_BKW"));
        playBkw.setIcon(CvUtils.getIcon("XP_CINE_PLY_BW_ICON"));
        playBkw.addActionListener(this);
        playBkw.setName("playBkwBtn");

        stepFrw = new JButton();
        stepFrw.setFocusable(false);
        stepFrw.setActionCommand(STEP_FORWARD);
        stepFrw.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_STEP_FW"));
        stepFrw.setIcon(CvUtils.getIcon("XP_CINE_STEP_FW_ICON"));
        stepFrw.addActionListener(this);
        stepFrw.setName("stepFrwBtn");

        stepBkw = new JButton();
        stepBkw.setFocusable(false);
        stepBkw.setActionCommand(STEP_BACKWARD);
        stepBkw.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_STEP_BKW"));
        stepBkw.setIcon(CvUtils.getIcon("XP_CINE_STEP_BW_ICON"));
        stepBkw.addActionListener(this);
        stepBkw.setName("stepBkwBtn");

        begin = new JButton();
        begin.setFocusable(false);
        begin.setActionCommand(BEGIN);
        begin.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_BG"));
        begin.setIcon(CvUtils.getIcon("XP_CINE_BG_ICON"));
        begin.addActionListener(this);
        begin.setName("beginBtn");

        end = new JButton();
        end.setFocusable(false);
        end.setActionCommand(END);
        end.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_END"));
        end.setIcon(CvUtils.getIcon("XP_CINE_END_ICON"));
        end.addActionListener(this);
        end.setName("endBtn");

        // Buttons sit left to right as begin, step back, play back, play forward, step forward,
        // end.
        butPanel = new JPanel();
        butPanel.setLayout(new GridBagLayout());
        butPanel.add(begin, new GridBagConstraints(0, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 10), 0, 0));
        butPanel.add(stepBkw, new GridBagConstraints(1, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        butPanel.add(playBkw, new GridBagConstraints(2, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        butPanel.add(playFrw, new GridBagConstraints(3, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        butPanel.add(stepFrw, new GridBagConstraints(4, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        butPanel.add(end, new GridBagConstraints(5, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        butPanel.setName(XpCinePanel.class.getName() + "butPanel");

        cPanel.add(playAll, new GridBagConstraints(0, 0, 1, 1, 0.0d,
                0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 5, 5), 0, 0));
        cPanel.add(playRange, new GridBagConstraints(0, 1, 1, 1, 0.0d,
                0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 5, 5), 0, 0));
        cPanel.add(rangePanel, new GridBagConstraints(0, 2, 1, 1, 0.0d,
                0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 10, 5), 0, 0));
        cPanel.add(intPanel, new GridBagConstraints(0, 3, 1, 1, 0.0d,
                0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 15, 5), 0, 0));
        cPanel.add(modePanel, new GridBagConstraints(0, 4, 1, 1, 0.0d,
                0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 10, 5), 0, 0));
        cPanel.add(frmRatePanel, new GridBagConstraints(0, 5, 1, 1, 0.0d,
                0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 10, 5), 0, 0));
        cPanel.add(butPanel, new GridBagConstraints(0, 6, 1, 1, 0.0d,
                0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 5), 0, 0));
        cPanel.setName(XpCinePanel.class.getName() + "cPanel");
        this.add(cPanel, BorderLayout.NORTH);
        // rangmodel is created last; updatePanel reads it, which is why setScreen calls
        // updatePanel only once uiIntiated is true and panelStart calls it after building.
        rangmodel = new XpRangeModel();

    }

    /**
     * Queues on the Swing event thread a refresh of the interval, from and to spinner models from
     * the screen's frame count, then resets the cine window to span every frame. It returns
     * without any change if the screen lacks frame positioning or cine capability or reports fewer
     * than one frame.
     */
    private void updatePanel() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                SpinnerModel intervmodel = null;

                if (!(screen_ instanceof FramePositioningCapable) || !(screen_ instanceof CineCapable)) {
                    return;
                }
                FramePositioningCapable fpc = screen_;
                if (fpc == null) {
                    return;
                }
                CineCapable ccp = screen_;
                if (ccp == null) {
                    return;
                }
                totalImgs = fpc.getNumFrames();
                if (totalImgs < 1) {
                    return;
                }
                // Keeps the current interval but clamps it to the frame count: an interval of 5 on
                // a 3-frame screen becomes a model at 3 with the range 1 to 3.
                int value = ((Number) intervalSpinner.getValue()).intValue();

                if (value > totalImgs) {
                    intervmodel = new SpinnerNumberModel(totalImgs, 1, totalImgs,
                            1);
                } else {
                    intervmodel = new SpinnerNumberModel(value, 1, totalImgs,
                            1);
                }
                intervalSpinner.setModel(intervmodel);
                fromSpinner.setModel(rangmodel.getMinRangeSpinnerModel(fpc));
                toSpinner.setModel(rangmodel.getMaxRangeSpinnerModel(fpc));
                // The window is reset to all frames regardless of what the range spinners show; a
                // later play sets it again from the selected option.
                ccp.setStartOffset(0);
                ccp.setEndOffset(totalImgs - 1);// offset should be zero indexed, # images is not
            }
        });
    }

    /**
     * Moves the property listener from the previous screen to the new one and, once the UI exists,
     * refreshes the spinners and reselects the play option. Removing before adding means setting
     * the same screen twice still leaves a single registration.
     */
    @Override
    public void setScreen(XPscreen screen) {
        XPscreen previous = getScreen();
        // Compared by reference; the previous screen is detached only when it differs from the new
        // one.
        if (previous != null && previous != screen) {
            previous.removePropertyChangeListener(vpListener);
        }
        super.setScreen(screen);
        screen.removePropertyChangeListener(vpListener);
        screen.addPropertyChangeListener(vpListener);
        if (uiIntiated) {
            updatePanel();
            setSelection();
        }
    }

    /**
     * Sets the counter of the currently selected option to 1, so the next play starts from the
     * edge, then selects the radio recorded in playOptn. setSelected fires no ActionEvent, so
     * PlayOptionListener does not run here and the spinners' enabled state is left as it was.
     */
    private void setSelection() {
        // Setting the selected play option
        if (playAll.isSelected()) {
            allOptn = 1;
        } else if (playRange.isSelected()) {
            rangOptn = 1;
        }
        if (playOptn) {
            playAll.setSelected(true);
        } else {
            playRange.setSelected(true);
        }
    }

    /**
     * Dispatches screen property events by name. Cine true or false swaps the active play button
     * between play and pause and locks or unlocks the controls. NO_SKIP_RATE, CineSkip,
     * CineStartOffset and CineEndOffset copy screen values into the slider and spinners.
     * reference_viewport locks or unlocks every control, and parent_port_changed and
     * CONTENT_CHANGED rebuild the spinner models. ComponentSelection events skip the whole second
     * branch.
     */
    private PropertyChangeListener vpListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The skip is read before dispatch; its sign picks the play direction when cine
            // starts, and it stays 0 (forward) when the screen has no cine capability.
            CineCapable cpb = (CineCapable) getScreen().getCapable(CineCapable.class.getName());
            int skip = 0;
            if (cpb != null) {
                skip = cpb.getCineSkip();
            }
            if (evt.getPropertyName().equals("parent_port_changed")) {
                // Only a non-negative new port index triggers a refresh; the cast expects the new
                // value to be an Integer.
                if (((Integer) evt.getNewValue()) >= 0) {
                    updatePanel();
                }
            }

            if (!evt.getPropertyName().equals("ComponentSelection")) {
                if (evt.getPropertyName().equals("CONTENT_CHANGED")) {
                    updatePanel();
                } else if (evt.getPropertyName().equals("Cine")) {
                    if (evt.getNewValue().toString().equalsIgnoreCase("true")) {
                        if (uiIntiated) {
                            // A negative skip means backward playback, so the backward button
                            // becomes pause and forward is disabled; zero or a positive skip does
                            // the reverse.
                            if (skip < 0) {
                                playBkw.setIcon(CvUtils.getIcon("XP_CINE_PAUSE_ICON"));
                                playBkw.setToolTipText(CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP"));
                                playBkw.setActionCommand(PAUSE);
                                playFrw.setEnabled(false);
                                playDir = false;
                            } else {
                                playFrw.setIcon(CvUtils.getIcon("XP_CINE_PAUSE_ICON"));
                                playFrw.setToolTipText(CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP"));
                                playFrw.setActionCommand(PAUSE);
                                playBkw.setEnabled(false);
                                playDir = true;
                            }
                            if (cpb != null) {
                                // Inverse of the conversion in actionPerformed: a rate of 25 sets
                                // the slider to 40; integer division means a rate of 30 gives 33.
                                slider.setValue(1000 / cpb.getCineRate());
                            }
                            playAll.setEnabled(false);
                            playRange.setEnabled(false);
                            toSpinner.setEnabled(false);
                            fromSpinner.setEnabled(false);
                            stepFrw.setEnabled(false);
                            stepBkw.setEnabled(false);
                            begin.setEnabled(false);
                            end.setEnabled(false);
                        }
                    } else {
                        // Only the text false, case ignored, restores the controls; any other
                        // value leaves the panel unchanged. The range spinners come back only when
                        // range is selected, keeping them in step with the radios.
                        if (evt.getNewValue().toString().equalsIgnoreCase("false") && uiIntiated) {
                            if (playDir) {
                                playFrw.setIcon(CvUtils.getIcon("XP_CINE_PLY_FW_ICON"));
                                playFrw.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_PLAY_FW"));
                                playFrw.setActionCommand(PLAY_FORWARD);
                            } else {
                                playBkw.setIcon(CvUtils.getIcon("XP_CINE_PLY_BW_ICON"));
                                playBkw.setToolTipText(CvUtils.getResourceBundle().getString("XP_CINE_PLAY_BKW"));
                                playBkw.setActionCommand(PLAY_BACKWARD);
                            }
                            playAll.setEnabled(true);
                            playRange.setEnabled(true);
                            if (playRange.isSelected()) {
                                toSpinner.setEnabled(true);
                                fromSpinner.setEnabled(true);
                            }
                            playFrw.setEnabled(true);
                            playBkw.setEnabled(true);
                            stepFrw.setEnabled(true);
                            stepBkw.setEnabled(true);
                            begin.setEnabled(true);
                            end.setEnabled(true);
                            slider.setNoSkipFrameRate(-1);
                        }
                    }

                } else if ("NO_SKIP_RATE".equalsIgnoreCase(evt.getPropertyName())) {
                    slider.setNoSkipFrameRate(((Integer) evt.getNewValue()).intValue());
                } else if ("CineSkip".equalsIgnoreCase(evt.getPropertyName())) {
                    int interval = ((Integer) evt.getNewValue()).intValue();
                    // The skip's sign carries direction but the spinner shows only its size, so -3
                    // displays as 3.
                    intervalSpinner.setValue(Math.abs(interval));
                } else if ("CineStartOffset".equalsIgnoreCase(evt.getPropertyName())) {
                    int start = ((Integer) evt.getNewValue()).intValue();
                    // Zero-based offset to one-based spinner value, so start 0 shows 1. Any start
                    // above 0 counts as range mode and selects the range radio; start 0 selects
                    // play-all. The radios change only once the UI exists, but the spinners'
                    // enabled state is set either way.
                    fromSpinner.setValue(start + 1);
                    boolean range = (start > 0) ? true : false;
                    if (uiIntiated) {
                        playAll.setSelected(!range);
                        playRange.setSelected(range);
                    }
                    fromSpinner.setEnabled(range);
                    toSpinner.setEnabled(range);

                } else if ("CineEndOffset".equalsIgnoreCase(evt.getPropertyName())) {
                    int end = ((Integer) evt.getNewValue()).intValue();
                    // Zero-based end to one-based spinner value, so end 9 shows 10. With
                    // getMaxFrame() at 10 and start 0, end 9 keeps play-all selected while end 7
                    // switches to range.
                    toSpinner.setValue(end + 1);
                    boolean range = false;
                    if (cpb != null) {
                        // An end before the last frame (getMaxFrame()-1) or a nonzero start means
                        // range playback. Without a cine capability the panel falls back to "all".
                        range = (end < (cpb.getMaxFrame() - 1) || cpb.getStartOffset() > 0) ? true : false;
                    }
                    if (uiIntiated) {
                        playAll.setSelected(!range);
                        playRange.setSelected(range);
                    }
                    fromSpinner.setEnabled(range);
                    toSpinner.setEnabled(range);
                } else if (evt.getPropertyName().equalsIgnoreCase("reference_viewport")) {
                    // True disables every control, including the interval, mode buttons and
                    // slider; false re-enables them all, turning the range spinners back on only
                    // in range mode.
                    if (evt.getNewValue().toString().equalsIgnoreCase("true")) {
                        if (uiIntiated) {
                            playAll.setEnabled(false);
                            playRange.setEnabled(false);
                            if (playRange.isSelected()) {
                                toSpinner.setEnabled(false);
                                fromSpinner.setEnabled(false);
                            }
                            intervalSpinner.setEnabled(false);
                            pongBut.setEnabled(false);
                            loopBut.setEnabled(false);
                            slider.setEnabled(false);
                            playFrw.setEnabled(false);
                            playBkw.setEnabled(false);
                            stepFrw.setEnabled(false);
                            stepBkw.setEnabled(false);
                            begin.setEnabled(false);
                            end.setEnabled(false);
                        }
                    } else if (evt.getNewValue().toString().equalsIgnoreCase("false") && uiIntiated) {
                        playAll.setEnabled(true);
                        playRange.setEnabled(true);
                        if (playRange.isSelected()) {
                            toSpinner.setEnabled(true);
                            fromSpinner.setEnabled(true);
                        }
                        intervalSpinner.setEnabled(true);
                        pongBut.setEnabled(true);
                        loopBut.setEnabled(true);
                        slider.setEnabled(true);
                        playFrw.setEnabled(true);
                        playBkw.setEnabled(true);
                        stepFrw.setEnabled(true);
                        stepBkw.setEnabled(true);
                        begin.setEnabled(true);
                        end.setEnabled(true);
                    }

                }
            }
        }
    };

    /**
     * Turns a transport button's action command into calls on the screen's CineCapable. Play sets
     * the start and end window from the selected option, the rate from the slider, and the offset
     * and signed skip, then starts cine unless the window is too small. Pause stops cine and bumps
     * the option counter; step, begin and end move the frame only while cine is stopped.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String source = e.getActionCommand();
        CineCapable ccpb = (CineCapable) (getScreen().getCapable(CineCapable.class.getName()));
        FramePositioningCapable fpc = (FramePositioningCapable) getScreen().getCapable(FramePositioningCapable.class.getName());
        RowColCapable rcc = (RowColCapable) getScreen().getCapable(RowColCapable.class.getName());
        // Without a cine capability the click does nothing.
        if (ccpb == null) {
            return;
        }
        // The current frame is read once up front; play uses it when resuming rather than
        // restarting.
        int idex = fpc.getFrameIndex();
        if (source.equals(PLAY_FORWARD) || source.equals(PLAY_BACKWARD)) {
            // Setting the start and end offsets as per the selected play options
            if (playAll.isSelected()) {
                ccpb.setStartOffset(0);
                ccpb.setEndOffset(fpc.getNumFrames() - 1);
                // Integer division of 1000 by the slider value: 40 gives 25, 30 gives 33.
                ccpb.setCineRate(1000 / (slider.getValue()));
                // A counter of 1 restarts from frame 0 forward or the last frame backward; any
                // other value resumes from the current frame in the chosen direction.
                if (allOptn == 1) {
                    // Setting the offset, skip based on previous cine type
                    if (source.equals(PLAY_FORWARD)) {
                        ccpb.setOffset(0);
                        ccpb.setCineSkip((((Number) intervalSpinner.getValue()).intValue()));
                    } else {
                        ccpb.setOffset(fpc.getNumFrames() - 1);
                        ccpb.setCineSkip(-1 * (((Number) intervalSpinner.getValue()).intValue()));
                    }
                } else {
                    if (source.equals(PLAY_FORWARD)) {
                        ccpb.setOffset(idex);
                        ccpb.setCineSkip((((Number) intervalSpinner.getValue()).intValue()));
                    } else if (source.equals(PLAY_BACKWARD)) {
                        ccpb.setOffset(idex);
                        ccpb.setCineSkip(-1 * (((Number) intervalSpinner.getValue()).intValue()));
                    }
                }
            } else if (playRange.isSelected()) {
                // Spinners are one-based and offsets zero-based: a range from 3 to 8 sets start 2
                // and end 7.
                int from = ((Number) fromSpinner.getValue()).intValue();
                int to = ((Number) toSpinner.getValue()).intValue();
                ccpb.setStartOffset(from - 1);
                ccpb.setEndOffset(to - 1);
                ccpb.setCineRate(1000 / (slider.getValue()));

                // A counter of 1 restarts from the range start (forward) or range end (backward),
                // both read back from the capability after being set above.
                if (rangOptn == 1) {
                    if (source.equals(PLAY_FORWARD)) {
                        ccpb.setOffset(ccpb.getStartOffset());
                        ccpb.setCineSkip((((Number) intervalSpinner.getValue()).intValue()));
                    } else if (source.equals(PLAY_BACKWARD)) {
                        ccpb.setOffset(ccpb.getEndOffset());
                        ccpb.setCineSkip(-1 * (((Number) intervalSpinner.getValue()).intValue()));
                    }
                } else {
                    if (source.equals(PLAY_FORWARD)) {
                        ccpb.setOffset(idex);
                        ccpb.setCineSkip((((Number) intervalSpinner.getValue()).intValue()));
                    } else if (source.equals(PLAY_BACKWARD)) {
                        ccpb.setOffset(idex);
                        ccpb.setCineSkip(-1 * (((Number) intervalSpinner.getValue()).intValue()));
                    }
                }
            }
            // The window width is end minus start, so start 2 and end 7 give 5. If it is 0, or
            // smaller than the skip size (skip 6 on width 5), cine is not started and the stored
            // skip is made positive; otherwise the screen UI is refreshed and cine starts.
            int totalimgs = ccpb.getEndOffset() - ccpb.getStartOffset();
            int cskip = ccpb.getCineSkip();
            if (totalimgs == 0 || totalimgs < Math.abs(cskip)) {
                ccpb.setCineSkip(Math.abs(cskip));
                return;
            } else {
                screen_.updateUI();
            }

            ccpb.setCine(true);
            // The slider is told the cine state as read back from the capability, not assumed
            // true.
            slider.setCineOn(ccpb.getCine());
        } else if (source.equals(PAUSE)) {
            //update all options
            if (playAll.isSelected()) {
                // Raising the counter above 1 makes the next play resume from the current frame:
                // allOptn going from 1 to 2 turns a restart into a resume.
                allOptn++;
            } else if (playRange.isSelected()) {
                rangOptn++;
            }
            ccpb.setCine(false);
            screen_.updateUI();
        } // Handling step forward cine action
        else if (source.equals(STEP_FORWARD)) {
            // Stepping is ignored while cine is running.
            if (ccpb.getCine()) {
                return;
            }
            int interval = ((Number) intervalSpinner.getValue()).intValue();
            if (playRange.isSelected()) {
                // In range mode the limit is the to value minus one, and a step past it leaves the
                // frame where it is rather than clamping: at frame 6 with to 8 (limit 7) and
                // interval 3, 9 exceeds 7 so the offset stays 6.
                int max = ((Number) toSpinner.getValue()).intValue() - 1;
                int frmIndex = fpc.getFrameIndex();
                int nextVal = interval + frmIndex;
                if (nextVal > max) {
                    ccpb.setOffset(frmIndex);
                } else {
                    ccpb.setOffset(nextVal);
                }
            } else {
                // In all mode the limit is the capability's end offset, with the same stay-put
                // rule when the step would pass it.
                int nextVal = interval + fpc.getFrameIndex();
                if (nextVal > ccpb.getEndOffset()) {
                    ccpb.setOffset(fpc.getFrameIndex());
                } else {
                    ccpb.setOffset(nextVal);
                }
            }
        } // Handling step backward cine action
        else if (source.equals(STEP_BACKWARD)) {
            if (ccpb.getCine()) {
                return;
            }
            int interval = ((Number) intervalSpinner.getValue()).intValue();

            if (playRange.isSelected()) {
                // The lower limit is the from value minus one: with from 3 (limit 2), frame 4 and
                // interval 3 give 1, which is below 2, so the frame stays at 4.
                int begin = ((Number) fromSpinner.getValue()).intValue() - 1;
                int frmIndx = fpc.getFrameIndex();
                int prevVal = frmIndx - interval;

                if (prevVal < begin) {
                    ccpb.setOffset(frmIndx);
                } else {
                    ccpb.setOffset(prevVal);
                }
            } else {
                int frmIndx = fpc.getFrameIndex();
                int prevVal = frmIndx - interval;
                // In all mode the lower limit is the capability's start offset, again leaving the
                // frame unchanged if the step would pass it.
                if (prevVal < ccpb.getStartOffset()) {
                    ccpb.setOffset(frmIndx);
                } else {
                    ccpb.setOffset(prevVal);
                }
            }
        } // Handling begin cine action
        else if (source.equals(BEGIN)) {
            // Ignored while playing. Range mode jumps to the from value minus one; all mode jumps
            // to the stored start offset.
            if (ccpb.getCine()) {
                return;
            }
            if (playRange.isSelected()) {
                int first = ((Number) fromSpinner.getValue()).intValue();
                ccpb.setOffset(first - 1);
            } else {
                ccpb.setOffset(ccpb.getStartOffset());
            }
        } // Handling end cine action
        else if (source.equals(END)) {
            // Ignored while playing. Range mode jumps to the to value minus one, so to 8 lands on
            // offset 7; all mode jumps to the stored end offset.
            if (ccpb.getCine()) {
                return;
            }
            if (playRange.isSelected()) {
                int end = ((Number) toSpinner.getValue()).intValue();
                ccpb.setOffset(end - 1);
            } else {
                ccpb.setOffset(ccpb.getEndOffset());
            }
        }
    }

    @Override
    public String getTitle() {
        return CvUtils.getResourceBundle().getString("XP_CINE_NAME");
    }

    /**
     * Overrides the component name as well, so getName returns the localized string rather than
     * the value passed to setName in the constructor.
     */
    @Override
    public String getName() {
        return CvUtils.getResourceBundle().getString("XP_CINE_NAME");
    }

    /**
     * Handles clicks on the two radio buttons, telling them apart by component name. Play-all
     * resets the counters so the next play restarts from an edge, disables the range controls and
     * widens the cine window to all frames. Play-range sets the counters the other way and enables
     * the range controls, but leaves the window alone until play is pressed, when actionPerformed
     * sets it from the spinners.
     */
    class PlayOptionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            CineCapable cc = (CineCapable) getScreen().getCapable(CineCapable.class.getName());
            FramePositioningCapable fcp = (FramePositioningCapable) getScreen().getCapable(FramePositioningCapable.class.getName());
            // With no cine capability the radio selection still changes, but the counters,
            // spinners and window are left as they were.
            if (cc == null) {
                return;
            }
            JRadioButton btn = (JRadioButton) e.getSource();
            if (btn.getName().equals(playAllbtn)) {
                playOptn = true;
                allOptn = 1;
                rangOptn = 0;
                fromSpinner.setEnabled(false);
                rangelbl.setEnabled(false);
                toSpinner.setEnabled(false);
                //reset to full image
                cc.setStartOffset(0);
                // Zero-based end of the full set: 10 frames give an end offset of 9.
                cc.setEndOffset(fcp.getNumFrames() - 1);
            } else if (btn.getName().equals(playrangebtn)) {
                playOptn = false;
                allOptn = 0;
                rangOptn = 1;

                fromSpinner.setEnabled(true);
                rangelbl.setEnabled(true);
                toSpinner.setEnabled(true);
            }
        }
    }
}
