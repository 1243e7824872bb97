package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface that any transport applications must be implemented inorder for
 * {@link XmServer} complete the client connection. Also, these are the classes
 * that provide the client connection information of
 * {@link XmServer}.
 * <ol>
 * <li><code>setID()</code> is the client session connection id.
 * <li><code>setParent()</code> is the client session connection itself.
 * <li><code>connectionLost()</code> is called by {@link XmSession} incase
 * the client session connection lost.
 * <li><code>writeMessage()</code> is called to write data onto the client
 * socket connection.
 * <li><code>readMessage()</code> is called to read data from the client
 * socket connection.
 * <li><code>getStatus()</code> is called to return the service
 * status.
 * </ol>
 */

public interface XmService {

	/**
	 * Set the id of the Client on the other end of the socket.
	 * 
	 * @param id
	 *            of the Client on the other end of the socket.
	 */
	void setID(short id);

	/**
	 * Get the id of the Client on the other end of the socket.
	 * @return the id of the Client on the other end of the socket
	 */
	short getID();

	/**
	 * Set the client session this <code>XmService</code> belongs to.
	 * 
	 * @param client
	 *            the session relevant to this <code>XmService</code>
	 */
	void setParent( XmSession client );

	/**
	 * Chance to clean up and shut down or maybe even reconnect.
	 */
	void connectionLost();

	/**
	 * Write a message
	 * @param ostream
	 *            -- The OutputStream to write to.
	 * @param saveLen
	 *            -- The current length of the OutputStream before write
	 * @return Length of message written.
	 * @throws IOException
	 *             if error occurs.
	 */
	int writeMessage(OutputStream ostream,short saveLen) throws IOException;

	/**
	 * Read a message
	 * @param istream the InputStream to read from.
	 * @return Length of message read.
	 * @throws IOException
	 *             if error occurs.
	 */
	int readMessage(InputStream istream) throws IOException;

	/**
	 * Get the current status of the <code>XmService</code>. This will create a
	 * 'snapshot' of the status and return an XmServiceStatus. This object should
	 * encapsulate <b>ALL</b> of the status that needs to be maintained for the
	 * individual service.
	 * 
	 * @return the current status of the <code>XmService</code>
	 */
	XmServiceStatus getStatus();
}
