package com.ge.med.cse.cvf.dataloader;

import com.ge.med.cse.cvf.dataloader.adv.CvDMObject;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class for dataset loading.
 */
public class DatasetLoaderUtils {
    /**
     * Cache of fusion validity results, keyed by the concatenated series instance UIDs.
     */
    private static HashMap<String, Boolean> fusionValidCache = new HashMap<String, Boolean>();

    /**
     * Cache of matching slice pairs, keyed by the concatenated series instance UIDs.
     */
    private static HashMap<String, DMObject[][]> fusionFilterCache = new HashMap<String, DMObject[][]>();

    /**
     * Application identifier.
     */
    public static final String APP_ID = System.getProperty("APP_IDENTIFIER");
    /**
     * Dataset type for 3D fusion layered datasets.
     */
    public static final String DATASET_3D_LAYERED                            = "DATASET_3D_FUSION";
    /**
     * Dataset type for 3D single datasets.
     */
    public static final String DATASET_3D_SINGLE                             = "DATASET_3D_SINGLE";
    /**
     * Dataset type for 2D fusion datasets.
     */
    public static final String DATASET_2D_FUSION                             = "DATASET_2D_FUSION";
    /**
     * Dataset type for 2D group 1 datasets.
     */
    public static final String DATASET_2D_1                                  = "DATASET_2D_1";
    /**
     * Dataset type for 2D group 2 datasets.
     */
    public static final String DATASET_2D_2                                  = "DATASET_2D_2";
    /**
     * Dataset type for 2D compare datasets.
     */
    public static final String DATASET_2D_COMPARE                            = "DATASET_2D_COMPARE";

    /**
     * Message key for valid modalities.
     */
    public static final String VALID_MODALITY = "VALID_MODALITY";
    /**
     * Message key for invalid fusion datasets.
     */
    public static final String NOT_VALID_FUSION = "NOT_VALID_FUSION";

    /**
     * Message key for 2D single image datasets.
     */
    public static final String DATA_LOADING_TASK_2D_SINGLE_IMAGE = "DATA_LOADING_TASK_2D_SINGLE_IMAGE";
    /**
     * Message key for 2D compare image datasets.
     */
    public static final String DATA_LOADING_TASK_2D_COMPARE_IMAGE = "DATA_LOADING_TASK_2D_CIOMPARE_IMAGE";
    /**
     * Message key for 2D fusion image datasets.
     */
    public static final String DATA_LOADING_TASK_2D_FUSION_IMAGE = "DATA_LOADING_TASK_2D_FUSION_IMAGE";
    /**
     * Message key for 3D single image datasets.
     */
    public static final String DATA_LOADING_TASK_VOLUME_SINGLE = "DATA_LOADING_TASK_VOLUME_SINGLE";
    /**
     * Message key for 3D fusion image datasets.
     */
    public static final String DATA_LOADING_TASK_VOLUME_FUSION = "DATA_LOADING_TASK_VOLUME_FUSION";
    public static final String DATA_LOADING_EXCEPTION = "DATA_LOADING_EXCEPTION";
    public static final String EXCEEEDS_SIZE = "EXCEEEDS_SIZE";
    public static final String INVALID_MODALITY = "INVALID_MODALITY";
    public static final String INVALID_IMAGETYPE = "INVALID_IMAGETYPE";
    public static final String INVALID_PHOTOMETRIC_INTERPRETATION = "INVALID_PHOTOMETRIC_INTERPRETATION";
    public static final String INVALID_FUSION_VOLUME = "INVALID_FUSION_VOLUME";
    public static final String INVALID_FUSION_IMAGE = "INVALID_FUSION_IMAGE";
    public static final String INVALID_FOR_VOLUME = "INVALID_FOR_VOLUME";
    public static final String SUPPORTED_MODALITY = "SUPPORTED_MODALITY";
    
    
    public static final String VOLUME_CAN_NOT_BUILT="VOLUME_NOT_SUPPORTED";
    public static final String NO_IMAGE_PRESENT = "NO_IMAGE_PRESENT";
    public static final String PORT_MULTIFRAME = "PORT_MULTIFRAME";
    
