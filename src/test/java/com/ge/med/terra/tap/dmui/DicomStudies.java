/*
 * Builds a folder of eight DICOM files lazily and only once per JVM. It writes one raw pixel file,
 * then for each image writes a text dump and runs the external dump2dcm tool on it, deleting each
 * dump after use. folder() is synchronized, so concurrent first calls cannot build twice. dump2dcm
 * must be on the PATH, and a non-zero exit throws.
 */
package com.ge.med.terra.tap.dmui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Test data: eight 32x32 MR images written by dcmtk's dump2dcm into a temporary folder, two
 * patients (DOE^JOHN exam 101, ROE^JANE exam 102), each with series 1 and 2 of images 1 and 2.
 */
public class DicomStudies {

  /**
   * Cached result, null until a build finishes.
   */
  private static File dir;

  /** The folder of the files, made once a test run. */
  public static synchronized File folder() throws Exception {
    if (dir != null)
      return dir;
    // deleteOnExit runs in reverse order of registration, so the .dcm files registered later are
    // removed before the folder, which can then be deleted because it is empty.
    File tmp = Files.createTempDirectory("dmstudies").toFile();
    tmp.deleteOnExit();
    // The raw file and the dump sit beside tmp and not in it, so the folder holds only the .dcm
    // files.
    File pix = new File(tmp.getParentFile(), tmp.getName() + ".raw");
    OutputStream out = new FileOutputStream(pix);
    for (int i = 0; i < 32 * 32; i++) {
      // A ramp of (x + y) * 64: the corner x=31, y=31 gives 62 * 64 = 3968, which fits in the 12
      // stored bits. Each value is written low byte first, as in the little-endian transfer syntax
      // asked of dump2dcm.
      int v = (i % 32 + i / 32) * 64;
      out.write(v & 0xff);
      out.write(v >> 8);
    }
    out.close();
    String[][] patients = {{"DOE^JOHN", "P001", "19800101", "M", "1"}, {"ROE^JANE", "P002", "19751231", "F", "2"}};
    int n = 0;
    for (String[] p : patients)
      for (int series = 1; series <= 2; series++)
        for (int image = 1; image <= 2; image++) {
          // The study UID depends on the patient, and the series and SOP UIDs add the series and
          // image numbers, so patient 2, series 1, image 2 gets SOP UID ...9.2.1.2.
          String uid = "1.2.826.0.1.3680043.2.1143.9." + p[4];
          // One dump path is rewritten for each image and deleted after conversion.
          File dump = new File(tmp.getParentFile(), tmp.getName() + ".dump");
          FileWriter w = new FileWriter(dump);
          w.write("(0008,0016) UI =MRImageStorage\n(0008,0018) UI " + uid + "." + series + "." + image + "\n"
              + "(0008,0020) DA 20240315\n(0008,0030) TM 101500\n(0008,0060) CS MR\n"
              + "(0008,1030) LO Head study " + p[4] + "\n(0008,103e) LO Series " + series + "\n"
              + "(0010,0010) PN " + p[0] + "\n(0010,0020) LO " + p[1] + "\n(0010,0030) DA " + p[2] + "\n"
              + "(0010,0040) CS " + p[3] + "\n(0010,1010) AS 042Y\n(0010,1030) DS 72.5\n(0010,21c0) US 4\n"
              + "(0020,000d) UI " + uid + "\n(0020,000e) UI " + uid + "." + series + "\n"
              + "(0020,0010) SH 10" + p[4] + "\n(0020,0011) IS " + series + "\n(0020,0013) IS " + image + "\n"
              + "(0028,0002) US 1\n(0028,0004) CS MONOCHROME2\n(0028,0010) US 32\n(0028,0011) US 32\n"
              + "(0028,0100) US 16\n(0028,0101) US 12\n(0028,0102) US 11\n(0028,0103) US 0\n"
              + "(7fe0,0010) OW =" + pix.getAbsolutePath() + "\n");
          w.close();
          // n runs from 1 to 8 across the three loops, giving im1.dcm to im8.dcm.
          File dcm = new File(tmp, "im" + (++n) + ".dcm");
          dcm.deleteOnExit();
          Process pr = new ProcessBuilder("dump2dcm", "--write-xfer-little", dump.getAbsolutePath(),
              dcm.getAbsolutePath()).inheritIO().start();
          if (pr.waitFor() != 0)
            throw new IllegalStateException("dump2dcm failed");
          dump.delete();
        }
    pix.delete();
    // dir is set only after all eight files exist; if a step throws, it stays null and the next
    // call builds again in a new temp folder.
    return dir = tmp;
  }
}
