/*
 * Measures connection throughput with a 32 KB buffer that bounces between client and server. The
 * client stamps its current time into the first 8 bytes and sends the buffer. The server sends it
 * back as soon as it is read. The client then works out the elapsed time and rate, and wakes the
 * caller blocked in getStats through the static instance.
 */
package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class MhConnectStats implements XmService {

	private XmSession client;
	private byte[] buff = new byte[32 * 1024];
	private final boolean debug = false;
	private ByteBuffer bb = ByteBuffer.wrap(buff);
	private short type;
	private String stats;
	/**
	 * The most recently constructed instance, which getStats uses.
	 */
	private static MhConnectStats theOne;
	
	public MhConnectStats(){
		theOne = this;
	}
	
	@Override
	public void setID(short type) {
		this.type = type;
	}

	@Override
	public short getID() {
		return type;
	}

	@Override
	public void setParent(XmSession client) {
		this.client = client;
	}
	
	public static String getStats(XmSession c){
		if (theOne==null){
			String msg = "Must create instance of "
				+ MhConnectStats.class.getSimpleName()
				+ " to initialize service";
			return msg;
		}
		// Cleared before sending, so the wait below blocks until the reply sets it.
		theOne.stats = null;
		c.writeMessage(theOne);
		String stats;
		synchronized(theOne){
			// The loop survives spurious wakeups, and the wait has no timeout.
			while (theOne.stats == null){
				try {
					theOne.wait();
				} catch (InterruptedException ex){}
			}
			stats = theOne.stats;
		}
		return stats;
	}

	@Override
	public int readMessage(InputStream is) throws IOException {
		int amtread = 0;
		do {
			int r = is.read(buff, amtread, buff.length - amtread);
			if (r < 0) {
				throw new IOException("Stream ended before full message was read");
			}
			amtread += r;
		} while (amtread < buff.length);
		if (client.client) {
			long now = System.currentTimeMillis();
			bb.position(0);
			long orig = bb.getLong();
			// For example, 250 ms elapsed gives 0.25 s, and 32768 / 0.25 / 1000 gives 131.072
			// KB/s.
			float time = (now - orig) / 1000.0f;
			stats = "sent " + buff.length + " in " + time + " s = "
					+ buff.length / time / 1000 + " KB/s";
			synchronized(this){
				notifyAll();
			}
		} else {
			System.out.println("sending message");
			// The server echoes the buffer without stamping it, so the client's original time
			// comes back unchanged.
			client.writeMessage(this);
		}
		return buff.length;
	}

	@Override
	public int writeMessage(OutputStream os, short mid) throws IOException {
		if (client.client) {
			bb.position(0);
			bb.putLong(System.currentTimeMillis());
		}
		os.write(buff);
		return buff.length;
	}

	@Override
	public void connectionLost() {
	}

	@Override
	public XmServiceStatus getStatus() {
		return null;
	}

	public static final void main(String[] args) {
		XmSession xms = new XmSession("127.0.0.1", 7483);
		MhConnectStats stats = new MhConnectStats();
		xms.installHandle(stats);
		System.out.println(MhConnectStats.getStats(xms));
		xms.close();
	}

}
