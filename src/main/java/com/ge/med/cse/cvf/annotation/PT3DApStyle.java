package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

public class PT3DApStyle extends ApStyle {
	
	  boolean iV_I18n_mlminml;
	  boolean iC_I18n_mlminml;
	  String I18n_mlminml;
	  
	  boolean iV_AEx;
	  boolean iC_AEx;
	  String AEx;
	  
	  boolean iV_age;
	  boolean iC_age;
	  int age;
	  
	  boolean iV_Contrast;
	  boolean iC_Contrast;
	  String Contrast;
	  
	  boolean iV_ASpacing;
	  boolean iC_ASpacing;
	  String ASpacing;
	  
	  boolean iV_axial_acceptance;
	  boolean iC_axial_acceptance;
	  int axial_acceptance;
	  
	  boolean iV_Aaxial_acceptance;
	  boolean iC_Aaxial_acceptance;
	  String Aaxial_acceptance;
	  
	  boolean iV_se_time_time_hh;
	  boolean iC_se_time_time_hh;
	  double se_time_time_hh;
	  
	  boolean iV_cardiac_recon;
	  boolean iC_cardiac_recon;
	  String cardiac_recon;
	  
	  boolean iV_se_time_time_total_time_sec;
	  boolean iC_se_time_time_total_time_sec;
	  double se_time_time_total_time_sec;
	  
	  boolean iV_ATimeFromInject;
	  boolean iC_ATimeFromInject;
	  String ATimeFromInject;
	  
	  boolean iV_contrast_route;
	  boolean iC_contrast_route;
	  String contrast_route;
	  
	  boolean iV_rasNorth;
	  boolean iC_rasNorth;
	  String rasNorth = " ";
	  
	  boolean iV_GEMS_rcvgain2;
	  boolean iC_GEMS_rcvgain2;
	  int GEMS_rcvgain2;
	  
	  boolean iV_rpStartDT_time_mm;
	  boolean iC_rpStartDT_time_mm;
	  int rpStartDT_time_mm;
	  
	  boolean iV_I18n_cm_sqd;
	  boolean iC_I18n_cm_sqd;
	  String I18n_cm_sqd;
	  
	  boolean iV_I18n_cps;
	  boolean iC_I18n_cps;
	  String I18n_cps;
	  
	  boolean iV_AinjectionDelta_final;
	  boolean iC_AinjectionDelta_final;
	  String AinjectionDelta_final;
	  
	  boolean iV_MonthOfBirth;
	  boolean iC_MonthOfBirth;
	  String MonthOfBirth;
	  
	  boolean iV_Asstart_time_sec_intermediate_hh;
	  boolean iC_Asstart_time_sec_intermediate_hh;
	  double Asstart_time_sec_intermediate_hh;
	  
	  boolean iV_AVolume;
	  boolean iC_AVolume;
	  String AVolume;
	  
	  boolean iV_agen;
	  boolean iC_agen;
	  String agen;
	  
	  boolean iV_ADurSec;
	  boolean iC_ADurSec;
	  double ADurSec;
	  
	  boolean iV_rpStart;
	  boolean iC_rpStart;
	  String rpStart;
	  
	  boolean iV_se_time_time_ss;
	  boolean iC_se_time_time_ss;
	  double se_time_time_ss;
	  
	  boolean iV_rpStart_time_mm;
	  boolean iC_rpStart_time_mm;
	  double rpStart_time_mm;
	  
	  boolean iV_rasSouth;
	  boolean iC_rasSouth;
	  String rasSouth = " ";
	  
	  boolean iV_ct_type_4v;
	  boolean iC_ct_type_4v;
	  String ct_type_4v;
	  
	  boolean iV_npProsImageFilter;
	  boolean iC_npProsImageFilter;
	  String npProsImageFilter;
	  
	  boolean iV_AFramebin;
	  boolean iC_AFramebin;
	  String AFramebin;
	  
	  boolean iV_AimIndex;
	  boolean iC_AimIndex;
	  String AimIndex;
	  
	  boolean iV_patname;
	  boolean iC_patname;
	  String patname;
	  
