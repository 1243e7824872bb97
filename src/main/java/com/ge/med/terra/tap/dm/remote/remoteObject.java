/*
 * Acts as a client-side proxy for one object held by a server, identified by an integer key and
 * reached through a remoteSession's object streams. Every remote call writes an opcode, an
 * argument count equal to the number of objects that follow, the key and any arguments. It then
 * reads a result, for calls that return one, and a status object, where only null means success.
 * Failures are rethrown as Error. Each call assumes the next objects read belong to its own
 * request, so calls on one session must not overlap.
 */
package com.ge.med.terra.tap.dm.remote;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;

public class remoteObject implements DMiObject, command
{
	/**
	 * session supplies the shared in/out streams; key is the server's handle for this object and
	 * is sent with every request.
	 */
	remoteSession session; int key;
	public remoteObject(remoteSession s,int key)
	{
		session = s;this.key = key;
	}
	public String getType() {
		try {
			session.out.writeInt(OBJ_GET_TYPE);
			session.out.writeInt(1);
			session.out.writeObject(new Integer(key));
			String str = (String) session.in.readObject();
			Object ret = session.in.readObject();
			if(ret != null) {
				// Error is not an Exception, so this status failure passes the catch below
				// unchanged; only stream and class errors get wrapped.
				throw new Error("return "+ret);
			}
			return str;
	   }catch(Exception ex) {
		 ex.printStackTrace();
		 throw new Error(ex.toString());
	   }
	}
	public String getID() {throw new UnsupportedOperationException("Method detach() not yet implemented.");}
	public void setLock(int lockType) {throw new UnsupportedOperationException("Method getLock() not yet implemented.");}
	public int getLock() {throw new UnsupportedOperationException("Method getLock() not yet implemented.");}

	/**
	 * Costs one server round trip per element, writing each result back into that element's value
	 * field.
	 */
	public void getValues(DMElement[] elements) {
		for(int i=0;i<elements.length;i++) {
			elements[i].value = this.getValue(new DMTag(elements[i].group,elements[i].element));
		}
	}
	public Object getValue(DMTag t)
	{
		try {
				session.out.writeInt(OBJ_GET_VALUE);
				session.out.writeInt(2);
				session.out.writeObject(new Integer(key));
				session.out.writeObject(t);
				Object o = session.in.readObject();
				Object ret = session.in.readObject();
				if(ret != null) {
				  throw new Error("Unable to connect ret = "+ret);
				}
				return o;
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error(ex.toString());

	    }
	}
	public void setValues(DMElement[] elements) {
		try {
			session.out.writeInt(OBJ_SET_VALUES);
			session.out.writeInt(2);
			session.out.writeObject(new Integer(key));
			// A set gets only a status back; there is no result object to read first.
			session.out.writeObject(elements);
			Object ret = session.in.readObject();
			if(ret != null) {
				throw new Error("attach failed "+ret);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error(ex.toString());
		}
	}
	public DMiComposite[] getComposites(DMQuery q)
	{throw new UnsupportedOperationException("Method getComposites() not yet implemented.");}
	public int getNumberOfComposites(DMQuery q)
	{throw new UnsupportedOperationException("Method getNumberOfComposites() not yet implemented.");}
	public DMiObject[] getRelated(String ieType,DMQuery q)
	{

		try {
			session.out.writeInt(OBJ_GET_RELATED);
			session.out.writeInt(3);
			session.out.writeObject(new Integer(key));
			session.out.writeObject(ieType);
			session.out.writeObject(q);
			// the server sends the keys first, then the status
			int[] keys = (int[])session.in.readObject();
			Object ret = session.in.readObject();
			if(ret != null) {
			  throw new Error("Unable to connect ret = "+ret);
			}
			// Each returned key becomes a new proxy on this same session, so the related objects
			// share its connection.
			DMiObject[] child = new DMiObject[keys.length];
			for(int i=0;i<keys.length;i++) {
				child[i] = new remoteObject(session,keys[i]);
			}
			return child;
		}catch(Exception ex) {
			throw new Error(ex.toString());
		}
	}
	public void getRelated(String type,DMQuery q,DMiObjectReceiver cb)
	{throw new UnsupportedOperationException("Method getRelated() not yet implemented.");}
	public int getNumberOfRelated(String ieType,DMQuery q)
	{
		try {
			session.out.writeInt(OBJ_GET_NUMBER_OF_RELATED);
			session.out.writeInt(3);
			session.out.writeObject(new Integer(key));
			session.out.writeObject(ieType);
			session.out.writeObject(q);
			Object ret = session.in.readObject();
			// A result that is not an Integer counts as 0 related objects. The status is still
			// read so the stream stays aligned.
			int value = 0;
			if(ret instanceof Integer)
				value = ((Integer)ret).intValue();

			ret = session.in.readObject();
			if(ret != null) {
				throw new Error("error ="+ret);
			}
		return value;

		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error("error "+ex);

		}
	}
	public void delete() {
		try {
			session.out.writeInt(OBJ_DELETE);
			session.out.writeInt(1);
			session.out.writeObject(new Integer(key));
			Object ret = session.in.readObject();
			if(ret != null) {
				throw new Error("Delete failed "+ret);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new Error("error "+ex);


		}
	}
	public void attach() {;}
	public void detach(){;}
	public void save(DMiObject o){throw new UnsupportedOperationException("Method save() not yet implemented.");}
	public void save(DMiComposite o){throw new UnsupportedOperationException("Method save() not yet implemented.");}

	public DMTag[] getTags()
	{
	  try {
		session.out.writeInt(OBJ_GET_TAGS);
		session.out.writeInt(1);
		session.out.writeObject(new Integer(key));
		Object tag = session.in.readObject();
		// The status is read and ignored here, so a failure shows up only as a non-array result
		// and a null return.
		session.in.readObject();

		if( !(tag instanceof DMTag[])) return null;
		return (DMTag[]) tag;

	  }catch(Exception ex) {
		ex.printStackTrace();
		throw new Error("error "+ex);
	  }
	}

	/**
	 * Returns null without contacting the server.
	 */
	public DMiImage[] getImages(DMTag[] tags) {
		return null;
	}
	public BufferedImage[] getPixelData(DMTag[] tags) {
	   try {
		session.out.writeInt(OBJ_GET_PIXEL_DATA);
		session.out.writeInt(2);
		session.out.writeObject(new Integer(key));
		session.out.writeObject(tags);
		// Same reply shape as getTags: a BufferedImage[] result, then a status that is discarded.
		Object tag = session.in.readObject();
		session.in.readObject();

		if( !(tag instanceof BufferedImage[])) return null;
		return (BufferedImage[]) tag;

	   }catch(Exception ex) {
		ex.printStackTrace();
		throw new Error("error "+ex);

	   }
	}
}
