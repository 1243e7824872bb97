package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

/**
 * Extends ApStyle with a flat set of package-private fields, one group per annotation value. Each
 * group is two booleans named iV_ and iC_ followed by the value itself. All booleans start false,
 * numeric values start at 0 and strings at null unless an initializer is given, so code reading
 * this class must handle null strings.
 */
public class CT3DApStyle extends ApStyle {
    /**
     * The iV_ and iC_ flags of each group are separate fields with no link enforced here. Setting
     * a value does not change either flag, so any code that sets a value must set its flags too.
     */
    boolean iV_plusFlag;
    boolean iC_plusFlag;
    String plusFlag;

    boolean iV_AEx;
    boolean iC_AEx;
    String AEx;

    boolean iV_AScanRotationSpeed;
    boolean iC_AScanRotationSpeed;
    String AScanRotationSpeed;

    boolean iV_age;
    boolean iC_age;
    int age;

    boolean iV_Contrast;
    boolean iC_Contrast;
    String Contrast;

    boolean iV_ASpacing;
    boolean iC_ASpacing;
    String ASpacing;

    boolean iV_AStudyTime;
    boolean iC_AStudyTime;
    String AStudyTime;

    boolean iV_angle;
    boolean iC_angle;

    /**
     * Starts as an empty string rather than null, unlike most string values here, so callers can
     * append to or compare it without a null check.
     */
    String angle = "";

    boolean iV_reconAnnot;
    boolean iC_reconAnnot;
    String reconAnnot;

    boolean iV_ABlendLayer1;
    boolean iC_ABlendLayer1;
    String ABlendLayer1;

    boolean iV_cardiac_recon;
    boolean iC_cardiac_recon;
    String cardiac_recon;

    boolean iV_iboneflag;
    boolean iC_iboneflag;
    int iboneflag;

    /**
     * passNumber (String) and passnumber (int, further down) are two separate fields because Java
     * names are case-sensitive. Writing one never updates the other.
     */
    boolean iV_passNumber;
    boolean iC_passNumber;
    String passNumber;

    boolean iV_contrast_route;
    boolean iC_contrast_route;
    String contrast_route;

    boolean iV_rasNorth;
    boolean iC_rasNorth;
    /**
     * The four rasNorth, rasSouth, rasWest and rasEast defaults are a single space, not an empty
     * string. Code testing for an empty string will not treat them as unset.
     */
    String rasNorth = " ";

    boolean iV_rottyp;
    boolean iC_rottyp;
    int rottyp;

    boolean iV_ACurrent;
    boolean iC_ACurrent;
    String ACurrent;

    boolean iV_MonthOfBirth;
    boolean iC_MonthOfBirth;
    String MonthOfBirth;

    boolean iV_compression;
    boolean iC_compression;
    String compression = "";

    boolean iV_AVolume;
    boolean iC_AVolume;
    String AVolume;

    boolean iV_agen;
    boolean iC_agen;
    String agen;

    boolean iV_SmartMA;
    boolean iC_SmartMA;
    int SmartMA;

    boolean iV_rasSouth;
    boolean iC_rasSouth;
    String rasSouth = " ";

    boolean iV_npProsImageFilter;
    boolean iC_npProsImageFilter;
    String npProsImageFilter;

    boolean iV_patname;
    boolean iC_patname;
    String patname;

    boolean iV_AShortPatID;
    boolean iC_AShortPatID;
    String AShortPatID;

    boolean iV_urhc_s;
    boolean iC_urhc_s;
    double urhc_s;

    boolean iV_urhc_r;
    boolean iC_urhc_r;
    double urhc_r;

    boolean iV_tablespeed;
    boolean iC_tablespeed;
    String tablespeed;

    boolean iV_Multi_Energy_Image_Type;
    boolean iC_Multi_Energy_Image_Type;
    String Multi_Energy_Image_Type;

    boolean iV_tmp_gantilt;
    boolean iC_tmp_gantilt;
    double tmp_gantilt;

    boolean iV_scanopmode;
    boolean iC_scanopmode;
    int scanopmode;

    boolean iV_avg_heartRate;
    boolean iC_avg_heartRate;
    String avg_heartRate;

