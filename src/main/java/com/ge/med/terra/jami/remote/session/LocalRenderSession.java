/*
 * Serves render connections inside the calling JVM: each connection wraps a server-side 2D or 3D
 * engine directly, so commands run synchronously with no transport. Render replies come back as
 * byte streams and are turned into pixel buffers by the connection's codec. getRemoteData loads a
 * volume or images from a file path through a DMSession.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.remote.Rm3DClientServerIF;
import com.ge.med.terra.jami.j3d.remote.RmServer3DEngine;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.remote.Rm2DClientServerIF;
import com.ge.med.terra.jami.render.remote.RmServer2DEngine;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A local render session implementation.
 *
 */
public class LocalRenderSession implements RmRenderSession {
    /**
     * Only blocks new connections; connections already handed out keep working after close.
     */
    private boolean closed = false;

    public RmRenderConnection createConnection(String connectionType, String[] args) {
        if (closed) {
            return null;
        }
        // The type match ignores case. For 3D, args[0] names the render engine; the 2D connection
        // ignores it. Any other type yields null.
        if (connectionType.equalsIgnoreCase("3D")) {
            return new Client3DRenderConnection(args[0]);
        }
        else if (connectionType.equalsIgnoreCase("2D")) {
            return new Client2DRenderConnection(args[0]);
        }
        return null;
    }

    public Object getRemoteData(String[] args) {
        // args[0] selects the data kind and args[1] is the file path; only the first related
        // series object is used.
        DMSession dms = new DMSession(new String[] {"file", args[1]});
        DMObject[] dmo = dms.getRelated("series");
        if (args[0].equalsIgnoreCase("volume")) {
            XjVolume vol = (XjVolume)DMVolume.buildVolume("DMObjectVolume", new Object[] {dmo[0]});
            return vol;
        }
        else if (args[0].equalsIgnoreCase("images")) {
            XjImage[] imgs = dmo[0].getImages(null);
            return imgs;
        }
        // Unknown kinds return null.
        return null;
    }

    public void close() {
        closed = true;
    }

    private static class Client2DRenderConnection implements RmRenderConnection {
        private RmServer2DEngine serverEngine = null;

        /**
         * Static per class, so 2D and 3D connections number separately: the first of each both get
         * id 0.
         */
        protected static int ID_CNT = 0;

        private int connection_id = 0;
        private List tmonitors = new ArrayList();

        /**
         * Fixed for 2D; this class reports no codec and refuses any codec change.
         */
        private RmPixelBufferCodec pbcodec = new PassThruPBCodec();

        public Client2DRenderConnection(String arg) {
            setId(ID_CNT++);
            // The 2D engine is built with a null argument and the constructor argument is not
            // used.
            serverEngine = new RmServer2DEngine(null);
        }

        public void addTaskMonitor(TaskMonitor tm) {
            tmonitors.add(tm);
        }

        public void close() {
        }

        public Object execute(RmCommand cmd) {
            return serverEngine.executeCommand(cmd);
        }

        public String getCodec() {
            return null;
        }

        public int getId() {
            return connection_id;
        }

        protected void setId(int id) {
            connection_id = id;
        }

        public String[] getSupportedCodecs() {
            return null;
        }

        public void removeTaskMonitor(TaskMonitor tm) {
            tmonitors.remove(tm);
        }

        public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType) {
            // The 2D reply is {length, bytes}, decoded from offset 0; the 3D reply also carries an
            // offset.
            Object retval = serverEngine.executeCommand(new RmCommand(Rm2DClientServerIF.RENDER, new Object[] {new Integer(renderOutputLayer), new Integer(passno), new Byte(renderType)} ));
            Object[] retvals = (Object[])retval;

            int pblen = ((Integer)retvals[0]).intValue();
            byte[] pbstream = (byte[])retvals[1];
            return pbcodec.decode(pbstream, 0, pblen);
        }

        public boolean setCodec(String codecName) {
            return false;
        }
    }

    private static class Client3DRenderConnection implements RmRenderConnection {
        private RmServer3DEngine serverEngine = null;

        protected static int ID_CNT = 0;

        private int connection_id = 0;
        private List tmonitors = new ArrayList();

        private RmPixelBufferCodec pbcodec = new PassThruPBCodec();

        public Client3DRenderConnection(String render_engine) {
            setId(ID_CNT++);
            // A null engine throws, so a constructed 3D connection always has a server engine.
            T3DRenderEngine engine = Commons3D.createRenderEngine(render_engine);
            if (engine != null) {
                serverEngine = new RmServer3DEngine(engine);
            }
            else {
                throw new RuntimeException("Invalid render engine class: " + render_engine);
            }
        }

        public void close() {
        }

        public Object execute(RmCommand cmd) {
            return serverEngine.executeCommand(cmd);
        }

        public String[] getSupportedCodecs() {
            return (String[])(serverEngine.executeCommand(new RmCommand(Rm3DClientServerIF.GET_SUPPORTED_CODECS, null)));
        }

        public String getCodec() {
            if (pbcodec != null) {
                return pbcodec.getName();
            }
            return null;
        }

        /**
         * Loads the codec class locally, checks that the server lists the name, switches the
         * server, then builds the local decoder. If building the decoder fails, the server is
         * switched back to the previous codec and false is returned.
         */
        public boolean setCodec(String codecName) {
            Class codecClass = null;
            Constructor con = null;
            // Captured before any change so the server can be rolled back.
            String currCodec = getCodec();
            try {
                codecClass = Class.forName(codecName);
            }
            catch (ClassNotFoundException ex) {
                // A codec that cannot be loaded locally is refused before the server is asked.
                return false;
            }
            String[] supportedCodecs = getSupportedCodecs();
            boolean found = false;
            // Requires an exact, case-sensitive name in the server's list.
            for (int i = 0; i < supportedCodecs.length; i++) {
                if (supportedCodecs[i].equals(codecName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            boolean success = ((Boolean)(serverEngine.executeCommand(new RmCommand(Rm3DClientServerIF.SET_CODEC, new Object[] {codecName})))).booleanValue();
            if (success) {
                try {
                    // The codec class needs a public no-argument constructor.
                    con =  codecClass.getConstructor((Class[])null);
                    pbcodec = (RmPixelBufferCodec)(con.newInstance((Object[])null));
                }
                catch (Exception ex) {
                    // restore the previous codec on the server side
                    success = false;
                    serverEngine.executeCommand(new RmCommand(Rm3DClientServerIF.SET_CODEC, new Object[] {currCodec}));
                }
            }
            return success;
        }

        public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType) {
            RmCommand cmd = new RmCommand(Rm3DClientServerIF.RENDER, new Object[] {new Integer(renderOutputLayer), new Integer(passno), new Byte(renderType)});
            Object retval = serverEngine.executeCommand(cmd);
            Object[] retvals = (Object[])retval;

            // The payload starts at pboffset within pbstream; for example, offset 16 and length
            // 1024 decode bytes 16 to 1039.
            int pboffset = ((Integer)retvals[0]).intValue();
            int pblen = ((Integer)retvals[1]).intValue();
            byte[] pbstream = (byte[])retvals[2];

            return pbcodec.decode(pbstream, pboffset, pblen);
        }

        public void addTaskMonitor(TaskMonitor tm) {
            tmonitors.add(tm);
        }

        public void removeTaskMonitor(TaskMonitor tm) {
            tmonitors.remove(tm);
        }

        protected void setId(int id) {
            connection_id = id;
        }

        public int getId() {
            return connection_id;
        }
    }
}
