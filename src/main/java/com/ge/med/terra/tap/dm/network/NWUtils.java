/*
 * Provides static networking helpers for the package. getNWSocket opens a client socket, with a
 * connect timeout when one is given. createAssociation wraps a socket's streams in an Association
 * and applies the Implementation Class UID held in implclassuid when that field is non-null. The
 * field starts from the tap.dm.nw.implclassuid property, and the setter replaces it for
 * associations created afterwards.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.network.Association;
import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

public class NWUtils
{
	/**
	 * Default socket timeout.
	 */
	static int DEFAULT_SOCKET_TMO = -1;

	private NWUtils() {}
	private static String implclassuid = Tap.getProperty("tap.dm.nw.implclassuid");
	
	/**
	 * Return the value used in Association with Implementation Class UID
	 *
	 * @return Implementation Class UID value
	 */
	public static String getImplementationClassUID() {
		return implclassuid;
	}
	/**
	 * Sets the Implementation Class UID used in Associations
	 *
	 * @param implClassUID Implementation Class UID
	 */
	public static void setImplementationClassUID(String implClassUID) {
		if (null != implClassUID) {
			// Trimming keeps surrounding whitespace out of the association; null makes
			// createAssociation keep the library default.
			implclassuid = implClassUID.trim();
		} else {
			implclassuid = null;
		}
		Tap.log.log(Level.INFO,"Updating Implementation Class UID to [{0}]",implclassuid);
	}

	static Socket getNWSocket(String host, int port, int timeout) {
		Socket s = null;
		try {
			Tap.log.fine("creating socket...");
			// Zero or a negative value uses the blocking constructor; a timeout of 5000 waits at
			// most 5000 ms for the connect.
			if (timeout <= 0) {
				s = new Socket(host, port);
			} else {
				s = new Socket();
				s.connect(new InetSocketAddress(host, port), timeout);
			}
			Tap.log.fine("new socket created.");
			return s;
		} catch (IOException ioex) {
			Tap.log.log(Level.WARNING,"Cannot create TAP network socket: " + host + ":" + port);
			if(null != s) try { s.close(); } catch (IOException ex) { } // try to clean up
			// The IOException is rethrown unchecked, so callers declare no throws clause; a partly
			// created socket is closed first.
			throw new RuntimeException(ioex);
		}
	}

	static Association createAssociation(Socket socket) throws IOException {
		Association as = new Association(socket.getInputStream(), socket.getOutputStream());
		
		if(null != implclassuid) {
			Tap.log.log(Level.INFO,"Current Association Implementation Class UID = "+ as.getImplementationClassUID());
			as.setImplementationClassUID(implclassuid);
			Tap.log.log(Level.INFO,"Updated Association Implementation Class UID = "+ as.getImplementationClassUID());
		} else {
			Tap.log.log(Level.INFO,"Using Default Association Implementation Class UID = "+ as.getImplementationClassUID());
		}
		
		return as;
	}
}