    public static boolean isPRSeries(DMObject dmo)
    {
    	// Tag (0008,0060) is Modality; a null object or a missing value both give false, and the
    	// comparison ignores case.
    	if((dmo!=null) && ("PR".equalsIgnoreCase((String)dmo.getValue(new DMTag(0x0008, 0x0060)))))
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * Gets the tags needed for the modality of the given series.
     * @param series Series to look up.
     * @return Needed tags.
     */
    public static DMTag[] getNeededTags(final DMTagValueInterface series) {
        // Throws NullPointerException when the series has no Modality value, because toString is
        // called without a check.
        String modatliy = series.getValue(new DMTag(0x0008, 0x0060)).toString();
        return CvUtils.getNeededTags("" + modatliy, "");
    }

    
    /**
     * Wraps the images with their image numbers and sorts them; images without a parsable number go last.
     * @param dmoImgTemp Images to sort.
     * @return Sorted images.
     */
    public static ArrayList<CvDMObject> sortImagesWithImageNumber(DMObject[] dmoImgTemp) {

        ArrayList<CvDMObject> tempMVDMObject;
        Object imgNumber;
        // A null array throws here; an empty array gives an empty list.
        int totalBlank = dmoImgTemp.length;
        tempMVDMObject = new ArrayList<CvDMObject>();
        for (int j = 0; j < totalBlank; j++) {
            // Images whose number is missing or not an integer keep Integer.MAX_VALUE so they sort
            // after numbered ones; for example numbers "3", "x", "1" give keys 3, MAX, 1 and sort
            // as 1, 3, then the unnumbered image.
            Integer ln = Integer.MAX_VALUE;
            imgNumber = dmoImgTemp[j].getValue(0x0020, 0x0013);
            if (imgNumber != null) {
                try {
                    ln = Integer.parseInt(imgNumber.toString().trim());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            CvDMObject mvDMObject = new CvDMObject(dmoImgTemp[j], ln);
            tempMVDMObject.add(mvDMObject);
        }
        
        System.currentTimeMillis();
        // Ordering comes from CvDMObject's compareTo, and the sort is stable, so images with equal
        // keys keep their input order.
        Collections.sort(tempMVDMObject);
        return tempMVDMObject;
    }
    
    public static String checkModalityForVolumeBuild(DMObject serObj ){
    	String selectedModality = DicomUtils.getModality(serObj);
    	int numberofreleated= serObj.getNumberOfRelated("image");
    	 // The size check runs before the modality check, so a series that is too large reports
    	 // EXCEEEDS_SIZE even when its modality is unsupported; a non-numeric property value
    	 // throws NumberFormatException.
    	 int volumesizelimit=Integer.parseInt(CvPropertiesManager.getProperty("MV.volume.size", "600"));
    	if(numberofreleated>volumesizelimit){
    		return EXCEEEDS_SIZE;
    	}
    	
    	 String supportedVol = CvPropertiesManager.getProperty("cvf.j3d.modalities", "ct,pt,mr");
    	 
    	 String[] allModality = supportedVol.split(",");
    	 List<String> modalitylist = Arrays.asList(allModality);
    	 // A CT series whose image type is SCOUT is rejected even though CT is in the supported
    	 // list.
    	 if(selectedModality.equalsIgnoreCase("ct")){
    		 String type =DicomUtils.getCTImageType( serObj, true);
    		 if(type.equalsIgnoreCase("SCOUT")){
    			 return INVALID_FOR_VOLUME;
    		 }
    	 }
    	 // The configured list is compared in lower case without trimming, so entries must be
    	 // lower case with no spaces after the commas.
    	 if(modalitylist.contains(selectedModality.toLowerCase())){
    		 return VALID_MODALITY;
    	 }
    	 else
    		 return INVALID_MODALITY ;
    	
    }
    
    
    // Caching of fusion checks
    
    private static DMTag seriesInstanceUIDTag=new DMTag(0x0020, 0x000E);
    
    
    public static boolean isFusionValid(DMObject dmoct,DMObject dmopt){
    	String ctUID =(String) dmoct.getValue(seriesInstanceUIDTag);
    	String ptUID =(String) dmopt.getValue(seriesInstanceUIDTag);
    	
    	// The key is the two UIDs joined in order, so (a,b) and (b,a) are cached separately; a
    	// missing UID turns into "null" in the key.
    	String uidString =ctUID+ptUID;
    	// Results are kept for the life of the JVM with no eviction, and the static maps are not
    	// synchronized for concurrent callers.
    	if(fusionValidCache.containsKey(uidString)){
    		return fusionValidCache.get(uidString);
    	}
    	boolean status= CvImageFusionUtils.isValidFusionCombination(dmoct, dmopt);
    	fusionValidCache.put(uidString, status);
    	
    	return status;
    }
    public static DMObject[][] filterMatchingSlieces(DMObject dmoCT,DMObject dmoPT){
    	
    	String ctUID =(String) dmoCT.getValue(seriesInstanceUIDTag);
    	String ptUID =(String) dmoPT.getValue(seriesInstanceUIDTag);
    	
    	String uidString =ctUID+ptUID;
    	if(fusionFilterCache.containsKey(uidString)){
    		return fusionFilterCache.get(uidString);
    	}
    	// The cached array is returned as the same instance to every caller, so changing it
    	// changes what later calls receive.
    	DMObject[][] ctpet = CvImageFusionUtils.filterOutMatchingSlices(dmoCT.getRelated("image"), dmoPT.getRelated("image"));
    	fusionFilterCache.put(uidString, ctpet);
    	
    	return ctpet;
    }
}
