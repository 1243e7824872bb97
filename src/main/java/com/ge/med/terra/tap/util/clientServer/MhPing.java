/*
 * Sends a string as its bytes followed by a zero byte, and reads bytes up to a zero or end of
 * stream, then logs them as text.
 */
package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MhPing extends XmServiceAdapter {
	public MhPing() {
	}

	public MhPing(short pingType, String msg) {
		this.id = pingType;
		bbuff = msg.getBytes();
	}

	byte[] bbuff = new byte[0];

	public int readMessage(InputStream is) throws IOException {
		byte[] buffer = new byte[32 * 1024];
		int k = 0;
		while (true) {
			int v = is.read();
			// Either a zero byte or end of stream ends the message.
			if (v == 0 || v == -1) break;
			buffer[k++] |= v;
		}
		Tap.log.info(new String(buffer, 0, k));
		return k;
	}

	public int writeMessage(OutputStream os, short mid) throws IOException {
		os.write(bbuff);
		os.write(0);
		return bbuff.length;
	}
}
