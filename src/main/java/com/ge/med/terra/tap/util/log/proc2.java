/*
 * Test thread that mixes status, caller-line and error-level (0) messages around a 30 ms pause,
 * concurrently with the other test threads.
 */
package com.ge.med.terra.tap.util.log;

class proc2 extends Thread {

  public void run() {
    System.out.println("Starting proc2 ...");
    Logger.send("This is a test message from proc2");
    try { sleep(30); } catch (Exception e) {}
    Logger.send();
    Logger.send(0, "Another test message from proc2");
    Logger.send();
    Logger.send();
    System.out.println("proc2 completed");
  }
}
