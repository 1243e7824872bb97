/*
 * Builds J3DVolumeModel objects from the volume given to the constructor, which is the only state
 * the methods share. For a multi-channel source, loadVoxelData copies each requested channel into
 * its own padded short array, rescaling slice by slice through JVolume.fillVolumeSlice.
 * ChannelShortVolume then presents each array as a contiguous XjMemVolume whose tag and geometry
 * queries go back to the source channel. loadVolumeModels returns one model per channel, while
 * loadMultiChannelVolumeModel returns a single model for the first channel with the remaining
 * channels attached as auxiliary volumes.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.JVolume;

public class JDataLoader {

	private XjVolume vol = null;
	
	public JDataLoader( XjVolume vol ){
		this.vol = vol;
	}

	/**
	 * Requests channel 0 for a plain volume; for a multi-channel volume it requests every channel
	 * in order, so three channels give {0,1,2}.
	 */
	public J3DVolumeModel[] loadVolumeModels() {
		int[] channels = {0};
		if ( vol instanceof XjMultiChannelVolume ) {
			XjMultiChannelVolume mvol = (XjMultiChannelVolume) vol;
			channels = new int[mvol.getNumChannels()];
			for (int i=0; i < channels.length; i++) channels[i] = i;
		}
		return loadVolumeModels( channels );
	}

	public J3DVolumeModel[] loadVolumeModels( int[] channels ) {
		J3DVolumeModel[] vm = new J3DVolumeModel[channels.length];

		// A request for channel 0 alone wraps the source directly with no copying, even when the
		// source has several channels. Any other request casts vol, so the source must then be an
		// XjMultiChannelVolume.
		if ( channels.length == 1 && channels[0] == 0 ) {
			vm[0] = new J3DVolumeModel(vol);
		}
		else {
			XjMultiChannelVolume mvol = (XjMultiChannelVolume) vol;
			int nchannels = channels.length;
			short[][] data = new short[nchannels][];
			// PAD comes back as the index of slice 0 in every data array, and each
			// ChannelShortVolume needs it to locate its slices.
			int PAD = loadVoxelData( channels, data );

			for (int k = 0; k < nchannels; k++) {
				XjMemVolume memvolume = new ChannelShortVolume(mvol, channels[k], PAD, data[k]);
				vm[k] = new J3DVolumeModel(memvolume);
			}

		}
		return vm;
	}
	
	private int loadVoxelData( int[] channels, short[][] data ) {
		XjMultiChannelVolume mvol = (XjMultiChannelVolume) vol;

		// Worked example: dimensions 256x256x100 give sliceLen 65536 and PAD 131072, so each
		// channel array holds 262144 + 6553600 = 6815744 shorts.
		int[] dims = mvol.getVolumeDimensions(null);
		int sliceLen = dims[0]* dims[1];
		// two empty slices of padding before and after the voxel data
		int PAD = 2*sliceLen;

		int nchannels = channels.length;

		for (int i=0; i < nchannels; i++) {
			data[i] = new short[PAD+PAD+(dims[0]*dims[1]*dims[2])];
		}

		// normalize stays false for every channel; sliceRSlope keeps each channel's slice-0 slope
		// as a reference, and rSlope is refilled for every slice.
		boolean[] normalize = new boolean[nchannels];
		double[] rSlope = new double[nchannels];
		double[] sliceRSlope = new double[nchannels];
		for (int k=0; k < nchannels; k++) {
			normalize[k] = false;
			// tag (0028,1053): rescale slope
			sliceRSlope[k] = parseSlope( mvol.getVSliceValue( channels[k],0, 0x28,0x1053 ) );
		}

		for (int i=0; i < dims[2]; i++) {
			for (int k=0; k < nchannels; k++) {
				rSlope[k] = parseSlope( mvol.getVSliceValue( channels[k], i, 0x28, 0x1053) );
			}
			// Slice i is written starting at PAD + i*sliceLen, so with sliceLen 65536 slice 3
			// begins at 327680.
			JVolume.fillVolumeSlice( mvol, data, channels, sliceLen, (PAD+i*sliceLen), i, rSlope, sliceRSlope, normalize );
		}
		return PAD;
	}

	// an absent rescale slope means an identity slope
	private static double parseSlope( Object value ) {
		// A non-null value is converted through its string form, so any value that does not read
		// as a number makes Double.parseDouble throw NumberFormatException.
		return ( value == null ) ? 1.0 : Double.parseDouble(""+value);
	}

	public J3DVolumeModel loadMultiChannelVolumeModel() {
		int[] channels = {0};
		if ( vol instanceof XjMultiChannelVolume ) {
			XjMultiChannelVolume mvol = (XjMultiChannelVolume) vol;
			channels = new int[mvol.getNumChannels()];
			for (int i=0; i < channels.length; i++) channels[i] = i;
		}
		return loadMultiChannelVolumeModel( channels );
	}

	/**
	 * channels needs at least one entry, because entry 0 becomes the primary model. When the
	 * source is not multi-channel, channels is ignored and the source is wrapped as it is.
	 */
	public J3DVolumeModel loadMultiChannelVolumeModel( int[] channels ) {
		if ( vol instanceof XjMultiChannelVolume ){
			XjMultiChannelVolume mvol = (XjMultiChannelVolume) vol;
			int nchannels = channels.length;
			short[][] data = new short[nchannels][];
			int PAD = loadVoxelData( channels, data );
	
			int pixelType = mvol.getPixelType();
			int bpp = mvol.getBitsPerVoxel();
		
			XjMemVolume memvol = new ChannelShortVolume( mvol, channels[0], PAD, data[0] );
			J3DVolumeModel jvm = new J3DVolumeModel( memvol );
	
			// The array holds channels 1 to n-1, and slot k-1 holds channel k; the primary
			// channel's rescale values are printed to standard error.
			JVolume.LinearVolume[] jvols = new JVolume.LinearVolume[nchannels -1];
			System.err.println(">>> Channel["+0+"] : "+jvm.j_vol.rescaleSlope+"  "+jvm.j_vol.rescaleIntercept);
			for (int k=1; k < nchannels; k++) {
				XjMemVolume mv = new ChannelShortVolume( mvol, channels[k], PAD, data[k] );
				JVolume.LinearVolume j_vol = null;
				// Channels that are not pixel type 2, use 8 bits per voxel and hold byte data are
				// wrapped as bytes; all others are wrapped as shorts.
				if ( pixelType != 2 && bpp == 8 && mv.getSliceData(0) instanceof byte[] ) {
					j_vol = new JVolume.LinearByte( mv );
				}
				else {
					j_vol = new JVolume.LinearShort(  mv );
				}
				
				jvols[k-1] = j_vol;
				System.err.println(">>> Channel["+k+"] : "+j_vol.rescaleSlope+"  "+j_vol.rescaleIntercept);
			}
			// Auxiliary volumes are attached only when more than one channel was requested.
			if ( jvols.length > 0 ) {
				jvm.attachAuxiliaryVolumes( jvols );
			}
			return jvm;
		}
		return new J3DVolumeModel(vol);
	}














	/**
	 * Gives one channel's padded short array the XjMemVolume interface; data, dimensions and
	 * orientation all come from the shared multi-channel source.
	 */
	private static class ChannelShortVolume implements XjMemVolume {
		private int channelNo = -1;
		private XjMultiChannelVolume mvol = null;
		private short[] volData = null;
		private int PAD = 0;
		private int sliceLen = 0;

		public ChannelShortVolume( XjMultiChannelVolume mvol, int channelNo, int PAD, short[] volData ) {
			this.mvol = mvol;
			this.channelNo = channelNo;
			this.PAD = PAD;
			this.volData = volData;

			int[] dims = this.mvol.getVolumeDimensions(null);
			this.sliceLen = dims[0] * dims[1];
		}

		public Object getSliceData( int sliceNo ) {
			// whole contiguous volume buffer; slices are located via getSliceOffset
			return volData;
		}

		/**
		 * Skips the leading padding, so with PAD 131072 and sliceLen 65536 slice 2 starts at
		 * 262144.
		 */
		public int  getSliceOffset( int sliceNo ) {
			return (PAD + (sliceNo * sliceLen));
		}

		public boolean isContiguous(){
			return true;
		}

		public int getBitsPerVoxel (){
			return mvol.getBitsPerVoxel();
		}

		public int getPixelType () {
			return mvol.getPixelType();
		}

		public Object getVSliceValue( int sliceNo, int group, int element ) {
			return mvol.getVSliceValue( channelNo, sliceNo, group, element );
		}

		public String getRelatedComposite() {
			return mvol.getVSlicePath(channelNo,0);
		}

		/**
		 * Volume-level tags are read from slice 0 of this channel.
		 */
		public Object getValue( int group, int element ) {
			return getVSliceValue( 0, group, element );
		}

		/**
		 * Each tv entry is filled in place, and the return value counts how many lookups found a
		 * non-null value.
		 */
		public int getValues( XjTagValue[] tv ) {
			int nvals = 0;
			for (int i=0; i < tv.length; i++) {
				tv[i].value = getValue( tv[i].group, tv[i].element );
				if ( tv[i].value != null ) nvals++;
			}
			return nvals;
		}

		public int[]    getVolumeDimensions( int[] dims ) {
			return mvol.getVolumeDimensions( dims );
		}

		public double[] getRASOfOrigin( double[] ras_ulc ) {
			return mvol.getRASOfOrigin( ras_ulc );
		}
		public double[] getXDirectionRAS( double[] ras_dx ) {
			return mvol.getXDirectionRAS( ras_dx );
		}
		public double[] getYDirectionRAS( double[] ras_dy ) {
			return mvol.getYDirectionRAS( ras_dy );
		}
		public double[] getZDirectionRAS( double[] ras_dz ) {
			return mvol.getZDirectionRAS( ras_dz );

		}
	}

	
}
