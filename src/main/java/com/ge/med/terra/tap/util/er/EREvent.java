/*
 * A single routed event: a type string plus a length-prefixed byte payload, with matching read and
 * write methods for data streams and ByteBuffers. On the wire each event is an int type length,
 * the type bytes, an int payload length, then the payload. The payload array is kept between reads
 * and replaced only when too small, so len, not msg.length, marks the valid bytes. Whenever the
 * array is replaced, getBuffer's cached wrapper is dropped.
 */
package com.ge.med.terra.tap.util.er;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class EREvent
{

    public EREvent()
    {
    }

    public void setLength(int length)
    {
        len = length;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getLength()
    {
        return len;
    }

    public void read(DataInputStream s)
        throws IOException
    {
        len = s.readInt();
        byte[] bytes = readBytes( s, len );
        type = new String( bytes );
        len = s.readInt();
        if ( len < 0 )
            throw new IOException( "invalid message length: " + len );
        // The current array is reused when the payload fits; otherwise a fresh array is needed,
        // and buff is cleared because it wraps the old one.
        if ( len > msg.length )
        {
            msg = readBytes( s, len );
            buff = null;
        }
        else
        {
            s.readFully( msg, 0, len );
        }
    }

    /**
     * The result starts at no more than 8192 bytes and doubles, so a huge claimed length costs
     * memory only as data actually arrives; for example, length 20000 grows 8192, 16384, then
     * 20000. The returned array is exactly length bytes long, and a length of 0 returns an empty
     * array.
     */
    private static byte[] readBytes(DataInputStream s, int length)
        throws IOException
    {
        if ( length < 0 )
            throw new IOException( "invalid length: " + length );
        byte[] bytes = new byte[ Math.min( length, 8192 ) ];
        int n = 0;
        while ( n < length )
        {
            if ( n == bytes.length )
            {
                byte[] larger = new byte[ (int) Math.min( (long) length, 2L * n ) ];
                System.arraycopy( bytes, 0, larger, 0, n );
                bytes = larger;
            }
            int r = s.read( bytes, n, bytes.length - n );
            if ( r < 0 )
                throw new EOFException();
            n += r;
        }
        return bytes;
    }

    public void read(ByteBuffer b)
    {
        len = b.getInt();
        // Checking against remaining before allocating turns a corrupt length into
        // BufferUnderflowException instead of a large allocation.
        if ( len < 0 || len > b.remaining() )
            throw new BufferUnderflowException();
        byte[] bytes = new byte[ len ];
        b.get( bytes );
        type = new String( bytes );
        len = b.getInt();
        if ( len < 0 || len > b.remaining() )
            throw new BufferUnderflowException();
        if ( len > msg.length )
        {
            msg = new byte[ len ];
            buff = null;
        }
        b.get( msg, 0, len );
        new String( msg );
    }

    public void write(DataOutputStream s)
        throws IOException
    {
        s.writeInt( type.length() );
        s.write( type.getBytes() );
        s.writeInt( len );
        s.write( msg, 0, len );
    }

    public void write(ByteBuffer b)
    {
        b.putInt( type.length() );
        b.put( type.getBytes() );
        b.putInt( len );
        b.put( msg, 0, len );
    }

    /**
     * The wrapper covers the whole msg array, not just the first len bytes, and is cached, so its
     * position carries over between callers.
     */
    public ByteBuffer getBuffer()
    {
        if ( buff == null )
            buff = ByteBuffer.wrap( msg );
        return buff;
    }

    /**
     * Only the first len bytes are decoded, then trimmed.
     */
    public String toString()
    {
        String s = type;
        s = s + ":"
            + ( new String( msg, 0, len ) ).trim();
        return s;
    }

    /**
     * The caller's array itself becomes msg, so later changes to it show up in this event.
     */
    public void setMsg(byte[] data)
    {
        len = data.length;
        msg = data;
    }

    public String getType()
    {
        return type;
    }

    public String getMessageAsString()
    {
        return ( new String( msg, 0, len ) ).trim();
    }

    public byte[] getMessage()
    {
        return msg;
    }

    protected int len;
    protected String type;
    protected byte[] msg = new byte[256];
    protected ByteBuffer buff = null;
    /**
     * Message-kind codes a client writes after the event count, telling the server whether a frame
     * adds a listener, removes one or carries an event.
     */
    public static final int ADD_LISTENER_MESSAGE = 13;
    public static final int RMV_LISTENER_MESSAGE = 14;
    public static final int SEND_EVENT_MESSAGE = 15;
}
