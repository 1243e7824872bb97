/*
 * Paints its sub-icons in a row, skipping null entries, and sizes itself from them: the sum of
 * their widths plus the gaps between them, and the tallest height.
 */
package com.ge.med.terra.tap.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon made of sub-icons painted side by side, left to right, each centred vertically.
 */
public class CompositeIcon implements Icon {

  private Icon[] subIcons = new Icon[0];
  private int hgap = 0;

  public void setSubIcon(Icon[] icons) {
    // A null array is kept as an empty one, which paints nothing and measures zero by zero.
    subIcons = icons == null ? new Icon[0] : icons;
  }

  /** Sets the space in pixels between two sub-icons. */
  public void setHorizontalSpacing(int gap) {
    hgap = gap;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    int h = getIconHeight();
    for (int i = 0; i < subIcons.length; i++) {
      if (subIcons[i] == null)
        continue;
      // Centres each icon in the row: in a row 10 high, a 6-high icon is drawn 2 pixels down.
      subIcons[i].paintIcon(c, g, x, y + (h - subIcons[i].getIconHeight()) / 2);
      x += subIcons[i].getIconWidth() + hgap;
    }
  }

  public int getIconWidth() {
    int w = 0, n = 0;
    for (int i = 0; i < subIcons.length; i++) {
      if (subIcons[i] != null) {
        w += subIcons[i].getIconWidth();
        n++;
      }
    }
    // Gaps count only between painted icons: widths 8 and 11 with a gap of 3 give 22; a null entry
    // adds neither width nor gap.
    return n > 1 ? w + (n - 1) * hgap : w;
  }

  public int getIconHeight() {
    int h = 0;
    for (int i = 0; i < subIcons.length; i++) {
      if (subIcons[i] != null)
        h = Math.max(h, subIcons[i].getIconHeight());
    }
    return h;
  }
}
