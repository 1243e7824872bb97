package com.ge.med.terra.tap.util.quickstart;

import static org.junit.Assert.*;

import org.junit.Test;

public class StarterTest {

    /**
     * Volatile because the starter thread writes it and the test thread reads it.
     */
    static volatile boolean ran;

    public static class Target {
        public static void main(String[] args) { ran = true; }
    }

    /** starter job: it loads the class, waits for a local datagram, then runs the class's main. */
    @Test(timeout = 40000)
    public void datagramStartsMain() throws Exception {
        Thread t = new Thread() {
            public void run() { starter.main(new String[]{Target.class.getName()}); }
        };
        t.setDaemon(true);
        t.start();
        Thread.sleep(10000);   // starter opens its port after ten seconds
        assertFalse(ran);
        // A UDP datagram sent before the port is open is lost. The message is resent every 500 ms
        // until main has run and starter returns.
        while (t.isAlive()) {
            starter.sendUdp(9576, "go");
            t.join(500);
        }
        assertTrue(ran);
    }
}
