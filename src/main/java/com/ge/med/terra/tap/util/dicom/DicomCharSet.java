package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * ISO/IEC 2022 and ISO 8859 Character sets relevant to DICOM.
 * <PRE>
 *I-code & ANSI Escape   Character Set                    Std     Graphic Sets:
 *------------------------------------------------------------------------------------------------
 *ISO_IR  6  ANSI X3.4-1986 (US)                         ASCII   default    7 or 8 Bit, ASCII
 *ISO_IR 100 ISO/IEC 8859/1  (Europe, Latin America)     latin-1 latin-1    8 Bit, Latin-1 + Tab/LF
 *ISO_IR 101 ISO/IEC 8859/2  (Eastern Europe)            latin-2 latin-2    8 Bit, Latin-2 + Tab/LF
 *ISO_IR 109 ISO/IEC 8859/3  (Southern Europe)           latin-3 latin-3    8 Bit, Latin-3 + Tab/LF
 *ISO_IR 110 ISO/IEC 8859/4  (Northern Europe)           latin-4 latin-4    8 Bit, Latin-4 + Tab/LF
 *ISO_IR 144 ISO/IEC 8859/5  (Cyrillic)                  cyrillic           8 Bit, Cyrillic + Tab/LF
 *ISO_IR 127 ISO/IEC 8859/6  (Arabic)                    arabic             8 Bit, Arabic + Tab/LF
 *ISO_IR 126 ISO/IEC 8859/7  (Greek)                     greek              8 Bit, Greek + Tab/LF
 *ISO_IR 138 ISO/IEC 8859/8  (Hebrew)                    hebrew             8 Bit, Hebrew + Tab/LF
 *ISO_IR 148 ISO/IEC 8859/9  (Latin alphabet No. 5)      latin-5            8 Bit, Latin-5 + Tab/LF
 *ISO_IR  13 JIS X0201                                    Japanese
 *ISO_IR 166 TIS-620 (Thai)                               Thai
 *
 *<B>
 *DICOM Supported Multibyte Coded Character Sets
 *-------------------------------------------------------------------
 *ISO_IR 87  JIS X 0208                                   Japanese
 *ISO_IR 149 KS X 1001                                    Korean, JAVA=EUC-KR
 *ISO_IR 159 JIS X 0212-1990                              Japanese Supplementary Kanji
 *ISO_IR 192 ISO 10646-1 2000                             Unicode in UTF-8
 *GB18030                  GB18030 (Simplified Chinese)
 *</pre>
 * <P>
 * <U><B>Multi-byte Character Set</B></U>
 * <P>
 * Multi-byte character sets cannot be used with Latin character sets and this 
 * fact is not always embedded in the DICOM standard so it is implemented here.
 * <P>
 * Certain tags can contain multiple values but even in this case, if the first
 * value is multibyte, it must be the <i>only</i> value. Some tags are single
 * value only (VM == 1). The values following the first will be ignored if
 * the first value is multibyte or if the tag is single value only.
 * <p>
 * Multi-byte character set <U>code extensions</U> cannot be the first value;
 * the default repertoire is used in front of them.
 */
public enum DicomCharSet
{

    // Legend: defined term => { description, escapeSequenceG1, escapeSequenceG0, Java character set name }

