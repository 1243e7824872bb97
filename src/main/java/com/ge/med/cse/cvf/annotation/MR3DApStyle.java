package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.StdAnno.ApIntHash;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;

/**
 * Holds annotation values as plain fields, with no methods of its own. Each value is declared
 * right after a pair of boolean fields that share its name with an iV_ or iC_ prefix. All fields
 * are package-private, so only classes in com.ge.med.cse.cvf.annotation, or reflection, can reach
 * them directly. Renaming a field breaks any access by name from those places.
 */
public class MR3DApStyle extends ApStyle {

	/**
	 * Every iV_/iC_ flag starts false, because Java zero-initialises boolean fields. Keep the flag
	 * pair and its value field together and spelled the same when adding or renaming an entry.
	 */
	/**
		 * Booleans start false. In this class the iC_ and iV_ flags are only ever set to true, and
		 * the iC_A flags are only ever set to false.
		 */
	/**
	 * The flags come in iV_ and iC_ pairs that share a suffix, and reset clears both members of
	 * each pair together. They have package access, so other classes in this package can read and
	 * set them directly.
	 */
	/**
	 * Fields mostly come in pairs. An iC_ flag tells build that the value below it is already
	 * derived; an iV_ flag tells whether the DICOM element it was read from was present. A derived
	 * value is meaningful only once its iC_ flag is true.
	 */
	boolean iV_ARoiResult2, iC_ARoiResult2;
	/**
	 * String fields without an initializer, like this one, start as null. Callers that format them
	 * need a null check unless something assigns them first.
	 */
	String ARoiResult2;
	boolean iV_ARoiResult1, iC_ARoiResult1;
	String ARoiResult1;
	boolean iV_iFlipAngle, iC_iFlipAngle;
	String iFlipAngle;
	boolean iV_rapidFrame, iC_rapidFrame;
	String rapidFrame;
	boolean iV_acq_time, iC_acq_time;
	/**
	 * An int field starts at 0, so a 0 here cannot be told apart from a never-assigned value by
	 * the value alone.
	 */
	int acq_time;
	boolean iV_ATt, iC_ATt;
	String ATt;
	boolean iV_ATr, iC_ATr;
	String ATr;
	boolean iV_GEMS_pausetime, iC_GEMS_pausetime;
	int GEMS_pausetime;
	boolean iV_AHospName, iC_AHospName;
	String AHospName;
	boolean iV_GEMS_satbits, iC_GEMS_satbits;
	int GEMS_satbits;
	boolean iV_ANum3Dslabs, iC_ANum3Dslabs;
	String ANum3Dslabs;
	boolean iV_invTime2__1, iC_invTime2__1;
	/**
	 * Double fields start at 0.0, with the same ambiguity as the int fields.
	 */
	double invTime2__1;
	boolean iV_ATe, iC_ATe;
	String ATe;
	boolean iV_im_time, iC_im_time;
	int im_time;
	boolean iV_mfgByGE, iC_mfgByGE;
	/**
	 * This boolean value field starts false, like its two flags.
	 */
	boolean mfgByGE;
	boolean iV_acquisitionMatrix, iC_acquisitionMatrix;
	String acquisitionMatrix;
	boolean iV_imageWidth, iC_imageWidth;
	int imageWidth;
	boolean iV_GEMS_user24n, iC_GEMS_user24n;
	double GEMS_user24n;
	boolean iV_interleaves, iC_interleaves;
	String interleaves;
	boolean iV_nb_mr_slops_10_17, iC_nb_mr_slops_10_17;
	int nb_mr_slops_10_17;

	/**
     * rasWest starts as "". Its assigner class clears iC_ArasW on every write.
     */
	boolean iV_rasWest, iC_rasWest;
	/**
	 * Starts as an empty string rather than null, unlike most String fields here. The other ras*
	 * fields and the roiResult fields share this default. The A-prefixed counterparts, such as
	 * ArasW, start null.
	 */
	/**
	 * Orientation labels default to empty and are shown only for normal images.
	 */
	String rasWest = "";
	boolean iV_nb_of_phases, iC_nb_of_phases;
	int nb_of_phases;
	boolean iV_lang, iC_lang;
	/**
	 * The default is in language_country form, as produced by java.util.Locale.toString(). Any
	 * replacement should keep that form if it is parsed back into a Locale.
	 */
	/**
     * lang is one of the few fields with a start value. Its assigner class also clears
     * iC_AI18MonthOfBirth on every write.
     */
	/**
	 * Locale key passed to the I18n month tables for the birth-date line.
	 */
	String lang = "en_US";
	boolean iV_ASe, iC_ASe;
	String ASe;
	boolean iV_GEMS_ctyp, iC_GEMS_ctyp;
	int GEMS_ctyp;
	boolean iV_seType, iC_seType;
	String seType;
	boolean iV_p_bdate, iC_p_bdate;
	String p_bdate;
	boolean iV_pauseMinutes, iC_pauseMinutes;
	double pauseMinutes;
	boolean iV_MENCFactor, iC_MENCFactor;
	String MENCFactor;
	boolean iV_GEMS_se_typ, iC_GEMS_se_typ;
	int GEMS_se_typ;
	boolean iV_num3dSlabs, iC_num3dSlabs;
	String num3dSlabs;

	/**
     * roiResult3 starts as "". Its assigner class clears iC_ARoiResult3 on every write.
     */
	boolean iV_roiResult3, iC_roiResult3;
	/**
	 * The roiResult1 to roiResult3 defaults are empty strings, while ARoiResult1 and ARoiResult2
	 * start null. Code that reads both families must handle both cases.
	 */
	/**
	 * ROI results default to empty; ARoiResult1 to 3 show them only for normal images.
	 */
	String roiResult3 = "";
	boolean iV_roiResult2, iC_roiResult2;

	/**
		 * String values start as "" rather than null, so getStringValue returns a non-null string
		 * unless a setter is passed null.
		 */
	String roiResult2 = "";
	boolean iV_roiResult1, iC_roiResult1;
	String roiResult1 = "";
	boolean iV_ASex, iC_ASex;
	String ASex;
	boolean iV_ARTTimer, iC_ARTTimer;
	String ARTTimer;
	boolean iV_tmp_psd_annot, iC_tmp_psd_annot;
	String tmp_psd_annot;
	boolean iV_AEchoTrn, iC_AEchoTrn;
	String AEchoTrn;
	boolean iV_AAcqTime, iC_AAcqTime;
	String AAcqTime;
	boolean iV_flt_rtia_timer, iC_flt_rtia_timer;
	double flt_rtia_timer;
	boolean iV_tagging, iC_tagging;
	String tagging;
	boolean iV_ihtagging, iC_ihtagging;
	int ihtagging;
	boolean iV_BEST_ScanTime, iC_BEST_ScanTime;
	int BEST_ScanTime;
	boolean iV_tmp_flip, iC_tmp_flip;
	String tmp_flip;
	boolean iV_AStationName, iC_AStationName;
	String AStationName;
	boolean iV_contrastAgent, iC_contrastAgent;
	String contrastAgent;
	boolean iV_GEMS_frac_echo, iC_GEMS_frac_echo;
	int GEMS_frac_echo;
	boolean iV_GEMS_projAngle, iC_GEMS_projAngle;
	double GEMS_projAngle;
	boolean iV_se_type, iC_se_type;
	String se_type;
	boolean iV_p_byear, iC_p_byear;
	int p_byear;
	boolean iV_SecondaryCap, iC_SecondaryCap;
	boolean SecondaryCap;
	boolean iV_flipAngle, iC_flipAngle;
	String flipAngle;
	boolean iV_AScanSequence, iC_AScanSequence;
	String AScanSequence;
	boolean iV_AScantime, iC_AScantime;
	String AScantime;
	boolean iV_APrefixName, iC_APrefixName;
	String APrefixName;
	boolean iV_spacing, iC_spacing;
	/**
	 * The numeric default is stored as text. Any arithmetic on it needs parsing, and a value that
	 * is not a number will throw NumberFormatException from Double.parseDouble.
	 */
	/**
		 * Until a setter runs, each getter returns the field's default while its iV_ flag is still
		 * false. Checking iV_ is the only way to tell a default from an assigned value.
		 */
	/**
	 * Shown as "/1.1" after the thickness; a blank spacing drops the slash as well.
	 */
	String spacing = "1.1";
	boolean iV_AInvTime, iC_AInvTime;
	String AInvTime;
	boolean iV_afv, iC_afv;
	String afv;
	boolean iV_triggerDelay, iC_triggerDelay;
	String triggerDelay;
	boolean iV_magStrength, iC_magStrength;
	String magStrength;
	boolean iV_hospname, iC_hospname;
	String hospname;
	boolean iV_rasSouth, iC_rasSouth;
	String rasSouth = "";
	boolean iV_sctimeSec, iC_sctimeSec;
	double sctimeSec;
	boolean iV_scIntMin, iC_scIntMin;
	int scIntMin;
	boolean iV_acqMatrix_3, iC_acqMatrix_3;
	int acqMatrix_3;
	boolean iV_GEMS_pseq, iC_GEMS_pseq;
	int GEMS_pseq;
	boolean iV_birthDate, iC_birthDate;
	String birthDate;

	/**
	 * iV_Anpwfactor is declared here without an iC_ partner next to it. reset still clears it
	 * together with iC_Anpwfactor.
	 */
	boolean iV_Anpwfactor, iC_Anpwfactor;
	String Anpwfactor;
	boolean iV_acqMatrix_2, iC_acqMatrix_2;
	int acqMatrix_2;
	boolean iV_numAverage, iC_numAverage;
	String numAverage;
	boolean iV_acq_date, iC_acq_date;
	int acq_date;
	boolean iV_acqMatrix_1, iC_acqMatrix_1;
	int acqMatrix_1;
	boolean iV_rasEast, iC_rasEast;
	String rasEast = "";
	boolean iV_acqMatrix_0, iC_acqMatrix_0;
	int acqMatrix_0;
	boolean iV_threshold, iC_threshold;
	String threshold;
	boolean iV_p_bmon, iC_p_bmon;
	int p_bmon;
	boolean iV_invTime, iC_invTime;
	String invTime;
	boolean iV_GEMS_se_pseq, iC_GEMS_se_pseq;
	int GEMS_se_pseq;
	boolean iV_teStr, iC_teStr;
	String teStr;
	boolean iV_APP, iC_APP;
	String APP;
	boolean iV_AFlipAngle, iC_AFlipAngle;
	String AFlipAngle;
	boolean iV_cl_ModelName, iC_cl_ModelName;
	String cl_ModelName;
	boolean iV_AProjectionAngles, iC_AProjectionAngles;
	String AProjectionAngles;
	boolean iV_im_date, iC_im_date;
	int im_date;
	boolean iV_seSpecAcq, iC_seSpecAcq;
	String seSpecAcq;
	boolean iV_ACType, iC_ACType;
	String ACType;
	boolean iV_AMENCFactor, iC_AMENCFactor;
	String AMENCFactor;
	boolean iV_echoTime, iC_echoTime;
	String echoTime;
	boolean iV_GEMS_x_axis_rot, iC_GEMS_x_axis_rot;
	double GEMS_x_axis_rot;
	boolean iV_APA, iC_APA;
	String APA;
	boolean iV_AGEMS_duration_of_label_or_control_pulse, iC_AGEMS_duration_of_label_or_control_pulse;
	String AGEMS_duration_of_label_or_control_pulse;
	boolean iV_areDimsDefined, iC_areDimsDefined;
	boolean areDimsDefined;
	boolean iV_GEMS_mr_slops, iC_GEMS_mr_slops;
	String GEMS_mr_slops;
	boolean iV_GEMS_user24, iC_GEMS_user24;
	double GEMS_user24;
	boolean iV_TI2_1, iC_TI2_1;
	double TI2_1;
	boolean iV_cType, iC_cType;
	String cType;
	boolean iV_b_value, iC_b_value;
	int b_value;
	boolean iV_viewPerSeg, iC_viewPerSeg;
	String viewPerSeg;
	boolean iV_ABirthDate, iC_ABirthDate;
	String ABirthDate;
	boolean iV_max_time, iC_max_time;
	int max_time;
	boolean iV_AThreshold, iC_AThreshold;
	String AThreshold;
	boolean iV_AVolume, iC_AVolume;
	String AVolume;
	boolean iV_AWindowWidth, iC_AWindowWidth;
	String AWindowWidth;
	boolean iV_timerIntMin, iC_timerIntMin;
	double timerIntMin;
	boolean iV_APatientsID, iC_APatientsID;
	String APatientsID;
	boolean iV_bandwidth, iC_bandwidth;
	String bandwidth;
	boolean iV_trStr, iC_trStr;
	String trStr;
	boolean iV_imageNum, iC_imageNum;
	String imageNum;
	boolean iV_acqType, iC_acqType;
	String acqType;
	boolean iV_echo_trn_len, iC_echo_trn_len;
	int echo_trn_len;
	boolean iV_ASeSpecAcq, iC_ASeSpecAcq;
	String ASeSpecAcq;
	boolean iV_PimageType3, iC_PimageType3;
	String PimageType3;
	boolean iV_PimageType2, iC_PimageType2;
	String PimageType2;
	boolean iV_GEMS_supp_tech, iC_GEMS_supp_tech;
	int GEMS_supp_tech;
	boolean iV_PimageType1, iC_PimageType1;
	String PimageType1;
	boolean iV_PimageType0, iC_PimageType0;
	String PimageType0;
	boolean iV_Pbndwth, iC_Pbndwth;
	String Pbndwth;
	boolean iV_rasNorth, iC_rasNorth;
	String rasNorth = "";
	boolean iV_tmp_psdname, iC_tmp_psdname;
	String tmp_psdname;
	boolean iV_patage, iC_patage;
	String patage;
	boolean iV_flt_magStrength_Tesla, iC_flt_magStrength_Tesla;
	double flt_magStrength_Tesla;
	boolean iV_theHeartRate, iC_theHeartRate;
	String theHeartRate;
	boolean iV_normalImage, iC_normalImage;
	boolean normalImage;
	boolean iV_GEMS_npw_factor, iC_GEMS_npw_factor;
	double GEMS_npw_factor;
	boolean iV_iopt3, iC_iopt3;
	int iopt3;
	boolean iV_iopt2, iC_iopt2;
	int iopt2;
	boolean iV_iopt1, iC_iopt1;
	String iopt1;
	boolean iV_GEMS_rtpoint, iC_GEMS_rtpoint;
	int GEMS_rtpoint;
	boolean iV_AAcqDate, iC_AAcqDate;
	String AAcqDate;
	boolean iV_se_time, iC_se_time;
	int se_time;
	boolean iV_cl_acqType, iC_cl_acqType;
	String cl_acqType;
	boolean iV_GEMS_mr_slops_10_17, iC_GEMS_mr_slops_10_17;
	String GEMS_mr_slops_10_17;
	boolean iV_AShortPatientName, iC_AShortPatientName;
	String AShortPatientName;
	boolean iV_isFullGEMS, iC_isFullGEMS;
	boolean isFullGEMS;
	boolean iV_BEST_ScanDate, iC_BEST_ScanDate;
	int BEST_ScanDate;
	boolean iV_theScanOptions, iC_theScanOptions;
	String theScanOptions;
	boolean iV_iim_time, iC_iim_time;
	int iim_time;

	/**
     * Lone flag with no matching value or iV_ field. In this class only varrasWest writes it, and
     * only to false.
     */
	boolean iV_ArasW, iC_ArasW;
	String ArasW;
	boolean iV_ABandwidth, iC_ABandwidth;
	String ABandwidth;
	boolean iV_GEMS_interleaves, iC_GEMS_interleaves;
	int GEMS_interleaves;
	boolean iV_int_magStrength_Gauss, iC_int_magStrength_Gauss;
	int int_magStrength_Gauss;
	boolean iV_ArasS, iC_ArasS;
	String ArasS;
	boolean iV_GEMS_venc, iC_GEMS_venc;
	int GEMS_venc;
	boolean iV_megIntValue, iC_megIntValue;
	String megIntValue;
	boolean iV_ArasN, iC_ArasN;
	String ArasN;
	boolean iV_echotrn, iC_echotrn;
	String echotrn;
	boolean iV_int_tr, iC_int_tr;
	int int_tr;
	boolean iV_ArasE, iC_ArasE;
	String ArasE;
	boolean iV_GEMS_z_axis_rot, iC_GEMS_z_axis_rot;
	double GEMS_z_axis_rot;
	boolean iV_AMagTranOffset, iC_AMagTranOffset;
	String AMagTranOffset;
	boolean iV_GEMS_viewsperseg, iC_GEMS_viewsperseg;
	int GEMS_viewsperseg;
	boolean iV_GEMS_rbpm, iC_GEMS_rbpm;
	int GEMS_rbpm;
	boolean iV_int_te, iC_int_te;
	int int_te;
	boolean iV_APsdAnnot, iC_APsdAnnot;
	String APsdAnnot;
	boolean iV_scanLocation, iC_scanLocation;
	String scanLocation;
	boolean iV_ex_verscre, iC_ex_verscre;
	int ex_verscre;
	boolean iV_scanSeq, iC_scanSeq;
	String scanSeq;
	boolean iV_tiltAngle, iC_tiltAngle;
	String tiltAngle;
	boolean iV_AHeartRate, iC_AHeartRate;
	String AHeartRate;
	boolean iV_GEMS_rtia_timer, iC_GEMS_rtia_timer;
	double GEMS_rtia_timer;
	boolean iV_GEMS_filter_mode, iC_GEMS_filter_mode;
	String GEMS_filter_mode;
	boolean iV_AInterleaves, iC_AInterleaves;
	String AInterleaves;
	boolean iV_notCombImage, iC_notCombImage;
	boolean notCombImage;
	boolean iV_GEMS_overlaps, iC_GEMS_overlaps;
	int GEMS_overlaps;
	boolean iV_AContrast, iC_AContrast;
	String AContrast;
	boolean iV_GEMS_scanVariant, iC_GEMS_scanVariant;
	String GEMS_scanVariant;
	boolean iV_nb_mr_slops, iC_nb_mr_slops;
	int nb_mr_slops;
	boolean iV_cardiacPhase, iC_cardiacPhase;
	String cardiacPhase;
	boolean iV_patname, iC_patname;
	String patname;
	boolean iV_theTr, iC_theTr;
	String theTr;
	boolean iV_repetitionTime, iC_repetitionTime;
	String repetitionTime;
	boolean iV_AWindowLevel, iC_AWindowLevel;
	String AWindowLevel;
	boolean iV_ASequenceVariant, iC_ASequenceVariant;
	String ASequenceVariant;
	boolean iV_AprepPulse, iC_AprepPulse;
	String AprepPulse;
	boolean iV_flt_concatSat, iC_flt_concatSat;
	double flt_concatSat;
	boolean iV_filtering, iC_filtering;
	String filtering;
	boolean iV_GEMS_OLD_dim_Y, iC_GEMS_OLD_dim_Y;
	double GEMS_OLD_dim_Y;
	boolean iV_AEffR, iC_AEffR;
	String AEffR;
	boolean iV_GEMS_OLD_dim_X, iC_GEMS_OLD_dim_X;
	double GEMS_OLD_dim_X;
	boolean iV_sequenceVariant, iC_sequenceVariant;
	String sequenceVariant;
	boolean iV_freq_Y, iC_freq_Y;
	String freq_Y;
	boolean iV_APrepPulse, iC_APrepPulse;
	String APrepPulse;
	boolean iV_freq_X, iC_freq_X;
	String freq_X;
	boolean iV_viewtype, iC_viewtype;
	String viewtype = "";
	boolean iV_max_date, iC_max_date;
	int max_date;
	boolean iV_im_no, iC_im_no;
	String im_no;
	boolean iV_psdAnnot, iC_psdAnnot;
	String psdAnnot;
	boolean iV_AIm, iC_AIm;
	String AIm;
	boolean iV_dfov, iC_dfov;
	/**
	 * Also a number held as text, so it needs the same parsing care as spacing.
	 */
	String dfov = "30";
	boolean iV_mr_flip, iC_mr_flip;
	int mr_flip;
	boolean iV_ideal_quant_flag, iC_ideal_quant_flag;
	String ideal_quant_flag;
	boolean iV_scanTime, iC_scanTime;
	String scanTime;
	boolean iV_AAcquisitionMatrix, iC_AAcquisitionMatrix;
	String AAcquisitionMatrix;
	boolean iV_GEMS_imode, iC_GEMS_imode;
	int GEMS_imode;
	boolean iV_seDesc, iC_seDesc;
	String seDesc;
	boolean iV_timerMinutes, iC_timerMinutes;
	double timerMinutes;
	boolean iV_stretchDescription, iC_stretchDescription;
	/**
	 * The default is three spaces, not an empty string. isEmpty() returns false for it, while
	 * trim() reduces it to length 0, so the two checks disagree on an untouched instance.
	 */
	/**
		 * The default is three spaces, not an empty string, here and for currentOrientation.
		 */
	String stretchDescription = "   ";
	boolean iV_triggerTime, iC_triggerTime;
	String triggerTime;
	boolean iV_ex_no, iC_ex_no;
	String ex_no;
	boolean iV_triggerTimeFloat, iC_triggerTimeFloat;
	double triggerTimeFloat;
	boolean iV_GEMS_usage_tag, iC_GEMS_usage_tag;
	int GEMS_usage_tag;
	boolean iV_theTE, iC_theTE;
	String theTE;
	/**
	 * This flag has no iC_ partner and no value field of its own. Its name also differs in case
	 * from iV_bandwidth above.
	 */
	boolean iV_bandWidth;

/**
 * Holds one value per annotation item, each paired with an iV_ flag and an iC_ flag. Every flag
 * starts false. A field with a start value, such as lang, windowWidth or volume, therefore holds
 * that value while its flags still report it unset. The assigner classes write a value and raise
 * both its flags in one call. Writing one of these package-private fields directly changes no
 * flag.
 */
    boolean iC_bandWidth=false;
    String  bandWidth;
    boolean iV_stationName=false;
    boolean iC_stationName=false;
    String  stationName;
    boolean iV_se_no=false;
    boolean iC_se_no=false;
    String  se_no;
    boolean iV_ASuffixName=false;
    boolean iC_ASuffixName=false;
    String  ASuffixName;
    boolean iV_AccessionNumber=false;
    boolean iC_AccessionNumber=false;
    String  AccessionNumber;
    boolean iV_sequenceName=false;
    boolean iC_sequenceName=false;
    String  sequenceName;
    boolean iV_AImageCenter=false;
    boolean iC_AImageCenter=false;
    String  AImageCenter;
    boolean iV_AFiltering=false;
    boolean iC_AFiltering=false;
    String  AFiltering;
    boolean iV_imageHeight=false;
    boolean iC_imageHeight=false;
    int  imageHeight;
    boolean iV_GEMS_locsperslab=false;
    boolean iC_GEMS_locsperslab=false;
    int  GEMS_locsperslab;
    boolean iV_se_date=false;
    boolean iC_se_date=false;
    int  se_date;

    boolean iV_AEchoNum=false;
    boolean iC_AEchoNum=false;
    String  AEchoNum;
    boolean iV_ABvalue=false;
    boolean iC_ABvalue=false;
    String  ABvalue;
    boolean iV_GEMS_flax=false;
    boolean iC_GEMS_flax=false;
    int  GEMS_flax;
    boolean iV_GEMS_thresh_max1=false;
    boolean iC_GEMS_thresh_max1=false;
    int  GEMS_thresh_max1;

    boolean iV_ARampedDirection=false;
    boolean iC_ARampedDirection=false;
    String  ARampedDirection;
    boolean iV_iim_date=false;
    boolean iC_iim_date=false;
    int  iim_date;
    /**
     * rampedDirection, ramped_direction and ARampedDirection are independent fields. The same
     * holds for contrastRoute and contrast_route further down.
     */
    boolean iV_rampedDirection=false;
    boolean iC_rampedDirection=false;
    String  rampedDirection;
    boolean iV_inversionTime=false;
    boolean iC_inversionTime=false;
    String  inversionTime;

    boolean iV_se_desc=false;
    boolean iC_se_desc=false;
    String  se_desc;
    boolean iV_GEMS_swappf=false;
    boolean iC_GEMS_swappf=false;
    int  GEMS_swappf;
    boolean iV_ClipPatientName=false;
    boolean iC_ClipPatientName=false;
    /**
     * Starts at 24 with both flags false. Numeric fields with no initializer start at 0, String
     * fields at null and boolean fields at false, so an unset value cannot be told apart from a
     * real 0 or false without the flags.
     */
    /**
		 * ClipPatientName, windowWidth and windowLevel are ints. They use intAssigner and are read
		 * through getIntValue, not getStringValue.
		 */
    int  ClipPatientName=24;
    boolean iV_imaged_nucleus=false;
    boolean iC_imaged_nucleus=false;
    String  imaged_nucleus;
    boolean iV_isNotGEMS=false;
    boolean iC_isNotGEMS=false;
    boolean  isNotGEMS;
    boolean iV_patientName=false;
    boolean iC_patientName=false;
    String  patientName;
    boolean iV_sctimeStr=false;
    boolean iC_sctimeStr=false;
    String  sctimeStr;
    boolean iV_renderStyle=false;
    boolean iC_renderStyle=false;
    /**
     * renderStyle and imageNumber start as "" rather than null, unlike most String fields here.
     * Reading them before assignment never yields null.
     */
    String  renderStyle="";
    boolean iV_GEMS_numecho=false;
    boolean iC_GEMS_numecho=false;
    int  GEMS_numecho;
    boolean iV_cname=false;
    boolean iC_cname=false;
    String  cname;
    boolean iV_imageNumber=false;
    boolean iC_imageNumber=false;
    String  imageNumber="";
    boolean iV_GEMS_rcvrtype=false;
    boolean iC_GEMS_rcvrtype=false;
    int  GEMS_rcvrtype;
    boolean iV_ARcvrType=false;
    boolean iC_ARcvrType=false;
    String  ARcvrType;
    boolean iV_AScanOptions=false;
    boolean iC_AScanOptions=false;
    String  AScanOptions;
    /**
     * iC_AI18MonthOfBirth is cleared by varlang whenever lang is written, regardless of its
     * current value.
     */
    boolean iV_AI18MonthOfBirth=false;
    boolean iC_AI18MonthOfBirth=false;
    String  AI18MonthOfBirth;

    boolean iV_Aimaged_nucleus=false;
    boolean iC_Aimaged_nucleus=false;
    String  Aimaged_nucleus;
    boolean iV_AAverage=false;
    boolean iC_AAverage=false;
    String  AAverage;
    boolean iV_pauseSec=false;
    boolean iC_pauseSec=false;
    double  pauseSec;
    boolean iV_ihtagspc=false;
    boolean iC_ihtagspc=false;
    int  ihtagspc;
    boolean iV_AAge=false;
    boolean iC_AAge=false;
    String  AAge;
    boolean iV_sop_class_uid=false;
    boolean iC_sop_class_uid=false;
    String  sop_class_uid;
    boolean iV_AScanLocation=false;
    boolean iC_AScanLocation=false;
    String  AScanLocation;
    /**
     * ModelName here and modelName further down differ only in case. Java treats them as two
     * independent fields with their own flags.
     */
    boolean iV_ModelName=false;
    boolean iC_ModelName=false;
    String  ModelName;
    boolean iV_GEMS_var_echo=false;
    boolean iC_GEMS_var_echo=false;
    int  GEMS_var_echo;
    boolean iV_GEMS_assetType=false;
    boolean iC_GEMS_assetType=false;
    String  GEMS_assetType;
    boolean iV_imagecenter=false;
    boolean iC_imagecenter=false;
    String  imagecenter="I0.0";
    boolean iV_AEx=false;
    boolean iC_AEx=false;
    String  AEx;


    boolean iV_windowWidth=false;
    boolean iC_windowWidth=false;
    /**
     * windowWidth starts at 50 and windowLevel at 400 while their flags are false, so reading
     * either value alone shows a number even when nothing was set.
     */
    int  windowWidth=50;

    boolean iV_bolusChasing=false;
    boolean iC_bolusChasing=false;
    String  bolusChasing;
    boolean iV_int_num_diff_dirs=false;
    boolean iC_int_num_diff_dirs=false;
    int  int_num_diff_dirs;
    boolean iV_ise_time=false;
    boolean iC_ise_time=false;
    int  ise_time;
    boolean iV_tmp_cname=false;
    boolean iC_tmp_cname=false;
    String  tmp_cname;
    boolean iV_GEMS_offsetfreq=false;
    boolean iC_GEMS_offsetfreq=false;
    int  GEMS_offsetfreq;
    boolean iV_pauseTime=false;
    boolean iC_pauseTime=false;
    String  pauseTime;
    boolean iV_GEMS_iopt=false;
    boolean iC_GEMS_iopt=false;
    int  GEMS_iopt;
    boolean iV_cl_stationName=false;
    boolean iC_cl_stationName=false;
    String  cl_stationName;
    boolean iV_GEMS_vas_collapse=false;
    boolean iC_GEMS_vas_collapse=false;
    int  GEMS_vas_collapse;
    boolean iV_nominal_interval=false;
    boolean iC_nominal_interval=false;
    String  nominal_interval;
    boolean iV_combImage=false;
    boolean iC_combImage=false;
    boolean  combImage;
    boolean iV_thickness=false;
    boolean iC_thickness=false;
    String  thickness="1.1";
    boolean iV_numAveragesFloat=false;
    boolean iC_numAveragesFloat=false;
    double  numAveragesFloat;
    boolean iV_annot_tdel=false;
    boolean iC_annot_tdel=false;
    String  annot_tdel;
    boolean iV_GEMS_fphase=false;
    boolean iC_GEMS_fphase=false;
    int  GEMS_fphase;
    boolean iV_contrast_route=false;
    boolean iC_contrast_route=false;
    String  contrast_route;
    boolean iV_int_cphase=false;
    boolean iC_int_cphase=false;
    int  int_cphase;
    boolean iV_AFlow=false;
    boolean iC_AFlow=false;
    String  AFlow;
    boolean iV_ramped_direction=false;
    boolean iC_ramped_direction=false;
    String  ramped_direction;

    boolean iV_hrtrate=false;
    boolean iC_hrtrate=false;
    String  hrtrate;

    boolean iV_GEMS_effechospace=false;
    boolean iC_GEMS_effechospace=false;
    int  GEMS_effechospace;
    boolean iV_sctimeMinutes=false;
    boolean iC_sctimeMinutes=false;
    double  sctimeMinutes;
    boolean iV_megData=false;
    boolean iC_megData=false;
    String  megData;
    boolean iV_GEMS_duration_of_label_or_control_pulse=false;
    boolean iC_GEMS_duration_of_label_or_control_pulse=false;
    int  GEMS_duration_of_label_or_control_pulse;
    boolean iV_AMiddleName=false;
    boolean iC_AMiddleName=false;
    String  AMiddleName;

    boolean iV_notMfgByGE=false;
    boolean iC_notMfgByGE=false;
    boolean  notMfgByGE;
    boolean iV_users_mr_23=false;
    boolean iC_users_mr_23=false;
    double  users_mr_23;
    boolean iV_cphase=false;
    boolean iC_cphase=false;
    String  cphase;
    boolean iV_ALongPatientName=false;
    boolean iC_ALongPatientName=false;
    String  ALongPatientName;
    boolean iV_GEMS_psdname=false;
    boolean iC_GEMS_psdname=false;
    String  GEMS_psdname;
    boolean iV_diffdir=false;
    boolean iC_diffdir=false;
    String  diffdir;
    boolean iV_AThickness=false;
    boolean iC_AThickness=false;
    String  AThickness;
    boolean iV_ASequenceName=false;
    boolean iC_ASequenceName=false;
    String  ASequenceName;
    boolean iV_max_im_se_time=false;
    boolean iC_max_im_se_time=false;
    int  max_im_se_time;
    boolean iV_imgs_in_acq=false;
    boolean iC_imgs_in_acq=false;
    int  imgs_in_acq;
    boolean iV_Vimaged_nucleus=false;
    boolean iC_Vimaged_nucleus=false;
    boolean  Vimaged_nucleus;
    boolean iV_gradShimValues=false;
    boolean iC_gradShimValues=false;
    String  gradShimValues;
    boolean iV_flt_ti2=false;
    boolean iC_flt_ti2=false;
    double  flt_ti2;
    boolean iV_tmp_flip_int=false;
    boolean iC_tmp_flip_int=false;
    int  tmp_flip_int;
    boolean iV_echonum=false;
    boolean iC_echonum=false;
    int  echonum;
    boolean iV_Pimode=false;
    boolean iC_Pimode=false;
    String  Pimode;
    boolean iV_freq_dir=false;
    boolean iC_freq_dir=false;
    String  freq_dir;
    boolean iV_max_im_se_ex_time=false;
    boolean iC_max_im_se_ex_time=false;
    int  max_im_se_ex_time;
    boolean iV_currentOrientation=false;
    boolean iC_currentOrientation=false;
    /**
     * Starts as three spaces rather than empty, so an isEmpty check on it is false and its length
     * is 3 before anything is assigned.
     */
    String  currentOrientation="   ";
    boolean iV_numAverages=false;
    boolean iC_numAverages=false;
    String  numAverages;
    boolean iV_ex_time=false;
    boolean iC_ex_time=false;
    int  ex_time;
    /**
     * echoNumber, echoNum, echonum and AEchoNum are four distinct fields. Assigning one does not
     * update the others or their flags.
     */
    boolean iV_echoNumber=false;
    boolean iC_echoNumber=false;
    String  echoNumber;
    /**
     * acqMatrix__0 through acqMatrix__3 and acqMatrix are five separate int fields, not an array.
     * Setting one leaves the others and their flags unchanged.
     */
    boolean iV_acqMatrix__3=false;
    boolean iC_acqMatrix__3=false;
    int  acqMatrix__3;
    boolean iV_acqMatrix__2=false;
    boolean iC_acqMatrix__2=false;
    int  acqMatrix__2;
    boolean iV_acqMatrix__1=false;
    boolean iC_acqMatrix__1=false;
    int  acqMatrix__1;
    boolean iV_acqMatrix__0=false;
    boolean iC_acqMatrix__0=false;
    int  acqMatrix__0;
    boolean iV_acqMatrix=false;
    boolean iC_acqMatrix=false;
    int  acqMatrix;

    boolean iV_windowLevel=false;
    boolean iC_windowLevel=false;
    int  windowLevel=400;

    boolean iV_APausetime=false;
    boolean iC_APausetime=false;
    String  APausetime;
    boolean iV_ATagging=false;
    boolean iC_ATagging=false;
    String  ATagging;
    boolean iV_ANumAverage=false;
    boolean iC_ANumAverage=false;
    String  ANumAverage;
    boolean iV_patsex=false;
    boolean iC_patsex=false;
    String  patsex;
    boolean iV_GEMS_y_axis_rot=false;
    boolean iC_GEMS_y_axis_rot=false;
    double  GEMS_y_axis_rot;
    boolean iV_current_phase=false;
    boolean iC_current_phase=false;
    int  current_phase;
    boolean iV_GEMS_numslabs=false;
    boolean iC_GEMS_numslabs=false;
    int  GEMS_numslabs;
    boolean iV_AFreqDir=false;
    boolean iC_AFreqDir=false;
    String  AFreqDir;
    boolean iV_Pfrac_echo=false;
    boolean iC_Pfrac_echo=false;
    String  Pfrac_echo;
    boolean iV_ASeDesc=false;
    boolean iC_ASeDesc=false;
    String  ASeDesc;
    boolean iV_imode=false;
    boolean iC_imode=false;
    int  imode;
    boolean iV_ise_date=false;
    boolean iC_ise_date=false;
    int  ise_date;
    boolean iV_GEMS_cphasenum=false;
    boolean iC_GEMS_cphasenum=false;
    int  GEMS_cphasenum;
    boolean iV_BEST_dim_Y=false;
    boolean iC_BEST_dim_Y=false;
    double  BEST_dim_Y;
    boolean iV_BEST_dim_X=false;
    boolean iC_BEST_dim_X=false;
    double  BEST_dim_X;

    boolean iV_ABolusChasing=false;
    boolean iC_ABolusChasing=false;
    String  ABolusChasing;
    boolean iV_nb_dicomImageType=false;
    boolean iC_nb_dicomImageType=false;
    int  nb_dicomImageType;
    boolean iV_ASpacing=false;
    boolean iC_ASpacing=false;
    String  ASpacing;
    boolean iV_contrast_agent=false;
    boolean iC_contrast_agent=false;
    String  contrast_agent;
    boolean iV_echoNum=false;
    boolean iC_echoNum=false;
    String  echoNum;

    boolean iV_tiStr=false;
    boolean iC_tiStr=false;
    String  tiStr;
    boolean iV_GEMS_sctime=false;
    boolean iC_GEMS_sctime=false;
    double  GEMS_sctime;
    boolean iV_theSequenceName=false;
    boolean iC_theSequenceName=false;
    String  theSequenceName;
    boolean iV_ATimer=false;
    boolean iC_ATimer=false;
    String  ATimer;
    boolean iV_AViewPerSeg=false;
    boolean iC_AViewPerSeg=false;
    String  AViewPerSeg;
    boolean iV_isProbeQ_Annot=false;
    boolean iC_isProbeQ_Annot=false;
    boolean  isProbeQ_Annot;
    boolean iV_magtran_offset=false;
    boolean iC_magtran_offset=false;
    String  magtran_offset;
    boolean iV_AManufacturer=false;
    boolean iC_AManufacturer=false;
    String  AManufacturer;
    boolean iV_dicomImageType=false;
    boolean iC_dicomImageType=false;
    String  dicomImageType;
    boolean iV_GEMS_prodid=false;
    boolean iC_GEMS_prodid=false;
    String  GEMS_prodid;
    boolean iV_AtiltAverage=false;
    boolean iC_AtiltAverage=false;
    String  AtiltAverage;
    boolean iV_AAccessionNumber=false;
    boolean iC_AAccessionNumber=false;
    String  AAccessionNumber;
    boolean iV_ADfov=false;
    boolean iC_ADfov=false;
    String  ADfov;
    boolean iV_timerSec=false;
    boolean iC_timerSec=false;
    double  timerSec;

