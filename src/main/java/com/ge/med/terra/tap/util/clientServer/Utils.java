package com.ge.med.terra.tap.util.clientServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Packs values into byte arrays and reads them back, for the messages that XmSession and its
 * services exchange. Numbers are written high byte first (network order). A string is its length
 * in chars as a short, then each char as two bytes. Objects travel in Java serialized form.
 */
public class Utils
{
    public static void putShort(byte[] b, int off, short v)
    {
        // High byte first: putShort with 0x1234 writes 0x12, then 0x34.
        b[off] = (byte)(v >> 8);
        b[off + 1] = (byte)v;
    }

    public static short getShort(byte[] b, int off)
    {
        // Masking with 0xff stops sign extension. Without it, byte 0x80 would read as -128 and set
        // the high bits.
        return (short)(((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
    }

    public static void putInt(byte[] b, int off, int v)
    {
        b[off] = (byte)(v >> 24);
        b[off + 1] = (byte)(v >> 16);
        b[off + 2] = (byte)(v >> 8);
        b[off + 3] = (byte)v;
    }

    public static int getInt(byte[] b, int off)
    {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    public static void putLong(byte[] b, int off, long v)
    {
        putInt(b, off, (int)(v >> 32));
        putInt(b, off + 4, (int)v);
    }

    public static long getLong(byte[] b, int off)
    {
        // The low int is masked so that its sign bit does not fill the upper 32 bits.
        return ((long)getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
    }

    public static void putFloat(byte[] b, int off, float v)
    {
        putInt(b, off, Float.floatToIntBits(v));
    }

    public static float getFloat(byte[] b, int off)
    {
        return Float.intBitsToFloat(getInt(b, off));
    }

    public static void putDouble(byte[] b, int off, double v)
    {
        putLong(b, off, Double.doubleToLongBits(v));
    }

    public static double getDouble(byte[] b, int off)
    {
        return Double.longBitsToDouble(getLong(b, off));
    }

    public static void putBoolean(byte[] b, int off, boolean v)
    {
        // getBoolean reads any nonzero byte as true.
        b[off] = (byte)(v ? 1 : 0);
    }

    public static boolean getBoolean(byte[] b, int off)
    {
        return b[off] != 0;
    }

    /** Returns the number of bytes that putString writes for s. */
    public static int getStringLengthInBytes(String s)
    {
        // Two bytes of length plus two per char: "abc" takes 8 bytes.
        return 2 + 2 * s.length();
    }

    public static void putString(byte[] b, int off, String s)
    {
        // The length must fit in 16 bits; getString reads it unsigned, from 0 to 65535.
        putShort(b, off, (short)s.length());
        for (int i = 0; i < s.length(); i++)
            putShort(b, off + 2 + 2 * i, (short)s.charAt(i));
    }

    public static String getString(byte[] b, int off)
    {
        // Masking reads the length as unsigned, so 0xFFFF gives 65535, not -1.
        int len = getShort(b, off) & 0xffff;
        char[] c = new char[len];
        for (int i = 0; i < len; i++)
            c[i] = (char)getShort(b, off + 2 + 2 * i);
        return new String(c);
    }

    /** Reads exactly b.length bytes, or throws EOFException when the stream ends first. */
    public static void readFully(InputStream is, byte[] b) throws IOException
    {
        readFully(is, b, 0, b.length);
    }

    public static void readFully(InputStream is, byte[] b, int off, int len) throws IOException
    {
        while (len > 0)
        {
            // read may return fewer bytes than asked for, so the loop continues until len reaches
            // 0.
            int n = is.read(b, off, len);
            if (n < 0)
                throw new EOFException("Stream closed with " + len + " bytes still expected");
            off += n;
            len -= n;
        }
    }

    /** Reads a short into the first two bytes of buf and returns it. */
    public static short readShort(InputStream is, byte[] buf) throws IOException
    {
        readFully(is, buf, 0, 2);
        return getShort(buf, 0);
    }

    /** Reads an int into the first four bytes of buf and returns it. */
    public static int readInt(InputStream is, byte[] buf) throws IOException
    {
        readFully(is, buf, 0, 4);
        return getInt(buf, 0);
    }

    /** Reads a long into the first eight bytes of buf and returns it. */
    public static long readLong(InputStream is, byte[] buf) throws IOException
    {
        readFully(is, buf, 0, 8);
        return getLong(buf, 0);
    }

    public static byte[] objectToBytes(Object o)
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
            oos.close();
            return bos.toByteArray();
        }
        catch (IOException ex)
        {
            // Failures, such as an object that is not serializable, come out unchecked.
            throw new RuntimeException(ex);
        }
    }

    public static Object bytesToObject(byte[] b)
    {
        return bytesToObject(b, 0, b.length);
    }

    public static Object bytesToObject(byte[] b, int off, int len)
    {
        try
        {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b, off, len));
            return ois.readObject();
        }
        catch (Exception ex)
        {
            // Unknown classes, corrupt bytes and I/O failures all come out as RuntimeException.
            throw new RuntimeException(ex);
        }
    }
}