    DEFAULT(   "",            "Default repertoire",                null,                       null,       "US-ASCII"               ),
    ISO_IR_100(     "ISO_IR 100",     "Latin alphabet No. 1",     null,                       null,            "ISO-8859-1"  ),
    ISO_IR_101(     "ISO_IR 101",     "Latin alphabet No. 2",     null,                       null,            "ISO-8859-2"  ),
    ISO_IR_109(     "ISO_IR 109",     "Latin alphabet No. 3",     null,                       null,            "ISO-8859-3"  ),
    ISO_IR_110(     "ISO_IR 110",     "Latin alphabet No. 4",     null,                       null,            "ISO-8859-4"  ),
    ISO_IR_144(     "ISO_IR 144",     "Cyrillic",                 null,                       null,            "ISO-8859-5"  ),
    ISO_IR_127(     "ISO_IR 127",     "Arabic",                   null,                       null,            "ISO-8859-6"  ),
    ISO_IR_126(     "ISO_IR 126",     "Greek",                    null,                       null,            "ISO-8859-7"  ),
    ISO_IR_138(     "ISO_IR 138",     "Hebrew",                   null,                       null,            "ISO-8859-8"  ),
    ISO_IR_148(     "ISO_IR 148",     "Latin alphabet No. 5",     null,                       null,            "ISO-8859-9"  ),
    ISO_IR_13(      "ISO_IR 13",      "Japanese",                 null,                       null,            "JIS_X0201"   ),
    ISO_IR_166(     "ISO_IR 166",     "Thai",                     null,                       null,            "TIS-620"     ),
    //Complex repertoires
    ISO_2022_IR_6(    "ISO 2022 IR 6", "Default repertoire (Code Extensions)",  null,            new byte[]{0x28,0x42},    "US-ASCII"),
    ISO_2022_IR_100(  "ISO 2022 IR 100", "Latin alphabet No. 1 (Code Extensions)",  new byte[]{0x2D,0x41},    new byte[]{0x28,0x42},    "ISO-8859-1"),
    ISO_2022_IR_101(  "ISO 2022 IR 101", "Latin alphabet No. 2 (Code Extensions)",  new byte[]{0x2D,0x42},    new byte[]{0x28,0x42},    "ISO-8859-2"),
    ISO_2022_IR_109(  "ISO 2022 IR 109", "Latin alphabet No. 3 (Code Extensions)",  new byte[]{0x2D,0x43},    new byte[]{0x28,0x42},    "ISO-8859-3"),
    ISO_2022_IR_110(  "ISO 2022 IR 110", "Latin alphabet No. 4 (Code Extensions)",  new byte[]{0x2D,0x44},    new byte[]{0x28,0x42},    "ISO-8859-4" ),
    ISO_2022_IR_144(  "ISO 2022 IR 144", "Cyrillic (Code Extensions)",              new byte[]{0x2D,0x4C},    new byte[]{0x28,0x42},      "ISO-8859-5"  ),
    ISO_2022_IR_127(  "ISO 2022 IR 127", "Arabic (Code Extensions)",                new byte[]{0x2D,0x47},    new byte[]{0x28,0x42},      "ISO-8859-6"  ),
    ISO_2022_IR_126(  "ISO 2022 IR 126", "Greek (Code Extensions)",                 new byte[]{0x2D,0x46},    new byte[]{0x28,0x42},      "ISO-8859-7"  ),
    ISO_2022_IR_138(  "ISO 2022 IR 138", "Hebrew (Code Extensions)",                new byte[]{0x2D, 0x48},    new byte[]{0x28, 0x42},      "ISO-8859-8"  ),
    ISO_2022_IR_148(  "ISO 2022 IR 148", "Latin alphabet No. 5 (Code Extensions)",  new byte[]{0x2D,0x4D},    new byte[]{0x28,0x42},    "ISO-8859-9"),
    ISO_2022_IR_13(   "ISO 2022 IR 13", "Japanese (Code Extensions)",               new byte[]{0x29, 0x49},    new byte[]{0x28, 0x4A},    "JIS_X0201"   ),
    ISO_2022_IR_166(  "ISO 2022 IR 166", "Thai (Code Extensions)",                   new byte[]{0x2D, 0x54},    new byte[]{0x28, 0x42},    "TIS-620"     ),
    
    //Multi-byte Repertoires
    ISO_2022_IR_87(  "ISO 2022 IR 87", "Japanese (JIS X 0208)",               new byte[]{0x24, 0x42},    null,    "x-JIS0208"   ),
    ISO_2022_IR_159( "ISO 2022 IR 159", "Japanese (JIS X 0212)",              new byte[]{0x24, 0x28, 0x44},    null,    "JIS_X0212-1990"),
    ISO_2022_IR_149( "ISO 2022 IR 149", "Korean (KS X 1001)",                 new byte[]{0x24, 0x29, 0x43},    null,    "EUC-KR"),
    ISO_IR_192(      "ISO_IR 192",      "Unicode in UTF-8",                   null,                          null,    "UTF-8"     ), //(ISO 10646/IEC TR 10176)
    GB18030(         "GB18030",         "Simplified Chinese, PRC standard",   null,                            null,    "GB18030"   ),
    ; // end of enum
    
    private String description;
    private String definedTerm;
    private byte[] escapeSequenceG1;
    private byte[] escapeSequenceG0;
    private String javaCharsetName;
    /**
     * Held as a one-element array so getDicomCharSets can return it directly as the fallback
     * result; callers receive this shared array, so writing into it changes the default for
     * everyone.
     */
    private static DicomCharSet[] DEFAULT_CHARSET = new DicomCharSet[1];
    private static final Map<String,DicomCharSet> lookup = new HashMap<String,DicomCharSet>();

