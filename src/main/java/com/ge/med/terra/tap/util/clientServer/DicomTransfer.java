/*
 * Copies DICOM files across a session frame by frame, so the receiving side can use the header and
 * any finished frame before the whole file has arrived. requestTransfer sends "id|src|dest" to the
 * peer's __requestTransfer. The peer reads the source header to find the frame layout and queues
 * one Packet for the header region and one for each frame. send() streams the front Packet in
 * chunks of at most 4096 bytes behind a 20-byte header. Each chunk reaches __send, which writes it
 * at its offset in the destination and records finished frames in the shared Task. topPriority
 * reorders the peer's queue through __highPriority, and the wait methods block on the Task monitor
 * that __send notifies.
 */
package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

public class DicomTransfer extends XmBasicService{
    /**
     * Registers the three handlers in an order whose positions match the TRANSFER, SEND and TOPP
     * codes, then seeds the queue with the stop packet.
     */
    public DicomTransfer(){
        setMethods(new String[]{"__requestTransfer", "__send", "__highPriority"});
       
        que = new Vector<Packet>();
        files = new HashMap();
        // The no-argument Packet has a null src and acts as a stop marker. send() halts when it
        // reaches the front, and _requestTransfer inserts new packets just before it.
        que.add(new Packet());
        parser = new dicomParser();
        map = new HashMap();
        // offset, length, task id and frame precede the payload of each data packet
        HEADER = Long.SIZE/8 + ( Integer.SIZE/8 * 3 );
        sending = false;
    }
    
    /**
     * Default source paths that main and main_OLD walk when no arguments are given.
     */
    static String[] mfDicom = new String[]{
        "\\\\203.0.113.14\\images\\NM\\cmp0000001397_fixed.tdb",
        "\\\\203.0.113.14\\images\\NM\\cmp0000000790_fixed.tdb",
        "\\\\203.0.113.14\\images\\NM\\cmp0000001389_fixed.tdb",
        "\\\\203.0.113.14\\images\\NM\\cmp0000000050.tdb",
        "\\\\203.0.113.14\\images\\CJK\\Jp_12",
        "\\\\203.0.113.14\\images\\i18n\\Jp_12",
        
        "\\\\203.0.113.14\\images\\hast\\dicom01238.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01239.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00687.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00726.dcm",
        
        "\\\\203.0.113.14\\images\\hast\\dicom00240.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00241.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00242.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00243.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00244.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00245.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00246.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00247.dcm",
        
        "\\\\203.0.113.14\\images\\hast\\dicom00248.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00249.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00250.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00251.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00252.dcm", 
        "\\\\203.0.113.14\\images\\hast\\dicom00253.dcm", 
        "\\\\203.0.113.14\\images\\hast\\dicom00254.dcm", 
        
        "\\\\203.0.113.14\\images\\hast\\dicom00256.dcm",
        
        "\\\\203.0.113.14\\images\\hast\\dicom00257.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00948.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00949.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00950.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00951.dcm",
    
        "\\\\203.0.113.14\\images\\hast\\dicom00264.dcm", 
        "\\\\203.0.113.14\\images\\hast\\dicom00265.dcm", 
        "\\\\203.0.113.14\\images\\hast\\dicom00953.dcm", 
        "\\\\203.0.113.14\\images\\hast\\dicom00266.dcm", 
        "\\\\203.0.113.14\\images\\hast\\dicom00954.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00267.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00955.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00268.dcm",
        
        "\\\\203.0.113.14\\images\\hast\\dicom00269.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00270.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00271.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00272.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00273.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00274.dcm",
        
        "\\\\203.0.113.14\\images\\hast\\dicom00969.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom00970.dcm",
        
        "\\\\203.0.113.14\\images\\hast\\dicom00316.dcm",

        "\\\\203.0.113.14\\images\\hast\\dicom01087.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01090.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01092.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01094.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01095.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01097.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01102.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01104.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01106.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01108.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01109.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01110.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01111.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01114.dcm",

        "\\\\203.0.113.14\\images\\hast\\dicom01115.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01117.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01118.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01121.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01123.dcm",
        "\\\\203.0.113.14\\images\\hast\\dicom01126.dcm",
        
        "\\\\203.0.113.14\\images\\xray\\00000001",
        
        "\\\\203.0.113.14\\images\\mr-mf\\DYNMAMMO"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\ILIACSUB"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\MOVEKNEE"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\MOVEKNIN"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\MPRSAGBR"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\VOLBRAIN"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\VHMFLEGS"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\BIGHEART"   ,             
        "\\\\203.0.113.14\\images\\mr-mf\\BRFLAIR"    ,             
        "\\\\203.0.113.14\\images\\nmbug\\47200423483531219384.tdb",
        "\\\\203.0.113.14\\images\\multiframe\\rmimage.3155"
    };
    
