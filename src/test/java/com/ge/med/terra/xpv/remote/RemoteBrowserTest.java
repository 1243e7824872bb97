/*
 * Opens the remote browser program and checks how the server side of a remote image reads an
 * incoming message. The message test lays out the bytes by hand and puts a serialized ReadProbe in
 * its attribute part. It then asserts that ReadProbe.read is still false, whether readMessage
 * returns or throws an IOException.
 */
package com.ge.med.terra.xpv.remote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ge.med.terra.tap.dmui.DmuBrowser;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.xpv.Screens;
import com.ge.med.terra.tap.util.ReadProbe;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class RemoteBrowserTest {

    @Test
    public void browserOpens() throws Exception {
        // RemoteBrowser.main must show a window of class DmuBrowser, the class Screens.shown looks
        // for.
        Window w = Screens.shown(new Runnable() {
            public void run() {
                RemoteBrowser.main(new String[0]);
            }
        }, DmuBrowser.class);
        assertNotNull(w);
        w.dispose();
    }

    /** The server side of a remote image reads only render attributes from a message. */
    @Test
    public void imageMessageReadsOnlyRenderAttributes() throws Exception {
        ByteArrayOutputStream attrib = new ByteArrayOutputStream();
        ObjectOutputStream o = new ObjectOutputStream(attrib);
        o.writeObject(new ReadProbe());
        o.close();
        // The frame as built here holds an 8-byte long at offset 0, a 4-byte int at 8, one byte at
        // 12, a 4-byte length at 13 and the serialized probe from 17 on; for an attribute stream
        // of n bytes the array is 17 + n long.
        byte[] msg = new byte[8 + 4 + 1 + 4 + attrib.size()];
        Utils.putLong(msg, 0, 1);
        Utils.putInt(msg, 8, 1);
        msg[12] = 'x';
        Utils.putInt(msg, 13, attrib.size());
        System.arraycopy(attrib.toByteArray(), 0, msg, 17, attrib.size());
        RemoteImage image = new RemoteImage();
        image.isServer = true;
        // An IOException from readMessage is swallowed, so a refused message counts the same as
        // one read; only the probe's flag decides the test.
        try {
            image.readMessage(new ByteArrayInputStream(msg));
        } catch (IOException refused) {
        }
        assertFalse(ReadProbe.read);
    }
}