    static {
        // Runs before the lookup loop, so setDefaultCharSet(String) accepts the enum constant name
        // such as ISO_2022_IR_87 or a defined term like "ISO 2022 IR 87" by scanning the constants.
        // An unknown name only logs a warning and falls back to DEFAULT when no default is set yet.
        setDefaultCharSet(Tap.getProperty("tap.dicom.charset.default")); // set using DICOM term from properties

        // register defined terms and their aliases
        for (DicomCharSet dicomCharset : DicomCharSet.values()){
            // DEFAULT registers under the empty string, but getDicomCharSets turns an empty term
            // into ISO_2022_IR_6 before any lookup, so that key is only reached through get("").
            lookup.put(dicomCharset.getDefinedTerm(), dicomCharset);

            // There are several keys for each value.
            String aliases = Tap.getProperty("tap.dicom.charset.alias." + dicomCharset.name());
            dicomCharset.setDefinedTermAlias(aliases);
        }
    }

    /**
     * Enum constructors run before the static block, so lookup and the default are not set yet
     * here; only instance fields may be touched.
     */
    DicomCharSet(String definedTerm, String description, byte[] escapeSequenceG1, byte[] escapeSequenceG0, String javaCharsetName) {
        if (null == definedTerm)
            throw new IllegalArgumentException("DICOM defined term cannot be 'null'.");
        
        this.description = description;
        this.definedTerm = definedTerm;
        this.escapeSequenceG1 = escapeSequenceG1;
        this.escapeSequenceG0 = escapeSequenceG0;
        this.javaCharsetName = javaCharsetName;

        try {
            // An unsupported charset only logs a warning, so the constant still exists and
            // getJavaCharset fails later when it is called.
            if (!Charset.isSupported(javaCharsetName))
                Tap.log.log(Level.WARNING, "Charset " + definedTerm + " (" + javaCharsetName + ") not available, no decoding/encoding in this charset possible.");
        } catch (IllegalCharsetNameException ex) {
            Tap.log.log(Level.WARNING, "Charset " + definedTerm + " (" + javaCharsetName + ") not available, no decoding/encoding in this charset possible. ", ex);
        }
    }
    public String getDescription() {
        return description;
    }

    /**
     * Defined terms are used in DICOM (0008,0005) Specific Character Set.
     *
     * @return Defined Term used in DICOM (0008,0005) Specific Character Set.
     */
    public String getDefinedTerm() {
        return definedTerm;
    }

    /**
     * Adds keys to the shared lookup, so an alias equal to another constant's defined term or
     * alias replaces that mapping, and the last put wins. Blanks around each comma are trimmed,
     * but an empty piece is still stored as an empty-string key.
     */
    public void setDefinedTermAlias(String aliases) {
        if( null != aliases ){
            String[] names = aliases.split(",");
            for( String name : names ){
                String alias = name.trim();
                Tap.log.log(Level.FINE, "Adding {0} alias to {1}", new Object[]{alias, this});
               lookup.put(alias, this);
            }
        }
    }
    
    public byte[] getEscapeSequenceG1() {
        return escapeSequenceG1;
    }

    public byte[] getEscapeSequenceG0() {
        return escapeSequenceG0;
    }

    /**
     * The name of the Java character encoding scheme that corresponds to the DICOM character set represented by this object.
     *
     * @return The name of the Java character encoding scheme.
     */
    public String getJavaCharsetName() {
        return javaCharsetName;
    }

    /**
     * Get Java Charset for this enumeration value.
     *
     * @return The Java Charset for this enumeration value.
     */
    public Charset getJavaCharset() {
        // Throws the Charset.forName runtime exceptions when the name was reported unavailable in
        // the constructor.
        return Charset.forName(javaCharsetName);
    }

    /**
     * Exact, case-sensitive match on a defined term or a configured alias; returns null when there
     * is no match.
     */
    public static DicomCharSet get(String definedTerm) {
        return lookup.get(definedTerm);
    }

    /**
     * Returns the first constant in declaration order whose G1 or G0 matches. Many constants share
     * G0 {0x28,0x42}, so that sequence always gives ISO_2022_IR_6. A null argument matches the
     * first constant with a null G1, which is DEFAULT.
     */
    public static DicomCharSet get(byte[] escapeSequence) {
        for (DicomCharSet dicomCharset : DicomCharSet.values()) {
            if (Arrays.equals(escapeSequence, dicomCharset.escapeSequenceG1)) {
                return dicomCharset;
            }
            if (Arrays.equals(escapeSequence, dicomCharset.escapeSequenceG0)) {
                return dicomCharset;
            }
        }
        return null;
    }

