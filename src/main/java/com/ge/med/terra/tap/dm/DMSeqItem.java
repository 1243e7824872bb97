/*
 * Wraps a DMiSeqItem peer so a sequence item can be read through both the DMTag-based and the
 * XjTagValue-based interfaces, converting nested sequences to DMSequence on the way out.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjSeqItem;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.peerutils.Util;

public class DMSeqItem implements DMTagValueInterface, XjSeqItem {
    private DMiSeqItem peer;
    /**
     * One reused tag object: getValue(int,int) overwrites it on each call before passing it to the
     * peer.
     */
    private final DMTag tag = new DMTag(0, 0);

    public DMSeqItem(DMiSeqItem peer) {
        this.peer = peer;
    }

    public DMiSeqItem getPeer() {
        return peer;
    }

    /**
     * A value that is itself a sequence comes back wrapped in a new DMSequence, so callers can
     * descend into nested items.
     */
    public Object getValue(DMTag tag) {
        Object o = peer.getValue(tag);
        if (o instanceof DMiSequence)
            return new DMSequence((DMiSequence)o);
        return o;
    }

    public Object getValue(XjTagValue tv) {
        return getValue(tv.group, tv.element);
    }

    public Object getValue(int group, int element) {
        tag.set(group, element);
        return getValue(tag);
    }

    public Object getValue(String tag) {
        return Util.getValue(this, tag);
    }

    public int getNumberOfTags() {
        return peer.getNumberOfTags();
    }

    public DMTag[] getTags() {
        return peer.getTags();
    }

    public XjTagValue[] getItemTags() {
        DMTag[] tags = getTags();
        XjTagValue[] xjtags = new XjTagValue[tags.length];
        for (int i = 0; i < tags.length; i++)
            xjtags[i] = new XjTagValue(tags[i].getGroup(), tags[i].getElement());
        return xjtags;
    }

    public String getType() {
        return null;
    }
}
