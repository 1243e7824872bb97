/*
 * Reads the first composite of the first image from a file session twice, into two DicomComposite
 * objects. It then copies each one's input stream to a numbered file on disk.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PetCheck {

	public PetCheck() {

	}


	public static void main(String[] args) {

		// One 16 KB buffer is shared by both copies.
		byte chunk[] = new byte[16384];
		InputStream []in = new InputStream[2];

		String params1[] = new String[2];
		params1[0] = "file";
		params1[1] = "D:/dev/images/pet";
		DMSession dms = new DMSession(params1);
		DMObject [] dmo = dms.getRelated("image");
		DicomComposite c = new DicomComposite();
		InputStream dmois = dmo[0].getComposites()[0].getInputStream();
		c.read(dmois);
		try {
			dmois.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}

		String params2[] = new String[2];
		params2[0] = "file";
		params2[1] = "D:/dev/images/pet";
		// Repeats the query on the same session dms.
		DMObject [] dmo1 = dms.getRelated("image");
		DicomComposite d = new DicomComposite();
		InputStream dmo1is = dmo1[0].getComposites()[0].getInputStream();
		d.read(dmo1is);
		try {
			dmo1is.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}

		// copy each composite's data to a file on disk
		in[0] = c.getInputStream();
		in[1] = d.getInputStream();
		int location;

		for (location = 0; location < 2; location++) {
			FileOutputStream dataStream = null;
			try {
				File newFile;
				// The loop index names the file: image0.dcm for c and image1.dcm for d.
				newFile = new File("D:/image" + location + ".dcm");
				dataStream = new FileOutputStream(newFile);

				// Each read fills up to 16384 bytes, and only len bytes are written, until read
				// returns -1.
				int len = in[location].read(chunk);
				while (len != -1) {
					dataStream.write( chunk, 0, len );
					len = in[location].read(chunk);
				}
			} catch ( Exception exp ) {
				exp.printStackTrace();
			} finally {
				// Closed in finally, so a failure on one file still closes that stream and the
				// loop goes on to the next file.
				if ( null != dataStream ) {
					try {
						dataStream.close();
					} catch ( IOException ioex ) {
						ioex.printStackTrace();
					}
				}
			}
		}
	}
}
