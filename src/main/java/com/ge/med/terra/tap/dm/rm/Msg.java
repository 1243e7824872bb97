/*
 * Carries one request or response of the remote session: a byte id from the constants below, an
 * int transaction id and a payload object. toByteArray writes these three with an object stream,
 * and the byte-array constructor reads them back in the same order. The static helpers name a
 * message by matching its id against the constants through reflection and build a one-line summary
 * for printing.
 */
package com.ge.med.terra.tap.dm.rm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Request or response message, serialized with object streams.
 * Response ids are the negated request ids.
 */
class Msg
{
	/**
	 * Request ids are positive and all below 0x80, so each negation in the RSP constants fits in a
	 * byte; MSG_SADD_ELISTEN and MSG_EVENT have no RSP constant.
	 */
	public final static byte MSG_INIT              = 0x01;
	public final static byte MSG_SGET_RELATED      = 0x02;
	public final static byte MSG_SGET_A_RELATED    = 0x03;
	public final static byte MSG_SGET_A_CANCEL     = 0x04;
	public final static byte MSG_SGET_COMP     	= 0x05;
	public final static byte MSG_SGET_NCOMP     	= 0x06;
	public final static byte MSG_SSEND             = 0x08;
	public final static byte MSG_SCLOSE            = 0x09;
	public final static byte MSG_SCLEAR_CACHE      = 0x0A;
	public final static byte MSG_SINSTALL_FILE     = 0x0B;
	public final static byte MSG_SADD_ELISTEN     	= 0x0C;
	
	public final static byte MSG_OGET_VALUE        = 0x1F;
	public final static byte MSG_OGET_VALUES       = 0x20;
	public final static byte MSG_OSET_VALUES       = 0x21;
	public final static byte MSG_OGET_RELATED      = 0x22;
	public final static byte MSG_OGET_COMP     	= 0x23;
	public final static byte MSG_OGET_A_RELATED    = 0x24;
	public final static byte MSG_OGET_A_CANCEL     = 0x25;
	public final static byte MSG_OGET_NUMRELATED   = 0x26;
	public final static byte MSG_OGET_DMIMAGE      = 0x28;
	public final static byte MSG_OSAVE             = 0x29;
	public final static byte MSG_ODELETE           = 0x2A;

	public final static byte MSG_CGET_VALUE        = 0x3D;
	public final static byte MSG_CGET_VALUES       = 0x3E;
	public final static byte MSG_CGET_FILE         = 0x3F;

	public final static byte MSG_AGET_INPUTSTREAM  = 0x47;

	public final static byte MSG_EVENT             = 0x48;

	public final static byte RSP_INIT              = (byte)(-MSG_INIT);
	public final static byte RSP_SGET_RELATED      = (byte)(-MSG_SGET_RELATED);
	public final static byte RSP_SGET_A_RELATED    = (byte)(-MSG_SGET_A_RELATED);
	public final static byte RSP_SGET_A_CANCEL     = (byte)(-MSG_SGET_A_CANCEL);
	public final static byte RSP_SGET_COMP     	= (byte)(-MSG_SGET_COMP);
	public final static byte RSP_SGET_NCOMP     	= (byte)(-MSG_SGET_NCOMP);
	public final static byte RSP_SSEND             = (byte)(-MSG_SSEND);
	public final static byte RSP_SCLOSE            = (byte)(-MSG_SCLOSE);
	public final static byte RSP_SCLEAR_CACHE      = (byte)(-MSG_SCLEAR_CACHE);
	public final static byte RSP_SINSTALL_FILE     = (byte)(-MSG_SINSTALL_FILE);

	public final static byte RSP_OGET_VALUE        = (byte)(-MSG_OGET_VALUE);
	public final static byte RSP_OGET_VALUES       = (byte)(-MSG_OGET_VALUES);
	public final static byte RSP_OSET_VALUES       = (byte)(-MSG_OSET_VALUES);
	public final static byte RSP_OGET_RELATED      = (byte)(-MSG_OGET_RELATED);
	public final static byte RSP_OGET_COMP     	= (byte)(-MSG_OGET_COMP);
	public final static byte RSP_OGET_A_RELATED    = (byte)(-MSG_OGET_A_RELATED);
	public final static byte RSP_OGET_A_CANCEL     = (byte)(-MSG_OGET_A_CANCEL);
	public final static byte RSP_OGET_NUMRELATED   = (byte)(-MSG_OGET_NUMRELATED);

