/*
 * Serves data-model sessions to remote clients over TCP, one thread per connection. Each request
 * is read as an int type, an int count and that many serialized objects, then dispatched to a
 * DMSession or to a DMObject cached by the connection. A reply is the result object, if any,
 * followed by a null terminator. DMObjects cross the wire only as int keys, which later object
 * requests pass back to reach the cached instance.
 */
package com.ge.med.terra.tap.dm.remote;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class Server {
	Vector sessions = new Vector();
	HashMap dms = new HashMap();
	/**
	 * Blocks forever accepting connections on the port in args[0]; it only returns once accept or
	 * the port parse throws, which is printed.
	 */
	public Server(String[] args) {
		try {
			ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]));
			// Each accepted socket gets its own Session thread, which is tracked in sessions until
			// its loop ends.
			while(true) {
				Socket s = ss.accept();
				Session sess = new Session(s,this);
				sessions.add( sess );
				sess.start();
			}
		}catch(Exception ex) {
			ex.printStackTrace(System.err);
		}
	}
	/**
	 * Looks up a shared DMSession by the key that CONNECT derives from the configuration strings.
	 */
	public DMSession getSession(int key) {
		return (DMSession)dms.get(new Integer(key));
	}
	public void putSession(int key,DMSession s) {
		dms.put(new Integer(key),(Object)s);
	}
	/**
	 * Holds one decoded request; size matches the number of objects read into v.
	 */
	class Message {
		public final int CONNECT = 1;

		int type; int size; Vector v = new Vector();
		public String toString() {
			String s ="Message("+type+")["+size+"]=";
			for(int i=0;i<size;i++)
				s+=""+v.get(i)+",";
			return s;
		}

	}
	ObjectInputStream in;
	ObjectOutputStream out;

	/**
	 * Owns one client socket and the connection's current DMSession. CONNECT must come before any
	 * session request, because session is null until then.
	 */
	class Session extends Thread implements command
	{
		Socket sock; Server server; DMSession session = null;
		/**
		 * Maps int keys (peer hash codes) to the DMObjects returned to this client. An equal key
		 * replaces the earlier entry.
		 */
		HashMap dmoHash = new HashMap();

		public Session(Socket s,Server svr)
		{
			sock = s;server = svr;
		}
		public void run()
		{
			try {
				ObjectInputStream in = new ObjectInputStream(sock.getInputStream());
				// Deserialization accepts java.lang classes and the listed data-model types; the
				// trailing !* rejects every other class.
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;com.ge.med.terra.tap.dm.DMQuery;com.ge.med.terra.tap.dm.DMTag;com.ge.med.terra.tap.dm.DMElement;com.ge.med.terra.tap.util.dicom.tagValue;!*"));
				ObjectOutputStream out = new ObjectOutputStream(sock.getOutputStream());
				// Loops until a read or write throws, for example an EOFException when the client
				// closes, after which finally closes the socket.
				while(true) {
					Message m = new Message();
					m.type = in.readInt();
					m.size = in.readInt();
					for(int i=0;i<m.size;i++)
						m.v.add(in.readObject());
					RequestDispatch(out,m);
				}
			}catch(Exception ex) {
				ex.printStackTrace(System.err);
			} finally {
				try { sock.close(); } catch(Exception e) { e.printStackTrace(System.err); }
				server.sessions.remove(this);
			}
		}


		/**
		 * Request failures are caught here, so the read loop keeps going and the client receives
		 * the exception instead of a result.
		 */
		public void RequestDispatch(ObjectOutputStream out,Message m)
{
	try {
		switch(m.type) {
			case CONNECT: {
				Iterator i = m.v.iterator();
				String[] config = new String[m.v.size()];
				int key = 0;
				int k=0;
				while(i.hasNext()) {
					config[k] = (String)i.next();
					// The key is the sum of the string hash codes, so it ignores order: {"a","b"}
					// gives 97+98=195.
					key+=config[k].hashCode();
					k++;
				}
				DMSession s = server.getSession(key);
				// When no stored session matches, a new DMSession is built from the configuration
				// for this connection.
				if(s == null) {
					s = new DMSession(config);
				}
				session = s;
				out.writeObject(null);
				break;
			}
			case GET_CHILDREN: {
				System.out.println("getChildren");
				DMQuery q = (DMQuery)m.v.get(0);
				DMObject[] o = session.getChildren(q);
				int[] keys = new int[o.length];
				for(int i=0;i<o.length;i++) {
					// Clients get each child's peer hash code rather than the object. OBJ_*
					// requests send that key back to find the object in dmoHash.
					keys[i] = o[i].getPeer().hashCode();
					dmoHash.put(new Integer(keys[i]),o[i]);
				}
				out.writeObject(keys);
				out.writeObject(null);
				break;
			}
			case GET_RELATED: {
				String type = (String)m.v.get(0);
				DMQuery q = (DMQuery)m.v.get(1);
				DMObject[] o = session.getRelated(type,q);
				int[] keys = new int[o.length];
				for(int i=0;i<o.length;i++) {
					keys[i] = o[i].getPeer().hashCode();
					dmoHash.put(new Integer(keys[i]),o[i]);
				}
				out.writeObject(keys);
				out.writeObject(null);
				break;
			}
			case CLEAR_CACHE: {
				session.ClearCache();
				out.writeObject(null);
				break;
			}
			case SEND: {
				String[] result = session.send((String)m.v.get(0));
				out.writeObject(result);
				out.writeObject(null);
				break;
			}
			case OBJ_GET_TYPE: {
				Integer key = (Integer)m.v.get(0);
				DMObject o = (DMObject)dmoHash.get(key);
				out.writeObject( o.getType() );
				out.writeObject(null);
				break;
			}
			case OBJ_GET_VALUE: {
				Integer key = (Integer)m.v.get(0);
				DMTag tag = (DMTag)m.v.get(1);
				DMObject o = (DMObject)dmoHash.get(key);
				Object obj = o.getValue(tag);
				// Sequence values are replaced by null in the reply rather than serialized.
				if (obj instanceof DMSequence) out.writeObject(null);
				else out.writeObject(obj);
				out.writeObject(null);
				break;
			}
			case OBJ_GET_RELATED: {
				Integer key = (Integer)m.v.get(0);
				String type = (String)m.v.get(1);
				DMQuery q = (DMQuery)m.v.get(2);
				DMObject obj = (DMObject)dmoHash.get(key);
				DMObject[] o = obj.getRelated(type,q);
				int[] keys = new int[o.length];
				for(int i=0;i<o.length;i++) {
					keys[i] = o[i].getPeer().hashCode();
					dmoHash.put(new Integer(keys[i]),o[i]);
				}
				out.writeObject(keys);
				out.writeObject(null);
				break;
			}
			case OBJ_GET_NUMBER_OF_RELATED: {
				Integer key = (Integer)m.v.get(0);
				String type = (String)m.v.get(1);
				DMQuery q = (DMQuery)m.v.get(2);
				DMObject obj = (DMObject)dmoHash.get(key);
				// The count comes from the peer directly, so no related objects are fetched or
				// cached.
				int no = obj.getPeer().getNumberOfRelated(type,q);
				out.writeObject(new Integer(no));
				out.writeObject(null);
				break;
			}
			case OBJ_ATTACH: {
				Integer key = (Integer)m.v.get(0);
				DMObject obj = (DMObject)dmoHash.get(key);
				System.out.println("remote attach");
				out.writeObject(null);
				break;
			}
			case OBJ_DETACH: {
				Integer key = (Integer)m.v.get(0);
				DMObject obj = (DMObject)dmoHash.get(key);
				System.out.println("remote detach?");
				out.writeObject(null);
				break;
			}
			case OBJ_DELETE: {
				Integer key = (Integer)m.v.get(0);
				DMObject obj = (DMObject)dmoHash.get(key);
				obj.delete();
				out.writeObject(null);
				break;
			}
			case OBJ_GET_TAGS: {
				Integer key = (Integer)m.v.get(0);
				DMObject obj = (DMObject)dmoHash.get(key);
				out.writeObject(obj.getPeer().getTags());
				out.writeObject(null);
				break;
			}
			case OBJ_SET_VALUES: {
				Integer key = (Integer)m.v.get(0);
				DMObject obj = (DMObject)dmoHash.get(key);
				obj.setValues( (DMElement[]) m.v.get(1) );
				out.writeObject(null);
				break;
			}
			case OBJ_GET_PIXEL_DATA: {
				Integer key = (Integer)m.v.get(0);
				DMObject obj = (DMObject)dmoHash.get(key);
				out.writeObject(obj.getPixelData( (DMTag[]) m.v.get(1) ));
				out.writeObject(null);
				break;
			}
		}
	}catch(Exception ex) {
		ex.printStackTrace(System.err);
			try {
			// The exception itself is the reply, after any objects already written for this
			// request.
			out.writeObject(ex);
			}catch(Exception e) {
				e.printStackTrace(System.err);
			}
	}

}
	}


	/**
	 * Uses port 2034 when no argument is given.
	 */
	public static void main(String[] args) {
		if(args.length > 0 )
			new Server(args);
		else
			new Server(new String[]{"2034"});
	}
}
