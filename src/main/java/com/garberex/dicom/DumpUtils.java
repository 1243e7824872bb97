/*
 * Renders a DicomObject as indented text, one line per data element, optionally preceded by its
 * file meta information. dump passes the elements to dumpObject in group and element order;
 * dumpObject recurses into sequence items one indent level deeper and hands every other element to
 * appendElement. Each line starts with fixed-width columns from appendTagInfo: tag, description,
 * type name, data length and value count. All text collects in one StringBuffer, and the widths
 * and line separator are fixed at construction.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

public class DumpUtils {

    private int descriptionWidth;
    private int valueWidth;
    private int indentWidth;
    private boolean dumpFileMeta;
    private boolean sortVRs;
    private String lineSeparator;

    /**
     * Constructor for a <code>Dump</code> object with a description width of
     * 35, a value width of 60 and an indentation of 6 spaces.
     *
     * @param dumpFileMeta true to dump the file meta information as well.
     * @param sortVRs      passed to the enumeration of the data elements.
     */
    public DumpUtils(boolean dumpFileMeta, boolean sortVRs) {
        this(35, 60, 6, dumpFileMeta, sortVRs);
    }

    public DumpUtils(int descriptionWidth, int valueWidth, int indentWidth,
            boolean dumpFileMeta, boolean sortVRs) {
        this.descriptionWidth = descriptionWidth;
        this.valueWidth = valueWidth;
        this.dumpFileMeta = dumpFileMeta;
        this.indentWidth = indentWidth;
        this.sortVRs = sortVRs;

        // If a security manager refuses the property, the error is printed and "\n" is used, so
        // construction does not fail over it.
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            try {
                security.checkPropertyAccess("line.separator");
                lineSeparator = System.getProperty("line.separator", "\n");
            } catch (SecurityException e) {
                System.err
                        .println("SecurityException when reading system property line.separator ."
                                + e);
                lineSeparator = "\n";
            }
        } else {
            lineSeparator = System.getProperty("line.separator", "\n");
        }
    }

    public DumpUtils(int descriptionWidth, int valueWidth, int indentWidth,
            boolean dumpFileMeta) {
        this(descriptionWidth, valueWidth, indentWidth, dumpFileMeta, false);
    }

    /**
     * private method for padding a string with trailing (right) spaces.
     *
     * @param str the string to pad.
     * @param len the final desired length.
     *
     * @return the padded string.
     */
    private static String padRight(String str, int len) {

        StringBuffer padding = new StringBuffer("");

        // Longer strings are cut to len rather than padded, so the column never grows;
        // padRight("SQ", 5) gives "SQ" plus three spaces.
        if (str.length() > len)
            return str.substring(0, len);
        else {
            int n = len - str.length();
            for (int i = 0; i < n; i++)
                padding.append(" ");
        }

        return str + padding.toString();
    }

    private static String truncate(String str, int maxlen) {

        // Callers reach this only with str longer than maxlen, so the result is maxlen characters:
        // the first maxlen-3 kept plus "...", e.g. maxlen 10 keeps 7.
        if (str.length() < 4)
            return "...";

        return str.substring(0, maxlen - 3) + "...";
    }

    private static String fitToWidth(String str, int width) {

        // Always yields exactly width characters, truncated with "..." or padded with spaces, so
        // the columns after the description stay aligned.
        if (str.length() > width) {
            return truncate(str, width);
        } else {
            StringBuffer buf = new StringBuffer(str);
            int n = width - str.length();
            for (int i = 0; i < n; i++)
                buf.append(" ");
            return buf.toString();
        }
    }

    public static String toHexString(byte b) {
        int i = new Byte(b).intValue();

        // Java bytes are signed, so negatives are shifted into 0..255 first; the byte -1 becomes
        // 255 and prints as "ff".
        if (i < 0) {
            i += 256;

        }

        return toHexString(i, 2);
    }

    /**
     * Converts an integer to a <em>hex</em> string representation, padded
     * with leading zeros to the given number of digits.
     *
     * @param i the integer to convert.
     * @param registersize the number of digits.
     *
     * @return the resulting string.
     */
    public static String toHexString(int i, int registersize) {
        String padding = "";
        // Digits are lowercase, and a negative number yields all eight digits. If the text is
        // longer than registersize only the leading digits are kept (0x12345 at size 4 gives
        // "1234"); shorter text gets leading zeros (0x2A gives "002a").
        String n = Integer.toHexString(i);

        if (registersize < n.length())
            n = n.substring(0, registersize);

        for (int j = 0; j < registersize - n.length(); j++)
            padding += "0";

        return padding + n;
    }

    public static String tagString(int group_id, int elem_id) {
        StringBuffer description = new StringBuffer();
        description.append("(");
        description.append(toHexString(group_id, 4));
        description.append(",");
        description.append(toHexString(elem_id, 4));
        description.append(") ");

        return description.toString();
    }

    public static String tagDescriptionString(int group_id, int elem_id) {
        StringBuffer description = new StringBuffer();
        description.append("(");
        description.append(toHexString(group_id, 4));
        description.append(",");
        description.append(toHexString(elem_id, 4));
        description.append(") ");
        description.append(DDict.getDescription(DDict.lookupDDict(group_id,
                elem_id)));

        return description.toString();
    }

    public void dump(DicomObject dcm, StringBuffer sb) throws IOException {
        DicomObject header = null;
        // The file meta information comes first at indent 0, only when requested and present.
        if (dumpFileMeta) {
            header = dcm.getFileMetaInformation();
            if (header != null) {
                dumpObject(header, 0, sb);
            }
        }
        dumpObject(dcm, 0, sb);
    }

    public void dump(DicomObject obj, OutputStream out) throws IOException {
        DicomObject fmi = null;

        StringBuffer sb = new StringBuffer();

        if (dumpFileMeta) {
            fmi = obj.getFileMetaInformation();
            if (fmi != null) {
                dumpObject(fmi, 0, sb);
            }
        }

        dumpObject(obj, 0, sb);
        // getBytes uses the platform default charset; the stream is flushed but left open for the
        // caller.
        out.write(sb.toString().getBytes());
        out.flush();
    }

    private void dumpObject(DicomObject obj, int indent, StringBuffer out)
            throws IOException {
        // As GroupList implements it, this enumeration always sorts by group and element and
        // recomputes lengths for implicit VR little endian, so the "#" column shows those lengths;
        // sortVRs acts as the forWriting flag, so true adds computed group length elements and
        // false removes them from obj itself.
        Enumeration enum_ = obj.enumerateVRs(sortVRs, TransferSyntax.ImplicitVRLittleEndian, true);

        // Process each VR in the dicom object
        while (enum_.hasMoreElements()) {
            VrDataElement vr = (VrDataElement) enum_.nextElement();

            // Type 10 elements hold DicomObject items in val; null items print nothing but still
            // count when placing the "\" separator lines, which go between items and not after the
            // last.
            if (vr.dcm_type == 10) {
                appendSequenceStart(obj, vr, indent, out);

                for (int i = 0; i < vr.val.size(); i++) {
                    DicomObject seq = (DicomObject) vr.val.elementAt(i);

                    if (seq != null) {
                        dumpObject(seq, indent + 1, out);
                    }

                    // dump a separator between sequence items
                    if (i != vr.val.size() - 1)
                        appendValueSeparator(indent + 1, out);
                }

                appendSequenceEnd(indent, out);
            } else {
                // Convert values to String representation
                appendElement(obj, vr, indent, obj.dicomCharsets(), out);
            }
        }
    }

    /**
     * appends the separator line between the items of a sequence.
     */
    private void appendValueSeparator(int indent, StringBuffer out) {
        appendIndent(out, indent);
        out.append("\\");
        out.append(lineSeparator);
    }

    private void appendSequenceStart(DicomObject obj, VrDataElement vr,
            int indent, StringBuffer out) {

        // The sequence appears as its tag line, then "[" alone at the same indent; items follow
        // one level deeper and appendSequenceEnd closes with "]".
        appendIndent(out, indent);
        appendTagInfo(obj, out, vr, indent);

        out.append(lineSeparator);

        StringBuffer sq = new StringBuffer("");
        appendIndent(sq, indent);
        sq.append("[");

        sq.append(lineSeparator);
        out.append(sq);
    }

    private void appendSequenceEnd(int indent, StringBuffer out) {
        appendIndent(out, indent);
        out.append("]");
        out.append(lineSeparator);
    }

    private void appendElement(DicomObject obj, VrDataElement vr, int indent,
            DicomCharset[] cs, StringBuffer out) throws IOException {

        appendIndent(out, indent);
        appendTagInfo(obj, out, vr, indent);

        out.append("[");

        StringBuffer as = new StringBuffer("");

        String ds = null;

        // Values are joined with backslashes; a null value adds nothing but keeps its separator,
        // so "A", null, "C" gives A, two backslashes, C.
        for (int i = 0; i < vr.val.size(); i++) {
            ds = vr.getString(i, false);

            if (ds != null)
                as.append(ds);

            if (i != vr.val.size() - 1)
                as.append("\\");
        }

        if (as != null) {
            // 70 joined characters at width 60 become the first 57 plus "..."; the brackets lie
            // outside that width.
            if (as.length() > valueWidth) {
                out.append(truncate(as.toString(), valueWidth));
            } else {
                out.append(as);
            }
        }

        out.append("]");
        out.append(lineSeparator);

    }

    private void appendIndent(StringBuffer out, int indent) {
        int i = indent * indentWidth;

        for (int j = 0; j < i; j++)
            out.append(" ");
    }

    private void appendTagInfo(DicomObject obj, StringBuffer out,
            VrDataElement vr, int indent) {
        out.append("(");
        out.append(toHexString(vr.group, 4));
        out.append(",");
        out.append(toHexString(vr.element, 4));
        out.append(")");
        out.append(" ");

        String tag_desc = null;

        String t = "";

        DDictEntry ent = DDict.getEntry(DDict.lookupDDict(vr.group, vr.element));

        // Tags with no dictionary entry print as "Undefined", even in odd groups.
        if (ent == null) {
            tag_desc = "Undefined";
        } else {
            // Elements 16 to 255 of an odd group are creator slots. For others the high byte of
            // the element names the slot, so element 0x1010 reads (gggg,0010); the dictionary
            // description is used only when that stored string equals the entry's creator ID, and
            // any failure to read it counts as a mismatch.
            if ((vr.group % 2) == 1) {
                // group is odd, private tag(s)
                if ((vr.element >= 16) && (vr.element <= 255)) {
                    tag_desc = "Private Creator";
                } else {
                    try {
                        t = obj.getString_ge(vr.getGroup(),
                                vr.getElement() >> 8, 0);
                    } catch (Throwable th) {
                        t = null;
                    }

                    if ((ent.getPrivateCreatorID() != null) && (t != null)
                            && t.equals(ent.getPrivateCreatorID())) {
                        tag_desc = ent.getDescription();
                    } else {
                        tag_desc = "Private Tag";
                    }
                }
            } else {
                // group is even
                tag_desc = ent.getDescription();
            }
        }

        // The description column shrinks by the indent so later columns stay aligned: with
        // defaults at level 2 it is 35 - 12 = 23 characters, never below 3, which leaves truncate
        // room for "...".
        out.append(fitToWidth(tag_desc, Math.max(descriptionWidth - indent
                * indentWidth, 3)));
        out.append(" ");
        out.append(padRight(DDict.getTypeName(vr.dcm_type), 5));
        out.append(" ");
        out.append("# ");
        out.append(padRight(Integer.toString(vr.dataLen), 10));
        out.append(" ");
        out.append(padRight(Integer.toString(vr.val.size()), 8));
        out.append(" ");
    }

}
