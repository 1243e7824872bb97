package com.ge.med.terra.tap.util.clientServer.event;

/**
 * XmSessionListener is the interface to be implemented by those objects wishing to be notified of
 * changes in the state of an XmSession's connection.
 */
public interface XmSessionListener
{
	/**
	 * This method is called when an XmSession is connected.
	 * @param e XmSessionEvent
	 */
	void connected(XmSessionEvent e);
	
	/**
	 * This method is called when an XmSession is connected again.
	 * @param e XmSessionEvent
	 */
	void reconnected(XmSessionEvent e);
	
	/**
	 * This method is called when the XmSession has lost its connection.
	 * @param e XmSessionEvent
	 */
	void disconnected(XmSessionEvent e);
	
	/**
	 * This method is called when the XmSession is closed.
	 * @param e XmSessionEvent
	 */
	void closed(XmSessionEvent e);
}
