package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

/**
 * Annotation style that keeps a large set of boolean flags in iV_/iC_ pairs. It also exposes a
 * location count and a tooltip table that are shared by every instance.
 */
public class MR3DApStyle extends ApStyle {

	/**
	 * The flags come in iV_ and iC_ pairs that share a suffix, and reset clears both members of
	 * each pair together. They have package access, so other classes in this package can read and
	 * set them directly.
	 */
	boolean iV_ARoiResult2; boolean iC_ARoiResult2;
	boolean iV_ARoiResult1; boolean iC_ARoiResult1;
	boolean iV_iFlipAngle; boolean iC_iFlipAngle;
	boolean iV_rapidFrame; boolean iC_rapidFrame;
	boolean iV_acq_time; boolean iC_acq_time;
	boolean iV_ATt; boolean iC_ATt;
	boolean iV_ATr; boolean iC_ATr;
	boolean iV_GEMS_pausetime; boolean iC_GEMS_pausetime;
	boolean iV_AHospName; boolean iC_AHospName;
	boolean iV_GEMS_satbits; boolean iC_GEMS_satbits;
	boolean iV_ANum3Dslabs; boolean iC_ANum3Dslabs;
	boolean iV_invTime2__1; boolean iC_invTime2__1;
	boolean iV_ATe; boolean iC_ATe;
	boolean iV_im_time; boolean iC_im_time;
	boolean iV_mfgByGE; boolean iC_mfgByGE;
	boolean iV_acquisitionMatrix; boolean iC_acquisitionMatrix;
	boolean iV_imageWidth; boolean iC_imageWidth;
	boolean iV_GEMS_user24n; boolean iC_GEMS_user24n;
	boolean iV_interleaves; boolean iC_interleaves;
	boolean iV_nb_mr_slops_10_17; boolean iC_nb_mr_slops_10_17;
	boolean iV_rasWest; boolean iC_rasWest;
	boolean iV_nb_of_phases; boolean iC_nb_of_phases;
	boolean iV_lang; boolean iC_lang;
	boolean iV_ASe; boolean iC_ASe;
	boolean iV_GEMS_ctyp; boolean iC_GEMS_ctyp;
	boolean iV_seType; boolean iC_seType;
	boolean iV_p_bdate; boolean iC_p_bdate;
	boolean iV_pauseMinutes; boolean iC_pauseMinutes;
	boolean iV_MENCFactor; boolean iC_MENCFactor;
	boolean iV_GEMS_se_typ; boolean iC_GEMS_se_typ;
	boolean iV_num3dSlabs; boolean iC_num3dSlabs;
	boolean iV_roiResult3; boolean iC_roiResult3;
	boolean iV_roiResult2; boolean iC_roiResult2;
	boolean iV_roiResult1; boolean iC_roiResult1;
	boolean iV_ASex; boolean iC_ASex;
	boolean iV_ARTTimer; boolean iC_ARTTimer;
	boolean iV_tmp_psd_annot; boolean iC_tmp_psd_annot;
	boolean iV_AEchoTrn; boolean iC_AEchoTrn;
	boolean iV_AAcqTime; boolean iC_AAcqTime;
	boolean iV_flt_rtia_timer; boolean iC_flt_rtia_timer;
	boolean iV_tagging; boolean iC_tagging;
	boolean iV_ihtagging; boolean iC_ihtagging;
	boolean iV_BEST_ScanTime; boolean iC_BEST_ScanTime;
	boolean iV_tmp_flip; boolean iC_tmp_flip;
	boolean iV_AStationName; boolean iC_AStationName;
	boolean iV_contrastAgent; boolean iC_contrastAgent;
	boolean iV_GEMS_frac_echo; boolean iC_GEMS_frac_echo;
	boolean iV_GEMS_projAngle; boolean iC_GEMS_projAngle;
	boolean iV_se_type; boolean iC_se_type;
	boolean iV_p_byear; boolean iC_p_byear;
	boolean iV_SecondaryCap; boolean iC_SecondaryCap;
	boolean iV_flipAngle; boolean iC_flipAngle;
	boolean iV_AScanSequence; boolean iC_AScanSequence;
	boolean iV_AScantime; boolean iC_AScantime;
	boolean iV_APrefixName; boolean iC_APrefixName;
	boolean iV_spacing; boolean iC_spacing;
	boolean iV_AInvTime; boolean iC_AInvTime;
	boolean iV_afv; boolean iC_afv;
	boolean iV_triggerDelay; boolean iC_triggerDelay;
	boolean iV_magStrength; boolean iC_magStrength;
	boolean iV_hospname; boolean iC_hospname;
	boolean iV_rasSouth; boolean iC_rasSouth;
	boolean iV_sctimeSec; boolean iC_sctimeSec;
	boolean iV_scIntMin; boolean iC_scIntMin;
	boolean iV_acqMatrix_3; boolean iC_acqMatrix_3;
	boolean iV_GEMS_pseq; boolean iC_GEMS_pseq;
	boolean iV_birthDate; boolean iC_birthDate;
	/**
	 * iV_Anpwfactor is declared here without an iC_ partner next to it. reset still clears it
	 * together with iC_Anpwfactor.
	 */
	boolean iV_Anpwfactor;
	/**
	 * nbLocations and descriptions are static, so every instance of this style reports the same
	 * location count and reads the same tooltip table. A change made through one instance is seen
	 * by all of them.
	 */
	private static int nbLocations;
	private static String[][] descriptions;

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
	
}
