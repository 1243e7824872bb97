/*
 * Builds the text annotations shown around a CT 3D image view: a fixed set of 57 segments, each
 * filled from DICOM values read through valueAccessor or from runtime variables stored by the
 * assigner inner classes. The constructor fills lookup tables, builds the tree of display groups,
 * registers one assigner per runtime variable in assigners, lists DICOM tags in dicomElements and
 * ends with initLayout, which creates the segments. Most fields come with an iV_ flag (the source
 * value is present) and an iC_ flag (the derived value is current). build recomputes a value only
 * while its iC_ flag is false, then sets it and clears the iC_ flags of the values built from it.
 * reset clears every flag so the next build recomputes everything, while an assigner clears only
 * the flags of the values that use its variable.
 */
package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;

public class CT3DApStyle extends ApStyle {
    /**
     * Every flag pair follows one rule: iV_x is true when x holds a real value, taken from the
     * DICOM isValued result for values read in build or set to true once an assigner stores x;
     * iC_x is true once x is current, and build skips recomputing x while it stays true.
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
     * Copied as-is into the AAngle segment, so that segment stays blank until the angle assigner
     * runs.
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

    boolean iV_passNumber;
    boolean iC_passNumber;
    String passNumber;

    boolean iV_contrast_route;
    boolean iC_contrast_route;
    String contrast_route;

    boolean iV_rasNorth;
    boolean iC_rasNorth;
    /**
     * The four ras* orientation strings start as a single space, so their edge segments print a
     * blank until an assigner stores a value.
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
    /**
     * Copied verbatim into ACompression; empty until assigned.
     */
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
   * The ClipPatientName default is 24 until varClipPatientName stores another value.
   */
    //Patient Name String max length
    int ClipPatientName = 24;

    boolean iV_GEMSA_CT_Dual;
    boolean iC_GEMSA_CT_Dual;
    boolean GEMSA_CT_Dual;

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
     * Default window width printed as W:50 until the windowWidth assigner replaces it; build
     * formats it with ###0, so it always shows as a whole number.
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
    double windowWidth3 = 1;

    boolean iV_windowWidth2;
    boolean iC_windowWidth2;
    double windowWidth2 = 1;

    boolean iV_dfov;
    boolean iC_dfov;
    /**
     * Shown verbatim as ADfov, so the view reads 30 until the dfov assigner supplies another
     * string.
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
     * Copied verbatim into AImageCenter until the imagecenter assigner stores another string.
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
    /**
     * Default window level printed as L:400 until the windowLevel assigner replaces it.
     */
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
     * With this default ASpacing reads /1.1; an assigned blank string makes ASpacing empty rather
     * than a lone slash.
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
     * With the default of one layer the second-layer width and level segments stay empty; build
     * fills them only when layers is above 1.
     */
    int layers = 1;

    boolean iV_notCombinedImage;
    boolean iC_notCombinedImage;
    boolean notCombinedImage;

    boolean iV_se_typVar;
    boolean iC_se_typVar;
    /**
     * Starts at -1, which matches none of the tests in build: ASe still looks it up in SerieType
     * because it is not 1, and NpFluoroImage stays false because it is not 40.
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
     * Shown verbatim in AVolume, so the default view reads Volume 1.
     */
    String volume = "Volume 1";

    boolean iV_timedateFormat;
    boolean iC_timedateFormat;
    /**
     * Selects the date and time layout: 1 or 4 put the month first, 2 or 5 put the day first, any
     * other value puts the year first; 1, 2 and 3 also switch the acquisition time to a 12-hour
     * clock with am/pm, the rest use 24 hours.
     */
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


  // Each var* assigner stores one annotation value, marks it valid and changed,
  // and clears the related iC_A* flags.
  class varangle extends StringAssigner {
    /**
     * What matters is that iC_AAngle ends false, so the next build copies the new angle into its
     * segment; iC_angle and iV_angle only record that a value was assigned.
     */
    public void setValue( String value ) {
      angle = value;
      iC_angle = true;
      iV_angle = true;
      iC_AAngle = false;
    }

    public String getStringValue() {
      return angle;
    }
  }

  class varrasNorth extends StringAssigner {
    public void setValue( String value ) {
      rasNorth = value;
      iC_rasNorth = true;
      iV_rasNorth = true;
      iC_ArasN = false;
    }

    public String getStringValue() {
      return rasNorth;
    }
  }

  class varcompression extends StringAssigner {
    public void setValue( String value ) {
      compression = value;
      iC_compression = true;
      iV_compression = true;
      iC_ACompression = false;
    }

    public String getStringValue() {
      return compression;
    }
  }

  class varrasSouth extends StringAssigner {
    public void setValue( String value ) {
      rasSouth = value;
      iC_rasSouth = true;
      iV_rasSouth = true;
      iC_ArasS = false;
    }

    public String getStringValue() {
      return rasSouth;
    }
  }

  /**
   * Changing the clip length clears only iC_APatientName, so the next build clips the long name it
   * already built again, without rereading or splitting the DICOM name.
   */
  class varClipPatientName extends intAssigner {
    public void setValue( int value ) {
      ClipPatientName = value;
      iC_ClipPatientName = true;
      iV_ClipPatientName = true;
      iC_APatientName = false;
    }

    public int getIntValue() {
      return ClipPatientName;
    }
  }

  class varwindowWidth extends intAssigner {
    public void setValue( int value ) {
      windowWidth = value;
      iC_windowWidth = true;
      iV_windowWidth = true;
      iC_AWindowWidth = false;
    }

    public int getIntValue() {
      return windowWidth;
    }
  }

  /**
   * Setting iV_blendRatio2 is what makes build print the ratio: ABlendRatio2 stays empty until
   * this assigner has run, and again after each reset until it runs once more.
   */
  class varblendRatio2 extends StringAssigner {
    public void setValue( String value ) {
      blendRatio2 = value;
      iC_blendRatio2 = true;
      iV_blendRatio2 = true;
      iC_ABlendRatio2 = false;
    }

    public String getStringValue() {
      return blendRatio2;
    }
  }

  class varblendRatio1 extends StringAssigner {
    public void setValue( String value ) {
      blendRatio1 = value;
      iC_blendRatio1 = true;
      iV_blendRatio1 = true;
      iC_ABlendRatio1 = false;
    }

    public String getStringValue() {
      return blendRatio1;
    }
  }

  class varwindowWidth3 extends doubleAssigner {
    public void setValue( double value ) {
      windowWidth3 = value;
      iC_windowWidth3 = true;
      iV_windowWidth3 = true;
      iC_AWindowWidthL3 = false;
    }

    public double getDoubleValue() {
      return windowWidth3;
    }
  }

  class varwindowWidth2 extends doubleAssigner {
    public void setValue( double value ) {
      windowWidth2 = value;
      iC_windowWidth2 = true;
      iV_windowWidth2 = true;
      iC_AWindowWidthL2 = false;
    }

    public double getDoubleValue() {
      return windowWidth2;
    }
  }

  class vardfov extends StringAssigner {
    public void setValue( String value ) {
      dfov = value;
      iC_dfov = true;
      iV_dfov = true;
      iC_ADfov = false;
    }

    public String getStringValue() {
      return dfov;
    }
  }

  /**
   * Clears iC_notCombImage rather than a segment flag; build then recomputes notCombImage, which
   * clears the flags of heart rate, tilt, smart mA, study time, current and kV, so all six
   * segments follow the new value.
   */
  class varcombImage extends booleanAssigner {
    public void setValue( boolean value ) {
      combImage = value;
      iC_combImage = true;
      iV_combImage = true;
      iC_notCombImage = false;
    }

    public boolean getBooleanValue() {
      return combImage;
    }
  }

  class varnotForDiagnosis extends StringAssigner {
    public void setValue( String value ) {
      notForDiagnosis = value;
      iC_notForDiagnosis = true;
      iV_notForDiagnosis = true;
      iC_ANotForDiagnosis = false;
    }

    public String getStringValue() {
      return notForDiagnosis;
    }
  }

  /**
   * As with the blend ratios, iV_voiBlendRatio gates the percentage text in AVOIBlendRatio, so an
   * unassigned ratio prints nothing.
   */
  class varvoiBlendRatio extends StringAssigner {
    public void setValue( String value ) {
      voiBlendRatio = value;
      iC_voiBlendRatio = true;
      iV_voiBlendRatio = true;
      iC_AVOIBlendRatio = false;
    }

    public String getStringValue() {
      return voiBlendRatio;
    }
  }

  class varimagecenter extends StringAssigner {
    public void setValue( String value ) {
      imagecenter = value;
      iC_imagecenter = true;
      iV_imagecenter = true;
      iC_AImageCenter = false;
    }

    public String getStringValue() {
      return imagecenter;
    }
  }

  class varimageNumber extends StringAssigner {
    public void setValue( String value ) {
      imageNumber = value;
      iC_imageNumber = true;
      iV_imageNumber = true;
      iC_imageNum = false;
    }

    public String getStringValue() {
      return imageNumber;
    }
  }

  class varwindowLevel extends intAssigner {
    public void setValue( int value ) {
      windowLevel = value;
      iC_windowLevel = true;
      iV_windowLevel = true;
      iC_AWindowLevel = false;
    }

    public int getIntValue() {
      return windowLevel;
    }
  }

  class varroiResult3 extends StringAssigner {
    public void setValue( String value ) {
      roiResult3 = value;
      iC_roiResult3 = true;
      iV_roiResult3 = true;
      iC_ARoiResult3 = false;
    }

    public String getStringValue() {
      return roiResult3;
    }
  }

  class varroiResult2 extends StringAssigner {
    public void setValue( String value ) {
      roiResult2 = value;
      iC_roiResult2 = true;
      iV_roiResult2 = true;
      iC_ARoiResult2 = false;
    }

    public String getStringValue() {
      return roiResult2;
    }
  }

  class varroiResult1 extends StringAssigner {
    public void setValue( String value ) {
      roiResult1 = value;
      iC_roiResult1 = true;
      iV_roiResult1 = true;
      iC_ARoiResult1 = false;
    }

    public String getStringValue() {
      return roiResult1;
    }
  }

  class varspacing extends StringAssigner {
    public void setValue( String value ) {
      spacing = value;
      iC_spacing = true;
      iV_spacing = true;
      iC_ASpacing = false;
    }

    public String getStringValue() {
      return spacing;
    }
  }

  class varblendLayer1 extends StringAssigner {
    public void setValue( String value ) {
      blendLayer1 = value;
      iC_blendLayer1 = true;
      iV_blendLayer1 = true;
      iC_ABlendLayer1 = false;
    }

    public String getStringValue() {
      return blendLayer1;
    }
  }

  /**
   * The layer count decides whether the second-layer window text appears, so the display flags of
   * both the layer-2 and layer-3 window values are cleared and rebuilt on the next build.
   */
  class varlayers extends intAssigner {
    public void setValue( int value ) {
      layers = value;
      iC_layers = true;
      iV_layers = true;
      iC_AWindowLevelL3 = false;
      iC_AWindowWidthL3 = false;
      iC_AWindowLevelL2 = false;
      iC_AWindowWidthL2 = false;
    }

    public int getIntValue() {
      return layers;
    }
  }

  /**
   * The series type feeds both the series text and the fluoro test, so ASe and NpFluoroImage are
   * invalidated; NpFluoroImage in turn clears notNpFluoroImage and, through it, AGanTilt.
   */
  class varse_typVar extends intAssigner {
    public void setValue( int value ) {
      se_typVar = value;
      iC_se_typVar = true;
      iV_se_typVar = true;
      iC_ASe = false;
      iC_NpFluoroImage = false;
      iC_CombinedImage = false;
    }

    public int getIntValue() {
      return se_typVar;
    }
  }

  class varviewtype extends StringAssigner {
    public void setValue( String value ) {
      viewtype = value;
      iC_viewtype = true;
      iV_viewtype = true;
      iC_AViewType = false;
    }

    public String getStringValue() {
      return viewtype;
    }
  }

  class varrasWest extends StringAssigner {
    public void setValue( String value ) {
      rasWest = value;
      iC_rasWest = true;
      iV_rasWest = true;
      iC_ArasW = false;
    }

    public String getStringValue() {
      return rasWest;
    }
  }

  class varblendType2 extends StringAssigner {
    public void setValue( String value ) {
      blendType2 = value;
      iC_blendType2 = true;
      iV_blendType2 = true;
      iC_ABlendType2 = false;
    }

    public String getStringValue() {
      return blendType2;
    }
  }

  class varblendType1 extends StringAssigner {
    public void setValue( String value ) {
      blendType1 = value;
      iC_blendType1 = true;
      iV_blendType1 = true;
      iC_ABlendType1 = false;
    }

    public String getStringValue() {
      return blendType1;
    }
  }

  class varthickness extends StringAssigner {
    public void setValue( String value ) {
      thickness = value;
      iC_thickness = true;
      iV_thickness = true;
      iC_AThickness = false;
    }

    public String getStringValue() {
      return thickness;
    }
  }

  class varvolume extends StringAssigner {
    public void setValue( String value ) {
      volume = value;
      iC_volume = true;
      iV_volume = true;
      iC_AVolume = false;
    }

    public String getStringValue() {
      return volume;
    }
  }

  /**
   * One format string drives the birth date, acquisition date and study time text, so all three
   * display flags are cleared together.
   */
  class vartimedateFormat extends StringAssigner {
    public void setValue( String value ) {
      timedateFormat = value;
      iC_timedateFormat = true;
      iV_timedateFormat = true;
      iC_AAcqDate = false;
      iC_AStudyTime = false;
      iC_ABirthDate = false;
    }

    public String getStringValue() {
      return timedateFormat;
    }
  }

  /**
   * Read from DICOM on every build and appended to ASegmentAnno, with 0 used when the tag is not
   * valued.
   */
  int imageHeight;

  boolean iV_imageHeight;

  boolean iC_imageHeight;

  String renderStyle = "";

  boolean iC_renderStyle;

  boolean iC_np_automAMode;

  boolean iC_scanOpMode;

  boolean iC_TableSpeed;

  boolean iV_ex_no;
  boolean iC_ex_no;

  String ex_no;

  boolean iV_Multi_Energy_KV_Annot_Name;

  boolean iC_Multi_Energy_KV_Annot_Name;

  String Multi_Energy_KV_Annot_Name;

  boolean iV_noiseIndex;
  boolean iC_noiseIndex;
  int noiseIndex;

  boolean iV_AGivenName;
  boolean iC_AGivenName;
  String AGivenName;

  boolean iV_p_bdate;

  boolean iC_p_bdate;

  String p_bdate;

  boolean iV_p_byear;

  boolean iC_p_byear;

  int p_byear;

  boolean iV_temp_resolution;

  boolean iC_temp_resolution;

  double temp_resolution;

  boolean iV_tempResolution;
  boolean iC_tempResolution;
  double tempResolution;

  boolean iV_np_automAMode;

  String np_automAMode;

  boolean iV_scanOpMode;

  String scanOpMode;

  boolean iV_scan_options__0;

  boolean iC_scan_options__0;

  /**
   * Read from the same tag as scan_options; build copies it into rottyp, which decides the + after
   * HES or /HE in scanOpMode.
   */
  int scan_options__0;

  boolean iV_scan_options;

  boolean iC_scan_options;

  int scan_options;

  boolean iV_seriesID2;

  boolean iC_seriesID2;

  /**
   * Copied verbatim into ASeries2ID; empty until the seriesID2 assigner runs.
   */
  String seriesID2 = "";

  boolean iV_TableSpeed;

  String TableSpeed;

/**
 * This class is responsible for the styles related to the CT3D module such as
 * descriptions for annotations in the CT3D module.
 */

	class varselectedVOI extends StringAssigner {
		/**
		 * Same pattern as the earlier assigners; the explicit CT3DApStyle.this reaches the same
		 * outer fields that the unqualified names reach, since these are non-static inner classes.
		 */
		public void setValue(String v) {
			CT3DApStyle.this.selectedVOI = v;
			CT3DApStyle.this.iC_selectedVOI = true;
			CT3DApStyle.this.iV_selectedVOI = true;
			CT3DApStyle.this.iC_ASelectedVOI = false;
		}

		public String getStringValue() {
			return selectedVOI;
		}
	}

	class varwindowLevel3 extends doubleAssigner {
		public void setValue(double v) {
			CT3DApStyle.this.windowLevel3 = v;
			CT3DApStyle.this.iC_windowLevel3 = true;
			CT3DApStyle.this.iV_windowLevel3 = true;
			CT3DApStyle.this.iC_AWindowLevelL3 = false;
		}

		public double getDoubleValue() {
			return windowLevel3;
		}
	}

	class varwindowLevel2 extends doubleAssigner {
		public void setValue(double v) {
			CT3DApStyle.this.windowLevel2 = v;
			CT3DApStyle.this.iC_windowLevel2 = true;
			CT3DApStyle.this.iV_windowLevel2 = true;
			CT3DApStyle.this.iC_AWindowLevelL2 = false;
		}

		public double getDoubleValue() {
			return windowLevel2;
		}
	}

	class varrasEast extends StringAssigner {
		public void setValue(String v) {
			CT3DApStyle.this.rasEast = v;
			CT3DApStyle.this.iC_rasEast = true;
			CT3DApStyle.this.iV_rasEast = true;
			CT3DApStyle.this.iC_ArasE = false;
		}

		public String getStringValue() {
			return rasEast;
		}
	}

	/**
	 * The stored name is only a key: build turns it into segment text through the RenderStyle
	 * table.
	 */
	class varrenderStyle extends StringAssigner {
		public void setValue(String v) {
			CT3DApStyle.this.renderStyle = v;
			CT3DApStyle.this.iC_renderStyle = true;
			CT3DApStyle.this.iV_renderStyle = true;
			CT3DApStyle.this.iC_ARenderStyle = false;
		}

		public String getStringValue() {
			return renderStyle;
		}
	}

	class varseriesID2 extends StringAssigner {
		public void setValue(String v) {
			CT3DApStyle.this.seriesID2 = v;
			CT3DApStyle.this.iC_seriesID2 = true;
			CT3DApStyle.this.iV_seriesID2 = true;
			CT3DApStyle.this.iC_ASeries2ID = false;
		}

