/*
 * ImageIO reader that turns a DicomObject, a pair of DicomObjects or an ImageInputStream into a
 * DicomData2 in setInput, then creates the matching PixelReader and transform list for that input
 * in the same call. read then fetches one frame from the DicomData2, decodes it with the
 * PixelReader and, when the read options allow, runs the prebuilt transforms before returning a
 * BufferedImage. setInput sets dicomData, pixelReader and transforms together, and null input or
 * dispose clears them together. Callers must set input first, and after dispose every
 * input-dependent call throws IllegalStateException.
 */
package com.garberex.dicom.iioplugin;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.stream.ImageStreamAdapter;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.dicom.iioplugin.transform.TransformChain;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.iioplugin.reader.PixelReaderFactory;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.data.DicomData2;
import com.garberex.dicom.iioplugin.data.DicomDataFactory;
import com.garberex.log.JdtLogger;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class DicomImageReader extends ImageReader {

	private JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(this.getClass());

	// image internal structures

	private PixelReaderFactory pixelReaderFactory;
	private TransformChain transformChain;
	private DicomData2 dicomData;
	private PixelReader pixelReader;
	/**
	 * Null without input, and an empty array when building the list failed, in which case read
	 * returns the decoded image untransformed.
	 */
	private Transform[] transforms;

	// flags
	private boolean disposed;

	// parameter

	private static DicomImageReadParam defaultReadParam = new DicomImageReadParam();

	
	/**
	 * Uses fresh default collaborators; the protected constructor lets a subclass supply its own
	 * factory and chain.
	 */
	public DicomImageReader(ImageReaderSpi originatingProvider) {
		this(originatingProvider, new PixelReaderFactory(), new TransformChain());
	}

	protected DicomImageReader(ImageReaderSpi originatingProvider, PixelReaderFactory pixelReaderFactory, TransformChain transformChain) {
		super(originatingProvider);
		
		this.pixelReaderFactory = pixelReaderFactory;
		this.transformChain = transformChain;
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException {
		// A null dicomData covers both "no input" and "disposed"; the disposed flag only picks the
		// message.
		if (this.dicomData == null) {
			if (this.disposed)
				throw new IllegalStateException("already disposed");

			throw new IllegalStateException("no input source set or input can't be decoded");
		}
		
		try {
			return this.dicomData.getNumberOfFrames();
		} catch (DicomException e) {
			throw new IOException("unable to read 'NumberOfFrames' from dicom image");
		}
	}

	@Override
	public int getWidth(int imageIndex) throws IOException {
		if (this.dicomData == null) {
			if (this.disposed)
				throw new IllegalStateException("already disposed");
			
			throw new IllegalStateException("no input source set or input can't be decoded");			
		}
		
		// imageIndex is not consulted: every frame reports the same Columns value, and getHeight
		// likewise returns Rows.
		try {
			return this.dicomData.getColumns();
		} catch (DicomException e) {
			throw new IOException("unable to read 'Columns' from dicom image");
		}
	}

	@Override
	public int getHeight(int imageIndex) throws IOException {
		if (this.dicomData == null) {
			if (this.disposed)
				throw new IllegalStateException("already disposed");
			
			throw new IllegalStateException("no input source set or input can't be decoded");			
		}
		
		try {
			return this.dicomData.getRows();
		} catch (DicomException e) {
			throw new IOException("unable to read 'Rows' from dicom image");
		}
	}

	@Override
	public Iterator getImageTypes(int imageIndex) throws IOException {
		// Checks pixelReader rather than dicomData. When PixelReader creation fails in setInput,
		// dicomData stays set, so the size getters answer while this method and read still throw.
		if (this.pixelReader == null) {
			if (this.disposed)
				throw new IllegalStateException("already disposed");

			throw new IllegalStateException("no input source set or input can't be decoded");			
		}		
		
		return Arrays.asList(this.pixelReader.getImageTypes()).iterator();
	}

	@Override
	public IIOMetadata getStreamMetadata() throws IOException {
		// No stream or image metadata is exposed; both metadata getters return null.
		return null;
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex) throws IOException {		
		return null;
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {

		if (this.pixelReader == null) {
			if (this.disposed)
				throw new IllegalStateException("already disposed");
			
			throw new IllegalStateException("no input source set or input can't be decoded");			
		}

		if (imageIndex > this.getNumImages(false))
			throw new ArrayIndexOutOfBoundsException(imageIndex);

		// A param of any other ImageReadParam type is ignored and the shared static default is
		// used, so settings on it such as a source region are not passed on.
		DicomImageReadParam readParam = defaultReadParam;
		
		if (param != null && param instanceof DicomImageReadParam)
			readParam = (DicomImageReadParam) param;
	
		try {
			// The frame is fetched by index with the copy flag, then decoded against the image's
			// Columns and Rows.
			DecodedImage decodedImage = this.pixelReader.decode(this.dicomData.getFrame(readParam.isCopyPixelData(), imageIndex), this.dicomData.getColumns(), this.dicomData.getRows());
			
			// When presentation states are off, the decoded pixels are returned as they are, so no
			// auto window is applied either, whatever isAutoWindowLevel says.
			if (readParam.isApplyPresentationStates())
				decodedImage = this.transformChain.applyTransforms(decodedImage, this.transforms, readParam);

			return decodedImage.getBufferedImage();
		} catch (Exception e) {
			// Any failure, including runtime exceptions from decoding or transforms, is logged
			// with its stack and rethrown as an IOException that carries only the message.
			logger.warn("error reading dicom image", e);
			
			throw new IOException("unable to read pixels: " + e.getMessage());
		}
	}

	@Override
	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
		if (this.disposed)
			throw new IllegalStateException("already disposed");

		// input is stored before validation, so when an IllegalArgumentException is thrown below
		// it stays set while dicomData or pixelReader is null.
		this.input = input;
		
		// Null input clears the decoded state but leaves seekForwardOnly and ignoreMetadata at
		// their previous values.
		if (input == null) {			
			this.dicomData = null;
			this.pixelReader = null;
			this.transforms = null;
		} else {
			this.seekForwardOnly = seekForwardOnly;
			this.ignoreMetadata = ignoreMetadata;
			this.minIndex = 0;
			// Reset first so that a failure below never leaves state from the previous input in
			// place.
			this.dicomData = null;
			this.pixelReader = null;
			this.transforms = null;

			DicomDataFactory dicomDataFactory = new DicomDataFactory(); 
			
			// create the correct DicomData object depending on the type of the input object
			// the different object types are equal for the rest of the class
			if (input instanceof DicomObject) {
				logger.debug("input: using a single DicomObject");
				this.dicomData = dicomDataFactory.createDicomData((DicomObject) input);
			} else if (input instanceof DicomObject[]) {
				DicomObject[] dcmObjectPair = (DicomObject[])input;
                // Arrays of any other length only log an error; dicomData stays null, so the
                // check below rejects the input.
                if( dcmObjectPair.length == 2 ) {
					logger.debug("input: using a two DicomObjects");
                    this.dicomData = dicomDataFactory.createDicomData(dcmObjectPair[0], dcmObjectPair[1]);
				} else {
					logger.error("input: only DicomObject-arrays of dimension 2 are supported");                    
                }
			} else if (input instanceof ImageInputStream) {
				try {
					// Parsing starts at the stream's current position; the adapter exposes the
					// ImageInputStream to the factory as an InputStream.
					this.dicomData = dicomDataFactory.createDicomData(new ImageStreamAdapter((ImageInputStream) input));
				} catch (Exception e) {
					logger.warn("error parsing provided ImageInputStream", e);
					throw new IllegalArgumentException("unable to use provided ImageInputStream: " + e.getMessage());
				}
			}
			
			// Also reached when the factory returns null, so the rest of setInput can rely on
			// dicomData being set.
			if (this.dicomData == null)
				throw new IllegalArgumentException("unsupported input type: " + input.getClass().getName());
		
			// __________________________________________________
			// create the pixel reader
			// __________________________________________________						
			
			try {
				// A failure here propagates as an IllegalArgumentException, with dicomData left
				// set and pixelReader null.
				this.pixelReader = this.pixelReaderFactory.createPixelReader(this.dicomData);
			} catch (Exception e) {
				throw new IllegalArgumentException("unable to create an appropriate PixelReader: " + e.getMessage());				
			}
			
			// __________________________________________________
			// build the transformation list
			// __________________________________________________
			
			try {
				this.transforms = this.transformChain.buildTransforms(this.dicomData);
			} catch (Exception e) {
				logger.warn("unable to create transformation list: " + e.getMessage());

				// A failure to build transforms is not fatal: the empty array makes read go
				// straight to the decoded image.
				transforms = new Transform[0]; 
			}			
		}
	}

	/**
	 * After dispose, setInput and the getters throw "already disposed"; a second call only resets
	 * the same fields, since pixelReader is already null.
	 */
	@Override
	public void dispose() {
		// release pixel reader resources
		if (this.pixelReader != null)
			this.pixelReader.dispose();
		
		// release object resources
		this.input = null;
		this.dicomData = null;
		this.pixelReader = null;
		this.transforms = null;
		
		// set disposed flag
		this.disposed = true;
	}

	@Override
	public ImageReadParam getDefaultReadParam() {
		// Returns a new instance on each call with all options on, separate from the shared static
		// default that read uses.
		return new DicomImageReadParam();
	}

	/**
	 * Returns the shared instance used when read gets no DicomImageReadParam, typed so callers
	 * can set DICOM options without casting.
	 */
	public static DicomImageReadParam getDefaultDicomImageReadParam() {
		return defaultReadParam;
	}
}
