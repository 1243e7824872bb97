/*
 * Models one DICOMDIR directory entity level by name, together with the directory record types
 * allowed at it. Level names must appear in Dicomdir.LEVEL_NAMES, whose order also defines the
 * parent and child levels. The allowed type names come from a properties resource loaded once into
 * shared static state, extended by an optional Tap property for each level. Each instance maps
 * those names to record type objects that getDirectoryRecordType creates on first request and then
 * reuses.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

/**
 * A class for the abstract concept of a DICOMDIR directory entity level such as study or images level.
 * 
 */
public class DirectoryEntityLevel {

   public static final String DE_FILENAME = "directory_entities.properties";
   /**
    * Fixed-size list of the level names in which lower indices are parent levels; getParentLevels,
    * getChildLevels and getIndex all work by position in it.
    */
   private static final List<String> LEVEL_NAMES = Arrays.asList(Dicomdir.LEVEL_NAMES);

   /**
    * The loaded properties from the properties file that lists the DICOMDIR
    * directory entity levels and corresponding directory entity record types
    * that should occur at each level. This properties file must be of the
    * following format:
    * 
    * <pre>
    * &lt;level&gt;&nbsp;=&nbsp;&lt;DR_Type&gt;&nbsp;+&nbsp;&lt;DR_Type&gt;&nbsp;+ ...&nbsp;+&nbsp;&lt;DR_Type&gt;
    * </pre>
    */
   private static Properties dicomdirLevelProps = null;

   private final String name;
   /**
    * Keys are upper-case record type names; a null value means that type has not been instantiated
    * yet.
    */
   private final Map<String, DirectoryRecordType> drTypeInstanceMap = new HashMap<String, DirectoryRecordType>();

   // Lifecycle Methods
   // =================

   public DirectoryEntityLevel(String levelName)
   {
      this.name = levelName;
      // Validation and loading run first, since getDirectoryRecordTypeNames reads the shared
      // properties without loading them.
      checkIfValidLevel(this.name);
      loadProperties();
      final Set<String> drTypes = getDirectoryRecordTypeNames(this.name);
      for (String drName : drTypes)
      {
         this.drTypeInstanceMap.put(drName, null);   // put null value into map
      }
   }

   // Initialization
   // ==============

   private static void checkIfValidLevel(String levelName)
   throws IllegalArgumentException
   {
      // The comparison is exact and case-sensitive; a mismatch is logged and thrown with the list
      // of valid names.
      if (!LEVEL_NAMES.contains(levelName))
      {
         String msg = "Invalid Directory Entity Level name \"" + levelName + "\". Should be one of the following: [ ";
         for (String name : LEVEL_NAMES)
         {
            msg += "\"" + name + "\" ";
         }
         msg += "]";
         Tap.log.log(Level.WARNING, msg);
         throw new IllegalArgumentException(msg);
      }
   }

   /**
    * Synchronized so that concurrent first calls load the resource once. The Properties object is
    * assigned before loading, so after a missing resource or read error it stays empty and is
    * never reloaded.
    */
   private static synchronized void loadProperties()
   {
      if (null == dicomdirLevelProps)
      {
         dicomdirLevelProps = new Properties();
         InputStream inStream = null;
         try
         {
            Tap.log.log(Level.INFO, "Loading {0}...", DE_FILENAME);
            // The resource name resolves relative to this class's package; a missing resource
            // yields null, and load(null) then throws the NullPointerException caught below.
            inStream = DirectoryEntityLevel.class.getResourceAsStream(DE_FILENAME);
            dicomdirLevelProps.load(inStream);
            inStream.close();
         }
         catch (IOException ioex)
         {
            Tap.log.log(Level.WARNING, "Error loading " + DE_FILENAME + ": ", ioex);
         }
         catch (NullPointerException ex)
         {
            Tap.log.log(Level.WARNING, "File not found: " + DE_FILENAME);
         }
         finally
         {
            if (null != inStream)
            {
               try
               {
                  inStream.close();
               }
               catch (Exception ex)
               {}
            }
         }
      }
   }

