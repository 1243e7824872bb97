/*
 * Builds the on-screen text annotations for 3D CT views. It keeps per-language label tables, a
 * fixed layout of text segments placed around the image, and a build step that turns DICOM element
 * values and viewer settings into the strings shown in those segments. The constructor fills the
 * tables, names the display groups and links them under the 'partial', 'none' and 'all' top
 * groups, and registers an assigner object for each listed viewer setting. It then lists DICOM
 * element numbers and calls initLayout to create the segments. Derived values are guarded by iC_
 * flags: build recomputes a value only while its flag is false, then sets the flag and clears the
 * flags of values that depend on it. Assigners store a new setting and clear the flags of the
 * annotations that show it, so the next build redraws only those.
 */
package com.ge.med.StdAnno;

public class CT3DApStyle extends ApStyle	{

	 /**
	  * Fields come in triples. iV_X records whether the DICOM element behind X was valued at the
	  * last read. iC_X records whether X is current. X holds the value itself. build skips any X
	  * whose iC_X is already true, so X changes only after something clears that flag: an
	  * assigner, or an earlier step of build that X depends on. Raw element fields are refreshed
	  * on every build, but the values derived from them follow only once their flags are cleared.
	  */
	 boolean iV_RequisitionNum ;  
	 boolean iC_RequisitionNum ;  
	 String RequisitionNum ;
	 boolean iV_page_n ;  
	 boolean iC_page_n ;  
	 String page_n ;
	 boolean iV_patweight ;  
	 boolean iC_patweight ;  
	 String patweight ;
	 boolean iV_Pat_position ;  
	 boolean iC_Pat_position ;  
	 String Pat_position ;
	 boolean iV_ASe ;     
	 boolean iC_ASe ;     
	 String ASe ;
	 boolean iV_AIm ;    
	 boolean iC_AIm ;    
	 String AIm ;
	 boolean iV_ASlThick ;
	 boolean iC_ASlThick ;
	 String ASlThick ;
	 boolean iV_ASlThickJVS ;
	 boolean iC_ASlThickJVS ;
	 String ASlThickJVS ;
	 boolean iV_AWindowWidth ;
	 boolean iC_AWindowWidth ;
	 String AWindowWidth ;
	 boolean iV_AWindowLevel ;
	 boolean iC_AWindowLevel ;
	 String AWindowLevel ;
	 boolean iV_ACurrent ;
	 boolean iC_ACurrent ;
	 String ACurrent ;
	 boolean iV_AGanTilt ;
	 boolean iC_AGanTilt ;
	 String AGanTilt ;
	 boolean iV_tmp_gantilt ;
	 boolean iC_tmp_gantilt ;
	 /**
	  * Holds the gantry tilt as a signed number. build uses it twice: once for the magnitude shown
	  * after 'Tilt: ', and once for the 'I' or 'S' letter chosen by its sign. A value of exactly 0
	  * gives no letter.
	  */
	 double tmp_gantilt ;
	 boolean iV_deltastart ;
	 boolean iC_deltastart ;
	 double deltastart ;
	 boolean iV_AScanOptions ;
	 boolean iC_AScanOptions ;
	 String AScanOptions ;
	 boolean iV_ARoiResult99 ;
	 boolean iC_ARoiResult99 ;
	 String ARoiResult99 ;
	 boolean iV_roiResult99 ;
	 boolean iC_roiResult99 ; 
	 /**
	  * Starts as an empty string instead of null, so build has text to copy into ARoiResult99 and
	  * pass to setSegStringAt before any result is assigned. roiResult96 to roiResult98 and
	  * roiResult1 to roiResult3 start the same way.
	  */
	 String roiResult99 = "" ;
	 boolean iV_ARoiResult98 ;
	 boolean iC_ARoiResult98 ;
	 String ARoiResult98 ;
	 boolean iV_roiResult98; 
	 boolean iC_roiResult98; 
	 String roiResult98 = "" ;
	 boolean iV_ARoiResult97 ;
	 boolean iC_ARoiResult97 ;
	 String ARoiResult97 ;
	 boolean iV_roiResult97; 
	 boolean iC_roiResult97; 
	 String roiResult97 = "" ;
	 boolean iV_ARoiResult96 ;
	 boolean iC_ARoiResult96 ;
	 String ARoiResult96 ;
	 boolean iV_roiResult96; 
	 boolean iC_roiResult96; 
	 String roiResult96 = "" ;
	 boolean iV_Aimagelocation ;
	 boolean iC_Aimagelocation ;
	 String Aimagelocation ;
	 boolean iV_ArasS ;
	 boolean iC_ArasS ;
	 String ArasS ;
	 boolean iV_ArasW ;
	 boolean iC_ArasW ;
	 String ArasW ;
	 boolean iV_ArasE ;
	 boolean iC_ArasE ;	  
	 String ArasE ;
	 boolean iV_ArasN ;
	 boolean iC_ArasN ;	  
	 String ArasN ;
	 boolean iV_ArepPixS ;
	 boolean iC_ArepPixS ;	  
	 String ArepPixS ;
	 boolean iV_ArepPixR ;
	 boolean iC_ArepPixR ;	  
	 String ArepPixR ;
	 boolean iV_ArepPixV ;
	 boolean iC_ArepPixV ;	  
	 String ArepPixV ;
	 boolean iV_ArepPixA ;
	 boolean iC_ArepPixA ;	  
	 String ArepPixA ;
	 boolean iV_APitch ;
	 boolean iC_APitch ;	  
	 String APitch ;
	 boolean iV_ASex ;
	 boolean iC_ASex ;	  
	 String ASex ;
	 boolean iV_AAge ;
	    
	 boolean iV_ABirthDate ;
	 boolean iC_ABirthDate ;	  
	 String ABirthDate ;
	 boolean iV_AHeartRate ;
	 boolean iC_AHeartRate ;	  
	 String AHeartRate ;
	 boolean iV_ASmartMamp ;
	 boolean iC_ASmartMamp ;	  
	 String ASmartMamp ;
	 boolean iV_AConvolutionKernel ;
	 boolean iC_AConvolutionKernel ;	  
	 String AConvolutionKernel ;
	 boolean iV_ASpecialReconAlgorithm ;
	 boolean iC_ASpecialReconAlgorithm ;	  
	 String ASpecialReconAlgorithm ;
	 boolean iV_AHospName ;
	 boolean iC_AHospName ;	  
	 String AHospName ;
	 boolean iV_AAcqDate ;
	 boolean iC_AAcqDate ;	  
	 String AAcqDate ;

	 /**
	  * These flags classify the image as combined or not. In build, notCombImage is derived from
	  * combImage and gates most scan-parameter annotations. CombinedImage and GEMScombined are
	  * derived from the series type and the derivation description. nonCOMBimage changes only
	  * through its assigner.
	  */
	 boolean iV_notCombImage;
	 boolean iC_notCombImage;
	 boolean notCombImage ;
	 boolean iV_CombinedImage;
	 boolean iC_CombinedImage;
	 boolean CombinedImage ;
	 boolean iV_GEMScombined;
	 boolean iC_GEMScombined;
	 boolean GEMScombined ;
	 boolean iV_nonCOMBimage;
	 boolean iC_nonCOMBimage;
	 boolean nonCOMBimage ;

	 boolean iV_patname ; 
	 boolean iC_patname ; 
	 String patname ;
	 boolean iV_p_bdate ; 
	 boolean iC_p_bdate ; 
	 String p_bdate ;
	 boolean iV_hospname ; 
	 boolean iC_hospname ; 
	 String hospname ;
	 boolean iV_se_type ;
	 boolean iC_se_type ;
	 int se_type ;
	 boolean iV_avg_heartRate ;
	 boolean iC_avg_heartRate ;
	 String avg_heartRate ;
	 boolean iV_loc ;
	 boolean iC_loc ;
	 String loc ;
	 boolean iV_gantilt ;
	 boolean iC_gantilt ;
	 String gantilt ;
	 boolean iV_thin_thick ;
	 boolean iC_thin_thick ;
	 /**
	  * thin_thick is filled only for the models in the GEMSA_CT_Dual list. It holds field 1 of the
	  * beam thickness text, and ReconMode shows it after the colon in its '/A' form.
	  */
	 int thin_thick ;
	 boolean iV_p_byear ;
	 boolean iC_p_byear ;
	 int p_byear ;
	 boolean iV_im_time ;
	 boolean iC_im_time ;
	 int im_time ;
	 boolean iV_im_date ;
	 boolean iC_im_date ;
	 int im_date ;
	 boolean iV_acq_date ;
	 boolean iC_acq_date ;
	 int acq_date ;
	 boolean iV_acq_time ;
	 boolean iC_acq_time ;
	 int acq_time ;
	 boolean iV_se_date ;
	 boolean iC_se_date ;
	 int se_date ;
	 boolean iV_ReconMode ;
	 boolean iC_ReconMode ;
	 String ReconMode ;

	 boolean iV_patage ;
	 boolean iC_patage ;
	 String patage ;
	 boolean iV_birthDate ;
	 boolean iC_birthDate ;
	 String birthDate ;
	 boolean iV_S_dct_serie_desc_new1 ;
	 boolean iC_S_dct_serie_desc_new1 ;
	 String S_dct_serie_desc_new1 ;
	 boolean iV_S_Temp ;
	 boolean iC_S_Temp ;
	 String S_Temp ;


	 boolean iV_ex_no ;
	 boolean iC_ex_no ;
	 String ex_no ;
	 boolean iV_Patsex ;
	 boolean iC_Patsex ;
	 String Patsex ;
	 boolean iV_table_speed_nt_rchng_target_flag ;
	 boolean iC_table_speed_nt_rchng_target_flag ;
	 String table_speed_nt_rchng_target_flag ;
	 boolean iV_helicalshuttleflag ;
	 boolean iC_helicalshuttleflag ;
	 String helicalshuttleflag ;
	 boolean iV_recondataset ;
	 boolean iC_recondataset ;
	 /**
	  * recondataset plays two roles in build. A value of 1 alone triggers the 'SEGM ' prefix. A
	  * value of 4 adds '/+' to the algorithm code, but only when scanopmode is 4096.
	  */
	 int recondataset ;
	 boolean iV_scan_fov_type ;
	 boolean iC_scan_fov_type ;
	 int scan_fov_type ;
	 boolean iV_dir_cos_row_P ;
	 boolean iC_dir_cos_row_P ;
	 double dir_cos_row_P ;
	 boolean iV_dir_cos_row_L ;
	 boolean iC_dir_cos_row_L ;
	 double dir_cos_row_L ;
	 boolean iV_dir_cos_row_S ;
	 boolean iC_dir_cos_row_S ;
	 double dir_cos_row_S ;
	 boolean iV_dir_cos_col_P ;
	 boolean iC_dir_cos_col_P ;
	 double dir_cos_col_P ;
	 boolean iV_dir_cos_col_L ;
	 boolean iC_dir_cos_col_L ;
	 double dir_cos_col_L ;
	 boolean iV_dir_cos_col_S ;
	 boolean iC_dir_cos_col_S ;
	 double dir_cos_col_S ;
	 boolean iV_rottyp ;
	 boolean iC_rottyp ;
	 int rottyp ;
	 boolean iV_op ;
	 boolean iC_op ;
	 String op ;

	 boolean iV_patientName ;
	 boolean iC_patientName ;
	 String patientName ;
	 boolean iV_passNumber ;
	 boolean iC_passNumber ;
	 String passNumber ;
	 boolean iV_se_no ;
	 boolean iC_se_no ;
	 String se_no ;
	 boolean iV_RPeakTimeDelay ;
	 boolean iC_RPeakTimeDelay ;
	 int RPeakTimeDelay ;
	 boolean iV_areDimsDefined ;
	 boolean iC_areDimsDefined ;
	 boolean areDimsDefined ;
	 boolean iV_refphyName ;
	 boolean iC_refphyName ;
	 String refphyName ;
	 boolean iV_se_desc ;
	 boolean iC_se_desc ;
	 String se_desc ;
	 boolean iV_lang ;
	 boolean iC_lang ;
	 /**
	  * This is the language key for every I18n table lookup, so its spelling must match the keys
	  * of the table being read. The label tables use short keys such as "de", "fr" and "it". The
	  * month tables use "de_DE", "fr_FR" and "it_IT" for the same languages. "en_US" and the
	  * remaining keys appear in both kinds of table.
	  */
	 String lang = "en_US" ;

	 boolean iV_stretchDescription ;
	 boolean iC_stretchDescription ;
	 /**
	  * Three spaces by default. build appends ' GSE:' and this text to AviewFilterType only when
	  * isBlank reports it non-blank. varstretchDescription replaces the value and clears
	  * iC_AviewFilterType so the segment is rebuilt.
	  */
	 String stretchDescription = "   " ;
	 boolean iV_AccessionNumber ;
	 boolean iC_AccessionNumber ;
	 String AccessionNumber ;
	 boolean iV_windowTitle ;
	 boolean iC_windowTitle ;
	 /**
	  * A single space by default; varwindowTitle replaces it. patientName clears iC_AwindowTitle
	  * in build, but build itself never reads windowTitle.
	  */
	 String windowTitle = " " ;

	 boolean iV_agen ;
	 boolean iC_agen ;
	 String agen ;
	 boolean iV_p_bmon ;
	 boolean iC_p_bmon ;
	 int p_bmon ;
	 boolean iV_se_time ;
	 boolean iC_se_time ;
	 int se_time ;
	 boolean iV_deriveDescr ;
	 boolean iC_deriveDescr ;
	 String deriveDescr ;
	 boolean iV_tempResolution ;
	 boolean iC_tempResolution ;
	 double tempResolution ;
	 boolean iV_ct_retro ;
	 boolean iC_ct_retro ;
	 String ct_retro ;

	 boolean iV_cardiac_recon ;
	 boolean iC_cardiac_recon ;
	 String cardiac_recon ;
	 boolean iV_reconAlg ;
	 boolean iC_reconAlg ;
	 String reconAlg ;
	 boolean iV_dfov_rect_str ;
	 boolean iC_dfov_rect_str ;
	 String dfov_rect_str ;
	 boolean iV_Aselect_view_type ;
	 boolean iC_Aselect_view_type ;
	 String Aselect_view_type ;
	 boolean iV_npAutomAMode ;
	 boolean iC_npAutomAMode ;
	 String npAutomAMode ;
	 boolean iV_iflag ;
	 boolean iC_iflag ;
	 String iflag ;
	 boolean iV_npProsImageFilter ;
	 boolean iC_npProsImageFilter ;
	 String npProsImageFilter ;
	 boolean iV_npPitchRatioFloat ;
	 boolean iC_npPitchRatioFloat ;
	 double npPitchRatioFloat ;
	 boolean iV_npHelicalPitch ;
	 boolean iC_npHelicalPitch ;
	 String npHelicalPitch ;
	 boolean iV_im_no ;
	 boolean iC_im_no ;
	 String im_no ;
	 boolean iV_gantry_period_sec_rev ;
	 boolean iC_gantry_period_sec_rev ;
	 String gantry_period_sec_rev ;
	 boolean iV_AreaUnit ;
	 boolean iC_AreaUnit ;
	 String AreaUnit ;
	 boolean iV_ProcessedImage  ;
	 boolean iC_ProcessedImage  ;
	 boolean ProcessedImage  ;
	 boolean iV_SliceOrientation ;
	 boolean iC_SliceOrientation ;
	 String SliceOrientation ;
	 boolean iV_scanopmode ;
	 boolean iC_scanopmode ;
	 int scanopmode ;
	 boolean iV_cardiacRecon ;
	 boolean iC_cardiacRecon ;
	 String cardiacRecon ;
	 boolean iV_diagrad ;
	 boolean iC_diagrad ;
	 String diagrad ;
	 boolean iV_zoomFactor ;
	 boolean iC_zoomFactor ;
	 /**
	  * 1.0 means no magnification. build shows 'MF:' only when the factor is at most 0.95 or at
	  * least 1.05, so the default shows nothing. Example: a factor of 2.0 gives 'MF:2.0', while
	  * 1.02 gives an empty string.
	  */
	 double zoomFactor = 1.0 ;	 
	 boolean iV_SmartMA ;
	 boolean iC_SmartMA ;
	 int SmartMA ;
	 boolean iV_smart_noise_index ;
	 boolean iC_smart_noise_index ;
	 int smart_noise_index ;
	 boolean iV_smart_scan_flag ;
	 boolean iC_smart_scan_flag ;
	 int smart_scan_flag ;
	 boolean iV_isGEMS_obplaneDefined ;
	 boolean iC_isGEMS_obplaneDefined ;
	 boolean isGEMS_obplaneDefined ;
	 boolean iV_notProcessedImage ;
	 boolean iC_notProcessedImage ;
	 boolean notProcessedImage ;
	 boolean iV_GEMSA_CT_Model ;
	 boolean iC_GEMSA_CT_Model ;
	 boolean GEMSA_CT_Model ;
	 boolean iV_GEMSA_CT_Single ;
	 boolean iC_GEMSA_CT_Single ;
	 boolean GEMSA_CT_Single ;
	 boolean iV_NpFluoroImage ;
	 boolean iC_NpFluoroImage ;
	 boolean NpFluoroImage ;
	 
	 boolean iV_reconmode ;
	 boolean iC_reconmode ;
	 int reconmode ;
	 
	 boolean iV_endValue ;
	 boolean iC_endValue ;
	 double endValue ;
	 
	 boolean iV_EkgGatingType ;
	 boolean iC_EkgGatingType ;
	 int EkgGatingType ;

	 boolean iV_rasNorth ;
	 boolean iC_rasNorth ;
	 /**
	  * Label text for the top edge, copied unchanged into ArasN. The single-space default means
	  * the segment gets a one-space string rather than null before varrasNorth supplies a label.
	  * The east, west and south labels below follow the same pattern.
	  */
	 String rasNorth = " " ;
	 
	 boolean iV_rasEast ;
	 boolean iC_rasEast ;
	 String rasEast = " " ;
	 
	 boolean iV_rasWest ;
	 boolean iC_rasWest ;
	 String rasWest = " " ;
	 
	 boolean iV_rasSouth ;
	 boolean iC_rasSouth ;
	 String rasSouth = " " ;
	 
	 boolean iV_space ;
	 boolean iC_space ;
	 String space = " " ;
	 
	 boolean iV_ULHC ;
	 boolean iC_ULHC ;
	 /**
	  * Raw text of the element read at 0x0020,0x0032. build splits it into three numbers. ulhc_r
	  * is the negated field 0, ulhc_a is the negated field 1, and ulhc_s is field 2 unchanged.
	  */
	 String ULHC  ; 
	 
	 boolean iV_npProsImgFilter ;
	 boolean iC_npProsImgFilter ;
	 String npProsImgFilter ;
	 
	 boolean iV_iboneflag ;
	 boolean iC_iboneflag ;
	 int iboneflag ;
	 
	 boolean iV_scanOpMode ;
	 boolean iC_scanOpMode ;
	 String scanOpMode ;
	 
	 boolean iV_IterativeReconAnnotation ;
	 boolean iC_IterativeReconAnnotation ;
	 String IterativeReconAnnotation ;
	 
	 boolean iV_ARoiResult1 ;
	 boolean iC_ARoiResult1 ;
	 String ARoiResult1 ;
	 
	 boolean iV_ARoiResult2 ;
	 boolean iC_ARoiResult2 ;
	 String ARoiResult2 ;
	 
	 boolean iV_AEkgGatingType ;
	 boolean iC_AEkgGatingType ;
	 String AEkgGatingType ;
	 
	 boolean iV_opName ;
	 boolean iC_opName ;
	 String opName ;
	 
	 boolean iV_pflag ;
	 boolean iC_pflag ;
	 String pflag ;

	 boolean iV_position ;
	 boolean iC_position ;
	 String position ;
	 
	 boolean iV_URBRHC ;
	 boolean iC_URBRHC ;
	 /**
	  * Raw text of the six-number element read at 0x0020,0x0037. build treats fields 0 to 2 as one
	  * direction vector and fields 3 to 5 as a second one. It takes their cross product for the
	  * slice normal, and scales each vector by pixel size and image size to reach the other
	  * corners.
	  */
	 String URBRHC ;
	 
	 boolean iV_brhc_s ;
	 boolean iC_brhc_s ;
	 double brhc_s ;
	 
	 boolean iV_brhc_r ;
	 boolean iC_brhc_r ;
	 double brhc_r ;
	 
	 boolean iV_g45_manufid ;
	 boolean iC_g45_manufid ;
	 String g45_manufid ;	

	 boolean iV_noiseIndex ;
	 boolean iC_noiseIndex ;
	 int noiseIndex ;
	 
	 boolean iV_im_datetime ;
	 boolean iC_im_datetime ;
	 int im_datetime ;
	 
	 boolean iV_imageWidth ;
	 boolean iC_imageWidth ;
	 int imageWidth ;
	 
	 boolean iV_brhc_a ;
	 boolean iC_brhc_a ;
	 double brhc_a ;
	 
	 boolean iV_GEMS_obplane ;
	 boolean iC_GEMS_obplane ;
	 int GEMS_obplane ;
	 
	 boolean iV_current ;
	 boolean iC_current ;
	 String current ;
	 
	 boolean iV_shortReconAlg ;
	 boolean iC_shortReconAlg ;
	 String shortReconAlg ;
	 
	 boolean iV_rotationtime ;
	 boolean iC_rotationtime ;
	 double rotationtime ;

	 boolean iV_scan_pitch_ratio ;
	 boolean iC_scan_pitch_ratio ;
	 String scan_pitch_ratio ;

	 boolean iV_roiResult3 ;
	 boolean iC_roiResult3 ;
	 String roiResult3 = "" ;
	 boolean iV_roiResult2 ;
	 boolean iC_roiResult2 ;
	 String roiResult2 = "" ;
	 boolean iV_roiResult1 ;
	 boolean iC_roiResult1 ;
	 String roiResult1 = "" ;

	 boolean iV_fused_thick ;
	 boolean iC_fused_thick ;
	 int fused_thick ;

	 boolean iV_exposureTime ;
	 boolean iC_exposureTime ;
	 String exposureTime ;

	 boolean iV_pat_position ;
	 boolean iC_pat_position ;
	 int pat_position ;

	 boolean iV_age ;
	 boolean iC_age ;
	 int age ;

	 boolean iV_select_view_type ;
	 boolean iC_select_view_type ;
	 /**
	  * Default view type. With '3D' or 'VR', build shows the rendering mode, cut plane and shutter
	  * mode. With 'Axial', 'Saggital', 'Coronal' or 'Oblique' it shows slice data instead. The
	  * comparisons use these exact spellings, so any other value matches no branch.
	  */
	 String select_view_type = "3D" ;

	 boolean iV_drows ;
	 boolean iC_drows ;
	 int drows ;

	 boolean iV_viewcompression ;
	 boolean iC_viewcompression ;
	 int viewcompression ;

	 boolean iV_serieType ;
	 boolean iC_serieType ;
	 String serieType ;

	 boolean iV_ScanOpMode ;
	 boolean iC_ScanOpMode ;
	 String ScanOpMode ;

	 boolean iV_SizeUnit ;
	 boolean iC_SizeUnit ;
	 String SizeUnit ;

	 boolean iV_urhc_s ;
	 boolean iC_urhc_s ;
	 double urhc_s ;

	 boolean iV_urhc_r ;
	 boolean iC_urhc_r ;
	 double urhc_r ;

	 boolean iV_urhc_a ;
	 boolean iC_urhc_a ;
	 double urhc_a ;

	 boolean iV_rpeak_delay ;
	 boolean iC_rpeak_delay ;
	 String rpeak_delay ;

	 boolean iV_temp_resolution ;
	 boolean iC_temp_resolution ;
	 double temp_resolution ;

	 boolean iV_azimuth ;
	 boolean iC_azimuth ;
	 int azimuth ;

	 boolean iV_NE7 ;
	 boolean iC_NE7 ;
	 String NE7 ;

	 boolean iV_NE6 ;
	 boolean iC_NE6 ;
	 String NE6 ;

	 boolean iV_ViewCompression ;
	 boolean iC_ViewCompression ;
	 int ViewCompression ;

	 boolean iV_NE1 ;
	 boolean iC_NE1 ;
	 String NE1 ;

	 boolean iV_np_IBOCorr ;
	 boolean iC_np_IBOCorr ;
	 int np_IBOCorr ;

	 boolean iV_avgHeartRate ;
	 boolean iC_avgHeartRate ;
	 String avgHeartRate ;

	 boolean iV_ImageHeight ;
	 boolean iC_ImageHeight ;
	 int ImageHeight ;

	 boolean iV_smart_mamp ;
	 boolean iC_smart_mamp ;
	 int smart_mamp ;

	 boolean iV_dfov ;
	 boolean iC_dfov ;
	 String dfov ;

	 boolean iV_sct_start_ras ;
	 boolean iC_sct_start_ras ;
	 String sct_start_ras ;

	 boolean iV_reconMode ;
	 boolean iC_reconMode ;
	 int reconMode ;

	 boolean iV_select_cutPlane ;
	 boolean iC_select_cutPlane ;
	 /**
	  * Default cut-plane text. Aselect_cutPlane shows it only while the view type is 'VR' or '3D';
	  * in every other view that segment gets a single space.
	  */
	 String select_cutPlane = "No cut" ;

	 boolean iV_sct_start ;
	 boolean iC_sct_start ;
	 String sct_start ;

	 boolean iV_imageHeight ;
	 boolean iC_imageHeight ;
	 int imageHeight ;

	 boolean iV_np_motionCorr ;
	 boolean iC_np_motionCorr ;
	 int np_motionCorr ;

	 boolean iV_approxLocSign ;
	 boolean iC_approxLocSign ;
	 String approxLocSign ;

	 boolean iV_slicenormal_s ;
	 boolean iC_slicenormal_s ;
	 double slicenormal_s ;

	 boolean iV_slicenormal_r ;
	 boolean iC_slicenormal_r ;
	 double slicenormal_r ;

	 boolean iV_slicenormal_a ;
	 boolean iC_slicenormal_a ;
	 double slicenormal_a ;

	/**
	 * Lookup tables filled by the constructor. Tables named I18n_ map a language key to a label.
	 * The others map an internal code, such as an orientation string or a bit value written as
	 * decimal text, to display text.
	 */
	ApStringHash FlipPossibilities = new ApStringHash();
	ApStringHash I18n_dateLabel = new ApStringHash() ;
	ApStringHash RotatePossibilities = new ApStringHash();
	ApStringHash Position = new ApStringHash();
	ApStringHash I18n_numberAbrv = new ApStringHash() ;
	ApStringHash I18n_examination1Label = new ApStringHash() ;
	ApStringHash I18n_tagLabel = new ApStringHash() ;
	ApStringHash I18n_locationAbrv = new ApStringHash() ;
	ApStringHash I18n_imgMatrxAbrv = new ApStringHash() ; 
	ApStringHash I18n_imgCenterAbrv = new ApStringHash() ;
	ApStringHash I18n_seriesAbrv = new ApStringHash() ;
	ApStringHash I18n_triggerDelayAbrv = new ApStringHash() ;
	ApStringHash I18n_scoutRangeLabel = new ApStringHash() ;
	ApStringHash I18n_coilLabel = new ApStringHash() ;
	ApStringHash I18n_prone = new ApStringHash();
	ApStringHash I18n_echoLabel = new ApStringHash() ; 
	ApStringHash I18n_left = new ApStringHash() ;
	ApStringHash FLAnnotTable = new ApStringHash();
	ApStringHash I18n_algAbrv = new ApStringHash() ;
	ApStringHash I18n_historyLabel = new ApStringHash() ;
	ApStringHash I18n_cineimLabel = new ApStringHash() ;
	ApStringHash I18n_psdAbrv = new ApStringHash()  ;
	ApStringHash I18n_imagesLabel  = new ApStringHash(); ;
	ApStringHash I18n_vertical =   new ApStringHash() ;
	ApStringHash I18n_month12 =  new ApStringHash() ;
	ApStringHash I18n_month11 = new ApStringHash() ; 
	ApStringHash I18n_center = new ApStringHash();
	ApStringHash I18n_month10 = new ApStringHash() ; 
	
