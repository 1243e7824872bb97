/*
 * Gives menu items antialiased painting and draws their text with underlined mnemonics. paint
 * turns on antialiasing and then lets the basic delegate lay out and paint the item, which calls
 * paintText for the label. Disabled text is drawn with the disabled foreground and drop-shadow
 * colours. Enabled text uses the current Graphics colour, switched to the selection foreground
 * when the item is armed or is a selected JMenu. Each menu item gets its own new delegate.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class CuiMenuItemUI extends BasicMenuItemUI {
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }

    public static ComponentUI createUI(JComponent c) {
        return new CuiMenuItemUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
    }

    public void paint(Graphics g, JComponent c) {
        Utilities.antiAlias((Graphics2D)g);
        super.paint(g, c);
    }

    protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
        final ButtonModel model = menuItem.getModel();
        FontMetrics fm = g.getFontMetrics();
        //
        // Support underlined mnemonics on menus, submenus, and popup menus.
        //
        int mnemIndex = menuItem.getDisplayedMnemonicIndex();
        if (!model.isEnabled()) {
            //
            // *** paint the text disabled
            //
            Utilities.drawStringUnderlineCharAt(g,
                                                text, mnemIndex,
                                                textRect.x, textRect.y + fm.getAscent(),
                                                Utilities.getUIPropertyColor(menuItem, "MenuItem.disabledForeground"),
                                                Utilities.getUIPropertyColor(menuItem, "MenuItem.disabledDropShadow"));
        } else {
            // && binds tighter than ||, so this covers any armed item and any selected JMenu.
            // Other enabled items keep the colour already set on the Graphics.
            if (model.isArmed() || menuItem instanceof JMenu && model.isSelected()) {
                g.setColor(selectionForeground);
            }

            // Enabled text passes null as the shadow colour, so only the disabled case gets a
            // second colour.
            Utilities.drawStringUnderlineCharAt(g,
                                                text, mnemIndex,
                                                textRect.x, textRect.y + fm.getAscent(),
                                                g.getColor(),
                                                null);
        }
    }
}
