package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMEvent;

import java.io.Serializable;

/**
 * Wraps a DMEvent for passing in messages, copying its id, message and string form, and keeping
 * the original event only as the source.
 */
public class RemoteEvent extends DMEvent implements Serializable {

    // string form of the wrapped event
    private String text = null;

    public RemoteEvent(DMEvent evt) {
        super(evt.getID(), evt.getMessage());

        // keep the event as source only if it can be serialized
        try {
            Msg.objectSize(evt);   
            setSource(evt);
        }
        catch (Exception ex) {
            setSource(null);
        }

        // Captured once, so toString returns the wrapped event's text even when the source is
        // null.
        text = evt.toString();
    }

    @Override
    public void setSource(Object source) {
        // Only null or a DMEvent is accepted as source.
        if ((null == source) || ((source instanceof DMEvent))) {
            super.setSource(source);
        } else {
            throw new IllegalArgumentException("Source must be a DMEvent");
        }
    }

    @Override
    public Object getSource() {
        return super.getSource();
    }

    @Override
    public String toString() {
        return text;
    }
}
