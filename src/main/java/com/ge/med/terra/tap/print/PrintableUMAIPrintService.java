package com.ge.med.terra.tap.print;

import javax.print.DocFlavor;
import javax.print.PrintService;

/**
 * The print service of the UMAI film composer plug-in. The plug-in is not part of this program:
 * its host registers the service with PrintServiceLookup under the flavor
 * "application/x-java-Windows-printable-print-service", where DefaultSystem looks it up.
 */
public interface PrintableUMAIPrintService extends PrintService {

    /** Flavor of a Pageable document sent to the film composer. */
    DocFlavor WINDOWS_PAGEABLE = new DocFlavor("application/x-java-Windows-pageable-print-service",
            "java.awt.print.Pageable");

    /** Brings up the film composer. */
    void openFilmComposer();
}
