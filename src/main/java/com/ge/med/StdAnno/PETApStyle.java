package com.ge.med.StdAnno;

/**
 * Annotation values for PET images; each value is paired with its iV_ and iC_
 * flags.
 */
public class PETApStyle extends ApStyle {

	/**
	 * ROI Result 3
	 */
	String roiResult3 = "";
	boolean iV_roiResult3;
	boolean iC_roiResult3;

	String roiResult2 = "";
	boolean iV_roiResult2;
	boolean iC_roiResult2;

	String roiResult1 = "";
	boolean iV_roiResult1;
	boolean iC_roiResult1;

	String PETseriesType;
	boolean iV_PETseriesType;
	boolean iC_PETseriesType;

	/**
	 * number of image slices
	 */
	int numSlices;
	boolean iV_numSlices;
	boolean iC_numSlices;

	/**
	 * patient's sex
	 */
	String ASex;
	boolean iV_ASex;
	boolean iC_ASex;

	String windowTitle;
	boolean iV_windowTitle;
	boolean iC_windowTitle;

	String pflag;
	boolean iV_pflag;
	boolean iC_pflag;

	/**
	 * gantry tilt
	 */
	String AGanTilt;
	boolean iV_AGanTilt;
	boolean iC_AGanTilt;

	/**
	 * patient position: Head first, feet first
	 */
	String position;
	boolean iV_position;
	boolean iC_position;

	/**
	 * Slice Thickness with unit
	 */
	String ASlThickJVS;
	boolean iV_ASlThickJVS;
	boolean iC_ASlThickJVS;

	/**
	 * operator's name
	 */
	String opName;
	boolean iV_opName;
	boolean iC_opName;

	double rpStart_time_hh;
	boolean iV_rpStart_time_hh;
	boolean iC_rpStart_time_hh;

	String Aminanno;
	boolean iV_Aminanno;
	boolean iC_Aminanno;

	/**
	 * series description
	 */
	String SeriesDescription;
	boolean iV_SeriesDescription;
	boolean iC_SeriesDescription;

	int fused_thick;
	boolean iV_fused_thick;
	boolean iC_fused_thick;

	String rpStart_time;
	boolean iV_rpStart_time;
	boolean iC_rpStart_time;

	/**
	 * exposure time
	 */
	String exposureTime;
	boolean iV_exposureTime;
	boolean iC_exposureTime;

	String preconAlg;
	boolean iV_preconAlg;
	boolean iC_preconAlg;

	/**
	 * Station Name
	 */
	String AStationName;
	boolean iV_AStationName;
	boolean iC_AStationName;

	String agen;
	boolean iV_agen;
	boolean iC_agen;

	int recondataset;
	boolean iV_recondataset;
	boolean iC_recondataset;

	/**
	 * Injection Delta
	 */
	int AinjectionDelta_ss;
	boolean iV_AinjectionDelta_ss;
	boolean iC_AinjectionDelta_ss;

	double rotationtime;
	boolean iV_rotationtime;
	boolean iC_rotationtime;

	int se_type;
	boolean iV_se_type;
	boolean iC_se_type;

	/**
	 * smart noise index
	 */
	int smart_noise_index;
	boolean iV_smart_noise_index;
	boolean iC_smart_noise_index;

	/**
	 * patient's birthdate year
	 */
	int p_byear;
	boolean iV_p_byear;
	boolean iC_p_byear;

	/**
	 * period of gantry rotation in seconds/rev
	 */
	String gantry_period_sec_rev;
	boolean iV_gantry_period_sec_rev;
	boolean iC_gantry_period_sec_rev;

	int pat_position;
	boolean iV_pat_position;
	boolean iC_pat_position;

	/**
	 * patient's age
	 */
	int age;
	boolean iV_age;
	boolean iC_age;

	/**
	 * prefix name
	 */
	String APrefixName;
	boolean iV_APrefixName;
	boolean iC_APrefixName;

