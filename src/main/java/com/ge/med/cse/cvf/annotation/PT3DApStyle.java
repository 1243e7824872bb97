/*
 * Builds the text annotations placed around an image view. build reads image attributes through
 * valueAccessor, turns them and a set of runtime settings into display strings, and writes each
 * string to a segment position with setSegStringAt. A value is recomputed only while its iC_ flag
 * is false, and each recomputation clears the iC_ flags of the values derived from it, so a change
 * ripples forward to the affected segments. Inner assigner classes, registered by name in the
 * constructor, let runtime settings overwrite a field and force its dependent strings to rebuild;
 * reset clears the flags so the next build redoes every derivation.
 */
package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;

/**
 * Fields come in triplets of an iV_ flag, an iC_ flag and the value itself, next to locale tables,
 * the static tooltip table and the assigner classes. valueAccessor, assigners, dicomElements, the
 * group arrays, NBLANGS and the segment setters are not declared here and come from ApStyle. A
 * maintainer adding a value has to add its flags here, its step in build, its flag clears in reset
 * and, for a runtime setting, an assigner plus its registration in the constructor.
 */
public class PT3DApStyle extends ApStyle {
	
	  /**
	   * Within build an iV_ flag is written only for values read straight from an image element,
	   * where it takes that element's isValued; for derived values such as this label it is only
	   * ever cleared, by reset. An iC_ flag that is false means build recomputes the value on its
	   * next run and then sets the flag true.
	   */
	  boolean iV_I18n_mlminml;
	  boolean iC_I18n_mlminml;
	  String I18n_mlminml;
	  
	  boolean iV_AEx;
	  boolean iC_AEx;
	  String AEx;
	  
	  boolean iV_age;
	  boolean iC_age;
	  /**
	   * Whole years parsed from the first three characters of the age string, 0 when that string
	   * is blank; page copies it only when it is positive, so an age of 0 hides the age text.
	   */
	  int age;
	  
	  boolean iV_Contrast;
	  boolean iC_Contrast;
	  String Contrast;
	  
	  boolean iV_ASpacing;

	  /*
	 * Each value has an iV_ and an iC_ flag that its assigner sets to true;
	 * the assigner also clears the related iC_A... flags.
	 */
	  boolean iC_ASpacing;
	  String ASpacing;
	  
	  boolean iV_axial_acceptance;
	  boolean iC_axial_acceptance;
	  /**
	   * Read as an integer; only 0 to 6 lead to a scan-type label in Aaxial_acceptance, where 2
	   * and 6 give "3D", 4 gives "CTC" and 0, 1, 3 and 5 give "2D". Anything else, or an absent
	   * element, gives an empty label.
	   */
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
	  /**
	   * Starts as a single space, so until the runtime variable rasNorth is assigned build copies
	   * a blank into the top marker segment (2,0,0). rasSouth, rasWest and rasEast start the same
	   * way.
	   */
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
	  /**
	   * Whole hours of the frame start time multiplied by 10000; together with the minute part
	   * scaled by 100 and the seconds part it forms one number shaped like hhmmss that is handed
	   * to timeFormat.
	   */
	  double Asstart_time_sec_intermediate_hh;
	  
	  boolean iV_AVolume;
	  boolean iC_AVolume;
	  String AVolume;
	  
	  boolean iV_agen;
	  boolean iC_agen;
	  String agen;
	  
	  boolean iV_ADurSec;
	  boolean iC_ADurSec;
	  /**
	   * Acquisition duration in seconds, taken from the integer Dur through a float cast; the
	   * hour, minute and second parts of ADur are all derived from it, hours first.
	   */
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
	  /**
	   * Raw patient name; build splits it on "^" so that position 0 feeds AFamilyName, 1
	   * AGivenName, 2 AMiddleName, 3 APrefixName and 4 ASuffixName, which are then joined into
	   * ALongPatientName.
	   */
	  String patname;
	  
	  boolean iV_ATracer;
	  boolean iC_ATracer;
	  String ATracer;
	  
	  boolean iV_serieType;
	  boolean iC_serieType;
	  /**
	   * Short series label chosen in build from the image-type values, the PET series type and the
	   * SOP class UID; se_typVar turns it into the number that the series text, frame text and
	   * combined-image test key on.
	   */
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
	  /**
	   * Lower display limit, -50.0 until assigned. It is shown as "m:" plus the number; with BQML
	   * units the number of decimals is picked from windowMax, not from this value.
	   */
	  double windowMin = -50.0;
	  
	  boolean iV_ADfov;
	  boolean iC_ADfov;
	  String ADfov;
	  
	  boolean iV_I18n_cm2ml;
	  boolean iC_I18n_cm2ml;
	  String I18n_cm2ml;
	  
	  boolean iV_Ahr;
	  boolean iC_Ahr;
	  /**
	   * Whole hours of the duration, the floor of ADurSec / 3600; Ami and Ase subtract these hours
	   * so that minutes and seconds stay below 60.
	   */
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
	  /**
	   * Length limit for APatientName. A long name longer than this value plus one is cut to this
	   * many characters and marked with "*"; with 24, a 25-character name stays whole and a
	   * 26-character one becomes 24 characters plus "*".
	   */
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
	  /**
	   * Slice count as an integer; build keeps it as a float string in AnuSlice and divides the
	   * image index by it to get the frame or bin number.
	   */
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
	  /**
	   * Width of the second window layer, 0 until assigned; formatted with "###0" into the "W:"
	   * label, which only appears when layers is above 1 and showWWWL2 is non-blank.
	   */
	  double windowWidth2 = 0;
	  
	  boolean iV_dfov;
	  boolean iC_dfov;

	  // default dfov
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
	  /**
	   * Seconds between injection start and scan start, computed from one of two pairs of time
	   * elements; when neither pair is usable it holds 22222222, and ATimeFromInject tests that
	   * exact value to print the unknown text.
	   */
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

	  /**
	 * defines imagecenter
	 */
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
	  /**
	   * Acquisition duration as an integer number of seconds; iV_Dur also decides whether ADur
	   * shows a duration or a single space.
	   */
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
	  /**
	   * Blank until assigned, which keeps both second-layer window labels empty even when layers
	   * exceeds 1.
	   */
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
	  /**
	   * Shown after a "/", so the initial "1.1" gives ASpacing "/1.1"; a blank value removes the
	   * slash as well.
	   */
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
	  /**
	   * Starts at 1; the second-layer "W:" and "L:" labels appear only when this is greater than
	   * 1.
	   */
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
	  /**
	   * Numeric series code derived from serieType, e.g. 1 PROSP, 21 COMB, 22 PROC, 56 DYNAMIC, 57
	   * GATED, 58 reprojection and 0 for an unknown label.
	   */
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
	  /**
	   * Upper display limit, 50.0 until assigned. With BQML units its size picks the decimals of
	   * both window labels: below 10 three places, below 100 two, below 1000 one, otherwise none.
	   */
	  double windowMax = 50.0;
	  
	  boolean iV_Ami;
	  boolean iC_Ami;
	  int Ami;
	  
	  boolean iV_viewtype;
	  boolean iC_viewtype;
	  /**
	   * Empty until assigned; build appends one space before writing it to segment (3,0,0).
	   */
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
	  /**
	   * Locale key passed to the month tables' getValue; the constructor fills them under keys
	   * such as "en_US", "de", "fr" and "ru_RU", so lang has to use that exact spelling to find a
	   * month name.
	   */
	  String lang = "en_US";
	  
	  boolean iV_thickness;
	  boolean iC_thickness;
	  /**
	   * Copied unchanged into AThickness at segment (5,-9,0); the initial "1.1" shows until an
	   * assigner replaces it.
	   */
	  String thickness = "1.1";
	  
	  boolean iV_volume;
	  boolean iC_volume;
	  /**
	   * Copied unchanged into AVolume at segment (3,0,1), "Volume 1" until assigned.
	   */
	  String volume = "Volume 1";
	  
	  /**
	   * Layout selector compared as strings: "1" and "4" put the month first, "2" and "5" the day
	   * first, any other value the year first. "1", "2" and "3" also switch the scan time to the
	   * "hh:mm:ss aa" pattern instead of "HH:mm:ss".
	   */
	  boolean iV_timedateFormat;
	  boolean iC_timedateFormat;

	  /**
	 * defines timedate
	 */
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

	/**
	 * Month-name tables, one per month, keyed by locale string. The constructor fills all twelve;
	 * build picks one by the birth month number p_bmon and looks it up with lang.
	 */
	ApStringHash I18n_month2 = new ApStringHash();

	ApStringHash I18n_month1 = new ApStringHash();

	ApStringHash I18n_month12 = new ApStringHash();

	ApStringHash I18n_month11 = new ApStringHash();

	ApStringHash I18n_month10 = new ApStringHash();

	/**
	 * One-entry table whose "cm" value becomes I18n_cm_sqd, the label used for CM2 units.
	 */
	ApStringHash symbol = new ApStringHash();

	/**
	 * Maps the render style name held in renderStyle to its displayed abbreviation, e.g.
	 * "MAJOR_AXIS_MIP" to "MIP" and "VOLUME" to "VR"; the three REFORMAT names map to an empty
	 * string, so reformats show no label.
	 */
	ApStringHash RenderStyle = new ApStringHash();

	ApStringHash I18n_month9 = new ApStringHash();

	ApStringHash I18n_month8 = new ApStringHash();

	ApStringHash I18n_month7 = new ApStringHash();

	ApStringHash I18n_month6 = new ApStringHash();

	ApStringHash I18n_month5 = new ApStringHash();

	ApStringHash I18n_month4 = new ApStringHash();

	ApStringHash I18n_month3 = new ApStringHash();

	/**
	 * One-entry table whose "cm" value becomes I18n_cm2ml, the label used for CM2ML units.
	 */
	ApStringHash symbol1 = new ApStringHash();

	/**
	 * Number of annotation keys, 42, set in the static block; it sizes each row of descriptions
	 * and is what getNumberOfLocations reports.
	 */
	private static int nbLocations;

	/**
	 * Tooltip text indexed [language][annotation key]. The key matches the annotationKey given to
	 * each ApSeg in initLayout, so descriptions[0][3] is the tooltip of the APatientName segment;
	 * cells never assigned stay null.
	 */
	private static String descriptions[][];

	boolean iC_Aminanno;

	String Aminanno;

	boolean iV_windowLevel2;

	boolean iC_windowLevel2;

	/**
	 * Level of the second window layer, 0 until assigned; formatted with "###0" into the "L:"
	 * label under the same layers and showWWWL2 conditions as the width.
	 */
	double windowLevel2 = 0;

	boolean iV_rasEast;

	boolean iC_rasEast;

	String rasEast = " ";

	boolean iV_scan_time_date_total_time_sec;

	boolean iC_scan_time_date_total_time_sec;

	int scan_time_date_total_time_sec;

	boolean iV_renderStyle;

	boolean iC_renderStyle;

	/**
	 * Key looked up in the RenderStyle table; empty until assigned.
	 */
	String renderStyle = "";

	boolean iV_rpStartDT_time_total_time_sec;

	boolean iC_rpStartDT_time_total_time_sec;

	int rpStartDT_time_total_time_sec;

	boolean iV_ex_no;

	boolean iC_ex_no;

	String ex_no;

	boolean iV_p_bdate;

	boolean iC_p_bdate;

	String p_bdate;

	boolean iV_AGivenName;

	boolean iC_AGivenName;

	String AGivenName;

	boolean iV_p_byear;

	boolean iC_p_byear;

	/**
	 * Birth year from the first four characters of the birth date, 0 when the date is blank; it is
	 * printed as a number in every date layout.
	 */
	int p_byear;

	boolean iV_Ahranno;

	boolean iC_Ahranno;

	String Ahranno;

	boolean iV_seriesID2;

	boolean iC_seriesID2;

	/**
	 * SeriesID2
	 */
	String seriesID2 = "";

	/**
	 * RasNorth Accessor
	 */
	class varrasNorth extends StringAssigner {

		/**
		 * Clearing iC_ArasN makes the next build copy the new text into segment (2,0,0); without
		 * it build would keep the earlier copy, since ArasN is only reassigned while its flag is
		 * false.
		 */
		@Override
		public void setValue(String v) {
			rasNorth = v;
			iC_rasNorth = true;
			iV_rasNorth = true;
			iC_ArasN = false;
		}

		/**
		 * Returns the current text, which is the single-space initial value until an assignment is
		 * made.
		 */
		@Override
		public String getStringValue() {
			return rasNorth;
		}
	}
	/**
	 * RasSouth Accessor
	 */
	class varrasSouth extends StringAssigner {

		/**
		 * Clearing iC_ArasS makes the next build copy the new text into the bottom marker segment
		 * (6,0,0).
		 */
		@Override
		public void setValue(String v) {
			rasSouth = v;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		@Override
		public String getStringValue() {
			return rasSouth;
		}
	}
	/**
	 * WindowMin Accessor
	 */
	class varwindowMin extends doubleAssigner {

		/**
		 * Clears only iC_AWindowMin; AWindowMax does not print windowMin, so it is left as it is.
		 */
		@Override
		public void setValue(double v) {
			windowMin = v;
			iC_windowMin = true;
			iV_windowMin = true;
			iC_AWindowMin = false;
		}

		@Override
		public double getDoubleValue() {
			return windowMin;
		}
	}
	/**
	 * ClipPatientName Accessor
	 */
	class varClipPatientName extends intAssigner {

		/**
		 * Clears iC_APatientName only, so the next build re-clips the already-built
		 * ALongPatientName with the new limit without splitting the name again.
		 */
		@Override
		public void setValue(int v) {
			ClipPatientName = v;
			iC_ClipPatientName = true;
			iV_ClipPatientName = true;
			iC_APatientName = false;
		}

		@Override
		public int getIntValue() {
			return ClipPatientName;
		}
	}
	/**
	 * WindowWidth2 Accessor
	 */
	class varwindowWidth2 extends doubleAssigner {

		/**
		 * Clearing iC_AWindowWidthL2 re-formats the "W:" label; whether it is shown still depends
		 * on layers and showWWWL2.
		 */
		@Override
		public void setValue(double v) {
			windowWidth2 = v;
			iC_windowWidth2 = true;
			iV_windowWidth2 = true;
			iC_AWindowWidthL2 = false;
		}

		@Override
		public double getDoubleValue() {
			return windowWidth2;
		}
	}
	/**
	 * Dfov Accessor
	 */
	class vardfov extends StringAssigner {

		/**
		 * The new text reaches segment (3,6,0) unchanged at the next build through ADfov; it is
		 * not parsed, so any string is accepted.
		 */
		@Override
		public void setValue(String v) {
			dfov = v;
			iC_dfov = true;
			iV_dfov = true;
			iC_ADfov = false;
		}

		@Override
		public String getStringValue() {
			return dfov;
		}
	}
	/**
	 * ImageCenter Accessor
	 */
	class varimagecenter extends StringAssigner {

		/**
		 * Passed straight through to AImageCenter in segment (3,3,0) at the next build, without
		 * parsing.
		 */
		@Override
		public void setValue(String v) {
			imagecenter = v;
			iC_imagecenter = true;
			iV_imagecenter = true;
			iC_AImageCenter = false;
		}

		@Override
		public String getStringValue() {
			return imagecenter;
		}
	}
	/**
	 * ShowWWWL2 Accessor
	 */
	class varshowWWWL2 extends StringAssigner {

		/**
		 * Both second-layer labels test showWWWL2, so both flags are cleared; a blank value hides
		 * them at the next build, a non-blank one shows them when layers exceeds 1.
		 */
		@Override
		public void setValue(String v) {
			showWWWL2 = v;
			iC_showWWWL2 = true;
			iV_showWWWL2 = true;
			iC_AWindowLevelL2 = false;
			iC_AWindowWidthL2 = false;
		}

		@Override
		public String getStringValue() {
			return showWWWL2;
		}
	}
	/**
	 * ImageNumber Accessor
	 */
	class varimageNumber extends StringAssigner {

		@Override
		public void setValue(String v) {
			imageNumber = v;
			iC_imageNumber = true;
			iV_imageNumber = true;
			iC_imageNum = false;
		}

		@Override
		public String getStringValue() {
			return imageNumber;
		}
	}
	/**
	 * RoiResult3 Accessor
	 */
	class varroiResult3 extends StringAssigner {

		/**
		 * ROI result text is displayed exactly as given; clearing iC_ARoiResult3 makes the next
		 * build copy it into segment (7,-4,0).
		 */
		@Override
		public void setValue(String v) {
			roiResult3 = v;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		@Override
		public String getStringValue() {
			return roiResult3;
		}
	}

	/**
	 * RoiResult2 Accessor
	 */
	class varroiResult2 extends StringAssigner {

		/**
		 * Second ROI line, copied into segment (7,-5,0) at the next build.
		 */
		@Override
		public void setValue(String v) {
			roiResult2 = v;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		@Override
		public String getStringValue() {
			return roiResult2;
		}
	}

	/**
	 * RoiResult1 Accessor
	 */
	class varroiResult1 extends StringAssigner {

		/**
		 * First ROI line, copied into segment (7,-6,0) at the next build.
		 */
		@Override
		public void setValue(String v) {
			roiResult1 = v;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		@Override
		public String getStringValue() {
			return roiResult1;
		}
	}

	/**
	 * Spacing Accessor
	 */
	class varspacing extends StringAssigner {

		/**
		 * Clearing iC_ASpacing re-runs the "/" prefixing; assigning a blank string yields an empty
		 * ASpacing.
		 */
		@Override
		public void setValue(String v) {
			spacing = v;
			iC_spacing = true;
			iV_spacing = true;
			iC_ASpacing = false;
		}

		@Override
		public String getStringValue() {
			return spacing;
		}
	}
	/**
	 * Layers Accessor
	 */
	class varlayers extends intAssigner {

		/**
		 * Both second-layer labels test layers > 1, so a change of layer count invalidates both;
		 * going from 2 back to 1 blanks them at the next build.
		 */
		@Override
		public void setValue(int v) {
			layers = v;
			iC_layers = true;
			iV_layers = true;
			iC_AWindowLevelL2 = false;
			iC_AWindowWidthL2 = false;
		}

		@Override
		public int getIntValue() {
			return layers;
		}
	}
	/**
	 * WindowMax Accessor
	 */
	class varwindowMax extends doubleAssigner {

		/**
		 * Clears AWindowMin as well as AWindowMax because, with BQML units, windowMax picks the
		 * decimals of both labels; windowMax 7 gives three places on each, 150 gives one.
		 */
		@Override
		public void setValue(double v) {
			windowMax = v;
			iC_windowMax = true;
			iV_windowMax = true;
			iC_AWindowMin = false;
			iC_AWindowMax = false;
		}

		@Override
		public double getDoubleValue() {
			return windowMax;
		}
	}
	/**
	 * Viewtype Accessor
	 */
	class varviewtype extends StringAssigner {

