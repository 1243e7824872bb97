/*
 * Shows a protocol tag on one line with its multiple values joined by commas, and as an HTML list
 * in the tool tip.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * <p>Description: This class obtains the DICOM protocol values for display</p>
 *
 */
public class DmuFormatProtocol extends DmuFormatLO {

    private static final char MULTI_DELIM_CHAR = '\\';
    /**
     * Two backslash characters form the regular expression for one literal backslash, which
     * separates multiple values.
     */
    private static final String MULTI_DELIM = new String(new char[]{MULTI_DELIM_CHAR, MULTI_DELIM_CHAR});

    public DmuFormatProtocol() {
        super("(0x0018,0x1030)");
    }

    public DmuFormatProtocol(String tagStr) {
        super(tagStr);
    }

    public int getPreferredWidth() {
        return 100;
    }

    public Object getValue(DMTagValueInterface tagValIF) {
        // For example, "A\B" is displayed as "A, B".
        return ((String)super.getValue(tagValIF)).replaceAll(MULTI_DELIM, ", ");
    }
    
     public String getToolTip(DMTagValueInterface tagValIF) {
        // Each value is followed by a line break inside the html wrapper, so Swing shows one value
        // per line.
        String[] protocols = ((String)super.getValue(tagValIF)).split(MULTI_DELIM);
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        for(String protocol: protocols) {
            sb.append(protocol);
            sb.append("<br>");
        }
        sb.append("</html>");
        return sb.toString();
    }
    
}
