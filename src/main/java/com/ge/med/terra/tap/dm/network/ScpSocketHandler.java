/*
 * Handler for one socket: init with type, socket and server, then start.
 */
package com.ge.med.terra.tap.dm.network;

import java.net.Socket;

public interface ScpSocketHandler {
	public void init(String type, Socket socket, scp server);
	public void start();	
}