	  boolean iV_ATracer;
	  boolean iC_ATracer;
	  String ATracer;
	  
	  boolean iV_serieType;
	  boolean iC_serieType;
	  String serieType;
	  
	  boolean iV_sop_class_uid;
	  boolean iC_sop_class_uid;
	  String sop_class_uid;
	  
	  boolean iV_Astart_time_sec;
	  boolean iC_Astart_time_sec;
	  String Astart_time_sec;
	  
	  boolean iV_AShortPatID;
	  boolean iC_AShortPatID;
	  String AShortPatID;
	  
	  boolean iV_avg_heartRate;
	  boolean iC_avg_heartRate;
	  String avg_heartRate;
	  
	  boolean iV_Asstart_time_sec_intermediate_ss;
	  boolean iC_Asstart_time_sec_intermediate_ss;
	  double Asstart_time_sec_intermediate_ss;
	  
	  boolean iV_AFamilyName;
	  boolean iC_AFamilyName;
	  String AFamilyName;
	  
	  boolean iV_AreconAlg;
	  boolean iC_AreconAlg;
	  String AreconAlg;
	  
	  boolean iV_windowMin;
	  boolean iC_windowMin;
	  double windowMin = -50.0;
	  
	  boolean iV_ADfov;
	  boolean iC_ADfov;
	  String ADfov;
	  
	  boolean iV_I18n_cm2ml;
	  boolean iC_I18n_cm2ml;
	  String I18n_cm2ml;
	  
	  boolean iV_Ahr;
	  boolean iC_Ahr;
	  int Ahr;
	  
	  boolean iV_AWindowLevelL2;
	  boolean iC_AWindowLevelL2;
	  String AWindowLevelL2;
	  
	  boolean iV_birthDate;
	  boolean iC_birthDate;
	  String birthDate;
	  
	  boolean iV_AWindowMin;
	  boolean iC_AWindowMin;
	  String AWindowMin;
	  
	  boolean iV_cardiacSectors;
	  boolean iC_cardiacSectors;
	  String cardiacSectors;
	  
	  boolean iV_AtrigTime;
	  boolean iC_AtrigTime;
	  String AtrigTime;
	  
	  boolean iV_ct_type_3v;
	  boolean iC_ct_type_3v;
	  String ct_type_3v;
	  
	  boolean iV_ADurhr;
	  boolean iC_ADurhr;
	  double ADurhr;
	  
	  boolean iV_ABirthDate;
	  boolean iC_ABirthDate;
	  String ABirthDate;
	  
	  boolean iV_rpStart_time;
	  boolean iC_rpStart_time;
	  String rpStart_time;
	  
	  boolean iV_hospname;
	  boolean iC_hospname;
	  String hospname;
	  
	  boolean iV_AinjectionDelta_hh;
	  boolean iC_AinjectionDelta_hh;
	  int AinjectionDelta_hh;
	  
	  boolean iV_AIIndex;
	  boolean iC_AIIndex;
	  String AIIndex;
	  
	  boolean iV_ImageWidth;
	  boolean iC_ImageWidth;
	  int ImageWidth;
	  
	  boolean iV_ModelName;
	  boolean iC_ModelName;
	  String ModelName;
	  
	  boolean iV_se_time;
	  boolean iC_se_time;
	  String se_time;
	  
	  boolean iV_ASeries2ID;
	  boolean iC_ASeries2ID;
	  String ASeries2ID;
	  
	  boolean iV_page;
	  boolean iC_page;
	  int page;
	  
	  boolean iV_ct_type_2v;
	  boolean iC_ct_type_2v;
	  String ct_type_2v;
	  
	  boolean iV_AWindowWidthL2;
	  boolean iC_AWindowWidthL2;
	  String AWindowWidthL2;
	  
	  boolean iV_I18n_gml;
	  boolean iC_I18n_gml;
	  String I18n_gml;
	  
	  boolean iV_I18n_mlming;
	  boolean iC_I18n_mlming;
	  String I18n_mlming;
	  
