package com.ge.med.terra.tap.dmui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Small icons of the dmu tables: the sort arrows of the column headers and the column control
 * button.
 */
public class DmuUtils {

  /** Arrow pointing up, shown on a column sorted upwards. */
  public static Icon createUpArrowIcon() {
    return new ArrowIcon(true);
  }

  /** Arrow pointing down, shown on a column sorted downwards. */
  public static Icon createDownArrowIcon() {
    return new ArrowIcon(false);
  }

  /** Icon of the button that opens the column visibility popup: three columns. */
  public static Icon createTableColumnControlIcon() {
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(foreground(c));
        for (int i = 0; i < 3; i++) {
          // Three outlines 2 pixels wide, placed 4 apart at x+0, x+4 and x+8. The last one spans
          // x+8 to x+10, within the width of 11.
          g.drawRect(x + i * 4, y + 1, 2, 8);
        }
      }

      public int getIconWidth() {
        return 11;
      }

      public int getIconHeight() {
        return 10;
      }
    };
  }

  private static java.awt.Color foreground(Component c) {
    // With no component, as when an icon is painted outside one, the look-and-feel label colour is
    // used.
    return c != null ? c.getForeground() : UIManager.getColor("Label.foreground");
  }

  private static class ArrowIcon implements Icon {
    private final boolean up;

    ArrowIcon(boolean up) {
      this.up = up;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(foreground(c));
      int w = getIconWidth();
      // a filled triangle, its point up or down
      int[] xs = {x, x + w / 2, x + w};
      // With w = 8, the points lie at x, x+4 and x+8. Pointing up puts the base at y+6 and the tip
      // at y+1, and pointing down mirrors this.
      int[] ys = up ? new int[] {y + 6, y + 1, y + 6} : new int[] {y + 1, y + 6, y + 1};
      g.fillPolygon(xs, ys, 3);
    }

    public int getIconWidth() {
      return 8;
    }

    public int getIconHeight() {
      return 8;
    }
  }
}
