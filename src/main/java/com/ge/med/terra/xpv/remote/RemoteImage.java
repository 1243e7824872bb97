/*
 * Presents an image held in a DMObject as an XpMedicalImage: header lookups are answered from the
 * object's values, and the slice, rescale, azimuth and default window values are worked out once,
 * on first use, in initImage. It also acts as a session service. writeMessage takes render
 * commands from a queue shared by every instance and sends each as an id, the image's ID and the
 * serialized render attributes. readMessage reads that same layout back, and only on the server
 * side. Pixel data starts as a 1x1 placeholder that setPixelData later backs with a client image.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmServiceAdapter;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class RemoteImage extends XmServiceAdapter implements XpMedicalImage {

	private DMObject dmoImage;
	private ClientViewport vp;
	private static XmSession xms;
	/**
	 * Shared by all instances and guarded by synchronizing on itself; writeMessage removes entries
	 * oldest first.
	 */
	static Vector renderCommands = new Vector();
	boolean isServer;

	/**
	 * Registers this object with the session and keeps the session in a static field, so the most
	 * recently constructed instance's session is the one held.
	 */
	public RemoteImage(DMObject image, XmSession session, ClientViewport viewport) {
		vp = viewport;
		dmoImage = image;
		session.installHandle(this);
		xms = session;
	}

	public RemoteImage() {
	}

	public BufferedImage getRenderedImage() {
		return null;
	}

	/**
	 * Returns 0 when the DMObject has a value for the element's group and element, and 1
	 * otherwise; the value, null included, is always stored in the element.
	 */
	public int getValue(XpDicomElement value) {
		Object v = dmoImage.getValue(value.group, value.element);
		value.value = v;
		return (v != null) ? 0 : 1;
	}

	/**
	 * Decides whether readMessage does any work: that happens only when the parent session is not
	 * a client.
	 */
	public void setParent(XmSession client) {
		isServer = !client.isClient();
	}

	public int readMessage(InputStream is) throws IOException {
		if (isServer) {

			System.out.println("RemoteImage.readMessage()");
			int count = 0;
			byte[] idbuf = new byte[8];
			// Reads the layout writeMessage produces: an 8-byte id, a 4-byte path length, the path
			// bytes, a 4-byte attribute length and then the attribute bytes.
			long msgid = Utils.readLong(is, idbuf);
			int pathLen = Utils.readInt(is, idbuf);
			byte[] pathArray = new byte[pathLen];
			Utils.readFully(is, pathArray);
			String attribpath = new String(pathArray);
			int attriblen = Utils.readInt(is, idbuf);

			// read and process attributes.
			XpImageRenderAttributes attrib;
			byte[] attribs = new byte[attriblen];
			Utils.readFully(is, attribs);
			ByteArrayInputStream bis = new ByteArrayInputStream(attribs);
			ObjectInputStream in = new ObjectInputStream(bis);
			// The filter accepts only XpImageRenderAttributes and rejects every other class found
			// in the stream.
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.ge.med.terra.jami.render.XpImageRenderAttributes;!*"));
			try {
				Object obj = in.readObject();
				attrib = (XpImageRenderAttributes) obj;
				System.out.println("RemoteImage.readMessage()" + attrib);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			// The result is the number of bytes consumed: 8 for the id plus two 4-byte lengths
			// makes 16. For example, a 10-byte path and 200 attribute bytes give 226.
			return 16 + pathLen + attriblen;
		}
		return 0;
	}

	public int writeMessage(OutputStream os, short mid) throws IOException {
		System.out.println("RemoteImage.writeMessage()" + dmoImage.getID());
		RenderCommand cmd = null;
		// Removes at most one command per call while holding the queue's lock, so two writers
		// never send the same command.
		synchronized (renderCommands) {
			if (renderCommands.size() > 0) {
				cmd = (RenderCommand) renderCommands.elementAt(0);
				renderCommands.removeElementAt(0);
			}
		}
		if (cmd == null) {
			// A return of 0 tells the caller that nothing was written.
			return 0;
		}

		byte[] idarray = new byte[8];
		byte[] lenarray = new byte[4];
		byte[] imagePathLen = new byte[4];
		Utils.putLong(idarray, 0, cmd.id);
		os.write(idarray);

		byte[] pathB = dmoImage.getID().getBytes();
		Utils.putInt(imagePathLen, 0, pathB.length);
		os.write(imagePathLen);
		os.write(pathB);

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(cmd.ra);
			out.close();

			// Get the bytes of the serialized object
			byte[] attribBuf = bos.toByteArray();
			Utils.putInt(lenarray, 0, attribBuf.length);
			os.write(lenarray);
			os.write(attribBuf);

			System.err.println("RemoteImage.writeMessage(): ends");
			// Counts the 8-byte id, the two 4-byte lengths and both payloads, which matches what
			// readMessage returns for the same message.
			return 16 + attribBuf.length + pathB.length;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return 0;
	}

	/**
	 * Fills every element even after a miss and returns 0 only when all of them were found.
	 */
	public int getValues(XpDicomElement[] values) {
		boolean filled = true;
		for (int j = 0; j < values.length; j++) {
			Object v = dmoImage.getValue(values[j].group, values[j].element);
			values[j].value = v;
			if (v == null) {
				filled = false;
			}
		}

		return filled ? 0 : 1;
	}

	public double getAzimuth() {
		initImage();
		return azimuth;
	}

	/**
	 * A reusable buffer that XpImageUtils.getMinMax fills with the minimum and the maximum.
	 */
	private double[] minmax = new double[2];

	RenderedImage original;
	DualImage image_;

	XpImageRenderAttributes lastAttrib;

	boolean init;
	XpSlice slice;
	private double deflevel;
	private boolean loadedDefWL;
	private double defwidth;
	private boolean loadedDefWW;
	private double rescaleIntercept;
	private double rescaleSlope;
	private double azimuth;

	/**
	 * When no level was read from the header, the value is taken from sampled pixels. For example,
	 * min 0 and max 4095 give a level of 2047.5 and a width of 4095. Both flags are set here, so
	 * getDefaultWindowWidth does not sample again.
	 */
	public double getDefaultWindowLevel() {
		initImage();

		if (!loadedDefWL) {
			int subsample = 16;
			// Images no larger than 128x128 are sampled more densely: the step drops from 16 to 4.
			if (slice.width <= 128 && slice.height <= 128)
				subsample = 4;

			XpImageUtils.getMinMax(this, subsample, minmax);
			double min = minmax[0];
			double max = minmax[1];

			double ww = max - min;

			double wl = (max + min) / 2.0;

			defwidth = ww;
			deflevel = wl;
			loadedDefWL = true;
			loadedDefWW = true;
		}
		return deflevel;
	}

	public double getDefaultWindowWidth() {

		initImage();

		// Works like getDefaultWindowLevel but samples with steps of 17 and 5, and sets both
		// cached values the same way.
		if (!loadedDefWW) {
			int subsample = 17;
			if (slice.width <= 128 && slice.height <= 128)
				subsample = 5;

			XpImageUtils.getMinMax(this, subsample, minmax);
			double min = minmax[0];
			double max = minmax[1];

			double ww = max - min;

			double wl = (max + min) / 2.0;

			defwidth = ww;
			deflevel = wl;
			loadedDefWL = true;
			loadedDefWW = true;
		}
		return defwidth;
	}

	public RenderedImage getPixelData() {
		initImage();
		// A 1x1 placeholder is created on first use; setPixelData needs it to exist and must
		// therefore come after this call.
		if (image_ == null) {
			image_ = new DualImage(1, 1, 2);
		}

		System.out.println("RemoteImage.getPixelData()" + dmoImage.getID());
		return image_;
	}

	public double getPixelDimensionX() {
		return getSlice().pixelSizeX;
	}

	public double getPixelDimensionY() {
		return getSlice().pixelSizeY;
	}

	public double getRescaleIntercept() {
		initImage();
		return rescaleIntercept;
	}

	public double getRescaleSlope() {
		initImage();
		return rescaleSlope;
	}

	public XpSlice getSlice() {
		initImage();
		return slice;
	}

	static long renderCommandID_ = 0;

	/**
	 * Pairs a command id with the render attributes that writeMessage sends for it.
	 */
	static class RenderCommand {
		XpImageRenderAttributes ra;
		long id;

		public RenderCommand(long id, XpImageRenderAttributes attrib) {
			this.id = id;
			this.ra = attrib;
		}
	}

	/**
	 * Runs once, since the init flag is set only at the end. Each header value may arrive as a
	 * String, where only the first backslash-separated token counts, or as a number.
	 */
	protected void initImage() {
		if (init) {
			return;
		}
		slice = new XpSlice(this);
		Object obj;
		StringTokenizer st;
		obj = dmoImage.getValue(0x28, 0x1050);
		if (obj instanceof String) {
			st = new StringTokenizer((String) obj, "\\");
			try {
				// The level is truncated to a whole number: "40.7\50" gives 40.
				deflevel = (int) Float.parseFloat(st.nextToken());
				loadedDefWL = true;
			} catch (Exception e) {
				XpLog.warning("Invalid tag in image (0x0028,0x1050)");
			}
		} else if (obj instanceof Integer) {
			deflevel = ((Integer) obj).intValue();
			loadedDefWL = true;
		}

		obj = dmoImage.getValue(0x28, 0x1051);
		if (obj instanceof String) {
			st = new StringTokenizer((String) obj, "\\");
			try {
				defwidth = (int) Float.parseFloat(st.nextToken());
				loadedDefWW = true;
			} catch (Exception e) {
				XpLog.warning("Invalid tag in image (0x0028,0x1051)");
			}
		} else if (obj instanceof Integer) {
			defwidth = ((Integer) obj).intValue();
			loadedDefWW = true;
		}

		obj = dmoImage.getValue(0x28, 0x1052);
		if (obj instanceof String) {
			String snum = (String) obj;
			// An empty intercept string is read as 0, and an empty slope string as 1.
			if (snum.length() <= 0) {
				snum = "0";
			}
			st = new StringTokenizer(snum, "\\");
			try {
				rescaleIntercept = Double.parseDouble(st.nextToken());
			} catch (Exception e) {
				XpLog.warning("Invalid tag in image (0x0028,0x1052)");
			}
		} else if (obj instanceof Number) {
			rescaleIntercept = ((Number) obj).doubleValue();
		}

		obj = dmoImage.getValue(0x28, 0x1053);
		if (obj instanceof String) {
			String snum = (String) obj;
			if (snum.length() <= 0) {
				snum = "1";
			}
			st = new StringTokenizer(snum, "\\");
			try {
				rescaleSlope = Double.parseDouble(st.nextToken());
			} catch (Exception e) {
				XpLog.warning("Invalid tag in image (0x0028,0x1053)");
			}
		} else if (obj instanceof Number) {
			rescaleSlope = ((Number) obj).doubleValue();
		}
		// A zero slope becomes 1.0. This includes a missing tag, which leaves the field at its
		// default of 0.
		if (rescaleSlope == 0) {
			rescaleSlope = 1.0;
		}

		azimuth = XpImageUtils.gehcAzimuth(this);
		init = true;
	}

	/**
	 * Hands the client's image to the placeholder that getPixelData created.
	 */
	public void setPixelData(BufferedImage clientImage) {
		image_.setSurrogateImage(clientImage);
	}
}