		public String getStringValue() {
			return seriesID2;
		}
	}

	/**
	 * Lookup tables filled in the constructor; build reads SerieType for the series text, Month
	 * for the birth month name and RenderStyle for the render style text.
	 */
	ApStringHash SerieType = new ApStringHash();
	ApStringHash FlipPossibilities = new ApStringHash();
	ApStringHash FLAnnotTable = new ApStringHash();
	ApStringHash ReconAlg = new ApStringHash();
	ApStringHash Position = new ApStringHash();
	ApStringHash ROTAnnotTable = new ApStringHash();
	ApStringHash SfovType = new ApStringHash();
	ApStringHash Month = new ApStringHash();
	ApStringHash RenderStyle = new ApStringHash();
	ApStringHash curOrientToIntTable = new ApStringHash();
	ApStringHash RotatePossibilities = new ApStringHash();
	ApStringHash TableMonth = new ApStringHash();

	/**
	 * Set to 57 in the static block, one location per annotationKey 0 to 56 created in initLayout;
	 * getNumberOfLocations returns it.
	 */
	private static int nbLocations = 0;
	/** Localized annotation descriptions, indexed by [language][location]. */
	private static String[][] descriptions = null;
	static {
		// Row index is the language and column index the annotationKey; each column's text names
		// the segment with that key, e.g. column 3 is the patient name and column 42 the window
		// width. Row 0 holds English and rows 1 to 5 the other languages, the same order the group
		// setI18n calls use. Cells never assigned stay null, and getTooltip returns that null.
		nbLocations = 57;
		descriptions = new String[NBLANGS][nbLocations];
		descriptions[0][0] = "RAS east";
		descriptions[2][0] = "est RAS";
		descriptions[1][0] = "RAS Este";
		descriptions[4][0] = "RAS Osten";
		descriptions[3][0] = "RAS est";
		descriptions[5][0] = "leste RAS";
		descriptions[0][1] = "hospital name";
		descriptions[2][1] = "nom de l'hÃ´pital";
		descriptions[1][1] = "hospital";
		descriptions[4][1] = "Krankenhausname";
		descriptions[3][1] = "Nome ospedale";
		descriptions[5][1] = "nome do hospital";
		descriptions[0][2] = "Accession Number";
		descriptions[2][2] = "Accession Number";
		descriptions[1][2] = "Accession Number";
		descriptions[4][2] = "Accession Number";
		descriptions[3][2] = "Accession Number";
		descriptions[5][2] = "Accession Number";
		descriptions[0][3] = "patient name";
		descriptions[2][3] = "nom du patient";
		descriptions[1][3] = "nombre del paciente";
		descriptions[4][3] = "Patientenname";
		descriptions[3][3] = "Nome paziente";
		descriptions[5][3] = "nome do paciente";
		descriptions[0][4] = "patient sex";
		descriptions[2][4] = "sexe du patient";
		descriptions[1][4] = "sexo del paciente";
		descriptions[4][4] = "Geschl. des Patienten";
		descriptions[3][4] = "Sesso paziente";
		descriptions[5][4] = "sexo do paciente";
		descriptions[0][5] = "patient age";
		descriptions[2][5] = "Ã¢ge du patient";
		descriptions[1][5] = "edad del paciente";
		descriptions[4][5] = "Alter des Patienten";
		descriptions[3][5] = "Et\u00c3\u00a0 paziente";
		descriptions[5][5] = "idade do paciente";
		descriptions[0][6] = "patient ID";
		descriptions[2][6] = "ID du patient";
		descriptions[1][6] = "ID del paciente";
		descriptions[4][6] = "Patienten-ID";
		descriptions[3][6] = "ID paziente";
		descriptions[5][6] = "ID do paciente";
		descriptions[0][7] = "patient birth date ";
		descriptions[2][7] = "date de naissance du patient";
		descriptions[1][7] = "fecha de nac. del paciente";
		descriptions[4][7] = "Geb.datum des Patienten";
		descriptions[3][7] = "Data di nascita paziente";
		descriptions[5][7] = "data de nascimento do paciente";
		descriptions[0][8] = "acquisition date";
		descriptions[2][8] = "date d'acquisition";
		descriptions[1][8] = "fecha de adquisiciÃ³n";
		descriptions[4][8] = "Datum der Akquisition";
		descriptions[3][8] = "Data di acquisizione";
		descriptions[5][8] = "data da aquisiÃ§Ã£o";
		descriptions[0][9] = "segment Annotation";
		// The non-English rows for this location hold empty strings, so a tooltip in those
		// languages is blank rather than null.
		descriptions[2][9] = "";
		descriptions[1][9] = "";
		descriptions[4][9] = "";
		descriptions[3][9] = "";
		descriptions[5][9] = "";
		descriptions[0][10] = "Cardiac Recon";
		descriptions[2][10] = "";
		descriptions[1][10] = "";
		descriptions[4][10] = "";
		descriptions[3][10] = "";
		descriptions[5][10] = "";
		descriptions[0][11] = "compression";
		descriptions[2][11] = "";
		descriptions[1][11] = "";
		descriptions[4][11] = "";
		descriptions[3][11] = "";
		descriptions[5][11] = "";
		descriptions[0][12] = "RAS north";
		descriptions[2][12] = "nord RAS";
		descriptions[1][12] = "RAS Norte";
		descriptions[4][12] = "RAS Norden";
		descriptions[3][12] = "RAS nord";
		descriptions[5][12] = "norte RAS";
		descriptions[0][13] = "view type";
		descriptions[2][13] = "";
		descriptions[1][13] = "";
		descriptions[4][13] = "";
		descriptions[3][13] = "";
		descriptions[5][13] = "";
		descriptions[0][14] = "volume";
		// Locations 14 and 15, like 18 and 23 further down, get only the row 0 entry; their other
		// language cells stay null.
		descriptions[0][15] = "seriesID2";
		descriptions[0][16] = "exam number";
		descriptions[2][16] = "numÃ©ro d'examen";
		descriptions[1][16] = "nÃºmero de examen";
		descriptions[4][16] = "Examnummer";
		descriptions[3][16] = "Numero esame";
		descriptions[5][16] = "nÃºmero do exame";
		descriptions[0][17] = "series number";
		descriptions[2][17] = "numÃ©ro de sÃ©rie";
		descriptions[1][17] = "nÃºmero de serie";
		descriptions[4][17] = "Seriennummer";
		descriptions[3][17] = "Numero serie";
		descriptions[5][17] = "nÃºmero da sÃ©rie";
		descriptions[0][18] = "contrast";
		descriptions[0][19] = "Image Center";
		descriptions[2][19] = "Image Center";
		descriptions[1][19] = "Image Center";
		descriptions[4][19] = "Image Center";
		descriptions[3][19] = "Image Center";
		descriptions[5][19] = "Image Center";
		descriptions[0][20] = "image number";
		descriptions[2][20] = "numÃ©ro d'image";
		descriptions[1][20] = "nÃºmero de imagen";
		descriptions[4][20] = "Bildnummer";
		descriptions[3][20] = "Numero immagine";
		descriptions[5][20] = "nÃºmero da imagem";
		descriptions[0][21] = "displayed field of view";
		descriptions[2][21] = "affichage du champ";
		descriptions[1][21] = "campo de visiÃ³n";
		descriptions[4][21] = "Bildfeld";
		descriptions[3][21] = "Campo di vista";
		descriptions[5][21] = "campo de vista";
		descriptions[0][22] = "reconstruction algorithm";
		descriptions[2][22] = "algorithme de reconstruction";
		descriptions[1][22] = "nucleo de convoluciÃ³n";
		descriptions[4][22] = "Rekonstruktionsalgorithmus";
		descriptions[3][22] = "Algoritmo di ricostruzione";
		descriptions[5][22] = "nÃºcleo da convoluÃ§Ã£o";
		descriptions[0][23] = "phase";
		descriptions[0][24] = "heart rate";
		descriptions[2][24] = "rythme cardiaque";
		descriptions[1][24] = "frecuencia cardiaca";
		descriptions[4][24] = "Herzfrequenz";
		descriptions[3][24] = "Frequenza cardiaca";
		descriptions[5][24] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
		descriptions[0][25] = "RAS west";
		descriptions[2][25] = "ouest RAS";
		descriptions[1][25] = "RAS Oeste";
		descriptions[4][25] = "RAS Westen";
		descriptions[3][25] = "RAS ovest";
		descriptions[5][25] = "oeste RAS";
		descriptions[0][26] = "angle";
		descriptions[2][26] = "";
		descriptions[1][26] = "";
		descriptions[4][26] = "";
		descriptions[3][26] = "";
		descriptions[5][26] = "";
		descriptions[6][26] = "";
		descriptions[0][27] = "Thickness";
		descriptions[2][27] = "Thickness";
		descriptions[1][27] = "Thickness";
		descriptions[4][27] = "Thickness";
		descriptions[3][27] = "Thickness";
		descriptions[5][27] = "Thickness";
		descriptions[0][28] = "Spacing";
		descriptions[2][28] = "Spacing";
		descriptions[1][28] = "Spacing";
		descriptions[4][28] = "Spacing";
		descriptions[3][28] = "Spacing";
		descriptions[5][28] = "Spacing";
		descriptions[0][29] = "Render Style";
		descriptions[2][29] = "Render Style";
		descriptions[1][29] = "Render Style";
		descriptions[4][29] = "Render Style";
		descriptions[3][29] = "Render Style";
		// Render style, thickness, spacing and image center use the same English word in every
		// language row.
		descriptions[5][29] = "Render Style";
		descriptions[0][30] = "actual current";
		descriptions[2][30] = "courant rÃ©el";
		descriptions[1][30] = "corriente real";
		descriptions[4][30] = "Smart mA";
		descriptions[3][30] = "mA intelligente";
		descriptions[5][30] = "smart mA";
		descriptions[0][31] = "kVp";
		descriptions[2][31] = "kVp";
		descriptions[1][31] = "kVp";
		descriptions[4][31] = "kVp";
		descriptions[3][31] = "kVp";
		descriptions[5][31] = "kVp";
		descriptions[6][31] = "kVp";
		descriptions[0][32] = "X-ray tube current";
		descriptions[2][32] = "courant du tube Xray";
		descriptions[1][32] = "corriente del tubo de rayos X";
		descriptions[4][32] = "RÃ¶ntgenrÃ¶hrenstrom";
		descriptions[3][32] = "Corrente tubo radiogeno";
		descriptions[5][32] = "Tubo de raio-X corrente";
		descriptions[0][33] = "scan rotation";
		descriptions[2][33] = "";
		descriptions[1][33] = "";
		descriptions[4][33] = "";
		descriptions[3][33] = "";
		descriptions[5][33] = "";
		descriptions[0][34] = "scan rotation";
		descriptions[2][34] = "";
		descriptions[1][34] = "";
		descriptions[4][34] = "";
		descriptions[3][34] = "";
		descriptions[5][34] = "";
		descriptions[0][35] = "table speed";
		descriptions[2][35] = "";
		descriptions[1][35] = "";
		descriptions[4][35] = "";
		descriptions[3][35] = "";
		descriptions[5][35] = "";
		descriptions[0][36] = "native thickness";
		descriptions[2][36] = "";
		descriptions[1][36] = "";
		descriptions[4][36] = "";
		descriptions[3][36] = "";
		descriptions[5][36] = "";
		descriptions[0][37] = "pitch ratio";
		descriptions[2][37] = "pitch ratio";
		descriptions[1][37] = "relaciÃ³n intensidad";
		descriptions[4][37] = "Pitch Ratio";
		descriptions[3][37] = "Rapporto di passo";
		descriptions[5][37] = "pitch ratio";
		descriptions[0][38] = "gantry tilt";
		descriptions[2][38] = "inclinaison du statif";
		descriptions[1][38] = "inclinaciÃ³n del scanner";
		descriptions[4][38] = "Gantry-Neigung";
		descriptions[3][38] = "Inclinazione gantry";
		descriptions[5][38] = "inclinaÃ§Ã£o do gantry";
		descriptions[0][39] = "high res";
		descriptions[2][39] = "";
		descriptions[1][39] = "";
		descriptions[4][39] = "";
		descriptions[3][39] = "";
		descriptions[5][39] = "";
		descriptions[0][40] = "GSI Preset";
		descriptions[2][40] = "";
		descriptions[1][40] = "";
		descriptions[4][40] = "";
		descriptions[3][40] = "";
		descriptions[5][40] = "";
		descriptions[0][41] = "study time";
		descriptions[2][41] = "";
		descriptions[1][41] = "";
		descriptions[4][41] = "";
		descriptions[3][41] = "";
		descriptions[5][41] = "";
		descriptions[0][42] = "window width";
		descriptions[2][42] = "largeur de fenÃªtre (contraste)";
		descriptions[1][42] = "ancho de ventana";
		descriptions[4][42] = "Fensterbreite";
		descriptions[3][42] = "Larghezza finestra";
		descriptions[5][42] = "largura da janela (contraste)";
		descriptions[0][43] = "window level";
		descriptions[2][43] = "luminositÃ©";
		descriptions[1][43] = "nivel";
		descriptions[4][43] = "Fensterebene";
		descriptions[3][43] = "Livello finestra";
		descriptions[5][43] = "brilho";
		descriptions[0][44] = "RAS south";
		descriptions[2][44] = "sud RAS";
		descriptions[1][44] = "RAS Sur";
		descriptions[4][44] = "RAS SÃ¼den";
		descriptions[3][44] = "RAS sud";
		descriptions[5][44] = "sul RAS";
		// Keys 45 through 54 all share the same text, covering the three ROI result segments and
		// the blend and VOI segments placed after them in the layout.
		descriptions[0][45] = "ROI result";
		descriptions[2][45] = "rÃ©sultat sur ROI";
		descriptions[1][45] = "resultado ROI";
		descriptions[4][45] = "ROI-Ergebnis";
		descriptions[3][45] = "Risultato ROI";
		descriptions[5][45] = "resultado da ROI";
		descriptions[0][46] = "ROI result";
		descriptions[2][46] = "rÃ©sultat sur ROI";
		descriptions[1][46] = "resultado ROI";
		descriptions[4][46] = "ROI-Ergebnis";
		descriptions[3][46] = "Risultato ROI";
		descriptions[5][46] = "resultado da ROI";
		descriptions[0][47] = "ROI result";
		descriptions[2][47] = "rÃ©sultat sur ROI";
		descriptions[1][47] = "resultado ROI";
		descriptions[4][47] = "ROI-Ergebnis";
		descriptions[3][47] = "Risultato ROI";
		descriptions[5][47] = "resultado da ROI";
		descriptions[0][48] = "ROI result";
		descriptions[2][48] = "rÃ©sultat sur ROI";
		descriptions[1][48] = "resultado ROI";
		descriptions[4][48] = "ROI-Ergebnis";
		descriptions[3][48] = "Risultato ROI";
		descriptions[5][48] = "resultado da ROI";
		descriptions[0][49] = "ROI result";
		descriptions[2][49] = "rÃ©sultat sur ROI";
		descriptions[1][49] = "resultado ROI";
		descriptions[4][49] = "ROI-Ergebnis";
		descriptions[3][49] = "Risultato ROI";
		descriptions[5][49] = "resultado da ROI";
		descriptions[0][50] = "ROI result";
		descriptions[2][50] = "rÃ©sultat sur ROI";
		descriptions[1][50] = "resultado ROI";
		descriptions[4][50] = "ROI-Ergebnis";
		descriptions[3][50] = "Risultato ROI";
		descriptions[5][50] = "resultado da ROI";
		descriptions[0][51] = "ROI result";
		descriptions[2][51] = "rÃ©sultat sur ROI";
		descriptions[1][51] = "resultado ROI";
		descriptions[4][51] = "ROI-Ergebnis";
		descriptions[3][51] = "Risultato ROI";
		descriptions[5][51] = "resultado da ROI";
		descriptions[0][52] = "ROI result";
		descriptions[2][52] = "rÃ©sultat sur ROI";
		descriptions[1][52] = "resultado ROI";
		descriptions[4][52] = "ROI-Ergebnis";
		descriptions[3][52] = "Risultato ROI";
		descriptions[5][52] = "resultado da ROI";
		descriptions[0][53] = "ROI result";
		descriptions[2][53] = "rÃ©sultat sur ROI";
		descriptions[1][53] = "resultado ROI";
		descriptions[4][53] = "ROI-Ergebnis";
		descriptions[3][53] = "Risultato ROI";
		descriptions[5][53] = "resultado da ROI";
		descriptions[0][54] = "ROI result";
		descriptions[2][54] = "rÃ©sultat sur ROI";
		descriptions[1][54] = "resultado ROI";
		descriptions[4][54] = "ROI-Ergebnis";
		descriptions[3][54] = "Risultato ROI";
		descriptions[5][54] = "resultado da ROI";
		// Keys 55 and 56 repeat the window width and level texts for the second-layer window
		// segments.
		descriptions[0][55] = "window width";
		descriptions[2][55] = "largeur de fenÃªtre (contraste)";
		descriptions[1][55] = "ancho de ventana";
		descriptions[4][55] = "Fensterbreite";
		descriptions[3][55] = "Larghezza finestra";
		descriptions[5][55] = "largura da janela (contraste)";
		descriptions[0][56] = "window level";
		descriptions[2][56] = "luminositÃ©";
		descriptions[1][56] = "nivel";
		descriptions[4][56] = "Fensterebene";
		descriptions[3][56] = "Livello finestra";
		descriptions[5][56] = "brilho";
	}