	  boolean iV_AinjectionDelta_ss;
	  boolean iC_AinjectionDelta_ss;
	  int AinjectionDelta_ss;
	  
	  boolean iV_Ase;
	  boolean iC_Ase;
	  int Ase;
	  
	  boolean iV_ClipPatientName;
	  boolean iC_ClipPatientName;
	  int ClipPatientName = 24;
	  
	  boolean iV_GEMSA_CT_Dual;
	  boolean iC_GEMSA_CT_Dual;
	  boolean GEMSA_CT_Dual;
	  
	  boolean iV_Patsex;
	  boolean iC_Patsex;
	  String Patsex;
	  
	  boolean iV_ASex;
	  boolean iC_ASex;
	  String ASex;
	  
	  boolean iV_ARenderStyle;
	  boolean iC_ARenderStyle;
	  String ARenderStyle;
	  
	  boolean iV_scan_time_date_time_mm;
	  boolean iC_scan_time_date_time_mm;
	  int scan_time_date_time_mm;
	  
	  boolean iV_AImageWidth;
	  boolean iC_AImageWidth;
	  String AImageWidth;
	  
	  boolean iV_I18n_mlg;
	  boolean iC_I18n_mlg;
	  String I18n_mlg;
	  
	  boolean iV_PETseriesType;
	  boolean iC_PETseriesType;
	  String PETseriesType;
	  
	  boolean iV_npProsImgFilter;
	  boolean iC_npProsImgFilter;
	  String npProsImgFilter;
	  
	  boolean iV_I18n_generated;
	  boolean iC_I18n_generated;
	  String I18n_generated;
	  
	  boolean iV_ct_type_1v;
	  boolean iC_ct_type_1v;
	  String ct_type_1v;
	  
	  boolean iV_I18n_mlml;
	  boolean iC_I18n_mlml;
	  String I18n_mlml;
	  
	  boolean iV_AAge;
	  boolean iC_AAge;
	  String AAge;
	  
	  boolean iV_AAccNum;
	  boolean iC_AAccNum;
	  String AAccNum;
	  
	  boolean iV_dicomImageType;
	  boolean iC_dicomImageType;
	  String dicomImageType;
	  
	  boolean iV_numSlices;
	  boolean iC_numSlices;
	  int numSlices;
	  
	  boolean iV_patientName;
	  boolean iC_patientName;
	  String patientName;
	  
	  boolean iV_page_n;
	  boolean iC_page_n;
	  String page_n;
	  
	  boolean iV_preconAlg;
	  boolean iC_preconAlg;
	  String preconAlg;
	  
	  boolean iV_windowWidth2;
	  boolean iC_windowWidth2;
	  double windowWidth2 = 0;
	  
	  boolean iV_dfov;
	  boolean iC_dfov;
	  String dfov = "30";
	  
	  boolean iV_AccessionNumber;
	  boolean iC_AccessionNumber;
	  String AccessionNumber;
	  
	  boolean iV_rpStartDT;
	  boolean iC_rpStartDT;
	  String rpStartDT;
	  
	  boolean iV_im_no;
	  boolean iC_im_no;
	  String im_no;
	  
	  boolean iV_AViewType;
	  boolean iC_AViewType;
	  String AViewType;
	  
	  boolean iV_ArasW;
	  boolean iC_ArasW;
	  String ArasW;
	  
	  boolean iV_ASuffixName;
	  boolean iC_ASuffixName;
	  String ASuffixName;
	  
	  boolean iV_AMiddleName;
	  boolean iC_AMiddleName;
	  String AMiddleName;
	  
	  boolean iV_I18n_other;
	  boolean iC_I18n_other;
	  String I18n_other;
	  
	  boolean iV_I18n_bqml;
	  boolean iC_I18n_bqml;
	  String I18n_bqml;
	  
	  boolean iV_combImage;
	  boolean iC_combImage;
	  boolean combImage;
	  
	  boolean iV_ArasS;
	  boolean iC_ArasS;
	  String ArasS;
	  
	  boolean iV_AHeartRate;
	  boolean iC_AHeartRate;
	  String AHeartRate;
	  