    boolean iV_GEMS_spectro_quantitations=false;
    boolean iC_GEMS_spectro_quantitations=false;
    String GEMS_spectro_quantitations;
    boolean iV_asset_type6=false;
    boolean iC_asset_type6=false;
    String asset_type6;
    boolean iV_tmp_imode=false;
    boolean iC_tmp_imode=false;
    String tmp_imode;
    boolean iV_cl_se_desc=false;
    boolean iC_cl_se_desc=false;
    String cl_se_desc;
    boolean iV_sw_version=false;
    boolean iC_sw_version=false;
    String sw_version;
    boolean iV_megDataValue=false;
    boolean iC_megDataValue=false;
    String megDataValue;
    boolean iV_modelName=false;
    boolean iC_modelName=false;
    String modelName;
    boolean iV_isB_valueDefined=false;
    boolean iC_isB_valueDefined=false;
    boolean  isB_valueDefined;
    boolean iV_ARapidFrame=false;
    boolean iC_ARapidFrame=false;
    String  ARapidFrame;
    boolean iV_volume=false;
    boolean iC_volume=false;
    /**
     * Starts as "Volume 1" with both flags false. Code that reads only the string sees that text
     * before any assignment.
     */
    String  volume="Volume 1";

    boolean iV_timedateFormat=false;
    boolean iC_timedateFormat=false;
    /**
     * timedateFormat is a String starting at "1", not an int. Comparisons against it must
     * therefore be string comparisons.
     */
    String  timedateFormat="1";
    boolean iV_GEMS_thresh_min1=false;
    boolean iC_GEMS_thresh_min1=false;
    int GEMS_thresh_min1;
    boolean iV_APatientName=false;
    boolean iC_APatientName=false;
    String APatientName;
    boolean iV_AFamilyName=false;
    boolean iC_AFamilyName=false;
    String AFamilyName;
    boolean iV_max_im_se_date=false;
    boolean iC_max_im_se_date=false;
    int max_im_se_date;
    boolean iV_flt_tr=false;
    boolean iC_flt_tr=false;
    double flt_tr;
    boolean iV_ARenderStyle=false;
    boolean iC_ARenderStyle=false;
    String ARenderStyle;
    boolean iV_GEMS_diff_dir=false;
    boolean iC_GEMS_diff_dir=false;
    int GEMS_diff_dir;
    boolean iV_priv_rtpoint=false;
    boolean iC_priv_rtpoint=false;
    int priv_rtpoint;
    boolean iV_nex=false;
    boolean iC_nex=false;
    String nex;
    boolean iV_GEMS_users_mr__23=false;
    boolean iC_GEMS_users_mr__23=false;
    double GEMS_users_mr__23;
    boolean iV_scanSequence=false;
    boolean iC_scanSequence=false;
    String scanSequence;
    boolean iV_GEMS_users_mr=false;
    boolean iC_GEMS_users_mr=false;
    double GEMS_users_mr;
    boolean iV_pauseIntMin=false;
    boolean iC_pauseIntMin=false;
    int pauseIntMin;
    boolean iV_flt_ti=false;
    boolean iC_flt_ti=false;
    double flt_ti;
    boolean iV_scanOptions=false;
    boolean iC_scanOptions=false;
    String scanOptions;
    boolean iV_AGivenName=false;
    boolean iC_AGivenName=false;
    String AGivenName;
    boolean iV_AShortPatID=false;
    boolean iC_AShortPatID=false;
    String AShortPatID;
    boolean iV_flt_te=false;
    boolean iC_flt_te=false;
    double flt_te;
    boolean iV_tmp_flipDefined=false;
    boolean iC_tmp_flipDefined=false;
    boolean tmp_flipDefined;
    boolean iV_GEMS_slquant=false;
    boolean iC_GEMS_slquant=false;
    int GEMS_slquant;
    boolean iV_AModelName=false;
    boolean iC_AModelName=false;
    String AModelName;
    boolean iV_GEMS_nex=false;
    boolean iC_GEMS_nex=false;
    double GEMS_nex;
    boolean iV_seqNameOverride=false;
    boolean iC_seqNameOverride=false;
    int seqNameOverride;
    boolean iV_pauseStr=false;
    boolean iC_pauseStr=false;
    String pauseStr;
    boolean iV_patid=false;
    boolean iC_patid=false;
    String patid;
    boolean iV_max_im_se_ex_date=false;
    boolean iC_max_im_se_ex_date=false;
    int max_im_se_ex_date;
    boolean iV_contrastRoute=false;
    boolean iC_contrastRoute=false;
    String contrastRoute;
    boolean iV_rcvrType=false;
    boolean iC_rcvrType=false;
    String rcvrType;
    boolean iV_AViewType=false;
    boolean iC_AViewType=false;
    String AViewType;
    boolean iV_ex_date=false;
    boolean iC_ex_date=false;
    int ex_date;
    boolean iV_Manufacturer=false;
    boolean iC_Manufacturer=false;
    String Manufacturer;

    boolean iV_tmp_vmode=false;
    boolean iC_tmp_vmode=false;
    String tmp_vmode;
    boolean iV_ACPhase=false;
    boolean iC_ACPhase=false;
    String ACPhase;
    boolean iV_flt_projAngle=false;
    boolean iC_flt_projAngle=false;
    double flt_projAngle;
    boolean iV_iex_date=false;
    boolean iC_iex_date=false;
    int iex_date;
    boolean iV_GEMR_Average=false;
    boolean iC_GEMR_Average=false;
    int GEMR_Average;

    /**
     * The iC_ flag of this pair is cleared by varroiResult3 whenever roiResult3 is written.
     * iV_ARoiResult3 is untouched there.
     */
    boolean iV_ARoiResult3=false;
    boolean iC_ARoiResult3=false;
    String ARoiResult3;


    /**
     * Inner, non-static class, so each instance is bound to one MR3DApStyle and writes that
     * object's fields. Calling setValue again overwrites the value, and both flags stay true. An
     * empty or null value is stored as given and still marks the field set.
     */
    class varrasWest extends StringAssigner {
        @Override
        public void setValue(String value) {
            rasWest = value;
            iC_rasWest = true;
            iV_rasWest = true;
            // Every write to rasWest also clears iC_ArasW, even when that flag was already true.
            // iC_ArasW has no value or iV_ partner, and nothing in this class sets it back to
            // true. So it reads false right after this call until other code raises it.
            iC_ArasW = false;
        }

        @Override
        public String getStringValue() {
            // Returns "" until the first setValue, because of the initializer on rasWest. After
            // setValue(null) it returns null.
            return rasWest;
        }
    }

    /**
     * Same pattern as varrasWest. Any string is accepted as is, including one that is empty or
     * null.
     */
    class varlang extends StringAssigner {
        @Override
        public void setValue(String value) {
            lang = value;
            iC_lang = true;
            iV_lang = true;
            // Changing lang clears iC_AI18MonthOfBirth, which ties that flag to the language
            // value. iV_AI18MonthOfBirth and the AI18MonthOfBirth string are left untouched, so
            // after this call that pair's two flags can disagree.
            iC_AI18MonthOfBirth = false;
        }

        @Override
        public String getStringValue() {
            // Returns "en_US" before any setValue, while iV_lang and iC_lang are still false.
            return lang;
        }
    }

    /**
     * Same pattern as varrasWest. Repeated calls keep the last value and clear iC_ARoiResult3
     * again each time.
     */
    class varroiResult3 extends StringAssigner {
        @Override
        public void setValue(String value) {
            roiResult3 = value;
            iC_roiResult3 = true;
            iV_roiResult3 = true;
            // Writing roiResult3 clears iC_ARoiResult3 but keeps iV_ARoiResult3 and ARoiResult3 as
            // they were. After this call the two flags of the ARoiResult3 pair can differ.
            iC_ARoiResult3 = false;
        }

        @Override
        public String getStringValue() {
            // Returns "" before any setValue. A stored value comes back unchanged.
            return roiResult3;
        }
    }

/*
 * Style fields for MR 3D views, with inner assigner classes that store and read back
 * string and integer values, and the string and integer lookup tables used for labels
 * and settings.
 */

	

	/**
	 * Static, so nbLocations and descriptions are shared by every MR3DApStyle instance rather than
	 * held per view.
	 */
	/**
     * All the strings used on the display. Separate table for each language
     */
	/**
	 * nbLocations and descriptions are static, so every instance of this style reports the same
	 * location count and reads the same tooltip table. A change made through one instance is seen
	 * by all of them.
	 */
	private static int nbLocations;
	
	/**
     * The table is indexed as descriptions[language][label], with 11 language rows of nbLocations
     * labels each. Any slot the static block does not assign keeps Java's default of null, so code
     * reading an entry must handle null. The field initializers run before the static block
     * because they appear above it. If they were moved below it, "= null" would run last and wipe
     * the table.
     */
	private static String [][] descriptions;
		/**
		 * Each var class is a non-static inner class. An assigner writes the fields of the
		 * MR3DApStyle instance that created it and cannot be built without one.
		 */
		class varroiResult2 extends ApStyle.StringAssigner {

			varroiResult2(){
			}
			/**
			 * Every setter does the same three steps: store the value, set its iC_ and iV_ flags
			 * to true, and clear one paired iC_A flag. A new field needs all three, or its flags
			 * stop matching the last assignment.
			 */
			public void setValue(String svalue) {
				roiResult2 =svalue;
				iC_roiResult2 =true;
				iV_roiResult2 =true;
				iC_ARoiResult2 =false;
			}
			public String getStringValue() {
				return roiResult2;
			}
		}
		class varroiResult1 extends ApStyle.StringAssigner {

			varroiResult1(){
			}
			public void setValue(String svalue) {
				roiResult1 =svalue;
				iC_roiResult1 =true;
				iV_roiResult1 =true;
				iC_ARoiResult1 =false;
			}
			public String getStringValue() {
				return roiResult1;
			}
		}
		class varspacing extends ApStyle.StringAssigner {

			varspacing(){
			}
			public void setValue(String svalue) {
				spacing =svalue;
				iC_spacing =true;
				iV_spacing =true;
				iC_ASpacing =false;
			}
			public String getStringValue() {
				return spacing;
			}
		}
		class varrasSouth extends ApStyle.StringAssigner {

			varrasSouth(){
			}
			public void setValue(String svalue) {
				rasSouth =svalue;
				iC_rasSouth =true;
				iV_rasSouth =true;
				iC_ArasS =false;
			}
			public String getStringValue() {
				return rasSouth;
			}
		}
		class varrasEast extends ApStyle.StringAssigner {

			varrasEast(){
			}
			public void setValue(String svalue) {
				rasEast =svalue;
				iC_rasEast =true;
				iV_rasEast =true;
				iC_ArasE =false;
			}
			public String getStringValue() {
				return rasEast;
			}
		}
		class varrasNorth extends ApStyle.StringAssigner {

			varrasNorth(){
			}
			public void setValue(String svalue) {
				rasNorth =svalue;
				iC_rasNorth =true;
				iV_rasNorth =true;
				iC_ArasN =false;
			}
			public String getStringValue() {
				return rasNorth;
			}
		}
		class varviewtype extends ApStyle.StringAssigner {

			varviewtype(){
			}
			public void setValue(String svalue) {
				viewtype =svalue;
				iC_viewtype =true;
				iV_viewtype =true;
				iC_AViewType =false;
			}
			public String getStringValue() {
				return viewtype;
			}
		}
		class vardfov extends ApStyle.StringAssigner {

			vardfov(){
			}
			public void setValue(String svalue) {
				dfov =svalue;
				iC_dfov =true;
				iV_dfov =true;
				iC_ADfov =false;
			}
			public String getStringValue() {
				return dfov;
			}
		}
		class varstretchDescription extends ApStyle.StringAssigner {

			varstretchDescription(){
			}
			/**
			 * Setting stretchDescription clears iC_AWindowWidth, the same flag the windowWidth
			 * setter clears, so a change to either field resets it.
			 */
			public void setValue(String svalue) {
				stretchDescription =svalue;
				iC_stretchDescription =true;
				iV_stretchDescription =true;
				iC_AWindowWidth =false;
			}
			public String getStringValue() {
				return stretchDescription;
			}
		}
		class varClipPatientName extends ApStyle.intAssigner {

			varClipPatientName(){
			}
			/**
			 * Setting ClipPatientName clears iC_APatientName, so that flag resets whenever this
			 * value changes.
			 */
			public void setValue(int ivalue) {
				ClipPatientName =ivalue;
				iC_ClipPatientName =true;
				iV_ClipPatientName =true;
				iC_APatientName =false;
			}
			public int getIntValue() {
				return ClipPatientName;
			}
		}
		class varrenderStyle extends ApStyle.StringAssigner {

			varrenderStyle(){
			}
			public void setValue(String svalue) {
				renderStyle =svalue;
				iC_renderStyle =true;
				iV_renderStyle =true;
				iC_ARenderStyle =false;
			}
			public String getStringValue() {
				return renderStyle;
			}
		}
		class varimageNumber extends ApStyle.StringAssigner {

			varimageNumber(){
			}
			/**
			 * The flag cleared here is iC_imageNum, which has no "A" in its name, unlike the flags
			 * the other setters clear.
			 */
			public void setValue(String svalue) {
				imageNumber =svalue;
				iC_imageNumber =true;
				iV_imageNumber =true;
				iC_imageNum =false;
			}
			public String getStringValue() {
				return imageNumber;
			}
		}
		class varimagecenter extends ApStyle.StringAssigner {

			varimagecenter(){
			}
			public void setValue(String svalue) {
				imagecenter =svalue;
				iC_imagecenter =true;
				iV_imagecenter =true;
				iC_AImageCenter =false;
			}
			public String getStringValue() {
				return imagecenter;
			}
		}
		class varwindowWidth extends ApStyle.intAssigner {

			varwindowWidth(){
			}
			public void setValue(int ivalue) {
				windowWidth =ivalue;
				iC_windowWidth =true;
				iV_windowWidth =true;
				iC_AWindowWidth =false;
			}
			public int getIntValue() {
				return windowWidth;
			}
		}
		class varthickness extends ApStyle.StringAssigner {

			varthickness(){
			}
			public void setValue(String svalue) {
				thickness =svalue;
				iC_thickness =true;
				iV_thickness =true;
				iC_AThickness =false;
			}
			public String getStringValue() {
				return thickness;
			}
		}
		class varcurrentOrientation extends ApStyle.StringAssigner {

			varcurrentOrientation(){
			}
			/**
			 * Setting currentOrientation clears iC_AFreqDir, not a flag named after the
			 * orientation field.
			 */
			public void setValue(String svalue) {
				currentOrientation =svalue;
				iC_currentOrientation =true;
				iV_currentOrientation =true;
				iC_AFreqDir =false;
			}
			public String getStringValue() {
				return currentOrientation;
			}
		}
		class varwindowLevel extends ApStyle.intAssigner {

			varwindowLevel(){
			}
			public void setValue(int ivalue) {
				windowLevel =ivalue;
				iC_windowLevel =true;
				iV_windowLevel =true;
				iC_AWindowLevel =false;
			}
			public int getIntValue() {
				return windowLevel;
			}
		}
		class varvolume extends ApStyle.StringAssigner {

			varvolume(){
			}
			public void setValue(String svalue) {
				volume =svalue;
				iC_volume =true;
				iV_volume =true;
				iC_AVolume =false;
			}
			public String getStringValue() {
				return volume;
			}
		}
		class vartimedateFormat extends ApStyle.StringAssigner {

			vartimedateFormat(){
			}
			/**
			 * One format value covers three fields, so this setter clears the acquisition date,
			 * acquisition time and birth date flags together.
			 */
			public void setValue(String svalue) {
				timedateFormat =svalue;
				iC_timedateFormat =true;
				iV_timedateFormat =true;
				iC_AAcqDate =false;
				iC_AAcqTime =false;
				iC_ABirthDate =false;
			}
			public String getStringValue() {
				return timedateFormat;
			}
		}
	
		/**
		 * Every instance gets its own table objects, created empty when the instance is
		 * constructed.
		 */
		/**
     * Each table here starts empty and is filled only in the constructor. Java runs these field
     * initializers after the ApStyle constructor and before the constructor body, so every table
     * is non-null by the first putValue call. Tables used in the constructor but not declared
     * here, such as lineSeparator, I18n_ageLabel and SerieType, are inherited. They must already
     * exist when ApStyle's constructor returns.
     */
		ApStringHash I18n_descriptionLabel = new ApStringHash();
		ApStringHash FracEcho = new ApStringHash();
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
		ApStringHash I18n_archiveLabel = new ApStringHash();
		ApStringHash I18n_oprtarrLabel = new ApStringHash();
		ApStringHash I18n_creationDateLabel = new ApStringHash();
		ApStringHash I18n_operatorLabel = new ApStringHash();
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
		ApStringHash RenderStyle = new ApStringHash();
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
		/**
		 * curOrientToIntTable is the only ApIntHash here; every other table is an ApStringHash.
		 */
		/**
     * This is the only table declared here that holds Integer values. Every other table declared
     * here holds String values, so code reading this one must expect a number, not text.
     */
		ApIntHash curOrientToIntTable = new ApIntHash( );		
		ApStringHash I18n_manufacturerAbrv = new ApStringHash();
		ApStringHash I18n_entryLabel = new ApStringHash();
		ApStringHash I18n_decRight = new ApStringHash();
		ApStringHash I18n_imagingOptionsLabel = new ApStringHash();
		ApStringHash I18n_midScanLabel = new ApStringHash();
		ApStringHash I18n_right = new ApStringHash();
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
		ApStringHash I18n_yesValue = new ApStringHash();
		ApStringHash I18n_usecLabel = new ApStringHash();
		ApStringHash I18n_seriesLabel = new ApStringHash();
		ApStringHash lineSeparator = new ApStringHash();
		ApStringHash I18n_ageLabel = new ApStringHash();
		ApStringHash I18n_weightLabel = new ApStringHash();
		ApStringHash I18n_image1Label = new ApStringHash();
		ApStringHash I18n_patNameAbrv = new ApStringHash();
		ApStringHash I18n_ppsAbrv = new ApStringHash();
		ApStringHash I18n_tagfaLabel = new ApStringHash();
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
		ApStringHash SerieType = new ApStringHash();
		ApStringHash I18n_rtpointLabel = new ApStringHash();
		ApStringHash I18n_archiveAbrv = new ApStringHash();
		ApStringHash I18n_dateLabel = new ApStringHash();
		ApStringHash I18n_numberAbrv = new ApStringHash();
		ApStringHash I18n_examination1Label = new ApStringHash();
		ApStringHash I18n_tagLabel = new ApStringHash();
		ApStringHash I18n_locationAbrv = new ApStringHash();
        ApStringHash I18n_imgMatrxAbrv = 	new ApStringHash();
        ApStringHash I18n_imgCenterAbrv = new ApStringHash();
        ApStringHash I18n_seriesAbrv =    new ApStringHash();
        ApStringHash I18n_triggerDelayAbrv =new ApStringHash();
        ApStringHash I18n_numExitationsAbrv = new ApStringHash();    		
		ApStringHash I18n_scoutRangeLabel = new ApStringHash();
		ApStringHash I18n_coilLabel = new ApStringHash();
		ApStringHash I18n_prone = new ApStringHash();
		ApStringHash I18n_echoLabel = new ApStringHash();
		ApStringHash I18n_left = new ApStringHash();
		ApStringHash I18n_algAbrv = new ApStringHash();
		ApStringHash I18n_historyLabel = new ApStringHash();
		ApStringHash I18n_cineimLabel = new ApStringHash();
		ApStringHash I18n_psdAbrv = new ApStringHash();
		ApStringHash I18n_imagesLabel = new ApStringHash();
		ApStringHash I18n_month12 = new ApStringHash();
		ApStringHash I18n_vertical = new ApStringHash();
		ApStringHash I18n_month11 = new ApStringHash();
		ApStringHash I18n_month10 = new ApStringHash();
		ApStringHash I18n_center = new ApStringHash();

/**
 * Holds a fixed label table, built once when the class is loaded. The shown code adds no methods
 * or instance state to ApStyle.
 */
    static {
        // This sets the column count and must be at least 73, since 72 is the highest label index
        // assigned below. A smaller value makes an assignment throw ArrayIndexOutOfBoundsException
        // during class initialization. The class then fails to load with
        // ExceptionInInitializerError. Row indices must likewise stay within 0..10.
        nbLocations = 73;

        // indexed by language, then by label number
        descriptions = new String[NBLANGS][nbLocations];
        //english
        descriptions[0][0] = "RAS east";
        // A label index means the same field in every language row. For example, column 3 is the
        // patient name in rows 0, 1, 2, 3, 4, 5 and 10. When a label is added, it takes one column
        // shared by all rows.
        descriptions[0][1] = "hospital name";
        descriptions[0][2] = "Accession number";
        descriptions[0][3] = "patient name";
        descriptions[0][4] = "patient sex";
        descriptions[0][5] = "patient age";
        descriptions[0][6] = "patient ID";
        descriptions[0][7] = "patient birth date ";
        descriptions[0][8] = "acquisition date";
        descriptions[0][9] = "acquisition time";
        descriptions[0][10] = "RAS north";
        descriptions[0][11] = "view type";
        descriptions[0][12] = "volume";
        descriptions[0][13] = "manufacturer";
        descriptions[0][14] = "model name";
        descriptions[0][15] = "station name";
        descriptions[0][16] = "exam number";
        descriptions[0][17] = "series number";
        descriptions[0][18] = "Image Center";
        descriptions[0][19] = "image number";
        descriptions[0][20] = "displayed field of view";
        descriptions[0][21] = "heart rate";
        descriptions[0][22] = "trigger delay";
        descriptions[0][23] = "Motion Encoding Factor";
        descriptions[0][24] = "cardiac phase";
        descriptions[0][25] = "flow axis, velocity encoding";
        descriptions[0][26] = "Bvalue";
        descriptions[0][27] = "prep pulse";
        descriptions[0][28] = "bolus chasing";
        descriptions[0][29] = "echo train length";
        descriptions[0][30] = "number of shots";
        descriptions[0][31] = "view per segment";
        descriptions[0][32] = "Rapid frame";
        descriptions[0][33] = "threshold";
        descriptions[0][34] = "projection angles";
        descriptions[0][35] = "RAS west";
        descriptions[0][36] = "Thickness";
        descriptions[0][37] = "Spacing";
        descriptions[0][38] = "Render Style";
        descriptions[0][39] = "pulsed sequence";
        descriptions[0][40] = "sequence name";
        descriptions[0][41] = "sequence variant";
        descriptions[0][42] = "scanning sequence";
        descriptions[0][43] = "flip angle";
        descriptions[0][44] = "repetition time";
        descriptions[0][45] = "echo time";
        descriptions[0][46] = "echo number";
        descriptions[0][47] = "bandwidth";
        descriptions[0][48] = "receiver type";
        descriptions[0][49] = "inversion time";
        descriptions[0][50] = "coil type";
        // Index 51 is not assigned here or in any other row, so descriptions[n][51] is always
        // null.
        descriptions[0][52] = "image in acquisition";
        descriptions[0][53] = "scan time";
        descriptions[0][54] = "locations before pause";
        descriptions[0][55] = "slabs";
        descriptions[0][56] = "acquisition matrix";
        descriptions[0][57] = "number of excitations";
        descriptions[0][58] = "imaging options";
        descriptions[0][59] = "scan options";
        descriptions[0][60] = "series description";
        descriptions[0][61] = "ramped direction";
        // Index 62 is never assigned in any row, so it is always null.
        descriptions[0][63] = "RAS south";

        // Indices 64 and 65 are never assigned in any row, so both are always null.
        descriptions[0][66] = "mag transfer";

        // Columns 67, 68 and 69 carry the same text in every language that sets them. They are
        // still separate slots, so editing one leaves the other two unchanged.
        descriptions[0][67] =      "ROI result";
        descriptions[0][68] =  "ROI result";
        descriptions[0][69] =  "ROI result";

        // Column 70 is set only in rows 0, 2, 3, 4, 6 and 10. It stays null in rows 1 and 5.
        descriptions[0][70] = "Frequency Direction";

        descriptions[0][71] = "window width";
        descriptions[0][72] = "window level";



        //  french
        descriptions[2][0] = "est RAS";
        // The French text goes in row 2 and is written before the Spanish row 1. The order of
        // these blocks has no effect, because each assignment names its own row.
        descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
        descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
        descriptions[2][3] = "nom du patient";
        descriptions[2][4] = "sexe du patient";
        descriptions[2][5] = "\u00c3\u00a2ge du patient";
        descriptions[2][6] = "ID du patient";
        descriptions[2][7] = "date de naissance du patient";
        descriptions[2][8] = "date d'acquisition";
        descriptions[2][9] = "heure de l'acquisition";
        descriptions[2][10] = "nord RAS";
        // Column 11 is an empty string here and in rows 1, 3, 4 and 5, but it is null in row 10. A
        // null check alone will not treat these rows alike.
        descriptions[2][11] = "";
        // Column 12 is assigned only in row 0. Every other row leaves it null.
        descriptions[2][13] = "constructeur";
        descriptions[2][14] = "nom de mod\u00c3\u00a8le";
        descriptions[2][15] = "nom de syst\u00c3\u00a8me";
        descriptions[2][16] = "num\u00c3\u00a9ro d'examen";
        descriptions[2][17] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
        descriptions[2][18] = "Image Center";
        descriptions[2][19] = "num\u00c3\u00a9ro d'image";
        descriptions[2][20] = "affichage du champ";
        descriptions[2][21] = "rythme cardiaque";
        descriptions[2][22] = "retard de d\u00c3\u00a9clenchement";
        descriptions[2][23] = "Motion Encoding Factor";
        descriptions[2][24] = "phase cardiaque";
        descriptions[2][25] = "direction du flux, vitesse d'encodage";
        descriptions[2][26] = "Bvalue";
        descriptions[2][27] = "impulsion pr\u00c3\u00a9paratoire";
        descriptions[2][28] = "bolus chasing";
        descriptions[2][29] = "longueur du train d'\u00c3\u00a9chos";
        descriptions[2][30] = "nombre de d\u00c3\u00a9clenchements";
        descriptions[2][31] = "vue par segment";
        descriptions[2][32] = "Trame rapide";
        descriptions[2][33] = "seuil";
        descriptions[2][34] = "angles de projection";
        descriptions[2][35] = "ouest RAS";
        descriptions[2][36] = "Thickness";
        descriptions[2][37] = "Spacing";
        descriptions[2][38] = "Render Style";
        descriptions[2][39] = "s\u00c3\u00a9quence puls\u00c3\u00a9e";
        descriptions[2][40] = "nom de la s\u00c3\u00a9quence";
        descriptions[2][41] = "type de s\u00c3\u00a9quence";
        descriptions[2][42] = "s\u00c3\u00a9quence de coupes";
        descriptions[2][43] = "angle de bascule";
        descriptions[2][44] = "temps de r\u00c3\u00a9p\u00c3\u00a9tition";
        descriptions[2][45] = "temps d'\u00c3\u00a9cho";
        descriptions[2][46] = "nombre d'\u00c3\u00a9chos";
        descriptions[2][47] = "largeur de bande";
        descriptions[2][48] = "type de receveur";
        descriptions[2][49] = "temps d'inversion";
        descriptions[2][50] = "type d'antenne";
        descriptions[2][52] = "image dans l'acquisition";
        descriptions[2][53] = "temps d'acquisition";
        descriptions[2][54] = "position avant la pause";
        descriptions[2][55] = "slabs";
        descriptions[2][56] = "matrice d'acquisition";
        descriptions[2][57] = "nombre d'excitations";
        descriptions[2][58] = "option d'images";
        descriptions[2][59] = "options de scan";
        descriptions[2][60] = "description de la s\u00c3\u00a9rie";
        descriptions[2][61] = "direction de la rampe";
        descriptions[2][63] = "sud RAS";

        descriptions[2][66] = "transfert de magn\u00c3\u00a9tisation";

        descriptions[2][67] =   "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][68] =   "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][69] =   "r\u00c3\u00a9sultat sur ROI";

        descriptions[2][70] = "Direction de fr\u00c3\u00a9quence";

        descriptions[2][71] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[2][72] = "luminosit\u00c3\u00a9";



        //Spanish
        descriptions[1][0] = "RAS Este";
        // This row (index 1) leaves column 2 unassigned, so it is null here.
        descriptions[1][1] = "hospital";
        descriptions[1][3] = "nombre del paciente";
        descriptions[1][4] = "sexo del paciente";
        descriptions[1][5] = "edad del paciente";
        descriptions[1][6] = "ID del paciente";
        descriptions[1][7] = "fecha de nac. del paciente";
        descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n";
        descriptions[1][9] = "hora de adquisici\u00c3\u00b3n";
        descriptions[1][10] = "RAS Norte";
        descriptions[1][11] = "";
        descriptions[1][13] = "fabricante";
        descriptions[1][14] = "modelo ";
        descriptions[1][15] = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
        descriptions[1][16] = "n\u00c3\u00bamero de examen";
        descriptions[1][17] = "n\u00c3\u00bamero de serie";
        descriptions[1][18] = "Image Center";
        descriptions[1][19] = "n\u00c3\u00bamero de imagen";
        descriptions[1][20] = "campo de visi\u00c3\u00b3n";
        descriptions[1][21] = "frecuencia cardiaca";
        descriptions[1][22] = "retraseo de disparo";
        descriptions[1][23] = "Motion Encoding Factor";
        descriptions[1][24] = "fase cardiaca";
        descriptions[1][25] = "eje de flujo, cidificado en velocidad";
        descriptions[1][26] = "Bvalue";
        descriptions[1][27] = "pulso prep";
        descriptions[1][28] = "seguimiento del bolo";
        descriptions[1][29] = "longitud del tren de ecos";
        descriptions[1][30] = "n\u00c3\u00bamero de disparos";
        descriptions[1][31] = "ver por segmentos";
        descriptions[1][32] = "Imagen r\u00c3\u00a1pida";
        descriptions[1][33] = "umbral";
        descriptions[1][34] = "\u00c3\u00a1ngulos de proyecci\u00c3\u00b3n";
        descriptions[1][35] = "RAS Oeste";
        descriptions[1][36] = "Thickness";
        descriptions[1][37] = "Spacing";
        descriptions[1][38] = "Render Style";
        descriptions[1][39] = "secuencia pulsada";
        descriptions[1][40] = "nombre de la secuencia";
        descriptions[1][41] = "Variante de secuencia";
        descriptions[1][42] = "Secuencia de scan";
        descriptions[1][43] = "Angulo de flip";
        descriptions[1][44] = "tiempo de repetici\u00c3\u00b3n";
        descriptions[1][45] = "tiempo de eco";
        descriptions[1][46] = "n\u00c3\u00bamero de eco";
        descriptions[1][47] = "ancho de banda";
        descriptions[1][48] = "Tipo de receptor";
        descriptions[1][49] = "tiempo de inversi\u00c3\u00b3n";
        descriptions[1][50] = "tipo de bobina";
        descriptions[1][52] = "imagen en adquisici\u00f3n";
        descriptions[1][53] = "hora de scan";
        descriptions[1][54] = "localizaci\u00c3\u00b3n antes de la pausa";
        descriptions[1][55] = "slabs";
        descriptions[1][56] = "matriz de adquisici\u00c3\u00b3n";
        descriptions[1][57] = "numero de excitaciones";
        descriptions[1][58] = "opciones de visualizaci\u00c3\u00b3n";
        descriptions[1][59] = "Opciones de scan";
        descriptions[1][60] = "descripci\u00c3\u00b3n de serie";
        descriptions[1][61] = "direci\u00c3\u00b3n en rampa";
        descriptions[1][63] = "RAS Sur";

        descriptions[1][66] = "transferencia meg";

        descriptions[1][67] = "resultado ROI";
        descriptions[1][68] = "resultado ROI";
        descriptions[1][69] = "resultado ROI";

        descriptions[1][71] = "ancho de ventana";
        descriptions[1][72] = "nivel";


         //german
        descriptions[4][0] = "RAS Osten";
        descriptions[4][1] = "Krankenhausname";
        descriptions[4][2] = "Zugriffsnummer";
        descriptions[4][3] = "Patientenname";
        descriptions[4][4] = "Geschl. des Patienten";
        descriptions[4][5] = "Alter des Patienten";
        descriptions[4][6] = "Patienten-ID";
        descriptions[4][7] = "Geb.datum des Patienten";
        descriptions[4][8] = "Datum der Akquisition";
        descriptions[4][9] = "Uhrzeit der Akquisition";
        descriptions[4][10] = "RAS Norden";
        descriptions[4][11] = "";
        descriptions[4][13] = "Hersteller";
        descriptions[4][14] = "Modellbezeichnung";
        descriptions[4][15] = "Name der Station";
        descriptions[4][16] = "Examnummer";
        descriptions[4][17] = "Seriennummer";
        descriptions[4][18] = "Image Center";
        descriptions[4][19] = "Bildnummer";
        descriptions[4][20] = "Bildfeld";
        descriptions[4][21] = "Herzfrequenz";
        descriptions[4][22] = "Ausl\u00c3\u00b6severz\u00c3\u00b6gerung";
        descriptions[4][23] = "Motion Encoding Factor";
        descriptions[4][24] = "Herzphase";
        descriptions[4][25] = "Flu\u00c3\u009fachse, Geschwindigkeitscodierung";
        descriptions[4][26] = "B-Wert";
        descriptions[4][27] = "Vorbereitungsimpuls";
        descriptions[4][28] = "Boluschasing";
        descriptions[4][29] = "Echofolgenl\u00c3\u00a4nge";
        descriptions[4][30] = "Anzahl der Ausl\u00c3\u00b6sungen";
        descriptions[4][31] = "Ansichten pro Segment";
        descriptions[4][32] = "Schnelles Bild";
        descriptions[4][33] = "Schwellenwert";
        descriptions[4][34] = "Projektionswinkel";
        descriptions[4][35] = "RAS Westen";
        descriptions[4][36] = "Thickness";
        descriptions[4][37] = "Spacing";
        descriptions[4][38] = "Render Style";
        descriptions[4][39] = "Impulsfolge";
        descriptions[4][40] = "Sequenzname";
        descriptions[4][41] = "Sequenz Variante";
        descriptions[4][42] = "Aufnahmen Sequenz";
        descriptions[4][43] = "Flip Winkel";
        descriptions[4][44] = "Wiederholungszeit";
        descriptions[4][45] = "Echozeit";
        descriptions[4][46] = "Echozahl";
        descriptions[4][47] = "Bandbreite";
        descriptions[4][48] = "Empf\u00c3\u00a4ngertyp";
        descriptions[4][49] = "Inversionszeit";
        descriptions[4][50] = "Spulenart";
        descriptions[4][52] = "Bild wird akquiriert";
        descriptions[4][53] = "Scan-Zeit";
        descriptions[4][54] = "Position vor der Pause";
        descriptions[4][55] = "Scheiben";
        descriptions[4][56] = "Akquisitionsmatrix";
        descriptions[4][57] = "Anregungszahl";
        descriptions[4][58] = "Bildgebungsoptionen";
        descriptions[4][59] = "Scan Optionen";
        descriptions[4][60] = "Serienbeschreibung";
        descriptions[4][61] = "Richtung des S\u00c3\u00a4gezahns";
        descriptions[4][63] = "RAS S\u00c3\u00bcden";

        descriptions[4][66] = "Amplit.-\u00c3\u009cbertragung";

        descriptions[4][67] = "ROI-Ergebnis";
        descriptions[4][68] = "ROI-Ergebnis";
        descriptions[4][69] =  "ROI-Ergebnis";

        descriptions[4][70] =  "Frequenzrichtung";

        descriptions[4][71] =  "Fensterbreite";
        descriptions[4][72] =  "Fensterebene";

        //italian
        descriptions[3][0] = "RAS est";
        descriptions[3][1] = "Nome ospedale";
        descriptions[3][2] = "Codice di accesso";
        descriptions[3][3] = "Nome paziente";
        descriptions[3][4] = "Sesso paziente";
        descriptions[3][5] = "Et\u00c3\u00a0 paziente";
        descriptions[3][6] = "ID paziente";
        descriptions[3][7] = "Data di nascita paziente";
        descriptions[3][8] = "Data di acquisizione";
        descriptions[3][9] = "Ora di acquisizione";
        descriptions[3][10] = "RAS nord";
        descriptions[3][11] = "";
        descriptions[3][13] = "Fabbricante";
        descriptions[3][14] = "Nome modello";
        descriptions[3][15] = "Nome stazione di lavoro";
        descriptions[3][16] = "Numero esame";
        descriptions[3][17] = "Numero serie";
        descriptions[3][18] = "Image Center";
        descriptions[3][19] = "Numero immagine";
        descriptions[3][20] = "Campo di vista";
        descriptions[3][21] = "Frequenza cardiaca";
        descriptions[3][22] = "Ritardo sincr.";
        descriptions[3][23] = "Motion Encoding Factor";
        descriptions[3][24] = "Fase cardiaca";
        descriptions[3][25] = "Asse di flusso, codifica della velocit\u00c3\u00a0";
        descriptions[3][26] = "ValoreB";
        descriptions[3][27] = "Impulso di prep.";
        descriptions[3][28] = "Bolus chasing";
        descriptions[3][29] = "Lunghezza del treno di echi";
        descriptions[3][30] = "Numero di shot";
        descriptions[3][31] = "Viste per segmento";
        descriptions[3][32] = "Fotogramma rapido";
        descriptions[3][33] = "Soglia";
        descriptions[3][34] = "Angoli di proiezione";
        descriptions[3][35] = "RAS ovest";
        descriptions[3][36] = "Thickness";
        descriptions[3][37] = "Spacing";
        descriptions[3][38] = "Render Style";
        descriptions[3][39] = "Sequenza di impulsi";
        descriptions[3][40] = "Nome sequenza";
        descriptions[3][41] = "Tipo di sequenza";
        descriptions[3][42] = "Sequenza di acquisizione";
        descriptions[3][43] = "Angolo di rotazione";
        descriptions[3][44] = "Tempo di ripetizione";
        descriptions[3][45] = "Tempo di eco";
        descriptions[3][46] = "Numero di echi";
        descriptions[3][47] = "Larghezza di banda";
        descriptions[3][48] = "Tipo di ricevitore";
        descriptions[3][49] = "Tempo di inversione";
        descriptions[3][50] = "Tipo bobina";
        descriptions[3][52] = "acquisizione immagine in corso";
        descriptions[3][53] = "Tempo scans.";
        descriptions[3][54] = "Posizioni prima della pausa";
        descriptions[3][55] = "Pacchetti";
        descriptions[3][56] = "Matrice di acquisizione";
        descriptions[3][57] = "Numero di eccitazioni";
        descriptions[3][58] = "Opzioni di imaging";
        descriptions[3][59] = "Opzioni di acquisizione";
        descriptions[3][60] = "Descrizione serie";
        descriptions[3][61] = "Direzione a rampa";
        descriptions[3][63] = "RAS sud";

