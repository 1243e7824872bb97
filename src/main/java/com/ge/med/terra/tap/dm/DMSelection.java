/*
 * Selects and steps through data-manager objects by passing every call to a DMiSelection peer
 * created by reflection. A static table maps short names such as udp to class names, and a name
 * missing from the table is loaded as a class name itself. The peer is chosen in the constructor
 * and must exist before any other method is used.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiSelection;

import java.util.HashMap;

public class DMSelection {
    DMiSelection peer = null;

    public DMSelection() {
        peer = getSession("default");
    }

    /**
     * Must be declared above the static block that fills it, because static initializers run in
     * textual order and insertSession writes into this map.
     */
    static HashMap factory = new HashMap(10);

    public static void insertSession(String name, String className) {
        factory.put(name, className);
    }

    static {
        insertSession("udp", "com.ge.med.terra.tap.dm.selection.SimpleUDP");
        insertSession("ios", "com.ge.med.xjplugins.tap.util.ios.IosSelection");
    }

    /**
     * Looks the name up, falls back to using it as a class name, and calls the no-arg constructor.
     * Any failure, including a class that does not implement DMiSelection, becomes a
     * RuntimeException with a fixed message.
     */
    private static DMiSelection getSession(String type) {
        try {
            String className = (String)factory.get(type);
            if (className == null)
                className = type;
            Class c = Class.forName(className);
            if (c == null) {
                throw new RuntimeException("Unable to create selection");
            }
            return (DMiSelection)c.newInstance();
        }
        catch (Exception ex) {
            throw new RuntimeException("Unable to create selection");
        }
    }

    /**
     * args[0] chooses the peer, and the whole array, args[0] included, goes to init. An empty
     * array throws ArrayIndexOutOfBoundsException before any peer exists.
     */
    public DMSelection(String[] args) {
        peer = getSession(args[0]);
        peer.init(args);
    }

    public final static int PATIENT = 1;
    public final static int STUDY = 2;
    public final static int SERIES = 3;
    public final static int IMAGE = 4;

    public void setSelection(DMId[] id) {
        peer.setSelection(id);
    }

    public DMId[] getSelection() {
        return peer.getSelection();
    }

    public void addSelectionListener(DMEventListener l) {
        peer.addSelectionListener(l);
    }

    public void requestNextSelection(int type)  {
        peer.requestNextSelection(type);
    }


    public void requestPreviousSelection(int type) {
        peer.requestPreviousSelection(type);
    }

    public boolean hasNextSelection(int type) {
        return peer.hasNextSelection(type);
    }

    public boolean hasPreviousSelection(int type) {
        return peer.hasPreviousSelection(type);
    }

    public void setSession(DMSession session) {
        peer.setSession(session);
    }

    public String[]  getAvailableSort(int level) {
        return peer.getAvailableSort(level);
    }

    public void setAvailableSort(int level, String[] availsort) {
        peer.setAvailableSort(level,availsort);
    }


    public void setSort(int level, String sort) {
        peer.setSort(level,sort);
    }

    public String getSort(int level) {
        return peer.getSort(level);
    }
}
