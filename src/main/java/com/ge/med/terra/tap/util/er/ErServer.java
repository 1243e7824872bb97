/*
 * Event router server: four daemon threads share one ServerSocket, wrapping each accepted socket
 * in an ErClientProxy kept in clients. dispatch fans each sent event out to every other client. A
 * shared Timer runs delayed wakes for registrations still inside their interval. Only the int
 * constructor binds the socket and creates the timer.
 */
package com.ge.med.terra.tap.util.er;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class ErServer
{

    public ErServer(  )
    {
        port = 5123;
        clients = new Vector(  );
    }

    public ErServer( int port )
    {
        this.port = 5123;
        clients = new Vector(  );
        this.port = port;
        listenForConnections(  );
        t = new Timer();
    }

    private void listenForConnections(  )
    {
        try
        {
            ss = new ServerSocket( port );
            for (int i = 0; i < 4; i++)
            {
                Thread t = new Thread(  ) {

                    public void run(  )
                    {
                        for (; ;)
                            try
                            {
                                Socket sock = ss.accept(  );
                                clients.add( new ErClientProxy( sock, ErServer.this ) );
                            } catch ( IOException ex )
                            {
                                ex.printStackTrace(  );
                            }
                    }

                };

                t.setName( ( "accept" )
                        + i );
                t.setDaemon( true );
                t.start(  );
            }

        } catch ( IOException ex )
        {
            throw new RuntimeException( ex );
        }
    }

    public void dispatch(String type, ErServerEvent e, ErClientProxy c, long time)
    {
        // The sender's proxy reads every event into one reused object, so dispatch works on a
        // pooled copy that holds one reference of its own.
        ErServerEvent event = ErServerEvent.makeClone(e);
        // Iterating over a snapshot keeps accept and disconnect threads from changing the list
        // under the loop.
        Iterator cl = new Vector( clients ).iterator(  );
        while ( cl.hasNext(  ) )
        {
            ErClientProxy sc = (ErClientProxy) cl.next(  );
            if ( !sc.equals( c ) )
                try
                {
                    sc.send( type, event, time );
                } catch ( IOException ex )
                {
                    System.err.println( "failed to process event" );
                }
        }
        // Releasing dispatch's own reference lets the copy return to the pool once every receiving
        // proxy has flushed it. With two registered receivers that have not yet flushed, the count
        // goes from 1 to 3, then to 2 after this call, and reaches 0 after both flush.
        event.detach();
    }

    /**
     * Schedules a one-shot wake of the proxy after delay milliseconds on the shared timer thread.
     */
    public void notifyLater( final ErClientProxy p, long delay )
    {
        t.schedule( new TimerTask(  ) {

            public void run(  )
            {
                p.wake(  );
            }

        }, delay );
    }

    /**
     * The accept threads are daemons, so the main thread sleeps in a loop to keep the process up.
     */
    public static void main( String args[] )
    {
        new ErServer( 5123 );
        do
            try
            {
                Thread.sleep( 100000L );
            } catch ( InterruptedException ex )
            {
                Thread.currentThread(  ).getThreadGroup(  ).destroy(  );
            }
        while ( true );
    }

    int port;
    final int MAXTHREAD = 4;
    ServerSocket ss;
    Vector clients;
    Timer t;
}