    /**
     * Each code's value equals the position of its handler in the list passed to setMethods. These
     * codes are the first argument to call and waitForRsp.
     */
    byte TRANSFER = 0; 
    byte SEND = 1;
    byte TOPP = 2;
    /**
     * Sending side: pending packets in send order, always ending with the stop packet. send,
     * _requestTransfer and _highPriority all read and reorder it.
     */
    Vector que;
    HashMap files;
    dicomParser parser;
    /**
     * Requesting side: task id to Task. requestTransfer fills it, and __send, topPriority, getTask
     * and the wait methods look tasks up here.
     */
    HashMap map;
    
    /**
     * 8 bytes for the offset plus 4 each for length, id and frame, giving 20 bytes that lead every
     * SEND message.
     */
    final int HEADER;
    /**
     * Set to true while send() is working on a real packet, and false once the queue is empty or
     * the stop marker is at the front.
     */
    boolean sending;
    
    /**
     * One contiguous byte range of a source file, either the header region (frame 0) or one frame,
     * plus how many of its bytes have been sent. fis is opened on the first chunk and closed after
     * the last.
     */
    class Packet{
        String src;
        String dest;
        int frame;
        long offset;
        int partSent = 0;
        int len;
        int id;
        RandomAccessFile fis;
        
        public String toString(){
            // Keeps only the name after the last separator, e.g. "a.dcm (F3)".
            String s = src.substring(src.lastIndexOf(File.separator)+1)+" ";
            s += "(F"+frame+")";
            return s;
        }
        
        public Packet(){
            id = -1;
            frame = -1;
            dest = null;
            src = null;
        }
        
        /**
         * Frame 0 covers bytes 0 up to startOfFrames. Frame k starts after k-1 whole frames; e.g.
         * startOfFrames 1000 and frameSize 524288 put frame 3 at 1000 + 2*524288 = 1049576.
         */
        public Packet(int id, DicomFile file, String dest, int frame){
            this.id = id;
            this.frame = frame;
            this.dest = dest;
            this.src = file.name;
            if (frame == 0){
                offset = 0;
                len = (int)file.startOfFrames;
            }else{
                offset = file.startOfFrames + file.frameSize*(frame - 1);
                len = file.frameSize;
            }
        }
    }
    
    /**
     * Frame layout of one source file, read from its header through the shared parser.
     */
    class DicomFile{
        String name;
        int noOfFames;
        int frameSize;
        long startOfFrames;
        public DicomFile(String file)throws FileNotFoundException{
            name = file;
            // The parser is shared, so it is bound to this file here and released by clearFile at
            // the end.
            parser.setFile(file);
            tagValue[] tags = getTags();
            parser.fill(tags); 
            int dimy = (Integer)get(tags, 0x0028, 0x0010);
            int dimx = (Integer)get(tags, 0x0028, 0x0011);
            // A missing number-of-frames tag means a single frame. The tag's value arrives as a
            // string and is parsed.
            int frames = get(tags, 0x0028, 0x0008)==null?1:Integer.parseInt((String)
                                                            get(tags, 0x0028, 0x0008));
            int bits = getBitsPerPix(tags);
            // Relies on getTags listing pixel data last, so this offset belongs to the pixel data
            // element.
            startOfFrames = tags[tags.length-1].getOffset();
            String ts = (String)get(tags, 0x0002, 0x0010);
            boolean explicitVr = ts.equals(DMUtils.TS_EBE) || ts.equals(DMUtils.TS_ELE);
            // Adds the size of the pixel data element header: 12 bytes in explicit VR syntaxes and
            // 8 otherwise, so the value marks the first pixel byte.
            startOfFrames += explicitVr?12:8;
            noOfFames = frames;
            // E.g. 512 x 512 at 16 bits gives 524288 bytes per frame. RGB at 24 bits uses 3 bytes
            // per pixel.
            frameSize = dimx * dimy*(bits/8);
            parser.clearFile();
        }
        