        descriptions[3][66] = "Trasferimento di mag.";

        descriptions[3][67] =  "Risultato ROI";
        descriptions[3][68] =  "Risultato ROI";
        descriptions[3][69] =  "Risultato ROI";

        descriptions[3][70] = "Direzione frequenza";

        descriptions[3][71] = "Larghezza finestra";
        descriptions[3][72] = "Livello finestra";

        //portugese
        descriptions[5][0] = "leste RAS";
        descriptions[5][1] = "nome do hospital";
        descriptions[5][3] = "nome do paciente";
        descriptions[5][4] = "sexo do paciente";
        descriptions[5][5] = "idade do paciente";
        descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][9] = "tempo da aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][10] = "norte RAS";
        // Columns 7 and 6 are assigned after column 10 in this row. Within a row the order of
        // assignments does not matter, only the index does.
        descriptions[5][7] = "data de nascimento do paciente";
        descriptions[5][6] = "ID do paciente";
        // Column 2 is not assigned in row 5, so it stays null.
        descriptions[5][11] = "";
        descriptions[5][13] = "fabricante";
        descriptions[5][14] = "nome do modelo";
        descriptions[5][15] = "nome do sistema";
        descriptions[5][16] = "n\u00c3\u00bamero do exame";
        descriptions[5][17] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
        descriptions[5][18] = "Image Center";
        descriptions[5][19] = "n\u00c3\u00bamero da imagem";
        descriptions[5][20] = "campo de vista";
        descriptions[5][21] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
        descriptions[5][22] = "atraso do disparo";
        descriptions[5][23] = "Motion Encoding Factor";
        descriptions[5][24] = "fase card\u00c3\u00adaca";
        descriptions[5][25] = "eixo de fluxo, codifica\u00c3\u00a7\u00c3\u00a3o de velocidade";
        descriptions[5][26] = "Valor B";
        descriptions[5][27] = "pulso prep";
        descriptions[5][28] = "acompanhamento do bolo";
        descriptions[5][29] = "comprimento do trem de eco";
        descriptions[5][30] = "n\u00c3\u00bamero de disparos";
        descriptions[5][31] = "visualiza\u00c3\u00a7\u00c3\u00b5es por segmento";
        descriptions[5][32] = "Quadro r\u00c3\u00a1pido";
        descriptions[5][33] = "limite";
        descriptions[5][34] = "\u00c3\u00a2ngulos de proje\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][35] = "oeste RAS";
        descriptions[5][36] = "Thickness";
        descriptions[5][37] = "Spacing";
        descriptions[5][38] = "Render Style";
        descriptions[5][39] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
        descriptions[5][40] = "nome da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[5][41] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[5][42] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
        descriptions[5][43] = "\u00c3\u00a2ngulo de desvio";
        descriptions[5][44] = "tempo de repeti\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][45] = "tempo de eco";
        descriptions[5][46] = "n\u00c3\u00bamero de ecos";
        descriptions[5][47] = "largura de faixa";
        descriptions[5][48] = "Tipo de receptor";
        descriptions[5][49] = "tempo de invers\u00c3\u00a3o";
        descriptions[5][50] = "tipo de bobina";
        descriptions[5][52] = "imagem em aquisi\u00e7\u00e3o";
        descriptions[5][53] = "tempo do scan";
        descriptions[5][54] = "localiza\u00c3\u00a7\u00c3\u00b5es antes da pausa";
        descriptions[5][55] = "blocos";
        descriptions[5][56] = "matriz de aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][57] = "n\u00c3\u00bamero de excita\u00c3\u00a7\u00c3\u00b5es";
        descriptions[5][58] = "op\u00c3\u00a7\u00c3\u00b5es de imagens";
        descriptions[5][59] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[5][60] = "descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9ries";
        descriptions[5][61] = "dire\u00c3\u00a7\u00c3\u00a3o ramped";
        descriptions[5][63] = "sul RAS";

        descriptions[5][66] = "transfer\u00c3\u00aancia mag";

        descriptions[5][67] =  "resultado da ROI";
        descriptions[5][68] =  "resultado da ROI";
        descriptions[5][69] =  "resultado da ROI";

        descriptions[5][71] = "largura da janela (contraste)";
        descriptions[5][72] = "brilho";


        // Row 6 sets only columns 2 and 70, and all its other entries are null. Rows 7, 8 and 9
        // are never written, so every entry in them is null.
        descriptions[6][2] = "Registreringsnummer";
        descriptions[6][70] = "Frekvensretning";


        //russian
        descriptions[10][0] = "RAS-\u0432\u043e\u0441\u0442\u043e\u043a";
        // Row 10 is the last of the 11 rows. It leaves columns 11, 12, 18, 20, 36, 37, 38 and 51
        // null, along with the columns no row sets.
        descriptions[10][1] = "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0433\u043e \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u044f";
        descriptions[10][2] = "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440";
        descriptions[10][3] = "\u0438\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][4] = "\u043f\u043e\u043b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][5] = "\u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][6] = " \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][7] = "\u0434\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 ";
        descriptions[10][8] = "\u0434\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][9] = "\u0432\u0440\u0435\u043c\u044f \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][10] = "RAS-\u0441\u0435\u0432\u0435\u0440";
        descriptions[10][13] = "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c";
        descriptions[10][14] = "\u0438\u043c\u044f \u043c\u043e\u0434\u0435\u043b\u0438";
        descriptions[10][15] = "\u0438\u043c\u044f \u0441\u0442\u0430\u043d\u0446\u0438\u0438";
        descriptions[10][16] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][17] = "\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438";
        descriptions[10][19] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";
        descriptions[10][21] = "\u0447\u0430\u0441\u0442\u043e\u0442\u0430 \u0441\u0435\u0440\u0434\u0435\u0447\u043d\u044b\u0445 \u0441\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u0439";
        descriptions[10][22] = "\u0437\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0442\u0440\u0438\u0433\u0433\u0435\u0440\u0430";
        descriptions[10][23] = "\u041a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043a\u043e\u0434\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f";
        descriptions[10][24] = "\u0441\u0435\u0440\u0434\u0435\u0447\u043d\u0430\u044f \u0444\u0430\u0437\u0430";
        descriptions[10][25] = "\u043e\u0441\u044c \u043f\u043e\u0442\u043e\u043a\u0430, \u043a\u043e\u0434\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438";
        descriptions[10][26] = "\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 B";
        descriptions[10][27] = "\u043f\u043e\u0434\u0433. \u0438\u043c\u043f\u0443\u043b\u044c\u0441";
        descriptions[10][28] = "\u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u0435 \u0431\u043e\u043b\u044e\u0441\u0430";
        descriptions[10][29] = "\u0434\u043b\u0438\u043d\u0430 \u0441\u0435\u0440\u0438\u0438 \u044d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b\u043e\u0432";
        descriptions[10][30] = "\u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0441\u043d\u0438\u043c\u043a\u043e\u0432";
        descriptions[10][31] = "\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u043f\u043e \u0441\u0435\u0433\u043c\u0435\u043d\u0442\u0430\u043c";
        descriptions[10][32] = "\u0411\u044b\u0441\u0442\u0440\u044b\u0439 \u043a\u0430\u0434\u0440";
        descriptions[10][33] = "\u043f\u043e\u0440\u043e\u0433";
        descriptions[10][34] = "\u0443\u0433\u043b\u044b \u043f\u0440\u043e\u0435\u043a\u0446\u0438\u0438";
        descriptions[10][35] = "RAS-\u0437\u0430\u043f\u0430\u0434";
        descriptions[10][39] = "\u0438\u043c\u043f\u0443\u043b\u044c\u0441\u043d\u0430\u044f \u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c";
        descriptions[10][40] = "\u0438\u043c\u044f \u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u0438";
        descriptions[10][41] = "\u0432\u0430\u0440\u0438\u0430\u043d\u0442 \u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u0438";
        descriptions[10][42] = "\u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][43] = "\u0443\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430";
        descriptions[10][44] = "\u0432\u0440\u0435\u043c\u044f \u043f\u043e\u0432\u0442\u043e\u0440\u0435\u043d\u0438\u044f";
        descriptions[10][45] = "\u0432\u0440\u0435\u043c\u044f \u044d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b\u0430";
        descriptions[10][46] = "\u043d\u043e\u043c\u0435\u0440 \u044d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b\u0430";
        descriptions[10][47] = "\u043f\u043e\u043b\u043e\u0441\u0430 \u043f\u0440\u043e\u043f\u0443\u0441\u043a\u0430\u043d\u0438\u044f";
        descriptions[10][48] = "\u0442\u0438\u043f \u043f\u0440\u0438\u0435\u043c\u043d\u0438\u043a\u0430";
        descriptions[10][49] = "\u0432\u0440\u0435\u043c\u044f \u0438\u043d\u0432\u0435\u0440\u0441\u0438\u0438";
        descriptions[10][50] = "\u0442\u0438\u043f \u043a\u0430\u0442\u0443\u0448\u043a\u0438";
        descriptions[10][52] = "image in acquisition";
        descriptions[10][53] = "\u0432\u0440\u0435\u043c\u044f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][54] = "\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u043f\u0435\u0440\u0435\u0434 \u043f\u0430\u0443\u0437\u043e\u0439";
        descriptions[10][55] = "\u0431\u043b\u043e\u043a\u0438";
        descriptions[10][56] = "\u043c\u0430\u0442\u0440\u0438\u0446\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][57] = "\u0447\u0438\u0441\u043b\u043e \u0432\u043e\u0437\u0431\u0443\u0436\u0434\u0435\u043d\u0438\u0439";
        descriptions[10][58] = "\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438";
        descriptions[10][59] = "\u043e\u043f\u0446\u0438\u0438 \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][60] = "\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438";
        descriptions[10][61] = "\u043d\u0430\u043a\u043b\u043e\u043d\u043d\u043e\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435";
        descriptions[10][63] = "RAS-\u044e\u0433";

        descriptions[10][66] = "\u043f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u0443\u0432\u0435\u043b\u0438\u0447.";

        // As in the other rows, columns 67 to 69 share one text but remain independent slots.
        descriptions[10][67] =  "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][68] =  "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][69] =  "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

        descriptions[10][70] = "\u041d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0447\u0430\u0441\u0442\u043e\u0442\u044b";

        // Columns 71 and 72 are the last two of the nbLocations columns. Adding a label after them
        // requires raising nbLocations first.
        descriptions[10][71] = "\u0448\u0438\u0440\u0438\u043d\u0430 \u043e\u043a\u043d\u0430";
        descriptions[10][72] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043e\u043a\u043d\u0430";

    }