	/**
	 * scan FOV type
	 */
	int scan_fov_type;
	boolean iV_scan_fov_type;
	boolean iC_scan_fov_type;

	String PET_Recon_Alg;
	boolean iV_PET_Recon_Alg;
	boolean iC_PET_Recon_Alg;

	String I18n_mlg;
	boolean iV_I18n_mlg;
	boolean iC_I18n_mlg;

	int viewcompression;
	boolean iV_viewcompression;
	boolean iC_viewcompression;

	/**
	 * avg_HeartRate
	 */
	String avg_heartRate;
	boolean iV_avg_heartRate;
	boolean iC_avg_heartRate;

	String ARoiResult2;
	boolean iV_ARoiResult2;
	boolean iC_ARoiResult2;

	String ARoiResult1;
	boolean iV_ARoiResult1;
	boolean iC_ARoiResult1;

	String ARoiResult99;
	boolean iV_ARoiResult99;
	boolean iC_ARoiResult99;

	String ARoiResult98;
	boolean iV_ARoiResult98;
	boolean iC_ARoiResult98;

	/**
	 * hospital name
	 */
	String hospname;
	boolean iV_hospname;
	boolean iC_hospname;

	String ARoiResult97;
	boolean iV_ARoiResult97;
	boolean iC_ARoiResult97;

	String ARoiResult96;
	boolean iV_ARoiResult96;
	boolean iC_ARoiResult96;

	/**
	 * patient's birthdate
	 */
	String birthDate;
	boolean iV_birthDate;
	boolean iC_birthDate;

	String ABirthDate;
	boolean iV_ABirthDate;
	boolean iC_ABirthDate;

	/**
	 * acquisition date
	 */
	int acq_date;
	boolean iV_acq_date;
	boolean iC_acq_date;

	int acq_time;
	boolean iV_acq_time;
	boolean iC_acq_time;

	int p_bmon;
	boolean iV_p_bmon;
	boolean iC_p_bmon;

	/**
	 * Injection Delta
	 */
	int AinjectionDelta_mm_intermdiate;
	boolean iV_AinjectionDelta_mm_intermdiate;
	boolean iC_AinjectionDelta_mm_intermdiate;

	String Adjusted_rp;
	boolean iV_Adjusted_rp;
	boolean iC_Adjusted_rp;

	String refphyName;
	boolean iV_refphyName;
	boolean iC_refphyName;

	/**
	 * series type
	 */
	String serieType;
	boolean iV_serieType;
	boolean iC_serieType;

	/**
	 * image date
	 */
	int im_date;
	boolean iV_im_date;
	boolean iC_im_date;

	/**
	 * gantry tilt
	 */
	String gantilt;
	boolean iV_gantilt;
	boolean iC_gantilt;

	String PETReconAlg;
	boolean iV_PETReconAlg;
	boolean iC_PETReconAlg;

	/**
	 * ScanOpMode
	 */
	String ScanOpMode;
	boolean iV_ScanOpMode;
	boolean iC_ScanOpMode;

	String ADur;
	boolean iV_ADur;
	boolean iC_ADur;

	/**
	 * image time
	 */
	int image_time;
	boolean iV_image_time;
	boolean iC_image_time;

	/**
	 * Size unit
	 */
	String SizeUnit;
	boolean iV_SizeUnit;
	boolean iC_SizeUnit;

	double endValue;
	boolean iV_endValue;
	boolean iC_endValue;

	int scan_time_date_time_ss;
	boolean iV_scan_time_date_time_ss;
	boolean iC_scan_time_date_time_ss;

	String AIWidthScanType;
	boolean iV_AIWidthScanType;
	boolean iC_AIWidthScanType;

	String dfov_rect_str;
	boolean iV_dfov_rect_str;
	boolean iC_dfov_rect_str;

	/**
	 * upper left hand corner
	 */
	String ULHC;
	boolean iV_ULHC;
	boolean iC_ULHC;

