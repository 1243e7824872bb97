/*
 * Server-side event with a reference count and a shared free pool, so a queued event can be reused
 * once every holder has released it.
 */
package com.ge.med.terra.tap.util.er;

import java.util.Vector;

public class ErServerEvent extends EREvent
{
    int count=0;
    /**
     * Copies len, type and the first len payload bytes into a pooled event that holds one
     * reference, reusing its array when it is large enough.
     */
    public static ErServerEvent makeClone( ErServerEvent e )
    {
        ErServerEvent newevent = getEvent();
        newevent.len = e.len;
           newevent.type = e.type;
        if ( newevent.len > newevent.msg.length )
        {
            newevent.buff = null;
            newevent.msg = new byte[newevent.len];
        }
        System.arraycopy( e.msg, 0, newevent.msg, 0, newevent.len );
        return newevent;
    }

    // events are reference counted and returned to the pool when released
    public static synchronized ErServerEvent getEvent()
    {
          if(eventPool.size() == 0)
           return (new ErServerEvent()).atach();
        return ((ErServerEvent)eventPool.remove(0)).atach();
    }
    public synchronized ErServerEvent atach()
    {
        count ++;
        return this;
    }
    /**
     * When the count reaches zero the event goes back to the pool, and callers must not use it
     * afterwards.
     */
    public synchronized void detach()
    {
        if(0 == --count)
            eventPool.add(this);
    }
    static Vector eventPool = new Vector();

}
