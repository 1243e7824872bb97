package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 TAP Appliance interface representing a connection to a DM-Service Provider.

 */

public interface DMiSession {
    //-------------------------------------------------------
    //
    // construction and destruction
    //
    //-------------------------------------------------------

    /**
     * Provides resource for this class.
     *
     * @param applicationName the name of the application
     * @param arg arguments specific to the application
     */
    public void init(String applicationName, String[] arg);


    //-------------------------------------------------------
    //
    // saving objects
    //
    //-------------------------------------------------------

    public void save(DMiComposite obj, Hashtable options);

    /**
     * Use options to supply additional information about the attributes
     * that should be saved.
     */
    public void save(DMiObject obj, Hashtable options);

    /**
     * @param objArr
     * @param options
     */
    public void save(DMiObject objArr[], Hashtable options);

    //-------------------------------------------------------
    //
    // Get Composites and Objects
    //
    //-------------------------------------------------------

    /**
     * Get the DMComposite from the DM system.
     *
     * @param path
     */
    public DMiComposite getComposite(String path);

    /**
     * Get the composites from a DM system.
     */
    public DMiComposite[] getComposites();

    /**
     * Get the number of composites from a DM system.
     */
    public int getNumberOfComposites();

    /**
     * Get the sub-objects from the DM system.
     *
     * @param query
     */
    public DMiObject[] getChildren(DMQuery query);

    /**
     * Asynchronous form of getChildren. Results come one per gotOne call, and a false return from
     * the receiver means no more are wanted.
     */
    public void getChildren(DMQuery query, DMiObjectReceiver receiver);

    /**
     * Get the objects related according to the relationship supplied.
     *
     * @param relationship naming the kind of relationship.
     */
    public DMiObject[] getRelated(String relationship, DMQuery query);

    /**
     * Asynchronously get the objects related according to the relationship supplied.
     *
     * @param relationship naming the kind of relationship.
     */
    public void getRelated(String relationship, DMQuery query, DMiObjectReceiver receiver);


    //-------------------------------------------------------
    //
    // Implementing Events and Listeneres
    //
    //-------------------------------------------------------


    /**
     * Add an new listener that listens to a given type of events AND for the particular type of events
     *
     * @param eventType
     * @param eventMask
     * @param listener
     * @see DMEventListener
     */
    public void addDMEventListener(int eventType, int eventMask, DMEventListener listener);

    /**
     * Remove the given listener
     *
     * @param listener
     */
    public void removeDMEventListener(DMEventListener listener);

    //-------------------------------------------------------
    //
    // Proprietary API set
    //
    //-------------------------------------------------------


    /**
     * This is in support for import dialog like function.
     *
     * @param files the loaded objects
     * @param dir   including directories
     */
    public void installFiles(File[] files, boolean dir) throws FileNotFoundException, IOException;

    /**
     * This is in support for import via stream
     *
     * @param is the stream
     */
    public void install(InputStream is) throws IOException;

    /**
     * sends a command to the system.
     *
     * @param cmd
     */
    public String[] send(String cmd);

    /**
     * Asynchronous form of send. Instead of a returned array, the result comes from the job,
     * through getResultString, getState and waitForCompletion.
     */
    public DMiJob asynSend(String cmd);

    /**
     * Ends the connection this session represents.
     */
    public void close();

    /**
     * Get the set of jobs related to the This
     *
     * @return the array of DMiJob object
     */
    public DMiJob[] getJobs();

    /**
     * get local DM object
     *
     * @param type object tlype
     * @param id object id
     */
    public DMiObject getDMiObject(String type, String id);

    /**
     * clear the cache for local system
     */
    public void ClearCache();


}