	// Display descriptions, indexed by language then by location.
	private	static int nbLocations = 0;
	/**
	 * Stays null until the static block below runs. getTooltip indexes it directly, so the block
	 * must allocate it with NBLANGS rows and nbLocations columns.
	 */
	private static String[][] descriptions = null;
	static {
	// 51 columns, one for each annotationKey used in initLayout (0 to 50). A tooltip key is
	// therefore a segment's annotationKey. Adding a segment with key 51 needs this count raised
	// and new descriptions written.
	nbLocations = 51;
	// NBLANGS comes from ApStyle. Rows up to 6 are written below, so NBLANGS must be at least 7,
	// or class initialization fails with an ArrayIndexOutOfBoundsException. Slots never written
	// stay null and getTooltip returns that null; examples are key 22 in every row and key 2 in
	// row 1.
	descriptions = new String[NBLANGS][nbLocations];
	// The row index is the language. The readable strings show 0 English, 1 Spanish, 2 French, 3
	// Italian, 4 German and 5 Portuguese, the same numbering the constructor passes to
	// ApGroup.setI18n. Row 6 is filled only for a handful of keys.
	descriptions[0][0] = "RAS east";
	descriptions[2][0] = "est RAS";
	descriptions[1][0] = "RAS Este";
	descriptions[4][0] = "RAS Osten";
	descriptions[3][0] = "RAS est";
	descriptions[5][0] = "leste RAS";
	descriptions[0][1] = "hospital name";
	descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
	descriptions[1][1] = "hospital";
	descriptions[4][1] = "Krankenhausname";
	descriptions[3][1] = "Nome ospedale";
	descriptions[5][1] = "nome do hospital";
	descriptions[0][2] = "Accession number";
	descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
	descriptions[4][2] = "Zugriffsnummer";
	descriptions[3][2] = "Codice di accesso";
	descriptions[6][2] = "Registreringsnummer";
	descriptions[0][3] = "patient name";
	descriptions[2][3] = "nom du patient";
	descriptions[1][3] = "nombre del paciente";
	descriptions[4][3] = "Patientenname";
	descriptions[3][3] = "Nome paziente";
	descriptions[5][3] = "nome do paciente";
	descriptions[0][4] = "patient sex";
	descriptions[2][4] = "sexe du patient";
	descriptions[1][4] = "sexo del paciente";
	descriptions[4][4] = "Geschl. des Patienten";
	descriptions[3][4] = "Sesso paziente";
	descriptions[5][4] = "sexo do paciente";
	descriptions[0][5] = "patient age";
	descriptions[2][5] = "\u00c3\u00a2ge du patient";
	descriptions[1][5] = "edad del paciente";
	descriptions[4][5] = "Alter des Patienten";
	descriptions[3][5] = "Et\u00c3\u00a0 paziente";
	descriptions[5][5] = "idade do paciente";
	descriptions[0][6] = "patient ID";
	descriptions[2][6] = "ID du patient";
	descriptions[1][6] = "ID del paciente";
	descriptions[4][6] = "Patienten-ID";
	descriptions[3][6] = "ID paziente";
	descriptions[5][6] = "ID do paciente";
	descriptions[0][7] = "patient birth date ";
	descriptions[2][7] = "date de naissance du patient";
	descriptions[1][7] = "fecha de nac. del paciente";
	descriptions[4][7] = "Geb.datum des Patienten";
	descriptions[3][7] = "Data di nascita paziente";
	descriptions[5][7] = "data de nascimento do paciente";
	descriptions[0][8] = "acquisition date";
	descriptions[2][8] = "date d'acquisition";
	descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n";
	descriptions[4][8] = "Datum der Akquisition";
	descriptions[3][8] = "Data di acquisizione";
	descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
	descriptions[0][9] = "Image height";
	descriptions[2][9] = "Hauteur d'image";
	descriptions[4][9] = "Bildh\u00c3\u00b6he";
	descriptions[3][9] = "Altezza immagine";
	descriptions[6][9] = "Bildeh\u00c3\u00b8yde";
	descriptions[0][10] = "special reconstruction algorithm";
	descriptions[2][10] = "Algorithme de reconstruction sp\u00c3\u00a9cial";
	descriptions[4][10] = "Spezieller Rekonstruktionsalgorithmus";
	descriptions[3][10] = "Algoritmo speciale di ricostruzione";
	descriptions[6][10] = "Spesiell rekonstruksjonsalgoritme";
	descriptions[0][11] = "zoom factor";
	descriptions[2][11] = "facteur de zoom";
	descriptions[1][11] = "factor de zoom";
	descriptions[4][11] = "Zoomfaktor";
	descriptions[3][11] = "Fattore di zoom";
	descriptions[5][11] = "fator de zoom";
	descriptions[0][12] = "current flip";
	descriptions[2][12] = "orientation courante";
	descriptions[1][12] = "girado actual";
	descriptions[4][12] = "Aktuelle Kippung";
	descriptions[3][12] = "Ribaltamento attuale";
	descriptions[5][12] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";
	descriptions[0][13] = "current rotation";
	descriptions[2][13] = "rotation courante";
	descriptions[1][13] = "rotaci\u00c3\u00b3n actual";
	descriptions[4][13] = "Aktuelle Drehung";
	descriptions[3][13] = "Rotazione attuale";
	descriptions[5][13] = "rota\u00c3\u00a7\u00c3\u00a3o atual";
	descriptions[0][14] = "viewing filter type";
	descriptions[2][14] = "Type de filtre de visualisation";
	// An empty string is not an unwritten slot: getTooltip returns "" here and null for unwritten
	// slots. A caller has to treat both as having no tooltip text.
	descriptions[1][14] = "";
	descriptions[4][14] = "Filtertyp anzeigen";
	descriptions[3][14] = "Tipo filtro visualizzazione";
	descriptions[5][14] = "";
	descriptions[6][14] = "Viser filtertype";
	descriptions[0][15] = "RAS north";
	descriptions[2][15] = "nord RAS";
	descriptions[1][15] = "RAS Norte";
	descriptions[4][15] = "RAS Norden";
	descriptions[3][15] = "RAS nord";
	descriptions[5][15] = "norte RAS";
	// Keys 16, 19, 20 and 21 belong to the view type, image location, rendering mode and cut plane
	// segments. They have English text only; the other listed rows hold empty strings.
	descriptions[0][16] = "view type";
	descriptions[2][16] = "";
	descriptions[1][16] = "";
	descriptions[4][16] = "";
	descriptions[3][16] = "";
	descriptions[5][16] = "";
	descriptions[0][17] = "exam number";
	descriptions[2][17] = "num\u00c3\u00a9ro d'examen";
	descriptions[1][17] = "n\u00c3\u00bamero de examen";
	descriptions[4][17] = "Examnummer";
	descriptions[3][17] = "Numero esame";
	descriptions[5][17] = "n\u00c3\u00bamero do exame";
	descriptions[0][18] = "series number";
	descriptions[2][18] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
	descriptions[1][18] = "n\u00c3\u00bamero de serie";
	descriptions[4][18] = "Seriennummer";
	descriptions[3][18] = "Numero serie";
	descriptions[5][18] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
	descriptions[0][19] = "Image Location";
	descriptions[2][19] = "";
	descriptions[1][19] = "";
	descriptions[4][19] = "";
	descriptions[3][19] = "";
	descriptions[5][19] = "";
	descriptions[0][20] = "image number";
	descriptions[2][20] = "";
	descriptions[1][20] = "";
	descriptions[4][20] = "";
	descriptions[3][20] = "";
	descriptions[5][20] = "";
	descriptions[0][21] = "cutPlane";
	descriptions[2][21] = "";
	descriptions[1][21] = "";
	descriptions[4][21] = "";
	descriptions[3][21] = "";
	descriptions[5][21] = "";
	// Key 23 matches the AfovVal segment and key 24 the AConvolutionKernel segment. Key 26, the
	// ASpecialReconAlgorithm segment, carries the same strings as key 24.
	descriptions[0][23] = "displayed field of view";
	descriptions[2][23] = "affichage du champ";
	descriptions[1][23] = "campo de visi\u00c3\u00b3n";
	descriptions[4][23] = "Bildfeld";
	descriptions[3][23] = "Campo di vista";
	descriptions[5][23] = "campo de vista";
	descriptions[0][24] = "reconstruction algorithm";
	descriptions[2][24] = "algorithme de reconstruction";
	descriptions[1][24] = "nucleo de convoluci\u00c3\u00b3n";
	descriptions[4][24] = "Rekonstruktionsalgorithmus";
	descriptions[3][24] = "Algoritmo di ricostruzione";
	descriptions[5][24] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
	descriptions[0][25] = "heart rate";
	descriptions[2][25] = "rythme cardiaque";
	descriptions[1][25] = "frecuencia cardiaca";
	descriptions[4][25] = "Herzfrequenz";
	descriptions[3][25] = "Frequenza cardiaca";
	descriptions[5][25] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
	descriptions[0][26] = "reconstruction algorithm";
	descriptions[2][26] = "algorithme de reconstruction";
	descriptions[1][26] = "nucleo de convoluci\u00c3\u00b3n";
	descriptions[4][26] = "Rekonstruktionsalgorithmus";
	descriptions[3][26] = "Algoritmo di ricostruzione";
	descriptions[5][26] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
	// Keys 27 to 30 match ArepPixR, ArepPixA, ArepPixS and ArepPixV in that order. Those four
	// segments show the report cursor values supplied through the reportPixel_ assigners.
	descriptions[0][27] = "report cursor R/L";
	descriptions[2][27] = "curseur de relev\u00c3\u00a9 D/G";
	descriptions[1][27] = "cursor R/L";
	descriptions[4][27] = "Reportkursor R/L";
	descriptions[3][27] = "Cursore di report R/L";
	descriptions[5][27] = "cursor indicador D/E";
	descriptions[0][28] = "report cursor A/P";
	descriptions[2][28] = "curseur de relev\u00c3\u00a9 A/P";
	descriptions[1][28] = "cursor A/P";
	descriptions[4][28] = "Reportkursor A/P";
	descriptions[3][28] = "Cursore di report A/P";
	descriptions[5][28] = "cursor indicador A/P";
	descriptions[0][29] = "report cursor S/I";
	descriptions[2][29] = "curseur de relev\u00c3\u00a9 S/I";
	descriptions[1][29] = "cursor S/I";
	descriptions[4][29] = "Reportkursor S/I";
	descriptions[3][29] = "Cursore di report S/I";
	descriptions[5][29] = "cursor indicador S/I";
	descriptions[0][30] = "report cursor value";
	descriptions[2][30] = "valeur de curseur de relev\u00c3\u00a9";
	descriptions[1][30] = "cursor value";
	descriptions[4][30] = "Reportkursorwert";
	descriptions[3][30] = "Valore cursore di report";
	descriptions[5][30] = "valor do cursor indicador";
	descriptions[0][31] = "RAS west";
	descriptions[2][31] = "ouest RAS";
	descriptions[1][31] = "RAS Oeste";
	descriptions[4][31] = "RAS Westen";
	descriptions[3][31] = "RAS ovest";
	descriptions[5][31] = "oeste RAS";
	// Key 32 is the shutter-mode segment. Every language row, including row 6, holds an empty
	// string apart from the English text.
	descriptions[0][32] = "shutter mode";
	descriptions[2][32] = "";
	descriptions[1][32] = "";
	descriptions[4][32] = "";
	descriptions[3][32] = "";
	descriptions[5][32] = "";
	descriptions[6][32] = "";
	descriptions[0][33] = "kVp";
	descriptions[2][33] = "kVp";
	descriptions[1][33] = "kVp";
	descriptions[4][33] = "kVp";
	descriptions[3][33] = "kVp";
	descriptions[5][33] = "kVp";
	descriptions[6][33] = "kVp";
	descriptions[0][34] = "X-ray tube current";
	descriptions[2][34] = "courant du tube Xray";
	descriptions[1][34] = "corriente del tubo de rayos X";
	descriptions[4][34] = "R\u00c3\u00b6ntgenr\u00c3\u00b6hrenstrom";
	descriptions[3][34] = "Corrente tubo radiogeno";
	descriptions[5][34] = "Tubo de raio-X corrente";
	descriptions[0][35] = "actual current";
	descriptions[2][35] = "courant r\u00c3\u00a9el";
	descriptions[1][35] = "corriente real";
	descriptions[4][35] = "Smart mA";
	descriptions[3][35] = "mA intelligente";
	descriptions[5][35] = "smart mA";
	descriptions[0][36] = "scan field of view";
	descriptions[2][36] = "champ d'acquisition";
	descriptions[1][36] = "campo de visi\u00c3\u00b3n del scanner";
	descriptions[4][36] = "Scan-Bildfeld";
	descriptions[3][36] = "Campo d'acquisizione";
	descriptions[5][36] = "campo de vis\u00c3\u00a3o do corte";
	descriptions[0][37] = "slice thickness";
	descriptions[2][37] = "\u00c3\u00a9paisseur de coupe";
	descriptions[1][37] = "espesor del corte";
	descriptions[4][37] = "Schichtdicke";
	descriptions[3][37] = "Spessore dello strato";
	descriptions[5][37] = "espessura do corte";
	descriptions[0][38] = "pitch ratio";
	descriptions[2][38] = "pitch ratio";
	descriptions[1][38] = "relaci\u00c3\u00b3n intensidad";
	descriptions[4][38] = "Pitch Ratio";
	descriptions[3][38] = "Rapporto di passo";
	descriptions[5][38] = "pitch ratio";
	descriptions[0][39] = "gantry tilt";
	descriptions[2][39] = "inclinaison du statif";
	descriptions[1][39] = "inclinaci\u00c3\u00b3n del scanner";
	descriptions[4][39] = "Gantry-Neigung";
	descriptions[3][39] = "Inclinazione gantry";
	descriptions[5][39] = "inclina\u00c3\u00a7\u00c3\u00a3o do gantry";
	descriptions[0][40] = "scan options";
	descriptions[2][40] = "options d'acquisition";
	descriptions[1][40] = "opciones de scan";
	descriptions[4][40] = "Scan Optionen";
	descriptions[3][40] = "Opzioni di scansione";
	descriptions[5][40] = "op\u00c3\u00a7\u00c3\u00b5es de corte";
	descriptions[0][41] = "window width";
	descriptions[2][41] = "largeur de fen\u00c3\u00aatre (contraste)";
	descriptions[1][41] = "ancho de ventana";
	descriptions[4][41] = "Fensterbreite";
	descriptions[3][41] = "Larghezza finestra";
	descriptions[5][41] = "largura da janela (contraste)";
	descriptions[0][42] = "window level";
	descriptions[2][42] = "luminosit\u00c3\u00a9";
	descriptions[1][42] = "nivel";
	descriptions[4][42] = "Fensterebene";
	descriptions[3][42] = "Livello finestra";
	descriptions[5][42] = "brilho";
	descriptions[0][43] = "RAS south";
	descriptions[2][43] = "sud RAS";
	descriptions[1][43] = "RAS Sur";
	descriptions[4][43] = "RAS S\u00c3\u00bcden";
	descriptions[3][43] = "RAS sud";
	descriptions[5][43] = "sul RAS";
	// Keys 44 to 50 share one text and match the seven ROI result segments, ARoiResult1 through
	// ARoiResult99, in the order initLayout creates them.
	descriptions[0][44] = "ROI result";
	descriptions[2][44] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][44] = "resultado ROI";
	descriptions[4][44] = "ROI-Ergebnis";
	descriptions[3][44] = "Risultato ROI";
	descriptions[5][44] = "resultado da ROI";
	descriptions[0][45] = "ROI result";
	descriptions[2][45] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][45] = "resultado ROI";
	descriptions[4][45] = "ROI-Ergebnis";
	descriptions[3][45] = "Risultato ROI";
	descriptions[5][45] = "resultado da ROI";
	descriptions[0][46] = "ROI result";
	descriptions[2][46] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][46] = "resultado ROI";
	descriptions[4][46] = "ROI-Ergebnis";
	descriptions[3][46] = "Risultato ROI";
	descriptions[5][46] = "resultado da ROI";
	descriptions[0][47] = "ROI result";
	descriptions[2][47] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][47] = "resultado ROI";
	descriptions[4][47] = "ROI-Ergebnis";
	descriptions[3][47] = "Risultato ROI";
	descriptions[5][47] = "resultado da ROI";
	descriptions[0][48] = "ROI result";
	descriptions[2][48] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][48] = "resultado ROI";
	descriptions[4][48] = "ROI-Ergebnis";
	descriptions[3][48] = "Risultato ROI";
	descriptions[5][48] = "resultado da ROI";
	descriptions[0][49] = "ROI result";
	descriptions[2][49] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][49] = "resultado ROI";
	descriptions[4][49] = "ROI-Ergebnis";
	descriptions[3][49] = "Risultato ROI";
	descriptions[5][49] = "resultado da ROI";
	descriptions[0][50] = "ROI result";
	descriptions[2][50] = "r\u00c3\u00a9sultat sur ROI";
	descriptions[1][50] = "resultado ROI";
	descriptions[4][50] = "ROI-Ergebnis";
	descriptions[3][50] = "Risultato ROI";
	descriptions[5][50] = "resultado da ROI";
	}


	
    /**
     * Declared after the static block yet filled in the constructor. Java runs every field
     * initializer before the constructor body, so each table already exists when putValue is
     * called, wherever it is declared; the tables declared at the very end of the class rely on
     * this too.
     */
    ApStringHash I18n_descriptionLabel = new ApStringHash();

	ApStringHash I18n_tuningLabel = new ApStringHash();

	ApStringHash I18n_tablePos = new ApStringHash();

	ApStringHash I18n_planeLabel = new ApStringHash();

	ApStringHash I18n_series0Label = new ApStringHash();

	ApStringHash I18n_dataTypeLabel = new ApStringHash();

	ApStringHash I18n_scanRangeLabel = new ApStringHash();

	ApStringHash I18n_formatAbrv = new ApStringHash();

	ApStringHash I18n_examinationsLabel = new ApStringHash();

	ApStringHash I18n_feetFirst = new ApStringHash();

	ApStringHash I18n_thickSpaceAbrv = new ApStringHash();

	ApStringHash I18n_seriesNumberAbrv = new ApStringHash();

	ApStringHash ROTAnnotTable = new ApStringHash();

	ApStringHash I18n_archiveLabel = new ApStringHash();

	ApStringHash I18n_oprtarrLabel = new ApStringHash();

	ApStringHash I18n_creationDateLabel = new ApStringHash();

	ApStringHash I18n_operatorLabel = new ApStringHash();

	ApStringHash MonthTable = new ApStringHash();

	ApStringHash I18n_cinentLabel = new ApStringHash();

	ApStringHash I18n_azimuthLabel = new ApStringHash();

	ApStringHash I18n_examNumAbrv = new ApStringHash();

	ApStringHash I18n_positionLabel = new ApStringHash();

	ApStringHash I18n_imgsAbrv = new ApStringHash();

	ApStringHash I18n_series1Label = new ApStringHash();

	ApStringHash I18n_prescanOptsAbrv = new ApStringHash();

	ApStringHash I18n_decLeft = new ApStringHash();

	ApStringHash I18n_matrixLabel = new ApStringHash();

	ApStringHash SfovType = new ApStringHash();

	ApStringHash I18n_reqnumLabel = new ApStringHash();

	ApStringHash I18n_dBdtLimitLabel = new ApStringHash();

	ApStringHash I18n_seriesNumberLabel = new ApStringHash();

	ApStringHash I18n_patId = new ApStringHash();

	ApStringHash I18n_headFirst = new ApStringHash();

	ApStringHash I18n_sexLabel = new ApStringHash();

	ApStringHash I18n_contrastLabel = new ApStringHash();

	ApStringHash I18n_thickAbrv = new ApStringHash();

	ApStringHash I18n_cardiacAcqLabel = new ApStringHash();

	ApStringHash I18n_examDescrLabel = new ApStringHash();

	ApStringHash RJlineSeparator = new ApStringHash();

	ApStringHash I18n_side = new ApStringHash();

	ApStringHash I18n_patName = new ApStringHash();

	ApStringHash curOrientToIntTable = new ApStringHash();

	ApStringHash I18n_manufacturerAbrv = new ApStringHash();

	ApStringHash I18n_entryLabel = new ApStringHash();

	ApStringHash I18n_decRight = new ApStringHash();

	ApStringHash I18n_imagingOptionsLabel = new ApStringHash();

	ApStringHash I18n_midScanLabel = new ApStringHash();

	ApStringHash I18n_right = new ApStringHash();

	ApStringHash I18n_image0Label = new ApStringHash();

	ApStringHash I18n_referredByLabel = new ApStringHash();

	ApStringHash I18n_bsptiLabel = new ApStringHash();

	ApStringHash I18n_month9 = new ApStringHash();

	ApStringHash I18n_degreeLabel = new ApStringHash();

	ApStringHash I18n_patIdAbrv = new ApStringHash();

	ApStringHash I18n_supine = new ApStringHash();

	ApStringHash I18n_month8 = new ApStringHash();

	ApStringHash I18n_month7 = new ApStringHash();

	ApStringHash I18n_month6 = new ApStringHash();

	ApStringHash I18n_radiologistByLabel = new ApStringHash();

	ApStringHash I18n_month5 = new ApStringHash();

	ApStringHash I18n_month4 = new ApStringHash();

	ApStringHash I18n_month3 = new ApStringHash();

	ApStringHash I18n_month2 = new ApStringHash();

	ApStringHash I18n_flipLabel = new ApStringHash();

	ApStringHash I18n_month1 = new ApStringHash();

	ApStringHash I18n_reqnumAbrv = new ApStringHash();

	ApStringHash I18n_resAbrv = new ApStringHash();

	ApStringHash I18n_modalityAbrv = new ApStringHash();

	ApStringHash I18n_yesValue = new ApStringHash();

	ApStringHash I18n_usecLabel = new ApStringHash();

	ApStringHash I18n_seriesLabel = new ApStringHash();

	ApStringHash lineSeparator = new ApStringHash();

	ApStringHash ReconAlg = new ApStringHash();

	ApStringHash I18n_ageLabel = new ApStringHash();

	ApStringHash I18n_weightLabel = new ApStringHash();

	/**
	 * Field initializers have run by now, so every ApStringHash and the default values above
	 * already exist. The body first fills tables, then builds groups, registers assigners, lists
	 * element numbers, and ends with initLayout.
	 */
	public CT3DApStyle() {

        // This table gets twelve language keys, from "de" to "nl_NL". Values are read with
        // getValue(lang), so adding a language means adding one putValue line to each table that
        // should cover it. The es_MX key appears in every table, even where row 1 of descriptions
        // stays sparse.
        this.I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
        this.I18n_descriptionLabel.putValue("en_US", new String("Description"));
        this.I18n_descriptionLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n"));
        this.I18n_descriptionLabel.putValue("fr", new String("Description"));
        this.I18n_descriptionLabel.putValue("it", new String("Descrizione"));
        this.I18n_descriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
        this.I18n_descriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
        this.I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
        this.I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
        this.I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));
        this.I18n_tuningLabel.putValue("de", new String("Abgleich"));
        this.I18n_tuningLabel.putValue("en_US", new String("Tuning"));
        this.I18n_tuningLabel.putValue("es_MX", new String("Sintonizar"));
        this.I18n_tuningLabel.putValue("fr", new String("R\u00c3\u00a9glage"));
        this.I18n_tuningLabel.putValue("it", new String("Tuning"));
        this.I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
        this.I18n_tuningLabel.putValue("sv_SE", new String("Fininst\u00c3\u00a4llning"));
        this.I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
        this.I18n_tuningLabel.putValue("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6"));
        this.I18n_tuningLabel.putValue("nb_NO", new String("Just."));
        this.I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));
        this.I18n_tablePos.putValue("de", new String("Tischposition"));
        this.I18n_tablePos.putValue("en_US", new String("Table Position"));
        this.I18n_tablePos.putValue("es_MX", new String("Posici\u00c3\u00b3n de la mesa"));
        this.I18n_tablePos.putValue("fr", new String("Position de la table"));
        this.I18n_tablePos.putValue("it", new String("Posizione tavolo"));
        this.I18n_tablePos.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
        this.I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
        this.I18n_tablePos.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
        this.I18n_tablePos.putValue("da_DK", new String("Bordposition"));
        this.I18n_tablePos.putValue("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent."));
        this.I18n_tablePos.putValue("nb_NO", new String("Bordposisjon"));
        this.I18n_tablePos.putValue("nl_NL", new String("Tafelpositie"));
        this.I18n_planeLabel.putValue("de", new String("Ebene"));
        this.I18n_planeLabel.putValue("en_US", new String("Plane"));
        this.I18n_planeLabel.putValue("es_MX", new String("Plano"));
        this.I18n_planeLabel.putValue("fr", new String("Plan"));
        this.I18n_planeLabel.putValue("it", new String("Piano"));
        this.I18n_planeLabel.putValue("pt_BR", new String("Plano"));
        this.I18n_planeLabel.putValue("sv_SE", new String("Plan"));
        this.I18n_planeLabel.putValue("pt_PT", new String("Plano"));
        this.I18n_planeLabel.putValue("da_DK", new String("Plan"));
        this.I18n_planeLabel.putValue("fi_FI", new String("Taso"));
        this.I18n_planeLabel.putValue("nb_NO", new String("Plan"));
        this.I18n_planeLabel.putValue("nl_NL", new String("Vlak"));
        // series0Label and series1Label hold the zero and one forms of a series count.
        // imagesLabel, image0Label and image1Label below follow the same zero, one and plural
        // split for images.
        this.I18n_series0Label.putValue("de", new String("Keine Serie"));
        this.I18n_series0Label.putValue("en_US", new String("no series"));
        this.I18n_series0Label.putValue("es_MX", new String("sin serie"));
        this.I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie"));
        this.I18n_series0Label.putValue("it", new String("nessuna serie"));
        this.I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie"));
        this.I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
        this.I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie"));
        this.I18n_series0Label.putValue("da_DK", new String("ing. ser."));
        this.I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
        this.I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
        this.I18n_series0Label.putValue("nl_NL", new String("geen serie"));
        this.I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
        this.I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
        this.I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
        this.I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es"));
        this.I18n_dataTypeLabel.putValue("it", new String("Tipo dati"));
        this.I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados"));
        this.I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp"));
        this.I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados"));
        this.I18n_dataTypeLabel.putValue("da_DK", new String("Dattype"));
        this.I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp."));
        this.I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype"));
        this.I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype"));
        this.I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich"));
        this.I18n_scanRangeLabel.putValue("en_US", new String("Scan range"));
        this.I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo."));
        this.I18n_scanRangeLabel.putValue("fr", new String("Lim acq"));
        this.I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans"));
        this.I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte"));
        this.I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\u00c3\u00a5ng"));
        this.I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan"));
        this.I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\u00c3\u00a5."));
        this.I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
        this.I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
        this.I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));
        this.I18n_formatAbrv.putValue("de", new String("Fmt"));
        this.I18n_formatAbrv.putValue("en_US", new String("Fmt"));
        this.I18n_formatAbrv.putValue("es_MX", new String("Fmto"));
        this.I18n_formatAbrv.putValue("fr", new String("Frmt"));
        this.I18n_formatAbrv.putValue("it", new String("F.to"));
        this.I18n_formatAbrv.putValue("pt_BR", new String("Form"));
        this.I18n_formatAbrv.putValue("sv_SE", new String("Fmt"));
        this.I18n_formatAbrv.putValue("pt_PT", new String("Fmt"));
        this.I18n_formatAbrv.putValue("da_DK", new String("Fmt"));
        this.I18n_formatAbrv.putValue("fi_FI", new String("Muo"));
        this.I18n_formatAbrv.putValue("nb_NO", new String("Fmt"));
        this.I18n_formatAbrv.putValue("nl_NL", new String("Fmt"));
        this.I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
        this.I18n_examinationsLabel.putValue("en_US", new String("examinations"));
        this.I18n_examinationsLabel.putValue("es_MX", new String("ex\u00c3\u00a1menes"));
        this.I18n_examinationsLabel.putValue("fr", new String("examens"));
        this.I18n_examinationsLabel.putValue("it", new String("esami"));
        this.I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
        this.I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar"));
        this.I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
        this.I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel."));
        this.I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
        this.I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser"));
        this.I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));
        this.I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
        this.I18n_feetFirst.putValue("en_US", new String("Feet First"));
        this.I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
        this.I18n_feetFirst.putValue("fr", new String("Pied Prem"));
        this.I18n_feetFirst.putValue("it", new String("Piedi per prima"));
        this.I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro"));
        this.I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
        this.I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
        this.I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst"));
        this.I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
        this.I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
        this.I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));
        this.I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
        this.I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
        this.I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
        this.I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp"));
        this.I18n_thickSpaceAbrv.putValue("it", new String("Spes/Sp"));
        this.I18n_thickSpaceAbrv.putValue("pt_BR", new String("Gros/Esp"));
        this.I18n_thickSpaceAbrv.putValue("sv_SE", new String("Tjock/mellanr"));
        this.I18n_thickSpaceAbrv.putValue("pt_PT", new String("Thck/Sp"));
        this.I18n_thickSpaceAbrv.putValue("da_DK", new String("Thck/Sp"));
        this.I18n_thickSpaceAbrv.putValue("fi_FI", new String("Pks/sp"));
        this.I18n_thickSpaceAbrv.putValue("nb_NO", new String("Tyk/avs"));
        this.I18n_thickSpaceAbrv.putValue("nl_NL", new String("Thck/Sp"));
        this.I18n_seriesNumberAbrv.putValue("de", new String("Serien-Nr."));
        this.I18n_seriesNumberAbrv.putValue("en_US", new String("Series no"));
        this.I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\u00c2\u00ba"));
        this.I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
        this.I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
        this.I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
        this.I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
        this.I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
        this.I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
        this.I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
        this.I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
        this.I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));
        // Maps an orientation code to a fixed three-character rotation label; a code is an angle
        // optionally followed by F. Flipped codes fold onto other angles: '180F' is blank like
        // '0', and '270F' shows ' 90'. Every value is exactly three characters.
        this.ROTAnnotTable.putValue("0", new String("   "));
        this.ROTAnnotTable.putValue("0F", new String("   "));
        this.ROTAnnotTable.putValue("90", new String(" 90"));
        this.ROTAnnotTable.putValue("90F", new String(" 90"));
        this.ROTAnnotTable.putValue("180", new String("180"));
        this.ROTAnnotTable.putValue("180F", new String("   "));
        this.ROTAnnotTable.putValue("270", new String("270"));
        this.ROTAnnotTable.putValue("270F", new String(" 90"));
        this.I18n_archiveLabel.putValue("de", new String("Archiv"));
        this.I18n_archiveLabel.putValue("en_US", new String("Archive"));
        this.I18n_archiveLabel.putValue("es_MX", new String("Archivo"));
        this.I18n_archiveLabel.putValue("fr", new String("Archive"));
        this.I18n_archiveLabel.putValue("it", new String("Archivio"));
        this.I18n_archiveLabel.putValue("pt_BR", new String("Arquivam"));
        this.I18n_archiveLabel.putValue("sv_SE", new String("Arkiv"));
        this.I18n_archiveLabel.putValue("pt_PT", new String("Arquivo"));
        this.I18n_archiveLabel.putValue("da_DK", new String("Arkiv"));
        this.I18n_archiveLabel.putValue("fi_FI", new String("Arkisto"));
        this.I18n_archiveLabel.putValue("nb_NO", new String("Arkiv"));
        this.I18n_archiveLabel.putValue("nl_NL", new String("Archief"));
        this.I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
        this.I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
        this.I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
        this.I18n_oprtarrLabel.putValue("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
        this.I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
        this.I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
        this.I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
        this.I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
        this.I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
        this.I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
        this.I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
        this.I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
        this.I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
        this.I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
        this.I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\u00c3\u00b3n"));
        this.I18n_creationDateLabel.putValue("fr", new String("Date de cr\u00c3\u00a9ation"));
        this.I18n_creationDateLabel.putValue("it", new String("Data creazione"));
        this.I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
        this.I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
        this.I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
        this.I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
        this.I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));
        this.I18n_operatorLabel.putValue("de", new String("Bediener"));
        this.I18n_operatorLabel.putValue("en_US", new String("Operator"));
        this.I18n_operatorLabel.putValue("es_MX", new String("Operador"));
        this.I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur"));
        this.I18n_operatorLabel.putValue("it", new String("Operatore"));
        this.I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
        this.I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
        this.I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
        this.I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r"));
        this.I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
        this.I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r"));
        this.I18n_operatorLabel.putValue("nl_NL", new String("Operator"));
        // Accepts a month number in two spellings: space-padded ' 1' to ' 9', or zero-padded '01'
        // to '09', plus '10' to '12'. Example: both ' 3' and '03' give 'Mar'. A bare '3' with no
        // padding has no entry. TableMonth further down is the reverse map.
        this.MonthTable.putValue(" 1", new String("Jan"));
        this.MonthTable.putValue(" 2", new String("Feb"));
        this.MonthTable.putValue(" 3", new String("Mar"));
        this.MonthTable.putValue(" 4", new String("Apr"));
        this.MonthTable.putValue(" 5", new String("May"));
        this.MonthTable.putValue(" 6", new String("Jun"));
        this.MonthTable.putValue(" 7", new String("Jul"));
        this.MonthTable.putValue(" 8", new String("Aug"));
        this.MonthTable.putValue(" 9", new String("Sep"));
        this.MonthTable.putValue("01", new String("Jan"));
        this.MonthTable.putValue("02", new String("Feb"));
        this.MonthTable.putValue("03", new String("Mar"));
        this.MonthTable.putValue("04", new String("Apr"));
        this.MonthTable.putValue("05", new String("May"));
        this.MonthTable.putValue("06", new String("Jun"));
        this.MonthTable.putValue("07", new String("Jul"));
        this.MonthTable.putValue("08", new String("Aug"));
        this.MonthTable.putValue("09", new String("Sep"));
        this.MonthTable.putValue("10", new String("Oct"));
        this.MonthTable.putValue("11", new String("Nov"));
        this.MonthTable.putValue("12", new String("Dec"));
        this.I18n_cinentLabel.putValue("de", new String("Normalisierungsart"));
        this.I18n_cinentLabel.putValue("en_US", new String("Normalization Type"));
        this.I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n"));
        this.I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
        this.I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
        this.I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
        this.I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_cinentLabel.putValue("da_DK", new String("Normaliseringstype"));
        this.I18n_cinentLabel.putValue("fi_FI", new String("Normalisointityyppi"));
        this.I18n_cinentLabel.putValue("nb_NO", new String("Normaliseringstype"));
        this.I18n_cinentLabel.putValue("nl_NL", new String("Normalisatietype"));
        this.I18n_azimuthLabel.putValue("de", new String("Azimuth"));
        this.I18n_azimuthLabel.putValue("en_US", new String("Azimuth"));
        this.I18n_azimuthLabel.putValue("es_MX", new String("Acimut"));
        this.I18n_azimuthLabel.putValue("fr", new String("Azimuth"));
        this.I18n_azimuthLabel.putValue("it", new String("Azimuth"));
        this.I18n_azimuthLabel.putValue("pt_BR", new String("Azimute"));
        this.I18n_azimuthLabel.putValue("sv_SE", new String("Azimut"));
        this.I18n_azimuthLabel.putValue("pt_PT", new String("Azimute"));
        this.I18n_azimuthLabel.putValue("da_DK", new String("Azimuth"));
        this.I18n_azimuthLabel.putValue("fi_FI", new String("Atsim."));
        this.I18n_azimuthLabel.putValue("nb_NO", new String("Asimut"));
        this.I18n_azimuthLabel.putValue("nl_NL", new String("Azimut"));
        this.I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
        this.I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
        this.I18n_examNumAbrv.putValue("es_MX", new String("Exam n\u00c2\u00ba"));
        this.I18n_examNumAbrv.putValue("fr", new String("N\u00c2\u00b0 Examen"));
        this.I18n_examNumAbrv.putValue("it", new String("N. esame"));
        this.I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba"));
        this.I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
        this.I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame"));
        this.I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
        this.I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
        this.I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
        this.I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));
        this.I18n_positionLabel.putValue("de", new String("Position"));
        this.I18n_positionLabel.putValue("en_US", new String("Position"));
        this.I18n_positionLabel.putValue("es_MX", new String("Posici\u00c3\u00b3n"));
        this.I18n_positionLabel.putValue("fr", new String("Position"));
        this.I18n_positionLabel.putValue("it", new String("Posizioni"));
        this.I18n_positionLabel.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_positionLabel.putValue("sv_SE", new String("Position"));
        this.I18n_positionLabel.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_positionLabel.putValue("da_DK", new String("Position"));
        this.I18n_positionLabel.putValue("fi_FI", new String("Asento"));
        this.I18n_positionLabel.putValue("nb_NO", new String("Posisjon"));
        this.I18n_positionLabel.putValue("nl_NL", new String("Positie"));
        this.I18n_imgsAbrv.putValue("de", new String("Blder"));
        this.I18n_imgsAbrv.putValue("en_US", new String("Imgs"));
        this.I18n_imgsAbrv.putValue("es_MX", new String("Imgs"));
        this.I18n_imgsAbrv.putValue("fr", new String("Imges"));
        this.I18n_imgsAbrv.putValue("it", new String("Imm"));
        this.I18n_imgsAbrv.putValue("pt_BR", new String("Imgs"));
        this.I18n_imgsAbrv.putValue("sv_SE", new String("en serie"));
        this.I18n_imgsAbrv.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
        this.I18n_imgsAbrv.putValue("da_DK", new String("\u00c3\u00a9n serie"));
        this.I18n_imgsAbrv.putValue("fi_FI", new String("1 sarja"));
        this.I18n_imgsAbrv.putValue("nb_NO", new String("en serie"));
        this.I18n_imgsAbrv.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
        this.I18n_series1Label.putValue("de", new String("Eine Serie"));
        this.I18n_series1Label.putValue("en_US", new String("one series"));
        this.I18n_series1Label.putValue("es_MX", new String("una serie"));
        this.I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie"));
        this.I18n_series1Label.putValue("it", new String("una serie"));
        this.I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie"));
        this.I18n_series1Label.putValue("sv_SE", new String("en serie"));
        this.I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
        this.I18n_series1Label.putValue("da_DK", new String("\u00c3\u00a9n serie"));
        this.I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
        this.I18n_series1Label.putValue("nb_NO", new String("en serie"));
        this.I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
        this.I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
        this.I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
        this.I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
        this.I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq"));
        this.I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
        this.I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
        this.I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
        this.I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
        this.I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
        this.I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
        this.I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
        this.I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
        this.I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
        this.I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
        this.I18n_decLeft.putValue("es_MX", new String("Dec\u00c3\u00babito izdo."));
        this.I18n_decLeft.putValue("fr", new String("D\u00c3\u00a9cubGche"));
        this.I18n_decLeft.putValue("it", new String("Decubito Sin."));
        this.I18n_decLeft.putValue("pt_BR", new String("Dec\u00c3\u00babito Esq."));
        this.I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
        this.I18n_decLeft.putValue("pt_PT", new String("Dec\u00c3\u00babito esquerdo"));
        this.I18n_decLeft.putValue("da_DK", new String("Decubitus ven."));
        this.I18n_decLeft.putValue("fi_FI", new String("Vasen makuu"));
        this.I18n_decLeft.putValue("nb_NO", new String("Ryggleie venst"));
        this.I18n_decLeft.putValue("nl_NL", new String("Decubitus links"));
        this.I18n_matrixLabel.putValue("de", new String("Matrix"));
        this.I18n_matrixLabel.putValue("en_US", new String("Matrix"));
        this.I18n_matrixLabel.putValue("es_MX", new String("Matriz"));
        this.I18n_matrixLabel.putValue("fr", new String("Matrice"));
        this.I18n_matrixLabel.putValue("it", new String("Matrice"));
        this.I18n_matrixLabel.putValue("pt_BR", new String("Matriz"));
        this.I18n_matrixLabel.putValue("sv_SE", new String("Matris"));
        this.I18n_matrixLabel.putValue("pt_PT", new String("Matriz"));
        this.I18n_matrixLabel.putValue("da_DK", new String("Matrix"));
        this.I18n_matrixLabel.putValue("fi_FI", new String("Matr."));
        this.I18n_matrixLabel.putValue("nb_NO", new String("Matrise"));
        this.I18n_matrixLabel.putValue("nl_NL", new String("Matrix"));
        // Keys are powers of two from 1 to 128, written as decimal text. build looks up
        // scan_fov_type here and appends the name directly after 'cm' in ASFOV, so type 16 gives
        // '...cmLarge'. A value combining two bits, such as 3, has no entry.
        this.SfovType.putValue("1", new String("Ped Head"));
        this.SfovType.putValue("2", new String("Head"));
        this.SfovType.putValue("4", new String("Small"));
        this.SfovType.putValue("8", new String("Medium"));
        this.SfovType.putValue("16", new String("Large"));
        this.SfovType.putValue("32", new String("Wild"));
        this.SfovType.putValue("64", new String("Shoulder L"));
        this.SfovType.putValue("128", new String("No Sfovtype"));
        this.I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
        this.I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
        this.I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso"));
        this.I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
        this.I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
        this.I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso"));
        this.I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
        this.I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
        this.I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
        this.I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
        this.I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));
        this.I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
        this.I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
        this.I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt"));
        this.I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
        this.I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
        this.I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
        this.I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
        this.I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
        this.I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
        this.I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
        this.I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
        this.I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));
        this.I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
        this.I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
        this.I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie"));
        this.I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
        this.I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
        this.I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
        this.I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
        this.I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
        this.I18n_seriesNumberLabel.putValue("da_DK", new String("Serienummer"));
        this.I18n_seriesNumberLabel.putValue("fi_FI", new String("Sarjan numero"));
        this.I18n_seriesNumberLabel.putValue("nb_NO", new String("Serienummer"));
        this.I18n_seriesNumberLabel.putValue("nl_NL", new String("Serienummer"));
        this.I18n_patId.putValue("de", new String("Patienten-ID"));
        this.I18n_patId.putValue("en_US", new String("Patient ID"));
        this.I18n_patId.putValue("es_MX", new String("ID de paciente"));
        this.I18n_patId.putValue("fr", new String("ID Patient"));
        this.I18n_patId.putValue("it", new String("ID paziente"));
        this.I18n_patId.putValue("pt_BR", new String("ID do Paciente"));
        this.I18n_patId.putValue("sv_SE", new String("Patient ID"));
        this.I18n_patId.putValue("pt_PT", new String("ID do doente"));
        this.I18n_patId.putValue("da_DK", new String("Patient-id"));
        this.I18n_patId.putValue("fi_FI", new String("Potilas-ID"));
        this.I18n_patId.putValue("nb_NO", new String("Pasient-ID"));
        this.I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
        this.I18n_headFirst.putValue("de", new String("Kopf zuerst"));
        this.I18n_headFirst.putValue("en_US", new String("Head First"));
        this.I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
        this.I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem"));
        this.I18n_headFirst.putValue("it", new String("Testa per prima"));
        this.I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
        this.I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
        this.I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
        this.I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst"));
        this.I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
        this.I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst"));
        this.I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));
        this.I18n_sexLabel.putValue("de", new String("Geschl."));
        this.I18n_sexLabel.putValue("en_US", new String("Sex"));
        this.I18n_sexLabel.putValue("es_MX", new String("Sexo"));
        this.I18n_sexLabel.putValue("fr", new String("Sexe"));
        this.I18n_sexLabel.putValue("it", new String("Sesso"));
        this.I18n_sexLabel.putValue("pt_BR", new String("Sex"));
        this.I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n"));
        this.I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
        this.I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n"));
        this.I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
        this.I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn"));
        this.I18n_sexLabel.putValue("nl_NL", new String("Geslacht"));
        this.I18n_contrastLabel.putValue("de", new String("Kontrast"));
        this.I18n_contrastLabel.putValue("en_US", new String("Contrast"));
        this.I18n_contrastLabel.putValue("es_MX", new String("Contraste"));
        this.I18n_contrastLabel.putValue("fr", new String("Contraste"));
        this.I18n_contrastLabel.putValue("it", new String("Contrasto"));
        this.I18n_contrastLabel.putValue("pt_BR", new String("Contraste"));
        this.I18n_contrastLabel.putValue("sv_SE", new String("Kontrast"));
        this.I18n_contrastLabel.putValue("pt_PT", new String("Contraste"));
        this.I18n_contrastLabel.putValue("da_DK", new String("Kontrast"));
        this.I18n_contrastLabel.putValue("fi_FI", new String("Kontr."));
        this.I18n_contrastLabel.putValue("nb_NO", new String("Kontrast"));
        this.I18n_contrastLabel.putValue("nl_NL", new String("Contrast"));
        this.I18n_thickAbrv.putValue("de", new String("Dicke"));
        this.I18n_thickAbrv.putValue("en_US", new String("Thick"));
        this.I18n_thickAbrv.putValue("es_MX", new String("Grosor"));
        this.I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais"));
        this.I18n_thickAbrv.putValue("it", new String("Spess."));
        this.I18n_thickAbrv.putValue("pt_BR", new String("Grossur"));
        this.I18n_thickAbrv.putValue("sv_SE", new String("Tjock"));
        this.I18n_thickAbrv.putValue("pt_PT", new String("Espesso"));
        this.I18n_thickAbrv.putValue("da_DK", new String("Tyk"));
        this.I18n_thickAbrv.putValue("fi_FI", new String("Paksu"));
        this.I18n_thickAbrv.putValue("nb_NO", new String("Tykk."));
        this.I18n_thickAbrv.putValue("nl_NL", new String("Dik"));
        this.I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq."));
        this.I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq"));
        this.I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card."));
        this.I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque"));
        this.I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca"));
        this.I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card."));
        this.I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning"));
        this.I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco"));
        this.I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
        this.I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
        this.I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
        this.I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));
        this.I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
        this.I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
        this.I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
        this.I18n_examDescrLabel.putValue("fr", new String("Description examen"));
        this.I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
        this.I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
        this.I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
        this.I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
        this.I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
        this.I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
        this.I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
        this.I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));
        // The two separator tables differ only by a leading space. This one holds ' | ' and
        // lineSeparator holds '| '. Within each table the text is the same for every language key.
        this.RJlineSeparator.putValue("de", new String(" | "));
        this.RJlineSeparator.putValue("en_US", new String(" | "));
        this.RJlineSeparator.putValue("es_MX", new String(" | "));
        this.RJlineSeparator.putValue("fr", new String(" | "));
        this.RJlineSeparator.putValue("it", new String(" | "));
        this.RJlineSeparator.putValue("pt_BR", new String(" | "));
        this.RJlineSeparator.putValue("sv_SE", new String(" | "));
        this.RJlineSeparator.putValue("pt_PT", new String(" | "));
        this.RJlineSeparator.putValue("da_DK", new String(" | "));
        this.RJlineSeparator.putValue("fi_FI", new String(" | "));
        this.RJlineSeparator.putValue("nb_NO", new String(" | "));
        this.RJlineSeparator.putValue("nl_NL", new String(" | "));
        this.I18n_side.putValue("de", new String("Seite"));
        this.I18n_side.putValue("en_US", new String("side"));
        this.I18n_side.putValue("es_MX", new String("al lado"));
        this.I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale"));
        this.I18n_side.putValue("it", new String("laterale"));
        this.I18n_side.putValue("pt_BR", new String("lateral"));
        this.I18n_side.putValue("sv_SE", new String("sida"));
        this.I18n_side.putValue("pt_PT", new String("lado"));
        this.I18n_side.putValue("da_DK", new String("side"));
        this.I18n_side.putValue("fi_FI", new String("sivu"));
        this.I18n_side.putValue("nb_NO", new String("side"));
        this.I18n_side.putValue("nl_NL", new String("kant"));
        this.I18n_patName.putValue("de", new String("Patientenname"));
        this.I18n_patName.putValue("en_US", new String("Patient Name"));
        this.I18n_patName.putValue("es_MX", new String("Nombre del paciente"));
        this.I18n_patName.putValue("fr", new String("Nom du patient"));
        this.I18n_patName.putValue("it", new String("Nome paziente"));
        this.I18n_patName.putValue("pt_BR", new String("Nome do Paciente"));
        this.I18n_patName.putValue("sv_SE", new String("Patientnamn"));
        this.I18n_patName.putValue("pt_PT", new String("Nome do doente"));
        this.I18n_patName.putValue("da_DK", new String("Patientnavn"));
        this.I18n_patName.putValue("fi_FI", new String("Potil. nimi"));
        this.I18n_patName.putValue("nb_NO", new String("Pasientnavn"));
        this.I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam"));
        // Turns an orientation code into a small number: angle/90 times 2, plus 1 when the code
        // ends in F. Example: '270F' gives 270/90 = 3, then 3*2 = 6, then 6+1 = '7'. Values are
        // stored as text, so a caller needs toInt to use them as numbers.
        this.curOrientToIntTable.putValue("0", new String("0"));
        this.curOrientToIntTable.putValue("0F", new String("1"));
        this.curOrientToIntTable.putValue("90", new String("2"));
        this.curOrientToIntTable.putValue("90F", new String("3"));
        this.curOrientToIntTable.putValue("180", new String("4"));
        this.curOrientToIntTable.putValue("180F", new String("5"));
        this.curOrientToIntTable.putValue("270", new String("6"));
        this.curOrientToIntTable.putValue("270F", new String("7"));
        this.I18n_manufacturerAbrv.putValue("de", new String("Herst"));
        this.I18n_manufacturerAbrv.putValue("en_US", new String("Manf"));
        this.I18n_manufacturerAbrv.putValue("es_MX", new String("Fabr."));
        this.I18n_manufacturerAbrv.putValue("fr", new String("Fabr"));
        this.I18n_manufacturerAbrv.putValue("it", new String("Fabbr"));
        this.I18n_manufacturerAbrv.putValue("pt_BR", new String("Manf"));
        this.I18n_manufacturerAbrv.putValue("sv_SE", new String("Manf"));
        this.I18n_manufacturerAbrv.putValue("pt_PT", new String("Manf"));
        this.I18n_manufacturerAbrv.putValue("da_DK", new String("Manf"));
        this.I18n_manufacturerAbrv.putValue("fi_FI", new String("Manf"));
        this.I18n_manufacturerAbrv.putValue("nb_NO", new String("Levr"));
        this.I18n_manufacturerAbrv.putValue("nl_NL", new String("Manf"));
        this.I18n_entryLabel.putValue("de", new String("Eintrag"));
        this.I18n_entryLabel.putValue("en_US", new String("Entry"));
        this.I18n_entryLabel.putValue("es_MX", new String("Entrada"));
        this.I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e"));
        this.I18n_entryLabel.putValue("it", new String("Entrata"));
        this.I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
        this.I18n_entryLabel.putValue("sv_SE", new String("Post"));
        this.I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
        this.I18n_entryLabel.putValue("da_DK", new String("Data"));
        this.I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
        this.I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r."));
        this.I18n_entryLabel.putValue("nl_NL", new String("Invoer"));
        this.I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
        this.I18n_decRight.putValue("en_US", new String("Decubitus Right"));
        this.I18n_decRight.putValue("es_MX", new String("Dec\u00c3\u00babito dcho."));
        this.I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte"));
        this.I18n_decRight.putValue("it", new String("Decubito Dx."));
        this.I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir."));
        this.I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
        this.I18n_decRight.putValue("pt_PT", new String("Dec\u00c3\u00babito direito"));
        this.I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j."));
        this.I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
        this.I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
        this.I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));
        this.I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
        this.I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
        this.I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
        this.I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
        this.I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
        this.I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
        this.I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
        this.I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
        this.I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling."));
        this.I18n_imagingOptionsLabel.putValue("fi_FI", new String("Kuvannusaset."));
        this.I18n_imagingOptionsLabel.putValue("nb_NO", new String("Bildealternativ"));
        this.I18n_imagingOptionsLabel.putValue("nl_NL", new String("Beeldverwerkingsopties"));
        this.I18n_midScanLabel.putValue("de", new String("Mitscan"));
        this.I18n_midScanLabel.putValue("en_US", new String("Midscan"));
        this.I18n_midScanLabel.putValue("es_MX", new String("MedExpl"));
        this.I18n_midScanLabel.putValue("fr", new String("Mi-Acq"));
        this.I18n_midScanLabel.putValue("it", new String("Scanmed"));
        this.I18n_midScanLabel.putValue("pt_BR", new String("scanMei"));
        this.I18n_midScanLabel.putValue("sv_SE", new String("MID-skanning"));
        this.I18n_midScanLabel.putValue("pt_PT", new String("Midscan   "));
        this.I18n_midScanLabel.putValue("da_DK", new String("Midscan"));
        this.I18n_midScanLabel.putValue("fi_FI", new String("Keskik."));
        this.I18n_midScanLabel.putValue("nb_NO", new String("Midskann"));
        this.I18n_midScanLabel.putValue("nl_NL", new String("Midscan"));
        this.I18n_right.putValue("de", new String("Rechts"));
        this.I18n_right.putValue("en_US", new String("right"));
        this.I18n_right.putValue("es_MX", new String("a la derecha"));
        this.I18n_right.putValue("fr", new String("\u00c3\u00a0 droite"));
        this.I18n_right.putValue("it", new String("destra"));
        this.I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita"));
        this.I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger"));
        this.I18n_right.putValue("pt_PT", new String("direita"));
        this.I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j."));
        this.I18n_right.putValue("fi_FI", new String("oikea"));
        this.I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre"));
        this.I18n_right.putValue("nl_NL", new String("rechts"));
        this.I18n_image0Label.putValue("de", new String("Kein Bild"));
        this.I18n_image0Label.putValue("en_US", new String("no image"));
        this.I18n_image0Label.putValue("es_MX", new String("sin imagen"));
        this.I18n_image0Label.putValue("fr", new String("aucune image"));
        this.I18n_image0Label.putValue("it", new String("nessuna immagine"));
        this.I18n_image0Label.putValue("pt_BR", new String("nenh imagem"));
        this.I18n_image0Label.putValue("sv_SE", new String("ingen bild"));
        this.I18n_image0Label.putValue("pt_PT", new String("sem imagens"));
        this.I18n_image0Label.putValue("da_DK", new String("intet bill"));
        this.I18n_image0Label.putValue("fi_FI", new String("ei kuvaa"));
        this.I18n_image0Label.putValue("nb_NO", new String("ing. bild"));
        this.I18n_image0Label.putValue("nl_NL", new String("geen afbeelding"));
        this.I18n_referredByLabel.putValue("de", new String("Ueberweisender"));
        this.I18n_referredByLabel.putValue("en_US", new String("Referred by"));
        this.I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico"));
        this.I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin"));
        this.I18n_referredByLabel.putValue("it", new String("Medico ref."));
        this.I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
        this.I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
        this.I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
        this.I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
        this.I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
        this.I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
        this.I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));
        this.I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
        this.I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
        this.I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
        this.I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
        this.I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
        this.I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
        this.I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
        this.I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
        this.I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
        this.I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
        this.I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
        this.I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));
        // The month tables use the long keys de_DE, fr_FR and it_IT where the label tables use de,
        // fr and it. MonthOfBirth reads these tables with lang, so for those three languages lang
        // must be in the long form to find a month name. Several entries begin with a space, which
        // ABirthDate keeps after 'DOB:'.
        this.I18n_month9.putValue("de_DE", new String(" Sep"));
        this.I18n_month9.putValue("en_US", new String(" Sep"));
        this.I18n_month9.putValue("es_MX", new String("sept"));
        this.I18n_month9.putValue("fr_FR", new String("sept"));
        this.I18n_month9.putValue("it_IT", new String("sett"));
        this.I18n_month9.putValue("pt_BR", new String(" set"));
        this.I18n_month9.putValue("sv_SE", new String("Sep"));
        this.I18n_month9.putValue("pt_PT", new String("Set"));
        this.I18n_month9.putValue("da_DK", new String("Sep"));
        this.I18n_month9.putValue("fi_FI", new String("Syy"));
        this.I18n_month9.putValue("nb_NO", new String("Sep"));
        this.I18n_month9.putValue("nl_NL", new String("Sep"));
        this.I18n_degreeLabel.putValue("de", new String("Grad"));
        this.I18n_degreeLabel.putValue("en_US", new String("degrees"));
        this.I18n_degreeLabel.putValue("es_MX", new String("grados"));
        this.I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s"));
        this.I18n_degreeLabel.putValue("it", new String("gradi"));
        this.I18n_degreeLabel.putValue("pt_BR", new String("graus"));
        this.I18n_degreeLabel.putValue("sv_SE", new String("grader"));
        this.I18n_degreeLabel.putValue("pt_PT", new String("graus"));
        this.I18n_degreeLabel.putValue("da_DK", new String("grader"));
        this.I18n_degreeLabel.putValue("fi_FI", new String("astetta"));
        this.I18n_degreeLabel.putValue("nb_NO", new String("grader"));
        this.I18n_degreeLabel.putValue("nl_NL", new String("graden"));
        this.I18n_patIdAbrv.putValue("de", new String("Pat.-ID"));
        this.I18n_patIdAbrv.putValue("en_US", new String("Pat. ID"));
        this.I18n_patIdAbrv.putValue("es_MX", new String("ID de pac."));
        this.I18n_patIdAbrv.putValue("fr", new String("ID Pat"));
        this.I18n_patIdAbrv.putValue("it", new String("ID Paz.te"));
        this.I18n_patIdAbrv.putValue("pt_BR", new String("ID Pac."));
        this.I18n_patIdAbrv.putValue("sv_SE", new String("Pat.-ID"));
        this.I18n_patIdAbrv.putValue("pt_PT", new String("Pat. ID"));
        this.I18n_patIdAbrv.putValue("da_DK", new String("Pat. id"));
        this.I18n_patIdAbrv.putValue("fi_FI", new String("Pot. ID"));
        this.I18n_patIdAbrv.putValue("nb_NO", new String("Pas. ID"));
        this.I18n_patIdAbrv.putValue("nl_NL", new String("Pat. ID"));
        this.I18n_supine.putValue("de", new String("R\u00c3\u00bccken"));
        this.I18n_supine.putValue("en_US", new String("Supine"));
        this.I18n_supine.putValue("es_MX", new String("Supino"));
        this.I18n_supine.putValue("fr", new String("Dos"));
        this.I18n_supine.putValue("it", new String("Supino"));
        this.I18n_supine.putValue("pt_BR", new String("Supino"));
        this.I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
        this.I18n_supine.putValue("pt_PT", new String("Supino"));
        this.I18n_supine.putValue("da_DK", new String("Rygleje"));
        this.I18n_supine.putValue("fi_FI", new String("Makuu"));
        this.I18n_supine.putValue("nb_NO", new String("Ryggleie"));
        this.I18n_supine.putValue("nl_NL", new String("Supinum"));
        this.I18n_month8.putValue("de_DE", new String(" Aug"));
        this.I18n_month8.putValue("en_US", new String(" Aug"));
        this.I18n_month8.putValue("es_MX", new String(" ago"));
        this.I18n_month8.putValue("fr_FR", new String("ao\u00c3\u00bbt"));
        this.I18n_month8.putValue("it_IT", new String(" ago"));
        this.I18n_month8.putValue("pt_BR", new String(" ago"));
        this.I18n_month8.putValue("sv_SE", new String("Aug"));
        this.I18n_month8.putValue("pt_PT", new String("Ago"));
        this.I18n_month8.putValue("da_DK", new String("Aug"));
        this.I18n_month8.putValue("fi_FI", new String("Elo"));
        this.I18n_month8.putValue("nb_NO", new String("Aug"));
        this.I18n_month8.putValue("nl_NL", new String("Aug"));
        this.I18n_month7.putValue("de_DE", new String("Juli"));
        this.I18n_month7.putValue("en_US", new String(" Jul"));
        this.I18n_month7.putValue("es_MX", new String(" jul"));
        this.I18n_month7.putValue("fr_FR", new String("juil"));
        this.I18n_month7.putValue("it_IT", new String(" lug"));
        this.I18n_month7.putValue("pt_BR", new String(" jul"));
        this.I18n_month7.putValue("sv_SE", new String("Jul"));
        this.I18n_month7.putValue("pt_PT", new String("Jul"));
        this.I18n_month7.putValue("da_DK", new String("Jul"));
        this.I18n_month7.putValue("fi_FI", new String("Hei"));
        this.I18n_month7.putValue("nb_NO", new String("Jul"));
        this.I18n_month7.putValue("nl_NL", new String("Jul"));
        this.I18n_month6.putValue("de_DE", new String("Juni"));
        this.I18n_month6.putValue("en_US", new String(" Jun"));
        this.I18n_month6.putValue("es_MX", new String(" jun"));
        this.I18n_month6.putValue("fr_FR", new String("juin"));
        this.I18n_month6.putValue("it_IT", new String(" giu"));
        this.I18n_month6.putValue("pt_BR", new String(" jun"));
        this.I18n_month6.putValue("sv_SE", new String("Jun"));
        this.I18n_month6.putValue("pt_PT", new String("Jun"));
        this.I18n_month6.putValue("da_DK", new String("Jun"));
        this.I18n_month6.putValue("fi_FI", new String("Kes"));
        this.I18n_month6.putValue("nb_NO", new String("Jun"));
        this.I18n_month6.putValue("nl_NL", new String("Jun"));
        this.I18n_radiologistByLabel.putValue("de", new String("Radiologe"));
        this.I18n_radiologistByLabel.putValue("en_US", new String("Radiologist"));
        this.I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo"));
        this.I18n_radiologistByLabel.putValue("fr", new String("Radiologue"));
        this.I18n_radiologistByLabel.putValue("it", new String("Radiologo"));
        this.I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista"));
        this.I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog"));
        this.I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista"));
        this.I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog"));
        this.I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi"));
        this.I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog"));
        this.I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog"));
        this.I18n_month5.putValue("de_DE", new String(" Mai"));
        this.I18n_month5.putValue("en_US", new String(" May"));
        this.I18n_month5.putValue("es_MX", new String("mayo"));
        this.I18n_month5.putValue("fr_FR", new String(" mai"));
        this.I18n_month5.putValue("it_IT", new String(" mag"));
        this.I18n_month5.putValue("pt_BR", new String(" mai"));
        this.I18n_month5.putValue("sv_SE", new String("Maj"));
        this.I18n_month5.putValue("pt_PT", new String("Mai"));
        this.I18n_month5.putValue("da_DK", new String("Maj"));
        this.I18n_month5.putValue("fi_FI", new String("Tou"));
        this.I18n_month5.putValue("nb_NO", new String("Mai"));
        this.I18n_month5.putValue("nl_NL", new String("Mei"));
        this.I18n_month4.putValue("de_DE", new String(" Apr"));
        this.I18n_month4.putValue("en_US", new String(" Apr"));
        this.I18n_month4.putValue("es_MX", new String(" abr"));
        this.I18n_month4.putValue("fr_FR", new String(" avr"));
        this.I18n_month4.putValue("it_IT", new String(" apr"));
        this.I18n_month4.putValue("pt_BR", new String(" abr"));
        this.I18n_month4.putValue("sv_SE", new String("Apr"));
        this.I18n_month4.putValue("pt_PT", new String("Abr"));
        this.I18n_month4.putValue("da_DK", new String("Apr"));
        this.I18n_month4.putValue("fi_FI", new String("Huh"));
        this.I18n_month4.putValue("nb_NO", new String("Apr"));
        this.I18n_month4.putValue("nl_NL", new String("Apr"));
        this.I18n_month3.putValue("de_DE", new String("M\u00c3\u00a4rz"));
        this.I18n_month3.putValue("en_US", new String(" Mar"));
        this.I18n_month3.putValue("es_MX", new String(" mar"));
        this.I18n_month3.putValue("fr_FR", new String(" mar"));
        this.I18n_month3.putValue("it_IT", new String(" mar"));
        this.I18n_month3.putValue("pt_BR", new String(" mar"));
        this.I18n_month3.putValue("sv_SE", new String("Mar"));
        this.I18n_month3.putValue("pt_PT", new String("Mar"));
        this.I18n_month3.putValue("da_DK", new String("Mar"));
        this.I18n_month3.putValue("fi_FI", new String("Maa"));
        this.I18n_month3.putValue("nb_NO", new String("Mar"));
        this.I18n_month3.putValue("nl_NL", new String("Mrt"));
        this.I18n_month2.putValue("de_DE", new String(" Feb"));
        this.I18n_month2.putValue("en_US", new String(" Feb"));
        this.I18n_month2.putValue("es_MX", new String(" feb"));
        this.I18n_month2.putValue("fr_FR", new String(" f\u00c3\u00a9v"));
        this.I18n_month2.putValue("it_IT", new String(" feb"));
        this.I18n_month2.putValue("pt_BR", new String(" fev"));
        this.I18n_month2.putValue("sv_SE", new String("Feb"));
        this.I18n_month2.putValue("pt_PT", new String("Fev"));
        this.I18n_month2.putValue("da_DK", new String("Feb"));
        this.I18n_month2.putValue("fi_FI", new String("Hel"));
        this.I18n_month2.putValue("nb_NO", new String("Feb"));
        this.I18n_month2.putValue("nl_NL", new String("Feb"));
        this.I18n_flipLabel.putValue("de", new String("Kipp"));
        this.I18n_flipLabel.putValue("en_US", new String("Flip"));
        this.I18n_flipLabel.putValue("es_MX", new String("Ang."));
        this.I18n_flipLabel.putValue("fr", new String("Basc"));
        this.I18n_flipLabel.putValue("it", new String("Rot"));
        this.I18n_flipLabel.putValue("pt_BR", new String("Vira"));
        this.I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda"));
        this.I18n_flipLabel.putValue("pt_PT", new String("Girar"));
        this.I18n_flipLabel.putValue("da_DK", new String("Vend"));
        this.I18n_flipLabel.putValue("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n"));
        this.I18n_flipLabel.putValue("nb_NO", new String("Vend"));
        this.I18n_flipLabel.putValue("nl_NL", new String("Kantelen"));
        this.I18n_month1.putValue("de_DE", new String(" Jan"));
        this.I18n_month1.putValue("en_US", new String(" Jan"));
        this.I18n_month1.putValue("es_MX", new String(" ene"));
        this.I18n_month1.putValue("fr_FR", new String(" jan"));
        this.I18n_month1.putValue("it_IT", new String(" gen"));
        this.I18n_month1.putValue("pt_BR", new String(" jan"));
        this.I18n_month1.putValue("sv_SE", new String("Jan"));
        this.I18n_month1.putValue("pt_PT", new String("Jan"));
        this.I18n_month1.putValue("da_DK", new String("Jan"));
        this.I18n_month1.putValue("fi_FI", new String("Tam"));
        this.I18n_month1.putValue("nb_NO", new String("Jan"));
        this.I18n_month1.putValue("nl_NL", new String("Jan"));
        this.I18n_reqnumAbrv.putValue("de", new String("Aufn.nr."));
        this.I18n_reqnumAbrv.putValue("en_US", new String("Req. Number"));
        this.I18n_reqnumAbrv.putValue("es_MX", new String("N\u00c2\u00ba petic. de exam."));
        this.I18n_reqnumAbrv.putValue("fr", new String("N\u00c2\u00ba dem. exam."));
        this.I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta"));
        this.I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam."));
        this.I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
        this.I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero"));
        this.I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
        this.I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero"));
        this.I18n_reqnumAbrv.putValue("nb_NO", new String("Rekv.nummer"));
        this.I18n_reqnumAbrv.putValue("nl_NL", new String("Req. Nummer"));
        this.I18n_resAbrv.putValue("de", new String("Aufl"));
        this.I18n_resAbrv.putValue("en_US", new String("Res"));
        this.I18n_resAbrv.putValue("es_MX", new String("Res"));
        this.I18n_resAbrv.putValue("fr", new String("Res"));
        this.I18n_resAbrv.putValue("it", new String("Ris"));
        this.I18n_resAbrv.putValue("pt_BR", new String("Res"));
        this.I18n_resAbrv.putValue("sv_SE", new String("Res"));
        this.I18n_resAbrv.putValue("pt_PT", new String("Res"));
        this.I18n_resAbrv.putValue("da_DK", new String("Res"));
        this.I18n_resAbrv.putValue("fi_FI", new String("Res"));
        this.I18n_resAbrv.putValue("nb_NO", new String("Res"));
        this.I18n_resAbrv.putValue("nl_NL", new String("Res"));
        this.I18n_modalityAbrv.putValue("de", new String("Mod"));
        this.I18n_modalityAbrv.putValue("en_US", new String("Mod"));
        this.I18n_modalityAbrv.putValue("es_MX", new String("Moda"));
        this.I18n_modalityAbrv.putValue("fr", new String("Mod"));
        this.I18n_modalityAbrv.putValue("it", new String("Mod"));
        this.I18n_modalityAbrv.putValue("pt_BR", new String("Mod"));
        this.I18n_modalityAbrv.putValue("sv_SE", new String("Mod"));
        this.I18n_modalityAbrv.putValue("pt_PT", new String("Mod"));
        this.I18n_modalityAbrv.putValue("da_DK", new String("Mod"));
        this.I18n_modalityAbrv.putValue("fi_FI", new String("Mod"));
        this.I18n_modalityAbrv.putValue("nb_NO", new String("Mod"));
        this.I18n_modalityAbrv.putValue("nl_NL", new String("Mod"));
        this.I18n_yesValue.putValue("de", new String("Ja"));
        this.I18n_yesValue.putValue("en_US", new String("Yes"));
        this.I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad"));
        this.I18n_yesValue.putValue("fr", new String("Oui"));
        this.I18n_yesValue.putValue("it", new String("S\u00c3\u00ac"));
        this.I18n_yesValue.putValue("pt_BR", new String("Sim"));
        this.I18n_yesValue.putValue("sv_SE", new String("Ja"));
        this.I18n_yesValue.putValue("pt_PT", new String("Sim"));
        this.I18n_yesValue.putValue("da_DK", new String("Ja"));
        this.I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4"));
        this.I18n_yesValue.putValue("nb_NO", new String("Ja"));
        this.I18n_yesValue.putValue("nl_NL", new String("Ja"));
        // Some entries hold microsecond symbols and some the letters 'us'. The es_MX entry holds
        // the same word as I18n_degreeLabel's es_MX entry.
        this.I18n_usecLabel.putValue("de", new String("\u00c2\u00b5s"));
        this.I18n_usecLabel.putValue("en_US", new String("usec"));
        this.I18n_usecLabel.putValue("es_MX", new String("grados"));
        this.I18n_usecLabel.putValue("fr", new String("\u00c2\u00b5s"));
        this.I18n_usecLabel.putValue("it", new String("\u00c2\u00b5sec"));
        this.I18n_usecLabel.putValue("pt_BR", new String("\u00c2\u00b5seg"));
        this.I18n_usecLabel.putValue("sv_SE", new String("usec"));
        this.I18n_usecLabel.putValue("pt_PT", new String("usec"));
        this.I18n_usecLabel.putValue("da_DK", new String("usek"));
        this.I18n_usecLabel.putValue("fi_FI", new String("us"));
        this.I18n_usecLabel.putValue("nb_NO", new String("usec"));
        this.I18n_usecLabel.putValue("nl_NL", new String("usec"));
        this.I18n_seriesLabel.putValue("de", new String("Serien"));
        this.I18n_seriesLabel.putValue("en_US", new String("series"));
        this.I18n_seriesLabel.putValue("es_MX", new String("series"));
        this.I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries"));
        this.I18n_seriesLabel.putValue("it", new String("serie"));
        this.I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries"));
        this.I18n_seriesLabel.putValue("sv_SE", new String("serier"));
        this.I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie"));
        this.I18n_seriesLabel.putValue("da_DK", new String("serie"));
        this.I18n_seriesLabel.putValue("fi_FI", new String("sarja"));
        this.I18n_seriesLabel.putValue("nb_NO", new String("serie"));
        this.I18n_seriesLabel.putValue("nl_NL", new String("serie"));
        this.lineSeparator.putValue("de", new String("| "));
        this.lineSeparator.putValue("en_US", new String("| "));
        this.lineSeparator.putValue("es_MX", new String("| "));
        this.lineSeparator.putValue("fr", new String("| "));
        this.lineSeparator.putValue("it", new String("| "));
        this.lineSeparator.putValue("pt_BR", new String("| "));
        this.lineSeparator.putValue("sv_SE", new String("| "));
        this.lineSeparator.putValue("pt_PT", new String("| "));
        this.lineSeparator.putValue("da_DK", new String("| "));
        this.lineSeparator.putValue("fi_FI", new String("| "));
        this.lineSeparator.putValue("nb_NO", new String("| "));
        this.lineSeparator.putValue("nl_NL", new String("| "));
        // Bit-value keys from 1 to 128 mapped to four-letter algorithm codes. These are the same
        // codes shortReconAlg produces in build, but build derives its code from the kernel name
        // text and does not read this table.
        this.ReconAlg.putValue("1", new String("SMTH"));
        this.ReconAlg.putValue("2", new String("SOFT"));
        this.ReconAlg.putValue("4", new String("STND"));
        this.ReconAlg.putValue("8", new String("DETL"));
        this.ReconAlg.putValue("16", new String("BONE"));
        this.ReconAlg.putValue("32", new String("EDGE"));
        this.ReconAlg.putValue("64", new String("SHRP"));
        this.ReconAlg.putValue("128", new String("LUNG"));
        this.I18n_ageLabel.putValue("de", new String("Alt."));
        this.I18n_ageLabel.putValue("en_US", new String("Age"));
        this.I18n_ageLabel.putValue("es_MX", new String("Edad"));
        this.I18n_ageLabel.putValue("fr", new String("Age"));
        this.I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0"));
        this.I18n_ageLabel.putValue("pt_BR", new String("Idade"));
        this.I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder"));
        this.I18n_ageLabel.putValue("pt_PT", new String("Idade"));
        this.I18n_ageLabel.putValue("da_DK", new String("Alder"));
        this.I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4"));
        this.I18n_ageLabel.putValue("nb_NO", new String("Alder"));
        this.I18n_ageLabel.putValue("nl_NL", new String("Leeftijd"));
        this.I18n_weightLabel.putValue("de", new String("Gewicht"));
        this.I18n_weightLabel.putValue("en_US", new String("Weight"));
        this.I18n_weightLabel.putValue("es_MX", new String("Peso"));
        this.I18n_weightLabel.putValue("fr", new String("Poids"));
        this.I18n_weightLabel.putValue("it", new String("Peso"));
        this.I18n_weightLabel.putValue("pt_BR", new String("Peso"));
        this.I18n_weightLabel.putValue("sv_SE", new String("Vikt"));
        this.I18n_weightLabel.putValue("pt_PT", new String("Peso"));
        this.I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt"));
        this.I18n_weightLabel.putValue("fi_FI", new String("Paino"));
        this.I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
        this.I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));
        // I18n_image1Label and the tables filled after it are declared at the end of the class.
        // They are already non-null here because all field initializers run before the constructor
        // body.
        this.I18n_image1Label.putValue("de", new String("Ein Bild"));
        this.I18n_image1Label.putValue("en_US", new String("one image"));
        this.I18n_image1Label.putValue("es_MX", new String("una imagen"));
        this.I18n_image1Label.putValue("fr", new String("une image"));
        this.I18n_image1Label.putValue("it", new String("un'immagine"));
        this.I18n_image1Label.putValue("pt_BR", new String("uma imagem"));
        this.I18n_image1Label.putValue("sv_SE", new String("en bild"));
        this.I18n_image1Label.putValue("pt_PT", new String("uma image"));
        this.I18n_image1Label.putValue("da_DK", new String("\u00c3\u00a9t billede"));
        this.I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
        this.I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
        this.I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
        this.I18n_patNameAbrv.putValue("de", new String("Pat.name"));
        this.I18n_patNameAbrv.putValue("en_US", new String("Pat. name"));
        this.I18n_patNameAbrv.putValue("es_MX", new String("Nombre pac."));
        this.I18n_patNameAbrv.putValue("fr", new String("Nom Pat"));
        this.I18n_patNameAbrv.putValue("it", new String("Nome Paz.te"));
        this.I18n_patNameAbrv.putValue("pt_BR", new String("Nome Pac."));
        this.I18n_patNameAbrv.putValue("sv_SE", new String("Pat.-namn"));
        this.I18n_patNameAbrv.putValue("pt_PT", new String("Pat. Nome"));
        this.I18n_patNameAbrv.putValue("da_DK", new String("Pat. Navn"));
        this.I18n_patNameAbrv.putValue("fi_FI", new String("Pot. nimi"));
        this.I18n_patNameAbrv.putValue("nb_NO", new String("Pas.navn"));
        this.I18n_patNameAbrv.putValue("nl_NL", new String("Pat. Naam"));
        this.I18n_ppsAbrv.putValue("de", new String("PPS"));
        this.I18n_ppsAbrv.putValue("en_US", new String("PPS"));
        this.I18n_ppsAbrv.putValue("es_MX", new String("PPS"));
        this.I18n_ppsAbrv.putValue("fr", new String("PPS"));
        this.I18n_ppsAbrv.putValue("it", new String("PPS"));
        this.I18n_ppsAbrv.putValue("pt_BR", new String("PPS"));
        this.I18n_ppsAbrv.putValue("sv_SE", new String("PPS"));
        this.I18n_ppsAbrv.putValue("pt_PT", new String("PPS"));
        this.I18n_ppsAbrv.putValue("da_DK", new String("PPS"));
        this.I18n_ppsAbrv.putValue("fi_FI", new String("PPS"));
        this.I18n_ppsAbrv.putValue("nb_NO", new String("PPS"));
        this.I18n_ppsAbrv.putValue("nl_NL", new String("PPS"));
        this.I18n_tagfaLabel.putValue("de", new String("Musterbezogener Rotationswinkel"));
        this.I18n_tagfaLabel.putValue("en_US", new String("Tag Flip Angle"));
        this.I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca"));
        this.I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\u00c3\u00a8res"));
        this.I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
        this.I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
        this.I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
        this.I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
        this.I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink"));
        this.I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
        this.I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
        this.I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));
        // Reverse of MonthTable: a three-letter English month abbreviation maps to its zero-padded
        // number. Example: 'Mar' gives '03' and 'Dec' gives '12'.
        this.TableMonth.putValue("Jan", new String("01"));
        this.TableMonth.putValue("Feb", new String("02"));
        this.TableMonth.putValue("Mar", new String("03"));
        this.TableMonth.putValue("Apr", new String("04"));
        this.TableMonth.putValue("May", new String("05"));
        this.TableMonth.putValue("Jun", new String("06"));
        this.TableMonth.putValue("Jul", new String("07"));
        this.TableMonth.putValue("Aug", new String("08"));
        this.TableMonth.putValue("Sep", new String("09"));
        this.TableMonth.putValue("Oct", new String("10"));
        this.TableMonth.putValue("Nov", new String("11"));
        this.TableMonth.putValue("Dec", new String("12"));
        this.I18n_examLabel.putValue("de", new String("Unters."));
        this.I18n_examLabel.putValue("en_US", new String("Exam"));
        this.I18n_examLabel.putValue("es_MX", new String("Examen"));
        this.I18n_examLabel.putValue("fr", new String("Examen"));
        this.I18n_examLabel.putValue("it", new String("Esame"));
        this.I18n_examLabel.putValue("pt_BR", new String("Exame"));
        this.I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning"));
        this.I18n_examLabel.putValue("pt_PT", new String("Exame"));
        this.I18n_examLabel.putValue("da_DK", new String("Unds."));
        this.I18n_examLabel.putValue("fi_FI", new String("Tutk"));
        this.I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k."));
        this.I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));
        this.I18n_examination0Label.putValue("de", new String("Keine Unters."));
        this.I18n_examination0Label.putValue("en_US", new String("no examination"));
        this.I18n_examination0Label.putValue("es_MX", new String("sin examen"));
        this.I18n_examination0Label.putValue("fr", new String("aucun examen"));
        this.I18n_examination0Label.putValue("it", new String("nessun esame"));
        this.I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
        this.I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
        this.I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
        this.I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
        this.I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
        this.I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k."));
        this.I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));
        this.I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
        this.I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
        this.I18n_tagorLabel.putValue("es_MX", new String("Orientaci\u00c3\u00b3n de marca"));
        this.I18n_tagorLabel.putValue("fr", new String("Orientation rep\u00c3\u00a8res"));
        this.I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
        this.I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
        this.I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
        this.I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
        this.I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning"));
        this.I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
        this.I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
        this.I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie"));
        this.I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)"));
        this.I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
        this.I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));
        this.I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
        this.I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
        this.I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
        this.I18n_landmarkLabel.putValue("fr", new String("Rep\u00c3\u00a8re"));
        this.I18n_landmarkLabel.putValue("it", new String("Marcatura"));
        this.I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\u00c3\u00a4rke"));
        this.I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
        this.I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
        this.I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
        this.I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
        this.I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
        this.I18n_gantryAbrv.putValue("de", new String("Gntry"));
        this.I18n_gantryAbrv.putValue("en_US", new String("Gntry"));
        this.I18n_gantryAbrv.putValue("es_MX", new String("Esta."));
        this.I18n_gantryAbrv.putValue("fr", new String("Statf"));
        this.I18n_gantryAbrv.putValue("it", new String("G.try"));
        this.I18n_gantryAbrv.putValue("pt_BR", new String("Gntry"));
        this.I18n_gantryAbrv.putValue("sv_SE", new String("Gntry"));
        this.I18n_gantryAbrv.putValue("pt_PT", new String("Entrada"));
        this.I18n_gantryAbrv.putValue("da_DK", new String("Gntri"));
        this.I18n_gantryAbrv.putValue("fi_FI", new String("Gntry"));
        this.I18n_gantryAbrv.putValue("nb_NO", new String("Gntry"));
        this.I18n_gantryAbrv.putValue("nl_NL", new String("Gntry"));
        this.I18n_imgAbrv.putValue("de", new String("Bild"));
        this.I18n_imgAbrv.putValue("en_US", new String("Img"));
        this.I18n_imgAbrv.putValue("es_MX", new String("Img"));
        this.I18n_imgAbrv.putValue("fr", new String("Imge"));
        this.I18n_imgAbrv.putValue("it", new String("Img"));
        this.I18n_imgAbrv.putValue("pt_BR", new String("Imag"));
        this.I18n_imgAbrv.putValue("sv_SE", new String("Bild"));
        this.I18n_imgAbrv.putValue("pt_PT", new String("Img"));
        this.I18n_imgAbrv.putValue("da_DK", new String("Img"));
        this.I18n_imgAbrv.putValue("fi_FI", new String("Img"));
        this.I18n_imgAbrv.putValue("nb_NO", new String("Bld"));
        this.I18n_imgAbrv.putValue("nl_NL", new String("Img"));
        this.I18n_front.putValue("de", new String("Vorne"));
        this.I18n_front.putValue("en_US", new String("front"));
        this.I18n_front.putValue("es_MX", new String("al frente"));
        this.I18n_front.putValue("fr", new String("frontale"));
        this.I18n_front.putValue("it", new String("frontale"));
        this.I18n_front.putValue("pt_BR", new String("frontal"));
        this.I18n_front.putValue("sv_SE", new String("fram"));
        this.I18n_front.putValue("pt_PT", new String("frente"));
        this.I18n_front.putValue("da_DK", new String("front"));
        this.I18n_front.putValue("fi_FI", new String("etu"));
        this.I18n_front.putValue("nb_NO", new String("front"));
        this.I18n_front.putValue("nl_NL", new String("voorkant"));
        this.I18n_nameLabel.putValue("de", new String("Name"));
        this.I18n_nameLabel.putValue("en_US", new String("Name"));
        this.I18n_nameLabel.putValue("es_MX", new String("Nombre"));
        this.I18n_nameLabel.putValue("fr", new String("Nom"));
        this.I18n_nameLabel.putValue("it", new String("Nome"));
        this.I18n_nameLabel.putValue("pt_BR", new String("Nome"));
        this.I18n_nameLabel.putValue("sv_SE", new String("Namn"));
        this.I18n_nameLabel.putValue("pt_PT", new String("Nome"));
        this.I18n_nameLabel.putValue("da_DK", new String("Navn"));
        this.I18n_nameLabel.putValue("fi_FI", new String("Nimi"));
        this.I18n_nameLabel.putValue("nb_NO", new String("Navn"));
        this.I18n_nameLabel.putValue("nl_NL", new String("Naam"));
        this.I18n_seriesDescriptionLabel.putValue("de", new String("Serienbeschreibung"));
        this.I18n_seriesDescriptionLabel.putValue("en_US", new String("Series description"));
        this.I18n_seriesDescriptionLabel.putValue("es_MX", new String("Descrip. de serie"));
        this.I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\u00c3\u00a9rie"));
        this.I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
        this.I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
        this.I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
        this.I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
        this.I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse"));
        this.I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus"));
        this.I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse"));
        this.I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving"));
        this.I18n_matrixAbrv.putValue("de", new String("Matrx"));
        this.I18n_matrixAbrv.putValue("en_US", new String("Matrx"));
        this.I18n_matrixAbrv.putValue("es_MX", new String("Matrz"));
        this.I18n_matrixAbrv.putValue("fr", new String("Matrc"));
        this.I18n_matrixAbrv.putValue("it", new String("Mt.ce"));
        this.I18n_matrixAbrv.putValue("pt_BR", new String("Matrz"));
        this.I18n_matrixAbrv.putValue("sv_SE", new String("Matris"));
        this.I18n_matrixAbrv.putValue("pt_PT", new String("Matrx"));
        this.I18n_matrixAbrv.putValue("da_DK", new String("Matrx"));
        this.I18n_matrixAbrv.putValue("fi_FI", new String("Matr."));
        this.I18n_matrixAbrv.putValue("nb_NO", new String("Matr"));
        this.I18n_matrixAbrv.putValue("nl_NL", new String("Matrx"));
        // Numeric series-type codes, as text, mapped to short names. The codes match the values
        // build assigns to se_typVar, and ASe uses se_typVar as the lookup key. Code 40 is CTINT
        // and 39 is FLUORO, the same pairing build uses. Code 4 shows 'RFMT', while build names
        // that type 'REFMT' internally.
        this.SerieType.putValue("1", new String("PROSP"));
        this.SerieType.putValue("2", new String("RETRO"));
        this.SerieType.putValue("3", new String("SCOUT"));
        this.SerieType.putValue("4", new String("RFMT"));
        this.SerieType.putValue("5", new String("SSAVE"));
        this.SerieType.putValue("6", new String("XENON"));
        this.SerieType.putValue("7", new String("3D"));
        this.SerieType.putValue("8", new String("SERV"));
        this.SerieType.putValue("9", new String("PJN"));
        this.SerieType.putValue("21", new String("COMB"));
        this.SerieType.putValue("22", new String("PROC"));
        this.SerieType.putValue("40", new String("CTINT"));
        this.SerieType.putValue("39", new String("FLUORO"));
        this.I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
        this.I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
        this.I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
        this.I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
        this.I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
        this.I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
        this.I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
        this.I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
        this.I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
        this.I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
        this.I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt"));
        this.I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point"));
        this.I18n_archiveAbrv.putValue("de", new String("A"));
        this.I18n_archiveAbrv.putValue("en_US", new String("A"));
        this.I18n_archiveAbrv.putValue("es_MX", new String("A"));
        this.I18n_archiveAbrv.putValue("fr", new String("A"));
        this.I18n_archiveAbrv.putValue("it", new String("A"));
        this.I18n_archiveAbrv.putValue("pt_BR", new String("A"));
        this.I18n_archiveAbrv.putValue("sv_SE", new String("A"));
        this.I18n_archiveAbrv.putValue("pt_PT", new String("A"));
        this.I18n_archiveAbrv.putValue("da_DK", new String("A"));
        this.I18n_archiveAbrv.putValue("fi_FI", new String("A"));
        this.I18n_archiveAbrv.putValue("nb_NO", new String("A"));
        this.I18n_archiveAbrv.putValue("nl_NL", new String("A"));
        // Holds only flipped codes: '0F' and '90F' give 'LR', and '180F' and '270F' give 'TB'.
        // AcurrentFL prefixes the value with 'Fl:', so '180F' shows 'Fl:TB'. Unflipped codes have
        // no entry, and AcurrentFL shows nothing for them whenever isBlank rejects the lookup
        // result.
        this.FlipPossibilities.putValue("0F", new String("LR"));
        this.FlipPossibilities.putValue("90F", new String("LR"));
        this.FlipPossibilities.putValue("180F", new String("TB"));
        this.FlipPossibilities.putValue("270F", new String("TB"));
        this.I18n_dateLabel.putValue("de", new String("Datum"));
        this.I18n_dateLabel.putValue("en_US", new String("Date"));
        this.I18n_dateLabel.putValue("es_MX", new String("Fecha"));
        this.I18n_dateLabel.putValue("fr", new String("Date"));
        this.I18n_dateLabel.putValue("it", new String("Data"));
        this.I18n_dateLabel.putValue("pt_BR", new String("Data"));
        this.I18n_dateLabel.putValue("sv_SE", new String("Datum"));
        this.I18n_dateLabel.putValue("pt_PT", new String("Data"));
        this.I18n_dateLabel.putValue("da_DK", new String("Dato"));
        this.I18n_dateLabel.putValue("fi_FI", new String("Pvm"));
        this.I18n_dateLabel.putValue("nb_NO", new String("Dato"));
        this.I18n_dateLabel.putValue("nl_NL", new String("Datum"));
        // Has no entry for '0', '0F' or '180F', so those codes give no rotation label. '90F' and
        // '270F' both map to '90'. Example: for '270F', build shows 'Ro:90' next to 'Fl:TB'.
        this.RotatePossibilities.putValue("90", new String("90"));
        this.RotatePossibilities.putValue("180", new String("180"));
        this.RotatePossibilities.putValue("270", new String("270"));
        this.RotatePossibilities.putValue("90F", new String("90"));
        this.RotatePossibilities.putValue("270F", new String("90"));
        // Patient position codes are single bits, 1, 2, 4 and 8, mapped to English words. The
        // translated forms of those words sit in the I18n_supine, I18n_prone, I18n_decLeft and
        // I18n_decRight tables.
        this.Position.putValue("1", new String("Supine"));
        this.Position.putValue("2", new String("Prone"));
        this.Position.putValue("4", new String("Decubitus Left"));
        this.Position.putValue("8", new String("Decubitus Right"));
        this.I18n_numberAbrv.putValue("de", new String("Nr."));
        this.I18n_numberAbrv.putValue("en_US", new String("Nb"));
        this.I18n_numberAbrv.putValue("es_MX", new String("N\u00c2\u00ba"));
        this.I18n_numberAbrv.putValue("fr", new String("Nb"));
        this.I18n_numberAbrv.putValue("it", new String("N."));
        this.I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba"));
        this.I18n_numberAbrv.putValue("sv_SE", new String("Nb"));
        this.I18n_numberAbrv.putValue("pt_PT", new String("Nb"));
        this.I18n_numberAbrv.putValue("da_DK", new String("Nb"));
        this.I18n_numberAbrv.putValue("fi_FI", new String("Nb"));
        this.I18n_numberAbrv.putValue("nb_NO", new String("Nb"));
        this.I18n_numberAbrv.putValue("nl_NL", new String("Nb"));
        this.I18n_examination1Label.putValue("de", new String("Eine Unters."));
        this.I18n_examination1Label.putValue("en_US", new String("one examination"));
        this.I18n_examination1Label.putValue("es_MX", new String("un examen"));
        this.I18n_examination1Label.putValue("fr", new String("un examen"));
        this.I18n_examination1Label.putValue("it", new String("un esame"));
        this.I18n_examination1Label.putValue("pt_BR", new String("um exame"));
        this.I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning"));
        this.I18n_examination1Label.putValue("pt_PT", new String("um exame"));
        this.I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
        this.I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
        this.I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse"));
        this.I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
        this.I18n_tagLabel.putValue("de", new String("Muster"));
        this.I18n_tagLabel.putValue("en_US", new String("Tag"));
        this.I18n_tagLabel.putValue("es_MX", new String("Marca"));
        this.I18n_tagLabel.putValue("fr", new String("Rep\u00c3\u00a8res"));
        this.I18n_tagLabel.putValue("it", new String("Rif."));
        this.I18n_tagLabel.putValue("pt_BR", new String("Marca"));
        this.I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
        this.I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
        this.I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r"));
        this.I18n_tagLabel.putValue("fi_FI", new String("Tag"));
        this.I18n_tagLabel.putValue("nb_NO", new String("Mrklapp"));
        this.I18n_tagLabel.putValue("nl_NL", new String("Tag"));
        this.I18n_locationAbrv.putValue("de", new String("Pos."));
        this.I18n_locationAbrv.putValue("en_US", new String("Loc"));
        this.I18n_locationAbrv.putValue("es_MX", new String("Ubic."));
        this.I18n_locationAbrv.putValue("fr", new String("Emp"));
        this.I18n_locationAbrv.putValue("it", new String("Pos"));
        this.I18n_locationAbrv.putValue("pt_BR", new String("Loc"));
        this.I18n_locationAbrv.putValue("sv_SE", new String("Plats"));
        this.I18n_locationAbrv.putValue("pt_PT", new String("Loc"));
        this.I18n_locationAbrv.putValue("da_DK", new String("Loc"));
        this.I18n_locationAbrv.putValue("fi_FI", new String("Sij"));
        this.I18n_locationAbrv.putValue("nb_NO", new String("Lok"));
        this.I18n_locationAbrv.putValue("nl_NL", new String("Loc"));
        this.I18n_imgMatrxAbrv.putValue("de", new String("Bildmatrix"));
        this.I18n_imgMatrxAbrv.putValue("en_US", new String("Img Matrx"));
        this.I18n_imgMatrxAbrv.putValue("es_MX", new String("Matriz img."));
        this.I18n_imgMatrxAbrv.putValue("fr", new String("Matrice Imge"));
        this.I18n_imgMatrxAbrv.putValue("it", new String("Mat.ce Im"));
        this.I18n_imgMatrxAbrv.putValue("pt_BR", new String("Matriz Imag"));
        this.I18n_imgMatrxAbrv.putValue("sv_SE", new String("Bildmatris"));
        this.I18n_imgMatrxAbrv.putValue("pt_PT", new String("Img Matrx"));
        this.I18n_imgMatrxAbrv.putValue("da_DK", new String("Img Matrx"));
        this.I18n_imgMatrxAbrv.putValue("fi_FI", new String("Img matr."));
        this.I18n_imgMatrxAbrv.putValue("nb_NO", new String("Img Matrx"));
        this.I18n_imgMatrxAbrv.putValue("nl_NL", new String("Img Matrx"));
        this.I18n_imgCenterAbrv.putValue("de", new String("Bd.ztr"));
        this.I18n_imgCenterAbrv.putValue("en_US", new String("Im Ctr"));
        this.I18n_imgCenterAbrv.putValue("es_MX", new String("Ctr im"));
        this.I18n_imgCenterAbrv.putValue("fr", new String("Ctr Im"));
        this.I18n_imgCenterAbrv.putValue("it", new String("Cnt Im"));
        this.I18n_imgCenterAbrv.putValue("pt_BR", new String("Im Ctr"));
        this.I18n_imgCenterAbrv.putValue("sv_SE", new String("Bildctr"));
        this.I18n_imgCenterAbrv.putValue("pt_PT", new String("Im Ctr"));
        this.I18n_imgCenterAbrv.putValue("da_DK", new String("Im Ctr"));
        this.I18n_imgCenterAbrv.putValue("fi_FI", new String("Im kes"));
        this.I18n_imgCenterAbrv.putValue("nb_NO", new String("Im Ctr"));
        this.I18n_imgCenterAbrv.putValue("nl_NL", new String("Im Ctr"));
        this.I18n_seriesAbrv.putValue("de", new String("Serie"));
        this.I18n_seriesAbrv.putValue("en_US", new String("Ser"));
        this.I18n_seriesAbrv.putValue("es_MX", new String("Ser"));
        this.I18n_seriesAbrv.putValue("fr", new String("S\u00c3\u00a9r"));
        this.I18n_seriesAbrv.putValue("it", new String("Ser"));
        this.I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r"));
        this.I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
        this.I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
        this.I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
        this.I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
        this.I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
        this.I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));
        this.I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G"));
        this.I18n_triggerDelayAbrv.putValue("en_US", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("es_MX", new String("PLZDIS"));
        this.I18n_triggerDelayAbrv.putValue("fr", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("it", new String("RITSIN"));
        this.I18n_triggerDelayAbrv.putValue("pt_BR", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("sv_SE", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("pt_PT", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("da_DK", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("fi_FI", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("nb_NO", new String("TDEL"));
        this.I18n_triggerDelayAbrv.putValue("nl_NL", new String("TDEL"));
        this.I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich"));
        this.I18n_scoutRangeLabel.putValue("en_US", new String("Scout range"));
        this.I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout"));
        this.I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout"));
        this.I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout"));
        this.I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
        this.I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\u00c3\u00a5ng"));
        this.I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
        this.I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
        this.I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
        this.I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
        this.I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));
        this.I18n_coilLabel.putValue("de", new String("Spule"));
        this.I18n_coilLabel.putValue("en_US", new String("Coil"));
        this.I18n_coilLabel.putValue("es_MX", new String("Bobina"));
        this.I18n_coilLabel.putValue("fr", new String("Antenne"));
        this.I18n_coilLabel.putValue("it", new String("Bobina"));
        this.I18n_coilLabel.putValue("pt_BR", new String("Bobina"));
        this.I18n_coilLabel.putValue("sv_SE", new String("Spole"));
        this.I18n_coilLabel.putValue("pt_PT", new String("Bobina"));
        this.I18n_coilLabel.putValue("da_DK", new String("Spole"));
        this.I18n_coilLabel.putValue("fi_FI", new String("Kela"));
        this.I18n_coilLabel.putValue("nb_NO", new String("Coil"));
        this.I18n_coilLabel.putValue("nl_NL", new String("Spoel"));
        this.I18n_prone.putValue("de", new String("Bauch"));
        this.I18n_prone.putValue("en_US", new String("Prone"));
        this.I18n_prone.putValue("es_MX", new String("Prono"));
        this.I18n_prone.putValue("fr", new String("Ventre"));
        this.I18n_prone.putValue("it", new String("Prono"));
        this.I18n_prone.putValue("pt_BR", new String("Prono"));
        this.I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg"));
        this.I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_prone.putValue("da_DK", new String("Ligg."));
        this.I18n_prone.putValue("fi_FI", new String("Pysty"));
        this.I18n_prone.putValue("nb_NO", new String("Mageleie"));
        this.I18n_prone.putValue("nl_NL", new String("Vatbaar"));
        this.I18n_echoLabel.putValue("de", new String("Echo"));
        this.I18n_echoLabel.putValue("en_US", new String("Echo"));
        this.I18n_echoLabel.putValue("es_MX", new String("Eco"));
        this.I18n_echoLabel.putValue("fr", new String("Echo"));
        this.I18n_echoLabel.putValue("it", new String("Eco"));
        this.I18n_echoLabel.putValue("pt_BR", new String("Eco"));
        this.I18n_echoLabel.putValue("sv_SE", new String("Eko"));
        this.I18n_echoLabel.putValue("pt_PT", new String("Eco"));
        this.I18n_echoLabel.putValue("da_DK", new String("Ekko"));
        this.I18n_echoLabel.putValue("fi_FI", new String("Kaik"));
        this.I18n_echoLabel.putValue("nb_NO", new String("Ekko"));
        this.I18n_echoLabel.putValue("nl_NL", new String("Echo"));
        this.I18n_left.putValue("de", new String("Links"));
        this.I18n_left.putValue("en_US", new String("left"));
        this.I18n_left.putValue("es_MX", new String("a la izquierda"));
        this.I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche"));
        this.I18n_left.putValue("it", new String("sinistra"));
        this.I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda"));
        this.I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster"));
        this.I18n_left.putValue("pt_PT", new String("esquerda"));
        this.I18n_left.putValue("da_DK", new String("ven."));
        this.I18n_left.putValue("fi_FI", new String("vas"));
        this.I18n_left.putValue("nb_NO", new String("venst"));
        this.I18n_left.putValue("nl_NL", new String("links"));
        // Like FlipPossibilities, but the values are three characters wide ('L/R', 'T/B' or three
        // spaces) and all eight orientation codes have an entry. Unflipped codes map to blanks
        // rather than to a missing key.
        this.FLAnnotTable.putValue("0", new String("   "));
        this.FLAnnotTable.putValue("0F", new String("L/R"));
        this.FLAnnotTable.putValue("90", new String("   "));
        this.FLAnnotTable.putValue("90F", new String("L/R"));
        this.FLAnnotTable.putValue("180", new String("   "));
        this.FLAnnotTable.putValue("180F", new String("T/B"));
        this.FLAnnotTable.putValue("270", new String("   "));
        this.FLAnnotTable.putValue("270F", new String("T/B"));
        this.I18n_algAbrv.putValue("de", new String("Alg"));
        this.I18n_algAbrv.putValue("en_US", new String("Alg"));
        this.I18n_algAbrv.putValue("es_MX", new String("Alg"));
        this.I18n_algAbrv.putValue("fr", new String("Alg"));
        this.I18n_algAbrv.putValue("it", new String("Alg"));
        this.I18n_algAbrv.putValue("pt_BR", new String("Alg"));
        this.I18n_algAbrv.putValue("sv_SE", new String("Alg"));
        this.I18n_algAbrv.putValue("pt_PT", new String("Alg"));
        this.I18n_algAbrv.putValue("da_DK", new String("Alg"));
        this.I18n_algAbrv.putValue("fi_FI", new String("Alg"));
        this.I18n_algAbrv.putValue("nb_NO", new String("Alg"));
        this.I18n_algAbrv.putValue("nl_NL", new String("Alg"));
        this.I18n_historyLabel.putValue("de", new String("Krankengesch."));
        this.I18n_historyLabel.putValue("en_US", new String("History"));
        this.I18n_historyLabel.putValue("es_MX", new String("Historial"));
        this.I18n_historyLabel.putValue("fr", new String("Historique"));
        this.I18n_historyLabel.putValue("it", new String("Anamnesi"));
        this.I18n_historyLabel.putValue("pt_BR", new String("Hist\u00c3\u00b3rico"));
        this.I18n_historyLabel.putValue("sv_SE", new String("Historik"));
        this.I18n_historyLabel.putValue("pt_PT", new String("Hist\u00c3\u00b3rico"));
        this.I18n_historyLabel.putValue("da_DK", new String("Histo."));
        this.I18n_historyLabel.putValue("fi_FI", new String("Histor."));
        this.I18n_historyLabel.putValue("nb_NO", new String("Hist."));
        this.I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));
        this.I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
        this.I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
        this.I18n_cineimLabel.putValue("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n"));
        this.I18n_cineimLabel.putValue("fr", new String("M\u00c3\u00a9thode d'interpolation"));
        this.I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
        this.I18n_cineimLabel.putValue("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
        this.I18n_cineimLabel.putValue("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
        this.I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
        this.I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
        this.I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00c3\u00b8yingsmetode"));
        this.I18n_cineimLabel.putValue("nl_NL", new String("Interpolatiemethode"));
        this.I18n_psdAbrv.putValue("de", new String("PSD"));
        this.I18n_psdAbrv.putValue("en_US", new String("PSD"));
        this.I18n_psdAbrv.putValue("es_MX", new String("PSD"));
        this.I18n_psdAbrv.putValue("fr", new String("PSD"));
        this.I18n_psdAbrv.putValue("it", new String("PSD"));
        this.I18n_psdAbrv.putValue("pt_BR", new String("PSD"));
        this.I18n_psdAbrv.putValue("sv_SE", new String("PSD"));
        this.I18n_psdAbrv.putValue("pt_PT", new String("PSD"));
        this.I18n_psdAbrv.putValue("da_DK", new String("PSD"));
        this.I18n_psdAbrv.putValue("fi_FI", new String("PSD"));
        this.I18n_psdAbrv.putValue("nb_NO", new String("PSD"));
        this.I18n_psdAbrv.putValue("nl_NL", new String("PSD"));
        this.I18n_imagesLabel.putValue("de", new String("Bilder"));
        this.I18n_imagesLabel.putValue("en_US", new String("images"));
        this.I18n_imagesLabel.putValue("es_MX", new String("im\u00c3\u00a1genes"));
        this.I18n_imagesLabel.putValue("fr", new String("images"));
        this.I18n_imagesLabel.putValue("it", new String("immagini"));
        this.I18n_imagesLabel.putValue("pt_BR", new String("imagens"));
        this.I18n_imagesLabel.putValue("sv_SE", new String("bilder"));
        this.I18n_imagesLabel.putValue("pt_PT", new String("imagens"));
        this.I18n_imagesLabel.putValue("da_DK", new String("bill."));
        this.I18n_imagesLabel.putValue("fi_FI", new String("kuvat"));
        this.I18n_imagesLabel.putValue("nb_NO", new String("bilder"));
        this.I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen"));
        this.I18n_vertical.putValue("de", new String("vertikal"));
        this.I18n_vertical.putValue("en_US", new String("vertical"));
        this.I18n_vertical.putValue("es_MX", new String("sentado"));
        this.I18n_vertical.putValue("fr", new String("assis"));
        this.I18n_vertical.putValue("it", new String("seduto"));
        this.I18n_vertical.putValue("pt_BR", new String("sentado"));
        this.I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt"));
        this.I18n_vertical.putValue("pt_PT", new String("vertical"));
        this.I18n_vertical.putValue("da_DK", new String("vertikal"));
        this.I18n_vertical.putValue("fi_FI", new String("pysty"));
        this.I18n_vertical.putValue("nb_NO", new String("vertikal"));
        this.I18n_vertical.putValue("nl_NL", new String("verticaal"));
        this.I18n_month12.putValue("de_DE", new String(" Dez"));
        this.I18n_month12.putValue("en_US", new String(" Dec"));
        this.I18n_month12.putValue("es_MX", new String(" dic"));
        this.I18n_month12.putValue("fr_FR", new String(" d\u00c3\u00a9c"));
        this.I18n_month12.putValue("it_IT", new String(" dic"));
        this.I18n_month12.putValue("pt_BR", new String(" dez"));
        this.I18n_month12.putValue("sv_SE", new String("Dec"));
        this.I18n_month12.putValue("pt_PT", new String("Dez"));
        this.I18n_month12.putValue("da_DK", new String("Dec"));
        this.I18n_month12.putValue("fi_FI", new String("Jou"));
        this.I18n_month12.putValue("nb_NO", new String("Des"));
        this.I18n_month12.putValue("nl_NL", new String("Dec"));
        this.I18n_month11.putValue("de_DE", new String(" Nov"));
        this.I18n_month11.putValue("en_US", new String(" Nov"));
        this.I18n_month11.putValue("es_MX", new String(" nov"));
        this.I18n_month11.putValue("fr_FR", new String(" nov"));
        this.I18n_month11.putValue("it_IT", new String(" nov"));
        this.I18n_month11.putValue("pt_BR", new String(" nov"));
        this.I18n_month11.putValue("sv_SE", new String("Nov"));
        this.I18n_month11.putValue("pt_PT", new String("Nov"));
        this.I18n_month11.putValue("da_DK", new String("Nov"));
        this.I18n_month11.putValue("fi_FI", new String("Mar"));
        this.I18n_month11.putValue("nb_NO", new String("Nov"));
        this.I18n_month11.putValue("nl_NL", new String("Nov"));
        this.I18n_center.putValue("de", new String("Mitte"));
        this.I18n_center.putValue("en_US", new String("center"));
        this.I18n_center.putValue("es_MX", new String("en el centro"));
        this.I18n_center.putValue("fr", new String("centrale"));
        this.I18n_center.putValue("it", new String("centrale"));
        this.I18n_center.putValue("pt_BR", new String("central"));
        this.I18n_center.putValue("sv_SE", new String("centrera"));
        this.I18n_center.putValue("pt_PT", new String("centro"));
        this.I18n_center.putValue("da_DK", new String("center"));
        this.I18n_center.putValue("fi_FI", new String("keski"));
        this.I18n_center.putValue("nb_NO", new String("senter"));
        this.I18n_center.putValue("nl_NL", new String("midden"));
        this.I18n_month10.putValue("de_DE", new String(" Okt"));
        this.I18n_month10.putValue("en_US", new String(" Oct"));
        this.I18n_month10.putValue("es_MX", new String(" oct"));
        this.I18n_month10.putValue("fr_FR", new String(" oct"));
        this.I18n_month10.putValue("it_IT", new String(" ott"));
        this.I18n_month10.putValue("pt_BR", new String(" out"));
        this.I18n_month10.putValue("sv_SE", new String("Okt"));
        this.I18n_month10.putValue("pt_PT", new String("Out"));
        this.I18n_month10.putValue("da_DK", new String("Okt"));
        this.I18n_month10.putValue("fi_FI", new String("Lok"));
        this.I18n_month10.putValue("nb_NO", new String("Okt"));
        this.I18n_month10.putValue("nl_NL", new String("Okt"));


        // Groups are numbered 0 to 65. groupOn starts all false, the Java default for a boolean
        // array. Every slot of groupName is written below: unused numbers get "" so no slot is
        // null. ApGroup numbers and segment groupNumber values must stay below 66.
        this.nbGroups = 66;
        this.groupOn = new boolean[nbGroups];
        this.groupName = new String[nbGroups];
        // groupName[i] holds the same name later passed to new ApGroup(this, name, i); for example
        // 22 is 'partial', 65 is 'none' and 0 is 'all'. The number and the name are two ways of
        // reaching one group, so a change to one must be matched in the other.
        this.groupName[22] = "partial";
        this.groupName[65] = "none";
        this.groupName[5] = "System_Name";
        this.groupName[23] = "Report_Cursor";
        this.groupName[0] = "all";
        this.groupName[13] = "Right_Marker";
        this.groupName[15] = "Scan_Time";
        this.groupName[55] = "Scan_Parameters";
        this.groupName[12] = "Left_Marker";
        this.groupName[19] = "Display_Parameters";
        this.groupName[1] = "Hospital_Name";
        this.groupName[50] = "Windowing";
        this.groupName[21] = "Graphic_Results";
        this.groupName[18] = "View_Parameters";
        this.groupName[56] = "Date_Of_Birth";
        this.groupName[6] = "Scan_Date";
        this.groupName[10] = "Top_Marker";
        this.groupName[3] = "Patient_Id";
        this.groupName[11] = "Bottom_Marker";
        this.groupName[7] = "scan_bottom";
        this.groupName[49] = "Filter";
        this.groupName[57] = "Accession_Number";
        this.groupName[9] = "scan_top";
        this.groupName[2] = "Patient_Name";
        this.groupName[4] = "ESI_Information";
        this.groupName[8] = "";
        this.groupName[14] = "";
        this.groupName[16] = "";
        this.groupName[17] = "";
        this.groupName[20] = "";
        this.groupName[24] = "";
        this.groupName[25] = "";
        this.groupName[26] = "";
        this.groupName[27] = "";
        this.groupName[28] = "";
        this.groupName[29] = "";
        this.groupName[30] = "";
        this.groupName[31] = "";
        this.groupName[32] = "";
        this.groupName[33] = "";
        this.groupName[34] = "";
        this.groupName[35] = "";
        this.groupName[36] = "";
        this.groupName[37] = "";
        this.groupName[38] = "";
        this.groupName[39] = "";
        this.groupName[40] = "";
        this.groupName[41] = "";
        this.groupName[42] = "";
        this.groupName[43] = "";
        this.groupName[44] = "";
        this.groupName[45] = "";
        this.groupName[46] = "";
        this.groupName[47] = "";
        this.groupName[48] = "";
        this.groupName[51] = "";
        this.groupName[52] = "";
        this.groupName[53] = "";
        this.groupName[54] = "";
        this.groupName[58] = "";
        this.groupName[59] = "";
        this.groupName[60] = "";
        this.groupName[61] = "";
        this.groupName[62] = "";
        this.groupName[63] = "";
        this.groupName[64] = "";


        // Three top groups are built: 'partial' (22), 'none' (65) and 'all' (0). Each is passed to
        // both addTopGroup and addGroup, while child groups go only through addGroup.
        ApGroup group22 = null;
        ApGroup group65 = null;
        ApGroup group0 = null;
        ApGroup group = null;
        group22 = new ApGroup(this, "partial", 22);
        addTopGroup(group22);
        addGroup(group22);
        // addChild takes the child's name string, not an object, and is called before that child's
        // ApGroup exists. The link therefore goes by name, so the string here must match the name
        // given to the ApGroup on the next line.
        group22.addChild("View_Parameters");
        group = new ApGroup(this, "View_Parameters", 18);
        // The setI18n index follows the language rows of descriptions: 0 English, 1 Spanish, 2
        // French, 3 Italian, 4 German, 5 Portuguese. Here only index 0 has text; the other
        // languages get empty strings.
        group.setI18n(0, "View_Parameters");
        group.setI18n(2, "");
        group.setI18n(1, "");
        group.setI18n(4, "");
        group.setI18n(3, "");
        group.setI18n(5, "");
        addGroup(group);
        group22.addChild("ESI_Information");
        group = new ApGroup(this, "ESI_Information", 4);
        group.setI18n(0, "ESI_Information");
        group.setI18n(2, "esi");
        group.setI18n(1, "esi");
        group.setI18n(4, "esi");
        group.setI18n(3, "esi");
        group.setI18n(5, "esi");
        addGroup(group);
        group22.addChild("Graphic_Results");
        // Graphic_Results gets no setI18n call. The same holds for Windowing, Report_Cursor,
        // Display_Parameters, Filter and Accession_Number further down.
        group = new ApGroup(this, "Graphic_Results", 21);
        addGroup(group);
        group22.addChild("Bottom_Marker");
        group = new ApGroup(this, "Bottom_Marker", 11);
        group.setI18n(0, "bottom");
        group.setI18n(2, "bas");
        group.setI18n(1, "abajo");
        group.setI18n(4, "Unten");
        group.setI18n(3, "basso");
        group.setI18n(5, "baixo");
        addGroup(group);
        group22.addChild("Windowing");
        group = new ApGroup(this, "Windowing", 50);
        addGroup(group);
        group22.addChild("Top_Marker");
        group = new ApGroup(this, "Top_Marker", 10);
        group.setI18n(0, "top");
        group.setI18n(2, "haut");
        group.setI18n(1, "arriba.");
        group.setI18n(4, "Oben");
        group.setI18n(3, "alto");
        group.setI18n(5, "cima");
        addGroup(group);
        group22.addChild("Right_Marker");
        group = new ApGroup(this, "Right_Marker", 13);
        group.setI18n(0, "right");
        group.setI18n(2, "droite");
        group.setI18n(1, "derecha");
        group.setI18n(4, "Rechts");
        group.setI18n(3, "destra");
        group.setI18n(5, "direita");
        addGroup(group);
        group22.addChild("Patient_Name");
        group = new ApGroup(this, "Patient_Name", 2);
        group.setI18n(0, "Patient_Name");
        group.setI18n(2, "Nom_du_patient");
        group.setI18n(1, "Nombre_del_paciente");
        group.setI18n(4, "Patientenname");
        group.setI18n(3, "nome_paziente");
        group.setI18n(5, "here");
        addGroup(group);
        group22.addChild("Scan_Date");
        group = new ApGroup(this, "Scan_Date", 6);
        group.setI18n(0, "date");
        group.setI18n(2, "date");
        group.setI18n(1, "fecha");
        group.setI18n(4, "Datum");
        group.setI18n(3, "data");
        group.setI18n(5, "data");
        addGroup(group);
        group22.addChild("Left_Marker");
        group = new ApGroup(this, "Left_Marker", 12);
        group.setI18n(0, "left");
        group.setI18n(2, "gauche");
        group.setI18n(1, "izquierda");
        group.setI18n(4, "Links");
        group.setI18n(3, "sinistra");
        group.setI18n(5, "esquerda");
        addGroup(group);
        // 'none' names Windowing as its only child. Windowing is group 50, the group of the window
        // width and level segments.
        group65 = new ApGroup(this, "none", 65);
        addTopGroup(group65);
        addGroup(group65);
        group65.addChild("Windowing");
        // 'all' names 22 children. Ten of them were already created under 'partial' and are named
        // here only, so each name still maps to a single ApGroup. The other twelve are created at
        // the point they are first named.
        group0 = new ApGroup(this, "all", 0);
        addTopGroup(group0);
        addGroup(group0);
        group0.addChild("System_Name");
        group = new ApGroup(this, "System_Name", 5);
        group.setI18n(0, "system");
        group.setI18n(2, "syst\u00c3\u00a8me");
        group.setI18n(1, "sistema");
        group.setI18n(4, "System");
        group.setI18n(3, "sistema");
        group.setI18n(5, "sistema");
        addGroup(group);
        group0.addChild("Report_Cursor");
        group = new ApGroup(this, "Report_Cursor", 23);
        addGroup(group);
        group0.addChild("Right_Marker");
        group0.addChild("Scan_Time");
        group = new ApGroup(this, "Scan_Time", 15);
        group.setI18n(0, "time");
        group.setI18n(2, "heure");
        group.setI18n(1, "hora");
        group.setI18n(4, "Zeit");
        group.setI18n(3, "ora");
        group.setI18n(5, "hora");
        addGroup(group);
        group0.addChild("Scan_Parameters");
        group = new ApGroup(this, "Scan_Parameters", 55);
        group.setI18n(0, "scan");
        group.setI18n(2, "acquisition");
        group.setI18n(1, "exploraciC3n");
        group.setI18n(4, "Scan");
        group.setI18n(3, "scansione");
        group.setI18n(5, "corte");
        addGroup(group);
        group0.addChild("Left_Marker");
        group0.addChild("Display_Parameters");
        group = new ApGroup(this, "Display_Parameters", 19);
        addGroup(group);
        group0.addChild("Hospital_Name");
        group = new ApGroup(this, "Hospital_Name", 1);
        group.setI18n(0, "hospital");
        group.setI18n(2, "hospital");
        group.setI18n(1, "hospital");
        group.setI18n(4, "Krankenhaus");
        group.setI18n(3, "ospedale");
        group.setI18n(5, "hospital");
        addGroup(group);
        group0.addChild("Windowing");
        group0.addChild("Graphic_Results");
        group0.addChild("View_Parameters");
        group0.addChild("Date_Of_Birth");
        group = new ApGroup(this, "Date_Of_Birth", 56);
        group.setI18n(0, "Date_Of_Birth");
        group.setI18n(2, "date de naissance du patient");
        group.setI18n(1, "fecha de nac. del paciente");
        group.setI18n(4, "Geb.datum des Patienten");
        group.setI18n(3, "Data di nascita paziente");
        group.setI18n(5, "data de nascimento do paciente");
        addGroup(group);
        group0.addChild("Scan_Date");
        group0.addChild("Top_Marker");
        group0.addChild("Patient_Id");
        group = new ApGroup(this, "Patient_Id", 3);
        group.setI18n(0, "Patient_Id");
        group.setI18n(2, "ID_de_paciente");
        group.setI18n(1, "ID_de_paciente");
        group.setI18n(4, "Patienten-ID");
        group.setI18n(3, "ID_paziente");
        group.setI18n(5, "nome_do_paciente");
        addGroup(group);
        group0.addChild("Bottom_Marker");
        group0.addChild("scan_bottom");
        // No segment in initLayout has groupNumber 7 or 9. That leaves the 'scan_bottom' and
        // 'scan_top' groups without a segment of this style.
        group = new ApGroup(this, "scan_bottom", 7);
        group.setI18n(0, "scan_bottom");
        group.setI18n(2, "bas_de_coupe");
        group.setI18n(1, "parte_inferior_exploraci\u00c3\u00b3n");
        group.setI18n(4, "Scan-Param.endzeilen");
        group.setI18n(3, "info_scansione_finali");
        group.setI18n(5, "\u00c3\u00a1rea_inferior_scan");
        addGroup(group);
        group0.addChild("Filter");
        group = new ApGroup(this, "Filter", 49);
        addGroup(group);
        group0.addChild("Accession_Number");
        group = new ApGroup(this, "Accession_Number", 57);
        addGroup(group);
        group0.addChild("scan_top");
        group = new ApGroup(this, "scan_top", 9);
        group.setI18n(0, "scan");
        group.setI18n(2, "acquisition");
        group.setI18n(1, "exploraci\u00c3\u00b3n");
        group.setI18n(4, "Scan");
        group.setI18n(3, "scansione");
        group.setI18n(5, "corte");
        addGroup(group);
        group0.addChild("Patient_Name");
        group0.addChild("ESI_Information");
        // Liste des assigners
        varGEMS_obplane GEMS_obplane = new varGEMS_obplane();
        // Each setting's assigner is registered under the exact field name, and that key string is
        // what a lookup in assigners must use. The local variable shadows the field of the same
        // name until the constructor ends. Code added later in the constructor must write
        // this.GEMS_obplane to reach the field.
        this.assigners.put("GEMS_obplane", GEMS_obplane);

        varrasWest rasWest = new varrasWest();
        this.assigners.put("rasWest", rasWest);

        // varlang changes lang and clears iC_MonthOfBirth. The month name is then looked up again
        // in the new language on the next build, which also clears iC_ABirthDate on the way.
        varlang lang = new varlang();
        this.assigners.put("lang", lang);

        varroiResult3 roiResult3 = new varroiResult3();
        this.assigners.put("roiResult3", roiResult3);

        varroiResult2 roiResult2 = new varroiResult2();
        this.assigners.put("roiResult2", roiResult2);

        varroiResult1 roiResult1 = new varroiResult1();
        this.assigners.put("roiResult1", roiResult1);

        varwindowTitle windowTitle = new varwindowTitle();
        this.assigners.put("windowTitle", windowTitle);

        varselect_view_type select_view_type = new varselect_view_type();
        this.assigners.put("select_view_type", select_view_type);

        varrasSouth rasSouth = new varrasSouth();
        this.assigners.put("rasSouth", rasSouth);

        varspace space = new varspace();
        this.assigners.put("space", space);

        varrasEast rasEast = new varrasEast();
        this.assigners.put("rasEast", rasEast);

        varareDimsDefined areDimsDefined = new varareDimsDefined();
        this.assigners.put("areDimsDefined", areDimsDefined);

        vardfov_rect_str dfov_rect_str = new vardfov_rect_str();
        this.assigners.put("dfov_rect_str", dfov_rect_str);

        varrasNorth rasNorth = new varrasNorth();
        this.assigners.put("rasNorth", rasNorth);

        varisGEMS_obplaneDefined isGEMS_obplaneDefined = new varisGEMS_obplaneDefined();
        this.assigners.put("isGEMS_obplaneDefined", isGEMS_obplaneDefined);

        varzoomFactor zoomFactor = new varzoomFactor();
        this.assigners.put("zoomFactor", zoomFactor);

        varstretchDescription stretchDescription = new varstretchDescription();
        this.assigners.put("stretchDescription", stretchDescription);

        varselect_cutPlane select_cutPlane = new varselect_cutPlane();
        this.assigners.put("select_cutPlane", select_cutPlane);

        varroiResult99 roiResult99 = new varroiResult99();
        this.assigners.put("roiResult99", roiResult99);

        varroiResult98 roiResult98 = new varroiResult98();
        this.assigners.put("roiResult98", roiResult98);

        varroiResult97 roiResult97 = new varroiResult97();
        this.assigners.put("roiResult97", roiResult97);

        varroiResult96 roiResult96 = new varroiResult96();
        this.assigners.put("roiResult96", roiResult96);

        varnonCOMBimage nonCOMBimage = new varnonCOMBimage();
        this.assigners.put("nonCOMBimage", nonCOMBimage);

        // From here the local windowWidth, an assigner object, hides the int field windowWidth for
        // the rest of the constructor. The same applies to windowLevel, currentOrientation and the
        // other names registered below.
        varwindowWidth windowWidth = new varwindowWidth();
        this.assigners.put("windowWidth", windowWidth);
        

        // varimagelocation only stores the text and clears no flag. Aimagelocation is built from
        // slicelocation, not from this field.
        varimagelocation imagelocation = new varimagelocation();
        this.assigners.put("imagelocation", imagelocation);
        

        varreportPixel_V reportPixel_V = new varreportPixel_V();
        this.assigners.put("reportPixel_V", reportPixel_V);
        

        varreportPixel_S reportPixel_S = new varreportPixel_S();
        this.assigners.put("reportPixel_S", reportPixel_S);
        

        varreportPixel_R reportPixel_R = new varreportPixel_R();
        this.assigners.put("reportPixel_R", reportPixel_R);
        

        varisOldscnpcngDefined isOldscnpcngDefined = new varisOldscnpcngDefined();
        this.assigners.put("isOldscnpcngDefined", isOldscnpcngDefined);

        varcurrentOrientation currentOrientation = new varcurrentOrientation();
        this.assigners.put("currentOrientation", currentOrientation);

        varreportPixel_A reportPixel_A = new varreportPixel_A();
        this.assigners.put("reportPixel_A", reportPixel_A);

        varwindowLevel windowLevel = new varwindowLevel();
        this.assigners.put("windowLevel", windowLevel);

        varisB_valueDefined isB_valueDefined = new varisB_valueDefined();
        this.assigners.put("isB_valueDefined", isB_valueDefined);

        varfovStrDefined fovStrDefined = new varfovStrDefined();
        this.assigners.put("fovStrDefined", fovStrDefined);

        varselect_rendering_mode select_rendering_mode = new varselect_rendering_mode();
        this.assigners.put("select_rendering_mode", select_rendering_mode);

        vartimedateFormat timedateFormat = new vartimedateFormat();
        this.assigners.put("timedateFormat", timedateFormat);

        varselect_shutter_mode select_shutter_mode = new varselect_shutter_mode();
        this.assigners.put("select_shutter_mode", select_shutter_mode);

        varcurrentFilterDescription currentFilterDescription = new varcurrentFilterDescription();
        this.assigners.put("currentFilterDescription", currentFilterDescription);

        // Liste des elements dicom
        dicomElements = new String[83];
        // Each entry is two comma-separated decimal numbers. The array length is fixed at 83
        // above, so an extra entry needs the size raised as well. build reads elements through
        // valueAccessor with hexadecimal arguments and does not read this array.
        dicomElements[0] = "83,4128";
        dicomElements[1] = "8,50";
        dicomElements[2] = "83,4160";
        dicomElements[3] = "8,4192";
        dicomElements[4] = "8,51";
        dicomElements[5] = "69,16";
        dicomElements[6] = "24,4433";
        dicomElements[7] = "40,17";
        dicomElements[8] = "32,4161";
        dicomElements[9] = "67,4135";
        dicomElements[10] = "24,20736";
        dicomElements[11] = "83,4129";
        dicomElements[12] = "24,4432";
        dicomElements[13] = "25,4202";
        dicomElements[14] = "39,4127";
        dicomElements[15] = "25,4135";
        dicomElements[16] = "25,4153";
        dicomElements[17] = "40,16";
        dicomElements[18] = "25,4167";
        dicomElements[19] = "69,4145";
        dicomElements[20] = "8,128";
        dicomElements[21] = "16,48";
        dicomElements[22] = "8,34";
        dicomElements[23] = "8,35";
        dicomElements[24] = "24,4384";
        dicomElements[25] = "24,34";
        dicomElements[26] = "73,4118";
        dicomElements[27] = "32,50";
        dicomElements[28] = "69,4159";
        dicomElements[29] = "16,4112";
        dicomElements[30] = "32,55";
        dicomElements[31] = "8,8465";
        dicomElements[32] = "8,49";
        dicomElements[33] = "69,4147";
        dicomElements[34] = "8,4208";
        dicomElements[35] = "39,4128";
        dicomElements[36] = "69,4146";
        dicomElements[37] = "69,4144";
        dicomElements[38] = "25,4134";
        dicomElements[39] = "67,4199";
        dicomElements[40] = "16,16";
        dicomElements[41] = "39,4124";
        dicomElements[42] = "32,19";
        dicomElements[43] = "24,4352";
        dicomElements[44] = "32,16";
        dicomElements[45] = "32,17";
        dicomElements[46] = "8,80";
        dicomElements[47] = "16,4144";
        dicomElements[48] = "40,16";
        dicomElements[49] = "8,33";
        dicomElements[50] = "67,4197";
        dicomElements[51] = "8,4158";
        dicomElements[52] = "69,4129";
        dicomElements[53] = "69,4115";
        dicomElements[54] = "24,4624";
        dicomElements[55] = "8,22";
        dicomElements[56] = "8,4240";
        dicomElements[57] = "8,144";
        dicomElements[58] = "25,4162";
        dicomElements[59] = "24,80";
        dicomElements[60] = "24,4160";
        dicomElements[61] = "83,4192";
        dicomElements[62] = "32,37160";
        dicomElements[63] = "9,4122";
        dicomElements[64] = "67,4126";
        dicomElements[65] = "69,4130";
        dicomElements[66] = "69,4097";
        dicomElements[67] = "24,96";
        dicomElements[68] = "8,48";
        dicomElements[69] = "25,4131";
        dicomElements[70] = "16,64";
        dicomElements[71] = "75,4097";
        dicomElements[72] = "24,144";
        dicomElements[73] = "40,48";
        dicomElements[74] = "41,4098";
        dicomElements[75] = "8,8";
        dicomElements[76] = "67,4206";
        dicomElements[77] = "73,4107";
        dicomElements[78] = "67,4196";
        dicomElements[79] = "67,4139";
        dicomElements[80] = "67,4139";
        dicomElements[81] = "16,32";
        dicomElements[82] = "8,32";


        // Called last, so the segments are created only after all tables, groups and assigners
        // exist.
        initLayout();
    }

/** CT3DApStyle class extends ApStyle.  This subclass defines CT 3D annotation layout
  */


   /**
        *    initLayout assigns values to segments.
    */
   void  initLayout(){     
      Object aps = null; 
	  
	  // Every segment gets location, appearance, annotationKey, priority, name and groupNumber
	  // before setSeg. ApLocation's numbers reappear in build's setSegStringAt with the first two
	  // swapped. This segment at ApLocation(0, 0, 0) is filled by setSegStringAt(0, 0, 0, ArasE),
	  // and AHospName at ApLocation(0, 1, 0) by setSegStringAt(1, 0, 0, AHospName).
	  ApSeg  crseg = new ApSeg();
	  crseg.location = new ApLocation(0, 0, 0);
	  // ArasE and ArasW use ApAppearance.V, while every other segment uses ApAppearance.H. Colors
	  // are '#RRGGBB' text: red '#FF0000' for the four RAS labels, the patient name and the 3D
	  // view fields, and white for the rest.
	  crseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#FF0000");
	  // annotationKey is also the tooltip column in descriptions. Key 0 gives 'RAS east' in row 0,
	  // and keys continue in steps of one through 50 down this method.
	  crseg.annotationKey = 0;
	  // Priorities in this layout take the values 5, 7, 9 and 10. Only the window width and level
	  // segments use 10.
	  crseg.priority = 9;
	  crseg.name = "ArasE";
	  // groupNumber ties the segment to a display group created in the constructor. 13 is
	  // Right_Marker, so this segment belongs wherever that group is switched on or off.
	  crseg.groupNumber = 13;
	  this.setSeg(crseg);

	  // Each segment starts from a new ApSeg, so no two segments share one object; the variable is
	  // reused only as a name.
	  ApSeg  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 1;
	  cseg.priority = 7;
	  cseg.name = "AHospName";
	  cseg.groupNumber = 1;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(1, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 2;
	  cseg.priority = 7;
	  cseg.name = "NE1";
	  cseg.groupNumber = 57;
	  // Group 57 is Accession_Number. Its text, NE1, is built in build from the accession element
	  // as 'Acc Num:' plus the cleaned value.
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(2, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 3;
	  cseg.priority = 9;
	  cseg.name = "APatientName";
	  cseg.groupNumber = 2;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  // Sex, age and short patient ID share the spot (3, 1) and differ only in the third number,
	  // 0, 1 and 2. build fills them through setSegStringAt(1, 3, 0..2). Each piece gets a
	  // trailing space only when the piece after it has content.
	  cseg.location = new ApLocation(3, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 4;
	  cseg.priority = 5;
	  cseg.name = "ASex";
	  cseg.groupNumber = 3;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 1, 1);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 5;
	  cseg.priority = 5;
	  cseg.name = "AAge";
	  cseg.groupNumber = 3;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 1, 2);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 6;
	  cseg.priority = 5;
	  cseg.name = "AShortPatID";
	  cseg.groupNumber = 3;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(4, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 7;
	  cseg.priority = 7;
	  cseg.name = "ABirthDate";
	  // Group 56 is Date_Of_Birth. The text comes from ABirthDate, whose field order depends on
	  // timedateFormat.
	  cseg.groupNumber = 56;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(5, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 8;
	  cseg.priority = 5;
	  cseg.name = "AAcqDate";
	  // Group 6 is Scan_Date. AAcqDate is empty when the acquisition date element is not valued.
	  cseg.groupNumber = 6;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(6, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 9;
	  cseg.priority = 5;
	  cseg.name = "NE6";
	  // Group 19 is Display_Parameters, shared with the field-of-view and kernel segments further
	  // down.
	  cseg.groupNumber = 19;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(7, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 10;
	  cseg.priority = 7;
	  cseg.name = "NE7";
	  // Group 55 is Scan_Parameters, which also holds heart rate, special reconstruction and most
	  // of the scan-parameter column.
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(8, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 11;
	  cseg.priority = 9;
	  cseg.name = "AzoomFactor";
	  // Zoom, flip and rotation belong to group 18, View_Parameters. Their text comes from viewer
	  // settings set through assigners, not from DICOM elements.
	  cseg.groupNumber = 18;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(9, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 12;
	  cseg.priority = 9;
	  cseg.name = "AcurrentFL";
	  cseg.groupNumber = 18;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(10, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 13;
	  cseg.priority = 9;
	  cseg.name = "AcurrentROT";
	  cseg.groupNumber = 18;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(11, 1, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 14;
	  cseg.priority = 7;
	  cseg.name = "AviewFilterType";
	  // Group 49 is Filter. AviewFilterType joins the filter description and the stretch
	  // description.
	  cseg.groupNumber = 49;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 2, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 15;
	  cseg.priority = 9;
	  cseg.name = "ArasN";
	  cseg.groupNumber = 10;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 16;
	  cseg.priority = 5;
	  cseg.name = "Aselect_view_type";
	  // This segment is in group 5, System_Name, and shows the current view type. Its flag also
	  // clears the image location, shutter, rendering-mode and cut-plane flags whenever it is
	  // rebuilt.
	  cseg.groupNumber = 5;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(1, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 17;
	  cseg.priority = 9;
	  cseg.name = "AEx";
	  // Rows 1 to 5 at column 3 form the ESI_Information group (4): exam, series, location,
	  // rendering mode with cut plane beside it, and a blank line.
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(2, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 18;
	  cseg.priority = 9;
	  cseg.name = "ASe";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 19;
	  cseg.priority = 9;
	  cseg.name = "Aimagelocation";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(4, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 20;
	  cseg.priority = 9;
	  cseg.name = "Aselect_rendering_mode";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(4, 3, 1);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 21;
	  cseg.priority = 9;
	  cseg.name = "Aselect_cutPlane";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(5, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 22;
	  cseg.priority = 9;
	  cseg.name = "blankLine";
	  // blankLine always receives a single space in build, which keeps this row as one blank line.
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(6, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 23;
	  cseg.priority = 7;
	  cseg.name = "AfovVal";
	  cseg.groupNumber = 19;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(7, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 24;
	  cseg.priority = 7;
	  cseg.name = "AConvolutionKernel";
	  cseg.groupNumber = 19;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(8, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 25;
	  cseg.priority = 7;
	  cseg.name = "AHeartRate";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(9, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 26;
	  cseg.priority = 7;
	  cseg.name = "ASpecialReconAlgorithm";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(10, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 27;
	  cseg.priority = 9;
	  cseg.name = "ArepPixR";
	  // Group 23 is Report_Cursor. Rows 10 to 13 show the R, A, S and V report values, each empty
	  // for series types 7 and 5.
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(11, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 28;
	  cseg.priority = 9;
	  cseg.name = "ArepPixA";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(12, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 29;
	  cseg.priority = 9;
	  cseg.name = "ArepPixS";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(13, 3, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 30;
	  cseg.priority = 9;
	  cseg.name = "ArepPixV";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 4, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#FF0000");
	  cseg.annotationKey = 31;
	  cseg.priority = 9;
	  cseg.name = "ArasW";
	  cseg.groupNumber = 12;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  // In this column the first numbers run from -8 up to 0, with window width and level at 0.
	  // build writes these through setSegStringAt(5, -8, ...) to setSegStringAt(5, 0, ...),
	  // keeping the same swap.
	  cseg.location = new ApLocation(-8, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 32;
	  cseg.priority = 7;
	  cseg.name = "Aselect_shutter_mode";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-7, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 33;
	  cseg.priority = 7;
	  cseg.name = "AKvolt";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-6, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 34;
	  cseg.priority = 7;
	  cseg.name = "ACurrent";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-5, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 35;
	  cseg.priority = 7;
	  cseg.name = "ASmartMamp";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-4, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 36;
	  cseg.priority = 7;
	  cseg.name = "ASFOV";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-3, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 37;
	  cseg.priority = 7;
	  cseg.name = "ASlThick";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  // Shares (-3, 5) with ASlThick as the second piece. build writes ASlThick to (5, -3, 0) on
	  // every call and APitch to (5, -3, 1) when APitch changes.
	  cseg.location = new ApLocation(-3, 5, 1);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 38;
	  cseg.priority = 7;
	  cseg.name = "APitch";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-2, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 39;
	  cseg.priority = 7;
	  cseg.name = "AGanTilt";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-1, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 40;
	  cseg.priority = 7;
	  cseg.name = "AScanOptions";
	  // AScanOptions is the only segment in group 15, Scan_Time. Its text holds the rotation time,
	  // the scan mode and the acquisition time.
	  cseg.groupNumber = 15;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 5, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 41;
	  cseg.priority = 10;
	  cseg.name = "AWindowWidth";
	  cseg.groupNumber = 50;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 5, 1);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 42;
	  cseg.priority = 10;
	  cseg.name = "AWindowLevel";
	  cseg.groupNumber = 50;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 6, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
	  cseg.annotationKey = 43;
	  cseg.priority = 9;
	  cseg.name = "ArasS";
	  cseg.groupNumber = 11;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  // The seven ROI segments in group 21 sit at -6 to 0 on the 7 column. Each copies one
	  // roiResult field that an assigner sets.
	  cseg.location = new ApLocation(-6, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 44;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult1";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-5, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 45;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult2";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-4, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 46;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult3";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-3, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 47;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult96";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-2, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 48;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult97";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-1, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 49;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult98";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 7, 0);
	  cseg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
	  cseg.annotationKey = 50;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult99";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);
   }

// This file holds part 7 of 9 of the CT3DApStyle class. This part holds field
// declarations, the setRTVar overrides, the tooltip lookup and the build method
// that fills the annotation values from DICOM elements.
// Members used here but declared in other parts:
//   int se_typVar;
//   String conv_alg;
//   String ct_type_3v;
//   int reconMode;
//   String ModelName;
//   boolean iC_APitch;
//   boolean notCombImage;
//   String timedateFormat;
//   boolean iC_slicelocation;
//   String cardiacRecon;
//   boolean iC_AScanOptions;
//   boolean iC_ReconMode;
//   boolean notLocalizerType;
//   String ct_type_4v;
//   boolean iC_AHeartRate;
//   boolean iV_se_typ;
//   String ct_type_2v;
//   boolean iC_ASmartMamp;
//   boolean iC_NE6;
//   boolean GEMSA_CT_Dual;
//   double TableSpeed;
//   String beamThickness;
//   String np_automAMode;
//   double slthickFloat;
//   int smart_scan_flag;
//   double tmp_gantilt;
//   int ImageHeight;
//   String dicomImageType;
//   boolean iC_ASFOV;
//   boolean iC_AfovVal;
//   boolean iC_npPitchRatioFloat;
//   boolean iC_npProsImgFilter;
//   boolean iC_slicenormal_axis;
//   double pixelSizeY;
//   String sop_class_uid;
//   int ImageWidth;
//   String MonthOfBirth;
//   int ViewCompression;
//   String cardiacSectors;
//   String cardiac_recon;
//   String contrast_route;

	@Override
	public void setRTVar(String cstrLocationName, String cstrVariableName) {
		// Delegates unchanged; the setRTVar overrides add no behavior of their own.
		super.setRTVar(cstrLocationName, cstrVariableName);
	}

	@Override
	public void setRTVar(String cstrLocationName, int cintVariableValue) {
		super.setRTVar(cstrLocationName, cintVariableValue);
	}

	@Override
	public void setRTVar(String cstrLocationName, boolean cbIgnore) {
		super.setRTVar(cstrLocationName, cbIgnore);
	}

	@Override
	public void setRTVar(String cstrLocationName, double cfltVariableValue) {
		super.setRTVar(cstrLocationName, cfltVariableValue);
	}

	/**
	 * Returns the column count of descriptions. It is 51 once the static block has run.
	 */
	@Override
	public int getNumberOfLocations() {
		return nbLocations;
	}

	/**
	 * Guards both indexes, so an out-of-range language or key returns null instead of throwing. An
	 * in-range slot that was never written also returns null, and a slot written as "" returns the
	 * empty string. Example: language 0, key 22 gives null; language 1, key 14 gives "".
	 */
	@Override
	public String getTooltip(int language, int key) {
		if ((language < 0) || (language >= descriptions.length)) {
			return null;
		}

		if ((key < 0) || (key >= descriptions[language].length)) {
			return null;
		}

		return descriptions[language][key];
	}

	/**
	 * Each step reads the DICOM elements it needs through valueAccessor, then recomputes a derived
	 * value only while its iC_ flag is false. On recomputation it sets that flag and clears the
	 * flags of the values that use it. Steps appear in dependency order, so a cleared flag is
	 * picked up later in the same call. Moving a step after one of its consumers would leave that
	 * consumer showing the previous value until the next call. The previousStyle parameter is not
	 * read here.
	 */
	@Override
	public void build(ApStyle previousStyle) {
      // The RAS labels are copied unchanged from the fields their assigners set; the east label
      // goes to (0, 0, 0).
      if(!iC_ArasE) {  ArasE = rasEast;  iC_ArasE = true;           setSegStringAt( 0,  0, 0, ArasE);         }
      // getValue returns an element whose apdString or apdInteger holds the value and whose
      // isValued tells whether it was present. The raw field is overwritten on every call,
      // whatever the iC_ flags hold.
      ApDicomElement e_hospname = valueAccessor.getValue(0x0008, 0x0080, 0, ApDicomAccessor.ApdString);  hospname = e_hospname.apdString; iV_hospname=e_hospname.isValued;
      if(!iC_AHospName) {  AHospName = clean(hospname);  iC_AHospName = true;      setSegStringAt( 1,  0, 0, AHospName);  }
      ApDicomElement e_AccessionNumber = valueAccessor.getValue(0x0008, 0x0050, 0, ApDicomAccessor.ApdString);  AccessionNumber = e_AccessionNumber.apdString; iV_AccessionNumber=e_AccessionNumber.isValued;
      // Clearing iC_NE1 here makes the NE1 step on the next line rebuild the label in this same
      // call.
      if(!iC_RequisitionNum) {  RequisitionNum = clean(AccessionNumber);  iC_RequisitionNum = true; iC_NE1=false;            }
      // Example: an accession value 'A12' gives 'Acc Num:A12'. A blank value gives "", so the
      // segment is empty rather than showing a bare prefix.
      if(!iC_NE1) {  NE1 = (isBlank(RequisitionNum) ? "" : "Acc Num:"+RequisitionNum );  iC_NE1 = true;       setSegStringAt( 1,  1, 0, NE1);  }
      ApDicomElement e_patname = valueAccessor.getValue(0x0010, 0x0010, 0, ApDicomAccessor.ApdString);  patname = e_patname.apdString; iV_patname=e_patname.isValued;
      // The result is patname itself whenever its cleaned form is non-empty, otherwise the empty
      // cleaned form. A non-blank name therefore keeps its raw form here and is cleaned only in
      // APatientName. Clearing iC_APatientName makes the next steps rebuild the display name.
      if(!iC_patientName) {  patientName =  (!clean(patname).equals("") ? patname : clean(patname));  iC_patientName = true; iC_AwindowTitle=false; iC_APatientName=false;                      }
      // ex_no is read before APatientName because an empty patient name is replaced by a text
      // built from the exam number.
      ApDicomElement e_ex_no = valueAccessor.getValue(0x0020, 0x0010, 0, ApDicomAccessor.ApdString);  ex_no = e_ex_no.apdString; iV_ex_no=e_ex_no.isValued;
      // An empty name becomes 'no_name_' plus the exam number, for example 'no_name_1234'.
      // Otherwise each '^' separator becomes a space before cleaning, so 'A^B' shows as 'A B'.
      if(!iC_APatientName) {  APatientName = (patientName.equals("") ? "no_name_"+ex_no : clean(replace(patientName ,"^"," ")));  iC_APatientName = true;                            setSegStringAt( 1,  2, 0, APatientName);  }
      ApDicomElement e_patage = valueAccessor.getValue(0x0010, 0x1010, 0, ApDicomAccessor.ApdString);  patage = e_patage.apdString; iV_patage=e_patage.isValued;
      // The first three characters are read as a number and the fourth is the unit. Example:
      // '045Y' gives age 45, and a blank value gives 0.
      if(!iC_age) {  age = (isBlank(patage) ? 0 : toInt(midstr(patage ,0,3)));  iC_age = true;   iC_page=false;         }
      // page is never negative. It also decides below whether the sex and age pieces get trailing
      // spaces and whether an age is shown at all.
      if(!iC_page) {  page = (age>0 ? age : 0);  iC_page = true; iC_AAge=false; iC_ASex=false;    }
      ApDicomElement e_patsex = valueAccessor.getValue(0x0010, 0x0040, 0, ApDicomAccessor.ApdString);  patsex = e_patsex.apdString; iV_patsex=e_patsex.isValued;
      // Anything other than a cleaned 'M' or 'F' becomes a single space, so the segment never
      // holds raw unexpected text.
      if(!iC_Patsex) {  Patsex = (clean(patsex).equals("M") ? "M" : clean(patsex).equals("F") ? "F" : " ");  iC_Patsex = true;  iC_ASex=false;  }
      // A space is added only when an age follows. Example: 'F' with age 45 gives 'F ', and with
      // age 0 just 'F'.
      if(!iC_ASex) {  ASex = Patsex+(page>0?" ":"");  iC_ASex = true;                    setSegStringAt( 1,  3, 0, ASex);  }

      ApDicomElement e_patid = valueAccessor.getValue(0x0010, 0x0020, 0, ApDicomAccessor.ApdString);  patid = e_patid.apdString; iV_patid=e_patid.isValued;
      // Takes the unit character after the three digits. Example: '006M' gives 'M'. A blank age
      // value gives a space.
      if(!iC_agen) {  agen = (isBlank(patage) ? " " : midstr(patage,3,3));  iC_agen = true;  iC_page_n=false;                      }
      // A year unit shows as a space, and other units stay visible. Example: '045Y' yields page_n
      // ' ', while '006M' yields 'M'.
      if(!iC_page_n) {  page_n = (agen.equals("Y") ? " " : agen);  iC_page_n = true; iC_AAge=false;                      }
      // Example: '045Y' gives '45 ', and '006M' gives '6M'. A further space is added when a
      // patient ID follows; with page 0 only that optional space remains.
      if(!iC_AAge) {  AAge = (page>0 ? page+page_n : "")+(isBlank(patid) ? "" : " ");  iC_AAge = true;                                    setSegStringAt( 1,  3, 1, AAge);           }
      if(!iC_AShortPatID) {  AShortPatID = (isBlank(patid) ? "" : patid);  iC_AShortPatID = true;                                        setSegStringAt( 1,  3, 2, AShortPatID);       }
      ApDicomElement e_birthDate = valueAccessor.getValue(0x0010, 0x0030, 0, ApDicomAccessor.ApdString);  birthDate = e_birthDate.apdString; iV_birthDate=e_birthDate.isValued;
      // The birth date is split 4+2+2: p_byear from characters 0 to 3, p_bmon from 4 to 5, and
      // p_bdate from 6 to 7. A blank date leaves the day "" and the month and year 0.
      if(!iC_p_bdate) {  p_bdate = (isBlank(birthDate) ? "" : midstr(birthDate,6,2));  iC_p_bdate = true; iC_ABirthDate=false;          }
      if(!iC_p_bmon) {  p_bmon = (isBlank(birthDate) ? 0 : toInt(midstr(birthDate,4,2)));  iC_p_bmon = true; iC_MonthOfBirth=false;          }
      // Months 1 to 12 pick I18n_month1 to I18n_month12 in the current language. Any other value,
      // including 0 for a blank date, gives "". Clearing iC_ABirthDate is what makes a language
      // change through varlang reach the shown date.
      if(!iC_MonthOfBirth) {  MonthOfBirth = (p_bmon==1 ?  I18n_month1.getValue(lang) : p_bmon == 2 ? I18n_month2.getValue(lang) : p_bmon == 3 ? I18n_month3.getValue(lang) : p_bmon == 4 ? I18n_month4.getValue(lang) : p_bmon == 5 ? I18n_month5.getValue(lang) : p_bmon == 6 ? I18n_month6.getValue(lang) : p_bmon == 7 ? I18n_month7.getValue(lang) : p_bmon == 8 ? I18n_month8.getValue(lang) : p_bmon == 9 ? I18n_month9.getValue(lang) : p_bmon == 10 ? I18n_month10.getValue(lang) : p_bmon == 11 ? I18n_month11.getValue(lang) : p_bmon == 12 ? I18n_month12.getValue(lang) : "");  iC_MonthOfBirth = true;iC_ABirthDate=false;         }
      if(!iC_p_byear) {  p_byear = (isBlank(birthDate) ? 0 : toInt(midstr(birthDate,0,4)));  iC_p_byear = true;iC_ABirthDate=false;           }
      // timedateFormat '1' or '4' gives month, day, year. '2' or '5' gives a leading space, then
      // day, month, year. Any other value gives a leading space, then year, month, day. A blank
      // birth date gives "" with no 'DOB:' prefix.
      if(!iC_ABirthDate) {  ABirthDate =  (isBlank(birthDate)  ? "" : "DOB:"+(timedateFormat.equals("1") || timedateFormat.equals("4") ? MonthOfBirth+" "+p_bdate+" "+p_byear: timedateFormat.equals("2") || timedateFormat.equals("5") ? " "+p_bdate+" "+MonthOfBirth+" "+p_byear : " "+p_byear+" "+MonthOfBirth+" "+p_bdate));  iC_ABirthDate = true;                setSegStringAt( 1,  4, 0, ABirthDate);   }
      ApDicomElement e_acq_date = valueAccessor.getValue(0x0008, 0x0022, 0, ApDicomAccessor.ApdInteger);  acq_date = e_acq_date.apdInteger; iV_acq_date=e_acq_date.isValued;
      // Uses the same format choices as the birth date, through dateFormat patterns 'MMM dd yyyy',
      // 'dd MMM yyyy' or 'yyyy MMM dd'. An unvalued element gives "".
      if(!iC_AAcqDate) {  AAcqDate = (iV_acq_date ? ( timedateFormat.equals("1")||timedateFormat.equals("4") ? dateFormat("MMM dd yyyy", acq_date) :  timedateFormat.equals("2")||timedateFormat.equals("5") ? dateFormat("dd MMM yyyy", acq_date) :   dateFormat("yyyy MMM dd", acq_date) ) : "");  iC_AAcqDate = true;                setSegStringAt( 1,  5, 0, AAcqDate);  }

      ApDicomElement e_recondataset = valueAccessor.getValue(0x0019, 0x106a, 0, ApDicomAccessor.ApdInteger);  recondataset = e_recondataset.apdInteger; iV_recondataset=e_recondataset.isValued;
      ApDicomElement e_segnum = valueAccessor.getValue(0x0019, 0x1042, 0, ApDicomAccessor.ApdInteger);  segnum = e_segnum.apdInteger; iV_segnum=e_segnum.isValued;
      // && binds tighter than ||, so either condition alone is enough: a valued segnum of at least
      // 1, or a valued recondataset equal to 1. Example: segnum missing and recondataset 1 still
      // gives 'SEGM '.
      if(!iC_SegmentAnnotation) {  SegmentAnnotation = (iV_segnum && segnum>=1 || iV_recondataset && recondataset==1 ? "SEGM " : "");  iC_SegmentAnnotation = true; iC_NE6=false;  }
      ApDicomElement e_recon_sectors = valueAccessor.getValue(0x0049, 0x100b, 0, ApDicomAccessor.ApdString);  recon_sectors = e_recon_sectors.apdString; iV_recon_sectors=e_recon_sectors.isValued;
      // Only the first two characters are kept; they decide the sector digit that cardiacRecon
      // appends.
      if(!iC_cardiacSectors) {  cardiacSectors = (iV_recon_sectors ? midstr(recon_sectors,0,2) : "");  iC_cardiacSectors = true; iC_cardiacRecon=false;   }
      ApDicomElement e_cardiac_recon = valueAccessor.getValue(0x0045, 0x1030, 0, ApDicomAccessor.ApdString);  cardiac_recon = e_cardiac_recon.apdString; iV_cardiac_recon=e_cardiac_recon.isValued;
      // '01' gives 'SSEG' and '02' gives 'SST'. '03' gives 'SSB' plus 2, 3 or 4 when the sectors
      // text is '02', '03' or '04'. Example: '03' with sectors '04' gives 'SSB4'. Any other code,
      // or an unvalued element, gives "", and most cardiac-only text elsewhere tests for that
      // blank.
      if(!iC_cardiacRecon) {  cardiacRecon =  (iV_cardiac_recon ? (cardiac_recon.equals("01") ? "SSEG" : cardiac_recon.equals("02") ? "SST" :  cardiac_recon.equals("03") ? "SSB"+(cardiacSectors.equals("02") ? "2" : cardiacSectors.equals("03") ? "3" : cardiacSectors.equals("04") ? "4" : "") : "") : "");  iC_cardiacRecon = true; iC_NE7=false; iC_AScanOptions=false; iC_NE6=false; iC_AHeartRate=false; iC_ASpecialReconAlgorithm=false;   }
      ApDicomElement e_dicomImageType = valueAccessor.getValue(0x0008, 0x0008, 0, ApDicomAccessor.ApdString);  dicomImageType = e_dicomImageType.apdString; iV_dicomImageType=e_dicomImageType.isValued;
      // Field 2, counting from 0, of the image type text. Both the series type and the localizer
      // test below depend on it.
      if(!iC_ct_type_3v) {  ct_type_3v = clean(split(dicomImageType ,2));  iC_ct_type_3v = true; iC_serieType=false; iC_notLocalizerType=false; }
      // True when that field is blank or anything other than 'LOCALIZER'. Many scan-parameter
      // segments are shown only while it is true.
      if(!iC_notLocalizerType) {  notLocalizerType = (isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER"));  iC_notLocalizerType = true; iC_AConvolutionKernel=false; iC_AHeartRate=false; iC_ASlThickJVS=false; iC_AGanTilt=false; iC_AfovVal=false; iC_NE6=false; iC_ASFOV=false; iC_APitch=false; iC_ASmartMamp=false;}
      ApDicomElement e_imageHeight = valueAccessor.getValue(0x0028, 0x0010, 0, ApDicomAccessor.ApdInteger);  imageHeight = e_imageHeight.apdInteger; iV_imageHeight=e_imageHeight.isValued;
      // Copied from the element every time the flag is clear. Changing it clears endValue, NE6 and
      // the bottom-corner coordinates, which scale by the image height.
      if(!iC_ImageHeight) {  ImageHeight = imageHeight;  iC_ImageHeight = true;  iC_endValue=false; iC_NE6=false; iC_brhc_a=false; iC_brhc_s=false; iC_brhc_r=false; }
      ApDicomElement e_se_typ = valueAccessor.getValue(0x0009, 0x101a, 0, ApDicomAccessor.ApdInteger);  se_typ = e_se_typ.apdInteger; iV_se_typ=e_se_typ.isValued;
      ApDicomElement e_sop_class_uid = valueAccessor.getValue(0x0008, 0x0016, 0, ApDicomAccessor.ApdString);  sop_class_uid = e_sop_class_uid.apdString; iV_sop_class_uid=e_sop_class_uid.isValued;
      // The image type holds up to four fields. ct_type_1v to ct_type_4v are fields 0 to 3, each
      // cleaned. All four are read before serieType because its decision tree uses them.
      if(!iC_ct_type_4v) {  ct_type_4v = clean(split(dicomImageType ,3));  iC_ct_type_4v = true; iC_NpAdditionImage=false; iC_APitch=false; iC_ASlThickJVS=false; iC_ReconMode=false; iC_serieType=false;}
      if(!iC_ct_type_1v) {  ct_type_1v = clean(split(dicomImageType ,0));  iC_ct_type_1v = true; iC_serieType=false;                      }
      // Under DERIVED, a PRIMARY second field gives SSAVE for the fixed SOP class UID and
      // otherwise the first eight characters of field 2. A SECONDARY second field gives REFMT for
      // REFORMATTED and PROC for PROCESSED; with the fixed UID it gives '3D', 'COMB' or SSAVE, and
      // otherwise "". Any other second field gives a single space.
      if(!iC_ct_type_2v) {  ct_type_2v = clean(split(dicomImageType ,1));  iC_ct_type_2v = true;iC_serieType=false;         }
      // All three first fields empty gives SSAVE, and a first field that is neither ORIGINAL nor
      // DERIVED gives a space. Under ORIGINAL and PRIMARY: AXIAL gives PROSP and LOCALIZER gives
      // SCOUT. CTINTERVENTION gives CTINT, or the first eight characters of field 3 when that
      // field is set. Under ORIGINAL and SECONDARY: SEGMENTED or AXIAL gives RETRO. Any other
      // ORIGINAL second field gives its first five characters.
      if(!iC_serieType) {  serieType = (ct_type_1v.equals("") && ct_type_2v.equals("") && ct_type_3v.equals("") ?  "SSAVE" : ct_type_1v.equals("ORIGINAL") ? ct_type_2v.equals("PRIMARY") ?  ct_type_3v.equals("AXIAL")   ? "PROSP" : ct_type_3v.equals("LOCALIZER")  ? "SCOUT" : ct_type_3v.equals("CTINTERVENTION") ?     ct_type_4v.equals("") ? "CTINT" : midstr(ct_type_4v ,0,8) : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ?  "SSAVE" : midstr(ct_type_3v ,0,8) : ct_type_2v.equals("SECONDARY") ? ct_type_3v.equals("SEGMENTED") ? "RETRO" : ct_type_3v.equals("AXIAL") ? "RETRO" : ct_type_3v.equals("CTINTERVENTION") ? "CTINT" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE": midstr(ct_type_3v ,0,8) : midstr(ct_type_2v ,0,5) : ct_type_1v.equals("DERIVED") ? ct_type_2v.equals("PRIMARY") ?                      sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(ct_type_3v ,0,8) : ct_type_2v.equals("SECONDARY") ?                      ct_type_3v.equals("REFORMATTED") ? "REFMT" :  ct_type_3v.equals("PROCESSED") ? "PROC" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7")  ?   ct_type_3v.equals("3D") ? "3D" :  ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE" : ""  : " " : " ");  iC_serieType = true; iC_se_typVar=false;

										}
      // Names outside the list give -1. Clearing the many flags here makes every annotation that
      // depends on series type follow a change of image type in this same call.
      if(!iC_se_typVar) {  se_typVar = ( serieType.equals("PROSP") ? 1 : serieType.equals("RETRO") ? 2 : serieType.equals("SCOUT") ? 3 : serieType.equals("REFMT") ? 4 : serieType.equals("SSAVE") ? 5 : serieType.equals("XENON") ? 6                         : serieType.equals("3D") ? 7 : serieType.equals("SERV") ? 8 :  serieType.equals("PJN") ? 9                                        : serieType.equals("COMB") ? 21 : serieType.equals("PROC") ? 22  : serieType.equals("CTINT") ? 40  : serieType.equals("FLUORO") ? 39  : -1);  iC_se_typVar = true; iC_ArepPixS=false; iC_ArepPixR=false; iC_slicelocation=false;  iC_combImage=false; iC_NpFluoroImage=false; iC_sliceorientation=false; iC_ReconMode=false; iC_ProcessedImage=false; iC_ct_retro=false; iC_ASe=false; iC_ArepPixA=false; iC_CombinedImage=false; iC_ArepPixV=false;                      }

      // Requires the separate series-type element to be valued as well. An image whose type text
      // yields COMB or PROC, but which lacks that element, still counts as not combined.
      if(!iC_combImage) {  combImage = (iV_se_typ && (se_typVar==21 || se_typVar==22));  iC_combImage = true; iC_notCombImage=false;               }
      if(!iC_notCombImage) {  notCombImage = !combImage;  iC_notCombImage = true;                       iC_AConvolutionKernel=false; iC_AHeartRate=false; iC_ASlThickJVS=false; iC_AGanTilt=false; iC_AScanOptions=false; iC_AfovVal=false; iC_NE6=false;  iC_APitch=false;  iC_ASFOV=false; iC_ACurrent=false; iC_ASmartMamp=false; iC_AKvolt=false;}
      // The prefix appears only for a non-combined, non-localizer, non-cardiac image. Example: a
      // segmented image 512 rows high shows 'SEGM 512', and otherwise '512'.
      if(!iC_NE6) {  NE6 =  (notCombImage && notLocalizerType && isBlank(cardiacRecon)?SegmentAnnotation:"")+ImageHeight;  iC_NE6 = true;                 setSegStringAt( 1,  6, 0, NE6);   }
      ApDicomElement e_EkgGatingType = valueAccessor.getValue(0x0049, 0x1016, 0, ApDicomAccessor.ApdInteger);  EkgGatingType = e_EkgGatingType.apdInteger; iV_EkgGatingType=e_EkgGatingType.isValued;
      // Only gating type 2 adds the 'E/' mark, and only when the element is valued.
      if(!iC_AEkgGatingType) {  AEkgGatingType = (iV_EkgGatingType && EkgGatingType == 2 ? "E/" : "");  iC_AEkgGatingType = true; iC_NE7=false;                          }
      // Example: gating type 2 with an 'SSB4' reconstruction gives 'E/SSB4'. Either part may be
      // empty on its own.
      if(!iC_NE7) {  NE7 = AEkgGatingType + (isBlank(cardiacRecon)  ? "" : cardiacRecon);  iC_NE7 = true;                                  setSegStringAt( 1,  7, 0, NE7);        }
      // Shown only outside the band between 0.95 and 1.05 exclusive. Example: 0.5 gives 'MF:0.5',
      // and 1.0 gives "".
      if(!iC_AzoomFactor) {  AzoomFactor = (((zoomFactor<=0.95) || (zoomFactor>=1.05))  ? "MF:"+decimalFormat("###0.0", zoomFactor) : "");  iC_AzoomFactor = true;                          setSegStringAt( 1,  8, 0, AzoomFactor);      }
      // Looks up the orientation code in FlipPossibilities. Only codes ending in F have an entry,
      // so for example '90F' gives 'Fl:LR'.
      if(!iC_AcurrentFL) {  AcurrentFL = (!isBlank(FlipPossibilities.getValue(currentOrientation))  ? "Fl:"+FlipPossibilities.getValue(currentOrientation) : "");  iC_AcurrentFL = true;                                          setSegStringAt( 1,  9, 0, AcurrentFL);                         }
      if(!iC_AcurrentROT) {  AcurrentROT = (!isBlank(RotatePossibilities.getValue(currentOrientation)) ? "Ro:"+RotatePossibilities.getValue(currentOrientation) : "");  iC_AcurrentROT = true;                                          setSegStringAt( 1,  10, 0, AcurrentROT);                                  }
      // The filter part is skipped when blank or exactly 'test'. The stretch part follows with a
      // leading space, so both can appear, as in 'FLT:x GSE:y'.
      if(!iC_AviewFilterType) {  AviewFilterType = (!isBlank(currentFilterDescription)&& !(currentFilterDescription.equals("test")) ? "FLT:"+currentFilterDescription : "") + (!isBlank(stretchDescription) ? " GSE:"+stretchDescription : "");  iC_AviewFilterType = true;                                 setSegStringAt( 1,  11, 0, AviewFilterType);        }
      if(!iC_ArasN) {  ArasN = rasNorth;  iC_ArasN = true;                                                  setSegStringAt( 2,  0, 0, ArasN);  }
      // The view type drives the image location, rendering mode, cut plane and shutter segments,
      // so all four flags are cleared and those values are rebuilt further down.
      if(!iC_Aselect_view_type) {  Aselect_view_type = (select_view_type);  iC_Aselect_view_type = true; iC_Aimagelocation=false; iC_Aselect_shutter_mode=false; iC_Aselect_rendering_mode=false; iC_Aselect_cutPlane=false;                setSegStringAt( 3,  0, 0, Aselect_view_type);     }
      if(!iC_AEx) {  AEx = ("Ex: "+clean(ex_no));  iC_AEx = true;                                   setSegStringAt( 3,  1, 0, AEx);          }
      ApDicomElement e_se_no = valueAccessor.getValue(0x0020, 0x0011, 0, ApDicomAccessor.ApdString);  se_no = e_se_no.apdString; iV_se_no=e_se_no.isValued;
      // Series type 1 gets a plain trailing space. Other types get the SerieType name. Example:
      // series 3 of type 2 shows 'Se: 3 RETRO', and type 4 shows the table's 'RFMT'.
      if(!iC_ASe) {  ASe = ("Se: "+clean(se_no)+(se_typVar!=1 ? " "+SerieType.getValue(se_typVar) : " "));  iC_ASe = true;                                setSegStringAt( 3,  2, 0, ASe);     }
      ApDicomElement e_ULHC = valueAccessor.getValue(0x0020, 0x0032, 0, ApDicomAccessor.ApdString);  ULHC = e_ULHC.apdString; iV_ULHC=e_ULHC.isValued;
      // The first position number is negated to give the r coordinate; the a coordinate below is
      // negated the same way, and s is kept as read. An unvalued element gives 0 for all three.
      if(!iC_ulhc_r) {  ulhc_r = (iV_ULHC ? -toFloat(split(ULHC ,0)) : 0);  iC_ulhc_r = true;         iC_urhc_r=false; iC_ctr_R=false; iC_slicelocation=false;                    }
      ApDicomElement e_URBRHC = valueAccessor.getValue(0x0020, 0x0037, 0, ApDicomAccessor.ApdString);  URBRHC = e_URBRHC.apdString; iV_URBRHC=e_URBRHC.isValued;
      // The three slicenormal steps take absolute values of the cross product of the two direction
      // vectors (fields 0 to 2 and 3 to 5). Example: an axial plane with vectors (1,0,0) and
      // (0,1,0) gives r 0, a 0, s 1.
      if(!iC_slicenormal_r) {  slicenormal_r = (iV_URBRHC ? fabs(toFloat(split(URBRHC ,1))*toFloat(split(URBRHC , 5))- toFloat(split(URBRHC ,2))*toFloat(split(URBRHC , 4))):0);  iC_slicenormal_r = true; iC_SliceOrientation=false; iC_slicenormal_axis=false; }
      if(!iC_slicenormal_s) {  slicenormal_s = (iV_URBRHC ? fabs(toFloat(split(URBRHC ,0))*toFloat(split(URBRHC ,4))- toFloat(split(URBRHC ,1))*toFloat(split(URBRHC ,3))):0);  iC_slicenormal_s = true; iC_SliceOrientation=false; iC_slicenormal_axis=false; }
      if(!iC_slicenormal_a) {  slicenormal_a = (iV_URBRHC ? fabs(toFloat(split(URBRHC ,3))*toFloat(split(URBRHC , 2))- toFloat(split(URBRHC ,5))*toFloat(split(URBRHC , 0))):0);  iC_slicenormal_a = true; iC_SliceOrientation=false; iC_slicenormal_axis=false; }
      // Picks the largest component: 0 for r, 1 for a, 2 for s. Ties favour r over s when r equals
      // a. Example: r 0, a 0, s 1 tests r<a false, then r<s true, giving axis 2.
      if(!iC_slicenormal_axis) {  slicenormal_axis = ((slicenormal_r < slicenormal_a)  ? ((slicenormal_a < slicenormal_s)  ? 2 : 1) :       ((slicenormal_r < slicenormal_s) ? 2 : 0));  iC_slicenormal_axis = true;  iC_slicelocation=false; }
      ApDicomElement e_imprecise_loc = valueAccessor.getValue(0x0029, 0x1002, 0, ApDicomAccessor.ApdFloat);  imprecise_loc = e_imprecise_loc.apdFloat; iV_imprecise_loc=e_imprecise_loc.isValued;
      if(!iC_ulhc_s) {  ulhc_s = (iV_ULHC ? toFloat(split(ULHC ,2)) : 0);  iC_ulhc_s = true; iC_endValue =false; iC_urhc_s=false; iC_sct_start_ras=false;  iC_ctr_S=false; iC_sct_start=false; iC_slicelocation=false;                   }
      if(!iC_ulhc_a) {  ulhc_a = (iV_ULHC ? -toFloat(split(ULHC ,1)) : 0);  iC_ulhc_a = true; iC_ctr_A=false; iC_slicelocation=false; iC_urhc_a=false;                     }
      ApDicomElement e_deriveDescr = valueAccessor.getValue(0x0008, 0x2111, 0, ApDicomAccessor.ApdString);  deriveDescr = e_deriveDescr.apdString; iV_deriveDescr=e_deriveDescr.isValued;
      ApDicomElement e_pixelSpacing = valueAccessor.getValue(0x0028, 0x0030, 0, ApDicomAccessor.ApdString);  pixelSpacing = e_pixelSpacing.apdString; iV_pixelSpacing=e_pixelSpacing.isValued;
      // Combined means series type 21 only, while combImage above also counts 22. Both require the
      // series-type element to be valued.
      if(!iC_CombinedImage) {  CombinedImage = (iV_se_typ && (se_typVar == 21));  iC_CombinedImage = true;                        iC_GEMScombined=false;     iC_notCombinedImage=false;         }
      // True only for a combined image whose derivation description starts with the field
      // 'COMBINED'. In that case the pixel sizes are read from that description instead of the
      // pixel spacing element.
      if(!iC_GEMScombined) {  GEMScombined = CombinedImage && !isBlank(deriveDescr) && split(deriveDescr, 0).equals("COMBINED");  iC_GEMScombined = true;                         iC_pixelSizeY=false;     iC_pixelSizeX=false;                }
      if(!iC_notCombinedImage) {  notCombinedImage = !CombinedImage;  iC_notCombinedImage = true; iC_pixelSizeY=false; iC_pixelSizeX=false;          }
      // Normal images take pixelSizeY from pixel spacing field 0. A combined image that passes the
      // GEMScombined test takes it from description field 2. Any other combined image gets 0,
      // which makes the computed field of view and corner offsets 0.
      if(!iC_pixelSizeY) {  pixelSizeY = (notCombinedImage ? (iV_pixelSpacing ? toFloat(split(pixelSpacing, 0)) : 0) : GEMScombined ? toFloat(split(deriveDescr, 2)) : 0);  iC_pixelSizeY = true; iC_endValue =false;       iC_brhc_a=false; iC_Adfov=false; iC_brhc_s=false; iC_brhc_r=false;                  }
      // The width direction reads pixel spacing field 1, or description field 1 for a combined
      // image.
      if(!iC_pixelSizeX) {  pixelSizeX = (notCombinedImage ? (iV_pixelSpacing ? toFloat(split(pixelSpacing, 1)) : 0) : GEMScombined ? toFloat(split(deriveDescr, 1)) : 0);  iC_pixelSizeX = true; iC_endValue =false;       iC_urhc_s=false; iC_urhc_r=false; iC_urhc_a=false;                       }

      ApDicomElement e_imageWidth = valueAccessor.getValue(0x0028, 0x0011, 0, ApDicomAccessor.ApdInteger);  imageWidth = e_imageWidth.apdInteger; iV_imageWidth=e_imageWidth.isValued;
      if(!iC_ImageWidth) {  ImageWidth = imageWidth;  iC_ImageWidth = true; iC_endValue =false; iC_urhc_s=false; iC_urhc_r=false; iC_urhc_a=false;  }
      // The top-right corner is the top-left corner moved along the first direction vector by
      // pixel width times column count. Its r part is subtracted to match the sign flip above.
      // Example: ulhc_r 100, pixel 0.5, width 512 and field 0 of 1 gives 100 - 256 = -156.
      if(!iC_urhc_r) {  urhc_r = (iV_URBRHC ? ulhc_r - ((double)pixelSizeX * ImageWidth * toFloat(split(URBRHC , 0))) : 0);  iC_urhc_r = true; iC_brhc_r=false;          }
      // The bottom-right corner moves on from the top-right along the second direction vector, by
      // pixel height times row count; field 3 is that vector's first component.
      if(!iC_brhc_r) {  brhc_r = (iV_URBRHC ? urhc_r - ((double)pixelSizeY * ImageHeight * toFloat(split(URBRHC , 3))) : 0);  iC_brhc_r = true; iC_ctr_R=false; iC_slicelocation=false;          }
      ApDicomElement e_loc = valueAccessor.getValue(0x0020, 0x1041, 0, ApDicomAccessor.ApdString);  loc = e_loc.apdString; iV_loc=e_loc.isValued;
      // For s the offsets are added, using fields 2 and 5, because s keeps the element's sign.
      if(!iC_urhc_s) {  urhc_s = (iV_URBRHC ? ulhc_s + ((double)pixelSizeX * ImageWidth * toFloat(split(URBRHC , 2))): 0);  iC_urhc_s = true; iC_brhc_s=false;         }
      if(!iC_brhc_s) {  brhc_s = (iV_URBRHC ? urhc_s + ((double)pixelSizeY * ImageHeight * toFloat(split(URBRHC , 5))) : 0);
                        iC_brhc_s = true; iC_ctr_S=false; iC_slicelocation=false;         }
      // For a the offsets are subtracted, using fields 1 and 4, matching the negated a of the
      // top-left corner.
      if(!iC_urhc_a) {  urhc_a = (iV_URBRHC ? ulhc_a - ((double)pixelSizeX * ImageWidth * toFloat(split(URBRHC , 1))) : 0);  iC_urhc_a = true; iC_brhc_a=false;             }
      if(!iC_brhc_a) {  brhc_a = (iV_URBRHC ? urhc_a - ((double)pixelSizeY * ImageHeight * toFloat(split(URBRHC , 4))) : 0);
                            iC_brhc_a = true; iC_ctr_A=false; iC_slicelocation=false;                 }
      // For series types other than 4, 21 and 22, the location is the imprecise location when
      // valued, else the location text as a number. For those three types it is the midpoint of
      // the top-left and bottom-right corners along the dominant normal axis. Example: axis 2 with
      // both s values at -50 gives -50.
      if(!iC_slicelocation) {  slicelocation =  (se_typVar != 4 && se_typVar != 21 && se_typVar != 22 ?                                         (iV_imprecise_loc ? (float)imprecise_loc : toFloat(loc))                      : slicenormal_axis == 0 ?                                        (ulhc_r+brhc_r)/2.0 : slicenormal_axis == 1 ?  (ulhc_a+brhc_a)/2.0 :                                               (ulhc_s+brhc_s)/2.0);   iC_slicelocation = true;                         iC_Aimagelocation=false;            }
      // The view types are compared with these exact spellings. The number is joined by plain
      // string concatenation, so -50 shows as 'S:-50.0'. Other view types get a single space.
      if(!iC_Aimagelocation) {  Aimagelocation =  (Aselect_view_type.equals("Axial") || Aselect_view_type.equals("Saggital") || Aselect_view_type.equals("Coronal")|| Aselect_view_type.equals("Oblique") ? "S:"+slicelocation: " ");   iC_Aimagelocation = true;                                    setSegStringAt( 3,  3, 0, Aimagelocation);                        }
      ApDicomElement e_im_no = valueAccessor.getValue(0x0020, 0x0013, 0, ApDicomAccessor.ApdString);  im_no = e_im_no.apdString; iV_im_no=e_im_no.isValued;
      ApDicomElement e_contrast_route = valueAccessor.getValue(0x0018, 0x1040, 0, ApDicomAccessor.ApdString);  contrast_route = e_contrast_route.apdString; iV_contrast_route=e_contrast_route.isValued;
      // 'Oral' gives a space, while 'IV' and 'Oral & IV' give '+C'. Any other route, or an
      // unvalued element, gives "". Clearing iC_AIm folds the mark into the image label.
      if(!iC_Contrast) {  Contrast = ((iV_contrast_route) ? clean(contrast_route).equals("Oral") ? " " : clean(contrast_route).equals("IV")  ? "+C" : clean(contrast_route).equals("Oral & IV") ? "+C" : "" : "");  iC_Contrast = true;  iC_AIm=false;   }
      ApDicomElement e_passnumber = valueAccessor.getValue(0x0020, 0x9128, 0, ApDicomAccessor.ApdInteger);  passnumber = e_passnumber.apdInteger; iV_passnumber=e_passnumber.isValued;
      ApDicomElement e_helicalshuttleflag = valueAccessor.getValue(0x0053, 0x1020, 0, ApDicomAccessor.ApdString);  helicalshuttleflag = e_helicalshuttleflag.apdString; iV_helicalshuttleflag=e_helicalshuttleflag.isValued;
      // The pass number is added only when the shuttle flag reads as 1.0. Example: image 12 with
      // IV contrast and pass 3 gives 'Im: 12+C/PN:3'.
      if(!iC_AIm) {  AIm = (iV_helicalshuttleflag && toFloat(helicalshuttleflag)==1.0 ?  "Im: "+clean(im_no)+Contrast+"/PN:"+passnumber : "Im: "+clean(im_no)+Contrast);      iC_AIm = true;  iC_Aselect_rendering_mode=false;          }
      // 'VR' or '3D' show the rendering mode followed by a space. 'Saggital', 'Coronal' and
      // 'Oblique' show a space. 'Axial' shows the image label, and any other view shows "". With
      // the defaults this is 'volume rendering' followed by three spaces.
      if(!iC_Aselect_rendering_mode) {  Aselect_rendering_mode = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D")  ?  select_rendering_mode+" " : Aselect_view_type.equals("Saggital")    || Aselect_view_type.equals("Coronal") || Aselect_view_type.equals("Oblique") ?       " " : Aselect_view_type.equals("Axial") ? ""+AIm : "");  iC_Aselect_rendering_mode = true;                       setSegStringAt( 3,  4, 0, Aselect_rendering_mode);      }
      // The cut plane is shown only in 'VR' or '3D' views; elsewhere the second piece of row 4
      // holds a single space.
      if(!iC_Aselect_cutPlane) {  Aselect_cutPlane = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D")  ? select_cutPlane : " ");  iC_Aselect_cutPlane = true;       setSegStringAt( 3,  4, 1, Aselect_cutPlane); }
      if(!iC_blankLine) {  blankLine = " ";  iC_blankLine = true;                          setSegStringAt( 3,  5, 0, blankLine);   }
      // drows reads the same element as imageHeight, so the field of view below uses the row count
      // directly.
      ApDicomElement e_drows = valueAccessor.getValue(0x0028, 0x0010, 0, ApDicomAccessor.ApdInteger);  drows = e_drows.apdInteger; iV_drows=e_drows.isValued;
      // Rows times pixel height, stored as a float. Example: 512 rows of 0.7 gives 358.4. An
      // unvalued element gives 0.
      if(!iC_Adfov) {  Adfov = (float)(iV_drows  ? drows*pixelSizeY : 0);  iC_Adfov = true; iC_AfovVal=false;                      }
      // The value is divided by 10 and printed with one decimal and 'cm'. Example: 358.4 gives
      // 'DFOV 35.8cm'. Combined or localizer images get "".
      if(!iC_AfovVal) {  AfovVal =  (notCombImage && notLocalizerType ? "DFOV "+decimalFormat("###0.0",(Adfov/10.0))+"cm" : "");   iC_AfovVal = true;                             setSegStringAt( 3,  6, 0, AfovVal);  }

      ApDicomElement e_IterativeReconAnnotation = valueAccessor.getValue(0x0053, 0x1040, 0, ApDicomAccessor.ApdString);  IterativeReconAnnotation = e_IterativeReconAnnotation.apdString; iV_IterativeReconAnnotation=e_IterativeReconAnnotation.isValued;
      ApDicomElement e_ScanOpMode = valueAccessor.getValue(0x0018, 0x0022, 0, ApDicomAccessor.ApdString);  ScanOpMode = e_ScanOpMode.apdString; iV_ScanOpMode=e_ScanOpMode.isValued;
      // Each known mode text maps to a single bit value, and unknown or unvalued text gives 0.
      // 'HELICAL MODE' and 'CARDIAC MODE' both give 4096. 'STATIC XROFF MOD' and 'STATIC XROFF
      // MODE' both give 64. Later steps test these numbers, so a new mode text must be added here
      // to be recognised.
      if(!iC_scanopmode) {  scanopmode = (iV_ScanOpMode ?                                     (clean(ScanOpMode).equals("AXIAL MODE")   ?   1 :   clean(ScanOpMode).equals("DYNAMIC MODE")       ?   2 :   clean(ScanOpMode).equals("SCOUT MODE")         ?   4 :   clean(ScanOpMode).equals("AXIAL XRON MODE")      ?   8 :   clean(ScanOpMode).equals("AXIAL XROFF MODE")     ?  16 :   clean(ScanOpMode).equals("STATIC XRON MODE")    ?  32 :   clean(ScanOpMode).equals("STATIC XROFF MOD")     ?  64 :   clean(ScanOpMode).equals("STATIC XROFF MODE")    ?  64 :   clean(ScanOpMode).equals("TUBE HEAT MODE")       ? 128 :   clean(ScanOpMode).equals("DAS MODE")             ? 256 :   clean(ScanOpMode).equals("TUBE CAL MODE")        ? 512 :   clean(ScanOpMode).equals("BIOPSY MODE")          ?1024 :    clean(ScanOpMode).equals("CINE MODE")            ?2048 :    clean(ScanOpMode).equals("HELICAL MODE")         ?4096 :    clean(ScanOpMode).equals("CARDIAC MODE")     ?4096 :    clean(ScanOpMode).equals("ROTGENCAL MODE")        ?8192 :   clean(ScanOpMode).equals("HELICALPLUS MODE")    ?16384 :  clean(ScanOpMode).equals("FLUORO MODE")        ?32768 :  clean(ScanOpMode).equals("ASYMMETRIC MODE")   ?65536 : clean(ScanOpMode).equals("RESPIRATORY")  ? 131072 :clean(ScanOpMode).equals("ASYMRESP MODE")     ? 262144 :  0)  : 0);  iC_scanopmode = true; iC_AScanOptions=false; iC_reconAlg=false; iC_APitch=false;  iC_ASlThickJVS=false; iC_ReconMode=false; iC_scanOpMode=false;                      }


      ApDicomElement e_convolutionKernel = valueAccessor.getValue(0x0018, 0x1210, 0, ApDicomAccessor.ApdString);  convolutionKernel = e_convolutionKernel.apdString; iV_convolutionKernel=e_convolutionKernel.isValued;
      if(!iC_conv_alg) {  conv_alg =  (iV_convolutionKernel ? clean(convolutionKernel) : "");  iC_conv_alg = true; iC_shortReconAlg=false;                    }
      // Known kernel names become short codes. Example: 'BONEPLUS' gives 'BONE+', and both
      // 'STANDARD' and 'STAND' give 'STND'. An unknown name passes through unchanged, so no kernel
      // is ever hidden.
      if(!iC_shortReconAlg) {  shortReconAlg =  (conv_alg.equals("SMOOTH")        ?  "SMTH"  : conv_alg.equals("SOFT")         ?  "SOFT"  : conv_alg.equals("BONEPLUS")     ?  "BONE+" : conv_alg.equals("STANDARD") || conv_alg.equals("STAND")     ?  "STND"   :conv_alg.equals("DETAIL")       ?  "DETL"  : conv_alg.equals("BONE")         ?  "BONE"  : conv_alg.equals("EDGE")         ? "EDGE" :conv_alg.equals("SHARP")      ?  "SHRP"  : conv_alg.equals("LUNG")         ?  "LUNG"  : conv_alg.equals("EXPERIMENTAL2") ? "EXP2" : conv_alg.equals("EXPERIMENTAL3") ? "EXP3" :  conv_alg.equals("EXPERIMENTAL4") ? "EXP4" :  conv_alg.equals("EXPERIMENTAL5") ? "EXP5" :  conv_alg.equals("EXPERIMENTAL6") ? "EXP6" :  conv_alg.equals("EXPERIMENTAL7") ? "EXP7" : conv_alg);   iC_shortReconAlg = true; iC_reconAlg=false;                 }
      // The '/+' mark needs both helical mode 4096 and a valued reconstruction data set of 4.
      // Example: 'STND' becomes 'STND/+'.
      if(!iC_reconAlg) {  reconAlg = shortReconAlg + (scanopmode == 4096 && iV_recondataset && recondataset == 4 ? "/+" : "");  iC_reconAlg = true; iC_AConvolutionKernel=false;                         }
      ApDicomElement e_np_motionCorr = valueAccessor.getValue(0x0043, 0x1065, 0, ApDicomAccessor.ApdInteger);  np_motionCorr = e_np_motionCorr.apdInteger; iV_np_motionCorr=e_np_motionCorr.isValued;
      ApDicomElement e_g45_manufid = valueAccessor.getValue(0x0045, 0x0010, 0, ApDicomAccessor.ApdString);  g45_manufid = e_g45_manufid.apdString; iV_g45_manufid=e_g45_manufid.isValued;
      ApDicomElement e_perisflag = valueAccessor.getValue(0x0045, 0x1022, 0, ApDicomAccessor.ApdInteger);  perisflag = e_perisflag.apdInteger; iV_perisflag=e_perisflag.isValued;
      ApDicomElement e_ModelName = valueAccessor.getValue(0x0008, 0x1090, 0, ApDicomAccessor.ApdString);  ModelName = e_ModelName.apdString; iV_ModelName=e_ModelName.isValued;
      // True when the cleaned model name equals one of five fixed names. It clears the thickness,
      // pitch and reconstruction-mode flags, which format differently for these models.
      if(!iC_GEMSA_CT_Dual) {  GEMSA_CT_Dual =  (!isBlank(ModelName) && (clean(ModelName).equals("CT/e Dual") || clean(ModelName).equals("HiSpeed NX/i")                         || clean(ModelName).equals("ProSpeed AII") || clean(ModelName).equals("ProSpeed EII") || clean(ModelName).equals("ProSpeed FII"))); iC_GEMSA_CT_Dual = true; iC_fused_thick=false; iC_thin_thick=false; iC_APitch=false;  iC_ASlThickJVS=false; iC_ReconMode=false; iC_GEMSA_CT_Model=false;          }
      // A second list of five fixed names. A model in either list makes GEMSA_CT_Model true on the
      // next step.
      if(!iC_GEMSA_CT_Single) {  GEMSA_CT_Single =  (!isBlank(ModelName) && (clean(ModelName).equals("CT/e") || clean(ModelName).equals("ProSpeed")|| clean(ModelName).equals("ProSpeed FI") || clean(ModelName).equals("ProSpeed AI") || clean(ModelName).equals("HiSpeed"))); iC_GEMSA_CT_Single = true;	iC_APitch=false;
 iC_ASlThickJVS=false; iC_GEMSA_CT_Model=false;       }

      // Model membership switches the correction flags, the automatic mA mode, the filter text and
      // the slice-thickness format, so all of those flags are cleared.
      if(!iC_GEMSA_CT_Model) {  GEMSA_CT_Model =  (GEMSA_CT_Single || GEMSA_CT_Dual);  iC_GEMSA_CT_Model = true;                         iC_pflag=false;iC_npAutomAMode=false;iC_iflag=false;iC_npProsImgFilter=false;iC_ASlThick=false;         }
      // Two independent sources can each add '/P': the peristaltic flag when the manufacturer ID
      // equals a fixed string, and the motion-correction element for listed models. When both
      // hold, the text is '/P/P'.
      if(!iC_pflag) {  pflag =  (iV_g45_manufid ? ( g45_manufid.equals("GEMS_HELIOS_01") ? (perisflag == 1 ? "/P" : "") : "") : "")+
                  (GEMSA_CT_Model ? ( iV_np_motionCorr && np_motionCorr == 1 ? "/P" : "") : "");  iC_pflag = true;                            iC_AConvolutionKernel=false;  }
      ApDicomElement e_np_IBOCorr = valueAccessor.getValue(0x0043, 0x1067, 0, ApDicomAccessor.ApdInteger);  np_IBOCorr = e_np_IBOCorr.apdInteger; iV_np_IBOCorr=e_np_IBOCorr.isValued;
      ApDicomElement e_iboneflag = valueAccessor.getValue(0x0045, 0x1021, 0, ApDicomAccessor.ApdInteger);  iboneflag = e_iboneflag.apdInteger; iV_iboneflag=e_iboneflag.isValued;
      // Built the same way as pflag, with '/I' taken from the bone flag or the correction element;
      // both sources together give '/I/I'.
      if(!iC_iflag) {  iflag =  (iV_g45_manufid ? ( g45_manufid.equals("GEMS_HELIOS_01") ? (iboneflag == 1 ? "/I" : "") : "") : "")+
                  (GEMSA_CT_Model ? (iV_np_IBOCorr && np_IBOCorr == 1 ? "/I" : "") : "");   iC_iflag = true;  iC_AConvolutionKernel=false;               }
      // Example: 'BONE+' with '/I' and no '/P' gives 'BONE+/I'. When valued, the iterative
      // reconstruction text is appended after a '/' even for combined or localizer images, whose
      // first part is empty.
      if(!iC_AConvolutionKernel) {  AConvolutionKernel = (notCombImage && notLocalizerType  ? reconAlg + iflag+pflag: "") + (iV_IterativeReconAnnotation ? "/"+IterativeReconAnnotation : "");   iC_AConvolutionKernel = true;                            setSegStringAt( 3,  7, 0, AConvolutionKernel);           }

      ApDicomElement e_np_prosImgFilter = valueAccessor.getValue(0x0043, 0x1064, 0, ApDicomAccessor.ApdString);  np_prosImgFilter = e_np_prosImgFilter.apdString; iV_np_prosImgFilter=e_np_prosImgFilter.isValued;
      // Field 1 of the filter element is one filter name; field 0, read on the next line, is the
      // other.
      if(!iC_npANRFilter) {  npANRFilter =  (iV_np_prosImgFilter ? clean(split(np_prosImgFilter ,1)) : "");  iC_npANRFilter = true; iC_npProsImgFilter=false;                   }
      if(!iC_npProsImageFilter) {  npProsImageFilter =  (iV_np_prosImgFilter ? clean(split(np_prosImgFilter ,0)) : "");  iC_npProsImageFilter = true; iC_npProsImgFilter=false;               }
      // Only listed models show filters. Each part is skipped when blank or 'NONE', and the first
      // part is followed by a space when shown.
      if(!iC_npProsImgFilter) {  npProsImgFilter =  (GEMSA_CT_Model ?                                              (!isBlank(npProsImageFilter) && !clean(npProsImageFilter).equals("NONE") ?                                               clean(npProsImageFilter)+ " " : "") +                                              (!isBlank(npANRFilter) && !clean(npANRFilter).equals("NONE") ?                                               clean(npANRFilter) : "")            : "");   iC_npProsImgFilter = true;  iC_AHeartRate=false;                 }
      ApDicomElement e_avg_heartRate = valueAccessor.getValue(0x0045, 0x1031, 0, ApDicomAccessor.ApdString);  avg_heartRate = e_avg_heartRate.apdString; iV_avg_heartRate=e_avg_heartRate.isValued;
      // The ' ABPM' suffix is always appended, so this text is never empty. AHeartRate's isBlank
      // test on it therefore passes whenever cardiacRecon is set.
      if(!iC_avgHeartRate) {  avgHeartRate = avg_heartRate+" ABPM";  iC_avgHeartRate = true;  iC_AHeartRate=false;  }
      ApDicomElement e_viewcompression = valueAccessor.getValue(0x0019, 0x1047, 0, ApDicomAccessor.ApdInteger);  viewcompression = e_viewcompression.apdInteger; iV_viewcompression=e_viewcompression.isValued;
      if(!iC_ViewCompression) {  ViewCompression = viewcompression;  iC_ViewCompression = true; iC_CompressMode=false;                    }
      // Below 1500 gives "", from 1501 to 1999 gives '*', and everything else gives '**'. Since
      // neither test accepts exactly 1500, 1500 also gives '**'.
      if(!iC_CompressMode) {  CompressMode =  (ViewCompression<1500 ? "" : (ViewCompression>1500 && ViewCompression< 2000 ? "*" : "**"));  iC_CompressMode = true; iC_AHeartRate=false;                        }
      // A cardiac reconstruction shows the average heart rate. Otherwise a normal image shows the
      // compression mark followed by the filter text.
      if(!iC_AHeartRate) {  AHeartRate =  (!isBlank(cardiacRecon) ?                               (!isBlank(avgHeartRate) ? avgHeartRate : "") : (notCombImage && notLocalizerType ? CompressMode+npProsImgFilter : ""));  iC_AHeartRate = true;                   setSegStringAt( 3,  8, 0, AHeartRate);  }
      ApDicomElement e_rpeak_delay = valueAccessor.getValue(0x0045, 0x1033, 0, ApDicomAccessor.ApdString);  rpeak_delay = e_rpeak_delay.apdString; iV_rpeak_delay=e_rpeak_delay.isValued;
      // Like avgHeartRate, the ' %R' suffix is always appended, so this text is non-blank whenever
      // it is used.
      if(!iC_rPeakDelay) {  rPeakDelay = rpeak_delay+" %R";  iC_rPeakDelay = true; iC_ASpecialReconAlgorithm=false;    }
      ApDicomElement e_RPeakTimeDelay = valueAccessor.getValue(0x0045, 0x103f, 0, ApDicomAccessor.ApdInteger);  RPeakTimeDelay = e_RPeakTimeDelay.apdInteger; iV_RPeakTimeDelay=e_RPeakTimeDelay.isValued;
      // A valued time delay wins, shown in milliseconds. Otherwise a cardiac reconstruction shows
      // the percentage delay, and anything else shows "".
      if(!iC_ASpecialReconAlgorithm) {  ASpecialReconAlgorithm =  (iV_RPeakTimeDelay ? RPeakTimeDelay + " ms" : !isBlank(cardiacRecon) ?  (!isBlank(rPeakDelay) ? rPeakDelay :"") : "");  iC_ASpecialReconAlgorithm = true;         setSegStringAt( 3,  9, 0, ASpecialReconAlgorithm);                   }
      // Report values are shown only when the series-type element is valued and the type is
      // neither 7 nor 5. The same test guards the A, S and V values below.
      if(!iC_ArepPixR) {  ArepPixR =  (iV_se_typ ? (se_typVar !=7 && se_typVar !=5 ? reportPixel_R : "") : "");  iC_ArepPixR = true;        setSegStringAt( 3,  10, 0, ArepPixR);  }
      ApDicomElement e_reconFlipRotateAnno = valueAccessor.getValue(0x0053, 0x1060, 0, ApDicomAccessor.ApdString);  reconFlipRotateAnno = e_reconFlipRotateAnno.apdString; iV_reconFlipRotateAnno=e_reconFlipRotateAnno.isValued;
      if(!iC_AreconFlipRotateAnno) {  AreconFlipRotateAnno = (iV_reconFlipRotateAnno ? reconFlipRotateAnno : "");  iC_AreconFlipRotateAnno = true;  iC_ArepPixA=false;  }
      // The flip and rotate note from the reconstruction element is appended even when the report
      // value itself is hidden.
      if(!iC_ArepPixA) {  ArepPixA = (iV_se_typ ? ( se_typVar !=7 && se_typVar !=5 ? reportPixel_A : "") : "")+AreconFlipRotateAnno;  iC_ArepPixA = true;           setSegStringAt( 3,  11, 0, ArepPixA);    }
      // True only when the series-type element is valued and se_typVar is 40, the code the mapping
      // above gives to CTINT.
      if(!iC_NpFluoroImage) {  NpFluoroImage = (iV_se_typ && se_typVar == 40);  iC_NpFluoroImage = true;                    iC_notNpFluoroImage=false;                    }

      if(!iC_notNpFluoroImage) {  notNpFluoroImage = !NpFluoroImage;  iC_notNpFluoroImage = true;                       iC_AGanTilt=false; iC_ArepPixS=false;}
      // The S report value is also hidden when NpFluoroImage is true; the R, A and V values are
      // not.
      if(!iC_ArepPixS) {  ArepPixS =  (iV_se_typ ? ( se_typVar !=7 && se_typVar !=5 && notNpFluoroImage ? reportPixel_S : "") : "");  iC_ArepPixS = true;                          setSegStringAt( 3,  12, 0, ArepPixS);                               }
      if(!iC_ArepPixV) {  ArepPixV =  (iV_se_typ ? ( se_typVar !=7 && se_typVar !=5 ? reportPixel_V : "") : "");   iC_ArepPixV = true;        setSegStringAt( 3,  13, 0, ArepPixV);  }

      if(!iC_ArasW) {  ArasW = rasWest;  iC_ArasW = true;                            setSegStringAt( 4,  0, 0, ArasW);  }
      ApDicomElement e_slthick = valueAccessor.getValue(0x0018, 0x0050, 0, ApDicomAccessor.ApdString);  slthick = e_slthick.apdString; iV_slthick=e_slthick.isValued;
      // Slice thickness as a number, or 0 when unvalued. It feeds both the pitch ratio and the
      // thickness text.
      if(!iC_slthickFloat) {  slthickFloat =  (iV_slthick ? toFloat(slthick) : 0);  iC_slthickFloat = true;  iC_npPitchRatioFloat=false; iC_ASlThick=false;                      }
      // Listed models use two decimals and others three, followed by ' mm'. Example: 5 gives '5.00
      // mm' or '5.000 mm'. Zero or less gives "".
      if(!iC_ASlThick) {  ASlThick =  (slthickFloat>0  ? decimalFormat(GEMSA_CT_Model?"###0.00":"###0.000", slthickFloat)+ " "+"mm" : "");  iC_ASlThick = true; iC_Aselect_shutter_mode=false;                      }
      // In 'VR' or '3D' views this slot shows the shutter mode; in other views it shows the slice
      // thickness.
      if(!iC_Aselect_shutter_mode) {  Aselect_shutter_mode = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D")  ? select_shutter_mode : ASlThick);  iC_Aselect_shutter_mode = true;                setSegStringAt( 5,  -8, 0, Aselect_shutter_mode);  }
      ApDicomElement e_kvolt = valueAccessor.getValue(0x0018, 0x0060, 0, ApDicomAccessor.ApdString);  kvolt = e_kvolt.apdString; iV_kvolt=e_kvolt.isValued;
      if(!iC_kvoltFloat) {  kvoltFloat =  (iV_kvolt ? toFloat(kvolt) : 0);  iC_kvoltFloat = true;  iC_AKvolt=false;                      }
      // Hidden for combined images. Example: 120 gives 'kV 120'. Zero, or an unvalued element,
      // gives "".
      if(!iC_AKvolt) {  AKvolt = (notCombImage && kvoltFloat>0 ? "kV "+decimalFormat("###0", kvoltFloat) : "");  iC_AKvolt = true;                          setSegStringAt( 5,  -7, 0, AKvolt); }
      ApDicomElement e_current = valueAccessor.getValue(0x0018, 0x1151, 0, ApDicomAccessor.ApdString);  current = e_current.apdString; iV_current=e_current.isValued;
      if(!iC_currentFloat) {  currentFloat =  (iV_current ? toFloat(current) : 0);  iC_currentFloat = true;  iC_ACurrent=false;                      }
      if(!iC_ACurrent) {  ACurrent = (notCombImage && currentFloat>0 ? "mA "+decimalFormat("###0", currentFloat) : "");  iC_ACurrent = true;                          setSegStringAt( 5,  -6, 0, ACurrent); }
      ApDicomElement e_smart_scan_flag = valueAccessor.getValue(0x0027, 0x1020, 0, ApDicomAccessor.ApdInteger);  smart_scan_flag = e_smart_scan_flag.apdInteger; iV_smart_scan_flag=e_smart_scan_flag.isValued;
      ApDicomElement e_smart_mamp = valueAccessor.getValue(0x0027, 0x101c, 0, ApDicomAccessor.ApdInteger);  smart_mamp = e_smart_mamp.apdInteger; iV_smart_mamp=e_smart_mamp.isValued;
      // Smart mA counts only when the smart scan flag is 1 or 2 and the mA element is valued;
      // otherwise it is 0 and hidden.
      if(!iC_SmartMA) {  SmartMA =  (iV_smart_scan_flag&&(smart_scan_flag == 1 || smart_scan_flag == 2)&& iV_smart_mamp ? smart_mamp :0 );  iC_SmartMA = true; iC_ASmartMamp=false;                     }
      ApDicomElement e_smart_noise_index = valueAccessor.getValue(0x0027, 0x101f, 0, ApDicomAccessor.ApdInteger);  smart_noise_index = e_smart_noise_index.apdInteger; iV_smart_noise_index=e_smart_noise_index.isValued;
      // Uses the same flag test as SmartMA. A value of 0 hides the noise-index text.
      if(!iC_noiseIndex) {  noiseIndex =  (iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2) && iV_smart_noise_index ? smart_noise_index : 0);  iC_noiseIndex = true; iC_ASmartMamp=false;                     }
      ApDicomElement e_np_automAMode = valueAccessor.getValue(0x0043, 0x106e, 0, ApDicomAccessor.ApdString);  np_automAMode = e_np_automAMode.apdString; iV_np_automAMode=e_np_automAMode.isValued;
      // Listed models map 'IQ', 'LOWDOSE', 'NORMAL' and 'MAXMA' to 'IQ', 'LO', 'N' and 'MAX'.
      // Other values, and other models, give "".
      if(!iC_npAutomAMode) {  npAutomAMode =  (GEMSA_CT_Model ?                                             (!isBlank(np_automAMode) ?                                         (clean(np_automAMode).equals("IQ") ? "IQ" : clean(np_automAMode).equals("LOWDOSE")  ? "LO": clean(np_automAMode).equals("NORMAL")  ? "N" :clean(np_automAMode).equals("MAXMA")   ? "MAX": "")                 : "") : ""); iC_npAutomAMode = true; iC_ASmartMamp=false;    }
      // The noise index is divided by 10 with one decimal, followed by '~ ' for flag 2 and ' '
      // otherwise. Example: 115 with flag 1 gives 'Noise Index: 11.5 '. Smart mA and Auto mA parts
      // follow when present.
      if(!iC_ASmartMamp) {  ASmartMamp = (notCombImage && notLocalizerType ? (noiseIndex>0 ? "Noise Index: "+decimalFormat("###0.0",(noiseIndex/10.0))+(smart_scan_flag == 2 ? "~ " : " ") : "") + (SmartMA > 0 ? "Smart mA:"+SmartMA+" " : "") + (!npAutomAMode.equals("") ? "Auto mA:"+clean(npAutomAMode) : "") : "");  iC_ASmartMamp = true;setSegStringAt( 5,  -5, 0, ASmartMamp);  }
      ApDicomElement e_sfov = valueAccessor.getValue(0x0018, 0x0090, 0, ApDicomAccessor.ApdString);  sfov = e_sfov.apdString; iV_sfov=e_sfov.isValued;
      // Converted without checking iV_sfov, so the number is whatever toFloat returns for the
      // current text.
      if(!iC_sfovFloat) {  sfovFloat =  (toFloat(sfov));  iC_sfovFloat = true;  iC_ASFOV=false;                      }
      ApDicomElement e_scan_fov_type = valueAccessor.getValue(0x0019, 0x1039, 0, ApDicomAccessor.ApdInteger);  scan_fov_type = e_scan_fov_type.apdInteger; iV_scan_fov_type=e_scan_fov_type.isValued;
      // The value is divided by 10 and followed by the SfovType name with no space. Example: 500
      // with type 16 gives 'SFOV 50.0cmLarge'. Type 0 gives a trailing space instead.
      if(!iC_ASFOV) {  ASFOV = (notCombImage && notLocalizerType ? "SFOV "+decimalFormat("###0.0",(sfovFloat/10.0))+"cm"+(scan_fov_type !=0 ? SfovType.getValue(scan_fov_type) : " "): "");   iC_ASFOV = true;                                          setSegStringAt( 5,  -4, 0, ASFOV); }
      // Written on every call, outside any flag test, so this spot always matches the current
      // ASlThick even when its own flag step did not run.
      setSegStringAt( 5,  -3, 0, ASlThick);
      ApDicomElement e_gantry_period_sec_rev = valueAccessor.getValue(0x0019, 0x1027, 0, ApDicomAccessor.ApdString);  gantry_period_sec_rev = e_gantry_period_sec_rev.apdString; iV_gantry_period_sec_rev=e_gantry_period_sec_rev.isValued;
      if(!iC_rotationtime) {  rotationtime =  (iV_gantry_period_sec_rev ? toFloat(gantry_period_sec_rev) : 0);  iC_rotationtime = true;  iC_npPitchRatioFloat=false; iC_AScanOptions=false;                      }
      ApDicomElement e_tablespeed = valueAccessor.getValue(0x0019, 0x1023, 0, ApDicomAccessor.ApdString);  tablespeed = e_tablespeed.apdString; iV_tablespeed=e_tablespeed.isValued;
      if(!iC_TableSpeed) {  TableSpeed =  (iV_tablespeed ? toFloat(tablespeed) : 0);  iC_TableSpeed = true;  iC_npPitchRatioFloat=false; iC_APitch=false; iC_ASlThickJVS=false;                      }
      // Pitch ratio = table speed x rotation time / slice thickness, computed only when all three
      // exceed 0.00001, which also avoids a division by zero. Example: 20 x 0.5 / 5 = 2.0.
      if(!iC_npPitchRatioFloat) {  npPitchRatioFloat =  (((slthickFloat>0.00001) && (TableSpeed>0.00001) && (rotationtime>0.00001)  ? TableSpeed*rotationtime/slthickFloat : 0.0));  iC_npPitchRatioFloat = true; iC_npHelicalPitch=false;
                      }
      // Shown only above 0.01, with one decimal and ':1'. Example: 2.0 gives '/2.0:1'.
      if(!iC_npHelicalPitch) {  npHelicalPitch = ((npPitchRatioFloat>0.01) ? "/"+decimalFormat("###0.0", (npPitchRatioFloat))+":1" : "");  iC_npHelicalPitch = true; iC_APitch=false; iC_ASlThickJVS=false;             }
      ApDicomElement e_beamThickness = valueAccessor.getValue(0x004b, 0x1001, 0, ApDicomAccessor.ApdString);  beamThickness = e_beamThickness.apdString; iV_beamThickness=e_beamThickness.isValued;
      if(!iC_thin_thick) {  thin_thick =  (GEMSA_CT_Dual ? (!isBlank(beamThickness) ? toInt(split(beamThickness, 1)) : 0) : 0);  iC_thin_thick = true; iC_ReconMode=false;                        }
      ApDicomElement e_reconmode = valueAccessor.getValue(0x0045, 0x1013, 0, ApDicomAccessor.ApdInteger);  reconmode = e_reconmode.apdInteger; iV_reconmode=e_reconmode.isValued;
      if(!iC_reconMode) {  reconMode =  (reconmode);  iC_reconMode = true;  iC_ReconMode=false;                      }
      // The sum of beam thickness fields 0 and 1 for the GEMSA_CT_Dual list, else 0. ReconMode
      // shows it before the colon.
      if(!iC_fused_thick) {  fused_thick =  (GEMSA_CT_Dual ? (!isBlank(beamThickness) ? toInt(split(beamThickness, 0)) + toInt(split(beamThickness, 1)) : 0) : 0);  iC_fused_thick = true; iC_ReconMode=false;                      }
      ApDicomElement e_num_detector_macro_rows = valueAccessor.getValue(0x0045, 0x1001, 0, ApDicomAccessor.ApdInteger);  num_detector_macro_rows = e_num_detector_macro_rows.apdInteger; iV_num_detector_macro_rows=e_num_detector_macro_rows.isValued;
      // With the fixed manufacturer ID, modes 0 and 7 give '/1i', 1 and 8 '/2i', 2 '/4i', 3 to 6
      // '/1i HiRes', 9 '/6i', 10 '/8i', 11 '/12i', 12 '/16i' and 13 '/3i'. A row count is appended
      // outside modes 3 to 6. Example: mode 12 with 16 rows gives '/16i 16 row'. Without that
      // element the whole text is "", including the dual-model part.
      if(!iC_ReconMode) {  ReconMode =  (iV_g45_manufid  ?                                        ((g45_manufid.equals("GEMS_HELIOS_01")  ? (reconMode == 0 || reconMode == 7 ? "/1i" : reconMode == 1 || reconMode == 8 ? "/2i" : reconMode == 2 ? "/4i" : ((reconMode>=3) && (reconMode<=6)) ? "/1i HiRes" : reconMode == 9 ? "/6i" : reconMode == 10  ? "/8i" : reconMode == 11 ? "/12i" :reconMode == 12 ? "/16i" : reconMode == 13 ? "/3i" : "")+(iV_num_detector_macro_rows && (num_detector_macro_rows > 0) && (reconMode >= 0) && (((reconMode < 3) || (reconMode > 6))) && (reconMode<= 13) ? " "+num_detector_macro_rows+" row" : "") : "") +
                    (GEMSA_CT_Dual  ? (((se_typVar == 1 || se_typVar == 2) && (scanopmode == 0 || scanopmode == 2048 || scanopmode == 131072)) ?
                    (ct_type_4v.equals("ADD") ? "/1i" : "/2i") : (((se_typVar == 1 || se_typVar == 2) && (scanopmode == 65536 || scanopmode == 262144)) ? "/A"+fused_thick+":"+thin_thick : "")) : "")) : "");  iC_ReconMode = true; iC_APitch=false; iC_ASlThickJVS=false;   }
      // True when field 3 of the image type starts with 'ADD'. It changes how APitch shows the
      // pitch and field 3.
      if(!iC_NpAdditionImage) {  NpAdditionImage =  "ADD".equals(midstr(ct_type_4v,0,3));   iC_NpAdditionImage = true; iC_APitch=false; iC_ASlThickJVS=false;                      }
      ApDicomElement e_table_speed_nt_rchng_target_flag = valueAccessor.getValue(0x0053, 0x1021, 0, ApDicomAccessor.ApdString);  table_speed_nt_rchng_target_flag = e_table_speed_nt_rchng_target_flag.apdString; iV_table_speed_nt_rchng_target_flag=e_table_speed_nt_rchng_target_flag.isValued;
      ApDicomElement e_scan_pitch_ratio = valueAccessor.getValue(0x0043, 0x1027, 0, ApDicomAccessor.ApdString);  scan_pitch_ratio = e_scan_pitch_ratio.apdString; iV_scan_pitch_ratio=e_scan_pitch_ratio.isValued;
      if(!iC_helical_scan_mode) {  helical_scan_mode = (iV_scan_pitch_ratio ? clean(scan_pitch_ratio) : "");  iC_helical_scan_mode = true; iC_APitch=false; iC_ASlThickJVS=false;                       }
      // Models in the GEMSA_CT_Single list show the helical pitch for modes 4096 and 16384, plus '
      // /' and field 3 for ADD images. Other models in mode 4096 show '/' and the table speed with
      // two decimals, then the pitch text, with '~' marks when the shuttle and target flags are 1.
      // Otherwise they show ReconMode. In that non-single branch, ' ' and field 3 are appended
      // except for dual models with 'ADD'. Example: speed 20 gives '/20.00 ' plus the pitch text.
      if(!iC_APitch) {  APitch = (notCombImage && notLocalizerType  ?                      (GEMSA_CT_Single ? (((scanopmode == 4096 || scanopmode == 16384) && !NpAdditionImage) ? npHelicalPitch : "") +                     (NpAdditionImage ? " /"+clean(ct_type_4v) : "") :                         (scanopmode == 4096 ?                       (iV_helicalshuttleflag && toFloat(helicalshuttleflag)==1.0 ?                        (toFloat(table_speed_nt_rchng_target_flag)==1.0 ? "/"+decimalFormat("###0.00",TableSpeed)+"~"+" "+helical_scan_mode+"~" : "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode) :                        "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode) :                       ReconMode)+                    (GEMSA_CT_Dual && clean(ct_type_4v).equals("ADD") ? "" : " "+clean(ct_type_4v))) : "");                    iC_APitch = true;                            setSegStringAt( 5,  -3, 1, APitch); }
      ApDicomElement e_gantilt = valueAccessor.getValue(0x0018, 0x1120, 0, ApDicomAccessor.ApdString);  gantilt = e_gantilt.apdString; iV_gantilt=e_gantilt.isValued;
      // A signed number, or 0 when unvalued. The magnitude and the direction letter are derived
      // from it in the next two steps.
      if(!iC_tmp_gantilt) {  tmp_gantilt =  (iV_gantilt ? (toFloat(gantilt)) : 0);  iC_tmp_gantilt = true;  iC_Gantry_tilt_ras=false; iC_Gantry_tilt=false;                      }
      if(!iC_Gantry_tilt) {  Gantry_tilt =  (tmp_gantilt<0 ? tmp_gantilt*-1.0 : tmp_gantilt);  iC_Gantry_tilt = true;  iC_AGanTilt=false;                      }

      // Negative tilt gives 'I', positive gives 'S', and zero gives no letter. Example: -15 shows
      // as 'Tilt: I15.0'.
      if(!iC_Gantry_tilt_ras) {  Gantry_tilt_ras =  (tmp_gantilt<0 ? "I" : tmp_gantilt>0 ? "S" : "");   iC_Gantry_tilt_ras = true;                                     iC_AGanTilt=false;                 }
      // Hidden for combined, localizer and NpFluoroImage images. The letter comes before the
      // magnitude.
      if(!iC_AGanTilt) {  AGanTilt = (notCombImage && notLocalizerType && notNpFluoroImage ? "Tilt: "+Gantry_tilt_ras+decimalFormat("###0.0", Gantry_tilt) : "");  iC_AGanTilt = true;                            setSegStringAt( 5,  -2, 0, AGanTilt);    }

      ApDicomElement e_delta_start_time = valueAccessor.getValue(0x0043, 0x101e, 0, ApDicomAccessor.ApdString);  delta_start_time = e_delta_start_time.apdString; iV_delta_start_time=e_delta_start_time.isValued;
      if(!iC_deltastart) {  deltastart =  (iV_delta_start_time ? toFloat(delta_start_time) : 0);  iC_deltastart = true;  iC_AScanOptions=false;                      }
      ApDicomElement e_temp_resolution = valueAccessor.getValue(0x0045, 0x1032, 0, ApDicomAccessor.ApdFloat);  temp_resolution = e_temp_resolution.apdFloat; iV_temp_resolution=e_temp_resolution.isValued;
      if(!iC_tempResolution) {  tempResolution =  (float)temp_resolution;  iC_tempResolution = true;  iC_AScanOptions=false;                      }
      ApDicomElement e_acq_time = valueAccessor.getValue(0x0008, 0x0032, 0, ApDicomAccessor.ApdInteger);  acq_time = e_acq_time.apdInteger; iV_acq_time=e_acq_time.isValued;
      ApDicomElement e_se_desc = valueAccessor.getValue(0x0008, 0x103e, 0, ApDicomAccessor.ApdString);  se_desc = e_se_desc.apdString; iV_se_desc=e_se_desc.isValued;
      ApDicomElement e_scan_options__0 = valueAccessor.getValue(0x0043, 0x102b, 0, ApDicomAccessor.ApdInteger);  scan_options__0 = e_scan_options__0.apdInteger; iV_scan_options__0=e_scan_options__0.isValued;
      ApDicomElement e_scan_options = valueAccessor.getValue(0x0043, 0x102b, 0, ApDicomAccessor.ApdInteger);  scan_options = e_scan_options.apdInteger; iV_scan_options=e_scan_options.isValued;
      // scan_options__0 and scan_options read the same element, so rottyp is that value whenever
      // it is valued, and 0 otherwise.
      if(!iC_rottyp) {  rottyp =  (iV_scan_options ? scan_options__0 : 0);  iC_rottyp = true;  iC_scanOpMode=false;                      }
      // 2048 gives '/CI'. 4096 gives 'HES' or '/HE', plus '+' when rottyp is 4, depending on the
      // shuttle flag. 16384 gives '/HE+', and 131072 or 262144 give '/RG'.
      if(!iC_scanOpMode) {  scanOpMode =  (scanopmode == 2048 ? "/CI" :  (scanopmode == 4096                    ?                     (iV_helicalshuttleflag && toFloat(helicalshuttleflag) ==1.0 ? "HES" + (rottyp == 4 ? "+" : " ") : "/HE"+ (rottyp == 4 ? "+" : ""))                     :scanopmode == 16384 ? "/HE+"                    : (scanopmode == 131072 || scanopmode == 262144) ? "/RG" : ""));  iC_scanOpMode = true; iC_AScanOptions=false;                      }
      // Rotation time shows one decimal unless truncating it to one decimal changes the value;
      // then it shows two. Example: 0.5 gives '0.5s'. Next come '/CH ' or the scan mode, then the
      // acquisition time: 12-hour for formats 1 to 3, else 24-hour. The delta start follows for
      // modes 4096, 2048, 16384 and 32768, and the temporal resolution for cardiac images.
      // Combined images show the series description instead.
      if(!iC_AScanOptions) {  AScanOptions =  (notCombImage ?                               (rotationtime>0.0 ? ((int)(rotationtime*10)/10.0f != rotationtime ?                       decimalFormat("###0.00",(((int)(rotationtime*100)/100.0f))) : decimalFormat("###0.0", rotationtime))                      +(iV_acq_time && isBlank(cardiacRecon) && isBlank(scanOpMode) ? "s  " : "s ") : "")+                    (!isBlank(cardiacRecon) ? "/CH " : !isBlank(scanOpMode) ? clean(scanOpMode)+ " " : "")+                    (iV_acq_time ?                      (timedateFormat.equals("1") || timedateFormat.equals("2") || timedateFormat.equals("3") ?                       clean(timeFormat("hh:mm:ss aa", acq_time)) : clean(timeFormat("HH:mm:ss", acq_time))) : "")+                    ((scanopmode == 4096 || scanopmode == 2048 || scanopmode == 16384 || scanopmode == 32768) ?                       "/"+decimalFormat("##00.00",5,deltastart) : "")+                    (!isBlank(cardiacRecon) ? "/"+decimalFormat("###0.00",tempResolution) : "")

                   :clean(se_desc));  iC_AScanOptions = true;  setSegStringAt( 5,  -1, 0, AScanOptions);      }
      // Defaults 50 and 400 give 'W:50 ' and 'L:400'. The trailing space separates the two pieces
      // that share this spot.
      if(!iC_AWindowWidth) {  AWindowWidth = ("W:"+decimalFormat("###0", windowWidth)+" ");  iC_AWindowWidth = true;                           setSegStringAt( 5,  0, 0, AWindowWidth);   }
      if(!iC_AWindowLevel) {  AWindowLevel = ("L:"+decimalFormat("###0", windowLevel));  iC_AWindowLevel = true;  setSegStringAt( 5,  0, 1, AWindowLevel);   }
      // The south label is copied as set, like the other RAS labels.
      if(!iC_ArasS) {  ArasS = rasSouth;  iC_ArasS = true;                           setSegStringAt( 6,  0, 0, ArasS);   }
      // ROI texts are copied unchanged from their assigners; an unset result keeps its "" default.
      if(!iC_ARoiResult1) {  ARoiResult1 = roiResult1;  iC_ARoiResult1 = true;  setSegStringAt( 7,  -6, 0, ARoiResult1);  }
      if(!iC_ARoiResult2) {  ARoiResult2 = roiResult2;  iC_ARoiResult2 = true;  setSegStringAt( 7,  -5, 0, ARoiResult2);  }
      if(!iC_ARoiResult3) {  ARoiResult3 = roiResult3;  iC_ARoiResult3 = true;  setSegStringAt( 7,  -4, 0, ARoiResult3);  }
      if(!iC_ARoiResult96) {  ARoiResult96 = roiResult96;  iC_ARoiResult96 = true;  setSegStringAt( 7,  -3, 0, ARoiResult96);  }
      if(!iC_ARoiResult97) {  ARoiResult97 = roiResult97;  iC_ARoiResult97 = true;  setSegStringAt( 7,  -2, 0, ARoiResult97);  }
      if(!iC_ARoiResult98) {  ARoiResult98 = roiResult98;  iC_ARoiResult98 = true;  setSegStringAt( 7,  -1, 0, ARoiResult98);  }
      if(!iC_ARoiResult99) {  ARoiResult99 = roiResult99;  iC_ARoiResult99 = true;  setSegStringAt( 7,  0, 0, ARoiResult99);  }

	}
 
    /**
     * Cleared by varzoomFactor, so the 'MF:' text is rebuilt after each zoom change.
     */
    boolean iC_AzoomFactor;
    
    boolean iV_windowWidth, iC_windowWidth;
    /**
     * Starting width and level before any assigner call. build shows them as 'W:50 ' and 'L:400'.
     */
    int windowWidth = 50;
    
    boolean iV_imagelocation, iC_imagelocation;
    String imagelocation = " ";

    boolean iC_AcurrentFL;
    
    boolean iV_reportPixel_V, iC_reportPixel_V;
    String reportPixel_V = " ";
    
    boolean iV_reportPixel_S, iC_reportPixel_S;
    String reportPixel_S = " ";
    
    boolean iV_reportPixel_R, iC_reportPixel_R;
    String reportPixel_R = " ";
    
    boolean iV_isOldscnpcngDefined, iC_isOldscnpcngDefined;
    boolean isOldscnpcngDefined;
    
    boolean iV_currentOrientation, iC_currentOrientation;
    /**
     * Three spaces match none of the orientation codes in FlipPossibilities or
     * RotatePossibilities, so no flip or rotation label is found until varcurrentOrientation
     * stores a code such as '90F'.
     */
    String currentOrientation = "   ";
    
    boolean iV_reportPixel_A, iC_reportPixel_A;
    String reportPixel_A = " ";
    
    boolean iV_windowLevel, iC_windowLevel;
    int windowLevel = 400;
    
    boolean iC_Aselect_shutter_mode;
    boolean iC_Aselect_rendering_mode;
    boolean iC_AviewFilterType;
    boolean iC_Aselect_cutPlane;
    
    boolean iV_isB_valueDefined, iC_isB_valueDefined;
    boolean isB_valueDefined;
    
    boolean iV_fovStrDefined, iC_fovStrDefined;
    boolean fovStrDefined;
    
    boolean iV_select_rendering_mode, iC_select_rendering_mode;
    /**
     * Ends with two spaces. build appends one more before showing it.
     */
    String select_rendering_mode = "volume rendering  ";
    
    boolean iV_timedateFormat, iC_timedateFormat;
    /**
     * '1' and '4' put dates month first, '2' and '5' day first, and other values year first. Only
     * '1', '2' and '3' use the 12-hour clock, so '4' gives month-first dates with 24-hour times.
     */
    String timedateFormat = "1";
    
    boolean iV_select_shutter_mode, iC_select_shutter_mode;
    /**
     * Shown in the shutter slot only for 'VR' and '3D' views; other views show the slice thickness
     * there instead.
     */
    String select_shutter_mode = "No VOI";
    
    boolean iV_currentFilterDescription, iC_currentFilterDescription;
    /**
     * Three spaces by default. AviewFilterType adds the 'FLT:' part only when isBlank reports this
     * text non-blank and it is not 'test'.
     */
    String currentFilterDescription = "   ";
    
    boolean iC_AcurrentROT;
    
  //---- assigners start ----

    class varcurrentFilterDescription extends ApStyle.StringAssigner
    {
        /**
         * Each StringAssigner stores the value, marks it both set and valued, and clears the flag
         * of the annotation that displays it. The next build then rebuilds that one segment only.
         * This one clears AviewFilterType, which joins this text with the stretch description.
         */
        public void setValue(String value)
        {
            currentFilterDescription = value;
            iC_currentFilterDescription = true;
            iV_currentFilterDescription = true;
            iC_AviewFilterType = false;
            return ;
        }
        public String getStringValue()
        {
            return currentFilterDescription;
        }
    }

    /**
     * Clears only the shutter segment. The slice thickness text that shares the slot is recomputed
     * from DICOM data, not from this setting.
     */
    class varselect_shutter_mode extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            select_shutter_mode = value;
            iC_select_shutter_mode = true;
            iV_select_shutter_mode = true;
            iC_Aselect_shutter_mode = false;
            return ;
        }
        public String getStringValue()
        {
            return select_shutter_mode;
        }
    }

    /**
     * A date and time format change reaches three segments: the scan options (time of day), the
     * acquisition date and the birth date. All three flags are cleared.
     */
    class vartimedateFormat extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            timedateFormat = value;
            iC_timedateFormat = true;
            iV_timedateFormat = true;
            iC_AScanOptions = false;
            iC_AAcqDate = false;
            iC_ABirthDate = false;
            return ;
        }
        public String getStringValue()
        {
            return timedateFormat;
        }
    }

    /**
     * The rendering mode is shown only for 'VR' and '3D' views, but the segment flag is cleared in
     * every view, so the value stays current when the view changes.
     */
    class varselect_rendering_mode extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            select_rendering_mode = value;
            iC_select_rendering_mode = true;
            iV_select_rendering_mode = true;
            iC_Aselect_rendering_mode = false;
            return ;
        }
        public String getStringValue()
        {
            return select_rendering_mode;
        }
    }

    /**
     * Stores the flag and clears no annotation flag, so a change takes effect only where other
     * code reads fovStrDefined.
     */
    class varfovStrDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            fovStrDefined = value;
            iC_fovStrDefined = true;
            iV_fovStrDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return fovStrDefined;
        }
    }

    class varisB_valueDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            isB_valueDefined = value;
            iC_isB_valueDefined = true;
            iV_isB_valueDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return isB_valueDefined;
        }
    }

    /**
     * The int setting is shown through decimalFormat('###0'). Example: 400 gives 'L:400'.
     */
    class varwindowLevel extends ApStyle.intAssigner
    {
        public void setValue(int value)
        {
            windowLevel = value;
            iC_windowLevel = true;
            iV_windowLevel = true;
            iC_AWindowLevel = false;
            return ;
        }
        public int getIntValue()
        {
            return windowLevel;
        }
    }

    /**
     * The report value goes to the A segment together with the reconstruction flip and rotate
     * note. Clearing iC_ArepPixA rebuilds both.
     */
    class varreportPixel_A extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_A = value;
            iC_reportPixel_A = true;
            iV_reportPixel_A = true;
            iC_ArepPixA = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_A;
        }
    }

    /**
     * One orientation code drives both the flip and the rotation labels, so both flags are cleared
     * together.
     */
    class varcurrentOrientation extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            currentOrientation = value;
            iC_currentOrientation = true;
            iV_currentOrientation = true;
            iC_AcurrentROT = false;
            iC_AcurrentFL = false;
            return ;
        }
        public String getStringValue()
        {
            return currentOrientation;
        }
    }

    class varisOldscnpcngDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            isOldscnpcngDefined = value;
            iC_isOldscnpcngDefined = true;
            iV_isOldscnpcngDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return isOldscnpcngDefined;
        }
    }

    /**
     * The R report value is shown only for series types other than 7 and 5. The flag is cleared
     * anyway, so the value appears once the type allows it.
     */
    class varreportPixel_R extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_R = value;
            iC_reportPixel_R = true;
            iV_reportPixel_R = true;
            iC_ArepPixR = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_R;
        }
    }

    /**
     * Stores the S report value. The S segment is also hidden while NpFluoroImage is true.
     */
    class varreportPixel_S extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_S = value;
            iC_reportPixel_S = true;
            iV_reportPixel_S = true;
            iC_ArepPixS = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_S;
        }
    }

    class varreportPixel_V extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_V = value;
            iC_reportPixel_V = true;
            iV_reportPixel_V = true;
            iC_ArepPixV = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_V;
        }
    }

    /**
     * Stores the text without clearing any flag. The shown image location comes from slicelocation
     * in build.
     */
    class varimagelocation extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            imagelocation = value;
            iC_imagelocation = true;
            iV_imagelocation = true;
            return ;
        }
        public String getStringValue()
        {
            return imagelocation;
        }
    }

    /**
     * Example: 1500 gives 'W:1500 ', with a trailing space before the level.
     */
    class varwindowWidth extends ApStyle.intAssigner
    {
        public void setValue(int value)
        {
            windowWidth = value;
            iC_windowWidth = true;
            iV_windowWidth = true;
            iC_AWindowWidth = false;
            return ;
        }
        public int getIntValue()
        {
            return windowWidth;
        }
    }

    /**
     * Stores the value without clearing any flag. build decides combined images from the series
     * type, not from this field.
     */
    class varnonCOMBimage extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            nonCOMBimage = value;
            iC_nonCOMBimage = true;
            iV_nonCOMBimage = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return nonCOMBimage;
        }
    }

    /**
     * The four result assigners for 96 to 99 each clear only their own segment flag, so one result
     * can change without redrawing the others.
     */
    class varroiResult96 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult96 = value;
            iC_roiResult96 = true;
            iV_roiResult96 = true;
            iC_ARoiResult96 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult96;
        }
    }

    class varroiResult97 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult97 = value;
            iC_roiResult97 = true;
            iV_roiResult97 = true;
            iC_ARoiResult97 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult97;
        }
    }

    class varroiResult98 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult98 = value;
            iC_roiResult98 = true;
            iV_roiResult98 = true;
            iC_ARoiResult98 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult98;
        }
    }

    class varroiResult99 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult99 = value;
            iC_roiResult99 = true;
            iV_roiResult99 = true;
            iC_ARoiResult99 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult99;
        }
    }

    /**
     * The cut-plane text is shown only in 'VR' and '3D' views, next to the rendering mode.
     */
    class varselect_cutPlane extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            select_cutPlane = value;
            iC_select_cutPlane = true;
            iV_select_cutPlane = true;
            iC_Aselect_cutPlane = false;
            return ;
        }
        public String getStringValue()
        {
            return select_cutPlane;
        }
    }

    /**
     * Clears AviewFilterType, which is where the ' GSE:' part appears.
     */
    class varstretchDescription extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            stretchDescription = value;
            iC_stretchDescription = true;
            iV_stretchDescription = true;
            iC_AviewFilterType = false;
            return ;
        }
        public String getStringValue()
        {
            return stretchDescription;
        }
    }

    /**
     * The new factor is re-tested against the 0.95 to 1.05 band on the next build.
     */
    class varzoomFactor extends ApStyle.doubleAssigner
    {
        public void setValue(double value)
        {
            zoomFactor = value;
            iC_zoomFactor = true;
            iV_zoomFactor = true;
            iC_AzoomFactor = false;
            return ;
        }
        public double getDoubleValue()
        {
            return zoomFactor;
        }
    }

    class varisGEMS_obplaneDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            isGEMS_obplaneDefined = value;
            iC_isGEMS_obplaneDefined = true;
            iV_isGEMS_obplaneDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return isGEMS_obplaneDefined;
        }
    }

    /**
     * Copied to ArasN unchanged on the next build.
     */
    class varrasNorth extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            rasNorth = value;
            iC_rasNorth = true;
            iV_rasNorth = true;
            iC_ArasN = false;
            return ;
        }
        public String getStringValue()
        {
            return rasNorth;
        }
    }

    /**
     * Stores the text without clearing any flag, so a change takes effect only where other code
     * reads dfov_rect_str.
     */
    class vardfov_rect_str extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            dfov_rect_str = value;
            iC_dfov_rect_str = true;
            iV_dfov_rect_str = true;
            return ;
        }
        public String getStringValue()
        {
            return dfov_rect_str;
        }
    }

    /**
     * Stores the flag without clearing any annotation flag.
     */
    class varareDimsDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            areDimsDefined = value;
            iC_areDimsDefined = true;
            iV_areDimsDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return areDimsDefined;
        }
    }

  //---- assigners end ----


