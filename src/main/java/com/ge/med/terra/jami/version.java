/*
 * Reports the toolkit's version details from a "version.properties" resource, which is read into a
 * static Properties table when the single instance is first built by getVersion. The other
 * accessors read that shared table and fall back to fixed defaults when a key is absent, while
 * getDependency and printVersion dump the whole table.
 */
package com.ge.med.terra.jami;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Properties;

/**
 * The class that defines the version of this toolkit.
 */
public final class version {
  private String versionNo = "JAMI_XXXXXXXX";
  private static Properties prop = new Properties();
  private static version singleton = null;

  private version() {
    loadPropertyValues("version.properties");
  }

  private void loadPropertyValues(String propertyFile) {
    // A missing resource makes getResourceAsStream return null and load throw, which the empty
    // catch absorbs, leaving versionNo at its field default.
    try {
      prop.load(this.getClass().getResourceAsStream(propertyFile));
      versionNo = prop.getProperty("jami.version", "XXXXXX");
    }
    //
    // If we didn't have a version.properties file,
    // then it is not released
    //
    catch (Exception ex) {
    }
  }

  public static final version getVersion() {
    // The instance, and so the property load, is created only on the first call.
    if (singleton == null) {
      singleton = new version();
    }
    return singleton;
  }

  public final String getVersionString() {
    return versionNo;
  }

  public final String getProperty(String key) {
    return prop.getProperty(key);
  }

  public final void print() {
    System.out.println("JAMI (Java Medical Imaging Toolkit)");
    System.out.println("Northwind Imaging.  Clinical Software Engineering");
    System.out.println("Authors    : Alex Morgan, Sam Carter, Jordan Lee");
    System.out.println("Version    : " + versionNo);
  }

  public static void main(String[] args) {
    version v = getVersion();
    v.printVersion();
  }

  public String getBuildDate() {
    return prop.getProperty("jami.build_date", "99999999");
  }

  public String getComponentName() {
    return "JAMI";
  }

  public String getDependency() {
    final StringBuffer buf = new StringBuffer();
    // This writer appends every written character range to buf, so the listing ends up in the
    // returned string.
    Writer out = new Writer() {
      public void close() throws IOException {}
      public void flush() throws IOException {}
      public void write(char[] cbuf, int off, int len) throws IOException {
        buf.append(cbuf, off, len);
      }
    };

    PrintWriter pw = new PrintWriter(out);
    prop.list(pw);
    // Closing flushes the PrintWriter's buffered output into buf before it is read.
    pw.close();
    return buf.toString();
  }

  public void printVersion() {
    print();
    System.out.println("JAMI Build Date: " + getBuildDate());
    prop.list(System.out);
  }

}
