package com.ge.med.terra.tap.util;

import java.util.Properties;

/** The process environment, for callers that read settings from it. */
public class Shell {

    /** Returns a copy of the environment variables as properties. */
    public static Properties getenv() {
        Properties p = new Properties();
        // The map from System.getenv cannot be changed; callers can change these properties.
        p.putAll(System.getenv());
        return p;
    }
}
