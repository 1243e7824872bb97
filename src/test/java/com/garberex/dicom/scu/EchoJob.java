package com.garberex.dicom.scu;

/**
 * Test helper run in a child JVM: the C-ECHO job of CEchoSCUFactory with host, port, called and
 * calling title.
 */
public class EchoJob {

    public static void main(String[] args) throws Exception {
        CEchoSCUFactory.executeCEcho(args[0], Integer.parseInt(args[1]), args[2], args[3]);
        // Printed only when the C-ECHO returns without throwing.
        System.out.println("C-ECHO done");
    }
}
