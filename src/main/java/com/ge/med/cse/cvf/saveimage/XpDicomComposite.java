package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DICOM image made from a saved viewport image: the patient, study and equipment of the reference
 * composite, a new instance in the series of the save parameters, the geometry of the image's
 * slice and its pixels (the grey values of params.image, or the RGB params.coloredImage of a
 * secondary capture). A decorator set on it fills in what the modality adds just before the image
 * is written.
 */
public class XpDicomComposite extends DicomComposite {

	/** elements copied from the reference composite */
	private static final int[][] REFERENCE_TAGS = {
		XpDicomDictionary.SpecificCharacterSet, {0x0010, 0x0010}, {0x0010, 0x0020}, {0x0010, 0x0030},
		{0x0010, 0x0040}, {0x0010, 0x1010}, {0x0020, 0x000D}, XpDicomDictionary.StudyDate,
		XpDicomDictionary.StudyTime, {0x0008, 0x0090}, {0x0020, 0x0010}, XpDicomDictionary.AccessionNumber,
		{0x0008, 0x1030}, {0x0008, 0x0060}, {0x0008, 0x0070}, {0x0008, 0x0080}, {0x0008, 0x1090},
		{0x0018, 0x0015}, {0x0018, 0x5100}, {0x0020, 0x0052}, {0x0028, 0x1052}, {0x0028, 0x1053}};

	protected DicomComposite reference = null;

	protected XpSaveParameters params = null;

	private DicomDecorator decorator = null;

	public XpDicomComposite(DicomComposite reference, XpSaveParameters params) {
		super();
		this.reference = reference;
		this.params = params;
		for (int i = 0; i < REFERENCE_TAGS.length; i++) {
			// Elements the reference lacks are left unset rather than set empty.
			Object v = reference.getValue(REFERENCE_TAGS[i][0], REFERENCE_TAGS[i][1]);
			if (v != null) {
				setValue(REFERENCE_TAGS[i][0], REFERENCE_TAGS[i][1], v);
			}
		}
		boolean color = params.coloredImage != null;
		// Colour images become secondary captures; grey ones keep the reference SOP class.
		String sopClass = color ? XpDicomDictionary.SC_SOP_CLASS_UID
				: (String) reference.getValue(0x0008, 0x0016);
		// The SOP class in the file meta header matches the one in the dataset.
		setValue(0x0002, 0x0002, sopClass);
		setValue(0x0002, 0x0010, TS_ELE);
		setValue(0x0008, 0x0016, sopClass);
		setValue(0x0008, 0x0018, UidGenerator.newInstanceUID());
		setValue(0x0008, 0x0008, color ? "DERIVED\\SECONDARY\\SCREEN SAVE" : "DERIVED\\SECONDARY\\REFORMATTED");
		// A series date of -1 means the time of this save.
		Date date = new Date(params.seriesDate == -1 ? System.currentTimeMillis() : params.seriesDate);
		setValue(0x0008, 0x0021, new SimpleDateFormat("yyyyMMdd").format(date));
		setValue(0x0008, 0x0031, new SimpleDateFormat("HHmmss").format(date));
		// The content date is always the day of this save, whatever the series date.
		setValue(0x0008, 0x0023, new SimpleDateFormat("yyyyMMdd").format(new Date()));
		if (color) {
			setValue(0x0008, 0x0064, "WSD");
		}
		// Without a given series UID, each image gets a new series of its own.
		setValue(0x0020, 0x000E, params.seriesUID != null ? params.seriesUID : UidGenerator.newInstanceUID());
		// A series number of -1 leaves the element unset.
		if (params.seriesNum != -1) {
			setValue(0x0020, 0x0011, String.valueOf(params.seriesNum));
		}
		if (params.seriesDescription != null) {
			setValue(0x0008, 0x103E, params.seriesDescription);
		}
		// An image number of -1 becomes 1.
		setValue(0x0020, 0x0013, String.valueOf(params.imageNum == -1 ? 1 : params.imageNum));
		// A negative thickness leaves the slice thickness unset.
		if (params.imageThickness >= 0) {
			setValue(0x0018, 0x0050, formatDouble(params.imageThickness));
		}
		if (params.defaultWindowWidthLevel != null) {
			// The array holds the window width first and the centre second.
			setValue(0x0028, 0x1051, formatDouble(params.defaultWindowWidthLevel[0]));
			setValue(0x0028, 0x1050, formatDouble(params.defaultWindowWidthLevel[1]));
		}
		// The geometry comes from the grey image, even for a colour save.
		if (params.image != null) {
			setGeometry(params.image.getSlice());
		}
		if (color) {
			setRGBPixels(params.coloredImage);
		} else if (params.image != null) {
			setGrayPixels(params.image);
		}
	}

