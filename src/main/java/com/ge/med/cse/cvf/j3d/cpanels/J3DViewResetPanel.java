package com.ge.med.cse.cvf.j3d.cpanels;

import com.ge.med.cse.cvf.j3d.action.J3DViewResetAction;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * It provides a strip of buttons to reset the viewport to the desired orientation.
 * <p/>
 * It uses {@link J3DViewResetAction} classes to implement the desired action.
 * </p>
 */
public class J3DViewResetPanel extends XPcaAutoControlPanel {

    private static final Logger logger = Logger
            .getLogger("com.ge.med.cse.cvf.cpanels");
    //a default button size
    private final int ICON_SIZE = 27;


    /**
     * Per panel: each panel has its own six action objects, so setScreen on one panel
     * rebinds only that panel's actions.
     */
    private List<J3DViewResetAction> orientations = null;
    {
        orientations = new ArrayList<J3DViewResetAction>();
        //buttons are laid out in a single line, following the order here.
        orientations.add(new J3DViewResetAction.S());
        orientations.add(new J3DViewResetAction.I());
        orientations.add(new J3DViewResetAction.A());
        orientations.add(new J3DViewResetAction.P());
        orientations.add(new J3DViewResetAction.R());
        orientations.add(new J3DViewResetAction.L());
    }

    /**
     * Constructor
     */
    public J3DViewResetPanel() {
        TransactionLogName tid = new TransactionLogName("TID=J3DViewResetPanel");
        logger.log(Level.FINE, "{0} begin, Creating J3DViewReset panel", tid);
        initUI();
        logger.log(Level.FINE, "{0} end, Creating J3DViewReset panel", tid);

    }

    /**
     * Initialize the j3d view reset panel UI
     */
    private void initUI() {
        setBackground(null);
        setLayout(new GridBagLayout());
        setName("J3DViewResetPanel");
        JPanel orienPanel = new JPanel();
        orienPanel.setLayout(new GridBagLayout());
        orienPanel.setBackground(UIManager.getColor("P8"));


        // Holds plain JButtons, which do not stay selected, so the group has no lasting effect on
        // selection.
        ButtonGroup bg = new ButtonGroup();
        int position = 0;

        for (final J3DViewResetAction type : orientations) {
            final JButton view = new JButton(type);
            // set to iconic mode
            view.setPreferredSize(new Dimension(ICON_SIZE - 7, ICON_SIZE));
            view.setFocusPainted(false);
            view.setFocusable(false);

            // Highlight the button while the mouse is over it
            view.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    super.mouseEntered(e);
                    // The background is set directly and cleared to null on exit, so the button
                    // falls back to its parent's colour.
                    view.setBackground(UIManager.getColor("P9"));
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    super.mouseExited(e);
                    view.setBackground(null);
                }
            });

            // The action's class name becomes the component name, which is unique per orientation.
            view.setName(type.getClass().getName());
            view.setBorder(null);
            bg.add(view);
            orienPanel.add(view,
                    new GridBagConstraints(position++, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(3, 5, 3, 5), 0, 0));
        }

        //Add to single panel
        add(orienPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Sets the screen and passes it to the actions as their capable.
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        for (J3DViewResetAction type : orientations) {
            type.setCapable(screen);
        }
    }

}
