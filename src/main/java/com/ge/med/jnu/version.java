/*
 * Creates a single shared instance on first request that loads a properties resource and keeps its
 * version entry, with other keys still readable through the shared Properties. The Properties
 * object is static, so every caller reads the same loaded values. The print methods write fixed
 * text, the version, a parsed build time and all properties to standard output, and getDependency
 * captures the property listing as a string.
 */
package com.ge.med.jnu;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Returns version number and version information for JNU.
 *
 */
public final class version {
    /**
     * Kept when loading throws; if the resource loads but lacks the key, the getProperty default
     * replaces it.
     */
    private String versionNo="JNU_XXXXXXXX";
    private static Properties prop = new Properties();
    private static version singleton=null;

    private version() {
        loadPropertyValues("version.properties");
    }
    private void loadPropertyValues(String propertyFile) {
        try {
            // The name resolves relative to this class's package; any exception, including a
            // missing resource, is swallowed.
            prop.load(getClass().getResourceAsStream(propertyFile));
            versionNo = prop.getProperty("jnu.version", "XXXXXX");
        } catch(Exception ex) {}
    }
    
    public static final version getVersion () {
        // The first call triggers the load; there is no synchronization.
        if (singleton == null) {
            singleton = new version ();
        }
        return singleton;
    }
    public final String getVersionString () { return versionNo; }
    public final String getProperty (String key) { return prop.getProperty(key); }

    public final void print() {
        System.out.println( "JNU (Java Numerical Utils)" );
        System.out.println( "Example Medical Systems." );
        System.out.println( "Authors:  Jane Doe. John Roe" );
        System.out.println( "Version    : "+versionNo );            
    }

    public static void main(String[] args) {
        version v = version.getVersion();
        v.printVersion();
    }
    public void printVersion() {
        print();
        System.out.println("Build Date ---" + new Date(getBuildDate()) + "---");
        prop.list(System.out);
    }
    public long getBuildDate() {
        SimpleDateFormat f = new SimpleDateFormat ( "yyyyMMdd HH:mmss Z" );  
        System.out.println("...............");
        // A missing key falls back to a built-in string in the same pattern.
        String s = prop.getProperty ( "jnu.build_date" , "20050830 17:0000 -0500");
        try {
            return f.parse(s).getTime();
        } catch(ParseException ex) {
            ex.printStackTrace();
            // Fixed timestamp returned when the text does not parse.
            return 1125429907108L;
        }
    }
    public String getDependency() {
        final StringBuffer buf = new StringBuffer();
        // Appends each written chunk to buf, so closing the PrintWriter leaves the full listing
        // there.
        Writer out = new Writer(){
           @Override public void close() throws IOException{}
           @Override public void flush() throws IOException {}
           @Override public void write(char[] cbuf,int off,int len)
                                throws IOException{
                  buf.append(cbuf,off,len);
            }
        };
        PrintWriter pw = new PrintWriter(out);
        prop.list(pw);
        pw.close();
        return buf.toString();
    }
    public String getComponentName() { return "JNU"; }
}