	  boolean iV_ArasN;
	  boolean iC_ArasN;
	  String ArasN;
	  
	  boolean iV_AAcqDate;
	  boolean iC_AAcqDate;
	  String AAcqDate;
	  
	  boolean iV_ARoiResult3;
	  boolean iC_ARoiResult3;
	  String ARoiResult3;
	  
	  boolean iV_ARoiResult2;
	  boolean iC_ARoiResult2;
	  String ARoiResult2;
	  
	  boolean iV_ALongPatientName;
	  boolean iC_ALongPatientName;
	  String ALongPatientName;
	  
	  boolean iV_ARoiResult1;
	  boolean iC_ARoiResult1;
	  String ARoiResult1;
	  
	  boolean iV_I18n_one_cm;
	  boolean iC_I18n_one_cm;
	  String I18n_one_cm;
	  
	  boolean iV_Aunits;
	  boolean iC_Aunits;
	  String Aunits;
	  
	  boolean iV_rpStartDT_time_hh;
	  boolean iC_rpStartDT_time_hh;
	  int rpStartDT_time_hh;
	  
	  boolean iV_GEMSA_CT_Single;
	  boolean iC_GEMSA_CT_Single;
	  boolean GEMSA_CT_Single;
	  
	  boolean iV_ArasE;
	  boolean iC_ArasE;
	  String ArasE;
	  
	  boolean iV_recon_sectors;
	  boolean iC_recon_sectors;
	  String recon_sectors;
	  
	  boolean iV_AnuSlice;
	  boolean iC_AnuSlice;
	  String AnuSlice;
	  
	  boolean iV_cl_units;
	  boolean iC_cl_units;
	  String cl_units;
	  
	  boolean iV_ScanTimeOfDay;
	  boolean iC_ScanTimeOfDay;
	  String ScanTimeOfDay;
	  
	  boolean iV_np_prosImgFilter;
	  boolean iC_np_prosImgFilter;
	  String np_prosImgFilter;
	  
	  boolean iV_imageNum;
	  boolean iC_imageNum;
	  String imageNum;
	  
	  boolean iV_AinjectionDelta;
	  boolean iC_AinjectionDelta;
	  double AinjectionDelta;
	  
	  boolean iV_rpStart_time_total_time_sec;
	  boolean iC_rpStart_time_total_time_sec;
	  double rpStart_time_total_time_sec;
	  
	  boolean iV_AIWidthScanType;
	  boolean iC_AIWidthScanType;
	  String AIWidthScanType;
	  
	  boolean iV_CompressMode;
	  boolean iC_CompressMode;
	  String CompressMode;
	  
	  boolean iV_p_bmon;
	  boolean iC_p_bmon;
	  int p_bmon;
	  
	  boolean iV_rpStart_time_hh;
	  boolean iC_rpStart_time_hh;
	  double rpStart_time_hh;
	  
	  boolean iV_I18n_counts;
	  boolean iC_I18n_counts;
	  String I18n_counts;
	  
	  boolean iV_scan_time_date_time;
	  boolean iC_scan_time_date_time;
	  String scan_time_date_time;
	  
	  boolean iV_imagecenter;
	  boolean iC_imagecenter;
	  String imagecenter = "I0.0";
	  
	  boolean iV_rpStartDT_time_ss;
	  boolean iC_rpStartDT_time_ss;
	  int rpStartDT_time_ss;
	  
	  boolean iV_I18n_umolminml;
	  boolean iC_I18n_umolminml;
	  String I18n_umolminml;
	  
	  boolean iV_se_typ;
	  boolean iC_se_typ;
	  int se_typ;
	  
	  boolean iV_rpStartDT_time;
	  boolean iC_rpStartDT_time;
	  String rpStartDT_time;
	  
	  boolean iV_Dur;
	  boolean iC_Dur;
	  int Dur;
	  
	  boolean iV_image_time;
	  boolean iC_image_time;
	  int image_time;
	  
	  boolean iV_patsex;
	  boolean iC_patsex;
	  String patsex;
	  
	  boolean iV_AinjectionDelta_mm_intermdiate;
	  boolean iC_AinjectionDelta_mm_intermdiate;
	  int AinjectionDelta_mm_intermdiate;
	  
