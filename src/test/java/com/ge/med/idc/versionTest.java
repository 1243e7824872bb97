/*
 * version.getVersion() reads a version string, a build date and a dependency text from its
 * properties; the test compares each with fixed values.
 */
package com.ge.med.idc;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class versionTest {
    @Test
    public void readsVersionAndBuildDateFromItsProperties() throws Exception {
        version v = version.getVersion();
        assertEquals("IDC_1.0", v.getVersionString());
        // The build date is compared in epoch milliseconds, and the expected value carries an
        // explicit +0000 zone, so the default time zone does not matter.
        assertEquals(new SimpleDateFormat("yyyyMMdd HH:mm Z").parse("20140422 08:27 +0000").getTime(), v.getBuildDate());
        // The dependency text includes the version as an idc.version=value entry.
        assertTrue(v.getDependency(), v.getDependency().contains("idc.version=IDC_1.0"));
    }
}