		/**
		 * build appends a space, so an assigned "AXIAL" is displayed as "AXIAL " in segment
		 * (3,0,0).
		 */
		@Override
		public void setValue(String v) {
			viewtype = v;
			iC_viewtype = true;
			iV_viewtype = true;
			iC_AViewType = false;
		}

		@Override
		public String getStringValue() {
			return viewtype;
		}
	}
	/**
	 * RasWest Accessor
	 */
	class varrasWest extends StringAssigner {

		/**
		 * Clearing iC_ArasW makes the next build copy the new text into the left marker segment
		 * (4,0,0).
		 */
		@Override
		public void setValue(String v) {
			rasWest = v;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		@Override
		public String getStringValue() {
			return rasWest;
		}
	}
	/**
	 * Lang Accessor
	 */
	class varlang extends StringAssigner {

		/**
		 * Clears only iC_MonthOfBirth; recomputing MonthOfBirth clears iC_ABirthDate in turn, so
		 * the birth date is rebuilt with the month name of the new locale. No other string reads
		 * lang.
		 */
		@Override
		public void setValue(String v) {
			lang = v;
			iC_lang = true;
			iV_lang = true;
			iC_MonthOfBirth = false;
		}

		@Override
		public String getStringValue() {
			return lang;
		}
	}
	/**
	 * Thickness Accessor
	 */
	class varthickness extends StringAssigner {

		/**
		 * The new value reaches segment (5,-9,0) through AThickness at the next build.
		 */
		@Override
		public void setValue(String v) {
			thickness = v;
			iC_thickness = true;
			iV_thickness = true;
			iC_AThickness = false;
		}

		@Override
		public String getStringValue() {
			return thickness;
		}
	}
	/**
	 * Volume Accessor
	 */
	class varvolume extends StringAssigner {

		/**
		 * The new value reaches segment (3,0,1) through AVolume at the next build.
		 */
		@Override
		public void setValue(String v) {
			volume = v;
			iC_volume = true;
			iV_volume = true;
			iC_AVolume = false;
		}

		@Override
		public String getStringValue() {
			return volume;
		}
	}
	/**
	 * TimedateFormat Accessor
	 */
	class vartimedateFormat extends StringAssigner {

		/**
		 * The three flags cleared belong to the only strings whose layout tests timedateFormat:
		 * the acquisition date, the scan time of day and the birth date.
		 */
		@Override
		public void setValue(String v) {
			timedateFormat = v;
			iC_timedateFormat = true;
			iV_timedateFormat = true;
			iC_AAcqDate = false;
			iC_ScanTimeOfDay = false;
			iC_ABirthDate = false;
		}

		@Override
		public String getStringValue() {
			return timedateFormat;
		}
	}
	/**
	 * WindowLevel2 Accessor
	 */
	class varwindowLevel2 extends doubleAssigner {

		/**
		 * Clearing iC_AWindowLevelL2 re-formats the "L:" label with the new level at the next
		 * build.
		 */
		@Override
		public void setValue(double v) {
			windowLevel2 = v;
			iC_windowLevel2 = true;
			iV_windowLevel2 = true;
			iC_AWindowLevelL2 = false;
		}

		@Override
		public double getDoubleValue() {
			return windowLevel2;
		}
	}
	/**
	 * RasEast Accessor
	 */
	class varrasEast extends StringAssigner {

		/**
		 * Clearing iC_ArasE makes the next build copy the new text into the right marker segment
		 * (0,0,0).
		 */
		@Override
		public void setValue(String v) {
			rasEast = v;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		@Override
		public String getStringValue() {
			return rasEast;
		}
	}

	/**
	 * RenderStyle Accessor
	 */
	class varrenderStyle extends StringAssigner {

		/**
		 * Clearing iC_ARenderStyle repeats the RenderStyle table lookup with the new key at the
		 * next build.
		 */
		@Override
		public void setValue(String v) {
			renderStyle = v;
			iC_renderStyle = true;
			iV_renderStyle = true;
			iC_ARenderStyle = false;
		}

		@Override
		public String getStringValue() {
			return renderStyle;
		}
	}

	/**
	 * SeriesID2 Accessor
	 */
	class varseriesID2 extends StringAssigner {

		/**
		 * The new value reaches segment (3,0,2) through ASeries2ID at the next build.
		 */
		@Override
		public void setValue(String v) {
			seriesID2 = v;
			iC_seriesID2 = true;
			iV_seriesID2 = true;
			iC_ASeries2ID = false;
		}

		@Override
		public String getStringValue() {
			return seriesID2;
		}
	}

    static {
        // The count is set before the array is created, so each language row gets one cell per
        // annotation key 0 to 41. NBLANGS, from ApStyle, gives the row count and must exceed 10,
        // or the Russian row below throws while the class is initialised.
        nbLocations = 42;

        // one row per language, one column per annotation location
        descriptions = new String[NBLANGS][nbLocations];
        //English
        descriptions[0][0] = "RAS east";
        // Row 0 fills every key, in the annotationKey order of initLayout; for example keys 36 to
        // 38 are the three ROI result segments and 39 the uptake time.
        descriptions[0][1] = "hospital name";
        descriptions[0][2] = "Accession number";
        descriptions[0][3] = "patient name";
        descriptions[0][4] = "patient sex";
        descriptions[0][5] = "patient age";
        descriptions[0][6] = "patient ID";
        descriptions[0][7] = "patient birth date ";
        descriptions[0][8] = "acquisition date";
        descriptions[0][9] = "Scan Time Of Day";
        descriptions[0][10] = "RAS north";
        descriptions[0][11] = "view type";
        descriptions[0][12] = "volume";
        descriptions[0][13] = "seriesID2";
        descriptions[0][14] = "exam number";
        descriptions[0][15] = "series number";
        descriptions[0][16] = "contrast";
        descriptions[0][17] = "Image Center";
        descriptions[0][18] = "image number";
        descriptions[0][19] = "displayed field of view";
        descriptions[0][20] = "reconstruction algorithm";
        descriptions[0][21] = "heart rate";
        descriptions[0][22] = "RAS west";
        descriptions[0][23] = "Thickness";
        descriptions[0][24] = "Spacing";
        descriptions[0][25] = "Render Style";
        descriptions[0][26] = "kVp";
        descriptions[0][27] = "Tracer";
        descriptions[0][28] = "Randoms";
        descriptions[0][29] = "ImageWidth ScanType";
        descriptions[0][30] = "acq duration";
        descriptions[0][31] = "seires description";
        descriptions[0][32] = "Frame In";
        descriptions[0][33] = "window width";
        descriptions[0][34] = "window level";
        descriptions[0][35] = "RAS south";
        descriptions[0][36] = "ROI result";
        descriptions[0][37] = "ROI result";
        descriptions[0][38] = "ROI result";
        descriptions[0][39] = "Uptake time";
        descriptions[0][40] = "window min";
        descriptions[0][41] = "window max";

        // Spanish
        descriptions[1][0] = "RAS Este";
        // Row 1 leaves keys 2, 9, 12, 13, 16, 29, 30 and 32 null, so getTooltip returns null for
        // them in this language.
        descriptions[1][1] = "hospital";
        descriptions[1][3] = "nombre del paciente";
        descriptions[1][4] = "sexo del paciente";
        descriptions[1][5] = "edad del paciente";
        descriptions[1][6] = "ID del paciente";
        descriptions[1][7] = "fecha de nac. del paciente";
        descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n";
        descriptions[1][10] = "RAS Norte";
        descriptions[1][11] = "";
        descriptions[1][14] = "n\u00c3\u00bamero de examen";
        descriptions[1][15] = "n\u00c3\u00bamero de serie";
        descriptions[1][17] = "Image Center";
        descriptions[1][18] = "n\u00c3\u00bamero de imagen";
        descriptions[1][19] = "campo de visi\u00c3\u00b3n";
        descriptions[1][20] = "nucleo de convoluci\u00c3\u00b3n";
        descriptions[1][21] = "frecuencia cardiaca";
        descriptions[1][22] = "RAS Oeste";
        descriptions[1][23] = "Thickness";
        descriptions[1][24] = "Spacing";
        descriptions[1][25] = "Render Style";
        descriptions[1][26] = "kVp";
        descriptions[1][27] = "hospital";
        descriptions[1][28] = "campo de visi\u00c3\u00b3n del scanner";
        descriptions[1][31] = "hospital";
        descriptions[1][33] = "ancho de ventana";
        descriptions[1][34] = "nivel";
        descriptions[1][35] = "RAS Sur";
        descriptions[1][36] = "resultado ROI";
        descriptions[1][37] = "resultado ROI";
        descriptions[1][38] = "resultado ROI";
        descriptions[1][39] = "resultado ROI";
        descriptions[1][40] = "ancho de ventana";
        descriptions[1][41] = "nivel";

        // French
        descriptions[2][0] = "est RAS";
        // Row 2 leaves keys 12, 13, 16 and 29 null.
        descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
        descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
        descriptions[2][3] = "nom du patient";
        descriptions[2][4] = "sexe du patient";
        descriptions[2][5] = "\u00c3\u00a2ge du patient";
        descriptions[2][6] = "ID du patient";
        descriptions[2][7] = "date de naissance du patient";
        descriptions[2][8] = "date d'acquisition";
        descriptions[2][9] = "Heure de l'acquisition";
        descriptions[2][10] = "nord RAS";
        descriptions[2][11] = "";
        descriptions[2][14] = "num\u00c3\u00a9ro d'examen";
        descriptions[2][15] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
        descriptions[2][17] = "Image Center";
        descriptions[2][18] = "num\u00c3\u00a9ro d'image";
        descriptions[2][19] = "affichage du champ";
        descriptions[2][20] = "algorithme de reconstruction";
        descriptions[2][21] = "rythme cardiaque";
        descriptions[2][22] = "ouest RAS";
        descriptions[2][23] = "Thickness";
        descriptions[2][24] = "Spacing";
        descriptions[2][25] = "Render Style";
        descriptions[2][26] = "kVp";
        descriptions[2][27] = "nom de l'h\u00c3\u00b4pital";
        descriptions[2][28] = "champ d'acquisition";
        descriptions[2][30] = "Dur\u00c3\u00a9e de l'acquisition";
        descriptions[2][31] = "nom de l'h\u00c3\u00b4pital";
        descriptions[2][32] = "Avec image";
        descriptions[2][33] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[2][34] = "luminosit\u00c3\u00a9";
        descriptions[2][35] = "sud RAS";
        descriptions[2][36] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][37] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][38] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][39] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][40] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[2][41] = "luminosit\u00c3\u00a9";

        // German
        descriptions[4][0] = "RAS Osten";
        // Row 4 is written before row 3; rows are addressed by index, so the order of these blocks
        // does not change the table. Keys 12, 13, 16 and 29 stay null.
        descriptions[4][1] = "Krankenhausname";
        descriptions[4][2] = "Zugriffsnummer";
        descriptions[4][3] = "Patientenname";
        descriptions[4][4] = "Geschl. des Patienten";
        descriptions[4][5] = "Alter des Patienten";
        descriptions[4][6] = "Patienten-ID";
        descriptions[4][7] = "Geb.datum des Patienten";
        descriptions[4][8] = "Datum der Akquisition";
        descriptions[4][9] = "Scan-Uhrzeit";
        descriptions[4][10] = "RAS Norden";
        descriptions[4][11] = "";
        descriptions[4][14] = "Examnummer";
        descriptions[4][15] = "Seriennummer";
        descriptions[4][17] = "Image Center";
        descriptions[4][18] = "Bildnummer";
        descriptions[4][19] = "Bildfeld";
        descriptions[4][20] = "Rekonstruktionsalgorithmus";
        descriptions[4][21] = "Herzfrequenz";
        descriptions[4][22] = "RAS Westen";
        descriptions[4][23] = "Thickness";
        descriptions[4][24] = "Spacing";
        descriptions[4][25] = "Render Style";
        descriptions[4][26] = "kVp";
        descriptions[4][27] = "Krankenhausname";
        descriptions[4][28] = "Scan-Bildfeld";
        descriptions[4][30] = "Akq.dauer";
        descriptions[4][31] = "Krankenhausname";
        descriptions[4][32] = "Frame In";
        descriptions[4][33] = "Fensterbreite";
        descriptions[4][34] = "Fensterebene";
        descriptions[4][35] = "RAS S\u00c3\u00bcden";
        descriptions[4][36] = "ROI-Ergebnis";
        descriptions[4][37] = "ROI-Ergebnis";
        descriptions[4][38] = "ROI-Ergebnis";
        descriptions[4][39] = "ROI-Ergebnis";
        descriptions[4][40] = "Fensterbreite";
        descriptions[4][41] = "Fensterebene";

        //Italian
        descriptions[3][0] = "RAS est";
        // Row 3 leaves keys 12, 13, 16 and 29 null.
        descriptions[3][1] = "Nome ospedale";
        descriptions[3][2] = "Codice di accesso";
        descriptions[3][3] = "Nome paziente";
        descriptions[3][4] = "Sesso paziente";
        descriptions[3][5] = "Et\u00c3\u00a0 paziente";
        descriptions[3][6] = "ID paziente";
        descriptions[3][7] = "Data di nascita paziente";
        descriptions[3][8] = "Data di acquisizione";
        descriptions[3][9] = "Ora scansione";
        descriptions[3][10] = "RAS nord";
        descriptions[3][11] = "";
        descriptions[3][14] = "Numero esame";
        descriptions[3][15] = "Numero serie";
        descriptions[3][17] = "Image Center";
        descriptions[3][18] = "Numero immagine";
        descriptions[3][19] = "Campo di vista";
        descriptions[3][20] = "Algoritmo di ricostruzione";
        descriptions[3][21] = "Frequenza cardiaca";
        descriptions[3][22] = "RAS ovest";
        descriptions[3][23] = "Thickness";
        descriptions[3][24] = "Spacing";
        descriptions[3][25] = "Render Style";
        descriptions[3][26] = "kVp";
        descriptions[3][27] = "Nome ospedale";
        descriptions[3][28] = "Campo d'acquisizione";
        descriptions[3][30] = "Durata acq.";
        descriptions[3][31] = "Nome ospedale";
        descriptions[3][32] = "Fotogramma in";
        descriptions[3][33] = "Larghezza finestra";
        descriptions[3][34] = "Livello finestra";
        descriptions[3][35] = "RAS sud";
        descriptions[3][36] = "Risultato ROI";
        descriptions[3][37] = "Risultato ROI";
        descriptions[3][38] = "Risultato ROI";
        descriptions[3][39] = "Risultato ROI";
        descriptions[3][40] = "Larghezza finestra";
        descriptions[3][41] = "Livello finestra";

        //Norwegian
        descriptions[6][2] = "Registreringsnummer";
        descriptions[6][9] = "Skanningstidspunkt";
        descriptions[6][26] = "kVp";
        descriptions[6][30] = "Avb.varighet";
        descriptions[6][32] = "Ramme inn";

        // Portuguese
        descriptions[5][0] = "leste RAS";
        // Row 5 leaves keys 2, 9, 12, 13, 16, 29, 30 and 32 null.
        descriptions[5][1] = "nome do hospital";
        descriptions[5][3] = "nome do paciente";
        descriptions[5][4] = "sexo do paciente";
        descriptions[5][5] = "idade do paciente";
        descriptions[5][6] = "ID do paciente";
        descriptions[5][7] = "data de nascimento do paciente";
        descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][10] = "norte RAS";
        descriptions[5][11] = "";
        descriptions[5][14] = "n\u00c3\u00bamero do exame";
        descriptions[5][15] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
        descriptions[5][17] = "Image Center";
        descriptions[5][18] = "n\u00c3\u00bamero da imagem";
        descriptions[5][19] = "campo de vista";
        descriptions[5][20] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][21] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
        descriptions[5][22] = "oeste RAS";
        descriptions[5][23] = "Thickness";
        descriptions[5][24] = "Spacing";
        descriptions[5][25] = "Render Style";
        descriptions[5][26] = "kVp";
        descriptions[5][27] = "nome do hospital";
        descriptions[5][28] = "campo de vis\u00c3\u00a3o do corte";
        descriptions[5][31] = "nome do hospital";
        descriptions[5][33] = "largura da janela (contraste)";
        descriptions[5][34] = "brilho";
        descriptions[5][35] = "sul RAS";
        descriptions[5][36] = "resultado da ROI";
        descriptions[5][37] = "resultado da ROI";
        descriptions[5][38] = "resultado da ROI";
        descriptions[5][39] = "resultado da ROI";
        descriptions[5][40] = "largura da janela (contraste)";
        descriptions[5][41] = "brilho";

