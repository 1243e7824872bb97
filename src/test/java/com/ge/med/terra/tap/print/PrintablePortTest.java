/*
 * Lays four images of a file session out in a 2x2 Swing panel, wraps the panel in PrintablePort
 * and prints it to memory through Java's PostScript stream print service. The output must have
 * exactly one page and contain image data. The test also checks that RowFormat and ColFormat are
 * kept as two separate entries of a print request attribute set.
 */
package com.ge.med.terra.tap.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.DicomStudies;

import java.awt.GridLayout;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * A page of four images of a file session, printed through PrintablePort by Java printing's
 * PostScript stream service.
 */
public class PrintablePortTest {

  @Test
  public void printsAPageOfImages() throws Exception {
    JPanel page = new JPanel(new GridLayout(2, 2));
    // DicomStudies supplies eight images; the first four are used, each through its first
    // pixel-data image.
    DMObject[] images = new DMSession("file", DicomStudies.folder().getPath(), null).getRelated("Image");
    for (int i = 0; i < 4; i++) {
      BufferedImage img = images[i].getPixelData()[0];
      page.add(new JLabel(new ImageIcon(img)));
    }
    // The panel is never shown, so size and layout are set by hand; otherwise the labels keep zero
    // size and print nothing.
    page.setSize(400, 400);
    page.doLayout();
    PrintablePort port = new PrintablePort(page);
    // Page index 1 is past the only page, so print returns NO_SUCH_PAGE.
    assertEquals(Printable.NO_SUCH_PAGE, port.print(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics(), new PageFormat(), 1));

    // the film layout travels as two attributes of their own
    PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
    aset.add(new RowFormat(2));
    aset.add(new ColFormat(3));
    // A HashPrintRequestAttributeSet keys entries by category, so the two formats are kept apart.
    assertEquals(2, ((RowFormat) aset.get(RowFormat.class)).getValue());
    assertEquals(3, ((ColFormat) aset.get(ColFormat.class)).getValue());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The first factory that turns a pageable document into PostScript; indexing [0] throws if
    // none is installed. The print call gets no attributes.
    StreamPrintServiceFactory ps = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
        DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];
    ps.getPrintService(out).createPrintJob().print(new SimpleDoc(port, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null), null);
    // ISO-8859-1 maps each byte to one character, so the PostScript comments can be searched as
    // text.
    String postscript = out.toString("ISO-8859-1");
    assertTrue(postscript.startsWith("%!PS"));
    assertTrue(postscript.contains("%%Page: 1"));
    assertTrue(!postscript.contains("%%Page: 2"));
    assertTrue(postscript.contains("image"));
  }
}