        public String toString(){
            return name+","+noOfFames+","+frameSize+","+startOfFrames;
        }
       
    }
    
    /**
     * Peer side of requestTransfer. Parses "id|src|dest", queues the packets and replies with 8
     * bytes: the frame count, then the total length.
     */
    public byte[] __requestTransfer(byte[] data)throws IOException{
        String[] s = (new String(data)).split("\\|");
        DicomFile d = _requestTransfer(Integer.parseInt(s[0]), s[1], s[2]);
        int n = d.noOfFames;
        byte[] ret = new byte[Integer.SIZE/8*2];
        Utils.putInt(ret, 0, n);
        // Total length is the header region plus all frames, e.g. 1000 + 2*524288 = 1049576 for
        // two frames; it is carried as an int.
        Utils.putInt(ret, Integer.SIZE/8, (int)(d.startOfFrames + d.noOfFames*d.frameSize));
        return ret;
    }
    
    /**
     * Queues noOfFames + 1 packets: index 0 for the header region, then one per frame in order.
     */
    private DicomFile _requestTransfer(int id, String src, String dest)throws IOException{    
        DicomFile d = new DicomFile(src);
        // queued ahead of the stop packet, which stays last
        for (int i = 0; i <= d.noOfFames; i++ ){
            que.add(que.size() - 1, new Packet(id, d, dest, i));
        }
        return d;
    }
    
    /**
     * Registers a Task, asks the peer to queue the file, and blocks until the reply gives the
     * frame count and length. It returns the task id while data may still be arriving.
     */
    public int requestTransfer(String src, String dest){
        int id  = newTid();
        Task t = new Task();
        t.src = src;
        t.dest = dest;
        // The Task must be in the map before the peer is called, because chunks handled by __send
        // look it up by id.
        map.put(new Integer(id), t);
            String str = id+"|"+src+"|"+dest;
            int n = call(TRANSFER, (byte)4, str.getBytes());
            byte[] ret = waitForRsp(TRANSFER, n);
            n = Utils.getInt(ret, 0);
            synchronized (t) {
                t.fileLength = Utils.getInt(ret, Integer.SIZE/8);
                // n + 1 slots, so index 0 tracks the header region and indices 1..n track the
                // frames.
                t.frameLoaded = new byte[n+1];
                t.notifyAll();
            }
            
       return id;
    }
    
    
    
    
    /**
     * Sends one chunk of the front packet per call. Later chunks follow through messageSent or
     * _highPriority.
     */
    private void send()throws IOException{
        if (que.isEmpty()){
            sending = false;
            return;
        }
        Packet p = (Packet)que.get(0);
        if (p.src == null){
            sending = false;
            return;
        }
        
        sending = true;
        File f = new File(p.src);
        if (p.fis == null){
            p.fis = new RandomAccessFile(f, "r");
        }
        int read = 4096;
        byte[] data = new byte[read+HEADER];
        long off = p.offset+p.partSent;
        // With 4096-byte chunks, a 524288-byte frame is sent as 128 chunks; the last starts at
        // partSent 520192, where the 4096 remaining bytes meet this test.
        boolean endOfFrame = (p.len - p.partSent) <= read;
        if (endOfFrame){
            read = p.len - p.partSent;
            p.partSent += read;
            // The packet leaves the queue as soon as its last chunk is taken, so the next call
            // starts on the following packet.
            que.remove(p);
        }else
            p.partSent += read;
        p.fis.seek(off);
        int got = 0;
        // Loops because one read may return fewer bytes than asked. End of file before the range
        // is complete raises an IOException.
        while (got < read){
            int ret = p.fis.read(data, HEADER + got, read - got);
            if(ret == -1){
                throw new IOException("failed to finish read");
            }
            got += ret;
        }
        if (endOfFrame) p.fis.close();
        // The payload was read after the first HEADER bytes, so the header is written into that
        // free space using ByteBuffer's default big-endian order.
        ByteBuffer buff = ByteBuffer.wrap(data);
        buff.putLong(off);
        buff.putInt(read);
        buff.putInt(p.id);
        // The frame number travels only with a frame's last chunk, and -1 otherwise. The receiver
        // uses it to mark that frame complete.
        buff.putInt(endOfFrame?p.frame:-1);
        call(SEND, (byte)6, data);
    }
    
