package com.ge.med.terra.tap.print;

/**
 * A Printable that also tells the exam, series and image numbers (ESI) and the path of the
 * original image it prints: the same contract as com.ge.med.idc.DicomPrintable, under the name
 * that the tap print services use.
 */
public interface DicomPrintable extends com.ge.med.idc.DicomPrintable {
}
