/*
 * Exposes a DMSession peer through synchronized methods that lock on this session, and wraps each
 * returned object, composite and image with the session as its monitor, so one lock serializes
 * access to everything reached from it. init must run first, because it creates the wrapped
 * session that every other call dereferences. Event listeners are registered through proxies that
 * queue each event onto a named background thread, so listeners run one at a time, in arrival
 * order, away from the thread that raised the event.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * a synchronized peer session
 *
 */
public class SyncSession implements DMiSession {

	/**
	 * getBackgroundThread looks threads up by name, and this name is the class name, so all
	 * SyncSession instances share one worker and one event queue.
	 */
	BackgroundThread eventQueue = BackgroundThread.getBackgroundThread(SyncSession.class
			.getName());

	private class EventJob implements Runnable {

		private DMEvent event;

		private DMEventListener listener;

		EventJob(DMEventListener l, DMEvent e) {
			listener = l;
			event = e;
		}

		public void run() {
			listener.actionPerformed(event);
		}

	}

	/**
	 * Maps each caller's listener to the proxy registered with the peer, so that removal can find
	 * the proxy; adding the same listener a second time replaces its entry.
	 */
	Map listenerMap = new HashMap();

	private class EventListener implements DMEventListener {

		private DMEventListener target;

		EventListener(DMEventListener lst) {
			target = lst;
		}

		/**
		 * Only queues the event: the target runs later on the background thread, so this returns
		 * without waiting for it.
		 */
		public void actionPerformed(DMEvent event) {
			eventQueue.submit(new EventJob(target, event));
		}

	}

	
	protected DMSession session = null;
	
	/**
	 * returns the peer session this synchronized session is wrapping
	 * @return the wrapped peer session
	 */
	public DMSession getWrappedSession () {
		return session;
	}

	public synchronized DMiComposite getComposite(String id) {
		return new SyncComposite(this, session.getPeer().getComposite(id));
	}

	public synchronized DMiComposite[] getComposites() {
		return SyncComposite.wrap(this, session.getPeer().getComposites());
	}

	public synchronized int getNumberOfComposites() {
		return session.getPeer().getNumberOfComposites();
	}

	public synchronized DMiObject[] getChildren(DMQuery path) {
		return SyncObject.wrap(this, session.getPeer().getChildren(path));
	}

	public synchronized DMiObject[] getRelated(String ieType, DMQuery q) {
		return SyncObject.wrap(this, session.getPeer().getRelated(ieType, q));
	}

	public synchronized void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
		SyncObjectReceiver sor = new SyncObjectReceiver(this, cb);
		session.getPeer().getRelated(ieType, q, sor);
	}
	
	public synchronized void getChildren(DMQuery q, DMiObjectReceiver cb) {
		SyncObjectReceiver sor = new SyncObjectReceiver(this, cb);
		session.getPeer().getChildren(q, sor);
	}
	
	/**
	 * The adapter ID goes first, followed by the parameters: adapter "a" with parameters {"p","q"}
	 * gives {"a","p","q"}. A null cfgparams throws NullPointerException.
	 */
	public synchronized void init(String addapterID, String[] cfgparams) {
		String[] args = null;
		args = new String[cfgparams.length + 1];
		args[0] = addapterID;
		for (int i = 0; i < cfgparams.length; i++)
			args[i + 1] = cfgparams[i];
		session = new DMSession(args);
	}

	public synchronized void save(DMiObject o, Hashtable properties) {
		session.getPeer().save(o, properties);
	}

	public synchronized void save(DMiObject[] objects, Hashtable properties) {
		session.getPeer().save(objects, properties);
	}

	public synchronized void save(DMiComposite o, Hashtable properties) {
		session.getPeer().save(o, properties);
	}

	/**
	 * The peer only sees the proxy, so the events it raises pass through the queue instead of
	 * calling l directly.
	 */
	public synchronized void addDMEventListener(int eventID,
			int freq, DMEventListener l) {
		EventListener proxy = new EventListener(l);
		listenerMap.put(l, proxy);
		session.getPeer().addDMEventListener(eventID, freq, proxy);
	}

	/**
	 * A listener that was never added, or was already removed, has no proxy and is ignored.
	 */
	public synchronized void removeDMEventListener(DMEventListener l) {
		EventListener proxy = (EventListener) listenerMap.get(l);
		if (proxy!=null) {
			session.getPeer().removeDMEventListener(proxy);
			listenerMap.remove(l);
		}
	}
	
	public synchronized void installFiles(File[] files, boolean deleteOnInstall)
	throws FileNotFoundException, IOException {
		session.getPeer().installFiles(files, deleteOnInstall);
	}

	public synchronized void install(InputStream is) throws IOException {
		session.getPeer().install(is);
	}

	public synchronized String[] send(String command) {
		return session.getPeer().send(command);
	}	
	
	public synchronized DMiJob asynSend(String command) {
		return session.getPeer().asynSend(command);
	}

	public synchronized DMiObject getDMiObject(String ieType, String id) {
		return new SyncObject(this, session.getPeer().getDMiObject(ieType, id));
	}

	public synchronized void ClearCache() {
		session.getPeer().ClearCache();
	}
	
	public synchronized DMiJob[] getJobs() {
		return session.getPeer().getJobs();
	}

   	public synchronized void close() {
		session.getPeer().close();
	}

	/**
	 * Closes the peer when the session is garbage-collected; super.finalize still runs if close
	 * throws.
	 */
	protected void finalize() throws Throwable {
		try {
			close();
		} finally {
			super.finalize();
		}
	}
}
