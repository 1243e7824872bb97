/*
 * Shows and edits the grid overlay settings: matrix lines on or off, dotted or solid line style,
 * and the grid spacing, tick spacing and tick length values read from and written to
 * XPDisplayPrefsUtils. Construction builds the form and fills it with the current values through
 * updateGridSettings. The Apply button goes through actionPerformed, which checks, clamps and
 * applies each value using update calls only. sync does the same with update plus save calls for
 * the numeric fields, and save calls alone for line style and matrix lines. Both paths then
 * refresh screen_, which setScreen assigns.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Control panel for the grid display settings.
 */

public class XpGridPanel extends XPcaAutoControlPanel implements ActionListener, XpIPrefsCallBack {

    /**
     * internal class object reference
     */
    private JLabel lineStyle, // line style
        gdSpacing, // grid spacing
        tkSpacing, // tick spacing
        tkLength, // tick length
        matxLines; // matrix lines

    /**
     * internal class object reference
     */
    private JRadioButton dotted, // line style
        solid, // line style
        on, // matrix lines
        off; // matrix lines

    /**
     * internal class object reference
     */
    private JTextField gdspc, // grid spacing
        tkspc, // tick spacing
        tklen; // tick length

    /**
     * bg1 makes on/off exclusive and bg2 makes dotted/solid exclusive, so at most one of each pair
     * is selected.
     */
    private ButtonGroup bg1, bg2;

    /**
     * line style and spacing panels
     */
    private JPanel panel1, panel2;

    private JButton apply, save;

    /**
     * Style names passed to and compared with XPDisplayPrefsUtils; reading is case-insensitive,
     * writing uses these exact strings.
     */
    private String DOTTEDSTYLE = "DOTTED";
    private String SOLIDSTYLE = "SOLID";

    // regex constant to hold the regex string for matching numeric pattern with decimal numbers.
    public static final String REGEX = "[0-9]+\\.?[0-9]?";

    /**
     * Lower clamp for every numeric field: 0 or 0.5 becomes 1.0.
     */
    public static final double GRID_MIN_VALUE = 1.0;

    /**
     * Upper clamp for every numeric field: 2500 becomes 2000.0.
     */
    public static final double GRID_MAX_VALUE = 2000.0;

    public XpGridPanel() {
        initUI();
    }

