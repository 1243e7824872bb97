/*
 * Builds one single-frame DICOM file from a source image and a single pixel plane. The constructor
 * copies the base tags into a DicomComposite and stamps fresh UIDs, the series number and the
 * creation date and time. It then applies the caller's tags and reads rows and columns back to
 * size the pixel data. setFrame packs the plane into bytes and writes the whole composite to the
 * file. It then re-parses the file to find the pixel data element and overwrites that element's
 * 4-byte length in place, relying on the dims and pixelDataLen that init stored.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.Dimension;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFrame;

public class DmSingleFrameCreator
extends DmImageCreator {
    private DicomComposite dcmComp = new DicomComposite();
    private String fileName = "";
    private int dims[] = null;
    private int pixelDataLen = 0;

    public DmSingleFrameCreator(XjImage img, XjTagValue[] tags, String filename) {
        this(img, tags, false, filename);
    }

    public DmSingleFrameCreator(XjImage img, XjTagValue[] tags, boolean newStudy, String filename) {
        super(img, tags);
        this.init(this.getTags(), tags, img, newStudy, filename);
    }

    private void init(XjTagValue[] tagsToFill, XjTagValue[] userTags, XjImage img, boolean newStudy, String filename) {
        this.setValues(this.dcmComp, tagsToFill);
        this.fileName = filename;
        // A new instance UID is generated on every construction, so two creators never share one.
        this.dcmComp.setValue(8, 24, UidGenerator.newInstanceUID());
        if (newStudy) {
            // Without newStudy the study UID stays whatever setValues copied from the base tags.
            this.dcmComp.setValue(32, 13, UidGenerator.newInstanceUID());
        }
        // The series UID is always regenerated, so each output lands in its own series.
        this.dcmComp.setValue(32, 14, UidGenerator.newInstanceUID());
        this.dcmComp.setValue(8, 4158, "GEHC Multiframe volume");
        this.dcmComp.setValue(32, 17, getSeriesNo(img));
        this.dcmComp.setDateValue(8, 18, getCreationDate());
        this.dcmComp.setTimeValue(8, 19, getCreationDate());
        this.dcmComp.setValue(2, 16, UidGenerator.ELE_XFER_SYNTAX);
        this.dcmComp.setValue(40, 8, new Integer(1));
        // Concatenating with "" lets a numeric or string tag value both parse; for example 16 bits
        // gives 2 bytes per voxel.
        String bppStr = "" + img.getValue(40, 256);
        int bpp = Integer.parseInt(bppStr);
        int bytesPerVoxel = bpp / 8;
        // User tags are applied after the generated values, so they override them; a tag the
        // composite rejects is logged and skipped rather than aborting construction.
        if (userTags != null) {
            for (int i = 0; i < userTags.length; ++i) {
                XjTagValue t = userTags[i];
                try {
                    System.err.println(">> " + t.value);
                    this.dcmComp.setValue(t.group, t.element, t.value);
                    continue;
                }
                catch (DMException e) {
                    System.err.println("ERROR: Setting user tag (" + Integer.toHexString(t.group) + "," + Integer.toHexString(t.element) + ") : " + t.value);
                    System.err.println("       " + e.getMessage());
                }
            }
        }
        // Width and height are read after the user tags, so overridden rows and columns decide the
        // frame size; main's 1024 columns by 128 rows at 2 bytes give 262144.
        String wValue = "" + this.dcmComp.getValue(40, 17);
        int w = Integer.parseInt(wValue);
        String hValue = "" + this.dcmComp.getValue(40, 16);
        int h = Integer.parseInt(hValue);
        this.dims = new int[]{w, h};
        this.pixelDataLen = this.dims[0] * this.dims[1] * bytesPerVoxel;
        // Group 32736 is 0x7FE0; element 0 receives the byte count that setFrame later patches
        // into the pixel data length.
        this.dcmComp.setValue(32736, 0, new Long(this.pixelDataLen));
    }

    /**
     * offset is the index in imgPlane where the frame's first sample sits, and len samples are
     * copied from there.
     */
    public void setFrame(Object imgPlane, int offset) throws IOException {
        int len = this.dims[0] * this.dims[1];
        if (imgPlane instanceof short[]) {
            this.dcmComp.setVR(32736, 16, vr.ow);
            this.cacheFrame = new byte[len * 2];
            this.bbuff = ByteBuffer.wrap(this.cacheFrame);
            // The order must be set before asShortBuffer, because the view takes the buffer's
            // order at the moment it is created.
            this.bbuff.order(ByteOrder.LITTLE_ENDIAN);
            this.bbuff.asShortBuffer().put((short[])imgPlane, offset, len);
        } else if (imgPlane instanceof byte[]) {
            this.dcmComp.setVR(32736, 16, vr.ob);
            this.cacheFrame = new byte[len];
            this.bbuff = ByteBuffer.wrap(this.cacheFrame);
            this.bbuff.put((byte[])imgPlane, offset, len);
        }
        // cacheFrame is a new array on each call, and the composite holds it until write runs.
        this.dcmComp.setValue(32736, 16, this.cacheFrame);
        FileOutputStream fos = new FileOutputStream(this.fileName);
        this.dcmComp.write(fos, true);
        fos.close();
        // Locate the pixel data element in the written file and patch its length field
        dicomParser dp = new dicomParser(this.fileName);
        tagValue tv = new tagValue(32736, 16);
        tv.fillValue = false;
        dp.fill(new tagValue[]{tv});
        // The parser is cleared before the same file is reopened for writing.
        dp.clearFile();
        RandomAccessFile raf = new RandomAccessFile(this.fileName, "rw");
        // Skipping 8 bytes from the element's recorded offset reaches the 4-byte length field in
        // explicit-VR OB/OW layout: tag 4, VR 2, reserved 2.
        raf.seek(tv.fileOffset + 8L);
        byte[] buff = new byte[4];
        ByteBuffer bb = ByteBuffer.wrap(buff);
        // The length is written in the byte order the parser reports for that element, so it
        // matches the rest of the file.
        bb.order(tv.isLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        bb.putInt(this.pixelDataLen);
        raf.write(buff);
        raf.close();
    }

    private byte[] cacheFrame = null;
    private ByteBuffer bbuff = null;
    private FileOutputStream appendStream = null;

    public void close() throws IOException {
        if (this.appendStream != null) {
            this.appendStream.close();
        }
    }

    /**
     * args[0] is a source dataset read for its first image's tags, and args[1] is the output file
     * path.
     */
    public static void main(String[] args) {
        DMSession dms = new DMSession(new String[]{"file", args[0]});
        DMObject[] dmo = dms.getRelated("series");
        XjImage[] imgs = dmo[0].getImages(null);
        String mfpath = args[1];
        int nw = 1024;
        int nh = 128;
        XjTagValue rows = new XjTagValue(40, 16);
        rows.value = new Short((short) 128);
        XjTagValue cols = new XjTagValue(40, 17);
        cols.value = new Short((short) 1024);
        XjTagValue sp = new XjTagValue(40, 48);
        sp.value = "8.0\\1.0";
        XjTagValue defwl = new XjTagValue(40, 4176);
        defwl.value = "2048";
        XjTagValue defww = new XjTagValue(40, 4177);
        defww.value = "4096";
        XjTagValue inter = new XjTagValue(40, 4178);
        inter.value = "0";
        XjTagValue[] tags = new XjTagValue[]{rows, cols, sp, defwl, defww, inter};
        DmSingleFrameCreator dmf = new DmSingleFrameCreator(imgs[0], tags, true, mfpath);
        // 131072 samples is exactly 1024 columns by 128 rows, matching the rows and cols tags.
        short[] data = new short[131072];
        double pct = 0.5;
        int hw = 256;
        int hh = 32;
        try {
            int y = 32;
            // Fills rows 32 to 95 and columns 256 to 767 with 4096, a centred rectangle half the
            // width and half the height.
            while (y < 96) {
                int yoffset = y * 1024;
                for (int x = 256; x < 768; ++x) {
                    data[yoffset + x] = 4096;
                }
                ++y;
            }
            dmf.setFrame(data, 0);
            dmf.close();
            System.err.println("%%% Wrote multiframe: " + mfpath);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Re-opens the written file through a DMSession and shows it in a 512 by 512 viewport to
        // check the result.
        DMSession dms_mf = new DMSession(new String[]{"file", mfpath});
        DMObject[] dmo_mf = dms_mf.getRelated("series");
        DMImage[] imgs_mf = dmo_mf[0].getImages(null);
        JFrame jf = new JFrame("Single-Image");
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(imgs_mf);
        jf.setContentPane(iv);
        iv.setPreferredSize(new Dimension(512, 512));
        jf.pack();
        jf.setVisible(true);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
