/*
 * Loads an image series on the server side and exposes its images to a client over a byte-array
 * protocol. The same class plays both roles. On the server, buildImages opens the series at a
 * path, sorts it and wraps each image for statistics. It then registers the set and answers the
 * other handlers, which decode fixed-offset requests with CodecUtils and index the shared arrays
 * by image position. On the client, the session constructor installs the service and calls build,
 * which creates one XmImage proxy per image. Each proxy fetches its attributes lazily through
 * callSync and caches them. The server handlers return null until buildImages has filled imgs.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.RemoteImage;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.remote.RmServerDataManager;
import com.ge.med.terra.jami.roi.JamiRoiStatistics;
import com.ge.med.terra.jami.roi.RoiStatistics;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.clientServer.XmBasicService;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.Shape;
import java.awt.image.RenderedImage;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class XmImageSet extends XmBasicService {
	/**
	 * Each code is the index in methodNames of the handler name that setMethods registers, and it
	 * is the command passed to callSync. NUM_METHODS sizes that array, so a new command needs the
	 * next code and a larger NUM_METHODS.
	 */
	private static final byte BUILD_CMD = 0;
	private static final byte GET_VALUE_CMD = 1;
	private static final byte GET_HEIGHT_CMD = 2;
	private static final byte GET_WIDTH_CMD = 3;
	private static final byte GET_PATH_CMD = 4;
	private static final byte GET_OFFSET_CMD = 5;
	private static final byte GET_STATS_CMD = 6;
	private static final byte GET_PIXELS_CMD = 7;
	private static final byte NUM_METHODS = 8;
	
	/**
	 * The first byte of a getValue reply carries one of these tags, which tells the client side
	 * how to decode the bytes after it.
	 */
	private static final byte RET_TYPE_OBJ = 0;
	private static final byte RET_TYPE_STRING = 1;
	private static final byte RET_TYPE_INT = 2;
	
	/**
	 * This array is static, so every constructor writes the same names into one array shared by
	 * all instances.
	 */
	private static final String[] methodNames = new String[NUM_METHODS];
	
	/**
	 * images holds the client-side proxies made by build. imgs, medimgs and rmstats live on the
	 * server side, are filled by buildImages and share one index per image.
	 */
	private XmImage[] images;
	private XjImage[] imgs;
	private XpMedicalImage[] medimgs;
	private RoiStatistics[] rmstats;
	
	private int id;
	private int numImgs;
	
	/**
	 * These buffers are reused across calls on one instance. stats_ret holds ten 8-byte doubles
	 * and roi_args holds the image index plus the encoded ROI. A returned buffer is overwritten by
	 * the next call of the same kind.
	 */
	private byte stats_ret[];
	private byte roi_args[];
	private byte pixels_ret[];
	
	/**
	 * The request carries the path string at offset 0. The 8-byte reply holds the registered id at
	 * 0 and the image count at 4, which is the layout build reads back.
	 */
	public byte[] buildImages(byte[] data) {
		String path = CodecUtils.getString(data, 0);

		System.err.println("XmImageSet.buildImages(): Path: " + path);

        DMSession ses = new DMSession(new String[] { "file", path });
        // Only the first related series is used, so an empty result fails at dmo[0].
        DMObject[] dmo = ses.getRelated("series");
        imgs = dmo[0].getImages(null);
        // Sorting happens before the medical images are created, so index i names the same image
        // in imgs, medimgs and rmstats and in the client's XmImage(i).
        sortImages(imgs);
        // create medical images
        medimgs = XjMedicalImage.createImages(imgs);
        numImgs = imgs.length;
        rmstats = new RoiStatistics[numImgs];
        id = RmServerDataManager.instance().addDataObject(medimgs);

		byte[] ret = new byte[8];
		CodecUtils.putInt(ret, 0, id);
		CodecUtils.putInt(ret, 4, numImgs);

		return ret;
	}

	/**
	 * The request is 12 bytes: image index at 0, group at 4 and element at 8, matching
	 * getValue(int,int,int). For example, an Integer 512 comes back as 5 bytes: tag 2, then the
	 * int at offset 1.
	 */
	public byte[] getValue(byte[] data) {
		if (imgs == null)
			return null;

		int id = CodecUtils.getInt(data, 0);
		int group = CodecUtils.getInt(data, 4);
		int element = CodecUtils.getInt(data, 8);

		Object o = null;
		o = imgs[id].getValue(group, element);

		if (o instanceof String) {
			String val = (String) o;
			// The extra byte holds the type tag ahead of the encoded string.
			byte[] ret = new byte[CodecUtils.getStringLengthInBytes(val) + 1];

			ret[0] = RET_TYPE_STRING;
			CodecUtils.putString(ret, 1, val);
			return ret;
		}
		if (o instanceof Integer) {
			int val = ((Integer) o).intValue();
			byte[] ret = new byte[5];

			ret[0] = RET_TYPE_INT;
			CodecUtils.putInt(ret, 1, val);
			return ret;
		}

		byte oarr[] = CodecUtils.objectToBytes(o);
		byte[] ret = new byte[oarr.length+1];
		ret[0] = RET_TYPE_OBJ;
		System.arraycopy(oarr, 0, ret, 1, oarr.length);
		return ret;
	}
	
	/**
	 * The request layout is the same as in getValue. After the header described below come the
	 * type tag at byte 14 and the value bytes from byte 15. Strings here use String.getBytes with
	 * the platform charset, not CodecUtils.putString.
	 */
	public byte[] getValues(byte[] data) {
		if (imgs == null)
			return null;

		int id = CodecUtils.getInt(data, 0);
		int group = CodecUtils.getInt(data, 4);
		int element = CodecUtils.getInt(data, 8);
		
		XjTagValue xjtv = new XjTagValue();
		xjtv.group = group;
		xjtv.element = element;
		
		imgs[id].getValues(new XjTagValue[] { xjtv });
		
		byte[] objbytes = null;
		if (xjtv.value instanceof String) {
			objbytes = ((String)xjtv.value).getBytes();
		} else
			objbytes = CodecUtils.objectToBytes(xjtv.value);

		// two booleans, a long and an int, followed by the value
		byte[] ret = new byte[14+objbytes.length+1];

		CodecUtils.putBoolean(ret, 0, xjtv.littleEndian);
		CodecUtils.putBoolean(ret, 1, xjtv.noValue);
		CodecUtils.putLong(ret, 2, xjtv.offset);
		CodecUtils.putInt(ret, 10, xjtv.vr);
		
		ret[14] = (xjtv.value instanceof String)? RET_TYPE_STRING : RET_TYPE_OBJ;
	
		System.arraycopy(objbytes, 0, ret, 15, objbytes.length);
		
		return ret;
	}

	/**
	 * The height is written over the image index in the 4-byte request, and the same array is
	 * returned as the reply.
	 */
	public byte[] getHeight(byte[] data) {
		if (imgs == null)
			return null;

		int id = CodecUtils.getInt(data, 0);
		int h = imgs[id].getHeight();

		CodecUtils.putInt(data, 0, h); // add to data

		return data;
	}

	public byte[] getWidth(byte[] data) {
		if (imgs == null)
			return null;

		int id = CodecUtils.getInt(data, 0);
		int w = imgs[id].getWidth();
		
		CodecUtils.putInt(data, 0, w); // add to data

		return data;
	}

	/**
	 * The reply is exactly the encoded string with no tag, and getFilePath(int) reads it from
	 * offset 0.
	 */
	public byte[] getFilePath(byte[] data) {
		if (imgs == null)
			return null;

		int id = CodecUtils.getInt(data, 0);
		String path = imgs[id].getFilePath();

		byte[] ret = new byte[CodecUtils.getStringLengthInBytes(path)];
		CodecUtils.putString(ret, 0, path);

		return ret;
	}

	public byte[] getPixelOffset(byte[] data) {
		if (imgs == null)
			return null;

		int id = CodecUtils.getInt(data, 0);
		long offset = imgs[id].getPixelOffset();

		byte[] ret = new byte[8];
		CodecUtils.putLong(ret, 0, offset);

		return ret;
	}

	/**
	 * This constructor builds a server-side instance only: it neither installs into a session nor
	 * calls build.
	 */
	public XmImageSet() {
		methodNames[BUILD_CMD] = "buildImages";
		methodNames[GET_VALUE_CMD] = "getValue";
		methodNames[GET_HEIGHT_CMD] = "getHeight";
		methodNames[GET_WIDTH_CMD] = "getWidth";
		methodNames[GET_PATH_CMD] = "getFilePath";
		methodNames[GET_OFFSET_CMD] = "getPixelOffset";
		methodNames[GET_STATS_CMD] = "getStatistics";
		methodNames[GET_PIXELS_CMD] = "getPixels";
		setMethods(methodNames);
		images = null;
		imgs = null;
		medimgs = null;
		rmstats = null;
		id = 0;
		numImgs = 0;
		stats_ret = new byte[80];
		roi_args = new byte[128];
		pixels_ret = new byte[16];
	}

	/**
	 * Fields are reset before installInto, and installInto runs before build because build needs
	 * callSync. numImgs becomes 0 if build fails.
	 */
	public XmImageSet(XmSession xms, String imgPath) {
		super();
		methodNames[BUILD_CMD] = "buildImages";
		methodNames[GET_VALUE_CMD] = "getValue";
		methodNames[GET_HEIGHT_CMD] = "getHeight";
		methodNames[GET_WIDTH_CMD] = "getWidth";
		methodNames[GET_PATH_CMD] = "getFilePath";
		methodNames[GET_OFFSET_CMD] = "getPixelOffset";
		methodNames[GET_STATS_CMD] = "getStatistics";
		methodNames[GET_PIXELS_CMD] = "getPixels";

		setMethods(methodNames);
		images = null;
		imgs = null;
		medimgs = null;
		rmstats = null;
		id = 0;
		numImgs = 0;
		stats_ret = new byte[80];
		roi_args = new byte[128];
		pixels_ret = new byte[16];
		
		super.installInto(xms);
		numImgs = build(imgPath);
	}

	public int getNumImages() {
		return numImgs;
	}

	public int getImageSetID() {
		return id;
	}

	/**
	 * This packs the same 12-byte request the server handler decodes, then picks the decoder by
	 * the tag byte. It returns null when the reply is null or the tag is unknown.
	 */
	public Object getValue(int id, int group, int element) {
		byte[] data = new byte[12];

		CodecUtils.putInt(data, 0, id);
		CodecUtils.putInt(data, 4, group);
		CodecUtils.putInt(data, 8, element);

		byte[] ret = callSync(GET_VALUE_CMD, data);
		Object val = null;

		if (ret != null) {
			if (ret[0] == RET_TYPE_OBJ)
				val = CodecUtils.bytesToObject(ret, 1, ret.length-1);
			else if (ret[0] == RET_TYPE_STRING)
				val = CodecUtils.getString(ret, 1);
			else if (ret[0] == RET_TYPE_INT)
				val = new Integer(CodecUtils.getInt(ret, 1));
		}

		return val;
	}

	/**
	 * The width is the int the server handler wrote at offset 0 of the reply.
	 */
	public int getWidth(int id) {
		byte[] data = new byte[4];

		CodecUtils.putInt(data, 0, id);

		byte[] ret = callSync(GET_WIDTH_CMD, data);

		return CodecUtils.getInt(ret, 0);
	}

	public int getHeight(int id) {
		byte[] data = new byte[4];

		CodecUtils.putInt(data, 0, id);

		byte[] ret = callSync(GET_HEIGHT_CMD, data);

		return CodecUtils.getInt(ret, 0);
	}

	public String getFilePath(int id) {
		byte[] data = new byte[4];

		CodecUtils.putInt(data, 0, id);
		byte[] ret = callSync(GET_PATH_CMD, data);

		return CodecUtils.getString(ret, 0);
	}

	public long getPixelOffset(int id) {
		byte[] data = new byte[4];

		CodecUtils.putInt(data, 0, id);
		byte[] ret = callSync(GET_OFFSET_CMD, data);

		return CodecUtils.getLong(ret, 0);
	}

	/**
	 * On any exception the stack trace is printed and images becomes an empty array, so getImages
	 * returns an empty array rather than null on this path, and the return is 0.
	 */
	private int build(String path) {
		byte[] buf = new byte[CodecUtils.getStringLengthInBytes(path)];
		CodecUtils.putString(buf, 0, path);

		try {
			byte[] ret = callSync(BUILD_CMD, buf);

			id = CodecUtils.getInt(ret, 0);
			numImgs = CodecUtils.getInt(ret, 4);
			images = new XmImage[numImgs];

			for (int i = 0; i < numImgs; i++)
				images[i] = new XmImage(this, i);

			return numImgs;
		} catch (Exception ex) {
			ex.printStackTrace();
			images = new XmImage[0];
		}

		return 0;
	}

	/**
	 * The image index sits at 0 and the ROI from offset 4 is decoded by RemoteRoiStatistics into
	 * shape and angle. The reply is nine doubles at 8-byte steps: min, max, sum, sumSq, mean,
	 * variance, npixels, area and length.
	 */
	public byte[] getStatistics(byte[] data) {
		// decode ROI
		Shape[] shape = new Shape[1];
		double[] angle = new double[1];
		int id = CodecUtils.getInt(data, 0);
		RemoteRoiStatistics.decode(data, 4, shape, angle);
		// Each image's statistics object is created on its first request and then reused. rmstats
		// and medimgs must already have been set by buildImages.
		if (rmstats[id] == null) {
			rmstats[id] = new JamiRoiStatistics();
			rmstats[id].setImage(medimgs[id]);
		}
		XpPixelStatistics ps = rmstats[id].getPixelStatistics(shape[0], angle[0]);
		double area = rmstats[id].getArea(shape[0], angle[0]);
		double length = rmstats[id].getLength(shape[0], angle[0]);
		int offset = 0;
		CodecUtils.putDouble(stats_ret, offset, ps.min);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, ps.max);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, ps.sum);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, ps.sumSq);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, ps.mean);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, ps.variance);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, ps.npixels);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, area);
		offset += 8;
		CodecUtils.putDouble(stats_ret, offset, length);
		return stats_ret;
	}
	
	/**
	 * The method writes the index and the encoded ROI into the shared roi_args, then reads ten
	 * doubles in the order the server wrote them. Any failure is rethrown unchecked as a
	 * RuntimeException.
	 */
	private double[] getStatistics(int id, Shape s, double angle) {
		double[] ret = new double[10];
		try {
			int offset = 0;
			CodecUtils.putInt(roi_args, offset, id);
			offset += 4;
			RemoteRoiStatistics.encode(s, angle, roi_args, offset);
			byte[] bret = callSync(GET_STATS_CMD, roi_args);
			offset = 0;
			for(int i=0;i<ret.length;++i) {
				ret[i] = CodecUtils.getDouble(bret, offset);
				offset += 8;
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return ret;
	}

	/**
	 * The request is five ints: index, x, y, w and h. The reply buffer is w*h*4 bytes, so a 10 by
	 * 20 region gives 800 bytes, and it is reallocated only when that size changes.
	 */
	public byte[] getPixels(byte[] data) {
		// decode
		int offset = 0;
		int id = CodecUtils.getInt(data, offset);
		offset += 4;
		int x = CodecUtils.getInt(data, offset);
		offset += 4;
		int y = CodecUtils.getInt(data, offset);
		offset += 4;
		int w = CodecUtils.getInt(data, offset);
		offset += 4;
		int h = CodecUtils.getInt(data, offset);
		// 4 bytes per pixel
		int len = w*h*4;
		if (pixels_ret.length != len)
			pixels_ret = new byte[len];
		// XXX: to be implemented
		return pixels_ret;
	}

	private void getPixels(int id, int x, int y, int w, int h, int[] pixels) {
		// to be implemented
	}

	/**
	 * Returns the client proxies, which are null on an instance made with the no-argument
	 * constructor.
	 */
	public XjImage[] getImages() {
		return images;
	}

	/**
	 * Proxy for one image of the set, identified by its position. A value of -1 or null marks an
	 * attribute not yet fetched, and each getter asks the server once, then caches the answer.
	 */
	public class XmImage implements RemoteImage {
		private Map tagCache = new HashMap();
		private XmImageSet parent = null;
		private int id = 0;
		private int width = -1;
		private int height = -1;
		private String filePath = null;
		private long pixelOffset = -1;

		public XmImage(XmImageSet parent, int id) {
			this.parent = parent;
			this.id = id;
		}

		@Override
		public String getRemoteDescriptor() {
			// directory part of the remote file path
			String dicom_cmp = getFilePath();
			// A '/' anywhere in the path selects '/' as the separator, otherwise '\\' is used. For
			// example, "/data/ct/1.dcm" gives "/data/ct", and a path with neither separator is
			// returned whole.
			char remoteSeparatorChar = (dicom_cmp.lastIndexOf('/') >= 0) ? '/' : '\\';
			int lastIndex = dicom_cmp.lastIndexOf(remoteSeparatorChar);
			String remoteDir = dicom_cmp.substring(0, (lastIndex >= 0) ? lastIndex : dicom_cmp.length());
			return remoteDir;
		}

		@Override
		public double[] getStatistics(Shape s, double angle) {
			return parent.getStatistics(id, s, angle);
		}

		@Override
		public int[] getPixels(int x, int y, int w, int h, int[] pixels) {
			// When the caller passes null, a w*h array is allocated and returned.
			if (pixels == null)
				pixels = new int[w * h];
			parent.getPixels(id, x, y, w, h, pixels);
			return pixels;
		}

		@Override
		public String getFilePath() {
			if (filePath == null)
				filePath = parent.getFilePath(id);

			return filePath;
		}

		@Override
		public int getHeight() {
			// Only a negative cached height triggers a server call, so a negative reply would be
			// requested again on every call.
			if (height < 0)
				height = parent.getHeight(id);

			return height;
		}
		
		@Override
		public RenderedImage getImageData() {
			throw new UnsupportedOperationException();
		}

		@Override
		public long getPixelOffset() {
			if (pixelOffset < 0)
				pixelOffset = parent.getPixelOffset(id);

			return pixelOffset;
		}

		@Override
		public int getWidth() {
			if (width < 0)
				width = parent.getWidth(id);

			return width;
		}

		@Override
		public Object getValue(int group, int element) {
			// pseudo groups for the image index and the image set id
			if (group == 0x9999)
				return new Integer(id);
			else if (group == 0x9998)
				return new Integer(parent.getImageSetID());

			// The key is group and element in decimal, so (0x28, 0x10) becomes "40,16".
			String key = "" + group + "," + element;

			// containsKey is used rather than a null check, so a null answer is cached too and is
			// fetched only once.
			if (tagCache.containsKey(key))
				return tagCache.get(key);

			Object value = parent.getValue(id, group, element);

			tagCache.put("" + group + "," + element, value);

			return value;
		}

		@Override
		public int getValues(XjTagValue[] tv) {
			// Only non-null values are stored, so entries without a value keep whatever they held,
			// and the full array length is returned either way.
			for(int i=0;i<tv.length;++i) {
				Object value = getValue(tv[i].group, tv[i].element);
				if (value != null)
					tv[i].value = value;
		   }
		   return tv.length;
		}
	}
	
	/**
	 * Sorts ascending by the parsed instance number, so "3" comes before "12". A missing,
	 * non-string or unparsable value counts as 0. Arrays.sort on objects is stable, so ties keep
	 * their series order.
	 */
	private void sortImages(XjImage[] imgs) {
		Comparator<XjImage> comp = new Comparator<XjImage>() {
			public int compare(XjImage n1, XjImage n2) {
				// instance number (0020,0013)
				Object obj1 = n1.getValue(0x20,
						0x13);
				Object obj2 = n2.getValue(0x20,
						0x13);
				int first = 0, second = 0;
				if (obj1 instanceof String) {
					try {
						first = Integer.parseInt((String) obj1);
					} catch (NumberFormatException ex) {
						first = 0;
					}
				}
				if (obj2 instanceof String) {
					try {
						second = Integer.parseInt((String) obj2);
					} catch (NumberFormatException ex) {
						second = 0;
					}
				}
				if (first > second)
					return 1;
				else if (first < second)
					return -1;
				else
					return 0;
			}
		};
		Arrays.sort(imgs, comp);
	}
	
	public static void main(String[] args) {
		// Connects to the host given as the first argument, or to the default when none is given.
		// It then builds the set from a fixed path and prints the first image's attributes, which
		// fails at imgs[0] if the set is empty.
		XmSession xms = new XmSession((args==null||args.length==0)? "127.0.0.1" : args[0], 7483);
		XmImageSet set = new XmImageSet(xms, "D://images//CTScan");
        XjImage[] imgs = set.getImages();
        System.err.println("#Images="+imgs.length);
        System.err.println("FilePath="+imgs[0].getFilePath());
        System.err.println("Height="+imgs[0].getHeight());
        System.err.println("Width="+imgs[0].getWidth());
        System.err.println("PixelOffset="+imgs[0].getPixelOffset());
        System.err.println("(0x28,0x10)="+imgs[0].getValue(0x28, 0x10));
        System.err.println("(0x10,0x10)="+imgs[0].getValue(0x10, 0x10));
	}
}
