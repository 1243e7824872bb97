package com.ge.med.cse.apps.cdviewer.tools.shrinker;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * This class replaces standard err stream to sniff if any resource has been loaded
 * by the class loader. 
 */
class ResourceFileSniffer {
    
    /**
     * Replaces System.err for the rest of the JVM; anything not recognised as a resource is echoed
     * to System.out instead.
     */
    public static void startSniff() {
        System.setErr(new ErrorStream());
    }
    
    // Private static class to handle the parsing of the string and replacing the delegate.
    private static class ErrorStream extends PrintStream {
        private final Vector filteredResource = new Vector();
        
        public ErrorStream() {
            // Output sent through print or write lands in an in-memory buffer that is never read;
            // only println(String) is routed.
            this(new ByteArrayOutputStream());
        }
        
        public ErrorStream(OutputStream out) {
            super(out);
        }
        
        // Override the println method
        public void println(String strToParse) {
            String parsedString = parseString(strToParse);
            if (parsedString != null && !filteredResource.contains(parsedString)) {
                filteredResource.add(parsedString);
                ClassLoaderInstrument.writeLine(parsedString);
            } else {
                System.out.println(strToParse);
            }
        }
        
        // Parses the String and returns the value contained in quotes. 
        protected String parseString(String strToParse) {
            // Accepts class loader trace lines starting with "URLClassPath" that do not mention
            // ".class", and returns the text between the first and last double quote. A line
            // without quotes gives indexOf -1, so substring(0, -1) throws.
            if (strToParse.startsWith("URLClassPath") && strToParse.indexOf(".class") == -1) {
                int beginIndex = strToParse.indexOf("\"");
                int endIndex = strToParse.lastIndexOf("\"");
                String neededString = strToParse.substring(beginIndex + 1,
                        endIndex);
                // Omit the JDK packages.
                boolean isSunPackage = neededString.startsWith("sun/")
                || neededString.startsWith("java/")
                || neededString.startsWith("javax/");
                // Resources under sun/, java/ or javax/ yield null and are echoed like any other
                // line.
                if(!isSunPackage) {
                    return neededString;
                }
            }
            return null;
        }
        
    }
}