	public final static byte RSP_OGET_DMIMAGE      = (byte)(-MSG_OGET_DMIMAGE);
	public final static byte RSP_OSAVE             = (byte)(-MSG_OSAVE);
	public final static byte RSP_ODELETE           = (byte)(-MSG_ODELETE);

	public final static byte RSP_CGET_VALUE        = (byte)(-MSG_CGET_VALUE);
	public final static byte RSP_CGET_VALUES       = (byte)(-MSG_CGET_VALUES);
	public final static byte RSP_CGET_FILE         = (byte)(-MSG_CGET_FILE);
  
	public final static byte RSP_AGET_INPUTSTREAM  = (byte)(-MSG_AGET_INPUTSTREAM);
	
	/**
	 * Message id, one of the constants; negative for responses.
	 */
	public byte sid;
	/**
	 * Transaction id that pairs a response with its request.
	 */
	public int tid;
	public Object data;

    /**
     * getFields returns only public fields, and the modifier test keeps the static final constants
     * while skipping sid, tid and data; as all constant values differ, the first match is the only
     * one, so sid -0x22 yields "RSP_OGET_RELATED".
     */
    public static String getMessageType(Msg message) {
    	Class msgClass = Msg.class;
        Field[] fields = msgClass.getFields();
        try {
	        for (int f = 0;f < fields.length; f++) {
	        	int mod = fields[f].getModifiers();
	        	if (Modifier.isFinal(mod) && Modifier.isStatic(mod)) {
	        		if (fields[f].getByte(null) == message.sid)
	        			return fields[f].getName();
	        	}
	        }
	        // No constant has this id.
	        return "MSG_?";
        }
        catch (Exception ex) {
        	// A reflection failure comes back as text rather than as an exception, so callers get
        	// a string either way.
        	return "ex="+ex;
        }
    }

    public static String getMessageDetails(Msg message) {
    	String msgdata = "";
        // Payloads other than these two types leave the detail part empty, as in "[7] MSG_INIT
        // ()".
        if (message.data instanceof RmQueryPacket) {
        	RmQueryPacket qp = (RmQueryPacket)message.data;
            msgdata = qp.id + ",query=" + qp.query + ",retLevel=" + qp.retLevel + ",srcLevel=" + qp.srcLevel;
        }
        else if (message.data instanceof String[]) {
        	String[] s = (String[])message.data;
            msgdata = Arrays.toString(s);
        }
    	return "[" + message.tid + "] " + Msg.getMessageType(message) + " (" + msgdata + ")";
    }

	public static void printMessageType(Msg m)
	{
		System.out.println( getMessageType(m) );
	}
	
	/** Returns true if this is a response message. */
	public final boolean isResponse()
	{
		return sid < 0;
	}

	/**
	 * A null payload is rejected here; the no-argument constructor is the way to make a message
	 * without data.
	 */
	public Msg(byte sid,int tid,Object data) {
		this.sid = sid;
		this.tid = tid;
		this.data = data;
		if ( data == null )
			throw new RuntimeException("data should not be null");
	}
	
	public Msg() {
	}

	/**
	 * Reads sid, tid and data in the order toByteArray writes them; on a read or class-lookup
	 * error the trace is printed and any field not yet read keeps its default of 0 or null.
	 */
	public Msg(byte[] buff) {
		ByteArrayInputStream bais = new ByteArrayInputStream(buff);
		try {
			ObjectInputStream is = new ObjectInputStream(bais);
			sid = is.readByte();
			tid = is.readInt();
			data = is.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result begins with the object-stream header, so it has to be read with an
	 * ObjectInputStream, as the byte-array constructor does.
	 */
	public final byte[] toByteArray() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream os = new ObjectOutputStream(baos);
			os.writeByte(sid);
			os.writeInt(tid);
			os.writeObject(data);
		} catch(IOException ex) {}
		return baos.toByteArray();
	}

	/**
	 * Counts the bytes of o's serialized form, stream header included.
	 */
	public static int objectSize(Object o) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(o);
		} catch(IOException ex) {}
		return baos.toByteArray().length;
	}
}