    public static DicomCharSet[] getDefaultCharSet() {
        return DEFAULT_CHARSET;
    }

    /**
     * Set the DICOM character set to use for interpreting text and for the default
     * assumption when conversions are needed from a different CharSets.
     * @param definedTerm name of the enumeration value, e.g. ISO_2022_IR_87, or its DICOM defined term.
     */
    public static void setDefaultCharSet( String definedTerm ) {
        // Null or empty resets to DEFAULT; any other string is an enum constant name or a defined term.
        if( null == definedTerm || "".equals(definedTerm) ){
            setDefaultCharSet((DicomCharSet) null); // set to ASCII
        } else {
            try {
                DicomCharSet dicomCharset = DicomCharSet.valueOf(definedTerm);
                setDefaultCharSet(dicomCharset);
               
            } catch (IllegalArgumentException iaex) {
                for (DicomCharSet dicomCharset : DicomCharSet.values()) {
                    if (dicomCharset.getDefinedTerm().equals(definedTerm)) {
                        setDefaultCharSet(dicomCharset);
                        return;
                    }
                }
                Tap.log.log(Level.WARNING, "Invalid DICOM defined term [{0}]. Default not changed.", definedTerm);
                if (null == DEFAULT_CHARSET[0]) {
                    setDefaultCharSet((DicomCharSet) null);
                }
            }
        }
    }

    /**
     * Set the DICOM character set to use for interpreting text and for the default
     * assumption when conversions are needed from a different CharSets.
     * @param dicomCharset
     */
    public static void setDefaultCharSet( DicomCharSet dicomCharset ) {
        // Null means reset to DEFAULT, so DEFAULT_CHARSET[0] is never set to null through this
        // method.
        if (null == dicomCharset) {
            Tap.log.log(Level.FINE, "Setting default DICOM character repertoire [{0}]", DEFAULT);
            DEFAULT_CHARSET[0] = DEFAULT;
        } else {
            Tap.log.log(Level.FINE, "Changing default repertoire to [{0}]", dicomCharset);
            DEFAULT_CHARSET[0] = dicomCharset;
        }
    }

