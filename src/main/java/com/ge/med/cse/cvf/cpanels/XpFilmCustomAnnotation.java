/*
 * Edits which custom annotation groups appear on film, with one checkbox per group defined for the
 * current image's modality, shown inside XpFilmAnnotationPanel's topPanel. setScreen builds the
 * checkbox list once and registers a screen listener. That listener rebuilds the list on
 * data_changed and ticks boxes from an Integer mask posted as film_custom_annotation_level. OK
 * combines the ticked groups' bit masks into one value for the display preferences, and Cancel
 * restores the boxes from the stored groups; both put the parent's mainPanel back. Checkbox index
 * i, groupElemts index i and preference group index i all refer to the same group.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * Panel for choosing the custom film annotation groups.
 */
public class XpFilmCustomAnnotation extends XPcaAutoControlPanel {

    JLabel label;

    JButton ok, cancel;

    /**
     * Null until updateAnnotList builds it, and reset to null before a rebuild; it stays null when
     * the modality has no groups.
     */
    JCheckBox[] annotList;

    JPanel buttonPanel;

    JPanel listPanel;

    JPanel labelPanel;

    String[] groupElemts;

    /**
     * This is the modality used for the current list, taken from getModality.
     */
    String modality_;

    XpFilmAnnotationPanel parent;

    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

    /**
     * Shared by all instances; it keeps the last modality read from an image.
     */
    public static String modality;

    public XpFilmCustomAnnotation(XpFilmAnnotationPanel parent) {
        TransactionLogName tln = new TransactionLogName("TID=CreateCustomAnnotPanel");
        logger.log(Level.FINE, "{0} begin,Creating CustomAnnotPanel", tln);
        this.parent = parent;
        initUI();
        logger.log(Level.FINE, "{0} end,Creating CustomAnnotPanel", tln);
    }