    boolean iV_AMulti_Energy_KV_Annot_Name;
    boolean iC_AMulti_Energy_KV_Annot_Name;
    String AMulti_Energy_KV_Annot_Name;

    boolean iV_AFamilyName;
    boolean iC_AFamilyName;
    String AFamilyName;

    boolean iV_ADfov;
    boolean iC_ADfov;
    String ADfov;

    boolean iV_AWindowLevelL3;
    boolean iC_AWindowLevelL3;
    String AWindowLevelL3;

    boolean iV_recondataset;
    boolean iC_recondataset;
    int recondataset;

    boolean iV_notNpFluoroImage;
    boolean iC_notNpFluoroImage;
    boolean notNpFluoroImage;

    boolean iV_AWindowLevelL2;
    boolean iC_AWindowLevelL2;
    String AWindowLevelL2;

    boolean iV_g45_manufid;
    boolean iC_g45_manufid;
    String g45_manufid;

    boolean iV_birthDate;
    boolean iC_birthDate;
    String birthDate;

    boolean iV_urhc_a;
    boolean iC_urhc_a;
    double urhc_a;

    boolean iV_highResolutionFlag;
    boolean iC_highResolutionFlag;
    String highResolutionFlag;

    boolean iV_cardiacSectors;
    boolean iC_cardiacSectors;
    String cardiacSectors;

    boolean iV_ct_type_3v;
    boolean iC_ct_type_3v;
    String ct_type_3v;

    boolean iV_ABirthDate;
    boolean iC_ABirthDate;
    String ABirthDate;

    boolean iV_hospname;
    boolean iC_hospname;
    String hospname;

    boolean iV_GEMScombined;
    boolean iC_GEMScombined;
    boolean GEMScombined;

    boolean iV_scan_pitch_ratio;
    boolean iC_scan_pitch_ratio;
    String scan_pitch_ratio;

    boolean iV_brhc_s;
    boolean iC_brhc_s;
    double brhc_s;

    boolean iV_brhc_r;
    boolean iC_brhc_r;
    double brhc_r;

    boolean iV_ReconMode;
    boolean iC_ReconMode;
    int ReconMode;

    boolean iV_Gantry_tilt;
    boolean iC_Gantry_tilt;
    double Gantry_tilt;

    boolean iV_slthick;
    boolean iC_slthick;
    String slthick;

    boolean iV_ModelName;
    boolean iC_ModelName;
    String ModelName;

    /**
     * ImageWidth here and imageWidth further down are distinct int fields, each with its own flag
     * pair. Both start at 0, so a width of 0 cannot be told apart from unset by the value alone.
     */
    boolean iV_ImageWidth;
    boolean iC_ImageWidth;
    int ImageWidth;

    boolean iV_ASeries2ID;
    boolean iC_ASeries2ID;
    String ASeries2ID;

    boolean iV_cardiac_filter;
    boolean iC_cardiac_filter;
    int cardiac_filter;

    boolean iV_AGSIPreset;
    boolean iC_AGSIPreset;
    String AGSIPreset;

    boolean iV_page;
    boolean iC_page;
    int page;

    boolean iV_brhc_a;
    boolean iC_brhc_a;
    double brhc_a;

    boolean iV_AHighRes;
    boolean iC_AHighRes;
    String AHighRes;

    boolean iV_AWindowWidthL3;
    boolean iC_AWindowWidthL3;
    String AWindowWidthL3;

    boolean iV_respiratory_phase;
    boolean iC_respiratory_phase;
    double respiratory_phase;

    boolean iV_AWindowWidthL2;
    boolean iC_AWindowWidthL2;
    String AWindowWidthL2;

    boolean iV_ANativeThick;
    boolean iC_ANativeThick;
    String ANativeThick;

    boolean iV_smart_scan_flag;
    boolean iC_smart_scan_flag;
    int smart_scan_flag;

    boolean iV_URBRHC;
    boolean iC_URBRHC;
    String URBRHC;

    boolean iV_ASelectedVOI;
    boolean iC_ASelectedVOI;
    String ASelectedVOI;

    /**
     * Separate from passNumber above: this one is an int and defaults to 0.
     */
    boolean iV_passnumber;
    boolean iC_passnumber;
    int passnumber;

