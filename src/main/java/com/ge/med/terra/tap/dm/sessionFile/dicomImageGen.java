package com.ge.med.terra.tap.dm.sessionFile;

import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.codec.Compression;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.PersonName;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * A class implementing utility functions to handle DICOM image construction.
 */

public class dicomImageGen
{
    private static dicomParser dp = new dicomParser();

    /**
     * Keep the pixel data row last; getImages reads the last tget entry as pixel data when no
     * extra tags are given.
     */
    private static final int[][] tags =
    {
         {2, 16},       // tSyntax
         {0x10, 0x10},  // patName
         {0x28, 0x02},  // samplesPerPixel
         {0x28, 0x04},  // ImageType
         {0x28, 0x08},  // numberFrames
         {0x28, 0x10},  // Rows
         {0x28, 0x11},  // Columns
         {0x28, 0x12},  // Planes
         {0x28, 0x100}, // Bits allocated
         {0x28, 0x101}, // Bits stored
         {0x28, 0x102}, // High bit
         {0x28, 0x103}, // Pixel representation
         {0x7fe0, 0x10} // Pixel data
    };

    // Image types (0028,0004) that can be turned into buffered images
    private static final Set<String> supportedImageTypes =
        new HashSet<String>() {
            {
                add("MONOCHROME1");
                add("MONOCHROME2");
                add("RGB");
            }
    };


    /**
     * Gets a tag value by group/element.
     * Only the first matching tag value is returned.
     *
     * @param tagValues The list of tag values to search through.
     * @param group The tag group.
     * @param element The tag element.
     * @return The matching tag value, or null.
     */
    public static Object get(tagValue[] tagValues, int group, int element)
    {
        // Linear scan that returns the first match; it returns null when the tag is absent, and
        // callers that unbox must handle that.
        for (int i = 0; i < tagValues.length; i++)
        {
            if (tagValues[i].group == group && tagValues[i].element == element)
            {
                return tagValues[i].value;
            }
        }

        return null;
    }

    /**
     * Gets the VR of the first matching tag.
     *
     * @param tagValues The list of tag values to search through.
     * @param group The tag group.
     * @param element The tag element.
     * @return The VR of the matching tag value, or -1.
     */
    private static int getVR(tagValue[] tagValues, int group, int element)
    {
        for (int i = 0; i < tagValues.length; i++)
        {
            if (tagValues[i].group == group && tagValues[i].element == element)
            {
                return tagValues[i].vrep;
            }
        }

        // -1 never equals a packed VR, so a missing pixel VR takes the conversion path.
        return -1;
    }

    /**
     * Uncompresses some compressed image frame data.
     *
     * @param frameNo The frame number.
     * @param compressedFrame The compressed frame data.
     * @param transferSyntax The transfer syntax.
     * @param littleEndian Whether the data uses little endian encoding.
     * @param imgType The image type.
     * @param bits The bit depth.
     * @param w The image width in pixels.
     * @param h The image height in pixels.
     * @param prop The metadata properties.
     * @return The decompressed buffered image.
     */
    private static BufferedImage uncompress2BufferedImage(int frameNo, byte[] compressedFrame, String transferSyntax, boolean littleEndian, String imgType, int bits, int w, int h, Hashtable prop)
    {
        try
        {
            byte[] uncompressedFrame;

            // indexOf instead of equals, so a UID with trailing padding still matches.
            if (transferSyntax.indexOf(DMUtils.TS_JPEGLossless) != -1)
            {
                uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGLossless, compressedFrame, w, h);
            }
            else if (transferSyntax.indexOf(DMUtils.TS_RLELossless) != -1)
            {
                uncompressedFrame = Compression.decompressFrame(TransferSyntax.RLELossless, compressedFrame, w, h);
            }
            else if (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) != -1)
            {
                uncompressedFrame = Compression.decompressFrame(TransferSyntax.JPEGBaseline, compressedFrame, w, h);
            }
            else throw new RuntimeException("Unsupported transfer syntax : " + transferSyntax);

