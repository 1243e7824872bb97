package com.ge.med.StdAnno;

public class MRPROBQApStyle extends ApStyle {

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
}
