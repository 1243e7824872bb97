/*
 * Moves whole files in both directions over an XmSession. Each message is a 4-byte length followed
 * by that many bytes. FtpService is the session handler: it reads serialized "send" and "recv"
 * request strings, and it writes incoming packets into a memory-mapped destination file. FtpSend
 * streams a memory-mapped source file in packets of packetSize bytes. The sending side resends
 * from an earlier packet when the session hands it back a message id it already used. Callers
 * block on a shared name set until the matching transfer ends.
 */
package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;

public class Ftp {

	/**
	 * Both peers must use the same value, because the receiver treats any packet whose length
	 * differs from packetSize as the last one.
	 */
	public static int packetSize = 4 * 1024;
	FtpService ftps;
	XmSession xms;

	/**
	 * Creates FTP-like file transfers over the given session.
	 * 
	 * @param xms
	 *            target session
	 */
	public Ftp(XmSession xms) {
		ftps = new FtpService();
		this.xms = xms;
		xms.installHandle(ftps);
	}

	/**
	 * Asks the remote side to send src and blocks until it has been fully written locally to dest.
	 */
	public void getFile(final String src, final String dest) {
		String str = "send\n" + src + "\n" + dest;
		final byte[] lenBuff = new byte[4];
		final byte[] dataBuff = Utils.objectToBytes(str);
		Utils.putInt(lenBuff, 0, dataBuff.length);
		// dest is registered before the request goes out, so a transfer that finishes quickly
		// cannot clear it before waitForFile starts checking.
		synchronized (ftps.waitingOn) {
			ftps.waitingOn.add(dest);
		}
		xms.writeMessage(new XmServiceAdapter() {
			public short getID() {
				return ftps.getID();
			}

			public int writeMessage(OutputStream os, short mid) throws IOException {
				os.write(lenBuff);
				os.write(dataBuff);
				return dataBuff.length + 4;
			}
		});
		try {
			ftps.waitForFile(dest);
		} catch (InterruptedException iex) {
			throw (new CancellationException("Transfer for file [" + src + "] was interrupted."));
		}
	}

	/**
	 * Put a file to the remote system over the already open session.
	 * @param src Either fully qualified file or relative path to the cwd (see File)
	 * @param dest Fully qualified file at the target of the session.
	 */
	public void putFile(String src, String dest) {
		// src is registered before queueing for the same reason, since the final packet removes it
		// from sendFileSet on the writer's thread.
		try {
			FtpSend fs = new FtpSend(ftps, ftps.parent, src, dest);
			fs.prepareToWaitForFileSend(src);
			ftps.enQue(fs);
			fs.waitForPreparedFileSend(src);
		} catch (IOException ioex) {
			throw (new IllegalArgumentException("Source file [" + src + "] must exist."));
		} catch (InterruptedException iex) {
			throw (new CancellationException("Transfer for file [" + src + "] was interrupted."));
		}
	}

	/**
	 * Throughput of received files in KiB per second, smoothed across transfers by
	 * FtpService.readMessage.
	 */
	static long kps;

	public static long getKps() {
		return kps;
	}

	/**
	 * Queues itself on the session once per packet: the first call writes the "recv" announcement
	 * and each later call writes one packet.
	 */
	static class FtpSend extends XmServiceAdapter {

		@Override
		public XmServiceStatus getStatus() {
			return status;
		}
		
		XmServiceStatus status = new XmServiceStatus();
		int delta = Integer.MAX_VALUE;

		MappedByteBuffer mbb;

		RandomAccessFile raf;
		FileChannel fc;

		/**
		 * Bytes 0 to 3 hold the packet length and the rest holds the payload.
		 */
		byte[] dataBuff = new byte[packetSize + 4];
		int len;

		/**
		 * headMid and tailMid bound the message ids used for packets so far, and midList maps each
		 * packet index to its id.
		 */
		short headMid = -1;
		short currMid = -1;
		short tailMid = -1;
		/**
		 * Number of packets being resent after a rewind; while it is above zero, this object does
		 * not queue itself again, since those resends are driven by the session.
		 */
		int rewindCount = 0;

