package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

/**
 *  CT3D Global Annotation class: contains internal variables for description
 *  and display current state.
 */
public class CT3DApStyle extends ApStyle {
	// Paired per-variable state flags (iV_ and iC_), all cleared by reset()
	boolean iV_plusFlag;
	boolean iC_plusFlag;

	boolean iV_AEx;
	boolean iC_AEx;

	boolean iV_AScanRotationSpeed;
	boolean iC_AScanRotationSpeed;

	boolean iV_age;
	boolean iC_age;

	boolean iV_Contrast;
	boolean iC_Contrast;

	boolean iV_ASpacing;
	boolean iC_ASpacing;

	boolean iV_AStudyTime;
	boolean iC_AStudyTime;

	boolean iV_angle;
	boolean iC_angle;

	boolean iV_reconAnnot;
	boolean iC_reconAnnot;

	boolean iV_ABlendLayer1;
	boolean iC_ABlendLayer1;

	boolean iV_cardiac_recon;
	boolean iC_cardiac_recon;

	boolean iV_iboneflag;
	boolean iC_iboneflag;

	boolean iV_passNumber;
	boolean iC_passNumber;

	boolean iV_contrast_route;
	boolean iC_contrast_route;

	boolean iV_rasNorth;
	boolean iC_rasNorth;

	boolean iV_rottyp;
	boolean iC_rottyp;

	boolean iV_ACurrent;
	boolean iC_ACurrent;

	boolean iV_MonthOfBirth;
	boolean iC_MonthOfBirth;

	boolean iV_compression;
	boolean iC_compression;

	boolean iV_AVolume;
	boolean iC_AVolume;

	boolean iV_agen;
	boolean iC_agen;

	boolean iV_SmartMA;
	boolean iC_SmartMA;

	boolean iV_rasSouth;
	boolean iC_rasSouth;

	boolean iV_npProsImageFilter;
	boolean iC_npProsImageFilter;

	boolean iV_patname;
	boolean iC_patname;

	boolean iV_AShortPatID;
	boolean iC_AShortPatID;

	boolean iV_urhc_s;
	boolean iC_urhc_s;

	boolean iV_urhc_r;
	boolean iC_urhc_r;

	boolean iV_tablespeed;
	boolean iC_tablespeed;

	boolean iV_Multi_Energy_Image_Type;
	boolean iC_Multi_Energy_Image_Type;

	boolean iV_tmp_gantilt;
	boolean iC_tmp_gantilt;

	boolean iV_scanopmode;
	boolean iC_scanopmode;

	boolean iV_avg_heartRate;
	boolean iC_avg_heartRate;

	boolean iV_AMulti_Energy_KV_Annot_Name;
	boolean iC_AMulti_Energy_KV_Annot_Name;

	boolean iV_AFamilyName;
	boolean iC_AFamilyName;

	boolean iV_ADfov;
	boolean iC_ADfov;

	boolean iV_AWindowLevelL3;
	boolean iC_AWindowLevelL3;

	boolean iV_recondataset;
	boolean iC_recondataset;

	boolean iV_notNpFluoroImage;
	boolean iC_notNpFluoroImage;

	boolean iV_AWindowLevelL2;
	boolean iC_AWindowLevelL2;

	boolean iV_g45_manufid;
	boolean iC_g45_manufid;

	boolean iV_birthDate;
	boolean iC_birthDate;

	boolean iV_urhc_a;
	boolean iC_urhc_a;

	boolean iV_highResolutionFlag;
	boolean iC_highResolutionFlag;

	boolean iV_cardiacSectors;
	boolean iC_cardiacSectors;

	boolean iV_ct_type_3v;
	boolean iC_ct_type_3v;

	boolean iV_ABirthDate;
	boolean iC_ABirthDate;

	boolean iV_hospname;
	boolean iC_hospname;

	boolean iV_GEMScombined;
	boolean iC_GEMScombined;

	boolean iV_scan_pitch_ratio;
	boolean iC_scan_pitch_ratio;

	boolean iV_brhc_s;
	boolean iC_brhc_s;

	boolean iV_brhc_r;
	boolean iC_brhc_r;

	boolean iV_ReconMode;
	boolean iC_ReconMode;

	boolean iV_Gantry_tilt;
	boolean iC_Gantry_tilt;

	boolean iV_slthick;
	boolean iC_slthick;

	boolean iV_ModelName;
	boolean iC_ModelName;

	boolean iV_ImageWidth;
	boolean iC_ImageWidth;

	boolean iV_ASeries2ID;
	boolean iC_ASeries2ID;

