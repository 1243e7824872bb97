package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;
import com.ge.med.terra.tap.dm.DMSession;

/**
 * This interface defines details for the selection extension
 * to the TAP.
 *
 * It allows applications to set and receive the current
 * selection.
 * It further allows the service provider to manipulate the
 * selection and add sorting.
 */

public interface DMiSelection {

    /**
     * see getSelection, setSelection
     */
    public final static int PATIENT = 1;
    /**
     * see getSelection, setSelection
     */
    public final static int STUDY = 2;
    /**
     * see getSelection, setSelection
     */
    public final static int SERIES = 3;
    /**
     * see getSelection, setSelection
     */
    public final static int IMAGE = 4;


    /**
     * Set the current selection.
     */
    public void setSelection(DMId selection[]);

    /**
     * Get the current selection.
     */
    public DMId[] getSelection();

    /**
     * Register to receive event notification.
     */
    public void addSelectionListener(DMEventListener listener);

    /**
     * Get the available sort options.
     */
    public String[] getAvailableSort(int level);

    /**
     * Set the available sort options.
     */
    public void setAvailableSort(int level, String[] sort);

    /**
     * Initiate selection extension tool from base call
     */
    public void init(String arg[]);

    /**
     * Initiate selection extension tool
     */
    public void setSession(DMSession dms);

    /**
     * Request if a next selection is available.
     */
    public boolean hasNextSelection(int level);

    /**
     * Request if a prev selection is available.
     */
    public boolean hasPreviousSelection(int level);

    /**
     * Get the current sort option.
     */
    public String getSort(int level);

    /**
     * Set sort option
     */
    public void setSort(int level, String key);

    /**
     * request new selection according to sort.
     */
    public void requestNextSelection(int level);

    /**
     * request new selection according to sort.
     */
    public void requestPreviousSelection(int level);

}
