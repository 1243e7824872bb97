/*
 * Speaks the X11 wire protocol directly over a socket. connect parses a display string, opens port
 * 6000 plus the display number, performs the setup handshake and reads every screen, then starts a
 * daemon reader thread. That reader hands replies and errors to JXEvent's shared reply slot and
 * queues events whose type has a registered handler. A second daemon thread passes queued events
 * to the handlers. Request methods write a request and, where the protocol answers, block in
 * getReply until the reader delivers the reply.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;

public class JXDisplay {

    String  		   host;
    int     		   displayNumber=0;
    int     		   screenNumber = 0;
    int     		   resourceBase;
    int     		   resourceMask;
    int     		   major;
    int     		   minor;
    int     		   releaseNumber;
    int     		   motionBufferSize;
    String  		   vendor;
    int     		   maxRequestLength;
    boolean 		   imageMSB;
    boolean 		   bitmapMSB;
    int     		   bitmapScanUnit;
    int    		   bitmapScanPad;
    JXScreen[] 	screen;


public JXScreen getScreen(int i){
	return screen[i];
}

/**
 * Splits "host:display.screen". For example, "myhost:0.1" gives host myhost, display 0 and screen
 * 1, while ":0" leaves the host empty and falls back to the local host name. Without a colon the
 * whole string is the host and the display stays 0. A non-numeric display or screen throws
 * NumberFormatException.
 */
public void connect(String s)
	throws ConnectException, IOException, UnknownHostException{
	int c=s.indexOf(':');
	if (c >= 0){
		host = s.substring(0, c);
		s = s.substring(c + 1);
		int c2 = s.indexOf('.');
		if (c2 > 0) {
			displayNumber = Integer.parseInt(s.substring(0, c2));
			screenNumber = Integer.parseInt(s.substring(c2 + 1));
		} else {
			displayNumber = Integer.parseInt(s);
		}
	} else {
		host = s;
	}
	InetAddress addr;
	if (host.length() > 0) {
		addr = InetAddress.getByName(host);
	} else {
		addr = InetAddress.getLocalHost();
		host = addr.getHostName();
	}
	connect(addr, displayNumber, screenNumber);
}
Socket sock;
public JXDisplay(){}	
public void connect(InetAddress addr, int display, int screen)
	throws ConnectException, IOException, UnknownHostException{
	// X11 TCP ports start at 6000, so display 0 maps to port 6000 and display 2 to port 6002.
	sock = new Socket(addr, 6000 + display);
	connect(sock.getInputStream(),sock.getOutputStream(),screen);
}
DataInputStream in;
DataOutputStream out;
protected void connect(InputStream input, OutputStream output, int defaultScreen)
	throws ConnectException, IOException{
	in = new DataInputStream(input);
	out = new DataOutputStream(output);
	// Setup request: 'B' asks for most-significant-byte-first order, which matches DataInputStream
	// and DataOutputStream. It is followed by protocol version 11.0, empty authorization name and
	// data lengths, and two bytes of padding.
	out.writeByte('B');
	out.writeByte(0);
	out.writeShort(11);
	out.writeShort(0);
	out.writeShort(0);
	out.writeShort(0);
	out.writeShort(0);
	out.flush();
	// Any first byte other than 1 is a refusal, which carries a reason length, the server's
	// version and the reason text.
	if (in.readByte() != 1){ 
		byte[] reason = new byte[in.readUnsignedByte()];
		int major=in.readShort();
		int minor=in.readShort();
		in.skipBytes(2);
		in.read(reason);	 
		throw new ConnectException("("+major+","+minor+") "+new String(reason));
	}												 
	// The success block is read in fixed protocol order, so every read and skip must stay in step
	// with the server's layout.
	in.skipBytes(1);
	major = in.readShort();
	minor = in.readShort();
	in.skipBytes(2);
	releaseNumber = in.readInt();
	resourceBase = in.readInt();
	resourceMask = in.readInt();
	motionBufferSize = in.readInt();
	int l = in.readUnsignedShort();
	maxRequestLength = in.readShort();
	int number_of_screens = in.readUnsignedByte();
	screen = new JXScreen[number_of_screens];
	int formats = in.readByte();
	imageMSB = in.readByte()==1;
	bitmapMSB = in.readByte()==1;
	bitmapScanUnit = in.readByte();			
	bitmapScanPad = in.readByte();
	int minKeyCode = in.readByte();
	int maxKeyCode = in.readByte();
	int numKeyCode = maxKeyCode - minKeyCode + 1;
	in.skipBytes(4);
	byte[] data=new byte[l];
	in.readFully(data);
	vendor = new String(data);
	// The vendor text is padded to four bytes; a 21-byte vendor skips 3 more.
	in.skipBytes(pad(l));
	System.out.println("release" + releaseNumber + " : "+major+","+minor);
	System.out.println("vendor = \""+vendor+"\"");
	System.out.println(""+screen.length+" screen"+(screen.length>1?"s":"" ));
	// Bits per pixel and scanline pad, indexed by depth, so depths 0 to 64 fit.
	int bpp[]=new int[65];
	int bitPad[]=new int[65];
	System.out.println("reading "+formats +" formats");

	// Each pixmap format takes 8 bytes: depth, bits per pixel, scanline pad and five unused bytes.
	for(int i=0;i<formats;i++){
		int depth=in.readByte();
		bpp[depth]=in.readByte();	  //bits per pixel
		bitPad[depth]=in.readByte();  //padding 
		in.skipBytes(5);
	} 
	// Each JXScreen reads its own block from in, so screens must be built right after the formats.
	for(int i=0;i<screen.length;i++)
		screen[i]=new JXScreen(this,bpp,bitPad);

	// The reader starts only after all setup bytes are consumed; starting it earlier would parse
	// setup data as events.
	Thread t= new Thread(){
		public void run(){
			loop();
		}
	};
	t.setDaemon(true);
	t.start();
	System.out.println("connection complete");
}


