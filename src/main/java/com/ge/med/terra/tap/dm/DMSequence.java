/*
 * Wraps a DMiSequence peer and hands out its items as DMSeqItem wrappers, with helpers that fetch
 * one item and read a tag from it in a single call.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjSequence;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

import java.io.Serializable;

public class DMSequence implements Serializable, XjSequence {
    private DMiSequence peer;

    public DMSequence(DMiSequence peer) {
        this.peer = peer;
    }

    public DMiSequence getPeer() {
        return peer;
    }


    // the following four methods are only "helper" methods for convenience...
    //
    public Object getValue(int itemNumber, DMTag tag) {
        DMSeqItem item = getItem(itemNumber);
        return item.getValue(tag);
    }

    public Object getValue(int itemNumber, XjTagValue tv) {
        DMSeqItem item = getItem(itemNumber);
        return item.getValue(tv);
    }

    public Object getValue(int itemNumber, int group, int element) {
        DMSeqItem item = getItem(itemNumber);
        return item.getValue(group, element);
    }

    public Object getValue(int itemNumber, String tag) {
        DMSeqItem item = getItem(itemNumber);
        return item.getValue(tag);
    }

    public int getNumberOfItems() {
        return peer.getNumberOfItems();
    }

    /**
     * Accepts only 0 to getNumberOfItems()-1: with 3 items, n=3 or n=-1 throws
     * IndexOutOfBoundsException. Each call builds a fresh DMSeqItem, and the getValue helpers
     * above go through here, so they share the check.
     */
    public DMSeqItem getItem(int n) {
        if (n < 0 || n >= getNumberOfItems()) {
            throw new IndexOutOfBoundsException("Invalid Item number: " + n);
        }
        return new DMSeqItem(peer.getItem(n));
    }

}