    /**
     * Receiving side of one chunk. Writes the payload at its offset in the destination and, on a
     * frame's last chunk, records the frame and wakes waiters.
     */
    public byte[] __send(byte[] data)throws IOException{
        ByteBuffer buff = ByteBuffer.wrap(data);
        long off = buff.getLong();
        int read = buff.getInt();
        int id = buff.getInt();
        int frame = buff.getInt();
        Task t = (Task)map.get(new Integer(id));
        try{
            // the first packet may come in before requestTransfer has read the reply's sizes
            synchronized (t) {
                while (t.frameLoaded == null) t.wait();
            }
            // The first chunk opens the destination and sizes it to the full length, so chunks can
            // land at any offset in any order.
            if (t.fos == null){
                t.fos = new RandomAccessFile(t.dest, "rw");
                t.fos.setLength(t.fileLength);
            }
           t.fos.seek(off);
           t.fos.write(data, HEADER, read);    
           // Any completed frame ends full bandwidth mode, which topPriority turned on.
           if (frame != -1){
            Tap.log.log(Level.FINER, "Deactivating full bandwidth mode for DicomTransfer");
                super.getParent().setFullBandwidth(false);              
               t.frameLoaded[frame] = Task.LOADED;
               // Forces the bytes to disk before waiters are woken, so a woken reader sees the
               // whole frame in the file.
               t.fos.getChannel().force(true);
               boolean done = true;
               synchronized(t){
                t.notifyAll();
                 }
                // The task is done only when every slot, including the header region at index 0,
                // is LOADED.
                for (int i = 0; i < t.frameLoaded.length; i++){
                done = 
                    done && Task.LOADED == t.frameLoaded[i];
              
                }
                t.done = done;
                if (done){
                    t.fos.close();
                    t.fos = null;
                    synchronized (t) {
                       t.notifyAll(); 
                    }
                    
               }
            }
        }catch(Exception e){
            // Any failure, including an id with no Task, lands here. Marking the task done and
            // notifying keeps waitForTask and waitForFrame from blocking forever.
            Tap.log.log(Level.WARNING, "Unable to send data: ", e);
            if (t != null){
                try{
                    if (t.fos != null) t.fos.close();
                }catch(IOException ce){
                    Tap.log.log(Level.WARNING, "Unable to close destination: ", ce);
                }
                t.fos = null;
                synchronized (t) {
                    t.done = true;
                    t.notifyAll();
                }
            }
        }
      return null;   
    }
    
      /**
       * Each invocation sends the next chunk, keeping the stream moving one chunk at a time until
       * the stop marker reaches the front.
       */
      protected void messageSent(){
        if (que.isEmpty())
            return;
        try{
            send();
        }catch(IOException e){
            Tap.log.log(Level.WARNING, "Unable to send packet: ", e);
        }
    }
    
    /**
     * Asks the peer to move a frame to the front of its queue. Only a frame still in DEFAULT is
     * requested, so repeated calls send at most one request per frame. The source path is sent
     * rather than the id, because the peer matches packets by src.
     */
    public void topPriority(int id, int frame){
        Task t = (Task)map.get(new Integer(id));
        if (Task.DEFAULT != t.frameLoaded[frame])
            return;
        t.frameLoaded[frame] = Task.REQUESTED;
        Tap.log.log(Level.FINER, "Activating full bandwidth mode for DicomTransfer");
        super.getParent().setFullBandwidth(true);
        call(TOPP, (byte)6, (t.src+"|"+frame).getBytes());
    }
    
