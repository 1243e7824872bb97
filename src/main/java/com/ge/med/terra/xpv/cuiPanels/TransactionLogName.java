package com.ge.med.terra.xpv.cuiPanels;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;

/**
 * Used to provide a structured name to a Logger.
 * It's used in the form "TID=_Operation_". If the "TID="
 * part of the name is missing, it's added silently to the input name.
 */
public class TransactionLogName {

    private String name;
    private static final String PREFIX = "TID=";

    /**
     * Constructs a structured name from the specified <tt>name</tt>. If the input
     * name doesn't contain the <b>TID=</b> prefix it's silently added.
     * 
     * @param name, the String name.
     */
    public TransactionLogName(String name) {
        // The prefix may appear anywhere, not only at the start. "TestOperation" becomes
        // "TID=TestOperation", while "xTID=a" is kept unchanged.
        if (name.indexOf(PREFIX) < 0) {
            name = PREFIX + name;
        }
        this.name = name;
    }

    /**
     * This string is what "{0}" renders to in the log calls.
     */
    public String toString() {
        return name;
    }

    /**
     * Demonstration that sends begin and end records for one transaction name to stderr as XML.
     */
    public static void main(String[] args) {
        Logger logger = Logger.getLogger("com.ge");
        logger.addHandler(
                new StreamHandler(System.err,
                        new XMLFormatter()));

        TransactionLogName tln = new TransactionLogName("TestOperation");
        logger.log(Level.INFO, "{0} begin", tln);
        logger.log(Level.INFO, "{0} end", tln);
    }
}
