package com.ge.med.terra.tap.util.tport;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Ports;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.BindException;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpImageServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts a server, whose constructor serves until the end, on a free port. */
    static int serve(Ports.Starter<Object> server) throws Exception {
        return Ports.onFreePort(p -> {
            Thread t = new Thread(() -> {
                try {
                    server.start(p);
                } catch (Exception e) {
                }
            });
            t.setDaemon(true);
            t.start();
            Thread.sleep(300);
            if (!t.isAlive()) // its port was taken
                throw new BindException("port " + p + " taken");
            return p;
        });
    }

    /** The image servers' jobs: an HTTP client (the applets' URL stream) reads their listings. */
    @Test(timeout = 30000)
    public void httpClientsReadTheListings() throws Exception {
        System.setProperty("tap.dm.file.multicastGroup", "ff01::5:6:7");
        File dir = tmp.newFolder("images");
        new File(dir, "IM1").createNewFile();
        int port = serve(p -> new HttpImageServer("" + p, dir.getPath()));
        ObjectInputStream in = new ObjectInputStream(new URL("http://127.0.0.1:" + port + "/").openStream());
        assertEquals(HttpImageServer.OBJ_TYPE_LIST, ((Integer)in.readObject()).intValue());
        assertEquals("<FILE>IM1", ((String[])in.readObject())[2]);

        int port2 = serve(p -> new HttpImageServer2(new String[] {"" + p, tmp.newFolder("db").getPath()}));
        in = new ObjectInputStream(new URL("http://127.0.0.1:" + port2 + "/" + HttpImageServer2.QUERY_DELIM + "Study").openStream());
        assertEquals(HttpImageServer2.OBJ_TYPE_LIST, ((Integer)in.readObject()).intValue());
        assertEquals(0, ((String[])in.readObject()).length);
    }
}
