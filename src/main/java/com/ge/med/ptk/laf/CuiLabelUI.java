/*
 * Draws labels through one shared delegate, with text and icon that can be rotated. Layout and
 * text drawing go through Utilities with a rotation flag of 1 when the label's "vertical" client
 * property is Boolean.TRUE or its orientation is not horizontal, and 0 otherwise. paint fills
 * static scratch rectangles, asks layoutCL where the icon and text go, then draws the icon, the
 * HTML view or plain text in enabled or disabled colours. getPreferredSize rounds the height up to
 * even and clamps the result to the UIManager minimum and maximum sizes.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.text.View;

public class CuiLabelUI extends MetalLabelUI {
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }

    // /=========================================================================
    // JLabel delegation
    // /=========================================================================

    protected static CuiLabelUI labelUI_ = null;

    //
    // This corresponds to BasicLabelUI.createUI().
    //
    public static ComponentUI createUI(JComponent c) {
        // Every label shares this single lazily created delegate, so it must hold no per-label
        // state.
        return labelUI_ != null ? labelUI_ : (labelUI_ = new CuiLabelUI());
    }

    // /-------------------------------------------------------------------------
    // JLabel property overrides
    // /-------------------------------------------------------------------------

    public Dimension getPreferredSize(JComponent c) {
        Dimension pref = super.getPreferredSize(c);
        // An odd height is bumped up by one, for example 15 becomes 16.
        if (pref.height%2 != 0) {
            pref.height++;
        }
        Dimension min = (Dimension)UIManager.get("Label.minimumSize");
        Dimension max = (Dimension)UIManager.get("Label.maximumSize");
        // The maximum is applied before the minimum, so the minimum wins when they conflict: a
        // minimum height of 20 and a maximum of 18 give 20.
        if (max != null) {
            pref.setSize(Math.min(max.width, pref.width), Math.min(max.height, pref.height));
        }
        if (min != null) {
            pref.setSize(Math.max(min.width, pref.width), Math.max(min.height, pref.height));
        }
        return pref;
    }

    protected String layoutCL(JLabel l, FontMetrics fm, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR) {
        // The property is compared by identity, so only the Boolean.TRUE constant turns rotation
        // on.
        boolean rotate = l.getClientProperty("vertical") == Boolean.TRUE;
        rotate = rotate || !l.getComponentOrientation().isHorizontal();
        return Utilities.layoutCompoundLabel(l, fm, text, icon,
                                             l.getVerticalAlignment(), l.getHorizontalAlignment(),
                                             l.getVerticalTextPosition(), l.getHorizontalTextPosition(),
                                             viewR, iconR, textR, l.getIconTextGap(),
                                             rotate ? 1 : 0);
    }

    /**
     * Scratch rectangles shared by all labels. paint resets them every time, and painting has to
     * stay on one thread because of this sharing.
     */
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle textRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
    private static Insets viewInsets = new Insets(0, 0, 0, 0);

    public void paint(Graphics g, JComponent c) {
        Utilities.antiAlias((Graphics2D)g);
        JLabel l = (JLabel)c;
        String text = l.getText();
        Icon icon = (l.isEnabled()) ? l.getIcon() : l.getDisabledIcon();
        // Nothing is drawn when there is no icon and the text is null or empty.
        if ((icon == null) && (text == null || text.equals(""))) {
            return;
        }
        Insets i = c.getInsets();
        int iconTextGap = l.getIconTextGap();
        viewRect.x = i.left;
        viewRect.y = i.top;
        viewRect.width = c.getWidth() - (i.left + i.right);
        viewRect.height = c.getHeight() - (i.top + i.bottom);
        // Cleared so that a previous label's layout cannot carry over into this one.
        textRect.x = textRect.y = textRect.width = textRect.height = 0;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        boolean rotate = c.getClientProperty("vertical") == Boolean.TRUE;
        rotate = rotate || !c.getComponentOrientation().isHorizontal();
        Font font = l.getFont();
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        // The string returned by the layout is drawn, not l.getText(), because the layout may
        // change it.
        text = layoutCL(l, fm, text, icon, viewRect, iconRect, textRect);
        if (icon != null) {
            icon.paintIcon(c, g, iconRect.x, iconRect.y);
        }
        if (text != null && !text.equals("")) {
            // The "html" client property holds the View that Swing builds for HTML label text. It
            // is drawn inside textRect with the same rotation flag.
            View v = (View)c.getClientProperty("html");
            if (v != null) {
                Utilities.paintView(v, g, textRect, rotate ? 1 : 0);
            } else {
                int textX = textRect.x;
                // Plain text is drawn on its baseline, the text box top plus the font ascent.
                int textY = textRect.y + fm.getAscent();
                if (l.isEnabled()) {
                    paintEnabledText(l, g, text, textX, textY);
                } else {
                    paintDisabledText(l, g, text, textX, textY);
                }
            }
        }
    }

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        boolean rotate = l.getClientProperty("vertical") == Boolean.TRUE;
        int mnemIndex = -1;
        rotate = rotate || !l.getComponentOrientation().isHorizontal();
        mnemIndex = l.getDisplayedMnemonicIndex();
        g.setColor(l.getForeground());
        // The displayed mnemonic index picks the character to underline; Swing uses -1 for none.
        Utilities.drawStringUnderlineCharAt(g, s, mnemIndex, textX, textY, rotate ? 1 : 0, l);
    }

    protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        boolean rotate = l.getClientProperty("vertical") == Boolean.TRUE;
        int mnemIndex = -1;
        rotate = rotate || !l.getComponentOrientation().isHorizontal();
        mnemIndex = l.getDisplayedMnemonicIndex();
        // Disabled text is drawn with two colours, the disabled foreground and a drop shadow.
        // Ordinary labels look both up per component through Utilities.
        Utilities.drawStringUnderlineCharAt(g,
                                            s, mnemIndex,
                                            textX, textY,
                                            Utilities.getUIPropertyColor(l, "Label.disabledForeground"),
                                            //
                                            // Combo box renderers take the combo box's disabled
                                            // drop shadow color.
                                            //
                                            (l instanceof BasicComboBoxRenderer)
                                            ? UIManager.getColor("ComboBox.text.disabledDropShadow")
                                            : Utilities.getUIPropertyColor(l, "Label.disabledDropShadow"),
                                            rotate ? 1 : 0, l);
    }
}
