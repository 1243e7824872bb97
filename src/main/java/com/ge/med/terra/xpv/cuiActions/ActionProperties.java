/*
 * Loads the action values on the first getInstance call into one shared Properties object, which
 * every later call returns.
 */
package com.ge.med.terra.xpv.cuiActions;

import com.ge.med.terra.xpv.util.XPutil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The values of the actions (names, descriptions, icons, accelerators), read once from
 * ActionProperties.properties beside this class under keys "command.valueKey".
 */
public class ActionProperties extends Properties
{
    private static ActionProperties instance = null;

    private ActionProperties()
    {
        InputStream in = ActionProperties.class.getResourceAsStream("ActionProperties.properties");
        try
        {
            // When the resource is absent, the instance stays empty rather than failing.
            if (in != null)
            {
                load(in);
                in.close();
            }
        }
        catch (IOException ex)
        {
            // A read error is only logged, and the instance is still kept.
            XPutil.getLogger().log(Level.WARNING, "ActionProperties not read", ex);
        }
    }

    /**
     * Being synchronized, concurrent first calls build only one instance.
     */
    public static synchronized ActionProperties getInstance()
    {
        if (instance == null)
        {
            instance = new ActionProperties();
        }
        return instance;
    }
}
