package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

/**
 * Holds one value per annotation item, each paired with an iV_ flag and an iC_ flag. Every flag
 * starts false. A field with a start value, such as lang, windowWidth or volume, therefore holds
 * that value while its flags still report it unset. The assigner classes write a value and raise
 * both its flags in one call. Writing one of these package-private fields directly changes no
 * flag.
 */
public class MR3DApStyle extends ApStyle {
    /**
     * rasWest starts as "". Its assigner class clears iC_ArasW on every write.
     */
    boolean iV_rasWest=false;
    boolean iC_rasWest=false;
    String rasWest = "";

    boolean iV_lang=false;
    boolean iC_lang=false;
    /**
     * lang is one of the few fields with a start value. Its assigner class also clears
     * iC_AI18MonthOfBirth on every write.
     */
    String lang = "en_US";

    /**
     * roiResult3 starts as "". Its assigner class clears iC_ARoiResult3 on every write.
     */
    boolean iV_roiResult3=false;
    boolean iC_roiResult3=false;
    String roiResult3 = "";

    /**
     * Lone flag with no matching value or iV_ field. In this class only varrasWest writes it, and
     * only to false.
     */
    boolean iC_ArasW=false;
    boolean iC_bandWidth=false;
    String  bandWidth;
    boolean iV_stationName=false;
    boolean iC_stationName=false;
    String  stationName;
    boolean iV_se_no=false;
    boolean iC_se_no=false;
    String  se_no;
    boolean iV_ASuffixName=false;
    boolean iC_ASuffixName=false;
    String  ASuffixName;
    boolean iV_AccessionNumber=false;
    boolean iC_AccessionNumber=false;
    String  AccessionNumber;
    boolean iV_sequenceName=false;
    boolean iC_sequenceName=false;
    String  sequenceName;
    boolean iV_AImageCenter=false;
    boolean iC_AImageCenter=false;
    String  AImageCenter;
    boolean iV_AFiltering=false;
    boolean iC_AFiltering=false;
    String  AFiltering;
    boolean iV_imageHeight=false;
    boolean iC_imageHeight=false;
    int  imageHeight;
    boolean iV_GEMS_locsperslab=false;
    boolean iC_GEMS_locsperslab=false;
    int  GEMS_locsperslab;
    boolean iV_se_date=false;
    boolean iC_se_date=false;
    int  se_date;

    boolean iV_AEchoNum=false;
    boolean iC_AEchoNum=false;
    String  AEchoNum;
    boolean iV_ABvalue=false;
    boolean iC_ABvalue=false;
    String  ABvalue;
    boolean iV_GEMS_flax=false;
    boolean iC_GEMS_flax=false;
    int  GEMS_flax;
    boolean iV_GEMS_thresh_max1=false;
    boolean iC_GEMS_thresh_max1=false;
    int  GEMS_thresh_max1;

    boolean iV_ARampedDirection=false;
    boolean iC_ARampedDirection=false;
    String  ARampedDirection;
    boolean iV_iim_date=false;
    boolean iC_iim_date=false;
    int  iim_date;
    /**
     * rampedDirection, ramped_direction and ARampedDirection are independent fields. The same
     * holds for contrastRoute and contrast_route further down.
     */
    boolean iV_rampedDirection=false;
    boolean iC_rampedDirection=false;
    String  rampedDirection;
    boolean iV_inversionTime=false;
    boolean iC_inversionTime=false;
    String  inversionTime;

