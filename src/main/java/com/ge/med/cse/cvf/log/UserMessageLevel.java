package com.ge.med.cse.cvf.log;

import java.util.logging.Level;

/**
 * An extension to <code>java.util.logging.Level</code> that adds a
 * user_message level.
 */
public class UserMessageLevel extends Level {

    /** Use this new level to tag log messages to be sent to the CV GUI. */
    public static final Level USER_MSG = new UserMessageLevel("USER_MSG", 850);

    /**
     * 850 lies between INFO (800) and WARNING (900), so loggers at INFO still let these messages
     * through.
     */
    protected UserMessageLevel(String name, int value) {
        super(name, value);
    }
}
