/*
 * Builds the on-screen text annotations for a nuclear-medicine image view. The constructor fills
 * lookup tables and localized labels, defines named display groups, registers one assigner per
 * presentation-state variable and lays out 24 text segments. build reads DICOM elements through
 * valueAccessor, derives each annotation string and writes it with setSegStringAt. A derived value
 * is recomputed only while its iC_ flag is false; the flag is then set, and the flags of values
 * built from it are cleared. The inner assigners store presentation-state values and clear the
 * flags of the annotations that show them, and reset clears every flag.
 */
package com.ge.med.StdAnno;

/**
 * Several names used here are not declared in this class: valueAccessor, assigners, nbGroups,
 * groupOn, groupName, dicomElements, NBLANGS and the helpers clean, split, splitCount, midstr,
 * strindex, toInt, isBlank, replace and decimalFormat. They come from ApStyle or its supertypes,
 * so their behaviour on empty or null input is defined there and not in this class.
 */
public class NMApStyle extends ApStyle {

    /**
     * Within this class the flags are written by build, reset and the inner assigners. A flag left
     * true freezes its value across later builds until reset or an assigner clears it, even when
     * the DICOM element behind it has changed.
     */
    boolean iV_I18n_mlminml;

    /**
     * build sets this once it stores the ml/min/ml label. It also clears iC_Aunits so that the
     * units text is chosen again in the same pass.
     */
    boolean iC_I18n_mlminml;
    boolean iV_comptype;
    /**
     * Set when comptype is recomputed from the compression type element. That same block clears
     * iC_ACompression, so the compression text follows any change to comptype within the same
     * pass.
     */
    boolean iC_comptype;
    boolean iV_AEx;
    /**
     * In this class only reset clears this flag. Once true, the exam label keeps its first text
     * even if the exam number element later changes, because no assigner touches it.
     */
    boolean iC_AEx;
    /**
     * Refreshed on every build from the element's isValued result. The compression text does not
     * test this flag; comptype is cleaned from the raw string either way.
     */
    boolean iV_compressionType;
    boolean iC_compressionType;
    boolean iV_AzoomFactor;

    /*
	 * Pseudo Annotation Style flag, cleared when the zoom factor is assigned
	 */
    boolean iC_AzoomFactor;
    boolean iV_AviewFilterType;

    /*
	 * Pseudo Annotation Style flag, cleared when a filter or stretch description is assigned
	 */
    boolean iC_AviewFilterType;

    /**
	 * zoom factor for the current view AND HRC
	 */
    boolean iV_zoomFactor;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_zoomFactor;
    /**
     * Refreshed from the compression ratio element on each build. compratio is cleaned from the
     * raw string whether or not this flag is true.
     */
    boolean iV_compressionRatio;
    boolean iC_compressionRatio;
    boolean iV_nb_dicomImageType;
    /**
     * Gates the count of backslash-separated image type values. Recomputing the count clears all
     * four PimageType flags, each of which then clears iC_seType, so a single reset re-derives the
     * whole series type chain in one pass.
     */
    boolean iC_nb_dicomImageType;
    boolean iV_nonCOMBimage;
    boolean iC_nonCOMBimage;
    boolean iV_compratio;
    /**
     * Set after compratio is cleaned. Its block clears iC_ACompression so the compression text is
     * rebuilt further down in the same pass.
     */
    boolean iC_compratio;

    /*
	 * display top of screen, with HRC
	 */
    boolean iV_rasNorth;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_rasNorth;
    boolean iV_I18n_cm_sqd;
    /**
     * Set once I18n_cm_sqd has been copied from the cm entry of the symbol table.
     */
    boolean iC_I18n_cm_sqd;
    boolean iV_I18n_cps;
    boolean iC_I18n_cps;
    boolean iV_dir_cos_col_S;
    boolean iC_dir_cos_col_S;
    boolean iV_GEMS_filter_mode;
    boolean iC_GEMS_filter_mode;
    /**
     * Refreshed on every build from the lossy compression element. lossycomp is derived from the
     * cleaned string regardless of this flag.
     */
    boolean iV_lossycompression;
    boolean iC_lossycompression;
    boolean iV_AcurrentFL;

    /*
	 * Pseudo Annotation Style flag, cleared when the orientation is assigned
	 */
    boolean iC_AcurrentFL;

    /*
	 * display bottom of screen, with HRC
	 */
    boolean iV_rasSouth;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_rasSouth;
    /**
     * Refreshed each build. iV_GEMS_imode is read from the same element with the same type, so
     * after a build both record the isValued result of that one element.
     */
    boolean iV_imode;
    boolean iC_imode;
    /**
     * Refreshed each build and used to build patientName. The long name block then tests
     * isBlank(patientName) rather than this flag.
     */
    boolean iV_patname;
    boolean iC_patname;

    /*
	 * the enumerated presentation state regarding orientation
	 */
    boolean iV_currentOrientation;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_currentOrientation;
    /**
     * Decides SecondaryCap. When this is false, SecondaryCap becomes false without any string
     * comparison.
     */
    boolean iV_sop_class_uid;
    boolean iC_sop_class_uid;
    boolean iV_AShortPatID;
    /**
     * Cleared whenever APatientsID is recomputed, so the 12-character cut is redone immediately
     * after it.
     */
    boolean iC_AShortPatID;
    boolean iV_norm_col;
    boolean iC_norm_col;
    boolean iV_tmp_flip_int;
    /**
     * Cleared by the mr_flip, Aimaged_nucleus and Vimaged_nucleus blocks. All three run before the
     * tmp_flip_int block in build, so a change to any of them is picked up in the same pass.
     */
    boolean iC_tmp_flip_int;

    /** 
	 * window min
	 */
    boolean iV_windowMin;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_windowMin;
    boolean iV_normalImage;
    /**
     * Cleared when SecondaryCap is recomputed. Recomputing normalImage then clears the flags of
     * every annotation gated on it: the four RAS letters, the three ROI results, AFiltering and
     * AFlipAngle.
     */
    boolean iC_normalImage;
    boolean iV_AMultiFrame;

    /*
	 * Pseudo Annotation Style flag, cleared when "current_frame_number" is assigned
	 */
    boolean iC_AMultiFrame;
    boolean iV_sw_version;
    boolean iC_sw_version;
    boolean iV_colonSeparator;
    boolean iC_colonSeparator;
    boolean iV_I18n_cm2ml;
    boolean iC_I18n_cm2ml;
    boolean iV_PimageType3;
    /**
     * Each of the four PimageType flags, when its value is recomputed, clears iC_seType. The
     * seType block follows all four blocks in build.
     */
    boolean iC_PimageType3;
    boolean iV_PimageType2;
    boolean iC_PimageType2;
    boolean iV_AWindowMin;

    /*
	 * Pseudo Annotation Style flag, cleared when the window min or max is assigned
	 */
    boolean iC_AWindowMin;
    boolean iV_PimageType1;
    boolean iC_PimageType1;
    boolean iV_PimageType0;
    boolean iC_PimageType0;
    /**
     * Refreshed each build. When false, mfgByGE becomes false without the manufacturer string
     * being inspected.
     */
    boolean iV_Manufacturer;
    boolean iC_Manufacturer;
    boolean iV_iFlipAngle;
    /**
     * Cleared by the tmp_flip_int, isNotGEMS, tmp_flipDefined and notCombImage blocks. Each of
     * these runs earlier in build than the iFlipAngle block.
     */
    boolean iC_iFlipAngle;
    /**
     * Refreshed each build. When false, AMultiFrame is empty whatever total_frames holds.
     */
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
    /**
     * Cleared by the same three blocks as iC_tmp_flip_int, because both values are computed from
     * one shared condition.
     */
    boolean iC_tmp_flipDefined;
    boolean iV_notMfgByGE;
    boolean iC_notMfgByGE;
    /**
     * Refreshed each build. It gates mr_flip, tmp_flip_int, tmp_flipDefined and iFlipAngle, so an
     * unvalued flip angle leaves the flip angle segment empty.
     */
    boolean iV_flipAngle;
    boolean iC_flipAngle;
    boolean iV_AAccessionNumber;
    /**
     * In this class only reset clears this flag, so the accession text is built once per reset.
     */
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
    /**
     * Cleared when normalImage or iFlipAngle is recomputed. Set once the flip angle text has been
     * written to its segment.
     */
    boolean iC_AFlipAngle;
    boolean iV_pixelSpacing;
    boolean iC_pixelSpacing;
    boolean iV_brhc_S;
    boolean iC_brhc_S;

    /*
	 * indicates the kind of filter applied to this view
	 */
    boolean iV_currentFilterDescription;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_currentFilterDescription;
    boolean iV_cl_ModelName;
    boolean iC_cl_ModelName;
    boolean iV_ASex;
    /**
     * In this class only reset clears this flag, so the sex text is built once per reset.
     */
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
    /**
     * In this class only reset clears this flag, so the age text is built once per reset.
     */
    boolean iC_AAge;
    boolean iV_I18n_nounts;
    boolean iC_I18n_nounts;
    /**
     * Refreshed each build. When false, nb_dicomImageType becomes 0, which empties all four
     * PimageType strings.
     */
    boolean iV_dicomImageType;
    boolean iC_dicomImageType;
    boolean iV_flt_magStrength_Tesla;
    boolean iC_flt_magStrength_Tesla;
    boolean iV_ACompression;
    /**
     * Cleared by the compratio, comptype and lossycomp blocks. The ACompression block comes after
     * all three.
     */
    boolean iC_ACompression;
    boolean iV_seType;
    /**
     * Cleared by the SecondaryCap block and by each PimageType block. Recomputing seType clears
     * iC_ASe, iC_combImage and iC_nonCOMBimage.
     */
    boolean iC_seType;
    boolean iV_patientName;
    boolean iC_patientName;
    boolean iV_SecondaryCap;
    /**
     * In this class only reset clears this flag. Recomputing SecondaryCap clears iC_seType and
     * iC_normalImage.
     */
    boolean iC_SecondaryCap;
    boolean iV_AcurrentROT;

    /*
	 * Pseudo Annotation Style flag, cleared when the orientation is assigned
	 */
    boolean iC_AcurrentROT;
    boolean iV_AccessionNumber;
    boolean iC_AccessionNumber;
    boolean iV_GEMS_imode;
    boolean iC_GEMS_imode;
    /**
     * When false, AIm is just 'Im: ' with no number after it.
     */
    boolean iV_im_no;
    boolean iC_im_no;
    boolean iV_ArasW;

    /*
	 * Pseudo Annotation Style flag, cleared when rasWest is assigned
	 */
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
    /**
     * Recomputing combImage clears iC_notCombImage and iC_ASe, both of which are computed later in
     * build.
     */
    boolean iC_combImage;
    boolean iV_ArasS;

    /*
	 * Pseudo Annotation Style flag, cleared when rasSouth is assigned
	 */
    boolean iC_ArasS;
    boolean iV_mr_flip;
    /**
     * Recomputing mr_flip clears iC_tmp_flip_int and iC_tmp_flipDefined, which both test mr_flip >
     * 0.
     */
    boolean iC_mr_flip;
    boolean iV_isFullGEMS;
    boolean iC_isFullGEMS;
    boolean iV_ArasN;

    /*
	 * Pseudo Annotation Style flag, cleared when rasNorth is assigned
	 */
    boolean iC_ArasN;

    /*
	 * contains a caption indicating which frame is being previewed
	 */
    boolean iV_current_frame_number;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_current_frame_number;
    boolean iV_ARoiResult3;

    /*
	 * Pseudo Annotation Style flag, cleared when roiResult3 is assigned
	 */
    boolean iC_ARoiResult3;
    boolean iV_ALongPatientName;
    /**
     * Cleared when patientName is recomputed. Recomputing ALongPatientName clears iC_APatientName.
     */
    boolean iC_ALongPatientName;
    boolean iV_ARoiResult2;

    /*
	 * Pseudo Annotation Style flag, cleared when roiResult2 is assigned
	 */
    boolean iC_ARoiResult2;
    boolean iV_ARoiResult1;

    /*
	 * Pseudo Annotation Style flag, cleared when roiResult1 is assigned
	 */
    boolean iC_ARoiResult1;
    boolean iV_I18n_one_cm;
    boolean iC_I18n_one_cm;
    boolean iV_norm_row;
    boolean iC_norm_row;
    boolean iV_Aunits;
    /**
     * Cleared by every unit-label block and by the cl_units block. Recomputing Aunits clears both
     * window flags, because AWindowMax appends the units text and both texts depend on the units
     * code.
     */
    boolean iC_Aunits;
    boolean iV_ArasE;

    /*
	 * Pseudo Annotation Style flag, cleared when rasEast is assigned
	 */
    boolean iC_ArasE;
    boolean iV_cl_units;
    boolean iC_cl_units;
    boolean iV_AwindowTitle;
    boolean iC_AwindowTitle;
    boolean iV_mfgByGE;
    /**
     * Recomputing mfgByGE clears iC_isNotGEMS, which in turn clears iC_iFlipAngle. It also clears
     * iC_flt_magStrength_Tesla, iC_ex_verscre and iC_isFullGEMS.
     */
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
    /**
     * Recomputing APatientsID clears iC_AShortPatID, so the displayed short ID follows in the same
     * pass.
     */
    boolean iC_APatientsID;
    boolean iV_patid;
    boolean iC_patid;
    boolean iV_patage;
    boolean iC_patage;
    boolean iV_tlhc_S;
    boolean iC_tlhc_S;

    /*
	 * additional roi result 
	 */
    boolean iV_roiResult3;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_roiResult3;
    boolean iV_cl_stationName;
    boolean iC_cl_stationName;

    /*
	 * additional roi result 
	 */
    boolean iV_roiResult2;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_roiResult2;

    /*
	 * special roi result 
	 */
    boolean iV_roiResult1;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_roiResult1;
    /**
     * When false, cl_units becomes empty, no units code matches, and Aunits is ''.
     */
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

    /*
	 * window title
	 */
    boolean iV_windowTitle;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_windowTitle;
    boolean iV_cl_patname;
    boolean iC_cl_patname;
    boolean iV_isNotGEMS;
    /**
     * Recomputing isNotGEMS clears iC_iFlipAngle, because the flip angle text requires isNotGEMS
     * to be true.
     */
    boolean iC_isNotGEMS;
    boolean iV_I18n_propcnts;
    boolean iC_I18n_propcnts;
    boolean iV_shift_S;
    boolean iC_shift_S;
    boolean iV_Aimaged_nucleus;
    /**
     * Recomputing Aimaged_nucleus clears both flip flags, because each flip condition requires
     * that SPECT is absent from this text.
     */
    boolean iC_Aimaged_nucleus;
    boolean iV_I18n_propcps;
    boolean iC_I18n_propcps;
    boolean iV_notCombImage;
    /**
     * Recomputing notCombImage clears iC_iFlipAngle and iC_filtering.
     */
    boolean iC_notCombImage;

    /** 
	 * window max
	 */
    boolean iV_windowMax;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_windowMax;
    boolean iV_GEMS_ihtagor;
    boolean iC_GEMS_ihtagor;
    boolean iV_GEMS_OLD_ctr_S;
    boolean iC_GEMS_OLD_ctr_S;

    /*
	 * display left side of screen, with HRC
	 */
    boolean iV_rasWest;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_rasWest;
    boolean iV_APatientName;
    boolean iC_APatientName;
    boolean iV_AWindowMax;

    /*
	 * Pseudo Annotation Style flag, cleared when the window max is assigned
	 */
    boolean iC_AWindowMax;
    boolean iV_Vimaged_nucleus;
    /**
     * Recomputing Vimaged_nucleus clears both flip flags, because each flip condition requires it.
     */
    boolean iC_Vimaged_nucleus;
    /**
     * When this is true and se_type is unvalued, seType comes from the SerieType table instead of
     * from the image type tree.
     */
    boolean iV_GEMS_se_typ;
    boolean iC_GEMS_se_typ;

    /*
	 * reportPixel_V
	 */
    boolean iV_reportPixel_V;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_reportPixel_V;
    boolean iV_filtering;
    boolean iC_filtering;

    /*
	 * reportPixel_S
	 */
    boolean iV_reportPixel_S;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_reportPixel_S;

    /*
	 * reportPixel_R
	 */
    boolean iV_reportPixel_R;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_reportPixel_R;
    /**
     * When true, seType is the cleaned series type string, and combImage tests the raw se_type
     * instead of seType.
     */
    boolean iV_se_type;
    boolean iC_se_type;
    boolean iV_I18n_stddev;
    boolean iC_I18n_stddev;
    /**
     * When false, the series text is 'Se: ' followed only by the optional series type.
     */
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

    /*
	 * reportPixel_A
	 */
    boolean iV_reportPixel_A;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_reportPixel_A;

    /*
	 * display right side of screen, with HRC
	 */
    boolean iV_rasEast;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_rasEast;
    boolean iV_imageHeight;
    boolean iC_imageHeight;
    boolean iV_GEMS_usage_tag;
    boolean iC_GEMS_usage_tag;
    /**
     * One of the two inputs to Vimaged_nucleus; the other is iV_GEMS_imode.
     */
    boolean iV_imaged_nucleus;
    boolean iC_imaged_nucleus;
    /**
     * Also used by the long name fallback: a blank patient name with a valued exam number gives
     * no_name_ followed by the raw exam number.
     */
    boolean iV_ex_no;
    boolean iC_ex_no;

    /*
	 * the enumerated presentation state regarding stretch description
	 */
    boolean iV_stretchDescription;

    /*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
    boolean iC_stretchDescription;
    boolean iV_trhc_S;
    boolean iC_trhc_S;
    /**
     * Must be true for tmp_flip_int or tmp_flipDefined to take the flip angle.
     */
    boolean iV_GEMS_pseq;
    boolean iC_GEMS_pseq;
    /**
     * build assigns the fixed text ' ml/min/ml '. The leading space separates it from the number
     * that AWindowMax places before it.
     */
    String I18n_mlminml;
    /**
     * The compression type cleaned from its raw string. It is compared against compratio when the
     * compression text is built.
     */
    String comptype;
    /**
     * 'Ex: ' followed by the cleaned exam number, or the prefix alone when the exam number is
     * unvalued.
     */
    String AEx;
    /**
     * The raw compression type element string, reread on every build.
     */
    String compressionType;
    /**
     * Text for the zoom segment. With the default zoomFactor of 1.0 it reads 'Mag = 1.0'.
     */
    String AzoomFactor;
    /**
     * Joins a filter part 'FLT: x' and a stretch part ' GSE: y'. Each part is left out while its
     * source still holds the three-space default.
     */
    String AviewFilterType;
    /**
	 * zoom factor for the current view AND HRC
	 */
    double zoomFactor = 1.0d;
    /**
     * The raw compression ratio string, reread on every build.
     */
    String compressionRatio;
    /**
     * Count of backslash-separated values in the image type string, or 0 when that element is
     * unvalued. PimageTypeN is filled only when the count exceeds N.
     */
    int nb_dicomImageType;
    boolean nonCOMBimage;
    /**
     * The cleaned compression ratio. The compression text shows it followed by ':1' only when it
     * equals comptype.
     */
    String compratio;
    /*
	 * display top of screen, with HRC
	 */
    String rasNorth = "";
    /**
     * Copied from symbol's cm entry. The unit code CM2 selects it.
     */
    String I18n_cm_sqd;
    String I18n_cps;
    double dir_cos_col_S;
    String GEMS_filter_mode;
    /**
     * The raw lossy compression string. Only a cleaned value that toInt turns into 1 leads to
     * compression text.
     */
    String lossycompression;
    /**
     * Flip axis text for the current orientation: ' FL: L/R', ' FL: T/B' or ''.
     */
    String AcurrentFL;

