/*
 * Registers the film print service and checks that it stays unlisted until a film composer shows a
 * printer. It then prints one page through the service and waits for the film file the job writes.
 */
package com.ge.med.terra.xpv.print;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.xpv.jfc.JavaFilmComposer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import org.junit.Test;

public class JavaPrintServiceTest {

    /**
     * Scans the services that accept printable documents and returns the one named JFC_PRINT, or
     * null when none is listed.
     */
    static PrintService jfc() {
        for (PrintService s : PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null)) {
            if ("JFC_PRINT".equals(s.getName())) {
                return s;
            }
        }
        return null;
    }

    /**
     * The service is offered while a film composer with a camera runs; a printed page is filmed
     * on that camera (the film printer stand-in writes its sheet as PostScript).
     */
    @Test
    public void printedPagesAreFilmedOnTheComposersCamera() throws Exception {
        JavaPrintService.main(new String[0]);
        JavaFilmComposer composer = new JavaFilmComposer();
        // Before showRemotePrinters, no service of that name is listed.
        assertFalse(jfc() != null);

        File dir = Files.createTempDirectory("jfc").toFile();
        // jfk.filmDir points the film sheets at a fresh folder, so film1-1.ps is the first file
        // written there.
        System.setProperty("jfk.filmDir", dir.getPath());
        composer.showRemotePrinters("film1");
        PrintService service = jfc();
        assertNotNull(service);
        Printable page = new Printable() {
            public int print(Graphics g, PageFormat pf, int i) {
                g.setColor(Color.white);
                g.fillRect(10, 10, 100, 100);
                return i == 0 ? PAGE_EXISTS : NO_SUCH_PAGE;
            }
        };
        // A null attribute set prints with defaults; the page paints one white square and reports
        // a single page.
        service.createPrintJob().print(new SimpleDoc(page, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), null);
        File film = new File(dir, "film1-1.ps");
        // The file is polled up to 100 times, 100 ms apart, until it has any content.
        for (int i = 0; i < 100 && film.length() == 0; i++) {
            Thread.sleep(100);
        }
        // The extra pause gives the writer time to finish before the file is read.
        Thread.sleep(200);
        assertTrue(film.length() > 0);
        // ISO-8859-1 maps each byte to one char, so the PostScript header can be checked whatever
        // bytes follow it.
        assertTrue(new String(Files.readAllBytes(film.toPath()), "ISO-8859-1").startsWith("%!PS"));
    }
}
