package com.ge.med.StdAnno;

// Annotation values for PET images, each paired with its iV_ and iC_ flags,
// followed by the localized string tables.
public class PETApStyle extends ApStyle
{
    boolean     iV_RequisitionNum,
            iC_RequisitionNum;
    String      RequisitionNum;
    boolean     iV_roiResult99,
            iC_roiResult99;
    String      roiResult99 = "";
    boolean     iV_I18n_cps,
            iC_I18n_cps;
    String      I18n_cps;
    boolean     iV_I18n_cm_sqd,
            iC_I18n_cm_sqd;
    String      I18n_cm_sqd;
    boolean     iV_roiResult98,
            iC_roiResult98;
    String      roiResult98 = "";
    boolean     iV_roiResult97,
            iC_roiResult97;
    String      roiResult97 = "";
    boolean     iV_roiResult96,
            iC_roiResult96;
    String      roiResult96 = "";
    boolean     iV_ASlThick,
            iC_ASlThick;
    String      ASlThick;
    boolean     iV_se_desc,
            iC_se_desc;
    String      se_desc;
    boolean     iV_delayed_events,
            iC_delayed_events;
    String      delayed_events;
    boolean     iV_se_time_time_hh,
            iC_se_time_time_hh;
    double      se_time_time_hh;
    boolean     iV_ClipPatientName,
            iC_ClipPatientName;
    int         ClipPatientName = 24;
    boolean     iV_dir_cos_row_S,
            iC_dir_cos_row_S;
    double      dir_cos_row_S;
    boolean     iV_tmp_gantilt,
            iC_tmp_gantilt;
    double      tmp_gantilt;
    boolean     iV_dir_cos_row_P,
            iC_dir_cos_row_P;
    double      dir_cos_row_P;
    boolean     iV_slicenormal_s,
            iC_slicenormal_s;
    double      slicenormal_s;
    boolean     iV_dir_cos_row_L,
            iC_dir_cos_row_L;
    double      dir_cos_row_L;
    boolean     iV_slicenormal_r,
            iC_slicenormal_r;
    double      slicenormal_r;
    boolean     iV_patientName,
            iC_patientName;
    String      patientName;
    boolean     iV_rpStartDT_time,
            iC_rpStartDT_time;
    String      rpStartDT_time;
    boolean     iV_rpStartDT_time_mm,
            iC_rpStartDT_time_mm;
    int         rpStartDT_time_mm;
    boolean     iV_rpStartDT_time_total_time_sec,
            iC_rpStartDT_time_total_time_sec;
    int         rpStartDT_time_total_time_sec;
    boolean     iV_iboneflag,
            iC_iboneflag;
    int         iboneflag;
    boolean     iV_reconmode,
            iC_reconmode;
    int         reconmode;

