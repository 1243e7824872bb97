/*
 * Writes a volume as a series of single-frame DICOM files, one per addFrame call, named fileName
 * plus the frame index plus ".dcm". The constructor fixes one series UID and one study UID that
 * every frame shares. For each frame, initTags builds a fresh tag set and places the slice at the
 * origin plus frameNo times the z direction vector. addFrame packs the plane and writes the file,
 * then advances framesAdded, so frames must be added in slice order.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFrame;

public class DmVolumeCreator extends DmImageCreator
{
	private String fileName = "";

	private int framesAdded = 0;
	private int pixelDataLen = 0;
	private XjVolumeInfo vol = null;

	private String newSeriesUid = null;
	private String examUid = null;

	public DmVolumeCreator( XjVolumeInfo vol, 
				XjTagValue[] tags,
				String filename )
	{
		this( vol, tags, false, filename );
	}
	
	public DmVolumeCreator( XjVolumeInfo vol, 
				XjTagValue[] tags,
				boolean newStudy,
				String filename )
	{
		super( vol, tags );
		this.fileName = filename;
		this.vol = vol;

		// The series UID is generated once here, so all frames written by this creator belong to
		// one series.
		newSeriesUid = UidGenerator.newInstanceUID( );
		if ( newStudy )
			examUid = UidGenerator.newInstanceUID( );
		else
			examUid = "" + vol.getValue( 0x0020, 0x000d );
	}

	private void initTags( DicomComposite dcmComp, int frameNo )
	{
		setValues( dcmComp, getTags( ) );

		int[] dims = vol.getVolumeDimensions( null );
		double[] ulc = vol.getRASOfOrigin( null );
		double[] xdir = vol.getXDirectionRAS( null );
		double[] ydir = vol.getYDirectionRAS( null );
		double[] zdir = vol.getZDirectionRAS( null );
		double[] pos = new double[3];
		// pos = ulc + frameNo * zdir; with origin (0,0,0) and zdir (0,0,2.5), frame 4 sits at
		// (0,0,10).
		JnVector3d.scaleAdd( ulc, zdir, frameNo, pos );

		// Negating the R and A components gives the L and P axes that DICOM patient coordinates
		// use, while S is kept.
		dcmComp.setValue( 0x0020, 0x0032,
				  "" + -pos[0] + "\\" + -pos[1] + "\\" + pos[2] );
		dcmComp.setValue( 0x0008, 0x0018, 
					UidGenerator.newInstanceUID( ) );
		dcmComp.setValue( 0x0020, 0x000d, examUid );
		dcmComp.setValue( 0x0020, 0x000e, newSeriesUid );
		dcmComp.setValue( 0x0008, 0x103e, "GEHC volume" );
		dcmComp.setValue( 0x0020, 0x0011, getSeriesNo( vol ) );
		dcmComp.setDateValue( 0x0008, 0x0012, getCreationDate() );
		dcmComp.setTimeValue( 0x0008, 0x0013, getCreationDate() );
		dcmComp.setValue( 0x0002, 0x0010, UidGenerator.ELE_XFER_SYNTAX );
		dcmComp.setValue( 0x0028, 0x0008, new Integer(1) );

		// Slice thickness is the length of the z step vector; for example, (0,0,2.5) gives 2.5.
		double thickness = JnVector3d.length( zdir );
		dcmComp.setValue( 0x0018, 0x0050, "" + thickness );

		int bpp = vol.getBitsPerVoxel( );
		int bytesPerVoxel = bpp / 8;

		// The byte count is for one slice only; for example, 512 by 512 at 16 bits gives 524288.
		pixelDataLen = dims[0] * dims[1] * bytesPerVoxel;
		dcmComp.setValue( 0x7fe0, 0x0000, new Long( pixelDataLen ) );

		// Overrides are applied last, so they win over every generated value above.
		XjTagValue[] userTags = this.getOverrides( );
		if ( userTags != null )
		{
			for ( int i = 0; i < userTags.length; i++ )
			{
				XjTagValue t = userTags[i];
				try
				{
					dcmComp.setValue( t.group, t.element, t.value );
				}
				catch ( DMException e )
				{
					System.err.println( "ERROR: Setting user tag ("+ 
							Integer.toHexString(t.group) +","+ 
							Integer.toHexString(t.element) +") : "+
							t.value );
					System.err.println( "       "+e.getMessage( ) );
				}
			}
		}
	}

	public int getNumberOfFrames( )
	{
		int[] dims = vol.getVolumeDimensions( null );
		return dims[2];
	}

	private byte[] cacheFrame = null;
	/**
	 * cacheFrame is allocated on the first call and reused for later frames; each frame is written
	 * before the next call overwrites the buffer.
	 */
	public void addFrame( Object imgPlane, int offset )
	throws IOException
	{
		DicomComposite dcmComp = new DicomComposite( );
		int[] dims = vol.getVolumeDimensions( null );
		int len = dims[0] * dims[1];

		// For example, fileName "/out/vol" on the third frame gives "/out/vol2.dcm".
		String fname = fileName + framesAdded + ".dcm";

		initTags( dcmComp, framesAdded );

		if ( imgPlane instanceof short[] )
		{
			dcmComp.setVR( 0x7fe0, 0x0010, vr.ow );
			if ( cacheFrame == null )
				cacheFrame = new byte[len*2];
			ByteBuffer bbuff = ByteBuffer.wrap( cacheFrame );
			bbuff.order( ByteOrder.LITTLE_ENDIAN );
			bbuff.asShortBuffer().put( (short[])imgPlane, offset, len );
		}
		else if ( imgPlane instanceof byte[] )
		{
			dcmComp.setVR( 0x7fe0, 0x0010, vr.ob );
			if ( cacheFrame == null )
				cacheFrame = new byte[len];
			ByteBuffer bbuff = ByteBuffer.wrap( cacheFrame );
			bbuff.put( (byte[])imgPlane, offset, len );
		}

		dcmComp.setValue( 0x7fe0, 0x0010, cacheFrame );
		
		FileOutputStream fos = new FileOutputStream( fname );
		dcmComp.write( fos, true );
		fos.close( );
		// The counter advances only after a successful write, so a call that throws leaves the
		// next call using the same index and position.
		framesAdded++;
	}

	/**
	 * args[0] is the source dataset, args[1] the output directory and args[2] the file name prefix
	 * inside it.
	 */
	public static void main( String[] args )
	{
		DMSession dms = new DMSession( new String[]{ "file", args[0] } );
		DMObject[] dmo = dms.getRelated( "series" );
		XjVolume vol = DMVolume.buildVolume(
				"DMObjectVolume", new Object[]{dmo[0]} );

		String mfpath = args[1];

		DmVolumeCreator dmf = new DmVolumeCreator(
				vol, null, true, (mfpath+File.separator+args[2]) );
		
		JVolume.LinearShort jls = 
			new JVolume.LinearShort( vol );
		try
		{
			
			for ( int idx=0; idx < jls.dz; idx++ )
			{
				// Each slice starts PAD samples into the linear array, plus idx whole dx by dy
				// planes.
				dmf.addFrame(
					jls.volume, 
					jls.PAD + (idx*(jls.dx*jls.dy)) );
			}
			System.err.println("%%% Wrote volume: "+mfpath);
		}
		catch( IOException e )
		{
			e.printStackTrace( );
		}

		// Rebuilds a volume from the written directory and volume-renders it to check the output.
		DMSession dms_v = new DMSession( new String[]{ "file", mfpath } );
		DMObject[] dmo_v = dms_v.getRelated( "series" );
		XjVolume volmf = DMVolume.buildVolume(
				"DMObjectVolume", new Object[]{dmo_v[0]} );
		
		JFrame jf = new JFrame( "DmVolume" );
		T3DViewport iv = new T3DViewport( );
		iv.setVolume( volmf );
		iv.setRenderStyle( "VOLUME" );
		jf.setContentPane( iv );
		iv.setPreferredSize( new Dimension( 512, 512 ) );
		jf.pack();
		jf.setVisible( true );
		jf.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	}
}
