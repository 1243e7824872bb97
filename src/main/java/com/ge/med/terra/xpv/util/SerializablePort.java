/*
 * Copies a DTPicture's empty flag and port number into a serializable holder, and can rebuild a
 * DTPicture from them; writeObject and readObject append the two values after the default data, in
 * a fixed order.
 */
package com.ge.med.terra.xpv.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable representation of a DTPicture port, holding its empty flag and
 * port number.
 */

public class SerializablePort implements Serializable {
	boolean empty;
	/**
	 * Stays -1 if the no-argument constructor is used and setPort is never called.
	 */
	int portNo = -1;

	public SerializablePort(DTPicture port) {
		empty = port.getEmpty();
		portNo = port.getPortNo();
	}

	public SerializablePort() {
	}

	public void setPort(DTPicture port) {
		empty = port.getEmpty();
		portNo = port.getPortNo();
	}

	/**
	 * Builds a new DTPicture on each call from the two stored values.
	 */
	public DTPicture getPort() {
		DTPicture port = new DTPicture();
		port.setEmpty(empty);
		port.setPortNo(portNo);
		return port;
	}

	private void readObject(ObjectInputStream stream)
			throws ClassNotFoundException, IOException {
		stream.defaultReadObject();
		// Must read the boolean first and then the int, in the order writeObject writes them.
		empty = stream.readBoolean();
		portNo = stream.readInt();
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
		stream.writeBoolean(empty);
		stream.writeInt(portNo);
	}

}
