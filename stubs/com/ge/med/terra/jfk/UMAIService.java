/*
 * Stand-in (stubs/) for the UMAI film service of the film composer host, a device that is not
 * part of this program. It answers for one local film printer whose sheets JFilmer prints through
 * Java printing; see JFilmer.
 */
package com.ge.med.terra.jfk;

/**
 * The film service: liveness and formats of a film printer, and cancelling of its film job.
 */
public class UMAIService {

  /** The film formats (rows x columns) that JFilmer lays out. */
  static final int[][] FORMATS = {{1, 1}, {1, 2}, {2, 2}, {3, 3}, {4, 4}, {4, 5}};

  private static final UMAIService service = new UMAIService();

  private volatile boolean cancelled = false;

  public static UMAIService getService() {
    return service;
  }

  /** The service of the named film printer; null when no printer is named. */
  public static UMAIService getService(String printerName) {
    return printerName == null ? null : service;
  }

  /** True when a print destination for the film printer's sheets is at hand. */
  public boolean isAlive(String printerName) throws InterruptedException {
    return printerName != null && JFilmer.canPrint(printerName);
  }

  /**
   * Name and formats of the film printer: "name|RxC_N:RxC_N:..." where N is the number of images
   * of a sheet of R rows and C columns.
   */
  public String getPrinterInfo(String printerName) {
    StringBuffer sb = new StringBuffer(printerName).append('|');
    for (int i = 0; i < FORMATS.length; i++) {
      sb.append(i > 0 ? ":" : "").append(FORMATS[i][0]).append('x').append(FORMATS[i][1]);
      sb.append('_').append(FORMATS[i][0] * FORMATS[i][1]);
    }
    return sb.toString();
  }

  /** Cancels the film job in progress: JFilmer stops before its next image. */
  public void cancelPrint() {
    cancelled = true;
  }

  /** Returns whether a cancel is pending, and clears it. */
  boolean takeCancel() {
    boolean c = cancelled;
    cancelled = false;
    return c;
  }
}
