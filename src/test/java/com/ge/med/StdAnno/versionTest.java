/*
 * Checks that version.getVersion() reports the version string APD_1.0.
 */
package com.ge.med.StdAnno;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class versionTest {

    @Test
    public void readsTheVersionShippedBesideTheClass() {
        assertEquals("APD_1.0", version.getVersion().getVersionString());
    }
}