   private static Set<String> getDirectoryRecordTypeNames(final String levelName)
   {
      // The user list is appended after a '+', so "PATIENT" plus "PRIVATE" becomes
      // "PATIENT+PRIVATE", which is upper-cased and split into a set of two names; duplicate names
      // collapse into one.
      String stdDRTypeStr = dicomdirLevelProps.getProperty(levelName);
      String userDRTypeStr = Tap.getProperty("tap.dm.dicomdir.de." + levelName);
      if (null != userDRTypeStr)
      {
         stdDRTypeStr += "+" + userDRTypeStr;   // "+" separates the record types in the list
      }

      Set<String> drSet;
      if (null != stdDRTypeStr)
      {
         String[] drTypeNames = stdDRTypeStr.trim().toUpperCase(Locale.ENGLISH).split("\\+");
         drSet = new HashSet<String>(Arrays.asList(drTypeNames));
      }
      else
      {
         // With no list for the level the set is empty, and the constructor then registers no
         // types.
         drSet = new HashSet<String>(0);   // zero initial capacity
      }

      return drSet;
   }

   // Methods
   // =======

   public String getName()
   {
      return this.name;
   }

   public static Set<String> getAllDirectoryRecordTypeNames(String levelName)
   {
      checkIfValidLevel(levelName);
      loadProperties();
      return getDirectoryRecordTypeNames(levelName);
   }

   public DirectoryRecordType getDirectoryRecordType(String drTypeName)
   {
      // Names are trimmed and upper-cased to match the map keys; a name not listed for this level
      // is still created and cached.
      final String drName = drTypeName.trim().toUpperCase(Locale.ENGLISH);
      DirectoryRecordType drType = drTypeInstanceMap.get(drName);

      if (null == drType)
      {
         // A name with no registered class becomes a PrivateDirectoryRecordType; any other is
         // created reflectively, which needs an accessible no-argument constructor. Any failure is
         // rethrown as IllegalArgumentException.
         Class<?> drTypeClass = DirectoryRecordType.drTypeClassMap.get(drName);
         try
         {
            if (null == drTypeClass)
            {
               drType = new PrivateDirectoryRecordType(drName);   // TODO Handle other than Private...
            }
            else
            {
               drType = (DirectoryRecordType)drTypeClass.newInstance();
            }
            drTypeInstanceMap.put(drName, drType);
            Tap.log.log(Level.INFO, "Created Instance of Directory Record Type: \"" + drName);
         }
         catch (final Exception ex)
         {
            final String msg = "Unable to create Directory Record Type: \"" + drName + "\"";
            Tap.log.log(Level.SEVERE, msg);
            ex.printStackTrace();
            throw new IllegalArgumentException(msg, ex);
         }
      }
      return drType;
   }

   public static List<String> getParentLevels(String levelName)
   {
      checkIfValidLevel(levelName);
      int level = LEVEL_NAMES.indexOf(levelName);
      // Returns a view of the levels above, so for the level at index 2 it holds indices 0 and 1;
      // views of this fixed-size list reject adding or removing elements.
      return LEVEL_NAMES.subList(0, level);
   }

   public static List<String> getChildLevels(String levelName)
   {
      checkIfValidLevel(levelName);
      int level = LEVEL_NAMES.indexOf(levelName);
      return LEVEL_NAMES.subList(level + 1, LEVEL_NAMES.size());
   }

   public static int getIndex(String levelName)
   {
      checkIfValidLevel(levelName);
      return LEVEL_NAMES.indexOf(levelName);
   }

   @Override
   public String toString()
   {
      // The count includes listed types that have not been instantiated yet.
      return "[level name=\"" + name + "\", # Directory Record Types=" + drTypeInstanceMap.keySet().size() + "]";
   }
}