    boolean iV_se_desc=false;
    boolean iC_se_desc=false;
    String  se_desc;
    boolean iV_GEMS_swappf=false;
    boolean iC_GEMS_swappf=false;
    int  GEMS_swappf;
    boolean iV_ClipPatientName=false;
    boolean iC_ClipPatientName=false;
    /**
     * Starts at 24 with both flags false. Numeric fields with no initializer start at 0, String
     * fields at null and boolean fields at false, so an unset value cannot be told apart from a
     * real 0 or false without the flags.
     */
    int  ClipPatientName=24;
    boolean iV_imaged_nucleus=false;
    boolean iC_imaged_nucleus=false;
    String  imaged_nucleus;
    boolean iV_isNotGEMS=false;
    boolean iC_isNotGEMS=false;
    boolean  isNotGEMS;
    boolean iV_patientName=false;
    boolean iC_patientName=false;
    String  patientName;
    boolean iV_sctimeStr=false;
    boolean iC_sctimeStr=false;
    String  sctimeStr;
    boolean iV_renderStyle=false;
    boolean iC_renderStyle=false;
    /**
     * renderStyle and imageNumber start as "" rather than null, unlike most String fields here.
     * Reading them before assignment never yields null.
     */
    String  renderStyle="";
    boolean iV_GEMS_numecho=false;
    boolean iC_GEMS_numecho=false;
    int  GEMS_numecho;
    boolean iV_cname=false;
    boolean iC_cname=false;
    String  cname;
    boolean iV_imageNumber=false;
    boolean iC_imageNumber=false;
    String  imageNumber="";
    boolean iV_GEMS_rcvrtype=false;
    boolean iC_GEMS_rcvrtype=false;
    int  GEMS_rcvrtype;
    boolean iV_ARcvrType=false;
    boolean iC_ARcvrType=false;
    String  ARcvrType;
    boolean iV_AScanOptions=false;
    boolean iC_AScanOptions=false;
    String  AScanOptions;
    /**
     * iC_AI18MonthOfBirth is cleared by varlang whenever lang is written, regardless of its
     * current value.
     */
    boolean iV_AI18MonthOfBirth=false;
    boolean iC_AI18MonthOfBirth=false;
    String  AI18MonthOfBirth;

    boolean iV_Aimaged_nucleus=false;
    boolean iC_Aimaged_nucleus=false;
    String  Aimaged_nucleus;
    boolean iV_AAverage=false;
    boolean iC_AAverage=false;
    String  AAverage;
    boolean iV_pauseSec=false;
    boolean iC_pauseSec=false;
    double  pauseSec;
    boolean iV_ihtagspc=false;
    boolean iC_ihtagspc=false;
    int  ihtagspc;
    boolean iV_AAge=false;
    boolean iC_AAge=false;
    String  AAge;
    boolean iV_sop_class_uid=false;
    boolean iC_sop_class_uid=false;
    String  sop_class_uid;
    boolean iV_AScanLocation=false;
    boolean iC_AScanLocation=false;
    String  AScanLocation;
    /**
     * ModelName here and modelName further down differ only in case. Java treats them as two
     * independent fields with their own flags.
     */
    boolean iV_ModelName=false;
    boolean iC_ModelName=false;
    String  ModelName;
    boolean iV_GEMS_var_echo=false;
    boolean iC_GEMS_var_echo=false;
    int  GEMS_var_echo;
    boolean iV_GEMS_assetType=false;
    boolean iC_GEMS_assetType=false;
    String  GEMS_assetType;
    boolean iV_imagecenter=false;
    boolean iC_imagecenter=false;
    String  imagecenter="I0.0";
    boolean iV_AEx=false;
    boolean iC_AEx=false;
    String  AEx;


    boolean iV_windowWidth=false;
    boolean iC_windowWidth=false;
    /**
     * windowWidth starts at 50 and windowLevel at 400 while their flags are false, so reading
     * either value alone shows a number even when nothing was set.
     */
    int  windowWidth=50;

    boolean iV_bolusChasing=false;
    boolean iC_bolusChasing=false;
    String  bolusChasing;
    boolean iV_int_num_diff_dirs=false;
    boolean iC_int_num_diff_dirs=false;
    int  int_num_diff_dirs;
    boolean iV_ise_time=false;
    boolean iC_ise_time=false;
    int  ise_time;
    boolean iV_tmp_cname=false;
    boolean iC_tmp_cname=false;
    String  tmp_cname;
    boolean iV_GEMS_offsetfreq=false;
    boolean iC_GEMS_offsetfreq=false;
    int  GEMS_offsetfreq;
    boolean iV_pauseTime=false;
    boolean iC_pauseTime=false;
    String  pauseTime;
    boolean iV_GEMS_iopt=false;
    boolean iC_GEMS_iopt=false;
    int  GEMS_iopt;
    boolean iV_cl_stationName=false;
    boolean iC_cl_stationName=false;
    String  cl_stationName;
    boolean iV_GEMS_vas_collapse=false;
    boolean iC_GEMS_vas_collapse=false;
    int  GEMS_vas_collapse;
    boolean iV_nominal_interval=false;
    boolean iC_nominal_interval=false;
    String  nominal_interval;
    boolean iV_combImage=false;
    boolean iC_combImage=false;
    boolean  combImage;
    boolean iV_thickness=false;
    boolean iC_thickness=false;
    String  thickness="1.1";
    boolean iV_numAveragesFloat=false;
    boolean iC_numAveragesFloat=false;
    double  numAveragesFloat;
    boolean iV_annot_tdel=false;
    boolean iC_annot_tdel=false;
    String  annot_tdel;
    boolean iV_GEMS_fphase=false;
    boolean iC_GEMS_fphase=false;
    int  GEMS_fphase;
    boolean iV_contrast_route=false;
    boolean iC_contrast_route=false;
    String  contrast_route;
    boolean iV_int_cphase=false;
    boolean iC_int_cphase=false;
    int  int_cphase;
    boolean iV_AFlow=false;
    boolean iC_AFlow=false;
    String  AFlow;
    boolean iV_ramped_direction=false;
    boolean iC_ramped_direction=false;
    String  ramped_direction;

