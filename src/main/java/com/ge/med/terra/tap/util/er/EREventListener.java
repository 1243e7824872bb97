/*
 * Receives a batch of routed events that all share one type.
 */
package com.ge.med.terra.tap.util.er;

public interface EREventListener
{

    public abstract void event(EREvent e[]);
}
