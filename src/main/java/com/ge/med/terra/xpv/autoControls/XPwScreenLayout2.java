/*
 * Puts a screen-layout list in a scroll pane that fills a BorderLayout panel, with no fixed size
 * or border, and makes the panel and the pane non-opaque.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class XPwScreenLayout2 extends JPanel
{
    XPwScreenLayoutList layoutPanel = new XPwScreenLayoutList();

    JScrollPane scrollPane = new JScrollPane(layoutPanel);

    public XPwScreenLayout2()
    {
        super();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        setOpaque(false);
        scrollPane.setOpaque(false);
    }

    private void jbInit() throws Exception
    {
        setLayout(new BorderLayout());
        // With no constraint, BorderLayout places the pane in CENTER, so it takes all the space.
        add(scrollPane);
    }
}