    boolean     iV_slicenormal_a,
            iC_slicenormal_a;
    double      slicenormal_a;
    boolean     iV_AScanOptions,
            iC_AScanOptions;
    String      AScanOptions;
    boolean     iV_scan_time_date_time,
            iC_scan_time_date_time;
    String      scan_time_date_time;
    boolean     iV_iflag,
            iC_iflag;
    String      iflag;
    boolean     iV_nonCOMBimage,
            iC_nonCOMBimage;
    boolean     nonCOMBimage;
    boolean     iV_AAge,
            iC_AAge;
    String      AAge;
    boolean     iV_convolutionKernel,
            iC_convolutionKernel;
    String      convolutionKernel;
    boolean     iV_sop_class_uid,
            iC_sop_class_uid;
    String      sop_class_uid;
    boolean     iV_AzoomFactor,
            iC_AzoomFactor;
    String      AzoomFactor;
    boolean     iV_ModelName,
            iC_ModelName;
    String      ModelName;
    boolean     iV_AinjectionDelta_hh,
            iC_AinjectionDelta_hh;
    int         AinjectionDelta_hh;
    boolean     iV_AEx,
            iC_AEx;
    String      AEx;
    boolean     iV_norm_S,
            iC_norm_S;
    double      norm_S;
    boolean     iV_norm_R,
            iC_norm_R;
    double      norm_R;
    boolean     iV_AinjectionDelta,
            iC_AinjectionDelta;
    double      AinjectionDelta;
    boolean     iV_I18n_mlminml,
            iC_I18n_mlminml;
    String      I18n_mlminml;
    boolean     iV_GEMSA_CT_Dual,
            iC_GEMSA_CT_Dual;
    boolean     GEMSA_CT_Dual;
    boolean     iV_I18n_percent,
            iC_I18n_percent;
    String      I18n_percent;
    boolean     iV_conv_alg,
            iC_conv_alg;
    String      conv_alg;
    boolean     iV_norm_A,
            iC_norm_A;
    double      norm_A;
    boolean     iV_Asecanno,
            iC_Asecanno;
    String      Asecanno;
    boolean     iV_ct_type_4v,
            iC_ct_type_4v;
    String      ct_type_4v;
    boolean     iV_AImageWidth,
            iC_AImageWidth;
    String      AImageWidth;
    boolean     iV_rPeakDelay,
            iC_rPeakDelay;
    String      rPeakDelay;
    boolean     iV_Tracer,
            iC_Tracer;
    String      Tracer;
    boolean     iV_Gantry_tilt_ras,
            iC_Gantry_tilt_ras;
    String      Gantry_tilt_ras;
    boolean     iV_CompressMode,
            iC_CompressMode;
    String      CompressMode;
    boolean     iV_refphy,
            iC_refphy;
    String      refphy;
    boolean     iV_I18n_gml,
            iC_I18n_gml;
    String      I18n_gml;
    boolean     iV_Asstart_time_sec,
            iC_Asstart_time_sec;
    String      Asstart_time_sec;
    boolean     iV_combImage,
            iC_combImage;
    boolean     combImage;
    boolean     iV_slicenormal_axis,
            iC_slicenormal_axis;
    int         slicenormal_axis;
    boolean     iV_PatEntry,
            iC_PatEntry;
    String      PatEntry;
    boolean     iV_I18n_other,
            iC_I18n_other;
    String      I18n_other;
    boolean     iV_segnum,
            iC_segnum;
    int         segnum;
    boolean     iV_slthick,
            iC_slthick;
    String      slthick;
    boolean     iV_windowMax,
            iC_windowMax;
    double      windowMax = 50;
    boolean     iV_rpStart_time_ss,
            iC_rpStart_time_ss;
    double      rpStart_time_ss;
    boolean     iV_AcurrentFL,
            iC_AcurrentFL;
    String      AcurrentFL;
    boolean     iV_contrast_route,
            iC_contrast_route;
    String      contrast_route;
    boolean     iV_ct_type_3v,
            iC_ct_type_3v;
    String      ct_type_3v;
    boolean     iV_AIndex,
            iC_AIndex;
    String      AIndex;
    boolean     iV_sct_end_ras,
            iC_sct_end_ras;
    String      sct_end_ras;
    boolean     iV_ASFOV,
        			iC_ASFOV;
    String       			ASFOV;
    boolean     iV_pixelSizeY,
            iC_pixelSizeY;
    double      pixelSizeY;
    boolean     iV_AFramebin,
            iC_AFramebin;
    String      AFramebin;
    boolean     iV_weight,
            iC_weight;
    double      weight;
    boolean     iV_pixelSizeX,
            iC_pixelSizeX;
    double      pixelSizeX;
    boolean     iV_Contrast,
            iC_Contrast;
    String      Contrast;
    boolean     iV_ATimeFromInject,
            iC_ATimeFromInject;
    String      ATimeFromInject;
    boolean     iV_se_typ,
            iC_se_typ;
    int         se_typ ;
    boolean     iV_AMiddleName,
            iC_AMiddleName;
    String      AMiddleName;
    boolean     iV_notNpFluoroImage,
            iC_notNpFluoroImage;
    boolean     notNpFluoroImage ;
    boolean     iV_pat_entry,
            iC_pat_entry ;
    int         pat_entry ;
    boolean     iV_SegmentAnnotation,
            iC_SegmentAnnotation ;
    String      SegmentAnnotation ;
    boolean     iV_ct_type_2v,
            iC_ct_type_2v;
    String      ct_type_2v ;
    boolean     iV_ALongPatientName,
            iC_ALongPatientName;
    String      ALongPatientName;
    boolean     iV_ulhc_s,
            iC_ulhc_s;
    double      ulhc_s ;
    boolean     iV_ulhc_r,
            iC_ulhc_r ;
    double      ulhc_r ;
    boolean     iV_I18n_cm2ml,
            iC_I18n_cm2ml ;
    String      I18n_cm2ml ;
    boolean     iV_sfovFloat,
            iC_sfovFloat ;
    double      sfovFloat ;
    boolean     iV_AWindowMax,
            iC_AWindowMax;
    String      AWindowMax;
    boolean     iV_MonthOfBirth,
            iC_MonthOfBirth;
    String      MonthOfBirth;
    boolean     iV_AzimuthDegree,
            iC_AzimuthDegree;
    int         AzimuthDegree;
    boolean     iV_scan_time_date_time_hh,
            iC_scan_time_date_time_hh;
    int         scan_time_date_time_hh ;
    boolean     iV_anref,
            iC_anref;
    String      anref;
    boolean     iV_delta_start_time,
            iC_delta_start_time;
    String      delta_start_time ;
    boolean     iV_ulhc_a,
            iC_ulhc_a;
    double      ulhc_a ;
    boolean     iV_ct_plane,
            iC_ct_plane;
    String      ct_plane ;
    boolean     iV_perisflag,
            iC_perisflag ;
    int         perisflag ;