	/**
	 * Position, orientation and pixel spacing of the slice the image shows.
	 */
	private void setGeometry(XpSlice slice) {
		if (slice == null) {
			return;
		}
		setValue(0x0020, 0x0032, formatDouble(slice.ul.x) + "\\" + formatDouble(slice.ul.y) + "\\"
				+ formatDouble(slice.ul.z));
		setValue(0x0020, 0x0037, formatDouble(slice.I.x) + "\\" + formatDouble(slice.I.y) + "\\"
				+ formatDouble(slice.I.z) + "\\" + formatDouble(slice.J.x) + "\\"
				+ formatDouble(slice.J.y) + "\\" + formatDouble(slice.J.z));
		// Pixel spacing lists the row spacing first, so Y comes before X.
		setValue(0x0028, 0x0030, formatDouble(slice.pixelSizeY) + "\\" + formatDouble(slice.pixelSizeX));
		setValue(0x0020, 0x1041, getSliceLocation(slice, J3DGeomUtils.getPlaneType(slice)));
	}

	/**
	 * 16-bit grey pixels, the values the image holds, with its rescale; signed when the image's
	 * samples are.
	 */
	private void setGrayPixels(XpImage image) {
		Raster r = image.getPixelData().getData();
		int w = r.getWidth();
		int h = r.getHeight();
		byte[] data = new byte[2 * w * h];
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			// Reads band 0 of one row at a time.
			r.getSamples(r.getMinX(), r.getMinY() + y, w, 1, 0, row);
			for (int x = 0; x < w; x++) {
				int i = 2 * (y * w + x);
				// Little endian, low byte first: a sample of -2 is stored as FE FF.
				data[i] = (byte) row[x];
				data[i + 1] = (byte) (row[x] >> 8);
			}
		}
		// Pixel representation is signed only for TYPE_SHORT buffers.
		setPixelModule(w, h, 1, "MONOCHROME2", 16,
				r.getDataBuffer().getDataType() == DataBuffer.TYPE_SHORT ? 1 : 0);
		// Set after setPixelModule, which would otherwise overwrite it with MONOCHROME2.
		if (params.grayScaleInverted) {
			setValue(0x0028, 0x0004, "MONOCHROME1");
		}
		if (image instanceof XpMedicalImage) {
			// The image's own rescale replaces the values copied from the reference.
			setValue(0x0028, 0x1052, formatDouble(((XpMedicalImage) image).getRescaleIntercept()));
			setValue(0x0028, 0x1053, formatDouble(((XpMedicalImage) image).getRescaleSlope()));
		}
		setValue(0x7FE0, 0x0010, data);
	}

	/**
	 * 8-bit RGB pixels, interleaved.
	 */
	private void setRGBPixels(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		byte[] data = new byte[3 * w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int rgb = image.getRGB(x, y);
				int i = 3 * (y * w + x);
				// getRGB packs ARGB into an int; the alpha is dropped.
				data[i] = (byte) (rgb >> 16);
				data[i + 1] = (byte) (rgb >> 8);
				data[i + 2] = (byte) rgb;
			}
		}
		setPixelModule(w, h, 3, "RGB", 8, 0);
		// Planar configuration 0: R, G and B stay together for each pixel.
		setValue(0x0028, 0x0006, Integer.valueOf(0));
		setValue(0x7FE0, 0x0010, data);
	}

	private void setPixelModule(int w, int h, int samples, String photometric, int bits, int signed) {
		setValue(0x0028, 0x0002, Integer.valueOf(samples));
		setValue(0x0028, 0x0004, photometric);
		setValue(0x0028, 0x0010, Integer.valueOf(h));
		setValue(0x0028, 0x0011, Integer.valueOf(w));
		setValue(0x0028, 0x0100, Integer.valueOf(bits));
		setValue(0x0028, 0x0101, Integer.valueOf(bits));
		// The high bit is bits - 1, so 15 for 16-bit data.
		setValue(0x0028, 0x0102, Integer.valueOf(bits - 1));
		setValue(0x0028, 0x0103, Integer.valueOf(signed));
	}

	/**
	 * The decorator gets the reference composite and the save parameters now, and decorates this
	 * image when it is written.
	 */
	public void setDecorator(DicomDecorator decorator) {
		// The decorator gets the reference and the parameters now, while Decorate runs only when
		// the image is written.
		if (decorator != null) {
			decorator.setReferenceComposite(this.reference);
			decorator.setReferenceParameters(this.params);
		}
		this.decorator = decorator;
	}

	@Override
	public InputStream getInputStream(boolean asPart10File, String transferSyntaxHint) {
		if (this.decorator != null) {
			// Runs on every call, so each stream carries what the decorator sets at that time.
			this.decorator.Decorate(this);
		}
		return super.getInputStream(asPart10File, transferSyntaxHint);
	}

	/**
	 * Location of the slice along the axis of its plane type, as a DICOM decimal string.
	 */
	public String getSliceLocation(XpSlice slice, short planeType) {
		return formatDouble(J3DGeomUtils.getSliceLocation(slice, planeType));
	}

	/**
	 * A double as a DICOM decimal string (16 characters at most).
	 */
	public static String formatDouble(double value) {
		return J3DGeomUtils.formatDouble(value);
	}
}