    boolean iV_hrtrate=false;
    boolean iC_hrtrate=false;
    String  hrtrate;

    boolean iV_GEMS_effechospace=false;
    boolean iC_GEMS_effechospace=false;
    int  GEMS_effechospace;
    boolean iV_sctimeMinutes=false;
    boolean iC_sctimeMinutes=false;
    double  sctimeMinutes;
    boolean iV_megData=false;
    boolean iC_megData=false;
    String  megData;
    boolean iV_GEMS_duration_of_label_or_control_pulse=false;
    boolean iC_GEMS_duration_of_label_or_control_pulse=false;
    int  GEMS_duration_of_label_or_control_pulse;
    boolean iV_AMiddleName=false;
    boolean iC_AMiddleName=false;
    String  AMiddleName;

    boolean iV_notMfgByGE=false;
    boolean iC_notMfgByGE=false;
    boolean  notMfgByGE;
    boolean iV_users_mr_23=false;
    boolean iC_users_mr_23=false;
    double  users_mr_23;
    boolean iV_cphase=false;
    boolean iC_cphase=false;
    String  cphase;
    boolean iV_ALongPatientName=false;
    boolean iC_ALongPatientName=false;
    String  ALongPatientName;
    boolean iV_GEMS_psdname=false;
    boolean iC_GEMS_psdname=false;
    String  GEMS_psdname;
    boolean iV_diffdir=false;
    boolean iC_diffdir=false;
    String  diffdir;
    boolean iV_AThickness=false;
    boolean iC_AThickness=false;
    String  AThickness;
    boolean iV_ASequenceName=false;
    boolean iC_ASequenceName=false;
    String  ASequenceName;
    boolean iV_max_im_se_time=false;
    boolean iC_max_im_se_time=false;
    int  max_im_se_time;
    boolean iV_imgs_in_acq=false;
    boolean iC_imgs_in_acq=false;
    int  imgs_in_acq;
    boolean iV_Vimaged_nucleus=false;
    boolean iC_Vimaged_nucleus=false;
    boolean  Vimaged_nucleus;
    boolean iV_gradShimValues=false;
    boolean iC_gradShimValues=false;
    String  gradShimValues;
    boolean iV_flt_ti2=false;
    boolean iC_flt_ti2=false;
    double  flt_ti2;
    boolean iV_tmp_flip_int=false;
    boolean iC_tmp_flip_int=false;
    int  tmp_flip_int;
    boolean iV_echonum=false;
    boolean iC_echonum=false;
    int  echonum;
    boolean iV_Pimode=false;
    boolean iC_Pimode=false;
    String  Pimode;
    boolean iV_freq_dir=false;
    boolean iC_freq_dir=false;
    String  freq_dir;
    boolean iV_max_im_se_ex_time=false;
    boolean iC_max_im_se_ex_time=false;
    int  max_im_se_ex_time;
    boolean iV_currentOrientation=false;
    boolean iC_currentOrientation=false;
    /**
     * Starts as three spaces rather than empty, so an isEmpty check on it is false and its length
     * is 3 before anything is assigned.
     */
    String  currentOrientation="   ";
    boolean iV_numAverages=false;
    boolean iC_numAverages=false;
    String  numAverages;
    boolean iV_ex_time=false;
    boolean iC_ex_time=false;
    int  ex_time;
    /**
     * echoNumber, echoNum, echonum and AEchoNum are four distinct fields. Assigning one does not
     * update the others or their flags.
     */
    boolean iV_echoNumber=false;
    boolean iC_echoNumber=false;
    String  echoNumber;
    /**
     * acqMatrix__0 through acqMatrix__3 and acqMatrix are five separate int fields, not an array.
     * Setting one leaves the others and their flags unchanged.
     */
    boolean iV_acqMatrix__3=false;
    boolean iC_acqMatrix__3=false;
    int  acqMatrix__3;
    boolean iV_acqMatrix__2=false;
    boolean iC_acqMatrix__2=false;
    int  acqMatrix__2;
    boolean iV_acqMatrix__1=false;
    boolean iC_acqMatrix__1=false;
    int  acqMatrix__1;
    boolean iV_acqMatrix__0=false;
    boolean iC_acqMatrix__0=false;
    int  acqMatrix__0;
    boolean iV_acqMatrix=false;
    boolean iC_acqMatrix=false;
    int  acqMatrix;