    boolean iV_pixelSpacing;
    boolean iC_pixelSpacing;
    String pixelSpacing;

    boolean iV_gantilt;
    boolean iC_gantilt;
    String gantilt;

    boolean iV_ClipPatientName;
    boolean iC_ClipPatientName;
    /**
     * Starts at 24 rather than 0. Code that relies on the default gets 24 without any assignment.
     */
    int ClipPatientName = 24;

    boolean iV_GEMSA_CT_Dual;
    boolean iC_GEMSA_CT_Dual;
    boolean GEMSA_CT_Dual;

    /**
     * Patsex and patsex (further down) are two different fields, as are patientName, patname and
     * APatientName. Each has its own flags and none is derived from another here.
     */
    boolean iV_Patsex;
    boolean iC_Patsex;
    String Patsex;

    boolean iV_ASex;
    boolean iC_ASex;
    String ASex;

    boolean iV_ARenderStyle;
    boolean iC_ARenderStyle;
    String ARenderStyle;

    boolean iV_Monochromatic_Energy;
    boolean iC_Monochromatic_Energy;
    int Monochromatic_Energy;

    boolean iV_slthickFloat;
    boolean iC_slthickFloat;
    double slthickFloat;

    boolean iV_se_desc;
    boolean iC_se_desc;
    String se_desc;

    boolean iV_npProsImgFilter;
    boolean iC_npProsImgFilter;
    String npProsImgFilter;

    boolean iV_helicalshuttleflag;
    boolean iC_helicalshuttleflag;
    String helicalshuttleflag;

    boolean iV_windowWidth;
    boolean iC_windowWidth;
    /**
     * The window values start at nonzero defaults: windowWidth 50 and windowLevel 400.
     * windowWidth2, windowWidth3, windowLevel2 and windowLevel3 start at 1. A default of 1 rather
     * than 0 means a divide by one of these doubles cannot hit zero before a value is assigned.
     */
    int windowWidth = 50;

    boolean iV_AAge;
    boolean iC_AAge;
    String AAge;

    boolean iV_AAccNum;
    boolean iC_AAccNum;
    String AAccNum;

    boolean iV_dicomImageType;
    boolean iC_dicomImageType;
    String dicomImageType;

    boolean iV_ACompression;
    boolean iC_ACompression;
    String ACompression;

    boolean iV_IterativeReconAnnotation;
    boolean iC_IterativeReconAnnotation;
    String IterativeReconAnnotation;

    boolean iV_blendRatio2;
    boolean iC_blendRatio2;
    String blendRatio2 = "";

    boolean iV_blendRatio1;
    boolean iC_blendRatio1;
    String blendRatio1 = "";

    boolean iV_CombinedImage;
    boolean iC_CombinedImage;
    boolean CombinedImage;

    boolean iV_patientName;
    boolean iC_patientName;
    String patientName;

    boolean iV_page_n;
    boolean iC_page_n;
    String page_n;

    boolean iV_windowWidth3;
    boolean iC_windowWidth3;
    /**
     * A double, while windowWidth is an int, so this keeps fractional values that windowWidth
     * cannot hold.
     */
    double windowWidth3 = 1;

    boolean iV_windowWidth2;
    boolean iC_windowWidth2;
    double windowWidth2 = 1;

    boolean iV_dfov;
    boolean iC_dfov;
    /**
     * The default is the string "30", not a number. It has to be parsed before any arithmetic.
     */
    String dfov = "30";

    boolean iV_AccessionNumber;
    boolean iC_AccessionNumber;
    String AccessionNumber;

    boolean iV_im_no;
    boolean iC_im_no;
    String im_no;

    boolean iV_AViewType;
    boolean iC_AViewType;
    String AViewType;

    boolean iV_ArasW;
    boolean iC_ArasW;
    String ArasW;

    boolean iV_ASuffixName;
    boolean iC_ASuffixName;
    String ASuffixName;

    boolean iV_imageWidth;
    boolean iC_imageWidth;
    int imageWidth;

    boolean iV_AMiddleName;
    boolean iC_AMiddleName;
    String AMiddleName;

    boolean iV_combImage;
    boolean iC_combImage;
    boolean combImage;