/**
 * Annotation style for the MR 3D view. The constructor fills every lookup table, names the
 * annotation groups and links them into a tree, registers the value assigners and lists the DICOM
 * attributes. It calls initLayout() only after all of that is in place. The style exists only once
 * the whole constructor has run.
 */

    /**
     * The order of the steps matters. The string tables come first, then the group name arrays,
     * then the group tree, then the assigners and the DICOM list, and initLayout() last. The group
     * tree needs groupName and groupOn to exist. initLayout() runs after everything it could read
     * has been set.
     */
    public MR3DApStyle() {
        // Every label table uses the same thirteen locale keys. Adding a locale means adding one
        // putValue line to each label table. A table that lacks the key simply has no entry for
        // that locale. Each value is built with new String, so it is a distinct object. Compare
        // these values with equals, never with ==.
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

        // Keys are the numeric codes as strings, 1 to 4. Every value starts with "/" so it can be
        // appended straight after other text. A code outside 1 to 4 has no entry, because the
        // lookup matches the key string literally.
        FracEcho.putValue("1", new String("/Fr"));
        FracEcho.putValue("2", new String("/Ef"));
        FracEcho.putValue("3", new String("/FE"));
        FracEcho.putValue("4", new String("/?"));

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
        I18n_tuningLabel.putValue("ru_RU", new String("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430"));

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
        I18n_tablePos.putValue("ru_RU",
                new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0442\u043e\u043b\u0430"));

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
        I18n_planeLabel.putValue("ru_RU", new String("\u041f\u043b\u043e\u0441\u043a\u043e\u0441\u0442\u044c"));

        // The en_US value shows this is the wording for a count of zero. I18n_series1Label holds
        // the wording for exactly one, and I18n_seriesLabel holds the plain plural noun, so a
        // count needs all three tables.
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
        I18n_series0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0441\u0435\u0440\u0438\u0438"));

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
        I18n_dataTypeLabel.putValue("ru_RU", new String("\u0422\u0438\u043f \u0434\u0430\u043d\u043d\u044b\u0445"));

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
        I18n_scanRangeLabel.putValue("ru_RU",
                new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"));

        // Only codes 1, 2 and 3 are mapped. A code of 0 or above 3 finds no entry.
        CType.putValue("1", new String("Head"));
        CType.putValue("2", new String("Body"));
        CType.putValue("3", new String("Surface"));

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
        I18n_formatAbrv.putValue("ru_RU", new String("\u0424\u043e\u0440\u043c\u0430\u0442"));

        // The keys are single-bit values 1, 2, 4 up to 128, plus 7. The lookup is by exact string,
        // so a combined value has an entry only if it is listed. For example, "3" (1 + 2) finds
        // nothing.
        Flax.putValue("1", new String("S/I"));
        Flax.putValue("2", new String("A/P"));
        Flax.putValue("4", new String("R/L"));
        // 7 is 1 + 2 + 4, the three single-axis codes above taken together. It is the only
        // combined value that has its own label.
        Flax.putValue("7", new String("ALL"));
        Flax.putValue("8", new String("SLC"));
        Flax.putValue("16", new String("DTI"));
        Flax.putValue("32", new String("DW"));
        Flax.putValue("64", new String("3in1"));
        Flax.putValue("128", new String("Tetra"));

        // This is the plural noun. I18n_examination0Label and I18n_examination1Label hold the zero
        // and one wordings, which matches the series tables.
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
        I18n_examinationsLabel.putValue("ru_RU",
                new String("\u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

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
        I18n_feetFirst.putValue("ru_RU",
                new String("\u041d\u043e\u0433\u0430\u043c\u0438 \u0432\u043f\u0435\u0440\u0435\u0434"));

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
        I18n_thickSpaceAbrv.putValue("ru_RU",
                new String("\u0422\u043e\u043b\u0449./\u041f\u0440\u043e\u043c\u0435\u0436."));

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
        I18n_seriesNumberAbrv.putValue("ru_RU",
                new String(" \u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));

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
        I18n_archiveLabel.putValue("ru_RU",
                new String("\u0410\u0440\u0445\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435"));

        I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
        I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
        I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
        I18n_oprtarrLabel.putValue("fr",
                new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
        I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
        I18n_oprtarrLabel.putValue("pt_BR",
                new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
        I18n_oprtarrLabel.putValue("sv_SE",
                new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
        I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
        I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
        I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
        I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
        I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
        I18n_oprtarrLabel.putValue("ru_RU",
                new String("\u041e\u043a\u043d\u043e \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e"));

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
        I18n_creationDateLabel.putValue("ru_RU",
                new String("\u0414\u0430\u0442\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f"));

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
        I18n_operatorLabel.putValue("ru_RU", new String("\u041e\u043f\u0435\u0440\u0430\u0442\u043e\u0440"));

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
        I18n_cinentLabel.putValue("ru_RU",
                new String(" \u0422\u0438\u043f \u043d\u043e\u0440\u043c\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"));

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
        I18n_azimuthLabel.putValue("ru_RU", new String("\u0410\u0437\u0438\u043c\u0443\u0442"));

        // Codes 0 and 1 are stored with blank text, so they are present in the table just as 2 is.
        // Only code 2 carries a suffix, and it starts with "/" like the FracEcho values.
        RcvrType.putValue("0", new String(""));
        RcvrType.putValue("1", new String(""));
        RcvrType.putValue("2", new String("/F"));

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
        I18n_examNumAbrv.putValue("ru_RU",
                new String("\u041d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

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
        I18n_positionLabel.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435"));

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
        I18n_imgsAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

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
        I18n_series1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u0430 \u0441\u0435\u0440\u0438\u044f"));

        I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
        I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
        I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
        I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq"));
        I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
        I18n_prescanOptsAbrv.putValue("pt_BR",
                new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
        I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
        I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
        I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
        I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
        I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
        I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
        I18n_prescanOptsAbrv.putValue("ru_RU",
                new String("\u041e\u043f\u0446\u0438\u0438 \u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"));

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
        I18n_decLeft.putValue("ru_RU",
                new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043b\u0435\u0432\u043e\u043c \u0431\u043e\u043a\u0443"));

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
        I18n_matrixLabel.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430"));

        // The three REFORMAT keys are stored with blank text, so each is a present key, not a
        // missing one. Keys are matched literally, dots and underscores included.
        RenderStyle.putValue("REFORMAT", new String(""));
        RenderStyle.putValue("REFORMAT.TC", new String(""));
        RenderStyle.putValue("REFORMAT.NM", new String(""));
        RenderStyle.putValue("MIP", new String("MIP"));
        RenderStyle.putValue("MINIP", new String("MINIP"));
        RenderStyle.putValue("AVERAGE", new String("AVERAGE"));
        // The MAJOR_AXIS_ variants reuse the labels of the plain MIP, MINIP and AVERAGE styles.
        // The mapping is many-to-one and cannot be reversed to recover the key.
        RenderStyle.putValue("MAJOR_AXIS_MIP", new String("MIP"));
        RenderStyle.putValue("MAJOR_AXIS_MINIP", new String("MINIP"));
        RenderStyle.putValue("MAJOR_AXIS_AVERAGE", new String("AVERAGE"));
        // FULLBODY_ keys get a "3D" prefix to tell them apart from the plain styles. VOLUME maps
        // to "VR", which is not a key of this table.
        RenderStyle.putValue("FULLBODY_MIP", new String("3DMIP"));
        RenderStyle.putValue("FULLBODY_MINIP", new String("3DMINIP"));
        RenderStyle.putValue("VOLUME", new String("VR"));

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
        I18n_reqnumLabel.putValue("ru_RU",
                new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438"));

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
        I18n_dBdtLimitLabel.putValue("ru_RU", new String("\u041f\u0440\u0435\u0434\u0435\u043b dB/dt"));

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
        I18n_seriesNumberLabel.putValue("ru_RU",
                new String("\u043d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));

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
        I18n_patId.putValue("ru_RU",
                new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"));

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
        I18n_headFirst.putValue("ru_RU",
                new String("\u0413\u043e\u043b\u043e\u0432\u043e\u0439 \u0432\u043f\u0435\u0440\u0435\u0434"));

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
        I18n_sexLabel.putValue("ru_RU", new String("\u041f\u043e\u043b"));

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
        I18n_contrastLabel.putValue("ru_RU",
                new String("\u041a\u043e\u043d\u0442\u0440\u0430\u0441\u0442\u043d\u043e\u0441\u0442\u044c"));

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
        I18n_thickAbrv.putValue("ru_RU", new String("\u0422\u043e\u043b\u0449\u0438\u043d\u0430"));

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
        I18n_cardiacAcqLabel.putValue("ru_RU",
                new String("C\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u044b\u0445 Cardiac"));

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
        I18n_examDescrLabel.putValue("ru_RU",
                new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

        // Only codes 1, 2, 4, 6 and 9 are mapped, so 3, 5, 7 and 8 find no entry. Code 1 is
        // present with blank text. The other values end with "/" so the next token can follow
        // directly.
        ImgMode.putValue("1", new String(""));
        ImgMode.putValue("2", new String("3D/"));
        ImgMode.putValue("4", new String("Cine/"));
        ImgMode.putValue("6", new String("MRS/"));
        ImgMode.putValue("9", new String("M3D/"));

        // This is three characters, a space, a bar and a space. The inherited lineSeparator filled
        // further down is two characters, a bar and a space, with no leading space. The two tables
        // are separate and can be changed independently.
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
        I18n_side.putValue("ru_RU", new String("\u0441\u0442\u043e\u0440\u043e\u043d\u0430"));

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
        I18n_patName.putValue("ru_RU",
                new String("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"));

        // The values run 0 to 7. Each value is the angle divided by 90, times 2, plus 1 when the
        // key ends in "F". For example, "180F" gives 180 / 90 = 2, then 2 * 2 + 1 = 5, and "270"
        // gives 3 * 2 = 6. Only multiples of 90 from 0 to 270 are keys, so "45" or "360" finds no
        // entry.
        curOrientToIntTable.putValue("0", new Integer(0));
        // new Integer makes a separate box each time. Two of these values with the same number are
        // not == to each other, so compare them with equals or intValue().
        curOrientToIntTable.putValue("0F", new Integer(1));
        curOrientToIntTable.putValue("90", new Integer(2));
        curOrientToIntTable.putValue("90F", new Integer(3));
        curOrientToIntTable.putValue("180", new Integer(4));
        curOrientToIntTable.putValue("180F", new Integer(5));
        curOrientToIntTable.putValue("270", new Integer(6));
        curOrientToIntTable.putValue("270F", new Integer(7));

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
        I18n_manufacturerAbrv.putValue("ru_RU", new String("\u041f\u0440\u043e\u0438\u0437\u0432-\u043b\u044c"));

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
        I18n_entryLabel.putValue("ru_RU", new String("\u0412\u0432\u043e\u0434"));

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
        I18n_decRight.putValue("ru_RU",
                new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043f\u0440\u0430\u0432\u043e\u043c \u0431\u043e\u043a\u0443"));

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
        I18n_imagingOptionsLabel.putValue("ru_RU",
                new String("\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"));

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
        I18n_right.putValue("ru_RU", new String("\u0432\u043f\u0440\u0430\u0432\u043e"));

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
        I18n_image0Label.putValue("ru_RU",
                new String("\u043d\u0435\u0442 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"));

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
        I18n_referredByLabel.putValue("ru_RU", new String("\u0421\u0441\u044b\u043b\u043a\u0430 \u043d\u0430"));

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
        I18n_bsptiLabel.putValue("ru_RU",
                new String("\u0412\u0440\u0435\u043c\u044f \u043f\u0443\u0441\u0442\u043e\u0433\u043e \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u043a\u0440\u043e\u0432\u0438"));

        // Codes 0 to 4 are mapped. Every value starts with "v" and differs only in its second
        // character, so all entries have the same length of two.
        FreqDirTable.putValue("0", new String("v>"));
        FreqDirTable.putValue("1", new String("vV"));
        FreqDirTable.putValue("2", new String("v<"));
        FreqDirTable.putValue("3", new String("v^"));
        FreqDirTable.putValue("4", new String("v?"));

        // The month tables use full keys "de_DE", "fr_FR" and "it_IT" where the label tables use
        // bare "de", "fr" and "it". The keys are plain strings, so "de" does not match "de_DE". A
        // caller must use the key form of the table it reads.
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
        I18n_month9.putValue("ru_RU", new String("\u0421\u0435\u043d\u0442."));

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
        I18n_degreeLabel.putValue("ru_RU", new String("\u0433\u0440\u0430\u0434\u0443\u0441\u044b"));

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
        I18n_patIdAbrv.putValue("ru_RU",
                new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446-\u0442\u0430"));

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
        I18n_supine.putValue("ru_RU",
                new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0441\u043f\u0438\u043d\u0435"));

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
        I18n_month7.putValue("ru_RU", new String("\u0418\u044e\u043b\u044c"));

        // Keys are numeric codes with gaps. 24, 36 to 44, 46, 47, 50 to 54, 61 to 63 and 68 to 81
        // are not mapped and find no entry. Code 3 is present with blank text.
        PSeq.putValue("0", new String("SE"));
        PSeq.putValue("1", new String("IR"));
        PSeq.putValue("2", new String("RM"));
        PSeq.putValue("3", new String(""));
        PSeq.putValue("4", new String("GR"));
        PSeq.putValue("5", new String("MPGR"));
        PSeq.putValue("6", new String("IR/s"));
        // Codes 1 and 7 share the label "IR", so a label cannot be turned back into a single code.
        PSeq.putValue("7", new String("IR"));
        PSeq.putValue("8", new String("3D/GR"));
        PSeq.putValue("9", new String("Cine/GR"));
        PSeq.putValue("10", new String("SPGR"));
        PSeq.putValue("11", new String("SSFP"));
        PSeq.putValue("12", new String("TOF"));
        PSeq.putValue("13", new String("PC"));
        // Codes 10 and 14 share the label "SPGR", so this mapping is also one-way.
        PSeq.putValue("14", new String("SPGR"));
        PSeq.putValue("15", new String("TOF/GR"));
        PSeq.putValue("16", new String("TOF/SPGR"));
        PSeq.putValue("17", new String("PC/GR"));
        PSeq.putValue("18", new String("PC/SPGR"));
        PSeq.putValue("19", new String("FSE"));
        PSeq.putValue("20", new String("FGR"));
        PSeq.putValue("21", new String("FMPGR"));
        PSeq.putValue("22", new String("FSPGR"));
        PSeq.putValue("23", new String("FMPSPGR"));
        PSeq.putValue("25", new String("MIXED"));
        PSeq.putValue("26", new String("FSEIR"));
        PSeq.putValue("27", new String("STEAM"));
        PSeq.putValue("28", new String("PRESS"));
        PSeq.putValue("29", new String("PROBE-P"));
        PSeq.putValue("30", new String("PROBE-S"));
        PSeq.putValue("31", new String("PRESS_CSI"));
        PSeq.putValue("32", new String("STEAM_CSI"));
        PSeq.putValue("33", new String("FID_CSI"));
        PSeq.putValue("34", new String("ECHO_CSI"));
        PSeq.putValue("35", new String("SPINECHO_CSI"));
        PSeq.putValue("45", new String("LOC"));
        PSeq.putValue("48", new String("LOC-FSE"));
        PSeq.putValue("49", new String("LSDI"));
        PSeq.putValue("55", new String("FRFSE-XL"));
        PSeq.putValue("56", new String("FSE-XL"));
        PSeq.putValue("57", new String("FIESTA"));
        PSeq.putValue("58", new String("T1flair"));
        PSeq.putValue("59", new String("T2flair"));
        PSeq.putValue("60", new String("FSEIR-XL"));
        PSeq.putValue("64", new String("FIESTA-C"));
        PSeq.putValue("65", new String("TRICKS"));
        PSeq.putValue("66", new String("VIBRANT"));
        PSeq.putValue("67", new String("LAVA"));
        PSeq.putValue("82", new String("EZstep"));
        PSeq.putValue("83", new String("LAVA-DE"));
        PSeq.putValue("84", new String("MX T2 BODY"));
        PSeq.putValue("85", new String("VIBRANT-DE"));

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
        I18n_month6.putValue("ru_RU", new String("\u0418\u044e\u043d\u044c"));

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
        I18n_radiologistByLabel.putValue("ru_RU",
                new String("\u0420\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u043b\u043e\u0433"));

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
        I18n_month5.putValue("ru_RU", new String("\u041c\u0430\u0439"));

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
        I18n_month4.putValue("ru_RU", new String("\u0410\u043f\u0440."));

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
        I18n_month3.putValue("ru_RU", new String("\u041c\u0430\u0440\u0442"));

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
        I18n_flipLabel.putValue("ru_RU",
                new String("\u041f\u0435\u0440\u0435\u0432\u0435\u0440\u043d\u0443\u0442\u044c"));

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
        I18n_month1.putValue("ru_RU", new String("\u042f\u043d\u0432."));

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
        I18n_reqnumAbrv.putValue("ru_RU",
                new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438"));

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
        I18n_usecLabel.putValue("ru_RU", new String("\u043c\u043a\u0441"));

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
        I18n_seriesLabel.putValue("ru_RU", new String("\u0441\u0435\u0440\u0438\u044f"));

        // lineSeparator is not declared in this class, so it is inherited. Because super() has
        // already run, this line relies on the ApStyle constructor having created the table. If it
        // had not, this line would throw a NullPointerException.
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

        // From here down, most of the filled tables are inherited, not declared above. They keep
        // the same thirteen-locale key set as the declared ones.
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
        I18n_ageLabel.putValue("ru_RU", new String("\u0412\u043e\u0437\u0440\u0430\u0441\u0442"));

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

        // This is the single-image wording. I18n_image0Label holds the zero wording and
        // I18n_imagesLabel the plural noun.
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
        I18n_image1Label.putValue("ru_RU",
                new String("\u043e\u0434\u043d\u043e \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435"));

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
        I18n_patNameAbrv.putValue("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446-\u0442\u0430"));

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
        I18n_ppsAbrv.putValue("ru_RU",
                new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b"));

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
        I18n_tagfaLabel.putValue("ru_RU",
                new String("\u0423\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430 \u0442\u0435\u0433\u0430"));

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
        I18n_examLabel.putValue("ru_RU",
                new String("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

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
        I18n_examination0Label.putValue("ru_RU",
                new String("\u043d\u0435\u0442 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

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
        I18n_tagorLabel.putValue("ru_RU",
                new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u044f \u0442\u0435\u0433\u0430"));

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
        I18n_fieldOfViewAbrv.putValue("ru_RU",
                new String("\u041f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f"));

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
        I18n_landmarkLabel.putValue("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0438\u0440"));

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
        I18n_gantryAbrv.putValue("ru_RU", new String("\u0413\u0435\u043d\u0442\u0440\u0438"));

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
        I18n_imgAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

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
        I18n_front.putValue("ru_RU", new String("\u0441\u043f\u0435\u0440\u0435\u0434\u0438"));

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
        I18n_nameLabel.putValue("ru_RU", new String("\u0418\u043c\u044f"));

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
        I18n_seriesDescriptionLabel.putValue("ru_RU",
                new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438"));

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
        I18n_matrixAbrv.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440."));

        // SerieType is inherited. Its keys are 1 to 9, then 21, 22 and 40. Codes 10 to 20, 23 to
        // 39 and any other value find no entry.
        SerieType.putValue("1", new String("PROSP"));
        SerieType.putValue("2", new String("RETRO"));
        SerieType.putValue("3", new String("SCOUT"));
        SerieType.putValue("4", new String("RFMT"));
        SerieType.putValue("5", new String("SSAVE"));
        SerieType.putValue("6", new String("XENON"));
        SerieType.putValue("7", new String("3D"));
        SerieType.putValue("8", new String("SERV"));
        SerieType.putValue("9", new String("PJN"));
        SerieType.putValue("21", new String("COMB"));
        SerieType.putValue("22", new String("PROC"));
        SerieType.putValue("40", new String("CTINT"));

        I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
        I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
        I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
        I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
        I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
        I18n_rtpointLabel.putValue("pt_BR",
                new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
        I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
        I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
        I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
        I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
        I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt"));
        I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point"));
        I18n_rtpointLabel.putValue("ru_RU",
                new String("\u0422\u043e\u0447\u043a\u0430 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e"));

        // The value is the same in every locale, but each locale key is still written. A table
        // with no entry for a key returns nothing for that locale rather than falling back to
        // another locale's value.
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
        I18n_numberAbrv.putValue("ru_RU", new String("\u041a\u043e\u043b-\u0432\u043e"));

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
        I18n_examination1Label.putValue("ru_RU",
                new String("\u043e\u0434\u043d\u043e \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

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
        I18n_locationAbrv.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436."));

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
        I18n_imgMatrxAbrv.putValue("ru_RU",
                new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043e\u0431\u0440."));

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
        I18n_imgCenterAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440. Ctr"));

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
        I18n_triggerDelayAbrv.putValue("ru_RU",
                new String("\u0417\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438"));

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
        I18n_numExitationsAbrv.putValue("ru_RU",
                new String("\u0427\u0438\u0441\u043b\u043e \u0432\u043e\u0437\u0431\u0443\u0436\u0434\u0435\u043d\u0438\u0439"));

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
        I18n_scoutRangeLabel.putValue("ru_RU",
                new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0442\u043e\u043f\u043e\u0433\u0440\u0430\u043c\u043c\u044b"));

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
        I18n_coilLabel.putValue("ru_RU", new String("\u041a\u0430\u0442\u0443\u0448\u043a\u0430"));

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
        I18n_prone.putValue("ru_RU",
                new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0436\u0438\u0432\u043e\u0442\u0435"));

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
        I18n_echoLabel.putValue("ru_RU", new String("\u042d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b"));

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
        I18n_left.putValue("ru_RU", new String("\u0432\u043b\u0435\u0432\u043e"));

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
        I18n_algAbrv.putValue("ru_RU", new String("\u0410\u043b\u0433\u043e\u0440."));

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
        I18n_historyLabel.putValue("ru_RU", new String("\u0418\u0441\u0442\u043e\u0440\u0438\u044f"));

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
        I18n_cineimLabel.putValue("ru_RU",
                new String("\u041c\u0435\u0442\u043e\u0434 \u0438\u043d\u0442\u0435\u0440\u043f\u043e\u043b\u044f\u0446\u0438\u0438"));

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
        I18n_psdAbrv.putValue("ru_RU",
                new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b"));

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
        I18n_imagesLabel.putValue("ru_RU",
                new String("\u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"));

        // Like the other month tables, this one uses "de_DE", "fr_FR" and "it_IT", not the bare
        // codes of the label tables.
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
        I18n_month12.putValue("ru_RU", new String("\u0414\u0435\u043a."));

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
        I18n_vertical.putValue("ru_RU",
                new String("\u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0439"));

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
        I18n_month11.putValue("ru_RU", new String("\u041d\u043e\u044f\u0431."));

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
        I18n_month10.putValue("ru_RU", new String("\u041e\u043a\u0442."));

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
        I18n_center.putValue("ru_RU", new String("\u0446\u0435\u043d\u0442\u0440"));

        // nbGroups fixes the size of both arrays below. Every group id passed to new ApGroup
        // further down must lie in 0 to 65. Raising the highest id beyond 65 needs this number
        // raised first.
        nbGroups = 66;
        // Java fills a new boolean array with false, so every group starts switched off until
        // something sets its slot.
        groupOn = new boolean[nbGroups];
        // Every index from 0 to 65 is assigned below, so no slot of groupName is left null. Slots
        // with no group get "" instead.
        groupName = new String[nbGroups];
        // The assignments are not in index order, but each index is written exactly once. The name
        // stored at an index must equal the name given to new ApGroup with that same id, for
        // example "partial" at 22.
        groupName[22] = "partial";
        groupName[65] = "none";
        groupName[5] = "System_Name";
        groupName[0] = "all";
        groupName[13] = "Right_Marker";
        groupName[28] = "Series_Data";
        groupName[15] = "Scan_Time";
        groupName[8] = "geometry";
        groupName[9] = "Scan_Parameters";
        groupName[12] = "Left_Marker";
        groupName[1] = "Hospital_Name";
        groupName[50] = "Windowing";
        groupName[19] = "Scan_bottom";
        groupName[21] = "Graphic_Results";
        groupName[16] = "Date_Of_Birth";
        groupName[6] = "Scan_Date";
        groupName[10] = "Top_Marker";
        groupName[3] = "Patient_Id";
        groupName[11] = "Bottom_Marker";
        groupName[57] = "Accession_Number";
        groupName[14] = "Patient_Name";
        groupName[4] = "ESI_Information";
        // This is the first of the empty-named slots. They cover every index not used by a named
        // group, keeping the array free of nulls.
        groupName[2] = "";
        groupName[7] = "";
        groupName[17] = "";
        groupName[18] = "";
        groupName[20] = "";
        groupName[23] = "";
        groupName[24] = "";
        groupName[25] = "";
        groupName[26] = "";
        groupName[27] = "";
        groupName[29] = "";
        groupName[30] = "";
        groupName[31] = "";
        groupName[32] = "";
        groupName[33] = "";
        groupName[34] = "";
        groupName[35] = "";
        groupName[36] = "";
        groupName[37] = "";
        groupName[38] = "";
        groupName[39] = "";
        groupName[40] = "";
        groupName[41] = "";
        groupName[42] = "";
        groupName[43] = "";
        groupName[44] = "";
        groupName[45] = "";
        groupName[46] = "";
        groupName[47] = "";
        groupName[48] = "";
        groupName[49] = "";
        groupName[51] = "";
        groupName[52] = "";
        groupName[53] = "";
        groupName[54] = "";
        groupName[55] = "";
        groupName[56] = "";
        groupName[58] = "";
        groupName[59] = "";
        groupName[60] = "";
        groupName[61] = "";
        groupName[62] = "";
        groupName[63] = "";
        groupName[64] = "";

        ApGroup g = null;
        // "partial" is registered both as a top group and as an ordinary group, as are "none" and
        // "all" below. Its id 22 matches groupName[22].
        ApGroup g22 = new ApGroup(this, "partial", 22);
        addTopGroup(g22);
        addGroup(g22);
        // A child is added by name before its ApGroup is built on the next line. The link is
        // therefore made through the name string, which must match the child's name exactly.
        g22.addChild("Scan_Parameters");
        ApGroup g9 = new ApGroup(this, "Scan_Parameters", 9);
        // The setI18n slots follow one order throughout. 0 is the English name, 1 Spanish, 2
        // French, 3 Italian, 4 German and 5 Portuguese, as the Bottom_Marker words "bottom",
        // "abajo", "bas", "basso", "Unten" and "baixo" show. Slot 10 holds Cyrillic text. Slots 6
        // to 9 are never set in this class.
        g9.setI18n(0, "Scan_Parameters");
        g9.setI18n(2, "acquisition");
        g9.setI18n(1, "exploraci\u00c3\u00b3n");
        g9.setI18n(4, "Scan");
        g9.setI18n(3, "scansione");
        g9.setI18n(5, "corte");
        g9.setI18n(10,
                "\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b_\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f");
        addGroup(g9);
        g22.addChild("Accession_Number");
        ApGroup g57 = new ApGroup(this, "Accession_Number", 57);
        // Accession_Number gets no setI18n call, and neither do Graphic_Results, Windowing,
        // Series_Data and Scan_bottom. Only their base name is set for them.
        addGroup(g57);
        g22.addChild("Date_Of_Birth");
        ApGroup g16 = new ApGroup(this, "Date_Of_Birth", 16);
        g16.setI18n(0, "date_of_birth");
        g16.setI18n(2, "date de naissance du patient");
        g16.setI18n(1, "fecha de nac. del paciente");
        g16.setI18n(4, "Geb.datum des Patienten");
        g16.setI18n(3, "Data di nascita paziente");
        g16.setI18n(5, "data de nascimento do paciente");
        g16.setI18n(10, "\u0414\u0430\u0442\u0430_\u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f");
        addGroup(g16);
        g22.addChild("ESI_Information");
        ApGroup g4 = new ApGroup(this, "ESI_Information", 4);
        g4.setI18n(0, "ESI_Information");
        g4.setI18n(2, "esi");
        g4.setI18n(1, "esi");
        g4.setI18n(4, "esi");
        g4.setI18n(3, "esi");
        g4.setI18n(5, "esi");
        g4.setI18n(10, "\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f_ESI");
        addGroup(g4);
        g22.addChild("Graphic_Results");
        ApGroup g21 = new ApGroup(this, "Graphic_Results", 21);
        addGroup(g21);
        g22.addChild("Bottom_Marker");
        ApGroup g11 = new ApGroup(this, "Bottom_Marker", 11);
        g11.setI18n(0, "bottom");
        g11.setI18n(2, "bas");
        g11.setI18n(1, "abajo");
        g11.setI18n(4, "Unten");
        g11.setI18n(3, "basso");
        g11.setI18n(5, "baixo");
        g11.setI18n(10, "\u043d\u0438\u0437");
        addGroup(g11);
        g22.addChild("Windowing");
        ApGroup g50 = new ApGroup(this, "Windowing", 50);
        addGroup(g50);
        g22.addChild("Top_Marker");
        ApGroup g10 = new ApGroup(this, "Top_Marker", 10);
        g10.setI18n(0, "top");
        g10.setI18n(2, "haut");
        g10.setI18n(1, "arriba.");
        g10.setI18n(4, "Oben");
        g10.setI18n(3, "alto");
        g10.setI18n(5, "cima");
        g10.setI18n(10, "\u0432\u0435\u0440\u0445");
        addGroup(g10);
        g22.addChild("Right_Marker");
        ApGroup g13 = new ApGroup(this, "Right_Marker", 13);
        g13.setI18n(0, "right");
        g13.setI18n(2, "droite");
        g13.setI18n(1, "derecha");
        g13.setI18n(4, "Rechts");
        g13.setI18n(3, "destra");
        g13.setI18n(5, "direita");
        g13.setI18n(10, "\u0432\u043f\u0440\u0430\u0432\u043e");
        addGroup(g13);
        g22.addChild("Series_Data");
        ApGroup g28 = new ApGroup(this, "Series_Data", 28);
        addGroup(g28);
        g22.addChild("geometry");
        ApGroup g8 = new ApGroup(this, "geometry", 8);
        g8.setI18n(0, "geometry");
        g8.setI18n(2, "g\u00c3\u00a9om\u00c3\u00a9trie");
        g8.setI18n(1, "geometr\u00c3\u00ada");
        g8.setI18n(4, "Geometrie");
        g8.setI18n(3, "geometria");
        g8.setI18n(5, "geometria");
        g8.setI18n(10, " \u0433\u0435\u043e\u043c\u0435\u0442\u0440\u0438\u044f");
        addGroup(g8);
        g22.addChild("Patient_Name");
        ApGroup g14 = new ApGroup(this, "Patient_Name", 14);
        g14.setI18n(0, "Patient_Name");
        g14.setI18n(2, "Nom_du_patient");
        g14.setI18n(1, "Nombre_del_paciente");
        g14.setI18n(4, "Patientenname");
        g14.setI18n(3, "nome_paziente");
        g14.setI18n(5, "here");
        g14.setI18n(10, "\u0418\u043c\u044f_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
        addGroup(g14);
        g22.addChild("Left_Marker");
        ApGroup g12 = new ApGroup(this, "Left_Marker", 12);
        g12.setI18n(0, "left");
        g12.setI18n(2, "gauche");
        g12.setI18n(1, "izquierda");
        g12.setI18n(4, "Links");
        g12.setI18n(3, "sinistra");
        g12.setI18n(5, "esquerda");
        g12.setI18n(10, "\u0432\u043b\u0435\u0432\u043e");
        addGroup(g12);
        g22.addChild("Scan_Date");
        ApGroup g6 = new ApGroup(this, "Scan_Date", 6);
        g6.setI18n(0, "date");
        g6.setI18n(2, "date");
        g6.setI18n(1, "fecha");
        g6.setI18n(4, "Datum");
        g6.setI18n(3, "data");
        g6.setI18n(5, "data");
        g6.setI18n(10, "\u0434\u0430\u0442\u0430");
        addGroup(g6);

        // "none" lists only Graphic_Results and Windowing. Both groups were already built in the
        // "partial" block, so this block creates no new child group.
        ApGroup g65 = new ApGroup(this, "none", 65);
        addTopGroup(g65);
        addGroup(g65);
        g65.addChild("Graphic_Results");
        g65.addChild("Windowing");

        // "all" names many children that were built in the "partial" block, such as Right_Marker,
        // Series_Data and geometry. It builds only System_Name, Scan_Time, Hospital_Name,
        // Scan_bottom and Patient_Id itself. The same name under two top groups refers to one
        // group, because each group is built only once.
        ApGroup g0 = new ApGroup(this, "all", 0);
        addTopGroup(g0);
        addGroup(g0);
        g0.addChild("System_Name");
        // System_Name, Scan_Time, Hospital_Name, Scan_bottom and Patient_Id appear only under
        // "all". Neither "partial" nor "none" lists them.
        ApGroup g5 = new ApGroup(this, "System_Name", 5);
        g5.setI18n(0, "system");
        g5.setI18n(2, "syst\u00c3\u00a8me");
        g5.setI18n(1, "sistema");
        g5.setI18n(4, "System");
        g5.setI18n(3, "sistema");
        g5.setI18n(5, "sistema");
        g5.setI18n(10, "\u0441\u0438\u0441\u0442\u0435\u043c\u0430");
        addGroup(g5);
        g0.addChild("Right_Marker");
        g0.addChild("Series_Data");
        g0.addChild("Scan_Time");
        ApGroup g15 = new ApGroup(this, "Scan_Time", 15);
        g15.setI18n(0, "Scan_Time");
        g15.setI18n(2, "heure");
        g15.setI18n(1, "hora");
        g15.setI18n(4, "Zeit");
        g15.setI18n(3, "ora");
        g15.setI18n(5, "hora");
        g15.setI18n(10,
                "\u0412\u0440\u0435\u043c\u044f_\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f");
        addGroup(g15);
        g0.addChild("geometry");
        g0.addChild("Scan_Parameters");
        g0.addChild("Left_Marker");
        g0.addChild("Hospital_Name");
        ApGroup g1 = new ApGroup(this, "Hospital_Name", 1);
        g1.setI18n(0, "hospital");
        g1.setI18n(2, "hospital");
        g1.setI18n(1, "hospital");
        g1.setI18n(4, "Krankenhaus");
        g1.setI18n(3, "ospedale");
        g1.setI18n(5, "hospital");
        g1.setI18n(10,
                "\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435");
        addGroup(g1);
        g0.addChild("Windowing");
        g0.addChild("Scan_bottom");
        ApGroup g19 = new ApGroup(this, "Scan_bottom", 19);
        addGroup(g19);
        g0.addChild("Graphic_Results");
        g0.addChild("Date_Of_Birth");
        g0.addChild("Scan_Date");
        g0.addChild("Top_Marker");
        g0.addChild("Patient_Id");
        ApGroup g3 = new ApGroup(this, "Patient_Id", 3);
        g3.setI18n(0, "Patient_Id");
        g3.setI18n(2, "ID_de_paciente");
        g3.setI18n(1, "ID_de_paciente");
        g3.setI18n(4, "Patienten-ID");
        g3.setI18n(3, "ID_paziente");
        g3.setI18n(5, "nome_do_paciente");
        g3.setI18n(10,
                "\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
        addGroup(g3);
        g0.addChild("Bottom_Marker");
        g0.addChild("Accession_Number");
        g0.addChild("Patient_Name");
        g0.addChild("ESI_Information");

        // Each key is the assigner class name without its "var" prefix, with case kept. For
        // example, varClipPatientName is stored under "ClipPatientName" with a capital C, and the
        // others start lower-case. A lookup must use the key in exactly this case. This
        // constructor does not create assigners itself, so the ApStyle constructor must already
        // have set it.
        varrasWest i_varrasWest = new varrasWest();
        assigners.put("rasWest", i_varrasWest);
        varlang i_varlang = new varlang();
        assigners.put("lang", i_varlang);
        varroiResult3 i_varroiResult3 = new varroiResult3();
        assigners.put("roiResult3", i_varroiResult3);
        varroiResult2 i_varroiResult2 = new varroiResult2();
        assigners.put("roiResult2", i_varroiResult2);
        varroiResult1 i_varroiResult1 = new varroiResult1();
        assigners.put("roiResult1", i_varroiResult1);
        varspacing i_varspacing = new varspacing();
        assigners.put("spacing", i_varspacing);
        varrasSouth i_varrasSouth = new varrasSouth();
        assigners.put("rasSouth", i_varrasSouth);
        varrasEast i_varrasEast = new varrasEast();
        assigners.put("rasEast", i_varrasEast);
        varrasNorth i_varrasNorth = new varrasNorth();
        assigners.put("rasNorth", i_varrasNorth);
        varviewtype i_varviewtype = new varviewtype();
        assigners.put("viewtype", i_varviewtype);
        vardfov i_vardfov = new vardfov();
        assigners.put("dfov", i_vardfov);
        varstretchDescription i_varstretchDescription = new varstretchDescription();
        assigners.put("stretchDescription", i_varstretchDescription);
        varClipPatientName i_varClipPatientName = new varClipPatientName();
        assigners.put("ClipPatientName", i_varClipPatientName);
        varrenderStyle i_varrenderStyle = new varrenderStyle();
        assigners.put("renderStyle", i_varrenderStyle);
        varimageNumber i_varimageNumber = new varimageNumber();
        assigners.put("imageNumber", i_varimageNumber);
        varimagecenter i_varimagecenter = new varimagecenter();
        assigners.put("imagecenter", i_varimagecenter);
        varwindowWidth i_varwindowWidth = new varwindowWidth();
        assigners.put("windowWidth", i_varwindowWidth);
        varthickness i_varthickness = new varthickness();
        assigners.put("thickness", i_varthickness);
        varcurrentOrientation i_varcurrentOrientation = new varcurrentOrientation();
        assigners.put("currentOrientation", i_varcurrentOrientation);
        varwindowLevel i_varwindowLevel = new varwindowLevel();
        assigners.put("windowLevel", i_varwindowLevel);
        varvolume i_varvolume = new varvolume();
        assigners.put("volume", i_varvolume);
        vartimedateFormat i_vartimedateFormat = new vartimedateFormat();
        assigners.put("timedateFormat", i_vartimedateFormat);

        // DICOM attributes as decimal "group,element" pairs
        dicomElements = new String[119];

        // Each entry is decimal group, comma, decimal element. For example, "8,50" is group
        // 0x0008, element 0x0032, and "25,4241" is 0x0019, 0x1091 (4241 = 4096 + 145 = 0x1000 +
        // 0x91). dicomElements is read by index, so inserting or removing an entry moves every
        // later one to a new index.
        dicomElements[0] = "8,50";
        dicomElements[1] = "25,4241";
        dicomElements[2] = "25,4288";
        dicomElements[3] = "24,36985";
        dicomElements[4] = "8,51";
        dicomElements[5] = "40,17";
        dicomElements[6] = "25,4320";
        dicomElements[7] = "32,261";
        dicomElements[8] = "25,4255";
        dicomElements[9] = "67,4263";
        dicomElements[10] = "9,4122";
        dicomElements[11] = "25,4309";
        dicomElements[12] = "25,4286";
        dicomElements[13] = "8,65";
        dicomElements[14] = "24,4884";
        dicomElements[15] = "24,135";
        dicomElements[16] = "8,128";
        dicomElements[17] = "39,4146";
        dicomElements[18] = "16,48";
        dicomElements[19] = "8,34";
        dicomElements[20] = "24,130";
        dicomElements[21] = "25,4114";
        dicomElements[22] = "8,35";
        dicomElements[23] = "24,129";
        dicomElements[24] = "33,4177";
        dicomElements[25] = "67,4153";
        dicomElements[26] = "25,4313";
        dicomElements[27] = "24,149";
        dicomElements[28] = "24,35";
        dicomElements[29] = "24,145";
        dicomElements[30] = "25,4260";
        dicomElements[31] = "16,4112";
        dicomElements[32] = "67,4251";
        dicomElements[33] = "67,4105";
        dicomElements[34] = "8,49";
        dicomElements[35] = "67,4192";
        dicomElements[36] = "67,4102";
        dicomElements[37] = "25,4300";
        dicomElements[38] = "33,4179";
        dicomElements[39] = "67,4103";
        dicomElements[40] = "67,4104";
        dicomElements[41] = "24,32";
        dicomElements[42] = "33,4190";
        dicomElements[43] = "67,4141";
        dicomElements[44] = "33,4184";
        dicomElements[45] = "24,33";
        dicomElements[46] = "16,16";
        dicomElements[47] = "24,128";
        dicomElements[48] = "39,4193";
        dicomElements[49] = "39,4192";
        dicomElements[50] = "32,19";
        dicomElements[51] = "39,4145";
        dicomElements[52] = "24,4192";
        dicomElements[53] = "32,16";
        dicomElements[54] = "67,4149";
        dicomElements[55] = "8,4112";
        dicomElements[56] = "32,17";
        dicomElements[57] = "8,80";
        dicomElements[58] = "24,36";
        dicomElements[59] = "40,16";
        dicomElements[60] = "33,4183";
        dicomElements[61] = "8,33";
        dicomElements[62] = "25,4299";
        dicomElements[63] = "41,4118";
        dicomElements[64] = "8,4158";
        dicomElements[65] = "25,4239";
        dicomElements[66] = "24,133";
        dicomElements[67] = "25,4222";
        dicomElements[68] = "24,4688";
        dicomElements[69] = "67,4106";
        dicomElements[70] = "8,22";
        dicomElements[71] = "8,4240";
        dicomElements[72] = "25,4312";
        dicomElements[73] = "67,4228";
        dicomElements[74] = "67,4148";
        dicomElements[75] = "39,4147";
        dicomElements[76] = "67,4144";
        dicomElements[77] = "24,4194";
        dicomElements[78] = "25,4338";
        dicomElements[79] = "24,4160";
        dicomElements[80] = "24,4232";
        dicomElements[81] = "67,4140";
        dicomElements[82] = "67,4258";
        dicomElements[83] = "67,4261";
        dicomElements[84] = "24,4240";
        dicomElements[85] = "25,4252";
        dicomElements[86] = "32,4098";
        dicomElements[87] = "67,4223";
        dicomElements[88] = "24,4882";
        dicomElements[89] = "24,131";
        dicomElements[90] = "8,48";
        dicomElements[91] = "24,134";
        // Indexes 92 to 96 hold the same pair. Each index is a separate slot, and dropping one
        // would renumber every later entry.
        dicomElements[92] = "24,4880";
        dicomElements[93] = "24,4880";
        dicomElements[94] = "24,4880";
        dicomElements[95] = "24,4880";
        dicomElements[96] = "24,4880";
        dicomElements[97] = "16,64";
        dicomElements[98] = "33,4178";
        dicomElements[99] = "32,256";
        dicomElements[100] = "33,4182";
        // This pair is also at index 51. Both slots are kept so that the indexes after them keep
        // their positions.
        dicomElements[101] = "39,4145";
        dicomElements[102] = "25,4311";
        dicomElements[103] = "24,16";
        dicomElements[104] = "25,4186";
        dicomElements[105] = "8,8";
        dicomElements[106] = "9,4100";
        dicomElements[107] = "67,4243";
        dicomElements[108] = "24,4128";
        dicomElements[109] = "41,4117";
        dicomElements[110] = "33,4186";
        // Indexes 111 and 112 hold the same pair, just as 92 to 96 do.
        dicomElements[111] = "67,4152";
        dicomElements[112] = "67,4152";
        dicomElements[113] = "24,34";
        dicomElements[114] = "33,4175";
        dicomElements[115] = "39,4194";
        dicomElements[116] = "16,32";
        dicomElements[117] = "8,32";
        dicomElements[118] = "8,112";
        // initLayout() is called last, once every table, the group arrays and tree, the assigners
        // and all 119 DICOM slots are set. Moving it earlier would run it before some of them are
        // filled.
        initLayout();

    }

/**
 * Subclass of ApStyle whose only addition is the hard-coded segment table in initLayout. It takes
 * no input, so there is no empty, null or failing case to handle here beyond what setSeg does with
 * each entry.
 */


	// Registers every annotation segment with its location, appearance, key, priority and group.
	void initLayout() {
		ApSeg seg = null;
		
		// Each entry is built on a fresh ApSeg before setSeg, so later assignments never touch an
		// object that was already passed in. Keep this pattern rather than reusing one instance,
		// since nothing here relies on setSeg copying the fields.
		seg = new ApSeg();
		// In every location the third value counts up from 0 among entries that share the first
		// two. For example, ASex, AAge and AShortPatID sit at (3, 1, 0), (3, 1, 1) and (3, 1, 2).
		// Down the table the second value never decreases, going from 0 through 7.
		seg.location = new ApLocation(0, 0, 0);
		// Only ArasE and ArasW pass 1 as the third appearance argument; every other entry passes
		// 0. All entries pass the same "#ffffff" string.
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
		// annotationKey runs from 0 to 72 in the exact order entries are registered, with no gap
		// or repeat. A new entry at the end takes 73. Inserting one in the middle means
		// renumbering every later key to keep that run unbroken.
		seg.annotationKey = 0;
		seg.priority = 9;
		seg.name = "ArasE";
		seg.groupNumber = 0x0d;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 1;
		seg.priority = 7;
		seg.name = "AHospName";
		seg.groupNumber = 0x01;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 2;
		seg.priority = 7;
		seg.name = "AAccessionNumber";
		// Group 0x39 is used by this entry alone.
		seg.groupNumber = 0x39;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(2, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 3;
		seg.priority = 9;
		seg.name = "AShortPatientName";
		seg.groupNumber = 0x0e;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 4;
		seg.priority = 5;
		seg.name = "ASex";
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 5;
		seg.priority = 5;
		seg.name = "AAge";
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 6;
		seg.priority = 5;
		seg.name = "AShortPatID";
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(4, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 7;
		seg.priority = 7;
		seg.name = "ABirthDate";
		seg.groupNumber = 0x10;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(5, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 8;
		seg.priority = 5;
		seg.name = "AAcqDate";
		seg.groupNumber = 0x06;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(6, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 9;
		seg.priority = 5;
		seg.name = "AAcqTime";
		seg.groupNumber = 0x0f;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 2, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 10;
		seg.priority = 9;
		seg.name = "ArasN";
		seg.groupNumber = 0x0a;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 11;
		seg.priority = 9;
		seg.name = "AViewType";
		seg.groupNumber = 0x1c;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 12;
		seg.priority = 9;
		seg.name = "AVolume";
		seg.groupNumber = 0x1c;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 13;
		seg.priority = 5;
		seg.name = "AManufacturer";
		seg.groupNumber = 0x05;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 14;
		seg.priority = 5;
		seg.name = "AModelName";
		seg.groupNumber = 0x05;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 15;
		seg.priority = 5;
		seg.name = "AStationName";
		seg.groupNumber = 0x05;
		setSeg(seg);
		
		// AEx, ASe, AImageCenter and AIm share group 0x04 on consecutive first values 2 to 5.
		// ADfov, next at first value 6, moves to a different group.
		seg = new ApSeg();
		seg.location = new ApLocation(2, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 16;
		seg.priority = 9;
		seg.name = "AEx";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 17;
		seg.priority = 9;
		seg.name = "ASe";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(4, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 18;
		seg.priority = 9;
		seg.name = "AImageCenter";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(5, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 19;
		seg.priority = 9;
		seg.name = "AIm";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(6, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 20;
		seg.priority = 9;
		seg.name = "ADfov";
		// ADfov shares group 0x08 with AThickness, ASpacing and ARenderStyle, even though those
		// three sit under second value 5. Group numbers are set independently of location.
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(7, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 21;
		seg.priority = 7;
		seg.name = "AHeartRate";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(8, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 22;
		seg.priority = 7;
		seg.name = "ATt";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(9, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 23;
		seg.priority = 7;
		seg.name = "AMENCFactor";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(9, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 24;
		seg.priority = 7;
		seg.name = "ACPhase";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(10, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 25;
		seg.priority = 7;
		seg.name = "AFlow";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(10, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 26;
		seg.priority = 7;
		seg.name = "ABvalue";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(11, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 27;
		seg.priority = 7;
		seg.name = "AprepPulse";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 28;
		seg.priority = 7;
		seg.name = "ABolusChasing";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 29;
		seg.priority = 7;
		seg.name = "AEchoTrn";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		// First value 12 under second value 3 holds six entries, third values 0 through 5, all in
		// group 0x09.
		seg.location = new ApLocation(12, 3, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 30;
		seg.priority = 7;
		seg.name = "AInterleaves";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 3);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 31;
		seg.priority = 7;
		seg.name = "AViewPerSeg";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 4);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 32;
		seg.priority = 7;
		seg.name = "ARapidFrame";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 5);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 33;
		seg.priority = 7;
		seg.name = "AThreshold";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(13, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 34;
		seg.priority = 7;
		seg.name = "AProjectionAngles";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 4, 0);
		// Second of the two entries with 1 as the third appearance argument, matching ArasE.
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
		seg.annotationKey = 35;
		seg.priority = 9;
		seg.name = "ArasW";
		seg.groupNumber = 0x0c;
		setSeg(seg);
		
		seg = new ApSeg();
		// From here the first location value is negative, rising from -9 to 0 under second value
		// 5. Under second values 1 and 3 it instead runs upward from 0, reaching 13. The same
		// first value can therefore appear under several second values, and only the pair of
		// values identifies a position.
		seg.location = new ApLocation(-9, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 36;
		seg.priority = 9;
		seg.name = "AThickness";
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-9, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 37;
		seg.priority = 9;
		seg.name = "ASpacing";
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-9, 5, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 38;
		seg.priority = 9;
		seg.name = "ARenderStyle";
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 39;
		seg.priority = 7;
		seg.name = "APsdAnnot";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 40;
		seg.priority = 7;
		seg.name = "ASequenceName";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 41;
		seg.priority = 7;
		seg.name = "ASequenceVariant";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 3);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 42;
		seg.priority = 7;
		seg.name = "AScanSequence";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 4);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 43;
		seg.priority = 7;
		seg.name = "AFlipAngle";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-7, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 44;
		seg.priority = 7;
		seg.name = "ATr";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-6, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 45;
		seg.priority = 7;
		seg.name = "ATe";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 46;
		seg.priority = 7;
		seg.name = "AEchoNum";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 47;
		seg.priority = 7;
		seg.name = "ABandwidth";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 48;
		seg.priority = 7;
		seg.name = "ARcvrType";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-4, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 49;
		seg.priority = 7;
		seg.name = "AInvTime";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-3, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 50;
		seg.priority = 7;
		seg.name = "ACType";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-3, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 51;
		seg.priority = 7;
		seg.name = "AFiltering";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 52;
		seg.priority = 7;
		seg.name = "AScanLocation";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 53;
		seg.priority = 7;
		seg.name = "AScantime";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 54;
		seg.priority = 7;
		seg.name = "APausetime";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 3);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 55;
		seg.priority = 7;
		seg.name = "ANum3Dslabs";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-1, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 56;
		seg.priority = 7;
		seg.name = "AAcquisitionMatrix";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-1, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 57;
		seg.priority = 7;
		seg.name = "ANumAverage";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 58;
		seg.priority = 7;
		seg.name = "ASeSpecAcq";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 59;
		seg.priority = 7;
		seg.name = "AScanOptions";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 60;
		seg.priority = 7;
		seg.name = "ASeDesc";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 3);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 61;
		seg.priority = 7;
		seg.name = "ARampedDirection";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 4);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 62;
		seg.priority = 7;
		seg.name = "ATagging";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		// ArasE, ArasN, ArasW and ArasS are each alone at first value 0 under second values 0, 2,
		// 4 and 6. All four have priority 9.
		seg.location = new ApLocation(0, 6, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 63;
		seg.priority = 9;
		seg.name = "ArasS";
		seg.groupNumber = 0x0b;
		setSeg(seg);
		
		seg = new ApSeg();
		// Under second value 7 the first value again starts negative and rises to 0. The table
		// ends at (0, 7, 1).
		seg.location = new ApLocation(-7, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 64;
		seg.priority = 7;
		seg.name = "ARTTimer";
		// Group 0x03 is also used by ASex, AAge and AShortPatID under second value 1. One group
		// number can span separate locations.
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-6, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 65;
		seg.priority = 7;
		seg.name = "AtiltAverage";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 66;
		seg.priority = 7;
		seg.name = "AMagTranOffset";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		// ARoiResult1 to ARoiResult3 each have their own first value (-4, -3 and -2) and share
		// group 0x15. They carry priority 9, where their neighbours under second value 7 use 7.
		seg = new ApSeg();
		seg.location = new ApLocation(-4, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 67;
		seg.priority = 9;
		seg.name = "ARoiResult1";
		seg.groupNumber = 0x15;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-3, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 68;
		seg.priority = 9;
		seg.name = "ARoiResult2";
		seg.groupNumber = 0x15;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-2, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 69;
		seg.priority = 9;
		seg.name = "ARoiResult3";
		seg.groupNumber = 0x15;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-1, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 70;
		seg.priority = 7;
		seg.name = "AFreqDir";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 71;
		// Priority 10 appears only on AWindowWidth and AWindowLevel; every other entry uses 5, 7
		// or 9. These two are also the only users of group 0x32.
		seg.priority = 10;
		seg.name = "AWindowWidth";
		seg.groupNumber = 0x32;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 7, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 72;
		seg.priority = 10;
		seg.name = "AWindowLevel";
		seg.groupNumber = 0x32;
		setSeg(seg);
		
	}

/**
 * Annotation style that keeps a large set of boolean flags in iV_/iC_ pairs. It also exposes a
 * location count and a tooltip table that are shared by every instance.
 */

	/**
	 * Sets both flags of every pair back to false. That is the value Java gives boolean fields at
	 * construction, so after a reset these flags match a new instance. A pair added to the
	 * declarations needs its own line here, or its flags keep their values across a reset. The
	 * order of the lines does not matter, because each one is an independent assignment.
	 */
	@Override
	public void reset() {
		iC_ARoiResult2 = false; iV_ARoiResult2=false;
		iC_ARoiResult1 = false; iV_ARoiResult1=false;
		iC_iFlipAngle = false; iV_iFlipAngle=false;
		iC_rapidFrame = false; iV_rapidFrame=false;
		iC_acq_time = false; iV_acq_time=false;
		iC_ATt = false; iV_ATt=false;
		iC_ATr = false; iV_ATr=false;
		iC_GEMS_pausetime = false; iV_GEMS_pausetime=false;
		iC_AHospName = false; iV_AHospName=false;
		iC_GEMS_satbits = false; iV_GEMS_satbits=false;
		iC_ANum3Dslabs = false; iV_ANum3Dslabs=false;
		iC_invTime2__1 = false; iV_invTime2__1=false;
		iC_ATe = false; iV_ATe=false;
		iC_im_time = false; iV_im_time=false;
		iC_mfgByGE = false; iV_mfgByGE=false;
		iC_acquisitionMatrix = false; iV_acquisitionMatrix=false;
		iC_imageWidth = false; iV_imageWidth=false;
		iC_GEMS_user24n = false; iV_GEMS_user24n=false;
		iC_interleaves = false; iV_interleaves=false;
		iC_nb_mr_slops_10_17 = false; iV_nb_mr_slops_10_17=false;
		iC_rasWest = false; iV_rasWest=false;
		iC_nb_of_phases = false; iV_nb_of_phases=false;
		iC_lang = false; iV_lang=false;
		iC_ASe = false; iV_ASe=false;
		iC_GEMS_ctyp = false; iV_GEMS_ctyp=false;
		iC_seType = false; iV_seType=false;
		iC_p_bdate = false; iV_p_bdate=false;
		iC_pauseMinutes = false; iV_pauseMinutes=false;
		iC_MENCFactor = false; iV_MENCFactor=false;
		iC_GEMS_se_typ = false; iV_GEMS_se_typ=false;
		iC_num3dSlabs = false; iV_num3dSlabs=false;
		iC_roiResult3 = false; iV_roiResult3=false;
		iC_roiResult2 = false; iV_roiResult2=false;
		iC_roiResult1 = false; iV_roiResult1=false;
		iC_ASex = false; iV_ASex=false;
		iC_ARTTimer = false; iV_ARTTimer=false;
		iC_tmp_psd_annot = false; iV_tmp_psd_annot=false;
		iC_AEchoTrn = false; iV_AEchoTrn=false;
		iC_AAcqTime = false; iV_AAcqTime=false;
		iC_flt_rtia_timer = false; iV_flt_rtia_timer=false;
		iC_tagging = false; iV_tagging=false;
		iC_ihtagging = false; iV_ihtagging=false;
		iC_BEST_ScanTime = false; iV_BEST_ScanTime=false;
		iC_tmp_flip = false; iV_tmp_flip=false;
		iC_AStationName = false; iV_AStationName=false;
		iC_contrastAgent = false; iV_contrastAgent=false;
		iC_GEMS_frac_echo = false; iV_GEMS_frac_echo=false;
		iC_GEMS_projAngle = false; iV_GEMS_projAngle=false;
		iC_se_type = false; iV_se_type=false;
		iC_p_byear = false; iV_p_byear=false;
		iC_SecondaryCap = false; iV_SecondaryCap=false;
		iC_flipAngle = false; iV_flipAngle=false;
		iC_AScanSequence = false; iV_AScanSequence=false;
		iC_AScantime = false; iV_AScantime=false;
		iC_APrefixName = false; iV_APrefixName=false;
		iC_spacing = false; iV_spacing=false;
		iC_AInvTime = false; iV_AInvTime=false;
		iC_afv = false; iV_afv=false;
		iC_triggerDelay = false; iV_triggerDelay=false;
		iC_magStrength = false; iV_magStrength=false;
		iC_hospname = false; iV_hospname=false;
		iC_rasSouth = false; iV_rasSouth=false;
		iC_sctimeSec = false; iV_sctimeSec=false;
		iC_scIntMin = false; iV_scIntMin=false;
		iC_acqMatrix_3 = false; iV_acqMatrix_3=false;
		iC_GEMS_pseq = false; iV_GEMS_pseq=false;
		iC_birthDate = false; iV_birthDate=false;
		iC_Anpwfactor = false; iV_Anpwfactor=false;
		iC_acqMatrix_2 = false; iV_acqMatrix_2=false;
		iC_numAverage = false; iV_numAverage=false;
		iC_acq_date = false; iV_acq_date=false;
		iC_acqMatrix_1 = false; iV_acqMatrix_1=false;
		iC_rasEast = false; iV_rasEast=false;
		iC_acqMatrix_0 = false; iV_acqMatrix_0=false;
		iC_threshold = false; iV_threshold=false;
		iC_p_bmon = false; iV_p_bmon=false;
		iC_invTime = false; iV_invTime=false;
		iC_GEMS_se_pseq = false; iV_GEMS_se_pseq=false;
		iC_teStr = false; iV_teStr=false;
		iC_APP = false; iV_APP=false;
		iC_AFlipAngle = false; iV_AFlipAngle=false;
		iC_cl_ModelName = false; iV_cl_ModelName=false;
		iC_AProjectionAngles = false; iV_AProjectionAngles=false;
		iC_im_date = false; iV_im_date=false;
		iC_seSpecAcq = false; iV_seSpecAcq=false;
		iC_ACType = false; iV_ACType=false;
		iC_AMENCFactor = false; iV_AMENCFactor=false;
		iC_echoTime = false; iV_echoTime=false;
		iC_GEMS_x_axis_rot = false; iV_GEMS_x_axis_rot=false;
		iC_APA = false; iV_APA=false;
		iC_AGEMS_duration_of_label_or_control_pulse = false; iV_AGEMS_duration_of_label_or_control_pulse=false;
		iC_areDimsDefined = false; iV_areDimsDefined=false;
		iC_GEMS_mr_slops = false; iV_GEMS_mr_slops=false;
		iC_GEMS_user24 = false; iV_GEMS_user24=false;
		iC_TI2_1 = false; iV_TI2_1=false;
		iC_cType = false; iV_cType=false;
		iC_b_value = false; iV_b_value=false;
		iC_viewPerSeg = false; iV_viewPerSeg=false;
		iC_ABirthDate = false; iV_ABirthDate=false;
		iC_max_time = false; iV_max_time=false;
		iC_AThreshold = false; iV_AThreshold=false;
		iC_AVolume = false; iV_AVolume=false;
		iC_AWindowWidth = false; iV_AWindowWidth=false;
		iC_timerIntMin = false; iV_timerIntMin=false;
		iC_APatientsID = false; iV_APatientsID=false;
		iC_bandwidth = false; iV_bandwidth=false;
		iC_trStr = false; iV_trStr=false;
		iC_imageNum = false; iV_imageNum=false;
		iC_acqType = false; iV_acqType=false;
		iC_echo_trn_len = false; iV_echo_trn_len=false;
		iC_ASeSpecAcq = false; iV_ASeSpecAcq=false;
		iC_PimageType3 = false; iV_PimageType3=false;
		iC_PimageType2 = false; iV_PimageType2=false;
		iC_GEMS_supp_tech = false; iV_GEMS_supp_tech=false;
		iC_PimageType1 = false; iV_PimageType1=false;
		iC_PimageType0 = false; iV_PimageType0=false;
		iC_Pbndwth = false; iV_Pbndwth=false;
		iC_rasNorth = false; iV_rasNorth=false;
		iC_tmp_psdname = false; iV_tmp_psdname=false;
		iC_patage = false; iV_patage=false;
		iC_flt_magStrength_Tesla = false; iV_flt_magStrength_Tesla=false;
		iC_theHeartRate = false; iV_theHeartRate=false;
		iC_normalImage = false; iV_normalImage=false;
		iC_GEMS_npw_factor = false; iV_GEMS_npw_factor=false;
		iC_iopt3 = false; iV_iopt3=false;
		iC_iopt2 = false; iV_iopt2=false;
		iC_iopt1 = false; iV_iopt1=false;
		iC_GEMS_rtpoint = false; iV_GEMS_rtpoint=false;
		iC_AAcqDate = false; iV_AAcqDate=false;
		iC_se_time = false; iV_se_time=false;
		iC_cl_acqType = false; iV_cl_acqType=false;
		iC_GEMS_mr_slops_10_17 = false; iV_GEMS_mr_slops_10_17=false;
		iC_AShortPatientName = false; iV_AShortPatientName=false;
		iC_isFullGEMS = false; iV_isFullGEMS=false;
		iC_BEST_ScanDate = false; iV_BEST_ScanDate=false;
		iC_theScanOptions = false; iV_theScanOptions=false;
		iC_iim_time = false; iV_iim_time=false;
		iC_ArasW = false; iV_ArasW=false;
		iC_ABandwidth = false; iV_ABandwidth=false;
		iC_GEMS_interleaves = false; iV_GEMS_interleaves=false;
		iC_int_magStrength_Gauss = false; iV_int_magStrength_Gauss=false;
		iC_ArasS = false; iV_ArasS=false;
		iC_GEMS_venc = false; iV_GEMS_venc=false;
		iC_megIntValue = false; iV_megIntValue=false;
		iC_ArasN = false; iV_ArasN=false;
		iC_echotrn = false; iV_echotrn=false;
		iC_int_tr = false; iV_int_tr=false;
		iC_ArasE = false; iV_ArasE=false;
		iC_GEMS_z_axis_rot = false; iV_GEMS_z_axis_rot=false;
		iC_AMagTranOffset = false; iV_AMagTranOffset=false;
		iC_GEMS_viewsperseg = false; iV_GEMS_viewsperseg=false;
		iC_GEMS_rbpm = false; iV_GEMS_rbpm=false;
		iC_int_te = false; iV_int_te=false;
		iC_APsdAnnot = false; iV_APsdAnnot=false;
		iC_scanLocation = false; iV_scanLocation=false;
		iC_ex_verscre = false; iV_ex_verscre=false;
		iC_scanSeq = false; iV_scanSeq=false;
		iC_tiltAngle = false; iV_tiltAngle=false;
		iC_AHeartRate = false; iV_AHeartRate=false;
		iC_GEMS_rtia_timer = false; iV_GEMS_rtia_timer=false;
		iC_GEMS_filter_mode = false; iV_GEMS_filter_mode=false;
		iC_AInterleaves = false; iV_AInterleaves=false;
		iC_notCombImage = false; iV_notCombImage=false;
		iC_GEMS_overlaps = false; iV_GEMS_overlaps=false;
		iC_AContrast = false; iV_AContrast=false;
		iC_GEMS_scanVariant = false; iV_GEMS_scanVariant=false;
		iC_nb_mr_slops = false; iV_nb_mr_slops=false;
		iC_cardiacPhase = false; iV_cardiacPhase=false;
		iC_patname = false; iV_patname=false;
		iC_theTr = false; iV_theTr=false;
		iC_repetitionTime = false; iV_repetitionTime=false;
		iC_AWindowLevel = false; iV_AWindowLevel=false;
		iC_ASequenceVariant = false; iV_ASequenceVariant=false;
		iC_AprepPulse = false; iV_AprepPulse=false;
		iC_flt_concatSat = false; iV_flt_concatSat=false;
		iC_filtering = false; iV_filtering=false;
		iC_GEMS_OLD_dim_Y = false; iV_GEMS_OLD_dim_Y=false;
		iC_AEffR = false; iV_AEffR=false;
		iC_GEMS_OLD_dim_X = false; iV_GEMS_OLD_dim_X=false;
		iC_sequenceVariant = false; iV_sequenceVariant=false;
		iC_freq_Y = false; iV_freq_Y=false;
		iC_APrepPulse = false; iV_APrepPulse=false;
		iC_freq_X = false; iV_freq_X=false;
		iC_viewtype = false; iV_viewtype=false;
		iC_max_date = false; iV_max_date=false;
		iC_im_no = false; iV_im_no=false;
		iC_psdAnnot = false; iV_psdAnnot=false;
		iC_AIm = false; iV_AIm=false;
		iC_dfov = false; iV_dfov=false;
		iC_mr_flip = false; iV_mr_flip=false;
		iC_ideal_quant_flag = false; iV_ideal_quant_flag=false;
		iC_scanTime = false; iV_scanTime=false;
		iC_AAcquisitionMatrix = false; iV_AAcquisitionMatrix=false;
		iC_GEMS_imode = false; iV_GEMS_imode=false;
		iC_seDesc = false; iV_seDesc=false;
		iC_timerMinutes = false; iV_timerMinutes=false;
		iC_stretchDescription = false; iV_stretchDescription=false;
		iC_triggerTime = false; iV_triggerTime=false;
		iC_ex_no = false; iV_ex_no=false;
		iC_triggerTimeFloat = false; iV_triggerTimeFloat=false;
		iC_GEMS_usage_tag = false; iV_GEMS_usage_tag=false;
		iC_theTE = false; iV_theTE=false;
		iC_bandWidth = false; iV_bandWidth=false;
		iC_stationName = false; iV_stationName=false;
		iC_se_no = false; iV_se_no=false;
		iC_ASuffixName = false; iV_ASuffixName=false;
		iC_AccessionNumber = false; iV_AccessionNumber=false;
		iC_sequenceName = false; iV_sequenceName=false;
		iC_AImageCenter = false; iV_AImageCenter=false;
		iC_AFiltering = false; iV_AFiltering=false;
		iC_imageHeight = false; iV_imageHeight=false;
		iC_GEMS_locsperslab = false; iV_GEMS_locsperslab=false;
		iC_se_date = false; iV_se_date=false;
		iC_AEchoNum = false; iV_AEchoNum=false;
		iC_ABvalue = false; iV_ABvalue=false;
		iC_GEMS_flax = false; iV_GEMS_flax=false;
		iC_GEMS_thresh_max1 = false; iV_GEMS_thresh_max1=false;
		iC_ARampedDirection = false; iV_ARampedDirection=false;
		iC_iim_date = false; iV_iim_date=false;
		iC_rampedDirection = false; iV_rampedDirection=false;
		iC_inversionTime = false; iV_inversionTime=false;
		iC_se_desc = false; iV_se_desc=false;
		iC_GEMS_swappf = false; iV_GEMS_swappf=false;
		iC_ClipPatientName = false; iV_ClipPatientName=false;
		iC_imaged_nucleus = false; iV_imaged_nucleus=false;
		iC_isNotGEMS = false; iV_isNotGEMS=false;
		iC_patientName = false; iV_patientName=false;
		iC_sctimeStr = false; iV_sctimeStr=false;
		iC_renderStyle = false; iV_renderStyle=false;
		iC_GEMS_numecho = false; iV_GEMS_numecho=false;
		iC_cname = false; iV_cname=false;
		iC_imageNumber = false; iV_imageNumber=false;
		iC_GEMS_rcvrtype = false; iV_GEMS_rcvrtype=false;
		iC_ARcvrType = false; iV_ARcvrType=false;
		iC_AScanOptions = false; iV_AScanOptions=false;
		iC_AI18MonthOfBirth = false; iV_AI18MonthOfBirth=false;
		iC_Aimaged_nucleus = false; iV_Aimaged_nucleus=false;
		iC_AAverage = false; iV_AAverage=false;
		iC_pauseSec = false; iV_pauseSec=false;
		iC_ihtagspc = false; iV_ihtagspc=false;
		iC_AAge = false; iV_AAge=false;
		iC_sop_class_uid = false; iV_sop_class_uid=false;
		iC_AScanLocation = false; iV_AScanLocation=false;
		iC_ModelName = false; iV_ModelName=false;
		iC_GEMS_var_echo = false; iV_GEMS_var_echo=false;
		iC_GEMS_assetType = false; iV_GEMS_assetType=false;
		iC_imagecenter = false; iV_imagecenter=false;
		iC_AEx = false; iV_AEx=false;
		iC_windowWidth = false; iV_windowWidth=false;
		iC_bolusChasing = false; iV_bolusChasing=false;
		iC_int_num_diff_dirs = false; iV_int_num_diff_dirs=false;
		iC_ise_time = false; iV_ise_time=false;
		iC_tmp_cname = false; iV_tmp_cname=false;
		iC_GEMS_offsetfreq = false; iV_GEMS_offsetfreq=false;
		iC_pauseTime = false; iV_pauseTime=false;
		iC_GEMS_iopt = false; iV_GEMS_iopt=false;
		iC_cl_stationName = false; iV_cl_stationName=false;
		iC_GEMS_vas_collapse = false; iV_GEMS_vas_collapse=false;
		iC_nominal_interval = false; iV_nominal_interval=false;
		iC_combImage = false; iV_combImage=false;
		iC_thickness = false; iV_thickness=false;
		iC_numAveragesFloat = false; iV_numAveragesFloat=false;
		iC_annot_tdel = false; iV_annot_tdel=false;
		iC_GEMS_fphase = false; iV_GEMS_fphase=false;
		iC_contrast_route = false; iV_contrast_route=false;
		iC_int_cphase = false; iV_int_cphase=false;
		iC_AFlow = false; iV_AFlow=false;
		iC_ramped_direction = false; iV_ramped_direction=false;
		iC_hrtrate = false; iV_hrtrate=false;
		iC_GEMS_effechospace = false; iV_GEMS_effechospace=false;
		iC_sctimeMinutes = false; iV_sctimeMinutes=false;
		iC_megData = false; iV_megData=false;
		iC_GEMS_duration_of_label_or_control_pulse = false; iV_GEMS_duration_of_label_or_control_pulse=false;
		iC_AMiddleName = false; iV_AMiddleName=false;
		iC_notMfgByGE = false; iV_notMfgByGE=false;
		iC_users_mr_23 = false; iV_users_mr_23=false;
		iC_cphase = false; iV_cphase=false;
		iC_ALongPatientName = false; iV_ALongPatientName=false;
		iC_GEMS_psdname = false; iV_GEMS_psdname=false;
		iC_diffdir = false; iV_diffdir=false;
		iC_AThickness = false; iV_AThickness=false;
		iC_ASequenceName = false; iV_ASequenceName=false;
		iC_max_im_se_time = false; iV_max_im_se_time=false;
		iC_imgs_in_acq = false; iV_imgs_in_acq=false;
		iC_Vimaged_nucleus = false; iV_Vimaged_nucleus=false;
		iC_gradShimValues = false; iV_gradShimValues=false;
		iC_flt_ti2 = false; iV_flt_ti2=false;
		iC_tmp_flip_int = false; iV_tmp_flip_int=false;
		iC_echonum = false; iV_echonum=false;
		iC_Pimode = false; iV_Pimode=false;
		iC_freq_dir = false; iV_freq_dir=false;
		iC_max_im_se_ex_time = false; iV_max_im_se_ex_time=false;
		iC_currentOrientation = false; iV_currentOrientation=false;
		iC_numAverages = false; iV_numAverages=false;
		iC_ex_time = false; iV_ex_time=false;
		iC_echoNumber = false; iV_echoNumber=false;
		iC_acqMatrix__3 = false; iV_acqMatrix__3=false;
		iC_acqMatrix__2 = false; iV_acqMatrix__2=false;
		iC_acqMatrix__1 = false; iV_acqMatrix__1=false;
		iC_acqMatrix__0 = false; iV_acqMatrix__0=false;
		iC_acqMatrix = false; iV_acqMatrix=false;
		iC_windowLevel = false; iV_windowLevel=false;
		iC_APausetime = false; iV_APausetime=false;
		iC_ATagging = false; iV_ATagging=false;
		iC_ANumAverage = false; iV_ANumAverage=false;
		iC_patsex = false; iV_patsex=false;
		iC_GEMS_y_axis_rot = false; iV_GEMS_y_axis_rot=false;
		iC_current_phase = false; iV_current_phase=false;
		iC_GEMS_numslabs = false; iV_GEMS_numslabs=false;
		iC_AFreqDir = false; iV_AFreqDir=false;
		iC_Pfrac_echo = false; iV_Pfrac_echo=false;
		iC_ASeDesc = false; iV_ASeDesc=false;
		iC_imode = false; iV_imode=false;
		iC_ise_date = false; iV_ise_date=false;
		iC_GEMS_cphasenum = false; iV_GEMS_cphasenum=false;
		iC_BEST_dim_Y = false; iV_BEST_dim_Y=false;
		iC_BEST_dim_X = false; iV_BEST_dim_X=false;
		iC_ABolusChasing = false; iV_ABolusChasing=false;
		iC_nb_dicomImageType = false; iV_nb_dicomImageType=false;
		iC_ASpacing = false; iV_ASpacing=false;
		iC_contrast_agent = false; iV_contrast_agent=false;
		iC_echoNum = false; iV_echoNum=false;
		iC_tiStr = false; iV_tiStr=false;
		iC_GEMS_sctime = false; iV_GEMS_sctime=false;
		iC_theSequenceName = false; iV_theSequenceName=false;
		iC_ATimer = false; iV_ATimer=false;
		iC_AViewPerSeg = false; iV_AViewPerSeg=false;
		iC_isProbeQ_Annot = false; iV_isProbeQ_Annot=false;
		iC_magtran_offset = false; iV_magtran_offset=false;
		iC_AManufacturer = false; iV_AManufacturer=false;
		iC_dicomImageType = false; iV_dicomImageType=false;
		iC_GEMS_prodid = false; iV_GEMS_prodid=false;
		iC_AtiltAverage = false; iV_AtiltAverage=false;
		iC_AAccessionNumber = false; iV_AAccessionNumber=false;
		iC_ADfov = false; iV_ADfov=false;
		iC_timerSec = false; iV_timerSec=false;
		iC_GEMS_spectro_quantitations = false; iV_GEMS_spectro_quantitations=false;
		iC_asset_type6 = false; iV_asset_type6=false;
		iC_tmp_imode = false; iV_tmp_imode=false;
		iC_cl_se_desc = false; iV_cl_se_desc=false;
		iC_sw_version = false; iV_sw_version=false;
		iC_megDataValue = false; iV_megDataValue=false;
		iC_modelName = false; iV_modelName=false;
		iC_isB_valueDefined = false; iV_isB_valueDefined=false;
		iC_ARapidFrame = false; iV_ARapidFrame=false;
		iC_volume = false; iV_volume=false;
		iC_timedateFormat = false; iV_timedateFormat=false;
		iC_GEMS_thresh_min1 = false; iV_GEMS_thresh_min1=false;
		iC_APatientName = false; iV_APatientName=false;
		iC_AFamilyName = false; iV_AFamilyName=false;
		iC_max_im_se_date = false; iV_max_im_se_date=false;
		iC_flt_tr = false; iV_flt_tr=false;
		iC_ARenderStyle = false; iV_ARenderStyle=false;
		iC_GEMS_diff_dir = false; iV_GEMS_diff_dir=false;
		iC_priv_rtpoint = false; iV_priv_rtpoint=false;
		iC_nex = false; iV_nex=false;
		iC_GEMS_users_mr__23 = false; iV_GEMS_users_mr__23=false;
		iC_scanSequence = false; iV_scanSequence=false;
		iC_GEMS_users_mr = false; iV_GEMS_users_mr=false;
		iC_pauseIntMin = false; iV_pauseIntMin=false;
		iC_flt_ti = false; iV_flt_ti=false;
		iC_scanOptions = false; iV_scanOptions=false;
		iC_AGivenName = false; iV_AGivenName=false;
		iC_AShortPatID = false; iV_AShortPatID=false;
		iC_flt_te = false; iV_flt_te=false;
		iC_tmp_flipDefined = false; iV_tmp_flipDefined=false;
		iC_GEMS_slquant = false; iV_GEMS_slquant=false;
		iC_AModelName = false; iV_AModelName=false;
		iC_GEMS_nex = false; iV_GEMS_nex=false;
		iC_seqNameOverride = false; iV_seqNameOverride=false;
		iC_pauseStr = false; iV_pauseStr=false;
		iC_patid = false; iV_patid=false;
		iC_max_im_se_ex_date = false; iV_max_im_se_ex_date=false;
		iC_contrastRoute = false; iV_contrastRoute=false;
		iC_rcvrType = false; iV_rcvrType=false;
		iC_AViewType = false; iV_AViewType=false;
		iC_ex_date = false; iV_ex_date=false;
		iC_Manufacturer = false; iV_Manufacturer=false;
		iC_tmp_vmode = false; iV_tmp_vmode=false;
		iC_ACPhase = false; iV_ACPhase=false;
		iC_flt_projAngle = false; iV_flt_projAngle=false;
		iC_iex_date = false; iV_iex_date=false;
		iC_GEMR_Average = false; iV_GEMR_Average=false;
		iC_ARoiResult3 = false; iV_ARoiResult3=false;
	}
	/*
	 * (non-Javadoc)
	 * @see com.ge.med.StdAnno.ApStyle#setRTVar(java.lang.String, java.lang.String)
	 */
	@Override
	public void setRTVar(String varName, String v) {
		// Both setRTVar overloads only forward to ApStyle. Runtime variables set on this style
		// therefore behave exactly as they do in the base class.
		super.setRTVar(varName,v);
	}
	@Override
	public void setRTVar(String varName, int v) {
		super.setRTVar(varName,v);
	}
	@Override
	public int getNumberOfLocations() {
		// Returns the shared static count, so every instance gives the same answer.
		return nbLocations;
	}
	@Override
	public String getTooltip(int language, int key) {
		// Returns null, not an exception, for a language or key outside the table. The key is
		// checked against the row for the requested language, so rows may differ in length. For
		// example, with two language rows, language 2 gives null; if row 0 holds 5 entries, key 5
		// gives null while key 4 gives the last one. A null stored inside the table also comes
		// back as null, so a caller cannot tell a stored null from an out-of-range request.
		if (language<0 || language>=descriptions.length || 
				key<0 || key>=descriptions[language].length) return null;
		// The table is indexed as [language][key]. The first index picks the language row, and the
		// second picks the entry within that row.
		return descriptions[language][key];
	}	

// Holds fields of MR3DApStyle and its build method, which reads DICOM values
// and derives the annotation strings.
	
	/**
	 * build derives every annotation string in one pass. Each block runs only while its iC_ flag
	 * is false. It then sets that flag and clears the iC_ flags of the values computed from it, so
	 * those recompute further down in the same call. A block must stay below every block whose
	 * result it reads, or it keeps a stale value. DICOM elements are re-read on every call, but a
	 * value already marked computed is not refreshed from them unless its flag is cleared.
	 */
	@Override
	public void build(ApStyle overrider) {
		// (0008,0016) SOP Class UID
			ApDicomElement DEsop_class_uid=valueAccessor.getValue(0x8, 0x16, 0, ApDicomAccessor.ApdString);
			// The last getValue argument picks the typed result read afterwards: 0 for apdInteger,
			// 1 for apdFloat, 2 for apdString. The third argument is the value index within a
			// multi-valued element, as in the Acquisition Matrix reads at indices 0 to 3. isValued
			// goes into the matching iV_ flag.
			sop_class_uid = DEsop_class_uid.apdString; iV_sop_class_uid = DEsop_class_uid.isValued;
		if (!iC_SecondaryCap) 
			{
				 // Compares against the DICOM Secondary Capture SOP class UID; an absent UID
				 // counts as not secondary capture.
				 SecondaryCap = iV_sop_class_uid ? (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7")) : false;
				iC_SecondaryCap=true;
				iC_ABvalue=false;
				iC_ACPhase=false;
				iC_normalImage=false;
				iC_AHeartRate=false;
				iC_ARTTimer=false;
				iC_seType=false;
				iC_AFlow=false;
				iC_ATt=false;
				iC_AtiltAverage=false;
			}
		// (0043,1093) GE_SPECTRO_QUANTITATIONS
			ApDicomElement DEGEMS_spectro_quantitations=valueAccessor.getValue(0x43, 0x1093, 0, ApDicomAccessor.ApdString);
			GEMS_spectro_quantitations = DEGEMS_spectro_quantitations.apdString; iV_GEMS_spectro_quantitations = DEGEMS_spectro_quantitations.isValued;
		// (0043,1035) GE_USAGE_TAG
			ApDicomElement DEGEMS_usage_tag=valueAccessor.getValue(0x43, 0x1035, 0, ApDicomAccessor.ApdInteger);
			GEMS_usage_tag = DEGEMS_usage_tag.apdInteger; iV_GEMS_usage_tag = DEGEMS_usage_tag.isValued;

		// (0018,1020) Software Versions
			ApDicomElement DEsw_version=valueAccessor.getValue(0x18, 0x1020, 0, ApDicomAccessor.ApdString);
			sw_version = DEsw_version.apdString; iV_sw_version = DEsw_version.isValued;
			
		// (0008,0070) Manufacturer
			ApDicomElement DEManufacturer=valueAccessor.getValue(0x8, 0x70, 0, ApDicomAccessor.ApdString);
			Manufacturer = DEManufacturer.apdString; iV_Manufacturer = DEManufacturer.isValued;
		if (!iC_mfgByGE) 
			{
				 // This is an exact match on the cleaned manufacturer. notMfgByGE at 628 tests
				 // only the first two characters, so a manufacturer that shares that prefix but
				 // differs in full leaves both flags false.
				 mfgByGE = iV_Manufacturer ? (clean(Manufacturer).equals("GE MEDICAL SYSTEMS")) : false;
				iC_mfgByGE=true;
				iC_AStationName=false;
				iC_flt_magStrength_Tesla=false;
				iC_int_magStrength_Gauss=false;
				iC_ex_verscre=false;
				iC_isFullGEMS=false;
				iC_tmp_vmode=false;
				iC_isNotGEMS=false;
				iC_AModelName=false;
			}
		if (!iC_ex_verscre) 
			{
				 // Major version from the first field of Software Versions, kept only when
				 // mfgByGE. Otherwise it is 0, so every later ex_verscre comparison takes its
				 // lowest-version branch.
				 ex_verscre = (mfgByGE && iV_sw_version ? toInt(split(sw_version, 0)) : 0);
				iC_ex_verscre=true;
				iC_cType=false;
				iC_int_magStrength_Gauss=false;
				iC_isProbeQ_Annot=false;
				iC_int_num_diff_dirs=false;
				iC_iopt2=false;
				iC_filtering=false;
			}
		if (!iC_isProbeQ_Annot) 
			{
				 // Below version 14, probe quantitation is signalled by GE_USAGE_TAG equal to 1;
				 // from 14 on, by the mere presence of the spectro quantitations element.
				 isProbeQ_Annot = (ex_verscre < 14 ? iV_GEMS_usage_tag && GEMS_usage_tag == 1 : iV_GEMS_spectro_quantitations);
				iC_isProbeQ_Annot=true;
				iC_ATt=false;
				iC_AHeartRate=false;
				iC_normalImage=false;
				iC_ACPhase=false;
				iC_AtiltAverage=false;
			}
		if (!iC_normalImage) 
			{
				 // False for probe quantitation and secondary capture images; most A-prefixed
				 // outputs below are blanked when this is false.
				 normalImage = (!isProbeQ_Annot && !SecondaryCap);
				iC_normalImage=true;
				iC_APausetime=false;
				iC_ASeDesc=false;
				iC_APsdAnnot=false;
				iC_ACType=false;
				iC_AEchoNum=false;
				iC_ABandwidth=false;
				iC_ARapidFrame=false;
				iC_AScanOptions=false;
				iC_AScantime=false;
				iC_AprepPulse=false;
				iC_ABolusChasing=false;
				iC_ANumAverage=false;
				iC_ATagging=false;
				iC_ArasW=false;
				iC_AEchoTrn=false;
				iC_AScanLocation=false;
				iC_ArasS=false;
				iC_AInterleaves=false;
				iC_ArasN=false;
				iC_AInvTime=false;
				iC_ASequenceName=false;
				iC_AFreqDir=false;
				iC_ArasE=false;
				iC_ARampedDirection=false;
				iC_AAcquisitionMatrix=false;
				iC_AProjectionAngles=false;
				iC_ANum3Dslabs=false;
				iC_AFiltering=false;
				iC_AMagTranOffset=false;
				iC_ASeSpecAcq=false;
				iC_ATr=false;
				iC_AThreshold=false;
				iC_ARoiResult3=false;
				iC_ARcvrType=false;
				iC_AScanSequence=false;
				iC_ARoiResult2=false;
				iC_ARoiResult1=false;
				iC_AViewPerSeg=false;
				iC_AFlipAngle=false;
				iC_ATe=false;
				iC_ASequenceVariant=false;
			}
		if (!iC_ArasE) 
			{
				 ArasE = normalImage ? rasEast : "";
				iC_ArasE=true;
				setSegStringAt(0,0,0,ArasE);
			}
		// (0008,0080) Institution Name
			ApDicomElement DEhospname=valueAccessor.getValue(0x8, 0x80, 0, ApDicomAccessor.ApdString);
			hospname = DEhospname.apdString; iV_hospname = DEhospname.isValued;
		if (!iC_AHospName) 
			{
				 AHospName = iV_hospname ? (clean(hospname)) : "";
				iC_AHospName=true;
				setSegStringAt(1,0,0,AHospName);
			}
		// (0008,0050) Accession Number
			ApDicomElement DEAccessionNumber=valueAccessor.getValue(0x8, 0x50, 0, ApDicomAccessor.ApdString);
			AccessionNumber = DEAccessionNumber.apdString; iV_AccessionNumber = DEAccessionNumber.isValued;
		if (!iC_AAccessionNumber) 
			{
				 // An accession number that is blank after clean() prints nothing rather than a
				 // bare label.
				 AAccessionNumber = iV_AccessionNumber && !(clean(AccessionNumber).equals("")) ? "Acc Num:" + clean(AccessionNumber) : "";
				iC_AAccessionNumber=true;
				setSegStringAt(1,1,0,AAccessionNumber);
			}
		// (0010,0010) Patient's Name
			ApDicomElement DEpatname=valueAccessor.getValue(0x10, 0x10, 0, ApDicomAccessor.ApdString);
			patname = DEpatname.apdString; iV_patname = DEpatname.isValued;
		if (!iC_patientName) 
			{
				 patientName = iV_patname ? (clean(patname)) : "";
				iC_patientName=true;
				iC_AGivenName=false;
				iC_APrefixName=false;
				iC_ASuffixName=false;
				iC_AFamilyName=false;
				iC_ALongPatientName=false;
				iC_AMiddleName=false;
			}
		if (!iC_AFamilyName) 
			{
				 // Person name components split on "^": 0 family, 1 given, 2 middle, 3 prefix, 4
				 // suffix.
				 AFamilyName = split(patientName,"^",0);
				iC_AFamilyName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_ASuffixName) 
			{
				 ASuffixName = split(patientName,"^",4);
				iC_ASuffixName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_APrefixName) 
			{
				 APrefixName = split(patientName,"^",3);
				iC_APrefixName=true;
				iC_ALongPatientName=false;
			}
		// (0020,0010) Study ID
			ApDicomElement DEex_no=valueAccessor.getValue(0x20, 0x10, 0, ApDicomAccessor.ApdString);
			// Read before ALongPatientName, which uses it for patients with no name.
			ex_no = DEex_no.apdString; iV_ex_no = DEex_no.isValued;
		if (!iC_AGivenName) 
			{
				 AGivenName = split(patientName,"^",1);
				iC_AGivenName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_AMiddleName) 
			{
				 AMiddleName = split(patientName,"^",2);
				iC_AMiddleName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_ALongPatientName) 
			{
				 // A blank name becomes "no_name_" plus the Study ID. Otherwise "DOE^JOHN^^DR"
				 // gives "DOE, JOHN DR": the comma follows the family name only when another part
				 // is non-blank.
				 ALongPatientName = isBlank(patientName) ? "no_name_" + 
				((iV_ex_no ? ex_no : "")) : 
				(((isBlank(AFamilyName) ? "" : ( 
				AFamilyName+( 
				isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName) ? "" : "," 
				) 
				)) + 
				(isBlank(AGivenName) ? "" : (" "+AGivenName)) + 
				(isBlank(AMiddleName) ? "" : (" "+AMiddleName))) + 
				(isBlank(APrefixName) ? "" : (" "+APrefixName))) + 
				(isBlank(ASuffixName) ? "" : (" "+ASuffixName)) ;
				iC_ALongPatientName=true;
				iC_APatientName=false;
			}
		if (!iC_APatientName) 
			{
				 // Clipped only when longer than ClipPatientName + 1. With ClipPatientName 10, an
				 // 11-character name stays whole and a 12-character one becomes its first 10
				 // characters plus "*".
				 APatientName = ( strlen(ALongPatientName) > ClipPatientName + 1) ? midstr(ALongPatientName,0,ClipPatientName)+"*" : ALongPatientName ;
				iC_APatientName=true;
				iC_AShortPatientName=false;
			}
		if (!iC_AShortPatientName) 
			{
				 AShortPatientName = APatientName;
				iC_AShortPatientName=true;
				setSegStringAt(1,2,0,AShortPatientName);
			}
		// (0010,0040) Patient's Sex
			ApDicomElement DEpatsex=valueAccessor.getValue(0x10, 0x40, 0, ApDicomAccessor.ApdString);
			patsex = DEpatsex.apdString; iV_patsex = DEpatsex.isValued;
		if (!iC_ASex) 
			{
				 ASex = iV_patsex ? (clean(patsex)+" ") : "";
				iC_ASex=true;
				setSegStringAt(1,3,0,ASex);
			}
		// (0010,1010) Patient's Age
			ApDicomElement DEpatage=valueAccessor.getValue(0x10, 0x1010, 0, ApDicomAccessor.ApdString);
			patage = DEpatage.apdString; iV_patage = DEpatage.isValued;
		if (!iC_AAge) 
			{
				 // "045Y" becomes "45Y ": toInt drops the leading zeros and the unit letter is
				 // kept. "000Y" and blank ages print nothing.
				 AAge = (iV_patage && !(clean(patage).equals("")) && !(clean(patage).equals("000Y")) ? ((toInt(midstr(clean(patage),0,3)) + midstr(clean(patage),3,4)) + " ") : "");
				iC_AAge=true;
				setSegStringAt(1,3,1,AAge);
			}
		// (0010,0020) Patient ID
			ApDicomElement DEpatid=valueAccessor.getValue(0x10, 0x20, 0, ApDicomAccessor.ApdString);
			patid = DEpatid.apdString; iV_patid = DEpatid.isValued;
		if (!iC_APatientsID) 
			{
				 APatientsID = iV_patid ? (clean(patid)) : "";
				iC_APatientsID=true;
				iC_AShortPatID=false;
			}
		if (!iC_AShortPatID) 
			{
				 // Cut to 12 characters with no truncation marker.
				 AShortPatID = ( strlen(APatientsID) > 12) ? midstr(APatientsID,0,12) : APatientsID ;
				iC_AShortPatID=true;
				setSegStringAt(1,3,2,AShortPatID);
			}
		// (0010,0030) Patient's Birth Date
			ApDicomElement DEbirthDate=valueAccessor.getValue(0x10, 0x30, 0, ApDicomAccessor.ApdString);
			birthDate = DEbirthDate.apdString; iV_birthDate = DEbirthDate.isValued;
		if (!iC_p_bdate) 
			{
				 // Birth date is YYYYMMDD. The day is characters 6 to 7, kept as text so a leading
				 // zero stays; the month is 4 to 5 as an int, and the year is 0 to 3.
				 p_bdate = !(isBlank(birthDate)) ? midstr(birthDate,6,2) : "";
				iC_p_bdate=true;
				iC_ABirthDate=false;
			}
		if (!iC_p_bmon) 
			{
				 p_bmon = !(isBlank(birthDate)) ? toInt(midstr(birthDate,4,2)) : 0;
				iC_p_bmon=true;
				iC_AI18MonthOfBirth=false;
			}
		if (!iC_AI18MonthOfBirth) 
			{
				 // A month outside 1 to 12, including 0 for a blank date, yields an empty name.
				 AI18MonthOfBirth = (
				p_bmon == 1 ? I18n_month1.getValue(lang) :
				p_bmon == 2 ? I18n_month2.getValue(lang) :
				p_bmon == 3 ? I18n_month3.getValue(lang) :
				p_bmon == 4 ? I18n_month4.getValue(lang) :
				p_bmon == 5 ? I18n_month5.getValue(lang) :
				p_bmon == 6 ? I18n_month6.getValue(lang) :
				p_bmon == 7 ? I18n_month7.getValue(lang) :
				p_bmon == 8 ? I18n_month8.getValue(lang) :
				p_bmon == 9 ? I18n_month9.getValue(lang) :
				p_bmon == 10 ? I18n_month10.getValue(lang) :
				p_bmon == 11 ? I18n_month11.getValue(lang) :
				p_bmon == 12 ? I18n_month12.getValue(lang) :
				"");
				iC_AI18MonthOfBirth=true;
				iC_ABirthDate=false;
			}
		if (!iC_p_byear) 
			{
				 p_byear = !(isBlank(birthDate)) ? toInt(midstr(birthDate,0,4)) : 0;
				iC_p_byear=true;
				iC_ABirthDate=false;
			}
		if (!iC_ABirthDate) 
			{
				 // timedateFormat "1" or "4" orders month, day, year; "2" or "5" orders day,
				 // month, year; anything else orders year, month, day.
				 ABirthDate = iV_birthDate && !isBlank(birthDate) ? "DOB:" + ((
				timedateFormat.equals("1") || timedateFormat.equals("4") ? ( 
				" "+AI18MonthOfBirth + 
				" "+p_bdate + 
				" "+p_byear 
				) :
				timedateFormat.equals("2") || timedateFormat.equals("5") ? ( 
				" "+p_bdate+ 
				" "+ 
				AI18MonthOfBirth + 
				" "+p_byear 
				) : ( 
				" "+p_byear + 
				" "+ 
				AI18MonthOfBirth + 
				" "+p_bdate 
				) 
				)) : "";
				iC_ABirthDate=true;
				setSegStringAt(1,4,0,ABirthDate);
			}
		// (0008,0031) Series Time
			ApDicomElement DEse_time=valueAccessor.getValue(0x8, 0x31, 0, ApDicomAccessor.ApdInteger);
			// Dates and times are read as integers, so the comparisons below are plain numeric
			// ones.
			se_time = DEse_time.apdInteger; iV_se_time = DEse_time.isValued;
		if (!iC_ise_time) 
			{
				 ise_time = iV_se_time ? se_time : 0;
				iC_ise_time=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		// (0008,0021) Series Date
			ApDicomElement DEse_date=valueAccessor.getValue(0x8, 0x21, 0, ApDicomAccessor.ApdInteger);
			se_date = DEse_date.apdInteger; iV_se_date = DEse_date.isValued;
		if (!iC_ise_date) 
			{
				 ise_date = iV_se_date ? se_date : 0;
				iC_ise_date=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		// (0008,0023) Image Date
			ApDicomElement DEim_date=valueAccessor.getValue(0x8, 0x23, 0, ApDicomAccessor.ApdInteger);
			im_date = DEim_date.apdInteger; iV_im_date = DEim_date.isValued;
		if (!iC_iim_date) 
			{
				 iim_date = iV_im_date ? im_date : 0;
				iC_iim_date=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		// (0008,0033) Image Time
			ApDicomElement DEim_time=valueAccessor.getValue(0x8, 0x33, 0, ApDicomAccessor.ApdInteger);
			im_time = DEim_time.apdInteger; iV_im_time = DEim_time.isValued;
		if (!iC_iim_time) 
			{
				 iim_time = iV_im_time ? im_time : 0;
				iC_iim_time=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		if (!iC_max_im_se_time) 
			{
				 // The image date and time win only when both exceed the series values; otherwise
				 // both come from the series. max_im_se_date and max_im_se_time therefore always
				 // come from the same pair, and the condition at 528 must stay identical to this
				 // one.
				 max_im_se_time = iim_date > ise_date &&  iim_time > ise_time ? iim_time : ise_time;
				iC_max_im_se_time=true;
				iC_max_im_se_ex_time=false;
				iC_max_im_se_ex_date=false;
			}
		if (!iC_max_im_se_date) 
			{
				 max_im_se_date = iim_date > ise_date &&  iim_time > ise_time ? iim_date : ise_date;
				iC_max_im_se_date=true;
				iC_max_im_se_ex_time=false;
				iC_max_im_se_ex_date=false;
			}
		// (0008,0030) Study Time
			ApDicomElement DEex_time=valueAccessor.getValue(0x8, 0x30, 0, ApDicomAccessor.ApdInteger);
			ex_time = DEex_time.apdInteger; iV_ex_time = DEex_time.isValued;
		// (0008,0020) Study Date
			ApDicomElement DEex_date=valueAccessor.getValue(0x8, 0x20, 0, ApDicomAccessor.ApdInteger);
			ex_date = DEex_date.apdInteger; iV_ex_date = DEex_date.isValued;
		if (!iC_iex_date) 
			{
				 iex_date = iV_ex_date ? ex_date : 0;
				iC_iex_date=true;
				iC_max_im_se_ex_time=false;
				iC_max_im_se_ex_date=false;
			}
		if (!iC_max_im_se_ex_date) 
			{
				 // The same pairing applies against the study date and time, so 548 and 580 share
				 // one condition and must change together.
				 max_im_se_ex_date = max_im_se_date > iex_date &&  max_im_se_time > ex_time ? max_im_se_date : iex_date;
				iC_max_im_se_ex_date=true;
				iC_max_date=false;
			}
		if (!iC_max_date) 
			{
				 max_date = max_im_se_ex_date;
				iC_max_date=true;
				iC_BEST_ScanDate=false;
			}
		// (0008,0022) Acquisition Date
			ApDicomElement DEacq_date=valueAccessor.getValue(0x8, 0x22, 0, ApDicomAccessor.ApdInteger);
			acq_date = DEacq_date.apdInteger; iV_acq_date = DEacq_date.isValued;
		if (!iC_BEST_ScanDate) 
			{
				 // Acquisition Date is used only when it is after 19700101 as an integer;
				 // otherwise the study/series/image date is used. BEST_ScanTime at 595 tests
				 // acq_date the same way, so the time always comes from the same source as the
				 // date.
				 BEST_ScanDate = acq_date > 19700101 ? acq_date : max_date;
				iC_BEST_ScanDate=true;
				iC_AAcqDate=false;
				iC_AAcqTime=false;
			}
		if (!iC_AAcqDate) 
			{
				 // Empty when the chosen date is not after 19700101.
				 AAcqDate = (BEST_ScanDate > 19700101 ? ((
				timedateFormat.equals("1") || timedateFormat.equals("4") ? dateFormat("MMM dd yyyy",BEST_ScanDate) :
				timedateFormat.equals("2") || timedateFormat.equals("5") ? dateFormat("dd MMM yyyy",BEST_ScanDate) : 
				dateFormat("yyyy MMM dd",BEST_ScanDate)  
				)) : "");
				iC_AAcqDate=true;
				setSegStringAt(1,5,0,AAcqDate);
			}
		if (!iC_max_im_se_ex_time) 
			{
				 max_im_se_ex_time = max_im_se_date > iex_date &&  max_im_se_time > ex_time ? max_im_se_time : ex_time;
				iC_max_im_se_ex_time=true;
				iC_max_time=false;
			}
		if (!iC_max_time) 
			{
				 max_time = max_im_se_ex_time;
				iC_max_time=true;
				iC_BEST_ScanTime=false;
			}
		// (0008,0032) Acquisition Time
			ApDicomElement DEacq_time=valueAccessor.getValue(0x8, 0x32, 0, ApDicomAccessor.ApdInteger);
			acq_time = DEacq_time.apdInteger; iV_acq_time = DEacq_time.isValued;
		if (!iC_BEST_ScanTime) 
			{
				 BEST_ScanTime = acq_date > 19700101 ? acq_time : max_time;
				iC_BEST_ScanTime=true;
				iC_AAcqTime=false;
			}
		if (!iC_AAcqTime) 
			{
				 // Gated on BEST_ScanDate > 0, not on the 19700101 test, so the time can print
				 // while the date line is empty. Formats "1", "2" and "3" use the first pattern.
				 AAcqTime = BEST_ScanDate > 0 ? ((
				timedateFormat.equals("1") || timedateFormat.equals("2") || timedateFormat.equals("3") ? timeFormat("hh:mm:ss aa",BEST_ScanTime) :
				timeFormat("HH:mm:ss",BEST_ScanTime)
				)) : "";
				iC_AAcqTime=true;
				setSegStringAt(1,6,0,AAcqTime);
			}
		if (!iC_ArasN) 
			{
				 ArasN = normalImage ? rasNorth : "";
				iC_ArasN=true;
				setSegStringAt(2,0,0,ArasN);
			}
		if (!iC_AViewType) 
			{
				 AViewType = viewtype + " ";
				iC_AViewType=true;
				setSegStringAt(3,0,0,AViewType);
			}
		if (!iC_AVolume) 
			{
				 AVolume = volume;
				iC_AVolume=true;
				setSegStringAt(3,0,1,AVolume);
			}
		if (!iC_notMfgByGE) 
			{
				 // A blank manufacturer also counts as not mfgByGE.
				 notMfgByGE = isBlank(Manufacturer) || !(midstr(clean(Manufacturer),0,2).equals("GE"));
				iC_notMfgByGE=true;
				iC_AManufacturer=false;
			}
		if (!iC_AManufacturer) 
			{
				 AManufacturer = notMfgByGE ? (iV_Manufacturer ? clean(Manufacturer)+" " : "") : "";
				iC_AManufacturer=true;
				setSegStringAt(3,1,0,AManufacturer);
			}
		// (0018,0087) Magnetic Field Strength
			ApDicomElement DEmagStrength=valueAccessor.getValue(0x18, 0x87, 0, ApDicomAccessor.ApdString);
			magStrength = DEmagStrength.apdString; iV_magStrength = DEmagStrength.isValued;
		if (!iC_flt_magStrength_Tesla) 
			{
				 // When mfgByGE, values above 175 are taken as gauss and divided by 10000, so
				 // 15000 gives 1.5. Smaller values, and all values from other manufacturers, are
				 // read as tesla.
				 flt_magStrength_Tesla = mfgByGE ? ( toFloat(magStrength) > 175 ? toFloat(magStrength) / 10000.0 : toFloat(magStrength) ) : toFloat(magStrength);
				iC_flt_magStrength_Tesla=true;
				iC_AModelName=false;
			}
		// (0008,1090) Manufacturer's Model Name
			ApDicomElement DEModelName=valueAccessor.getValue(0x8, 0x1090, 0, ApDicomAccessor.ApdString);
			ModelName = DEModelName.apdString; iV_ModelName = DEModelName.isValued;
		if (!iC_cl_ModelName) 
			{
				 cl_ModelName = clean(ModelName);
				iC_cl_ModelName=true;
				iC_modelName=false;
			}
		if (!iC_modelName) 
			{
				 // The two model codes are mapped to display names; other names pass through
				 // cleaned. An absent element gives empty.
				 modelName = iV_ModelName ? ( 
				cl_ModelName.equals("GENESIS_FOREIGN") ? "GENESIS" :
				cl_ModelName.equals("GENESIS_SIGNA") ? "Signa" :
				cl_ModelName) : "";
				iC_modelName=true;
				iC_AStationName=false;
				iC_AModelName=false;
			}
		if (!iC_AModelName) 
			{
				 // A zero field prints only the model. Fields between 0.0001 and 0.001 get five
				 // decimals so they do not round to zero; others get up to four, so 1.5 gives
				 // "<model> 1.5T ". Without mfgByGE only the model name is printed.
				 AModelName = (mfgByGE ? ( 
				flt_magStrength_Tesla == 0.0 ? ( 
				modelName +" ") :
				(flt_magStrength_Tesla < 1E-3 && flt_magStrength_Tesla > 1E-4) ? ( 
				modelName + " " + decimalFormat("###0.00000",flt_magStrength_Tesla)+"T") : 
				( 
				modelName + " " + decimalFormat("###0.####",flt_magStrength_Tesla)+"T" 
				) 
				) : modelName) +" ";
				iC_AModelName=true;
				setSegStringAt(3,1,1,AModelName);
			}
		// (0008,1010) Station Name
			ApDicomElement DEstationName=valueAccessor.getValue(0x8, 0x1010, 0, ApDicomAccessor.ApdString);
			stationName = DEstationName.apdString; iV_stationName = DEstationName.isValued;
		if (!iC_cl_stationName) 
			{
				 cl_stationName = iV_stationName ? (clean(stationName)) : "";
				iC_cl_stationName=true;
				iC_AStationName=false;
			}
		if (!iC_AStationName) 
			{
				 // The "SYS#" prefix is added only when mfgByGE and the model mapped to the second
				 // display name above.
				 AStationName = (mfgByGE && modelName.equals("Signa") ? "SYS#" : "") + (cl_stationName);
				iC_AStationName=true;
				setSegStringAt(3,1,2,AStationName);
			}
		if (!iC_AEx) 
			{
				 AEx = "Ex: " + ((iV_ex_no ? clean(ex_no) : ""));
				iC_AEx=true;
				setSegStringAt(3,2,0,AEx);
			}
		// (0020,0011) Series Number
			ApDicomElement DEse_no=valueAccessor.getValue(0x20, 0x11, 0, ApDicomAccessor.ApdString);
			se_no = DEse_no.apdString; iV_se_no = DEse_no.isValued;
		// (0008,0008) Image Type
			ApDicomElement DEdicomImageType=valueAccessor.getValue(0x8, 0x8, 0, ApDicomAccessor.ApdString);
			dicomImageType = DEdicomImageType.apdString; iV_dicomImageType = DEdicomImageType.isValued;
		if (!iC_nb_dicomImageType) 
			{
				 // Number of backslash-separated Image Type values. Each PimageTypeN below is
				 // empty when there are N or fewer values.
				 nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType,"\\") : 0;
				iC_nb_dicomImageType=true;
				iC_PimageType3=false;
				iC_PimageType2=false;
				iC_PimageType1=false;
				iC_PimageType0=false;
			}
		if (!iC_PimageType3) 
			{
				 PimageType3 = nb_dicomImageType > 3 ? (clean(split(dicomImageType,3))) : "";
				iC_PimageType3=true;
				iC_seType=false;
			}
		// (0009,101A) GE_SE_TYP
			ApDicomElement DEGEMS_se_typ=valueAccessor.getValue(0x9, 0x101A, 0, ApDicomAccessor.ApdInteger);
			GEMS_se_typ = DEGEMS_se_typ.apdInteger; iV_GEMS_se_typ = DEGEMS_se_typ.isValued;
		// (0008,0041) Series Type
			ApDicomElement DEse_type=valueAccessor.getValue(0x8, 0x41, 0, ApDicomAccessor.ApdString);
			se_type = DEse_type.apdString; iV_se_type = DEse_type.isValued;
		if (!iC_PimageType1) 
			{
				 PimageType1 = nb_dicomImageType > 1 ? (clean(split(dicomImageType,1))) : "";
				iC_PimageType1=true;
				iC_seType=false;
			}
		if (!iC_PimageType2) 
			{
				 PimageType2 = nb_dicomImageType > 2 ? (clean(split(dicomImageType,2))) : "";
				iC_PimageType2=true;
				iC_seType=false;
			}
		if (!iC_PimageType0) 
			{
				 PimageType0 = nb_dicomImageType > 0 ? (clean(split(dicomImageType,0))) : "";
				iC_PimageType0=true;
				iC_seType=false;
			}
		if (!iC_seType) 
			{
				 // Priority is Series Type, then the GEMS_se_typ code through SerieType, then the
				 // Image Type values. Empty Image Type values 0 to 2 give "SSAVE", and the
				 // fallbacks keep at most 8 characters of value 2.
				 seType = ( 
				iV_se_type ? (clean(se_type)) : 
				(iV_GEMS_se_typ ? SerieType.getValue(GEMS_se_typ) : 
				(PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ? "SSAVE" : 
				(PimageType0.equals("ORIGINAL") ? ( 
				PimageType1.equals("PRIMARY") ? ( 
				PimageType2.equals("OTHER") ? "PROSP" : 
				(SecondaryCap ? "SSAVE" : midstr(PimageType2,0,8)) 
				) : 
				( 
				PimageType1.equals("SECONDARY") ? ( 
				SecondaryCap ? "SSAVE" : midstr(PimageType2,0,8) 
				)  : 
				"" 
				) 
				) : 
				( 
				PimageType0.equals("DERIVED") ? ( 
				PimageType1.equals("PRIMARY") ? ( 
				PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN") ? ( 
				PimageType3.equals("COLLAPSE") || PimageType3.equals("VASCULAR") ? "PROSP" : 
				(PimageType3.equals("IVI") ? "PJN" : "SSAVE") 
				) : 
				( 
				PimageType2.equals("OTHER") ? ( 
				PimageType3.equals("SUBTRACT") ? "PROC" : ""
				) : 
				(SecondaryCap ? "SSAVE" : midstr(PimageType2,0,8)) 
				) 
				) : 
				( 
				PimageType1.equals("SECONDARY") ? ( 
				PimageType2.equals("REFORMATTED") || PimageType2.equals("MPR") ? "REFMT" : 
				( 
				PimageType2.equals("PROCESSED") || PimageType2.equals("PROC") ? "PROC" : 
				( 
				PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN") ? "PJN" : 
				( 
				PimageType2.equals("COMB") || PimageType2.equals("COMBINED") ? "COMB" : 
				(SecondaryCap ? ( 
				PimageType2.equals("3D") ? "3D" : "SSAVE" 
				) : "") 
				) 
				) 
				) 
				) : 
				("") 
				) 
				) : 
				("") 
				) 
				) ))) ;
				iC_seType=true;
				iC_threshold=false;
				iC_ASe=false;
				iC_num3dSlabs=false;
				iC_combImage=false;
				iC_APA=false;
			}
		if (!iC_combImage) 
			{
				 // Uses the raw Series Type words COMBINED and PROCESSED when that element exists,
				 // otherwise the derived codes COMB and PROC.
				 combImage = iV_se_type ? (!isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED"))) : (!isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC")));
				iC_combImage=true;
				iC_notCombImage=false;
				iC_ASeDesc=false;
				iC_ASe=false;
				iC_magtran_offset=false;
				iC_seDesc=false;
			}
		if (!iC_ASe) 
			{
				 ASe = "Se: " + ((iV_se_no ? (clean(se_no)) : "")) + (combImage && !isBlank(seType) ? ( 
				"  "+seType 
				) : "");
				iC_ASe=true;
				setSegStringAt(3,3,0,ASe);
			}
		if (!iC_AImageCenter) 
			{
				 AImageCenter = imagecenter;
				iC_AImageCenter=true;
				setSegStringAt(3,4,0,AImageCenter);
			}
		if (!iC_AIm) 
			{
				 AIm = "";
				iC_AIm=true;
				setSegStringAt(3,5,0,AIm);
			}
		if (!iC_ADfov) 
			{
				 ADfov = dfov;
				iC_ADfov=true;
				setSegStringAt(3,6,0,ADfov);
			}
		if (!iC_isFullGEMS) 
			{
				 isFullGEMS = mfgByGE;
				iC_isFullGEMS=true;
				iC_echotrn=false;
				iC_theScanOptions=false;
				iC_sequenceVariant=false;
				iC_scanSequence=false;
				iC_scanLocation=false;
				iC_theHeartRate=false;
				iC_psdAnnot=false;
				iC_seSpecAcq=false;
			}
		// (0027,1033) GE_IOPT
			ApDicomElement DEGEMS_iopt=valueAccessor.getValue(0x27, 0x1033, 0, ApDicomAccessor.ApdInteger);
			GEMS_iopt = DEGEMS_iopt.apdInteger; iV_GEMS_iopt = DEGEMS_iopt.isValued;
		// (0018,1088) Heart Rate
			ApDicomElement DEhrtrate=valueAccessor.getValue(0x18, 0x1088, 0, ApDicomAccessor.ApdString);
			hrtrate = DEhrtrate.apdString; iV_hrtrate = DEhrtrate.isValued;
		// (0043,1008) GE_RBPM
			ApDicomElement DEGEMS_rbpm=valueAccessor.getValue(0x43, 0x1008, 0, ApDicomAccessor.ApdInteger);
			GEMS_rbpm = DEGEMS_rbpm.apdInteger; iV_GEMS_rbpm = DEGEMS_rbpm.isValued;
		// (0018,0022) Scan Options
			ApDicomElement DEscanOptions=valueAccessor.getValue(0x18, 0x22, 0, ApDicomAccessor.ApdString);
			scanOptions = DEscanOptions.apdString; iV_scanOptions = DEscanOptions.isValued;
		if (!iC_notCombImage) 
			{
				 // Most acquisition-parameter strings below are blanked for combined images
				 // through this flag.
				 notCombImage = !combImage;
				iC_notCombImage=true;
				iC_theTE=false;
				iC_theScanOptions=false;
				iC_iFlipAngle=false;
				iC_bandWidth=false;
				iC_theTr=false;
				iC_interleaves=false;
				iC_cardiacPhase=false;
				iC_triggerDelay=false;
				iC_scanSequence=false;
				iC_numAverage=false;
				iC_psdAnnot=false;
				iC_sequenceVariant=false;
				iC_seSpecAcq=false;
				iC_inversionTime=false;
				iC_APP=false;
				iC_cType=false;
				iC_viewPerSeg=false;
				iC_nex=false;
				iC_pauseTime=false;
				iC_bolusChasing=false;
				iC_scanTime=false;
				iC_acquisitionMatrix=false;
				iC_rampedDirection=false;
				iC_theHeartRate=false;
				iC_afv=false;
				iC_echotrn=false;
				iC_filtering=false;
				iC_echoNum=false;
				iC_scanLocation=false;
				iC_rapidFrame=false;
				iC_num3dSlabs=false;
			}
		if (!iC_theHeartRate) 
			{
				 // Without mfgByGE an image always qualifies; with it, a gating scan option or one
				 // of the GEMS_iopt bits is needed. A Heart Rate above 0 wins over GE_RBPM.
				 theHeartRate = notCombImage ? ( 
				!isFullGEMS || strindex(scanOptions,"CG") != -1 || strindex(scanOptions,"RTR") != -1 || strindex(scanOptions,"PPG") != -1 || iV_GEMS_iopt && ( 
				notZero(GEMS_iopt & 0x00000001) || notZero(GEMS_iopt & 0x10000000) || notZero(GEMS_iopt & 0x00000040) 
				) ? (
				iV_hrtrate && toInt(hrtrate) > 0 ? (clean(hrtrate) + " bpm") :
				(iV_GEMS_rbpm && GEMS_rbpm > 0 ? GEMS_rbpm + " bpm" : "") 
				) : 
				"" 
				) : "";
				iC_theHeartRate=true;
				iC_AHeartRate=false;
			}
		if (!iC_AHeartRate) 
			{
				 AHeartRate = !SecondaryCap && !isProbeQ_Annot ? theHeartRate : "";
				iC_AHeartRate=true;
				setSegStringAt(3,7,0,AHeartRate);
			}
		// (0043,10A5) GE_DURATION_OF_LABEL_OR_CONTROL_PULSE
			ApDicomElement DEGEMS_duration_of_label_or_control_pulse=valueAccessor.getValue(0x43, 0x10A5, 0, ApDicomAccessor.ApdInteger);
			GEMS_duration_of_label_or_control_pulse = DEGEMS_duration_of_label_or_control_pulse.apdInteger; iV_GEMS_duration_of_label_or_control_pulse = DEGEMS_duration_of_label_or_control_pulse.isValued;
		if (!iC_AGEMS_duration_of_label_or_control_pulse) 
			{
				 AGEMS_duration_of_label_or_control_pulse = notZero(GEMS_duration_of_label_or_control_pulse) ? ( 
				"LT:"+GEMS_duration_of_label_or_control_pulse 
				) : "";
				iC_AGEMS_duration_of_label_or_control_pulse=true;
				iC_ATt=false;
			}
		// (0043,1009) GE_RTPOINT
			ApDicomElement DEGEMS_rtpoint=valueAccessor.getValue(0x43, 0x1009, 0, ApDicomAccessor.ApdInteger);
			GEMS_rtpoint = DEGEMS_rtpoint.apdInteger; iV_GEMS_rtpoint = DEGEMS_rtpoint.isValued;
		if (!iC_priv_rtpoint) 
			{
				 priv_rtpoint = iV_GEMS_rtpoint ? GEMS_rtpoint : 0;
				iC_priv_rtpoint=true;
				iC_annot_tdel=false;
			}
		// (0018,1060) Trigger Time
			ApDicomElement DEtriggerTime=valueAccessor.getValue(0x18, 0x1060, 0, ApDicomAccessor.ApdString);
			triggerTime = DEtriggerTime.apdString; iV_triggerTime = DEtriggerTime.isValued;
		if (!iC_triggerTimeFloat) 
			{
				 triggerTimeFloat = iV_triggerTime ? toFloat(triggerTime) : 0.0;
				iC_triggerTimeFloat=true;
				iC_annot_tdel=false;
			}
		if (!iC_annot_tdel) 
			{
				 // "MP_GEMS" takes precedence: the trigger time in ms is shown in seconds with two
				 // decimals after adding 0.0005, so 1500 gives "DT:1.50". Otherwise "TD:" with
				 // whole ms is used, or else the trigger point as a percentage.
				 annot_tdel = ( 
				iV_triggerTime && triggerTimeFloat >= 0 && strindex(scanOptions,"MP_GEMS") != -1 ? "DT:" + decimalFormat("###0.00",(triggerTimeFloat / 1000) + 0.0005) :
				iV_triggerTime && (strindex(scanOptions,"CG") != -1 || strindex(scanOptions,"PPG") != -1 || strindex(scanOptions,"CINE_GEMS") != -1 || toInt(triggerTime)> 0) ? "TD:" + (
				toInt(triggerTime) 
				) : 
				(
				priv_rtpoint > 0 ? "trig " + priv_rtpoint + "%" : "" 
				) 
				) ;
				iC_annot_tdel=true;
				iC_triggerDelay=false;
			}
		if (!iC_triggerDelay) 
			{
				 triggerDelay = notCombImage ? annot_tdel : "";
				iC_triggerDelay=true;
				iC_ATt=false;
			}
		if (!iC_ATt) 
			{
				 // Trigger text and the "LT:" label duration are joined with no separator.
				 ATt = !SecondaryCap && !isProbeQ_Annot ? triggerDelay + AGEMS_duration_of_label_or_control_pulse : "";
				iC_ATt=true;
				setSegStringAt(3,8,0,ATt);
			}
		// (0043,10A7) GE_EMPIRIC_MENC_FACTOR
			ApDicomElement DEMENCFactor=valueAccessor.getValue(0x43, 0x10A7, 0, ApDicomAccessor.ApdString);
			MENCFactor = DEMENCFactor.apdString; iV_MENCFactor = DEMENCFactor.isValued;
		if (!iC_AMENCFactor) 
			{
				 AMENCFactor = iV_MENCFactor ? (("MENC: " + decimalFormat("###0.0",toFloat(clean(MENCFactor)))+" ")) : "";
				iC_AMENCFactor=true;
				setSegStringAt(3,9,0,AMENCFactor);
			}
		// (0019,10F2) GE_FPHASE
			ApDicomElement DEGEMS_fphase=valueAccessor.getValue(0x19, 0x10F2, 0, ApDicomAccessor.ApdInteger);
			GEMS_fphase = DEGEMS_fphase.apdInteger; iV_GEMS_fphase = DEGEMS_fphase.isValued;
		// (0027,1032) GE_PSEQ
			ApDicomElement DEGEMS_pseq=valueAccessor.getValue(0x27, 0x1032, 0, ApDicomAccessor.ApdInteger);
			GEMS_pseq = DEGEMS_pseq.apdInteger; iV_GEMS_pseq = DEGEMS_pseq.isValued;
		// (0018,1090) Cardiac Number of Images
			ApDicomElement DEcphase=valueAccessor.getValue(0x18, 0x1090, 0, ApDicomAccessor.ApdString);
			cphase = DEcphase.apdString; iV_cphase = DEcphase.isValued;
		if (!iC_int_cphase) 
			{
				 int_cphase = iV_cphase ? toInt(cphase) : 0;
				iC_int_cphase=true;
				iC_scanLocation=false;
				iC_cardiacPhase=false;
			}
		// (0019,10D7) GE_CPHASENUM
			ApDicomElement DEGEMS_cphasenum=valueAccessor.getValue(0x19, 0x10D7, 0, ApDicomAccessor.ApdInteger);
			GEMS_cphasenum = DEGEMS_cphasenum.apdInteger; iV_GEMS_cphasenum = DEGEMS_cphasenum.isValued;
		// (0020,0100) Temporal Position Identifier
			ApDicomElement DEcurrent_phase=valueAccessor.getValue(0x20, 0x100, 0, ApDicomAccessor.ApdInteger);
			current_phase = DEcurrent_phase.apdInteger; iV_current_phase = DEcurrent_phase.isValued;
		// (0020,0105) Number of Temporal Positions
			ApDicomElement DEnb_of_phases=valueAccessor.getValue(0x20, 0x105, 0, ApDicomAccessor.ApdInteger);
			nb_of_phases = DEnb_of_phases.apdInteger; iV_nb_of_phases = DEnb_of_phases.isValued;
		if (!iC_cardiacPhase) 
			{
				 // Three sources in priority order. First the temporal position and count when
				 // GEMS_iopt bit 0x8000 is set. Then Cardiac Number of Images, with GE_CPHASENUM
				 // in front when positive. Then GE_FPHASE for pseq 65. For example, "Ph:3/20".
				 cardiacPhase = notCombImage ? ( 
				iV_current_phase && current_phase > 0 && iV_nb_of_phases && nb_of_phases > 0 && notZero(GEMS_iopt & 0x00008000) ? "Ph:" + current_phase + "/" + nb_of_phases :
				(int_cphase > 0 && ( 
				notZero(GEMS_iopt & 0x00000001) || notZero(GEMS_iopt & 0x40) 
				) ? "Ph:" + (
				iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + cphase : cphase 
				) : 
				( 
				iV_GEMS_fphase && GEMS_fphase > 0 && iV_GEMS_pseq && GEMS_pseq == 65 ? "Ph:" + ( 
				iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + GEMS_fphase : str(GEMS_fphase) ) : 
				"" 
				) 
				) 
				) : 
				"" ;
				iC_cardiacPhase=true;
				iC_ACPhase=false;
			}
		if (!iC_ACPhase) 
			{
				 ACPhase = !SecondaryCap && !isProbeQ_Annot ? cardiacPhase : "";
				iC_ACPhase=true;
				setSegStringAt(3,9,1,ACPhase);
			}
		// (0043,10A2) GE_MEG_DATA
			ApDicomElement DEmegData=valueAccessor.getValue(0x43, 0x10A2, 0, ApDicomAccessor.ApdString);
			megData = DEmegData.apdString; iV_megData = DEmegData.isValued;
		if (!iC_megIntValue) 
			{
				 megIntValue = iV_megData && iV_megData ? (clean(split(megData,1))) : "";
				iC_megIntValue=true;
				iC_megDataValue=false;
			}
		if (!iC_megDataValue) 
			{
				 // The first value gives "MEF:<n>Hz". The second value maps codes 1, 2, 4 and 7 to
				 // /X, /Y, /Z and /ALL; other codes add nothing.
				 megDataValue = iV_megData && !isBlank(megData) ? ( 
				(iV_megData && !isBlank(clean(split(megData,0))) ? "MEF:" + clean(split(megData,0)) + "Hz" : "") + 
				(iV_megData && !isBlank(clean(split(megData,1))) ? ( 
				megIntValue.equals("1") ? "/X" : 
				megIntValue.equals("2") ? "/Y" :
				megIntValue.equals("4") ? "/Z" :
				megIntValue.equals("7") ? "/ALL"
				:"" 
				) : "") 
				) : "";
				iC_megDataValue=true;
				iC_AFlow=false;
			}
		// (0019,10CB) GE_FLAX
			ApDicomElement DEGEMS_flax=valueAccessor.getValue(0x19, 0x10CB, 0, ApDicomAccessor.ApdInteger);
			GEMS_flax = DEGEMS_flax.apdInteger; iV_GEMS_flax = DEGEMS_flax.isValued;
		// (0019,10CC) GE_VENC
			ApDicomElement DEGEMS_venc=valueAccessor.getValue(0x19, 0x10CC, 0, ApDicomAccessor.ApdInteger);
			GEMS_venc = DEGEMS_venc.apdInteger; iV_GEMS_venc = DEGEMS_venc.isValued;
		// (0043,107F) GE_GRAD_SHIM_VALUES
			ApDicomElement DEgradShimValues=valueAccessor.getValue(0x43, 0x107F, 0, ApDicomAccessor.ApdString);
			gradShimValues = DEgradShimValues.apdString; iV_gradShimValues = DEgradShimValues.isValued;
		// (0043,1039) GE_MR_SLOPS
			ApDicomElement DEGEMS_mr_slops=valueAccessor.getValue(0x43, 0x1039, 0, ApDicomAccessor.ApdString);
			GEMS_mr_slops = DEGEMS_mr_slops.apdString; iV_GEMS_mr_slops = DEGEMS_mr_slops.isValued;
		if (!iC_nb_mr_slops) 
			{
				 nb_mr_slops = iV_GEMS_mr_slops ? splitCount(GEMS_mr_slops,"\\") : 0;
				iC_nb_mr_slops=true;
				iC_ihtagspc=false;
				iC_b_value=false;
				iC_ihtagging=false;
			}
		if (!iC_b_value) 
			{
				 // The first MR_SLOPS value minus the first gradient shim value when shims exist,
				 // so 1000 minus 0 gives 1000. An absent MR_SLOPS gives 0.
				 b_value = nb_mr_slops > 0 ? ( 
				iV_gradShimValues && iV_gradShimValues ? ( 
				toInt(split(GEMS_mr_slops,0))- toInt(split(gradShimValues,0)) 
				)  : 
				(toInt(split(GEMS_mr_slops,0))) 
				) : 0;
				iC_b_value=true;
				iC_diffdir=false;
			}
		if (!iC_isB_valueDefined) 
			{
				 isB_valueDefined = iV_GEMS_mr_slops;
				iC_isB_valueDefined=true;
				iC_diffdir=false;
			}
		// (0021,105A) GE_DIFF_DIR
			ApDicomElement DEGEMS_diff_dir=valueAccessor.getValue(0x21, 0x105A, 0, ApDicomAccessor.ApdInteger);
			GEMS_diff_dir = DEGEMS_diff_dir.apdInteger; iV_GEMS_diff_dir = DEGEMS_diff_dir.isValued;
		// (0019,10D9) GE_USER_24
			ApDicomElement DEGEMS_user24=valueAccessor.getValue(0x19, 0x10D9, 0, ApDicomAccessor.ApdFloat);
			GEMS_user24 = DEGEMS_user24.apdFloat; iV_GEMS_user24 = DEGEMS_user24.isValued;
		// (0019,10E0) GE_USER_24N
			ApDicomElement DEGEMS_user24n=valueAccessor.getValue(0x19, 0x10E0, 0, ApDicomAccessor.ApdFloat);
			GEMS_user24n = DEGEMS_user24n.apdFloat; iV_GEMS_user24n = DEGEMS_user24n.isValued;
		if (!iC_int_num_diff_dirs) 
			{
				 // Below version 10 the count comes from GE_USER_24, otherwise from GE_USER_24N.
				 // The cast truncates toward zero.
				 int_num_diff_dirs = ( 
				ex_verscre < 10 ? (iV_GEMS_user24 ? ( int ) GEMS_user24 : 0) : (iV_GEMS_user24n ? ( int ) GEMS_user24n : 0) 
				) ;
				iC_int_num_diff_dirs=true;
				iC_diffdir=false;
			}
		// (0043,1030) GE_VAS_COLLAPSE
			ApDicomElement DEGEMS_vas_collapse=valueAccessor.getValue(0x43, 0x1030, 0, ApDicomAccessor.ApdInteger);
			GEMS_vas_collapse = DEGEMS_vas_collapse.apdInteger; iV_GEMS_vas_collapse = DEGEMS_vas_collapse.isValued;
		if (!iC_diffdir) 
			{
				 // For example "B:1000 s/mm2 <dir>", with ":<count>" appended for direction codes
				 // 16 and 32. Nothing prints when GE_VAS_COLLAPSE is 14 or absent.
				 diffdir = ( 
				(iV_GEMS_diff_dir && isB_valueDefined && GEMS_diff_dir > 0 && b_value > 0 && iV_GEMS_vas_collapse && GEMS_vas_collapse != 14 ? ( 
				"B:"
				+b_value
				+" "
				+"s/mm2"
				+" "
				+Flax.getValue(GEMS_diff_dir)+( (GEMS_diff_dir == 16 || GEMS_diff_dir == 32) ? ( ":" + int_num_diff_dirs ):"" ) 
				) : "") 
				) ;
				iC_diffdir=true;
				iC_ABvalue=false;
				iC_afv=false;
			}
		if (!iC_afv) 
			{
				 // Only when there is no diffusion string. GE_VENC is divided by 10, so 1500 gives
				 // "FV:150.0cm/s ". The " " plus flax text is always added, so an image without
				 // flow data yields a single space.
				 afv = notCombImage && diffdir.equals("") ? ( 
				( 
				iV_GEMS_flax && GEMS_flax != 0 && iV_GEMS_venc && GEMS_venc > 0 && ( 
				strindex(scanOptions, "VASCTOF_GEMS") != -1 || strindex(scanOptions, "IFLOW_GEMS") != -1 || strindex(scanOptions, "VASCPC_GEMS") != -1 || strindex(scanOptions, "VASCSCANGIO_GEMS") != -1 
				) ? ( 
				"FV:"
				+decimalFormat("###0.0",  GEMS_venc/10.0)
				+"cm/s"
				+" " 
				) : 
				"" 
				) + (
				" " 
				+( iV_GEMS_flax && iV_GEMS_flax ? Flax.getValue(GEMS_flax) : "" ) 
				) 
				) : "";
				iC_afv=true;
				iC_AFlow=false;
			}
		if (!iC_AFlow) 
			{
				 // MEG data, when present and non-blank, replaces the flow text.
				 AFlow = !SecondaryCap ? ( 
				iV_megData && !isBlank(megData) ? megDataValue : afv 
				) : "";
				iC_AFlow=true;
				setSegStringAt(3,10,0,AFlow);
			}
		if (!iC_ABvalue) 
			{
				 ABvalue = !SecondaryCap ? diffdir : "";
				iC_ABvalue=true;
				setSegStringAt(3,10,1,ABvalue);
			}
		if (!iC_APrepPulse) 
			{
				 // IRP is checked before DEP, so options containing both show "IR".
				 APrepPulse = ( 
				iV_scanOptions ? ( 
				strindex(scanOptions,"IRP") != -1 ? "IR" : 
				(strindex(scanOptions,"DEP") != -1 ? "DE" : "") 
				) : 
				"" 
				) ;
				iC_APrepPulse=true;
				iC_APP=false;
			}
		// (0018,0020) Scanning Sequence
			ApDicomElement DEscanSeq=valueAccessor.getValue(0x18, 0x20, 0, ApDicomAccessor.ApdString);
			scanSeq = DEscanSeq.apdString; iV_scanSeq = DEscanSeq.isValued;
		if (!iC_APP) 
			{
				 // Suppressed for vascular image types and projection scanning sequences.
				 APP = notCombImage ? ( 
				( 
				!APrepPulse.equals("") && strindex(dicomImageType, "VASCULAR") == -1 && iV_scanSeq && strindex(scanSeq,"PJN") == -1 ? ( 
				"PP:" + APrepPulse 
				) : "" 
				) 
				) : "" ;
				iC_APP=true;
				iC_AprepPulse=false;
			}
		if (!iC_AprepPulse) 
			{
				 AprepPulse = normalImage ? APP : "";
				iC_AprepPulse=true;
				setSegStringAt(3,11,0,AprepPulse);
			}
		if (!iC_iopt2) 
			{
				 // Second MR_SLOPS value, whose bits are tested throughout. It is read only from
				 // version 8; otherwise it is 0 and every iopt2 bit test is false.
				 iopt2 = iV_GEMS_mr_slops && ex_verscre >= 8 ? ( 
				iV_GEMS_mr_slops ? toInt(split(GEMS_mr_slops,1)) : 0 
				)  : 0;
				iC_iopt2=true;
				iC_bolusChasing=false;
				iC_sctimeStr=false;
				iC_tmp_psd_annot=false;
				iC_AEffR=false;
				iC_scanLocation=false;
				iC_psdAnnot=false;
				iC_AFreqDir=false;
				iC_iopt1=false;
			}
		// (0043,1060) GE_MR_SLOPS_10_17
			ApDicomElement DEGEMS_mr_slops_10_17=valueAccessor.getValue(0x43, 0x1060, 0, ApDicomAccessor.ApdString);
			GEMS_mr_slops_10_17 = DEGEMS_mr_slops_10_17.apdString; iV_GEMS_mr_slops_10_17 = DEGEMS_mr_slops_10_17.isValued;
		if (!iC_nb_mr_slops_10_17) 
			{
				 nb_mr_slops_10_17 = iV_GEMS_mr_slops_10_17 ? splitCount(GEMS_mr_slops_10_17,"\\") :  0 ;
				iC_nb_mr_slops_10_17=true;
				iC_rapidFrame=false;
				iC_bolusChasing=false;
				iC_GEMR_Average=false;
			}
		if (!iC_bolusChasing) 
			{
				 // Needs at least seven values, since values 5 and 6 give the station pair, for
				 // example "Stn:2/3".
				 bolusChasing = notCombImage && notZero(iopt2 & 0x00000800) && nb_mr_slops_10_17 > 6 ? ( 
				"Stn:" + toInt(split(GEMS_mr_slops_10_17,5)) + "/" + toInt(split(GEMS_mr_slops_10_17,6)) 
				) : "";
				iC_bolusChasing=true;
				iC_ABolusChasing=false;
			}
		if (!iC_ABolusChasing) 
			{
				 ABolusChasing = normalImage ? bolusChasing : "";
				iC_ABolusChasing=true;
				setSegStringAt(3,12,0,ABolusChasing);
			}
		// (0043,102C) GE_EFFECHOSPACE
			ApDicomElement DEGEMS_effechospace=valueAccessor.getValue(0x43, 0x102C, 0, ApDicomAccessor.ApdInteger);
			GEMS_effechospace = DEGEMS_effechospace.apdInteger; iV_GEMS_effechospace = DEGEMS_effechospace.isValued;
		// (0018,0091) Echo Train Length
			ApDicomElement DEecho_trn_len=valueAccessor.getValue(0x18, 0x91, 0, ApDicomAccessor.ApdInteger);
			echo_trn_len = DEecho_trn_len.apdInteger; iV_echo_trn_len = DEecho_trn_len.isValued;
		if (!iC_echotrn) 
			{
				 // The echo train shows only for lengths above 1 with mfgByGE and zero effective
				 // echo spacing. interleaves reads this result, so this block must stay above it.
				 echotrn = notCombImage && iV_echo_trn_len && echo_trn_len > 1 && isFullGEMS && GEMS_effechospace == 0 ? ( 
				"ET:" + echo_trn_len + " " 
				) : "";
				iC_echotrn=true;
				iC_AEchoTrn=false;
				iC_interleaves=false;
			}
		if (!iC_AEchoTrn) 
			{
				 AEchoTrn = normalImage ? echotrn : "";
				iC_AEchoTrn=true;
				setSegStringAt(3,12,1,AEchoTrn);
			}
		// (0043,1006) GE_INTERLEAVES
			ApDicomElement DEGEMS_interleaves=valueAccessor.getValue(0x43, 0x1006, 0, ApDicomAccessor.ApdInteger);
			GEMS_interleaves = DEGEMS_interleaves.apdInteger; iV_GEMS_interleaves = DEGEMS_interleaves.isValued;
		if (!iC_ideal_quant_flag) 
			{
				 ideal_quant_flag = iV_GEMS_pseq && GEMS_pseq == 99 ? "true" : "false";
				iC_ideal_quant_flag=true;
				iC_interleaves=false;
			}
		if (!iC_interleaves) 
			{
				 // Shots print only when there is no echo train text, or for pseq 99.
				 interleaves = notCombImage && iV_GEMS_interleaves && GEMS_interleaves > 0 && (echotrn.equals("") || ideal_quant_flag.equals("true")) ? ( 
				"SH:" + GEMS_interleaves + " " 
				) : "";
				iC_interleaves=true;
				iC_AInterleaves=false;
			}
		if (!iC_AInterleaves) 
			{
				 AInterleaves = normalImage ? interleaves : "";
				iC_AInterleaves=true;
				setSegStringAt(3,12,2,AInterleaves);
			}
		// (0043,1007) GE_VIEWSPERSEG
			ApDicomElement DEGEMS_viewsperseg=valueAccessor.getValue(0x43, 0x1007, 0, ApDicomAccessor.ApdInteger);
			GEMS_viewsperseg = DEGEMS_viewsperseg.apdInteger; iV_GEMS_viewsperseg = DEGEMS_viewsperseg.isValued;
		if (!iC_viewPerSeg) 
			{
				 viewPerSeg = notCombImage && iV_GEMS_viewsperseg && GEMS_viewsperseg > 0 ? ( 
				"VS:" + GEMS_viewsperseg + " "
				) : "";
				iC_viewPerSeg=true;
				iC_AViewPerSeg=false;
			}
		if (!iC_AViewPerSeg) 
			{
				 AViewPerSeg = normalImage ? viewPerSeg : "";
				iC_AViewPerSeg=true;
				setSegStringAt(3,12,3,AViewPerSeg);
			}
		if (!iC_rapidFrame) 
			{
				 // Needs at least three values; a nonzero value 2 gives "NS:<n> ".
				 rapidFrame = notCombImage && nb_mr_slops_10_17 > 2 && toInt(split(GEMS_mr_slops_10_17,2)) != 0 ? ( 
				"NS:" + toInt(split(GEMS_mr_slops_10_17,2)) + " " 
				) : "";
				iC_rapidFrame=true;
				iC_ARapidFrame=false;
			}
		if (!iC_ARapidFrame) 
			{
				 ARapidFrame = normalImage ? rapidFrame : "";
				iC_ARapidFrame=true;
				setSegStringAt(3,12,4,ARapidFrame);
			}
		// (0029,1016) GE_THRESH_MAX1
			ApDicomElement DEGEMS_thresh_max1=valueAccessor.getValue(0x29, 0x1016, 0, ApDicomAccessor.ApdInteger);
			GEMS_thresh_max1 = DEGEMS_thresh_max1.apdInteger; iV_GEMS_thresh_max1 = DEGEMS_thresh_max1.isValued;
		// (0029,1015) GE_THRESH_MIN1
			ApDicomElement DEGEMS_thresh_min1=valueAccessor.getValue(0x29, 0x1015, 0, ApDicomAccessor.ApdInteger);
			GEMS_thresh_min1 = DEGEMS_thresh_min1.apdInteger; iV_GEMS_thresh_min1 = DEGEMS_thresh_min1.isValued;
		if (!iC_threshold) 
			{
				 // Only for projection series, and only with both limits inside -16383 to 16382.
				 threshold = seType.equals("PJN") && iV_GEMS_thresh_min1 && iV_GEMS_thresh_max1 && GEMS_thresh_min1 >= -16383 && GEMS_thresh_max1 <= 16382 ? ( 
				"TH: " + GEMS_thresh_min1 + ":" + GEMS_thresh_max1 
				) : "";
				iC_threshold=true;
				iC_AThreshold=false;
			}
		if (!iC_AThreshold) 
			{
				 AThreshold = normalImage ? threshold : "";
				iC_AThreshold=true;
				setSegStringAt(3,12,5,AThreshold);
			}
		// (0021,1051) GE_X_AXIS_ROT
			ApDicomElement DEGEMS_x_axis_rot=valueAccessor.getValue(0x21, 0x1051, 0, ApDicomAccessor.ApdFloat);
			GEMS_x_axis_rot = DEGEMS_x_axis_rot.apdFloat; iV_GEMS_x_axis_rot = DEGEMS_x_axis_rot.isValued;
		// (0019,10BE) GE_PROJ_ANGLE
			ApDicomElement DEGEMS_projAngle=valueAccessor.getValue(0x19, 0x10BE, 0, ApDicomAccessor.ApdFloat);
			GEMS_projAngle = DEGEMS_projAngle.apdFloat; iV_GEMS_projAngle = DEGEMS_projAngle.isValued;
		if (!iC_flt_projAngle) 
			{
				 // Passes through float before widening, so precision beyond float is dropped.
				 flt_projAngle = iV_GEMS_projAngle ? (float)GEMS_projAngle : 0.0;
				iC_flt_projAngle=true;
				iC_APA=false;
			}
		// (0021,1053) GE_Z_AXIS_ROT
			ApDicomElement DEGEMS_z_axis_rot=valueAccessor.getValue(0x21, 0x1053, 0, ApDicomAccessor.ApdFloat);
			GEMS_z_axis_rot = DEGEMS_z_axis_rot.apdFloat; iV_GEMS_z_axis_rot = DEGEMS_z_axis_rot.isValued;
		// (0021,1052) GE_Y_AXIS_ROT
			ApDicomElement DEGEMS_y_axis_rot=valueAccessor.getValue(0x21, 0x1052, 0, ApDicomAccessor.ApdFloat);
			GEMS_y_axis_rot = DEGEMS_y_axis_rot.apdFloat; iV_GEMS_y_axis_rot = DEGEMS_y_axis_rot.isValued;
		if (!iC_APA) 
			{
				 APA = ( 
				seType.equals("PJN") && iV_GEMS_x_axis_rot && iV_GEMS_y_axis_rot && iV_GEMS_z_axis_rot ? ( 
				"PA: " + decimalFormat("####",GEMS_x_axis_rot) + "/" + decimalFormat("####",GEMS_y_axis_rot) + "/" + decimalFormat("####",GEMS_z_axis_rot)+" " 
				) : 
				( 
				strindex(dicomImageType,"VASCULAR") != -1 && flt_projAngle != 0 ? ( 
				"PA:" + decimalFormat("###0.0",flt_projAngle) + " " 
				) : "" 
				) 
				) ;
				iC_APA=true;
				iC_AProjectionAngles=false;
			}
		if (!iC_AProjectionAngles) 
			{
				 AProjectionAngles = normalImage ? APA : "";
				iC_AProjectionAngles=true;
				setSegStringAt(3,13,0,AProjectionAngles);
			}
		if (!iC_ArasW) 
			{
				 ArasW = normalImage ? rasWest : "";
				iC_ArasW=true;
				setSegStringAt(4,0,0,ArasW);
			}
		if (!iC_AThickness) 
			{
				 AThickness = thickness;
				iC_AThickness=true;
				setSegStringAt(5,-9,0,AThickness);
			}
		if (!iC_ASpacing) 
			{
				 ASpacing = !isBlank(spacing) ? "/" + spacing : "";
				iC_ASpacing=true;
				setSegStringAt(5,-9,1,ASpacing);
			}
		if (!iC_ARenderStyle) 
			{
				 ARenderStyle = RenderStyle.getValue(renderStyle);
				iC_ARenderStyle=true;
				setSegStringAt(5,-9,2,ARenderStyle);
			}
		// (0018,1314) Flip Angle
			ApDicomElement DEflipAngle=valueAccessor.getValue(0x18, 0x1314, 0, ApDicomAccessor.ApdString);
			flipAngle = DEflipAngle.apdString; iV_flipAngle = DEflipAngle.isValued;
		if (!iC_mr_flip) 
			{
				 mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;
				iC_mr_flip=true;
				iC_tmp_flip_int=false;
				iC_tmp_flipDefined=false;
			}
		// (0027,1031) GE_IMODE
			ApDicomElement DEimode=valueAccessor.getValue(0x27, 0x1031, 0, ApDicomAccessor.ApdInteger);
			imode = DEimode.apdInteger; iV_imode = DEimode.isValued;
		if (!iC_tmp_flipDefined) 
			{
				 // Needs a positive flip angle, a valued pseq outside the listed codes, and a
				 // valued imode other than 6.
				 tmp_flipDefined = iV_flipAngle && mr_flip > 0 && ( 
				( 
				(iV_GEMS_pseq && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0 && GEMS_pseq != 48 && GEMS_pseq != 49 && GEMS_pseq != 58 && GEMS_pseq != 59) && iV_imode && imode != 6 
				)) ;
				iC_tmp_flipDefined=true;
				iC_tmp_flip_int=false;
				iC_iFlipAngle=false;
			}
		if (!iC_tmp_flip_int) 
			{
				 tmp_flip_int = tmp_flipDefined ? mr_flip : 0;
				iC_tmp_flip_int=true;
				iC_iFlipAngle=false;
				iC_tmp_flip=false;
			}
		if (!iC_tmp_flip) 
			{
				 tmp_flip = tmp_flip_int != 0 ? "/" + tmp_flip_int : "";
				iC_tmp_flip=true;
				iC_tmp_psd_annot=false;
			}
		// (0019,10D8) GE_VAR_ECHO
			ApDicomElement DEGEMS_var_echo=valueAccessor.getValue(0x19, 0x10D8, 0, ApDicomAccessor.ApdInteger);
			GEMS_var_echo = DEGEMS_var_echo.apdInteger; iV_GEMS_var_echo = DEGEMS_var_echo.isValued;
		// (0019,1012) GE_SE_PSEQ
			ApDicomElement DEGEMS_se_pseq=valueAccessor.getValue(0x19, 0x1012, 0, ApDicomAccessor.ApdInteger);
			GEMS_se_pseq = DEGEMS_se_pseq.apdInteger; iV_GEMS_se_pseq = DEGEMS_se_pseq.isValued;
		if (!iC_iopt3) 
			{
				 iopt3 = iV_GEMS_mr_slops_10_17 && iV_GEMS_mr_slops_10_17 ? ( 
				toInt(split(GEMS_mr_slops_10_17,7)) 
				)  : 0;
				iC_iopt3=true;
				iC_seqNameOverride=false;
			}
		if (!iC_seqNameOverride) 
			{
				 // Keeps only bit 1 of the eighth MR_SLOPS_10_17 value, giving 0 or 2.
				 seqNameOverride = iopt3 & 0x00000002;
				iC_seqNameOverride=true;
				iC_tmp_psd_annot=false;
			}
		if (!iC_tmp_vmode) 
			{
				 // TOF is tested before PC and ANGIO, so only the first match prints. With
				 // mfgByGE, pseq 12, 13 and 15 to 18 get no prefix.
				 tmp_vmode = iV_scanOptions && ( 
				!mfgByGE || ( 
				iV_GEMS_pseq && GEMS_pseq != 12 && GEMS_pseq != 13 && GEMS_pseq != 15 && GEMS_pseq != 16 && GEMS_pseq != 17 && GEMS_pseq != 18 
				) 
				) ? ( 
				strindex(scanOptions, "VASCTOF") != -1 ? "TOF/" : 
				(strindex(scanOptions, "VASCPC") != -1 ? "PC/" : 
				(strindex(scanOptions, "VASCANGIO") != -1 ? "ANGIO/" : 
				"" 
				) 
				) 
				) : 
				"";
				iC_tmp_vmode=true;
				iC_tmp_psd_annot=false;
			}
		// (0018,0023) MR Acquisition Type
			ApDicomElement DEacqType=valueAccessor.getValue(0x18, 0x23, 0, ApDicomAccessor.ApdString);
			acqType = DEacqType.apdString; iV_acqType = DEacqType.isValued;
		// (0018,0085) Imaged Nucleus
			ApDicomElement DEimaged_nucleus=valueAccessor.getValue(0x18, 0x85, 0, ApDicomAccessor.ApdString);
			imaged_nucleus = DEimaged_nucleus.apdString; iV_imaged_nucleus = DEimaged_nucleus.isValued;
		if (!iC_Aimaged_nucleus) 
			{
				 Aimaged_nucleus = strindex(imaged_nucleus, "SPECT") != -1 || strindex(imaged_nucleus, "1H") != -1 || imode == 6 ? "SPECT" : "";
				iC_Aimaged_nucleus=true;
				iC_tmp_imode=false;
			}
		// (0027,1031) GE_IMODE
			ApDicomElement DEGEMS_imode=valueAccessor.getValue(0x27, 0x1031, 0, ApDicomAccessor.ApdInteger);
			// Same element as imode; only its presence flag is used below.
			GEMS_imode = DEGEMS_imode.apdInteger; iV_GEMS_imode = DEGEMS_imode.isValued;
		if (!iC_Vimaged_nucleus) 
			{
				 Vimaged_nucleus = (iV_imaged_nucleus || iV_GEMS_imode);
				iC_Vimaged_nucleus=true;
				iC_tmp_imode=false;
			}
		if (!iC_tmp_imode) 
			{
				 tmp_imode = ( 
				iV_GEMS_pseq && iV_imode ? ( 
				GEMS_pseq != 8 && GEMS_pseq != 9 ? ImgMode.getValue(imode) : "" 
				) : 
				( 
				iV_acqType && strindex(acqType, "3D") != -1 ? "3D/" : 
				(Vimaged_nucleus && strindex(Aimaged_nucleus, "SPECT") != -1 ? "MRS/" : 
				(iV_scanOptions && strindex(scanOptions,"CINE") != -1 ? "Cine/" : 
				"" 
				) 
				) 
				) 
				) ;
				iC_tmp_imode=true;
				iC_tmp_psd_annot=false;
			}
		// (0019,109C) GE_PSDNAME
			ApDicomElement DEGEMS_psdname=valueAccessor.getValue(0x19, 0x109C, 0, ApDicomAccessor.ApdString);
			GEMS_psdname = DEGEMS_psdname.apdString; iV_GEMS_psdname = DEGEMS_psdname.isValued;
		if (!iC_tmp_psdname) 
			{
				 // A present but blank PSD name prints "?"; otherwise the uncleaned value is used.
				 tmp_psdname = iV_GEMS_psdname ? (( 
				clean(GEMS_psdname).equals("") ? "?" : GEMS_psdname 
				)) : "";
				iC_tmp_psdname=true;
				iC_tmp_psd_annot=false;
			}
		// (0018,0021) Sequence Variant
			ApDicomElement DEGEMS_scanVariant=valueAccessor.getValue(0x18, 0x21, 0, ApDicomAccessor.ApdString);
			GEMS_scanVariant = DEGEMS_scanVariant.apdString; iV_GEMS_scanVariant = DEGEMS_scanVariant.isValued;
		if (!iC_int_magStrength_Gauss) 
			{
				 // With mfgByGE before version 11 the element is already whole gauss; otherwise
				 // tesla is multiplied by 10000, so 1.5 gives 15000. The 8000 comparisons split
				 // iopt2 bit 0x200 between "FR" and "/BSP".
				 int_magStrength_Gauss = mfgByGE ? ( 
				ex_verscre < 11 ? toInt(magStrength) : ( int ) (toFloat(magStrength) * 10000.0) 
				) :
				( 
				( int ) (toFloat(magStrength) * 10000.0) 
				);
				iC_int_magStrength_Gauss=true;
				iC_tmp_psd_annot=false;
				iC_iopt1=false;
			}
		// (0009,1004) GE_PRODID
			ApDicomElement DEGEMS_prodid=valueAccessor.getValue(0x9, 0x1004, 0, ApDicomAccessor.ApdString);
			GEMS_prodid = DEGEMS_prodid.apdString; iV_GEMS_prodid = DEGEMS_prodid.isValued;
		if (!iC_tmp_psd_annot) 
			{
				 // Spectroscopy (imode 6) and pseq 2, 3 and 24 show the PSD name directly, with
				 // "RM:" for pseq 2. Otherwise the modes, "FR", the sequence name and the option
				 // suffixes are joined. && binds tighter than ||, so "FR" needs either pseq 19
				 // with bit 0x200 below 8000 gauss, or bit 0x200000 with se_pseq and pseq not both
				 // 55. The PSeq table is used only for codes up to 67 with the override bit clear;
				 // otherwise the PSD name is used.
				 tmp_psd_annot = ( 
				(iV_imode && imode == 6) || (iV_GEMS_pseq && ( 
				GEMS_pseq == 2 || GEMS_pseq == 3 || GEMS_pseq == 24 
				)) ? ( 
				( 
				iV_GEMS_pseq && GEMS_pseq == 2 ? "RM:" : "" 
				) + tmp_psdname + tmp_flip 
				) : ( 
				tmp_imode + tmp_vmode + ( 
				GEMS_pseq == 19 &&  notZero(iopt2 & 0x00000200) && int_magStrength_Gauss < 8000 || (iV_GEMS_se_pseq || iV_GEMS_pseq) && (iopt2 & 0x00200000) != 0 && ( 
				GEMS_se_pseq != 55 || GEMS_pseq != 55 
				) ? "FR" : "" 
				) + ( 
				!iV_scanSeq ? tmp_psdname : ( 
				iV_GEMS_pseq ? ( 
				(iV_ModelName && (clean(ModelName).equals("VECTRA") || clean(ModelName).equals("MRVECTRA"))) || ( 
				(iV_GEMS_prodid && (clean(GEMS_prodid).equals("VECTRA") || clean(GEMS_prodid).equals("MRVECTRA"))) 
				) ? ( 
				tmp_psdname + ( 
				(iV_GEMS_scanVariant ? "/" + GEMS_scanVariant : "") 
				) 
				) : 
				( 
				GEMS_pseq <= 67 && (GEMS_pseq >= 68 || seqNameOverride <= 0) ? PSeq.getValue(GEMS_pseq) : (iV_GEMS_pseq ? tmp_psdname : "?" ) 
				) 
				) : "" 
				) 
				) + ( 
				 notZero(iopt2 & 0x08000000) ? "/Prop" : ""
				) + ( 
				notZero(iopt2 & 0x00020000) ? "/SPIRAL" : "" 
				) + ( 
				strindex(scanOptions, "EPI") != -1 ? "/EPI" : "" 
				) + ( 
				iV_GEMS_var_echo && GEMS_var_echo == 1 ? "/V" : ""
				) + ( 
				(iV_scanOptions && strindex(scanOptions,"\\CS") != -1 ||  clean(split(scanOptions,0)).equals("CS") ) ? "/cs" : ""
				) + ( 
				notZero(iopt2 & 0x00040000) ? "/ET" : ""
				) +tmp_flip 
				) ) ;
				iC_tmp_psd_annot=true;
				iC_psdAnnot=false;
			}
		if (!iC_psdAnnot) 
			{
				 // "SS" prefix for iopt2 bit 0x1; the whole text is blank without mfgByGE.
				 psdAnnot = ( 
				notCombImage && isFullGEMS ? ( 
				( 
				notZero(iopt2 & 0x00000001) ? "SS" : "" 
				) + tmp_psd_annot 
				) : "" 
				) ;
				iC_psdAnnot=true;
				iC_APsdAnnot=false;
				iC_ASequenceVariant=false;
			}
		if (!iC_APsdAnnot) 
			{
				 APsdAnnot = normalImage ? psdAnnot : "";
				iC_APsdAnnot=true;
				setSegStringAt(5,-8,0,APsdAnnot);
			}
		// (0018,0024) Sequence Name
			ApDicomElement DEsequenceName=valueAccessor.getValue(0x18, 0x24, 0, ApDicomAccessor.ApdString);
			sequenceName = DEsequenceName.apdString; iV_sequenceName = DEsequenceName.isValued;
		if (!iC_theSequenceName) 
			{
				 // Sequence Name is shown only for the one manufacturer string tested here.
				 theSequenceName = iV_Manufacturer && clean(Manufacturer).equals("Elscint") && iV_sequenceName ? (( 
				clean(sequenceName) 
				)) : ""; 
				iC_theSequenceName=true;
				iC_sequenceVariant=false;
				iC_ASequenceName=false;
				iC_ASequenceVariant=false;
			}
		if (!iC_ASequenceName) 
			{
				 ASequenceName = normalImage ? theSequenceName : "";
				iC_ASequenceName=true;
				setSegStringAt(5,-8,1,ASequenceName);
			}
		if (!iC_sequenceVariant) 
			{
				 // Sequence Variant shows only without mfgByGE and only when there is no sequence
				 // name.
				 sequenceVariant = notCombImage && !isFullGEMS && theSequenceName.equals("") && iV_GEMS_scanVariant ? (clean(GEMS_scanVariant)) : "";
				iC_sequenceVariant=true;
				iC_ASequenceVariant=false;
			}
		if (!iC_ASequenceVariant) 
			{
				 // The trailing space separates this group from the next when any of the three
				 // parts is non-blank.
				 ASequenceVariant = normalImage ? ( 
				sequenceVariant + ( 
				isBlank(psdAnnot) && isBlank(theSequenceName) && isBlank(sequenceVariant) ? "" : " " 
				) 
				) : "";
				iC_ASequenceVariant=true;
				setSegStringAt(5,-8,2,ASequenceVariant);
			}
		if (!iC_cl_acqType) 
			{
				 cl_acqType = iV_acqType ? (clean(acqType)) : "";
				iC_cl_acqType=true;
				iC_Pimode=false;
			}
		if (!iC_Pimode) 
			{
				 Pimode = !isBlank(cl_acqType) ? (
				cl_acqType + "/" 
				) : "";
				iC_Pimode=true;
				iC_scanSequence=false;
			}
		if (!iC_scanSequence) 
			{
				 // Without mfgByGE this is "<MR Acquisition Type>/<Scanning Sequence>", for
				 // example "3D/GR".
				 scanSequence = notCombImage && !isFullGEMS ? (
				Pimode + (( iV_scanSeq ? (clean(scanSeq)) : "" )) 
				) : "";
				iC_scanSequence=true;
				iC_AScanSequence=false;
			}
		if (!iC_isNotGEMS) 
			{
				 isNotGEMS = !mfgByGE;
				iC_isNotGEMS=true;
				iC_iFlipAngle=false;
			}
		if (!iC_iFlipAngle) 
			{
				 // A separate flip angle field appears only without mfgByGE; with it, tmp_flip
				 // carries the angle inside the PSD text.
				 iFlipAngle = notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined ? ( 
				decimalFormat("###0",tmp_flip_int) 
				) : "";
				iC_iFlipAngle=true;
				iC_AFlipAngle=false;
				iC_AScanSequence=false;
			}
		if (!iC_AScanSequence) 
			{
				 // The "/" separator is added only when a flip angle follows.
				 AScanSequence = normalImage ? ( 
				scanSequence + ( 
				(!isBlank(iFlipAngle) ? "/" : "") 
				) 
				) : "";
				iC_AScanSequence=true;
				setSegStringAt(5,-8,3,AScanSequence);
			}
		if (!iC_AFlipAngle) 
			{
				 AFlipAngle = normalImage ? ( 
				(!isBlank(iFlipAngle) ? iFlipAngle : "") 
				) : "";
				iC_AFlipAngle=true;
				setSegStringAt(5,-8,4,AFlipAngle);
			}
		// (0018,0080) Repetition Time
			ApDicomElement DErepetitionTime=valueAccessor.getValue(0x18, 0x80, 0, ApDicomAccessor.ApdString);
			repetitionTime = DErepetitionTime.apdString; iV_repetitionTime = DErepetitionTime.isValued;
		if (!iC_flt_tr) 
			{
				 flt_tr = iV_repetitionTime ? toFloat(repetitionTime) : 0.0;
				iC_flt_tr=true;
				iC_theTr=false;
				iC_int_tr=false;
				iC_trStr=false;
			}
		if (!iC_int_tr) 
			{
				 // Rounds half up, so 450.5 gives 451.
				 int_tr = ( int ) (floor((flt_tr + 0.5)));
				iC_int_tr=true;
				iC_trStr=false;
			}
		if (!iC_trStr) 
			{
				 // Below 100 the value is rounded to one decimal, so 4.56 gives 4.6; from 100 up
				 // the rounded integer is used.
				 trStr = ( 
				flt_tr < 100 ? decimalFormat("###0.####",(floor(flt_tr * 10.0 + 0.5)) / 10.0) : str(int_tr) 
				) ;
				iC_trStr=true;
				iC_theTr=false;
			}
		if (!iC_theTr) 
			{
				 theTr = notCombImage && flt_tr > 0 ? (
				"TR:" + trStr 
				) : ""; 
				iC_theTr=true;
				iC_ATr=false;
			}
		if (!iC_ATr) 
			{
				 ATr = normalImage ? theTr : "";
				iC_ATr=true;
				setSegStringAt(5,-7,0,ATr);
			}
		// (0019,10D5) GE_FRAC_ECHO
			ApDicomElement DEGEMS_frac_echo=valueAccessor.getValue(0x19, 0x10D5, 0, ApDicomAccessor.ApdInteger);
			GEMS_frac_echo = DEGEMS_frac_echo.apdInteger; iV_GEMS_frac_echo = DEGEMS_frac_echo.isValued;
		if (!iC_Pfrac_echo) 
			{
				 Pfrac_echo = ( 
				iV_GEMS_frac_echo && GEMS_frac_echo < 4 && GEMS_frac_echo > 0 ? FracEcho.getValue(GEMS_frac_echo) : (iV_scanOptions && strindex(scanOptions,"PFF") != -1 ? "PFF" : "")
				) ; iC_Pfrac_echo=true;
				iC_theTE=false;
			}
		// (0018,0081) Echo Time
			ApDicomElement DEechoTime=valueAccessor.getValue(0x18, 0x81, 0, ApDicomAccessor.ApdString);
			echoTime = DEechoTime.apdString; iV_echoTime = DEechoTime.isValued;
		if (!iC_flt_te) 
			{
				 flt_te = iV_echoTime ? toFloat(echoTime) : 0.0;
				iC_flt_te=true;
				iC_teStr=false;
				iC_int_te=false;
			}
		if (!iC_int_te) 
			{
				 int_te = ( int ) (floor((flt_te + 0.5)));
				iC_int_te=true;
				iC_teStr=false;
			}
		// (0018,1062) Nominal Interval
			ApDicomElement DEnominal_interval=valueAccessor.getValue(0x18, 0x1062, 0, ApDicomAccessor.ApdString);
			nominal_interval = DEnominal_interval.apdString; iV_nominal_interval = DEnominal_interval.isValued;
		if (!iC_teStr) 
			{
				 // Whole ms only when Nominal Interval is absent and TE is at least 100; otherwise
				 // one decimal.
				 teStr = ( 
				(!iV_nominal_interval && !(flt_te < 100)) ? str(int_te) : decimalFormat("###0.####",(floor(flt_te * 10.0 + 0.5)) / 10.0) 
				) ;
				iC_teStr=true;
				iC_theTE=false;
			}
		if (!iC_theTE) 
			{
				 theTE = notCombImage ? ("TE:"+teStr+Pfrac_echo) : "";
				iC_theTE=true;
				iC_ATe=false;
			}
		if (!iC_ATe) 
			{
				 ATe = normalImage ? theTE : "";
				iC_ATe=true;
				setSegStringAt(5,-6,0,ATe);
			}
		// (0019,107E) GE_NUMECHO
			ApDicomElement DEGEMS_numecho=valueAccessor.getValue(0x19, 0x107E, 0, ApDicomAccessor.ApdInteger);
			GEMS_numecho = DEGEMS_numecho.apdInteger; iV_GEMS_numecho = DEGEMS_numecho.isValued;
		// (0018,0086) Echo Number(s)
			ApDicomElement DEechoNumber=valueAccessor.getValue(0x18, 0x86, 0, ApDicomAccessor.ApdString);
			echoNumber = DEechoNumber.apdString; iV_echoNumber = DEechoNumber.isValued;
		if (!iC_echonum) 
			{
				 echonum = iV_echoNumber ? toInt(echoNumber) : 0;
				iC_echonum=true;
				iC_echoNum=false;
			}
		if (!iC_echoNum) 
			{
				 // A missing or zero echo number prints as 1. The count is added when GE_NUMECHO >
				 // 0, for example "EC:1/2".
				 echoNum = notCombImage ? ( 
				 "EC:" + 
				(echonum > 0 ? str(echonum) : "1" ) +( (iV_GEMS_numecho && GEMS_numecho > 0) ? ("/" + GEMS_numecho ) : "" ) 
				) : ""; 
				iC_echoNum=true;
				iC_AEchoNum=false;
			}
		if (!iC_AEchoNum) 
			{
				 AEchoNum = normalImage ? echoNum : "";
				iC_AEchoNum=true;
				setSegStringAt(5,-5,0,AEchoNum);
			}
		// (0028,0010) Rows
			ApDicomElement DEimageHeight=valueAccessor.getValue(0x28, 0x10, 0, ApDicomAccessor.ApdInteger);
			imageHeight = DEimageHeight.apdInteger; iV_imageHeight = DEimageHeight.isValued;
		// (0018,0095) Pixel Bandwidth
			ApDicomElement DEbandwidth=valueAccessor.getValue(0x18, 0x95, 0, ApDicomAccessor.ApdString);
			bandwidth = DEbandwidth.apdString; iV_bandwidth = DEbandwidth.isValued;
		if (!iC_Pbndwth) 
			{
				 // Pixel bandwidth times Rows divided by 2000, to one decimal: 244 × 256 / 2000 =
				 // 31.232 gives 31.2. Missing input gives "0.0", which fails the > 0.009 test
				 // below.
				 Pbndwth = ( 
				iV_bandwidth && iV_imageHeight ? decimalFormat("###0.####",((floor(toFloat(bandwidth) * imageHeight / 2000.0 * 10.0 + 0.5)) / 10.0)) : str(0.0) 
				) ; iC_Pbndwth=true;
				iC_bandWidth=false;
			}
		if (!iC_bandWidth) 
			{
				 bandWidth = ( 
				notCombImage && toFloat(Pbndwth) > 0.009 ? (
				" " 
				+Pbndwth+"kHz" 
				) : "" 
				) ;
				iC_bandWidth=true;
				iC_ABandwidth=false;
				iC_rcvrType=false;
			}
		if (!iC_ABandwidth) 
			{
				 ABandwidth = normalImage ? bandWidth : "";
				iC_ABandwidth=true;
				setSegStringAt(5,-5,1,ABandwidth);
			}
		// (0043,100A) GE_RCVRTYPE
			ApDicomElement DEGEMS_rcvrtype=valueAccessor.getValue(0x43, 0x100A, 0, ApDicomAccessor.ApdInteger);
			GEMS_rcvrtype = DEGEMS_rcvrtype.apdInteger; iV_GEMS_rcvrtype = DEGEMS_rcvrtype.isValued;
		if (!iC_rcvrType) 
			{
				 // Receiver type appears only together with the bandwidth.
				 rcvrType = ( 
				!bandWidth.equals("") && (iV_GEMS_rcvrtype && iV_GEMS_rcvrtype) ? RcvrType.getValue(GEMS_rcvrtype) : "" 
				) ; iC_rcvrType=true;
				iC_ARcvrType=false;
			}
		if (!iC_ARcvrType) 
			{
				 ARcvrType = normalImage ? rcvrType : "";
				iC_ARcvrType=true;
				setSegStringAt(5,-5,2,ARcvrType);
			}
		// (0018,0082) Inversion Time
			ApDicomElement DEinvTime=valueAccessor.getValue(0x18, 0x82, 0, ApDicomAccessor.ApdString);
			invTime = DEinvTime.apdString; iV_invTime = DEinvTime.isValued;
		if (!iC_flt_ti) 
			{
				 flt_ti = iV_invTime ? toFloat(invTime) : 0.0;
				iC_flt_ti=true;
				iC_inversionTime=false;
				iC_tiStr=false;
			}
		if (!iC_tiStr) 
			{
				 tiStr = decimalFormat("###0",(floor(flt_ti + 0.5)));
				iC_tiStr=true;
				iC_inversionTime=false;
			}
		// (0018,9079) Inversion Times
			ApDicomElement DEinvTime2__1=valueAccessor.getValue(0x18, 0x9079, 1, ApDicomAccessor.ApdFloat);
			invTime2__1 = DEinvTime2__1.apdFloat; iV_invTime2__1 = DEinvTime2__1.isValued;
		if (!iC_TI2_1) 
			{
				 // Value index 1 of Inversion Times; non-positive values are dropped at 1888.
				 TI2_1 = iV_invTime2__1 ? invTime2__1 : 0.0;
				iC_TI2_1=true;
				iC_flt_ti2=false;
			}
		if (!iC_flt_ti2) 
			{
				 flt_ti2 = TI2_1 > 0 ? TI2_1 : 0.0;
				iC_flt_ti2=true;
				iC_inversionTime=false;
			}
		if (!iC_inversionTime) 
			{
				 // The second time is appended outside the notCombImage test and printed by plain
				 // string conversion, so 900.0 gives "/900.0".
				 inversionTime = (notCombImage && flt_ti > 0 ? ( 
				"TI:" + tiStr 
				) : "") + ( 
				(( float) flt_ti2 > 0 ? ( 
				"/" + flt_ti2 
				) : "" ) 
				) ;
				iC_inversionTime=true;
				iC_AInvTime=false;
			}
		if (!iC_AInvTime) 
			{
				 AInvTime = normalImage ? inversionTime : "";
				iC_AInvTime=true;
				setSegStringAt(5,-4,0,AInvTime);
			}
		// (0019,109F) GE_CTYP
			ApDicomElement DEGEMS_ctyp=valueAccessor.getValue(0x19, 0x109F, 0, ApDicomAccessor.ApdInteger);
			GEMS_ctyp = DEGEMS_ctyp.apdInteger; iV_GEMS_ctyp = DEGEMS_ctyp.isValued;
		// (0018,1250) Receive Coil Name
			ApDicomElement DEcname=valueAccessor.getValue(0x18, 0x1250, 0, ApDicomAccessor.ApdString);
			cname = DEcname.apdString; iV_cname = DEcname.isValued;
		if (!iC_tmp_cname) 
			{
				 tmp_cname = iV_cname ? (clean(cname).equals("") ? "" : clean(cname)) : "";
				iC_tmp_cname=true;
				iC_cType=false;
			}
		if (!iC_cType) 
			{
				 // A non-blank coil name wins over the GE_CTYP table. "IIC" adds "/IIC" up to
				 // version 8 and "/SCIC" below 10; since ex_verscre is 0 without mfgByGE, those
				 // images get "/IIC".
				 cType = notCombImage ? ( 
				( 
				(tmp_cname.equals("") ? (iV_GEMS_ctyp ? CType.getValue(GEMS_ctyp) : "") : clean(tmp_cname)) 
				) + (
				iV_scanOptions && strindex(scanOptions,"IIC") != -1 ? ( 
				ex_verscre <= 8 ? "/IIC" : ( 
				ex_verscre < 10 ? "/SCIC" : "" 
				) 
				) : "" 
				) 
				) : "" ;
				iC_cType=true;
				iC_ACType=false;
			}
		if (!iC_ACType) 
			{
				 ACType = normalImage ? cType : "";
				iC_ACType=true;
				setSegStringAt(5,-3,0,ACType);
			}
		// (0043,102D) GE_FILTER_MODE
			ApDicomElement DEGEMS_filter_mode=valueAccessor.getValue(0x43, 0x102D, 0, ApDicomAccessor.ApdString);
			GEMS_filter_mode = DEGEMS_filter_mode.apdString; iV_GEMS_filter_mode = DEGEMS_filter_mode.isValued;
		if (!iC_filtering) 
			{
				 // Filter mode is shown only from version 10.
				 filtering = notCombImage ? ( 
				( iV_GEMS_filter_mode && ex_verscre >= 10 && !clean(GEMS_filter_mode).equals("") ? "/FL:" + (
				clean(GEMS_filter_mode) 
				) : "") 
				) : "";
				iC_filtering=true;
				iC_AFiltering=false;
			}
		if (!iC_AFiltering) 
			{
				 AFiltering = normalImage ? filtering : "";
				iC_AFiltering=true;
				setSegStringAt(5,-3,1,AFiltering);
			}
		// (0020,1002) Images in Acquisition
			ApDicomElement DEimgs_in_acq=valueAccessor.getValue(0x20, 0x1002, 0, ApDicomAccessor.ApdInteger);
			imgs_in_acq = DEimgs_in_acq.apdInteger; iV_imgs_in_acq = DEimgs_in_acq.isValued;
		// (0021,104F) GE_SLQUANT
			ApDicomElement DEGEMS_slquant=valueAccessor.getValue(0x21, 0x104F, 0, ApDicomAccessor.ApdInteger);
			GEMS_slquant = DEGEMS_slquant.apdInteger; iV_GEMS_slquant = DEGEMS_slquant.isValued;
		if (!iC_scanLocation) 
			{
				 // Images in Acquisition wins. Otherwise the value is the product of cardiac
				 // phases, GE_FPHASE, GE_NUMECHO and GE_SLQUANT, with zero or absent factors taken
				 // as 1, so 20 × 1 × 2 × 10 gives 400. The cardiac count is dropped only when CG,
				 // MP_GEMS and iopt2 bit 0x40000 all hold.
				 scanLocation = iV_imgs_in_acq && imgs_in_acq > 0 ? ( 
				str(imgs_in_acq) 
				) : ( 
				notCombImage && isFullGEMS ? ( 
				str(( (int_cphase != 0 && (
				strindex(scanOptions, "CG") == -1 || strindex(scanOptions, "MP_GEMS") == -1 || !notZero(iopt2 & 0x00040000) ) ) ? int_cphase : 1) * ( 
				iV_GEMS_fphase && GEMS_fphase != 0 ? GEMS_fphase : 1 ) * ( 
				iV_GEMS_numecho && GEMS_numecho != 0 ? GEMS_numecho : 1 ) *
				( 
				iV_GEMS_slquant && GEMS_slquant != 0 ? GEMS_slquant : 1 )) 
				) : ""
				) ;
				iC_scanLocation=true;
				iC_AScanLocation=false;
			}
		if (!iC_AScanLocation) 
			{
				 AScanLocation = normalImage ? scanLocation : "";
				iC_AScanLocation=true;
				setSegStringAt(5,-2,0,AScanLocation);
			}
		// (0019,105A) GE_SCTIME
			ApDicomElement DEGEMS_sctime=valueAccessor.getValue(0x19, 0x105A, 0, ApDicomAccessor.ApdFloat);
			GEMS_sctime = DEGEMS_sctime.apdFloat; iV_GEMS_sctime = DEGEMS_sctime.isValued;
		if (!iC_sctimeMinutes) 
			{
				 // Dividing by 6.0E7 reads the value as microseconds, and the int cast drops any
				 // fraction first. For example, 150000000 gives 2.5 minutes, shown as "/02:30".
				 sctimeMinutes = iV_GEMS_sctime ? (( float ) ( int ) GEMS_sctime / 6.0E7) : 0.0;
				iC_sctimeMinutes=true;
				iC_scIntMin=false;
				iC_sctimeSec=false;
			}
		if (!iC_scIntMin) 
			{
				 scIntMin = ( int ) floor(sctimeMinutes);
				iC_scIntMin=true;
				iC_sctimeStr=false;
				iC_sctimeSec=false;
			}
		if (!iC_sctimeSec) 
			{
				 sctimeSec = 60 * (sctimeMinutes - scIntMin);
				iC_sctimeSec=true;
				iC_sctimeStr=false;
			}
		if (!iC_sctimeStr) 
			{
				 // The "0" pad uses 9.5, where rounding to whole seconds reaches two digits. iopt2
				 // bit 0x400 switches the seconds to three decimals.
				 sctimeStr = "/" + (decimalFormat("##00",scIntMin)) + ":" + (sctimeSec < 9.5 ? "0" : "") + ( 
				notZero(iopt2 & 0x00000400) ? decimalFormat("###0.000",2,sctimeSec) : decimalFormat("###0",sctimeSec) 
				) ;
				iC_sctimeStr=true;
				iC_scanTime=false;
			}
		if (!iC_scanTime) 
			{
				 scanTime = notCombImage ? ( 
				iV_GEMS_sctime ? sctimeStr : "" 
				) : "";
				iC_scanTime=true;
				iC_AScantime=false;
			}
		if (!iC_AScantime) 
			{
				 AScantime = normalImage ? scanTime : "";
				iC_AScantime=true;
				setSegStringAt(5,-2,1,AScantime);
			}
		// (0019,1091) GE_PAUSETIME
			ApDicomElement DEGEMS_pausetime=valueAccessor.getValue(0x19, 0x1091, 0, ApDicomAccessor.ApdInteger);
			GEMS_pausetime = DEGEMS_pausetime.apdInteger; iV_GEMS_pausetime = DEGEMS_pausetime.isValued;
		if (!iC_pauseMinutes) 
			{
				 // Same unit as the scan time, but minutes are not zero-padded, so 90000000 gives
				 // "/1:30".
				 pauseMinutes = iV_GEMS_pausetime ? GEMS_pausetime / 6.0E7 : 0.0;
				iC_pauseMinutes=true;
				iC_pauseIntMin=false;
				iC_pauseSec=false;
			}
		if (!iC_pauseIntMin) 
			{
				 pauseIntMin = ( int ) floor(pauseMinutes);
				iC_pauseIntMin=true;
				iC_pauseStr=false;
				iC_pauseSec=false;
			}
		if (!iC_pauseSec) 
			{
				 pauseSec = 60.0 * (pauseMinutes - pauseIntMin);
				iC_pauseSec=true;
				iC_pauseStr=false;
			}
		if (!iC_pauseStr) 
			{
				 pauseStr = iV_GEMS_pausetime && GEMS_pausetime > 0 ? (( "/"+
				decimalFormat("###0",pauseIntMin)+":"+ 
				(pauseSec < 9.5 ? "0" : "")+decimalFormat("###0",pauseSec) 
				)) : "";
				iC_pauseStr=true;
				iC_pauseTime=false;
			}
		if (!iC_pauseTime) 
			{
				 pauseTime = notCombImage ? ( 
				iV_GEMS_pausetime ? pauseStr : "" 
				) : "";
				iC_pauseTime=true;
				iC_APausetime=false;
			}
		if (!iC_APausetime) 
			{
				 APausetime = normalImage ? pauseTime : "";
				iC_APausetime=true;
				setSegStringAt(5,-2,2,APausetime);
			}
		// (0021,1057) GE_LOCSPERSLAB
			ApDicomElement DEGEMS_locsperslab=valueAccessor.getValue(0x21, 0x1057, 0, ApDicomAccessor.ApdInteger);
			GEMS_locsperslab = DEGEMS_locsperslab.apdInteger; iV_GEMS_locsperslab = DEGEMS_locsperslab.isValued;
		// (0021,1058) GE_OVERLAPS
			ApDicomElement DEGEMS_overlaps=valueAccessor.getValue(0x21, 0x1058, 0, ApDicomAccessor.ApdInteger);
			GEMS_overlaps = DEGEMS_overlaps.apdInteger; iV_GEMS_overlaps = DEGEMS_overlaps.isValued;
		// (0021,1056) GE_NUMSLABS
			ApDicomElement DEGEMS_numslabs=valueAccessor.getValue(0x21, 0x1056, 0, ApDicomAccessor.ApdInteger);
			GEMS_numslabs = DEGEMS_numslabs.apdInteger; iV_GEMS_numslabs = DEGEMS_numslabs.isValued;
		if (!iC_num3dSlabs) 
			{
				 // Needs more than one slab, for example " Sl:4x32 Ov:8". The overlap is omitted
				 // for pseq 19 in a "3D" series.
				 num3dSlabs = notCombImage && iV_GEMS_numslabs && GEMS_numslabs > 1 && iV_GEMS_locsperslab ? ( 
				" Sl:" + GEMS_numslabs + "x" + GEMS_locsperslab + (
				iV_GEMS_pseq && !isBlank(seType) && iV_GEMS_overlaps && ( 
				GEMS_pseq != 19 || !seType.equals("3D") ) ? " Ov:" + GEMS_overlaps : "" 
				) 
				) : "";
				iC_num3dSlabs=true;
				iC_ANum3Dslabs=false;
			}
		if (!iC_ANum3Dslabs) 
			{
				 ANum3Dslabs = normalImage ? num3dSlabs : "";
				iC_ANum3Dslabs=true;
				setSegStringAt(5,-2,3,ANum3Dslabs);
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__1=valueAccessor.getValue(0x18, 0x1310, 1, ApDicomAccessor.ApdInteger);
			// DICOM orders the four matrix values as frequency rows, frequency columns, phase
			// rows, phase columns.
			acqMatrix__1 = DEacqMatrix__1.apdInteger; iV_acqMatrix__1 = DEacqMatrix__1.isValued;
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix=valueAccessor.getValue(0x18, 0x1310, 0, ApDicomAccessor.ApdInteger);
			acqMatrix = DEacqMatrix.apdInteger; iV_acqMatrix = DEacqMatrix.isValued;
		if (!iC_acqMatrix_1) 
			{
				 // All four matrix values are gated on presence of value 0 (iV_acqMatrix); an
				 // absent element gives 0 for each.
				 acqMatrix_1 = iV_acqMatrix ? acqMatrix__1 : 0; 
				iC_acqMatrix_1=true;
				iC_freq_X=false;
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__0=valueAccessor.getValue(0x18, 0x1310, 0, ApDicomAccessor.ApdInteger);
			acqMatrix__0 = DEacqMatrix__0.apdInteger; iV_acqMatrix__0 = DEacqMatrix__0.isValued;
		if (!iC_acqMatrix_0) 
			{
				 acqMatrix_0 = iV_acqMatrix ? acqMatrix__0 : 0; 
				iC_acqMatrix_0=true;
				iC_freq_X=false;
			}
		// (0027,1060) GE_OLD_DIM_X
			ApDicomElement DEGEMS_OLD_dim_X=valueAccessor.getValue(0x27, 0x1060, 0, ApDicomAccessor.ApdFloat);
			GEMS_OLD_dim_X = DEGEMS_OLD_dim_X.apdFloat; iV_GEMS_OLD_dim_X = DEGEMS_OLD_dim_X.isValued;
		// (0028,0011) Columns
			ApDicomElement DEimageWidth=valueAccessor.getValue(0x28, 0x11, 0, ApDicomAccessor.ApdInteger);
			imageWidth = DEimageWidth.apdInteger; iV_imageWidth = DEimageWidth.isValued;
		if (!iC_areDimsDefined) 
			{
				 areDimsDefined = (iV_GEMS_OLD_dim_X || iV_imageWidth);
				iC_areDimsDefined=true;
				iC_freq_Y=false;
				iC_freq_X=false;
			}
		if (!iC_BEST_dim_X) 
			{
				 // GE_OLD_DIM_X wins over Columns; the int cast at 2151 truncates it.
				 BEST_dim_X = iV_GEMS_OLD_dim_X ? GEMS_OLD_dim_X : (( float ) imageWidth);
				iC_BEST_dim_X=true;
				iC_freq_X=false;
			}
		if (!iC_freq_X) 
			{
				 // Prefers index 1, then 0, then the width. freq_Y prefers 2, then 3, then the
				 // height. So "0\256\192\0" gives "256X192".
				 freq_X = ( iV_acqMatrix && acqMatrix_1 > 0 ? String.valueOf(acqMatrix_1) : 
				( iV_acqMatrix && acqMatrix_0 > 0 ? String.valueOf(acqMatrix_0) : 
				( areDimsDefined ? String.valueOf((( int ) BEST_dim_X)) : "" 
				) 
				) 
				) ;
				iC_freq_X=true;
				iC_acquisitionMatrix=false;
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__2=valueAccessor.getValue(0x18, 0x1310, 2, ApDicomAccessor.ApdInteger);
			acqMatrix__2 = DEacqMatrix__2.apdInteger; iV_acqMatrix__2 = DEacqMatrix__2.isValued;
		if (!iC_acqMatrix_2) 
			{
				 acqMatrix_2 = iV_acqMatrix ? acqMatrix__2 : 0;
				iC_acqMatrix_2=true;
				iC_freq_Y=false;
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__3=valueAccessor.getValue(0x18, 0x1310, 3, ApDicomAccessor.ApdInteger);
			acqMatrix__3 = DEacqMatrix__3.apdInteger; iV_acqMatrix__3 = DEacqMatrix__3.isValued;
		if (!iC_acqMatrix_3) 
			{
				 acqMatrix_3 = iV_acqMatrix ? acqMatrix__3 : 0;
				iC_acqMatrix_3=true;
				iC_freq_Y=false;
			}
		// (0027,1061) GE_OLD_DIM_Y
			ApDicomElement DEGEMS_OLD_dim_Y=valueAccessor.getValue(0x27, 0x1061, 0, ApDicomAccessor.ApdFloat);
			GEMS_OLD_dim_Y = DEGEMS_OLD_dim_Y.apdFloat; iV_GEMS_OLD_dim_Y = DEGEMS_OLD_dim_Y.isValued;
		if (!iC_BEST_dim_Y) 
			{
				 BEST_dim_Y = iV_GEMS_OLD_dim_Y ? GEMS_OLD_dim_Y : (( float ) imageHeight);
				iC_BEST_dim_Y=true;
				iC_freq_Y=false;
			}
		if (!iC_freq_Y) 
			{
				 freq_Y = ( iV_acqMatrix && acqMatrix_2 > 0 ? String.valueOf(acqMatrix_2) : 
				( iV_acqMatrix && acqMatrix_3 > 0 ? String.valueOf(acqMatrix_3) : 
				( areDimsDefined ? String.valueOf( (( int ) BEST_dim_Y)) : "" 
				) 
				) 
				) ;
				iC_freq_Y=true;
				iC_acquisitionMatrix=false;
			}
		if (!iC_acquisitionMatrix) 
			{
				 acquisitionMatrix = notCombImage ? ( 
				( 
				!freq_X.equals("") && !freq_Y.equals("") ? ( 
				freq_X+"X"+freq_Y 
				) : "" 
				) 
				) : "";
				iC_acquisitionMatrix=true;
				iC_AAcquisitionMatrix=false;
			}
		if (!iC_AAcquisitionMatrix) 
			{
				 AAcquisitionMatrix = normalImage ? acquisitionMatrix : "";
				iC_AAcquisitionMatrix=true;
				setSegStringAt(5,-1,0,AAcquisitionMatrix);
			}
		// (0027,1062) GE_NEX
			ApDicomElement DEGEMS_nex=valueAccessor.getValue(0x27, 0x1062, 0, ApDicomAccessor.ApdFloat);
			GEMS_nex = DEGEMS_nex.apdFloat; iV_GEMS_nex = DEGEMS_nex.isValued;
		// (0018,0083) Number of Averages
			ApDicomElement DEnumAverages=valueAccessor.getValue(0x18, 0x83, 0, ApDicomAccessor.ApdString);
			numAverages = DEnumAverages.apdString; iV_numAverages = DEnumAverages.isValued;
		if (!iC_nex) 
			{
				 // GE_NEX below 10 gets two decimals and from 10 up none; without it, Number of
				 // Averages is shown with one decimal, for example "/1.00 NEX".
				 nex = notCombImage && iV_GEMS_nex && GEMS_nex > 0 ? ( GEMS_nex < 10 ? decimalFormat("###0.00",GEMS_nex) : decimalFormat("###0",GEMS_nex) ) 
				 : iV_numAverages ? ( 
				!clean(numAverages).equals("") ? decimalFormat("###0.0",toFloat(numAverages)) : "" 
				) : "";
				iC_nex=true;
				iC_numAverage=false;
			}
		if (!iC_numAverage) 
			{
				 numAverage = notCombImage ? ( 
				!nex.equals("") ? (
				"/"+nex+" NEX" 
				) : "" 
				) : "";
				iC_numAverage=true;
				iC_ANumAverage=false;
			}
		if (!iC_ANumAverage) 
			{
				 ANumAverage = normalImage ? numAverage : "";
				iC_ANumAverage=true;
				setSegStringAt(5,-1,1,ANumAverage);
			}
		// (0019,10C0) GE_SATBITS
			ApDicomElement DEGEMS_satbits=valueAccessor.getValue(0x19, 0x10C0, 0, ApDicomAccessor.ApdInteger);
			GEMS_satbits = DEGEMS_satbits.apdInteger; iV_GEMS_satbits = DEGEMS_satbits.isValued;
		// (0043,1084) GE_ASSET_TYPE
			ApDicomElement DEGEMS_assetType=valueAccessor.getValue(0x43, 0x1084, 0, ApDicomAccessor.ApdString);
			GEMS_assetType = DEGEMS_assetType.apdString; iV_GEMS_assetType = DEGEMS_assetType.isValued;
		if (!iC_asset_type6) 
			{
				 // The first of values 0 to 4 equal to "YES", else value 5, or "Undefined" when
				 // absent. Only "YES" matters in iopt1.
				 asset_type6 = iV_GEMS_assetType ? (
				String.valueOf(split(GEMS_assetType,0)).equals("YES") ? String.valueOf(split(GEMS_assetType,0)) : 
				(String.valueOf(split(GEMS_assetType,1)).equals("YES") ? String.valueOf(split(GEMS_assetType,1)) : 
				(String.valueOf(split(GEMS_assetType,2)).equals("YES") ? String.valueOf(split(GEMS_assetType,2)) : 
				(String.valueOf(split(GEMS_assetType,3)).equals("YES") ? String.valueOf(split(GEMS_assetType,3)) : 
				(String.valueOf(split(GEMS_assetType,4)).equals("YES") ? String.valueOf(split(GEMS_assetType,4)) : 
				(String.valueOf(split(GEMS_assetType,5))) 
				) 
				) 
				) 
				) 
				) : "Undefined";
				iC_asset_type6=true;
				iC_iopt1=false;
			}
		if (!iC_flt_concatSat) 
			{
				 flt_concatSat = iV_GEMS_user24 ? GEMS_user24 : 0;
				iC_flt_concatSat=true;
				iC_iopt1=false;
			}
		// (0043,109B) GE_NPW_FACTOR
			ApDicomElement DEGEMS_npw_factor=valueAccessor.getValue(0x43, 0x109B, 0, ApDicomAccessor.ApdFloat);
			GEMS_npw_factor = DEGEMS_npw_factor.apdFloat; iV_GEMS_npw_factor = DEGEMS_npw_factor.isValued;
		if (!iC_Anpwfactor) 
			{
				 Anpwfactor = iV_GEMS_npw_factor ? (decimalFormat("###0.0",GEMS_npw_factor)) : "";
				iC_Anpwfactor=true;
				iC_iopt1=false;
			}
		// (0043,1038) GE_USERS_MR
			ApDicomElement DEGEMS_users_mr=valueAccessor.getValue(0x43, 0x1038, 0, ApDicomAccessor.ApdFloat);
			GEMS_users_mr = DEGEMS_users_mr.apdFloat; iV_GEMS_users_mr = DEGEMS_users_mr.isValued;
		// (0019,108F) GE_SWAPPF
			ApDicomElement DEGEMS_swappf=valueAccessor.getValue(0x19, 0x108F, 0, ApDicomAccessor.ApdInteger);
			GEMS_swappf = DEGEMS_swappf.apdInteger; iV_GEMS_swappf = DEGEMS_swappf.isValued;
		// (0019,10A4) GE_SUPP_TECH
			ApDicomElement DEGEMS_supp_tech=valueAccessor.getValue(0x19, 0x10A4, 0, ApDicomAccessor.ApdInteger);
			GEMS_supp_tech = DEGEMS_supp_tech.apdInteger; iV_GEMS_supp_tech = DEGEMS_supp_tech.isValued;
		if (!iC_iopt1) 
			{
				 // Each option adds a "/"-led token, and seSpecAcq later drops the first
				 // character. Option tests are substring matches, so "FC_FREQ_AX_GEMS" also
				 // matches "FC" and gives "/FCf". "\\MP_GEMS", "\\RT_GEMS" and "\\FT" need a
				 // preceding separator or must be the first value, so "POMP_GEMS" adds no "/MP"
				 // and "ART_GEMS" adds no "/RT". Saturation prints "St:" and one letter per
				 // GEMS_satbits bit: S, I, R, L, A, P for 0x1 to 0x20, and lower case for 0x40 to
				 // 0x800. It is preceded by "c" when GE_USER_24 is nonzero and the diffusion
				 // direction is not 16 or 32. With "FS", GE_SUPP_TECH 1, 5 and 9 give F, Fcl and
				 // Fsp; without it, technique 2 gives W. For example, satbits 0x41 with FS and
				 // technique 1 gives "/St:SsF".
				 iopt1 = ( 
				(strindex(scanOptions,"CG") != -1 ? "/EG" : "") + 
				(iV_GEMS_iopt && notZero(GEMS_iopt & 0x00000002) ? "/RESP" : "") + 
				(strindex(scanOptions,"RG") != -1   ? "/RC" : "") + 
				(strindex(scanOptions,"FC") != -1  ? "/FC" : "") + 
				(strindex(scanOptions,"FC_FREQ_AX_GEMS") != -1 ? "f" : "") + 
				(strindex(scanOptions,"FC_SLICE_AX_GEMS") != -1 ? "s" : "") + 
				(strindex(scanOptions,"CL_GEMS") != -1 ? "/CL" : "") + 
				(strindex(scanOptions,"SAT_GEMS") != -1 ? ( 
				"/" + ( 
				(iV_GEMS_user24 && flt_concatSat != 0 && ( 
				!iV_GEMS_diff_dir || ( 
				GEMS_diff_dir != 16 && GEMS_diff_dir != 32 
				) 
				) ) ? "c" : "" 
				) + ( 
				"St" + 
				(iV_GEMS_satbits && GEMS_satbits > 0 ? ":" + ( 
				(notZero(GEMS_satbits & 0x00000001) ? "S" : "") + 
				(
				notZero(GEMS_satbits & 0x00000040) ? "s" : "") + 
				(
				notZero(GEMS_satbits & 0x00000002) ? "I" : "") + 
				(
				notZero(GEMS_satbits & 0x00000080) ? "i" : "") + 
				(
				notZero(GEMS_satbits & 0x00000004) ? "R" : "") + 
				(
				notZero(GEMS_satbits & 0x00000100) ? "r" : "") + 
				(
				notZero(GEMS_satbits & 0x00000008) ? "L" : "") + 
				(
				notZero(GEMS_satbits & 0x00000200) ? "l" : "") + 
				(
				notZero(GEMS_satbits & 0x00000010) ? "A" : "") + 
				(
				notZero(GEMS_satbits & 0x00000400) ? "a" : "") + 
				(
				notZero(GEMS_satbits & 0x00000020) ? "P" : "") + 
				(
				notZero(GEMS_satbits & 0x00000800) ? "p" : "") 
				) : "" 
				) 
				) + 
				(strindex(scanOptions,"FS") != -1 ? ( 
				iV_GEMS_supp_tech ? ( 
				GEMS_supp_tech == 1 ? "F" : ( 
				GEMS_supp_tech == 5 ? "Fcl" : ( 
				GEMS_supp_tech == 9 ? "Fsp" : "" 
				) ) ) : "" 
				) : (
				iV_GEMS_supp_tech && GEMS_supp_tech == 2 ? "W" : "" 
				) 
				) 
				)  : "" ) + 
				( asset_type6.equals("YES") ? "/Acc" : "") + 
				(strindex(scanOptions,"PPG") != -1 ? "/PG" : "") + 
				(strindex(scanOptions,"NPW") != -1 ? "/NP" + ( Anpwfactor ) : "") + 
				(strindex(scanOptions,"NF_GEMS") != -1 ? "/NF" : "") + 
				(strindex(scanOptions,"VRG_GEMS") != -1 ? "/VRG" : "") + 
				(strindex(scanOptions,"MART_GEMS") != -1 ? "/MART" : "") + 
				( (strindex(scanOptions,"\\RT_GEMS") != -1  || clean(split(scanOptions,0)).equals("RT_GEMS") ) ? "/RT" : "") + 
				(strindex(scanOptions,"VB_GEMS") != -1 ? "/VB" : "") + 
				(strindex(scanOptions,"EDR_GEMS") != -1 ? "/ED" : "") + 
				(strindex(scanOptions,"POMP_GEMS") != -1 ? "/PM" : "") + 
				(strindex(scanOptions,"SEQ_GEMS") != -1 ? "/SQ" : "") + 
				(strindex(scanOptions,"CS_GEMS") != -1 ? "/cs" : "") + 
				( (strindex(scanOptions,"\\MP_GEMS") != -1  || clean(split(scanOptions,0)).equals("MP_GEMS") ) ? "/MP" : "") + 
				(strindex(scanOptions,"SQPIX") != -1 ? "/SqP" : "") + 
				(strindex(scanOptions,"MT_GEMS") != -1 ? "/MT" : "") + 
				(strindex(scanOptions,"TRF_GEMS") != -1 ? "/TRF" : "") + 
				(strindex(scanOptions,"RTR_GEMS") != -1 ? "/RTr" : "") + 
				( (strindex(scanOptions,"\\FT") != -1  || clean(split(scanOptions,0)).equals("FT") ) ? "/FT" : "") + 
				(strindex(scanOptions,"ARTH_GEMS") != -1 ? "/ARTh" : "") + 
				(strindex(scanOptions,"ARTM_GEMS") != -1 ? "/ARTm" : "") + 
				(strindex(scanOptions,"ART_GEMS") != -1 ? "/ART" : "") + 
				(strindex(scanOptions,"PARTL_BLADE_GEMS") != -1 ? "/PB" : "") + 
				(strindex(scanOptions,"MRCP_GEMS") != -1 ? "/MRCP" : "") + 
				(strindex(scanOptions,"IDEAL_GEMS") != -1 ? "/IDL" : "") + 
				( iopt2 != 0 ? ( 
				(notZero(iopt2 & 0x00000002 ) ? "/BC" : ""
				) + (
				notZero(iopt2 & 0x00400000) ? "/NAV" : "" 
				) + (
				notZero(iopt2 & 0x00000004) ? "/Z1024" : "" 
				) + (
				notZero(iopt2 & 0x00000010) ? "/CC" : "" 
				) + (
				notZero(iopt2 & 0x00000020) ? "/Z512" : "" 
				) + (
				notZero(iopt2 & 0x00000040) ? "/Z2" : "" 
				) + (
				notZero(iopt2 & 0x00000080) ? "/Z4" : "" 
				) + (
				notZero(iopt2 & 0x00002000) ? "/FWf" : "" 
				) + (
				notZero(iopt2 & 0x00004000) ? "/FWw" : "" 
				) + (
				notZero(iopt2 & 0x00080000) ? "/rtBC" : "" 
				)+( 
				notZero(iopt2 & 0x00100000) ? "/AN" : "" 
				)+(
				notZero(iopt2 & 0x00008000) ? "/T2P" : "" 
				)+(
				notZero(iopt2 & 0x00010000) ? "/SSRF" : "" 
				)+( (
				notZero(iopt2 & 0x00000200) && int_magStrength_Gauss >8000 || notZero(iopt2 & 0x00001000)) ? "/BSP" : "" 
				)+(
				notZero(iopt2 & 0x00000400) ? "/RTI" : "" 
				)+(
				notZero(iopt2 & 0x01000000) ? "/PS" : "" 
				)+(
				notZero(iopt2 & 0x00800000) ? "/FTr" : "" 
				)+(
				notZero(iopt2 & 0x02000000) ? "/CAL" : "" 
				)+( 
				notZero(iopt2 & 0x04000000) ? "/AST" : ""
				) ) : "") + 
				(iV_GEMS_diff_dir && GEMS_users_mr == 1.0 && GEMS_diff_dir > 0 ? "/DSE" : "") + 
				(iV_GEMS_swappf && GEMS_swappf == 1 ? "/SPF" : ""
				)) ;
				iC_iopt1=true;
				iC_seSpecAcq=false;
			}
		if (!iC_seSpecAcq) 
			{
				 // Drops the leading "/" of iopt1 and keeps at most 80 characters, so "/EG/RESP"
				 // gives "EG/RESP".
				 seSpecAcq = notCombImage && isFullGEMS ? (
				midstr(iopt1,1,80) 
				) : "";
				iC_seSpecAcq=true;
				iC_ASeSpecAcq=false;
			}
		if (!iC_ASeSpecAcq) 
			{
				 ASeSpecAcq = normalImage ? seSpecAcq : "";
				iC_ASeSpecAcq=true;
				setSegStringAt(5,0,0,ASeSpecAcq);
			}
		if (!iC_theScanOptions) 
			{
				 // Raw Scan Options appear only without mfgByGE; with it they are decoded into
				 // seSpecAcq.
				 theScanOptions = notCombImage && !isFullGEMS && iV_scanOptions ? (
				clean(scanOptions) 
				) : "";
				iC_theScanOptions=true;
				iC_AScanOptions=false;
			}
		if (!iC_AScanOptions) 
			{
				 AScanOptions = normalImage ? theScanOptions : "";
				iC_AScanOptions=true;
				setSegStringAt(5,0,1,AScanOptions);
			}
		// (0008,103E) Series Description
			ApDicomElement DEse_desc=valueAccessor.getValue(0x8, 0x103E, 0, ApDicomAccessor.ApdString);
			se_desc = DEse_desc.apdString; iV_se_desc = DEse_desc.isValued;
		if (!iC_cl_se_desc) 
			{
				 cl_se_desc = iV_se_desc ? (clean(se_desc)) : "";
				iC_cl_se_desc=true;
				iC_seDesc=false;
			}
		if (!iC_seDesc) 
			{
				 // Only for combined images. Over 32 characters, the text becomes the first 31
				 // plus ">".
				 seDesc = combImage ? ( 
				( strlen(cl_se_desc)>32 ) ? ( midstr(cl_se_desc,0,31)+ ">" ) :  
				midstr(cl_se_desc,0,32) 
				) : "";
				iC_seDesc=true;
				iC_ASeDesc=false;
			}
		if (!iC_ASeDesc) 
			{
				 // The series description is the one field shown for combined images as well.
				 ASeDesc = normalImage || combImage ? seDesc : "";
				iC_ASeDesc=true;
				setSegStringAt(5,0,2,ASeDesc);
			}
		if (!iC_ramped_direction) 
			{
				 // All matching directions are concatenated with no separator.
				 ramped_direction = (strindex(scanOptions,"RAMP_SI") != -1 ? "S->I" : "") + 
				(
				strindex(scanOptions,"RAMP_IS") != -1 ? "I->S" : "") + 
				(
				strindex(scanOptions,"RAMP_AP") != -1 ? "A->P" : "") + 
				(
				strindex(scanOptions,"RAMP_PA") != -1 ? "P->A" : "") + 
				(
				strindex(scanOptions,"RAMP_RL") != -1 ? "R->L" : "") + 
				(
				strindex(scanOptions,"RAMP_LR") != -1 ? "L->R" : ""
				);
				iC_ramped_direction=true;
				iC_rampedDirection=false;
			}
		if (!iC_rampedDirection) 
			{
				 rampedDirection = notCombImage ? ( 
				iV_scanOptions && !clean(ramped_direction).equals("") ? " " + ramped_direction : "" 
				) : "";
				iC_rampedDirection=true;
				iC_ARampedDirection=false;
			}
		if (!iC_ARampedDirection) 
			{
				 ARampedDirection = normalImage ? rampedDirection : "";
				iC_ARampedDirection=true;
				setSegStringAt(5,0,3,ARampedDirection);
			}
		if (!iC_ihtagging) 
			{
				 // Tagging mode is MR_SLOPS value 2 (1 gives "S", 2 gives "G"), and the spacing is
				 // value 3. Fewer values give 0 and no text.
				 ihtagging = nb_mr_slops > 2 ? (toInt(split(GEMS_mr_slops,2))) : 0;
				iC_ihtagging=true;
				iC_tagging=false;
			}
		if (!iC_ihtagspc) 
			{
				 ihtagspc = nb_mr_slops > 3 ? (toInt(split(GEMS_mr_slops,3))) : 0;
				iC_ihtagspc=true;
				iC_tagging=false;
			}
		if (!iC_tagging) 
			{
				 tagging = ihtagging == 1 ? " Tag: S " + ihtagspc : (ihtagging == 2 ? " Tag: G " + ihtagspc : "");
				iC_tagging=true;
				iC_ATagging=false;
			}
		if (!iC_ATagging) 
			{
				 ATagging = normalImage ? tagging : "";
				iC_ATagging=true;
				setSegStringAt(5,0,4,ATagging);
			}
		if (!iC_ArasS) 
			{
				 ArasS = normalImage ? rasSouth : "";
				iC_ArasS=true;
				setSegStringAt(6,0,0,ArasS);
			}
		// (0021,105E) GE_RTIA_TIMER
			ApDicomElement DEGEMS_rtia_timer=valueAccessor.getValue(0x21, 0x105E, 0, ApDicomAccessor.ApdFloat);
			GEMS_rtia_timer = DEGEMS_rtia_timer.apdFloat; iV_GEMS_rtia_timer = DEGEMS_rtia_timer.isValued;
		if (!iC_flt_rtia_timer) 
			{
				 flt_rtia_timer = iV_GEMS_rtia_timer ? (( float ) GEMS_rtia_timer) : 0.0;
				iC_flt_rtia_timer=true;
				iC_timerMinutes=false;
				iC_ATimer=false;
			}
		if (!iC_timerMinutes) 
			{
				 // The timer is in seconds: 75.5 gives 1 minute and 15.5 seconds. Seconds below 10
				 // get a leading "0".
				 timerMinutes = flt_rtia_timer / 60;
				iC_timerMinutes=true;
				iC_timerSec=false;
				iC_timerIntMin=false;
			}
		if (!iC_timerIntMin) 
			{
				 timerIntMin = (floor(timerMinutes));
				iC_timerIntMin=true;
				iC_timerSec=false;
				iC_ATimer=false;
			}
		if (!iC_timerSec) 
			{
				 timerSec = 60 * (timerMinutes - timerIntMin);
				iC_timerSec=true;
				iC_ATimer=false;
			}
		if (!iC_ATimer) 
			{
				 ATimer = ( flt_rtia_timer > 0 ) ? ( (
				decimalFormat("##00",timerIntMin)+":" 
				) + (
				timerSec < 10 ? "0" : "") +decimalFormat("###0.000",2,timerSec 
				) ) : ""; 
				iC_ATimer=true;
				iC_ARTTimer=false;
			}
		if (!iC_ARTTimer) 
			{
				 ARTTimer = !SecondaryCap ? ATimer : "";
				iC_ARTTimer=true;
				setSegStringAt(7,-7,0,ARTTimer);
			}
		if (!iC_numAveragesFloat) 
			{
				 numAveragesFloat = iV_numAverages ? toFloat(numAverages) : 0.0;
				iC_numAveragesFloat=true;
				iC_AAverage=false;
			}
		if (!iC_GEMR_Average) 
			{
				 GEMR_Average = (nb_mr_slops_10_17 > 4) ? toInt(split(GEMS_mr_slops_10_17,4)) : 0;
				iC_GEMR_Average=true;
				iC_AAverage=false;
			}
		if (!iC_AAverage) 
			{
				 // When MR_SLOPS_10_17 value 4 is non-blank it decides alone, and a zero prints
				 // nothing. Only otherwise is Number of Averages used, truncated to an int.
				 AAverage = !split(GEMS_mr_slops_10_17,4).equals("") ? (( GEMR_Average > 0) ? ("Average: " + GEMR_Average) : ""):
				( (numAveragesFloat > 0 ) ? ("Average: " + ( ( int) numAveragesFloat)) : "");
				iC_AAverage=true;
				iC_AtiltAverage=false;
			}
		if (!iC_tiltAngle) 
			{
				 // Always a single space; probe quantitation images omit it before the average.
				 tiltAngle = " ";
				iC_tiltAngle=true;
				iC_AtiltAverage=false;
			}
		if (!iC_AtiltAverage) 
			{
				 AtiltAverage = !SecondaryCap ? ( 
				(!isProbeQ_Annot ? tiltAngle : "") + AAverage 
				) : "";
				iC_AtiltAverage=true;
				setSegStringAt(7,-6,0,AtiltAverage);
			}
		// (0043,1034) GE_OFFSETFREQ
			ApDicomElement DEGEMS_offsetfreq=valueAccessor.getValue(0x43, 0x1034, 0, ApDicomAccessor.ApdInteger);
			GEMS_offsetfreq = DEGEMS_offsetfreq.apdInteger; iV_GEMS_offsetfreq = DEGEMS_offsetfreq.isValued;
		if (!iC_magtran_offset) 
			{
				 // Only for non-combined images with GEMS_iopt bit 0x20000, a valued offset, and a
				 // PSD name not containing "3dtof".
				 magtran_offset = !combImage && iV_GEMS_iopt && notZero(GEMS_iopt & 0x00020000) && (
				iV_GEMS_offsetfreq && iV_GEMS_psdname && strindex(GEMS_psdname, "3dtof") == -1 
				) ? (
				"MT freq offset:" + GEMS_offsetfreq 
				) : "";
				iC_magtran_offset=true;
				iC_AMagTranOffset=false;
			}
		if (!iC_AMagTranOffset) 
			{
				 AMagTranOffset = normalImage ? magtran_offset : "";
				iC_AMagTranOffset=true;
				setSegStringAt(7,-5,0,AMagTranOffset);
			}
		if (!iC_ARoiResult1) 
			{
				 ARoiResult1 = normalImage ? roiResult1 : "";
				iC_ARoiResult1=true;
				setSegStringAt(7,-4,0,ARoiResult1);
			}
		if (!iC_ARoiResult2) 
			{
				 ARoiResult2 = normalImage ? roiResult2 : "";
				iC_ARoiResult2=true;
				setSegStringAt(7,-3,0,ARoiResult2);
			}
		if (!iC_ARoiResult3) 
			{
				 ARoiResult3 = normalImage ? roiResult3 : "";
				iC_ARoiResult3=true;
				setSegStringAt(7,-2,0,ARoiResult3);
			}
		// (0043,1038) GE_USERS_MR
			ApDicomElement DEGEMS_users_mr__23=valueAccessor.getValue(0x43, 0x1038, 23, ApDicomAccessor.ApdFloat);
			GEMS_users_mr__23 = DEGEMS_users_mr__23.apdFloat; iV_GEMS_users_mr__23 = DEGEMS_users_mr__23.isValued;
		if (!iC_users_mr_23) 
			{
				 // Value index 23 of GE_USERS_MR, gated on presence of index 0.
				 users_mr_23 = iV_GEMS_users_mr ? GEMS_users_mr__23 : 0.0;
				iC_users_mr_23=true;
				iC_AEffR=false;
			}
		if (!iC_AEffR) 
			{
				 // Only when iopt2 has bit 0x20000 or 0x08000000 (the "/SPIRAL" and "/Prop" bits)
				 // and GE_USERS_MR is present. && binds tighter than ||.
				 AEffR = !notZero(iopt2 & 0x00020000) && ! notZero(iopt2 & 0x08000000) || !iV_GEMS_users_mr ? "" : "EffR:" + (decimalFormat("###0.00",users_mr_23 
				));
				iC_AEffR=true;
				iC_AFreqDir=false;
			}
		// (0018,1312) In-plane Phase Encoding Direction
			ApDicomElement DEfreq_dir=valueAccessor.getValue(0x18, 0x1312, 0, ApDicomAccessor.ApdString);
			freq_dir = DEfreq_dir.apdString; iV_freq_dir = DEfreq_dir.isValued;
		if (!iC_AFreqDir) 
			{
				 // Shown only when neither iopt2 bit used for EffR is set, so EffR is appended to
				 // an empty direction. & binds looser than +, so ROW uses (3 + o/2) & 3, which is
				 // always 0 to 3 for a non-negative o; o = 2 gives index 0. Unrecognised
				 // directions use entry 4, and an orientation of three spaces suppresses the text.
				 AFreqDir = normalImage ? (( 
				!notZero(iopt2 & 0x00020000) && !notZero(iopt2 & 0x08000000) ? ( 
				iV_freq_dir && !currentOrientation.equals("   ") ? ( 
				strindex(freq_dir,"ROW") != -1 ? FreqDirTable.getValue(3 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) : 
				(strindex(freq_dir,"COL") != -1 ? FreqDirTable.getValue(((curOrientToIntTable.getValue(currentOrientation)) & 1) * 2 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) : 
				(strindex(freq_dir,"CLL") != -1 ?  FreqDirTable.getValue(2 - ((curOrientToIntTable.getValue(currentOrientation)) & 1) * 2 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) : 
				(strindex(freq_dir,"RWD") != -1 ? FreqDirTable.getValue(1 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) :
				FreqDirTable.getValue(4L)
				) 
				) 
				) 
				): "" 
				) : "" 
				) + AEffR) : "" ;
				iC_AFreqDir=true;
				setSegStringAt(7,-1,0,AFreqDir);
			}
		if (!iC_AWindowWidth) 
			{
				 // A stretch description other than three spaces adds the " G  " prefix.
				 AWindowWidth = !stretchDescription.equals("   ") ? " G  W = " + ( 
				decimalFormat("###0",5,windowWidth)+" " 
				) : "W = " + (
				decimalFormat("###0",5,windowWidth)+" " 
				) ;
				iC_AWindowWidth=true;
				setSegStringAt(7,0,0,AWindowWidth);
			}
		if (!iC_AWindowLevel) 
			{
				 AWindowLevel = "L = " + 
				decimalFormat("###0",5,windowLevel) ;
				iC_AWindowLevel=true;
				setSegStringAt(7,0,1,AWindowLevel);
			}
	}

} // End of class MR3DApStyle