    boolean     iV_AKvolt,
            iC_AKvolt;
    String      AKvolt;
    boolean     iV_se_typVar,
            iC_se_typVar;
    int         se_typVar ;
    boolean     iV_ct_type_1v,
            iC_ct_type_1v;
    String      ct_type_1v ;
    boolean     iV_reportPixel_V,
            iC_reportPixel_V;
    String      reportPixel_V = " ";
    boolean     iV_reportPixel_S,
            iC_reportPixel_S;
    String      reportPixel_S = " ";
    boolean     iV_reportPixel_R,
            iC_reportPixel_R;
    String      reportPixel_R = " ";
    boolean     iV_num_detector_macro_rows,
            iC_num_detector_macro_rows ;
    int         num_detector_macro_rows ;
    boolean     iV_isOldscnpcngDefined,
            iC_isOldscnpcngDefined;
    boolean     isOldscnpcngDefined;
    boolean     iV_TableSpeed,
            iC_TableSpeed;
    double      TableSpeed;
    boolean     iV_cl_units,
            iC_cl_units;
    String      cl_units;
    boolean     iV_PatPosition,
            iC_PatPosition;
    String      PatPosition;
    boolean     iV_Aunits,
            iC_Aunits;
    String      Aunits;
    boolean     iV_Ase,
            iC_Ase;
    int         Ase ;
    boolean     iV_Asstart_time_sec_intermediate_mm,
            iC_Asstart_time_sec_intermediate_mm;
    double      Asstart_time_sec_intermediate_mm;
    boolean     iV_kvolt,
            iC_kvolt ;
    String      kvolt ;
    boolean     iV_currentOrientation,
            iC_currentOrientation ;
    String      currentOrientation =  "   " ;
    boolean     iV_rpStartDT_time_hh,
            iC_rpStartDT_time_hh ;
    int         rpStartDT_time_hh ;
    boolean     iV_currentFloat,
            iC_currentFloat ;
    double      currentFloat;
    boolean     iV_ex_time,
            iC_ex_time ;
    int         ex_time ;
    boolean     iV_reportPixel_A,
            iC_reportPixel_A;
    String      reportPixel_A = " ";
    boolean     iV_sct_end,
            iC_sct_end ;
    String      sct_end ;
    boolean     iV_notLocalizerType,
            iC_notLocalizerType ;
    boolean     notLocalizerType ;
    boolean     iV_rpStart,
            iC_rpStart ;
    String      rpStart ;
    boolean     iV_tablespeed,
            iC_tablespeed ;
    String      tablespeed ;
    boolean     iV_ImageWidth,
            iC_ImageWidth ;
    int         ImageWidth ;
    boolean     iV_patsex,
            iC_patsex;
    String      patsex;
    boolean     iV_dfovFloat,
            iC_dfovFloat ;
    double      dfovFloat ;
    boolean     iV_kvoltFloat,
            iC_kvoltFloat ;
    double      kvoltFloat ;
    boolean     iV_se_datetime,
            iC_se_datetime ;
    String      se_datetime ;
    boolean     iV_ctr_S,
            iC_ctr_S ;
    double      ctr_S ;
    boolean     iV_ctr_R,
            iC_ctr_R ;
    double      ctr_R ;
    boolean     iV_notCombinedImage,
            iC_notCombinedImage ;
    boolean     notCombinedImage ;
    boolean     iV_I18n_stddev,
            iC_I18n_stddev ;
    String      I18n_stddev ;
    boolean     iV_beamThickness,
            iC_beamThickness ;
    String      beamThickness ;
    boolean     iV_AAnatomicalRef,
            iC_AAnatomicalRef;
    String      AAnatomicalRef;
    boolean     iV_AviewFilterType,
            iC_AviewFilterType;
    String      AviewFilterType;
    boolean     iV_ScanTimeOfDay,
            iC_ScanTimeOfDay;
    String      ScanTimeOfDay;
    boolean     iV_Gantry_tilt,
            iC_Gantry_tilt;
    double      Gantry_tilt;
    boolean     iV_ctr_A,
            iC_ctr_A ;
    double      ctr_A ;
    boolean     iV_sfov,
            iC_sfov ;
    String      sfov ;
    boolean     iV_ARandoms,
            iC_ARandoms;
    String      ARandoms;
    boolean     iV_pixelSpacing,
            iC_pixelSpacing ;
    String      pixelSpacing ;
    boolean     iV_scan_time_date,
            iC_scan_time_date ;
    String      scan_time_date ;
    boolean     iV_I18n_umolminml,
            iC_I18n_umolminml ;
    String      I18n_umolminml ;
    boolean     iV_dicomImageType,
            iC_dicomImageType ;
    String      dicomImageType ;
    boolean     iV_birth_date,
            iC_birth_date ;
    String      birth_date ;
    boolean     iV_AManufacturer,
            iC_AManufacturer ;
    String      AManufacturer ;
    boolean     iV_se_time_time,
            iC_se_time_time ;
    String      se_time_time ;
    boolean     iV_np_automAMode,
            iC_np_automAMode ;
    String      np_automAMode ;
    boolean     iV_recon_sectors,
            iC_recon_sectors ;
    String      recon_sectors ;
    boolean     iV_sliceorientation,
            iC_sliceorientation ;
    String      sliceorientation ;
    boolean     iV_isB_valueDefined,
            iC_isB_valueDefined ;
    boolean     isB_valueDefined ;
    boolean     iV_AfovVal,
            iC_AfovVal ;
    String      AfovVal ;
    boolean     iV_fovStrDefined,
            iC_fovStrDefined ;
    boolean     fovStrDefined ;
    boolean     iV_timedateFormat,
            iC_timedateFormat ;
    String      timedateFormat = "1" ;
    boolean     iV_Dur,
            iC_Dur ;
    int         Dur ;
    boolean     iV_I18n_bqml,
            iC_I18n_bqml ;
    String      I18n_bqml ;
    boolean     iV_rpStart_time_mm,
            iC_rpStart_time_mm ;
    double      rpStart_time_mm ;
    boolean     iV_APatientName,
            iC_APatientName;
    String      APatientName;
    boolean     iV_AFamilyName,
            iC_AFamilyName;
    String      AFamilyName;
    boolean     iV_ASliceLocation,
            iC_ASliceLocation;
    String      ASliceLocation;
    boolean     iV_np_prosImgFilter,
            iC_np_prosImgFilter ;
    String      np_prosImgFilter ;
    boolean     iV_AreconAlg,
            iC_AreconAlg;
    String      AreconAlg;
    boolean     iV_I18n_mlml,
            iC_I18n_mlml ;
    String      I18n_mlml ;
    boolean     iV_AGivenName,
            iC_AGivenName;
    String      AGivenName;
    boolean     iV_AShortPatID,
            iC_AShortPatID;
    String      AShortPatID;
    boolean     iV_slthickFloat,
            iC_slthickFloat ;
    double      slthickFloat ;
    boolean     iV_slicelocation,
            iC_slicelocation ;
    double      slicelocation ;
    boolean     iV_ex_datetime,
            iC_ex_datetime ;
    int         ex_datetime ;
    boolean     iV_npANRFilter,
            iC_npANRFilter ;
    String      npANRFilter ;
    boolean     iV_cardiacSectors,
            iC_cardiacSectors ;
    String      cardiacSectors ;
    boolean     iV_rpStart_time_total_time_sec,
            iC_rpStart_time_total_time_sec ;
    double      rpStart_time_total_time_sec ;
    boolean     iV_APETReconAlg,
            iC_APETReconAlg;
    String      APETReconAlg;
    boolean     iV_NpAdditionImage,
    			iC_NpAdditionImage; 
    boolean     NpAdditionImage; 
    boolean     iV_scan_options__0,
            iC_scan_options__0 ;
    int         scan_options__0 ;
    boolean     iV_scan_options,
            iC_scan_options ;
    int         scan_options ;
    boolean     iV_patid,
            iC_patid ;
    String      patid ;
    boolean     iV_diagradName,
            iC_diagradName ;
    String      diagradName ;
    boolean     iV_page,
            iC_page ;
    int         page ;
    boolean     iV_ex_date,
            iC_ex_date ;
    int         ex_date ;
    boolean     iV_helical_scan_mode,
            iC_helical_scan_mode ;
    String      helical_scan_mode ;
    boolean     iV_se_time_time_total_time_sec,
            iC_se_time_time_total_time_sec;
    double      se_time_time_total_time_sec;
    boolean     iV_currentFilterDescription,
            iC_currentFilterDescription ;
    String      currentFilterDescription = "   " ;
    boolean     iV_ADurSec,
            iC_ADurSec;
    double      ADurSec;
    boolean     iV_Asstart_time_sec_intermediate_hh,
            iC_Asstart_time_sec_intermediate_hh;
    double      Asstart_time_sec_intermediate_hh;
    boolean     iV_Astart_time_sec,
            iC_Astart_time_sec;
    String      Astart_time_sec;
    boolean     iV_exposureTimeFloat,
            iC_exposureTimeFloat ;
    double      exposureTimeFloat ;
    boolean     iV_AcurrentROT,
            iC_AcurrentROT;
    String      AcurrentROT;
    boolean     iV_ARoiResult3,
            iC_ARoiResult3;
    String      ARoiResult3;

