package com.ge.med.StdAnno;

public class MR3DApStyle extends ApStyle {

    boolean iV_flt_magStrength_Tesla, iC_flt_magStrength_Tesla;
    double flt_magStrength_Tesla;
    boolean iV_BEST_ScanTime, iC_BEST_ScanTime;
    int BEST_ScanTime;
    boolean iV_annot_ihtagfa, iC_annot_ihtagfa;
    String annot_ihtagfa;
    boolean iV_new_fna, iC_new_fna;
    double new_fna;
    boolean iV_AviewFilterType, iC_AviewFilterType;
    String AviewFilterType;
    boolean iV_nex, iC_nex;
    String nex;
    boolean iV_echoNum, iC_echoNum;
    String echoNum;
    boolean iV_AFOV, iC_AFOV;
    String AFOV;
    boolean iV_GEMS_thresh_max1, iC_GEMS_thresh_max1;
    int GEMS_thresh_max1;
    boolean iV_int_xmtfreq_Hz, iC_int_xmtfreq_Hz;
    int int_xmtfreq_Hz;
    boolean iV_defaultSizeUnit, iC_defaultSizeUnit;
    String defaultSizeUnit;
    boolean iV_GEMS_iopt, iC_GEMS_iopt;
    int GEMS_iopt;
    boolean iV_Dprec_sloc, iC_Dprec_sloc;
    int Dprec_sloc;
    boolean iV_AEchoNum, iC_AEchoNum;
    String AEchoNum;
    boolean iV_dfov, iC_dfov;
    String dfov;
    boolean iV_magStrength, iC_magStrength;
    String magStrength;
    boolean iV_acqMatrix, iC_acqMatrix;
    int acqMatrix;
    boolean iV_acqMatrix__0, iC_acqMatrix__0;
    int acqMatrix__0;
    boolean iV_acqMatrix__1, iC_acqMatrix__1;
    int acqMatrix__1;
    boolean iV_acqMatrix__2, iC_acqMatrix__2;
    int acqMatrix__2;
    boolean iV_acqMatrix__3, iC_acqMatrix__3;
    int acqMatrix__3;
    boolean iV_GEMS_venc, iC_GEMS_venc;
    int GEMS_venc;
    boolean iV_loc_ras, iC_loc_ras;
    String loc_ras;
    boolean iV_select_rendering_mode, iC_select_rendering_mode;
    String select_rendering_mode = "volume rendering  ";
    boolean iV_scanTime, iC_scanTime;
    String scanTime;
    boolean iV_numAverage, iC_numAverage;
    String numAverage;
    boolean iV_annot_ihtagging, iC_annot_ihtagging;
    String annot_ihtagging;
    boolean iV_GEMS_mr_slops, iC_GEMS_mr_slops;
    String GEMS_mr_slops;
    boolean iV_seqNameOverride, iC_seqNameOverride;
    int seqNameOverride;
    boolean iV_rasSouth, iC_rasSouth;
    String rasSouth = "";
    boolean iV_AScantime, iC_AScantime;
    String AScantime;
    boolean iV_cType, iC_cType;
    String cType;
    boolean iV_theTr, iC_theTr;
    String theTr;
    boolean iV_GEMS_supp_tech, iC_GEMS_supp_tech;
    int GEMS_supp_tech;
    boolean iV_max_im_ex_time, iC_max_im_ex_time;
    int max_im_ex_time;
    boolean iV_AViewPerSeg, iC_AViewPerSeg;
    String AViewPerSeg;
    boolean iV_ASeDesc, iC_ASeDesc;
    String ASeDesc;
    boolean iV_loc, iC_loc;
    String loc;
    boolean iV_ABolusChasing, iC_ABolusChasing;
    String ABolusChasing;
    boolean iV_percentPhasefov, iC_percentPhasefov;
    String percentPhasefov;
    boolean iV_nonCOMBimage, iC_nonCOMBimage;
    boolean nonCOMBimage;
    boolean iV_AVL4, iC_AVL4;
    String AVL4;
    boolean iV_tmp_flipDefined, iC_tmp_flipDefined;
    boolean tmp_flipDefined;
    boolean iV_AVL3, iC_AVL3;
    String AVL3;
    boolean iV_AVL2, iC_AVL2;
    String AVL2;
    boolean iV_AVL1, iC_AVL1;
    String AVL1;
    boolean iV_tmp_plane2, iC_tmp_plane2;
    String tmp_plane2;
    boolean iV_nb_dicomImageType, iC_nb_dicomImageType;
    int nb_dicomImageType;
    boolean iV_brhc_s, iC_brhc_s;
    double brhc_s;
    boolean iV_GEMS_swappf, iC_GEMS_swappf;
    int GEMS_swappf;
    boolean iV_ANum3Dslabs, iC_ANum3Dslabs;
    String ANum3Dslabs;
    boolean iV_brhc_r, iC_brhc_r;
    double brhc_r;
    boolean iV_timerSec, iC_timerSec;
    double timerSec;
    boolean iV_nb_tabPos_gradCoil, iC_nb_tabPos_gradCoil;
    int nb_tabPos_gradCoil;
    boolean iV_APatientsID, iC_APatientsID;
    String APatientsID;
    boolean iV_select_view_type, iC_select_view_type;
    String select_view_type = "3D";
    boolean iV_ihfcineim, iC_ihfcineim;
    int ihfcineim;
    boolean iV_AWindowWidth, iC_AWindowWidth;
    String AWindowWidth;
    boolean iV_theTE, iC_theTE;
    String theTE;
    boolean iV_angle, iC_angle;
    int angle;
    boolean iV_brhc_a, iC_brhc_a;
    double brhc_a;
    boolean iV_GEMS_ihtagor, iC_GEMS_ihtagor;
    double GEMS_ihtagor;
    boolean iV_GEMS_y_axis_rot, iC_GEMS_y_axis_rot;
    double GEMS_y_axis_rot;
    boolean iV_echoNumber, iC_echoNumber;
    String echoNumber;
    boolean iV_diffdir, iC_diffdir;
    String diffdir;
    boolean iV_diagradName, iC_diagradName;
    String diagradName;
    boolean iV_brhc_S, iC_brhc_S;
    double brhc_S;
    boolean iV_brhc_R, iC_brhc_R;
    double brhc_R;
    boolean iV_mach_H2O, iC_mach_H2O;
    double mach_H2O;
    boolean iV_AreaUnit, iC_AreaUnit;
    String AreaUnit;
    boolean iV_isOldscnpcngDefined, iC_isOldscnpcngDefined;
    boolean isOldscnpcngDefined;
    boolean iV_refphyName, iC_refphyName;
    String refphyName;
    boolean iV_GEMS_dfov_rect, iC_GEMS_dfov_rect;
    double GEMS_dfov_rect;
    boolean iV_RMSNoise, iC_RMSNoise;
    double RMSNoise;
    boolean iV_brhc_A, iC_brhc_A;
    double brhc_A;
    boolean iV_rasWest, iC_rasWest;
    String rasWest = "";
    boolean iV_max_se_ex_time, iC_max_se_ex_time;
    int max_se_ex_time;
    boolean iV_PatEntry, iC_PatEntry;
    String PatEntry;
    boolean iV_AProjectionAngles, iC_AProjectionAngles;
    String AProjectionAngles;
    boolean iV_bval, iC_bval;
    String bval;
    boolean iV_scanLocation, iC_scanLocation;
    String scanLocation;
    boolean iV_afv, iC_afv;
    String afv;
    boolean iV_AEffR, iC_AEffR;
    String AEffR;
    boolean iV_AtiltAverage, iC_AtiltAverage;
    String AtiltAverage;
    boolean iV_URBRHC, iC_URBRHC;
    String URBRHC;
    boolean iV_annot_tdel, iC_annot_tdel;
    String annot_tdel;
    boolean iV_PcurtOrien, iC_PcurtOrien;
    String PcurtOrien;
    boolean iV_rasNorth, iC_rasNorth;
    String rasNorth = "";
    boolean iV_int_cphase, iC_int_cphase;
    int int_cphase;
    boolean iV_GEMS_vas_collapse, iC_GEMS_vas_collapse;
    int GEMS_vas_collapse;
    boolean iV_tmp_psdname, iC_tmp_psdname;
    String tmp_psdname;
    boolean iV_GEMS_var_echo, iC_GEMS_var_echo;
    int GEMS_var_echo;
    boolean iV_GEMS_contig, iC_GEMS_contig;
    int GEMS_contig;
    boolean iV_tmp_plane, iC_tmp_plane;
    String tmp_plane;
    boolean iV_nb_mr_slops, iC_nb_mr_slops;
    int nb_mr_slops;
    boolean iV_se_no, iC_se_no;
    String se_no;
    boolean iV_GEMS_ctyp, iC_GEMS_ctyp;
    int GEMS_ctyp;
    boolean iV_patname, iC_patname;
    String patname;
    boolean iV_ratio_H2O, iC_ratio_H2O;
    double ratio_H2O;
    boolean iV_mach_NA, iC_mach_NA;
    double mach_NA;
    boolean iV_Aimagelocation, iC_Aimagelocation;
    String Aimagelocation;
    boolean iV_flipAngle, iC_flipAngle;
    String flipAngle;
    boolean iV_slthick, iC_slthick;
    String slthick;
    boolean iV_sequenceName, iC_sequenceName;
    String sequenceName;
    boolean iV_GEMS_signature_43, iC_GEMS_signature_43;
    boolean GEMS_signature_43;
    boolean iV_ALocationCenter, iC_ALocationCenter;
    String ALocationCenter;
    boolean iV_b_value, iC_b_value;
    int b_value;
    boolean iV_max_im_se_time, iC_max_im_se_time;
    int max_im_se_time;
    boolean iV_GEMS_plane, iC_GEMS_plane;
    int GEMS_plane;
    boolean iV_patsex, iC_patsex;
    String patsex;
    boolean iV_sctimeSec, iC_sctimeSec;
    double sctimeSec;
    boolean iV_cl_se_no, iC_cl_se_no;
    String cl_se_no;
    boolean iV_GEMS_nex, iC_GEMS_nex;
    double GEMS_nex;
    boolean iV_oldscnpcng, iC_oldscnpcng;
    double oldscnpcng;
    boolean iV_GEMS_viewsperseg, iC_GEMS_viewsperseg;
    int GEMS_viewsperseg;
    boolean iV_windowWidth, iC_windowWidth;
    int windowWidth = 50;
    boolean iV_ARampedDirection, iC_ARampedDirection;
    String ARampedDirection;
    boolean iV_pauseIntMin, iC_pauseIntMin;
    int pauseIntMin;
    boolean iV_hospname, iC_hospname;
    String hospname;
    boolean iV_acq_date, iC_acq_date;
    int acq_date;
    boolean iV_hdvslicelocation, iC_hdvslicelocation;
    double hdvslicelocation;
    boolean iV_dir_cos_row_S, iC_dir_cos_row_S;
    double dir_cos_row_S;
    boolean iV_GEMS_thresh_min1, iC_GEMS_thresh_min1;
    int GEMS_thresh_min1;
    boolean iV_se_date, iC_se_date;
    int se_date;
    boolean iV_dir_cos_row_P, iC_dir_cos_row_P;
    double dir_cos_row_P;
    boolean iV_currentOrientation, iC_currentOrientation;
    String currentOrientation = "   ";
    boolean iV_dir_cos_row_L, iC_dir_cos_row_L;
    double dir_cos_row_L;
    boolean iV_AInterleaves, iC_AInterleaves;
    String AInterleaves;
    boolean iV_birthDate, iC_birthDate;
    String birthDate;
    boolean iV_ctr_aCal, iC_ctr_aCal;
    double ctr_aCal;
    boolean iV_APlane, iC_APlane;
    String APlane;
    boolean iV_invTime, iC_invTime;
    String invTime;
    boolean iV_signature_43, iC_signature_43;
    String signature_43;
    boolean iV_GEMS_psdname, iC_GEMS_psdname;
    String GEMS_psdname;
    boolean iV_GEMS_user24, iC_GEMS_user24;
    double GEMS_user24;
    boolean iV_ARoiResult3, iC_ARoiResult3;
    String ARoiResult3;
    boolean iV_xmtfreq, iC_xmtfreq;
    double xmtfreq;
    boolean iV_ihtagging, iC_ihtagging;
    int ihtagging;
    boolean iV_ARoiResult2, iC_ARoiResult2;
    String ARoiResult2;
    boolean iV_ARoiResult1, iC_ARoiResult1;
    String ARoiResult1;
    boolean iV_numAveragesFloat, iC_numAveragesFloat;
    double numAveragesFloat;
    boolean iV_ex_date, iC_ex_date;
    int ex_date;
    boolean iV_fovStr, iC_fovStr;
    String fovStr;
    boolean iV_cl_patname, iC_cl_patname;
    String cl_patname;
    boolean iV_GradientCoil, iC_GradientCoil;
    int GradientCoil;
    boolean iV_ULHC, iC_ULHC;
    String ULHC;
    boolean iV_ABandwidth, iC_ABandwidth;
    String ABandwidth;
    boolean iV_AcurrentROT, iC_AcurrentROT;
    String AcurrentROT;
    boolean iV_im_date, iC_im_date;
    int im_date;
    boolean iV_norm_row, iC_norm_row;
    double norm_row;
    boolean iV_slicenormal_axis, iC_slicenormal_axis;
    int slicenormal_axis;
    boolean iV_contrastRoute, iC_contrastRoute;
    String contrastRoute;
    boolean iV_timerIntMin, iC_timerIntMin;
    double timerIntMin;
    boolean iV_threshold, iC_threshold;
    String threshold;
    boolean iV_max_im_se_ex_time, iC_max_im_se_ex_time;
    int max_im_se_ex_time;
    boolean iV_SecondaryCap, iC_SecondaryCap;
    boolean SecondaryCap;
    boolean iV_iFlipAngle, iC_iFlipAngle;
    String iFlipAngle;
    boolean iV_ABvalue, iC_ABvalue;
    String ABvalue;
    boolean iV_theHeartRate, iC_theHeartRate;
    String theHeartRate;
    boolean iV_iex_time, iC_iex_time;
    int iex_time;
    boolean iV_GEMS_x_axis_rot, iC_GEMS_x_axis_rot;
    double GEMS_x_axis_rot;
    boolean iV_windowTitle, iC_windowTitle;
    String windowTitle = " ";
    boolean iV_GEMS_rtia_timer, iC_GEMS_rtia_timer;
    double GEMS_rtia_timer;
    boolean iV_echotrn, iC_echotrn;
    String echotrn;
    boolean iV_tiStr, iC_tiStr;
    String tiStr;
    boolean iV_cl_patsex, iC_cl_patsex;
    String cl_patsex;
    boolean iV_ctr_rCal, iC_ctr_rCal;
    double ctr_rCal;
    boolean iV_GEMS_ihtagfa, iC_GEMS_ihtagfa;
    double GEMS_ihtagfa;
    boolean iV_imatrix_Y, iC_imatrix_Y;
    double imatrix_Y;
    boolean iV_imatrix_X, iC_imatrix_X;
    double imatrix_X;
    boolean iV_SwingAngle, iC_SwingAngle;
    int SwingAngle;
    boolean iV_GEMS_diff_dir, iC_GEMS_diff_dir;
    int GEMS_diff_dir;
    boolean iV_ACType, iC_ACType;
    String ACType;
    boolean iV_annot_ihbspti, iC_annot_ihbspti;
    String annot_ihbspti;
    boolean iV_psdAnnot, iC_psdAnnot;
    String psdAnnot;
    boolean iV_acqType, iC_acqType;
    String acqType;
    boolean iV_AScanLocation, iC_AScanLocation;
    String AScanLocation;
    boolean iV_diagrad, iC_diagrad;
    String diagrad;
    boolean iV_cphase, iC_cphase;
    String cphase;
    boolean iV_refphy, iC_refphy;
    String refphy;
    boolean iV_mr_flip, iC_mr_flip;
    int mr_flip;
    boolean iV_im_no, iC_im_no;
    String im_no;
    boolean iV_tmp_flip, iC_tmp_flip;
    String tmp_flip;
    boolean iV_thkSp, iC_thkSp;
    String thkSp;
    boolean iV_Pat_position, iC_Pat_position;
    String Pat_position;
    boolean iV_AEchoTrn, iC_AEchoTrn;
    String AEchoTrn;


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
    boolean iV_zoomFactor;
    boolean iC_zoomFactor;
    double zoomFactor = 1.0D;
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
    boolean iV_Aselect_rendering_mode;
    boolean iC_Aselect_rendering_mode;
    String Aselect_rendering_mode;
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
    boolean iV_inversionTime;
    boolean iC_inversionTime;
    String inversionTime;
    boolean iV_select_cutPlane;
    boolean iC_select_cutPlane;
    String select_cutPlane = "No cut";
    boolean iV_scanSequence;
    boolean iC_scanSequence;
    String scanSequence;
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
    boolean iV_annot_vl_line4;
    boolean iC_annot_vl_line4;
    String annot_vl_line4;
    boolean iV_GEMS_se_typ;
    boolean iC_GEMS_se_typ;
    int GEMS_se_typ;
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
    boolean iV_AAcqDate;
    boolean iC_AAcqDate;
    String AAcqDate;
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

// Static setup: sets the count of locations and fills the table of multilingual
// description labels, indexed by language and then by location.


	private static int nbLocations    =  0;
	private static String[][] descriptions  = null;

	static {
		nbLocations = 82;
		descriptions = new String[NBLANGS][nbLocations];
		descriptions[0][0] = "RAS east";
		descriptions[2][0] = "est RAS";
		descriptions[1][0] = "RAS Este";
		descriptions[4][0] = "RAS Osten";
		descriptions[3][0] = "RAS est";
		descriptions[5][0] = "leste RAS";
		descriptions[0][1] = "hospital name";
		descriptions[2][1] = "nom de l'hÃ´pital";
		descriptions[1][1] = "hospital";
		descriptions[4][1] = "Krankenhausname";
		descriptions[3][1] = "Nome ospedale";
		descriptions[5][1] = "nome do hospital";
		descriptions[0][2] = "Accession number";
		descriptions[2][2] = "NumÃ©ro d'accÃ¨s";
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
		descriptions[2][5] = "Ã¢ge du patient";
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
		descriptions[1][8] = "fecha de adquisiciÃ³n";
		descriptions[4][8] = "Datum der Akquisition";
		descriptions[3][8] = "Data di acquisizione";
		descriptions[5][8] = "data da aquisiÃ§Ã£o";
		descriptions[0][9] = "acquisition time";
		descriptions[2][9] = "heure de l'acquisition";
		descriptions[1][9] = "hora de adquisiciÃ³n";
		descriptions[4][9] = "Uhrzeit der Akquisition";
		descriptions[3][9] = "Ora di acquisizione";
		descriptions[5][9] = "tempo da aquisiÃ§Ã£o";
		descriptions[0][10] = "zoom factor";
		descriptions[2][10] = "facteur de zoom";
		descriptions[1][10] = "factor de zoom";
		descriptions[4][10] = "Zoomfaktor";
		descriptions[3][10] = "Fattore di zoom";
		descriptions[5][10] = "fator de zoom";
		descriptions[0][11] = "current flip";
		descriptions[2][11] = "orientation courante";
		descriptions[1][11] = "girado actual";
		descriptions[4][11] = "Aktuelle Kippung";
		descriptions[3][11] = "Ribaltamento attuale";
		descriptions[5][11] = "orientaÃ§Ã£o atual";
		descriptions[0][12] = "current rotation";
		descriptions[2][12] = "rotation courante";
		descriptions[1][12] = "rotaciÃ³n actual";
		descriptions[4][12] = "Aktuelle Drehung";
		descriptions[3][12] = "Rotazione attuale";
		descriptions[5][12] = "rotaÃ§Ã£o atual";
		descriptions[0][13] = "viewing filter type";
		descriptions[2][13] = "Type de filtre de visualisation";
		descriptions[1][13] = "";
		descriptions[4][13] = "Filtertyp anzeigen";
		descriptions[3][13] = "Tipo filtro visualizzazione";
		descriptions[5][13] = "";
		descriptions[6][13] = "Viser filtertype";
		descriptions[0][14] = "report cursor R/L";
		descriptions[2][14] = "curseur de relevÃ© D/G";
		descriptions[1][14] = "cursor R/L";
		descriptions[4][14] = "Reportkursor R/L";
		descriptions[3][14] = "Cursore di report R/L";
		descriptions[5][14] = "cursor indicador D/E";
		descriptions[0][15] = "report cursor A/P";
		descriptions[2][15] = "curseur de relevÃ© A/P";
		descriptions[1][15] = "cursor A/P";
		descriptions[4][15] = "Reportkursor A/P";
		descriptions[3][15] = "Cursore di report A/P";
		descriptions[5][15] = "cursor indicador A/P";
		descriptions[0][16] = "report cursor S/I";
		descriptions[2][16] = "curseur de relevÃ© S/I";
		descriptions[1][16] = "cursor S/I";
		descriptions[4][16] = "Reportkursor S/I";
		descriptions[3][16] = "Cursore di report S/I";
		descriptions[5][16] = "cursor indicador S/I";
		descriptions[0][17] = "report cursor value";
		descriptions[2][17] = "valeur de curseur de relevÃ©";
		descriptions[1][17] = "cursor value";
		descriptions[4][17] = "Reportkursorwert";
		descriptions[3][17] = "Valore cursore di report";
		descriptions[5][17] = "valor do cursor indicador";
		descriptions[0][23] = "RAS north";
		descriptions[2][23] = "nord RAS";
		descriptions[1][23] = "RAS Norte";
		descriptions[4][23] = "RAS Norden";
		descriptions[3][23] = "RAS nord";
		descriptions[5][23] = "norte RAS";
		descriptions[0][24] = "view type";
		descriptions[2][24] = "";
		descriptions[1][24] = "";
		descriptions[4][24] = "";
		descriptions[3][24] = "";
		descriptions[5][24] = "";
		descriptions[0][25] = "exam number";
		descriptions[2][25] = "numÃ©ro d'examen";
		descriptions[1][25] = "nÃºmero de examen";
		descriptions[4][25] = "Examnummer";
		descriptions[3][25] = "Numero esame";
		descriptions[5][25] = "nÃºmero do exame";
		descriptions[0][26] = "series number";
		descriptions[2][26] = "numÃ©ro de sÃ©rie";
		descriptions[1][26] = "nÃºmero de serie";
		descriptions[4][26] = "Seriennummer";
		descriptions[3][26] = "Numero serie";
		descriptions[5][26] = "nÃºmero da sÃ©rie";
		descriptions[0][27] = "Image Location";
		descriptions[2][27] = "";
		descriptions[1][27] = "";
		descriptions[4][27] = "";
		descriptions[3][27] = "";
		descriptions[5][27] = "";
		descriptions[0][28] = "image number";
		descriptions[2][28] = "";
		descriptions[1][28] = "";
		descriptions[4][28] = "";
		descriptions[3][28] = "";
		descriptions[5][28] = "";
		descriptions[0][29] = "cutPlane";
		descriptions[2][29] = "";
		descriptions[1][29] = "";
		descriptions[4][29] = "";
		descriptions[3][29] = "";
		descriptions[5][29] = "";
		descriptions[0][30] = "heart rate";
		descriptions[2][30] = "rythme cardiaque";
		descriptions[1][30] = "frecuencia cardiaca";
		descriptions[4][30] = "Herzfrequenz";
		descriptions[3][30] = "Frequenza cardiaca";
		descriptions[5][30] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
		descriptions[0][31] = "trigger delay";
		descriptions[2][31] = "retard de dÃ©clenchement";
		descriptions[1][31] = "retraseo de disparo";
		descriptions[4][31] = "AuslÃ¶severzÃ¶gerung";
		descriptions[3][31] = "Ritardo sincr.";
		descriptions[5][31] = "atraso do disparo";
		descriptions[0][32] = "cardiac phase";
		descriptions[2][32] = "phase cardiaque";
		descriptions[1][32] = "fase cardiaca";
		descriptions[4][32] = "Herzphase";
		descriptions[3][32] = "Fase cardiaca";
		descriptions[5][32] = "fase card\u00c3\u00adaca";
		descriptions[0][33] = "flow axis, velocity encoding";
		descriptions[2][33] = "direction du flux, vitesse d'encodage";
		descriptions[1][33] = "eje de flujo, cidificado en velocidad";
		descriptions[4][33] = "Flu\u00c3\u009fachse, Geschwindigkeitscodierung";
		descriptions[3][33] = "Asse di flusso, codifica della velocit\u00c3\u00a0";
		descriptions[5][33] = "eixo de fluxo, codificaÃ§Ã£o de velocidade";
		descriptions[0][34] = "Bvalue";
		descriptions[2][34] = "Bvalue";
		descriptions[1][34] = "Bvalue";
		descriptions[4][34] = "B-Wert";
		descriptions[3][34] = "ValoreB";
		descriptions[5][34] = "Valor B";
		descriptions[0][35] = "prep pulse";
		descriptions[2][35] = "impulsion prÃ©paratoire";
		descriptions[1][35] = "pulso prep";
		descriptions[4][35] = "Vorbereitungsimpuls";
		descriptions[3][35] = "Impulso di prep.";
		descriptions[5][35] = "pulso prep";
		descriptions[0][36] = "bolus chasing";
		descriptions[2][36] = "bolus chasing";
		descriptions[1][36] = "seguimiento del bolo";
		descriptions[4][36] = "Boluschasing";
		descriptions[3][36] = "Bolus chasing";
		descriptions[5][36] = "acompanhamento do bolo";
		descriptions[0][37] = "echo train length";
		descriptions[2][37] = "longueur du train d'Ã©chos";
		descriptions[1][37] = "longitud del tren de ecos";
		descriptions[4][37] = "EchofolgenlÃ¤nge";
		descriptions[3][37] = "Lunghezza del treno di echi";
		descriptions[5][37] = "comprimento do trem de eco";
		descriptions[0][38] = "number of shots";
		descriptions[2][38] = "nombre de dÃ©clenchements";
		descriptions[1][38] = "nÃºmero de disparos";
		descriptions[4][38] = "Anzahl der AuslÃ¶sungen";
		descriptions[3][38] = "Numero di shot";
		descriptions[5][38] = "nÃºmero de disparos";
		descriptions[0][39] = "view per segment";
		descriptions[2][39] = "vue par segment";
		descriptions[1][39] = "ver por segmentos";
		descriptions[4][39] = "Ansichten pro Segment";
		descriptions[3][39] = "Viste per segmento";
		descriptions[5][39] = "visualizaÃ§Ãµes por segmento";
		descriptions[0][40] = "Rapid frame";
		descriptions[2][40] = "Trame rapide";
		descriptions[1][40] = "Imagen rÃ¡pida";
		descriptions[4][40] = "Schnelles Bild";
		descriptions[3][40] = "Fotogramma rapido";
		descriptions[5][40] = "Quadro rÃ¡pido";
		descriptions[0][41] = "threshold";
		descriptions[2][41] = "seuil";
		descriptions[1][41] = "umbral";
		descriptions[4][41] = "Schwellenwert";
		descriptions[3][41] = "Soglia";
		descriptions[5][41] = "limite";
		descriptions[0][42] = "projection angles";
		descriptions[2][42] = "angles de projection";
		descriptions[1][42] = "Ã¡ngulos de proyecciÃ³n";
		descriptions[4][42] = "Projektionswinkel";
		descriptions[3][42] = "Angoli di proiezione";
		descriptions[5][42] = "Ã¢ngulos de projeÃ§Ã£o";
		descriptions[0][43] = "RAS west";
		descriptions[2][43] = "ouest RAS";
		descriptions[1][43] = "RAS Oeste";
		descriptions[4][43] = "RAS Westen";
		descriptions[3][43] = "RAS ovest";
		descriptions[5][43] = "oeste RAS";
		descriptions[0][44] = "shutter mode";
		descriptions[2][44] = "";
		descriptions[1][44] = "";
		descriptions[4][44] = "";
		descriptions[3][44] = "";
		descriptions[5][44] = "";
		descriptions[6][44] = "";
		descriptions[0][45] = "pulsed sequence";
		descriptions[2][45] = "sÃ©quence pulsÃ©e";
		descriptions[1][45] = "secuencia pulsada";
		descriptions[4][45] = "Impulsfolge";
		descriptions[3][45] = "Sequenza di impulsi";
		descriptions[5][45] = "seqÃ¼Ãªncia de pulso";
		descriptions[0][46] = "sequence name";
		descriptions[2][46] = "nom de la sÃ©quence";
		descriptions[1][46] = "nombre de la secuencia";
		descriptions[4][46] = "Sequenzname";
		descriptions[3][46] = "Nome sequenza";
		descriptions[5][46] = "nome da seqÃ¼Ãªncia";
		descriptions[0][47] = "sequence variant";
		descriptions[2][47] = "type de sÃ©quence";
		descriptions[1][47] = "Variante de secuencia";
		descriptions[4][47] = "Sequenz Variante";
		descriptions[3][47] = "Tipo di sequenza";
		descriptions[5][47] = "Variante da seqÃ¼Ãªncia";
		descriptions[0][48] = "scanning sequence";
		descriptions[2][48] = "sÃ©quence de coupes";
		descriptions[1][48] = "Secuencia de scan";
		descriptions[4][48] = "Aufnahmen Sequenz";
		descriptions[3][48] = "Sequenza di acquisizione";
		descriptions[5][48] = "seqÃ¼Ãªncia de pulso";
		descriptions[0][49] = "flip angle";
		descriptions[2][49] = "angle de bascule";
		descriptions[1][49] = "Angulo de flip";
		descriptions[4][49] = "Flip Winkel";
		descriptions[3][49] = "Angolo di rotazione";
		descriptions[5][49] = "Ã¢ngulo de desvio";
		descriptions[0][50] = "repetition time";
		descriptions[2][50] = "temps de rÃ©pÃ©tition";
		descriptions[1][50] = "tiempo de repeticiÃ³n";
		descriptions[4][50] = "Wiederholungszeit";
		descriptions[3][50] = "Tempo di ripetizione";
		descriptions[5][50] = "tempo de repetiÃ§Ã£o";
		descriptions[0][51] = "echo time";
		descriptions[2][51] = "temps d'Ã©cho";
		descriptions[1][51] = "tiempo de eco";
		descriptions[4][51] = "Echozeit";
		descriptions[3][51] = "Tempo di eco";
		descriptions[5][51] = "tempo de eco";
		descriptions[0][52] = "echo number";
		descriptions[2][52] = "nombre d'Ã©chos";
		descriptions[1][52] = "nÃºmero de eco";
		descriptions[4][52] = "Echozahl";
		descriptions[3][52] = "Numero di echi";
		descriptions[5][52] = "nÃºmero de ecos";
		descriptions[0][53] = "bandwidth";
		descriptions[2][53] = "largeur de bande";
		descriptions[1][53] = "ancho de banda";
		descriptions[4][53] = "Bandbreite";
		descriptions[3][53] = "Larghezza di banda";
		descriptions[5][53] = "largura de faixa";
		descriptions[0][54] = "receiver type";
		descriptions[2][54] = "type de receveur";
		descriptions[1][54] = "Tipo de receptor";
		descriptions[4][54] = "EmpfÃ¤ngertyp";
		descriptions[3][54] = "Tipo di ricevitore";
		descriptions[5][54] = "Tipo de receptor";
		descriptions[0][55] = "inversion time";
		descriptions[2][55] = "temps d'inversion";
		descriptions[1][55] = "tiempo de inversiÃ³n";
		descriptions[4][55] = "Inversionszeit";
		descriptions[3][55] = "Tempo di inversione";
		descriptions[5][55] = "tempo de inversÃ£o";
		descriptions[0][56] = "coil type";
		descriptions[2][56] = "type d'antenne";
		descriptions[1][56] = "tipo de bobina";
		descriptions[4][56] = "Spulenart";
		descriptions[3][56] = "Tipo bobina";
		descriptions[5][56] = "tipo de bobina";
		descriptions[0][58] = "reconstruction diameter";
		descriptions[2][58] = "diamÃ¨tre de reconstruction";
		descriptions[1][58] = "diÃ¡metro de reconstrucciÃ³n";
		descriptions[4][58] = "Rekonstruktionsdurchmesser";
		descriptions[3][58] = "diametro ricostruzione";
		descriptions[5][58] = "diÃ¢metro de reconstruÃ§Ã£o";
		descriptions[0][59] = "slice thickness";
		descriptions[2][59] = "Ã©paisseur de coupe";
		descriptions[1][59] = "espesor de corte";
		descriptions[4][59] = "Schichtdicke";
		descriptions[3][59] = "Spessore della fetta";
		descriptions[5][59] = "espessura do corte";
		descriptions[0][60] = "space between the slices";
		descriptions[2][60] = "distance inter coupes";
		descriptions[1][60] = "espacio entre cortes";
		descriptions[4][60] = "Schichtabstand";
		descriptions[3][60] = "Spazi tra le fette";
		descriptions[5][60] = "espaÃ§o entre os cortes";
		descriptions[0][61] = "scan location";
		descriptions[2][61] = "position de coupe";
		descriptions[1][61] = "localizacion de scan";
		descriptions[4][61] = "Scan-Position";
		descriptions[3][61] = "Posizione di scansione";
		descriptions[5][61] = "localizaÃ§Ã£o do scan";
		descriptions[0][62] = "scan time";
		descriptions[2][62] = "temps d'acquisition";
		descriptions[1][62] = "hora de scan";
		descriptions[4][62] = "Scan-Zeit";
		descriptions[3][62] = "Tempo scans.";
		descriptions[5][62] = "tempo do scan";
		descriptions[0][63] = "locations before pause";
		descriptions[2][63] = "position avant la pause";
		descriptions[1][63] = "localizaciÃ³n antes de la pausa";
		descriptions[4][63] = "Position vor der Pause";
		descriptions[3][63] = "Posizioni prima della pausa";
		descriptions[5][63] = "localizaÃ§Ãµes antes da pausa";
		descriptions[0][64] = "slabs";
		descriptions[2][64] = "slabs";
		descriptions[1][64] = "slabs";
		descriptions[4][64] = "Scheiben";
		descriptions[3][64] = "Pacchetti";
		descriptions[5][64] = "blocos";
		descriptions[0][65] = "acquisition matrix";
		descriptions[2][65] = "matrice d'acquisition";
		descriptions[1][65] = "matriz de adquisiciÃ³n";
		descriptions[4][65] = "Akquisitionsmatrix";
		descriptions[3][65] = "Matrice di acquisizione";
		descriptions[5][65] = "matriz de aquisiÃ§Ã£o";
		descriptions[0][66] = "number of excitations";
		descriptions[2][66] = "nombre d'excitations";
		descriptions[1][66] = "numero de excitaciones";
		descriptions[4][66] = "Anregungszahl";
		descriptions[3][66] = "Numero di eccitazioni";
		descriptions[5][66] = "nÃºmero de excitaÃ§Ãµes";
		descriptions[0][67] = "imaging options";
		descriptions[2][67] = "option d'images";
		descriptions[1][67] = "opciones de visualizaciÃ³n";
		descriptions[4][67] = "Bildgebungsoptionen";
		descriptions[3][67] = "Opzioni di imaging";
		descriptions[5][67] = "opÃ§Ãµes de imagens";
		descriptions[0][68] = "scan options";
		descriptions[2][68] = "options de scan";
		descriptions[1][68] = "Opciones de scan";
		descriptions[4][68] = "Scan Optionen";
		descriptions[3][68] = "Opzioni di acquisizione";
		descriptions[5][68] = "Variante da seqÃ¼Ãªncia";
		descriptions[0][69] = "series description";
		descriptions[2][69] = "description de la sÃ©rie";
		descriptions[1][69] = "descripciÃ³n de serie";
		descriptions[4][69] = "Serienbeschreibung";
		descriptions[3][69] = "Descrizione serie";
		descriptions[5][69] = "descriÃ§Ã£o de sÃ©ries";
		descriptions[0][70] = "ramped direction";
		descriptions[2][70] = "direction de la rampe";
		descriptions[1][70] = "direciÃ³n en rampa";
		descriptions[4][70] = "Richtung des SÃ¤gezahns";
		descriptions[3][70] = "Direzione a rampa";
		descriptions[5][70] = "direÃ§Ã£o ramped";
		descriptions[0][72] = "RAS south";
		descriptions[2][72] = "sud RAS";
		descriptions[1][72] = "RAS Sur";
		descriptions[4][72] = "RAS SÃ¼den";
		descriptions[3][72] = "RAS sud";
		descriptions[5][72] = "sul RAS";
		descriptions[0][75] = "mag transfer";
		descriptions[2][75] = "transfert de magnÃ©tisation";
		descriptions[1][75] = "transferencia meg";
		descriptions[4][75] = "Amplit.-\u00c3\u009cbertragung";
		descriptions[3][75] = "Trasferimento di mag.";
		descriptions[5][75] = "transferÃªncia mag";
		descriptions[0][76] = "ROI result";
		descriptions[2][76] = "rÃ©sultat sur ROI";
		descriptions[1][76] = "resultado ROI";
		descriptions[4][76] = "ROI-Ergebnis";
		descriptions[3][76] = "Risultato ROI";
		descriptions[5][76] = "resultado da ROI";
		descriptions[0][77] = "ROI result";
		descriptions[2][77] = "rÃ©sultat sur ROI";
		descriptions[1][77] = "resultado ROI";
		descriptions[4][77] = "ROI-Ergebnis";
		descriptions[3][77] = "Risultato ROI";
		descriptions[5][77] = "resultado da ROI";
		descriptions[0][78] = "ROI result";
		descriptions[2][78] = "rÃ©sultat sur ROI";
		descriptions[1][78] = "resultado ROI";
		descriptions[4][78] = "ROI-Ergebnis";
		descriptions[3][78] = "Risultato ROI";
		descriptions[5][78] = "resultado da ROI";
		descriptions[0][79] = "Frequency Direction";
		descriptions[2][79] = "Direction de frÃ©quence";
		descriptions[4][79] = "Frequenzrichtung";
		descriptions[3][79] = "Direzione frequenza";
		descriptions[6][79] = "Frekvensretning";
		descriptions[0][80] = "window width";
		descriptions[2][80] = "largeur de fenÃªtre (contraste)";
		descriptions[1][80] = "ancho de ventana";
		descriptions[4][80] = "Fensterbreite";
		descriptions[3][80] = "Larghezza finestra";
		descriptions[5][80] = "largura da janela (contraste)";
		descriptions[0][81] = "window level";
		descriptions[2][81] = "luminositÃ©";
		descriptions[1][81] = "nivel";
		descriptions[4][81] = "Fensterebene";
		descriptions[3][81] = "Livello finestra";
		descriptions[5][81] = "brilho";
	}

  ApStringHash I18n_descriptionLabel;
  ApStringHash FracEcho;
  ApStringHash AllSerieType;
  ApStringHash I18n_tuningLabel;
  ApStringHash I18n_tablePos;
  ApStringHash I18n_planeLabel;
  ApStringHash I18n_series0Label;
  ApStringHash I18n_dataTypeLabel;
  ApStringHash I18n_scanRangeLabel;
  ApStringHash CType;
  ApStringHash I18n_formatAbrv;
  ApStringHash Flax;
  ApStringHash I18n_examinationsLabel;
  ApStringHash I18n_feetFirst;
  ApStringHash I18n_thickSpaceAbrv;
  ApStringHash I18n_seriesNumberAbrv;
  ApStringHash ROTAnnotTable;
  ApStringHash I18n_archiveLabel;
  ApStringHash I18n_oprtarrLabel;
  ApStringHash I18n_creationDateLabel;
  ApStringHash I18n_operatorLabel;
  ApStringHash MonthTable;
  ApStringHash I18n_cinentLabel;
  ApStringHash I18n_azimuthLabel;
  ApStringHash RcvrType;
  ApStringHash I18n_examNumAbrv;
  ApStringHash I18n_positionLabel;
  ApStringHash I18n_imgsAbrv;
  ApStringHash I18n_series1Label;
  ApStringHash I18n_prescanOptsAbrv;
  ApStringHash I18n_decLeft;
  ApStringHash I18n_matrixLabel;
  ApStringHash RJlineSeparator;
  ApStringHash Contig;
  ApStringHash ProjAlg;
  ApStringHash I18n_reqnumLabel;
  ApStringHash I18n_dBdtLimitLabel;
  ApStringHash I18n_seriesNumberLabel;
  ApStringHash I18n_patId;
  ApStringHash I18n_headFirst;
  ApStringHash I18n_sexLabel;
  ApStringHash I18n_contrastLabel;
  ApStringHash I18n_thickAbrv;
  ApStringHash I18n_cardiacAcqLabel;
  ApStringHash I18n_examDescrLabel;
  ApStringHash ImgMode;
  ApStringHash I18n_side;
  ApIntHash curOrientToIntTable;
  ApStringHash I18n_patName;
  ApStringHash Sex;
  ApStringHash I18n_manufacturerAbrv;
  ApStringHash I18n_entryLabel;
  ApStringHash I18n_decRight;
  ApStringHash I18n_imagingOptionsLabel;
  ApStringHash I18n_midScanLabel;
  ApStringHash I18n_right;
  ApStringHash Metabolite;
  ApStringHash I18n_image0Label;
  ApStringHash I18n_referredByLabel;
  ApStringHash I18n_bsptiLabel;
  ApStringHash FreqDirTable;
  ApStringHash I18n_month9;
  ApStringHash I18n_degreeLabel;
  ApStringHash I18n_patIdAbrv;
  ApStringHash I18n_supine;
  ApStringHash I18n_month8;
  ApStringHash I18n_month7;
  ApStringHash PSeq;
  ApStringHash I18n_month6;
  ApStringHash I18n_radiologistByLabel;
  ApStringHash I18n_month5;
  ApStringHash I18n_month4;
  ApStringHash I18n_month3;
  ApStringHash I18n_month2;
  ApStringHash I18n_flipLabel;
  ApStringHash I18n_month1;
  ApStringHash I18n_reqnumAbrv;

  public MR3DApStyle()
  {
    this.I18n_descriptionLabel = new ApStringHash();
    this.FracEcho = new ApStringHash();
    this.AllSerieType = new ApStringHash();
    this.I18n_tuningLabel = new ApStringHash();
    this.I18n_tablePos = new ApStringHash();
    this.I18n_planeLabel = new ApStringHash();
    this.I18n_series0Label = new ApStringHash();
    this.I18n_dataTypeLabel = new ApStringHash();
    this.I18n_scanRangeLabel = new ApStringHash();
    this.CType = new ApStringHash();
    this.I18n_formatAbrv = new ApStringHash();
    this.Flax = new ApStringHash();
    this.I18n_examinationsLabel = new ApStringHash();
    this.I18n_feetFirst = new ApStringHash();
    this.I18n_thickSpaceAbrv = new ApStringHash();
    this.I18n_seriesNumberAbrv = new ApStringHash();
    this.ROTAnnotTable = new ApStringHash();
    this.I18n_archiveLabel = new ApStringHash();
    this.I18n_oprtarrLabel = new ApStringHash();
    this.I18n_creationDateLabel = new ApStringHash();
    this.I18n_operatorLabel = new ApStringHash();
    this.MonthTable = new ApStringHash();
    this.I18n_cinentLabel = new ApStringHash();
    this.I18n_azimuthLabel = new ApStringHash();
    this.RcvrType = new ApStringHash();
    this.I18n_examNumAbrv = new ApStringHash();
    this.I18n_positionLabel = new ApStringHash();
    this.I18n_imgsAbrv = new ApStringHash();
    this.I18n_series1Label = new ApStringHash();
    this.I18n_prescanOptsAbrv = new ApStringHash();
    this.I18n_decLeft = new ApStringHash();
    this.I18n_matrixLabel = new ApStringHash();
    this.Contig = new ApStringHash();
    this.ProjAlg = new ApStringHash();
    this.I18n_reqnumLabel = new ApStringHash();
    this.I18n_dBdtLimitLabel = new ApStringHash();
    this.I18n_seriesNumberLabel = new ApStringHash();
    this.I18n_patId = new ApStringHash();
    this.I18n_headFirst = new ApStringHash();
    this.I18n_sexLabel = new ApStringHash();
    this.I18n_contrastLabel = new ApStringHash();
    this.I18n_thickAbrv = new ApStringHash();
    this.I18n_cardiacAcqLabel = new ApStringHash();
    this.I18n_examDescrLabel = new ApStringHash();
    this.ImgMode = new ApStringHash();
    this.RJlineSeparator = new ApStringHash();
    this.I18n_side = new ApStringHash();
    this.I18n_patName = new ApStringHash();
    this.curOrientToIntTable = new ApIntHash();
    this.Sex = new ApStringHash();
    this.I18n_manufacturerAbrv = new ApStringHash();
    this.I18n_entryLabel = new ApStringHash();
    this.I18n_decRight = new ApStringHash();
    this.I18n_imagingOptionsLabel = new ApStringHash();
    this.I18n_midScanLabel = new ApStringHash();
    this.I18n_right = new ApStringHash();
    this.Metabolite = new ApStringHash();
    this.I18n_image0Label = new ApStringHash();
    this.I18n_referredByLabel = new ApStringHash();
    this.I18n_bsptiLabel = new ApStringHash();
    this.FreqDirTable = new ApStringHash();
    this.I18n_month9 = new ApStringHash();
    this.I18n_degreeLabel = new ApStringHash();
    this.I18n_patIdAbrv = new ApStringHash();
    this.I18n_supine = new ApStringHash();
    this.I18n_month8 = new ApStringHash();
    this.I18n_month7 = new ApStringHash();
    this.PSeq = new ApStringHash();
    this.I18n_month6 = new ApStringHash();
    this.I18n_radiologistByLabel = new ApStringHash();
    this.I18n_month5 = new ApStringHash();
    this.I18n_month4 = new ApStringHash();
    this.I18n_month3 = new ApStringHash();
    this.I18n_month2 = new ApStringHash();
    this.I18n_flipLabel = new ApStringHash();
    this.I18n_month1 = new ApStringHash();
    this.I18n_reqnumAbrv = new ApStringHash();

    this.I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
    this.I18n_descriptionLabel.putValue("en_US", new String("Description"));
    this.I18n_descriptionLabel.putValue("es_MX", new String("Descripci\303\263n"));
    this.I18n_descriptionLabel.putValue("fr", new String("Description"));
    this.I18n_descriptionLabel.putValue("it", new String("Descrizione"));
    this.I18n_descriptionLabel.putValue("pt_BR", new String("Descri\303\247\303\243o"));
    this.I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
    this.I18n_descriptionLabel.putValue("pt_PT", new String("Descri\303\247\303\243o"));
    this.I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
    this.I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
    this.I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
    this.I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));

    this.FracEcho.putValue("1", new String("/Fr"));
    this.FracEcho.putValue("2", new String("/Ef"));
    this.FracEcho.putValue("3", new String("/FE"));
    this.FracEcho.putValue("4", new String("/?"));

    this.AllSerieType.putValue("0", new String("PROSP"));
    this.AllSerieType.putValue("1", new String("PROSP"));
    this.AllSerieType.putValue("2", new String("RETRO"));
    this.AllSerieType.putValue("3", new String("SCOUT"));
    this.AllSerieType.putValue("4", new String("RFMT"));
    this.AllSerieType.putValue("5", new String("SSAVE"));
    this.AllSerieType.putValue("6", new String("XENON"));
    this.AllSerieType.putValue("7", new String("3D"));
    this.AllSerieType.putValue("8", new String("SERV"));
    this.AllSerieType.putValue("9", new String("PJN"));
    this.AllSerieType.putValue("21", new String("COMB"));
    this.AllSerieType.putValue("22", new String("PROC"));
    this.AllSerieType.putValue("40", new String("CTINT"));

    this.I18n_tuningLabel.putValue("de", new String("Abgleich"));
    this.I18n_tuningLabel.putValue("en_US", new String("Tuning"));
    this.I18n_tuningLabel.putValue("es_MX", new String("Sintonizar"));
    this.I18n_tuningLabel.putValue("fr", new String("R\303\251glage"));
    this.I18n_tuningLabel.putValue("it", new String("Tuning"));
    this.I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
    this.I18n_tuningLabel.putValue("sv_SE", new String("Fininst\303\244llning"));
    this.I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\303\247\303\243o"));
    this.I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
    this.I18n_tuningLabel.putValue("fi_FI", new String("S\303\244\303\244t\303\266"));
    this.I18n_tuningLabel.putValue("nb_NO", new String("Just."));
    this.I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));

    this.I18n_tablePos.putValue("de", new String("Tischposition"));
    this.I18n_tablePos.putValue("en_US", new String("Table Position"));
    this.I18n_tablePos.putValue("es_MX", new String("Posici\303\263n de la mesa"));
    this.I18n_tablePos.putValue("fr", new String("Position de la table"));
    this.I18n_tablePos.putValue("it", new String("Posizione tavolo"));
    this.I18n_tablePos.putValue("pt_BR", new String("Posi\303\247\303\243o da mesa"));
    this.I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
    this.I18n_tablePos.putValue("pt_PT", new String("Posi\303\247\303\243o da mesa"));
    this.I18n_tablePos.putValue("da_DK", new String("Bordposition"));
    this.I18n_tablePos.putValue("fi_FI", new String("P\303\266yd\303\244n asent."));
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

    this.I18n_series0Label.putValue("de", new String("Keine Serie"));
    this.I18n_series0Label.putValue("en_US", new String("no series"));
    this.I18n_series0Label.putValue("es_MX", new String("sin serie"));
    this.I18n_series0Label.putValue("fr", new String("aucune s\303\251rie"));
    this.I18n_series0Label.putValue("it", new String("nessuna serie"));
    this.I18n_series0Label.putValue("pt_BR", new String("nenh s\303\251rie"));
    this.I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
    this.I18n_series0Label.putValue("pt_PT", new String("sem s\303\251rie"));
    this.I18n_series0Label.putValue("da_DK", new String("ing. ser."));
    this.I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
    this.I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
    this.I18n_series0Label.putValue("nl_NL", new String("geen serie"));

    this.I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
    this.I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
    this.I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
    this.I18n_dataTypeLabel.putValue("fr", new String("Type donn\303\251es"));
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
    this.I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\303\247\303\243o corte"));
    this.I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\303\245ng"));
    this.I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\303\247\303\243o do scan"));
    this.I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\303\245."));
    this.I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
    this.I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
    this.I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));

    this.CType.putValue("1", new String("Head"));
    this.CType.putValue("2", new String("Body"));
    this.CType.putValue("3", new String("Surface"));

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

    this.Flax.putValue("1", new String("S/I"));
    this.Flax.putValue("2", new String("A/P"));
    this.Flax.putValue("4", new String("R/L"));
    this.Flax.putValue("7", new String("ALL"));
    this.Flax.putValue("8", new String("SLC"));
    this.Flax.putValue("16", new String("DTI"));
    this.Flax.putValue("32", new String("DW"));

    this.I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
    this.I18n_examinationsLabel.putValue("en_US", new String("examinations"));
    this.I18n_examinationsLabel.putValue("es_MX", new String("ex\303\241menes"));
    this.I18n_examinationsLabel.putValue("fr", new String("examens"));
    this.I18n_examinationsLabel.putValue("it", new String("esami"));
    this.I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
    this.I18n_examinationsLabel.putValue("sv_SE", new String("unders\303\266kningar"));
    this.I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
    this.I18n_examinationsLabel.putValue("da_DK", new String("unders\303\270gel."));
    this.I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
    this.I18n_examinationsLabel.putValue("nb_NO", new String("unders\303\270kelser"));
    this.I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));

    this.I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
    this.I18n_feetFirst.putValue("en_US", new String("Feet First"));
    this.I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
    this.I18n_feetFirst.putValue("fr", new String("Pied Prem"));
    this.I18n_feetFirst.putValue("it", new String("Piedi per prima"));
    this.I18n_feetFirst.putValue("pt_BR", new String("P\303\251s primeiro"));
    this.I18n_feetFirst.putValue("sv_SE", new String("F\303\266tterna f\303\266rst"));
    this.I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\303\251s"));
    this.I18n_feetFirst.putValue("da_DK", new String("Fod f\303\270rst"));
    this.I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
    this.I18n_feetFirst.putValue("nb_NO", new String("F\303\270tter f\303\270rst"));
    this.I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));

    this.I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
    this.I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
    this.I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
    this.I18n_thickSpaceAbrv.putValue("fr", new String("\303\211pai/Esp"));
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
    this.I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\302\272"));
    this.I18n_seriesNumberAbrv.putValue("fr", new String("N\302\260 s\303\251rie"));
    this.I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
    this.I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\303\251rie n\302\272"));
    this.I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
    this.I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\302\272 da s\303\251rie"));
    this.I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
    this.I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
    this.I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
    this.I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));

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

    this.I18n_oprtarrLabel.putValue("de", new String("Atemausl\303\266sungsfenster"));
    this.I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
    this.I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
    this.I18n_oprtarrLabel.putValue("fr", new String("Fen\303\252tre de d\303\251clenchement de synchro respiratoire"));
    this.I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
    this.I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\303\247\303\243o respirat\303\263ria"));
    this.I18n_oprtarrLabel.putValue("sv_SE", new String("F\303\266nstret f\303\266r respiratorisk triggning/aktivering"));
    this.I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\303\263ria "));
    this.I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\303\270ser"));
    this.I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
    this.I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
    this.I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));

    this.I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
    this.I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
    this.I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\303\263n"));
    this.I18n_creationDateLabel.putValue("fr", new String("Date de cr\303\251ation"));
    this.I18n_creationDateLabel.putValue("it", new String("Data creazione"));
    this.I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\303\247\303\243o"));
    this.I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
    this.I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\303\247\303\243o"));
    this.I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
    this.I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
    this.I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
    this.I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));

    this.I18n_operatorLabel.putValue("de", new String("Bediener"));
    this.I18n_operatorLabel.putValue("en_US", new String("Operator"));
    this.I18n_operatorLabel.putValue("es_MX", new String("Operador"));
    this.I18n_operatorLabel.putValue("fr", new String("Op\303\251rateur"));
    this.I18n_operatorLabel.putValue("it", new String("Operatore"));
    this.I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
    this.I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
    this.I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
    this.I18n_operatorLabel.putValue("da_DK", new String("Operat\303\270r"));
    this.I18n_operatorLabel.putValue("fi_FI", new String("K\303\244ytt\303\244j\303\244"));
    this.I18n_operatorLabel.putValue("nb_NO", new String("Operat\303\270r"));
    this.I18n_operatorLabel.putValue("nl_NL", new String("Operator"));

    this.MonthTable.putValue("1", new String("Jan"));
    this.MonthTable.putValue("2", new String("Feb"));
    this.MonthTable.putValue("3", new String("Mar"));
    this.MonthTable.putValue("4", new String("Apr"));
    this.MonthTable.putValue("5", new String("May"));
    this.MonthTable.putValue("6", new String("Jun"));
    this.MonthTable.putValue("7", new String("Jul"));
    this.MonthTable.putValue("8", new String("Aug"));
    this.MonthTable.putValue("9", new String("Sep"));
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
    this.I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\303\263n"));
    this.I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
    this.I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
    this.I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\303\247\303\243o"));
    this.I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
    this.I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\303\247\303\243o"));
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

    this.RcvrType.putValue("0", new String(""));
    this.RcvrType.putValue("1", new String(""));
    this.RcvrType.putValue("2", new String("/F"));

    this.I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
    this.I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
    this.I18n_examNumAbrv.putValue("es_MX", new String("Exam n\302\272"));
    this.I18n_examNumAbrv.putValue("fr", new String("N\302\260 Examen"));
    this.I18n_examNumAbrv.putValue("it", new String("N. esame"));
    this.I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\302\272"));
    this.I18n_examNumAbrv.putValue("sv_SE", new String("Unders\303\266kningsnr"));
    this.I18n_examNumAbrv.putValue("pt_PT", new String("N\302\272 do exame"));
    this.I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
    this.I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
    this.I18n_examNumAbrv.putValue("nb_NO", new String("Unders\303\270k.nr"));
    this.I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));

    this.I18n_positionLabel.putValue("de", new String("Position"));
    this.I18n_positionLabel.putValue("en_US", new String("Position"));
    this.I18n_positionLabel.putValue("es_MX", new String("Posici\303\263n"));
    this.I18n_positionLabel.putValue("fr", new String("Position"));
    this.I18n_positionLabel.putValue("it", new String("Posizioni"));
    this.I18n_positionLabel.putValue("pt_BR", new String("Posi\303\247\303\243o"));
    this.I18n_positionLabel.putValue("sv_SE", new String("Position"));
    this.I18n_positionLabel.putValue("pt_PT", new String("Posi\303\247\303\243o"));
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
    this.I18n_imgsAbrv.putValue("sv_SE", new String("Bilder"));
    this.I18n_imgsAbrv.putValue("pt_PT", new String("Imgs"));
    this.I18n_imgsAbrv.putValue("da_DK", new String("Imgs"));
    this.I18n_imgsAbrv.putValue("fi_FI", new String("Imgs"));
    this.I18n_imgsAbrv.putValue("nb_NO", new String("Bild"));
    this.I18n_imgsAbrv.putValue("nl_NL", new String("Imgs"));

    this.I18n_series1Label.putValue("de", new String("Eine Serie"));
    this.I18n_series1Label.putValue("en_US", new String("one series"));
    this.I18n_series1Label.putValue("es_MX", new String("una serie"));
    this.I18n_series1Label.putValue("fr", new String("une s\303\251rie"));
    this.I18n_series1Label.putValue("it", new String("una serie"));
    this.I18n_series1Label.putValue("pt_BR", new String("uma s\303\251rie"));
    this.I18n_series1Label.putValue("sv_SE", new String("en serie"));
    this.I18n_series1Label.putValue("pt_PT", new String("uma s\303\251rie"));
    this.I18n_series1Label.putValue("da_DK", new String("\303\251n serie"));
    this.I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
    this.I18n_series1Label.putValue("nb_NO", new String("en serie"));
    this.I18n_series1Label.putValue("nl_NL", new String("\303\251\303\251n serie"));

    this.I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
    this.I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
    this.I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
    this.I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\303\251acq"));
    this.I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
    this.I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\303\247\303\265es\302\240Pr\303\251-corte"));
    this.I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\303\266rskanningsalt."));
    this.I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
    this.I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\303\246scan Opts"));
    this.I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
    this.I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
    this.I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));

    this.I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
    this.I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
    this.I18n_decLeft.putValue("es_MX", new String("Dec\303\272bito izdo."));
    this.I18n_decLeft.putValue("fr", new String("D\303\251cubGche"));
    this.I18n_decLeft.putValue("it", new String("Decubito Sin."));
    this.I18n_decLeft.putValue("pt_BR", new String("Dec\303\272bito Esq."));
    this.I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\303\244nster"));
    this.I18n_decLeft.putValue("pt_PT", new String("Dec\303\272bito esquerdo"));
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

    this.Contig.putValue("0", new String("/I"));
    this.Contig.putValue("1", new String("/C"));
    this.Contig.putValue("2", new String("/?"));

    this.ProjAlg.putValue("2", new String("Min Pixel"));
    this.ProjAlg.putValue("3", new String("Max Pixel"));

    this.I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
    this.I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
    this.I18n_reqnumLabel.putValue("es_MX", new String("N\303\272mero de acceso"));
    this.I18n_reqnumLabel.putValue("fr", new String("Num\303\251ro d'acc\303\250s"));
    this.I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
    this.I18n_reqnumLabel.putValue("pt_BR", new String("N\303\272mero de acesso"));
    this.I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
    this.I18n_reqnumLabel.putValue("pt_PT", new String("N\303\272mero de requisi\303\247\303\243o"));
    this.I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
    this.I18n_reqnumLabel.putValue("fi_FI", new String("L\303\244hetteen numero"));
    this.I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
    this.I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));

    this.I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
    this.I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
    this.I18n_dBdtLimitLabel.putValue("es_MX", new String("L\303\255mite dB/dt"));
    this.I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
    this.I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
    this.I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
    this.I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\303\244ns"));
    this.I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
    this.I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\303\246n."));
    this.I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
    this.I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
    this.I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));

    this.I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
    this.I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
    this.I18n_seriesNumberLabel.putValue("es_MX", new String("N\303\272mero de serie"));
    this.I18n_seriesNumberLabel.putValue("fr", new String("Num\303\251ro s\303\251rie"));
    this.I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
    this.I18n_seriesNumberLabel.putValue("pt_BR", new String("N\302\272 de s\303\251rie"));
    this.I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
    this.I18n_seriesNumberLabel.putValue("pt_PT", new String("N\303\272mero da s\303\251rie"));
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
    this.I18n_patId.putValue("nl_NL", new String("Pati\303\253nt-ID"));

    this.I18n_headFirst.putValue("de", new String("Kopf zuerst"));
    this.I18n_headFirst.putValue("en_US", new String("Head First"));
    this.I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
    this.I18n_headFirst.putValue("fr", new String("T\303\252te Prem"));
    this.I18n_headFirst.putValue("it", new String("Testa per prima"));
    this.I18n_headFirst.putValue("pt_BR", new String("Cabe\303\247a primeira"));
    this.I18n_headFirst.putValue("sv_SE", new String("Huvudet f\303\266rst"));
    this.I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\303\247a"));
    this.I18n_headFirst.putValue("da_DK", new String("Hov. f\303\270rst"));
    this.I18n_headFirst.putValue("fi_FI", new String("P\303\244\303\244 ensin"));
    this.I18n_headFirst.putValue("nb_NO", new String("Hode f\303\270rst"));
    this.I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));

    this.I18n_sexLabel.putValue("de", new String("Geschl."));
    this.I18n_sexLabel.putValue("en_US", new String("Sex"));
    this.I18n_sexLabel.putValue("es_MX", new String("Sexo"));
    this.I18n_sexLabel.putValue("fr", new String("Sexe"));
    this.I18n_sexLabel.putValue("it", new String("Sesso"));
    this.I18n_sexLabel.putValue("pt_BR", new String("Sex"));
    this.I18n_sexLabel.putValue("sv_SE", new String("K\303\266n"));
    this.I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
    this.I18n_sexLabel.putValue("da_DK", new String("K\303\270n"));
    this.I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
    this.I18n_sexLabel.putValue("nb_NO", new String("Kj\303\270nn"));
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
    this.I18n_thickAbrv.putValue("fr", new String("\303\211pais"));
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
    this.I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\303\245ngning"));
    this.I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\303\255aco"));
    this.I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
    this.I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\303\244nkuva"));
    this.I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
    this.I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));

    this.I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
    this.I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
    this.I18n_examDescrLabel.putValue("es_MX", new String("Descripci\303\263n del examen"));
    this.I18n_examDescrLabel.putValue("fr", new String("Description examen"));
    this.I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
    this.I18n_examDescrLabel.putValue("pt_BR", new String("Descri\303\247\303\243o de exame"));
    this.I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\303\266kningen"));
    this.I18n_examDescrLabel.putValue("pt_PT", new String("Descri\303\247\303\243o do exame"));
    this.I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
    this.I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
    this.I18n_examDescrLabel.putValue("nb_NO", new String("Unders\303\270k., beskr"));
    this.I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));

    this.ImgMode.putValue("1", new String(""));
    this.ImgMode.putValue("2", new String("3D/"));
    this.ImgMode.putValue("4", new String("Cine/"));
    this.ImgMode.putValue("6", new String("MRS/"));
    this.ImgMode.putValue("9", new String("M3D/"));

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
    this.I18n_side.putValue("fr", new String("lat\303\251rale"));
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
    this.I18n_patName.putValue("nl_NL", new String("Pati\303\253ntnaam"));

    this.curOrientToIntTable.putValue("0", new Integer(0));
    this.curOrientToIntTable.putValue("0F", new Integer(1));
    this.curOrientToIntTable.putValue("90", new Integer(2));
    this.curOrientToIntTable.putValue("90F", new Integer(3));
    this.curOrientToIntTable.putValue("180", new Integer(4));
    this.curOrientToIntTable.putValue("180F", new Integer(5));
    this.curOrientToIntTable.putValue("270", new Integer(6));
    this.curOrientToIntTable.putValue("270F", new Integer(7));

    this.Sex.putValue("1", new String("M"));
    this.Sex.putValue("2", new String("F"));
    this.Sex.putValue("3", new String("?"));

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
    this.I18n_entryLabel.putValue("fr", new String("Entr\303\251e"));
    this.I18n_entryLabel.putValue("it", new String("Entrata"));
    this.I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
    this.I18n_entryLabel.putValue("sv_SE", new String("Post"));
    this.I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
    this.I18n_entryLabel.putValue("da_DK", new String("Data"));
    this.I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
    this.I18n_entryLabel.putValue("nb_NO", new String("Oppf\303\270r."));
    this.I18n_entryLabel.putValue("nl_NL", new String("Invoer"));

    this.I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
    this.I18n_decRight.putValue("en_US", new String("Decubitus Right"));
    this.I18n_decRight.putValue("es_MX", new String("Dec\303\272bito dcho."));
    this.I18n_decRight.putValue("fr", new String("D\303\251cubitusDrte"));
    this.I18n_decRight.putValue("it", new String("Decubito Dx."));
    this.I18n_decRight.putValue("pt_BR", new String("Dec\303\272bito Dir."));
    this.I18n_decRight.putValue("sv_SE", new String("Dekubitus h\303\266ger"));
    this.I18n_decRight.putValue("pt_PT", new String("Dec\303\272bito direito"));
    this.I18n_decRight.putValue("da_DK", new String("Decubitus h\303\270j."));
    this.I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
    this.I18n_decRight.putValue("nb_NO", new String("Ryggleie h\303\270yre"));
    this.I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));

    this.I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
    this.I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
    this.I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
    this.I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
    this.I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
    this.I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\303\247\303\265es de imagem"));
    this.I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\303\245tergivningsalternativ"));
    this.I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\303\247\303\265es de imagem"));
    this.I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling"));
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
    this.I18n_right.putValue("fr", new String("\303\240 droite"));
    this.I18n_right.putValue("it", new String("destra"));
    this.I18n_right.putValue("pt_BR", new String("\303\240 direita"));
    this.I18n_right.putValue("sv_SE", new String("h\303\266ger"));
    this.I18n_right.putValue("pt_PT", new String("direita"));
    this.I18n_right.putValue("da_DK", new String("h\303\270j."));
    this.I18n_right.putValue("fi_FI", new String("oikea"));
    this.I18n_right.putValue("nb_NO", new String("h\303\270yre"));
    this.I18n_right.putValue("nl_NL", new String("rechts"));

    this.Metabolite.putValue("0", new String(" NA"));
    this.Metabolite.putValue("1", new String(" Cr"));
    this.Metabolite.putValue("2", new String(" Ch"));
    this.Metabolite.putValue("3", new String(" mI"));
    this.Metabolite.putValue("4", new String("H2O"));
    this.Metabolite.putValue("5", new String("Lac"));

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
    this.I18n_referredByLabel.putValue("es_MX", new String("M\303\251dico"));
    this.I18n_referredByLabel.putValue("fr", new String("M\303\251decin"));
    this.I18n_referredByLabel.putValue("it", new String("Medico ref."));
    this.I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
    this.I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
    this.I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
    this.I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
    this.I18n_referredByLabel.putValue("fi_FI", new String("L\303\244hett\303\244j\303\244"));
    this.I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
    this.I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));

    this.I18n_bsptiLabel.putValue("de", new String("Blutunterdr\303\274ckungszeit"));
    this.I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
    this.I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\303\263n de sangre"));
    this.I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
    this.I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
    this.I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\303\247\303\243o de sangue"));
    this.I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\303\266r blod"));
    this.I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
    this.I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
    this.I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
    this.I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
    this.I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));

    this.FreqDirTable.putValue("0", new String("v>"));
    this.FreqDirTable.putValue("1", new String("vV"));
    this.FreqDirTable.putValue("2", new String("v<"));
    this.FreqDirTable.putValue("3", new String("v^"));
    this.FreqDirTable.putValue("4", new String("v?"));

    this.I18n_month9.putValue("de_DE", new String("Sep"));
    this.I18n_month9.putValue("en_US", new String("Sep"));
    this.I18n_month9.putValue("es_MX", new String("sept"));
    this.I18n_month9.putValue("fr_FR", new String("sept"));
    this.I18n_month9.putValue("it_IT", new String("sett"));
    this.I18n_month9.putValue("pt_BR", new String("set"));
    this.I18n_month9.putValue("sv_SE", new String("Sep"));
    this.I18n_month9.putValue("pt_PT", new String("Set"));
    this.I18n_month9.putValue("da_DK", new String("Sep"));
    this.I18n_month9.putValue("fi_FI", new String("Syy"));
    this.I18n_month9.putValue("nb_NO", new String("Sep"));
    this.I18n_month9.putValue("nl_NL", new String("Sep"));

    this.I18n_degreeLabel.putValue("de", new String("Grad"));
    this.I18n_degreeLabel.putValue("en_US", new String("degrees"));
    this.I18n_degreeLabel.putValue("es_MX", new String("grados"));
    this.I18n_degreeLabel.putValue("fr", new String("degr\303\251s"));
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

    this.I18n_supine.putValue("de", new String("R\303\274cken"));
    this.I18n_supine.putValue("en_US", new String("Supine"));
    this.I18n_supine.putValue("es_MX", new String("Supino"));
    this.I18n_supine.putValue("fr", new String("Dos"));
    this.I18n_supine.putValue("it", new String("Supino"));
    this.I18n_supine.putValue("pt_BR", new String("Supino"));
    this.I18n_supine.putValue("sv_SE", new String("Ryggl\303\244ge"));
    this.I18n_supine.putValue("pt_PT", new String("Supino"));
    this.I18n_supine.putValue("da_DK", new String("Rygleje"));
    this.I18n_supine.putValue("fi_FI", new String("Makuu"));
    this.I18n_supine.putValue("nb_NO", new String("Ryggleie"));
    this.I18n_supine.putValue("nl_NL", new String("Supinum"));

    this.I18n_month8.putValue("de_DE", new String("Aug"));
    this.I18n_month8.putValue("en_US", new String("Aug"));
    this.I18n_month8.putValue("es_MX", new String("ago"));
    this.I18n_month8.putValue("fr_FR", new String("ao\303\273t"));
    this.I18n_month8.putValue("it_IT", new String("ago"));
    this.I18n_month8.putValue("pt_BR", new String("ago"));
    this.I18n_month8.putValue("sv_SE", new String("Aug"));
    this.I18n_month8.putValue("pt_PT", new String("Ago"));
    this.I18n_month8.putValue("da_DK", new String("Aug"));
    this.I18n_month8.putValue("fi_FI", new String("Elo"));
    this.I18n_month8.putValue("nb_NO", new String("Aug"));
    this.I18n_month8.putValue("nl_NL", new String("Aug"));

    this.I18n_month7.putValue("de_DE", new String("Juli"));
    this.I18n_month7.putValue("en_US", new String("Jul"));
    this.I18n_month7.putValue("es_MX", new String("jul"));
    this.I18n_month7.putValue("fr_FR", new String("juil"));
    this.I18n_month7.putValue("it_IT", new String("lug"));
    this.I18n_month7.putValue("pt_BR", new String("jul"));
    this.I18n_month7.putValue("sv_SE", new String("Jul"));
    this.I18n_month7.putValue("pt_PT", new String("Jul"));
    this.I18n_month7.putValue("da_DK", new String("Jul"));
    this.I18n_month7.putValue("fi_FI", new String("Hei"));
    this.I18n_month7.putValue("nb_NO", new String("Jul"));
    this.I18n_month7.putValue("nl_NL", new String("Jul"));

    this.PSeq.putValue("0", new String("SE"));
    this.PSeq.putValue("1", new String("IR"));
    this.PSeq.putValue("2", new String("RM"));
    this.PSeq.putValue("3", new String(""));
    this.PSeq.putValue("4", new String("GR"));
    this.PSeq.putValue("5", new String("MPGR"));
    this.PSeq.putValue("6", new String("IR/s"));
    this.PSeq.putValue("7", new String("IR"));
    this.PSeq.putValue("8", new String("3D/GR"));
    this.PSeq.putValue("9", new String("Cine/GR"));
    this.PSeq.putValue("10", new String("SPGR"));
    this.PSeq.putValue("11", new String("SSFP"));
    this.PSeq.putValue("12", new String("TOF"));
    this.PSeq.putValue("13", new String("PC"));
    this.PSeq.putValue("14", new String("SPGR"));
    this.PSeq.putValue("15", new String("TOF/GR"));
    this.PSeq.putValue("16", new String("TOF/SPGR"));
    this.PSeq.putValue("17", new String("PC/GR"));
    this.PSeq.putValue("18", new String("PC/SPGR"));
    this.PSeq.putValue("19", new String("FSE"));
    this.PSeq.putValue("20", new String("FGR"));
    this.PSeq.putValue("21", new String("FMPGR"));
    this.PSeq.putValue("22", new String("FSPGR"));
    this.PSeq.putValue("23", new String("FMPSPGR"));
    this.PSeq.putValue("25", new String("MIXED"));
    this.PSeq.putValue("26", new String("FSEIR"));
    this.PSeq.putValue("27", new String("STEAM"));
    this.PSeq.putValue("28", new String("PRESS"));
    this.PSeq.putValue("29", new String("PROBE-P"));
    this.PSeq.putValue("30", new String("PROBE-S"));
    this.PSeq.putValue("31", new String("PRESS_CSI"));
    this.PSeq.putValue("32", new String("STEAM_CSI"));
    this.PSeq.putValue("33", new String("FID_CSI"));
    this.PSeq.putValue("34", new String("ECHO_CSI"));
    this.PSeq.putValue("35", new String("SPINECHO_CSI"));
    this.PSeq.putValue("45", new String("LOC"));
    this.PSeq.putValue("48", new String("LOC-FSE"));
    this.PSeq.putValue("49", new String("LSDI"));
    this.PSeq.putValue("55", new String("FRFSE-XL"));
    this.PSeq.putValue("56", new String("FSE-XL"));
    this.PSeq.putValue("57", new String("FIESTA"));
    this.PSeq.putValue("58", new String("T1flair"));
    this.PSeq.putValue("59", new String("T2flair"));
    this.PSeq.putValue("60", new String("FSEIR-XL"));
    this.PSeq.putValue("64", new String("FIESTA-C"));
    this.PSeq.putValue("65", new String("TRICKS"));
    this.PSeq.putValue("66", new String("VIBRANT"));
    this.PSeq.putValue("67", new String("LAVA"));
    this.PSeq.putValue("82", new String("EZstep"));
    this.PSeq.putValue("83", new String("LAVA-DE"));
    this.PSeq.putValue("84", new String("MX T2 BODY"));
    this.PSeq.putValue("85", new String("VIBRANT-DE"));

    this.I18n_month6.putValue("de_DE", new String("Juni"));
    this.I18n_month6.putValue("en_US", new String("Jun"));
    this.I18n_month6.putValue("es_MX", new String("jun"));
    this.I18n_month6.putValue("fr_FR", new String("juin"));
    this.I18n_month6.putValue("it_IT", new String("giu"));
    this.I18n_month6.putValue("pt_BR", new String("jun"));
    this.I18n_month6.putValue("sv_SE", new String("Jun"));
    this.I18n_month6.putValue("pt_PT", new String("Jun"));
    this.I18n_month6.putValue("da_DK", new String("Jun"));
    this.I18n_month6.putValue("fi_FI", new String("Kes"));
    this.I18n_month6.putValue("nb_NO", new String("Jun"));
    this.I18n_month6.putValue("nl_NL", new String("Jun"));

    this.I18n_radiologistByLabel.putValue("de", new String("Radiologe"));
    this.I18n_radiologistByLabel.putValue("en_US", new String("Radiologist"));
    this.I18n_radiologistByLabel.putValue("es_MX", new String("Radi\303\263logo"));
    this.I18n_radiologistByLabel.putValue("fr", new String("Radiologue"));
    this.I18n_radiologistByLabel.putValue("it", new String("Radiologo"));
    this.I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista"));
    this.I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog"));
    this.I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista"));
    this.I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog"));
    this.I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi"));
    this.I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog"));
    this.I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog"));

    this.I18n_month5.putValue("de_DE", new String("Mai"));
    this.I18n_month5.putValue("en_US", new String("May"));
    this.I18n_month5.putValue("es_MX", new String("mayo"));
    this.I18n_month5.putValue("fr_FR", new String("mai"));
    this.I18n_month5.putValue("it_IT", new String("mag"));
    this.I18n_month5.putValue("pt_BR", new String("mai"));
    this.I18n_month5.putValue("sv_SE", new String("Maj"));
    this.I18n_month5.putValue("pt_PT", new String("Mai"));
    this.I18n_month5.putValue("da_DK", new String("Maj"));
    this.I18n_month5.putValue("fi_FI", new String("Tou"));
    this.I18n_month5.putValue("nb_NO", new String("Mai"));
    this.I18n_month5.putValue("nl_NL", new String("Mei"));

    this.I18n_month4.putValue("de_DE", new String("Apr"));
    this.I18n_month4.putValue("en_US", new String("Apr"));
    this.I18n_month4.putValue("es_MX", new String("abr"));
    this.I18n_month4.putValue("fr_FR", new String("avr"));
    this.I18n_month4.putValue("it_IT", new String("apr"));
    this.I18n_month4.putValue("pt_BR", new String("abr"));
    this.I18n_month4.putValue("sv_SE", new String("Apr"));
    this.I18n_month4.putValue("pt_PT", new String("Abr"));
    this.I18n_month4.putValue("da_DK", new String("Apr"));
    this.I18n_month4.putValue("fi_FI", new String("Huh"));
    this.I18n_month4.putValue("nb_NO", new String("Apr"));
    this.I18n_month4.putValue("nl_NL", new String("Apr"));

    this.I18n_month3.putValue("de_DE", new String("M\303\244rz"));
    this.I18n_month3.putValue("en_US", new String("Mar"));
    this.I18n_month3.putValue("es_MX", new String("mar"));
    this.I18n_month3.putValue("fr_FR", new String("mar"));
    this.I18n_month3.putValue("it_IT", new String("mar"));
    this.I18n_month3.putValue("pt_BR", new String("mar"));
    this.I18n_month3.putValue("sv_SE", new String("Mar"));
    this.I18n_month3.putValue("pt_PT", new String("Mar"));
    this.I18n_month3.putValue("da_DK", new String("Mar"));
    this.I18n_month3.putValue("fi_FI", new String("Maa"));
    this.I18n_month3.putValue("nb_NO", new String("Mar"));
    this.I18n_month3.putValue("nl_NL", new String("Mrt"));

    this.I18n_month2.putValue("de_DE", new String("Feb"));
    this.I18n_month2.putValue("en_US", new String("Feb"));
    this.I18n_month2.putValue("es_MX", new String("feb"));
    this.I18n_month2.putValue("fr_FR", new String("f\303\251v"));
    this.I18n_month2.putValue("it_IT", new String("feb"));
    this.I18n_month2.putValue("pt_BR", new String("fev"));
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
    this.I18n_flipLabel.putValue("sv_SE", new String("V\303\244nda"));
    this.I18n_flipLabel.putValue("pt_PT", new String("Girar"));
    this.I18n_flipLabel.putValue("da_DK", new String("Vend"));
    this.I18n_flipLabel.putValue("fi_FI", new String("K\303\244\303\244n"));
    this.I18n_flipLabel.putValue("nb_NO", new String("Vend"));
    this.I18n_flipLabel.putValue("nl_NL", new String("Kantelen"));

    this.I18n_month1.putValue("de_DE", new String("Jan"));
    this.I18n_month1.putValue("en_US", new String("Jan"));
    this.I18n_month1.putValue("es_MX", new String("ene"));
    this.I18n_month1.putValue("fr_FR", new String("jan"));
    this.I18n_month1.putValue("it_IT", new String("gen"));
    this.I18n_month1.putValue("pt_BR", new String("jan"));
    this.I18n_month1.putValue("sv_SE", new String("Jan"));
    this.I18n_month1.putValue("pt_PT", new String("Jan"));
    this.I18n_month1.putValue("da_DK", new String("Jan"));
    this.I18n_month1.putValue("fi_FI", new String("Tam"));
    this.I18n_month1.putValue("nb_NO", new String("Jan"));
    this.I18n_month1.putValue("nl_NL", new String("Jan"));

    this.I18n_reqnumAbrv.putValue("de", new String("Aufn.nr."));
    this.I18n_reqnumAbrv.putValue("en_US", new String("Req. Number"));
    this.I18n_reqnumAbrv.putValue("es_MX", new String("N\302\272 petic. de exam."));
    this.I18n_reqnumAbrv.putValue("fr", new String("N\302\272 dem. exam."));
    this.I18n_reqnumAbrv.putValue("it", new String("N\302\260 richiesta"));
    this.I18n_reqnumAbrv.putValue("pt_BR", new String("N\302\272 ped. exam."));
    this.I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
    this.I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\303\272mero"));
    this.I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
    this.I18n_reqnumAbrv.putValue("fi_FI", new String("L\303\244h. numero"));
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

    this.PrepPulse.putValue("1", new String("IR"));
    this.PrepPulse.putValue("2", new String("DE"));

    this.I18n_yesValue.putValue("de", new String("Ja"));
    this.I18n_yesValue.putValue("en_US", new String("Yes"));
    this.I18n_yesValue.putValue("es_MX", new String("S\303\255"));
    this.I18n_yesValue.putValue("fr", new String("Oui"));
    this.I18n_yesValue.putValue("it", new String("S\303\254"));
    this.I18n_yesValue.putValue("pt_BR", new String("Sim"));
    this.I18n_yesValue.putValue("sv_SE", new String("Ja"));
    this.I18n_yesValue.putValue("pt_PT", new String("Sim"));
    this.I18n_yesValue.putValue("da_DK", new String("Ja"));
    this.I18n_yesValue.putValue("fi_FI", new String("Kyll\303\244"));
    this.I18n_yesValue.putValue("nb_NO", new String("Ja"));
    this.I18n_yesValue.putValue("nl_NL", new String("Ja"));

    this.I18n_usecLabel.putValue("de", new String("\302\265s"));
    this.I18n_usecLabel.putValue("en_US", new String("usec"));
    this.I18n_usecLabel.putValue("es_MX", new String("grados"));
    this.I18n_usecLabel.putValue("fr", new String("\302\265s"));
    this.I18n_usecLabel.putValue("it", new String("\302\265sec"));
    this.I18n_usecLabel.putValue("pt_BR", new String("\302\265seg"));
    this.I18n_usecLabel.putValue("sv_SE", new String("usec"));
    this.I18n_usecLabel.putValue("pt_PT", new String("usec"));
    this.I18n_usecLabel.putValue("da_DK", new String("usek"));
    this.I18n_usecLabel.putValue("fi_FI", new String("us"));
    this.I18n_usecLabel.putValue("nb_NO", new String("usec"));
    this.I18n_usecLabel.putValue("nl_NL", new String("usec"));

    this.I18n_seriesLabel.putValue("de", new String("Serien"));
    this.I18n_seriesLabel.putValue("en_US", new String("series"));
    this.I18n_seriesLabel.putValue("es_MX", new String("series"));
    this.I18n_seriesLabel.putValue("fr", new String("s\303\251ries"));
    this.I18n_seriesLabel.putValue("it", new String("serie"));
    this.I18n_seriesLabel.putValue("pt_BR", new String("s\303\251ries"));
    this.I18n_seriesLabel.putValue("sv_SE", new String("serier"));
    this.I18n_seriesLabel.putValue("pt_PT", new String("s\303\251rie"));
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

    this.I18n_ageLabel.putValue("de", new String("Alt."));
    this.I18n_ageLabel.putValue("en_US", new String("Age"));
    this.I18n_ageLabel.putValue("es_MX", new String("Edad"));
    this.I18n_ageLabel.putValue("fr", new String("Age"));
    this.I18n_ageLabel.putValue("it", new String("Et\303\240"));
    this.I18n_ageLabel.putValue("pt_BR", new String("Idade"));
    this.I18n_ageLabel.putValue("sv_SE", new String("\303\205lder"));
    this.I18n_ageLabel.putValue("pt_PT", new String("Idade"));
    this.I18n_ageLabel.putValue("da_DK", new String("Alder"));
    this.I18n_ageLabel.putValue("fi_FI", new String("Ik\303\244"));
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
    this.I18n_weightLabel.putValue("da_DK", new String("V\303\246gt"));
    this.I18n_weightLabel.putValue("fi_FI", new String("Paino"));
    this.I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
    this.I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));

    this.Patian.putValue("1", new String("M"));
    this.Patian.putValue("2", new String("D"));
    this.Patian.putValue("3", new String("W"));

    this.I18n_image1Label.putValue("de", new String("Ein Bild"));
    this.I18n_image1Label.putValue("en_US", new String("one image"));
    this.I18n_image1Label.putValue("es_MX", new String("una imagen"));
    this.I18n_image1Label.putValue("fr", new String("une image"));
    this.I18n_image1Label.putValue("it", new String("un'immagine"));
    this.I18n_image1Label.putValue("pt_BR", new String("uma imagem"));
    this.I18n_image1Label.putValue("sv_SE", new String("en bild"));
    this.I18n_image1Label.putValue("pt_PT", new String("uma image"));
    this.I18n_image1Label.putValue("da_DK", new String("\303\251t billede"));
    this.I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
    this.I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
    this.I18n_image1Label.putValue("nl_NL", new String("\303\251\303\251n afbeelding"));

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
    this.I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\303\263n de marca"));
    this.I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\303\250res"));
    this.I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
    this.I18n_tagfaLabel.putValue("pt_BR", new String("\303\202ngulo de desvio da marca"));
    this.I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
    this.I18n_tagfaLabel.putValue("pt_PT", new String("\303\202ngulo de invers\303\243o da etiqueta "));
    this.I18n_tagfaLabel.putValue("da_DK", new String("M\303\246r.vendVink"));
    this.I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\303\244\303\244nt\303\266kul"));
    this.I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
    this.I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));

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
    this.I18n_examLabel.putValue("sv_SE", new String("Unders\303\266kning"));
    this.I18n_examLabel.putValue("pt_PT", new String("Exame"));
    this.I18n_examLabel.putValue("da_DK", new String("Unds."));
    this.I18n_examLabel.putValue("fi_FI", new String("Tutk"));
    this.I18n_examLabel.putValue("nb_NO", new String("Unders\303\270k."));
    this.I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));

    this.I18n_examination0Label.putValue("de", new String("Keine Unters."));
    this.I18n_examination0Label.putValue("en_US", new String("no examination"));
    this.I18n_examination0Label.putValue("es_MX", new String("sin examen"));
    this.I18n_examination0Label.putValue("fr", new String("aucun examen"));
    this.I18n_examination0Label.putValue("it", new String("nessun esame"));
    this.I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
    this.I18n_examination0Label.putValue("sv_SE", new String("ingen unders\303\266kning"));
    this.I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
    this.I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
    this.I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
    this.I18n_examination0Label.putValue("nb_NO", new String("ingen unders\303\270k."));
    this.I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));

    this.I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
    this.I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
    this.I18n_tagorLabel.putValue("es_MX", new String("Orientaci\303\263n de marca"));
    this.I18n_tagorLabel.putValue("fr", new String("Orientation rep\303\250res"));
    this.I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
    this.I18n_tagorLabel.putValue("pt_BR", new String("Orienta\303\247\303\243o da marca"));
    this.I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
    this.I18n_tagorLabel.putValue("pt_PT", new String("Orienta\303\247\303\243o da etiqueta"));
    this.I18n_tagorLabel.putValue("da_DK", new String("M\303\246rkeretning"));
    this.I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
    this.I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
    this.I18n_tagorLabel.putValue("nl_NL", new String("Tagori\303\253ntatie"));

    this.I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\303\244lt (FOV)"));
    this.I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
    this.I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));

    this.I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
    this.I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
    this.I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
    this.I18n_landmarkLabel.putValue("fr", new String("Rep\303\250re"));
    this.I18n_landmarkLabel.putValue("it", new String("Marcatura"));
    this.I18n_landmarkLabel.putValue("pt_BR", new String("Marca\303\247\303\243o"));
    this.I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\303\244rke"));
    this.I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
    this.I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
    this.I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
    this.I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
    this.I18n_landmarkLabel.putValue("nl_NL", new String("Ori\303\253ntatiepunt"));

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
    this.I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\303\251rie"));
    this.I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
    this.I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\303\247\303\243o de s\303\251rie"));
    this.I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
    this.I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\303\247\303\243o da s\303\251rie"));
    this.I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse"));
    this.I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus"));
    this.I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse"));
    this.I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving"));

    this.I18n_matrixAbrv.putValue("de", new String("Matrx"));
    this.I18n_matrixAbrv.putValue("en_US", new String("Matrx"));
    this.I18n_matrixAbrv.putValue("es_MX", new String("Matrz"));
    this.I18n_matrixAbrv.putValue("fr", new String("Matrc"));
    this.I18n_matrixAbrv.putValue("it", new String("Mt.ce"));
    this.I18n_matrixAbrv.putValue("pt_BR", new String("Matrx"));
    this.I18n_matrixAbrv.putValue("sv_SE", new String("Matris"));
    this.I18n_matrixAbrv.putValue("pt_PT", new String("Matrx"));
    this.I18n_matrixAbrv.putValue("da_DK", new String("Matrx"));
    this.I18n_matrixAbrv.putValue("fi_FI", new String("Matr."));
    this.I18n_matrixAbrv.putValue("nb_NO", new String("Matr"));
    this.I18n_matrixAbrv.putValue("nl_NL", new String("Matrx"));

    this.MachineType.putValue("0", new String("Foreign"));
    this.MachineType.putValue("1", new String("Genesis image"));
    this.MachineType.putValue("2", new String("HPS1440"));
    this.MachineType.putValue("3", new String("TDS 2010"));
    this.MachineType.putValue("4", new String("TDS 2020"));
    this.MachineType.putValue("5", new String("TDS 2060"));
    this.MachineType.putValue("6", new String("Signa"));
    this.MachineType.putValue("7", new String("CT9800"));
    this.MachineType.putValue("8", new String("CT9800 Q"));
    this.MachineType.putValue("9", new String("CT9800 QHL"));
    this.MachineType.putValue("10", new String("EMI_9800"));
    this.MachineType.putValue("11", new String("CT_8800_9800"));
    this.MachineType.putValue("12", new String("CT9600"));
    this.MachineType.putValue("13", new String("CT HiLight Adv"));
    this.MachineType.putValue("14", new String("CT HiSpeed Adv"));
    this.MachineType.putValue("15", new String("CT HiSpeed Adv VX"));
    this.MachineType.putValue("16", new String("RESONA"));
    this.MachineType.putValue("17", new String("VECTRA"));
    this.MachineType.putValue("18", new String("MR MAX"));
    this.MachineType.putValue("19", new String("CTMAX"));
    this.MachineType.putValue("20", new String("CTPACE"));
    this.MachineType.putValue("21", new String("CTSYTEC 2000"));
    this.MachineType.putValue("22", new String("CTSYTEC 3000"));
    this.MachineType.putValue("23", new String("CTSYTEC 4000"));
    this.MachineType.putValue("24", new String("CTSYTEC 6000"));
    this.MachineType.putValue("25", new String("CTSYTEC 8000"));
    this.MachineType.putValue("26", new String("CT HiSpeed Adv"));
    this.MachineType.putValue("27", new String("SIGNA PERFORMANCE PLUS"));
    this.MachineType.putValue("28", new String("SIGNA ADVANTAGE"));
    this.MachineType.putValue("29", new String("RESONA PLUS"));
    this.MachineType.putValue("30", new String("MR MAX PLUS"));
    this.MachineType.putValue("31", new String("MR MAX COMPACT"));
    this.MachineType.putValue("32", new String("MRVECTRA"));
    this.MachineType.putValue("33", new String("SIERRA"));
    this.MachineType.putValue("34", new String("CT HiSpeed Adv"));
    this.MachineType.putValue("35", new String("CT HiSpeed Adv"));
    this.MachineType.putValue("36", new String("GE PRODUCT"));
    this.MachineType.putValue("37", new String("NON GE PRODUCT"));
    this.MachineType.putValue("38", new String("HiSpeed CT/i"));
    this.MachineType.putValue("39", new String("SIGNA VMX"));
    this.MachineType.putValue("40", new String("SIGNA LIGHTNING"));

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

    this.I18n_rtpointLabel.putValue("de", new String("Atemausl\303\266sungspunkt"));
    this.I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
    this.I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
    this.I18n_rtpointLabel.putValue("fr", new String("Point de d\303\251clenchement de synchro respiratoire"));
    this.I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
    this.I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\303\247\303\243o respirat\303\263ria"));
    this.I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
    this.I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\303\263ria "));
    this.I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\303\270ser"));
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

    this.RotatePossibilities.putValue("90", new String("90"));
    this.RotatePossibilities.putValue("180", new String("180"));
    this.RotatePossibilities.putValue("270", new String("270"));
    this.RotatePossibilities.putValue("90F", new String("90"));
    this.RotatePossibilities.putValue("270F", new String("90"));

    this.Position.putValue("1", new String("Supine"));
    this.Position.putValue("2", new String("Prone"));
    this.Position.putValue("4", new String("Decubitus Left"));
    this.Position.putValue("8", new String("Decubitus Right"));

    this.I18n_numberAbrv.putValue("de", new String("Nr."));
    this.I18n_numberAbrv.putValue("en_US", new String("Nb"));
    this.I18n_numberAbrv.putValue("es_MX", new String("N\302\272"));
    this.I18n_numberAbrv.putValue("fr", new String("Nb"));
    this.I18n_numberAbrv.putValue("it", new String("N."));
    this.I18n_numberAbrv.putValue("pt_BR", new String("N\302\272"));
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
    this.I18n_examination1Label.putValue("sv_SE", new String("en unders\303\266kning"));
    this.I18n_examination1Label.putValue("pt_PT", new String("um exame"));
    this.I18n_examination1Label.putValue("da_DK", new String("\303\251n unders\303\270gel."));
    this.I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
    this.I18n_examination1Label.putValue("nb_NO", new String("en unders\303\270kelse"));
    this.I18n_examination1Label.putValue("nl_NL", new String("\303\251\303\251n onderzoek"));

    this.I18n_tagLabel.putValue("de", new String("Muster"));
    this.I18n_tagLabel.putValue("en_US", new String("Tag"));
    this.I18n_tagLabel.putValue("es_MX", new String("Marca"));
    this.I18n_tagLabel.putValue("fr", new String("Rep\303\250res"));
    this.I18n_tagLabel.putValue("it", new String("Rif."));
    this.I18n_tagLabel.putValue("pt_BR", new String("Marca"));
    this.I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
    this.I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
    this.I18n_tagLabel.putValue("da_DK", new String("M\303\246r"));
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
    this.I18n_seriesAbrv.putValue("fr", new String("S\303\251r"));
    this.I18n_seriesAbrv.putValue("it", new String("Ser"));
    this.I18n_seriesAbrv.putValue("pt_BR", new String("S\303\251r"));
    this.I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
    this.I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
    this.I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
    this.I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
    this.I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
    this.I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));

    this.I18n_triggerDelayAbrv.putValue("de", new String("VERZ\303\226G"));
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

    this.I18n_numExitationsAbrv.putValue("de", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("en_US", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("es_MX", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("fr", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("it", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("pt_BR", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("sv_SE", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("pt_PT", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("da_DK", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("fi_FI", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("nb_NO", new String("NEX"));
    this.I18n_numExitationsAbrv.putValue("nl_NL", new String("NEX"));

    this.I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich"));
    this.I18n_scoutRangeLabel.putValue("en_US", new String("Scout range"));
    this.I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout"));
    this.I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout"));
    this.I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout"));
    this.I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\303\247\303\243o de Explorador"));
    this.I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\303\245ng"));
    this.I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\303\247\303\243o do scout "));
    this.I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
    this.I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
    this.I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
    this.I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));

    this.VasCollapse.putValue("1", new String("COL "));
    this.VasCollapse.putValue("2", new String("MAG "));
    this.VasCollapse.putValue("3", new String("R/L "));
    this.VasCollapse.putValue("4", new String("A/P "));
    this.VasCollapse.putValue("5", new String("S/I "));
    this.VasCollapse.putValue("6", new String("PJN "));
    this.VasCollapse.putValue("7", new String("ALL "));
    this.VasCollapse.putValue("8", new String("OMAG "));
    this.VasCollapse.putValue("9", new String("OR/L "));
    this.VasCollapse.putValue("10", new String("OA/P "));
    this.VasCollapse.putValue("11", new String("OS/I "));
    this.VasCollapse.putValue("12", new String("OALL "));
    this.VasCollapse.putValue("13", new String("OCOL "));
    this.VasCollapse.putValue("14", new String("T2 "));
    this.VasCollapse.putValue("15", new String("CMB "));
    this.VasCollapse.putValue("16", new String("DTI "));
    this.VasCollapse.putValue("17", new String("eADC "));
    this.VasCollapse.putValue("18", new String("FA "));
    this.VasCollapse.putValue("19", new String("T2WT "));
    this.VasCollapse.putValue("20", new String("ADC "));
    this.VasCollapse.putValue("21", new String("SDC "));
    this.VasCollapse.putValue("22", new String("VDC "));
    this.VasCollapse.putValue("23", new String("MDC "));
    this.VasCollapse.putValue("24", new String("VR "));
    this.VasCollapse.putValue("25", new String("RA "));
    this.VasCollapse.putValue("26", new String("SA-Ua "));
    this.VasCollapse.putValue("27", new String("VA-Ua "));
    this.VasCollapse.putValue("28", new String("VS-Ua "));
    this.VasCollapse.putValue("29", new String("MinEV "));
    this.VasCollapse.putValue("30", new String("MidEV "));
    this.VasCollapse.putValue("31", new String("MaxEV "));
    this.VasCollapse.putValue("32", new String("VAR "));
    this.VasCollapse.putValue("33", new String("SUB "));
    this.VasCollapse.putValue("34", new String("W "));
    this.VasCollapse.putValue("35", new String("F "));
    this.VasCollapse.putValue("36", new String("InPh "));
    this.VasCollapse.putValue("37", new String("OutPh "));
    this.VasCollapse.putValue("38", new String("Fmap "));

    this.I18n_coilLabel.putValue("de", new String("Spule"));
    this.I18n_coilLabel.putValue("en_US", new String("Coil"));
    this.I18n_coilLabel.putValue("es_MX", new String("Bobina"));
    this.I18n_coilLabel.putValue("fr", new String("Antenne"));
    this.I18n_coilLabel.putValue("it", new String("Bobina"));
    this.I18n_coilLabel.putValue("pt_BR", new String("Bobina"));
    this.I18n_coilLabel.putValue("sv_SE", new String("Spole"));
    this.I18n_coilLabel.putValue("pt_PT", new String("Bobina"));
    this.I18n_coilLabel.putValue("da_DK", new String("AlSpoleg"));
    this.I18n_coilLabel.putValue("fi_FI", new String("Kela"));
    this.I18n_coilLabel.putValue("nb_NO", new String("Coil"));
    this.I18n_coilLabel.putValue("nl_NL", new String("Spoel"));

    this.I18n_prone.putValue("de", new String("Bauch"));
    this.I18n_prone.putValue("en_US", new String("Prone"));
    this.I18n_prone.putValue("es_MX", new String("Prono"));
    this.I18n_prone.putValue("fr", new String("Ventre"));
    this.I18n_prone.putValue("it", new String("Prono"));
    this.I18n_prone.putValue("pt_BR", new String("Prono"));
    this.I18n_prone.putValue("sv_SE", new String("P\303\245 rygg"));
    this.I18n_prone.putValue("pt_PT", new String("Prona\303\247\303\243o"));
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
    this.I18n_left.putValue("fr", new String("\303\240 gauche"));
    this.I18n_left.putValue("it", new String("sinistra"));
    this.I18n_left.putValue("pt_BR", new String("\303\240 esquerda"));
    this.I18n_left.putValue("sv_SE", new String("v\303\244nster"));
    this.I18n_left.putValue("pt_PT", new String("esquerda"));
    this.I18n_left.putValue("da_DK", new String("ven."));
    this.I18n_left.putValue("fi_FI", new String("vas"));
    this.I18n_left.putValue("nb_NO", new String("venst"));
    this.I18n_left.putValue("nl_NL", new String("links"));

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
    this.I18n_historyLabel.putValue("pt_BR", new String("Hist\303\263rico"));
    this.I18n_historyLabel.putValue("sv_SE", new String("Historik"));
    this.I18n_historyLabel.putValue("pt_PT", new String("Hist\303\263rico"));
    this.I18n_historyLabel.putValue("da_DK", new String("Histo."));
    this.I18n_historyLabel.putValue("fi_FI", new String("Histor."));
    this.I18n_historyLabel.putValue("nb_NO", new String("Hist."));
    this.I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));

    this.Ps_Flag.putValue("0", new String(""));
    this.Ps_Flag.putValue("1", new String("a"));
    this.Ps_Flag.putValue("2", new String("A"));
    this.Ps_Flag.putValue("3", new String("M"));
    this.Ps_Flag.putValue("4", new String("aM"));
    this.Ps_Flag.putValue("5", new String("AM"));

    this.VasMode.putValue("0", new String(""));
    this.VasMode.putValue("1", new String("TOF/"));
    this.VasMode.putValue("2", new String("PC/"));
    this.VasMode.putValue("3", new String("ANGIO/"));

    this.I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
    this.I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
    this.I18n_cineimLabel.putValue("es_MX", new String("M\303\251todo de interpolaci\303\263n"));
    this.I18n_cineimLabel.putValue("fr", new String("M\303\251thode d'interpolation"));
    this.I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
    this.I18n_cineimLabel.putValue("pt_BR", new String("M\303\251todo de interpola\303\247\303\243o"));
    this.I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
    this.I18n_cineimLabel.putValue("pt_PT", new String("M\303\251todo de interpola\303\247\303\243o"));
    this.I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
    this.I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
    this.I18n_cineimLabel.putValue("nb_NO", new String("Innf\303\270yingsmetode"));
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
    this.I18n_imagesLabel.putValue("es_MX", new String("im\303\241genes"));
    this.I18n_imagesLabel.putValue("fr", new String("images"));
    this.I18n_imagesLabel.putValue("it", new String("immagini"));
    this.I18n_imagesLabel.putValue("pt_BR", new String("imagens"));
    this.I18n_imagesLabel.putValue("sv_SE", new String("bilder"));
    this.I18n_imagesLabel.putValue("pt_PT", new String("imagens"));
    this.I18n_imagesLabel.putValue("da_DK", new String("bill."));
    this.I18n_imagesLabel.putValue("fi_FI", new String("kuvat"));
    this.I18n_imagesLabel.putValue("nb_NO", new String("bilder"));
    this.I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen"));

    this.I18n_month12.putValue("de_DE", new String("Dez"));
    this.I18n_month12.putValue("en_US", new String("Dec"));
    this.I18n_month12.putValue("es_MX", new String("dic"));
    this.I18n_month12.putValue("fr_FR", new String("d\303\251c"));
    this.I18n_month12.putValue("it_IT", new String("dic"));
    this.I18n_month12.putValue("pt_BR", new String("dez"));
    this.I18n_month12.putValue("sv_SE", new String("Dec"));
    this.I18n_month12.putValue("pt_PT", new String("Dez"));
    this.I18n_month12.putValue("da_DK", new String("Dec"));
    this.I18n_month12.putValue("fi_FI", new String("Jou"));
    this.I18n_month12.putValue("nb_NO", new String("Des"));
    this.I18n_month12.putValue("nl_NL", new String("Dec"));

    this.I18n_vertical.putValue("de", new String("vertikal"));
    this.I18n_vertical.putValue("en_US", new String("vertical"));
    this.I18n_vertical.putValue("es_MX", new String("sentado"));
    this.I18n_vertical.putValue("fr", new String("assis"));
    this.I18n_vertical.putValue("it", new String("seduto"));
    this.I18n_vertical.putValue("pt_BR", new String("sentado"));
    this.I18n_vertical.putValue("sv_SE", new String("lodr\303\244tt"));
    this.I18n_vertical.putValue("pt_PT", new String("vertical"));
    this.I18n_vertical.putValue("da_DK", new String("vertikal"));
    this.I18n_vertical.putValue("fi_FI", new String("pysty"));
    this.I18n_vertical.putValue("nb_NO", new String("vertikal"));
    this.I18n_vertical.putValue("nl_NL", new String("verticaal"));

    this.I18n_month11.putValue("de_DE", new String("Nov"));
    this.I18n_month11.putValue("en_US", new String("Nov"));
    this.I18n_month11.putValue("es_MX", new String("nov"));
    this.I18n_month11.putValue("fr_FR", new String("nov"));
    this.I18n_month11.putValue("it_IT", new String("nov"));
    this.I18n_month11.putValue("pt_BR", new String("nov"));
    this.I18n_month11.putValue("sv_SE", new String("Nov"));
    this.I18n_month11.putValue("pt_PT", new String("Nov"));
    this.I18n_month11.putValue("da_DK", new String("Nov"));
    this.I18n_month11.putValue("fi_FI", new String("Mar"));
    this.I18n_month11.putValue("nb_NO", new String("Nov"));
    this.I18n_month11.putValue("nl_NL", new String("Nov"));

    this.I18n_month10.putValue("de_DE", new String("Okt"));
    this.I18n_month10.putValue("en_US", new String("Oct"));
    this.I18n_month10.putValue("es_MX", new String("oct"));
    this.I18n_month10.putValue("fr_FR", new String("oct"));
    this.I18n_month10.putValue("it_IT", new String("ott"));
    this.I18n_month10.putValue("pt_BR", new String("out"));
    this.I18n_month10.putValue("sv_SE", new String("Okt"));
    this.I18n_month10.putValue("pt_PT", new String("Out"));
    this.I18n_month10.putValue("da_DK", new String("Okt"));
    this.I18n_month10.putValue("fi_FI", new String("Lok"));
    this.I18n_month10.putValue("nb_NO", new String("Okt"));
    this.I18n_month10.putValue("nl_NL", new String("Okt"));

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

    this.nbGroups = 66;

    this.groupOn = new boolean[this.nbGroups];
    this.groupName = new String[this.nbGroups];

    this.groupName[22] = "partial";
    this.groupName[65] = "none";
    this.groupName[5] = "System_Name";
    this.groupName[23] = "Report_Cursor";
    this.groupName[0] = "all";
    this.groupName[13] = "Right_Marker";
    this.groupName[15] = "Scan_Time";
    this.groupName[8] = "geometry";
    this.groupName[9] = "Scan_Parameters";
    this.groupName[12] = "Left_Marker";
    this.groupName[1] = "Hospital_Name";
    this.groupName[50] = "Windowing";
    this.groupName[19] = "Scan_bottom";
    this.groupName[21] = "Graphic_Results";
    this.groupName[18] = "Thick_Space";
    this.groupName[16] = "Date_Of_Birth";
    this.groupName[6] = "Scan_Date";
    this.groupName[10] = "Top_Marker";
    this.groupName[3] = "Patient_Id";
    this.groupName[11] = "Bottom_Marker";
    this.groupName[49] = "Filter";
    this.groupName[57] = "Accession_Number";
    this.groupName[14] = "Patient_Name";
    this.groupName[4] = "ESI_Information";

    this.groupName[2] = "";
    this.groupName[7] = "";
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
    this.groupName[55] = "";
    this.groupName[56] = "";
    this.groupName[58] = "";
    this.groupName[59] = "";
    this.groupName[60] = "";
    this.groupName[61] = "";
    this.groupName[62] = "";
    this.groupName[63] = "";
    this.groupName[64] = "";

    ApGroup topall = null;
    addTopGroup(topall = new ApGroup(this, "partial", 22));
    addGroup(topall);
    topall.addChild("Scan_Parameters");
    ApGroup nullgroup = new ApGroup(this, "Scan_Parameters", 9);
    nullgroup.setI18n(0, "Scan_Parameters");
    nullgroup.setI18n(2, "acquisition");
    nullgroup.setI18n(1, "exploraci\303\263n");
    nullgroup.setI18n(4, "Scan");
    nullgroup.setI18n(3, "scansione");
    nullgroup.setI18n(5, "corte");
    addGroup(nullgroup);
    topall.addChild("Accession_Number");
    nullgroup = new ApGroup(this, "Accession_Number", 57);
    addGroup(nullgroup);
    topall.addChild("Date_Of_Birth");
    nullgroup = new ApGroup(this, "Date_Of_Birth", 16);
    nullgroup.setI18n(0, "date_of_birth");
    nullgroup.setI18n(2, "date de naissance du patient");
    nullgroup.setI18n(1, "fecha de nac. del paciente");
    nullgroup.setI18n(4, "Geb.datum des Patienten");
    nullgroup.setI18n(3, "Data di nascita paziente");
    nullgroup.setI18n(5, "data de nascimento do paciente");
    addGroup(nullgroup);
    topall.addChild("ESI_Information");
    nullgroup = new ApGroup(this, "ESI_Information", 4);
    nullgroup.setI18n(0, "ESI_Information");
    nullgroup.setI18n(2, "esi");
    nullgroup.setI18n(1, "esi");
    nullgroup.setI18n(4, "esi");
    nullgroup.setI18n(3, "esi");
    nullgroup.setI18n(5, "esi");
    addGroup(nullgroup);
    topall.addChild("Graphic_Results");
    nullgroup = new ApGroup(this, "Graphic_Results", 21);
    addGroup(nullgroup);
    nullgroup.addChild("Report_Cursor");
    nullgroup = new ApGroup(this, "Report_Cursor", 23);
    addGroup(nullgroup);
    topall.addChild("Thick_Space");
    nullgroup = new ApGroup(this, "Thick_Space", 18);
    nullgroup.setI18n(0, "Thick Space");
    nullgroup.setI18n(2, "Espace \303\251pais");
    nullgroup.setI18n(1, "");
    nullgroup.setI18n(4, "Dicker Abstand");
    nullgroup.setI18n(3, "Spazio spesso");
    nullgroup.setI18n(5, "");
    nullgroup.setI18n(6, "Bredt mellomrom");
    addGroup(nullgroup);
    topall.addChild("Bottom_Marker");
    nullgroup = new ApGroup(this, "Bottom_Marker", 11);
    nullgroup.setI18n(0, "bottom");
    nullgroup.setI18n(2, "bas");
    nullgroup.setI18n(1, "abajo");
    nullgroup.setI18n(4, "Unten");
    nullgroup.setI18n(3, "basso");
    nullgroup.setI18n(5, "baixo");
    addGroup(nullgroup);
    topall.addChild("Windowing");
    nullgroup = new ApGroup(this, "Windowing", 50);
    addGroup(nullgroup);
    topall.addChild("Top_Marker");
    nullgroup = new ApGroup(this, "Top_Marker", 10);
    nullgroup.setI18n(0, "top");
    nullgroup.setI18n(2, "haut");
    nullgroup.setI18n(1, "arriba.");
    nullgroup.setI18n(4, "Oben");
    nullgroup.setI18n(3, "alto");
    nullgroup.setI18n(5, "cima");
    addGroup(nullgroup);
    topall.addChild("Right_Marker");
    nullgroup = new ApGroup(this, "Right_Marker", 13);
    nullgroup.setI18n(0, "right");
    nullgroup.setI18n(2, "droite");
    nullgroup.setI18n(1, "derecha");
    nullgroup.setI18n(4, "Rechts");
    nullgroup.setI18n(3, "destra");
    nullgroup.setI18n(5, "direita");
    addGroup(nullgroup);
    topall.addChild("geometry");
    nullgroup = new ApGroup(this, "geometry", 8);
    nullgroup.setI18n(0, "geometry");
    nullgroup.setI18n(2, "g\303\251om\303\251trie");
    nullgroup.setI18n(1, "geometr\303\255a");
    nullgroup.setI18n(4, "Geometrie");
    nullgroup.setI18n(3, "geometria");
    nullgroup.setI18n(5, "geometria");
    addGroup(nullgroup);
    topall.addChild("Patient_Name");
    nullgroup = new ApGroup(this, "Patient_Name", 14);
    nullgroup.setI18n(0, "Patient_Name");
    nullgroup.setI18n(2, "Nom_du_patient");
    nullgroup.setI18n(1, "Nombre_del_paciente");
    nullgroup.setI18n(4, "Patientenname");
    nullgroup.setI18n(3, "nome_paziente");
    nullgroup.setI18n(5, "here");
    addGroup(nullgroup);
    topall.addChild("Left_Marker");
    nullgroup = new ApGroup(this, "Left_Marker", 12);
    nullgroup.setI18n(0, "left");
    nullgroup.setI18n(2, "gauche");
    nullgroup.setI18n(1, "izquierda");
    nullgroup.setI18n(4, "Links");
    nullgroup.setI18n(3, "sinistra");
    nullgroup.setI18n(5, "esquerda");
    addGroup(nullgroup);
    topall.addChild("Scan_Date");
    nullgroup = new ApGroup(this, "Scan_Date", 6);
    nullgroup.setI18n(0, "date");
    nullgroup.setI18n(2, "date");
    nullgroup.setI18n(1, "fecha");
    nullgroup.setI18n(4, "Datum");
    nullgroup.setI18n(3, "data");
    nullgroup.setI18n(5, "data");
    addGroup(nullgroup);
    topall = new ApGroup(this, "none", 65);
    addTopGroup(topall);
    addGroup(topall);
    topall.addChild("Graphic_Results");
    topall.addChild("Windowing");
    topall = new ApGroup(this, "all", 0);
    addTopGroup(topall);
    addGroup(topall);
    topall.addChild("System_Name");
    nullgroup = new ApGroup(this, "System_Name", 5);
    nullgroup.setI18n(0, "system");
    nullgroup.setI18n(2, "syst\303\250me");
    nullgroup.setI18n(1, "sistema");
    nullgroup.setI18n(4, "System");
    nullgroup.setI18n(3, "sistema");
    nullgroup.setI18n(5, "sistema");
    addGroup(nullgroup);
    topall.addChild("Report_Cursor");
    topall.addChild("Right_Marker");
    topall.addChild("Scan_Time");
    nullgroup = new ApGroup(this, "Scan_Time", 15);
    nullgroup.setI18n(0, "Scan_Time");
    nullgroup.setI18n(2, "heure");
    nullgroup.setI18n(1, "hora");
    nullgroup.setI18n(4, "Zeit");
    nullgroup.setI18n(3, "ora");
    nullgroup.setI18n(5, "hora");
    addGroup(nullgroup);
    topall.addChild("geometry");
    topall.addChild("Scan_Parameters");
    topall.addChild("Left_Marker");
    topall.addChild("Hospital_Name");
    nullgroup = new ApGroup(this, "Hospital_Name", 1);
    nullgroup.setI18n(0, "hospital");
    nullgroup.setI18n(2, "hospital");
    nullgroup.setI18n(1, "hospital");
    nullgroup.setI18n(4, "Krankenhaus");
    nullgroup.setI18n(3, "ospedale");
    nullgroup.setI18n(5, "hospital");
    addGroup(nullgroup);
    topall.addChild("Windowing");
    topall.addChild("Scan_bottom");
    nullgroup = new ApGroup(this, "Scan_bottom", 19);
    addGroup(nullgroup);
    topall.addChild("Graphic_Results");
    topall.addChild("Thick_Space");
    topall.addChild("Date_Of_Birth");
    topall.addChild("Scan_Date");
    topall.addChild("Top_Marker");
    topall.addChild("Patient_Id");
    nullgroup = new ApGroup(this, "Patient_Id", 3);
    nullgroup.setI18n(0, "Patient_Id");
    nullgroup.setI18n(2, "ID_de_paciente");
    nullgroup.setI18n(1, "ID_de_paciente");
    nullgroup.setI18n(4, "Patienten-ID");
    nullgroup.setI18n(3, "ID_paziente");
    nullgroup.setI18n(5, "nome_do_paciente");
    addGroup(nullgroup);
    topall.addChild("Bottom_Marker");
    topall.addChild("Filter");
    nullgroup = new ApGroup(this, "Filter", 49);
    addGroup(nullgroup);
    topall.addChild("Accession_Number");
    topall.addChild("Patient_Name");
    topall.addChild("ESI_Information");

    varselect_rendering_mode renderingMode = new varselect_rendering_mode();
    this.assigners.put("select_rendering_mode", renderingMode);

    varrasSouth south = new varrasSouth();
    this.assigners.put("rasSouth", south);

    varselect_view_type viewType = new varselect_view_type();
    this.assigners.put("select_view_type", viewType);

    varrasWest west = new varrasWest();
    this.assigners.put("rasWest", west);

    varrasNorth north = new varrasNorth();
    this.assigners.put("rasNorth", north);

    varwindowWidth width = new varwindowWidth();
    this.assigners.put("windowWidth", width);

    varcurrentOrientation orientation = new varcurrentOrientation();
    this.assigners.put("currentOrientation", orientation);

    varwindowTitle title = new varwindowTitle();
    this.assigners.put("windowTitle", title);

    varreportPixel_V pixelV = new varreportPixel_V();
    this.assigners.put("reportPixel_V", pixelV);

    varreportPixel_S pixelS = new varreportPixel_S();
    this.assigners.put("reportPixel_S", pixelS);

    varreportPixel_R pixelR = new varreportPixel_R();
    this.assigners.put("reportPixel_R", pixelR);

    varreportPixel_A pixelA = new varreportPixel_A();
    this.assigners.put("reportPixel_A", pixelA);

    varselect_shutter_mode shutterMode = new varselect_shutter_mode();
    this.assigners.put("select_shutter_mode", shutterMode);

    varimagelocation imageLocation = new varimagelocation();
    this.assigners.put("imagelocation", imageLocation);

    varroiResult3 roi3 = new varroiResult3();
    this.assigners.put("roiResult3", roi3);

    varroiResult2 roi2 = new varroiResult2();
    this.assigners.put("roiResult2", roi2);

    varroiResult1 roi1 = new varroiResult1();
    this.assigners.put("roiResult1", roi1);

    varstretchDescription stretch = new varstretchDescription();
    this.assigners.put("stretchDescription", stretch);

    varcurrentFilterDescription filter = new varcurrentFilterDescription();
    this.assigners.put("currentFilterDescription", filter);

    varzoomFactor zoom = new varzoomFactor();
    this.assigners.put("zoomFactor", zoom);

    varselect_cutPlane cutPlane = new varselect_cutPlane();
    this.assigners.put("select_cutPlane", cutPlane);

    vartimedateFormat dateFormat = new vartimedateFormat();
    this.assigners.put("timedateFormat", dateFormat);

    varClipPatientName clipName = new varClipPatientName();
    this.assigners.put("ClipPatientName", clipName);

    varwindowLevel level = new varwindowLevel();
    this.assigners.put("windowLevel", level);

    varlang language = new varlang();
    this.assigners.put("lang", language);

    varrasEast east = new varrasEast();
    this.assigners.put("rasEast", east);

    this.dicomElements = new String[164];
    this.dicomElements[0] = "41,4118";
    this.dicomElements[1] = "39,4147";
    this.dicomElements[2] = "24,4352";
    this.dicomElements[3] = "24,135";
    this.dicomElements[4] = "24,4880";
    this.dicomElements[5] = "24,4880";
    this.dicomElements[6] = "24,4880";
    this.dicomElements[7] = "24,4880";
    this.dicomElements[8] = "24,4880";
    this.dicomElements[9] = "25,4300";
    this.dicomElements[10] = "67,4153";
    this.dicomElements[11] = "25,4260";
    this.dicomElements[12] = "32,4161";
    this.dicomElements[13] = "24,148";
    this.dicomElements[14] = "25,4239";
    this.dicomElements[15] = "33,4178";
    this.dicomElements[16] = "24,134";
    this.dicomElements[17] = "25,4126";
    this.dicomElements[18] = "32,55";
    this.dicomElements[19] = "67,4144";
    this.dicomElements[20] = "25,4312";
    this.dicomElements[21] = "25,4225";
    this.dicomElements[22] = "32,17";
    this.dicomElements[23] = "25,4255";
    this.dicomElements[24] = "16,16";
    this.dicomElements[25] = "24,4884";
    this.dicomElements[26] = "24,80";
    this.dicomElements[27] = "24,36";
    this.dicomElements[28] = "39,4149";
    this.dicomElements[29] = "16,64";
    this.dicomElements[30] = "39,4194";
    this.dicomElements[31] = "67,4103";
    this.dicomElements[32] = "8,128";
    this.dicomElements[33] = "8,34";
    this.dicomElements[34] = "41,4117";
    this.dicomElements[35] = "8,33";
    this.dicomElements[36] = "16,48";
    this.dicomElements[37] = "24,130";
    this.dicomElements[38] = "67,16";
    this.dicomElements[39] = "25,4252";
    this.dicomElements[40] = "25,4313";
    this.dicomElements[41] = "24,132";
    this.dicomElements[42] = "8,32";
    this.dicomElements[43] = "32,50";
    this.dicomElements[44] = "8,35";
    this.dicomElements[45] = "33,4177";
    this.dicomElements[46] = "33,4190";
    this.dicomElements[47] = "33,4187";
    this.dicomElements[48] = "33,4186";
    this.dicomElements[49] = "24,35";
    this.dicomElements[50] = "8,4192";
    this.dicomElements[51] = "24,4240";
    this.dicomElements[52] = "8,144";
    this.dicomElements[53] = "32,19";
    this.dicomElements[54] = "32,4160";
    this.dicomElements[55] = "25,4275";
    this.dicomElements[56] = "25,4320";
    this.dicomElements[57] = "25,4288";
    this.dicomElements[58] = "24,133";
    this.dicomElements[59] = "25,4274";
    this.dicomElements[60] = "32,16";
    this.dicomElements[61] = "67,4102";
    this.dicomElements[62] = "33,4182";
    this.dicomElements[63] = "25,4276";
    this.dicomElements[64] = "24,4882";
    this.dicomElements[65] = "67,4207";
    this.dicomElements[66] = "8,112";
    this.dicomElements[67] = "16,4112";
    this.dicomElements[68] = "25,4299";
    this.dicomElements[69] = "40,48";
    this.dicomElements[70] = "67,4243";
    this.dicomElements[71] = "39,4193";
    this.dicomElements[72] = "39,4192";
    this.dicomElements[73] = "24,4160";
    this.dicomElements[74] = "8,22";
    this.dicomElements[75] = "67,4141";
    this.dicomElements[76] = "39,4164";
    this.dicomElements[77] = "39,4162";
    this.dicomElements[78] = "24,4128";
    this.dicomElements[79] = "39,4163";
    this.dicomElements[80] = "67,4104";
    this.dicomElements[81] = "24,34";
    this.dicomElements[82] = "39,4145";
    this.dicomElements[83] = "40,17";
    this.dicomElements[84] = "25,4269";
    this.dicomElements[85] = "25,4272";
    this.dicomElements[86] = "24,4688";
    this.dicomElements[87] = "24,4192";
    this.dicomElements[88] = "25,4114";
    this.dicomElements[89] = "32,261";
    this.dicomElements[90] = "67,4239";
    this.dicomElements[91] = "67,4244";
    this.dicomElements[92] = "25,4222";
    this.dicomElements[93] = "24,136";
    this.dicomElements[94] = "24,128";
    this.dicomElements[95] = "67,4152";
    this.dicomElements[96] = "67,4152";
    this.dicomElements[97] = "67,4152";
    this.dicomElements[98] = "67,4152";
    this.dicomElements[99] = "67,4152";
    this.dicomElements[100] = "67,4152";
    this.dicomElements[101] = "67,4152";
    this.dicomElements[102] = "67,4152";
    this.dicomElements[103] = "67,4152";
    this.dicomElements[104] = "67,4152";
    this.dicomElements[105] = "67,4152";
    this.dicomElements[106] = "67,4152";
    this.dicomElements[107] = "67,4152";
    this.dicomElements[108] = "67,4152";
    this.dicomElements[109] = "33,4189";
    this.dicomElements[110] = "25,4271";
    this.dicomElements[111] = "33,4184";
    this.dicomElements[112] = "25,4273";
    this.dicomElements[113] = "39,4150";
    this.dicomElements[114] = "25,4186";
    this.dicomElements[115] = "24,20736";
    this.dicomElements[116] = "8,4112";
    this.dicomElements[117] = "24,131";
    this.dicomElements[118] = "8,80";
    this.dicomElements[119] = "33,4175";
    this.dicomElements[120] = "33,4183";
    this.dicomElements[121] = "25,4286";
    this.dicomElements[122] = "67,4192";
    this.dicomElements[123] = "25,4311";
    this.dicomElements[124] = "67,4236";
    this.dicomElements[125] = "67,4106";
    this.dicomElements[126] = "16,32";
    this.dicomElements[127] = "67,4251";
    this.dicomElements[128] = "67,4243";
    this.dicomElements[129] = "39,4145";
    this.dicomElements[130] = "67,4105";
    this.dicomElements[131] = "8,4158";
    this.dicomElements[132] = "24,32";
    this.dicomElements[133] = "24,33";
    this.dicomElements[134] = "25,4241";
    this.dicomElements[135] = "8,65";
    this.dicomElements[136] = "67,4149";
    this.dicomElements[137] = "39,4160";
    this.dicomElements[138] = "24,16";
    this.dicomElements[139] = "9,4122";
    this.dicomElements[140] = "24,145";
    this.dicomElements[141] = "32,4098";
    this.dicomElements[142] = "24,4232";
    this.dicomElements[143] = "32,256";
    this.dicomElements[144] = "24,149";
    this.dicomElements[145] = "8,50";
    this.dicomElements[146] = "8,49";
    this.dicomElements[147] = "8,48";
    this.dicomElements[148] = "40,16";
    this.dicomElements[149] = "8,51";
    this.dicomElements[150] = "8,4240";
    this.dicomElements[151] = "39,4146";
    this.dicomElements[152] = "25,4301";
    this.dicomElements[153] = "8,8";
    this.dicomElements[154] = "25,4338";
    this.dicomElements[155] = "33,4179";
    this.dicomElements[156] = "67,4148";
    this.dicomElements[157] = "25,4309";
    this.dicomElements[158] = "33,4188";
    this.dicomElements[159] = "24,129";
    this.dicomElements[160] = "24,4194";
    this.dicomElements[161] = "67,4140";
    this.dicomElements[162] = "67,4228";
    this.dicomElements[163] = "9,4100";
    initLayout();
  }


    // Registers every annotation segment of this layout with its position, colour, priority and group.
    void initLayout ()
    {
        ApSeg           Seg = null;
        ApLocation      Loc = null;
        ApAppearance    Apr = null;

        Seg     = new ApSeg();
        Loc     = new ApLocation(0,0,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 0;
        Seg.priority    = 9;
        Seg.name        = "ArasE";
        Seg.groupNumber = 13;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 1;
        Seg.priority    = 7;
        Seg.name        = "AHospName";
        Seg.groupNumber = 1;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(1,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 2;
        Seg.priority    = 7;
        Seg.name        = "AAccessionNumber";
        Seg.groupNumber = 57;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(2,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 3;
        Seg.priority    = 9;
        Seg.name        = "APatientName";
        Seg.groupNumber = 14;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 4;
        Seg.priority    = 5;
        Seg.name        = "ASex";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,1,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 5;
        Seg.priority    = 5;
        Seg.name        = "AAge";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,1,2);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 6;
        Seg.priority    = 5;
        Seg.name        = "AShortPatID";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(4,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 7;
        Seg.priority    = 7;
        Seg.name        = "ABirthDate";
        Seg.groupNumber = 16;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(5,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 8;
        Seg.priority    = 5;
        Seg.name        = "AAcqDate";
        Seg.groupNumber = 6;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(6,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 9;
        Seg.priority    = 5;
        Seg.name        = "AAcqTime";
        Seg.groupNumber = 15;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(7,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 10;
        Seg.priority    = 9;
        Seg.name        = "AzoomFactor";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(8,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 11;
        Seg.priority    = 9;
        Seg.name        = "AcurrentFL";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(9,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 12;
        Seg.priority    = 9;
        Seg.name        = "AcurrentROT";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 13;
        Seg.priority    = 7;
        Seg.name        = "AviewFilterType";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(11,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 14;
        Seg.priority    = 9;
        Seg.name        = "ArepPixR";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(12,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 15;
        Seg.priority    = 9;
        Seg.name        = "ArepPixA";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(13,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 16;
        Seg.priority    = 9;
        Seg.name        = "ArepPixS";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(14,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 17;
        Seg.priority    = 9;
        Seg.name        = "ArepPixV";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(15,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 18;
        Seg.priority    = 9;
        Seg.name        = "AMT8";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(16,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 19;
        Seg.priority    = 9;
        Seg.name        = "AVL1";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(17,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 20;
        Seg.priority    = 9;
        Seg.name        = "AVL2";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(18,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 21;
        Seg.priority    = 9;
        Seg.name        = "AVL3";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(19,1,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 22;
        Seg.priority    = 9;
        Seg.name        = "AVL4";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,2,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 23;
        Seg.priority    = 9;
        Seg.name        = "ArasN";
        Seg.groupNumber = 10;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 24;
        Seg.priority    = 5;
        Seg.name        = "Aselect_view_type";
        Seg.groupNumber = 5;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(1,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 25;
        Seg.priority    = 9;
        Seg.name        = "AEx";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(2,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 26;
        Seg.priority    = 9;
        Seg.name        = "ASe";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 27;
        Seg.priority    = 9;
        Seg.name        = "Aimagelocation";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(4,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 28;
        Seg.priority    = 9;
        Seg.name        = "Aselect_rendering_mode";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(4,3,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 29;
        Seg.priority    = 9;
        Seg.name        = "Aselect_cutPlane";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(5,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 30;
        Seg.priority    = 7;
        Seg.name        = "AHeartRate";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(6,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 31;
        Seg.priority    = 7;
        Seg.name        = "ATt";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(7,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 32;
        Seg.priority    = 7;
        Seg.name        = "ACPhase";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(8,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 33;
        Seg.priority    = 7;
        Seg.name        = "AFlow";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(8,3,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 34;
        Seg.priority    = 7;
        Seg.name        = "ABvalue";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(9,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 35;
        Seg.priority    = 7;
        Seg.name        = "AprepPulse";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 36;
        Seg.priority    = 7;
        Seg.name        = "ABolusChasing";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 37;
        Seg.priority    = 7;
        Seg.name        = "AEchoTrn";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,2);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 38;
        Seg.priority    = 7;
        Seg.name        = "AInterleaves";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,3);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 39;
        Seg.priority    = 7;
        Seg.name        = "AViewPerSeg";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,4);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 40;
        Seg.priority    = 7;
        Seg.name        = "ARapidFrame";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,5);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 41;
        Seg.priority    = 7;
        Seg.name        = "AThreshold";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(11,3,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 42;
        Seg.priority    = 7;
        Seg.name        = "AProjectionAngles";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,4,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 43;
        Seg.priority    = 9;
        Seg.name        = "ArasW";
        Seg.groupNumber = 12;
        setSeg (Seg);


        Seg     = new ApSeg();
        Loc     = new ApLocation(-11,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 44;
        Seg.priority    = 7;
        Seg.name        = "Aselect_shutter_mode";
        Seg.groupNumber = 9;
        setSeg (Seg);


        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 45;
        Seg.priority    = 7;
        Seg.name        = "APsdAnnot";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 46;
        Seg.priority    = 7;
        Seg.name        = "ASequenceName";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,2);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 47;
        Seg.priority    = 7;
        Seg.name        = "ASequenceVariant";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,3);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 48;
        Seg.priority    = 7;
        Seg.name        = "AScanSequence";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,4);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 49;
        Seg.priority    = 7;
        Seg.name        = "AFlipAngle";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-9,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 50;
        Seg.priority    = 7;
        Seg.name        = "ATr";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-8,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 51;
        Seg.priority    = 7;
        Seg.name        = "ATe";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-7,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 52;
        Seg.priority    = 7;
        Seg.name        = "AEchoNum";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-7,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 53;
        Seg.priority    = 7;
        Seg.name        = "ABandwidth";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-7,5,2);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 54;
        Seg.priority    = 7;
        Seg.name        = "ARcvrType";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-6,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 55;
        Seg.priority    = 7;
        Seg.name        = "AInvTime";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-5,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 56;
        Seg.priority    = 7;
        Seg.name        = "ACType";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-5,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 57;
        Seg.priority    = 7;
        Seg.name        = "AFiltering";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-4,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 58;
        Seg.priority    = 5;
        Seg.name        = "AFOV";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-3,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 59;
        Seg.priority    = 7;
        Seg.name        = "AThk";
        Seg.groupNumber = 18;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-3,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 60;
        Seg.priority    = 7;
        Seg.name        = "ASpacing";
        Seg.groupNumber = 18;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 61;
        Seg.priority    = 7;
        Seg.name        = "AScanLocation";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 62;
        Seg.priority    = 7;
        Seg.name        = "AScantime";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,2);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 63;
        Seg.priority    = 7;
        Seg.name        = "APausetime";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,3);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 64;
        Seg.priority    = 7;
        Seg.name        = "ANum3Dslabs";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-1,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 65;
        Seg.priority    = 7;
        Seg.name        = "AAcquisitionMatrix";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-1,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 66;
        Seg.priority    = 7;
        Seg.name        = "ANumAverage";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 67;
        Seg.priority    = 7;
        Seg.name        = "ASeSpecAcq";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 68;
        Seg.priority    = 7;
        Seg.name        = "AScanOptions";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,2);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 69;
        Seg.priority    = 7;
        Seg.name        = "ASeDesc";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,3);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 70;
        Seg.priority    = 7;
        Seg.name        = "ARampedDirection";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,4);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 71;
        Seg.priority    = 7;
        Seg.name        = "ATagging";
        Seg.groupNumber = 19;
        setSeg (Seg);


        Seg     = new ApSeg();
        Loc     = new ApLocation(0,6,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 72;
        Seg.priority    = 9;
        Seg.name        = "ArasS";
        Seg.groupNumber = 11;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-7,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 73;
        Seg.priority    = 7;
        Seg.name        = "ARTTimer";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-6,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 74;
        Seg.priority    = 7;
        Seg.name        = "AtiltAverage";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-5,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 75;
        Seg.priority    = 7;
        Seg.name        = "AMagTranOffset";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-4,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 76;
        Seg.priority    = 9;
        Seg.name        = "ARoiResult1";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-3,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 77;
        Seg.priority    = 9;
        Seg.name        = "ARoiResult2";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-2,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 78;
        Seg.priority    = 9;
        Seg.name        = "ARoiResult3";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-1,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 79;
        Seg.priority    = 7;
        Seg.name        = "AFreqDir";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(0,7,0);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 80;
        Seg.priority    = 10;
        Seg.name        = "AWindowWidth";
        Seg.groupNumber = 50;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(0,7,1);
        Apr     = new ApAppearance (ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 81;
        Seg.priority    = 10;
        Seg.name        = "AWindowLevel";
        Seg.groupNumber = 50;
        setSeg (Seg);

    }

/**
 *		Class for the MR style standard annotations.
 */


        //Start my private static members
        //End of my private static members

    @Override
    public void reset()
    {
        iV_flt_magStrength_Tesla=false;
        iC_flt_magStrength_Tesla=false;
        iV_BEST_ScanTime=false;
        iC_BEST_ScanTime=false;
        iV_annot_ihtagfa=false;
        iC_annot_ihtagfa=false;
        iV_new_fna=false;
        iC_new_fna=false;
        iV_AviewFilterType=false;
        iC_AviewFilterType=false;
        iC_nex=false;
        iV_nex=false;
        iV_echoNum=false;
        iC_echoNum=false;
        iV_AFOV=false;
        iC_AFOV=false;
        iV_GEMS_thresh_max1=false;
        iC_GEMS_thresh_max1=false;
        iC_int_xmtfreq_Hz=false;
        iV_int_xmtfreq_Hz=false;
        iV_defaultSizeUnit=false;
        iC_defaultSizeUnit=false;
        iV_GEMS_iopt=false;
        iC_GEMS_iopt=false;
        iV_Dprec_sloc=false;
        iC_Dprec_sloc=false;
        iV_AEchoNum=false;
        iC_AEchoNum=false;
        iV_dfov=false;
        iC_dfov=false;
        iV_magStrength=false;
        iC_magStrength=false;
        iV_acqMatrix=false;
        iC_acqMatrix=false;
        iV_acqMatrix__0=false;
        iC_acqMatrix__0=false;
        iV_acqMatrix__1=false;
        iC_acqMatrix__1=false;
        iV_acqMatrix__2=false;
        iC_acqMatrix__2=false;
        iV_acqMatrix__3=false;
        iC_acqMatrix__3=false;
        iV_GEMS_venc=false;
        iC_GEMS_venc=false;
        iC_loc_ras=false;
        iV_loc_ras=false;
        iV_select_rendering_mode=false;
        iC_select_rendering_mode=false;
        iV_scanTime=false;
        iC_scanTime=false;
        iV_numAverage=false;
        iC_numAverage=false;
        iV_annot_ihtagging=false;
        iC_annot_ihtagging=false;
        iV_GEMS_mr_slops=false;
        iC_GEMS_mr_slops=false;
        iV_seqNameOverride=false;
        iC_seqNameOverride=false;
        iV_rasSouth=false;
        iC_rasSouth=false;
        iV_AScantime=false;
        iC_AScantime=false;
        iV_cType=false;
        iC_cType=false;
        iC_theTr=false;
        iV_theTr=false;
        iV_GEMS_supp_tech=false;
        iC_GEMS_supp_tech=false;
        iV_max_im_ex_time=false;
        iC_max_im_ex_time=false;
        iV_AViewPerSeg=false;
        iC_AViewPerSeg=false;
        iV_ASeDesc=false;
        iC_ASeDesc=false;
        iC_loc=false;
        iV_loc=false;
        iV_ABolusChasing=false;
        iC_ABolusChasing=false;
        iV_percentPhasefov=false;
        iC_percentPhasefov=false;
        iV_nonCOMBimage=false;
        iC_nonCOMBimage=false;
        iC_AVL4=false;
        iV_AVL4=false;
        iV_tmp_flipDefined=false;
        iC_tmp_flipDefined=false;
        iC_AVL3=false;
        iV_AVL3=false;
        iC_AVL2=false;
        iV_AVL2=false;
        iC_AVL1=false;
        iV_AVL1=false;
        iV_tmp_plane2=false;
        iC_tmp_plane2=false;
        iV_nb_dicomImageType=false;
        iC_nb_dicomImageType=false;
        iC_brhc_s=false;
        iV_brhc_s=false;
        iV_GEMS_swappf=false;
        iC_GEMS_swappf=false;
        iV_ANum3Dslabs=false;
        iC_ANum3Dslabs=false;
        iC_brhc_r=false;
        iV_brhc_r=false;
        iV_timerSec=false;
        iC_timerSec=false;
        iV_nb_tabPos_gradCoil=false;
        iC_nb_tabPos_gradCoil=false;
        iV_APatientsID=false;
        iC_APatientsID=false;
        iV_select_view_type=false;
        iC_select_view_type=false;
        iC_ihfcineim=false;
        iV_ihfcineim=false;
        iV_AWindowWidth=false;
        iC_AWindowWidth=false;
        iC_theTE=false;
        iV_theTE=false;
        iV_angle=false;
        iC_angle=false;
        iC_brhc_a=false;
        iV_brhc_a=false;
        iV_GEMS_ihtagor=false;
        iC_GEMS_ihtagor=false;
        iV_GEMS_y_axis_rot=false;
        iC_GEMS_y_axis_rot=false;
        iV_echoNumber=false;
        iC_echoNumber=false;
        iV_diffdir=false;
        iC_diffdir=false;
        iV_diagradName=false;
        iC_diagradName=false;
        iV_brhc_S=false;
        iC_brhc_S=false;
        iV_brhc_R=false;
        iC_brhc_R=false;
        iV_mach_H2O=false;
        iC_mach_H2O=false;
        iV_AreaUnit=false;
        iC_AreaUnit=false;
        iV_isOldscnpcngDefined=false;
        iC_isOldscnpcngDefined=false;
        iV_refphyName=false;
        iC_refphyName=false;
        iV_GEMS_dfov_rect=false;
        iC_GEMS_dfov_rect=false;
        iV_RMSNoise=false;
        iC_RMSNoise=false;
        iV_brhc_A=false;
        iC_brhc_A=false;
        iV_rasWest=false;
        iC_rasWest=false;
        iV_max_se_ex_time=false;
        iC_max_se_ex_time=false;
        iV_PatEntry=false;
        iC_PatEntry=false;
        iV_AProjectionAngles=false;
        iC_AProjectionAngles=false;
        iV_bval=false;
        iC_bval=false;
        iV_scanLocation=false;
        iC_scanLocation=false;
        iV_afv=false;
        iC_afv=false;
        iV_AEffR=false;
        iC_AEffR=false;
        iV_AtiltAverage=false;
        iC_AtiltAverage=false;
        iV_URBRHC=false;
        iC_URBRHC=false;
        iV_annot_tdel=false;
        iC_annot_tdel=false;
        iV_PcurtOrien=false;
        iC_PcurtOrien=false;
        iV_rasNorth=false;
        iC_rasNorth=false;
        iV_int_cphase=false;
        iC_int_cphase=false;
        iV_GEMS_vas_collapse=false;
        iC_GEMS_vas_collapse=false;
        iV_tmp_psdname=false;
        iC_tmp_psdname=false;
        iV_GEMS_var_echo=false;
        iC_GEMS_var_echo=false;
        iV_GEMS_contig=false;
        iC_GEMS_contig=false;
        iV_tmp_plane=false;
        iC_tmp_plane=false;
        iV_nb_mr_slops=false;
        iC_nb_mr_slops=false;
        iV_se_no=false;
        iC_se_no=false;
        iV_GEMS_ctyp=false;
        iC_GEMS_ctyp=false;
        iV_patname=false;
        iC_patname=false;
        iV_ratio_H2O=false;
        iC_ratio_H2O=false;
        iV_mach_NA=false;
        iC_mach_NA=false;
        iV_Aimagelocation=false;
        iC_Aimagelocation=false;
        iV_flipAngle=false;
        iC_flipAngle=false;
        iV_slthick=false;
        iC_slthick=false;
        iV_sequenceName=false;
        iC_sequenceName=false;
        iV_GEMS_signature_43=false;
        iC_GEMS_signature_43=false;
        iV_ALocationCenter=false;
        iC_ALocationCenter=false;
        iV_b_value=false;
        iC_b_value=false;
        iV_max_im_se_time=false;
        iC_max_im_se_time=false;
        iV_GEMS_plane=false;
        iC_GEMS_plane=false;
        iV_patsex=false;
        iC_patsex=false;
        iV_sctimeSec=false;
        iC_sctimeSec=false;
        iV_cl_se_no=false;
        iC_cl_se_no=false;
        iV_GEMS_nex=false;
        iC_GEMS_nex=false;
        iV_oldscnpcng=false;
        iC_oldscnpcng=false;
        iV_GEMS_viewsperseg=false;
        iC_GEMS_viewsperseg=false;
        iV_windowWidth=false;
        iC_windowWidth=false;
        iV_ARampedDirection=false;
        iC_ARampedDirection=false;
        iV_pauseIntMin=false;
        iC_pauseIntMin=false;
        iV_hospname=false;
        iC_hospname=false;
        iV_acq_date=false;
        iC_acq_date=false;
        iV_hdvslicelocation=false;
        iC_hdvslicelocation=false;
        iV_dir_cos_row_S=false;
        iC_dir_cos_row_S=false;
        iV_GEMS_thresh_min1=false;
        iC_GEMS_thresh_min1=false;
        iV_se_date=false;
        iC_se_date=false;
        iV_dir_cos_row_P=false;
        iC_dir_cos_row_P=false;
        iV_currentOrientation=false;
        iC_currentOrientation=false;
        iV_dir_cos_row_L=false;
        iC_dir_cos_row_L=false;
        iV_AInterleaves=false;
        iC_AInterleaves=false;
        iV_birthDate=false;
        iC_birthDate=false;
        iV_ctr_aCal=false;
        iC_ctr_aCal=false;
        iV_APlane=false;
        iC_APlane=false;
        iV_invTime=false;
        iC_invTime=false;
        iV_signature_43=false;
        iC_signature_43=false;
        iV_GEMS_psdname=false;
        iC_GEMS_psdname=false;
        iV_GEMS_user24=false;
        iC_GEMS_user24=false;
        iV_ARoiResult3=false;
        iC_ARoiResult3=false;
        iV_xmtfreq=false;
        iC_xmtfreq=false;
        iV_ihtagging=false;
        iC_ihtagging=false;
        iV_ARoiResult2=false;
        iC_ARoiResult2=false;
        iV_ARoiResult1=false;
        iC_ARoiResult1=false;
        iV_numAveragesFloat=false;
        iC_numAveragesFloat=false;
        iV_ex_date=false;
        iC_ex_date=false;
        iV_fovStr=false;
        iC_fovStr=false;
        iV_cl_patname=false;
        iC_cl_patname=false;
        iV_GradientCoil=false;
        iC_GradientCoil=false;
        iV_ULHC=false;
        iC_ULHC=false;
        iV_ABandwidth=false;
        iC_ABandwidth=false;
        iV_AcurrentROT=false;
        iC_AcurrentROT=false;
        iV_im_date=false;
        iC_im_date=false;
        iV_norm_row=false;
        iC_norm_row=false;
        iV_slicenormal_axis=false;
        iC_slicenormal_axis=false;
        iV_contrastRoute=false;
        iC_contrastRoute=false;
        iV_timerIntMin=false;
        iC_timerIntMin=false;
        iV_threshold=false;
        iC_threshold=false;
        iV_max_im_se_ex_time=false;
        iC_max_im_se_ex_time=false;
        iV_SecondaryCap=false;
        iC_SecondaryCap=false;
        iV_iFlipAngle=false;
        iC_iFlipAngle=false;
        iV_ABvalue=false;
        iC_ABvalue=false;
        iV_theHeartRate=false;
        iC_theHeartRate=false;
        iV_iex_time=false;
        iC_iex_time=false;
        iV_GEMS_x_axis_rot=false;
        iC_GEMS_x_axis_rot=false;
        iV_windowTitle=false;
        iC_windowTitle=false;
        iV_GEMS_rtia_timer=false;
        iC_GEMS_rtia_timer=false;
        iV_echotrn=false;
        iC_echotrn=false;
        iV_tiStr=false;
        iC_tiStr=false;
        iV_cl_patsex=false;
        iC_cl_patsex=false;
        iV_ctr_rCal=false;
        iC_ctr_rCal=false;
        iV_GEMS_ihtagfa=false;
        iC_GEMS_ihtagfa=false;
        iV_imatrix_Y=false;
        iC_imatrix_Y=false;
        iV_imatrix_X=false;
        iC_imatrix_X=false;
        iV_SwingAngle=false;
        iC_SwingAngle=false;
        iV_GEMS_diff_dir=false;
        iC_GEMS_diff_dir=false;
        iV_ACType=false;
        iC_ACType=false;
        iV_annot_ihbspti=false;
        iC_annot_ihbspti=false;
        iV_psdAnnot=false;
        iC_psdAnnot=false;
        iV_acqType=false;
        iC_acqType=false;
        iV_AScanLocation=false;
        iC_AScanLocation=false;
        iV_diagrad=false;
        iC_diagrad=false;
        iV_cphase=false;
        iC_cphase=false;
        iV_refphy=false;
        iC_refphy=false;
        iV_mr_flip=false;
        iC_mr_flip=false;
        iV_im_no=false;
        iC_im_no=false;
        iV_tmp_flip=false;
        iC_tmp_flip=false;
        iV_Pat_position=false;
        iC_Pat_position=false;
        iV_thkSp=false;
        iC_thkSp=false;
        iV_AEchoTrn=false;
        iC_AEchoTrn=false;
        iV_tmp_vmode=false;
        iC_tmp_vmode=false;
        iV_PatPosition=false;
        iC_PatPosition=false;
        iV_AAccessionNumber=false;
        iC_AAccessionNumber=false;
        iV_flt_dfov=false;
        iC_flt_dfov=false;
        iV_flt_rtia_timer=false;
        iC_flt_rtia_timer=false;
        iV_defaultAreaUnit=false;
        iC_defaultAreaUnit=false;
        iV_anref=false;
        iC_anref=false;
        iV_GEMS_ap_loc=false;
        iC_GEMS_ap_loc=false;
        iV_GEMS_user24n=false;
        iC_GEMS_user24n=false;
        iV_notCombImage=false;
        iC_notCombImage=false;
        iV_cl_im_no=false;
        iC_cl_im_no=false;
        iV_pat_entry=false;
        iC_pat_entry=false;
        iV_mach_Cr=false;
        iC_mach_Cr=false;
        iV_ArepPixV=false;
        iC_ArepPixV=false;
        iV_bandWidth=false;
        iC_bandWidth=false;
        iV_ArepPixS=false;
        iC_ArepPixS=false;
        iV_ArepPixR=false;
        iC_ArepPixR=false;
        iV_ASequenceVariant=false;
        iC_ASequenceVariant=false;
        iV_ASequenceName=false;
        iC_ASequenceName=false;
        iV_Aselect_view_type=false;
        iC_Aselect_view_type=false;
        iV_mach_Ch=false;
        iC_mach_Ch=false;
        iV_reportPixel_V=false;
        iC_reportPixel_V=false;
        iV_ArepPixA=false;
        iC_ArepPixA=false;
        iV_p_bmon=false;
        iC_p_bmon=false;
        iV_reportPixel_S=false;
        iC_reportPixel_S=false;
        iV_reportPixel_R=false;
        iC_reportPixel_R=false;
        iV_isProbeQ_Annot=false;
        iC_isProbeQ_Annot=false;
        iV_GEMS_satbits=false;
        iC_GEMS_satbits=false;
        iV_cl_acqType=false;
        iC_cl_acqType=false;
        iV_pat_position=false;
        iC_pat_position=false;
        iV_locRasDefined=false;
        iC_locRasDefined=false;
        iV_tiltAngle=false;
        iC_tiltAngle=false;
        iV_BEST_ScanDate=false;
        iC_BEST_ScanDate=false;
        iV_reportPixel_A=false;
        iC_reportPixel_A=false;
        iV_ise_time=false;
        iC_ise_time=false;
        iV_select_shutter_mode=false;
        iC_select_shutter_mode=false;
        iV_Aselect_cutPlane=false;
        iC_Aselect_cutPlane=false;
        iV_AwindowTitle=false;
        iC_AwindowTitle=false;
        iV_pauseStr=false;
        iC_pauseStr=false;
        iV_imaged_nucleus=false;
        iC_imaged_nucleus=false;
        iV_isProbeQImage=false;
        iC_isProbeQImage=false;
        iV_AInvTime=false;
        iC_AInvTime=false;
        iV_mfgByGE=false;
        iC_mfgByGE=false;
        iV_SNR=false;
        iC_SNR=false;
        iV_AAcqTime=false;
        iC_AAcqTime=false;
        iV_GEMS_rl_loc=false;
        iC_GEMS_rl_loc=false;
        iV_ASex=false;
        iC_ASex=false;
        iV_doNeedAnnotations=false;
        iC_doNeedAnnotations=false;
        iV_AScanOptions=false;
        iC_AScanOptions=false;
        iV_ex_no=false;
        iC_ex_no=false;
        iV_Vimaged_nucleus=false;
        iC_Vimaged_nucleus=false;
        iV_slicenormal_s=false;
        iC_slicenormal_s=false;
        iV_GEMS_interleaves=false;
        iC_GEMS_interleaves=false;
        iV_slicenormal_r=false;
        iC_slicenormal_r=false;
        iV_tmp_psd_annot=false;
        iC_tmp_psd_annot=false;
        iV_GEMS_numslabs=false;
        iC_GEMS_numslabs=false;
        iV_GEMS_si_loc=false;
        iC_GEMS_si_loc=false;
        iV_annot_oprtarr=false;
        iC_annot_oprtarr=false;
        iV_colonSeparator=false;
        iC_colonSeparator=false;
        iV_freq_dir=false;
        iC_freq_dir=false;
        iV_mr_flip_str=false;
        iC_mr_flip_str=false;
        iV_AprepPulse=false;
        iC_AprepPulse=false;
        iV_GEMS_tabPos_gradCoil=false;
        iC_GEMS_tabPos_gradCoil=false;
        iV_filtering=false;
        iC_filtering=false;
        iV_Manufacturer=false;
        iC_Manufacturer=false;
        iV_BEST_dim_Y=false;
        iC_BEST_dim_Y=false;
        iV_BEST_dim_X=false;
        iC_BEST_dim_X=false;
        iV_slicenormal_a=false;
        iC_slicenormal_a=false;
        iV_notMfgByGE=false;
        iC_notMfgByGE=false;
        iV_annot_rtpoint=false;
        iC_annot_rtpoint=false;
        iV_patage=false;
        iC_patage=false;
        iV_GEMS_flax=false;
        iC_GEMS_flax=false;
        iV_iim_time=false;
        iC_iim_time=false;
        iV_cl_ex_no=false;
        iC_cl_ex_no=false;
        iV_pixelSpacing=false;
        iC_pixelSpacing=false;
        iV_max_time=false;
        iC_max_time=false;
        iV_GEMS_spectro_quantitations=false;
        iC_GEMS_spectro_quantitations=false;
        iV_GEMS_OLD_dim_Y=false;
        iC_GEMS_OLD_dim_Y=false;
        iV_GEMS_OLD_dim_X=false;
        iC_GEMS_OLD_dim_X=false;
        iV_priv_rtpoint=false;
        iC_priv_rtpoint=false;
        iV_viewPerSeg=false;
        iC_viewPerSeg=false;
        iV_contrast_route=false;
        iC_contrast_route=false;
        iV_imagelocation=false;
        iC_imagelocation=false;
        iV_int_tr=false;
        iC_int_tr=false;
        iV_AAcquisitionMatrix=false;
        iC_AAcquisitionMatrix=false;
        iV_sop_class_uid=false;
        iC_sop_class_uid=false;
        iV_int_te=false;
        iC_int_te=false;
        iV_roiResult3=false;
        iC_roiResult3=false;
        iV_Aselect_shutter_mode=false;
        iC_Aselect_shutter_mode=false;
        iV_roiResult2=false;
        iC_roiResult2=false;
        iV_max_im_ex_date=false;
        iC_max_im_ex_date=false;
        iV_roiResult1=false;
        iC_roiResult1=false;
        iV_GEMS_filter_mode=false;
        iC_GEMS_filter_mode=false;
        iV_tagging=false;
        iC_tagging=false;
        iV_AHospName=false;
        iC_AHospName=false;
        iV_seSpecAcq=false;
        iC_seSpecAcq=false;
        iV_AGEMS_ap_loc=false;
        iC_AGEMS_ap_loc=false;
        iV_AzoomFactor=false;
        iC_AzoomFactor=false;
        iV_interleaves=false;
        iC_interleaves=false;
        iV_GEMS_OLD_ctr_S=false;
        iC_GEMS_OLD_ctr_S=false;
        iV_flt_tr=false;
        iC_flt_tr=false;
        iV_GEMS_OLD_ctr_R=false;
        iC_GEMS_OLD_ctr_R=false;
        iV_Aimaged_nucleus=false;
        iC_Aimaged_nucleus=false;
        iV_flt_ti=false;
        iC_flt_ti=false;
        iV_modelName=false;
        iC_modelName=false;
        iV_sw_version=false;
        iC_sw_version=false;
        iV_isB_valueDefined=false;
        iC_isB_valueDefined=false;
        iV_flt_te=false;
        iC_flt_te=false;
        iV_GEMS_OLD_ctr_A=false;
        iC_GEMS_OLD_ctr_A=false;
        iV_ATagging=false;
        iC_ATagging=false;
        iV_planeString=false;
        iC_planeString=false;
        iV_p_bdate=false;
        iC_p_bdate=false;
        iV_oprtarr=false;
        iC_oprtarr=false;
        iV_GEMS_rbpm=false;
        iC_GEMS_rbpm=false;
        iV_stretchDescription=false;
        iC_stretchDescription=false;
        iV_scIntMin=false;
        iC_scIntMin=false;
        iV_ex_verscre=false;
        iC_ex_verscre=false;
        iV_max_se_ex_date=false;
        iC_max_se_ex_date=false;
        iV_APsdAnnot=false;
        iC_APsdAnnot=false;
        iV_scanOptions=false;
        iC_scanOptions=false;
        iV_imode=false;
        iC_imode=false;
        iV_imageWidth=false;
        iC_imageWidth=false;
        iV_thePlane=false;
        iC_thePlane=false;
        iV_AGEMS_rl_loc=false;
        iC_AGEMS_rl_loc=false;
        iV_LateralOffset=false;
        iC_LateralOffset=false;
        iV_ALongPatientName=false;
        iC_ALongPatientName=false;
        iV_ATt=false;
        iC_ATt=false;
        iV_cl_patage=false;
        iC_cl_patage=false;
        iV_normalImage=false;
        iC_normalImage=false;
        iV_ATr=false;
        iC_ATr=false;
        iV_tlhc_S=false;
        iC_tlhc_S=false;
        iV_tlhc_R=false;
        iC_tlhc_R=false;
        iV_AStationName=false;
        iC_AStationName=false;
        iV_ATimer=false;
        iC_ATimer=false;
        iV_AGEMS_si_loc=false;
        iC_AGEMS_si_loc=false;
        iV_ATe=false;
        iC_ATe=false;
        iV_mach_mI=false;
        iC_mach_mI=false;
        iV_tlhc_A=false;
        iC_tlhc_A=false;
        iV_GEMS_ref_MOI=false;
        iC_GEMS_ref_MOI=false;
        iV_ARapidFrame=false;
        iC_ARapidFrame=false;
        iV_GEMS_ap_len=false;
        iC_GEMS_ap_len=false;
        iV_AMT8=false;
        iC_AMT8=false;
        iV_cname=false;
        iC_cname=false;
        iV_triggerTime=false;
        iC_triggerTime=false;
        iV_acqMatrix_3=false;
        iC_acqMatrix_3=false;
        iV_GEMS_se_pseq=false;
        iC_GEMS_se_pseq=false;
        iV_acqMatrix_2=false;
        iC_acqMatrix_2=false;
        iV_nb_of_phases=false;
        iC_nb_of_phases=false;
        iV_acqMatrix_1=false;
        iC_acqMatrix_1=false;
        iV_acqMatrix_0=false;
        iC_acqMatrix_0=false;
        iV_spacing=false;
        iC_spacing=false;
        iV_ASe=false;
        iC_ASe=false;
        iV_rcvrType=false;
        iC_rcvrType=false;
        iV_pauseTime=false;
        iC_pauseTime=false;
        iV_theSequenceName=false;
        iC_theSequenceName=false;
        iV_contrastAgent=false;
        iC_contrastAgent=false;
        iV_NGEMS_users_mr2=false;
        iC_NGEMS_users_mr2=false;
        iV_NGEMS_users_mr1=false;
        iC_NGEMS_users_mr1=false;
        iV_GEMS_numecho=false;
        iC_GEMS_numecho=false;
        iV_ASpacing=false;
        iC_ASpacing=false;
        iV_theScanOptions=false;
        iC_theScanOptions=false;
        iV_max_im_se_date=false;
        iC_max_im_se_date=false;
        iV_scanspacing=false;
        iC_scanspacing=false;
        iV_ratio_NA=false;
        iC_ratio_NA=false;
        iV_repetitionTime=false;
        iC_repetitionTime=false;
        iV_GEMS_users_mr__23=false;
        iC_GEMS_users_mr__23=false;
        iV_GEMS_users_mr__11=false;
        iC_GEMS_users_mr__11=false;
        iV_GEMS_users_mr__10=false;
        iC_GEMS_users_mr__10=false;
        iV_GEMS_users_mr__9=false;
        iC_GEMS_users_mr__9=false;
        iV_GEMS_users_mr__8=false;
        iC_GEMS_users_mr__8=false;
        iV_GEMS_users_mr__7=false;
        iC_GEMS_users_mr__7=false;
        iV_GEMS_users_mr__6=false;
        iC_GEMS_users_mr__6=false;
        iV_GEMS_users_mr__5=false;
        iC_GEMS_users_mr__5=false;
        iV_GEMS_users_mr__4=false;
        iC_GEMS_users_mr__4=false;
        iV_GEMS_users_mr__3=false;
        iC_GEMS_users_mr__3=false;
        iV_GEMS_users_mr__2=false;
        iC_GEMS_users_mr__2=false;
        iV_GEMS_users_mr__1=false;
        iC_GEMS_users_mr__1=false;
        iV_GEMS_users_mr__0=false;
        iC_GEMS_users_mr__0=false;
        iV_GEMS_users_mr=false;
        iC_GEMS_users_mr=false;
        iV_GEMS_ihbspti=false;
        iC_GEMS_ihbspti=false;
        iV_nb_mr_slops_10_17=false;
        iC_nb_mr_slops_10_17=false;
        iV_ulhc_s=false;
        iC_ulhc_s=false;
        iV_ulhc_r=false;
        iC_ulhc_r=false;
        iV_GEMS_rl_len=false;
        iC_GEMS_rl_len=false;
        iV_cardiacPhase=false;
        iC_cardiacPhase=false;
        iV_dfov_str=false;
        iC_dfov_str=false;
        iV_ulhc_a=false;
        iC_ulhc_a=false;
        iV_GEMS_overlaps=false;
        iC_GEMS_overlaps=false;
        iV_trStr=false;
        iC_trStr=false;
        iV_rampedDirection=false;
        iC_rampedDirection=false;
        iV_flt_concatSat=false;
        iC_flt_concatSat=false;
        iV_GEMS_si_len=false;
        iC_GEMS_si_len=false;
        iV_acquisitionMatrix=false;
        iC_acquisitionMatrix=false;
        iV_AFlipAngle=false;
        iC_AFlipAngle=false;
        iV_ARcvrType=false;
        iC_ARcvrType=false;
        iV_GEMS_OLD_obplane=false;
        iC_GEMS_OLD_obplane=false;
        iV_GEMS_sctime=false;
        iC_GEMS_sctime=false;
        iV_APP=false;
        iC_APP=false;
        iV_position=false;
        iC_position=false;
        iV_stationName=false;
        iC_stationName=false;
        iV_numAverages=false;
        iC_numAverages=false;
        iV_AProbeQPsdAnnot=false;
        iC_AProbeQPsdAnnot=false;
        iV_currentFilterDescription=false;
        iC_currentFilterDescription=false;
        iV_AccessionNumber=false;
        iC_AccessionNumber=false;
        iV_APA=false;
        iC_APA=false;
        iV_ArasW=false;
        iC_ArasW=false;
        iV_AAge=false;
        iC_AAge=false;
        iV_ArasS=false;
        iC_ArasS=false;
        iV_ALocationMod=false;
        iC_ALocationMod=false;
        iV_GEMS_slquant=false;
        iC_GEMS_slquant=false;
        iV_ArasN=false;
        iC_ArasN=false;
        iV_Pimode=false;
        iC_Pimode=false;
        iV_GEMS_locsperslab=false;
        iC_GEMS_locsperslab=false;
        iV_norm_col=false;
        iC_norm_col=false;
        iV_AManufacturer=false;
        iC_AManufacturer=false;
        iV_ArasE=false;
        iC_ArasE=false;
        iV_max_im_se_ex_date=false;
        iC_max_im_se_ex_date=false;
        iV_GEMS_projAngle=false;
        iC_GEMS_projAngle=false;
        iV_GEMS_mr_slops_10_17=false;
        iC_GEMS_mr_slops_10_17=false;
        iV_ABirthDate=false;
        iC_ABirthDate=false;
        iV_iex_date=false;
        iC_iex_date=false;
        iV_magtran_offset=false;
        iC_magtran_offset=false;
        iV_MonthOfBirth=false;
        iC_MonthOfBirth=false;
        iV_AGEMS_ap_len=false;
        iC_AGEMS_ap_len=false;
        iV_flt_loc=false;
        iC_flt_loc=false;
        iV_zoomFactor=false;
        iC_zoomFactor=false;
        iV_GEMS_cphasenum=false;
        iC_GEMS_cphasenum=false;
        iV_timerMinutes=false;
        iC_timerMinutes=false;
        iV_combImage=false;
        iC_combImage=false;
        iV_trhc_S=false;
        iC_trhc_S=false;
        iV_GEMS_rl_loc1=false;
        iC_GEMS_rl_loc1=false;
        iV_trhc_R=false;
        iC_trhc_R=false;
        iV_GEMS_rcvrtype=false;
        iC_GEMS_rcvrtype=false;
        iV_APatientName=false;
        iC_APatientName=false;
        iV_sliceorientation=false;
        iC_sliceorientation=false;
        iV_Aselect_rendering_mode=false;
        iC_Aselect_rendering_mode=false;
        iV_ANumAverage=false;
        iC_ANumAverage=false;
        iV_AContrast=false;
        iC_AContrast=false;
        iV_patid=false;
        iC_patid=false;
        iV_tmp_imode=false;
        iC_tmp_imode=false;
        iV_trhc_A=false;
        iC_trhc_A=false;
        iV_inversionTime=false;
        iC_inversionTime=false;
        iV_select_cutPlane=false;
        iC_select_cutPlane=false;
        iV_scanSequence=false;
        iC_scanSequence=false;
        iV_GEMS_npw_factor=false;
        iC_GEMS_npw_factor=false;
        iV_AThreshold=false;
        iC_AThreshold=false;
        iV_pauseSec=false;
        iC_pauseSec=false;
        iV_sctimeMinutes=false;
        iC_sctimeMinutes=false;
        iV_GEMR_Average=false;
        iC_GEMR_Average=false;
        iV_NGEMS_users_mr=false;
        iC_NGEMS_users_mr=false;
        iV_Pfrac_echo=false;
        iC_Pfrac_echo=false;
        iV_cl_patid=false;
        iC_cl_patid=false;
        iV_GEMS_imode=false;
        iC_GEMS_imode=false;
        iV_tmp_cname=false;
        iC_tmp_cname=false;
        iV_AShortPatID=false;
        iC_AShortPatID=false;
        iV_AGEMS_rl_len=false;
        iC_AGEMS_rl_len=false;
        iV_GEMS_rtpoint=false;
        iC_GEMS_rtpoint=false;
        iV_AHeartRate=false;
        iC_AHeartRate=false;
        iV_asset_type6=false;
        iC_asset_type6=false;
        iV_triggerTimeFloat=false;
        iC_triggerTimeFloat=false;
        iV_AThk=false;
        iC_AThk=false;
        iV_se_desc=false;
        iC_se_desc=false;
        iV_AGEMS_si_len=false;
        iC_AGEMS_si_len=false;
        iV_dir_cos_col_S=false;
        iC_dir_cos_col_S=false;
        iV_scanSeq=false;
        iC_scanSeq=false;
        iV_dir_cos_col_P=false;
        iC_dir_cos_col_P=false;
        iV_GEMS_scanVariant=false;
        iC_GEMS_scanVariant=false;
        iV_dir_cos_col_L=false;
        iC_dir_cos_col_L=false;
        iV_norm_S=false;
        iC_norm_S=false;
        iV_GEMS_pausetime=false;
        iC_GEMS_pausetime=false;
        iV_norm_R=false;
        iC_norm_R=false;
        iV_se_type=false;
        iC_se_type=false;
        iV_urhc_s=false;
        iC_urhc_s=false;
        iV_GEMS_usage_tag=false;
        iC_GEMS_usage_tag=false;
        iV_urhc_r=false;
        iC_urhc_r=false;
        iV_Pbndwth=false;
        iC_Pbndwth=false;
        iV_cl_scanOptions=false;
        iC_cl_scanOptions=false;
        iV_ctr_S=false;
        iC_ctr_S=false;
        iV_ctr_R=false;
        iC_ctr_R=false;
        iV_norm_A=false;
        iC_norm_A=false;
        iV_urhc_a=false;
        iC_urhc_a=false;
        iV_annot_mt_line8=false;
        iC_annot_mt_line8=false;
        iV_annot_mt_line7=false;
        iC_annot_mt_line7=false;
        iV_AIm=false;
        iC_AIm=false;
        iV_GEMS_OLD_loc_ras=false;
        iC_GEMS_OLD_loc_ras=false;
        iV_annot_mt_line6=false;
        iC_annot_mt_line6=false;
        iV_annot_mt_line5=false;
        iC_annot_mt_line5=false;
        iV_annot_mt_line4=false;
        iC_annot_mt_line4=false;
        iV_annot_mt_line3=false;
        iC_annot_mt_line3=false;
        iV_contrast_agent=false;
        iC_contrast_agent=false;
        iV_annot_mt_line2=false;
        iC_annot_mt_line2=false;
        iV_annot_mt_line1=false;
        iC_annot_mt_line1=false;
        iV_timedateFormat=false;
        iC_timedateFormat=false;
        iV_AFlow=false;
        iC_AFlow=false;
        iV_ctr_A=false;
        iC_ctr_A=false;
        iV_annot_vl_line4=false;
        iC_annot_vl_line4=false;
        iV_GEMS_se_typ=false;
        iC_GEMS_se_typ=false;
        iV_annot_vl_line3=false;
        iC_annot_vl_line3=false;
        iV_annot_vl_line2=false;
        iC_annot_vl_line2=false;
        iV_annot_vl_line1=false;
        iC_annot_vl_line1=false;
        iV_echo_trn_len=false;
        iC_echo_trn_len=false;
        iV_rapidFrame=false;
        iC_rapidFrame=false;
        iV_imgs_in_acq=false;
        iC_imgs_in_acq=false;
        iV_ratio_Cr=false;
        iC_ratio_Cr=false;
        iV_AGEMS_ref_MOI=false;
        iC_AGEMS_ref_MOI=false;
        iV_shift_S=false;
        iC_shift_S=false;
        iV_sequenceVariant=false;
        iC_sequenceVariant=false;
        iV_shift_P=false;
        iC_shift_P=false;
        iV_isGEMS_obplaneDefined=false;
        iC_isGEMS_obplaneDefined=false;
        iV_shift_L=false;
        iC_shift_L=false;
        iV_ratio_Ch=false;
        iC_ratio_Ch=false;
        iV_ise_date=false;
        iC_ise_date=false;
        iV_iopt3=false;
        iC_iopt3=false;
        iV_hrtrate=false;
        iC_hrtrate=false;
        iV_iopt2=false;
        iC_iopt2=false;
        iV_iopt1=false;
        iC_iopt1=false;
        iV_SizeUnit=false;
        iC_SizeUnit=false;
        iV_AAcqDate=false;
        iC_AAcqDate=false;
        iV_current_phase=false;
        iC_current_phase=false;
        iV_p_byear=false;
        iC_p_byear=false;
        iV_annot_ihtagor=false;
        iC_annot_ihtagor=false;
        iV_AFreqDir=false;
        iC_AFreqDir=false;
        iV_bandwidth=false;
        iC_bandwidth=false;
        iV_num3dSlabs=false;
        iC_num3dSlabs=false;
        iV_annot_ihfcinent=false;
        iC_annot_ihfcinent=false;
        iV_AAverage=false;
        iC_AAverage=false;
        iV_acq_time=false;
        iC_acq_time=false;
        iV_AProbeQTR=false;
        iC_AProbeQTR=false;
        iV_fov=false;
        iC_fov=false;
        iV_se_time=false;
        iC_se_time=false;
        iV_AWindowLevel=false;
        iC_AWindowLevel=false;
        iV_AProbeQTE=false;
        iC_AProbeQTE=false;
        iV_iim_date=false;
        iC_iim_date=false;
        iV_AI18MonthOfBirth=false;
        iC_AI18MonthOfBirth=false;
        iV_AEx=false;
        iC_AEx=false;
        iV_fovStrDefined=false;
        iC_fovStrDefined=false;
        iV_max_date=false;
        iC_max_date=false;
        iV_ACPhase=false;
        iC_ACPhase=false;
        iV_fns=false;
        iC_fns=false;
        iV_fnr=false;
        iC_fnr=false;
        iV_ClipPatientName=false;
        iC_ClipPatientName=false;
        iV_dfov_rect_str=false;
        iC_dfov_rect_str=false;
        iV_slicedirection=false;
        iC_slicedirection=false;
        iV_ex_time=false;
        iC_ex_time=false;
        iV_fna=false;
        iC_fna=false;
        iV_imageHeight=false;
        iC_imageHeight=false;
        iV_ARTTimer=false;
        iC_ARTTimer=false;
        iV_isFullGEMS=false;
        iC_isFullGEMS=false;
        iV_im_time=false;
        iC_im_time=false;
        iV_tmp_fnr=false;
        iC_tmp_fnr=false;
        iV_AFiltering=false;
        iC_AFiltering=false;
        iV_cl_stationName=false;
        iC_cl_stationName=false;
        iV_AScanSequence=false;
        iC_AScanSequence=false;
        iV_sctimeStr=false;
        iC_sctimeStr=false;
        iV_users_mr_23=false;
        iC_users_mr_23=false;
        iV_spacingFloat=false;
        iC_spacingFloat=false;
        iV_ctr_sCal=false;
        iC_ctr_sCal=false;
        iV_PimageType3=false;
        iC_PimageType3=false;
        iV_PimageType2=false;
        iC_PimageType2=false;
        iV_PimageType1=false;
        iC_PimageType1=false;
        iV_PimageType0=false;
        iC_PimageType0=false;
        iV_ihtagspc=false;
        iC_ihtagspc=false;
        iV_ModelName=false;
        iC_ModelName=false;
        iV_bolusChasing=false;
        iC_bolusChasing=false;
        iV_GEMS_pseq=false;
        iC_GEMS_pseq=false;
        iV_int_num_diff_dirs=false;
        iC_int_num_diff_dirs=false;
        iV_int_magStrength_Gauss=false;
        iC_int_magStrength_Gauss=false;
        iV_GEMS_thk_disclmr=false;
        iC_GEMS_thk_disclmr=false;
        iV_tmp_flip_int=false;
        iC_tmp_flip_int=false;
        iV_Anpwfactor=false;
        iC_Anpwfactor=false;
        iV_freq_Y=false;
        iC_freq_Y=false;
        iV_freq_X=false;
        iC_freq_X=false;
        iV_ASeSpecAcq=false;
        iC_ASeSpecAcq=false;
        iV_teStr=false;
        iC_teStr=false;
        iV_isNotGEMS=false;
        iC_isNotGEMS=false;
        iV_annot_ihfcineim=false;
        iC_annot_ihfcineim=false;
        iV_triggerDelay=false;
        iC_triggerDelay=false;
        iV_cl_ModelName=false;
        iC_cl_ModelName=false;
        iV_dicomImageType=false;
        iC_dicomImageType=false;
        iV_GEMS_fphase=false;
        iC_GEMS_fphase=false;
        iV_AModelName=false;
        iC_AModelName=false;
        iV_ramped_direction=false;
        iC_ramped_direction=false;
        iV_GEMS_z_axis_rot=false;
        iC_GEMS_z_axis_rot=false;
        iV_GEMS_offsetfreq=false;
        iC_GEMS_offsetfreq=false;
        iV_windowLevel=false;
        iC_windowLevel=false;
        iV_lang=false;
        iC_lang=false;
        iV_patientName=false;
        iC_patientName=false;
        iV_GEMS_frac_echo=false;
        iC_GEMS_frac_echo=false;
        iV_GEMS_mr_slop_float_2=false;
        iC_GEMS_mr_slop_float_2=false;
        iV_pauseMinutes=false;
        iC_pauseMinutes=false;
        iV_echoTime=false;
        iC_echoTime=false;
        iV_table_entry=false;
        iC_table_entry=false;
        iV_ratio_mI=false;
        iC_ratio_mI=false;
        iV_seDesc=false;
        iC_seDesc=false;
        iV_cl_se_desc=false;
        iC_cl_se_desc=false;
        iV_APausetime=false;
        iC_APausetime=false;
        iV_cl_scanSeq=false;
        iC_cl_scanSeq=false;
        iV_rasEast=false;
        iC_rasEast=false;
        iV_F_dfov_rect=false;
        iC_F_dfov_rect=false;
        iV_flt_projAngle=false;
        iC_flt_projAngle=false;
        iV_seType=false;
        iC_seType=false;
        iV_AcurrentFL=false;
        iC_AcurrentFL=false;
        iV_nominal_interval=false;
        iC_nominal_interval=false;
        iV_areDimsDefined=false;
        iC_areDimsDefined=false;
        iV_echonum=false;
        iC_echonum=false;
        iV_GEMS_obplane=false;
        iC_GEMS_obplane=false;
        iV_GEMS_effechospace=false;
        iC_GEMS_effechospace=false;
        iV_slicelocation=false;
        iC_slicelocation=false;
        iV_APrepPulse=false;
        iC_APrepPulse=false;
        iV_GEMS_assetType=false;
        iC_GEMS_assetType=false;
        iV_GEMS_prodid=false;
        iC_GEMS_prodid=false;
        iV_AMagTranOffset=false;
        iC_AMagTranOffset=false;
        iV_ihfcinent=false;
        iC_ihfcinent=false;
        iV_new_fnr=false;
        iC_new_fnr=false;
        iV_AFreqOff=false;
        iC_AFreqOff=false;
        iV_pixsize_Y=false;
        iC_pixsize_Y=false;
        iV_pixsize_X=false;
        iC_pixsize_X=false;

    }


    /**
     * Sets RT variable.
     *
     * @param name the variable name
     * @param val the variable value
     */

    @Override
    public void setRTVar(String name, String val) {
        super.setRTVar(name,val);
    }
  
    @Override
    public void setRTVar(String name, int val) {
        super.setRTVar( name, val);
    }
    
    @Override
    public void setRTVar(String name, double val) {
        super.setRTVar(name,val);
    }

    @Override
    public int getNumberOfLocations()
    {
       return (nbLocations);
    }

    @Override
    public String getTooltip(int language, int key)
    {
       if ( language<0 || language>=descriptions.length){return null;}
       if(key >=0 && key < descriptions[language].length) 
	       {return (descriptions[language][key]);}

	   return null;
    }

/**
 * Annotation style for MR 3D views: fills the annotation segments and their
 * cached flags from the DICOM values of the current image.
 */

    @Override
    public void build(ApStyle that) {

        // (0008,0016) [UI] [SOP Class UID]
        ApDicomElement ADicomElement = valueAccessor.getValue(8, 22, 0, ApDicomAccessor.ApdString);
        sop_class_uid = ADicomElement.apdString;
        iV_sop_class_uid = ADicomElement.isValued;
        if (!iC_SecondaryCap) {
            SecondaryCap = iV_sop_class_uid ? sop_class_uid
                    .equals("1.2.840.10008.5.1.4.1.1.7") : false;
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

        // (0043,1093)
        ApDicomElement BDicomElement = valueAccessor.getValue(67, 4243, 0, ApDicomAccessor.ApdString);

        GEMS_spectro_quantitations = BDicomElement.apdString;
        iV_GEMS_spectro_quantitations = BDicomElement.isValued;

        // (0043,1035)
        ADicomElement = valueAccessor.getValue(67, 4149, 0, ApDicomAccessor.ApdInteger);
        GEMS_usage_tag = ADicomElement.apdInteger;
        iV_GEMS_usage_tag = ADicomElement.isValued;

        // (0018,1020) [LO] [Software Versions]
        ADicomElement = valueAccessor.getValue(24, 4128, 0, ApDicomAccessor.ApdString);
        sw_version = ADicomElement.apdString;
        iV_sw_version = ADicomElement.isValued;

        // (0008,0070) [LO] [Manufacturer]
        ADicomElement = valueAccessor.getValue(8, 112, 0, ApDicomAccessor.ApdString);
        Manufacturer = ADicomElement.apdString;
        iV_Manufacturer = ADicomElement.isValued;

        if (!iC_mfgByGE) {

            mfgByGE = iV_Manufacturer ? clean(Manufacturer)
                    .equals("GE MEDICAL SYSTEMS") : false;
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
            ex_verscre = mfgByGE ? iV_sw_version ? toInt(split(sw_version, 0)) : 0
                    : 0;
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

            if (ex_verscre < 14) {

                isProbeQ_Annot = iV_GEMS_usage_tag ? GEMS_usage_tag == 1 : false;

            } else {

                isProbeQ_Annot = iV_GEMS_spectro_quantitations;
            }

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
            normalImage = isProbeQ_Annot || SecondaryCap ? false : true;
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

        // (0008,0080) [LO] [Institution Name]
        ADicomElement = valueAccessor.getValue(8, 128, 0, ApDicomAccessor.ApdString);
        hospname = ADicomElement.apdString;
        iV_hospname = ADicomElement.isValued;

        if (!iC_AHospName) {
            AHospName = iV_hospname ? clean(hospname) : "";
            iC_AHospName = true;
            setSegStringAt(1, 0, 0, AHospName);
        }

        // (0008,0050) [SH] [Accession Number]
        ADicomElement = valueAccessor.getValue(8, 80, 0, ApDicomAccessor.ApdString);
        AccessionNumber = ADicomElement.apdString;
        iV_AccessionNumber = ADicomElement.isValued;

        if (!iC_AAccessionNumber) {
            AAccessionNumber = (iV_AccessionNumber ? !clean(AccessionNumber)
                    .equals("") ? "Acc Num:" + clean(AccessionNumber) : "" : "");
            iC_AAccessionNumber = true;
            setSegStringAt(1, 1, 0, AAccessionNumber);
        }

        // (0010,0010) [PN] [Patient's Name]
        ADicomElement = valueAccessor.getValue(16, 16, 0, ApDicomAccessor.ApdString);
        patname = ADicomElement.apdString;
        iV_patname = ADicomElement.isValued;

        if (!iC_patientName) {
            patientName = iV_patname ? clean(patname) : "";
            iC_patientName = true;
            iC_ALongPatientName = false;
        }

        // (0020,0010) [SH] [Study ID]
        ADicomElement = valueAccessor.getValue(32, 16, 0, ApDicomAccessor.ApdString);
        ex_no = ADicomElement.apdString;
        iV_ex_no = ADicomElement.isValued;

        if (!iC_ALongPatientName) {

            ALongPatientName = isBlank(patientName) ? "no_name_"
                    + (iV_ex_no ? ex_no : "") : clean(replace(patname, "^", " "));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }

        if (!iC_APatientName) {
            APatientName = strlen(ALongPatientName) > ClipPatientName ? midstr(
                    ALongPatientName, 0, ClipPatientName - 1) + "*"
                    : ALongPatientName;
            iC_APatientName = true;
            setSegStringAt(1, 2, 0, APatientName);
        }

        // (0010,0040) [CS] [Patient's Sex]
        ADicomElement = valueAccessor.getValue(16, 64, 0, ApDicomAccessor.ApdString);
        patsex = ADicomElement.apdString;
        iV_patsex = ADicomElement.isValued;

        if (!iC_ASex) {
            ASex = iV_patsex ? clean(patsex) + " " : "";
            iC_ASex = true;
            setSegStringAt(1, 3, 0, ASex);
        }

        // (0010,1010) [AS] [Patient's Age]
        ADicomElement = valueAccessor.getValue(16, 4112, 0, ApDicomAccessor.ApdString);
        patage = ADicomElement.apdString;
        iV_patage = ADicomElement.isValued;

        if (!iC_AAge) {
            AAge = (iV_patage && !clean(patage).equals("") && !clean(patage).equals("000Y")) ? (toInt(midstr(
                    clean(patage), 0, 3)) + midstr(clean(patage), 3, 4) + " ")
                    : "";
            iC_AAge = true;
            setSegStringAt(1, 3, 1, AAge);
        }

        // (0010,0020) [LO] [Patient ID]
        ADicomElement = valueAccessor.getValue(16, 32, 0, ApDicomAccessor.ApdString);
        patid = ADicomElement.apdString;
        iV_patid = ADicomElement.isValued;

        if (!iC_APatientsID) {
            APatientsID = iV_patid ? clean(patid) : "";
            iC_APatientsID = true;
            iC_AShortPatID = false;
        }

        if (!iC_AShortPatID) {
            AShortPatID = (strlen(APatientsID) > 12 ? midstr(APatientsID, 0,
                    12) : APatientsID);
            iC_AShortPatID = true;
            setSegStringAt(1, 3, 2, AShortPatID);
        }

        // (0010,0030) [DA] [Patient's Birth Date]
        ADicomElement = valueAccessor.getValue(16, 48, 0, ApDicomAccessor.ApdString);
        birthDate = ADicomElement.apdString;
        iV_birthDate = ADicomElement.isValued;

        if (!iC_p_bdate) {
            p_bdate = !isBlank(birthDate) ? midstr(birthDate, 6, 2) // 6th char
                    : "";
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
                    : p_bmon == 11 ? I18n_month11.getValue(lang)
                    : p_bmon == 12 ? I18n_month12.getValue(lang)
                    : "";
            iC_AI18MonthOfBirth = true;
            iC_ABirthDate = false;
        }

        if (!iC_p_byear) {
            p_byear = !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0; // first 4 chars
            iC_p_byear = true;
            iC_ABirthDate = false;
        }

        if (!iC_ABirthDate) {
            ABirthDate = iV_birthDate && !isBlank(birthDate) ? "DOB:"
                    + ((timedateFormat.equals("1") || timedateFormat.equals("4")) ? (" " + AI18MonthOfBirth
                    + " " + p_bdate + " " + p_byear)
                    : (timedateFormat.equals("2") || timedateFormat
                    .equals("5")) ? (" " + p_bdate + " " + AI18MonthOfBirth + " " + p_byear)
                    : (" " + p_byear + " " + AI18MonthOfBirth + " " + p_bdate))
                    : "";
            iC_ABirthDate = true;
            setSegStringAt(1, 4, 0, ABirthDate);
        }

        // (0008,0031) [TM] [Series Time]
        ADicomElement = valueAccessor.getValue(8, 49, 0, ApDicomAccessor.ApdInteger);
        se_time = ADicomElement.apdInteger;
        iV_se_time = ADicomElement.isValued;
        if (!iC_ise_time) {
            ise_time = iV_se_time ? se_time : 0;
            iC_ise_time = true;
            iC_max_se_ex_time = false;
            iC_max_im_se_time = false;
            iC_max_se_ex_date = false;
            iC_max_im_se_date = false;
        }

        // (0008,0021) [DA] [Series Date]
        ADicomElement = valueAccessor.getValue(8, 33, 0, ApDicomAccessor.ApdInteger);
        se_date = ADicomElement.apdInteger;
        iV_se_date = ADicomElement.isValued;
        if (!iC_ise_date) {
            ise_date = iV_se_date ? se_date : 0;
            iC_ise_date = true;
            iC_max_se_ex_time = false;
            iC_max_im_se_time = false;
            iC_max_se_ex_date = false;
            iC_max_im_se_date = false;
        }

        // (0008,0023) [DA] [Image Date]
        ADicomElement = valueAccessor.getValue(8, 35, 0, ApDicomAccessor.ApdInteger);
        im_date = ADicomElement.apdInteger;
        iV_im_date = ADicomElement.isValued;
        if (!iC_iim_date) {
            iim_date = iV_im_date ? im_date : 0;
            iC_iim_date = true;
            iC_max_im_se_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_date = false;
            iC_max_im_ex_time = false;
        }

        // (0008,0033) [TM] [Image Time]
        ADicomElement = valueAccessor.getValue(8, 51, 0, ApDicomAccessor.ApdInteger);
        im_time = ADicomElement.apdInteger;
        iV_im_time = ADicomElement.isValued;
        if (!iC_iim_time) {
            iim_time = iV_im_time ? im_time : 0;
            iC_iim_time = true;
            iC_max_im_se_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_date = false;
            iC_max_im_ex_time = false;
        }

        // latest of the image and series date/time
        if (!iC_max_im_se_time) {
            max_im_se_time = (iim_date > ise_date && iim_time > ise_time) ? iim_time
                    : ise_time;
            iC_max_im_se_time = true;
            iC_max_im_se_ex_time = false;
            iC_max_im_se_ex_date = false;
        }

        if (!iC_max_im_se_date) {
            max_im_se_date = (iim_date > ise_date && iim_time > ise_time) ? iim_date
                    : ise_date;
            iC_max_im_se_date = true;
            iC_max_im_se_ex_time = false;
            iC_max_im_se_ex_date = false;
        }

        // (0008,0030) [TM] [Study Time]
        ADicomElement = valueAccessor.getValue(8, 48, 0, ApDicomAccessor.ApdInteger);
        ex_time = ADicomElement.apdInteger;
        iV_ex_time = ADicomElement.isValued;

        // (0008,0020) [DA] [Study Date]
        ADicomElement = valueAccessor.getValue(8, 32, 0, ApDicomAccessor.ApdInteger);
        ex_date = ADicomElement.apdInteger;
        iV_ex_date = ADicomElement.isValued;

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
            max_im_se_ex_date = (max_im_se_date > iex_date && max_im_se_time > ex_time) ? max_im_se_date
                    : iex_date;
            iC_max_im_se_ex_date = true;
            iC_max_date = false;
        }

        if (!iC_max_date) {
            max_date = max_im_se_ex_date;
            iC_max_date = true;
            iC_BEST_ScanDate = false;
        }

        // (0008,0022) [DA] [Acquisition Date]
        ADicomElement = valueAccessor.getValue(8, 34, 0, ApDicomAccessor.ApdInteger);
        acq_date = ADicomElement.apdInteger;
        iV_acq_date = ADicomElement.isValued;

        if (!iC_BEST_ScanDate) {
            BEST_ScanDate = acq_date > 19700101 ? acq_date : max_date;
            iC_BEST_ScanDate = true;
            iC_AAcqDate = false;
            iC_AAcqTime = false;
        }

        if (!iC_AAcqDate) {
            AAcqDate = (BEST_ScanDate > 19700101 ? ((timedateFormat.equals("1") || timedateFormat
                    .equals("4")) ? dateFormat("MMM dd yyyy", BEST_ScanDate)
                    : (timedateFormat.equals("2") || timedateFormat
                    .equals("5")) ? dateFormat("dd MMM yyyy",
                    BEST_ScanDate) : dateFormat("yyyy MMM dd",
                    BEST_ScanDate)) : "");
            iC_AAcqDate = true;
            setSegStringAt(1, 5, 0, AAcqDate);
        }

        // BEST_ScanTime
        if (!iC_max_im_se_ex_time) {
            max_im_se_ex_time = (max_im_se_date > iex_date && max_im_se_time > ex_time) ? max_im_se_time
                    : ex_time;
            iC_max_im_se_ex_time = true;
            iC_max_time = false;
        }

        if (!iC_max_time) {
            max_time = max_im_se_ex_time;
            iC_max_time = true;
            iC_BEST_ScanTime = false;
        }

        // (0008,0032) [TM] [Acquisition Time]
        ADicomElement = valueAccessor.getValue(8, 50, 0, ApDicomAccessor.ApdInteger);
        acq_time = ADicomElement.apdInteger;
        iV_acq_time = ADicomElement.isValued;

        if (!iC_BEST_ScanTime) {
            BEST_ScanTime = acq_date > 19700101 ? acq_time : max_time;
            iC_BEST_ScanTime = true;
            iC_AAcqTime = false;
        }

        if (!iC_AAcqTime) {
            AAcqTime = BEST_ScanDate > 0 ? (timedateFormat.equals("1")
                    || timedateFormat.equals("2") || timedateFormat
                    .equals("3") ? timeFormat("hh:mm:ss aa",
                    BEST_ScanTime) : timeFormat("HH:mm:ss",
                    BEST_ScanTime)) : "";
            iC_AAcqTime = true;
            setSegStringAt(1, 6, 0, AAcqTime);
        }

        if (!iC_AzoomFactor) {
            AzoomFactor = (isProbeQ_Annot ? ""
                    : ("Mag = " + decimalFormat("###0.0", zoomFactor)));
            iC_AzoomFactor = true;
            setSegStringAt(1, 7, 0, AzoomFactor);
        }

        if (!iC_annot_mt_line1) {
            annot_mt_line1 = "Mach. #   Ratio ";
            iC_annot_mt_line1 = true;
            iC_AcurrentFL = false;
        }

        if (!iC_AcurrentFL) {
            AcurrentFL = isProbeQ_Annot ? annot_mt_line1
                    : (!currentOrientation.equals("   ") ? (!FLAnnotTable
                    .getValue(currentOrientation).equals("   ") ? " FL: "
                    + FLAnnotTable.getValue(currentOrientation) : "")
                    : "");
            iC_AcurrentFL = true;
            setSegStringAt(1, 8, 0, AcurrentFL);
        }

        // (0027,1032)
        ADicomElement = valueAccessor.getValue(39, 4146, 0, ApDicomAccessor.ApdInteger);
        GEMS_pseq = ADicomElement.apdInteger;
        iV_GEMS_pseq = ADicomElement.isValued;

        // (0043,1093)
        ADicomElement = valueAccessor.getValue(67, 4243, 0, ApDicomAccessor.ApdString);
        NGEMS_users_mr = ADicomElement.apdString;
        iV_NGEMS_users_mr = ADicomElement.isValued;

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 2, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__2 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__2 = ADicomElement.isValued;

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 0, ApDicomAccessor.ApdFloat);
        GEMS_users_mr = ADicomElement.apdFloat;
        iV_GEMS_users_mr = ADicomElement.isValued;

        if (!iC_mach_NA) {

            if (ex_verscre < 14) {

                mach_NA = iV_GEMS_users_mr ? GEMS_users_mr__2 : 0.0;

            } else {
                mach_NA = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 0)) : 0.0;

            }

            iC_mach_NA = true;
            iC_annot_mt_line2 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 7, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__7 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__7 = ADicomElement.isValued;

        // (0043,1094)
        ADicomElement = valueAccessor.getValue(67, 4244, 0, ApDicomAccessor.ApdString);
        NGEMS_users_mr1 = ADicomElement.apdString;
        iV_NGEMS_users_mr1 = ADicomElement.isValued;

        if (!iC_ratio_NA) {

            if (ex_verscre < 14) {

                ratio_NA = iV_GEMS_users_mr ? GEMS_users_mr__7 : 0.0;
            } else {

                ratio_NA = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 0)) : 0.0;

            }

            iC_ratio_NA = true;
            iC_annot_mt_line2 = false;
        }

        if (!iC_annot_mt_line2) {

            annot_mt_line2 = (GEMS_pseq == 73 ? "" : (("NA  " + ((mach_NA < -2.5) ? "------"
                    : (mach_NA < -1.5) ? "NotDet"
                    : (mach_NA < -0.5) ? "???????"
                    : (mach_NA < 10000000) ? decimalFormat("###0", 7,
                    mach_NA) : decimalFormat("###0.00", 7, mach_NA))
                    + "  " + ((ratio_NA < -4.5) ? "V o i d"
                    : (ratio_NA < -3.5) ? "- Ref -"
                    : (ratio_NA < 10000.0) ? decimalFormat("###0.00",
                    7, ratio_NA) : decimalFormat("###0.00", 7,
                    ratio_NA)))));
            iC_annot_mt_line2 = true;
            iC_AcurrentROT = false;
        }

        if (!iC_AcurrentROT) {
            AcurrentROT = isProbeQ_Annot ? annot_mt_line2
                    : (!currentOrientation.equals("   ") ? (!ROTAnnotTable
                    .getValue(currentOrientation).equals("   ") ? "ROT: "
                    + ROTAnnotTable.getValue(currentOrientation) : "")
                    : "");
            iC_AcurrentROT = true;
            setSegStringAt(1, 9, 0, AcurrentROT);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 3, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__3 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__3 = ADicomElement.isValued;

        if (!iC_mach_Cr) {

            if (ex_verscre < 14) {

                mach_Cr = iV_GEMS_users_mr ? GEMS_users_mr__3 : 0.0;

            } else {

                mach_Cr = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 1)) : 0.0;

            }

            iC_mach_Cr = true;
            iC_annot_mt_line3 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 8, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__8 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__8 = ADicomElement.isValued;

        if (!iC_ratio_Cr) {

            if (ex_verscre < 14) {

                ratio_Cr = iV_GEMS_users_mr ? GEMS_users_mr__8 : 0.0;

            } else {

                ratio_Cr = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 1)) : 0.0;

            }

            iC_ratio_Cr = true;
            iC_annot_mt_line3 = false;
        }

        if (!iC_annot_mt_line3) {
            annot_mt_line3 = (GEMS_pseq == 73 ? "" : (("Cr  " + ((mach_Cr < -2.5) ? "------"
                    : (mach_Cr < -1.5) ? "NotDet"
                    : (mach_Cr < -0.5) ? "???????"
                    : (mach_Cr < 10000000) ? decimalFormat("###0", 7,
                    mach_Cr) : decimalFormat("###0.00", 7, mach_Cr))
                    + "  " + ((ratio_Cr < -4.5) ? "V o i d"
                    : (ratio_Cr < -3.5) ? "- Ref -"
                    : (ratio_Cr < 10000.0) ? decimalFormat("###0.00",
                    7, ratio_Cr) : decimalFormat("###0.00", 7,
                    ratio_Cr)))));
            iC_annot_mt_line3 = true;
            iC_AviewFilterType = false;
        }

        if (!iC_AviewFilterType) {
            AviewFilterType = isProbeQ_Annot ? annot_mt_line3 : ((!currentFilterDescription
                    .equals("   ") ? "FLT: " + currentFilterDescription
                    : "") + (!stretchDescription.equals("   ") ? " GSE: "
                    + stretchDescription : ""));
            iC_AviewFilterType = true;
            setSegStringAt(1, 10, 0, AviewFilterType);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 9, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__9 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__9 = ADicomElement.isValued;

        if (!iC_ratio_Ch) {

            if (ex_verscre < 14) {

                ratio_Ch = iV_GEMS_users_mr ? GEMS_users_mr__9 : 0.0;
            } else {

                ratio_Ch = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 2)) : 0.0;

            }

            iC_ratio_Ch = true;
            iC_annot_mt_line4 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 4, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__4 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__4 = ADicomElement.isValued;

        if (!iC_mach_Ch) {

            if (ex_verscre < 14) {

                mach_Ch = iV_GEMS_users_mr ? GEMS_users_mr__4 : 0.0;

            } else {

                mach_Ch = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 2)) : 0.0;
            }

            iC_mach_Ch = true;
            iC_annot_mt_line4 = false;
        }

        if (!iC_annot_mt_line4) {
            annot_mt_line4 = "Ch  " + ((mach_Ch < -2.5) ? "------"
                    : (mach_Ch < -1.5) ? "NotDet"
                    : (mach_Ch < -0.5) ? "???????"
                    : (mach_Ch < 10000000) ? decimalFormat("###0", 7, mach_Ch)
                    : decimalFormat("###0.00", 7, mach_Ch))
                    + "  "
                    + ((ratio_Ch < -4.5) ? "V o i d"
                    : (ratio_Ch < -3.5) ? "- Ref -"
                    : (ratio_Ch < 10000.0) ? decimalFormat("###0.00", 7, ratio_Ch)
                    : decimalFormat("###0.00", 7, ratio_Ch));
            iC_annot_mt_line4 = true;
            iC_ArepPixR = false;
        }

        // (0008,0008) [CS] [Image Type]
        ADicomElement = valueAccessor.getValue(8, 8, 0, ApDicomAccessor.ApdString);
        dicomImageType = ADicomElement.apdString;
        iV_dicomImageType = ADicomElement.isValued;

        if (!iC_nb_dicomImageType) {
            nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType,
                    "\\") : 0;
            iC_nb_dicomImageType = true;
            iC_PimageType3 = false;
            iC_PimageType2 = false;
            iC_PimageType1 = false;
            iC_PimageType0 = false;
        }

        if (!iC_PimageType3) {
            PimageType3 = nb_dicomImageType > 3 ? clean(split(dicomImageType, 3))
                    : "";
            iC_PimageType3 = true;
            iC_seType = false;
        }

        // (0009,101A)
        ADicomElement = valueAccessor.getValue(9, 4122, 0, ApDicomAccessor.ApdInteger);
        GEMS_se_typ = ADicomElement.apdInteger;
        iV_GEMS_se_typ = ADicomElement.isValued;

        // (0008,0041)
        ADicomElement = valueAccessor.getValue(8, 65, 0, ApDicomAccessor.ApdString);
        se_type = ADicomElement.apdString;
        iV_se_type = ADicomElement.isValued;

        if (!iC_PimageType1) {
            PimageType1 = nb_dicomImageType > 1 ? clean(split(dicomImageType,
                    1)) : "";
            iC_PimageType1 = true;
            iC_seType = false;
        }

        if (!iC_PimageType2) {
            PimageType2 = nb_dicomImageType > 2 ? clean(split(dicomImageType,
                    2)) : "";
            iC_PimageType2 = true;
            iC_seType = false;
        }

        if (!iC_PimageType0) {
            PimageType0 = nb_dicomImageType > 0 ? clean(split(dicomImageType,
                    0)) : "";
            iC_PimageType0 = true;
            iC_seType = false;
        }

        if (!iC_seType) {

            if (iV_se_type) {
                seType = clean(se_type);
            } else if (iV_GEMS_se_typ) {
                seType = SerieType.getValue(GEMS_se_typ);
            } else {
                if (PimageType0.equals("") && PimageType1.equals("")
                        && PimageType2.equals("")) {
                    seType = "SSAVE";
                } else if (PimageType0.equals("ORIGINAL")) {
                    if (PimageType1.equals("PRIMARY")) {

                        if (PimageType2.equals("OTHER")) {
                            seType = "PROSP";
                        } else {

                            seType = SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8);
                        }
                    } else if (PimageType1.equals("SECONDARY")) {

                        seType = SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8);
                    } else {
                        seType = "";
                    }
                } else if (PimageType0.equals("DERIVED")) {
                    if (PimageType1.equals("PRIMARY")) {
                        if (PimageType2.equals("PROJECTION IMAGE")
                                || PimageType2.equals("PJN")) {
                            if (PimageType3.equals("COLLAPSE")
                                    || PimageType3.equals("VASCULAR")) {
                                seType = "PROSP";
                            } else if (PimageType3.equals("IVI")) {
                                seType = "PJN";
                            } else {
                                seType = "SSAVE";
                            }
                        } else {
                            seType = SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8);
                        }

                    } else if (PimageType1.equals("SECONDARY")) {

                        if (PimageType2.equals("REFORMATTED")
                                || PimageType2.equals("MPR")) {

                            seType = "REFMT";

                        } else if (PimageType2.equals("PROCESSED")
                                || PimageType2.equals("PROC")) {

                            seType = "PROC";

                        } else if (PimageType2.equals("PROJECTION IMAGE")
                                || PimageType2.equals("PJN")) {

                            seType = "PJN";

                        } else if (PimageType2.equals("COMB")
                                || PimageType2.equals("COMBINED")) {

                            seType = "COMB";

                        } else {
                            seType = SecondaryCap ? PimageType2.equals("3D") ? "3D"
                                    : "SSAVE"
                                    : "";
                        }

                    } else {

                        seType = "";
                    }

                } else {

                    seType = "";
                }
            }
            iC_seType = true;
            iC_ArepPixS = false;
            iC_ArepPixR = false;
            iC_num3dSlabs = false;
            iC_combImage = false;
            iC_APA = false;
            iC_threshold = false;
            iC_nonCOMBimage = false;
            iC_ASe = false;
            iC_ArepPixA = false;
        }

        if (!iC_ArepPixR) {
            ArepPixR = isProbeQ_Annot ? annot_mt_line4
                    : ((seType.equals("3D") || seType.equals("SSAVE")) ? "" : reportPixel_R);
            iC_ArepPixR = true;
            setSegStringAt(1, 11, 0, ArepPixR);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 5, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__5 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__5 = ADicomElement.isValued;

        if (!iC_mach_mI) {
            if (ex_verscre < 14) {
                mach_mI = iV_GEMS_users_mr ? GEMS_users_mr__5 : 0.0;
            } else {
                mach_mI = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 3)) : 0.0;
            }

            iC_mach_mI = true;
            iC_annot_mt_line5 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 10, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__10 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__10 = ADicomElement.isValued;

        if (!iC_ratio_mI) {

            if (ex_verscre < 14) {

                ratio_mI = iV_GEMS_users_mr ? GEMS_users_mr__10 : 0.0;
            } else {
                ratio_mI = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 3)) : 0.0;
            }

            iC_ratio_mI = true;
            iC_annot_mt_line5 = false;
        }

        if (!iC_annot_mt_line5) {
            annot_mt_line5 = (GEMS_pseq == 73 ? "" : (("mI  " + ((mach_mI < -2.5) ? "------"
                    : (mach_mI < -1.5) ? "NotDet"
                    : (mach_mI < -0.5) ? "???????"
                    : (mach_mI < 10000000) ? decimalFormat("###0", 7,
                    mach_mI) : decimalFormat("###0.00", 7, mach_mI))
                    + "  " + ((ratio_mI < -4.5) ? "V o i d"
                    : (ratio_mI < -3.5) ? "- Ref -"
                    : (ratio_mI < 10000.0) ? decimalFormat("###0.00",
                    7, ratio_mI) : decimalFormat("###0.00", 7,
                    ratio_mI)))));
            iC_annot_mt_line5 = true;
            iC_ArepPixA = false;
        }

        if (!iC_ArepPixA) {
            ArepPixA = isProbeQ_Annot ? annot_mt_line5
                    : ((seType.equals("3D") || seType.equals("SSAVE")) ? "" : reportPixel_A);
            iC_ArepPixA = true;
            setSegStringAt(1, 12, 0, ArepPixA);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 6, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__6 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__6 = ADicomElement.isValued;

        if (!iC_mach_H2O) {

            if (ex_verscre < 14) {
                mach_H2O = iV_GEMS_users_mr ? GEMS_users_mr__6 : 0.0;
            } else {
                mach_H2O = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 4)) : 0.0;
            }
            iC_mach_H2O = true;
            iC_annot_mt_line6 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 11, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__11 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__11 = ADicomElement.isValued;

        if (!iC_ratio_H2O) {

            if (ex_verscre < 14) {
                ratio_H2O = iV_GEMS_users_mr ? GEMS_users_mr__11 : 0.0;
            } else {

                ratio_H2O = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 4)) : 0.0;
            }

            iC_ratio_H2O = true;
            iC_annot_mt_line6 = false;
        }

        if (!iC_annot_mt_line6) {
            annot_mt_line6 = "H2O " + ((mach_H2O < -2.5) ? "------"
                    : (mach_H2O < -1.5) ? "NotDet"
                    : (mach_H2O < -0.5) ? "???????"
                    : (mach_H2O < 10000000) ? decimalFormat("###0", 7,
                    mach_H2O)
                    : decimalFormat("###0.00", 7, mach_H2O))
                    + "  "
                    + ((ratio_H2O < -4.5) ? "V o i d"
                    : (ratio_H2O < -3.5) ? "- Ref -"
                    : (ratio_H2O < 10000.0) ? decimalFormat(
                    "###0.00", 7, ratio_H2O) : decimalFormat(
                    "###0.00", 7, ratio_H2O));
            iC_annot_mt_line6 = true;
            iC_ArepPixS = false;
        }

        if (!iC_ArepPixS) {
            ArepPixS = isProbeQ_Annot ? annot_mt_line6
                    : ((seType.equals("3D") || seType.equals("SSAVE")) ? "" : reportPixel_S);
            iC_ArepPixS = true;
            setSegStringAt(1, 13, 0, ArepPixS);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 1, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__1 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__1 = ADicomElement.isValued;

        // (0043,108F)
        ADicomElement = valueAccessor.getValue(67, 4239, 0, ApDicomAccessor.ApdString);
        NGEMS_users_mr2 = ADicomElement.apdString;
        iV_NGEMS_users_mr2 = ADicomElement.isValued;

        if (!iC_RMSNoise) {
            if (ex_verscre < 14) {
                RMSNoise = iV_GEMS_users_mr ? GEMS_users_mr__1 : 0.0;

            } else {

                RMSNoise = iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 2)) : 0.0;
            }

            iC_RMSNoise = true;
            iC_annot_mt_line7 = false;
        }

        if (!iC_annot_mt_line7) {
            annot_mt_line7 = "RMS Noise  = " + ((RMSNoise < -4.5) ? "V o i d"
                    : (RMSNoise < 10000.0) ? decimalFormat("###0.00", 7,
                    RMSNoise) : decimalFormat("###0.00", 7, RMSNoise));
            iC_annot_mt_line7 = true;
            iC_ArepPixV = false;
        }

        if (!iC_ArepPixV) {
            ArepPixV = isProbeQ_Annot ? annot_mt_line7 : reportPixel_V;
            iC_ArepPixV = true;
            setSegStringAt(1, 14, 0, ArepPixV);
        }

        // (0019,10AD)
        ADicomElement = valueAccessor.getValue(25, 4269, 0, ApDicomAccessor.ApdFloat);
        GEMS_ref_MOI = ADicomElement.apdFloat;
        iV_GEMS_ref_MOI = ADicomElement.isValued;

        if (!iC_AGEMS_ref_MOI) {
            if (ex_verscre < 14) {
                AGEMS_ref_MOI = iV_GEMS_ref_MOI ? (int) GEMS_ref_MOI : 0.0;

            } else {

                AGEMS_ref_MOI = iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 0)) : 0.0;
            }
            iC_AGEMS_ref_MOI = true;
            iC_annot_mt_line8 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 0, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__0 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__0 = ADicomElement.isValued;

        if (!iC_SNR) {
            if (ex_verscre < 14) {
                SNR = iV_GEMS_users_mr ? GEMS_users_mr__0 : 1.0;

            } else {

                SNR = iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 1)) : 1.0;
            }
            iC_SNR = true;
            iC_annot_mt_line8 = false;
            iC_iopt1 = false;
        }

        if (!iC_annot_mt_line8) {
            annot_mt_line8 = (!iV_NGEMS_users_mr2 && !iV_GEMS_ref_MOI) ? ""
                    : Metabolite.getValue((int) AGEMS_ref_MOI)
                    + " SNR     = "
                    + ((SNR < -4.5) ? "V o i d"
                    : (SNR < 10000.0) ? decimalFormat("###0.00", 7,
                    SNR) : decimalFormat("###0.00", 7, SNR));
            iC_annot_mt_line8 = true;
            iC_AMT8 = false;
        }

        if (!iC_AMT8) {
            AMT8 = isProbeQ_Annot ? annot_mt_line8 : "";
            iC_AMT8 = true;
            setSegStringAt(1, 15, 0, AMT8);
        }

        if (!iC_annot_vl_line1) {
            annot_vl_line1 = "Voxel Location  ";
            iC_annot_vl_line1 = true;
            iC_AVL1 = false;
        }

        if (!iC_AVL1) {
            AVL1 = isProbeQ_Annot ? annot_vl_line1 : "";
            iC_AVL1 = true;
            setSegStringAt(1, 16, 0, AVL1);
        }

        if (!iC_annot_vl_line2) {
            annot_vl_line2 = "R/L   A/P   S/I ";
            iC_annot_vl_line2 = true;
            iC_AVL2 = false;
        }

        if (!iC_AVL2) {
            AVL2 = isProbeQ_Annot ? annot_vl_line2 : "";
            iC_AVL2 = true;
            setSegStringAt(1, 17, 0, AVL2);
        }

        // (0027,1044)
        ADicomElement = valueAccessor.getValue(39, 4164, 0, ApDicomAccessor.ApdFloat);
        GEMS_OLD_ctr_S = ADicomElement.apdFloat;
        iV_GEMS_OLD_ctr_S = ADicomElement.isValued;

        // (0020,0032) [DS] [Image Position (Patient)]
        ADicomElement = valueAccessor.getValue(32, 50, 0, ApDicomAccessor.ApdString);
        ULHC = ADicomElement.apdString;
        iV_ULHC = ADicomElement.isValued;

        // (0020,0037) [DS] [Image Orientation (Patient)]
        ADicomElement = valueAccessor.getValue(32, 55, 0, ApDicomAccessor.ApdString);
        URBRHC = ADicomElement.apdString;
        iV_URBRHC = ADicomElement.isValued;

        if (!iC_dir_cos_row_S) {
            dir_cos_row_S = toFloat(split(URBRHC, 2));
            iC_dir_cos_row_S = true;
            iC_shift_S = false;
            iC_trhc_S = false;
            iC_norm_A = false;
            iC_norm_R = false;
        }

        if (!iC_dir_cos_col_S) {
            dir_cos_col_S = toFloat(split(URBRHC, 5));
            iC_dir_cos_col_S = true;
            iC_shift_S = false;
            iC_norm_A = false;
            iC_norm_R = false;
            iC_brhc_S = false;
        }

        // (0028,0030) [DS] [Pixel Spacing]
        ADicomElement = valueAccessor.getValue(40, 48, 0, ApDicomAccessor.ApdString);
        pixelSpacing = ADicomElement.apdString;
        iV_pixelSpacing = ADicomElement.isValued;

        if (!iC_pixsize_X) {
            pixsize_X = toFloat(split(pixelSpacing, 1));
            iC_pixsize_X = true;
            iC_shift_S = false;
            iC_shift_P = false;
            iC_shift_L = false;
            iC_flt_dfov = false;
            iC_norm_row = false;
        }

        if (!iC_pixsize_Y) {
            pixsize_Y = toFloat(split(pixelSpacing, 0));
            iC_pixsize_Y = true;
            iC_shift_S = false;
            iC_shift_P = false;
            iC_norm_col = false;
            iC_shift_L = false;
        }

        if (!iC_shift_S) {
            // half-pixel shift of the corner position for software versions above 10
            shift_S = (ex_verscre > 10) ? (-1.0 * (dir_cos_row_S * pixsize_X / 2.0 + dir_cos_col_S
                    * pixsize_Y / 2.0)) : 0.0;
            iC_shift_S = true;
            iC_tlhc_S = false;
        }

        if (!iC_tlhc_S) {
            tlhc_S = toFloat(split(ULHC, 2)) + shift_S;
            iC_tlhc_S = true;
            iC_ctr_sCal = false;
            iC_trhc_S = false;
            iC_ulhc_s = false;
        }

        // (0028,0010) [US] [Rows]
        ADicomElement = valueAccessor.getValue(40, 16, 0, ApDicomAccessor.ApdInteger);
        imageHeight = ADicomElement.apdInteger;
        iV_imageHeight = ADicomElement.isValued;

        if (!iC_imatrix_Y) {
            imatrix_Y = (float) imageHeight;
            iC_imatrix_Y = true;
            iC_norm_col = false;
        }

        if (!iC_norm_col) {
            norm_col = pixsize_Y * imatrix_Y;
            iC_norm_col = true;
            iC_brhc_A = false;
            iC_brhc_S = false;
            iC_brhc_R = false;
        }

        // (0028,0011) [US] [Columns]
        ADicomElement = valueAccessor.getValue(40, 17, 0, ApDicomAccessor.ApdInteger);
        imageWidth = ADicomElement.apdInteger;
        iV_imageWidth = ADicomElement.isValued;

        if (!iC_imatrix_X) {
            imatrix_X = (float) imageWidth;
            iC_imatrix_X = true;
            iC_flt_dfov = false;
            iC_norm_row = false;
        }

        if (!iC_norm_row) {
            norm_row = pixsize_X * imatrix_X;
            iC_norm_row = true;
            iC_trhc_S = false;
            iC_trhc_R = false;
            iC_trhc_A = false;
        }

        if (!iC_trhc_S) {
            trhc_S = tlhc_S + dir_cos_row_S * norm_row;
            iC_trhc_S = true;
            iC_urhc_s = false;
            iC_loc_ras = false;
            iC_brhc_S = false;
        }

        if (!iC_brhc_S) {
            brhc_S = trhc_S + dir_cos_col_S * norm_col;
            iC_brhc_S = true;
            iC_ctr_sCal = false;
            iC_loc_ras = false;
            iC_brhc_s = false;
        }

        if (!iC_ctr_sCal) {
            ctr_sCal = (brhc_S + tlhc_S) / 2.0;

            iC_ctr_sCal = true;
            iC_ctr_S = false;
        }

        if (!iC_ctr_S) {
            ctr_S = iV_GEMS_OLD_ctr_S ? GEMS_OLD_ctr_S : ctr_sCal;
            iC_ctr_S = true;
            iC_loc_ras = false;
            iC_flt_loc = false;
            iC_annot_vl_line3 = false;
        }

        // (0019,10B3)
        ADicomElement = valueAccessor.getValue(25, 4275, 0, ApDicomAccessor.ApdFloat);
        GEMS_ap_loc = ADicomElement.apdFloat;
        iV_GEMS_ap_loc = ADicomElement.isValued;

        // (0043,108C)
        ADicomElement = valueAccessor.getValue(67, 4236, 0, ApDicomAccessor.ApdString);
        GEMS_rl_loc1 = ADicomElement.apdString;
        iV_GEMS_rl_loc1 = ADicomElement.isValued;

        if (!iC_AGEMS_ap_loc) {
            if (ex_verscre < 14) {
                AGEMS_ap_loc = iV_GEMS_ap_loc ? (float) GEMS_ap_loc : 0.0;
            } else {
                AGEMS_ap_loc = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 1)) : 0.0;
            }

            iC_AGEMS_ap_loc = true;
            iC_annot_vl_line3 = false;
        }

        // (0019,10B2)
        ADicomElement = valueAccessor.getValue(25, 4274, 0, ApDicomAccessor.ApdFloat);
        GEMS_rl_loc = ADicomElement.apdFloat;
        iV_GEMS_rl_loc = ADicomElement.isValued;

        if (!iC_AGEMS_rl_loc) {
            if (ex_verscre < 14) {
                AGEMS_rl_loc = iV_GEMS_rl_loc ? (float) GEMS_rl_loc : 0.0;
            } else {
                AGEMS_rl_loc = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 0)) : 0.0;
            }
            iC_AGEMS_rl_loc = true;
            iC_annot_vl_line3 = false;
        }

        if (!iC_annot_vl_line3) {
            annot_vl_line3 = "Ctr "
                    + ((iV_GEMS_rl_loc || iV_GEMS_rl_loc1) ? ((AGEMS_rl_loc < 0.0) ? "R"
                    : (AGEMS_rl_loc > 0.0) ? "L" : " ")
                    + decimalFormat("##00.0", 4, fabs(AGEMS_rl_loc)) : "")
                    + ((iV_GEMS_rl_loc || iV_GEMS_rl_loc1) ? ((AGEMS_ap_loc < 0.0) ? " A"
                    : (AGEMS_ap_loc > 0.0) ? " P" : "  ")
                    + decimalFormat("##00.0", 4, fabs(AGEMS_ap_loc)) : "")
                    + ((ctr_S < 0.0) ? " I" : (ctr_S > 0.0) ? " S" : "  ")
                    + decimalFormat("##00.0", 4, fabs(ctr_S));
            iC_annot_vl_line3 = true;
            iC_AVL3 = false;
        }

        if (!iC_AVL3) {
            AVL3 = isProbeQ_Annot ? annot_vl_line3 : "";
            iC_AVL3 = true;
            setSegStringAt(1, 18, 0, AVL3);
        }

        // (0019,10B1)
        ADicomElement = valueAccessor.getValue(25, 4273, 0, ApDicomAccessor.ApdFloat);
        GEMS_si_len = ADicomElement.apdFloat;
        iV_GEMS_si_len = ADicomElement.isValued;

        if (!iC_AGEMS_si_len) {
            if (ex_verscre < 14) {
                AGEMS_si_len = iV_GEMS_si_len ? (float) GEMS_si_len : 0.0;
            } else {
                AGEMS_si_len = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 5)) : 0.0;
            }

            iC_AGEMS_si_len = true;
            iC_annot_vl_line4 = false;
        }

        // (0019,10B0)
        ADicomElement = valueAccessor.getValue(25, 4272, 0, ApDicomAccessor.ApdFloat);
        GEMS_ap_len = ADicomElement.apdFloat;
        iV_GEMS_ap_len = ADicomElement.isValued;

        if (!iC_AGEMS_ap_len) {
            if (ex_verscre < 14) {
                AGEMS_ap_len = iV_GEMS_ap_len ? (float) GEMS_ap_len : 0.0;
            } else {
                AGEMS_ap_len = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 4)) : 0.0;
            }

            iC_AGEMS_ap_len = true;
            iC_annot_vl_line4 = false;
        }

        // (0019,10AF)
        ADicomElement = valueAccessor.getValue(25, 4271, 0, ApDicomAccessor.ApdFloat);
        GEMS_rl_len = ADicomElement.apdFloat;
        iV_GEMS_rl_len = ADicomElement.isValued;

        if (!iC_AGEMS_rl_len) {
            if (ex_verscre < 14) {
                AGEMS_rl_len = iV_GEMS_rl_len ? (float) GEMS_rl_len : 0.0;
            } else {
                AGEMS_rl_len = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 3)) : 0.0;
            }
            iC_AGEMS_rl_len = true;
            iC_annot_vl_line4 = false;
        }

        if (!iC_annot_vl_line4) {
            annot_vl_line4 = "Dim  "
                    + ((iV_GEMS_rl_loc1 || iV_GEMS_rl_loc) ? decimalFormat("##00.0", 4,
                    AGEMS_rl_len)
                    + "  " : "")
                    + ((iV_GEMS_rl_loc1 || iV_GEMS_rl_loc) ? decimalFormat("##00.0", 4,
                    AGEMS_ap_len)
                    + "  " : "")
                    + ((iV_GEMS_rl_loc1 || iV_GEMS_rl_loc) ? decimalFormat("##00.0", 4,
                    AGEMS_si_len) : "");
            iC_annot_vl_line4 = true;
            iC_AVL4 = false;
        }

        if (!iC_AVL4) {
            AVL4 = (isProbeQ_Annot ? annot_vl_line4 : "");
            iC_AVL4 = true;
            setSegStringAt(1, 19, 0, AVL4);
        }

        if (!iC_ArasN) {
            ArasN = normalImage ? rasNorth : "";
            iC_ArasN = true;
            setSegStringAt(2, 0, 0, ArasN);
        }

        if (!iC_Aselect_view_type) {
            Aselect_view_type = select_view_type;
            iC_Aselect_view_type = true;
            iC_Aimagelocation = false;
            iC_Aselect_shutter_mode = false;
            iC_Aselect_cutPlane = false;
            iC_Aselect_rendering_mode = false;
            setSegStringAt(3, 0, 0, Aselect_view_type);
        }
        if (!iC_AEx) {
            AEx = "Ex: " + (iV_ex_no ? clean(ex_no) : "");
            iC_AEx = true;
            setSegStringAt(3, 1, 0, AEx);
        }

        // (0020,0011) [IS] [Series Number]
        ADicomElement = valueAccessor.getValue(32, 17, 0, ApDicomAccessor.ApdString);
        se_no = ADicomElement.apdString;
        iV_se_no = ADicomElement.isValued;

        if (!iC_combImage) {
            combImage = (iV_se_type ? !isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED"))
                    : !isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC")) ? true : false);

            iC_combImage = true;
            iC_ASeDesc = false;
            iC_notCombImage = false;
            iC_ASe = false;
            iC_magtran_offset = false;
            iC_seDesc = false;
        }

        if (!iC_ASe) {
            ASe = "Se: " + (iV_se_no ? clean(se_no) : "")
                    + ((combImage && !isBlank(seType)) ? ("  " + seType) : "");
            iC_ASe = true;
            setSegStringAt(3, 2, 0, ASe);
        }

        // slice location

        if (!iC_dir_cos_col_L) {
            dir_cos_col_L = toFloat(split(URBRHC, 3));
            iC_dir_cos_col_L = true;
            iC_norm_A = false;
            iC_norm_S = false;
            iC_shift_L = false;
            iC_brhc_R = false;
        }

        if (!iC_dir_cos_row_L) {
            dir_cos_row_L = toFloat(split(URBRHC, 0));
            iC_dir_cos_row_L = true;
            iC_trhc_R = false;
            iC_norm_A = false;
            iC_norm_S = false;
            iC_shift_L = false;
        }

        if (!iC_shift_L) {
            shift_L = (ex_verscre > 10) ? (-1.0 * (dir_cos_row_L * pixsize_X / 2.0 + dir_cos_col_L
                    * pixsize_Y / 2.0)) : 0.0;
            iC_shift_L = true;
            iC_tlhc_R = false;
        }

        if (!iC_tlhc_R) {
            tlhc_R = -1.0 * (toFloat(split(ULHC, 0)) + shift_L);
            iC_tlhc_R = true;
            iC_trhc_R = false;
            iC_ctr_rCal = false;
            iC_ulhc_r = false;
        }

        if (!iC_ulhc_r) {

            ulhc_r = tlhc_R;
            iC_ulhc_r = true;
            iC_slicelocation = false;
        }

        if (!iC_slicenormal_r) {
            slicenormal_r = fabs((toFloat(split(URBRHC, 1)) * toFloat(split(URBRHC, 5)))
                    - (toFloat(split(URBRHC, 2)) * toFloat(split(URBRHC, 4))));
            iC_slicenormal_r = true;
            iC_sliceorientation = false;
            iC_slicenormal_axis = false;
        }

        if (!iC_slicenormal_s) {
            slicenormal_s = fabs((toFloat(split(URBRHC, 0)) * toFloat(split(URBRHC, 4)))
                    - (toFloat(split(URBRHC, 1)) * toFloat(split(URBRHC, 3))));
            iC_slicenormal_s = true;
            iC_sliceorientation = false;
            iC_slicenormal_axis = false;
        }

        if (!iC_slicenormal_a) {
            slicenormal_a = fabs((toFloat(split(URBRHC, 3)) * toFloat(split(URBRHC, 2)))
                    - (toFloat(split(URBRHC, 5)) * toFloat(split(URBRHC, 0))));
            iC_slicenormal_a = true;
            iC_sliceorientation = false;
            iC_slicenormal_axis = false;
        }

        if (!iC_slicenormal_axis) {
            slicenormal_axis = (slicenormal_r < slicenormal_a) ? (slicenormal_a < slicenormal_s ? 2
                    : 1)
                    : (slicenormal_r < slicenormal_s ? 2 : 0);
            iC_slicenormal_axis = true;
            iC_ALocationCenter = false;
            iC_slicedirection = false;
            iC_slicelocation = false;
        }

        if (!iC_ulhc_s) {
            ulhc_s = tlhc_S;
            iC_ulhc_s = true;
            iC_slicelocation = false;
        }

        if (!iC_dir_cos_row_P) {
            dir_cos_row_P = toFloat(split(URBRHC, 1));
            iC_dir_cos_row_P = true;
            iC_shift_P = false;
            iC_norm_S = false;
            iC_norm_R = false;
            iC_trhc_A = false;
        }

        if (!iC_dir_cos_col_P) {
            dir_cos_col_P = toFloat(split(URBRHC, 4));
            iC_dir_cos_col_P = true;
            iC_shift_P = false;
            iC_brhc_A = false;
            iC_norm_S = false;
            iC_norm_R = false;
        }

        if (!iC_shift_P) {
            shift_P = (ex_verscre > 10) ? (-1.0 * (dir_cos_row_P * pixsize_X / 2.0 + dir_cos_col_P
                    * pixsize_Y / 2.0)) : 0.0;
            iC_shift_P = true;
            iC_tlhc_A = false;
        }

        if (!iC_tlhc_A) {
            tlhc_A = -1.0 * (toFloat(split(ULHC, 1)) + shift_P);
            iC_tlhc_A = true;
            iC_ulhc_a = false;
            iC_trhc_A = false;
            iC_ctr_aCal = false;
        }

        if (!iC_ulhc_a) {

            ulhc_a = tlhc_A;
            iC_ulhc_a = true;
            iC_slicelocation = false;
        }

        if (!iC_trhc_R) {
            trhc_R = tlhc_R - dir_cos_row_L * norm_row;
            iC_trhc_R = true;
            iC_urhc_r = false;
            iC_loc_ras = false;
            iC_brhc_R = false;
        }

        if (!iC_brhc_R) {
            brhc_R = trhc_R - dir_cos_col_L * norm_col;
            iC_brhc_R = true;
            iC_ctr_rCal = false;
            iC_loc_ras = false;
            iC_brhc_r = false;
        }

        if (!iC_brhc_r) {

            brhc_r = brhc_R;
            iC_brhc_r = true;
            iC_slicelocation = false;
        }

        if (!iC_brhc_s) {

            brhc_s = brhc_S;
            iC_brhc_s = true;
            iC_slicelocation = false;
        }

        if (!iC_trhc_A) {
            trhc_A = tlhc_A - dir_cos_row_P * norm_row;
            iC_trhc_A = true;
            iC_brhc_A = false;
            iC_loc_ras = false;
            iC_urhc_a = false;
        }

        if (!iC_brhc_A) {
            brhc_A = trhc_A - dir_cos_col_P * norm_col;
            iC_brhc_A = true;
            iC_brhc_a = false;
            iC_loc_ras = false;
            iC_ctr_aCal = false;
        }

        if (!iC_brhc_a) {

            brhc_a = brhc_A;
            iC_brhc_a = true;
            iC_slicelocation = false;
        }

        if (!iC_slicelocation) {

            slicelocation = (slicenormal_axis == 0) ? (ulhc_r + brhc_r) / 2.0
                    : (slicenormal_axis == 1) ? (ulhc_a + brhc_a) / 2.0
                    : (ulhc_s + brhc_s) / 2.0;

            iC_slicelocation = true;
            iC_hdvslicelocation = false;
            iC_ALocationCenter = false;
            iC_Aimagelocation = false;
            iC_slicedirection = false;
        }

        if (!iC_Aimagelocation) {

            Aimagelocation = (Aselect_view_type.equals("Axial") || Aselect_view_type.equals("Saggital")
                    || Aselect_view_type.equals("Coronal") || Aselect_view_type.equals("Oblique") ? "S:"
                    + slicelocation : " ");
            iC_Aimagelocation = true;
            setSegStringAt(3, 3, 0, Aimagelocation);
        }

        // (0020,0013) [IS] [Instance Number]
        ADicomElement = valueAccessor.getValue(32, 19, 0, ApDicomAccessor.ApdString);
        im_no = ADicomElement.apdString;
        iV_im_no = ADicomElement.isValued;

        if (!iC_AIm) {
            AIm = "Im: " + (iV_im_no ? decimalFormat("###0", toInt(im_no))
                    : "");
            iC_AIm = true;
            iC_Aselect_rendering_mode = false;
        }

        if (!iC_Aselect_rendering_mode) {
            Aselect_rendering_mode = (Aselect_view_type.equals("VR") || Aselect_view_type
                    .equals("3D") ? select_rendering_mode + " "
                    : Aselect_view_type.equals("Saggital")
                    || Aselect_view_type.equals("Coronal")
                    || Aselect_view_type.equals("Oblique") ? " " : Aselect_view_type
                    .equals("Axial") ? ("" + AIm) : "");
            iC_Aselect_rendering_mode = true;
            setSegStringAt(3, 4, 0, Aselect_rendering_mode);
        }

        if (!iC_Aselect_cutPlane) {
            Aselect_cutPlane = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D") ? select_cutPlane
                    : " ");
            iC_Aselect_cutPlane = true;
            setSegStringAt(3, 4, 1, Aselect_cutPlane);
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

        // (0027,1033)
        ADicomElement = valueAccessor.getValue(39, 4147, 0, ApDicomAccessor.ApdInteger);
        GEMS_iopt = ADicomElement.apdInteger;
        iV_GEMS_iopt = ADicomElement.isValued;

        // (0018,1088) [IS] [Heart Rate]
        ADicomElement = valueAccessor.getValue(24, 4232, 0, ApDicomAccessor.ApdString);
        hrtrate = ADicomElement.apdString;
        iV_hrtrate = ADicomElement.isValued;

        // (0043,1008)
        ADicomElement = valueAccessor.getValue(67, 4104, 0, ApDicomAccessor.ApdInteger);
        GEMS_rbpm = ADicomElement.apdInteger;
        iV_GEMS_rbpm = ADicomElement.isValued;

        // (0018,0022) [CS] [Scan Options]
        ADicomElement = valueAccessor.getValue(24, 34, 0, ApDicomAccessor.ApdString);
        scanOptions = ADicomElement.apdString;
        iV_scanOptions = ADicomElement.isValued;

        if (!iC_notCombImage) {
            notCombImage = !combImage ? true : false;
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

        if (!iC_theHeartRate) {

            theHeartRate = notCombImage
                    ? (!isFullGEMS
                    || strindex(scanOptions, "CG") != -1
                    || strindex(scanOptions,
                    "RTR") != -1
                    || strindex(
                    scanOptions,
                    "PPG") != -1
                    || (iV_GEMS_iopt && (notZero(GEMS_iopt & 1)
                    || notZero
                    (GEMS_iopt & 0x10000000)
                    || notZero(GEMS_iopt & 64))) ? (iV_hrtrate && toInt(hrtrate) > 0 ? clean(hrtrate)
                    + " bpm"
                    : iV_GEMS_rbpm && GEMS_rbpm > 0 ? GEMS_rbpm
                    + " bpm" : "")
                    : "")
                    : "";
            iC_theHeartRate = true;
            iC_AHeartRate = false;
        }

        // (0043,1039)
        ADicomElement = valueAccessor.getValue(67, 4153, 0, ApDicomAccessor.ApdString);
        GEMS_mr_slops = ADicomElement.apdString;
        iV_GEMS_mr_slops = ADicomElement.isValued;

        if (!iC_iopt2) {

            iopt2 = iV_GEMS_mr_slops && ex_verscre >= 8 && iV_GEMS_mr_slops ? toInt(split(
                    GEMS_mr_slops, 1))
                    : 0;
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

        // (0018,1314) [DS] [Flip Angle]
        ADicomElement = valueAccessor.getValue(24, 4884, 0, ApDicomAccessor.ApdString);
        flipAngle = ADicomElement.apdString;
        iV_flipAngle = ADicomElement.isValued;

        if (!iC_mr_flip) {

            mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;
            iC_mr_flip = true;
            iC_tmp_flip_int = false;
            iC_mr_flip_str = false;
            iC_tmp_flipDefined = false;
        }

        // (0027,1031)
        ADicomElement = valueAccessor.getValue(39, 4145, 0, ApDicomAccessor.ApdInteger);
        imode = ADicomElement.apdInteger;
        iV_imode = ADicomElement.isValued;

        if (!iC_tmp_flipDefined) {

            tmp_flipDefined = iV_flipAngle && mr_flip > 0 && iV_GEMS_pseq
                    && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7
                    && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0
                    && GEMS_pseq != 48 && GEMS_pseq != 49 && GEMS_pseq != 58
                    && GEMS_pseq != 59 && iV_imode && imode != 6 ? true
                    : false;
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

        // (0019,10D8)
        ADicomElement = valueAccessor.getValue(25, 4312, 0, ApDicomAccessor.ApdInteger);
        GEMS_var_echo = ADicomElement.apdInteger;
        iV_GEMS_var_echo = ADicomElement.isValued;

        // (0019,1012)
        ADicomElement = valueAccessor.getValue(25, 4114, 0, ApDicomAccessor.ApdInteger);
        GEMS_se_pseq = ADicomElement.apdInteger;
        iV_GEMS_se_pseq = ADicomElement.isValued;

        // (0043,1060)
        ADicomElement = valueAccessor.getValue(67, 4192, 0, ApDicomAccessor.ApdString);
        GEMS_mr_slops_10_17 = ADicomElement.apdString;
        iV_GEMS_mr_slops_10_17 = ADicomElement.isValued;

        if (!iC_iopt3) {
            iopt3 = iV_GEMS_mr_slops_10_17 && iV_GEMS_mr_slops_10_17 ? toInt(split(
                    GEMS_mr_slops_10_17, 7))
                    : 0;
            iC_iopt3 = true;
            iC_seqNameOverride = false;
        }

        if (!iC_seqNameOverride) {
            seqNameOverride = (iopt3 & 2);
            iC_seqNameOverride = true;
            iC_tmp_psd_annot = false;
        }

        if (!iC_tmp_vmode) {
            tmp_vmode = (!iV_scanOptions || (mfgByGE && (!iV_GEMS_pseq
                    || GEMS_pseq == 12 || GEMS_pseq == 13 || GEMS_pseq == 15
                    || GEMS_pseq == 16 || GEMS_pseq == 17 || GEMS_pseq == 18)) ? ""
                    : strindex(scanOptions, "VASCTOF") != -1 ? "TOF/"
                    : strindex(scanOptions, "VASCPC") != -1 ? "PC/"
                    : strindex(scanOptions, "VASCANGIO") != -1 ? "ANGIO/"
                    : "");
            iC_tmp_vmode = true;
            iC_tmp_psd_annot = false;
        }

        // (0018,0023) [CS] [MR Acquisition Type]
        ADicomElement = valueAccessor.getValue(24, 35, 0, ApDicomAccessor.ApdString);
        acqType = ADicomElement.apdString;
        iV_acqType = ADicomElement.isValued;

        // (0018,0085) [SH] [Imaged Nucleus]
        ADicomElement = valueAccessor.getValue(24, 133, 0, ApDicomAccessor.ApdString);
        imaged_nucleus = ADicomElement.apdString;
        iV_imaged_nucleus = ADicomElement.isValued;

        if (!iC_Aimaged_nucleus) {
            Aimaged_nucleus = (strindex(imaged_nucleus, "SPECT") == -1 && strindex(
                    imaged_nucleus, "1H") == -1 && imode != 6 ? "" : "SPECT");
            iC_Aimaged_nucleus = true;
            iC_tmp_imode = false;
        }

        // (0027,1031)
        ADicomElement = valueAccessor.getValue(39, 4145, 0, ApDicomAccessor.ApdInteger);
        GEMS_imode = ADicomElement.apdInteger;
        iV_GEMS_imode = ADicomElement.isValued;

        if (!iC_Vimaged_nucleus) {
            Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode ? true : false;
            iC_Vimaged_nucleus = true;
            iC_tmp_imode = false;
        }

        if (!iC_tmp_imode) {

            tmp_imode = (iV_GEMS_pseq && iV_imode) ? (GEMS_pseq != 8
                    && GEMS_pseq != 9 ? ImgMode.getValue(imode) : "")
                    : (iV_acqType && strindex(acqType, "3D") != -1) ? "3D/"
                    : (Vimaged_nucleus && strindex(Aimaged_nucleus, "SPECT") != -1) ? "MRS/"
                    : (iV_scanOptions && strindex(scanOptions, "CINE") != -1) ? "Cine/"
                    : "";
            iC_tmp_imode = true;
            iC_tmp_psd_annot = false;
        }

        // (0019,109C)
        ADicomElement = valueAccessor.getValue(25, 4252, 0, ApDicomAccessor.ApdString);
        GEMS_psdname = ADicomElement.apdString;
        iV_GEMS_psdname = ADicomElement.isValued;

        if (!iC_tmp_psdname) {
            tmp_psdname = iV_GEMS_psdname && !clean(GEMS_psdname).equals("") ? GEMS_psdname
                    : (iV_GEMS_psdname ? "?" : "");
            iC_tmp_psdname = true;
            iC_tmp_psd_annot = false;
        }

        // (0008,1090) [LO] [Manufacturer's Model Name]
        ADicomElement = valueAccessor.getValue(8, 4240, 0, ApDicomAccessor.ApdString);
        ModelName = ADicomElement.apdString;
        iV_ModelName = ADicomElement.isValued;

        // (0018,0021) [CS] [Sequence Variant]
        ADicomElement = valueAccessor.getValue(24, 33, 0, ApDicomAccessor.ApdString);
        GEMS_scanVariant = ADicomElement.apdString;
        iV_GEMS_scanVariant = ADicomElement.isValued;

        // (0018,0087) [DS] [Magnetic Field Strength]
        ADicomElement = valueAccessor.getValue(24, 135, 0, ApDicomAccessor.ApdString);
        magStrength = ADicomElement.apdString;
        iV_magStrength = ADicomElement.isValued;

        if (!iC_int_magStrength_Gauss) {
            int_magStrength_Gauss = mfgByGE && ex_verscre < 11 ? toInt(magStrength)
                    : (int) (toFloat(magStrength) * 10000.0) ;

            iC_int_magStrength_Gauss = true;
            iC_annot_ihbspti = false;
            iC_tmp_psd_annot = false;
            iC_iopt1 = false;
        }

        // (0009,1004)
        ADicomElement = valueAccessor.getValue(9, 4100, 0, ApDicomAccessor.ApdString);
        GEMS_prodid = ADicomElement.apdString;
        iV_GEMS_prodid = ADicomElement.isValued;

        // (0018,0020) [CS] [Scanning Sequence]
        ADicomElement = valueAccessor.getValue(24, 32, 0, ApDicomAccessor.ApdString);
        scanSeq = ADicomElement.apdString;
        iV_scanSeq = ADicomElement.isValued;

        if (!iC_tmp_psd_annot) {
            tmp_psd_annot = (iV_imode && imode == 6)
                    || (iV_GEMS_pseq && (GEMS_pseq == 2 || GEMS_pseq == 3 || GEMS_pseq == 24)) ? (iV_GEMS_pseq
                    && GEMS_pseq == 2 ? "RM:" : "")
                    + tmp_psdname + tmp_flip
                    : (tmp_imode
                    + tmp_vmode
                    + ((GEMS_pseq == 19 && notZero(iopt2 & 0x200) && int_magStrength_Gauss < 8000) || (iV_GEMS_se_pseq
                    && (iopt2 & 0x200000) != 0 && GEMS_se_pseq != 55) ? "FR"
                    : "")
                    + (!iV_scanSeq
                    ? tmp_psdname
                    : iV_GEMS_pseq
                    ? ((iV_ModelName && (clean(ModelName).equals("VECTRA") || clean(
                    ModelName).equals("MRVECTRA"))) || (iV_GEMS_prodid && (clean(
                    GEMS_prodid).equals("VECTRA") || clean(GEMS_prodid).equals("MRVECTRA"))) ? tmp_psdname
                    + (iV_GEMS_scanVariant ? ("/" + GEMS_scanVariant)
                    : "")
                    : (GEMS_pseq <= 67 && (GEMS_pseq >= 68 || seqNameOverride <= 0) ? PSeq.getValue(GEMS_pseq)
                    : (iV_GEMS_pseq ? tmp_psdname : "?")))
                    : "")
                    + (notZero(iopt2 & 0x8000000) ? "/Prop" : "")
                    + (notZero(iopt2 & 0x20000) ? "/SPIRAL" : "")
                    + (strindex(scanOptions, "EPI") != -1 ? "/EPI" : "")
                    + (iV_GEMS_var_echo && GEMS_var_echo == 1 ? "/V" : "")
                    + (((iV_scanOptions && strindex(scanOptions,
                    "\\CS") != -1) || clean(
                    split(scanOptions, 0)).equals("CS")) ? "/cs" : "")
                    + (notZero(iopt2 & 0x40000) ? "/ET" : "") + tmp_flip);
            iC_tmp_psd_annot = true;
            iC_AProbeQPsdAnnot = false;
            iC_psdAnnot = false;
        }

        if (!iC_psdAnnot) {
            psdAnnot = notCombImage && isFullGEMS ? ((notZero(iopt2 & 1) ? "SS"
                    : "") + tmp_psd_annot) : "";
            iC_psdAnnot = true;
            iC_AHeartRate = false;
            iC_ASequenceVariant = false;
            iC_APsdAnnot = false;
        }

        if (!iC_AHeartRate) {
            AHeartRate = SecondaryCap ? "" : (isProbeQ_Annot ? psdAnnot : theHeartRate);
            iC_AHeartRate = true;
            setSegStringAt(3, 5, 0, AHeartRate);
        }

        if (!iC_cl_acqType) {
            cl_acqType = iV_acqType ? clean(acqType) : "";
            iC_cl_acqType = true;
            iC_Pimode = false;
        }

        if (!iC_Pimode) {
            Pimode = !isBlank(cl_acqType) ? (cl_acqType + "/") : "";
            iC_Pimode = true;
            iC_scanSequence = false;
        }

        if (!iC_scanSequence) {
            scanSequence = notCombImage && !isFullGEMS ? (Pimode + (iV_scanSeq ? clean(scanSeq) : ""))
                    : "";
            iC_scanSequence = true;
            iC_ATt = false;
            iC_AScanSequence = false;
        }

        // (0018,0080) [DS] [Repetition Time]
        ADicomElement = valueAccessor.getValue(24, 128, 0, ApDicomAccessor.ApdString);
        repetitionTime = ADicomElement.apdString;
        iV_repetitionTime = ADicomElement.isValued;

        if (!iC_flt_tr) {
            flt_tr = iV_repetitionTime ? toFloat(repetitionTime) : 0.0;
            iC_flt_tr = true;
            iC_theTr = false;
            iC_int_tr = false;
            iC_trStr = false;
        }

        if (!iC_int_tr) {
            int_tr = (int) (floor(flt_tr + .5));
            iC_int_tr = true;
            iC_trStr = false;
        }

        if (!iC_trStr) {
            trStr = (flt_tr < 100 ? decimalFormat("###0.####", floor(flt_tr * 10
                    + .5) / 10) : str(int_tr));
            iC_trStr = true;
            iC_theTr = false;
            iC_AProbeQTR = false;
        }

        if (!iC_theTr) {

            theTr = notCombImage ? (flt_tr > 0 ? "TR:" + trStr : "") : "";
            iC_theTr = true;
            iC_ATt = false;
            iC_ATr = false;
        }

        // (0043,1009)
        ADicomElement = valueAccessor.getValue(67, 4105, 0, ApDicomAccessor.ApdInteger);
        GEMS_rtpoint = ADicomElement.apdInteger;
        iV_GEMS_rtpoint = ADicomElement.isValued;

        if (!iC_priv_rtpoint) {
            priv_rtpoint = iV_GEMS_rtpoint ? GEMS_rtpoint : 0;
            iC_priv_rtpoint = true;
            iC_annot_tdel = false;
            iC_annot_rtpoint = false;
        }

        // (0018,1060) [DS] [Trigger Time]
        ADicomElement = valueAccessor.getValue(24, 4192, 0, ApDicomAccessor.ApdString);
        triggerTime = ADicomElement.apdString;
        iV_triggerTime = ADicomElement.isValued;

        if (!iC_triggerTimeFloat) {
            triggerTimeFloat = iV_triggerTime ? toFloat(triggerTime) : 0.0;
            iC_triggerTimeFloat = true;
            iC_annot_tdel = false;
        }

        if (!iC_annot_tdel) {
            annot_tdel = iV_triggerTime
                    && triggerTimeFloat >= 0
                    && (strindex(scanOptions, "MP_GEMS") != -1) ? "DT:"
                    + decimalFormat("###0.00",
                    (triggerTimeFloat / 1000.0 + .0005))
                    : iV_triggerTime
                    && (strindex(scanOptions, "CG") != -1
                    || strindex(scanOptions, "PPG") != -1
                    || strindex(scanOptions, "CINE_GEMS") != -1 || toInt(triggerTime) > 0) ? "TD:"
                    + toInt(triggerTime)
                    : priv_rtpoint > 0 ? "trig " + priv_rtpoint + "%" : "";
            iC_annot_tdel = true;
            iC_triggerDelay = false;
        }

        if (!iC_triggerDelay) {
            triggerDelay = notCombImage ? annot_tdel : "";
            iC_triggerDelay = true;
            iC_ATt = false;
        }

        if (!iC_ATt) {
            ATt = SecondaryCap ? "" : (isProbeQ_Annot ? theTr + scanSequence : triggerDelay);
            iC_ATt = true;
            setSegStringAt(3, 6, 0, ATt);
        }

        // (0019,10D5)
        ADicomElement = valueAccessor.getValue(25, 4309, 0, ApDicomAccessor.ApdInteger);
        GEMS_frac_echo = ADicomElement.apdInteger;
        iV_GEMS_frac_echo = ADicomElement.isValued;

        if (!iC_Pfrac_echo) {
            Pfrac_echo = iV_GEMS_frac_echo && GEMS_frac_echo < 4 && GEMS_frac_echo > 0 ? FracEcho.getValue(GEMS_frac_echo)
                    : (iV_scanOptions && strindex(scanOptions, "PFF") != -1 ? "PFF"
                    : "");
            iC_Pfrac_echo = true;
            iC_theTE = false;
            iC_AProbeQTE = false;
        }

        // (0018,0081) [DS] [Echo Time]
        ADicomElement = valueAccessor.getValue(24, 129, 0, ApDicomAccessor.ApdString);
        echoTime = ADicomElement.apdString;
        iV_echoTime = ADicomElement.isValued;

        if (!iC_flt_te) {
            flt_te = iV_echoTime ? toFloat(echoTime) : 0.0;
            iC_flt_te = true;
            iC_teStr = false;
            iC_int_te = false;
        }

        if (!iC_int_te) {
            int_te = (int) (floor(flt_te + .5));
            iC_int_te = true;
            iC_teStr = false;
        }

        // (0018,1062) [IS] [Nominal Interval]
        ADicomElement = valueAccessor.getValue(24, 4194, 0, ApDicomAccessor.ApdString);
        nominal_interval = ADicomElement.apdString;
        iV_nominal_interval = ADicomElement.isValued;

        if (!iC_teStr) {
            teStr = ((iV_nominal_interval || flt_te < 100) ? decimalFormat("###0.####",
                    floor(flt_te * 10 + .5) / 10)
                    : str(int_te));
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

        // (0019,10F2)
        ADicomElement = valueAccessor.getValue(25, 4338, 0, ApDicomAccessor.ApdInteger);
        GEMS_fphase = ADicomElement.apdInteger;
        iV_GEMS_fphase = ADicomElement.isValued;

        // (0018,1090) [IS] [Cardiac Number of Images]
        ADicomElement = valueAccessor.getValue(24, 4240, 0, ApDicomAccessor.ApdString);
        cphase = ADicomElement.apdString;
        iV_cphase = ADicomElement.isValued;

        if (!iC_int_cphase) {
            int_cphase = iV_cphase ? toInt(cphase) : 0;
            iC_int_cphase = true;
            iC_scanLocation = false;
            iC_cardiacPhase = false;
        }

        // (0019,10D7)
        ADicomElement = valueAccessor.getValue(25, 4311, 0, ApDicomAccessor.ApdInteger);
        GEMS_cphasenum = ADicomElement.apdInteger;
        iV_GEMS_cphasenum = ADicomElement.isValued;

        // (0020,0100) [IS] [Temporal Position Identifier]
        ADicomElement = valueAccessor.getValue(32, 256, 0, ApDicomAccessor.ApdInteger);
        current_phase = ADicomElement.apdInteger;
        iV_current_phase = ADicomElement.isValued;

        // (0020,0105) [IS] [Number of Temporal Positions]
        ADicomElement = valueAccessor.getValue(32, 261, 0, ApDicomAccessor.ApdInteger);
        nb_of_phases = ADicomElement.apdInteger;
        iV_nb_of_phases = ADicomElement.isValued;

        if (!iC_cardiacPhase) {

            cardiacPhase = notCombImage ? ((iV_current_phase && current_phase > 0
                    && iV_nb_of_phases && nb_of_phases > 0 && notZero(GEMS_iopt & 32768)) ? "Ph:"
                    + current_phase + "/" + nb_of_phases
                    : ((int_cphase > 0 && (notZero(GEMS_iopt & 1) || notZero(GEMS_iopt & 64))) ? "Ph:"
                    + (iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + cphase
                    : cphase)
                    : ((iV_GEMS_fphase && GEMS_fphase > 0 && iV_GEMS_pseq && GEMS_pseq == 65) ? "Ph:"
                    + (iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + GEMS_fphase
                    : str(GEMS_fphase)) : ""))) : "";
            iC_cardiacPhase = true;
            iC_ACPhase = false;
        }

        if (!iC_ACPhase) {
            ACPhase = SecondaryCap ? "" : (isProbeQ_Annot ? theTE : cardiacPhase);
            iC_ACPhase = true;
            setSegStringAt(3, 7, 0, ACPhase);
        }

        // (0019,10CB)
        ADicomElement = valueAccessor.getValue(25, 4299, 0, ApDicomAccessor.ApdInteger);
        GEMS_flax = ADicomElement.apdInteger;
        iV_GEMS_flax = ADicomElement.isValued;

        // (0019,10CC)
        ADicomElement = valueAccessor.getValue(25, 4300, 0, ApDicomAccessor.ApdInteger);
        GEMS_venc = ADicomElement.apdInteger;
        iV_GEMS_venc = ADicomElement.isValued;

        if (!iC_nb_mr_slops) {
            nb_mr_slops = iV_GEMS_mr_slops ? splitCount(GEMS_mr_slops, "\\") : 0;
            iC_nb_mr_slops = true;
            iC_ihtagspc = false;
            iC_b_value = false;
            iC_ihtagging = false;
        }

        if (!iC_b_value) {
            b_value = nb_mr_slops > 0 ? toInt(split(GEMS_mr_slops, 0)) : 0;
            iC_b_value = true;
            iC_diffdir = false;
        }

        if (!iC_isB_valueDefined) {

            isB_valueDefined = iV_GEMS_mr_slops ? true : false;
            iC_isB_valueDefined = true;
            iC_diffdir = false;
        }

        // (0021,105A)
        ADicomElement = valueAccessor.getValue(33, 4186, 0, ApDicomAccessor.ApdInteger);
        GEMS_diff_dir = ADicomElement.apdInteger;
        iV_GEMS_diff_dir = ADicomElement.isValued;

        // (0019,10D9)
        ADicomElement = valueAccessor.getValue(25, 4313, 0, ApDicomAccessor.ApdFloat);
        GEMS_user24 = ADicomElement.apdFloat;
        iV_GEMS_user24 = ADicomElement.isValued;

        // (0019,10E0)
        ADicomElement = valueAccessor.getValue(25, 4320, 0, ApDicomAccessor.ApdFloat);
        GEMS_user24n = ADicomElement.apdFloat;
        iV_GEMS_user24n = ADicomElement.isValued;

        if (!iC_int_num_diff_dirs) {

            if (ex_verscre < 10) {
                int_num_diff_dirs = iV_GEMS_user24 ? (int) (GEMS_user24) : 0;
            } else {
                int_num_diff_dirs = iV_GEMS_user24n ? (int) (GEMS_user24n) : 0;

            }

            iC_int_num_diff_dirs = true;
            iC_diffdir = false;
        }

        // (0043,1030)
        ADicomElement = valueAccessor.getValue(67, 4144, 0, ApDicomAccessor.ApdInteger) ;
        GEMS_vas_collapse = ADicomElement.apdInteger;
        iV_GEMS_vas_collapse = ADicomElement.isValued;

        if (!iC_diffdir) {
            diffdir = iV_GEMS_diff_dir && isB_valueDefined && GEMS_diff_dir > 0
                    && b_value > 0 && iV_GEMS_vas_collapse && GEMS_vas_collapse != 14 ? "B:" + b_value
                    + " "
                    + "s/mm2"
                    + " "
                    + Flax.getValue(GEMS_diff_dir)
                    + ((GEMS_diff_dir == 16 || GEMS_diff_dir == 32) ? (":" + int_num_diff_dirs)
                    : "") : "";
            iC_diffdir = true;
            iC_ABvalue = false;
            iC_afv = false;
        }

        if (!iC_afv) {
            afv = notCombImage ? ((diffdir.equals("")) ? (iV_GEMS_flax && GEMS_flax != 0
                    && iV_GEMS_venc
                    && GEMS_venc > 0
                    && (strindex(scanOptions, "VASCTOF_GEMS") != -1
                    || strindex(scanOptions, "VASCPC_GEMS") != -1 || strindex(
                    scanOptions, "VASCSCANGIO_GEMS") != -1) ? "FV:" + decimalFormat("###0.0", GEMS_venc / 10.0) + "cm/s" + " "
                    : "")+ " "+ ((iV_GEMS_flax && iV_GEMS_flax) ? Flax.getValue(GEMS_flax)
                    : "")
                    : "") : "";
            iC_afv = true;
            iC_AFlow = false;
        }

        if (!iC_AFlow) {
            AFlow = SecondaryCap
                    ? ""
                    : (afv);
            iC_AFlow = true;
            setSegStringAt(3, 8, 0, AFlow);
        }

        if (!iC_ABvalue) {
            ABvalue = SecondaryCap ? "" : diffdir;
            iC_ABvalue = true;
            setSegStringAt(3, 8, 1, ABvalue);
        }

        if (!iC_APrepPulse) {
            APrepPulse = iV_scanOptions ? ((strindex(scanOptions, "IRP") != -1) ? "IR"
                    : strindex(scanOptions, "DEP") != -1 ? "DE" : "")
                    : "";
            iC_APrepPulse = true;
            iC_APP = false;
        }

        if (!iC_APP) {
            APP = notCombImage ? (APrepPulse.equals("")
                    || strindex(dicomImageType, "VASCULAR") != -1 || !iV_scanSeq || strindex(
                    scanSeq, "PJN") != -1 ? "" : "PP:"
                    + APrepPulse) : "";
            iC_APP = true;
            iC_AprepPulse = false;
        }

        if (!iC_AprepPulse) {
            AprepPulse = normalImage ? APP : "";
            iC_AprepPulse = true;
            setSegStringAt(3, 9, 0, AprepPulse);
        }

        if (!iC_nb_mr_slops_10_17) {
            nb_mr_slops_10_17 = iV_GEMS_mr_slops_10_17 ? splitCount(
                    GEMS_mr_slops_10_17, "\\") : 0;
            iC_nb_mr_slops_10_17 = true;
            iC_bolusChasing = false;
            iC_rapidFrame = false;
            iC_ihfcinent = false;
            iC_GEMR_Average = false;
            iC_ihfcineim = false;
        }

        if (!iC_bolusChasing) {
            bolusChasing = (notCombImage && (notZero(iopt2 & 2048)) && nb_mr_slops_10_17 > 6 ? "Stn:"
                    + toInt(split(GEMS_mr_slops_10_17, 5))
                    + "/"
                    + toInt(split(GEMS_mr_slops_10_17, 6))
                    : "");
            iC_bolusChasing = true;
            iC_ABolusChasing = false;
        }

        if (!iC_ABolusChasing) {
            ABolusChasing = normalImage ? bolusChasing : "";
            iC_ABolusChasing = true;
            setSegStringAt(3, 10, 0, ABolusChasing);
        }

        // (0043,102C)
        ADicomElement = valueAccessor.getValue(67, 4140, 0, ApDicomAccessor.ApdInteger);
        GEMS_effechospace = ADicomElement.apdInteger;
        iV_GEMS_effechospace = ADicomElement.isValued;

        // (0018,0091) [IS] [Echo Train Length]
        ADicomElement = valueAccessor.getValue(24, 145, 0, ApDicomAccessor.ApdInteger);
        echo_trn_len = ADicomElement.apdInteger;
        iV_echo_trn_len = ADicomElement.isValued;

        if (!iC_echotrn) {
            echotrn = notCombImage ? (iV_echo_trn_len && echo_trn_len > 1
                    && isFullGEMS && GEMS_effechospace == 0 ? "ET:" + echo_trn_len
                    + " " : "") : "";
            iC_echotrn = true;
            iC_AEchoTrn = false;
            iC_interleaves = false;
        }

        if (!iC_AEchoTrn) {
            AEchoTrn = normalImage ? echotrn : "";
            iC_AEchoTrn = true;
            setSegStringAt(3, 10, 1, AEchoTrn);
        }

        // (0043,1006)
        ADicomElement = valueAccessor.getValue(67, 4102, 0, ApDicomAccessor.ApdInteger);
        GEMS_interleaves = ADicomElement.apdInteger;
        iV_GEMS_interleaves = ADicomElement.isValued;

        if (!iC_interleaves) {
            interleaves = notCombImage ? (iV_GEMS_interleaves
                    && GEMS_interleaves > 0 && echotrn.equals("") ? "SH:"
                    + GEMS_interleaves + " " : "") : "";
            iC_interleaves = true;
            iC_AInterleaves = false;
        }

        if (!iC_AInterleaves) {
            AInterleaves = normalImage ? interleaves : "";
            iC_AInterleaves = true;
            setSegStringAt(3, 10, 2, AInterleaves);
        }

        // (0043,1007)
        ADicomElement = valueAccessor.getValue(67, 4103, 0, ApDicomAccessor.ApdInteger);
        GEMS_viewsperseg = ADicomElement.apdInteger;
        iV_GEMS_viewsperseg = ADicomElement.isValued;

        if (!iC_viewPerSeg) {
            viewPerSeg = notCombImage ? (iV_GEMS_viewsperseg
                    && GEMS_viewsperseg > 0 ? "VS:" + GEMS_viewsperseg + " "
                    : "") : "";
            iC_viewPerSeg = true;
            iC_AViewPerSeg = false;
        }

        if (!iC_AViewPerSeg) {
            AViewPerSeg = normalImage ? viewPerSeg : "";
            iC_AViewPerSeg = true;
            setSegStringAt(3, 10, 3, AViewPerSeg);
        }

        if (!iC_rapidFrame) {
            rapidFrame = (notCombImage
                    && nb_mr_slops_10_17 > 2 && toInt(split(GEMS_mr_slops_10_17, 2)) != 0 ? "NS:"
                    + toInt(split(GEMS_mr_slops_10_17, 2)) + " " : "");
            iC_rapidFrame = true;
            iC_ARapidFrame = false;
        }

        if (!iC_ARapidFrame) {
            ARapidFrame = normalImage ? rapidFrame : "";
            iC_ARapidFrame = true;
            setSegStringAt(3, 10, 4, ARapidFrame);
        }

        // (0029,1016)
        ADicomElement = valueAccessor.getValue(41, 4118, 0, ApDicomAccessor.ApdInteger);
        GEMS_thresh_max1 = ADicomElement.apdInteger;
        iV_GEMS_thresh_max1 = ADicomElement.isValued;

        // (0029,1015)
        ADicomElement = valueAccessor.getValue(41, 4117, 0, ApDicomAccessor.ApdInteger);
        GEMS_thresh_min1 = ADicomElement.apdInteger;
        iV_GEMS_thresh_min1 = ADicomElement.isValued;

        if (!iC_threshold) {
            threshold = seType.equals("PJN") && iV_GEMS_thresh_min1
                    && iV_GEMS_thresh_max1 && GEMS_thresh_min1 >= -16383
                    && GEMS_thresh_max1 <= 16382 ? "TH: "
                    + GEMS_thresh_min1 + ":" + GEMS_thresh_max1 : "";
            iC_threshold = true;
            iC_AThreshold = false;
        }

        if (!iC_AThreshold) {
            AThreshold = normalImage ? threshold : "";
            iC_AThreshold = true;
            setSegStringAt(3, 10, 5, AThreshold);
        }

        // (0021,1051)
        ADicomElement = valueAccessor.getValue(33, 4177, 0, ApDicomAccessor.ApdFloat);
        GEMS_x_axis_rot = ADicomElement.apdFloat;
        iV_GEMS_x_axis_rot = ADicomElement.isValued;

        // (0019,10BE)
        ADicomElement = valueAccessor.getValue(25, 4286, 0, ApDicomAccessor.ApdFloat);
        GEMS_projAngle = ADicomElement.apdFloat;
        iV_GEMS_projAngle = ADicomElement.isValued;

        if (!iC_flt_projAngle) {
            flt_projAngle = iV_GEMS_projAngle ? (float) GEMS_projAngle : 0.0;
            iC_flt_projAngle = true;
            iC_APA = false;
        }

        // (0021,1053)
        ADicomElement = valueAccessor.getValue(33, 4179, 0, ApDicomAccessor.ApdFloat);
        GEMS_z_axis_rot = ADicomElement.apdFloat;
        iV_GEMS_z_axis_rot = ADicomElement.isValued;

        // (0021,1052)
        ADicomElement = valueAccessor.getValue(33, 4178, 0, ApDicomAccessor.ApdFloat);
        GEMS_y_axis_rot = ADicomElement.apdFloat;
        iV_GEMS_y_axis_rot = ADicomElement.isValued;

        if (!iC_APA) {
            APA = seType.equals("PJN") && iV_GEMS_x_axis_rot
                    && iV_GEMS_y_axis_rot && iV_GEMS_z_axis_rot ? "PA: "
                    + decimalFormat("####", GEMS_x_axis_rot) + "/"
                    + decimalFormat("####", GEMS_y_axis_rot) + "/"
                    + decimalFormat("####", GEMS_z_axis_rot) + " "
                    : strindex(dicomImageType, "VASCULAR") != -1
                    && flt_projAngle != 0 ? "PA:" + decimalFormat("###0.0", flt_projAngle) + " " : "";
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

        // (0019,10CD)
        ADicomElement = valueAccessor.getValue(25, 4301, 0, ApDicomAccessor.ApdInteger);
        GEMS_thk_disclmr = ADicomElement.apdInteger;
        iV_GEMS_thk_disclmr = ADicomElement.isValued;

        // (0018,0050) [DS] [Slice Thickness]
        ADicomElement = valueAccessor.getValue(24, 80, 0, ApDicomAccessor.ApdString);
        slthick = ADicomElement.apdString;
        iV_slthick = ADicomElement.isValued;

        if (!iC_thkSp) {
            thkSp = notCombImage ? ((iV_GEMS_thk_disclmr && GEMS_thk_disclmr == 1) || strindex(
                    dicomImageType, "REFORMATTED") != -1 ? "&"
                    : "")
                    + (iV_slthick ? (toFloat(slthick) < 3.0 ? decimalFormat(
                    "###0.00", toFloat(slthick)) + "thk"
                    : decimalFormat("###0.0", toFloat(slthick)) + "thk")
                    : "")
                    : "";
            iC_thkSp = true;
            iC_AThk = false;
        }

        if (!iC_AThk) {
            AThk = normalImage ? thkSp : "";
            iC_AThk = true;
            iC_Aselect_shutter_mode = false;
        }

        if (!iC_Aselect_shutter_mode) {
            Aselect_shutter_mode = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D") ? select_shutter_mode
                    : AThk);
            iC_Aselect_shutter_mode = true;
            setSegStringAt(5, -11, 0, Aselect_shutter_mode);
        }

        if (!iC_APsdAnnot) {

            APsdAnnot = normalImage ? psdAnnot : "";

            iC_APsdAnnot = true;
            setSegStringAt(5, -10, 0, APsdAnnot);
        }

        // (0018,0024) [SH] [Sequence Name]
        ADicomElement = valueAccessor.getValue(24, 36, 0, ApDicomAccessor.ApdString);
        sequenceName = ADicomElement.apdString;
        iV_sequenceName = ADicomElement.isValued;

        if (!iC_theSequenceName) {
            theSequenceName = iV_Manufacturer && clean(Manufacturer).equals("Elscint") && iV_sequenceName ? clean(sequenceName) : "";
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
            sequenceVariant = notCombImage && !isFullGEMS && theSequenceName.equals("") && iV_GEMS_scanVariant ? clean(GEMS_scanVariant) : "";
            iC_sequenceVariant = true;
            iC_ASequenceVariant = false;
        }

        if (!iC_ASequenceVariant) {
            ASequenceVariant = normalImage ? sequenceVariant
                    + ((isBlank(psdAnnot) && isBlank(theSequenceName) && isBlank(sequenceVariant)) ? "" : " ") : "";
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
            iFlipAngle = (notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined) ? decimalFormat(
                    "###0", tmp_flip_int)
                    : "";
            iC_iFlipAngle = true;
            iC_AFlipAngle = false;
            iC_AScanSequence = false;
        }

        if (!iC_AScanSequence) {
            AScanSequence = normalImage ? (scanSequence + (isBlank(iFlipAngle) ? "" : "/")) : "";
            iC_AScanSequence = true;
            setSegStringAt(5, -10, 3, AScanSequence);
        }

        if (!iC_AFlipAngle) {
            AFlipAngle = normalImage ? (isBlank(iFlipAngle) ? ""
                    : iFlipAngle)
                    : "";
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

        // (0019,107E)
        ADicomElement = valueAccessor.getValue(25, 4222, 0, ApDicomAccessor.ApdInteger);
        GEMS_numecho = ADicomElement.apdInteger;
        iV_GEMS_numecho = ADicomElement.isValued;

        // (0018,0086) [IS] [Echo Numbers]
        ADicomElement = valueAccessor.getValue(24, 134, 0, ApDicomAccessor.ApdString);
        echoNumber = ADicomElement.apdString;
        iV_echoNumber = ADicomElement.isValued;

        if (!iC_echonum) {
            echonum = iV_echoNumber ? toInt(echoNumber) : 0;
            iC_echonum = true;
            iC_echoNum = false;
        }

        if (!iC_echoNum) {

            echoNum = notCombImage ? ("EC:" + (echonum > 0 ? str(echonum) : "1") + (iV_GEMS_numecho
                    && GEMS_numecho > 0 ? "/" + GEMS_numecho : ""))
                    : "";
            iC_echoNum = true;
            iC_AEchoNum = false;
        }

        if (!iC_AEchoNum) {
            AEchoNum = normalImage ? echoNum : "";
            iC_AEchoNum = true;
            setSegStringAt(5, -7, 0, AEchoNum);
        }

        // (0018,0095) [DS] [Pixel Bandwidth]
        ADicomElement = valueAccessor.getValue(24, 149, 0, ApDicomAccessor.ApdString);
        bandwidth = ADicomElement.apdString;
        iV_bandwidth = ADicomElement.isValued;

        if (!iC_Pbndwth) {
            Pbndwth = (iV_bandwidth && iV_imageHeight) ? decimalFormat("###0.####",
                    floor((toFloat(bandwidth) * imageHeight / 2000.0)
                            * 10 + 0.5) / 10) : str(0.0);
            iC_Pbndwth = true;
            iC_bandWidth = false;
        }

        if (!iC_bandWidth) {
            bandWidth = notCombImage ? (toFloat(Pbndwth) > 0.009 ? " " + Pbndwth + "kHz"
                    : "")
                    : "";
            iC_bandWidth = true;
            iC_ABandwidth = false;
            iC_rcvrType = false;
        }

        if (!iC_ABandwidth) {
            ABandwidth = normalImage ? bandWidth : "";
            iC_ABandwidth = true;
            setSegStringAt(5, -7, 1, ABandwidth);
        }

        // (0043,100A)
        ADicomElement = valueAccessor.getValue(67, 4106, 0, ApDicomAccessor.ApdInteger);
        GEMS_rcvrtype = ADicomElement.apdInteger;
        iV_GEMS_rcvrtype = ADicomElement.isValued;

        if (!iC_rcvrType) {
            rcvrType = (!bandWidth.equals("") && iV_GEMS_rcvrtype
                    && iV_GEMS_rcvrtype ? RcvrType.getValue(GEMS_rcvrtype)
                    : "");
            iC_rcvrType = true;
            iC_ARcvrType = false;
        }

        if (!iC_ARcvrType) {
            ARcvrType = normalImage ? rcvrType : "";
            iC_ARcvrType = true;
            setSegStringAt(5, -7, 2, ARcvrType);
        }

        // (0018,0082) [DS] [Inversion Time]
        ADicomElement = valueAccessor.getValue(24, 130, 0, ApDicomAccessor.ApdString);
        invTime = ADicomElement.apdString;
        iV_invTime = ADicomElement.isValued;

        if (!iC_flt_ti) {
            flt_ti = iV_invTime ? toFloat(invTime) : 0.0;
            iC_flt_ti = true;
            iC_tiStr = false;
            iC_inversionTime = false;
        }

        if (!iC_tiStr) {
            tiStr = (decimalFormat("###0", floor(flt_ti + 0.5)));
            iC_tiStr = true;
            iC_inversionTime = false;
        }

        if (!iC_inversionTime) {
            inversionTime = notCombImage ? (flt_ti > 0 ? "TI:" + tiStr : "")
                    : "";
            iC_inversionTime = true;
            iC_AInvTime = false;
        }

        if (!iC_AInvTime) {
            AInvTime = normalImage ? inversionTime : "";
            iC_AInvTime = true;
            setSegStringAt(5, -6, 0, AInvTime);
        }

        // (0019,109F)
        ADicomElement = valueAccessor.getValue(25, 4255, 0, ApDicomAccessor.ApdInteger);
        GEMS_ctyp = ADicomElement.apdInteger;
        iV_GEMS_ctyp = ADicomElement.isValued;

        // (0018,1250) [SH] [Receive Coil Name]
        ADicomElement = valueAccessor.getValue(24, 4688, 0, ApDicomAccessor.ApdString);
        cname = ADicomElement.apdString;
        iV_cname = ADicomElement.isValued;

        if (!iC_tmp_cname) {
            tmp_cname = iV_cname ? (clean(cname).equals("") ? "" : clean(cname))
                    : "";
            iC_tmp_cname = true;
            iC_cType = false;
        }

        if (!iC_cType) {

            cType = notCombImage ? (tmp_cname.equals("") ? (iV_GEMS_ctyp ? CType
                    .getValue(GEMS_ctyp)
                    : "")
                    : clean(tmp_cname))
                    + ((iV_scanOptions && strindex(scanOptions, "IIC") != -1) ? (ex_verscre <= 8 ? "/IIC"
                    : ex_verscre < 10 ? "/SCIC" : "")
                    : "")
                    : "";
            iC_cType = true;
            iC_APlane = false;
            iC_ACType = false;
        }

        if (!iC_ACType) {
            ACType = normalImage ? cType : "";
            iC_ACType = true;
            setSegStringAt(5, -5, 0, ACType);
        }

        // (0043,102D), not displayed for software versions below 10
        ADicomElement = valueAccessor.getValue(67, 4141, 0, ApDicomAccessor.ApdString);
        GEMS_filter_mode = ADicomElement.apdString;
        iV_GEMS_filter_mode = ADicomElement.isValued;

        if (!iC_filtering) {
            filtering = notCombImage ? ((iV_GEMS_filter_mode && ex_verscre >= 10 && !clean(
                    GEMS_filter_mode).equals("")) ? "/FL:" + clean(GEMS_filter_mode)
                    : "")
                    : "";
            iC_filtering = true;
            iC_AFiltering = false;
        }

        if (!iC_AFiltering) {
            AFiltering = normalImage ? filtering : "";
            iC_AFiltering = true;
            setSegStringAt(5, -5, 1, AFiltering);
        }

        // (0043,106F)
        ADicomElement = valueAccessor.getValue(67, 4207, 0, ApDicomAccessor.ApdString);
        GEMS_tabPos_gradCoil = ADicomElement.apdString;
        iV_GEMS_tabPos_gradCoil = ADicomElement.isValued;

        if (!iC_nb_tabPos_gradCoil) {
            nb_tabPos_gradCoil = iV_GEMS_tabPos_gradCoil ? splitCount(
                    GEMS_tabPos_gradCoil, "\\") : 0;
            iC_nb_tabPos_gradCoil = true;
            iC_LateralOffset = false;
            iC_GradientCoil = false;
            iC_SwingAngle = false;
        }

        if (!iC_GradientCoil) {
            GradientCoil = nb_tabPos_gradCoil > 3 ? toInt(clean(split(
                    GEMS_tabPos_gradCoil, 3))) : 0;
            iC_GradientCoil = true;
            iC_fov = false;
        }

        if (!iC_flt_dfov) {
            flt_dfov = iV_pixelSpacing ? imatrix_X * pixsize_X : -1.0;
            iC_flt_dfov = true;
            iC_dfov_str = false;
            iC_fovStrDefined = false;
            iC_F_dfov_rect = false;
        }

        // (0018,1100) [DS] [Reconstruction Diameter]
        ADicomElement = valueAccessor.getValue(24, 4352, 0, ApDicomAccessor.ApdString);
        dfov = ADicomElement.apdString;
        iV_dfov = ADicomElement.isValued;

        if (!iC_dfov_str) {
            dfov_str = iV_dfov ? ((toFloat(dfov) > 0.0) ? decimalFormat("###0.####", toFloat(dfov) / 10.0) : "")
                    : iV_pixelSpacing && flt_dfov > 0 ? decimalFormat("###0.####", flt_dfov / 10.0) : "";
            iC_dfov_str = true;
            iC_fovStr = false;
        }

        if (!iC_fovStrDefined) {
            fovStrDefined = (iV_dfov && toFloat(dfov) > 0.0)
                    || (iV_pixelSpacing && flt_dfov > 0);
            iC_fovStrDefined = true;
            iC_fovStr = false;
        }

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 1, ApDicomAccessor.ApdInteger);
        acqMatrix__1 = ADicomElement.apdInteger;
        iV_acqMatrix__1 = ADicomElement.isValued;

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 0, ApDicomAccessor.ApdInteger);
        acqMatrix = ADicomElement.apdInteger;
        iV_acqMatrix = ADicomElement.isValued;

        if (!iC_acqMatrix_1) {
            acqMatrix_1 = iV_acqMatrix ? acqMatrix__1 : 0;
            iC_acqMatrix_1 = true;
            iC_freq_X = false;
        }
        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 0, ApDicomAccessor.ApdInteger);
        acqMatrix__0 = ADicomElement.apdInteger;
        iV_acqMatrix__0 = ADicomElement.isValued;

        if (!iC_acqMatrix_0) {

            acqMatrix_0 = iV_acqMatrix ? acqMatrix__0 : 0;
            iC_acqMatrix_0 = true;
            iC_freq_X = false;
        }

        // (0027,1060)
        ADicomElement = valueAccessor.getValue(39, 4192, 0, ApDicomAccessor.ApdFloat);
        GEMS_OLD_dim_X = ADicomElement.apdFloat;
        iV_GEMS_OLD_dim_X = ADicomElement.isValued;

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
            freq_X = (iV_acqMatrix && acqMatrix_1 > 0) ? String
                    .valueOf(acqMatrix_1) : ((iV_acqMatrix && acqMatrix_0 > 0) ? String
                    .valueOf(acqMatrix_0)
                    : (areDimsDefined ? String.valueOf((int) BEST_dim_X) : ""));
            iC_freq_X = true;
            iC_acquisitionMatrix = false;
            iC_F_dfov_rect = false;
        }

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 2, ApDicomAccessor.ApdInteger);
        acqMatrix__2 = ADicomElement.apdInteger;
        iV_acqMatrix__2 = ADicomElement.isValued;

        if (!iC_acqMatrix_2) {
            acqMatrix_2 = iV_acqMatrix ? acqMatrix__2 : 0;
            iC_acqMatrix_2 = true;
            iC_freq_Y = false;
        }

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 3, ApDicomAccessor.ApdInteger);
        acqMatrix__3 = ADicomElement.apdInteger;
        iV_acqMatrix__3 = ADicomElement.isValued;

        if (!iC_acqMatrix_3) {
            acqMatrix_3 = iV_acqMatrix ? acqMatrix__3 : 0;
            iC_acqMatrix_3 = true;
            iC_freq_Y = false;
        }

        // (0027,1061)
        ADicomElement = valueAccessor.getValue(39, 4193, 0, ApDicomAccessor.ApdFloat);
        GEMS_OLD_dim_Y = ADicomElement.apdFloat;
        iV_GEMS_OLD_dim_Y = ADicomElement.isValued;

        if (!iC_BEST_dim_Y) {
            BEST_dim_Y = iV_GEMS_OLD_dim_Y ? GEMS_OLD_dim_Y
                    : (float) imageHeight;
            iC_BEST_dim_Y = true;
            iC_freq_Y = false;
        }

        if (!iC_freq_Y) {
            freq_Y = (iV_acqMatrix && acqMatrix_2 > 0) ? String
                    .valueOf(acqMatrix_2) : ((iV_acqMatrix && acqMatrix_3 > 0) ? String
                    .valueOf(acqMatrix_3)
                    : (areDimsDefined ? String.valueOf((int) BEST_dim_Y) : ""));
            iC_freq_Y = true;
            iC_acquisitionMatrix = false;
            iC_F_dfov_rect = false;
        }

        // (0018,0094) [DS] [Percent Phase Field of View]
        ADicomElement = valueAccessor.getValue(24, 148, 0, ApDicomAccessor.ApdString);
        percentPhasefov = ADicomElement.apdString;
        iV_percentPhasefov = ADicomElement.isValued;

        if (!iC_F_dfov_rect) {

            if (iV_GEMS_iopt && notZero(GEMS_iopt & 65536)) { // iopt bit 16
                F_dfov_rect = iV_pixelSpacing && toFloat(freq_X) > 0.0 && toFloat(freq_Y) > 0.0 ? (toFloat(freq_Y) / toFloat(freq_X) * flt_dfov)
                        : -1.0;

            } else {
                F_dfov_rect = iV_pixelSpacing && iV_percentPhasefov && toFloat(percentPhasefov) > 0.0
                        ? (flt_dfov * toFloat(percentPhasefov) / 100.0)
                        : -1.0;
            }

            iC_F_dfov_rect = true;
            iC_dfov_rect_str = false;
        }

        // (0019,101E)
        ADicomElement = valueAccessor.getValue(25, 4126, 0, ApDicomAccessor.ApdFloat);
        GEMS_dfov_rect = ADicomElement.apdFloat;
        iV_GEMS_dfov_rect = ADicomElement.isValued;

        if (!iC_dfov_rect_str) {
            dfov_rect_str = iV_GEMS_dfov_rect ? str(GEMS_dfov_rect)
                    : (F_dfov_rect > 0 ? decimalFormat("###0.####", F_dfov_rect)
                    : "");
            iC_dfov_rect_str = true;
            iC_fovStr = false;
        }

        if (!iC_fovStr) {

            fovStr = fovStrDefined ? (dfov_str + "x" + ((dfov_rect_str
                    .equals("") || !(toFloat(dfov_rect_str) > 5.0)) ? dfov_str
                    : decimalFormat("###0.####", floor(toFloat(dfov_rect_str)
                    / 10.0 + 0.5)))) : "";
            iC_fovStr = true;
            iC_fov = false;
        }

        if (!iC_fov) {
            fov = (notCombImage && !isBlank(fovStr) ? ("FOV:" + fovStr) : "")
                    + (iV_GEMS_tabPos_gradCoil ? (GradientCoil == 0 ? ""
                    : GradientCoil == 3 ? "/H" : GradientCoil == 2 ? "/Z"
                    : GradientCoil == 1 ? "/W" : "/?") : "");
            iC_fov = true;
            iC_AFOV = false;
        }

        if (!iC_AFOV) {
            AFOV = normalImage ? fov : "";
            iC_AFOV = true;
            setSegStringAt(5, -4, 0, AFOV);
        }

        setSegStringAt(5, -3, 0, AThk);

        // (0018,0088) [DS] [Spacing Between Slices]
        ADicomElement = valueAccessor.getValue(24, 136, 0, ApDicomAccessor.ApdString);
        scanspacing = ADicomElement.apdString;
        iV_scanspacing = ADicomElement.isValued;

        if (!iC_isOldscnpcngDefined) {
            isOldscnpcngDefined = iV_scanspacing && iV_slthick;
            iC_isOldscnpcngDefined = true;
            iC_oldscnpcng = false;
            iC_spacing = false;
        }

        if (!iC_oldscnpcng) {

            oldscnpcng = isOldscnpcngDefined ? (float) (toFloat(scanspacing) - toFloat(slthick))
                    : 0.0f;
            iC_oldscnpcng = true;
            iC_spacing = false;
        }

        // (0019,1081)
        ADicomElement = valueAccessor.getValue(25, 4225, 0, ApDicomAccessor.ApdInteger);
        GEMS_contig = ADicomElement.apdInteger;
        iV_GEMS_contig = ADicomElement.isValued;

        if (!iC_spacing) {
            spacing = notCombImage ? (isOldscnpcngDefined ? (((toFloat(slthick) < 3.0 ? decimalFormat(
                    "###0.00", oldscnpcng)
                    : decimalFormat("###0.0", oldscnpcng))
                    + (oldscnpcng < 0 ? "ov" : "sp") + (oldscnpcng <= 0 ? (iV_acqType
                    && iV_scanOptions && iV_GEMS_contig && strindex(
                    acqType, "2D") != -1)
                    || strindex(scanOptions, "CINE") != -1 ? Contig
                    .getValue(GEMS_contig) : "" : ""))) : "")
                    : "";
            iC_spacing = true;
            iC_ASpacing = false;
        }

        if (!iC_ASpacing) {
            ASpacing = normalImage ? (!isBlank(spacing) ? "/" + spacing : "") : "";
            iC_ASpacing = true;
            setSegStringAt(5, -3, 1, ASpacing);
        }

        // (0020,1002) [IS] [Images in Acquisition]
        ADicomElement = valueAccessor.getValue(32, 4098, 0, ApDicomAccessor.ApdInteger);
        imgs_in_acq = ADicomElement.apdInteger;
        iV_imgs_in_acq = ADicomElement.isValued;

        // (0021,104F)
        ADicomElement = valueAccessor.getValue(33, 4175, 0, ApDicomAccessor.ApdInteger);
        GEMS_slquant = ADicomElement.apdInteger;
        iV_GEMS_slquant = ADicomElement.isValued;

        if (!iC_scanLocation) {

            scanLocation = iV_imgs_in_acq && imgs_in_acq > 0 ? str(imgs_in_acq)
                    : notCombImage && isFullGEMS ? str((int_cphase != 0 && ((strindex(
                    scanOptions, "CG") == -1 || strindex(scanOptions,
                    "MP_GEMS") == -1) || !notZero(iopt2 & 262144)) ? int_cphase
                    : 1)
                    * (iV_GEMS_fphase && GEMS_fphase != 0 ? GEMS_fphase : 1)
                    * (iV_GEMS_numecho && GEMS_numecho != 0 ? GEMS_numecho : 1)
                    * (iV_GEMS_slquant && GEMS_slquant != 0 ? GEMS_slquant : 1))
                    : "";

            iC_scanLocation = true;
            iC_AScanLocation = false;
        }

        if (!iC_AScanLocation) {
            AScanLocation = normalImage ? scanLocation : "";
            iC_AScanLocation = true;
            setSegStringAt(5, -2, 0, AScanLocation);
        }

        // (0019,105A)
        ADicomElement = valueAccessor.getValue(25, 4186, 0, ApDicomAccessor.ApdFloat);
        GEMS_sctime = ADicomElement.apdFloat;
        iV_GEMS_sctime = ADicomElement.isValued;

        if (!iC_sctimeMinutes) {
            sctimeMinutes = iV_GEMS_sctime ? (float) (int) GEMS_sctime / 6E+7 : 0.0;
            iC_sctimeMinutes = true;
            iC_scIntMin = false;
            iC_sctimeSec = false;
        }

        if (!iC_scIntMin) {
            scIntMin = (int) (floor(sctimeMinutes));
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

            sctimeStr = "/"
                    + decimalFormat("##00", scIntMin)
                    + ":"
                    + (sctimeSec < 9.5 ? "0" : "")
                    + (notZero(iopt2 & 1024) ? decimalFormat("###0.000", 2, sctimeSec)
                    : decimalFormat("###0", sctimeSec));
            iC_sctimeStr = true;
            iC_scanTime = false;
        }

        if (!iC_scanTime) {

            scanTime = notCombImage ? (iV_GEMS_sctime ? sctimeStr : "") : "";
            iC_scanTime = true;
            iC_AScantime = false;
        }

        if (!iC_AScantime) {
            AScantime = normalImage ? scanTime : "";
            iC_AScantime = true;
            setSegStringAt(5, -2, 1, AScantime);
        }

        // (0019,1091)
        ADicomElement = valueAccessor.getValue(25, 4241, 0, ApDicomAccessor.ApdInteger);
        GEMS_pausetime = ADicomElement.apdInteger;
        iV_GEMS_pausetime = ADicomElement.isValued;

        if (!iC_pauseMinutes) {
            pauseMinutes = iV_GEMS_pausetime ? GEMS_pausetime / 6E+7 : 0.0;
            iC_pauseMinutes = true;
            iC_pauseIntMin = false;
            iC_pauseSec = false;
        }

        if (!iC_pauseIntMin) {

            pauseIntMin = (int) (floor(pauseMinutes));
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
            pauseStr = (iV_GEMS_pausetime && GEMS_pausetime > 0 ? "/"
                    + decimalFormat("###0", pauseIntMin) + ":"
                    + (pauseSec < 9.5 ? "0" : "")
                    + decimalFormat("###0", pauseSec) : "");
            iC_pauseStr = true;
            iC_pauseTime = false;
        }

        if (!iC_pauseTime) {
            pauseTime = notCombImage ? (iV_GEMS_pausetime ? pauseStr : "")
                    : "";
            iC_pauseTime = true;
            iC_APausetime = false;
        }

        if (!iC_APausetime) {

            APausetime = normalImage ? pauseTime : "";
            iC_APausetime = true;
            setSegStringAt(5, -2, 2, APausetime);
        }

        // (0021,1057)
        ADicomElement = valueAccessor.getValue(33, 4183, 0, ApDicomAccessor.ApdInteger);
        GEMS_locsperslab = ADicomElement.apdInteger;
        iV_GEMS_locsperslab = ADicomElement.isValued;

        // (0021,1058)
        ADicomElement = valueAccessor.getValue(33, 4184, 0, ApDicomAccessor.ApdInteger);
        GEMS_overlaps = ADicomElement.apdInteger;
        iV_GEMS_overlaps = ADicomElement.isValued;

        // (0021,1056)
        ADicomElement = valueAccessor.getValue(33, 4182, 0, ApDicomAccessor.ApdInteger);
        GEMS_numslabs = ADicomElement.apdInteger;
        iV_GEMS_numslabs = ADicomElement.isValued;

        if (!iC_num3dSlabs) {
            num3dSlabs = notCombImage ? (iV_GEMS_numslabs && GEMS_numslabs > 1
                    && iV_GEMS_locsperslab ? " Sl:" + GEMS_numslabs + "x"
                    + GEMS_locsperslab
                    + (iV_GEMS_pseq && !isBlank(seType)
                    && iV_GEMS_overlaps && (GEMS_pseq != 19 || !seType.equals("3D")) ? " Ov:" + GEMS_overlaps
                    : "")
                    : "") : "";
            iC_num3dSlabs = true;
            iC_ANum3Dslabs = false;
        }

        if (!iC_ANum3Dslabs) {
            ANum3Dslabs = normalImage ? num3dSlabs : "";
            iC_ANum3Dslabs = true;
            setSegStringAt(5, -2, 3, ANum3Dslabs);
        }

        if (!iC_acquisitionMatrix) {
            acquisitionMatrix = notCombImage ? (!freq_X.equals("")
                    && !freq_Y.equals("") ? freq_X + "X" + freq_Y : "")
                    : "";
            iC_acquisitionMatrix = true;
            iC_AAcquisitionMatrix = false;
        }

        if (!iC_AAcquisitionMatrix) {

            AAcquisitionMatrix = normalImage ? acquisitionMatrix : "";
            iC_AAcquisitionMatrix = true;
            setSegStringAt(5, -1, 0, AAcquisitionMatrix);

        }

        // (0027,1062)
        ADicomElement = valueAccessor.getValue(39, 4194, 0, ApDicomAccessor.ApdFloat);
        GEMS_nex = ADicomElement.apdFloat;
        iV_GEMS_nex = ADicomElement.isValued;

        // (0018,0083) [DS] [Number of Averages]
        ADicomElement = valueAccessor.getValue(24, 131, 0, ApDicomAccessor.ApdString);
        numAverages = ADicomElement.apdString;
        iV_numAverages = ADicomElement.isValued;

        if (!iC_nex) {

            nex = (notCombImage && iV_GEMS_nex && GEMS_nex > 0) ? (GEMS_nex < 10.0 ? decimalFormat(
                    "###0.00", GEMS_nex)
                    : decimalFormat("###0", GEMS_nex))
                    : (iV_numAverages ? !clean(numAverages).equals("") ? decimalFormat(
                    "###0.0", toFloat(numAverages))
                    : ""
                    : "");
            iC_nex = true;
            iC_numAverage = false;
        }

        if (!iC_numAverage) {
            numAverage = notCombImage ? (!nex.equals("") ? ("/" + nex + " NEX") : "")
                    : "";
            iC_numAverage = true;
            iC_ANumAverage = false;
        }

        if (!iC_ANumAverage) {
            ANumAverage = normalImage ? numAverage : "";
            iC_ANumAverage = true;
            setSegStringAt(5, -1, 1, ANumAverage);
        }

        // (0019,10C0)
        ADicomElement = valueAccessor.getValue(25, 4288, 0, ApDicomAccessor.ApdInteger);
        GEMS_satbits = ADicomElement.apdInteger;
        iV_GEMS_satbits = ADicomElement.isValued;

        // (0043,1084)
        ADicomElement = valueAccessor.getValue(67, 4228, 0, ApDicomAccessor.ApdString);
        GEMS_assetType = ADicomElement.apdString;
        iV_GEMS_assetType = ADicomElement.isValued;

        if (!iC_asset_type6) {
            asset_type6 = iV_GEMS_assetType ? String.valueOf(split(GEMS_assetType,
                    5)) : "Undefined";
            iC_asset_type6 = true;
            iC_iopt1 = false;
        }

        if (!iC_flt_concatSat) {
            flt_concatSat = iV_GEMS_user24 ? GEMS_user24 : 0.0;
            iC_flt_concatSat = true;
            iC_iopt1 = false;
        }

        // (0043,109B)
        ADicomElement = valueAccessor.getValue(67, 4251, 0, ApDicomAccessor.ApdFloat);
        GEMS_npw_factor = ADicomElement.apdFloat;
        iV_GEMS_npw_factor = ADicomElement.isValued;

        if (!iC_Anpwfactor) {
            Anpwfactor = iV_GEMS_npw_factor ? decimalFormat("###0.0",
                    GEMS_npw_factor) : "";
            iC_Anpwfactor = true;
            iC_iopt1 = false;
        }

        // (0019,108F)
        ADicomElement = valueAccessor.getValue(25, 4239, 0, ApDicomAccessor.ApdInteger);
        GEMS_swappf = ADicomElement.apdInteger;
        iV_GEMS_swappf = ADicomElement.isValued;

        // (0019,10A4)
        ADicomElement = valueAccessor.getValue(25, 4260, 0, ApDicomAccessor.ApdInteger);
        GEMS_supp_tech = ADicomElement.apdInteger;
        iV_GEMS_supp_tech = ADicomElement.isValued;

        if (!iC_iopt1) {

            // imaging options as a "/"-separated list of short codes
            iopt1 = (strindex(scanOptions, "CG") != -1 ? ("/EG") : "")
                    + (iV_GEMS_iopt && notZero(GEMS_iopt & 2) ? "/RESP" : "")
                    + (strindex(scanOptions, "RG") != -1 ? "/RC" : "")
                    + (strindex(scanOptions, "FC") != -1 ? ("/FC") : "")
                    + (strindex(scanOptions, "FC_FREQ_AX_GEMS") != -1 ? "f"
                    : "")
                    + (strindex(scanOptions, "FC_SLICE_AX_GEMS") != -1 ? "s"
                    : "")
                    + (strindex(scanOptions, "CL_GEMS") != -1 ? "/CL" : "")
                    // saturation with its bands, then fat/water suppression
                    + (strindex(scanOptions, "SAT_GEMS") != -1 ? "/"
                    + ((iV_GEMS_user24 && flt_concatSat != 0) && (!iV_GEMS_diff_dir ||
                    (GEMS_diff_dir != 16 && GEMS_diff_dir != 32)) ? "c" : "")
                    + "St"
                    + (iV_GEMS_satbits && GEMS_satbits > 0 ? (":"
                    + (notZero(GEMS_satbits & 1) ? "S" : "")
                    + (notZero(GEMS_satbits & 64) ? "s" : "")
                    + (notZero(GEMS_satbits & 2) ? "I" : "")
                    + (notZero(GEMS_satbits & 128) ? "i" : "")
                    + (notZero(GEMS_satbits & 4) ? "R" : "")
                    + (notZero(GEMS_satbits & 256) ? "r" : "")
                    + (notZero(GEMS_satbits & 8) ? "L" : "")
                    + (notZero(GEMS_satbits & 512) ? "l" : "")
                    + (notZero(GEMS_satbits & 16) ? "A" : "")
                    + (notZero(GEMS_satbits & 1024) ? "a" : "")
                    + (notZero(GEMS_satbits & 32) ? "P" : "") + (notZero(GEMS_satbits & 2048) ? "p" : ""))
                    : "")
                    + (strindex(scanOptions, "FS") != -1 ? (iV_GEMS_supp_tech ? (GEMS_supp_tech == 1 ? "F"
                    : GEMS_supp_tech == 5 ? "Fcl"
                    : GEMS_supp_tech == 9 ? "Fsp"
                    : "")
                    : "")
                    : (iV_GEMS_supp_tech && GEMS_supp_tech == 2 ? "W" : ""))
                    : "")
                    + (strindex(scanOptions, "PPG") != -1 ? "/PG" : "")
                    + (strindex(scanOptions, "NPW") != -1 ? ("/NP" + Anpwfactor)
                    : "")
                    + (strindex(scanOptions, "NF_GEMS") != -1 ? "/NF" : "")
                    + (strindex(scanOptions, "RT_GEMS") != -1 ? "/RT" : "")
                    + (strindex(scanOptions, "VB_GEMS") != -1 ? "/VB" : "")
                    + (strindex(scanOptions, "EDR_GEMS") != -1 ? "/ED" : "")
                    + (strindex(scanOptions, "POMP_GEMS") != -1 ? "/PM" : "")
                    + (strindex(scanOptions, "SEQ_GEMS") != -1 ? "/SQ" : "")
                    + (strindex(scanOptions, "CS_GEMS") != -1 ? "/cs" : "")
                    + ((strindex(scanOptions, "\\MP_GEMS") != -1 || clean(
                    split(scanOptions, 0)).equals("MP_GEMS")) ? "/MP" : "")
                    + (strindex(scanOptions, "SQPIX") != -1 ? "/SqP" : "")
                    + (strindex(scanOptions, "MT_GEMS") != -1 ? "/MT" : "")
                    + (strindex(scanOptions, "TRF_GEMS") != -1 ? "/TRF" : "")
                    + (strindex(scanOptions, "RTR_GEMS") != -1 ? "/RTr" : "")
                    + (strindex(scanOptions, "FT") != -1 ? "/FT" : "")
                    + (strindex(scanOptions, "ARTH_GEMS") != -1 ? "/ARTh" : "")
                    + (strindex(scanOptions, "ARTM_GEMS") != -1 ? "/ARTm" : "")
                    + (strindex(scanOptions, "PARTL_BLADE_GEMS") != -1 ? "/PB"
                    : "")
                    + (strindex(scanOptions, "MRCP_GEMS") != -1 ? "/MRCP" : "")
                    + (asset_type6.equals("YES") ? "/Acc" : "")
                    + (strindex(scanOptions, "IDEAL_GEMS") != -1 ? "/IDL" : "")
                    // options packed as bits of iopt2
                    + (iopt2 != 0 ? ((notZero(iopt2 & 2) ? "/BC" : "")
                    + (notZero(iopt2 & 4194304) ? "/NAV" : "")
                    + (notZero(iopt2 & 4) ? "/Z1024" : "")
                    + (notZero(iopt2 & 16) ? "/CC" : "")
                    + (notZero(iopt2 & 32) ? "/Z512" : "")
                    + (notZero(iopt2 & 64) ? "/Z2" : "")
                    + (notZero(iopt2 & 128) ? "/Z4" : "")
                    + (notZero(iopt2 & 8192) ? "/FWf" : "")
                    + (notZero(iopt2 & 16384) ? "/FWw" : "")
                    + (notZero(iopt2 & 524288) ? "/rtBC" : "")
                    + (notZero(iopt2 & 1048576) ? "/AN" : "")
                    + (notZero(iopt2 & 32768) ? "/T2P" : "")
                    + (notZero(iopt2 & 65536) ? "/SSRF" : "")
                    + ((notZero(iopt2 & 512) && int_magStrength_Gauss > 8000) || notZero(iopt2 & 4096) ? "/BSP"
                    : "")
                    + (notZero(iopt2 & 1024) ? "/RTI" : "")
                    + (notZero(iopt2 & 16777216) ? "/PS" : "")
                    + (notZero(iopt2 & 8388608) ? "/FTr" : "")
                    + (notZero(iopt2 & 33554432) ? "/CAL" : "")
                    + (notZero(iopt2 & 67108864) ? "/AST" : "")
                    ) : "")
                    + (iV_GEMS_diff_dir && SNR == 1.0 && GEMS_diff_dir > 0 ? "/DSE"
                    : "")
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

        // (0008,103E) [LO] [Series Description]
        ADicomElement = valueAccessor.getValue(8, 4158, 0, ApDicomAccessor.ApdString);
        se_desc = ADicomElement.apdString;
        iV_se_desc = ADicomElement.isValued;

        if (!iC_cl_se_desc) {

            cl_se_desc = iV_se_desc ? clean(se_desc) : "";

            iC_cl_se_desc = true;
            iC_seDesc = false;
        }

        if (!iC_seDesc) {

            seDesc = combImage ? ((strlen(cl_se_desc) > 32) ? (midstr(
                    cl_se_desc, 0, 31) + ">") : midstr(cl_se_desc, 0, 32)) : "";
            iC_seDesc = true;
            iC_ASeDesc = false;
        }

        if (!iC_ASeDesc) {
            ASeDesc = (normalImage || combImage) ? seDesc : "";
            iC_ASeDesc = true;
            setSegStringAt(5, 0, 2, ASeDesc);
        }

        if (!iC_ramped_direction) {
            ramped_direction = (strindex(scanOptions, "RAMP_SI") != -1 ? "S->I"
                    : "")
                    + (strindex(scanOptions, "RAMP_IS") != -1 ? "I->S" : "")
                    + (strindex(scanOptions, "RAMP_AP") != -1 ? "A->P" : "")
                    + (strindex(scanOptions, "RAMP_PA") != -1 ? "P->A" : "")
                    + (strindex(scanOptions, "RAMP_RL") != -1 ? "R->L" : "")
                    + (strindex(scanOptions, "RAMP_LR") != -1 ? "L->R" : "");
            iC_ramped_direction = true;
            iC_rampedDirection = false;
        }

        if (!iC_rampedDirection) {
            rampedDirection = notCombImage ? (iV_scanOptions && !clean(
                    ramped_direction).equals("") ? " " + ramped_direction : "") : "";
            iC_rampedDirection = true;
            iC_ARampedDirection = false;
        }

        if (!iC_ARampedDirection) {
            ARampedDirection = normalImage ? rampedDirection : "";
            iC_ARampedDirection = true;
            setSegStringAt(5, 0, 3, ARampedDirection);
        }

        // tagging type: 1 = S, 2 = G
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
            tagging = ihtagging == 1 ? " Tag: S " + ihtagspc : ihtagging == 2 ? " Tag: G "
                    + ihtagspc
                    : "";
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

        // (0021,105E)
        ADicomElement = valueAccessor.getValue(33, 4190, 0, ApDicomAccessor.ApdFloat);
        GEMS_rtia_timer = ADicomElement.apdFloat;
        iV_GEMS_rtia_timer = ADicomElement.isValued;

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
            ATimer = flt_rtia_timer > 0 ? (decimalFormat("##00",
                    timerIntMin)
                    + ":"
                    + (timerSec < 10.0 ? "0" : "") + decimalFormat(
                    "###0.000", 2, timerSec))
                    : "";
            iC_ATimer = true;
            iC_ARTTimer = false;
        }

        if (!iC_ARTTimer) {

            ARTTimer = SecondaryCap ? ""
                    : (ATimer);

            iC_ARTTimer = true;
            setSegStringAt(7, -7, 0, ARTTimer);
        }

        if (!iC_numAveragesFloat) {
            numAveragesFloat = iV_numAverages ? toFloat(numAverages) : 0.0;
            iC_numAveragesFloat = true;
            iC_AAverage = false;
        }

        if (!iC_GEMR_Average) {
            GEMR_Average = nb_mr_slops_10_17 > 4 ? toInt(split(
                    GEMS_mr_slops_10_17, 4)) : 0;
            iC_GEMR_Average = true;
            iC_AAverage = false;

        }

        if (!iC_AAverage) {
            AAverage = !split(GEMS_mr_slops_10_17, 4).equals("") ? (GEMR_Average > 0 ? "Average: "
                    + GEMR_Average
                    : "")
                    : (numAveragesFloat > 0 ? "Average: " + (int) numAveragesFloat
                    : "");
            iC_AAverage = true;
            iC_AtiltAverage = false;
        }

        if (!iC_tiltAngle) {
            tiltAngle = " ";
            iC_tiltAngle = true;
            iC_AtiltAverage = false;
        }

        if (!iC_AtiltAverage) {

            AtiltAverage = SecondaryCap ? "" : (isProbeQ_Annot ? "" : tiltAngle) + AAverage;
            iC_AtiltAverage = true;
            setSegStringAt(7, -6, 0, AtiltAverage);
        }

        // (0043,1034)
        ADicomElement = valueAccessor.getValue(67, 4148, 0, ApDicomAccessor.ApdInteger);
        GEMS_offsetfreq = ADicomElement.apdInteger;
        iV_GEMS_offsetfreq = ADicomElement.isValued;

        if (!iC_magtran_offset) {
            magtran_offset = !combImage
                    && iV_GEMS_iopt && notZero(GEMS_iopt & 131072)
                    && iV_GEMS_offsetfreq
                    && iV_GEMS_psdname
                    && strindex(GEMS_psdname, "3dtof") == -1 ? "MT freq offset:"
                    + GEMS_offsetfreq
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

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 23, ApDicomAccessor.ApdFloat);
        GEMS_users_mr__23 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__23 = ADicomElement.isValued;

        if (!iC_users_mr_23) {

            users_mr_23 = iV_GEMS_users_mr ? GEMS_users_mr__23 : 0.0;
            iC_users_mr_23 = true;
            iC_AEffR = false;
        }

        if (!iC_AEffR) {
            AEffR = (!notZero(iopt2 & 131072) && !notZero(iopt2 & 134217728))
                    || !iV_GEMS_users_mr ? ""
                    : "EffR:" + decimalFormat("###0.00", users_mr_23);
            iC_AEffR = true;
            iC_AFreqDir = false;
        }

        // (0018,1312) [CS] [In-plane Phase Encoding Direction]
        ADicomElement = valueAccessor.getValue(24, 4882, 0, ApDicomAccessor.ApdString);
        freq_dir = ADicomElement.apdString;
        iV_freq_dir = ADicomElement.isValued;

        if (!iC_AFreqDir) {

            AFreqDir = normalImage ? ((!notZero(iopt2 & 131072) && !notZero(iopt2 & 134217728)) ?

                    ((iV_freq_dir && !currentOrientation.equals("   ")) ?
                            ((strindex(freq_dir,"ROW")!=-1) ? FreqDirTable.getValue((3 + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                    (strindex(freq_dir,"COL")!=-1) ? FreqDirTable.getValue(
                                            ((curOrientToIntTable.getValue(currentOrientation)&1)*2 + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                            (strindex(freq_dir,"CLL")!=-1) ? FreqDirTable.getValue(
                                                    (2 - ((curOrientToIntTable.getValue(currentOrientation)&1)*2) + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                                    (strindex(freq_dir,"RWD")!=-1) ? FreqDirTable.getValue((1 + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                                            FreqDirTable.getValue(4L)) : "") : "") + AEffR : "";

            iC_AFreqDir = true;
            setSegStringAt(7, -1, 0, AFreqDir);

        }

        if (!iC_AWindowWidth) {

            AWindowWidth = !stretchDescription.equals("   ") ? " G  W = "
                    + decimalFormat("###0", 5, windowWidth) + " "
                    : "W = " + decimalFormat("###0", 5, windowWidth)
                    + " ";
            iC_AWindowWidth = true;
            setSegStringAt(7, 0, 0, AWindowWidth);
        }

        if (!iC_AWindowLevel) {
            AWindowLevel = "L = " + decimalFormat("###0", 5, windowLevel);
            iC_AWindowLevel = true;
            setSegStringAt(7, 0, 1, AWindowLevel);
        }

    }

/*
 * MR3DApStyle extends ApStyle with the state fields for the 3D MR display settings
 * and the inner accessor classes that read and write those settings. The accessors
 * come from ApStyle's nested StringAssigner, intAssigner and doubleAssigner types,
 * which are declared in ApStyle.
 */
    boolean iC_ArepPixV;
    boolean iC_ArepPixS;
    boolean iC_ArepPixR;
    boolean iC_Aselect_view_type;
    boolean iV_reportPixel_V;
    boolean iC_reportPixel_V;
    String reportPixel_V = " ";
    boolean iC_ArepPixA;
    boolean iV_reportPixel_S;
    boolean iC_reportPixel_S;
    String reportPixel_S = " ";
    boolean iV_reportPixel_R;
    boolean iC_reportPixel_R;
    String reportPixel_R = " ";
    boolean iV_reportPixel_A;
    boolean iC_reportPixel_A;
    String reportPixel_A = " ";
    boolean iV_select_shutter_mode;
    boolean iC_select_shutter_mode;
    String select_shutter_mode = "No VOI";
    boolean iC_Aselect_cutPlane;
    boolean iC_AAcqTime;
    boolean iC_annot_oprtarr;
    boolean iC_annot_rtpoint;
    boolean iV_imagelocation;
    boolean iC_imagelocation;
    String imagelocation = " ";
    boolean iV_roiResult3;
    boolean iC_roiResult3;
    String roiResult3 = "";
    boolean iC_Aselect_shutter_mode;
    boolean iV_roiResult2;
    boolean iC_roiResult2;
    String roiResult2 = "";
    boolean iV_roiResult1;
    boolean iC_roiResult1;
    String roiResult1 = "";
    boolean iC_AzoomFactor;
    boolean iV_stretchDescription;
    boolean iC_stretchDescription;
    String stretchDescription = "   ";
    boolean iC_annot_ihfcineim;
    boolean iV_windowLevel;
    boolean iC_windowLevel;
    int windowLevel = 400;
    boolean iV_lang;
    boolean iC_lang;
    String lang = "en_US";
    boolean iV_rasEast;
    boolean iC_rasEast;
    String rasEast = "";
    boolean iC_AcurrentFL;


    class varrasEast extends StringAssigner {

    	public void setValue(String rasEast)
    	{
    		MR3DApStyle.this.rasEast = rasEast;
    		MR3DApStyle.this.iC_rasEast = true;
    		MR3DApStyle.this.iV_rasEast = true;
    		MR3DApStyle.this.iC_ArasE = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasEast;
    	}
    }
 
    class varlang extends StringAssigner {

    	public void setValue(String lang)
    	{
    		MR3DApStyle.this.lang = lang;
    		MR3DApStyle.this.iC_lang = true;
    		MR3DApStyle.this.iV_lang = true;
    		MR3DApStyle.this.iC_annot_ihbspti = false;
    		MR3DApStyle.this.iC_annot_oprtarr = false;
    		MR3DApStyle.this.iC_annot_ihtagging = false;
    		MR3DApStyle.this.iC_PatEntry = false;
    		MR3DApStyle.this.iC_annot_ihtagfa = false;
    		MR3DApStyle.this.iC_AI18MonthOfBirth = false;
    		MR3DApStyle.this.iC_annot_rtpoint = false;
    		MR3DApStyle.this.iC_annot_ihtagor = false;
    		MR3DApStyle.this.iC_annot_ihfcinent = false;
    		MR3DApStyle.this.iC_annot_ihfcineim = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.lang;
    	}
    }
 
    class varwindowLevel extends intAssigner {

    	public void setValue(int windowLevel)
    	{
    		MR3DApStyle.this.windowLevel = windowLevel;
    		MR3DApStyle.this.iC_windowLevel = true;
    		MR3DApStyle.this.iV_windowLevel = true;
    		MR3DApStyle.this.iC_AWindowLevel = false;
    	}
    	
    	public int getIntValue()
    	{
    		return MR3DApStyle.this.windowLevel;
    	}
    }
 
    class varClipPatientName extends intAssigner {

    	public void setValue(int ClipPatientName)
    	{
    		MR3DApStyle.this.ClipPatientName = ClipPatientName;
    		MR3DApStyle.this.iC_ClipPatientName = true;
    		MR3DApStyle.this.iV_ClipPatientName = true;
    		MR3DApStyle.this.iC_APatientName = false;
    	}
    	
    	public int getIntValue()
    	{
    		return MR3DApStyle.this.ClipPatientName;
    	}
    }
 
    class vartimedateFormat extends StringAssigner {

    	public void setValue(String timedateFormat)
    	{
    		MR3DApStyle.this.timedateFormat = timedateFormat;
    		MR3DApStyle.this.iC_timedateFormat = true;
    		MR3DApStyle.this.iV_timedateFormat = true;
    		MR3DApStyle.this.iC_AAcqDate = false;
    		MR3DApStyle.this.iC_AAcqTime = false;
    		MR3DApStyle.this.iC_ABirthDate = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.timedateFormat;
    	}
    }
 
    class varselect_cutPlane extends StringAssigner {

    	public void setValue(String select_cutPlane)
    	{
    		MR3DApStyle.this.select_cutPlane = select_cutPlane;
    		MR3DApStyle.this.iC_select_cutPlane = true;
    		MR3DApStyle.this.iV_select_cutPlane = true;
    		MR3DApStyle.this.iC_Aselect_cutPlane = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_cutPlane;
    	}
    }
 
    class varzoomFactor extends doubleAssigner {

    	public void setValue(double zoomFactor)
    	{
    		MR3DApStyle.this.zoomFactor = zoomFactor;
    		MR3DApStyle.this.iC_zoomFactor = true;
    		MR3DApStyle.this.iV_zoomFactor = true;
    		MR3DApStyle.this.iC_AzoomFactor = false;
    	}
    	
    	public double getDoubleValue()
    	{
    		return MR3DApStyle.this.zoomFactor;
    	}
    }
 
    class varcurrentFilterDescription extends StringAssigner {

    	public void setValue(String currentFilterDescription)
    	{
    		MR3DApStyle.this.currentFilterDescription = currentFilterDescription;
    		MR3DApStyle.this.iC_currentFilterDescription = true;
    		MR3DApStyle.this.iV_currentFilterDescription = true;
    		MR3DApStyle.this.iC_AviewFilterType = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.currentFilterDescription;
    	}
    }
 
    class varstretchDescription extends StringAssigner {

    	public void setValue(String stretchDescription)
    	{
    		MR3DApStyle.this.stretchDescription = stretchDescription;
    		MR3DApStyle.this.iC_stretchDescription = true;
    		MR3DApStyle.this.iV_stretchDescription = true;
    		MR3DApStyle.this.iC_AWindowWidth = false;
    		MR3DApStyle.this.iC_AviewFilterType = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.stretchDescription;
    	}
    }
 
    class varroiResult1 extends StringAssigner {

    	public void setValue(String roiResult1)
    	{
    		MR3DApStyle.this.roiResult1 = roiResult1;
    		MR3DApStyle.this.iC_roiResult1 = true;
    		MR3DApStyle.this.iV_roiResult1 = true;
    		MR3DApStyle.this.iC_ARoiResult1 = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.roiResult1;
    	}
    }
 
    class varroiResult2 extends StringAssigner {

    	public void setValue(String roiResult2)
    	{
    		MR3DApStyle.this.roiResult2 = roiResult2;
    		MR3DApStyle.this.iC_roiResult2 = true;
    		MR3DApStyle.this.iV_roiResult2 = true;
    		MR3DApStyle.this.iC_ARoiResult2 = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.roiResult2;
    	}
    }
 
    class varroiResult3 extends StringAssigner {

    	public void setValue(String roiResult3)
    	{
    		MR3DApStyle.this.roiResult3 = roiResult3;
    		MR3DApStyle.this.iC_roiResult3 = true;
    		MR3DApStyle.this.iV_roiResult3 = true;
    		MR3DApStyle.this.iC_ARoiResult3 = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.roiResult3;
    	}
    }
 
    class varimagelocation extends StringAssigner {

    	public void setValue(String imagelocation)
    	{
    		MR3DApStyle.this.imagelocation = imagelocation;
    		MR3DApStyle.this.iC_imagelocation = true;
    		MR3DApStyle.this.iV_imagelocation = true;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.imagelocation;
    	}
    }
 
    class varselect_shutter_mode extends StringAssigner {

    	public void setValue(String select_shutter_mode)
    	{
    		MR3DApStyle.this.select_shutter_mode = select_shutter_mode;
    		MR3DApStyle.this.iC_select_shutter_mode = true;
    		MR3DApStyle.this.iV_select_shutter_mode = true;
    		MR3DApStyle.this.iC_Aselect_shutter_mode = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_shutter_mode;
    	}
    }
 
    class varreportPixel_A extends StringAssigner {

    	public void setValue(String reportPixel_A)
    	{
    		MR3DApStyle.this.reportPixel_A = reportPixel_A;
    		MR3DApStyle.this.iC_reportPixel_A = true;
    		MR3DApStyle.this.iV_reportPixel_A = true;
    		MR3DApStyle.this.iC_ArepPixA = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_A;
    	}
    }
 
    class varreportPixel_R extends StringAssigner {

    	public void setValue(String reportPixel_R)
    	{
    		MR3DApStyle.this.reportPixel_R = reportPixel_R;
    		MR3DApStyle.this.iC_reportPixel_R = true;
    		MR3DApStyle.this.iV_reportPixel_R = true;
    		MR3DApStyle.this.iC_ArepPixR = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_R;
    	}
    }
 
    class varreportPixel_S extends StringAssigner {

    	public void setValue(String reportPixel_S)
    	{
    		MR3DApStyle.this.reportPixel_S = reportPixel_S;
    		MR3DApStyle.this.iC_reportPixel_S = true;
    		MR3DApStyle.this.iV_reportPixel_S = true;
    		MR3DApStyle.this.iC_ArepPixS = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_S;
    	}
    }
 
    class varreportPixel_V extends StringAssigner {

    	public void setValue(String reportPixel_V)
    	{
    		MR3DApStyle.this.reportPixel_V = reportPixel_V;
    		MR3DApStyle.this.iC_reportPixel_V = true;
    		MR3DApStyle.this.iV_reportPixel_V = true;
    		MR3DApStyle.this.iC_ArepPixV = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_V;
    	}
    }
 
    class varwindowTitle extends StringAssigner {

    	public void setValue(String windowTitle)
    	{
    		MR3DApStyle.this.windowTitle = windowTitle;
    		MR3DApStyle.this.iC_windowTitle = true;
    		MR3DApStyle.this.iV_windowTitle = true;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.windowTitle;
    	}
    }
 
    class varcurrentOrientation extends StringAssigner {

    	public void setValue(String currentOrientation)
    	{
    		MR3DApStyle.this.currentOrientation = currentOrientation;
    		MR3DApStyle.this.iC_currentOrientation = true;
    		MR3DApStyle.this.iV_currentOrientation = true;
    		MR3DApStyle.this.iC_AcurrentROT = false;
    		MR3DApStyle.this.iC_AcurrentFL = false;
    		MR3DApStyle.this.iC_AFreqDir = false;
    		MR3DApStyle.this.iC_PcurtOrien = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.currentOrientation;
    	}
    }
 
    class varwindowWidth extends intAssigner {

    	public void setValue(int windowWidth)
    	{
    		MR3DApStyle.this.windowWidth = windowWidth;
    		MR3DApStyle.this.iC_windowWidth = true;
    		MR3DApStyle.this.iV_windowWidth = true;
    		MR3DApStyle.this.iC_AWindowWidth = false;
    	}
    	
    	public int getIntValue()
    	{
    		return MR3DApStyle.this.windowWidth;
    	}
    }
 
    class varrasNorth extends StringAssigner {

    	public void setValue(String rasNorth)
    	{
    		MR3DApStyle.this.rasNorth = rasNorth;
    		MR3DApStyle.this.iC_rasNorth = true;
    		MR3DApStyle.this.iV_rasNorth = true;
    		MR3DApStyle.this.iC_ArasN = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasNorth;
    	}
    }
 
    class varrasWest extends StringAssigner {

    	public void setValue(String rasWest)
    	{
    		MR3DApStyle.this.rasWest = rasWest;
    		MR3DApStyle.this.iC_rasWest = true;
    		MR3DApStyle.this.iV_rasWest = true;
    		MR3DApStyle.this.iC_ArasW = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasWest;
    	}
    }
 
    class varselect_view_type extends StringAssigner {

    	public void setValue(String select_view_type)
    	{
    		MR3DApStyle.this.select_view_type = select_view_type;
    		MR3DApStyle.this.iC_select_view_type = true;
    		MR3DApStyle.this.iV_select_view_type = true;
    		MR3DApStyle.this.iC_Aselect_view_type = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_view_type;
    	}
    }
 
    class varrasSouth extends StringAssigner {

    	public void setValue(String rasSouth)
    	{
    		MR3DApStyle.this.rasSouth = rasSouth;
    		MR3DApStyle.this.iC_rasSouth = true;
    		MR3DApStyle.this.iV_rasSouth = true;
    		MR3DApStyle.this.iC_ArasS = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasSouth;
    	}
    }
 
    class varselect_rendering_mode extends StringAssigner {

    	public void setValue(String select_rendering_mode)
    	{
    		MR3DApStyle.this.select_rendering_mode = select_rendering_mode;
    		MR3DApStyle.this.iC_select_rendering_mode = true;
    		MR3DApStyle.this.iV_select_rendering_mode = true;
    		MR3DApStyle.this.iC_Aselect_rendering_mode = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_rendering_mode;
    	}
    }

    // Fields that the constructor, reset() and build() use but that no part of this class
    // declared. Types and start values are those of the same fields in the sibling styles.
    String AAccessionNumber;
    String AAcqTime;
    String AAcquisitionMatrix;
    double AGEMS_ap_loc;
    double AGEMS_rl_loc;
    String AHospName;
    String AInvTime;
    String ALongPatientName;
    String AMT8;
    String AMagTranOffset;
    String APausetime;
    String APrepPulse;
    String APsdAnnot;
    String ARapidFrame;
    String AScanOptions;
    String ASe;
    String ASeSpecAcq;
    String ASequenceName;
    String ASequenceVariant;
    String ASex;
    String ASpacing;
    String ATagging;
    String ATe;
    String ATimer;
    String ATr;
    String ATt;
    String AcurrentFL;
    String Aimaged_nucleus;
    String Anpwfactor;
    String AprepPulse;
    String ArepPixA;
    String ArepPixR;
    String ArepPixS;
    String ArepPixV;
    String Aselect_cutPlane;
    String Aselect_shutter_mode;
    String Aselect_view_type;
    String AzoomFactor;
    int BEST_ScanDate;
    double BEST_dim_X;
    double BEST_dim_Y;
    ApStringHash FLAnnotTable = new ApStringHash();
    double F_dfov_rect;
    ApStringHash FlipPossibilities = new ApStringHash();
    double GEMS_OLD_ctr_S;
    double GEMS_OLD_dim_X;
    double GEMS_OLD_dim_Y;
    double GEMS_ap_len;
    double GEMS_ap_loc;
    String GEMS_assetType;
    int GEMS_effechospace;
    String GEMS_filter_mode;
    int GEMS_flax;
    int GEMS_fphase;
    int GEMS_frac_echo;
    int GEMS_interleaves;
    int GEMS_numecho;
    int GEMS_numslabs;
    int GEMS_offsetfreq;
    String GEMS_prodid;
    int GEMS_pseq;
    int GEMS_rbpm;
    double GEMS_ref_MOI;
    double GEMS_rl_loc;
    int GEMS_satbits;
    int GEMS_se_pseq;
    String GEMS_spectro_quantitations;
    String GEMS_tabPos_gradCoil;
    int GEMS_thk_disclmr;
    double GEMS_user24n;
    double GEMS_users_mr__10;
    double GEMS_users_mr__11;
    double GEMS_users_mr__2;
    double GEMS_users_mr__23;
    double GEMS_users_mr__3;
    double GEMS_users_mr__4;
    double GEMS_users_mr__5;
    double GEMS_users_mr__6;
    double GEMS_users_mr__7;
    double GEMS_users_mr__8;
    double GEMS_users_mr__9;
    double GEMS_z_axis_rot;
    ApStringHash I18n_ageLabel = new ApStringHash();
    ApStringHash I18n_algAbrv = new ApStringHash();
    ApStringHash I18n_archiveAbrv = new ApStringHash();
    ApStringHash I18n_center = new ApStringHash();
    ApStringHash I18n_cineimLabel = new ApStringHash();
    ApStringHash I18n_coilLabel = new ApStringHash();
    ApStringHash I18n_dateLabel = new ApStringHash();
    ApStringHash I18n_echoLabel = new ApStringHash();
    ApStringHash I18n_examLabel = new ApStringHash();
    ApStringHash I18n_examination0Label = new ApStringHash();
    ApStringHash I18n_examination1Label = new ApStringHash();
    ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
    ApStringHash I18n_front = new ApStringHash();
    ApStringHash I18n_gantryAbrv = new ApStringHash();
    ApStringHash I18n_historyLabel = new ApStringHash();
    ApStringHash I18n_image1Label = new ApStringHash();
    ApStringHash I18n_imagesLabel = new ApStringHash();
    ApStringHash I18n_imgAbrv = new ApStringHash();
    ApStringHash I18n_imgCenterAbrv = new ApStringHash();
    ApStringHash I18n_imgMatrxAbrv = new ApStringHash();
    ApStringHash I18n_landmarkLabel = new ApStringHash();
    ApStringHash I18n_left = new ApStringHash();
    ApStringHash I18n_locationAbrv = new ApStringHash();
    ApStringHash I18n_matrixAbrv = new ApStringHash();
    ApStringHash I18n_modalityAbrv = new ApStringHash();
    ApStringHash I18n_month10 = new ApStringHash();
    ApStringHash I18n_month11 = new ApStringHash();
    ApStringHash I18n_month12 = new ApStringHash();
    ApStringHash I18n_nameLabel = new ApStringHash();
    ApStringHash I18n_numExitationsAbrv = new ApStringHash();
    ApStringHash I18n_numberAbrv = new ApStringHash();
    ApStringHash I18n_patNameAbrv = new ApStringHash();
    ApStringHash I18n_ppsAbrv = new ApStringHash();
    ApStringHash I18n_prone = new ApStringHash();
    ApStringHash I18n_psdAbrv = new ApStringHash();
    ApStringHash I18n_resAbrv = new ApStringHash();
    ApStringHash I18n_rtpointLabel = new ApStringHash();
    ApStringHash I18n_scoutRangeLabel = new ApStringHash();
    ApStringHash I18n_seriesAbrv = new ApStringHash();
    ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
    ApStringHash I18n_seriesLabel = new ApStringHash();
    ApStringHash I18n_tagLabel = new ApStringHash();
    ApStringHash I18n_tagfaLabel = new ApStringHash();
    ApStringHash I18n_tagorLabel = new ApStringHash();
    ApStringHash I18n_triggerDelayAbrv = new ApStringHash();
    ApStringHash I18n_usecLabel = new ApStringHash();
    ApStringHash I18n_vertical = new ApStringHash();
    ApStringHash I18n_weightLabel = new ApStringHash();
    ApStringHash I18n_yesValue = new ApStringHash();
    ApStringHash MachineType = new ApStringHash();
    String Manufacturer;
    String ModelName;
    String NGEMS_users_mr1;
    String NGEMS_users_mr2;
    ApStringHash Patian = new ApStringHash();
    String PimageType0;
    String PimageType1;
    ApStringHash Position = new ApStringHash();
    ApStringHash PrepPulse = new ApStringHash();
    ApStringHash Ps_Flag = new ApStringHash();
    ApStringHash RotatePossibilities = new ApStringHash();
    double SNR;
    ApStringHash SerieType = new ApStringHash();
    ApStringHash TableMonth = new ApStringHash();
    ApStringHash VasCollapse = new ApStringHash();
    ApStringHash VasMode = new ApStringHash();
    boolean Vimaged_nucleus;
    int acqMatrix_0;
    int acqMatrix_1;
    int acqMatrix_2;
    int acqMatrix_3;
    boolean areDimsDefined;
    String bandWidth;
    String bolusChasing;
    String cl_acqType;
    String cl_se_desc;
    String cname;
    String dicomImageType;
    String echoTime;
    int echonum;
    String ex_no;
    int ex_verscre;
    String filtering;
    double flt_dfov;
    double flt_projAngle;
    double flt_rtia_timer;
    double flt_te;
    double flt_ti;
    double flt_tr;
    String freq_X;
    String freq_Y;
    String freq_dir;
    boolean iC_AAccessionNumber;
    boolean iC_AAcquisitionMatrix;
    boolean iC_AFreqOff;
    boolean iC_AGEMS_ap_loc;
    boolean iC_AGEMS_rl_loc;
    boolean iC_AGEMS_si_loc;
    boolean iC_AHospName;
    boolean iC_AInvTime;
    boolean iC_ALongPatientName;
    boolean iC_AMT8;
    boolean iC_AMagTranOffset;
    boolean iC_AModelName;
    boolean iC_APausetime;
    boolean iC_APrepPulse;
    boolean iC_APsdAnnot;
    boolean iC_ARapidFrame;
    boolean iC_AScanOptions;
    boolean iC_ASe;
    boolean iC_ASeSpecAcq;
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
    boolean iC_Anpwfactor;
    boolean iC_AprepPulse;
    boolean iC_AwindowTitle;
    boolean iC_BEST_ScanDate;
    boolean iC_BEST_dim_X;
    boolean iC_BEST_dim_Y;
    boolean iC_F_dfov_rect;
    boolean iC_GEMS_OLD_ctr_A;
    boolean iC_GEMS_OLD_ctr_R;
    boolean iC_GEMS_OLD_ctr_S;
    boolean iC_GEMS_OLD_dim_X;
    boolean iC_GEMS_OLD_dim_Y;
    boolean iC_GEMS_ap_len;
    boolean iC_GEMS_ap_loc;
    boolean iC_GEMS_assetType;
    boolean iC_GEMS_effechospace;
    boolean iC_GEMS_filter_mode;
    boolean iC_GEMS_flax;
    boolean iC_GEMS_fphase;
    boolean iC_GEMS_frac_echo;
    boolean iC_GEMS_interleaves;
    boolean iC_GEMS_mr_slop_float_2;
    boolean iC_GEMS_numecho;
    boolean iC_GEMS_numslabs;
    boolean iC_GEMS_obplane;
    boolean iC_GEMS_offsetfreq;
    boolean iC_GEMS_prodid;
    boolean iC_GEMS_pseq;
    boolean iC_GEMS_rbpm;
    boolean iC_GEMS_ref_MOI;
    boolean iC_GEMS_rl_loc;
    boolean iC_GEMS_satbits;
    boolean iC_GEMS_se_pseq;
    boolean iC_GEMS_si_loc;
    boolean iC_GEMS_spectro_quantitations;
    boolean iC_GEMS_tabPos_gradCoil;
    boolean iC_GEMS_thk_disclmr;
    boolean iC_GEMS_user24n;
    boolean iC_GEMS_users_mr__10;
    boolean iC_GEMS_users_mr__11;
    boolean iC_GEMS_users_mr__2;
    boolean iC_GEMS_users_mr__23;
    boolean iC_GEMS_users_mr__3;
    boolean iC_GEMS_users_mr__4;
    boolean iC_GEMS_users_mr__5;
    boolean iC_GEMS_users_mr__6;
    boolean iC_GEMS_users_mr__7;
    boolean iC_GEMS_users_mr__8;
    boolean iC_GEMS_users_mr__9;
    boolean iC_GEMS_z_axis_rot;
    boolean iC_LateralOffset;
    boolean iC_Manufacturer;
    boolean iC_ModelName;
    boolean iC_NGEMS_users_mr1;
    boolean iC_NGEMS_users_mr2;
    boolean iC_PatPosition;
    boolean iC_PimageType0;
    boolean iC_PimageType1;
    boolean iC_SNR;
    boolean iC_Vimaged_nucleus;
    boolean iC_acqMatrix_0;
    boolean iC_acqMatrix_1;
    boolean iC_acqMatrix_2;
    boolean iC_acqMatrix_3;
    boolean iC_anref;
    boolean iC_areDimsDefined;
    boolean iC_bandWidth;
    boolean iC_bolusChasing;
    boolean iC_cl_ModelName;
    boolean iC_cl_acqType;
    boolean iC_cl_ex_no;
    boolean iC_cl_im_no;
    boolean iC_cl_patage;
    boolean iC_cl_scanSeq;
    boolean iC_cl_se_desc;
    boolean iC_cname;
    boolean iC_colonSeparator;
    boolean iC_contrastAgent;
    boolean iC_contrast_route;
    boolean iC_defaultAreaUnit;
    boolean iC_dicomImageType;
    boolean iC_doNeedAnnotations;
    boolean iC_echoTime;
    boolean iC_echonum;
    boolean iC_ex_no;
    boolean iC_ex_verscre;
    boolean iC_filtering;
    boolean iC_flt_dfov;
    boolean iC_flt_projAngle;
    boolean iC_flt_rtia_timer;
    boolean iC_flt_te;
    boolean iC_flt_ti;
    boolean iC_flt_tr;
    boolean iC_freq_X;
    boolean iC_freq_Y;
    boolean iC_freq_dir;
    boolean iC_ihfcinent;
    boolean iC_ihtagspc;
    boolean iC_iim_time;
    boolean iC_imageWidth;
    boolean iC_imaged_nucleus;
    boolean iC_imode;
    boolean iC_int_magStrength_Gauss;
    boolean iC_int_num_diff_dirs;
    boolean iC_int_te;
    boolean iC_int_tr;
    boolean iC_interleaves;
    boolean iC_isB_valueDefined;
    boolean iC_isNotGEMS;
    boolean iC_isProbeQImage;
    boolean iC_isProbeQ_Annot;
    boolean iC_ise_time;
    boolean iC_locRasDefined;
    boolean iC_mach_Ch;
    boolean iC_mach_Cr;
    boolean iC_mach_mI;
    boolean iC_max_im_ex_date;
    boolean iC_max_im_se_date;
    boolean iC_max_se_ex_date;
    boolean iC_max_time;
    boolean iC_mfgByGE;
    boolean iC_modelName;
    boolean iC_mr_flip_str;
    boolean iC_nb_of_phases;
    boolean iC_new_fnr;
    boolean iC_nominal_interval;
    boolean iC_normalImage;
    boolean iC_notCombImage;
    boolean iC_notMfgByGE;
    boolean iC_oprtarr;
    boolean iC_p_bdate;
    boolean iC_p_bmon;
    boolean iC_pat_entry;
    boolean iC_pat_position;
    boolean iC_patage;
    boolean iC_patientName;
    boolean iC_pauseMinutes;
    boolean iC_pauseStr;
    boolean iC_pauseTime;
    boolean iC_pixelSpacing;
    boolean iC_pixsize_X;
    boolean iC_pixsize_Y;
    boolean iC_planeString;
    boolean iC_priv_rtpoint;
    boolean iC_ramped_direction;
    boolean iC_ratio_NA;
    boolean iC_ratio_mI;
    boolean iC_rcvrType;
    boolean iC_repetitionTime;
    boolean iC_scIntMin;
    boolean iC_scanOptions;
    boolean iC_scanspacing;
    boolean iC_seDesc;
    boolean iC_seSpecAcq;
    boolean iC_seType;
    boolean iC_slicelocation;
    boolean iC_slicenormal_a;
    boolean iC_slicenormal_r;
    boolean iC_slicenormal_s;
    boolean iC_sop_class_uid;
    boolean iC_spacing;
    boolean iC_sw_version;
    boolean iC_table_entry;
    boolean iC_tagging;
    boolean iC_teStr;
    boolean iC_thePlane;
    boolean iC_theScanOptions;
    boolean iC_theSequenceName;
    boolean iC_tiltAngle;
    boolean iC_tlhc_A;
    boolean iC_tlhc_R;
    boolean iC_tlhc_S;
    boolean iC_tmp_flip_int;
    boolean iC_tmp_psd_annot;
    boolean iC_tmp_vmode;
    boolean iC_triggerDelay;
    boolean iC_triggerTime;
    boolean iC_viewPerSeg;
    boolean iV_AAccessionNumber;
    boolean iV_AAcqTime;
    boolean iV_AAcquisitionMatrix;
    boolean iV_AFreqOff;
    boolean iV_AGEMS_ap_loc;
    boolean iV_AGEMS_rl_loc;
    boolean iV_AGEMS_si_loc;
    boolean iV_AHospName;
    boolean iV_AInvTime;
    boolean iV_ALongPatientName;
    boolean iV_AMT8;
    boolean iV_AMagTranOffset;
    boolean iV_AModelName;
    boolean iV_APausetime;
    boolean iV_APrepPulse;
    boolean iV_APsdAnnot;
    boolean iV_ARapidFrame;
    boolean iV_AScanOptions;
    boolean iV_ASe;
    boolean iV_ASeSpecAcq;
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
    boolean iV_AcurrentFL;
    boolean iV_Aimaged_nucleus;
    boolean iV_Anpwfactor;
    boolean iV_AprepPulse;
    boolean iV_ArepPixA;
    boolean iV_ArepPixR;
    boolean iV_ArepPixS;
    boolean iV_ArepPixV;
    boolean iV_Aselect_cutPlane;
    boolean iV_Aselect_shutter_mode;
    boolean iV_Aselect_view_type;
    boolean iV_AwindowTitle;
    boolean iV_AzoomFactor;
    boolean iV_BEST_ScanDate;
    boolean iV_BEST_dim_X;
    boolean iV_BEST_dim_Y;
    boolean iV_F_dfov_rect;
    boolean iV_GEMS_OLD_ctr_A;
    boolean iV_GEMS_OLD_ctr_R;
    boolean iV_GEMS_OLD_ctr_S;
    boolean iV_GEMS_OLD_dim_X;
    boolean iV_GEMS_OLD_dim_Y;
    boolean iV_GEMS_ap_len;
    boolean iV_GEMS_ap_loc;
    boolean iV_GEMS_assetType;
    boolean iV_GEMS_effechospace;
    boolean iV_GEMS_filter_mode;
    boolean iV_GEMS_flax;
    boolean iV_GEMS_fphase;
    boolean iV_GEMS_frac_echo;
    boolean iV_GEMS_interleaves;
    boolean iV_GEMS_mr_slop_float_2;
    boolean iV_GEMS_numecho;
    boolean iV_GEMS_numslabs;
    boolean iV_GEMS_obplane;
    boolean iV_GEMS_offsetfreq;
    boolean iV_GEMS_prodid;
    boolean iV_GEMS_pseq;
    boolean iV_GEMS_rbpm;
    boolean iV_GEMS_ref_MOI;
    boolean iV_GEMS_rl_loc;
    boolean iV_GEMS_satbits;
    boolean iV_GEMS_se_pseq;
    boolean iV_GEMS_si_loc;
    boolean iV_GEMS_spectro_quantitations;
    boolean iV_GEMS_tabPos_gradCoil;
    boolean iV_GEMS_thk_disclmr;
    boolean iV_GEMS_user24n;
    boolean iV_GEMS_users_mr__10;
    boolean iV_GEMS_users_mr__11;
    boolean iV_GEMS_users_mr__2;
    boolean iV_GEMS_users_mr__23;
    boolean iV_GEMS_users_mr__3;
    boolean iV_GEMS_users_mr__4;
    boolean iV_GEMS_users_mr__5;
    boolean iV_GEMS_users_mr__6;
    boolean iV_GEMS_users_mr__7;
    boolean iV_GEMS_users_mr__8;
    boolean iV_GEMS_users_mr__9;
    boolean iV_GEMS_z_axis_rot;
    boolean iV_LateralOffset;
    boolean iV_Manufacturer;
    boolean iV_ModelName;
    boolean iV_NGEMS_users_mr1;
    boolean iV_NGEMS_users_mr2;
    boolean iV_PatPosition;
    boolean iV_PimageType0;
    boolean iV_PimageType1;
    boolean iV_SNR;
    boolean iV_Vimaged_nucleus;
    boolean iV_acqMatrix_0;
    boolean iV_acqMatrix_1;
    boolean iV_acqMatrix_2;
    boolean iV_acqMatrix_3;
    boolean iV_annot_ihfcineim;
    boolean iV_annot_oprtarr;
    boolean iV_annot_rtpoint;
    boolean iV_anref;
    boolean iV_areDimsDefined;
    boolean iV_bandWidth;
    boolean iV_bolusChasing;
    boolean iV_cl_ModelName;
    boolean iV_cl_acqType;
    boolean iV_cl_ex_no;
    boolean iV_cl_im_no;
    boolean iV_cl_patage;
    boolean iV_cl_scanSeq;
    boolean iV_cl_se_desc;
    boolean iV_cname;
    boolean iV_colonSeparator;
    boolean iV_contrastAgent;
    boolean iV_contrast_route;
    boolean iV_defaultAreaUnit;
    boolean iV_dicomImageType;
    boolean iV_doNeedAnnotations;
    boolean iV_echoTime;
    boolean iV_echonum;
    boolean iV_ex_no;
    boolean iV_ex_verscre;
    boolean iV_filtering;
    boolean iV_flt_dfov;
    boolean iV_flt_projAngle;
    boolean iV_flt_rtia_timer;
    boolean iV_flt_te;
    boolean iV_flt_ti;
    boolean iV_flt_tr;
    boolean iV_freq_X;
    boolean iV_freq_Y;
    boolean iV_freq_dir;
    boolean iV_ihfcinent;
    boolean iV_ihtagspc;
    boolean iV_iim_time;
    boolean iV_imageWidth;
    boolean iV_imaged_nucleus;
    boolean iV_imode;
    boolean iV_int_magStrength_Gauss;
    boolean iV_int_num_diff_dirs;
    boolean iV_int_te;
    boolean iV_int_tr;
    boolean iV_interleaves;
    boolean iV_isB_valueDefined;
    boolean iV_isNotGEMS;
    boolean iV_isProbeQImage;
    boolean iV_isProbeQ_Annot;
    boolean iV_ise_time;
    boolean iV_locRasDefined;
    boolean iV_mach_Ch;
    boolean iV_mach_Cr;
    boolean iV_mach_mI;
    boolean iV_max_im_ex_date;
    boolean iV_max_im_se_date;
    boolean iV_max_se_ex_date;
    boolean iV_max_time;
    boolean iV_mfgByGE;
    boolean iV_modelName;
    boolean iV_mr_flip_str;
    boolean iV_nb_of_phases;
    boolean iV_new_fnr;
    boolean iV_nominal_interval;
    boolean iV_normalImage;
    boolean iV_notCombImage;
    boolean iV_notMfgByGE;
    boolean iV_oprtarr;
    boolean iV_p_bdate;
    boolean iV_p_bmon;
    boolean iV_pat_entry;
    boolean iV_pat_position;
    boolean iV_patage;
    boolean iV_patientName;
    boolean iV_pauseMinutes;
    boolean iV_pauseStr;
    boolean iV_pauseTime;
    boolean iV_pixelSpacing;
    boolean iV_pixsize_X;
    boolean iV_pixsize_Y;
    boolean iV_planeString;
    boolean iV_priv_rtpoint;
    boolean iV_ramped_direction;
    boolean iV_ratio_NA;
    boolean iV_ratio_mI;
    boolean iV_rcvrType;
    boolean iV_repetitionTime;
    boolean iV_scIntMin;
    boolean iV_scanOptions;
    boolean iV_scanspacing;
    boolean iV_seDesc;
    boolean iV_seSpecAcq;
    boolean iV_seType;
    boolean iV_slicelocation;
    boolean iV_slicenormal_a;
    boolean iV_slicenormal_r;
    boolean iV_slicenormal_s;
    boolean iV_sop_class_uid;
    boolean iV_spacing;
    boolean iV_sw_version;
    boolean iV_table_entry;
    boolean iV_tagging;
    boolean iV_teStr;
    boolean iV_thePlane;
    boolean iV_theScanOptions;
    boolean iV_theSequenceName;
    boolean iV_tiltAngle;
    boolean iV_tlhc_A;
    boolean iV_tlhc_R;
    boolean iV_tlhc_S;
    boolean iV_tmp_flip_int;
    boolean iV_tmp_psd_annot;
    boolean iV_tmp_vmode;
    boolean iV_triggerDelay;
    boolean iV_triggerTime;
    boolean iV_viewPerSeg;
    int ihtagspc;
    int iim_time;
    int imageWidth;
    String imaged_nucleus;
    int imode;
    int int_magStrength_Gauss;
    int int_num_diff_dirs;
    int int_te;
    int int_tr;
    String interleaves;
    boolean isB_valueDefined;
    boolean isNotGEMS;
    boolean isProbeQ_Annot;
    int ise_time;
    ApStringHash lineSeparator = new ApStringHash();
    double mach_Ch;
    double mach_Cr;
    double mach_mI;
    int max_im_se_date;
    int max_time;
    boolean mfgByGE;
    int nb_of_phases;
    String nominal_interval;
    boolean normalImage;
    boolean notCombImage;
    String p_bdate;
    int p_bmon;
    String patage;
    String patientName;
    double pauseMinutes;
    String pauseStr;
    String pauseTime;
    String pixelSpacing;
    double pixsize_X;
    double pixsize_Y;
    int priv_rtpoint;
    String ramped_direction;
    double ratio_NA;
    double ratio_mI;
    String rcvrType;
    String repetitionTime;
    int scIntMin;
    String scanOptions;
    String scanspacing;
    String seDesc;
    String seSpecAcq;
    String seType;
    double slicelocation;
    double slicenormal_a;
    double slicenormal_r;
    double slicenormal_s;
    String sop_class_uid;
    String spacing = "1.1";
    String sw_version;
    String tagging;
    String teStr;
    String theScanOptions;
    String theSequenceName;
    String tiltAngle;
    double tlhc_A;
    double tlhc_R;
    double tlhc_S;
    int tmp_flip_int;
    String tmp_psd_annot;
    String tmp_vmode;
    String triggerDelay;
    String triggerTime;
    String viewPerSeg;
}