	/**
	 * patient's age
	 */
	String patage;
	boolean iV_patage;
	boolean iC_patage;

	String AtrigTime;
	boolean iV_AtrigTime;
	boolean iC_AtrigTime;

	double urhc_s;
	boolean iV_urhc_s;
	boolean iC_urhc_s;

	double urhc_r;
	boolean iV_urhc_r;
	boolean iC_urhc_r;

	String URBRHC;
	boolean iV_URBRHC;
	boolean iC_URBRHC;

	String deriveDescr;
	boolean iV_deriveDescr;
	boolean iC_deriveDescr;

	/**
	 * acquisition date
	 */
	String AAcqDate;
	boolean iV_AAcqDate;
	boolean iC_AAcqDate;

	String npAutomAMode;
	boolean iV_npAutomAMode;
	boolean iC_npAutomAMode;

	int rpStartDT_time_ss;
	boolean iV_rpStartDT_time_ss;
	boolean iC_rpStartDT_time_ss;

	String se_time;
	boolean iV_se_time;
	boolean iC_se_time;

	// ADur in minutes
	double ADurMin;
	boolean iV_ADurMin;
	boolean iC_ADurMin;

	String I18n_mgminml;
	boolean iV_I18n_mgminml;
	boolean iC_I18n_mgminml;

	double urhc_a;
	boolean iV_urhc_a;
	boolean iC_urhc_a;

	String I18n_one_cm;
	boolean iV_I18n_one_cm;
	boolean iC_I18n_one_cm;

	int SmartMA;
	boolean iV_SmartMA;
	boolean iC_SmartMA;

	String ArepPixV;
	boolean iV_ArepPixV;
	boolean iC_ArepPixV;

	String ArepPixS;
	boolean iV_ArepPixS;
	boolean iC_ArepPixS;

	String ArepPixR;
	boolean iV_ArepPixR;
	boolean iC_ArepPixR;

	String ArasW;
	boolean iV_ArasW;
	boolean iC_ArasW;

	// scan date time= total time in sec
	int scan_time_date_total_time_sec;
	boolean iV_scan_time_date_total_time_sec;
	boolean iC_scan_time_date_total_time_sec;

	double se_time_time_mm;
	boolean iV_se_time_time_mm;
	boolean iC_se_time_time_mm;

	double se_time_time_ss;
	boolean iV_se_time_time_ss;
	boolean iC_se_time_time_ss;

	String ArasS;
	boolean iV_ArasS;
	boolean iC_ArasS;

	String rpeak_delay;
	boolean iV_rpeak_delay;
	boolean iC_rpeak_delay;

	String Patsex;
	boolean iV_Patsex;
	boolean iC_Patsex;

	String ArasN;
	boolean iV_ArasN;
	boolean iC_ArasN;

	String AIIndex;
	boolean iV_AIIndex;
	boolean iC_AIIndex;

	String ArepPixA;
	boolean iV_ArepPixA;
	boolean iC_ArepPixA;

	String AnuSlice;
	boolean iV_AnuSlice;
	boolean iC_AnuSlice;

	String op;
	boolean iV_op;
	boolean iC_op;

	String ArasE;
	boolean iV_ArasE;
	boolean iC_ArasE;

	double deltastart;
	boolean iV_deltastart;
	boolean iC_deltastart;

	int scan_type;
	boolean iV_scan_type;
	boolean iC_scan_type;

	int smart_scan_flag;
	boolean iV_smart_scan_flag;
	boolean iC_smart_scan_flag;

	String rpStartDT;
	boolean iV_rpStartDT;
	boolean iC_rpStartDT;

	String ASpecialReconAlgorithm;
	boolean iV_ASpecialReconAlgorithm;
	boolean iC_ASpecialReconAlgorithm;

	/**
	 * Colum dot cosine S (supero-inferior direction patient system)
	 */
	double dir_cos_col_S;
	boolean iV_dir_cos_col_S;
	boolean iC_dir_cos_col_S;

