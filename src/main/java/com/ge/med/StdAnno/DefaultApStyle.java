package com.ge.med.StdAnno;

//=======================================================================
// class DefaultApStyle
//=======================================================================
public class DefaultApStyle extends ApStyle
{
   /**
    * String values in this class start in one of three ways: null, "" or a run of spaces. Code
    * that reads a value still at its start state gets a different result in each case. A null
    * cannot be dereferenced or measured. "" has length zero. The space runs have length one or
    * three. Keep the initializer of a value when touching it unless every reader is checked.
    */
   boolean         iV_PimageType1          =   false;
   boolean         iC_PimageType1          =   false;
   String          PimageType1             =   null;

   boolean         iV_rasSouth             =   false;
   boolean         iC_rasSouth             =   false;
   /**
    * The four ras direction strings (North, South, East, West) start as "" rather than null.
    * Calling length() or appending them is therefore fine on a fresh instance. The related
    * ArasN/ArasS/ArasE/ArasW entries start as null and do not share that property.
    */
   String          rasSouth                =   "";

   boolean         iV_PimageType0          =   false;
   boolean         iC_PimageType0          =   false;
   String          PimageType0             =   null;

   boolean         iV_ctr_sCal             =   false;
   boolean         iC_ctr_sCal             =   false;
   /**
    * Numeric values start at zero unless noted. A zero here is therefore indistinguishable from a
    * value that was actually stored as zero. Only the matching flags can tell the two cases apart.
    */
   double          ctr_sCal                =   0.0;

   boolean         iV_dir_cos_row_S        =   false;
   boolean         iC_dir_cos_row_S        =   false;
   double          dir_cos_row_S           =   0.0;

   boolean         iV_ex_verscre           =   false;
   boolean         iC_ex_verscre           =   false;
   int             ex_verscre              =   0;

   boolean         iV_imaged_nucleus       =   false;
   boolean         iC_imaged_nucleus       =   false;
   String          imaged_nucleus          =   null;

   boolean         iV_SecondaryCap         =   false;
   boolean         iC_SecondaryCap         =   false;
   /**
    * Boolean values start false. Pairs with opposite names, such as mfgByGE/notMfgByGE and
    * combImage/notCombImage/nonCOMBimage, are separate fields. All of them start false together,
    * so none of them is kept as the negation of another by these declarations.
    */
   boolean         SecondaryCap            =   false;

   boolean         iV_ARoiResult3          =   false;
   boolean         iC_ARoiResult3          =   false;
   String          ARoiResult3             =   null;

   boolean         iV_rasNorth             =   false;
   boolean         iC_rasNorth             =   false;
   String          rasNorth                =   "";

   boolean         iV_Manufacturer         =   false;
   boolean         iC_Manufacturer         =   false;
   String          Manufacturer            =   null;

   boolean         iV_ARoiResult2          =   false;
   boolean         iC_ARoiResult2          =   false;
   String          ARoiResult2             =   null;

   boolean         iV_norm_row             =   false;
   boolean         iC_norm_row             =   false;
   double          norm_row                =   0.0;

   boolean         iV_ARoiResult1          =   false;
   boolean         iC_ARoiResult1          =   false;
   String          ARoiResult1             =   null;

   boolean         iV_AWindowLevel         =   false;
   boolean         iC_AWindowLevel         =   false;
   String          AWindowLevel            =   null;

   boolean         iV_ASex                 =   false;
   boolean         iC_ASex                 =   false;
   String          ASex                    =   null;

   boolean         iV_mr_flip              =   false;
   boolean         iC_mr_flip              =   false;
   int             mr_flip                 =   0;

   boolean         iV_imageWidth           =   false;
   boolean         iC_imageWidth           =   false;
   int             imageWidth              =   0;

   boolean         iV_mfgByGE              =   false;
   boolean         iC_mfgByGE              =   false;
   boolean         mfgByGE                 =   false;

   boolean         iV_APatientsID          =   false;
   boolean         iC_APatientsID          =   false;
   String          APatientsID             =   null;

   boolean         iV_GEMS_pseq            =   false;
   boolean         iC_GEMS_pseq            =   false;
   int             GEMS_pseq               =   0;

   boolean         iV_AEx                  =   false;
   boolean         iC_AEx                  =   false;
   String          AEx                     =   null;

