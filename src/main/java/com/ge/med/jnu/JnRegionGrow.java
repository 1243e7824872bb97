/*
 * Grows a region through a bit-packed voxel volume by breadth-first flood fill from a seed,
 * setting accepted voxels in the caller's grow grid. growAt marks the seed, then repeatedly
 * dequeues positions from a fixed-size ring queue. It asks a RegionConnectionEval whether to turn
 * each position on, and queues the position's unvisited 18-connected neighbours that are set in a
 * domain grid. Listeners get start, periodic update and finish events carrying the grow grid.
 * Visited bits and the queue persist between calls until clear().
 */
package com.ge.med.jnu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

public class JnRegionGrow 
{

	/**
	 * Fired with a null old value and the grow grid as the new value, so PropertyChangeSupport
	 * always delivers them.
	 */
	public final static String REGION_GROW_UPDATE = "REGION_GROW_UPDATE";
	public final static String REGION_GROW_START  = "REGION_GROW_START";
	public final static String REGION_GROW_FINISH = "REGION_GROW_FINISH";

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private int dx = 0;
	private int dy = 0;
	private int dz = 0;
	private Object data = null;
	private int data_offset = 0;
	private byte[] ggrid  = null; // the binary "grow grid"
	private byte[] vbgrid = null; // the visited binary "grow grid"
	/**
	 * Bytes per row, ceil(dx/8), and per z-plane; a voxel's byte is z*bpgsize + y*browsize +
	 * (x>>3) in both grids.
	 */
	private int browsize = 0;
	private int bpgsize = 0;
	private PositionQueue ps = null;

    public JnRegionGrow(byte[] ggrid, Object data, int data_offset, int dx, int dy) 
    {
		init(ggrid,data,data_offset,dx,dy,1);
	}

    public JnRegionGrow(byte[] ggrid, Object data, int data_offset, int dx, int dy, int dz) 
    {
		init(ggrid,data,data_offset,dx,dy,dz);
	}


	// can be used between calls to growAt() with different seed pixels
    public void clear() 
    {
		// A cancelled grow can leave positions queued, and growAt does not empty the queue before
		// seeding; zeroing ggrid also clears the caller's array.
		cancel = false;
		ps.clear();
		Arrays.fill(ggrid,(byte)0);
		Arrays.fill(vbgrid,(byte)0);
	}

    /**
     * growAt takes nproc modulo this value, so zero makes it throw ArithmeticException.
     */
    private int pixelFrequency = 16384;
	public void setUpdateFrequency(int pixelFrequency)
	{
	   this.pixelFrequency = pixelFrequency;
	}

    /**
     * growAt resets this on entry, so only a cancel() made during its loop stops it.
     */
    private boolean cancel = false;
	public void cancel()
	{
		this.cancel = true;
	}

    private void init(byte[] ggrid, Object data, int data_offset, int dx, int dy, int dz) 
    {
		this.ggrid = ggrid;
		this.data = data;
		this.data_offset = data_offset;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;

		// Example: dx=100 gives browsize=(107>>3)=13; with dy=50 a plane takes 650 bytes.
		browsize = (dx + 7) >> 3;
		bpgsize = browsize*dy;
		// The five-argument constructor uses a single slice (dz=1), so this grid holds one
		// plane.
		vbgrid = new byte[dy*dz*browsize];
		// At most a sixteenth of the voxels can be pending at once, e.g. 256x256x64 gives 262144;
		// enqueue throws beyond that.
		int maxQueue = (dx*dy*dz) >> 4;
		ps = new PositionQueue(maxQueue);
		
	}

    /**
     * Bits are least significant first: x=13 reads byte 1 of its row, bit 5.
     */
    private static boolean bvalue(byte[] bgrid, int bpgsize, int browsize, int x, int y, int z)
    {
    	int bidx = (z*bpgsize) + (y*browsize) + (x >> 3);
    	int bmod = x % 8;
	    return (bgrid[bidx] & (1<<bmod)) != 0;
    }

	private int vox_counter = 0;

	/**
	 * The six face and twelve edge neighbours, without corner diagonals; this order is the order
	 * in which they enter the queue.
	 */
	private static final int[][] N = {{ 0,-1, 0},
									  {-1, 0, 1},
									  { 0, 1, 1},
									  { 1, 1, 0},
									  { 0, 0,-1},
									  {-1,-1, 0},
									  { 0,-1,-1},
									  { 1, 0, 0},
									  {-1, 1, 0},
									  { 0, 1,-1},
									  { 1,-1, 0},
									  { 0,-1, 1},
									  { 1, 0,-1},
									  {-1, 0,-1},
									  { 0, 0, 1},
									  { 1, 0, 1},
									  { 0, 1, 0},
									  {-1, 0, 0}};

    private boolean doit = true;

    private void queueNeighborhood(byte[] bgrid, int x, int y, int z) 
    {
		for (int i=0; i<N.length; i++)
		{
			int nx = x + N[i][0];
			int ny = y + N[i][1];
			int nz = z + N[i][2];
			// Only neighbours at least one voxel away from every face of the volume are
			// considered.
			if (nx > 0 && ny > 0 && nz > 0 && nx < dx-1 && ny < dy-1 && nz < dz-1)
			{
				// Marking a voxel visited when it is enqueued means each voxel is queued at most
				// once until clear().
				if (bvalue(bgrid,bpgsize,browsize,nx,ny,nz) && !bvalue(vbgrid,bpgsize,browsize,nx,ny,nz))
				{	
						vox_counter++;
						ps.enqueue(nx,ny,nz);
						int bidx = (nz*bpgsize) + (ny*browsize) + (nx >> 3);
				    	int bmod = nx % 8;
						vbgrid[bidx] |= (1<<bmod);
				}
			}
		}
	}

