/*
 * Writes a volume as one multi-frame DICOM file. Construction fills a DicomComposite from the seed
 * volume's tags, new UIDs, the volume's geometry and the caller's overrides. Frames are then
 * passed in order to addFrame: the first writes the full header plus that frame and patches the
 * pixel data length to cover all frames; each later frame is appended raw. close must follow and
 * fails unless exactly the published number of frames was added. main writes a series this way,
 * reads the file back and shows it in a 3D viewport.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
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

public class DmMultiFrameCreator extends DmImageCreator {
	private DicomComposite dcmComp = new DicomComposite();
	private String fileName = "";
	private int[] dims = null;
	private double[] ulc = null;
	private double[] xdir = null;
	private double[] ydir = null;
	private double[] zdir = null;
	private int framesAdded = 0;
	private int pixelDataLen = 0;

	public DmMultiFrameCreator(XjVolumeInfo vol,
														 XjTagValue[] tags,
														 String fileName) {
		this(vol, tags, false, fileName);
	}

	public DmMultiFrameCreator(XjVolumeInfo vol,
														 XjTagValue[] tags,
														 boolean newStudy,
														 String fileName) {
		super(vol, tags);
		init(getTags(), tags,vol, newStudy, fileName);
	}


	private void init(XjTagValue[] tagsToFill,
										XjTagValue[] userTags,
										XjVolumeInfo vol, boolean newStudy, String fileName) {
		// Order matters: seed values go in first, then generated and geometry values overwrite
		// them, and user tags are set last so they override anything before.
		setValues(dcmComp,tagsToFill);

		this.fileName = fileName;
		dims = vol.getVolumeDimensions(null);
		ulc = vol.getRASOfOrigin(null);
		xdir = vol.getXDirectionRAS(null);
		ydir = vol.getYDirectionRAS(null);
		zdir = vol.getZDirectionRAS(null);

// should be unique
		dcmComp.setValue(0x08, 0x18, UidGenerator.newInstanceUID());

		if (newStudy) {
			dcmComp.setValue(0x20, 0x0D, UidGenerator.newInstanceUID());
		}
// should be unique
		dcmComp.setValue(0x20, 0x0E, UidGenerator.newInstanceUID());
		dcmComp.setValue(0x08, 0x103E, "GEHC Multiframe volume");
		dcmComp.setValue(0x20, 0x11, Integer.valueOf(getSeriesNo(vol)));

		dcmComp.setDateValue(0x08, 0x12, getCreationDate());
		dcmComp.setTimeValue(0x08, 0x13, getCreationDate());

		dcmComp.setValue(2,0x10,UidGenerator.ELE_XFER_SYNTAX);

		// The frame count published in the header is the volume's z dimension; close checks the
		// frames added against it.
		dcmComp.setValue(0x28, 0x08, new Integer(dims[2]));
		// Thickness is the length of the z direction vector, e.g. (0, 0, 2.5) gives "2.5".
		double thickness = JnVector3d.length(zdir);
		dcmComp.setValue(0x18, 0x50, ""+thickness);

		// Total bytes of all frames, e.g. 256x256x100 at 16 bits gives 256*256*100*2 = 13,107,200.
		int bpp = vol.getBitsPerVoxel();
		int bytesPerVoxel = bpp/8;
		pixelDataLen = dims[0]*dims[1]*dims[2]*bytesPerVoxel;
		dcmComp.setValue(0x7FE0, 0x00, new Long(pixelDataLen));

		// A user tag that fails is reported on stderr and skipped, so the rest still apply.
		if(userTags!=null) {
			for(int i=0;i<userTags.length;i++) {
				XjTagValue t = userTags[i];
				try{
					dcmComp.setValue(t.group,t.element,t.value);
				} catch(DMException e) {
					System.err.println("ERROR: Setting user tag ("+Integer.toHexString(t.group)+","+Integer.toHexString(t.element)+") : "+t.value);
					System.err.println("       "+e.getMessage());
				}
			}
		}

	}

	public int getNumberOfFrames() {
		return dims[2];
	}

	private byte[] cacheFrame = null;
	private ByteBuffer bbuff = null;
	private FileOutputStream appendStream = null;
	/**
	 * Copies one frame of dims[0]*dims[1] values starting at offset into the reusable frame
	 * buffer, little-endian for short data. Only short[] and byte[] are handled, and the first
	 * call fixes the pixel data VR (OW or OB) and buffer size for all later frames.
	 */
	public void addFrame(Object data,int offset) throws IOException {
		int len = dims[0]*dims[1];
		// On the first frame the header is written with pixel data of just this one frame, so its
		// length field first holds one frame's size.
		if(framesAdded==0) {
			if(data instanceof short[]) {
				dcmComp.setVR(0x7FE0,0x10,vr.ow);
				cacheFrame = new byte[2*len];
				bbuff = ByteBuffer.wrap(cacheFrame);
				bbuff.order(ByteOrder.LITTLE_ENDIAN);
				bbuff.asShortBuffer().put((short[]) data,offset,len);
			} else if(data instanceof byte[]) {
				dcmComp.setVR(0x7FE0,0x10,vr.ob);
				cacheFrame = new byte[1*len];
				bbuff = ByteBuffer.wrap(cacheFrame);
				bbuff.put((byte[])data,offset,len);
			}
			dcmComp.setValue(0x7FE0,0x10,cacheFrame);
			FileOutputStream fos= new FileOutputStream(fileName);
			dcmComp.write(fos,true);
			fos.close();

			// patch the pixel data length in the written header to cover all frames
			dicomParser dp = new dicomParser(fileName);
			// The file is parsed back only to find the pixel data element's offset and byte order,
			// without reading its value.
			tagValue tv = new tagValue(0x7FE0,0x10);
			tv.fillValue = false;
			dp.fill(new tagValue[] { tv } );
			dp.clearFile();
			RandomAccessFile raf = new RandomAccessFile(fileName,"rw");
			// For an explicit-VR OB or OW element the 32-bit length follows 8 bytes of tag, VR and
			// reserved bytes; it is overwritten with pixelDataLen so the length covers the frames
			// appended later.
			raf.seek(tv.fileOffset+8);
			byte[] buff = new byte[4];
			ByteBuffer bb = ByteBuffer.wrap(buff);
			bb.order(tv.isLittleEndian()?
							 ByteOrder.LITTLE_ENDIAN:
							 ByteOrder.BIG_ENDIAN);
			bb.putInt(pixelDataLen);
			raf.write(buff);
			raf.close();
		} else {
			// Rewinding is needed because a byte put leaves the position at the end; asShortBuffer
			// starts at the current position, so this also keeps short frames at index 0.
			bbuff.rewind();
			if(data instanceof short[])
				bbuff.asShortBuffer().put((short[]) data,offset,len);
			else if(data instanceof byte[])
				bbuff.put((byte[])data,offset,len);
			// The stream opens once in append mode and stays open until close, so frames land
			// after the header in call order.
			if(appendStream==null)
				appendStream = new FileOutputStream(fileName,true);
			appendStream.write(cacheFrame,0,cacheFrame.length);
		}
		framesAdded++;
	}

	public void close() throws IOException {
		if(appendStream!=null) appendStream.close();
		// The append stream is closed before the count check, so a mismatch still releases the
		// file.
		if(framesAdded!=dims[2]) {
			throw new IOException("Number of frames in multiframe object not equal to published value: "+framesAdded+" "+dims[2]);
		}
	}
	
	public static void main(String[] args) {
		DMSession dms = new DMSession(new String[]{"file",args[0]});
		DMObject[] dmo = dms.getRelated("series");
		XjVolume vol = DMVolume.buildVolume("DMObjectVolume",new Object[] { dmo[0] });

		String mfpath = args[1];
		DmMultiFrameCreator dmf = new DmMultiFrameCreator(vol,null, true,mfpath);
		JVolume.LinearShort jls = new JVolume.LinearShort(vol);
		try {
			// Frame idx starts jls.PAD elements into the volume array, plus idx whole slices of
			// dx*dy values.
			for(int idx=0;idx<jls.dz;idx++) {
				dmf.addFrame(jls.volume,jls.PAD+idx*jls.dx*jls.dy);
			}
			dmf.close();
			System.err.println("%%% Wrote multiframe: "+mfpath);
		} catch(IOException e) {
			e.printStackTrace();
		}

		// The written file is opened as a new session and shown with volume rendering, a visual
		// check of the output.
		DMSession dms_mf = new DMSession(new String[]{"file",mfpath});
		DMObject[] dmo_mf = dms_mf.getRelated("series");
		XjVolume volmf = DMVolume.buildVolume("DMObjectVolume",new Object[] { dmo_mf[0] });
		JFrame jf =new JFrame("multiframe");
		T3DViewport iv = new T3DViewport();
		iv.setVolume(volmf);
		iv.setRenderStyle("VOLUME");
		jf.setContentPane(iv);
		iv.setPreferredSize(new Dimension(512,512));
		jf.pack();
		jf.setVisible(true);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
