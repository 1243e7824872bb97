package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmService;
import com.ge.med.terra.tap.util.clientServer.XmServiceStatus;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p/>
 * RmService is designed to be instantiated once per network connection. It routes all messages on its connection
 * and if Client then posts responses for other threads to intercept otherwise it will delegate the data handling to 
 * its RmServer as appropriate.
 */
public class RmService implements XmService {
	/**
	 * specifies the waiting time for the response.
	 */
	public static long TIMEOUT = 60 * 1000;
	/**
	 * parent
	 */
	XmSession client;
	//static part
	/**
	 * transaction-id counter
	 */
	private static int tcount = 1;
	private static final boolean debug = false;//dont turn this on unless we need it
	private final byte[] len = new byte[4];
	/**
	 * key to identify the event in responseMap
	 */
	private final Long EVENT_KEY = new Long(-1);
	/**
	 * status of the service
	 */
	private XmServiceStatus status;
	/**
	 * the channel id
	 */
	private short channel;
	/**
	 * data encapsulated by the packet
	 */
	private byte[] packet;
	/**
	 * message queue
	 */
	private Vector msgQue = new Vector(); //queuing msgs when is RmService doing the processing of previous message
	/**
	 * the server that handles incoming messages on the server side
	 */
	private RmServer server;
	/**
	 * the response message goes into this map
	 */
	private Hashtable responseMap = new Hashtable();
	/**
	 * the session that owns this service
	 */
	private RmSession rms = null;

	public RmService() {

		setupMsgQue(); // setup the MessageQue
	}

	public RmService(RmSession rms) {

		this.setupMsgQue(); // setup the MessageQue
		this.rms = rms;
	}

	/**
	 * Builds an outgoing packet. The 4-byte length prefix is computed once here for writeMessage.
	 */
	public RmService(short chanel, byte[] packet) {

		status = new XmServiceStatus();
		this.channel = chanel;
		this.packet = packet;
		//build packet length field that will be sent later
		Utils.putInt(len, 0, packet.length);
	}

	/***************************************************************************
	 * createPacket
	 * create a packet to wrap up message (used at client side)
	 *
	 * @param type  byte the message type
	 * @param tid   int  the transaction id
	 * @param d     Object the object to be sent
	 * @return response RmService
	 **************************************************************************/
	public RmService createPacket(byte type, int tid, Object d) {

		return createPacket(new Msg(type, tid, d));
	}

	/***************************************************************************
	 * createPacket
	 *
	 * @param msg   Msg  the message to wrap up
	 * @return response RmService
	 **************************************************************************/
	public RmService createPacket(Msg msg) {

		// Returns a new packet instance on this channel; this service itself is left unchanged.
		return new RmService(channel, msg.toByteArray());
	}

	/*-----------------------------------------------------------------------+
	| ABSTRACT METHOD IMPLEMENTATIONS                                        |
	+------------------------------------------------------------------------*/
	/**
	 * set parent
	 */
	@Override
	public void setParent(XmSession c) {

		client = c;
		// Only the server side gets an RmServer; the client side only matches responses.
		if (!client.isClient()) {
			server = new RmServer(this);
		}
	}

	/***************************************************************************
	 * waitForResponse
	 * waits until a response with the given tid is received on this network
	 * connection.
	 *
	 * @param tid the transaction ID that we are waiting for
	 **************************************************************************/
	public Object waitForResponse(int msgType, int tid) {

		return waitForResponse(msgType, tid, TIMEOUT);
	}

