/*
 * Runs a request/response protocol over an XmSession, with each message a Msg carrying a 10-byte
 * header (command, mode, transaction id, length) and a payload. Outgoing calls are written through
 * the session, and incoming messages are read into Msg objects and put on a queue. One queue
 * thread takes each message and either invokes the subclass method registered for its command
 * number or stores it as a reply in a map keyed by command and transaction id, where callSync
 * callers block. Each written Msg also queues a marker so that messageSent runs on the queue
 * thread. connectionLost wakes every waiter and lets the queue thread exit.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmServiceAdapter;
import com.ge.med.terra.tap.util.clientServer.XmServiceStatus;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

public abstract class XmPixelTransferService extends XmServiceAdapter {

	/**
	 * Values for header byte RES: RESPOND asks for a reply, while RESPONSE and EXCEPTION mark
	 * replies; processValue treats any other value as a request with no reply.
	 */
	protected static final byte RESPONSE = 3;
	protected static final byte RESPOND = 4;
	protected static final byte EXCEPTION = 5;
	protected static final byte NO_RESPOND = 6;

	/**
	 * Indexed by command byte and filled by setMethods; an entry is null when its method could not
	 * be found.
	 */
	protected Method methods[];
	protected boolean onServer = false;


    /**
     * Shared by every instance, so transaction ids are unique across services; the first id handed
     * out is 1235.
     */
    private static int tcount = 1234;

    private XmSession session;
	private XmServiceStatus stat = new XmServiceStatus();
	private Vector queue = new Vector();
	private boolean kill = false;
	/**
	 * Marker queued after each write; its id of -1 routes it to messageSent in processValue.
	 */
	private Msg SENT = new Msg((short) -1);
	/**
	 * Reused for every invoke, which only the queue thread performs.
	 */
	private Object args[] = new Object[1];

	/**
	 * Maps message tags to reply Msgs and is also the monitor that waitForRsp callers wait on.
	 */
	private Hashtable responseMap = new Hashtable();

	/**
	 * kill is checked only after a wait returns, so messages already queued are still dispatched.
	 */
	private Thread queMgr = new Thread() {
		public void run() {
			Msg m;
			while (true) {
				synchronized (queue) {
					while (queue.isEmpty()) {
						try {
							queue.wait();
						} catch (InterruptedException e) {
						}
						if (kill) return;
					}
					// The message is removed under the lock but processed outside it, so
					// readMessage can keep enqueuing during a long dispatch.
					m = (Msg)queue.remove(0);
				}
				processValue(m);
			}
		}
	};

	/**
	 * The thread is not a daemon, so it keeps the JVM running until connectionLost lets it return.
	 */
	protected XmPixelTransferService() {
		queMgr.setDaemon(false);
		queMgr.setName(getClass().getSimpleName() + " Command Queue Thread");
		queMgr.start();
	}

	public void installInto(XmSession xms) {
		session = xms;
		xms.installHandle(this);
	}

	protected XmSession getParent() {
		return session;
	}

	public void setParent(XmSession parent) {
		session = parent;
		onServer  = ! parent.isClient();		
	}

	/**
	 * Returns -1 while no session is attached.
	 */
	public short getParentId(){
		short id;
		if(null != session){
			id = session.getId();
		}else{
			id = -1;
		}
		return id;
	}

	public void close() {
		session.uninstallHandle(getID());
	}

	public XmServiceStatus getStatus() {
		return stat;
	}

	/**
	 * Waking both monitors lets the queue thread return and makes blocked waitForRsp calls throw
	 * "Connection lost".
	 */
	public void connectionLost() {
		kill = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		synchronized (responseMap) {
			responseMap.notifyAll();
		}
	}

	public boolean isClosed() {
		return kill;
	}

	/**
	 * Name i becomes command number i; getMethod finds only public methods taking one byte[]. A
	 * missing method is logged and left null, and a request for it is answered with a
	 * NoSuchMethodError.
	 */
	protected void setMethods(String methodNames[]) {
		methods = new Method[methodNames.length];
		Class c = getClass();
		for(int i = 0; i < methodNames.length; ++i){
			try{
				methods[i] = c.getMethod(methodNames[i], new Class[]{ byte[].class });
			}catch(Exception ex){
				Tap.log.log(Level.WARNING, "Unable to set methods associated to remote commands: ", ex);
			}
		}
	}

	public static synchronized int newTid() {
		return ++tcount;
	}

	/**
	 * data must be non-null here because its length is read.
	 */
	public int call(byte cmd, byte sync, byte data[]) {
		return call(cmd, sync, data, 0, data.length);
	}

	/**
	 * The returned tid, together with cmd, is what the reply is matched on.
	 */
	public int call(byte cmd, byte sync, byte data[], int offset, int length) {
		Msg out = new Msg(id);
		int tid = newTid();
		out.setData(cmd, sync, tid, data, offset, length);
		session.writeMessage(out);
		return tid;
	}

	public byte[] callSync(byte cmd, byte data[]) {
		int tid = call(cmd, RESPOND, data);
		return waitForRsp(cmd, tid);
	}

	public byte[] callSync(byte cmd, byte data[], int offset, int length) {
		int tid = call(cmd, RESPOND, data, offset, length);
		return waitForRsp(cmd, tid);
	}

	public byte[] callSync(byte cmd, byte data[], long timeout) throws InterruptedException, TimeoutException {
		int tid = call(cmd, RESPOND, data);
		return waitForRsp(cmd, tid, timeout);
	}

	/**
	 * Blocks until the reply tagged with cmd and tid arrives; an EXCEPTION reply is deserialized
	 * and rethrown wrapped in a RuntimeException.
	 */
	public byte[] waitForRsp(byte cmd, int tid) {
		Long msgT = computeMessageTag(cmd,tid);
		synchronized(responseMap) {
			while(! responseMap.containsKey(msgT)) {
				if (kill)
					throw new RuntimeException("Connection lost");
				try {
					responseMap.wait();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			Msg m = (Msg) responseMap.remove(msgT);
			if (m.command[Msg.RES] == EXCEPTION) {
				throw new RuntimeException((Throwable) Utils.bytesToObject(m.msgBuffer));
			} else {
				return m.msgBuffer;
			}
		}
	}

	/**
	 * Elapsed time is measured from start, so with timeout 500 a wakeup at 300 for another reply
	 * waits again, and the call throws once a wakeup comes after 500 ms in total. kill is not
	 * checked here.
	 */
	public byte[] waitForRsp(byte cmd, int tid, long timeout) throws InterruptedException, TimeoutException {
		Long msgT = computeMessageTag(cmd,tid);
		long start = System.currentTimeMillis();
		synchronized(responseMap) {
			while(! responseMap.containsKey(msgT)) {
				responseMap.wait(timeout);
				if (System.currentTimeMillis() - start > timeout)
					throw new TimeoutException("Exceeed timeout " + timeout + " ms");
			}
			Msg m = (Msg) responseMap.remove(msgT);
			if (m.command[Msg.RES] == EXCEPTION) {
				throw new RuntimeException((Throwable) Utils.bytesToObject(m.msgBuffer));
			} else {
				return m.msgBuffer;
			}
		}
	}

	/**
	 * Returns the total bytes consumed, header included.
	 */
	public int readMessage(InputStream is) throws IOException {
		Msg m = new Msg(id);
		int ret = m.readMessage(is);
		queue.add(m);
		synchronized (queue) {
			queue.notifyAll();
		}
		return ret;
	}

	public int writeMessage(OutputStream os, short mid) throws IOException {
		throw new RuntimeException("This should never be used");
	}

	private void processValue(Msg m) {
		if (m.getID() == -1) {
			messageSent();
			return;
		}
		Object ret = null;
		if (m.command[Msg.RES] == RESPONSE || m.command[Msg.RES] == EXCEPTION) {
			processResponse(m);
			return;
		}
		// A request that wants no reply gets tid 0, so any exception sent back goes to
		// processAsyncException on the caller's side.
		if (m.command[Msg.RES] != RESPOND)
			m.setTID(0);
		// setMethods must have run before any request arrives.
		if (methods.length <= m.command[Msg.CMD] || methods[m.command[Msg.CMD]] == null) {
			Tap.log.log(Level.WARNING,"No such command: {0}", m.command[Msg.CMD]);
			sendResponse(m, EXCEPTION,Utils.objectToBytes(new NoSuchMethodError("No such command: " + m.command[Msg.CMD])));
			return;
		}
		try {
			args[0] = m.msgBuffer;
			// The method's result must be a byte[], a ByteBuffer or null; any other type fails in
			// sendResponse and is sent back as an EXCEPTION reply by the catch below.
			ret = methods[m.command[Msg.CMD]].invoke(this, args);
			if (m.command[Msg.RES] == RESPOND)
				sendResponse(m, RESPONSE, ret);
		} catch(Exception e) {
			e.printStackTrace();
			sendResponse(m, EXCEPTION, Utils.objectToBytes(e));
		}
	}

	/**
	 * A reply with tid 0 has no waiter and goes to processAsyncException; any other reply is
	 * stored and all waiters are woken to check for their tag.
	 */
	private void processResponse(Msg m) {
		int tid = m.getTID()
		;
		if (0 == tid) {
			try {
				processAsyncException(m);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		Long msgT = computeMessageTag(m.getCommand(), tid);
		synchronized (responseMap) {
			responseMap.put(msgT,m);
			responseMap.notifyAll();
		}
	}

	protected void messageSent() {}

	protected void processAsyncException(Msg errmsg) {}

	protected Long computeMessageTag(Msg msg) {
		return computeMessageTag(msg.getCommand(),msg.getTID());
	}

	/**
	 * Puts cmd in the upper 32 bits and tid in the lower ones, e.g. cmd 2 and tid 1235 give
	 * 8589934592 + 1235 = 8589935827.
	 */
	protected Long computeMessageTag(byte cmd, int tid) {
		return new Long( (((long)cmd)<<32) | tid);
	}

	/**
	 * The request Msg is reused, so the reply carries the same command and tid back. For a
	 * ByteBuffer with position 4 and limit 20, bytes 4 to 19 of its backing array are sent.
	 */
	private void sendResponse(Msg m, byte response, Object ret) {
		m.command[Msg.RES] = response;
		if (ret instanceof ByteBuffer) {
			ByteBuffer bb = (ByteBuffer)ret;
			byte msg[] = bb.array();
			int offset = bb.position();
			int length = bb.limit()-offset;
			m.setMessage(msg,offset,length);
		} else {
			m.setMessage((byte[]) ret);
		}
		session.writeMessage(m);
	}

	/**
	 * Header layout: byte 0 is the command, byte 1 the mode, bytes 2-5 the tid and bytes 6-9 the
	 * payload length.
	 */
	protected class Msg extends XmServiceAdapter {
		public static final int CMD = 0; // command number
		public static final int RES = 1; // sync mode or response type
		public static final int TID = 2; // transaction id
		public static final int LEN = 6; // msg length
		public byte command[] = new byte[CMD+10];
		public int offset, len;
		public byte msgBuffer[];

		public Msg(short id) {
			this.id = id;
		}

		public void setData(byte cmd, byte sync, int tid, byte msg[]) {
			if (null == msg) msg = new byte[0];
			setData(cmd, sync, tid, msg, 0, msg.length);
		}

		public void setData(byte cmd, byte sync, int tid, byte msg[], int offset, int length) {
			if (null == msg) msg = new byte[0];
			command[CMD] = cmd;
			command[RES] = sync;
			Utils.putInt(command,TID,tid);
			Utils.putInt(command,LEN,length);
			this.offset = offset;
			len = length;
			msgBuffer = msg;
		}

		public void setMessage(byte msg[]) {
			setMessage(msg,0,(null == msg ? 0 : msg.length));
		}

		public void setMessage(byte msg[], int offset, int length) {
			if (null == msg) {
				msgBuffer = new byte[0];
				this.offset = 0;
				setLen(msgBuffer.length);
			} else {
				msgBuffer = msg;
				this.offset = offset;
				setLen(length);
			}
		}

		public void setLen(int len) {
			this.len = len;
			Utils.putInt(command,LEN,len);
		}

		public int getTID() {
			return Utils.getInt(command,TID);
		}

		public void setTID(int tid) {
			Utils.putInt(command,TID,tid);
		}

		public byte getCommand() {
			return command[CMD];
		}

		/**
		 * Reads exactly the 10 header bytes, then exactly len payload bytes.
		 */
		public int readMessage(InputStream is) throws IOException {
			Utils.readFully(is, command);
			len = Utils.getInt(command,LEN);
			msgBuffer = new byte[len];
			Utils.readFully(is, msgBuffer);
			return len+command.length;
		}

		/**
		 * Writes the header and the payload slice, then queues SENT so that messageSent runs on
		 * the queue thread.
		 */
		public int writeMessage(OutputStream os, short mid) throws IOException {
			os.write(command);
			os.write(msgBuffer,offset,len);
			queue.add(SENT);
			synchronized (queue) {
				queue.notifyAll();
			}
			return len+command.length;
		}

		public String toString() {
			String str = "";
			str += "(command=" + command[CMD] + ") ";
			str += "(response=" + command[RES] + ") ";
			str += "(length=" + len + ")";
			return str;
		}

	} // end - Msg class
} // end - XmPixelTransferService class