        // Russian
        descriptions[10][0] = "RAS-\u0432\u043e\u0441\u0442\u043e\u043a";
        // Row 10 leaves keys 11 to 19, 21, 23 to 25, 33 and 34 null. Rows 7 to 9, and any row
        // above 10, are never written and return null for every key.
        descriptions[10][1] = "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0433\u043e \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u044f";
        descriptions[10][2] = "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440";
        descriptions[10][3] = "\u0438\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][4] = "\u043f\u043e\u043b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][5] = "\u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][6] = "\u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][7] = "\u0434\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][8] = "\u0434\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][9] = "\u0412\u0440\u0435\u043c\u044f \u0441\u0443\u0442\u043e\u043a \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][10] = "RAS-\u0441\u0435\u0432\u0435\u0440";
        descriptions[10][20] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";
        descriptions[10][22] = "RAS-\u0437\u0430\u043f\u0430\u0434";
        descriptions[10][26] = "kVp";
        descriptions[10][27] = "\u0420\u0430\u0434\u0438\u043e\u0444\u0430\u0440\u043c\u043f\u0440\u0435\u043f\u0430\u0440\u0430\u0442";
        descriptions[10][28] = "\u0421\u043b\u0443\u0447\u0430\u0439\u043d\u044b\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][29] = "\u0422\u0438\u043f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0448\u0438\u0440\u0438\u043d\u044b \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";
        descriptions[10][30] = "\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u043f\u043e\u043b\u0443\u0447.";
        descriptions[10][31] = "\u043e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438";
        descriptions[10][32] = "\u041a\u0430\u0434\u0440 \u0432";
        descriptions[10][35] = "RAS-\u044e\u0433";
        descriptions[10][36] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][37] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][38] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][39] = "\u0412\u0440\u0435\u043c\u044f \u043d\u0430\u043a\u043e\u043f\u043b\u0435\u043d\u0438\u044f";
        descriptions[10][40] = "\u043e\u043a\u043d\u043e \u043c\u0438\u043d.";
        descriptions[10][41] = "\u043e\u043a\u043d\u043e \u043c\u0430\u043a\u0441.";
    }
	/**
	 * Sets up each instance in a fixed order: month and symbol tables, render style table, group
	 * names and group tree, assigner registration, the per-key element list, and last the segment
	 * layout through initLayout.
	 */
	public PT3DApStyle () { 
		// Entries are keyed by the same locale strings that lang holds. Several values start with
		// a space, and that space appears as-is inside ABirthDate.
		I18n_month2.putValue ("de",new String(" Feb")) ;
		I18n_month2.putValue ("en_US",new String(" Feb")) ;
		I18n_month2.putValue ("es_MX",new String(" feb")) ;
		I18n_month2.putValue ("fr",new String(" f\u00c3\u00a9v")) ;
		I18n_month2.putValue ("it",new String(" feb")) ;
		I18n_month2.putValue ("pt_BR",new String(" fev")) ;
		I18n_month2.putValue ("sv_SE",new String("Feb")) ;
		I18n_month2.putValue ("pt_PT",new String("Fev")) ;
		I18n_month2.putValue ("da_DK",new String("Feb")) ;
		I18n_month2.putValue ("fi_FI",new String("Hel")) ;
		I18n_month2.putValue ("nb_NO",new String("Feb")) ;
		I18n_month2.putValue ("nl_NL",new String("Feb")) ;
		I18n_month2.putValue ("ru_RU",new String("\u0424\u0435\u0432.")) ;
		I18n_month1.putValue ("de",new String(" Jan")) ;
		I18n_month1.putValue ("en_US",new String(" Jan")) ;
		I18n_month1.putValue ("es_MX",new String(" ene")) ;
		I18n_month1.putValue ("fr",new String(" jan")) ;
		I18n_month1.putValue ("it",new String(" gen")) ;
		I18n_month1.putValue ("pt_BR",new String(" jan")) ;
		I18n_month1.putValue ("sv_SE",new String("Jan")) ;
		I18n_month1.putValue ("pt_PT",new String("Jan")) ;
		I18n_month1.putValue ("da_DK",new String("Jan")) ;
		I18n_month1.putValue ("fi_FI",new String("Tam")) ;
		I18n_month1.putValue ("nb_NO",new String("Jan")) ;
		I18n_month1.putValue ("nl_NL",new String("Jan")) ;
		I18n_month1.putValue ("ru_RU",new String("\u042f\u043d\u0432.")) ;
		I18n_month12.putValue ("de",new String(" Dez")) ;
		I18n_month12.putValue ("en_US",new String(" Dec")) ;
		I18n_month12.putValue ("es_MX",new String(" dic")) ;
		I18n_month12.putValue ("fr",new String(" d\u00c3\u00a9c")) ;
		I18n_month12.putValue ("it",new String(" dic")) ;
		I18n_month12.putValue ("pt_BR",new String(" dez")) ;
		I18n_month12.putValue ("sv_SE",new String("Dec")) ;
		I18n_month12.putValue ("pt_PT",new String("Dez")) ;
		I18n_month12.putValue ("da_DK",new String("Dec")) ;
		I18n_month12.putValue ("fi_FI",new String("Jou")) ;
		I18n_month12.putValue ("nb_NO",new String("Des")) ;
		I18n_month12.putValue ("nl_NL",new String("Dec")) ;
		I18n_month12.putValue ("ru_RU",new String("\u0414\u0435\u043a.")) ;
		I18n_month11.putValue ("de",new String(" Nov")) ;
		I18n_month11.putValue ("en_US",new String(" Nov")) ;
		I18n_month11.putValue ("es_MX",new String(" nov")) ;
		I18n_month11.putValue ("fr",new String(" nov")) ;
		I18n_month11.putValue ("it",new String(" nov")) ;
		I18n_month11.putValue ("pt_BR",new String(" nov")) ;
		I18n_month11.putValue ("sv_SE",new String("Nov")) ;
		I18n_month11.putValue ("pt_PT",new String("Nov")) ;
		I18n_month11.putValue ("da_DK",new String("Nov")) ;
		I18n_month11.putValue ("fi_FI",new String("Mar")) ;
		I18n_month11.putValue ("nb_NO",new String("Nov")) ;
		I18n_month11.putValue ("nl_NL",new String("Nov")) ;
		I18n_month11.putValue ("ru_RU",new String("\u041d\u043e\u044f\u0431.")) ;
		I18n_month10.putValue ("de",new String(" Okt")) ;
		I18n_month10.putValue ("en_US",new String(" Oct")) ;
		I18n_month10.putValue ("es_MX",new String(" oct")) ;
		I18n_month10.putValue ("fr",new String(" oct")) ;
		I18n_month10.putValue ("it",new String(" ott")) ;
		I18n_month10.putValue ("pt_BR",new String(" out")) ;
		I18n_month10.putValue ("sv_SE",new String("Okt")) ;
		I18n_month10.putValue ("pt_PT",new String("Out")) ;
		I18n_month10.putValue ("da_DK",new String("Okt")) ;
		I18n_month10.putValue ("fi_FI",new String("Lok")) ;
		I18n_month10.putValue ("nb_NO",new String("Okt")) ;
		I18n_month10.putValue ("nl_NL",new String("Okt")) ;
		I18n_month10.putValue ("ru_RU",new String("\u041e\u043a\u0442.")) ;
		// Only the "cm" key is stored, and build looks up exactly that key for I18n_cm_sqd.
		symbol.putValue ("cm",new String(" cm\u00c2\u00b2 ")) ;
		// The FULLBODY names gain a "3D" prefix, the MAJOR_AXIS names share the labels of their
		// plain forms, and the REFORMAT names map to an empty label.
		RenderStyle.putValue ("REFORMAT",new String("")) ;
		RenderStyle.putValue ("REFORMAT.TC",new String("")) ;
		RenderStyle.putValue ("REFORMAT.NM",new String("")) ;
		RenderStyle.putValue ("MIP",new String("MIP")) ;
		RenderStyle.putValue ("MINIP",new String("MINIP")) ;
		RenderStyle.putValue ("AVERAGE",new String("AVERAGE")) ;
		RenderStyle.putValue ("MAJOR_AXIS_MIP",new String("MIP")) ;
		RenderStyle.putValue ("MAJOR_AXIS_MINIP",new String("MINIP")) ;
		RenderStyle.putValue ("MAJOR_AXIS_AVERAGE",new String("AVERAGE")) ;
		RenderStyle.putValue ("FULLBODY_MIP",new String("3DMIP")) ;
		RenderStyle.putValue ("FULLBODY_MINIP",new String("3DMINIP")) ;
		RenderStyle.putValue ("VOLUME",new String("VR")) ;
		I18n_month9.putValue ("de",new String(" Sep")) ;
		I18n_month9.putValue ("en_US",new String(" Sep")) ;
		I18n_month9.putValue ("es_MX",new String("sept")) ;
		I18n_month9.putValue ("fr",new String("sept")) ;
		I18n_month9.putValue ("it",new String("sett")) ;
		I18n_month9.putValue ("pt_BR",new String(" set")) ;
		I18n_month9.putValue ("sv_SE",new String("Sep")) ;
		I18n_month9.putValue ("pt_PT",new String("Set")) ;
		I18n_month9.putValue ("da_DK",new String("Sep")) ;
		I18n_month9.putValue ("fi_FI",new String("Syy")) ;
		I18n_month9.putValue ("nb_NO",new String("Sep")) ;
		I18n_month9.putValue ("nl_NL",new String("Sep")) ;
		I18n_month9.putValue ("ru_RU",new String("\u0421\u0435\u043d\u0442.")) ;
		I18n_month8.putValue ("de",new String(" Aug")) ;
		I18n_month8.putValue ("en_US",new String(" Aug")) ;
		I18n_month8.putValue ("es_MX",new String(" ago")) ;
		I18n_month8.putValue ("fr",new String("ao\u00c3\u00bbt")) ;
		I18n_month8.putValue ("it",new String(" ago")) ;
		I18n_month8.putValue ("pt_BR",new String(" ago")) ;
		I18n_month8.putValue ("sv_SE",new String("Aug")) ;
		I18n_month8.putValue ("pt_PT",new String("Ago")) ;
		I18n_month8.putValue ("da_DK",new String("Aug")) ;
		I18n_month8.putValue ("fi_FI",new String("Elo")) ;
		I18n_month8.putValue ("nb_NO",new String("Aug")) ;
		I18n_month8.putValue ("nl_NL",new String("Aug")) ;
		I18n_month8.putValue ("ru_RU",new String("\u0410\u0432\u0433.")) ;
		I18n_month7.putValue ("de",new String("Juli")) ;
		I18n_month7.putValue ("en_US",new String(" Jul")) ;
		I18n_month7.putValue ("es_MX",new String(" jul")) ;
		I18n_month7.putValue ("fr",new String("juil")) ;
		I18n_month7.putValue ("it",new String(" lug")) ;
		I18n_month7.putValue ("pt_BR",new String(" jul")) ;
		I18n_month7.putValue ("sv_SE",new String("Jul")) ;
		I18n_month7.putValue ("pt_PT",new String("Jul")) ;
		I18n_month7.putValue ("da_DK",new String("Jul")) ;
		I18n_month7.putValue ("fi_FI",new String("Hei")) ;
		I18n_month7.putValue ("nb_NO",new String("Jul")) ;
		I18n_month7.putValue ("nl_NL",new String("Jul")) ;
		I18n_month7.putValue ("ru_RU",new String("\u0418\u044e\u043b\u044c")) ;
		I18n_month6.putValue ("de",new String("Juni")) ;
		I18n_month6.putValue ("en_US",new String(" Jun")) ;
		I18n_month6.putValue ("es_MX",new String(" jun")) ;
		I18n_month6.putValue ("fr",new String("juin")) ;
		I18n_month6.putValue ("it",new String(" giu")) ;
		I18n_month6.putValue ("pt_BR",new String(" jun")) ;
		I18n_month6.putValue ("sv_SE",new String("Jun")) ;
		I18n_month6.putValue ("pt_PT",new String("Jun")) ;
		I18n_month6.putValue ("da_DK",new String("Jun")) ;
		I18n_month6.putValue ("fi_FI",new String("Kes")) ;
		I18n_month6.putValue ("nb_NO",new String("Jun")) ;
		I18n_month6.putValue ("nl_NL",new String("Jun")) ;
		I18n_month6.putValue ("ru_RU",new String("\u0418\u044e\u043d\u044c")) ;
		I18n_month5.putValue ("de",new String(" Mai")) ;
		I18n_month5.putValue ("en_US",new String(" May")) ;
		I18n_month5.putValue ("es_MX",new String("mayo")) ;
		I18n_month5.putValue ("fr",new String(" mai")) ;
		I18n_month5.putValue ("it",new String(" mag")) ;
		I18n_month5.putValue ("pt_BR",new String(" mai")) ;
		I18n_month5.putValue ("sv_SE",new String("Maj")) ;
		I18n_month5.putValue ("pt_PT",new String("Mai")) ;
		I18n_month5.putValue ("da_DK",new String("Maj")) ;
		I18n_month5.putValue ("fi_FI",new String("Tou")) ;
		I18n_month5.putValue ("nb_NO",new String("Mai")) ;
		I18n_month5.putValue ("nl_NL",new String("Mei")) ;
		I18n_month5.putValue ("ru_RU",new String("\u041c\u0430\u0439")) ;
		I18n_month4.putValue ("de",new String(" Apr")) ;
		I18n_month4.putValue ("en_US",new String(" Apr")) ;
		I18n_month4.putValue ("es_MX",new String(" abr")) ;
		I18n_month4.putValue ("fr",new String(" avr")) ;
		I18n_month4.putValue ("it",new String(" apr")) ;
		I18n_month4.putValue ("pt_BR",new String(" abr")) ;
		I18n_month4.putValue ("sv_SE",new String("Apr")) ;
		I18n_month4.putValue ("pt_PT",new String("Abr")) ;
		I18n_month4.putValue ("da_DK",new String("Apr")) ;
		I18n_month4.putValue ("fi_FI",new String("Huh")) ;
		I18n_month4.putValue ("nb_NO",new String("Apr")) ;
		I18n_month4.putValue ("nl_NL",new String("Apr")) ;
		I18n_month4.putValue ("ru_RU",new String("\u0410\u043f\u0440.")) ;
		I18n_month3.putValue ("de",new String("M\u00c3\u00a4rz")) ;
		I18n_month3.putValue ("en_US",new String(" Mar")) ;
		I18n_month3.putValue ("es_MX",new String(" mar")) ;
		I18n_month3.putValue ("fr",new String(" mar")) ;
		I18n_month3.putValue ("it",new String(" mar")) ;
		I18n_month3.putValue ("pt_BR",new String(" mar")) ;
		I18n_month3.putValue ("sv_SE",new String("Mar")) ;
		I18n_month3.putValue ("pt_PT",new String("Mar")) ;
		I18n_month3.putValue ("da_DK",new String("Mar")) ;
		I18n_month3.putValue ("fi_FI",new String("Maa")) ;
		I18n_month3.putValue ("nb_NO",new String("Mar")) ;
		I18n_month3.putValue ("nl_NL",new String("Mrt")) ;
		I18n_month3.putValue ("ru_RU",new String("\u041c\u0430\u0440\u0442")) ;
		// Only the "cm" key is stored, and build looks up exactly that key for I18n_cm2ml.
		symbol1.putValue ("cm",new String(" cm\u00c2\u00b2/ml ")) ;
		// groupOn and groupName are sized from nbGroups, so every index given to an ApGroup below,
		// and every segment groupNumber in initLayout, has to stay below 67.
		nbGroups = 67; 
		groupOn = new boolean[nbGroups]; 
		groupName = new String[nbGroups]; 
		// Names are set for the indices that get an ApGroup below; the other indices receive empty
		// names.
		groupName [19]="partial";
		groupName [65]="none";
		groupName [66]="graph";
		groupName [0]="all";
		groupName[13]="Right_Marker";
		groupName[34]="ScanDetails";
		groupName[28]="Series_Data";
		groupName[15]="Scan_Time";
		groupName[8]="geometry";
		groupName[55]="Scan_Parameters";
		groupName[12]="Left_Marker";
		groupName[26]="Display_Parameters";
		groupName[1]="Hospital_Name";
		groupName[50]="Windowing";
		groupName[21]="Graphic_Results";
		groupName[56]="Date_Of_Birth";
		groupName[6]="Scan_Date";
		groupName[10]="Top_Marker";
		groupName[3]="Patient_Id";
		groupName[11]="Bottom_Marker";
		groupName[57]="Accession_Number";
		groupName[2]="Patient_Name";
		groupName[4]="ESI_Information";
		// Indices without a group get an empty string rather than staying null.
		groupName[5]="";
		groupName[7]="";
		groupName[9]="";
		groupName[14]="";
		groupName[16]="";
		groupName[17]="";
		groupName[18]="";
		groupName[20]="";
		groupName[22]="";
		groupName[23]="";
		groupName[24]="";
		groupName[25]="";
		groupName[27]="";
		groupName[29]="";
		groupName[30]="";
		groupName[31]="";
		groupName[32]="";
		groupName[33]="";
		groupName[35]="";
		groupName[36]="";
		groupName[37]="";
		groupName[38]="";
		groupName[39]="";
		groupName[40]="";
		groupName[41]="";
		groupName[42]="";
		groupName[43]="";
		groupName[44]="";
		groupName[45]="";
		groupName[46]="";
		groupName[47]="";
		groupName[48]="";
		groupName[49]="";
		groupName[51]="";
		groupName[52]="";
		groupName[53]="";
		groupName[54]="";
		groupName[58]="";
		groupName[59]="";
		groupName[60]="";
		groupName[61]="";
		groupName[62]="";
		groupName[63]="";
		groupName[64]="";
		ApGroup g=null;
/**nom=partial numero=19*/
		ApGroup g19 = new ApGroup (this,"partial",19);
		// partial is a top group; addTopGroup registers it as a root and addGroup as an ordinary
		// group, and both calls are made for each top group.
		this.addTopGroup (g19);
		this.addGroup (g19);
		// Children are referred to by name, so a child can be listed before its ApGroup exists, as
		// ESI_Information is here.
		g19.addChild("ESI_Information");
/**nom=ESI_Information numero=4*/
		ApGroup g4 = new ApGroup (this,"ESI_Information",4);
		// The first argument of setI18n uses the language indices of the descriptions rows: 0
		// English, 1 Spanish, 2 French, 3 Italian, 4 German and 5 Portuguese.
		g4.setI18n(0,"ESI_Information"); 
		g4.setI18n(2,"esi"); 
		g4.setI18n(1,"esi"); 
		g4.setI18n(4,"esi"); 
		g4.setI18n(3,"esi"); 
		g4.setI18n(5,"esi"); 
		this.addGroup (g4);
		g19.addChild("Graphic_Results");
/**nom=Graphic_Results numero=21*/
		ApGroup g21 = new ApGroup (this,"Graphic_Results",21);
		// Graphic_Results, Windowing, Series_Data and several other groups receive no setI18n
		// calls.
		this.addGroup (g21);
		g19.addChild("Bottom_Marker");
/**nom=Bottom_Marker numero=11*/
		ApGroup g11 = new ApGroup (this,"Bottom_Marker",11);
		g11.setI18n(0,"bottom"); 
		g11.setI18n(2,"bas"); 
		g11.setI18n(1,"abajo"); 
		g11.setI18n(4,"Unten"); 
		g11.setI18n(3,"basso"); 
		g11.setI18n(5,"baixo"); 
		this.addGroup (g11);
		g19.addChild("Windowing");
/**nom=Windowing numero=50*/
		ApGroup g50 = new ApGroup (this,"Windowing",50);
		this.addGroup (g50);
		g19.addChild("Top_Marker");
/**nom=Top_Marker numero=10*/
		ApGroup g10 = new ApGroup (this,"Top_Marker",10);
		g10.setI18n(0,"top"); 
		g10.setI18n(2,"haut"); 
		g10.setI18n(1,"arriba."); 
		g10.setI18n(4,"Oben"); 
		g10.setI18n(3,"alto"); 
		g10.setI18n(5,"cima"); 
		this.addGroup (g10);
		g19.addChild("Right_Marker");
/**nom=Right_Marker numero=13*/
		ApGroup g13 = new ApGroup (this,"Right_Marker",13);
		g13.setI18n(0,"right"); 
		g13.setI18n(2,"droite"); 
		g13.setI18n(1,"derecha"); 
		g13.setI18n(4,"Rechts"); 
		g13.setI18n(3,"destra"); 
		g13.setI18n(5,"direita"); 
		this.addGroup (g13);
		g19.addChild("geometry");
/**nom=geometry numero=8*/
		ApGroup g8 = new ApGroup (this,"geometry",8);
		g8.setI18n(0,"geometry"); 
		g8.setI18n(2,"g\u00c3\u00a9om\u00c3\u00a9trie"); 
		g8.setI18n(1,"geometr\u00c3\u00ada"); 
		g8.setI18n(4,"Geometrie"); 
		g8.setI18n(3,"geometria"); 
		g8.setI18n(5,"geometria"); 
		this.addGroup (g8);
		g19.addChild("Series_Data");
/**nom=Series_Data numero=28*/
		ApGroup g28 = new ApGroup (this,"Series_Data",28);
		this.addGroup (g28);
		g19.addChild("Patient_Name");
/**nom=Patient_Name numero=2*/
		ApGroup g2 = new ApGroup (this,"Patient_Name",2);
		g2.setI18n(0,"Patient_Name"); 
		g2.setI18n(2,"Nom_du_patient"); 
		g2.setI18n(1,"Nombre_del_paciente"); 
		g2.setI18n(4,"Patientenname"); 
		g2.setI18n(3,"nome_paziente"); 
		g2.setI18n(5,"here"); 
		this.addGroup (g2);
		g19.addChild("Scan_Date");
/**nom=Scan_Date numero=6*/
		ApGroup g6 = new ApGroup (this,"Scan_Date",6);
		g6.setI18n(0,"date"); 
		g6.setI18n(2,"date"); 
		g6.setI18n(1,"fecha"); 
		g6.setI18n(4,"Datum"); 
		g6.setI18n(3,"data"); 
		g6.setI18n(5,"data"); 
		this.addGroup (g6);
		g19.addChild("Left_Marker");
/**nom=Left_Marker numero=12*/
		ApGroup g12 = new ApGroup (this,"Left_Marker",12);
		g12.setI18n(0,"left"); 
		g12.setI18n(2,"gauche"); 
		g12.setI18n(1,"izquierda"); 
		g12.setI18n(4,"Links"); 
		g12.setI18n(3,"sinistra"); 
		g12.setI18n(5,"esquerda"); 
		this.addGroup (g12);
/**nom=none numero=65*/
		ApGroup g65 = new ApGroup (this,"none",65);
		// none is a top group whose only children are Graphic_Results and Windowing, the groups of
		// the ROI result lines and of the window labels.
		this.addTopGroup (g65);
		this.addGroup (g65);
		g65.addChild("Graphic_Results");
		g65.addChild("Windowing");
/**nom=all numero=0*/
		ApGroup g0 = new ApGroup (this,"all",0);
		// all lists every named group except the four top groups.
		this.addTopGroup (g0);
		this.addGroup (g0);
		g0.addChild("Right_Marker");
		// ScanDetails, Scan_Time, Scan_Parameters, Display_Parameters, Hospital_Name,
		// Date_Of_Birth, Patient_Id and Accession_Number are created here and are children of all
		// only, never of partial.
		g0.addChild("ScanDetails");
/**nom=ScanDetails numero=34*/
		ApGroup g34 = new ApGroup (this,"ScanDetails",34);
		this.addGroup (g34);
		g0.addChild("Series_Data");
		g0.addChild("Scan_Time");
/**nom=Scan_Time numero=15*/
		ApGroup g15 = new ApGroup (this,"Scan_Time",15);
		g15.setI18n(0,"time"); 
		g15.setI18n(2,"heure"); 
		g15.setI18n(1,"hora"); 
		g15.setI18n(4,"Zeit"); 
		g15.setI18n(3,"ora"); 
		g15.setI18n(5,"hora"); 
		this.addGroup (g15);
		g0.addChild("geometry");
		g0.addChild("Scan_Parameters");
/**nom=Scan_Parameters numero=55*/
		ApGroup g55 = new ApGroup (this,"Scan_Parameters",55);
		g55.setI18n(0,"scan"); 
		g55.setI18n(2,"acquisition"); 
		g55.setI18n(1,"exploraciC3n"); 
		g55.setI18n(4,"Scan"); 
		g55.setI18n(3,"scansione"); 
		g55.setI18n(5,"corte"); 
		this.addGroup (g55);
		g0.addChild("Left_Marker");
		g0.addChild("Display_Parameters");
/**nom=Display_Parameters numero=26*/
		ApGroup g26 = new ApGroup (this,"Display_Parameters",26);
		this.addGroup (g26);
		g0.addChild("Hospital_Name");
/**nom=Hospital_Name numero=1*/
		ApGroup g1 = new ApGroup (this,"Hospital_Name",1);
		g1.setI18n(0,"hospital"); 
		g1.setI18n(2,"hospital"); 
		g1.setI18n(1,"hospital"); 
		g1.setI18n(4,"Krankenhaus"); 
		g1.setI18n(3,"ospedale"); 
		g1.setI18n(5,"hospital"); 
		this.addGroup (g1);
		g0.addChild("Windowing");
		g0.addChild("Graphic_Results");
		g0.addChild("Date_Of_Birth");
/**nom=Date_Of_Birth numero=56*/
		ApGroup g56 = new ApGroup (this,"Date_Of_Birth",56);
		g56.setI18n(0,"Date_Of_Birth"); 
		g56.setI18n(2,"date de naissance du patient"); 
		g56.setI18n(1,"fecha de nac. del paciente"); 
		g56.setI18n(4,"Geb.datum des Patienten"); 
		g56.setI18n(3,"Data di nascita paziente"); 
		g56.setI18n(5,"data de nascimento do paciente"); 
		this.addGroup (g56);
		g0.addChild("Scan_Date");
		g0.addChild("Top_Marker");
		g0.addChild("Patient_Id");
/**nom=Patient_Id numero=3*/
		ApGroup g3 = new ApGroup (this,"Patient_Id",3);
		g3.setI18n(0,"Patient_Id"); 
		g3.setI18n(2,"ID_de_paciente"); 
		g3.setI18n(1,"ID_de_paciente"); 
		g3.setI18n(4,"Patienten-ID"); 
		g3.setI18n(3,"ID_paziente"); 
		g3.setI18n(5,"nome_do_paciente"); 
		this.addGroup (g3);
		g0.addChild("Bottom_Marker");
		g0.addChild("Accession_Number");
/**nom=Accession_Number numero=57*/
		ApGroup g57 = new ApGroup (this,"Accession_Number",57);
		this.addGroup (g57);
		g0.addChild("Patient_Name");
		g0.addChild("ESI_Information");
/**nom=graph numero=66*/
		ApGroup g66 = new ApGroup (this,"graph",66);
		// graph is a top group whose children are Patient_Name and Series_Data.
		this.addTopGroup (g66);
		this.addGroup (g66);
		g66.addChild("Patient_Name");
		g66.addChild("Series_Data");
		//variable = rasNorth
		varrasNorth i_varrasNorth = new varrasNorth();
		// Each assigner is stored under the exact name of the field it writes, so a lookup in
		// assigners by that string reaches the class that stores the value and clears its
		// dependent iC_ flags.
		assigners.put("rasNorth",i_varrasNorth);

		
		//variable = rasSouth
		varrasSouth i_varrasSouth = new varrasSouth();
		assigners.put("rasSouth",i_varrasSouth);

		
		//variable = windowMin
		varwindowMin i_varwindowMin = new varwindowMin();
		assigners.put("windowMin",i_varwindowMin);

		
		//variable = ClipPatientName
		varClipPatientName i_varClipPatientName = new varClipPatientName();
		assigners.put("ClipPatientName",i_varClipPatientName);

		
		//variable = windowWidth2
		varwindowWidth2 i_varwindowWidth2 = new varwindowWidth2();
		assigners.put("windowWidth2",i_varwindowWidth2);

		
		//variable = dfov
		vardfov i_vardfov = new vardfov();
		assigners.put("dfov",i_vardfov);

		
		//variable = imagecenter
		varimagecenter i_varimagecenter = new varimagecenter();
		assigners.put("imagecenter",i_varimagecenter);

		
		//variable = showWWWL2
		varshowWWWL2 i_varshowWWWL2 = new varshowWWWL2();
		assigners.put("showWWWL2",i_varshowWWWL2);

		
		//variable = imageNumber
		varimageNumber i_varimageNumber = new varimageNumber();
		assigners.put("imageNumber",i_varimageNumber);

		
		//variable = roiResult3
		varroiResult3 i_varroiResult3 = new varroiResult3();
		assigners.put("roiResult3",i_varroiResult3);

		
		//variable = roiResult2
		varroiResult2 i_varroiResult2 = new varroiResult2();
		assigners.put("roiResult2",i_varroiResult2);

		
		//variable = roiResult1
		varroiResult1 i_varroiResult1 = new varroiResult1();
		assigners.put("roiResult1",i_varroiResult1);

		
		//variable = spacing
		varspacing i_varspacing = new varspacing();
		assigners.put("spacing",i_varspacing);

		
		//variable = layers
		varlayers i_varlayers = new varlayers();
		assigners.put("layers",i_varlayers);

		
		//variable = windowMax
		varwindowMax i_varwindowMax = new varwindowMax();
		assigners.put("windowMax",i_varwindowMax);

		
		//variable = viewtype
		varviewtype i_varviewtype = new varviewtype();
		assigners.put("viewtype",i_varviewtype);

		
		//variable = rasWest
		varrasWest i_varrasWest = new varrasWest();
		assigners.put("rasWest",i_varrasWest);

		
		//variable = lang
		varlang i_varlang = new varlang();
		assigners.put("lang",i_varlang);

		
		//variable = thickness
		varthickness i_varthickness = new varthickness();
		assigners.put("thickness",i_varthickness);

		
		//variable = volume
		varvolume i_varvolume = new varvolume();
		assigners.put("volume",i_varvolume);

		
		//variable = timedateFormat
		vartimedateFormat i_vartimedateFormat = new vartimedateFormat();
		assigners.put("timedateFormat",i_vartimedateFormat);

		
		//variable = windowLevel2
		varwindowLevel2 i_varwindowLevel2 = new varwindowLevel2();
		assigners.put("windowLevel2",i_varwindowLevel2);

		
		//variable = rasEast
		varrasEast i_varrasEast = new varrasEast();
		assigners.put("rasEast",i_varrasEast);

		
		//variable = renderStyle
		varrenderStyle i_varrenderStyle = new varrenderStyle();
		assigners.put("renderStyle",i_varrenderStyle);

		
		//variable = seriesID2
		varseriesID2 i_varseriesID2 = new varseriesID2();
		assigners.put("seriesID2",i_varseriesID2);

		// One entry per annotation key 0 to 41, parallel to the descriptions columns and the
		// segment keys; each entry is two decimal integers separated by a comma.
		dicomElements = new String[42];
		dicomElements[0]="9,4133";
		dicomElements[1]="69,4144";
		dicomElements[2]="24,4160";
		dicomElements[3]="9,4235";
		dicomElements[4]="24,4210";
		dicomElements[5]="16,16";
		dicomElements[6]="8,22";
		dicomElements[7]="69,4145";
		dicomElements[8]="16,48";
		dicomElements[9]="8,128";
		dicomElements[10]="40,17";
		dicomElements[11]="8,4240";
		dicomElements[12]="8,49";
		dicomElements[13]="84,4096";
		dicomElements[14]="8,8";
		dicomElements[15]="84,129";
		dicomElements[16]="84,4355";
		dicomElements[17]="8,80";
		dicomElements[18]="9,4155";
		dicomElements[19]="32,19";
		dicomElements[20]="73,4107";
		dicomElements[21]="67,4196";
		dicomElements[22]="9,4122";
		dicomElements[23]="9,4205";
		dicomElements[24]="84,4864";
		dicomElements[25]="16,64";
		dicomElements[26]="16,32";
		dicomElements[27]="9,4150";
		dicomElements[28]="84,4912";
		dicomElements[29]="16,4112";
		dicomElements[30]="8,4158";
		dicomElements[31]="24,4192";
		dicomElements[32]="84,4097";
		dicomElements[33]="9,4120";
		dicomElements[34]="9,4109";
		dicomElements[35]="24,96";
		dicomElements[36]="8,50";
		dicomElements[37]="8,34";
		dicomElements[38]="25,4167";
		dicomElements[39]="32,17";
		dicomElements[40]="84,4352";
		dicomElements[41]="32,16";
// Runs last, after the groups and assigners are in place, and registers the 42 segments.
initLayout();
}

      /**
       * Clears the flag pairs so the next build recomputes each derived string from freshly read
       * elements. Values are left untouched, so settings stored through assigners, such as
       * windowMax or lang, survive a reset and are used again.
       */
      public void reset(){
            iC_I18n_mlminml = false;
            iV_I18n_mlminml = false;
            iC_AEx = false;
            iV_AEx = false;
            iC_age = false;
            iV_age = false;
            iC_Contrast = false;
            iV_Contrast = false;
            iC_ASpacing = false;
            iV_ASpacing = false;
            iC_axial_acceptance = false;
            iV_axial_acceptance = false;
            iC_Aaxial_acceptance = false;
            iV_Aaxial_acceptance = false;
            iC_se_time_time_hh = false;
            iV_se_time_time_hh = false;
            iC_cardiac_recon = false;
            iV_cardiac_recon = false;
            iC_se_time_time_total_time_sec = false;
            iV_se_time_time_total_time_sec = false;
            iC_ATimeFromInject = false;
            iV_ATimeFromInject = false;
            iC_contrast_route = false;
            iV_contrast_route = false;
            iC_rasNorth = false;
            iV_rasNorth = false;
            iC_GEMS_rcvgain2 = false;
            iV_GEMS_rcvgain2 = false;
            iC_rpStartDT_time_mm = false;
            iV_rpStartDT_time_mm = false;
            iC_I18n_cm_sqd = false;
            iV_I18n_cm_sqd = false;
            iC_I18n_cps = false;
            iV_I18n_cps = false;
            iC_AinjectionDelta_final = false;
            iV_AinjectionDelta_final = false;
            iC_MonthOfBirth = false;
            iV_MonthOfBirth = false;
            iC_Asstart_time_sec_intermediate_hh = false;
            iV_Asstart_time_sec_intermediate_hh = false;
            iC_AVolume = false;
            iV_AVolume = false;
            iC_agen = false;
            iV_agen = false;
            iC_ADurSec = false;
            iV_ADurSec = false;
            iC_rpStart = false;
            iV_rpStart = false;
            iC_se_time_time_ss = false;
            iV_se_time_time_ss = false;
            iC_rpStart_time_mm = false;
            iV_rpStart_time_mm = false;
            iC_rasSouth = false;
            iV_rasSouth = false;
            iC_ct_type_4v = false;
            iV_ct_type_4v = false;
            iC_npProsImageFilter = false;
            iV_npProsImageFilter = false;
            iC_AFramebin = false;
            iV_AFramebin = false;
            iC_AimIndex = false;
            iV_AimIndex = false;
            iC_patname = false;
            iV_patname = false;
            iC_ATracer = false;
            iV_ATracer = false;
            iC_serieType = false;
            iV_serieType = false;
            iC_sop_class_uid = false;
            iV_sop_class_uid = false;
            iC_Astart_time_sec = false;
            iV_Astart_time_sec = false;
            iC_AShortPatID = false;
            iV_AShortPatID = false;
            iC_avg_heartRate = false;
            iV_avg_heartRate = false;
            iC_Asstart_time_sec_intermediate_ss = false;
            iV_Asstart_time_sec_intermediate_ss = false;
            iC_AFamilyName = false;
            iV_AFamilyName = false;
            iC_AreconAlg = false;
            iV_AreconAlg = false;
            iC_windowMin = false;
            iV_windowMin = false;
            iC_ADfov = false;
            iV_ADfov = false;
            iC_I18n_cm2ml = false;
            iV_I18n_cm2ml = false;
            iC_Ahr = false;
            iV_Ahr = false;
            iC_AWindowLevelL2 = false;
            iV_AWindowLevelL2 = false;
            iC_birthDate = false;
            iV_birthDate = false;
            iC_AWindowMin = false;
            iV_AWindowMin = false;
            iC_cardiacSectors = false;
            iV_cardiacSectors = false;
            iC_AtrigTime = false;
            iV_AtrigTime = false;
            iC_ct_type_3v = false;
            iV_ct_type_3v = false;
            iC_ADurhr = false;
            iV_ADurhr = false;
            iC_ABirthDate = false;
            iV_ABirthDate = false;
            iC_rpStart_time = false;
            iV_rpStart_time = false;
            iC_hospname = false;
            iV_hospname = false;
            iC_AinjectionDelta_hh = false;
            iV_AinjectionDelta_hh = false;
            iC_AIIndex = false;
            iV_AIIndex = false;
            iC_ImageWidth = false;
            iV_ImageWidth = false;
            iC_ModelName = false;
            iV_ModelName = false;
            iC_se_time = false;
            iV_se_time = false;
            iC_ASeries2ID = false;
            iV_ASeries2ID = false;
            iC_page = false;
            iV_page = false;
            iC_ct_type_2v = false;
            iV_ct_type_2v = false;
            iC_AWindowWidthL2 = false;
            iV_AWindowWidthL2 = false;

            iC_I18n_gml = false;
            iV_I18n_gml = false;
            iC_I18n_mlming = false;
            iV_I18n_mlming = false;
            iC_AinjectionDelta_ss = false;
            iV_AinjectionDelta_ss = false;
            iC_Ase = false;
            iV_Ase = false;
            iC_ClipPatientName = false;
            iV_ClipPatientName = false;
            iC_GEMSA_CT_Dual = false;
            iV_GEMSA_CT_Dual = false;
            iC_Patsex = false;
            iV_Patsex = false;
            iC_ASex = false;
            iV_ASex = false;
            iC_ARenderStyle = false;
            iV_ARenderStyle = false;
            iC_scan_time_date_time_mm = false;
            iV_scan_time_date_time_mm = false;
            iC_AImageWidth = false;
            iV_AImageWidth = false;
            iC_I18n_mlg = false;
            iV_I18n_mlg = false;
            iC_PETseriesType = false;
            iV_PETseriesType = false;
            iC_npProsImgFilter = false;
            iV_npProsImgFilter = false;
            iC_I18n_generated = false;
            iV_I18n_generated = false;
            iC_ct_type_1v = false;
            iV_ct_type_1v = false;
            iC_I18n_mlml = false;
            iV_I18n_mlml = false;
            iC_AAge = false;
            iV_AAge = false;
            iC_AAccNum = false;
            iV_AAccNum = false;
            iC_dicomImageType = false;
            iV_dicomImageType = false;
            iC_numSlices = false;
            iV_numSlices = false;
            iC_patientName = false;
            iV_patientName = false;
            iC_page_n= false;
            iV_page_n = false;
            iC_preconAlg = false;
            iV_preconAlg = false;
            iC_windowWidth2 = false;
            iV_windowWidth2 = false;
            iC_dfov = false;
            iV_dfov = false;
            iC_AccessionNumber = false;
            iV_AccessionNumber = false;
            iC_rpStartDT = false;
            iV_rpStartDT = false;
            iC_im_no= false;
            iV_im_no = false;
            iC_AViewType= false;
            iV_AViewType = false;
            iC_ArasW= false;
            iV_ArasW = false;
            iC_ASuffixName= false;
            iV_ASuffixName = false;
            iC_AMiddleName= false;
            iV_AMiddleName = false;
            iC_I18n_other= false;
            iV_I18n_other = false;
            iC_I18n_bqml= false;
            iV_I18n_bqml = false;
            iC_combImage= false;
            iV_combImage = false;
            iC_ArasS= false;
            iV_ArasS = false;
            iC_AHeartRate= false;
            iV_AHeartRate = false;
            iC_ArasN= false;
            iV_ArasN = false;
            iC_AAcqDate= false;
            iV_AAcqDate = false;
            iC_ARoiResult3= false;
            iV_ARoiResult3 = false;
            iC_ARoiResult2= false;
            iV_ARoiResult2 = false;
            iC_ALongPatientName= false;
            iV_ALongPatientName = false;
            iC_ARoiResult1= false;
            iV_ARoiResult1 = false;
            iC_I18n_one_cm= false;
            iV_I18n_one_cm = false;
            iC_Aunits= false;
            iV_Aunits = false;
            iC_rpStartDT_time_hh= false;
            iV_rpStartDT_time_hh = false;
            iC_GEMSA_CT_Single= false;
            iV_GEMSA_CT_Single = false;
            iC_ArasE= false;
            iV_ArasE = false;
            iC_recon_sectors= false;
            iV_recon_sectors = false;
            iC_AnuSlice= false;
            iV_AnuSlice = false;
            iC_cl_units= false;
            iV_cl_units = false;
            iC_ScanTimeOfDay= false;
            iV_ScanTimeOfDay = false;
            iC_np_prosImgFilter= false;
            iV_np_prosImgFilter = false;
            iC_imageNum= false;
            iV_imageNum = false;
            iC_AinjectionDelta= false;
            iV_AinjectionDelta = false;
            iC_rpStart_time_total_time_sec= false;
            iV_rpStart_time_total_time_sec = false;
            iC_AIWidthScanType= false;
            iV_AIWidthScanType = false;
            iC_CompressMode= false;
            iV_CompressMode = false;
            iC_p_bmon= false;
            iV_p_bmon = false;
            iC_rpStart_time_hh= false;
            iV_rpStart_time_hh = false;
            iC_I18n_counts= false;
            iV_I18n_counts = false;
            iC_scan_time_date_time= false;
            iV_scan_time_date_time = false;
            iC_imagecenter= false;
            iV_imagecenter = false;
            iC_rpStartDT_time_ss= false;
            iV_rpStartDT_time_ss = false;
            iC_I18n_umolminml= false;
            iV_I18n_umolminml = false;
            iC_se_typ= false;
            iV_se_typ = false;
            iC_rpStartDT_time= false;
            iV_rpStartDT_time = false;
            iC_Dur= false;
            iV_Dur = false;
            iC_image_time= false;
            iV_image_time = false;
            iC_patsex= false;
            iV_patsex = false;
            iC_AinjectionDelta_mm_intermdiate= false;
            iV_AinjectionDelta_mm_intermdiate = false;
            iC_patid= false;
            iV_patid = false;
            iC_showWWWL2= false;
            iV_showWWWL2 = false;
            iC_Tracer= false;
            iV_Tracer = false;
            iC_se_time_time_mm= false;
            iV_se_time_time_mm = false;
            iC_rpStart_time_ss= false;
            iV_rpStart_time_ss = false;
            iC_GEMSA_CT_Model= false;
            iV_GEMSA_CT_Model = false;
            iC_AIndex= false;
            iV_AIndex = false;
            iC_imageIndex= false;
            iV_imageIndex = false;
            iC_pt_type_2v= false;
            iV_pt_type_2v = false;
            iC_se_time_time= false;
            iV_se_time_time = false;
            iC_imageNumber= false;
            iV_imageNumber = false;
            iC_patage= false;
            iV_patage = false;
            iC_AKvolt= false;
            iV_AKvolt = false;
            iC_SeriesDescription= false;
            iV_SeriesDescription = false;
            iC_Asstart_time_sec_intermediate_mm= false;
            iV_Asstart_time_sec_intermediate_mm = false;
            iC_ViewCompression= false;
            iV_ViewCompression = false;
            iC_roiResult3= false;
            iV_roiResult3 = false;
            iC_AImageCenter= false;
            iV_AImageCenter = false;
            iC_roiResult2= false;
            iV_roiResult2 = false;
            iC_roiResult1= false;
            iV_roiResult1 = false;
            iC_trigger_time= false;
            iV_trigger_time = false;
            iC_ADur= false;
            iV_ADur = false;
            iC_units= false;
            iV_units = false;
            iC_spacing= false;
            iV_spacing = false;
            iC_npANRFilter= false;
            iV_npANRFilter = false;
            iC_I18n_mgminml= false;
            iV_I18n_mgminml = false;
            iC_AIm= false;
            iV_AIm = false;
            iC_cardiacRecon= false;
            iV_cardiacRecon = false;
            iC_pt_type_1v= false;
            iV_pt_type_1v = false;
            iC_Asstart_time_sec = false;
            iV_Asstart_time_sec = false;
            iC_layers= false;
            iV_layers = false;
            iC_ARandoms= false;
            iV_ARandoms = false;
            iC_scan_time_date_time_hh= false;
            iV_scan_time_date_time_hh = false;
            iC_I18n_propcnts= false;
            iV_I18n_propcnts = false;
            iC_se_typVar= false;
            iV_se_typVar = false;
            iC_AHospName= false;
            iV_AHospName = false;

            iC_scan_type= false;
            iV_scan_type = false;
            iC_I18n_propcps= false;
            iV_I18n_propcps = false;
            iC_notCombImage= false;
            iV_notCombImage = false;
            iC_windowMax= false;
            iV_windowMax = false;
            iC_Ami= false;
            iV_Ami = false;
            iC_viewtype= false;
            iV_viewtype = false;
            iC_AinjectionDelta_mm= false;
            iV_AinjectionDelta_mm = false;
            iC_rasWest= false;
            iV_rasWest = false;
            iC_APatientName= false;
            iV_APatientName = false;
            iC_scan_time_date= false;
            iV_scan_time_date = false;
            iC_ADurMin= false;
            iV_ADurMin = false;
            iC_AWindowMax= false;
            iV_AWindowMax = false;
            iC_ASeriesDescription= false;
            iV_ASeriesDescription = false;
            iC_kvolt= false;
            iV_kvolt = false;
            iC_scan_time_date_time_ss= false;
            iV_scan_time_date_time_ss = false;
            iC_acq_time= false;
            iV_acq_time = false;
            iC_lang= false;
            iV_lang = false;
            iC_thickness= false;
            iV_thickness = false;
            iC_volume= false;
            iV_volume = false;
            iC_timedateFormat= false;
            iV_timedateFormat = false;
            iC_APrefixName= false;
            iV_APrefixName = false;
            iC_kvoltFloat= false;
            iV_kvoltFloat = false;
            iC_acq_date= false;
            iV_acq_date = false;
            iC_viewcompression= false;
            iV_viewcompression = false;
            iC_AThickness= false;
            iV_AThickness = false;
            iC_I18n_stddev= false;
            iV_I18n_stddev = false;
            iC_se_no= false;
            iV_se_no = false;
            iC_notLocalizerType= false;
            iV_notLocalizerType = false;
            iC_Asecanno= false;
            iV_Asecanno = false;
            iC_avgHeartRate= false;
            iV_avgHeartRate = false;
            iC_I18n_percent= false;
            iV_I18n_percent = false;
            iC_ASe= false;
            iV_ASe = false;
            iC_RequisitionNum= false;
            iV_RequisitionNum = false;
            iC_delayed_events= false;
            iV_delayed_events = false;
            iC_Aminanno= false;
            iV_Aminanno = false;
            iC_windowLevel2= false;
            iV_windowLevel2 = false;
            iC_rasEast= false;
            iV_rasEast = false;
            iC_scan_time_date_total_time_sec= false;
            iV_scan_time_date_total_time_sec = false;
            iC_renderStyle= false;
            iV_renderStyle = false;
            iC_rpStartDT_time_total_time_sec= false;
            iV_rpStartDT_time_total_time_sec = false;
            iC_ex_no= false;
            iV_ex_no = false;
            iC_p_bdate= false;
            iV_p_bdate = false;
            iC_AGivenName= false;
            iV_AGivenName = false;

            iC_p_byear= false;
            iV_p_byear = false;
            iC_Ahranno= false;
            iV_Ahranno = false;
            iC_seriesID2= false;
            iV_seriesID2 = false;

      }

      /**
       * Three overloads hand the name and a String, int or double value straight to ApStyle, one
       * per value type.
       */
      public void setRTVar(String name, String val) {
            super.setRTVar(name, val);
      }

      public void setRTVar(String name, int val) {
            super.setRTVar(name, val);
      }

      public void setRTVar(String name, double val) {
            super.setRTVar(name, val);
      }

      /**
       * Reports the shared count of 42 set in the static block; the value is the same for every
       * instance.
       */
      public int getNumberOfLocations() {
            return nbLocations;
      }

      /**
       * Returns the tooltip for a language row and an annotation key after range checks on both:
       * getTooltip(0, 3) gives "patient name", while getTooltip(0, 42) and getTooltip(-1, 0) give
       * null. A cell the static block never filled also gives null, as getTooltip(1, 2) does.
       */
      public String getTooltip(int lang, int key) {
            if(lang >= 0 && lang < descriptions.length) {
                  if(key >= 0 && key < descriptions[lang].length) {
                        return descriptions[lang][key];
                  }
            }
            return null;
      }

    /**
     * Places the 42 segments that build() fills, at the locations build() writes them to. Keys run
     * in build() order; segments shared with CT3DApStyle take its priority, group and appearance,
     * the PET ones those of the 2D PET style, in the 3D groups of the same names.
     */
    void initLayout() {
        // s is reused for every segment, but each block creates a new ApSeg before filling it, so
        // no two registered segments share an object.
        ApSeg s = null;

        // The ApLocation arguments are the build position with its first two numbers swapped: (0,
        // 0, 0) here pairs with setSegStringAt(0, 0, 0), and (0, 1, 0) below pairs with
        // setSegStringAt(1, 0, 0). Only this segment and the west marker use ApAppearance.V; all
        // others use ApAppearance.H.
        s = new ApSeg();
        s.location = new ApLocation(0, 0, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        s.annotationKey = 0;
        s.priority = 9;
        s.name = "ArasE";
        s.groupNumber = 13;
        setSeg(s);

        // Keys 1 to 9 form block 1 of build, one line per first ApLocation number from 0 to 6.
        s = new ApSeg();
        s.location = new ApLocation(0, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 1;
        s.priority = 7;
        s.name = "AHospName";
        s.groupNumber = 1;
        setSeg(s);

        // The accession label sits on its own line in group 57, so it belongs to all but not to
        // partial.
        s = new ApSeg();
        s.location = new ApLocation(1, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 2;
        s.priority = 7;
        s.name = "AAccNum";
        s.groupNumber = 57;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 3;
        s.priority = 9;
        s.name = "APatientName";
        s.groupNumber = 2;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 4;
        s.priority = 7;
        s.name = "ASex";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 5;
        s.priority = 7;
        s.name = "AAge";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 6;
        s.priority = 7;
        s.name = "AShortPatID";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(4, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 7;
        s.priority = 7;
        s.name = "ABirthDate";
        s.groupNumber = 56;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(5, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 8;
        s.priority = 7;
        s.name = "AAcqDate";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        // ScanTimeOfDay and AKvolt are the only segments with priority 5; AWindowMin and
        // AWindowMax are the only ones with priority 10.
        s.annotationKey = 9;
        s.priority = 5;
        s.name = "ScanTimeOfDay";
        s.groupNumber = 15;
        setSeg(s);

        s = new ApSeg();
        // Block 2 holds only the top marker.
        s.location = new ApLocation(0, 2, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 10;
        s.priority = 9;
        s.name = "ArasN";
        s.groupNumber = 10;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 11;
        s.priority = 9;
        s.name = "AViewType";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 12;
        s.priority = 9;
        s.name = "AVolume";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 13;
        s.priority = 9;
        s.name = "ASeries2ID";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(1, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 14;
        s.priority = 9;
        s.name = "AEx";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 15;
        s.priority = 9;
        s.name = "ASe";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 3, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 16;
        s.priority = 9;
        s.name = "Contrast";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 17;
        s.priority = 9;
        s.name = "AImageCenter";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(4, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 18;
        s.priority = 7;
        s.name = "AIm";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 19;
        s.priority = 9;
        s.name = "ADfov";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 20;
        s.priority = 7;
        s.name = "AreconAlg";
        s.groupNumber = 26;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(8, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 21;
        s.priority = 7;
        s.name = "AHeartRate";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 4, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        s.annotationKey = 22;
        s.priority = 9;
        s.name = "ArasW";
        s.groupNumber = 12;
        setSeg(s);

        s = new ApSeg();
        // Block 5 uses first numbers -9 to -1 and then 0, and build writes with the same negative
        // values, e.g. setSegStringAt(5, -9, 0, AThickness); the three geometry strings share line
        // -9.
        s.location = new ApLocation(-9, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 23;
        s.priority = 9;
        s.name = "AThickness";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 24;
        s.priority = 9;
        s.name = "ASpacing";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 25;
        s.priority = 9;
        s.name = "ARenderStyle";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        // Kilovolt, tracer, randoms and duration lines fill -7 to -3 of block 5 and, with the
        // frame line, belong to group 55.
        s.location = new ApLocation(-7, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 26;
        s.priority = 5;
        s.name = "AKvolt";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-6, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 27;
        s.priority = 7;
        s.name = "ATracer";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-5, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 28;
        s.priority = 7;
        s.name = "ARandoms";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 29;
        s.priority = 7;
        s.name = "AIWidthScanType";
        s.groupNumber = 26;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 30;
        s.priority = 7;
        s.name = "ADur";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 31;
        s.priority = 7;
        s.name = "ASeriesDescription";
        s.groupNumber = 26;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 32;
        s.priority = 7;
        s.name = "AFramebin";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 33;
        s.priority = 7;
        s.name = "AWindowWidthL2";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 34;
        s.priority = 7;
        s.name = "AWindowLevelL2";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        // Block 6 holds only the bottom marker.
        s.location = new ApLocation(0, 6, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 35;
        s.priority = 9;
        s.name = "ArasS";
        s.groupNumber = 11;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-6, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 36;
        s.priority = 9;
        s.name = "ARoiResult1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-5, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 37;
        s.priority = 9;
        s.name = "ARoiResult2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 38;
        s.priority = 9;
        s.name = "ARoiResult3";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 39;
        s.priority = 7;
        s.name = "ATimeFromInject";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 40;
        s.priority = 10;
        s.name = "AWindowMin";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 7, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 41;
        s.priority = 10;
        s.name = "AWindowMax";
        s.groupNumber = 50;
        setSeg(s);
    }

/**
 * Fills the annotation segments from the DICOM elements: patient and study identifiers,
 * dates and times, series type, reconstruction, injection timing, units and window values.
 */


    @Override
	public void build(final ApStyle overrider) {
        // Every step has one shape: when the iC_ flag is false, compute, set the flag, clear the
        // flags of dependents and, for displayed strings, write the segment. Steps are ordered so
        // each input is computed before any step that reads it; moving a step below one of its
        // dependents would leave that dependent using the old value.
        if (!iC_ArasE) { ArasE = rasEast; iC_ArasE = true; setSegStringAt(0, 0, 0, ArasE); }

        // Element reads are unconditional: each build re-reads the element and refreshes iV_, yet
        // derived strings whose flags are still set are not recomputed, so they change only after
        // reset or an assigner clears their flags.
        final ApDicomElement DEhospname = valueAccessor.getValue(0x0008, 0x0080, 0, ApDicomAccessor.ApdString);
        hospname = DEhospname.apdString; iV_hospname = DEhospname.isValued;
        if (!iC_AHospName) { AHospName = clean(hospname); iC_AHospName = true; setSegStringAt(1, 0, 0, AHospName); }
        final ApDicomElement DEAccessionNumber = valueAccessor.getValue(0x0008, 0x0050, 0, ApDicomAccessor.ApdString);
        AccessionNumber = DEAccessionNumber.apdString; iV_AccessionNumber = DEAccessionNumber.isValued;
        // RequisitionNum is an intermediate copy of the cleaned accession number, and clearing
        // iC_AAccNum makes the label follow it. A blank number gives an empty label, otherwise
        // "Acc Num:" directly followed by the number.
        if (!iC_RequisitionNum) { RequisitionNum = clean(AccessionNumber); iC_RequisitionNum = true; iC_AAccNum = false; }
        if (!iC_AAccNum) { AAccNum = !isBlank(RequisitionNum) ? "Acc Num:" + RequisitionNum : ""; iC_AAccNum = true; setSegStringAt(1, 1, 0, AAccNum); }
        final ApDicomElement DEpatname = valueAccessor.getValue(0x0010, 0x0010, 0, ApDicomAccessor.ApdString);
        patname = DEpatname.apdString; iV_patname = DEpatname.isValued;
        // patientName keeps the raw name when its cleaned form is non-empty, otherwise takes the
        // empty cleaned form, so a name made only of blanks becomes empty. Recomputing it
        // invalidates all five name parts and the long name.
        if (!iC_patientName) { patientName = !clean(patname).equals("") ? patname : clean(patname); iC_patientName = true; iC_AGivenName = false; iC_APrefixName = false; iC_ASuffixName = false; iC_AFamilyName = false; iC_ALongPatientName = false; iC_AMiddleName = false; }
        // Each name part clears iC_ALongPatientName so the joined name is rebuilt whenever any
        // part changes.
        if (!iC_AFamilyName) { AFamilyName = split(patientName, "^", 0); iC_AFamilyName = true; iC_ALongPatientName = false; }
        if (!iC_ASuffixName) { ASuffixName = split(patientName, "^", 4); iC_ASuffixName = true; iC_ALongPatientName = false; }
        if (!iC_APrefixName) { APrefixName = split(patientName, "^", 3); iC_APrefixName = true; iC_ALongPatientName = false; }
        // The exam number is read here, among the name parts, because the long name falls back to
        // it when the name is blank.
        final ApDicomElement DEex_no = valueAccessor.getValue(0x0020, 0x0010, 0, ApDicomAccessor.ApdString);
        ex_no = DEex_no.apdString; iV_ex_no = DEex_no.isValued;
        if (!iC_AGivenName) { AGivenName = split(patientName, "^", 1); iC_AGivenName = true; iC_ALongPatientName = false; }
        if (!iC_AMiddleName) { AMiddleName = split(patientName, "^", 2); iC_AMiddleName = true; iC_ALongPatientName = false; }
        // Long name layout: family part, a comma only when any other part exists, then given,
        // middle, prefix and suffix each with a leading space. "A^B^C^D^E" gives "A, B C D E", "A"
        // alone gives "A", and a blank name gives "no_name_" plus the exam number when that
        // element is valued.
        if (!iC_ALongPatientName) { ALongPatientName = isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "") : (!isBlank(AFamilyName) ? AFamilyName + (isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName) ? "" : ",") : "") + (!isBlank(AGivenName) ? " " + AGivenName : "") + (!isBlank(AMiddleName) ? " " + AMiddleName : "") + (!isBlank(APrefixName) ? " " + APrefixName : "") + (!isBlank(ASuffixName) ? " " + ASuffixName : ""); iC_ALongPatientName = true; iC_APatientName = false; }
        // With ClipPatientName at 24, a long name of 25 characters is shown whole and one of 26 is
        // cut to its first 24 characters plus "*".
        if (!iC_APatientName) { APatientName = strlen(ALongPatientName) > ClipPatientName + 1 ? midstr(ALongPatientName, 0, ClipPatientName) + "*" : ALongPatientName; iC_APatientName = true; setSegStringAt(1, 2, 0, APatientName); }
        final ApDicomElement DEpatage = valueAccessor.getValue(0x0010, 0x1010, 0, ApDicomAccessor.ApdString);
        patage = DEpatage.apdString; iV_patage = DEpatage.isValued;
        // For "045Y" age becomes 45 from the first three characters; a blank string gives 0, and
        // page keeps only positive ages.
        if (!iC_age) { age = !isBlank(patage) ? toInt(midstr(patage, 0, 3)) : 0; iC_age = true; iC_page = false; }
        if (!iC_page) { page = age > 0 ? age : 0; iC_page = true; iC_AAge = false; iC_ASex = false; }
        final ApDicomElement DEpatsex = valueAccessor.getValue(0x0010, 0x0040, 0, ApDicomAccessor.ApdString);
        patsex = DEpatsex.apdString; iV_patsex = DEpatsex.isValued;
        // Only a cleaned "M" or "F" is shown; anything else becomes a single space. ASex then
        // gains a trailing space when an age follows.
        if (!iC_Patsex) { Patsex = clean(patsex).equals("M") ? "M" : clean(patsex).equals("F") ? "F" : " "; iC_Patsex = true; iC_ASex = false; }
        if (!iC_ASex) { ASex = Patsex + (page > 0 ? " " : ""); iC_ASex = true; setSegStringAt(1, 3, 0, ASex); }
        final ApDicomElement DEpatid = valueAccessor.getValue(0x0010, 0x0020, 0, ApDicomAccessor.ApdString);
        patid = DEpatid.apdString; iV_patid = DEpatid.isValued;
        // agen is the unit character at offset 3; page_n turns "Y" into a space and keeps other
        // units, so "045Y" yields AAge " 45 " and "006M" yields " 6M", each followed by one more
        // space when a patient ID is present.
        if (!iC_agen) { agen = !isBlank(patage) ? midstr(patage, 3, 3) : " "; iC_agen = true; iC_page_n = false; }
        if (!iC_page_n) { page_n = agen.equals("Y") ? " " : agen; iC_page_n = true; iC_AAge = false; }
        if (!iC_AAge) { AAge = (page > 0 ? " " + page + page_n : "") + (!isBlank(patid) ? " " : ""); iC_AAge = true; setSegStringAt(1, 3, 1, AAge); }
        // The short ID is the raw ID with a leading space, or empty when the ID is blank.
        if (!iC_AShortPatID) { AShortPatID = !isBlank(patid) ? " " + patid : ""; iC_AShortPatID = true; setSegStringAt(1, 3, 2, AShortPatID); }
        final ApDicomElement DEbirthDate = valueAccessor.getValue(0x0010, 0x0030, 0, ApDicomAccessor.ApdString);
        birthDate = DEbirthDate.apdString; iV_birthDate = DEbirthDate.isValued;
        // Birth date positions: year at offset 0 length 4, month at 4 length 2, day at 6 length 2,
        // so "19800315" gives p_byear 1980, p_bmon 3 and p_bdate "15". A blank date gives 0, 0 and
        // "".
        if (!iC_p_bdate) { p_bdate = !isBlank(birthDate) ? midstr(birthDate, 6, 2) : ""; iC_p_bdate = true; iC_ABirthDate = false; }
        if (!iC_p_bmon) { p_bmon = !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) : 0; iC_p_bmon = true; iC_MonthOfBirth = false; }
        // Month numbers outside 1 to 12, including the 0 from a blank date, give an empty
        // MonthOfBirth.
        if (!iC_MonthOfBirth) { MonthOfBirth = p_bmon == 1 ? I18n_month1.getValue(lang) : p_bmon == 2 ? I18n_month2.getValue(lang) : p_bmon == 3 ? I18n_month3.getValue(lang) : p_bmon == 4 ? I18n_month4.getValue(lang) : p_bmon == 5 ? I18n_month5.getValue(lang) : p_bmon == 6 ? I18n_month6.getValue(lang) : p_bmon == 7 ? I18n_month7.getValue(lang) : p_bmon == 8 ? I18n_month8.getValue(lang) : p_bmon == 9 ? I18n_month9.getValue(lang) : p_bmon == 10 ? I18n_month10.getValue(lang) : p_bmon == 11 ? I18n_month11.getValue(lang) : p_bmon == 12 ? I18n_month12.getValue(lang) : ""; iC_MonthOfBirth = true; iC_ABirthDate = false; }
        if (!iC_p_byear) { p_byear = !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0; iC_p_byear = true; iC_ABirthDate = false; }
        // For "19800315" with en_US, formats "1" and "4" give "DOB: Mar 15 1980", "2" and "5" give
        // "DOB: 15  Mar 1980", any other value "DOB: 1980  Mar 15"; the double spaces come from
        // the leading space of the month entry.
        if (!iC_ABirthDate) { ABirthDate = !isBlank(birthDate) ? "DOB:" + (!timedateFormat.equals("1") && !timedateFormat.equals("4") ? !timedateFormat.equals("2") && !timedateFormat.equals("5") ? " " + p_byear + " " + MonthOfBirth + " " + p_bdate : " " + p_bdate + " " + MonthOfBirth + " " + p_byear : MonthOfBirth + " " + p_bdate + " " + p_byear) : ""; iC_ABirthDate = true; setSegStringAt(1, 4, 0, ABirthDate); }
        final ApDicomElement DEacq_date = valueAccessor.getValue(0x0008, 0x0022, 0, ApDicomAccessor.ApdInteger);
        acq_date = DEacq_date.apdInteger; iV_acq_date = DEacq_date.isValued;
        // Uses the same three layouts as the birth date, passed to dateFormat as patterns; an
        // acquisition date element without a value gives an empty string.
        if (!iC_AAcqDate) { AAcqDate = iV_acq_date ? !timedateFormat.equals("1") && !timedateFormat.equals("4") ? !timedateFormat.equals("2") && !timedateFormat.equals("5") ? dateFormat("yyyy MMM dd", acq_date) : dateFormat("dd MMM yyyy", acq_date) : dateFormat("MMM dd yyyy", acq_date) : ""; iC_AAcqDate = true; setSegStringAt(1, 5, 0, AAcqDate); }
        final ApDicomElement DEacq_time = valueAccessor.getValue(0x0008, 0x0032, 0, ApDicomAccessor.ApdInteger);
        acq_time = DEacq_time.apdInteger; iV_acq_time = DEacq_time.isValued;
        // The time is formatted whether or not its element is valued; formats "1" to "3" take the
        // 12-hour pattern with the "aa" field, every other value the 24-hour pattern.
        if (!iC_ScanTimeOfDay) { ScanTimeOfDay = !timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3") ? timeFormat("HH:mm:ss", acq_time) : timeFormat("hh:mm:ss aa", acq_time); iC_ScanTimeOfDay = true; setSegStringAt(1, 6, 0, ScanTimeOfDay); }

        if (!iC_ArasN) { ArasN = rasNorth; iC_ArasN = true; setSegStringAt(2, 0, 0, ArasN); }

        // View type gets a trailing space; volume and seriesID2 are copied as they stand onto the
        // same line.
        if (!iC_AViewType) { AViewType = viewtype + " "; iC_AViewType = true; setSegStringAt(3, 0, 0, AViewType); }
        if (!iC_AVolume) { AVolume = volume; iC_AVolume = true; setSegStringAt(3, 0, 1, AVolume); }
        if (!iC_ASeries2ID) { ASeries2ID = seriesID2; iC_ASeries2ID = true; setSegStringAt(3, 0, 2, ASeries2ID); }
        // The exam text is "Ex: " plus the cleaned exam number, so an empty number still shows
        // "Ex: ".
        if (!iC_AEx) { AEx = "Ex: " + clean(ex_no); iC_AEx = true; setSegStringAt(3, 1, 0, AEx); }
        final ApDicomElement DEse_no = valueAccessor.getValue(0x0020, 0x0011, 0, ApDicomAccessor.ApdString);
        se_no = DEse_no.apdString; iV_se_no = DEse_no.isValued;
        final ApDicomElement DEPETseriesType = valueAccessor.getValue(0x0054, 0x1000, 0, ApDicomAccessor.ApdString);
        PETseriesType = DEPETseriesType.apdString; iV_PETseriesType = DEPETseriesType.isValued;
        // The PET series type's second value feeds the reprojection test of se_typVar; its first
        // value becomes the series label for ORIGINAL/PRIMARY images with an empty third
        // image-type value.
        if (!iC_pt_type_2v) { pt_type_2v = clean(split(PETseriesType, 1)); iC_pt_type_2v = true; iC_se_typVar = false; }
        final ApDicomElement DEsop_class_uid = valueAccessor.getValue(0x0008, 0x0016, 0, ApDicomAccessor.ApdString);
        sop_class_uid = DEsop_class_uid.apdString; iV_sop_class_uid = DEsop_class_uid.isValued;
        if (!iC_pt_type_1v) { pt_type_1v = clean(split(PETseriesType, 0)); iC_pt_type_1v = true; iC_serieType = false; }
        final ApDicomElement DEdicomImageType = valueAccessor.getValue(0x0008, 0x0008, 0, ApDicomAccessor.ApdString);
        dicomImageType = DEdicomImageType.apdString; iV_dicomImageType = DEdicomImageType.isValued;
        // The first four image-type values are split out and cleaned; each clears iC_serieType,
        // and the third also clears iC_notLocalizerType.
        if (!iC_ct_type_4v) { ct_type_4v = clean(split(dicomImageType, 3)); iC_ct_type_4v = true; iC_serieType = false; }
        if (!iC_ct_type_1v) { ct_type_1v = clean(split(dicomImageType, 0)); iC_ct_type_1v = true; iC_serieType = false; }
        if (!iC_ct_type_2v) { ct_type_2v = clean(split(dicomImageType, 1)); iC_ct_type_2v = true; iC_serieType = false; }
        if (!iC_ct_type_3v) { ct_type_3v = clean(split(dicomImageType, 2)); iC_ct_type_3v = true; iC_serieType = false; iC_notLocalizerType = false; }
        final ApDicomElement DEscan_type = valueAccessor.getValue(0x0009, 0x1018, 0, ApDicomAccessor.ApdInteger);
        scan_type = DEscan_type.apdInteger; iV_scan_type = DEscan_type.isValued;
        // If the first three image-type values are empty, the SOP class UID decides: fixed UIDs
        // give 3DMOD, GSPS or SR, one UID with a valued scan_type gives EMISS, TRANS or CTAC for 0
        // to 2, anything else SSAVE. For ORIGINAL/PRIMARY one UID gives SSAVE, otherwise the third
        // value decides: empty takes the PET type, AXIAL gives PROSP, LOCALIZER SCOUT,
        // CTINTERVENTION CTINT or the fourth value. DERIVED/SECONDARY gives REFMT or PROC; other
        // first values give a single space.
        if (!iC_serieType) { serieType = ct_type_1v.equals("") && ct_type_2v.equals("") && ct_type_3v.equals("") ? sop_class_uid.equals("1.2.840.113619.4.26") ? "3DMOD" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.11.1") ? "GSPS" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.11") ? "SR" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.22") ? "SR" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.33") ? "SR" : sop_class_uid.equals("1.2.840.113619.4.30") && iV_scan_type ? scan_type == 0 ? "EMISS" : scan_type == 1 ? "TRANS" : scan_type == 2 ? "CTAC" : "SSAVE" : "SSAVE" : ct_type_1v.equals("ORIGINAL") ? ct_type_2v.equals("PRIMARY") ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : ct_type_3v.equals("") ? midstr(pt_type_1v, 0, 8) : ct_type_3v.equals("AXIAL") ? "PROSP" : ct_type_3v.equals("LOCALIZER") ? "SCOUT" : ct_type_3v.equals("CTINTERVENTION") ? ct_type_4v.equals("") ? "CTINT" : midstr(ct_type_4v, 0, 8) : midstr(ct_type_3v, 0, 8) : ct_type_2v.equals("SECONDARY") ? ct_type_3v.equals("SEGMENTED") ? "RETRO" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(ct_type_3v, 0, 8) : midstr(ct_type_2v, 0, 5) : ct_type_1v.equals("DERIVED") ? ct_type_2v.equals("PRIMARY") ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(ct_type_3v, 0, 8) : ct_type_2v.equals("SECONDARY") ? ct_type_3v.equals("REFORMATTED") ? "REFMT" : ct_type_3v.equals("PROCESSED") ? "PROC" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? ct_type_3v.equals("3D") ? "3D" : ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE" : "" : " " : " "; iC_serieType = true; iC_ASe = false; iC_se_typVar = false; }
        // The reprojection test on the PET type's second value wins with 58; otherwise the label
        // maps, e.g. STATIC to 50, DYNAMIC 56, GATED 57, PROSP 1, COMB 21 and PROC 22, and any
        // unknown label to 0.
        if (!iC_se_typVar) { se_typVar = pt_type_2v.equals("REPROJECTION") ? 58 : serieType.equals("STATIC") ? 50 : serieType.equals("EMISS") ? 51 : serieType.equals("CTAC") ? 52 : serieType.equals("TRANS") ? 53 : serieType.equals("DYNAMIC") ? 56 : serieType.equals("GATED") ? 57 : serieType.equals("PROSP") ? 1 : serieType.equals("RETRO") ? 2 : serieType.equals("SCOUT") ? 3 : serieType.equals("REFMT") ? 4 : serieType.equals("SSAVE") ? 5 : serieType.equals("XENON") ? 6 : serieType.equals("3D") ? 7 : serieType.equals("SERV") ? 8 : serieType.equals("PJN") ? 9 : serieType.equals("COMB") ? 21 : serieType.equals("PROC") ? 22 : serieType.equals("FLUORO") ? 39 : serieType.equals("CTINT") ? 40 : serieType.equals("GSPS") ? 54 : serieType.equals("SR") ? 55 : 0; iC_se_typVar = true; iC_ASe = false; iC_AFramebin = false; iC_combImage = false; iC_AIndex = false; }
        // Series text is "Se: " plus the cleaned number, then the label after a space, except for
        // code 1, which gets only a trailing space.
        if (!iC_ASe) { ASe = "Se: " + clean(se_no) + (se_typVar != 1 ? " " + serieType : " "); iC_ASe = true; setSegStringAt(3, 2, 0, ASe); }
        final ApDicomElement DEcontrast_route = valueAccessor.getValue(0x0018, 0x1040, 0, ApDicomAccessor.ApdString);
        contrast_route = DEcontrast_route.apdString; iV_contrast_route = DEcontrast_route.isValued;
        // Contrast mark: "Oral" gives a space, "IV" and "Oral & IV" give "+C", and any other value
        // or an absent element gives an empty string.
        if (!iC_Contrast) { Contrast = iV_contrast_route ? clean(contrast_route).equals("Oral") ? " " : clean(contrast_route).equals("IV") ? "+C" : clean(contrast_route).equals("Oral & IV") ? "+C" : "" : ""; iC_Contrast = true; setSegStringAt(3, 2, 1, Contrast); }
        if (!iC_AImageCenter) { AImageCenter = imagecenter; iC_AImageCenter = true; setSegStringAt(3, 3, 0, AImageCenter); }
        if (!iC_AIm) { AIm = ""; iC_AIm = true; setSegStringAt(3, 4, 0, AIm); }
        // dfov starts as "30", so ADfov shows "30" until an assigner changes it.
        if (!iC_ADfov) { ADfov = dfov; iC_ADfov = true; setSegStringAt(3, 6, 0, ADfov); }
        final ApDicomElement DEpreconAlg = valueAccessor.getValue(0x0054, 0x1103, 0, ApDicomAccessor.ApdString);
        preconAlg = DEpreconAlg.apdString; iV_preconAlg = DEpreconAlg.isValued;
        final ApDicomElement DEGEMS_rcvgain2 = valueAccessor.getValue(0x0009, 0x108B, 0, ApDicomAccessor.ApdInteger);
        GEMS_rcvgain2 = DEGEMS_rcvgain2.apdInteger; iV_GEMS_rcvgain2 = DEGEMS_rcvgain2.isValued;
        // The integer element is preferred: 0 to 4 give FBP, RP, OSEM, FFBP and FWLS. If it is
        // absent or outside that range, the first four characters of the cleaned string element
        // are used, or an empty string when that is absent too.
        if (!iC_AreconAlg) { AreconAlg = iV_GEMS_rcvgain2 && GEMS_rcvgain2 >= 0 && GEMS_rcvgain2 <= 4 ? GEMS_rcvgain2 == 0 ? "FBP" : GEMS_rcvgain2 == 1 ? "RP" : GEMS_rcvgain2 == 2 ? "OSEM" : GEMS_rcvgain2 == 3 ? "FFBP" : "FWLS" : iV_preconAlg ? midstr(clean(preconAlg), 0, 4) : ""; iC_AreconAlg = true; setSegStringAt(3, 7, 0, AreconAlg); }
        final ApDicomElement DEnp_prosImgFilter = valueAccessor.getValue(0x0043, 0x1064, 0, ApDicomAccessor.ApdString);
        np_prosImgFilter = DEnp_prosImgFilter.apdString; iV_np_prosImgFilter = DEnp_prosImgFilter.isValued;
        // The filter element's second value and first value become the two filter names; both
        // clear iC_npProsImgFilter, which joins them.
        if (!iC_npANRFilter) { npANRFilter = iV_np_prosImgFilter ? clean(split(np_prosImgFilter, 1)) : ""; iC_npANRFilter = true; iC_npProsImgFilter = false; }
        if (!iC_npProsImageFilter) { npProsImageFilter = iV_np_prosImgFilter ? clean(split(np_prosImgFilter, 0)) : ""; iC_npProsImageFilter = true; iC_npProsImgFilter = false; }
        final ApDicomElement DEModelName = valueAccessor.getValue(0x0008, 0x1090, 0, ApDicomAccessor.ApdString);
        ModelName = DEModelName.apdString; iV_ModelName = DEModelName.isValued;
        // Both model flags compare the cleaned model name with a fixed list of five names each;
        // GEMSA_CT_Model is true when either flag is, and only then does npProsImgFilter carry
        // filter text.
        if (!iC_GEMSA_CT_Dual) { GEMSA_CT_Dual = !isBlank(ModelName) && (clean(ModelName).equals("CT/e Dual") || clean(ModelName).equals("HiSpeed NX/i") || clean(ModelName).equals("ProSpeed AII") || clean(ModelName).equals("ProSpeed EII") || clean(ModelName).equals("ProSpeed FII")); iC_GEMSA_CT_Dual = true; iC_GEMSA_CT_Model = false; }
        if (!iC_GEMSA_CT_Single) { GEMSA_CT_Single = !isBlank(ModelName) && (clean(ModelName).equals("CT/e") || clean(ModelName).equals("ProSpeed") || clean(ModelName).equals("ProSpeed FI") || clean(ModelName).equals("ProSpeed AI") || clean(ModelName).equals("HiSpeed")); iC_GEMSA_CT_Single = true; iC_GEMSA_CT_Model = false; }
        if (!iC_GEMSA_CT_Model) { GEMSA_CT_Model = (GEMSA_CT_Single || GEMSA_CT_Dual); iC_GEMSA_CT_Model = true; iC_npProsImgFilter = false; }
        // Filter text is the image filter plus a space, then the second filter, skipping any that
        // is blank or "NONE"; "F1" with "NONE" gives "F1 ".
        if (!iC_npProsImgFilter) { npProsImgFilter = GEMSA_CT_Model ? (!isBlank(npProsImageFilter) && !clean(npProsImageFilter).equals("NONE") ? clean(npProsImageFilter) + " " : "") + (!isBlank(npANRFilter) && !clean(npANRFilter).equals("NONE") ? clean(npANRFilter) : "") : ""; iC_npProsImgFilter = true; iC_AHeartRate = false; }
        final ApDicomElement DEavg_heartRate = valueAccessor.getValue(0x0045, 0x1031, 0, ApDicomAccessor.ApdString);
        avg_heartRate = DEavg_heartRate.apdString; iV_avg_heartRate = DEavg_heartRate.isValued;
        // The average rate always gets " ABPM" appended, even when the element is absent.
        if (!iC_avgHeartRate) { avgHeartRate = avg_heartRate + " ABPM"; iC_avgHeartRate = true; iC_AHeartRate = false; }
        final ApDicomElement DErecon_sectors = valueAccessor.getValue(0x0049, 0x100B, 0, ApDicomAccessor.ApdString);
        recon_sectors = DErecon_sectors.apdString; iV_recon_sectors = DErecon_sectors.isValued;
        // Only the first two characters of the sector element are kept, to be compared with "02",
        // "03" and "04".
        if (!iC_cardiacSectors) { cardiacSectors = iV_recon_sectors ? midstr(recon_sectors, 0, 2) : ""; iC_cardiacSectors = true; iC_cardiacRecon = false; }
        final ApDicomElement DEcardiac_recon = valueAccessor.getValue(0x0045, 0x1030, 0, ApDicomAccessor.ApdString);
        cardiac_recon = DEcardiac_recon.apdString; iV_cardiac_recon = DEcardiac_recon.isValued;
        // Cardiac mode: "01" gives SSEG, "02" SST, and "03" SSB followed by 2, 3 or 4 when the
        // sector text is "02", "03" or "04". Any other code, or an absent element, gives an empty
        // string, and AHeartRate then falls back to the compression and filter text.
        if (!iC_cardiacRecon) { cardiacRecon = iV_cardiac_recon ? cardiac_recon.equals("01") ? "SSEG" : cardiac_recon.equals("02") ? "SST" : cardiac_recon.equals("03") ? "SSB" + (cardiacSectors.equals("02") ? "2" : cardiacSectors.equals("03") ? "3" : cardiacSectors.equals("04") ? "4" : "") : "" : ""; iC_cardiacRecon = true; iC_AHeartRate = false; }
        final ApDicomElement DEviewcompression = valueAccessor.getValue(0x0019, 0x1047, 0, ApDicomAccessor.ApdInteger);
        viewcompression = DEviewcompression.apdInteger; iV_viewcompression = DEviewcompression.isValued;
        if (!iC_ViewCompression) { ViewCompression = viewcompression; iC_ViewCompression = true; iC_CompressMode = false; }
        // Compression mark: below 1500 none, 1501 to 1999 "*", and 1500 itself or 2000 and above
        // "**".
        if (!iC_CompressMode) { CompressMode = ViewCompression < 1500 ? "" : ViewCompression > 1500 && ViewCompression < 2000 ? "*" : "**"; iC_CompressMode = true; iC_AHeartRate = false; }
        // True when the third image-type value is blank or, once cleaned, anything other than
        // LOCALIZER.
        if (!iC_notLocalizerType) { notLocalizerType = isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER"); iC_notLocalizerType = true; iC_AHeartRate = false; }
        final ApDicomElement DEse_typ = valueAccessor.getValue(0x0009, 0x101A, 0, ApDicomAccessor.ApdInteger);
        se_typ = DEse_typ.apdInteger; iV_se_typ = DEse_typ.isValued;
        // combImage requires the se_typ element to be valued and the series code to be 21 or 22;
        // notCombImage, its negation, gates both the heart-rate fallback and the kV text.
        if (!iC_combImage) { combImage = iV_se_typ && (se_typVar == 21 || se_typVar == 22); iC_combImage = true; iC_notCombImage = false; }
        if (!iC_notCombImage) { notCombImage = !combImage; iC_notCombImage = true; iC_AHeartRate = false; iC_AKvolt = false; }
        // Cardiac images show the average rate text; other images show compression mark plus
        // filter text, unless they are combined or localizer images, which get an empty line.
        if (!iC_AHeartRate) { AHeartRate = !isBlank(cardiacRecon) ? !isBlank(avgHeartRate) ? avgHeartRate : "" : notCombImage && notLocalizerType ? CompressMode + npProsImgFilter : ""; iC_AHeartRate = true; setSegStringAt(3, 8, 0, AHeartRate); }

        if (!iC_ArasW) { ArasW = rasWest; iC_ArasW = true; setSegStringAt(4, 0, 0, ArasW); }

        if (!iC_AThickness) { AThickness = thickness; iC_AThickness = true; setSegStringAt(5, -9, 0, AThickness); }
        if (!iC_ASpacing) { ASpacing = !isBlank(spacing) ? "/" + spacing : ""; iC_ASpacing = true; setSegStringAt(5, -9, 1, ASpacing); }
        // The renderStyle key is looked up afresh whenever the flag is clear; the REFORMAT keys
        // yield an empty label.
        if (!iC_ARenderStyle) { ARenderStyle = RenderStyle.getValue(renderStyle); iC_ARenderStyle = true; setSegStringAt(5, -9, 2, ARenderStyle); }
        final ApDicomElement DEkvolt = valueAccessor.getValue(0x0018, 0x0060, 0, ApDicomAccessor.ApdString);
        kvolt = DEkvolt.apdString; iV_kvolt = DEkvolt.isValued;
        // The kV value is parsed with toFloat when its element is valued, otherwise 0, which
        // suppresses the kV text.
        if (!iC_kvoltFloat) { kvoltFloat = iV_kvolt ? toFloat(kvolt) : 0.; iC_kvoltFloat = true; iC_AKvolt = false; }
        // "120" gives "kV 120" through the "###0" pattern; combined images never show kV.
        if (!iC_AKvolt) { AKvolt = notCombImage && kvoltFloat > 0 ? "kV " + decimalFormat("###0", kvoltFloat) : ""; iC_AKvolt = true; setSegStringAt(5, -7, 0, AKvolt); }
        final ApDicomElement DETracer = valueAccessor.getValue(0x0009, 0x1036, 0, ApDicomAccessor.ApdString);
        Tracer = DETracer.apdString; iV_Tracer = DETracer.isValued;
        // Tracer text is the first three characters of the cleaned name, empty when the element is
        // absent.
        if (!iC_ATracer) { ATracer = iV_Tracer ? midstr(clean(Tracer), 0, 3) : ""; iC_ATracer = true; setSegStringAt(5, -6, 0, ATracer); }
        final ApDicomElement DEdelayed_events = valueAccessor.getValue(0x0054, 0x1100, 0, ApDicomAccessor.ApdString);
        delayed_events = DEdelayed_events.apdString; iV_delayed_events = DEdelayed_events.isValued;
        // Randoms text: "SING" Singles, "DLYD" DES, "RTSUB" Real, "NONE" None; other or absent
        // values give an empty string.
        if (!iC_ARandoms) { ARandoms = iV_delayed_events ? clean(delayed_events).equals("SING") ? "Randoms :Singles" : clean(delayed_events).equals("DLYD") ? "Randoms :DES" : clean(delayed_events).equals("RTSUB") ? "Randoms :Real" : clean(delayed_events).equals("NONE") ? "Randoms :None" : "" : ""; iC_ARandoms = true; setSegStringAt(5, -5, 0, ARandoms); }

        final ApDicomElement DEImageWidth = valueAccessor.getValue(0x0028, 0x0011, 0, ApDicomAccessor.ApdInteger);
        ImageWidth = DEImageWidth.apdInteger; iV_ImageWidth = DEImageWidth.isValued;
        // The width is shown as its number whenever it is not negative; a negative value gives an
        // empty part.
        if (!iC_AImageWidth) { AImageWidth = ImageWidth >= 0 ? str(ImageWidth) : ""; iC_AImageWidth = true; iC_AIWidthScanType = false; }
        final ApDicomElement DEaxial_acceptance = valueAccessor.getValue(0x0009, 0x1025, 0, ApDicomAccessor.ApdInteger);
        axial_acceptance = DEaxial_acceptance.apdInteger; iV_axial_acceptance = DEaxial_acceptance.isValued;
        if (!iC_Aaxial_acceptance) { Aaxial_acceptance = iV_axial_acceptance ? (axial_acceptance >= 0 && axial_acceptance <= 6) ? axial_acceptance != 2 && axial_acceptance != 6 ? axial_acceptance == 4 ? "CTC" : "2D" : "3D" : "" : ""; iC_Aaxial_acceptance = true; iC_AIWidthScanType = false; }
        // Width and scan type are joined by a space that is always added, e.g. "192 3D", so two
        // empty parts still give " ".
        if (!iC_AIWidthScanType) { AIWidthScanType = AImageWidth + " " + Aaxial_acceptance; iC_AIWidthScanType = true; setSegStringAt(5, -4, 0, AIWidthScanType); }

        final ApDicomElement DEDur = valueAccessor.getValue(0x0009, 0x106D, 0, ApDicomAccessor.ApdInteger);
        Dur = DEDur.apdInteger; iV_Dur = DEDur.isValued;
        // Duration example for 3725 s: ADurhr 1.03 makes Ahr 1, ADurMin 62.08 makes Ami 62 - 60 =
        // 2, and Ase becomes 3725 - 3600 - 120 = 5.
        if (!iC_ADurSec) { ADurSec = (float) Dur; iC_ADurSec = true; iC_Ase = false; iC_ADurMin = false; iC_ADurhr = false; }
        if (!iC_ADurhr) { ADurhr = ADurSec / 3600.; iC_ADurhr = true; iC_Ahr = false; }
        // Clearing iC_Ase and iC_Ami here, and again after Ami, makes the seconds subtract the
        // latest hours and minutes; the steps must stay in hours, minutes, seconds order.
        if (!iC_Ahr) { Ahr = (int) floor(ADurhr); iC_Ahr = true; iC_Ahranno = false; iC_Ase = false; iC_Ami = false; }
        if (!iC_ADurMin) { ADurMin = ADurSec / 60.; iC_ADurMin = true; iC_Ami = false; }
        if (!iC_Ami) { Ami = (int) floor(ADurMin) - (Ahr * 60); iC_Ami = true; iC_Ase = false; iC_Aminanno = false; }
        // The hour part is shown only when at least one full hour has passed, e.g. "1:" for 3725 s
        // and "" for 125 s.
        if (!iC_Ahranno) { Ahranno = Ahr >= 1 ? Ahr + ":" : ""; iC_Ahranno = true; iC_ADur = false; iC_Aminanno = false; }
        // Whatever Ahranno holds, Aminanno is the two-digit minute followed by a colon, so it is
        // never blank and Asecanno always takes its zero-padded branch.
        if (!iC_Aminanno) { Aminanno = isBlank(Ahranno) ? Ami < 10 ? "0" + Ami + ":" : Ami + ":" : Ami < 10 ? "0" + Ami + ":" : Ami + ":"; iC_Aminanno = true; iC_ADur = false; iC_Asecanno = false; }
        // Seconds left after removing whole hours and minutes, e.g. 5 for 3725 s.
        if (!iC_Ase) { Ase = (int) floor(ADurSec) - (Ahr * 3600) - (Ami * 60); iC_Ase = true; iC_Asecanno = false; }
        if (!iC_Asecanno) { Asecanno = !isBlank(Aminanno) ? Ase < 10 ? "0" + Ase : str(Ase) : Ase >= 1 ? str(Ase) : " "; iC_Asecanno = true; iC_ADur = false; }
        // 3725 s gives "Dur :1:02:05" and 125 s gives "Dur :02:05"; an absent duration element
        // gives a single space.
        if (!iC_ADur) { ADur = iV_Dur ? "Dur :" + Ahranno + Aminanno + Asecanno : " "; iC_ADur = true; setSegStringAt(5, -3, 0, ADur); }
        final ApDicomElement DESeriesDescription = valueAccessor.getValue(0x0008, 0x103E, 0, ApDicomAccessor.ApdString);
        SeriesDescription = DESeriesDescription.apdString; iV_SeriesDescription = DESeriesDescription.isValued;
        // The cleaned series description is written to line -2 of block 5.
        if (!iC_ASeriesDescription) { ASeriesDescription = clean(SeriesDescription); iC_ASeriesDescription = true; setSegStringAt(5, -2, 0, ASeriesDescription); }
        final ApDicomElement DEtrigger_time = valueAccessor.getValue(0x0018, 0x1060, 0, ApDicomAccessor.ApdString);
        trigger_time = DEtrigger_time.apdString; iV_trigger_time = DEtrigger_time.isValued;
        // Trigger time is parsed with toInt and suffixed with "ms", e.g. "250ms", for the gated
        // frame text.
        if (!iC_AtrigTime) { AtrigTime = iV_trigger_time ? toInt(trigger_time) + "ms" : ""; iC_AtrigTime = true; iC_AFramebin = false; }
        final ApDicomElement DEnumSlices = valueAccessor.getValue(0x0054, 0x0081, 0, ApDicomAccessor.ApdInteger);
        numSlices = DEnumSlices.apdInteger; iV_numSlices = DEnumSlices.isValued;
        // Slice count and image index are stored as float strings and parsed back with toFloat for
        // the division below.
        if (!iC_AnuSlice) { AnuSlice = iV_numSlices ? str((float) numSlices) : ""; iC_AnuSlice = true; iC_AIIndex = false; }
        final ApDicomElement DEimageIndex = valueAccessor.getValue(0x0054, 0x1330, 0, ApDicomAccessor.ApdInteger);
        imageIndex = DEimageIndex.apdInteger; iV_imageIndex = DEimageIndex.isValued;
        if (!iC_AimIndex) { AimIndex = iV_imageIndex ? str((float) imageIndex) : ""; iC_AimIndex = true; iC_AIIndex = false; }
        // Bin or frame number is the index divided by the slice count, rounded up: 94 / 47 gives 2
        // exactly, 95 / 47 gives 2.02 and so 3. It is empty unless both elements are valued.
        if (!iC_AIIndex) { AIIndex = iV_imageIndex && iV_numSlices ? str(toFloat(AimIndex) / toFloat(AnuSlice) == floor(toFloat(AimIndex) / toFloat(AnuSlice)) ? (int) (toFloat(AimIndex) / toFloat(AnuSlice)) : (int) floor((float) (toFloat(AimIndex) / toFloat(AnuSlice))) + 1) : ""; iC_AIIndex = true; iC_AIndex = false; }
        // The number is kept only for series codes 56 and 57; every other series gets an empty
        // index.
        if (!iC_AIndex) { AIndex = se_typVar == 56 || se_typVar == 57 ? !AIIndex.equals("") ? AIIndex : "" : ""; iC_AIndex = true; iC_AFramebin = false; }
        final ApDicomElement DEimage_time = valueAccessor.getValue(0x0054, 0x1300, 0, ApDicomAccessor.ApdInteger);
        image_time = DEimage_time.apdInteger; iV_image_time = DEimage_time.isValued;
        // The frame start time arrives in milliseconds and is turned into a seconds string, e.g.
        // 3725000 into seconds 3725.
        if (!iC_Asstart_time_sec) { Asstart_time_sec = iV_image_time ? str((float) image_time / 1000.) : ""; iC_Asstart_time_sec = true; iC_Asstart_time_sec_intermediate_ss = false; iC_Asstart_time_sec_intermediate_hh = false; iC_Astart_time_sec = false; iC_Asstart_time_sec_intermediate_mm = false; }
        // Seconds part is the time minus whole minutes times 60; a fractional part above 0.5 adds
        // one second while keeping the fraction, so 5.7 becomes 6.7, and exactly 0.5 is left as it
        // is.
        if (!iC_Asstart_time_sec_intermediate_ss) { Asstart_time_sec_intermediate_ss = iV_image_time ? (float) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) - (int) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) > 0.5 ? (float) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) + 1.0F : (float) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) : 0.; iC_Asstart_time_sec_intermediate_ss = true; iC_Astart_time_sec = false; }
        // Minutes within the hour scaled by 100, using integer arithmetic: for 3725 s, 3725 % 3600
        // = 125, / 60 = 2, times 100 = 200.
        if (!iC_Asstart_time_sec_intermediate_mm) { Asstart_time_sec_intermediate_mm = iV_image_time ? toInt(Asstart_time_sec) % 3600 / 60 * 100 : 0.; iC_Asstart_time_sec_intermediate_mm = true; iC_Astart_time_sec = false; }
        if (!iC_Asstart_time_sec_intermediate_hh) { Asstart_time_sec_intermediate_hh = iV_image_time ? toInt(Asstart_time_sec) / 3600 * 10000 : 0.; iC_Asstart_time_sec_intermediate_hh = true; iC_Astart_time_sec = false; }
        // For 3725 s the parts sum to 10000 + 200 + 5 = 10205, formatted with "HH:mm:ss". A
        // seconds string of exactly "0" gives "00:00:00", and an absent element gives str(0.).
        if (!iC_Astart_time_sec) { Astart_time_sec = Asstart_time_sec.equals("0") ? "00:00:00" : iV_image_time ? timeFormat("HH:mm:ss", Asstart_time_sec_intermediate_hh + Asstart_time_sec_intermediate_mm + Asstart_time_sec_intermediate_ss) : str(0.); iC_Astart_time_sec = true; iC_AFramebin = false; }
        // Dynamic series show e.g. "Frame In: 3 Ref Time: 01:02:05", gated ones "Bin In: 3 Trig
        // Time : 250ms", and every other series an empty line.
        if (!iC_AFramebin) { AFramebin = se_typVar == 56 ? "Frame In: " + AIndex + " " + "Ref Time" + ": " + Astart_time_sec : se_typVar == 57 ? "Bin In: " + AIndex + " " + "Trig Time " + ": " + AtrigTime : ""; iC_AFramebin = true; setSegStringAt(5, -1, 0, AFramebin); }

        // Both second-layer labels need layers above 1 and a non-blank showWWWL2, e.g. "W:400 "
        // and "L:40"; otherwise they are empty.
        if (!iC_AWindowWidthL2) { AWindowWidthL2 = layers > 1 ? !isBlank(showWWWL2) ? "W:" + decimalFormat("###0", windowWidth2) + " " : "" : ""; iC_AWindowWidthL2 = true; setSegStringAt(5, 0, 0, AWindowWidthL2); }
        if (!iC_AWindowLevelL2) { AWindowLevelL2 = layers > 1 ? !isBlank(showWWWL2) ? "L:" + decimalFormat("###0", windowLevel2) : "" : ""; iC_AWindowLevelL2 = true; setSegStringAt(5, 0, 1, AWindowLevelL2); }

        if (!iC_ArasS) { ArasS = rasSouth; iC_ArasS = true; setSegStringAt(6, 0, 0, ArasS); }

        // ROI results are copied as given; they start empty until their assigners store text.
        if (!iC_ARoiResult1) { ARoiResult1 = roiResult1; iC_ARoiResult1 = true; setSegStringAt(7, -6, 0, ARoiResult1); }

        if (!iC_ARoiResult2) { ARoiResult2 = roiResult2; iC_ARoiResult2 = true; setSegStringAt(7, -5, 0, ARoiResult2); }

        if (!iC_ARoiResult3) { ARoiResult3 = roiResult3; iC_ARoiResult3 = true; setSegStringAt(7, -4, 0, ARoiResult3); }
        // rpStart is read before the series time because the series time total below tests
        // iV_rpStart.
        final ApDicomElement DErpStart = valueAccessor.getValue(0x0018, 0x1072, 0, ApDicomAccessor.ApdString);
        rpStart = DErpStart.apdString; iV_rpStart = DErpStart.isValued;
        final ApDicomElement DEse_time = valueAccessor.getValue(0x0008, 0x0031, 0, ApDicomAccessor.ApdString);
        se_time = DEse_time.apdString; iV_se_time = DEse_time.isValued;
        // The series time string is split at offsets 0, 2 and 4, two characters each, into hours,
        // minutes and seconds.
        if (!iC_se_time_time) { se_time_time = iV_se_time ? se_time : ""; iC_se_time_time = true; iC_se_time_time_ss = false; iC_se_time_time_hh = false; iC_se_time_time_mm = false; }
        if (!iC_se_time_time_ss) { se_time_time_ss = iV_se_time ? toFloat(midstr(se_time_time, 4, 2)) : 0.; iC_se_time_time_ss = true; iC_se_time_time_total_time_sec = false; }
        if (!iC_se_time_time_hh) { se_time_time_hh = iV_se_time ? toFloat(midstr(se_time_time, 0, 2)) : 0.; iC_se_time_time_hh = true; iC_se_time_time_total_time_sec = false; }
        if (!iC_se_time_time_mm) { se_time_time_mm = iV_se_time ? toFloat(midstr(se_time_time, 2, 2)) : 0.; iC_se_time_time_mm = true; iC_se_time_time_total_time_sec = false; }
        // The total is gated by iV_rpStart rather than iV_se_time, so it is 0 when the rpStart
        // element is absent even if the series time is present.
        if (!iC_se_time_time_total_time_sec) { se_time_time_total_time_sec = iV_rpStart ? se_time_time_hh * 3600.0 + se_time_time_mm * 60.0 + se_time_time_ss : 0.; iC_se_time_time_total_time_sec = true; iC_AinjectionDelta = false; }
        final ApDicomElement DErpStartDT = valueAccessor.getValue(0x0009, 0x103B, 0, ApDicomAccessor.ApdString);
        rpStartDT = DErpStartDT.apdString; iV_rpStartDT = DErpStartDT.isValued;
        // Characters 8 to 13 of the cleaned date-time string hold hhmmss; the date in front of
        // them is not used.
        if (!iC_rpStartDT_time) { rpStartDT_time = iV_rpStartDT ? midstr(clean(rpStartDT), 8, 6) : ""; iC_rpStartDT_time = true; iC_rpStartDT_time_mm = false; iC_rpStartDT_time_ss = false; iC_rpStartDT_time_hh = false; }
        if (!iC_rpStartDT_time_mm) { rpStartDT_time_mm = iV_rpStartDT ? toInt(midstr(rpStartDT_time, 2, 2)) : 0; iC_rpStartDT_time_mm = true; iC_rpStartDT_time_total_time_sec = false; }
        if (!iC_rpStartDT_time_hh) { rpStartDT_time_hh = iV_rpStartDT ? toInt(midstr(rpStartDT_time, 0, 2)) : 0; iC_rpStartDT_time_hh = true; iC_rpStartDT_time_total_time_sec = false; }
        if (!iC_rpStartDT_time_ss) { rpStartDT_time_ss = iV_rpStartDT ? toInt(midstr(rpStartDT_time, 4, 2)) : 0; iC_rpStartDT_time_ss = true; iC_rpStartDT_time_total_time_sec = false; }
        // For "093000" the total is 9 * 3600 + 30 * 60 + 0 = 34200 seconds.
        if (!iC_rpStartDT_time_total_time_sec) { rpStartDT_time_total_time_sec = iV_rpStartDT ? rpStartDT_time_hh * 3600 + rpStartDT_time_mm * 60 + rpStartDT_time_ss : 0; iC_rpStartDT_time_total_time_sec = true; iC_AinjectionDelta = false; }
        // rpStart is split at offsets 0, 2 and 4 in the same way as the series time.
        if (!iC_rpStart_time) { rpStart_time = iV_rpStart ? rpStart : ""; iC_rpStart_time = true; iC_rpStart_time_mm = false; iC_rpStart_time_ss = false; iC_rpStart_time_hh = false; }
        if (!iC_rpStart_time_ss) { rpStart_time_ss = iV_rpStart ? toFloat(midstr(rpStart_time, 4, 2)) : 0.; iC_rpStart_time_ss = true; iC_rpStart_time_total_time_sec = false; }
        if (!iC_rpStart_time_hh) { rpStart_time_hh = iV_rpStart ? toFloat(midstr(rpStart_time, 0, 2)) : 0.; iC_rpStart_time_hh = true; iC_rpStart_time_total_time_sec = false; }
        if (!iC_rpStart_time_mm) { rpStart_time_mm = iV_rpStart ? toFloat(midstr(rpStart_time, 2, 2)) : 0.; iC_rpStart_time_mm = true; iC_rpStart_time_total_time_sec = false; }
        if (!iC_rpStart_time_total_time_sec) { rpStart_time_total_time_sec = iV_rpStart ? rpStart_time_hh * 3600 + rpStart_time_mm * 60 + rpStart_time_ss : 0.; iC_rpStart_time_total_time_sec = true; iC_AinjectionDelta = false; }
        final ApDicomElement DEscan_time_date = valueAccessor.getValue(0x0009, 0x100D, 0, ApDicomAccessor.ApdString);
        scan_time_date = DEscan_time_date.apdString; iV_scan_time_date = DEscan_time_date.isValued;
        // The scan date-time uses the same hhmmss slice at offset 8 as rpStartDT, so the two
        // totals are comparable.
        if (!iC_scan_time_date_time) { scan_time_date_time = iV_scan_time_date ? midstr(clean(scan_time_date), 8, 6) : ""; iC_scan_time_date_time = true; iC_scan_time_date_time_mm = false; iC_scan_time_date_time_ss = false; iC_scan_time_date_time_hh = false; }
        if (!iC_scan_time_date_time_mm) { scan_time_date_time_mm = iV_scan_time_date ? toInt(midstr(clean(scan_time_date_time), 2, 2)) : 0; iC_scan_time_date_time_mm = true; iC_scan_time_date_total_time_sec = false; }
        if (!iC_scan_time_date_time_ss) { scan_time_date_time_ss = iV_scan_time_date ? toInt(midstr(clean(scan_time_date_time), 4, 2)) : 0; iC_scan_time_date_time_ss = true; iC_scan_time_date_total_time_sec = false; }
        if (!iC_scan_time_date_time_hh) { scan_time_date_time_hh = iV_scan_time_date ? toInt(midstr(clean(scan_time_date_time), 0, 2)) : 0; iC_scan_time_date_time_hh = true; iC_scan_time_date_total_time_sec = false; }
        if (!iC_scan_time_date_total_time_sec) { scan_time_date_total_time_sec = iV_scan_time_date ? scan_time_date_time_hh * 3600 + scan_time_date_time_mm * 60 + scan_time_date_time_ss : 0; iC_scan_time_date_total_time_sec = true; iC_AinjectionDelta = false; }
        // The date-time pair is preferred when both strings are valued and non-blank; otherwise
        // the series time minus rpStart is used, and otherwise the value 22222222. Only times of
        // day are compared, so an interval crossing midnight comes out negative.
        if (!iC_AinjectionDelta) { AinjectionDelta = iV_rpStartDT && iV_scan_time_date && !isBlank(rpStartDT) && !isBlank(scan_time_date) ? scan_time_date_total_time_sec - rpStartDT_time_total_time_sec : iV_rpStart && !isBlank(rpStart) ? se_time_time_total_time_sec - rpStart_time_total_time_sec : 22222222.; iC_AinjectionDelta = true; iC_ATimeFromInject = false; iC_AinjectionDelta_hh = false; iC_AinjectionDelta_mm_intermdiate = false; }
        // For a delta of 4530 s the hours are (int) (4530 / 3600.) = 1.
        if (!iC_AinjectionDelta_hh) { AinjectionDelta_hh = (int) (AinjectionDelta / 3600.); iC_AinjectionDelta_hh = true; iC_AinjectionDelta_final = false; iC_AinjectionDelta_mm_intermdiate = false; }
        // Seconds left after whole hours: 4530 - 3600 = 930, split below into 15 minutes and 30
        // seconds.
        if (!iC_AinjectionDelta_mm_intermdiate) { AinjectionDelta_mm_intermdiate = (int) (AinjectionDelta - (3600 * AinjectionDelta_hh)); iC_AinjectionDelta_mm_intermdiate = true; iC_AinjectionDelta_mm = false; iC_AinjectionDelta_ss = false; }
        if (!iC_AinjectionDelta_mm) { AinjectionDelta_mm = AinjectionDelta_mm_intermdiate / 60; iC_AinjectionDelta_mm = true; iC_AinjectionDelta_final = false; iC_AinjectionDelta_ss = false; }
        if (!iC_AinjectionDelta_ss) { AinjectionDelta_ss = AinjectionDelta_mm_intermdiate - (60 * AinjectionDelta_mm); iC_AinjectionDelta_ss = true; iC_AinjectionDelta_final = false; }
        // Each part gets a leading zero below 10, so 1 h 15 min 30 s gives "01:15:30".
        if (!iC_AinjectionDelta_final) { AinjectionDelta_final = (AinjectionDelta_hh < 10.0 ? "0" + midstr(String.valueOf(AinjectionDelta_hh), 0, 1) + ":" : midstr(String.valueOf(AinjectionDelta_hh), 0, 2) + ":") + (AinjectionDelta_mm < 10.0 ? "0" + midstr(String.valueOf(AinjectionDelta_mm), 0, 1) + ":" : midstr(String.valueOf(AinjectionDelta_mm), 0, 2) + ":") + (AinjectionDelta_ss < 10.0 ? "0" + midstr(String.valueOf(AinjectionDelta_ss), 0, 1) : midstr(String.valueOf(AinjectionDelta_ss), 0, 2)); iC_AinjectionDelta_final = true; iC_ATimeFromInject = false; }
        // The value 22222222 gives "Uptake time: Unknown", 0 gives "00:00:00", a positive delta
        // the formatted time, e.g. "Uptake time: 01:15:30", and a negative one a single space.
        if (!iC_ATimeFromInject) { ATimeFromInject = AinjectionDelta == 22222222. ? "Uptake time: Unknown" : AinjectionDelta == 0 ? "Uptake time: 00:00:00" : AinjectionDelta > 0 ? "Uptake time: " + AinjectionDelta_final : AinjectionDelta < 0 ? " " : ""; iC_ATimeFromInject = true; setSegStringAt(7, -1, 0, ATimeFromInject); }

        final ApDicomElement DEunits = valueAccessor.getValue(0x0054, 0x1001, 0, ApDicomAccessor.ApdString);
        units = DEunits.apdString; iV_units = DEunits.isValued;
        // The cleaned unit code drives both the window-min precision and the unit label, so a
        // change clears both window labels and Aunits.
        if (!iC_cl_units) { cl_units = iV_units ? clean(units) : ""; iC_cl_units = true; iC_AWindowMin = false; iC_Aunits = false; iC_AWindowMax = false; }
        // With BQML units the decimals follow windowMax, e.g. windowMin 0.5 and windowMax 7.2 give
        // "m:0.500 "; any other unit uses one place, so the initial -50 gives "m:-50.0 ".
        if (!iC_AWindowMin) { AWindowMin = clean(cl_units).equals("BQML") ? windowMax < 10.0 ? "m:" + decimalFormat("###0.000", windowMin) + " " : windowMax < 100.0 ? "m:" + decimalFormat("###0.00", windowMin) + " " : windowMax < 1000.0 ? "m:" + decimalFormat("###0.0", windowMin) + " " : "m:" + decimalFormat("###0", windowMin) + " " : "m:" + decimalFormat("###0.0", windowMin) + " "; iC_AWindowMin = true; setSegStringAt(7, 0, 0, AWindowMin); }

        // Unit labels are fixed strings computed once; each clears iC_Aunits, so Aunits is rebuilt
        // after a reset.
        if (!iC_I18n_stddev) { I18n_stddev = " std dev "; iC_I18n_stddev = true; iC_Aunits = false; }
        if (!iC_I18n_propcnts) { I18n_propcnts = " prop cnts "; iC_I18n_propcnts = true; iC_Aunits = false; }
        if (!iC_I18n_gml) { I18n_gml = " g/ml "; iC_I18n_gml = true; iC_Aunits = false; }
        if (!iC_I18n_umolminml) { I18n_umolminml = " umol/min/ml "; iC_I18n_umolminml = true; iC_Aunits = false; }
        if (!iC_I18n_mlminml) { I18n_mlminml = " ml/min/ml "; iC_I18n_mlminml = true; iC_Aunits = false; }
        if (!iC_I18n_mgminml) { I18n_mgminml = " mg/min/ml "; iC_I18n_mgminml = true; iC_Aunits = false; }
        if (!iC_I18n_generated) { I18n_generated = " generated "; iC_I18n_generated = true; iC_Aunits = false; }
        if (!iC_I18n_mlg) { I18n_mlg = " ml/g "; iC_I18n_mlg = true; iC_Aunits = false; }
        if (!iC_I18n_bqml) { I18n_bqml = " kBq/ml "; iC_I18n_bqml = true; iC_Aunits = false; }
        if (!iC_I18n_cps) { I18n_cps = " cnts/sec "; iC_I18n_cps = true; iC_Aunits = false; }
        if (!iC_I18n_mlming) { I18n_mlming = " ml/min/g "; iC_I18n_mlming = true; iC_Aunits = false; }
        if (!iC_I18n_counts) { I18n_counts = " counts "; iC_I18n_counts = true; iC_Aunits = false; }
        if (!iC_I18n_percent) { I18n_percent = " % "; iC_I18n_percent = true; iC_Aunits = false; }
        if (!iC_I18n_propcps) { I18n_propcps = " prop cps "; iC_I18n_propcps = true; iC_Aunits = false; }
        // The CM2ML label comes from the symbol1 table's "cm" entry.
        if (!iC_I18n_cm2ml) { I18n_cm2ml = symbol1.getValue("cm"); iC_I18n_cm2ml = true; iC_Aunits = false; }
        if (!iC_I18n_mlml) { I18n_mlml = " ml/ml "; iC_I18n_mlml = true; iC_Aunits = false; }
        if (!iC_I18n_cm_sqd) { I18n_cm_sqd = symbol.getValue("cm"); iC_I18n_cm_sqd = true; iC_Aunits = false; }
        if (!iC_I18n_one_cm) { I18n_one_cm = " 1/cm "; iC_I18n_one_cm = true; iC_Aunits = false; }
        if (!iC_I18n_other) { I18n_other = " other "; iC_I18n_other = true; iC_Aunits = false; }
        // Maps the unit code to its label, e.g. "BQML" to " kBq/ml " and "CNTS" to " counts "; an
        // unlisted code gives an empty label.
        if (!iC_Aunits) { Aunits = clean(cl_units).equals("CNTS") ? I18n_counts : clean(cl_units).equals("BQML") ? I18n_bqml : clean(cl_units).equals("STDEV") ? I18n_stddev : clean(cl_units).equals("MGMINML") ? I18n_mgminml : clean(cl_units).equals("UMOLMINML") ? I18n_umolminml : clean(cl_units).equals("MLMING") ? I18n_mlming : clean(cl_units).equals("MLG") ? I18n_mlg : clean(cl_units).equals("1CM") ? I18n_one_cm : clean(cl_units).equals("PROPCNTS") ? I18n_propcnts : clean(cl_units).equals("PROPCPS") ? I18n_propcps : clean(cl_units).equals("PCNT") ? I18n_percent : clean(cl_units).equals("MLMINML") ? I18n_mlminml : clean(cl_units).equals("MLML") ? I18n_mlml : clean(cl_units).equals("GML") ? I18n_gml : clean(cl_units).equals("CPS") ? I18n_cps : clean(cl_units).equals("CM2") ? I18n_cm_sqd : clean(cl_units).equals("NONE") ? I18n_other : clean(cl_units).equals("GENERATED") ? I18n_generated : clean(cl_units).equals("CM2ML") ? I18n_cm2ml : ""; iC_Aunits = true; iC_AWindowMax = false; }
        // Uses the same decimal choice as the minimum, then appends the unit label, e.g. "M:7.200
        // kBq/ml " for BQML and windowMax 7.2.
        if (!iC_AWindowMax) { AWindowMax = clean(cl_units).equals("BQML") ? windowMax < 10.0 ? "M:" + decimalFormat("###0.000", windowMax) + Aunits : windowMax < 100.0 ? "M:" + decimalFormat("###0.00", windowMax) + Aunits : windowMax < 1000.0 ? "M:" + decimalFormat("###0.0", windowMax) + Aunits : "M:" + decimalFormat("###0", windowMax) + Aunits : "M:" + decimalFormat("###0.0", windowMax) + Aunits; iC_AWindowMax = true; setSegStringAt(7, 0, 1, AWindowMax); }
    }
}
