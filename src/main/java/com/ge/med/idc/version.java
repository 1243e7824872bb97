/*
 * Reports the IDC component's version from a version.properties resource beside this class. The
 * private constructor, run lazily by getVersion, loads it into one static Properties table. The
 * version string, build date and the listing from getDependency all read that table, with fixed
 * fallbacks when keys or the resource are missing.
 */
package com.ge.med.idc;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/*
 * Version information of the IDC component, read from version.properties.
 */
public final class version implements XjVersion
{
  private String versionNo = "IDC_XXXXXXXX";
  private static Properties prop = new Properties();

  private static version singleton = null;

  private version()
  {
    loadPropertyValues("version.properties");
  }

  /**
   * If the resource is missing, load fails on the null stream, the catch swallows it and versionNo
   * stays IDC_XXXXXXXX; if it loads without idc.version, versionNo becomes XXXXXX.
   */
  private void loadPropertyValues(String propertyFile)
  {
    // load the version properties; defaults stay if it can't be read
    try
    {
      prop.load(this.getClass().getResourceAsStream(propertyFile));
      versionNo = prop.getProperty("idc.version", "XXXXXX");
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static final version getVersion()
  {
    if (singleton == null)
    {
      singleton = new version();
    }

    return singleton;
  }

  public final String getVersionString()
  {
    return versionNo;
  }

  public final String getProperty(String key)
  {
    return prop.getProperty(key);
  }

  public final void print()
  {
    System.out.println("IDC (Interface Definition Component)");
    System.out.println("Example Corp.");
    System.out.println("Authors:  Alex Doe, Sam Roe, Kim Poe, Lee Moe.");
    System.out.println("Version    : " + versionNo);
  }

  public static void main(String args[])
  {
    version v = getVersion();
    v.printVersion();
  }

  public void printVersion()
  {
    print();
    System.out.println("Build Date ---" + new Date(getBuildDate()) + "---");
    prop.list(System.out);
  }

  public long getBuildDate()
  {
    // Minutes and seconds are run together in the pattern, so a time part of "17:0000" reads as
    // 17:00:00, and Z takes a numeric offset such as -0500.
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HH:mmss Z");
    String s = prop.getProperty("idc.build_date", "20050830 17:0000 -0500");
    try
    {
      return f.parse(s).getTime();
    }
    catch (ParseException ex)
    {
      ex.printStackTrace();
    }

    // Reached only when parsing fails; the stack trace goes to stderr and this fixed timestamp is
    // returned.
    return 1125429907108L;
  }

  public String getDependency()
  {
    StringBuffer buf = new StringBuffer();

    // Writer that appends into buf, so prop.list output is captured as a string instead of
    // printed.
    Writer out = new Writer()
    {
      public void close() throws IOException
      {
      }

      public void flush() throws IOException
      {
      }

      public void write(char[] cbuf, int off, int len) throws IOException
      {
        buf.append(cbuf, off, len);
      }
    };

    PrintWriter pw = new PrintWriter(out);

    // Produces the same listing that printVersion sends to standard output.
    prop.list(pw);
    pw.close();

    return buf.toString();
  }

  public String getComponentName()
  {
    return "IDC";
  }

}