/*
 * Holds state flags and string and int values of the CT 3D style, plus
 * inner accessor classes that read and write those values.
 */
	boolean	iC_PatEntry;
	/**
	 * varlang clears these three flags. In build only iC_MonthOfBirth is read, and recomputing the
	 * month also clears iC_ABirthDate.
	 */
	boolean	iC_MonthOfBirth;
	boolean	iC_PatPosition;
	/**
	 * Cleared by varroiResult3. This flag is declared apart from the other ROI flags at the top of
	 * the class.
	 */
	boolean	iC_ARoiResult3;

	/**
	 * Clears iC_ArasE so the east label at (0, 0, 0) is rebuilt from this value.
	 */
	class varrasEast extends StringAssigner {
		public void setValue(String x) {
			rasEast = x;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		public String getStringValue() {
			return rasEast;
		}
	}

	/**
	 * Stores the value without clearing any annotation flag.
	 */
	class varspace extends StringAssigner {
		public void setValue(String x) {
			space = x;
			iC_space = true;
			iV_space = true;
		}

		public String getStringValue() {
			return space;
		}
	}

	class varrasSouth extends StringAssigner {
		public void setValue(String x) {
			rasSouth = x;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		public String getStringValue() {
			return rasSouth;
		}
	}

	/**
	 * Clearing iC_Aselect_view_type starts a chain in build that also rebuilds the image location,
	 * shutter, rendering mode and cut plane.
	 */
	class varselect_view_type extends StringAssigner {
		public void setValue(String x) {
			select_view_type = x;
			iC_select_view_type = true;
			iV_select_view_type = true;
			iC_Aselect_view_type = false;
		}

		public String getStringValue() {
			return select_view_type;
		}
	}

	/**
	 * Stores the title without clearing any flag.
	 */
	class varwindowTitle extends StringAssigner {
		public void setValue(String x) {
			windowTitle = x;
			iC_windowTitle = true;
			iV_windowTitle = true;
		}

		public String getStringValue() {
			return windowTitle;
		}
	}

	/**
	 * Each of the three lower ROI assigners clears only its own segment flag, like those for 96 to
	 * 99.
	 */
	class varroiResult1 extends StringAssigner {
		public void setValue(String x) {
			roiResult1 = x;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		public String getStringValue() {
			return roiResult1;
		}
	}

	class varroiResult2 extends StringAssigner {
		public void setValue(String x) {
			roiResult2 = x;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		public String getStringValue() {
			return roiResult2;
		}
	}

	class varroiResult3 extends StringAssigner {
		public void setValue(String x) {
			roiResult3 = x;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		public String getStringValue() {
			return roiResult3;
		}
	}

	/**
	 * Does not clear label segments directly. The month name is the only language-dependent step
	 * in build guarded by a cleared flag here.
	 */
	class varlang extends StringAssigner {
		public void setValue(String x) {
			lang = x;
			iC_lang = true;
			iV_lang = true;
			iC_PatPosition = false;
			iC_MonthOfBirth = false;
			iC_PatEntry = false;
		}

		public String getStringValue() {
			return lang;
		}
	}

	class varrasWest extends StringAssigner {
		public void setValue(String x) {
			rasWest = x;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		public String getStringValue() {
			return rasWest;
		}
	}

	/**
	 * Stores the value without clearing any annotation flag.
	 */
	class varGEMS_obplane extends intAssigner {
		public void setValue(int x) {
			GEMS_obplane = x;
			iC_GEMS_obplane = true;
			iV_GEMS_obplane = true;
		}

		public int getIntValue() {
			return GEMS_obplane;
		}
	}


    // Fields that the constructor, reset() and build() use but that no part of this class
    // declared. Types and start values are those of the same fields in the sibling styles.
    String AAge;
    String AEx;
    String AKvolt;
    String APatientName;
    String ARoiResult3;
    String ASFOV;
    String AShortPatID;
    String AcurrentFL;
    String AcurrentROT;
    /**
     * Declared double, but build assigns it through a float cast, so it carries only float
     * precision.
     */
    double Adfov;
    String AfovVal;
    String AreconFlipRotateAnno;
    String Aselect_cutPlane;
    String Aselect_rendering_mode;
    String Aselect_shutter_mode;
    String AviewFilterType;
    String AzoomFactor;
    /**
     * Holds "", '*' or '**' for the view compression value. It is shown only for non-cardiac,
     * non-combined, non-localizer images.
     */
    String CompressMode;
    String Contrast;
    boolean GEMSA_CT_Dual;
    double Gantry_tilt;
    /**
     * Holds 'I', 'S' or "". AGanTilt places it in front of the tilt magnitude.
     */
    String Gantry_tilt_ras;
    ApStringHash I18n_archiveAbrv = new ApStringHash();
    ApStringHash I18n_examLabel = new ApStringHash();
    ApStringHash I18n_examination0Label = new ApStringHash();
    ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
    ApStringHash I18n_front = new ApStringHash();
    ApStringHash I18n_gantryAbrv = new ApStringHash();
    ApStringHash I18n_image1Label = new ApStringHash();
    ApStringHash I18n_imgAbrv = new ApStringHash();
    ApStringHash I18n_landmarkLabel = new ApStringHash();
    ApStringHash I18n_matrixAbrv = new ApStringHash();
    ApStringHash I18n_nameLabel = new ApStringHash();
    ApStringHash I18n_patNameAbrv = new ApStringHash();
    ApStringHash I18n_ppsAbrv = new ApStringHash();
    ApStringHash I18n_rtpointLabel = new ApStringHash();
    ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
    ApStringHash I18n_tagfaLabel = new ApStringHash();
    ApStringHash I18n_tagorLabel = new ApStringHash();
    /**
     * Set from the width element. It scales the top-right corner offsets, while ImageHeight scales
     * the bottom-right ones.
     */
    int ImageWidth;
    String ModelName;
    String MonthOfBirth;
    boolean NpAdditionImage;
    /**
     * Holds 'SEGM ' or "". NE6 places it in front of the image height.
     */
    String SegmentAnnotation;
    ApStringHash SerieType = new ApStringHash();
    ApStringHash TableMonth = new ApStringHash();
    double TableSpeed;
    String beamThickness;
    String blankLine;
    String cardiacSectors;
    boolean combImage;
    String contrast_route;
    String conv_alg;
    String convolutionKernel;
    String ct_type_1v;
    String ct_type_2v;
    String ct_type_3v;
    String ct_type_4v;
    double currentFloat;
    String delta_start_time;
    String dicomImageType;
    /**
     * The cleaned scan pitch ratio text. APitch places it after the table speed in helical mode.
     */
    String helical_scan_mode;
    boolean iC_AAge;
    boolean iC_AEx;
    boolean iC_AKvolt;
    boolean iC_APatientName;
    boolean iC_ASFOV;
    boolean iC_AShortPatID;
    boolean iC_Adfov;
    boolean iC_AfovVal;
    boolean iC_AreconFlipRotateAnno;
    boolean iC_AwindowTitle;
    boolean iC_CompressMode;
    boolean iC_Contrast;
    boolean iC_GEMSA_CT_Dual;
    boolean iC_Gantry_tilt;
    boolean iC_Gantry_tilt_ras;
    boolean iC_ImageWidth;
    boolean iC_NpAdditionImage;
    boolean iC_SegmentAnnotation;
    boolean iC_TableSpeed;
    boolean iC_blankLine;
    boolean iC_cardiacSectors;
    boolean iC_combImage;
    boolean iC_conv_alg;
    boolean iC_ct_type_1v;
    boolean iC_ct_type_2v;
    boolean iC_ct_type_3v;
    boolean iC_ct_type_4v;
    boolean iC_ctr_A;
    boolean iC_ctr_R;
    boolean iC_ctr_S;
    boolean iC_currentFloat;
    boolean iC_helical_scan_mode;
    boolean iC_kvoltFloat;
    boolean iC_notCombinedImage;
    boolean iC_notLocalizerType;
    boolean iC_notNpFluoroImage;
    boolean iC_npANRFilter;
    boolean iC_page;
    boolean iC_pixelSizeX;
    boolean iC_pixelSizeY;
    boolean iC_rPeakDelay;
    boolean iC_se_typVar;
    boolean iC_sfovFloat;
    boolean iC_slicelocation;
    boolean iC_slicenormal_axis;
    boolean iC_sliceorientation;
    boolean iC_slthickFloat;
    boolean iC_ulhc_a;
    boolean iC_ulhc_r;
    boolean iC_ulhc_s;
    boolean iV_ModelName;
    boolean iV_beamThickness;
    boolean iV_contrast_route;
    boolean iV_convolutionKernel;
    boolean iV_delta_start_time;
    boolean iV_dicomImageType;
    boolean iV_imprecise_loc;
    boolean iV_kvolt;
    boolean iV_np_automAMode;
    boolean iV_np_prosImgFilter;
    boolean iV_num_detector_macro_rows;
    boolean iV_passnumber;
    boolean iV_patid;
    boolean iV_patsex;
    boolean iV_perisflag;
    boolean iV_pixelSpacing;
    boolean iV_reconFlipRotateAnno;
    boolean iV_recon_sectors;
    boolean iV_scan_options;
    boolean iV_scan_options__0;
    boolean iV_se_typ;
    boolean iV_segnum;
    boolean iV_sfov;
    boolean iV_slthick;
    boolean iV_sop_class_uid;
    boolean iV_tablespeed;
    double imprecise_loc;
    String kvolt;
    double kvoltFloat;
    /**
     * The inverse of CombinedImage (type 21 only). It selects the pixel-spacing source for
     * pixelSizeX and pixelSizeY.
     */
    boolean notCombinedImage;
    boolean notLocalizerType;
    boolean notNpFluoroImage;
    String npANRFilter;
    String np_automAMode;
    String np_prosImgFilter;
    int num_detector_macro_rows;
    /**
     * Always at least 0. A value above 0 adds the age and the trailing space after sex.
     */
    int page;
    int passnumber;
    String patid;
    String patsex;
    int perisflag;
    double pixelSizeX;
    double pixelSizeY;
    String pixelSpacing;
    String rPeakDelay;
    String reconFlipRotateAnno;
    String recon_sectors;
    int scan_options;
    int scan_options__0;
    int se_typ;
    /**
     * -1 is also the value build gives an unrecognised series type. None of build's series-type
     * comparisons match it before serieType is first computed.
     */
    int se_typVar = -1;
    int segnum;
    String sfov;
    double sfovFloat;
    /**
     * A double shown by plain string concatenation in Aimagelocation, so no decimal pattern is
     * applied.
     */
    double slicelocation;
    /**
     * 0, 1 or 2, for the r, a and s axes. Used only for series types 4, 21 and 22, to pick which
     * corner coordinates to average.
     */
    int slicenormal_axis;
    String slthick;
    double slthickFloat;
    String sop_class_uid;
    String tablespeed;
    double ulhc_a;
    double ulhc_r;
    double ulhc_s;
}
