/*
 * Produces the default set of text annotations drawn over an image, as a subclass of ApStyle. The
 * static block and the constructor fill a per-language tooltip table, code-to-text lookup tables,
 * a tree of named annotation groups, the assigners that receive runtime values and a list of DICOM
 * element pairs. initLayout then registers the 24 segments. Each build call re-reads DICOM
 * elements through valueAccessor, derives display strings behind iC_ cache flags and writes each
 * one with setSegStringAt. An assigner stores its runtime value and clears the flag of each
 * annotation that reads it, and reset clears the flags so the next build recomputes everything,
 * which a new image needs.
 */
package com.ge.med.StdAnno;

//=======================================================================
// class DefaultApStyle
//=======================================================================
public class DefaultApStyle extends ApStyle
{
   /**
    * Every value below comes with two flags. iV_ receives the accessor's isValued result, or true
    * from an assigner, and iC_ marks the value as already computed. The initializers are what
    * build sees before any read or assignment. reset clears only the flags, so a runtime value
    * such as windowWidth keeps its last assignment when the style moves on to the next image.
    */
   boolean         iV_PimageType1          =   false;
   boolean         iC_PimageType1          =   false;
   /**
    * Second backslash-separated part of dicomImageType, or "" when nb_dicomImageType is 1 or less.
    * The seType decision compares it with PRIMARY and SECONDARY to choose its branch.
    */
   String          PimageType1             =   null;

   boolean         iV_rasSouth             =   false;
   boolean         iC_rasSouth             =   false;
   /**
    * Text for the ArasS segment. It starts as "", so that segment shows nothing until the rasSouth
    * assigner stores a value and clears iC_ArasS. On images where normalImage is false it is
    * ignored and ArasS stays "".
    */
   String          rasSouth                =   "";

   boolean         iV_PimageType0          =   false;
   boolean         iC_PimageType0          =   false;
   /**
    * First part of the image type. When neither se_type nor GEMS_se_typ is valued, the seType
    * decision branches on ORIGINAL and DERIVED here, and any other non-empty first part yields an
    * empty seType.
    */
   String          PimageType0             =   null;

   boolean         iV_ctr_sCal             =   false;
   boolean         iC_ctr_sCal             =   false;
   double          ctr_sCal                =   0.0;

   boolean         iV_dir_cos_row_S        =   false;
   boolean         iC_dir_cos_row_S        =   false;
   double          dir_cos_row_S           =   0.0;

   boolean         iV_ex_verscre           =   false;
   boolean         iC_ex_verscre           =   false;
   int             ex_verscre              =   0;

   boolean         iV_imaged_nucleus       =   false;
   boolean         iC_imaged_nucleus       =   false;
   /**
    * Raw nucleus string, re-read on each build. Aimaged_nucleus searches it for SPECT and for 1H,
    * and its valued flag is one of the two inputs to Vimaged_nucleus.
    */
   String          imaged_nucleus          =   null;

   boolean         iV_SecondaryCap         =   false;
   boolean         iC_SecondaryCap         =   false;
   /**
    * True only when sop_class_uid is valued and equal to the UID literal tested in build. It sets
    * normalImage to false, which blanks the RAS, ROI and flip angle texts, and in several branches
    * of the seType decision it selects SSAVE.
    */
   boolean         SecondaryCap            =   false;

   boolean         iV_ARoiResult3          =   false;
   boolean         iC_ARoiResult3          =   false;
   /**
    * Display copy of roiResult3: equal to it when normalImage is true and "" otherwise. build
    * writes it to slot (7, -2, 0).
    */
   String          ARoiResult3             =   null;

   boolean         iV_rasNorth             =   false;
   boolean         iC_rasNorth             =   false;
   /**
    * Text for the ArasN segment, with the same "" default and rules as rasSouth; its assigner
    * clears iC_ArasN.
    */
   String          rasNorth                =   "";

   boolean         iV_Manufacturer         =   false;
   boolean         iC_Manufacturer         =   false;
   /**
    * Raw manufacturer string, re-read on each build. mfgByGE becomes true only when this is valued
    * and its cleaned form equals one fixed manufacturer literal.
    */
   String          Manufacturer            =   null;

   boolean         iV_ARoiResult2          =   false;
   boolean         iC_ARoiResult2          =   false;
   /**
    * Display copy of roiResult2, following the same rule as ARoiResult3, written to slot (7, -3,
    * 0).
    */
   String          ARoiResult2             =   null;

   boolean         iV_norm_row             =   false;
   boolean         iC_norm_row             =   false;
   double          norm_row                =   0.0;

   boolean         iV_ARoiResult1          =   false;
   boolean         iC_ARoiResult1          =   false;
   /**
    * Display copy of roiResult1, following the same rule as ARoiResult3, written to slot (7, -4,
    * 0).
    */
   String          ARoiResult1             =   null;

   boolean         iV_AWindowLevel         =   false;
   boolean         iC_AWindowLevel         =   false;
   /**
    * Window level text: "L = " followed by windowLevel passed to decimalFormat with the pattern
    * ###0 and a width argument of 5. Unlike AWindowWidth it carries no trailing space.
    */
   String          AWindowLevel            =   null;

   boolean         iV_ASex                 =   false;
   boolean         iC_ASex                 =   false;
   /**
    * Cleaned patient sex with one trailing space, or "" when the element is absent. It is written
    * to slot (1, 3, 0), the first of three slots sharing the (1, 3) position with AAge and
    * AShortPatID.
    */
   String          ASex                    =   null;

   boolean         iV_mr_flip              =   false;
   boolean         iC_mr_flip              =   false;
   /**
    * Integer flip angle from toInt(flipAngle), or 0 when the element is absent. The flip angle can
    * only be shown when this is above 0, because tmp_flip_int and tmp_flipDefined both require
    * mr_flip > 0.
    */
   int             mr_flip                 =   0;

   boolean         iV_imageWidth           =   false;
   boolean         iC_imageWidth           =   false;
   int             imageWidth              =   0;

   boolean         iV_mfgByGE              =   false;
   boolean         iC_mfgByGE              =   false;
   /**
    * True when Manufacturer is valued and its cleaned text equals one fixed manufacturer literal.
    * Computing it clears the flags of flt_magStrength_Tesla, ex_verscre, isFullGEMS and isNotGEMS;
    * of those, build recomputes isNotGEMS right after.
    */
   boolean         mfgByGE                 =   false;

   boolean         iV_APatientsID          =   false;
   boolean         iC_APatientsID          =   false;
   /**
    * Cleaned patient ID, or "" when the element is absent. Recomputing it clears iC_AShortPatID,
    * which derives the displayed, length-limited form from it.
    */
   String          APatientsID             =   null;

   boolean         iV_GEMS_pseq            =   false;
   boolean         iC_GEMS_pseq            =   false;
   /**
    * Integer value of a private element. tmp_flip_int and tmp_flipDefined need it to be valued and
    * to avoid the ten codes 0, 1, 6, 7, 19, 26, 48, 49, 58 and 59.
    */
   int             GEMS_pseq               =   0;

   boolean         iV_AEx                  =   false;
   boolean         iC_AEx                  =   false;
   /**
    * Exam annotation: "Ex: " plus the cleaned exam number, or just "Ex: " when the element is
    * absent. It is written to slot (3, 1, 0).
    */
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

   boolean         iV_Aimaged_nucleus      =   false;
   boolean         iC_Aimaged_nucleus      =   false;
   /**
    * Either "" or "SPECT". It is "SPECT" when imaged_nucleus contains SPECT or 1H, or when imode
    * is 6; a "SPECT" value stops the flip angle from being shown.
    */
   String          Aimaged_nucleus         =   null;

   boolean         iV_windowLevel          =   false;
   boolean         iC_windowLevel          =   false;
   /**
    * Runtime window level, 400 until the windowLevel assigner runs. AWindowLevel is its only
    * reader in build.
    */
   int             windowLevel             =   400;

   boolean         iV_dir_cos_col_S        =   false;
   boolean         iC_dir_cos_col_S        =   false;
   double          dir_cos_col_S           =   0.0;

   boolean         iV_isNotGEMS            =   false;
   boolean         iC_isNotGEMS            =   false;
   /**
    * Negation of mfgByGE. iFlipAngle requires it to be true, so the flip angle is shown only for
    * images whose manufacturer text does not match the fixed literal.
    */
   boolean         isNotGEMS               =   false;

   boolean         iV_GEMS_usage_tag       =   false;
   boolean         iC_GEMS_usage_tag       =   false;
   int             GEMS_usage_tag          =   0;

   boolean         iV_patid                =   false;
   boolean         iC_patid                =   false;
   /**
    * Raw patient ID string; APatientsID holds its cleaned form.
    */
   String          patid                   =   null;

   boolean         iV_compressionRatio     =   false;
   boolean         iC_compressionRatio     =   false;
   /**
    * Raw compression ratio string; compratio holds its cleaned form.
    */
   String          compressionRatio        =   null;

   boolean         iV_colonSeparator       =   false;
   boolean         iC_colonSeparator       =   false;
   String          colonSeparator          =   null;

   boolean         iV_cl_patname           =   false;
   boolean         iC_cl_patname           =   false;
   String          cl_patname              =   null;

   boolean         iV_AcurrentFL           =   false;
   boolean         iC_AcurrentFL           =   false;
   /**
    * Flip annotation: " FL: ", with a leading space, plus the FLAnnotTable entry for
    * currentOrientation, or "" when the orientation is still the three-space default or its table
    * entry is three spaces.
    */
   String          AcurrentFL              =   null;

   boolean         iV_AWindowWidth         =   false;
   boolean         iC_AWindowWidth         =   false;
   /**
    * Window width text. It begins with " G  W = " when stretchDescription is set and with "W = "
    * otherwise, then windowWidth formatted with ###0 and width 5, then one space.
    */
   String          AWindowWidth            =   null;

   boolean         iV_compressionType      =   false;
   boolean         iC_compressionType      =   false;
   /**
    * Raw compression method string; comptype holds its cleaned form.
    */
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

   boolean         iV_ModelName            =   false;
   boolean         iC_ModelName            =   false;
   String          ModelName               =   null;

   boolean         iV_AccessionNumber      =   false;
   boolean         iC_AccessionNumber      =   false;
   /**
    * Raw accession number; AAccessionNumber prefixes its cleaned form with "Acc Num:".
    */
   String          AccessionNumber         =   null;

   boolean         iV_notCombImage         =   false;
   boolean         iC_notCombImage         =   false;
   /**
    * Negation of combImage and one of the four conditions iFlipAngle checks. Computing it also
    * clears iC_iFlipAngle and iC_filtering.
    */
   boolean         notCombImage            =   false;

   boolean         iV_flipAngle            =   false;
   boolean         iC_flipAngle            =   false;
   /**
    * Raw flip angle text. Its valued flag is checked by mr_flip, tmp_flip_int, tmp_flipDefined and
    * iFlipAngle.
    */
   String          flipAngle               =   null;

   boolean         iV_pixsize_Y            =   false;
   boolean         iC_pixsize_Y            =   false;
   double          pixsize_Y               =   0;

   boolean         iV_pixsize_X            =   false;
   boolean         iC_pixsize_X            =   false;
   double          pixsize_X               =   0;

   boolean         iV_total_frames         =   false;
   boolean         iC_total_frames         =   false;
   /**
    * Frame count, read as an integer. AMultiFrame only shows a frame counter when it is valued and
    * above 1.
    */
   int             total_frames            =   0;

   boolean         iV_roiResult3           =   false;
   boolean         iC_roiResult3           =   false;
   /**
    * ROI text set by its assigner. It starts as "", so ARoiResult3 is empty until then.
    */
   String          roiResult3              =   "";

   boolean         iV_roiResult2           =   false;
   boolean         iC_roiResult2           =   false;
   String          roiResult2              =   "";

   boolean         iV_windowWidth          =   false;
   boolean         iC_windowWidth          =   false;
   /**
    * Runtime window width, 50 until the windowWidth assigner runs. AWindowWidth is its only reader
    * in build.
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
   /**
    * Number of backslash-separated parts in dicomImageType as counted by splitCount, or 0 when
    * that element is absent. Each PimageTypeN is filled only when this count is above N.
    */
   int             nb_dicomImageType       =   0;

   boolean         iV_flt_magStrength_Tesla=   false;
   boolean         iC_flt_magStrength_Tesla=   false;
   double          flt_magStrength_Tesla   =   0;

   boolean         iV_dicomImageType       =   false;
   boolean         iC_dicomImageType       =   false;
   /**
    * Raw image type, a backslash-separated list whose parts become PimageType0 to PimageType3.
    */
   String          dicomImageType          =   null;

   boolean         iV_AAge                 =   false;
   boolean         iC_AAge                 =   false;
   /**
    * Age text, or "" when the age is absent, cleans to "" or cleans to exactly 000Y. Otherwise it
    * is toInt(midstr(age, 0, 3)) followed by midstr(age, 3, 4) and a space, written to slot (1, 3,
    * 1).
    */
   String          AAge                    =   null;

   boolean         iV_isFullGEMS           =   false;
   boolean         iC_isFullGEMS           =   false;
   boolean         isFullGEMS              =   false;

   boolean         iV_AShortPatID          =   false;
   boolean         iC_AShortPatID          =   false;
   /**
    * Patient ID as displayed: APatientsID itself, or midstr(APatientsID, 0, 12) when strlen
    * reports more than 12. Written to slot (1, 3, 2).
    */
   String          AShortPatID             =   null;

   boolean         iV_current_frame_number =   false;
   boolean         iC_current_frame_number =   false;
   /**
    * Runtime frame number text, "" until its assigner runs. Until then a 20-frame image shows "Fr:
    * /" followed by the formatted 20.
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
   /**
    * Zoom text: "Mag = " followed by zoomFactor formatted with the pattern ###0.0, written to slot
    * (1, 7, 0).
    */
   String          AzoomFactor             =   null;

   boolean         iV_currentFilterDescription=false;
   boolean         iC_currentFilterDescription=false;
   /**
    * Filter name set at run time. Exactly three spaces means none: build then leaves out the "FLT:
    * " part, whereas "" or any other value is still printed after "FLT: ".
    */
   String          currentFilterDescription=   "   ";

   boolean         iV_AAccessionNumber     =   false;
   boolean         iC_AAccessionNumber     =   false;
   /**
    * Accession text: "Acc Num:" followed directly by the cleaned accession number, or "" when the
    * element is absent or cleans to "".
    */
   String          AAccessionNumber        =   null;

   boolean         iV_AIm                  =   false;
   boolean         iC_AIm                  =   false;
   /**
    * Image annotation: "Im: " plus the image number passed through toInt and formatted with ###0,
    * or just "Im: " when the element is absent.
    */
   String          AIm                     =   null;

   boolean         iV_brhc_S               =   false;
   boolean         iC_brhc_S               =   false;
   double          brhc_S                  =   0;

   boolean         iV_se_no                =   false;
   boolean         iC_se_no                =   false;
   /**
    * Raw series number; ASe shows its cleaned form.
    */
   String          se_no                   =   null;

   boolean         iV_AreaUnit             =   false;
   boolean         iC_AreaUnit             =   false;
   String          AreaUnit                =   null;

   boolean         iV_ArasW                =   false;
   boolean         iC_ArasW                =   false;
   /**
    * RAS text of the Left_Marker group, slot (4, 0, 0): equal to rasWest on normal images and ""
    * otherwise.
    */
   String          ArasW                   =   null;

   boolean         iV_GEMS_OLD_ctr_S       =   false;
   boolean         iC_GEMS_OLD_ctr_S       =   false;
   double          GEMS_OLD_ctr_S          =   0;

   boolean         iV_sop_class_uid        =   false;
   boolean         iC_sop_class_uid        =   false;
   /**
    * Raw SOP class UID, re-read on each build; SecondaryCap compares it with one literal.
    */
   String          sop_class_uid           =   null;

   boolean         iV_norm_col             =   false;
   boolean         iC_norm_col             =   false;
   double          norm_col                =   0;

   boolean         iV_ArasS                =   false;
   boolean         iC_ArasS                =   false;
   /**
    * RAS text of the Bottom_Marker group, slot (6, 0, 0): equal to rasSouth on normal images and
    * "" otherwise.
    */
   String          ArasS                   =   null;

   boolean         iV_patsex               =   false;
   boolean         iC_patsex               =   false;
   /**
    * Raw patient sex; ASex shows its cleaned form.
    */
   String          patsex                  =   null;

   boolean         iV_rasEast              =   false;
   boolean         iC_rasEast              =   false;
   /**
    * Text for the ArasE segment, "" until its assigner runs, following the same rules as rasSouth.
    */
   String          rasEast                 =   "";

   boolean         iV_seType               =   false;
   boolean         iC_seType               =   false;
   /**
    * Series type text from the seType decision in build: the cleaned se_type when valued,
    * otherwise the SerieType entry for GEMS_se_typ, otherwise a value inferred from the image type
    * parts. combImage and ASe read it.
    */
   String          seType                  =   null;

   boolean         iV_magStrength          =   false;
   boolean         iC_magStrength          =   false;
   String          magStrength             =   null;

   boolean         iV_ArasN                =   false;
   boolean         iC_ArasN                =   false;
   /**
    * RAS text of the Top_Marker group, slot (2, 0, 0): equal to rasNorth on normal images and ""
    * otherwise.
    */
   String          ArasN                   =   null;

   boolean         iV_im_no                =   false;
   boolean         iC_im_no                =   false;
   /**
    * Raw image number string; AIm runs it through toInt before formatting.
    */
   String          im_no                   =   null;

   boolean         iV_GEMS_imode           =   false;
   boolean         iC_GEMS_imode           =   false;
   /**
    * Integer read from the same element as imode; build uses only its valued flag, in
    * Vimaged_nucleus.
    */
   int             GEMS_imode              =   0;

   boolean         iV_ArasE                =   false;
   boolean         iC_ArasE                =   false;
   /**
    * RAS text of the Right_Marker group, slot (0, 0, 0): equal to rasEast on normal images and ""
    * otherwise.
    */
   String          ArasE                   =   null;

   boolean         iV_AFlipAngle           =   false;
   boolean         iC_AFlipAngle           =   false;
   /**
    * Flip angle annotation: iFlipAngle when normalImage is true and iFlipAngle is not blank, else
    * "". It is written to slot (5, -10, 0).
    */
   String          AFlipAngle              =   null;

   boolean         iV_currentOrientation   =   false;
   boolean         iC_currentOrientation   =   false;
   /**
    * Runtime orientation code. Three spaces means not set; any other value is looked up as a key
    * of FLAnnotTable and ROTAnnotTable, whose keys are 0, 0F, 90, 90F, 180, 180F, 270 and 270F.
    */
   String          currentOrientation      =   "   ";

   boolean         iV_ex_no                =   false;
   boolean         iC_ex_no                =   false;
   /**
    * Raw exam number. AEx shows it, and both patient name fallbacks append it to "no_name_".
    */
   String          ex_no                   =   null;

   boolean         iV_tmp_flipDefined      =   false;
   boolean         iC_tmp_flipDefined      =   false;
   /**
    * Set from the same conditions as tmp_flip_int, which include mr_flip > 0, so within one build
    * it is true exactly when tmp_flip_int is positive. iFlipAngle checks it.
    */
   boolean         tmp_flipDefined         =   false;

   boolean         iV_pixelSpacing         =   false;
   boolean         iC_pixelSpacing         =   false;
   String          pixelSpacing            =   null;

   boolean         iV_AviewFilterType      =   false;
   boolean         iC_AviewFilterType      =   false;
   /**
    * Filter annotation: "FLT: " plus currentFilterDescription when that is not three spaces, then
    * " GSE: " plus stretchDescription when that is not three spaces. With a filter A and no
    * stretch it is "FLT: A"; with neither it is "".
    */
   String          AviewFilterType         =   null;

   boolean         iV_windowTitle          =   false;
   boolean         iC_windowTitle          =   false;
   /**
    * windowTitle starts as a single space, whereas AwindowTitle starts null.
    */
   // default is not null and length not zero
   String          windowTitle             =   " ";

   boolean         iV_iFlipAngle           =   false;
   boolean         iC_iFlipAngle           =   false;
   /**
    * Formatted flip angle, tmp_flip_int under the pattern ###0, when notCombImage, isNotGEMS,
    * iV_flipAngle and tmp_flipDefined all hold; "" otherwise.
    */
   String          iFlipAngle              =   null;

   boolean         iV_AMultiFrame          =   false;
   boolean         iC_AMultiFrame          =   false;
   /**
    * Frame counter: "Fr: " + current_frame_number + "/" + the formatted total_frames when
    * total_frames is valued and above 1, else "". A single-frame image gives "".
    */
   String          AMultiFrame             =   null;

   boolean         iV_ULHC                 =   false;
   boolean         iC_ULHC                 =   false;
   String          ULHC                    =   null;

   boolean         iV_cl_stationName       =   false;
   boolean         iC_cl_stationName       =   false;
   String          cl_stationName          =   null;

   boolean         iV_combImage            =   false;
   boolean         iC_combImage            =   false;
   /**
    * True for combined or processed series. When se_type is valued it must be non-blank and equal
    * COMBINED or PROCESSED; otherwise seType must be non-blank and equal COMB or PROC.
    */
   boolean         combImage               =   false;

   boolean         iV_imode                =   false;
   boolean         iC_imode                =   false;
   /**
    * Integer read from the private element that GEMS_imode also reads. A value of 6 makes
    * Aimaged_nucleus "SPECT" even without a matching nucleus string.
    */
   int             imode                   =   0;

   boolean         iV_normalImage          =   false;
   boolean         iC_normalImage          =   false;
   /**
    * Negation of SecondaryCap. When it is false, the RAS, ROI and flip angle annotations are
    * forced to "".
    */
   boolean         normalImage             =   false;

   boolean         iV_cl_ModelName         =   false;
   boolean         iC_cl_ModelName         =   false;
   String          cl_ModelName            =   null;

   boolean         iV_lossycomp            =   false;
   boolean         iC_lossycomp            =   false;
   /**
    * "Lossy Compressed:" when the cleaned lossycompression is non-empty and toInt of it is 1,
    * otherwise "". ACompression shows nothing while this is "".
    */
   String          lossycomp               =   null;

   boolean         iV_ALongPatientName     =   false;
   boolean         iC_ALongPatientName     =   false;
   /**
    * Intermediate name: when isBlank(patientName) holds it is "no_name_" plus the exam number, or
    * "no_name_" alone when the exam number is absent; otherwise clean(replace(patname, "^", " ")).
    */
   String          ALongPatientName        =   null;

   boolean         iV_comptype             =   false;
   boolean         iC_comptype             =   false;
   /**
    * Cleaned compression method. ACompression shows it when it differs from compratio.
    */
   String          comptype                =   null;

   boolean         iV_stretchDescription   =   false;
   boolean         iC_stretchDescription   =   false;
   /**
    * Stretch name set at run time, three spaces meaning none. When set, it adds a " GSE: " part to
    * AviewFilterType and switches AWindowWidth to its " G  W = " form.
    */
   String          stretchDescription      =   "   ";

   boolean         iV_GEMS_filter_mode      =   false;
   boolean         iC_GEMS_filter_mode      =   false;
   String          GEMS_filter_mode         =   null;

   boolean         iV_tmp_flip_int         =   false;
   boolean         iC_tmp_flip_int         =   false;
   /**
    * mr_flip when every flip condition holds, else 0. The conditions are: flip element valued,
    * mr_flip above 0, GEMS_pseq valued and outside the ten excluded codes, Vimaged_nucleus true,
    * and Aimaged_nucleus not containing SPECT.
    */
   int             tmp_flip_int            =   0;

   boolean         iV_lossycompression     =   false;
   boolean         iC_lossycompression     =   false;
   /**
    * Raw lossy compression flag text; only lossycomp reads it.
    */
   String          lossycompression        =   null;

   boolean         iV_nonCOMBimage         =   false;
   boolean         iC_nonCOMBimage         =   false;
   boolean         nonCOMBimage            =   false;

   boolean         iV_Vimaged_nucleus      =   false;
   boolean         iC_Vimaged_nucleus      =   false;
   /**
    * True when either imaged_nucleus or the integer element behind GEMS_imode is valued. A flip
    * angle is shown only when this is true.
    */
   boolean         Vimaged_nucleus         =   false;

   boolean         iV_imageHeight          =   false;
   boolean         iC_imageHeight          =   false;
   int             imageHeight             =   0;

