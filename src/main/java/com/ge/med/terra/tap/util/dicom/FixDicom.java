/*
 * Reads DICOM files, sets or clears chosen tags, writes the result, then reads the output back and
 * prints its contents for checking. Each routine follows the same order: read, edit, write,
 * reread, dump. The same object is reused for both reads. The command-line entry point loads edits
 * from a text file of hex group, hex element and value triples and applies them to an input file.
 * The other routines work on fixed paths with hard-coded edits.
 */
package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 *  Class used to fix up broken Dicom files for regression testing.
 *
 */
class FixDicom {
  /**
   *  Default public constructor.
   */
  public FixDicom() {
  }

  /**
   *  Restores the study instance UID of a broken test image, writes it out,
   *  reads it back in and dumps it.
   */
  public static void epd_err() throws Exception {
      String file = "D:/dev/images/epd_err/i1.dcm";
      String outfile = "D:/dev/images/epd_err/imod.dcm";
      DicomObject obj = new DicomObject();
      FileInputStream in = new FileInputStream(file);
      obj.read(in);
      in.close();
      // Group and element are given in decimal here. In the later routines, removeGroup and
      // setValue take hex.
      obj.set_ge(32,13,"1.2.840.113711.2.25.1.1762157631.873239999.140");
      FileOutputStream out = new FileOutputStream(outfile);
      obj.write(out, true);
      out.close();
      // Reading the written file back into the same object replaces its contents, so the dump
      // shows what was actually written rather than the in-memory edits.
      FileInputStream fixed = new FileInputStream(outfile);
      obj.read(fixed);
      fixed.close();
      obj.dumpVRs(System.err);
  }

