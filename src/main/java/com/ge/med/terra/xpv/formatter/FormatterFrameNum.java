/*
 * Shows the frame number stored at group 0, element 1 as decimal text.
 */
package com.ge.med.terra.xpv.formatter;

/**
 * Formats the 1-based frame number.
 *
 */
public class FormatterFrameNum implements tagFormatter {

    public void setFormat(String format) {
    }

    public String getString(GetValue getValue, int group, int element) {
        // getFrameIndex subtracts one from the stored Integer, so adding one gives that value
        // back; the group and element arguments are ignored.
        return String.valueOf(FormatUtils.getFrameIndex(getValue) + 1);
    }

}
