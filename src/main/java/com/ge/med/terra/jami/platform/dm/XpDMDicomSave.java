/*
 * Builds a DICOM stream from a template DICOM file and a BufferedImage. It checks that the
 * template's Rows and Columns match the image, stamps new identifying attributes and replaces the
 * Pixel Data with the image's raster bytes. saveInputStream copies the stream to a file, and main
 * chains the two using a generated test image.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class to save bufferedImages to DICOM files.
 * @todo Do not assume same dimensions, also need to assume same pixel type!!!
 */
public class XpDMDicomSave {
	/**
	 * Constructor.
	 */
	private XpDMDicomSave() {
	}

	/**
	 * Replaces the pixel data of a template DICOM file with the pixels of the
	 * given image. Returns null if the dimensions do not match.
	 */
	public static InputStream replacePixels(String dcmName, BufferedImage bi) {
		InputStream is = null;
		// The template file name is fixed; the argument is ignored
		dcmName = "/gspnet/images/dicom97/dicom/gems/ct/im100";
		System.out.println("Reading: " + dcmName);
		try {
			DicomComposite dmc = new DicomComposite();
			FileInputStream fis = new FileInputStream(dcmName);
			dmc.read(fis);
			fis.close();
			// (0028,0010) and (0028,0011) are the DICOM Rows and Columns. The values are turned
			// into text and parsed, so a value that is not a decimal integer makes parseInt throw
			// NumberFormatException, which neither catch clause handles.
			Object orows = dmc.getValue(0x0028, 0x0010);
			Object ocols = dmc.getValue(0x0028, 0x0011);
			int iw = Integer.parseInt("" + ocols);
			int ih = Integer.parseInt("" + orows);
			int bw = bi.getWidth();
			int bh = bi.getHeight();
			if (iw != bw || ih != bh) {
				return null; // should raise exception - size mismatch
			}
			// A new SOP Instance UID (0008,0018) is generated on every call, so each produced
			// stream is a distinct instance. The lines after it overwrite Series Description,
			// Patient Name, Manufacturer and Institution Name.
			String dcmUID = UidGenerator.newInstanceUID();
			dmc.setValue(0x0008, 0x0018, dcmUID);
			dmc.setValue(0x0008, 0x103E, "JAMI PATTERN IMAGE");
			dmc.setValue(0x0010, 0x0010, "JAMI Patient");
			dmc.setValue(0x0008, 0x0070, "GEMS JAMI");
			dmc.setValue(0x0008, 0x0080, "Fake Hospital");
			DataBuffer db = bi.getRaster().getDataBuffer();
			if (db instanceof DataBufferUShort) { // unsigned short, stored big-endian
				short data[] = ((DataBufferUShort) db).getData();
				byte[] bdata = new byte[2 * data.length];
				for (int i = 0; i < data.length; i++) {
					int d = data[i];
					// Masking with 0xff00 drops the sign extension of the widened short: 0x1234
					// puts 0x12 at index 2i and 0x34 at 2i+1.
					int hi = (d & 0xff00) >> 8;
					int lo = d & 0x00ff;
					bdata[2 * i + 1] = (byte) lo;
					bdata[2 * i] = (byte) hi;
				}
				dmc.setValue(0x7FE0, 0x0010, bdata);
			} else if (db instanceof DataBufferShort) { // signed short, stored big-endian
				short data[] = ((DataBufferShort) db).getData();
				byte[] bdata = new byte[2 * data.length];
				for (int i = 0; i < data.length; i++) {
					int d = data[i];
					// A negative sample such as -2 widens to 0xFFFFFFFE, and the masks yield hi
					// 0xFF and lo 0xFE, its 16-bit two's-complement bytes.
					int hi = (d & 0xff00) >> 8;
					int lo = d & 0x00ff;
					bdata[2 * i + 1] = (byte) lo;
					bdata[2 * i] = (byte) hi;
				}
				dmc.setValue(0x7FE0, 0x0010, bdata);
			} else if (db instanceof DataBufferByte) { // RGB ?
				byte[] data = ((DataBufferByte) db).getData();
				// Byte buffers are stored unchanged. For any other buffer type no branch matches,
				// and the template's own pixel data stays in the output.
				dmc.setValue(0x7FE0, 0x0010, data);
			}
			System.out.println("r=" + orows + "  c=" + ocols);
			is = dmc.getInputStream();
		} catch (IOException ex) {
			System.err.println("IOException: " + ex.getMessage());
			ex.printStackTrace();
		} catch (DMException ex) {
			System.err.println("DMException: " + ex.getMessage());
			ex.printStackTrace();
		}
		// Null here means an IOException or DMException was caught and logged.
		return is;
	}

	/**
	 * Copies in 256-byte chunks until read returns -1, and a zero-length read just loops again.
	 * Both streams are closed in finally, so the caller's input stream cannot be reused
	 * afterwards.
	 */
	public static void saveInputStream(InputStream is, String outputName) {
		FileOutputStream fos = null;
		try {
			byte[] buff = new byte[256];
			fos = new FileOutputStream(outputName);
			int nread = -1;
			while (true) {
				nread = is.read(buff);
				if (nread > 0) {
					fos.write(buff, 0, nread);
				}
				if (nread == -1) {
					break;
				}
			}
		} catch (IOException ex) {
			System.err.println("IOEXCEPTION: " + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.println("USAGE: XpDMDicomSave <dcmName>");
			return;
		}
		String fileName = args[0];
		// The test image is 512x512 16-bit grayscale with a square filled from 50 to 150 on both
		// axes. replacePixels accepts it only when the template also has 512 rows and 512 columns.
		BufferedImage bi = new BufferedImage(512, 512,
				BufferedImage.TYPE_USHORT_GRAY);
		Graphics2D g2 = (Graphics2D) bi.getGraphics();
		g2.setColor(Color.yellow);
		Rectangle2D r = new Rectangle2D.Double(50, 50, 100, 100);
		g2.fill(r);
		InputStream is = replacePixels(fileName, bi);
		saveInputStream(is, "/gspnet/developer/jdoe/DUMP/pattern.dcm");
	}
}