    ApStringHash I18n_descriptionLabel    = new ApStringHash();
    ApStringHash I18n_tuningLabel           = new ApStringHash();
    ApStringHash I18n_tablePos               = new ApStringHash();
    ApStringHash I18n_planeLabel           = new ApStringHash();
    ApStringHash I18n_series0Label          = new ApStringHash();
    ApStringHash I18n_dataTypeLabel       = new ApStringHash();
    ApStringHash symbol1                        = new ApStringHash();
    ApStringHash I18n_scanRangeLabel       = new ApStringHash();
    ApStringHash I18n_formatAbrv              = new ApStringHash();
    ApStringHash I18n_examinationsLabel   = new ApStringHash();
    ApStringHash I18n_feetFirst                 = new ApStringHash();
    ApStringHash I18n_thickSpaceAbrv     = new ApStringHash();
    ApStringHash I18n_seriesNumberAbrv    = new ApStringHash();
    ApStringHash ROTAnnotTable                         = new ApStringHash();
    ApStringHash I18n_archiveLabel                  = new ApStringHash();
    ApStringHash I18n_oprtarrLabel                   = new ApStringHash();
    ApStringHash I18n_creationDateLabel         = new ApStringHash();
    ApStringHash I18n_operatorLabel                   = new ApStringHash();
    ApStringHash MonthTable                                 = new ApStringHash();
    ApStringHash I18n_cinentLabel                     = new ApStringHash();
    ApStringHash I18n_azimuthLabel                    = new ApStringHash();
    ApStringHash I18n_examNumAbrv                 = new ApStringHash();
    ApStringHash I18n_positionLabel                     = new ApStringHash();
    ApStringHash I18n_imgsAbrv                           = new ApStringHash();
    ApStringHash I18n_series1Label                       = new ApStringHash();
    ApStringHash I18n_prescanOptsAbrv               = new ApStringHash();
    ApStringHash I18n_decLeft                                 = new ApStringHash();
    ApStringHash I18n_matrixLabel                         = new ApStringHash();
    ApStringHash SfovType                                     = new ApStringHash();
    ApStringHash I18n_reqnumLabel                     = new ApStringHash();


}
