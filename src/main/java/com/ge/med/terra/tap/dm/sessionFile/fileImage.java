/*
 * Represents one frame of a DICOM pixel-data element and decodes it on demand into an image. The
 * static getImages reads a fixed set of tags plus caller-requested ones from a composite. From
 * them it works out size, bit depth, byte order, VR form and compression, then creates one
 * fileImage per frame and registers each with fileImageManager. Decoding runs in loadImage, and
 * waitForImage blocks a consumer on imageBlock until loadImage has stored either the image or the
 * failure. Raw frames are read by offset from a mapped file or an http stream; compressed frames
 * are read as encapsulated items and passed to Compression.decompressFrame.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.codec.Compression;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.PersonName;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.logging.Level;

public class fileImage extends fileImageBase implements DMiImage {

    /**
     * Composite that supplies tag values and the file path; getValue, getComposite and getFilePath
     * all go through it.
     */
    DMiComposite fc;
    /**
     * Pixel columns, pixel rows, and the zero-based index of this frame inside the pixel-data
     * element.
     */
    int width, height, frame;
    String PName, imgType;
    /**
     * invert picks low-byte-first assembly of 16-bit samples, and getImages sets it equal to
     * littleEndian. explicitVr picks a 12-byte or 8-byte element header. compressed sends
     * buildImage to the encapsulated readers.
     */
    boolean invert, explicitVr, compressed;
    /**
     * Set to 8, 16 or 24 by getBitsPerPix, or to 0 when the photometric interpretation was not
     * recognised; 0 falls into the "Unsupported image" branches of the build methods.
     */
    int bitsPerPix;
    /**
     * Used only as a monitor: loadImage notifies on it and waitForImage waits on it, so both must
     * lock this same object.
     */
    Object imageBlock = new Object();
    /**
     * Tag values keyed by decimal "group,element" strings, plus "0,1" for the one-based frame
     * number; every build passes a shallow clone of it to dicomImageGen.
     */
    Hashtable prop;
    /**
     * Offset of the pixel-data element's header in the file; the header size and the preceding
     * frames' sizes are added to it to locate this frame.
     */
    public long fileOffset;
    /**
     * Transfer syntax UID from (0002,0010); the compressed readers choose the codec by substring
     * match against it.
     */
    String transferSyntax;
    boolean littleEndian;

    @Override
    public Object getProperty(Object key) {
	    return prop.get(key);
    }

    @Override
    public void setState(int state) {
	    this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setAccess(int access) {
	    this.access = access;
    }

    @Override
    public int getAccess() {
        return access;
    }
    
    @Override
    public int getIconWidth() {
	    return width;
    }

    @Override
    public int getIconHeight() {
	    return height;
    }

    @Override
    public void preLoad() {
	    // Hands this image to the manager's preload handling; the decode itself happens later
	    // through loadImage.
	    fileImageManager.getInstance().setPreLoad(this);
    }

    @Override
    public void preUnload() {
	    fileImageManager.getInstance().setPreUnload(this);
    }
    
    @Override
    public Object getValue(DMTag tag) { return fc.getValue(tag); }

    @Override
    public void loadImage() {
	    // Success and failure both notify under the imageBlock lock, so any thread in waitForImage
	    // wakes and sees either image or imageException set.
	    try {
	    	buildImage();
	    	synchronized (imageBlock) {
	    		imageBlock.notifyAll();
	    	}
	    } catch(Exception ex) {
	    	// Kept for waitForImage to rethrow; a waiting thread would otherwise keep waiting,
	    	// because image stays null.
	    	imageException = ex;
	    	synchronized (imageBlock) {
                imageBlock.notifyAll();
            }
	    }
    }

    @Override
    public void unloadImage() {
	    // Drops the decoded image; the next waitForImage call loads it again.
	    image = null;
    }

    @Override
    public void refresh() {
        // Clears the image first and then decodes again on the calling thread, not through the
        // manager.
        image = null;
        loadImage();
    }
    
    /**
     * Volatile so the loading thread's write is seen by the thread that checks it in waitForImage.
     */
    public volatile Exception imageException;
    int state;
    int access;

    @Override
    protected void waitForImage() {
        // Returns at once if the image is already decoded; otherwise it marks this image as
        // required, starts the manager's loading, and waits.
        if (image != null) {return;}
        try {
            State.setMustLoad(this);
            fileImageManager.getInstance().startLoading();
            synchronized (imageBlock) {
                // Loops so that a wake-up caused by another image's notifyAll, or a spurious one,
                // goes back to waiting until this image or its failure is set.
                while ((image == null) && (imageException == null)) {
                    imageBlock.wait();
                }
            }
        } catch (Exception ex) {
            // Interruption and other exceptions while waiting are only logged, after which the
            // stored exception is still checked.
            Tap.log.log(Level.WARNING, "Caught exception in waitForImage(): ", ex);
        }

        // The exception is cleared before it is rethrown, so a later call tries loading again
        // instead of failing with the same error.
        if (imageException != null) {
            Exception e = imageException;
            imageException = null;
            Tap.log.log(Level.WARNING, "Returning from waitForImage exception case", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads four bytes and assembles them in the element's byte order; for example, bytes 10 00 00
     * 00 give 16 when little-endian and 268435456 when big-endian. Any IOException, including end
     * of stream, returns 0.
     */
    private int read32(DataInputStream is){
        final int t1, t2, t3, t4;
        long acc = 0;
        try{
            t1 = 0xff & is.readByte();
            t2 = 0xff & is.readByte();
            t3 = 0xff & is.readByte();
            t4 = 0xff & is.readByte();
            if (littleEndian){
                acc = (t1 | (t2<<8) | (t3<<16) | (t4<<24) );
            }
            else{
                acc = (t1<<24 | (t2<<16) | (t3<<8) | (t4) );
            }
        }
        catch (final IOException ex) {
            return 0;
        }
        return (int) (acc & 0xFFFFFFFF);
    }

    /**
     * Stream variant of the encapsulated reader for http paths; because a stream cannot seek,
     * every position is reached by skipping forward from the start of the stream.
     */
    private void buildImageCompressedHtml(final String fullpath) {
        DataInputStream dis = null;
        try {
            boolean JPEGLossless = false;
            boolean JPEGBaseline = false;
            // Codec choice: JPEG Lossless, then JPEG Baseline, then RLE Lossless; any other syntax
            // is rejected before the stream is opened.
            if (transferSyntax.indexOf(DMUtils.TS_JPEGLossless) != -1) {
                JPEGLossless = true;
            } else if (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) != -1) {
                JPEGBaseline = true;
            } else if (transferSyntax.indexOf(DMUtils.TS_RLELossless) == -1) {
                System.out.println("Unsupported compressedImage " + transferSyntax);
                throw new RuntimeException( "Unsupported compressedImage " + transferSyntax);
            }
            // Encapsulated pixel data always uses the explicit-VR header: tag 4, VR 2, reserved 2
            // and length 4, which is 12 bytes.
            int sizeOfGroupElemVrLen = 12;
            long offset = fileOffset + sizeOfGroupElemVrLen;
            final URL u = new URL(fullpath);
            dis = new DataInputStream(u.openStream());
            // Skips the header plus the 4-byte item tag of the first item, leaving the stream at
            // that item's length, which is the byte size of the offset table.
            skip(dis, offset + 4L);
            int tableLength = read32(dis);
            // An empty offset table means each frame's position is found by walking the frame
            // items one after another.
            if (0 == tableLength) {
                // skip the frames before the requested one
                for (int i = 0; i != frame; i++) {
                    skip(dis, 4L);
                    int frameLength = checkLength(read32(dis), Integer.MAX_VALUE);
                    skip(dis, frameLength);
                }
                skip(dis, 4L);
                int frameLength = checkLength(read32(dis), Integer.MAX_VALUE);
                // The frame item's value is the whole compressed fragment; this reader takes one
                // fragment per frame.
                final byte[] pixels = new byte[frameLength];
                readfull(dis, pixels);
                final byte[] uncompressedFrame;
                if (JPEGLossless) {
                    uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGLossless, pixels, width, height);
                } else if (JPEGBaseline) {
                    uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGBaseline, pixels, width, height);
                } else {
                    uncompressedFrame = Compression.decompressFrame(TransferSyntax.RLELossless, pixels, width, height);
                }
                switch (bitsPerPix) {
                case 8:
                    image = dicomImageGen.build8bitImage(width, height, uncompressedFrame, 0, (Hashtable) prop.clone());
                    break;
                case 24:
                    image = dicomImageGen.buildRGBImage(width, height, uncompressedFrame, 0, (Hashtable) prop.clone());
                    break;
                case 16: {
                    // Default ByteBuffer order is big-endian, so only the little-endian case
                    // changes it. For example, the bytes 34 12 give 0x1234 little-endian and
                    // 0x3412 big-endian.
                    final java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(uncompressedFrame);
                    if (littleEndian) {
                        bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    }
                    // Takes exactly width*height samples; a decoded frame shorter than
                    // 2*width*height bytes makes the get call throw.
                    final short sdata[] = new short[width * height];
                    bb.asShortBuffer().get(sdata);
                    image = dicomImageGen.build16bitImage(width, height, sdata, 0, 0, (Hashtable) prop.clone());
                    break;
                }
                default:
                    System.out.println("Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                    throw new RuntimeException("Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                }
            } else { // table of offsets associated
                // Each table entry is a 4-byte offset, so a table of 8 bytes holds the offsets for
                // 2 frames.
                checkLength(tableLength, Integer.MAX_VALUE / 4);
                final byte[] bbuff = new byte[tableLength]; // 32 bits or 4 bytes each offset
                readfull(dis, bbuff);
                java.nio.ByteBuffer bf = java.nio.ByteBuffer.wrap(bbuff);
                if (littleEndian) {
                    bf.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                } else {
                    bf.order(java.nio.ByteOrder.BIG_ENDIAN);
                }
                // Table offsets count from the first byte after the table. Because the stream now
                // stands there, skipping the entry for this frame reaches its item tag. For
                // example, if entry 1 is 5000, frame 1 begins 5000 bytes later.
                skip(dis, bf.getInt(frame * 4));
                skip(dis, 4L);
                int frameLength = checkLength(read32(dis), Integer.MAX_VALUE);
                final byte[] pixels = new byte[frameLength];
                readfull(dis, pixels);
                final byte[] uncompressedFrame;
                if (JPEGLossless) {
                    uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGLossless, pixels, width, height);
                } else if (JPEGBaseline) {
                    uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGBaseline, pixels, width, height);
                } else {
                    uncompressedFrame = Compression.decompressFrame(TransferSyntax.RLELossless, pixels, width, height);
                }
                switch (bitsPerPix) {
                case 8:
                    image = dicomImageGen.build8bitImage(width, height, uncompressedFrame, 0,  (Hashtable) prop.clone());
                    break;
                case 24:
                    image = dicomImageGen.buildRGBImage(width, height, uncompressedFrame, 0, (Hashtable) prop.clone());
                    break;
                case 16: {
                    final java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(uncompressedFrame);
                    if (littleEndian) {
                        bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    }
                    final short sdata[] = new short[width * height];
                    bb.asShortBuffer().get(sdata);
                    image = dicomImageGen.build16bitImage(width, height, sdata, 0, 0, (Hashtable) prop.clone());
                    break;
                }
                default:
                    System.out.println("Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                    throw new RuntimeException("Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                }
            }
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (null != dis) {
                try {
                    dis.close();
                } catch (final IOException ioex) {
                }
            }
        }
    }
    /**
     * Reads one compressed frame. Http paths go to the stream reader; local files are
     * memory-mapped whole and parsed with absolute positions.
     */
    private void buildImageCompressed() {
        FileInputStream fis = null;
        try {
            String path = getFilePath();
            if (path.startsWith("http://")) {
                buildImageCompressedHtml(path);
                return;
            }
            boolean JPEGLossless = false;
            boolean JPEGBaseline = false;
            if (transferSyntax.indexOf(DMUtils.TS_JPEGLossless) != -1) {
                JPEGLossless = true;
            } else if (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) != -1) {
                JPEGBaseline = true;
            } else if (transferSyntax.indexOf(DMUtils.TS_RLELossless) == -1) {
                System.out.println("Unsupported compressedImage " + transferSyntax);
                throw new RuntimeException(
                        "Unsupported compressedImage " + transferSyntax);
            }
            int sizeOfGroupElemVrLen = 12;
            long offset = fileOffset + sizeOfGroupElemVrLen;
            fis = new FileInputStream(new File(path));
            // This local channel named fc hides the composite field fc for the rest of this
            // method.
            FileChannel fc = fis.getChannel();
            // Mapping the entire file lets the code move to any frame by setting the position;
            // position takes an int, so offsets are limited to the int range.
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            if (littleEndian) {
                mbb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            } else {
                mbb.order(java.nio.ByteOrder.BIG_ENDIAN);
            }
            mbb.position((int) offset);
            // Tags are read as two unsigned 16-bit values in the buffer's byte order, so FFFE,E000
            // is matched whichever byte order the element uses.
            int group = 0xffff & mbb.getShort();
            int elem = 0xffff & mbb.getShort();
            // item tag (FFFE,E000) holding the offset table
            if (0xfffe == group && 0xe000 == elem) {
                // The first item is the offset table; its length must fit in the rest of the file,
                // and len/4 gives the number of entries.
                int len = checkLength(mbb.getInt(), mbb.remaining());
                final int tableValues[] = new int[len / 4];
                for (int i = 0; i < tableValues.length; i++) {
                    tableValues[i] = mbb.getInt();
                }
                int startingPosition = mbb.position();
                if (tableValues.length > 0) {
                    // With a table present, a frame index outside it is reported as an IOException
                    // instead of reading a wrong position.
                    if (frame < 0 || frame >= tableValues.length) {
                        throw new IOException("Frame " + frame + " not in offset table");
                    }
                    // The frame's offset counts from the byte after the table, so it is checked
                    // against the bytes left from that point.
                    checkLength(tableValues[frame], mbb.limit() - startingPosition);
                    mbb.position(startingPosition + tableValues[frame]);
                } else {
                    // Without a table, each earlier frame is stepped over by reading its item tag
                    // and jumping past its length; a tag other than an item tag is consumed
                    // without moving further.
                    for (int i = 0; i < frame; i++) {
                        group = 0xffff & mbb.getShort();
                        elem = 0xffff & mbb.getShort();
                        if (0xfffe == group && 0xe000 == elem) {
                            int framLen = checkLength(mbb.getInt(), mbb.remaining());
                            mbb.position(mbb.position() + framLen);
                        }
                    }
                }
                // The buffer now stands at this frame's item, whose value is the compressed data
                // passed to the codec.
                group = 0xffff & mbb.getShort();
                elem = 0xffff & mbb.getShort();
                if (0xfffe == group && 0xe000 == elem) {
                    len = checkLength(mbb.getInt(), mbb.remaining());
                    final byte data[] = new byte[len];
                    mbb.get(data);

                    final byte[] uncompressedFrame;
                    if (JPEGLossless) {
                        uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGLossless, data, width, height);
                    } else if (JPEGBaseline) {
                        uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGBaseline, data, width, height);
                    } else {
                        uncompressedFrame = Compression.decompressFrame(TransferSyntax.RLELossless, data, width, height);
                    }
                    switch (bitsPerPix) {
                    case 8:
                        image = dicomImageGen.build8bitImage(width, height, uncompressedFrame, 0, (Hashtable) prop.clone());
                        break;
                    case 24:
                        image = dicomImageGen.buildRGBImage(width, height, uncompressedFrame, 0, (Hashtable) prop.clone());
                        break;
                    case 16: {
                        // Unlike the stream reader, this sets both byte orders explicitly, which
                        // gives the same result because big-endian is the default.
                        final java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(uncompressedFrame);
                        if (littleEndian){
                            bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                        }
                        else{
                            bb.order(java.nio.ByteOrder.BIG_ENDIAN);
                        }
                        final short sdata[] = new short[width * height];
                        bb.asShortBuffer().get(sdata);
                        image = dicomImageGen.build16bitImage(width, height, sdata, 0, 0, (Hashtable) prop.clone());
                        break;
                    }
                    default:
                        System.out.println("2Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                        throw new RuntimeException("2Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                    }
                }
            }
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (final IOException ioex) {
                }
            }
        }
    }
    /**
     * Uncompressed frames lie back to back after the element header, so frame n begins at
     * fileOffset + header + n * frameBytes. Http paths are read by skipping and reading the
     * stream; local files are mapped for exactly one frame.
     */
    private void buildImage() {
        if (compressed) {
            buildImageCompressed();
            return;
        }
        InputStream is8 = null;
        InputStream is16 = null;
        InputStream is24 = null;
        FileInputStream fis8 = null;
        FileInputStream fis16 = null;
        FileInputStream fis24 = null;
        try {
            switch (bitsPerPix) {
            case 8: {
                final byte data[] = new byte[width * height];
                String path = getFilePath();
                // Implicit VR has no VR field and no reserved bytes: tag 4 plus length 4 gives 8
                // bytes, against 12 for explicit VR.
                int sizeOfGroupElemVrLen = explicitVr ? 12 : 8;
                // For example, 512x512 8-bit pixels with explicit VR and frame 2 start at
                // fileOffset + 12 + 524288.
                long offset = fileOffset + sizeOfGroupElemVrLen + (width * height * frame);
                if (path.startsWith("http://")) {
                    is8 = new URL(path).openStream();
                    skip(is8, (offset));
                    readfull(is8, data);
                    image = dicomImageGen.build8bitImage(width, height, data, 0, (Hashtable) prop.clone());
                } else {
                    fis8 = new FileInputStream(path);
                    FileChannel fc = fis8.getChannel();
                    int len = (width * height * 1);
                    // Maps only this frame's bytes, starting at its own offset, so the data is
                    // read from position 0 of the mapping.
                    MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, len);
                    mbb.get(data);
                    image = dicomImageGen.build8bitImage(width, height, data, 0, (Hashtable) prop.clone());
                }
                break;

            }
            case 16: {
                final short data[] = new short[width * height];
                String path = getFilePath();
                if (path.startsWith("http://")) {
                    is16 = new URL(path).openStream();
                    final byte bbuf[] = new byte[(width * height) * 2];
                    int read;
                    int total = 0;
                    int sizeOfGroupElemVrLen = explicitVr ? 12 : 8;
                    skip(is16, fileOffset + sizeOfGroupElemVrLen + ((width * height) * 2 * frame));
                    // This loop does the same job as readfull, since one read may return fewer
                    // bytes than requested.
                    while (total < (width * height) * 2) {
                        read = is16.read(bbuf, total, ((width * height) * 2 - total));
                        if (read == -1) {
                            throw new EOFException("read to much on" + getFilePath());
                        }
                        total += read;
                    }
                    //LITTLE_ENDIAN
                    if (invert) {
                        for (int i = 0; i < bbuf.length; i += 2) {
                            data[i >> 1] = (short) ((bbuf[i] & 0xFF) | ((bbuf[i + 1] & 0xFF) << 8));
                        }
                    //BIG_ENDIAN
                    } else {
                        for (int i = 0; i < bbuf.length; i += 2) {
                            data[i >> 1] = (short) (((bbuf[i] & 0xFF) << 8) | (bbuf[i + 1] & 0xFF));
                        }
                    }
                    try {
                    // When the TAP_BYTE_SWAP system property is "1", every sample is swapped after
                    // it is assembled. A failure while reading the property is ignored.
                    if (System.getProperty("TAP_BYTE_SWAP", "0").equals("1")) {
                        byteSwap(data);
                    }
                    } catch (Exception ex) {}
                    image = dicomImageGen.build16bitImage(width, height, data, 0, 0, (Hashtable) prop.clone());
                } else {
                    fis16 = new FileInputStream(path);
                    FileChannel fc = fis16.getChannel();
                    int sizeOfGroupElemVrLen = explicitVr ? 12 : 8;
                    long offset = fileOffset + sizeOfGroupElemVrLen + ((width * height) * 2 * frame);
                    int len = ((width * height) * 2);
                    MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, len);

                    // The mapped buffer is big-endian by default, so the byte-swap setting is
                    // applied by toggling the order instead of swapping afterwards; this matches
                    // the result of the http path.
                    boolean localinvert = invert;
                    try {
                    if (System.getProperty("TAP_BYTE_SWAP", "0").equals("1")) {
                        localinvert = !localinvert;
                    }
                    } catch (Exception ex) {}
                    if (localinvert) {
                        mbb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    }

                    mbb.asShortBuffer().get(data);
                    image = dicomImageGen.build16bitImage(width, height, data, 0, 0, (Hashtable) prop.clone());
                }
                break;
            }
            case 24: { // build RGB image.
                final byte data[] = new byte[width * height * 3];
                int sizeOfGroupElemVrLen = explicitVr ? 12 : 8;
                // RGB uses 3 bytes per pixel, so each frame is width*height*3 bytes; for example,
                // a 256x256 frame is 196608 bytes.
                long offset = fileOffset + sizeOfGroupElemVrLen + (width * height * 3 * frame);
                String path = getFilePath();
                if (path.startsWith("http://")) {
                    is24 = new URL(path).openStream();
                    skip(is24, (offset));
                    readfull(is24, data);
                    image = dicomImageGen.buildRGBImage(width, height, data, 0, (Hashtable) prop.clone());
                } else {
                    fis24 = new FileInputStream(path);
                    FileChannel fc = fis24.getChannel();
                    int len = (width * height * 3);
                    MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, len);
                    mbb.get(data);
                    image = dicomImageGen.buildRGBImage(width, height, data, 0, (Hashtable) prop.clone());
                }
                break;
            }
            default:
                System.out.println("1Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
                throw new RuntimeException("1Unsupported image " + bitsPerPix + " type-\"" + imgType + "\"");
            }
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            closeStream(is8);
            closeStream(is16);
            closeStream(is24);
            closeStream(fis8);
            closeStream(fis16);
            closeStream(fis24);
        }
    }
    private static void closeStream(InputStream is) {
        if (null != is) {
            try {
            is.close();
            }
            catch (IOException ioex) {}
        }
    }
    /**
     * Rejects lengths below zero or above max and otherwise returns the length, so the check can
     * sit inline around a read.
     */
    private static int checkLength(int length, int max) throws IOException {
        if (length < 0 || length > max) {
            throw new IOException("Invalid item length " + length);
        }
        return length;
    }

    /**
     * InputStream.skip may return 0 without being at end of stream, so one byte is read instead:
     * -1 means the stream ended, and otherwise the read counts as one byte skipped.
     */
    private void skip(InputStream stream, long length) throws IOException {
        long total = 0;
        while (total < length) {
            long skipped = stream.skip(length - total);
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    throw new EOFException("Unexpected end of stream");
                }
                skipped = 1;
            }
            total += skipped;
        }
    }

    /**
     * Repeats read until the array is full, because one read may return fewer bytes; end of stream
     * before that throws EOFException.
     */
    private void readfull(InputStream stream, byte[] data) throws IOException {
        int read, total = 0;
        while (total < data.length) {
            read = stream.read(data, total, (data.length - total));
            if (read == -1) {
                throw new EOFException("read to much on");
            }
            total += read;
        }
    }

    @Override
    public DMiComposite getComposite() {
        return fc;
    }

    public String getFilePath() {
        return fc.getFilePath();
    }

    /**
     * Sets up the elements to fetch: 16 fixed tags, then one per requested tag, with a tag that is
     * already in the fixed list added again.
     */
    public static DMElement[] buildNeededTag(DMTag[] dmtags) {
        final int tags[][] = {
            { 0x0002, 0x0010 }, // tran syntax
            { 0x0010, 0x0010 }, // name
            { 0x0018, 0x0050 }, // slice thickness
            { 0x0020, 0x0032 }, // Image Position (Patient)
            { 0x0020, 0x0037 }, // Image Orientation (Patient)
            { 0x0028, 0x0002 }, // samples per pixel
            { 0x0028, 0x0004 }, // color type
            { 0x0028, 0x0008 }, // frames
            { 0x0028, 0x0010 }, // y dim
            { 0x0028, 0x0011 }, // x dim
            { 0x0028, 0x0012 }, // planes
            { 0x0028, 0x0030 }, // pixel spacing
            { 0x0028, 0x0100 }, // bits allocated
            { 0x0028, 0x0101 }, // bits stored
            { 0x0028, 0x0102 }, // high bit
            { 0x7fe0, 0x0010 } // image
        };

        // A null dmtags array means no extra tags, and then the fixed order is kept.
        int extra = (dmtags != null) ? dmtags.length : 0;

        final DMElement[] tget = new DMElement[ tags.length + extra ];
        for (int i = 0; i < tags.length; i++) {
            tget[i] = new DMElement(tags[i][0], tags[i][1]);
            // Only the pixel-data element (7FE0,0010) gets setFillValue(false).
            if (tags[i][0] == 0x7fe0 && tags[i][1] == 0x10) {
                tget[i].setFillValue(false);
            }
        }

        if (dmtags != null) {
            for (int i = 0; i < dmtags.length; i++) {
                tget[ tags.length + i ] = new DMElement(dmtags[i].getGroup(),
                        dmtags[i].getElement());
            }
            // With extras, the order comes from DMElement's own comparison; getImages reads the
            // pixel-data offset from the last slot.
            Arrays.sort(tget);
        }
        return tget;
    }

    /**
     * Fills the element values from the composite in one getValues call and returns the same
     * array.
     */
    public static DMElement[] getImageTags(DMiComposite fc, DMTag[] dmtags) {
        final DMElement[] tget = buildNeededTag(dmtags);
        fc.getValues(tget);
        return tget;
    }

    /**
     * MONOCHROME1, MONOCHROME2 and PALETTE COLOR give 16 when bits allocated is 16 and 8 for any
     * other value, so 12 bits allocated gives 8. RGB gives 24, and any other type logs a warning
     * and gives 0.
     */
    public static int getBitsPerPix(DMElement[] tget) {
        int bitsPerPix = 0;
        String imgType = ((String) dicomImageGen.get(tget, 0x0028, 0x0004)).trim();
        if (imgType.equals("MONOCHROME2") || imgType.equals("MONOCHROME1")) {
            if (((Integer) dicomImageGen.get(tget, 0x0028, 0x0100)).intValue() == 16) {
                bitsPerPix = 16;
            } else {
                bitsPerPix = 8;
            }
        } else if (imgType.equals("RGB")) {
            bitsPerPix = 24;
        } else if (imgType.equals("PALETTE COLOR")){
            if (((Integer) dicomImageGen.get(tget, 0x0028, 0x0100)).intValue() == 16) {
                bitsPerPix = 16;
            } else {
                bitsPerPix = 8;
            }
        } else {
            Tap.log.log(Level.WARNING, "Unable to parse \"{0}\"", imgType);
        }
        return bitsPerPix;
    }

    public static fileImage[] getImages(DMiComposite fc, DMTag[] dmtags) {
        // A frame of -1 means one image for every frame.
        return getImages(fc, dmtags, -1);
    }

    public static fileImage[] getImages(DMiComposite fc, DMTag[] dmtags, int getFrame) {
        DMElement[] tget = getImageTags(fc, dmtags);
        int extra = (dmtags != null) ? dmtags.length : 0;
        // Without a photometric interpretation (0028,0004) the composite is treated as holding no
        // image, and an empty array is returned.
        if (dicomImageGen.get(tget, 0x0028, 0x0004) == null) {
            return new fileImage[0];
        }
        String imgType = ((String) dicomImageGen.get(tget, 0x0028, 0x0004)).trim();
        int dimy = ((Integer) dicomImageGen.get(tget, 0x0028, 0x0010)).intValue();
        int dimx = ((Integer) dicomImageGen.get(tget, 0x0028, 0x0011)).intValue();
        // Number of frames is parsed from its string value and is 1 when the tag is absent.
        int frames = (dicomImageGen.get(tget, 0x0028, 0x0008) != null) ? Integer.parseInt((String) dicomImageGen.get(tget, 0x0028, 0x0008)) : 1;
        String name = null;
        // A missing or malformed patient name only prints a message; the name then stays null and
        // is stored as "".
        try {
            name = PersonName.toFormattedString(((String) dicomImageGen.get(tget, 0x0010, 0x0010)).trim());
        } catch (Exception ex) {
            System.out.println("Patient Name (0x0010,0x0010) not found!");
        }
        // The offset, byte order and VR form all come from the element in the last slot, which
        // must be the pixel-data element.
        final int pixeldataIndex = tget.length - 1;
        final long offset = tget[ pixeldataIndex ].getOffset();
        final boolean littleEndian = tget[ pixeldataIndex].isLittleEndian();
        final boolean invert = littleEndian;
        boolean explicitVr = tget[ pixeldataIndex ].explicitVR;
        boolean compressed = false;
        String ts = (String) dicomImageGen.get(tget, 0x0002, 0x0010);
        // Compressed when the transfer syntax contains any of the three supported encapsulated
        // UIDs; a missing syntax counts as uncompressed.
        if (ts != null && ((ts.indexOf(DMUtils.TS_JPEGLossless) != -1) || (ts
                .indexOf(DMUtils.TS_JPEGBaseline) != -1) || (ts
                .indexOf(DMUtils.TS_RLELossless) != -1))) {
            compressed = true;
        }
        int bitsPerPix = getBitsPerPix(tget);
        Hashtable base = new Hashtable(1 + extra);
        // Keys are decimal: "16,16" stands for (0010,0010), so the extra tags are stored the same
        // way, for example (0028,0030) as "40,48".
        base.put("16,16", (null != name) ? name : "");
        for (int i = 0; i < extra; i++) {
            Object value = dicomImageGen.get(tget, dmtags[i].getGroup(), dmtags[i].getElement());
            if (value != null) {
                // Sequences are wrapped in DMSequence before being stored in the base table.
                if (value instanceof DMiSequence) {
                    base.put(dmtags[i].getGroup() + "," + dmtags[i].getElement(), new DMSequence((DMiSequence) value));
                } else {
                    base.put(dmtags[i].getGroup() + "," + dmtags[i].getElement(), value);
                }
            }
        }
        // Example: getFrame -1 with 3 frames gives frames 0, 1 and 2 with "0,1" set to 1, 2 and 3;
        // getFrame 5 gives one image for frame 5 with "0,1" set to 6.
        fileImage[] dmimage = (getFrame == -1) ? new fileImage[frames] : new fileImage[1];
        for (int i = 0; i < dmimage.length; i++) {
            dmimage[i] = new fileImage();
            dmimage[i].fc = fc;
            dmimage[i].width = dimx;
            dmimage[i].height = dimy;
            dmimage[i].frame = (getFrame == -1) ? i : getFrame;
            dmimage[i].PName = name;
            dmimage[i].bitsPerPix = bitsPerPix;
            dmimage[i].imgType = imgType;
            dmimage[i].fileOffset = offset;
            // Each image gets its own clone, so the frame-number entry added next is not shared
            // between images.
            dmimage[i].prop = (Hashtable) base.clone();
            dmimage[i].prop.put("0,1", new Integer(1 + dmimage[i].frame));
            dmimage[i].invert = invert;
            dmimage[i].explicitVr = explicitVr;
            dmimage[i].compressed = compressed;
            dmimage[i].transferSyntax = ts;
            dmimage[i].littleEndian = littleEndian;
            // Registration with the manager is what lets preLoad and waitForImage schedule the
            // decode later.
            fileImageManager.getInstance().addImage(dmimage[i]);
        }
        return dmimage;
    }

    /**
     * Swaps the two bytes of each sample in place; for example, 0x1234 becomes 0x3412. The masks
     * remove the sign extension that comes from widening short to int.
     */
    private static void byteSwap(short samples[]) {
        int data;
        int len = samples.length;
        for (int i = 0; i < len; i++) {
            data = samples[i];
            samples[i] = (short) (((data & 0xff) << 8) | ((data & 0xff00) >> 8));
        }
    }

    @Override
    public int getFrameNumber() {
        return frame;
    }
    
    @Override
    protected void fileImageManagerAccess() { 
    	// Reports each access to the manager.
    	fileImageManager.getInstance().access(this);
    }
}