    private void initUI() {
        this.setBackground(null);
        this.setLayout(new BorderLayout());

        label = new JLabel();
        label.setText(CvUtils.getResourceBundle().getString("XP_ANNOT_CUSTOM_PA_LB"));
        label.setName(XpFilmCustomAnnotation.class.getName() + "label");

        labelPanel = new JPanel();
        labelPanel.setLayout(new GridBagLayout());
        labelPanel.setBackground(null);
        labelPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(20, 22, 0, 0), 0, 0));
        labelPanel.setName(XpFilmCustomAnnotation.class.getName() + "labelPanel");

        // Label panel placed at the top
        JPanel topLabel = new JPanel();
        topLabel.setLayout(new BorderLayout());
        topLabel.setBackground(null);
        topLabel.add(labelPanel, BorderLayout.WEST);
        topLabel.setName(XpFilmCustomAnnotation.class.getName() + "topLabel");

        listPanel = new JPanel();
        listPanel.setName("filmCustmAnnotsPnl");
        listPanel.setBackground(UIManager.getColor("P9"));
        // Zero rows with one column stacks any number of checkboxes vertically.
        listPanel.setLayout(new GridLayout(0, 1));

        JPanel panel = new JPanel(new FlowLayout());
        panel.setBackground(null);

        JScrollPane pane = new JScrollPane(listPanel,
                                           ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The viewport is fixed at 300 by 200, so longer or wider group lists scroll.
        pane.setPreferredSize(new Dimension(300, 200));
        panel.add(pane);

        ok = new JButton();
        ok.setText(CvUtils.getResourceBundle().getString("XP_BUT_OK"));
        ok.setFocusable(false);
        ok.setName("filmCustmOkBtn");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_button_actionPerformed(e);
            }
        });

        cancel = new JButton();
        cancel.setText(CvUtils.getResourceBundle().getString("XP_BUT_CANCEL"));
        cancel.setFocusable(false);
        cancel.setName("filmCustmCancelBtn");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_but_actionPerformed(e);
            }
        });

        buttonPanel = new JPanel();
        buttonPanel.setBackground(null);
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.add(ok, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 100, 20), 0, 0));
        buttonPanel.add(cancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.NORTH,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0),
                                                       0, 0));

        buttonPanel.setName(XpFilmCustomAnnotation.class.getName() + "buttonPanel");

        this.add(topLabel, BorderLayout.NORTH);
        this.add(panel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    /** 
     * Initialize the Panel with the current screen
     * @param screen - current screen
     * 
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // The list is built before the listener is registered; it stays null when the modality
        // has no custom annotation groups.
        updateAnnotList();
        screen.removePropertyChangeListener(vpListener);
        screen.addPropertyChangeListener(vpListener);
    }

    PropertyChangeListener vpListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            // annotList must be cleared first, because updateAnnotList returns early while a list
            // exists; removeAll drops the old checkboxes before the new ones are added.
            if (evt.getPropertyName().equals("data_changed")) {
                annotList = null;
                listPanel.removeAll();
                updateAnnotList();
                listPanel.revalidate();
                listPanel.repaint();
            } else if (evt.getPropertyName().equalsIgnoreCase("film_custom_annotation_level")) {
                Object o = evt.getNewValue();
                // Non-Integer values, including null, are ignored, and so is a mask that arrives
                // while no list exists.
                if (o != null && o instanceof Integer && annotList != null) {
                    int mask = (Integer) o;
                    
                    int gmask;
                    for (int i = 0; i < annotList.length; i++) {
                        gmask = XPDisplayPrefsUtils.getCustomAnnotationGroupMask(i);
                        // A group is ticked when its mask shares any bit with the posted mask; for
                        // example mask 5 (binary 101) ticks a group with mask 4 but not one with
                        // mask 2.
                        boolean isSelected = (mask & gmask) != 0;
                        annotList[i].setSelected(isSelected);
                    }
                }
                // Clears the property after each such event, whether or not a mask was applied.
                screen_.putClientProperty("film_custom_annotation_level", null);
            }
        }

    };

    /**
     * Builds the checkboxes only when none exist, so repeated setScreen calls keep the current
     * ticks.
     */
    public void updateAnnotList() {
        if (annotList != null) {
            return;
        }

        modality_ = getModality();

        groupElemts = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality_); 
        if (groupElemts != null) {
            String text;
            boolean isSelected;

            annotList = new JCheckBox[groupElemts.length];

            for (int i = 0; i < groupElemts.length; i++) {
                text = groupElemts[i];
                try {
                    // The label comes from the bundle key made of the lower-cased modality, a dot
                    // and the group name. Any exception, including a missing key or a null
                    // modality_, keeps the raw group name.
                    text = CvUtils.getResourceBundle().getString(modality_.toLowerCase() + "." + groupElemts[i]);
                } catch (Exception ex) {
                    // Do nothing, retain groupElements[i] as it is 
                }
                // For example, a group Exam_Data at index 0 with no bundle entry reads "1.Exam
                // Data"; the action command keeps the raw name.
                annotList[i] = new JCheckBox((i + 1) + "." + text.replace('_', ' '));
                annotList[i].setActionCommand(groupElemts[i]);
                // The initial tick comes from the stored state of group i.
                isSelected = XPDisplayPrefsUtils.queryFilmCustomAnnotationGroup(i);
                annotList[i].setFocusable(false);
                annotList[i].setSelected(isSelected);
                listPanel.add(annotList[i]);
            }
        }
    }

    private void ok_button_actionPerformed(ActionEvent e) {
        // Starts at 0, so with no list or nothing ticked the custom level becomes 0; ticking
        // groups whose masks are 1 and 4 gives 5.
        int custmmask = 0;
        int grMask;
        for (int i = 0; annotList != null && i < annotList.length; i++) {
            if (annotList[i].isSelected()) {
                grMask = XPDisplayPrefsUtils.getCustomAnnotationGroupMask(i);
                custmmask |= grMask;
            }
        }
        // This only updates the preference; the parent's sync later saves the value read back from
        // the preferences.
        XPDisplayPrefsUtils.updateFilmCustomAnnotationLevel(custmmask);
        parent.topPanel.removeAll();
        // With no constraint given, BorderLayout places mainPanel in CENTER.
        parent.topPanel.add(parent.mainPanel);
        parent.topPanel.updateUI();
    }

    private void cancel_but_actionPerformed(ActionEvent e) {
        parent.topPanel.remove(parent.custmPanel);
        parent.topPanel.add(parent.mainPanel, BorderLayout.CENTER);
        parent.topPanel.updateUI();

        // Unsaved ticks are discarded by reloading each box from the preferences, but only when
        // the screen offers AnnotCapable and a list exists.
        AnnotCapable annot = (AnnotCapable) parent.getScreen().getCapable(
                AnnotCapable.class.getName());
        if (annot != null & annotList != null) {
            boolean isSelect;
            for (int i = 0; i < annotList.length; i++) {
                isSelect = XPDisplayPrefsUtils.queryFilmCustomAnnotationGroup(i);
                annotList[i].setSelected(isSelect);
            }
        }
    }

    /**
     * Reads the modality from the image held by the screen's FrameOwner. With no owner or no image
     * it returns the previous static value, which is null if none has been read yet.
     */
    public String getModality() {
        FrameOwner fo = (FrameOwner) parent.getScreen().getCapable(FrameOwner.class.getName());
        if(fo != null) {
        XpMedicalImage img = (XpMedicalImage) fo.getFrame();
            if (img != null)
                modality = DicomUtils.getModality(img); 
        }
        return modality;
    }
    
}