  /**
   *  Convert a !GSPS seed image to a GSPS seed image, used to quickly
   *  generate the seed images for all TAP test cases (GSPS, SR...).
   */
  public static void genseed(String type) {
    try {
      // The date is formatted as eight digits in year, month, day order and the time as six digits
      // in hour, minute, second order. Both are written into several tags below.
      SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMdd");
      SimpleDateFormat tfmt = new SimpleDateFormat("HHmmss");
      String today = dfmt.format(Calendar.getInstance().getTime());
      String now = tfmt.format(Calendar.getInstance().getTime());
      System.out.println("Today= "+today);
      System.out.println("Now  = "+now);
      String file = "D:/dev/images/enhanced_sr/Abdomen.dcm";
      String outfile = "D:/work/projects/java/tap/src/java/com/ge/med/terra/tap/util/dicom/srseed.dcm";
      DicomObject obj = new DicomObject();
      FileInputStream in = new FileInputStream(file);
      // Only the first read is wrapped in FixedStream; the reread of the output file below is not.
      obj.read(new FixedStream(in));
      in.close();
      obj.set_ge(  8,  18, today);
      obj.set_ge(  8,  19, now);
      obj.set_ge(  8,  24, UidGenerator.newInstanceUID());
      obj.set_ge(  8,  32, today);
      obj.set_ge(  8,  48, now);
      obj.set_ge(  8,  80, "UNKNOWN");
      obj.set_ge(  8,  96, "OR");
      obj.set_ge(  8, 128, "GSP-TAP");
      obj.set_ge(  8, 144, "UNKNOWN");
      obj.set_ge(  8,4368, null);
      obj.set_ge(  8,4369, null);
      obj.set_ge(  8,4373, null);
      obj.set_ge( 16,  16, "UNKNOWN");
      obj.set_ge( 16,  32, "UNKNOWN");
      obj.set_ge( 16,  48, "00000000");
      obj.set_ge( 32,  13, UidGenerator.newInstanceUID());
      obj.set_ge( 32,  14, UidGenerator.newInstanceUID());
      obj.set_ge( 32,  16, "1");
      obj.set_ge( 32,  17, "1");
      obj.set_ge( 32,  19, "1");
      obj.set_ge( 32,  32, "1");
      obj.set_ge( 32,  48, "1");
      obj.set_ge( 40,4178, null);
      obj.set_ge( 40,4179, null);
      obj.set_ge( 40,4180, null);
      obj.set_ge( 40,12560,null);
      // The type string selects extra edits: "GSPS" sets a further block of tags, "SR" removes two
      // groups and clears four tags, and any other string gets only the common edits above. A null
      // type throws here, and the exception is caught and printed.
      if (type.equals("GSPS")) {
        obj.set_ge( 64, 580, today);
        obj.set_ge( 64, 581, now);
        obj.set_ge( 64, 595, "UNKNOWN");
        obj.set_ge( 64, 596, "UNKNOWN");
        obj.set_ge( 64, 629, null);
        obj.set_ge(112,  90, null);
        obj.set_ge(112, 128, "Empty PR");
        obj.set_ge(112, 129, "Empty Presentation Object created by TAP");
        obj.set_ge(112, 130, today);
        obj.set_ge(112, 131, now);
        obj.set_ge(112, 132, "TAP");
        obj.set_ge(8272, 32, null);
      }
      else if (type.equals("SR")) {
        // These group numbers are hex: 0x28 is decimal 40, the same group that set_ge calls above
        // address as 40.
        obj.removeGroup(0x28);
        obj.removeGroup(0x39);
        obj.set_ge( 64, 41027, null);
        obj.set_ge( 64, 41845, null);
        obj.set_ge( 64, 42244, null);
        obj.set_ge( 64, 42800, null);
      }



      FileOutputStream out = new FileOutputStream(outfile);
      obj.write(out, true);
      out.close();
      FileInputStream fixed = new FileInputStream(outfile);
      obj.read(fixed);
      fixed.close();
      obj.dumpVRs(System.err);

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   *  Try out the new tap image manipulation classes.
   */
  public static void modifyWithTap() {
    try {
      String file    = "D:/dev/images/group2issue/before.dcm";
      String outfile = "D:/dev/images/group2issue/after1.dcm";
      // DicomComposite is used here in place of DicomObject. The hex 0x8,0x18 addresses decimal
      // group 8, element 24, which genseed also sets.
      DicomComposite obj = new DicomComposite();
      FileInputStream in = new FileInputStream(file);
      obj.read(new FixedStream(in));
      in.close();
      obj.setValue(0x8,0x18, "1.2.3.4.5.6.7");
      FileOutputStream out = new FileOutputStream(outfile);
      obj.write(out, true);
      out.close();
      // read it back in to confirm...
      FileInputStream fixed = new FileInputStream(outfile);
      obj.read(fixed);
      fixed.close();
      obj.printDebugInfo(System.err);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   *  Apply the given tag edits to a file and write the result.
   */
  public static void modify(String infile, String outfile, tagValue[] edits) {
    try {
      DicomObject obj = new DicomObject();
      FileInputStream in = new FileInputStream(infile);
      obj.read(new FixedStream(in));
      in.close();
      // Edits are applied in array order. If edits is null, as getTagsToChange returns after a
      // failed read, edits.length throws and the catch prints the trace before any file is
      // written.
      for (int i=0; i<edits.length; i++) {
        System.out.println("Changing  : "+edits[i]);
        obj.set_ge(edits[i].group, edits[i].element, edits[i].value);
      }
      FileOutputStream out = new FileOutputStream(outfile);
      obj.write(out, true);
      out.close();
      // read it back in to confirm...
      FileInputStream fixed = new FileInputStream(outfile);
      obj.read(fixed);
      fixed.close();
      System.out.println("\nNew Image: ");
      obj.dumpVRs(System.err, true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   *  Short hand method to get tags to change from a file.
   */
  private static tagValue[] getTagsToChange(String file) {
    tagValue[] tv = null;
    BufferedReader r = null;
    try {
      r = new BufferedReader(new FileReader(file));
      String line = r.readLine();
      ArrayList list = new ArrayList(10);
      while (line != null) {
        StringTokenizer tok = new StringTokenizer(line);
        // Each line is split on whitespace, and the first two characters of the first two tokens
        // are dropped before parsing as hex. For example, "0x0018 0x1020 bar" gives group 24,
        // element 4128, value "bar". Only the third token becomes the value, so a value containing
        // spaces keeps just its first word.
        tagValue t = new tagValue(Integer.parseInt(tok.nextToken().substring(2),16), Integer.parseInt(tok.nextToken().substring(2),16));
        t.value = tok.nextToken();
        list.add(t);
        line = r.readLine();
      }
      // tv is assigned only after every line parses, so one malformed line leaves the method
      // returning null.
      tv = (tagValue[])list.toArray(new tagValue[list.size()]);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // The reader is closed whether parsing succeeded or not; a failure while closing is ignored.
      if (null != r) {
        try { r.close(); } catch (IOException ioex) {}
      }
    }
    return tv;
  }

  /**
   *  Main routine.
   */
  public static void main(String[] args) {
    try {
      // Exactly four arguments with "-f" first are required; any other argument list prints the
      // usage text and does nothing else.
      if (args.length == 4 && args[0].equals("-f")) {
        tagValue[] tv = getTagsToChange(args[1]);
        System.out.println("Converting: "+args[2]);
        System.out.println("To        : "+args[3]);
        modify(args[2], args[3], tv);
      }
      else {
        String me = "java com.ge.med.terra.tap.util.dicom.FixDicom";
        System.out.println("\nUsage: "+me+" -f tags.txt infile outfile");
        System.out.println("\twhere tags file looks like this:");
        System.out.println("\t\t0x0010 0x0010 foo");
        System.out.println("\t\t0x0018 0x1020 bar");
        System.out.println("\t\t ...... ");
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
