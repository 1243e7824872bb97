package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The cached tag values of the objects of one directory: each child (patient, study, series or
 * image) is an entry, named after its file with dots turned into underscores. The values are kept
 * as text in a properties file inside the directory; its name starts with "v" so that the pesi
 * filters pass it over. Keys look like "s3.0x20_0xe".
 */
public class HyperPesiObjectStore {
    public static final String STORE_NAME = "v_hpcache.properties";

    private File file;
    private Properties values = new Properties();

    /**
     * A missing file means an empty store; a read failure is thrown as DMException.
     */
    public HyperPesiObjectStore(String dir) {
        file = new File(dir, STORE_NAME);
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    values.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException ex) {
                throw new DMException("Unable to read " + file, ex);
            }
        }
    }

    private static String key(String name, int group, int element) {
        // Hex without padding: name "s3", group 0x0020 and element 0x000E give "s3.0x20_0xe".
        return name + ".0x" + Integer.toHexString(group) + "_0x" + Integer.toHexString(element);
    }

    /**
     * The stored text, or null.
     */
    public synchronized Object getValue(String name, int group, int element) {
        // Values come back as String whatever type was stored, since setValue keeps toString().
        return values.getProperty(key(name, group, element));
    }

    /**
     * Stores the value as text; null removes it.
     */
    public synchronized void setValue(String name, int group, int element, Object value) {
        if (value == null) {
            values.remove(key(name, group, element));
        } else {
            values.setProperty(key(name, group, element), value.toString());
        }
        // Every change rewrites the whole file.
        save();
    }

    /**
     * Removes every value of the named object.
     */
    public synchronized void delete(String name) {
        // Keys are collected first; removing them while iterating keySet would throw
        // ConcurrentModificationException.
        ArrayList<Object> keys = new ArrayList<Object>();
        for (Object k : values.keySet()) {
            // The ".0x" suffix keeps "s3" from matching the keys of "s30".
            if (((String) k).startsWith(name + ".0x")) {
                keys.add(k);
            }
        }
        if (keys.isEmpty()) {
            return;
        }
        for (Object k : keys) {
            values.remove(k);
        }
        save();
    }

    /**
     * Called only from synchronized methods, so it runs under the store's lock.
     */
    private void save() {
        // the directory may be gone already when its last object was deleted
        if (!file.getParentFile().isDirectory()) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                values.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            throw new DMException("Unable to write " + file, ex);
        }
    }
}