	boolean iV_cardiac_filter;
	boolean iC_cardiac_filter;

	boolean iV_AGSIPreset;
	boolean iC_AGSIPreset;

	boolean iV_page;
	boolean iC_page;

	boolean iV_brhc_a;
	boolean iC_brhc_a;

	boolean iV_AHighRes;
	boolean iC_AHighRes;

	boolean iV_AWindowWidthL3;
	boolean iC_AWindowWidthL3;

	boolean iV_respiratory_phase;
	boolean iC_respiratory_phase;

	boolean iV_AWindowWidthL2;
	boolean iC_AWindowWidthL2;

	boolean iV_ANativeThick;

	boolean iV_current;

	/**
	 * Sets every paired flag back to false in one pass, so no flag set while one object was
	 * displayed carries over to the next. Each line clears the iC_ flag and then the iV_ flag of
	 * the same name; that order has no effect because the two are independent assignments. When
	 * adding a new iV_/iC_ pair, add it here as well, or it will keep its previous value across
	 * resets.
	 */
	@Override
	public void reset(){
		iC_plusFlag = false; iV_plusFlag = false;
		iC_AEx = false; iV_AEx = false;
		iC_AScanRotationSpeed = false; iV_AScanRotationSpeed = false;
		iC_age = false; iV_age = false;
		iC_Contrast = false; iV_Contrast = false;
		iC_ASpacing = false; iV_ASpacing = false;
		iC_AStudyTime = false; iV_AStudyTime = false;
		iC_angle = false; iV_angle = false;
		iC_reconAnnot = false; iV_reconAnnot = false;
		iC_ABlendLayer1 = false; iV_ABlendLayer1 = false;
		iC_cardiac_recon = false; iV_cardiac_recon = false;
		iC_iboneflag = false; iV_iboneflag = false;
		iC_passNumber = false; iV_passNumber = false;
		iC_contrast_route = false; iV_contrast_route = false;
		iC_rasNorth = false; iV_rasNorth = false;
		iC_rottyp = false; iV_rottyp = false;
		iC_ACurrent = false; iV_ACurrent = false;
		iC_MonthOfBirth = false; iV_MonthOfBirth = false;
		iC_compression = false; iV_compression = false;
		iC_AVolume = false; iV_AVolume = false;
		iC_agen = false; iV_agen = false;
		iC_SmartMA = false; iV_SmartMA = false;
		iC_rasSouth = false; iV_rasSouth = false;
		iC_npProsImageFilter = false; iV_npProsImageFilter = false;
		iC_patname = false; iV_patname = false;
		iC_AShortPatID = false; iV_AShortPatID = false;
		iC_urhc_s = false; iV_urhc_s = false;
		iC_urhc_r = false; iV_urhc_r = false;
		iC_tablespeed = false; iV_tablespeed = false;
		iC_Multi_Energy_Image_Type = false; iV_Multi_Energy_Image_Type = false;
		iC_tmp_gantilt = false; iV_tmp_gantilt = false;
		iC_scanopmode = false; iV_scanopmode = false;
		iC_avg_heartRate = false; iV_avg_heartRate = false;
		iC_AMulti_Energy_KV_Annot_Name = false; iV_AMulti_Energy_KV_Annot_Name = false;
		iC_AFamilyName = false; iV_AFamilyName = false;
		iC_ADfov = false; iV_ADfov = false;
		iC_AWindowLevelL3 = false; iV_AWindowLevelL3 = false;
		iC_recondataset = false; iV_recondataset = false;
		iC_notNpFluoroImage = false; iV_notNpFluoroImage = false;
		iC_AWindowLevelL2 = false; iV_AWindowLevelL2 = false;
		iC_g45_manufid = false; iV_g45_manufid = false;
		iC_birthDate = false; iV_birthDate = false;
		iC_urhc_a = false; iV_urhc_a = false;
		iC_highResolutionFlag = false; iV_highResolutionFlag = false;
		iC_cardiacSectors = false; iV_cardiacSectors = false;
		iC_ct_type_3v = false; iV_ct_type_3v = false;
		iC_ABirthDate = false; iV_ABirthDate = false;
		iC_hospname = false; iV_hospname = false;
		iC_GEMScombined = false; iV_GEMScombined = false;
		iC_scan_pitch_ratio = false; iV_scan_pitch_ratio = false;
		iC_brhc_s = false; iV_brhc_s = false;
		iC_brhc_r = false; iV_brhc_r = false;
		iC_ReconMode = false; iV_ReconMode = false;
		iC_Gantry_tilt = false; iV_Gantry_tilt = false;
		iC_slthick = false; iV_slthick = false;
		iC_ModelName = false; iV_ModelName = false;
		iC_ImageWidth = false; iV_ImageWidth = false;
		iC_ASeries2ID = false; iV_ASeries2ID = false;
		iC_cardiac_filter = false; iV_cardiac_filter = false;
		iC_AGSIPreset = false; iV_AGSIPreset = false;
		iC_page = false; iV_page = false;
		iC_brhc_a = false; iV_brhc_a = false;
		iC_AHighRes = false; iV_AHighRes = false;
		iC_AWindowWidthL3 = false; iV_AWindowWidthL3 = false;
		iC_respiratory_phase = false; iV_respiratory_phase = false;
		iC_AWindowWidthL2 = false; iV_AWindowWidthL2 = false;
		iC_ANativeThick = false; iV_ANativeThick = false;
		iC_smart_scan_flag = false; iV_smart_scan_flag = false;
		iC_URBRHC = false; iV_URBRHC = false;
		iC_ASelectedVOI = false; iV_ASelectedVOI = false;
		iC_passnumber = false; iV_passnumber = false;
		iC_pixelSpacing = false; iV_pixelSpacing = false;
		iC_gantilt = false; iV_gantilt = false;
		iC_ClipPatientName = false; iV_ClipPatientName = false;
		iC_GEMSA_CT_Dual = false; iV_GEMSA_CT_Dual = false;
		iC_Patsex = false; iV_Patsex = false;
		iC_ASex = false; iV_ASex = false;
		iC_ARenderStyle = false; iV_ARenderStyle = false;
		iC_Monochromatic_Energy = false; iV_Monochromatic_Energy = false;
		iC_slthickFloat = false; iV_slthickFloat = false;
		iC_se_desc = false; iV_se_desc = false;
		iC_npProsImgFilter = false; iV_npProsImgFilter = false;
		iC_helicalshuttleflag = false; iV_helicalshuttleflag = false;
		iC_windowWidth = false; iV_windowWidth = false;
		iC_AAge = false; iV_AAge = false;
		iC_AAccNum = false; iV_AAccNum = false;
		iC_dicomImageType = false; iV_dicomImageType = false;
		iC_ACompression = false; iV_ACompression = false;
		iC_IterativeReconAnnotation = false; iV_IterativeReconAnnotation = false;
		iC_blendRatio2 = false; iV_blendRatio2 = false;
		iC_blendRatio1 = false; iV_blendRatio1 = false;
		iC_CombinedImage = false; iV_CombinedImage = false;
		iC_patientName = false; iV_patientName = false;
		iC_page_n = false; iV_page_n = false;
		iC_windowWidth3 = false; iV_windowWidth3 = false;
		iC_windowWidth2 = false; iV_windowWidth2 = false;
		iC_dfov = false; iV_dfov = false;
		iC_AccessionNumber = false; iV_AccessionNumber = false;
		iC_im_no = false; iV_im_no = false;
		iC_AViewType = false; iV_AViewType = false;
		iC_ArasW = false; iV_ArasW = false;
		iC_ASuffixName = false; iV_ASuffixName = false;
		iC_imageWidth = false; iV_imageWidth = false;
		iC_AMiddleName = false; iV_AMiddleName = false;
		iC_combImage = false; iV_combImage = false;
		iC_ArasS = false; iV_ArasS = false;
		iC_AHeartRate = false; iV_AHeartRate = false;
		iC_ImageHeight = false; iV_ImageHeight = false;
		iC_ArasN = false; iV_ArasN = false;
		iC_AAcqDate = false; iV_AAcqDate = false;
		iC_ARoiResult3 = false; iV_ARoiResult3 = false;
		iC_ARoiResult2 = false; iV_ARoiResult2 = false;
		iC_ALongPatientName = false; iV_ALongPatientName = false;
		iC_ARoiResult1 = false; iV_ARoiResult1 = false;
		iC_GEMSA_CT_Single = false; iV_GEMSA_CT_Single = false;
		iC_ArasE = false; iV_ArasE = false;
		iC_recon_sectors = false; iV_recon_sectors = false;
		iC_np_prosImgFilter = false; iV_np_prosImgFilter = false;
		iC_imageNum = false; iV_imageNum = false;
		iC_notForDiagnosis = false; iV_notForDiagnosis = false;
		iC_deltastart = false; iV_deltastart = false;
		iC_voiBlendRatio = false; iV_voiBlendRatio = false;
		iC_CompressMode = false; iV_CompressMode = false;
		iC_Multi_Energy_KV_Unit_Label = false; iV_Multi_Energy_KV_Unit_Label = false;
		iC_p_bmon = false; iV_p_bmon = false;
		iC_AReconAlg = false; iV_AReconAlg = false;
		iC_GSI_ScanModePreset = false; iV_GSI_ScanModePreset = false;
		iC_convolutionKernel = false; iV_convolutionKernel = false;
		iC_imagecenter = false; iV_imagecenter = false;
		iC_ANotForDiagnosis = false; iV_ANotForDiagnosis = false;
		iC_eFlag = false; iV_eFlag = false;
		iC_AVOIBlendRatio = false; iV_AVOIBlendRatio = false;
		iC_se_typ = false; iV_se_typ = false;
		iC_currentFloat = false; iV_currentFloat = false;
		iC_MARs_Annot = false; iV_MARs_Annot = false;
		iC_patsex = false; iV_patsex = false;
		iC_patid = false; iV_patid = false;
		iC_reconmode = false; iV_reconmode = false;
		iC_AGanTilt = false; iV_AGanTilt = false;
		iC_rpeak_delay = false; iV_rpeak_delay = false;
		iC_reconstructionMode = false; iV_reconstructionMode = false;
		iC_GEMSA_CT_Model = false; iV_GEMSA_CT_Model = false;
		iC_ABlendType2 = false; iV_ABlendType2 = false;
		iC_ABlendType1 = false; iV_ABlendType1 = false;
		iC_AScanRotationType = false; iV_AScanRotationType = false;
		iC_APitch = false; iV_APitch = false;
		iC_imageNumber = false; iV_imageNumber = false;
		iC_windowLevel = false; iV_windowLevel = false;
		iC_patage = false; iV_patage = false;
		iC_AKvolt = false; iV_AKvolt = false;
		iC_rotationtime = false; iV_rotationtime = false;
		iC_roiResult3 = false; iV_roiResult3 = false;
		iC_AImageCenter = false; iV_AImageCenter = false;
		iC_roiResult2 = false; iV_roiResult2 = false;
		iC_roiResult1 = false; iV_roiResult1 = false;
		iC_AWindowWidth = false; iV_AWindowWidth = false;
		iC_spacing = false; iV_spacing = false;
		iC_npANRFilter = false; iV_npANRFilter = false;
		iC_deriveDescr = false; iV_deriveDescr = false;
		iC_AIm = false; iV_AIm = false;
		iC_ABlendRatio2 = false; iV_ABlendRatio2 = false;
		iC_segnum = false; iV_segnum = false;
		iC_ABlendRatio1 = false; iV_ABlendRatio1 = false;
		iC_ULHC = false; iV_ULHC = false;
		iC_cardiacRecon = false; iV_cardiacRecon = false;
		iC_AMulti_Energy_KV_Unit_Label = false; iV_AMulti_Energy_KV_Unit_Label = false;
		iC_smart_mamp = false; iV_smart_mamp = false;
		iC_gantry_period_sec_rev = false; iV_gantry_period_sec_rev = false;
		iC_smart_noise_index = false; iV_smart_noise_index = false;
		iC_blendLayer1 = false; iV_blendLayer1 = false;
		iC_layers = false; iV_layers = false;
		iC_notCombinedImage = false; iV_notCombinedImage = false;
		iC_se_typVar = false; iV_se_typVar = false;
		iC_ScanOpMode = false; iV_ScanOpMode = false;
		iC_cardiacFilter = false; iV_cardiacFilter = false;
		iC_AHospName = false; iV_AHospName = false;
		iC_notCombImage = false; iV_notCombImage = false;
		iC_ASegmentAnno = false; iV_ASegmentAnno = false;
		iC_viewtype = false; iV_viewtype = false;
		iC_rasWest = false; iV_rasWest = false;
		iC_APatientName = false; iV_APatientName = false;
		iC_mars_annot = false; iV_mars_annot = false;
		iC_APhase = false; iV_APhase = false;
		iC_blendType2 = false; iV_blendType2 = false;
		iC_blendType1 = false; iV_blendType1 = false;
		iC_kvolt = false; iV_kvolt = false;
		iC_acq_time = false; iV_acq_time = false;
		iC_current = false; iV_current = false;
		iC_ulhc_s = false; iV_ulhc_s = false;
		iC_pixelSizeY = false; iV_pixelSizeY = false;
		iC_ulhc_r = false; iV_ulhc_r = false;
		iC_manufID = false; iV_manufID = false;
		iC_pixelSizeX = false; iV_pixelSizeX = false;
		iC_delta_start_time = false; iV_delta_start_time = false;
		iC_thickness = false; iV_thickness = false;
		iC_AAngle = false; iV_AAngle = false;
		iC_volume = false; iV_volume = false;
		iC_timedateFormat = false; iV_timedateFormat = false;
		iC_APrefixName = false; iV_APrefixName = false;
		iC_kvoltFloat = false; iV_kvoltFloat = false;
		iC_acq_date = false; iV_acq_date = false;
		iC_AThickness = false; iV_AThickness = false;
		iC_viewcompression = false; iV_viewcompression = false;
		iC_ulhc_a = false; iV_ulhc_a = false;
		iC_npAutomAMode = false; iV_npAutomAMode = false;
		iC_se_no = false; iV_se_no = false;
		iC_notLocalizerType = false; iV_notLocalizerType = false;
		iC_perisflag = false; iV_perisflag = false;
		iC_avgHeartRate = false; iV_avgHeartRate = false;
		iC_ASe = false; iV_ASe = false;
		iC_ASmartMamp = false; iV_ASmartMamp = false;
		iC_selectedVOI = false; iV_selectedVOI = false;
		iC_RequisitionNum = false; iV_RequisitionNum = false;
		iC_NpFluoroImage = false; iV_NpFluoroImage = false;
		iC_windowLevel3 = false; iV_windowLevel3 = false;
		iC_AMonochromatic_Energy = false; iV_AMonochromatic_Energy = false;
		iC_Gantry_tilt_ras = false; iV_Gantry_tilt_ras = false;
		iC_windowLevel2 = false; iV_windowLevel2 = false;
		iC_rasEast = false; iV_rasEast = false;
		iC_AWindowLevel = false; iV_AWindowLevel = false;
		iC_renderStyle = false; iV_renderStyle = false;
		iC_imageHeight = false; iV_imageHeight = false;
		iC_np_automAMode = false; iV_np_automAMode = false;
		iC_scanOpMode = false; iV_scanOpMode = false;
		iC_ex_no = false; iV_ex_no = false;
		iC_temp_resolution = false; iV_temp_resolution = false;
		iC_p_bdate = false; iV_p_bdate = false;
		iC_AGivenName = false; iV_AGivenName = false;
		iC_noiseIndex = false; iV_noiseIndex = false;
		iC_tempResolution = false; iV_tempResolution = false;
		iC_p_byear = false; iV_p_byear = false;
		iC_Multi_Energy_KV_Annot_Name = false; iV_Multi_Energy_KV_Annot_Name = false;
		iC_scan_options__0 = false; iV_scan_options__0 = false;
		iC_scan_options = false; iV_scan_options = false;
		iC_seriesID2 = false; iV_seriesID2 = false;
		iC_TableSpeed = false; iV_TableSpeed = false;
	
	}