    /*
	 * display bottom of screen, with HRC
	 */
    String rasSouth = "";
    /**
     * Read as an integer on every build, whether or not the element is valued. A value of 6 alone
     * makes Aimaged_nucleus 'SPECT'.
     */
    int imode;
    /**
     * The raw patient name string. Its ^ separators are replaced with spaces when the long name is
     * built.
     */
    String patname;
    /*
	 * the enumerated presentation state regarding orientation
	 */
    String currentOrientation = "   ";
    /**
     * The raw SOP class string. SecondaryCap is true only for an exact match with the fixed UID in
     * build.
     */
    String sop_class_uid;
    /**
     * The patient ID as displayed: the first 12 characters of APatientsID, or all of it when it is
     * shorter.
     */
    String AShortPatID;
    double norm_col;
    /**
     * mr_flip when every flip condition holds, else 0. The flip angle text formats this number.
     */
    int tmp_flip_int;
    /** 
	 * window min
	 */
    double windowMin = -50.0d;
    /**
     * The negation of SecondaryCap. The RAS letters, ROI results and flip angle are shown only
     * while this is true.
     */
    boolean normalImage;
    /**
     * Frame text such as 'Fr: 3/20' for multi-frame images; otherwise ''.
     */
    String AMultiFrame;
    String sw_version;
    String colonSeparator;
    /**
     * Copied from the cm entry of symbol1. The unit code CM2ML selects it.
     */
    String I18n_cm2ml;
    /**
     * The fourth backslash-separated image type value, cleaned. In the series type tree it
     * separates PROSP, PJN and SSAVE for derived primary projection images.
     */
    String PimageType3;
    String PimageType2;
    /**
     * Lower window text, 'm:' plus the formatted windowMin and a trailing space.
     */
    String AWindowMin;
    String PimageType1;
    String PimageType0;
    /**
     * The raw manufacturer string. It is cleaned before the comparison in the mfgByGE block.
     */
    String Manufacturer;
    /**
     * Formatted flip angle such as '30', or '' when any of its conditions fails.
     */
    String iFlipAngle;
    /**
     * Frame count read as an integer. Only values above 1 produce frame text.
     */
    int total_frames;
    String AreaUnit;
    double dir_cos_row_S;
    String ModelName;
    double ctr_S;
    /**
     * true exactly when the shared flip condition holds. iFlipAngle requires it.
     */
    boolean tmp_flipDefined;
    boolean notMfgByGE;
    /**
     * The raw flip angle string. toInt turns it into mr_flip.
     */
    String flipAngle;
    /**
     * 'Acc Num:' followed by the cleaned accession number, or ''.
     */
    String AAccessionNumber;
    /**
     * 'Lossy Compressed:' or ''. The whole compression text depends on it being non-empty.
     */
    String lossycomp;
    String I18n_gml;
    String I18n_mlming;
    String URBRHC;
    double imatrix_Y;
    double imatrix_X;
    /**
     * The flip angle text written to its segment. It is '' for secondary captures.
     */
    String AFlipAngle;
    String pixelSpacing;
    double brhc_S;

    /*
	 * indicates the kind of filter applied to this view
	 */
    String currentFilterDescription = "   ";
    String cl_ModelName;
    /**
     * Cleaned sex value with a trailing space, or '' when unvalued.
     */
    String ASex;
    String I18n_mlg;
    int isProbeQImage;
    String I18n_generated;
    String I18n_mlml;
    /**
     * Age without leading zeros plus its unit letter and a space, e.g. '45Y ', or ''.
     */
    String AAge;
    String I18n_nounts;
    /**
     * The raw image type string, whose values are separated by backslashes.
     */
    String dicomImageType;
    double flt_magStrength_Tesla;
    /**
     * The compression text written to its segment, e.g. 'Lossy Compressed: ISO_10918_1'.
     */
    String ACompression;
    /**
     * The series type label chosen by the tree in build, e.g. PROSP, SSAVE, PJN, COMB or PROC.
     */
    String seType;
    /**
     * Cleaned patient name with its ^ separators still present. Only its blankness is used later.
     */
    String patientName;
    /**
     * true only for an exact match of the SOP class with the fixed UID.
     */
    boolean SecondaryCap;
    /**
     * Rotation text such as 'ROT: 270', or ''.
     */
    String AcurrentROT;
    /**
     * The raw accession number string. It is cleaned before being shown.
     */
    String AccessionNumber;
    /**
     * Read from the same element as imode. Only its valued flag is used, through Vimaged_nucleus.
     */
    int GEMS_imode;
    /**
     * The raw image number string. toInt and ###0 formatting drop its leading zeros.
     */
    String im_no;
    /**
     * West letter as shown: rasWest for normal images, '' for secondary captures.
     */
    String ArasW;
    double pixsize_Y;
    int imageWidth;
    double pixsize_X;
    String I18n_other;
    String I18n_bqml;
    double ctr_sCal;
    /**
     * true for combined or processed series. It adds the series type to the series text and blocks
     * the flip angle.
     */
    boolean combImage;
    String ArasS;
    /**
     * Flip angle as an integer, or 0 when unvalued. Both flip conditions need it to be positive.
     */
    int mr_flip;
    boolean isFullGEMS;
    /**
     * North letter as shown: rasNorth for normal images, '' for secondary captures.
     */
    String ArasN;
    /*
	 * contains a caption indicating which frame is being previewed
	 */
    String current_frame_number = "";
    String ARoiResult3;
    /**
     * Full display name: no_name_ plus the exam number for a blank name, otherwise the name with ^
     * turned into spaces.
     */
    String ALongPatientName;
    String ARoiResult2;
    String ARoiResult1;
    String I18n_one_cm;
    double norm_row;
    /**
     * Units label chosen from cl_units, e.g. ' kBq/ml ', or '' for an unknown code. It is appended
     * to the upper window text.
     */
    String Aunits;
    String ArasE;
    /**
     * The cleaned units code that all the units comparisons use.
     */
    String cl_units;
    String AwindowTitle;
    /**
     * true only when the cleaned manufacturer equals the fixed string. isNotGEMS is its negation.
     */
    boolean mfgByGE;
    String I18n_counts;
    String stationName;
    String magStrength;
    String I18n_umolminml;
    String patsex;
    String modelName;
    /**
     * The full cleaned patient ID before it is shortened for display.
     */
    String APatientsID;
    String patid;
    String patage;
    double tlhc_S;
    /*
	 * additional roi result 
	 */
    String roiResult3 = "";
    String cl_stationName;

    /*
	 * additional roi result 
	 */
    String roiResult2 = "";

    /*
	 * special roi result 
	 */
    String roiResult1 = "";
    /**
     * The raw units element string.
     */
    String units;
    String I18n_mgminml;
    /**
     * 'Im: ' followed by the image number without leading zeros, e.g. 'Im: 7'.
     */
    String AIm;
    String cl_se_no;
    String ULHC;
    /*
	 * window title
	 */
    String windowTitle = " ";
    String cl_patname;
    /**
     * Negation of mfgByGE. It must be true for the flip angle text to appear.
     */
    boolean isNotGEMS;
    String I18n_propcnts;
    double shift_S;
    /**
     * 'SPECT' or ''. Containing SPECT rules out the flip angle.
     */
    String Aimaged_nucleus;
    String I18n_propcps;
    /**
     * Negation of combImage. It must be true for the flip angle text to appear.
     */
    boolean notCombImage;

    /** 
	 * window max
	 */
    double windowMax = 50.0d;
    double GEMS_ihtagor;
    double GEMS_OLD_ctr_S;

    /*
	 * display left side of screen, with HRC
	 */
    String rasWest = "";
    /**
     * The name written to the patient name segment.
     */
    String APatientName;
    /**
     * Upper window text: 'M:', the formatted windowMax, then the units label.
     */
    String AWindowMax;
    /**
     * true when either the nucleus string or the mode element is valued. Both flip conditions need
     * it.
     */
    boolean Vimaged_nucleus;
    /**
     * Series type as an integer. It is looked up in SerieType when the string element is unvalued.
     */
    int GEMS_se_typ;

    /*
	 * reportPixel_V
	 */
    String reportPixel_V = " ";
    String filtering;

    /*
	 * reportPixel_S
	 */
    String reportPixel_S = " ";

    /*
	 * reportPixel_R
	 */
    String reportPixel_R = " ";
    /**
     * The raw series type string. When valued, it is used as seType directly after cleaning.
     */
    String se_type;
    String I18n_stddev;
    /**
     * The raw series number string. It is cleaned before being shown.
     */
    String se_no;
    String AFiltering;
    double GEMS_mr_slop_float_2;
    int ex_verscre;
    String I18n_percent;
    /**
     * Series text, e.g. 'Se: 3' or 'Se: 3  COMBINED'.
     */
    String ASe;

    /*
	 * reportPixel_A
	 */
    String reportPixel_A = " ";

    /*
	 * display right side of screen, with HRC
	 */
    String rasEast = "";
    int imageHeight;
    int GEMS_usage_tag;
    /**
     * The raw nucleus string, searched for SPECT and 1H.
     */
    String imaged_nucleus;
    /**
     * The raw exam number string. The exam text and the no_name_ fallbacks use it.
     */
    String ex_no;

    /*
	 * the enumerated presentation state regarding stretch description
	 */
    String stretchDescription = "   ";
    double trhc_S;
    /**
     * Pulse sequence code read as an integer. Ten of its values exclude the flip angle.
     */
    int GEMS_pseq;
    /**
     * The I18n_ tables are keyed by locale strings such as de, en_US or fr, with 12 locales per
     * table. The month tables use de_DE, fr_FR and it_IT instead of the two-letter keys.
     */
    ApStringHash I18n_descriptionLabel = new ApStringHash();
    /**
     * Maps codes 1 to 4 to short suffixes that begin with '/'.
     */
    ApStringHash FracEcho = new ApStringHash();
    ApStringHash AllSerieType = new ApStringHash();
    ApStringHash I18n_tuningLabel = new ApStringHash();
    ApStringHash I18n_tablePos = new ApStringHash();
    ApStringHash I18n_planeLabel = new ApStringHash();
    ApStringHash I18n_series0Label = new ApStringHash();
    ApStringHash I18n_dataTypeLabel = new ApStringHash();
    /**
     * Holds a single entry, under key cm. build copies it into I18n_cm2ml.
     */
    ApStringHash symbol1 = new ApStringHash();
    ApStringHash I18n_scanRangeLabel = new ApStringHash();
    /**
     * Maps codes 1 to 3 to Head, Body and Surface.
     */
    ApStringHash CType = new ApStringHash();
    ApStringHash I18n_formatAbrv = new ApStringHash();
    /**
     * Maps single-bit codes and 7 to axis labels. See the constructor entries.
     */
    ApStringHash Flax = new ApStringHash();


	/**
	 * Localized patient ID label, one entry per locale key.
	 */
	ApStringHash	I18n_patId = new ApStringHash();
	ApStringHash	I18n_patIdAbrv = new ApStringHash();
	ApStringHash	I18n_patName = new ApStringHash();
	ApStringHash	I18n_patNameAbrv = new ApStringHash();
	ApStringHash	I18n_dateLabel = new ApStringHash();
	ApStringHash	I18n_referredByLabel = new ApStringHash();
	ApStringHash	I18n_radiologistByLabel = new ApStringHash();
	ApStringHash	I18n_sexLabel = new ApStringHash();
	ApStringHash	I18n_operatorLabel = new ApStringHash();
	ApStringHash	I18n_oprtarrLabel = new ApStringHash();
	ApStringHash	I18n_ageLabel = new ApStringHash();
	ApStringHash	I18n_weightLabel = new ApStringHash();
	ApStringHash	I18n_seriesLabel = new ApStringHash();
	ApStringHash	I18n_series1Label = new ApStringHash();
	ApStringHash	I18n_seriesNumberLabel = new ApStringHash();
	ApStringHash	I18n_seriesNumberAbrv = new ApStringHash();
	ApStringHash	I18n_seriesDescriptionLabel = new ApStringHash();
	ApStringHash	I18n_archiveLabel = new ApStringHash();
	ApStringHash	I18n_examinationsLabel = new ApStringHash();
	ApStringHash	I18n_examDescrLabel = new ApStringHash();
	ApStringHash	I18n_imagesLabel = new ApStringHash();
	ApStringHash	I18n_imgsAbrv = new ApStringHash();
	ApStringHash	I18n_prescanOptsAbrv = new ApStringHash();
	ApStringHash	I18n_supine = new ApStringHash();
	ApStringHash	I18n_prone = new ApStringHash();
	ApStringHash	I18n_right = new ApStringHash();
	ApStringHash	I18n_left = new ApStringHash();
	ApStringHash	I18n_side = new ApStringHash();
	ApStringHash	I18n_front = new ApStringHash();
	ApStringHash	I18n_headFirst = new ApStringHash();
	ApStringHash	I18n_feetFirst = new ApStringHash();
	ApStringHash	I18n_center = new ApStringHash();
	ApStringHash	I18n_vertical = new ApStringHash();
	ApStringHash	I18n_archiveAbrv = new ApStringHash();
	ApStringHash	I18n_examLabel = new ApStringHash();
	ApStringHash	I18n_examNumAbrv = new ApStringHash();
	ApStringHash	I18n_entryLabel = new ApStringHash();
	ApStringHash	I18n_seriesAbrv = new ApStringHash();
	ApStringHash	I18n_creationDateLabel = new ApStringHash();
	ApStringHash	I18n_degreeLabel = new ApStringHash();
	ApStringHash	I18n_scoutRangeLabel = new ApStringHash();
	ApStringHash	I18n_midScanLabel = new ApStringHash();
	ApStringHash	I18n_bsptiLabel = new ApStringHash();
	ApStringHash	I18n_imgMatrxAbrv = new ApStringHash();
	ApStringHash	I18n_algAbrv = new ApStringHash();
	ApStringHash	I18n_positionLabel = new ApStringHash();
	ApStringHash	I18n_locationAbrv = new ApStringHash();
	/**
	 * Inverse of MonthTable: three-letter English month to a two-digit number.
	 */
	ApStringHash	TableMonth = new ApStringHash();				// names of months
	ApStringHash	ProjAlg = new ApStringHash();				// names of possible projection reconstructions
	ApStringHash	I18n_flipLabel = new ApStringHash();
	ApStringHash	I18n_historyLabel = new ApStringHash();
	ApStringHash	I18n_contrastLabel = new ApStringHash();
	ApStringHash	I18n_thickAbrv = new ApStringHash();
	ApStringHash	I18n_thickSpaceAbrv = new ApStringHash();
	ApStringHash	I18n_decLeft = new ApStringHash();
	ApStringHash	I18n_decRight = new ApStringHash();
	ApStringHash	I18n_usecLabel = new ApStringHash();
	/**
	 * Keyed by de_DE, fr_FR and it_IT rather than de, fr and it, so a lookup with a two-letter key
	 * finds no German, French or Italian month.
	 */
	ApStringHash	I18n_month1 = new ApStringHash();
	ApStringHash	I18n_month2 = new ApStringHash();
	ApStringHash	I18n_month3 = new ApStringHash();
	ApStringHash	I18n_month4 = new ApStringHash();
	ApStringHash	I18n_month5 = new ApStringHash();
	ApStringHash	I18n_month6 = new ApStringHash();
	ApStringHash	I18n_month7 = new ApStringHash();
	ApStringHash	I18n_month8 = new ApStringHash();
	ApStringHash	I18n_month9 = new ApStringHash();
	ApStringHash	I18n_month10 = new ApStringHash();
	ApStringHash	I18n_month11 = new ApStringHash();
	ApStringHash	I18n_month12 = new ApStringHash();
	
	ApStringHash	I18n_imagingOptionsLabel = new ApStringHash();
		// hashtables for interpreting tags across the different languages
	ApStringHash				FreqDirTable = new ApStringHash();	// Scan Direction
	ApStringHash				PrepPulse = new ApStringHash();		// Preparation Pulse
	ApStringHash				Ps_Flag = new ApStringHash();
	ApStringHash				Contig = new ApStringHash();
	/**
	 * Separator with a space on each side. lineSeparator has no leading space.
	 */
	ApStringHash				RJlineSeparator = new ApStringHash();
	/**
	 * '| ' for every locale.
	 */
	ApStringHash				lineSeparator = new ApStringHash();
	ApStringHash				VasMode = new ApStringHash();		// VAS mode
	ApStringHash				VasCollapse = new ApStringHash();
	ApStringHash				MachineType = new ApStringHash();
	ApStringHash				RcvrType = new ApStringHash();
	ApStringHash				Metabolite = new ApStringHash();
	ApStringHash				Sex = new ApStringHash();
	ApStringHash				SerieType = new ApStringHash();
	/**
	 * Only flipped orientation codes have entries.
	 */
	ApStringHash				FlipPossibilities = new ApStringHash();
	/**
	 * Rotation shown for each rotated code; there is no entry for unrotated codes.
	 */
	ApStringHash				RotatePossibilities = new ApStringHash();
	ApStringHash				MonthTable = new ApStringHash();
	ApStringHash				PSeq = new ApStringHash();
	/**
	 * Orientation code to the three-character rotation text used by AcurrentROT.
	 */
	ApStringHash				ROTAnnotTable = new ApStringHash();
	/**
	 * Orientation code to the flip axis text used by AcurrentFL.
	 */
	ApStringHash				FLAnnotTable = new ApStringHash();
	ApStringHash				ImgMode = new ApStringHash();
	ApStringHash				Patian = new ApStringHash();
	ApStringHash				Position = new ApStringHash();
	ApStringHash				I18n_yesValue = new ApStringHash();
	/**
	 * Holds a single entry, under key cm. build copies it into I18n_cm_sqd.
	 */
	ApStringHash				symbol = new ApStringHash();
	ApStringHash			I18n_gantryAbrv = new ApStringHash();
	ApStringHash			I18n_tagLabel = new ApStringHash();
	ApStringHash			I18n_tagfaLabel = new ApStringHash();
	ApStringHash			I18n_tagorLabel = new ApStringHash();
	ApStringHash			I18n_rtpointLabel = new ApStringHash();
	ApStringHash				I18n_landmarkLabel = new ApStringHash();
	ApStringHash				I18n_numberAbrv = new ApStringHash();
	ApStringHash				I18n_psdAbrv = new ApStringHash();
	ApStringHash				I18n_imgCenterAbrv = new ApStringHash();
	ApStringHash				I18n_echoLabel = new ApStringHash();
	ApStringHash			I18n_cardiacAcqLabel = new ApStringHash();
	ApStringHash			I18n_triggerDelayAbrv = new ApStringHash();
	ApStringHash			I18n_numExitationsAbrv = new ApStringHash();
	ApStringHash			I18n_cinentLabel = new ApStringHash();
	ApStringHash			I18n_nameLabel = new ApStringHash();
	ApStringHash			I18n_manufacturerAbrv = new ApStringHash();
	ApStringHash			I18n_modalityAbrv = new ApStringHash();
	ApStringHash			I18n_resAbrv = new ApStringHash();
	ApStringHash			I18n_cineimLabel = new ApStringHash();
	ApStringHash			I18n_image0Label = new ApStringHash();
	ApStringHash			I18n_examination0Label = new ApStringHash();
	ApStringHash			I18n_image1Label = new ApStringHash();
	ApStringHash			I18n_examination1Label = new ApStringHash();
	ApStringHash			I18n_imgAbrv = new ApStringHash();
	ApStringHash			I18n_coilLabel = new ApStringHash();

	ApStringHash			I18n_azimuthLabel = new ApStringHash();
	
	ApStringHash			I18n_dBdtLimitLabel = new ApStringHash();
	ApStringHash			I18n_matrixLabel = new ApStringHash();
	ApStringHash			I18n_matrixAbrv = new ApStringHash();
	ApStringHash			I18n_ppsAbrv = new ApStringHash();
	ApStringHash			I18n_fieldOfViewAbrv = new ApStringHash();
	
	ApStringHash			I18n_reqnumAbrv = new ApStringHash();
	ApStringHash			I18n_reqnumLabel = new ApStringHash();

	/**
	 * Maps each of the eight orientation codes to 0 through 7.
	 */
	ApIntHash				curOrientToIntTable = new ApIntHash();	// will help translate ascii orientation to a number
	
	/**
	 * Set to 24 in the static block, one location per annotationKey from 0 to 23.
	 */
	private static int nbLocations = 0;

