/*
 * Test thread that logs its own thread description at Status level, then an Error-level message.
 */
package com.ge.med.terra.tap.util.log;

class proc3 extends Thread {

  public void run() {
    System.out.println("Starting proc3 ...");
    Logger.send(this.toString());
    Logger.send(0, "Test");
    System.out.println("proc3 completed");
  }
}
