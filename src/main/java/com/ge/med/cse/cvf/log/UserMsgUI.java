/*
 * Abstract base for user-message displays. The constructor registers each new instance with the
 * UserMessageHandler on the root logger and makes it active, so the latest one receives records.
 * The handler is found lazily and cached in a static field shared by all instances, and dispose
 * unregisters the instance and clears that cache.
 */
package com.ge.med.cse.cvf.log;

import java.awt.Container;
import java.util.logging.Handler;
import java.util.logging.Logger;

public abstract class UserMsgUI extends Handler {

	protected static UserMessageHandler logHandler = null;

	protected UserMsgUI() {
		UserMessageHandler hndler = getHandler();
		if (hndler != null) {
			hndler.registerCallBack(this);
			hndler.setActiveCallBack(this);
		}
	}

	public void close() throws SecurityException {
	}

	public void flush() {
	}

	public abstract Container getComponent();

	protected final void setActive() {
		UserMessageHandler logHandler_ = getHandler();
		if (logHandler_ != null)
			logHandler_.setActiveCallBack(this);
	}

	// Looks up the UserMessageHandler among the root logger's handlers and caches it
	protected static UserMessageHandler getHandler() {
		if (logHandler != null)
			return logHandler;

		Handler[] handler = Logger.getLogger("").getHandlers();
		for (int i = 0; i < handler.length; i++) {
			if (handler[i] instanceof UserMessageHandler) {

				logHandler = (UserMessageHandler) handler[i];

				break;
			}
		}
		// Null, and not cached, when the root logger has no such handler.
		return logHandler;
	}

	/**
	 * Method use to dispose
	 * 
	 */
	public void dispose() {

		UserMessageHandler hndler = getHandler();
		if (hndler != null) {
			hndler.removeCallBack(this);
		}

		logHandler = null;
	}
}
