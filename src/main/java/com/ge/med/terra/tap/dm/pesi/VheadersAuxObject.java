/*
 * Wraps a pair of files, v_headers and v_headers.index, as an auxiliary object; each constructor
 * ends in setup(), which opens them through Vindex and Vheaders. It can be built from a file or
 * directory path, from explicit names, or from a stream. The stream form and getInputStream share
 * one layout: two big-endian 4-byte lengths (index, then headers), then the index bytes, then the
 * header bytes. VheadersConverter moves objects to and from that layout and to files.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VheadersAuxObject implements DMAuxObject {

    public final static String HEADERNAME = "v_headers";
    public final static String INDEXNAME = "v_headers.index";

    /**
     * Type for vheaders
     */
    public static final String TYPE = "vheader";

    /**
     * Give it the name of the file/directory
     */
    public VheadersAuxObject(File path) throws FileNotFoundException {
        // Example: "dir/v_headers" gives index "dir/v_headers.index"; a directory "dir" gives
        // "dir/v_headers" and "dir/v_headers.index".
        vHeadersName = path.getAbsolutePath();
        vIndexName = vHeadersName;

        // cases
        //  v_headers file
        //  v_headers.index file (should never happen, but what what)
        //  something directory and one with the names

        if(vHeadersName.endsWith(HEADERNAME)) {
            // v_headers file
            vIndexName = vIndexName.substring(0, vIndexName.length() - HEADERNAME.length()) + INDEXNAME;
        } else {
            // directory ? just append names
            if(path.isDirectory()) {
                vIndexName += File.separator;
                vHeadersName += File.separator;
            }
            // A path that is neither a directory nor ends in the header name gets the names
            // appended directly, e.g. "abc" becomes "abcv_headers".
            vIndexName += INDEXNAME;
            vHeadersName += HEADERNAME;
        }

        // Both resolved names are printed to standard error.
        System.err.println(vIndexName);
        System.err.println(vHeadersName);
        setup();
    }

    public VheadersAuxObject(String index, String headers) throws FileNotFoundException {
        vIndexName = index;
        vHeadersName = headers;
        setup();
    }

    public VheadersAuxObject(InputStream is) throws IOException {

        // A 32 KiB buffer is used for the length prefix and then reused for copying.
        byte[] buff = new byte[32 * 1024];
        readFully(is, buff, 0, 8);

        // Lengths are big-endian, decoded by getInt.
        int indexlen = getInt(buff, 0);
        int hdrlen = getInt(buff, 4);

        int rlen = 0;

        File outdir = File.createTempFile("hdr", "dir");
        // created as a plain file by createTempFile
        outdir.delete();
        boolean ret = outdir.mkdir();
        if(!ret) {
            throw new IOException("could not make dir "+outdir);
        }

        File indexfd = new File(outdir, INDEXNAME);

        FileOutputStream fos = new FileOutputStream(indexfd);
        while(rlen < indexlen) {
            // Reads at most what remains or a full buffer; e.g. an index of 40000 bytes is copied
            // as 32768, then 7232.
            int len = is.read(buff, 0, buff.length > indexlen - rlen ? indexlen - rlen : buff.length);
            // A stream that ends early fails the constructor.
            if(len < 0) throw new IOException();
            rlen += len;
            fos.write(buff, 0, len);
        }
        fos.close();

        rlen = 0;
        File headerfd = new File(outdir, HEADERNAME);
        fos = new FileOutputStream(headerfd);
        while(rlen < hdrlen) {
            int len = is.read(buff, 0, buff.length > hdrlen - rlen ? hdrlen - rlen : buff.length);
            if(len < 0) throw new IOException();
            rlen += len;
            fos.write(buff, 0, len);
        }
        fos.close();

        // The copies get the names setup and viable expect, and setup opens them.
        vIndexName = indexfd.getAbsolutePath();
        vHeadersName = headerfd.getAbsolutePath();
        setup();
    }

    protected void setup() throws FileNotFoundException {
        index = new Vindex(vIndexName);
        vho = new Vheaders(vHeadersName, index);
    }

    public void getImageTags(int imageNumber, DMElement[] dmtags) {
        try {
            // An I/O error is only printed; elements not yet filled keep their previous values.
            vho.getImageTags(imageNumber, dmtags);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public String getType() {
        return TYPE;
    }

    public Properties getProperties() {
        return null;
    }

    public InputStream getInputStream() throws DMException {
        File index = new File(vIndexName);
        File path = new File(vHeadersName);
        // Both files are loaded whole into one array of ilen + plen + 8 bytes, lengths first.
        int ilen = (int)index.length();
        int plen = (int)path.length();

        byte[] buff = new byte[ilen + plen + 8];
        try {
            putInt(buff, 0, ilen);
            putInt(buff, 4, plen);
            FileInputStream fis = new FileInputStream(index);
            readFully(fis, buff, 8, ilen);
            fis.close();

            fis = new FileInputStream(path);
            readFully(fis, buff, 8 + ilen, plen);
            fis.close();
        } catch(Exception e) {
            throw new DMException(e);
        }

        return new ByteArrayInputStream(buff);
    }

    public String getFileName() {
        throw new UnsupportedOperationException();
    }

    public static boolean viable(int level, File path) {
        // Only series-level (1) directories qualify, and only when both files exist there.
        return (level == 1) && (new File(path, HEADERNAME)).exists() && (new File(path, INDEXNAME)).exists();
    }

    public void putFile(String path) {
        throw new UnsupportedOperationException();
    }

    public Object getObject() {
        throw new UnsupportedOperationException();
    }

    public Class getConverterClass() {
        // The class the framework uses to convert this object to and from streams.
        return VheadersConverter.class;
    }

    public static class VheadersConverter implements DMAuxObject.Converter {

        public Object getObjectFromStream(InputStream stream) {
            try {
                // Reverses getInputStream: the stream is unpacked into a new temporary directory.
                return new VheadersAuxObject(stream);
            } catch(IOException e) {
                throw new RuntimeException("unable to parse stream", e);
            }
        }

        public InputStream getStreamFromObject(Object obj) {
            VheadersAuxObject v = (VheadersAuxObject)obj;
            return v.getInputStream();
        }

        public void writeFileFromObject(Object obj, String path) throws IOException {
            VheadersAuxObject v = (VheadersAuxObject)obj;
            // The file written holds the combined stream layout, not a bare v_headers file.
            writeFileFromStream(v.getInputStream(), path);
        }

        public void writeFileFromStream(InputStream stream, String path) throws IOException {
            byte[] buff = new byte[32 * 1024];
            FileOutputStream fos = new FileOutputStream(path);
            // Copies the stream unchanged until end of stream.
            for(;;) {
                int len = stream.read(buff);
                if(len < 0) break;
                fos.write(buff, 0, len);
            }
            fos.close();
        }
    }

    protected Vheaders vho;
    protected String vHeadersName;
    protected String vIndexName;
    protected Vindex index;

    public int getNumberOfImage() {
        return index.count;
    }

    public String getFilePath(int i) {
        return index.filepath[i];
    }

    public int getOffset(int i) {
        return index.pxloffset[i];
    }

    private static void putInt(byte b[], int off, int val) {
        // Big-endian: 0x01020304 becomes bytes 01 02 03 04.
        b[off + 3] = (byte)(val >>> 0);
        b[off + 2] = (byte)(val >>> 8);
        b[off + 1] = (byte)(val >>> 16);
        b[off + 0] = (byte)(val >>> 24);
    }

    private static void readFully(InputStream is, byte []buff, int off, int len) throws IOException {
        int rlen = 0;
        // Keeps reading until len bytes arrive; a stream ending first throws.
        do {
            int n = is.read(buff, off+rlen, len-rlen);
            if(n < 0) throw new IOException("end of stream");
            rlen += n;
        } while(rlen < len);
    }

    /**
     * Reads the next four bytes into the start of buff and decodes them with getInt.
     */
    private static int readInt(InputStream is, byte []buff) throws IOException {
        readFully(is, buff, 0, 4);
        return getInt(buff, 0);
    }

    private static int getInt(byte b[], int off) {
        // Inverse of putInt; masking with 0xFF stops negative bytes from sign-extending.
        return ((b[off + 3] & 0xFF) << 0) +
            ((b[off + 2] & 0xFF) << 8) +
            ((b[off + 1] & 0xFF) << 16) +
            ((b[off + 0] & 0xFF) << 24);
    }

}
