/*
 * An anonymous XjDicomObject answers only the Modality tag (0008,0060), with a code that is not
 * supported, and returns 0 from any tag-list lookup; CvUtils.getModality must then return null.
 */
package com.ge.med.cse.cvf.util;

import static org.junit.Assert.assertNull;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;

import org.junit.Test;

/** CvUtils helpers on plain input. */
public class CvUtilsTest {

    @Test
    public void anUnsupportedModalityIsNotReportedAsTheLastSupportedOne() {
        XjDicomObject image = new XjDicomObject() {
            public Object getValue(int group, int element) {
                return (group == 0x0008 && element == 0x0060) ? "XX" : null;
            }

            public int getValues(XjTagValue[] tagList) {
                return 0;
            }
        };
        assertNull(CvUtils.getModality(image));
    }
}
