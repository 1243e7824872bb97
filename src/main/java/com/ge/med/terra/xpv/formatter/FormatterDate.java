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
     * Each instance holds its own formats, so a setFormat call changes the output of that
     * FormatterDate only; SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat out = new SimpleDateFormat("yyyyMMdd");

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
