/*
 * Stands in as a DMiSession that holds no data: lookups by id return null, listings return empty
 * arrays or zero, and save, listener, init, close and cache calls do nothing. The two install
 * methods are the only ones with effects: one closes the given stream, the other deletes the given
 * files when asked to.
 */
package com.ge.med.terra.tap.dm.sessionNull;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Null Session implementation.
 */
public class nullSession implements DMiSession {

    public void init(String sesson, String[] arg) {
    }

    public DMiComposite getComposite(String id) {
        return null;
    }

    public DMiComposite[] getComposites() {
        // Empty arrays rather than null, so callers can loop over the results without a null
        // check.
        return new DMiComposite[0];
    }

    public int getNumberOfComposites() {
        return 0;
    }

    public DMiObject[] getChildren(DMQuery query) {
        return new DMiObject[0];
    }

    public DMiObject[] getRelated(String type, DMQuery query) {
        return new DMiObject[0];
    }

    public int getNumberOfChildren() {
        return 0;
    }

    public void save(DMiObject obj, java.util.Hashtable ht) {
    }

    public void save(DMiObject[] objs, Hashtable ht) {
    }

    public void save(DMiComposite comp, Hashtable ht) {
    }

    public DMiObject getDmObject(String fromRefNumber) {
        return null;
    }

    public void addDMEventListener(int objectType, int eventType, DMEventListener listener) {
    }

    public void removeDMEventListener(DMEventListener listener) {
    }

    public void install(InputStream jarfile) throws IOException {
        // The stream is closed without being read, so the caller's resource is still released.
        jarfile.close();
    }

    public void installFiles(File[] files, boolean destroy) {
        // With destroy false the files are left untouched; the results of delete are not checked.
        if (destroy) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }
    public void close(){
    }

    /**
     * Unlike the listing methods, send, asynSend, getJobs and getResultString return null rather
     * than an empty result.
     */
    public String[] send(String guiRequest) {
        return null;
    }

    public DMiJob asynSend(String guiRequest) {
        return null;
    }

    public DMiObject getDMiObject(String type, String parentRefNumber) {
        return null;
    }

    public void getRelated(String type, DMQuery query, DMiObjectReceiver listener) {
    }

    public void getChildren(DMQuery query, DMiObjectReceiver listener) {
    }

    public void ClearCache() {
    }

    public DMiJob[] getJobs() {
        return null;
    }

    public String[] getResultString() {
        return null;
    }
}
