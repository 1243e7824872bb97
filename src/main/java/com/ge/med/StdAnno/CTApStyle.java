package com.ge.med.StdAnno;

public class CTApStyle extends ApStyle{

	//////////////////////////////////////////////
	// Beginning - Declaration 
	//////////////////////////////////////////////
	
	// Boolean value to get the style usage
	boolean nonCOMBimage, iV_AAge,iC_AAge;
	boolean iV_S_dct_serie_desc,iC_S_dct_serie_desc, iV_convolutionKernel,iC_convolutionKernel, iV_sop_class_uid,iC_sop_class_uid, iV_AzoomFactor,iC_AzoomFactor, iV_ModelName,iC_ModelName, iV_AEx,iC_AEx;
	boolean iV_norm_S,iC_norm_S, iV_norm_R,iC_norm_R;
	boolean iV_windowWidth,iC_windowWidth;
	boolean iV_GEMSA_CT_Dual,iC_GEMSA_CT_Dual;
	boolean iV_S_dct_serie_desc_new,iC_S_dct_serie_desc_new, iV_conv_alg,iC_conv_alg, iV_norm_A,iC_norm_A;
	boolean iV_ct_type_4v,iC_ct_type_4v, iV_rPeakDelay,iC_rPeakDelay, iV_Gantry_tilt_ras,iC_Gantry_tilt_ras, iV_CompressMode,iC_CompressMode, iV_refphy,iC_refphy, iV_odm_On_Off,iC_odm_On_Off;
	boolean iV_combImage,iC_combImage, iV_slicenormal_axis,iC_slicenormal_axis, iV_PatEntry,iC_PatEntry, iV_segnum,iC_segnum, iV_slthick,iC_slthick, iV_AcurrentFL,iC_AcurrentFL;
	boolean iV_contrast_route,iC_contrast_route, iV_reconFlipRotateAnno,iC_reconFlipRotateAnno, iV_ct_type_3v,iC_ct_type_3v, iV_sct_end_ras,iC_sct_end_ras, iV_ASFOV,iC_ASFOV;
	boolean iV_passnumber,iC_passnumber, iV_pixelSizeY,iC_pixelSizeY, iV_weight,iC_weight, iV_pixelSizeX,iC_pixelSizeX, iV_Contrast,iC_Contrast, iV_se_typ,iC_se_typ, iV_AMiddleName,iC_AMiddleName;
	boolean iV_notNpFluoroImage,iC_notNpFluoroImage;
	boolean iV_AMonochromatic_Energy,iC_AMonochromatic_Energy, iV_pat_entry,iC_pat_entry;
	boolean iV_Multi_Energy_KV_Unit_Label,iC_Multi_Energy_KV_Unit_Label, iV_SegmentAnnotation,iC_SegmentAnnotation, iV_ALongPatientName,iC_ALongPatientName, iV_ct_type_2v,iC_ct_type_2v;
	boolean iV_ulhc_s,iC_ulhc_s, iV_ulhc_r,iC_ulhc_r, iV_sfovFloat,iC_sfovFloat, iV_MonthOfBirth,iC_MonthOfBirth, iV_AzimuthDegree,iC_AzimuthDegree, iV_anref,iC_anref, iV_delta_start_time,iC_delta_start_time;
	boolean iV_ct_plane,iC_ct_plane, iV_ulhc_a,iC_ulhc_a, iV_perisflag,iC_perisflag, iV_AKvolt,iC_AKvolt;
	boolean iV_se_typVar,iC_se_typVar, iV_reportPixel_V,iC_reportPixel_V, iV_ct_type_1v,iC_ct_type_1v, iV_reportPixel_S,iC_reportPixel_S, iV_reportPixel_R,iC_reportPixel_R;
	boolean iV_num_detector_macro_rows,iC_num_detector_macro_rows, iV_drannotation,iC_drannotation;
	boolean iV_isOldscnpcngDefined,iC_isOldscnpcngDefined;
	boolean iV_TableSpeed,iC_TableSpeed, iV_PatPosition,iC_PatPosition, iV_kvolt,iC_kvolt, iV_currentOrientation,iC_currentOrientation, iV_currentFloat,iC_currentFloat;
	boolean iV_ex_time,iC_ex_time, iV_reportPixel_A,iC_reportPixel_A, iV_sct_end,iC_sct_end, iV_windowLevel,iC_windowLevel;
	boolean iV_notLocalizerType,iC_notLocalizerType, iV_tablespeed,iC_tablespeed, iV_ImageWidth,iC_ImageWidth, iV_patsex,iC_patsex, iV_dfovFloat,iC_dfovFloat, iV_kvoltFloat,iC_kvoltFloat;
	boolean iV_AreconFlipRotateAnno,iC_AreconFlipRotateAnno, iV_se_datetime,iC_se_datetime, iV_ctr_S,iC_ctr_S, iV_ctr_R,iC_ctr_R, iV_notCombinedImage,iC_notCombinedImage, iV_beamThickness,iC_beamThickness;
	boolean iV_recon_img_filter,iC_recon_img_filter, iV_AAnatomicalRef,iC_AAnatomicalRef, iV_AviewFilterType,iC_AviewFilterType, iV_AwindowTitle,iC_AwindowTitle;
	boolean iV_Gantry_tilt,iC_Gantry_tilt, iV_ctr_A,iC_ctr_A, iV_sfov,iC_sfov, iV_pixelSpacing,iC_pixelSpacing, iV_GSI_ScanModePreset,iC_GSI_ScanModePreset, iV_imprecise_loc,iC_imprecise_loc;
	boolean iV_eflag,iC_eflag, iV_AManufacturer,iC_AManufacturer, iV_dicomImageType,iC_dicomImageType, iV_birth_date,iC_birth_date, iV_np_automAMode,iC_np_automAMode;
	boolean iV_recon_sectors,iC_recon_sectors, iV_sliceorientation,iC_sliceorientation, iV_blankLine,iC_blankLine, iV_isB_valueDefined,iC_isB_valueDefined, iV_previewAnotText,iC_previewAnotText;
	boolean iV_AfovVal,iC_AfovVal, iV_fovStrDefined,iC_fovStrDefined, iV_timedateFormat,iC_timedateFormat, iV_APatientName,iC_APatientName, iV_AFamilyName,iC_AFamilyName;
	boolean iV_ASliceLocation,iC_ASliceLocation, iV_np_prosImgFilter,iC_np_prosImgFilter, iV_AGivenName,iC_AGivenName, iV_AShortPatID,iC_AShortPatID, iV_slthickFloat,iC_slthickFloat;
	boolean iV_slicelocation,iC_slicelocation, iV_recflag,iC_recflag, iV_ex_datetime,iC_ex_datetime, iV_npANRFilter,iC_npANRFilter, iV_cardiacSectors,iC_cardiacSectors, iV_S_PassNumber,iC_S_PassNumber;
	boolean iV_NpAdditionImage,iC_NpAdditionImage;
	boolean iV_scan_options__0,iC_scan_options__0, iV_scan_options,iC_scan_options, iV_patid,iC_patid, iV_Adfov,iC_Adfov, iV_diagradName,iC_diagradName, iV_page,iC_page, iV_ex_date,iC_ex_date, iV_helical_scan_mode,iC_helical_scan_mode;
	boolean iV_currentFilterDescription,iC_currentFilterDescription, iV_exposureTimeFloat,iC_exposureTimeFloat, iV_AcurrentROT,iC_AcurrentROT, iV_ARoiResult3,iC_ARoiResult3, iV_AMulti_Energy_KV_Annot_Name,iC_AMulti_Energy_KV_Annot_Name;