    boolean iV_windowLevel=false;
    boolean iC_windowLevel=false;
    int  windowLevel=400;

    boolean iV_APausetime=false;
    boolean iC_APausetime=false;
    String  APausetime;
    boolean iV_ATagging=false;
    boolean iC_ATagging=false;
    String  ATagging;
    boolean iV_ANumAverage=false;
    boolean iC_ANumAverage=false;
    String  ANumAverage;
    boolean iV_patsex=false;
    boolean iC_patsex=false;
    String  patsex;
    boolean iV_GEMS_y_axis_rot=false;
    boolean iC_GEMS_y_axis_rot=false;
    double  GEMS_y_axis_rot;
    boolean iV_current_phase=false;
    boolean iC_current_phase=false;
    int  current_phase;
    boolean iV_GEMS_numslabs=false;
    boolean iC_GEMS_numslabs=false;
    int  GEMS_numslabs;
    boolean iV_AFreqDir=false;
    boolean iC_AFreqDir=false;
    String  AFreqDir;
    boolean iV_Pfrac_echo=false;
    boolean iC_Pfrac_echo=false;
    String  Pfrac_echo;
    boolean iV_ASeDesc=false;
    boolean iC_ASeDesc=false;
    String  ASeDesc;
    boolean iV_imode=false;
    boolean iC_imode=false;
    int  imode;
    boolean iV_ise_date=false;
    boolean iC_ise_date=false;
    int  ise_date;
    boolean iV_GEMS_cphasenum=false;
    boolean iC_GEMS_cphasenum=false;
    int  GEMS_cphasenum;
    boolean iV_BEST_dim_Y=false;
    boolean iC_BEST_dim_Y=false;
    double  BEST_dim_Y;
    boolean iV_BEST_dim_X=false;
    boolean iC_BEST_dim_X=false;
    double  BEST_dim_X;

    boolean iV_ABolusChasing=false;
    boolean iC_ABolusChasing=false;
    String  ABolusChasing;
    boolean iV_nb_dicomImageType=false;
    boolean iC_nb_dicomImageType=false;
    int  nb_dicomImageType;
    boolean iV_ASpacing=false;
    boolean iC_ASpacing=false;
    String  ASpacing;
    boolean iV_contrast_agent=false;
    boolean iC_contrast_agent=false;
    String  contrast_agent;
    boolean iV_echoNum=false;
    boolean iC_echoNum=false;
    String  echoNum;

    boolean iV_tiStr=false;
    boolean iC_tiStr=false;
    String  tiStr;
    boolean iV_GEMS_sctime=false;
    boolean iC_GEMS_sctime=false;
    double  GEMS_sctime;
    boolean iV_theSequenceName=false;
    boolean iC_theSequenceName=false;
    String  theSequenceName;
    boolean iV_ATimer=false;
    boolean iC_ATimer=false;
    String  ATimer;
    boolean iV_AViewPerSeg=false;
    boolean iC_AViewPerSeg=false;
    String  AViewPerSeg;
    boolean iV_isProbeQ_Annot=false;
    boolean iC_isProbeQ_Annot=false;
    boolean  isProbeQ_Annot;
    boolean iV_magtran_offset=false;
    boolean iC_magtran_offset=false;
    String  magtran_offset;
    boolean iV_AManufacturer=false;
    boolean iC_AManufacturer=false;
    String  AManufacturer;
    boolean iV_dicomImageType=false;
    boolean iC_dicomImageType=false;
    String  dicomImageType;
    boolean iV_GEMS_prodid=false;
    boolean iC_GEMS_prodid=false;
    String  GEMS_prodid;
    boolean iV_AtiltAverage=false;
    boolean iC_AtiltAverage=false;
    String  AtiltAverage;
    boolean iV_AAccessionNumber=false;
    boolean iC_AAccessionNumber=false;
    String  AAccessionNumber;
    boolean iV_ADfov=false;
    boolean iC_ADfov=false;
    String  ADfov;
    boolean iV_timerSec=false;
    boolean iC_timerSec=false;
    double  timerSec;

