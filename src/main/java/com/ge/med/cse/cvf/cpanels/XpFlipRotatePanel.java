/*
 * Builds a control panel of icon-only buttons that rotate, flip and reset the image view, with
 * each button driven by an action object. The constructor builds the UI at once unless the
 * isLazyLoading property is true; in that case panelStart builds it on the first start, and
 * uiIntiated makes sure it is built only once. Every created button goes into buttonList.
 * setActionCapable walks that list so that each PlasmaControl action can set its capability for
 * the current screen_. This runs on the lazy build and on every setScreen once the UI exists.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpFlipHorizontalAction;
import com.ge.med.cse.cvf.action.XpFlipHorizontalVerticalAction;
import com.ge.med.cse.cvf.action.XpFlipVerticalAction;
import com.ge.med.cse.cvf.action.XpResetPanAction;
import com.ge.med.cse.cvf.action.XpRotateLeftAction;
import com.ge.med.cse.cvf.action.XpRotateRightAction;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

public class XpFlipRotatePanel extends XPcaAutoControlPanel {

    /**
     * Button fields are only filled by initUI, so they stay null until the UI is built;
     * flipBothBut and resetAllBut stay null when their property disables them.
     */
    private JButton fhBut  = null;
    private JButton fvBut  = null;
    private JButton flipBothBut = null;
    private JButton rlBut  = null;
    private JButton rrBut  = null;
    private JButton resetAllBut = null;
    /**
     * Holds every button in creation order (rotate left, rotate right, flip horizontal, flip
     * vertical, optional flip both, optional reset), and setActionCapable iterates this order.
     */
    List<AbstractButton> buttonList = new ArrayList<AbstractButton>();
    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

    /**
     * Set once the UI has been built by either the constructor or panelStart; it guards against a
     * second build and gates setActionCapable in setScreen.
     */
    boolean uiIntiated = false;

    public XpFlipRotatePanel() {

        setIcon(CvUtils.getIcon("XP_FLIP_ROTATE_CAP_ICON"));
        TransactionLogName tln = new TransactionLogName("TID=CreateFlipRotatePanel");
        logger.log(Level.FINE, "{0} begin Creating FlipRotate Panel", tln);
        // Initialize the UI if not set to lazy load.
        if (!CvPropertiesManager.getBoolean("isLazyLoading", false)) {
            // In the eager path setActionCapable is not called here; capabilities are set later
            // when setScreen runs.
            initUI();
            uiIntiated = true;
        }
        logger.log(Level.FINE, "{0} end Creating FlipRotate Panel", tln);
    }

    @Override
    public void panelStart() {
        super.panelStart();
        // Builds only when lazy loading is on and nothing was built yet, so repeated starts after
        // the first do nothing here.
        if (CvPropertiesManager.getBoolean("isLazyLoading", false) && !uiIntiated) {

            initUI();
            // Lazily built children get the P9 look-and-feel colour applied after creation.
            CvUtils.updateBackground(this, UIManager.getColor("P9"));
            uiIntiated = true;
            // Runs after uiIntiated is set so the new buttons get capabilities for the screen
            // already assigned before this start.
            setActionCapable();
        }

    }

    private void initUI() {
        setOpaque(false);
        JPanel topPanel = null;
        // The rotate buttons keep their default size, while the flip buttons below are fixed at 55
        // by 46.
        rlBut = getHideActionTextButton(new XpRotateLeftAction());
        rrBut = getHideActionTextButton(new XpRotateRightAction());
        rlBut.setName("ROTATE_LEFT");
        rrBut.setName("ROTATE_RIGHT");
        buttonList.add(rlBut);
        buttonList.add(rrBut);
        fhBut = getHideActionTextButton(new XpFlipHorizontalAction());
        fvBut = getHideActionTextButton(new XpFlipVerticalAction());
        fhBut.setPreferredSize(new Dimension(55, 46));
        fvBut.setPreferredSize(new Dimension(55, 46));
        fhBut.setName("FLIP_HORZ");
        fvBut.setName("FLIP_VERT");
        buttonList.add(fhBut);
        buttonList.add(fvBut);

        // Boolean.parseBoolean returns true only for "true" in any case, so any other value, such
        // as "yes", leaves out the flip-both button.
        boolean value = Boolean.parseBoolean(CvPropertiesManager.getProperty(
            "cvf.flipRotatePanel.flipBoth", "true"));

        if (value) {
            flipBothBut = getHideActionTextButton(new XpFlipHorizontalVerticalAction());
            flipBothBut.setPreferredSize(new Dimension(55, 46));
            flipBothBut.setName("FLIP_BOTH");
            buttonList.add(flipBothBut);
        }
        // The panel itself uses BorderLayout and takes the whole stack at NORTH, so the buttons
        // stay at the top when the panel is taller than needed.
        setLayout(new java.awt.BorderLayout());

        JPanel mainPanel;
        JPanel buttonPanel;
        topPanel = new JPanel();
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        topPanel.setName(XpFlipRotatePanel.class.getName() + "topPanel");
        mainPanel.setName(XpFlipRotatePanel.class.getName() + "mainPanel");
        buttonPanel.setName(XpFlipRotatePanel.class.getName() + "buttonPanel");

        // topPanel (top level) uses BorderLayout
        topPanel.setLayout(new BorderLayout());
        // mainPanel (button panel) is nested as top panel North - { flip/rotate buttons, separator,
        // Reset
        // button } with GridLayout
        mainPanel.setLayout(new GridLayout(3, 1));

        // buttonPanel (middle level) with a horizontal gap of 5
        buttonPanel.setLayout(new GridLayout(1, buttonList.size(), 5, 0));

        // The row has one column per button in the list at this point: 4 columns when flip-both is
        // off, or 5 when it is on. Reset is not in the list yet, so it is never part of this row.
        for (int i = 0; i < buttonList.size(); i++) {
            // Each button sits in its own GridBagLayout cell with NONE fill, so it keeps its
            // preferred size instead of stretching to the grid column width, anchored to the top
            // with a 10-pixel top inset.
            JPanel butPanel = new JPanel(new GridBagLayout());
            butPanel.add(buttonList.get(i),
                new GridBagConstraints(i, 0, 1, 1, 0, 0, GridBagConstraints.NORTH,
                    GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            buttonPanel.add(butPanel);
        }
        mainPanel.add(buttonPanel);

        // Same parsing rule as flip-both: only "true" in any case adds the separator row and the
        // reset row.
        value = Boolean.parseBoolean(CvPropertiesManager.getProperty(
            "cvf.flipRotatePanel.reset", "true"));
        if (value) {
            resetAllBut = getHideActionTextButton(new XpResetPanAction());
            resetAllBut.setName("RESET");

            JPanel seperatorPanel = new JPanel();
            seperatorPanel.setLayout(new BorderLayout());

            JPanel resetPanel = new JPanel(new FlowLayout());

            JSeparator separator = new JSeparator();

            resetPanel.add(resetAllBut);
            seperatorPanel.add(separator);
            mainPanel.add(seperatorPanel);
            mainPanel.add(resetPanel);
            // Reset is added to the list after the button row is laid out, so it is placed in its
            // own row yet still gets capability updates from setActionCapable.
            buttonList.add(resetAllBut);
        }
        topPanel.add(mainPanel, BorderLayout.NORTH);
        add(topPanel, BorderLayout.NORTH);
    }

    /**
     * Create Button given Action. Set button hideActionText as true, set action and not focusable.
     * 
     * @param action
     * @return JButton - with hide action text
     */
    protected JButton getHideActionTextButton(Action action) {
        JButton toReturn = new JButton();
        // The hideActionText client property makes the button show only the action's icon and not
        // its name.
        toReturn.putClientProperty("hideActionText", Boolean.TRUE);
        toReturn.setAction(action);
        // The button cannot take keyboard focus, so clicking it leaves focus where it was.
        toReturn.setFocusable(false);
        return toReturn;
    }

    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // Re Initialize button and action
        if (uiIntiated) {
            // Before the UI is built the list is empty and there are no actions to update, so this
            // only runs after the build.
            setActionCapable();
        }
    }

    /**
     * 
     * @return title as String
     */
    @Override
    public String getName() {
        // The getName override returns the localized title, so code that reads this component's
        // name gets that title.
        return CvUtils.getResourceBundle().getString("XP_FLIP_ROTATE_CAP_TITLE");
    }

    /**
     * Updates the capability of each button action for the current screen.
     */
    private void setActionCapable() {

        try {
            // A PlasmaControl action receives screen_ to decide whether it is capable. Other
            // actions are skipped.
            for (AbstractButton but : buttonList) {
                Action act = but.getAction();
                if (act instanceof PlasmaControl) {
                    ((PlasmaControl) act).setCapable(screen_);
                }

            }
        } catch (Exception e) {
            // If any action throws, the loop stops at that button, the remaining buttons keep
            // their previous state, and the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 
     * @return title as String
     */
    @Override
    public String getTitle() {
        return CvUtils.getResourceBundle().getString("XP_FLIP_ROTATE_CAP_TITLE");
    }

}