   boolean         iV_zoomFactor           =   false;
   boolean         iC_zoomFactor           =   false;
   /**
    * Runtime zoom factor, 1.0 until the zoomFactor assigner runs. AzoomFactor is its only reader
    * in build.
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
   /**
    * Rotation annotation: "ROT: " plus the ROTAnnotTable entry for currentOrientation, or "" when
    * the orientation is three spaces or its table entry is three spaces.
    */
   String          AcurrentROT             =   null;

   boolean         iV_APatientName         =   false;
   boolean         iC_APatientName         =   false;
   /**
    * Displayed patient name: "no_name_" plus ex_no when ALongPatientName is "", otherwise
    * clean(replace(ALongPatientName, "^", " ")). It is written to slot (1, 2, 0).
    */
   String          APatientName            =   null;

   boolean         iV_ACompression         =   false;
   boolean         iC_ACompression         =   false;
   /**
    * Compression annotation, "" unless lossycomp is set. With lossycomp set it is lossycomp, a
    * space, and compratio with ":1" when compratio equals comptype, or lossycomp, a space and
    * comptype when they differ; written to slot (5, -5, 0).
    */
   String          ACompression            =   null;

   boolean         iV_se_type              =   false;
   boolean         iC_se_type              =   false;
   /**
    * Raw series type string. When valued it takes precedence over every other source in the seType
    * decision and in combImage.
    */
   String          se_type                 =   null;

   boolean         iV_patientName          =   false;
   boolean         iC_patientName          =   false;
   /**
    * Cleaned patname, or "" when the element is absent. ALongPatientName tests it with isBlank.
    */
   String          patientName             =   null;

   boolean         iV_patname              =   false;
   boolean         iC_patname              =   false;
   /**
    * Raw patient name. ALongPatientName is built from this raw text, not from patientName, once
    * the name is found non-blank.
    */
   String          patname                 =   null;

   boolean         iV_GEMS_se_typ          =   false;
   boolean         iC_GEMS_se_typ          =   false;
   /**
    * Integer series type code, used as the SerieType key when se_type is absent.
    */
   int             GEMS_se_typ             =   0;

   boolean         iV_patage               =   false;
   boolean         iC_patage               =   false;
   /**
    * Raw patient age; AAge derives the displayed age from it.
    */
   String          patage                  =   null;

   boolean         iV_GEMS_mr_slop_float_2 =   false;
   boolean         iC_GEMS_mr_slop_float_2 =   false;
   double          GEMS_mr_slop_float_2    =   0;

   boolean         iV_ctr_S                =   false;
   boolean         iC_ctr_S                =   false;
   double          ctr_S                   =   0;

   boolean         iV_rasWest              =   false;
   boolean         iC_rasWest              =   false;
   /**
    * Text for the ArasW segment, "" until its assigner runs, following the same rules as rasSouth.
    */
   String          rasWest                 =   "";

   boolean         iV_isProbeQImage        =   false;
   boolean         iC_isProbeQImage        =   false;
   int             isProbeQImage           =   0;

   boolean         iV_ASe                  =   false;
   boolean         iC_ASe                  =   false;
   /**
    * Series annotation: "Se: " plus the cleaned series number, followed by two spaces and seType
    * when combImage is true and seType is not blank. It is written to slot (3, 2, 0).
    */
   String          ASe                     =   null;

   boolean         iV_stationName          =   false;
   boolean         iC_stationName          =   false;
   String          stationName             =   null;

   boolean         iV_compratio            =   false;
   boolean         iC_compratio            =   false;
   /**
    * Cleaned compression ratio. ACompression compares it with comptype to choose between the ratio
    * form and the method form.
    */
   String          compratio               =   null;

   boolean         iV_PimageType3          =   false;
   boolean         iC_PimageType3          =   false;
   /**
    * Fourth part of the image type, or "" when there are at most three parts. The DERIVED/PRIMARY
    * projection branch of seType tests it against COLLAPSE, VASCULAR and IVI.
    */
   String          PimageType3             =   null;

   boolean         iV_PimageType2          =   false;
   boolean         iC_PimageType2          =   false;
   /**
    * Third part of the image type, or "" when there are at most two parts. Most seType branches
    * test it, or return midstr(PimageType2, 0, 8) as the result.
    */
   String          PimageType2             =   null;

   /** Description Label */
   ApStringHash I18n_descriptionLabel = new ApStringHash();

   /** Frac Echo */
   ApStringHash FracEcho = new ApStringHash();

   /** All Serie Types */
   ApStringHash AllSerieType = new ApStringHash();

   ApStringHash I18n_tuningLabel = new ApStringHash();

   /** Table Position */
   ApStringHash I18n_tablePos = new ApStringHash();

   /** Plane */
   ApStringHash I18n_planeLabel = new ApStringHash();

   /* series 0 */
   ApStringHash I18n_series0Label = new ApStringHash();

   /** datatype */
   ApStringHash I18n_dataTypeLabel = new ApStringHash();

   /** scan range */
   ApStringHash I18n_scanRangeLabel = new ApStringHash();

   /**
    * Keys 1 to 3 map to Head, Body and Surface.
    */
   ApStringHash CType = new ApStringHash();

   /** format abrv. */
   ApStringHash I18n_formatAbrv = new ApStringHash();

   /**
    * Keys 1, 2, 4, 8, 16 and 32 map to short texts such as S/I and DTI; key 7, the sum of 1, 2 and
    * 4, maps to ALL.
    */
   ApStringHash Flax = new ApStringHash();

   /** examinations label */
   ApStringHash I18n_examinationsLabel = new ApStringHash();

   /** Feet First */
   ApStringHash I18n_feetFirst = new ApStringHash();

   /** Thick and Space abrv. */
   ApStringHash I18n_thickSpaceAbrv = new ApStringHash();

   /** series number abrv. */
   ApStringHash I18n_seriesNumberAbrv = new ApStringHash();

   /**
    * Rotation text per orientation code, each value exactly three characters wide. AcurrentROT
    * looks currentOrientation up here.
    */
   ApStringHash ROTAnnotTable = new ApStringHash();

   /** archive label */
   ApStringHash I18n_archiveLabel = new ApStringHash();

   /** respiratory gating trigger window label */
   ApStringHash I18n_oprtarrLabel = new ApStringHash();

   /** Creation date */
   ApStringHash I18n_creationDateLabel = new ApStringHash();

   /** operator */
   ApStringHash I18n_operatorLabel = new ApStringHash();

   /**
    * Month number text to English abbreviation, accepting bare, space-padded and zero-padded forms
    * for months 1 to 9.
    */
   ApStringHash MonthTable = new ApStringHash();

   /** normalization type label */
   ApStringHash I18n_cinentLabel = new ApStringHash();

   /** Azimuth */
   ApStringHash I18n_azimuthLabel = new ApStringHash();

   /**
    * Keys 0 and 1 map to "" and key 2 maps to /F.
    */
   ApStringHash RcvrType = new ApStringHash();

   /** exam number abrv. */
   ApStringHash I18n_examNumAbrv = new ApStringHash();

   /** Position label */
   ApStringHash I18n_positionLabel = new ApStringHash();

   /** images abrv. */
   ApStringHash I18n_imgsAbrv = new ApStringHash();

   /** one serie */
   ApStringHash I18n_series1Label = new ApStringHash();

   /** Prescan opts */
   ApStringHash I18n_prescanOptsAbrv = new ApStringHash();

   /** dec left */
   ApStringHash I18n_decLeft = new ApStringHash();

   /** Matrix */
   ApStringHash I18n_matrixLabel = new ApStringHash();

   /**
    * Keys 0, 1 and 2 map to /I, /C and /?.
    */
   ApStringHash Contig = new ApStringHash();

   /**
    * Only keys 2 and 3 are filled, with Min Pixel and Max Pixel.
    */
   ApStringHash ProjAlg = new ApStringHash();

   /** Req: number */
   ApStringHash I18n_reqnumLabel = new ApStringHash();

   /** dBdt limit label */
   ApStringHash I18n_dBdtLimitLabel = new ApStringHash();

   /** Series number label */
   ApStringHash I18n_seriesNumberLabel = new ApStringHash();

   /** Patient ID */
   ApStringHash I18n_patId = new ApStringHash();

   /** head first */
   ApStringHash I18n_headFirst = new ApStringHash();

   /** Sex */
   ApStringHash I18n_sexLabel = new ApStringHash();

   /** Contrast */
   ApStringHash I18n_contrastLabel = new ApStringHash();

   /** Thickness */
   ApStringHash I18n_thickAbrv = new ApStringHash();

   /** Cardiac Acq. */
   ApStringHash I18n_cardiacAcqLabel = new ApStringHash();

   /** Exam Description */
   ApStringHash I18n_examDescrLabel = new ApStringHash();

   /**
    * Codes map to texts ending in a slash, except code 1, which maps to "".
    */
   ApStringHash ImgMode = new ApStringHash();

   /** line separator */
   ApStringHash RJlineSeparator = new ApStringHash();

   /** side of a lateral position */
   ApStringHash I18n_side = new ApStringHash();

   /** Patient Name */
   ApStringHash I18n_patName = new ApStringHash();

   /**
    * Orientation code to a position 0 to 7 in the fixed order 0, 0F, 90, 90F, 180, 180F, 270,
    * 270F.
    */
   ApIntHash curOrientToIntTable = new ApIntHash();

   /**
    * Codes 1, 2 and 3 map to M, F and ?.
    */
   ApStringHash Sex = new ApStringHash();

   /** Manufacturer */
   ApStringHash I18n_manufacturerAbrv = new ApStringHash();

   /** Entry Label */
   ApStringHash I18n_entryLabel = new ApStringHash();

   /** decRight */
   ApStringHash I18n_decRight = new ApStringHash();

   /** Imaging Options */
   ApStringHash I18n_imagingOptionsLabel = new ApStringHash();

   /** Midscan */
   ApStringHash I18n_midScanLabel = new ApStringHash();

   /** Right */
   ApStringHash I18n_right = new ApStringHash();

   /**
    * Codes 0 to 5 map to three-character names, the two-letter ones padded with a leading space.
    */
   ApStringHash Metabolite = new ApStringHash();

   /** zero image */
   ApStringHash I18n_image0Label = new ApStringHash();

   /** Referred by */
   ApStringHash I18n_referredByLabel = new ApStringHash();

   /** BSPTI label */
   ApStringHash I18n_bsptiLabel = new ApStringHash();

   /**
    * Codes 0 to 4 map to two-character texts that begin with v.
    */
   ApStringHash FreqDirTable = new ApStringHash();

   /**
    * The month tables are keyed by de_DE, fr_FR and it_IT where the other I18n_ tables use de, fr
    * and it; their remaining nine locale keys are the same strings.
    */
   ApStringHash I18n_month9 = new ApStringHash();

   /** Degree */
   ApStringHash I18n_degreeLabel = new ApStringHash();

   /** patient ID */
   ApStringHash I18n_patIdAbrv = new ApStringHash();

   /** Supine */
   ApStringHash I18n_supine = new ApStringHash();

   ApStringHash I18n_month8 = new ApStringHash();

   ApStringHash I18n_month7 = new ApStringHash();

   /**
    * Integer code, as text, to a short sequence name. Keys run from 0 to 35 without 24, then
    * continue with scattered codes up to 85.
    */
   ApStringHash PSeq = new ApStringHash();

   ApStringHash I18n_month6 = new ApStringHash();

   ApStringHash I18n_radiologistByLabel = new ApStringHash();

   ApStringHash I18n_month5 = new ApStringHash();

   ApStringHash I18n_month4 = new ApStringHash();

   ApStringHash I18n_month3 = new ApStringHash();

   ApStringHash I18n_month2 = new ApStringHash();

   /** flip label */
   ApStringHash I18n_flipLabel = new ApStringHash();

   ApStringHash I18n_month1 = new ApStringHash();

   /** requisition number */
   ApStringHash I18n_reqnumAbrv = new ApStringHash();

   ApStringHash I18n_resAbrv = new ApStringHash();

   ApStringHash I18n_modalityAbrv = new ApStringHash();

   /**
    * Codes 1 and 2 map to IR and DE.
    */
   ApStringHash PrepPulse = new ApStringHash();

   ApStringHash I18n_yesValue = new ApStringHash();

   ApStringHash I18n_usecLabel = new ApStringHash();

   ApStringHash I18n_seriesLabel = new ApStringHash();

   /**
    * The separator "| " for every locale; RJlineSeparator holds the same text with an extra
    * leading space.
    */
   ApStringHash lineSeparator = new ApStringHash();

   ApStringHash I18n_ageLabel = new ApStringHash();

   ApStringHash I18n_weightLabel = new ApStringHash();

   /**
    * Codes 1, 2 and 3 map to M, D and W.
    */
   ApStringHash Patian = new ApStringHash();

   ApStringHash I18n_image1Label = new ApStringHash();

   ApStringHash I18n_patNameAbrv = new ApStringHash();

   ApStringHash I18n_ppsAbrv = new ApStringHash();

   ApStringHash I18n_tagfaLabel = new ApStringHash();

   /**
    * Reverse of MonthTable: English month abbreviation to a two-digit month number.
    */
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

   /**
    * Codes "0" to "40" map to system display names.
    */
   ApStringHash MachineType = new ApStringHash();

   /**
    * Series type code to name. build looks GEMS_se_typ up here when se_type is absent.
    */
   ApStringHash SerieType = new ApStringHash();

   ApStringHash I18n_rtpointLabel = new ApStringHash();

   ApStringHash I18n_archiveAbrv = new ApStringHash();

   /**
    * Flip axis text, filled only for the four flipped orientation codes.
    */
   ApStringHash FlipPossibilities = new ApStringHash();

   ApStringHash I18n_dateLabel = new ApStringHash();

   /**
    * Rotation angle text for five orientation codes; 0, 0F and 180F have no entry.
    */
   ApStringHash RotatePossibilities = new ApStringHash();

   /**
    * Codes 1, 2, 4 and 8 map to English patient position names.
    */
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

   /**
    * Codes 1 to 38 map to short texts that each end in one space.
    */
   ApStringHash VasCollapse = new ApStringHash();

   ApStringHash I18n_coilLabel = new ApStringHash();

   ApStringHash I18n_prone = new ApStringHash();

   ApStringHash I18n_echoLabel = new ApStringHash();

   ApStringHash I18n_left = new ApStringHash();

   /**
    * Flip text per orientation code: L/R or T/B for flipped codes and three spaces for the others.
    * AcurrentFL reads it.
    */
   ApStringHash FLAnnotTable = new ApStringHash();

   ApStringHash I18n_algAbrv = new ApStringHash();

   ApStringHash I18n_historyLabel = new ApStringHash();

   /**
    * Codes 0 to 5 map to short flag letters, with code 0 mapping to "".
    */
   ApStringHash Ps_Flag = new ApStringHash();

   /**
    * Codes 1 to 3 map to texts ending in a slash, with code 0 mapping to "".
    */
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
    * Count of annotation locations, set to 24 in the static block: one per segment created by
    * initLayout. getNumberOfLocations returns it.
    */
   private static int nbLocations;

   /**
    * Tooltip text indexed first by language row, then by annotationKey. Rows follow the comments
    * in the static block: 0 English, 1 Spanish, 2 French, 3 Italian, 4 German, 5 Portuguese, 6
    * Norwegian.
    */
   private static String[][] descriptions;

// Static table of location descriptions, filled with labels in several languages.

    static {
        // Must equal the number of annotationKey values initLayout assigns, 0 through 23, because
        // each key is a column of descriptions and getTooltip returns null for keys at or above
        // the row length.
        nbLocations = 24;
        // NBLANGS fixes the row count. Rows up to index 6 are written below, so NBLANGS must be at
        // least 7 or class initialization fails with an array index error; any row above 6 stays
        // entirely null.
        descriptions = new String[NBLANGS][nbLocations];

        // initialize english literals
        descriptions[0][0] = "RAS east" ;
        // Column numbers match annotationKey in initLayout: key 1 is AAccessionNumber, key 13 AIm,
        // key 14 AMultiFrame, key 22 AWindowWidth and key 23 AWindowLevel. The three ROI result
        // columns 19 to 21 share one text.
        descriptions[0][1] = "Accession number" ;
        descriptions[0][2] = "patient name" ;
        descriptions[0][3] = "patient sex" ;
        descriptions[0][4] = "patient age" ;
        descriptions[0][5] = "patient ID" ;
        descriptions[0][6] = "zoom factor" ;
        descriptions[0][7] = "current flip" ;
        descriptions[0][8] = "current rotation" ;
        descriptions[0][9] = "viewing filter type";
        descriptions[0][10] = "RAS north" ;
        descriptions[0][11] = "exam number" ;
        descriptions[0][12] = "series number" ;
        descriptions[0][13] = "image number" ;
        descriptions[0][14] = "frame number" ;
        descriptions[0][15] = "RAS west" ;
        descriptions[0][16] = "flip angle" ;
        descriptions[0][17] = "Compression";
        descriptions[0][18] = "RAS south" ;
        descriptions[0][19] = "ROI result" ;
        descriptions[0][20] = "ROI result" ;
        descriptions[0][21] = "ROI result" ;
        descriptions[0][22] = "window width";
        descriptions[0][23] = "window level";

        // initialize french literals
        descriptions[2][0] = "est RAS" ;
        // French goes in row 2, not row 1; the order in which the rows are written does not follow
        // their index.
        descriptions[2][1] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s" ;
        descriptions[2][2] = "nom du patient" ;
        descriptions[2][3] = "sexe du patient" ;
        descriptions[2][4] = "\u00c3\u00a2ge du patient" ;
        descriptions[2][5] = "ID du patient" ;
        descriptions[2][6] = "facteur de zoom" ;
        descriptions[2][7] = "orientation courante" ;
        descriptions[2][8] = "rotation courante" ;
        descriptions[2][9] = "Type de filtre de visualisation";
        descriptions[2][10] = "nord RAS" ;
        descriptions[2][11] = "num\u00c3\u00a9ro d'examen" ;
        descriptions[2][12] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie" ;
        descriptions[2][13] = "num\u00c3\u00a9ro d'image" ;
        descriptions[2][14] = "Num\u00c3\u00a9ro d'image" ;
        descriptions[2][15] = "ouest RAS" ;
        descriptions[2][16] = "angle de bascule" ;
        descriptions[2][17] = "Compression";
        descriptions[2][18] = "sud RAS" ;
        descriptions[2][19] = "r\u00c3\u00a9sultat sur ROI" ;
        descriptions[2][20] = "r\u00c3\u00a9sultat sur ROI" ;
        descriptions[2][21] = "r\u00c3\u00a9sultat sur ROI" ;
        descriptions[2][22] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[2][23] = "luminosit\u00c3\u00a9" ;

        // initialize spanish literals
        descriptions[1][0] = "RAS Este" ;
        // The Spanish row 1 leaves columns 1 and 14 unset, so getTooltip returns null for the
        // accession number and frame number segments in Spanish. Columns 9 and 17 hold "" instead
        // of null.
        descriptions[1][2] = "nombre del paciente" ;
        descriptions[1][3] = "sexo del paciente" ;
        descriptions[1][4] = "edad del paciente" ;
        descriptions[1][5] = "ID del paciente" ;
        descriptions[1][6] = "factor de zoom" ;
        descriptions[1][7] = "girado actual" ;
        descriptions[1][8] = "rotaci\u00c3\u00b3n actual" ;
        descriptions[1][9] = "";
        descriptions[1][10] = "RAS Norte" ;
        descriptions[1][11] = "n\u00c3\u00bamero de examen";
        descriptions[1][12] = "n\u00c3\u00bamero de serie";
        descriptions[1][13] = "n\u00c3\u00bamero de imagen" ;
        descriptions[1][15] = "RAS Oeste" ;
        descriptions[1][16] = "Angulo de flip" ;
        descriptions[1][17] = "";
        descriptions[1][18] = "RAS Sur" ;
        descriptions[1][19] = "resultado ROI" ;
        descriptions[1][20] = "resultado ROI" ;
        descriptions[1][21] = "resultado ROI" ;
        descriptions[1][22] = "ancho de ventana";
        descriptions[1][23] = "nivel";

        // initialize German literals
        descriptions[4][0] = "RAS Osten" ;
        // German row 4, filled for all 24 columns.
        descriptions[4][1] = "Zugriffsnummer" ;
        descriptions[4][2] = "Patientenname" ;
        descriptions[4][3] = "Geschl. des Patienten" ;
        descriptions[4][4] = "Alter des Patienten" ;
        descriptions[4][5] = "Patienten-ID" ;
        descriptions[4][6] = "Zoomfaktor" ;
        descriptions[4][7] = "Aktuelle Kippung" ;
        descriptions[4][8] = "Aktuelle Drehung" ;
        descriptions[4][9] = "Filtertyp anzeigen" ;
        descriptions[4][10] = "RAS Norden" ;
        descriptions[4][11] = "Examnummer" ;
        descriptions[4][12] = "Seriennummer" ;
        descriptions[4][13] = "Bildnummer" ;
        descriptions[4][14] = "Frame-Nummer" ;
        descriptions[4][15] = "RAS Westen" ;
        descriptions[4][16] = "Flip Winkel" ;
        descriptions[4][17] = "Kompression";
        descriptions[4][18] = "RAS S\u00c3\u00bcden" ;
        descriptions[4][19] = "ROI-Ergebnis" ;
        descriptions[4][20] = "ROI-Ergebnis" ;
        descriptions[4][21] = "ROI-Ergebnis" ;
        descriptions[4][22] = "Fensterbreite";
        descriptions[4][23] = "Fensterebene";

        // initialize italian literals
        descriptions[3][0] = "RAS est" ;
        // Italian row 3, filled for all 24 columns.
        descriptions[3][1] = "Codice di accesso" ;
        descriptions[3][2] = "Nome paziente" ;
        descriptions[3][3] = "Sesso paziente" ;
        descriptions[3][4] = "Et\u00c3\u00a0 paziente" ;
        descriptions[3][5] = "ID paziente" ;
        descriptions[3][6] = "Fattore di zoom" ;
        descriptions[3][7] = "Ribaltamento attuale" ;
        descriptions[3][8] = "Rotazione attuale" ;
        descriptions[3][9] = "Tipo filtro visualizzazione";
        descriptions[3][10] = "RAS nord" ;
        descriptions[3][11] = "Numero esame" ;
        descriptions[3][12] = "Numero serie" ;
        descriptions[3][13] = "Numero immagine" ;
        descriptions[3][14] = "N. fotogramma" ;
        descriptions[3][15] = "RAS ovest" ;
        descriptions[3][16] = "Angolo di rotazione" ;
        descriptions[3][17] = "Compressione";
        descriptions[3][18] = "RAS sud" ;
        descriptions[3][19] = "Risultato ROI" ;
        descriptions[3][20] = "Risultato ROI" ;
        descriptions[3][21] = "Risultato ROI" ;
        descriptions[3][22] = "Larghezza finestra";
        descriptions[3][23] = "Livello finestra";

        // initialize portuguese literals
        descriptions[5][0] = "leste RAS" ;
        // Portuguese row 5 leaves columns 1 and 14 null, like the Spanish row, and stores "" in
        // columns 9 and 17.
        descriptions[5][2] = "nome do paciente" ;
        descriptions[5][3] = "sexo do paciente" ;
        descriptions[5][4] = "idade do paciente" ;
        descriptions[5][5] = "ID do paciente" ;
        descriptions[5][6] = "fator de zoom" ;
        descriptions[5][7] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";
        descriptions[5][8] = "rota\u00c3\u00a7\u00c3\u00a3o atual";
        descriptions[5][9]  = "";
        descriptions[5][10] = "norte RAS" ;
        descriptions[5][11] = "n\u00c3\u00bamero do exame";
        descriptions[5][12] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
        descriptions[5][13] = "n\u00c3\u00bamero da imagem" ;
        descriptions[5][15] = "oeste RAS" ;
        descriptions[5][16] = "\u00c3\u00a2ngulo de desvio" ;
        descriptions[5][17] = "";
        descriptions[5][18] = "sul RAS" ;
        descriptions[5][19] = "resultado da ROI" ;
        descriptions[5][20] = "resultado da ROI" ;
        descriptions[5][21] = "resultado da ROI" ;
        descriptions[5][22] = "largura da janela (contraste)" ;
        descriptions[5][23] = "brilho" ;

        // initialize norway literals
        descriptions[6][1] = "Registreringsnummer" ;
        // The Norwegian row fills only columns 1, 14, 17 and 9; the other twenty stay null, so
        // most Norwegian tooltips come back as null.
        descriptions[6][14] = "Rammenummer" ;
        descriptions[6][17] = "Kompresjon";
        descriptions[6][9] = "Viser filtertype";
    }

/** Default annotation style. */


