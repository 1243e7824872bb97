package com.ge.med.terra.tap.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Prints a component (a viewport, a page of images) as drawn on the screen: one page, the
 * component scaled to fit the imageable area of the page and keeping its aspect ratio.
 */
public class PrintablePort implements Printable, Pageable {

  private final JComponent port;

  public PrintablePort(JComponent port) {
    this.port = port;
  }

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    // Only page 0 exists. A component of zero size, as before layout, prints nothing, and the
    // scale below would otherwise divide by zero.
    if (pageIndex > 0 || port.getWidth() <= 0 || port.getHeight() <= 0)
      return NO_SUCH_PAGE;
    Graphics2D g2d = (Graphics2D) graphics;
    // The origin moves to the imageable area before scaling, so the margins are not scaled.
    g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    // Example: an imageable area of 468×648 and a port of 800×600 give min(0.585, 1.08) = 0.585,
    // so the width fills the page.
    double scale = Math.min(pageFormat.getImageableWidth() / port.getWidth(),
                            pageFormat.getImageableHeight() / port.getHeight());
    g2d.scale(scale, scale);
    // printAll draws the component and its children for printing rather than for the screen.
    port.printAll(g2d);
    return PAGE_EXISTS;
  }

  public int getNumberOfPages() {
    return 1;
  }

  public PageFormat getPageFormat(int pageIndex) {
    if (pageIndex != 0)
      throw new IndexOutOfBoundsException();
    // Each call returns a new PageFormat with the default paper and portrait orientation.
    return new PageFormat();
  }

  public Printable getPrintable(int pageIndex) {
    if (pageIndex != 0)
      throw new IndexOutOfBoundsException();
    return this;
  }
}
