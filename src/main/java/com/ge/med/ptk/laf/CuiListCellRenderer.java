/*
 * Renders list cells, with per-row colours and values that can be an icon, an icon-and-text pair
 * or any object. The cell first copies the list's orientation, enabled state and font and picks
 * the focus border or the plain cell border. Selected rows take the list's selection colours.
 * Otherwise a "rowColors" client property sets each row's background, or even rows keep the list
 * colours while odd rows may switch to the alternate defaults. The same component is returned for
 * every cell, so each call must set every property it uses.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.border.Border;

public class CuiListCellRenderer extends DefaultListCellRenderer {
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean selected,
                                                  boolean focus) {
        setComponentOrientation(list.getComponentOrientation());
        setOpaque(true);
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        Border b = null;
        if (focus) {
            b = Utilities.getUIPropertyBorder(list, "List.focusCellHighlightBorder");
        }
        // If the focus border is missing, the plain cell border is used. If both are missing, the
        // border from the previous cell stays, since the component is reused.
        if (!focus || b == null) {
            b = Utilities.getUIPropertyBorder(list, "List.cellBorder");
        }
        if (b != null) {
            setBorder(b);
        }
        if (selected) {
            setForeground(list.getSelectionForeground());
            setBackground(list.getSelectionBackground());
        } else {
            Color foreground = list.getForeground();
            Color background = list.getBackground();
            // "rowColors" must hold a Color for every row index; a shorter list makes get(index)
            // throw. Only the background varies, and selected rows ignore it.
            List rowColors = (List)list.getClientProperty("rowColors");
            if (rowColors != null) {
                setBackground((Color)rowColors.get(index));
                setForeground(foreground);
            } else if (index % 2 == 0) {
                setForeground(foreground);
                setBackground(background);
            } else {
                //
                // Odd rows take the alternate colors, but only where the
                // list's own colors are look-and-feel defaults.
                //
                Color alternateForeground =
                    (foreground instanceof javax.swing.plaf.UIResource)
                    ? Utilities.getUIPropertyColor(list, "List.alternateForeground") : null;
                Color alternateBackground =
                    ((background instanceof javax.swing.plaf.UIResource))
                    ? Utilities.getUIPropertyColor(list, "List.alternateBackground") : null;
                setForeground(alternateForeground != null ? alternateForeground : foreground);
                setBackground(alternateBackground != null ? alternateBackground : background);
            }
       }
        // An Icon value shows the icon alone, with the text cleared.
        if (value instanceof Icon) {
            setIcon((Icon)value);
            setText("");
        } else {
            // An Object[] is read as an icon at index 0 and text at index 1, for example {icon,
            // "Name"}. Any element of the wrong type falls back: no icon, or the array's
            // toString() as the text.
            if (value instanceof Object[] &&
                ((Object[])value).length >= 1 &&
                ((Object[])value)[0] instanceof Icon) {
                setIcon((Icon)((Object[])value)[0]);
            } else {
                setIcon(null);
            }
            if (value instanceof Object[] &&
                ((Object[])value).length >= 2 &&
                ((Object[])value)[1] instanceof String) {
                setText((String)((Object[])value)[1]);
            } else {
                setText((value == null) ? "" : value.toString());
            }
        }
        return this;
    }

    /**
     * Marks a renderer installed by the look and feel, following Swing's UIResource convention, so
     * a later look-and-feel change can replace it.
     */
    public static class UIResource extends CuiListCellRenderer
        implements javax.swing.plaf.UIResource
    {}
}
