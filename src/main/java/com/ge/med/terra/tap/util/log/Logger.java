/*
 * Static, process-wide logger that writes timestamped lines to stdout or an appended file, or
 * forwards them to TLT when that is configured and reachable. The first send loads the
 * configuration, and it is loaded again whenever the log or config file changes. The settings come
 * from the file named by the TAP_LOG_CONF_FILE system property, or else from the bundled
 * taplog.cfg resource. All state is shared by every thread; doInit is synchronized, while send
 * reads the settings without locking.
 */
package com.ge.med.terra.tap.util.log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class Logger {
  /**
   * Highest level number that is printed; levels run from 0 Error to 3 Debug, so with 2 a Debug
   * message is dropped.
   */
  private static int levelAllowed;
  private static String logFileName = null;
  private static String confFileName;
  private static boolean i18nLookup;
  private static boolean isInitialized = false;
  private static boolean useTlt;
  private static SimpleDateFormat format =  new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
  private static TltAdapter tltAdapter;

  public static PrintStream out = null;

  protected void finalize() throws Throwable {
    doCleanup();
    super.finalize();
  }
  
  public static void doCleanup() {
    if (out != null) {
      out.close();
    }
  }

  private synchronized static void doInit() {
    if (isInitialized) {
      return;
    }

    Properties p = new Properties();
    InputStream in = null;
    try {
      // The literal "null" is the fallback value for an unset property, so in that case the
      // classpath resource is read.
      if (System.getProperty("TAP_LOG_CONF_FILE", "null").equals("null")) {
        in = Class.forName("com.ge.med.terra.tap.util.log.Logger").getResourceAsStream("taplog.cfg");
      }
      else {
        System.out.println("Using ... TAP_LOG_CONF_FILE=" + System.getProperty("TAP_LOG_CONF_FILE"));
        in = new FileInputStream(System.getProperty("TAP_LOG_CONF_FILE"));
      }
      p.load(in);
    }
    catch (Exception e) {
      System.out.println("Unable to read " + confFileName + " ... using defaults");
    }
    finally {
    	if( null != in ) try {
  	      in.close();
  	    }
    	catch (IOException ioex) {
    	};
    }
    if (out != null && out != System.out) {
        out.close();
    }
    
    out = System.out;

    levelAllowed = Integer.parseInt((p.getProperty("levelAllowed", "3")).trim());
    useTlt = (p.getProperty("useTlt", "false")).trim().equals("true");
    i18nLookup = (p.getProperty("i18nLookup", "false")).trim().equals("true");
    // Keeps the current name when the config has none; a name in the config replaces one passed to
    // setLogFile, because that method re-runs this.
    logFileName = p.getProperty("logFileName", logFileName);

    try {
      if (useTlt) {
        tltAdapter = new TltAdapter();
        // TltAdapter's constructor waits for its probe to finish, so this reflects the probe's
        // result.
        useTlt = tltAdapter.isTltUp();
      }
      if (logFileName != null) {
        System.out.println("logFileName= " + logFileName);
        // Opens in append mode with autoflush, so each println reaches the file immediately.
        out = new PrintStream(new FileOutputStream(logFileName, true), true);
      }
    }
    catch (Exception e) {
      isInitialized = true; //set to true, otherwise we'll end up in an infinite loop
      Logger.send (1, "Unable to open log file: " + logFileName + ", logging messages to stdout");
    }
    isInitialized = true;
  }

  public static void setLevel(int level) {
    levelAllowed = level;
  }

  public static int getLevel() {
    return levelAllowed;
  }

  public static void setLogFile(String fname) {
    if (!fname.equals(logFileName)) {
      logFileName = fname;
      isInitialized = false;
      doInit();
    }
  }

  public static String getLogFile() {
    return logFileName;
  }

  public static void setConfFile(String fname) {
    if ((confFileName == null) || (!confFileName.equals(fname))) {
      confFileName = fname;
      isInitialized = false;
      System.setProperty("TAP_LOG_CONF_FILE", confFileName);
      doInit();
    }
  }

  public static String getConfFile() {
    return confFileName;
  }

  public static void send() {
    StringWriter sw = new StringWriter();
    // The trace lines are the exception header, this method's frame, then the caller's frame; the
    // third becomes the message, e.g. "at ...proc1.run(proc1.java:647)" after trimming. With fewer
    // lines the whole trace is logged.
    new Exception().printStackTrace(new PrintWriter(sw));
    String msg = sw.toString();
    StringTokenizer st = new StringTokenizer(msg, "\n");
    if (st.hasMoreTokens()) {
      st.nextToken();
    }
    if (st.hasMoreTokens()) {
      st.nextToken();
    }
    if (st.hasMoreTokens()) {
      msg = st.nextToken();
    }
    int level = 2;
    send(level, msg);
  }

  public static void send(String msg) {
    int level = 2;
    send(level, msg);
  }

  public static void send(int level, String msg) {

    // Unlocked check; doInit checks again under the class lock, so concurrent first calls
    // initialize only once.
    if (!isInitialized) {
      doInit();
    }

    if (level > levelAllowed) {
      return;
    }
    // On a failed send TltAdapter clears its flag and re-sends through here, so that retry falls
    // through to the stream output below.
    if (useTlt && tltAdapter != null && tltAdapter.isTltUp()) {
      tltAdapter.send(level, msg.trim());
      return;
    }

    String date;
    // SimpleDateFormat keeps mutable state, so concurrent senders share it under its own lock.
    synchronized (format) { date = format.format(new Date()); }
    String str = msg.trim();

    String logLevel;
    switch (level) {
      case 0:
        logLevel = "Error";
        break;
      case 1:
        logLevel = "Warning";
        break;
      case 2:
        logLevel = "Status";
        break;
      case 3:
        logLevel = "Debug";
        break;
      default:
        logLevel = "Unknown";
        break;
    }

    if (i18nLookup) {
      try {
        // The trimmed message text is the bundle key; when found, the translated text is printed
        // instead.
        ResourceBundle rb = ResourceBundle.getBundle("com.ge.med.terra.tap.util.log.LogResource");
        str = rb.getString(str);
      }
      catch (Exception e) {
        // written directly; a lookup of this warning would fail the same way
        if (1 <= levelAllowed) {
          out.println(date+"\tWarning\t"+str + " - Missing in LogResource");
        }
      }
    }

    out.println(date+"\t"+logLevel+"\t"+str);
  }
}
