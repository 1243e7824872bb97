package com.ge.med.terra.jami;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  A class to provide consistency in logging messages within JAMI.
 * <p>
 *****************************************************************************/
public abstract class XpLog
{
  private static Logger theLog = null;
  private static Handler handler = null;

  private static String applicationName = "com.ge.med.terra.jami";

  /**
   * The level comes from the jami.tracelevel property and defaults to WARNING. Unrecognized names
   * leave the logger's own level unchanged.
   */
  static
  {
    // Initialize the logging level
    String tlevel = XpPropertiesManager.getProperty("jami.tracelevel", "WARNING");
    tlevel = tlevel.toUpperCase();

    if (tlevel.equals("WARNING"))
    {
      setLevel(Level.WARNING);
    }
    else if (tlevel.equals("INFO"))
    {
      setLevel(Level.INFO);
    }
    else if (tlevel.equals("CONFIG"))
    {
      setLevel(Level.CONFIG);
    }
    else if (tlevel.equals("FINE"))
    {
      setLevel(Level.FINE);
    }
    else if (tlevel.equals("SEVERE"))
    {
      setLevel(Level.SEVERE);
    }
    else if (tlevel.equals("FINER"))
    {
      setLevel(Level.FINER);
    }
    else if (tlevel.equals("FINEST"))
    {
      setLevel(Level.FINEST);
    }
    else if (tlevel.equals("ALL"))
    {
      setLevel(Level.ALL);
    }
    logger().config("Logging global Trace Level="+ tlevel);
  }

  private XpLog()
  {
  }

  /**
   * Returns the application name used to create a trace logger.
   * 
   * @return the name.
   */
  public static String getApplicationName()
  {
    return applicationName;
  }

  /**
   * Returns the threshold Level.
   *
   * @return the level.
   */
  public static Level getLevel()
  {
    return logger().getLevel();
  }

  /**
   * Sets the level of the logger and of its console handler, if any.
   *
   * @param l the new level.
   */
  public static void setLevel(Level l)
  {
    // In environments that forbid changing the level (for example because of a security manager),
    // only a message is printed and nothing is thrown.
    try
    {
      logger().setLevel(l);
      if (handler != null)
      {
        handler.setLevel(l);
      }
    }
    catch(Exception e)
    {
      System.err.println("JAMI Environment does not allow setLevel: " + l);
    }
  }

  /**
   * Creates the static logger instance for use in the JPlot Image library.
   *
   * @return the new logger.
   */
  private static Logger createLogger()
  {
    String tapLogClass = "com.ge.med.terra.tap.Tap";
    boolean tapHandler = true;
    try
    {
      // A console handler is added only when the Tap class cannot be loaded. Errors such as
      // NoClassDefFoundError are caught as well.
      Class.forName(tapLogClass);
    }
    catch(Exception ex)
    {
      tapHandler = false;
    }
    catch(Error err)
    {
      tapHandler = false;
    }

    // Creates the application-wide logger instance for use.
    Logger newLogger = Logger.getLogger(getApplicationName());

    try
    {
      // Unless the Tap logging class is available, add our own handler.
      if (!tapHandler)
      {
        System.err.println("-- Using Default Console Handler.");
        handler = new ConsoleHandler();
        newLogger.addHandler(handler);
      }
    }
    catch(Exception e)
    {
      // Ignore
    }
    return newLogger;
  }

  /**
   * Accesses or creates the static logger instance for use in the JPlot Image library.
   *
   * @return the new logger.
   */
  public static Logger logger()
  {
    // Lazy creation with no synchronization, so concurrent first calls could create more than one
    // handler.
    if (theLog == null)
    {
      theLog = createLogger();
    }
    return theLog;
  }

  /**
   *
   * Sends a configuration message to the log.
   *
   * @param msg the message to send.
   */
  public static void config(String msg)
  {
    logger().config(msg);
  }

  /**
  *
  * Sends a warning message to the log.
  *
  * @param msg the message to send.
  */
  public static void warning(String msg)
  {
    logger().warning(msg);
  }

  /**
  *
  * Sends a info message to the log.
  *
  * @param msg the message to send.
  */
  public static void info(String msg)
  {
    logger().info(msg);
  }

  /**
  *
  * Sends a fine message to the log.
  *
  * @param msg the message to send.
  */
  public static void fine(String msg)
  {
    logger().fine(msg);
  }

  /**
   *
   * Sends a severe message to the log.
   *
   * @param msg the message to send.
   */
   public static void severe(String msg)
   {
     logger().severe(msg);
   }
  /**
  *
  * Sends a finer message to the log.
  *
  * @param msg the message to send.
  */
  public static void finer(String msg)
  {
   logger().finer(msg);
  }

  /**
   *
   * Sends a finest message to the log.
   *
   * @param msg the message to send.
   */
  public static void finest(String msg)
  {
    logger().finest(msg);
  }
}
