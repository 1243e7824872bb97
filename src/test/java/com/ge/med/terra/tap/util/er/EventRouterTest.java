/*
 * Starts an EventRouter server on a free port and connects two clients. One client registers a
 * listener for the "status" type, and the other sends one event of another type and then one
 * status event. The test waits on a shared monitor until the listener fires.
 */
package com.ge.med.terra.tap.util.er;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Ports;

import org.junit.Test;

public class EventRouterTest {

    /** EventRouter job: the server routes an event from one client to the other's listener. */
    @Test(timeout = 15000)
    public void eventReachesOtherClient() throws Exception {
        // onFreePort runs the lambda with a candidate port, and the port the lambda returns is
        // used for both clients.
        int port = Ports.onFreePort(p -> {
            EventRouter.startServer(p);
            return p;
        });
        EventRouter a = EventRouter.createClient();
        a.connect("127.0.0.1", port);
        // The one-element array lets the anonymous listener hand its events back, and it also
        // serves as the monitor the test waits on.
        final EREvent[][] got = new EREvent[1][];
        a.addEREventListener("status", 0, new EREventListener() {
            public void event(EREvent[] e) {
                synchronized (got) { got[0] = e; got.notifyAll(); }
            }
        });
        ErClient b = new ErClient("127.0.0.1", port);
        Thread.sleep(300);   // the add-listener message reaches the server first
        // This event has a type nobody listens for. The length and type checks below show it was
        // not delivered.
        b.sendEvent("other", "ignored");
        b.sendEvent("status", "scan done");
        // The loop guards against spurious wake-ups, and the test timeout bounds the wait.
        synchronized (got) { while (got[0] == null) got.wait(); }
        assertEquals(1, got[0].length);
        assertEquals("status", got[0][0].getType());
        assertEquals("scan done", got[0][0].getMessageAsString());
    }
}
