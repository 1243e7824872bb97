package com.ge.med.StdAnno;

/**
 * Declares a set of state-tracking flags and stored values that hold annotation
 * and scan settings for this style.
 */
public class MRPROBQApStyle extends ApStyle
{
boolean iV_flt_magStrength_Tesla;
boolean iC_flt_magStrength_Tesla;
double flt_magStrength_Tesla;
boolean iV_BEST_ScanTime;
boolean iC_BEST_ScanTime;
int BEST_ScanTime;
boolean iV_annot_ihtagfa;
boolean iC_annot_ihtagfa;
String annot_ihtagfa;
boolean iV_new_fna;
boolean iC_new_fna;
double new_fna;
boolean iV_AviewFilterType;
boolean iC_AviewFilterType;
String AviewFilterType;
boolean iV_nex;
boolean iC_nex;
String nex;
boolean iV_echoNum;
boolean iC_echoNum;
String echoNum;
boolean iV_AFOV;
boolean iC_AFOV;
String AFOV;
boolean iV_TI2_1;
boolean iC_TI2_1;
double TI2_1;
boolean iV_GEMS_thresh_max1;
boolean iC_GEMS_thresh_max1;
int GEMS_thresh_max1;
boolean iV_int_xmtfreq_Hz;
boolean iC_int_xmtfreq_Hz;
int int_xmtfreq_Hz;
boolean iV_defaultSizeUnit;
boolean iC_defaultSizeUnit;
String defaultSizeUnit;
boolean iV_GEMS_iopt;
boolean iC_GEMS_iopt;
int GEMS_iopt;
boolean iV_AEchoNum;
boolean iC_AEchoNum;
String AEchoNum;
boolean iV_dfov;
boolean iC_dfov;
String dfov;
boolean iV_magStrength;
boolean iC_magStrength;
String magStrength;
boolean iV_acqMatrix;
boolean iC_acqMatrix;
int acqMatrix;
boolean iV_acqMatrix__0;
boolean iC_acqMatrix__0;
int acqMatrix__0;
boolean iV_acqMatrix__1;
boolean iC_acqMatrix__1;
int acqMatrix__1;
boolean iV_acqMatrix__2;
boolean iC_acqMatrix__2;
int acqMatrix__2;
boolean iV_acqMatrix__3;
boolean iC_acqMatrix__3;
int acqMatrix__3;
boolean iV_GEMS_venc;
boolean iC_GEMS_venc;
int GEMS_venc;
boolean iV_loc_ras;
boolean iC_loc_ras;
String loc_ras;
boolean iV_scanTime;
boolean iC_scanTime;
String scanTime;
boolean iV_numAverage;
boolean iC_numAverage;
String numAverage;
boolean iV_annot_ihtagging;
boolean iC_annot_ihtagging;
String annot_ihtagging;
boolean iV_GEMS_mr_slops;
boolean iC_GEMS_mr_slops;
String GEMS_mr_slops;
boolean iV_seqNameOverride;
boolean iC_seqNameOverride;
int seqNameOverride;
boolean iV_rasSouth;
boolean iC_rasSouth;
String rasSouth = "";
boolean iV_AScantime;
boolean iC_AScantime;
String AScantime;
boolean iV_cType;
boolean iC_cType;
String cType;
boolean iV_theTr;
boolean iC_theTr;
String theTr;
boolean iV_GEMS_supp_tech;
boolean iC_GEMS_supp_tech;
int GEMS_supp_tech;
boolean iV_max_im_ex_time;
boolean iC_max_im_ex_time;
int max_im_ex_time;
boolean iV_AViewPerSeg;
boolean iC_AViewPerSeg;
String AViewPerSeg;
boolean iV_ASeDesc;
boolean iC_ASeDesc;
String ASeDesc;
boolean iV_loc;
boolean iC_loc;
String loc;
boolean iV_ABolusChasing;
boolean iC_ABolusChasing;
String ABolusChasing;
boolean iV_percentPhasefov;
boolean iC_percentPhasefov;
String percentPhasefov;
boolean iV_nonCOMBimage;
boolean iC_nonCOMBimage;
boolean nonCOMBimage;
boolean iV_AVL4;
boolean iC_AVL4;
String AVL4;
boolean iV_tmp_flipDefined;
boolean iC_tmp_flipDefined;
boolean tmp_flipDefined;
boolean iV_AVL3;
boolean iC_AVL3;
String AVL3;
boolean iV_AVL2;
boolean iC_AVL2;
String AVL2;
boolean iV_AVL1;
boolean iC_AVL1;
String AVL1;
boolean iV_tmp_plane2;
boolean iC_tmp_plane2;
String tmp_plane2;
boolean iV_nb_dicomImageType;
boolean iC_nb_dicomImageType;
int nb_dicomImageType;
boolean iV_brhc_s;
boolean iC_brhc_s;
double brhc_s;
boolean iV_GEMS_swappf;
boolean iC_GEMS_swappf;
int GEMS_swappf;
boolean iV_ANum3Dslabs;
boolean iC_ANum3Dslabs;
String ANum3Dslabs;
boolean iV_brhc_r;
boolean iC_brhc_r;
double brhc_r;
boolean iV_timerSec;
boolean iC_timerSec;
double timerSec;
boolean iV_nb_tabPos_gradCoil;
boolean iC_nb_tabPos_gradCoil;
int nb_tabPos_gradCoil;
boolean iV_APatientsID;
boolean iC_APatientsID;
String APatientsID;
boolean iV_ihfcineim;
boolean iC_ihfcineim;
int ihfcineim;
boolean iV_AWindowWidth;
boolean iC_AWindowWidth;
String AWindowWidth;
boolean iV_theTE;
boolean iC_theTE;
String theTE;
boolean iV_angle;
boolean iC_angle;
int angle;
boolean iV_brhc_a;
boolean iC_brhc_a;
double brhc_a;
boolean iV_GEMS_ihtagor;
boolean iC_GEMS_ihtagor;
double GEMS_ihtagor;
boolean iV_GEMS_y_axis_rot;
boolean iC_GEMS_y_axis_rot;
double GEMS_y_axis_rot;
boolean iV_echoNumber;
boolean iC_echoNumber;
String echoNumber;
boolean iV_diffdir;
boolean iC_diffdir;
String diffdir;
boolean iV_diagradName;
boolean iC_diagradName;
String diagradName;
boolean iV_brhc_S;
boolean iC_brhc_S;
double brhc_S;
boolean iV_brhc_R;
boolean iC_brhc_R;
double brhc_R;
boolean iV_mach_H2O;
boolean iC_mach_H2O;
double mach_H2O;
boolean iV_AreaUnit;
boolean iC_AreaUnit;
String AreaUnit;
boolean iV_refphyName;
boolean iC_refphyName;
String refphyName;
boolean iV_isOldscnpcngDefined;
boolean iC_isOldscnpcngDefined;
boolean isOldscnpcngDefined;
boolean iV_GEMS_dfov_rect;
boolean iC_GEMS_dfov_rect;
double GEMS_dfov_rect;
boolean iV_RMSNoise;
boolean iC_RMSNoise;
double RMSNoise;
boolean iV_brhc_A;
boolean iC_brhc_A;
double brhc_A;
boolean iV_rasWest;
boolean iC_rasWest;
String rasWest = "";
boolean iV_max_se_ex_time;
boolean iC_max_se_ex_time;
int max_se_ex_time;
boolean iV_PatEntry;
boolean iC_PatEntry;
String PatEntry;
boolean iV_AProjectionAngles;
boolean iC_AProjectionAngles;
String AProjectionAngles;
boolean iV_bval;
boolean iC_bval;
String bval;
boolean iV_scanLocation;
boolean iC_scanLocation;
String scanLocation;
boolean iV_afv;
boolean iC_afv;
String afv;
boolean iV_AEffR;
boolean iC_AEffR;
String AEffR;
boolean iV_AtiltAverage;
boolean iC_AtiltAverage;
String AtiltAverage;
boolean iV_URBRHC;
boolean iC_URBRHC;
String URBRHC;
boolean iV_annot_tdel;
boolean iC_annot_tdel;
String annot_tdel;
boolean iV_PcurtOrien;
boolean iC_PcurtOrien;
String PcurtOrien;
boolean iV_AMT_headline;
boolean iC_AMT_headline;
String AMT_headline;
boolean iV_rasNorth;
boolean iC_rasNorth;
String rasNorth = "";
boolean iV_int_cphase;
boolean iC_int_cphase;
int int_cphase;
boolean iV_GEMS_vas_collapse;
boolean iC_GEMS_vas_collapse;
int GEMS_vas_collapse;
boolean iV_tmp_psdname;
boolean iC_tmp_psdname;
String tmp_psdname;
boolean iV_GEMS_var_echo;
boolean iC_GEMS_var_echo;
int GEMS_var_echo;
boolean iV_GEMS_contig;
boolean iC_GEMS_contig;
int GEMS_contig;
boolean iV_tmp_plane;
boolean iC_tmp_plane;
String tmp_plane;
boolean iV_nb_mr_slops;
boolean iC_nb_mr_slops;
int nb_mr_slops;
boolean iV_se_no;
boolean iC_se_no;
String se_no;
boolean iV_GEMS_ctyp;
boolean iC_GEMS_ctyp;
int GEMS_ctyp;
boolean iV_patname;
boolean iC_patname;
String patname;
boolean iV_ratio_H2O;
boolean iC_ratio_H2O;
double ratio_H2O;
boolean iV_mach_NA;
boolean iC_mach_NA;
double mach_NA;
boolean iV_flipAngle;
boolean iC_flipAngle;
String flipAngle;
boolean iV_slthick;
boolean iC_slthick;
String slthick;
boolean iV_sequenceName;
boolean iC_sequenceName;
String sequenceName;
boolean iV_GEMS_signature_43;
boolean iC_GEMS_signature_43;
boolean GEMS_signature_43;
boolean iV_AShortPatientName;
boolean iC_AShortPatientName;
String AShortPatientName;
boolean iV_ALocationCenter;
boolean iC_ALocationCenter;
String ALocationCenter;
boolean iV_b_value;
boolean iC_b_value;
int b_value;
boolean iV_max_im_se_time;
boolean iC_max_im_se_time;
int max_im_se_time;
boolean iV_GEMS_plane;
boolean iC_GEMS_plane;
int GEMS_plane;
boolean iV_sctimeSec;
boolean iC_sctimeSec;
double sctimeSec;
boolean iV_patsex;
boolean iC_patsex;
String patsex;
boolean iV_cl_se_no;
boolean iC_cl_se_no;
String cl_se_no;
boolean iV_GEMS_nex;
boolean iC_GEMS_nex;
double GEMS_nex;
boolean iV_oldscnpcng;
boolean iC_oldscnpcng;
double oldscnpcng;
boolean iV_GEMS_viewsperseg;
boolean iC_GEMS_viewsperseg;
int GEMS_viewsperseg;
boolean iV_s_dfov;
boolean iC_s_dfov;
String s_dfov;
boolean iV_windowWidth;
boolean iC_windowWidth;
int windowWidth = (int) 50;
boolean iV_ARampedDirection;
boolean iC_ARampedDirection;
String ARampedDirection;
boolean iV_pauseIntMin;
boolean iC_pauseIntMin;
int pauseIntMin;
boolean iV_hospname;
boolean iC_hospname;
String hospname;
boolean iV_acq_date;
boolean iC_acq_date;
int acq_date;
boolean iV_hdvslicelocation;
boolean iC_hdvslicelocation;
double hdvslicelocation;
boolean iV_dir_cos_row_S;
boolean iC_dir_cos_row_S;
double dir_cos_row_S;
boolean iV_se_date;
boolean iC_se_date;
int se_date;
boolean iV_GEMS_thresh_min1;
boolean iC_GEMS_thresh_min1;
int GEMS_thresh_min1;
boolean iV_dir_cos_row_P;
boolean iC_dir_cos_row_P;
double dir_cos_row_P;
boolean iV_currentOrientation;
boolean iC_currentOrientation;
String currentOrientation = "   ";
boolean iV_dir_cos_row_L;
boolean iC_dir_cos_row_L;
double dir_cos_row_L;
boolean iV_AInterleaves;
boolean iC_AInterleaves;
String AInterleaves;
boolean iV_birthDate;
boolean iC_birthDate;
String birthDate;
boolean iV_ctr_aCal;
boolean iC_ctr_aCal;
double ctr_aCal;
boolean iV_APlane;
boolean iC_APlane;
String APlane;
boolean iV_invTime;
boolean iC_invTime;
String invTime;
boolean iV_signature_43;
boolean iC_signature_43;
String signature_43;
boolean iV_GEMS_psdname;
boolean iC_GEMS_psdname;
String GEMS_psdname;
boolean iV_GEMS_user24;
boolean iC_GEMS_user24;
double GEMS_user24;
boolean iV_ARoiResult3;
boolean iC_ARoiResult3;
String ARoiResult3;
boolean iV_xmtfreq;
boolean iC_xmtfreq;
double xmtfreq;
boolean iV_ihtagging;
boolean iC_ihtagging;
int ihtagging;
boolean iV_ARoiResult2;
boolean iC_ARoiResult2;
String ARoiResult2;
boolean iV_ARoiResult1;
boolean iC_ARoiResult1;
String ARoiResult1;
boolean iV_numAveragesFloat;
boolean iC_numAveragesFloat;
double numAveragesFloat;
boolean iV_ex_date;
boolean iC_ex_date;
int ex_date;
boolean iV_fovStr;
boolean iC_fovStr;
String fovStr;
boolean iV_cl_patname;
boolean iC_cl_patname;
String cl_patname;
boolean iV_GradientCoil;
boolean iC_GradientCoil;
int GradientCoil;
boolean iV_ULHC;
boolean iC_ULHC;
String ULHC;
boolean iV_ABandwidth;
boolean iC_ABandwidth;
String ABandwidth;
boolean iV_AcurrentROT;
boolean iC_AcurrentROT;
String AcurrentROT;
boolean iV_im_date;
boolean iC_im_date;
int im_date;
boolean iV_norm_row;
boolean iC_norm_row;
double norm_row;
boolean iV_slicenormal_axis;
boolean iC_slicenormal_axis;
int slicenormal_axis;
boolean iV_contrastRoute;
boolean iC_contrastRoute;
String contrastRoute;
boolean iV_timerIntMin;
boolean iC_timerIntMin;
double timerIntMin;
boolean iV_threshold;
boolean iC_threshold;
String threshold;
boolean iV_max_im_se_ex_time;
boolean iC_max_im_se_ex_time;
int max_im_se_ex_time;
boolean iV_SecondaryCap;
boolean iC_SecondaryCap;
boolean SecondaryCap;
boolean iV_mach_ratio_line_NA;
boolean iC_mach_ratio_line_NA;
String mach_ratio_line_NA;
boolean iV_iFlipAngle;
boolean iC_iFlipAngle;
String iFlipAngle;
boolean iV_ABvalue;
boolean iC_ABvalue;
String ABvalue;
boolean iV_theHeartRate;
boolean iC_theHeartRate;
String theHeartRate;
boolean iV_iex_time;
boolean iC_iex_time;
int iex_time;
boolean iV_GEMS_x_axis_rot;
boolean iC_GEMS_x_axis_rot;
double GEMS_x_axis_rot;
boolean iV_windowTitle;
boolean iC_windowTitle;
String windowTitle = " ";
boolean iV_GEMS_rtia_timer;
boolean iC_GEMS_rtia_timer;
double GEMS_rtia_timer;
boolean iV_echotrn;
boolean iC_echotrn;
String echotrn;
boolean iV_tiStr;
boolean iC_tiStr;
String tiStr;
boolean iV_cl_patsex;
boolean iC_cl_patsex;
String cl_patsex;
boolean iV_ctr_rCal;
boolean iC_ctr_rCal;
double ctr_rCal;
boolean iV_invTime2__1;
boolean iC_invTime2__1;
double invTime2__1;
boolean iV_GEMS_ihtagfa;
boolean iC_GEMS_ihtagfa;
double GEMS_ihtagfa;
boolean iV_imatrix_Y;
boolean iC_imatrix_Y;
double imatrix_Y;
boolean iV_imatrix_X;
boolean iC_imatrix_X;
double imatrix_X;
boolean iV_SwingAngle;
boolean iC_SwingAngle;
int SwingAngle;
boolean iV_GEMS_diff_dir;
boolean iC_GEMS_diff_dir;
int GEMS_diff_dir;
boolean iV_ACType;
boolean iC_ACType;
String ACType;
boolean iV_annot_ihbspti;
boolean iC_annot_ihbspti;
String annot_ihbspti;
boolean iV_psdAnnot;
boolean iC_psdAnnot;
String psdAnnot;
boolean iV_acqType;
boolean iC_acqType;
String acqType;
boolean iV_AScanLocation;
boolean iC_AScanLocation;
String AScanLocation;
boolean iV_diagrad;
boolean iC_diagrad;
String diagrad;
boolean iV_cphase;
boolean iC_cphase;
String cphase;
boolean iV_annot_mt_line1_orig;
boolean iC_annot_mt_line1_orig;
String annot_mt_line1_orig;
boolean iV_refphy;
boolean iC_refphy;
String refphy;
boolean iV_mr_flip;
boolean iC_mr_flip;
int mr_flip;
boolean iV_im_no;
boolean iC_im_no;
String im_no;
boolean iV_tmp_flip;
boolean iC_tmp_flip;
String tmp_flip;
boolean iV_thkSp;
boolean iC_thkSp;
String thkSp;

// Fields holding the style's flag and value pairs.


    boolean iV_GEMS_users_mr__23;
    boolean iC_GEMS_users_mr__23;
    double GEMS_users_mr__23;
    boolean iV_GEMS_users_mr__11;
    boolean iC_GEMS_users_mr__11;
    double GEMS_users_mr__11;
    boolean iV_GEMS_users_mr__10;
    boolean iC_GEMS_users_mr__10;
    double GEMS_users_mr__10;
    boolean iV_GEMS_users_mr__9;
    boolean iC_GEMS_users_mr__9;
    double GEMS_users_mr__9;
    boolean iV_GEMS_users_mr__8;
    boolean iC_GEMS_users_mr__8;
    double GEMS_users_mr__8;
    boolean iV_GEMS_users_mr__7;
    boolean iC_GEMS_users_mr__7;
    double GEMS_users_mr__7;
    boolean iV_GEMS_users_mr__6;
    boolean iC_GEMS_users_mr__6;
    double GEMS_users_mr__6;
    boolean iV_GEMS_users_mr__5;
    boolean iC_GEMS_users_mr__5;
    double GEMS_users_mr__5;
    boolean iV_GEMS_users_mr__4;
    boolean iC_GEMS_users_mr__4;
    double GEMS_users_mr__4;
    boolean iV_GEMS_users_mr__3;
    boolean iC_GEMS_users_mr__3;
    double GEMS_users_mr__3;
    boolean iV_GEMS_users_mr__2;
    boolean iC_GEMS_users_mr__2;
    double GEMS_users_mr__2;
    boolean iV_GEMS_users_mr__1;
    boolean iC_GEMS_users_mr__1;
    double GEMS_users_mr__1;
    boolean iV_GEMS_users_mr__0;
    boolean iC_GEMS_users_mr__0;
    double GEMS_users_mr__0;
    boolean iV_GEMS_users_mr;
    boolean iC_GEMS_users_mr;
    double GEMS_users_mr;
    boolean iV_GEMS_ihbspti;
    boolean iC_GEMS_ihbspti;
    double GEMS_ihbspti;
    boolean iV_megData;
    boolean iC_megData;
    String megData;
    boolean iV_nb_mr_slops_10_17;
    boolean iC_nb_mr_slops_10_17;
    int nb_mr_slops_10_17;
    boolean iV_ulhc_s;
    boolean iC_ulhc_s;
    double ulhc_s;
    boolean iV_ulhc_r;
    boolean iC_ulhc_r;
    double ulhc_r;
    boolean iV_GEMS_rl_len;
    boolean iC_GEMS_rl_len;
    double GEMS_rl_len;
    boolean iV_cardiacPhase;
    boolean iC_cardiacPhase;
    String cardiacPhase;
    boolean iV_dfov_rect_10ths;
    boolean iC_dfov_rect_10ths;
    String dfov_rect_10ths;
    boolean iV_dfov_str;
    boolean iC_dfov_str;
    String dfov_str;
    boolean iV_ulhc_a;
    boolean iC_ulhc_a;
    double ulhc_a;
    boolean iV_GEMS_overlaps;
    boolean iC_GEMS_overlaps;
    int GEMS_overlaps;
    boolean iV_trStr;
    boolean iC_trStr;
    String trStr;
    boolean iV_rampedDirection;
    boolean iC_rampedDirection;
    String rampedDirection;
    boolean iV_flt_concatSat;
    boolean iC_flt_concatSat;
    double flt_concatSat;
    boolean iV_GEMS_si_len;
    boolean iC_GEMS_si_len;
    double GEMS_si_len;
    boolean iV_acquisitionMatrix;
    boolean iC_acquisitionMatrix;
    String acquisitionMatrix;
    boolean iV_megDataValue;
    boolean iC_megDataValue;
    String megDataValue;
    boolean iV_AFlipAngle;
    boolean iC_AFlipAngle;
    String AFlipAngle;
    boolean iV_ARcvrType;
    boolean iC_ARcvrType;
    String ARcvrType;
    boolean iV_GEMS_OLD_obplane;
    boolean iC_GEMS_OLD_obplane;
    int GEMS_OLD_obplane;
    boolean iV_GEMS_sctime;
    boolean iC_GEMS_sctime;
    double GEMS_sctime;
    boolean iV_APP;
    boolean iC_APP;
    String APP;
    boolean iV_position;
    boolean iC_position;
    String position;
    boolean iV_mach_ratio_line_mI;
    boolean iC_mach_ratio_line_mI;
    String mach_ratio_line_mI;
    boolean iV_GEMS_duration_of_label_or_control_pulse;
    boolean iC_GEMS_duration_of_label_or_control_pulse;
    int GEMS_duration_of_label_or_control_pulse;
    boolean iV_stationName;
    boolean iC_stationName;
    String stationName;
    boolean iV_numAverages;
    boolean iC_numAverages;
    String numAverages;
    boolean iV_AProbeQPsdAnnot;
    boolean iC_AProbeQPsdAnnot;
    String AProbeQPsdAnnot;
    boolean iV_currentFilterDescription;
    boolean iC_currentFilterDescription;
    String currentFilterDescription = "   ";
    boolean iV_AccessionNumber;
    boolean iC_AccessionNumber;
    String AccessionNumber;
    boolean iV_APA;
    boolean iC_APA;
    String APA;
    boolean iV_ArasW;
    boolean iC_ArasW;
    String ArasW;
    boolean iV_AAge;
    boolean iC_AAge;
    String AAge;
    boolean iV_ArasS;
    boolean iC_ArasS;
    String ArasS;
    boolean iV_ALocationMod;
    boolean iC_ALocationMod;
    String ALocationMod;
    boolean iV_GEMS_slquant;
    boolean iC_GEMS_slquant;
    int GEMS_slquant;
    boolean iV_ArasN;
    boolean iC_ArasN;
    String ArasN;
    boolean iV_Pimode;
    boolean iC_Pimode;
    String Pimode;
    boolean iV_GEMS_locsperslab;
    boolean iC_GEMS_locsperslab;
    int GEMS_locsperslab;
    boolean iV_norm_col;
    boolean iC_norm_col;
    double norm_col;
    boolean iV_AManufacturer;
    boolean iC_AManufacturer;
    String AManufacturer;
    boolean iV_ArasE;
    boolean iC_ArasE;
    String ArasE;
    boolean iV_max_im_se_ex_date;
    boolean iC_max_im_se_ex_date;
    int max_im_se_ex_date;
    boolean iV_GEMS_projAngle;
    boolean iC_GEMS_projAngle;
    double GEMS_projAngle;
    boolean iV_GEMS_mr_slops_10_17;
    boolean iC_GEMS_mr_slops_10_17;
    String GEMS_mr_slops_10_17;
    boolean iV_ABirthDate;
    boolean iC_ABirthDate;
    String ABirthDate;
    boolean iV_iex_date;
    boolean iC_iex_date;
    int iex_date;
    boolean iV_magtran_offset;
    boolean iC_magtran_offset;
    String magtran_offset;
    boolean iV_MonthOfBirth;
    boolean iC_MonthOfBirth;
    String MonthOfBirth;
    boolean iV_AGEMS_ap_len;
    boolean iC_AGEMS_ap_len;
    double AGEMS_ap_len;
    boolean iV_flt_loc;
    boolean iC_flt_loc;
    String flt_loc;
    boolean iV_annot_mt_line5_orig;
    boolean iC_annot_mt_line5_orig;
    String annot_mt_line5_orig;
    boolean iV_SEPARATOR;
    boolean iC_SEPARATOR;
    String SEPARATOR;
    boolean iV_zoomFactor;
    boolean iC_zoomFactor;
    double zoomFactor = 1.;
    boolean iV_GEMS_cphasenum;
    boolean iC_GEMS_cphasenum;
    int GEMS_cphasenum;
    boolean iV_timerMinutes;
    boolean iC_timerMinutes;
    double timerMinutes;
    boolean iV_combImage;
    boolean iC_combImage;
    boolean combImage;
    boolean iV_trhc_S;
    boolean iC_trhc_S;
    double trhc_S;
    boolean iV_GEMS_rl_loc1;
    boolean iC_GEMS_rl_loc1;
    String GEMS_rl_loc1;
    boolean iV_trhc_R;
    boolean iC_trhc_R;
    double trhc_R;
    boolean iV_GEMS_rcvrtype;
    boolean iC_GEMS_rcvrtype;
    int GEMS_rcvrtype;
    boolean iV_APatientName;
    boolean iC_APatientName;
    String APatientName;
    boolean iV_sliceorientation;
    boolean iC_sliceorientation;
    String sliceorientation;
    boolean iV_dfov_rect_100ths;
    boolean iC_dfov_rect_100ths;
    String dfov_rect_100ths;
    boolean iV_DPREC_sloc;
    boolean iC_DPREC_sloc;
    int DPREC_sloc;
    boolean iV_ANumAverage;
    boolean iC_ANumAverage;
    String ANumAverage;
    boolean iV_AContrast;
    boolean iC_AContrast;
    String AContrast;
    boolean iV_patid;
    boolean iC_patid;
    String patid;
    boolean iV_tmp_imode;
    boolean iC_tmp_imode;
    String tmp_imode;
    boolean iV_trhc_A;
    boolean iC_trhc_A;
    double trhc_A;
    boolean iV_MENCFactor;
    boolean iC_MENCFactor;
    String MENCFactor;
    boolean iV_inversionTime;
    boolean iC_inversionTime;
    String inversionTime;
    boolean iV_scanSequence;
    boolean iC_scanSequence;
    String scanSequence;
    boolean iV_megIntValue;
    boolean iC_megIntValue;
    String megIntValue;
    boolean iV_GEMS_npw_factor;
    boolean iC_GEMS_npw_factor;
    double GEMS_npw_factor;
    boolean iV_AThreshold;
    boolean iC_AThreshold;
    String AThreshold;
    boolean iV_pauseSec;
    boolean iC_pauseSec;
    double pauseSec;
    boolean iV_sctimeMinutes;
    boolean iC_sctimeMinutes;
    double sctimeMinutes;
    boolean iV_GEMR_Average;
    boolean iC_GEMR_Average;
    int GEMR_Average;
    boolean iV_NGEMS_users_mr;
    boolean iC_NGEMS_users_mr;
    String NGEMS_users_mr;
    boolean iV_Pfrac_echo;
    boolean iC_Pfrac_echo;
    String Pfrac_echo;
    boolean iV_cl_patid;
    boolean iC_cl_patid;
    String cl_patid;
    boolean iV_GEMS_imode;
    boolean iC_GEMS_imode;
    int GEMS_imode;
    boolean iV_tmp_cname;
    boolean iC_tmp_cname;
    String tmp_cname;
    boolean iV_AShortPatID;
    boolean iC_AShortPatID;
    String AShortPatID;
    boolean iV_AGEMS_rl_len;
    boolean iC_AGEMS_rl_len;
    double AGEMS_rl_len;
    boolean iV_GEMS_rtpoint;
    boolean iC_GEMS_rtpoint;
    int GEMS_rtpoint;
    boolean iV_AHeartRate;
    boolean iC_AHeartRate;
    String AHeartRate;
    boolean iV_asset_type6;
    boolean iC_asset_type6;
    String asset_type6;
    boolean iV_triggerTimeFloat;
    boolean iC_triggerTimeFloat;
    double triggerTimeFloat;
    boolean iV_AThk;
    boolean iC_AThk;
    String AThk;
    boolean iV_se_desc;
    boolean iC_se_desc;
    String se_desc;
    boolean iV_AGEMS_si_len;
    boolean iC_AGEMS_si_len;
    double AGEMS_si_len;
    boolean iV_dir_cos_col_S;
    boolean iC_dir_cos_col_S;
    double dir_cos_col_S;
    boolean iV_scanSeq;
    boolean iC_scanSeq;
    String scanSeq;
    boolean iV_dir_cos_col_P;
    boolean iC_dir_cos_col_P;
    double dir_cos_col_P;
    boolean iV_GEMS_scanVariant;
    boolean iC_GEMS_scanVariant;
    String GEMS_scanVariant;
    boolean iV_dir_cos_col_L;
    boolean iC_dir_cos_col_L;
    double dir_cos_col_L;
    boolean iV_norm_S;
    boolean iC_norm_S;
    double norm_S;
    boolean iV_GEMS_pausetime;
    boolean iC_GEMS_pausetime;
    int GEMS_pausetime;
    boolean iV_norm_R;
    boolean iC_norm_R;
    double norm_R;
    boolean iV_se_type;
    boolean iC_se_type;
    String se_type;
    boolean iV_urhc_s;
    boolean iC_urhc_s;
    double urhc_s;
    boolean iV_GEMS_usage_tag;
    boolean iC_GEMS_usage_tag;
    int GEMS_usage_tag;
    boolean iV_urhc_r;
    boolean iC_urhc_r;
    double urhc_r;
    boolean iV_Pbndwth;
    boolean iC_Pbndwth;
    String Pbndwth;
    boolean iV_cl_scanOptions;
    boolean iC_cl_scanOptions;
    String cl_scanOptions;
    boolean iV_ctr_S;
    boolean iC_ctr_S;
    double ctr_S;
    boolean iV_ctr_R;
    boolean iC_ctr_R;
    double ctr_R;
    boolean iV_norm_A;
    boolean iC_norm_A;
    double norm_A;
    boolean iV_annot_mt_line6_orig;
    boolean iC_annot_mt_line6_orig;
    String annot_mt_line6_orig;
    boolean iV_urhc_a;
    boolean iC_urhc_a;
    double urhc_a;
    boolean iV_annot_mt_line8;
    boolean iC_annot_mt_line8;
    String annot_mt_line8;
    boolean iV_annot_mt_line7;
    boolean iC_annot_mt_line7;
    String annot_mt_line7;
    boolean iV_AIm;
    boolean iC_AIm;
    String AIm;
    boolean iV_GEMS_OLD_loc_ras;
    boolean iC_GEMS_OLD_loc_ras;
    String GEMS_OLD_loc_ras;
    boolean iV_annot_mt_line6;
    boolean iC_annot_mt_line6;
    String annot_mt_line6;
    boolean iV_annot_mt_line5;
    boolean iC_annot_mt_line5;
    String annot_mt_line5;
    boolean iV_annot_mt_line4;
    boolean iC_annot_mt_line4;
    String annot_mt_line4;
    boolean iV_annot_mt_line3;
    boolean iC_annot_mt_line3;
    String annot_mt_line3;
    boolean iV_contrast_agent;
    boolean iC_contrast_agent;
    String contrast_agent;
    boolean iV_annot_mt_line2;
    boolean iC_annot_mt_line2;
    String annot_mt_line2;
    boolean iV_annot_mt_line1;
    boolean iC_annot_mt_line1;
    String annot_mt_line1;
    boolean iV_timedateFormat;
    boolean iC_timedateFormat;
    String timedateFormat = "1";
    boolean iV_AFlow;
    boolean iC_AFlow;
    String AFlow;
    boolean iV_ctr_A;
    boolean iC_ctr_A;
    double ctr_A;
    boolean iV_GEMS_se_typ;
    boolean iC_GEMS_se_typ;
    int GEMS_se_typ;
    boolean iV_annot_vl_line4;
    boolean iC_annot_vl_line4;
    String annot_vl_line4;
    boolean iV_annot_vl_line3;
    boolean iC_annot_vl_line3;
    String annot_vl_line3;
    boolean iV_annot_vl_line2;
    boolean iC_annot_vl_line2;
    String annot_vl_line2;
    boolean iV_annot_vl_line1;
    boolean iC_annot_vl_line1;
    String annot_vl_line1;
    boolean iV_echo_trn_len;
    boolean iC_echo_trn_len;
    int echo_trn_len;
    boolean iV_rapidFrame;
    boolean iC_rapidFrame;
    String rapidFrame;
    boolean iV_imgs_in_acq;
    boolean iC_imgs_in_acq;
    int imgs_in_acq;
    boolean iV_ratio_Cr;
    boolean iC_ratio_Cr;
    double ratio_Cr;
    boolean iV_AGEMS_ref_MOI;
    boolean iC_AGEMS_ref_MOI;
    double AGEMS_ref_MOI;
    boolean iV_shift_S;
    boolean iC_shift_S;
    double shift_S;
    boolean iV_sequenceVariant;
    boolean iC_sequenceVariant;
    String sequenceVariant;
    boolean iV_shift_P;
    boolean iC_shift_P;
    double shift_P;
    boolean iV_isGEMS_obplaneDefined;
    boolean iC_isGEMS_obplaneDefined;
    boolean isGEMS_obplaneDefined;
    boolean iV_shift_L;
    boolean iC_shift_L;
    double shift_L;
    boolean iV_ratio_Ch;
    boolean iC_ratio_Ch;
    double ratio_Ch;
    boolean iV_ise_date;
    boolean iC_ise_date;
    int ise_date;
    boolean iV_iopt3;
    boolean iC_iopt3;
    int iopt3;
    boolean iV_hrtrate;
    boolean iC_hrtrate;
    String hrtrate;
    boolean iV_iopt2;
    boolean iC_iopt2;
    int iopt2;
    boolean iV_iopt1;
    boolean iC_iopt1;
    String iopt1;
    boolean iV_SizeUnit;
    boolean iC_SizeUnit;
    String SizeUnit;
    boolean iV_mach_ratio_line_H2O;
    boolean iC_mach_ratio_line_H2O;
    String mach_ratio_line_H2O;
    boolean iV_AAcqDate;
    boolean iC_AAcqDate;
    String AAcqDate;
    boolean iV_mach_ratio_lines;
    boolean iC_mach_ratio_lines;
    String mach_ratio_lines;
    boolean iV_f_dfov_rect_mm;
    boolean iC_f_dfov_rect_mm;
    double f_dfov_rect_mm;
    boolean iV_current_phase;
    boolean iC_current_phase;
    int current_phase;
    boolean iV_p_byear;
    boolean iC_p_byear;
    int p_byear;
    boolean iV_annot_ihtagor;
    boolean iC_annot_ihtagor;
    String annot_ihtagor;
    boolean iV_AFreqDir;
    boolean iC_AFreqDir;
    String AFreqDir;
    boolean iV_bandwidth;
    boolean iC_bandwidth;
    String bandwidth;
    boolean iV_num3dSlabs;
    boolean iC_num3dSlabs;
    String num3dSlabs;
    boolean iV_flt_ti2;
    boolean iC_flt_ti2;
    double flt_ti2;
    boolean iV_annot_ihfcinent;
    boolean iC_annot_ihfcinent;
    String annot_ihfcinent;
    boolean iV_AAverage;
    boolean iC_AAverage;
    String AAverage;
    boolean iV_acq_time;


boolean iC_acq_time;
int acq_time;

boolean iV_AProbeQTR;
boolean iC_AProbeQTR;
String AProbeQTR;

boolean iV_fov;
boolean iC_fov;
String fov;

boolean iV_se_time;
boolean iC_se_time;
int se_time;

boolean iV_AWindowLevel;
boolean iC_AWindowLevel;
String AWindowLevel;

boolean iV_AProbeQTE;
boolean iC_AProbeQTE;
String AProbeQTE;

boolean iV_iim_date;
boolean iC_iim_date;
int iim_date;

boolean iV_AI18MonthOfBirth;
boolean iC_AI18MonthOfBirth;
String AI18MonthOfBirth;

boolean iV_AEx;
boolean iC_AEx;
String AEx;

boolean iV_fovStrDefined;
boolean iC_fovStrDefined;
boolean fovStrDefined;

boolean iV_max_date;
boolean iC_max_date;
int max_date;

boolean iV_ACPhase;
boolean iC_ACPhase;
String ACPhase;

boolean iV_fns;
boolean iC_fns;
double fns;

boolean iV_annot_mt_line7_orig;
boolean iC_annot_mt_line7_orig;
String annot_mt_line7_orig;

boolean iV_fnr;
boolean iC_fnr;
double fnr;

boolean iV_ClipPatientName;
boolean iC_ClipPatientName;
int ClipPatientName = 24;

boolean iV_dfov_rect_str;
boolean iC_dfov_rect_str;
String dfov_rect_str;

boolean iV_slicedirection;
boolean iC_slicedirection;
String slicedirection;

boolean iV_ex_time;
boolean iC_ex_time;
int ex_time;

boolean iV_fna;
boolean iC_fna;
double fna;

boolean iV_imageHeight;
boolean iC_imageHeight;
int imageHeight;

boolean iV_ARTTimer;
boolean iC_ARTTimer;
String ARTTimer;

boolean iV_isFullGEMS;
boolean iC_isFullGEMS;
boolean isFullGEMS;

boolean iV_im_time;
boolean iC_im_time;
int im_time;

boolean iV_tmp_fnr;
boolean iC_tmp_fnr;
double tmp_fnr;

boolean iV_AFiltering;
boolean iC_AFiltering;
String AFiltering;

boolean iV_cl_stationName;
boolean iC_cl_stationName;
String cl_stationName;

boolean iV_AScanSequence;
boolean iC_AScanSequence;
String AScanSequence;

boolean iV_sctimeStr;
boolean iC_sctimeStr;
String sctimeStr;

boolean iV_users_mr_23;
boolean iC_users_mr_23;
double users_mr_23;

boolean iV_spacingFloat;
boolean iC_spacingFloat;
double spacingFloat;

boolean iV_ctr_sCal;
boolean iC_ctr_sCal;
double ctr_sCal;

boolean iV_PimageType3;
boolean iC_PimageType3;
String PimageType3;

boolean iV_PimageType2;
boolean iC_PimageType2;
String PimageType2;

boolean iV_PimageType1;
boolean iC_PimageType1;
String PimageType1;

boolean iV_PimageType0;
boolean iC_PimageType0;
String PimageType0;

boolean iV_ihtagspc;
boolean iC_ihtagspc;
int ihtagspc;

boolean iV_ModelName;
boolean iC_ModelName;
String ModelName;

boolean iV_f_dfov_tmp;
boolean iC_f_dfov_tmp;
double f_dfov_tmp;

boolean iV_bolusChasing;
boolean iC_bolusChasing;
String bolusChasing;

boolean iV_GEMS_pseq;
boolean iC_GEMS_pseq;
int GEMS_pseq;

boolean iV_int_num_diff_dirs;
boolean iC_int_num_diff_dirs;
int int_num_diff_dirs;

boolean iV_int_magStrength_Gauss;
boolean iC_int_magStrength_Gauss;
int int_magStrength_Gauss;

boolean iV_GEMS_thk_disclmr;
boolean iC_GEMS_thk_disclmr;
int GEMS_thk_disclmr;

boolean iV_dfov_1ths;
boolean iC_dfov_1ths;
String dfov_1ths;

boolean iV_tmp_flip_int;
boolean iC_tmp_flip_int;
int tmp_flip_int;

boolean iV_Anpwfactor;
boolean iC_Anpwfactor;
String Anpwfactor;

boolean iV_freq_Y;
boolean iC_freq_Y;
String freq_Y;

boolean iV_freq_X;
boolean iC_freq_X;
String freq_X;

boolean iV_ASeSpecAcq;
boolean iC_ASeSpecAcq;
String ASeSpecAcq;

boolean iV_teStr;
boolean iC_teStr;
String teStr;

boolean iV_isNotGEMS;
boolean iC_isNotGEMS;
boolean isNotGEMS;

boolean iV_annot_ihfcineim;
boolean iC_annot_ihfcineim;
String annot_ihfcineim;

boolean iV_triggerDelay;
boolean iC_triggerDelay;
String triggerDelay;

boolean iV_cl_ModelName;
boolean iC_cl_ModelName;
String cl_ModelName;

boolean iV_dicomImageType;
boolean iC_dicomImageType;
String dicomImageType;

boolean iV_mach_ratio_table_string;
boolean iC_mach_ratio_table_string;
String mach_ratio_table_string;

boolean iV_GEMS_fphase;
boolean iC_GEMS_fphase;
int GEMS_fphase;

boolean iV_AModelName;
boolean iC_AModelName;
String AModelName;

boolean iV_ramped_direction;
boolean iC_ramped_direction;
String ramped_direction;

boolean iV_annot_mt_line8_orig;
boolean iC_annot_mt_line8_orig;
String annot_mt_line8_orig;

boolean iV_GEMS_z_axis_rot;
boolean iC_GEMS_z_axis_rot;
double GEMS_z_axis_rot;

boolean iV_GEMS_offsetfreq;
boolean iC_GEMS_offsetfreq;
int GEMS_offsetfreq;

boolean iV_windowLevel;
boolean iC_windowLevel;
int windowLevel = 400;

boolean iV_lang;
boolean iC_lang;
String lang = "en_US";

boolean iV_patientName;
boolean iC_patientName;
String patientName;

boolean iV_GEMS_frac_echo;
boolean iC_GEMS_frac_echo;
int GEMS_frac_echo;

boolean iV_pauseMinutes;
boolean iC_pauseMinutes;
double pauseMinutes;

boolean iV_GEMS_mr_slop_float_2;
boolean iC_GEMS_mr_slop_float_2;
double GEMS_mr_slop_float_2;

boolean iV_echoTime;
boolean iC_echoTime;
String echoTime;

boolean iV_table_entry;
boolean iC_table_entry;
int table_entry;

boolean iV_ratio_mI;
boolean iC_ratio_mI;
double ratio_mI;

boolean iV_seDesc;
boolean iC_seDesc;
String seDesc;

boolean iV_cl_se_desc;
boolean iC_cl_se_desc;
String cl_se_desc;

boolean iV_APausetime;
boolean iC_APausetime;
String APausetime;

boolean iV_cl_scanSeq;
boolean iC_cl_scanSeq;
String cl_scanSeq;

boolean iV_SNR_line;
boolean iC_SNR_line;
String SNR_line;

boolean iV_rasEast;
boolean iC_rasEast;
String rasEast = "";

boolean iV_F_dfov_rect;
boolean iC_F_dfov_rect;
double F_dfov_rect;

boolean iV_flt_projAngle;
boolean iC_flt_projAngle;
double flt_projAngle;

boolean iV_seType;
boolean iC_seType;
String seType;

boolean iV_AcurrentFL;
boolean iC_AcurrentFL;
String AcurrentFL;

boolean iV_nominal_interval;
boolean iC_nominal_interval;
String nominal_interval;

boolean iV_areDimsDefined;
boolean iC_areDimsDefined;
boolean areDimsDefined;

boolean iV_echonum;
boolean iC_echonum;
int echonum;

boolean iV_GEMS_obplane;
boolean iC_GEMS_obplane;
int GEMS_obplane;

boolean iV_GEMS_effechospace;
boolean iC_GEMS_effechospace;
int GEMS_effechospace;

boolean iV_dfov_10ths;
boolean iC_dfov_10ths;
String dfov_10ths;

boolean iV_slicelocation;
boolean iC_slicelocation;
double slicelocation;

boolean iV_APrepPulse;
boolean iC_APrepPulse;
String APrepPulse;

boolean iV_GEMS_assetType;
boolean iC_GEMS_assetType;
String GEMS_assetType;

boolean iV_GEMS_prodid;
boolean iC_GEMS_prodid;
String GEMS_prodid;

boolean iV_AMagTranOffset;
boolean iC_AMagTranOffset;
String AMagTranOffset;

boolean iV_ihfcinent;
boolean iC_ihfcinent;
int ihfcinent;

boolean iV_new_fnr;
boolean iC_new_fnr;
double new_fnr;

boolean iV_AFreqOff;
boolean iC_AFreqOff;
String AFreqOff;

boolean iV_pixsize_Y;
boolean iC_pixsize_Y;
double pixsize_Y;

boolean iV_pixsize_X;
boolean iC_pixsize_X;
double pixsize_X;

ApStringHash I18n_descriptionLabel = new ApStringHash();
ApStringHash FracEcho = new ApStringHash();
ApStringHash AllSerieType = new ApStringHash();
ApStringHash I18n_tuningLabel = new ApStringHash();
ApStringHash I18n_tablePos = new ApStringHash();
ApStringHash I18n_planeLabel = new ApStringHash();
ApStringHash I18n_series0Label = new ApStringHash();
ApStringHash I18n_dataTypeLabel = new ApStringHash();
ApStringHash I18n_scanRangeLabel = new ApStringHash();
ApStringHash CType = new ApStringHash();
ApStringHash I18n_formatAbrv = new ApStringHash();
ApStringHash Flax = new ApStringHash();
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
ApStringHash RcvrType = new ApStringHash();
ApStringHash I18n_examNumAbrv = new ApStringHash();
ApStringHash I18n_positionLabel = new ApStringHash();
ApStringHash I18n_imgsAbrv = new ApStringHash();
ApStringHash I18n_series1Label = new ApStringHash();
ApStringHash I18n_prescanOptsAbrv = new ApStringHash();
ApStringHash I18n_decLeft = new ApStringHash();
ApStringHash I18n_matrixLabel = new ApStringHash();
ApStringHash Contig = new ApStringHash();
ApStringHash ProjAlg = new ApStringHash();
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
ApStringHash ImgMode = new ApStringHash();
ApStringHash RJlineSeparator = new ApStringHash();
ApStringHash I18n_side = new ApStringHash();
ApStringHash I18n_patName = new ApStringHash();
ApIntHash curOrientToIntTable = new ApIntHash();
ApStringHash Sex = new ApStringHash();
ApStringHash I18n_manufacturerAbrv = new ApStringHash();
ApStringHash I18n_entryLabel = new ApStringHash();
ApStringHash I18n_decRight = new ApStringHash();
ApStringHash I18n_imagingOptionsLabel = new ApStringHash();
ApStringHash I18n_midScanLabel = new ApStringHash();
ApStringHash I18n_right = new ApStringHash();
ApStringHash Metabolite = new ApStringHash();
ApStringHash I18n_image0Label = new ApStringHash();
ApStringHash I18n_referredByLabel = new ApStringHash();
ApStringHash I18n_bsptiLabel = new ApStringHash();
ApStringHash FreqDirTable = new ApStringHash();
ApStringHash I18n_month9 = new ApStringHash();
ApStringHash I18n_degreeLabel = new ApStringHash();
ApStringHash I18n_patIdAbrv = new ApStringHash();
ApStringHash I18n_supine = new ApStringHash();
ApStringHash I18n_month8 = new ApStringHash();
ApStringHash I18n_month7 = new ApStringHash();
ApStringHash PSeq = new ApStringHash();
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
ApStringHash PrepPulse = new ApStringHash();
ApStringHash I18n_yesValue = new ApStringHash();
ApStringHash I18n_usecLabel = new ApStringHash();
ApStringHash I18n_seriesLabel = new ApStringHash();
ApStringHash lineSeparator = new ApStringHash();
ApStringHash I18n_ageLabel = new ApStringHash();
ApStringHash I18n_weightLabel = new ApStringHash();
ApStringHash Patian = new ApStringHash();
ApStringHash I18n_image1Label = new ApStringHash();
ApStringHash I18n_patNameAbrv = new ApStringHash();
ApStringHash I18n_ppsAbrv = new ApStringHash();
ApStringHash I18n_tagfaLabel = new ApStringHash();
ApStringHash TableMonth = new ApStringHash();
ApStringHash I18n_examLabel = new ApStringHash();
ApStringHash I18n_examination0Label = new ApStringHash();
ApStringHash I18n_tagorLabel = new ApStringHash();
ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
ApStringHash I18n_landmarkLabel = new ApStringHash();
ApStringHash I18n_gantryAbrv = new ApStringHash();
ApStringHash I18n_imgAbrv = new ApStringHash();
ApStringHash I18n_front = new ApStringHash();
ApStringHash I18n_nameLabel = new ApStringHash();
ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
ApStringHash I18n_matrixAbrv = new ApStringHash();
ApStringHash MachineType = new ApStringHash();
ApStringHash SerieType = new ApStringHash();
ApStringHash I18n_rtpointLabel = new ApStringHash();
ApStringHash I18n_archiveAbrv = new ApStringHash();
ApStringHash FlipPossibilities = new ApStringHash();
ApStringHash I18n_dateLabel = new ApStringHash();
ApStringHash RotatePossibilities = new ApStringHash();
ApStringHash Position = new ApStringHash();
ApStringHash I18n_numberAbrv = new ApStringHash();
ApStringHash I18n_examination1Label = new ApStringHash();
ApStringHash I18n_tagLabel = new ApStringHash();
ApStringHash I18n_locationAbrv = new ApStringHash();
ApStringHash I18n_imgMatrxAbrv = new ApStringHash();
ApStringHash I18n_imgCenterAbrv = new ApStringHash();
ApStringHash I18n_seriesAbrv = new ApStringHash();
ApStringHash I18n_triggerDelayAbrv = new ApStringHash();
ApStringHash I18n_numExitationsAbrv = new ApStringHash();
ApStringHash I18n_scoutRangeLabel = new ApStringHash();
ApStringHash VasCollapse = new ApStringHash();
ApStringHash I18n_coilLabel = new ApStringHash();
ApStringHash I18n_prone = new ApStringHash();
ApStringHash I18n_echoLabel = new ApStringHash();
ApStringHash I18n_left = new ApStringHash();
ApStringHash FLAnnotTable = new ApStringHash();
ApStringHash I18n_algAbrv = new ApStringHash();
ApStringHash I18n_historyLabel = new ApStringHash();
ApStringHash Ps_Flag = new ApStringHash();
ApStringHash VasMode = new ApStringHash();
ApStringHash I18n_cineimLabel = new ApStringHash();
ApStringHash I18n_psdAbrv = new ApStringHash();
ApStringHash I18n_imagesLabel = new ApStringHash();
ApStringHash I18n_month12 = new ApStringHash();
ApStringHash I18n_vertical = new ApStringHash();
ApStringHash I18n_month11 = new ApStringHash();
ApStringHash I18n_month10 = new ApStringHash();
ApStringHash I18n_center = new ApStringHash();
private static int nbLocations;
private static String descriptions[][];

    static
    {
    	nbLocations = 85;
    	descriptions = new String[NBLANGS][nbLocations];
    	
        // down the languages axis we have the following data:
        // Index 0 == english data
        // Index 1 == spanish data
        // Index 2 == french data
        // Index 3 == italian data
        // Index 4 == german data
        // Index 5 == portuguese data
        // Index 6 == scandinavian data
        // Index 10 == russian data
        descriptions[0][0] = "RAS east";
        descriptions[2][0] = "est RAS";
        descriptions[1][0] = "RAS Este";
        descriptions[4][0] = "RAS Osten";
        descriptions[3][0] = "RAS est";
        descriptions[5][0] = "leste RAS";
		descriptions[10][0] = "RAS-восток";		
		
        descriptions[0][1] = "hospital name";
        descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
        descriptions[1][1] = "hospital";
        descriptions[4][1] = "Krankenhausname";
        descriptions[3][1] = "Nome ospedale"; 
        descriptions[5][1] = "nome do hospital";
		descriptions[10][1] = "название медицинского учреждения"; 
		
        descriptions[0][2] = "Accession number";
        descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
        descriptions[4][2] = "Zugriffsnummer";
        descriptions[3][2] = "Codice di accesso"; 
        descriptions[6][2] = "Registreringsnummer";
		descriptions[10][2] = "Входящий номер";
		
        descriptions[0][3] = "patient name";
        descriptions[2][3] = "nom du patient";
        descriptions[1][3] = "nombre del paciente";
        descriptions[4][3] = "Patientenname";
        descriptions[3][3] = "Nome paziente"; 
        descriptions[5][3] = "nome do paciente";
		descriptions[10][3] = "имя пациента";
		
        descriptions[0][4] = "patient sex";       
        descriptions[2][4] = "sexe du patient";
        descriptions[1][4] = "sexo del paciente";
        descriptions[4][4] = "Geschl. des Patienten"; 
        descriptions[3][4] = "Sesso paziente";
        descriptions[5][4] = "sexo do paciente";
		descriptions[10][4] = "пол пациента";
		
        descriptions[0][5] = "patient age";
        descriptions[2][5] = "\u00c3\u00a2ge du patient";
        descriptions[1][5] = "edad del paciente";
        descriptions[4][5] = "Alter des Patienten"; 
        descriptions[3][5] = "Et\u00c3\u00a0 paziente";
        descriptions[5][5] = "idade do paciente";
		descriptions[10][5] = "возраст пациента";
		
        descriptions[0][6] = "patient ID";              		
        descriptions[2][6] = "ID du patient";
        descriptions[1][6] = "ID del paciente";
        descriptions[4][6] = "Patienten-ID"; 
        descriptions[3][6] = "ID paziente"; 
        descriptions[5][6] = "ID do paciente";
		descriptions[10][6] = " идентификатор пациента";
		
        descriptions[0][7] = "patient birth date ";
        descriptions[2][7] = "date de naissance du patient";
        descriptions[1][7] = "fecha de nac. del paciente"; 
        descriptions[4][7] = "Geb.datum des Patienten";
        descriptions[3][7] = "Data di nascita paziente";
        descriptions[5][7] = "data de nascimento do paciente";
		descriptions[10][7] = "дата рождения пациента ";
        
        descriptions[0][8] = "acquisition date";    		
        descriptions[2][8] = "date d'acquisition";
        descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n"; 
        descriptions[4][8] = "Datum der Akquisition"; 
        descriptions[3][8] = "Data di acquisizione";
        descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][8] = "дата получения";
		
        descriptions[0][9] = "acquisition time";     
        descriptions[2][9] = "heure de l'acquisition";
        descriptions[1][9] = "hora de adquisici\u00c3\u00b3n"; 
        descriptions[4][9] = "Uhrzeit der Akquisition"; 
        descriptions[3][9] = "Ora di acquisizione";
        descriptions[5][9] = "tempo da aquisi\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][9] = "время получения";
		
        descriptions[0][10] = "zoom factor";
        descriptions[2][10] = "facteur de zoom";
        descriptions[1][10] = "factor de zoom";
        descriptions[4][10] = "Zoomfaktor";
        descriptions[3][10] = "Fattore di zoom";
        descriptions[5][10] = "fator de zoom";
		descriptions[10][10] = "коэффициент масштабирования";
		
            
        descriptions[0][23] = "RAS north"; 
        descriptions[2][23] = "nord RAS";
        descriptions[1][23] = "RAS Norte";
        descriptions[4][23] = "RAS Norden";
        descriptions[3][23] = "RAS nord"; 
        descriptions[5][23] = "norte RAS";
		descriptions[10][23] = "RAS-север";
		
        descriptions[0][24] = "manufacturer";     
        descriptions[2][24] = "constructeur";
        descriptions[1][24] = "fabricante"; 
        descriptions[4][24] = "Hersteller";
        descriptions[3][24] = "Fabbricante"; 
        descriptions[5][24] = "fabricante";
		descriptions[10][24] = "производитель";
		
        descriptions[0][25] = "model name";                
        descriptions[2][25] = "nom de mod\u00c3\u00a8le";
        descriptions[1][25] = "modelo "; 
        descriptions[4][25] = "Modellbezeichnung";
        descriptions[3][25] = "Nome modello"; 
        descriptions[5][25] = "nome do modelo";
		descriptions[10][25] = "имя модели";

        descriptions[0][26] = "station name";         		
        descriptions[2][26] = "nom de syst\u00c3\u00a8me";
        descriptions[1][26] = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
        descriptions[4][26] = "Name der Station";
        descriptions[3][26] = "Nome stazione di lavoro"; 
        descriptions[5][26] = "nome do sistema";
		descriptions[10][26] = "имя станции";
		
        descriptions[0][27] = "exam number";         		
        descriptions[2][27] = "num\u00c3\u00a9ro d'examen";
        descriptions[1][27] = "n\u00c3\u00bamero de examen";
        descriptions[4][27] = "Examnummer"; 	
        descriptions[3][27] = "Numero esame"; 
        descriptions[5][27] = "n\u00c3\u00bamero do exame";
		descriptions[10][27] = "номер исследования";
		
        descriptions[0][28] = "series number";       		
        descriptions[2][28] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
        descriptions[1][28] = "n\u00c3\u00bamero de serie";
        descriptions[4][28] = "Seriennummer"; 	
        descriptions[3][28] = "Numero serie"; 
        descriptions[5][28] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
		descriptions[10][28] = "Номер серии";
		
        descriptions[0][29] = "image number";         		
        descriptions[2][29] = "num\u00c3\u00a9ro d'image";
        descriptions[1][29] = "n\u00c3\u00bamero de imagen"; 
        descriptions[4][29] = "Bildnummer"; 	
        descriptions[3][29] = "Numero immagine"; 
        descriptions[5][29] = "n\u00c3\u00bamero da imagem";
		descriptions[10][29] = "номер изображения";

        descriptions[0][33] = "Motion Encoding Factor"; 
        descriptions[2][33] = "Motion Encoding Factor";
        descriptions[1][33] = "Motion Encoding Factor";
        descriptions[4][33] = "Motion Encoding Factor";
        descriptions[3][33] = "Motion Encoding Factor"; 
        descriptions[5][33] = "Motion Encoding Factor";
		descriptions[10][33] = "Коэффициент кодирования движения";


        descriptions[0][35] = "flow axis, velocity encoding"; 
        descriptions[2][35] = "direction du flux, vitesse d'encodage";
        descriptions[1][35] = "eje de flujo, cidificado en velocidad";
        descriptions[4][35] = "Flu\u00c3\u009fachse, Geschwindigkeitscodierung";
        descriptions[3][35] = "Asse di flusso, codifica della velocit\u00c3\u00a0"; 
        descriptions[5][35] = "eixo de fluxo, codifica\u00c3\u00a7\u00c3\u00a3o de velocidade";
		descriptions[10][35] = "ось потока, кодирование скорости";

        descriptions[0][36] = "Bvalue"; 
        descriptions[2][36] = "Bvalue";
        descriptions[1][36] = "Bvalue";
        descriptions[4][36] = "B-Wert";
        descriptions[3][36] = "ValoreB"; 
        descriptions[5][36] = "Valor B";
		descriptions[10][36] = "значение B";
			
        descriptions[0][37] = "prep pulse";
        descriptions[2][37] = "impulsion pr\u00c3\u00a9paratoire";
        descriptions[1][37] = "pulso prep";
        descriptions[4][37] = "Vorbereitungsimpuls";
        descriptions[3][37] = "Impulso di prep."; 
        descriptions[5][37] = "pulso prep";
		descriptions[10][37] = "подг. импульс";

        descriptions[0][38] = "bolus chasing"; 
        descriptions[2][38] = "bolus chasing";
        descriptions[1][38] = "seguimiento del bolo";
        descriptions[4][38] = "Boluschasing";
        descriptions[3][38] = "Bolus chasing"; 
        descriptions[5][38] = "acompanhamento do bolo";
		descriptions[10][38] = "отслеживание болюса";
		
        descriptions[0][39] = "echo train length"; 
        descriptions[2][39] = "longueur du train d'\u00c3\u00a9chos";
        descriptions[1][39] = "longitud del tren de ecos";
        descriptions[4][39] = "Echofolgenl\u00c3\u00a4nge";
        descriptions[3][39] = "Lunghezza del treno di echi"; 
        descriptions[5][39] = "comprimento do trem de eco";
		descriptions[10][39] = "длина серии эхо-сигналов";

        descriptions[0][40] = "number of shots"; 
        descriptions[2][40] = "nombre de d\u00c3\u00a9clenchements";
        descriptions[1][40] = "n\u00c3\u00bamero de disparos";
        descriptions[4][40] = "Anzahl der Ausl\u00c3\u00b6sungen";
        descriptions[3][40] = "Numero di shot"; 
        descriptions[5][40] = "n\u00c3\u00bamero de disparos";
		descriptions[10][40] = "количество снимков";
			
        descriptions[0][41] = "view per segment"; 
        descriptions[2][41] = "vue par segment";
        descriptions[1][41] = "ver por segmentos";
        descriptions[4][41] = "Ansichten pro Segment";
        descriptions[3][41] = "Viste per segmento"; 
        descriptions[5][41] = "visualiza\u00c3\u00a7\u00c3\u00b5es por segmento";
		descriptions[10][41] = "просмотр по сегментам";
		
        descriptions[0][42] = "Rapid frame"; 
        descriptions[2][42] = "Trame rapide";
        descriptions[1][42] = "Imagen r\u00c3\u00a1pida";
        descriptions[4][42] = "Schnelles Bild";
        descriptions[3][42] = "Fotogramma rapido"; 
        descriptions[5][42] = "Quadro r\u00c3\u00a1pido";
		descriptions[10][42] = "Быстрый кадр";
			
        descriptions[0][43] = "threshold"; 
        descriptions[2][43] = "seuil";
        descriptions[1][43] = "umbral";
        descriptions[4][43] = "Schwellenwert";
        descriptions[3][43] = "Soglia"; 
        descriptions[5][43] = "limite";
		descriptions[10][43] = "порог";
		
        descriptions[0][44] = "projection angles"; 
        descriptions[2][44] = "angles de projection";
        descriptions[1][44] = "\u00c3\u00a1ngulos de proyecci\u00c3\u00b3n";
        descriptions[4][44] = "Projektionswinkel";
        descriptions[3][44] = "Angoli di proiezione";
        descriptions[5][44] = "\u00c3\u00a2ngulos de proje\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][44] = "углы проекции";		

		
        descriptions[0][45] = "Frame Stack Position Number"; 
        descriptions[2][45] = "";
        descriptions[1][45] = "";
        descriptions[4][45] = "";
        descriptions[3][45] = ""; 
        descriptions[5][45] = "";
		descriptions[10][45] = "";			

        descriptions[0][46] = "Frame Acquisition Number"; 
        descriptions[2][46] = "";
        descriptions[1][46] = "";
        descriptions[4][46] = "";
        descriptions[3][46] = ""; 
        descriptions[5][46] = "";
		descriptions[10][46] = "";			

				
        descriptions[0][47] = "RAS west"; 
        descriptions[2][47] = "ouest RAS";
        descriptions[1][47] = "RAS Oeste";
        descriptions[4][47] = "RAS Westen";
        descriptions[3][47] = "RAS ovest"; 
        descriptions[5][47] = "oeste RAS";
		descriptions[10][47] = "RAS-запад";		
			
        descriptions[0][48] = "pulsed sequence"; 
        descriptions[2][48] = "s\u00c3\u00a9quence puls\u00c3\u00a9e";
        descriptions[1][48] = "secuencia pulsada";
        descriptions[4][48] = "Impulsfolge";
        descriptions[3][48] = "Sequenza di impulsi"; 
        descriptions[5][48] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
		descriptions[10][48] = "импульсная последовательность";
	  	
        
        descriptions[0][49] = "sequence name"; 
        descriptions[2][49] = "nom de la s\u00c3\u00a9quence";
        descriptions[1][49] = "nombre de la secuencia";
        descriptions[4][49] = "Sequenzname";
        descriptions[3][49] = "Nome sequenza"; 
        descriptions[5][49] = "nome da seq\u00c3\u00bc\u00c3\u00aancia";
		descriptions[10][49] = "имя последовательности";
        
        descriptions[0][50] = "sequence variant"; 
        descriptions[2][50] = "type de s\u00c3\u00a9quence";
        descriptions[1][50] = "Variante de secuencia";
        descriptions[4][50] = "Sequenz Variante";
        descriptions[3][50] = "Tipo di sequenza"; 
        descriptions[5][50] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
		descriptions[10][50] = "вариант последовательности";
        
        descriptions[0][51] = "scanning sequence"; 
        descriptions[2][51] = "s\u00c3\u00a9quence de coupes";
        descriptions[1][51] = "Secuencia de scan";
        descriptions[4][51] = "Aufnahmen Sequenz";
        descriptions[3][51] = "Sequenza di acquisizione"; 
        descriptions[5][51] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
		descriptions[10][51] = "последовательность сканирования";
		        
        descriptions[0][52] = "flip angle"; 
        descriptions[2][52] = "angle de bascule";
        descriptions[1][52] = "Angulo de flip";
        descriptions[4][52] = "Flip Winkel";
        descriptions[3][52] = "Angolo di rotazione";
        descriptions[5][52] = "\u00c3\u00a2ngulo de desvio";
		descriptions[10][52] = "угол переворота";
        
        descriptions[0][53] = "repetition time"; 
        descriptions[2][53] = "temps de r\u00c3\u00a9p\u00c3\u00a9tition";
        descriptions[1][53] = "tiempo de repetici\u00c3\u00b3n";
        descriptions[4][53] = "Wiederholungszeit";
        descriptions[3][53] = "Tempo di ripetizione"; 
        descriptions[5][53] = "tempo de repeti\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][53] = "время повторения";
        
        descriptions[0][54] = "echo time";                		
        descriptions[2][54] = "temps d'\u00c3\u00a9cho";
        descriptions[1][54] = "tiempo de eco"; 
        descriptions[4][54] = "Echozeit";
        descriptions[3][54] = "Tempo di eco";
        descriptions[5][54] = "tempo de eco";
		descriptions[10][54] = "время эхо-сигнала";
        
        descriptions[0][55] = "echo number";        
        descriptions[2][55] = "nombre d'\u00c3\u00a9chos";
        descriptions[1][55] = "n\u00c3\u00bamero de eco"; 
        descriptions[4][55] = "Echozahl";
        descriptions[3][55] = "Numero di echi"; 
        descriptions[5][55] = "n\u00c3\u00bamero de ecos";				
		descriptions[10][55] = "номер эхо-сигнала";
        
		
        descriptions[0][56] = "bandwidth";        				
        descriptions[2][56] = "largeur de bande";
        descriptions[1][56] = "ancho de banda";
        descriptions[4][56] = "Bandbreite";
        descriptions[3][56] = "Larghezza di banda";
        descriptions[5][56] = "largura de faixa";
		descriptions[10][56] = "полоса пропускания";
        
        descriptions[0][57] = "receiver type";        				
        descriptions[2][57] = "type de receveur";
        descriptions[1][57] = "Tipo de receptor";
        descriptions[4][57] = "Empf\u00c3\u00a4ngertyp";
        descriptions[3][57] = "Tipo di ricevitore";
        descriptions[5][57] = "Tipo de receptor";
		descriptions[10][57] = "тип приемника";
				        
        descriptions[0][58] = "inversion time";        				
        descriptions[2][58] = "temps d'inversion";
        descriptions[1][58] = "tiempo de inversi\u00c3\u00b3n";
        descriptions[4][58] = "Inversionszeit";
        descriptions[3][58] = "Tempo di inversione";
        descriptions[5][58] = "tempo de invers\u00c3\u00a3o";
		descriptions[10][58] = "время инверсии";
        
        descriptions[0][59] = "coil type";                				
        descriptions[2][59] = "type d'antenne";
        descriptions[1][59] = "tipo de bobina";
        descriptions[4][59] = "Spulenart";
        descriptions[3][59] = "Tipo bobina";
        descriptions[5][59] = "tipo de bobina";
		descriptions[10][59] = "тип катушки";

        
        descriptions[0][61] = "reconstruction diameter";        		
        descriptions[2][61] = "diam\u00c3\u00a8tre de reconstruction";
        descriptions[1][61] = "di\u00c3\u00a1metro de reconstrucci\u00c3\u00b3n";
        descriptions[4][61] = "Rekonstruktionsdurchmesser";
        descriptions[3][61] = "diametro ricostruzione"; 
        descriptions[5][61] = "di\u00c3\u00a2metro de reconstru\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][61] = "диаметр реконструкции";
        
        descriptions[0][62] = "slice thickness"; 
        descriptions[2][62] = "\u00c3\u00a9paisseur de coupe";
        descriptions[1][62] = "espesor de corte";
        descriptions[4][62] = "Schichtdicke";
        descriptions[3][62] = "Spessore della fetta";  	
        descriptions[5][62] = "espessura do corte";       
		descriptions[10][62] = "толщина среза";
        
        descriptions[0][63] = "space between the slices";   		
        descriptions[2][63] = "distance inter coupes";
        descriptions[1][63] = "espacio entre cortes";
        descriptions[4][63] = "Schichtabstand";
        descriptions[3][63] = "Spazi tra le fette"; 
        descriptions[5][63] = "espa\u00c3\u00a7o entre os cortes";
		descriptions[10][63] = "расстояние между срезами";
        
        descriptions[0][64] = "scan location";                		
        descriptions[2][64] = "position de coupe";
        descriptions[1][64] = "localizacion de scan";
        descriptions[4][64] = "Scan-Position";
        descriptions[3][64] = "Posizione di scansione"; 
        descriptions[5][64] = "localiza\u00c3\u00a7\u00c3\u00a3o do scan";
		descriptions[10][64] = "положение сканирования";
        
        descriptions[0][65] = "scan time";                			
        descriptions[2][65] = "temps d'acquisition";
        descriptions[1][65] = "hora de scan";
        descriptions[4][65] = "Scan-Zeit";
        descriptions[3][65] = "Tempo scans."; 
        descriptions[5][65] = "tempo do scan";       
		descriptions[10][65] = "время сканирования";
        
        descriptions[0][66] = "locations before pause";                			
        descriptions[2][66] = "position avant la pause";
        descriptions[1][66] = "localizaci\u00c3\u00b3n antes de la pausa";
        descriptions[4][66] = "Position vor der Pause";
        descriptions[3][66] = "Posizioni prima della pausa"; 
        descriptions[5][66] = "localiza\u00c3\u00a7\u00c3\u00b5es antes da pausa";
		descriptions[10][66] = "положения перед паузой";
	  	
        descriptions[0][67] = "slabs";                            			
        descriptions[2][67] = "slabs";
        descriptions[1][67] = "slabs";
        descriptions[4][67] = "Scheiben";
        descriptions[3][67] = "Pacchetti";
        descriptions[5][67] = "blocos";       
		descriptions[10][67] = "блоки";
        
        descriptions[0][68] = "acquisition matrix";               	
        descriptions[2][68] = "matrice d'acquisition";
        descriptions[1][68] = "matriz de adquisici\u00c3\u00b3n";
        descriptions[4][68] = "Akquisitionsmatrix";
        descriptions[3][68] = "Matrice di acquisizione"; 
        descriptions[5][68] = "matriz de aquisi\u00c3\u00a7\u00c3\u00a3o";      
		descriptions[10][68] = "матрица получения";
        
        descriptions[0][69] = "number of excitations";                 
        descriptions[2][69] = "nombre d'excitations";
        descriptions[1][69] = "numero de excitaciones";
        descriptions[4][69] = "Anregungszahl";
        descriptions[3][69] = "Numero di eccitazioni"; 
        descriptions[5][69] = "n\u00c3\u00bamero de excita\u00c3\u00a7\u00c3\u00b5es";
		descriptions[10][69] = "число возбуждений";
        
        descriptions[0][70] = "imaging options";                   		
        descriptions[2][70] = "option d'images";
        descriptions[1][70] = "opciones de visualizaci\u00c3\u00b3n";
        descriptions[4][70] = "Bildgebungsoptionen";
        descriptions[3][70] = "Opzioni di imaging";
        descriptions[5][70] = "op\u00c3\u00a7\u00c3\u00b5es de imagens";
		descriptions[10][70] = "Опции визуализации";
        
        descriptions[0][71] = "scan options";                      		
        descriptions[2][71] = "options de scan";
        descriptions[1][71] = "Opciones de scan";
        descriptions[4][71] = "Scan Optionen";
        descriptions[3][71] = "Opzioni di acquisizione"; 
        descriptions[5][71] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";     
		descriptions[10][71] = "опции сканирования";
                
        descriptions[0][72] = "series description";                  		
        descriptions[2][72] = "description de la s\u00c3\u00a9rie";
        descriptions[1][72] = "descripci\u00c3\u00b3n de serie";
        descriptions[4][72] = "Serienbeschreibung";
        descriptions[3][72] = "Descrizione serie";
        descriptions[5][72] = "descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9ries";		
		descriptions[10][72] = "Описание серии";
         
        descriptions[0][73] = "ramped direction";                  		
        descriptions[2][73] = "direction de la rampe";
        descriptions[1][73] = "direci\u00c3\u00b3n en rampa";
        descriptions[4][73] = "Richtung des S\u00c3\u00a4gezahns";
        descriptions[3][73] = "Direzione a rampa"; 
        descriptions[5][73] = "dire\u00c3\u00a7\u00c3\u00a3o ramped";
		descriptions[10][73] = "наклонное направление";
	
        descriptions[0][75] = "RAS south"; 
        descriptions[2][75] = "sud RAS";
        descriptions[1][75] = "RAS Sur";
        descriptions[4][75] = "RAS S\u00c3\u00bcden";
        descriptions[3][75] = "RAS sud"; 
        descriptions[5][75] = "sul RAS";
		descriptions[10][75] = "RAS-юг";		
       
        descriptions[0][78] = "mag transfer";             	
        descriptions[2][78] = "transfert de magn\u00c3\u00a9tisation";
        descriptions[1][78] = "transferencia meg";
        descriptions[4][78] = "Amplit.-\u00c3\u009cbertragung";
        descriptions[3][78] = "Trasferimento di mag.";
        descriptions[5][78] = "transfer\u00c3\u00aancia mag";
		descriptions[10][78] = "передача увелич.";
        
        descriptions[0][79] = "ROI result"; 		
        descriptions[2][79] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[1][79] = "resultado ROI";
        descriptions[4][79] = "ROI-Ergebnis";
        descriptions[3][79] = "Risultato ROI"; 
        descriptions[5][79] = "resultado da ROI";
		descriptions[10][79] = "результат области интереса";
        
		descriptions[0][80] = "ROI result"; 
        descriptions[2][80] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[1][80] = "resultado ROI";
        descriptions[4][80] = "ROI-Ergebnis";
        descriptions[3][80] = "Risultato ROI"; 
        descriptions[5][80] = "resultado da ROI";
		descriptions[10][80] = "результат области интереса";
	
        descriptions[0][81] = "ROI result"; 
        descriptions[2][81] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[1][81] = "resultado ROI";
        descriptions[4][81] = "ROI-Ergebnis";
        descriptions[3][81] = "Risultato ROI"; 
        descriptions[5][81] = "resultado da ROI";
        descriptions[10][81] = "результат области интереса";
	
        descriptions[0][82] = "Frequency Direction";
        descriptions[2][82] = "Direction de fr\u00c3\u00a9quence";
        descriptions[4][82] = "Frequenzrichtung";
        descriptions[3][82] = "Direzione frequenza"; 
        descriptions[6][82] = "Frekvensretning";
        descriptions[10][82] = "Направление частоты";

        descriptions[0][83] = "window width";
        descriptions[2][83] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[1][83] = "ancho de ventana";
        descriptions[4][83] = "Fensterbreite";
        descriptions[3][83] = "Larghezza finestra"; 
        descriptions[5][83] = "largura da janela (contraste)";
        descriptions[10][83] = "ширина окна";	

        descriptions[0][84] = "window level"; 
        descriptions[2][84] = "luminosit\u00c3\u00a9";
        descriptions[1][84] = "nivel";
        descriptions[4][84] = "Fensterebene";
        descriptions[3][84] = "Livello finestra"; 
        descriptions[5][84] = "brilho";
        descriptions[10][84] = "уровень окна";	 

    }// End of Static Constructor

	public MRPROBQApStyle () {

	I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
	I18n_descriptionLabel.putValue("en_US", new String("Description"));
	I18n_descriptionLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n"));
	I18n_descriptionLabel.putValue("fr", new String("Description"));
	I18n_descriptionLabel.putValue("it", new String("Descrizione"));
	I18n_descriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
	I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
	I18n_descriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
	I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
	I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
	I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
	I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));
	I18n_descriptionLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435"));
	FracEcho.putValue("1",new String("/Fr"));
	FracEcho.putValue("2",new String("/Ef"));
	FracEcho.putValue("3",new String("/FE"));
	FracEcho.putValue("4",new String("/?"));
	AllSerieType.putValue("0",new String("PROSP"));
	AllSerieType.putValue("1",new String("PROSP"));
	AllSerieType.putValue("2",new String("RETRO"));
	AllSerieType.putValue("3",new String("SCOUT"));
	AllSerieType.putValue("4",new String("RFMT"));
	AllSerieType.putValue("5",new String("SSAVE"));
	AllSerieType.putValue("6",new String("XENON"));
	AllSerieType.putValue("7",new String("3D"));
	AllSerieType.putValue("8",new String("SERV"));
	AllSerieType.putValue("9",new String("PJN"));
	AllSerieType.putValue("21",new String("COMB"));
	AllSerieType.putValue("22",new String("PROC"));
	AllSerieType.putValue("40",new String("CTINT"));
	I18n_tuningLabel.putValue("de", new String("Abgleich"));
	I18n_tuningLabel.putValue("en_US", new String("Tuning"));
	I18n_tuningLabel.putValue("es_MX", new String("Sintonizar"));
	I18n_tuningLabel.putValue("fr", new String("R\u00c3\u00a9glage"));
	I18n_tuningLabel.putValue("it", new String("Tuning"));
	I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
	I18n_tuningLabel.putValue("sv_SE", new String("Fininst\u00c3\u00a4llning"));
	I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o"));
	I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
	I18n_tuningLabel.putValue("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6"));
	I18n_tuningLabel.putValue("nb_NO", new String("Just."));
	I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));
	I18n_tuningLabel.putValue("ru_RU", new String("\u041d\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0430"));
	I18n_tablePos.putValue("de", new String("Tischposition"));
	I18n_tablePos.putValue("en_US", new String("Table Position"));
	I18n_tablePos.putValue("es_MX", new String("Posici\u00c3\u00b3n de la mesa"));
	I18n_tablePos.putValue("fr", new String("Position de la table"));
	I18n_tablePos.putValue("it", new String("Posizione tavolo"));
	I18n_tablePos.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
	I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
	I18n_tablePos.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
	I18n_tablePos.putValue("da_DK", new String("Bordposition"));
	I18n_tablePos.putValue("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent."));
	I18n_tablePos.putValue("nb_NO", new String("Bordposisjon"));
	I18n_tablePos.putValue("nl_NL", new String("Tafelpositie"));
	I18n_tablePos.putValue("ru_RU", new String("\u041F\u043E\u043B\u043E\u0436\u0435\u043D\u0438\u0435 \u0441\u0442\u043E\u043B\u0430"));
	I18n_planeLabel.putValue("de", new String("Ebene"));
	I18n_planeLabel.putValue("en_US", new String("Plane"));
	I18n_planeLabel.putValue("es_MX", new String("Plano"));
	I18n_planeLabel.putValue("fr", new String("Plan"));
	I18n_planeLabel.putValue("it", new String("Piano"));
	I18n_planeLabel.putValue("pt_BR", new String("Plano"));
	I18n_planeLabel.putValue("sv_SE", new String("Plan"));
	I18n_planeLabel.putValue("pt_PT", new String("Plano"));
	I18n_planeLabel.putValue("da_DK", new String("Plan"));
	I18n_planeLabel.putValue("fi_FI", new String("Taso"));
	I18n_planeLabel.putValue("nb_NO", new String("Plan"));
	I18n_planeLabel.putValue("nl_NL", new String("Vlak"));
	I18n_planeLabel.putValue("ru_RU", new String("\u041F\u043B\u043E\u0441\u043A\u043E\u0441\u0442\u044C"));
	I18n_series0Label.putValue("de", new String("Keine Serie"));
	I18n_series0Label.putValue("en_US", new String("no series"));
	I18n_series0Label.putValue("es_MX", new String("sin serie"));
	I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie"));
	I18n_series0Label.putValue("it", new String("nessuna serie"));
	I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie"));
	I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
	I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie"));
	I18n_series0Label.putValue("da_DK", new String("ing. ser."));
	I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
	I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
	I18n_series0Label.putValue("nl_NL", new String("geen serie"));
	I18n_series0Label.putValue("ru_RU", new String("\u043D\u0435\u0442 \u0441\u0435\u0440\u0438\u0438"));
	I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
	I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
	I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
	I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es"));
	I18n_dataTypeLabel.putValue("it", new String("Tipo dati"));
	I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados"));
	I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp"));
	I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados"));
	I18n_dataTypeLabel.putValue("da_DK", new String("Dattype"));
	I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp."));
	I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype"));
	I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype"));
	I18n_dataTypeLabel.putValue("ru_RU", new String("\u0422\u0438\u043F \u0434\u0430\u043D\u043D\u044B\u0445"));
	I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich"));
	I18n_scanRangeLabel.putValue("en_US", new String("Scan range"));
	I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo."));
	I18n_scanRangeLabel.putValue("fr", new String("Lim acq"));
	I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans"));
	I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte"));
	I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\u00c3\u00a5ng"));
	I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan"));
	I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\u00c3\u00a5."));
	I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
	I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
	I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));
	I18n_scanRangeLabel.putValue("ru_RU", new String("\u0414\u0438\u0430\u043F\u0430\u0437\u043E\u043D \u0441\u043A\u0430\u043D\u0438\u0440\u043E\u0432\u0430\u043D\u0438\u044F"));
	CType.putValue("1",new String("Head"));
	CType.putValue("2",new String("Body"));
	CType.putValue("3",new String("Surface"));
	I18n_formatAbrv.putValue("de", new String("Fmt"));
	I18n_formatAbrv.putValue("en_US", new String("Fmt"));
	I18n_formatAbrv.putValue("es_MX", new String("Fmto"));
	I18n_formatAbrv.putValue("fr", new String("Frmt"));
	I18n_formatAbrv.putValue("it", new String("F.to"));
	I18n_formatAbrv.putValue("pt_BR", new String("Form"));
	I18n_formatAbrv.putValue("sv_SE", new String("Fmt"));
	I18n_formatAbrv.putValue("pt_PT", new String("Fmt"));
	I18n_formatAbrv.putValue("da_DK", new String("Fmt"));
	I18n_formatAbrv.putValue("fi_FI", new String("Muo"));
	I18n_formatAbrv.putValue("nb_NO", new String("Fmt"));
	I18n_formatAbrv.putValue("nl_NL", new String("Fmt"));
	I18n_formatAbrv.putValue("ru_RU", new String("\u0424\u043E\u0440\u043C\u0430\u0442"));
	Flax.putValue("1",new String("S/I"));
	Flax.putValue("2",new String("A/P"));
	Flax.putValue("4",new String("R/L"));
	Flax.putValue("7",new String("ALL"));
	Flax.putValue("8",new String("SLC"));
	Flax.putValue("16",new String("DTI"));
	Flax.putValue("32",new String("DW"));
	Flax.putValue("64",new String("3in1"));
	Flax.putValue("128",new String("Tetra"));
	I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
	I18n_examinationsLabel.putValue("en_US", new String("examinations"));
	I18n_examinationsLabel.putValue("es_MX", new String("ex\u00c3\u00a1menes"));
	I18n_examinationsLabel.putValue("fr", new String("examens"));
	I18n_examinationsLabel.putValue("it", new String("esami"));
	I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
	I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar"));
	I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
	I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel."));
	I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
	I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser"));
	I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));
	I18n_examinationsLabel.putValue("ru_RU", new String("\u0438\u0441\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u043D\u0438\u044F"));
	I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
	I18n_feetFirst.putValue("en_US", new String("Feet First"));
	I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
	I18n_feetFirst.putValue("fr", new String("Pied Prem"));
	I18n_feetFirst.putValue("it", new String("Piedi per prima"));
	I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro"));
	I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
	I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
	I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst"));
	I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
	I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
	I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));
	I18n_feetFirst.putValue("ru_RU", new String("\u041D\u043E\u0433\u0430\u043C\u0438 \u0432\u043F\u0435\u0440\u0435\u0434"));
	I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
	I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
	I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
	I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp"));
	I18n_thickSpaceAbrv.putValue("it", new String("Spes/Sp"));
	I18n_thickSpaceAbrv.putValue("pt_BR", new String("Gros/Esp"));
	I18n_thickSpaceAbrv.putValue("sv_SE", new String("Tjock/mellanr"));
	I18n_thickSpaceAbrv.putValue("pt_PT", new String("Thck/Sp"));
	I18n_thickSpaceAbrv.putValue("da_DK", new String("Thck/Sp"));
	I18n_thickSpaceAbrv.putValue("fi_FI", new String("Pks/sp"));
	I18n_thickSpaceAbrv.putValue("nb_NO", new String("Tyk/avs"));
	I18n_thickSpaceAbrv.putValue("nl_NL", new String("Thck/Sp"));
	I18n_thickSpaceAbrv.putValue("ru_RU", new String("\u0422\u043E\u043B\u0449./\u041F\u0440\u043E\u043C\u0435\u0436."));
	I18n_seriesNumberAbrv.putValue("de", new String("Serien-Nr."));
	I18n_seriesNumberAbrv.putValue("en_US", new String("Series no"));
	I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\u00c2\u00ba"));
	I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
	I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
	I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
	I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
	I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
	I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
	I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
	I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
	I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));
	I18n_seriesNumberAbrv.putValue("ru_RU", new String(" \u041D\u043E\u043C\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));
	ROTAnnotTable.putValue("0",new String("   "));
	ROTAnnotTable.putValue("0F",new String("   "));
	ROTAnnotTable.putValue("90",new String(" 90"));
	ROTAnnotTable.putValue("90F",new String(" 90"));
	ROTAnnotTable.putValue("180",new String("180"));
	ROTAnnotTable.putValue("180F",new String("   "));
	ROTAnnotTable.putValue("270",new String("270"));
	ROTAnnotTable.putValue("270F",new String(" 90"));
	I18n_archiveLabel.putValue("de", new String("Archiv"));
	I18n_archiveLabel.putValue("en_US", new String("Archive"));
	I18n_archiveLabel.putValue("es_MX", new String("Archivo"));
	I18n_archiveLabel.putValue("fr", new String("Archive"));
	I18n_archiveLabel.putValue("it", new String("Archivio"));
	I18n_archiveLabel.putValue("pt_BR", new String("Arquivam"));
	I18n_archiveLabel.putValue("sv_SE", new String("Arkiv"));
	I18n_archiveLabel.putValue("pt_PT", new String("Arquivo"));
	I18n_archiveLabel.putValue("da_DK", new String("Arkiv"));
	I18n_archiveLabel.putValue("fi_FI", new String("Arkisto"));
	I18n_archiveLabel.putValue("nb_NO", new String("Arkiv"));
	I18n_archiveLabel.putValue("nl_NL", new String("Archief"));
	I18n_archiveLabel.putValue("ru_RU", new String("\u0410\u0440\u0445\u0438\u0432\u0438\u0440\u043E\u0432\u0430\u043D\u0438\u0435"));
	I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
	I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
	I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
	I18n_oprtarrLabel.putValue("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
	I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
	I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
	I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
	I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
	I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
	I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
	I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
	I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
	I18n_oprtarrLabel.putValue("ru_RU", new String("\u041E\u043A\u043D\u043E \u0441\u0438\u043D\u0445\u0440\u043E\u043D\u0438\u0437\u0430\u0446\u0438\u0438 \u043F\u043E \u0434\u044B\u0445\u0430\u043D\u0438\u044E"));
	I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
	I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
	I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\u00c3\u00b3n"));
	I18n_creationDateLabel.putValue("fr", new String("Date de cr\u00c3\u00a9ation"));
	I18n_creationDateLabel.putValue("it", new String("Data creazione"));
	I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o"));
	I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
	I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o"));
	I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
	I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
	I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
	I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));
	I18n_creationDateLabel.putValue("ru_RU", new String("\u0414\u0430\u0442\u0430 \u0441\u043E\u0437\u0434\u0430\u043D\u0438\u044F"));
	I18n_operatorLabel.putValue("de", new String("Bediener"));
	I18n_operatorLabel.putValue("en_US", new String("Operator"));
	I18n_operatorLabel.putValue("es_MX", new String("Operador"));
	I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur"));
	I18n_operatorLabel.putValue("it", new String("Operatore"));
	I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
	I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
	I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
	I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r"));
	I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
	I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r"));
	I18n_operatorLabel.putValue("nl_NL", new String("Operator"));
	I18n_operatorLabel.putValue("ru_RU", new String("\u041E\u043F\u0435\u0440\u0430\u0442\u043E\u0440"));
	MonthTable.putValue("1",new String("Jan"));
	MonthTable.putValue("2",new String("Feb"));
	MonthTable.putValue("3",new String("Mar"));
	MonthTable.putValue("4",new String("Apr"));
	MonthTable.putValue("5",new String("May"));
	MonthTable.putValue("6",new String("Jun"));
	MonthTable.putValue("7",new String("Jul"));
	MonthTable.putValue("8",new String("Aug"));
	MonthTable.putValue("9",new String("Sep"));
	MonthTable.putValue(" 1",new String("Jan"));
	MonthTable.putValue(" 2",new String("Feb"));
	MonthTable.putValue(" 3",new String("Mar"));
	MonthTable.putValue(" 4",new String("Apr"));
	MonthTable.putValue(" 5",new String("May"));
	MonthTable.putValue(" 6",new String("Jun"));
	MonthTable.putValue(" 7",new String("Jul"));
	MonthTable.putValue(" 8",new String("Aug"));
	MonthTable.putValue(" 9",new String("Sep"));
	MonthTable.putValue("01",new String("Jan"));
	MonthTable.putValue("02",new String("Feb"));
	MonthTable.putValue("03",new String("Mar"));
	MonthTable.putValue("04",new String("Apr"));
	MonthTable.putValue("05",new String("May"));
	MonthTable.putValue("06",new String("Jun"));
	MonthTable.putValue("07",new String("Jul"));
	MonthTable.putValue("08",new String("Aug"));
	MonthTable.putValue("09",new String("Sep"));
	MonthTable.putValue("10",new String("Oct"));
	MonthTable.putValue("11",new String("Nov"));
	MonthTable.putValue("12",new String("Dec"));
	I18n_cinentLabel.putValue("de", new String("Normalisierungsart"));
	I18n_cinentLabel.putValue("en_US", new String("Normalization Type"));
	I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n"));
	I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
	I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
	I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
	I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
	I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
	I18n_cinentLabel.putValue("da_DK", new String("Normaliseringstype"));
	I18n_cinentLabel.putValue("fi_FI", new String("Normalisointityyppi"));
	I18n_cinentLabel.putValue("nb_NO", new String("Normaliseringstype"));
	I18n_cinentLabel.putValue("nl_NL", new String("Normalisatietype"));
	I18n_cinentLabel.putValue("ru_RU", new String(" \u0422\u0438\u043F \u043D\u043E\u0440\u043C\u0430\u043B\u0438\u0437\u0430\u0446\u0438\u0438"));
	I18n_azimuthLabel.putValue("de", new String("Azimuth"));
	I18n_azimuthLabel.putValue("en_US", new String("Azimuth"));
	I18n_azimuthLabel.putValue("es_MX", new String("Acimut"));
	I18n_azimuthLabel.putValue("fr", new String("Azimuth"));
	I18n_azimuthLabel.putValue("it", new String("Azimuth"));
	I18n_azimuthLabel.putValue("pt_BR", new String("Azimute"));
	I18n_azimuthLabel.putValue("sv_SE", new String("Azimut"));
	I18n_azimuthLabel.putValue("pt_PT", new String("Azimute"));
	I18n_azimuthLabel.putValue("da_DK", new String("Azimuth"));
	I18n_azimuthLabel.putValue("fi_FI", new String("Atsim."));
	I18n_azimuthLabel.putValue("nb_NO", new String("Asimut"));
	I18n_azimuthLabel.putValue("nl_NL", new String("Azimut"));
	I18n_azimuthLabel.putValue("ru_RU", new String("\u0410\u0437\u0438\u043C\u0443\u0442"));
	RcvrType.putValue("0",new String(""));
	RcvrType.putValue("1",new String(""));
	RcvrType.putValue("2",new String("/F"));
	I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
	I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
	I18n_examNumAbrv.putValue("es_MX", new String("Exam n\u00c2\u00ba"));
	I18n_examNumAbrv.putValue("fr", new String("N\u00c2\u00b0 Examen"));
	I18n_examNumAbrv.putValue("it", new String("N. esame"));
	I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba"));
	I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
	I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame"));
	I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
	I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
	I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
	I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));
	I18n_examNumAbrv.putValue("ru_RU", new String("\u041D\u043E\u043C\u0435\u0440 \u0438\u0441\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u043D\u0438\u044F"));
	I18n_positionLabel.putValue("de", new String("Position"));
	I18n_positionLabel.putValue("en_US", new String("Position"));
	I18n_positionLabel.putValue("es_MX", new String("Posici\u00c3\u00b3n"));
	I18n_positionLabel.putValue("fr", new String("Position"));
	I18n_positionLabel.putValue("it", new String("Posizioni"));
	I18n_positionLabel.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
	I18n_positionLabel.putValue("sv_SE", new String("Position"));
	I18n_positionLabel.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
	I18n_positionLabel.putValue("da_DK", new String("Position"));
	I18n_positionLabel.putValue("fi_FI", new String("Asento"));
	I18n_positionLabel.putValue("nb_NO", new String("Posisjon"));
	I18n_positionLabel.putValue("nl_NL", new String("Positie"));
	I18n_positionLabel.putValue("ru_RU", new String("\u041F\u043E\u043B\u043E\u0436\u0435\u043D\u0438\u0435"));
	I18n_imgsAbrv.putValue("de", new String("Blder"));
	I18n_imgsAbrv.putValue("en_US", new String("Imgs"));
	I18n_imgsAbrv.putValue("es_MX", new String("Imgs"));
	I18n_imgsAbrv.putValue("fr", new String("Imges"));
	I18n_imgsAbrv.putValue("it", new String("Imm"));
	I18n_imgsAbrv.putValue("pt_BR", new String("Imgs"));
	I18n_imgsAbrv.putValue("sv_SE", new String("Bilder"));
	I18n_imgsAbrv.putValue("pt_PT", new String("Imgs"));
	I18n_imgsAbrv.putValue("da_DK", new String("Imgs"));
	I18n_imgsAbrv.putValue("fi_FI", new String("Imgs"));
	I18n_imgsAbrv.putValue("nb_NO", new String("Bild"));
	I18n_imgsAbrv.putValue("nl_NL", new String("Imgs"));
	I18n_imgsAbrv.putValue("ru_RU", new String("\u0418\u0437\u043E\u0431\u0440."));
	I18n_series1Label.putValue("de", new String("Eine Serie"));
	I18n_series1Label.putValue("en_US", new String("one series"));
	I18n_series1Label.putValue("es_MX", new String("una serie"));
	I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie"));
	I18n_series1Label.putValue("it", new String("una serie"));
	I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie"));
	I18n_series1Label.putValue("sv_SE", new String("en serie"));
	I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
	I18n_series1Label.putValue("da_DK", new String("\u00c3\u00a9n serie"));
	I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
	I18n_series1Label.putValue("nb_NO", new String("en serie"));
	I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
	I18n_series1Label.putValue("ru_RU", new String("\u043E\u0434\u043D\u0430 \u0441\u0435\u0440\u0438\u044F"));
	I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
	I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
	I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
	I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq"));
	I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
	I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
	I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
	I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
	I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
	I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
	I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
	I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
	I18n_prescanOptsAbrv.putValue("ru_RU", new String("\u041E\u043F\u0446\u0438\u0438 \u043F\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043B\u044C\u043D\u043E\u0433\u043E \u0441\u043A\u0430\u043D\u0438\u0440\u043E\u0432\u0430\u043D\u0438\u044F"));
	I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
	I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
	I18n_decLeft.putValue("es_MX", new String("Dec\u00c3\u00babito izdo."));
	I18n_decLeft.putValue("fr", new String("D\u00c3\u00a9cubGche"));
	I18n_decLeft.putValue("it", new String("Decubito Sin."));
	I18n_decLeft.putValue("pt_BR", new String("Dec\u00c3\u00babito Esq."));
	I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
	I18n_decLeft.putValue("pt_PT", new String("Dec\u00c3\u00babito esquerdo"));
	I18n_decLeft.putValue("da_DK", new String("Decubitus ven."));
	I18n_decLeft.putValue("fi_FI", new String("Vasen makuu"));
	I18n_decLeft.putValue("nb_NO", new String("Ryggleie venst"));
	I18n_decLeft.putValue("nl_NL", new String("Decubitus links"));
	I18n_decLeft.putValue("ru_RU", new String("\u041B\u0435\u0436\u0430 \u043D\u0430 \u043B\u0435\u0432\u043E\u043C \u0431\u043E\u043A\u0443"));
	I18n_matrixLabel.putValue("de", new String("Matrix"));
	I18n_matrixLabel.putValue("en_US", new String("Matrix"));
	I18n_matrixLabel.putValue("es_MX", new String("Matriz"));
	I18n_matrixLabel.putValue("fr", new String("Matrice"));
	I18n_matrixLabel.putValue("it", new String("Matrice"));
	I18n_matrixLabel.putValue("pt_BR", new String("Matriz"));
	I18n_matrixLabel.putValue("sv_SE", new String("Matris"));
	I18n_matrixLabel.putValue("pt_PT", new String("Matriz"));
	I18n_matrixLabel.putValue("da_DK", new String("Matrix"));
	I18n_matrixLabel.putValue("fi_FI", new String("Matr."));
	I18n_matrixLabel.putValue("nb_NO", new String("Matrise"));
	I18n_matrixLabel.putValue("nl_NL", new String("Matrix"));
	I18n_matrixLabel.putValue("ru_RU", new String("\u041C\u0430\u0442\u0440\u0438\u0446\u0430"));
	Contig.putValue("0",new String("/I"));
	Contig.putValue("1",new String("/C"));
	Contig.putValue("2",new String("/?"));
	ProjAlg.putValue("2",new String("Min Pixel"));
	ProjAlg.putValue("3",new String("Max Pixel"));
	I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
	I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
	I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso"));
	I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
	I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
	I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso"));
	I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
	I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
	I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
	I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
	I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
	I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));
	I18n_reqnumLabel.putValue("ru_RU", new String("\u041D\u043E\u043C\u0435\u0440 \u0437\u0430\u044F\u0432\u043A\u0438"));
	I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
	I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
	I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt"));
	I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
	I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
	I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
	I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
	I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
	I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
	I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
	I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
	I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));
	I18n_dBdtLimitLabel.putValue("ru_RU", new String("\u041F\u0440\u0435\u0434\u0435\u043B dB/dt"));
	I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
	I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
	I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie"));
	I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
	I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
	I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
	I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
	I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
	I18n_seriesNumberLabel.putValue("da_DK", new String("Serienummer"));
	I18n_seriesNumberLabel.putValue("fi_FI", new String("Sarjan numero"));
	I18n_seriesNumberLabel.putValue("nb_NO", new String("Serienummer"));
	I18n_seriesNumberLabel.putValue("nl_NL", new String("Serienummer"));
	I18n_seriesNumberLabel.putValue("ru_RU", new String("\u043D\u043E\u043C\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));
	I18n_patId.putValue("de", new String("Patienten-ID"));
	I18n_patId.putValue("en_US", new String("Patient ID"));
	I18n_patId.putValue("es_MX", new String("ID de paciente"));
	I18n_patId.putValue("fr", new String("ID Patient"));
	I18n_patId.putValue("it", new String("ID paziente"));
	I18n_patId.putValue("pt_BR", new String("ID do Paciente"));
	I18n_patId.putValue("sv_SE", new String("Patient ID"));
	I18n_patId.putValue("pt_PT", new String("ID do doente"));
	I18n_patId.putValue("da_DK", new String("Patient-id"));
	I18n_patId.putValue("fi_FI", new String("Potilas-ID"));
	I18n_patId.putValue("nb_NO", new String("Pasient-ID"));
	I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
	I18n_patId.putValue("ru_RU", new String("\u0418\u0434\u0435\u043D\u0442\u0438\u0444\u0438\u043A\u0430\u0442\u043E\u0440 \u043F\u0430\u0446\u0438\u0435\u043D\u0442\u0430"));
	I18n_headFirst.putValue("de", new String("Kopf zuerst"));
	I18n_headFirst.putValue("en_US", new String("Head First"));
	I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
	I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem"));
	I18n_headFirst.putValue("it", new String("Testa per prima"));
	I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
	I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
	I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
	I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst"));
	I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
	I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst"));
	I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));
	I18n_headFirst.putValue("ru_RU", new String("\u0413\u043E\u043B\u043E\u0432\u043E\u0439 \u0432\u043F\u0435\u0440\u0435\u0434"));
	I18n_sexLabel.putValue("de", new String("Geschl."));
	I18n_sexLabel.putValue("en_US", new String("Sex"));
	I18n_sexLabel.putValue("es_MX", new String("Sexo"));
	I18n_sexLabel.putValue("fr", new String("Sexe"));
	I18n_sexLabel.putValue("it", new String("Sesso"));
	I18n_sexLabel.putValue("pt_BR", new String("Sex"));
	I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n"));
	I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
	I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n"));
	I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
	I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn"));
	I18n_sexLabel.putValue("nl_NL", new String("Geslacht"));
	I18n_sexLabel.putValue("ru_RU", new String("\u041F\u043E\u043B"));
	I18n_contrastLabel.putValue("de", new String("Kontrast"));
	I18n_contrastLabel.putValue("en_US", new String("Contrast"));
	I18n_contrastLabel.putValue("es_MX", new String("Contraste"));
	I18n_contrastLabel.putValue("fr", new String("Contraste"));
	I18n_contrastLabel.putValue("it", new String("Contrasto"));
	I18n_contrastLabel.putValue("pt_BR", new String("Contraste"));
	I18n_contrastLabel.putValue("sv_SE", new String("Kontrast"));
	I18n_contrastLabel.putValue("pt_PT", new String("Contraste"));
	I18n_contrastLabel.putValue("da_DK", new String("Kontrast"));
	I18n_contrastLabel.putValue("fi_FI", new String("Kontr."));
	I18n_contrastLabel.putValue("nb_NO", new String("Kontrast"));
	I18n_contrastLabel.putValue("nl_NL", new String("Contrast"));
	I18n_contrastLabel.putValue("ru_RU", new String("\u041A\u043E\u043D\u0442\u0440\u0430\u0441\u0442\u043D\u043E\u0441\u0442\u044C"));
	I18n_thickAbrv.putValue("de", new String("Dicke"));
	I18n_thickAbrv.putValue("en_US", new String("Thick"));
	I18n_thickAbrv.putValue("es_MX", new String("Grosor"));
	I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais"));
	I18n_thickAbrv.putValue("it", new String("Spess."));
	I18n_thickAbrv.putValue("pt_BR", new String("Grossur"));
	I18n_thickAbrv.putValue("sv_SE", new String("Tjock"));
	I18n_thickAbrv.putValue("pt_PT", new String("Espesso"));
	I18n_thickAbrv.putValue("da_DK", new String("Tyk"));
	I18n_thickAbrv.putValue("fi_FI", new String("Paksu"));
	I18n_thickAbrv.putValue("nb_NO", new String("Tykk."));
	I18n_thickAbrv.putValue("nl_NL", new String("Dik"));
	I18n_thickAbrv.putValue("ru_RU", new String("\u0422\u043E\u043B\u0449\u0438\u043D\u0430"));
	I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq."));
	I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq"));
	I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card."));
	I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque"));
	I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca"));
	I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card."));
	I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning"));
	I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco"));
	I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
	I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
	I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
	I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));
	I18n_cardiacAcqLabel.putValue("ru_RU", new String("C\u0431\u043E\u0440 \u0434\u0430\u043D\u043D\u044B\u0445 Cardiac"));
	I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
	I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
	I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
	I18n_examDescrLabel.putValue("fr", new String("Description examen"));
	I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
	I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
	I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
	I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
	I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
	I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
	I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
	I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));
	I18n_examDescrLabel.putValue("ru_RU", new String("\u041E\u043F\u0438\u0441\u0430\u043D\u0438\u0435 \u0438\u0441\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u043D\u0438\u044F"));
	ImgMode.putValue("1",new String(""));
	ImgMode.putValue("2",new String("3D/"));
	ImgMode.putValue("4",new String("Cine/"));
	ImgMode.putValue("6",new String("MRS/"));
	ImgMode.putValue("9",new String("M3D/"));
	RJlineSeparator.putValue("de", new String(" | "));
	RJlineSeparator.putValue("en_US", new String(" | "));
	RJlineSeparator.putValue("es_MX", new String(" | "));
	RJlineSeparator.putValue("fr", new String(" | "));
	RJlineSeparator.putValue("it", new String(" | "));
	RJlineSeparator.putValue("pt_BR", new String(" | "));
	RJlineSeparator.putValue("sv_SE", new String(" | "));
	RJlineSeparator.putValue("pt_PT", new String(" | "));
	RJlineSeparator.putValue("da_DK", new String(" | "));
	RJlineSeparator.putValue("fi_FI", new String(" | "));
	RJlineSeparator.putValue("nb_NO", new String(" | "));
	RJlineSeparator.putValue("nl_NL", new String(" | "));
	RJlineSeparator.putValue("ru_RU", new String(" | "));
	I18n_side.putValue("de", new String("Seite"));
	I18n_side.putValue("en_US", new String("side"));
	I18n_side.putValue("es_MX", new String("al lado"));
	I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale"));
	I18n_side.putValue("it", new String("laterale"));
	I18n_side.putValue("pt_BR", new String("lateral"));
	I18n_side.putValue("sv_SE", new String("sida"));
	I18n_side.putValue("pt_PT", new String("lado"));
	I18n_side.putValue("da_DK", new String("side"));
	I18n_side.putValue("fi_FI", new String("sivu"));
	I18n_side.putValue("nb_NO", new String("side"));
	I18n_side.putValue("nl_NL", new String("kant"));
	I18n_side.putValue("ru_RU", new String("\u0441\u0442\u043E\u0440\u043E\u043D\u0430"));
	I18n_patName.putValue("de", new String("Patientenname"));
	I18n_patName.putValue("en_US", new String("Patient Name"));
	I18n_patName.putValue("es_MX", new String("Nombre del paciente"));
	I18n_patName.putValue("fr", new String("Nom du patient"));
	I18n_patName.putValue("it", new String("Nome paziente"));
	I18n_patName.putValue("pt_BR", new String("Nome do Paciente"));
	I18n_patName.putValue("sv_SE", new String("Patientnamn"));
	I18n_patName.putValue("pt_PT", new String("Nome do doente"));
	I18n_patName.putValue("da_DK", new String("Patientnavn"));
	I18n_patName.putValue("fi_FI", new String("Potil. nimi"));
	I18n_patName.putValue("nb_NO", new String("Pasientnavn"));
	I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam"));
	I18n_patName.putValue("ru_RU", new String("\u0418\u043C\u044F \u043F\u0430\u0446\u0438\u0435\u043D\u0442\u0430"));
	curOrientToIntTable.putValue("0",new Integer(0));
	curOrientToIntTable.putValue("0F",new Integer(1));
	curOrientToIntTable.putValue("90",new Integer(2));
	curOrientToIntTable.putValue("90F",new Integer(3));
	curOrientToIntTable.putValue("180",new Integer(4));
	curOrientToIntTable.putValue("180F",new Integer(5));
	curOrientToIntTable.putValue("270",new Integer(6));
	curOrientToIntTable.putValue("270F",new Integer(7));
	Sex.putValue("1",new String("M"));
	Sex.putValue("2",new String("F"));
	Sex.putValue("3",new String("?"));
	I18n_manufacturerAbrv.putValue("de", new String("Herst"));
	I18n_manufacturerAbrv.putValue("en_US", new String("Manf"));
	I18n_manufacturerAbrv.putValue("es_MX", new String("Fabr."));
	I18n_manufacturerAbrv.putValue("fr", new String("Fabr"));
	I18n_manufacturerAbrv.putValue("it", new String("Fabbr"));
	I18n_manufacturerAbrv.putValue("pt_BR", new String("Manf"));
	I18n_manufacturerAbrv.putValue("sv_SE", new String("Manf"));
	I18n_manufacturerAbrv.putValue("pt_PT", new String("Manf"));
	I18n_manufacturerAbrv.putValue("da_DK", new String("Manf"));
	I18n_manufacturerAbrv.putValue("fi_FI", new String("Manf"));
	I18n_manufacturerAbrv.putValue("nb_NO", new String("Levr"));
	I18n_manufacturerAbrv.putValue("nl_NL", new String("Manf"));
	I18n_manufacturerAbrv.putValue("ru_RU", new String("\u041F\u0440\u043E\u0438\u0437\u0432-\u043B\u044C"));
	I18n_entryLabel.putValue("de", new String("Eintrag"));
	I18n_entryLabel.putValue("en_US", new String("Entry"));
	I18n_entryLabel.putValue("es_MX", new String("Entrada"));
	I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e"));
	I18n_entryLabel.putValue("it", new String("Entrata"));
	I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
	I18n_entryLabel.putValue("sv_SE", new String("Post"));
	I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
	I18n_entryLabel.putValue("da_DK", new String("Data"));
	I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
	I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r."));
	I18n_entryLabel.putValue("nl_NL", new String("Invoer"));
	I18n_entryLabel.putValue("ru_RU", new String("\u0412\u0432\u043E\u0434"));
	I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
	I18n_decRight.putValue("en_US", new String("Decubitus Right"));
	I18n_decRight.putValue("es_MX", new String("Dec\u00c3\u00babito dcho."));
	I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte"));
	I18n_decRight.putValue("it", new String("Decubito Dx."));
	I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir."));
	I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
	I18n_decRight.putValue("pt_PT", new String("Dec\u00c3\u00babito direito"));
	I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j."));
	I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
	I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
	I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));
	I18n_decRight.putValue("ru_RU", new String("\u041B\u0435\u0436\u0430 \u043D\u0430 \u043F\u0440\u0430\u0432\u043E\u043C \u0431\u043E\u043A\u0443"));
	I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
	I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
	I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
	I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
	I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
	I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
	I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
	I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
	I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling"));
	I18n_imagingOptionsLabel.putValue("fi_FI", new String("Kuvannusaset."));
	I18n_imagingOptionsLabel.putValue("nb_NO", new String("Bildealternativ"));
	I18n_imagingOptionsLabel.putValue("nl_NL", new String("Beeldverwerkingsopties"));
	I18n_imagingOptionsLabel.putValue("ru_RU", new String("\u041E\u043F\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043B\u0438\u0437\u0430\u0446\u0438\u0438"));
	I18n_midScanLabel.putValue("de", new String("Mitscan"));
	I18n_midScanLabel.putValue("en_US", new String("Midscan"));
	I18n_midScanLabel.putValue("es_MX", new String("MedExpl"));
	I18n_midScanLabel.putValue("fr", new String("Mi-Acq"));
	I18n_midScanLabel.putValue("it", new String("Scanmed"));
	I18n_midScanLabel.putValue("pt_BR", new String("scanMei"));
	I18n_midScanLabel.putValue("sv_SE", new String("MID-skanning"));
	I18n_midScanLabel.putValue("pt_PT", new String("Midscan   "));
	I18n_midScanLabel.putValue("da_DK", new String("Midscan"));
	I18n_midScanLabel.putValue("fi_FI", new String("Keskik."));
	I18n_midScanLabel.putValue("nb_NO", new String("Midskann"));
	I18n_midScanLabel.putValue("nl_NL", new String("Midscan"));
	I18n_midScanLabel.putValue("ru_RU", new String("Midscan"));
	I18n_right.putValue("de", new String("Rechts"));
	I18n_right.putValue("en_US", new String("right"));
	I18n_right.putValue("es_MX", new String("a la derecha"));
	I18n_right.putValue("fr", new String("\u00c3\u00a0 droite"));
	I18n_right.putValue("it", new String("destra"));
	I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita"));
	I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger"));
	I18n_right.putValue("pt_PT", new String("direita"));
	I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j."));
	I18n_right.putValue("fi_FI", new String("oikea"));
	I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre"));
	I18n_right.putValue("nl_NL", new String("rechts"));
	I18n_right.putValue("ru_RU", new String("\u0432\u043F\u0440\u0430\u0432\u043E"));
	Metabolite.putValue("0",new String(" NA"));
	Metabolite.putValue("1",new String(" Cr"));
	Metabolite.putValue("2",new String(" Ch"));
	Metabolite.putValue("3",new String(" mI"));
	Metabolite.putValue("4",new String("H2O"));
	Metabolite.putValue("5",new String("Lac"));
	I18n_image0Label.putValue("de", new String("Kein Bild"));
	I18n_image0Label.putValue("en_US", new String("no image"));
	I18n_image0Label.putValue("es_MX", new String("sin imagen"));
	I18n_image0Label.putValue("fr", new String("aucune image"));
	I18n_image0Label.putValue("it", new String("nessuna immagine"));
	I18n_image0Label.putValue("pt_BR", new String("nenh imagem"));
	I18n_image0Label.putValue("sv_SE", new String("ingen bild"));
	I18n_image0Label.putValue("pt_PT", new String("sem imagens"));
	I18n_image0Label.putValue("da_DK", new String("intet bill"));
	I18n_image0Label.putValue("fi_FI", new String("ei kuvaa"));
	I18n_image0Label.putValue("nb_NO", new String("ing. bild"));
	I18n_image0Label.putValue("nl_NL", new String("geen afbeelding"));
	I18n_image0Label.putValue("ru_RU", new String("\u043D\u0435\u0442 \u0438\u0437\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u044F"));
	I18n_referredByLabel.putValue("de", new String("Ueberweisender"));
	I18n_referredByLabel.putValue("en_US", new String("Referred by"));
	I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico"));
	I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin"));
	I18n_referredByLabel.putValue("it", new String("Medico ref."));
	I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
	I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
	I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
	I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
	I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
	I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
	I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));
	I18n_referredByLabel.putValue("ru_RU", new String("\u0421\u0441\u044B\u043B\u043A\u0430 \u043D\u0430"));
	I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
	I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
	I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
	I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
	I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
	I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
	I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
	I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
	I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
	I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
	I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
	I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));
	I18n_bsptiLabel.putValue("ru_RU", new String("\u0412\u0440\u0435\u043C\u044F \u043F\u0443\u0441\u0442\u043E\u0433\u043E \u0437\u043D\u0430\u0447\u0435\u043D\u0438\u044F \u043A\u0440\u043E\u0432\u0438"));
	FreqDirTable.putValue("0",new String("v>"));
	FreqDirTable.putValue("1",new String("vV"));
	FreqDirTable.putValue("2",new String("v<"));
	FreqDirTable.putValue("3",new String("v^"));
	FreqDirTable.putValue("4",new String("v?"));
	I18n_month9.putValue("de_DE", new String("Sep"));
	I18n_month9.putValue("en_US", new String("Sep"));
	I18n_month9.putValue("es_MX", new String("sept"));
	I18n_month9.putValue("fr_FR", new String("sept"));
	I18n_month9.putValue("it_IT", new String("sett"));
	I18n_month9.putValue("pt_BR", new String("set"));
	I18n_month9.putValue("sv_SE", new String("Sep"));
	I18n_month9.putValue("pt_PT", new String("Set"));
	I18n_month9.putValue("da_DK", new String("Sep"));
	I18n_month9.putValue("fi_FI", new String("Syy"));
	I18n_month9.putValue("nb_NO", new String("Sep"));
	I18n_month9.putValue("nl_NL", new String("Sep"));
	I18n_month9.putValue("ru_RU", new String("\u0421\u0435\u043D\u0442."));
	I18n_degreeLabel.putValue("de", new String("Grad"));
	I18n_degreeLabel.putValue("en_US", new String("degrees"));
	I18n_degreeLabel.putValue("es_MX", new String("grados"));
	I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s"));
	I18n_degreeLabel.putValue("it", new String("gradi"));
	I18n_degreeLabel.putValue("pt_BR", new String("graus"));
	I18n_degreeLabel.putValue("sv_SE", new String("grader"));
	I18n_degreeLabel.putValue("pt_PT", new String("graus"));
	I18n_degreeLabel.putValue("da_DK", new String("grader"));
	I18n_degreeLabel.putValue("fi_FI", new String("astetta"));
	I18n_degreeLabel.putValue("nb_NO", new String("grader"));
	I18n_degreeLabel.putValue("nl_NL", new String("graden"));
	I18n_degreeLabel.putValue("ru_RU", new String("\u0433\u0440\u0430\u0434\u0443\u0441\u044B"));
	I18n_patIdAbrv.putValue("de", new String("Pat.-ID"));
	I18n_patIdAbrv.putValue("en_US", new String("Pat. ID"));
	I18n_patIdAbrv.putValue("es_MX", new String("ID de pac."));
	I18n_patIdAbrv.putValue("fr", new String("ID Pat"));
	I18n_patIdAbrv.putValue("it", new String("ID Paz.te"));
	I18n_patIdAbrv.putValue("pt_BR", new String("ID Pac."));
	I18n_patIdAbrv.putValue("sv_SE", new String("Pat.-ID"));
	I18n_patIdAbrv.putValue("pt_PT", new String("Pat. ID"));
	I18n_patIdAbrv.putValue("da_DK", new String("Pat. id"));
	I18n_patIdAbrv.putValue("fi_FI", new String("Pot. ID"));
	I18n_patIdAbrv.putValue("nb_NO", new String("Pas. ID"));
	I18n_patIdAbrv.putValue("nl_NL", new String("Pat. ID"));
	I18n_patIdAbrv.putValue("ru_RU", new String("\u0418\u0434\u0435\u043D\u0442\u0438\u0444\u0438\u043A\u0430\u0442\u043E\u0440 \u043F\u0430\u0446-\u0442\u0430"));
	I18n_supine.putValue("de", new String("R\u00c3\u00bccken"));
	I18n_supine.putValue("en_US", new String("Supine"));
	I18n_supine.putValue("es_MX", new String("Supino"));
	I18n_supine.putValue("fr", new String("Dos"));
	I18n_supine.putValue("it", new String("Supino"));
	I18n_supine.putValue("pt_BR", new String("Supino"));
	I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
	I18n_supine.putValue("pt_PT", new String("Supino"));
	I18n_supine.putValue("da_DK", new String("Rygleje"));
	I18n_supine.putValue("fi_FI", new String("Makuu"));
	I18n_supine.putValue("nb_NO", new String("Ryggleie"));
	I18n_supine.putValue("nl_NL", new String("Supinum"));
	I18n_supine.putValue("ru_RU", new String("\u041B\u0435\u0436\u0430 \u043D\u0430 \u0441\u043f\u0438\u043D\u0435"));
	I18n_month8.putValue("de_DE", new String("Aug"));
	I18n_month8.putValue("en_US", new String("Aug"));
	I18n_month8.putValue("es_MX", new String("ago"));
	I18n_month8.putValue("fr_FR", new String("ao\u00c3\u00bbt"));
	I18n_month8.putValue("it_IT", new String("ago"));
	I18n_month8.putValue("pt_BR", new String("ago"));
	I18n_month8.putValue("sv_SE", new String("Aug"));
	I18n_month8.putValue("pt_PT", new String("Ago"));
	I18n_month8.putValue("da_DK", new String("Aug"));
	I18n_month8.putValue("fi_FI", new String("Elo"));
	I18n_month8.putValue("nb_NO", new String("Aug"));
	I18n_month8.putValue("nl_NL", new String("Aug"));
	I18n_month8.putValue("ru_RU", new String("\u0410\u0432\u0433."));
	I18n_month7.putValue("de_DE", new String("Juli"));
	I18n_month7.putValue("en_US", new String("Jul"));
	I18n_month7.putValue("es_MX", new String("jul"));
	I18n_month7.putValue("fr_FR", new String("juil"));
	I18n_month7.putValue("it_IT", new String("lug"));
	I18n_month7.putValue("pt_BR", new String("jul"));
	I18n_month7.putValue("sv_SE", new String("Jul"));
	I18n_month7.putValue("pt_PT", new String("Jul"));
	I18n_month7.putValue("da_DK", new String("Jul"));
	I18n_month7.putValue("fi_FI", new String("Hei"));
	I18n_month7.putValue("nb_NO", new String("Jul"));
	I18n_month7.putValue("nl_NL", new String("Jul"));
	I18n_month7.putValue("ru_RU", new String("\u0418\u044E\u043B\u044C"));
	PSeq.putValue("0",new String("SE"));
	PSeq.putValue("1",new String("IR"));
	PSeq.putValue("2",new String("RM"));
	PSeq.putValue("3",new String(""));
	PSeq.putValue("4",new String("GR"));
	PSeq.putValue("5",new String("MPGR"));
	PSeq.putValue("6",new String("IR/s"));
	PSeq.putValue("7",new String("IR"));
	PSeq.putValue("8",new String("3D/GR"));
	PSeq.putValue("9",new String("Cine/GR"));
	PSeq.putValue("10",new String("SPGR"));
	PSeq.putValue("11",new String("SSFP"));
	PSeq.putValue("12",new String("TOF"));
	PSeq.putValue("13",new String("PC"));
	PSeq.putValue("14",new String("SPGR"));
	PSeq.putValue("15",new String("TOF/GR"));
	PSeq.putValue("16",new String("TOF/SPGR"));
	PSeq.putValue("17",new String("PC/GR"));
	PSeq.putValue("18",new String("PC/SPGR"));
	PSeq.putValue("19",new String("FSE"));
	PSeq.putValue("20",new String("FGR"));
	PSeq.putValue("21",new String("FMPGR"));
	PSeq.putValue("22",new String("FSPGR"));
	PSeq.putValue("23",new String("FMPSPGR"));
	PSeq.putValue("25",new String("MIXED"));
	PSeq.putValue("26",new String("FSEIR"));
	PSeq.putValue("27",new String("STEAM"));
	PSeq.putValue("28",new String("PRESS"));
	PSeq.putValue("29",new String("PROBE-P"));
	PSeq.putValue("30",new String("PROBE-S"));
	PSeq.putValue("31",new String("PRESS_CSI"));
	PSeq.putValue("32",new String("STEAM_CSI"));
	PSeq.putValue("33",new String("FID_CSI"));
	PSeq.putValue("34",new String("ECHO_CSI"));
	PSeq.putValue("35",new String("SPINECHO_CSI"));
	PSeq.putValue("45",new String("LOC"));
	PSeq.putValue("48",new String("LOC-FSE"));
	PSeq.putValue("49",new String("LSDI"));
	PSeq.putValue("55",new String("FRFSE-XL"));
	PSeq.putValue("56",new String("FSE-XL"));
	PSeq.putValue("57",new String("FIESTA"));
	PSeq.putValue("58",new String("T1flair"));
	PSeq.putValue("59",new String("T2flair"));
	PSeq.putValue("60",new String("FSEIR-XL"));
	PSeq.putValue("64",new String("FIESTA-C"));
	PSeq.putValue("65",new String("TRICKS"));
	PSeq.putValue("66",new String("VIBRANT"));
	PSeq.putValue("67",new String("LAVA"));
	PSeq.putValue("82",new String("EZstep"));
	PSeq.putValue("83",new String("LAVA-DE"));
	PSeq.putValue("84",new String("MX T2 BODY"));
	PSeq.putValue("85",new String("VIBRANT-DE"));
	I18n_month6.putValue("de_DE", new String("Juni"));
	I18n_month6.putValue("en_US", new String("Jun"));
	I18n_month6.putValue("es_MX", new String("jun"));
	I18n_month6.putValue("fr_FR", new String("juin"));
	I18n_month6.putValue("it_IT", new String("giu"));
	I18n_month6.putValue("pt_BR", new String("jun"));
	I18n_month6.putValue("sv_SE", new String("Jun"));
	I18n_month6.putValue("pt_PT", new String("Jun"));
	I18n_month6.putValue("da_DK", new String("Jun"));
	I18n_month6.putValue("fi_FI", new String("Kes"));
	I18n_month6.putValue("nb_NO", new String("Jun"));
	I18n_month6.putValue("nl_NL", new String("Jun"));
	I18n_month6.putValue("ru_RU", new String("\u0418\u044E\u043D\u044C"));
	I18n_radiologistByLabel.putValue("de", new String("Radiologe"));
	I18n_radiologistByLabel.putValue("en_US", new String("Radiologist"));
	I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo"));
	I18n_radiologistByLabel.putValue("fr", new String("Radiologue"));
	I18n_radiologistByLabel.putValue("it", new String("Radiologo"));
	I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista"));
	I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog"));
	I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista"));
	I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog"));
	I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi"));
	I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog"));
	I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog"));
	I18n_radiologistByLabel.putValue("ru_RU", new String("\u0420\u0435\u043D\u0442\u0433\u0435\u043D\u043E\u043B\u043E\u0433"));
	I18n_month5.putValue("de_DE", new String("Mai"));
	I18n_month5.putValue("en_US", new String("May"));
	I18n_month5.putValue("es_MX", new String("mayo"));
	I18n_month5.putValue("fr_FR", new String("mai"));
	I18n_month5.putValue("it_IT", new String("mag"));
	I18n_month5.putValue("pt_BR", new String("mai"));
	I18n_month5.putValue("sv_SE", new String("Maj"));
	I18n_month5.putValue("pt_PT", new String("Mai"));
	I18n_month5.putValue("da_DK", new String("Maj"));
	I18n_month5.putValue("fi_FI", new String("Tou"));
	I18n_month5.putValue("nb_NO", new String("Mai"));
	I18n_month5.putValue("nl_NL", new String("Mei"));
	I18n_month5.putValue("ru_RU", new String("\u041C\u0430\u0439"));
	I18n_month4.putValue("de_DE", new String("Apr"));
	I18n_month4.putValue("en_US", new String("Apr"));
	I18n_month4.putValue("es_MX", new String("abr"));
	I18n_month4.putValue("fr_FR", new String("avr"));
	I18n_month4.putValue("it_IT", new String("apr"));
	I18n_month4.putValue("pt_BR", new String("abr"));
	I18n_month4.putValue("sv_SE", new String("Apr"));
	I18n_month4.putValue("pt_PT", new String("Abr"));
	I18n_month4.putValue("da_DK", new String("Apr"));
	I18n_month4.putValue("fi_FI", new String("Huh"));
	I18n_month4.putValue("nb_NO", new String("Apr"));
	I18n_month4.putValue("nl_NL", new String("Apr"));
	I18n_month4.putValue("ru_RU", new String("\u0410\u043F\u0440."));
	I18n_month3.putValue("de_DE", new String("M\u00c3\u00a4rz"));
	I18n_month3.putValue("en_US", new String("Mar"));
	I18n_month3.putValue("es_MX", new String("mar"));
	I18n_month3.putValue("fr_FR", new String("mar"));
	I18n_month3.putValue("it_IT", new String("mar"));
	I18n_month3.putValue("pt_BR", new String("mar"));
	I18n_month3.putValue("sv_SE", new String("Mar"));
	I18n_month3.putValue("pt_PT", new String("Mar"));
	I18n_month3.putValue("da_DK", new String("Mar"));
	I18n_month3.putValue("fi_FI", new String("Maa"));
	I18n_month3.putValue("nb_NO", new String("Mar"));
	I18n_month3.putValue("nl_NL", new String("Mrt"));
	I18n_month3.putValue("ru_RU", new String("\u041C\u0430\u0440\u0442"));
	I18n_month2.putValue("de_DE", new String("Feb"));
	I18n_month2.putValue("en_US", new String("Feb"));
	I18n_month2.putValue("es_MX", new String("feb"));
	I18n_month2.putValue("fr_FR", new String("f\u00c3\u00a9v"));
	I18n_month2.putValue("it_IT", new String("feb"));
	I18n_month2.putValue("pt_BR", new String("fev"));
	I18n_month2.putValue("sv_SE", new String("Feb"));
	I18n_month2.putValue("pt_PT", new String("Fev"));
	I18n_month2.putValue("da_DK", new String("Feb"));
	I18n_month2.putValue("fi_FI", new String("Hel"));
	I18n_month2.putValue("nb_NO", new String("Feb"));
	I18n_month2.putValue("nl_NL", new String("Feb"));
	I18n_month2.putValue("ru_RU", new String("\u0424\u0435\u0432."));
	I18n_flipLabel.putValue("de", new String("Kipp"));
	I18n_flipLabel.putValue("en_US", new String("Flip"));
	I18n_flipLabel.putValue("es_MX", new String("Ang."));
	I18n_flipLabel.putValue("fr", new String("Basc"));
	I18n_flipLabel.putValue("it", new String("Rot"));
	I18n_flipLabel.putValue("pt_BR", new String("Vira"));
	I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda"));
	I18n_flipLabel.putValue("pt_PT", new String("Girar"));
	I18n_flipLabel.putValue("da_DK", new String("Vend"));
	I18n_flipLabel.putValue("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n"));
	I18n_flipLabel.putValue("nb_NO", new String("Vend"));
	I18n_flipLabel.putValue("nl_NL", new String("Kantelen"));
	I18n_flipLabel.putValue("ru_RU", new String("\u041F\u0435\u0440\u0435\u0432\u0435\u0440\u043D\u0443\u0442\u044C"));
	I18n_month1.putValue("de_DE", new String("Jan"));
	I18n_month1.putValue("en_US", new String("Jan"));
	I18n_month1.putValue("es_MX", new String("ene"));
	I18n_month1.putValue("fr_FR", new String("jan"));
	I18n_month1.putValue("it_IT", new String("gen"));
	I18n_month1.putValue("pt_BR", new String("jan"));
	I18n_month1.putValue("sv_SE", new String("Jan"));
	I18n_month1.putValue("pt_PT", new String("Jan"));
	I18n_month1.putValue("da_DK", new String("Jan"));
	I18n_month1.putValue("fi_FI", new String("Tam"));
	I18n_month1.putValue("nb_NO", new String("Jan"));
	I18n_month1.putValue("nl_NL", new String("Jan"));
	I18n_month1.putValue("ru_RU", new String("\u042F\u043D\u0432."));
	I18n_reqnumAbrv.putValue("de", new String("Aufn.nr."));
	I18n_reqnumAbrv.putValue("en_US", new String("Req. Number"));
	I18n_reqnumAbrv.putValue("es_MX", new String("N\u00c2\u00ba petic. de exam."));
	I18n_reqnumAbrv.putValue("fr", new String("N\u00c2\u00ba dem. exam."));
	I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta"));
	I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam."));
	I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
	I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero"));
	I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
	I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero"));
	I18n_reqnumAbrv.putValue("nb_NO", new String("Rekv.nummer"));
	I18n_reqnumAbrv.putValue("nl_NL", new String("Req. Nummer"));
	I18n_reqnumAbrv.putValue("ru_RU", new String("\u041D\u043E\u043C\u0435\u0440 \u0437\u0430\u044F\u0432\u043A\u0438"));
	I18n_resAbrv.putValue("de", new String("Aufl"));
	I18n_resAbrv.putValue("en_US", new String("Res"));
	I18n_resAbrv.putValue("es_MX", new String("Res"));
	I18n_resAbrv.putValue("fr", new String("Res"));
	I18n_resAbrv.putValue("it", new String("Ris"));
	I18n_resAbrv.putValue("pt_BR", new String("Res"));
	I18n_resAbrv.putValue("sv_SE", new String("Res"));
	I18n_resAbrv.putValue("pt_PT", new String("Res"));
	I18n_resAbrv.putValue("da_DK", new String("Res"));
	I18n_resAbrv.putValue("fi_FI", new String("Res"));
	I18n_resAbrv.putValue("nb_NO", new String("Res"));
	I18n_resAbrv.putValue("nl_NL", new String("Res"));
	I18n_resAbrv.putValue("ru_RU", new String("\u0420\u0430\u0437\u0440\u0435\u0448."));
	I18n_modalityAbrv.putValue("de", new String("Mod"));
	I18n_modalityAbrv.putValue("en_US", new String("Mod"));
	I18n_modalityAbrv.putValue("es_MX", new String("Moda"));
	I18n_modalityAbrv.putValue("fr", new String("Mod"));
	I18n_modalityAbrv.putValue("it", new String("Mod"));
	I18n_modalityAbrv.putValue("pt_BR", new String("Mod"));
	I18n_modalityAbrv.putValue("sv_SE", new String("Mod"));
	I18n_modalityAbrv.putValue("pt_PT", new String("Mod"));
	I18n_modalityAbrv.putValue("da_DK", new String("Mod"));
	I18n_modalityAbrv.putValue("fi_FI", new String("Mod"));
	I18n_modalityAbrv.putValue("nb_NO", new String("Mod"));
	I18n_modalityAbrv.putValue("nl_NL", new String("Mod"));
	I18n_modalityAbrv.putValue("ru_RU", new String("\u0420\u0435\u0436."));
	PrepPulse.putValue("1",new String("IR"));
	PrepPulse.putValue("2",new String("DE"));
	I18n_yesValue.putValue("de", new String("Ja"));
	I18n_yesValue.putValue("en_US", new String("Yes"));
	I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad"));
	I18n_yesValue.putValue("fr", new String("Oui"));
	I18n_yesValue.putValue("it", new String("S\u00c3\u00ac"));
	I18n_yesValue.putValue("pt_BR", new String("Sim"));
	I18n_yesValue.putValue("sv_SE", new String("Ja"));
	I18n_yesValue.putValue("pt_PT", new String("Sim"));
	I18n_yesValue.putValue("da_DK", new String("Ja"));
	I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4"));
	I18n_yesValue.putValue("nb_NO", new String("Ja"));
	I18n_yesValue.putValue("nl_NL", new String("Ja"));
	I18n_yesValue.putValue("ru_RU", new String("\u0414\u0430"));
	I18n_usecLabel.putValue("de", new String("\u00c2\u00b5s"));
	I18n_usecLabel.putValue("en_US", new String("usec"));
	I18n_usecLabel.putValue("es_MX", new String("grados"));
	I18n_usecLabel.putValue("fr", new String("\u00c2\u00b5s"));
	I18n_usecLabel.putValue("it", new String("\u00c2\u00b5sec"));
	I18n_usecLabel.putValue("pt_BR", new String("\u00c2\u00b5seg"));
	I18n_usecLabel.putValue("sv_SE", new String("usec"));
	I18n_usecLabel.putValue("pt_PT", new String("usec"));
	I18n_usecLabel.putValue("da_DK", new String("usek"));
	I18n_usecLabel.putValue("fi_FI", new String("us"));
	I18n_usecLabel.putValue("nb_NO", new String("usec"));
	I18n_usecLabel.putValue("nl_NL", new String("usec"));
	I18n_usecLabel.putValue("ru_RU", new String("\u043C\u043A\u0441"));
	I18n_seriesLabel.putValue("de", new String("Serien"));
	I18n_seriesLabel.putValue("en_US", new String("series"));
	I18n_seriesLabel.putValue("es_MX", new String("series"));
	I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries"));
	I18n_seriesLabel.putValue("it", new String("serie"));
	I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries"));
	I18n_seriesLabel.putValue("sv_SE", new String("serier"));
	I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie"));
	I18n_seriesLabel.putValue("da_DK", new String("serie"));
	I18n_seriesLabel.putValue("fi_FI", new String("sarja"));
	I18n_seriesLabel.putValue("nb_NO", new String("serie"));
	I18n_seriesLabel.putValue("nl_NL", new String("serie"));
	I18n_seriesLabel.putValue("ru_RU", new String("\u0441\u0435\u0440\u0438\u044F"));
	lineSeparator.putValue("de", new String("| "));
	lineSeparator.putValue("en_US", new String("| "));
	lineSeparator.putValue("es_MX", new String("| "));
	lineSeparator.putValue("fr", new String("| "));
	lineSeparator.putValue("it", new String("| "));
	lineSeparator.putValue("pt_BR", new String("| "));
	lineSeparator.putValue("sv_SE", new String("| "));
	lineSeparator.putValue("pt_PT", new String("| "));
	lineSeparator.putValue("da_DK", new String("| "));
	lineSeparator.putValue("fi_FI", new String("| "));
	lineSeparator.putValue("nb_NO", new String("| "));
	lineSeparator.putValue("nl_NL", new String("| "));
	lineSeparator.putValue("ru_RU", new String("| "));
	I18n_ageLabel.putValue("de", new String("Alt."));
	I18n_ageLabel.putValue("en_US", new String("Age"));
	I18n_ageLabel.putValue("es_MX", new String("Edad"));
	I18n_ageLabel.putValue("fr", new String("Age"));
	I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0"));
	I18n_ageLabel.putValue("pt_BR", new String("Idade"));
	I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder"));
	I18n_ageLabel.putValue("pt_PT", new String("Idade"));
	I18n_ageLabel.putValue("da_DK", new String("Alder"));
	I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4"));
	I18n_ageLabel.putValue("nb_NO", new String("Alder"));
	I18n_ageLabel.putValue("nl_NL", new String("Leeftijd"));
	I18n_ageLabel.putValue("ru_RU", new String("\u0412\u043E\u0437\u0440\u0430\u0441\u0442"));
	I18n_weightLabel.putValue("de", new String("Gewicht"));
	I18n_weightLabel.putValue("en_US", new String("Weight"));
	I18n_weightLabel.putValue("es_MX", new String("Peso"));
	I18n_weightLabel.putValue("fr", new String("Poids"));
	I18n_weightLabel.putValue("it", new String("Peso"));
	I18n_weightLabel.putValue("pt_BR", new String("Peso"));
	I18n_weightLabel.putValue("sv_SE", new String("Vikt"));
	I18n_weightLabel.putValue("pt_PT", new String("Peso"));
	I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt"));
	I18n_weightLabel.putValue("fi_FI", new String("Paino"));
	I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
	I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));
	I18n_weightLabel.putValue("ru_RU", new String("\u0412\u0435\u0441"));
	Patian.putValue("1",new String("M"));
	Patian.putValue("2",new String("D"));
	Patian.putValue("3",new String("W"));
	I18n_image1Label.putValue("de", new String("Ein Bild"));
	I18n_image1Label.putValue("en_US", new String("one image"));
	I18n_image1Label.putValue("es_MX", new String("una imagen"));
	I18n_image1Label.putValue("fr", new String("une image"));
	I18n_image1Label.putValue("it", new String("un'immagine"));
	I18n_image1Label.putValue("pt_BR", new String("uma imagem"));
	I18n_image1Label.putValue("sv_SE", new String("en bild"));
	I18n_image1Label.putValue("pt_PT", new String("uma image"));
	I18n_image1Label.putValue("da_DK", new String("\u00c3\u00a9t billede"));
	I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
	I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
	I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
	I18n_image1Label.putValue("ru_RU", new String("\u043E\u0434\u043D\u043E \u0438\u0437\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u0435"));
	I18n_patNameAbrv.putValue("de", new String("Pat.name"));
	I18n_patNameAbrv.putValue("en_US", new String("Pat. name"));
	I18n_patNameAbrv.putValue("es_MX", new String("Nombre pac."));
	I18n_patNameAbrv.putValue("fr", new String("Nom Pat"));
	I18n_patNameAbrv.putValue("it", new String("Nome Paz.te"));
	I18n_patNameAbrv.putValue("pt_BR", new String("Nome Pac."));
	I18n_patNameAbrv.putValue("sv_SE", new String("Pat.-namn"));
	I18n_patNameAbrv.putValue("pt_PT", new String("Pat. Nome"));
	I18n_patNameAbrv.putValue("da_DK", new String("Pat. Navn"));
	I18n_patNameAbrv.putValue("fi_FI", new String("Pot. nimi"));
	I18n_patNameAbrv.putValue("nb_NO", new String("Pas.navn"));
	I18n_patNameAbrv.putValue("nl_NL", new String("Pat. Naam"));
	I18n_patNameAbrv.putValue("ru_RU", new String("\u0418\u043C\u044F \u043F\u0430\u0446-\u0442\u0430"));
	I18n_ppsAbrv.putValue("de", new String("PPS"));
	I18n_ppsAbrv.putValue("en_US", new String("PPS"));
	I18n_ppsAbrv.putValue("es_MX", new String("PPS"));
	I18n_ppsAbrv.putValue("fr", new String("PPS"));
	I18n_ppsAbrv.putValue("it", new String("PPS"));
	I18n_ppsAbrv.putValue("pt_BR", new String("PPS"));
	I18n_ppsAbrv.putValue("sv_SE", new String("PPS"));
	I18n_ppsAbrv.putValue("pt_PT", new String("PPS"));
	I18n_ppsAbrv.putValue("da_DK", new String("PPS"));
	I18n_ppsAbrv.putValue("fi_FI", new String("PPS"));
	I18n_ppsAbrv.putValue("nb_NO", new String("PPS"));
	I18n_ppsAbrv.putValue("nl_NL", new String("PPS"));
	I18n_ppsAbrv.putValue("ru_RU", new String("\u0412\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u043D\u044B\u0439 \u0448\u0430\u0433 \u043F\u0440\u043E\u0446\u0435\u0434\u0443\u0440\u044B"));
	I18n_tagfaLabel.putValue("de", new String("Musterbezogener Rotationswinkel"));
	I18n_tagfaLabel.putValue("en_US", new String("Tag Flip Angle"));
	I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca"));
	I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\u00c3\u00a8res"));
	I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
	I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
	I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
	I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
	I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink"));
	I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
	I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
	I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));
	I18n_tagfaLabel.putValue("ru_RU", new String("\u0423\u0433\u043E\u043B \u043F\u0435\u0440\u0435\u0432\u043E\u0440\u043E\u0442\u0430 \u0442\u0435\u0433\u0430"));
	TableMonth.putValue("Jan",new String("01"));
	TableMonth.putValue("Feb",new String("02"));
	TableMonth.putValue("Mar",new String("03"));
	TableMonth.putValue("Apr",new String("04"));
	TableMonth.putValue("May",new String("05"));
	TableMonth.putValue("Jun",new String("06"));
	TableMonth.putValue("Jul",new String("07"));
	TableMonth.putValue("Aug",new String("08"));
	TableMonth.putValue("Sep",new String("09"));
	TableMonth.putValue("Oct",new String("10"));
	TableMonth.putValue("Nov",new String("11"));
	TableMonth.putValue("Dec",new String("12"));
	I18n_examLabel.putValue("de", new String("Unters."));
	I18n_examLabel.putValue("en_US", new String("Exam"));
	I18n_examLabel.putValue("es_MX", new String("Examen"));
	I18n_examLabel.putValue("fr", new String("Examen"));
	I18n_examLabel.putValue("it", new String("Esame"));
	I18n_examLabel.putValue("pt_BR", new String("Exame"));
	I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning"));
	I18n_examLabel.putValue("pt_PT", new String("Exame"));
	I18n_examLabel.putValue("da_DK", new String("Unds."));
	I18n_examLabel.putValue("fi_FI", new String("Tutk"));
	I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k."));
	I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));
	I18n_examLabel.putValue("ru_RU", new String("\u0418\u0441\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u043D\u0438\u0435"));
	I18n_examination0Label.putValue("de", new String("Keine Unters."));
	I18n_examination0Label.putValue("en_US", new String("no examination"));
	I18n_examination0Label.putValue("es_MX", new String("sin examen"));
	I18n_examination0Label.putValue("fr", new String("aucun examen"));
	I18n_examination0Label.putValue("it", new String("nessun esame"));
	I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
	I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
	I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
	I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
	I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
	I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k."));
	I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));
	I18n_examination0Label.putValue("ru_RU", new String("\u043D\u0435\u0442 \u0438\u0441\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u043D\u0438\u044F"));
	I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
	I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
	I18n_tagorLabel.putValue("es_MX", new String("Orientaci\u00c3\u00b3n de marca"));
	I18n_tagorLabel.putValue("fr", new String("Orientation rep\u00c3\u00a8res"));
	I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
	I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
	I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
	I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
	I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning"));
	I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
	I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
	I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie"));
	I18n_tagorLabel.putValue("ru_RU", new String("\u041E\u0440\u0438\u0435\u043D\u0442\u0430\u0446\u0438\u044F \u0442\u0435\u0433\u0430"));
	I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)"));
	I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));
	I18n_fieldOfViewAbrv.putValue("ru_RU", new String("\u041F\u043E\u043B\u0435 \u0437\u0440\u0435\u043D\u0438\u044F"));
	I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
	I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
	I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
	I18n_landmarkLabel.putValue("fr", new String("Rep\u00c3\u00a8re"));
	I18n_landmarkLabel.putValue("it", new String("Marcatura"));
	I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
	I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\u00c3\u00a4rke"));
	I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
	I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
	I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
	I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
	I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
	I18n_landmarkLabel.putValue("ru_RU", new String("\u041E\u0440\u0438\u0435\u043D\u0442\u0438\u0440"));
	I18n_gantryAbrv.putValue("de", new String("Gntry"));
	I18n_gantryAbrv.putValue("en_US", new String("Gntry"));
	I18n_gantryAbrv.putValue("es_MX", new String("Esta."));
	I18n_gantryAbrv.putValue("fr", new String("Statf"));
	I18n_gantryAbrv.putValue("it", new String("G.try"));
	I18n_gantryAbrv.putValue("pt_BR", new String("Gntry"));
	I18n_gantryAbrv.putValue("sv_SE", new String("Gntry"));
	I18n_gantryAbrv.putValue("pt_PT", new String("Entrada"));
	I18n_gantryAbrv.putValue("da_DK", new String("Gntri"));
	I18n_gantryAbrv.putValue("fi_FI", new String("Gntry"));
	I18n_gantryAbrv.putValue("nb_NO", new String("Gntry"));
	I18n_gantryAbrv.putValue("nl_NL", new String("Gntry"));
	I18n_gantryAbrv.putValue("ru_RU", new String("\u0413\u0435\u043D\u0442\u0440\u0438"));
	I18n_imgAbrv.putValue("de", new String("Bild"));
	I18n_imgAbrv.putValue("en_US", new String("Img"));
	I18n_imgAbrv.putValue("es_MX", new String("Img"));
	I18n_imgAbrv.putValue("fr", new String("Imge"));
	I18n_imgAbrv.putValue("it", new String("Img"));
	I18n_imgAbrv.putValue("pt_BR", new String("Imag"));
	I18n_imgAbrv.putValue("sv_SE", new String("Bild"));
	I18n_imgAbrv.putValue("pt_PT", new String("Img"));
	I18n_imgAbrv.putValue("da_DK", new String("Img"));
	I18n_imgAbrv.putValue("fi_FI", new String("Img"));
	I18n_imgAbrv.putValue("nb_NO", new String("Bld"));
	I18n_imgAbrv.putValue("nl_NL", new String("Img"));
	I18n_imgAbrv.putValue("ru_RU", new String("\u0418\u0437\u043E\u0431\u0440."));
	I18n_front.putValue("de", new String("Vorne"));
	I18n_front.putValue("en_US", new String("front"));
	I18n_front.putValue("es_MX", new String("al frente"));
	I18n_front.putValue("fr", new String("frontale"));
	I18n_front.putValue("it", new String("frontale"));
	I18n_front.putValue("pt_BR", new String("frontal"));
	I18n_front.putValue("sv_SE", new String("fram"));
	I18n_front.putValue("pt_PT", new String("frente"));
	I18n_front.putValue("da_DK", new String("front"));
	I18n_front.putValue("fi_FI", new String("etu"));
	I18n_front.putValue("nb_NO", new String("front"));
	I18n_front.putValue("nl_NL", new String("voorkant"));
	I18n_front.putValue("ru_RU", new String("\u0441\u043F\u0435\u0440\u0435\u0434\u0438"));
	I18n_nameLabel.putValue("de", new String("Name"));
	I18n_nameLabel.putValue("en_US", new String("Name"));
	I18n_nameLabel.putValue("es_MX", new String("Nombre"));
	I18n_nameLabel.putValue("fr", new String("Nom"));
	I18n_nameLabel.putValue("it", new String("Nome"));
	I18n_nameLabel.putValue("pt_BR", new String("Nome"));
	I18n_nameLabel.putValue("sv_SE", new String("Namn"));
	I18n_nameLabel.putValue("pt_PT", new String("Nome"));
	I18n_nameLabel.putValue("da_DK", new String("Navn"));
	I18n_nameLabel.putValue("fi_FI", new String("Nimi"));
	I18n_nameLabel.putValue("nb_NO", new String("Navn"));
	I18n_nameLabel.putValue("nl_NL", new String("Naam"));
	I18n_nameLabel.putValue("ru_RU", new String("\u0418\u043C\u044F"));
	I18n_seriesDescriptionLabel.putValue("de", new String("Serienbeschreibung"));
	I18n_seriesDescriptionLabel.putValue("en_US", new String("Series description"));
	I18n_seriesDescriptionLabel.putValue("es_MX", new String("Descrip. de serie"));
	I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\u00c3\u00a9rie"));
	I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
	I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
	I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
	I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
	I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse"));
	I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus"));
	I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse"));
	I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving"));
	I18n_seriesDescriptionLabel.putValue("ru_RU", new String("\u041E\u043F\u0438\u0441\u0430\u043D\u0438\u0435 \u0441\u0435\u0440\u0438\u0438"));
	I18n_matrixAbrv.putValue("de", new String("Matrx"));
	I18n_matrixAbrv.putValue("en_US", new String("Matrx"));
	I18n_matrixAbrv.putValue("es_MX", new String("Matrz"));
	I18n_matrixAbrv.putValue("fr", new String("Matrc"));
	I18n_matrixAbrv.putValue("it", new String("Mt.ce"));
	I18n_matrixAbrv.putValue("pt_BR", new String("Matrx"));
	I18n_matrixAbrv.putValue("sv_SE", new String("Matris"));
	I18n_matrixAbrv.putValue("pt_PT", new String("Matrx"));
	I18n_matrixAbrv.putValue("da_DK", new String("Matrx"));
	I18n_matrixAbrv.putValue("fi_FI", new String("Matr."));
	I18n_matrixAbrv.putValue("nb_NO", new String("Matr"));
	I18n_matrixAbrv.putValue("nl_NL", new String("Matrx"));
	I18n_matrixAbrv.putValue("ru_RU", new String("\u041C\u0430\u0442\u0440."));
	MachineType.putValue("0",new String("Foreign"));
	MachineType.putValue("1",new String("Genesis image"));
	MachineType.putValue("2",new String("HPS1440"));
	MachineType.putValue("3",new String("TDS 2010"));
	MachineType.putValue("4",new String("TDS 2020"));
	MachineType.putValue("5",new String("TDS 2060"));
	MachineType.putValue("6",new String("Signa"));
	MachineType.putValue("7",new String("CT9800"));
	MachineType.putValue("8",new String("CT9800 Q"));
	MachineType.putValue("9",new String("CT9800 QHL"));
	MachineType.putValue("10",new String("EMI_9800"));
	MachineType.putValue("11",new String("CT_8800_9800"));
	MachineType.putValue("12",new String("CT9600"));
	MachineType.putValue("13",new String("CT HiLight Adv"));
	MachineType.putValue("14",new String("CT HiSpeed Adv"));
	MachineType.putValue("15",new String("CT HiSpeed Adv VX"));
	MachineType.putValue("16",new String("RESONA"));
	MachineType.putValue("17",new String("VECTRA"));
	MachineType.putValue("18",new String("MR MAX"));
	MachineType.putValue("19",new String("CTMAX"));
	MachineType.putValue("20",new String("CTPACE"));
	MachineType.putValue("21",new String("CTSYTEC 2000"));
	MachineType.putValue("22",new String("CTSYTEC 3000"));
	MachineType.putValue("23",new String("CTSYTEC 4000"));
	MachineType.putValue("24",new String("CTSYTEC 6000"));
	MachineType.putValue("25",new String("CTSYTEC 8000"));
	MachineType.putValue("26",new String("CT HiSpeed Adv"));
	MachineType.putValue("27",new String("SIGNA PERFORMANCE PLUS"));
	MachineType.putValue("28",new String("SIGNA ADVANTAGE"));
	MachineType.putValue("29",new String("RESONA PLUS"));
	MachineType.putValue("30",new String("MR MAX PLUS"));
	MachineType.putValue("31",new String("MR MAX COMPACT"));
	MachineType.putValue("32",new String("MRVECTRA"));
	MachineType.putValue("33",new String("SIERRA"));
	MachineType.putValue("34",new String("CT HiSpeed Adv"));
	MachineType.putValue("35",new String("CT HiSpeed Adv"));
	MachineType.putValue("36",new String("GE PRODUCT"));
	MachineType.putValue("37",new String("NON GE PRODUCT"));
	MachineType.putValue("38",new String("HiSpeed CT/i"));
	MachineType.putValue("39",new String("SIGNA VMX"));
	MachineType.putValue("40",new String("SIGNA LIGHTNING"));
	SerieType.putValue("1",new String("PROSP"));
	SerieType.putValue("2",new String("RETRO"));
	SerieType.putValue("3",new String("SCOUT"));
	SerieType.putValue("4",new String("RFMT"));
	SerieType.putValue("5",new String("SSAVE"));
	SerieType.putValue("6",new String("XENON"));
	SerieType.putValue("7",new String("3D"));
	SerieType.putValue("8",new String("SERV"));
	SerieType.putValue("9",new String("PJN"));
	SerieType.putValue("21",new String("COMB"));
	SerieType.putValue("22",new String("PROC"));
	SerieType.putValue("40",new String("CTINT"));
	I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
	I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
	I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
	I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
	I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
	I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
	I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
	I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
	I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
	I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
	I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt"));
	I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point"));
	I18n_rtpointLabel.putValue("ru_RU", new String("\u0422\u043E\u0447\u043A\u0430 \u0441\u0438\u043D\u0445\u0440\u043E\u043D\u0438\u0437\u0430\u0446\u0438\u0438 \u043F\u043E \u0434\u044B\u0445\u0430\u043D\u0438\u044E"));
	I18n_archiveAbrv.putValue("de", new String("A"));
	I18n_archiveAbrv.putValue("en_US", new String("A"));
	I18n_archiveAbrv.putValue("es_MX", new String("A"));
	I18n_archiveAbrv.putValue("fr", new String("A"));
	I18n_archiveAbrv.putValue("it", new String("A"));
	I18n_archiveAbrv.putValue("pt_BR", new String("A"));
	I18n_archiveAbrv.putValue("sv_SE", new String("A"));
	I18n_archiveAbrv.putValue("pt_PT", new String("A"));
	I18n_archiveAbrv.putValue("da_DK", new String("A"));
	I18n_archiveAbrv.putValue("fi_FI", new String("A"));
	I18n_archiveAbrv.putValue("nb_NO", new String("A"));
	I18n_archiveAbrv.putValue("nl_NL", new String("A"));
	I18n_archiveAbrv.putValue("ru_RU", new String("A"));
	FlipPossibilities.putValue("0F",new String("LR"));
	FlipPossibilities.putValue("90F",new String("LR"));
	FlipPossibilities.putValue("180F",new String("TB"));
	FlipPossibilities.putValue("270F",new String("TB"));
	I18n_dateLabel.putValue("de", new String("Datum"));
	I18n_dateLabel.putValue("en_US", new String("Date"));
	I18n_dateLabel.putValue("es_MX", new String("Fecha"));
	I18n_dateLabel.putValue("fr", new String("Date"));
	I18n_dateLabel.putValue("it", new String("Data"));
	I18n_dateLabel.putValue("pt_BR", new String("Data"));
	I18n_dateLabel.putValue("sv_SE", new String("Datum"));
	I18n_dateLabel.putValue("pt_PT", new String("Data"));
	I18n_dateLabel.putValue("da_DK", new String("Dato"));
	I18n_dateLabel.putValue("fi_FI", new String("Pvm"));
	I18n_dateLabel.putValue("nb_NO", new String("Dato"));
	I18n_dateLabel.putValue("nl_NL", new String("Datum"));
	I18n_dateLabel.putValue("ru_RU", new String("\u0414\u0430\u0442\u0430"));
	RotatePossibilities.putValue("90",new String("90"));
	RotatePossibilities.putValue("180",new String("180"));
	RotatePossibilities.putValue("270",new String("270"));
	RotatePossibilities.putValue("90F",new String("90"));
	RotatePossibilities.putValue("270F",new String("90"));
	Position.putValue("1",new String("Supine"));
	Position.putValue("2",new String("Prone"));
	Position.putValue("4",new String("Decubitus Left"));
	Position.putValue("8",new String("Decubitus Right"));
	I18n_numberAbrv.putValue("de", new String("Nr."));
	I18n_numberAbrv.putValue("en_US", new String("Nb"));
	I18n_numberAbrv.putValue("es_MX", new String("N\u00c2\u00ba"));
	I18n_numberAbrv.putValue("fr", new String("Nb"));
	I18n_numberAbrv.putValue("it", new String("N."));
	I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba"));
	I18n_numberAbrv.putValue("sv_SE", new String("Nb"));
	I18n_numberAbrv.putValue("pt_PT", new String("Nb"));
	I18n_numberAbrv.putValue("da_DK", new String("Nb"));
	I18n_numberAbrv.putValue("fi_FI", new String("Nb"));
	I18n_numberAbrv.putValue("nb_NO", new String("Nb"));
	I18n_numberAbrv.putValue("nl_NL", new String("Nb"));
	I18n_numberAbrv.putValue("ru_RU", new String("\u041A\u043E\u043B-\u0432\u043E"));
	I18n_examination1Label.putValue("de", new String("Eine Unters."));
	I18n_examination1Label.putValue("en_US", new String("one examination"));
	I18n_examination1Label.putValue("es_MX", new String("un examen"));
	I18n_examination1Label.putValue("fr", new String("un examen"));
	I18n_examination1Label.putValue("it", new String("un esame"));
	I18n_examination1Label.putValue("pt_BR", new String("um exame"));
	I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning"));
	I18n_examination1Label.putValue("pt_PT", new String("um exame"));
	I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
	I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
	I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse"));
	I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
	I18n_examination1Label.putValue("ru_RU", new String("\u043E\u0434\u043D\u043E \u0438\u0441\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u043D\u0438\u0435"));
	I18n_tagLabel.putValue("de", new String("Muster"));
	I18n_tagLabel.putValue("en_US", new String("Tag"));
	I18n_tagLabel.putValue("es_MX", new String("Marca"));
	I18n_tagLabel.putValue("fr", new String("Rep\u00c3\u00a8res"));
	I18n_tagLabel.putValue("it", new String("Rif."));
	I18n_tagLabel.putValue("pt_BR", new String("Marca"));
	I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
	I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
	I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r"));
	I18n_tagLabel.putValue("fi_FI", new String("Tag"));
	I18n_tagLabel.putValue("nb_NO", new String("Mrklapp"));
	I18n_tagLabel.putValue("nl_NL", new String("Tag"));
	I18n_tagLabel.putValue("ru_RU", new String("\u0422\u0435\u0433"));
	I18n_locationAbrv.putValue("de", new String("Pos."));
	I18n_locationAbrv.putValue("en_US", new String("Loc"));
	I18n_locationAbrv.putValue("es_MX", new String("Ubic."));
	I18n_locationAbrv.putValue("fr", new String("Emp"));
	I18n_locationAbrv.putValue("it", new String("Pos"));
	I18n_locationAbrv.putValue("pt_BR", new String("Loc"));
	I18n_locationAbrv.putValue("sv_SE", new String("Plats"));
	I18n_locationAbrv.putValue("pt_PT", new String("Loc"));
	I18n_locationAbrv.putValue("da_DK", new String("Loc"));
	I18n_locationAbrv.putValue("fi_FI", new String("Sij"));
	I18n_locationAbrv.putValue("nb_NO", new String("Lok"));
	I18n_locationAbrv.putValue("nl_NL", new String("Loc"));
	I18n_locationAbrv.putValue("ru_RU", new String("\u041F\u043E\u043B\u043E\u0436."));
	I18n_imgMatrxAbrv.putValue("de", new String("Bildmatrix"));
	I18n_imgMatrxAbrv.putValue("en_US", new String("Img Matrx"));
	I18n_imgMatrxAbrv.putValue("es_MX", new String("Matriz img."));
	I18n_imgMatrxAbrv.putValue("fr", new String("Matrice Imge"));
	I18n_imgMatrxAbrv.putValue("it", new String("Mat.ce Im"));
	I18n_imgMatrxAbrv.putValue("pt_BR", new String("Matriz Imag"));
	I18n_imgMatrxAbrv.putValue("sv_SE", new String("Bildmatris"));
	I18n_imgMatrxAbrv.putValue("pt_PT", new String("Img Matrx"));
	I18n_imgMatrxAbrv.putValue("da_DK", new String("Img Matrx"));
	I18n_imgMatrxAbrv.putValue("fi_FI", new String("Img matr."));
	I18n_imgMatrxAbrv.putValue("nb_NO", new String("Img Matrx"));
	I18n_imgMatrxAbrv.putValue("nl_NL", new String("Img Matrx"));
	I18n_imgMatrxAbrv.putValue("ru_RU", new String("\u041C\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043E\u0431\u0440."));
	I18n_imgCenterAbrv.putValue("de", new String("Bd.ztr"));
	I18n_imgCenterAbrv.putValue("en_US", new String("Im Ctr"));
	I18n_imgCenterAbrv.putValue("es_MX", new String("Ctr im"));
	I18n_imgCenterAbrv.putValue("fr", new String("Ctr Im"));
	I18n_imgCenterAbrv.putValue("it", new String("Cnt Im"));
	I18n_imgCenterAbrv.putValue("pt_BR", new String("Im Ctr"));
	I18n_imgCenterAbrv.putValue("sv_SE", new String("Bildctr"));
	I18n_imgCenterAbrv.putValue("pt_PT", new String("Im Ctr"));
	I18n_imgCenterAbrv.putValue("da_DK", new String("Im Ctr"));
	I18n_imgCenterAbrv.putValue("fi_FI", new String("Im kes"));
	I18n_imgCenterAbrv.putValue("nb_NO", new String("Im Ctr"));
	I18n_imgCenterAbrv.putValue("nl_NL", new String("Im Ctr"));
	I18n_imgCenterAbrv.putValue("ru_RU", new String("\u0418\u0437\u043E\u0431\u0440. Ctr"));
	I18n_seriesAbrv.putValue("de", new String("Serie"));
	I18n_seriesAbrv.putValue("en_US", new String("Ser"));
	I18n_seriesAbrv.putValue("es_MX", new String("Ser"));
	I18n_seriesAbrv.putValue("fr", new String("S\u00c3\u00a9r"));
	I18n_seriesAbrv.putValue("it", new String("Ser"));
	I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r"));
	I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
	I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
	I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
	I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
	I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
	I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));
	I18n_seriesAbrv.putValue("ru_RU", new String("\u0421\u0435\u0440."));
	I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G"));
	I18n_triggerDelayAbrv.putValue("en_US", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("es_MX", new String("PLZDIS"));
	I18n_triggerDelayAbrv.putValue("fr", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("it", new String("RITSIN"));
	I18n_triggerDelayAbrv.putValue("pt_BR", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("sv_SE", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("pt_PT", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("da_DK", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("fi_FI", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("nb_NO", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("nl_NL", new String("TDEL"));
	I18n_triggerDelayAbrv.putValue("ru_RU", new String("\u0417\u0430\u0434\u0435\u0440\u0436\u043A\u0430 \u0432\u0440\u0435\u043C\u0435\u043D\u0438"));
	I18n_numExitationsAbrv.putValue("de", new String("NEX"));
	I18n_numExitationsAbrv.putValue("en_US", new String("NEX"));
	I18n_numExitationsAbrv.putValue("es_MX", new String("NEX"));
	I18n_numExitationsAbrv.putValue("fr", new String("NEX"));
	I18n_numExitationsAbrv.putValue("it", new String("NEX"));
	I18n_numExitationsAbrv.putValue("pt_BR", new String("NEX"));
	I18n_numExitationsAbrv.putValue("sv_SE", new String("NEX"));
	I18n_numExitationsAbrv.putValue("pt_PT", new String("NEX"));
	I18n_numExitationsAbrv.putValue("da_DK", new String("NEX"));
	I18n_numExitationsAbrv.putValue("fi_FI", new String("NEX"));
	I18n_numExitationsAbrv.putValue("nb_NO", new String("NEX"));
	I18n_numExitationsAbrv.putValue("nl_NL", new String("NEX"));
	I18n_numExitationsAbrv.putValue("ru_RU", new String("\u0427\u0438\u0441\u043B\u043E \u0432\u043E\u0437\u0431\u0443\u0436\u0434\u0435\u043D\u0438\u0439"));
	I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich"));
	I18n_scoutRangeLabel.putValue("en_US", new String("Scout range"));
	I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout"));
	I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout"));
	I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout"));
	I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
	I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\u00c3\u00a5ng"));
	I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
	I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
	I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
	I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
	I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));
	I18n_scoutRangeLabel.putValue("ru_RU", new String("\u0414\u0438\u0430\u043F\u0430\u0437\u043E\u043D \u0442\u043E\u043F\u043E\u0433\u0440\u0430\u043C\u043C\u044B"));
	VasCollapse.putValue("1",new String("COL "));
	VasCollapse.putValue("2",new String("MAG "));
	VasCollapse.putValue("3",new String("R/L "));
	VasCollapse.putValue("4",new String("A/P "));
	VasCollapse.putValue("5",new String("S/I "));
	VasCollapse.putValue("6",new String("PJN "));
	VasCollapse.putValue("7",new String("ALL "));
	VasCollapse.putValue("8",new String("OMAG "));
	VasCollapse.putValue("9",new String("OR/L "));
	VasCollapse.putValue("10",new String("OA/P "));
	VasCollapse.putValue("11",new String("OS/I "));
	VasCollapse.putValue("12",new String("OALL "));
	VasCollapse.putValue("13",new String("OCOL "));
	VasCollapse.putValue("14",new String("T2 "));
	VasCollapse.putValue("15",new String("CMB "));
	VasCollapse.putValue("16",new String("DTI "));
	VasCollapse.putValue("17",new String("eADC "));
	VasCollapse.putValue("18",new String("FA "));
	VasCollapse.putValue("19",new String("T2WT "));
	VasCollapse.putValue("20",new String("ADC "));
	VasCollapse.putValue("21",new String("SDC "));
	VasCollapse.putValue("22",new String("VDC "));
	VasCollapse.putValue("23",new String("MDC "));
	VasCollapse.putValue("24",new String("VR "));
	VasCollapse.putValue("25",new String("RA "));
	VasCollapse.putValue("26",new String("SA-Ua "));
	VasCollapse.putValue("27",new String("VA-Ua "));
	VasCollapse.putValue("28",new String("VS-Ua "));
	VasCollapse.putValue("29",new String("MinEV "));
	VasCollapse.putValue("30",new String("MidEV "));
	VasCollapse.putValue("31",new String("MaxEV "));
	VasCollapse.putValue("32",new String("VAR "));
	VasCollapse.putValue("33",new String("SUB "));
	VasCollapse.putValue("34",new String("W "));
	VasCollapse.putValue("35",new String("F "));
	VasCollapse.putValue("36",new String("InPh "));
	VasCollapse.putValue("37",new String("OutPh "));
	VasCollapse.putValue("38",new String("Fmap "));
	VasCollapse.putValue("39",new String(" "));
	VasCollapse.putValue("40",new String("E+M "));
	VasCollapse.putValue("41",new String("E "));
	VasCollapse.putValue("42",new String("WV "));
	VasCollapse.putValue("43",new String("Dir1 "));
	VasCollapse.putValue("44",new String("Dir2 "));
	VasCollapse.putValue("45",new String("Dir3 "));
	VasCollapse.putValue("46",new String("Dir4 "));
	VasCollapse.putValue("47",new String("FF "));
	VasCollapse.putValue("48",new String("R2* "));
	VasCollapse.putValue("49",new String("WF "));
	I18n_coilLabel.putValue("de", new String("Spule"));
	I18n_coilLabel.putValue("en_US", new String("Coil"));
	I18n_coilLabel.putValue("es_MX", new String("Bobina"));
	I18n_coilLabel.putValue("fr", new String("Antenne"));
	I18n_coilLabel.putValue("it", new String("Bobina"));
	I18n_coilLabel.putValue("pt_BR", new String("Bobina"));
	I18n_coilLabel.putValue("sv_SE", new String("Spole"));
	I18n_coilLabel.putValue("pt_PT", new String("Bobina"));
	I18n_coilLabel.putValue("da_DK", new String("AlSpoleg"));
	I18n_coilLabel.putValue("fi_FI", new String("Kela"));
	I18n_coilLabel.putValue("nb_NO", new String("Coil"));
	I18n_coilLabel.putValue("nl_NL", new String("Spoel"));
	I18n_coilLabel.putValue("ru_RU", new String("\u041A\u0430\u0442\u0443\u0448\u043A\u0430"));
	I18n_prone.putValue("de", new String("Bauch"));
	I18n_prone.putValue("en_US", new String("Prone"));
	I18n_prone.putValue("es_MX", new String("Prono"));
	I18n_prone.putValue("fr", new String("Ventre"));
	I18n_prone.putValue("it", new String("Prono"));
	I18n_prone.putValue("pt_BR", new String("Prono"));
	I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg"));
	I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
	I18n_prone.putValue("da_DK", new String("Ligg."));
	I18n_prone.putValue("fi_FI", new String("Pysty"));
	I18n_prone.putValue("nb_NO", new String("Mageleie"));
	I18n_prone.putValue("nl_NL", new String("Vatbaar"));
	I18n_prone.putValue("ru_RU", new String("\u041B\u0435\u0436\u0430 \u043D\u0430 \u0436\u0438\u0432\u043E\u0442\u0435"));
	I18n_echoLabel.putValue("de", new String("Echo"));
	I18n_echoLabel.putValue("en_US", new String("Echo"));
	I18n_echoLabel.putValue("es_MX", new String("Eco"));
	I18n_echoLabel.putValue("fr", new String("Echo"));
	I18n_echoLabel.putValue("it", new String("Eco"));
	I18n_echoLabel.putValue("pt_BR", new String("Eco"));
	I18n_echoLabel.putValue("sv_SE", new String("Eko"));
	I18n_echoLabel.putValue("pt_PT", new String("Eco"));
	I18n_echoLabel.putValue("da_DK", new String("Ekko"));
	I18n_echoLabel.putValue("fi_FI", new String("Kaik"));
	I18n_echoLabel.putValue("nb_NO", new String("Ekko"));
	I18n_echoLabel.putValue("nl_NL", new String("Echo"));
	I18n_echoLabel.putValue("ru_RU", new String("\u042D\u0445\u043E-\u0441\u0438\u0433\u043D\u0430\u043B"));
	I18n_left.putValue("de", new String("Links"));
	I18n_left.putValue("en_US", new String("left"));
	I18n_left.putValue("es_MX", new String("a la izquierda"));
	I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche"));
	I18n_left.putValue("it", new String("sinistra"));
	I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda"));
	I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster"));
	I18n_left.putValue("pt_PT", new String("esquerda"));
	I18n_left.putValue("da_DK", new String("ven."));
	I18n_left.putValue("fi_FI", new String("vas"));
	I18n_left.putValue("nb_NO", new String("venst"));
	I18n_left.putValue("nl_NL", new String("links"));
	I18n_left.putValue("ru_RU", new String("\u0432\u043B\u0435\u0432\u043E"));
	FLAnnotTable.putValue("0",new String("   "));
	FLAnnotTable.putValue("0F",new String("L/R"));
	FLAnnotTable.putValue("90",new String("   "));
	FLAnnotTable.putValue("90F",new String("L/R"));
	FLAnnotTable.putValue("180",new String("   "));
	FLAnnotTable.putValue("180F",new String("T/B"));
	FLAnnotTable.putValue("270",new String("   "));
	FLAnnotTable.putValue("270F",new String("T/B"));
	I18n_algAbrv.putValue("de", new String("Alg"));
	I18n_algAbrv.putValue("en_US", new String("Alg"));
	I18n_algAbrv.putValue("es_MX", new String("Alg"));
	I18n_algAbrv.putValue("fr", new String("Alg"));
	I18n_algAbrv.putValue("it", new String("Alg"));
	I18n_algAbrv.putValue("pt_BR", new String("Alg"));
	I18n_algAbrv.putValue("sv_SE", new String("Alg"));
	I18n_algAbrv.putValue("pt_PT", new String("Alg"));
	I18n_algAbrv.putValue("da_DK", new String("Alg"));
	I18n_algAbrv.putValue("fi_FI", new String("Alg"));
	I18n_algAbrv.putValue("nb_NO", new String("Alg"));
	I18n_algAbrv.putValue("nl_NL", new String("Alg"));
	I18n_algAbrv.putValue("ru_RU", new String("\u0410\u043B\u0433\u043E\u0440."));
	I18n_historyLabel.putValue("de", new String("Krankengesch."));
	I18n_historyLabel.putValue("en_US", new String("History"));
	I18n_historyLabel.putValue("es_MX", new String("Historial"));
	I18n_historyLabel.putValue("fr", new String("Historique"));
	I18n_historyLabel.putValue("it", new String("Anamnesi"));
	I18n_historyLabel.putValue("pt_BR", new String("Hist\u00c3\u00b3rico"));
	I18n_historyLabel.putValue("sv_SE", new String("Historik"));
	I18n_historyLabel.putValue("pt_PT", new String("Hist\u00c3\u00b3rico"));
	I18n_historyLabel.putValue("da_DK", new String("Histo."));
	I18n_historyLabel.putValue("fi_FI", new String("Histor."));
	I18n_historyLabel.putValue("nb_NO", new String("Hist."));
	I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));
	I18n_historyLabel.putValue("ru_RU", new String("\u0418\u0441\u0442\u043E\u0440\u0438\u044F"));
	Ps_Flag.putValue("0",new String(""));
	Ps_Flag.putValue("1",new String("a"));
	Ps_Flag.putValue("2",new String("A"));
	Ps_Flag.putValue("3",new String("M"));
	Ps_Flag.putValue("4",new String("aM"));
	Ps_Flag.putValue("5",new String("AM"));
	VasMode.putValue("0",new String(""));
	VasMode.putValue("1",new String("TOF/"));
	VasMode.putValue("2",new String("PC/"));
	VasMode.putValue("3",new String("ANGIO/"));
	I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
	I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
	I18n_cineimLabel.putValue("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n"));
	I18n_cineimLabel.putValue("fr", new String("M\u00c3\u00a9thode d'interpolation"));
	I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
	I18n_cineimLabel.putValue("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
	I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
	I18n_cineimLabel.putValue("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
	I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
	I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
	I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00c3\u00b8yingsmetode"));
	I18n_cineimLabel.putValue("nl_NL", new String("Interpolatiemethode"));
	I18n_cineimLabel.putValue("ru_RU", new String("\u041C\u0435\u0442\u043E\u0434 \u0438\u043D\u0442\u0435\u0440\u043F\u043E\u043B\u044F\u0446\u0438\u0438"));
	I18n_psdAbrv.putValue("de", new String("PSD"));
	I18n_psdAbrv.putValue("en_US", new String("PSD"));
	I18n_psdAbrv.putValue("es_MX", new String("PSD"));
	I18n_psdAbrv.putValue("fr", new String("PSD"));
	I18n_psdAbrv.putValue("it", new String("PSD"));
	I18n_psdAbrv.putValue("pt_BR", new String("PSD"));
	I18n_psdAbrv.putValue("sv_SE", new String("PSD"));
	I18n_psdAbrv.putValue("pt_PT", new String("PSD"));
	I18n_psdAbrv.putValue("da_DK", new String("PSD"));
	I18n_psdAbrv.putValue("fi_FI", new String("PSD"));
	I18n_psdAbrv.putValue("nb_NO", new String("PSD"));
	I18n_psdAbrv.putValue("nl_NL", new String("PSD"));
	I18n_psdAbrv.putValue("ru_RU", new String("\u0412\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u043D\u044B\u0439 \u0448\u0430\u0433 \u043F\u0440\u043E\u0446\u0435\u0434\u0443\u0440\u044B"));
	I18n_imagesLabel.putValue("de", new String("Bilder"));
	I18n_imagesLabel.putValue("en_US", new String("images"));
	I18n_imagesLabel.putValue("es_MX", new String("im\u00c3\u00a1genes"));
	I18n_imagesLabel.putValue("fr", new String("images"));
	I18n_imagesLabel.putValue("it", new String("immagini"));
	I18n_imagesLabel.putValue("pt_BR", new String("imagens"));
	I18n_imagesLabel.putValue("sv_SE", new String("bilder"));
	I18n_imagesLabel.putValue("pt_PT", new String("imagens"));
	I18n_imagesLabel.putValue("da_DK", new String("bill."));
	I18n_imagesLabel.putValue("fi_FI", new String("kuvat"));
	I18n_imagesLabel.putValue("nb_NO", new String("bilder"));
	I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen"));
	I18n_imagesLabel.putValue("ru_RU", new String("\u0438\u0437\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u044F"));
	I18n_month12.putValue("de_DE", new String("Dez"));
	I18n_month12.putValue("en_US", new String("Dec"));
	I18n_month12.putValue("es_MX", new String("dic"));
	I18n_month12.putValue("fr_FR", new String("d\u00c3\u00a9c"));
	I18n_month12.putValue("it_IT", new String("dic"));
	I18n_month12.putValue("pt_BR", new String("dez"));
	I18n_month12.putValue("sv_SE", new String("Dec"));
	I18n_month12.putValue("pt_PT", new String("Dez"));
	I18n_month12.putValue("da_DK", new String("Dec"));
	I18n_month12.putValue("fi_FI", new String("Jou"));
	I18n_month12.putValue("nb_NO", new String("Des"));
	I18n_month12.putValue("nl_NL", new String("Dec"));
	I18n_month12.putValue("ru_RU", new String("\u0414\u0435\u043A."));
	I18n_vertical.putValue("de", new String("vertikal"));
	I18n_vertical.putValue("en_US", new String("vertical"));
	I18n_vertical.putValue("es_MX", new String("sentado"));
	I18n_vertical.putValue("fr", new String("assis"));
	I18n_vertical.putValue("it", new String("seduto"));
	I18n_vertical.putValue("pt_BR", new String("sentado"));
	I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt"));
	I18n_vertical.putValue("pt_PT", new String("vertical"));
	I18n_vertical.putValue("da_DK", new String("vertikal"));
	I18n_vertical.putValue("fi_FI", new String("pysty"));
	I18n_vertical.putValue("nb_NO", new String("vertikal"));
	I18n_vertical.putValue("nl_NL", new String("verticaal"));
	I18n_vertical.putValue("ru_RU", new String("\u0432\u0435\u0440\u0442\u0438\u043A\u0430\u043B\u044C\u043D\u044B\u0439"));
	I18n_month11.putValue("de_DE", new String("Nov"));
	I18n_month11.putValue("en_US", new String("Nov"));
	I18n_month11.putValue("es_MX", new String("nov"));
	I18n_month11.putValue("fr_FR", new String("nov"));
	I18n_month11.putValue("it_IT", new String("nov"));
	I18n_month11.putValue("pt_BR", new String("nov"));
	I18n_month11.putValue("sv_SE", new String("Nov"));
	I18n_month11.putValue("pt_PT", new String("Nov"));
	I18n_month11.putValue("da_DK", new String("Nov"));
	I18n_month11.putValue("fi_FI", new String("Mar"));
	I18n_month11.putValue("nb_NO", new String("Nov"));
	I18n_month11.putValue("nl_NL", new String("Nov"));
	I18n_month11.putValue("ru_RU", new String("\u041D\u043E\u044F\u0431."));
	I18n_month10.putValue("de_DE", new String("Okt"));
	I18n_month10.putValue("en_US", new String("Oct"));
	I18n_month10.putValue("es_MX", new String("oct"));
	I18n_month10.putValue("fr_FR", new String("oct"));
	I18n_month10.putValue("it_IT", new String("ott"));
	I18n_month10.putValue("pt_BR", new String("out"));
	I18n_month10.putValue("sv_SE", new String("Okt"));
	I18n_month10.putValue("pt_PT", new String("Out"));
	I18n_month10.putValue("da_DK", new String("Okt"));
	I18n_month10.putValue("fi_FI", new String("Lok"));
	I18n_month10.putValue("nb_NO", new String("Okt"));
	I18n_month10.putValue("nl_NL", new String("Okt"));
	I18n_month10.putValue("ru_RU", new String("\u041E\u043A\u0442."));
	I18n_center.putValue("de", new String("Mitte"));
	I18n_center.putValue("en_US", new String("center"));
	I18n_center.putValue("es_MX", new String("en el centro"));
	I18n_center.putValue("fr", new String("centrale"));
	I18n_center.putValue("it", new String("centrale"));
	I18n_center.putValue("pt_BR", new String("central"));
	I18n_center.putValue("sv_SE", new String("centrera"));
	I18n_center.putValue("pt_PT", new String("centro"));
	I18n_center.putValue("da_DK", new String("center"));
	I18n_center.putValue("fi_FI", new String("keski"));
	I18n_center.putValue("nb_NO", new String("senter"));
	I18n_center.putValue("nl_NL", new String("midden"));
	I18n_center.putValue("ru_RU", new String("\u0446\u0435\u043D\u0442\u0440"));


	nbGroups = 66;

	groupOn = new boolean[nbGroups];

	groupName = new String[nbGroups];
	groupName[22]="partial";
	groupName[65]="none";
	groupName[5]="System_Name";
	groupName[23]="Report_Cursor";
	groupName[0]="all";
	groupName[13]="Right_Marker";
	groupName[15]="Scan_Time";
	groupName[8]="geometry";
	groupName[9]="Scan_Parameters";
	groupName[12]="Left_Marker";
	groupName[1]="Hospital_Name";
	groupName[50]="Windowing";
	groupName[19]="Scan_bottom";
	groupName[21]="Graphic_Results";
	groupName[18]="Thick_Space";
	groupName[16]="Date_Of_Birth";
	groupName[6]="Scan_Date";
	groupName[10]="Top_Marker";
	groupName[3]="Patient_Id";
	groupName[11]="Bottom_Marker";
	groupName[49]="Filter";
	groupName[57]="Accession_Number";
	groupName[14]="Patient_Name";
	groupName[4]="ESI_Information";
	groupName[2]="";
	groupName[7]="";
	groupName[17]="";
	groupName[20]="";
	groupName[24]="";
	groupName[25]="";
	groupName[26]="";
	groupName[27]="";
	groupName[28]="";
	groupName[29]="";
	groupName[30]="";
	groupName[31]="";
	groupName[32]="";
	groupName[33]="";
	groupName[34]="";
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
	groupName[51]="";
	groupName[52]="";
	groupName[53]="";
	groupName[54]="";
	groupName[55]="";
	groupName[56]="";
	groupName[58]="";
	groupName[59]="";
	groupName[60]="";
	groupName[61]="";
	groupName[62]="";
	groupName[63]="";
	groupName[64]="";


	ApGroup aGroup;

	// add "partial" group
	ApGroup partialGroup = new ApGroup(this,"partial",22);
	addTopGroup(partialGroup);
	addGroup(partialGroup);
	partialGroup.addChild("Scan_Parameters");

	// Add "Scan_Parameters" Group
	aGroup=new ApGroup(this,"Scan_Parameters",9);
	aGroup.setI18n(0,"Scan_Parameters");
	aGroup.setI18n(2,"acquisition");
	aGroup.setI18n(1,"exploraci\u00c3\u00b3n");
	aGroup.setI18n(4,"Scan");
	aGroup.setI18n(3,"scansione");
	aGroup.setI18n(5,"corte");
	aGroup.setI18n(10,"Параметры_сканирования");
	addGroup(aGroup);

	// Add "Accession_Number" under "partial" and define its group
	partialGroup.addChild("Accession_Number");
	addGroup(new ApGroup(this,"Accession_Number",57));

	// Add "Date_Of_Birth" under "partial" and define its group
	partialGroup.addChild("Date_Of_Birth");
	aGroup = new ApGroup(this,"Date_Of_Birth",16);
	aGroup.setI18n(0, "date_of_birth");
	aGroup.setI18n(2, "date de naissance du patient");
	aGroup.setI18n(1, "fecha de nac. del paciente");
	aGroup.setI18n(4, "Geb.datum des Patienten");
	aGroup.setI18n(3, "Data di nascita paziente");
	aGroup.setI18n(5, "data de nascimento do paciente");
	aGroup.setI18n(10,"Дата_рождения");
	addGroup(aGroup);

	// Add "ESI_Information" under "partial" and define its group
	partialGroup.addChild("ESI_Information");
	aGroup=new ApGroup(this,"ESI_Information",4);
	aGroup.setI18n(0,"ESI_Information");
	aGroup.setI18n(2,"esi");
	aGroup.setI18n(1,"esi");
	aGroup.setI18n(4,"esi");
	aGroup.setI18n(3,"esi");
	aGroup.setI18n(5,"esi");
	aGroup.setI18n(10,"Информация_ESI");
	addGroup(aGroup);

	// Add "Graphic_Results" under "partial", with "Report_Cursor" as its child
	partialGroup.addChild("Graphic_Results");
	aGroup=new ApGroup(this,"Graphic_Results",21);
	addGroup(aGroup);
	aGroup.addChild("Report_Cursor");

	// Add "Report_Cursor" Group
	addGroup(new ApGroup(this,"Report_Cursor",23));

	// Add "Thick_Space" under "partial" and define its group
	partialGroup.addChild("Thick_Space");
	aGroup=new ApGroup(this,"Thick_Space",18);
	aGroup.setI18n(0,"Thick Space");
	aGroup.setI18n(2,"Espace \u00c3\u00a9pais");
	aGroup.setI18n(1,"");
	aGroup.setI18n(4,"Dicker Abstand");
	aGroup.setI18n(3,"Spazio spesso");
	aGroup.setI18n(5,"");
	aGroup.setI18n(6,"Bredt mellomrom");
	aGroup.setI18n(10,"Толстое_пространство");
	addGroup(aGroup);

	// Add "Bottom_Marker" under "partial" and define its group
	partialGroup.addChild("Bottom_Marker");
	aGroup=new ApGroup(this,"Bottom_Marker",11);
	aGroup.setI18n(0,"bottom");
	aGroup.setI18n(2,"bas");
	aGroup.setI18n(1,"abajo");
	aGroup.setI18n(4,"Unten");
	aGroup.setI18n(3,"basso");
	aGroup.setI18n(5,"baixo");
	aGroup.setI18n(10,"низ");
	addGroup(aGroup);

	// Add "Windowing" under "partial" and define its group
	partialGroup.addChild("Windowing");
	addGroup(new ApGroup(this,"Windowing",50));

	// Add "Top_Marker" under "partial" and define its group
	partialGroup.addChild("Top_Marker");
	aGroup=new ApGroup(this,"Top_Marker",10);
	aGroup.setI18n(0,"top");
	aGroup.setI18n(2,"haut");
	aGroup.setI18n(1,"arriba.");
	aGroup.setI18n(4,"Oben");
	aGroup.setI18n(3,"alto");
	aGroup.setI18n(5,"cima");
	aGroup.setI18n(10,"вверх");
	addGroup(aGroup);

	// Add "Right_Marker" under "partial" and define its group
	partialGroup.addChild("Right_Marker");
	aGroup = new ApGroup(this,"Right_Marker",13);
	aGroup.setI18n(0,"right");
	aGroup.setI18n(2,"droite");
	aGroup.setI18n(1,"derecha");
	aGroup.setI18n(4,"Rechts");
	aGroup.setI18n(3,"destra");
	aGroup.setI18n(5,"direita");
	aGroup.setI18n(10,"вправо");
	addGroup(aGroup);

	// Add "geometry" under "partial" and define its group
	partialGroup.addChild("geometry");
	aGroup = new ApGroup(this,"geometry",8);
	aGroup.setI18n(0,"geometry");
	aGroup.setI18n(2,"g\u00c3\u00a9om\u00c3\u00a9trie");
	aGroup.setI18n(1,"geometr\u00c3\u00ada");
	aGroup.setI18n(4,"Geometrie");
	aGroup.setI18n(3,"geometria");
	aGroup.setI18n(5,"geometria");
	aGroup.setI18n(10," геометрия");
	addGroup(aGroup);

	// Add "Patient_Name" under "partial" and define its group
	partialGroup.addChild("Patient_Name");
	aGroup = new ApGroup(this,"Patient_Name",14);
	aGroup.setI18n(0,"Patient_Name");
	aGroup.setI18n(2,"Nom_du_patient");
	aGroup.setI18n(1,"Nombre_del_paciente");
	aGroup.setI18n(4,"Patientenname");
	aGroup.setI18n(3,"nome_paziente");
	aGroup.setI18n(5,"here");
	aGroup.setI18n(10,"Имя_пациента");
	addGroup(aGroup);

	// Add "Left_Marker" under "partial" and define its group
	partialGroup.addChild("Left_Marker");
	aGroup = new ApGroup(this,"Left_Marker",12);
	aGroup.setI18n(0,"left");
	aGroup.setI18n(2,"gauche");
	aGroup.setI18n(1,"izquierda");
	aGroup.setI18n(4,"Links");
	aGroup.setI18n(3,"sinistra");
	aGroup.setI18n(5,"esquerda");
	aGroup.setI18n(10,"влево");
	addGroup(aGroup);

	// Add "Scan_Date" under "partial" and define its group
	partialGroup.addChild("Scan_Date");
	aGroup = new ApGroup(this,"Scan_Date",6);
	aGroup.setI18n(0,"date");
	aGroup.setI18n(2,"date");
	aGroup.setI18n(1,"fecha");
	aGroup.setI18n(4,"Datum");
	aGroup.setI18n(3,"data");
	aGroup.setI18n(5,"data");
	aGroup.setI18n(10,"дата");
	addGroup(aGroup);


	// add "none" group
	aGroup=new ApGroup(this,"none",65);
	addTopGroup(aGroup);
	addGroup(aGroup);
	aGroup.addChild("Graphic_Results");
	aGroup.addChild("Windowing");


	// add "all" group
	ApGroup allGroup = new ApGroup(this,"all",0);
	addTopGroup(allGroup);
	addGroup(allGroup);


	// Add "System_Name" under "all" and define its group
	allGroup.addChild("System_Name");
	aGroup = new ApGroup(this,"System_Name",5);
	aGroup.setI18n(0,"system");
	aGroup.setI18n(2,"syst\u00c3\u00a8me");
	aGroup.setI18n(1,"sistema");
	aGroup.setI18n(4,"System");
	aGroup.setI18n(3,"sistema");
	aGroup.setI18n(5,"sistema");
	aGroup.setI18n(10,"система");
	addGroup(aGroup);

	allGroup.addChild("Report_Cursor");
	allGroup.addChild("Right_Marker");

	// Add "Scan_Time" under "all" and define its group
	allGroup.addChild("Scan_Time");
	aGroup = new ApGroup(this,"Scan_Time",15);
	aGroup.setI18n(0,"Scan_Time");
	aGroup.setI18n(2,"heure");
	aGroup.setI18n(1,"hora");
	aGroup.setI18n(4,"Zeit");
	aGroup.setI18n(3,"ora");
	aGroup.setI18n(5,"hora");
	aGroup.setI18n(10,"Время_сканирования");
	addGroup(aGroup);

	allGroup.addChild("geometry");
	allGroup.addChild("Scan_Parameters");
	allGroup.addChild("Left_Marker");

	// Add "Hospital_Name" under "all" and define its group
	allGroup.addChild("Hospital_Name");
	aGroup = new ApGroup(this,"Hospital_Name",1);
	aGroup.setI18n(0,"hospital");
	aGroup.setI18n(2,"hospital");
	aGroup.setI18n(1,"hospital");
	aGroup.setI18n(4,"Krankenhaus");
	aGroup.setI18n(3,"ospedale");
	aGroup.setI18n(5,"hospital");
	aGroup.setI18n(10,"медицинское учреждение");
	addGroup(aGroup);

	allGroup.addChild("Windowing");

	// Add "Scan_bottom" under "all" and define its group
	allGroup.addChild("Scan_bottom");
	addGroup(new ApGroup(this,"Scan_bottom",19));

	allGroup.addChild("Graphic_Results");
	allGroup.addChild("Thick_Space");
	allGroup.addChild("Date_Of_Birth");
	allGroup.addChild("Scan_Date");
	allGroup.addChild("Top_Marker");

	// Add "Patient_Id" under "all" and define its group
	allGroup.addChild("Patient_Id");
	aGroup = new ApGroup(this,"Patient_Id",3);
	aGroup.setI18n(0,"Patient_Id");
	aGroup.setI18n(2,"ID_de_paciente");
	aGroup.setI18n(1,"ID_de_paciente");
	aGroup.setI18n(4,"Patienten-ID");
	aGroup.setI18n(3,"ID_paziente");
	aGroup.setI18n(5,"nome_do_paciente");
	aGroup.setI18n(10,"Идентификатор_пациента");
	addGroup(aGroup);

	allGroup.addChild("Bottom_Marker");

	// Add "Filter" under "all" and define its group
	allGroup.addChild("Filter");
	addGroup(new ApGroup(this,"Filter",49));

	allGroup.addChild("Accession_Number");
	allGroup.addChild("Patient_Name");
	allGroup.addChild("ESI_Information");

	// add elements to the assigners table
	varrasSouth rasSouthAssigner = new varrasSouth();
	assigners.put("rasSouth",rasSouthAssigner);
	varrasWest rasWestAssigner = new varrasWest();
	assigners.put("rasWest",rasWestAssigner);
	varrasNorth rasNorthAssigner = new varrasNorth();
	assigners.put("rasNorth",rasNorthAssigner);
	varwindowWidth windowWidthAssigner = new varwindowWidth();
	assigners.put("windowWidth",windowWidthAssigner);
	varcurrentOrientation currentOrientationAssigner = new varcurrentOrientation();
	assigners.put("currentOrientation",currentOrientationAssigner);
	varwindowTitle windowTitleAssigner = new varwindowTitle();
	assigners.put("windowTitle",windowTitleAssigner);
	varreportPixel_V reportPixelVAssigner = new varreportPixel_V();
	assigners.put("reportPixel_V",reportPixelVAssigner);
	varreportPixel_S reportPixelSAssigner = new varreportPixel_S();
	assigners.put("reportPixel_S",reportPixelSAssigner);
	varreportPixel_R reportPixelRAssigner = new varreportPixel_R();
	assigners.put("reportPixel_R",reportPixelRAssigner);
	varreportPixel_A reportPixelAAssigner = new varreportPixel_A();
	assigners.put("reportPixel_A",reportPixelAAssigner);
	varroiResult3 roiResult3Assigner = new varroiResult3();
	assigners.put("roiResult3",roiResult3Assigner);
	varroiResult2 roiResult2Assigner = new varroiResult2();
	assigners.put("roiResult2",roiResult2Assigner);
	varroiResult1 roiResult1Assigner = new varroiResult1();
	assigners.put("roiResult1",roiResult1Assigner);
	varstretchDescription stretchDescriptionAssigner = new varstretchDescription();
	assigners.put("stretchDescription",stretchDescriptionAssigner);
	varcurrentFilterDescription currentFilterDescriptionAssigner = new varcurrentFilterDescription();
	assigners.put("currentFilterDescription",currentFilterDescriptionAssigner);
	varzoomFactor zoomFactorAssigner = new varzoomFactor();
	assigners.put("zoomFactor",zoomFactorAssigner);
	vartimedateFormat timedateFormatAssigner = new vartimedateFormat();
	assigners.put("timedateFormat",timedateFormatAssigner);
	varClipPatientName clipPatientNameAssigner = new varClipPatientName();
	assigners.put("ClipPatientName",clipPatientNameAssigner);
	varwindowLevel windowLevelAssigner = new varwindowLevel();
	assigners.put("windowLevel",windowLevelAssigner);
	varlang langAssigner = new varlang();
	assigners.put("lang",langAssigner);
	varrasEast rasEastAssigner = new varrasEast();
	assigners.put("rasEast",rasEastAssigner);


	// DICOM elements used by this style, as "group,element" in decimal
	dicomElements = new String[169];
	dicomElements[0]="41,4118";
	dicomElements[1]="39,4147";
	dicomElements[2]="24,4352";
	dicomElements[3]="24,135";
	dicomElements[4]="24,4880";
	dicomElements[5]="24,4880";
	dicomElements[6]="24,4880";
	dicomElements[7]="24,4880";
	dicomElements[8]="24,4880";
	dicomElements[9]="25,4300";
	dicomElements[10]="67,4153";
	dicomElements[11]="25,4260";
	dicomElements[12]="32,4161";
	dicomElements[13]="24,148";
	dicomElements[14]="25,4239";
	dicomElements[15]="33,4178";
	dicomElements[16]="24,134";
	dicomElements[17]="25,4126";
	dicomElements[18]="32,55";
	dicomElements[19]="67,4144";
	dicomElements[20]="25,4312";
	dicomElements[21]="25,4225";
	dicomElements[22]="32,17";
	dicomElements[23]="25,4255";
	dicomElements[24]="16,16";
	dicomElements[25]="24,4884";
	dicomElements[26]="24,80";
	dicomElements[27]="24,36";
	dicomElements[28]="39,4149";
	dicomElements[29]="16,64";
	dicomElements[30]="39,4194";
	dicomElements[31]="67,4103";
	dicomElements[32]="8,128";
	dicomElements[33]="8,34";
	dicomElements[34]="8,33";
	dicomElements[35]="41,4117";
	dicomElements[36]="16,48";
	dicomElements[37]="24,130";
	dicomElements[38]="67,16";
	dicomElements[39]="25,4252";
	dicomElements[40]="25,4313";
	dicomElements[41]="24,132";
	dicomElements[42]="8,32";
	dicomElements[43]="32,50";
	dicomElements[44]="8,35";
	dicomElements[45]="33,4177";
	dicomElements[46]="33,4190";
	dicomElements[47]="24,36985";
	dicomElements[48]="33,4187";
	dicomElements[49]="33,4186";
	dicomElements[50]="24,35";
	dicomElements[51]="8,4192";
	dicomElements[52]="24,4240";
	dicomElements[53]="8,144";
	dicomElements[54]="32,19";
	dicomElements[55]="32,4160";
	dicomElements[56]="25,4275";
	dicomElements[57]="25,4320";
	dicomElements[58]="25,4288";
	dicomElements[59]="24,133";
	dicomElements[60]="25,4274";
	dicomElements[61]="32,16";
	dicomElements[62]="67,4102";
	dicomElements[63]="33,4182";
	dicomElements[64]="25,4276";
	dicomElements[65]="24,4882";
	dicomElements[66]="67,4207";
	dicomElements[67]="8,112";
	dicomElements[68]="67,4223";
	dicomElements[69]="16,4112";
	dicomElements[70]="25,4299";
	dicomElements[71]="40,48";
	dicomElements[72]="67,4243";
	dicomElements[73]="39,4193";
	dicomElements[74]="39,4192";
	dicomElements[75]="24,4160";
	dicomElements[76]="8,22";
	dicomElements[77]="67,4141";
	dicomElements[78]="39,4164";
	dicomElements[79]="39,4162";
	dicomElements[80]="24,4128";
	dicomElements[81]="39,4163";
	dicomElements[82]="67,4104";
	dicomElements[83]="24,34";
	dicomElements[84]="39,4145";
	dicomElements[85]="40,17";
	dicomElements[86]="25,4269";
	dicomElements[87]="25,4272";
	dicomElements[88]="24,4688";
	dicomElements[89]="24,4192";
	dicomElements[90]="25,4114";
	dicomElements[91]="32,261";
	dicomElements[92]="67,4239";
	dicomElements[93]="67,4244";
	dicomElements[94]="25,4222";
	dicomElements[95]="24,136";
	dicomElements[96]="24,128";
	dicomElements[97]="67,4152";
	dicomElements[98]="67,4152";
	dicomElements[99]="67,4152";
	dicomElements[100]="67,4152";
	dicomElements[101]="67,4152";
	dicomElements[102]="67,4152";
	dicomElements[103]="67,4152";
	dicomElements[104]="67,4152";
	dicomElements[105]="67,4152";
	dicomElements[106]="67,4152";
	dicomElements[107]="67,4152";
	dicomElements[108]="67,4152";
	dicomElements[109]="67,4152";
	dicomElements[110]="67,4152";
	dicomElements[111]="33,4189";
	dicomElements[112]="67,4258";
	dicomElements[113]="25,4271";
	dicomElements[114]="33,4184";
	dicomElements[115]="25,4273";
	dicomElements[116]="39,4150";
	dicomElements[117]="25,4186";
	dicomElements[118]="24,20736";
	dicomElements[119]="67,4261";
	dicomElements[120]="8,4112";
	dicomElements[121]="24,131";
	dicomElements[122]="8,80";
	dicomElements[123]="33,4175";
	dicomElements[124]="33,4183";
	dicomElements[125]="25,4286";
	dicomElements[126]="67,4192";
	dicomElements[127]="25,4311";
	dicomElements[128]="67,4236";
	dicomElements[129]="67,4106";
	dicomElements[130]="16,32";
	dicomElements[131]="67,4263";
	dicomElements[132]="67,4251";
	dicomElements[133]="67,4243";
	dicomElements[134]="39,4145";
	dicomElements[135]="67,4105";
	dicomElements[136]="8,4158";
	dicomElements[137]="24,32";
	dicomElements[138]="24,33";
	dicomElements[139]="25,4241";
	dicomElements[140]="8,65";
	dicomElements[141]="67,4149";
	dicomElements[142]="39,4160";
	dicomElements[143]="24,16";
	dicomElements[144]="9,4122";
	dicomElements[145]="24,145";
	dicomElements[146]="32,4098";
	dicomElements[147]="24,4232";
	dicomElements[148]="32,256";
	dicomElements[149]="24,149";
	dicomElements[150]="8,50";
	dicomElements[151]="8,49";
	dicomElements[152]="8,48";
	dicomElements[153]="40,16";
	dicomElements[154]="8,51";
	dicomElements[155]="8,4240";
	dicomElements[156]="39,4146";
	dicomElements[157]="25,4301";
	dicomElements[158]="8,8";
	dicomElements[159]="25,4338";
	dicomElements[160]="33,4179";
	dicomElements[161]="67,4148";
	dicomElements[162]="25,4309";
	dicomElements[163]="33,4188";
	dicomElements[164]="24,129";
	dicomElements[165]="24,4194";
	dicomElements[166]="67,4140";
	dicomElements[167]="67,4228";
	dicomElements[168]="9,4100";




	initLayout();

		} // end of constructor

	
	// Builds the annotation segments of this style and registers each one.
	void initLayout() {
		ApSeg LSest;

		LSest = null;
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,0,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.V,"#ffffff");
		LSest.annotationKey = 0;
		LSest.priority = 9;
		LSest.name = "ArasE";
		LSest.groupNumber = 13;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 1;
		LSest.priority = 7;
		LSest.name = "AHospName";
		LSest.groupNumber = 1;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(1,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 2;
		LSest.priority = 7;
		LSest.name = "AAccessionNumber";
		LSest.groupNumber = 57;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(2,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 3;
		LSest.priority = 9;
		LSest.name = "AShortPatientName";
		LSest.groupNumber = 14;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(3,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 4;
		LSest.priority = 5;
		LSest.name = "ASex";
		LSest.groupNumber = 3;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(3,1,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 5;
		LSest.priority = 5;
		LSest.name = "AAge";
		LSest.groupNumber = 3;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(3,1,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 6;
		LSest.priority = 5;
		LSest.name = "AShortPatID";
		LSest.groupNumber = 3;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(4,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 7;
		LSest.priority = 7;
		LSest.name = "ABirthDate";
		LSest.groupNumber = 16;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(5,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 8;
		LSest.priority = 5;
		LSest.name = "AAcqDate";
		LSest.groupNumber = 6;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(6,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 9;
		LSest.priority = 5;
		LSest.name = "AAcqTime";
		LSest.groupNumber = 15;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(7,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 10;
		LSest.priority = 9;
		LSest.name = "AzoomFactor";
		LSest.groupNumber = 8;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(8,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 11;
		LSest.priority = 9;
		LSest.name = "AcurrentFL";
		LSest.groupNumber = 8;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(9,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 12;
		LSest.priority = 9;
		LSest.name = "AcurrentROT";
		LSest.groupNumber = 8;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 13;
		LSest.priority = 7;
		LSest.name = "AviewFilterType";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(11,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 14;
		LSest.priority = 9;
		LSest.name = "ArepPixR";
		LSest.groupNumber = 23;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(12,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 15;
		LSest.priority = 9;
		LSest.name = "ArepPixA";
		LSest.groupNumber = 23;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(13,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 16;
		LSest.priority = 9;
		LSest.name = "ArepPixS";
		LSest.groupNumber = 23;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(14,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 17;
		LSest.priority = 9;
		LSest.name = "ArepPixV";
		LSest.groupNumber = 23;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(15,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 18;
		LSest.priority = 9;
		LSest.name = "AMT8";
		LSest.groupNumber = 8;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(16,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 19;
		LSest.priority = 9;
		LSest.name = "AVL1";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(17,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 20;
		LSest.priority = 9;
		LSest.name = "AVL2";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(18,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 21;
		LSest.priority = 9;
		LSest.name = "AVL3";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(19,1,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 22;
		LSest.priority = 9;
		LSest.name = "AVL4";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,2,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 23;
		LSest.priority = 9;
		LSest.name = "ArasN";
		LSest.groupNumber = 10;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 24;
		LSest.priority = 5;
		LSest.name = "AManufacturer";
		LSest.groupNumber = 5;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,3,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 25;
		LSest.priority = 5;
		LSest.name = "AModelName";
		LSest.groupNumber = 5;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,3,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 26;
		LSest.priority = 5;
		LSest.name = "AStationName";
		LSest.groupNumber = 5;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(1,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 27;
		LSest.priority = 9;
		LSest.name = "AEx";
		LSest.groupNumber = 4;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(2,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 28;
		LSest.priority = 9;
		LSest.name = "ASe";
		LSest.groupNumber = 4;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(3,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 29;
		LSest.priority = 9;
		LSest.name = "AIm";
		LSest.groupNumber = 4;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(4,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 30;
		LSest.priority = 9;
		LSest.name = "APlane";
		LSest.groupNumber = 4;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(5,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 31;
		LSest.priority = 7;
		LSest.name = "AHeartRate";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(6,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 32;
		LSest.priority = 7;
		LSest.name = "ATt";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(7,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 33;
		LSest.priority = 7;
		LSest.name = "AMENCFactor";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(7,3,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 34;
		LSest.priority = 7;
		LSest.name = "ACPhase";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(8,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 35;
		LSest.priority = 7;
		LSest.name = "AFlow";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(8,3,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 36;
		LSest.priority = 7;
		LSest.name = "ABvalue";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(9,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 37;
		LSest.priority = 7;
		LSest.name = "AprepPulse";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 38;
		LSest.priority = 7;
		LSest.name = "ABolusChasing";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,3,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 39;
		LSest.priority = 7;
		LSest.name = "AEchoTrn";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,3,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 40;
		LSest.priority = 7;
		LSest.name = "AInterleaves";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,3,3);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 41;
		LSest.priority = 7;
		LSest.name = "AViewPerSeg";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,3,4);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 42;
		LSest.priority = 7;
		LSest.name = "ARapidFrame";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(10,3,5);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 43;
		LSest.priority = 7;
		LSest.name = "AThreshold";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(11,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 44;
		LSest.priority = 7;
		LSest.name = "AProjectionAngles";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(12,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 45;
		LSest.priority = 7;
		LSest.name = "frame_StackPositionNumber";
		LSest.groupNumber = 4;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(13,3,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 46;
		LSest.priority = 7;
		LSest.name = "frame_AcquisitionNumber";
		LSest.groupNumber = 4;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,4,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.V,"#ffffff");
		LSest.annotationKey = 47;
		LSest.priority = 9;
		LSest.name = "ArasW";
		LSest.groupNumber = 12;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-10,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 48;
		LSest.priority = 7;
		LSest.name = "APsdAnnot";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-10,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 49;
		LSest.priority = 7;
		LSest.name = "ASequenceName";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-10,5,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 50;
		LSest.priority = 7;
		LSest.name = "ASequenceVariant";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-10,5,3);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 51;
		LSest.priority = 7;
		LSest.name = "AScanSequence";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-10,5,4);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 52;
		LSest.priority = 7;
		LSest.name = "AFlipAngle";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-9,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 53;
		LSest.priority = 7;
		LSest.name = "ATr";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-8,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 54;
		LSest.priority = 7;
		LSest.name = "ATe";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-7,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 55;
		LSest.priority = 7;
		LSest.name = "AEchoNum";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-7,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 56;
		LSest.priority = 7;
		LSest.name = "ABandwidth";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-7,5,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 57;
		LSest.priority = 7;
		LSest.name = "ARcvrType";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-6,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 58;
		LSest.priority = 7;
		LSest.name = "AInvTime";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-5,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 59;
		LSest.priority = 7;
		LSest.name = "ACType";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-5,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 60;
		LSest.priority = 7;
		LSest.name = "AFiltering";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-4,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 61;
		LSest.priority = 5;
		LSest.name = "AFOV";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-3,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 62;
		LSest.priority = 7;
		LSest.name = "AThk";
		LSest.groupNumber = 18;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-3,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 63;
		LSest.priority = 7;
		LSest.name = "ASpacing";
		LSest.groupNumber = 18;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-2,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 64;
		LSest.priority = 7;
		LSest.name = "AScanLocation";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-2,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 65;
		LSest.priority = 7;
		LSest.name = "AScantime";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-2,5,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 66;
		LSest.priority = 7;
		LSest.name = "APausetime";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-2,5,3);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 67;
		LSest.priority = 7;
		LSest.name = "ANum3Dslabs";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-1,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 68;
		LSest.priority = 7;
		LSest.name = "AAcquisitionMatrix";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-1,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 69;
		LSest.priority = 7;
		LSest.name = "ANumAverage";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,5,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 70;
		LSest.priority = 7;
		LSest.name = "ASeSpecAcq";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,5,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 71;
		LSest.priority = 7;
		LSest.name = "AScanOptions";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,5,2);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 72;
		LSest.priority = 7;
		LSest.name = "ASeDesc";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,5,3);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 73;
		LSest.priority = 7;
		LSest.name = "ARampedDirection";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,5,4);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 74;
		LSest.priority = 7;
		LSest.name = "ATagging";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,6,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 75;
		LSest.priority = 9;
		LSest.name = "ArasS";
		LSest.groupNumber = 11;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-7,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 76;
		LSest.priority = 7;
		LSest.name = "ARTTimer";
		LSest.groupNumber = 3;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-6,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 77;
		LSest.priority = 7;
		LSest.name = "AtiltAverage";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-5,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 78;
		LSest.priority = 7;
		LSest.name = "AMagTranOffset";
		LSest.groupNumber = 19;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-4,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 79;
		LSest.priority = 9;
		LSest.name = "ARoiResult1";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-3,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 80;
		LSest.priority = 9;
		LSest.name = "ARoiResult2";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-2,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 81;
		LSest.priority = 9;
		LSest.name = "ARoiResult3";
		LSest.groupNumber = 21;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(-1,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 82;
		LSest.priority = 7;
		LSest.name = "AFreqDir";
		LSest.groupNumber = 9;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,7,0);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 83;
		LSest.priority = 10;
		LSest.name = "AWindowWidth";
		LSest.groupNumber = 50;
		setSeg(LSest);
		LSest = new ApSeg();
		LSest.location = new ApLocation(0,7,1);
		LSest.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
		LSest.annotationKey = 84;
		LSest.priority = 10;
		LSest.name = "AWindowLevel";
		LSest.groupNumber = 50;
		setSeg(LSest);
	}

    @Override
    public void reset() {
        iC_flt_magStrength_Tesla = false;
        iV_flt_magStrength_Tesla = false;
        iC_BEST_ScanTime = false;
        iV_BEST_ScanTime = false;
        iC_annot_ihtagfa = false;
        iV_annot_ihtagfa = false;
        iC_new_fna = false;
        iV_new_fna = false;
        iC_AviewFilterType = false;
        iV_AviewFilterType = false;
        iC_nex = false;
        iV_nex = false;
        iC_echoNum = false;
        iV_echoNum = false;
        iC_AFOV = false;
        iV_AFOV = false;
        iC_TI2_1 = false;
        iV_TI2_1 = false;
        iC_GEMS_thresh_max1 = false;
        iV_GEMS_thresh_max1 = false;
        iC_int_xmtfreq_Hz = false;
        iV_int_xmtfreq_Hz = false;
        iC_defaultSizeUnit = false;
        iV_defaultSizeUnit = false;
        iC_GEMS_iopt = false;
        iV_GEMS_iopt = false;
        iC_AEchoNum = false;
        iV_AEchoNum = false;
        iC_dfov = false;
        iV_dfov = false;
        iC_magStrength = false;
        iV_magStrength = false;
        iC_acqMatrix = false;
        iV_acqMatrix = false;
        iC_acqMatrix__0 = false;
        iV_acqMatrix__0 = false;
        iC_acqMatrix__1 = false;
        iV_acqMatrix__1 = false;
        iC_acqMatrix__2 = false;
        iV_acqMatrix__2 = false;
        iC_acqMatrix__3 = false;
        iV_acqMatrix__3 = false;
        iC_GEMS_venc = false;
        iV_GEMS_venc = false;
        iC_loc_ras = false;
        iV_loc_ras = false;
        iC_scanTime = false;
        iV_scanTime = false;
        iC_numAverage = false;
        iV_numAverage = false;
        iC_annot_ihtagging = false;
        iV_annot_ihtagging = false;
        iC_GEMS_mr_slops = false;
        iV_GEMS_mr_slops = false;
        iC_seqNameOverride = false;
        iV_seqNameOverride = false;
        iC_rasSouth = false;
        iV_rasSouth = false;
        iC_AScantime = false;
        iV_AScantime = false;
        iC_cType = false;
        iV_cType = false;
        iC_theTr = false;
        iV_theTr = false;
        iC_GEMS_supp_tech = false;
        iV_GEMS_supp_tech = false;
        iC_max_im_ex_time = false;
        iV_max_im_ex_time = false;
        iC_AViewPerSeg = false;
        iV_AViewPerSeg = false;
        iC_ASeDesc = false;
        iV_ASeDesc = false;
        iC_loc = false;
        iV_loc = false;
        iC_ABolusChasing = false;
        iV_ABolusChasing = false;
        iC_percentPhasefov = false;
        iV_percentPhasefov = false;
        iC_nonCOMBimage = false;
        iV_nonCOMBimage = false;
        iC_AVL4 = false;
        iV_AVL4 = false;
        iC_tmp_flipDefined = false;
        iV_tmp_flipDefined = false;
        iC_AVL3 = false;
        iV_AVL3 = false;
        iC_AVL2 = false;
        iV_AVL2 = false;
        iC_AVL1 = false;
        iV_AVL1 = false;
        iC_tmp_plane2 = false;
        iV_tmp_plane2 = false;
        iC_nb_dicomImageType = false;
        iV_nb_dicomImageType = false;
        iC_brhc_s = false;
        iV_brhc_s = false;
        iC_GEMS_swappf = false;
        iV_GEMS_swappf = false;
        iC_ANum3Dslabs = false;
        iV_ANum3Dslabs = false;
        iC_brhc_r = false;
        iV_brhc_r = false;
        iC_timerSec = false;
        iV_timerSec = false;
        iC_nb_tabPos_gradCoil = false;
        iV_nb_tabPos_gradCoil = false;
        iC_APatientsID = false;
        iV_APatientsID = false;
        iC_ihfcineim = false;
        iV_ihfcineim = false;
        iC_AWindowWidth = false;
        iV_AWindowWidth = false;
        iC_theTE = false;
        iV_theTE = false;
        iC_angle = false;
        iV_angle = false;
        iC_brhc_a = false;
        iV_brhc_a = false;
        iC_GEMS_ihtagor = false;
        iV_GEMS_ihtagor = false;
        iC_GEMS_y_axis_rot = false;
        iV_GEMS_y_axis_rot = false;
        iC_echoNumber = false;
        iV_echoNumber = false;
        iC_diffdir = false;
        iV_diffdir = false;
        iC_diagradName = false;
        iV_diagradName = false;
        iC_brhc_S = false;
        iV_brhc_S = false;
        iC_brhc_R = false;
        iV_brhc_R = false;
        iC_mach_H2O = false;
        iV_mach_H2O = false;
        iC_AreaUnit = false;
        iV_AreaUnit = false;
        iC_refphyName = false;
        iV_refphyName = false;
        iC_isOldscnpcngDefined = false;
        iV_isOldscnpcngDefined = false;
        iC_GEMS_dfov_rect = false;
        iV_GEMS_dfov_rect = false;
        iC_RMSNoise = false;
        iV_RMSNoise = false;
        iC_brhc_A = false;
        iV_brhc_A = false;
        iC_rasWest = false;
        iV_rasWest = false;
        iC_max_se_ex_time = false;
        iV_max_se_ex_time = false;
        iC_PatEntry = false;
        iV_PatEntry = false;
        iC_AProjectionAngles = false;
        iV_AProjectionAngles = false;
        iC_bval = false;
        iV_bval = false;
        iC_scanLocation = false;
        iV_scanLocation = false;
        iC_afv = false;
        iV_afv = false;
        iC_AEffR = false;
        iV_AEffR = false;
        iC_AtiltAverage = false;
        iV_AtiltAverage = false;
        iC_URBRHC = false;
        iV_URBRHC = false;
        iC_annot_tdel = false;
        iV_annot_tdel = false;
        iC_PcurtOrien = false;
        iV_PcurtOrien = false;
        iC_AMT_headline = false;
        iV_AMT_headline = false;
        iC_rasNorth = false;
        iV_rasNorth = false;
        iC_int_cphase = false;
        iV_int_cphase = false;
        iC_GEMS_vas_collapse = false;
        iV_GEMS_vas_collapse = false;
        iC_tmp_psdname = false;
        iV_tmp_psdname = false;
        iC_GEMS_var_echo = false;
        iV_GEMS_var_echo = false;
        iC_GEMS_contig = false;
        iV_GEMS_contig = false;
        iC_tmp_plane = false;
        iV_tmp_plane = false;
        iC_nb_mr_slops = false;
        iV_nb_mr_slops = false;
        iC_se_no = false;
        iV_se_no = false;
        iC_GEMS_ctyp = false;
        iV_GEMS_ctyp = false;
        iC_patname = false;
        iV_patname = false;
        iC_ratio_H2O = false;
        iV_ratio_H2O = false;
        iC_mach_NA = false;
        iV_mach_NA = false;
        iC_flipAngle = false;
        iV_flipAngle = false;
        iC_slthick = false;
        iV_slthick = false;
        iC_sequenceName = false;
        iV_sequenceName = false;
        iC_GEMS_signature_43 = false;
        iV_GEMS_signature_43 = false;
        iC_AShortPatientName = false;
        iV_AShortPatientName = false;
        iC_ALocationCenter = false;
        iV_ALocationCenter = false;
        iC_b_value = false;
        iV_b_value = false;
        iC_max_im_se_time = false;
        iV_max_im_se_time = false;
        iC_GEMS_plane = false;
        iV_GEMS_plane = false;
        iC_sctimeSec = false;
        iV_sctimeSec = false;
        iC_patsex = false;
        iV_patsex = false;
        iC_cl_se_no = false;
        iV_cl_se_no = false;
        iC_GEMS_nex = false;
        iV_GEMS_nex = false;
        iC_oldscnpcng = false;
        iV_oldscnpcng = false;
        iC_GEMS_viewsperseg = false;
        iV_GEMS_viewsperseg = false;
        iC_s_dfov = false;
        iV_s_dfov = false;
        iC_windowWidth = false;
        iV_windowWidth = false;
        iC_ARampedDirection = false;
        iV_ARampedDirection = false;
        iC_pauseIntMin = false;
        iV_pauseIntMin = false;
        iC_hospname = false;
        iV_hospname = false;
        iC_acq_date = false;
        iV_acq_date = false;
        iC_hdvslicelocation = false;
        iV_hdvslicelocation = false;
        iC_dir_cos_row_S = false;
        iV_dir_cos_row_S = false;
        iC_se_date = false;
        iV_se_date = false;
        iC_GEMS_thresh_min1 = false;
        iV_GEMS_thresh_min1 = false;
        iC_dir_cos_row_P = false;
        iV_dir_cos_row_P = false;
        iC_currentOrientation = false;
        iV_currentOrientation = false;
        iC_dir_cos_row_L = false;
        iV_dir_cos_row_L = false;
        iC_AInterleaves = false;
        iV_AInterleaves = false;
        iC_birthDate = false;
        iV_birthDate = false;
        iC_ctr_aCal = false;
        iV_ctr_aCal = false;
        iC_APlane = false;
        iV_APlane = false;
        iC_invTime = false;
        iV_invTime = false;
        iC_signature_43 = false;
        iV_signature_43 = false;
        iC_GEMS_psdname = false;
        iV_GEMS_psdname = false;
        iC_GEMS_user24 = false;
        iV_GEMS_user24 = false;
        iC_ARoiResult3 = false;
        iV_ARoiResult3 = false;
        iC_xmtfreq = false;
        iV_xmtfreq = false;
        iC_ihtagging = false;
        iV_ihtagging = false;
        iC_ARoiResult2 = false;
        iV_ARoiResult2 = false;
        iC_ARoiResult1 = false;
        iV_ARoiResult1 = false;
        iC_numAveragesFloat = false;
        iV_numAveragesFloat = false;
        iC_ex_date = false;
        iV_ex_date = false;
        iC_fovStr = false;
        iV_fovStr = false;
        iC_cl_patname = false;
        iV_cl_patname = false;
        iC_GradientCoil = false;
        iV_GradientCoil = false;
        iC_ULHC = false;
        iV_ULHC = false;
        iC_ABandwidth = false;
        iV_ABandwidth = false;
        iC_AcurrentROT = false;
        iV_AcurrentROT = false;
        iC_im_date = false;
        iV_im_date = false;
        iC_norm_row = false;
        iV_norm_row = false;
        iC_slicenormal_axis = false;
        iV_slicenormal_axis = false;
        iC_contrastRoute = false;
        iV_contrastRoute = false;
        iC_timerIntMin = false;
        iV_timerIntMin = false;
        iC_threshold = false;
        iV_threshold = false;
        iC_max_im_se_ex_time = false;
        iV_max_im_se_ex_time = false;
        iC_SecondaryCap = false;
        iV_SecondaryCap = false;
        iC_mach_ratio_line_NA = false;
        iV_mach_ratio_line_NA = false;
        iC_iFlipAngle = false;
        iV_iFlipAngle = false;
        iC_ABvalue = false;
        iV_ABvalue = false;
        iC_theHeartRate = false;
        iV_theHeartRate = false;
        iC_iex_time = false;
        iV_iex_time = false;
        iC_GEMS_x_axis_rot = false;
        iV_GEMS_x_axis_rot = false;
        iC_windowTitle = false;
        iV_windowTitle = false;
        iC_GEMS_rtia_timer = false;
        iV_GEMS_rtia_timer = false;
        iC_echotrn = false;
        iV_echotrn = false;
        iC_tiStr = false;
        iV_tiStr = false;
        iC_cl_patsex = false;
        iV_cl_patsex = false;
        iC_ctr_rCal = false;
        iV_ctr_rCal = false;
        iC_invTime2__1 = false;
        iV_invTime2__1 = false;
        iC_GEMS_ihtagfa = false;
        iV_GEMS_ihtagfa = false;
        iC_imatrix_Y = false;
        iV_imatrix_Y = false;
        iC_imatrix_X = false;
        iV_imatrix_X = false;
        iC_SwingAngle = false;
        iV_SwingAngle = false;
        iC_GEMS_diff_dir = false;
        iV_GEMS_diff_dir = false;
        iC_ACType = false;
        iV_ACType = false;
        iC_annot_ihbspti = false;
        iV_annot_ihbspti = false;
        iC_psdAnnot = false;
        iV_psdAnnot = false;
        iC_acqType = false;
        iV_acqType = false;
        iC_AScanLocation = false;
        iV_AScanLocation = false;
        iC_diagrad = false;
        iV_diagrad = false;
        iC_cphase = false;
        iV_cphase = false;
        iC_annot_mt_line1_orig = false;
        iV_annot_mt_line1_orig = false;
        iC_refphy = false;
        iV_refphy = false;
        iC_mr_flip = false;
        iV_mr_flip = false;
        iC_im_no = false;
        iV_im_no = false;
        iC_tmp_flip = false;
        iV_tmp_flip = false;
        iC_thkSp = false;
        iV_thkSp = false;
        iC_Pat_position = false;
        iV_Pat_position = false;
        iC_AEchoTrn = false;
        iV_AEchoTrn = false;
        iC_tmp_vmode = false;
        iV_tmp_vmode = false;
        iC_PatPosition = false;
        iV_PatPosition = false;
        iC_AAccessionNumber = false;
        iV_AAccessionNumber = false;
        iC_flt_dfov = false;
        iV_flt_dfov = false;
        iC_flt_rtia_timer = false;
        iV_flt_rtia_timer = false;
        iC_defaultAreaUnit = false;
        iV_defaultAreaUnit = false;
        iC_anref = false;
        iV_anref = false;
        iC_GEMS_ap_loc = false;
        iV_GEMS_ap_loc = false;
        iC_GEMS_user24n = false;
        iV_GEMS_user24n = false;
        iC_notCombImage = false;
        iV_notCombImage = false;
        iC_cl_im_no = false;
        iV_cl_im_no = false;
        iC_pat_entry = false;
        iV_pat_entry = false;
        iC_mach_Cr = false;
        iV_mach_Cr = false;
        iC_ArepPixV = false;
        iV_ArepPixV = false;
        iC_bandWidth = false;
        iV_bandWidth = false;
        iC_ArepPixS = false;
        iV_ArepPixS = false;
        iC_ArepPixR = false;
        iV_ArepPixR = false;
        iC_ASequenceVariant = false;
        iV_ASequenceVariant = false;
        iC_ASequenceName = false;
        iV_ASequenceName = false;
        iC_mach_Ch = false;
        iV_mach_Ch = false;
        iC_reportPixel_V = false;
        iV_reportPixel_V = false;
        iC_ArepPixA = false;
        iV_ArepPixA = false;
        iC_p_bmon = false;
        iV_p_bmon = false;
        iC_reportPixel_S = false;
        iV_reportPixel_S = false;
        iC_reportPixel_R = false;
        iV_reportPixel_R = false;
        iC_isProbeQ_Annot = false;
        iV_isProbeQ_Annot = false;
        iC_GEMS_satbits = false;
        iV_GEMS_satbits = false;
        iC_cl_acqType = false;
        iV_cl_acqType = false;
        iC_pat_position = false;
        iV_pat_position = false;
        iC_locRasDefined = false;
        iV_locRasDefined = false;
        iC_truncated = false;
        iV_truncated = false;
        iC_tiltAngle = false;
        iV_tiltAngle = false;
        iC_BEST_ScanDate = false;
        iV_BEST_ScanDate = false;
        iC_reportPixel_A = false;
        iV_reportPixel_A = false;
        iC_ise_time = false;
        iV_ise_time = false;
        iC_AwindowTitle = false;
        iV_AwindowTitle = false;
        iC_pauseStr = false;
        iV_pauseStr = false;
        iC_imaged_nucleus = false;
        iV_imaged_nucleus = false;
        iC_isProbeQImage = false;
        iV_isProbeQImage = false;
        iC_AInvTime = false;
        iV_AInvTime = false;
        iC_mfgByGE = false;
        iV_mfgByGE = false;
        iC_SNR = false;
        iV_SNR = false;
        iC_annot_mt_line2_orig = false;
        iV_annot_mt_line2_orig = false;
        iC_AAcqTime = false;
        iV_AAcqTime = false;
        iC_GEMS_rl_loc = false;
        iV_GEMS_rl_loc = false;
        iC_ASex = false;
        iV_ASex = false;
        iC_doNeedAnnotations = false;
        iV_doNeedAnnotations = false;
        iC_AScanOptions = false;
        iV_AScanOptions = false;
        iC_ex_no = false;
        iV_ex_no = false;
        iC_Vimaged_nucleus = false;
        iV_Vimaged_nucleus = false;
        iC_slicenormal_s = false;
        iV_slicenormal_s = false;
        iC_GEMS_interleaves = false;
        iV_GEMS_interleaves = false;
        iC_slicenormal_r = false;
        iV_slicenormal_r = false;
        iC_tmp_psd_annot = false;
        iV_tmp_psd_annot = false;
        iC_GEMS_numslabs = false;
        iV_GEMS_numslabs = false;
        iC_GEMS_si_loc = false;
        iV_GEMS_si_loc = false;
        iC_annot_oprtarr = false;
        iV_annot_oprtarr = false;
        iC_colonSeparator = false;
        iV_colonSeparator = false;
        iC_freq_dir = false;
        iV_freq_dir = false;
        iC_mr_flip_str = false;
        iV_mr_flip_str = false;
        iC_AprepPulse = false;
        iV_AprepPulse = false;
        iC_GEMS_tabPos_gradCoil = false;
        iV_GEMS_tabPos_gradCoil = false;
        iC_filtering = false;
        iV_filtering = false;
        iC_Manufacturer = false;
        iV_Manufacturer = false;
        iC_BEST_dim_Y = false;
        iV_BEST_dim_Y = false;
        iC_BEST_dim_X = false;
        iV_BEST_dim_X = false;
        iC_slicenormal_a = false;
        iV_slicenormal_a = false;
        iC_trunc2 = false;
        iV_trunc2 = false;
        iC_gradShimValues = false;
        iV_gradShimValues = false;
        iC_notMfgByGE = false;
        iV_notMfgByGE = false;
        iC_trunc1 = false;
        iV_trunc1 = false;
        iC_annot_rtpoint = false;
        iV_annot_rtpoint = false;
        iC_patage = false;
        iV_patage = false;
        iC_GEMS_flax = false;
        iV_GEMS_flax = false;
        iC_iim_time = false;
        iV_iim_time = false;
        iC_cl_ex_no = false;
        iV_cl_ex_no = false;
        iC_pixelSpacing = false;
        iV_pixelSpacing = false;
        iC_max_time = false;
        iV_max_time = false;
        iC_GEMS_spectro_quantitations = false;
        iV_GEMS_spectro_quantitations = false;
        iC_GEMS_OLD_dim_Y = false;
        iV_GEMS_OLD_dim_Y = false;
        iC_AGEMS_duration_of_label_or_control_pulse = false;
        iV_AGEMS_duration_of_label_or_control_pulse = false;
        iC_GEMS_OLD_dim_X = false;
        iV_GEMS_OLD_dim_X = false;
        iC_priv_rtpoint = false;
        iV_priv_rtpoint = false;
        iC_viewPerSeg = false;
        iV_viewPerSeg = false;
        iC_contrast_route = false;
        iV_contrast_route = false;
        iC_int_tr = false;
        iV_int_tr = false;
        iC_ideal_quant_flag = false;
        iV_ideal_quant_flag = false;
        iC_AAcquisitionMatrix = false;
        iV_AAcquisitionMatrix = false;
        iC_sop_class_uid = false;
        iV_sop_class_uid = false;
        iC_int_te = false;
        iV_int_te = false;
        iC_roiResult3 = false;
        iV_roiResult3 = false;
        iC_roiResult2 = false;
        iV_roiResult2 = false;
        iC_max_im_ex_date = false;
        iV_max_im_ex_date = false;
        iC_roiResult1 = false;
        iV_roiResult1 = false;
        iC_GEMS_filter_mode = false;
        iV_GEMS_filter_mode = false;
        iC_tagging = false;
        iV_tagging = false;
        iC_AHospName = false;
        iV_AHospName = false;
        iC_seSpecAcq = false;
        iV_seSpecAcq = false;
        iC_dfov_100ths = false;
        iV_dfov_100ths = false;
        iC_AGEMS_ap_loc = false;
        iV_AGEMS_ap_loc = false;
        iC_AzoomFactor = false;
        iV_AzoomFactor = false;
        iC_interleaves = false;
        iV_interleaves = false;
        iC_GEMS_OLD_ctr_S = false;
        iV_GEMS_OLD_ctr_S = false;
        iC_flt_tr = false;
        iV_flt_tr = false;
        iC_GEMS_OLD_ctr_R = false;
        iV_GEMS_OLD_ctr_R = false;
        iC_Aimaged_nucleus = false;
        iV_Aimaged_nucleus = false;
        iC_flt_ti = false;
        iV_flt_ti = false;
        iC_modelName = false;
        iV_modelName = false;
        iC_sw_version = false;
        iV_sw_version = false;
        iC_isB_valueDefined = false;
        iV_isB_valueDefined = false;
        iC_flt_te = false;
        iV_flt_te = false;
        iC_GEMS_OLD_ctr_A = false;
        iV_GEMS_OLD_ctr_A = false;
        iC_mach_ratio_line_Cr_2 = false;
        iV_mach_ratio_line_Cr_2 = false;
        iC_ATagging = false;
        iV_ATagging = false;
        iC_mach_ratio_line_Cr_1 = false;
        iV_mach_ratio_line_Cr_1 = false;
        iC_annot_mt_line3_orig = false;
        iV_annot_mt_line3_orig = false;
        iC_AMENCFactor = false;
        iV_AMENCFactor = false;
        iC_planeString = false;
        iV_planeString = false;
        iC_p_bdate = false;
        iV_p_bdate = false;
        iC_preTrunc = false;
        iV_preTrunc = false;
        iC_oprtarr = false;
        iV_oprtarr = false;
        iC_GEMS_rbpm = false;
        iV_GEMS_rbpm = false;
        iC_stretchDescription = false;
        iV_stretchDescription = false;
        iC_scIntMin = false;
        iV_scIntMin = false;
        iC_ex_verscre = false;
        iV_ex_verscre = false;
        iC_dfov_rect_1ths = false;
        iV_dfov_rect_1ths = false;
        iC_max_se_ex_date = false;
        iV_max_se_ex_date = false;
        iC_APsdAnnot = false;
        iV_APsdAnnot = false;
        iC_scanOptions = false;
        iV_scanOptions = false;
        iC_imode = false;
        iV_imode = false;
        iC_imageWidth = false;
        iV_imageWidth = false;
        iC_thePlane = false;
        iV_thePlane = false;
        iC_RMS_line = false;
        iV_RMS_line = false;
        iC_AGEMS_rl_loc = false;
        iV_AGEMS_rl_loc = false;
        iC_LateralOffset = false;
        iV_LateralOffset = false;
        iC_st_val1 = false;
        iV_st_val1 = false;
        iC_ALongPatientName = false;
        iV_ALongPatientName = false;
        iC_ATt = false;
        iV_ATt = false;
        iC_cl_patage = false;
        iV_cl_patage = false;
        iC_normalImage = false;
        iV_normalImage = false;
        iC_ATr = false;
        iV_ATr = false;
        iC_tlhc_S = false;
        iV_tlhc_S = false;
        iC_tlhc_R = false;
        iV_tlhc_R = false;
        iC_AStationName = false;
        iV_AStationName = false;
        iC_ATimer = false;
        iV_ATimer = false;
        iC_AGEMS_si_loc = false;
        iV_AGEMS_si_loc = false;
        iC_ATe = false;
        iV_ATe = false;
        iC_mach_mI = false;
        iV_mach_mI = false;
        iC_tlhc_A = false;
        iV_tlhc_A = false;
        iC_GEMS_ref_MOI = false;
        iV_GEMS_ref_MOI = false;
        iC_ARapidFrame = false;
        iV_ARapidFrame = false;
        iC_GEMS_ap_len = false;
        iV_GEMS_ap_len = false;
        iC_AMT8 = false;
        iV_AMT8 = false;
        iC_cname = false;
        iV_cname = false;
        iC_triggerTime = false;
        iV_triggerTime = false;
        iC_acqMatrix_3 = false;
        iV_acqMatrix_3 = false;
        iC_GEMS_se_pseq = false;
        iV_GEMS_se_pseq = false;
        iC_acqMatrix_2 = false;
        iV_acqMatrix_2 = false;
        iC_nb_of_phases = false;
        iV_nb_of_phases = false;
        iC_acqMatrix_1 = false;
        iV_acqMatrix_1 = false;
        iC_acqMatrix_0 = false;
        iV_acqMatrix_0 = false;
        iC_spacing = false;
        iV_spacing = false;
        iC_ASe = false;
        iV_ASe = false;
        iC_rcvrType = false;
        iV_rcvrType = false;
        iC_pauseTime = false;
        iV_pauseTime = false;
        iC_theSequenceName = false;
        iV_theSequenceName = false;
        iC_contrastAgent = false;
        iV_contrastAgent = false;
        iC_NGEMS_users_mr2 = false;
        iV_NGEMS_users_mr2 = false;
        iC_NGEMS_users_mr1 = false;
        iV_NGEMS_users_mr1 = false;
        iC_GEMS_numecho = false;
        iV_GEMS_numecho = false;
        iC_ASpacing = false;
        iV_ASpacing = false;
        iC_theScanOptions = false;
        iV_theScanOptions = false;
        iC_annot_mt_line4_orig = false;
        iV_annot_mt_line4_orig = false;
        iC_max_im_se_date = false;
        iV_max_im_se_date = false;
        iC_scanspacing = false;
        iV_scanspacing = false;
        iC_ratio_NA = false;
        iV_ratio_NA = false;
        iC_repetitionTime = false;
        iV_repetitionTime = false;
        iC_GEMS_users_mr__23 = false;
        iV_GEMS_users_mr__23 = false;
        iC_GEMS_users_mr__11 = false;
        iV_GEMS_users_mr__11 = false;
        iC_GEMS_users_mr__10 = false;
        iV_GEMS_users_mr__10 = false;
        iC_GEMS_users_mr__9 = false;
        iV_GEMS_users_mr__9 = false;
        iC_GEMS_users_mr__8 = false;
        iV_GEMS_users_mr__8 = false;
        iC_GEMS_users_mr__7 = false;
        iV_GEMS_users_mr__7 = false;
        iC_GEMS_users_mr__6 = false;
        iV_GEMS_users_mr__6 = false;
        iC_GEMS_users_mr__5 = false;
        iV_GEMS_users_mr__5 = false;
        iC_GEMS_users_mr__4 = false;
        iV_GEMS_users_mr__4 = false;
        iC_GEMS_users_mr__3 = false;
        iV_GEMS_users_mr__3 = false;
        iC_GEMS_users_mr__2 = false;
        iV_GEMS_users_mr__2 = false;
        iC_GEMS_users_mr__1 = false;
        iV_GEMS_users_mr__1 = false;
        iC_GEMS_users_mr__0 = false;
        iV_GEMS_users_mr__0 = false;
        iC_GEMS_users_mr = false;
        iV_GEMS_users_mr = false;
        iC_GEMS_ihbspti = false;
        iV_GEMS_ihbspti = false;
        iC_megData = false;
        iV_megData = false;
        iC_nb_mr_slops_10_17 = false;
        iV_nb_mr_slops_10_17 = false;
        iC_ulhc_s = false;
        iV_ulhc_s = false;
        iC_ulhc_r = false;
        iV_ulhc_r = false;
        iC_GEMS_rl_len = false;
        iV_GEMS_rl_len = false;
        iC_cardiacPhase = false;
        iV_cardiacPhase = false;
        iC_dfov_rect_10ths = false;
        iV_dfov_rect_10ths = false;
        iC_dfov_str = false;
        iV_dfov_str = false;
        iC_ulhc_a = false;
        iV_ulhc_a = false;
        iC_GEMS_overlaps = false;
        iV_GEMS_overlaps = false;
        iC_trStr = false;
        iV_trStr = false;
        iC_rampedDirection = false;
        iV_rampedDirection = false;
        iC_flt_concatSat = false;
        iV_flt_concatSat = false;
        iC_GEMS_si_len = false;
        iV_GEMS_si_len = false;
        iC_acquisitionMatrix = false;
        iV_acquisitionMatrix = false;
        iC_megDataValue = false;
        iV_megDataValue = false;
        iC_AFlipAngle = false;
        iV_AFlipAngle = false;
        iC_ARcvrType = false;
        iV_ARcvrType = false;
        iC_GEMS_OLD_obplane = false;
        iV_GEMS_OLD_obplane = false;
        iC_GEMS_sctime = false;
        iV_GEMS_sctime = false;
        iC_APP = false;
        iV_APP = false;
        iC_position = false;
        iV_position = false;
        iC_mach_ratio_line_mI = false;
        iV_mach_ratio_line_mI = false;
        iC_GEMS_duration_of_label_or_control_pulse = false;
        iV_GEMS_duration_of_label_or_control_pulse = false;
        iC_stationName = false;
        iV_stationName = false;
        iC_numAverages = false;
        iV_numAverages = false;
        iC_AProbeQPsdAnnot = false;
        iV_AProbeQPsdAnnot = false;
        iC_currentFilterDescription = false;
        iV_currentFilterDescription = false;
        iC_AccessionNumber = false;
        iV_AccessionNumber = false;
        iC_APA = false;
        iV_APA = false;
        iC_ArasW = false;
        iV_ArasW = false;
        iC_AAge = false;
        iV_AAge = false;
        iC_ArasS = false;
        iV_ArasS = false;
        iC_ALocationMod = false;
        iV_ALocationMod = false;
        iC_GEMS_slquant = false;
        iV_GEMS_slquant = false;
        iC_ArasN = false;
        iV_ArasN = false;
        iC_Pimode = false;
        iV_Pimode = false;
        iC_GEMS_locsperslab = false;
        iV_GEMS_locsperslab = false;
        iC_norm_col = false;
        iV_norm_col = false;
        iC_AManufacturer = false;
        iV_AManufacturer = false;
        iC_ArasE = false;
        iV_ArasE = false;
        iC_max_im_se_ex_date = false;
        iV_max_im_se_ex_date = false;
        iC_GEMS_projAngle = false;
        iV_GEMS_projAngle = false;
        iC_GEMS_mr_slops_10_17 = false;
        iV_GEMS_mr_slops_10_17 = false;
        iC_ABirthDate = false;
        iV_ABirthDate = false;
        iC_iex_date = false;
        iV_iex_date = false;
        iC_magtran_offset = false;
        iV_magtran_offset = false;
        iC_MonthOfBirth = false;
        iV_MonthOfBirth = false;
        iC_AGEMS_ap_len = false;
        iV_AGEMS_ap_len = false;
        iC_flt_loc = false;
        iV_flt_loc = false;
        iC_annot_mt_line5_orig = false;
        iV_annot_mt_line5_orig = false;
        iC_SEPARATOR = false;
        iV_SEPARATOR = false;
        iC_zoomFactor = false;
        iV_zoomFactor = false;
        iC_GEMS_cphasenum = false;
        iV_GEMS_cphasenum = false;
        iC_timerMinutes = false;
        iV_timerMinutes = false;
        iC_combImage = false;
        iV_combImage = false;
        iC_trhc_S = false;
        iV_trhc_S = false;
        iC_GEMS_rl_loc1 = false;
        iV_GEMS_rl_loc1 = false;
        iC_trhc_R = false;
        iV_trhc_R = false;
        iC_GEMS_rcvrtype = false;
        iV_GEMS_rcvrtype = false;
        iC_APatientName = false;
        iV_APatientName = false;
        iC_sliceorientation = false;
        iV_sliceorientation = false;
        iC_dfov_rect_100ths = false;
        iV_dfov_rect_100ths = false;
        iC_DPREC_sloc = false;
        iV_DPREC_sloc = false;
        iC_ANumAverage = false;
        iV_ANumAverage = false;
        iC_AContrast = false;
        iV_AContrast = false;
        iC_patid = false;
        iV_patid = false;
        iC_tmp_imode = false;
        iV_tmp_imode = false;
        iC_trhc_A = false;
        iV_trhc_A = false;
        iC_MENCFactor = false;
        iV_MENCFactor = false;
        iC_inversionTime = false;
        iV_inversionTime = false;
        iC_scanSequence = false;
        iV_scanSequence = false;
        iC_megIntValue = false;
        iV_megIntValue = false;
        iC_GEMS_npw_factor = false;
        iV_GEMS_npw_factor = false;
        iC_AThreshold = false;
        iV_AThreshold = false;
        iC_pauseSec = false;
        iV_pauseSec = false;
        iC_sctimeMinutes = false;
        iV_sctimeMinutes = false;
        iC_GEMR_Average = false;
        iV_GEMR_Average = false;
        iC_NGEMS_users_mr = false;
        iV_NGEMS_users_mr = false;
        iC_Pfrac_echo = false;
        iV_Pfrac_echo = false;
        iC_cl_patid = false;
        iV_cl_patid = false;
        iC_GEMS_imode = false;
        iV_GEMS_imode = false;
        iC_tmp_cname = false;
        iV_tmp_cname = false;
        iC_AShortPatID = false;
        iV_AShortPatID = false;
        iC_AGEMS_rl_len = false;
        iV_AGEMS_rl_len = false;
        iC_GEMS_rtpoint = false;
        iV_GEMS_rtpoint = false;
        iC_AHeartRate = false;
        iV_AHeartRate = false;
        iC_asset_type6 = false;
        iV_asset_type6 = false;
        iC_triggerTimeFloat = false;
        iV_triggerTimeFloat = false;
        iC_AThk = false;
        iV_AThk = false;
        iC_se_desc = false;
        iV_se_desc = false;
        iC_AGEMS_si_len = false;
        iV_AGEMS_si_len = false;
        iC_dir_cos_col_S = false;
        iV_dir_cos_col_S = false;
        iC_scanSeq = false;
        iV_scanSeq = false;
        iC_dir_cos_col_P = false;
        iV_dir_cos_col_P = false;
        iC_GEMS_scanVariant = false;
        iV_GEMS_scanVariant = false;
        iC_dir_cos_col_L = false;
        iV_dir_cos_col_L = false;
        iC_norm_S = false;
        iV_norm_S = false;
        iC_GEMS_pausetime = false;
        iV_GEMS_pausetime = false;
        iC_norm_R = false;
        iV_norm_R = false;
        iC_se_type = false;
        iV_se_type = false;
        iC_urhc_s = false;
        iV_urhc_s = false;
        iC_GEMS_usage_tag = false;
        iV_GEMS_usage_tag = false;
        iC_urhc_r = false;
        iV_urhc_r = false;
        iC_Pbndwth = false;
        iV_Pbndwth = false;
        iC_cl_scanOptions = false;
        iV_cl_scanOptions = false;
        iC_ctr_S = false;
        iV_ctr_S = false;
        iC_ctr_R = false;
        iV_ctr_R = false;
        iC_norm_A = false;
        iV_norm_A = false;
        iC_annot_mt_line6_orig = false;
        iV_annot_mt_line6_orig = false;
        iC_urhc_a = false;
        iV_urhc_a = false;
        iC_annot_mt_line8 = false;
        iV_annot_mt_line8 = false;
        iC_annot_mt_line7 = false;
        iV_annot_mt_line7 = false;
        iC_AIm = false;
        iV_AIm = false;
        iC_GEMS_OLD_loc_ras = false;
        iV_GEMS_OLD_loc_ras = false;
        iC_annot_mt_line6 = false;
        iV_annot_mt_line6 = false;
        iC_annot_mt_line5 = false;
        iV_annot_mt_line5 = false;
        iC_annot_mt_line4 = false;
        iV_annot_mt_line4 = false;
        iC_annot_mt_line3 = false;
        iV_annot_mt_line3 = false;
        iC_contrast_agent = false;
        iV_contrast_agent = false;
        iC_annot_mt_line2 = false;
        iV_annot_mt_line2 = false;
        iC_annot_mt_line1 = false;
        iV_annot_mt_line1 = false;
        iC_timedateFormat = false;
        iV_timedateFormat = false;
        iC_AFlow = false;
        iV_AFlow = false;
        iC_ctr_A = false;
        iV_ctr_A = false;
        iC_GEMS_se_typ = false;
        iV_GEMS_se_typ = false;
        iC_annot_vl_line4 = false;
        iV_annot_vl_line4 = false;
        iC_annot_vl_line3 = false;
        iV_annot_vl_line3 = false;
        iC_annot_vl_line2 = false;
        iV_annot_vl_line2 = false;
        iC_annot_vl_line1 = false;
        iV_annot_vl_line1 = false;
        iC_echo_trn_len = false;
        iV_echo_trn_len = false;
        iC_rapidFrame = false;
        iV_rapidFrame = false;
        iC_imgs_in_acq = false;
        iV_imgs_in_acq = false;
        iC_ratio_Cr = false;
        iV_ratio_Cr = false;
        iC_AGEMS_ref_MOI = false;
        iV_AGEMS_ref_MOI = false;
        iC_shift_S = false;
        iV_shift_S = false;
        iC_sequenceVariant = false;
        iV_sequenceVariant = false;
        iC_shift_P = false;
        iV_shift_P = false;
        iC_isGEMS_obplaneDefined = false;
        iV_isGEMS_obplaneDefined = false;
        iC_shift_L = false;
        iV_shift_L = false;
        iC_ratio_Ch = false;
        iV_ratio_Ch = false;
        iC_ise_date = false;
        iV_ise_date = false;
        iC_iopt3 = false;
        iV_iopt3 = false;
        iC_hrtrate = false;
        iV_hrtrate = false;
        iC_iopt2 = false;
        iV_iopt2 = false;
        iC_iopt1 = false;
        iV_iopt1 = false;
        iC_SizeUnit = false;
        iV_SizeUnit = false;
        iC_mach_ratio_line_H2O = false;
        iV_mach_ratio_line_H2O = false;
        iC_AAcqDate = false;
        iV_AAcqDate = false;
        iC_mach_ratio_lines = false;
        iV_mach_ratio_lines = false;
        iC_f_dfov_rect_mm = false;
        iV_f_dfov_rect_mm = false;
        iC_current_phase = false;
        iV_current_phase = false;
        iC_p_byear = false;
        iV_p_byear = false;
        iC_annot_ihtagor = false;
        iV_annot_ihtagor = false;
        iC_AFreqDir = false;
        iV_AFreqDir = false;
        iC_bandwidth = false;
        iV_bandwidth = false;
        iC_num3dSlabs = false;
        iV_num3dSlabs = false;
        iC_flt_ti2 = false;
        iV_flt_ti2 = false;
        iC_annot_ihfcinent = false;
        iV_annot_ihfcinent = false;
        iC_AAverage = false;
        iV_AAverage = false;
        iC_acq_time = false;
        iV_acq_time = false;
        iC_AProbeQTR = false;
        iV_AProbeQTR = false;
        iC_fov = false;
        iV_fov = false;
        iC_se_time = false;
        iV_se_time = false;
        iC_AWindowLevel = false;
        iV_AWindowLevel = false;
        iC_AProbeQTE = false;
        iV_AProbeQTE = false;
        iC_iim_date = false;
        iV_iim_date = false;
        iC_AI18MonthOfBirth = false;
        iV_AI18MonthOfBirth = false;
        iC_AEx = false;
        iV_AEx = false;
        iC_fovStrDefined = false;
        iV_fovStrDefined = false;
        iC_max_date = false;
        iV_max_date = false;
        iC_ACPhase = false;
        iV_ACPhase = false;
        iC_fns = false;
        iV_fns = false;
        iC_annot_mt_line7_orig = false;
        iV_annot_mt_line7_orig = false;
        iC_fnr = false;
        iV_fnr = false;
        iC_ClipPatientName = false;
        iV_ClipPatientName = false;
        iC_dfov_rect_str = false;
        iV_dfov_rect_str = false;
        iC_slicedirection = false;
        iV_slicedirection = false;
        iC_ex_time = false;
        iV_ex_time = false;
        iC_fna = false;
        iV_fna = false;
        iC_imageHeight = false;
        iV_imageHeight = false;
        iC_ARTTimer = false;
        iV_ARTTimer = false;
        iC_isFullGEMS = false;
        iV_isFullGEMS = false;
        iC_im_time = false;
        iV_im_time = false;
        iC_tmp_fnr = false;
        iV_tmp_fnr = false;
        iC_AFiltering = false;
        iV_AFiltering = false;
        iC_cl_stationName = false;
        iV_cl_stationName = false;
        iC_AScanSequence = false;
        iV_AScanSequence = false;
        iC_sctimeStr = false;
        iV_sctimeStr = false;
        iC_users_mr_23 = false;
        iV_users_mr_23 = false;
        iC_spacingFloat = false;
        iV_spacingFloat = false;
        iC_ctr_sCal = false;
        iV_ctr_sCal = false;
        iC_PimageType3 = false;
        iV_PimageType3 = false;
        iC_PimageType2 = false;
        iV_PimageType2 = false;
        iC_PimageType1 = false;
        iV_PimageType1 = false;
        iC_PimageType0 = false;
        iV_PimageType0 = false;
        iC_ihtagspc = false;
        iV_ihtagspc = false;
        iC_ModelName = false;
        iV_ModelName = false;
        iC_f_dfov_tmp = false;
        iV_f_dfov_tmp = false;
        iC_bolusChasing = false;
        iV_bolusChasing = false;
        iC_GEMS_pseq = false;
        iV_GEMS_pseq = false;
        iC_int_num_diff_dirs = false;
        iV_int_num_diff_dirs = false;
        iC_int_magStrength_Gauss = false;
        iV_int_magStrength_Gauss = false;
        iC_GEMS_thk_disclmr = false;
        iV_GEMS_thk_disclmr = false;
        iC_dfov_1ths = false;
        iV_dfov_1ths = false;
        iC_tmp_flip_int = false;
        iV_tmp_flip_int = false;
        iC_Anpwfactor = false;
        iV_Anpwfactor = false;
        iC_freq_Y = false;
        iV_freq_Y = false;
        iC_freq_X = false;
        iV_freq_X = false;
        iC_ASeSpecAcq = false;
        iV_ASeSpecAcq = false;
        iC_teStr = false;
        iV_teStr = false;
        iC_isNotGEMS = false;
        iV_isNotGEMS = false;
        iC_annot_ihfcineim = false;
        iV_annot_ihfcineim = false;
        iC_triggerDelay = false;
        iV_triggerDelay = false;
        iC_cl_ModelName = false;
        iV_cl_ModelName = false;
        iC_dicomImageType = false;
        iV_dicomImageType = false;
        iC_mach_ratio_table_string = false;
        iV_mach_ratio_table_string = false;
        iC_GEMS_fphase = false;
        iV_GEMS_fphase = false;
        iC_AModelName = false;
        iV_AModelName = false;
        iC_ramped_direction = false;
        iV_ramped_direction = false;
        iC_annot_mt_line8_orig = false;
        iV_annot_mt_line8_orig = false;
        iC_GEMS_z_axis_rot = false;
        iV_GEMS_z_axis_rot = false;
        iC_GEMS_offsetfreq = false;
        iV_GEMS_offsetfreq = false;
        iC_windowLevel = false;
        iV_windowLevel = false;
        iC_lang = false;
        iV_lang = false;
        iC_patientName = false;
        iV_patientName = false;
        iC_GEMS_frac_echo = false;
        iV_GEMS_frac_echo = false;
        iC_pauseMinutes = false;
        iV_pauseMinutes = false;
        iC_GEMS_mr_slop_float_2 = false;
        iV_GEMS_mr_slop_float_2 = false;
        iC_echoTime = false;
        iV_echoTime = false;
        iC_table_entry = false;
        iV_table_entry = false;
        iC_ratio_mI = false;
        iV_ratio_mI = false;
        iC_seDesc = false;
        iV_seDesc = false;
        iC_cl_se_desc = false;
        iV_cl_se_desc = false;
        iC_APausetime = false;
        iV_APausetime = false;
        iC_cl_scanSeq = false;
        iV_cl_scanSeq = false;
        iC_SNR_line = false;
        iV_SNR_line = false;
        iC_rasEast = false;
        iV_rasEast = false;
        iC_F_dfov_rect = false;
        iV_F_dfov_rect = false;
        iC_flt_projAngle = false;
        iV_flt_projAngle = false;
        iC_seType = false;
        iV_seType = false;
        iC_AcurrentFL = false;
        iV_AcurrentFL = false;
        iC_nominal_interval = false;
        iV_nominal_interval = false;
        iC_areDimsDefined = false;
        iV_areDimsDefined = false;
        iC_echonum = false;
        iV_echonum = false;
        iC_GEMS_obplane = false;
        iV_GEMS_obplane = false;
        iC_GEMS_effechospace = false;
        iV_GEMS_effechospace = false;
        iC_dfov_10ths = false;
        iV_dfov_10ths = false;
        iC_slicelocation = false;
        iV_slicelocation = false;
        iC_APrepPulse = false;
        iV_APrepPulse = false;
        iC_GEMS_assetType = false;
        iV_GEMS_assetType = false;
        iC_GEMS_prodid = false;
        iV_GEMS_prodid = false;
        iC_AMagTranOffset = false;
        iV_AMagTranOffset = false;
        iC_ihfcinent = false;
        iV_ihfcinent = false;
        iC_new_fnr = false;
        iV_new_fnr = false;
        iC_AFreqOff = false;
        iV_AFreqOff = false;
        iC_pixsize_Y = false;
        iV_pixsize_Y = false;
        iC_pixsize_X = false;
        iV_pixsize_X = false;
    }

    @Override
    public void setRTVar(String name, String value) {
        super.setRTVar(name, value);
    }

    @Override
    public void setRTVar(String name, int value) {
        super.setRTVar(name, value);
    }

    @Override
    public void setRTVar(String name, double value) {
        super.setRTVar(name, value);
    }

    @Override
    public int getNumberOfLocations() {
        return nbLocations;
    }

    @Override
    public String getTooltip(int language, int key) {
        if (language >= 0 && language < descriptions.length && key >= 0 && key < descriptions[language].length) {
            return descriptions[language][key];
        }
        return null;
    }

    @Override
    public void build(ApStyle style) {
        // Each value is recomputed only while its iC_ flag is clear; computing it clears the flags of the values
        // that depend on it.
        ApDicomElement value = valueAccessor.getValue(8, 22, 0, ApDicomAccessor.ApdString);
        sop_class_uid = value.apdString;
        iV_sop_class_uid = value.isValued;
        if (!iC_SecondaryCap) {
            SecondaryCap = iV_sop_class_uid ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") : false;
            iC_SecondaryCap = true;
            iC_APlane = false;
            iC_ABvalue = false;
            iC_ACPhase = false;
            iC_normalImage = false;
            iC_AHeartRate = false;
            iC_ARTTimer = false;
            iC_seType = false;
            iC_AFlow = false;
            iC_ATt = false;
            iC_AtiltAverage = false;
        }
        ApDicomElement value1 = valueAccessor.getValue(67, 4243, 0, ApDicomAccessor.ApdString);
        GEMS_spectro_quantitations = value1.apdString;
        iV_GEMS_spectro_quantitations = value1.isValued;
        ApDicomElement value2 = valueAccessor.getValue(67, 4149, 0, ApDicomAccessor.ApdInteger);
        GEMS_usage_tag = value2.apdInteger;
        iV_GEMS_usage_tag = value2.isValued;
        ApDicomElement value3 = valueAccessor.getValue(24, 4128, 0, ApDicomAccessor.ApdString);
        sw_version = value3.apdString;
        iV_sw_version = value3.isValued;
        ApDicomElement value4 = valueAccessor.getValue(8, 112, 0, ApDicomAccessor.ApdString);
        Manufacturer = value4.apdString;
        iV_Manufacturer = value4.isValued;
        if (!iC_mfgByGE) {
            mfgByGE = iV_Manufacturer && clean(Manufacturer).equals("GE MEDICAL SYSTEMS");
            iC_mfgByGE = true;
            iC_ex_verscre = false;
            iC_isNotGEMS = false;
            iC_int_xmtfreq_Hz = false;
            iC_int_magStrength_Gauss = false;
            iC_AModelName = false;
            iC_AStationName = false;
            iC_isFullGEMS = false;
            iC_flt_magStrength_Tesla = false;
            iC_tmp_vmode = false;
        }
        if (!iC_ex_verscre) {
            ex_verscre = mfgByGE && iV_sw_version ? toInt(split(sw_version, 0)) : 0;
            iC_ex_verscre = true;
            iC_mach_Ch = false;
            iC_AGEMS_rl_loc = false;
            iC_mach_H2O = false;
            iC_int_magStrength_Gauss = false;
            iC_AGEMS_si_loc = false;
            iC_ratio_H2O = false;
            iC_AGEMS_ap_loc = false;
            iC_ratio_NA = false;
            iC_AGEMS_rl_len = false;
            iC_cType = false;
            iC_shift_S = false;
            iC_mach_NA = false;
            iC_int_num_diff_dirs = false;
            iC_shift_P = false;
            iC_ratio_Cr = false;
            iC_shift_L = false;
            iC_iopt2 = false;
            iC_SNR = false;
            iC_AGEMS_si_len = false;
            iC_isProbeQ_Annot = false;
            iC_RMSNoise = false;
            iC_AGEMS_ap_len = false;
            iC_mach_Cr = false;
            iC_ratio_mI = false;
            iC_AGEMS_ref_MOI = false;
            iC_ratio_Ch = false;
            iC_filtering = false;
            iC_int_xmtfreq_Hz = false;
            iC_mach_mI = false;
        }
        if (!iC_isProbeQ_Annot) {
            isProbeQ_Annot = ex_verscre < 14 ? iV_GEMS_usage_tag && GEMS_usage_tag == 1 : iV_GEMS_spectro_quantitations;
            iC_isProbeQ_Annot = true;
            iC_AVL4 = false;
            iC_AVL3 = false;
            iC_ArepPixV = false;
            iC_AVL2 = false;
            iC_ATt = false;
            iC_AVL1 = false;
            iC_normalImage = false;
            iC_ArepPixS = false;
            iC_ArepPixR = false;
            iC_AcurrentROT = false;
            iC_ACPhase = false;
            iC_ArepPixA = false;
            iC_AtiltAverage = false;
            iC_AzoomFactor = false;
            iC_AHeartRate = false;
            iC_AMT8 = false;
            iC_APlane = false;
            iC_AcurrentFL = false;
            iC_AviewFilterType = false;
        }
        if (!iC_normalImage) {
            normalImage = !isProbeQ_Annot && !SecondaryCap;
            iC_normalImage = true;
            iC_APausetime = false;
            iC_ASeDesc = false;
            iC_ASpacing = false;
            iC_APsdAnnot = false;
            iC_ACType = false;
            iC_AEchoNum = false;
            iC_ABandwidth = false;
            iC_ARapidFrame = false;
            iC_AScanOptions = false;
            iC_AScantime = false;
            iC_AprepPulse = false;
            iC_ABolusChasing = false;
            iC_ANumAverage = false;
            iC_ATagging = false;
            iC_ArasW = false;
            iC_AEchoTrn = false;
            iC_AScanLocation = false;
            iC_ArasS = false;
            iC_AInterleaves = false;
            iC_ArasN = false;
            iC_AInvTime = false;
            iC_ASequenceName = false;
            iC_AFreqDir = false;
            iC_ArasE = false;
            iC_ARampedDirection = false;
            iC_AAcquisitionMatrix = false;
            iC_AProjectionAngles = false;
            iC_ANum3Dslabs = false;
            iC_AFiltering = false;
            iC_AMagTranOffset = false;
            iC_ASeSpecAcq = false;
            iC_ATr = false;
            iC_AFOV = false;
            iC_AThk = false;
            iC_AThreshold = false;
            iC_ARoiResult3 = false;
            iC_ARcvrType = false;
            iC_AScanSequence = false;
            iC_ARoiResult2 = false;
            iC_ARoiResult1 = false;
            iC_AViewPerSeg = false;
            iC_AFlipAngle = false;
            iC_ASequenceVariant = false;
            iC_ATe = false;
        }
        if (!iC_ArasE) {
            ArasE = normalImage ? rasEast : "";
            iC_ArasE = true;
            setSegStringAt(0, 0, 0, ArasE);
        }
        ApDicomElement value5 = valueAccessor.getValue(8, 128, 0, ApDicomAccessor.ApdString);
        hospname = value5.apdString;
        iV_hospname = value5.isValued;
        if (!iC_AHospName) {
            AHospName = iV_hospname ? clean(hospname) : "";
            iC_AHospName = true;
            setSegStringAt(1, 0, 0, AHospName);
        }
        ApDicomElement value6 = valueAccessor.getValue(8, 80, 0, ApDicomAccessor.ApdString);
        AccessionNumber = value6.apdString;
        iV_AccessionNumber = value6.isValued;
        if (!iC_AAccessionNumber) {
            AAccessionNumber = iV_AccessionNumber && !clean(AccessionNumber).equals("")
                    ? "Acc Num:" + clean(AccessionNumber) : "";
            iC_AAccessionNumber = true;
            setSegStringAt(1, 1, 0, AAccessionNumber);
        }
        ApDicomElement value7 = valueAccessor.getValue(16, 16, 0, ApDicomAccessor.ApdString);
        patname = value7.apdString;
        iV_patname = value7.isValued;
        if (!iC_patientName) {
            patientName = iV_patname ? clean(patname) : "";
            iC_patientName = true;
            iC_ALongPatientName = false;
        }
        ApDicomElement value8 = valueAccessor.getValue(32, 16, 0, ApDicomAccessor.ApdString);
        ex_no = value8.apdString;
        iV_ex_no = value8.isValued;
        if (!iC_ALongPatientName) {
            ALongPatientName = isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "")
                    : clean(replace(patname, "^", " "));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
        if (!iC_APatientName) {
            APatientName = strlen(ALongPatientName) > ClipPatientName
                    ? midstr(ALongPatientName, 0, ClipPatientName - 1) + "*" : ALongPatientName;
            iC_APatientName = true;
            iC_AShortPatientName = false;
        }
        if (!iC_AShortPatientName) {
            AShortPatientName = strindex(APatientName, " ") != -1
                    ? midstr(APatientName, 0, strindex(APatientName, " ")) + ", "
                    + midstr(APatientName, strindex(APatientName, " ") + 1, strlen(APatientName)) : APatientName;
            iC_AShortPatientName = true;
            setSegStringAt(1, 2, 0, AShortPatientName);
        }
        ApDicomElement value9 = valueAccessor.getValue(16, 64, 0, ApDicomAccessor.ApdString);
        patsex = value9.apdString;
        iV_patsex = value9.isValued;
        if (!iC_ASex) {
            ASex = iV_patsex ? clean(patsex) + " " : "";
            iC_ASex = true;
            setSegStringAt(1, 3, 0, ASex);
        }
        ApDicomElement value10 = valueAccessor.getValue(16, 4112, 0, ApDicomAccessor.ApdString);
        patage = value10.apdString;
        iV_patage = value10.isValued;
        if (!iC_AAge) {
            AAge = iV_patage && !clean(patage).equals("") && !clean(patage).equals("000Y")
                    ? toInt(midstr(clean(patage), 0, 3)) + midstr(clean(patage), 3, 4) + " " : "";
            iC_AAge = true;
            setSegStringAt(1, 3, 1, AAge);
        }
        ApDicomElement value11 = valueAccessor.getValue(16, 32, 0, ApDicomAccessor.ApdString);
        patid = value11.apdString;
        iV_patid = value11.isValued;
        if (!iC_APatientsID) {
            APatientsID = iV_patid ? clean(patid) : "";
            iC_APatientsID = true;
            iC_AShortPatID = false;
        }
        if (!iC_AShortPatID) {
            AShortPatID = strlen(APatientsID) > 12 ? midstr(APatientsID, 0, 12) : APatientsID;
            iC_AShortPatID = true;
            setSegStringAt(1, 3, 2, AShortPatID);
        }
        ApDicomElement value12 = valueAccessor.getValue(16, 48, 0, ApDicomAccessor.ApdString);
        birthDate = value12.apdString;
        iV_birthDate = value12.isValued;
        if (!iC_p_bdate) {
            p_bdate = !isBlank(birthDate) ? midstr(birthDate, 6, 2) : "";
            iC_p_bdate = true;
            iC_ABirthDate = false;
        }
        if (!iC_p_bmon) {
            p_bmon = !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) : 0;
            iC_p_bmon = true;
            iC_AI18MonthOfBirth = false;
            iC_MonthOfBirth = false;
        }
        if (!iC_AI18MonthOfBirth) {
            AI18MonthOfBirth = p_bmon == 1 ? I18n_month1.getValue(lang)
                    : p_bmon == 2 ? I18n_month2.getValue(lang)
                    : p_bmon == 3 ? I18n_month3.getValue(lang)
                    : p_bmon == 4 ? I18n_month4.getValue(lang)
                    : p_bmon == 5 ? I18n_month5.getValue(lang)
                    : p_bmon == 6 ? I18n_month6.getValue(lang)
                    : p_bmon == 7 ? I18n_month7.getValue(lang)
                    : p_bmon == 8 ? I18n_month8.getValue(lang)
                    : p_bmon == 9 ? I18n_month9.getValue(lang)
                    : p_bmon == 10 ? I18n_month10.getValue(lang)
                    : p_bmon == 11 ? I18n_month11.getValue(lang) : p_bmon == 12 ? I18n_month12.getValue(lang) : "";
            iC_AI18MonthOfBirth = true;
            iC_ABirthDate = false;
        }
        if (!iC_p_byear) {
            p_byear = !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0;
            iC_p_byear = true;
            iC_ABirthDate = false;
        }
        if (!iC_ABirthDate) {
            ABirthDate = iV_birthDate && !isBlank(birthDate)
                    ? "DOB:" + (!timedateFormat.equals("1") && !timedateFormat.equals("4")
                    ? !timedateFormat.equals("2") && !timedateFormat.equals("5")
                    ? " " + p_byear + " " + AI18MonthOfBirth + " " + p_bdate
                    : " " + p_bdate + " " + AI18MonthOfBirth + " " + p_byear
                    : " " + AI18MonthOfBirth + " " + p_bdate + " " + p_byear) : "";
            iC_ABirthDate = true;
            setSegStringAt(1, 4, 0, ABirthDate);
        }
        ApDicomElement value13 = valueAccessor.getValue(8, 49, 0, ApDicomAccessor.ApdInteger);
        se_time = value13.apdInteger;
        iV_se_time = value13.isValued;
        if (!iC_ise_time) {
            ise_time = iV_se_time ? se_time : 0;
            iC_ise_time = true;
            iC_max_se_ex_time = false;
            iC_max_im_se_time = false;
            iC_max_se_ex_date = false;
            iC_max_im_se_date = false;
        }
        ApDicomElement value14 = valueAccessor.getValue(8, 33, 0, ApDicomAccessor.ApdInteger);
        se_date = value14.apdInteger;
        iV_se_date = value14.isValued;
        if (!iC_ise_date) {
            ise_date = iV_se_date ? se_date : 0;
            iC_ise_date = true;
            iC_max_se_ex_time = false;
            iC_max_im_se_time = false;
            iC_max_se_ex_date = false;
            iC_max_im_se_date = false;
        }
        ApDicomElement value15 = valueAccessor.getValue(8, 35, 0, ApDicomAccessor.ApdInteger);
        im_date = value15.apdInteger;
        iV_im_date = value15.isValued;
        if (!iC_iim_date) {
            iim_date = iV_im_date ? im_date : 0;
            iC_iim_date = true;
            iC_max_im_se_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_date = false;
            iC_max_im_ex_time = false;
        }
        ApDicomElement value16 = valueAccessor.getValue(8, 51, 0, ApDicomAccessor.ApdInteger);
        im_time = value16.apdInteger;
        iV_im_time = value16.isValued;
        if (!iC_iim_time) {
            iim_time = iV_im_time ? im_time : 0;
            iC_iim_time = true;
            iC_max_im_se_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_date = false;
            iC_max_im_ex_time = false;
        }
        if (!iC_max_im_se_time) {
            max_im_se_time = iim_date > ise_date && iim_time > ise_time ? iim_time : ise_time;
            iC_max_im_se_time = true;
            iC_max_im_se_ex_time = false;
            iC_max_im_se_ex_date = false;
        }
        if (!iC_max_im_se_date) {
            max_im_se_date = iim_date > ise_date && iim_time > ise_time ? iim_date : ise_date;
            iC_max_im_se_date = true;
            iC_max_im_se_ex_time = false;
            iC_max_im_se_ex_date = false;
        }
        ApDicomElement value17 = valueAccessor.getValue(8, 48, 0, ApDicomAccessor.ApdInteger);
        ex_time = value17.apdInteger;
        iV_ex_time = value17.isValued;
        ApDicomElement value18 = valueAccessor.getValue(8, 32, 0, ApDicomAccessor.ApdInteger);
        ex_date = value18.apdInteger;
        iV_ex_date = value18.isValued;
        if (!iC_iex_date) {
            iex_date = iV_ex_date ? ex_date : 0;
            iC_iex_date = true;
            iC_max_im_se_ex_time = false;
            iC_max_se_ex_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_ex_date = false;
            iC_max_se_ex_date = false;
            iC_max_im_ex_time = false;
        }
        if (!iC_max_im_se_ex_date) {
            max_im_se_ex_date = max_im_se_date > iex_date && max_im_se_time > ex_time ? max_im_se_date : iex_date;
            iC_max_im_se_ex_date = true;
            iC_max_date = false;
        }
        if (!iC_max_date) {
            max_date = max_im_se_ex_date;
            iC_max_date = true;
            iC_BEST_ScanDate = false;
        }
        ApDicomElement value19 = valueAccessor.getValue(8, 34, 0, ApDicomAccessor.ApdInteger);
        acq_date = value19.apdInteger;
        iV_acq_date = value19.isValued;
        if (!iC_BEST_ScanDate) {
            BEST_ScanDate = acq_date > 19700101 ? acq_date : max_date;
            iC_BEST_ScanDate = true;
            iC_AAcqDate = false;
            iC_AAcqTime = false;
        }
        if (!iC_AAcqDate) {
            AAcqDate = BEST_ScanDate > 19700101
                    ? !timedateFormat.equals("1") && !timedateFormat.equals("4")
                    ? !timedateFormat.equals("2") && !timedateFormat.equals("5")
                    ? dateFormat("yyyy MMM dd", BEST_ScanDate) : dateFormat("dd MMM yyyy", BEST_ScanDate)
                    : dateFormat("MMM dd yyyy", BEST_ScanDate) : "";
            iC_AAcqDate = true;
            setSegStringAt(1, 5, 0, AAcqDate);
        }
        if (!iC_max_im_se_ex_time) {
            max_im_se_ex_time = max_im_se_date > iex_date && max_im_se_time > ex_time ? max_im_se_time : ex_time;
            iC_max_im_se_ex_time = true;
            iC_max_time = false;
        }
        if (!iC_max_time) {
            max_time = max_im_se_ex_time;
            iC_max_time = true;
            iC_BEST_ScanTime = false;
        }
        ApDicomElement value20 = valueAccessor.getValue(8, 50, 0, ApDicomAccessor.ApdInteger);
        acq_time = value20.apdInteger;
        iV_acq_time = value20.isValued;
        if (!iC_BEST_ScanTime) {
            BEST_ScanTime = acq_date > 19700101 ? acq_time : max_time;
            iC_BEST_ScanTime = true;
            iC_AAcqTime = false;
        }
        if (!iC_AAcqTime) {
            AAcqTime = BEST_ScanDate > 0
                    ? !timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3")
                    ? timeFormat("HH:mm:ss", BEST_ScanTime) : timeFormat("hh:mm:ss aa", BEST_ScanTime) : "";
            iC_AAcqTime = true;
            setSegStringAt(1, 6, 0, AAcqTime);
        }
        if (!iC_AzoomFactor) {
            AzoomFactor = !isProbeQ_Annot ? "Mag = " + decimalFormat("###0.0", zoomFactor) : "";
            iC_AzoomFactor = true;
            setSegStringAt(1, 7, 0, AzoomFactor);
        }
        ApDicomElement value21 = valueAccessor.getValue(25, 4275, 0, ApDicomAccessor.ApdFloat);
        GEMS_ap_loc = value21.apdFloat;
        iV_GEMS_ap_loc = value21.isValued;
        ApDicomElement value22 = valueAccessor.getValue(25, 4276, 0, ApDicomAccessor.ApdFloat);
        GEMS_si_loc = value22.apdFloat;
        iV_GEMS_si_loc = value22.isValued;
        ApDicomElement value23 = valueAccessor.getValue(67, 4236, 0, ApDicomAccessor.ApdString);
        GEMS_rl_loc1 = value23.apdString;
        iV_GEMS_rl_loc1 = value23.isValued;
        if (!iC_AGEMS_si_loc) {
            AGEMS_si_loc = ex_verscre < 14 ? iV_GEMS_si_loc ? (float) GEMS_si_loc : 0.0
                    : iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 2)) : 0.0;
            iC_AGEMS_si_loc = true;
            iC_ctr_S = false;
        }
        ApDicomElement value24 = valueAccessor.getValue(39, 4164, 0, ApDicomAccessor.ApdFloat);
        GEMS_OLD_ctr_S = value24.apdFloat;
        iV_GEMS_OLD_ctr_S = value24.isValued;
        if (!iC_ctr_S) {
            ctr_S = iV_GEMS_OLD_ctr_S ? GEMS_OLD_ctr_S : (float) AGEMS_si_loc;
            iC_ctr_S = true;
            iC_mach_ratio_table_string = false;
            iC_loc_ras = false;
            iC_flt_loc = false;
        }
        if (!iC_AMT_headline) {
            AMT_headline = "Mach. #   Ratio ";
            iC_AMT_headline = true;
            iC_mach_ratio_table_string = false;
        }
        ApDicomElement value25 = valueAccessor.getValue(25, 4273, 0, ApDicomAccessor.ApdFloat);
        GEMS_si_len = value25.apdFloat;
        iV_GEMS_si_len = value25.isValued;
        if (!iC_AGEMS_si_len) {
            AGEMS_si_len = ex_verscre < 14 ? iV_GEMS_si_len ? (float) GEMS_si_len : 0.0
                    : iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 5)) : 0.0;
            iC_AGEMS_si_len = true;
            iC_mach_ratio_table_string = false;
        }
        if (!iC_SEPARATOR) {
            SEPARATOR = "\\";
            iC_SEPARATOR = true;
            iC_mach_ratio_line_mI = false;
            iC_mach_ratio_line_NA = false;
            iC_mach_ratio_line_Cr_2 = false;
            iC_mach_ratio_line_H2O = false;
            iC_mach_ratio_table_string = false;
            iC_mach_ratio_line_Cr_1 = false;
            iC_RMS_line = false;
            iC_SNR_line = false;
        }
        ApDicomElement value26 = valueAccessor.getValue(67, 4152, 0, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__0 = value26.apdFloat;
        iV_GEMS_users_mr__0 = value26.isValued;
        ApDicomElement value27 = valueAccessor.getValue(67, 4152, 0, ApDicomAccessor.ApdFloat);
        GEMS_users_mr = value27.apdFloat;
        iV_GEMS_users_mr = value27.isValued;
        ApDicomElement value28 = valueAccessor.getValue(67, 4239, 0, ApDicomAccessor.ApdString);
        NGEMS_users_mr2 = value28.apdString;
        iV_NGEMS_users_mr2 = value28.isValued;
        if (!iC_SNR) {
            SNR = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__0 : 0.0
                    : iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 1)) : -100.0;
            iC_SNR = true;
            iC_annot_mt_line8_orig = false;
            iC_SNR_line = false;
        }
        ApDicomElement value29 = valueAccessor.getValue(25, 4269, 0, ApDicomAccessor.ApdFloat);
        GEMS_ref_MOI = value29.apdFloat;
        iV_GEMS_ref_MOI = value29.isValued;
        if (!iC_SNR_line) {
            SNR_line = iV_GEMS_ref_MOI && SNR > -5.5
                    ? Metabolite.getValue((int) GEMS_ref_MOI) + " SNR     = " + (SNR < -4.5 ? "V o i d"
                    : SNR < 10000.0 ? decimalFormat("###0.00", 7, SNR) : decimalFormat("###0.##", 7, SNR)) + SEPARATOR
                    : "";
            iC_SNR_line = true;
            iC_mach_ratio_table_string = false;
        }
        ApDicomElement value30 = valueAccessor.getValue(67, 4152, 1, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__1 = value30.apdFloat;
        iV_GEMS_users_mr__1 = value30.isValued;
        if (!iC_RMSNoise) {
            RMSNoise = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__1 : 0.0
                    : iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 2)) : -100.0;
            iC_RMSNoise = true;
            iC_RMS_line = false;
            iC_annot_mt_line7_orig = false;
        }
        if (!iC_RMS_line) {
            RMS_line = RMSNoise > -5.5
                    ? "RMS Noise  = " + (RMSNoise < -4.5 ? "V o i d"
                    : RMSNoise < 10000.0 ? decimalFormat("###0.00", 7, RMSNoise) : decimalFormat("###0.##", 7, RMSNoise))
                    + SEPARATOR : "";
            iC_RMS_line = true;
            iC_mach_ratio_table_string = false;
        }
        ApDicomElement value31 = valueAccessor.getValue(25, 4272, 0, ApDicomAccessor.ApdFloat);
        GEMS_ap_len = value31.apdFloat;
        iV_GEMS_ap_len = value31.isValued;
        if (!iC_AGEMS_ap_len) {
            AGEMS_ap_len = ex_verscre < 14 ? iV_GEMS_ap_len ? (float) GEMS_ap_len : 0.0
                    : iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 4)) : 0.0;
            iC_AGEMS_ap_len = true;
            iC_mach_ratio_table_string = false;
        }
        ApDicomElement value32 = valueAccessor.getValue(25, 4271, 0, ApDicomAccessor.ApdFloat);
        GEMS_rl_len = value32.apdFloat;
        iV_GEMS_rl_len = value32.isValued;
        if (!iC_AGEMS_rl_len) {
            AGEMS_rl_len = ex_verscre < 14 ? iV_GEMS_rl_len ? (float) GEMS_rl_len : 0.0
                    : iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 3)) : 0.0;
            iC_AGEMS_rl_len = true;
            iC_mach_ratio_table_string = false;
        }
        if (!iC_AGEMS_ap_loc) {
            AGEMS_ap_loc = ex_verscre < 14 ? iV_GEMS_ap_loc ? (float) GEMS_ap_loc : 0.0
                    : iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 1)) : 0.0;
            iC_AGEMS_ap_loc = true;
            iC_mach_ratio_table_string = false;
        }
        ApDicomElement value33 = valueAccessor.getValue(67, 4243, 0, ApDicomAccessor.ApdString);
        NGEMS_users_mr = value33.apdString;
        iV_NGEMS_users_mr = value33.isValued;
        ApDicomElement value34 = valueAccessor.getValue(67, 4152, 2, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__2 = value34.apdFloat;
        iV_GEMS_users_mr__2 = value34.isValued;
        if (!iC_mach_NA) {
            mach_NA = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__2 : 0.0
                    : iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 0)) : 0.0;
            iC_mach_NA = true;
            iC_annot_mt_line2_orig = false;
            iC_mach_ratio_line_NA = false;
        }
        ApDicomElement value35 = valueAccessor.getValue(67, 4152, 7, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__7 = value35.apdFloat;
        iV_GEMS_users_mr__7 = value35.isValued;
        ApDicomElement value36 = valueAccessor.getValue(67, 4244, 0, ApDicomAccessor.ApdString);
        NGEMS_users_mr1 = value36.apdString;
        iV_NGEMS_users_mr1 = value36.isValued;
        if (!iC_ratio_NA) {
            ratio_NA = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__7 : 0.0
                    : iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 0)) : 0.0;
            iC_ratio_NA = true;
            iC_annot_mt_line2_orig = false;
            iC_mach_ratio_line_NA = false;
        }
        if (!iC_mach_ratio_line_NA) {
            mach_ratio_line_NA = !(mach_NA > -5.5) && !(ratio_NA > -5.5) ? ""
                    : "NA  " + (mach_NA < -5.5 ? "       "
                    : mach_NA < -2.5 ? "-------"
                    : mach_NA < -1.5 ? "NotDet "
                    : mach_NA < -0.5 ? "???????"
                    : mach_NA < 1E07 ? decimalFormat("###0", 7, mach_NA) : decimalFormat("###0.##", 7, mach_NA)) + "  "
                    + (ratio_NA < -5.5 ? "       "
                    : ratio_NA < -4.5 ? "V o i d"
                    : ratio_NA < -3.5 ? "- Ref -"
                    : ratio_NA < 10000.0 ? decimalFormat("###0.00", 7, ratio_NA) : decimalFormat("###0.##", 7, ratio_NA))
                    + SEPARATOR;
            iC_mach_ratio_line_NA = true;
            iC_mach_ratio_lines = false;
        }
        ApDicomElement value37 = valueAccessor.getValue(67, 4152, 9, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__9 = value37.apdFloat;
        iV_GEMS_users_mr__9 = value37.isValued;
        if (!iC_ratio_Ch) {
            ratio_Ch = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__9 : 0.0
                    : iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 2)) : 0.0;
            iC_ratio_Ch = true;
            iC_mach_ratio_line_Cr_2 = false;
            iC_annot_mt_line4_orig = false;
        }
        ApDicomElement value38 = valueAccessor.getValue(67, 4152, 4, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__4 = value38.apdFloat;
        iV_GEMS_users_mr__4 = value38.isValued;
        if (!iC_mach_Ch) {
            mach_Ch = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__4 : 0.0
                    : iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 2)) : 0.0;
            iC_mach_Ch = true;
            iC_mach_ratio_line_Cr_2 = false;
            iC_annot_mt_line4_orig = false;
        }
        ApDicomElement value39 = valueAccessor.getValue(67, 4152, 8, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__8 = value39.apdFloat;
        iV_GEMS_users_mr__8 = value39.isValued;
        if (!iC_ratio_Cr) {
            ratio_Cr = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__8 : 0.0
                    : iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 1)) : 0.0;
            iC_ratio_Cr = true;
            iC_mach_ratio_line_Cr_2 = false;
            iC_mach_ratio_line_Cr_1 = false;
            iC_annot_mt_line3_orig = false;
        }
        if (!iC_mach_ratio_line_Cr_2) {
            mach_ratio_line_Cr_2 = !(mach_Ch > -5.5) && !(ratio_Ch > -5.5) ? ""
                    : "Ch  " + (mach_Ch < -5.5 ? "       "
                    : mach_Ch < -2.5 ? "-------"
                    : mach_Ch < -1.5 ? "NotDet "
                    : mach_Ch < -0.5 ? "???????"
                    : mach_Ch < 1E07 ? decimalFormat("###0", 7, mach_Ch) : decimalFormat("###0.##", 7, mach_Ch)) + "  "
                    + (ratio_Ch < -5.5 ? "       "
                    : ratio_Ch < -4.5 ? "V o i d"
                    : ratio_Ch < -3.5 ? "- Ref -"
                    : ratio_Ch < 10000.0 ? decimalFormat("###0.00", 7, ratio_Ch) : decimalFormat("###0.##", 7, ratio_Ch))
                    + SEPARATOR;
            iC_mach_ratio_line_Cr_2 = true;
            iC_mach_ratio_lines = false;
        }
        ApDicomElement value40 = valueAccessor.getValue(67, 4152, 3, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__3 = value40.apdFloat;
        iV_GEMS_users_mr__3 = value40.isValued;
        if (!iC_mach_Cr) {
            mach_Cr = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__3 : 0.0
                    : iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 1)) : 0.0;
            iC_mach_Cr = true;
            iC_mach_ratio_line_Cr_1 = false;
            iC_annot_mt_line3_orig = false;
        }
        if (!iC_mach_ratio_line_Cr_1) {
            mach_ratio_line_Cr_1 = !(mach_Cr > -5.5) && !(ratio_Cr > -5.5) ? ""
                    : "Cr  " + (mach_Cr < -5.5 ? "       "
                    : mach_Cr < -2.5 ? "-------"
                    : mach_Cr < -1.5 ? "NotDet "
                    : mach_Cr < -0.5 ? "???????"
                    : mach_Cr < 1E07 ? decimalFormat("###0", 7, mach_Cr) : decimalFormat("###0.##", 7, mach_Cr)) + "  "
                    + (ratio_Cr < -5.5 ? "       "
                    : ratio_Cr < -4.5 ? "V o i d"
                    : ratio_Cr < -3.5 ? "- Ref -"
                    : ratio_Cr < 10000.0 ? decimalFormat("###0.00", 7, ratio_Cr) : decimalFormat("###0.##", 7, ratio_Cr))
                    + SEPARATOR;
            iC_mach_ratio_line_Cr_1 = true;
            iC_mach_ratio_lines = false;
        }
        ApDicomElement value41 = valueAccessor.getValue(67, 4152, 5, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__5 = value41.apdFloat;
        iV_GEMS_users_mr__5 = value41.isValued;
        if (!iC_mach_mI) {
            mach_mI = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__5 : 0.0
                    : iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 3)) : 0.0;
            iC_mach_mI = true;
            iC_mach_ratio_line_mI = false;
            iC_annot_mt_line5_orig = false;
        }
        ApDicomElement value42 = valueAccessor.getValue(67, 4152, 10, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__10 = value42.apdFloat;
        iV_GEMS_users_mr__10 = value42.isValued;
        if (!iC_ratio_mI) {
            ratio_mI = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__10 : 0.0
                    : iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 3)) : 0.0;
            iC_ratio_mI = true;
            iC_mach_ratio_line_mI = false;
            iC_annot_mt_line5_orig = false;
        }
        if (!iC_mach_ratio_line_mI) {
            mach_ratio_line_mI = !(mach_mI > -5.5) && !(ratio_mI > -5.5) ? ""
                    : "mI  " + (mach_mI < -5.5 ? "       "
                    : mach_mI < -2.5 ? "-------"
                    : mach_mI < -1.5 ? "NotDet "
                    : mach_mI < -0.5 ? "???????"
                    : mach_mI < 1E07 ? decimalFormat("###0", 7, mach_mI) : decimalFormat("###0.##", 7, mach_mI)) + "  "
                    + (ratio_mI < -5.5 ? "       "
                    : ratio_mI < -4.5 ? "V o i d"
                    : ratio_mI < -3.5 ? "- Ref -"
                    : ratio_mI < 10000.0 ? decimalFormat("###0.00", 7, ratio_mI) : decimalFormat("###0.##", 7, ratio_mI))
                    + SEPARATOR;
            iC_mach_ratio_line_mI = true;
            iC_mach_ratio_lines = false;
        }
        ApDicomElement value43 = valueAccessor.getValue(67, 4152, 6, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__6 = value43.apdFloat;
        iV_GEMS_users_mr__6 = value43.isValued;
        if (!iC_mach_H2O) {
            mach_H2O = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__6 : 0.0
                    : iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 4)) : 0.0;
            iC_mach_H2O = true;
            iC_mach_ratio_line_H2O = false;
            iC_annot_mt_line6_orig = false;
        }
        ApDicomElement value44 = valueAccessor.getValue(67, 4152, 11, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__11 = value44.apdFloat;
        iV_GEMS_users_mr__11 = value44.isValued;
        if (!iC_ratio_H2O) {
            ratio_H2O = ex_verscre < 14 ? iV_GEMS_users_mr ? GEMS_users_mr__11 : 0.0
                    : iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 4)) : 0.0;
            iC_ratio_H2O = true;
            iC_mach_ratio_line_H2O = false;
            iC_annot_mt_line6_orig = false;
        }
        if (!iC_mach_ratio_line_H2O) {
            mach_ratio_line_H2O = !(mach_H2O > -5.5) && !(ratio_H2O > -5.5) ? ""
                    : "H2O " + (mach_H2O < -5.5 ? "       "
                    : mach_H2O < -2.5 ? "-------"
                    : mach_H2O < -1.5 ? "NotDet "
                    : mach_H2O < -0.5 ? "???????"
                    : mach_H2O < 1E07 ? decimalFormat("###0", 7, mach_H2O) : decimalFormat("###0.##", 7, mach_H2O))
                    + "  " + (ratio_H2O < -5.5 ? "       "
                    : ratio_H2O < -4.5 ? "V o i d"
                    : ratio_H2O < -3.5 ? "- Ref -"
                    : ratio_H2O < 10000.0 ? decimalFormat("###0.00", 7, ratio_H2O)
                    : decimalFormat("###0.##", 7, ratio_H2O)) + SEPARATOR;
            iC_mach_ratio_line_H2O = true;
            iC_mach_ratio_lines = false;
        }
        if (!iC_mach_ratio_lines) {
            mach_ratio_lines = mach_ratio_line_NA + mach_ratio_line_Cr_1 + mach_ratio_line_Cr_2 + mach_ratio_line_mI
                    + mach_ratio_line_H2O;
            iC_mach_ratio_lines = true;
            iC_mach_ratio_table_string = false;
        }
        ApDicomElement value45 = valueAccessor.getValue(25, 4274, 0, ApDicomAccessor.ApdFloat);
        GEMS_rl_loc = value45.apdFloat;
        iV_GEMS_rl_loc = value45.isValued;
        if (!iC_AGEMS_rl_loc) {
            AGEMS_rl_loc = ex_verscre < 14 ? iV_GEMS_rl_loc ? (float) GEMS_rl_loc : 0.0
                    : iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 0)) : 0.0;
            iC_AGEMS_rl_loc = true;
            iC_mach_ratio_table_string = false;
        }
        if (!iC_mach_ratio_table_string) {
            // Backslash-separated table; each field is shown on its own annotation line below.
            mach_ratio_table_string = (!split(mach_ratio_lines, 0).equals("")
                    ? AMT_headline + SEPARATOR + mach_ratio_lines : "") + RMS_line + SNR_line + "Voxel Location  "
                    + SEPARATOR + "R/L   A/P   S/I " + SEPARATOR + "Ctr " + (iV_GEMS_rl_loc
                    ? (AGEMS_rl_loc < 0.0 ? "R" : AGEMS_rl_loc > 0.0 ? "L" : " ")
                    + decimalFormat("##00.0", 4, fabs(AGEMS_rl_loc)) : "") + (iV_GEMS_ap_loc
                    ? (AGEMS_ap_loc < 0.0 ? " A" : AGEMS_ap_loc > 0.0 ? " P" : "  ")
                    + decimalFormat("##00.0", 4, fabs(AGEMS_ap_loc)) : "")
                    + (ctr_S < 0.0 ? " I" : ctr_S > 0.0 ? " S" : "  ") + decimalFormat("##00.0", 4, fabs(ctr_S))
                    + SEPARATOR + "Dim  " + (iV_GEMS_rl_len ? decimalFormat("##00.0", 4, AGEMS_rl_len) + "  " : "")
                    + (iV_GEMS_ap_len ? decimalFormat("##00.0", 4, AGEMS_ap_len) + "  " : "")
                    + (iV_GEMS_si_len ? decimalFormat("##00.0", 4, AGEMS_si_len) : "") + SEPARATOR + SEPARATOR
                    + SEPARATOR + SEPARATOR + SEPARATOR + SEPARATOR + SEPARATOR + SEPARATOR + SEPARATOR + SEPARATOR
                    + SEPARATOR + SEPARATOR;
            iC_mach_ratio_table_string = true;
            iC_annot_mt_line5 = false;
            iC_annot_mt_line4 = false;
            iC_annot_mt_line3 = false;
            iC_annot_vl_line4 = false;
            iC_annot_mt_line2 = false;
            iC_annot_vl_line3 = false;
            iC_annot_mt_line1 = false;
            iC_annot_vl_line2 = false;
            iC_annot_vl_line1 = false;
            iC_annot_mt_line8 = false;
            iC_annot_mt_line7 = false;
            iC_annot_mt_line6 = false;
        }
        if (!iC_annot_mt_line1) {
            annot_mt_line1 = split(mach_ratio_table_string, 0);
            iC_annot_mt_line1 = true;
            iC_AcurrentFL = false;
        }
        if (!iC_AcurrentFL) {
            AcurrentFL = isProbeQ_Annot ? annot_mt_line1 : "";
            iC_AcurrentFL = true;
            setSegStringAt(1, 8, 0, AcurrentFL);
        }
        if (!iC_annot_mt_line2) {
            annot_mt_line2 = split(mach_ratio_table_string, 1);
            iC_annot_mt_line2 = true;
            iC_AcurrentROT = false;
        }
        if (!iC_AcurrentROT) {
            AcurrentROT = isProbeQ_Annot ? annot_mt_line2 : "";
            iC_AcurrentROT = true;
            setSegStringAt(1, 9, 0, AcurrentROT);
        }
        if (!iC_annot_mt_line3) {
            annot_mt_line3 = split(mach_ratio_table_string, 2);
            iC_annot_mt_line3 = true;
            iC_AviewFilterType = false;
        }
        if (!iC_AviewFilterType) {
            AviewFilterType = isProbeQ_Annot
                    ? annot_mt_line3 + (!stretchDescription.equals("   ") ? " GSE: " + stretchDescription : "") : "";
            iC_AviewFilterType = true;
            setSegStringAt(1, 10, 0, AviewFilterType);
        }
        if (!iC_annot_mt_line4) {
            annot_mt_line4 = split(mach_ratio_table_string, 3);
            iC_annot_mt_line4 = true;
            iC_ArepPixR = false;
        }
        if (!iC_ArepPixR) {
            ArepPixR = isProbeQ_Annot ? annot_mt_line4 : "";
            iC_ArepPixR = true;
            setSegStringAt(1, 11, 0, ArepPixR);
        }
        if (!iC_annot_mt_line5) {
            annot_mt_line5 = split(mach_ratio_table_string, 4);
            iC_annot_mt_line5 = true;
            iC_ArepPixA = false;
        }
        if (!iC_ArepPixA) {
            ArepPixA = isProbeQ_Annot ? annot_mt_line5 : "";
            iC_ArepPixA = true;
            setSegStringAt(1, 12, 0, ArepPixA);
        }
        if (!iC_annot_mt_line6) {
            annot_mt_line6 = split(mach_ratio_table_string, 5);
            iC_annot_mt_line6 = true;
            iC_ArepPixS = false;
        }
        if (!iC_ArepPixS) {
            ArepPixS = isProbeQ_Annot ? annot_mt_line6 : "";
            iC_ArepPixS = true;
            setSegStringAt(1, 13, 0, ArepPixS);
        }
        if (!iC_annot_mt_line7) {
            annot_mt_line7 = split(mach_ratio_table_string, 6);
            iC_annot_mt_line7 = true;
            iC_ArepPixV = false;
        }
        if (!iC_ArepPixV) {
            ArepPixV = isProbeQ_Annot ? annot_mt_line7 : "";
            iC_ArepPixV = true;
            setSegStringAt(1, 14, 0, ArepPixV);
        }
        if (!iC_annot_mt_line8) {
            annot_mt_line8 = split(mach_ratio_table_string, 7);
            iC_annot_mt_line8 = true;
            iC_AMT8 = false;
        }
        if (!iC_AMT8) {
            AMT8 = isProbeQ_Annot ? annot_mt_line8 : "";
            iC_AMT8 = true;
            setSegStringAt(1, 15, 0, AMT8);
        }
        if (!iC_annot_vl_line1) {
            annot_vl_line1 = split(mach_ratio_table_string, 8);
            iC_annot_vl_line1 = true;
            iC_AVL1 = false;
        }
        if (!iC_AVL1) {
            AVL1 = isProbeQ_Annot ? annot_vl_line1 : "";
            iC_AVL1 = true;
            setSegStringAt(1, 16, 0, AVL1);
        }
        if (!iC_annot_vl_line2) {
            annot_vl_line2 = split(mach_ratio_table_string, 9);
            iC_annot_vl_line2 = true;
            iC_AVL2 = false;
        }
        if (!iC_AVL2) {
            AVL2 = isProbeQ_Annot ? annot_vl_line2 : "";
            iC_AVL2 = true;
            setSegStringAt(1, 17, 0, AVL2);
        }
        if (!iC_annot_vl_line3) {
            annot_vl_line3 = split(mach_ratio_table_string, 10);
            iC_annot_vl_line3 = true;
            iC_AVL3 = false;
        }
        if (!iC_AVL3) {
            AVL3 = isProbeQ_Annot ? annot_vl_line3 : "";
            iC_AVL3 = true;
            setSegStringAt(1, 18, 0, AVL3);
        }
        if (!iC_annot_vl_line4) {
            annot_vl_line4 = split(mach_ratio_table_string, 11);
            iC_annot_vl_line4 = true;
            iC_AVL4 = false;
        }
        if (!iC_AVL4) {
            AVL4 = isProbeQ_Annot ? annot_vl_line4 : "";
            iC_AVL4 = true;
            setSegStringAt(1, 19, 0, AVL4);
        }
        if (!iC_ArasN) {
            ArasN = normalImage ? rasNorth : "";
            iC_ArasN = true;
            setSegStringAt(2, 0, 0, ArasN);
        }
        if (!iC_notMfgByGE) {
            notMfgByGE = isBlank(Manufacturer) || !midstr(clean(Manufacturer), 0, 2).equals("GE");
            iC_notMfgByGE = true;
            iC_AManufacturer = false;
        }
        if (!iC_AManufacturer) {
            AManufacturer = notMfgByGE ? iV_Manufacturer ? clean(Manufacturer) + " " : "" : "";
            iC_AManufacturer = true;
            setSegStringAt(3, 0, 0, AManufacturer);
        }
        ApDicomElement value46 = valueAccessor.getValue(24, 135, 0, ApDicomAccessor.ApdString);
        magStrength = value46.apdString;
        iV_magStrength = value46.isValued;
        if (!iC_flt_magStrength_Tesla) {
            // GE reports the field strength in Gauss; larger values are converted to Tesla.
            flt_magStrength_Tesla = mfgByGE && toFloat(magStrength) > 175.0 ? toFloat(magStrength) / 10000.0
                    : toFloat(magStrength);
            iC_flt_magStrength_Tesla = true;
            iC_AModelName = false;
        }
        ApDicomElement value47 = valueAccessor.getValue(8, 4240, 0, ApDicomAccessor.ApdString);
        ModelName = value47.apdString;
        iV_ModelName = value47.isValued;
        if (!iC_cl_ModelName) {
            cl_ModelName = clean(ModelName);
            iC_cl_ModelName = true;
            iC_modelName = false;
        }
        if (!iC_modelName) {
            modelName = iV_ModelName
                    ? cl_ModelName.equals("GENESIS_FOREIGN") ? "GENESIS"
                    : cl_ModelName.equals("GENESIS_SIGNA") ? "Signa" : cl_ModelName : "";
            iC_modelName = true;
            iC_AStationName = false;
            iC_AModelName = false;
        }
        if (!iC_AModelName) {
            AModelName = (mfgByGE
                    ? flt_magStrength_Tesla == 0.0 ? modelName + " "
                    : flt_magStrength_Tesla < 0.001 && flt_magStrength_Tesla > 0.0001
                    ? modelName + " " + decimalFormat("###0.00000", flt_magStrength_Tesla) + "T"
                    : modelName + " " + decimalFormat("###0.####", flt_magStrength_Tesla) + "T" : modelName) + " ";
            iC_AModelName = true;
            setSegStringAt(3, 0, 1, AModelName);
        }
        ApDicomElement value48 = valueAccessor.getValue(8, 4112, 0, ApDicomAccessor.ApdString);
        stationName = value48.apdString;
        iV_stationName = value48.isValued;
        if (!iC_cl_stationName) {
            cl_stationName = iV_stationName ? clean(stationName) : "";
            iC_cl_stationName = true;
            iC_AStationName = false;
        }
        if (!iC_AStationName) {
            AStationName = (mfgByGE && modelName.equals("Signa") ? "SYS#" : "") + cl_stationName;
            iC_AStationName = true;
            setSegStringAt(3, 0, 2, AStationName);
        }
        if (!iC_AEx) {
            AEx = "Ex: " + (iV_ex_no ? clean(ex_no) : "");
            iC_AEx = true;
            setSegStringAt(3, 1, 0, AEx);
        }
        ApDicomElement value49 = valueAccessor.getValue(32, 17, 0, ApDicomAccessor.ApdString);
        se_no = value49.apdString;
        iV_se_no = value49.isValued;
        ApDicomElement value50 = valueAccessor.getValue(8, 8, 0, ApDicomAccessor.ApdString);
        dicomImageType = value50.apdString;
        iV_dicomImageType = value50.isValued;
        if (!iC_nb_dicomImageType) {
            nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType, "\\") : 0;
            iC_nb_dicomImageType = true;
            iC_PimageType3 = false;
            iC_PimageType2 = false;
            iC_PimageType1 = false;
            iC_PimageType0 = false;
        }
        if (!iC_PimageType3) {
            PimageType3 = nb_dicomImageType > 3 ? clean(split(dicomImageType, 3)) : "";
            iC_PimageType3 = true;
            iC_seType = false;
        }
        ApDicomElement value51 = valueAccessor.getValue(9, 4122, 0, ApDicomAccessor.ApdInteger);
        GEMS_se_typ = value51.apdInteger;
        iV_GEMS_se_typ = value51.isValued;
        ApDicomElement value52 = valueAccessor.getValue(8, 65, 0, ApDicomAccessor.ApdString);
        se_type = value52.apdString;
        iV_se_type = value52.isValued;
        if (!iC_PimageType1) {
            PimageType1 = nb_dicomImageType > 1 ? clean(split(dicomImageType, 1)) : "";
            iC_PimageType1 = true;
            iC_seType = false;
        }
        if (!iC_PimageType2) {
            PimageType2 = nb_dicomImageType > 2 ? clean(split(dicomImageType, 2)) : "";
            iC_PimageType2 = true;
            iC_seType = false;
        }
        if (!iC_PimageType0) {
            PimageType0 = nb_dicomImageType > 0 ? clean(split(dicomImageType, 0)) : "";
            iC_PimageType0 = true;
            iC_seType = false;
        }
        if (!iC_seType) {
            seType = iV_se_type ? clean(se_type)
                    : iV_GEMS_se_typ ? SerieType.getValue(GEMS_se_typ)
                    : PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ? "SSAVE"
                    : PimageType0.equals("ORIGINAL")
                    ? PimageType1.equals("PRIMARY")
                    ? PimageType2.equals("OTHER") ? "PROSP" : SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8)
                    : PimageType1.equals("SECONDARY") ? SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8) : ""
                    : PimageType0.equals("DERIVED")
                    ? PimageType1.equals("PRIMARY")
                    ? !PimageType2.equals("PROJECTION IMAGE") && !PimageType2.equals("PJN")
                    ? SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8)
                    : !PimageType3.equals("COLLAPSE") && !PimageType3.equals("VASCULAR")
                    ? PimageType3.equals("IVI") ? "PJN" : "SSAVE" : "PROSP"
                    : PimageType1.equals("SECONDARY")
                    ? !PimageType2.equals("REFORMATTED") && !PimageType2.equals("MPR")
                    ? !PimageType2.equals("PROCESSED") && !PimageType2.equals("PROC")
                    ? !PimageType2.equals("PROJECTION IMAGE") && !PimageType2.equals("PJN")
                    ? !PimageType2.equals("COMB") && !PimageType2.equals("COMBINED")
                    ? SecondaryCap ? PimageType2.equals("3D") ? "3D" : "SSAVE" : "" : "COMB" : "PJN" : "PROC" : "REFMT"
                    : "" : "";
            iC_seType = true;
            iC_threshold = false;
            iC_num3dSlabs = false;
            iC_ASe = false;
            iC_combImage = false;
            iC_nonCOMBimage = false;
            iC_APA = false;
        }
        if (!iC_combImage) {
            combImage = iV_se_type ? !isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED"))
                    : !isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC"));
            iC_combImage = true;
            iC_ASeDesc = false;
            iC_notCombImage = false;
            iC_ASe = false;
            iC_magtran_offset = false;
            iC_seDesc = false;
        }
        if (!iC_ASe) {
            ASe = "Se: " + (iV_se_no ? clean(se_no) : "") + (combImage && !isBlank(seType) ? "  " + seType : "");
            iC_ASe = true;
            setSegStringAt(3, 2, 0, ASe);
        }
        ApDicomElement value53 = valueAccessor.getValue(24, 4160, 0, ApDicomAccessor.ApdString);
        contrast_route = value53.apdString;
        iV_contrast_route = value53.isValued;
        ApDicomElement value54 = valueAccessor.getValue(24, 16, 0, ApDicomAccessor.ApdString);
        contrast_agent = value54.apdString;
        iV_contrast_agent = value54.isValued;
        if (!iC_contrastRoute) {
            contrastRoute = iV_contrast_route ? clean(contrast_route) : "";
            iC_contrastRoute = true;
            iC_AContrast = false;
        }
        if (!iC_contrastAgent) {
            contrastAgent = iV_contrast_agent ? clean(contrast_agent) : "";
            iC_contrastAgent = true;
            iC_AContrast = false;
        }
        if (!iC_AContrast) {
            AContrast = iV_Manufacturer && clean(Manufacturer).equals("GE MEDICAL SYSTEMS")
                    ? iV_contrast_route && strindex(contrastRoute, "IV") != -1 ? "+C" : ""
                    : iV_contrast_agent && !contrastAgent.equals("NONE") ? "+C" : "";
            iC_AContrast = true;
            iC_AIm = false;
        }
        ApDicomElement value55 = valueAccessor.getValue(32, 19, 0, ApDicomAccessor.ApdString);
        im_no = value55.apdString;
        iV_im_no = value55.isValued;
        if (!iC_AIm) {
            AIm = "Im: " + (iV_im_no ? decimalFormat("###0", toInt(im_no)) + AContrast : "");
            iC_AIm = true;
            setSegStringAt(3, 3, 0, AIm);
        }
        ApDicomElement value56 = valueAccessor.getValue(25, 4255, 0, ApDicomAccessor.ApdInteger);
        GEMS_ctyp = value56.apdInteger;
        iV_GEMS_ctyp = value56.isValued;
        ApDicomElement value57 = valueAccessor.getValue(24, 4688, 0, ApDicomAccessor.ApdString);
        cname = value57.apdString;
        iV_cname = value57.isValued;
        if (!iC_tmp_cname) {
            tmp_cname = iV_cname ? clean(cname).equals("") ? "" : clean(cname) : "";
            iC_tmp_cname = true;
            iC_cType = false;
        }
        ApDicomElement value58 = valueAccessor.getValue(24, 34, 0, ApDicomAccessor.ApdString);
        scanOptions = value58.apdString;
        iV_scanOptions = value58.isValued;
        if (!iC_notCombImage) {
            notCombImage = !combImage;
            iC_notCombImage = true;
            iC_pauseTime = false;
            iC_bandWidth = false;
            iC_nex = false;
            iC_scanLocation = false;
            iC_theScanOptions = false;
            iC_spacing = false;
            iC_inversionTime = false;
            iC_echoNum = false;
            iC_sequenceVariant = false;
            iC_theTE = false;
            iC_num3dSlabs = false;
            iC_afv = false;
            iC_viewPerSeg = false;
            iC_thkSp = false;
            iC_iFlipAngle = false;
            iC_theHeartRate = false;
            iC_acquisitionMatrix = false;
            iC_rapidFrame = false;
            iC_interleaves = false;
            iC_AProbeQPsdAnnot = false;
            iC_cardiacPhase = false;
            iC_AProbeQTR = false;
            iC_APP = false;
            iC_numAverage = false;
            iC_triggerDelay = false;
            iC_scanSequence = false;
            iC_AProbeQTE = false;
            iC_theTr = false;
            iC_echotrn = false;
            iC_rampedDirection = false;
            iC_thePlane = false;
            iC_fov = false;
            iC_cType = false;
            iC_filtering = false;
            iC_psdAnnot = false;
            iC_scanTime = false;
            iC_seSpecAcq = false;
            iC_bolusChasing = false;
        }
        if (!iC_cType) {
            cType = notCombImage
                    ? (tmp_cname.equals("") ? iV_GEMS_ctyp ? CType.getValue(GEMS_ctyp) : "" : clean(tmp_cname))
                    + (iV_scanOptions && strindex(scanOptions, "IIC") != -1
                    ? ex_verscre <= 8 ? "/IIC" : ex_verscre < 10 ? "/SCIC" : "" : "") : "";
            iC_cType = true;
            iC_APlane = false;
            iC_ACType = false;
        }
        if (!iC_APlane) {
            APlane = !SecondaryCap ? isProbeQ_Annot ? cType : "" : "";
            iC_APlane = true;
            setSegStringAt(3, 4, 0, APlane);
        }
        ApDicomElement value59 = valueAccessor.getValue(67, 4153, 0, ApDicomAccessor.ApdString);
        GEMS_mr_slops = value59.apdString;
        iV_GEMS_mr_slops = value59.isValued;
        if (!iC_iopt2) {
            iopt2 = iV_GEMS_mr_slops && ex_verscre >= 8 && iV_GEMS_mr_slops ? toInt(split(GEMS_mr_slops, 1)) : 0;
            iC_iopt2 = true;
            iC_annot_ihbspti = false;
            iC_bolusChasing = false;
            iC_AFreqDir = false;
            iC_AEffR = false;
            iC_tmp_psd_annot = false;
            iC_iopt1 = false;
            iC_psdAnnot = false;
            iC_sctimeStr = false;
            iC_scanLocation = false;
        }
        if (!iC_isFullGEMS) {
            isFullGEMS = mfgByGE;
            iC_isFullGEMS = true;
            iC_echotrn = false;
            iC_ALocationMod = false;
            iC_seSpecAcq = false;
            iC_theHeartRate = false;
            iC_scanSequence = false;
            iC_psdAnnot = false;
            iC_theScanOptions = false;
            iC_sequenceVariant = false;
            iC_scanLocation = false;
        }
        ApDicomElement value60 = valueAccessor.getValue(39, 4146, 0, ApDicomAccessor.ApdInteger);
        GEMS_pseq = value60.apdInteger;
        iV_GEMS_pseq = value60.isValued;
        ApDicomElement value61 = valueAccessor.getValue(24, 4884, 0, ApDicomAccessor.ApdString);
        flipAngle = value61.apdString;
        iV_flipAngle = value61.isValued;
        if (!iC_mr_flip) {
            mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;
            iC_mr_flip = true;
            iC_tmp_flip_int = false;
            iC_mr_flip_str = false;
            iC_tmp_flipDefined = false;
        }
        ApDicomElement value62 = valueAccessor.getValue(39, 4145, 0, ApDicomAccessor.ApdInteger);
        imode = value62.apdInteger;
        iV_imode = value62.isValued;
        if (!iC_tmp_flipDefined) {
            tmp_flipDefined = iV_flipAngle && mr_flip > 0 && iV_GEMS_pseq && GEMS_pseq != 1 && GEMS_pseq != 6
                    && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0 && GEMS_pseq != 48
                    && GEMS_pseq != 49 && GEMS_pseq != 58 && GEMS_pseq != 59 && iV_imode && imode != 6;
            iC_tmp_flipDefined = true;
            iC_tmp_flip_int = false;
            iC_iFlipAngle = false;
        }
        if (!iC_tmp_flip_int) {
            tmp_flip_int = tmp_flipDefined ? mr_flip : 0;
            iC_tmp_flip_int = true;
            iC_iFlipAngle = false;
            iC_tmp_flip = false;
        }
        if (!iC_tmp_flip) {
            tmp_flip = tmp_flip_int != 0 ? "/" + tmp_flip_int : "";
            iC_tmp_flip = true;
            iC_tmp_psd_annot = false;
        }
        ApDicomElement value63 = valueAccessor.getValue(25, 4312, 0, ApDicomAccessor.ApdInteger);
        GEMS_var_echo = value63.apdInteger;
        iV_GEMS_var_echo = value63.isValued;
        ApDicomElement value64 = valueAccessor.getValue(25, 4114, 0, ApDicomAccessor.ApdInteger);
        GEMS_se_pseq = value64.apdInteger;
        iV_GEMS_se_pseq = value64.isValued;
        ApDicomElement value65 = valueAccessor.getValue(67, 4192, 0, ApDicomAccessor.ApdString);
        GEMS_mr_slops_10_17 = value65.apdString;
        iV_GEMS_mr_slops_10_17 = value65.isValued;
        if (!iC_iopt3) {
            iopt3 = iV_GEMS_mr_slops_10_17 && iV_GEMS_mr_slops_10_17 ? toInt(split(GEMS_mr_slops_10_17, 7)) : 0;
            iC_iopt3 = true;
            iC_seqNameOverride = false;
        }
        if (!iC_seqNameOverride) {
            seqNameOverride = iopt3 & 2;
            iC_seqNameOverride = true;
            iC_tmp_psd_annot = false;
        }
        if (!iC_tmp_vmode) {
            tmp_vmode = iV_scanOptions && (!mfgByGE || iV_GEMS_pseq && GEMS_pseq != 12 && GEMS_pseq != 13
                    && GEMS_pseq != 15 && GEMS_pseq != 16 && GEMS_pseq != 17 && GEMS_pseq != 18)
                    ? strindex(scanOptions, "VASCTOF") != -1 ? "TOF/"
                    : strindex(scanOptions, "VASCPC") != -1 ? "PC/"
                    : strindex(scanOptions, "VASCANGIO") != -1 ? "ANGIO/" : "" : "";
            iC_tmp_vmode = true;
            iC_tmp_psd_annot = false;
        }
        ApDicomElement value66 = valueAccessor.getValue(24, 35, 0, ApDicomAccessor.ApdString);
        acqType = value66.apdString;
        iV_acqType = value66.isValued;
        ApDicomElement value67 = valueAccessor.getValue(24, 133, 0, ApDicomAccessor.ApdString);
        imaged_nucleus = value67.apdString;
        iV_imaged_nucleus = value67.isValued;
        if (!iC_Aimaged_nucleus) {
            Aimaged_nucleus = strindex(imaged_nucleus, "SPECT") == -1 && strindex(imaged_nucleus, "1H") == -1
                    && imode != 6 ? "" : "SPECT";
            iC_Aimaged_nucleus = true;
            iC_tmp_imode = false;
        }
        ApDicomElement value68 = valueAccessor.getValue(39, 4145, 0, ApDicomAccessor.ApdInteger);
        GEMS_imode = value68.apdInteger;
        iV_GEMS_imode = value68.isValued;
        if (!iC_Vimaged_nucleus) {
            Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode;
            iC_Vimaged_nucleus = true;
            iC_tmp_imode = false;
        }
        if (!iC_tmp_imode) {
            tmp_imode = iV_GEMS_pseq && iV_imode ? GEMS_pseq != 8 && GEMS_pseq != 9 ? ImgMode.getValue(imode) : ""
                    : iV_acqType && strindex(acqType, "3D") != -1 ? "3D/"
                    : Vimaged_nucleus && strindex(Aimaged_nucleus, "SPECT") != -1 ? "MRS/"
                    : iV_scanOptions && strindex(scanOptions, "CINE") != -1 ? "Cine/" : "";
            iC_tmp_imode = true;
            iC_tmp_psd_annot = false;
        }
        ApDicomElement value69 = valueAccessor.getValue(25, 4252, 0, ApDicomAccessor.ApdString);
        GEMS_psdname = value69.apdString;
        iV_GEMS_psdname = value69.isValued;
        if (!iC_tmp_psdname) {
            tmp_psdname = iV_GEMS_psdname ? clean(GEMS_psdname).equals("") ? "?" : GEMS_psdname : "";
            iC_tmp_psdname = true;
            iC_tmp_psd_annot = false;
        }
        ApDicomElement value70 = valueAccessor.getValue(24, 33, 0, ApDicomAccessor.ApdString);
        GEMS_scanVariant = value70.apdString;
        iV_GEMS_scanVariant = value70.isValued;
        if (!iC_int_magStrength_Gauss) {
            int_magStrength_Gauss = mfgByGE && ex_verscre < 11 ? toInt(magStrength)
                    : (int) (toFloat(magStrength) * 10000.0);
            iC_int_magStrength_Gauss = true;
            iC_annot_ihbspti = false;
            iC_tmp_psd_annot = false;
            iC_iopt1 = false;
        }
        ApDicomElement value71 = valueAccessor.getValue(9, 4100, 0, ApDicomAccessor.ApdString);
        GEMS_prodid = value71.apdString;
        iV_GEMS_prodid = value71.isValued;
        ApDicomElement value72 = valueAccessor.getValue(24, 32, 0, ApDicomAccessor.ApdString);
        scanSeq = value72.apdString;
        iV_scanSeq = value72.isValued;
        if (!iC_tmp_psd_annot) {
            tmp_psd_annot = iV_imode && imode == 6
                    || iV_GEMS_pseq && (GEMS_pseq == 2 || GEMS_pseq == 3 || GEMS_pseq == 24)
                    ? (iV_GEMS_pseq && GEMS_pseq == 2 ? "RM:" : "") + tmp_psdname + tmp_flip
                    : tmp_imode + tmp_vmode + (GEMS_pseq == 19 && notZero(iopt2 & 0x200) && int_magStrength_Gauss < 8000
                    || (iV_GEMS_se_pseq || iV_GEMS_pseq) && (iopt2 & 0x200000) != 0
                    && (GEMS_se_pseq != 55 || GEMS_pseq != 55) ? "FR" : "") + (!iV_scanSeq ? tmp_psdname
                    : iV_GEMS_pseq
                    ? iV_ModelName && (clean(ModelName).equals("VECTRA") || clean(ModelName).equals("MRVECTRA"))
                    || iV_GEMS_prodid && (clean(GEMS_prodid).equals("VECTRA") || clean(GEMS_prodid).equals("MRVECTRA"))
                    ? tmp_psdname + (iV_GEMS_scanVariant ? "/" + GEMS_scanVariant : "")
                    : GEMS_pseq <= 67 && (GEMS_pseq >= 68 || seqNameOverride <= 0) ? PSeq.getValue(GEMS_pseq)
                    : iV_GEMS_pseq ? tmp_psdname : "?" : "") + (notZero(iopt2 & 0x8000000) ? "/Prop" : "")
                    + (notZero(iopt2 & 0x20000) ? "/SPIRAL" : "") + (strindex(scanOptions, "EPI") != -1 ? "/EPI" : "")
                    + (iV_GEMS_var_echo && GEMS_var_echo == 1 ? "/V" : "") + (iV_scanOptions
                    && strindex(scanOptions, "\\CS") != -1 || clean(split(scanOptions, 0)).equals("CS") ? "/cs" : "")
                    + (notZero(iopt2 & 0x40000) ? "/ET" : "") + tmp_flip;
            iC_tmp_psd_annot = true;
            iC_AProbeQPsdAnnot = false;
            iC_psdAnnot = false;
        }
        if (!iC_psdAnnot) {
            psdAnnot = notCombImage && isFullGEMS ? (notZero(iopt2 & 1) ? "SS" : "") + tmp_psd_annot : "";
            iC_psdAnnot = true;
            iC_AHeartRate = false;
            iC_ASequenceVariant = false;
            iC_APsdAnnot = false;
        }
        if (!iC_AHeartRate) {
            AHeartRate = !SecondaryCap ? isProbeQ_Annot ? psdAnnot : "" : "";
            iC_AHeartRate = true;
            setSegStringAt(3, 5, 0, AHeartRate);
        }
        ApDicomElement value73 = valueAccessor.getValue(67, 4261, 0, ApDicomAccessor.ApdInteger);
        GEMS_duration_of_label_or_control_pulse = value73.apdInteger;
        iV_GEMS_duration_of_label_or_control_pulse = value73.isValued;
        if (!iC_AGEMS_duration_of_label_or_control_pulse) {
            AGEMS_duration_of_label_or_control_pulse = notZero(GEMS_duration_of_label_or_control_pulse)
                    ? "LT:" + GEMS_duration_of_label_or_control_pulse : "";
            iC_AGEMS_duration_of_label_or_control_pulse = true;
            iC_ATt = false;
        }
        if (!iC_cl_acqType) {
            cl_acqType = iV_acqType ? clean(acqType) : "";
            iC_cl_acqType = true;
            iC_Pimode = false;
        }
        if (!iC_Pimode) {
            Pimode = !isBlank(cl_acqType) ? cl_acqType + "/" : "";
            iC_Pimode = true;
            iC_scanSequence = false;
        }
        if (!iC_scanSequence) {
            scanSequence = notCombImage && !isFullGEMS ? Pimode + (iV_scanSeq ? clean(scanSeq) : "") : "";
            iC_scanSequence = true;
            iC_ATt = false;
            iC_AScanSequence = false;
        }
        ApDicomElement value74 = valueAccessor.getValue(24, 128, 0, ApDicomAccessor.ApdString);
        repetitionTime = value74.apdString;
        iV_repetitionTime = value74.isValued;
        if (!iC_flt_tr) {
            flt_tr = iV_repetitionTime ? toFloat(repetitionTime) : 0.0;
            iC_flt_tr = true;
            iC_theTr = false;
            iC_int_tr = false;
            iC_trStr = false;
        }
        if (!iC_int_tr) {
            int_tr = (int) floor(flt_tr + 0.5);
            iC_int_tr = true;
            iC_trStr = false;
        }
        if (!iC_trStr) {
            trStr = flt_tr < 100.0 ? decimalFormat("###0.####", floor(flt_tr * 10.0 + 0.5) / 10.0) : str(int_tr);
            iC_trStr = true;
            iC_theTr = false;
            iC_AProbeQTR = false;
        }
        if (!iC_theTr) {
            theTr = notCombImage && flt_tr > 0.0 ? "TR:" + trStr : "";
            iC_theTr = true;
            iC_ATt = false;
            iC_ATr = false;
        }
        if (!iC_ATt) {
            ATt = !SecondaryCap
                    ? (isProbeQ_Annot ? theTr + scanSequence : "") + AGEMS_duration_of_label_or_control_pulse : "";
            iC_ATt = true;
            setSegStringAt(3, 6, 0, ATt);
        }
        ApDicomElement value75 = valueAccessor.getValue(67, 4263, 0, ApDicomAccessor.ApdString);
        MENCFactor = value75.apdString;
        iV_MENCFactor = value75.isValued;
        if (!iC_AMENCFactor) {
            AMENCFactor = iV_MENCFactor ? "MENC: " + decimalFormat("###0.0", toFloat(clean(MENCFactor))) + " " : "";
            iC_AMENCFactor = true;
            setSegStringAt(3, 7, 0, AMENCFactor);
        }
        ApDicomElement value76 = valueAccessor.getValue(25, 4309, 0, ApDicomAccessor.ApdInteger);
        GEMS_frac_echo = value76.apdInteger;
        iV_GEMS_frac_echo = value76.isValued;
        if (!iC_Pfrac_echo) {
            Pfrac_echo = iV_GEMS_frac_echo && GEMS_frac_echo < 4 && GEMS_frac_echo > 0
                    ? FracEcho.getValue(GEMS_frac_echo)
                    : iV_scanOptions && strindex(scanOptions, "PFF") != -1 ? "PFF" : "";
            iC_Pfrac_echo = true;
            iC_theTE = false;
            iC_AProbeQTE = false;
        }
        ApDicomElement value77 = valueAccessor.getValue(24, 129, 0, ApDicomAccessor.ApdString);
        echoTime = value77.apdString;
        iV_echoTime = value77.isValued;
        if (!iC_flt_te) {
            flt_te = iV_echoTime ? toFloat(echoTime) : 0.0;
            iC_flt_te = true;
            iC_teStr = false;
            iC_int_te = false;
        }
        if (!iC_int_te) {
            int_te = (int) floor(flt_te + 0.5);
            iC_int_te = true;
            iC_teStr = false;
        }
        ApDicomElement value78 = valueAccessor.getValue(24, 4194, 0, ApDicomAccessor.ApdString);
        nominal_interval = value78.apdString;
        iV_nominal_interval = value78.isValued;
        if (!iC_teStr) {
            teStr = !iV_nominal_interval && !(flt_te < 100.0) ? str(int_te)
                    : decimalFormat("###0.####", floor(flt_te * 10.0 + 0.5) / 10.0);
            iC_teStr = true;
            iC_theTE = false;
            iC_AProbeQTE = false;
        }
        if (!iC_theTE) {
            theTE = notCombImage ? "TE:" + teStr + Pfrac_echo : "";
            iC_theTE = true;
            iC_ACPhase = false;
            iC_ATe = false;
        }
        if (!iC_ACPhase) {
            ACPhase = !SecondaryCap ? isProbeQ_Annot ? theTE : "" : "";
            iC_ACPhase = true;
            setSegStringAt(3, 7, 1, ACPhase);
        }
        ApDicomElement value79 = valueAccessor.getValue(67, 4258, 0, ApDicomAccessor.ApdString);
        megData = value79.apdString;
        iV_megData = value79.isValued;
        if (!iC_megIntValue) {
            megIntValue = iV_megData && iV_megData ? clean(split(megData, 1)) : "";
            iC_megIntValue = true;
            iC_megDataValue = false;
        }
        if (!iC_megDataValue) {
            megDataValue = iV_megData && !isBlank(megData)
                    ? (iV_megData && !isBlank(clean(split(megData, 0))) ? "MEF:" + clean(split(megData, 0)) + "Hz" : "")
                    + (iV_megData && !isBlank(clean(split(megData, 1)))
                    ? megIntValue.equals("1") ? "/X"
                    : megIntValue.equals("2") ? "/Y"
                    : megIntValue.equals("4") ? "/Z" : megIntValue.equals("7") ? "/ALL" : "" : "") : "";
            iC_megDataValue = true;
            iC_AFlow = false;
        }
        ApDicomElement value80 = valueAccessor.getValue(25, 4299, 0, ApDicomAccessor.ApdInteger);
        GEMS_flax = value80.apdInteger;
        iV_GEMS_flax = value80.isValued;
        ApDicomElement value81 = valueAccessor.getValue(25, 4300, 0, ApDicomAccessor.ApdInteger);
        GEMS_venc = value81.apdInteger;
        iV_GEMS_venc = value81.isValued;
        ApDicomElement value82 = valueAccessor.getValue(67, 4223, 0, ApDicomAccessor.ApdString);
        gradShimValues = value82.apdString;
        iV_gradShimValues = value82.isValued;
        if (!iC_nb_mr_slops) {
            nb_mr_slops = iV_GEMS_mr_slops ? splitCount(GEMS_mr_slops, "\\") : 0;
            iC_nb_mr_slops = true;
            iC_ihtagspc = false;
            iC_b_value = false;
            iC_ihtagging = false;
        }
        if (!iC_b_value) {
            b_value = nb_mr_slops > 0
                    ? iV_gradShimValues && iV_gradShimValues
                    ? toInt(split(GEMS_mr_slops, 0)) - toInt(split(gradShimValues, 0)) : toInt(split(GEMS_mr_slops, 0))
                    : 0;
            iC_b_value = true;
            iC_diffdir = false;
        }
        if (!iC_isB_valueDefined) {
            isB_valueDefined = iV_GEMS_mr_slops;
            iC_isB_valueDefined = true;
            iC_diffdir = false;
        }
        ApDicomElement value83 = valueAccessor.getValue(33, 4186, 0, ApDicomAccessor.ApdInteger);
        GEMS_diff_dir = value83.apdInteger;
        iV_GEMS_diff_dir = value83.isValued;
        ApDicomElement value84 = valueAccessor.getValue(25, 4313, 0, ApDicomAccessor.ApdFloat);
        GEMS_user24 = value84.apdFloat;
        iV_GEMS_user24 = value84.isValued;
        ApDicomElement value85 = valueAccessor.getValue(25, 4320, 0, ApDicomAccessor.ApdFloat);
        GEMS_user24n = value85.apdFloat;
        iV_GEMS_user24n = value85.isValued;
        if (!iC_int_num_diff_dirs) {
            int_num_diff_dirs = ex_verscre < 10 ? iV_GEMS_user24 ? (int) GEMS_user24 : 0
                    : iV_GEMS_user24n ? (int) GEMS_user24n : 0;
            iC_int_num_diff_dirs = true;
            iC_diffdir = false;
        }
        ApDicomElement value86 = valueAccessor.getValue(67, 4144, 0, ApDicomAccessor.ApdInteger);
        GEMS_vas_collapse = value86.apdInteger;
        iV_GEMS_vas_collapse = value86.isValued;
        if (!iC_diffdir) {
            diffdir = iV_GEMS_diff_dir && isB_valueDefined && GEMS_diff_dir > 0 && b_value > 0 && iV_GEMS_vas_collapse
                    && GEMS_vas_collapse != 14
                    ? new StringBuilder().append("B:").append(b_value).append(" ").append("s/mm2").append(" ")
                    .append(Flax.getValue(GEMS_diff_dir))
                    .append(GEMS_diff_dir != 16 && GEMS_diff_dir != 32 ? "" : ":" + int_num_diff_dirs).toString() : "";
            iC_diffdir = true;
            iC_ABvalue = false;
            iC_afv = false;
        }
        if (!iC_afv) {
            afv = notCombImage && diffdir.equals("")
                    ? (iV_GEMS_flax && GEMS_flax != 0 && iV_GEMS_venc && GEMS_venc > 0 && (strindex(scanOptions,
                    "VASCTOF_GEMS") != -1 || strindex(scanOptions, "IFLOW_GEMS") != -1
                    || strindex(scanOptions, "VASCPC_GEMS") != -1 || strindex(scanOptions, "VASCSCANGIO_GEMS") != -1)
                    ? new StringBuilder().append("FV:").append(decimalFormat("###0.0", GEMS_venc / 10.0)).append("cm/s")
                    .append(" ").toString() : "") + " " + (iV_GEMS_flax && iV_GEMS_flax ? Flax.getValue(GEMS_flax) : "")
                    : "";
            iC_afv = true;
            iC_AFlow = false;
        }
        if (!iC_AFlow) {
            AFlow = !SecondaryCap ? iV_megData && !isBlank(megData) ? megDataValue : afv : "";
            iC_AFlow = true;
            setSegStringAt(3, 8, 0, AFlow);
        }
        if (!iC_ABvalue) {
            ABvalue = !SecondaryCap ? diffdir : "";
            iC_ABvalue = true;
            setSegStringAt(3, 8, 1, ABvalue);
        }
        if (!iC_APrepPulse) {
            APrepPulse = iV_scanOptions
                    ? strindex(scanOptions, "IRP") != -1 ? "IR" : strindex(scanOptions, "DEP") != -1 ? "DE" : "" : "";
            iC_APrepPulse = true;
            iC_APP = false;
        }
        if (!iC_APP) {
            APP = notCombImage
                    ? !APrepPulse.equals("") && strindex(dicomImageType, "VASCULAR") == -1 && iV_scanSeq
                    && strindex(scanSeq, "PJN") == -1 ? "PP:" + APrepPulse : "" : "";
            iC_APP = true;
            iC_AprepPulse = false;
        }
        if (!iC_AprepPulse) {
            AprepPulse = normalImage ? APP : "";
            iC_AprepPulse = true;
            setSegStringAt(3, 9, 0, AprepPulse);
        }
        if (!iC_nb_mr_slops_10_17) {
            nb_mr_slops_10_17 = iV_GEMS_mr_slops_10_17 ? splitCount(GEMS_mr_slops_10_17, "\\") : 0;
            iC_nb_mr_slops_10_17 = true;
            iC_bolusChasing = false;
            iC_rapidFrame = false;
            iC_ihfcinent = false;
            iC_GEMR_Average = false;
            iC_ihfcineim = false;
        }
        if (!iC_bolusChasing) {
            bolusChasing = notCombImage && notZero(iopt2 & 0x800) && nb_mr_slops_10_17 > 6
                    ? "Stn:" + toInt(split(GEMS_mr_slops_10_17, 5)) + "/" + toInt(split(GEMS_mr_slops_10_17, 6)) : "";
            iC_bolusChasing = true;
            iC_ABolusChasing = false;
        }
        if (!iC_ABolusChasing) {
            ABolusChasing = normalImage ? bolusChasing : "";
            iC_ABolusChasing = true;
            setSegStringAt(3, 10, 0, ABolusChasing);
        }
        ApDicomElement value87 = valueAccessor.getValue(67, 4140, 0, ApDicomAccessor.ApdInteger);
        GEMS_effechospace = value87.apdInteger;
        iV_GEMS_effechospace = value87.isValued;
        ApDicomElement value88 = valueAccessor.getValue(24, 145, 0, ApDicomAccessor.ApdInteger);
        echo_trn_len = value88.apdInteger;
        iV_echo_trn_len = value88.isValued;
        if (!iC_echotrn) {
            echotrn = notCombImage && iV_echo_trn_len && echo_trn_len > 1 && isFullGEMS && GEMS_effechospace == 0
                    ? "ET:" + echo_trn_len + " " : "";
            iC_echotrn = true;
            iC_AEchoTrn = false;
            iC_interleaves = false;
        }
        if (!iC_AEchoTrn) {
            AEchoTrn = normalImage ? echotrn : "";
            iC_AEchoTrn = true;
            setSegStringAt(3, 10, 1, AEchoTrn);
        }
        ApDicomElement value89 = valueAccessor.getValue(67, 4102, 0, ApDicomAccessor.ApdInteger);
        GEMS_interleaves = value89.apdInteger;
        iV_GEMS_interleaves = value89.isValued;
        if (!iC_ideal_quant_flag) {
            ideal_quant_flag = iV_GEMS_pseq && GEMS_pseq == 99 ? "true" : "false";
            iC_ideal_quant_flag = true;
            iC_interleaves = false;
        }
        if (!iC_interleaves) {
            interleaves = notCombImage && iV_GEMS_interleaves && GEMS_interleaves > 0
                    && (echotrn.equals("") || ideal_quant_flag.equals("true")) ? "SH:" + GEMS_interleaves + " " : "";
            iC_interleaves = true;
            iC_AInterleaves = false;
        }
        if (!iC_AInterleaves) {
            AInterleaves = normalImage ? interleaves : "";
            iC_AInterleaves = true;
            setSegStringAt(3, 10, 2, AInterleaves);
        }
        ApDicomElement value90 = valueAccessor.getValue(67, 4103, 0, ApDicomAccessor.ApdInteger);
        GEMS_viewsperseg = value90.apdInteger;
        iV_GEMS_viewsperseg = value90.isValued;
        if (!iC_viewPerSeg) {
            viewPerSeg = notCombImage && iV_GEMS_viewsperseg && GEMS_viewsperseg > 0 ? "VS:" + GEMS_viewsperseg + " "
                    : "";
            iC_viewPerSeg = true;
            iC_AViewPerSeg = false;
        }
        if (!iC_AViewPerSeg) {
            AViewPerSeg = normalImage ? viewPerSeg : "";
            iC_AViewPerSeg = true;
            setSegStringAt(3, 10, 3, AViewPerSeg);
        }
        if (!iC_rapidFrame) {
            rapidFrame = notCombImage && nb_mr_slops_10_17 > 2 && toInt(split(GEMS_mr_slops_10_17, 2)) != 0
                    ? "NS:" + toInt(split(GEMS_mr_slops_10_17, 2)) + " " : "";
            iC_rapidFrame = true;
            iC_ARapidFrame = false;
        }
        if (!iC_ARapidFrame) {
            ARapidFrame = normalImage ? rapidFrame : "";
            iC_ARapidFrame = true;
            setSegStringAt(3, 10, 4, ARapidFrame);
        }
        ApDicomElement value91 = valueAccessor.getValue(41, 4118, 0, ApDicomAccessor.ApdInteger);
        GEMS_thresh_max1 = value91.apdInteger;
        iV_GEMS_thresh_max1 = value91.isValued;
        ApDicomElement value92 = valueAccessor.getValue(41, 4117, 0, ApDicomAccessor.ApdInteger);
        GEMS_thresh_min1 = value92.apdInteger;
        iV_GEMS_thresh_min1 = value92.isValued;
        if (!iC_threshold) {
            threshold = seType.equals("PJN") && iV_GEMS_thresh_min1 && iV_GEMS_thresh_max1 && GEMS_thresh_min1 >= -16383
                    && GEMS_thresh_max1 <= 16382 ? "TH: " + GEMS_thresh_min1 + ":" + GEMS_thresh_max1 : "";
            iC_threshold = true;
            iC_AThreshold = false;
        }
        if (!iC_AThreshold) {
            AThreshold = normalImage ? threshold : "";
            iC_AThreshold = true;
            setSegStringAt(3, 10, 5, AThreshold);
        }
        ApDicomElement value93 = valueAccessor.getValue(33, 4177, 0, ApDicomAccessor.ApdFloat);
        GEMS_x_axis_rot = value93.apdFloat;
        iV_GEMS_x_axis_rot = value93.isValued;
        ApDicomElement value94 = valueAccessor.getValue(25, 4286, 0, ApDicomAccessor.ApdFloat);
        GEMS_projAngle = value94.apdFloat;
        iV_GEMS_projAngle = value94.isValued;
        if (!iC_flt_projAngle) {
            flt_projAngle = iV_GEMS_projAngle ? (float) GEMS_projAngle : 0.0;
            iC_flt_projAngle = true;
            iC_APA = false;
        }
        ApDicomElement value95 = valueAccessor.getValue(33, 4179, 0, ApDicomAccessor.ApdFloat);
        GEMS_z_axis_rot = value95.apdFloat;
        iV_GEMS_z_axis_rot = value95.isValued;
        ApDicomElement value96 = valueAccessor.getValue(33, 4178, 0, ApDicomAccessor.ApdFloat);
        GEMS_y_axis_rot = value96.apdFloat;
        iV_GEMS_y_axis_rot = value96.isValued;
        if (!iC_APA) {
            APA = seType.equals("PJN") && iV_GEMS_x_axis_rot && iV_GEMS_y_axis_rot && iV_GEMS_z_axis_rot
                    ? "PA: " + decimalFormat("####", GEMS_x_axis_rot) + "/" + decimalFormat("####", GEMS_y_axis_rot)
                    + "/" + decimalFormat("####", GEMS_z_axis_rot) + " "
                    : strindex(dicomImageType, "VASCULAR") != -1 && flt_projAngle != 0.0
                    ? "PA:" + decimalFormat("###0.0", flt_projAngle) + " " : "";
            iC_APA = true;
            iC_AProjectionAngles = false;
        }
        if (!iC_AProjectionAngles) {
            AProjectionAngles = normalImage ? APA : "";
            iC_AProjectionAngles = true;
            setSegStringAt(3, 11, 0, AProjectionAngles);
        }
        if (!iC_ArasW) {
            ArasW = normalImage ? rasWest : "";
            iC_ArasW = true;
            setSegStringAt(4, 0, 0, ArasW);
        }
        if (!iC_APsdAnnot) {
            APsdAnnot = normalImage ? psdAnnot : "";
            iC_APsdAnnot = true;
            setSegStringAt(5, -10, 0, APsdAnnot);
        }
        ApDicomElement value97 = valueAccessor.getValue(24, 36, 0, ApDicomAccessor.ApdString);
        sequenceName = value97.apdString;
        iV_sequenceName = value97.isValued;
        if (!iC_theSequenceName) {
            theSequenceName = iV_Manufacturer && clean(Manufacturer).equals("Elscint") && iV_sequenceName
                    ? clean(sequenceName) : "";
            iC_theSequenceName = true;
            iC_sequenceVariant = false;
            iC_ASequenceName = false;
            iC_ASequenceVariant = false;
        }
        if (!iC_ASequenceName) {
            ASequenceName = normalImage ? theSequenceName : "";
            iC_ASequenceName = true;
            setSegStringAt(5, -10, 1, ASequenceName);
        }
        if (!iC_sequenceVariant) {
            sequenceVariant = notCombImage && !isFullGEMS && theSequenceName.equals("") && iV_GEMS_scanVariant
                    ? clean(GEMS_scanVariant) : "";
            iC_sequenceVariant = true;
            iC_ASequenceVariant = false;
        }
        if (!iC_ASequenceVariant) {
            ASequenceVariant = normalImage
                    ? sequenceVariant
                    + (isBlank(psdAnnot) && isBlank(theSequenceName) && isBlank(sequenceVariant) ? "" : " ") : "";
            iC_ASequenceVariant = true;
            setSegStringAt(5, -10, 2, ASequenceVariant);
        }
        if (!iC_isNotGEMS) {
            isNotGEMS = !mfgByGE;
            iC_isNotGEMS = true;
            iC_ALocationCenter = false;
            iC_iFlipAngle = false;
        }
        if (!iC_iFlipAngle) {
            iFlipAngle = notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined
                    ? decimalFormat("###0", tmp_flip_int) : "";
            iC_iFlipAngle = true;
            iC_AFlipAngle = false;
            iC_AScanSequence = false;
        }
        if (!iC_AScanSequence) {
            AScanSequence = normalImage ? scanSequence + (!isBlank(iFlipAngle) ? "/" : "") : "";
            iC_AScanSequence = true;
            setSegStringAt(5, -10, 3, AScanSequence);
        }
        if (!iC_AFlipAngle) {
            AFlipAngle = normalImage ? !isBlank(iFlipAngle) ? iFlipAngle : "" : "";
            iC_AFlipAngle = true;
            setSegStringAt(5, -10, 4, AFlipAngle);
        }
        if (!iC_ATr) {
            ATr = normalImage ? theTr : "";
            iC_ATr = true;
            setSegStringAt(5, -9, 0, ATr);
        }
        if (!iC_ATe) {
            ATe = normalImage ? theTE : "";
            iC_ATe = true;
            setSegStringAt(5, -8, 0, ATe);
        }
        ApDicomElement value98 = valueAccessor.getValue(25, 4222, 0, ApDicomAccessor.ApdInteger);
        GEMS_numecho = value98.apdInteger;
        iV_GEMS_numecho = value98.isValued;
        ApDicomElement value99 = valueAccessor.getValue(24, 134, 0, ApDicomAccessor.ApdString);
        echoNumber = value99.apdString;
        iV_echoNumber = value99.isValued;
        if (!iC_echonum) {
            echonum = iV_echoNumber ? toInt(echoNumber) : 0;
            iC_echonum = true;
            iC_echoNum = false;
        }
        if (!iC_echoNum) {
            echoNum = notCombImage
                    ? "EC:" + (echonum > 0 ? str(echonum) : "1")
                    + (iV_GEMS_numecho && GEMS_numecho > 0 ? "/" + String.valueOf(GEMS_numecho) : "") : "";
            iC_echoNum = true;
            iC_AEchoNum = false;
        }
        if (!iC_AEchoNum) {
            AEchoNum = normalImage ? echoNum : "";
            iC_AEchoNum = true;
            setSegStringAt(5, -7, 0, AEchoNum);
        }
        ApDicomElement value100 = valueAccessor.getValue(40, 16, 0, ApDicomAccessor.ApdInteger);
        imageHeight = value100.apdInteger;
        iV_imageHeight = value100.isValued;
        ApDicomElement value101 = valueAccessor.getValue(24, 149, 0, ApDicomAccessor.ApdString);
        bandwidth = value101.apdString;
        iV_bandwidth = value101.isValued;
        if (!iC_Pbndwth) {
            Pbndwth = iV_bandwidth && iV_imageHeight
                    ? decimalFormat("###0.####", floor(toFloat(bandwidth) * imageHeight / 2000.0 * 10.0 + 0.5) / 10.0)
                    : str(0.0);
            iC_Pbndwth = true;
            iC_bandWidth = false;
        }
        if (!iC_bandWidth) {
            bandWidth = notCombImage && toFloat(Pbndwth) > 0.009 ? " " + Pbndwth + "kHz" : "";
            iC_bandWidth = true;
            iC_ABandwidth = false;
            iC_rcvrType = false;
        }
        if (!iC_ABandwidth) {
            ABandwidth = normalImage ? bandWidth : "";
            iC_ABandwidth = true;
            setSegStringAt(5, -7, 1, ABandwidth);
        }
        ApDicomElement value102 = valueAccessor.getValue(67, 4106, 0, ApDicomAccessor.ApdInteger);
        GEMS_rcvrtype = value102.apdInteger;
        iV_GEMS_rcvrtype = value102.isValued;
        if (!iC_rcvrType) {
            rcvrType = !bandWidth.equals("") && iV_GEMS_rcvrtype && iV_GEMS_rcvrtype ? RcvrType.getValue(GEMS_rcvrtype)
                    : "";
            iC_rcvrType = true;
            iC_ARcvrType = false;
        }
        if (!iC_ARcvrType) {
            ARcvrType = normalImage ? rcvrType : "";
            iC_ARcvrType = true;
            setSegStringAt(5, -7, 2, ARcvrType);
        }
        ApDicomElement value103 = valueAccessor.getValue(24, 130, 0, ApDicomAccessor.ApdString);
        invTime = value103.apdString;
        iV_invTime = value103.isValued;
        if (!iC_flt_ti) {
            flt_ti = iV_invTime ? toFloat(invTime) : 0.0;
            iC_flt_ti = true;
            iC_tiStr = false;
            iC_inversionTime = false;
        }
        if (!iC_tiStr) {
            tiStr = decimalFormat("###0", floor(flt_ti + 0.5));
            iC_tiStr = true;
            iC_inversionTime = false;
        }
        ApDicomElement value104 = valueAccessor.getValue(24, 36985, 1, ApDicomAccessor.ApdFloat);
        invTime2__1 = value104.apdFloat;
        iV_invTime2__1 = value104.isValued;
        if (!iC_TI2_1) {
            TI2_1 = iV_invTime2__1 ? invTime2__1 : 0.0;
            iC_TI2_1 = true;
            iC_flt_ti2 = false;
        }
        if (!iC_flt_ti2) {
            flt_ti2 = TI2_1 > 0.0 ? TI2_1 : 0.0;
            iC_flt_ti2 = true;
            iC_inversionTime = false;
        }
        if (!iC_inversionTime) {
            inversionTime = (notCombImage && flt_ti > 0.0 ? "TI:" + tiStr : "")
                    + ((float) flt_ti2 > 0.0 ? "/" + flt_ti2 : "");
            iC_inversionTime = true;
            iC_AInvTime = false;
        }
        if (!iC_AInvTime) {
            AInvTime = normalImage ? inversionTime : "";
            iC_AInvTime = true;
            setSegStringAt(5, -6, 0, AInvTime);
        }
        if (!iC_ACType) {
            ACType = normalImage ? cType : "";
            iC_ACType = true;
            setSegStringAt(5, -5, 0, ACType);
        }
        ApDicomElement value105 = valueAccessor.getValue(67, 4141, 0, ApDicomAccessor.ApdString);
        GEMS_filter_mode = value105.apdString;
        iV_GEMS_filter_mode = value105.isValued;
        if (!iC_filtering) {
            filtering = notCombImage
                    ? iV_GEMS_filter_mode && ex_verscre >= 10 && !clean(GEMS_filter_mode).equals("")
                    ? "/FL:" + clean(GEMS_filter_mode) : "" : "";
            iC_filtering = true;
            iC_AFiltering = false;
        }
        if (!iC_AFiltering) {
            AFiltering = normalImage ? filtering : "";
            iC_AFiltering = true;
            setSegStringAt(5, -5, 1, AFiltering);
        }
        ApDicomElement value106 = valueAccessor.getValue(67, 4207, 0, ApDicomAccessor.ApdString);
        GEMS_tabPos_gradCoil = value106.apdString;
        iV_GEMS_tabPos_gradCoil = value106.isValued;
        if (!iC_nb_tabPos_gradCoil) {
            nb_tabPos_gradCoil = iV_GEMS_tabPos_gradCoil ? splitCount(GEMS_tabPos_gradCoil, "\\") : 0;
            iC_nb_tabPos_gradCoil = true;
            iC_LateralOffset = false;
            iC_GradientCoil = false;
            iC_SwingAngle = false;
        }
        if (!iC_GradientCoil) {
            GradientCoil = nb_tabPos_gradCoil > 3 ? toInt(clean(split(GEMS_tabPos_gradCoil, 3))) : 0;
            iC_GradientCoil = true;
            iC_fov = false;
        }
        ApDicomElement value107 = valueAccessor.getValue(40, 48, 0, ApDicomAccessor.ApdString);
        pixelSpacing = value107.apdString;
        iV_pixelSpacing = value107.isValued;
        if (!iC_pixsize_X) {
            pixsize_X = toFloat(split(pixelSpacing, 1));
            iC_pixsize_X = true;
            iC_shift_S = false;
            iC_shift_P = false;
            iC_shift_L = false;
            iC_flt_dfov = false;
            iC_norm_row = false;
        }
        ApDicomElement value108 = valueAccessor.getValue(40, 17, 0, ApDicomAccessor.ApdInteger);
        imageWidth = value108.apdInteger;
        iV_imageWidth = value108.isValued;
        if (!iC_imatrix_X) {
            imatrix_X = (float) imageWidth;
            iC_imatrix_X = true;
            iC_flt_dfov = false;
            iC_norm_row = false;
        }
        if (!iC_flt_dfov) {
            flt_dfov = iV_pixelSpacing ? imatrix_X * pixsize_X : -1.0;
            iC_flt_dfov = true;
            iC_dfov_str = false;
            iC_fovStrDefined = false;
            iC_F_dfov_rect = false;
        }
        ApDicomElement value109 = valueAccessor.getValue(24, 4352, 0, ApDicomAccessor.ApdString);
        dfov = value109.apdString;
        iV_dfov = value109.isValued;
        if (!iC_f_dfov_tmp) {
            f_dfov_tmp = iV_dfov ? toFloat(dfov) > 0.0 ? toFloat(dfov) / 10.0 : 0.0 : 0.0;
            iC_f_dfov_tmp = true;
            iC_dfov_10ths = false;
            iC_dfov_1ths = false;
            iC_dfov_100ths = false;
            iC_s_dfov = false;
        }
        if (!iC_dfov_100ths) {
            dfov_100ths = iV_dfov ? decimalFormat("###0.00", f_dfov_tmp + 1e-05) : "";
            iC_dfov_100ths = true;
            iC_s_dfov = false;
        }
        if (!iC_dfov_1ths) {
            dfov_1ths = iV_dfov ? decimalFormat("###0.####", floor(f_dfov_tmp + 0.5)) : "";
            iC_dfov_1ths = true;
            iC_s_dfov = false;
        }
        if (!iC_dfov_10ths) {
            dfov_10ths = iV_dfov ? decimalFormat("###0.0", f_dfov_tmp + 1e-05) : "";
            iC_dfov_10ths = true;
            iC_s_dfov = false;
        }
        if (!iC_s_dfov) {
            s_dfov = iV_dfov
                    ? !(f_dfov_tmp >= 9.95) && toFloat(dfov_100ths) != toFloat(dfov_10ths) ? dfov_100ths
                    : toFloat(dfov_10ths) == toFloat(dfov_1ths) ? dfov_1ths : dfov_10ths : "";
            iC_s_dfov = true;
            iC_dfov_str = false;
        }
        if (!iC_dfov_str) {
            dfov_str = iV_dfov ? toFloat(dfov) > 0.0 ? s_dfov : ""
                    : iV_pixelSpacing && flt_dfov > 0.0 ? decimalFormat("###0.####", floor(flt_dfov + 0.5) / 10.0) : "";
            iC_dfov_str = true;
            iC_fovStr = false;
        }
        if (!iC_fovStrDefined) {
            fovStrDefined = iV_dfov && toFloat(dfov) > 0.0 || iV_pixelSpacing && flt_dfov > 0.0;
            iC_fovStrDefined = true;
            iC_fovStr = false;
        }
        ApDicomElement value110 = valueAccessor.getValue(39, 4147, 0, ApDicomAccessor.ApdInteger);
        GEMS_iopt = value110.apdInteger;
        iV_GEMS_iopt = value110.isValued;
        ApDicomElement value111 = valueAccessor.getValue(24, 4880, 1, ApDicomAccessor.ApdInteger);
        acqMatrix__1 = value111.apdInteger;
        iV_acqMatrix__1 = value111.isValued;
        ApDicomElement value112 = valueAccessor.getValue(24, 4880, 0, ApDicomAccessor.ApdInteger);
        acqMatrix = value112.apdInteger;
        iV_acqMatrix = value112.isValued;
        if (!iC_acqMatrix_1) {
            acqMatrix_1 = iV_acqMatrix ? acqMatrix__1 : 0;
            iC_acqMatrix_1 = true;
            iC_freq_X = false;
        }
        ApDicomElement value113 = valueAccessor.getValue(24, 4880, 0, ApDicomAccessor.ApdInteger);
        acqMatrix__0 = value113.apdInteger;
        iV_acqMatrix__0 = value113.isValued;
        if (!iC_acqMatrix_0) {
            acqMatrix_0 = iV_acqMatrix ? acqMatrix__0 : 0;
            iC_acqMatrix_0 = true;
            iC_freq_X = false;
        }
        ApDicomElement value114 = valueAccessor.getValue(39, 4192, 0, ApDicomAccessor.ApdFloat);
        GEMS_OLD_dim_X = value114.apdFloat;
        iV_GEMS_OLD_dim_X = value114.isValued;
        if (!iC_areDimsDefined) {
            areDimsDefined = iV_GEMS_OLD_dim_X || iV_imageWidth;
            iC_areDimsDefined = true;
            iC_freq_Y = false;
            iC_freq_X = false;
        }
        if (!iC_BEST_dim_X) {
            BEST_dim_X = iV_GEMS_OLD_dim_X ? GEMS_OLD_dim_X : (float) imageWidth;
            iC_BEST_dim_X = true;
            iC_freq_X = false;
        }
        if (!iC_freq_X) {
            freq_X = iV_acqMatrix && acqMatrix_1 > 0 ? String.valueOf(acqMatrix_1)
                    : iV_acqMatrix && acqMatrix_0 > 0 ? String.valueOf(acqMatrix_0)
                    : areDimsDefined ? String.valueOf((int) BEST_dim_X) : "";
            iC_freq_X = true;
            iC_acquisitionMatrix = false;
            iC_F_dfov_rect = false;
        }
        ApDicomElement value115 = valueAccessor.getValue(24, 4880, 2, ApDicomAccessor.ApdInteger);
        acqMatrix__2 = value115.apdInteger;
        iV_acqMatrix__2 = value115.isValued;
        if (!iC_acqMatrix_2) {
            acqMatrix_2 = iV_acqMatrix ? acqMatrix__2 : 0;
            iC_acqMatrix_2 = true;
            iC_freq_Y = false;
        }
        ApDicomElement value116 = valueAccessor.getValue(24, 4880, 3, ApDicomAccessor.ApdInteger);
        acqMatrix__3 = value116.apdInteger;
        iV_acqMatrix__3 = value116.isValued;
        if (!iC_acqMatrix_3) {
            acqMatrix_3 = iV_acqMatrix ? acqMatrix__3 : 0;
            iC_acqMatrix_3 = true;
            iC_freq_Y = false;
        }
        ApDicomElement value117 = valueAccessor.getValue(39, 4193, 0, ApDicomAccessor.ApdFloat);
        GEMS_OLD_dim_Y = value117.apdFloat;
        iV_GEMS_OLD_dim_Y = value117.isValued;
        if (!iC_BEST_dim_Y) {
            BEST_dim_Y = iV_GEMS_OLD_dim_Y ? GEMS_OLD_dim_Y : (float) imageHeight;
            iC_BEST_dim_Y = true;
            iC_freq_Y = false;
        }
        if (!iC_freq_Y) {
            freq_Y = iV_acqMatrix && acqMatrix_2 > 0 ? String.valueOf(acqMatrix_2)
                    : iV_acqMatrix && acqMatrix_3 > 0 ? String.valueOf(acqMatrix_3)
                    : areDimsDefined ? String.valueOf((int) BEST_dim_Y) : "";
            iC_freq_Y = true;
            iC_acquisitionMatrix = false;
            iC_F_dfov_rect = false;
        }
        ApDicomElement value118 = valueAccessor.getValue(24, 148, 0, ApDicomAccessor.ApdString);
        percentPhasefov = value118.apdString;
        iV_percentPhasefov = value118.isValued;
        if (!iC_F_dfov_rect) {
            F_dfov_rect = iV_GEMS_iopt && notZero(GEMS_iopt & 0x10000)
                    ? iV_pixelSpacing && toFloat(freq_X) > 0.0 && toFloat(freq_Y) > 0.0
                    ? toFloat(freq_Y) / toFloat(freq_X) * flt_dfov : -1.0
                    : iV_pixelSpacing && iV_percentPhasefov && toFloat(percentPhasefov) > 0.0
                    ? flt_dfov * toFloat(percentPhasefov) / 100.0 : -1.0;
            iC_F_dfov_rect = true;
            iC_f_dfov_rect_mm = false;
        }
        ApDicomElement value119 = valueAccessor.getValue(25, 4126, 0, ApDicomAccessor.ApdFloat);
        GEMS_dfov_rect = value119.apdFloat;
        iV_GEMS_dfov_rect = value119.isValued;
        if (!iC_f_dfov_rect_mm) {
            f_dfov_rect_mm = iV_GEMS_dfov_rect && GEMS_dfov_rect >= 5.0 ? GEMS_dfov_rect
                    : F_dfov_rect > 0.0 && (float) F_dfov_rect > 0.0 ? (float) F_dfov_rect : 0.0F;
            iC_f_dfov_rect_mm = true;
            iC_dfov_rect_str = false;
            iC_trunc1 = false;
            iC_dfov_rect_100ths = false;
            iC_dfov_rect_10ths = false;
            iC_dfov_rect_1ths = false;
            iC_st_val1 = false;
        }
        if (!iC_dfov_rect_1ths) {
            dfov_rect_1ths = f_dfov_rect_mm > 0.0 ? decimalFormat("###0.####", floor((f_dfov_rect_mm + 5.0) / 10.0))
                    : "";
            iC_dfov_rect_1ths = true;
            iC_dfov_rect_str = false;
        }
        if (!iC_dfov_rect_10ths) {
            dfov_rect_10ths = f_dfov_rect_mm > 0.0 ? decimalFormat("###0.0", (float) floor(f_dfov_rect_mm + 0.5) / 10.0)
                    : "";
            iC_dfov_rect_10ths = true;
            iC_dfov_rect_str = false;
        }
        if (!iC_trunc1) {
            trunc1 = floor(f_dfov_rect_mm * 100.0);
            iC_trunc1 = true;
            iC_trunc2 = false;
        }
        if (!iC_st_val1) {
            st_val1 = decimalFormat("###0.00", f_dfov_rect_mm);
            iC_st_val1 = true;
            iC_trunc2 = false;
        }
        if (!iC_trunc2) {
            trunc2 = toFloat(st_val1) * 100.0 > (float) trunc1 ? trunc1 + 1.0 : trunc1;
            iC_trunc2 = true;
            iC_preTrunc = false;
        }
        if (!iC_preTrunc) {
            preTrunc = (float) trunc2 / 10.0;
            iC_preTrunc = true;
            iC_truncated = false;
        }
        if (!iC_truncated) {
            truncated = floor(preTrunc);
            iC_truncated = true;
            iC_dfov_rect_100ths = false;
        }
        if (!iC_dfov_rect_100ths) {
            dfov_rect_100ths = f_dfov_rect_mm > 0.0 ? decimalFormat("###0.00", (float) truncated / 100.0 + 0.0001) : "";
            iC_dfov_rect_100ths = true;
            iC_dfov_rect_str = false;
        }
        if (!iC_dfov_rect_str) {
            dfov_rect_str = f_dfov_rect_mm > 0.0
                    ? !(f_dfov_rect_mm >= 99.5) && toFloat(dfov_rect_100ths) != toFloat(dfov_rect_10ths)
                    ? dfov_rect_100ths
                    : toFloat(dfov_rect_10ths) == toFloat(dfov_rect_1ths) ? dfov_rect_1ths : dfov_rect_10ths : "";
            iC_dfov_rect_str = true;
            iC_fovStr = false;
        }
        if (!iC_fovStr) {
            fovStr = fovStrDefined
                    ? dfov_str + "x"
                    + (!dfov_rect_str.equals("") && toFloat(dfov_rect_str) >= 0.2 ? dfov_rect_str : dfov_str) : "";
            iC_fovStr = true;
            iC_fov = false;
        }
        if (!iC_fov) {
            fov = (notCombImage && !isBlank(fovStr) ? "FOV:" + fovStr : "") + (iV_GEMS_tabPos_gradCoil
                    ? GradientCoil == 0 ? ""
                    : GradientCoil == 3 ? "/H" : GradientCoil == 2 ? "/Z" : GradientCoil == 1 ? "/W" : "/?" : "");
            iC_fov = true;
            iC_AFOV = false;
        }
        if (!iC_AFOV) {
            AFOV = normalImage ? fov : "";
            iC_AFOV = true;
            setSegStringAt(5, -4, 0, AFOV);
        }
        ApDicomElement value120 = valueAccessor.getValue(25, 4301, 0, ApDicomAccessor.ApdInteger);
        GEMS_thk_disclmr = value120.apdInteger;
        iV_GEMS_thk_disclmr = value120.isValued;
        ApDicomElement value121 = valueAccessor.getValue(24, 80, 0, ApDicomAccessor.ApdString);
        slthick = value121.apdString;
        iV_slthick = value121.isValued;
        if (!iC_thkSp) {
            thkSp = notCombImage
                    ? (iV_GEMS_thk_disclmr && GEMS_thk_disclmr == 1 || strindex(dicomImageType, "REFORMATTED") != -1
                    ? "&" : "") + (iV_slthick
                    ? toFloat(slthick) < 3.0 ? decimalFormat("###0.00", toFloat(slthick)) + "thk"
                    : decimalFormat("###0.0", toFloat(slthick)) + "thk" : "") : "";
            iC_thkSp = true;
            iC_AThk = false;
        }
        if (!iC_AThk) {
            AThk = normalImage ? thkSp : "";
            iC_AThk = true;
            setSegStringAt(5, -3, 0, AThk);
        }
        ApDicomElement value122 = valueAccessor.getValue(24, 136, 0, ApDicomAccessor.ApdString);
        scanspacing = value122.apdString;
        iV_scanspacing = value122.isValued;
        if (!iC_isOldscnpcngDefined) {
            isOldscnpcngDefined = iV_scanspacing && iV_slthick;
            iC_isOldscnpcngDefined = true;
            iC_oldscnpcng = false;
            iC_spacing = false;
        }
        if (!iC_oldscnpcng) {
            oldscnpcng = isOldscnpcngDefined ? (float) (toFloat(scanspacing) - toFloat(slthick)) : 0.0F;
            iC_oldscnpcng = true;
            iC_spacing = false;
        }
        ApDicomElement value123 = valueAccessor.getValue(25, 4225, 0, ApDicomAccessor.ApdInteger);
        GEMS_contig = value123.apdInteger;
        iV_GEMS_contig = value123.isValued;
        if (!iC_spacing) {
            spacing = notCombImage && isOldscnpcngDefined
                    ? (toFloat(slthick) < 3.0 ? decimalFormat("###0.00", oldscnpcng)
                    : decimalFormat("###0.0", oldscnpcng)) + (oldscnpcng < 0.0 ? "ov" : "sp") + (oldscnpcng <= 0.0
                    ? iV_acqType && iV_scanOptions && iV_GEMS_contig && strindex(acqType, "2D") != -1
                    || strindex(scanOptions, "CINE") != -1 ? Contig.getValue(GEMS_contig) : "" : "") : "";
            iC_spacing = true;
            iC_ASpacing = false;
        }
        if (!iC_ASpacing) {
            ASpacing = normalImage ? !isBlank(spacing) ? "/" + spacing : "" : "";
            iC_ASpacing = true;
            setSegStringAt(5, -3, 1, ASpacing);
        }
        ApDicomElement value124 = valueAccessor.getValue(25, 4338, 0, ApDicomAccessor.ApdInteger);
        GEMS_fphase = value124.apdInteger;
        iV_GEMS_fphase = value124.isValued;
        ApDicomElement value125 = valueAccessor.getValue(32, 4098, 0, ApDicomAccessor.ApdInteger);
        imgs_in_acq = value125.apdInteger;
        iV_imgs_in_acq = value125.isValued;
        ApDicomElement value126 = valueAccessor.getValue(33, 4175, 0, ApDicomAccessor.ApdInteger);
        GEMS_slquant = value126.apdInteger;
        iV_GEMS_slquant = value126.isValued;
        ApDicomElement value127 = valueAccessor.getValue(24, 4240, 0, ApDicomAccessor.ApdString);
        cphase = value127.apdString;
        iV_cphase = value127.isValued;
        if (!iC_int_cphase) {
            int_cphase = iV_cphase ? toInt(cphase) : 0;
            iC_int_cphase = true;
            iC_scanLocation = false;
            iC_cardiacPhase = false;
        }
        if (!iC_scanLocation) {
            scanLocation = iV_imgs_in_acq && imgs_in_acq > 0 ? str(imgs_in_acq)
                    : notCombImage && isFullGEMS
                    ? str((int_cphase != 0 && (strindex(scanOptions, "CG") == -1
                    || strindex(scanOptions, "MP_GEMS") == -1 || !notZero(iopt2 & 0x40000)) ? int_cphase : 1)
                    * (iV_GEMS_fphase && GEMS_fphase != 0 ? GEMS_fphase : 1)
                    * (iV_GEMS_numecho && GEMS_numecho != 0 ? GEMS_numecho : 1)
                    * (iV_GEMS_slquant && GEMS_slquant != 0 ? GEMS_slquant : 1)) : "";
            iC_scanLocation = true;
            iC_AScanLocation = false;
        }
        if (!iC_AScanLocation) {
            AScanLocation = normalImage ? scanLocation : "";
            iC_AScanLocation = true;
            setSegStringAt(5, -2, 0, AScanLocation);
        }
        ApDicomElement value128 = valueAccessor.getValue(25, 4186, 0, ApDicomAccessor.ApdFloat);
        GEMS_sctime = value128.apdFloat;
        iV_GEMS_sctime = value128.isValued;
        if (!iC_sctimeMinutes) {
            // Scan time is stored in microseconds.
            sctimeMinutes = iV_GEMS_sctime ? (float) (int) GEMS_sctime / 6E07 : 0.0;
            iC_sctimeMinutes = true;
            iC_scIntMin = false;
            iC_sctimeSec = false;
        }
        if (!iC_scIntMin) {
            scIntMin = (int) floor(sctimeMinutes);
            iC_scIntMin = true;
            iC_sctimeStr = false;
            iC_sctimeSec = false;
        }
        if (!iC_sctimeSec) {
            sctimeSec = 60.0 * (sctimeMinutes - scIntMin);
            iC_sctimeSec = true;
            iC_sctimeStr = false;
        }
        if (!iC_sctimeStr) {
            sctimeStr = "/" + decimalFormat("##00", scIntMin) + ":" + (sctimeSec < 9.5 ? "0" : "") + (notZero(iopt2
                    & 0x400) ? decimalFormat("###0.000", 2, sctimeSec) : decimalFormat("###0", sctimeSec));
            iC_sctimeStr = true;
            iC_scanTime = false;
        }
        if (!iC_scanTime) {
            scanTime = notCombImage ? iV_GEMS_sctime ? sctimeStr : "" : "";
            iC_scanTime = true;
            iC_AScantime = false;
        }
        if (!iC_AScantime) {
            AScantime = normalImage ? scanTime : "";
            iC_AScantime = true;
            setSegStringAt(5, -2, 1, AScantime);
        }
        ApDicomElement value129 = valueAccessor.getValue(25, 4241, 0, ApDicomAccessor.ApdInteger);
        GEMS_pausetime = value129.apdInteger;
        iV_GEMS_pausetime = value129.isValued;
        if (!iC_pauseMinutes) {
            pauseMinutes = iV_GEMS_pausetime ? GEMS_pausetime / 6E07 : 0.0;
            iC_pauseMinutes = true;
            iC_pauseIntMin = false;
            iC_pauseSec = false;
        }
        if (!iC_pauseIntMin) {
            pauseIntMin = (int) floor(pauseMinutes);
            iC_pauseIntMin = true;
            iC_pauseStr = false;
            iC_pauseSec = false;
        }
        if (!iC_pauseSec) {
            pauseSec = 60.0 * (pauseMinutes - pauseIntMin);
            iC_pauseSec = true;
            iC_pauseStr = false;
        }
        if (!iC_pauseStr) {
            pauseStr = iV_GEMS_pausetime && GEMS_pausetime > 0
                    ? "/" + decimalFormat("###0", pauseIntMin) + ":" + (pauseSec < 9.5 ? "0" : "")
                    + decimalFormat("###0", pauseSec) : "";
            iC_pauseStr = true;
            iC_pauseTime = false;
        }
        if (!iC_pauseTime) {
            pauseTime = notCombImage ? iV_GEMS_pausetime ? pauseStr : "" : "";
            iC_pauseTime = true;
            iC_APausetime = false;
        }
        if (!iC_APausetime) {
            APausetime = normalImage ? pauseTime : "";
            iC_APausetime = true;
            setSegStringAt(5, -2, 2, APausetime);
        }
        ApDicomElement value130 = valueAccessor.getValue(33, 4183, 0, ApDicomAccessor.ApdInteger);
        GEMS_locsperslab = value130.apdInteger;
        iV_GEMS_locsperslab = value130.isValued;
        ApDicomElement value131 = valueAccessor.getValue(33, 4184, 0, ApDicomAccessor.ApdInteger);
        GEMS_overlaps = value131.apdInteger;
        iV_GEMS_overlaps = value131.isValued;
        ApDicomElement value132 = valueAccessor.getValue(33, 4182, 0, ApDicomAccessor.ApdInteger);
        GEMS_numslabs = value132.apdInteger;
        iV_GEMS_numslabs = value132.isValued;
        if (!iC_num3dSlabs) {
            num3dSlabs = notCombImage && iV_GEMS_numslabs && GEMS_numslabs > 1 && iV_GEMS_locsperslab
                    ? " Sl:" + GEMS_numslabs + "x" + GEMS_locsperslab + (iV_GEMS_pseq && !isBlank(seType)
                    && iV_GEMS_overlaps && (GEMS_pseq != 19 || !seType.equals("3D")) ? " Ov:" + GEMS_overlaps : "") : "";
            iC_num3dSlabs = true;
            iC_ANum3Dslabs = false;
        }
        if (!iC_ANum3Dslabs) {
            ANum3Dslabs = normalImage ? num3dSlabs : "";
            iC_ANum3Dslabs = true;
            setSegStringAt(5, -2, 3, ANum3Dslabs);
        }
        if (!iC_acquisitionMatrix) {
            acquisitionMatrix = notCombImage ? !freq_X.equals("") && !freq_Y.equals("") ? freq_X + "X" + freq_Y : ""
                    : "";
            iC_acquisitionMatrix = true;
            iC_AAcquisitionMatrix = false;
        }
        if (!iC_AAcquisitionMatrix) {
            AAcquisitionMatrix = normalImage ? acquisitionMatrix : "";
            iC_AAcquisitionMatrix = true;
            setSegStringAt(5, -1, 0, AAcquisitionMatrix);
        }
        ApDicomElement value133 = valueAccessor.getValue(39, 4194, 0, ApDicomAccessor.ApdFloat);
        GEMS_nex = value133.apdFloat;
        iV_GEMS_nex = value133.isValued;
        ApDicomElement value134 = valueAccessor.getValue(24, 131, 0, ApDicomAccessor.ApdString);
        numAverages = value134.apdString;
        iV_numAverages = value134.isValued;
        if (!iC_nex) {
            nex = notCombImage && iV_GEMS_nex && GEMS_nex > 0.0
                    ? GEMS_nex < 10.0 ? decimalFormat("###0.00", GEMS_nex) : decimalFormat("###0", GEMS_nex)
                    : iV_numAverages
                    ? !clean(numAverages).equals("") ? decimalFormat("###0.0", toFloat(numAverages)) : "" : "";
            iC_nex = true;
            iC_numAverage = false;
        }
        if (!iC_numAverage) {
            numAverage = notCombImage && !nex.equals("") ? "/" + nex + " NEX" : "";
            iC_numAverage = true;
            iC_ANumAverage = false;
        }
        if (!iC_ANumAverage) {
            ANumAverage = normalImage ? numAverage : "";
            iC_ANumAverage = true;
            setSegStringAt(5, -1, 1, ANumAverage);
        }
        ApDicomElement value135 = valueAccessor.getValue(25, 4288, 0, ApDicomAccessor.ApdInteger);
        GEMS_satbits = value135.apdInteger;
        iV_GEMS_satbits = value135.isValued;
        ApDicomElement value136 = valueAccessor.getValue(67, 4228, 0, ApDicomAccessor.ApdString);
        GEMS_assetType = value136.apdString;
        iV_GEMS_assetType = value136.isValued;
        if (!iC_asset_type6) {
            asset_type6 = iV_GEMS_assetType
                    ? String.valueOf(split(GEMS_assetType, 0)).equals("YES") ? String.valueOf(split(GEMS_assetType, 0))
                    : String.valueOf(split(GEMS_assetType, 1)).equals("YES") ? String.valueOf(split(GEMS_assetType, 1))
                    : String.valueOf(split(GEMS_assetType, 2)).equals("YES") ? String.valueOf(split(GEMS_assetType, 2))
                    : String.valueOf(split(GEMS_assetType, 3)).equals("YES") ? String.valueOf(split(GEMS_assetType, 3))
                    : String.valueOf(split(GEMS_assetType, 4)).equals("YES") ? String.valueOf(split(GEMS_assetType, 4))
                    : String.valueOf(split(GEMS_assetType, 5)) : "Undefined";
            iC_asset_type6 = true;
            iC_iopt1 = false;
        }
        if (!iC_flt_concatSat) {
            flt_concatSat = iV_GEMS_user24 ? GEMS_user24 : 0.0;
            iC_flt_concatSat = true;
            iC_iopt1 = false;
        }
        ApDicomElement value137 = valueAccessor.getValue(67, 4251, 0, ApDicomAccessor.ApdFloat);
        GEMS_npw_factor = value137.apdFloat;
        iV_GEMS_npw_factor = value137.isValued;
        if (!iC_Anpwfactor) {
            Anpwfactor = iV_GEMS_npw_factor ? decimalFormat("###0.0", GEMS_npw_factor) : "";
            iC_Anpwfactor = true;
            iC_iopt1 = false;
        }
        ApDicomElement value138 = valueAccessor.getValue(25, 4239, 0, ApDicomAccessor.ApdInteger);
        GEMS_swappf = value138.apdInteger;
        iV_GEMS_swappf = value138.isValued;
        ApDicomElement value139 = valueAccessor.getValue(25, 4260, 0, ApDicomAccessor.ApdInteger);
        GEMS_supp_tech = value139.apdInteger;
        iV_GEMS_supp_tech = value139.isValued;
        if (!iC_iopt1) {
            iopt1 = (strindex(scanOptions, "CG") != -1 ? "/EG" : "")
                    + (iV_GEMS_iopt && notZero(GEMS_iopt & 2) ? "/RESP" : "")
                    + (strindex(scanOptions, "RG") != -1 ? "/RC" : "")
                    + (strindex(scanOptions, "FC") != -1 ? "/FC" : "")
                    + (strindex(scanOptions, "FC_FREQ_AX_GEMS") != -1 ? "f" : "")
                    + (strindex(scanOptions, "FC_SLICE_AX_GEMS") != -1 ? "s" : "")
                    + (strindex(scanOptions, "CL_GEMS") != -1 ? "/CL" : "") + (strindex(scanOptions, "SAT_GEMS") != -1
                    ? "/" + (iV_GEMS_user24 && flt_concatSat != 0.0
                    && (!iV_GEMS_diff_dir || GEMS_diff_dir != 16 && GEMS_diff_dir != 32) ? "c" : "") + "St"
                    + (iV_GEMS_satbits && GEMS_satbits > 0
                    ? ":" + (notZero(GEMS_satbits & 1) ? "S" : "") + (notZero(GEMS_satbits & 0x40) ? "s" : "")
                    + (notZero(GEMS_satbits & 2) ? "I" : "") + (notZero(GEMS_satbits & 0x80) ? "i" : "")
                    + (notZero(GEMS_satbits & 4) ? "R" : "") + (notZero(GEMS_satbits & 0x100) ? "r" : "")
                    + (notZero(GEMS_satbits & 8) ? "L" : "") + (notZero(GEMS_satbits & 0x200) ? "l" : "")
                    + (notZero(GEMS_satbits & 0x10) ? "A" : "") + (notZero(GEMS_satbits & 0x400) ? "a" : "")
                    + (notZero(GEMS_satbits & 0x20) ? "P" : "") + (notZero(GEMS_satbits & 0x800) ? "p" : "") : "")
                    + (strindex(scanOptions, "FS") != -1
                    ? iV_GEMS_supp_tech
                    ? GEMS_supp_tech == 1 ? "F" : GEMS_supp_tech == 5 ? "Fcl" : GEMS_supp_tech == 9 ? "Fsp" : "" : ""
                    : iV_GEMS_supp_tech && GEMS_supp_tech == 2 ? "W" : "") : "")
                    + (asset_type6.equals("YES") ? "/Acc" : "") + (strindex(scanOptions, "PPG") != -1 ? "/PG" : "")
                    + (strindex(scanOptions, "NPW") != -1 ? "/NP" + Anpwfactor : "")
                    + (strindex(scanOptions, "NF_GEMS") != -1 ? "/NF" : "")
                    + (strindex(scanOptions, "VRG_GEMS") != -1 ? "/VRG" : "")
                    + (strindex(scanOptions, "MART_GEMS") != -1 ? "/MART" : "") + (strindex(scanOptions, "\\RT_GEMS")
                    == -1 && !clean(split(scanOptions, 0)).equals("RT_GEMS") ? "" : "/RT")
                    + (strindex(scanOptions, "VB_GEMS") != -1 ? "/VB" : "")
                    + (strindex(scanOptions, "EDR_GEMS") != -1 ? "/ED" : "")
                    + (strindex(scanOptions, "POMP_GEMS") != -1 ? "/PM" : "")
                    + (strindex(scanOptions, "SEQ_GEMS") != -1 ? "/SQ" : "")
                    + (strindex(scanOptions, "CS_GEMS") != -1 ? "/cs" : "") + (strindex(scanOptions, "\\MP_GEMS") == -1
                    && !clean(split(scanOptions, 0)).equals("MP_GEMS") ? "" : "/MP")
                    + (strindex(scanOptions, "SQPIX") != -1 ? "/SqP" : "")
                    + (strindex(scanOptions, "MT_GEMS") != -1 ? "/MT" : "")
                    + (strindex(scanOptions, "TRF_GEMS") != -1 ? "/TRF" : "")
                    + (strindex(scanOptions, "RTR_GEMS") != -1 ? "/RTr" : "")
                    + (strindex(scanOptions, "\\FT") == -1 && !clean(split(scanOptions, 0)).equals("FT") ? "" : "/FT")
                    + (strindex(scanOptions, "ARTH_GEMS") != -1 ? "/ARTh" : "")
                    + (strindex(scanOptions, "ARTM_GEMS") != -1 ? "/ARTm" : "")
                    + (strindex(scanOptions, "ART_GEMS") != -1 ? "/ART" : "")
                    + (strindex(scanOptions, "PARTL_BLADE_GEMS") != -1 ? "/PB" : "")
                    + (strindex(scanOptions, "MRCP_GEMS") != -1 ? "/MRCP" : "")
                    + (strindex(scanOptions, "IDEAL_GEMS") != -1 ? "/IDL" : "") + (iopt2 != 0
                    ? (notZero(iopt2 & 2) ? "/BC" : "") + (notZero(iopt2 & 0x400000) ? "/NAV" : "")
                    + (notZero(iopt2 & 4) ? "/Z1024" : "") + (notZero(iopt2 & 0x10) ? "/CC" : "")
                    + (notZero(iopt2 & 0x20) ? "/Z512" : "") + (notZero(iopt2 & 0x40) ? "/Z2" : "")
                    + (notZero(iopt2 & 0x80) ? "/Z4" : "") + (notZero(iopt2 & 0x2000) ? "/FWf" : "")
                    + (notZero(iopt2 & 0x4000) ? "/FWw" : "") + (notZero(iopt2 & 0x80000) ? "/rtBC" : "")
                    + (notZero(iopt2 & 0x100000) ? "/AN" : "") + (notZero(iopt2 & 0x8000) ? "/T2P" : "")
                    + (notZero(iopt2 & 0x10000) ? "/SSRF" : "")
                    + (notZero(iopt2 & 0x200) && int_magStrength_Gauss > 8000 || notZero(iopt2 & 0x1000) ? "/BSP" : "")
                    + (notZero(iopt2 & 0x400) ? "/RTI" : "") + (notZero(iopt2 & 0x1000000) ? "/PS" : "")
                    + (notZero(iopt2 & 0x800000) ? "/FTr" : "") + (notZero(iopt2 & 0x2000000) ? "/CAL" : "")
                    + (notZero(iopt2 & 0x4000000) ? "/AST" : "") : "")
                    + (iV_GEMS_diff_dir && GEMS_users_mr == 1.0 && GEMS_diff_dir > 0 ? "/DSE" : "")
                    + (iV_GEMS_swappf && GEMS_swappf == 1 ? "/SPF" : "");
            iC_iopt1 = true;
            iC_seSpecAcq = false;
        }
        if (!iC_seSpecAcq) {
            seSpecAcq = notCombImage && isFullGEMS ? midstr(iopt1, 1, 80) : "";
            iC_seSpecAcq = true;
            iC_ASeSpecAcq = false;
        }
        if (!iC_ASeSpecAcq) {
            ASeSpecAcq = normalImage ? seSpecAcq : "";
            iC_ASeSpecAcq = true;
            setSegStringAt(5, 0, 0, ASeSpecAcq);
        }
        if (!iC_theScanOptions) {
            theScanOptions = notCombImage && !isFullGEMS && iV_scanOptions ? clean(scanOptions) : "";
            iC_theScanOptions = true;
            iC_AScanOptions = false;
        }
        if (!iC_AScanOptions) {
            AScanOptions = normalImage ? theScanOptions : "";
            iC_AScanOptions = true;
            setSegStringAt(5, 0, 1, AScanOptions);
        }
        ApDicomElement value140 = valueAccessor.getValue(8, 4158, 0, ApDicomAccessor.ApdString);
        se_desc = value140.apdString;
        iV_se_desc = value140.isValued;
        if (!iC_cl_se_desc) {
            cl_se_desc = iV_se_desc ? clean(se_desc) : "";
            iC_cl_se_desc = true;
            iC_seDesc = false;
        }
        if (!iC_seDesc) {
            seDesc = combImage ? strlen(cl_se_desc) > 32 ? midstr(cl_se_desc, 0, 31) + ">" : midstr(cl_se_desc, 0, 32)
                    : "";
            iC_seDesc = true;
            iC_ASeDesc = false;
        }
        if (!iC_ASeDesc) {
            ASeDesc = !normalImage && !combImage ? "" : seDesc;
            iC_ASeDesc = true;
            setSegStringAt(5, 0, 2, ASeDesc);
        }
        if (!iC_ramped_direction) {
            ramped_direction = (strindex(scanOptions, "RAMP_SI") != -1 ? "S->I" : "")
                    + (strindex(scanOptions, "RAMP_IS") != -1 ? "I->S" : "")
                    + (strindex(scanOptions, "RAMP_AP") != -1 ? "A->P" : "")
                    + (strindex(scanOptions, "RAMP_PA") != -1 ? "P->A" : "")
                    + (strindex(scanOptions, "RAMP_RL") != -1 ? "R->L" : "")
                    + (strindex(scanOptions, "RAMP_LR") != -1 ? "L->R" : "");
            iC_ramped_direction = true;
            iC_rampedDirection = false;
        }
        if (!iC_rampedDirection) {
            rampedDirection = notCombImage
                    ? iV_scanOptions && !clean(ramped_direction).equals("") ? " " + ramped_direction : "" : "";
            iC_rampedDirection = true;
            iC_ARampedDirection = false;
        }
        if (!iC_ARampedDirection) {
            ARampedDirection = normalImage ? rampedDirection : "";
            iC_ARampedDirection = true;
            setSegStringAt(5, 0, 3, ARampedDirection);
        }
        if (!iC_ihtagging) {
            ihtagging = nb_mr_slops > 2 ? toInt(split(GEMS_mr_slops, 2)) : 0;
            iC_ihtagging = true;
            iC_annot_ihtagging = false;
            iC_annot_ihtagfa = false;
            iC_annot_ihtagor = false;
            iC_tagging = false;
        }
        if (!iC_ihtagspc) {
            ihtagspc = nb_mr_slops > 3 ? toInt(split(GEMS_mr_slops, 3)) : 0;
            iC_ihtagspc = true;
            iC_annot_ihtagging = false;
            iC_tagging = false;
        }
        if (!iC_tagging) {
            tagging = ihtagging == 1 ? " Tag: S " + ihtagspc : ihtagging == 2 ? " Tag: G " + ihtagspc : "";
            iC_tagging = true;
            iC_ATagging = false;
        }
        if (!iC_ATagging) {
            ATagging = normalImage ? tagging : "";
            iC_ATagging = true;
            setSegStringAt(5, 0, 4, ATagging);
        }
        if (!iC_ArasS) {
            ArasS = normalImage ? rasSouth : "";
            iC_ArasS = true;
            setSegStringAt(6, 0, 0, ArasS);
        }
        ApDicomElement value141 = valueAccessor.getValue(33, 4190, 0, ApDicomAccessor.ApdFloat);
        GEMS_rtia_timer = value141.apdFloat;
        iV_GEMS_rtia_timer = value141.isValued;
        if (!iC_flt_rtia_timer) {
            flt_rtia_timer = iV_GEMS_rtia_timer ? (float) GEMS_rtia_timer : 0.0;
            iC_flt_rtia_timer = true;
            iC_timerMinutes = false;
            iC_ATimer = false;
        }
        if (!iC_timerMinutes) {
            timerMinutes = flt_rtia_timer / 60.0;
            iC_timerMinutes = true;
            iC_timerSec = false;
            iC_timerIntMin = false;
        }
        if (!iC_timerIntMin) {
            timerIntMin = floor(timerMinutes);
            iC_timerIntMin = true;
            iC_timerSec = false;
            iC_ATimer = false;
        }
        if (!iC_timerSec) {
            timerSec = 60.0 * (timerMinutes - timerIntMin);
            iC_timerSec = true;
            iC_ATimer = false;
        }
        if (!iC_ATimer) {
            ATimer = flt_rtia_timer > 0.0
                    ? decimalFormat("##00", timerIntMin) + ":" + (timerSec < 10.0 ? "0" : "")
                    + decimalFormat("###0.000", 2, timerSec) : "";
            iC_ATimer = true;
            iC_ARTTimer = false;
        }
        if (!iC_ARTTimer) {
            ARTTimer = !SecondaryCap ? ATimer : "";
            iC_ARTTimer = true;
            setSegStringAt(7, -7, 0, ARTTimer);
        }
        if (!iC_numAveragesFloat) {
            numAveragesFloat = iV_numAverages ? toFloat(numAverages) : 0.0;
            iC_numAveragesFloat = true;
            iC_AAverage = false;
        }
        if (!iC_GEMR_Average) {
            GEMR_Average = nb_mr_slops_10_17 > 4 ? toInt(split(GEMS_mr_slops_10_17, 4)) : 0;
            iC_GEMR_Average = true;
            iC_AAverage = false;
        }
        if (!iC_AAverage) {
            AAverage = !split(GEMS_mr_slops_10_17, 4).equals("") ? GEMR_Average > 0 ? "Average: " + GEMR_Average : ""
                    : numAveragesFloat > 0.0 ? "Average: " + (int) numAveragesFloat : "";
            iC_AAverage = true;
            iC_AtiltAverage = false;
        }
        if (!iC_tiltAngle) {
            tiltAngle = " ";
            iC_tiltAngle = true;
            iC_AtiltAverage = false;
        }
        if (!iC_AtiltAverage) {
            AtiltAverage = !SecondaryCap ? (!isProbeQ_Annot ? tiltAngle : "") + AAverage : "";
            iC_AtiltAverage = true;
            setSegStringAt(7, -6, 0, AtiltAverage);
        }
        ApDicomElement value142 = valueAccessor.getValue(67, 4148, 0, ApDicomAccessor.ApdInteger);
        GEMS_offsetfreq = value142.apdInteger;
        iV_GEMS_offsetfreq = value142.isValued;
        if (!iC_magtran_offset) {
            magtran_offset = !combImage && iV_GEMS_iopt && notZero(GEMS_iopt & 0x20000) && iV_GEMS_offsetfreq
                    && iV_GEMS_psdname && strindex(GEMS_psdname, "3dtof") == -1 ? "MT freq offset:" + GEMS_offsetfreq
                    : "";
            iC_magtran_offset = true;
            iC_AFreqOff = false;
            iC_AMagTranOffset = false;
        }
        if (!iC_AMagTranOffset) {
            AMagTranOffset = normalImage ? magtran_offset : "";
            iC_AMagTranOffset = true;
            setSegStringAt(7, -5, 0, AMagTranOffset);
        }
        if (!iC_ARoiResult1) {
            ARoiResult1 = normalImage ? roiResult1 : "";
            iC_ARoiResult1 = true;
            setSegStringAt(7, -4, 0, ARoiResult1);
        }
        if (!iC_ARoiResult2) {
            ARoiResult2 = normalImage ? roiResult2 : "";
            iC_ARoiResult2 = true;
            setSegStringAt(7, -3, 0, ARoiResult2);
        }
        if (!iC_ARoiResult3) {
            ARoiResult3 = normalImage ? roiResult3 : "";
            iC_ARoiResult3 = true;
            setSegStringAt(7, -2, 0, ARoiResult3);
        }
        ApDicomElement value143 = valueAccessor.getValue(67, 4152, 23, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__23 = value143.apdFloat;
        iV_GEMS_users_mr__23 = value143.isValued;
        if (!iC_users_mr_23) {
            users_mr_23 = iV_GEMS_users_mr ? GEMS_users_mr__23 : 0.0;
            iC_users_mr_23 = true;
            iC_AEffR = false;
        }
        if (!iC_AEffR) {
            AEffR = !notZero(iopt2 & 0x20000) && !notZero(iopt2 & 0x8000000) || !iV_GEMS_users_mr ? ""
                    : "EffR:" + decimalFormat("###0.00", users_mr_23);
            iC_AEffR = true;
            iC_AFreqDir = false;
        }
        ApDicomElement value144 = valueAccessor.getValue(24, 4882, 0, ApDicomAccessor.ApdString);
        freq_dir = value144.apdString;
        iV_freq_dir = value144.isValued;
        if (!iC_AFreqDir) {
            AFreqDir = normalImage
                    ? (!notZero(iopt2 & 0x20000) && !notZero(iopt2 & 0x8000000)
                    ? iV_freq_dir && !currentOrientation.equals("   ")
                    ? strindex(freq_dir, "ROW") != -1
                    ? FreqDirTable.getValue(3 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3)
                    : strindex(freq_dir, "COL") != -1
                    ? FreqDirTable.getValue((curOrientToIntTable.getValue(currentOrientation) & 1) * 2
                    + curOrientToIntTable.getValue(currentOrientation) / 2 & 3)
                    : strindex(freq_dir, "CLL") != -1
                    ? FreqDirTable.getValue(2 - (curOrientToIntTable.getValue(currentOrientation) & 1) * 2
                    + curOrientToIntTable.getValue(currentOrientation) / 2 & 3)
                    : strindex(freq_dir, "RWD") != -1
                    ? FreqDirTable.getValue(1 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3)
                    : FreqDirTable.getValue(4L) : "" : "") + AEffR : "";
            iC_AFreqDir = true;
            setSegStringAt(7, -1, 0, AFreqDir);
        }
        if (!iC_AWindowWidth) {
            AWindowWidth = !stretchDescription.equals("   ") ? " G  W = " + decimalFormat("###0", 5, windowWidth) + " "
                    : "W = " + decimalFormat("###0", 5, windowWidth) + " ";
            iC_AWindowWidth = true;
            setSegStringAt(7, 0, 0, AWindowWidth);
        }
        if (!iC_AWindowLevel) {
            AWindowLevel = "L = " + decimalFormat("###0", 5, windowLevel);
            iC_AWindowLevel = true;
            setSegStringAt(7, 0, 1, AWindowLevel);
        }
    }

/****************************************************************************
 * MRPROBQApStyle
 * 
 * Each assigner stores its value, marks it as set (iC_ and iV_ flags) and
 * clears the iC_ flags of the annotations that depend on that value.
 */

class varrasSouth extends StringAssigner{
public void setValue (String rasSouth) {
MRPROBQApStyle.this.rasSouth = rasSouth;
MRPROBQApStyle.this.iC_rasSouth = true ;
MRPROBQApStyle.this.iV_rasSouth = true ;
MRPROBQApStyle.this.iC_ArasS = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasSouth;
}
}

class varrasWest extends StringAssigner{
public void setValue (String rasWest) {
MRPROBQApStyle.this.rasWest = rasWest;
MRPROBQApStyle.this.iC_rasWest = true ;
MRPROBQApStyle.this.iV_rasWest = true ;
MRPROBQApStyle.this.iC_ArasW = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasWest;
}
}

class varrasNorth extends StringAssigner{
public void setValue (String rasNorth) {
MRPROBQApStyle.this.rasNorth = rasNorth;
MRPROBQApStyle.this.iC_rasNorth = true ;
MRPROBQApStyle.this.iV_rasNorth = true ;
MRPROBQApStyle.this.iC_ArasN = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasNorth;
}
}

class varwindowWidth extends intAssigner{
public void setValue (int windowWidth) {
MRPROBQApStyle.this.windowWidth = windowWidth;
MRPROBQApStyle.this.iC_windowWidth = true ;
MRPROBQApStyle.this.iV_windowWidth = true ;
MRPROBQApStyle.this.iC_AWindowWidth = false ;
}
public int getIntValue() {
return MRPROBQApStyle.this.windowWidth;
}
}

class varcurrentOrientation extends StringAssigner{
public void setValue (String currentOrientation) {
MRPROBQApStyle.this.currentOrientation = currentOrientation;
MRPROBQApStyle.this.iC_currentOrientation = true ;
MRPROBQApStyle.this.iV_currentOrientation = true ;
MRPROBQApStyle.this.iC_AFreqDir = false ;
MRPROBQApStyle.this.iC_PcurtOrien = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.currentOrientation;
}
}

class varwindowTitle extends StringAssigner{
public void setValue (String windowTitle) {
MRPROBQApStyle.this.windowTitle = windowTitle;
MRPROBQApStyle.this.iC_windowTitle = true ;
MRPROBQApStyle.this.iV_windowTitle = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.windowTitle;
}
}


boolean iV_reportPixel_V;
boolean iC_reportPixel_V;

String reportPixel_V = " ";

class varreportPixel_V extends StringAssigner{
public void setValue (String reportPixel_V) {
MRPROBQApStyle.this.reportPixel_V = reportPixel_V;
MRPROBQApStyle.this.iC_reportPixel_V = true ;
MRPROBQApStyle.this.iV_reportPixel_V = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_V;
}
}


boolean iV_reportPixel_S;
boolean iC_reportPixel_S;

String reportPixel_S = " ";

class varreportPixel_S extends StringAssigner{
public void setValue (String reportPixel_S) {
MRPROBQApStyle.this.reportPixel_S = reportPixel_S;
MRPROBQApStyle.this.iC_reportPixel_S = true ;
MRPROBQApStyle.this.iV_reportPixel_S = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_S;
}
}


boolean iV_reportPixel_R;
boolean iC_reportPixel_R;

String reportPixel_R = " ";

class varreportPixel_R extends StringAssigner{
public void setValue (String reportPixel_R) {
MRPROBQApStyle.this.reportPixel_R = reportPixel_R;
MRPROBQApStyle.this.iC_reportPixel_R = true ;
MRPROBQApStyle.this.iV_reportPixel_R = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_R;
}
}


boolean iV_reportPixel_A;
boolean iC_reportPixel_A;

String reportPixel_A = " ";

class varreportPixel_A extends StringAssigner{
public void setValue (String reportPixel_A) {
MRPROBQApStyle.this.reportPixel_A = reportPixel_A;
MRPROBQApStyle.this.iC_reportPixel_A = true ;
MRPROBQApStyle.this.iV_reportPixel_A = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_A;
}
}

  boolean iC_AAcqTime;

  boolean iC_annot_oprtarr;

  boolean iC_annot_rtpoint;


boolean iV_roiResult3;
boolean iC_roiResult3;

String roiResult3 = "";

class varroiResult3 extends StringAssigner{
public void setValue (String roiResult3) {
MRPROBQApStyle.this.roiResult3 = roiResult3;
MRPROBQApStyle.this.iC_roiResult3 = true ;
MRPROBQApStyle.this.iV_roiResult3 = true ;
MRPROBQApStyle.this.iC_ARoiResult3 = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.roiResult3;
}
}


boolean iV_roiResult2;
boolean iC_roiResult2;

String roiResult2 = "";

class varroiResult2 extends StringAssigner{
public void setValue (String roiResult2) {
MRPROBQApStyle.this.roiResult2 = roiResult2;
MRPROBQApStyle.this.iC_roiResult2 = true ;
MRPROBQApStyle.this.iV_roiResult2 = true ;
MRPROBQApStyle.this.iC_ARoiResult2 = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.roiResult2;
}
}


boolean iV_roiResult1;
boolean iC_roiResult1;

String roiResult1 = "";

class varroiResult1 extends StringAssigner{
public void setValue (String roiResult1) {
MRPROBQApStyle.this.roiResult1 = roiResult1;
MRPROBQApStyle.this.iC_roiResult1 = true ;
MRPROBQApStyle.this.iV_roiResult1 = true ;
MRPROBQApStyle.this.iC_ARoiResult1 = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.roiResult1;
}
}

  boolean iC_AzoomFactor;


boolean iV_stretchDescription;
boolean iC_stretchDescription;

String stretchDescription = "   ";

class varstretchDescription extends StringAssigner{
public void setValue (String stretchDescription) {
MRPROBQApStyle.this.stretchDescription = stretchDescription;
MRPROBQApStyle.this.iC_stretchDescription = true ;
MRPROBQApStyle.this.iV_stretchDescription = true ;
MRPROBQApStyle.this.iC_AWindowWidth = false ;
MRPROBQApStyle.this.iC_AviewFilterType = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.stretchDescription;
}
}

class varcurrentFilterDescription extends StringAssigner{
public void setValue (String currentFilterDescription) {
MRPROBQApStyle.this.currentFilterDescription = currentFilterDescription;
MRPROBQApStyle.this.iC_currentFilterDescription = true ;
MRPROBQApStyle.this.iV_currentFilterDescription = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.currentFilterDescription;
}
}

class varzoomFactor extends doubleAssigner{
public void setValue (double zoomFactor) {
MRPROBQApStyle.this.zoomFactor = zoomFactor;
MRPROBQApStyle.this.iC_zoomFactor = true ;
MRPROBQApStyle.this.iV_zoomFactor = true ;
MRPROBQApStyle.this.iC_AzoomFactor = false ;
}
public double getDoubleValue() {
return MRPROBQApStyle.this.zoomFactor;
}
}

class vartimedateFormat extends StringAssigner{
public void setValue (String timedateFormat) {
MRPROBQApStyle.this.timedateFormat = timedateFormat;
MRPROBQApStyle.this.iC_timedateFormat = true ;
MRPROBQApStyle.this.iV_timedateFormat = true ;
MRPROBQApStyle.this.iC_AAcqDate = false ;
MRPROBQApStyle.this.iC_AAcqTime = false ;
MRPROBQApStyle.this.iC_ABirthDate = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.timedateFormat;
}
}

class varClipPatientName extends intAssigner{
public void setValue (int ClipPatientName) {
MRPROBQApStyle.this.ClipPatientName = ClipPatientName;
MRPROBQApStyle.this.iC_ClipPatientName = true ;
MRPROBQApStyle.this.iV_ClipPatientName = true ;
MRPROBQApStyle.this.iC_APatientName = false ;
}
public int getIntValue() {
return MRPROBQApStyle.this.ClipPatientName;
}
}

class varwindowLevel extends intAssigner{
public void setValue (int windowLevel) {
MRPROBQApStyle.this.windowLevel = windowLevel;
MRPROBQApStyle.this.iC_windowLevel = true ;
MRPROBQApStyle.this.iV_windowLevel = true ;
MRPROBQApStyle.this.iC_AWindowLevel = false ;
}
public int getIntValue() {
return MRPROBQApStyle.this.windowLevel;
}
}

class varlang extends StringAssigner{
public void setValue (String lang) {
MRPROBQApStyle.this.lang = lang;
MRPROBQApStyle.this.iC_lang = true ;
MRPROBQApStyle.this.iV_lang = true ;
MRPROBQApStyle.this.iC_annot_ihbspti = false ;
MRPROBQApStyle.this.iC_annot_oprtarr = false ;
MRPROBQApStyle.this.iC_annot_ihtagging = false ;
MRPROBQApStyle.this.iC_PatEntry = false ;
MRPROBQApStyle.this.iC_annot_ihtagfa = false ;
MRPROBQApStyle.this.iC_AI18MonthOfBirth = false ;
MRPROBQApStyle.this.iC_annot_rtpoint = false ;
MRPROBQApStyle.this.iC_annot_ihtagor = false ;
MRPROBQApStyle.this.iC_annot_ihfcinent = false ;
MRPROBQApStyle.this.iC_annot_ihfcineim = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.lang;
}
}

class varrasEast extends StringAssigner{
public void setValue (String rasEast) {
MRPROBQApStyle.this.rasEast = rasEast;
MRPROBQApStyle.this.iC_rasEast = true ;
MRPROBQApStyle.this.iV_rasEast = true ;
MRPROBQApStyle.this.iC_ArasE = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasEast;
}
}

    // Fields that the constructor, reset() and build() use but that no part of this class
    // declared. Types and start values are those of the same fields in the sibling styles.
    String AAccessionNumber;
    String AAcqTime;
    String AAcquisitionMatrix;
    String AEchoTrn;
    double AGEMS_ap_loc;
    String AGEMS_duration_of_label_or_control_pulse;
    double AGEMS_rl_loc;
    double AGEMS_si_loc;
    String AHospName;
    String AInvTime;
    String ALongPatientName;
    String AMENCFactor;
    String AMT8;
    String APsdAnnot;
    String ARapidFrame;
    String AScanOptions;
    String ASe;
    String ASequenceName;
    String ASequenceVariant;
    String ASex;
    String ASpacing;
    String AStationName;
    String ATagging;
    String ATe;
    String ATimer;
    String ATr;
    String ATt;
    String Aimaged_nucleus;
    String AprepPulse;
    String ArepPixA;
    String ArepPixR;
    String ArepPixS;
    String ArepPixV;
    String AzoomFactor;
    int BEST_ScanDate;
    double BEST_dim_X;
    double BEST_dim_Y;
    double GEMS_OLD_ctr_S;
    double GEMS_OLD_dim_X;
    double GEMS_OLD_dim_Y;
    double GEMS_ap_len;
    double GEMS_ap_loc;
    String GEMS_filter_mode;
    int GEMS_flax;
    int GEMS_interleaves;
    int GEMS_numecho;
    int GEMS_numslabs;
    double GEMS_ref_MOI;
    double GEMS_rl_loc;
    int GEMS_satbits;
    int GEMS_se_pseq;
    double GEMS_si_loc;
    String GEMS_spectro_quantitations;
    String GEMS_tabPos_gradCoil;
    double GEMS_user24n;
    String Manufacturer;
    String NGEMS_users_mr1;
    String NGEMS_users_mr2;
    String RMS_line;
    double SNR;
    boolean Vimaged_nucleus;
    int acqMatrix_0;
    int acqMatrix_1;
    int acqMatrix_2;
    int acqMatrix_3;
    String bandWidth;
    String cl_acqType;
    String cname;
    String contrastAgent;
    String contrast_route;
    String dfov_100ths;
    String dfov_rect_1ths;
    String ex_no;
    int ex_verscre;
    String filtering;
    double flt_dfov;
    double flt_rtia_timer;
    double flt_te;
    double flt_ti;
    double flt_tr;
    String freq_dir;
    String gradShimValues;
    boolean iC_AAccessionNumber;
    boolean iC_AAcquisitionMatrix;
    boolean iC_AEchoTrn;
    boolean iC_AGEMS_ap_loc;
    boolean iC_AGEMS_duration_of_label_or_control_pulse;
    boolean iC_AGEMS_rl_loc;
    boolean iC_AGEMS_si_loc;
    boolean iC_AHospName;
    boolean iC_AInvTime;
    boolean iC_ALongPatientName;
    boolean iC_AMENCFactor;
    boolean iC_AMT8;
    boolean iC_APsdAnnot;
    boolean iC_ARapidFrame;
    boolean iC_AScanOptions;
    boolean iC_ASe;
    boolean iC_ASequenceName;
    boolean iC_ASequenceVariant;
    boolean iC_ASex;
    boolean iC_ASpacing;
    boolean iC_AStationName;
    boolean iC_ATagging;
    boolean iC_ATe;
    boolean iC_ATimer;
    boolean iC_ATr;
    boolean iC_ATt;
    boolean iC_Aimaged_nucleus;
    boolean iC_AprepPulse;
    boolean iC_ArepPixA;
    boolean iC_ArepPixR;
    boolean iC_ArepPixS;
    boolean iC_ArepPixV;
    boolean iC_AwindowTitle;
    boolean iC_BEST_ScanDate;
    boolean iC_BEST_dim_X;
    boolean iC_BEST_dim_Y;
    boolean iC_GEMS_OLD_ctr_A;
    boolean iC_GEMS_OLD_ctr_R;
    boolean iC_GEMS_OLD_ctr_S;
    boolean iC_GEMS_OLD_dim_X;
    boolean iC_GEMS_OLD_dim_Y;
    boolean iC_GEMS_ap_len;
    boolean iC_GEMS_ap_loc;
    boolean iC_GEMS_filter_mode;
    boolean iC_GEMS_flax;
    boolean iC_GEMS_interleaves;
    boolean iC_GEMS_numecho;
    boolean iC_GEMS_numslabs;
    boolean iC_GEMS_rbpm;
    boolean iC_GEMS_ref_MOI;
    boolean iC_GEMS_rl_loc;
    boolean iC_GEMS_satbits;
    boolean iC_GEMS_se_pseq;
    boolean iC_GEMS_si_loc;
    boolean iC_GEMS_spectro_quantitations;
    boolean iC_GEMS_tabPos_gradCoil;
    boolean iC_GEMS_user24n;
    boolean iC_LateralOffset;
    boolean iC_Manufacturer;
    boolean iC_NGEMS_users_mr1;
    boolean iC_NGEMS_users_mr2;
    boolean iC_PatPosition;
    boolean iC_Pat_position;
    boolean iC_RMS_line;
    boolean iC_SNR;
    boolean iC_Vimaged_nucleus;
    boolean iC_acqMatrix_0;
    boolean iC_acqMatrix_1;
    boolean iC_acqMatrix_2;
    boolean iC_acqMatrix_3;
    boolean iC_annot_mt_line2_orig;
    boolean iC_annot_mt_line3_orig;
    boolean iC_annot_mt_line4_orig;
    boolean iC_anref;
    boolean iC_bandWidth;
    boolean iC_cl_acqType;
    boolean iC_cl_ex_no;
    boolean iC_cl_im_no;
    boolean iC_cl_patage;
    boolean iC_cname;
    boolean iC_colonSeparator;
    boolean iC_contrastAgent;
    boolean iC_contrast_route;
    boolean iC_defaultAreaUnit;
    boolean iC_dfov_100ths;
    boolean iC_dfov_rect_1ths;
    boolean iC_doNeedAnnotations;
    boolean iC_ex_no;
    boolean iC_ex_verscre;
    boolean iC_filtering;
    boolean iC_flt_dfov;
    boolean iC_flt_rtia_timer;
    boolean iC_flt_te;
    boolean iC_flt_ti;
    boolean iC_flt_tr;
    boolean iC_freq_dir;
    boolean iC_gradShimValues;
    boolean iC_ideal_quant_flag;
    boolean iC_iim_time;
    boolean iC_imageWidth;
    boolean iC_imaged_nucleus;
    boolean iC_imode;
    boolean iC_int_te;
    boolean iC_int_tr;
    boolean iC_interleaves;
    boolean iC_isB_valueDefined;
    boolean iC_isProbeQImage;
    boolean iC_isProbeQ_Annot;
    boolean iC_ise_time;
    boolean iC_locRasDefined;
    boolean iC_mach_Ch;
    boolean iC_mach_Cr;
    boolean iC_mach_mI;
    boolean iC_mach_ratio_line_Cr_1;
    boolean iC_mach_ratio_line_Cr_2;
    boolean iC_max_im_ex_date;
    boolean iC_max_im_se_date;
    boolean iC_max_se_ex_date;
    boolean iC_max_time;
    boolean iC_mfgByGE;
    boolean iC_modelName;
    boolean iC_mr_flip_str;
    boolean iC_nb_of_phases;
    boolean iC_normalImage;
    boolean iC_notCombImage;
    boolean iC_notMfgByGE;
    boolean iC_oprtarr;
    boolean iC_p_bdate;
    boolean iC_p_bmon;
    boolean iC_pat_entry;
    boolean iC_pat_position;
    boolean iC_patage;
    boolean iC_pauseStr;
    boolean iC_pauseTime;
    boolean iC_pixelSpacing;
    boolean iC_planeString;
    boolean iC_preTrunc;
    boolean iC_priv_rtpoint;
    boolean iC_ratio_NA;
    boolean iC_rcvrType;
    boolean iC_repetitionTime;
    boolean iC_scIntMin;
    boolean iC_scanOptions;
    boolean iC_scanspacing;
    boolean iC_seSpecAcq;
    boolean iC_slicenormal_a;
    boolean iC_slicenormal_r;
    boolean iC_slicenormal_s;
    boolean iC_sop_class_uid;
    boolean iC_spacing;
    boolean iC_st_val1;
    boolean iC_sw_version;
    boolean iC_tagging;
    boolean iC_thePlane;
    boolean iC_theScanOptions;
    boolean iC_theSequenceName;
    boolean iC_tiltAngle;
    boolean iC_tlhc_A;
    boolean iC_tlhc_R;
    boolean iC_tlhc_S;
    boolean iC_tmp_psd_annot;
    boolean iC_tmp_vmode;
    boolean iC_triggerTime;
    boolean iC_trunc1;
    boolean iC_trunc2;
    boolean iC_truncated;
    boolean iC_viewPerSeg;
    boolean iV_AAccessionNumber;
    boolean iV_AAcqTime;
    boolean iV_AAcquisitionMatrix;
    boolean iV_AEchoTrn;
    boolean iV_AGEMS_ap_loc;
    boolean iV_AGEMS_duration_of_label_or_control_pulse;
    boolean iV_AGEMS_rl_loc;
    boolean iV_AGEMS_si_loc;
    boolean iV_AHospName;
    boolean iV_AInvTime;
    boolean iV_ALongPatientName;
    boolean iV_AMENCFactor;
    boolean iV_AMT8;
    boolean iV_APsdAnnot;
    boolean iV_ARapidFrame;
    boolean iV_AScanOptions;
    boolean iV_ASe;
    boolean iV_ASequenceName;
    boolean iV_ASequenceVariant;
    boolean iV_ASex;
    boolean iV_ASpacing;
    boolean iV_AStationName;
    boolean iV_ATagging;
    boolean iV_ATe;
    boolean iV_ATimer;
    boolean iV_ATr;
    boolean iV_ATt;
    boolean iV_Aimaged_nucleus;
    boolean iV_AprepPulse;
    boolean iV_ArepPixA;
    boolean iV_ArepPixR;
    boolean iV_ArepPixS;
    boolean iV_ArepPixV;
    boolean iV_AwindowTitle;
    boolean iV_AzoomFactor;
    boolean iV_BEST_ScanDate;
    boolean iV_BEST_dim_X;
    boolean iV_BEST_dim_Y;
    boolean iV_GEMS_OLD_ctr_A;
    boolean iV_GEMS_OLD_ctr_R;
    boolean iV_GEMS_OLD_ctr_S;
    boolean iV_GEMS_OLD_dim_X;
    boolean iV_GEMS_OLD_dim_Y;
    boolean iV_GEMS_ap_len;
    boolean iV_GEMS_ap_loc;
    boolean iV_GEMS_filter_mode;
    boolean iV_GEMS_flax;
    boolean iV_GEMS_interleaves;
    boolean iV_GEMS_numecho;
    boolean iV_GEMS_numslabs;
    boolean iV_GEMS_rbpm;
    boolean iV_GEMS_ref_MOI;
    boolean iV_GEMS_rl_loc;
    boolean iV_GEMS_satbits;
    boolean iV_GEMS_se_pseq;
    boolean iV_GEMS_si_loc;
    boolean iV_GEMS_spectro_quantitations;
    boolean iV_GEMS_tabPos_gradCoil;
    boolean iV_GEMS_user24n;
    boolean iV_LateralOffset;
    boolean iV_Manufacturer;
    boolean iV_NGEMS_users_mr1;
    boolean iV_NGEMS_users_mr2;
    boolean iV_PatPosition;
    boolean iV_Pat_position;
    boolean iV_RMS_line;
    boolean iV_SNR;
    boolean iV_Vimaged_nucleus;
    boolean iV_acqMatrix_0;
    boolean iV_acqMatrix_1;
    boolean iV_acqMatrix_2;
    boolean iV_acqMatrix_3;
    boolean iV_annot_mt_line2_orig;
    boolean iV_annot_mt_line3_orig;
    boolean iV_annot_mt_line4_orig;
    boolean iV_annot_oprtarr;
    boolean iV_annot_rtpoint;
    boolean iV_anref;
    boolean iV_bandWidth;
    boolean iV_cl_acqType;
    boolean iV_cl_ex_no;
    boolean iV_cl_im_no;
    boolean iV_cl_patage;
    boolean iV_cname;
    boolean iV_colonSeparator;
    boolean iV_contrastAgent;
    boolean iV_contrast_route;
    boolean iV_defaultAreaUnit;
    boolean iV_dfov_100ths;
    boolean iV_dfov_rect_1ths;
    boolean iV_doNeedAnnotations;
    boolean iV_ex_no;
    boolean iV_ex_verscre;
    boolean iV_filtering;
    boolean iV_flt_dfov;
    boolean iV_flt_rtia_timer;
    boolean iV_flt_te;
    boolean iV_flt_ti;
    boolean iV_flt_tr;
    boolean iV_freq_dir;
    boolean iV_gradShimValues;
    boolean iV_ideal_quant_flag;
    boolean iV_iim_time;
    boolean iV_imageWidth;
    boolean iV_imaged_nucleus;
    boolean iV_imode;
    boolean iV_int_te;
    boolean iV_int_tr;
    boolean iV_interleaves;
    boolean iV_isB_valueDefined;
    boolean iV_isProbeQImage;
    boolean iV_isProbeQ_Annot;
    boolean iV_ise_time;
    boolean iV_locRasDefined;
    boolean iV_mach_Ch;
    boolean iV_mach_Cr;
    boolean iV_mach_mI;
    boolean iV_mach_ratio_line_Cr_1;
    boolean iV_mach_ratio_line_Cr_2;
    boolean iV_max_im_ex_date;
    boolean iV_max_im_se_date;
    boolean iV_max_se_ex_date;
    boolean iV_max_time;
    boolean iV_mfgByGE;
    boolean iV_modelName;
    boolean iV_mr_flip_str;
    boolean iV_nb_of_phases;
    boolean iV_normalImage;
    boolean iV_notCombImage;
    boolean iV_notMfgByGE;
    boolean iV_oprtarr;
    boolean iV_p_bdate;
    boolean iV_p_bmon;
    boolean iV_pat_entry;
    boolean iV_pat_position;
    boolean iV_patage;
    boolean iV_pauseStr;
    boolean iV_pauseTime;
    boolean iV_pixelSpacing;
    boolean iV_planeString;
    boolean iV_preTrunc;
    boolean iV_priv_rtpoint;
    boolean iV_ratio_NA;
    boolean iV_rcvrType;
    boolean iV_repetitionTime;
    boolean iV_scIntMin;
    boolean iV_scanOptions;
    boolean iV_scanspacing;
    boolean iV_seSpecAcq;
    boolean iV_slicenormal_a;
    boolean iV_slicenormal_r;
    boolean iV_slicenormal_s;
    boolean iV_sop_class_uid;
    boolean iV_spacing;
    boolean iV_st_val1;
    boolean iV_sw_version;
    boolean iV_tagging;
    boolean iV_thePlane;
    boolean iV_theScanOptions;
    boolean iV_theSequenceName;
    boolean iV_tiltAngle;
    boolean iV_tlhc_A;
    boolean iV_tlhc_R;
    boolean iV_tlhc_S;
    boolean iV_tmp_psd_annot;
    boolean iV_tmp_vmode;
    boolean iV_triggerTime;
    boolean iV_trunc1;
    boolean iV_trunc2;
    boolean iV_truncated;
    boolean iV_viewPerSeg;
    String ideal_quant_flag;
    int iim_time;
    int imageWidth;
    String imaged_nucleus;
    int imode;
    int int_te;
    int int_tr;
    String interleaves;
    boolean isB_valueDefined;
    boolean isProbeQ_Annot;
    int ise_time;
    double mach_Ch;
    double mach_Cr;
    double mach_mI;
    String mach_ratio_line_Cr_1;
    String mach_ratio_line_Cr_2;
    int max_im_se_date;
    int max_time;
    boolean mfgByGE;
    String modelName;
    boolean normalImage;
    boolean notCombImage;
    boolean notMfgByGE;
    String p_bdate;
    int p_bmon;
    String patage;
    String pauseStr;
    String pauseTime;
    String pixelSpacing;
    double preTrunc;
    double ratio_NA;
    String rcvrType;
    String repetitionTime;
    int scIntMin;
    String scanOptions;
    String scanspacing;
    String seSpecAcq;
    String sop_class_uid;
    String spacing;
    String st_val1;
    String sw_version;
    String tagging;
    String theScanOptions;
    String theSequenceName;
    String tiltAngle;
    String tmp_psd_annot;
    String tmp_vmode;
    double trunc1;
    double trunc2;
    double truncated;
    String viewPerSeg;
}