	/**
	 * Colum dot cosine P (anterior-posterior direction patient system)
	 */
	double dir_cos_col_P;
	boolean iV_dir_cos_col_P;
	boolean iC_dir_cos_col_P;

	double temp_resolution;
	boolean iV_temp_resolution;
	boolean iC_temp_resolution;

	/**
	 * Colum dot cosine L (left-right direction patient system)
	 */
	double dir_cos_col_L;
	boolean iV_dir_cos_col_L;
	boolean iC_dir_cos_col_L;

	String cardiac_recon;
	boolean iV_cardiac_recon;
	boolean iC_cardiac_recon;

	int imageIndex;
	boolean iV_imageIndex;
	boolean iC_imageIndex;

	int azimuth;
	boolean iV_azimuth;
	boolean iC_azimuth;

	String AHeartRate;
	boolean iV_AHeartRate;
	boolean iC_AHeartRate;

	int AinjectionDelta_mm;
	boolean iV_AinjectionDelta_mm;
	boolean iC_AinjectionDelta_mm;

	String ASmartMamp;
	boolean iV_ASmartMamp;
	boolean iC_ASmartMamp;

	String NE7;
	boolean iV_NE7;
	boolean iC_NE7;

	int ViewCompression;
	boolean iV_ViewCompression;
	boolean iC_ViewCompression;

	String NE1;
	boolean iV_NE1;
	boolean iC_NE1;

	int np_IBOCorr;
	boolean iV_np_IBOCorr;
	boolean iC_np_IBOCorr;

	double windowMin = -50.0;
	boolean iV_windowMin;
	boolean iC_windowMin;

	String AWindowMin;
	boolean iV_AWindowMin;
	boolean iC_AWindowMin;

	String patname;
	boolean iV_patname;
	boolean iC_patname;

	String avgHeartRate;
	boolean iV_avgHeartRate;
	boolean iC_avgHeartRate;

	int ImageHeight;
	boolean iV_ImageHeight;
	boolean iC_ImageHeight;

	int smart_mamp;
	boolean iV_smart_mamp;
	boolean iC_smart_mamp;

	String cardiacRecon;
	boolean iV_cardiacRecon;
	boolean iC_cardiacRecon;

	String ATracer;
	boolean iV_ATracer;
	boolean iC_ATracer;

	String AinjectionDelta_final;
	boolean iV_AinjectionDelta_final;
	boolean iC_AinjectionDelta_final;

	String APitch;
	boolean iV_APitch;
	boolean iC_APitch;

	String im_no;
	boolean iV_im_no;
	boolean iC_im_no;

	String Aaxial_acceptance;
	boolean iV_Aaxial_acceptance;
	boolean iC_Aaxial_acceptance;

	String AIm;
	boolean iV_AIm;
	boolean iC_AIm;

	double zoomFactor = 1.0;
	boolean iV_zoomFactor;
	boolean iC_zoomFactor;

	double npPitchRatioFloat;
	boolean iV_npPitchRatioFloat;
	boolean iC_npPitchRatioFloat;

	/**
	 * unit of Area
	 */
	String AreaUnit;
	boolean iV_AreaUnit;
	boolean iC_AreaUnit;

	int Ahr;
	boolean iV_Ahr;
	boolean iC_Ahr;

	String Ahranno;
	boolean iV_Ahranno;
	boolean iC_Ahranno;

	String npHelicalPitch;
	boolean iV_npHelicalPitch;
	boolean iC_npHelicalPitch;

	String sct_start_ras;
	boolean iV_sct_start_ras;
	boolean iC_sct_start_ras;

	/**
	 * mode of scan
	 */
	String scanOpMode;
	boolean iV_scanOpMode;
	boolean iC_scanOpMode;

	double ADurhr;
	boolean iV_ADurhr;
	boolean iC_ADurhr;

