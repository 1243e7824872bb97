/*
 * Represents one frame of a multi-frame image object whose file is copied from the remote side
 * into a local temporary file. All frames with the same file path in a session share one
 * RmMFComposite. The first frame created starts the transfer and registers the composite, and
 * later frames find it. Header-based calls block until the composite has the header, while pixel
 * and icon calls block until this frame arrives and then keep the frame image.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.util.clientServer.DicomTransfer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;

public class RmMFImage extends RmMFImageBase implements DMiImage {
	DicomTransfer mt;
	RmMFComposite composite;
	DMiImage image;
	RmObject dmoImage;
	int frameNumber;
	private int state;
	public RmMFImage(RmObject dmoImage, int frameNumber) {
		this.dmoImage = dmoImage;
		this.frameNumber = frameNumber;
		mt = dmoImage.session.getTransfer();
		// Keyed by file path, so every frame of one file reuses a single composite and a single
		// transfer.
		composite = dmoImage.session.getMfComposite(dmoImage.filePath);
		Tap.log.log(Level.FINE, "new RmMFImage( frame #={0} )", new Object[] {new Integer( frameNumber )});
		if (composite == null) {
			File file;
			try {
				file = File.createTempFile("rmimage.", "", dmoImage.session.DIR);
			} catch (IOException e) {
				throw new DMException(e);
			}
			// The temporary file is removed when the JVM exits, not when this image is discarded.
			file.deleteOnExit();
			if (dmoImage.filePath == null)
				throw new DMException("dmoImage.filePath should not be null");
			// The returned transfer id ties the new composite to this download.
			int id = dmoImage.session.getTransfer().requestTransfer(dmoImage.filePath, file.getAbsolutePath());
			composite = new RmMFComposite( dmoImage.filePath, file.getAbsolutePath(), id, dmoImage.session);
			// Registering here is what lets the next frame of the same path skip the transfer at
			// the lookup above.
			dmoImage.session.putMfComposite( dmoImage.filePath , composite);
		}
	}
	static class Info implements Serializable {
		public String cid;
		public int frameNumber;
		public Info(String cid, int frameNumber) {
			this.cid = cid;
			this.frameNumber = frameNumber;
		}
	}
	public int getIconHeight() {
		return getImage().getIconHeight();
	}
	public int getIconWidth() {
		return getImage().getIconWidth();
	}
	/**
	 * The header is awaited first, even for the two control names. "waitForImage" blocks until
	 * this frame arrives and "download" only raises its priority; both return null. Any other name
	 * is read from the frame image.
	 */
	public Object getProperty(Object name) {
		waitForHeader();
		if ("waitForImage".equals(name)) {
			try {
				composite.waitForFrame(frameNumber);
				return null;
			} catch (InterruptedException e) {
				throw new DMException(e);
			}
		}
		if ("download".equals(name)) {
			composite.topPriority(frameNumber);
			return null;
		}
		return getImage().getProperty(name);
	}
	public void preLoad() {
		waitForHeader();
		composite.preLoad(frameNumber);
	}
	public void preUnload() {
		waitForHeader();
		composite.preUnload(frameNumber);
	}
	public void refresh() {
		waitForHeader();
		composite.refresh(frameNumber);
	}
	/**
	 * The composite adds one to a frame index, and the transfer's frame 0 is the header, so -1 here
	 * stands for the header: header values and the composite are usable only once it has arrived.
	 */
	protected void waitForHeader() {
		if (composite == null)
			return;
		composite.topPriority(-1);
		try {
			composite.waitForFrame(-1);
		} catch (InterruptedException e) {
			throw new DMException(e);
		}
	}
	/**
	 * Raises this frame's priority before blocking so it is fetched ahead of others; an interrupt
	 * is printed and rethrown as DMException.
	 */
	protected void waitForFrame() {
		Tap.log.log(Level.FINER, "waiting for frame {0}", new Object[] { new Integer(frameNumber) }) ;
		if (composite == null)
			return;
		composite.topPriority(frameNumber);
		try {
			composite.waitForFrame(frameNumber);
			Tap.log.log(Level.FINER, "gotFrame {0}", new Object[] { new Integer(frameNumber) }) ;
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new DMException(e);
		}
	}
	/**
	 * Values cached on the image object or its ancestors skip the header wait entirely; anything
	 * else is read from the composite once the header is in.
	 */
	public Object getValue(DMTag tag) {
		if (dmoImage != null && dmoImage.cacheContains(tag))
			return dmoImage.getValue(tag);
		waitForHeader();
		return composite.getValue(tag);
	}
	public DMiComposite getComposite() {
		waitForHeader();
		return composite;
	}
	public void setAccess(int accessPrivate) {
	}
	public int getAccess() {
		return 0;
	}
	public int memorySize() {
		return 0;
	}
	/**
	 * The first call blocks on this frame and then keeps the frame image, so later calls return at
	 * once.
	 */
	protected DMiImage getImage() {
		if (image == null) {
			waitForFrame();
			image = composite.getImage(null, frameNumber);
		}
		return image;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getState() {
		return state;
	}
	public void unloadImage() {
	}
	public void loadImage() {
		waitForFrame();
	}
	public int getFrameNumber() {
		return frameNumber;
	}
}
