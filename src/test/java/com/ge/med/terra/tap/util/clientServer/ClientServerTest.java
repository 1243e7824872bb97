/*
 * Tests for the byte packing and stream helpers of the client/server layer and for the jobs that
 * run over a live session. Each networked test gets an XmServer on a free port through
 * Ports.onFreePort and connects an XmSession to it on loopback. The session and the server socket
 * are closed in a finally block, so a failed assertion does not leave a bound port or an open
 * connection for the next test. The message tests build their frames by hand with Utils and feed
 * them straight to the readers, without any socket.
 */
package com.ge.med.terra.tap.util.clientServer;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Ports;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ClientServerTest {

    /** Every value the session header and services pack reads back the same, at any offset. */
    @Test
    public void utilsRoundTrips() {
        // Each value is packed right after the previous one at an odd offset: a short at 1–2, an
        // int at 3–6, a long at 7–14, a float at 15–18, a double at 19–26 and a boolean at 27. A
        // put or get that used the wrong width would overwrite or misread its neighbour and fail
        // one of the checks below.
        byte[] b = new byte[64];
        Utils.putShort(b, 1, (short)-2);
        Utils.putInt(b, 3, 0x89abcdef);
        Utils.putLong(b, 7, -5L);
        Utils.putFloat(b, 15, 1.5f);
        Utils.putDouble(b, 19, -0.25);
        Utils.putBoolean(b, 27, true);
        assertEquals(-2, Utils.getShort(b, 1));
        assertEquals(0x89abcdef, Utils.getInt(b, 3));
        assertEquals(-5L, Utils.getLong(b, 7));
        assertEquals(1.5f, Utils.getFloat(b, 15), 0);
        assertEquals(-0.25, Utils.getDouble(b, 19), 0);
        assertTrue(Utils.getBoolean(b, 27));
        // The int 0x89abcdef starts at offset 3, so finding 0x89 there shows the most significant
        // byte is written first.
        assertEquals((byte)0x89, b[3]);   // high byte first
        // The two accented characters make the encoded byte length differ from the character
        // count.
        String path = "/data/\u00e9t\u00e9";
        // The buffer is sized from getStringLengthInBytes plus one for the starting offset, so it
        // is exactly as long as the encoded string needs.
        byte[] s = new byte[Utils.getStringLengthInBytes(path) + 1];
        Utils.putString(s, 1, path);
        assertEquals(path, Utils.getString(s, 1));
        Object o = Utils.bytesToObject(Utils.objectToBytes(new int[]{1, 2}));
        assertArrayEquals(new int[]{1, 2}, (int[])o);
    }

    @Test(expected = java.io.EOFException.class)
    public void readFullyFailsOnShortStream() throws Exception {
        // readInt needs four bytes but the stream holds only three, so it must raise EOFException
        // rather than return a partly filled value.
        Utils.readInt(new java.io.ByteArrayInputStream(new byte[3]), new byte[8]);
    }

    /** XmServer job: a client connects, gets an id, and the server's Listener is told. */
    @Test(timeout = 20000)
    public void serverAcceptsSessionAndTellsListener() throws Exception {
        XmServer server = Ports.onFreePort(XmServer::new);
        int port = server.getServerSocket().getLocalPort();
        // A one-element array serves as a slot shared by the listener's thread and the test
        // thread, with the array itself as the monitor that wait and notifyAll use.
        final Socket[] told = new Socket[1];
        server.addClientListener(new XmServer.Listener() {
            public void actionPerformed(Socket socket) {
                synchronized (told) { told[0] = socket; told.notifyAll(); }
            }
        });
        XmSession xms = new XmSession("127.0.0.1", port);
        try {
            assertTrue(xms.isConnected());
            assertTrue(xms.getId() > 0);
            // The loop covers both a listener that ran before the wait began and a spurious
            // wakeup.
            synchronized (told) { while (told[0] == null) told.wait(); }
            // The socket passed to the listener is the server's end of the connection, so its
            // local port is the port the server listens on.
            assertEquals(port, told[0].getLocalPort());
        } finally {
            xms.close();
            server.getServerSocket().close();
        }
    }

    /** DicomTransfer job: a DICOM file is copied frame by frame over a session. */
    @Test(timeout = 30000)
    public void dicomTransferCopiesFile() throws Exception {
        XmServer server = Ports.onFreePort(XmServer::new);
        int port = server.getServerSocket().getLocalPort();
        File src = File.createTempFile("seed", ".dcm");
        File dest = File.createTempFile("copy", ".dcm");
        src.deleteOnExit();
        dest.deleteOnExit();
        // The resource is looked up relative to UidGenerator, so mrseed.dcm must sit in that
        // class's package on the test classpath.
        InputStream in = com.ge.med.terra.tap.util.dicom.UidGenerator.class.getResourceAsStream("mrseed.dcm");
        Files.copy(in, src.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        XmSession xms = new XmSession("127.0.0.1", port);
        try {
            DicomTransfer dt = new DicomTransfer();
            dt.installInto(xms);
            int id = dt.requestTransfer(src.getAbsolutePath(), dest.getAbsolutePath());
            dt.waitForTask(id, 1000);
            // The copy must match the source byte for byte, so any frame that is dropped,
            // reordered or resized fails the test.
            assertTrue(Arrays.equals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dest.toPath())));
        } finally {
            xms.close();
            server.getServerSocket().close();
        }
    }

    /** A compressed session record that does not shrink is read back whole. */
    @Test
    public void compressedStreamCarriesIncompressibleData() throws Exception {
        byte[] data = new byte[8192];
        // With seed 1 the random bytes are the same on every run, and random data does not shrink
        // when compressed.
        new java.util.Random(1).nextBytes(data);
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        CompressedOutputStream cos = new CompressedOutputStream(bos);
        cos.write(data, 0, data.length);
        // A single-byte write after the bulk write checks that both write paths feed the same
        // stream in order.
        cos.write(7);
        // The data is flushed before bos is read, so everything written has reached bos.
        cos.flush();
        byte[] back = new byte[data.length + 1];
        // readFully keeps reading until all 8193 bytes arrive, because a single read may return
        // fewer.
        new java.io.DataInputStream(new CompressedInputStream(new java.io.ByteArrayInputStream(bos.toByteArray()))).readFully(back);
        assertArrayEquals(data, Arrays.copyOf(back, data.length));
        assertEquals(7, back[data.length]);
    }

    /** DicomTransfer job: a copy that cannot be written ends the task instead of leaving waiters hanging. */
    @Test(timeout = 30000)
    public void dicomTransferToMissingFolderEnds() throws Exception {
        XmServer server = Ports.onFreePort(XmServer::new);
        int port = server.getServerSocket().getLocalPort();
        File src = File.createTempFile("seed", ".dcm");
        src.deleteOnExit();
        InputStream in = com.ge.med.terra.tap.util.dicom.UidGenerator.class.getResourceAsStream("mrseed.dcm");
        Files.copy(in, src.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The nanoTime suffix names a folder that does not exist, so the destination file cannot
        // be created.
        File dest = new File(src.getParentFile(), "missing-" + System.nanoTime() + File.separator + "copy.dcm");
        XmSession xms = new XmSession("127.0.0.1", port);
        try {
            DicomTransfer dt = new DicomTransfer();
            dt.installInto(xms);
            int id = dt.requestTransfer(src.getAbsolutePath(), dest.getAbsolutePath());
            // Without a time limit here, only the test's timeout can end a task that never
            // finishes.
            dt.waitForTask(id);
            assertFalse(dest.exists());
        } finally {
            xms.close();
            server.getServerSocket().close();
        }
    }

    /** RemoteObjectManager job: the peer runs the static methods this project names, and creates and runs no other. */
    @Test(timeout = 20000)
    public void remoteObjectManagerRunsOnlyNamedMethods() throws Exception {
        XmServer server = Ports.onFreePort(XmServer::new);
        XmSession xms = new XmSession("127.0.0.1", server.getServerSocket().getLocalPort());
        try {
            RemoteObjectManager rom = new RemoteObjectManager(xms);
            // currentTimeMillis returns a long, and the result comes back boxed as Long.
            assertTrue(rom.callStaticRMethod(System.class.getName(), "currentTimeMillis", new Object[0]) instanceof Long);
            try {
                rom.callStaticRMethod(System.class.getName(), "getProperty", new Object[]{"java.io.tmpdir"});
                fail("getProperty ran");
            } catch (RuntimeException expected) {
            }
            try {
                rom.createObject("java.util.ArrayList", null);
                fail("ArrayList created");
            } catch (RuntimeException expected) {
            }
        } finally {
            xms.close();
            server.getServerSocket().close();
        }
    }

    /** RemoteObjectManager job: a message reads back its call and its exception, and not other types. */
    @Test
    public void remoteObjectManagerMessageReadsOnlyItsTypes() {
        // A Msg built with code 3, id 7 and a call array is turned to bytes and parsed back; the
        // primitive class long.class in the Class array must survive the trip.
        Object[] call = (Object[]) new RemoteObjectManager.Msg(new RemoteObjectManager.Msg(3, 7, new Object[]{"c", "m", new Object[]{1L}, new Class[]{long.class}}).toByteArray()).getData();
        assertEquals(long.class, ((Class[]) call[3])[0]);
        assertTrue(new RemoteObjectManager.Msg(new RemoteObjectManager.Msg(2003, 7, new SecurityException("x")).toByteArray()).getData() instanceof SecurityException);
        // A type the message does not accept, here Point, comes back as null rather than being
        // read.
        assertNull(new RemoteObjectManager.Msg(new RemoteObjectManager.Msg(2003, 7, new java.awt.Point(1, 2)).toByteArray()).getData());
    }

    /** Ftp job: a file is fetched over a session; a request that is not a string is refused unread. */
    @Test(timeout = 30000)
    public void ftpGetsFileAndReadsOnlyStrings() throws Exception {
        XmServer server = Ports.onFreePort(XmServer::new);
        File src = File.createTempFile("ftp", ".bin");
        File dest = File.createTempFile("ftpcopy", ".bin");
        src.deleteOnExit();
        dest.deleteOnExit();
        byte[] data = new byte[10000];
        new java.util.Random(2).nextBytes(data);
        Files.write(src.toPath(), data);
        XmSession xms = new XmSession("127.0.0.1", server.getServerSocket().getLocalPort());
        try {
            new Ftp(xms).getFile(src.getAbsolutePath(), dest.getAbsolutePath());
            assertArrayEquals(data, Files.readAllBytes(dest.toPath()));
        } finally {
            xms.close();
            server.getServerSocket().close();
        }
        // The frame is a four-byte length, high byte first, followed by the serialized Point, so
        // readMessage reaches the object data.
        byte[] point = Utils.objectToBytes(new java.awt.Point(1, 2));
        byte[] frame = new byte[4 + point.length];
        Utils.putInt(frame, 0, point.length);
        System.arraycopy(point, 0, frame, 4, point.length);
        try {
            new Ftp.FtpService().readMessage(new java.io.ByteArrayInputStream(frame));
            fail("read");
        } catch (RuntimeException ex) {
            // The reader refuses the non-String class, and the InvalidClassException it raises
            // arrives as the cause of a RuntimeException.
            assertTrue(ex.getCause() instanceof java.io.InvalidClassException);
        }
    }
}
