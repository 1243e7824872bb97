package com.ge.hc.cse.commons.interfaces;

import com.ge.med.terra.tap.dm.DMObject;

/**
 * Turns a data management object into the value that a text page or table shows for it. The
 * implementing class is named in the page's settings and created by reflection, so it needs a
 * public no-argument constructor.
 */
public interface Formatter {

    /**
     * Returns the formatted value for the object (a String where a text page shows it).
     */
    public Object format(DMObject objToformat);
}
