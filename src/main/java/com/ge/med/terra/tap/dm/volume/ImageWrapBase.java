/*
 * Reads one slice of a volume from its file into a BufferedImage. A subclass sets vol and slice
 * and supplies the cache mode. getImageData maps the slice's bytes at the path and offset the
 * volume reports for that slice, in the volume's byte order. It then copies them into the raster
 * of an image that buildImage creates for the volume's pixel type. The image object is kept in
 * slice_img between calls, and the cache mode decides whether it is returned as is, refilled from
 * the file, or dropped after use.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjVolume;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Hashtable;

/**
 * Provides base functionality for accessing single slices pulled from volume sources.
 * E.g. parse volume, return image for browse windows
 *
 */
public abstract class ImageWrapBase {

  /**
   * Must be set, for example by the ImageWrap constructor, before buildImage or getImageData runs,
   * because both read the volume.
   */
  protected XjVolume vol;
  protected int slice;

  /**
   * READ rereads the file on every call into the same image object, so images returned earlier
   * change too. NEW reads the file and then forgets the image, so the next call builds a fresh
   * one. CACHED returns the first image read without touching the file again.
   */
  public static final int IMGGET_READ = 1;
  public static final int IMGGET_NEW = 2;
  public static final int IMGGET_CACHED = 3;

  private BufferedImage slice_img;

  /**
   * Pixel type codes: 0 is unsigned 16-bit, 1 is signed 16-bit, 2 is bytes, 3 is palette color
   * indices of 8 or 16 bits, read as grey; any other code returns null, and getImageData would then
   * fail on it.
   */
  protected BufferedImage buildImage(int w, int h, int type) {
    BufferedImage img = null;
    switch (type) {
      // 16-bit unsigned
      case 0:
        img = new BufferedImage(w, h, BufferedImage.TYPE_USHORT_GRAY);
        break;

      // 16-bit signed
      case 1:
        img = build16BitSigned(w, h, null);
        break;

      // byte data
      case 2:
        img = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
        break;

      // palette color indices
      case 3:
        img = new BufferedImage(w, h, vol.getBitsPerVoxel() == 8 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_USHORT_GRAY);
        break;
    }
    return img;
  }

  // 16-bit signed grayscale image backed by a short buffer
  protected BufferedImage build16BitSigned(int dimx, int dimy, final Hashtable properties) {
    // One band with pixel stride 1 and scanline stride dimx, so pixel (x,y) sits at index
    // y*dimx+x. A 512 by 512 slice needs 262144 shorts.
    short[] data = new short[dimx * dimy];
    int[] bandOffsets = new int[1];

    int offset = 0;
    DataBufferShort dbs = new DataBufferShort(data, dimx * dimy, offset);
    bandOffsets[0] = 0;
    WritableRaster wr = Raster.createWritableRaster(new PixelInterleavedSampleModel(DataBuffer.TYPE_SHORT, dimx, dimy, 1, dimx, bandOffsets), dbs, null);
    // Java ColorModel
    ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
    int bits[] = {16};
    // A 16-bit grey model over TYPE_SHORT, so samples stay signed, with no alpha channel.
    ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_SHORT);

    try {
      properties.put("PROPERTY_HASH", properties.keys());
    } catch (Exception e) {
    }

    BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);

    return img;
  }

  public RenderedImage getImageData() {
    // Only CACHED mode skips the file read. The other modes always reread the file.
    if (slice_img != null && getImageCacheMode() == IMGGET_CACHED) {
      return slice_img;
    }

    int[] dim = vol.getVolumeDimensions(null);
    // Bytes per voxel come from integer division. A 512 by 512 slice at 16 bits gives size =
    // 512*512*2 = 524288 bytes mapped.
    int bpv = vol.getBitsPerVoxel() / 8;
    int size = dim[0] * dim[1] * bpv;
    int type = vol.getPixelType();

    // The image is built once per instance, so its size and type are fixed at the first read,
    // unless NEW mode cleared it.
    if (slice_img == null) {
      slice_img = buildImage(dim[0], dim[1], type);
    }
    BufferedImage img = slice_img;
    RandomAccessFile raf = null;
    FileChannel chan = null;

    try {
      String fileName = vol.getVSlicePath(slice);
      raf = new RandomAccessFile(fileName, "r");
      long off = vol.getVSliceOffset(slice);
      chan = raf.getChannel();
      FileChannel.MapMode mode = FileChannel.MapMode.READ_ONLY;
      ByteBuffer bb = chan.map(mode, off, size);
      // The byte order must be set before asShortBuffer is called, because the short view takes
      // the order the buffer has when the view is created.
      ByteOrder b = vol.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
      bb.order(b);

      short[] sbuf;
      switch (type) {
        // 16-bit unsigned
        case 0:
          // get fills the raster's own backing array, so the image shows the new pixels with no
          // further copy.
          sbuf = ((DataBufferUShort) img.getRaster().getDataBuffer()).getData();
          bb.asShortBuffer().get(sbuf);
          break;

        // 16-bit signed
        case 1:
          sbuf = ((DataBufferShort) img.getRaster().getDataBuffer()).getData();
          bb.asShortBuffer().get(sbuf);
          break;

        // byte data
        case 2:
          byte[] bbuf = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
          bb.get(bbuf);
          break;

        // palette color indices
        case 3:
          // Matches buildImage case 3: 8-bit indices go into a byte grey raster, and wider indices
          // go into an unsigned short raster.
          if (vol.getBitsPerVoxel() == 8) {
            bb.get(((DataBufferByte) img.getRaster().getDataBuffer()).getData());
          } else {
            bb.asShortBuffer().get(((DataBufferUShort) img.getRaster().getDataBuffer()).getData());
          }
          break;
      }
    } catch (FileNotFoundException ex) {
      // Checked I/O failures, including a missing slice file, reach the caller as unchecked
      // RuntimeExceptions.
      throw new RuntimeException(ex);
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    } finally {
      // Errors on close are ignored so they cannot replace the result or an exception already
      // thrown. The channel is closed before its file.
      if (null != chan) {
        try {
          chan.close();
        } catch (IOException ioex) {
        }
      }
      if (null != raf) {
        try {
          raf.close();
        } catch (IOException ioex) {
        }
      }
    }
    // In NEW mode the caller keeps the only reference to the filled image.
    if (getImageCacheMode() == IMGGET_NEW) {
      slice_img = null;
    }

    return img;
  }

  public abstract int getImageCacheMode();
}
