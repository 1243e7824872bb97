package com.ge.med.terra.tap.dm;

import java.util.EventListener;

/**
 * Receives the events of a DM session.
 *
 * @see DMSession#addDMEventListener(int, DMEventListener)
 */
public interface DMEventListener extends EventListener {

    /**
     * Receives each event the session delivers; its id gives the kind, see DMEvent.
     */
    public void actionPerformed(DMEvent e);
}
