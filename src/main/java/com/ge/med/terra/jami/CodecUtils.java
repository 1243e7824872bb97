package com.ge.med.terra.jami;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/**
 * Reads and writes values in the byte messages of the remote render protocol, big-endian, at a
 * given offset. A boolean is one byte; a string is its length in chars as a short followed by
 * its chars, two bytes each; an object is its Java serialization, read back only for the classes
 * that an image set's tag values hold: boxed numbers, arrays, and sequences of tag values.
 */
public final class CodecUtils {
    private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
            "java.lang.Number;java.lang.Integer;java.lang.Long;java.lang.Float;java.lang.Double;java.lang.Object;"
            + "com.ge.med.terra.tap.dm.DMSequence;com.ge.med.terra.tap.dm.sessionFile.fileSequence;"
            + "com.ge.med.terra.tap.util.dicom.tagValue;!*");

    private CodecUtils() {
    }

    public static boolean getBoolean(byte[] b, int off) {
        return b[off] != 0;
    }

    public static void putBoolean(byte[] b, int off, boolean v) {
        b[off] = (byte) (v ? 1 : 0);
    }

    public static short getShort(byte[] b, int off) {
        return ByteBuffer.wrap(b).getShort(off);
    }

    public static void putShort(byte[] b, int off, short v) {
        ByteBuffer.wrap(b).putShort(off, v);
    }

    public static int getInt(byte[] b, int off) {
        return ByteBuffer.wrap(b).getInt(off);
    }

    public static void putInt(byte[] b, int off, int v) {
        ByteBuffer.wrap(b).putInt(off, v);
    }

    public static long getLong(byte[] b, int off) {
        return ByteBuffer.wrap(b).getLong(off);
    }

    public static void putLong(byte[] b, int off, long v) {
        ByteBuffer.wrap(b).putLong(off, v);
    }

    public static float getFloat(byte[] b, int off) {
        return ByteBuffer.wrap(b).getFloat(off);
    }

    public static void putFloat(byte[] b, int off, float v) {
        ByteBuffer.wrap(b).putFloat(off, v);
    }

    public static double getDouble(byte[] b, int off) {
        return ByteBuffer.wrap(b).getDouble(off);
    }

    public static void putDouble(byte[] b, int off, double v) {
        ByteBuffer.wrap(b).putDouble(off, v);
    }

    public static int getStringLengthInBytes(String s) {
        return 2 + 2 * s.length();
    }

    public static String getString(byte[] b, int off) {
        ByteBuffer bb = ByteBuffer.wrap(b);
        int len = bb.getShort(off) & 0xffff;
        char[] c = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = bb.getChar(off + 2 + 2 * i);
        }
        return new String(c);
    }

    public static void putString(byte[] b, int off, String s) {
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.putShort(off, (short) s.length());
        for (int i = 0; i < s.length(); i++) {
            bb.putChar(off + 2 + 2 * i, s.charAt(i));
        }
    }

    /**
     * Java serialization of o; null when it cannot be serialized.
     */
    public static byte[] objectToBytes(Object o) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
            oos.close();
            return bos.toByteArray();
        } catch (IOException ex) {
            XpLog.logger().warning("Cannot serialize " + o + ": " + ex);
            return null;
        }
    }

    /**
     * The object serialized in len bytes from off; null when they do not hold one of those classes.
     */
    public static Object bytesToObject(byte[] b, int off, int len) {
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b, off, len));
            ois.setObjectInputFilter(FILTER);
            return ois.readObject();
        } catch (IOException ex) {
            XpLog.logger().warning("Cannot deserialize: " + ex);
            return null;
        } catch (ClassNotFoundException ex) {
            XpLog.logger().warning("Cannot deserialize: " + ex);
            return null;
        }
    }
}