    boolean iV_ArasS;
    boolean iC_ArasS;
    String ArasS;

    boolean iV_AHeartRate;
    boolean iC_AHeartRate;
    String AHeartRate;

    boolean iV_ImageHeight;
    boolean iC_ImageHeight;
    int ImageHeight;

    boolean iV_ArasN;
    boolean iC_ArasN;
    String ArasN;

    boolean iV_AAcqDate;
    boolean iC_AAcqDate;
    String AAcqDate;

    boolean iV_ARoiResult3;
    boolean iC_ARoiResult3;
    String ARoiResult3;

    boolean iV_ARoiResult2;
    boolean iC_ARoiResult2;
    String ARoiResult2;

    boolean iV_ALongPatientName;
    boolean iC_ALongPatientName;
    String ALongPatientName;

    boolean iV_ARoiResult1;
    boolean iC_ARoiResult1;
    String ARoiResult1;

    boolean iV_GEMSA_CT_Single;
    boolean iC_GEMSA_CT_Single;
    boolean GEMSA_CT_Single;

    boolean iV_ArasE;
    boolean iC_ArasE;
    String ArasE;

    boolean iV_recon_sectors;
    boolean iC_recon_sectors;
    String recon_sectors;

    boolean iV_np_prosImgFilter;
    boolean iC_np_prosImgFilter;
    String np_prosImgFilter;

    boolean iV_imageNum;
    boolean iC_imageNum;
    String imageNum;

    boolean iV_notForDiagnosis;
    boolean iC_notForDiagnosis;
    String notForDiagnosis = "";

    boolean iV_deltastart;
    boolean iC_deltastart;
    double deltastart;

    boolean iV_voiBlendRatio;
    boolean iC_voiBlendRatio;
    String voiBlendRatio = "";

    boolean iV_CompressMode;
    boolean iC_CompressMode;
    String CompressMode;

    boolean iV_Multi_Energy_KV_Unit_Label;
    boolean iC_Multi_Energy_KV_Unit_Label;
    String Multi_Energy_KV_Unit_Label;

    boolean iV_p_bmon;
    boolean iC_p_bmon;
    int p_bmon;

    boolean iV_AReconAlg;
    boolean iC_AReconAlg;
    String AReconAlg;

    boolean iV_GSI_ScanModePreset;
    boolean iC_GSI_ScanModePreset;
    String GSI_ScanModePreset;

    boolean iV_convolutionKernel;
    boolean iC_convolutionKernel;
    String convolutionKernel;

    boolean iV_imagecenter;
    boolean iC_imagecenter;
    /**
     * Starts as "I0.0", so a first character of "I" is present even before a value is assigned.
     */
    String imagecenter = "I0.0";

    boolean iV_ANotForDiagnosis;
    boolean iC_ANotForDiagnosis;
    String ANotForDiagnosis;

    boolean iV_eFlag;
    boolean iC_eFlag;
    String eFlag;

    boolean iV_AVOIBlendRatio;
    boolean iC_AVOIBlendRatio;
    String AVOIBlendRatio;

    boolean iV_se_typ;
    boolean iC_se_typ;
    int se_typ;

    boolean iV_currentFloat;
    boolean iC_currentFloat;
    double currentFloat;

    boolean iV_MARs_Annot;
    boolean iC_MARs_Annot;
    String MARs_Annot;

    boolean iV_patsex;
    boolean iC_patsex;
    String patsex;

    boolean iV_patid;
    boolean iC_patid;
    String patid;

    boolean iV_reconmode;
    boolean iC_reconmode;
    int reconmode;

    boolean iV_AGanTilt;
    boolean iC_AGanTilt;
    String AGanTilt;

    boolean iV_rpeak_delay;
    boolean iC_rpeak_delay;
    String rpeak_delay;

    boolean iV_reconstructionMode;
    boolean iC_reconstructionMode;
    String reconstructionMode = "";

    boolean iV_GEMSA_CT_Model;
    boolean iC_GEMSA_CT_Model;
    boolean GEMSA_CT_Model;

    boolean iV_ABlendType2;
    boolean iC_ABlendType2;
    String ABlendType2;