    /**
     * Parses "src|frame" and reorders the queue for that source.
     */
    public byte[] __highPriority(byte[] data)throws IOException{
        String[] s = (new String(data)).split("\\|");
        _highPriority(s[0], Integer.parseInt(s[1]));
        return null;    
    }
    
    /**
     * Moves the header packet, if still queued, to the front and the wanted frame right after it.
     * E.g. [A1, A2, B0, B1, B2, stop] with B frame 2 becomes [B0, A1, A2, B1, B2, stop], then [B0,
     * B2, A1, A2, B1, stop]. After removing at i and inserting at 0, the next element again sits
     * at i + 1, so the loop does not skip it.
     */
    private void _highPriority(String src, int frame)throws FileNotFoundException{
        int moveto = 0;
        for (int i = 0; i < que.size(); i++){
            Packet p = (Packet)que.get(i);
            if (src.equals(p.src) && 
                (p.frame == frame||p.frame == 0)){
                que.remove(p);
                if (p.frame != 0){
                    que.add(moveto, p);
                    break;
                }
                que.add( 0, p); 
                moveto = 1;
                if (frame==0)
                    break;
            }
              
        }
        try{
            send();
        }catch(IOException e){
            Tap.log.log(Level.WARNING, "Unable to send packet after bumping priority: ", e);
        }
    }
    
    /**
     * Prints at most six entries, showing the stop marker as "--- stop ---", then "...".
     */
    private void printQue(){
        for (int i = 0; i < que.size(); i++){
            Packet p = (Packet)que.get(i);
            if (p.src == null)
                System.out.println("--- stop ---");
            else
                System.out.println(p.src.substring(p.src.lastIndexOf("/"))+":"+p.frame);
            if (i > 4){
                System.out.println("...");
                break;
            }
        }
    }
    
    
    /**
     * Linear scan returning the first matching tag's value, or null if none matches or the parser
     * left it empty.
     */
    public static Object get(tagValue[] t, int g, int e){
    for (int i = 0; i < t.length; i++){
        if (t[i].group==g && t[i].element==e)
        return t[i].value;
    }
    return null;
    }

    /**
     * Picks bits per pixel from photometric interpretation: 16 when bits allocated is 16 and 8
     * otherwise for monochrome and palette images, and 24 for RGB. An unrecognised type prints a
     * message and yields 0.
     */
    public static int getBitsPerPix(tagValue[] tget){
        int bitsPerPix = 0;
        String imgType = ((String) get(tget,0x28,0x0004)).trim();
        if (imgType.equals("MONOCHROME2") || imgType.equals("MONOCHROME1")){
            if (((Integer)get(tget, 0x28, 0x0100)).intValue() == 16)
            bitsPerPix =  16;
            else
            bitsPerPix =  8;
        }else if (imgType.equals("RGB"))
            bitsPerPix = 24;
        else if(imgType.equals("PALETTE COLOR")){
            if (((Integer)get(tget, 0x28, 0x0100)).intValue() == 16)
            bitsPerPix = 16;
            else 
            bitsPerPix =  8;
        }else{
            System.err.println("could not parse \""+imgType+"\"");
        }
        return bitsPerPix;
    }
    
