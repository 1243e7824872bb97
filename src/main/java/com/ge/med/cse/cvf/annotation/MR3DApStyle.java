package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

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
	boolean iV_rasWest, iC_rasWest;
	/**
	 * Starts as an empty string rather than null, unlike most String fields here. The other ras*
	 * fields and the roiResult fields share this default. The A-prefixed counterparts, such as
	 * ArasW, start null.
	 */
	String rasWest = "";
	boolean iV_nb_of_phases, iC_nb_of_phases;
	int nb_of_phases;
	boolean iV_lang, iC_lang;
	/**
	 * The default is in language_country form, as produced by java.util.Locale.toString(). Any
	 * replacement should keep that form if it is parsed back into a Locale.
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
	boolean iV_roiResult3, iC_roiResult3;
	/**
	 * The roiResult1 to roiResult3 defaults are empty strings, while ARoiResult1 and ARoiResult2
	 * start null. Code that reads both families must handle both cases.
	 */
	String roiResult3 = "";
	boolean iV_roiResult2, iC_roiResult2;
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

} // End of class MR3DApStyle
