/*
 * Holds a DICOMDIR whose new records are gathered in a memory buffer and written to the file on
 * commit(). Records call getCurrentOffset() to learn where their bytes will land, write into
 * getBuffer(), and register a patch for their parent's next or child offset value. commit() then
 * writes the patches and the buffer in one pass. streamOffset is the data end at the last commit;
 * when the sequence is delimited, new data overwrites its trailing 8-byte delimiter, so writing
 * starts 8 bytes earlier.
 */
package com.garberex.dicom.dir.jit;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.dir.impl.DicomDirImpl;
import com.garberex.log.JdtLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

public class JitDicomDir extends DicomDirImpl {
	
	private File file;
	private boolean delimited = false;
	private int byteOrder;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private ArrayList patches = new ArrayList();
	protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(JitDicomDir.class);


	private long streamOffset;

	
	public JitDicomDir(long streamOffset) {
		this.streamOffset = streamOffset;
	}

	/**
	 * @return Returns the file.
	 */
	public File getFile() {
		return file;
	}
	/**
	 * @param file The file to set.
	 */
	public void setFile(File file) {
		this.file = file;
	}
	/**
	 * @param delimited The delimited to set.
	 */
	public void setDelimited(boolean delimited) {
		this.delimited = delimited;
	}
	/**
	 * @return Returns the delimited.
	 */
	public boolean isDelimited() {
		return delimited;
	}
	/**
	 * @param byteOrder The byteOrder to set.
	 */
	public void setByteOrder(int byteOrder) {
		this.byteOrder = byteOrder;
	}
	/**
	 * @return Returns the byteOrder.
	 */
	public int getByteOrder() {
		return byteOrder;
	}
	
	public OutputStream getBuffer() {
		return buffer;
	}

	public long getCurrentOffset() {
		if (isDelimited()) {
		  // Example: streamOffset 1000, delimited, 120 bytes buffered gives 1000 - 8 + 120 = 1112.
		  return streamOffset - 8 + buffer.size();
		}
		else {
			return streamOffset + buffer.size();
		}
	}
	
	class Patch {
		long offset;
		byte[] bytes;
		
		public Patch(long offset, byte[] bytes) {
			this.offset = offset;
			this.bytes = bytes;
		}
		
	}
	
	/**
	 * Encodes the low 32 bits of offset in the file's byte order: 0x1234 becomes 34 12 00 00
	 * little endian or 00 00 12 34 big endian. The bytes are placed 8 bytes past insertOffset.
	 */
	public void addPatch(long insertOffset, long offset) throws IOException {
		byte[] b = new byte[4];
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			b[3] = (byte) offset; offset >>>= 8;
			b[2] = (byte) offset; offset >>>= 8;
			b[1] = (byte) offset; offset >>>= 8;
			b[0] = (byte) offset; offset >>>= 8;
		}
		 else {
			b[0] = (byte) offset; offset >>>= 8;
			b[1] = (byte) offset; offset >>>= 8;
			b[2] = (byte) offset; offset >>>= 8;
			b[3] = (byte) offset; offset >>>= 8;
		}
		patches.add(new Patch(insertOffset+8, b));
	}

	public long commit() throws IOException {
		
		// Writes the sequence delimiter again, because the buffer is written over the old one.
		if (isDelimited()) {
			// sequence delimitation tag
	        if (this.getByteOrder() == TransferSyntax.ExplicitVRBigEndian) {
	        	this.buffer.write(new byte[] {(byte)0xFF, (byte)0xFE, (byte)0xE0, (byte)0xDD, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 });
	        }
	        else {
	        	this.buffer.write(new byte[] {(byte)0xFE, (byte)0xFF, (byte)0xDD, (byte)0xE0, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 });
		    }
        }

        RandomAccessFile raf = new RandomAccessFile(this.file, "rw");
		byte[] bytes = buffer.toByteArray();
		long off = isDelimited() ? this.streamOffset-8 : this.streamOffset;
		Patch patch;
		for (Iterator i = this.patches.iterator(); i.hasNext(); ) {
			patch = (Patch) i.next();
			// Patches starting past streamOffset - 4 are copied into the array at their distance
			// from off; earlier ones are written straight into the file.
			if (patch.offset > this.streamOffset - 4) {
				// patch lies in the buffered portion that is not yet written to the file
				System.arraycopy(patch.bytes, 0, bytes, (int)(patch.offset - off), patch.bytes.length);
		    }
		    else {
			    // patch lies in the portion already written to the file
			    raf.seek(patch.offset);
			    raf.write(patch.bytes);
			}
		}
		
		raf.seek(off);
		raf.write(bytes);
		raf.close();
		// Moves streamOffset to the new end of data, so later records are added after this commit.
		this.streamOffset = off + bytes.length;
		buffer.reset();
		return this.streamOffset;
	}

}