	/**
	 * Filled once in the static block and shared by every instance.
	 */
	static private String[][] descriptions = null;

	static		// localized descriptions, indexed by language then by location
	{
		// 24 matches the number of segments that initLayout creates and the highest key, 23, plus
		// one.
		nbLocations = 24;
		// NBLANGS comes from the supertype. It must be at least 7, because index 6 is written
		// below; any cell not assigned here stays null.
		descriptions = new String[NBLANGS][nbLocations];
		// Index 0 holds English text, 2 French, 1 Spanish, 4 German, 3 Italian and 5 Portuguese.
		// The same order is used by the setI18n calls in the constructor.
		descriptions[0][0] = "RAS east";
		descriptions[2][0] = "est RAS";
		descriptions[1][0] = "RAS Este";
		descriptions[4][0] = "RAS Osten";
		descriptions[3][0] = "RAS est";
		descriptions[5][0] = "leste RAS";

		// Key 1 has no entries for languages 1 and 5, so those cells stay null, while index 6 gets
		// a text.
		descriptions[0][1] = "Accession number";
		descriptions[2][1] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
		descriptions[4][1] = "Zugriffsnummer";
		descriptions[3][1] = "Codice di accesso";
		descriptions[6][1] = "Registreringsnummer";

		descriptions[0][2] = "patient name";
		descriptions[2][2] = "nom du patient";
		descriptions[1][2] = "nombre del paciente";
		descriptions[4][2] = "Patientenname";
		descriptions[3][2] = "Nome paziente";
		descriptions[5][2] = "nome do paciente";

		descriptions[0][3] = "patient sex";
		descriptions[2][3] = "sexe du patient";
		descriptions[1][3] = "sexo del paciente";
		descriptions[4][3] = "Geschl. des Patienten";
		descriptions[3][3] = "Sesso paziente";
		descriptions[5][3] = "sexo do paciente";

		descriptions[0][4] = "patient age";
		descriptions[2][4] = "\u00c3\u00a2ge du patient";
		descriptions[1][4] = "edad del paciente";
		descriptions[4][4] = "Alter des Patienten";
		descriptions[3][4] = "Et\u00c3\u00a0 paziente";
		descriptions[5][4] = "idade do paciente";

		descriptions[0][5] = "patient ID";
		descriptions[2][5] = "ID du patient";
		descriptions[1][5] = "ID del paciente";
		descriptions[4][5] = "Patienten-ID";
		descriptions[3][5] = "ID paziente";
		descriptions[5][5] = "ID do paciente";

		descriptions[0][6] = "zoom factor";
		descriptions[2][6] = "facteur de zoom";
		descriptions[1][6] = "factor de zoom";
		descriptions[4][6] = "Zoomfaktor";
		descriptions[3][6] = "Fattore di zoom";
		descriptions[5][6] = "fator de zoom";

		descriptions[0][7] = "current flip";
		descriptions[2][7] = "orientation courante";
		descriptions[1][7] = "girado actual";
		descriptions[4][7] = "Aktuelle Kippung";
		descriptions[3][7] = "Ribaltamento attuale";
		descriptions[5][7] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";

		descriptions[0][8] = "current rotation";
		descriptions[2][8] = "rotation courante";
		descriptions[1][8] = "rotaci\u00c3\u00b3n actual";
		descriptions[4][8] = "Aktuelle Drehung";
		descriptions[3][8] = "Rotazione attuale";
		descriptions[5][8] = "rota\u00c3\u00a7\u00c3\u00a3o atual";

		// Languages 1 and 5 get an empty string here rather than null. getTooltip returns that
		// empty string as is.
		descriptions[0][9] = "viewing filter type";
		descriptions[2][9] = "Type de filtre de visualisation";
		descriptions[1][9] = "";
		descriptions[4][9] = "Filtertyp anzeigen";
		descriptions[3][9] = "Tipo filtro visualizzazione";
		descriptions[5][9] = "";
		descriptions[6][9] = "Viser filtertype";

		descriptions[0][10] = "RAS north";
		descriptions[2][10] = "nord RAS";
		descriptions[1][10] = "RAS Norte";
		descriptions[4][10] = "RAS Norden";
		descriptions[3][10] = "RAS nord";
		descriptions[5][10] = "norte RAS";

		descriptions[0][11] = "exam number";
		descriptions[2][11] = "num\u00c3\u00a9ro d'examen";
		descriptions[1][11] = "n\u00c3\u00bamero de examen";
		descriptions[4][11] = "Examnummer";
		descriptions[3][11] = "Numero esame";
		descriptions[5][11] = "n\u00c3\u00bamero do exame";

		descriptions[0][12] = "series number";
		descriptions[2][12] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
		descriptions[1][12] = "n\u00c3\u00bamero de serie";
		descriptions[4][12] = "Seriennummer";
		descriptions[3][12] = "Numero serie";
		descriptions[5][12] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";

		descriptions[0][13] = "image number";
		descriptions[2][13] = "num\u00c3\u00a9ro d'image";
		descriptions[1][13] = "n\u00c3\u00bamero de imagen";
		descriptions[4][13] = "Bildnummer";
		descriptions[3][13] = "Numero immagine";
		descriptions[5][13] = "n\u00c3\u00bamero da imagem";

		// Index 6 is filled for this key and for keys 1, 9 and 17 only.
		descriptions[0][14] = "frame number";
		descriptions[2][14] = "Num\u00c3\u00a9ro d'image";
		descriptions[1][14] = "n\u00c3\u00bamero de imagen";
		descriptions[4][14] = "Frame-Nummer";
		descriptions[3][14] = "N. fotogramma";
		descriptions[5][14] = "n\u00c3\u00bamero da imagem";
		descriptions[6][14] = "Rammenummer";

		descriptions[0][15] = "RAS west";
		descriptions[2][15] = "ouest RAS";
		descriptions[1][15] = "RAS Oeste";
		descriptions[4][15] = "RAS Westen";
		descriptions[3][15] = "RAS ovest";
		descriptions[5][15] = "oeste RAS";

		descriptions[0][16] = "flip angle";
		descriptions[2][16] = "angle de bascule";
		descriptions[1][16] = "Angulo de flip";
		descriptions[4][16] = "Flip Winkel";
		descriptions[3][16] = "Angolo di rotazione";
		descriptions[5][16] = "\u00c3\u00a2ngulo de desvio";

		descriptions[0][17] = "Compression";
		descriptions[2][17] = "Compression";
		descriptions[1][17] = "";
		descriptions[4][17] = "Kompression";
		descriptions[3][17] = "Compressione";
		descriptions[5][17] = "";
		descriptions[6][17] = "Kompresjon";

		descriptions[0][18] = "RAS south";
		descriptions[2][18] = "sud RAS";
		descriptions[1][18] = "RAS Sur";
		descriptions[4][18] = "RAS S\u00c3\u00bcden";
		descriptions[3][18] = "RAS sud";
		descriptions[5][18] = "sul RAS";

		// Keys 19, 20 and 21 hold the same texts in every language, one for each ROI result
		// segment.
		descriptions[0][19] = "ROI result";
		descriptions[2][19] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][19] = "resultado ROI";
		descriptions[4][19] = "ROI-Ergebnis";
		descriptions[3][19] = "Risultato ROI";
		descriptions[5][19] = "resultado da ROI";

