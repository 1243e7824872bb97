package com.ge.med.StdAnno;

/**
 * Alongside the inherited state, this style keeps one iV_/iC_ boolean pair for each name.
 * initLayout registers the fixed set of default segments, and reset clears every pair.
 */
public class DefaultApStyle extends ApStyle {
    /**
     * Each name owns one iV_ flag and one iC_ flag. Add or remove them as a pair, and keep reset
     * in step with them.
     */
    boolean iV_PimageType1;
    boolean iC_PimageType1;
    boolean iV_rasSouth;
    boolean iC_rasSouth;
    boolean iV_PimageType0;
    boolean iC_PimageType0;
    boolean iV_ctr_sCal;
    boolean iC_ctr_sCal;
    boolean iV_dir_cos_row_S;
    boolean iC_dir_cos_row_S;
    boolean iV_ex_verscre;
    boolean iC_ex_verscre;
    boolean iV_imaged_nucleus;
    boolean iC_imaged_nucleus;
    boolean iV_SecondaryCap;
    boolean iC_SecondaryCap;
    boolean iV_ARoiResult3;
    boolean iC_ARoiResult3;
    boolean iV_rasNorth;
    boolean iC_rasNorth;
    boolean iV_Manufacturer;
    boolean iC_Manufacturer;
    boolean iV_ARoiResult2;
    boolean iC_ARoiResult2;
    boolean iV_norm_row;
    boolean iC_norm_row;
    boolean iV_ARoiResult1;
    boolean iC_ARoiResult1;
    boolean iV_AWindowLevel;
    boolean iC_AWindowLevel;
    boolean iV_ASex;
    boolean iC_ASex;
    boolean iV_mr_flip;
    boolean iC_mr_flip;
    boolean iV_imageWidth;
    boolean iC_imageWidth;
    boolean iV_mfgByGE;
    boolean iC_mfgByGE;
    boolean iV_APatientsID;
    boolean iC_APatientsID;
    boolean iV_GEMS_pseq;
    boolean iC_GEMS_pseq;
    boolean iV_AEx;
    boolean iC_AEx;
    boolean iV_shift_S;
    boolean iC_shift_S;
    boolean iV_modelName;
    boolean iC_modelName;
    boolean iV_notMfgByGE;
    boolean iC_notMfgByGE;
    boolean iV_Aimaged_nucleus;
    boolean iC_Aimaged_nucleus;
    boolean iV_windowLevel;
    boolean iC_windowLevel;
    boolean iV_dir_cos_col_S;
    boolean iC_dir_cos_col_S;
    boolean iV_isNotGEMS;
    boolean iC_isNotGEMS;
    boolean iV_GEMS_usage_tag;
    boolean iC_GEMS_usage_tag;
    boolean iV_patid;
    boolean iC_patid;
    boolean iV_compressionRatio;
    boolean iC_compressionRatio;
    boolean iV_colonSeparator;
    boolean iC_colonSeparator;
    boolean iV_cl_patname;
    boolean iC_cl_patname;
    boolean iV_AcurrentFL;
    boolean iC_AcurrentFL;
    boolean iV_AWindowWidth;
    boolean iC_AWindowWidth;
    boolean iV_compressionType;
    boolean iC_compressionType;
    boolean iV_sw_version;
    boolean iC_sw_version;
    boolean iV_AFiltering;
    boolean iC_AFiltering;
    boolean iV_AwindowTitle;
    boolean iC_AwindowTitle;
    boolean iV_cl_se_no;
    boolean iC_cl_se_no;
    boolean iV_ModelName;
    boolean iC_ModelName;
    boolean iV_AccessionNumber;
    boolean iC_AccessionNumber;
    boolean iV_notCombImage;
    boolean iC_notCombImage;
    boolean iV_flipAngle;
    boolean iC_flipAngle;
    boolean iV_pixsize_Y;
    boolean iC_pixsize_Y;
    boolean iV_pixsize_X;
    boolean iC_pixsize_X;
    boolean iV_total_frames;
    boolean iC_total_frames;
    boolean iV_roiResult3;
    boolean iC_roiResult3;
    boolean iV_roiResult2;
    boolean iC_roiResult2;
    boolean iV_windowWidth;
    boolean iC_windowWidth;
    boolean iV_roiResult1;
    boolean iC_roiResult1;
    boolean iV_trhc_S;
    boolean iC_trhc_S;
    boolean iV_nb_dicomImageType;
    boolean iC_nb_dicomImageType;
    boolean iV_flt_magStrength_Tesla;
    boolean iC_flt_magStrength_Tesla;
    boolean iV_dicomImageType;
    boolean iC_dicomImageType;
    boolean iV_AAge;
    boolean iC_AAge;
    boolean iV_isFullGEMS;
    boolean iC_isFullGEMS;
    boolean iV_AShortPatID;
    boolean iC_AShortPatID;
    boolean iV_current_frame_number;
    boolean iC_current_frame_number;
    boolean iV_imatrix_Y;
    boolean iC_imatrix_Y;
    boolean iV_GEMS_ihtagor;
    boolean iC_GEMS_ihtagor;
    boolean iV_imatrix_X;
    boolean iC_imatrix_X;
    boolean iV_tlhc_S;
    boolean iC_tlhc_S;
    boolean iV_AzoomFactor;
    boolean iC_AzoomFactor;
    boolean iV_currentFilterDescription;
    boolean iC_currentFilterDescription;

