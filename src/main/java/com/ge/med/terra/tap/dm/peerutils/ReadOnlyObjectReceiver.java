/*
 * Wraps a receiver so that each object handed to gotOne reaches it inside a ReadOnlyObject, and
 * returns that receiver's answer unchanged.
 */
package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

public class ReadOnlyObjectReceiver
    implements DMiObjectReceiver {

    DMiObjectReceiver receiver;
	public ReadOnlyObjectReceiver(DMiObjectReceiver cb) {
		this.receiver = cb;
	}
	public boolean gotOne(DMiObject o) {
		return receiver.gotOne(new ReadOnlyObject(o));
	}

}