   boolean         iV_shift_S              =   false;
   boolean         iC_shift_S              =   false;
   double          shift_S                 =   0.0;

   boolean         iV_modelName            =   false;
   boolean         iC_modelName            =   false;
   String          modelName               =   null;

   boolean         iV_notMfgByGE           =   false;
   boolean         iC_notMfgByGE           =   false;
   boolean         notMfgByGE              =   false;

   /**
    * Aimaged_nucleus is a String starting null, while Vimaged_nucleus further down is a boolean
    * starting false. They share a suffix but not a type.
    */
   boolean         iV_Aimaged_nucleus      =   false;
   boolean         iC_Aimaged_nucleus      =   false;
   String          Aimaged_nucleus         =   null;

   boolean         iV_windowLevel          =   false;
   boolean         iC_windowLevel          =   false;
   /**
    * windowLevel is one of the few numeric values with a non-zero start, 400. Together with
    * windowWidth starting at 50, a fresh instance already carries a level and width pair of 400/50
    * instead of 0/0.
    */
   int             windowLevel             =   400;

   boolean         iV_dir_cos_col_S        =   false;
   boolean         iC_dir_cos_col_S        =   false;
   double          dir_cos_col_S           =   0.0;

   boolean         iV_isNotGEMS            =   false;
   boolean         iC_isNotGEMS            =   false;
   boolean         isNotGEMS               =   false;

   boolean         iV_GEMS_usage_tag       =   false;
   boolean         iC_GEMS_usage_tag       =   false;
   int             GEMS_usage_tag          =   0;

   boolean         iV_patid                =   false;
   boolean         iC_patid                =   false;
   String          patid                   =   null;

   boolean         iV_compressionRatio     =   false;
   boolean         iC_compressionRatio     =   false;
   String          compressionRatio        =   null;

   boolean         iV_colonSeparator       =   false;
   boolean         iC_colonSeparator       =   false;
   String          colonSeparator          =   null;

   boolean         iV_cl_patname           =   false;
   boolean         iC_cl_patname           =   false;
   String          cl_patname              =   null;

   boolean         iV_AcurrentFL           =   false;
   boolean         iC_AcurrentFL           =   false;
   String          AcurrentFL              =   null;

   boolean         iV_AWindowWidth         =   false;
   boolean         iC_AWindowWidth         =   false;
   String          AWindowWidth            =   null;

   boolean         iV_compressionType      =   false;
   boolean         iC_compressionType      =   false;
   String          compressionType         =   null;

   boolean         iV_sw_version           =   false;
   boolean         iC_sw_version           =   false;
   String          sw_version              =   null;

   boolean         iV_AFiltering           =   false;
   boolean         iC_AFiltering           =   false;
   String          AFiltering              =   null;

   boolean         iV_AwindowTitle         =   false;
   boolean         iC_AwindowTitle         =   false;
   String          AwindowTitle            =   null;

   boolean         iV_cl_se_no             =   false;
   boolean         iC_cl_se_no             =   false;
   String          cl_se_no                =   null;

   /**
    * ModelName, modelName and cl_ModelName are three distinct fields that differ only in case or
    * prefix. All start null, and changing one does not change the others.
    */
   boolean         iV_ModelName            =   false;
   boolean         iC_ModelName            =   false;
   String          ModelName               =   null;

   boolean         iV_AccessionNumber      =   false;
   boolean         iC_AccessionNumber      =   false;
   String          AccessionNumber         =   null;

   boolean         iV_notCombImage         =   false;
   boolean         iC_notCombImage         =   false;
   boolean         notCombImage            =   false;

   boolean         iV_flipAngle            =   false;
   boolean         iC_flipAngle            =   false;
   String          flipAngle               =   null;

   boolean         iV_pixsize_Y            =   false;
   boolean         iC_pixsize_Y            =   false;
   /**
    * pixsize_X and pixsize_Y start at 0. Any ratio or division built on them divides by zero on a
    * fresh instance. In double arithmetic that gives Infinity or NaN rather than an exception.
    * imatrix_X and imatrix_Y behave the same way.
    */
   double          pixsize_Y               =   0;

   boolean         iV_pixsize_X            =   false;
   boolean         iC_pixsize_X            =   false;
   double          pixsize_X               =   0;

   boolean         iV_total_frames         =   false;
   boolean         iC_total_frames         =   false;
   int             total_frames            =   0;