		public void send() {
			xms.writeMessage(this);
		}

		XmSession xms;
		String recv;
		ArrayList midList;
		public short getID() {
			return ((FtpService)ftps).id;
		}

		String name;

		FtpService ftps;
		@SuppressWarnings("unchecked")
		public FtpSend(FtpService ftps, XmSession xms, String send, String recv) throws IOException {
			this.ftps = ftps;
			this.recv = recv;
			this.xms = xms;
			name = send;
			raf = new RandomAccessFile(name, "r");
			len = (int) raf.length();
			fc = raf.getChannel();
			mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, len);
		}

		public int writeMessage(OutputStream os, short mid) throws IOException {
			if (recv != null) { // announce the file to the receiver first
				String str = "recv\n" + recv + "\n" + len;
				midList = new ArrayList(Math.round(len/packetSize)); // entry i holds the message id used for packet i
				byte[] data = Utils.objectToBytes(str);
				byte[] lenBuff = new byte[4];
				Utils.putInt(lenBuff, 0, data.length);
				os.write(lenBuff);
				os.write(data);
				recv = null;
				// Full packets always carry packetSize in their header, so the prefix is set once
				// here.
				Utils.putInt(dataBuff, 0, packetSize);
				xms.writeMessage(this);
				return data.length + 4;
			}
			currMid = mid;
			if (headMid < 0) headMid = currMid;
			
			// a message id that was already used for an earlier packet means sending resumes from that packet
			int index;
			if ((headMid <= tailMid) && (tailMid >= currMid) && (index = midList.indexOf(new Short(currMid))) >= 0) {
				if (mbb == null) {

					Utils.putInt(dataBuff, 0, packetSize);

					ftps.sending = true;
					raf = new RandomAccessFile(name, "r");
					len = (int) raf.length();
					fc = raf.getChannel();
					mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, len);
				}
				// For example, if id 7 was used for packet 2, sending restarts at byte 8192 and
				// midList is cut back to two entries.
				int pos = index*packetSize;
				
				mbb.position(pos);
				
				// Each dropped entry is a packet that will be resent.
				rewindCount += midList.size()-index;
				while (midList.size() != index) midList.remove(index);
			} 

