package com.ge.med.cse.cvf.j3d.cpanels;

import com.ge.med.cse.cvf.action.XpMinMaxPortAction;
import com.ge.med.cse.cvf.cpanels.XpImageControlPanel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * This class contains the layout for displaying and functioning on all the
 * IC panel buttons for each port (viewport).
 */
public class J3DImageControlPanel extends XpImageControlPanel {

    /**
     * Per instance, so each panel keeps the reset panel it created, and setScreen binds that one.
     * Set by jbInit, which the superclass constructor calls, so it has no initializer: one would
     * clear it again after jbInit.
     */
    protected J3DViewResetPanel j3dViewResetPanel;

    protected JToggleButton singleOblique = null; //Button to enable single oblique(axial) port allows paging
    protected JToggleButton doubleOblique = null; //Button to enable double oblique(coronal/sagittal) ports
    //Dummy toggle button used by ButtonGroup and ModifiedButtonGroup to allow deselection of real single and double oblique buttons.
    protected JToggleButton dummyButton = null;
    protected JToggleButton linkButton = null;

    /**
     * <p>
     * This is the method in which the panel layout is built.
     * </p>
     */
    @Override
    protected void jbInit() throws Exception {
        setBackground(null);
        setLayout(new GridBagLayout());

        setName("J3DImageControlPanel");

        JPanel mouseCtrlBtnPanel = new JPanel();
        mouseCtrlBtnPanel.setLayout(new GridBagLayout());
        mouseCtrlBtnPanel.setBackground(UIManager.getColor("P8"));
        addControllers(mouseCtrlBtnPanel);

        JPanel closePnl = new JPanel();
        closePnl.setLayout(new BorderLayout());
        closePnl.setBackground(UIManager.getColor("P8"));


        singleOblique = new JToggleButton();
        singleOblique.setFocusPainted(false);
        singleOblique.setFocusable(false);
        singleOblique.setBackground(null);
        singleOblique.setBorder(null);
        singleOblique.setForeground(UIManager.getColor("P3"));
        singleOblique.setIcon(CvUtils.getIcon("XP_SINGLE_OBLIQUE_ICON"));
        singleOblique.setName("SINGLE_OBLIQUE_CONTROLLER_BUTTON");

        doubleOblique = new JToggleButton();
        doubleOblique.setFocusPainted(false);
        doubleOblique.setFocusable(false);
        doubleOblique.setBackground(null);
        doubleOblique.setBorder(null);
        doubleOblique.setForeground(UIManager.getColor("P3"));
        doubleOblique.setIcon(CvUtils.getIcon("XP_DOUBLE_OBLIQUE_ICON"));
        doubleOblique.setName("DOUBLE_OBLIQUE_CONTROLLER_BUTTON");

        // Plain ButtonGroup never lets a selected button be deselected; this group lets a second
        // click on single or double oblique clear it.
        ModifiedButtonGroup bg = new ModifiedButtonGroup();
        bg.add(doubleOblique);
        bg.add(singleOblique);

        // Never added to the layout; it only takes the selection so both oblique buttons can show
        // as unselected.
        dummyButton = new JToggleButton();
        bg.add(dummyButton);

        JPanel obliqueControllers = new JPanel();
        obliqueControllers.setLayout(new GridBagLayout());
        obliqueControllers.setBackground(UIManager.getColor("P8"));

        // oblique
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 3, 5), 0, 0);
        obliqueControllers.add(singleOblique, c);

        // double oblique
        c = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 3, 5), 0, 0);
        obliqueControllers.add(doubleOblique, c);

        //linkon/off Toggle button
        linkButton = new JToggleButton();
        linkButton.setFocusPainted(false);
        linkButton.setFocusable(false);
        linkButton.setBackground(null);
        linkButton.setBorder(null);
        linkButton.setForeground(UIManager.getColor("P3"));
        linkButton.setIcon(CvUtils.getIcon("XP_UNLINK_PORT_ICON"));
        linkButton.setSelectedIcon(CvUtils.getIcon("XP_LINK_PORT_ICON"));
        // Shares its name with the single oblique button, so a lookup by name can return either.
        linkButton.setName("SINGLE_OBLIQUE_CONTROLLER_BUTTON");

        JPanel linkButtonPanel = new JPanel();
        linkButtonPanel.setBackground(UIManager.getColor("P8"));
        linkButtonPanel.add(linkButton);


        // TODO: adding buttons dynamically according to IC config

        JPanel btnPanel = new JPanel();
        btnPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("P10")));
        btnPanel.setBackground(UIManager.getColor("P8"));

        //Add the close panel UI next to the mouse controllers panel
        btnPanel.add(mouseCtrlBtnPanel);
        btnPanel.add(closePnl);
        btnPanel.add(linkButtonPanel);
        btnPanel.add(obliqueControllers);

        // min max button panel
        if (Boolean.parseBoolean(CvPropertiesManager.getProperty("MinMaxButtonOn"))) {
            minMaxBtn = new JToggleButton(new XpMinMaxPortAction());
            minMaxBtn.setName("minmax_button");
            minMaxBtn.setFocusable(false);
            minMaxBtn.setMargin(new Insets(0, 0, 0, 0));
            minMaxBtn.setPreferredSize(new Dimension(50, 27));
        }


        //Setting up in a single J3D View panel section at the bottom layer
        JPanel orienMainPanel = new JPanel();
        orienMainPanel.setLayout(new BorderLayout());
        orienMainPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("P10")));
        orienMainPanel.setBackground(UIManager.getColor("P8"));
        j3dViewResetPanel = new J3DViewResetPanel();
        orienMainPanel.add(j3dViewResetPanel, BorderLayout.WEST);
        if (minMaxBtn != null) {
            orienMainPanel.add(minMaxBtn, BorderLayout.EAST);
        }

        add(btnPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));

        JPanel emptyPnl = new JPanel();
        emptyPnl.setBackground(UIManager.getColor("P10"));
        add(emptyPnl,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));

        add(orienMainPanel,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));

        // The same emptyPnl is added again; a component has only one parent and one slot, so each
        // add replaces its earlier place in the grid.
        add(emptyPnl,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));

        add(emptyPnl,
                new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
    }

    private class ModifiedButtonGroup extends ButtonGroup {

        ButtonModel prevmodel = null;

        /**
         * Modified button group that allows for deselection of a selected toggle button.
         */
        @Override
        public void setSelected(ButtonModel model, boolean selected) {
            if (selected) {
                super.setSelected(model, selected);
            } else if (prevmodel == model) {
                super.setSelected(dummyButton.getModel(), true);
            }

            // Recorded on both select and deselect, so only a deselect that directly follows that
            // model's own call clears the group.
            prevmodel = model;
        }
    }

    /**
     * Sets the XPscreen that owns the control panel.
     *
     * @param screen the owner screen of the ImageControl Panel.
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // Passes the field screen_, set by the superclass call just above, so the order of these
        // two lines matters.
        j3dViewResetPanel.setScreen(screen_);
    }

    public J3DViewResetPanel getJ3dViewResetPanel() {
        return j3dViewResetPanel;
    }

}
