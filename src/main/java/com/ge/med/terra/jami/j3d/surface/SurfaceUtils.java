package com.ge.med.terra.jami.j3d.surface;

import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.surface.JnFilterSurface;
import com.ge.med.jnu.surface.JnSmoothSurface;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;

public class SurfaceUtils 
{
	
   /**
	 * Generates a smoothed surface using the Marching Cubes method from the voxels
	 * of the volume model, using a single threshold.
	 * 
	 * @param vol - the volume model
	 * @param genNormals - generate point normals for surface
	 * @param mcX - resolution for marching cubes in the X direction
	 * @param mcY - resolution for marching cubes in the Y direction
	 * @param mcZ - resolution for marching cubes in the Z direction
	 * @param thresh - threshold used for surface extraction
	 * @return JnSurface
    */

   public static JnSurface generateSurface( J3DVolumeModel	vol, 
                                           boolean         genNormals,
                                           int 				mcX, 
                                           int 				mcY, 
                                           int 				mcZ, 
                                           int 				thresh )
   {
      // Assumes the volume data is stored as LinearShort; any other layout fails this cast.
      short 		inData[]			= ((JVolume.LinearShort) vol.j_vol).volume;
      int 		inDataOffset 	= vol.j_vol.PAD;
      int 		inDataDim[] 	= { vol.j_vol.dx, vol.j_vol.dy, vol.j_vol.dz };

		JnMatrix4d	vol2Ras		= vol.getVoxel2RASTransform();

      int         offsetForMarchingCubes = inDataOffset;
      // When padding covers at least a full slice, extraction starts one slice earlier and spans
      // two extra slices so the surface can close at the volume ends.
      if ( inDataOffset >= inDataDim[0] * inDataDim[1] )
      {
         // The padding covers at least one slice: extract over two extra slices
         
         // Increase the Z-size of the volume
         inDataDim[2]      += 2;
         
         // Work on a copy of the transform and translate it
         vol2Ras  = new JnMatrix4d( vol2Ras );
         // The translation is applied to a copy so the model's own transform stays unchanged.
         vol2Ras.translate( -vol2Ras.m02, -vol2Ras.m12, -vol2Ras.m22 );

         // Rewind the data offset by one slice
         offsetForMarchingCubes -= inDataDim[0] * inDataDim[1];
      }

		// The maximum over the unpadded voxels is computed but not passed on or returned.
		short		vMax			= Short.MIN_VALUE;
		for ( int i = vol.j_vol.PAD; i < inData.length - vol.j_vol.PAD; i++ )
		{
			vMax	= (short) Math.max( inData[ i ], vMax );
		}
		
      JnSurface	surface1 = generateSurface( inData, offsetForMarchingCubes, inDataDim, 
                                            vol2Ras, genNormals, mcX, mcY, mcZ, thresh );		
		return surface1;
	}

	/**
    * Generates a smoothed surface using the Marching Cubes method, transformed
    * into RAS space.
    * 
	 * @param volData - voxel data
	 * @param volDataOffset - offset of the first voxel in volData
	 * @param dims - volume dimensions
	 * @param vol2Ras - voxel to RAS transform
    * @param genNormals - generate point normals for surface
	 * @param mcX - resolution for marching cubes in the X direction
	 * @param mcY - resolution for marching cubes in the Y direction
	 * @param mcZ - resolution for marching cubes in the Z direction
	 * @param thresh - threshold used for surface extraction
	 * @return JnSurface
	 */
   private static JnSurface generateSurface(	short[] 			volData, 
                                             int 				volDataOffset, 
                                             int[]			dims, 
                                             JnMatrix4d		vol2Ras, 
                                             boolean 			genNormals,
                                             int 				mcX, 
                                             int 				mcY, 
                                             int 				mcZ, 
                                             int 				thresh )
	{
		JnSurface surface = new JnSurface();
		// Extraction runs in voxel space; the mesh is moved into RAS afterwards with vol2Ras.
		surface.extractSurface( volData, volDataOffset, dims, (short)thresh, false, mcX, mcY, mcZ, null );
				
		JnFilterSurface.transform( surface, vol2Ras );
		
		JnSmoothSurface smoothFilter = new JnSmoothSurface();
		smoothFilter.setSurface(surface);
		smoothFilter.setRelaxationFactor(0.33);
		// Smoothing follows the RAS transform, so the relaxation works on RAS coordinates.
		smoothFilter.smoothSurface();
		
		if (genNormals)
		{
			// Normals are made last so they match the smoothed positions.
			surface.generatePointNormals();
		}
		
		return surface;
	}
	

}