   boolean         iV_roiResult3           =   false;
   boolean         iC_roiResult3           =   false;
   String          roiResult3              =   "";

   boolean         iV_roiResult2           =   false;
   boolean         iC_roiResult2           =   false;
   String          roiResult2              =   "";

   boolean         iV_windowWidth          =   false;
   boolean         iC_windowWidth          =   false;
   /**
    * windowWidth starts at 50, the partner of windowLevel's 400 above.
    */
   int             windowWidth             =   50;

   boolean         iV_roiResult1           =   false;
   boolean         iC_roiResult1           =   false;
   String          roiResult1              =   "";

   boolean         iV_trhc_S               =   false;
   boolean         iC_trhc_S               =   false;
   double          trhc_S                  =   0;

   boolean         iV_nb_dicomImageType    =   false;
   boolean         iC_nb_dicomImageType    =   false;
   int             nb_dicomImageType       =   0;

   boolean         iV_flt_magStrength_Tesla=   false;
   boolean         iC_flt_magStrength_Tesla=   false;
   double          flt_magStrength_Tesla   =   0;

   boolean         iV_dicomImageType       =   false;
   boolean         iC_dicomImageType       =   false;
   String          dicomImageType          =   null;

   boolean         iV_AAge                 =   false;
   boolean         iC_AAge                 =   false;
   String          AAge                    =   null;

   boolean         iV_isFullGEMS           =   false;
   boolean         iC_isFullGEMS           =   false;
   boolean         isFullGEMS              =   false;

   boolean         iV_AShortPatID          =   false;
   boolean         iC_AShortPatID          =   false;
   String          AShortPatID             =   null;

   boolean         iV_current_frame_number =   false;
   boolean         iC_current_frame_number =   false;
   /**
    * current_frame_number is a String starting "", even though total_frames is an int starting 0.
    * The two are not kept in step by type.
    */
   String          current_frame_number    =   "";

   boolean         iV_imatrix_Y            =   false;
   boolean         iC_imatrix_Y            =   false;
   double          imatrix_Y               =   0;

   boolean         iV_GEMS_ihtagor         =   false;
   boolean         iC_GEMS_ihtagor         =   false;
   double          GEMS_ihtagor            =   0;

   boolean         iV_imatrix_X            =   false;
   boolean         iC_imatrix_X            =   false;
   double          imatrix_X               =   0;

   boolean         iV_tlhc_S               =   false;
   boolean         iC_tlhc_S               =   false;
   double          tlhc_S                  =   0;

   boolean         iV_AzoomFactor          =   false;
   boolean         iC_AzoomFactor          =   false;
   String          AzoomFactor             =   null;

   boolean         iV_currentFilterDescription=false;
   boolean         iC_currentFilterDescription=false;
   /**
    * currentFilterDescription starts as three spaces, not null or "". Its length is 3 from the
    * start, so an emptiness test on it is false on a fresh instance. currentOrientation and
    * stretchDescription start the same way.
    */
   String          currentFilterDescription=   "   ";

   boolean         iV_AAccessionNumber     =   false;
   boolean         iC_AAccessionNumber     =   false;
   String          AAccessionNumber        =   null;

   boolean         iV_AIm                  =   false;
   boolean         iC_AIm                  =   false;
   String          AIm                     =   null;

   boolean         iV_brhc_S               =   false;
   boolean         iC_brhc_S               =   false;
   double          brhc_S                  =   0;

   boolean         iV_se_no                =   false;
   boolean         iC_se_no                =   false;
   String          se_no                   =   null;

   boolean         iV_AreaUnit             =   false;
   boolean         iC_AreaUnit             =   false;
   String          AreaUnit                =   null;

   boolean         iV_ArasW                =   false;
   boolean         iC_ArasW                =   false;
   String          ArasW                   =   null;

   boolean         iV_GEMS_OLD_ctr_S       =   false;
   boolean         iC_GEMS_OLD_ctr_S       =   false;
   double          GEMS_OLD_ctr_S          =   0;

   boolean         iV_sop_class_uid        =   false;
   boolean         iC_sop_class_uid        =   false;
   String          sop_class_uid           =   null;

   boolean         iV_norm_col             =   false;
   boolean         iC_norm_col             =   false;
   double          norm_col                =   0;

   boolean         iV_ArasS                =   false;
   boolean         iC_ArasS                =   false;
   String          ArasS                   =   null;

