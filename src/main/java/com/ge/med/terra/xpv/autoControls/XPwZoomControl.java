/*
 * Zoom panel that places a "Zoom" label, a zoom text field, a zoom slider and plus and minus
 * labels in a grid-bag inner panel. The inner panel fills the centre of a border layout. All the
 * layout is done in jbInit, which the constructor calls.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zoom Control Panel
 */
public class XPwZoomControl extends JPanel {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    GridBagLayout gridBagLayout8= new GridBagLayout();
    JLabel zoomLabel = new JLabel();
    JPanel jPanel8 = new JPanel();
    JLabel zoomPlusLabel = new JLabel();
    XPwZoomText zoomText = new XPwZoomText();
    XPwZoomSlider zoomSlider = new XPwZoomSlider();
    JLabel zoomMinusLabel = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Constructor
     */
    public XPwZoomControl() {
        // An exception during layout is only printed, so the panel may be built with only part of
        // its layout.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // A null background makes the inner panel take its parent's background color.
        jPanel8.setBackground(null);
    }

    /**
     * Drawing the component
     * @throws Exception
     */
    private void jbInit() throws Exception {
        jPanel8.setLayout(gridBagLayout8);
        zoomLabel.setText(res.getString("Zoom"));
        zoomLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        zoomPlusLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        zoomPlusLabel.setText(res.getString("plus"));
        zoomMinusLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        zoomMinusLabel.setText(res.getString("minus"));
        this.setLayout(borderLayout1);
        // Row 0 holds the label in column 1 and the text field in column 3. Row 1 holds the slider
        // across columns 1 to 4. Row 2 holds minus in column 1 and plus in column 4, under the two
        // ends of the slider. The negative insets pull neighbouring cells closer together.
        jPanel8.add(zoomLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 20, 0, -30), 0, 0));
        jPanel8.add(zoomSlider,   new GridBagConstraints(1, 1, 4, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
        jPanel8.add(zoomPlusLabel,   new GridBagConstraints(4, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, -8), 0, 0));
        jPanel8.add(zoomMinusLabel,   new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, -35, 0, 0), 0, 0));
        jPanel8.add(zoomText,      new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 10, 0, -20), 0, 0));
        this.add(jPanel8, BorderLayout.CENTER);
    }
}
