package com.ge.med.terra.jami.j3d;

import com.ge.med.jnu.JnRegionGrow;
import com.ge.med.jnu.JnVector3i;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Grows a region from a seed voxel over the voxels whose value is close to the seed's, publishing
 * the region as it grows. The result is a bit grid, one bit per voxel, x fastest, bit (i &amp; 7) of
 * byte i &gt;&gt; 3 for voxel i; hasNewSegmentation tells when a newer one is there.
 */
public class ProgressiveAutoSelect implements PropertyChangeListener
{
    /** The least half width of the accepted value range around the seed's neighbourhood mean. */
    public static final int MIN_TOLERANCE = 30;

    private short[] volume;
    private int pad;
    private int dx, dy, dz;
    private JnRegionGrow grow;
    private byte[] published;
    private boolean newSegmentation = false;

    /** The voxels, stored from offset pad, x fastest, and the dimensions. */
    public synchronized void setData(short[] volume, int pad, int[] dims)
    {
        this.volume = volume;
        this.pad = pad;
        dx = dims[0];
        dy = dims[1];
        dz = dims[2];
    }

    /**
     * Grows from the seed until the connected region is complete or a stop is requested. The
     * accepted values are the mean of the seed's 5x5x5 neighbourhood plus or minus the larger of
     * MIN_TOLERANCE and 2.5 standard deviations.
     */
    public void execute(JnVector3i seed)
    {
        int sx = seed.x, sy = seed.y, sz = seed.z;
        double sum = 0, sum2 = 0;
        int n = 0;
        // The neighbourhood is clipped to the volume, so near an edge it holds fewer than 125
        // voxels. The seed must lie inside the volume, or n stays 0.
        for (int z = Math.max(0, sz - 2); z <= Math.min(dz - 1, sz + 2); z++)
            for (int y = Math.max(0, sy - 2); y <= Math.min(dy - 1, sy + 2); y++)
                for (int x = Math.max(0, sx - 2); x <= Math.min(dx - 1, sx + 2); x++)
                {
                    double v = volume[pad + x + dx * (y + dy * z)];
                    sum += v;
                    sum2 += v * v;
                    n++;
                }
        double mean = sum / n;
        // max(0, ...) absorbs rounding, where sum2 / n - mean² can come out slightly negative for
        // a uniform neighbourhood. For example, mean 100 with SD 20 accepts 50..150; SD 4 gives
        // 10, less than 30, so 70..130 is accepted.
        double tol = Math.max(MIN_TOLERANCE, 2.5 * Math.sqrt(Math.max(0, sum2 / n - mean * mean)));
        double lo = mean - tol, hi = mean + tol;

        // the walkable domain: voxels in range, rows padded to whole bytes as JnRegionGrow reads them
        int browsize = (dx + 7) >> 3;
        byte[] domain = new byte[browsize * dy * dz];
        for (int z = 0; z < dz; z++)
            for (int y = 0; y < dy; y++)
            {
                int row = (z * dy + y) * browsize;
                int off = pad + dx * (y + dy * z);
                for (int x = 0; x < dx; x++)
                {
                    int v = volume[off + x];
                    if (v >= lo && v <= hi)
                    {
                        domain[row + (x >> 3)] |= 1 << (x & 7);
                    }
                }
            }
        // A fresh empty grid for the grow to fill. The domain decides which voxels it may enter.
        JnRegionGrow g = new JnRegionGrow(new byte[domain.length], volume, pad, dx, dy, dz);
        g.addPropertyChangeListener(this);
        // grow is set under the lock so that requestStop on another thread sees it. execute itself
        // holds no lock while growing, so stopping and retrieving are not held off.
        synchronized (this)
        {
            grow = g;
        }
        g.growAt(sx, sy, sz, domain, new JnRegionGrow.RegionConnectionEval()
        {
            public boolean eval(int x, int y, int z, Object data, int off, int ddx, int ddy, int ddz)
            {
                // Every neighbour in the domain connects, so the range test in the domain alone
                // bounds the region.
                return true;
            }
        });
    }

    /** Stops a running grow; what grew so far stays published. */
    public synchronized void requestStop()
    {
        if (grow != null)
        {
            grow.cancel();
        }
    }

    public synchronized boolean hasNewSegmentation()
    {
        return newSegmentation;
    }

    /** The latest region, or null before the first. */
    public synchronized byte[] retrieveSegmentation()
    {
        // Each publication is reported once. The same array comes back until the next one.
        newSegmentation = false;
        return published;
    }

    /** Progress and the end of a grow publish a copy of the grown grid. */
    public void propertyChange(PropertyChangeEvent evt)
    {
        byte[] ggrid = (byte[]) evt.getNewValue();
        // Start events carry no grid; only progress and the end publish.
        if (JnRegionGrow.REGION_GROW_START.equals(evt.getPropertyName()) || ggrid == null)
        {
            return;
        }
        // Repacking happens outside the lock; only the swap of the reference and the flag is
        // synchronized.
        byte[] linear = toLinear(ggrid);
        synchronized (this)
        {
            published = linear;
            newSegmentation = true;
        }
    }

    /** Repacks a grid with byte padded rows into one bit per voxel without padding. */
    private byte[] toLinear(byte[] ggrid)
    {
        int browsize = (dx + 7) >> 3;
        // When dx is a multiple of 8, rows have no padding and the layouts are equal. For example,
        // dx = 64 gives exactly 8 bytes per row.
        if (browsize * 8 == dx)
        {
            return ggrid.clone();
        }
        // For example, 100 x 100 x 10 voxels take 100000 bits, which is 12500 bytes.
        byte[] out = new byte[(dx * dy * dz + 7) >> 3];
        int i = 0;
        for (int zy = 0; zy < dy * dz; zy++)
        {
            int row = zy * browsize;
            for (int x = 0; x < dx; x++, i++)
            {
                if ((ggrid[row + (x >> 3)] & (1 << (x & 7))) != 0)
                {
                    out[i >> 3] |= 1 << (i & 7);
                }
            }
        }
        return out;
    }
}
