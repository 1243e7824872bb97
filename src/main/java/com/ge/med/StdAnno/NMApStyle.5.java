package com.ge.med.StdAnno;

/**
	Specific implementation of ApStyle for NuclearMedicine studys.
*/
public class NMApStyle extends ApStyle {
	//VARIABLES
	boolean iV_I18n_mlminml;
	boolean iV_comptype;
	boolean iV_AEx;
	boolean iV_compressionType;
	boolean iV_AzoomFactor;
	boolean iV_AviewFilterType;
	boolean iV_zoomFactor;
	boolean iV_compressionRatio;
	boolean iV_nb_dicomImageType;
	boolean iV_nonCOMBimage;
	boolean iV_compratio;
	boolean iV_rasNorth;
	boolean iV_I18n_cm_sqd;
	boolean iV_I18n_cps;
	boolean iV_dir_cos_col_S;
	boolean iV_GEMS_filter_mode;
	boolean iV_lossycompression;
	boolean iV_AcurrentFL;
	boolean iV_rasSouth;
	boolean iV_imode;
	boolean iV_patname;
	boolean iV_currentOrientation;
	boolean iV_sop_class_uid;
	boolean iV_AShortPatID;
	boolean iV_norm_col;
	boolean iV_tmp_flip_int;
	boolean iV_windowMin;
	boolean iV_normalImage;
	boolean iV_AMultiFrame;
	boolean iV_sw_version;
	boolean iV_colonSeparator;
	boolean iV_I18n_cm2ml;
	boolean iV_PimageType3;
	boolean iV_PimageType2;
	boolean iV_AWindowMin;
	boolean iV_PimageType1;
	boolean iV_PimageType0;
	boolean iV_Manufacturer;
	boolean iV_iFlipAngle;
	boolean iV_total_frames;
	boolean iV_AreaUnit;
	boolean iV_dir_cos_row_S;
	boolean iV_ModelName;
	boolean iV_ctr_S;
	boolean iV_tmp_flipDefined;
	boolean iV_notMfgByGE;
	boolean iV_flipAngle;
	boolean iV_AAccessionNumber;
	boolean iV_lossycomp;
	boolean iV_I18n_gml;
	boolean iV_I18n_mlming;
	boolean iV_URBRHC;
	boolean iV_imatrix_Y;
	boolean iV_imatrix_X;
	boolean iV_AFlipAngle;
	boolean iV_pixelSpacing;
	boolean iV_brhc_S;
	boolean iV_currentFilterDescription;
	boolean iV_cl_ModelName;
	boolean iV_ASex;
	boolean iV_I18n_mlg;
	boolean iV_isProbeQImage;
	boolean iV_I18n_generated;
	boolean iV_I18n_mlml;
	boolean iV_AAge;
	boolean iV_I18n_nounts;
	boolean iV_seType;
	//CONSTANTS
	boolean iC_I18n_mlminml;
	boolean iC_comptype;
	boolean iC_AEx;
	boolean iC_compressionType;
	boolean iC_AzoomFactor;
	boolean iC_AviewFilterType;
	boolean iC_zoomFactor;
	boolean iC_compressionRatio;
	boolean iC_nb_dicomImageType;
	boolean iC_nonCOMBimage;
	boolean iC_compratio;
	boolean iC_rasNorth;
	boolean iC_I18n_cm_sqd;
	boolean iC_I18n_cps;
	boolean iC_dir_cos_col_S;
	boolean iC_GEMS_filter_mode;
	boolean iC_lossycompression;
	boolean iC_AcurrentFL;
	boolean iC_rasSouth;
	boolean iC_imode;
	boolean iC_patname;
	boolean iC_currentOrientation;
	boolean iC_sop_class_uid;
	boolean iC_AShortPatID;
	boolean iC_norm_col;
	boolean iC_tmp_flip_int;
	boolean iC_windowMin;
	boolean iC_normalImage;
	boolean iC_AMultiFrame;
	boolean iC_sw_version;
	boolean iC_colonSeparator;
	boolean iC_I18n_cm2ml;
	boolean iC_PimageType3;
	boolean iC_PimageType2;
	boolean iC_AWindowMin;
	boolean iC_PimageType1;
	boolean iC_PimageType0;
	boolean iC_Manufacturer;
	boolean iC_iFlipAngle;
	boolean iC_total_frames;
	boolean iC_AreaUnit;
	boolean iC_dir_cos_row_S;
	boolean iC_ModelName;
	boolean iC_ctr_S;
	boolean iC_tmp_flipDefined;
	boolean iC_notMfgByGE;
	boolean iC_flipAngle;
	boolean iC_AAccessionNumber;
	boolean iC_lossycomp;
	boolean iC_I18n_gml;
	boolean iC_I18n_mlming;
	boolean iC_URBRHC;
	boolean iC_imatrix_Y;
	boolean iC_imatrix_X;
	boolean iC_AFlipAngle;
	boolean iC_pixelSpacing;
	boolean iC_brhc_S;
	boolean iC_currentFilterDescription;
	boolean iC_cl_ModelName;
	boolean iC_ASex;
	boolean iC_I18n_mlg;
	boolean iC_isProbeQImage;
	boolean iC_I18n_generated;
	boolean iC_I18n_mlml;
	boolean iC_AAge;
	boolean iC_I18n_nounts;

	//Methods
	@Override
	public void reset() {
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
		// The remaining pairs are not declared in this class. They resolve to ApStyle fields, so
		// their names must match the superclass exactly.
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

	/**
	 * Passes straight through to ApStyle. The override adds no behaviour, so the string form acts
	 * exactly as the superclass version.
	 */
	@Override
	public void setRTVar(String name, String value) {
		super.setRTVar(name, value);
	}

	/**
	 * Numeric overload of the same pass-through. Both overloads must stay in place so that calls
	 * with a double still bind here rather than to the string form.
	 */
	@Override
	public void setRTVar(String name, double value) {
		super.setRTVar(name, value);
	}

	/**
	 * Return the number of locations
	 */
	@Override
	public int getNumberOfLocations() {
		// The count is the inherited nbLocations, so it only changes when the superclass updates
		// it.
		return nbLocations;
	}

	/**
	 * Return the tooltip for the given line and column
	 */
	@Override
	public String getTooltip(int line, int column) {
		// Each row is checked against its own length, so rows of different lengths are handled.
		// For example, if row 1 holds 3 entries, column 3 on that row gives null while column 2
		// returns a description. Negative indexes and a line at or past the row count also give
		// null, never an exception.
		if (line < 0 || line >= descriptions.length || column < 0 || column >= descriptions[line].length)
			return null;
		// The stored entry is returned as it is, so a null held inside the array also comes back
		// as null. Callers cannot tell that case apart from an out-of-range request.
		return descriptions[line][column];
	}
}