	String ex_no;
	boolean iV_ex_no;
	boolean iC_ex_no;

	String pt_type_2v;
	boolean iV_pt_type_2v;
	boolean iC_pt_type_2v;

	String SliceOrientation;
	boolean iV_SliceOrientation;
	boolean iC_SliceOrientation;

	String stationName;
	boolean iV_stationName;
	boolean iC_stationName;

	/**
	 * recon_mode
	 */
	int reconMode;
	boolean iV_reconMode;
	boolean iC_reconMode;

	String se_no;
	boolean iV_se_no;
	boolean iC_se_no;

	String ASuffixName;
	boolean iV_ASuffixName;
	boolean iC_ASuffixName;

	/**
	 * patient position: Head first, feet first
	 */
	String Pat_position;
	boolean iV_Pat_position;
	boolean iC_Pat_position;

	String AccessionNumber;
	boolean iV_AccessionNumber;
	boolean iC_AccessionNumber;

	String sct_start;
	boolean iV_sct_start;
	boolean iC_sct_start;

	int rottyp;
	boolean iV_rottyp;
	boolean iC_rottyp;

	String ReconMode;
	boolean iV_ReconMode;
	boolean iC_ReconMode;

	String patweight;
	boolean iV_patweight;
	boolean iC_patweight;

	String ct_retro;
	boolean iV_ct_retro;
	boolean iC_ct_retro;

	int imageHeight;
	boolean iV_imageHeight;
	boolean iC_imageHeight;

	String npProsImgFilter;
	boolean iV_npProsImgFilter;
	boolean iC_npProsImgFilter;

	int GEMS_rcvgain2;
	boolean iV_GEMS_rcvgain2;
	boolean iC_GEMS_rcvgain2;

	int axial_acceptance;
	boolean iV_axial_acceptance;
	boolean iC_axial_acceptance;

	int se_date;
	boolean iV_se_date;
	boolean iC_se_date;

	int np_motionCorr;
	boolean iV_np_motionCorr;
	boolean iC_np_motionCorr;

	String pt_type_1v;
	boolean iV_pt_type_1v;
	boolean iC_pt_type_1v;

	double Asstart_time_sec_intermediate_ss;
	boolean iV_Asstart_time_sec_intermediate_ss;
	boolean iC_Asstart_time_sec_intermediate_ss;

	/**
	 * reconstruction algorithm that was used to reconstruct the image
	 */
	String reconAlg;
	boolean iV_reconAlg;
	boolean iC_reconAlg;

	int scan_time_date_time_mm;
	boolean iV_scan_time_date_time_mm;
	boolean iC_scan_time_date_time_mm;

	String page_n;
	boolean iV_page_n;
	boolean iC_page_n;

	double brhc_s;
	boolean iV_brhc_s;
	boolean iC_brhc_s;

	double brhc_r;
	boolean iV_brhc_r;
	boolean iC_brhc_r;

	int noiseIndex;
	boolean iV_noiseIndex;
	boolean iC_noiseIndex;

	String trigger_time;
	boolean iV_trigger_time;
	boolean iC_trigger_time;

	String units;
	boolean iV_units;
	boolean iC_units;

	int Ami;
	boolean iV_Ami;
	boolean iC_Ami;

	String I18n_propcnts;
	boolean iV_I18n_propcnts;
	boolean iC_I18n_propcnts;

	String I18n_propcps;
	boolean iV_I18n_propcps;
	boolean iC_I18n_propcps;

	int im_datetime;
	boolean iV_im_datetime;
	boolean iC_im_datetime;

	String ACurrent;
	boolean iV_ACurrent;
	boolean iC_ACurrent;

	String npProsImageFilter;
	boolean iV_npProsImageFilter;
	boolean iC_npProsImageFilter;

	/**
	 * hospital name
	 */
	String AHospName;
	boolean iV_AHospName;
	boolean iC_AHospName;

	int scanopmode;
	boolean iV_scanopmode;
	boolean iC_scanopmode;

