package com.ge.med.StdAnno;

public class CT3DApStyle extends ApStyle	{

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
	 String lang = "en_US" ;

	 boolean iV_stretchDescription ;
	 boolean iC_stretchDescription ;
	 String stretchDescription = "   " ;
	 boolean iV_AccessionNumber ;
	 boolean iC_AccessionNumber ;
	 String AccessionNumber ;
	 boolean iV_windowTitle ;
	 boolean iC_windowTitle ;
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

}
