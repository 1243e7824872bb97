package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPropertiesManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Oversees the creation of annotation generators.  Allows users to define use of different annotation generator than default
 * in properties file under "jami.annotation", e.g. jami.annotation=com.a.b.rimannotation.XpRimAnnotationGenerator
 */
public class XpAnnotationManager
{
  /**
   * Filled lazily by getDefaultTags and never cleared, so callers share, and can modify, the same
   * array.
   */
  private static String[] tags = null;
  /** Caches the tags needed for creation of annotation, as returned by the default generator. */
  private static String[] loadTags = null;
  private static String   annotationType;
  
  private static String defaultGenerator = "com.ge.med.terra.jami.annotation.XpApdAnnotationGenerator";
  /**
   * Creates default tags list.
   */
  private static void createDefaultTags()
  {
    // Each entry is "group,element" in decimal, the format getNeededTags uses.
    tags = new String[28];

    tags[0] = "8,22";
    tags[1] = "8,24";
    tags[2] = "32,14";
    tags[3] = "32,17";
    tags[4] = "32,19";
    tags[5] = "32,50";
    tags[6] = "32,55";
    tags[7] = "40,48";
    tags[8] = "40,16";
    tags[9] = "40,17";
    tags[10] = "40,4176";
    tags[11] = "40,4177";
    tags[12] = "40,4178";
    tags[13] = "40,4179";
    tags[14] = "16,4144";
    tags[15] = "16,4112";
    tags[16] = "16,64";
    tags[17] = "8,96";
    tags[18] = "8,50";
    tags[19] = "8,48";
    tags[20] = "8,4144";
    tags[21] = "8,4112";
    tags[22] = "8,4240";
    tags[23] = "8,32";
    tags[24] = "8,34";
    tags[25] = "8,8";
    tags[26] = "25,4134";
    tags[27] = "40,12288";
  }
  /**
   * Returns an array of suggested dicom tags.
   */
  public static String[] getDefaultTags()
  {
    if(tags==null)
    {
      createDefaultTags();
    }
    return tags;
  }
  /**
   * Creates the annotation generator with the class name.
   * @param className to be instantiated.
   */
  public static XpAnnotationGenerator create( String className)
  {
    XpAnnotationGenerator ag = null;
    try
    {
      // A class that cannot be found, lacks a public no-argument constructor, or throws when built
      // is logged, and null is returned instead of an exception being thrown.
      Class cl  = Class.forName(className);
      if( cl != null )
      {
        final Class baseClass  = XpAnnotationGenerator.class;
      }

      if( cl != null )
      {
        try
        {
          Constructor c;
          Class[] paramType = null;
          c = cl.getConstructor( paramType );
          if( c != null )
          {
            Object[] args  = null;
            // If the class does not implement XpAnnotationGenerator, the cast throws
            // ClassCastException, which none of the handlers here catch.
            ag = (XpAnnotationGenerator)c.newInstance( args );
          }
        }
        catch( NoSuchMethodException nsme )
        {
          nsme.printStackTrace();
          XpLog.logger().warning(nsme.getMessage());
        }
        catch( InvocationTargetException ite )
        {
          ite.printStackTrace();
          XpLog.logger().warning(ite.getMessage());
        }
        catch( IllegalAccessException iae)
        {
          iae.printStackTrace();
          XpLog.logger().warning(iae.getMessage());
        }
        catch( InstantiationException ie )
        {
          ie.printStackTrace();
          XpLog.logger().warning(ie.getMessage());
        }
      }
    }
    catch( IllegalArgumentException ex )
    {
      ex.printStackTrace();
      XpLog.logger().warning(ex.getMessage());
    }
    catch( SecurityException ex )
    {
      ex.printStackTrace();
      XpLog.logger().warning(ex.getMessage());
    }
    catch( ClassNotFoundException ex )
    {
      ex.printStackTrace();
      XpLog.logger().warning(ex.getMessage());
    }
    if( ag == null )
    {
      XpLog.logger().warning("Error loading annotation generator " + className);
    }
    return ag;
  }
  /**
   * Returns the default annotation generator, take the class name from the
   * jami.annotation property.
   */
  public static XpAnnotationGenerator getDefaultGenerator()
  {   
    // The class is looked up again and a new generator is built on every call; nothing is cached
    // here.
    String className = XpPropertiesManager.getProperty("jami.annotation",defaultGenerator);
    
    XpAnnotationGenerator ag = create(className);
    String clName = (ag!=null?ag.getClass().toString():"null");
    XpLog.logger().config("Using annotation generator="+clName);
    return ag;
  }
  /**
   * Returns the tags to load, as given by the default annotation generator.
   * The result of the first successful call is cached.
   */
  public static String[] getNeededTags(String modalityHint, String imgType)
  {
    // A null result is not cached, so the generator is looked up again on the next call; the
    // arguments of later calls are ignored once a result is cached.
    if(loadTags==null)
    {
      XpAnnotationGenerator ag = getDefaultGenerator();
      if( ag != null )
      {
        loadTags = ag.getNeededTags(modalityHint, imgType);
      }
    }
    return loadTags;
  }
  
}