    boolean iV_ABlendType1;
    boolean iC_ABlendType1;
    String ABlendType1;

    boolean iV_AScanRotationType;
    boolean iC_AScanRotationType;
    String AScanRotationType;

    boolean iV_APitch;
    boolean iC_APitch;
    String APitch;

    boolean iV_imageNumber;
    boolean iC_imageNumber;
    String imageNumber = "";

    boolean iV_windowLevel;
    boolean iC_windowLevel;
    int windowLevel = 400;

    boolean iV_patage;
    boolean iC_patage;
    String patage;

    boolean iV_AKvolt;
    boolean iC_AKvolt;
    String AKvolt;

    boolean iV_rotationtime;
    boolean iC_rotationtime;
    double rotationtime;

    boolean iV_roiResult3;
    boolean iC_roiResult3;
    String roiResult3 = "";

    boolean iV_AImageCenter;
    boolean iC_AImageCenter;
    String AImageCenter;

    boolean iV_roiResult2;
    boolean iC_roiResult2;
    String roiResult2 = "";

    boolean iV_roiResult1;
    boolean iC_roiResult1;
    String roiResult1 = "";

    boolean iV_AWindowWidth;
    boolean iC_AWindowWidth;
    String AWindowWidth;

    boolean iV_spacing;
    boolean iC_spacing;
    /**
     * spacing and thickness both default to the string "1.1". Each is independent of the numeric
     * slthickFloat, which starts at 0.
     */
    String spacing = "1.1";

    boolean iV_npANRFilter;
    boolean iC_npANRFilter;
    String npANRFilter;

    boolean iV_deriveDescr;
    boolean iC_deriveDescr;
    String deriveDescr;

    boolean iV_AIm;
    boolean iC_AIm;
    String AIm;

    boolean iV_ABlendRatio2;
    boolean iC_ABlendRatio2;
    String ABlendRatio2;

    boolean iV_segnum;
    boolean iC_segnum;
    int segnum;

    boolean iV_ABlendRatio1;
    boolean iC_ABlendRatio1;
    String ABlendRatio1;

    boolean iV_ULHC;
    boolean iC_ULHC;
    String ULHC;

    boolean iV_cardiacRecon;
    boolean iC_cardiacRecon;
    String cardiacRecon;

    boolean iV_AMulti_Energy_KV_Unit_Label;
    boolean iC_AMulti_Energy_KV_Unit_Label;
    String AMulti_Energy_KV_Unit_Label;

    boolean iV_smart_mamp;
    boolean iC_smart_mamp;
    int smart_mamp;

    boolean iV_gantry_period_sec_rev;
    boolean iC_gantry_period_sec_rev;
    String gantry_period_sec_rev;

    boolean iV_smart_noise_index;
    boolean iC_smart_noise_index;
    int smart_noise_index;

    boolean iV_blendLayer1;
    boolean iC_blendLayer1;
    String blendLayer1 = "";

    boolean iV_layers;
    boolean iC_layers;
    /**
     * Starts at 1 rather than 0, so a count taken from this field is at least one until it is
     * changed.
     */
    int layers = 1;

    boolean iV_notCombinedImage;
    boolean iC_notCombinedImage;
    boolean notCombinedImage;

    boolean iV_se_typVar;
    boolean iC_se_typVar;
    /**
     * Starts at -1, unlike se_typ, which starts at 0. Code may use -1 to tell "not yet assigned"
     * apart from a real type 0.
     */
    int se_typVar = -1;

    boolean iV_ScanOpMode;
    boolean iC_ScanOpMode;
    String ScanOpMode;

    boolean iV_cardiacFilter;
    boolean iC_cardiacFilter;
    String cardiacFilter;

    boolean iV_AHospName;
    boolean iC_AHospName;
    String AHospName;

    boolean iV_notCombImage;
    boolean iC_notCombImage;
    boolean notCombImage;

    boolean iV_ASegmentAnno;
    boolean iC_ASegmentAnno;
    String ASegmentAnno;

    boolean iV_viewtype;
    boolean iC_viewtype;
    String viewtype = "";

    boolean iV_rasWest;
    boolean iC_rasWest;
    String rasWest = " ";