	  boolean iV_patid;
	  boolean iC_patid;
	  String patid;
	  
	  boolean iV_showWWWL2;
	  boolean iC_showWWWL2;
	  String showWWWL2 = "";
	  
	  boolean iV_Tracer;
	  boolean iC_Tracer;
	  String Tracer;
	  
	  boolean iV_se_time_time_mm;
	  boolean iC_se_time_time_mm;
	  double se_time_time_mm;
	  
	  boolean iV_rpStart_time_ss;
	  boolean iC_rpStart_time_ss;
	  double rpStart_time_ss;
	  
	  boolean iV_GEMSA_CT_Model;
	  boolean iC_GEMSA_CT_Model;
	  boolean GEMSA_CT_Model;
	  
	  boolean iV_AIndex;
	  boolean iC_AIndex;
	  String AIndex;
	  
	  boolean iV_imageIndex;
	  boolean iC_imageIndex;
	  int imageIndex;
	  
	  boolean iV_pt_type_2v;
	  boolean iC_pt_type_2v;
	  String pt_type_2v;
	  
	  boolean iV_se_time_time;
	  boolean iC_se_time_time;
	  String se_time_time;
	  
	  boolean iV_imageNumber;
	  boolean iC_imageNumber;
	  String imageNumber = "";
	  
	  boolean iV_patage;
	  boolean iC_patage;
	  String patage;
	  
	  boolean iV_AKvolt;
	  boolean iC_AKvolt;
	  String AKvolt;
	  
	  boolean iV_SeriesDescription;
	  boolean iC_SeriesDescription;
	  String SeriesDescription;
	  
	  boolean iV_Asstart_time_sec_intermediate_mm;
	  boolean iC_Asstart_time_sec_intermediate_mm;
	  double Asstart_time_sec_intermediate_mm;
	  
	  boolean iV_ViewCompression;
	  boolean iC_ViewCompression;
	  int ViewCompression;
	  
	  boolean iV_roiResult3;
	  boolean iC_roiResult3;
	  String roiResult3 = "";
	  
	  boolean iV_AImageCenter;
	  boolean iC_AImageCenter;
	  String AImageCenter;
	  
	  boolean iV_roiResult2;
	  boolean iC_roiResult2;
	  String roiResult2 = "";
	  
	  boolean iV_roiResult1;
	  boolean iC_roiResult1;
	  String roiResult1 = "";
	  
	  boolean iV_trigger_time;
	  boolean iC_trigger_time;
	  String trigger_time;
	  
	  boolean iV_ADur;
	  boolean iC_ADur;
	  String ADur;
	  
	  boolean iV_units;
	  boolean iC_units;
	  String units;
	  
	  boolean iV_spacing;
	  boolean iC_spacing;
	  String spacing = "1.1";
	  
	  boolean iV_npANRFilter;
	  boolean iC_npANRFilter;
	  String npANRFilter;
	  
	  boolean iV_I18n_mgminml;
	  boolean iC_I18n_mgminml;
	  String I18n_mgminml;
	  
	  boolean iV_AIm;
	  boolean iC_AIm;
	  String AIm;
	  
	  boolean iV_cardiacRecon;
	  boolean iC_cardiacRecon;
	  String cardiacRecon;
	  
	  boolean iV_pt_type_1v;
	  boolean iC_pt_type_1v;
	  String pt_type_1v;
	  
	  boolean iV_Asstart_time_sec;
	  boolean iC_Asstart_time_sec;
	  String Asstart_time_sec;
	  
	  boolean iV_layers;
	  boolean iC_layers;
	  int layers = 1;
	  
	  boolean iV_ARandoms;
	  boolean iC_ARandoms;
	  String ARandoms;
	  
	  boolean iV_scan_time_date_time_hh;
	  boolean iC_scan_time_date_time_hh;
	  int scan_time_date_time_hh;
	  
	  boolean iV_I18n_propcnts;
	  boolean iC_I18n_propcnts;
	  String I18n_propcnts;
	  