HashMap eventhandles=new HashMap(1);
LinkedList eventQue = new LinkedList();
/**
 * Runs on the reader thread. Replies and errors reach the reply slot inside getNextEvent; only
 * typed events with a handler are queued.
 */
private void loop(){
	new eventDispatch(eventQue).start();
	JXEvent e;
	while(true){
		e = JXEvent.getNextEvent(in);
		if (eventhandles.containsKey(new Integer(e.getType()))){
			synchronized(eventQue){
				eventQue.addLast(e);
				eventQue.notify();
			}
		}
	}
}

/**
 * Handlers run on this thread rather than the reader, so a handler can send requests and wait for
 * replies while the reader keeps reading.
 */
class eventDispatch extends Thread{
	LinkedList eventQue;
	public eventDispatch(LinkedList e){
		setDaemon(true);
		eventQue= e;
	}
	
	public void run(){
		while(true){
		JXEvent event;
		synchronized(eventQue){						
			try{
			while(eventQue.size()==0){					
				eventQue.wait();
			}
			}catch(Exception ex){}
			event = (JXEvent) eventQue.removeFirst();
		}
		JXEventListener l = (JXEventListener) eventhandles.get(new Integer(event.getType()));
		
		l.event(event);
	}}
}
	

/**
 * There is one handler per type; a second put for the same type replaces the first.
 */
public void addEventHandle(int eventType	,JXEventListener h){
	eventhandles.put(new Integer(eventType),h);
}


/**
 * Replies are matched by arrival order, not sequence number, so only one request awaiting a reply
 * may be in flight.
 */
private synchronized JXReplyEvent getReply(){	
	return JXEvent.getReply();	  
}

/**
 * ChangeWindowAttributes (opcode 2), 4 words long: header, window id, value mask and one value.
 * The 2048 mask selects only the event-mask attribute. No reply is read.
 */
public void SelectInput(JXWindow w,int eventMask  ){
	try{
		generateRequest(2,0,4);
		out.writeInt(w.id);
		int bitmask=2048; // CWEventMask
		out.writeInt(bitmask);
		out.writeInt(eventMask);
	}catch(Exception ex){ex.printStackTrace();}
}

byte[]  padding=new byte[12];
/**
 * InternAtom (opcode 16). The length is in 4-byte words: 2 for the header and name length, plus
 * the padded name. For "_XROOMS_CURRENT" (15 characters), the pad is 1 and the length is 2+16/4 =
 * 6. The atom is the first four reply data bytes, read big-endian; 0 is returned if anything
 * throws.
 */