    /**
     * Given an array of DICOM character sets returns a backslash separated list of their
     * defined terms that can be used in DICOM (0008,0005).
     * @param dicomCharsets
     * @return
     */
    public static String getTag85(DicomCharSet[] dicomCharsets){
        // Terms are joined with one backslash, and an empty defined term leaves an empty slot. For
        // example {DEFAULT, ISO_2022_IR_87} gives "\ISO 2022 IR 87".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < dicomCharsets.length; i++) {
            if (i > 0) {
                sb.append("\\");
            }
            sb.append(dicomCharsets[i].getDefinedTerm());
        }
        return sb.toString();
    }

   /**
     * The input String can contain one or more DICOM Defined Terms for Specific Character
     * Set DICOM (0008,0005) separated by backslashes, e.g "ISO_IR 100\\ISO 2022 IR 87".
     * Please consult the DICOM documentation for more information.
     *
     * This method returns an array of DicomCharSets suitable for MultiByteString.
     * <pre>{"ISO_IR 100", "ISO 2022 IR 87"}</pre>
     * @param tag_8_5 (0008,0005) List of DICOM defined terms.
     */
    public static DicomCharSet[] getDicomCharSets(String tag_8_5){
        // Returns the shared default array itself, not a copy.
        if( null == tag_8_5 || "".equals(tag_8_5) ) {
            Tap.log.log(Level.FINE, "No character repertoire provided.  Using default.");
            return DEFAULT_CHARSET;
        }
        
        // NOTE: extended character sets can only be used in the
        // form "ISO 2022 IR 87\\ISO 2022 IR 127" NOT "ISO 2022 IR 87 ISO 2022 IR 127"
        String[] terms = tag_8_5.split("\\\\");

        // A multi-byte character set must be the only value.
        DicomCharSet cs = DicomCharSet.get(terms[0]);
        // cs can be null for an unknown first term, and then both checks are false.
        if(terms.length > 1 && isMultiByte(cs) ){
            Tap.log.log(Level.WARNING, "DICOM defined term \"{0}\" must be the only value. Ignoring the rest.", terms[0]);
            // terms[0] holds no backslash, so this leaves a one-element array with only the first
            // term.
            terms = terms[0].split("\\\\");
        }        
        // A special case is the code extension character sets. A code extension set cannot be first or only.
        if(isMultiByteCodeExt(cs)){
            Tap.log.log(Level.WARNING, "First value \"{0}\" cannot be a multi-byte character set. Using default for first value.", terms[0]);
            // A leading empty value is put in front. For example "ISO 2022 IR 87\ISO 2022 IR 127"
            // becomes {"", "ISO 2022 IR 87", "ISO 2022 IR 127"}, and the empty value maps to
            // ISO_2022_IR_6 below. This splits the whole original string, so it does not depend on
            // the truncation above.
            terms = ("\\" + tag_8_5).split("\\\\"); // shift so there is a default char set first
        }
       
        // This method will return the matching character set for each value.
        DicomCharSet[] charsets = new DicomCharSet[terms.length];
        Tap.log.log(Level.FINE, "Found {0} character repertorie(s) in string \"{1}\"", new Object[]{String.valueOf(charsets.length), tag_8_5});

        for (int i = 0; i < terms.length; i++) {
            // String.split drops trailing empty strings but keeps leading ones, so only a leading
            // or middle empty value reaches this branch.
            if ("".equals(terms[i])) {
                // empty value equivalent to default ASCII
                charsets[i] = DicomCharSet.ISO_2022_IR_6;
            } else {
                charsets[i] = DicomCharSet.get(terms[i]);
                if (null == charsets[i]) {
                    Tap.log.log(Level.WARNING, "Unknown DICOM defined term \"{0}\". Using default.", terms[i]);
                    // A single unknown term throws away every value and returns the shared
                    // default.
                    return DEFAULT_CHARSET;
                }
            }
        }
        return charsets;
    }

    /**
     * @see #getDicomCharSets(String)
     * @param tag_8_5
     * @return
     */
    public static String[] getDefinedTerms(String tag_8_5) {
        // May get the shared default array; it is only read here.
        DicomCharSet[] dicomCharsets = getDicomCharSets(tag_8_5);
        String[] definedTerms = new String[dicomCharsets.length];
        for( int i = 0; i < dicomCharsets.length; i++ ){
            definedTerms[i] = dicomCharsets[i].getDefinedTerm();
        }
        return definedTerms;
    }

    public static boolean isMultiByteCodeExt(DicomCharSet dicomCharset) {
        // Multi-byte sets that use escape sequences; these are moved behind a default first value.
        return (ISO_2022_IR_87 == dicomCharset || ISO_2022_IR_159 == dicomCharset || ISO_2022_IR_149 == dicomCharset);
    }

    public static boolean isMultiByte(DicomCharSet dicomCharset) {
        // Multi-byte sets with no code extensions, allowed only as the single value.
        return (ISO_IR_192 == dicomCharset || GB18030 == dicomCharset);
    }

    public static String escToString(byte[] escapeSequence) {
        String msg = "ESC (";
        if (null == escapeSequence) {
            msg += "none";
        } else {
            for (int i = 0; i < escapeSequence.length; i++) {
                if (i > 0) {
                    msg += " ";
                }
                // toHexString of a negative byte gives eight digits because of sign extension; the
                // constants hold only values below 0x80.
                msg += Integer.toHexString(escapeSequence[i]);
            }
        }
        msg += ")";
        return msg;
    }

    public static String dicomCharSetsToString(DicomCharSet[] dicomCharsets) {
        String sep = SimpleUtilities.getLineSeparator();
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < dicomCharsets.length; i++) {
            if (i > 0) {
                buf.append(sep);
            }
            buf.append("DICOM Character Set #"); // start with #0
            buf.append(i);
            buf.append(": ");
            buf.append(dicomCharsets[i]);
        }
        return buf.toString();
    }

    /**
     * Returns object string + escape sequences and ISO names.
     *
     * @return
     */
    public String toLongString() {
        return description + ": DICOM (" + definedTerm + ")" + ", G1 " + escToString(escapeSequenceG1) + ", G0 " + escToString(escapeSequenceG0) + ", Java (" + javaCharsetName + ")";
    }

    public static void main(String[] args) {
        try {
            System.out.println("--- begin DICOM charset list ---");
            for (DicomCharSet dicomCharset : DicomCharSet.values()) {
                System.out.println(dicomCharset);
            }
            System.out.println("--- end DICOM charset list ---");

            String[] st = new String[]{null, "", "\\junkset", "junkset\\ISO_IR 100", "ISO 2022 IR 87",
                        "ISO 2022 IR 87\\junk", "ISO 2022 IR 87\\ISO 2022 IR 127"};
            for (int i = 0; i < st.length; i++) {
                System.out.println("Parsing tag (0008,0005): \"" + st[i] + "\"");
                System.out.println(dicomCharSetsToString(getDicomCharSets(st[i])));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
