/*
 * Presents an ImageInputStream as an InputStream by forwarding the three read methods. skip,
 * available and close fall back to the InputStream defaults, so closing the adapter leaves the
 * image stream open.
 */
package com.garberex.dicom.iioplugin.stream;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;

public class ImageStreamAdapter extends InputStream {

	ImageInputStream imageStream;

	public ImageStreamAdapter(ImageInputStream iis) {
		this.imageStream = iis;
	}

	@Override
	public int read() throws IOException {
		return this.imageStream.read();
	}
	@Override
	public int read(byte[] b) throws IOException {
		return this.imageStream.read(b);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return this.imageStream.read(b, off, len);
	}

}
