/*
 * Opens a socket to a data server and runs a request/reply protocol over Java object streams,
 * using opcodes from command. init must run first: it creates the socket and streams and sends
 * CONNECT with the caller's arguments. After that, getChildren, getRelated, send and ClearCache
 * each write an opcode, an argument count and the arguments, then read any results followed by a
 * null-or-error status. Keys returned by the server are wrapped in remoteObject proxies that reuse
 * these streams.
 */
package com.ge.med.terra.tap.dm.remote;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;

public class remoteSession implements DMiSession,command
{
	Socket socket;
	/**
	 * Shared with every remoteObject made by this session; requests and replies must alternate
	 * strictly for the reads to line up.
	 */
	ObjectInputStream in;
	ObjectOutputStream out;

	public void init(String session,String[] args)
	{
		try {
			System.out.println("..."+session);
			// session is given as "host:port"
			socket = new Socket( session.substring(0,session.indexOf(":")),
				Integer.parseInt(session.substring( session.indexOf(":")+1 )));
			// The output stream is created first because its constructor writes the serialization
			// header, while the ObjectInputStream constructor blocks until the peer's header
			// arrives. If both ends opened input first, they would wait on each other.
			out = new ObjectOutputStream(socket.getOutputStream());
			in = new ObjectInputStream(socket.getInputStream());

			out.writeInt( CONNECT );
			out.writeInt( args.length );
			for(int i=0;i<args.length;i++) {
				out.writeObject(args[i]);
			}
			// CONNECT's reply is only a status object; anything non-null is reported as a failed
			// connection.
			Object ret = in.readObject();
			System.out.println("sent connection");
			if(ret != null) {
			  throw new Error("Unable to connect ret = "+ret);
			}

		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error(ex.toString());
		}
	}
	public DMiComposite getComposite(String id){throw new UnsupportedOperationException("Method getComposite() not yet implemented.");}
	public DMiComposite[] getComposites(){throw new UnsupportedOperationException("Method getComposites() not yet implemented.");}
	public int getNumberOfComposites() {
		throw new UnsupportedOperationException("Method getNumberOfComposites() not yet implemented.");}
	public DMiJob[] getJobs() {return new DMiJob[]{};}

	public DMiObject[] getChildren(DMQuery q)
	{
		try {
			DMiObject[] child = null;
			out.writeInt( GET_CHILDREN );
			out.writeInt( 1 );
			out.writeObject(q);
			// The reply is either an int[] of keys followed by a status, or the status alone. In
			// the second case child stays null, so a null status returns null.
			Object o = in.readObject();
			Object ret;
			if(o instanceof int[]) {
				int[] keys = (int[])o;
				child = new DMiObject[keys.length];
				for(int i=0;i<keys.length;i++) {
					child[i] = new remoteObject(this,keys[i]);
				}
				ret = in.readObject();
			}
			else
				ret = o;
			if(ret != null) {
			  throw new Error("Unable to connect ret = "+ret);
			}
			return child;
		}catch(Exception ex) {
			throw new Error(ex.toString());
		}
	}
	public DMiObject[] getRelated(String ieType,DMQuery q)
	{
		try {
			out.writeInt( GET_RELATED );
			out.writeInt( 2 );
			out.writeObject(ieType);
			out.writeObject(q);
			Object ret = in.readObject();
			// When the first reply is not an int[], this returns null at once without reading a
			// status object.
			if(!(ret instanceof int[])) return null;
			int[] keys = (int[])ret;
			DMiObject[] child = new DMiObject[keys.length];
			for(int i=0;i<keys.length;i++) {
				child[i] = new remoteObject(this,keys[i]);
			}
			ret = in.readObject();
			if(ret != null) {
			  throw new Error("Unable to getRelated ret = "+ret);
			}
			return child;
		}catch(Exception ex) {
			throw new Error(ex.toString());
		}

	}
	public void getRelated(String type,DMQuery q,DMiObjectReceiver cb)
	{throw new UnsupportedOperationException("Method getRelated() not yet implemented.");}

	public void getChildren(DMQuery q,DMiObjectReceiver cb)
	{throw new UnsupportedOperationException("Method getChildren() not yet implemented.");}
	public void save(DMiObject o,Hashtable prop)
	{throw new UnsupportedOperationException("Method save() not yet implemented.");}
	public void save(DMiObject[] o,Hashtable prop)
	{throw new UnsupportedOperationException("Method save() not yet implemented.");}
	public void save(DMiComposite o,Hashtable prop)
	{throw new UnsupportedOperationException("Method save() not yet implemented.");}
	public void addDMEventListener(int eventType,int freq,DMEventListener listener)
	{throw new UnsupportedOperationException("Method addDMEventListener() not yet implemented.");}
	public void removeDMEventListener(DMEventListener listener)
	{throw new UnsupportedOperationException("Method addDMEventListener() not yet implemented.");}
	public void installFiles(File[] files,boolean destroy) throws FileNotFoundException,IOException
	{throw new UnsupportedOperationException("Method installFiles() not yet implemented.");}
	public void install(InputStream is) throws IOException
	{throw new UnsupportedOperationException("Method installFiles() not yet implemented.");}
	public String[] send(String str) {
		try {
			out.writeInt( SEND );
			out.writeInt( 1 );
			out.writeObject(str);

			// The cast lets only a String[] or null through. A null result falls through to read
			// the status and return null. Any other type raises ClassCastException, which is
			// wrapped as an Error below.
			Object rstr = (String[])in.readObject();

			if(rstr instanceof String[]) {
				// consume the trailing status object sent after the result
				in.readObject();
				return (String[])rstr;
			}

			Object ret = in.readObject();
			if(ret != null) {
					throw new Error("attach failed "+ret);
			}

			return null;
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error("error "+ex);


		}
	}
	public DMiJob asynSend(String str){throw new UnsupportedOperationException("Method asynSend(String str) not yet implemented.");}
	public void close(){
		try {
			if(socket != null) socket.close();
		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}
	public DMiObject getDMiObject(String type,String id)
	{throw new UnsupportedOperationException("Method getDMiObject() not yet implemented.");}
	public void ClearCache() {
		try {
			out.writeInt( CLEAR_CACHE );
			out.writeInt( 1 );
			// The protocol still expects one argument, so a null object fills the count of 1.
			out.writeObject(null);
			Object ret = in.readObject();
			if(ret != null) {
					throw new Error("attach failed "+ret);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error("error "+ex);

		}
	}
}
