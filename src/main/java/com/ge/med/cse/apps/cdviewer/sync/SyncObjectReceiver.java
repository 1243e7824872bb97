/*
 * Passes each object the peer delivers to the wrapped receiver as a SyncObject on the shared
 * monitor, and returns the receiver's answer unchanged.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

class SyncObjectReceiver implements DMiObjectReceiver {
	private DMiObjectReceiver receiver;
	private Object monitor;
	
	public SyncObjectReceiver(Object obj, DMiObjectReceiver r) {
		receiver = r;
		monitor = obj;
	}
	
	public boolean gotOne(DMiObject object) {
		return receiver.gotOne(new SyncObject(monitor, object));
	}
}