    boolean iV_GEMS_spectro_quantitations=false;
    boolean iC_GEMS_spectro_quantitations=false;
    String GEMS_spectro_quantitations;
    boolean iV_asset_type6=false;
    boolean iC_asset_type6=false;
    String asset_type6;
    boolean iV_tmp_imode=false;
    boolean iC_tmp_imode=false;
    String tmp_imode;
    boolean iV_cl_se_desc=false;
    boolean iC_cl_se_desc=false;
    String cl_se_desc;
    boolean iV_sw_version=false;
    boolean iC_sw_version=false;
    String sw_version;
    boolean iV_megDataValue=false;
    boolean iC_megDataValue=false;
    String megDataValue;
    boolean iV_modelName=false;
    boolean iC_modelName=false;
    String modelName;
    boolean iV_isB_valueDefined=false;
    boolean iC_isB_valueDefined=false;
    boolean  isB_valueDefined;
    boolean iV_ARapidFrame=false;
    boolean iC_ARapidFrame=false;
    String  ARapidFrame;
    boolean iV_volume=false;
    boolean iC_volume=false;
    /**
     * Starts as "Volume 1" with both flags false. Code that reads only the string sees that text
     * before any assignment.
     */
    String  volume="Volume 1";

    boolean iV_timedateFormat=false;
    boolean iC_timedateFormat=false;
    /**
     * timedateFormat is a String starting at "1", not an int. Comparisons against it must
     * therefore be string comparisons.
     */
    String  timedateFormat="1";
    boolean iV_GEMS_thresh_min1=false;
    boolean iC_GEMS_thresh_min1=false;
    int GEMS_thresh_min1;
    boolean iV_APatientName=false;
    boolean iC_APatientName=false;
    String APatientName;
    boolean iV_AFamilyName=false;
    boolean iC_AFamilyName=false;
    String AFamilyName;
    boolean iV_max_im_se_date=false;
    boolean iC_max_im_se_date=false;
    int max_im_se_date;
    boolean iV_flt_tr=false;
    boolean iC_flt_tr=false;
    double flt_tr;
    boolean iV_ARenderStyle=false;
    boolean iC_ARenderStyle=false;
    String ARenderStyle;
    boolean iV_GEMS_diff_dir=false;
    boolean iC_GEMS_diff_dir=false;
    int GEMS_diff_dir;
    boolean iV_priv_rtpoint=false;
    boolean iC_priv_rtpoint=false;
    int priv_rtpoint;
    boolean iV_nex=false;
    boolean iC_nex=false;
    String nex;
    boolean iV_GEMS_users_mr__23=false;
    boolean iC_GEMS_users_mr__23=false;
    double GEMS_users_mr__23;
    boolean iV_scanSequence=false;
    boolean iC_scanSequence=false;
    String scanSequence;
    boolean iV_GEMS_users_mr=false;
    boolean iC_GEMS_users_mr=false;
    double GEMS_users_mr;
    boolean iV_pauseIntMin=false;
    boolean iC_pauseIntMin=false;
    int pauseIntMin;
    boolean iV_flt_ti=false;
    boolean iC_flt_ti=false;
    double flt_ti;
    boolean iV_scanOptions=false;
    boolean iC_scanOptions=false;
    String scanOptions;
    boolean iV_AGivenName=false;
    boolean iC_AGivenName=false;
    String AGivenName;
    boolean iV_AShortPatID=false;
    boolean iC_AShortPatID=false;
    String AShortPatID;
    boolean iV_flt_te=false;
    boolean iC_flt_te=false;
    double flt_te;
    boolean iV_tmp_flipDefined=false;
    boolean iC_tmp_flipDefined=false;
    boolean tmp_flipDefined;
    boolean iV_GEMS_slquant=false;
    boolean iC_GEMS_slquant=false;
    int GEMS_slquant;
    boolean iV_AModelName=false;
    boolean iC_AModelName=false;
    String AModelName;
    boolean iV_GEMS_nex=false;
    boolean iC_GEMS_nex=false;
    double GEMS_nex;
    boolean iV_seqNameOverride=false;
    boolean iC_seqNameOverride=false;
    int seqNameOverride;
    boolean iV_pauseStr=false;
    boolean iC_pauseStr=false;
    String pauseStr;
    boolean iV_patid=false;
    boolean iC_patid=false;
    String patid;
    boolean iV_max_im_se_ex_date=false;
    boolean iC_max_im_se_ex_date=false;
    int max_im_se_ex_date;
    boolean iV_contrastRoute=false;
    boolean iC_contrastRoute=false;
    String contrastRoute;
    boolean iV_rcvrType=false;
    boolean iC_rcvrType=false;
    String rcvrType;
    boolean iV_AViewType=false;
    boolean iC_AViewType=false;
    String AViewType;
    boolean iV_ex_date=false;
    boolean iC_ex_date=false;
    int ex_date;
    boolean iV_Manufacturer=false;
    boolean iC_Manufacturer=false;
    String Manufacturer;

