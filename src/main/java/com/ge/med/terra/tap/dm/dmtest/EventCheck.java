/*
 * Prints the ID, source and message of every event with ID 1 from a file-based session, then waits
 * forever. If the first argument is "do save", it first saves the first child of a second
 * file-based session into the watched one.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMSession;

public class EventCheck{

  public static void main(String [] arg) {
    DMSession ses = new DMSession(new String[]{
        "file", "d:/dev/images/flash"});
    ses.addDMEventListener(1,
      new DMEventListener () {
        public void actionPerformed(DMEvent e) {
            System.out.println("ID     - " + e.getID());
            System.out.println("Source - " + e.getSource());
            System.out.println("Message- " + e.getMessage());
        }
      }
    );
    // Any other first argument, or none, goes straight to waiting.
    if (arg.length > 0) {
      if (arg[0].equals("do save")) {
      DMSession src = new DMSession(new String[]{
        "file", "d:/dev/images/ct"
      });
      ses.save(src.getChildren()[0]);
      }
    }

    System.out.println("waiting ...");
    // This endless sleep keeps main alive so the listener can keep printing; only stopping the
    // process ends it.
    while ( true) {
      try{
        Thread.currentThread().sleep(500);
      }catch(Exception e){}
    }
  }
}