	public void growAt(int x, int y, int z, byte[] bgrid_domain, RegionConnectionEval eval)
	{
		int bidx = (z*bpgsize) + (y*browsize) + (x >> 3);
	    int bmod = x % 8;
		firePropertyChange(REGION_GROW_START,null,ggrid);
		cancel = false;
		short[] pos = new short[3];
		// The seed is set without calling eval and without checking bounds or the domain grid.
		vbgrid[bidx] |= (1<<bmod);   // visited pixel
		ggrid[bidx]  |= (1<<bmod);   // guarantee that the pixel is turned ON (the seed needs to be ON)
		queueNeighborhood(bgrid_domain,x,y,z);
		int nproc = 1;
		while (!cancel && ps.dequeue(pos)) 
		{
			x = pos[0];
			y = pos[1];
			z = pos[2];
			bidx = (z*bpgsize) + (y*browsize) + (x >> 3);
		    bmod = x % 8;
	     
	     
		    // Neighbours are queued below whatever eval returns, so growth is bounded by the
		    // domain grid, not by eval.
		    if (eval.eval(x,y,z,data,data_offset,dx,dy,dz))
			{			   
				ggrid[bidx] |= (1<<bmod);
			}
			// The seed counts as 1, so with the default 16384 the first update follows 16383
			// dequeued voxels.
			nproc++;
			if (nproc % pixelFrequency == 0)
			{
				firePropertyChange(REGION_GROW_UPDATE,null,ggrid);
			}
			queueNeighborhood(bgrid_domain,x,y,z);
		}
		firePropertyChange(REGION_GROW_FINISH,null,ggrid);
	}

	public void growAt(int x, int y, RegionConnectionEval eval)
	{ 
	}


	/**
	 * Ring buffer of x,y,z short triples, so coordinates must fit in a short; head and tail step
	 * by three and wrap to 0 at 3*maxQueue.
	 */
	private static class PositionQueue
	{

		private int maxQueue = 0;
		private int tailpos = 0;
		private int headpos = 0;
		private int nElements = 0;
		private short[] queue = null;

		public PositionQueue(int maxQueue)
		{
			this.maxQueue = maxQueue;
			queue = new short[3*maxQueue];
			clear();
		}
		public int getNumElements() 
		{
			return nElements;
		}
		public void clear() 
		{
			tailpos = 0;
			headpos = 0;
			nElements = 0;
		}
		public void enqueue(int x, int y, int z)
		{
			if (nElements >= maxQueue)
			{
				throw new RuntimeException("RegionGrow positional queue is full: "+nElements+"   MAX_QUEUE="+maxQueue);
			}
			queue[tailpos]   = (short) x;
			queue[tailpos+1] = (short) y;
			queue[tailpos+2] = (short) z;
			tailpos += 3;
			nElements++;
			if (tailpos >= queue.length)
			{
				tailpos = 0;
			}
		}

		public boolean dequeue(short[] xyz)
		{
			if (nElements <= 0)
			{
				return false;	
			}
			xyz[0] = queue[headpos];
			xyz[1] = queue[headpos+1];
			xyz[2] = queue[headpos+2];
			headpos += 3;
			nElements--;
			if (headpos >= queue.length)
			{
				headpos = 0;
			}
			return true;
		}
	}


	/**
	 * Receives the constructor's data, offset and dimensions unchanged; returning true turns the
	 * voxel on.
	 */
	public interface RegionConnectionEval 
	{
		public boolean eval(int x, int y, int z, Object data, int data_offset, int dx, int dy, int dz);
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	// BEAN PATTERN PROPERTY CHANGE IMPLEMENTATION SUPPORT
	///////////////////////////////////////////////////////////////////////////////////////////
    public void removePropertyChangeListener(PropertyChangeListener l) 
    {
		pcs.removePropertyChangeListener(l);
	}
    public void removePropertyChangeListener(String propName, PropertyChangeListener l) 
    {
		pcs.removePropertyChangeListener(propName, l);
	}
	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		pcs.addPropertyChangeListener(l);
	}
	public void addPropertyChangeListener(String prop, PropertyChangeListener l) 
	{
		pcs.addPropertyChangeListener(prop, l);
	}
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
    {
		pcs.firePropertyChange(propertyName,oldValue,newValue);
    }
    /**
     * With a non-null old value, PropertyChangeSupport skips the event when old and new are equal.
     */
    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) 
    {
    	firePropertyChange(propertyName,new Boolean(oldValue),new Boolean(newValue));
    }
    protected void firePropertyChange(String propertyName, int oldValue, int newValue) 
    {
    	firePropertyChange(propertyName,new Integer(oldValue),new Integer(newValue));
    }
    protected void firePropertyChange(String propertyName, double oldValue, double newValue) 
    {
	firePropertyChange(propertyName,new Double(oldValue),new Double(newValue));
    }

}