    /**
     * Fills the lookup tables, builds the group tree, registers the assigners, lists the DICOM
     * tags and finally lays out the segments through initLayout.
     */
    public CT3DApStyle()
    {
	// Keys are numeric series type codes written as strings; build looks up se_typVar here to add
	// the series type after the series number, e.g. code 7 maps to 3D.
	SerieType.putValue("1",new String("PROSP"));
	SerieType.putValue("2",new String("RETRO"));
	SerieType.putValue("3",new String("SCOUT"));
	SerieType.putValue("4",new String("RFMT"));
	SerieType.putValue("5",new String("SSAVE"));
	SerieType.putValue("6",new String("XENON"));
	SerieType.putValue("7",new String("3D"));
	SerieType.putValue("8",new String("SERV"));
	SerieType.putValue("9",new String("PJN"));
	SerieType.putValue("21",new String("COMB"));
	SerieType.putValue("22",new String("PROC"));
	SerieType.putValue("40",new String("CTINT"));
	SerieType.putValue("39",new String("FLUORO"));
	// Keys are rotation angles with an F suffix for flipped states: 0F and 90F pair with LR, 180F
	// and 270F with TB. In FLAnnotTable the unflipped keys give three spaces, so every entry is
	// three characters wide.
	FlipPossibilities.putValue("0F",new String("LR"));
	FlipPossibilities.putValue("90F",new String("LR"));
	FlipPossibilities.putValue("180F",new String("TB"));
	FlipPossibilities.putValue("270F",new String("TB"));
	FLAnnotTable.putValue("0",new String("   "));
	FLAnnotTable.putValue("0F",new String("L/R"));
	FLAnnotTable.putValue("90",new String("   "));
	FLAnnotTable.putValue("90F",new String("L/R"));
	FLAnnotTable.putValue("180",new String("   "));
	FLAnnotTable.putValue("180F",new String("T/B"));
	FLAnnotTable.putValue("270",new String("   "));
	FLAnnotTable.putValue("270F",new String("T/B"));	
    
	// ReconAlg, and below it Position and SfovType, map single-bit codes 1, 2, 4, 8 and upward to
	// short labels.
	ReconAlg.putValue("1",new String("SMTH"));
	ReconAlg.putValue("2",new String("SOFT"));
	ReconAlg.putValue("4",new String("STND"));
	ReconAlg.putValue("8",new String("DETL"));
	ReconAlg.putValue("16",new String("BONE"));
	ReconAlg.putValue("32",new String("EDGE"));
	ReconAlg.putValue("64",new String("SHRP"));
	ReconAlg.putValue("128",new String("LUNG"));
	Position.putValue("1",new String("Supine"));
	Position.putValue("2",new String("Prone"));
	Position.putValue("4",new String("Decubitus Left"));
	Position.putValue("8",new String("Decubitus Right"));	
    
	// All values are three characters wide; the flipped 90F and 270F both give " 90", while 0, 0F
	// and 180F give blanks.
	ROTAnnotTable.putValue("0",new String("   "));
	ROTAnnotTable.putValue("0F",new String("   "));
	ROTAnnotTable.putValue("90",new String(" 90"));
	ROTAnnotTable.putValue("90F",new String(" 90"));
	ROTAnnotTable.putValue("180",new String("180"));
	ROTAnnotTable.putValue("180F",new String("   "));
	ROTAnnotTable.putValue("270",new String("270"));
	ROTAnnotTable.putValue("270F",new String(" 90"));
    
	SfovType.putValue("1",new String("Ped Head"));
	SfovType.putValue("2",new String("Head"));
	SfovType.putValue("4",new String("Small"));
	SfovType.putValue("8",new String("Medium"));
	SfovType.putValue("16",new String("Large"));
	SfovType.putValue("32",new String("Wild"));
	SfovType.putValue("64",new String("Shoulder L"));
	SfovType.putValue("128",new String("No Sfovtype"));
    
	// Months 1 to 9 appear twice, once with a leading space and once zero-padded, and 10 to 12
	// once, so either spelling of a one-digit month finds its three-letter name.
	Month.putValue(" 1",new String("Jan"));
	Month.putValue(" 2",new String("Feb"));
	Month.putValue(" 3",new String("Mar"));
	Month.putValue(" 4",new String("Apr"));
	Month.putValue(" 5",new String("May"));
	Month.putValue(" 6",new String("Jun"));
	Month.putValue(" 7",new String("Jul"));
	Month.putValue(" 8",new String("Aug"));
	Month.putValue(" 9",new String("Sep"));
	Month.putValue("01",new String("Jan"));
	Month.putValue("02",new String("Feb"));
	Month.putValue("03",new String("Mar"));
	Month.putValue("04",new String("Apr"));
	Month.putValue("05",new String("May"));
	Month.putValue("06",new String("Jun"));
	Month.putValue("07",new String("Jul"));
	Month.putValue("08",new String("Aug"));
	Month.putValue("09",new String("Sep"));
	Month.putValue("10",new String("Oct"));
	Month.putValue("11",new String("Nov"));
	Month.putValue("12",new String("Dec"));
    
	// Turns the render style name into segment text: the three REFORMAT names give an empty
	// string, MAJOR_AXIS names fold into plain MIP, MINIP and AVERAGE, FULLBODY names get a 3D
	// prefix and VOLUME becomes VR.
	RenderStyle.putValue("REFORMAT",new String(""));
	RenderStyle.putValue("REFORMAT.TC",new String(""));
	RenderStyle.putValue("REFORMAT.NM",new String(""));
    
	RenderStyle.putValue("MIP",new String("MIP"));
	RenderStyle.putValue("MINIP",new String("MINIP"));
	RenderStyle.putValue("AVERAGE",new String("AVERAGE"));
	
	RenderStyle.putValue("MAJOR_AXIS_MIP",new String("MIP"));
	RenderStyle.putValue("MAJOR_AXIS_MINIP",new String("MINIP"));
	RenderStyle.putValue("MAJOR_AXIS_AVERAGE",new String("AVERAGE"));
	
	RenderStyle.putValue("FULLBODY_MIP",new String("3DMIP"));
	RenderStyle.putValue("FULLBODY_MINIP",new String("3DMINIP"));
    
	RenderStyle.putValue("VOLUME",new String("VR"));
	// Numbers the eight orientation keys 0 to 7 in the order 0, 0F, 90, 90F, 180, 180F, 270, 270F.
	curOrientToIntTable.putValue("0",new String("0"));
	curOrientToIntTable.putValue("0F",new String("1"));
	curOrientToIntTable.putValue("90",new String("2"));
	curOrientToIntTable.putValue("90F",new String("3"));
	curOrientToIntTable.putValue("180",new String("4"));
	curOrientToIntTable.putValue("180F",new String("5"));
	curOrientToIntTable.putValue("270",new String("6"));
	curOrientToIntTable.putValue("270F",new String("7"));
    
	// Has no entry for 0, 0F or 180F; 90F and 270F both map to 90.
	RotatePossibilities.putValue("90",new String("90"));
	RotatePossibilities.putValue("180",new String("180"));
	RotatePossibilities.putValue("270",new String("270"));
	RotatePossibilities.putValue("90F",new String("90"));
	RotatePossibilities.putValue("270F",new String("90"));
    
	// Reverse of Month: each three-letter name maps to its two-digit number.
	TableMonth.putValue("Jan",new String("01"));
	TableMonth.putValue("Feb",new String("02"));
	TableMonth.putValue("Mar",new String("03"));
	TableMonth.putValue("Apr",new String("04"));
	TableMonth.putValue("May",new String("05"));
	TableMonth.putValue("Jun",new String("06"));
	TableMonth.putValue("Jul",new String("07"));
	TableMonth.putValue("Aug",new String("08"));
	TableMonth.putValue("Sep",new String("09"));
	TableMonth.putValue("Oct",new String("10"));
	TableMonth.putValue("Nov",new String("11"));
	TableMonth.putValue("Dec",new String("12"));
    
	// groupOn and groupName are sized for group numbers 0 to 66; slots without a named group get
	// an empty string, and the named slots match the numbers passed to ApGroup below and to each
	// segment's groupNumber in initLayout.
	nbGroups=67;groupOn=new boolean[nbGroups];
	groupName=new String[nbGroups];
	    groupName[22]="partial";
	    groupName[65]="none";
	    groupName[66]="graph";
	    groupName[0]="all";
	    groupName[13]="Right_Marker";
	    groupName[34]="ScanDetails";
	    groupName[28]="Series_Data";
	    groupName[15]="Scan_Time";
	    groupName[8]="geometry";
	    groupName[55]="Scan_Parameters";
	    groupName[12]="Left_Marker";
	    groupName[1]="Hospital_Name";
	    groupName[50]="Windowing";
	    groupName[21]="Graphic_Results";
	    groupName[56]="Date_Of_Birth";
	    groupName[6]="Scan_Date";
	    groupName[10]="Top_Marker";
	    groupName[3]="Patient_Id";
	    groupName[11]="Bottom_Marker";
	    groupName[57]="Accession_Number";
	    groupName[2]="Patient_Name";
	    groupName[4]="ESI_Information";
	    groupName[5]="";
	    groupName[7]="";
	    groupName[9]="";
	    groupName[14]="";
	    groupName[16]="";
	    groupName[17]="";
	    groupName[18]="";
	    groupName[19]="";
	    groupName[20]="";
	    groupName[23]="";
	    groupName[24]="";
	    groupName[25]="";
	    groupName[26]="";
	    groupName[27]="";
	    groupName[29]="";
	    groupName[30]="";
	    groupName[31]="";
	    groupName[32]="";
	    groupName[33]="";
	    groupName[35]="";
	    groupName[36]="";
	    groupName[37]="";
	    groupName[38]="";
	    groupName[39]="";
	    groupName[40]="";
	    groupName[41]="";
	    groupName[42]="";
	    groupName[43]="";
	    groupName[44]="";
	    groupName[45]="";
	    groupName[46]="";
	    groupName[47]="";
	    groupName[48]="";
	    groupName[49]="";
	    groupName[51]="";
	    groupName[52]="";
	    groupName[53]="";
	    groupName[54]="";
	    groupName[58]="";
	    groupName[59]="";
	    groupName[60]="";
	    groupName[61]="";
	    groupName[62]="";
	    groupName[63]="";
	    groupName[64]="";
	    // Four top groups are created: partial (22), none (65), all (0) and graph (66). addChild
	    // takes only a name, and several children are named before their ApGroup exists, e.g.
	    // ESI_Information is added to partial before g4 is built; each ApGroup is passed to
	    // addGroup once.
	    ApGroup g=null;
	    ApGroup g22=new ApGroup(this,"partial",22);
	    addTopGroup(g22);
	    addGroup(g22);
	    g22.addChild("ESI_Information");
	    ApGroup g4=new ApGroup(this,"ESI_Information",4);
	    // The language index of setI18n matches the rows of descriptions, e.g. 2 receives the
	    // French text and 4 the German.
	    g4.setI18n(0,"ESI_Information");
	    g4.setI18n(2,"esi");
	    g4.setI18n(1,"esi");
	    g4.setI18n(4,"esi");
	    g4.setI18n(3,"esi");
	    g4.setI18n(5,"esi");
	    addGroup(g4);
	    g22.addChild("Graphic_Results");
	    ApGroup g21=new ApGroup(this,"Graphic_Results",21);
	    addGroup(g21);
	    g22.addChild("Bottom_Marker");
	    ApGroup g11=new ApGroup(this,"Bottom_Marker",11);
	    g11.setI18n(0,"bottom");
	    g11.setI18n(2,"bas");
	    g11.setI18n(1,"abajo");
	    g11.setI18n(4,"Unten");
	    g11.setI18n(3,"basso");
	    g11.setI18n(5,"baixo");
	    addGroup(g11);
	    g22.addChild("Windowing");
	    ApGroup g50=new ApGroup(this,"Windowing",50);
	    addGroup(g50);
	    g22.addChild("Top_Marker");
	    ApGroup g10=new ApGroup(this,"Top_Marker",10);
	    g10.setI18n(0,"top");
	    g10.setI18n(2,"haut");
	    g10.setI18n(1,"arriba.");
	    g10.setI18n(4,"Oben");
	    g10.setI18n(3,"alto");
	    g10.setI18n(5,"cima");
	    addGroup(g10);
	    g22.addChild("Right_Marker");
	    ApGroup g13=new ApGroup(this,"Right_Marker",13);
	    g13.setI18n(0,"right");
	    g13.setI18n(2,"droite");
	    g13.setI18n(1,"derecha");
	    g13.setI18n(4,"Rechts");
	    g13.setI18n(3,"destra");
	    g13.setI18n(5,"direita");
	    addGroup(g13);
	    g22.addChild("geometry");
	    ApGroup g8=new ApGroup(this,"geometry",8);
	    g8.setI18n(0,"geometry");
	    g8.setI18n(2,"g\u00c3\u00a9om\u00c3\u00a9trie");
	    g8.setI18n(1,"geometr\u00c3\u00ada");
	    g8.setI18n(4,"Geometrie");
	    g8.setI18n(3,"geometria");
	    g8.setI18n(5,"geometria");
	    addGroup(g8);
	    g22.addChild("Series_Data");
	    ApGroup g28=new ApGroup(this,"Series_Data",28);
	    addGroup(g28);
	    g22.addChild("Patient_Name");
	    ApGroup g2=new ApGroup(this,"Patient_Name",2);
	    g2.setI18n(0,"Patient_Name");
	    g2.setI18n(2,"Nom_du_patient");
	    g2.setI18n(1,"Nombre_del_paciente");
	    g2.setI18n(4,"Patientenname");
	    g2.setI18n(3,"nome_paziente");
	    g2.setI18n(5,("here"));
	    addGroup(g2);
	    g22.addChild("Scan_Date");
	    ApGroup g6=new ApGroup(this,"Scan_Date",6);
	    g6.setI18n(0,"date");
	    g6.setI18n(2,"date");
	    g6.setI18n(1,"fecha");
	    g6.setI18n(4,"Datum");
	    g6.setI18n(3,"data");
	    g6.setI18n(5,"data");
	    addGroup(g6);
	    g22.addChild("Left_Marker");
	    ApGroup g12=new ApGroup(this,"Left_Marker",12);
	    g12.setI18n(0,"left");
	    g12.setI18n(2,"gauche");
	    g12.setI18n(1,"izquierda");
	    g12.setI18n(4,"Links");
	    g12.setI18n(3,"sinistra");
	    g12.setI18n(5,"esquerda");
	    addGroup(g12);
	    // The none group lists only Graphic_Results and Windowing as children.
	    ApGroup g65=new ApGroup(this,"none",65);
	    addTopGroup(g65);
	    addGroup(g65);
	    g65.addChild("Graphic_Results");
	    g65.addChild("Windowing");
	    // The all group takes each of the 18 named non-top groups as a child; partial leaves out
	    // ScanDetails, Scan_Time, Scan_Parameters, Hospital_Name, Date_Of_Birth, Patient_Id and
	    // Accession_Number.
	    ApGroup g0=new ApGroup(this,"all",0);
	    addTopGroup(g0);
	    addGroup(g0);
	    g0.addChild("Right_Marker");
	    g0.addChild("ScanDetails");
	    ApGroup g34=new ApGroup(this,"ScanDetails",34);
	    addGroup(g34);
	    g0.addChild("Series_Data");
	    g0.addChild("Scan_Time");
	    ApGroup g15=new ApGroup(this,"Scan_Time",15);
	    g15.setI18n(0,"time");
	    g15.setI18n(2,"heure");
	    g15.setI18n(1,"hora");
	    g15.setI18n(4,"Zeit");
	    g15.setI18n(3,"ora");
	    g15.setI18n(5,"hora");
	    addGroup(g15);
	    g0.addChild("geometry");
	    g0.addChild("Scan_Parameters");
	    ApGroup g55=new ApGroup(this,"Scan_Parameters",55);
	    g55.setI18n(0,"scan");
	    g55.setI18n(2,"acquisition");
	    g55.setI18n(1,"exploraciC3n");
	    g55.setI18n(4,"Scan");
	    g55.setI18n(3,"scansione");
	    g55.setI18n(5,"corte");
	    addGroup(g55);
	    g0.addChild("Left_Marker");
	    g0.addChild("Hospital_Name");
	    ApGroup g1=new ApGroup(this,"Hospital_Name",1);
	    g1.setI18n(0,"hospital");
	    g1.setI18n(2,"hospital");
	    g1.setI18n(1,"hospital");
	    g1.setI18n(4,"Krankenhaus");
	    g1.setI18n(3,"ospedale");
	    g1.setI18n(5,"hospital");
	    addGroup(g1);
	    g0.addChild("Windowing");
	    g0.addChild("Graphic_Results");
	    g0.addChild("Date_Of_Birth");
	    ApGroup g56=new ApGroup(this,"Date_Of_Birth",56);
	    g56.setI18n(0,"Date_Of_Birth");
	    g56.setI18n(2,"date de naissance du patient");
	    g56.setI18n(1,"fecha de nac. del paciente");
	    g56.setI18n(4,"Geb.datum des Patienten");
	    g56.setI18n(3,"Data di nascita paziente");
	    g56.setI18n(5,"data de nascimento do paciente");
	    addGroup(g56);
	    g0.addChild("Scan_Date");
	    g0.addChild("Top_Marker");
	    g0.addChild("Patient_Id");
	    ApGroup g3=new ApGroup(this,"Patient_Id",3);
	    g3.setI18n(0,"Patient_Id");
	    g3.setI18n(2,"ID_de_paciente");
	    g3.setI18n(1,"ID_de_paciente");
	    g3.setI18n(4,"Patienten-ID");
	    g3.setI18n(3,"ID_paziente");
	    g3.setI18n(5,"nome_do_paciente");
	    addGroup(g3);
	    g0.addChild("Bottom_Marker");
	    g0.addChild("Accession_Number");
	    ApGroup g57=new ApGroup(this,"Accession_Number",57);
	    addGroup(g57);
	    g0.addChild("Patient_Name");
	    g0.addChild("ESI_Information");
	    // The graph group lists only Patient_Name and Series_Data.
	    ApGroup g66=new ApGroup(this,"graph",66);
	    addTopGroup(g66);
	    addGroup(g66);
	    g66.addChild("Patient_Name");
	    g66.addChild("Series_Data");
	    
	    // Each assigner is stored under a key equal to the name of the field it writes. Being
	    // non-static inner classes, the instances hold a reference to this style, so each one
	    // writes this object's fields and flags.
	    varangle i_varangle=new varangle();
                assigners.put("angle",i_varangle);
		varrasNorth i_varrasNorth=new varrasNorth();
                assigners.put("rasNorth",i_varrasNorth);
		varcompression i_varcompression=new varcompression();
                assigners.put("compression",i_varcompression);
		varrasSouth i_varrasSouth=new varrasSouth();
                assigners.put("rasSouth",i_varrasSouth);
		varClipPatientName i_varClipPatientName=new varClipPatientName();
                assigners.put("ClipPatientName",i_varClipPatientName);
		varwindowWidth i_varwindowWidth=new varwindowWidth();
                assigners.put("windowWidth",i_varwindowWidth);
		varblendRatio2 i_varblendRatio2=new varblendRatio2();
                assigners.put("blendRatio2",i_varblendRatio2);
		varblendRatio1 i_varblendRatio1=new varblendRatio1();
                assigners.put("blendRatio1",i_varblendRatio1);
		varwindowWidth3 i_varwindowWidth3=new varwindowWidth3();
                assigners.put("windowWidth3",i_varwindowWidth3);
		varwindowWidth2 i_varwindowWidth2=new varwindowWidth2();
                assigners.put("windowWidth2",i_varwindowWidth2);
		vardfov i_vardfov=new vardfov();
                assigners.put("dfov",i_vardfov);
		varcombImage i_varcombImage=new varcombImage();
                assigners.put("combImage",i_varcombImage);
		varnotForDiagnosis i_varnotForDiagnosis=new varnotForDiagnosis();
                assigners.put("notForDiagnosis",i_varnotForDiagnosis);
		varvoiBlendRatio i_varvoiBlendRatio=new varvoiBlendRatio();
                assigners.put("voiBlendRatio",i_varvoiBlendRatio);
		varimagecenter i_varimagecenter=new varimagecenter();
                assigners.put("imagecenter",i_varimagecenter);
		varimageNumber i_varimageNumber=new varimageNumber();
                assigners.put("imageNumber",i_varimageNumber);
		varwindowLevel i_varwindowLevel=new varwindowLevel();
                assigners.put("windowLevel",i_varwindowLevel);
		varroiResult3 i_varroiResult3=new varroiResult3();
                assigners.put("roiResult3",i_varroiResult3);
		varroiResult2 i_varroiResult2=new varroiResult2();
                assigners.put("roiResult2",i_varroiResult2);
		varroiResult1 i_varroiResult1=new varroiResult1();
                assigners.put("roiResult1",i_varroiResult1);
		varspacing i_varspacing=new varspacing();
                assigners.put("spacing",i_varspacing);
		varblendLayer1 i_varblendLayer1=new varblendLayer1();
                assigners.put("blendLayer1",i_varblendLayer1);
		varlayers i_varlayers=new varlayers();
                assigners.put("layers",i_varlayers);
		varse_typVar i_varse_typVar=new varse_typVar();
                assigners.put("se_typVar",i_varse_typVar);
		varviewtype i_varviewtype=new varviewtype();
                assigners.put("viewtype",i_varviewtype);
		varrasWest i_varrasWest=new varrasWest();
                assigners.put("rasWest",i_varrasWest);
		varblendType2 i_varblendType2=new varblendType2();
                assigners.put("blendType2",i_varblendType2);
		varblendType1 i_varblendType1=new varblendType1();
                assigners.put("blendType1",i_varblendType1);
		varthickness i_varthickness=new varthickness();
                assigners.put("thickness",i_varthickness);
		varvolume i_varvolume=new varvolume();
                assigners.put("volume",i_varvolume);
		vartimedateFormat i_vartimedateFormat=new vartimedateFormat();
                assigners.put("timedateFormat",i_vartimedateFormat);
		varselectedVOI i_varselectedVOI=new varselectedVOI();
                assigners.put("selectedVOI",i_varselectedVOI);
		varwindowLevel3 i_varwindowLevel3=new varwindowLevel3();
                assigners.put("windowLevel3",i_varwindowLevel3);
		varwindowLevel2 i_varwindowLevel2=new varwindowLevel2();
                assigners.put("windowLevel2",i_varwindowLevel2);
		varrasEast i_varrasEast=new varrasEast();
                assigners.put("rasEast",i_varrasEast);
		varrenderStyle i_varrenderStyle=new varrenderStyle();
                assigners.put("renderStyle",i_varrenderStyle);
		varseriesID2 i_varseriesID2=new varseriesID2();
                assigners.put("seriesID2",i_varseriesID2);
	    // DICOM tags as decimal "group,element" pairs
	    dicomElements=new String[64];
	    // Entries 62 and 63 hold the same pair, the tag that build reads twice, into scan_options
	    // and scan_options__0.
	    dicomElements[0]="69,4144";
	    dicomElements[1]="69,4129";
	    dicomElements[2]="24,4160";
	    dicomElements[3]="16,16";
	    dicomElements[4]="25,4131";
	    dicomElements[5]="83,4211";
	    dicomElements[6]="69,4145";
	    dicomElements[7]="25,4202";
	    dicomElements[8]="69,16";
	    dicomElements[9]="16,48";
	    dicomElements[10]="83,4193";
	    dicomElements[11]="8,128";
	    dicomElements[12]="67,4135";
	    dicomElements[13]="24,80";
	    dicomElements[14]="8,4240";
	    dicomElements[15]="69,59";
	    dicomElements[16]="21,28";
	    dicomElements[17]="39,4128";
	    dicomElements[18]="32,55";
	    dicomElements[19]="32,37160";
	    dicomElements[20]="40,48";
	    dicomElements[21]="24,4384";
	    dicomElements[22]="83,4213";
	    dicomElements[23]="8,4158";
	    dicomElements[24]="83,4128";
	    dicomElements[25]="8,8";
	    dicomElements[26]="83,4160";
	    dicomElements[27]="8,80";
	    dicomElements[28]="32,19";
	    dicomElements[29]="40,17";
	    dicomElements[30]="73,4107";
	    dicomElements[31]="67,4196";
	    dicomElements[32]="83,4233";
	    dicomElements[33]="83,4236";
	    dicomElements[34]="24,4624";
	    dicomElements[35]="9,4122";
	    dicomElements[36]="83,4253";
	    dicomElements[37]="16,64";
	    dicomElements[38]="16,32";
	    dicomElements[39]="69,4115";
	    dicomElements[40]="69,4147";
	    dicomElements[41]="16,4112";
	    dicomElements[42]="8,8465";
	    dicomElements[43]="25,4162";
	    dicomElements[44]="32,50";
	    dicomElements[45]="39,4124";
	    dicomElements[46]="25,4135";
	    dicomElements[47]="39,4127";
	    dicomElements[48]="24,34";
	    dicomElements[49]="24,96";
	    dicomElements[50]="8,50";
	    dicomElements[51]="24,4433";
	    dicomElements[52]="67,4126";
	    dicomElements[53]="8,34";
	    dicomElements[54]="25,4167";
	    dicomElements[55]="32,17";
	    dicomElements[56]="69,4130";
	    dicomElements[57]="40,16";
	    dicomElements[58]="67,4206";
	    dicomElements[59]="32,16";
	    dicomElements[60]="69,4146";
	    dicomElements[61]="83,4232";
	    dicomElements[62]="67,4139";
	    dicomElements[63]="67,4139";
	    
	    initLayout();
    }