            if (imgType.equals("MONOCHROME2") || imgType.equals("MONOCHROME1"))
            {
                if (bits == 16)
                {
                    ByteBuffer bff = ByteBuffer.wrap(uncompressedFrame);

                    if (littleEndian)
                    {
                        bff.order(ByteOrder.LITTLE_ENDIAN);
                    }
                    else
                    {
                        bff.order(ByteOrder.BIG_ENDIAN);
                    }

                    ShortBuffer ib = bff.asShortBuffer();
                    // Two bytes per sample; an odd trailing byte is dropped.
                    short[] sbuffer = new short[uncompressedFrame.length/2];
                    ib.get(sbuffer);

                    // "0,1" holds the 1-based frame number. The table is cloned after each put so
                    // every image keeps its own number, not the last one written.
                    prop.put("0,1", new Integer(1 + frameNo));
                    return dicomImageGen.build16bitImage(w, h, sbuffer, 0, 0, (Hashtable)prop.clone());
                }
                else
                {
                    prop.put("0,1", new Integer(1 + frameNo));
                    return dicomImageGen.build8bitImage(w, h, uncompressedFrame, 0, (Hashtable)prop.clone());
                }
            }
            else if (imgType.equals("RGB"))
            {
                prop.put("0,1", new Integer(1 + frameNo));
                return dicomImageGen.buildRGBImage(w, h, uncompressedFrame, 0, (Hashtable)prop.clone());
            }
            else throw new RuntimeException("Unsupported image type \"" + imgType + "\"");
        }
        catch (Exception ex)
        {
            // Every failure, including an unsupported syntax or image type, reaches callers as a
            // DMException.
            throw new DMException(ex);
        }
    }

    /**
     * Gets a compressed image from a FileInputStream.
     *
     * @param fis The file input stream.
     * @param pixOffset The file offset of the pixel data element.
     * @param numFrames The number of image frames.
     * @param dimx The image width in pixels.
     * @param dimy The image height in pixels.
     * @param imgType The image type.
     * @param bits The bit depth.
     * @param littleEndian Whether the data uses little endian byte ordering.
     * @param transferSyntax The transfer syntax.
     * @param prop The metadata properties.
     * @return An array of buffered images.
     */
    private static BufferedImage[] getCompressedImages(FileInputStream fis, long pixOffset, int numFrames, int dimx, int dimy, String imgType, int bits, boolean littleEndian, String transferSyntax, Hashtable prop)
    {
        List<BufferedImage> buffImgList = new ArrayList<BufferedImage>();

        try
        {
            // 2 bytes group, 2 element, 2 VR, 2 reserved and 4 length: the explicit VR header of
            // an OB/OW element, so offset lands on the first item after the pixel data header.
            int sizeOfGroupElemVrLen = 12; // group/element, VR with reserved bytes, and length
            long offset = pixOffset + sizeOfGroupElemVrLen;

            // The whole file is mapped from byte 0, so pixOffset and every position below are
            // absolute file offsets.
            MappedByteBuffer mbb = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, fis.getChannel().size());

            if (littleEndian)
            {
                mbb.order(ByteOrder.LITTLE_ENDIAN);
            }
            else
            {
                mbb.order(ByteOrder.BIG_ENDIAN);
            }

            mbb.position((int)offset);

            int group = mbb.getShort() & 0xffff;
            int elem = mbb.getShort() & 0xffff;

            // The first item must be the offset table item (FFFE,E000). If it is anything else, no
            // frame is read and an empty array is returned.
            if (group == 0xfffe && elem == 0xe000)
            {
                int len = mbb.getInt();

                // An empty offset table means frame positions are unknown. Items are read in
                // sequence until a tag other than an item appears, such as the sequence delimiter.
                // That tag's length is not consumed.
                if (len <= 0)
                {
                    // No offset table: read the items one after another
                    for (int i = 0; ; i++)
                    {
                        group = mbb.getShort() & 0xffff;
                        elem = mbb.getShort() & 0xffff;

                        if (group == 0xfffe && elem == 0xe000)
                        {
                            int compressedFrameLen = mbb.getInt();

                            // The length is checked against the bytes left before allocating, so a
                            // corrupt length fails with an IOException instead of a huge array or
                            // a buffer underflow.
                            if (compressedFrameLen < 0 || compressedFrameLen > mbb.remaining())
                            {
                                throw new IOException("Invalid compressed frame length: " + compressedFrameLen);
                            }

                            byte[] compressedFrame = new byte[compressedFrameLen];
                            mbb.get(compressedFrame);

                            buffImgList.add(uncompress2BufferedImage(i, compressedFrame, transferSyntax, littleEndian,imgType, bits, dimx, dimy, prop));
                        }
                        else break;
                    }
                }
                else
                {
                    if (len > mbb.remaining())
                    {
                        throw new IOException("Invalid offset table length: " + len);
                    }

                    // Each table entry is a 32-bit offset, one per frame. For example, a 16-byte
                    // table gives 4 frames.
                    int[] tableValues = new int[len / 4];

                    for (int i = 0; i < tableValues.length; i++)
                    {
                        // These reads use the byte order set on mbb above.
                        tableValues[i] = mbb.getInt();
                    }

                    // Base for every table offset; it must be taken right after the table is read.
                    int startingPos = mbb.position();

                    for (int i = 0; i < tableValues.length; i++)
                    {
                        // Offset table entries count from the first byte after the table, which is
                        // the tag of the first item. The extra 4 skips that item's group/element
                        // to land on its length. For example, entry 0 reads the length at
                        // startingPos + 4.
                        mbb.position(startingPos + tableValues[i] + 4); // pointing to the 'length' of the current compressed frame

                        int compressedFrameLen = mbb.getInt();

                        // Same bound check as the sequential path, applied after seeking to each
                        // table entry.
                        if (compressedFrameLen < 0 || compressedFrameLen > mbb.remaining())
                        {
                            throw new IOException("Invalid compressed frame length: " + compressedFrameLen);
                        }

                        byte[] compressedFrame = new byte[compressedFrameLen];
                        mbb.get(compressedFrame);

                        buffImgList.add(uncompress2BufferedImage(i, compressedFrame, transferSyntax, littleEndian, imgType, bits, dimx, dimy, prop));
                    }
                }
            }
        }
        catch (Exception ex)
        {
            throw new DMException(ex);
        }

        // Frames come back in item order, or in table order, not sized from numFrames.
        return buffImgList.toArray(new BufferedImage[buffImgList.size()]);
    }

    /**
     * Gets a compressed image from file.
     *
     * @param imageName The image file path.
     * @param pixOffset The file offset of the pixel data element.
     * @param numFrames The number of image frames.
     * @param dimx The image width in pixels.
     * @param dimy The image height in pixels.
     * @param imgType The image type.
     * @param bits The bit depth.
     * @param littleEndian Whether the data uses little endian byte ordering.
     * @param transferSyntax The transfer syntax.
     * @param prop The metadata properties.
     * @return An array of buffered images.
     */
    public static BufferedImage[] getCompressedImages(String imageName, long pixOffset, int numFrames, int dimx, int dimy, String imgType, int bits, boolean littleEndian, String transferSyntax, Hashtable prop)
    {
        FileInputStream fis = null;
        BufferedImage[] imgs = null;

        try
        {
            fis = new FileInputStream(new File(imageName));
            imgs = getCompressedImages(fis, pixOffset, numFrames, dimx, dimy, imgType, bits, littleEndian, transferSyntax, prop);
        }
        catch (Exception ex)
        {
            throw new DMException(ex);
        }
        finally
        {
            if (null != fis)
            {
                // Close errors are ignored so they cannot replace the result or the original
                // exception.
                try { fis.close(); } catch (IOException ioex) {}
            }
        }

        return imgs;
    }

    /**
     * Gets the images from file.
     *
     * @param imageName The file to load images from.
     * @param dmtags The list of tags to include in the image metadata.
     * @return An array of buffered images.
     */
    public static BufferedImage[] getImages(String imageName, DMTag[] dmtags)
    {
        BufferedImage[] imgs = null;

        try
        {
            // The file is cleared before and after use, so the shared parser holds no file once
            // this returns, even on failure.
            dp.clearFile();
            dp.setFile(imageName);
            imgs = getImages(dp, dmtags);
        }
        catch (Exception ex)
        {
            throw new DMException(ex);
        }
        finally
        {
            dp.clearFile();
        }

        return imgs;
    }

    /**
     * Gets the images from file as a <em>dicomParser</em>.
     *
     * @param dp The dicomParser used to parse the image file.
     * @param dmtags The list of tags to include in the image metadata.
     * @return An array of buffered images.
     */
    public static BufferedImage[] getImages(dicomParser dp, DMTag[] dmtags)
    {
        int extra = (dmtags != null) ? dmtags.length : 0;

        // The fixed tags come first and the dmtags after them. The array is sorted only when
        // dmtags are given.
        tagValue[] tget = new tagValue[tags.length + extra];

        // Fill the tget array with the base tags.
        for(int i=0;i<tags.length;i++)
        {
            tget[i] = new tagValue(tags[i][0], tags[i][1]);
        }

        if (dmtags != null)
        {
            // Fill the remaining cells of the tget array with the dmtags.
            for(int i=0;i<dmtags.length;i++)
            {
                tget[tags.length+i] = new tagValue(dmtags[i].getGroup(), dmtags[i].getElement());
            }

            // Sort the tag values.
            Arrays.sort(tget);
        }

        // Fill the tag values from this DICOM file.
        dp.fill(tget);

        // Transfer syntax
        String transferSyntax = (String)get(tget,2,16);

        // Image type
        String imgType = (String)get(tget, 0x28, 0x04);

        // HashSet.contains(null) is false, so a missing (0028,0004) also yields an empty array.
        if (!dicomImageGen.supportedImageTypes.contains(imgType)) {
            System.err.println("The Image type in tag (0028,0004) is: " + imgType + ". Returning an empty array of Buffered images.");
            return new BufferedImage[]{};
        }

        // Rows
        int dimy = ((Integer)get(tget, 0x28, 0x10)).intValue();

        // Columns
        int dimx = ((Integer)get(tget, 0x28, 0x11)).intValue();

        // For MONOCHROME images only. Must be 0 (unsigned) or 1 (signed).
        int pixRep = ((Integer)get(tget, 0x28, 0x103)).intValue();

        // Number of frames (if available). Defaults to 1.
        int frames = (get(tget, 0x28, 0x08) != null) ? Integer.parseInt(((String)get(tget, 0x28, 0x08)).trim()) : 1;

        // Set the searchable properties (patient name + user's DMTags).
        Hashtable prop = new Hashtable<Object, Object>(1 + extra);

        try
        {
            // A missing name makes trim throw; the catch keeps the image load going without a
            // "16,16" property.
            prop.put("16,16", PersonName.toFormattedString(((String)get(tget, 0x10, 0x10)).trim()));
        }
        catch (Exception e)
        {
            System.out.println("Patient Name (0x0010,0x0010) not found!");
        }

        // Property keys are "group,element" in decimal, matching "16,16" and "0,1".
        for (int i = 0; i < extra; i++) {
            Object value = get(
                    tget,
                    dmtags[i].getGroup(),
                    dmtags[i].getElement());

            if (value != null) {
                // An Object[] value marks a sequence, which is wrapped before being stored as a
                // property.
                if (value.getClass() == Object[].class) {
                    prop.put(dmtags[i].getGroup() + "," + dmtags[i].getElement(),
                            new DMSequence(new fileSequence((Object[])value)));
                } else {
                    prop.put(dmtags[i].getGroup() + "," + dmtags[i].getElement(),
                             value);
                }

            }
        }

        BufferedImage[] imgs = null;
        // Samples per frame for one-sample images; RGB offsets multiply this by 3.
        int size = dimx * dimy;

        if (null != transferSyntax &&
           (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) != -1 || transferSyntax.indexOf(DMUtils.TS_JPEGLossless) != -1 || transferSyntax.indexOf(DMUtils.TS_RLELossless) != -1))
        {
            InputStream is = dp.getInputStream();

            if (is instanceof FileInputStream)
            {
                FileInputStream fis = (FileInputStream)is;

                // The last entry of tget is taken as the pixel data element. With no dmtags this
                // holds because (7FE0,0010) is the last row of tags.
                return getCompressedImages(fis,
                                           tget[tget.length-1].fileOffset,
                                           frames,
                                           dimx,
                                           dimy,
                                           imgType,
                                           ((Integer)get(tget, 0x28, 0x100)).intValue(),
                                           tget[tget.length-1].isLittleEndian(),
                                           transferSyntax,
                                           prop);
            }
            else
            {
                System.err.println("Could not find file input stream associated with dicom parser. Unable to get buffered images. Returning empty frame(s).");
                // When no file stream is available, each frame is a zero-filled 8-bit image of the
                // right size.
                imgs = new BufferedImage[frames];
                for (int i = 0; i < frames; i++)
                {
                    byte[] tmpData = new byte[size];
                    imgs[i] = dicomImageGen.build8bitImage(dimx, dimy, tmpData, 0, (Hashtable)prop.clone());
                }

                return imgs;
            }
        }
        else {
            imgs = new BufferedImage[frames];

            // Bits allocated
            int bitsAllocated = ((Integer)get(tget, 0x28, 0x100)).intValue();

            // Pixel VR
            int actualVrep = getVR(tget, 0x7fe0, 0x10);
            // VRs are compared as two ASCII chars packed into an int: 'O'<<8|'B' = 0x4F42 (20290),
            // 'O'<<8|'W' = 0x4F57 (20311). More than 8 bits allocated means 16-bit words are
            // expected.
            int adjustedVrep = (bitsAllocated <= 8) ? 'O' << 8 | 'B' : 'O' << 8 | 'W';

            Object pixData = get(tget, 0x7fe0, 0x10);

            if (imgType.equals("MONOCHROME2") || imgType.equals("MONOCHROME1")) {
                if (adjustedVrep == ('O' << 8 | 'W')) {
                    short[] data = null;

                    // When the parser stored the value in the other VR form, it is converted using
                    // the parser's guessed byte order.
                    if (adjustedVrep == actualVrep) {
                        data = (short[])pixData;
                    } else {
                        data = SimpleUtilities.bytesToShort((byte[])pixData,
                                dp.isGuessBigEndian());
                    }

                    for(int i = 0; i < frames; i++) {
                        short[] tmpData = new short[size];

                        // A frame past the end of the data is returned as an all-zero image
                        // instead of throwing, so the array always has one entry per frame.
                        if (data.length < (i + 1) * size) {
                            System.err.println("Pixel data too short: " +
                                    data.length + " < "+((i + 1) * size)+". Returning empty frame.");
                        } else {
                            // Frame i starts at i*size; for example, 512x512 frames put frame 2 at
                            // 524288.
                            System.arraycopy(data, i*size, tmpData, 0, size);
                        }
                        prop.put("0,1", new Integer(1+i));
                        imgs[i] = dicomImageGen.build16bitImage(dimx, dimy,
                                                                tmpData, 0,
                                                                pixRep,
                                                                (Hashtable)prop.clone());
                    }
                } else {
                    byte[] data = null;

                    if (adjustedVrep == actualVrep) {
                        data = (byte[])pixData;
                    } else {
                        data = SimpleUtilities.shortToByte((short[])pixData,
                                dp.isGuessBigEndian());
                    }

                    for (int i = 0; i < frames; i++) {
                        // Frames are not copied: every image wraps the same data array at its own
                        // offset.
                        prop.put("0,1", new Integer(1+i));
                        imgs[i] = dicomImageGen.build8bitImage(dimx, dimy,
                                                               data, i*size,
                                                               (Hashtable)prop.clone());
                    }
                }
            }
            else if (imgType.equals("RGB")) {

                // Only 8-bit RGB is built; for any other depth the returned array holds nulls.
                if (adjustedVrep == ('O' << 8 | 'B')) {
                    byte[] data = null;

                    if (adjustedVrep == actualVrep) {
                        data = (byte[])pixData;
                    } else {
                        data = SimpleUtilities.shortToByte((short[])pixData,
                                dp.isGuessBigEndian());
                    }

                    for (int i = 0; i < frames; i++) {
                        prop.put("0,1", new Integer(1+i));
                        // Three bytes per pixel, so for example a 512x512 RGB frame 2 starts at
                        // 2*262144*3 = 1572864.
                        imgs[i] = dicomImageGen.buildRGBImage(dimx, dimy, data,
                                                              i*size*3,
                                                              (Hashtable)prop.clone());
                    }
                }
            }
        }

        return imgs;
    }

    /**
     * Creates a BufferedImage object from specified data.
     * The color model interpretes the pixel data as RGB.
     *
     * @param dimx The width in pixels.
     * @param dimy The height in pixels.
     * @param data The image data.
     * @param offset The offset of the first pixel in the data array.
     * @param properties The image metadata.
     * @return The buffered image.
     */
    public static BufferedImage buildRGBImage(int dimx,
                                              int dimy,
                                              byte[] data,
                                              int offset,
                                              Hashtable properties)
    {
        // data must hold at least offset + dimx*dimy*3 bytes.
        DataBufferByte dbs = new DataBufferByte(data, dimx * dimy * 3, offset);
        int[] bandOffsets = { 0, 1, 2};
        // Pixel-interleaved R,G,B: pixel stride 3, scanline stride dimx*3, bands at byte offsets
        // 0, 1, 2.
        WritableRaster wr = Raster.createInterleavedRaster(dbs,dimx,dimy,dimx*3,3,bandOffsets,null);

        // Define the color model.
        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        int[] bits = { 8, 8, 8};

        ComponentColorModel cm = new ComponentColorModel(cs,
                                                         bits,
                                                         false,
                                                         false,
                                                         Transparency.OPAQUE,
                                                         DataBuffer.TYPE_BYTE);

        Object o;

        try {
            // The key enumeration is stored under "PROPERTY_HASH". If properties is null, keys()
            // throws, the catch swallows it, and the image is built without properties.
            o = properties.keys();
            properties.put("PROPERTY_HASH", o);
        } catch (Exception ex) {
        };

        BufferedImage img = new BufferedImage(cm,
                                              wr,
                                              cm.isAlphaPremultiplied(),
                                              properties);

        return img;
    }

    /**
     * Creates a BufferedImage object from specified data.
     * The color model interpretes the pixel data as monochrome.
     * <br/>
     * The color space is standard grayscale.
     *
     * @param dimx The width in pixels.
     * @param dimy The height in pixels.
     * @param data The image data.
     * @param offset The offset of the first pixel in the data array.
     * @param properties The image metadata.
     * @return The buffered image.
     */
    public static BufferedImage build16bitImage(int dimx,
                                                int dimy,
                                                short[] data,
                                                int offset,
                                                Hashtable properties)
    {
        // A pixel representation of 0 is passed; the 6-argument overload does not use it anyway.
        return build16bitImage(dimx, dimy, data, offset, 0, properties);
    }

    /**
     * Creates a BufferedImage object from specified data.
     * The color model interpretes the pixel data as unsigned monochrome.
     *
     * @param dimx The width in pixels.
     * @param dimy The height in pixels.
     * @param data The image data.
     * @param offset The offset of the first pixel in the data array.
     * @param pixRep The pixel representation (not used; data is always treated as unsigned).
     * @param properties The image metadata.
     * @return The buffered image.
     */
    public static BufferedImage build16bitImage(int dimx,
                                                int dimy,
                                                short[] data,
                                                int offset,
                                                int pixRep,
                                                Hashtable properties)
    {
        // Samples are read as unsigned 16-bit starting at offset; pixRep does not change this.
        DataBuffer dbs = new DataBufferUShort(data, dimx * dimy, offset);
        int[] bandOffsets = {0};
        WritableRaster wr = Raster.createInterleavedRaster(dbs,
                                                           dimx,
                                                           dimy,
                                                           dimx,
                                                           1,
                                                           bandOffsets,
                                                           null);

        // Use standard grayscale colorspace.
        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        int[] bits = {16};
        ComponentColorModel cm = new ComponentColorModel(cs,
                                                         bits,
                                                         false,
                                                         false,
                                                         Transparency.OPAQUE,
                                                         DataBuffer.TYPE_USHORT);

        Object o;

        try
        {
            o = properties.keys();
            properties.put("PROPERTY_HASH", o);
        }
        catch (Exception ex)
        {
        };

        BufferedImage img = new BufferedImage(cm,wr,cm.isAlphaPremultiplied(), properties);

        return img;
    }

    /**
     * Creates a BufferedImage object from specified data.
     * The color model interpretes the pixel data as monochrome.
     * <br/>
     * The color space is standard grayscale.
     *
     * @param dimx The width in pixels.
     * @param dimy The height in pixels.
     * @param data The image data.
     * @param offset The offset of the first pixel in the data array.
     * @param properties The image metadata.
     * @return The buffered image.
     */
    public static BufferedImage build8bitImage(int dimx,
                                               int dimy,
                                               byte[] data,
                                               int offset,
                                               Hashtable properties)
    {
        // data must hold at least offset + dimx*dimy bytes; the image wraps the array without
        // copying.
        DataBufferByte dbs = new DataBufferByte(data, dimx * dimy, offset);
        int[] bandOffsets = {0};
        WritableRaster wr = Raster.createInterleavedRaster(dbs,
                                                           dimx,
                                                           dimy,
                                                           dimx,
                                                           1,
                                                           bandOffsets,
                                                           null);

        // Use standard grayscale colorspace.
        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        int[] bits = {8};
        ComponentColorModel cm = new ComponentColorModel(cs,
                                                         bits,
                                                         false,
                                                         false,
                                                         Transparency.OPAQUE,
                                                         DataBuffer.TYPE_BYTE);

        Object o;

        try
        {
            o = properties.keys();
            properties.put("PROPERTY_HASH", o);
        }
        catch (Exception ex)
        {
        };

        BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);

        return img;
    }

    /**
     * Creates a BufferedImage object from specified data.
     * The color model interpretes the pixel data as monochrome.
     * <br/>
     * The color space is standard grayscale.
     *
     * @param dimx The width in pixels.
     * @param dimy The height in pixels.
     * @param data The image data.
     * @param offset The offset of the first pixel in the data array.
     * @param properties The image metadata.
     * @return The buffered image.
     */
    public static BufferedImage build32bitImage(int dimx,
                                                int dimy,
                                                int[] data,
                                                int offset,
                                                Hashtable properties)
    {
        // One bank, one band, 32 bits per sample, starting at offset in data.
        DataBufferInt dbs = new DataBufferInt(data,dimx*dimy,offset);
        int[] bandOffsets = {0};
        WritableRaster wr = Raster.createBandedRaster(dbs,dimx,dimy,dimx,new int[] {0},bandOffsets,null);

        // Use standard grayscale colorspace.
        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        int[] bits = {32};
        ComponentColorModel cm = new ComponentColorModel(cs,
                                                         bits,
                                                         false,
                                                         false,
                                                         Transparency.TRANSLUCENT,
                                                         DataBuffer.TYPE_INT);

        Object o;

        try {
            o = properties.keys();
            properties.put("PROPERTY_HASH", o);
        } catch (Exception ex) {
        };

        BufferedImage img = new BufferedImage(cm,wr,cm.isAlphaPremultiplied(), properties);

        return img;
    }


    /**
     * Main for testing.
     * <br/>
     * Usage: dicomImageGen fileName...
     *
     * @param args The DICOM files to display.
     */
    public static void main(String[] args)
    {
        // With no arguments there is nothing to display.
        if (args.length == 0) return;

        String[] files = args;

        dicomParser dp = new dicomParser();

        BufferedImage[] imgs = null;

        for (int i=0; i<files.length; i++)
        {
            try
            {
                dp.setFile(files[i]);
                imgs = dicomImageGen.getImages(dp, null);
                dp.clearFile();
                jport.display(imgs);
            }
            catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

}
