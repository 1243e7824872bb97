/*
 * Starts Server on a free loopback port and checks it three ways. A DMSession over remoteSession
 * walks the file session the server opens on sample data. Two remoteSession clients on one server
 * each get their own replies. A raw socket sending CONNECT with an unexpected object is cut off
 * before that object is read. All three tests share startServer.
 */
package com.ge.med.terra.tap.dm.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;
import com.garberex.dicom.network.Ports;
import com.ge.med.terra.tap.util.ReadProbe;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.BindException;
import java.net.Socket;
import java.util.TreeSet;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerTest {
    /**
     * One folder serves the whole class, so each test that makes a sample CD gives it its own
     * name.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** Starts Server on a free port of 127.0.0.1 and returns the port. */
    private static int startServer() throws Exception {
        return Ports.onFreePort(p -> {
            // Server.main takes the port as its only argument and runs in this thread until it
            // stops; daemon status keeps it from holding the JVM open after the tests.
            Thread server = new Thread(() -> Server.main(new String[] {"" + p}));
            server.setDaemon(true);
            server.start();
            Thread.sleep(300); // a server whose port was taken stops at once
            // A thread that has already ended means the server could not bind, which is reported
            // to Ports.onFreePort as a BindException.
            if (!server.isAlive())
                throw new BindException("port " + p + " taken");
            return p;
        });
    }

    /** The remote job: a remoteSession walks the file session that Server opens for it. */
    @Test(timeout = 30000)
    public void remoteSessionWalksTheServersSession() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        final int port = startServer();
        DMSession s = null;
        // The server may not accept yet, and DMSession reports that as an Error. Tries 0 to 50
        // each wait 100 ms and retry, about five seconds in all, and try 51 rethrows.
        for (int i = 0; s == null; i++) {
            try {
                s = new DMSession(remoteSession.class.getName(), "127.0.0.1:" + port,
                    new String[] {"file", new File(cd, "DICOM").getPath()});
            } catch (Error notYet) {
                if (i > 50)
                    throw notYet;
                Thread.sleep(100);
            }
        }
        DMObject[] pats = s.getChildren();
        // The TreeSet sorts the patient names so the comparison does not depend on the order
        // getChildren returns.
        TreeSet<Object> names = new TreeSet<Object>();
        for (DMObject p : pats) {
            names.add(p.getValue(0x10, 0x10));
            assertEquals("patient", p.getType().toLowerCase());
            DMObject study = p.getRelated("study")[0];
            for (DMObject se : study.getRelated("series"))
                assertEquals(2, se.getNumberOfRelated("image"));
        }
        assertEquals("[Patient^1, Patient^2]", names.toString());
    }

    /** A second client does not take over the replies meant for the first. */
    @Test(timeout = 30000)
    public void twoClientsEachGetTheirOwnReplies() throws Exception {
        final String[] args = {"file", new File(SampleData.cd(tmp.newFolder("cd2")), "DICOM").getPath()};
        final int port = startServer();
        remoteSession a = new remoteSession(), b = new remoteSession();
        a.init("127.0.0.1:" + port, args);
        b.init("127.0.0.1:" + port, args);
        // Both clients connect before either asks, so a reply sent to the wrong connection would
        // leave one of them short or waiting.
        assertEquals(2, a.getChildren(null).length);
        assertEquals(2, b.getChildren(null).length);
        a.close();
        b.close();
    }

    /** The server reads only the types its clients send: a connect with another object is refused. */
    @Test(timeout = 30000)
    public void serverReadsOnlyTheTypesItsClientsSend() throws Exception {
        final int port = startServer();
        try (Socket sock = new Socket("127.0.0.1", port)) {
            // The output stream is made first so its header goes out; the input stream's
            // constructor then waits for the server's header.
            ObjectOutputStream out = new ObjectOutputStream(sock.getOutputStream());
            ObjectInputStream in = new ObjectInputStream(sock.getInputStream());
            out.writeInt(command.CONNECT);
            out.writeInt(1);
            out.writeObject(new ReadProbe());
            out.flush();
            // Only the flag below is checked, so the IOException from the server closing the
            // connection is expected and ignored.
            try {
                in.readObject();
            } catch (IOException closed) {
            }
        }
        assertFalse(ReadProbe.read);
    }
}