	  boolean iV_se_typVar;
	  boolean iC_se_typVar;
	  int se_typVar;
	  
	  boolean iV_AHospName;
	  boolean iC_AHospName;
	  String AHospName;
	  
	  boolean iV_scan_type;
	  boolean iC_scan_type;
	  int scan_type;
	  
	  boolean iV_I18n_propcps;
	  boolean iC_I18n_propcps;
	  String I18n_propcps;
	  
	  boolean iV_notCombImage;
	  boolean iC_notCombImage;
	  boolean notCombImage;
	  
	  boolean iV_windowMax;
	  boolean iC_windowMax;
	  double windowMax = 50.0;
	  
	  boolean iV_Ami;
	  boolean iC_Ami;
	  int Ami;
	  
	  boolean iV_viewtype;
	  boolean iC_viewtype;
	  String viewtype = "";
	  
	  boolean iV_AinjectionDelta_mm;
	  boolean iC_AinjectionDelta_mm;
	  int AinjectionDelta_mm;
	  
	  boolean iV_rasWest;
	  boolean iC_rasWest;
	  String rasWest = " ";
	  
	  boolean iV_APatientName;
	  boolean iC_APatientName;
	  String APatientName;
	  
	  boolean iV_scan_time_date;
	  boolean iC_scan_time_date;
	  String scan_time_date;
	  
	  boolean iV_ADurMin;
	  boolean iC_ADurMin;
	  double ADurMin;
	  
	  boolean iV_AWindowMax;
	  boolean iC_AWindowMax;
	  String AWindowMax;
	  
	  boolean iV_ASeriesDescription;
	  boolean iC_ASeriesDescription;
	  String ASeriesDescription;
	  
	  boolean iV_kvolt;
	  boolean iC_kvolt;
	  String kvolt;
	  
	  boolean iV_scan_time_date_time_ss;
	  boolean iC_scan_time_date_time_ss;
	  int scan_time_date_time_ss;
	  
	  boolean iV_acq_time;
	  boolean iC_acq_time;
	  int acq_time;
	  
	  boolean iV_lang;
	  boolean iC_lang;
	  String lang = "en_US";
	  
	  boolean iV_thickness;
	  boolean iC_thickness;
	  String thickness = "1.1";
	  
	  boolean iV_volume;
	  boolean iC_volume;
	  String volume = "Volume 1";
	  
	  boolean iV_timedateFormat;
	  boolean iC_timedateFormat;
	  String timedateFormat = "1";
	  
	  boolean iV_APrefixName;
	  boolean iC_APrefixName;
	  String APrefixName;
	  
	  boolean iV_kvoltFloat;
	  boolean iC_kvoltFloat;
	  double kvoltFloat;
	  
	  boolean iV_acq_date;
	  boolean iC_acq_date;
	  int acq_date;
	  
	  boolean iV_viewcompression;
	  boolean iC_viewcompression;
	  int viewcompression;
	  
	  boolean iV_AThickness;
	  boolean iC_AThickness;
	  String AThickness;
	  
	  boolean iV_I18n_stddev;
	  boolean iC_I18n_stddev;
	  String I18n_stddev;
	  
	  boolean iV_se_no;
	  boolean iC_se_no;
	  String se_no;
	  
	  boolean iV_notLocalizerType;
	  boolean iC_notLocalizerType;
	  boolean notLocalizerType;
	  
	  boolean iV_Asecanno;
	  boolean iC_Asecanno;
	  String Asecanno;
	  
	  boolean iV_avgHeartRate;
	  boolean iC_avgHeartRate;
	  String avgHeartRate;
	  
	  boolean iV_I18n_percent;
	  boolean iC_I18n_percent;
	  String I18n_percent;
	  
	  boolean iV_ASe;
	  boolean iC_ASe;
	  String ASe;
	  
	  boolean iV_RequisitionNum;
	  boolean iC_RequisitionNum;
	  String RequisitionNum;
	  
	  boolean iV_delayed_events;
	  boolean iC_delayed_events;
	  String delayed_events;
	  
	  boolean iV_Aminanno;
}