  public DefaultApStyle() {
      // The constructor fills every lookup table first, then the group names and group tree, then
      // the assigners and the DICOM element list, and calls initLayout last. This label table,
      // like each non-month I18n_ table, is keyed by the twelve locale strings de, en_US, es_MX,
      // fr, it, pt_BR, sv_SE, pt_PT, da_DK, fi_FI, nb_NO and nl_NL.
      I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
      I18n_descriptionLabel.putValue("en_US", new String("Description"));
      I18n_descriptionLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n"));
      I18n_descriptionLabel.putValue("fr", new String("Description"));
      I18n_descriptionLabel.putValue("it", new String("Descrizione"));
      I18n_descriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
      I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
      I18n_descriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
      I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
      I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
      I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
      I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));
      
      // Codes 1 to 4 map to texts that each begin with a slash.
      FracEcho.putValue("1", new String("/Fr"));
      FracEcho.putValue("2", new String("/Ef"));
      FracEcho.putValue("3", new String("/FE"));
      FracEcho.putValue("4", new String("/?"));
      
      // Carries key 0 in addition to the keys of SerieType, mapping it to PROSP like key 1. build
      // looks series types up in SerieType, not here.
      AllSerieType.putValue("0", new String("PROSP"));
      AllSerieType.putValue("1", new String("PROSP"));
      AllSerieType.putValue("2", new String("RETRO"));
      AllSerieType.putValue("3", new String("SCOUT"));
      AllSerieType.putValue("4", new String("RFMT"));
      AllSerieType.putValue("5", new String("SSAVE"));
      AllSerieType.putValue("6", new String("XENON"));
      AllSerieType.putValue("7", new String("3D"));
      AllSerieType.putValue("8", new String("SERV"));
      AllSerieType.putValue("9", new String("PJN"));
      AllSerieType.putValue("21", new String("COMB"));
      AllSerieType.putValue("22", new String("PROC"));
      AllSerieType.putValue("40", new String("CTINT"));
      
      I18n_tuningLabel.putValue("de", new String("Abgleich"));
      I18n_tuningLabel.putValue("en_US", new String("Tuning"));
      I18n_tuningLabel.putValue("es_MX", new String("Sintonizar"));
      I18n_tuningLabel.putValue("fr", new String("R\u00c3\u00a9glage"));
      I18n_tuningLabel.putValue("it", new String("Tuning"));
      I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
      I18n_tuningLabel.putValue("sv_SE", new String("Fininst\u00c3\u00a4llning"));
      I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o"));
      I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
      I18n_tuningLabel.putValue("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6"));
      I18n_tuningLabel.putValue("nb_NO", new String("Just."));
      I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));
      
      I18n_tablePos.putValue("de", new String("Tischposition"));
      I18n_tablePos.putValue("en_US", new String("Table Position"));
      I18n_tablePos.putValue("es_MX", new String("Posici\u00c3\u00b3n de la mesa"));
      I18n_tablePos.putValue("fr", new String("Position de la table"));
      I18n_tablePos.putValue("it", new String("Posizione tavolo"));
      I18n_tablePos.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
      I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
      I18n_tablePos.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
      I18n_tablePos.putValue("da_DK", new String("Bordposition"));
      I18n_tablePos.putValue("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent."));
      I18n_tablePos.putValue("nb_NO", new String("Bordposisjon"));
      I18n_tablePos.putValue("nl_NL", new String("Tafelpositie"));
      
      I18n_planeLabel.putValue("de", new String("Ebene"));
      I18n_planeLabel.putValue("en_US", new String("Plane"));
      I18n_planeLabel.putValue("es_MX", new String("Plano"));
      I18n_planeLabel.putValue("fr", new String("Plan"));
      I18n_planeLabel.putValue("it", new String("Piano"));
      I18n_planeLabel.putValue("pt_BR", new String("Plano"));
      I18n_planeLabel.putValue("sv_SE", new String("Plan"));
      I18n_planeLabel.putValue("pt_PT", new String("Plano"));
      I18n_planeLabel.putValue("da_DK", new String("Plan"));
      I18n_planeLabel.putValue("fi_FI", new String("Taso"));
      I18n_planeLabel.putValue("nb_NO", new String("Plan"));
      I18n_planeLabel.putValue("nl_NL", new String("Vlak"));
      
      I18n_series0Label.putValue("de", new String("Keine Serie"));
      I18n_series0Label.putValue("en_US", new String("no series"));
      I18n_series0Label.putValue("es_MX", new String("sin serie"));
      I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie"));
      I18n_series0Label.putValue("it", new String("nessuna serie"));
      I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie"));
      I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
      I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie"));
      I18n_series0Label.putValue("da_DK", new String("ing. ser."));
      I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
      I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
      I18n_series0Label.putValue("nl_NL", new String("geen serie"));
      
      I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
      I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
      I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
      I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es"));
      I18n_dataTypeLabel.putValue("it", new String("Tipo dati"));
      I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados"));
      I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp"));
      I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados"));
      I18n_dataTypeLabel.putValue("da_DK", new String("Dattype"));
      I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp."));
      I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype"));
      I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype"));
      
      I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich"));
      I18n_scanRangeLabel.putValue("en_US", new String("Scan range"));
      I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo."));
      I18n_scanRangeLabel.putValue("fr", new String("Lim acq"));
      I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans"));
      I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte"));
      I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\u00c3\u00a5ng"));
      I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan"));
      I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\u00c3\u00a5."));
      I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
      I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
      I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));
      
      CType.putValue("1", new String("Head"));
      CType.putValue("2", new String("Body"));
      CType.putValue("3", new String("Surface"));
      
      I18n_formatAbrv.putValue("de", new String("Fmt"));
      I18n_formatAbrv.putValue("en_US", new String("Fmt"));
      I18n_formatAbrv.putValue("es_MX", new String("Fmto"));
      I18n_formatAbrv.putValue("fr", new String("Frmt"));
      I18n_formatAbrv.putValue("it", new String("F.to"));
      I18n_formatAbrv.putValue("pt_BR", new String("Form"));
      I18n_formatAbrv.putValue("sv_SE", new String("Fmt"));
      I18n_formatAbrv.putValue("pt_PT", new String("Fmt"));
      I18n_formatAbrv.putValue("da_DK", new String("Fmt"));
      I18n_formatAbrv.putValue("fi_FI", new String("Muo"));
      I18n_formatAbrv.putValue("nb_NO", new String("Fmt"));
      I18n_formatAbrv.putValue("nl_NL", new String("Fmt"));
      
      // Only the listed keys exist; a combination such as 3 has no entry even though 7 does.
      Flax.putValue("1", new String("S/I"));
      Flax.putValue("2", new String("A/P"));
      Flax.putValue("4", new String("R/L"));
      Flax.putValue("7", new String("ALL"));
      Flax.putValue("8", new String("SLC"));
      Flax.putValue("16", new String("DTI"));
      Flax.putValue("32", new String("DW"));
      
      I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
      I18n_examinationsLabel.putValue("en_US", new String("examinations"));
      I18n_examinationsLabel.putValue("es_MX", new String("ex\u00c3\u00a1menes"));
      I18n_examinationsLabel.putValue("fr", new String("examens"));
      I18n_examinationsLabel.putValue("it", new String("esami"));
      I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
      I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar"));
      I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
      I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel."));
      I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
      I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser"));
      I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));
      
      I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
      I18n_feetFirst.putValue("en_US", new String("Feet First"));
      I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
      I18n_feetFirst.putValue("fr", new String("Pied Prem"));
      I18n_feetFirst.putValue("it", new String("Piedi per prima"));
      I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro"));
      I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
      I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
      I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst"));
      I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
      I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
      I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));
      
      I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
      I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
      I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
      I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp"));
      I18n_thickSpaceAbrv.putValue("it", new String("Spes/Sp"));
      I18n_thickSpaceAbrv.putValue("pt_BR", new String("Gros/Esp"));
      I18n_thickSpaceAbrv.putValue("sv_SE", new String("Tjock/mellanr"));
      I18n_thickSpaceAbrv.putValue("pt_PT", new String("Thck/Sp"));
      I18n_thickSpaceAbrv.putValue("da_DK", new String("Thck/Sp"));
      I18n_thickSpaceAbrv.putValue("fi_FI", new String("Pks/sp"));
      I18n_thickSpaceAbrv.putValue("nb_NO", new String("Tyk/avs"));
      I18n_thickSpaceAbrv.putValue("nl_NL", new String("Thck/Sp"));
      
      I18n_seriesNumberAbrv.putValue("de", new String("Serien-Nr."));
      I18n_seriesNumberAbrv.putValue("en_US", new String("Series no"));
      I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\u00c2\u00ba"));
      I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
      I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
      I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
      I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
      I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
      I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
      I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
      I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
      I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));
      
      // Worked lookups: "90F" and "270F" both give " 90", "180F" gives three spaces and "270"
      // gives "270". AcurrentROT therefore stays "" for 0, 0F and 180F, and builds "ROT: 270" for
      // 270.
      ROTAnnotTable.putValue("0", new String("   "));
      ROTAnnotTable.putValue("0F", new String("   "));
      ROTAnnotTable.putValue("90", new String(" 90"));
      ROTAnnotTable.putValue("90F", new String(" 90"));
      ROTAnnotTable.putValue("180", new String("180"));
      ROTAnnotTable.putValue("180F", new String("   "));
      ROTAnnotTable.putValue("270", new String("270"));
      ROTAnnotTable.putValue("270F", new String(" 90"));
      
      I18n_archiveLabel.putValue("de", new String("Archiv"));
      I18n_archiveLabel.putValue("en_US", new String("Archive"));
      I18n_archiveLabel.putValue("es_MX", new String("Archivo"));
      I18n_archiveLabel.putValue("fr", new String("Archive"));
      I18n_archiveLabel.putValue("it", new String("Archivio"));
      I18n_archiveLabel.putValue("pt_BR", new String("Arquivam"));
      I18n_archiveLabel.putValue("sv_SE", new String("Arkiv"));
      I18n_archiveLabel.putValue("pt_PT", new String("Arquivo"));
      I18n_archiveLabel.putValue("da_DK", new String("Arkiv"));
      I18n_archiveLabel.putValue("fi_FI", new String("Arkisto"));
      I18n_archiveLabel.putValue("nb_NO", new String("Arkiv"));
      I18n_archiveLabel.putValue("nl_NL", new String("Archief"));
      
      I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
      I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
      I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
      I18n_oprtarrLabel.putValue("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
      I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
      I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
      I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
      I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
      I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
      I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
      I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
      I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
      
      I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
      I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
      I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\u00c3\u00b3n"));
      I18n_creationDateLabel.putValue("fr", new String("Date de cr\u00c3\u00a9ation"));
      I18n_creationDateLabel.putValue("it", new String("Data creazione"));
      I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o"));
      I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
      I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o"));
      I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
      I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
      I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
      I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));
      
      I18n_operatorLabel.putValue("de", new String("Bediener"));
      I18n_operatorLabel.putValue("en_US", new String("Operator"));
      I18n_operatorLabel.putValue("es_MX", new String("Operador"));
      I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur"));
      I18n_operatorLabel.putValue("it", new String("Operatore"));
      I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
      I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
      I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
      I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r"));
      I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
      I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r"));
      I18n_operatorLabel.putValue("nl_NL", new String("Operator"));
      
      // Keys 1 to 9 without padding come first; the next two runs add space-padded and zero-padded
      // forms, so " 7", "7" and "07" all give Jul, while 10 to 12 exist only in their two-digit
      // form.
      MonthTable.putValue("1", new String("Jan"));
      MonthTable.putValue("2", new String("Feb"));
      MonthTable.putValue("3", new String("Mar"));
      MonthTable.putValue("4", new String("Apr"));
      MonthTable.putValue("5", new String("May"));
      MonthTable.putValue("6", new String("Jun"));
      MonthTable.putValue("7", new String("Jul"));
      MonthTable.putValue("8", new String("Aug"));
      MonthTable.putValue("9", new String("Sep"));
      MonthTable.putValue(" 1", new String("Jan"));
      MonthTable.putValue(" 2", new String("Feb"));
      MonthTable.putValue(" 3", new String("Mar"));
      MonthTable.putValue(" 4", new String("Apr"));
      MonthTable.putValue(" 5", new String("May"));
      MonthTable.putValue(" 6", new String("Jun"));
      MonthTable.putValue(" 7", new String("Jul"));
      MonthTable.putValue(" 8", new String("Aug"));
      MonthTable.putValue(" 9", new String("Sep"));
      MonthTable.putValue("01", new String("Jan"));
      MonthTable.putValue("02", new String("Feb"));
      MonthTable.putValue("03", new String("Mar"));
      MonthTable.putValue("04", new String("Apr"));
      MonthTable.putValue("05", new String("May"));
      MonthTable.putValue("06", new String("Jun"));
      MonthTable.putValue("07", new String("Jul"));
      MonthTable.putValue("08", new String("Aug"));
      MonthTable.putValue("09", new String("Sep"));
      MonthTable.putValue("10", new String("Oct"));
      MonthTable.putValue("11", new String("Nov"));
      MonthTable.putValue("12", new String("Dec"));
      
      I18n_cinentLabel.putValue("de", new String("Normalisierungsart"));
      I18n_cinentLabel.putValue("en_US", new String("Normalization Type"));
      I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n"));
      I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
      I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
      I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
      I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
      I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
      I18n_cinentLabel.putValue("da_DK", new String("Normaliseringstype"));
      I18n_cinentLabel.putValue("fi_FI", new String("Normalisointityyppi"));
      I18n_cinentLabel.putValue("nb_NO", new String("Normaliseringstype"));
      I18n_cinentLabel.putValue("nl_NL", new String("Normalisatietype"));
      
      I18n_azimuthLabel.putValue("de", new String("Azimuth"));
      I18n_azimuthLabel.putValue("en_US", new String("Azimuth"));
      I18n_azimuthLabel.putValue("es_MX", new String("Acimut"));
      I18n_azimuthLabel.putValue("fr", new String("Azimuth"));
      I18n_azimuthLabel.putValue("it", new String("Azimuth"));
      I18n_azimuthLabel.putValue("pt_BR", new String("Azimute"));
      I18n_azimuthLabel.putValue("sv_SE", new String("Azimut"));
      I18n_azimuthLabel.putValue("pt_PT", new String("Azimute"));
      I18n_azimuthLabel.putValue("da_DK", new String("Azimuth"));
      I18n_azimuthLabel.putValue("fi_FI", new String("Atsim."));
      I18n_azimuthLabel.putValue("nb_NO", new String("Asimut"));
      I18n_azimuthLabel.putValue("nl_NL", new String("Azimut"));
      
      // Keys 0 and 1 both map to the empty string, so they differ from key 2 only in producing no
      // text.
      RcvrType.putValue("0", new String(""));
      RcvrType.putValue("1", new String(""));
      RcvrType.putValue("2", new String("/F"));
      
      I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
      I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
      I18n_examNumAbrv.putValue("es_MX", new String("Exam n\u00c2\u00ba"));
      I18n_examNumAbrv.putValue("fr", new String("N\u00c2\u00b0 Examen"));
      I18n_examNumAbrv.putValue("it", new String("N. esame"));
      I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba"));
      I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
      I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame"));
      I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
      I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
      I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
      I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));
      
      I18n_positionLabel.putValue("de", new String("Position"));
      I18n_positionLabel.putValue("en_US", new String("Position"));
      I18n_positionLabel.putValue("es_MX", new String("Posici\u00c3\u00b3n"));
      I18n_positionLabel.putValue("fr", new String("Position"));
      I18n_positionLabel.putValue("it", new String("Posizioni"));
      I18n_positionLabel.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
      I18n_positionLabel.putValue("sv_SE", new String("Position"));
      I18n_positionLabel.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
      I18n_positionLabel.putValue("da_DK", new String("Position"));
      I18n_positionLabel.putValue("fi_FI", new String("Asento"));
      I18n_positionLabel.putValue("nb_NO", new String("Posisjon"));
      I18n_positionLabel.putValue("nl_NL", new String("Positie"));
      
      I18n_imgsAbrv.putValue("de", new String("Blder"));
      I18n_imgsAbrv.putValue("en_US", new String("Imgs"));
      I18n_imgsAbrv.putValue("es_MX", new String("Imgs"));
      I18n_imgsAbrv.putValue("fr", new String("Imges"));
      I18n_imgsAbrv.putValue("it", new String("Imm"));
      I18n_imgsAbrv.putValue("pt_BR", new String("Imgs"));
      I18n_imgsAbrv.putValue("sv_SE", new String("Bilder"));
      I18n_imgsAbrv.putValue("pt_PT", new String("Imgs"));
      I18n_imgsAbrv.putValue("da_DK", new String("Imgs"));
      I18n_imgsAbrv.putValue("fi_FI", new String("Imgs"));
      I18n_imgsAbrv.putValue("nb_NO", new String("Bild"));
      I18n_imgsAbrv.putValue("nl_NL", new String("Imgs"));
      
      I18n_series1Label.putValue("de", new String("Eine Serie"));
      I18n_series1Label.putValue("en_US", new String("one series"));
      I18n_series1Label.putValue("es_MX", new String("una serie"));
      I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie"));
      I18n_series1Label.putValue("it", new String("una serie"));
      I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie"));
      I18n_series1Label.putValue("sv_SE", new String("en serie"));
      I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
      I18n_series1Label.putValue("da_DK", new String("\u00c3\u00a9n serie"));
      I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
      I18n_series1Label.putValue("nb_NO", new String("en serie"));
      I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
      
      I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
      I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
      I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
      I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq"));
      I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
      I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
      I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
      I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
      I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
      I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
      I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
      I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
      
      I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
      I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
      I18n_decLeft.putValue("es_MX", new String("Dec\u00c3\u00babito izdo."));
      I18n_decLeft.putValue("fr", new String("D\u00c3\u00a9cubGche"));
      I18n_decLeft.putValue("it", new String("Decubito Sin."));
      I18n_decLeft.putValue("pt_BR", new String("Dec\u00c3\u00babito Esq."));
      I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
      I18n_decLeft.putValue("pt_PT", new String("Dec\u00c3\u00babito esquerdo"));
      I18n_decLeft.putValue("da_DK", new String("Decubitus ven."));
      I18n_decLeft.putValue("fi_FI", new String("Vasen makuu"));
      I18n_decLeft.putValue("nb_NO", new String("Ryggleie venst"));
      I18n_decLeft.putValue("nl_NL", new String("Decubitus links"));
      
      I18n_matrixLabel.putValue("de", new String("Matrix"));
      I18n_matrixLabel.putValue("en_US", new String("Matrix"));
      I18n_matrixLabel.putValue("es_MX", new String("Matriz"));
      I18n_matrixLabel.putValue("fr", new String("Matrice"));
      I18n_matrixLabel.putValue("it", new String("Matrice"));
      I18n_matrixLabel.putValue("pt_BR", new String("Matriz"));
      I18n_matrixLabel.putValue("sv_SE", new String("Matris"));
      I18n_matrixLabel.putValue("pt_PT", new String("Matriz"));
      I18n_matrixLabel.putValue("da_DK", new String("Matrix"));
      I18n_matrixLabel.putValue("fi_FI", new String("Matr."));
      I18n_matrixLabel.putValue("nb_NO", new String("Matrise"));
      I18n_matrixLabel.putValue("nl_NL", new String("Matrix"));
      
      // Three codes, each mapped to a slash and one character.
      Contig.putValue("0", new String("/I"));
      Contig.putValue("1", new String("/C"));
      Contig.putValue("2", new String("/?"));
      
      ProjAlg.putValue("2", new String("Min Pixel"));
      ProjAlg.putValue("3", new String("Max Pixel"));
      
      I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
      I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
      I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso"));
      I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
      I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
      I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso"));
      I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
      I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
      I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
      I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
      I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
      I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));
      
      I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
      I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
      I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt"));
      I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
      I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
      I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
      I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
      I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
      I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
      I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
      I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
      I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));
      
      I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
      I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
      I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie"));
      I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
      I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
      I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
      I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
      I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
      I18n_seriesNumberLabel.putValue("da_DK", new String("Serienummer"));
      I18n_seriesNumberLabel.putValue("fi_FI", new String("Sarjan numero"));
      I18n_seriesNumberLabel.putValue("nb_NO", new String("Serienummer"));
      I18n_seriesNumberLabel.putValue("nl_NL", new String("Serienummer"));
      
      I18n_patId.putValue("de", new String("Patienten-ID"));
      I18n_patId.putValue("en_US", new String("Patient ID"));
      I18n_patId.putValue("es_MX", new String("ID de paciente"));
      I18n_patId.putValue("fr", new String("ID Patient"));
      I18n_patId.putValue("it", new String("ID paziente"));
      I18n_patId.putValue("pt_BR", new String("ID do Paciente"));
      I18n_patId.putValue("sv_SE", new String("Patient ID"));
      I18n_patId.putValue("pt_PT", new String("ID do doente"));
      I18n_patId.putValue("da_DK", new String("Patient-id"));
      I18n_patId.putValue("fi_FI", new String("Potilas-ID"));
      I18n_patId.putValue("nb_NO", new String("Pasient-ID"));
      I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
      
      I18n_headFirst.putValue("de", new String("Kopf zuerst"));
      I18n_headFirst.putValue("en_US", new String("Head First"));
      I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
      I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem"));
      I18n_headFirst.putValue("it", new String("Testa per prima"));
      I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
      I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
      I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
      I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst"));
      I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
      I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst"));
      I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));
      
      I18n_sexLabel.putValue("de", new String("Geschl."));
      I18n_sexLabel.putValue("en_US", new String("Sex"));
      I18n_sexLabel.putValue("es_MX", new String("Sexo"));
      I18n_sexLabel.putValue("fr", new String("Sexe"));
      I18n_sexLabel.putValue("it", new String("Sesso"));
      I18n_sexLabel.putValue("pt_BR", new String("Sex"));
      I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n"));
      I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
      I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n"));
      I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
      I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn"));
      I18n_sexLabel.putValue("nl_NL", new String("Geslacht"));
      
      I18n_contrastLabel.putValue("de", new String("Kontrast"));
      I18n_contrastLabel.putValue("en_US", new String("Contrast"));
      I18n_contrastLabel.putValue("es_MX", new String("Contraste"));
      I18n_contrastLabel.putValue("fr", new String("Contraste"));
      I18n_contrastLabel.putValue("it", new String("Contrasto"));
      I18n_contrastLabel.putValue("pt_BR", new String("Contraste"));
      I18n_contrastLabel.putValue("sv_SE", new String("Kontrast"));
      I18n_contrastLabel.putValue("pt_PT", new String("Contraste"));
      I18n_contrastLabel.putValue("da_DK", new String("Kontrast"));
      I18n_contrastLabel.putValue("fi_FI", new String("Kontr."));
      I18n_contrastLabel.putValue("nb_NO", new String("Kontrast"));
      I18n_contrastLabel.putValue("nl_NL", new String("Contrast"));
      
      I18n_thickAbrv.putValue("de", new String("Dicke"));
      I18n_thickAbrv.putValue("en_US", new String("Thick"));
      I18n_thickAbrv.putValue("es_MX", new String("Grosor"));
      I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais"));
      I18n_thickAbrv.putValue("it", new String("Spess."));
      I18n_thickAbrv.putValue("pt_BR", new String("Grossur"));
      I18n_thickAbrv.putValue("sv_SE", new String("Tjock"));
      I18n_thickAbrv.putValue("pt_PT", new String("Espesso"));
      I18n_thickAbrv.putValue("da_DK", new String("Tyk"));
      I18n_thickAbrv.putValue("fi_FI", new String("Paksu"));
      I18n_thickAbrv.putValue("nb_NO", new String("Tykk."));
      I18n_thickAbrv.putValue("nl_NL", new String("Dik"));
      
      I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq."));
      I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq"));
      I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card."));
      I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque"));
      I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca"));
      I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card."));
      I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning"));
      I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco"));
      I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
      I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
      I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
      I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));
      
      I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
      I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
      I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
      I18n_examDescrLabel.putValue("fr", new String("Description examen"));
      I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
      I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
      I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
      I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
      I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
      I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
      I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
      I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));
      
      // Code 1 maps to "", while codes 2, 4, 6 and 9 map to texts ending in a slash.
      ImgMode.putValue("1", new String(""));
      ImgMode.putValue("2", new String("3D/"));
      ImgMode.putValue("4", new String("Cine/"));
      ImgMode.putValue("6", new String("MRS/"));
      ImgMode.putValue("9", new String("M3D/"));
      
      // The same " | " string for every locale, with spaces on both sides, unlike lineSeparator's
      // "| ".
      RJlineSeparator.putValue("de", new String(" | "));
      RJlineSeparator.putValue("en_US", new String(" | "));
      RJlineSeparator.putValue("es_MX", new String(" | "));
      RJlineSeparator.putValue("fr", new String(" | "));
      RJlineSeparator.putValue("it", new String(" | "));
      RJlineSeparator.putValue("pt_BR", new String(" | "));
      RJlineSeparator.putValue("sv_SE", new String(" | "));
      RJlineSeparator.putValue("pt_PT", new String(" | "));
      RJlineSeparator.putValue("da_DK", new String(" | "));
      RJlineSeparator.putValue("fi_FI", new String(" | "));
      RJlineSeparator.putValue("nb_NO", new String(" | "));
      RJlineSeparator.putValue("nl_NL", new String(" | "));
      
      I18n_side.putValue("de", new String("Seite"));
      I18n_side.putValue("en_US", new String("side"));
      I18n_side.putValue("es_MX", new String("al lado"));
      I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale"));
      I18n_side.putValue("it", new String("laterale"));
      I18n_side.putValue("pt_BR", new String("lateral"));
      I18n_side.putValue("sv_SE", new String("sida"));
      I18n_side.putValue("pt_PT", new String("lado"));
      I18n_side.putValue("da_DK", new String("side"));
      I18n_side.putValue("fi_FI", new String("sivu"));
      I18n_side.putValue("nb_NO", new String("side"));
      I18n_side.putValue("nl_NL", new String("kant"));
      
      I18n_patName.putValue("de", new String("Patientenname"));
      I18n_patName.putValue("en_US", new String("Patient Name"));
      I18n_patName.putValue("es_MX", new String("Nombre del paciente"));
      I18n_patName.putValue("fr", new String("Nom du patient"));
      I18n_patName.putValue("it", new String("Nome paziente"));
      I18n_patName.putValue("pt_BR", new String("Nome do Paciente"));
      I18n_patName.putValue("sv_SE", new String("Patientnamn"));
      I18n_patName.putValue("pt_PT", new String("Nome do doente"));
      I18n_patName.putValue("da_DK", new String("Patientnavn"));
      I18n_patName.putValue("fi_FI", new String("Potil. nimi"));
      I18n_patName.putValue("nb_NO", new String("Pasientnavn"));
      I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam"));
      
      // The position equals the angle divided by 90, times two, plus one for an F suffix: "180F"
      // is 180 / 90 = 2, then 2 * 2 + 1 = 5, and "270" is 3 * 2 = 6.
      curOrientToIntTable.putValue("0", new Integer(0));
      curOrientToIntTable.putValue("0F", new Integer(1));
      curOrientToIntTable.putValue("90", new Integer(2)); 
      curOrientToIntTable.putValue("90F", new Integer(3));
      curOrientToIntTable.putValue("180", new Integer(4));
      curOrientToIntTable.putValue("180F", new Integer(5));
      curOrientToIntTable.putValue("270", new Integer(6));
      curOrientToIntTable.putValue("270F", new Integer(7));
      
      Sex.putValue("1", new String("M"));
      Sex.putValue("2", new String("F"));
      Sex.putValue("3", new String("?"));
      
      I18n_manufacturerAbrv.putValue("de", new String("Herst"));
      I18n_manufacturerAbrv.putValue("en_US", new String("Manf"));
      I18n_manufacturerAbrv.putValue("es_MX", new String("Fabr."));
      I18n_manufacturerAbrv.putValue("fr", new String("Fabr"));
      I18n_manufacturerAbrv.putValue("it", new String("Fabbr"));
      I18n_manufacturerAbrv.putValue("pt_BR", new String("Manf"));
      I18n_manufacturerAbrv.putValue("sv_SE", new String("Manf"));
      I18n_manufacturerAbrv.putValue("pt_PT", new String("Manf"));
      I18n_manufacturerAbrv.putValue("da_DK", new String("Manf"));
      I18n_manufacturerAbrv.putValue("fi_FI", new String("Manf"));
      I18n_manufacturerAbrv.putValue("nb_NO", new String("Levr"));
      I18n_manufacturerAbrv.putValue("nl_NL", new String("Manf"));
      
      I18n_entryLabel.putValue("de", new String("Eintrag"));
      I18n_entryLabel.putValue("en_US", new String("Entry"));
      I18n_entryLabel.putValue("es_MX", new String("Entrada"));
      I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e"));
      I18n_entryLabel.putValue("it", new String("Entrata"));
      I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
      I18n_entryLabel.putValue("sv_SE", new String("Post"));
      I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
      I18n_entryLabel.putValue("da_DK", new String("Data"));
      I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
      I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r."));
      I18n_entryLabel.putValue("nl_NL", new String("Invoer"));
      
      I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
      I18n_decRight.putValue("en_US", new String("Decubitus Right"));
      I18n_decRight.putValue("es_MX", new String("Dec\u00c3\u00babito dcho."));
      I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte"));
      I18n_decRight.putValue("it", new String("Decubito Dx."));
      I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir."));
      I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
      I18n_decRight.putValue("pt_PT", new String("Dec\u00c3\u00babito direito"));
      I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j."));
      I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
      I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
      I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));
      
      I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
      I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
      I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
      I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
      I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
      I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
      I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
      I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
      I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling"));
      I18n_imagingOptionsLabel.putValue("fi_FI", new String("Kuvannusaset."));
      I18n_imagingOptionsLabel.putValue("nb_NO", new String("Bildealternativ"));
      I18n_imagingOptionsLabel.putValue("nl_NL", new String("Beeldverwerkingsopties"));
      
      I18n_midScanLabel.putValue("de", new String("Mitscan"));
      I18n_midScanLabel.putValue("en_US", new String("Midscan"));
      I18n_midScanLabel.putValue("es_MX", new String("MedExpl"));
      I18n_midScanLabel.putValue("fr", new String("Mi-Acq"));
      I18n_midScanLabel.putValue("it", new String("Scanmed"));
      I18n_midScanLabel.putValue("pt_BR", new String("scanMei"));
      I18n_midScanLabel.putValue("sv_SE", new String("MID-skanning"));
      I18n_midScanLabel.putValue("pt_PT", new String("Midscan   "));
      I18n_midScanLabel.putValue("da_DK", new String("Midscan"));
      I18n_midScanLabel.putValue("fi_FI", new String("Keskik."));
      I18n_midScanLabel.putValue("nb_NO", new String("Midskann"));
      I18n_midScanLabel.putValue("nl_NL", new String("Midscan"));
      
      I18n_right.putValue("de", new String("Rechts"));
      I18n_right.putValue("en_US", new String("right"));
      I18n_right.putValue("es_MX", new String("a la derecha"));
      I18n_right.putValue("fr", new String("\u00c3\u00a0 droite"));
      I18n_right.putValue("it", new String("destra"));
      I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita"));
      I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger"));
      I18n_right.putValue("pt_PT", new String("direita"));
      I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j."));
      I18n_right.putValue("fi_FI", new String("oikea"));
      I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre"));
      I18n_right.putValue("nl_NL", new String("rechts"));
      
      // Every value is three characters; " NA", " Cr", " Ch" and " mI" carry a leading space to
      // reach that width.
      Metabolite.putValue("0", new String(" NA"));
      Metabolite.putValue("1", new String(" Cr"));
      Metabolite.putValue("2", new String(" Ch"));
      Metabolite.putValue("3", new String(" mI"));
      Metabolite.putValue("4", new String("H2O"));
      Metabolite.putValue("5", new String("Lac"));
      
      I18n_image0Label.putValue("de", new String("Kein Bild"));
      I18n_image0Label.putValue("en_US", new String("no image"));
      I18n_image0Label.putValue("es_MX", new String("sin imagen"));
      I18n_image0Label.putValue("fr", new String("aucune image"));
      I18n_image0Label.putValue("it", new String("nessuna immagine"));
      I18n_image0Label.putValue("pt_BR", new String("nenh imagem"));
      I18n_image0Label.putValue("sv_SE", new String("ingen bild"));
      I18n_image0Label.putValue("pt_PT", new String("sem imagens"));
      I18n_image0Label.putValue("da_DK", new String("intet bill"));
      I18n_image0Label.putValue("fi_FI", new String("ei kuvaa"));
      I18n_image0Label.putValue("nb_NO", new String("ing. bild"));
      I18n_image0Label.putValue("nl_NL", new String("geen afbeelding"));
      
      I18n_referredByLabel.putValue("de", new String("Ueberweisender"));
      I18n_referredByLabel.putValue("en_US", new String("Referred by"));
      I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico"));
      I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin"));
      I18n_referredByLabel.putValue("it", new String("Medico ref."));
      I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
      I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
      I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
      I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
      I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
      I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
      I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));
      
      I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
      I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
      I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
      I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
      I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
      I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
      I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
      I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
      I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
      I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
      I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
      I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));
      
      // Codes 0 to 3 differ only in the second character, and code 4 uses ? as that character.
      FreqDirTable.putValue("0", new String("v>"));
      FreqDirTable.putValue("1", new String("vV"));
      FreqDirTable.putValue("2", new String("v<"));
      FreqDirTable.putValue("3", new String("v^"));
      FreqDirTable.putValue("4", new String("v?"));
      
      I18n_month9.putValue("de_DE", new String("Sep"));
      I18n_month9.putValue("en_US", new String("Sep"));
      I18n_month9.putValue("es_MX", new String("sept"));
      I18n_month9.putValue("fr_FR", new String("sept"));
      I18n_month9.putValue("it_IT", new String("sett"));
      I18n_month9.putValue("pt_BR", new String("set"));
      I18n_month9.putValue("sv_SE", new String("Sep"));
      I18n_month9.putValue("pt_PT", new String("Set"));
      I18n_month9.putValue("da_DK", new String("Sep"));
      I18n_month9.putValue("fi_FI", new String("Syy"));
      I18n_month9.putValue("nb_NO", new String("Sep"));
      I18n_month9.putValue("nl_NL", new String("Sep"));
      
      I18n_degreeLabel.putValue("de", new String("Grad"));
      I18n_degreeLabel.putValue("en_US", new String("degrees"));
      I18n_degreeLabel.putValue("es_MX", new String("grados"));
      I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s"));
      I18n_degreeLabel.putValue("it", new String("gradi"));
      I18n_degreeLabel.putValue("pt_BR", new String("graus"));
      I18n_degreeLabel.putValue("sv_SE", new String("grader"));
      I18n_degreeLabel.putValue("pt_PT", new String("graus"));
      I18n_degreeLabel.putValue("da_DK", new String("grader"));
      I18n_degreeLabel.putValue("fi_FI", new String("astetta"));
      I18n_degreeLabel.putValue("nb_NO", new String("grader"));
      I18n_degreeLabel.putValue("nl_NL", new String("graden"));
      
      I18n_patIdAbrv.putValue("de", new String("Pat.-ID"));
      I18n_patIdAbrv.putValue("en_US", new String("Pat. ID"));
      I18n_patIdAbrv.putValue("es_MX", new String("ID de pac."));
      I18n_patIdAbrv.putValue("fr", new String("ID Pat"));
      I18n_patIdAbrv.putValue("it", new String("ID Paz.te"));
      I18n_patIdAbrv.putValue("pt_BR", new String("ID Pac."));
      I18n_patIdAbrv.putValue("sv_SE", new String("Pat.-ID"));
      I18n_patIdAbrv.putValue("pt_PT", new String("Pat. ID"));
      I18n_patIdAbrv.putValue("da_DK", new String("Pat. id"));
      I18n_patIdAbrv.putValue("fi_FI", new String("Pot. ID"));
      I18n_patIdAbrv.putValue("nb_NO", new String("Pas. ID"));
      I18n_patIdAbrv.putValue("nl_NL", new String("Pat. ID"));
      
      I18n_supine.putValue("de", new String("R\u00c3\u00bccken"));
      I18n_supine.putValue("en_US", new String("Supine"));
      I18n_supine.putValue("es_MX", new String("Supino"));
      I18n_supine.putValue("fr", new String("Dos"));
      I18n_supine.putValue("it", new String("Supino"));
      I18n_supine.putValue("pt_BR", new String("Supino"));
      I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
      I18n_supine.putValue("pt_PT", new String("Supino"));
      I18n_supine.putValue("da_DK", new String("Rygleje"));
      I18n_supine.putValue("fi_FI", new String("Makuu"));
      I18n_supine.putValue("nb_NO", new String("Ryggleie"));
      I18n_supine.putValue("nl_NL", new String("Supinum"));
      
      I18n_month8.putValue("de_DE", new String("Aug"));
      I18n_month8.putValue("en_US", new String("Aug"));
      I18n_month8.putValue("es_MX", new String("ago"));
      I18n_month8.putValue("fr_FR", new String("ao\u00c3\u00bbt"));
      I18n_month8.putValue("it_IT", new String("ago"));
      I18n_month8.putValue("pt_BR", new String("ago"));
      I18n_month8.putValue("sv_SE", new String("Aug"));
      I18n_month8.putValue("pt_PT", new String("Ago"));
      I18n_month8.putValue("da_DK", new String("Aug"));
      I18n_month8.putValue("fi_FI", new String("Elo"));
      I18n_month8.putValue("nb_NO", new String("Aug"));
      I18n_month8.putValue("nl_NL", new String("Aug"));
      
      I18n_month7.putValue("de_DE", new String("Juli"));
      I18n_month7.putValue("en_US", new String("Jul"));
      I18n_month7.putValue("es_MX", new String("jul"));
      I18n_month7.putValue("fr_FR", new String("juil"));
      I18n_month7.putValue("it_IT", new String("lug"));
      I18n_month7.putValue("pt_BR", new String("jul"));
      I18n_month7.putValue("sv_SE", new String("Jul"));
      I18n_month7.putValue("pt_PT", new String("Jul"));
      I18n_month7.putValue("da_DK", new String("Jul"));
      I18n_month7.putValue("fi_FI", new String("Hei"));
      I18n_month7.putValue("nb_NO", new String("Jul"));
      I18n_month7.putValue("nl_NL", new String("Jul"));
      
      // Key 3 maps to "", keys 1 and 7 share IR, and keys 10 and 14 share SPGR, so a reverse
      // lookup by name would not be unique.
      PSeq.putValue("0", new String("SE"));
      PSeq.putValue("1", new String("IR"));
      PSeq.putValue("2", new String("RM"));
      PSeq.putValue("3", new String(""));
      PSeq.putValue("4", new String("GR"));
      PSeq.putValue("5", new String("MPGR"));
      PSeq.putValue("6", new String("IR/s"));
      PSeq.putValue("7", new String("IR"));
      PSeq.putValue("8", new String("3D/GR"));
      PSeq.putValue("9", new String("Cine/GR"));
      PSeq.putValue("10", new String("SPGR"));
      PSeq.putValue("11", new String("SSFP"));
      PSeq.putValue("12", new String("TOF"));
      PSeq.putValue("13", new String("PC"));
      PSeq.putValue("14", new String("SPGR"));
      PSeq.putValue("15", new String("TOF/GR"));
      PSeq.putValue("16", new String("TOF/SPGR"));
      PSeq.putValue("17", new String("PC/GR"));
      PSeq.putValue("18", new String("PC/SPGR"));
      PSeq.putValue("19", new String("FSE"));
      PSeq.putValue("20", new String("FGR"));
      PSeq.putValue("21", new String("FMPGR"));
      PSeq.putValue("22", new String("FSPGR"));
      PSeq.putValue("23", new String("FMPSPGR"));
      PSeq.putValue("25", new String("MIXED"));
      PSeq.putValue("26", new String("FSEIR"));
      PSeq.putValue("27", new String("STEAM"));
      PSeq.putValue("28", new String("PRESS"));
      PSeq.putValue("29", new String("PROBE-P"));
      PSeq.putValue("30", new String("PROBE-S"));
      PSeq.putValue("31", new String("PRESS_CSI"));
      PSeq.putValue("32", new String("STEAM_CSI"));
      PSeq.putValue("33", new String("FID_CSI"));
      PSeq.putValue("34", new String("ECHO_CSI"));
      PSeq.putValue("35", new String("SPINECHO_CSI"));
      PSeq.putValue("45", new String("LOC"));
      PSeq.putValue("48", new String("LOC-FSE"));
      PSeq.putValue("49", new String("LSDI"));
      PSeq.putValue("55", new String("FRFSE-XL"));
      PSeq.putValue("56", new String("FSE-XL"));
      PSeq.putValue("57", new String("FIESTA"));
      PSeq.putValue("58", new String("T1flair"));
      PSeq.putValue("59", new String("T2flair"));
      PSeq.putValue("60", new String("FSEIR-XL"));
      PSeq.putValue("64", new String("FIESTA-C"));
      PSeq.putValue("65", new String("TRICKS"));
      PSeq.putValue("66", new String("VIBRANT"));
      PSeq.putValue("67", new String("LAVA"));
      PSeq.putValue("82", new String("EZstep"));
      PSeq.putValue("83", new String("LAVA-DE"));
      PSeq.putValue("84", new String("MX T2 BODY"));
      PSeq.putValue("85", new String("VIBRANT-DE"));
      
      I18n_month6.putValue("de_DE", new String("Juni"));
      I18n_month6.putValue("en_US", new String("Jun"));
      I18n_month6.putValue("es_MX", new String("jun"));
      I18n_month6.putValue("fr_FR", new String("juin"));
      I18n_month6.putValue("it_IT", new String("giu"));
      I18n_month6.putValue("pt_BR", new String("jun"));
      I18n_month6.putValue("sv_SE", new String("Jun"));
      I18n_month6.putValue("pt_PT", new String("Jun"));
      I18n_month6.putValue("da_DK", new String("Jun"));
      I18n_month6.putValue("fi_FI", new String("Kes"));
      I18n_month6.putValue("nb_NO", new String("Jun"));
      I18n_month6.putValue("nl_NL", new String("Jun"));
      
      I18n_radiologistByLabel.putValue("de", new String("Radiologe"));
      I18n_radiologistByLabel.putValue("en_US", new String("Radiologist"));
      I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo"));
      I18n_radiologistByLabel.putValue("fr", new String("Radiologue"));
      I18n_radiologistByLabel.putValue("it", new String("Radiologo"));
      I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista"));
      I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog"));
      I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista"));
      I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog"));
      I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi"));
      I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog"));
      I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog"));
      
      I18n_month5.putValue("de_DE", new String("Mai"));
      I18n_month5.putValue("en_US", new String("May"));
      I18n_month5.putValue("es_MX", new String("mayo"));
      I18n_month5.putValue("fr_FR", new String("mai"));
      I18n_month5.putValue("it_IT", new String("mag"));
      I18n_month5.putValue("pt_BR", new String("mai"));
      I18n_month5.putValue("sv_SE", new String("Maj"));
      I18n_month5.putValue("pt_PT", new String("Mai"));
      I18n_month5.putValue("da_DK", new String("Maj"));
      I18n_month5.putValue("fi_FI", new String("Tou"));
      I18n_month5.putValue("nb_NO", new String("Mai"));
      I18n_month5.putValue("nl_NL", new String("Mei"));
      
      I18n_month4.putValue("de_DE", new String("Apr"));
      I18n_month4.putValue("en_US", new String("Apr"));
      I18n_month4.putValue("es_MX", new String("abr"));
      I18n_month4.putValue("fr_FR", new String("avr"));
      I18n_month4.putValue("it_IT", new String("apr"));
      I18n_month4.putValue("pt_BR", new String("abr"));
      I18n_month4.putValue("sv_SE", new String("Apr"));
      I18n_month4.putValue("pt_PT", new String("Abr"));
      I18n_month4.putValue("da_DK", new String("Apr"));
      I18n_month4.putValue("fi_FI", new String("Huh"));
      I18n_month4.putValue("nb_NO", new String("Apr"));
      I18n_month4.putValue("nl_NL", new String("Apr"));
      
      I18n_month3.putValue("de_DE", new String("M\u00c3\u00a4rz"));
      I18n_month3.putValue("en_US", new String("Mar"));
      I18n_month3.putValue("es_MX", new String("mar"));
      I18n_month3.putValue("fr_FR", new String("mar"));
      I18n_month3.putValue("it_IT", new String("mar"));
      I18n_month3.putValue("pt_BR", new String("mar"));
      I18n_month3.putValue("sv_SE", new String("Mar"));
      I18n_month3.putValue("pt_PT", new String("Mar"));
      I18n_month3.putValue("da_DK", new String("Mar"));
      I18n_month3.putValue("fi_FI", new String("Maa"));
      I18n_month3.putValue("nb_NO", new String("Mar"));
      I18n_month3.putValue("nl_NL", new String("Mrt"));
      
      I18n_month2.putValue("de_DE", new String("Feb"));
      I18n_month2.putValue("en_US", new String("Feb"));
      I18n_month2.putValue("es_MX", new String("feb"));
      I18n_month2.putValue("fr_FR", new String("f\u00c3\u00a9v"));
      I18n_month2.putValue("it_IT", new String("feb"));
      I18n_month2.putValue("pt_BR", new String("fev"));
      I18n_month2.putValue("sv_SE", new String("Feb"));
      I18n_month2.putValue("pt_PT", new String("Fev"));
      I18n_month2.putValue("da_DK", new String("Feb"));
      I18n_month2.putValue("fi_FI", new String("Hel"));
      I18n_month2.putValue("nb_NO", new String("Feb"));
      I18n_month2.putValue("nl_NL", new String("Feb"));
      
      I18n_flipLabel.putValue("de", new String("Kipp"));
      I18n_flipLabel.putValue("en_US", new String("Flip"));
      I18n_flipLabel.putValue("es_MX", new String("Ang."));
      I18n_flipLabel.putValue("fr", new String("Basc"));
      I18n_flipLabel.putValue("it", new String("Rot"));
      I18n_flipLabel.putValue("pt_BR", new String("Vira"));
      I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda"));
      I18n_flipLabel.putValue("pt_PT", new String("Girar"));
      I18n_flipLabel.putValue("da_DK", new String("Vend"));
      I18n_flipLabel.putValue("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n"));
      I18n_flipLabel.putValue("nb_NO", new String("Vend"));
      I18n_flipLabel.putValue("nl_NL", new String("Kantelen"));
      
      I18n_month1.putValue("de_DE", new String("Jan"));
      I18n_month1.putValue("en_US", new String("Jan"));
      I18n_month1.putValue("es_MX", new String("ene"));
      I18n_month1.putValue("fr_FR", new String("jan"));
      I18n_month1.putValue("it_IT", new String("gen"));
      I18n_month1.putValue("pt_BR", new String("jan"));
      I18n_month1.putValue("sv_SE", new String("Jan"));
      I18n_month1.putValue("pt_PT", new String("Jan"));
      I18n_month1.putValue("da_DK", new String("Jan"));
      I18n_month1.putValue("fi_FI", new String("Tam"));
      I18n_month1.putValue("nb_NO", new String("Jan"));
      I18n_month1.putValue("nl_NL", new String("Jan"));
      
      I18n_reqnumAbrv.putValue("de", new String("Aufn.nr."));
      I18n_reqnumAbrv.putValue("en_US", new String("Req. Number"));
      I18n_reqnumAbrv.putValue("es_MX", new String("N\u00c2\u00ba petic. de exam."));
      I18n_reqnumAbrv.putValue("fr", new String("N\u00c2\u00ba dem. exam."));
      I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta"));
      I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam."));
      I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
      I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero"));
      I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
      I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero"));
      I18n_reqnumAbrv.putValue("nb_NO", new String("Rekv.nummer"));
      I18n_reqnumAbrv.putValue("nl_NL", new String("Req. Nummer"));
      
      I18n_resAbrv.putValue("de", new String("Aufl"));
      I18n_resAbrv.putValue("en_US", new String("Res"));
      I18n_resAbrv.putValue("es_MX", new String("Res"));
      I18n_resAbrv.putValue("fr", new String("Res"));
      I18n_resAbrv.putValue("it", new String("Ris"));
      I18n_resAbrv.putValue("pt_BR", new String("Res"));
      I18n_resAbrv.putValue("sv_SE", new String("Res"));
      I18n_resAbrv.putValue("pt_PT", new String("Res"));
      I18n_resAbrv.putValue("da_DK", new String("Res"));
      I18n_resAbrv.putValue("fi_FI", new String("Res"));
      I18n_resAbrv.putValue("nb_NO", new String("Res"));
      I18n_resAbrv.putValue("nl_NL", new String("Res"));
      
      I18n_modalityAbrv.putValue("de", new String("Mod"));
      I18n_modalityAbrv.putValue("en_US", new String("Mod"));
      I18n_modalityAbrv.putValue("es_MX", new String("Moda"));
      I18n_modalityAbrv.putValue("fr", new String("Mod"));
      I18n_modalityAbrv.putValue("it", new String("Mod"));
      I18n_modalityAbrv.putValue("pt_BR", new String("Mod"));
      I18n_modalityAbrv.putValue("sv_SE", new String("Mod"));
      I18n_modalityAbrv.putValue("pt_PT", new String("Mod"));
      I18n_modalityAbrv.putValue("da_DK", new String("Mod"));
      I18n_modalityAbrv.putValue("fi_FI", new String("Mod"));
      I18n_modalityAbrv.putValue("nb_NO", new String("Mod"));
      I18n_modalityAbrv.putValue("nl_NL", new String("Mod"));
      
      // Only two codes are filled.
      PrepPulse.putValue("1", new String("IR"));
      PrepPulse.putValue("2", new String("DE"));
      
      I18n_yesValue.putValue("de", new String("Ja"));
      I18n_yesValue.putValue("en_US", new String("Yes"));
      I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad"));
      I18n_yesValue.putValue("fr", new String("Oui"));
      I18n_yesValue.putValue("it", new String("S\u00c3\u00ac"));
      I18n_yesValue.putValue("pt_BR", new String("Sim"));
      I18n_yesValue.putValue("sv_SE", new String("Ja"));
      I18n_yesValue.putValue("pt_PT", new String("Sim"));
      I18n_yesValue.putValue("da_DK", new String("Ja"));
      I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4"));
      I18n_yesValue.putValue("nb_NO", new String("Ja"));
      I18n_yesValue.putValue("nl_NL", new String("Ja"));
      
      I18n_usecLabel.putValue("de", new String("\u00c2\u00b5s"));
      I18n_usecLabel.putValue("en_US", new String("usec"));
      I18n_usecLabel.putValue("es_MX", new String("grados"));
      I18n_usecLabel.putValue("fr", new String("\u00c2\u00b5s"));
      I18n_usecLabel.putValue("it", new String("\u00c2\u00b5sec"));
      I18n_usecLabel.putValue("pt_BR", new String("\u00c2\u00b5seg"));
      I18n_usecLabel.putValue("sv_SE", new String("usec"));
      I18n_usecLabel.putValue("pt_PT", new String("usec"));
      I18n_usecLabel.putValue("da_DK", new String("usek"));
      I18n_usecLabel.putValue("fi_FI", new String("us"));
      I18n_usecLabel.putValue("nb_NO", new String("usec"));
      I18n_usecLabel.putValue("nl_NL", new String("usec"));
      
      I18n_seriesLabel.putValue("de", new String("Serien"));
      I18n_seriesLabel.putValue("en_US", new String("series"));
      I18n_seriesLabel.putValue("es_MX", new String("series"));
      I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries"));
      I18n_seriesLabel.putValue("it", new String("serie"));
      I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries"));
      I18n_seriesLabel.putValue("sv_SE", new String("serier"));
      I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie"));
      I18n_seriesLabel.putValue("da_DK", new String("serie"));
      I18n_seriesLabel.putValue("fi_FI", new String("sarja"));
      I18n_seriesLabel.putValue("nb_NO", new String("serie"));
      I18n_seriesLabel.putValue("nl_NL", new String("serie"));
      
      lineSeparator.putValue("de", new String("| "));
      lineSeparator.putValue("en_US", new String("| "));
      lineSeparator.putValue("es_MX", new String("| "));
      lineSeparator.putValue("fr", new String("| "));
      lineSeparator.putValue("it", new String("| "));
      lineSeparator.putValue("pt_BR", new String("| "));
      lineSeparator.putValue("sv_SE", new String("| "));
      lineSeparator.putValue("pt_PT", new String("| "));
      lineSeparator.putValue("da_DK", new String("| "));
      lineSeparator.putValue("fi_FI", new String("| "));
      lineSeparator.putValue("nb_NO", new String("| "));
      lineSeparator.putValue("nl_NL", new String("| "));
      
      I18n_ageLabel.putValue("de", new String("Alt."));
      I18n_ageLabel.putValue("en_US", new String("Age"));
      I18n_ageLabel.putValue("es_MX", new String("Edad"));
      I18n_ageLabel.putValue("fr", new String("Age"));
      I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0"));
      I18n_ageLabel.putValue("pt_BR", new String("Idade"));
      I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder"));
      I18n_ageLabel.putValue("pt_PT", new String("Idade"));
      I18n_ageLabel.putValue("da_DK", new String("Alder"));
      I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4"));
      I18n_ageLabel.putValue("nb_NO", new String("Alder"));
      I18n_ageLabel.putValue("nl_NL", new String("Leeftijd"));
      
      I18n_weightLabel.putValue("de", new String("Gewicht"));
      I18n_weightLabel.putValue("en_US", new String("Weight"));
      I18n_weightLabel.putValue("es_MX", new String("Peso"));
      I18n_weightLabel.putValue("fr", new String("Poids"));
      I18n_weightLabel.putValue("it", new String("Peso"));
      I18n_weightLabel.putValue("pt_BR", new String("Peso"));
      I18n_weightLabel.putValue("sv_SE", new String("Vikt"));
      I18n_weightLabel.putValue("pt_PT", new String("Peso"));
      I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt"));
      I18n_weightLabel.putValue("fi_FI", new String("Paino"));
      I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
      I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));
      
      // Three codes mapping to single letters.
      Patian.putValue("1", new String("M"));
      Patian.putValue("2", new String("D"));
      Patian.putValue("3", new String("W"));
      
      I18n_image1Label.putValue("de", new String("Ein Bild"));
      I18n_image1Label.putValue("en_US", new String("one image"));
      I18n_image1Label.putValue("es_MX", new String("una imagen"));
      I18n_image1Label.putValue("fr", new String("une image"));
      I18n_image1Label.putValue("it", new String("un'immagine"));
      I18n_image1Label.putValue("pt_BR", new String("uma imagem"));
      I18n_image1Label.putValue("sv_SE", new String("en bild"));
      I18n_image1Label.putValue("pt_PT", new String("uma image"));
      I18n_image1Label.putValue("da_DK", new String("\u00c3\u00a9t billede"));
      I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
      I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
      I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
      
      I18n_patNameAbrv.putValue("de", new String("Pat.name"));
      I18n_patNameAbrv.putValue("en_US", new String("Pat. name"));
      I18n_patNameAbrv.putValue("es_MX", new String("Nombre pac."));
      I18n_patNameAbrv.putValue("fr", new String("Nom Pat"));
      I18n_patNameAbrv.putValue("it", new String("Nome Paz.te"));
      I18n_patNameAbrv.putValue("pt_BR", new String("Nome Pac."));
      I18n_patNameAbrv.putValue("sv_SE", new String("Pat.-namn"));
      I18n_patNameAbrv.putValue("pt_PT", new String("Pat. Nome"));
      I18n_patNameAbrv.putValue("da_DK", new String("Pat. Navn"));
      I18n_patNameAbrv.putValue("fi_FI", new String("Pot. nimi"));
      I18n_patNameAbrv.putValue("nb_NO", new String("Pas.navn"));
      I18n_patNameAbrv.putValue("nl_NL", new String("Pat. Naam"));
      
      I18n_ppsAbrv.putValue("de", new String("PPS"));
      I18n_ppsAbrv.putValue("en_US", new String("PPS"));
      I18n_ppsAbrv.putValue("es_MX", new String("PPS"));
      I18n_ppsAbrv.putValue("fr", new String("PPS"));
      I18n_ppsAbrv.putValue("it", new String("PPS"));
      I18n_ppsAbrv.putValue("pt_BR", new String("PPS"));
      I18n_ppsAbrv.putValue("sv_SE", new String("PPS"));
      I18n_ppsAbrv.putValue("pt_PT", new String("PPS"));
      I18n_ppsAbrv.putValue("da_DK", new String("PPS"));
      I18n_ppsAbrv.putValue("fi_FI", new String("PPS"));
      I18n_ppsAbrv.putValue("nb_NO", new String("PPS"));
      I18n_ppsAbrv.putValue("nl_NL", new String("PPS"));
      
      I18n_tagfaLabel.putValue("de", new String("Musterbezogener Rotationswinkel"));
      I18n_tagfaLabel.putValue("en_US", new String("Tag Flip Angle"));
      I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca"));
      I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\u00c3\u00a8res"));
      I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
      I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
      I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
      I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
      I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink"));
      I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
      I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
      I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));
      
      // Inverse of MonthTable's English abbreviations: "Jul" gives "07", and every value is two
      // digits.
      TableMonth.putValue("Jan", new String("01"));
      TableMonth.putValue("Feb", new String("02"));
      TableMonth.putValue("Mar", new String("03"));
      TableMonth.putValue("Apr", new String("04"));
      TableMonth.putValue("May", new String("05"));
      TableMonth.putValue("Jun", new String("06"));
      TableMonth.putValue("Jul", new String("07"));
      TableMonth.putValue("Aug", new String("08"));
      TableMonth.putValue("Sep", new String("09"));
      TableMonth.putValue("Oct", new String("10"));
      TableMonth.putValue("Nov", new String("11"));
      TableMonth.putValue("Dec", new String("12"));
      
      I18n_examLabel.putValue("de", new String("Unters."));
      I18n_examLabel.putValue("en_US", new String("Exam"));
      I18n_examLabel.putValue("es_MX", new String("Examen"));
      I18n_examLabel.putValue("fr", new String("Examen"));
      I18n_examLabel.putValue("it", new String("Esame"));
      I18n_examLabel.putValue("pt_BR", new String("Exame"));
      I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning"));
      I18n_examLabel.putValue("pt_PT", new String("Exame"));
      I18n_examLabel.putValue("da_DK", new String("Unds."));
      I18n_examLabel.putValue("fi_FI", new String("Tutk"));
      I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k."));
      I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));
      
      I18n_examination0Label.putValue("de", new String("Keine Unters."));
      I18n_examination0Label.putValue("en_US", new String("no examination"));
      I18n_examination0Label.putValue("es_MX", new String("sin examen"));
      I18n_examination0Label.putValue("fr", new String("aucun examen"));
      I18n_examination0Label.putValue("it", new String("nessun esame"));
      I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
      I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
      I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
      I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
      I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
      I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k."));
      I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));
      
      I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
      I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
      I18n_tagorLabel.putValue("es_MX", new String("Orientaci\u00c3\u00b3n de marca"));
      I18n_tagorLabel.putValue("fr", new String("Orientation rep\u00c3\u00a8res"));
      I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
      I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
      I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
      I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
      I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning"));
      I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
      I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
      I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie"));
      
      I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)"));
      I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
      I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));
      
      I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
      I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
      I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
      I18n_landmarkLabel.putValue("fr", new String("Rep\u00c3\u00a8re"));
      I18n_landmarkLabel.putValue("it", new String("Marcatura"));
      I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
      I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\u00c3\u00a4rke"));
      I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
      I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
      I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
      I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
      I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
      
      I18n_gantryAbrv.putValue("de", new String("Gntry"));
      I18n_gantryAbrv.putValue("en_US", new String("Gntry"));
      I18n_gantryAbrv.putValue("es_MX", new String("Esta."));
      I18n_gantryAbrv.putValue("fr", new String("Statf"));
      I18n_gantryAbrv.putValue("it", new String("G.try"));
      I18n_gantryAbrv.putValue("pt_BR", new String("Gntry"));
      I18n_gantryAbrv.putValue("sv_SE", new String("Gntry"));
      I18n_gantryAbrv.putValue("pt_PT", new String("Entrada"));
      I18n_gantryAbrv.putValue("da_DK", new String("Gntri"));
      I18n_gantryAbrv.putValue("fi_FI", new String("Gntry"));
      I18n_gantryAbrv.putValue("nb_NO", new String("Gntry"));
      I18n_gantryAbrv.putValue("nl_NL", new String("Gntry"));
      
      I18n_imgAbrv.putValue("de", new String("Bild"));
      I18n_imgAbrv.putValue("en_US", new String("Img"));
      I18n_imgAbrv.putValue("es_MX", new String("Img"));
      I18n_imgAbrv.putValue("fr", new String("Imge"));
      I18n_imgAbrv.putValue("it", new String("Img"));
      I18n_imgAbrv.putValue("pt_BR", new String("Imag"));
      I18n_imgAbrv.putValue("sv_SE", new String("Bild"));
      I18n_imgAbrv.putValue("pt_PT", new String("Img"));
      I18n_imgAbrv.putValue("da_DK", new String("Img"));
      I18n_imgAbrv.putValue("fi_FI", new String("Img"));
      I18n_imgAbrv.putValue("nb_NO", new String("Bld"));
      I18n_imgAbrv.putValue("nl_NL", new String("Img"));
      
      I18n_front.putValue("de", new String("Vorne"));
      I18n_front.putValue("en_US", new String("front"));
      I18n_front.putValue("es_MX", new String("al frente"));
      I18n_front.putValue("fr", new String("frontale"));
      I18n_front.putValue("it", new String("frontale"));
      I18n_front.putValue("pt_BR", new String("frontal"));
      I18n_front.putValue("sv_SE", new String("fram"));
      I18n_front.putValue("pt_PT", new String("frente"));
      I18n_front.putValue("da_DK", new String("front"));
      I18n_front.putValue("fi_FI", new String("etu"));
      I18n_front.putValue("nb_NO", new String("front"));
      I18n_front.putValue("nl_NL", new String("voorkant"));
      
      I18n_nameLabel.putValue("de", new String("Name"));
      I18n_nameLabel.putValue("en_US", new String("Name"));
      I18n_nameLabel.putValue("es_MX", new String("Nombre"));
      I18n_nameLabel.putValue("fr", new String("Nom"));
      I18n_nameLabel.putValue("it", new String("Nome"));
      I18n_nameLabel.putValue("pt_BR", new String("Nome"));
      I18n_nameLabel.putValue("sv_SE", new String("Namn"));
      I18n_nameLabel.putValue("pt_PT", new String("Nome"));
      I18n_nameLabel.putValue("da_DK", new String("Navn"));
      I18n_nameLabel.putValue("fi_FI", new String("Nimi"));
      I18n_nameLabel.putValue("nb_NO", new String("Navn"));
      I18n_nameLabel.putValue("nl_NL", new String("Naam"));
      
      I18n_seriesDescriptionLabel.putValue("de", new String("Serienbeschreibung"));
      I18n_seriesDescriptionLabel.putValue("en_US", new String("Series description"));
      I18n_seriesDescriptionLabel.putValue("es_MX", new String("Descrip. de serie"));
      I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\u00c3\u00a9rie"));
      I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
      I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
      I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
      I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
      I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse"));
      I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus"));
      I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse"));
      I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving"));
      
      I18n_matrixAbrv.putValue("de", new String("Matrx"));
      I18n_matrixAbrv.putValue("en_US", new String("Matrx"));
      I18n_matrixAbrv.putValue("es_MX", new String("Matrz"));
      I18n_matrixAbrv.putValue("fr", new String("Matrc"));
      I18n_matrixAbrv.putValue("it", new String("Mt.ce"));
      I18n_matrixAbrv.putValue("pt_BR", new String("Matrx"));
      I18n_matrixAbrv.putValue("sv_SE", new String("Matris"));
      I18n_matrixAbrv.putValue("pt_PT", new String("Matrx"));
      I18n_matrixAbrv.putValue("da_DK", new String("Matrx"));
      I18n_matrixAbrv.putValue("fi_FI", new String("Matr."));
      I18n_matrixAbrv.putValue("nb_NO", new String("Matr"));
      I18n_matrixAbrv.putValue("nl_NL", new String("Matrx"));
      
      // Codes are the strings "0" to "40"; some display names appear under more than one code.
      MachineType.putValue("0", new String("Foreign"));
      MachineType.putValue("1", new String("Genesis image"));
      MachineType.putValue("2", new String("HPS1440"));
      MachineType.putValue("3", new String("TDS 2010"));
      MachineType.putValue("4", new String("TDS 2020"));
      MachineType.putValue("5", new String("TDS 2060"));
      MachineType.putValue("6", new String("Signa"));
      MachineType.putValue("7", new String("CT9800"));
      MachineType.putValue("8", new String("CT9800 Q"));
      MachineType.putValue("9", new String("CT9800 QHL"));
      MachineType.putValue("10", new String("EMI_9800"));
      MachineType.putValue("11", new String("CT_8800_9800"));
      MachineType.putValue("12", new String("CT9600"));
      MachineType.putValue("13", new String("CT HiLight Adv"));
      MachineType.putValue("14", new String("CT HiSpeed Adv"));
      MachineType.putValue("15", new String("CT HiSpeed Adv VX"));
      MachineType.putValue("16", new String("RESONA"));
      MachineType.putValue("17", new String("VECTRA"));
      MachineType.putValue("18", new String("MR MAX"));
      MachineType.putValue("19", new String("CTMAX"));
      MachineType.putValue("20", new String("CTPACE"));
      MachineType.putValue("21", new String("CTSYTEC 2000"));
      MachineType.putValue("22", new String("CTSYTEC 3000"));
      MachineType.putValue("23", new String("CTSYTEC 4000"));
      MachineType.putValue("24", new String("CTSYTEC 6000"));
      MachineType.putValue("25", new String("CTSYTEC 8000"));
      MachineType.putValue("26", new String("CT HiSpeed Adv"));
      MachineType.putValue("27", new String("SIGNA PERFORMANCE PLUS"));
      MachineType.putValue("28", new String("SIGNA ADVANTAGE"));
      MachineType.putValue("29", new String("RESONA PLUS"));
      MachineType.putValue("30", new String("MR MAX PLUS"));
      MachineType.putValue("31", new String("MR MAX COMPACT"));
      MachineType.putValue("32", new String("MRVECTRA"));
      MachineType.putValue("33", new String("SIERRA"));
      MachineType.putValue("34", new String("CT HiSpeed Adv"));
      MachineType.putValue("35", new String("CT HiSpeed Adv"));
      MachineType.putValue("36", new String("GE PRODUCT"));
      MachineType.putValue("37", new String("NON GE PRODUCT"));
      MachineType.putValue("38", new String("HiSpeed CT/i"));
      MachineType.putValue("39", new String("SIGNA VMX"));    
      MachineType.putValue("40", new String("SIGNA LIGHTNING"));
      
      // Keys 1 to 9, 21, 22 and 40. build looks GEMS_se_typ up here when se_type is absent; a code
      // such as 0 is not among these keys.
      SerieType.putValue("1", new String("PROSP"));
      SerieType.putValue("2", new String("RETRO"));
      SerieType.putValue("3", new String("SCOUT"));
      SerieType.putValue("4", new String("RFMT"));
      SerieType.putValue("5", new String("SSAVE"));
      SerieType.putValue("6", new String("XENON"));
      SerieType.putValue("7", new String("3D"));
      SerieType.putValue("8", new String("SERV"));
      SerieType.putValue("9", new String("PJN"));
      SerieType.putValue("21", new String("COMB"));
      SerieType.putValue("22", new String("PROC"));
      SerieType.putValue("40", new String("CTINT"));
      I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
      I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
      I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
      I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
      I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
      I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
      I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
      I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
      I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
      I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
      I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt"));
      I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point"));
      
      I18n_archiveAbrv.putValue("de", new String("A"));
      I18n_archiveAbrv.putValue("en_US", new String("A"));
      I18n_archiveAbrv.putValue("es_MX", new String("A"));
      I18n_archiveAbrv.putValue("fr", new String("A"));
      I18n_archiveAbrv.putValue("it", new String("A"));
      I18n_archiveAbrv.putValue("pt_BR", new String("A"));
      I18n_archiveAbrv.putValue("sv_SE", new String("A"));
      I18n_archiveAbrv.putValue("pt_PT", new String("A"));
      I18n_archiveAbrv.putValue("da_DK", new String("A"));
      I18n_archiveAbrv.putValue("fi_FI", new String("A"));
      I18n_archiveAbrv.putValue("nb_NO", new String("A"));
      I18n_archiveAbrv.putValue("nl_NL", new String("A"));
      
      // Only flipped codes have an entry: 0F and 90F give LR, 180F and 270F give TB, matching the
      // L/R and T/B values of FLAnnotTable.
      FlipPossibilities.putValue("0F", new String("LR"));
      FlipPossibilities.putValue("90F", new String("LR"));
      FlipPossibilities.putValue("180F", new String("TB"));
      FlipPossibilities.putValue("270F", new String("TB"));
      
      I18n_dateLabel.putValue("de", new String("Datum"));
      I18n_dateLabel.putValue("en_US", new String("Date"));
      I18n_dateLabel.putValue("es_MX", new String("Fecha"));
      I18n_dateLabel.putValue("fr", new String("Date"));
      I18n_dateLabel.putValue("it", new String("Data"));
      I18n_dateLabel.putValue("pt_BR", new String("Data"));
      I18n_dateLabel.putValue("sv_SE", new String("Datum"));
      I18n_dateLabel.putValue("pt_PT", new String("Data"));
      I18n_dateLabel.putValue("da_DK", new String("Dato"));
      I18n_dateLabel.putValue("fi_FI", new String("Pvm"));
      I18n_dateLabel.putValue("nb_NO", new String("Dato"));
      I18n_dateLabel.putValue("nl_NL", new String("Datum"));
      
      // The three plain angles map to themselves, and 90F and 270F both map to 90, as in
      // ROTAnnotTable.
      RotatePossibilities.putValue("90", new String("90"));
      RotatePossibilities.putValue("180", new String("180"));
      RotatePossibilities.putValue("270", new String("270"));
      RotatePossibilities.putValue("90F", new String("90"));
      RotatePossibilities.putValue("270F", new String("90"));
      // The four English names equal the en_US entries of I18n_supine, I18n_prone, I18n_decLeft
      // and I18n_decRight, which hold the localized forms.
      Position.putValue("1", new String("Supine"));
      Position.putValue("2", new String("Prone"));
      Position.putValue("4", new String("Decubitus Left"));
      Position.putValue("8", new String("Decubitus Right"));
      
      I18n_numberAbrv.putValue("de", new String("Nr."));
      I18n_numberAbrv.putValue("en_US", new String("Nb"));
      I18n_numberAbrv.putValue("es_MX", new String("N\u00c2\u00ba"));
      I18n_numberAbrv.putValue("fr", new String("Nb"));
      I18n_numberAbrv.putValue("it", new String("N."));
      I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba"));
      I18n_numberAbrv.putValue("sv_SE", new String("Nb"));
      I18n_numberAbrv.putValue("pt_PT", new String("Nb"));
      I18n_numberAbrv.putValue("da_DK", new String("Nb"));
      I18n_numberAbrv.putValue("fi_FI", new String("Nb"));
      I18n_numberAbrv.putValue("nb_NO", new String("Nb"));
      I18n_numberAbrv.putValue("nl_NL", new String("Nb"));
      I18n_examination1Label.putValue("de", new String("Eine Unters."));
      I18n_examination1Label.putValue("en_US", new String("one examination"));
      I18n_examination1Label.putValue("es_MX", new String("un examen"));
      I18n_examination1Label.putValue("fr", new String("un examen"));
      I18n_examination1Label.putValue("it", new String("un esame"));
      I18n_examination1Label.putValue("pt_BR", new String("um exame"));
      I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning"));
      I18n_examination1Label.putValue("pt_PT", new String("um exame"));
      I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
      I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
      I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse"));
      I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
      
      I18n_tagLabel.putValue("de", new String("Muster"));
      I18n_tagLabel.putValue("en_US", new String("Tag"));
      I18n_tagLabel.putValue("es_MX", new String("Marca"));
      I18n_tagLabel.putValue("fr", new String("Rep\u00c3\u00a8res"));
      I18n_tagLabel.putValue("it", new String("Rif."));
      I18n_tagLabel.putValue("pt_BR", new String("Marca"));
      I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
      I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
      I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r"));
      I18n_tagLabel.putValue("fi_FI", new String("Tag"));
      I18n_tagLabel.putValue("nb_NO", new String("Mrklapp"));
      I18n_tagLabel.putValue("nl_NL", new String("Tag"));
      
      I18n_locationAbrv.putValue("de", new String("Pos."));
      I18n_locationAbrv.putValue("en_US", new String("Loc"));
      I18n_locationAbrv.putValue("es_MX", new String("Ubic."));
      I18n_locationAbrv.putValue("fr", new String("Emp"));
      I18n_locationAbrv.putValue("it", new String("Pos"));
      I18n_locationAbrv.putValue("pt_BR", new String("Loc"));
      I18n_locationAbrv.putValue("sv_SE", new String("Plats"));
      I18n_locationAbrv.putValue("pt_PT", new String("Loc"));
      I18n_locationAbrv.putValue("da_DK", new String("Loc"));
      I18n_locationAbrv.putValue("fi_FI", new String("Sij"));
      I18n_locationAbrv.putValue("nb_NO", new String("Lok"));
      I18n_locationAbrv.putValue("nl_NL", new String("Loc"));
      
      I18n_imgMatrxAbrv.putValue("de", new String("Bildmatrix"));
      I18n_imgMatrxAbrv.putValue("en_US", new String("Img Matrx"));
      I18n_imgMatrxAbrv.putValue("es_MX", new String("Matriz img."));
      I18n_imgMatrxAbrv.putValue("fr", new String("Matrice Imge"));
      I18n_imgMatrxAbrv.putValue("it", new String("Mat.ce Im"));
      I18n_imgMatrxAbrv.putValue("pt_BR", new String("Matriz Imag"));
      I18n_imgMatrxAbrv.putValue("sv_SE", new String("Bildmatris"));
      I18n_imgMatrxAbrv.putValue("pt_PT", new String("Img Matrx"));
      I18n_imgMatrxAbrv.putValue("da_DK", new String("Img Matrx"));
      I18n_imgMatrxAbrv.putValue("fi_FI", new String("Img matr."));
      I18n_imgMatrxAbrv.putValue("nb_NO", new String("Img Matrx"));
      I18n_imgMatrxAbrv.putValue("nl_NL", new String("Img Matrx"));
      
      I18n_imgCenterAbrv.putValue("de", new String("Bd.ztr"));
      I18n_imgCenterAbrv.putValue("en_US", new String("Im Ctr"));
      I18n_imgCenterAbrv.putValue("es_MX", new String("Ctr im"));
      I18n_imgCenterAbrv.putValue("fr", new String("Ctr Im"));
      I18n_imgCenterAbrv.putValue("it", new String("Cnt Im"));
      I18n_imgCenterAbrv.putValue("pt_BR", new String("Im Ctr"));
      I18n_imgCenterAbrv.putValue("sv_SE", new String("Bildctr"));
      I18n_imgCenterAbrv.putValue("pt_PT", new String("Im Ctr"));
      I18n_imgCenterAbrv.putValue("da_DK", new String("Im Ctr"));
      I18n_imgCenterAbrv.putValue("fi_FI", new String("Im kes"));
      I18n_imgCenterAbrv.putValue("nb_NO", new String("Im Ctr"));
      I18n_imgCenterAbrv.putValue("nl_NL", new String("Im Ctr"));
      
      I18n_seriesAbrv.putValue("de", new String("Serie"));
      I18n_seriesAbrv.putValue("en_US", new String("Ser"));
      I18n_seriesAbrv.putValue("es_MX", new String("Ser"));
      I18n_seriesAbrv.putValue("fr", new String("S\u00c3\u00a9r"));
      I18n_seriesAbrv.putValue("it", new String("Ser"));
      I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r"));
      I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
      I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
      I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
      I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
      I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
      I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));
      
      I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G"));
      I18n_triggerDelayAbrv.putValue("en_US", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("es_MX", new String("PLZDIS"));
      I18n_triggerDelayAbrv.putValue("fr", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("it", new String("RITSIN"));
      I18n_triggerDelayAbrv.putValue("pt_BR", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("sv_SE", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("pt_PT", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("da_DK", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("fi_FI", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("nb_NO", new String("TDEL"));
      I18n_triggerDelayAbrv.putValue("nl_NL", new String("TDEL"));
      
      I18n_numExitationsAbrv.putValue("de", new String("NEX"));
      I18n_numExitationsAbrv.putValue("en_US", new String("NEX"));
      I18n_numExitationsAbrv.putValue("es_MX", new String("NEX"));
      I18n_numExitationsAbrv.putValue("fr", new String("NEX"));
      I18n_numExitationsAbrv.putValue("it", new String("NEX"));
      I18n_numExitationsAbrv.putValue("pt_BR", new String("NEX"));
      I18n_numExitationsAbrv.putValue("sv_SE", new String("NEX"));
      I18n_numExitationsAbrv.putValue("pt_PT", new String("NEX"));
      I18n_numExitationsAbrv.putValue("da_DK", new String("NEX"));
      I18n_numExitationsAbrv.putValue("fi_FI", new String("NEX"));
      I18n_numExitationsAbrv.putValue("nb_NO", new String("NEX"));
      I18n_numExitationsAbrv.putValue("nl_NL", new String("NEX"));
      
      I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich"));
      I18n_scoutRangeLabel.putValue("en_US", new String("Scout range"));
      I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout"));
      I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout"));
      I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout"));
      I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
      I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\u00c3\u00a5ng"));
      I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
      I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
      I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
      I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
      I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));
      
      // Codes 1 to 38, each value ending in one space.
      VasCollapse.putValue("1", new String("COL "));
      VasCollapse.putValue("2", new String("MAG "));
      VasCollapse.putValue("3", new String("R/L "));
      VasCollapse.putValue("4", new String("A/P "));
      VasCollapse.putValue("5", new String("S/I "));
      VasCollapse.putValue("6", new String("PJN "));
      VasCollapse.putValue("7", new String("ALL "));
      VasCollapse.putValue("8", new String("OMAG "));
      VasCollapse.putValue("9", new String("OR/L "));
      VasCollapse.putValue("10", new String("OA/P "));
      VasCollapse.putValue("11", new String("OS/I "));
      VasCollapse.putValue("12", new String("OALL "));
      VasCollapse.putValue("13", new String("OCOL "));
      VasCollapse.putValue("14", new String("T2 "));
      VasCollapse.putValue("15", new String("CMB "));
      VasCollapse.putValue("16", new String("DTI "));
      VasCollapse.putValue("17", new String("eADC "));
      VasCollapse.putValue("18", new String("FA "));
      VasCollapse.putValue("19", new String("T2WT "));
      VasCollapse.putValue("20", new String("ADC "));
      VasCollapse.putValue("21", new String("SDC "));
      VasCollapse.putValue("22", new String("VDC "));
      VasCollapse.putValue("23", new String("MDC "));
      VasCollapse.putValue("24", new String("VR "));
      VasCollapse.putValue("25", new String("RA "));
      VasCollapse.putValue("26", new String("SA-Ua "));
      VasCollapse.putValue("27", new String("VA-Ua "));
      VasCollapse.putValue("28", new String("VS-Ua "));
      VasCollapse.putValue("29", new String("MinEV "));
      VasCollapse.putValue("30", new String("MidEV "));
      VasCollapse.putValue("31", new String("MaxEV "));
      VasCollapse.putValue("32", new String("VAR "));
      VasCollapse.putValue("33", new String("SUB "));
      VasCollapse.putValue("34", new String("W "));
      VasCollapse.putValue("35", new String("F "));
      VasCollapse.putValue("36", new String("InPh "));
      VasCollapse.putValue("37", new String("OutPh "));
      VasCollapse.putValue("38", new String("Fmap "));
      
      I18n_coilLabel.putValue("de", new String("Spule"));
      I18n_coilLabel.putValue("en_US", new String("Coil"));
      I18n_coilLabel.putValue("es_MX", new String("Bobina"));
      I18n_coilLabel.putValue("fr", new String("Antenne"));
      I18n_coilLabel.putValue("it", new String("Bobina"));
      I18n_coilLabel.putValue("pt_BR", new String("Bobina"));
      I18n_coilLabel.putValue("sv_SE", new String("Spole"));
      I18n_coilLabel.putValue("pt_PT", new String("Bobina"));
      I18n_coilLabel.putValue("da_DK", new String("AlSpoleg"));
      I18n_coilLabel.putValue("fi_FI", new String("Kela"));
      I18n_coilLabel.putValue("nb_NO", new String("Coil"));
      I18n_coilLabel.putValue("nl_NL", new String("Spoel"));
      
      I18n_prone.putValue("de", new String("Bauch"));
      I18n_prone.putValue("en_US", new String("Prone"));
      I18n_prone.putValue("es_MX", new String("Prono"));
      I18n_prone.putValue("fr", new String("Ventre"));
      I18n_prone.putValue("it", new String("Prono"));
      I18n_prone.putValue("pt_BR", new String("Prono"));
      I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg"));
      I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
      I18n_prone.putValue("da_DK", new String("Ligg."));
      I18n_prone.putValue("fi_FI", new String("Pysty"));
      I18n_prone.putValue("nb_NO", new String("Mageleie"));
      I18n_prone.putValue("nl_NL", new String("Vatbaar"));
      
      I18n_echoLabel.putValue("de", new String("Echo"));
      I18n_echoLabel.putValue("en_US", new String("Echo"));
      I18n_echoLabel.putValue("es_MX", new String("Eco"));
      I18n_echoLabel.putValue("fr", new String("Echo"));
      I18n_echoLabel.putValue("it", new String("Eco"));
      I18n_echoLabel.putValue("pt_BR", new String("Eco"));
      I18n_echoLabel.putValue("sv_SE", new String("Eko"));
      I18n_echoLabel.putValue("pt_PT", new String("Eco"));
      I18n_echoLabel.putValue("da_DK", new String("Ekko"));
      I18n_echoLabel.putValue("fi_FI", new String("Kaik"));
      I18n_echoLabel.putValue("nb_NO", new String("Ekko"));
      I18n_echoLabel.putValue("nl_NL", new String("Echo"));
      
      I18n_left.putValue("de", new String("Links"));
      I18n_left.putValue("en_US", new String("left"));
      I18n_left.putValue("es_MX", new String("a la izquierda"));
      I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche"));
      I18n_left.putValue("it", new String("sinistra"));
      I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda"));
      I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster"));
      I18n_left.putValue("pt_PT", new String("esquerda"));
      I18n_left.putValue("da_DK", new String("ven."));
      I18n_left.putValue("fi_FI", new String("vas"));
      I18n_left.putValue("nb_NO", new String("venst"));
      I18n_left.putValue("nl_NL", new String("links"));
      
      // Worked lookups: "90F" gives L/R and "270F" gives T/B. Each unflipped code gives three
      // spaces, which AcurrentFL treats as no flip and turns into "".
      FLAnnotTable.putValue("0", new String("   "));
      FLAnnotTable.putValue("0F", new String("L/R"));
      FLAnnotTable.putValue("90", new String("   "));
      FLAnnotTable.putValue("90F", new String("L/R"));
      FLAnnotTable.putValue("180", new String("   "));
      FLAnnotTable.putValue("180F", new String("T/B"));
      FLAnnotTable.putValue("270", new String("   "));
      FLAnnotTable.putValue("270F", new String("T/B"));
      
      I18n_algAbrv.putValue("de", new String("Alg"));
      I18n_algAbrv.putValue("en_US", new String("Alg"));
      I18n_algAbrv.putValue("es_MX", new String("Alg"));
      I18n_algAbrv.putValue("fr", new String("Alg"));
      I18n_algAbrv.putValue("it", new String("Alg"));
      I18n_algAbrv.putValue("pt_BR", new String("Alg"));
      I18n_algAbrv.putValue("sv_SE", new String("Alg"));
      I18n_algAbrv.putValue("pt_PT", new String("Alg"));
      I18n_algAbrv.putValue("da_DK", new String("Alg"));
      I18n_algAbrv.putValue("fi_FI", new String("Alg"));
      I18n_algAbrv.putValue("nb_NO", new String("Alg"));
      I18n_algAbrv.putValue("nl_NL", new String("Alg"));
      
      I18n_historyLabel.putValue("de", new String("Krankengesch."));
      I18n_historyLabel.putValue("en_US", new String("History"));
      I18n_historyLabel.putValue("es_MX", new String("Historial"));
      I18n_historyLabel.putValue("fr", new String("Historique"));
      I18n_historyLabel.putValue("it", new String("Anamnesi"));
      I18n_historyLabel.putValue("pt_BR", new String("Hist\u00c3\u00b3rico"));
      I18n_historyLabel.putValue("sv_SE", new String("Historik"));
      I18n_historyLabel.putValue("pt_PT", new String("Hist\u00c3\u00b3rico"));
      I18n_historyLabel.putValue("da_DK", new String("Histo."));
      I18n_historyLabel.putValue("fi_FI", new String("Histor."));
      I18n_historyLabel.putValue("nb_NO", new String("Hist."));
      I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));
      
      // Code 0 maps to "", and codes 4 and 5 combine letters that appear alone under codes 1 to 3.
      Ps_Flag.putValue("0", new String(""));
      Ps_Flag.putValue("1", new String("a"));
      Ps_Flag.putValue("2", new String("A"));
      Ps_Flag.putValue("3", new String("M"));
      Ps_Flag.putValue("4", new String("aM"));
      Ps_Flag.putValue("5", new String("AM"));
      
      // Code 0 maps to "", so it contributes no text, while codes 1 to 3 end in a slash.
      VasMode.putValue("0", new String(""));
      VasMode.putValue("1", new String("TOF/"));
      VasMode.putValue("2", new String("PC/"));
      VasMode.putValue("3", new String("ANGIO/"));
      
      I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
      I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
      I18n_cineimLabel.putValue("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n"));
      I18n_cineimLabel.putValue("fr", new String("M\u00c3\u00a9thode d'interpolation"));
      I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
      I18n_cineimLabel.putValue("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
      I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
      I18n_cineimLabel.putValue("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
      I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
      I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
      I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00c3\u00b8yingsmetode"));
      I18n_cineimLabel.putValue("nl_NL", new String("Interpolatiemethode"));
      
      I18n_psdAbrv.putValue("de", new String("PSD"));
      I18n_psdAbrv.putValue("en_US", new String("PSD"));
      I18n_psdAbrv.putValue("es_MX", new String("PSD"));
      I18n_psdAbrv.putValue("fr", new String("PSD"));
      I18n_psdAbrv.putValue("it", new String("PSD"));
      I18n_psdAbrv.putValue("pt_BR", new String("PSD"));
      I18n_psdAbrv.putValue("sv_SE", new String("PSD"));
      I18n_psdAbrv.putValue("pt_PT", new String("PSD"));
      I18n_psdAbrv.putValue("da_DK", new String("PSD"));
      I18n_psdAbrv.putValue("fi_FI", new String("PSD"));
      I18n_psdAbrv.putValue("nb_NO", new String("PSD"));
      I18n_psdAbrv.putValue("nl_NL", new String("PSD"));
      
      I18n_imagesLabel.putValue("de", new String("Bilder"));
      I18n_imagesLabel.putValue("en_US", new String("images"));
      I18n_imagesLabel.putValue("es_MX", new String("im\u00c3\u00a1genes"));
      I18n_imagesLabel.putValue("fr", new String("images"));
      I18n_imagesLabel.putValue("it", new String("immagini"));
      I18n_imagesLabel.putValue("pt_BR", new String("imagens"));
      I18n_imagesLabel.putValue("sv_SE", new String("bilder"));
      I18n_imagesLabel.putValue("pt_PT", new String("imagens"));
      I18n_imagesLabel.putValue("da_DK", new String("bill."));
      I18n_imagesLabel.putValue("fi_FI", new String("kuvat"));
      I18n_imagesLabel.putValue("nb_NO", new String("bilder"));
      I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen"));
      
      I18n_month12.putValue("de_DE", new String("Dez"));
      I18n_month12.putValue("en_US", new String("Dec"));
      I18n_month12.putValue("es_MX", new String("dic"));
      I18n_month12.putValue("fr_FR", new String("d\u00c3\u00a9c"));
      I18n_month12.putValue("it_IT", new String("dic"));
      I18n_month12.putValue("pt_BR", new String("dez"));
      I18n_month12.putValue("sv_SE", new String("Dec"));
      I18n_month12.putValue("pt_PT", new String("Dez"));
      I18n_month12.putValue("da_DK", new String("Dec"));
      I18n_month12.putValue("fi_FI", new String("Jou"));
      I18n_month12.putValue("nb_NO", new String("Des"));
      I18n_month12.putValue("nl_NL", new String("Dec"));
      
      I18n_vertical.putValue("de", new String("vertikal"));
      I18n_vertical.putValue("en_US", new String("vertical"));
      I18n_vertical.putValue("es_MX", new String("sentado"));
      I18n_vertical.putValue("fr", new String("assis"));
      I18n_vertical.putValue("it", new String("seduto"));
      I18n_vertical.putValue("pt_BR", new String("sentado"));
      I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt"));
      I18n_vertical.putValue("pt_PT", new String("vertical"));
      I18n_vertical.putValue("da_DK", new String("vertikal"));
      I18n_vertical.putValue("fi_FI", new String("pysty"));
      I18n_vertical.putValue("nb_NO", new String("vertikal"));
      I18n_vertical.putValue("nl_NL", new String("verticaal"));
      
      I18n_month11.putValue("de_DE", new String("Nov"));
      I18n_month11.putValue("en_US", new String("Nov"));
      I18n_month11.putValue("es_MX", new String("nov"));
      I18n_month11.putValue("fr_FR", new String("nov"));
      I18n_month11.putValue("it_IT", new String("nov"));
      I18n_month11.putValue("pt_BR", new String("nov"));
      I18n_month11.putValue("sv_SE", new String("Nov"));
      I18n_month11.putValue("pt_PT", new String("Nov"));
      I18n_month11.putValue("da_DK", new String("Nov"));
      I18n_month11.putValue("fi_FI", new String("Mar"));
      I18n_month11.putValue("nb_NO", new String("Nov"));
      I18n_month11.putValue("nl_NL", new String("Nov"));
      
      I18n_month10.putValue("de_DE", new String("Okt"));
      I18n_month10.putValue("en_US", new String("Oct"));
      I18n_month10.putValue("es_MX", new String("oct"));
      I18n_month10.putValue("fr_FR", new String("oct"));
      I18n_month10.putValue("it_IT", new String("ott"));
      I18n_month10.putValue("pt_BR", new String("out"));
      I18n_month10.putValue("sv_SE", new String("Okt"));
      I18n_month10.putValue("pt_PT", new String("Out"));
      I18n_month10.putValue("da_DK", new String("Okt"));
      I18n_month10.putValue("fi_FI", new String("Lok"));
      I18n_month10.putValue("nb_NO", new String("Okt"));
      I18n_month10.putValue("nl_NL", new String("Okt"));
      
      I18n_center.putValue("de", new String("Mitte"));
      I18n_center.putValue("en_US", new String("center"));
      I18n_center.putValue("es_MX", new String("en el centro"));
      I18n_center.putValue("fr", new String("centrale"));
      I18n_center.putValue("it", new String("centrale"));
      I18n_center.putValue("pt_BR", new String("central"));
      I18n_center.putValue("sv_SE", new String("centrera"));
      I18n_center.putValue("pt_PT", new String("centro"));
      I18n_center.putValue("da_DK", new String("center"));
      I18n_center.putValue("fi_FI", new String("keski"));
      I18n_center.putValue("nb_NO", new String("senter"));
      I18n_center.putValue("nl_NL", new String("midden"));
      
      // group names by index; unnamed slots stay empty
      nbGroups = 66;
      
      // nbGroups is set just above to 66, so indices 0 to 65 exist. groupOn starts all false, as
      // Java initializes boolean arrays.
      groupOn = new boolean[nbGroups];
      // Every slot from 0 to 65 receives a string below, either a name or "", so none is left
      // null. The index of each name is the number passed to the matching ApGroup constructor and
      // used as groupNumber in initLayout.
      groupName= new String[nbGroups];
      // Named slots, set in no index order. Indices 0 (all), 22 (partial) and 65 (none) are the
      // three top groups built below; the other named indices are child groups.
      groupName[22]="partial";
      groupName[65]="none";
      groupName[5]="System_Name";
      groupName[23]="Report_Cursor";
      groupName[0]="all";
      groupName[13]="Right_Marker";
      groupName[15]="Scan_Time";
      groupName[8]="geometry";
      groupName[9]="Scan_Parameters";
      groupName[12]="Left_Marker";
      groupName[1]="Hospital_Name";
      groupName[50]="Windowing";
      groupName[19]="Scan_bottom";
      groupName[21]="Graphic_Results";
      groupName[18]="Thick_Space";
      groupName[16]="Date_Of_Birth";
      groupName[6]="Scan_Date";
      groupName[10]="Top_Marker";
      groupName[ 3 ] = "Patient_Id";
      groupName[11] = "Bottom_Marker";
      groupName[49] = "Filter";
      groupName[57] = "Accession_Number";
      groupName[14] = "Patient_Name";
      groupName[ 4 ] = "ESI_Information";
      // Each index without a name gets "" rather than staying null.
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
      
      // _tmp holds the group being configured and __tmp the current top group: children are added
      // to __tmp, and _tmp gets its localized names.
      ApGroup  _tmp = null;
      
          // Top group "partial", index 22: registered both as a top group and as an ordinary
          // group, then given fourteen children by name.
          ApGroup  __tmp = new ApGroup (this,"partial",22);
          addTopGroup(__tmp);
          addGroup(__tmp);
          // The child is attached by name before its ApGroup is created on the next line. Each
          // child group is created once in this constructor and registered with addGroup.
          __tmp.addChild("Scan_Parameters");
          _tmp = new ApGroup (this,"Scan_Parameters",9);
      // setI18n indices follow the descriptions rows: 0 English, 2 French, 1 Spanish, 4 German, 3
      // Italian, 5 Portuguese, as the Top_Marker names top, haut, arriba., Oben, alto and cima
      // show.
      _tmp.setI18n(0,"Scan_Parameters");
      _tmp.setI18n(2,"acquisition");
      _tmp.setI18n(1,"exploraci\u00c3\u00b3n");
      _tmp.setI18n(4,"Scan");
      _tmp.setI18n(3,"scansione");
      _tmp.setI18n(5,"corte");

          addGroup(_tmp);
          __tmp.addChild("Accession_Number");
          // Accession_Number gets no setI18n calls; neither do Graphic_Results, Report_Cursor,
          // Windowing, Scan_bottom or Filter.
          _tmp = new ApGroup(this,"Accession_Number",57);

          addGroup(_tmp);
          __tmp.addChild("Date_Of_Birth");
          _tmp = new ApGroup (this,"Date_Of_Birth",16);
      _tmp.setI18n(0,"date_of_birth");
      _tmp.setI18n(2,"date de naissance du patient");
      _tmp.setI18n(1,"fecha de nac. del paciente");
      _tmp.setI18n(4,"Geb.datum des Patienten");
      _tmp.setI18n(3,"Data di nascita paziente");
      _tmp.setI18n(5,"data de nascimento do paciente");

          addGroup(_tmp);
          __tmp.addChild("ESI_Information");
          _tmp = new ApGroup (this,"ESI_Information",4);
      _tmp.setI18n(0,"ESI_Information");
      _tmp.setI18n(2,"esi");
      _tmp.setI18n(1,"esi");
      _tmp.setI18n(4,"esi");
      _tmp.setI18n(3,"esi");
      _tmp.setI18n(5,"esi");

          addGroup(_tmp);
          __tmp.addChild("Graphic_Results");
          _tmp = new ApGroup (this,"Graphic_Results",21);

          addGroup(_tmp);
          // This addChild is called on _tmp, the Graphic_Results group, so Report_Cursor becomes a
          // child of Graphic_Results rather than of "partial". The "all" group lists it directly
          // as well.
          _tmp.addChild("Report_Cursor");
          _tmp = new ApGroup(this,"Report_Cursor",23);

          addGroup(_tmp);
          __tmp.addChild("Thick_Space");
          _tmp = new ApGroup (this,"Thick_Space",18);
      _tmp.setI18n(0,"Thick Space");
      _tmp.setI18n(2,"Espace \u00c3\u00a9pais");
      // Indices 1 and 5 get "" here, and index 6, the Norwegian row, is set only for this group.
      _tmp.setI18n(1,"");
      _tmp.setI18n(4,"Dicker Abstand");
      _tmp.setI18n(3,"Spazio spesso");
      _tmp.setI18n(5,"");
      _tmp.setI18n(6,"Bredt mellomrom");

          addGroup(_tmp);
          __tmp.addChild("Bottom_Marker");
          _tmp = new ApGroup (this,"Bottom_Marker",11);
      _tmp.setI18n(0,"bottom");
      _tmp.setI18n(2,"bas");
      _tmp.setI18n(1,"abajo");
      _tmp.setI18n(4,"Unten");
      _tmp.setI18n(3,"basso");
      _tmp.setI18n(5,"baixo");

          addGroup(_tmp);
          __tmp.addChild("Windowing");
          _tmp = new ApGroup (this,"Windowing",50);

          addGroup(_tmp);
          __tmp.addChild("Top_Marker");
          _tmp = new ApGroup (this,"Top_Marker",10);
      _tmp.setI18n(0,"top");
      _tmp.setI18n(2,"haut");
      _tmp.setI18n(1,"arriba.");
      _tmp.setI18n(4,"Oben");
      _tmp.setI18n(3,"alto");
      _tmp.setI18n(5,"cima");

          addGroup(_tmp);
          __tmp.addChild("Right_Marker");
          _tmp = new ApGroup (this,"Right_Marker",13);
      _tmp.setI18n(0,"right");
      _tmp.setI18n(2,"droite");
      _tmp.setI18n(1,"derecha");
      _tmp.setI18n(4,"Rechts");
      _tmp.setI18n(3,"destra");
      _tmp.setI18n(5,"direita");

          addGroup(_tmp);
          __tmp.addChild("geometry");
          _tmp = new ApGroup (this,"geometry",8);
      _tmp.setI18n(0,"geometry");
      _tmp.setI18n(2,"g\u00c3\u00a9om\u00c3\u00a9trie");
      _tmp.setI18n(1,"geometr\u00c3\u00ada");
      _tmp.setI18n(4,"Geometrie");
      _tmp.setI18n(3,"geometria");
      _tmp.setI18n(5,"geometria");

          addGroup(_tmp);
          __tmp.addChild("Patient_Name");
          _tmp = new ApGroup (this,"Patient_Name",14);
      _tmp.setI18n(0,"Patient_Name");
      _tmp.setI18n(2,"Nom_du_patient");
      _tmp.setI18n(1,"Nombre_del_paciente");
      _tmp.setI18n(4,"Patientenname");
      _tmp.setI18n(3,"nome_paziente");
      _tmp.setI18n(5,"here");

          addGroup(_tmp);
          __tmp.addChild("Left_Marker");
          _tmp = new ApGroup (this,"Left_Marker",12);
      _tmp.setI18n(0,"left");
      _tmp.setI18n(2,"gauche");
      _tmp.setI18n(1,"izquierda");
      _tmp.setI18n(4,"Links");
      _tmp.setI18n(3,"sinistra");
      _tmp.setI18n(5,"esquerda");

          addGroup(_tmp);
          __tmp.addChild("Scan_Date");
          _tmp = new ApGroup (this,"Scan_Date",6);
      _tmp.setI18n(0,"date");
      _tmp.setI18n(2,"date");
      _tmp.setI18n(1,"fecha");
      _tmp.setI18n(4,"Datum");
      _tmp.setI18n(3,"data");
      _tmp.setI18n(5,"data");

          addGroup(_tmp);
          
          // Top group "none", index 65, has only two children, Graphic_Results and Windowing, both
          // already created under "partial", so they are added by name without a new ApGroup.
          __tmp = new ApGroup (this,"none",65);
          addTopGroup(__tmp);
          addGroup(__tmp);
          
              __tmp.addChild("Graphic_Results");
              __tmp.addChild("Windowing");
          // Top group "all", index 0, lists twenty-one children. Groups already created under
          // "partial" are only named here, and the six not yet created, System_Name, Scan_Time,
          // Hospital_Name, Scan_bottom, Patient_Id and Filter, are built in place.
          __tmp = new ApGroup (this,"all",0);
          addTopGroup(__tmp);
          addGroup(__tmp);
          __tmp.addChild("System_Name");
          _tmp = new ApGroup (this,"System_Name",5);
      _tmp.setI18n(0,"system");
      _tmp.setI18n(2,"syst\u00c3\u00a8me");
      _tmp.setI18n(1,"sistema");
      _tmp.setI18n(4,"System");
      _tmp.setI18n(3,"sistema");
      _tmp.setI18n(5,"sistema");

          addGroup(_tmp);
          __tmp.addChild("Report_Cursor");
          __tmp.addChild("Right_Marker");
          __tmp.addChild("Scan_Time");
          _tmp = new ApGroup (this,"Scan_Time",15);
      _tmp.setI18n(0,"Scan_Time");
      _tmp.setI18n(2,"heure");
      _tmp.setI18n(1,"hora");
      _tmp.setI18n(4,"Zeit");
      _tmp.setI18n(3,"ora");
      _tmp.setI18n(5,"hora");

          addGroup(_tmp);
          __tmp.addChild("geometry");
          __tmp.addChild("Scan_Parameters");
          __tmp.addChild("Left_Marker");
          __tmp.addChild("Hospital_Name");
          _tmp = new ApGroup (this,"Hospital_Name",1);
      _tmp.setI18n(0,"hospital");
      _tmp.setI18n(2,"hospital");
      _tmp.setI18n(1,"hospital");
      _tmp.setI18n(4,"Krankenhaus");
      _tmp.setI18n(3,"ospedale");
      _tmp.setI18n(5,"hospital");

          addGroup(_tmp);
          __tmp.addChild("Windowing");
          __tmp.addChild("Scan_bottom");
          _tmp = new ApGroup (this,"Scan_bottom",19);

          addGroup(_tmp);
          __tmp.addChild("Graphic_Results");
          __tmp.addChild("Thick_Space");
          __tmp.addChild("Date_Of_Birth");
          __tmp.addChild("Scan_Date");
          __tmp.addChild("Top_Marker");
          // Patient_Id, index 3 and the groupNumber of the sex, age and ID segments, is a child of
          // "all" only; "partial" does not list it.
          __tmp.addChild("Patient_Id");
          _tmp = new ApGroup (this,"Patient_Id",3);
      _tmp.setI18n(0,"Patient_Id");
      _tmp.setI18n(2,"ID_de_paciente");
      _tmp.setI18n(1,"ID_de_paciente");
      _tmp.setI18n(4,"Patienten-ID");
      _tmp.setI18n(3,"ID_paziente");
      _tmp.setI18n(5,"nome_do_paciente");

          addGroup(_tmp);
          __tmp.addChild("Bottom_Marker");
          __tmp.addChild("Filter");
          _tmp = new ApGroup (this,"Filter",49);

          addGroup(_tmp);
          __tmp.addChild("Accession_Number");

          __tmp.addChild("Patient_Name");
          __tmp.addChild("ESI_Information");

      /* register the variable assigners by name */
      varrasSouth  rasSouth = new varrasSouth();
      // From the declaration just above, each local is named like a field and shadows it for the
      // rest of the constructor, so later code here that needs the field must write this.rasSouth
      // and so on. Each assigner is stored in assigners under the field's name.
      assigners.put("rasSouth", rasSouth);
      varrasNorth  rasNorth = new varrasNorth();
      assigners.put("rasNorth", rasNorth);
      // Integer variables use intAssigner subclasses, zoomFactor uses a doubleAssigner and text
      // variables use StringAssigner, matching the field types.
      varwindowLevel  windowLevel = new varwindowLevel();
      assigners.put("windowLevel", windowLevel);
      varroiResult3  roiResult3 = new varroiResult3();
      assigners.put("roiResult3", roiResult3);
      varroiResult2  roiResult2 = new varroiResult2();
      assigners.put("roiResult2", roiResult2);
      varwindowWidth  windowWidth = new varwindowWidth();
      assigners.put("windowWidth", windowWidth);
      varroiResult1  roiResult1 = new varroiResult1();
      assigners.put("roiResult1", roiResult1);
      varcurrent_frame_number  current_frame_number = new varcurrent_frame_number();
      assigners.put("current_frame_number", current_frame_number);
      varcurrentFilterDescription  currentFilterDescription = new varcurrentFilterDescription();
      assigners.put("currentFilterDescription", currentFilterDescription);
      varrasEast  rasEast = new varrasEast();
      assigners.put("rasEast", rasEast);
      varcurrentOrientation  currentOrientation = new varcurrentOrientation();
      assigners.put("currentOrientation", currentOrientation);
      // The windowTitle assigner clears no annotation flag, since no step of build reads
      // windowTitle.
      varwindowTitle  windowTitle = new varwindowTitle();
      assigners.put("windowTitle", windowTitle);
      varstretchDescription  stretchDescription = new varstretchDescription();
      assigners.put("stretchDescription", stretchDescription);
      varzoomFactor  zoomFactor = new varzoomFactor();
      assigners.put("zoomFactor", zoomFactor);
      varrasWest  rasWest = new varrasWest();
      assigners.put("rasWest", rasWest);

  // DICOM "group,element" pairs, in decimal
  dicomElements = new String[35];
  // Each entry is group,element in decimal: index 0 is 24 = 0x18 and 133 = 0x85, the (0x0018,
  // 0x0085) element build reads into imaged_nucleus. Each element that build reads has its pair in
  // this list.
  dicomElements[0] = "24,133";
  dicomElements[1] = "8,112";
  dicomElements[2] = "40,17";
  dicomElements[3] = "39,4146";
  dicomElements[4] = "67,4149";
  dicomElements[5] = "16,32";
  dicomElements[6] = "40,8466";
  dicomElements[7] = "8,8465";
  dicomElements[8] = "24,4128";
  dicomElements[9] = "8,4240";
  dicomElements[10] = "8,80";
  dicomElements[11] = "24,4884";
  dicomElements[12] = "40,8";
  dicomElements[13] = "8,8";
  // 40 = 0x28 and 8 = 0x08: the frame count element read into total_frames.
  dicomElements[14] = "32,17";
  dicomElements[15] = "39,4164";
  // 8 = 0x08 and 22 = 0x16: the element build reads into sop_class_uid for SecondaryCap.
  dicomElements[16] = "8,22";
  dicomElements[17] = "16,64";
  dicomElements[18] = "24,135";
  dicomElements[19] = "32,19";
  dicomElements[20] = "39,4145";
  dicomElements[21] = "32,16";
  dicomElements[22] = "40,48";
  dicomElements[23] = "32,50";
  dicomElements[24] = "39,4145";
  dicomElements[25] = "67,4141";
  dicomElements[26] = "40,8464";
  dicomElements[27] = "40,16";
  dicomElements[28] = "32,55";
  dicomElements[29] = "8,65";
  dicomElements[30] = "16,16";
  // 9 = 0x09 and 4122 = 0x101A: the element read into GEMS_se_typ.
  dicomElements[31] = "9,4122";
  dicomElements[32] = "16,4112";
  dicomElements[33] = "33,4188";
  dicomElements[34] = "8,4112";

    // initLayout runs last, once the tables, groups and assigners exist, and registers the
    // segments that build writes into.
    initLayout();
  }


    // Registers the default annotation segments with their location, appearance, priority and group.
    void initLayout()  {
        // Each segment gets a fresh ApSeg, so setSeg receives a distinct object every time. A
        // location ApLocation(a, b, c) here is written in build as setSegStringAt(b, a, c): ASex
        // at ApLocation(3, 1, 0) is filled by setSegStringAt(1, 3, 0), so moving a segment means
        // changing both places with the first two numbers swapped.
        ApSeg aSeg = null;
        aSeg = new ApSeg();
        aSeg.name = "ArasE";
        aSeg.location = new ApLocation(0, 0, 0);
        // The V appearance is used only for ArasE and ArasW; every other segment uses H.
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        // annotationKey is the column in descriptions, so getTooltip(0, 0) gives the English text
        // for this segment. Keys run from 0 to 23 in the order the segments are created here.
        aSeg.annotationKey = 0;
        aSeg.priority = 9;
        // groupNumber is an index into groupName: 13 is Right_Marker.
        aSeg.groupNumber = 13;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AAccessionNumber";
        aSeg.location = new ApLocation(1, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 1;
        aSeg.priority = 7;
        // Group 57 is Accession_Number, which no group entry in the layout shares with other
        // segments.
        aSeg.groupNumber = 57;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "APatientName";
        aSeg.location = new ApLocation(2, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 2;
        aSeg.priority = 9;
        aSeg.groupNumber = 14;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ASex";
        aSeg.location = new ApLocation(3, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 3;
        aSeg.priority = 5;
        // ASex, AAge and AShortPatID share position (3, 1) and group 3, Patient_Id, and differ
        // only in the third coordinate 0, 1 and 2. All three have priority 5, the lowest used
        // here.
        aSeg.groupNumber = 3;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AAge";
        aSeg.location = new ApLocation(3, 1, 1);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 4;
        aSeg.priority = 5;
        aSeg.groupNumber = 3;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AShortPatID";
        aSeg.location = new ApLocation(3, 1, 2);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 5;
        aSeg.priority = 5;
        aSeg.groupNumber = 3;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AzoomFactor";
        aSeg.location = new ApLocation(7, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 6;
        aSeg.priority = 9;
        // Zoom, flip and rotation segments sit at first coordinates 7, 8 and 9 with second
        // coordinate 1, all in group 8, geometry.
        aSeg.groupNumber = 8;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AcurrentFL";
        aSeg.location = new ApLocation(8, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 7;
        aSeg.priority = 9;
        aSeg.groupNumber = 8;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AcurrentROT";
        aSeg.location = new ApLocation(9, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 8;
        aSeg.priority = 9;
        aSeg.groupNumber = 8;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AviewFilterType";
        aSeg.location = new ApLocation(10, 1, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 9;
        aSeg.priority = 7;
        // Group 9 is Scan_Parameters, shared with AFlipAngle and ACompression.
        aSeg.groupNumber = 9;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ArasN";
        aSeg.location = new ApLocation(0, 2, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 10;
        aSeg.priority = 9;
        aSeg.groupNumber = 10;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AEx";
        aSeg.location = new ApLocation(1, 3, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 11;
        aSeg.priority = 9;
        // AEx, ASe, AIm and AMultiFrame occupy first coordinates 1 to 4 at second coordinate 3 and
        // belong to group 4, ESI_Information.
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ASe";
        aSeg.location = new ApLocation(2, 3, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 12;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AIm";
        aSeg.location = new ApLocation(3, 3, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 13;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AMultiFrame";
        aSeg.location = new ApLocation(4, 3, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 14;
        aSeg.priority = 9;
        aSeg.groupNumber = 4;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ArasW";
        aSeg.location = new ApLocation(0, 4, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        aSeg.annotationKey = 15;
        aSeg.priority = 9;
        aSeg.groupNumber = 12;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AFlipAngle";
        // Negative first coordinates appear only at second coordinates 5 and 7: -10 and -5 here,
        // -4 to -2 for the ROI results.
        aSeg.location = new ApLocation(-10, 5, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 16;
        aSeg.priority = 7;
        aSeg.groupNumber = 9;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ACompression";
        aSeg.location = new ApLocation(-5, 5, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 17;
        aSeg.priority = 9;
        aSeg.groupNumber = 9;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ArasS";
        aSeg.location = new ApLocation(0, 6, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 18;
        aSeg.priority = 9;
        aSeg.groupNumber = 11;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ARoiResult1";
        aSeg.location = new ApLocation(-4, 7, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 19;
        aSeg.priority = 9;
        // Group 21 is Graphic_Results, one of the two children of the "none" group.
        aSeg.groupNumber = 21;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ARoiResult2";
        aSeg.location = new ApLocation(-3, 7, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 20;
        aSeg.priority = 9;
        aSeg.groupNumber = 21;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "ARoiResult3";
        aSeg.location = new ApLocation(-2, 7, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 21;
        aSeg.priority = 9;
        aSeg.groupNumber = 21;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AWindowWidth";
        aSeg.location = new ApLocation(0, 7, 0);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 22;
        // Priority 10, the highest used here, is given only to the two window segments in group
        // 50, Windowing.
        aSeg.priority = 10;
        aSeg.groupNumber = 50;
        setSeg(aSeg);
        aSeg = new ApSeg();
        aSeg.name = "AWindowLevel";
        // AWindowLevel shares position (0, 7) with AWindowWidth and takes third coordinate 1.
        aSeg.location = new ApLocation(0, 7, 1);
        aSeg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        aSeg.annotationKey = 23;
        aSeg.priority = 10;
        aSeg.groupNumber = 50;
        setSeg(aSeg);
    }

    /**
     * Sets the iV_ and iC_ flags listed here back to false, so the next build recomputes each
     * cached value and sends it again with setSegStringAt. Values are kept: zoomFactor,
     * windowWidth, windowLevel, the RAS and ROI texts and the orientation, filter and stretch
     * descriptions stay as last assigned and feed the recomputation. A field added later needs its
     * flags cleared here too, or its cached value carries over to the next image.
     */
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
    /**
     * These overrides only pass the name and value to ApStyle's setRTVar; the String, int and
     * double forms let each argument type reach its own superclass overload.
     */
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
    /**
     * Returns the static nbLocations, 24, which is both the descriptions row length and the count
     * of annotationKey values.
     */
    @Override
    public int getNumberOfLocations()   {
        return nbLocations;
    }
    /**
     * Returns null for a language or key outside the table, and for unset cells. Example:
     * getTooltip(0, 22) gives "window width"; getTooltip(1, 1) gives null because the Spanish row
     * leaves column 1 unset; getTooltip(0, 24) gives null because 24 is not below the row length.
     */
    @Override
    public String getTooltip(int language, int key)   {
        return (language >= 0 && language < this.descriptions.length && key >= 0 && key < this.descriptions[language].length) ? this.descriptions[language][key] : null;
    }


 // Each annotation value is cached: an iC_ flag marks it as computed, and clearing the flag
 // of a dependent value forces it to be recomputed. An iV_ flag tells whether the DICOM
 // element was present in the image.
 @Override
 public void build(ApStyle seg)
		{
		// Reused for every element read. After each getValue, its apdString or apdInteger goes
		// into the raw field and isValued into the iV_ flag.
		ApDicomElement val; 
		// Raw reads sit outside the iC_ tests and run on every call, but a derived value is
		// recomputed only while its flag is clear; without reset, a new sop_class_uid would not
		// change SecondaryCap.
		val = valueAccessor.getValue(0x0008,0x0016,0,ApDicomAccessor.ApdString);
		sop_class_uid = val.apdString;
		iV_sop_class_uid = val.isValued;
		if(!iC_SecondaryCap)
		{
		SecondaryCap = iV_sop_class_uid ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") : false;
		iC_SecondaryCap = true;
		// Clears the flags of the values that depend on SecondaryCap. Both are computed later in
		// this method, so they pick up the new value in the same call; any block that clears a
		// flag must stay above the block it clears.
		iC_seType = false;
		iC_normalImage = false;
		}

		if(!iC_normalImage)
		{
		// Clears the flags of the annotations that test normalImage; each of the displayed ones is
		// recomputed further down in this call.
		normalImage = !SecondaryCap; iC_normalImage = true;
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

		if(!iC_ArasE)
		{
		// Written straight to slot (0, 0, 0) whenever recomputed; on a normal image it mirrors
		// rasEast.
		ArasE = normalImage ? rasEast : "" ; iC_ArasE = true;
		setSegStringAt(0, 0, 0, ArasE);
		}


		val = valueAccessor.getValue(0x0008,0x050,0,ApDicomAccessor.ApdString);
		AccessionNumber = val.apdString;
		iV_AccessionNumber = val.isValued;
		if(!iC_AAccessionNumber)
		{
		// Example: a number that cleans to 12345 gives "Acc Num:12345"; an absent element, or one
		// that cleans to "", gives "".
		AAccessionNumber = iV_AccessionNumber && !clean(AccessionNumber).equals("") ? "Acc Num:" + clean(AccessionNumber) : ""; iC_AAccessionNumber = true;
		setSegStringAt(1, 1, 0, AAccessionNumber);
		}

		val = valueAccessor.getValue(0x0010,0x0010,0,ApDicomAccessor.ApdString);
		patname = val.apdString;
		iV_patname = val.isValued;
		if(!iC_patientName)
		{
		// patientName is only the cleaned name; clearing iC_ALongPatientName makes the long name
		// follow it in this call.
		patientName = iV_patname ? clean(patname) : ""; iC_patientName = true;
		iC_ALongPatientName = false;
		}

		// ex_no is read here, after patientName and before the long name, because both name
		// fallbacks append it.
		val = valueAccessor.getValue(0x0020,0x0010,0,ApDicomAccessor.ApdString);
		ex_no = val.apdString;
		iV_ex_no = val.isValued;
		if(!iC_ALongPatientName)
		{
		// When isBlank(patientName) holds, exam number 1234 gives no_name_1234 and an absent exam
		// number gives no_name_ alone. Otherwise the raw patname goes through replace and clean,
		// and the result clears iC_APatientName.
		ALongPatientName = isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "") : clean(replace(patname,"^"," ")); iC_ALongPatientName = true;
		iC_APatientName = false;
		} 
		if(!iC_APatientName)
		{
		// Applies replace and clean a second time, now to ALongPatientName; the "" test covers
		// only the case where the long name came out empty.
		APatientName = ALongPatientName.equals("") ? "no_name_" + ex_no : clean(replace(ALongPatientName,"^"," ")); iC_APatientName = true;
		setSegStringAt(1, 2, 0, APatientName);
		}

		val = valueAccessor.getValue(0x0010,0x0040,0,ApDicomAccessor.ApdString);
		patsex = val.apdString;
		iV_patsex = val.isValued;
		if(!iC_ASex)
		{
		ASex = iV_patsex ? clean(patsex) + " " : ""; iC_ASex = true;
		setSegStringAt(1, 3, 0, ASex);
		}

		val = valueAccessor.getValue(0x0010,0x1010 ,0, ApDicomAccessor.ApdString);
		patage = val.apdString;
		iV_patage = val.isValued;
		if(!iC_AAge)
		{
		// Age is skipped when blank or exactly 000Y. Otherwise the number part, midstr(age, 0, 3),
		// goes through toInt, and the fourth character, midstr(age, 3, 4), is appended unchanged
		// with a space after it.
		AAge = iV_patage &&!clean(patage).equals("") && !clean(patage).equals("000Y") ? toInt( midstr( clean(patage) , 0,3)) + midstr( clean(patage) , 3,4) + " " : ""; iC_AAge = true;
		setSegStringAt(1, 3, 1, AAge);
		}

		val = valueAccessor.getValue(0x0010,0x0020,0,ApDicomAccessor.ApdString);
		patid = val.apdString;
		iV_patid = val.isValued;
		if(!iC_APatientsID)
		{
		APatientsID = iV_patid ? clean(patid) : ""; iC_APatientsID = true;
		iC_AShortPatID = false;
		}

		if(!iC_AShortPatID)
		{
		// Example: a 15-character ID has strlen above 12 and takes midstr(APatientsID, 0, 12); a
		// 12-character ID is kept whole.
		AShortPatID = strlen( APatientsID) > 12 ? midstr( APatientsID , 0, 12) : APatientsID; iC_AShortPatID = true;
		setSegStringAt(1, 3, 2, AShortPatID);
		}

		if(!iC_AzoomFactor)
		{
		// Recomputed only after the zoomFactor assigner or reset clears iC_AzoomFactor; before any
		// assignment the default 1.0 is formatted.
		AzoomFactor = "Mag = " + decimalFormat(  "###0.0" , zoomFactor) ; iC_AzoomFactor = true;
		setSegStringAt(1, 7, 0, AzoomFactor);
		}

		if(!iC_AcurrentFL)
		{
		// Worked cases: orientation three spaces gives ""; "90" finds three spaces in FLAnnotTable
		// and gives ""; "180F" finds T/B and gives " FL: T/B" with a leading space.
		AcurrentFL = !currentOrientation.equals("   ") ? !FLAnnotTable.getValue(currentOrientation).equals("   ") ? " FL: " + FLAnnotTable.getValue(currentOrientation) : "" : ""; iC_AcurrentFL = true;
		setSegStringAt(1, 8, 0, AcurrentFL); 
		}

		if(!iC_AcurrentROT)
		{
		// Worked cases: "270" gives "ROT: 270", "90F" gives "ROT:  90" because the table entry is
		// padded to three characters, and "180F" gives "".
		AcurrentROT = !currentOrientation.equals("   ") ? !ROTAnnotTable.getValue(currentOrientation).equals("   ") ? "ROT: " + ROTAnnotTable.getValue(currentOrientation) : "" : ""; iC_AcurrentROT = true;
		setSegStringAt(1, 9, 0, AcurrentROT); 
		}

		if(!iC_AviewFilterType)
		{
		// The two optional parts are simply concatenated: with filter A and stretch B the text is
		// "FLT: A GSE: B", and with only stretch B it is " GSE: B", starting with a space.
		AviewFilterType = (!currentFilterDescription.equals("   ") ? "FLT: " + currentFilterDescription : "") + (!stretchDescription.equals("   ") ? " GSE: " + stretchDescription : ""); iC_AviewFilterType = true;
		setSegStringAt(1, 10, 0, AviewFilterType);
		}


	if(!iC_ArasN)
		{
		// Same pattern as ArasE, for slot (2, 0, 0).
		ArasN = normalImage ? rasNorth : "" ; iC_ArasN = true;
		setSegStringAt(2, 0, 0, ArasN);
		}

		if(!iC_AEx)
		{
		// Always begins with "Ex: ", so this segment text is never empty even when the exam number
		// is absent.
		AEx = "Ex: " + (iV_ex_no ? clean(ex_no) : ""); iC_AEx = true;
		setSegStringAt(3, 1, 0, AEx);
		}


		// se_no is read here but used only by ASe further down, after seType and combImage are
		// settled.
		val = valueAccessor.getValue(0x0020,0x0011,0,ApDicomAccessor.ApdString);
		se_no = val.apdString;
		iV_se_no = val.isValued;

		val = valueAccessor.getValue(0x0008,0x0008,0,ApDicomAccessor.ApdString);
		dicomImageType = val.apdString;
		iV_dicomImageType = val.isValued;
		if(!iC_nb_dicomImageType)
		{
		// "\\" in Java source is a single backslash, the separator between image type parts.
		// Clearing the four PimageType flags makes each part follow the new count in this call.
		nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType,"\\") : 0; iC_nb_dicomImageType = true;
		iC_PimageType3 = false;
		iC_PimageType2 = false;
		iC_PimageType1 = false;
		iC_PimageType0 = false;
		}

		if(!iC_PimageType3)
		{
		// Each part N is taken with split(dicomImageType, N) only when the count exceeds N, so a
		// three-part type leaves PimageType3 as "". Each part block clears iC_seType, and all four
		// run before seType, in the order 3, 1, 2, 0.
		PimageType3 = nb_dicomImageType > 3 ? clean(split(dicomImageType ,3)) : ""  ; iC_PimageType3 = true;
		iC_seType = false;
		} 

		// GEMS_se_typ and se_type are read before the remaining parts, ready for seType, which
		// prefers either of them over the image type.
		val = valueAccessor.getValue(0x0009,0x101A,0,ApDicomAccessor.ApdInteger);
		GEMS_se_typ = val.apdInteger;
		iV_GEMS_se_typ = val.isValued;

		val = valueAccessor.getValue(0x0008,0x0041,0,ApDicomAccessor.ApdString);
		se_type = val.apdString;
		iV_se_type = val.isValued;

		if(!iC_PimageType1)
		{
		PimageType1 = nb_dicomImageType > 1 ? clean(split(dicomImageType ,1)) : ""  ; iC_PimageType1 = true;
		iC_seType = false;
		} 

		if(!iC_PimageType2)
		{
		PimageType2 = nb_dicomImageType > 2 ? clean(split(dicomImageType ,2)) : ""  ; iC_PimageType2 = true;
		iC_seType = false;
		} 

		if(!iC_PimageType0)
		{
		PimageType0 = nb_dicomImageType > 0 ? clean(split(dicomImageType ,0)) : ""  ; iC_PimageType0 = true;
		iC_seType = false;
		} 

		if(!iC_seType)
		{
		// Priority: a valued se_type wins, then the SerieType entry for GEMS_se_typ, then SSAVE
		// when parts 0 to 2 are all "". With ORIGINAL first, PRIMARY plus OTHER gives PROSP; other
		// PRIMARY or SECONDARY cases give SSAVE when SecondaryCap, else midstr(PimageType2, 0, 8);
		// other second parts give "". DERIVED with SECONDARY maps REFORMATTED or MPR to REFMT,
		// PROCESSED or PROC to PROC, PROJECTION IMAGE or PJN to PJN, COMB or COMBINED to COMB,
		// otherwise 3D or SSAVE when SecondaryCap and "" when not.
		seType = iV_se_type ? clean(se_type) : iV_GEMS_se_typ ?  SerieType.getValue(GEMS_se_typ) : PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ? "SSAVE" :
							PimageType0.equals("ORIGINAL") ? PimageType1.equals("PRIMARY") ? PimageType2.equals("OTHER") ? "PROSP" : SecondaryCap ? "SSAVE" : midstr( PimageType2 , 0 , 8) :
							PimageType1.equals("SECONDARY") ? SecondaryCap ? "SSAVE" : midstr( PimageType2 , 0 , 8) : "" :
							PimageType0.equals("DERIVED") ? PimageType1.equals("PRIMARY") ? ! PimageType2.equals("PROJECTION IMAGE")  && ! PimageType2.equals("PJN") ? SecondaryCap ? "SSAVE" : midstr( PimageType2 , 0 , 8) : ! PimageType3.equals("COLLAPSE") &&  ! PimageType3.equals("VASCULAR") ? PimageType3.equals("IVI") ? "PJN" : "SSAVE" : "PROSP" :
								PimageType1.equals("SECONDARY") ? ! PimageType2.equals("REFORMATTED") &&  ! PimageType2.equals("MPR") ? ! PimageType2.equals("PROCESSED") && ! PimageType2.equals("PROC") ? 
								! PimageType2.equals("PROJECTION IMAGE")  && ! PimageType2.equals("PJN") ?
							 	! PimageType2.equals("COMB") && ! PimageType2.equals("COMBINED") ? SecondaryCap ? PimageType2.equals("3D") ? "3D" : "SSAVE" : "" : "COMB"  : "PJN" : "PROC" : "REFMT" : "" : "";
		// DERIVED with PRIMARY: a third part of PROJECTION IMAGE or PJN gives PROSP when the
		// fourth part is COLLAPSE or VASCULAR, PJN when it is IVI and SSAVE otherwise; any other
		// third part gives SSAVE when SecondaryCap, else midstr(PimageType2, 0, 8). Any other
		// first or second part gives "". Example: parts DERIVED, SECONDARY, MPR give REFMT.
		iC_seType = true;
		// seType feeds ASe and combImage, so clearing their flags makes both follow it further
		// down.
		iC_ASe = false;
		iC_combImage = false;
		iC_nonCOMBimage = false;
		} 

		if(!iC_combImage)
		{
		// Example: se_type absent and seType inferred as PROC gives true; se_type valued as
		// COMBINED gives true without looking at seType at all.
		combImage =	iV_se_type ? ! isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED")) :  ! isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC")) ; iC_combImage = true;
		iC_notCombImage = false; 
		iC_ASe = false;
		} 

		if(!iC_ASe)
		{
		// Example: series 5 with combImage true and seType COMB gives "Se: 5  COMB" with two
		// spaces; a series that is not combined gives just "Se: " plus its number.
		ASe = "Se: " + (iV_se_no ? clean(se_no) :	"") + (combImage && ! isBlank(seType) ? "  " + seType : "");iC_ASe = true; 
		setSegStringAt(3, 2, 0, ASe);
		}


		val = valueAccessor.getValue(0x0020,0x0013,0,ApDicomAccessor.ApdString);
		im_no = val.apdString;
		iV_im_no = val.isValued;
		if(!iC_AIm)
		{
		// The image number is passed through toInt before formatting with ###0, so the formatted
		// value is toInt's result rather than the raw text; an absent element leaves "Im: ".
		AIm = "Im: " + (iV_im_no ? decimalFormat("###0"  , toInt(im_no)) : ""); iC_AIm = true;
		setSegStringAt(3, 3, 0, AIm);
		}

		// The frame count is read as an integer, unlike most elements here, which are read as
		// strings.
		val = valueAccessor.getValue(0x0028,0x0008,0, ApDicomAccessor.ApdInteger);
		total_frames = val.apdInteger;
		iV_total_frames = val.isValued;
	
		if(!iC_AMultiFrame)
		{
		// Example: total_frames 20 and current_frame_number "3" give "Fr: 3/" followed by 20
		// formatted with ###0; total_frames 1 or an absent element give "".
		AMultiFrame = iV_total_frames ? total_frames > 1 ? "Fr: " + current_frame_number + "/" + decimalFormat("###0" , total_frames) : "" : ""; iC_AMultiFrame = true;
		setSegStringAt(3, 4, 0, AMultiFrame);
		}


		if(!iC_ArasW)
		{
		ArasW = normalImage ? rasWest : ""; iC_ArasW = true;
		setSegStringAt(4, 0, 0, ArasW);
		}

		// The flip angle text and the integer sequence code are read before mr_flip, which needs
		// the first, and before the two flip conditions, which need both.
		val = valueAccessor.getValue(0x0018,0x1314,0,ApDicomAccessor.ApdString);
		flipAngle = val.apdString;
		iV_flipAngle = val.isValued;

		
		val = valueAccessor.getValue(0x0027,0x1032,0,ApDicomAccessor.ApdInteger);
		GEMS_pseq = val.apdInteger;
		iV_GEMS_pseq = val.isValued;

		if(!iC_mr_flip)
		{
		// mr_flip feeds both flip conditions, so their flags are cleared here and they recompute
		// below.
		mr_flip = iV_flipAngle ? toInt(flipAngle) : 0; iC_mr_flip = true;
		iC_tmp_flip_int = false;
		iC_tmp_flipDefined = false;
		}

		// imaged_nucleus and imode are both read before Aimaged_nucleus, which tests them.
		val = valueAccessor.getValue(0x0018,0x0085,0,ApDicomAccessor.ApdString);
		imaged_nucleus = val.apdString;
		iV_imaged_nucleus = val.isValued;

		val = valueAccessor.getValue(0x0027,0x1031,0,ApDicomAccessor.ApdInteger);
		imode = val.apdInteger;
		iV_imode = val.isValued;


		if(!iC_Aimaged_nucleus)
		{
		// Example: a nucleus string containing 1H gives "SPECT" although the literal differs, and
		// so does imode 6 with no matching string. The flip conditions then fail, because they
		// require Aimaged_nucleus not to contain SPECT.
		Aimaged_nucleus = strindex( imaged_nucleus,"SPECT" ) == -1 && strindex( imaged_nucleus , "1H") == -1 && imode != 6 ? "" : "SPECT"; iC_Aimaged_nucleus = true;
		iC_tmp_flip_int = false;
		iC_tmp_flipDefined = false;
		}

		// The same private element as imode is read again into GEMS_imode; only its valued flag is
		// used afterwards.
		val = valueAccessor.getValue(0x0027,0x1031,0,ApDicomAccessor.ApdInteger);
		GEMS_imode = val.apdInteger;
		iV_GEMS_imode = val.isValued;

		if(!iC_Vimaged_nucleus)
		{
		// Either source being valued is enough; both flip conditions require this to be true.
		Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode; iC_Vimaged_nucleus = true;
		iC_tmp_flip_int = false;
		iC_tmp_flipDefined = false;
		}

		if(!iC_tmp_flip_int)
		{
		// Conditions shared with tmp_flipDefined below. The excluded GEMS_pseq codes 0, 1, 6, 7,
		// 19, 26, 48, 49, 58 and 59 are PSeq keys whose entries are SE, IR, IR/s, IR, FSE, FSEIR,
		// LOC-FSE, LSDI, T1flair and T2flair, though build never reads PSeq. Example: flip 30 with
		// code 4 and a valued nucleus gives 30; the same with code 19 gives 0.
		tmp_flip_int =  iV_flipAngle && mr_flip > 0 && iV_GEMS_pseq && Vimaged_nucleus && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26  && GEMS_pseq != 0 && GEMS_pseq != 48 && GEMS_pseq !=  49 && GEMS_pseq != 58 && GEMS_pseq != 59 && strindex( Aimaged_nucleus , "SPECT") == -1 ? mr_flip : 0; iC_tmp_flip_int = true;
		iC_iFlipAngle = false;
		}

		val = valueAccessor.getValue(0x0008,0x0070,0,ApDicomAccessor.ApdString);
		Manufacturer = val.apdString;
		iV_Manufacturer = val.isValued;
		if(!iC_mfgByGE)
		{
		// Compares the cleaned text with one fixed manufacturer literal using String.equals, so
		// any other text, including a differently cased one, leaves mfgByGE false.
		mfgByGE = iV_Manufacturer && clean(Manufacturer).equals("GE MEDICAL SYSTEMS"); iC_mfgByGE = true;
		iC_flt_magStrength_Tesla = false;
		iC_ex_verscre = false;
		iC_isFullGEMS = false;
		iC_isNotGEMS = false;
		}

		if(!iC_isNotGEMS)
		{
		// isNotGEMS is the only flag cleared by mfgByGE that build recomputes; it in turn clears
		// iC_iFlipAngle.
		isNotGEMS = !mfgByGE; iC_isNotGEMS = true;
		iC_iFlipAngle = false;
		}
		
		if(!iC_tmp_flipDefined)
		{
		// Must keep the same condition list as tmp_flip_int; if the two differ, iFlipAngle could
		// format a 0 or hide a positive angle.
		tmp_flipDefined = iV_flipAngle && mr_flip > 0&& iV_GEMS_pseq && Vimaged_nucleus && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0 && GEMS_pseq != 48 && GEMS_pseq != 49 && GEMS_pseq != 58 && GEMS_pseq != 59 && strindex( Aimaged_nucleus , "SPECT") == -1; iC_tmp_flipDefined = true;
iC_iFlipAngle = false;
		}

		if(!iC_notCombImage)
		{
		// Computed after combImage, which clears iC_notCombImage, so it follows the current series
		// type; it also clears iC_filtering.
		notCombImage = !combImage; iC_notCombImage = true;
		iC_iFlipAngle = false;
		iC_filtering = false;
		}


		if(!iC_iFlipAngle)
		{
		// All four conditions must hold: a combined image, a manufacturer matching the literal, an
		// absent flip element or failed flip conditions each give "".
		iFlipAngle = notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined  ? decimalFormat( "###0" , tmp_flip_int) : ""; iC_iFlipAngle = true;
		iC_AFlipAngle = false;
		}


		if(!iC_AFlipAngle)
		{
		// iFlipAngle is tested with isBlank and shown unchanged; an image with SecondaryCap true
		// shows "" whatever its flip value.
		AFlipAngle = normalImage ? !isBlank(iFlipAngle) ? iFlipAngle : "" : ""; iC_AFlipAngle = true;
		setSegStringAt(5, -10, 0, AFlipAngle);
		}



		// Each of the three compression elements feeds one cleaned field, and each of those blocks
		// clears iC_ACompression so the combined text follows any of them.
		val = valueAccessor.getValue(0x0028,0x2112,0,ApDicomAccessor.ApdString);
		compressionRatio = val.apdString;
		iV_compressionRatio = val.isValued;
		if(!iC_compratio)
		{
		compratio = clean(compressionRatio); iC_compratio = true;
		iC_ACompression = false;
		}

		val = valueAccessor.getValue(0x0008,0x2111,0,ApDicomAccessor.ApdString);
		compressionType = val.apdString;
		iV_compressionType = val.isValued;

		if(!iC_comptype)
		{
		// Like compratio, the method text is stored only after clean.
		comptype = clean(compressionType); iC_comptype = true;
		iC_ACompression = false;
		}

		val = valueAccessor.getValue(0x0028,0x2110,0,ApDicomAccessor.ApdString);
		lossycompression = val.apdString;
		iV_lossycompression = val.isValued;
		
		if(!iC_lossycomp)
		{
		// Example: a flag that cleans to a non-empty text which toInt turns into 1 gives "Lossy
		// Compressed:"; one that toInt turns into 0, or an absent element, gives "".
		lossycomp = !clean(lossycompression).equals("") ? toInt(clean(lossycompression)) == 1 ? "Lossy Compressed:" : "" : ""; iC_lossycomp = true;
		iC_ACompression = false;
		}

		if(!iC_ACompression)
		{
		// Example: lossycomp set, compratio 10 and comptype 10 give "Lossy Compressed: 10:1";
		// compratio 10 and comptype X give "Lossy Compressed: X".
		ACompression = !lossycomp.equals("") ? compratio.equals(comptype) ? lossycomp + " " + compratio + ":1" :  lossycomp + " " + comptype : ""; iC_ACompression = true;
		setSegStringAt(5, -5, 0, ACompression);
		}


		if(!iC_ArasS)
		{
		// Same pattern as ArasE, for slot (6, 0, 0).
		ArasS = normalImage ? rasSouth : ""; iC_ArasS = true;
		setSegStringAt(6, 0, 0, ArasS);
		}

		if(!iC_ARoiResult1)
		{
		// The three ROI texts are assigned at run time and, like the RAS texts, shown only on
		// normal images; each assigner clears just its own display flag.
		ARoiResult1 = normalImage ? roiResult1 : ""; iC_ARoiResult1 = true;
		setSegStringAt(7, -4, 0, ARoiResult1);
		}

		if(!iC_ARoiResult2)
		{
		ARoiResult2 = normalImage ? roiResult2 : ""; iC_ARoiResult2 = true;
		setSegStringAt(7, -3, 0, ARoiResult2);
		}

		if(!iC_ARoiResult3)
		{
		ARoiResult3 = normalImage ? roiResult3 : ""; iC_ARoiResult3 = true;
		setSegStringAt(7, -2, 0, ARoiResult3);
		} 

		if(!iC_AWindowWidth)
		{
		// Example: with stretchDescription still three spaces the text is "W = " plus the
		// formatted width and a trailing space; once a stretch is set, the same width is prefixed
		// with " G  W = ".
		AWindowWidth = !stretchDescription.equals("   ") ? " G  W = " + decimalFormat("###0" , 5, windowWidth) + " " : "W = " + decimalFormat("###0" , 5 , windowWidth) + " " ; iC_AWindowWidth = true;
		setSegStringAt(7, 0, 0, AWindowWidth);
		}

		if(!iC_AWindowLevel)
		{
		// Shares second coordinate 0 and first coordinate 7 with AWindowWidth here, as (7, 0, 0)
		// and (7, 0, 1).
		AWindowLevel =  "L = " + decimalFormat("###0" , 5, windowLevel); iC_AWindowLevel = true;
		setSegStringAt(7, 0, 1, AWindowLevel);
		}
		}

	
	/**
	 * Assigner for rasWest: stores the text, marks it valued and current, and clears iC_ArasW so
	 * the next build refreshes slot (4, 0, 0). getStringValue returns the stored text.
	 */
	class varrasWest extends StringAssigner { public void setValue(String v){rasWest = v; iC_rasWest=true; iV_rasWest=true; iC_ArasW=false;} public String getStringValue() {return rasWest;}}
	/**
	 * Same pattern for rasNorth, refreshing ArasN at slot (2, 0, 0).
	 */
	class varrasNorth extends StringAssigner { public void setValue(String v){rasNorth = v; iC_rasNorth=true; iV_rasNorth=true; iC_ArasN=false;} public String getStringValue() {return rasNorth;}}
	/**
	 * Same pattern for rasEast, refreshing ArasE at slot (0, 0, 0).
	 */
	class varrasEast extends StringAssigner { public void setValue(String v){rasEast = v; iC_rasEast=true; iV_rasEast=true; iC_ArasE=false;} public String getStringValue() {return rasEast;}}
	/**
	 * Same pattern for rasSouth, refreshing ArasS at slot (6, 0, 0).
	 */
	class varrasSouth extends StringAssigner { public void setValue(String v){rasSouth = v; iC_rasSouth=true; iV_rasSouth=true; iC_ArasS=false;} public String getStringValue() {return rasSouth;}}
	/**
	 * Clears both AcurrentROT and AcurrentFL because both look currentOrientation up; build treats
	 * three spaces as unset and looks any other value up in FLAnnotTable and ROTAnnotTable.
	 */
	class varcurrentOrientation extends StringAssigner { public void setValue(String v){currentOrientation = v; iC_currentOrientation=true; iV_currentOrientation=true; iC_AcurrentROT=false; iC_AcurrentFL=false;} public String getStringValue() {return currentOrientation;}}
	/**
	 * Stores windowTitle but clears no annotation flag, since no build step reads windowTitle.
	 */
	class varwindowTitle extends StringAssigner { public void setValue(String v){windowTitle = v; iC_windowTitle=true; iV_windowTitle=true;} public String getStringValue() {return windowTitle;}}
	/**
	 * Clears AWindowWidth and AviewFilterType, the two texts that compare stretchDescription with
	 * three spaces.
	 */
	class varstretchDescription extends StringAssigner { public void setValue(String v){stretchDescription = v; iC_stretchDescription=true; iV_stretchDescription=true; iC_AWindowWidth=false; iC_AviewFilterType=false;} public String getStringValue() {return stretchDescription;}}
	/**
	 * Double assigner; clears only iC_AzoomFactor.
	 */
	class varzoomFactor extends doubleAssigner { public void setValue(double v){zoomFactor = v; iC_zoomFactor=true; iV_zoomFactor=true; iC_AzoomFactor=false;} public double getDoubleValue() {return zoomFactor;}}
	/**
	 * Integer assigner; clears only iC_AWindowLevel.
	 */
	class varwindowLevel extends intAssigner { public void setValue(int v){windowLevel = v; iC_windowLevel=true; iV_windowLevel=true; iC_AWindowLevel=false;} public int getIntValue() {return windowLevel;}}
	/**
	 * Clears only iC_AWindowWidth; AWindowWidth also depends on stretchDescription, whose assigner
	 * clears the same flag.
	 */
	class varwindowWidth extends intAssigner { public void setValue(int v){windowWidth = v; iC_windowWidth=true; iV_windowWidth=true; iC_AWindowWidth=false;} public int getIntValue() {return windowWidth;}}
	
	/**
	 * Assigner for the frame number text shown inside AMultiFrame.
	 */
	class varcurrent_frame_number extends StringAssigner {
		public void setValue(String v) {
			current_frame_number = v;
			iC_current_frame_number = true;
			iV_current_frame_number =  true;
			// Clearing iC_AMultiFrame makes the next build rebuild the "Fr: n/total" text; the
			// frame count itself comes from DICOM and is not touched here.
			iC_AMultiFrame = false;
		}

		public String getStringValue() {
			return current_frame_number;
		}
	}
	
	/**
	 * Assigner for the filter name shown by AviewFilterType.
	 */
	class varcurrentFilterDescription extends StringAssigner {
		public void setValue(String v) {
			currentFilterDescription = v;
			iC_currentFilterDescription = true;
			iV_currentFilterDescription =  true;
			// Only AviewFilterType reads currentFilterDescription, so only its flag is cleared.
			iC_AviewFilterType = false;
		}

		public String getStringValue() {
			return currentFilterDescription;
		}
	}
	
	/**
	 * ROI assigners: each stores its text and clears the flag of the matching ARoiResult, which
	 * copies the text on normal images.
	 */
	class varroiResult1 extends StringAssigner { public void setValue(String v){roiResult1 = v; iC_roiResult1=true; iV_roiResult1=true; iC_ARoiResult1=false;} public String getStringValue() {return roiResult1;}}
	class varroiResult2 extends StringAssigner { public void setValue(String v){roiResult2 = v; iC_roiResult2=true; iV_roiResult2=true; iC_ARoiResult2=false;} public String getStringValue() {return roiResult2;}}
	class varroiResult3 extends StringAssigner { public void setValue(String v){roiResult3 = v; iC_roiResult3=true; iV_roiResult3=true; iC_ARoiResult3=false;} public String getStringValue() {return roiResult3;}}
}