	/***************************************************************************
	 * waitForResponse
	 * waits until a response with the given tid is received on this network
	 * connection.
	 *
	 * @param msgType int the message type that we are waiting for
	 * @param tid     int the transaction ID that we are waiting for
	 * @param timeout long the number of milliseconds to wait for the response
	 **************************************************************************/
	public Object waitForResponse(int msgType, int tid, long timeout) {

		// The key packs the message type into the upper 32 bits and the tid into the lower; type
		// 3, tid 7 gives 12884901895. clearResponse and processMessage build the same key and must
		// stay in step.
		Long key = new Long((long) msgType << 32 | tid);
		Object response;
		final long start = System.currentTimeMillis();
		synchronized (responseMap) {
			// Every response wakes all waiters, so each waiter re-checks its own key after waking.
			while (!responseMap.containsKey(key)) {
				try {
					if (rms != null) rms.addThread();
					responseMap.wait(timeout);
					if (rms != null) rms.removeThread();
				}
				catch (InterruptedException ex) {//did someone ask us to run?
					// An interrupt only ends the wait if the session is broken; otherwise the loop
					// waits again.
					if ((rms != null) && (rms.broken)) throw new DMException("connection lost");
				}
				// A timeout of 0 means wait without limit.
				if ((timeout != 0) && ((System.currentTimeMillis() - start) > timeout)) throw new
						RuntimeException("response timeout");
			}
			// Removing the entry delivers each response exactly once. An Exception stored as the
			// response is rethrown here, on the waiting thread.
			response = responseMap.remove(key);
			if (response instanceof Exception) { //means propogate exception to us
				throw new RuntimeException((Exception) response);
			}
		}
		return response;
	}

	/***************************************************************************
	 * waits for any event from a set
	 * @return the pending events
	 */
	public DMEvent[] waitForEvent() throws InterruptedException {

		synchronized (responseMap) {
			// Returns every event queued since the last call as one batch.
			while (!responseMap.containsKey(EVENT_KEY)) {
				if (rms != null) rms.addThread();
				responseMap.wait();
				if (rms != null) rms.removeThread();
			}
			Vector response = (Vector) responseMap.remove(EVENT_KEY);
			return (DMEvent[] ) response.toArray(new DMEvent[response.size()]);
		}
	}

	/***************************************************************************
	 * clearResponse
	 * clears a response form our table. This is done when an exception
	 * occurs on the client to ensure that no further responses are available
	 *
	 * @param tid the transaction ID to clear
	 **************************************************************************/
	public void clearResponse(int msgType, int tid) {

		synchronized (responseMap) {
			responseMap.remove(new Long((long) msgType << 32 | tid));
		}
	}

	/*-----------------------------------------------------------------------+
	| COMPLETED METHODS                                                      |
	+------------------------------------------------------------------------*/

	@Override
	public int readMessage(InputStream s) throws IOException {

		int dataLen = Utils.readInt(s, len);
		// A negative length means the stream is out of sync, so nothing is allocated for it.
		if (dataLen < 0) {
			throw new IOException("invalid packet length: " + dataLen);
		}
		packet = readPacket(s, dataLen); //data
		queueMessage(packet);
		return len.length + packet.length;
	}

