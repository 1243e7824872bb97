/*
 * Manual test driver that starts three logging threads, giving proc1 a 10 ms head start.
 */
package com.ge.med.terra.tap.util.log;

public class LogClient {

  public static void main(String[] args) {

    System.out.println("Entering LogTestClient ...\n");

    proc1 p1 = new proc1();
    proc2 p2 = new proc2();
    proc3 p3 = new proc3();
    
    p1.start();
    try { Thread.sleep(10); } catch (Exception e) {}
    p2.start();
    p3.start();
  }
}
