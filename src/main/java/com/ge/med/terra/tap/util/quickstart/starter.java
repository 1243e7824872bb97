/*
 * Waits on a fixed local UDP port for a datagram, then runs a class's static main, or a premain
 * and postmain pair, through reflection. With no argument, serverListen_old takes the class name
 * from the datagram text. With a class name, serverListen_new loads that class first, may start
 * premain on a background thread, and calls postmain or main once a datagram arrives. The send
 * helpers post text datagrams to the local host, and in both listen modes only datagrams from
 * loopback or local interface addresses trigger a run.
 */
package com.ge.med.terra.tap.util.quickstart;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

public class starter {
	/**
	 * Port the listen methods bind and sendMessage targets; the one-argument sendUdp sends to the
	 * port above it.
	 */
	final static int portNo = 9576;
	/**
	 * methods and premainIndex are shared with the anonymous premain thread started in
	 * serverListen_new; an index of -1 means no public method of that name was found.
	 */
	Method[] methods;
    int mainIndex = -1;
    int premainIndex = -1;
    int postmainIndex = -1;
    
    public starter(String[] param) {
        if (param.length == 0) {
            serverListen(null);
        } else {
            serverListen(param[0]);
        }
    }

    public starter(){
    	serverListen(null);
    }

    //usage: starter [className]
	public static void main(String[] param){
		new starter(param);
	}
    
