/*
 * Service provider that registers the DICOM format name, file suffixes, MIME type and reader class
 * with ImageIO, and creates a new DicomImageReader on each request. canDecodeInput accepts exactly
 * the input kinds that DicomImageReader.setInput handles: a DicomObject, an array of two
 * DicomObjects, or an ImageInputStream that passes a header check. The stream check reads ahead
 * and then resets, leaving the stream where the caller had it.
 */
package com.garberex.dicom.iioplugin;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.pixel.PixelValues;
import com.garberex.log.JdtLogger;

import java.io.EOFException;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class DicomImageReaderSpi extends ImageReaderSpi {

	private static final String providerName = "Softlink";
	private static final String versionString = Jdt.MAJOR_VERSION + "." + Jdt.MINOR_VERSION;
	private static final String[] formatNames = { "DICOM" };
	private static final String[] fileSuffixes = { "dcm", "dic", "dicom", "dicm" };
	private static final String[] MIMETypes = { "application/dicom" };
	private static final String readerClassName = "com.garberex.dicom.iioplugin.DicomImageReader";
	/**
	 * Must match the types DicomImageReader.setInput accepts; setInput throws for any other input
	 * type.
	 */
	private static final Class[] acceptedInputTypes = new Class[] { ImageInputStream.class, DicomObject.class, DicomObject[].class };

	private JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(this.getClass());

	// *********************************************************************
	// Constructors
	// *********************************************************************

	public DicomImageReaderSpi() {
		// Declares no writer SPIs and no standard, native or extra stream or image metadata
		// formats, consistent with the reader's metadata getters returning null.
		super(
				providerName,
				versionString,
				formatNames,
				fileSuffixes,
				MIMETypes,
				readerClassName,
				acceptedInputTypes,
				null,
				false,
				null,
				null,
				null,
				null,
				false,
				null,
				null,
				null,
				null);
	}

	// *********************************************************************
	// Service Provider Methods
	// *********************************************************************
	
	@Override
	public String getDescription(Locale locale) {
		return "Softlink Dicom ImageIO Plugin";
	}

	// *********************************************************************
	// ImageReaderSpi Methods
	// *********************************************************************

	@Override
	public boolean canDecodeInput(Object source) throws IOException {
		if (source == null)
			return false;
		else if (source instanceof DicomObject)
			return true;
		else if (source instanceof DicomObject[])
			return (((DicomObject[])source).length == 2);
		else if (source instanceof ImageInputStream)
			return this.isDicomStream((ImageInputStream) source);

		return false;
	}

	private boolean isDicomStream(ImageInputStream stream) {
		try {
			// Covers the 128-byte DICOM preamble plus the four-byte DICM prefix at offsets 128 to
			// 131.
			byte[] streamBuffer = new byte[132];

			// mark/reset restores the position, as ImageIO expects of canDecodeInput, so the
			// reader later parses from the same place.
			stream.mark();
			stream.readFully(streamBuffer);
			stream.reset();
			
			// is DICM present in stream
			if (streamBuffer[128] == 'D' && streamBuffer[129] == 'I' && streamBuffer[130] == 'C' && streamBuffer[131] == 'M')
				return true;					

			// else is DICM not present but has a valid dicom structure
			int groupId = PixelValues.combineBytes(streamBuffer[1],streamBuffer[0]);
			int elementId = PixelValues.combineBytes(streamBuffer[3],streamBuffer[2]);
			
			if (DDict.lookupDDict(groupId,elementId) != Integer.MAX_VALUE)
				return true;

		} catch (EOFException e) {
			// streams shorter than 132byte are not dicom
			return false;
		} catch (IOException e) {
			// Read errors other than a short stream count as "not DICOM" rather than making
			// detection fail.
			logger.debug("error detecting dicom contents", e);
					
			return false;
		}

		// when executing this line, the stream can not be verified as dicom
		return false;
	}


	@Override
	public ImageReader createReaderInstance(Object extension) {
		return new DicomImageReader(this);
	}
}
