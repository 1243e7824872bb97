package com.ge.med.terra.xpv.formatter;

import com.ge.med.terra.tap.util.dicom.PersonName;

/**
 * Formats a person name value with PersonName.toFormattedString.
 *
 * <br><hr><br>
 *
 * <B>Parameters</B>
 *  <PRE>
 *     none
 *   </PRE>
 *
 */
public class FormatterPN implements tagFormatter {

    public void setFormat(String format) {
    }

    public String getString(GetValue getValue, int group, int element) {

        // A null tag value throws NullPointerException from toString before any formatting.
        return PersonName.toFormattedString(getValue.getValue(group, element).toString());

    }

}
