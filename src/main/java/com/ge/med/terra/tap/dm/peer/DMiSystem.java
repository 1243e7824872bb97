package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.Properties;

/**
 This is the interface for connections to the underlying system.
 */

public interface DMiSystem {

    /**
     * initializes system onto a hosting application.
     */
    public void init(String name, Properties props, String args[]);

    /**
     * sets the current selection of the registered user.
     *
     * @see DMEventListener
     */
    public void setSelection(DMObject[] selection);


    /**
     * retrieves the selection of a <i>registered</i> DM user.
     *
     * @see DMQuery
     */
    public DMObject[] getSelection();


    /**
     * Name of the underlying system this connection represents.
     */
    public String getSystemName();


    /** response to command
     */
    public String send(String name);

    /**
     * Neighbour of dmo in browser order: the next one when next is true, the previous one when
     * false.
     */
    public DMObject getNextInBrowser(DMObject dmo, boolean next);

    /** reserves space and returns a space handle.
     */
    public int spaceReserve(long fileSize);

    /**
     * spaceRelease();
     *
     * @param spaceHandle
     */
    public void spaceRelease(int spaceHandle);

    /**
     * this will return the data system representing the file system of the host system.
     * Queries can be made to this object.
     */
    public DMSession getLocalDB();
}