	/**
	 * Passes the value straight to ApStyle with no CT3D-specific handling. The four overloads
	 * (String, int, boolean, double) stay separate so Java picks the overload from the argument's
	 * static type; an int literal goes here, not to the double version.
	 */
	@Override
	public void setRTVar(String name, String value) { 
		super.setRTVar(name, value); 
	}
	
	/**
	 * Delegates unchanged to the int overload in ApStyle.
	 */
	@Override
	public void setRTVar(String name, int value) { 
		super.setRTVar(name, value); 
	}
	
	/**
	 * Delegates unchanged to the boolean overload in ApStyle.
	 */
	@Override
	public void setRTVar(String name, boolean value) { 
		super.setRTVar(name, value); 
	}
	
	/**
	 * Delegates unchanged to the double overload in ApStyle; callers holding an int reach the int
	 * overload instead.
	 */
	@Override
	public void setRTVar(String name, double value) { 
		super.setRTVar(name, value); 
	}
	
	/**
	 * Reports the nbLocations field as it stands, with no bounds or range check here.
	 */
	@Override
	public int getNumberOfLocations() { return nbLocations; }
	
	/**
	 * Returns descriptions[language][key], or null when either index is outside the table.
	 * Negative values, a language past the last row, and a key past the end of that language's row
	 * all give null rather than throwing. Callers must handle null.
	 */
	@Override
	public String getTooltip(int language, int key) {
		// The checks run left to right and short-circuit. The language bounds are tested before
		// descriptions[language] is read, so a bad language index never reaches the key test and
		// cannot throw ArrayIndexOutOfBoundsException. The key is checked against the length of
		// that language's own row, so rows of different lengths are allowed. For example, if
		// descriptions[1] has 5 entries, key 4 returns an entry and key 5 returns null.
		if(language >= 0 && language < descriptions.length && key >= 0 && key < descriptions[language].length)
			return descriptions[language][key]; 
		else 
			return null;
	}

}