    /**
     * Looks up a tag by key and returns its value, or null when the key is absent.
     */
    public static Object get(HashMap map, Integer ge){
        tagValue tv = (tagValue)map.get(ge);
        if (tv == null)
            return null;
        return tv.value;
    }
       
    
    /**
     * Tags read for each source file. Pixel data must stay last, because DicomFile takes its
     * offset from the final entry.
     */
    public tagValue[] getTags(){
        int[][] tags = new int[][]{
            {0x0002, 0x0010},
            {0x0010, 0x0010},
            {0x0028, 0x0002},
            {0x0028, 0x0004},
            {0x0028, 0x0008},
            {0x0028, 0x0010},
            {0x0028, 0x0011},
            {0x0028, 0x0012},
            {0x0028, 0x0100},
            {0x0028, 0x0101},
            {0x0028, 0x0102},
            {0x0028, 0x0103},
            {0x7fe0, 0x0010}
        };
        
        tagValue[] tget = new tagValue[tags.length];
        for (int i = 0; i < tags.length; i++){
            tget[i] = new tagValue(tags[i][0], tags[i][1]);
        }
        // Pixel data is marked with setFillValue(false); DicomFile needs only its offset, not its
        // value.
        tget[tget.length-1].setFillValue(false);
        return tget;
    }
    
    
    /**
     * Requesting-side state for one transfer. frameLoaded holds a DEFAULT, REQUESTED or LOADED
     * status per slot; its monitor guards the status and done flag.
     */
    class Task{
        public static final byte  DEFAULT = 0;
        public static final byte  REQUESTED = 1;
        public static final byte  LOADED = 2;
        String src;
        String dest;
        byte[] frameLoaded;
        boolean done;
        long fileLength;
        RandomAccessFile fos;
    }
    /**
     * Returns the id of a task copying src, or 0 when none is; with several matches, the first one
     * the map's iteration hits wins.
     */
    public int getTask(String src){        
        Set s = map.keySet();
        Iterator iter = s.iterator();
        while (iter.hasNext()) {
            Integer element = (Integer)iter.next();
            if (((Task)map.get(element)).src.equals(src))
               return element.intValue();
       }
       return 0;
    }
    
    
    /**
     * Blocks until __send marks the task done. An interrupt is logged and the method returns
     * early.
     */
    public void waitForTask(int id){
        Task t = (Task)map.get(new Integer(id));
        if (t == null)
            throw new NoSuchElementException("no id named "+id);
        try{
            synchronized(t){
                while(!t.done)
                    t.wait();
            }
            
        }catch(InterruptedException e){
            Tap.log.log(Level.WARNING, "Unable to wait for task="+id+": ", e); 
        }
    }
    
    /**
     * Waits until the frame is LOADED, the task is done, or the timeout passes. A timeout of 0
     * waits without limit; with 500, the remaining time is recomputed after every wake-up.
     */
    public void waitForFrame(int id, long timeout, int frame) 
    throws InterruptedException{
        Task t = (Task)map.get(new Integer(id));
        if (t == null)
            throw new NoSuchElementException("no id named "+id);
        synchronized(t){
            long left = timeout;
            long end = System.currentTimeMillis() + timeout;
            while(!(t.frameLoaded[frame] == Task.LOADED) && !t.done){
               if (timeout > 0 && (left = end - System.currentTimeMillis()) <= 0)
                   break;
               t.wait(left);
            }
                
        }
    }
    
    /**
     * Same timed wait as waitForFrame but for the whole task. An interrupt is logged instead of
     * thrown.
     */
    public void waitForTask(int id, long timeout){
        Task t = (Task)map.get(new Integer(id));
        if (t == null)
            throw new NoSuchElementException("no id named "+id);
        try{
            
            
            synchronized(t){
                long left = timeout;
                long end = System.currentTimeMillis() + timeout;
                while(!t.done){
                    if (timeout > 0 && (left = end - System.currentTimeMillis()) <= 0)
                        break;
                    t.wait(left);
                }
                
            }
            
        }catch(InterruptedException e){
            Tap.log.log(Level.WARNING, "Unable to wait for task="+id+", timeout="+timeout+": ", e);
        }
    }
    
    
    
    
   /**
    * Accepts directories and multi-frame DICOM files. The tag array and parser are reused on every
    * call.
    */
   static FileFilter mffilter = new FileFilter(){
        tagValue[] tv = new tagValue[]{
           new tagValue(0x0028, 0x0008)
        };
        dicomParser parser = new dicomParser();
        
        HashSet exclude = new HashSet(Arrays.asList(new String[]{".tar", ".tgz", ".gz"}));

        
        public boolean accept(File pathname){
        if (pathname.isDirectory()) return true;
        // Files under 550000 bytes are rejected before any parsing.
        if (550000 > pathname.length())
            return false;
        String s = pathname.getName();
        int i = s.lastIndexOf(".");
        // i > 0 leaves names that start with a dot, such as ".gz", to the parser.
        if (i > 0){
            if (exclude.contains(s.substring(i)))
                return false;
        }
      
    try{ 
            parser.setFile(pathname.getAbsolutePath());
            parser.fill(tv);
            // A missing frame count counts as one frame, and only counts above one are accepted
            // and printed.
            int frames = tv[0].value==null?1:Integer.parseInt((String)tv[0].value);
            if (frames > 1){
                System.out.println(pathname.getAbsolutePath());
                 return true;
            }else{
                 return false;
            }
        }catch(FileNotFoundException e){
            return false;
        }finally{
            // Runs on every return path, so the shared parser is released even when the file
            // cannot be opened.
            parser.clearFile();
        }  
   
       } 
   };
   
