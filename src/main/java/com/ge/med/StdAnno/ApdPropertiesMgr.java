package com.ge.med.StdAnno;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A wrapper for the properties object. This is a static class which
 * loads all the properties by default from apd.properties and also
 * creates and sets all the system properties loaded from
 * System.getProperties(). In addition it also looks for the default
 * property called "apd.properties" to specify an alternate
 * properties file. The properties can be overridden using
 * setProperty. The properties are stored in the Properties
 * object. The properties can be dumped to the screen by setting the
 * property apd.printproperties to true.
 */

public class ApdPropertiesMgr
{
    private static Properties prop = null;

    /**
     * Sources load in this order: classpath defaults, then every system property, then the file
     * named by "apd.properties". Each later source overrides keys from the earlier ones. Because
     * the system properties are copied in first, the file name can be given with -Dapd.properties.
     */
    static
    {
        prop = new Properties();

        // Load Default Properties
        loadPropertyValues();

        // Load all the (-D) options also
        try
        {
            for (Map.Entry<Object,Object> mapEntry: System.getProperties().entrySet())
            {
                // System properties that are not Strings cause a ClassCastException. That ends the
                // copy for the remaining entries, and the loader then moves on without reporting
                // it.
                String key = (String)mapEntry.getKey();
                String value = (String)mapEntry.getValue();
                prop.setProperty(key, value);
            }
        }
        catch(Exception e)
        {}

        // Now see if there is the property for the .apd file location.
        String propFileName = getProperty("apd.properties");
        if (propFileName != null)
        {
            FileInputStream propstream = null;
            try
            {
                propstream = new FileInputStream(propFileName);
                try
                {
                    prop.load(propstream);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (propstream != null)
                    try
                    {
                        propstream.close();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
            }
        }

        // Finally see if we want to store all the properties to the
        // screen.
        String propPrintProperties = getProperty("apd.printproperties");
        if (propPrintProperties != null)
        {
            // The comparison is case-insensitive, so "true" and "True" both turn on printing.
            if (propPrintProperties.toUpperCase().equals("TRUE"))
            {
                try
                {
                    prop.store(System.out, "APD System Properties");
                }
                catch(IOException e)
                {
                    // printing is optional, failures are ignored
                }
            }
        }
    }

    private ApdPropertiesMgr() {}

    /**
     * Load property values from a classpath resource.
     */
    public static void loadPropertyValues(String propSourceFileName)
    {
        // The name is resolved relative to this class's package. If the resource is missing, the
        // stream is null, and loading reports an exception instead of throwing.
        loadPropertyValues(ApdPropertiesMgr.class.getResourceAsStream(propSourceFileName));
    }

    public static void loadPropertyValues(InputStream propstream)
    {

        try
        {
            prop.load(propstream);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void loadPropertyValues()
    {
        loadPropertyValues("apd.properties");
    }

    public static String getProperty(String propName)
    {
        return getProperty(propName, null);
    }

    public static void setProperty(String propName, String propValue)
    {
        prop.setProperty(propName, propValue);
    }

    public static String getProperty(String propName, String defaultVal)
    {
        return prop.getProperty(propName, defaultVal);
    }

    /**
     * Needs a public no-argument constructor. Any failure is printed and null is returned.
     */
    public static Object create(String classname)
    {
        Object ret = null;
        Class implClass = getClass(classname);
        if (implClass != null)
        {
            try
            {
                Constructor aConstructor=null;
                aConstructor = implClass.getConstructor(new Class[0]);
                if(aConstructor != null)
                {
                    ret = aConstructor.newInstance(new Object[0]);
                }
            }
            catch(NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch(InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch(IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch(InstantiationException e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            System.out.println("Error looking implementation ");
        }
        return ret;
    }

    public static Class getClass(String classname)
    {
        try
        {
            Class implClass = Class.forName(classname);
            if(implClass == null)
            {
                return null;
            }
            return implClass;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * StringTokenizer skips empty tokens, so "1,,2" gives [1, 2]. A token that is not a number
     * throws NumberFormatException to the caller.
     */
    public static int[] parseIntList(String resourceValue, String delim)
    {
        int[] sample;

        // strip the delimiters from the resource value
        List<String> tmpTokens = new ArrayList<String>();
        StringTokenizer tok;

        tok = new StringTokenizer(resourceValue, delim);
        while (tok.hasMoreTokens())
        {
            tmpTokens.add(tok.nextToken());
        }
        sample = new int[tmpTokens.size()];
        for (int j = 0; j < tmpTokens.size(); ++j)
        {
            sample[j] = Integer.parseInt(tmpTokens.get(j));
        }
        return sample;
    }

    public static double[] parseDoubleList(String resourceValue, String delim)
    {
        double[] sample;

        // strip the delimiters from the resource value
        List<String> tmpTokens = new ArrayList<String>();
        StringTokenizer tok;

        tok = new StringTokenizer(resourceValue, delim);
        while (tok.hasMoreTokens())
        {
            tmpTokens.add(tok.nextToken());
        }
        sample = new double[tmpTokens.size()];
        for (int j = 0; j < tmpTokens.size(); ++j)
        {
            sample[j] = Double.parseDouble(tmpTokens.get(j));
        }
        return sample;
    }
}
