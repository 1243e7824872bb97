package com.ge.med.cse.cvf.cpanels;

import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.image.BufferedImage;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.Test;

public class SubTitlePanelTest {

    /** Under the Cui look and feel the panel draws its title in its border, before any title is set too. */
    @Test
    public void anUntitledPanelPaintsItsBorder() throws Exception {
        // The look and feel is changed only around construction and put back in finally, so other
        // tests keep theirs.
        LookAndFeel old = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new CuiLookAndFeel());
        SubTitlePanel p;
        try {
            p = new SubTitlePanel();
        } finally {
            UIManager.setLookAndFeel(old);
        }
        BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        p.getBorder().paintBorder(p, img.getGraphics(), 0, 0, 120, 60);
    }
}