   boolean         iV_patsex               =   false;
   boolean         iC_patsex               =   false;
   String          patsex                  =   null;

   boolean         iV_rasEast              =   false;
   boolean         iC_rasEast              =   false;
   String          rasEast                 =   "";

   boolean         iV_seType               =   false;
   boolean         iC_seType               =   false;
   String          seType                  =   null;

   boolean         iV_magStrength          =   false;
   boolean         iC_magStrength          =   false;
   String          magStrength             =   null;

   boolean         iV_ArasN                =   false;
   boolean         iC_ArasN                =   false;
   String          ArasN                   =   null;

   boolean         iV_im_no                =   false;
   boolean         iC_im_no                =   false;
   String          im_no                   =   null;

   boolean         iV_GEMS_imode           =   false;
   boolean         iC_GEMS_imode           =   false;
   int             GEMS_imode              =   0;

   boolean         iV_ArasE                =   false;
   boolean         iC_ArasE                =   false;
   String          ArasE                   =   null;

   boolean         iV_AFlipAngle           =   false;
   boolean         iC_AFlipAngle           =   false;
   String          AFlipAngle              =   null;

   boolean         iV_currentOrientation   =   false;
   boolean         iC_currentOrientation   =   false;
   /**
    * currentOrientation starts as three spaces. curOrientToIntTable further down is an int hash
    * that starts empty. A lookup of the start value therefore finds no entry until that table has
    * been filled.
    */
   String          currentOrientation      =   "   ";

   boolean         iV_ex_no                =   false;
   boolean         iC_ex_no                =   false;
   String          ex_no                   =   null;

   boolean         iV_tmp_flipDefined      =   false;
   boolean         iC_tmp_flipDefined      =   false;
   boolean         tmp_flipDefined         =   false;

   boolean         iV_pixelSpacing         =   false;
   boolean         iC_pixelSpacing         =   false;
   String          pixelSpacing            =   null;

   boolean         iV_AviewFilterType      =   false;
   boolean         iC_AviewFilterType      =   false;
   String          AviewFilterType         =   null;

   boolean         iV_windowTitle          =   false;
   boolean         iC_windowTitle          =   false;
   /**
    * windowTitle starts as a single space, whereas AwindowTitle starts null.
    */
   String          windowTitle             =   " ";

   boolean         iV_iFlipAngle           =   false;
   boolean         iC_iFlipAngle           =   false;
   String          iFlipAngle              =   null;

   boolean         iV_AMultiFrame          =   false;
   boolean         iC_AMultiFrame          =   false;
   String          AMultiFrame             =   null;

   boolean         iV_ULHC                 =   false;
   boolean         iC_ULHC                 =   false;
   String          ULHC                    =   null;

   boolean         iV_cl_stationName       =   false;
   boolean         iC_cl_stationName       =   false;
   String          cl_stationName          =   null;

   boolean         iV_combImage            =   false;
   boolean         iC_combImage            =   false;
   boolean         combImage               =   false;

   boolean         iV_imode                =   false;
   boolean         iC_imode                =   false;
   int             imode                   =   0;

   boolean         iV_normalImage          =   false;
   boolean         iC_normalImage          =   false;
   boolean         normalImage             =   false;

   boolean         iV_cl_ModelName         =   false;
   boolean         iC_cl_ModelName         =   false;
   String          cl_ModelName            =   null;

   boolean         iV_lossycomp            =   false;
   boolean         iC_lossycomp            =   false;
   String          lossycomp               =   null;

   boolean         iV_ALongPatientName     =   false;
   boolean         iC_ALongPatientName     =   false;
   String          ALongPatientName        =   null;

   boolean         iV_comptype             =   false;
   boolean         iC_comptype             =   false;
   String          comptype                =   null;

   boolean         iV_stretchDescription   =   false;
   boolean         iC_stretchDescription   =   false;
   String          stretchDescription      =   "   ";

   boolean         iV_GEMS_filter_mode      =   false;
   boolean         iC_GEMS_filter_mode      =   false;
   String          GEMS_filter_mode         =   null;

   boolean         iV_tmp_flip_int         =   false;
   boolean         iC_tmp_flip_int         =   false;
   int             tmp_flip_int            =   0;

   boolean         iV_lossycompression     =   false;
   boolean         iC_lossycompression     =   false;
   String          lossycompression        =   null;

