package com.ge.med.terra.tap.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Test helper: an object that notes when a stream reads it back, for the tests of the channels
 * that read only their own types.
 */
public class ReadProbe implements Serializable {
    public static volatile boolean read;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        read = true;
    }
}