		descriptions[0][20] = "ROI result";
		descriptions[2][20] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][20] = "resultado ROI";
		descriptions[4][20] = "ROI-Ergebnis";
		descriptions[3][20] = "Risultato ROI";
		descriptions[5][20] = "resultado da ROI";

		descriptions[0][21] = "ROI result";
		descriptions[2][21] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][21] = "resultado ROI";
		descriptions[4][21] = "ROI-Ergebnis";
		descriptions[3][21] = "Risultato ROI";
		descriptions[5][21] = "resultado da ROI";

		// Key 22 belongs to the AWindowMin segment and key 23 to AWindowMax.
		descriptions[0][22] = "window min";
		descriptions[2][22] = "largeur de fen\u00c3\u00aatre (contraste)";
		descriptions[1][22] = "ancho de ventana";
		descriptions[4][22] = "Fensterbreite";
		descriptions[3][22] = "Larghezza finestra";
		descriptions[5][22] = "largura da janela (contraste)";

		descriptions[0][23] = "window max";
		descriptions[2][23] = "luminosit\u00c3\u00a9";
		descriptions[1][23] = "nivel";
		descriptions[4][23] = "Fensterebene";
		descriptions[3][23] = "Livello finestra";
		descriptions[5][23] = "brilho";
	}

	
	public NMApStyle() 
	{
		// Runs ApStyle's constructor first, so the inherited structures used below, such as
		// assigners, are in place before this constructor fills them.
		super();
			// Each label table gets all 12 locale keys, so a lookup with any of them finds an
			// entry.
			this.I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
			this.I18n_descriptionLabel.putValue("en_US", new String("Description"));
			this.I18n_descriptionLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n"));
			this.I18n_descriptionLabel.putValue("fr", new String("Description"));
			this.I18n_descriptionLabel.putValue("it", new String("Descrizione"));
			this.I18n_descriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
			this.I18n_descriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
			this.I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
			this.I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
			this.I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));
			
				// Keys 1 to 4 only; key 4 maps to '/?'.
				this.FracEcho.putValue("1", new String("/Fr"));
				this.FracEcho.putValue("2", new String("/Ef"));
				this.FracEcho.putValue("3", new String("/FE"));
				this.FracEcho.putValue("4", new String("/?"));
				
				// Keys 0 and 1 both give PROSP. Apart from key 0, it holds the same entries as
				// SerieType.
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
			this.I18n_tuningLabel.putValue("fr", new String("R\u00c3\u00a9glage"));
			this.I18n_tuningLabel.putValue("it", new String("Tuning"));
			this.I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
			this.I18n_tuningLabel.putValue("sv_SE", new String("Fininst\u00c3\u00a4llning"));
			this.I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
			this.I18n_tuningLabel.putValue("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6"));
			this.I18n_tuningLabel.putValue("nb_NO", new String("Just."));
			this.I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));
			
			this.I18n_tablePos.putValue("de", new String("Tischposition"));
			this.I18n_tablePos.putValue("en_US", new String("Table Position"));
			this.I18n_tablePos.putValue("es_MX", new String("Posici\u00c3\u00b3n de la mesa"));
			this.I18n_tablePos.putValue("fr", new String("Position de la table"));
			this.I18n_tablePos.putValue("it", new String("Posizione tavolo"));
			this.I18n_tablePos.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
			this.I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
			this.I18n_tablePos.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
			this.I18n_tablePos.putValue("da_DK", new String("Bordposition"));
			this.I18n_tablePos.putValue("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent."));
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
			this.I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie"));
			this.I18n_series0Label.putValue("it", new String("nessuna serie"));
			this.I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie"));
			this.I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
			this.I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie"));
			this.I18n_series0Label.putValue("da_DK", new String("ing. ser."));
			this.I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
			this.I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
			this.I18n_series0Label.putValue("nl_NL", new String("geen serie"));
			
			this.I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
			this.I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
			this.I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
			this.I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es"));
			this.I18n_dataTypeLabel.putValue("it", new String("Tipo dati"));
			this.I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados"));
			this.I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp"));
			this.I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados"));
			this.I18n_dataTypeLabel.putValue("da_DK", new String("Dattype"));
			this.I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp."));
			this.I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype"));
			this.I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype"));
			
			// The cm entry keeps a leading and a trailing space, like the literal unit labels in
			// build.
			this.symbol1.putValue("cm", new String(" cm\u00c3\u0082\u00c2\u00b2/ml "));
			this.I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich"));
			this.I18n_scanRangeLabel.putValue("en_US", new String("Scan range"));
			this.I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo."));
			this.I18n_scanRangeLabel.putValue("fr", new String("Lim acq"));
			this.I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans"));
			this.I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte"));
			this.I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\u00c3\u00a5ng"));
			this.I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan"));
			this.I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\u00c3\u00a5."));
			this.I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
			this.I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
			this.I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));
			
			// Only keys 1 to 3 exist.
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
			
				// The keys are powers of two except 7, which is 1 + 2 + 4 and maps to ALL. A
				// combined code such as 3 has no entry.
				this.Flax.putValue("1", new String("S/I"));
				this.Flax.putValue("2", new String("A/P"));
				this.Flax.putValue("4", new String("R/L"));
				this.Flax.putValue("7", new String("ALL"));
				this.Flax.putValue("8", new String("SLC"));
				this.Flax.putValue("16", new String("DTI"));
				this.Flax.putValue("32", new String("DW"));
				
			this.I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
			this.I18n_examinationsLabel.putValue("en_US", new String("examinations"));
			this.I18n_examinationsLabel.putValue("es_MX", new String("ex\u00c3\u00a1menes"));
			this.I18n_examinationsLabel.putValue("fr", new String("examens"));
			this.I18n_examinationsLabel.putValue("it", new String("esami"));
			this.I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
			this.I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar"));
			this.I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
			this.I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel."));
			this.I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
			this.I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser"));
			this.I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));
			
			this.I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
			this.I18n_feetFirst.putValue("en_US", new String("Feet First"));
			this.I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
			this.I18n_feetFirst.putValue("fr", new String("Pied Prem"));
			this.I18n_feetFirst.putValue("it", new String("Piedi per prima"));
			this.I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro"));
			this.I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
			this.I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
			this.I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst"));
			this.I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
			this.I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
			this.I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));
			
			this.I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
			this.I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
			this.I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
			this.I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp"));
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
			this.I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\u00c2\u00ba"));
			this.I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
			this.I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
			this.I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
			this.I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
			this.I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
			this.I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
			this.I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
			this.I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
			this.I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));
			
			// Rotation texts are padded to three characters. Unrotated codes and 180F map to three
			// spaces, which build treats as nothing to show, and 270F maps to ' 90'.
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
			
			this.I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
			this.I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
			this.I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
			this.I18n_oprtarrLabel.putValue("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
			this.I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
			this.I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
			this.I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
			this.I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
			this.I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
			this.I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
			this.I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
			this.I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
			
			this.I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
			this.I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
			this.I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\u00c3\u00b3n"));
			this.I18n_creationDateLabel.putValue("fr", new String("Date de cr\u00c3\u00a9ation"));
			this.I18n_creationDateLabel.putValue("it", new String("Data creazione"));
			this.I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
			this.I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
			this.I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
			this.I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
			this.I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));
			
			this.I18n_operatorLabel.putValue("de", new String("Bediener"));
			this.I18n_operatorLabel.putValue("en_US", new String("Operator"));
			this.I18n_operatorLabel.putValue("es_MX", new String("Operador"));
			this.I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur"));
			this.I18n_operatorLabel.putValue("it", new String("Operatore"));
			this.I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
			this.I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
			this.I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
			this.I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r"));
			this.I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
			this.I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r"));
			this.I18n_operatorLabel.putValue("nl_NL", new String("Operator"));
			
			// For January to September, one-digit, space-padded and zero-padded keys all exist, so
			// '3', ' 3' and '03' all give Mar. October to December have only two-digit keys.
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
			this.I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n"));
			this.I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
			this.I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
			this.I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
			this.I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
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
			
				// Keys 0 and 1 give empty text; only key 2 adds a suffix.
				this.RcvrType.putValue("0", new String(""));
				this.RcvrType.putValue("1", new String(""));
				this.RcvrType.putValue("2", new String("/F"));
				
			this.I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
			this.I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
			this.I18n_examNumAbrv.putValue("es_MX", new String("Exam n\u00c2\u00ba"));
			this.I18n_examNumAbrv.putValue("fr", new String("N\u00c2\u00b0 Examen"));
			this.I18n_examNumAbrv.putValue("it", new String("N. esame"));
			this.I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba"));
			this.I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
			this.I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame"));
			this.I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
			this.I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
			this.I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
			this.I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));
			
			this.I18n_positionLabel.putValue("de", new String("Position"));
			this.I18n_positionLabel.putValue("en_US", new String("Position"));
			this.I18n_positionLabel.putValue("es_MX", new String("Posici\u00c3\u00b3n"));
			this.I18n_positionLabel.putValue("fr", new String("Position"));
			this.I18n_positionLabel.putValue("it", new String("Posizioni"));
			this.I18n_positionLabel.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_positionLabel.putValue("sv_SE", new String("Position"));
			this.I18n_positionLabel.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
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
			this.I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie"));
			this.I18n_series1Label.putValue("it", new String("una serie"));
			this.I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie"));
			this.I18n_series1Label.putValue("sv_SE", new String("en serie"));
			this.I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
			this.I18n_series1Label.putValue("da_DK", new String("\u00c3\u00a9n serie"));
			this.I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
			this.I18n_series1Label.putValue("nb_NO", new String("en serie"));
			this.I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
			
			this.I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
			this.I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
			this.I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
			this.I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq"));
			this.I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
			this.I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
			this.I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
			this.I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
			this.I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
			this.I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
			this.I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
			this.I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
			
			this.I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
			this.I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
			this.I18n_decLeft.putValue("es_MX", new String("Dec\u00c3\u00babito izdo."));
			this.I18n_decLeft.putValue("fr", new String("D\u00c3\u00a9cubGche"));
			this.I18n_decLeft.putValue("it", new String("Decubito Sin."));
			this.I18n_decLeft.putValue("pt_BR", new String("Dec\u00c3\u00babito Esq."));
			this.I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
			this.I18n_decLeft.putValue("pt_PT", new String("Dec\u00c3\u00babito esquerdo"));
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
			
				// Key 2 maps to '/?'.
				this.Contig.putValue("0", new String("/I"));
				this.Contig.putValue("1", new String("/C"));
				this.Contig.putValue("2", new String("/?"));
				
				// Only keys 2 and 3 exist.
				this.ProjAlg.putValue("2", new String("Min Pixel"));
				this.ProjAlg.putValue("3", new String("Max Pixel"));
				
			this.I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
			this.I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
			this.I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso"));
			this.I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
			this.I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
			this.I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso"));
			this.I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
			this.I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
			this.I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
			this.I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
			this.I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));
			
			this.I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
			this.I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
			this.I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt"));
			this.I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
			this.I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
			this.I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
			this.I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
			this.I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
			this.I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
			this.I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
			this.I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
			this.I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));
			
			this.I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
			this.I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
			this.I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie"));
			this.I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
			this.I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
			this.I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
			this.I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
			this.I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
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
			this.I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
			
			this.I18n_headFirst.putValue("de", new String("Kopf zuerst"));
			this.I18n_headFirst.putValue("en_US", new String("Head First"));
			this.I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
			this.I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem"));
			this.I18n_headFirst.putValue("it", new String("Testa per prima"));
			this.I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
			this.I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
			this.I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
			this.I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst"));
			this.I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
			this.I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst"));
			this.I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));
			
			this.I18n_sexLabel.putValue("de", new String("Geschl."));
			this.I18n_sexLabel.putValue("en_US", new String("Sex"));
			this.I18n_sexLabel.putValue("es_MX", new String("Sexo"));
			this.I18n_sexLabel.putValue("fr", new String("Sexe"));
			this.I18n_sexLabel.putValue("it", new String("Sesso"));
			this.I18n_sexLabel.putValue("pt_BR", new String("Sex"));
			this.I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n"));
			this.I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
			this.I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n"));
			this.I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
			this.I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn"));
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
			this.I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais"));
			this.I18n_thickAbrv.putValue("it", new String("Spess."));
			this.I18n_thickAbrv.putValue("pt_BR", new String("Grossur"));
			this.I18n_thickAbrv.putValue("sv_SE", new String("Tjock"));
			this.I18n_thickAbrv.putValue("pt_PT", new String("Espesso"));
			this.I18n_thickAbrv.putValue("da_DK", new String("Tyk"));
			this.I18n_thickAbrv.putValue("fi_FI", new String("Paksu"));
			this.I18n_thickAbrv.putValue("nb_NO", new String("Tykk."));
			this.I18n_thickAbrv.putValue("nl_NL", new String("Dik"));
			
			this.symbol.putValue("cm", new String(" cm\u00c3\u0082\u00c2\u00b2 "));
			this.I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq."));
			this.I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq"));
			this.I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card."));
			this.I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque"));
			this.I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca"));
			this.I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card."));
			this.I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning"));
			this.I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco"));
			this.I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
			this.I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
			this.I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
			this.I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));
			
			this.I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
			this.I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
			this.I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
			this.I18n_examDescrLabel.putValue("fr", new String("Description examen"));
			this.I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
			this.I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
			this.I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
			this.I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
			this.I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
			this.I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
			this.I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
			this.I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));
			
			// Non-empty values end with '/', and key 1 gives ''. Keys 3, 5, 7 and 8 have no entry.
			this.ImgMode.putValue("1", new String(""));
			this.ImgMode.putValue("2", new String("3D/"));
			this.ImgMode.putValue("4", new String("Cine/"));
			this.ImgMode.putValue("6", new String("MRS/"));
			this.ImgMode.putValue("9", new String("M3D/"));
			
			// All 12 locales get the same text.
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
			this.I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale"));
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
			this.I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam"));
			
				// The number is the rotation divided by 90, times two, plus one when the code ends
				// in F. For example, 180F gives 2 × 2 + 1 = 5, and 270 gives 3 × 2 = 6.
				this.curOrientToIntTable.putValue("0", new Integer(0));
				this.curOrientToIntTable.putValue("0F", new Integer(1));
				this.curOrientToIntTable.putValue("90", new Integer(2));
				this.curOrientToIntTable.putValue("90F", new Integer(3));
				this.curOrientToIntTable.putValue("180", new Integer(4));
				this.curOrientToIntTable.putValue("180F", new Integer(5));
				this.curOrientToIntTable.putValue("270", new Integer(6));
				this.curOrientToIntTable.putValue("270F", new Integer(7));
				
				// Keys 1 to 3; key 3 maps to '?'.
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
			this.I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e"));
			this.I18n_entryLabel.putValue("it", new String("Entrata"));
			this.I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
			this.I18n_entryLabel.putValue("sv_SE", new String("Post"));
			this.I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
			this.I18n_entryLabel.putValue("da_DK", new String("Data"));
			this.I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
			this.I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r."));
			this.I18n_entryLabel.putValue("nl_NL", new String("Invoer"));
			
			this.I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
			this.I18n_decRight.putValue("en_US", new String("Decubitus Right"));
			this.I18n_decRight.putValue("es_MX", new String("Dec\u00c3\u00babito dcho."));
			this.I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte"));
			this.I18n_decRight.putValue("it", new String("Decubito Dx."));
			this.I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir."));
			this.I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
			this.I18n_decRight.putValue("pt_PT", new String("Dec\u00c3\u00babito direito"));
			this.I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j."));
			this.I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
			this.I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
			this.I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));
			
			this.I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
			this.I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
			this.I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
			this.I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
			this.I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
			this.I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
			this.I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
			this.I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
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
			this.I18n_right.putValue("fr", new String("\u00c3\u00a0 droite"));
			this.I18n_right.putValue("it", new String("destra"));
			this.I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita"));
			this.I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger"));
			this.I18n_right.putValue("pt_PT", new String("direita"));
			this.I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j."));
			this.I18n_right.putValue("fi_FI", new String("oikea"));
			this.I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre"));
			this.I18n_right.putValue("nl_NL", new String("rechts"));
			
				// Most values are padded to three characters with a leading space.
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
			this.I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico"));
			this.I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin"));
			this.I18n_referredByLabel.putValue("it", new String("Medico ref."));
			this.I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
			this.I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
			this.I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
			this.I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
			this.I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
			this.I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
			this.I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));
			
			this.I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
			this.I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
			this.I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
			this.I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
			this.I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
			this.I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
			this.I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
			this.I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
			this.I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
			this.I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
			this.I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
			this.I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));
			
			// Keys 0 to 4 each map to a two-character code that starts with v.
			this.FreqDirTable.putValue("0", new String("v>"));
			this.FreqDirTable.putValue("1", new String("vV"));
			this.FreqDirTable.putValue("2", new String("v<"));
			this.FreqDirTable.putValue("3", new String("v^"));
			this.FreqDirTable.putValue("4", new String("v?"));
			
			// Month tables use de_DE, fr_FR and it_IT, unlike the label tables.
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
			this.I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s"));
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
			
			this.I18n_supine.putValue("de", new String("R\u00c3\u00bccken"));
			this.I18n_supine.putValue("en_US", new String("Supine"));
			this.I18n_supine.putValue("es_MX", new String("Supino"));
			this.I18n_supine.putValue("fr", new String("Dos"));
			this.I18n_supine.putValue("it", new String("Supino"));
			this.I18n_supine.putValue("pt_BR", new String("Supino"));
			this.I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
			this.I18n_supine.putValue("pt_PT", new String("Supino"));
			this.I18n_supine.putValue("da_DK", new String("Rygleje"));
			this.I18n_supine.putValue("fi_FI", new String("Makuu"));
			this.I18n_supine.putValue("nb_NO", new String("Ryggleie"));
			this.I18n_supine.putValue("nl_NL", new String("Supinum"));
			
			this.I18n_month8.putValue("de_DE", new String("Aug"));
			this.I18n_month8.putValue("en_US", new String("Aug"));
			this.I18n_month8.putValue("es_MX", new String("ago"));
			this.I18n_month8.putValue("fr_FR", new String("ao\u00c3\u00bbt"));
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
			
				// Keys run from 0 to 85 with gaps (24, 36 to 44, 46, 47, 50 to 54, 61 to 63 and 68
				// to 81). The flip test in build excludes 0, 1, 6, 7, 19, 26, 48, 49, 58 and 59,
				// which map here to SE, IR, IR/s, IR, FSE, FSEIR, LOC-FSE, LSDI, T1flair and
				// T2flair.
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
			this.I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo"));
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
			
			this.I18n_month3.putValue("de_DE", new String("M\u00c3\u00a4rz"));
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
			this.I18n_month2.putValue("fr_FR", new String("f\u00c3\u00a9v"));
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
			this.I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda"));
			this.I18n_flipLabel.putValue("pt_PT", new String("Girar"));
			this.I18n_flipLabel.putValue("da_DK", new String("Vend"));
			this.I18n_flipLabel.putValue("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n"));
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
			this.I18n_reqnumAbrv.putValue("es_MX", new String("N\u00c2\u00ba petic. de exam."));
			this.I18n_reqnumAbrv.putValue("fr", new String("N\u00c2\u00ba dem. exam."));
			this.I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta"));
			this.I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam."));
			this.I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
			this.I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero"));
			this.I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
			this.I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero"));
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
			
				// Only keys 1 and 2 exist.
				this.PrepPulse.putValue("1", new String("IR"));
				this.PrepPulse.putValue("2", new String("DE"));
				
			this.I18n_yesValue.putValue("de", new String("Ja"));
			this.I18n_yesValue.putValue("en_US", new String("Yes"));
			this.I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad"));
			this.I18n_yesValue.putValue("fr", new String("Oui"));
			this.I18n_yesValue.putValue("it", new String("S\u00c3\u00ac"));
			this.I18n_yesValue.putValue("pt_BR", new String("Sim"));
			this.I18n_yesValue.putValue("sv_SE", new String("Ja"));
			this.I18n_yesValue.putValue("pt_PT", new String("Sim"));
			this.I18n_yesValue.putValue("da_DK", new String("Ja"));
			this.I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4"));
			this.I18n_yesValue.putValue("nb_NO", new String("Ja"));
			this.I18n_yesValue.putValue("nl_NL", new String("Ja"));
			
			this.I18n_usecLabel.putValue("de", new String("\u00c2\u00b5s"));
			this.I18n_usecLabel.putValue("en_US", new String("usec"));
			this.I18n_usecLabel.putValue("es_MX", new String("grados"));
			this.I18n_usecLabel.putValue("fr", new String("\u00c2\u00b5s"));
			this.I18n_usecLabel.putValue("it", new String("\u00c2\u00b5sec"));
			this.I18n_usecLabel.putValue("pt_BR", new String("\u00c2\u00b5seg"));
			this.I18n_usecLabel.putValue("sv_SE", new String("usec"));
			this.I18n_usecLabel.putValue("pt_PT", new String("usec"));
			this.I18n_usecLabel.putValue("da_DK", new String("usek"));
			this.I18n_usecLabel.putValue("fi_FI", new String("us"));
			this.I18n_usecLabel.putValue("nb_NO", new String("usec"));
			this.I18n_usecLabel.putValue("nl_NL", new String("usec"));
			
			this.I18n_seriesLabel.putValue("de", new String("Serien"));
			this.I18n_seriesLabel.putValue("en_US", new String("series"));
			this.I18n_seriesLabel.putValue("es_MX", new String("series"));
			this.I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries"));
			this.I18n_seriesLabel.putValue("it", new String("serie"));
			this.I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries"));
			this.I18n_seriesLabel.putValue("sv_SE", new String("serier"));
			this.I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie"));
			this.I18n_seriesLabel.putValue("da_DK", new String("serie"));
			this.I18n_seriesLabel.putValue("fi_FI", new String("sarja"));
			this.I18n_seriesLabel.putValue("nb_NO", new String("serie"));
			this.I18n_seriesLabel.putValue("nl_NL", new String("serie"));
			
			// '| ' for every locale, with no space before the bar.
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
			this.I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0"));
			this.I18n_ageLabel.putValue("pt_BR", new String("Idade"));
			this.I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder"));
			this.I18n_ageLabel.putValue("pt_PT", new String("Idade"));
			this.I18n_ageLabel.putValue("da_DK", new String("Alder"));
			this.I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4"));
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
			this.I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt"));
			this.I18n_weightLabel.putValue("fi_FI", new String("Paino"));
			this.I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
			this.I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));
			
				// Keys 1 to 3 map to single letters.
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
			this.I18n_image1Label.putValue("da_DK", new String("\u00c3\u00a9t billede"));
			this.I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
			this.I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
			this.I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
			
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
			this.I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca"));
			this.I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\u00c3\u00a8res"));
			this.I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
			this.I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
			this.I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
			this.I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
			this.I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink"));
			this.I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
			this.I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
			this.I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));
			
			// The inverse of MonthTable's two-digit keys: 'Mar' gives '03'.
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
			this.I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning"));
			this.I18n_examLabel.putValue("pt_PT", new String("Exame"));
			this.I18n_examLabel.putValue("da_DK", new String("Unds."));
			this.I18n_examLabel.putValue("fi_FI", new String("Tutk"));
			this.I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k."));
			this.I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));
			
			this.I18n_examination0Label.putValue("de", new String("Keine Unters."));
			this.I18n_examination0Label.putValue("en_US", new String("no examination"));
			this.I18n_examination0Label.putValue("es_MX", new String("sin examen"));
			this.I18n_examination0Label.putValue("fr", new String("aucun examen"));
			this.I18n_examination0Label.putValue("it", new String("nessun esame"));
			this.I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
			this.I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
			this.I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
			this.I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
			this.I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
			this.I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k."));
			this.I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));
			
			this.I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
			this.I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
			this.I18n_tagorLabel.putValue("es_MX", new String("Orientaci\u00c3\u00b3n de marca"));
			this.I18n_tagorLabel.putValue("fr", new String("Orientation rep\u00c3\u00a8res"));
			this.I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
			this.I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
			this.I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
			this.I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
			this.I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning"));
			this.I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
			this.I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
			this.I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie"));
			
			this.I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)"));
			this.I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
			this.I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));
			
			this.I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
			this.I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
			this.I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
			this.I18n_landmarkLabel.putValue("fr", new String("Rep\u00c3\u00a8re"));
			this.I18n_landmarkLabel.putValue("it", new String("Marcatura"));
			this.I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\u00c3\u00a4rke"));
			this.I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
			this.I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
			this.I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
			this.I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
			this.I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
			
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
			this.I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\u00c3\u00a9rie"));
			this.I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
			this.I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
			this.I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
			this.I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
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
			
				// Keys run from 0 to 40 with no gaps. Keys 14, 26, 34 and 35 share one text.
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
				
				// The same as AllSerieType except that there is no key 0. build looks up
				// GEMS_se_typ here.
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
				
			this.I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
			this.I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
			this.I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
			this.I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
			this.I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
			this.I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
			this.I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
			this.I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
			this.I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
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
			
			// Only flipped codes have entries. 0F and 90F give LR, and 180F and 270F give TB, the
			// same split as L/R and T/B in FLAnnotTable.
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
			
			// There is no entry for 0, 0F or 180F. 90F and 270F both map to 90, the same folding
			// that ROTAnnotTable applies to 270F.
			this.RotatePossibilities.putValue("90", new String("90"));
			this.RotatePossibilities.putValue("180", new String("180"));
			this.RotatePossibilities.putValue("270", new String("270"));
			this.RotatePossibilities.putValue("90F", new String("90"));
			this.RotatePossibilities.putValue("270F", new String("90"));
			
				// Keys are powers of two from 1 to 8, so a combined code has no entry.
				this.Position.putValue("1", new String("Supine"));
				this.Position.putValue("2", new String("Prone"));
				this.Position.putValue("4", new String("Decubitus Left"));
				this.Position.putValue("8", new String("Decubitus Right"));
				
			this.I18n_numberAbrv.putValue("de", new String("Nr."));
			this.I18n_numberAbrv.putValue("en_US", new String("Nb"));
			this.I18n_numberAbrv.putValue("es_MX", new String("N\u00c2\u00ba"));
			this.I18n_numberAbrv.putValue("fr", new String("Nb"));
			this.I18n_numberAbrv.putValue("it", new String("N."));
			this.I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba"));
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
			this.I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning"));
			this.I18n_examination1Label.putValue("pt_PT", new String("um exame"));
			this.I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
			this.I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
			this.I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse"));
			this.I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
			
			this.I18n_tagLabel.putValue("de", new String("Muster"));
			this.I18n_tagLabel.putValue("en_US", new String("Tag"));
			this.I18n_tagLabel.putValue("es_MX", new String("Marca"));
			this.I18n_tagLabel.putValue("fr", new String("Rep\u00c3\u00a8res"));
			this.I18n_tagLabel.putValue("it", new String("Rif."));
			this.I18n_tagLabel.putValue("pt_BR", new String("Marca"));
			this.I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
			this.I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
			this.I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r"));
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
			this.I18n_seriesAbrv.putValue("fr", new String("S\u00c3\u00a9r"));
			this.I18n_seriesAbrv.putValue("it", new String("Ser"));
			this.I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r"));
			this.I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
			this.I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
			this.I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
			this.I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
			this.I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
			this.I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));
			
			this.I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G"));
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
			this.I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
			this.I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\u00c3\u00a5ng"));
			this.I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
			this.I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
			this.I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
			this.I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
			this.I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));
			
				// Keys 1 to 38. Every value ends with a space.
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
			this.I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg"));
			this.I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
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
			this.I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche"));
			this.I18n_left.putValue("it", new String("sinistra"));
			this.I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda"));
			this.I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster"));
			this.I18n_left.putValue("pt_PT", new String("esquerda"));
			this.I18n_left.putValue("da_DK", new String("ven."));
			this.I18n_left.putValue("fi_FI", new String("vas"));
			this.I18n_left.putValue("nb_NO", new String("venst"));
			this.I18n_left.putValue("nl_NL", new String("links"));
			
				// Unflipped codes give three spaces, so AcurrentFL is ''. 0F and 90F give L/R, and
				// 180F and 270F give T/B.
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
			this.I18n_historyLabel.putValue("pt_BR", new String("Hist\u00c3\u00b3rico"));
			this.I18n_historyLabel.putValue("sv_SE", new String("Historik"));
			this.I18n_historyLabel.putValue("pt_PT", new String("Hist\u00c3\u00b3rico"));
			this.I18n_historyLabel.putValue("da_DK", new String("Histo."));
			this.I18n_historyLabel.putValue("fi_FI", new String("Histor."));
			this.I18n_historyLabel.putValue("nb_NO", new String("Hist."));
			this.I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));
			
				// Keys 0 to 5; key 0 maps to ''.
				this.Ps_Flag.putValue("0", new String(""));
				this.Ps_Flag.putValue("1", new String("a"));
				this.Ps_Flag.putValue("2", new String("A"));
				this.Ps_Flag.putValue("3", new String("M"));
				this.Ps_Flag.putValue("4", new String("aM"));
				this.Ps_Flag.putValue("5", new String("AM"));
				
				// Keys 0 to 3. Non-empty values end with '/'.
				this.VasMode.putValue("0", new String(""));
				this.VasMode.putValue("1", new String("TOF/"));
				this.VasMode.putValue("2", new String("PC/"));
				this.VasMode.putValue("3", new String("ANGIO/"));
				
			this.I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
			this.I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
			this.I18n_cineimLabel.putValue("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n"));
			this.I18n_cineimLabel.putValue("fr", new String("M\u00c3\u00a9thode d'interpolation"));
			this.I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
			this.I18n_cineimLabel.putValue("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
			this.I18n_cineimLabel.putValue("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
			this.I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
			this.I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
			this.I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00c3\u00b8yingsmetode"));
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
			this.I18n_imagesLabel.putValue("es_MX", new String("im\u00c3\u00a1genes"));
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
			this.I18n_month12.putValue("fr_FR", new String("d\u00c3\u00a9c"));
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
			this.I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt"));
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
			
			// Sizes the inherited group arrays. Every index from 0 to 65 receives a name below: 24
			// real names and 42 empty strings, so no slot stays null.
			nbGroups = 66;
			// A new boolean array, so every group starts switched off.
			groupOn = new boolean[nbGroups];
			groupName = new String[nbGroups];
			// Each ApGroup created below takes the index whose groupName entry holds its own name,
			// e.g. partial at 22 and Windowing at 50.
			groupName[22] = "partial";
			groupName[65] = "none";
			groupName[5] = "System_Name";
			groupName[23] = "Report_Cursor";
			groupName[0] = "all";
			groupName[13] = "Right_Marker";
			groupName[15] = "Scan_Time";
			groupName[8] = "geometry";
			groupName[9] = "Scan_Parameters";
			groupName[12] = "Left_Marker";
			groupName[1] = "Hospital_Name";
			groupName[50] = "Windowing";
			groupName[19] = "Scan_bottom";
			groupName[21] = "Graphic_Results";
			groupName[18] = "Thick_Space";
			groupName[16] = "Date_Of_Birth";
			groupName[6] = "Scan_Date";
			groupName[10] = "Top_Marker";
			groupName[3] = "Patient_Id";
			groupName[11] = "Bottom_Marker";
			groupName[49] = "Filter";
			groupName[57] = "Accession_Number";
			groupName[14] = "Patient_Name";
			groupName[4] = "ESI_Information";
			// These placeholder indexes get empty names and no ApGroup.
			groupName[2] = "";
			groupName[7] = "";
			groupName[17] = "";
			groupName[20] = "";
			groupName[24] = "";
			groupName[25] = "";
			groupName[26] = "";
			groupName[27] = "";
			groupName[28] = "";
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
			Object mpss = null;
			
			// partial, none and all are the three groups passed to addTopGroup. The other 21
			// groups are only passed to addGroup.
			ApGroup group = new ApGroup(this, "partial", 22);
			addTopGroup(group);
			addGroup(group);
			// Children are named by string. Here a child name may be listed before its ApGroup is
			// created, as Scan_Parameters is.
			group.addChild("Scan_Parameters");
			
			ApGroup scanParameters = new ApGroup(this, "Scan_Parameters", 9);
			// The setI18n index follows the language order of descriptions. Most groups set
			// indexes 0 to 5; Thick_Space also sets 6.
			scanParameters.setI18n(0, "Scan_Parameters");
			scanParameters.setI18n(2, "acquisition");
			scanParameters.setI18n(1, "exploraci\u00c3\u00b3n");
			scanParameters.setI18n(4, "Scan");
			scanParameters.setI18n(3, "scansione");
			scanParameters.setI18n(5, "corte");
			addGroup(scanParameters);
			
			// Accession_Number, Graphic_Results, Report_Cursor, Windowing, Scan_bottom and Filter
			// get no setI18n calls.
			group.addChild("Accession_Number");
			addGroup(new ApGroup(this, "Accession_Number", 57));
			
			group.addChild("Date_Of_Birth");
			// Number 16 matches the groupName slot Date_Of_Birth; no segment in initLayout uses
			// this group.
			ApGroup dateOfBirth = new ApGroup(this, "Date_Of_Birth", 16);
			dateOfBirth.setI18n(0, "date_of_birth");
			dateOfBirth.setI18n(2, "date de naissance du patient");
			dateOfBirth.setI18n(1, "fecha de nac. del paciente");
			dateOfBirth.setI18n(4, "Geb.datum des Patienten");
			dateOfBirth.setI18n(3, "Data di nascita paziente");
			dateOfBirth.setI18n(5, "data de nascimento do paciente");
			addGroup(dateOfBirth);
			
			group.addChild("ESI_Information");
			ApGroup esiInformation = new ApGroup(this, "ESI_Information", 4);
			esiInformation.setI18n(0, "ESI_Information");
			esiInformation.setI18n(2, "esi");
			esiInformation.setI18n(1, "esi");
			esiInformation.setI18n(4, "esi");
			esiInformation.setI18n(3, "esi");
			esiInformation.setI18n(5, "esi");
			addGroup(esiInformation);
			
			// Group 21 holds the three ROI result segments.
			group.addChild("Graphic_Results");
			ApGroup graphicResults = new ApGroup(this, "Graphic_Results", 21);
			addGroup(graphicResults);
			
			// Report_Cursor is listed under Graphic_Results here and is also a direct child of
			// all.
			graphicResults.addChild("Report_Cursor");
			addGroup(new ApGroup(this, "Report_Cursor", 23));
			
			group.addChild("Thick_Space");
			ApGroup thickSpace = new ApGroup(this, "Thick_Space", 18);
			thickSpace.setI18n(0, "Thick Space");
			thickSpace.setI18n(2, "Espace \u00c3\u00a9pais");
			// Indexes 1 and 5 get empty strings, as descriptions does for some keys.
			thickSpace.setI18n(1, "");
			thickSpace.setI18n(4, "Dicker Abstand");
			thickSpace.setI18n(3, "Spazio spesso");
			thickSpace.setI18n(5, "");
			thickSpace.setI18n(6, "Bredt mellomrom");
			addGroup(thickSpace);
			
			// Group 11 holds the south letter segment.
			group.addChild("Bottom_Marker");
			ApGroup bottomMarker = new ApGroup(this, "Bottom_Marker", 11);
			bottomMarker.setI18n(0, "bottom");
			bottomMarker.setI18n(2, "bas");
			bottomMarker.setI18n(1, "abajo");
			bottomMarker.setI18n(4, "Unten");
			bottomMarker.setI18n(3, "basso");
			bottomMarker.setI18n(5, "baixo");
			addGroup(bottomMarker);
			
			group.addChild("Windowing");
			addGroup(new ApGroup(this, "Windowing", 50));
			
			group.addChild("Top_Marker");
			ApGroup topMarker = new ApGroup(this, "Top_Marker", 10);
			topMarker.setI18n(0, "top");
			topMarker.setI18n(2, "haut");
			topMarker.setI18n(1, "arriba.");
			topMarker.setI18n(4, "Oben");
			topMarker.setI18n(3, "alto");
			topMarker.setI18n(5, "cima");
			addGroup(topMarker);
			
			group.addChild("Right_Marker");
			ApGroup rightMarker = new ApGroup(this, "Right_Marker", 13);
			rightMarker.setI18n(0, "right");
			rightMarker.setI18n(2, "droite");
			rightMarker.setI18n(1, "derecha");
			rightMarker.setI18n(4, "Rechts");
			rightMarker.setI18n(3, "destra");
			rightMarker.setI18n(5, "direita");
			addGroup(rightMarker);
			
			group.addChild("geometry");
			ApGroup geometry = new ApGroup(this, "geometry", 8);
			geometry.setI18n(0, "geometry");
			geometry.setI18n(2, "g\u00c3\u00a9om\u00c3\u00a9trie");
			geometry.setI18n(1, "geometr\u00c3\u00ada");
			geometry.setI18n(4, "Geometrie");
			geometry.setI18n(3, "geometria");
			geometry.setI18n(5, "geometria");
			addGroup(geometry);
			
			group.addChild("Patient_Name");
			ApGroup patientName = new ApGroup(this, "Patient_Name", 14);
			patientName.setI18n(0, "Patient_Name");
			patientName.setI18n(2, "Nom_du_patient");
			patientName.setI18n(1, "Nombre_del_paciente");
			patientName.setI18n(4, "Patientenname");
			patientName.setI18n(3, "nome_paziente");
			patientName.setI18n(5, "here");
			addGroup(patientName);
			
			group.addChild("Left_Marker");
			ApGroup leftMarker = new ApGroup(this, "Left_Marker", 12);
			leftMarker.setI18n(0, "left");
			leftMarker.setI18n(2, "gauche");
			leftMarker.setI18n(1, "izquierda");
			leftMarker.setI18n(4, "Links");
			leftMarker.setI18n(3, "sinistra");
			leftMarker.setI18n(5, "esquerda");
			addGroup(leftMarker);
			
			group.addChild("Scan_Date");
			ApGroup scanDate = new ApGroup(this, "Scan_Date", 6);
			scanDate.setI18n(0, "date");
			scanDate.setI18n(2, "date");
			scanDate.setI18n(1, "fecha");
			scanDate.setI18n(4, "Datum");
			scanDate.setI18n(3, "data");
			scanDate.setI18n(5, "data");
			addGroup(scanDate);
			
			// none lists only Graphic_Results and Windowing, the groups of the ROI results and of
			// the window min and max segments.
			ApGroup noneGroup = new ApGroup(this, "none", 65);
			addTopGroup(noneGroup);
			addGroup(noneGroup);
			
			noneGroup.addChild("Graphic_Results");
			noneGroup.addChild("Windowing");
			
			// all lists 21 children, including System_Name, Report_Cursor, Scan_Time,
			// Hospital_Name, Scan_bottom, Patient_Id and Filter, which partial does not list
			// directly. Patient_Id is the group of the sex, age and short ID segments.
			ApGroup allGroup = new ApGroup(this, "all", 0);
			addTopGroup(allGroup);
			addGroup(allGroup);
			
			// System_Name is listed before its ApGroup is created, the same order used for
			// partial's first child.
			allGroup.addChild("System_Name");
			
			ApGroup systemName = new ApGroup(this, "System_Name", 5);
			systemName.setI18n(0, "system");
			systemName.setI18n(2, "syst\u00c3\u00a8me");
			systemName.setI18n(1, "sistema");
			systemName.setI18n(4, "System");
			systemName.setI18n(3, "sistema");
			systemName.setI18n(5, "sistema");
			addGroup(systemName);
			
			allGroup.addChild("Report_Cursor");
			allGroup.addChild("Right_Marker");
			
			allGroup.addChild("Scan_Time");
			
			ApGroup scanTime = new ApGroup(this, "Scan_Time", 15);
			scanTime.setI18n(0, "Scan_Time");
			scanTime.setI18n(2, "heure");
			scanTime.setI18n(1, "hora");
			scanTime.setI18n(4, "Zeit");
			scanTime.setI18n(3, "ora");
			scanTime.setI18n(5, "hora");
			addGroup(scanTime);
			
			allGroup.addChild("geometry");
			allGroup.addChild("Scan_Parameters");
			allGroup.addChild("Left_Marker");
			
			allGroup.addChild("Hospital_Name");
			
			ApGroup hospitalName = new ApGroup(this, "Hospital_Name", 1);
			hospitalName.setI18n(0, "hospital");
			hospitalName.setI18n(2, "hospital");
			hospitalName.setI18n(1, "hospital");
			hospitalName.setI18n(4, "Krankenhaus");
			hospitalName.setI18n(3, "ospedale");
			hospitalName.setI18n(5, "hospital");
			addGroup(hospitalName);
			
			allGroup.addChild("Windowing");
			
			allGroup.addChild("Scan_bottom");
			// Scan_bottom gets no localized names.
			addGroup(new ApGroup(this, "Scan_bottom", 19));
			
			allGroup.addChild("Graphic_Results");
			allGroup.addChild("Thick_Space");
			allGroup.addChild("Date_Of_Birth");
			allGroup.addChild("Scan_Date");
			allGroup.addChild("Top_Marker");
			
			// Group 3 holds the ASex, AAge and AShortPatID segments, so under partial those
			// segments have no listed group.
			allGroup.addChild("Patient_Id");
			
			ApGroup patientId = new ApGroup(this, "Patient_Id", 3);
			patientId.setI18n(0, "Patient_Id");
			patientId.setI18n(2, "ID_de_paciente");
			patientId.setI18n(1, "ID_de_paciente");
			patientId.setI18n(4, "Patienten-ID");
			patientId.setI18n(3, "ID_paziente");
			patientId.setI18n(5, "nome_do_paciente");
			addGroup(patientId);
			
			allGroup.addChild("Bottom_Marker");
			
			allGroup.addChild("Filter");
			// Filter, number 49, gets no localized names and no segment in initLayout.
			addGroup(new ApGroup(this, "Filter", 49));
			
			allGroup.addChild("Accession_Number");
			allGroup.addChild("Patient_Name");
			allGroup.addChild("ESI_Information");
			
		// Each key is spelled exactly as the field its assigner writes, e.g. 'zoomFactor' for
		// varzoomFactor. 19 assigners are registered, one per inner class.
		varzoomFactor zoomFactorAssigner = new varzoomFactor();
		assigners.put("zoomFactor",  zoomFactorAssigner);
		varrasNorth rasNorthAssigner = new varrasNorth();
		assigners.put("rasNorth",  rasNorthAssigner);
		varrasSouth rasSouthAssigner = new varrasSouth();
		assigners.put("rasSouth",  rasSouthAssigner);
		varcurrentOrientation currentOrientationAssigner = new varcurrentOrientation();
		assigners.put("currentOrientation",  currentOrientationAssigner);
		varwindowMin windowMinAssigner = new varwindowMin();
		assigners.put("windowMin",  windowMinAssigner);
		varcurrentFilterDescription currentFilterDescriptionAssigner = new varcurrentFilterDescription();
		assigners.put("currentFilterDescription",  currentFilterDescriptionAssigner);
		varcurrent_frame_number currentFrameNumberAssigner = new varcurrent_frame_number();
		assigners.put("current_frame_number",  currentFrameNumberAssigner);
		varroiResult3 roiResult3Assigner = new varroiResult3();
		assigners.put("roiResult3",  roiResult3Assigner);
		varroiResult2 roiResult2Assigner = new varroiResult2();
		assigners.put("roiResult2",  roiResult2Assigner);
		varroiResult1 roiResult1Assigner = new varroiResult1();
		assigners.put("roiResult1",  roiResult1Assigner);
		varwindowTitle windowTitleAssigner = new varwindowTitle();
		assigners.put("windowTitle",  windowTitleAssigner);
		varwindowMax windowMaxAssigner = new varwindowMax();
		assigners.put("windowMax",  windowMaxAssigner);
		varrasWest rasWestAssigner = new varrasWest();
		assigners.put("rasWest",  rasWestAssigner);
		// The four reportPixel assigners and the windowTitle assigner store text that build never
		// reads.
		varreportPixel_V reportPixelVAssigner = new varreportPixel_V();
		assigners.put("reportPixel_V",  reportPixelVAssigner);
		varreportPixel_S reportPixelSAssigner = new varreportPixel_S();
		assigners.put("reportPixel_S",  reportPixelSAssigner);
		varreportPixel_R reportPixelRAssigner = new varreportPixel_R();
		assigners.put("reportPixel_R",  reportPixelRAssigner);
		varreportPixel_A reportPixelAAssigner = new varreportPixel_A();
		assigners.put("reportPixel_A",  reportPixelAAssigner);
		varrasEast rasEastAssigner = new varrasEast();
		assigners.put("rasEast",  rasEastAssigner);
		varstretchDescription stretchDescriptionAssigner = new varstretchDescription();
		assigners.put("stretchDescription",  stretchDescriptionAssigner);
		
		// Replaces the inherited element list with 36 entries, each two decimal numbers joined by
		// a comma.
		dicomElements = new String[36];
		dicomElements[0] = "8,8465";
		dicomElements[1] = "40,8466";
		dicomElements[2] = "67,4141";
		dicomElements[3] = "40,8464";
		dicomElements[4] = "39,4145";
		dicomElements[5] = "16,16";
		dicomElements[6] = "8,22";
		dicomElements[7] = "24,4128";
		dicomElements[8] = "8,112";
		dicomElements[9] = "40,8";
		dicomElements[10] = "8,4240";
		dicomElements[11] = "24,4884";
		dicomElements[12] = "32,55";
		dicomElements[13] = "40,48";
		dicomElements[14] = "8,8";
		dicomElements[15] = "8,80";
		dicomElements[16] = "39,4145";
		dicomElements[17] = "32,19";
		dicomElements[18] = "40,17";
		dicomElements[19] = "8,4112";
		dicomElements[20] = "24,135";
		dicomElements[21] = "16,64";
		dicomElements[22] = "16,32";
		dicomElements[23] = "16,4112";
		dicomElements[24] = "84,4097";
		dicomElements[25] = "32,50";
		dicomElements[26] = "39,4164";
		dicomElements[27] = "9,4122";
		dicomElements[28] = "8,65";
		dicomElements[29] = "32,17";
		dicomElements[30] = "33,4188";
		dicomElements[31] = "40,16";
		dicomElements[32] = "67,4149";
		dicomElements[33] = "24,133";
		dicomElements[34] = "32,16";
		dicomElements[35] = "39,4146";

		// Runs last, after the groups exist, so each segment's groupNumber refers to a group that
		// has already been added.
		initLayout();
	}


	/**
	 * Builds the annotation segments and registers each one through setSeg.
	 */
	void initLayout() {
		// The first segment uses this instance. Each later one gets a fresh ApSeg before its
		// fields are set, so setSeg never receives the same object twice.
		ApSeg        seg         = new ApSeg();

	
	// ____
	// RAS
	// ____
	
		// "E"
		seg.location     = new ApLocation( 0, 0, 0 );
		// ArasE and ArasW are the only segments given ApAppearance.V; the other 22 use
		// ApAppearance.H.
		seg.appearance   = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff" );
		// annotationKey equals the descriptions column with the same meaning: key 0 pairs with
		// 'RAS east', and keys run from 0 to 23, within nbLocations.
		seg.annotationKey = 0;
		// Priorities in this layout are 5, 7, 9 and 10. The window texts get 10, and sex, age and
		// ID get 5.
		seg.priority      = 9;
		seg.name          = "ArasE";
		// Group 13 is Right_Marker in groupName.
		seg.groupNumber   = 13;
		// build writes this segment with setSegStringAt(0, 0, 0, ...). The first two arguments are
		// this location's second and first coordinates, in that order.
		setSeg( seg );

	
		// Accession number
        seg = new ApSeg();
		// build writes the accession text with arguments (1, 1, 0). Group 57 is Accession_Number.
		seg.location        = new ApLocation( 1, 1, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 1;
		seg.priority        = 7;
		seg.name            = "AAccessionNumber";
		seg.groupNumber     = 57;
		setSeg( seg );


		// Patient name
		seg = new ApSeg();
		// build writes the name with arguments (1, 2, 0), this location with its first two
		// coordinates swapped. Group 14 is Patient_Name.
		seg.location        = new ApLocation( 2, 1, 0);
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 2;
		seg.priority        = 9;
		seg.name            = "APatientName";
		seg.groupNumber     = 14;
		setSeg( seg );



		// [Patient Sex]
		seg = new ApSeg();
		// Sex, age and short ID share coordinates (3, 1) and differ only in the third coordinate,
		// 0, 1 and 2. build fills them in that order.
		seg.location        = new ApLocation( 3, 1, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 3;
		seg.priority        = 5;
		seg.name            = "ASex";
		seg.groupNumber     = 3;
		setSeg( seg );


		// [Patient Age] 
		seg = new ApSeg();
		// Key 4 pairs with the 'patient age' description.
		seg.location        = new ApLocation( 3, 1, 1 );  
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 4;
		seg.priority        = 5;
		seg.name            = "AAge";
		seg.groupNumber     = 3;
		setSeg( seg );


		// [Patient ID]
		seg = new ApSeg();
		// The short ID is the 12-character cut of the full ID.
		seg.location        = new ApLocation( 3, 1, 2 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 5;
		seg.priority        = 5;
		seg.name            = "AShortPatID";
		seg.groupNumber     = 3;
		setSeg( seg );


		//----------------------------------------------------------------------------------------------------------
		// ZOOM  
		//----------------------------------------------------------------------------------------------------------
		seg = new ApSeg();
		// Zoom, flip and rotation all use group 8, geometry, at first coordinates 7, 8 and 9.
		seg.location        = new ApLocation( 7, 1, 0);
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 6;
		seg.priority        = 9;
		seg.name            = "AzoomFactor";
		seg.groupNumber     = 8;
		setSeg( seg );
		
		
		// --------------------------------------------------------------------------------------------------
		//------  Frame Location
		//----------------------------------------------------------------------------------------------------------
		seg = new ApSeg();
		// build writes AcurrentFL here with arguments (1, 8, 0).
		seg.location        = new ApLocation( 8, 1, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 7;
		seg.priority        = 9;
		seg.name            = "AcurrentFL";
		seg.groupNumber     = 8;
		setSeg( seg );
		


		// --------------------------------------------------------------------------------------------------
		//------     Rotation    
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		// build writes AcurrentROT here with arguments (1, 9, 0).
		seg.location        = new ApLocation( 9, 1, 0);
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 8;
		seg.priority        = 9;
		seg.name            = "AcurrentROT";
		seg.groupNumber     = 8;
		setSeg( seg );
		


		// --------------------------------------------------------------------------------------------------
		//------     Filter Type
		//----------------------------------------------------------------------------------------------------------
		seg = new ApSeg();
		// Group 9, Scan_Parameters, also holds the flip angle and compression segments.
		seg.location        = new ApLocation( 10, 1, 0);
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 9;
		seg.priority        = 7;
		seg.name            = "AviewFilterType";
		seg.groupNumber     = 9;
		setSeg( seg );
		


		
		// --------------------------------------------------------------------------------------------------
		//------   Ras Letter N		    
		//----------------------------------------------------------------------------------------------------------
		
		// "N"
		seg = new ApSeg();
		// The north letter uses group 10, Top_Marker. build writes it with arguments (2, 0, 0).
		seg.location     = new ApLocation( 0, 2, 0 );
		seg.appearance   = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey = 10;
		seg.priority      = 9;
		seg.name          = "ArasN";
		seg.groupNumber   = 10;
		setSeg( seg );
		


		// --------------------------------------------------------------------------------------------------
		//------	Ex,  Se,  IM 		    
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		// Exam, series, image and frame texts share second coordinate 3 and group 4,
		// ESI_Information, at first coordinates 1 to 4.
		seg.location        = new ApLocation( 1, 3, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 11;
		seg.priority        = 9;
		seg.name            = "AEx";
		seg.groupNumber     = 4;
		setSeg( seg );


		seg = new ApSeg();
		// build writes ASe here with arguments (3, 2, 0).
		seg.location        = new ApLocation( 2, 3, 0);
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 12;  
		seg.priority        = 9;
		seg.name            = "ASe";
		seg.groupNumber     = 4;
		setSeg( seg );


		seg = new ApSeg();
		// build writes AIm here with arguments (3, 3, 0).
		seg.location        = new ApLocation( 3, 3, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 13;
		seg.priority        = 9;
		seg.name            = "AIm";
		seg.groupNumber     = 4;
		setSeg( seg );


		
		
		// --------------------------------------------------------------------------------------------------
		//------   Multi Frame Information
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		// Key 14 pairs with the 'frame number' description.
		seg.location        = new ApLocation( 4, 3, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 14;
		seg.priority        = 9;
		seg.name            = "AMultiFrame";
		seg.groupNumber     = 4;
		setSeg( seg );
		
		
		// --------------------------------------------------------------------------------------------------
		//------   Ras Letter  W       	    
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		// The west letter uses group 12, Left_Marker, and the V appearance like the east letter.
		seg.location     = new ApLocation( 0, 4, 0 );
		seg.appearance   = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff" );
		seg.annotationKey = 15;
		seg.priority      = 9;
		seg.name          = "ArasW";
		seg.groupNumber   = 12;
		setSeg( seg );

		// --------------------------------------------------------------------------------------------------
		//------   Flip Angle 
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		// A negative first coordinate is passed to build's call unchanged, as (5, -10, 0).
		seg.location        = new ApLocation( -10, 5, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 16;
		seg.priority        = 7;
		seg.name            = "AFlipAngle";
		seg.groupNumber     = 9;
		setSeg( seg );
		

		// --------------------------------------------------------------------------------------------------
		//------   Compression 
		//----------------------------------------------------------------------------------------------------------
	
		
		seg = new ApSeg();
		// Shares second coordinate 5 with the flip angle, at first coordinate -5.
		seg.location        = new ApLocation( -5, 5, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 17;
		seg.priority        = 9;
		seg.name            = "ACompression";
		seg.groupNumber     = 9;
		setSeg( seg );



	
	// --------------------------------------------------------------------------------------------------
	// Ras Letter S  	    
	//----------------------------------------------------------------------------------------------------------
	
		// "S"
		seg = new ApSeg();
		// The south letter uses group 11, Bottom_Marker. build writes it with arguments (6, 0, 0).
		seg.location     = new ApLocation( 0, 6, 0 );
		seg.appearance   = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey = 18;
		seg.priority      = 9;
		seg.name          = "ArasS";
		seg.groupNumber   = 11;
		setSeg( seg );		
		
		

		
		//------------------------------------------------------------------------
		//  Processing Result
		//------------------------------------------------------------------------
		 
		
		seg = new ApSeg();
		// The three ROI results sit at first coordinates -4, -3 and -2, all with second coordinate
		// 7 and group 21.
		seg.location        = new ApLocation( -4, 7, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" ); 
		seg.annotationKey   = 19;
		seg.priority        = 9;
		seg.name            = "ARoiResult1";
		seg.groupNumber     = 21;
		setSeg( seg );
		

		seg = new ApSeg();
		// build writes roiResult2's text here with arguments (7, -3, 0).
		seg.location        = new ApLocation( -3, 7, 0);
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );  
		seg.annotationKey   = 20;
		seg.priority        = 9;
		seg.name            = "ARoiResult2";
		seg.groupNumber     = 21;
	setSeg( seg );
		


		seg = new ApSeg();
		// build writes roiResult3's text here with arguments (7, -2, 0).
		seg.location        = new ApLocation( -2, 7, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff" );
		seg.annotationKey   = 21;
		seg.priority        = 9;
		seg.name            = "ARoiResult3";
		seg.groupNumber     = 21;
		setSeg( seg );
		


		//------------------------------------------------------------------------
		//	Min_Max
		//------------------------------------------------------------------------
		
		seg = new ApSeg();
		// Window min and max share (0, 7) with third coordinates 0 and 1, so the min text, which
		// ends in a space, comes before the max text.
		seg.location        = new ApLocation( 0, 7, 0 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff"  );
		seg.annotationKey   = 22;
		// Priority 10 is the highest value in this layout.
		seg.priority        = 10;
		seg.name            = "AWindowMin"; 
		seg.groupNumber     = 50;
		setSeg( seg );
		
 		seg = new ApSeg();
		// Key 23 pairs with the 'window max' description. Group 50 is Windowing.
		seg.location        = new ApLocation( 0, 7, 1 );
		seg.appearance      = new ApAppearance( ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff"  );
		seg.annotationKey   = 23;
		seg.priority        = 10;
		seg.name            = "AWindowMax"; 
		seg.groupNumber     = 50;
		setSeg( seg );

	}

/**
	Specific implementation of ApStyle for NuclearMedicine studys.
*/

	//VARIABLES
	//CONSTANTS

	//Methods
	@Override
	public void reset() {
		// Only flags are cleared. Stored values such as zoomFactor, windowMin, currentOrientation
		// and the ROI texts keep their contents, so the next build recomputes every annotation
		// from them and from freshly read elements.
		iC_I18n_mlminml = false;
		iV_I18n_mlminml = false;
		iC_comptype = false;
		iV_comptype = false;
		iC_AEx = false;
		iV_AEx = false;
		iC_compressionType = false;
		iV_compressionType = false;
		iC_AzoomFactor = false;
		iV_AzoomFactor = false;
		iC_AviewFilterType = false;
		iV_AviewFilterType = false;
		iC_zoomFactor = false;
		iV_zoomFactor = false;
		iC_compressionRatio = false;
		iV_compressionRatio = false;
		iC_nb_dicomImageType = false;
		iV_nb_dicomImageType = false;
		iC_nonCOMBimage = false;
		iV_nonCOMBimage = false;
		iC_compratio = false;
		iV_compratio = false;
		iC_rasNorth = false;
		iV_rasNorth = false;
		iC_I18n_cm_sqd = false;
		iV_I18n_cm_sqd = false;
		iC_I18n_cps = false;
		iV_I18n_cps = false;
		iC_dir_cos_col_S = false;
		iV_dir_cos_col_S = false;
		iC_GEMS_filter_mode = false;
		iV_GEMS_filter_mode = false;
		iC_lossycompression = false;
		iV_lossycompression = false;
		iC_AcurrentFL = false;
		iV_AcurrentFL = false;
		iC_rasSouth = false;
		iV_rasSouth = false;
		iC_imode = false;
		iV_imode = false;
		iC_patname = false;
		iV_patname = false;
		iC_currentOrientation = false;
		iV_currentOrientation = false;
		iC_sop_class_uid = false;
		iV_sop_class_uid = false;
		iC_AShortPatID = false;
		iV_AShortPatID = false;
		iC_norm_col = false;
		iV_norm_col = false;
		iC_tmp_flip_int = false;
		iV_tmp_flip_int = false;
		iC_windowMin = false;
		iV_windowMin = false;
		iC_normalImage = false;
		iV_normalImage = false;
		iC_AMultiFrame = false;
		iV_AMultiFrame = false;
		iC_sw_version = false;
		iV_sw_version = false;
		iC_colonSeparator = false;
		iV_colonSeparator = false;
		iC_I18n_cm2ml = false;
		iV_I18n_cm2ml = false;
		iC_PimageType3 = false;
		iV_PimageType3 = false;
		iC_PimageType2 = false;
		iV_PimageType2 = false;
		iC_AWindowMin = false;
		iV_AWindowMin = false;
		iC_PimageType1 = false;
		iV_PimageType1 = false;
		iC_PimageType0 = false;
		iV_PimageType0 = false;
		iC_Manufacturer = false;
		iV_Manufacturer = false;
		iC_iFlipAngle = false;
		iV_iFlipAngle = false;
		iC_total_frames = false;
		iV_total_frames = false;
		iC_AreaUnit = false;
		iV_AreaUnit = false;
		iC_dir_cos_row_S = false;
		iV_dir_cos_row_S = false;
		iC_ModelName = false;
		iV_ModelName = false;
		iC_ctr_S = false;
		iV_ctr_S = false;
		iC_tmp_flipDefined = false;
		iV_tmp_flipDefined = false;
		iC_notMfgByGE = false;
		iV_notMfgByGE = false;
		iC_flipAngle = false;
		iV_flipAngle = false;
		iC_AAccessionNumber = false;
		iV_AAccessionNumber = false;
		iC_lossycomp = false;
		iV_lossycomp = false;
		iC_I18n_gml = false;
		iV_I18n_gml = false;
		iC_I18n_mlming = false;
		iV_I18n_mlming = false;
		iC_URBRHC = false;
		iV_URBRHC = false;
		iC_imatrix_Y = false;
		iV_imatrix_Y = false;
		iC_imatrix_X = false;
		iV_imatrix_X = false;
		iC_AFlipAngle = false;
		iV_AFlipAngle = false;
		iC_pixelSpacing = false;
		iV_pixelSpacing = false;
		iC_brhc_S = false;
		iV_brhc_S = false;
		iC_currentFilterDescription = false;
		iV_currentFilterDescription = false;
		iC_cl_ModelName = false;
		iV_cl_ModelName = false;
		iC_ASex = false;
		iV_ASex = false;
		iC_I18n_mlg = false;
		iV_I18n_mlg = false;
		iC_isProbeQImage = false;
		iV_isProbeQImage = false;
		iC_I18n_generated = false;
		iV_I18n_generated = false;
		iC_I18n_mlml = false;
		iV_I18n_mlml = false;
		iC_AAge = false;
		iV_AAge = false;
		iC_I18n_nounts = false;
		iV_I18n_nounts = false;
		iC_dicomImageType = false;
		iV_dicomImageType = false;
		iC_flt_magStrength_Tesla = false;
		iV_flt_magStrength_Tesla = false;
		iC_ACompression = false;
		iV_ACompression = false;
		iC_seType = false;
		iV_seType = false;
		iC_patientName = false;
		iV_patientName = false;
		iC_SecondaryCap = false;
		iV_SecondaryCap = false;
		iC_AcurrentROT = false;
		iV_AcurrentROT = false;
		iC_AccessionNumber = false;
		iV_AccessionNumber = false;
		iC_GEMS_imode = false;
		iV_GEMS_imode = false;
		iC_im_no = false;
		iV_im_no = false;
		iC_ArasW = false;
		iV_ArasW = false;
		iC_pixsize_Y = false;
		iV_pixsize_Y = false;
		iC_imageWidth = false;
		iV_imageWidth = false;
		iC_pixsize_X = false;
		iV_pixsize_X = false;
		iC_I18n_other = false;
		iV_I18n_other = false;
		iC_I18n_bqml = false;
		iV_I18n_bqml = false;
		iC_ctr_sCal = false;
		iV_ctr_sCal = false;
		iC_combImage = false;
		iV_combImage = false;
		iC_ArasS = false;
		iV_ArasS = false;
		iC_mr_flip = false;
		iV_mr_flip = false;
		iC_isFullGEMS = false;
		iV_isFullGEMS = false;
		iC_ArasN = false;
		iV_ArasN = false;
		iC_current_frame_number = false;
		iV_current_frame_number = false;
		iC_ARoiResult3 = false;
		iV_ARoiResult3 = false;
		iC_ALongPatientName = false;
		iV_ALongPatientName = false;
		iC_ARoiResult2 = false;
		iV_ARoiResult2 = false;
		iC_ARoiResult1 = false;
		iV_ARoiResult1 = false;
		iC_I18n_one_cm = false;
		iV_I18n_one_cm = false;
		iC_norm_row = false;
		iV_norm_row = false;
		iC_Aunits = false;
		iV_Aunits = false;
		iC_ArasE = false;
		iV_ArasE = false;
		iC_cl_units = false;
		iV_cl_units = false;
		iC_AwindowTitle = false;
		iV_AwindowTitle = false;
		iC_mfgByGE = false;
		iV_mfgByGE = false;
		iC_I18n_counts = false;
		iV_I18n_counts = false;
		iC_stationName = false;
		iV_stationName = false;
		iC_magStrength = false;
		iV_magStrength = false;
		iC_I18n_umolminml = false;
		iV_I18n_umolminml = false;
		iC_patsex = false;
		iV_patsex = false;
		iC_modelName = false;
		iV_modelName = false;
		iC_APatientsID = false;
		iV_APatientsID = false;
		iC_patid = false;
		iV_patid = false;
		iC_patage = false;
		iV_patage = false;
		iC_tlhc_S = false;
		iV_tlhc_S = false;
		iC_roiResult3 = false;
		iV_roiResult3 = false;
		iC_cl_stationName = false;
		iV_cl_stationName = false;
		iC_roiResult2 = false;
		iV_roiResult2 = false;
		iC_roiResult1 = false;
		iV_roiResult1 = false;
		iC_units = false;
		iV_units = false;
		iC_I18n_mgminml = false;
		iV_I18n_mgminml = false;
		iC_AIm = false;
		iV_AIm = false;
		iC_cl_se_no = false;
		iV_cl_se_no = false;
		iC_ULHC = false;
		iV_ULHC = false;
		iC_windowTitle = false;
		iV_windowTitle = false;
		iC_cl_patname = false;
		iV_cl_patname = false;
		iC_isNotGEMS = false;
		iV_isNotGEMS = false;
		iC_I18n_propcnts = false;
		iV_I18n_propcnts = false;
		iC_shift_S = false;
		iV_shift_S = false;
		iC_Aimaged_nucleus = false;
		iV_Aimaged_nucleus = false;
		iC_I18n_propcps = false;
		iV_I18n_propcps = false;
		iC_notCombImage = false;
		iV_notCombImage = false;
		iC_windowMax = false;
		iV_windowMax = false;
		iC_GEMS_ihtagor = false;
		iV_GEMS_ihtagor = false;
		iC_GEMS_OLD_ctr_S = false;
		iV_GEMS_OLD_ctr_S = false;
		iC_rasWest = false;
		iV_rasWest = false;
		iC_APatientName = false;
		iV_APatientName = false;
		iC_AWindowMax = false;
		iV_AWindowMax = false;
		iC_Vimaged_nucleus = false;
		iV_Vimaged_nucleus = false;
		iC_GEMS_se_typ = false;
		iV_GEMS_se_typ = false;
		iC_reportPixel_V = false;
		iV_reportPixel_V = false;
		iC_filtering = false;
		iV_filtering = false;
		iC_reportPixel_S = false;
		iV_reportPixel_S = false;
		iC_reportPixel_R = false;
		iV_reportPixel_R = false;
		iC_se_type = false;
		iV_se_type = false;
		iC_I18n_stddev = false;
		iV_I18n_stddev = false;
		iC_se_no = false;
		iV_se_no = false;
		iC_AFiltering = false;
		iV_AFiltering = false;
		iC_GEMS_mr_slop_float_2 = false;
		iV_GEMS_mr_slop_float_2 = false;
		iC_ex_verscre = false;
		iV_ex_verscre = false;
		iC_I18n_percent = false;
		iV_I18n_percent = false;
		iC_ASe = false;
		iV_ASe = false;
		iC_reportPixel_A = false;
		iV_reportPixel_A = false;
		iC_rasEast = false;
		iV_rasEast = false;
		iC_imageHeight = false;
		iV_imageHeight = false;
		iC_GEMS_usage_tag = false;
		iV_GEMS_usage_tag = false;
		iC_imaged_nucleus = false;
		iV_imaged_nucleus = false;
		iC_ex_no = false;
		iV_ex_no = false;
		iC_stretchDescription = false;
		iV_stretchDescription = false;
		iC_trhc_S = false;
		iV_trhc_S = false;
		iC_GEMS_pseq = false;
		iV_GEMS_pseq = false;
	}

	@Override
	public void setRTVar(String name, String value) {
		// Passes the call unchanged to ApStyle's version; the override adds nothing.
		super.setRTVar(name, value);
	}

	@Override
	public void setRTVar(String name, double value) {
		// Passes the call unchanged to ApStyle's version; the override adds nothing.
		super.setRTVar(name, value);
	}

	/**
	 * Return the number of locations
	 */
	@Override
	public int getNumberOfLocations() {
		// Returns 24, the value set in the static block, matching the 24 segment keys.
		return nbLocations;
	}

	/**
	 * Return the tooltip for the given language and key
	 */
	@Override
	public String getTooltip(int language, int key) {
		// Each row is checked against its own length, so rows of different lengths are handled.
		// For example, if row 1 holds 3 entries, key 3 on that row gives null while key 2
		// returns a description. Negative indexes and a language at or past the row count also give
		// null, never an exception.
		if (language < 0 || language >= descriptions.length || key < 0 || key >= descriptions[language].length)
			return null;
		// Cells never assigned in the static block are null and are returned as null, e.g.
		// language 1 with key 1. Language 2 with key 6 gives 'facteur de zoom'.
		return descriptions[language][key];
	}

/**
 * NMApStyle
 * 
 * NM annotated pixel object
 * 
 * Fields come in groups: iC_x is true once x has been computed, iV_x is true
 * when the DICOM element behind x holds a value.
 */
	
	/**
	 * Computes the annotation strings that are not yet computed and places them
	 * in the segment layout.
	 */
	public void build(ApStyle oldStyle)
	{
		// Reused for every read. Each result is copied into plain fields before the next getValue
		// replaces it.
		ApDicomElement dicomElement;

		// Raw elements are reread on every call even when nothing below is recomputed. A changed
		// element therefore shows only after reset or an earlier block clears the flag of the
		// value that uses it.
		dicomElement = valueAccessor.getValue(8,0x16,0,ApDicomAccessor.ApdString);
		sop_class_uid = dicomElement.apdString;
		iV_sop_class_uid = dicomElement.isValued;
		
		if (!iC_SecondaryCap)
        {
            // An unvalued element gives false without calling equals. Otherwise only an exact
            // match with the fixed UID string sets SecondaryCap.
            SecondaryCap = iV_sop_class_uid ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") : false;
            iC_SecondaryCap = true;
            // Clearing these flags takes effect in this same pass, because the seType and
            // normalImage blocks come later in this method.
            iC_seType = false;
            iC_normalImage = false;
        }
		
		if (!iC_normalImage)
        {
            // false only for secondary captures. For those images the RAS letters, ROI results and
            // flip angle text all become empty.
            normalImage = !SecondaryCap;
            iC_normalImage = true;
            iC_ArasS = false;
            iC_ArasN = false;
            iC_ArasE = false;
            iC_ARoiResult3 = false;
            iC_ARoiResult2 = false;
            iC_AFiltering = false;
            iC_ARoiResult1 = false;
            iC_ArasW = false;
            iC_AFlipAngle = false;
        }
		
		if (!iC_ArasE)
        {
            // With rasEast still at its empty default, the east segment is written as ''.
            ArasE = normalImage ? rasEast : "";   // string
            iC_ArasE = true;
            // The first two arguments are ArasE's location coordinates swapped; both are 0 here.
            setSegStringAt(0, 0, 0, ArasE);
        }
		
		// Read as a string. Its isValued result decides whether any accession text appears.
		dicomElement = valueAccessor.getValue(0x8,0x50,0,ApDicomAccessor.ApdString);
		AccessionNumber = dicomElement.apdString;
		iV_AccessionNumber = dicomElement.isValued;
		
		if (!iC_AAccessionNumber)
        {
            // clean is applied once for the emptiness test and again for the text. 'A123' gives
            // 'Acc Num:A123' with no space after the colon, and a value that cleans to empty gives
            // ''.
            AAccessionNumber = iV_AccessionNumber && ( ! clean(AccessionNumber).equals("")) ?
                            "Acc Num:" + clean(AccessionNumber) : "";

            iC_AAccessionNumber = true;
            // Arguments (1, 1, 0) match AAccessionNumber's location.
            setSegStringAt(1, 1, 0, AAccessionNumber);
        }
		
		dicomElement = valueAccessor.getValue(0x10,0x10,0,ApDicomAccessor.ApdString);
		patname = dicomElement.apdString;
		iV_patname = dicomElement.isValued;
		
		if (!iC_patientName)
        {
            // Keeps the cleaned raw name with its ^ separators. Later it only feeds the blank test
            // of the long name.
            patientName = iV_patname ? clean(patname) : "";

            iC_patientName = true;
            iC_ALongPatientName = false;
        }
		
		// The exam number is read here, before the name blocks, because the no_name_ fallback
		// appends it.
		dicomElement = valueAccessor.getValue(0x20,0x10,0,ApDicomAccessor.ApdString);
		ex_no = dicomElement.apdString;
		iV_ex_no = dicomElement.isValued;
		
		if (!iC_ALongPatientName)
        {
            // A blank patientName gives no_name_ plus the raw exam number, e.g. 'no_name_1234', or
            // just 'no_name_' when the exam number is unvalued. Otherwise ^ separators become
            // spaces, so 'A^B' gives 'A B'.
            ALongPatientName = isBlank(patientName) ?
                "no_name_" + (iV_ex_no ? ex_no : "") :
                clean(replace(patname, "^", " "));

            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
		
		if (!iC_APatientName)
		{
			// Shows ALongPatientName after another ^-to-space replace and clean, or no_name_
			// followed by ex_no when ALongPatientName is empty.
			APatientName = ALongPatientName.equals("") ? 
						    "no_name_"+ex_no :
						    clean(replace(ALongPatientName,"^"," "));
						    
			iC_APatientName = true;
			// Arguments (1, 2, 0) are APatientName's location (2, 1, 0) with the first two
			// coordinates swapped.
			setSegStringAt(1, 2, 0, APatientName);
		}
		
		dicomElement = valueAccessor.getValue(0x10,0x40,0,ApDicomAccessor.ApdString); 
		patsex = dicomElement.apdString;
	 	iV_patsex = dicomElement.isValued;
	 	
	 	if (!iC_ASex)
	    {
	    	// A valued sex such as 'F' becomes 'F ' with a trailing space, as the age text does;
	    	// the short ID that follows at the same coordinates has none.
	    	ASex = (iV_patsex ? clean(patsex) + " " : ""); 
	    	
	  	  	iC_ASex = true;
   		 	setSegStringAt(1, 3, 0, ASex);
	    }
	 	
	 	dicomElement = valueAccessor.getValue(0x10,0x1010,0,ApDicomAccessor.ApdString); 
		patage = dicomElement.apdString;
	 	iV_patage = dicomElement.isValued;
		
		if (!iC_AAge)
		{
			// Requires a valued, non-empty age other than 000Y. The first three characters go
			// through toInt to drop leading zeros and the rest is kept, so '045Y' gives '45Y ' and
			// '000Y' gives ''.
			AAge = 
        			(
        			iV_patage && (!clean(patage).equals("")) && (!clean(patage).equals("000Y"))
					?
						toInt(midstr(clean(patage),0,3)) + midstr(clean(patage),3,4) + " "
					: "");
																	
        	iC_AAge = true;
			setSegStringAt(1, 3, 1, AAge);
		}
		
		dicomElement = valueAccessor.getValue(0x10,0x20,0,ApDicomAccessor.ApdString);
		patid = dicomElement.apdString;
		iV_patid = dicomElement.isValued;
		
		if (!iC_APatientsID)
		{
			// Keeps the full cleaned ID. The shortened display form is derived next.
			APatientsID = iV_patid ? clean(patid) : "";
			iC_APatientsID = true;
			iC_AShortPatID = false;
		}
		
		if (!iC_AShortPatID)
		{
			// IDs longer than 12 characters are cut to their first 12, so a 15-character ID loses
			// its last 3; shorter IDs pass through unchanged.
			AShortPatID = (strlen(APatientsID)>12) ? midstr(APatientsID,0,12) : APatientsID;
			iC_AShortPatID = true;
			setSegStringAt(1, 3, 2, AShortPatID);
		}
		
		if(!iC_AzoomFactor)
		{
			// Uses zoomFactor as last assigned, 1.0 by default, giving 'Mag = 1.0'. A factor of
			// 2.34 gives 'Mag = 2.3' under the pattern ###0.0.
			AzoomFactor = "Mag = " + decimalFormat("###0.0",zoomFactor);
			iC_AzoomFactor = true;
			setSegStringAt(1, 7, 0, AzoomFactor);
		}
		
		if(!iC_AcurrentFL)
		{
			// The three-space default orientation means none is set and yields ''. Otherwise
			// FLAnnotTable supplies the flip axis, so '90F' gives ' FL: L/R', and an unflipped
			// code such as '90', whose entry is three spaces, gives ''.
			AcurrentFL = !currentOrientation.equals("   ") ?
							 !FLAnnotTable.getValue(currentOrientation).equals("   ")?
							 	" FL: "+FLAnnotTable.getValue(currentOrientation)+"" :"":"";
			iC_AcurrentFL = true;
			setSegStringAt(1, 8, 0, AcurrentFL);
		}
		
		if(!iC_AcurrentROT)
		{
			
		// The same pattern with ROTAnnotTable: '270' gives 'ROT: 270', and '270F' gives 'ROT:  90'
		// because the table stores ' 90'. '180F' or an unrotated code gives ''.
		AcurrentROT = !currentOrientation.equals("   ")?
							 		!ROTAnnotTable.getValue(currentOrientation).equals("   ")?
							 			"ROT: "+ROTAnnotTable.getValue(currentOrientation)+"":"":"";
			
			iC_AcurrentROT = true;
			setSegStringAt(1, 9, 0, AcurrentROT);
		}
		
	if(!iC_AviewFilterType)
		{
		// Each half checks its own three-space default. A filter 'SMOOTH' alone gives 'FLT:
		// SMOOTH', a stretch 'LINEAR' alone gives ' GSE: LINEAR' with its leading space, and both
		// together give 'FLT: SMOOTH GSE: LINEAR'.
		AviewFilterType = 	(!currentFilterDescription.equals("   ")?
							 		"FLT: "+currentFilterDescription:"")
							+
							(!stretchDescription.equals("   ")?
							 		" GSE: "+stretchDescription:"");
		iC_AviewFilterType = true;
			setSegStringAt(1, 10, 0, AviewFilterType);
		}
			
		/**
         * N
         * Line 2 -"N" 
         */
        if (!iC_ArasN)
        {
            // Arguments (2, 0, 0) match ArasN's location (0, 2, 0).
            ArasN = normalImage ? rasNorth : "";
            iC_ArasN = true;
            setSegStringAt(2, 0, 0, ArasN);
        }
		
        if (!iC_AEx)
		{
			// Always starts with 'Ex: ', so an unvalued exam number still shows the prefix alone.
			AEx = 
					"Ex: "+(iV_ex_no ? clean(ex_no) : "");

        	iC_AEx = true;

			// Arguments (3, 1, 0) are AEx's location (1, 3, 0) swapped.
			setSegStringAt(3, 1, 0, AEx);
		}
		
			// Series number and image type are read before the series type chain that needs them.
			dicomElement = valueAccessor.getValue(0x20,0x11,0,ApDicomAccessor.ApdString);
			se_no = dicomElement.apdString;
			iV_se_no = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x8,0x8,0,ApDicomAccessor.ApdString);
			dicomImageType = dicomElement.apdString;
			iV_dicomImageType = dicomElement.isValued;
			
			if (!iC_nb_dicomImageType)
            {
                // Splits on the backslash. ORIGINAL\PRIMARY\OTHER counts 3, so PimageType0 to 2
                // are filled and PimageType3 stays empty.
                nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType, "\\") : 0;

                iC_nb_dicomImageType = true;
                iC_PimageType3 = false;
                iC_PimageType2 = false;
                iC_PimageType1 = false;
                iC_PimageType0 = false;
            }
			
			if (!iC_PimageType3)
            {
                // Each PimageTypeN block tests the count before calling split, so index N is
                // requested only when at least N + 1 values exist.
                PimageType3 = nb_dicomImageType > 3
                            ? clean(split(dicomImageType, 3)) : "";

                iC_PimageType3 = true;
                iC_seType = false;
            }
			
			// Read as an integer. When it is valued and the series type string is not, it selects
			// the SerieType entry.
			dicomElement = valueAccessor.getValue(0x9,0x101a,0,ApDicomAccessor.ApdInteger);
			GEMS_se_typ = dicomElement.apdInteger;
			iV_GEMS_se_typ = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x8,0x41,0,ApDicomAccessor.ApdString);
			se_type = dicomElement.apdString;
			iV_se_type = dicomElement.isValued;
			
			if (!iC_PimageType1)
            {
                PimageType1 = nb_dicomImageType > 1
                            ? clean(split(dicomImageType, 1)) : "";

                iC_PimageType1 = true;
                iC_seType = false;
            }
			
			if (!iC_PimageType2)
            {
                PimageType2 = nb_dicomImageType > 2
                            ? clean(split(dicomImageType, 2)) : "";

                iC_PimageType2 = true;
                iC_seType = false;
            }
			
			if (!iC_PimageType0)
            {
                PimageType0 = nb_dicomImageType > 0
                            ? clean(split(dicomImageType, 0)) : "";

                iC_PimageType0 = true;
                iC_seType = false;
            }
			
			// Precedence: a valued series type string wins, then the integer type through
			// SerieType, then the image type values. Three empty image type values give SSAVE.
			// ORIGINAL\PRIMARY\OTHER gives PROSP; ORIGINAL with PRIMARY and another third value,
			// or with SECONDARY, gives the first eight characters of that value, or SSAVE for
			// secondary captures; ORIGINAL with any other second value gives ''.
			if (!iC_seType)
            {
                // For DERIVED\PRIMARY, a third value other than PROJECTION IMAGE or PJN behaves as
                // under ORIGINAL; a projection gives PROSP when the fourth value is COLLAPSE or
                // VASCULAR, PJN for IVI, else SSAVE. DERIVED\SECONDARY with REFORMATTED or MPR
                // gives REFMT, PROCESSED or PROC gives PROC, PJN gives PJN, COMB or COMBINED gives
                // COMB; otherwise secondary captures give 3D or SSAVE and others give ''. A first
                // value other than ORIGINAL or DERIVED gives ''.
                seType = iV_se_type ? clean(se_type) :
					(
						iV_GEMS_se_typ
						?
							SerieType.getValue(GEMS_se_typ)
						:
						PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ?
								"SSAVE" :
							(PimageType0.equals("ORIGINAL")
							?
								(PimageType1.equals("PRIMARY")
								?
									/* Original/Primary */
									((PimageType2.equals("OTHER"))	?
										"PROSP":
											/* Other */
											(SecondaryCap ?
												"SSAVE" :
												/* Other */
												midstr(PimageType2,0,8))
									)
								: (PimageType1.equals("SECONDARY")	?
										(SecondaryCap ?
												"SSAVE" :
												/* Secondary */
												midstr(PimageType2,0,8))
									: "")
								)
							: (PimageType0.equals("DERIVED")
								?
									/* Derived */
									(PimageType1.equals("PRIMARY")
									?
										/* Derived/Primary */
										(((!PimageType2.equals("PROJECTION IMAGE")) && (!PimageType2.equals("PJN")))
										?
											/* Other */
											(SecondaryCap ?
												"SSAVE" :
												midstr(PimageType2,0,8))
										:
											/* Projection Image */
											((PimageType3.equals("COLLAPSE") || PimageType3.equals("VASCULAR")) ?
												"PROSP" :
												(PimageType3.equals("IVI") ?
													"PJN" :
													"SSAVE"))
										)
									:
									/* Derived/Secondary */
									(PimageType1.equals("SECONDARY")
									?
										/* Derived/Secondary/Reformatted */
										((PimageType2.equals("REFORMATTED") || PimageType2.equals("MPR"))
										?
											"REFMT"
										:
										/* Derived/Secondary/Processed */
										((PimageType2.equals("PROCESSED") || PimageType2.equals("PROC"))
										?
											"PROC"
										:
											/* Derived/Secondary/ProjectionImage */
											((PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN"))
											?
												"PJN"
											:
												/* Derived/Secondary/Combined */
												((PimageType2.equals("COMB") || PimageType2.equals("COMBINED"))
												?
													"COMB"
												:
													/* Derived/Secondary/Other */
													(SecondaryCap
													?
														/* Secondary Capture */
														(/* Derived/Secondary/3D */
														(PimageType2.equals("3D")
														?
															"3D"
														:
														/* Other */
														"SSAVE"))
													:
														""
														)
													)
												)
											)
										)
									: ""))
								: "")
							)
						)
					;

				iC_seType = true;
				// ASe, combImage and nonCOMBimage depend on seType. The first two are recomputed
				// further down in this pass.
				iC_ASe = false;
				iC_combImage = false;
				iC_nonCOMBimage = false;
            }
			
			if (!iC_combImage)
            {
                // With a valued series type, the raw se_type is tested against COMBINED or
                // PROCESSED; otherwise the derived seType is tested against COMB or PROC. So
                // DERIVED\SECONDARY\PROC with no series type string gives true.
                combImage = iV_se_type
                        ? (!isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED")))
                        : (!isBlank(seType) && (seType.equals("COMB")     || seType.equals("PROC")));

                iC_combImage = true;
                iC_notCombImage = false;
                iC_ASe = false;
            }
			
			if (!iC_ASe)
			{
				// Two spaces come before the series type, which is appended only for combined or
				// processed images. Series 3 with se_type COMBINED gives 'Se: 3  COMBINED'; an
				// ordinary series gives 'Se: 3'.
				ASe = "Se: "+ 
					  (iV_se_no ? clean(se_no) : "")+
					  ((combImage && (!isBlank(seType))) ? ("  "+seType) : "");

				iC_ASe = true;

				setSegStringAt(3, 2, 0, ASe);
			}
			
			dicomElement = valueAccessor.getValue(0x20,0x13,0,ApDicomAccessor.ApdString);
			im_no = dicomElement.apdString;
			iV_im_no = dicomElement.isValued;
			
			if (!iC_AIm)
			{
				// toInt followed by ###0 formatting drops leading zeros, so '007' shows as 'Im:
				// 7'.
				AIm = "Im: "+ 
					  (iV_im_no ? decimalFormat("###0",toInt(im_no)) : "");

				iC_AIm = true;

				setSegStringAt(3, 3, 0, AIm);
			}
			
			dicomElement = valueAccessor.getValue(0x28,0x8,0,ApDicomAccessor.ApdInteger);
			total_frames = dicomElement.apdInteger;
			iV_total_frames = dicomElement.isValued;
			
			if (!iC_AMultiFrame)
			{
				// Only multi-frame images get text: frame '3' of 20 gives 'Fr: 3/20'. With
				// current_frame_number still at its empty default it reads 'Fr: /20'. A single
				// frame or an unvalued count gives ''.
				AMultiFrame = 
					  (iV_total_frames	?
					   	(total_frames > 1 ?
				  		"Fr: "+current_frame_number+"/"+decimalFormat("###0",total_frames) :
				  		"") :
				  		"");

				iC_AMultiFrame = true;

				// Arguments (3, 4, 0) match AMultiFrame's location (4, 3, 0).
				setSegStringAt(3, 4, 0, AMultiFrame);
			}
			
			/**
			 * N
			 * W Line 4
			 * */
			if (!iC_ArasW)
            {
                // Written with arguments (4, 0, 0), ArasW's location (0, 4, 0) swapped.
                ArasW = normalImage ? rasWest : "";
                iC_ArasW = true;
                setSegStringAt(4, 0, 0, ArasW);
            }
			
			dicomElement = valueAccessor.getValue(0x18,0x1314,0,ApDicomAccessor.ApdString);
			flipAngle = dicomElement.apdString;	// string
			iV_flipAngle = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x27,0x1032,0,ApDicomAccessor.ApdInteger);
			GEMS_pseq = dicomElement.apdInteger;
			iV_GEMS_pseq = dicomElement.isValued;
			
			if (!iC_mr_flip)
            {
                // An unvalued flip angle gives 0, which fails the mr_flip > 0 test below and so
                // suppresses the flip angle text.
                mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;

				iC_mr_flip = true;

                iC_tmp_flip_int = false;
                iC_tmp_flipDefined = false;
            }
            
            dicomElement = valueAccessor.getValue(0x18,0x85,0,ApDicomAccessor.ApdString);
			imaged_nucleus = dicomElement.apdString;
			iV_imaged_nucleus = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x27,0x1031,0,ApDicomAccessor.ApdInteger);
			imode = dicomElement.apdInteger;
			iV_imode = dicomElement.isValued;

            if (!iC_Aimaged_nucleus)
			{
				// 'SPECT' when the nucleus string contains SPECT or 1H, or when imode equals 6;
				// otherwise ''. A 'SPECT' result turns off the flip angle, because both flip
				// conditions require SPECT to be absent from this text.
				Aimaged_nucleus = ((((strindex(imaged_nucleus ,"SPECT")) == -1) && ((strindex(imaged_nucleus ,"1H")) == -1)) && 
								    (imode != 6)) ?"" : "SPECT";

				iC_Aimaged_nucleus = true;
                iC_tmp_flip_int = false;
                iC_tmp_flipDefined = false;
            }
			
			// Reads the same element as imode above, as an integer. Only its valued flag matters,
			// through Vimaged_nucleus.
			dicomElement = valueAccessor.getValue(0x27,0x1031,0,ApDicomAccessor.ApdInteger);
			GEMS_imode = dicomElement.apdInteger;
			iV_GEMS_imode = dicomElement.isValued;

			if (!iC_Vimaged_nucleus)
            {
                // true when either the nucleus string or the mode element is valued.
                Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode;
                iC_Vimaged_nucleus = true;
                iC_tmp_flip_int    = false;
                iC_tmp_flipDefined = false;
            }
			
            if (!iC_tmp_flip_int)
            {
                // Example: flip angle '30', pulse sequence 4, a valued nucleus and no SPECT text
                // give 30. Pulse sequence values 0, 1, 6, 7, 19, 26, 48, 49, 58 and 59 force 0, as
                // do a missing flip angle, a zero angle or an unvalued sequence.
                tmp_flip_int =
                        (   iV_flipAngle
                        &&  mr_flip > 0
                        &&  iV_GEMS_pseq
                        &&  Vimaged_nucleus
                        &&  GEMS_pseq != 1
                        &&  GEMS_pseq != 6
                        &&  GEMS_pseq != 7
                        &&  GEMS_pseq != 19
                        &&  GEMS_pseq != 26
                        &&  GEMS_pseq != 0
                        &&  GEMS_pseq != 48
                        &&  GEMS_pseq != 49
                        &&  GEMS_pseq != 58
                        &&  GEMS_pseq != 59
                        &&  (strindex(Aimaged_nucleus, "SPECT")) == -1
                        ) ? mr_flip : 0;

                iC_tmp_flip_int = true;
                iC_iFlipAngle = false;
            }

            dicomElement = valueAccessor.getValue(0x8,0x70,0,ApDicomAccessor.ApdString);
            Manufacturer = dicomElement.apdString;	// string
            iV_Manufacturer = dicomElement.isValued;
            
            if (!iC_mfgByGE)
            {
                // Compares the cleaned manufacturer with a fixed string. An unvalued element gives
                // false without any comparison.
                mfgByGE = iV_Manufacturer
                        ? (clean(Manufacturer).equals("GE MEDICAL SYSTEMS"))
                        : false;

                iC_mfgByGE = true;
                iC_flt_magStrength_Tesla = false;
                iC_ex_verscre = false;
                iC_isFullGEMS = false;
                iC_isNotGEMS = false;
            }
            
            if (!iC_isNotGEMS)
            {
                // The plain negation of mfgByGE. The flip angle text is produced only when this is
                // true.
                isNotGEMS = mfgByGE ? false : true;
                iC_isNotGEMS = true;
                iC_iFlipAngle = false;
            }
            
            if (!iC_tmp_flipDefined)
            {
                // The same condition as tmp_flip_int, as a boolean. Because mr_flip must be
                // positive, after one pass this is true exactly when tmp_flip_int is nonzero.
                tmp_flipDefined =
                        (   iV_flipAngle
                        &&  mr_flip > 0
                        &&  iV_GEMS_pseq
                        &&  Vimaged_nucleus
                        &&  GEMS_pseq != 1
                        &&  GEMS_pseq != 6
                        &&  GEMS_pseq != 7
                        &&  GEMS_pseq != 19
                        &&  GEMS_pseq != 26
                        &&  GEMS_pseq != 0
                        &&  GEMS_pseq != 48
                        &&  GEMS_pseq != 49
                        &&  GEMS_pseq != 58
                        &&  GEMS_pseq != 59
                        &&  (strindex(Aimaged_nucleus,"SPECT")) == -1
                        ) ? true : false;

                iC_tmp_flipDefined = true;
                iC_iFlipAngle = false;
            }

            if (!iC_notCombImage)
            {
                // Recomputed whenever combImage is, because the combImage block clears
                // iC_notCombImage.
                notCombImage = !combImage;
                iC_notCombImage = true;
                iC_iFlipAngle = false;
                iC_filtering = false;
            }
            
            if (!iC_iFlipAngle)
            {
                // Four conditions must hold: the image is not combined or processed, isNotGEMS is
                // true, the flip angle is valued, and tmp_flipDefined is true. Then tmp_flip_int
                // is formatted with ###0, so 30 gives '30'; otherwise the text is ''.
                iFlipAngle = (
                		   (notCombImage)
                		&& (isNotGEMS)
                        &&  (iV_flipAngle
                              &&
                              tmp_flipDefined
                             )
                        ) ? decimalFormat("###0",tmp_flip_int) : "";
                iC_iFlipAngle = true;
                iC_AFlipAngle = false;
            }
            
			if (!iC_AFlipAngle)
			{
				// Secondary captures always get ''. Otherwise a non-blank iFlipAngle is shown
				// unchanged.
				AFlipAngle = normalImage ?
						((!isBlank(iFlipAngle)) ?
								iFlipAngle
							:
								"")
						:
							"";
						
				iC_AFlipAngle = true;
				// Arguments (5, -10, 0) match AFlipAngle's location (-10, 5, 0).
				setSegStringAt(5, -10, 0, AFlipAngle);
			}
			
			//	-- compression info 
			dicomElement = valueAccessor.getValue(0x0028,0x2112,0,ApDicomAccessor.ApdString);
			compressionRatio = dicomElement.apdString;
			iV_compressionRatio = dicomElement.isValued;
			
			if (!iC_compratio)
			{
				// Cleaned from the raw string without checking iV_compressionRatio.
				compratio = clean(compressionRatio);
				iC_compratio = true;
				iC_ACompression = false;
			}
			
			dicomElement = valueAccessor.getValue(0x08,0x2111,0,ApDicomAccessor.ApdString);
			compressionType = dicomElement.apdString;
			iV_compressionType = dicomElement.isValued;
			
			if (!iC_comptype)
			{
				// Cleaned from the raw string without checking iV_compressionType.
				comptype = clean(compressionType);

				iC_comptype = true;
				iC_ACompression = false;
			}
			
			/*
		 	 *	Lossy Compression
		     */

			dicomElement = valueAccessor.getValue(0x0028,0x2110,0,ApDicomAccessor.ApdString);
			lossycompression = dicomElement.apdString;
			iV_lossycompression = dicomElement.isValued;
			
			if (!iC_lossycomp)
			{
				// Only a cleaned value that toInt turns into 1 gives 'Lossy Compressed:'. An empty
				// string, 0 or any other number gives ''.
				lossycomp = (!clean(lossycompression).equals("")  ?
									(	 
									toInt(clean(lossycompression)) == 1 ? "Lossy Compressed:" : "")
								: "");
				iC_lossycomp = true;
				iC_ACompression = false;
			}
			
			if (!iC_ACompression)
			{
				// Nothing is shown unless lossycomp is set. Then equal ratio and type strings give
				// lossycomp, a space, the ratio and ':1'; different strings give lossycomp, a
				// space and the type, e.g. 'Lossy Compressed: ISO_10918_1'.
				ACompression = (!lossycomp.equals("")  ?
								(compratio.equals(comptype)?
					            	(lossycomp+" " + compratio + ":1") : (lossycomp + " " + comptype)) : "");
				
				iC_ACompression = true;
				// Arguments (5, -5, 0) match ACompression's location (-5, 5, 0).
				setSegStringAt(5, -5, 0, ACompression);
			}
			
			/**
			 * N
			 * Line 6
			 * S */
			if (!iC_ArasS)
            {
                // Written with arguments (6, 0, 0), ArasS's location (0, 6, 0) swapped.
                ArasS = normalImage ? rasSouth : "";
                iC_ArasS = true;
                setSegStringAt(6, 0, 0, ArasS);
            }
			
			// ROI results 1, 2, 3
			if (!iC_ARoiResult1)
            {
                // Each ROI result is copied as assigned for normal images and blanked for
                // secondary captures. The three results share second coordinate 7 at first
                // coordinates -4, -3 and -2.
                ARoiResult1 = normalImage ? roiResult1 : "";
                iC_ARoiResult1 = true;
                setSegStringAt(7, -4, 0, ARoiResult1);
            }
			
            if (!iC_ARoiResult2)
            {
                ARoiResult2 = normalImage ? roiResult2 : "";
                iC_ARoiResult2 = true;
                setSegStringAt(7, -3, 0, ARoiResult2);
            }
            
            if (!iC_ARoiResult3)
            {
                ARoiResult3 = normalImage ? roiResult3 : "";
                iC_ARoiResult3 = true;
                setSegStringAt(7, -2, 0, ARoiResult3);
            }
            
			/* Unit table */
			
			if (!iC_I18n_stddev)  { I18n_stddev  = " std dev "; iC_I18n_stddev  = true; iC_Aunits = false; }
			// Each unit label is assigned once per reset and clears iC_Aunits, so the units text
			// is chosen again in this pass. Every label has a leading and a trailing space.
			if (!iC_I18n_propcnts){ I18n_propcnts= " prop cnts "; iC_I18n_propcnts = true; iC_Aunits = false; }
			if (!iC_I18n_gml     ){ I18n_gml     = " g/ml "; iC_I18n_gml      = true; iC_Aunits = false; }
			if (!iC_I18n_umolminml)  { I18n_umolminml  = " umol/min/ml "; iC_I18n_umolminml   = true; iC_Aunits = false; }

            if (!iC_I18n_mlminml ){ I18n_mlminml = " ml/min/ml "; iC_I18n_mlminml  = true; iC_Aunits = false; }
            if (!iC_I18n_mgminml ){ I18n_mgminml = " mg/min/ml "; iC_I18n_mgminml  = true; iC_Aunits = false; }

			dicomElement = valueAccessor.getValue(0x54,0x1001,0,ApDicomAccessor.ApdString);
			units = dicomElement.apdString;
			iV_units = dicomElement.isValued;
			
            // The raw units code, cleaned. An unvalued element gives '', which matches no code
            // below.
            if (!iC_cl_units ){ cl_units   = iV_units ? clean(units) : ""; iC_cl_units    = true; iC_Aunits = false; }

			if (!iC_I18n_generated) { I18n_generated= " generated "; iC_I18n_generated = true; iC_Aunits = false; }
			if (!iC_I18n_mlg)    { I18n_mlg      = " ml/g "; iC_I18n_mlg       = true; iC_Aunits = false; }
			
            if (!iC_I18n_bqml )  { I18n_bqml = " kBq/ml ";  iC_I18n_bqml   = true; iC_Aunits = false; }

            if (!iC_I18n_cps  ){ I18n_cps    = " cnts/sec "; iC_I18n_cps    = true; iC_Aunits = false; }
            if (!iC_I18n_mlming) { I18n_mlming=" ml/min/g ";  iC_I18n_mlming = true; iC_Aunits = false; }
			if (!iC_I18n_counts) { I18n_counts=" counts ";    iC_I18n_counts = true; iC_Aunits = false; }
			if (!iC_I18n_percent){ I18n_percent=" % ";        iC_I18n_percent= true; iC_Aunits = false; }
			if (!iC_I18n_propcps){ I18n_propcps = " prop cps "; iC_I18n_propcps    = true; iC_Aunits = false; }

            // I18n_cm2ml and I18n_cm_sqd come from the cm entries of symbol1 and symbol rather
            // than from literals.
            if (!iC_I18n_cm2ml ) { I18n_cm2ml = symbol1.getValue("cm"); iC_I18n_cm2ml   = true; iC_Aunits = false; }
            if (!iC_I18n_mlml  ) { I18n_mlml   = " ml/ml "; iC_I18n_mlml     = true; iC_Aunits = false; }
            if (!iC_I18n_cm_sqd) { I18n_cm_sqd = symbol.getValue("cm");iC_I18n_cm_sqd  = true; iC_Aunits = false; }
            if (!iC_I18n_one_cm) { I18n_one_cm =" 1/cm "; iC_I18n_one_cm   = true; iC_Aunits = false; }

            if (!iC_I18n_other)  { I18n_other = " other "; iC_I18n_other     = true; iC_Aunits = false;}


            if (!iC_Aunits)
            {
                // Maps the cleaned units code to its label, e.g. BQML to ' kBq/ml ' and CNTS to '
                // counts '. An unlisted or empty code gives ''. The codes are tested in order
                // until one matches.
                Aunits =    clean(cl_units).equals("CNTS")	?  I18n_counts:
                            clean(cl_units).equals("BQML")	?  I18n_bqml:
                            clean(cl_units).equals("STDEV")	?  I18n_stddev:
                            clean(cl_units).equals("MGMINML")?  I18n_mgminml:
                            clean(cl_units).equals("UMOLMINML")?  I18n_umolminml:
                            clean(cl_units).equals("MLMING")?   I18n_mlming:
                            clean(cl_units).equals("MLG")   ?   I18n_mlg:
                            clean(cl_units).equals("1CM")   ?   I18n_one_cm:
                            clean(cl_units).equals("PROPCNTS")?  I18n_propcnts:
                            clean(cl_units).equals("PROPCPS")?   I18n_propcps:
                            clean(cl_units).equals("PCNT")  ?   I18n_percent:
                            clean(cl_units).equals("MLMINML")?  I18n_mlminml:
                            clean(cl_units).equals("MLML")  ?   I18n_mlml:
                            clean(cl_units).equals("GML")   ?   I18n_gml:
                            clean(cl_units).equals("CPS")   ?   I18n_cps:
                            clean(cl_units).equals("CM2")   ?   I18n_cm_sqd:
                            clean(cl_units).equals("NONE")  ?   I18n_other:
                              clean(cl_units).equals("GENERATED")?  I18n_generated:
                                    clean(cl_units).equals("CM2ML") ? I18n_cm2ml:
                                                ""
                                    ;

                iC_Aunits = true;
                iC_AWindowMin = false;
                iC_AWindowMax = false;
            }
            
            if (!iC_AWindowMin)
            {
                // For BQML the number of decimals follows windowMax: three below 10, two below
                // 100, one below 1000, otherwise none. So windowMax 50 with windowMin 2.5 gives
                // 'm:2.50 '. Other units always use one decimal, so the default -50 gives 'm:-50.0
                // '.
                AWindowMin = clean(cl_units).equals("BQML")?
                                (
                                    windowMax < 10.0 ? "m:"+decimalFormat("###0.000",windowMin)+" " :
                                    windowMax < 100.0 ? "m:"+decimalFormat("###0.00",windowMin)+" " :
                                        windowMax < 1000.0 ? "m:"+decimalFormat("###0.0",windowMin)+" " :
                                            "m:"+decimalFormat("###0",windowMin)+" "
                                )
                                    :
                                    "m:"+decimalFormat("###0.0",windowMin)+" ";

                iC_AWindowMin = true;

                // Arguments (7, 0, 0) match AWindowMin's location (0, 7, 0).
                setSegStringAt(7, 0, 0, AWindowMin);
            }
            
            if (!iC_AWindowMax)
            {
                // Applies the same precision rule to windowMax, followed by the units label with
                // no extra separator. windowMax 5.2 in BQML gives 'M:5.200 kBq/ml ', and the
                // default 50 with no units gives 'M:50.0'.
                AWindowMax =

                    clean(cl_units).equals("BQML") ?
                    (
                        windowMax < 10.0 ? "M:"+decimalFormat("###0.000",windowMax)+Aunits :
                        windowMax < 100.0 ? "M:"+decimalFormat("###0.00",windowMax)+Aunits :
                        windowMax < 1000.0 ? "M:"+decimalFormat("###0.0",windowMax)+Aunits :
                        "M:"+decimalFormat("###0",windowMax)+Aunits
                    )
                    :
                    "M:"+decimalFormat("###0.0",windowMax)+Aunits;

                iC_AWindowMax = true;

                // Arguments (7, 0, 1) put the max text after the min text at the same coordinates.
                setSegStringAt(7, 0, 1, AWindowMax);
            }
	}

/**
 * This class contains the Annotation/Presentation Style definition for NM.  It defines the field name 
 * and type, and references the paradigm-specific methods for setting and retrieving values from the 
 * style class.
 */


	//Except for those fields which are pseudo Annotation Style fields, each field comes as a triple:
	//an iV_ flag, an iC_ flag and the value itself. The iC_A flags are pseudo Annotation Style
	//fields that are cleared whenever the related presentation state value is assigned.
	class varstretchDescription extends StringAssigner {
		/**
		 * Also clears iC_AviewFilterType, because the GSE part of that text is built from this
		 * value.
		 */
		public void setValue(String val) {
			stretchDescription=val;
			iC_stretchDescription=true;
			iV_stretchDescription=true;
			//the stretch description also stands for the view filter type
			iC_AviewFilterType=false;
		}
		/**
		 * Returns the stored value, which is the three-space default until something is assigned.
		 */
		public String getStringValue() {
			return stretchDescription;
		}
	}
	/**
	 * Stores the east letter and clears iC_ArasE, so the next build rewrites that segment. For
	 * secondary captures build still writes ''.
	 */
	class varrasEast extends StringAssigner {
		public void setValue(String val) {
			rasEast=val;
			iC_rasEast=true;
			iV_rasEast=true;
			iC_ArasE=false;
		}
		public String getStringValue() {
			return rasEast;
		}
	}
	/**
	 * Marks the value set and valued but clears no annotation flag, so assigning it changes no
	 * segment on the next build.
	 */
	class varreportPixel_A extends StringAssigner {
		public void setValue(String val) {
			reportPixel_A =val;
			iC_reportPixel_A=true;
			iV_reportPixel_A=true;
		}
		public String getStringValue() {
			return reportPixel_A;
		}
	}
	/**
	 * Like the other reportPixel assigners, it clears no annotation flag.
	 */
	class varreportPixel_R extends StringAssigner {
		public void setValue(String val) {
			reportPixel_R =val;
			iC_reportPixel_R=true;
			iV_reportPixel_R=true;
		}
		public String getStringValue() {
			return reportPixel_R;
		}
	}
	/**
	 * Like the other reportPixel assigners, it clears no annotation flag.
	 */
	class varreportPixel_S extends StringAssigner {
		public void setValue(String val) {
			reportPixel_S =val;
			iC_reportPixel_S=true;
			iV_reportPixel_S=true;
		}
		public String getStringValue() {
			return reportPixel_S;
		}
	}
	/**
	 * Like the other reportPixel assigners, it clears no annotation flag.
	 */
	class varreportPixel_V extends StringAssigner {
		public void setValue(String val) {
			reportPixel_V =val;
			iC_reportPixel_V=true;
			iV_reportPixel_V=true;
		}
		public String getStringValue() {
			return reportPixel_V;
		}
	}
	/**
	 * Stores the west letter and clears iC_ArasW, so the next build rewrites that segment unless
	 * the image is a secondary capture.
	 */
	class varrasWest extends StringAssigner {
		public void setValue(String val) {
			rasWest=val;
			iC_rasWest=true;
			iV_rasWest=true;
			iC_ArasW=false;
		}
		public String getStringValue() {
			return rasWest;
		}
	}
	/**
	 * Clears both window flags because, for BQML units, AWindowMin also takes its number of
	 * decimals from windowMax. Changing 50 to 5 moves the min text from two decimals to three.
	 */
	class varwindowMax extends doubleAssigner {
		public void setValue(double val) {
			windowMax=val;
			iC_windowMax=true;
			iV_windowMax=true;
			iC_AWindowMin=false;
			iC_AWindowMax=false;
		}
		public double getDoubleValue() {
			return windowMax;
		}
	}
	/**
	 * Stores the title but clears no annotation flag; build does not read windowTitle.
	 */
	class varwindowTitle extends StringAssigner {
		public void setValue(String val) {
			windowTitle=val;
			iC_windowTitle=true;
			iV_windowTitle=true;
		}
		public String getStringValue() {
			return windowTitle;
		}
	}
	/**
	 * Clears iC_ARoiResult1, so the next build copies this text into the first ROI segment.
	 */
	class varroiResult1 extends StringAssigner {
		public void setValue(String val) {
			roiResult1=val;
			iC_roiResult1=true;
			iV_roiResult1=true;
			iC_ARoiResult1=false;
		}
		public String getStringValue() {
			return roiResult1;
		}
	}
	/**
	 * Clears iC_ARoiResult2, so the next build copies this text into the second ROI segment.
	 */
	class varroiResult2 extends StringAssigner {
		public void setValue(String val) {
			roiResult2=val;
			iC_roiResult2=true;
			iV_roiResult2=true;
			iC_ARoiResult2=false;
		}
		public String getStringValue() {
			return roiResult2;
		}
	}
	/**
	 * Clears iC_ARoiResult3, so the next build copies this text into the third ROI segment.
	 */
	class varroiResult3 extends StringAssigner {
		public void setValue(String val) {
			roiResult3=val;
			iC_roiResult3=true;
			iV_roiResult3=true;
			iC_ARoiResult3=false;
		}
		public String getStringValue() {
			return roiResult3;
		}
	}
	/**
	 * Clears iC_AMultiFrame. Setting '4' on a 20-frame image makes the next build write 'Fr:
	 * 4/20'.
	 */
	class varcurrent_frame_number extends StringAssigner {
		public void setValue(String val) {
			current_frame_number=val;
			iC_current_frame_number=true;
			iV_current_frame_number=true;
			iC_AMultiFrame=false;
		}
		public String getStringValue() {
			return current_frame_number;
		}
	}
	/**
	 * Clears iC_AviewFilterType, so the FLT part is rebuilt. Assigning three spaces removes that
	 * part.
	 */
	class varcurrentFilterDescription extends StringAssigner {
		public void setValue(String val) {
			currentFilterDescription=val;
			iC_currentFilterDescription=true;
			iV_currentFilterDescription=true;
			iC_AviewFilterType=false;
		}
		public String getStringValue() {
			return currentFilterDescription;
		}
	}
	/**
	 * Clears only the min flag, because the min value does not appear in the max text.
	 */
	class varwindowMin extends doubleAssigner {
		public void setValue(double val) {
			windowMin=val;
			iC_windowMin=true;
			iV_windowMin=true;
			iC_AWindowMin=false;
		}
		public double getDoubleValue() {
			return windowMin;
		}
	}
	/**
	 * Clears both the flip and rotation flags, which read the same code. The codes in the tables
	 * are 0, 0F, 90, 90F, 180, 180F, 270 and 270F; three spaces shows nothing.
	 */
	class varcurrentOrientation extends StringAssigner {
		public void setValue(String val) {
			currentOrientation=val;
			iC_currentOrientation=true;
			iV_currentOrientation=true;
			iC_AcurrentROT=false;
			iC_AcurrentFL=false;
		}
		public String getStringValue() {
			return currentOrientation;
		}
	}
	/**
	 * Stores the south letter and clears iC_ArasS for the next build.
	 */
	class varrasSouth extends StringAssigner {
		public void setValue(String val) {
			rasSouth=val;
			iC_rasSouth=true;
			iV_rasSouth=true;
			iC_ArasS=false;
		}
		public String getStringValue() {
			return rasSouth;
		}
	}
	/**
	 * Stores the north letter and clears iC_ArasN for the next build.
	 */
	class varrasNorth extends StringAssigner {
		public void setValue(String val) {
			rasNorth=val;
			iC_rasNorth=true;
			iV_rasNorth=true;
			iC_ArasN=false;
		}
		public String getStringValue() {
			return rasNorth;
		}
	}
	/**
	 * Clears iC_AzoomFactor. Assigning 2.0 makes the next build write 'Mag = 2.0'.
	 */
	class varzoomFactor extends doubleAssigner {
		public void setValue(double val) {
			zoomFactor=val;
			iC_zoomFactor=true;
			iV_zoomFactor=true;
			iC_AzoomFactor=false;
		}
		public double getDoubleValue() {
			return zoomFactor;
		}
	}
}