    boolean iV_APatientName;
    boolean iC_APatientName;
    String APatientName;

    boolean iV_mars_annot;
    boolean iC_mars_annot;
    String mars_annot;

    boolean iV_APhase;
    boolean iC_APhase;
    String APhase;

    boolean iV_blendType2;
    boolean iC_blendType2;
    String blendType2 = "";

    boolean iV_blendType1;
    boolean iC_blendType1;
    String blendType1 = "";

    boolean iV_kvolt;
    boolean iC_kvolt;
    String kvolt;

    boolean iV_acq_time;
    boolean iC_acq_time;
    int acq_time;

    boolean iV_current;
    boolean iC_current;
    String current;

    boolean iV_ulhc_s;
    boolean iC_ulhc_s;
    double ulhc_s;

    boolean iV_pixelSizeY;
    boolean iC_pixelSizeY;
    double pixelSizeY;

    boolean iV_ulhc_r;
    boolean iC_ulhc_r;
    double ulhc_r;

    boolean iV_manufID;
    boolean iC_manufID;
    String manufID;

    boolean iV_pixelSizeX;
    boolean iC_pixelSizeX;
    double pixelSizeX;

    boolean iV_delta_start_time;
    boolean iC_delta_start_time;
    String delta_start_time;

    boolean iV_thickness;
    boolean iC_thickness;
    String thickness = "1.1";

    boolean iV_AAngle;
    boolean iC_AAngle;
    String AAngle;

    boolean iV_volume;
    boolean iC_volume;
    /**
     * The default text is "Volume 1" and the timedateFormat default is "1". Both are strings, not
     * ints.
     */
    String volume = "Volume 1";

    boolean iV_timedateFormat;
    boolean iC_timedateFormat;
    String timedateFormat = "1";

    boolean iV_APrefixName;
    boolean iC_APrefixName;
    String APrefixName;

    boolean iV_kvoltFloat;
    boolean iC_kvoltFloat;
    double kvoltFloat;

    boolean iV_acq_date;
    boolean iC_acq_date;
    int acq_date;

    boolean iV_AThickness;
    boolean iC_AThickness;
    String AThickness;

    boolean iV_viewcompression;
    boolean iC_viewcompression;
    int viewcompression;

    boolean iV_ulhc_a;
    boolean iC_ulhc_a;
    double ulhc_a;

    boolean iV_npAutomAMode;
    boolean iC_npAutomAMode;
    String npAutomAMode;

    boolean iV_se_no;
    boolean iC_se_no;
    String se_no;

    boolean iV_notLocalizerType;
    boolean iC_notLocalizerType;
    boolean notLocalizerType;

    boolean iV_perisflag;
    boolean iC_perisflag;
    int perisflag;

    boolean iV_avgHeartRate;
    boolean iC_avgHeartRate;
    String avgHeartRate;

    boolean iV_ASe;
    boolean iC_ASe;
    String ASe;

    boolean iV_ASmartMamp;
    boolean iC_ASmartMamp;
    String ASmartMamp;

    boolean iV_selectedVOI;
    boolean iC_selectedVOI;
    String selectedVOI = "";

    boolean iV_RequisitionNum;
    boolean iC_RequisitionNum;
    String RequisitionNum;

    boolean iV_NpFluoroImage;
    boolean iC_NpFluoroImage;
    boolean NpFluoroImage;

    boolean iV_windowLevel3;
    boolean iC_windowLevel3;
    double windowLevel3 = 1;

    boolean iV_AMonochromatic_Energy;
    boolean iC_AMonochromatic_Energy;
    /**
     * Declared as int, while most A-prefixed values are strings. Converting it for display needs
     * an explicit conversion.
     */
    int AMonochromatic_Energy;

    boolean iV_Gantry_tilt_ras;
    boolean iC_Gantry_tilt_ras;
    String Gantry_tilt_ras;

    boolean iV_windowLevel2;
    boolean iC_windowLevel2;
    double windowLevel2 = 1;

    boolean iV_rasEast;
    boolean iC_rasEast;
    String rasEast = " ";

    boolean iV_AWindowLevel;
    boolean iC_AWindowLevel;
    String AWindowLevel;

    boolean iV_renderStyle;
}