	/**
	 * reads a packet of the given length, growing the buffer only as data arrives
	 */
	private static byte[] readPacket(InputStream s, int dataLen) throws IOException {
		// Large packets are read in 64 KiB pieces, so a bogus length fails on end of stream
		// instead of allocating it all at once. 150000 bytes are read as 65536, 65536 and 18928.
		final int chunk = 64 * 1024;
		if (dataLen <= chunk) {
			byte[] b = new byte[ dataLen ];
			Utils.readFully(s, b);
			return b;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		int remaining = dataLen;
		while (remaining > 0) {
			byte[] buf = new byte[ Math.min(chunk, remaining) ];
			Utils.readFully(s, buf);
			out.write(buf, 0, buf.length);
			remaining -= buf.length;
		}
		return out.toByteArray();
	}

	/***************************************************************************
	 * protected void queueMessage(byte[] m)
	 * this method is intended to be used by the server mechanism allowing this
	 * message to be processed later
	 * it adds the message to the queue and notifies any sleeping threads.
	 * we use synchronized to block if the main thread is add packets while we
	 * are processing messages and vice versa.
	 *
	 * @param m the message
	 **************************************************************************/
	protected void queueMessage(byte[] m) {
		// Vector.add locks msgQue itself, so while the queue thread is processing a message, the
		// reading thread blocks here.
		msgQue.add(m);
		synchronized (msgQue) {
			msgQue.notify();
		}
	}

	/***************************************************************************
	 * processMessageBuffer
	 * processes a massage buffer as a byte array.
	 * This MUST ONLY be called in a synchronized block as it is not intended
	 * to be thread safe.
	 *
	 * @param m byte the message buffer
	 **************************************************************************/
	protected void processMessageBuffer(byte[] m) {

		// Runs on the queue thread under the msgQue lock, so messages are handled one at a time in
		// arrival order.
		processMessage(new Msg(m));
	}

	/***************************************************************************
	 * sendMsg
	 * sends a message, uses  method createPacket
	 *
	 * @param type byte type
	 * @param tid  int transation id
	 * @param o    Object data
	 **************************************************************************/
	public void sendMsg(byte type, int tid, Object o) {

		client.writeMessage(createPacket(type, tid, o));

	}

	/***************************************************************************
	 * sendMsg
	 *
	 * @param m Msg
	 **************************************************************************/
	public void sendMsg(Msg m) {
		if (m == null) return;
		client.writeMessage(createPacket(m));
	}

	/***************************************************************************
	 * newTid - use to get a new unique transaction id
	 **************************************************************************/
	public static synchronized int newTid() {
		// Static, so tids are unique across all instances in the process. The first tid handed out
		// is 2.
		return ++tcount;
	}

	/***************************************************************************
	 * addEventToMessages
	 * adds an incoming event to the pending events and wakes a waiting thread
	 * @param m Msg the incoming message
	 **************************************************************************/
	protected void addEventToMessages(Msg m) {

		Long key = EVENT_KEY;
		synchronized (responseMap) {
			// Events pile up in one Vector until waitForEvent takes it.
			if (responseMap.containsKey(key)) {
				Vector v = (Vector) responseMap.get(key);
				v.add(m.data);
			}
			else {
				Vector v = new Vector();
				v.add(m.data);
				responseMap.put(key, v);
			}
			responseMap.notifyAll();
		}
	}

	/***************************************************************************
	 * processMessage
	 * intended to be a client side method processes incoming packet
	 * @param m Msg the incoming message
	 **************************************************************************/
	protected void processMessage(Msg m) {

		if (client.isClient()) {
			if (m.sid == Msg.MSG_EVENT) {
				addEventToMessages(m);
			}
			else {
				synchronized (responseMap) {
					Long msgT = new Long((long) m.sid << 32 | m.tid);
					// Vector responses under the same key are merged, so a reply sent in parts
					// builds up. Any other response replaces an earlier one with the same key.
					if (m.data instanceof Vector) {
						Vector v = (Vector) responseMap.get(msgT);
						if (v != null) {
							Vector v2 = (Vector) m.data;
							v.addAll(v2);
						}
						else {
							responseMap.put(msgT, m.data);
						}
					}
					else {
						try {
							responseMap.put(msgT, m.data);
						}
						catch (Exception ex) {
							Msg.printMessageType(m);
							System.out.flush();
							ex.printStackTrace();
						}
					}
					responseMap.notifyAll();
				}
			}
		}
		else {
			// Server side: the reply goes back on this connection. sendMsg drops a null reply.
			sendMsg(server.processMessage(m));
		}
	}

	/**
	 * setupMsgQue
	 */
	protected void setupMsgQue() {
		// One consumer thread per service. Being a daemon, it does not keep the process alive.
		Thread t = new Thread() {
			public void run() {
				while (true) {
					synchronized (msgQue) {
						while (msgQue.isEmpty()) {
							try {
								msgQue.wait();
							}
							catch (InterruptedException ex) {
							}
						}
						try {
							processMessageBuffer((byte[]) msgQue.remove(0));
						}
						catch (RuntimeException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		};
		t.setName("messageQue");
		t.setDaemon(true);
		t.start();
	}

	@Override
	public int writeMessage(OutputStream os, short len) throws IOException {
		// Writes the length prefix and then the payload. The return value counts both.
		os.write(this.len);
		os.write(this.packet);
		return this.len.length + this.packet.length;
	}

	@Override
	public short getID() {
		return channel;
	}

	@Override
	public void setID(short type) {
		channel = type;
	}

	@Override
	public void connectionLost() {
		// server exists only on the server side, so the isClient check must come first.
		if (null != client && !client.isClient() && null != server.dms) {
			server.dms.ClearCache(); //Proactively flush the cache
		}
		if (null != rms) {
			rms.connectionLost();
		}
	}

	@Override
	public XmServiceStatus getStatus() {
		return status;
	}
}
