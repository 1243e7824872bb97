/*
 * Parses server messages and routes replies to request callers. getNextEvent reads the opcode
 * byte, builds an event from a 128-slot constructor table and lets it read the rest. Replies and
 * errors are handed over through a static slot guarded by lock, which getReply waits on. Because
 * the table and slot are static, every connection in the JVM shares them. The class also holds the
 * X11 event-mask bits.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

public abstract class JXEvent {
	int type;
	/**
	 * Indexed by opcode with the top bit cleared; the static block fills every slot.
	 */
	private static Constructor[] event = new Constructor[128];

	public abstract void load(DataInputStream in) throws IOException;
	protected void setType(int i){
		 type=i;
	}
     	public int getType(){
     		return type;
     	}

     	
     	protected JXEvent(){
     	}
     	
/**
 * Runs on the reader thread and returns null if the opcode byte cannot be read.
 */
public static JXEvent getNextEvent(DataInputStream in){
	try{	  	
	int opcode = in.readByte();
       	// Bit 7 marks an event sent by another client; clearing it leaves the plain code from 0 to
       	// 127 that picks the constructor.
       	boolean authentic = (opcode & 128) == 0;
       	opcode &= 127;
       	JXEvent e=null;
       	if (event[opcode] != null){
       		try{
			e = (JXEvent) event[opcode].newInstance();
			e.setType(opcode);
			e.load(in);
			// A reply wakes a waiting getReply. An error sets failed, so the waiter returns null
			// instead of blocking.
			if(e instanceof JXReplyEvent)
				synchronized(lock){
					re=(JXReplyEvent)e;
					lock.notify();
				}
			else if(e instanceof JXErrorEvent)
				synchronized(lock){
					failed=true;
					lock.notify();
				}
       		}catch(Exception ex){ex.printStackTrace();}
       	}else{
       		// Only reached if the static setup stopped before filling this slot.
       		System.out.println("no builder!");
       	}
       	return e;
	}catch(Exception ex){ex.printStackTrace(); return null; 
		
	}
}
private static JXReplyEvent re;
private static boolean failed;
private static Object lock=new Object();
 /**
  * Being static synchronized lets one caller wait at a time. It waits for a reply or error, then
  * clears both so the next call waits for new data.
  */
 public static synchronized JXReplyEvent getReply(){
	try{
	JXReplyEvent tmp;
	   synchronized(lock){
		while(re==null && !failed)lock.wait();
		tmp=re;
		re=null;
		failed=false;
	}		
	return tmp;
	}catch(Exception ex){ex.printStackTrace(); return null; }

 }


	static {
       		try{
			Class[] c=new Class[0];	  	
		 	// Every opcode defaults to JXUnknownEvent, which reads a full 32-byte packet and keeps
		 	// the stream aligned; the known codes are set next.
		 	for (int i = 0;i<event.length; i++) {
				event[i] = JXUnknownEvent.class.getConstructor(c);
		 	}

			event[1]=JXReplyEvent.class.getConstructor(c); // reply
			event[0]=JXErrorEvent.class.getConstructor(c); // error
                	event[28] = JXPropertyEvent.class.getConstructor(c); // PropertyNotify
       		
      		
       		}catch(Exception ex){
       			System.err.println("Could set up JXevent class");
       			ex.printStackTrace();
       		}
	}
	public static  String[] eventsName={
		"ErrorEvent", "ReplyEvent", "KeyPressEvent", "KeyReleaseEvent", "ButtonPressEvent", 
		"ButtonReleaseEvent", "MotionEvent", "EnterEvent", "FocusOutEvent", "KeymapNotifyEvent", 
		"ExposeEvent", "GraphicsExposeEvent", "NoExposeEvent", "VisibilityNotifyEvent", "CreateNotifyEvent", 
		"DestroyEvent", "UnMapEvent", "MapEvent", "MapRequestEvent", "ReparentEvent", 
		"ConfigureEvent", "ConfigureRequestEvent", "GravityEvent", "ResizeRequestEvent", "CirculateEvent", 
		"CirculateRequestEvent", "PropertyEvent", "SelectionClearEvent", "SelectionRequestEvent", "SelectionNotifyEvent", "ColormapNotifyEvent", 
		"ClientMessageEvent", "MappingNotifyEvent"
	};

  /* masks */
  public final static int 	NoEventMask=0;
  public final static int 	KeyPressMask=1<<0;
  public final static int 	KeyReleaseMask=1<<1;
  public final static int 	ButtonPressMask=1<<2;
  public final static int 	ButtonReleaseMask=1<<3;
  public final static int 	EnterWindowMask=1<<4;
  public final static int 	LeaveWindowMask=1<<5;
  public final static int 	MotionMask=1<<6;
  public final static int 	MotionHintMask=1<<7;
  public final static int 	Button1MotionMask=1<<8;
  public final static int 	Button2MotionMask=1<<9;
  public final static int 	Button3MotionMask=1<<10;
  public final static int 	Button4MotionMask=1<<11;
  public final static int 	Button5MotionMask=1<<12;
  public final static int 	ButtonMotionMask=1<<13;
  public final static int  KeymapStateMask=1<<14;
  public final static int 	ExposeMask=1<<15;
  public final static int 	VisibilityChangeMask=1<<16;
  public final static int 	StructureNotifyMask=1<<17;
  public final static int 	ResizeRedirectMask=1<<18;
  public final static int 	SubstructureNotifyMask=1<<19;
  public final static int 	SubstructureRedirectMask=1<<20;
  public final static int 	FocusChangeMask=1<<21;
  public final static int 	PropertyChangeMask=1<<22;
  public final static int 	ColormapChangeMask=1<<23;
  public final static int 	OwnerGrabButtonMask=1<<24;
  /**
   * Sets bits 0 through 24: (1<<25)-1 = 0x1FFFFFF.
   */
  public final static int 	AllEventMasks= (OwnerGrabButtonMask<<1) -1;

}
