/*
 * Decodes a subclass's input stream as an image with ImageIO, giving null when reading fails.
 */
package com.ge.med.terra.tap.dm.rm;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public abstract class RmAuxObjectBase {
	public abstract InputStream getInputStream();

	public Object getObject() {
		try {
			return ImageIO.read(getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
