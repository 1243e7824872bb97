/*
 * Client side of the event router: it opens a socket to a server, registers interest in event
 * types and sends events, while a daemon thread reads incoming batches and hands them to local
 * listeners. Client-to-server frames are an int count of 1, an int message kind from EREvent, then
 * one event. Server-to-client frames are an int count followed by that many events. Listener lists
 * live in a map from type to Vector, and a changed list replaces the stored one rather than being
 * edited. Connecting needs both a host and a port, and the setters retry the connection each time
 * either is set.
 */
package com.ge.med.terra.tap.util.er;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ErClient extends EventRouter
{

    public ErClient(  )
    {
        host = null;
        port = -1;
        actionListeners = new HashMap(  );
    }

    /**
     * Connects at once, so a connection failure surfaces from the constructor as a
     * RuntimeException.
     */
    public ErClient( String host, int port )
    {
        this.host = null;
        this.port = -1;
        actionListeners = new HashMap(  );
        this.host = host;
        this.port = port;
        connect(  );
    }

    public void connect( String host, int port )
    {
        this.host = host;
        this.port = port;
        connect(  );
    }

    public void connect(  )
    {
        // A port of -1 or a null host means the client is not yet configured, so the call does
        // nothing.
        if ( port == -1 )
            return;
        if ( host == null )
            return;
        try
        {
            s = new Socket( host, port );
            setupConnection( s );
        } catch ( UnknownHostException ex )
        {
            throw new RuntimeException( ex );
        } catch ( IOException ex )
        {
            throw new RuntimeException( ex );
        }
    }

    private void setupConnection(Socket s )
    {
        try
        {
            is = new DataInputStream( s.getInputStream(  ) );
            os = new DataOutputStream( s.getOutputStream(  ) );
        } catch ( IOException ex )
        {
            throw new RuntimeException( ex );
        }
        Thread t = new Thread(  ) {

            public void run(  )
            {
                processEvents(  );
            }

        };

        t.setDaemon( true );
        t.setName( "Event Router" );
        t.start(  );
    }

    /**
     * Runs on the reader thread until the stream fails; any IOException, including end of stream,
     * ends the thread quietly.
     */
    private void processEvents(  )
    {
        for (; ;)
            try
            {
                int num = is.readInt();
                // A zero count arrives when the server flushes a registration whose queue is
                // empty, so there is nothing to fire.
                if ( num == 0 )
                    continue;
                if ( num < 0 )
                    throw new IOException( "invalid event count: " + num );
                Vector events = new Vector(  );
                for (int i = 0; i < num; i++)
                {
                    EREvent ev = new EREvent(  );
                    ev.read( is );
                    events.addElement( ev );
                }
                EREvent
                        e[] = new EREvent[events.size(  )];
                events.copyInto( e );
                // num is at least one here, so fireEREventPerformed can key on the first event.
                fireEREventPerformed( e );
            } catch ( IOException ex )
            {
                return;
            }
    }

    /**
     * Builds a client with no host or port, so nothing connects.
     */
    public static void main( String args[] )
    {
        new ErClient(  );
    }

    public String getHost(  )
    {
        return host;
    }

    public void setHost( String host )
    {
        this.host = host;
        connect(  );
    }

    /**
     * A removal carries only the type, with a zero-length payload. Only the buff.position() bytes
     * actually filled are written.
     */
    private void sendRemoveEvent( String type )
    {
        byte data[] = new byte[100];
        ByteBuffer buff = ByteBuffer.wrap( data );
        // header: event count, then message kind
        buff.putInt( 1 );
        buff.putInt(EREvent.RMV_LISTENER_MESSAGE );
        EREvent e = new EREvent(  );
        e.len = 0;
        e.type = type;
        e.write( buff );
        try
        {
            os.write( data, 0, buff.position(  ) );
        } catch ( IOException ex )
        {
            throw new RuntimeException( ex );
        }
    }

    private void sendAddEvent( String type, int frequency )
    {
        byte data[] = new byte[100];
        ByteBuffer buff = ByteBuffer.wrap( data );
        EREvent e = new EREvent(  );
        buff.putInt( 1 );
        buff.putInt(EREvent.ADD_LISTENER_MESSAGE );
        // payload is the minimum interval between deliveries
        e.len = 4;
        e.type = type;
        // getBuffer wraps the event's default 256-byte array, so putInt writes the interval
        // big-endian into its first four bytes, matching len 4. The server reads it back as
        // milliseconds, compared against differences of currentTimeMillis.
        e.getBuffer(  ).putInt( frequency );
        e.write( buff );
        try
        {
            os.write( data, 0, buff.position(  ) );
        } catch ( IOException ex )
        {
            throw new RuntimeException( ex );
        }
    }

    public int getPort(  )
    {
        return port;
    }

    public void setPort( int port )
    {
        this.port = port;
        connect(  );
    }

    public void sendEvent( String type, String msg )
    {
        EREvent event = new EREvent(  );
        event.type = type;
        event.msg = msg.getBytes(  );
        event.len = event.msg.length;
        sendEvent( event );
    }

    public void sendEvent( EREvent event )
    {
        try
        {
            // The event is preceded by count 1 and kind SEND_EVENT_MESSAGE, the same header the
            // listener messages use.
            os.writeInt( 1 );
            os.writeInt(EREvent.SEND_EVENT_MESSAGE );
            event.write( os );
        } catch ( IOException ex )
        {
            throw new RuntimeException( ex );
        }
    }

    public void sendEvent( String type, byte data[] )
    {
        EREvent event = new EREvent(  );
        event.type = type;
        event.msg = data;
        event.len = data.length;
        sendEvent( event );
    }

    /**
     * On this message the server drops its whole registration for the type, whatever listeners
     * remain in this client's map.
     */
    public synchronized void removeEREventListener( String type, EREventListener listener )
    {
        Vector v = (Vector) actionListeners.get( type );
        if ( v != null && v.contains( listener ) )
        {
            Vector newv = (Vector) v.clone(  );
            newv.removeElement( listener );
            actionListeners.put( type, newv );
        }
        sendRemoveEvent( type );
    }

    /**
     * Storing an edited copy leaves any vector already fetched by fireEREventPerformed unchanged.
     * The add message is sent on every call, even for a listener that is already present. The
     * server then replaces its registration for the type with the new frequency and an empty
     * queue.
     */
    public synchronized void addEREventListener( String type,int frequency, EREventListener listener )
    {
        Vector v = (Vector) actionListeners.get( type );
        if ( v == null )
        {
            v = new Vector( 2 );
            actionListeners.put( type, v );
        } else
        {
            v = (Vector) v.clone(  );
        }
        if ( !v.contains( listener ) )
        {
            v.addElement( listener );
            actionListeners.put( type, v );
        }
        sendAddEvent( type, frequency );
    }

    /**
     * Listeners are chosen by the first event's type. The server sends one registration's queue
     * per batch, so every event in a batch shares that type.
     */
    protected void fireEREventPerformed( EREvent[] e )
    {
        if ( actionListeners != null )
        {
            Vector listeners = (Vector) actionListeners.get(e[0].type );
            int count = listeners.size(  );
            for (int i = 0; i < count; i++)
                ( (EREventListener) listeners.elementAt( i ) ).event( e );
        }
    }

    private String host;
    /**
     * -1 means no port has been configured yet.
     */
    private int port;
    DataInputStream is;
    DataOutputStream os;
    Socket s;
    /**
     * Maps an event type string to a Vector of its EREventListeners.
     */
    private transient HashMap actionListeners;
}