public int internAtom(String name,boolean onlyIfExist){
	try{
		int n = name.length();
		int p = pad(n);
		generateRequest(16,onlyIfExist?1:0,2+(n+p)/4);
		out.writeShort(n);
		out.write(padding, 0, 2);
		out	.write(name.getBytes());
		out.write(padding, 0, p);
		JXReplyEvent re=getReply();
		int value=0;
		for(int i=0;i<4;i++){
			value<<=8;
			value+=re.data[i]&255;
		}
		return value;
	}catch(Exception ex){ System.err.println("Trying to intern "+name); ex.printStackTrace();}
	return 0;
}

/**
 * GetAtomName (opcode 17). The name length is the first two reply data bytes, and the name follows
 * in the reply's extra bytes.
 */
public String getAtomName(int atom){
	try{
		generateRequest(17,0,2);	
		out.writeInt(atom);
		JXReplyEvent re=getReply();
		int len=((re.data[0]&255)<<8) + (re.data[1]&255);
		return new String(re.ext,0,len);
	}catch(Exception ex){System.err.println("Trying to acces "+atom); ex.printStackTrace();;}
	return null;
}

/**
 * GetProperty (opcode 20) reads longLength words from longOffset and returns the first four value
 * bytes, big-endian.
 */
public int getProperty(JXWindow w,int prop,int type,int longOffset,int longLength,boolean delete){
	try{
		generateRequest(20,delete?1:0,6);
		out.writeInt(w.id);
		out.writeInt(prop);
		out.writeInt(type);
		out.writeInt(longOffset);
		out.writeInt(longLength);
		JXReplyEvent re=getReply();
		type=readInt(re.data,4) ;
		int format=readInt(re.data,8);
		return readInt(re.ext,0);
	}catch(Exception ex){System.err.println("Trying to acces "+prop); ex.printStackTrace();}
	return 0;
}

private int readInt(byte[] data,int offset){
	int value=0;
	for(int i=0;i<4;i++){
		value<<=8;
		value+=data[i+offset]&255;
	}
	return value;
}

private int readShort(byte[] data,int offset){
	int value=0;
	for(int i=0;i<2;i++){
		value<<=8;
		value+=data[i+offset]&255;		
	}
	return value;  
}

public void listProperties(){
}


/**
 * Each request header holds the opcode, one request-specific byte and the total length in 4-byte
 * words, this header included.
 */
public void generateRequest(int opcode,int ext,int length)throws IOException{
	out.writeByte(opcode);
	out.writeByte(ext);
	out.writeShort(length);
}

/**
 * Bytes needed to reach the next multiple of four: 5 gives 3, and 8 gives 0.
 */
public static int pad(int length){
	return (-length) & 3;
}


/**
 * The demo watches the root window of screen 1, so the server must report at least two screens.
 * Both worker threads are daemons, so the program ends after the 4-second sleep.
 */
public static void main(String[] args){
	try{
		final JXDisplay disp=new JXDisplay();
		disp.connect(args.length > 0 ? args[0] : "display-host.example:0.1");
		int atom=disp.internAtom("_XROOMS_CURRENT",true);
		System.out.println("atom = "+atom);
		String str=disp.getAtomName(atom);
		System.out.println("atom name = "+str);
		int propvalue=disp.getProperty(disp.getScreen(1).getRoot(),atom,0,0,4,false);
		System.out.println("propvalue="+propvalue);			
		System.out.println("propvalue="+disp.getAtomName(propvalue));		
		disp.SelectInput(disp.getScreen(1).getRoot(),JXEvent.PropertyChangeMask);
		// 28 = PropertyNotify
		disp.addEventHandle(28 ,new JXEventListener(){
			public void event(JXEvent e){				
				if(e instanceof JXPropertyEvent){
					JXPropertyEvent p=(JXPropertyEvent)e;
					int prop = p.getAtom();
					System.out.println("atom = "+prop);
					JXWindow root=disp.getScreen(1).getRoot();
					int xrooms=disp.internAtom("_XROOMS_CURRENT",true);
					int desktopname = disp.getProperty(root,xrooms,0,0,4,false);
					String desktop=disp.getAtomName(desktopname);
					System.out.println("desktop is now "+desktop);
				}
    	    		}

	 });
		Thread.sleep(4000);		   
	 }catch (Exception ex){ex.printStackTrace();}
}

}