	// Annotation values
	int windowLevel = 400, windowWidth = 50;
	double norm_S, norm_R, ctr_S, ctr_R, ctr_A, norm_A,  ulhc_a, ulhc_s, ulhc_r, Gantry_tilt, dfovFloat, Adfov;
	double sfovFloat, exposureTimeFloat, currentFloat, slicelocation, slthickFloat, imprecise_loc, TableSpeed;
	double pixelSizeY, weight, pixelSizeX, kvoltFloat;
	int se_typ, segnum, perisflag, odm_On_Off, AzimuthDegree, passnumber, AMonochromatic_Energy, slicenormal_axis, ImageWidth;
	int ex_date, ex_datetime, ex_time, se_typVar = -1, page, se_datetime, pat_entry, num_detector_macro_rows, scan_options, scan_options__0;
	boolean GEMSA_CT_Dual, combImage, notNpFluoroImage, isOldscnpcngDefined, notLocalizerType, notCombinedImage, isB_valueDefined, fovStrDefined, NpAdditionImage;
	String Gantry_tilt_ras, sop_class_uid,AcurrentFL,CompressMode, PatPosition, reportPixel_V = " ";
	String conv_alg, S_dct_serie_desc, S_dct_serie_desc_new, AManufacturer,refphy, beamThickness,reconFlipRotateAnno ;
	String currentFilterDescription = "   ", pixelSpacing, ModelName, reportPixel_S = " ", rPeakDelay, AzoomFactor,ASFOV ;
	String tablespeed, AcurrentROT, reportPixel_R = " ", currentOrientation = "   " ;
	String blankLine, helical_scan_mode, APatientName, AEx,kvolt,AMiddleName ;
	String ALongPatientName, np_automAMode, AAge, ARoiResult3,delta_start_time ;
	String sct_end, patsex, sfov, contrast_route, Contrast ;
	String drannotation, AfovVal, convolutionKernel ;
	String patid,dicomImageType, np_prosImgFilter,cardiacSectors ;
	String AShortPatID,birth_date,sliceorientation,ASliceLocation , GSI_ScanModePreset;
	String AwindowTitle, recon_img_filter, AKvolt,AAnatomicalRef;
	String recon_sectors, Multi_Energy_KV_Unit_Label, sct_end_ras;
	String SegmentAnnotation, MonthOfBirth, anref;
	String npANRFilter, reportPixel_A = " ", AMulti_Energy_KV_Annot_Name;
	String ct_type_1v, ct_type_2v, ct_type_3v, ct_type_4v, ct_plane, PatEntry, slthick;
	String AreconFlipRotateAnno, AviewFilterType, eflag, previewAnotText, timedateFormat = "1";
	String AFamilyName, AGivenName, recflag, S_PassNumber, diagradName;
	
