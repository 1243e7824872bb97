/*
 * Server-side handle for one connected client: a non-daemon reader thread decodes the client's
 * frames and either updates its listener registrations or hands events to the server for dispatch.
 * Each registration, keyed by event type, queues events from other clients. It flushes them as one
 * batch at most once per its minimum interval, and asks the server's timer to call wake when a
 * batch has to wait. The proxy's monitor guards the registration map and the queues, since its own
 * reader thread, other clients' reader threads and the timer all reach them.
 */
package com.ge.med.terra.tap.util.er;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ErClientProxy
{

    public ErClientProxy(Socket s, ErServer server )
    {
        reg = new HashMap();
        this.server = server;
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
                ErServerEvent event = new ErServerEvent(  );
                int type;
                int eventCount;
                try
                {
                    // A frame is a count, one message kind, then count events. All of them are
                    // read into the same event object, which works because dispatch copies an
                    // event before it is queued.
                    for (; ;)
                    {
                         eventCount = is.readInt();
                     if(eventCount != 1)
                        System.out.println("eventcount ="+eventCount);
                         type = is.readInt();
                        for (int i=0;i < eventCount;i++)
                        {
                            event.read( is );
                            processEvent(type,event,System.currentTimeMillis());
                        }
                    }
                } catch ( IOException ex )
                {
                    // On any read failure the proxy takes itself out of the server's client list,
                    // and its thread ends.
                    removeMe();
                    return;
                }
            }

        };

        t.setName( "socket" );
        t.start(  );
    }

    private void removeMe()
    {
        server.clients.remove(this);
    }

    public void processEvent(int type,ErServerEvent event,long time)
    {
        switch(type)
        {
            case EREvent.ADD_LISTENER_MESSAGE:
                // The registration's interval is read as an int from the event payload's buffer.
                ListenFor l = new ListenFor( event.type, event.getBuffer(), time);
                synchronized ( this ) { reg.put( l.eventType, l ); }
                break;
            case EREvent.RMV_LISTENER_MESSAGE:
                synchronized ( this ) { reg.remove( event.getType() ); }
                break;
            case EREvent.SEND_EVENT_MESSAGE:
                server.dispatch(event.type,event,this,time);
                break;
            default:
                throw new RuntimeException("dont know the event ="+event.type);
        }
    }

    /**
     * Does nothing for a type this client has not registered. A queued event is attached so the
     * pool cannot hand it out again until this client has written it.
     */
    public synchronized void send(String type, ErServerEvent s, long time) throws IOException
    {
        ListenFor l = (ListenFor)reg.get( type );
        if ( l == null ) return;
        if(s != null )
        {
            l.unsent.add( s );
            s.atach();
        }
        send(l, time);
    }

    /**
     * Called from the server timer; it flushes each registration whose interval has passed and
     * ignores write failures.
     */
    public synchronized void wake()
    {
        long time=System.currentTimeMillis();
        Iterator iter = reg.values().iterator();
        while(iter.hasNext())
        {
            ListenFor l = (ListenFor)iter.next();
            if(time - l.last >= l.minTime)
            try {
                send( l, time );
            } catch ( IOException ex ) {
            }
        }
    }

    private synchronized void send(ListenFor l, long time) throws IOException
    {
        // deliver queued events only once the listener's minimum interval has passed
        if(time - l.last >= l.minTime)
        {
            // The count is written even when the queue is empty, which gives the client a
            // zero-count frame that it skips.
            os.writeInt(l.unsent.size());
            while(l.unsent.size()>0)
            {
                ErServerEvent se = (ErServerEvent)l.unsent.remove( 0 );
                se.write( os );
                se.detach();
            }
            l.last =  time;
        }
        else
        {
            // For example, minTime 500, last 1000 and time 1200 schedule a wake in 500 - 200 = 300
            // ms.
            server.notifyLater(this,l.minTime-(time-l.last));
        }
    }

    public static class ListenFor
    {
        String eventType;
        /**
         * Minimum milliseconds between flushes.
         */
        int minTime;
        /**
         * Time of the last flush, starting at registration time, so the first batch waits a full
         * interval.
         */
        long last;
        Vector unsent = new Vector();
        public ListenFor(String type, ByteBuffer b, long time)
        {
            eventType = type;
            minTime = b.getInt();
            last = time;
        }
    }

    DataInputStream is;
    DataOutputStream os;
    HashMap reg;
    ErServer server;
}
