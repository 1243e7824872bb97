/*
 * A panel that places a screen-layout list inside a fixed 90 by 70 scroll pane framed by a
 * 10-pixel empty border. jbInit builds the nesting from this panel through jPanel4, which carries
 * the border, to the scroll pane holding the list. Afterwards the backgrounds are set to null so
 * each component takes its parent's background.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class XPwScreenLayout extends JPanel {

    XPwScreenLayoutList layoutPanel = new XPwScreenLayoutList();
    JScrollPane jScrollPane1 = new JScrollPane(layoutPanel);
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    Border border1;

    public XPwScreenLayout() {
        super();
        // A failure in jbInit is printed, and the panel is returned with whatever was built before
        // it.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBackground(null);
        jPanel4.setBackground(null);
        jScrollPane1.setBackground(null);

    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        jScrollPane1.setVerifyInputWhenFocusTarget(true);
        jScrollPane1.setToolTipText("");
        // Preferred, minimum and maximum are all 90 by 70, so layouts that respect size hints keep
        // the pane fixed.
        jScrollPane1.setPreferredSize(new Dimension(90, 70));
        jScrollPane1.setMinimumSize(new Dimension(90, 70));
        jScrollPane1.setMaximumSize(new Dimension(90, 70));
        // The vertical bar is always shown, so the viewport width stays the same whether or not
        // the list overflows.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel4.setLayout(borderLayout3);
        setLayout(borderLayout1);
        jPanel4.setBorder(border1);
        this.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    }
}
