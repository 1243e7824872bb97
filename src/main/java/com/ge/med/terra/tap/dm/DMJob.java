package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiJob;

/**
 * An asynchronous job of a DM session.
 */
public class DMJob {
    DMiJob peer;

    /**
     * A completed job comes back as the source of a DMEvent with id 3.
     */
    public DMJob(DMiJob peer) {
        this.peer = peer;
    }

    public DMiJob getPeer() {
        return peer;
    }
}
