package com.ge.med.terra.tap.util.clientServer.event;

import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.util.EventObject;

/**
 * Tells an XmSessionListener that the connection state of an XmSession changed. The states are
 * the bytes that XmSession and XmServer fire: 0 closed, 1 connected, 2 disconnected and
 * 3 reconnected.
 */
public class XmSessionEvent extends EventObject
{
    /**
     * The index is the state byte, so the order must follow the bytes that XmSession fires.
     */
    private static final String[] STATE_NAMES = {"closed", "connected", "disconnected", "reconnected"};

    final String message;
    final byte oldState;
    final byte newState;

    public XmSessionEvent(XmSession session, String message, byte oldState, byte newState)
    {
        super(session);
        this.message = message;
        this.oldState = oldState;
        this.newState = newState;
    }

    /** Returns the name of a state, or "unknown" for a byte that names none. */
    public static String getStateName(byte state)
    {
        // Bytes are signed, so the >= 0 test also maps 128 to 255, negative here, to "unknown".
        return (state >= 0 && state < STATE_NAMES.length) ? STATE_NAMES[state] : "unknown";
    }
}