    // Registers the default annotation segments with their location, appearance, priority and group.
    void initLayout()  {
        // Every segment gets its own ApSeg instance before its fields are set, so no two setSeg
        // calls are handed the same object. Keep the new ApSeg() line ahead of each block when
        // adding segments.
        ApSeg aSeg = null;
        aSeg = new ApSeg();
        aSeg.name = "ArasE";
        // The third ApLocation argument counts up from 0 for segments that share the first two
        // values. ASex, AAge and AShortPatID use (3, 1, 0), (3, 1, 1) and (3, 1, 2), and
        // AWindowWidth and AWindowLevel use (0, 7, 0) and (0, 7, 1). A new segment placed at an
        // existing pair should take the next free index.
        aSeg.location = new ApLocation(0, 0, 0);
        // Only ArasE and ArasW pass 1 as the third ApAppearance argument; every other segment
        // passes 0. All segments use the same colour string.
        aSeg.appearance = new ApAppearance(1, 0, 1, "#ffffff");
        // The annotation keys run from 0 to 23 in exactly the order the segments are registered,
        // one number per segment with none repeated.
        aSeg.annotationKey = 0;
        aSeg.priority = 9;
        // Segments that belong together share a group number. Examples are 3 for sex, age and
        // short ID, 8 for zoom, FL and ROT, 4 for Ex, Se, Im and MultiFrame, 21 for the three ROI
        // results, and 50 for window width and level. Changing one member's group splits it away
        // from the rest.
        aSeg.groupNumber = 13;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AAccessionNumber";
        aSeg.location = new ApLocation(1, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 1;
        aSeg.priority = 7;
        aSeg.groupNumber = 57;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "APatientName";
        aSeg.location = new ApLocation(2, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 2;
        aSeg.priority = 9;
        aSeg.groupNumber = 14;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ASex";
        aSeg.location = new ApLocation(3, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 3;
        aSeg.priority = 5;
        // ASex, AAge and AShortPatID share location (3, 1), group 3 and priority 5. They differ
        // only in the third location index and in the key.
        aSeg.groupNumber = 3;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AAge";
        aSeg.location = new ApLocation(3, 1, 1);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 4;
        aSeg.priority = 5;
        aSeg.groupNumber = 3;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AShortPatID";
        aSeg.location = new ApLocation(3, 1, 2);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 5;
        aSeg.priority = 5;
        aSeg.groupNumber = 3;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AzoomFactor";
        // AzoomFactor, AcurrentFL and AcurrentROT sit at first location values 7, 8 and 9 on row
        // 1. They share group 8 and priority 9.
        aSeg.location = new ApLocation(7, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 6;
        aSeg.priority = 9;
        aSeg.groupNumber = 8;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AcurrentFL";
        aSeg.location = new ApLocation(8, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 7;
        aSeg.priority = 9;
        aSeg.groupNumber = 8;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AcurrentROT";
        aSeg.location = new ApLocation(9, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 8;
        aSeg.priority = 9;
        aSeg.groupNumber = 8;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AviewFilterType";
        aSeg.location = new ApLocation(10, 1, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 9;
        aSeg.priority = 7;
        aSeg.groupNumber = 9;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ArasN";
        // The four ArasN/E/S/W segments all use 0 as the first location value and sit at second
        // values 2, 0, 4 and 6. Each has its own group, from 10 to 13.
        aSeg.location = new ApLocation(0, 2, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 10;
        aSeg.priority = 9;
        aSeg.groupNumber = 10;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AEx";
        aSeg.location = new ApLocation(1, 3, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 11;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ASe";
        aSeg.location = new ApLocation(2, 3, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 12;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AIm";
        aSeg.location = new ApLocation(3, 3, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 13;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AMultiFrame";
        aSeg.location = new ApLocation(4, 3, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 14;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ArasW";
        aSeg.location = new ApLocation(0, 4, 0);
        aSeg.appearance = new ApAppearance(1, 0, 1, "#ffffff");
        aSeg.annotationKey = 15;
        aSeg.priority = 9;
        aSeg.groupNumber = 12;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AFlipAngle";
        // A negative first location value is used only by AFlipAngle, ACompression and the three
        // ROI results. It is passed through to ApLocation unchanged.
        aSeg.location = new ApLocation(-10, 5, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 16;
        aSeg.priority = 7;
        aSeg.groupNumber = 9;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ACompression";
        aSeg.location = new ApLocation(-5, 5, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 17;
        aSeg.priority = 9;
        aSeg.groupNumber = 9;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ArasS";
        aSeg.location = new ApLocation(0, 6, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 18;
        aSeg.priority = 9;
        aSeg.groupNumber = 11;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ARoiResult1";
        // The ROI results occupy first values -4, -3 and -2 on row 7, next to the window segments
        // at first value 0 on that same row.
        aSeg.location = new ApLocation(-4, 7, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 19;
        aSeg.priority = 9;
        aSeg.groupNumber = 21;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ARoiResult2";
        aSeg.location = new ApLocation(-3, 7, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 20;
        aSeg.priority = 9;
        aSeg.groupNumber = 21;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ARoiResult3";
        aSeg.location = new ApLocation(-2, 7, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 21;
        aSeg.priority = 9;
        aSeg.groupNumber = 21;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AWindowWidth";
        aSeg.location = new ApLocation(0, 7, 0);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 22;
        // AWindowWidth and AWindowLevel are the only segments with priority 10. All others use 9,
        // 7 or 5.
        aSeg.priority = 10;
        aSeg.groupNumber = 50;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AWindowLevel";
        aSeg.location = new ApLocation(0, 7, 1);
        aSeg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        aSeg.annotationKey = 23;
        aSeg.priority = 10;
        aSeg.groupNumber = 50;
        setSeg(aSeg);
    }

    @Override
    public void reset()   {
        iV_PimageType1 = false;
        iC_PimageType1 = false;
        iV_rasSouth = false;
        iC_rasSouth = false;
        iV_PimageType0 = false;
        iC_PimageType0 = false;
        iV_ctr_sCal = false;
        iC_ctr_sCal = false;
        iV_dir_cos_row_S = false;
        iC_dir_cos_row_S = false;
        iV_ex_verscre = false;
        iC_ex_verscre = false;
        iV_imaged_nucleus = false;
        iC_imaged_nucleus = false;
        iV_SecondaryCap = false;
        iC_SecondaryCap = false;
        iV_ARoiResult3 = false;
        iC_ARoiResult3 = false;
        iV_rasNorth = false;
        iC_rasNorth = false;
        iV_Manufacturer = false;
        iC_Manufacturer = false;
        iV_ARoiResult2 = false;
        iC_ARoiResult2 = false;
        iV_norm_row = false;
        iC_norm_row = false;
        iV_ARoiResult1 = false;
        iC_ARoiResult1 = false;
        iV_AWindowLevel = false;
        iC_AWindowLevel = false;
        iV_ASex = false;
        iC_ASex = false;
        iV_mr_flip = false;
        iC_mr_flip = false;
        iV_imageWidth = false;
        iC_imageWidth = false;
        iV_mfgByGE = false;
        iC_mfgByGE = false;
        iV_APatientsID = false;
        iC_APatientsID = false;
        iV_GEMS_pseq = false;
        iC_GEMS_pseq = false;
        iV_AEx = false;
        iC_AEx = false;
        iV_shift_S = false;
        iC_shift_S = false;
        iV_modelName = false;
        iC_modelName = false;
        iV_notMfgByGE = false;
        iC_notMfgByGE = false;
        iV_Aimaged_nucleus = false;
        iC_Aimaged_nucleus = false;
        iV_windowLevel = false;
        iC_windowLevel = false;
        iV_dir_cos_col_S = false;
        iC_dir_cos_col_S = false;
        iV_isNotGEMS = false;
        iC_isNotGEMS = false;
        iV_GEMS_usage_tag = false;
        iC_GEMS_usage_tag = false;
        iV_patid = false;
        iC_patid = false;
        iV_compressionRatio = false;
        iC_compressionRatio = false;
        iV_colonSeparator = false;
        iC_colonSeparator = false;
        iV_cl_patname = false;
        iC_cl_patname = false;
        iV_AcurrentFL = false;
        iC_AcurrentFL = false;
        iV_AWindowWidth = false;
        iC_AWindowWidth = false;
        iV_compressionType = false;
        iC_compressionType = false;
        iV_sw_version = false;
        iC_sw_version = false;
        iV_AFiltering = false;
        iC_AFiltering = false;
        iV_AwindowTitle = false;
        iC_AwindowTitle = false;
        iV_cl_se_no = false;
        iC_cl_se_no = false;
        iV_ModelName = false;
        iC_ModelName = false;
        iV_AccessionNumber = false;
        iC_AccessionNumber = false;
        iV_notCombImage = false;
        iC_notCombImage = false;
        iV_flipAngle = false;
        iC_flipAngle = false;
        iV_pixsize_Y = false;
        iC_pixsize_Y = false;
        iV_pixsize_X = false;
        iC_pixsize_X = false;
        iV_total_frames = false;
        iC_total_frames = false;
        iV_roiResult3 = false;
        iC_roiResult3 = false;
        iV_roiResult2 = false;
        iC_roiResult2 = false;
        iV_windowWidth = false;
        iC_windowWidth = false;
        iV_roiResult1 = false;
        iC_roiResult1 = false;
        iV_trhc_S = false;
        iC_trhc_S = false;
        iV_nb_dicomImageType = false;
        iC_nb_dicomImageType = false;
        iV_flt_magStrength_Tesla = false;
        iC_flt_magStrength_Tesla = false;
        iV_dicomImageType = false;
        iC_dicomImageType = false;
        iV_AAge = false;
        iC_AAge = false;
        iV_isFullGEMS = false;
        iC_isFullGEMS = false;
        iV_AShortPatID = false;
        iC_AShortPatID = false;
        iV_current_frame_number = false;
        iC_current_frame_number = false;
        iV_imatrix_Y = false;
        iC_imatrix_Y = false;
        iV_GEMS_ihtagor = false;
        iC_GEMS_ihtagor = false;
        iV_imatrix_X = false;
        iC_imatrix_X = false;
        iV_tlhc_S = false;
        iC_tlhc_S = false;
        iV_AzoomFactor = false;
        iC_AzoomFactor = false;
        iV_currentFilterDescription = false;
        iC_currentFilterDescription = false;
        // From here on, the pairs are not among the fields declared above. They are still cleared
        // in the same way.
        iV_AAccessionNumber = false;
        iC_AAccessionNumber = false;
        iV_AIm = false;
        iC_AIm = false;
        iV_brhc_S = false;
        iC_brhc_S = false;
        iV_se_no = false;
        iC_se_no = false;
        iV_AreaUnit = false;
        iC_AreaUnit = false;
        iV_ArasW = false;
        iC_ArasW = false;
        iV_GEMS_OLD_ctr_S = false;
        iC_GEMS_OLD_ctr_S = false;
        iV_sop_class_uid = false;
        iC_sop_class_uid = false;
        iV_norm_col = false;
        iC_norm_col = false;
        iV_ArasS = false;
        iC_ArasS = false;
        iV_patsex = false;
        iC_patsex = false;
        iV_rasEast = false;
        iC_rasEast = false;
        iV_seType = false;
        iC_seType = false;
        iV_magStrength = false;
        iC_magStrength = false;
        iV_ArasN = false;
        iC_ArasN = false;
        iV_im_no = false;
        iC_im_no = false;
        iV_GEMS_imode = false;
        iC_GEMS_imode = false;
        iV_ArasE = false;
        iC_ArasE = false;
        iV_AFlipAngle = false;
        iC_AFlipAngle = false;
        iV_currentOrientation = false;
        iC_currentOrientation = false;
        iV_ex_no = false;
        iC_ex_no = false;
        iV_tmp_flipDefined = false;
        iC_tmp_flipDefined = false;
        iV_pixelSpacing = false;
        iC_pixelSpacing = false;
        iV_AviewFilterType = false;
        iC_AviewFilterType = false;
        iV_windowTitle = false;
        iC_windowTitle = false;
        iV_iFlipAngle = false;
        iC_iFlipAngle = false;
        iV_AMultiFrame = false;
        iC_AMultiFrame = false;
        iV_ULHC = false;
        iC_ULHC = false;
        iV_cl_stationName = false;
        iC_cl_stationName = false;
        iV_combImage = false;
        iC_combImage = false;
        iV_imode = false;
        iC_imode = false;
        iV_normalImage = false;
        iC_normalImage = false;
        iV_cl_ModelName = false;
        iC_cl_ModelName = false;
        iV_lossycomp = false;
        iC_lossycomp = false;
        iV_ALongPatientName = false;
        iC_ALongPatientName = false;
        iV_comptype = false;
        iC_comptype = false;
        iV_stretchDescription = false;
        iC_stretchDescription = false;
        iV_GEMS_filter_mode = false;
        iC_GEMS_filter_mode = false;
        iV_tmp_flip_int = false;
        iC_tmp_flip_int = false;
        iV_lossycompression = false;
        iC_lossycompression = false;
        iV_nonCOMBimage = false;
        iC_nonCOMBimage = false;
        iV_Vimaged_nucleus = false;
        iC_Vimaged_nucleus = false;
        iV_imageHeight = false;
        iC_imageHeight = false;
        iV_zoomFactor = false;
        iC_zoomFactor = false;
        iV_URBRHC = false;
        iC_URBRHC = false;
        iV_filtering = false;
        iC_filtering = false;
        iV_AcurrentROT = false;
        iC_AcurrentROT = false;
        iV_APatientName = false;
        iC_APatientName = false;
        iV_ACompression = false;
        iC_ACompression = false;
        iV_se_type = false;
        iC_se_type = false;
        iV_patientName = false;
        iC_patientName = false;
        iV_patname = false;
        iC_patname = false;
        iV_GEMS_se_typ = false;
        iC_GEMS_se_typ = false;
        iV_patage = false;
        iC_patage = false;
        iV_GEMS_mr_slop_float_2 = false;
        iC_GEMS_mr_slop_float_2 = false;
        iV_ctr_S = false;
        iC_ctr_S = false;
        iV_rasWest = false;
        iC_rasWest = false;
        iV_isProbeQImage = false;
        iC_isProbeQImage = false;
        iV_ASe = false;
        iC_ASe = false;
        iV_stationName = false;
        iC_stationName = false;
        iV_compratio = false;
        iC_compratio = false;
        iV_PimageType3 = false;
        iC_PimageType3 = false;
        iV_PimageType2 = false;
        iC_PimageType2 = false;
    }
    @Override
    public void setRTVar(String name, String value)   {
        super.setRTVar(name, value);
    }
    @Override
    public void setRTVar(String name, int value)   {
        super.setRTVar(name, value);
    }
    @Override
    public void setRTVar(String name, double value)   {
        super.setRTVar(name, value);
    }
    @Override
    public int getNumberOfLocations()   {
        return nbLocations;
    }
    @Override
    public String getTooltip(int location, int index)   {
        // Returns null instead of throwing when either index is out of range, negatives included.
        // The inner bound is checked against the row that was picked, so rows may differ in
        // length. For example, with three rows where row 1 holds two entries, (1, 1) returns an
        // entry, while (1, 2) and (3, 0) return null.
        return (location >= 0 && location < this.descriptions.length && index >= 0 && index < this.descriptions[location].length) ? this.descriptions[location][index] : null;
    }
}
