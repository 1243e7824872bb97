/*
 * Estimates how much memory a volume needs and checks the estimate against configured limits.
 * getInstance chooses the implementation class named by the vav.memoryResourceCalculatorClass
 * property, falling back to the nested default, and caches it. The default implementation reads
 * its limit and usage factor from properties once, when the class loads. It scales raw byte counts
 * by that factor and truncates the result to whole mebibytes.
 */
package com.ge.med.cse.cvf.j3d.utils;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMComposite;

import java.io.File;

public abstract class VavMemoryResourceCalculator {

    /**
     * Parsed once at class load. A non-numeric property value makes class initialization fail.
     */
    public static final int memoryUsageMin = Integer.parseInt( CvPropertiesManager.getProperty(
            "vav.memoryUsageMin", "350" ) );

    private static VavMemoryResourceCalculator instance = null;

    public static VavMemoryResourceCalculator getInstance() {
        String rescal =
                CvPropertiesManager.getProperty(
                        "vav.memoryResourceCalculatorClass",
                        "com.ge.med.cse.cvf.j3d.utils.VavMemoryResourceCalculator$DefaultMemoryResourceCalculator" );
        // The cached instance is rebuilt whenever its class name differs from the property, so a
        // changed property takes effect on the next call. On failure null is returned and the old
        // instance stays cached.
        if ( instance == null || !instance.getClass().getName().equals( rescal ) ) {
            try {
                Class cla = Class.forName( rescal );
                if ( cla == null )
                    return null;
                else {
                    // newInstance needs a public no-argument constructor, which is why
                    // DefaultMemoryResourceCalculator declares one.
                    instance = (VavMemoryResourceCalculator) cla.newInstance();
                    return instance;
                }
            } catch ( ClassNotFoundException e ) {
                e.printStackTrace();
                return null;
            } catch ( InstantiationException e ) {
                e.printStackTrace();
                return null;
            } catch ( IllegalAccessException e ) {
                e.printStackTrace();
                return null;
            }

        } else {
            return instance;
        }

    }

    public abstract boolean isVolumeSizeWithinLimits( int volSize );

    public abstract int getVolumeSizeLimit();

    public abstract int calRequiredMemUnits( DMComposite composite, int numImages );

    public abstract int calRequiredMemUnits( XjVolumeGeometry volume );
    
    public abstract int getVolumeSizeLimitByNumSlices();


    public static class DefaultMemoryResourceCalculator extends VavMemoryResourceCalculator {

        private static final int memLimit = Integer.parseInt( CvPropertiesManager.getProperty(
                "vav.rendererInputMemoryLimit", "1265" ) );
        private static final int imgsLimit =Integer.parseInt( CvPropertiesManager.getProperty(
                "vav.rendererInputImageLimit", "0" ) );
        private static final double memoryUsageFactor = Double.parseDouble( CvPropertiesManager
                .getProperty( "vav.memoryUsageFactor", "1.50" ) );

        public DefaultMemoryResourceCalculator() {
        }

        public boolean isVolumeSizeWithinLimits( int volSize ) {
            // The limit is inclusive: a volSize equal to memLimit counts as within limits.
            if ( volSize > memLimit ) {
                return false;
            }            
            return true;
        }

        public int getVolumeSizeLimit() {
            return memLimit;
        }
        
        public int getVolumeSizeLimitByNumSlices() {
            return imgsLimit;
        }

 
        /**
         * Uses the file's length on disk as the per-image size. For example, 200 images of 524,288
         * bytes with factor 1.5 give 157,286,400 / 1,048,576 = 150.
         */
        public int calRequiredMemUnits( DMComposite image, int numImages ) {
            File imageFile = new File( image.getFilePath() );
            long imageSize = imageFile.length();
            System.out.println("<<<<<<<<<<(int)((numImages * imageSize * memoryUsageFactor) / (1024*1024)):::"+(int)((numImages * imageSize * memoryUsageFactor)/(1024*1024)));
            return (int) ( ( numImages * imageSize * memoryUsageFactor ) / ( 1024 * 1024 ) );
 
        }

        public int calRequiredMemUnits( XjVolumeGeometry volume ) {
            int[] volDims = volume.getVolumeDimensions( null );
            int pixSize = 1;
            if(volume instanceof XjVolumeInfo)
                pixSize = ((XjVolumeInfo)volume).getBitsPerVoxel() >> 3;
            System.out.println( "Dynamic volume Bytes per Pixel : " + pixSize );            
            // The first dimension is cast to long so the product cannot overflow int. For example,
            // 512×512×400×2 = 209,715,200 bytes, times 1.5 and divided by 1,048,576, gives 300.
            long volSize = (long) volDims[0] * volDims[1] * volDims[2] * pixSize;
            int volmem = (int) ( ( volSize * memoryUsageFactor ) / ( 1024 * 1024 ) );
            System.out.println( "<<<<<<<<<Dynamic volmem>>>>>>>>>>>>>::" + volmem );
            return volmem;
         }        
    }
}
