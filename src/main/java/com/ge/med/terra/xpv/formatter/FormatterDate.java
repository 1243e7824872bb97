package com.ge.med.terra.xpv.formatter;

import com.ge.med.terra.xpv.util.XPutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * Formats a yyyyMMdd date value with the pattern given to setFormat.
 * Values that cannot be parsed are returned unchanged.
 */
public class FormatterDate implements tagFormatter {

    /**
     * Both formats are static, so a setFormat call on any instance changes the output of every
     * FormatterDate, and SimpleDateFormat shared this way is not thread-safe.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat out = new SimpleDateFormat("yyyyMMdd");

    public void setFormat(String format) {
        out = new SimpleDateFormat(format);
    }

    public String getString(GetValue getValue, int group, int element) {

        String st = getValue.getValue(group, element).toString();

        try {
            // A value that cannot be parsed is logged and returned as it came; a null value throws
            // before this try block.
            Date date = df.parse(st);
            return out.format(date);
        } catch (Exception ex) {
            XPutil.getLogger().log(Level.INFO, "FormatterDate", ex);
            return st;
        }

    }

}
