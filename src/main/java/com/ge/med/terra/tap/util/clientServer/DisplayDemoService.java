/*
 * A Swing panel that serves as either end of a remote drawing demo, chosen by the session's client
 * flag in setParent. On the client, each mouse drag sends a fixed 100-byte request holding the
 * panel size and pointer position. The server reads that request, draws a red circle around the
 * point on a black frame, and sends back the raw pixels. The client reads exactly as many bytes as
 * its own panel has pixels, times four, into its image and repaints.
 */
package com.ge.med.terra.tap.util.clientServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DisplayDemoService extends JPanel implements XmService {

	XmServiceStatus status;
	XmSession xms;
	short serviceType;
	/**
	 * Requests are always 100 bytes long, but only the first 16 bytes are used, as four big-endian
	 * ints in the order width, height, x, y.
	 */
	byte[] sbuff = new byte[100];
	ByteBuffer readBuffer = ByteBuffer.wrap(sbuff);
	BufferedImage img;
	byte[] bytedata = new byte[0];
	/**
	 * Picks which read path readMessage uses; it stays true until setParent sees a client session.
	 */
	boolean server = true;
	
	public DisplayDemoService(){
		status = new XmServiceStatus();
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
	
	public static void main(String[] args) {
		JFrame f = new JFrame("DisplayDemoService");
		DisplayDemoService p = new DisplayDemoService();
		f.setContentPane(p);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setBounds(10, 10, 512, 512);
		f.setVisible(true);
		// A first command-line argument replaces the default host.
		XmSession xms = new XmSession(args.length > 0 ? args[0] : "203.0.113.10", 5248);
		xms.installHandle(p);
	}
	
	@Override
	public void setID(short type) {
		serviceType = type;
	}

	@Override
	public short getID() {
		return serviceType;
	}

	@Override
	public void setParent(XmSession client) {
		xms = client;
		server = !client.isClient();
	}
	
	public void paintComponent(Graphics g){
		if (img != null){
			g.drawImage(img, 0, 0, null);
		}
	}

	@Override
	public int readMessage(InputStream is) throws IOException {
		return server ? readServerMessage(is) : readClientMessage(is);
	}

	public int readClientMessage(InputStream is) throws IOException {
		// The image follows the panel's current size, so the reply length expected changes on
		// resize; a 512x480 panel expects 245760 ints, which is 983040 bytes.
		if ((img == null) || (img.getWidth() != getWidth()) || (img.getHeight() != getHeight())){
			img = new BufferedImage(getWidth(),getHeight(), BufferedImage.TYPE_INT_RGB);
		}
		int[] imgbuf = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
		if (bytedata.length != imgbuf.length*4){
			bytedata = new byte[imgbuf.length*4];
		}
		int len = 0;
		// A read may return fewer bytes than asked for, so it loops until the buffer is full; end
		// of stream part way through throws EOFException.
		do {
			int n = is.read(bytedata, len, bytedata.length-len);
			if (n < 0) throw new EOFException();
			len += n;
		} while (len < bytedata.length);
		// Each big-endian int is copied straight into the raster as one RGB pixel, and the equal
		// lengths make the copy fill the image exactly.
		ByteBuffer.wrap(bytedata).asIntBuffer().get(imgbuf);
		repaint();
		return len;
	}
	
	/**
	 * The server's render target and its byte copy are reused until a request asks for a different
	 * size.
	 */
	BufferedImage serverimg = null;
	byte[] serverData = null;
	
	public int readServerMessage(InputStream is) throws IOException {
		int len = 0;
		do {
			int n = is.read(sbuff, len, sbuff.length-len);
			if (n < 0) throw new EOFException();
			len += n;
		} while (len < sbuff.length);
		// Earlier reads moved the position, so it is reset before reading the four ints in the
		// order this_mouseDragged wrote them.
		readBuffer.position(0);
		int w = readBuffer.getInt();
		int h = readBuffer.getInt();
		int x = readBuffer.getInt();
		int y = readBuffer.getInt();
		if ((serverimg == null) || (serverimg.getWidth() != w) || (serverimg.getHeight() != h)){
			serverimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			// Four bytes per pixel: a 100x50 request gives a 20000-byte reply.
			serverData = new byte[4 * w * h];
		}
		Graphics g = serverimg.getGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.red);
		// Draws a full circle of radius 20 centred on the requested point.
		g.drawArc(x-20, y-20, 40, 40, 0, 360);
		g.setColor(Color.blue);
		g.drawString("("+x+","+y+")", 20, 50);
		
		int[] imgbuf = ((DataBufferInt)serverimg.getRaster().getDataBuffer()).getData();
		ByteBuffer bdata = ByteBuffer.wrap(serverData);
		bdata.asIntBuffer().put(imgbuf);
		// The reply goes out through a one-off adapter that carries this service's ID and writes
		// the pixel bytes.
		XmService s = new XmServiceAdapter(){
			public short getID() {
				return serviceType;
			}
			public int writeMessage(OutputStream os, short mid) throws IOException {
				os.write(serverData);
				return serverData.length;
			}
		};
		xms.writeMessage(s);
		return serverData.length;
	}

	@Override
	public int writeMessage(OutputStream os, short mid) throws IOException {
		// Writing this service directly sends nothing; every outgoing message goes through an
		// anonymous adapter.
		return 0;
	}

	private void jbInit() throws Exception {
		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e) {
				this_mouseDragged(e);
			}
		});
	}
	
	public void this_mouseDragged(MouseEvent e){
		// Each drag gets a new array that the adapter captures, so requests never share sbuff,
		// which the read path fills.
		final byte[] data = new byte[sbuff.length];
		ByteBuffer b = ByteBuffer.wrap(data);
		b.putInt(getWidth());
		b.putInt(getHeight());
		b.putInt(e.getX());
		b.putInt(e.getY());
		XmService s = new XmServiceAdapter(){
			public short getID() { return serviceType;	}
			public int writeMessage(OutputStream os, short mid) throws IOException {
				os.write(data);
				return data.length;
			}
		};
		xms.writeMessage(s);
		try {
			// Sleeping 50 ms on the event thread limits how often drags can send requests.
			Thread.sleep(50);
		} catch (InterruptedException ex) {
		}
	}

	@Override
	public void connectionLost() {
	}

	@Override
	public XmServiceStatus getStatus() {
		return status;
	}
}