	/**
	 * Binds the given port and blocks for a datagram; with a null givenString the first datagram
	 * ends the wait. Unlike the listen methods, it does not check the sender's address.
	 */
	public static void waitFor(int port, String givenString){
		DatagramSocket sock = null;
		try {
			sock = new DatagramSocket(port);
		} catch (Exception e){
			e.printStackTrace();
		}
		
		try {
			//buffer to receive incoming data
			byte[] buffer = new byte[1000];
			DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
			
			while (true){
				System.out.println("waitFor() is waiting ...");
				sock.receive(datagram);
				byte[] data = datagram.getData();
				sock.close();
				// Only the received length is decoded, using the platform default charset, since
				// the 1000-byte buffer may hold bytes from earlier beyond it.
				String msg = new String(datagram.getData(), 0, datagram.getLength());
				if (givenString == null) break;
				if(msg.equals(givenString)) break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sends msg as one datagram to the given port on the local host address; failures are printed,
	 * not thrown.
	 */
	public static void sendUdp(int port, String msg){
		String data = msg;
		
		try {
			DatagramSocket sock = new DatagramSocket();
			DatagramPacket datagram = new DatagramPacket(data.getBytes(),
			data.length(), InetAddress.getLocalHost(), port);
			sock.send(datagram);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Works like the two-argument form but always sends to portNo+1, which is 9577.
     */
    public static void sendUdp(String msg){
        String data = msg;
        try {
            DatagramSocket sock = new DatagramSocket();
            DatagramPacket datagram = new DatagramPacket(data.getBytes(),
            data.length(), InetAddress.getLocalHost(), portNo+1);
            sock.send(datagram);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Accepts loopback and wildcard addresses outright, then any address bound to one of this
     * machine's interfaces; a null address or a lookup error counts as non-local, so the caller
     * ignores the datagram.
     */
    private static boolean isLocalSender(DatagramPacket datagram) {
        InetAddress addr = datagram.getAddress();
        if (addr == null) return false;
        if (addr.isLoopbackAddress() || addr.isAnyLocalAddress()) return true;
        try {
            return NetworkInterface.getByInetAddress(addr) != null;
        } catch (SocketException e) {
            return false;
        }
    }

    /**
     * A null class name selects the mode in which the datagram text names the class to run;
     * otherwise the given class runs when any local datagram arrives.
     */
    public void serverListen(String className){
    	
    	if (className == null){
    		serverListen_old();
    	} else {
    		serverListen_new(className);
    	}
    
    }
    
    public void serverListen_old(){
        try {
            DatagramSocket sock = null;
            
            //this would allow starter to wait a while for the port to open
            int c = 0;
            // Retries binding up to six times, sleeping 10 seconds before each attempt, so startup
            // waits at least 10 s and at most about 60 s.
            while (c < 6) {
	            try {
		        	Thread.currentThread().sleep(10000);
	    			sock = new DatagramSocket(portNo);
	    			break;
	    		} catch (Exception ee) {
	    		}
            	c++;
            }
            
            //buffer to receive incoming data
            byte[] buffer = new byte[1000];
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            while (true) {
	            //blocked here
	            sock.receive(datagram);
	            if (!isLocalSender(datagram)) continue;
	            byte[] data = datagram.getData();
	            sock.close();
	            String msg = new String(datagram.getData(), 0, datagram.getLength());
	            
            	// Takes the datagram text as a fully qualified class name, invokes the last public
            	// method named main found by getMethods statically with an empty argument array,
            	// and prints its run time in milliseconds.
            	Class myClass = Class.forName(msg);
            	methods = myClass.getMethods();
            	int mainIndex = -1;
            	for (int i = 0; i < methods.length; i++)
            		if (methods[i].getName().equals("main")) {
            			mainIndex = i;
            		}
            	long time = System.currentTimeMillis();
            	if (mainIndex != -1)
            		methods[mainIndex].invoke(null,new Object[] { new String[] { }});
            	else System.out.println("main() or premain()/postmain() not found!");
            	System.out.println("end " + (System.currentTimeMillis() - time));
            }
			
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Loads className before binding, so a bad name fails at once instead of after the port wait.
     */
    public void serverListen_new(String className){
        try {
            DatagramSocket sock = null;
            
        	//first load the class before waiting for a udp request
        	Class myClass = Class.forName(className);
        	methods = myClass.getMethods();
        	
            //this would allow starter to wait a while for the port to open
            int c = 0;
            while (c < 6) {
	            try {
		        	Thread.currentThread().sleep(10000);
	    			sock = new DatagramSocket(portNo);
	    			break;
	    		} catch (Exception ee) {
	    		}
            	c++;
            }
        	// Each index keeps the last match for its name, because getMethods can list overloads
        	// with the same name.
        	for (int i = 0; i < methods.length; i++){
        		if (methods[i].getName().equals("main")) {
        			mainIndex = i;
        		} else if (methods[i].getName().equals("premain")){
        			premainIndex = i;
        		} else if (methods[i].getName().equals("postmain")){
        			postmainIndex = i;
        		}
        	}
        	// premain starts on its own thread only when postmain also exists, so it can run while
        	// this thread blocks on the socket; a premain without a postmain is never called.
        	if (premainIndex != -1 && postmainIndex != -1){
        		new Thread(new Runnable(){
        			public void run(){
        				try {
        					methods[premainIndex].invoke(null,new Object[] { new String[] { }});
        				} catch (Exception ex){
        					ex.printStackTrace();
        				}
        			}
        		}).start();
        	}
        	
            //buffer to receive incoming data
            byte[] buffer = new byte[1000];
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            System.out.println("Starter waiting for datagram ...");
            
            //blocked here
            do {
                // Datagrams from non-local senders are skipped; the text of the accepted one is
                // decoded but plays no part in choosing what runs.
                sock.receive(datagram);
            } while (!isLocalSender(datagram));
            byte[] data = datagram.getData();
            sock.close();
            String msg = new String(datagram.getData(), 0, datagram.getLength());
                        
        	// When the pair exists, postmain runs on this thread without waiting for premain to
        	// finish, otherwise main runs. Every invoke passes a null target and an empty String
        	// array, so these methods must be static.
        	if (premainIndex != -1 && postmainIndex != -1){
        		methods[postmainIndex].invoke(null,new Object[] { new String[] { }});
        	} else if (mainIndex != -1)
        		methods[mainIndex].invoke(null,new Object[] { new String[] { }});
        	else System.out.println("main() or premain()/postmain() not found!");
			
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Instance counterpart of sendUdp aimed at portNo, the port both listen methods bind; in
     * no-argument mode msg should be the class name to run.
     */
    public void sendMessage(String msg){
		String data = msg;
		
		try {
			DatagramSocket sock = new DatagramSocket();
			DatagramPacket datagram = new DatagramPacket(data.getBytes(),
			data.length(), InetAddress.getLocalHost(), portNo);
			sock.send(datagram);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