    // Builds each annotation segment of the CT 3D layout and registers it.
    void initLayout() {
        // Every segment is white, Medium and Normal; only ArasE and ArasW use the V orientation,
        // and all others use H.
        ApSeg s = null;
        
        s = new ApSeg();
        // Segments with the same first two ApLocation values share a place and are told apart by
        // the third, e.g. ASex, AAge and AShortPatID all sit at (3, 1). build writes a segment
        // with setSegStringAt taking the second value first, then the first, then the third, so
        // location (3, 1, 0) is filled by setSegStringAt(1, 3, 0).
        s.location = new ApLocation(0, 0, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        // annotationKey runs 0 to 56 in layout order and is also the column of descriptions that
        // holds this segment's tooltip text.
        s.annotationKey = 0;
        // The priorities used are 5, 7, 9 and 10; only AWindowWidth and AWindowLevel get 10.
        s.priority = 9;
        s.name = "ArasE";
        // Group 13 is Right_Marker in the constructor's table; ArasW below uses 12, Left_Marker,
        // and ArasN and ArasS use 10 and 11, the top and bottom markers.
        s.groupNumber = 13;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 1;
        s.priority = 7;
        s.name = "AHospName";
        s.groupNumber = 1;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(1, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 2;
        s.priority = 7;
        s.name = "AAccNum";
        s.groupNumber = 57;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 3;
        s.priority = 9;
        s.name = "APatientName";
        s.groupNumber = 2;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 4;
        s.priority = 7;
        s.name = "ASex";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        // ASex, AAge and AShortPatID fill slots 0 to 2 of one place and all belong to group 3,
        // Patient_Id; build adds trailing spaces to the first two so the three texts stay apart.
        s.location = new ApLocation(3, 1, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 5;
        s.priority = 7;
        s.name = "AAge";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 6;
        s.priority = 7;
        s.name = "AShortPatID";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(4, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 7;
        s.priority = 7;
        s.name = "ABirthDate";
        s.groupNumber = 56;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(5, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 8;
        s.priority = 7;
        s.name = "AAcqDate";
        s.groupNumber = 6;
        setSeg(s);

        // ASegmentAnno, cardiacRecon and ACompression are placed in group 6 together with the
        // acquisition date.
        s = new ApSeg();
        s.location = new ApLocation(6, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 9;
        s.priority = 7;
        s.name = "ASegmentAnno";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 1, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 10;
        s.priority = 7;
        s.name = "cardiacRecon";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 1, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 11;
        s.priority = 7;
        s.name = "ACompression";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 2, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 12;
        s.priority = 9;
        s.name = "ArasN";
        s.groupNumber = 10;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 13;
        s.priority = 9;
        s.name = "AViewType";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 14;
        s.priority = 9;
        s.name = "AVolume";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 15;
        s.priority = 9;
        s.name = "ASeries2ID";
        s.groupNumber = 28;
        setSeg(s);

        // AEx, ASe, Contrast, AImageCenter and AIm all belong to group 4, ESI_Information.
        s = new ApSeg();
        s.location = new ApLocation(1, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 16;
        s.priority = 9;
        s.name = "AEx";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 17;
        s.priority = 9;
        s.name = "ASe";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 3, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 18;
        s.priority = 9;
        s.name = "Contrast";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 19;
        s.priority = 9;
        s.name = "AImageCenter";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(4, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 20;
        s.priority = 7;
        s.name = "AIm";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(5, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 21;
        s.priority = 9;
        s.name = "ADfov";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 22;
        s.priority = 7;
        s.name = "AReconAlg";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 3, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 23;
        s.priority = 7;
        s.name = "APhase";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 3, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 24;
        s.priority = 7;
        s.name = "AHeartRate";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 4, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        s.annotationKey = 25;
        s.priority = 9;
        s.name = "ArasW";
        s.groupNumber = 12;
        setSeg(s);

        s = new ApSeg();
        // The first coordinates -12 to -1 at second coordinate 5 stack the scan details; AAngle at
        // -12 is in group 50, Windowing, while the rest belong to geometry, Scan_Parameters,
        // ScanDetails or Scan_Time.
        s.location = new ApLocation(-12, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 26;
        s.priority = 7;
        s.name = "AAngle";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 27;
        s.priority = 9;
        s.name = "AThickness";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 28;
        s.priority = 9;
        s.name = "ASpacing";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 29;
        s.priority = 9;
        s.name = "ARenderStyle";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-7, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 30;
        s.priority = 7;
        s.name = "ASmartMamp";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-6, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 31;
        s.priority = 5;
        s.name = "AKvolt";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-5, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 32;
        s.priority = 5;
        s.name = "ACurrent";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 33;
        s.priority = 7;
        s.name = "AScanRotationSpeed";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 34;
        s.priority = 7;
        s.name = "AScanRotationType";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 35;
        s.priority = 5;
        s.name = "TableSpeed";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 36;
        s.priority = 7;
        s.name = "ANativeThick";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 37;
        s.priority = 7;
        s.name = "APitch";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 38;
        s.priority = 7;
        s.name = "AGanTilt";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 39;
        s.priority = 7;
        s.name = "AHighRes";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 40;
        s.priority = 7;
        s.name = "AGSIPreset";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 41;
        s.priority = 7;
        s.name = "AStudyTime";
        s.groupNumber = 15;
        setSeg(s);

        // AWindowWidth and AWindowLevel share the place (0, 5) and carry the highest priority, 10.
        s = new ApSeg();
        s.location = new ApLocation(0, 5, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 42;
        s.priority = 10;
        s.name = "AWindowWidth";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 5, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 43;
        s.priority = 10;
        s.name = "AWindowLevel";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 6, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 44;
        s.priority = 9;
        s.name = "ArasS";
        s.groupNumber = 11;
        setSeg(s);

        s = new ApSeg();
        // Second coordinate 7 holds the ROI, blend and VOI results, all in group 21,
        // Graphic_Results, plus the layer-2 window pair at (0, 7) in Windowing.
        s.location = new ApLocation(-6, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 45;
        s.priority = 9;
        s.name = "ARoiResult1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-5, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 46;
        s.priority = 9;
        s.name = "ARoiResult2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 47;
        s.priority = 9;
        s.name = "ARoiResult3";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 48;
        s.priority = 5;
        s.name = "ABlendRatio2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 7, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 49;
        s.priority = 5;
        s.name = "ABlendType2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 50;
        s.priority = 7;
        s.name = "AVOIBlendRatio";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 7, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 51;
        s.priority = 7;
        s.name = "ASelectedVOI";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 52;
        s.priority = 7;
        s.name = "ABlendRatio1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 53;
        s.priority = 7;
        s.name = "ABlendLayer1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 2);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 54;
        s.priority = 7;
        s.name = "ABlendType1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 7, 0);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 55;
        s.priority = 7;
        s.name = "AWindowWidthL2";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 7, 1);
        s.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        s.annotationKey = 56;
        s.priority = 7;
        s.name = "AWindowLevelL2";
        s.groupNumber = 50;
        setSeg(s);
    }

/**
 *  CT3D Global Annotation class: contains internal variables for description
 *  and display current state.
 */

	// Paired per-variable state flags (iV_ and iC_), all cleared by reset()

	@Override
	public void reset(){
		// Clearing both flags of a pair makes the next build recompute that value. The fields
		// themselves keep their contents, so assigned numbers such as windowWidth survive, but iV_
		// flags of assigned values are cleared too, so the blend and VOI ratios print empty until
		// they are assigned again.
		iC_plusFlag = false; iV_plusFlag = false;
		iC_AEx = false; iV_AEx = false;
		iC_AScanRotationSpeed = false; iV_AScanRotationSpeed = false;
		iC_age = false; iV_age = false;
		iC_Contrast = false; iV_Contrast = false;
		iC_ASpacing = false; iV_ASpacing = false;
		iC_AStudyTime = false; iV_AStudyTime = false;
		iC_angle = false; iV_angle = false;
		iC_reconAnnot = false; iV_reconAnnot = false;
		iC_ABlendLayer1 = false; iV_ABlendLayer1 = false;
		iC_cardiac_recon = false; iV_cardiac_recon = false;
		iC_iboneflag = false; iV_iboneflag = false;
		iC_passNumber = false; iV_passNumber = false;
		iC_contrast_route = false; iV_contrast_route = false;
		iC_rasNorth = false; iV_rasNorth = false;
		iC_rottyp = false; iV_rottyp = false;
		iC_ACurrent = false; iV_ACurrent = false;
		iC_MonthOfBirth = false; iV_MonthOfBirth = false;
		iC_compression = false; iV_compression = false;
		iC_AVolume = false; iV_AVolume = false;
		iC_agen = false; iV_agen = false;
		iC_SmartMA = false; iV_SmartMA = false;
		iC_rasSouth = false; iV_rasSouth = false;
		iC_npProsImageFilter = false; iV_npProsImageFilter = false;
		iC_patname = false; iV_patname = false;
		iC_AShortPatID = false; iV_AShortPatID = false;
		iC_urhc_s = false; iV_urhc_s = false;
		iC_urhc_r = false; iV_urhc_r = false;
		iC_tablespeed = false; iV_tablespeed = false;
		iC_Multi_Energy_Image_Type = false; iV_Multi_Energy_Image_Type = false;
		iC_tmp_gantilt = false; iV_tmp_gantilt = false;
		iC_scanopmode = false; iV_scanopmode = false;
		iC_avg_heartRate = false; iV_avg_heartRate = false;
		iC_AMulti_Energy_KV_Annot_Name = false; iV_AMulti_Energy_KV_Annot_Name = false;
		iC_AFamilyName = false; iV_AFamilyName = false;
		iC_ADfov = false; iV_ADfov = false;
		iC_AWindowLevelL3 = false; iV_AWindowLevelL3 = false;
		iC_recondataset = false; iV_recondataset = false;
		iC_notNpFluoroImage = false; iV_notNpFluoroImage = false;
		iC_AWindowLevelL2 = false; iV_AWindowLevelL2 = false;
		iC_g45_manufid = false; iV_g45_manufid = false;
		iC_birthDate = false; iV_birthDate = false;
		iC_urhc_a = false; iV_urhc_a = false;
		iC_highResolutionFlag = false; iV_highResolutionFlag = false;
		iC_cardiacSectors = false; iV_cardiacSectors = false;
		iC_ct_type_3v = false; iV_ct_type_3v = false;
		iC_ABirthDate = false; iV_ABirthDate = false;
		iC_hospname = false; iV_hospname = false;
		iC_GEMScombined = false; iV_GEMScombined = false;
		iC_scan_pitch_ratio = false; iV_scan_pitch_ratio = false;
		iC_brhc_s = false; iV_brhc_s = false;
		iC_brhc_r = false; iV_brhc_r = false;
		iC_ReconMode = false; iV_ReconMode = false;
		iC_Gantry_tilt = false; iV_Gantry_tilt = false;
		iC_slthick = false; iV_slthick = false;
		iC_ModelName = false; iV_ModelName = false;
		iC_ImageWidth = false; iV_ImageWidth = false;
		iC_ASeries2ID = false; iV_ASeries2ID = false;
		iC_cardiac_filter = false; iV_cardiac_filter = false;
		iC_AGSIPreset = false; iV_AGSIPreset = false;
		iC_page = false; iV_page = false;
		iC_brhc_a = false; iV_brhc_a = false;
		iC_AHighRes = false; iV_AHighRes = false;
		iC_AWindowWidthL3 = false; iV_AWindowWidthL3 = false;
		iC_respiratory_phase = false; iV_respiratory_phase = false;
		iC_AWindowWidthL2 = false; iV_AWindowWidthL2 = false;
		iC_ANativeThick = false; iV_ANativeThick = false;
		iC_smart_scan_flag = false; iV_smart_scan_flag = false;
		iC_URBRHC = false; iV_URBRHC = false;
		iC_ASelectedVOI = false; iV_ASelectedVOI = false;
		iC_passnumber = false; iV_passnumber = false;
		iC_pixelSpacing = false; iV_pixelSpacing = false;
		iC_gantilt = false; iV_gantilt = false;
		iC_ClipPatientName = false; iV_ClipPatientName = false;
		iC_GEMSA_CT_Dual = false; iV_GEMSA_CT_Dual = false;
		iC_Patsex = false; iV_Patsex = false;
		iC_ASex = false; iV_ASex = false;
		iC_ARenderStyle = false; iV_ARenderStyle = false;
		iC_Monochromatic_Energy = false; iV_Monochromatic_Energy = false;
		iC_slthickFloat = false; iV_slthickFloat = false;
		iC_se_desc = false; iV_se_desc = false;
		iC_npProsImgFilter = false; iV_npProsImgFilter = false;
		iC_helicalshuttleflag = false; iV_helicalshuttleflag = false;
		iC_windowWidth = false; iV_windowWidth = false;
		iC_AAge = false; iV_AAge = false;
		iC_AAccNum = false; iV_AAccNum = false;
		iC_dicomImageType = false; iV_dicomImageType = false;
		iC_ACompression = false; iV_ACompression = false;
		iC_IterativeReconAnnotation = false; iV_IterativeReconAnnotation = false;
		iC_blendRatio2 = false; iV_blendRatio2 = false;
		iC_blendRatio1 = false; iV_blendRatio1 = false;
		iC_CombinedImage = false; iV_CombinedImage = false;
		iC_patientName = false; iV_patientName = false;
		iC_page_n = false; iV_page_n = false;
		iC_windowWidth3 = false; iV_windowWidth3 = false;
		iC_windowWidth2 = false; iV_windowWidth2 = false;
		iC_dfov = false; iV_dfov = false;
		iC_AccessionNumber = false; iV_AccessionNumber = false;
		iC_im_no = false; iV_im_no = false;
		iC_AViewType = false; iV_AViewType = false;
		iC_ArasW = false; iV_ArasW = false;
		iC_ASuffixName = false; iV_ASuffixName = false;
		iC_imageWidth = false; iV_imageWidth = false;
		iC_AMiddleName = false; iV_AMiddleName = false;
		iC_combImage = false; iV_combImage = false;
		iC_ArasS = false; iV_ArasS = false;
		iC_AHeartRate = false; iV_AHeartRate = false;
		iC_ImageHeight = false; iV_ImageHeight = false;
		iC_ArasN = false; iV_ArasN = false;
		iC_AAcqDate = false; iV_AAcqDate = false;
		iC_ARoiResult3 = false; iV_ARoiResult3 = false;
		iC_ARoiResult2 = false; iV_ARoiResult2 = false;
		iC_ALongPatientName = false; iV_ALongPatientName = false;
		iC_ARoiResult1 = false; iV_ARoiResult1 = false;
		iC_GEMSA_CT_Single = false; iV_GEMSA_CT_Single = false;
		iC_ArasE = false; iV_ArasE = false;
		iC_recon_sectors = false; iV_recon_sectors = false;
		iC_np_prosImgFilter = false; iV_np_prosImgFilter = false;
		iC_imageNum = false; iV_imageNum = false;
		iC_notForDiagnosis = false; iV_notForDiagnosis = false;
		iC_deltastart = false; iV_deltastart = false;
		iC_voiBlendRatio = false; iV_voiBlendRatio = false;
		iC_CompressMode = false; iV_CompressMode = false;
		iC_Multi_Energy_KV_Unit_Label = false; iV_Multi_Energy_KV_Unit_Label = false;
		iC_p_bmon = false; iV_p_bmon = false;
		iC_AReconAlg = false; iV_AReconAlg = false;
		iC_GSI_ScanModePreset = false; iV_GSI_ScanModePreset = false;
		iC_convolutionKernel = false; iV_convolutionKernel = false;
		iC_imagecenter = false; iV_imagecenter = false;
		iC_ANotForDiagnosis = false; iV_ANotForDiagnosis = false;
		iC_eFlag = false; iV_eFlag = false;
		iC_AVOIBlendRatio = false; iV_AVOIBlendRatio = false;
		iC_se_typ = false; iV_se_typ = false;
		iC_currentFloat = false; iV_currentFloat = false;
		iC_MARs_Annot = false; iV_MARs_Annot = false;
		iC_patsex = false; iV_patsex = false;
		iC_patid = false; iV_patid = false;
		iC_reconmode = false; iV_reconmode = false;
		iC_AGanTilt = false; iV_AGanTilt = false;
		iC_rpeak_delay = false; iV_rpeak_delay = false;
		iC_reconstructionMode = false; iV_reconstructionMode = false;
		iC_GEMSA_CT_Model = false; iV_GEMSA_CT_Model = false;
		iC_ABlendType2 = false; iV_ABlendType2 = false;
		iC_ABlendType1 = false; iV_ABlendType1 = false;
		iC_AScanRotationType = false; iV_AScanRotationType = false;
		iC_APitch = false; iV_APitch = false;
		iC_imageNumber = false; iV_imageNumber = false;
		iC_windowLevel = false; iV_windowLevel = false;
		iC_patage = false; iV_patage = false;
		iC_AKvolt = false; iV_AKvolt = false;
		iC_rotationtime = false; iV_rotationtime = false;
		iC_roiResult3 = false; iV_roiResult3 = false;
		iC_AImageCenter = false; iV_AImageCenter = false;
		iC_roiResult2 = false; iV_roiResult2 = false;
		iC_roiResult1 = false; iV_roiResult1 = false;
		iC_AWindowWidth = false; iV_AWindowWidth = false;
		iC_spacing = false; iV_spacing = false;
		iC_npANRFilter = false; iV_npANRFilter = false;
		iC_deriveDescr = false; iV_deriveDescr = false;
		iC_AIm = false; iV_AIm = false;
		iC_ABlendRatio2 = false; iV_ABlendRatio2 = false;
		iC_segnum = false; iV_segnum = false;
		iC_ABlendRatio1 = false; iV_ABlendRatio1 = false;
		iC_ULHC = false; iV_ULHC = false;
		iC_cardiacRecon = false; iV_cardiacRecon = false;
		iC_AMulti_Energy_KV_Unit_Label = false; iV_AMulti_Energy_KV_Unit_Label = false;
		iC_smart_mamp = false; iV_smart_mamp = false;
		iC_gantry_period_sec_rev = false; iV_gantry_period_sec_rev = false;
		iC_smart_noise_index = false; iV_smart_noise_index = false;
		iC_blendLayer1 = false; iV_blendLayer1 = false;
		iC_layers = false; iV_layers = false;
		iC_notCombinedImage = false; iV_notCombinedImage = false;
		iC_se_typVar = false; iV_se_typVar = false;
		iC_ScanOpMode = false; iV_ScanOpMode = false;
		iC_cardiacFilter = false; iV_cardiacFilter = false;
		iC_AHospName = false; iV_AHospName = false;
		iC_notCombImage = false; iV_notCombImage = false;
		iC_ASegmentAnno = false; iV_ASegmentAnno = false;
		iC_viewtype = false; iV_viewtype = false;
		iC_rasWest = false; iV_rasWest = false;
		iC_APatientName = false; iV_APatientName = false;
		iC_mars_annot = false; iV_mars_annot = false;
		iC_APhase = false; iV_APhase = false;
		iC_blendType2 = false; iV_blendType2 = false;
		iC_blendType1 = false; iV_blendType1 = false;
		iC_kvolt = false; iV_kvolt = false;
		iC_acq_time = false; iV_acq_time = false;
		iC_current = false; iV_current = false;
		iC_ulhc_s = false; iV_ulhc_s = false;
		iC_pixelSizeY = false; iV_pixelSizeY = false;
		iC_ulhc_r = false; iV_ulhc_r = false;
		iC_manufID = false; iV_manufID = false;
		iC_pixelSizeX = false; iV_pixelSizeX = false;
		iC_delta_start_time = false; iV_delta_start_time = false;
		iC_thickness = false; iV_thickness = false;
		iC_AAngle = false; iV_AAngle = false;
		iC_volume = false; iV_volume = false;
		iC_timedateFormat = false; iV_timedateFormat = false;
		iC_APrefixName = false; iV_APrefixName = false;
		iC_kvoltFloat = false; iV_kvoltFloat = false;
		iC_acq_date = false; iV_acq_date = false;
		iC_AThickness = false; iV_AThickness = false;
		iC_viewcompression = false; iV_viewcompression = false;
		iC_ulhc_a = false; iV_ulhc_a = false;
		iC_npAutomAMode = false; iV_npAutomAMode = false;
		iC_se_no = false; iV_se_no = false;
		iC_notLocalizerType = false; iV_notLocalizerType = false;
		iC_perisflag = false; iV_perisflag = false;
		iC_avgHeartRate = false; iV_avgHeartRate = false;
		iC_ASe = false; iV_ASe = false;
		iC_ASmartMamp = false; iV_ASmartMamp = false;
		iC_selectedVOI = false; iV_selectedVOI = false;
		iC_RequisitionNum = false; iV_RequisitionNum = false;
		iC_NpFluoroImage = false; iV_NpFluoroImage = false;
		iC_windowLevel3 = false; iV_windowLevel3 = false;
		iC_AMonochromatic_Energy = false; iV_AMonochromatic_Energy = false;
		iC_Gantry_tilt_ras = false; iV_Gantry_tilt_ras = false;
		iC_windowLevel2 = false; iV_windowLevel2 = false;
		iC_rasEast = false; iV_rasEast = false;
		iC_AWindowLevel = false; iV_AWindowLevel = false;
		iC_renderStyle = false; iV_renderStyle = false;
		iC_imageHeight = false; iV_imageHeight = false;
		iC_np_automAMode = false; iV_np_automAMode = false;
		iC_scanOpMode = false; iV_scanOpMode = false;
		iC_ex_no = false; iV_ex_no = false;
		iC_temp_resolution = false; iV_temp_resolution = false;
		iC_p_bdate = false; iV_p_bdate = false;
		iC_AGivenName = false; iV_AGivenName = false;
		iC_noiseIndex = false; iV_noiseIndex = false;
		iC_tempResolution = false; iV_tempResolution = false;
		iC_p_byear = false; iV_p_byear = false;
		iC_Multi_Energy_KV_Annot_Name = false; iV_Multi_Energy_KV_Annot_Name = false;
		iC_scan_options__0 = false; iV_scan_options__0 = false;
		iC_scan_options = false; iV_scan_options = false;
		iC_seriesID2 = false; iV_seriesID2 = false;
		iC_TableSpeed = false; iV_TableSpeed = false;
	
	}

	/**
	 * All four overloads only forward the name and value unchanged to ApStyle.
	 */
	@Override
	public void setRTVar(String name, String value) { 
		super.setRTVar(name, value); 
	}
	
	@Override
	public void setRTVar(String name, int value) { 
		super.setRTVar(name, value); 
	}
	
	@Override
	public void setRTVar(String name, boolean value) { 
		super.setRTVar(name, value); 
	}
	
	@Override
	public void setRTVar(String name, double value) { 
		super.setRTVar(name, value); 
	}
	
	/**
	 * Returns 57, fixed in the static block.
	 */
	@Override
	public int getNumberOfLocations() { return nbLocations; }
	
	/**
	 * Checks both indexes, so a language outside the rows of descriptions or a key outside 0 to 56
	 * gives null, e.g. key 57; an in-range cell that was never filled, such as the French text for
	 * key 14, is also null.
	 */
	@Override
	public String getTooltip(int language, int key) {
		if(language >= 0 && language < descriptions.length && key >= 0 && key < descriptions[language].length)
			return descriptions[language][key]; 
		else 
			return null;
	}

// Annotation style for CT 3D views: build reads the DICOM values and fills the annotation segments.

	@Override
	public void build(ApStyle overrider)
	{
    // DICOM values are reread on every call, but a derived value changes only while its iC_ flag
    // is false. Each block that clears another block's flag comes before that block, so one pass
    // settles every dependent value. Segments that only echo a runtime variable, like ArasE here,
    // copy it whenever their flag is clear.
    if (!(iC_ArasE))
    {
    	ArasE = rasEast;
    	iC_ArasE = true;
    	setSegStringAt(0, 0, 0, ArasE);
    }
    // The raw hospital name is refreshed on every call, but AHospName follows it only when its
    // flag is clear; after the first build a new name shows only once reset has run.
    ApDicomElement DEhospname = valueAccessor.getValue(8, 128, 0, ApDicomAccessor.ApdString);
    hospname = DEhospname.apdString;
    iV_hospname = DEhospname.isValued;
    if (!(iC_AHospName))
    {
      AHospName = clean(hospname);
      iC_AHospName = true;
      setSegStringAt(1, 0, 0, AHospName);
    }
    ApDicomElement DEAccessionNumber = valueAccessor.getValue(8, 80, 0, ApDicomAccessor.ApdString);
    AccessionNumber = DEAccessionNumber.apdString;
    iV_AccessionNumber = DEAccessionNumber.isValued;
    // RequisitionNum is the cleaned accession number; refreshing it forces AAccNum below to be
    // rebuilt. E.g. 12345 gives Acc Num:12345, and a blank number gives an empty segment.
    if (!(iC_RequisitionNum))
    {
      RequisitionNum = clean(AccessionNumber);
      iC_RequisitionNum = true;
      iC_AAccNum = false;
    }
    if (!(iC_AAccNum))
    {
      AAccNum = !isBlank(RequisitionNum) ? "Acc Num:" + RequisitionNum : "";
      iC_AAccNum = true;
      setSegStringAt(1, 1, 0, AAccNum);
    }

    ApDicomElement DEpatname = valueAccessor.getValue(16, 16, 0, ApDicomAccessor.ApdString);
    patname = DEpatname.apdString;
    iV_patname = DEpatname.isValued;
    // patientName keeps the raw text unless cleaning leaves it empty, in which case it takes the
    // cleaned, empty text. Refreshing it invalidates the five name parts and the long name built
    // from them.
    if (!(iC_patientName))
    {
      patientName = !clean(patname).equals("") ? patname : clean(patname);
      iC_patientName = true;
      iC_AGivenName = false;
      iC_APrefixName = false;
      iC_ASuffixName = false;
      iC_AFamilyName = false;
      iC_ALongPatientName = false;
      iC_AMiddleName = false;
    }
    if (!(iC_AFamilyName))
    {
      // The parts come from fields 0 to 4 of the ^-separated name, going to family, given, middle,
      // prefix and suffix in that index order; each part clears iC_ALongPatientName so the long
      // name is rebuilt.
      AFamilyName = split(patientName, "^", 0);
      iC_AFamilyName = true;
      iC_ALongPatientName = false;
    }
    if (!(iC_ASuffixName))
    {
      ASuffixName = split(patientName, "^", 4);
      iC_ASuffixName = true;
      iC_ALongPatientName = false;
    }
    if (!(iC_APrefixName))
    {
      APrefixName = split(patientName, "^", 3);
      iC_APrefixName = true;
      iC_ALongPatientName = false;
    }

    // ex_no is read here, before the long name, because a blank patient name is replaced by
    // no_name_ followed by the exam number when that tag is valued.
    ApDicomElement DEex_no = valueAccessor.getValue(32, 16, 0, ApDicomAccessor.ApdString);
    ex_no = DEex_no.apdString;
    iV_ex_no = DEex_no.isValued;
    if (!(iC_AGivenName))
    {
      AGivenName = split(patientName, "^", 1);
      iC_AGivenName = true;
      iC_ALongPatientName = false;
    }
    if (!(iC_AMiddleName))
    {
      AMiddleName = split(patientName, "^", 2);
      iC_AMiddleName = true;
      iC_ALongPatientName = false;
    }
    if (!(iC_ALongPatientName))
    {
      // The family name comes first, followed by a comma only when some other part exists, then
      // given, middle, prefix and suffix, each after a space. E.g. parts DOE, JOHN, Q, DR, JR give
      // DOE, JOHN Q DR JR; DOE alone gives DOE; a blank name with exam number 42 gives no_name_42.
      ALongPatientName = (isBlank(patientName)) ? "no_name_" +
              ((iV_ex_no) ? ex_no : "") : ((!isBlank(AFamilyName)) ? AFamilyName + ((isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName)) ? "" : ",") : "") + ((!isBlank(AGivenName)) ? " " + AGivenName : "") + ((!isBlank(AMiddleName)) ? " " + AMiddleName : "") + ((!isBlank(APrefixName)) ? " " + APrefixName : "") + ((!isBlank(ASuffixName)) ? " " + ASuffixName : "");
      iC_ALongPatientName = true;
      iC_APatientName = false;
    }
    if (!(iC_APatientName))
    {
        // Clips only when the long name exceeds ClipPatientName + 1 characters, then keeps the
        // first ClipPatientName characters and adds *. With the default 24, a 25-character name is
        // shown whole and a 26-character one becomes 24 characters plus *.
        APatientName = ((strlen(ALongPatientName) > (ClipPatientName + 1))) ? (midstr(ALongPatientName, 0, ClipPatientName) + "*") : ALongPatientName;
        iC_APatientName = true;
        setSegStringAt(1, 2, 0, APatientName);
      }
    ApDicomElement DEpatage = valueAccessor.getValue(16, 4112, 0, ApDicomAccessor.ApdString);
    patage = DEpatage.apdString;
    iV_patage = DEpatage.isValued;
    if (!(iC_age))
    {
        // The age is the number in the first three characters of the age text, e.g. 045Y gives 45;
        // a blank age gives 0.
        age = (!isBlank(patage))?toInt(midstr(patage, 0, 3)):0;
        iC_age = true;
        iC_page = false;
      }
    if (!(iC_page))
    {
    	// page copies age only when it is positive. A change clears both AAge and ASex, because
    	// ASex adds a space only when an age follows it.
    	page = (age > 0)? age : 0;
        iC_page = true;
        iC_AAge = false;
        iC_ASex = false;
      }

    ApDicomElement DEpatsex = valueAccessor.getValue(16, 64, 0, ApDicomAccessor.ApdString);
    patsex = DEpatsex.apdString;
    iV_patsex = DEpatsex.isValued;
    if (!(iC_Patsex))
    {
      // Only M and F pass through; anything else, blank included, becomes a single space.
      Patsex = (clean(patsex).equals("M") ? "M" : (clean(patsex).equals("F") ? "F" : " "));
      iC_Patsex = true;
      iC_ASex = false;
    }
    if (!(iC_ASex))
    {
      // E.g. M with age 45 gives "M " with a trailing space, and M with no age gives just M.
      ASex = Patsex + ((page > 0) ? " " : "");
      iC_ASex = true;
      setSegStringAt(1, 3, 0, ASex);
    }

    ApDicomElement DEpatid = valueAccessor.getValue(16, 32, 0, ApDicomAccessor.ApdString);
    patid = DEpatid.apdString;
    iV_patid = DEpatid.isValued;
    if (!(iC_agen))
    {
        // agen is the unit that follows the three digits, e.g. Y in 045Y; a blank age gives a
        // space.
        agen = (!isBlank(patage))?midstr(patage, 3, 3):" ";
        iC_agen = true;
        iC_page_n = false;
      }
    if (!(iC_page_n))
    {
    	// A year unit is shown as a space and any other unit letter is kept, so 045Y prints as "45
    	// " and 006M as 6M.
    	page_n = (agen.equals("Y") ? " " : agen);
        iC_page_n = true;
        iC_AAge = false;
      }
    if (!(iC_AAge))
    {
      // Adds a trailing space only when a patient ID follows in the next slot; an age of 0 prints
      // nothing but that possible space.
      AAge = ((page > 0) ? page + page_n : "") + ((!isBlank(patid)) ? " " : "");
      iC_AAge = true;
      setSegStringAt(1, 3, 1, AAge);
    }
    if (!(iC_AShortPatID))
    {
      // IDs longer than 16 characters keep 16 and gain *; a blank ID gives an empty segment.
      AShortPatID = (!isBlank(patid)) ? ((strlen(patid) > 16) ? (midstr(patid, 0, 16) + "*") : patid) : "";
      iC_AShortPatID = true;
      setSegStringAt(1, 3, 2, AShortPatID);
    }
    ApDicomElement DEbirthDate = valueAccessor.getValue(16, 48, 0, ApDicomAccessor.ApdString);
    birthDate = DEbirthDate.apdString;
    iV_birthDate = DEbirthDate.isValued;
    if (!(iC_p_bdate))
    {
        // birthDate is read as four digits of year, two of month and two of day: from 19650307 the
        // day is 07, the month 3 and the year 1965. A blank date gives an empty day, month 0 and
        // year 0.
        p_bdate = (!isBlank(birthDate)) ? midstr(birthDate, 6, 2) : "";
        iC_p_bdate = true;
        iC_ABirthDate = false;
      }
    if (!(iC_p_bmon))
    {
    	p_bmon = (!isBlank(birthDate)) ? toInt(midstr(birthDate, 4, 2)) : 0;
        iC_p_bmon = true;
        iC_MonthOfBirth = false;
      }
    if (!(iC_MonthOfBirth))
    {
      // The month number is looked up in the Month table to get its three-letter name; changing it
      // invalidates ABirthDate.
      MonthOfBirth = Month.getValue(p_bmon);
      iC_MonthOfBirth = true;
      iC_ABirthDate = false;
    }
    if (!(iC_p_byear))
    {
    	p_byear = (!isBlank(birthDate)) ? toInt(midstr(birthDate, 0, 4)) : 0;
        iC_p_byear = true;
        iC_ABirthDate = false;
      }
    if (!(iC_ABirthDate))
    {
      // With the example date and Month giving Mar: format 1 or 4 yields DOB:Mar 07 1965, 2 or 5
      // yields DOB: 07 Mar 1965, and any other value DOB: 1965 Mar 07, the last two with a space
      // after the colon. A blank birth date leaves the segment empty.
      ABirthDate = (!isBlank(birthDate)) ?
              ("DOB:" + ((timedateFormat.equals("1") || timedateFormat.equals("4")) ? (MonthOfBirth + " " + p_bdate + " " + p_byear) : ((timedateFormat.equals("2") || timedateFormat.equals("5")) ? (" " + p_bdate + " " + MonthOfBirth + " " + p_byear) : (" " + p_byear + " " + MonthOfBirth + " " + p_bdate)))) : "";
      iC_ABirthDate = true;
      setSegStringAt(1, 4, 0, ABirthDate);
    }
    // The acquisition date is read as an integer and handed straight to dateFormat below; only its
    // valued flag decides whether a date appears.
    ApDicomElement DEacq_date = valueAccessor.getValue(8, 34, 0, ApDicomAccessor.ApdInteger);
    acq_date = DEacq_date.apdInteger;
    iV_acq_date = DEacq_date.isValued;

    if (!(iC_AAcqDate))
    {
      // Uses the pattern MMM dd yyyy for formats 1 and 4, dd MMM yyyy for 2 and 5 and yyyy MMM dd
      // otherwise; an unvalued date leaves the segment empty.
      AAcqDate = (iV_acq_date)?
              (!(timedateFormat.equals("1") || timedateFormat.equals("4"))) ?
              ((!(timedateFormat.equals("2") || timedateFormat.equals("5"))) ? dateFormat("yyyy MMM dd", acq_date) : dateFormat("dd MMM yyyy", acq_date)) : (dateFormat("MMM dd yyyy", acq_date)):"";
      iC_AAcqDate = true;
      setSegStringAt(1, 5, 0, AAcqDate);
    }

    ApDicomElement DEimageHeight = valueAccessor.getValue(40,16,0,ApDicomAccessor.ApdInteger);
    imageHeight = DEimageHeight.apdInteger;
    iV_imageHeight = DEimageHeight.isValued;

    // recondataset is read once here and used three times: by the segment text, by plusFlag and by
    // eFlag.
    ApDicomElement DErecondataset = valueAccessor.getValue(25,4202,0,ApDicomAccessor.ApdInteger);
    recondataset = DErecondataset.apdInteger;
    iV_recondataset = DErecondataset.isValued;

    ApDicomElement DEsegnum = valueAccessor.getValue(25, 4162, 0, ApDicomAccessor.ApdInteger);
    segnum = DEsegnum.apdInteger;
    iV_segnum = DEsegnum.isValued;
    if (!(iC_ASegmentAnno))
    {
    	// Adds SEGM only when segnum is at least 1 and recondataset is 1, both valued, then
    	// appends imageHeight, or 0 when that is unvalued. E.g. segnum 2, recondataset 1 and
    	// height 512 give SEGM 512; otherwise just 512.
    	ASegmentAnno = (((iV_segnum && (segnum >= 1) && (iV_recondataset && (recondataset == 1))) ? "SEGM " : "") + (iV_imageHeight?imageHeight:0));
        iC_ASegmentAnno = true;
        setSegStringAt(1, 6, 0, ASegmentAnno);
      }

    ApDicomElement DErecon_sectors = valueAccessor.getValue(73, 4107, 0, ApDicomAccessor.ApdString);
    recon_sectors = DErecon_sectors.apdString;
    iV_recon_sectors = DErecon_sectors.isValued;
    if (!(iC_cardiacSectors))
    {
      // Keeps the first two characters of the sectors text, e.g. 03; an unvalued tag gives empty,
      // so SSB below gets no digit.
      cardiacSectors = ((iV_recon_sectors) ? midstr(recon_sectors, 0, 2) : "");
      iC_cardiacSectors = true;
      iC_cardiacRecon = false;
    }

    ApDicomElement DEcardiac_recon = valueAccessor.getValue(69, 4144, 0, ApDicomAccessor.ApdString);
    cardiac_recon = DEcardiac_recon.apdString;
    iV_cardiac_recon = DEcardiac_recon.isValued;
    if (!(iC_cardiacRecon))
    {
      // Code 01 gives SSEG, 02 gives SST and 03 gives SSB followed by 2, 3 or 4 when the sector
      // text is 02, 03 or 04; any other code or an unvalued tag gives empty. A non-blank result
      // switches heart rate, phase, rotation type and study time to their cardiac forms, which is
      // why their flags are cleared here.
      cardiacRecon = ((iV_cardiac_recon) ? ((cardiac_recon.equals("01") ? "SSEG" : (cardiac_recon.equals("02") ? "SST" : (cardiac_recon.equals("03") ? ("SSB" + (cardiacSectors.equals("02") ? "2" : (cardiacSectors.equals("03") ? "3" : (cardiacSectors.equals("04") ? "4" : ""))))
              : "")))) : "");
      iC_cardiacRecon = true;
      iC_AHeartRate = false;
      iC_AStudyTime = false;
      iC_AScanRotationType = false;
      iC_APhase = false;
      setSegStringAt(1, 7, 0, cardiacRecon);
    }
    if (!(iC_ACompression))
    {
      ACompression = compression;
      iC_ACompression = true;
      setSegStringAt(1, 7, 1, ACompression);
    }
    if (!(iC_ArasN))
    {
    	ArasN = rasNorth;
    	iC_ArasN = true;
    	setSegStringAt(2, 0, 0, ArasN);
      }

    if (!(iC_AViewType))
    {
    	// The view type always gets a trailing space, even when it is empty.
    	AViewType = viewtype + " ";
    	iC_AViewType = true;
    	setSegStringAt(3, 0, 0, AViewType);
      }
    if (!(iC_AVolume))
    {
    	AVolume = volume;
    	iC_AVolume = true;
    	setSegStringAt(3, 0, 1, AVolume);
      }
    if (!(iC_ASeries2ID))
    {
    	ASeries2ID = seriesID2;
    	iC_ASeries2ID = true;
    	setSegStringAt(3, 0, 2, ASeries2ID);
      }
    if (!(iC_AEx))
    {
    	// The exam number is printed after Ex: in cleaned form, followed by a space.
    	AEx = "Ex: " + clean(ex_no) + " ";
    	iC_AEx = true;
    	setSegStringAt(3, 1, 0, AEx);
      }

    ApDicomElement DEse_no = valueAccessor.getValue(32, 17, 0, ApDicomAccessor.ApdString);
    se_no = DEse_no.apdString;
    iV_se_no = DEse_no.isValued;
    if (!(iC_ASe))
    {
      // se_typVar comes from the assigner, not from DICOM. Any value other than 1 adds a space and
      // the SerieType entry for it, e.g. 7 maps to 3D in the table, while 1 adds only a space.
      ASe = "Se: " + clean(se_no) + ((se_typVar != 1) ? (" " + SerieType.getValue(se_typVar)) : " ");
      iC_ASe = true;
      setSegStringAt(3, 2, 0, ASe);
    }

    ApDicomElement DEcontrast_route = valueAccessor.getValue(24, 4160, 0, ApDicomAccessor.ApdString);
    contrast_route = DEcontrast_route.apdString;
    iV_contrast_route = DEcontrast_route.isValued;
    if (!(iC_Contrast))
    {
      // Oral becomes a space, IV or Oral & IV become +C, and any other route or an unvalued tag
      // gives empty.
      Contrast = ((iV_contrast_route) ? ((clean(contrast_route).equals("Oral") ? " " : (clean(contrast_route).equals("IV") ? "+C" : (clean(contrast_route).equals("Oral & IV") ? "+C" : ""))))
              : "");
      iC_Contrast = true;
      setSegStringAt(3, 2, 1, Contrast);
    }
    if (!(iC_AImageCenter))
    {
    	AImageCenter = imagecenter;
    	iC_AImageCenter = true;
    	setSegStringAt(3, 3, 0, AImageCenter);
      }
    if (!(iC_AIm))
    {
    	AIm = "";
    	iC_AIm = true;
    	setSegStringAt(3, 4, 0, AIm);
      } 
    if (!(iC_ADfov))
    {
    	ADfov = dfov;
    	iC_ADfov = true;
    	setSegStringAt(3, 5, 0, ADfov);
      }
    if (!(iC_plusFlag))
    {
    	// plusFlag here and eFlag below both apply for recondataset 4 or 6, adding /+ and /E to
    	// the algorithm text; an unvalued recondataset gives neither.
    	plusFlag = iV_recondataset ? (((recondataset == 4) || (recondataset == 6)) ? "/+" : "") : "";
    	iC_plusFlag = true;
    	iC_AReconAlg = false;
      }
    // The kernel, manufacturer id and the two flags below are read before AReconAlg is built,
    // since that text joins all of them.
    ApDicomElement DEconvolutionKernel = valueAccessor.getValue(24, 4624, 0, ApDicomAccessor.ApdString);
    convolutionKernel = DEconvolutionKernel.apdString;
    iV_convolutionKernel = DEconvolutionKernel.isValued;

    ApDicomElement DEg45_manufid = valueAccessor.getValue(69, 16, 0,ApDicomAccessor.ApdString);
    g45_manufid = DEg45_manufid.apdString;
    iV_g45_manufid = DEg45_manufid.isValued;

    ApDicomElement DEperisflag = valueAccessor.getValue(69, 4130, 0, ApDicomAccessor.ApdInteger);
    perisflag = DEperisflag.apdInteger;
    iV_perisflag = DEperisflag.isValued;

    ApDicomElement DEiboneflag = valueAccessor.getValue(69, 4129, 0, ApDicomAccessor.ApdInteger);
    iboneflag = DEiboneflag.apdInteger;
    iV_iboneflag = DEiboneflag.isValued;

    if (!(iC_manufID))
    {
    	// manufID is non-empty only when the cleaned manufacturer id equals the one literal
    	// tested; then an iboneflag of 1 adds /I and a perisflag of 1 adds /P, e.g. both set give
    	// /I/P.
    	manufID = (iV_g45_manufid? (clean(g45_manufid).equals("GEMS_HELIOS_01") ? (((iV_iboneflag? (iboneflag == 1 ? "/I" : ""):"") + (iV_perisflag?(perisflag == 1?"/P":""):""))) : ""):"");
    	iC_manufID = true;
    	iC_AReconAlg = false;
      }
    if (!(iC_eFlag))
    {
    	eFlag = iV_recondataset? ((recondataset == 4) || (recondataset == 6)?"/E":""):"";
    	iC_eFlag = true;
    	iC_AReconAlg = false;
      }
    ApDicomElement DEMARs_Annot = valueAccessor.getValue(83, 4253, 0, ApDicomAccessor.ApdString);
    MARs_Annot = DEMARs_Annot.apdString;
    iV_MARs_Annot = DEMARs_Annot.isValued;
    if (!(iC_mars_annot))
    {
      // mars_annot is the raw MARs_Annot text when valued, appended last to the algorithm text
      // without a separator.
      mars_annot = (iV_MARs_Annot ? MARs_Annot : "");
      iC_mars_annot = true;
      iC_AReconAlg = false;
    }
    ApDicomElement DEcardiac_filter = valueAccessor.getValue(69, 59, 0, ApDicomAccessor.ApdInteger);
    cardiac_filter = DEcardiac_filter.apdInteger;
    iV_cardiac_filter = DEcardiac_filter.isValued;
    if (!(iC_cardiacFilter))
    {
      // An unvalued filter gives empty; a valued 3 gives /3.
      cardiacFilter = (iV_cardiac_filter ? "/" + cardiac_filter : "");
      iC_cardiacFilter = true;
      iC_AReconAlg = false;
    }
    ApDicomElement DEIterativeReconAnnotation = valueAccessor.getValue(83, 4160, 0, ApDicomAccessor.ApdString);
    IterativeReconAnnotation = DEIterativeReconAnnotation.apdString;
    iV_IterativeReconAnnotation = DEIterativeReconAnnotation.isValued;
    if (!(iC_reconAnnot))
    {
      // A valued annotation X gives /X; an unvalued one gives empty.
      reconAnnot = (iV_IterativeReconAnnotation ? "/" + IterativeReconAnnotation : "");
      iC_reconAnnot = true;
      iC_AReconAlg = false;
    }
    if (!(iC_AReconAlg))
    {
      // Known kernel names map to four-letter codes, BONEPLUS to BONE+ and EXPERIMENTAL2 to 7 to
      // EXP2 to EXP7; any other name passes through uncleaned. The suffixes follow in a fixed
      // order: plus, manufacturer, E, cardiac filter, iterative recon, mars_annot. E.g. STANDARD
      // with recondataset 4 and cardiac filter 3 gives STND/+/E/3. An unvalued kernel gives empty,
      // dropping the suffixes too.
      AReconAlg = !iV_convolutionKernel ? ""
              : (clean(convolutionKernel).equals("SMOOTH") ? "SMTH"
              : clean(convolutionKernel).equals("SOFT") ? "SOFT"
              : clean(convolutionKernel).equals("BONEPLUS") ? "BONE+"
              : clean(convolutionKernel).equals("STANDARD") ? "STND"
              : clean(convolutionKernel).equals("DETAIL") ? "DETL"
              : clean(convolutionKernel).equals("BONE") ? "BONE"
              : clean(convolutionKernel).equals("EDGE") ? "EDGE"
              : clean(convolutionKernel).equals("SHARP") ? "SHRP"
              : clean(convolutionKernel).equals("LUNG") ? "LUNG"
              : clean(convolutionKernel).equals("EXPERIMENTAL2") ? "EXP2"
              : clean(convolutionKernel).equals("EXPERIMENTAL3") ? "EXP3"
              : clean(convolutionKernel).equals("EXPERIMENTAL4") ? "EXP4"
              : clean(convolutionKernel).equals("EXPERIMENTAL5") ? "EXP5"
              : clean(convolutionKernel).equals("EXPERIMENTAL6") ? "EXP6"
              : clean(convolutionKernel).equals("EXPERIMENTAL7") ? "EXP7" : convolutionKernel) + plusFlag
              + manufID + eFlag + cardiacFilter + reconAnnot + mars_annot;
      iC_AReconAlg = true;
      setSegStringAt(3, 6, 0, AReconAlg);
    }

    ApDicomElement DErespiratory_phase = valueAccessor.getValue(21, 28,0, ApDicomAccessor.ApdFloat);
    respiratory_phase = DErespiratory_phase.apdFloat;
    iV_respiratory_phase = DErespiratory_phase.isValued;

    ApDicomElement DErpeak_delay = valueAccessor.getValue(69, 4147,0, ApDicomAccessor.ApdString);
    rpeak_delay = DErpeak_delay.apdString;
    iV_rpeak_delay = DErpeak_delay.isValued;
    if(!(iC_APhase)){
    	// The respiratory phase wins when valued and is cut toward zero, e.g. 75.6 gives Ph:75%.
    	// Otherwise rpeak_delay is used, but only for a non-blank cardiacRecon and a non-blank,
    	// valued delay; else the segment is empty.
    	APhase = (iV_respiratory_phase ? "Ph:" + (int) respiratory_phase + "%" : (((!isBlank(rpeak_delay)) && (iV_rpeak_delay) && (!isBlank(cardiacRecon)))?("Ph:" + toInt(rpeak_delay) + "%"):""));
    	iC_APhase = true;
    	setSegStringAt(3, 6, 1, APhase);
    }

    ApDicomElement DEnp_prosImgFilter = valueAccessor.getValue(67, 4196,0, ApDicomAccessor.ApdString);
    np_prosImgFilter = DEnp_prosImgFilter.apdString;
    iV_np_prosImgFilter = DEnp_prosImgFilter.isValued;
    if(!(iC_npANRFilter))
    {
        // Both filter parts come from the same tag: field 1 gives npANRFilter and field 0 gives
        // npProsImageFilter; each change clears npProsImgFilter so the combined text is rebuilt.
        npANRFilter = iV_np_prosImgFilter?clean(split(np_prosImgFilter, 1)):"";
    	iC_npANRFilter = true;
    	iC_npProsImgFilter = false;
      }

    if(!(iC_npProsImageFilter))
    {
    	npProsImageFilter = iV_np_prosImgFilter?clean(split(np_prosImgFilter, 0)):"";
    	 iC_npProsImageFilter = true;
    	 iC_npProsImgFilter = false;
      }

    ApDicomElement DEModelName = valueAccessor.getValue(8, 4240,0, ApDicomAccessor.ApdString);
    ModelName = DEModelName.apdString;
    iV_ModelName = DEModelName.isValued;
    if(!(iC_GEMSA_CT_Dual))
    {
    	// Five model names count as dual and five as single; both tests need a non-blank name, and
    	// GEMSA_CT_Model below is true for a match in either list.
    	GEMSA_CT_Dual = (!isBlank(ModelName))&&((clean(ModelName).equals("CT/e Dual") || (clean(ModelName).equals("HiSpeed NX/i")) || (clean(ModelName).equals("ProSpeed AII")) || (clean(ModelName).equals("ProSpeed EII")) || (clean(ModelName).equals("ProSpeed FII"))));
    	iC_GEMSA_CT_Dual = true;
    	iC_GEMSA_CT_Model = false;
      }
    if(!(iC_GEMSA_CT_Single))
    {
      GEMSA_CT_Single = (!isBlank(ModelName))&&((clean(ModelName).equals("CT/e")) || (clean(ModelName).equals("ProSpeed")) || (clean(ModelName).equals("ProSpeed FI")) || (clean(ModelName).equals("ProSpeed AI")) || (clean(ModelName).equals("HiSpeed")));
      iC_GEMSA_CT_Single = true;
      iC_GEMSA_CT_Model = false;
    }
    if(!(iC_GEMSA_CT_Model))
    {
      GEMSA_CT_Model = GEMSA_CT_Single || GEMSA_CT_Dual;
      iC_GEMSA_CT_Model = true;
      // A model match changes the native thickness precision, the auto mA text and the filter
      // text, so those three flags are cleared.
      iC_ANativeThick = false;
      iC_npAutomAMode = false;
      iC_npProsImgFilter = false;
    }
      if(!(iC_npProsImgFilter))
      {
      	// Only for a matching model: each filter part is shown unless it is blank or NONE, with a
      	// space after the first part, e.g. parts A and B give "A B".
      	npProsImgFilter = GEMSA_CT_Model?(((!isBlank(npProsImageFilter))&&(!clean(npProsImageFilter).equals("NONE")))?(clean(npProsImageFilter) + " "):"") +
      	 (((!isBlank(npANRFilter))&&(!clean(npANRFilter).equals("NONE")))?(clean(npANRFilter)):"") :"";
      	 iC_npProsImgFilter = true;
      	 iC_AHeartRate = false;
      }
    ApDicomElement DEavg_heartRate = valueAccessor.getValue(69, 4145,0, ApDicomAccessor.ApdString);
    avg_heartRate = DEavg_heartRate.apdString;
    iV_avg_heartRate = DEavg_heartRate.isValued;
    if(!(iC_avgHeartRate))
    {
    	// The ABPM suffix is always added, so avgHeartRate is never blank and AHeartRate shows it
    	// whenever a cardiac recon exists.
    	avgHeartRate = avg_heartRate+" ABPM";
    	iC_avgHeartRate = true;
    	iC_AHeartRate = false;
      }
    ApDicomElement DEviewcompression = valueAccessor.getValue(25, 4167,0, ApDicomAccessor.ApdInteger);
    viewcompression = DEviewcompression.apdInteger;
    iV_viewcompression = DEviewcompression.isValued;
    if(!(iC_CompressMode))
    {
    	// E.g. 1200 gives no mark, 1800 gives a single * and 2500 gives **.
    	CompressMode = (viewcompression < 1500 ? "" : (((viewcompression > 1500) && (viewcompression < 2000)) ? "*" : "**"));
    	iC_CompressMode = true;
    	iC_AHeartRate = false;
      }


    ApDicomElement DEdicomImageType = valueAccessor.getValue(8, 8,0, ApDicomAccessor.ApdString);
    dicomImageType = DEdicomImageType.apdString;
    iV_dicomImageType = DEdicomImageType.isValued;
    if(!(iC_ct_type_3v))
    {
    	// Field 2 of the image type decides localizer status; a blank field or anything other than
    	// LOCALIZER counts as not a localizer.
    	ct_type_3v = clean(split(dicomImageType, 2));
    	iC_ct_type_3v = true;
    	iC_notLocalizerType = false;
      }
    if(!(iC_notLocalizerType))
    {
    	notLocalizerType =  isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER");
    	iC_notLocalizerType = true;
    	iC_AHeartRate = false;
    	iC_AGanTilt = false;
    	iC_ASmartMamp = false;
      }
    if(!(iC_notCombImage))
    {
    	// notCombImage mirrors the assigned combImage; six later segments depend on it, hence the
    	// cleared flags.
    	notCombImage =  !combImage ;
    	iC_notCombImage = true;
    	iC_AHeartRate = false;
    	iC_AGanTilt = false;
    	iC_ASmartMamp = false;
    	iC_AStudyTime = false;
    	iC_ACurrent = false;
    	iC_AKvolt = false;
      }

    if (!(iC_AHeartRate))
    {
      // A cardiac recon shows the average heart rate; otherwise non-combined, non-localizer images
      // show the compression mark followed by the filter text, e.g. * then A B gives *A B, and all
      // other images show nothing.
      AHeartRate = (!isBlank(cardiacRecon)) ? ((!isBlank(avgHeartRate)) ? avgHeartRate : "") : (notCombImage && notLocalizerType ? (CompressMode + npProsImgFilter) : "");
      iC_AHeartRate = true;
      setSegStringAt(3, 7, 0, AHeartRate);
    }

    if (!(iC_ArasW))
    {
    	ArasW = rasWest;
    	iC_ArasW = true;
    	setSegStringAt(4, 0, 0, ArasW);
      }
    if (!(iC_AAngle))
    {
        AAngle = angle;
        iC_AAngle = true;
        setSegStringAt(5, -12, 0, AAngle);
      }
    if (!(iC_AThickness))
    {
      AThickness = thickness;
      iC_AThickness = true;
      setSegStringAt(5, -9, 0, AThickness);
    }
    if (!(iC_ASpacing))
    {
      // A slash separates the spacing from the thickness in the previous slot, so the defaults
      // read 1.1 then /1.1.
      ASpacing = (!isBlank(spacing)) ? ("/" + spacing) : "";
      iC_ASpacing = true;
      setSegStringAt(5, -9, 1, ASpacing);
    }

    if (!(iC_ARenderStyle))
    {
      // The assigned renderStyle is the lookup key, e.g. MAJOR_AXIS_MIP shows MIP and VOLUME shows
      // VR.
      ARenderStyle = RenderStyle.getValue(renderStyle);
      iC_ARenderStyle = true;
      setSegStringAt(5, -9, 2, ARenderStyle);
    }

    ApDicomElement DEsmart_scan_flag =  valueAccessor.getValue(39, 4128,0, ApDicomAccessor.ApdInteger);
    smart_scan_flag = DEsmart_scan_flag.apdInteger;
    iV_smart_scan_flag = DEsmart_scan_flag.isValued;

    ApDicomElement DEsmart_mamp =  valueAccessor.getValue(39, 4124,0, ApDicomAccessor.ApdInteger);
    smart_mamp = DEsmart_mamp.apdInteger;
    iV_smart_mamp = DEsmart_mamp.isValued;
    if(!(iC_SmartMA)){
    	// SmartMA and noiseIndex count only when smart_scan_flag is 1 or 2 and the value itself is
    	// valued; otherwise they are 0, which leaves their part out of ASmartMamp.
    	SmartMA =(iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2)) && iV_smart_mamp ? smart_mamp:0;
    	iC_SmartMA = true;
    	iC_ASmartMamp = false;
        }
    ApDicomElement DEsmart_noise_index = valueAccessor.getValue(39, 4127,0, ApDicomAccessor.ApdInteger);
    smart_noise_index = DEsmart_noise_index.apdInteger;
    iV_smart_noise_index = DEsmart_noise_index.isValued;
    if(!(iC_noiseIndex)){
    	noiseIndex =(iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2)) && (iV_smart_noise_index)? smart_noise_index:0;
    	iC_noiseIndex = true;
    	iC_ASmartMamp = false;
        }
    ApDicomElement DEnp_automAMode = valueAccessor.getValue(67, 4206,0, ApDicomAccessor.ApdString);
    np_automAMode = DEnp_automAMode.apdString;
    iV_np_automAMode = DEnp_automAMode.isValued;
    if (!(iC_npAutomAMode)){
    	// Only for a matching model: IQ stays IQ, LOWDOSE gives LO, NORMAL gives N, MAXMA gives
    	// MAX, and anything else or a blank mode gives empty.
    	npAutomAMode = GEMSA_CT_Model? (!isBlank(np_automAMode))?(clean(np_automAMode).equals("IQ") ? "IQ" : (clean(np_automAMode).equals("LOWDOSE") ? "LO" : (clean(np_automAMode).equals("NORMAL") ? "N" : (clean(np_automAMode).equals("MAXMA") ? "MAX" : ""))))
        : "" : "" ;
    	iC_npAutomAMode = true;
        iC_ASmartMamp = false;
      }
    if(!(iC_ASmartMamp)){
    	// The noise index is shown in tenths with one decimal, followed by ~ and a space when
    	// smart_scan_flag is 2, else a space. E.g. flag 1, noise 115, SmartMA 300 and no auto mode
    	// give "Noise Index: 11.5 " followed by the SmartMA part with 300. Combined or localizer
    	// images get an empty segment.
    	ASmartMamp = notCombImage && notLocalizerType? (noiseIndex > 0? ("Noise Index: " + decimalFormat("###0.0", noiseIndex/10.00) + (smart_scan_flag == 2? "~ ":" "))
        :"")+((SmartMA > 0)?("Smart mA:" + SmartMA + " "):"")+(!npAutomAMode.equals("")?"Auto mA:"+ clean(npAutomAMode):""): "";
    	iC_ASmartMamp = true;
    	setSegStringAt(5,-7,0,ASmartMamp);
      }
    ApDicomElement DEkvolt = valueAccessor.getValue(24, 96,0, ApDicomAccessor.ApdString);
    kvolt = DEkvolt.apdString;
    iV_kvolt = DEkvolt.isValued;
    if (!(iC_kvoltFloat))
    {
      // An unvalued kV becomes 0, which hides the plain kV text below.
      kvoltFloat = (iV_kvolt ? toFloat(kvolt) : 0);
      iC_kvoltFloat = true;
      iC_AKvolt = false;
    }

    ApDicomElement DEMulti_Energy_KV_Unit_Label = valueAccessor.getValue(83, 4233,0, ApDicomAccessor.ApdString);
    Multi_Energy_KV_Unit_Label = DEMulti_Energy_KV_Unit_Label.apdString;
    iV_Multi_Energy_KV_Unit_Label = DEMulti_Energy_KV_Unit_Label.isValued;
    if(!(iC_AMulti_Energy_KV_Unit_Label)){
    	AMulti_Energy_KV_Unit_Label = iV_Multi_Energy_KV_Unit_Label? Multi_Energy_KV_Unit_Label:"";
    	iC_AMulti_Energy_KV_Unit_Label = true;
    	iC_AKvolt = false;
    }

    ApDicomElement DEMonochromatic_Energy = valueAccessor.getValue(83, 4213,0, ApDicomAccessor.ApdInteger);
    Monochromatic_Energy = DEMonochromatic_Energy.apdInteger;
    iV_Monochromatic_Energy = DEMonochromatic_Energy.isValued;

    ApDicomElement DEMulti_Energy_KV_Annot_Name = valueAccessor.getValue(83, 4232,0, ApDicomAccessor.ApdString);
    Multi_Energy_KV_Annot_Name = DEMulti_Energy_KV_Annot_Name.apdString;
    iV_Multi_Energy_KV_Annot_Name = DEMulti_Energy_KV_Annot_Name.isValued;

    if (!(iC_AKvolt))
    {
      // With a unit label present, kV gives kV plus a space and the annotation name, and any other
      // label gives the label, two spaces and the monochromatic energy. Without it, a positive kV
      // on a non-combined image gives e.g. kV 120, and otherwise the segment is empty.
      AKvolt = iV_Multi_Energy_KV_Unit_Label?(AMulti_Energy_KV_Unit_Label.equals("kV") ? (AMulti_Energy_KV_Unit_Label + " " + Multi_Energy_KV_Annot_Name) : (AMulti_Energy_KV_Unit_Label +" " + " " + Monochromatic_Energy)) :(((notCombImage && (kvoltFloat > 0))) ? ("kV " + decimalFormat("###0", kvoltFloat)) : "");
      iC_AKvolt = true;
      setSegStringAt(5, -6, 0, AKvolt);
    }

    ApDicomElement DEcurrent = valueAccessor.getValue(24, 4433, 0, ApDicomAccessor.ApdString);
    current = DEcurrent.apdString;
    iV_current = DEcurrent.isValued;
    if (!(iC_currentFloat))
    {
      currentFloat = iV_current?toFloat(current):0;
      iC_currentFloat = true;
      iC_ACurrent = false;
    }
    if (!(iC_ACurrent))
    {
      // A positive current on a non-combined image prints e.g. mA 250; otherwise a non-zero
      // smart_scan_flag prints mA: Mod. in its place, and if neither holds the segment is empty.
      ACurrent = ((notCombImage && (currentFloat > 0)) ? ("mA " + decimalFormat("###0",currentFloat)) : (iV_smart_scan_flag && (smart_scan_flag != 0)) ? "mA: Mod." : "");
      iC_ACurrent = true;
      setSegStringAt(5, -5, 0, ACurrent);
    }

    ApDicomElement DEgantry_period_sec_rev = valueAccessor.getValue(25, 4135, 0, ApDicomAccessor.ApdString);
    gantry_period_sec_rev = DEgantry_period_sec_rev.apdString;
    iV_gantry_period_sec_rev = DEgantry_period_sec_rev.isValued;
    if (!(iC_rotationtime))
    {
      // rotationtime feeds both the rotation speed segment and the study time, so both flags are
      // cleared.
      rotationtime = iV_gantry_period_sec_rev ? toFloat(gantry_period_sec_rev) : 0;
      iC_rotationtime = true;
      iC_AStudyTime = false;
      iC_AScanRotationSpeed = false;
    }
    if (!(iC_AScanRotationSpeed))
    {
      // Prints one decimal when rotationtime has no second decimal, and otherwise cuts it to two:
      // 0.5 gives 0.5s and 0.75 gives 0.75s. A valued but non-positive period prints Rot 0.0s; an
      // unvalued one gives empty.
      AScanRotationSpeed = (iV_gantry_period_sec_rev ? (toFloat(gantry_period_sec_rev) > 0 ?
              (((((int)(rotationtime * 10) / 10f) != rotationtime)) ? decimalFormat("###0.00", ((int) (rotationtime * 100) / 100f)) : decimalFormat("###0.0", rotationtime)) +
              "s" : "Rot 0.0s") : "");
      iC_AScanRotationSpeed = true;
      setSegStringAt(5, -4, 0, AScanRotationSpeed);
    }

    ApDicomElement DEScanOpMode = valueAccessor.getValue(24, 34, 0, ApDicomAccessor.ApdString);
    ScanOpMode = DEScanOpMode.apdString;
    iV_ScanOpMode = DEScanOpMode.isValued;
    if (!(iC_scanopmode))
    {
      // Maps the mode text to a bit value; two spellings map to 64, two modes share 4096, and
      // unknown or unvalued text gives 0. Later code tests only 2048, 4096, 16384, 32768, 131072
      // and 262144.
      scanopmode = iV_ScanOpMode
              ? clean(ScanOpMode).equals("AXIAL MODE") ? 1
              : clean(ScanOpMode).equals("DYNAMIC MODE") ? 2
              : clean(ScanOpMode).equals("SCOUT MODE") ? 4
              : clean(ScanOpMode).equals("AXIAL XRON MODE") ? 8
              : clean(ScanOpMode).equals("AXIAL XROFF MODE") ? 16
              : clean(ScanOpMode).equals("STATIC XRON MODE") ? 32
              : clean(ScanOpMode).equals("STATIC XROFF MOD") ? 64
              : clean(ScanOpMode).equals("STATIC XROFF MODE") ? 64
              : clean(ScanOpMode).equals("TUBE HEAT MODE") ? 128
              : clean(ScanOpMode).equals("DAS MODE") ? 256
              : clean(ScanOpMode).equals("TUBE CAL MODE") ? 512
              : clean(ScanOpMode).equals("BIOPSY MODE") ? 1024
              : clean(ScanOpMode).equals("CINE MODE") ? 2048
              : clean(ScanOpMode).equals("HELICAL MODE") ? 4096
              : clean(ScanOpMode).equals("CARDIAC MODE") ? 4096
              : clean(ScanOpMode).equals("ROTGENCAL MODE") ? 8192
              : clean(ScanOpMode).equals("HELICALPLUS MODE") ? 16384
              : clean(ScanOpMode).equals("FLUORO MODE") ? 32768
              : clean(ScanOpMode).equals("ASYMMETRIC MODE") ? 65536
              : clean(ScanOpMode).equals("RESPIRATORY") ? 131072
              : clean(ScanOpMode).equals("ASYMRESP MODE") ? 262144 : 0 : 0;
      iC_scanopmode = true;
      iC_AStudyTime = false;
      iC_AScanRotationType = false;
      iC_scanOpMode = false;
    }

    ApDicomElement DEscan_options = valueAccessor.getValue(67, 4139, 0, ApDicomAccessor.ApdInteger);
    scan_options = DEscan_options.apdInteger;
    iV_scan_options = DEscan_options.isValued;
    if (!(iC_AScanRotationType))
    {
      // A cardiac recon wins with /CH; otherwise 2048 gives /CI, 4096 gives /HE with + when
      // scan_options is 4, 16384 gives /HE+, and 131072 or 262144 give /RG. A blank mode text
      // gives empty.
      AScanRotationType = (!isBlank(cardiacRecon)) ? "/CH " :
              ((!isBlank(ScanOpMode)) ? (((scanopmode == 2048) ? "/CI" : ((scanopmode == 4096) ? ("/HE" + ((iV_scan_options?(scan_options == 4 ? "+" : ""):""))) : ((scanopmode == 16384) ? "/HE+" : ((scanopmode == 131072 || scanopmode == 262144) ? "/RG" : ""))))) : "");
      iC_AScanRotationType = true;
      setSegStringAt(5, -4, 1, AScanRotationType);
    }

    ApDicomElement DEtablespeed = valueAccessor.getValue(25, 4131, 0, ApDicomAccessor.ApdString);
    tablespeed = DEtablespeed.apdString;
    iV_tablespeed = DEtablespeed.isValued;
    if (!(iC_TableSpeed))
    {
      // The parsed float is printed with Java's default conversion, e.g. 39.37 gives 39.37mm/rot;
      // an unvalued speed prints 0.0mm/rot.
      TableSpeed = iV_tablespeed ? (toFloat(tablespeed) + "mm/rot") : "0.0mm/rot";
      iC_TableSpeed = true;
      setSegStringAt(5, -4, 2, TableSpeed);
    }

    ApDicomElement DEslthick = valueAccessor.getValue(24, 80,0, ApDicomAccessor.ApdString);
    slthick = DEslthick.apdString;
    iV_slthick = DEslthick.isValued;
    if (!(iC_slthickFloat))
    {
      slthickFloat = iV_slthick ? toFloat(slthick) : 0;
      iC_slthickFloat = true;
      iC_ANativeThick = false;
    }
    if (!(iC_ANativeThick))
    {
      // Matching models print two decimals and others three, e.g. 5 gives 5.00 mm or 5.000 mm;
      // zero or an unvalued thickness gives empty.
      ANativeThick = (slthickFloat > 0) ?
              (((GEMSA_CT_Model) ? decimalFormat("###0.00", slthickFloat) : decimalFormat("###0.000", slthickFloat)) + " " + "mm") : "";
        iC_ANativeThick = true;
        setSegStringAt(5, -3, 0, ANativeThick);
      }

      ApDicomElement DEscan_pitch_ratio = valueAccessor.getValue(67, 4135, 0, ApDicomAccessor.ApdString);
      scan_pitch_ratio = DEscan_pitch_ratio.apdString;
      iV_scan_pitch_ratio = DEscan_pitch_ratio.isValued;
      if(!(iC_APitch))
      {
        // The cleaned pitch text follows P:; an unvalued pitch gives empty.
        APitch = iV_scan_pitch_ratio?("P:" + clean(scan_pitch_ratio)):"";
        iC_APitch = true;
        setSegStringAt(5,-3,1,APitch);
      }

      ApDicomElement DEhighResolutionFlag = valueAccessor.getValue(83, 4193, 0, ApDicomAccessor.ApdString);
      highResolutionFlag = DEhighResolutionFlag.apdString;
      iV_highResolutionFlag = DEhighResolutionFlag.isValued;
      ApDicomElement DEse_typ = valueAccessor.getValue(9, 4122, 0, ApDicomAccessor.ApdInteger);
      se_typ = DEse_typ.apdInteger;
      iV_se_typ = DEse_typ.isValued;
      if(!(iC_NpFluoroImage))
      {
        // Fluoro status needs the assigned se_typVar to be 40 and only that the DICOM series type
        // tag is valued, not any particular value of it.
        NpFluoroImage = (iV_se_typ && (se_typVar == 40));
        iC_NpFluoroImage = true;
        iC_notNpFluoroImage = false;
      }
      if(!(iC_notNpFluoroImage))
      {
          notNpFluoroImage = !NpFluoroImage;
          iC_notNpFluoroImage = true;
          iC_AGanTilt = false;
        }
      ApDicomElement DEgantilt = valueAccessor.getValue(24, 4384, 0, ApDicomAccessor.ApdString);
      gantilt = DEgantilt.apdString;
      iV_gantilt = DEgantilt.isValued;
      if(!(iC_tmp_gantilt))
      {
        // An unvalued tilt becomes 0, which gives no direction letter and a tilt of 0.0.
        tmp_gantilt = iV_gantilt?toFloat(gantilt):0;
        iC_tmp_gantilt = true;
        iC_Gantry_tilt_ras =false;
        iC_Gantry_tilt = false;
      }

    if(!(iC_Gantry_tilt))
    {
      Gantry_tilt = tmp_gantilt < 0 ? tmp_gantilt*(-1) : tmp_gantilt;
      iC_Gantry_tilt = true;
      iC_AGanTilt = false;
    }

    ApDicomElement DEGSI_ScanModePreset = valueAccessor.getValue(83, 4236, 0, ApDicomAccessor.ApdString);
    GSI_ScanModePreset = DEGSI_ScanModePreset.apdString;
    iV_GSI_ScanModePreset = DEGSI_ScanModePreset.isValued;
    ApDicomElement DEMulti_Energy_Image_Type = valueAccessor.getValue(83, 4211, 0, ApDicomAccessor.ApdString);
    Multi_Energy_Image_Type = DEMulti_Energy_Image_Type.apdString;
    iV_Multi_Energy_Image_Type = DEMulti_Energy_Image_Type.isValued;
    if(!(iC_Gantry_tilt_ras))
    {
      Gantry_tilt_ras = tmp_gantilt < 0 ? "I" : (tmp_gantilt > 0 ? "S" : "");
      iC_Gantry_tilt_ras = true;
      iC_AGanTilt = false;
    }
    if(!(iC_AGanTilt))
  {
  // Tilt appears only for images that are non-combined, non-localizer and non-fluoro, e.g. -15
  // gives Tilt: I15.0. A high resolution flag of 1 then adds HR and suppresses the GSI preset and
  // MONO parts; otherwise the preset and a MONO image type are each added after a space.
  AGanTilt = ((notCombImage && notLocalizerType && notNpFluoroImage)? "Tilt: " + Gantry_tilt_ras + decimalFormat("###0.0", Gantry_tilt) :  "")
  + ((!isBlank(highResolutionFlag) && (iV_highResolutionFlag) && (clean(highResolutionFlag).equals("1")))? " HR"
  : ((!isBlank(GSI_ScanModePreset) && (iV_GSI_ScanModePreset)) ? (" " + GSI_ScanModePreset):"") +
  ((!isBlank(Multi_Energy_Image_Type) && (iV_Multi_Energy_Image_Type) && (clean(Multi_Energy_Image_Type).equals("MONO"))) ? (" " + Multi_Energy_Image_Type): "") );
    iC_AGanTilt = true;
    setSegStringAt(5,-2,0,AGanTilt);
  }
  if(!(iC_AHighRes))
  {
    // Compares the raw flag text, without cleaning, to 1.
    AHighRes = (iV_highResolutionFlag && highResolutionFlag.equals("1"))?"HR":"";
    iC_AHighRes = true;
    setSegStringAt(5,-2,1,AHighRes);
  }
  if(!(iC_AGSIPreset))
  {
    // The preset text is copied unchanged, so an unvalued tag shows whatever apdString holds.
    AGSIPreset = GSI_ScanModePreset;
    iC_AGSIPreset = true;
    setSegStringAt(5,-2,2,AGSIPreset);
  }

  ApDicomElement DEdelta_start_time = valueAccessor.getValue(67, 4126, 0, ApDicomAccessor.ApdString);
  delta_start_time = DEdelta_start_time.apdString;
  iV_delta_start_time = DEdelta_start_time.isValued;
  if(!(iC_deltastart))
  {
    // deltastart is printed in study time as /delta start for the helical, cine and related modes;
    // an unvalued tag gives 0.
    deltastart = iV_delta_start_time?toFloat(delta_start_time):0;
    iC_deltastart = true;
    iC_AStudyTime = false;
  }

  ApDicomElement DEtemp_resolution = valueAccessor.getValue(69, 4146, 0, ApDicomAccessor.ApdFloat);
  temp_resolution = DEtemp_resolution.apdFloat;
  iV_temp_resolution = DEtemp_resolution.isValued;
  if(!(iC_tempResolution))
  {
    // Narrowed to float precision before it is printed with two decimals after a cardiac study
    // time.
    tempResolution = (float)temp_resolution;
    iC_tempResolution = true;
    iC_AStudyTime = false;
  }

  // Only the valued flag and the integer are used: the time appears in study time only when
  // valued.
  ApDicomElement DEacq_time = valueAccessor.getValue(8, 50, 0, ApDicomAccessor.ApdInteger);
  acq_time = DEacq_time.apdInteger;
  iV_acq_time = DEacq_time.isValued;

    // The series description replaces the whole study time text on combined images.
    ApDicomElement DEse_desc = valueAccessor.getValue(8, 4158, 0, ApDicomAccessor.ApdString);
    se_desc = DEse_desc.apdString;
    iV_se_desc = DEse_desc.isValued;

    ApDicomElement DEscan_options__0= valueAccessor.getValue(67, 4139, 0, ApDicomAccessor.ApdInteger);
    scan_options__0= DEscan_options__0.apdInteger;
    iV_scan_options__0= DEscan_options__0.isValued;
    if(!(iC_rottyp))
    {
      // rottyp takes the second read of the scan options tag but depends on the first read's
      // valued flag; both reads use the same tag.
      rottyp = iV_scan_options?scan_options__0:0;
      iC_rottyp = true;
      iC_scanOpMode = false;
    }
    ApDicomElement DEhelicalshuttleflag = valueAccessor.getValue(83, 4128, 0, ApDicomAccessor.ApdString);
    helicalshuttleflag = DEhelicalshuttleflag.apdString;
    iV_helicalshuttleflag = DEhelicalshuttleflag.isValued;
    if(!(iC_scanOpMode))
    {
      // Like the rotation type, but a 4096 mode with a helical shuttle flag of 1 gives HES
      // followed by + or a space, and the + test uses rottyp instead of scan_options.
      scanOpMode = (scanopmode == 2048) ? ("/CI") : ((scanopmode == 4096) ?
              ((iV_helicalshuttleflag && (toFloat(helicalshuttleflag) == 1)) ? ("HES" + ((rottyp == 4 ? "+" : " "))):("/HE" + ((rottyp == 4 ? "+" : "")))) : ((scanopmode == 16384) ? "/HE+" : ((scanopmode == 131072 || scanopmode == 262144) ? "/RG" : "")));
      iC_scanOpMode = true;
      iC_AStudyTime = false;
    }

    if (!(iC_AStudyTime))
    {
      // On non-combined images: rotation time formatted as in AScanRotationSpeed plus s, with two
      // spaces only when a time follows directly, then /CH or the scan mode, then the acquisition
      // time (12-hour with am/pm for formats 1 to 3, else 24-hour), then /delta start for modes
      // 4096, 2048, 16384 and 32768, then /temporal resolution for cardiac recons. Combined images
      // show the cleaned series description instead.
      AStudyTime = notCombImage
              ? (rotationtime > 0
              ? (((int) (rotationtime * 10f) / 10f != rotationtime)
              ? decimalFormat("###0.00", (int) (rotationtime * 100f) / 100f)
              : decimalFormat("###0.0", rotationtime))
              + ((iV_acq_time && isBlank(cardiacRecon) && isBlank(scanOpMode)) ? "s  " : "s ") : "")
              + ((!isBlank(cardiacRecon)) ? "/CH " : (!isBlank(scanOpMode)) ? (clean(scanOpMode) + " ") : "")
              + ((iV_acq_time)
              ? ((!(timedateFormat.equals("1") || timedateFormat.equals("2") || timedateFormat.equals("3")))
              ? clean(timeFormat("HH:mm:ss", acq_time)) : clean(timeFormat("hh:mm:ss aa", acq_time))) : "")
              + ((scanopmode == 4096 || scanopmode == 2048 || scanopmode == 16384 || scanopmode == 32768) ? ("/" + decimalFormat("##00.00", 5, deltastart)) : "")
              + ((!isBlank(cardiacRecon)) ? ("/" + decimalFormat("###0.00", tempResolution)) : "")
              : clean(se_desc);
      iC_AStudyTime = true;
      setSegStringAt(5, -1, 0, AStudyTime);
    }

    if (!(iC_AWindowWidth))
    {
      // Both window values are formatted as whole numbers, e.g. the defaults give "W:50 " and
      // L:400.
      AWindowWidth = "W:" + decimalFormat("###0", windowWidth) + " ";
      iC_AWindowWidth = true;
      setSegStringAt(5, 0, 0, AWindowWidth);
    }
    if (!(iC_AWindowLevel))
    {
      AWindowLevel = "L:" + decimalFormat("###0", windowLevel);
      iC_AWindowLevel = true;
      setSegStringAt(5, 0, 1, AWindowLevel);
    }
    // Echoes the assigned south label, a single space by default.
    if (!(iC_ArasS))
    {
    	ArasS = rasSouth;
    	iC_ArasS = true;
    	setSegStringAt(6, 0, 0, ArasS);
      }


    // The three ROI results are copied verbatim into their own rows, empty by default.
    if (!(iC_ARoiResult1))
    {
      ARoiResult1 = roiResult1;
      iC_ARoiResult1 = true;
      setSegStringAt(7, -6, 0, ARoiResult1);
    }
    if (!(iC_ARoiResult2))
    {
      ARoiResult2 = roiResult2;
      iC_ARoiResult2 = true;
      setSegStringAt(7, -5, 0, ARoiResult2);
    }
    if (!(iC_ARoiResult3))
    {
      ARoiResult3 = roiResult3;
      iC_ARoiResult3 = true;
      setSegStringAt(7, -4, 0, ARoiResult3);
    }
    if (!(iC_ABlendRatio2))
    {
        // The ratio prints with % only once assigned, e.g. 30 gives 30%; unassigned it prints
        // nothing even though the field holds an empty string.
        ABlendRatio2 = iV_blendRatio2 ? (blendRatio2 + "%") : "";
        iC_ABlendRatio2 = true;
        setSegStringAt(7, -3, 0, ABlendRatio2);
      }
    if (!(iC_ABlendType2))
    {
      // The blend types, layer and selected VOI are copied verbatim, empty until assigned.
      ABlendType2 = blendType2;
      iC_ABlendType2 = true;
      setSegStringAt(7, -3, 1, ABlendType2);
    }

    if (!(iC_AVOIBlendRatio))
    {
        // Same rule as the blend ratios: a ratio of 50 gives 50% only after the assigner set
        // iV_voiBlendRatio.
        AVOIBlendRatio = iV_voiBlendRatio ? ((voiBlendRatio) + "%") : "";
        iC_AVOIBlendRatio = true;
        setSegStringAt(7, -2, 0, AVOIBlendRatio);
      }
    if (!(iC_ASelectedVOI))
    {
      ASelectedVOI = selectedVOI;
      iC_ASelectedVOI = true;
      setSegStringAt(7, -2, 1, ASelectedVOI);
    }

    if (!(iC_ABlendRatio1))
    {
        ABlendRatio1 = iV_blendRatio1 ? (blendRatio1 + "%") : "";
        iC_ABlendRatio1 = true;
        setSegStringAt(7, -1, 0, ABlendRatio1);
      }
    if (!(iC_ABlendLayer1))
    {
        ABlendLayer1 = blendLayer1;
        iC_ABlendLayer1 = true;
        setSegStringAt(7, -1, 1, ABlendLayer1);
      }
    if (!(iC_ABlendType1))
    {
      ABlendType1 = blendType1;
      iC_ABlendType1 = true;
      setSegStringAt(7, -1, 2, ABlendType1);
    }

    if (!(iC_AWindowWidthL2))
    {
        // The second-layer window pair shows only with more than one layer, e.g. width 300 gives
        // "W:300 "; the layer count is set by varlayers, which clears both flags.
        AWindowWidthL2 = (layers > 1) ? ("W:" + decimalFormat("###0", windowWidth2) + " ") : "";
        iC_AWindowWidthL2 = true;
        setSegStringAt(7, 0, 0, AWindowWidthL2);
      }
    if (!(iC_AWindowLevelL2))
    {
        AWindowLevelL2 = (layers > 1) ? ("L:" + decimalFormat("###0", windowLevel2)) : "";
        iC_AWindowLevelL2 = true;
        setSegStringAt(7, 0, 1, AWindowLevelL2);
      }
    }
}
