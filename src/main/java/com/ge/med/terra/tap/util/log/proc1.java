/*
 * Test thread that calls the caller-line and default-level overloads of Logger.send, pausing 50 ms
 * between two rounds.
 */
package com.ge.med.terra.tap.util.log;

class proc1 extends Thread {

  public void run() {
    System.out.println("Starting proc1 ...");
    Logger.send();
    Logger.send("This is a test message from proc1");
    try { sleep(50); } catch (Exception e) {}
    Logger.send();
    Logger.send("Another test message from proc1");
    System.out.println("proc1 completed");
  }
}
