/*
 * Endless cache test against a database session. Each pass installs one generated patient, checks
 * that exactly one patient is visible, renames it with the current time, reads the name back, then
 * deletes all patients. Listeners on event IDs 1 and 2 check the cache size as events arrive. Any
 * mismatch prints an error and exits with status 1.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.vr;

public class CacheCheck  {
  /**
   * This stays null if ImageCreator construction throws, because the constructor ignores that
   * exception.
   */
  ImageCreator ic = null;
  DMSession session = new DMSession(new String[]{"terra", "terradb", "localhost"});

  /**
   * Ends the whole process at once with status 1, from either main or a listener.
   */
  public static void fail(String msg) {
    System.err.println("ERROR: " + msg);
    System.exit(1);
  }

  public CacheCheck()
  {
    try
    {
      ic = new ImageCreator();
    }
    catch(Exception ex) {}

    session.addDMEventListener(1,
      new DMEventListener() {
        public void actionPerformed(DMEvent event)
          { installHandler(); }
      }
    );

    session.addDMEventListener(2,
      new DMEventListener() {
        public void actionPerformed(DMEvent event)
          { generalHandler(); }
      }
    );

  }

  /**
   * Requires exactly one patient in the session when an event with ID 1 arrives.
   */
  public void installHandler() {
    int size = session.getChildren().length;
    System.out.println(">>Install Event, size= " + size);
    if (size != 1)
      fail("in install event");
  }

  public void generalHandler() {
    int size = session.getChildren().length;
    System.out.println(">>General Event, size= " + size);

    // Assume we get an install event BEFORE a general event
    // Therefore, no items in cache (size=0)
    // -OR- a general event BEFORE an install event
    // Therefore we have a patient in cache
    if (size != 0) {
      String pName = (String)session.getChildren()[0].getValue(0x0010,0x0010);
      // Fails if the first patient's name starts with "Patient". After main's rename, the name is
      // a millisecond timestamp, which does not.
      if (pName.startsWith("Patient"))
        fail("in general event");
    }
  }

  public void doInstall() throws Exception {
    ic.install(1,1,1,1, session);
  }

  public void doDelete() {
    DMObject pats[] = session.getChildren();
    for (int i=0; i<pats.length; i++)
      pats[i].delete();
  }

  public static void main (String [] arg) {

  try {
      CacheCheck ct = new CacheCheck();
      // Clears the session first, so the one-patient check after each install starts from empty.
      ct.doDelete();

  int numPatients;
  while (true)
  {
      ct.doInstall();

      numPatients = ct.session.getChildren().length;
      System.out.println("# of patients= " + numPatients);
      if (numPatients != 1)
        fail("in item query");

      DMElement elem = new DMElement();
      elem.group = 0x0010;
      elem.element = 0x0010;
      elem.vrep = vr.pn;
      // Using the current time in milliseconds gives each pass a different name, so the read-back
      // shows whether the change took effect.
      elem.value = "" + System.currentTimeMillis();

      ct.session.getChildren()[0].setValues(new DMElement []{ elem });
      String pName = (String) ct.session.getChildren()[0].getValue(
        0x0010,0x0010);
      System.out.println("pName= " + pName);

      // Waits one second between the rename and the delete, giving listeners time to run their
      // checks.
      SimpleUtilities.sleep(1000);
      ct.doDelete();
  }
}catch(Exception ex) {ex.printStackTrace(); System.exit(1);}

  }
}
