/*
 * Printable that also reports an ESI string and an original image path.
 */
package com.ge.med.idc;

import java.awt.print.Printable;

public interface DicomPrintable extends Printable {

    public String getESIString();
    public String getOriginalImagePath();
    
}
