/*
 * Carries one SerializablePort through Swing data transfer under the single flavor PortFlavor,
 * which the static block builds. The DTPicture constructor wraps the picture in a new
 * SerializablePort first. getTransferData returns the held object itself and throws for any other
 * flavor.
 */
package com.ge.med.terra.xpv.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class PortTransferable implements Transferable {
	public static DataFlavor PortFlavor = null;
	public static DataFlavor localPortFlavor = null;
	static {
		try {
			// If building either flavor throws, the exception is printed and the fields keep
			// whatever was assigned before the failure.
			PortFlavor = new DataFlavor(SerializablePort.class, "Non local PortTransferable");
			localPortFlavor = new DataFlavor("application/x-java-jvm-local-objectref;" + " class="
					+ "com.ge.med.terra.xpv.util.SerializablePort", "Local PortTransferable");
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	private SerializablePort myimage;

	public PortTransferable(SerializablePort image) {
		myimage = image;
	}

    public PortTransferable(DTPicture port) {
            myimage = new SerializablePort(port);
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{PortFlavor};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return (PortFlavor.equals(flavor));
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);

		}
		return myimage;
	}
}
