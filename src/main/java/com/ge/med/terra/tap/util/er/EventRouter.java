/*
 * Abstract event router API with reflective factories that pick the implementation class from the
 * system properties Router and RouterServer, defaulting to ErClient and ErServer. createClient
 * uses the no-arg constructor, so the client still needs connect(host, port). startServer calls a
 * constructor taking an int port, which for ErServer binds the socket and starts accepting.
 * Reflection failures are wrapped in a RuntimeException.
 */
package com.ge.med.terra.tap.util.er;

import java.lang.reflect.Constructor;

public abstract class EventRouter
{

    public EventRouter(  )
    {
    }

     static String client = "com.ge.med.terra.tap.util.er.ErClient";
     static String server = "com.ge.med.terra.tap.util.er.ErServer";

    public static EventRouter createClient(  )
    {
        try
        {
            String str = System.getProperty( "Router", client );
            Class base = EventRouter.class;
            Class clazz = Class.forName( str );
            return (EventRouter) clazz.newInstance(  );
        } catch ( Exception ex )
        {
            throw new RuntimeException( ex );
        }
    }

    public static void startServer(int port )
    {
        try
        {
            String str = System.getProperty( "RouterServer", server );
            Class base = EventRouter.class;
            Class clazz = Class.forName( str );
            Constructor con = clazz.getConstructor( new Class[]
                    {
                        Integer.TYPE
                    } );
            con.newInstance( new Object[]
                    {
                        new Integer(port )
                    } );
        } catch ( Exception ex )
        {
            throw new RuntimeException( ex );
        }
    }

    public static void main( String args[] )
    {
        // Uses the single argument as the port, or 5123 otherwise; a non-numeric argument throws
        // NumberFormatException.
        startServer(args.length == 1 ? Integer.parseInt( args[0] ) : 5123 );
    }

    public abstract void sendEvent(String type,String msg);

    public abstract void sendEvent(String type,byte data[]);

    public abstract void sendEvent(EREvent event);

    public abstract void connect(String host,int port);

    public abstract void addEREventListener(String type,int frequency,EREventListener listener);

    public abstract void removeEREventListener(String type,EREventListener listener);

}
