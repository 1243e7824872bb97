package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adapter class to be extended by any transport application
 * developers so they don't have to implement all interface methods.
 * The methods' implementation is the lowest form needed for the
 * transport to just function.
 */
public abstract class XmServiceAdapter implements XmService {

	/**
	 * Stays 0 until setID is called.
	 */
	protected short id = 0;

	public void setID(short id) {
		this.id = id;
	}

	public short getID() {
		return id;
	}

	public void setParent( XmSession client ) { }

	/**
	 * Returns 0: nothing is read or written.
	 */
	public int readMessage(InputStream istream) throws IOException {
		return 0;
	}

	public int writeMessage(OutputStream ostream,short saveLen) throws IOException {
		return 0;
	}

	public void connectionLost() { }

	/**
	 * Returns null, so callers of getStatus must handle a missing status.
	 */
	public XmServiceStatus getStatus() {
		return null;
	}

}