   boolean         iV_nonCOMBimage         =   false;
   boolean         iC_nonCOMBimage         =   false;
   boolean         nonCOMBimage            =   false;

   boolean         iV_Vimaged_nucleus      =   false;
   boolean         iC_Vimaged_nucleus      =   false;
   boolean         Vimaged_nucleus         =   false;

   boolean         iV_imageHeight          =   false;
   boolean         iC_imageHeight          =   false;
   int             imageHeight             =   0;

   boolean         iV_zoomFactor           =   false;
   boolean         iC_zoomFactor           =   false;
   /**
    * zoomFactor starts at 1.0, so scaling by it leaves sizes unchanged until it is set. A zero
    * start would instead collapse every scaled size to zero.
    */
   double          zoomFactor              =   1.0;

   boolean         iV_URBRHC               =   false;
   boolean         iC_URBRHC               =   false;
   String          URBRHC                  =   null;

   boolean         iV_filtering            =   false;
   boolean         iC_filtering            =   false;
   String          filtering               =   null;

   boolean         iV_AcurrentROT          =   false;
   boolean         iC_AcurrentROT          =   false;
   String          AcurrentROT             =   null;

   boolean         iV_APatientName         =   false;
   boolean         iC_APatientName         =   false;
   String          APatientName            =   null;

   boolean         iV_ACompression         =   false;
   boolean         iC_ACompression         =   false;
   String          ACompression            =   null;

   boolean         iV_se_type              =   false;
   boolean         iC_se_type              =   false;
   String          se_type                 =   null;

   boolean         iV_patientName          =   false;
   boolean         iC_patientName          =   false;
   String          patientName             =   null;

   boolean         iV_patname              =   false;
   boolean         iC_patname              =   false;
   String          patname                 =   null;

   boolean         iV_GEMS_se_typ          =   false;
   boolean         iC_GEMS_se_typ          =   false;
   int             GEMS_se_typ             =   0;

   boolean         iV_patage               =   false;
   boolean         iC_patage               =   false;
   String          patage                  =   null;

   boolean         iV_GEMS_mr_slop_float_2 =   false;
   boolean         iC_GEMS_mr_slop_float_2 =   false;
   double          GEMS_mr_slop_float_2    =   0;

   boolean         iV_ctr_S                =   false;
   boolean         iC_ctr_S                =   false;
   double          ctr_S                   =   0;

   boolean         iV_rasWest              =   false;
   boolean         iC_rasWest              =   false;
   String          rasWest                 =   "";

   boolean         iV_isProbeQImage        =   false;
   boolean         iC_isProbeQImage        =   false;
   /**
    * isProbeQImage is an int starting 0, despite its boolean-style name. Tests on it compare
    * numbers, not true/false.
    */
   int             isProbeQImage           =   0;

   boolean         iV_ASe                  =   false;
   boolean         iC_ASe                  =   false;
   String          ASe                     =   null;

   boolean         iV_stationName          =   false;
   boolean         iC_stationName          =   false;
   String          stationName             =   null;

   boolean         iV_compratio            =   false;
   boolean         iC_compratio            =   false;
   String          compratio               =   null;

   boolean         iV_PimageType3          =   false;
   boolean         iC_PimageType3          =   false;
   String          PimageType3             =   null;

   boolean         iV_PimageType2          =   false;
   boolean         iC_PimageType2          =   false;
   String          PimageType2             =   null;

   /**
    * Each table below is created empty, per instance, when the object is built. No two instances
    * share a table. Code that looks up a key before the table is filled must handle a missing
    * entry.
    */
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

   /**
    * MonthTable and TableMonth are two separate tables, and I18n_month1 to I18n_month12 are twelve
    * more. Filling one does not fill the others.
    */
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

   /**
    * lineSeparator and RJlineSeparator are distinct tables. Both start empty.
    */
   ApStringHash RJlineSeparator = new ApStringHash();

   ApStringHash I18n_side = new ApStringHash();

   ApStringHash I18n_patName = new ApStringHash();

   /**
    * curOrientToIntTable is the only ApIntHash here. Every other table is an ApStringHash.
    */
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

   /**
    * nbLocations and descriptions are static, so one copy is shared by every instance and every
    * subclass. nbLocations starts at 0 and descriptions starts null until assigned. Indexing
    * descriptions before it is assigned throws NullPointerException.
    */
   private static int nbLocations;
   private static String[][] descriptions;
}
