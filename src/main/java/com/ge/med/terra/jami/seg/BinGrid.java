/*
 * Holds a binary mask over a dx×dy×dz volume, packed eight voxels per byte: voxel x sits in bit
 * x&7 of byte x>>3 of its row, and rows of rowlen bytes are laid out slice by slice. A mask starts
 * all set or adopts a caller's array. threshold narrows it against the short samples in voldata
 * starting at vol_offset. dilate and erode reshape it in place through y, x and z passes over a
 * scratch copy. Boxes can be cut out with extractRegion and written back with insertRegion,
 * components are counted by a queue-driven flood, and slices can be viewed in a Swing frame paged
 * with arrow keys.
 */
package com.ge.med.terra.jami.seg;

import com.ge.med.idc.TaskMonitor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class BinGrid extends BinVolume {
	/**
	 * Set to ceil(dx/8) by every constructor, so dx 10 gives 2; bits past dx in the last byte of a
	 * row are padding.
	 */
	public int rowlen = 0;  // Row length in bytes
	/**
	 * Packed bits, length rowlen*dy*dz; voxel (x,y,z) lives in byte z*dy*rowlen + y*rowlen +
	 * (x>>3).
	 */
	public byte[] bingrid = null;
	/**
	 * Copies the bit array but shares voldata with src, so thresholding the copy reads the same
	 * samples.
	 */
	public BinGrid( BinGrid src )
	{
		super( src.voldata, src.vol_offset, src.dx, src.dy, src.dz );
		rowlen = src.rowlen;
		bingrid = new byte[ src.bingrid.length ];
		System.arraycopy( src.bingrid, 0, bingrid, 0, bingrid.length );
	}

	/**
	 * Starts with every bit set, including the padding bits past dx in each row.
	 */
	public BinGrid( Object voldata, int vol_offset, int dx, int dy, int dz ) {
		super( voldata, vol_offset, dx, dy, dz );
		init( true );
	}

	/**
	 * Adopts the given array without copying, so later edits are seen through the caller's
	 * reference; its length must match ceil(dx/8)*dy*dz.
	 */
	public BinGrid( Object voldata, int vol_offset, byte[] bingrid, int dx, int dy, int dz ) {
		super( voldata, vol_offset, dx, dy, dz );
		this.bingrid = bingrid;
		rowlen = dx >> 3;
		if( (dx & 7) != 0 )
			rowlen++;
	}

	/**
	 * Pluggable segmentation step: takes a mask, caller-defined params and a progress monitor, and
	 * returns the segmented mask.
	 */
	public interface SegAlgorithm {
		public String getName();
		public BinGrid segment( BinGrid bingrid, Object[] params, TaskMonitor tm );
	}
	/**
	 * Instantiates the named class through its public no-argument constructor; on any of the
	 * caught reflection failures it prints the trace and returns null, so callers must check for
	 * null.
	 */
	public static SegAlgorithm createSegAlgorithm( String className )
	{
		try
		{
			Class cl = Class.forName( className );
			Constructor c = cl.getConstructor( (Class[])null );
			SegAlgorithm sa = (SegAlgorithm)c.newInstance( (Object[])null );
			return sa;
		}
		catch( ClassNotFoundException e )
		{
			e.printStackTrace();
		}
		catch( SecurityException e )
		{
			e.printStackTrace();
		}
		catch( NoSuchMethodException e )
		{
			e.printStackTrace();
		}
		catch( IllegalArgumentException e )
		{
			e.printStackTrace();
		}
		catch( InstantiationException e )
		{
			e.printStackTrace();
		}
		catch( IllegalAccessException e )
		{
			e.printStackTrace();
		}
		catch( InvocationTargetException e )
		{
			e.printStackTrace();
		} 
		return null;
	}

	/**
	 * Sizes bingrid from dx, dy and dz, then fills every byte with all ones when in is true, else
	 * with zeros.
	 */
	private void init( boolean in )
	{
		rowlen = dx >> 3;
		if( (dx & 7) != 0 )
			rowlen++;
		bingrid = new byte[ rowlen * dy * dz ];
		if( in )
			Arrays.fill( bingrid, (byte)0xff );
		else
			Arrays.fill( bingrid, (byte)0x00 );
	}

	/**
	 * Returns an inverted copy and leaves this grid unchanged; padding bits are flipped too.
	 */
	public BinGrid not()
	{
		BinGrid result = new BinGrid( this );
		for( int i = 0; i < result.bingrid.length; i++ )
		{
			byte v = result.bingrid[i];
			result.bingrid[i] = (byte)(~v);
		}
		return result;
	}

	/**
	 * Grows the mask by one voxel in every direction, a 3×3×3 box, as three separable OR passes: y
	 * into tempgrid, x back into bingrid, then z.
	 */
	public void dilate() {
		byte[] tempgrid = new byte[ bingrid.length ];
		System.arraycopy( bingrid, 0, tempgrid, 0, bingrid.length );
		for( int z = 0; z < dz; z++ )
		{
			int zoffset = z * dy * rowlen;
			// Rows 0 and dy-1 lack a neighbour row on one side and keep their unchanged copy in
			// tempgrid.
			for( int y = 1; y < dy - 1; y++ )
			{
				int offset0 = zoffset + y * rowlen;
				int offset1 = zoffset + ( y - 1 ) * rowlen;
				int offset2 = zoffset + ( y + 1 ) * rowlen;
				for( int x = 0; x < rowlen; x++ )
				{
					int idx0 = offset0 + x;
					int idx1 = offset1 + x;
					int idx2 = offset2 + x;
					tempgrid[idx0] = (byte)(bingrid[idx0] | bingrid[idx1] | bingrid[idx2]);
				}
			}
		}
		// The x pass reads the y result from tempgrid and writes bingrid; the first and last byte
		// of each row are skipped because they lack a neighbour byte.
		for( int i = 0; i < bingrid.length; i+=rowlen )
		{
			for( int idx = i + 1; idx < i + rowlen - 1; idx++ )
			{
				int b0 = tempgrid[idx] & 0xff;
				int b1 = tempgrid[idx - 1] & 0xff;
				int b2 = tempgrid[idx + 1] & 0xff;
				// Shifting left moves voxel x to x+1 and shifting right moves it to x-1; bit 7 of
				// the previous byte is the voxel just before bit 0, and bit 0 of the next byte is
				// the voxel just after bit 7. Example: b0=0x08 (x=3) gives 0x1C, voxels 2 to 4.
				int m1 = b0 | (b0 >> 1) | (b0 << 1) | ((b1 & 0x80) >> 7) | ((b2 & 0x01) << 7);
				bingrid[idx] = (byte)( m1 & 0xff );
			}			
		}
		int PGLEN = rowlen * dy;
		// The z pass covers slices 1..dz-2 only; with dz below 3 the loop does not run and the
		// copy length below clamps to 0.
		for( int z = PGLEN; z < ( bingrid.length - PGLEN ); z+=PGLEN )
		{
			for( int i = z; i < z + PGLEN; i++ )
				tempgrid[i] = (byte)( bingrid[i] | bingrid[i - PGLEN] | bingrid[i + PGLEN] );
		}
		// Slices 0 and dz-1 keep the x-pass result already in bingrid.
		System.arraycopy( tempgrid, PGLEN, bingrid, PGLEN, Math.max( 0, bingrid.length - 2 * PGLEN ) );
	}

	/**
	 * Shrinks the mask: a voxel stays set only if its 3×3×3 neighbourhood is set, using dilate's
	 * three passes with AND in place of OR.
	 */
	public void erode() {
		byte[] tempgrid = new byte[ bingrid.length ];
		System.arraycopy( bingrid, 0, tempgrid, 0, bingrid.length );
		for( int z = 0; z < dz; z++ )
		{
			int zoffset = z * dy * rowlen;
			for( int y = 1; y < dy - 1; y++ )
			{
				int offset0 = zoffset + y * rowlen;
				int offset1 = zoffset + ( y - 1 ) * rowlen;
				int offset2 = zoffset + ( y + 1 ) * rowlen;
				for( int x = 0; x < rowlen; x++ )
				{
					int idx0 = offset0 + x;
					int idx1 = offset1 + x;
					int idx2 = offset2 + x;
					tempgrid[idx0] = (byte)(bingrid[idx0] & bingrid[idx1] & bingrid[idx2]);
				}
			}
		}
		for( int i = 0; i < bingrid.length; i+=rowlen )
		{
			for( int idx = i + 1; idx < i + rowlen - 1; idx++ )
			{
				int b0 = tempgrid[idx] & 0xff;
				int b1 = tempgrid[idx - 1] & 0xff;
				int b2 = tempgrid[idx + 1] & 0xff;
				// OR-ing 0x80 and 0x01 into the shifted copies neutralises the bit shifted in from
				// outside the byte; the last two terms supply that bit from the neighbour bytes
				// instead and touch only bit 0 and bit 7.
				int m1 =  b0 & (b0 >> 1 | 0x80) & (b0 << 1 | 0x01) & (0xfffffffe | ((b1 & 0x80) >> 7)) & (0xffffff7f | ((b2 & 0x01) << 7));
				bingrid[idx] = (byte)( m1 & 0xff );
			}			
		}
		int PGLEN = rowlen * dy;
		for( int z = PGLEN; z < ( bingrid.length - PGLEN ); z+=PGLEN )
		{
			for( int i = z; i < z + PGLEN; i++ )
				tempgrid[i] = (byte)( bingrid[i] & bingrid[i - PGLEN] & bingrid[i + PGLEN] );
		}
		// Apply different decrease in q=1 and q=dz-1 planes: Just zero them out - assume not interested in boundary
		System.arraycopy( tempgrid, PGLEN, bingrid, PGLEN, Math.max( 0, bingrid.length - 2 * PGLEN ) );
		Arrays.fill( bingrid, 0, PGLEN, (byte)0 );
		Arrays.fill( bingrid, bingrid.length - PGLEN, bingrid.length, (byte)0 );
	}

	/**
	 * Clears each set voxel whose sample lies outside [v0, v1], inclusive; clear bits stay clear,
	 * so the result is the mask intersected with the range. Samples are unpacked, at vol_offset +
	 * (z*dy + y)*dx + x.
	 */
	public void threshold( int v0, int v1 ) {
		short[] vol_data =((short[])voldata);
		if( voldata == null )
			throw new RuntimeException( "Volume data is null within BinGrid object." );
		int nout = 0;
		for( int z = 0; z < dz; z++ )
		{
			int zoffset = vol_offset + z * dy * dx;
			int zboffset = z * dy * rowlen;
			for( int y = 0; y < dy; y++ )
			{
				int offset = zoffset + y * dx;
				int boffset = zboffset + y * rowlen;
				for( int x = 0; x < dx; x++ )
				{
					int bidx = boffset + (x >> 3); 
					int mod = x & 7;
					int idx = offset + x;
					if( (bingrid[bidx] & (1 << mod)) != 0 )
					{
						if( (vol_data[idx] < v0 || vol_data[idx] > v1) )
						{
							bingrid[bidx] = (byte)(bingrid[bidx] & (~(1 << mod)));
							nout++;
						}
					}
				}
			}
		}
	}

	/**
	 * Scans only the dx real bits of each row and ignores padding. Example: set voxels only at x=3
	 * and x=7 give an x origin of 3 and an x size of 5. With nothing set, both arrays are left
	 * untouched and false is returned.
	 */
	public boolean getBoundingBox( int[] bbox_origin, int[] bbox_dims )
	{
		int min_x = dx, min_y = dy, min_z = dz;
		int max_x = 0,  max_y = 0,  max_z = 0;
		boolean empty = true;
		for( int z = 0; z < dz; z++ )
		{
			int zboffset = z * dy * rowlen;
			for( int y = 0; y < dy; y++ )
			{
				int boffset = zboffset + y * rowlen;
				for( int x = 0; x < dx; x++ )
				{
					int bidx = boffset + (x >> 3); 
					int mod = x & 7;
					if( (bingrid[bidx] & (1 << mod)) != 0 )
					{
						if( x < min_x )
							min_x = x;
						if( y < min_y )
							min_y = y;
						if( z < min_z )
							min_z = z;
						if( x > max_x )
							max_x = x;
						if( y > max_y )
							max_y = y;
						if( z > max_z )
							max_z = z;
						empty = false;
					}
				}
			}
		}
		if( empty == false )
		{
			bbox_origin[0] = min_x;
			bbox_origin[1] = min_y;
			bbox_origin[2] = min_z;
			bbox_dims[0] = max_x - min_x + 1;
			bbox_dims[1] = max_y - min_y + 1;
			bbox_dims[2] = max_z - min_z + 1;
		}
		return ( empty == false );
	}

	/**
	 * Ring buffer of (x,y,z) short triples, starting at 1024 entries and doubling whenever it
	 * fills, so no pending entry is lost. Coordinates must fit in a short.
	 */
	private class Queue {
		private short[] queue = new short[ 1024 * 3 ];
		private int write_pos = 0;
		private int read_pos  = 0;
		/**
		 * Queues those of the up to 26 neighbours of (x,y,z) that are set and not yet visited, and
		 * returns how many. A centre on the outer layer adds nothing, so the flood never steps
		 * past it, though outer voxels can still be queued from inside. Reads bingrid, dx, dy and
		 * dz of the enclosing grid.
		 */
		public final int add_neighbors( byte[] bvisit, int rowlen, int x, int y, int z )
		{
			int pgsize = dy * rowlen;
			int nadded = 0;
			if( x <= 0 || x > dx - 2 )
				return( 0 );
			if( y <= 0 || y > dy - 2 )
				return( 0 );
			if( z <= 0 || z > dz - 2 )
				return( 0 );
			for( int nz=-1; nz <= 1; nz++ )
			{
				int iz = z + nz;
				int zboffset = iz * pgsize;
				for( int ny=-1; ny <= 1; ny++ )
				{
					int iy = y + ny;
					int boffset = zboffset + iy * rowlen;
					for( int nx=-1; nx <= 1; nx++ )
					{
						int ix = x + nx;
						if( iz == z && iy == y && ix == x )
							continue;
						int bidx = boffset + (ix >> 3); 
						int mod = ix & 7;
						int mask = (1 << mod);
						// Only set voxels are queued, and they are marked on enqueue, so each
						// voxel is queued once.
						if( (bingrid[bidx] & mask) != 0 && (bvisit[bidx] & mask) == 0 )
						{
							nadded++;
							bvisit[bidx] |= mask;
							queue[write_pos] = (short)ix;
							queue[write_pos+1] = (short)iy;
							queue[write_pos+2] = (short)iz;
							// queue.length starts at 3072 and only doubles, so it stays a multiple
							// of 3 and no triple straddles the wrap.
							write_pos = ( write_pos + 3 ) % queue.length; 
							if( write_pos == read_pos )
							{
								// Full: unwrap into an array twice the size, oldest entry first.
								short[] bigger = new short[ queue.length * 2 ];
								System.arraycopy( queue, read_pos, bigger, 0, queue.length - read_pos );
								System.arraycopy( queue, 0, bigger, queue.length - read_pos, read_pos );
								// Example: length 3072 with both positions at 300 copies entries
								// 300..3071 and then 0..299, leaving write_pos 3072 in a 6144
								// array.
								write_pos = queue.length;
								read_pos = 0;
								queue = bigger;
							}
						}
					}
				}
			}
			return( nadded );
		}
		public final boolean empty()
		{
			// Equal positions can only mean empty, because add_neighbors grows the array as soon
			// as a write makes them meet.
			return( write_pos == read_pos );
		}
		/**
		 * Copies the oldest triple into coords and returns true, or returns false and leaves
		 * coords untouched when empty.
		 */
		public final boolean dequeue( short[] coords )
		{
			if( write_pos != read_pos )
			{
				coords[0] = queue[read_pos];
				coords[1] = queue[read_pos+1];
				coords[2] = queue[read_pos+2];
				read_pos = (read_pos + 3) % queue.length; 
				return( true );
			}
			return( false );
		}
	}

	/**
	 * Walks the interior voxels, counting a component wherever a set, unvisited voxel is found,
	 * and floods from it through bvisit to the set voxels 26-connected to it. Returns the count.
	 */
	public int connectedComponents()
	{
		Queue queue = new Queue();
		short[] coords = new short[3];
		byte[] bvisit = new byte[bingrid.length];
		int ncc = 0;
		// Recomputes rowlen from dx, matching the layout the constructors use.
		rowlen = dx >> 3;
		if( (dx & 7) != 0 )  
			rowlen++;
		int pgsize = rowlen * dy;
		// Only interior voxels start a component, so a set voxel on the outer layer that touches
		// no interior voxel is never counted.
		for( int z = 1; z < dz - 1; z++ )
		{
			int zboffset = z * pgsize;
			for( int y = 1; y < dy - 1; y++ )
			{
				int boffset = zboffset + y * rowlen;
				for( int x = 1; x < dx - 1; x++ )
				{
					int bidx = boffset + (x >> 3); 
					int mod = x & 7;
					int mask = (1 << mod);
					byte b = bingrid[bidx];
					if( (b & mask) != 0 )
					{
						if( (bvisit[bidx] & mask) == 0 )
						{
							// Found new connected component
							ncc++;
							// Example: two set voxels touching only at a corner count as one
							// component under 26-connectivity.
							bvisit[bidx] |= (1 << mod);
							queue.add_neighbors( bvisit, rowlen, x, y, z );						
							while( queue.empty() == false )
							{
								queue.dequeue( coords );
								// Dequeued voxels were marked on enqueue; setting the bit again
								// leaves them marked.
								int bvidx = coords[2] * pgsize + coords[1] * rowlen + (coords[0] >> 3); 
								int bvmod = coords[0] & 7;
								bvisit[bvidx] |= (1 << bvmod);
								queue.add_neighbors( bvisit, rowlen, coords[0], coords[1], coords[2] );						
							}
						}
					}
				}
			}
		}
		return( ncc );
	}

	/**
	 * boundingBox is {x0,y0,z0,x1,y1,z1}, inclusive. A reused grid takes the box's dx, dy, dz and
	 * rowlen, and gets a resized buffer when its length differs.
	 */
	public BinGrid extractRegion( int[] boundingBox, BinGrid inplaceBinGrid )
	{
		// Extents are inclusive: x0=2 and x1=9 give dimx 8, one byte per row.
		int dimx = boundingBox[3] - boundingBox[0] + 1;
		int dimy = boundingBox[4] - boundingBox[1] + 1;
		int dimz = boundingBox[5] - boundingBox[2] + 1;
		BinGrid regionBinGrid = inplaceBinGrid;
		if( regionBinGrid == null )
		{
			// A new grid starts with all bits set, hence the fill with zeros below.
			regionBinGrid = new BinGrid( null, 0, dimx, dimy, dimz );
		}
		else
		{
			regionBinGrid.vol_offset = 0;
			regionBinGrid.voldata = null;
			int new_rowlen = dimx >> 3;
			if( (dimx & 7) != 0 )
				new_rowlen++;
			int gridlen = new_rowlen * dimy * dimz;
			regionBinGrid.dx = dimx;
			regionBinGrid.dy = dimy;
			regionBinGrid.dz = dimz;
			regionBinGrid.rowlen = new_rowlen;
			if( regionBinGrid.bingrid.length != gridlen )
				regionBinGrid.bingrid = new byte[gridlen];
		}
		Arrays.fill( regionBinGrid.bingrid, (byte)0 );
		for( int z = boundingBox[2], rz=0; z <= boundingBox[5]; z++,rz++ )
		{
			// Source offsets use this grid's dy and rowlen, destination offsets use the region's.
			// Bits move one at a time because x0 need not be a multiple of 8. The box must lie
			// inside this grid.
			int zboffset = z * dy * rowlen;
			int rzboffset = rz * regionBinGrid.dy * regionBinGrid.rowlen;
			for( int y = boundingBox[1], ry=0; y <= boundingBox[4]; y++, ry++ )
			{
				int boffset = zboffset + y * rowlen;
				int rboffset = rzboffset + ry * regionBinGrid.rowlen;
				for( int x = boundingBox[0], rx=0; x <= boundingBox[3]; x++, rx++ )
				{
					int bidx = boffset + (x >> 3); 
					int mod = x & 7;
					int rbidx = rboffset + (rx >> 3); 
					int rmod = rx & 7;
					if( (bingrid[bidx] & (1 << mod)) != 0 )
					{
						regionBinGrid.bingrid[rbidx] |= (1 << rmod);
					}
				}
			}
		}
		return( regionBinGrid );
	}

	/**
	 * Overwrites every voxel of the inclusive box with the region's bit at the matching offset,
	 * clearing as well as setting, so the box becomes an exact copy; the region must be at least
	 * the box's size.
	 */
	public void insertRegion( int[] boundingBox, BinGrid regionBinGrid )
	{
		for( int z = boundingBox[2], rz=0; z <= boundingBox[5]; z++,rz++ )
		{
			int zboffset = z * dy * rowlen;
			int rzboffset = rz * regionBinGrid.dy * regionBinGrid.rowlen;
			for( int y = boundingBox[1], ry=0; y <= boundingBox[4]; y++, ry++ )
			{
				int boffset = zboffset + y * rowlen;
				int rboffset = rzboffset + ry * regionBinGrid.rowlen;
				for( int x = boundingBox[0], rx=0; x <= boundingBox[3]; x++, rx++ )
				{
					int bidx = boffset + (x >> 3); 
					int mod = x & 7;
					int rbidx = rboffset + (rx >> 3); 
					int rmod = rx & 7;
					if( (regionBinGrid.bingrid[rbidx] & (1 << rmod)) != 0 )
						bingrid[bidx] |= (1 << mod);
					else
						bingrid[bidx] &= (~(1 << mod));
				}
			}
		}
	}

	/**
	 * Combines byte by byte over output.length, so both inputs must be at least that long; output
	 * may be one of the inputs, since each index is read before it is written.
	 */
	public static final void bitwiseOr( byte[] bgrid1, byte[] bgrid2, byte[] output )
	{
		for( int i = 0; i < output.length; i++ )
			output[i] = (byte)(bgrid1[i] | bgrid2[i]);
	}

	/**
	 * Same contract as bitwiseOr, with AND.
	 */
	public static final void bitwiseAnd( byte[] bgrid1, byte[] bgrid2, byte[] output )
	{
		for( int i = 0; i < output.length; i++ )
			output[i] = (byte)(bgrid1[i] & bgrid2[i]);
	}

	/**
	 * Builds a synthetic volume of concentric discs repeated in every slice, keeps the
	 * 30000-valued core (radius under 48) by thresholding, shows it, then times seven erosions and
	 * shows the result.
	 */
	public static void main( String[] args )
	{
		int dx = 512;
		int dy = 512;
		int dz = 263;
		int PAD = 256 * 2048;

		// Generate fake data
		short[] data = new short[ 2 * PAD + dx * dy * dz ];	
		int mx = dx / 2;
		int my = dy / 2;
		int mz = dz / 2;
		for( int z = 0; z < dz; z++ )
		{
			// Hardcoded slice size matches dx*dy only because both are 512.
			int pgsize = 512 * 512;
			int PGOFFSET = PAD + z * pgsize;
			for( int y = 0; y < dy; y++ )
			{
				int ry = Math.abs(dy/2 - y);
				int OFFSET = PGOFFSET + y * dx;
				for( int x = 0; x < dx; x++ )
				{
					int rx = Math.abs(dx/2 - x);
					double rad = Math.sqrt( rx * rx + ry * ry );
					if( rad < 48 )
						data[ OFFSET + x ] = 30000;
					else if( rad < 96 )
						data[ OFFSET + x ] = 16000;
					else if( rad < 132 )
						data[ OFFSET + x ] = 12000;
					else if( rad < dx / 2 + 5 )
						data[ OFFSET + x ] = 8000;
				}
			}
		}
		BinGrid bseg = new BinGrid( data, PAD, dx, dy, dz );
		bseg.threshold( 29000, 31000 );

		// The copy is taken before erosion so the thresholded mask can be shown next to the eroded
		// one.
		BinGrid copybseg = new BinGrid( bseg );
		copybseg.display( "thresh" ).setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		long t0 = System.currentTimeMillis();
		int ITERATIONS = 7;
		for( int i = 0; i < ITERATIONS; i++ )
		 	bseg.erode();
		long t1 = System.currentTimeMillis();
		// Average milliseconds per erosion.
		double avg = (t1 - t0) / (double)ITERATIONS;
		System.err.println( "^^^ time erode = " + (avg) );
		bseg.display( "erode" ).setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	}

	public JFrame display()
	{
		return( display( "Binary Segmentation" ) );
	}

	/**
	 * Opens a frame sized to one dx×dy slice, showing slice 0; closing it exits the JVM. The frame
	 * is returned so callers can change that behaviour.
	 */
	public JFrame display( String title )
	{
		JFrame jf = new JFrame( title );
		jf.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		BinGrid.ImgPanel ip = new BinGrid.ImgPanel( jf, this, title );
		ip.setPreferredSize( new Dimension( dx, dy ) );
		jf.setContentPane( ip );
		jf.pack();
		jf.setVisible( true );
		return( jf );
	}

	/**
	 * Shows one slice as a 1-bit image; sliceNo is changed by keys, and sync rebuilds the image
	 * from bingrid.
	 */
	private static class ImgPanel extends JPanel implements KeyListener, MouseListener {
		private BufferedImage bitimg = null;
		private BinGrid bb  = null;
		private int sliceNo = 0;
		private String origTitle = "";
		private JFrame jf = null;
		public ImgPanel( JFrame jf, BinGrid bb, String title )
		{
			this.addKeyListener( this );
			this.addMouseListener( this );
			this.bb = bb;
			this.jf = jf;
			this.origTitle = title;
			// The image is created once at dx×dy and refilled by sync for each slice.
			bitimg = new BufferedImage( bb.dx, bb.dy, BufferedImage.TYPE_BYTE_BINARY );	
			sync();
		}
		public void paintComponent( Graphics g )
		{
			Graphics2D g2 = (Graphics2D)g;
			// The title shows the current slice number and is refreshed on every paint.
			if( jf != null )
				jf.setTitle( origTitle + "  [" + sliceNo + "]" );
			g2.drawRenderedImage( bitimg, null );
		}
		/**
		 * Clears the image, then copies the bits of slice sliceNo; an out-of-range slice leaves it
		 * blank.
		 */
		private void sync()
		{
			byte[] bitdata = ((DataBufferByte)bitimg.getRaster().getDataBuffer()).getData();
			Arrays.fill( bitdata, (byte)0 );
			int dz = bb.dz;
			int dy = bb.dy;
			int dx = bb.dx;
			byte[] data = bb.bingrid;
			int rowlen = bb.rowlen;
			if( sliceNo < 0 || sliceNo >= dz )
				return;
			int nones = 0;
			for( int yy = 0; yy < dy; yy++ )
			{
				for( int xx = 0; xx < dx; xx++ )
				{
					int blockidx = sliceNo * (dy * rowlen) + yy * rowlen + (xx >> 3);
					int blockbit = xx & 7;
					int imgpos = yy * dx + xx;
					int pos = (imgpos >> 3);
					int bit = (imgpos & 7);
					if( data[blockidx] != 0 )
						nones++;
					if( (data[blockidx] & (1 << blockbit)) != 0 )
					{
						// The grid stores voxel x in bit x&7 counted from the low end, while the
						// binary image packs pixels from the high bit, hence 7 - bit.
						bitdata[pos] |= (1 << (7 - bit));   
						nones++;
					}
				}
			}
		}
		/**
		 * Up/Page Up step back a slice, wrapping from 0 to dz-1; Down/Page Down step forward,
		 * wrapping to 0. Any key rebuilds and repaints.
		 */
		public void keyPressed( KeyEvent e )
		{
			int key = e.getKeyCode();
			switch( key )
			{
				case KeyEvent.VK_UP:
				case KeyEvent.VK_PAGE_UP:
					sliceNo--;
					if( sliceNo < 0 )
						sliceNo = bb.dz - 1;
					break;
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_PAGE_DOWN:
					sliceNo++;
					if( sliceNo >= bb.dz )
						sliceNo = 0;
					break;
			}
			sync();
			this.repaint();
		}
		public void keyReleased( KeyEvent e )
		{
		}
		public void keyTyped( KeyEvent e )
		{
		}
		/**
		 * Clicks and presses take keyboard focus so the panel receives key events.
		 */
		public void mouseClicked( MouseEvent e )
		{
			requestFocus();		
		}
		public void mouseEntered( MouseEvent e )
		{
		}
		public void mouseExited( MouseEvent e )
		{
		}
		public void mousePressed( MouseEvent e )
		{
			requestFocus();		
		}
		public void mouseReleased( MouseEvent e )
		{
		}
	}
}