	// Localized labels and lookup tables
	ApStringHash	I18n_descriptionLabel=new ApStringHash(), 
							I18n_tuningLabel=new ApStringHash(), 
							I18n_tablePos=new ApStringHash(), 
							I18n_planeLabel=new ApStringHash(), 
							I18n_series0Label=new ApStringHash(), 
							I18n_dataTypeLabel=new ApStringHash(), 
							I18n_scanRangeLabel=new ApStringHash(), 
							I18n_formatAbrv=new ApStringHash(), 
							I18n_examinationsLabel=new ApStringHash(), 
							I18n_feetFirst=new ApStringHash(), 
							I18n_thickSpaceAbrv=new ApStringHash(), 
							I18n_seriesNumberAbrv=new ApStringHash(), 
							ROTAnnotTable=new ApStringHash(), 
							I18n_archiveLabel=new ApStringHash(), 
							I18n_oprtarrLabel=new ApStringHash(), 
							I18n_creationDateLabel=new ApStringHash(), 
							I18n_operatorLabel=new ApStringHash(), 
							MonthTable=new ApStringHash(), 
							I18n_cinentLabel=new ApStringHash(), 
							I18n_azimuthLabel=new ApStringHash(), 
							I18n_examNumAbrv=new ApStringHash(), 
							I18n_positionLabel=new ApStringHash(), 
							I18n_imgsAbrv=new ApStringHash(), 
							I18n_series1Label=new ApStringHash(), 
							I18n_prescanOptsAbrv=new ApStringHash(), 
							I18n_decLeft=new ApStringHash(), 
							I18n_matrixLabel=new ApStringHash(), 
							SfovType=new ApStringHash(), 
							I18n_reqnumLabel=new ApStringHash(), 
							I18n_dBdtLimitLabel=new ApStringHash(), 
							I18n_seriesNumberLabel=new ApStringHash(), 
							I18n_patId=new ApStringHash(), 
							I18n_headFirst=new ApStringHash(), 
							I18n_sexLabel=new ApStringHash(), 
							I18n_contrastLabel=new ApStringHash(), 
							I18n_thickAbrv=new ApStringHash(), 
							I18n_cardiacAcqLabel=new ApStringHash(), 
							I18n_examDescrLabel=new ApStringHash(), 
							RJlineSeparator=new ApStringHash(),
							I18n_side=new ApStringHash(),
							I18n_patName=new ApStringHash(),
							curOrientToIntTable=new ApStringHash(),
							I18n_manufacturerAbrv=new ApStringHash(),
							I18n_entryLabel=new ApStringHash(),							
							I18n_decRight=new ApStringHash(),
							I18n_imagingOptionsLabel=new ApStringHash(),
							I18n_midScanLabel=new ApStringHash(),
							I18n_right=new ApStringHash(),
							I18n_image0Label=new ApStringHash(),
							I18n_referredByLabel=new ApStringHash(),
							I18n_bsptiLabel=new ApStringHash(),
							I18n_month9=new ApStringHash(),
							I18n_degreeLabel=new ApStringHash(),
							I18n_patIdAbrv=new ApStringHash(),
							I18n_supine=new ApStringHash(),
							I18n_month8=new ApStringHash(),
							I18n_month7=new ApStringHash(),
							I18n_month6=new ApStringHash(),
							I18n_radiologistByLabel=new ApStringHash(),
							I18n_month5=new ApStringHash(),
							I18n_month4=new ApStringHash(),
							I18n_month3=new ApStringHash(),
							I18n_month2=new ApStringHash(),
							I18n_flipLabel=new ApStringHash(),
							I18n_month1=new ApStringHash(),
							I18n_reqnumAbrv=new ApStringHash(),
							I18n_resAbrv=new ApStringHash(),
							I18n_modalityAbrv=new ApStringHash(),
							I18n_yesValue=new ApStringHash(),
							I18n_usecLabel=new ApStringHash(),
							I18n_seriesLabel=new ApStringHash(),
							lineSeparator=new ApStringHash(),							
							ReconAlg=new ApStringHash(),
							I18n_ageLabel=new ApStringHash(),
							I18n_weightLabel=new ApStringHash(),
							I18n_image1Label=new ApStringHash(),
							I18n_patNameAbrv=new ApStringHash(),
							I18n_ppsAbrv=new ApStringHash(),
							I18n_tagfaLabel=new ApStringHash(),
							TableMonth=new ApStringHash(),
							I18n_examLabel=new ApStringHash(),
							I18n_examination0Label=new ApStringHash(),
							I18n_tagorLabel=new ApStringHash(),
							I18n_fieldOfViewAbrv=new ApStringHash(),
							I18n_landmarkLabel=new ApStringHash(),
							I18n_gantryAbrv=new ApStringHash(),
							I18n_imgAbrv=new ApStringHash(),
							I18n_front=new ApStringHash(),
							I18n_nameLabel=new ApStringHash(),
							I18n_seriesDescriptionLabel=new ApStringHash(),
							I18n_matrixAbrv=new ApStringHash(),
							SerieType=new ApStringHash(),
							I18n_rtpointLabel=new ApStringHash(),
							I18n_archiveAbrv=new ApStringHash(),
							FlipPossibilities=new ApStringHash(),
							I18n_dateLabel=new ApStringHash(),
							RotatePossibilities=new ApStringHash(),
							Position=new ApStringHash(),
							I18n_numberAbrv=new ApStringHash(),
							I18n_examination1Label=new ApStringHash(),
							I18n_tagLabel=new ApStringHash(),
							I18n_locationAbrv=new ApStringHash(),
							I18n_imgMatrxAbrv=new ApStringHash(),
							I18n_imgCenterAbrv=new ApStringHash(),
							I18n_seriesAbrv=new ApStringHash(),
							I18n_triggerDelayAbrv=new ApStringHash(),
							I18n_scoutRangeLabel=new ApStringHash(),
							I18n_coilLabel=new ApStringHash(),
							I18n_prone=new ApStringHash(),
							I18n_echoLabel=new ApStringHash(),
							I18n_left=new ApStringHash(),
							FLAnnotTable=new ApStringHash(),
							I18n_algAbrv=new ApStringHash(),
							I18n_historyLabel=new ApStringHash(),
							I18n_cineimLabel=new ApStringHash(),
							I18n_psdAbrv=new ApStringHash(),
							I18n_imagesLabel=new ApStringHash(),
							I18n_vertical=new ApStringHash(),
							I18n_month12=new ApStringHash(),
							I18n_month11=new ApStringHash(),
							I18n_center=new ApStringHash(),
							I18n_month10=new ApStringHash();
	
	
	private static int nbLocations;

	private static String descriptions[][];
	
	//////////////////////////////////////////////
	 // End - Declaration 
	 //////////////////////////////////////////////
}
