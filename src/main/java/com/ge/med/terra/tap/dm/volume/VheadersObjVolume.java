/*
 * Builds a volume from a series' image headers held by a VheadersAuxObject: init reads each
 * image's size, position and format, turns orientation and spacing into RAS step vectors, and
 * sorts the slices along the stack direction. Every later slice number means the sorted order, and
 * imgNo maps it back when tags are read from the aux object. The geometry getters read the first
 * one or two sorted slices, so init needs at least two images.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.dm.pesi.VheadersAuxObject;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class VheadersObjVolume extends DMVolume {

    /**
     * Set once per JVM: -1 when the tap.flipVolume property exists with any value, even empty,
     * else 1; init multiplies its orientation test by it, which reverses the sorted slice order.
     */
    public static int flip;
    static {
        String s = null;
        try {
            s = System.getProperty("tap.flipVolume");
        } catch (Exception e) {
        }
        if (s != null) {
            flip = -1;
        } else {
            flip = 1;
        }
    }

	/**
	 * One slice as loaded: topLeft is its image position with x and y negated, and imgNo is its
	 * index in the aux object before sorting.
	 */
	class IImage {
		double topLeft[] = new double[3];
		int imgNo;
		String filename;
		long offset;
	}
	IImage[] slices;
	int width;
	int height;
	boolean littleEndian;
	int bitsPerPix=-1;
	int pixType=0;
	VheadersAuxObject vao;
	double ras_xdir[] = new double[3];
	double ras_ydir[] = new double[3];

	VolumeInfo vinfo;

	/**
	 * Splits a backslash-separated multi-value string into dv from index 0, so 1\0\0\0\1\0 fills
	 * six entries; fewer values leave the tail untouched, and more than dv holds throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private void filldoubles(String text, double[] dv) {
		String s[] = text.split("\\\\");
		for (int i = 0; i < s.length; i++) {
			dv[i] = Double.parseDouble(s[i]);
		}
	}

	public VheadersObjVolume(DMObject dmo) {
		this(new Object[] { dmo });
	}

	/**
	 * Accepts exactly one element: a DMObject whose type is series, ignoring case, whose
	 * VheadersAuxObject is used, or such an aux object itself.
	 */
	public VheadersObjVolume(Object[] obj) {
		if (obj.length != 1) {
			throw new IllegalArgumentException("Object must be a single series or VheadersAuxObject");
		}
		if (obj[0] instanceof DMObject) {
			DMObject dmo = (DMObject) obj[0];
			if (!"series".equalsIgnoreCase(dmo.getType())) {
				throw new IllegalArgumentException("Object must be a single series or VheadersAuxObject");
			}
			VheadersAuxObject vao = (VheadersAuxObject) dmo.getAuxObject(VheadersAuxObject.TYPE, null);
			init(vao, null);

		} else if (obj[0] instanceof VheadersAuxObject) {
			init((VheadersAuxObject) obj[0], null);
		} else {
			throw new IllegalArgumentException("Object must be a single series or VheadersAuxObject");
		}
	}

	public VheadersObjVolume(VheadersAuxObject vao) {
		init(vao, null);
	}

	private void init(VheadersAuxObject vao, DMTag[] neededtags) {
		tagValue tv;
		double[] ras_xy = new double[6];
		double[] pixSpac = new double[2];

		this.vao = vao;
		int noi = vao.getNumberOfImage();
		ArrayList al = new ArrayList(noi);
		double[] topLeft = new double[3];

		for (int i = 0; i < noi; i++) {
			String path = vao.getFilePath(i);
			DMElement[] tget = fileImage.buildNeededTag(neededtags);

			vao.getImageTags(i, tget);

			String imgType = ((String) dicomImageGen.get(tget, 0x0028, 0x0004)).trim();

			// Rows give the height and columns the width; both are overwritten on each pass, so
			// the last image's size is kept.
			int dimy = ((Integer) dicomImageGen.get(tget, 0x0028, 0x0010)).intValue();
			int dimx = ((Integer) dicomImageGen.get(tget, 0x0028, 0x0011)).intValue();

			// Orientation and pixel spacing come from the first image only; a missing orientation
			// nulls ras_xy, which leaves both direction vectors at zero.
			if (i == 0) {
				Object value;
				value = dicomImageGen.get(tget, 0x0020, 0x0037);
				if (value != null) {
					filldoubles(value.toString(), ras_xy);
				}
				else {
					ras_xy = null;
				}
				value = dicomImageGen.get(tget, 0x0028, 0x0030);
				if (value != null) {
					filldoubles(value.toString(), pixSpac);
				}
				else {
					pixSpac = null;
				}

				bitsPerPix = fileImage.getBitsPerPix(tget);

				// MONOCHROME2 is signed (1) unless its pixel representation is 0, unsigned (0);
				// pixType stays 0 for any other photometric interpretation.
				if ("MONOCHROME2".equalsIgnoreCase(imgType)) {
					DMElement[] rep = { new DMElement(0x0028, 0x0103) };
					vao.getImageTags(i, rep);
					pixType = Integer.valueOf(0).equals(rep[0].value) ? 0 : 1;
				}
				else if ("RGB".equalsIgnoreCase(imgType)) {
					pixType = 2;
				}
				else if ("PALETTE COLOR".equalsIgnoreCase(imgType)) {
					pixType = 3;
				}
			}

			// When an image has no position, topLeft still holds the previous image's values, so
			// that slice gets the same position.
			tv = DMUtils.findtag(tget, 0x0020, 0x0032);
			// The headers give the pixel data element its offset only, so the byte order is that of
			// the rows, as the parser read them; GE's TS_GEBE keeps its pixels big endian. The last
			// image read wins.
			littleEndian = DMUtils.findtag(tget, 0x0028, 0x0010).isLittleEndian() && !DMUtils.TS_GEBE.equals(dicomImageGen.get(tget, 0x0002, 0x0010));
			if (tv != null) {
				String text = (String) tv.value;
				filldoubles(text, topLeft);
			}
			width = dimx;
			height = dimy;

			final IImage img = new IImage();
			img.filename = path;
			// Copied because topLeft is reused on every pass; negating x and y turns the DICOM
			// patient position, which is LPS, into RAS.
			System.arraycopy(topLeft, 0, img.topLeft, 0, 3);
			img.topLeft[0] = -img.topLeft[0];
			img.topLeft[1] = -img.topLeft[1];
			img.offset = vao.getOffset(i);
			img.imgNo = i;

			al.add(img);

		}
		slices = (IImage[]) al.toArray(new IImage[al.size()]);

		//---- calc XYZdirection, assume z is the pseudo slice direction
		if (ras_xy != null) {
			// Row cosines times the column spacing (the second spacing value) give one column
			// step, and column cosines times the row spacing give one row step. Example:
			// orientation 1\0\0\0\1\0 with spacing 0.5\0.7 gives xdir (-0.7,0,0) and ydir
			// (0,-0.5,0).
			ras_xdir[0] = -ras_xy[0] * pixSpac[1];
			ras_xdir[1] = -ras_xy[1] * pixSpac[1];
			ras_xdir[2] = (ras_xy[2]) * pixSpac[1];
			ras_ydir[0] = -ras_xy[3] * pixSpac[0];
			ras_ydir[1] = -ras_xy[4] * pixSpac[0];
			ras_ydir[2] = (ras_xy[5]) * pixSpac[0];
		}

		//---- try to determin z direction vector
		final double v[] = new double[] {
		    slices[0].topLeft[0] - slices[1].topLeft[0],
		    slices[0].topLeft[1] - slices[1].topLeft[1],
		    slices[0].topLeft[2] - slices[1].topLeft[2]
		};
		// v runs from the second loaded slice to the first, and t is the in-plane normal xdir ×
		// ydir. With flip 1, v is reversed when it points along t. When orientation is missing, t
		// is zero, so k is 0 and v keeps its direction.
		double[] t = crossProduct3(null, ras_xdir, ras_ydir);
		double k = dot(t, v);
		if (flip * k > 0) {
			v[0] = -v[0];
			v[1] = -v[1];
			v[2] = -v[2];
		}
		// Copied because the sort reorders slices, and the reference point must stay the first
		// loaded position.
		final double[] p = new double[] {
		    slices[0].topLeft[0], slices[0].topLeft[1], slices[0].topLeft[2]
		};
		// Orders slices by their distance from p along v, largest first, which with flip 1 is
		// increasing position along t. Example: t is (0,0,0.35); slices at z 10 and 12 give v
		// (0,0,-2) and k -0.7, so there is no reversal; projections are 0 and -4, so z 10 comes
		// first.
		Arrays.sort(slices, new Comparator() {
			double[] tmp = new double[3];
			public int compare(Object o1, Object o2) {
				IImage i1 = (IImage) o1;
				IImage i2 = (IImage) o2;
				sub(i1.topLeft, p, tmp);
				double t1 = dot(tmp, v);
				sub(i2.topLeft, p, tmp);
				double t2 = dot(tmp, v);
				return Double.compare(t2, t1);
			}
		});
	}

	private void sub(double[] a, double[] b, double[] out) {
		out[0] = a[0] - b[0];
		out[1] = a[1] - b[1];
		out[2] = a[2] - b[2];
	}

	private double dot(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	/**
	 * out must not be a or b, since out[0] is written before a[0] and b[0] are read again.
	 */
	public static double[] crossProduct3(double[] out, double[] a, double[] b) {
		if (out == null) {
			out = new double[3];
		}
		out[0] = a[1] * b[2] - b[1] * a[2];
		out[1] = a[2] * b[0] - b[2] * a[0];
		out[2] = a[0] * b[1] - b[0] * a[1];
		return out;
	}

	public int[] getVolumeDimensions(int[] dims) {
		if (dims == null) {
			dims = new int[3];
		}
		dims[0] = width;
		dims[1] = height;
		dims[2] = slices.length;
		return dims;
	}

	/**
	 * With null, the array returned is the first sorted slice's own topLeft, so changing it moves
	 * the origin; the X and Y getters below work the same way.
	 */
	public double[] getRASOfOrigin(double[] doubleArray) {
		if (doubleArray == null) {
			doubleArray = slices[0].topLeft;
		} else {
			System.arraycopy(slices[0].topLeft, 0, doubleArray, 0, 3);
		}
		return doubleArray;
	}

	public double[] getXDirectionRAS(double[] ras_dx) {
		if (ras_dx == null) {
			ras_dx = ras_xdir;
		} else {
			System.arraycopy(ras_xdir, 0, ras_dx, 0, 3);
		}
		return ras_dx;
	}

	public double[] getYDirectionRAS(double[] ras_dy) {
		if (ras_dy == null) {
			ras_dy = ras_ydir;
		} else {
			System.arraycopy(ras_ydir, 0, ras_dy, 0, 3);
		}
		return ras_dy;
	}

	/**
	 * The step between the first two sorted slices, not scaled to unit length.
	 */
	public double[] getZDirectionRAS(double[] ras_dz) {
		if (ras_dz == null) {
			ras_dz = new double[3];
		}
		ras_dz[0] = slices[1].topLeft[0] - slices[0].topLeft[0];
		ras_dz[1] = slices[1].topLeft[1] - slices[0].topLeft[1];
		ras_dz[2] = slices[1].topLeft[2] - slices[0].topLeft[2];
		return ras_dz;
	}

	/**
	 * Reads image 0 in aux-object order, which need not be sorted slice 0, the one getValue reads.
	 */
	public int getValues(XjTagValue[] xjTagValueArray) {
		DMElement[] data = DMElement.genDMelements(xjTagValueArray);
		vao.getImageTags(0, data);
		return DMElement.getXjTagValue(data, xjTagValueArray);
	}

	public long getVSliceOffset(int slice) {
		return slices[slice].offset;
	}

	public String getVSlicePath(int slice) {
		return slices[slice].filename;
	}

	public int getBitsPerVoxel() {
		return bitsPerPix;
	}

	public int getPixelType(){
		return pixType;
	}

	public boolean isVolumeLittleEndian() {
		return littleEndian;
	}

	/**
	 * sliceNo indexes the sorted order, like getVSliceOffset, and is mapped to the original image
	 * index before reading the aux object.
	 */
	public Object getVSliceValue(int sliceNo, int group, int element) {
		DMElement[] dme = new DMElement[1];
		dme[0] = new DMElement(group, element);
		vao.getImageTags(slices[sliceNo].imgNo, dme);
		return dme[0].value;
	}

	public void getVSliceValues(int sliceNo, DMElement[] dme) {
		vao.getImageTags(slices[sliceNo].imgNo, dme);
	}

	public Object getValue(int group, int element) {
		return getVSliceValue(0, group, element);
	}

	public String getRelatedComposite() {
		return slices[0].filename;
	}

	/**
	 * An IOException leaves vinfo null, so the next call tries again.
	 */
	public VolumeInfo getInfoFileName() {
		if (vinfo != null) {
			return vinfo;
		}
		try {
			vinfo = VolumeInfo.createTmpInfo(this);
		}
		catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		return vinfo;
	}

	public XjImage getImage(int slice) {
		return new ImageWrap(this, slice);
	}

}
