/*
 * Abstract single-channel volume: the channel-indexed methods accept only channel 0 and forward to
 * the per-slice methods that subclasses supply, throwing IllegalArgumentException for any other
 * channel. buildVolume creates a concrete subclass by name through reflection. getSliceBuffer
 * memory-maps one slice's bytes in the volume's byte order and keeps the opened file and channel
 * in fields. closeLastBuffer closes only the latest pair.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.terra.tap.dm.volume.VolumeInfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public abstract class DMVolume implements XjMultiChannelVolume
{
    /**
     * Private, and nothing in this class changes it, so slices are always opened and mapped
     * read-only.
     */
    private boolean readOnly = true;
    /**
     * Short names mapped to class names for buildVolume; it is static and mutable, so it is shared
     * by every caller.
     */
    protected static HashMap map = new HashMap();
    protected RandomAccessFile raf;
    protected FileChannel chan;

    static
    {
        //Register volume loader
        map.put("DMObjectVolume", "com.ge.med.terra.tap.dm.volume.DMObjectVolume");
    }

    public abstract String getRelatedComposite();

    public abstract VolumeInfo getInfoFileName();

    public int getNumChannels()
    {
        return 1;
    }

    public String getMultiChannelType()
    {
        return "Single Channel";
    }

    public String getChannelName(int channel)
    {
        if (0 == channel)
        {
            return "Pixel Data";
        }
        else
        {
            throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
        }
    }

    public long getVSliceOffset(int channel, int slice)
    {
        if (0 == channel)
        {
            return getVSliceOffset(slice);
        }
        else
        {
            throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
        }
    }

    public String getVSlicePath(int channel, int slice)
    {
        if (0 == channel)
        {
            return getVSlicePath(slice);
        }
        else
        {
            throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
        }
    }

    public Object getVSliceValue(int channel, int slice, int group, int element)
    {
        if (0 == channel)
        {
            return getVSliceValue(slice, group, element);
        }
        else
        {
            throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
        }
    }

    /**
     * Fills each element's value in place from getVSliceValue for the given slice.
     */
    public void getVSliceValues(int slice, DMElement[] dme)
    {
        for (int i = 0; i < dme.length; i++)
        {
            dme[i].value = getVSliceValue(slice, dme[i].group, dme[i].element);
        }
    }

    /**
     * Looks type up in map and falls back to using it as a full class name, then calls that
     * class's public constructor that takes one Object[]. "DMObjectVolume" loads
     * com.ge.med.terra.tap.dm.volume.DMObjectVolume. Reflective failures are rethrown as
     * RuntimeException naming the type, and a failure inside the constructor is also printed. A
     * class that is not a DMVolume fails the cast unwrapped.
     */
    public static DMVolume buildVolume(String type, Object[] data)
    {
        Class c;
        String className = null;
        try
        {
            className = (String) map.get(type);
            if (className == null)
                className = type;
            c = Class.forName(className);
            Constructor cons = c.getConstructor(new Class[]{Object[].class});
            // data is wrapped in a one-element array so that newInstance passes it as the single
            // argument instead of spreading its elements.
            return (DMVolume) cons.newInstance(new Object[]{data});
        }
        catch (InvocationTargetException ex)
        {
            ex.printStackTrace();
            throw new RuntimeException("InvocationTarget =" + type, ex);
        }
        catch (IllegalArgumentException ex)
        {
            throw new RuntimeException("IllegalArgument =" + type + className, ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new RuntimeException("IllegalAccess=" + type, ex);
        }
        catch (InstantiationException ex)
        {
            throw new RuntimeException("loading=" + type, ex);
        }
        catch (SecurityException ex)
        {
            throw new RuntimeException("loading=" + type, ex);
        }
        catch (NoSuchMethodException ex)
        {
            throw new RuntimeException("no method=" + type, ex);
        }
        catch (ClassNotFoundException ex)
        {
            throw new RuntimeException("no class=" + type, ex);
        }
    }

    /**
     * Maps width times height times bits per voxel divided by 8 bytes, starting at the slice's
     * offset; 512 by 512 at 16 bits maps 524288 bytes. Each call opens a new file and replaces raf
     * and chan.
     */
    public ByteBuffer getSliceBuffer(int slice) throws IOException
    {
        String fileName = getVSlicePath(slice);
        raf = new RandomAccessFile(fileName, (readOnly) ? "r" : "rw");
        int[] dim = getVolumeDimensions(null);
        long off = getVSliceOffset(slice);
        int size = (dim[0] * dim[1] * getBitsPerVoxel()) / 8;
        chan = raf.getChannel();
        //FileChannel.MapMode.READ_ONLY = read
        FileChannel.MapMode mode = (readOnly) ? FileChannel.MapMode.READ_ONLY : FileChannel.MapMode.READ_WRITE;
        ByteBuffer bb = chan.map(mode, off, size);
        //get endianess
        ByteOrder b = (isVolumeLittleEndian()) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        // Multi-byte reads from the returned buffer then follow the volume's byte order.
        bb.order(b);
        return bb;
    }

    /**
     * Closes only the file and channel from the latest getSliceBuffer and ignores IOException; it
     * needs a prior call, since raf starts out null.
     */
    public void closeLastBuffer()
    {
        try
        {
            raf.close();
            chan.close();
        }
        catch (IOException ex)
        {
        }
    }
}
