/*
 * Times a round trip of composites between two sessions. It opens a file-backed session and an
 * in-memory MemSession, then installs every composite's input stream into the memory session and
 * reports the total and per-image milliseconds. It then times listing the memory session's
 * children, printing tag (0x10,0x10) for each. Last, it times fetching study-level objects and
 * decoding their images.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.IOException;

public class Check1 {
  public Check1() {
  }

  public static void main(String[] aArgs) {
    Check1 check1 =   new Check1();
    DMSession file = new DMSession(new String[] {"file","D:\\dev\\dicom\\gems\\mr"});
    DMSession mem = new DMSession(new String[] {"com.ge.med.terra.tap.dm.mem.MemSession"});
    DMComposite[] dmc = file.getComposites();
    System.err.println(">>>>>>>>>>>>>>>>>>>>>> installing ");
    long time = System.currentTimeMillis();
    for (int i=0; i<dmc.length; i++) {
        try {
          // An IOException on one composite is printed and the loop goes on, so the measured time
          // also includes failed installs.
          mem.install(dmc[i].getInputStream());
        } catch (IOException ex) {
          ex.printStackTrace();
        }
    }
    time= System.currentTimeMillis()-time;
    // The per-image figure is a float division, so an empty session yields NaN or Infinity rather
    // than an exception.
    System.out.println("installed "+dmc.length+"images in "+time+" ms = "+(((float)time)/dmc.length)+" ms/img");

    System.err.println(">>>>>>>>> get children");
    time =System.currentTimeMillis();
    DMObject[] dmo = mem.getChildren();
    for (int i=0; i<dmo.length; i++) {
      System.out.println("dmo["+i+"]="+dmo[i].getValue(0x10,0x10));
    }
    time= System.currentTimeMillis()-time;
    System.out.println("installed "+dmo.length+"images in "+time+" ms = "+(((float)time)/dmo.length)+" ms/img");
    time =System.currentTimeMillis();
    DMObject[] dms = mem.getRelated("study");
    for (int i=0; i < dms.length; i++) {
      System.out.println("dms["+i+"]="+dms[i].getValue(0x10,0x10));
      // The returned images are thrown away; the call is there so the timed span includes pixel
      // decoding for every study.
      dms[i].getImages(null);
    }
    time= System.currentTimeMillis()-time;
    System.out.println("installed "+dms.length+"images in "+time+" ms = "+(((float)time)/dms.length)+" ms/img");

  }
}