    boolean iV_tmp_vmode=false;
    boolean iC_tmp_vmode=false;
    String tmp_vmode;
    boolean iV_ACPhase=false;
    boolean iC_ACPhase=false;
    String ACPhase;
    boolean iV_flt_projAngle=false;
    boolean iC_flt_projAngle=false;
    double flt_projAngle;
    boolean iV_iex_date=false;
    boolean iC_iex_date=false;
    int iex_date;
    boolean iV_GEMR_Average=false;
    boolean iC_GEMR_Average=false;
    int GEMR_Average;

    /**
     * The iC_ flag of this pair is cleared by varroiResult3 whenever roiResult3 is written.
     * iV_ARoiResult3 is untouched there.
     */
    boolean iV_ARoiResult3=false;
    boolean iC_ARoiResult3=false;
    String ARoiResult3;


    /**
     * Inner, non-static class, so each instance is bound to one MR3DApStyle and writes that
     * object's fields. Calling setValue again overwrites the value, and both flags stay true. An
     * empty or null value is stored as given and still marks the field set.
     */
    class varrasWest extends StringAssigner {
        @Override
        public void setValue(String value) {
            rasWest = value;
            iC_rasWest = true;
            iV_rasWest = true;
            // Every write to rasWest also clears iC_ArasW, even when that flag was already true.
            // iC_ArasW has no value or iV_ partner, and nothing in this class sets it back to
            // true. So it reads false right after this call until other code raises it.
            iC_ArasW = false;
        }

        @Override
        public String getStringValue() {
            // Returns "" until the first setValue, because of the initializer on rasWest. After
            // setValue(null) it returns null.
            return rasWest;
        }
    }

    /**
     * Same pattern as varrasWest. Any string is accepted as is, including one that is empty or
     * null.
     */
    class varlang extends StringAssigner {
        @Override
        public void setValue(String value) {
            lang = value;
            iC_lang = true;
            iV_lang = true;
            // Changing lang clears iC_AI18MonthOfBirth, which ties that flag to the language
            // value. iV_AI18MonthOfBirth and the AI18MonthOfBirth string are left untouched, so
            // after this call that pair's two flags can disagree.
            iC_AI18MonthOfBirth = false;
        }

        @Override
        public String getStringValue() {
            // Returns "en_US" before any setValue, while iV_lang and iC_lang are still false.
            return lang;
        }
    }

    /**
     * Same pattern as varrasWest. Repeated calls keep the last value and clear iC_ARoiResult3
     * again each time.
     */
    class varroiResult3 extends StringAssigner {
        @Override
        public void setValue(String value) {
            roiResult3 = value;
            iC_roiResult3 = true;
            iV_roiResult3 = true;
            // Writing roiResult3 clears iC_ARoiResult3 but keeps iV_ARoiResult3 and ARoiResult3 as
            // they were. After this call the two flags of the ARoiResult3 pair can differ.
            iC_ARoiResult3 = false;
        }

        @Override
        public String getStringValue() {
            // Returns "" before any setValue. A stored value comes back unchanged.
            return roiResult3;
        }
    }

}