    private void initUI() {
        setIcon(CvUtils.getIcon("XP_GRID_ICON"));
        // A null background lets the component inherit its parent's background.
        setBackground(null);
        setName("XpGridPanel");

        matxLines = new JLabel(CvUtils.getResourceBundle().getString("XP_GRID_MATRIXLINES"));
        lineStyle = new JLabel(CvUtils.getResourceBundle().getString("XP_GRID_LINESTYLE"));
        gdSpacing = new JLabel(CvUtils.getResourceBundle().getString("XP_GRID_GRIDSPACING"));
        tkSpacing = new JLabel(CvUtils.getResourceBundle().getString("XP_GRID_TICKSPACING"));
        tkLength = new JLabel(CvUtils.getResourceBundle().getString("XP_GRID_TICKLENGTH"));

        lineStyle.setName(XpGridPanel.class.getName() + "LineStyle");
        matxLines.setName(XpGridPanel.class.getName() + "MatxLines");
        gdSpacing.setName(XpGridPanel.class.getName() + "GdSpacing");
        tkSpacing.setName(XpGridPanel.class.getName() + "TkSpacing");
        tkLength.setName(XpGridPanel.class.getName() + "TkLength");

        bg1 = new ButtonGroup(); // bg1 for matrix lines
        on = new JRadioButton(CvUtils.getResourceBundle().getString("XP_GRID_MATRIXON"));
        on.setName("MatrixOn");
        on.setFocusable(false);
        off = new JRadioButton(CvUtils.getResourceBundle().getString("XP_GRID_MATRIXOFF"));
        off.setName("MatrixOff");
        off.setFocusable(false);
        bg1.add(on);
        bg1.add(off);

        bg2 = new ButtonGroup(); // bg2 for line style
        dotted = new JRadioButton(CvUtils.getResourceBundle().getString("XP_GRID_LINEDOTTED"));
        dotted.setName("LineDotted");
        dotted.setFocusable(false);
        solid = new JRadioButton(CvUtils.getResourceBundle().getString("XP_GRID_LINESOLID"));
        solid.setName("LineSolid");
        solid.setFocusable(false);
        bg2.add(dotted);
        bg2.add(solid);

        gdspc = new JTextField();
        gdspc.setName("GridSpacing");
        gdspc.setPreferredSize(new Dimension(60, 30));

        tkspc = new JTextField();
        tkspc.setName("TickSpacing");
        tkspc.setPreferredSize(new Dimension(60, 30));

        tklen = new JTextField();
        tklen.setName("TickLength");
        tklen.setPreferredSize(new Dimension(60, 30));

        apply = new JButton(CvUtils.getResourceBundle().getString("XP_GRID_APPLY"));
        apply.setName("GridApply");
        apply.setFocusable(false);
        apply.addActionListener(this);
        // actionPerformed matches this command ignoring case, so only this button triggers the
        // apply path.
        apply.setActionCommand("APPLY");

        // The panel is handed to the save action as its prefs callback.
        save = new JButton(new XpSavePrefsAction(this));
        save.setName("GridSave");
        save.setText(CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME"));
        save.setFocusable(false);

        JPanel panl = new JPanel();
        panl.setLayout(new GridBagLayout());
        panl.add(on, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panl.add(off, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        JPanel pan = new JPanel(); // Matrix Lines Panel
        pan.setLayout(new GridBagLayout());
        pan.add(matxLines, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
        pan.add(panl, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        pan.setName(XpGridPanel.class.getName() + "pan");

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.add(dotted, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(solid, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panel.setName(XpGridPanel.class.getName() + "panel");

        panel.setName(XpGridPanel.class.getName() + "panel");
        // Line Style Panel
        panel1 = new JPanel(); // line style panel
        panel1.setLayout(new GridBagLayout());
        panel1.add(lineStyle, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        panel1.add(panel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        panel1.setName(XpGridPanel.class.getName() + "panel1");

        // Grid Spacing, Tick Spacing, Tick Length Panel
        panel2 = new JPanel();
        panel2.setLayout(new GridBagLayout());
        panel2.add(gdSpacing, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
        panel2.add(gdspc, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        panel2.add(tkSpacing, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
        panel2.add(tkspc, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        panel2.add(tkLength, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
        panel2.add(tklen, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        panel2.setName(XpGridPanel.class.getName() + "panel2");

        JPanel panel3 = new JPanel();
        panel3.setLayout(new GridBagLayout());
        panel3.add(save, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(15, 0, 10, 30), 0, 0));
        panel3.add(apply, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(15, 0, 10, 10), 0, 0));
        panel3.setName(XpGridPanel.class.getName() + "panel3");

        JPanel panel4 = new JPanel();
        panel4.setLayout(new GridBagLayout());
        panel4.add(pan, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(20, 0, 10, 0), 0, 0));
        panel4.add(panel1, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        panel4.add(panel2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        panel4.add(panel3, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        panel4.setName(XpGridPanel.class.getName() + "panel4");

        // Only panel4 is added, at WEST, so the whole form stays left-aligned and at its preferred
        // width.
        add(panel4, BorderLayout.WEST);

        // update the grid settings into UI
        updateGridSettings();

    }

    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // Stores the screen that actionPerformed and sync refresh; the inherited field is set here
        // as well as by super.
        screen_ = screen;
    }

    @Override
    public String getTitle() {
        return CvUtils.getResourceBundle().getString("XP_GRID_SETTINGS_TITLE");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the APPLY command does anything; any other command is ignored.
        if (e.getActionCommand().equalsIgnoreCase("APPLY")) {
            // Text is trimmed so that surrounding spaces, as in " 25 ", still match REGEX.
            String tspacing = tkspc.getText().trim();
            String tlen = tklen.getText().trim();
            String gspacing = gdspc.getText().trim();

            // Each field is handled on its own: a valid one is parsed, clamped and applied, while
            // an invalid one is reset to the stored value. Example: "0.5" becomes 1.0, "abc" or
            // "-3" shows the current tick spacing again.
            if (isInputValid(tspacing)) {
                XPDisplayPrefsUtils.updateTickSpacing(getBoundedValue(Double
                    .parseDouble(tspacing)));
            } else {
                // Rejected input is not kept in the field; the field shows the value currently in
                // effect.
                tkspc.setText((XPDisplayPrefsUtils.getTickSpacing()) + "");
            }

            if (isInputValid(tlen)) {
                XPDisplayPrefsUtils.updateTickLength(getBoundedValue(Double.parseDouble(tlen)));
            } else {
                tklen.setText((XPDisplayPrefsUtils.getTickLength()) + "");
            }

            if (isInputValid(gspacing)) {
                XPDisplayPrefsUtils.updateGridSpacing(getBoundedValue(Double
                    .parseDouble(gspacing)));
            } else {
                gdspc.setText((XPDisplayPrefsUtils.getGridSpacing()) + "");
            }

            // When neither radio button is selected, the line style is left unchanged.
            if (dotted.isSelected()) {
                XPDisplayPrefsUtils.updateLineStyle(DOTTEDSTYLE);
            } else if (solid.isSelected()) {
                XPDisplayPrefsUtils.updateLineStyle(SOLIDSTYLE);
            }

            // Anything other than on being selected, including no selection, turns grid lines off.
            if (on.isSelected()) {
                XPDisplayPrefsUtils.updateGridLinesOn(true);
            } else {
                XPDisplayPrefsUtils.updateGridLinesOn(false);
            }

            // The screen is refreshed after every apply, even if all three fields were rejected.
            screen_.updateUI();
        }
    }

    /**
     * Copies the current preference values into the controls; it runs once, from initUI.
     */
    private void updateGridSettings() {

        boolean gdLines_on = XPDisplayPrefsUtils.getGridLinesOn(); // get the vlue from preferences

        // Each branch selects the matching radio button, so exactly one of on/off ends up
        // selected.
        if (gdLines_on) { // set button based on gdLines_on value
            on.setSelected(gdLines_on);
        } else {
            off.setSelected(!gdLines_on);
        }

        String styleSelected = XPDisplayPrefsUtils.getLineStyle(); // get the style from
                                                                   // prefs manager
        if (styleSelected.equalsIgnoreCase(DOTTEDSTYLE)) {
            // Any style other than DOTTED in any case, such as SOLID or an unknown name, selects
            // solid.
            dotted.setSelected(true);
        } else {
            solid.setSelected(true);
        }

        // Double.toString shows whole numbers with a decimal part, so 20 appears as "20.0", which
        // REGEX still accepts.
        double gdspValue = XPDisplayPrefsUtils.getGridSpacing();
        gdspc.setText(Double.toString(gdspValue));

        double tkspValue = XPDisplayPrefsUtils.getTickSpacing();
        tkspc.setText(Double.toString(tkspValue));

        double tklenValue = XPDisplayPrefsUtils.getTickLength();
        tklen.setText(Double.toString(tklenValue));

    }

    @Override
    public void sync() {
        // save all prefs settings
        String tspacing = tkspc.getText().trim();
        // Uses the same trimming and checks as actionPerformed, so Apply and save treat input in
        // the same way.
        String tlen = tklen.getText().trim();
        String gspacing = gdspc.getText().trim();

        // Valid numeric input is both applied and saved, clamped the same way; invalid input is
        // reset and nothing is saved for that field.
        if (isInputValid(tspacing)) {
            XPDisplayPrefsUtils.updateTickSpacing(getBoundedValue(Double.parseDouble(tspacing)));
            XPDisplayPrefsUtils.saveTickSpacing(getBoundedValue(Double.parseDouble(tspacing)));
        } else {
            tkspc.setText((XPDisplayPrefsUtils.getTickSpacing()) + "");
        }

        if (isInputValid(tlen)) {
            XPDisplayPrefsUtils.updateTickLength(getBoundedValue(Double.parseDouble(tlen)));
            XPDisplayPrefsUtils.saveTickLength(getBoundedValue(Double.parseDouble(tlen)));
        } else {
            tklen.setText((XPDisplayPrefsUtils.getTickLength()) + "");
        }

        if (isInputValid(gspacing)) {
            XPDisplayPrefsUtils.updateGridSpacing(getBoundedValue(Double.parseDouble(gspacing)));
            XPDisplayPrefsUtils.saveGridSpacing(getBoundedValue(Double.parseDouble(gspacing)));
        } else {
            gdspc.setText((XPDisplayPrefsUtils.getGridSpacing()) + "");
        }

        // Line style and matrix lines are passed only to the save calls here, not to the update
        // calls that actionPerformed uses.
        if (dotted.isSelected()) {
            XPDisplayPrefsUtils.saveLineStyle(DOTTEDSTYLE);
        } else if (solid.isSelected()) {
            XPDisplayPrefsUtils.saveLineStyle(SOLIDSTYLE);
        }

        // As in actionPerformed, any state other than on selected saves false.
        if (on.isSelected()) {
            XPDisplayPrefsUtils.saveGridLinesOn(true);
        } else {
            XPDisplayPrefsUtils.saveGridLinesOn(false);
        }

        // reflect changes in viewer on button press.ie display the grid
        screen_.updateUI();
    }

    /**
     * Validation of user input data(integers and float values with decimal)
     * 
     * @param val
     * @return true if the input is a valid number
     */
    private boolean isInputValid(String val) {
        // Empty text is rejected before the pattern check.
        if (val == null || val.equalsIgnoreCase("")) {
            return false;
        } else if ((val.matches(XpGridPanel.REGEX))) {
            return true;
        }
        return false;
    }

    /**
     * Change number value to Max if number is greater then bounded Max or to
     * Min if number is below bounded Min. Else return original number.
     * 
     * @param val
     * @return the bounded value
     */
    private double getBoundedValue(double val) {
        // Example: 0.0 gives 1.0, 2000.5 gives 2000.0 and 75.5 stays 75.5; both bounds are
        // inclusive.
        if (val < XpGridPanel.GRID_MIN_VALUE) {
            return XpGridPanel.GRID_MIN_VALUE;
        } else if (val > XpGridPanel.GRID_MAX_VALUE) {
            return XpGridPanel.GRID_MAX_VALUE;
        }
        return val;
    }

}
