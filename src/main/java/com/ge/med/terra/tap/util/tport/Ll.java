package com.ge.med.terra.tap.util.tport;

/**
 * Told by Ts when the licence server could not be asked. This program has no licence server, so
 * it always refuses.
 */
public class Ll {

  public static void main(String[] args) {
    // Only prints the refusal and returns, whatever the arguments are.
    System.out.println("License server not reachable: license refused");
  }
}
