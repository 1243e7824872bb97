package com.ge.med.ptk.utilities;

/**
 * Answers the version query of a class's <code>main</code>: when the command line holds
 * "-version" or "-v", the class's stamp is printed without its "@(#)" marker.
 */
public class VersionStamp {
    /** The marker that what(1) and ident look for in front of a stamp. */
    private static final String MARKER = "@(#)";

    /**
     * Prints the stamp on standard output when one of the arguments asks for the version; does
     * nothing otherwise.
     *
     * @param argv the command line of the class's main
     * @param stamp the class's fixed stamp string
     */
    public static void handleVersionQuery(String[] argv, String stamp) {
        // A null argv counts as no version query.
        for (int i = 0; argv != null && i < argv.length; i++) {
            if (argv[i].equals("-version") || argv[i].equals("-v")) {
                // Only the first matching argument prints, and only once. A stamp without the
                // marker prints as it stands.
                System.out.println(stamp.startsWith(MARKER) ? stamp.substring(MARKER.length()) : stamp);
                return;
            }
        }
    }
}
