package com.ge.med.cse.cvf.log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;

/**
 * The handler used to log messages intended for the GUI. The actual target for
 * these messages is any UI that registers a call back with the hander to handle
 * user messages.
 * 
 */
public class UserMessageHandler extends Handler {
    /** The call backs registered to receive log messages. */
    private HashSet<UserMsgUI> registeredcb = new HashSet<UserMsgUI>();

    /** The current user message callback which will receive log messages. */
    private UserMsgUI activeCallBack;

    /**
     * Primary constructor
     */
    public UserMessageHandler() {
        try {
            String strFilter = LogManager.getLogManager().getProperty(this.getClass().getName() + ".filter");
            if (strFilter != null) {
                // The filter class named in the logging configuration must have a public
                // no-argument constructor; failures are printed and leave no filter.
                setFilter((Filter) Class.forName(strFilter).newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register a UserMessage call back.
     * 
     * @param cb
     *            the callback to register
     */
    void registerCallBack(UserMsgUI cb) {
        registeredcb.add(cb);
    }

    /**
     * Set the UserMessage call back that is active.
     * 
     * @param cb
     *            the <code>UserMsgUI</code> to be set active.
     */
    void setActiveCallBack(UserMsgUI cb) {
        activeCallBack = cb;
    }

    /**
     * Remove a previously registered call back.
     * 
     * @param cb
     *            the call back to remove.
     */
    public void removeCallBack(UserMsgUI cb) {
        registeredcb.remove(cb);
        // Removing the active callback clears it, so later messages are dropped until another is
        // set active.
        if (activeCallBack == cb) {
            activeCallBack = null;
        }
    }

    /**
     * Closes all of the registered call backs.
     * 
     * @throws SecurityException
     * @see java.util.logging.Handler#close()
     */
    public void close() throws SecurityException {
        // Each callback is closed separately so one failure does not stop the rest.
        Iterator<UserMsgUI> iter = registeredcb.iterator();
        while (iter.hasNext()) {
            try {
                iter.next().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Flushes the current active call back. */
    public void flush() {
        if (activeCallBack != null) {
            activeCallBack.flush();
        }
    }

    /**
     * Publishes a log record to the active callback.
     * 
     * @param record
     *            the <code>LogRecord</code> to be published.
     * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
     */
    public void publish(LogRecord record) {
        // Records are delivered only to the single active callback, never to all registered ones.
        if (activeCallBack != null && isLoggable(record)) {
            activeCallBack.publish(record);
        }
    }

    /**
     * Checks the given record to determine if it is loggable.
     * 
     * @param record
     *            the <code>LogRecord</code> to be tested.
     * @return boolean true if the record is loggable, false otherwise.
     */
    public boolean isLoggable(LogRecord record) {
        if (getFilter() != null)
            return getFilter().isLoggable(record);

        // Without a configured filter only records at exactly USER_MSG level pass, not higher
        // levels.
        return record.getLevel().intValue() == UserMessageLevel.USER_MSG.intValue();
    }
}