			if (mbb.position()+packetSize <= len) { // full packet
				mbb.get(dataBuff, 4, packetSize);
				try {
					os.write(dataBuff);
				} catch (IOException e) {
					throw e;
				} finally {
					midList.add(new Short(currMid));
					tailMid = currMid;
					// With no rewind pending, this object queues itself for the next packet.
					if (rewindCount == 0) {
						xms.writeMessage(this);
					} else {
						--rewindCount;
					}
				}
				return dataBuff.length;
			} else { // final packet
				// For example, a 10000-byte file goes as 4096, 4096 and then 1808 bytes. A file of
				// exactly 8192 bytes ends with a packet of 0 bytes, so the receiver still sees a
				// short packet.
				int left = len - mbb.position();
				Utils.putInt(dataBuff, 0, left);
				mbb.get(dataBuff, 4, left);
				os.write(dataBuff, 0, left + 4);
				// Clears the busy flag and starts the next queued FtpSend.
				ftps.sending = false;
				ftps.sendOne();
				raf.close();
				fc.close();
				mbb = null;
				synchronized (sendFileSet){
					sendFileSet.remove(name);
					sendFileSet.notifyAll();
				}
				return left;
			}
		}

		HashSet sendFileSet = new HashSet();
		
		void prepareToWaitForFileSend(String name){
			synchronized (sendFileSet){
				sendFileSet.add(name);
			}
		}
		
		/**
		 * Rechecks every 60 seconds as well as on notify, and returns once the name has left the
		 * set.
		 */
		void waitForPreparedFileSend(String name) throws InterruptedException {
			synchronized (sendFileSet){
				while (sendFileSet.contains(name)){
					sendFileSet.wait(60000);
				}
			}			
		}
	}

	/**
	 * Handles this service's messages on one session and runs at most one outgoing transfer at a
	 * time.
	 */
	static class FtpService extends XmServiceAdapter{
		XmSession parent;
		int len;

		FileChannel fc;
		RandomAccessFile raf;
		MappedByteBuffer mbb;
		byte[] lenBuff = new byte[4];
		byte[] readBuff = new byte[packetSize];
		String name;
		Vector sendQue = new Vector();
		boolean sending;
		long totalBytes;
		PerfTimer timer = new PerfTimer();
		
		void enQue(FtpSend f) {
			synchronized (sendQue) {
				sendQue.add(f);
			}
			sendOne();
		}
		
		/**
		 * The sending flag keeps transfers from interleaving on the stream. It is cleared by the
		 * final packet of the current transfer.
		 */
		synchronized void sendOne() {
			if (sending) return;
			FtpSend f = null;
			synchronized (sendQue) {
				if (!sendQue.isEmpty()) f = (FtpSend) sendQue.remove(0);
			}
			if (f != null) {
				sending = true;
				f.send();
			}
		}

		public void setParent(XmSession parent) {
			this.parent = parent;
		}

		/**
		 * While no file is mapped, a message is a control string. While one is mapped, a message
		 * is file data.
		 */
		public int readMessage(InputStream is) throws IOException {
			
			Utils.readFully(is, lenBuff);
			len = Utils.getInt(lenBuff, 0);
			Utils.readFully(is, readBuff, 0, len);
			if (mbb == null) {
				String s;
				try {
					ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(readBuff));
					// Only a String may be deserialized here.
					ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
					s = (String) ois.readObject();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				String[] sp = s.split("\n");

				if ("send".equals(sp[0])) { // remote side asks for a file
					// sp[2] becomes the file name announced back in the "recv" message.
					FtpSend f = new FtpSend(this, parent,sp[1], sp[2]);
					enQue(f);
				}

				if ("recv".equals(sp[0])) { // remote side announces an incoming file
					Tap.log.log(Level.FINER, "Activating full bandwidth mode for FTP");
					parent.setFullBandwidth(true);
					name = sp[1];
					raf = new RandomAccessFile(name, "rw");
					int flen = Integer.parseInt(sp[2]);
					// Presizing the file lets the whole length be mapped before any data arrives.
					raf.setLength(flen);
					fc = raf.getChannel();
					mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0, flen);
					totalBytes = 0;
					timer.start();
				}
			} else {
				mbb.put(readBuff, 0, len);
				// Counts header bytes too, so the rate reflects what was read from the stream.
				totalBytes += (len+4);
				if (len != packetSize) { // at the end;
					double time = timer.getTimeInSeconds();
					long value = (long) (totalBytes/time/1024.0);
					// Weights the previous value 4 to 1; for example, a previous rate of 100 and a
					// new rate of 200 give 120.
					kps = (kps==0 ? value : (4*kps+value)/5);
					fc.close();
					raf.close();
					synchronized (waitingOn){
						waitingOn.remove(name);
						waitingOn.notifyAll();
					}
					mbb = null;
					Tap.log.log(Level.FINER, "Deactivating full bandwidth mode for FTP");
					parent.setFullBandwidth(false);
				}
			}
			return len+4;
		}
		
		HashSet waitingOn = new HashSet();
		
		/**
		 * Returns once readMessage has removed the name after the file's last packet.
		 */
		public void waitForFile(String name) throws InterruptedException {
			synchronized (waitingOn){
				while(waitingOn.contains(name)){
					waitingOn.wait(60000);
				}
			}
		}
	}
	
	static class PerfTimer {
		private static final double NANO_TO_SEC = 1.0E-9;
		private long last = System.nanoTime(); // initialize with current time

		public void start() {
			last = System.nanoTime();
		}

		/**
		 * Returns the time since the last start or read and restarts the interval, so each call
		 * measures a new span.
		 */
		public double getTimeInSeconds() {
			long now = System.nanoTime();
			double ret = (now - last) * NANO_TO_SEC;
			last = System.nanoTime();
			return ret;
		}
		
	}
}
