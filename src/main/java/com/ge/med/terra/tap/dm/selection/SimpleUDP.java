/*
 * Shares the current DMId selection between processes on this host over UDP multicast. Each
 * outgoing message is one datagram with a 5-byte header (four bytes of the local address, then a
 * type byte) and an optional serialized payload. The constructor joins the group and starts a
 * daemon thread that receives datagrams, keeps only those whose header carries this host's
 * address, and passes them to processData. Incoming set-selection messages replace the stored
 * selection; every handled type is turned into a DMEvent for the registered listeners.
 */
package com.ge.med.terra.tap.dm.selection;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiSelection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Vector;

public class SimpleUDP  implements DMiSelection{
	/**
	 * Starts empty, so getSelection never returns null before the first set; setSelection and
	 * received set-selection messages replace it.
	 */
	DMId[] sel = new DMId[0];
	
	static final int broadCastNo = 6324;
	static final String broadCastIP = "229.5.6.8";
	InetAddress addr;
	private MulticastSocket ms;
	String dir; 
	Thread daemon;
	byte[] myaddr;
	/**
	 * Type codes written to header byte 4 and matched in processData.
	 */
	private final byte SEL_SETDATA=0x18,SEL_NEXT=0x19, SEL_PREV=0x1A,SEL_RESEND=0x1B;
	
	/**
	 * Reads the local address before setupP2P, because the header of every sent packet is copied
	 * from it.
	 */
	public SimpleUDP() {

		try{
			myaddr = java.net.InetAddress.getLocalHost().getAddress();
		} catch (UnknownHostException ex) {
			;
		}

		setupP2P();
		return;
	}

	public void init(String[] args){
		System.out.println("setup simple UDP");
    }
	
	/**
	 * Broadcasts the new selection before storing it locally, so this instance can also update
	 * again when its own packet comes back through the group.
	 */
	public void setSelection(DMId[] id){
		this.sendMessage (SEL_SETDATA,id);
		sel=id;
	}
	public DMId[] getSelection(){
	return sel;
	}
	
	/**
	 * Listeners are notified in registration order.
	 */
	Vector listeners = new Vector();
	public void addSelectionListener(DMEventListener l){listeners.add(l);}
	
	/**
	 * Runs on the caller's thread; for received packets that is the listener thread.
	 */
	public void fireEvent(int id,String str){
		Iterator iter = listeners.iterator();
		while(iter.hasNext()){
			DMEventListener  l = (DMEventListener)iter.next();
			l.actionPerformed( new DMEvent( id,str));
		}

	}
	/**
	 * The type argument is not sent: the packet is only the header, e.g. 4 address bytes then
	 * 0x19, 5 bytes in all.
	 */
	public void requestNextSelection(int type){		
			sendMessage (SEL_NEXT);
	}
	public void requestPreviousSelection(int type){
		 sendMessage (SEL_PREV);
	}

	/**
	 * Both report true regardless of type or position.
	 */
	public boolean hasNextSelection(int type){return true;}
	public boolean hasPreviousSelection(int type){return true;}

	public void setSession(DMSession session){}
	public void setSession(String[] sessionParams ){
	}
    /**
     * Interrupts the listener and leaves the group; a failure to leave is only printed.
     */
    public void killThread() {
        daemon.interrupt();
        try {
            ms.leaveGroup(addr);
        } catch (Exception e) {
            System.out.println(
                    "Exception when peerToPeerComm tried to leave group");
        }
    }

    /**
     * Java-serializes the object and sends the bytes as the payload after the header.
     */
    public void sendMessage(int type, Object o){
        ByteArrayOutputStream b=null;
        try {
            b = new ByteArrayOutputStream();
            ObjectOutputStream s= new ObjectOutputStream(b);
            s.writeObject( o ) ;
        }catch (IOException ex){ ex.printStackTrace(); }
        sendMessage(type, b.toByteArray());
    }

	public void sendMessage (int type){
		sendMessage (type, new byte[0]);
	}
   
    /** Packet layout: 4 bytes local address, 1 byte message type, then the payload. */
    public void sendMessage (int type, byte msg[]) {
        // Header plus payload, e.g. a 3-byte payload gives an 8-byte datagram.
        byte data[] = new byte[5+msg.length];
        data[0] = myaddr[0];
        data[1] = myaddr[1];
        data[2] = myaddr[2];
        data[3] = myaddr[3];
        data[4] = (byte)type;
        for (int i=0;i<msg.length;i++) data[5+i]=msg[i];

        DatagramPacket dp = new DatagramPacket (data,
                data.length, addr, broadCastNo);
        try {
        	if(ms!=null)
            ms.send(dp);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return;
        
    }
    /**
     * The group address can be overridden by the property tap.dm.selection.multicastGroup; the
     * port is fixed.
     */
    public void setupP2P(){
        try {
            addr = (InetAddress)InetAddress.getByName(Tap.getProperty("tap.dm.selection.multicastGroup", broadCastIP));
            ms = new MulticastSocket(broadCastNo);
            try {
                ms.joinGroup(addr);
            } catch (Exception e) {
                System.out.println(
                        "Exception when peerToPeerComm tried to join group");
                // Without group membership no listener thread is started, so nothing is ever
                // received.
                return;
            }
    
            daemon = new Thread(
    
            new Runnable () {
                public  void run () {
                    serverListen();
                }
            });
            daemon.setName("peerToPeerComm Listen for event");
            // A daemon thread does not keep the JVM running after other threads end.
            daemon.setDaemon(true);
            daemon.start();
        } catch (Exception ex) {
            if (!(ex instanceof InterruptedIOException))
                ex.printStackTrace();
        }
    }
/**
 * Byte 4 selects the action; event ids 4 to 7 map to set, next, previous and resend, and each
 * event text is the payload bytes decoded as a String.
 */
void  processData(byte data[],int len){
    switch(data[4]){
    	case SEL_SETDATA:
		try{ObjectInputStream o = new ObjectInputStream( new ByteArrayInputStream(data,5, len-5) ) ;
		// The filter rejects any class other than DMId, and arrays are matched by their element
		// type, so a DMId[] payload passes.
		o.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.ge.med.terra.tap.dm.DMId;!*"));
		sel=(DMId[])o.readObject();
		fireEvent(4,new String(data,5,len-5));
		}catch (Exception ex){ex.printStackTrace();}
		break;
	case SEL_NEXT:
		fireEvent(5,new String(data,5,len-5));
		break;
	case SEL_PREV:
		fireEvent(6,new String(data,5,len-5));
		break;
	case SEL_RESEND:
		fireEvent(7,new String(data,5,len-5));
		break;
		
		default:
		break;
    }
    
}
void serverListen() {
    // 65536 bytes holds any UDP datagram.
    byte data[] = new byte[65536];
    try{
    DatagramPacket rp = new DatagramPacket(data,data.length);
    for (;;) {
        ms.receive(rp);
        data = rp.getData();
        // Shorter packets lack the full header and are dropped.
        if (rp.getLength() < 5)
            continue;
        // only packets carrying this host's address are handled
        if (data[3] ==  myaddr[3] &&
                data[2] ==  myaddr[2] &&
                data[1] ==  myaddr[1] &&
                data[0] ==  myaddr[0]) {
            processData (data,rp.getLength());

        }
    }
	} catch ( Exception ex) {
        ex.printStackTrace(); }
}


	/**
	 * The sort operations are no-ops; the getters return null.
	 */
	public String[] getAvailableSort(int level){ return null;};
	public void setAvailableSort(int level, String[] availsort){};
	public void setSort(int level, String sort){};
	public String getSort(int level){return null;};
}
