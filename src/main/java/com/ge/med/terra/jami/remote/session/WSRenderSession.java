/*
 * Bridges a render client and a render server over a WSCaller link, and holds the state for both
 * sides in one session object. On the client side, createConnection and getRemoteData use a caller
 * that the subclass's createConnector builds on first use. Each connection forwards encoded
 * commands through that caller under the id the server returned. On the server side,
 * __createRemoteRendering registers connections in connectionMap by a static counter. __newVolume
 * and __newImageSet load a series from a file path and store it in serverData under the id
 * RmServerDataManager gives; getConnection and getData look these up by id.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.j3d.remote.Rm3DClientServerIF;
import com.ge.med.terra.jami.j3d.remote.Rm3DDispatcher;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.remote.RmServerDataManager;
import com.ge.med.terra.jami.remote.ServerImageSet;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.remote.Rm2DClientDispatcher;
import com.ge.med.terra.jami.render.remote.Rm2DClientServerIF;
import com.ge.med.terra.jami.render.remote.Rm2DServerDispatcher;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WSRenderSession implements RmRenderSession {

    /**
     * The default "localhost" and port -1 stay in effect only with the protected no-arg
     * constructor; whichever values are held are passed to createConnector when the caller is
     * first needed.
     */
    private String hostname = "localhost";

    private int portno = -1;
    
    /**
     * Built on the first getCaller call, then shared by every connection and data object this
     * session creates.
     */
    private WSCaller caller=null;

    /**
     * Static, so connection ids keep rising across every session in the process, not per session.
     */
    private static int connectionIdCnt = 0;

    /**
     * Server-side data keyed by the id RmServerDataManager assigned; filled by __newVolume and
     * __newImageSet and read by getData.
     */
    private Map<Integer, XjDicomObject> serverData = new HashMap();

    /**
     * Server-side connections keyed by the id taken from connectionIdCnt; filled by
     * __createRemoteRendering and read by getConnection.
     */
    private Map<Integer, WSConnection> connectionMap = new HashMap();

    public WSRenderSession(String hostname, int port) {
        this.hostname = hostname;
        this.portno = port;
    }

    protected WSRenderSession() {

    }
    
    /**
     * Subclasses supply the transport; getCaller calls this whenever no caller is held yet,
     * passing the host and port set at construction.
     */
    protected abstract WSCaller createConnector(String host, int port);

    private WSCaller getCaller() {
        if (caller == null) {
            caller = createConnector(hostname, portno);
        }
        return caller;
    }

    @Override
    public RmRenderConnection createConnection(String connectionType, String args[]) {
        RmRenderConnection crc = null;
        if (connectionType.equalsIgnoreCase("3D")) {
            crc = new WS3DRenderConnection(getCaller(), args[0]);
        } else if (connectionType.equalsIgnoreCase("2D")) {
            crc = new WS2DRenderConnection(getCaller(), args[0]);
        }
        return crc;
    }

    /**
     * Server side: the id is taken before the type is checked, so an unknown type still uses up a
     * counter value and returns an id with no entry in connectionMap. Matching here is
     * case-sensitive, unlike createConnection. The engine id returned by __createRemoteEngine is
     * not kept; the connection is found later only by newConnectionId.
     */
    public int __createRemoteRendering(String connectType, String engineName) {
        int newConnectionId = connectionIdCnt++;
        if (connectType.equals("2D")) {
            WS2DRenderConnection rc = new WS2DRenderConnection(newConnectionId);
            rc.__createRemoteEngine(engineName);
            connectionMap.put(newConnectionId, rc);
        } else if (connectType.equals("3D")) {
            WS3DRenderConnection rc = new WS3DRenderConnection(newConnectionId);
            rc.__createRemoteEngine(engineName);
            connectionMap.put(newConnectionId, rc);
        }
        System.err.println(">>> Created remote connection: [" + newConnectionId + "] -- " + connectionMap.get(newConnectionId));

        return newConnectionId;
    }

    protected WSConnection getConnection(int connectionId) {
        return connectionMap.get(connectionId);
    }

    /**
     * Writes geometry and a few tag values to standard error; for a WSVolume each getter may go to
     * the server, so this call also loads its volume info and caches the tags it reads.
     */
    private static void printVolumeInfo(XjVolumeInfo vol) {
        int[] dims = vol.getVolumeDimensions(null);
        System.err.println(java.util.Arrays.toString(dims));
        System.err.println(vol.getBitsPerVoxel());
        System.err.println(java.util.Arrays.toString(vol.getXDirectionRAS(null)));
        System.err.println(java.util.Arrays.toString(vol.getYDirectionRAS(null)));
        System.err.println(java.util.Arrays.toString(vol.getZDirectionRAS(null)));
        System.err.println(java.util.Arrays.toString(vol.getRASOfOrigin(null)));
        System.err.println(vol.getRelatedComposite());
        System.err.println(vol.getValue(0x0028, 0x0010));
        System.err.println(vol.getValue(0x0010, 0x0010));
        System.err.println(vol.getVSliceValue(0x0002, 0x0010, 0x0010));
        System.err.println("============================================");
    }

    @Override
    public Object getRemoteData(String args[]) {
        if (args[0].equalsIgnoreCase("volume")) {
            XjVolumeInfo vol = new WSVolume(getCaller(), args[1]);
            printVolumeInfo(vol);
            return vol;
        } else if (args[0].equalsIgnoreCase("images")) {
            WSImageSet imgSet = new WSImageSet(getCaller(), args[1]);
            XjImage[] imgs = imgSet.getImages();
            return imgs;
        }
        return null;
    }

    @Override
    public void close() {
    }

    /**
     * Opens the path as a data session and builds a volume from the first related series. It
     * registers the volume with RmServerDataManager and keeps it in serverData under that same id.
     * The path must yield at least one series, because dmo[0] is read directly.
     */
    protected int __newVolume(String volumePath) {
        DMSession dms = new DMSession(new String[]{"file", volumePath});
        DMObject[] dmo = dms.getRelated("series");
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[]{dmo[0]});

        int id = RmServerDataManager.instance().addDataObject(vol);
        serverData.put(id, vol);
        return id;
    }

    /**
     * Same steps as __newVolume but with the first series' images: the manager is given the set's
     * medical images, while serverData keeps the ServerImageSet itself under that id.
     */
    protected int __newImageSet(String imgPath) {
        DMSession dms = new DMSession(new String[]{"file", imgPath});
        DMObject[] dmo = dms.getRelated("series");
        XjImage[] imgs = dmo[0].getImages(null);

        ServerImageSet sis = new ServerImageSet(imgs);
        int id = RmServerDataManager.instance().addDataObject(sis.getMedicalImages());
        serverData.put(id, sis);
        return id;
    }

    protected XjDicomObject getData(int id) {
        return serverData.get(id);
    }

    /**
     * Base for both connection kinds. A client-side instance is built with a caller and takes its
     * id from the server; a server-side instance is built with an id and no caller. Commands leave
     * as bytes through rmcommand, tagged with getId(), and arrive through __rmcommand.
     */
    protected static abstract class WSConnection implements RmRenderConnection {
        public static final byte CREATE_RENDERENGINE = 0;
        public static final byte RMCOMMAND = 1;

        private List tmonitors = new ArrayList();
        private int id = -1;
        /**
         * Decodes rendered pixel streams; starts as pass-through and is replaced only by setCodec
         * after the server accepts the new name.
         */
        private RmPixelBufferCodec codec = new PassThruPBCodec();
        private WSCaller caller = null;

        public WSConnection(WSCaller caller) {
                this.caller = caller;
        }

        public WSConnection(int id) {
            setId(id);
        }

        @Override
        public void addTaskMonitor(TaskMonitor tm) {
            tmonitors.add(tm);
        }

        @Override
        public void removeTaskMonitor(TaskMonitor tm) {
            tmonitors.remove(tm);
        }

        @Override
        public int getId() {
            return id;
        }

        protected void setId(int id) {
            this.id = id;
        }

        @Override
        public void close() {
            caller.closeConnection();
        }

        @Override
        public String getCodec() {
            if (codec != null) {
                return codec.getName();
            }
            return null;
        }

        public RmPixelBufferCodec getPBCodec() {
            return codec;
        }

        public void setPBCodec(RmPixelBufferCodec codec) {
            this.codec = codec;
        }

        /**
         * Sends raw command bytes under this connection's id and returns the server's reply bytes;
         * it needs the caller, so it serves client-side instances.
         */
        public byte[] rmcommand(byte args[], int offset, int length) {
            return caller.remoteCommand(getId(), args, offset, length);
        }

        /**
         * Returns the connection id the server assigns to the newly opened engine.
         */
        public int openConnection(String connectionType, String remoteEngine) {
            return caller.openConnection(connectionType, remoteEngine);
        }

        public abstract ByteBuffer __rmcommand(byte args[]);

    }

    /**
     * 2D connection: on the client, clientDispatcher gets this object as its RemoteCaller and
     * sends encoded bytes back out through call; on the server, serverDispatcher runs incoming
     * bytes. Both dispatchers are created in every instance, whichever side it serves.
     */
    protected static class WS2DRenderConnection extends WSConnection implements RmRenderConnection, Rm2DClientServerIF, Rm2DClientDispatcher.RemoteCaller {

        private Rm2DClientDispatcher clientDispatcher = new Rm2DClientDispatcher(this);
        private Rm2DServerDispatcher serverDispatcher = new Rm2DServerDispatcher();

        public WS2DRenderConnection(WSCaller caller, String rengineClass) {
            super(caller);
            // Opens the engine on the server first and adopts the returned id, so every later
            // command is routed to that engine.
            int id = createRemoteEngine(rengineClass);
            setId(id);

        }
        
        public WS2DRenderConnection(int id) {
            super(id);
        }

        public int createRemoteEngine(String rengineClass) {
            return openConnection("2D", rengineClass);
        }

        public int __createRemoteEngine(String rengine) {
            int rengineId = serverDispatcher.createEngine(rengine);
            return rengineId;
        }

        /**
         * Encodes the command through clientDispatcher; the reply's type depends on the command,
         * which is why the callers below cast it.
         */
        public Object rmcommand(RmCommand rmc) {
            return clientDispatcher.remoteCommand(rmc);
        }

        @Override
        public ByteBuffer __rmcommand(byte args[]) {
            return serverDispatcher.processCommand(args);
        }

        @Override
        public byte[] call(byte in[], int offset, int length) {
            return rmcommand(in, offset, length);
        }

        @Override
        public Object execute(RmCommand cmd) {
            return rmcommand(cmd);
        }

        @Override
        public String[] getSupportedCodecs() {
            return (String[]) rmcommand(new RmCommand(GET_SUPPORTED_CODECS, null));
        }

        @Override
        public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType) {
            // The reply bytes are decoded with whatever codec setPBCodec last installed, so the
            // client and server must be using the same codec.
            byte[] pbstream = (byte[]) rmcommand(new RmCommand(RENDER, new Object[]{new Integer(renderOutputLayer), new Integer(passno), new Byte(renderType)}, true));
            return getPBCodec().decode(pbstream, 0, pbstream.length);
        }

        @Override
        public boolean setCodec(String codecName) {
            Class codecClass = null;
            String currCodec = getCodec();
            try {
                codecClass = Class.forName(codecName);
            } catch (ClassNotFoundException cnfe) {
                return false;
            }

            String[] supportedCodecs = getSupportedCodecs();
            boolean found = false;
            for (int i = 0; i < supportedCodecs.length; i++) {
                if (supportedCodecs[i].equals(codecName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            boolean success = (Boolean) rmcommand(new RmCommand(SET_CODEC, new Object[]{codecName}));

            if (success) {
                try {
                    java.lang.reflect.Constructor con = codecClass.getConstructor((Class[]) null);
                    setPBCodec((RmPixelBufferCodec) con.newInstance((Object[]) null));
                } catch (Exception e) {
                    success = false;
                    rmcommand(new RmCommand(SET_CODEC, new Object[]{currCodec}));
                }
            }
            return success;
        }
    }

    /**
     * 3D connection: a single Rm3DDispatcher both encodes outgoing commands, with this object as
     * its RemoteCaller, and processes incoming bytes.
     */
    protected static class WS3DRenderConnection extends WSConnection implements RmRenderConnection, Rm3DClientServerIF, Rm3DDispatcher.RemoteCaller {

        private Rm3DDispatcher dispatcher = new Rm3DDispatcher(this);
        private byte cache_buff[] = null;
        private ByteBuffer cache_bb = null;

        public WS3DRenderConnection(WSCaller caller, String rengineClass) {
            super(caller);
            int id = createRemoteEngine(rengineClass);
            setId(id);
        }

        public WS3DRenderConnection(int id) {
            super(id);
        }

        public int createRemoteEngine(String rengineClass) {
            return openConnection("3D", rengineClass);
        }

        public int __createRemoteEngine(String rengine) {
            int rengineId = dispatcher.createEngine(rengine);
            return rengineId;
        }

        public Object rmcommand(RmCommand rmc) {
            return dispatcher.remoteCommand(rmc);
        }

        @Override
        public ByteBuffer __rmcommand(byte args[]) {
            // A reply that already starts at position 0 is returned as the dispatcher gave it;
            // only a positive position leads to the copy below. bb.array() needs a heap buffer
            // backed by an array.
            ByteBuffer bb = dispatcher.processCommand(args);
            if (bb != null) {
                int offset = bb.position();
                // copy the remaining bytes into a reusable buffer that starts at position 0
                if (offset > 0) {
                    // For example, position 4 and limit 20 give len 16: bytes 4 to 19 of the
                    // backing array land at 0 to 15 of cache_buff, and the returned buffer has
                    // position 0 and limit 16.
                    int len = bb.remaining();
                    // The array only grows. A later, shorter reply reuses the older wrap, with
                    // its position and limit reset to the new length. The returned buffer is
                    // overwritten by the next call, so it must be used before then.
                    if (cache_buff == null || cache_buff.length < len) {
                        cache_buff = new byte[len];
                        cache_bb = ByteBuffer.wrap(cache_buff, 0, len);
                    }
                    byte data[] = bb.array();
                    System.arraycopy(data, offset, cache_buff, 0, len);
                    cache_bb.clear();
                    cache_bb.limit(len);
                    bb = cache_bb;
                }
            }
            return bb;
        }

        @Override
        public byte[] call(byte in[], int offset, int length) {
            return rmcommand(in, offset, length);
        }

        @Override
        public Object execute(RmCommand cmd) {
            return rmcommand(cmd);
        }

        @Override
        public void close() {

        }

        @Override
        public String[] getSupportedCodecs() {
            return (String[]) rmcommand(new RmCommand(GET_SUPPORTED_CODECS, null));
        }

        @Override
        public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType) {
            byte[] pbstream = (byte[]) rmcommand(new RmCommand(RENDER, new Object[]{new Integer(renderOutputLayer), new Integer(passno), new Byte(renderType)}, true));
            return getPBCodec().decode(pbstream, 0, pbstream.length);
        }

        @Override
        public boolean setCodec(String codecName) {
            Class codecClass = null;
            String currCodec = getCodec();
            try {
                codecClass = Class.forName(codecName);
            } catch (ClassNotFoundException cnfe) {
                return false;
            }

            String[] supportedCodecs = getSupportedCodecs();
            boolean found = false;
            for (int i = 0; i < supportedCodecs.length; i++) {
                if (supportedCodecs[i].equals(codecName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            boolean success = (Boolean) rmcommand(new RmCommand(SET_CODEC, new Object[]{codecName}));

            if (success) {
                try {
                    java.lang.reflect.Constructor con = codecClass.getConstructor((Class[]) null);
                    setPBCodec((RmPixelBufferCodec) con.newInstance((Object[]) null));
                } catch (Exception e) {
                    success = false;
                    rmcommand(new RmCommand(SET_CODEC, new Object[]{currCodec}));
                }
            }
            return success;
        }

    }

    public String getRemoteHost() {
        return hostname;
    }

    public int getRemotePortNo() {
        return portno;
    }

    /**
     * Holds volume geometry given at construction; the arrays are stored by reference, not copied.
     * Tag lookups here always answer null, and getValues always reports 0.
     */
    protected static class WSVolumeInfo implements XjVolumeInfo {

        private int[] dims = null;
        private double[] ulhc = null;
        private double[] xdir = null;
        private double[] ydir = null;
        private double[] zdir = null;
        private WSCaller caller = null;
        private int bpp = 0;
        private int pixelType = 1;
        private String fpath = null;

        public WSVolumeInfo(int bpp, int pixType, int[] dims, double[] ulhc, double[] xdir, double[] ydir, double[] zdir, String fpath) {
            this.dims = dims;
            this.ulhc = ulhc;
            this.xdir = xdir;
            this.ydir = ydir;
            this.zdir = zdir;
            this.bpp = bpp;
            this.pixelType = pixType;
            this.fpath = fpath;

        }

        @Override
        public int getBitsPerVoxel() {
            return bpp;
        }

        @Override
        public int getPixelType() {
            return pixelType;
        }

        @Override
        public Object getVSliceValue(int sliceNo, int group, int element) {
            return null;
        }

        @Override
        public Object getValue(int group, int element) {
            return getVSliceValue(0, group, element);
        }

        @Override
        public int getValues(XjTagValue[] tv) {
            return 0;
        }

        @Override
        public String getRelatedComposite() {
            return fpath;
        }

        @Override
        public int[] getVolumeDimensions(int[] dims) {
            // Each getter copies the first three values into the given array, or into a new
            // three-element array when given null, and returns that array.
            if (dims == null) {
                dims = new int[3];
            }
            System.arraycopy(this.dims, 0, dims, 0, 3);
            return dims;
        }

        @Override
        public double[] getRASOfOrigin(double[] ras_ulc) {
            double[] v = ras_ulc == null ? new double[3] : ras_ulc;
            System.arraycopy(this.ulhc, 0, v, 0, 3);
            return v;
        }

        @Override
        public double[] getXDirectionRAS(double[] ras_dx) {
            double[] v = ras_dx == null ? new double[3] : ras_dx;
            System.arraycopy(this.xdir, 0, v, 0, 3);
            return v;
        }

        @Override
        public double[] getYDirectionRAS(double[] ras_dy) {
            double[] v = ras_dy == null ? new double[3] : ras_dy;
            System.arraycopy(this.ydir, 0, v, 0, 3);
            return v;
        }

        @Override
        public double[] getZDirectionRAS(double[] ras_dz) {
            double[] v = ras_dz == null ? new double[3] : ras_dz;
            System.arraycopy(this.zdir, 0, v, 0, 3);
            return v;
        }

    }
}
