/*
 * Exposes one worklist data set as a read-only composite. Value and tag lookups go through the
 * static helpers of MwlObject, so conversions match those of worklist objects. On the first call
 * to getInputStream or getFilePath the data set is written to a temporary file, and later calls
 * reuse that file. Setting values, deleting and pixel or image access all throw
 * UnsupportedOperationException.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomWriter;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Level;

public class MwlComposite implements DMiComposite {
	private MwlSession session;
	private DicomObject dicomObject;
	private String id;
	/**
	 * Null until createPath finishes a complete write; after that it names the one temporary file
	 * shared by stream and path callers.
	 */
	private File path = null;
	private String type;
	
	public MwlComposite(DicomObject dicomObject, MwlSession session) {
		type = "COMPOSITE";
		this.dicomObject = dicomObject;
		this.session = session;
		// The id is "C|" followed by the value at index 425, so a missing value gives "C|null".
		id = "C|" + dicomObject.get(425);
	}

	public Object getValue(DMTag tag) {
		return MwlObject.getValueFromDicomObject(dicomObject,tag);
	}
	
	public void getValues(DMElement[] elements) {
		MwlObject.getValuesFromDicomObject(dicomObject,elements);
	}
	
	/* (non-Javadoc)
	 * DMiComposites do not set values.
	 */
	public void setValues(DMElement[] elements) {
		throw new UnsupportedOperationException("Method setValues() not supported by MWL composites.");
	}

	public String getType() {
		return type;
	}

	public DMTag[] getTags() {
		return MwlObject.getTagsFromDicomObject(dicomObject);
	}

	public void delete() {
		throw new UnsupportedOperationException("Method delete() not supported by MWL composites.");
	}

	public BufferedImage[] getPixelData(DMTag[] tags) {
		throw new UnsupportedOperationException("Method getPixelData() not supported by MWL composites.");
	}
	
	public String getID() {
		return id;
	}
	
	public InputStream getInputStream() {
		// On any failure the exception is logged and null is returned rather than thrown. Each
		// successful call opens a new stream over the same file, which the caller has to close.
		InputStream istream = null;
		try {
			createPath();
			istream = new FileInputStream(path);
		} catch (Exception ex) {
			Tap.log.log(Level.WARNING,"Error when attempting to get the input stream: ", ex);
		}
		return istream;
	}
	
	public DMiImage[] getImages(DMTag[] tags) {
		throw new UnsupportedOperationException("Method getImages() not supported by MWL composites.");
	}
	
	public MwlSession getSession() {
		return session;
	}	
	
	public String getFilePath() {
		String filepath = null;
		try {
			createPath();
			filepath = path.getAbsolutePath();
		} catch (Exception ex) {
			Tap.log.log(Level.WARNING,"Error when attempting to get the file path: ", ex);
		}
		return filepath;
	}
	
	private void createPath () throws Exception {
		if ( null == path ) {
			// Create a temporary file to hold the DicomObject
			File tmp = File.createTempFile("tapMwlComposite", ".cmp");
			// If the write below throws, path stays null, so the next call creates and writes a
			// fresh temporary file.
			tmp.deleteOnExit();
			//Open an output stream to that temp file.
			FileOutputStream ostream = new FileOutputStream(tmp);
			try {
				//Construct a DicomWriter object to wrt the DicomObject.
				DicomWriter dicomWriter = new DicomWriter();
				//Write the DicomObject to the file.
				dicomWriter.write(dicomObject,ostream,false);
			} finally {
				// The stream is always closed; path is set only after a complete write.
				ostream.close();
			}
			path = tmp;
		}
	}
	
	public String toString() {
		String ret = type+"|";
		ret +=dicomObject.get(425);
		return ret;
	}
}
