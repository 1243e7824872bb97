/*
 * Stand-in (stubs/) for the filmer of the film composer host: the film printer is a device that
 * is not part of this program. This plain stand-in lays the filmed images out on film sheets of
 * rows x columns and hands each full sheet to Java printing (javax.print): to the print service
 * named like the film printer when there is one, otherwise as a PostScript file
 * <name>-<n>.ps in the folder of the system property jfk.filmDir (default java.io.tmpdir).
 */
package com.ge.med.terra.jfk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;

/**
 * Films the images of an image source. Images wait on the printer's current sheet until it is
 * full, or until a force or series print ends the job. Listeners hear the property "Progress":
 * the number of images of the job filmed so far.
 */
public class JFilmer {

  private static final DocFlavor FLAVOR = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

  /** the sheets being filled, by film printer: the sheet lives on the device, not in one job */
  private static final Map<String, Sheet> sheets = new HashMap<String, Sheet>();

  private final JImageSource source;
  private final String name;
  private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  private int rows = 1;
  private int cols = 1;
  private boolean seriesPrint = false;
  private boolean forcePrint = false;
  private int filmed = 0;

  public JFilmer(JImageSource source, String filmerName) {
    this.source = source;
    this.name = filmerName;
  }

  public JImageSource getImageSource() {
    return source;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    pcs.addPropertyChangeListener(l);
  }

  public void setFormat(int rows, int cols) {
    this.rows = rows;
    this.cols = cols;
  }

  /** A series print prints the last sheet even when it is not full. */
  public void setSeriesPrintRequest(boolean b) {
    seriesPrint = b;
  }

  /** A force print prints the last sheet even when it is not full. */
  public void setForcePrint(boolean b) {
    forcePrint = b;
  }

  public void filmImage(int index) throws Exception {
    film(index);
    finish();
  }

  /** Films an image dropped on the film composer: it takes the next free cell. */
  public void filmImageDrop(int index) throws Exception {
    film(index);
    finish();
  }

  public void filmSeriesOnebyOne(int first, int count) throws Exception {
    for (int i = first; i < first + count; i++)
      film(i);
    finish();
  }

  private void film(int index) throws Exception {
    if (UMAIService.getService().takeCancel())
      throw new Exception("FILM_USER_CANCEL");
    Dimension d = source.getImageDimension(index);
    BufferedImage img = source.getBufferedImage(index, d.width, d.height, BufferedImage.TYPE_3BYTE_BGR);
    if (img == null)
      throw new Exception("image " + index + " could not be rendered");
    Sheet sheet;
    synchronized (sheets) {
      sheet = sheets.get(name);
      if (sheet == null || sheet.rows != rows || sheet.cols != cols) {
        if (sheet != null && !sheet.images.isEmpty())
          print(sheet);
        sheets.put(name, sheet = new Sheet(rows, cols));
      }
      sheet.images.add(img);
      sheet.esis.add(source.getESI(index));
      if (sheet.images.size() == rows * cols) {
        sheets.remove(name);
        print(sheet);
      }
    }
    filmed++;
    pcs.firePropertyChange("Progress", Integer.valueOf(filmed - 1), Integer.valueOf(filmed));
  }

  private void finish() throws Exception {
    if (!seriesPrint && !forcePrint)
      return;
    synchronized (sheets) {
      Sheet sheet = sheets.remove(name);
      if (sheet != null && !sheet.images.isEmpty())
        print(sheet);
    }
  }

  /** True when a print service of that name, or the PostScript stream service, is at hand. */
  static boolean canPrint(String printerName) {
    return namedService(printerName) != null
        || StreamPrintServiceFactory.lookupStreamPrintServiceFactories(FLAVOR, "application/postscript").length > 0;
  }

  private static PrintService namedService(String printerName) {
    PrintService[] services = PrintServiceLookup.lookupPrintServices(FLAVOR, null);
    for (int i = 0; i < services.length; i++)
      if (services[i].getName().equals(printerName))
        return services[i];
    return null;
  }

  private void print(Sheet sheet) throws Exception {
    SimpleDoc doc = new SimpleDoc(sheet, FLAVOR, null);
    PrintService service = namedService(name);
    if (service != null) {
      service.createPrintJob().print(doc, null);
      return;
    }
    StreamPrintServiceFactory[] factories =
        StreamPrintServiceFactory.lookupStreamPrintServiceFactories(FLAVOR, "application/postscript");
    if (factories.length == 0)
      throw new Exception("no print service for film printer " + name);
    File dir = new File(System.getProperty("jfk.filmDir", System.getProperty("java.io.tmpdir")));
    File file;
    for (int n = 1; (file = new File(dir, name + "-" + n + ".ps")).exists(); n++)
      ;
    OutputStream out = new FileOutputStream(file);
    try {
      factories[0].getPrintService(out).createPrintJob().print(doc, null);
    } finally {
      out.close();
    }
  }

  /** One film sheet: its images in row order, each with its ESI text below it. */
  private static class Sheet implements Printable {
    final int rows, cols;
    final List<BufferedImage> images = new ArrayList<BufferedImage>();
    final List<String> esis = new ArrayList<String>();

    Sheet(int rows, int cols) {
      this.rows = rows;
      this.cols = cols;
    }

    public int print(java.awt.Graphics graphics, PageFormat pf, int page) {
      if (page > 0)
        return NO_SUCH_PAGE;
      Graphics2D g = (Graphics2D) graphics;
      double cw = pf.getImageableWidth() / cols, ch = pf.getImageableHeight() / rows;
      g.setColor(Color.black);
      g.fillRect((int) pf.getImageableX(), (int) pf.getImageableY(),
                 (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
      for (int i = 0; i < images.size(); i++) {
        BufferedImage img = images.get(i);
        double scale = Math.min(cw / img.getWidth(), (ch - 12) / img.getHeight());
        int x = (int) (pf.getImageableX() + (i % cols) * cw);
        int y = (int) (pf.getImageableY() + (i / cols) * ch);
        g.drawImage(img, x, y, (int) (img.getWidth() * scale), (int) (img.getHeight() * scale), null);
        if (esis.get(i) != null) {
          g.setColor(Color.white);
          g.drawString(esis.get(i), x + 2, (int) (y + ch - 2));
        }
      }
      return PAGE_EXISTS;
    }
  }
}