	String I18n_counts;
	boolean iV_I18n_counts;
	boolean iC_I18n_counts;

	String I18n_nounts;
	boolean iV_I18n_nounts;
	boolean iC_I18n_nounts;

	String diagrad;
	boolean iV_diagrad;
	boolean iC_diagrad;

	double brhc_a;
	boolean iV_brhc_a;
	boolean iC_brhc_a;

	String AConvolutionKernel;
	boolean iV_AConvolutionKernel;
	boolean iC_AConvolutionKernel;

	int im_time;
	boolean iV_im_time;
	boolean iC_im_time;

	String g45_manufid;
	boolean iV_g45_manufid;
	boolean iC_g45_manufid;

	String shortReconAlg;
	boolean iV_shortReconAlg;
	boolean iC_shortReconAlg;

	String current;
	boolean iV_current;
	boolean iC_current;

	double tempResolution;
	boolean iV_tempResolution;
	boolean iC_tempResolution;

	int imageWidth;
	boolean iV_imageWidth;
	boolean iC_imageWidth;

	int thin_thick;
	boolean iV_thin_thick;
	boolean iC_thin_thick;

	boolean NpFluoroImage;
	boolean iV_NpFluoroImage;
	boolean iC_NpFluoroImage;

	int GEMS_obplane;
	boolean iV_GEMS_obplane;
	boolean iC_GEMS_obplane;

	boolean isGEMS_obplaneDefined;
	boolean iV_isGEMS_obplaneDefined;
	boolean iC_isGEMS_obplaneDefined;

	String rasWest = " ";
	boolean iV_rasWest;
	boolean iC_rasWest;

	String rasSouth = " ";
	boolean iV_rasSouth;
	boolean iC_rasSouth;

	String rasEast = " ";
	boolean iV_rasEast;
	boolean iC_rasEast;

	String rasNorth = " ";
	boolean iV_rasNorth;
	boolean iC_rasNorth;

	/**
	 * defines actual language
	 */
	String lang = "en_US";
	boolean iV_lang;
	boolean iC_lang;

	boolean GEMSA_CT_Single;
	boolean iV_GEMSA_CT_Single;
	boolean iC_GEMSA_CT_Single;

	String I18n_mlming;
	boolean iV_I18n_mlming;
	boolean iC_I18n_mlming;

	String loc;
	boolean iV_loc;
	boolean iC_loc;

	String I18n_generated;
	boolean iV_I18n_generated;
	boolean iC_I18n_generated;

	String ASe;
	boolean iV_ASe;
	boolean iC_ASe;

	String scan_pitch_ratio;
	boolean iV_scan_pitch_ratio;
	boolean iC_scan_pitch_ratio;

	String p_bdate;
	boolean iV_p_bdate;
	boolean iC_p_bdate;

	String AimIndex;
	boolean iV_AimIndex;
	boolean iC_AimIndex;

	String ASeriesDescription;
	boolean iV_ASeriesDescription;
	boolean iC_ASeriesDescription;

	boolean notProcessedImage;
	boolean iV_notProcessedImage;
	boolean iC_notProcessedImage;

	boolean GEMSA_CT_Model;
	boolean iV_GEMSA_CT_Model;
	boolean iC_GEMSA_CT_Model;

	boolean ProcessedImage;
	boolean iV_ProcessedImage;
	boolean iC_ProcessedImage;

	boolean notCombImage;
	boolean iV_notCombImage;
	boolean iC_notCombImage;

	boolean CombinedImage;
	boolean iV_CombinedImage;
	boolean iC_CombinedImage;

	boolean GEMScombined;
	boolean iV_GEMScombined;
	boolean iC_GEMScombined;

	boolean areDimsDefined;
	boolean iV_areDimsDefined;
	boolean iC_areDimsDefined;

	String stretchDescription = "   ";
	boolean iV_stretchDescription;
	boolean iC_stretchDescription;
}
