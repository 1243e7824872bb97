package com.ge.med.StdAnno;

/**
 * Style record holding one value field per annotation item, each paired with two boolean flags
 * whose names repeat the field name after an "iV_" or "iC_" prefix. Nothing here sets or reads the
 * flags, so every flag starts false.
 */
public class NMApStyle extends ApStyle {

    /**
     * Flag pairs come first and follow the same order as the value fields below. When adding,
     * renaming or removing a value field, change its "iV_" and "iC_" flags to match so the names
     * stay aligned.
     */
    boolean iV_I18n_mlminml;
    boolean iC_I18n_mlminml;
    boolean iV_comptype;
    boolean iC_comptype;
    boolean iV_AEx;
    boolean iC_AEx;
    boolean iV_compressionType;
    boolean iC_compressionType;
    boolean iV_AzoomFactor;
    boolean iC_AzoomFactor;
    boolean iV_AviewFilterType;
    boolean iC_AviewFilterType;
    boolean iV_zoomFactor;
    boolean iC_zoomFactor;
    boolean iV_compressionRatio;
    boolean iC_compressionRatio;
    boolean iV_nb_dicomImageType;
    boolean iC_nb_dicomImageType;
    boolean iV_nonCOMBimage;
    boolean iC_nonCOMBimage;
    boolean iV_compratio;
    boolean iC_compratio;
    boolean iV_rasNorth;
    boolean iC_rasNorth;
    boolean iV_I18n_cm_sqd;
    boolean iC_I18n_cm_sqd;
    boolean iV_I18n_cps;
    boolean iC_I18n_cps;
    boolean iV_dir_cos_col_S;
    boolean iC_dir_cos_col_S;
    boolean iV_GEMS_filter_mode;
    boolean iC_GEMS_filter_mode;
    boolean iV_lossycompression;
    boolean iC_lossycompression;
    boolean iV_AcurrentFL;
    boolean iC_AcurrentFL;
    boolean iV_rasSouth;
    boolean iC_rasSouth;
    boolean iV_imode;
    boolean iC_imode;
    boolean iV_patname;
    boolean iC_patname;
    boolean iV_currentOrientation;
    boolean iC_currentOrientation;
    boolean iV_sop_class_uid;
    boolean iC_sop_class_uid;
    boolean iV_AShortPatID;
    boolean iC_AShortPatID;
    boolean iV_norm_col;
    boolean iC_norm_col;
    boolean iV_tmp_flip_int;
    boolean iC_tmp_flip_int;
    boolean iV_windowMin;
    boolean iC_windowMin;
    boolean iV_normalImage;
    boolean iC_normalImage;
    boolean iV_AMultiFrame;
    boolean iC_AMultiFrame;
    boolean iV_sw_version;
    boolean iC_sw_version;
    boolean iV_colonSeparator;
    boolean iC_colonSeparator;
    boolean iV_I18n_cm2ml;
    boolean iC_I18n_cm2ml;
    boolean iV_PimageType3;
    boolean iC_PimageType3;
    boolean iV_PimageType2;
    boolean iC_PimageType2;
    boolean iV_AWindowMin;
    boolean iC_AWindowMin;
    boolean iV_PimageType1;
    boolean iC_PimageType1;
    boolean iV_PimageType0;
    boolean iC_PimageType0;
    boolean iV_Manufacturer;
    boolean iC_Manufacturer;
    boolean iV_iFlipAngle;
    boolean iC_iFlipAngle;
    boolean iV_total_frames;
    boolean iC_total_frames;
    boolean iV_AreaUnit;
    boolean iC_AreaUnit;
    boolean iV_dir_cos_row_S;
    boolean iC_dir_cos_row_S;
    boolean iV_ModelName;
    boolean iC_ModelName;
    boolean iV_ctr_S;
    boolean iC_ctr_S;
    boolean iV_tmp_flipDefined;
    boolean iC_tmp_flipDefined;
    boolean iV_notMfgByGE;
    boolean iC_notMfgByGE;
    boolean iV_flipAngle;
    boolean iC_flipAngle;
    boolean iV_AAccessionNumber;
    boolean iC_AAccessionNumber;
    boolean iV_lossycomp;
    boolean iC_lossycomp;
    boolean iV_I18n_gml;
    boolean iC_I18n_gml;
    boolean iV_I18n_mlming;
    boolean iC_I18n_mlming;
    boolean iV_URBRHC;
    boolean iC_URBRHC;
    boolean iV_imatrix_Y;
    boolean iC_imatrix_Y;
    boolean iV_imatrix_X;
    boolean iC_imatrix_X;
    boolean iV_AFlipAngle;
    boolean iC_AFlipAngle;
    boolean iV_pixelSpacing;
    boolean iC_pixelSpacing;
    boolean iV_brhc_S;
    boolean iC_brhc_S;
    boolean iV_currentFilterDescription;
    boolean iC_currentFilterDescription;
    boolean iV_cl_ModelName;
    boolean iC_cl_ModelName;
    boolean iV_ASex;
    boolean iC_ASex;
    boolean iV_I18n_mlg;
    boolean iC_I18n_mlg;
    boolean iV_isProbeQImage;
    boolean iC_isProbeQImage;
    boolean iV_I18n_generated;
    boolean iC_I18n_generated;
    boolean iV_I18n_mlml;
    boolean iC_I18n_mlml;
    boolean iV_AAge;
    boolean iC_AAge;
    boolean iV_I18n_nounts;
    boolean iC_I18n_nounts;
    boolean iV_dicomImageType;
    boolean iC_dicomImageType;
    boolean iV_flt_magStrength_Tesla;
    boolean iC_flt_magStrength_Tesla;
    boolean iV_ACompression;
    boolean iC_ACompression;
    boolean iV_seType;
    boolean iC_seType;
    boolean iV_patientName;
    boolean iC_patientName;
    boolean iV_SecondaryCap;
    boolean iC_SecondaryCap;
    boolean iV_AcurrentROT;
    boolean iC_AcurrentROT;
    boolean iV_AccessionNumber;
    boolean iC_AccessionNumber;
    boolean iV_GEMS_imode;
    boolean iC_GEMS_imode;
    boolean iV_im_no;
    boolean iC_im_no;
    boolean iV_ArasW;
    boolean iC_ArasW;
    boolean iV_pixsize_Y;
    boolean iC_pixsize_Y;
    boolean iV_imageWidth;
    boolean iC_imageWidth;
    boolean iV_pixsize_X;
    boolean iC_pixsize_X;
    boolean iV_I18n_other;
    boolean iC_I18n_other;
    boolean iV_I18n_bqml;
    boolean iC_I18n_bqml;
    boolean iV_ctr_sCal;
    boolean iC_ctr_sCal;
    boolean iV_combImage;
    boolean iC_combImage;
    boolean iV_ArasS;
    boolean iC_ArasS;
    boolean iV_mr_flip;
    boolean iC_mr_flip;
    boolean iV_isFullGEMS;
    boolean iC_isFullGEMS;
    boolean iV_ArasN;
    boolean iC_ArasN;
    boolean iV_current_frame_number;
    boolean iC_current_frame_number;
    boolean iV_ARoiResult3;
    boolean iC_ARoiResult3;
    boolean iV_ALongPatientName;
    boolean iC_ALongPatientName;
    boolean iV_ARoiResult2;
    boolean iC_ARoiResult2;
    boolean iV_ARoiResult1;
    boolean iC_ARoiResult1;
    boolean iV_I18n_one_cm;
    boolean iC_I18n_one_cm;
    boolean iV_norm_row;
    boolean iC_norm_row;
    boolean iV_Aunits;
    boolean iC_Aunits;
    boolean iV_ArasE;
    boolean iC_ArasE;
    boolean iV_cl_units;
    boolean iC_cl_units;
    boolean iV_AwindowTitle;
    boolean iC_AwindowTitle;
    boolean iV_mfgByGE;
    boolean iC_mfgByGE;
    boolean iV_I18n_counts;
    boolean iC_I18n_counts;
    boolean iV_stationName;
    boolean iC_stationName;
    boolean iV_magStrength;
    boolean iC_magStrength;
    boolean iV_I18n_umolminml;
    boolean iC_I18n_umolminml;
    boolean iV_patsex;
    boolean iC_patsex;
    boolean iV_modelName;
    boolean iC_modelName;
    boolean iV_APatientsID;
    boolean iC_APatientsID;
    boolean iV_patid;
    boolean iC_patid;
    boolean iV_patage;
    boolean iC_patage;
    boolean iV_tlhc_S;
    boolean iC_tlhc_S;
    boolean iV_roiResult3;
    boolean iC_roiResult3;
    boolean iV_cl_stationName;
    boolean iC_cl_stationName;
    boolean iV_roiResult2;
    boolean iC_roiResult2;
    boolean iV_roiResult1;
    boolean iC_roiResult1;
    boolean iV_units;
    boolean iC_units;
    boolean iV_I18n_mgminml;
    boolean iC_I18n_mgminml;
    boolean iV_AIm;
    boolean iC_AIm;
    boolean iV_cl_se_no;
    boolean iC_cl_se_no;
    boolean iV_ULHC;
    boolean iC_ULHC;
    boolean iV_windowTitle;
    boolean iC_windowTitle;
    boolean iV_cl_patname;
    boolean iC_cl_patname;
    boolean iV_isNotGEMS;
    boolean iC_isNotGEMS;
    boolean iV_I18n_propcnts;
    boolean iC_I18n_propcnts;
    boolean iV_shift_S;
    boolean iC_shift_S;
    boolean iV_Aimaged_nucleus;
    boolean iC_Aimaged_nucleus;
    boolean iV_I18n_propcps;
    boolean iC_I18n_propcps;
    boolean iV_notCombImage;
    boolean iC_notCombImage;
    boolean iV_windowMax;
    boolean iC_windowMax;
    boolean iV_GEMS_ihtagor;
    boolean iC_GEMS_ihtagor;
    boolean iV_GEMS_OLD_ctr_S;
    boolean iC_GEMS_OLD_ctr_S;
    boolean iV_rasWest;
    boolean iC_rasWest;
    boolean iV_APatientName;
    boolean iC_APatientName;
    boolean iV_AWindowMax;
    boolean iC_AWindowMax;
    boolean iV_Vimaged_nucleus;
    boolean iC_Vimaged_nucleus;
    boolean iV_GEMS_se_typ;
    boolean iC_GEMS_se_typ;
    boolean iV_reportPixel_V;
    boolean iC_reportPixel_V;
    boolean iV_filtering;
    boolean iC_filtering;
    boolean iV_reportPixel_S;
    boolean iC_reportPixel_S;
    boolean iV_reportPixel_R;
    boolean iC_reportPixel_R;
    boolean iV_se_type;
    boolean iC_se_type;
    boolean iV_I18n_stddev;
    boolean iC_I18n_stddev;
    boolean iV_se_no;
    boolean iC_se_no;
    boolean iV_AFiltering;
    boolean iC_AFiltering;
    boolean iV_GEMS_mr_slop_float_2;
    boolean iC_GEMS_mr_slop_float_2;
    boolean iV_ex_verscre;
    boolean iC_ex_verscre;
    boolean iV_I18n_percent;
    boolean iC_I18n_percent;
    boolean iV_ASe;
    boolean iC_ASe;
    boolean iV_reportPixel_A;
    boolean iC_reportPixel_A;
    boolean iV_rasEast;
    boolean iC_rasEast;
    boolean iV_imageHeight;
    boolean iC_imageHeight;
    boolean iV_GEMS_usage_tag;
    boolean iC_GEMS_usage_tag;
    boolean iV_imaged_nucleus;
    boolean iC_imaged_nucleus;
    boolean iV_ex_no;
    boolean iC_ex_no;
    boolean iV_stretchDescription;
    boolean iC_stretchDescription;
    boolean iV_trhc_S;
    boolean iC_trhc_S;
    boolean iV_GEMS_pseq;
    boolean iC_GEMS_pseq;
    /**
     * Value fields. Any String without an initializer starts as null, not empty, so code that
     * reads them before assignment must handle null. Numeric fields start at 0 and booleans at
     * false unless shown otherwise.
     */
    String I18n_mlminml;
    String comptype;
    String AEx;
    String compressionType;
    String AzoomFactor;
    String AviewFilterType;
    /**
     * Starts at 1.0 rather than 0, so scaling by this value before it is assigned leaves sizes
     * unchanged instead of collapsing them to zero.
     */
    double zoomFactor = 1.0d;
    String compressionRatio;
    int nb_dicomImageType;
    boolean nonCOMBimage;
    String compratio;
    /**
     * The four compass strings (rasNorth, rasSouth, rasWest, rasEast) start empty rather than
     * null. They can be concatenated or measured before assignment without a null check.
     */
    String rasNorth = "";
    String I18n_cm_sqd;
    String I18n_cps;
    double dir_cos_col_S;
    String GEMS_filter_mode;
    String lossycompression;
    String AcurrentFL;
    String rasSouth = "";
    int imode;
    String patname;
    /**
     * Starts as three spaces, as do currentFilterDescription and stretchDescription. The value is
     * non-null and non-empty but blank before it is assigned.
     */
    String currentOrientation = "   ";
    String sop_class_uid;
    String AShortPatID;
    double norm_col;
    int tmp_flip_int;
    /**
     * Together with windowMax = 50.0 this gives a starting window from -50 to 50: width 100,
     * centred on 0. Changing one bound without the other moves the centre as well as the width.
     */
    double windowMin = -50.0d;
    boolean normalImage;
    String AMultiFrame;
    String sw_version;
    String colonSeparator;
    String I18n_cm2ml;
    String PimageType3;
    String PimageType2;
    String AWindowMin;
    String PimageType1;
    String PimageType0;
    String Manufacturer;
    String iFlipAngle;
    int total_frames;
    String AreaUnit;
    double dir_cos_row_S;
    String ModelName;
    double ctr_S;
    boolean tmp_flipDefined;
    boolean notMfgByGE;
    String flipAngle;
    String AAccessionNumber;
    String lossycomp;
    String I18n_gml;
    String I18n_mlming;
    String URBRHC;
    double imatrix_Y;
    double imatrix_X;
    String AFlipAngle;
    String pixelSpacing;
    double brhc_S;
    String currentFilterDescription = "   ";
    String cl_ModelName;
    String ASex;
    String I18n_mlg;
    /**
     * Held as an int, not a boolean like the neighbouring is-prefixed fields. Any test on it
     * compares a number.
     */
    int isProbeQImage;
    String I18n_generated;
    String I18n_mlml;
    String AAge;
    String I18n_nounts;
    String dicomImageType;
    double flt_magStrength_Tesla;
    String ACompression;
    String seType;
    String patientName;
    boolean SecondaryCap;
    String AcurrentROT;
    String AccessionNumber;
    int GEMS_imode;
    String im_no;
    String ArasW;
    double pixsize_Y;
    int imageWidth;
    double pixsize_X;
    String I18n_other;
    String I18n_bqml;
    double ctr_sCal;
    boolean combImage;
    String ArasS;
    int mr_flip;
    boolean isFullGEMS;
    String ArasN;
    /**
     * Starts empty rather than null, unlike most String fields here.
     */
    String current_frame_number = "";
    String ARoiResult3;
    String ALongPatientName;
    String ARoiResult2;
    String ARoiResult1;
    String I18n_one_cm;
    double norm_row;
    String Aunits;
    String ArasE;
    String cl_units;
    String AwindowTitle;
    boolean mfgByGE;
    String I18n_counts;
    String stationName;
    String magStrength;
    String I18n_umolminml;
    String patsex;
    String modelName;
    String APatientsID;
    String patid;
    String patage;
    double tlhc_S;
    /**
     * The three roiResult fields start empty. Their "A"-prefixed counterparts (ARoiResult1 to
     * ARoiResult3) do not, and start null.
     */
    String roiResult3 = "";
    String cl_stationName;
    String roiResult2 = "";
    String roiResult1 = "";
    String units;
    String I18n_mgminml;
    String AIm;
    String cl_se_no;
    String ULHC;
    /**
     * Starts as a single space, as do the four reportPixel strings. Such a value is non-empty but
     * blank before assignment.
     */
    String windowTitle = " ";
    String cl_patname;
    boolean isNotGEMS;
    String I18n_propcnts;
    double shift_S;
    String Aimaged_nucleus;
    String I18n_propcps;
    boolean notCombImage;
    double windowMax = 50.0d;
    double GEMS_ihtagor;
    double GEMS_OLD_ctr_S;
    String rasWest = "";
    String APatientName;
    String AWindowMax;
    boolean Vimaged_nucleus;
    int GEMS_se_typ;
    String reportPixel_V = " ";
    String filtering;
    String reportPixel_S = " ";
    String reportPixel_R = " ";
    String se_type;
    String I18n_stddev;
    String se_no;
    String AFiltering;
    double GEMS_mr_slop_float_2;
    int ex_verscre;
    String I18n_percent;
    String ASe;
    String reportPixel_A = " ";
    String rasEast = "";
    int imageHeight;
    int GEMS_usage_tag;
    String imaged_nucleus;
    String ex_no;
    String stretchDescription = "   ";
    double trhc_S;
    int GEMS_pseq;
    /**
     * Each instance creates its own ApStringHash objects at construction, so these fields are
     * non-null from the start and are never shared between two NMApStyle objects by these
     * initializers.
     */
    ApStringHash I18n_descriptionLabel = new ApStringHash();
    ApStringHash FracEcho = new ApStringHash();
    ApStringHash AllSerieType = new ApStringHash();
    ApStringHash I18n_tuningLabel = new ApStringHash();
    ApStringHash I18n_tablePos = new ApStringHash();
    ApStringHash I18n_planeLabel = new ApStringHash();
    ApStringHash I18n_series0Label = new ApStringHash();
    ApStringHash I18n_dataTypeLabel = new ApStringHash();
    ApStringHash symbol1 = new ApStringHash();
    ApStringHash I18n_scanRangeLabel = new ApStringHash();
    ApStringHash CType = new ApStringHash();
    ApStringHash I18n_formatAbrv = new ApStringHash();
    ApStringHash Flax = new ApStringHash();
}