   /**
    * Breadth-first walk: each directory in the list is replaced by its filtered children, so only
    * non-directory entries remain in the result.
    */
   public static File[] find(File file, FileFilter ff){
        ArrayList al = new ArrayList();
        al.add(file);
        for (int i = 0; i < al.size(); i++){
            file = (File)al.get(i);
            System.out.println(i+","+file.getAbsolutePath());
            if (file.isDirectory()){
                // Steps i back so the slot now holding the next entry is examined.
                al.remove(i--);
                File[] found = file.listFiles(ff);
                if (found != null) al.addAll(Arrays.asList(found));
            }
        }        
        return (File[])al.toArray(new File[al.size()]);
    }
   
 static long lasttime = System.nanoTime();
    /**
     * Prints the previous timestamp and the milliseconds since then, then resets the mark. A null
     * argument only resets it.
     */
    public static void ptimer(String s){
    if (s != null){
        long now = System.nanoTime()-lasttime;
        System.out.println(lasttime+": "+now /1e6f+" ms");
    }
    lasttime = System.nanoTime();
    }
    
  /**
   * Starts transfers of the default list into temporary files without waiting, and prints the
   * total source size.
   */
  public static void main_OLD(String[] args){
    DicomTransfer dt = new DicomTransfer();
    long count = 0;
    
    File tmp = new File("C:\\MFout");
    tmp.mkdir();
    for (int i = 0 ; i < mfDicom.length; i++){
        try{
        ptimer(null);
           File out = File.createTempFile("image", "dcm", tmp);
            out.deleteOnExit();
          dt.requestTransfer(mfDicom[i], out.getAbsolutePath());
           ptimer(mfDicom[i]);
        }catch(Exception e){
            e.printStackTrace();
        }
        count += new File(mfDicom[i]).length();
    }
    System.out.println(count);
        
        
    }
    /**
     * Starts a local session, installs the service, and copies each path from the arguments or the
     * default list. Each copy is waited for, compared with its source, and deleted.
     */
    public static void main(String[] args){
        XmSession xms = null;
        try{
            Tap.setLogLevel(Level.SEVERE);
            xms = SimpleUtilities.startServer();
            DicomTransfer xss = new DicomTransfer();
            xss.installInto(xms);
            File dir = new File("C:\\MFout");

            System.out.println("........");
           
             Thread.sleep(2000);        
            System.out.println("........");
            dir.mkdir();
            String[] files = args.length > 0 ? args : mfDicom;
            for (int i = 0; i < files.length; i++){
                File f = new File(files[i]);
                if (!f.exists()){
                    System.err.println("\""+f.getAbsolutePath()+"\" does not exist");
                    continue;
                }
                File tmp = File.createTempFile("multiFrame", ".dcm", dir);
                int id = xss.requestTransfer(files[i], tmp.getAbsolutePath());
                // Must wait for the whole task, because requestTransfer returns before the data
                // has arrived.
                xss.waitForTask(id);
                SimpleUtilities.compareFiles(files[i], tmp.getAbsolutePath());
                System.out.println("........");
                boolean worked = tmp.delete();
                if (!worked) System.out.println("fail to delete !!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); 
            }
            System.out.println("........");
            Thread.sleep(2000);            
            System.out.println("........");

             Thread.sleep(1000);
            SimpleUtilities.endServer(xms);
            SimpleUtilities.sleep(2000);
        }catch(Exception e){
            e.printStackTrace();
            SimpleUtilities.endServer(xms);
        }
    }
}
