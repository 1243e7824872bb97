package com.ge.med.StdAnno;

/**
 * Annotation style for MR 3D views: fills the annotation segments and their
 * cached flags from the DICOM values of the current image.
 */
public class MR3DApStyle extends ApStyle {
    boolean iC_flt_magStrength_Tesla;
    boolean iC_BEST_ScanTime;
    int BEST_ScanTime;
    boolean iC_annot_ihtagfa;
    boolean iC_AviewFilterType;
    String AviewFilterType;
    boolean iC_nex;
    String nex;
    boolean iC_echoNum;
    String echoNum;
    boolean iC_AFOV;
    String AFOV;
    boolean iV_GEMS_thresh_max1;
    int GEMS_thresh_max1;
    boolean iC_int_xmtfreq_Hz;
    boolean iV_GEMS_iopt;
    int GEMS_iopt;
    boolean iC_AEchoNum;
    String AEchoNum;
    boolean iV_dfov;
    String dfov;
    boolean iV_magStrength;
    String magStrength;
    boolean iV_acqMatrix;
    int acqMatrix;
    boolean iV_acqMatrix__0;
    int acqMatrix__0;
    boolean iV_acqMatrix__1;
    int acqMatrix__1;
    boolean iV_acqMatrix__2;
    int acqMatrix__2;
    boolean iV_acqMatrix__3;
    int acqMatrix__3;
    boolean iV_GEMS_venc;
    int GEMS_venc;
    boolean iC_loc_ras;
    String select_rendering_mode = "volume rendering  ";
    boolean iC_scanTime;
    String scanTime;
    boolean iC_numAverage;
    String numAverage;
    boolean iC_annot_ihtagging;
    boolean iV_GEMS_mr_slops;
    String GEMS_mr_slops;
    boolean iC_seqNameOverride;
    int seqNameOverride;
    String rasSouth = "";
    boolean iC_AScantime;
    String AScantime;
    boolean iC_cType;
    String cType;
    boolean iC_theTr;
    String theTr;
    boolean iV_GEMS_supp_tech;
    int GEMS_supp_tech;
    boolean iC_max_im_ex_time;
    boolean iC_AViewPerSeg;
    String AViewPerSeg;
    boolean iC_ASeDesc;
    String ASeDesc;
    boolean iC_ABolusChasing;
    String ABolusChasing;
    boolean iV_percentPhasefov;
    String percentPhasefov;
    boolean iC_nonCOMBimage;
    boolean iC_AVL4;
    String AVL4;
    boolean iC_tmp_flipDefined;
    boolean tmp_flipDefined;
    boolean iC_AVL3;
    String AVL3;
    boolean iC_AVL2;
    String AVL2;
    boolean iC_AVL1;
    String AVL1;
    boolean iC_nb_dicomImageType;
    int nb_dicomImageType;
    boolean iC_brhc_s;
    double brhc_s;
    boolean iV_GEMS_swappf;
    int GEMS_swappf;
    boolean iC_ANum3Dslabs;
    String ANum3Dslabs;
    boolean iC_brhc_r;
    double brhc_r;
    boolean iC_timerSec;
    double timerSec;
    boolean iC_nb_tabPos_gradCoil;
    int nb_tabPos_gradCoil;
    boolean iC_APatientsID;
    String APatientsID;
    String select_view_type = "3D";
    boolean iC_ihfcineim;
    boolean iC_AWindowWidth;
    String AWindowWidth;
    boolean iC_theTE;
    String theTE;
    boolean iC_brhc_a;
    double brhc_a;
    boolean iV_GEMS_y_axis_rot;
    double GEMS_y_axis_rot;
    boolean iV_echoNumber;
    String echoNumber;
    boolean iC_diffdir;
    String diffdir;
    boolean iC_brhc_S;
    double brhc_S;
    boolean iC_brhc_R;
    double brhc_R;
    boolean iC_mach_H2O;
    double mach_H2O;
    boolean iC_isOldscnpcngDefined;
    boolean isOldscnpcngDefined;
    boolean iV_GEMS_dfov_rect;
    double GEMS_dfov_rect;
    boolean iC_RMSNoise;
    double RMSNoise;
    boolean iC_brhc_A;
    double brhc_A;
    String rasWest = "";
    boolean iC_max_se_ex_time;
    boolean iC_AProjectionAngles;
    String AProjectionAngles;
    boolean iC_scanLocation;
    String scanLocation;
    boolean iC_afv;
    String afv;
    boolean iC_AEffR;
    String AEffR;
    boolean iC_AtiltAverage;
    String AtiltAverage;
    boolean iV_URBRHC;
    String URBRHC;
    boolean iC_annot_tdel;
    String annot_tdel;
    String rasNorth = "";
    boolean iC_int_cphase;
    int int_cphase;
    boolean iV_GEMS_vas_collapse;
    int GEMS_vas_collapse;
    boolean iC_tmp_psdname;
    String tmp_psdname;
    boolean iV_GEMS_var_echo;
    int GEMS_var_echo;
    boolean iV_GEMS_contig;
    int GEMS_contig;
    boolean iC_nb_mr_slops;
    int nb_mr_slops;
    boolean iV_se_no;
    String se_no;
    boolean iV_GEMS_ctyp;

    @Override
    public void build(ApStyle that) {

        // (0008,0016) [UI] [SOP Class UID]
        ApDicomElement ADicomElement = valueAccessor.getValue(8, 22, 0, 2);
        sop_class_uid = ADicomElement.apdString;
        iV_sop_class_uid = ADicomElement.isValued;
        if (!iC_SecondaryCap) {
            SecondaryCap = iV_sop_class_uid ? sop_class_uid
                    .equals("1.2.840.10008.5.1.4.1.1.7") : false;
            iC_SecondaryCap = true;
            iC_APlane = false;
            iC_ABvalue = false;
            iC_ACPhase = false;
            iC_normalImage = false;
            iC_AHeartRate = false;
            iC_ARTTimer = false;
            iC_seType = false;
            iC_AFlow = false;
            iC_ATt = false;
            iC_AtiltAverage = false;
        }

        // (0043,1093)
        ApDicomElement BDicomElement = valueAccessor.getValue(67, 4243, 0, 2);

        GEMS_spectro_quantitations = BDicomElement.apdString;
        iV_GEMS_spectro_quantitations = BDicomElement.isValued;

        // (0043,1035)
        ADicomElement = valueAccessor.getValue(67, 4149, 0, 0);
        GEMS_usage_tag = ADicomElement.apdInteger;
        iV_GEMS_usage_tag = ADicomElement.isValued;

        // (0018,1020) [LO] [Software Versions]
        ADicomElement = valueAccessor.getValue(24, 4128, 0, 2);
        sw_version = ADicomElement.apdString;
        iV_sw_version = ADicomElement.isValued;

        // (0008,0070) [LO] [Manufacturer]
        ADicomElement = valueAccessor.getValue(8, 112, 0, 2);
        Manufacturer = ADicomElement.apdString;
        iV_Manufacturer = ADicomElement.isValued;

        if (!iC_mfgByGE) {

            mfgByGE = iV_Manufacturer ? clean(Manufacturer)
                    .equals("GE MEDICAL SYSTEMS") : false;
            iC_mfgByGE = true;
            iC_ex_verscre = false;
            iC_isNotGEMS = false;
            iC_int_xmtfreq_Hz = false;
            iC_int_magStrength_Gauss = false;
            iC_AModelName = false;
            iC_AStationName = false;
            iC_isFullGEMS = false;
            iC_flt_magStrength_Tesla = false;
            iC_tmp_vmode = false;
        }

        if (!iC_ex_verscre) {
            ex_verscre = mfgByGE ? iV_sw_version ? toInt(split(sw_version, 0)) : 0
                    : 0;
            iC_ex_verscre = true;
            iC_mach_Ch = false;
            iC_AGEMS_rl_loc = false;
            iC_mach_H2O = false;
            iC_int_magStrength_Gauss = false;
            iC_AGEMS_si_loc = false;
            iC_ratio_H2O = false;
            iC_AGEMS_ap_loc = false;
            iC_ratio_NA = false;
            iC_AGEMS_rl_len = false;
            iC_cType = false;
            iC_shift_S = false;
            iC_mach_NA = false;
            iC_int_num_diff_dirs = false;
            iC_shift_P = false;
            iC_ratio_Cr = false;
            iC_shift_L = false;
            iC_iopt2 = false;
            iC_SNR = false;
            iC_AGEMS_si_len = false;
            iC_isProbeQ_Annot = false;
            iC_RMSNoise = false;
            iC_AGEMS_ap_len = false;
            iC_mach_Cr = false;
            iC_ratio_mI = false;
            iC_AGEMS_ref_MOI = false;
            iC_ratio_Ch = false;
            iC_filtering = false;
            iC_int_xmtfreq_Hz = false;
            iC_mach_mI = false;
        }

        if (!iC_isProbeQ_Annot) {

            if (ex_verscre < 14) {

                isProbeQ_Annot = iV_GEMS_usage_tag ? GEMS_usage_tag == 1 : false;

            } else {

                isProbeQ_Annot = iV_GEMS_spectro_quantitations;
            }

            iC_isProbeQ_Annot = true;
            iC_AVL4 = false;
            iC_AVL3 = false;
            iC_ArepPixV = false;
            iC_AVL2 = false;
            iC_ATt = false;
            iC_AVL1 = false;
            iC_normalImage = false;
            iC_ArepPixS = false;
            iC_ArepPixR = false;
            iC_AcurrentROT = false;
            iC_ACPhase = false;
            iC_ArepPixA = false;
            iC_AtiltAverage = false;
            iC_AzoomFactor = false;
            iC_AHeartRate = false;
            iC_AMT8 = false;
            iC_APlane = false;
            iC_AcurrentFL = false;
            iC_AviewFilterType = false;
        }

        if (!iC_normalImage) {
            normalImage = isProbeQ_Annot || SecondaryCap ? false : true;
            iC_normalImage = true;
            iC_APausetime = false;
            iC_ASeDesc = false;
            iC_ASpacing = false;
            iC_APsdAnnot = false;
            iC_ACType = false;
            iC_AEchoNum = false;
            iC_ABandwidth = false;
            iC_ARapidFrame = false;
            iC_AScanOptions = false;
            iC_AScantime = false;
            iC_AprepPulse = false;
            iC_ABolusChasing = false;
            iC_ANumAverage = false;
            iC_ATagging = false;
            iC_ArasW = false;
            iC_AEchoTrn = false;
            iC_AScanLocation = false;
            iC_ArasS = false;
            iC_AInterleaves = false;
            iC_ArasN = false;
            iC_AInvTime = false;
            iC_ASequenceName = false;
            iC_AFreqDir = false;
            iC_ArasE = false;
            iC_ARampedDirection = false;
            iC_AAcquisitionMatrix = false;
            iC_AProjectionAngles = false;
            iC_ANum3Dslabs = false;
            iC_AFiltering = false;
            iC_AMagTranOffset = false;
            iC_ASeSpecAcq = false;
            iC_ATr = false;
            iC_AFOV = false;
            iC_AThk = false;
            iC_AThreshold = false;
            iC_ARoiResult3 = false;
            iC_ARcvrType = false;
            iC_AScanSequence = false;
            iC_ARoiResult2 = false;
            iC_ARoiResult1 = false;
            iC_AViewPerSeg = false;
            iC_AFlipAngle = false;
            iC_ASequenceVariant = false;
            iC_ATe = false;
        }

        if (!iC_ArasE) {
            ArasE = normalImage ? rasEast : "";
            iC_ArasE = true;
            setSegStringAt(0, 0, 0, ArasE);
        }

        // (0008,0080) [LO] [Institution Name]
        ADicomElement = valueAccessor.getValue(8, 128, 0, 2);
        hospname = ADicomElement.apdString;
        iV_hospname = ADicomElement.isValued;

        if (!iC_AHospName) {
            AHospName = iV_hospname ? clean(hospname) : "";
            iC_AHospName = true;
            setSegStringAt(1, 0, 0, AHospName);
        }

        // (0008,0050) [SH] [Accession Number]
        ADicomElement = valueAccessor.getValue(8, 80, 0, 2);
        AccessionNumber = ADicomElement.apdString;
        iV_AccessionNumber = ADicomElement.isValued;

        if (!iC_AAccessionNumber) {
            AAccessionNumber = (iV_AccessionNumber ? !clean(AccessionNumber)
                    .equals("") ? "Acc Num:" + clean(AccessionNumber) : "" : "");
            iC_AAccessionNumber = true;
            setSegStringAt(1, 1, 0, AAccessionNumber);
        }

        // (0010,0010) [PN] [Patient's Name]
        ADicomElement = valueAccessor.getValue(16, 16, 0, 2);
        patname = ADicomElement.apdString;
        iV_patname = ADicomElement.isValued;

        if (!iC_patientName) {
            patientName = iV_patname ? clean(patname) : "";
            iC_patientName = true;
            iC_ALongPatientName = false;
        }

        // (0020,0010) [SH] [Study ID]
        ADicomElement = valueAccessor.getValue(32, 16, 0, 2);
        ex_no = ADicomElement.apdString;
        iV_ex_no = ADicomElement.isValued;

        if (!iC_ALongPatientName) {

            ALongPatientName = isBlank(patientName) ? "no_name_"
                    + (iV_ex_no ? ex_no : "") : clean(replace(patname, "^", " "));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }

        if (!iC_APatientName) {
            APatientName = strlen(ALongPatientName) > ClipPatientName ? midstr(
                    ALongPatientName, 0, ClipPatientName - 1) + "*"
                    : ALongPatientName;
            iC_APatientName = true;
            setSegStringAt(1, 2, 0, APatientName);
        }

        // (0010,0040) [CS] [Patient's Sex]
        ADicomElement = valueAccessor.getValue(16, 64, 0, 2);
        patsex = ADicomElement.apdString;
        iV_patsex = ADicomElement.isValued;

        if (!iC_ASex) {
            ASex = iV_patsex ? clean(patsex) + " " : "";
            iC_ASex = true;
            setSegStringAt(1, 3, 0, ASex);
        }

        // (0010,1010) [AS] [Patient's Age]
        ADicomElement = valueAccessor.getValue(16, 4112, 0, 2);
        patage = ADicomElement.apdString;
        iV_patage = ADicomElement.isValued;

        if (!iC_AAge) {
            AAge = (iV_patage && !clean(patage).equals("") && !clean(patage).equals("000Y")) ? (toInt(midstr(
                    clean(patage), 0, 3)) + midstr(clean(patage), 3, 4) + " ")
                    : "";
            iC_AAge = true;
            setSegStringAt(1, 3, 1, AAge);
        }

        // (0010,0020) [LO] [Patient ID]
        ADicomElement = valueAccessor.getValue(16, 32, 0, 2);
        patid = ADicomElement.apdString;
        iV_patid = ADicomElement.isValued;

        if (!iC_APatientsID) {
            APatientsID = iV_patid ? clean(patid) : "";
            iC_APatientsID = true;
            iC_AShortPatID = false;
        }

        if (!iC_AShortPatID) {
            AShortPatID = (strlen(APatientsID) > 12 ? midstr(APatientsID, 0,
                    12) : APatientsID);
            iC_AShortPatID = true;
            setSegStringAt(1, 3, 2, AShortPatID);
        }

        // (0010,0030) [DA] [Patient's Birth Date]
        ADicomElement = valueAccessor.getValue(16, 48, 0, 2);
        birthDate = ADicomElement.apdString;
        iV_birthDate = ADicomElement.isValued;

        if (!iC_p_bdate) {
            p_bdate = !isBlank(birthDate) ? midstr(birthDate, 6, 2) // 6th char
                    : "";
            iC_p_bdate = true;
            iC_ABirthDate = false;
        }

        if (!iC_p_bmon) {
            p_bmon = !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) : 0;
            iC_p_bmon = true;
            iC_AI18MonthOfBirth = false;
            iC_MonthOfBirth = false;
        }

        if (!iC_AI18MonthOfBirth) {
            AI18MonthOfBirth = p_bmon == 1 ? I18n_month1.getValue(lang)
                    : p_bmon == 2 ? I18n_month2.getValue(lang)
                    : p_bmon == 3 ? I18n_month3.getValue(lang)
                    : p_bmon == 4 ? I18n_month4.getValue(lang)
                    : p_bmon == 5 ? I18n_month5.getValue(lang)
                    : p_bmon == 6 ? I18n_month6.getValue(lang)
                    : p_bmon == 7 ? I18n_month7.getValue(lang)
                    : p_bmon == 8 ? I18n_month8.getValue(lang)
                    : p_bmon == 9 ? I18n_month9.getValue(lang)
                    : p_bmon == 10 ? I18n_month10.getValue(lang)
                    : p_bmon == 11 ? I18n_month11.getValue(lang)
                    : p_bmon == 12 ? I18n_month12.getValue(lang)
                    : "";
            iC_AI18MonthOfBirth = true;
            iC_ABirthDate = false;
        }

        if (!iC_p_byear) {
            p_byear = !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0; // first 4 chars
            iC_p_byear = true;
            iC_ABirthDate = false;
        }

        if (!iC_ABirthDate) {
            ABirthDate = iV_birthDate && !isBlank(birthDate) ? "DOB:"
                    + ((timedateFormat.equals("1") || timedateFormat.equals("4")) ? (" " + AI18MonthOfBirth
                    + " " + p_bdate + " " + p_byear)
                    : (timedateFormat.equals("2") || timedateFormat
                    .equals("5")) ? (" " + p_bdate + " " + AI18MonthOfBirth + " " + p_byear)
                    : (" " + p_byear + " " + AI18MonthOfBirth + " " + p_bdate))
                    : "";
            iC_ABirthDate = true;
            setSegStringAt(1, 4, 0, ABirthDate);
        }

        // (0008,0031) [TM] [Series Time]
        ADicomElement = valueAccessor.getValue(8, 49, 0, 0);
        se_time = ADicomElement.apdInteger;
        iV_se_time = ADicomElement.isValued;
        if (!iC_ise_time) {
            ise_time = iV_se_time ? se_time : 0;
            iC_ise_time = true;
            iC_max_se_ex_time = false;
            iC_max_im_se_time = false;
            iC_max_se_ex_date = false;
            iC_max_im_se_date = false;
        }

        // (0008,0021) [DA] [Series Date]
        ADicomElement = valueAccessor.getValue(8, 33, 0, 0);
        se_date = ADicomElement.apdInteger;
        iV_se_date = ADicomElement.isValued;
        if (!iC_ise_date) {
            ise_date = iV_se_date ? se_date : 0;
            iC_ise_date = true;
            iC_max_se_ex_time = false;
            iC_max_im_se_time = false;
            iC_max_se_ex_date = false;
            iC_max_im_se_date = false;
        }

        // (0008,0023) [DA] [Image Date]
        ADicomElement = valueAccessor.getValue(8, 35, 0, 0);
        im_date = ADicomElement.apdInteger;
        iV_im_date = ADicomElement.isValued;
        if (!iC_iim_date) {
            iim_date = iV_im_date ? im_date : 0;
            iC_iim_date = true;
            iC_max_im_se_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_date = false;
            iC_max_im_ex_time = false;
        }

        // (0008,0033) [TM] [Image Time]
        ADicomElement = valueAccessor.getValue(8, 51, 0, 0);
        im_time = ADicomElement.apdInteger;
        iV_im_time = ADicomElement.isValued;
        if (!iC_iim_time) {
            iim_time = iV_im_time ? im_time : 0;
            iC_iim_time = true;
            iC_max_im_se_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_date = false;
            iC_max_im_ex_time = false;
        }

        // latest of the image and series date/time
        if (!iC_max_im_se_time) {
            max_im_se_time = (iim_date > ise_date && iim_time > ise_time) ? iim_time
                    : ise_time;
            iC_max_im_se_time = true;
            iC_max_im_se_ex_time = false;
            iC_max_im_se_ex_date = false;
        }

        if (!iC_max_im_se_date) {
            max_im_se_date = (iim_date > ise_date && iim_time > ise_time) ? iim_date
                    : ise_date;
            iC_max_im_se_date = true;
            iC_max_im_se_ex_time = false;
            iC_max_im_se_ex_date = false;
        }

        // (0008,0030) [TM] [Study Time]
        ADicomElement = valueAccessor.getValue(8, 48, 0, 0);
        ex_time = ADicomElement.apdInteger;
        iV_ex_time = ADicomElement.isValued;

        // (0008,0020) [DA] [Study Date]
        ADicomElement = valueAccessor.getValue(8, 32, 0, 0);
        ex_date = ADicomElement.apdInteger;
        iV_ex_date = ADicomElement.isValued;

        if (!iC_iex_date) {
            iex_date = iV_ex_date ? ex_date : 0;
            iC_iex_date = true;
            iC_max_im_se_ex_time = false;
            iC_max_se_ex_time = false;
            iC_max_im_ex_date = false;
            iC_max_im_se_ex_date = false;
            iC_max_se_ex_date = false;
            iC_max_im_ex_time = false;
        }

        if (!iC_max_im_se_ex_date) {
            max_im_se_ex_date = (max_im_se_date > iex_date && max_im_se_time > ex_time) ? max_im_se_date
                    : iex_date;
            iC_max_im_se_ex_date = true;
            iC_max_date = false;
        }

        if (!iC_max_date) {
            max_date = max_im_se_ex_date;
            iC_max_date = true;
            iC_BEST_ScanDate = false;
        }

        // (0008,0022) [DA] [Acquisition Date]
        ADicomElement = valueAccessor.getValue(8, 34, 0, 0);
        acq_date = ADicomElement.apdInteger;
        iV_acq_date = ADicomElement.isValued;

        if (!iC_BEST_ScanDate) {
            BEST_ScanDate = acq_date > 19700101 ? acq_date : max_date;
            iC_BEST_ScanDate = true;
            iC_AAcqDate = false;
            iC_AAcqTime = false;
        }

        if (!iC_AAcqDate) {
            AAcqDate = (BEST_ScanDate > 19700101 ? ((timedateFormat.equals("1") || timedateFormat
                    .equals("4")) ? dateFormat("MMM dd yyyy", BEST_ScanDate)
                    : (timedateFormat.equals("2") || timedateFormat
                    .equals("5")) ? dateFormat("dd MMM yyyy",
                    BEST_ScanDate) : dateFormat("yyyy MMM dd",
                    BEST_ScanDate)) : "");
            iC_AAcqDate = true;
            setSegStringAt(1, 5, 0, AAcqDate);
        }

        // BEST_ScanTime
        if (!iC_max_im_se_ex_time) {
            max_im_se_ex_time = (max_im_se_date > iex_date && max_im_se_time > ex_time) ? max_im_se_time
                    : ex_time;
            iC_max_im_se_ex_time = true;
            iC_max_time = false;
        }

        if (!iC_max_time) {
            max_time = max_im_se_ex_time;
            iC_max_time = true;
            iC_BEST_ScanTime = false;
        }

        // (0008,0032) [TM] [Acquisition Time]
        ADicomElement = valueAccessor.getValue(8, 50, 0, 0);
        acq_time = ADicomElement.apdInteger;
        iV_acq_time = ADicomElement.isValued;

        if (!iC_BEST_ScanTime) {
            BEST_ScanTime = acq_date > 19700101 ? acq_time : max_time;
            iC_BEST_ScanTime = true;
            iC_AAcqTime = false;
        }

        if (!iC_AAcqTime) {
            AAcqTime = BEST_ScanDate > 0 ? (timedateFormat.equals("1")
                    || timedateFormat.equals("2") || timedateFormat
                    .equals("3") ? timeFormat("hh:mm:ss aa",
                    BEST_ScanTime) : timeFormat("HH:MM:SS",
                    BEST_ScanTime)) : "";
            iC_AAcqTime = true;
            setSegStringAt(1, 6, 0, AAcqTime);
        }

        if (!iC_AzoomFactor) {
            AzoomFactor = (isProbeQ_Annot ? ""
                    : ("Mag = " + decimalFormat("###0.0", zoomFactor)));
            iC_AzoomFactor = true;
            setSegStringAt(1, 7, 0, AzoomFactor);
        }

        if (!iC_annot_mt_line1) {
            annot_mt_line1 = "Mach. #   Ratio ";
            iC_annot_mt_line1 = true;
            iC_AcurrentFL = false;
        }

        if (!iC_AcurrentFL) {
            AcurrentFL = isProbeQ_Annot ? annot_mt_line1
                    : (!currentOrientation.equals("   ") ? (!FLAnnotTable
                    .getValue(currentOrientation).equals("   ") ? " FL: "
                    + FLAnnotTable.getValue(currentOrientation) : "")
                    : "");
            iC_AcurrentFL = true;
            setSegStringAt(1, 8, 0, AcurrentFL);
        }

        // (0027,1032)
        ADicomElement = valueAccessor.getValue(39, 4146, 0, 0);
        GEMS_pseq = ADicomElement.apdInteger;
        iV_GEMS_pseq = ADicomElement.isValued;

        // (0043,1093)
        ADicomElement = valueAccessor.getValue(67, 4243, 0, 2);
        NGEMS_users_mr = ADicomElement.apdString;
        iV_NGEMS_users_mr = ADicomElement.isValued;

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 2, 1);
        GEMS_users_mr__2 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__2 = ADicomElement.isValued;

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 0, 1);
        GEMS_users_mr = ADicomElement.apdFloat;
        iV_GEMS_users_mr = ADicomElement.isValued;

        if (!iC_mach_NA) {

            if (ex_verscre < 14) {

                mach_NA = iV_GEMS_users_mr ? GEMS_users_mr__2 : 0.0;

            } else {
                mach_NA = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 0)) : 0.0;

            }

            iC_mach_NA = true;
            iC_annot_mt_line2 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 7, 1);
        GEMS_users_mr__7 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__7 = ADicomElement.isValued;

        // (0043,1094)
        ADicomElement = valueAccessor.getValue(67, 4244, 0, 2);
        NGEMS_users_mr1 = ADicomElement.apdString;
        iV_NGEMS_users_mr1 = ADicomElement.isValued;

        if (!iC_ratio_NA) {

            if (ex_verscre < 14) {

                ratio_NA = iV_GEMS_users_mr ? GEMS_users_mr__7 : 0.0;
            } else {

                ratio_NA = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 0)) : 0.0;

            }

            iC_ratio_NA = true;
            iC_annot_mt_line2 = false;
        }

        if (!iC_annot_mt_line2) {

            annot_mt_line2 = (GEMS_pseq == 73 ? "" : (("NA  " + ((mach_NA < -2.5) ? "------"
                    : (mach_NA < -1.5) ? "NotDet"
                    : (mach_NA < -0.5) ? "???????"
                    : (mach_NA < 10000000) ? decimalFormat("###0", 7,
                    mach_NA) : decimalFormat("###0.00", 7, mach_NA))
                    + "  " + ((ratio_NA < -4.5) ? "V o i d"
                    : (ratio_NA < -3.5) ? "- Ref -"
                    : (ratio_NA < 10000.0) ? decimalFormat("###0.00",
                    7, ratio_NA) : decimalFormat("###0.00", 7,
                    ratio_NA)))));
            iC_annot_mt_line2 = true;
            iC_AcurrentROT = false;
        }

        if (!iC_AcurrentROT) {
            AcurrentROT = isProbeQ_Annot ? annot_mt_line2
                    : (!currentOrientation.equals("   ") ? (!ROTAnnotTable
                    .getValue(currentOrientation).equals("   ") ? "ROT: "
                    + ROTAnnotTable.getValue(currentOrientation) : "")
                    : "");
            iC_AcurrentROT = true;
            setSegStringAt(1, 9, 0, AcurrentROT);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 3, 1);
        GEMS_users_mr__3 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__3 = ADicomElement.isValued;

        if (!iC_mach_Cr) {

            if (ex_verscre < 14) {

                mach_Cr = iV_GEMS_users_mr ? GEMS_users_mr__3 : 0.0;

            } else {

                mach_Cr = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 1)) : 0.0;

            }

            iC_mach_Cr = true;
            iC_annot_mt_line3 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 8, 1);
        GEMS_users_mr__8 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__8 = ADicomElement.isValued;

        if (!iC_ratio_Cr) {

            if (ex_verscre < 14) {

                ratio_Cr = iV_GEMS_users_mr ? GEMS_users_mr__8 : 0.0;

            } else {

                ratio_Cr = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 1)) : 0.0;

            }

            iC_ratio_Cr = true;
            iC_annot_mt_line3 = false;
        }

        if (!iC_annot_mt_line3) {
            annot_mt_line3 = (GEMS_pseq == 73 ? "" : (("Cr  " + ((mach_Cr < -2.5) ? "------"
                    : (mach_Cr < -1.5) ? "NotDet"
                    : (mach_Cr < -0.5) ? "???????"
                    : (mach_Cr < 10000000) ? decimalFormat("###0", 7,
                    mach_Cr) : decimalFormat("###0.00", 7, mach_Cr))
                    + "  " + ((ratio_Cr < -4.5) ? "V o i d"
                    : (ratio_Cr < -3.5) ? "- Ref -"
                    : (ratio_Cr < 10000.0) ? decimalFormat("###0.00",
                    7, ratio_Cr) : decimalFormat("###0.00", 7,
                    ratio_Cr)))));
            iC_annot_mt_line3 = true;
            iC_AviewFilterType = false;
        }

        if (!iC_AviewFilterType) {
            AviewFilterType = isProbeQ_Annot ? annot_mt_line3 : ((!currentFilterDescription
                    .equals("   ") ? "FLT: " + currentFilterDescription
                    : "") + (!stretchDescription.equals("   ") ? " GSE: "
                    + stretchDescription : ""));
            iC_AviewFilterType = true;
            setSegStringAt(1, 10, 0, AviewFilterType);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 9, 1);
        GEMS_users_mr__9 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__9 = ADicomElement.isValued;

        if (!iC_ratio_Ch) {

            if (ex_verscre < 14) {

                ratio_Ch = iV_GEMS_users_mr ? GEMS_users_mr__9 : 0.0;
            } else {

                ratio_Ch = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 2)) : 0.0;

            }

            iC_ratio_Ch = true;
            iC_annot_mt_line4 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 4, 1);
        GEMS_users_mr__4 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__4 = ADicomElement.isValued;

        if (!iC_mach_Ch) {

            if (ex_verscre < 14) {

                mach_Ch = iV_GEMS_users_mr ? GEMS_users_mr__4 : 0.0;

            } else {

                mach_Ch = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 2)) : 0.0;
            }

            iC_mach_Ch = true;
            iC_annot_mt_line4 = false;
        }

        if (!iC_annot_mt_line4) {
            annot_mt_line4 = "Ch  " + ((mach_Ch < -2.5) ? "------"
                    : (mach_Ch < -1.5) ? "NotDet"
                    : (mach_Ch < -0.5) ? "???????"
                    : (mach_Ch < 10000000) ? decimalFormat("###0", 7, mach_Ch)
                    : decimalFormat("###0.00", 7, mach_Ch))
                    + "  "
                    + ((ratio_Ch < -4.5) ? "V o i d"
                    : (ratio_Ch < -3.5) ? "- Ref -"
                    : (ratio_Ch < 10000.0) ? decimalFormat("###0.00", 7, ratio_Ch)
                    : decimalFormat("###0.00", 7, ratio_Ch));
            iC_annot_mt_line4 = true;
            iC_ArepPixR = false;
        }

        // (0008,0008) [CS] [Image Type]
        ADicomElement = valueAccessor.getValue(8, 8, 0, 2);
        dicomImageType = ADicomElement.apdString;
        iV_dicomImageType = ADicomElement.isValued;

        if (!iC_nb_dicomImageType) {
            nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType,
                    "\\") : 0;
            iC_nb_dicomImageType = true;
            iC_PimageType3 = false;
            iC_PimageType2 = false;
            iC_PimageType1 = false;
            iC_PimageType0 = false;
        }

        if (!iC_PimageType3) {
            PimageType3 = nb_dicomImageType > 3 ? clean(split(dicomImageType, 3))
                    : "";
            iC_PimageType3 = true;
            iC_seType = false;
        }

        // (0009,101A)
        ADicomElement = valueAccessor.getValue(9, 4122, 0, 0);
        GEMS_se_typ = ADicomElement.apdInteger;
        iV_GEMS_se_typ = ADicomElement.isValued;

        // (0008,0041)
        ADicomElement = valueAccessor.getValue(8, 65, 0, 2);
        se_type = ADicomElement.apdString;
        iV_se_type = ADicomElement.isValued;

        if (!iC_PimageType1) {
            PimageType1 = nb_dicomImageType > 1 ? clean(split(dicomImageType,
                    1)) : "";
            iC_PimageType1 = true;
            iC_seType = false;
        }

        if (!iC_PimageType2) {
            PimageType2 = nb_dicomImageType > 2 ? clean(split(dicomImageType,
                    2)) : "";
            iC_PimageType2 = true;
            iC_seType = false;
        }

        if (!iC_PimageType0) {
            PimageType0 = nb_dicomImageType > 0 ? clean(split(dicomImageType,
                    0)) : "";
            iC_PimageType0 = true;
            iC_seType = false;
        }

        if (!iC_seType) {

            if (iV_se_type) {
                seType = clean(se_type);
            } else if (iV_GEMS_se_typ) {
                seType = SerieType.getValue(GEMS_se_typ);
            } else {
                if (PimageType0.equals("") && PimageType1.equals("")
                        && PimageType2.equals("")) {
                    seType = "SSAVE";
                } else if (PimageType0.equals("ORIGINAL")) {
                    if (PimageType1.equals("PRIMARY")) {

                        if (PimageType2.equals("OTHER")) {
                            seType = "PROSP";
                        } else {

                            seType = SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8);
                        }
                    } else if (PimageType1.equals("SECONDARY")) {

                        seType = SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8);
                    } else {
                        seType = "";
                    }
                } else if (PimageType0.equals("DERIVED")) {
                    if (PimageType1.equals("PRIMARY")) {
                        if (PimageType2.equals("PROJECTION IMAGE")
                                || PimageType2.equals("PJN")) {
                            if (PimageType3.equals("COLLAPSE")
                                    || PimageType3.equals("VASCULAR")) {
                                seType = "PROSP";
                            } else if (PimageType3.equals("IVI")) {
                                seType = "PJN";
                            } else {
                                seType = "SSAVE";
                            }
                        } else {
                            seType = SecondaryCap ? "SSAVE" : midstr(PimageType2, 0, 8);
                        }

                    } else if (PimageType1.equals("SECONDARY")) {

                        if (PimageType2.equals("REFORMATTED")
                                || PimageType2.equals("MPR")) {

                            seType = "REFMT";

                        } else if (PimageType2.equals("PROCESSED")
                                || PimageType2.equals("PROC")) {

                            seType = "PROC";

                        } else if (PimageType2.equals("PROJECTION IMAGE")
                                || PimageType2.equals("PJN")) {

                            seType = "PJN";

                        } else if (PimageType2.equals("COMB")
                                || PimageType2.equals("COMBINED")) {

                            seType = "COMB";

                        } else {
                            seType = SecondaryCap ? PimageType2.equals("3D") ? "3D"
                                    : "SSAVE"
                                    : "";
                        }

                    } else {

                        seType = "";
                    }

                } else {

                    seType = "";
                }
            }
            iC_seType = true;
            iC_ArepPixS = false;
            iC_ArepPixR = false;
            iC_num3dSlabs = false;
            iC_combImage = false;
            iC_APA = false;
            iC_threshold = false;
            iC_nonCOMBimage = false;
            iC_ASe = false;
            iC_ArepPixA = false;
        }

        if (!iC_ArepPixR) {
            ArepPixR = isProbeQ_Annot ? annot_mt_line4
                    : ((seType.equals("3D") || seType.equals("SSAVE")) ? "" : reportPixel_R);
            iC_ArepPixR = true;
            setSegStringAt(1, 11, 0, ArepPixR);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 5, 1);
        GEMS_users_mr__5 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__5 = ADicomElement.isValued;

        if (!iC_mach_mI) {
            if (ex_verscre < 14) {
                mach_mI = iV_GEMS_users_mr ? GEMS_users_mr__5 : 0.0;
            } else {
                mach_mI = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 3)) : 0.0;
            }

            iC_mach_mI = true;
            iC_annot_mt_line5 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 10, 1);
        GEMS_users_mr__10 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__10 = ADicomElement.isValued;

        if (!iC_ratio_mI) {

            if (ex_verscre < 14) {

                ratio_mI = iV_GEMS_users_mr ? GEMS_users_mr__10 : 0.0;
            } else {
                ratio_mI = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 3)) : 0.0;
            }

            iC_ratio_mI = true;
            iC_annot_mt_line5 = false;
        }

        if (!iC_annot_mt_line5) {
            annot_mt_line5 = (GEMS_pseq == 73 ? "" : (("mI  " + ((mach_mI < -2.5) ? "------"
                    : (mach_mI < -1.5) ? "NotDet"
                    : (mach_mI < -0.5) ? "???????"
                    : (mach_mI < 10000000) ? decimalFormat("###0", 7,
                    mach_mI) : decimalFormat("###0.00", 7, mach_mI))
                    + "  " + ((ratio_mI < -4.5) ? "V o i d"
                    : (ratio_mI < -3.5) ? "- Ref -"
                    : (ratio_mI < 10000.0) ? decimalFormat("###0.00",
                    7, ratio_mI) : decimalFormat("###0.00", 7,
                    ratio_mI)))));
            iC_annot_mt_line5 = true;
            iC_ArepPixA = false;
        }

        if (!iC_ArepPixA) {
            ArepPixA = isProbeQ_Annot ? annot_mt_line5
                    : ((seType.equals("3D") || seType.equals("SSAVE")) ? "" : reportPixel_A);
            iC_ArepPixA = true;
            setSegStringAt(1, 12, 0, ArepPixA);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 6, 1);
        GEMS_users_mr__6 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__6 = ADicomElement.isValued;

        if (!iC_mach_H2O) {

            if (ex_verscre < 14) {
                mach_H2O = iV_GEMS_users_mr ? GEMS_users_mr__6 : 0.0;
            } else {
                mach_H2O = iV_NGEMS_users_mr ? toFloat(split(NGEMS_users_mr, 4)) : 0.0;
            }
            iC_mach_H2O = true;
            iC_annot_mt_line6 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 11, 1);
        GEMS_users_mr__11 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__11 = ADicomElement.isValued;

        if (!iC_ratio_H2O) {

            if (ex_verscre < 14) {
                ratio_H2O = iV_GEMS_users_mr ? GEMS_users_mr__11 : 0.0;
            } else {

                ratio_H2O = iV_NGEMS_users_mr1 ? toFloat(split(NGEMS_users_mr1, 4)) : 0.0;
            }

            iC_ratio_H2O = true;
            iC_annot_mt_line6 = false;
        }

        if (!iC_annot_mt_line6) {
            annot_mt_line6 = "H2O " + ((mach_H2O < -2.5) ? "------"
                    : (mach_H2O < -1.5) ? "NotDet"
                    : (mach_H2O < -0.5) ? "???????"
                    : (mach_H2O < 10000000) ? decimalFormat("###0", 7,
                    mach_H2O)
                    : decimalFormat("###0.00", 7, mach_H2O))
                    + "  "
                    + ((ratio_H2O < -4.5) ? "V o i d"
                    : (ratio_H2O < -3.5) ? "- Ref -"
                    : (ratio_H2O < 10000.0) ? decimalFormat(
                    "###0.00", 7, ratio_H2O) : decimalFormat(
                    "###0.00", 7, ratio_H2O));
            iC_annot_mt_line6 = true;
            iC_ArepPixS = false;
        }

        if (!iC_ArepPixS) {
            ArepPixS = isProbeQ_Annot ? annot_mt_line6
                    : ((seType.equals("3D") || seType.equals("SSAVE")) ? "" : reportPixel_S);
            iC_ArepPixS = true;
            setSegStringAt(1, 13, 0, ArepPixS);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 1, 1);
        GEMS_users_mr__1 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__1 = ADicomElement.isValued;

        // (0043,108F)
        ADicomElement = valueAccessor.getValue(67, 4239, 0, 2);
        NGEMS_users_mr2 = ADicomElement.apdString;
        iV_NGEMS_users_mr2 = ADicomElement.isValued;

        if (!iC_RMSNoise) {
            if (ex_verscre < 14) {
                RMSNoise = iV_GEMS_users_mr ? GEMS_users_mr__1 : 0.0;

            } else {

                RMSNoise = iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 2)) : 0.0;
            }

            iC_RMSNoise = true;
            iC_annot_mt_line7 = false;
        }

        if (!iC_annot_mt_line7) {
            annot_mt_line7 = "RMS Noise  = " + ((RMSNoise < -4.5) ? "V o i d"
                    : (RMSNoise < 10000.0) ? decimalFormat("###0.00", 7,
                    RMSNoise) : decimalFormat("###0.00", 7, RMSNoise));
            iC_annot_mt_line7 = true;
            iC_ArepPixV = false;
        }

        if (!iC_ArepPixV) {
            ArepPixV = isProbeQ_Annot ? annot_mt_line7 : reportPixel_V;
            iC_ArepPixV = true;
            setSegStringAt(1, 14, 0, ArepPixV);
        }

        // (0019,10AD)
        ADicomElement = valueAccessor.getValue(25, 4269, 0, 1);
        GEMS_ref_MOI = ADicomElement.apdFloat;
        iV_GEMS_ref_MOI = ADicomElement.isValued;

        if (!iC_AGEMS_ref_MOI) {
            if (ex_verscre < 14) {
                AGEMS_ref_MOI = iV_GEMS_ref_MOI ? (int) GEMS_ref_MOI : 0.0;

            } else {

                AGEMS_ref_MOI = iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 0)) : 0.0;
            }
            iC_AGEMS_ref_MOI = true;
            iC_annot_mt_line8 = false;
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 0, 1);
        GEMS_users_mr__0 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__0 = ADicomElement.isValued;

        if (!iC_SNR) {
            if (ex_verscre < 14) {
                SNR = iV_GEMS_users_mr ? GEMS_users_mr__0 : 1.0;

            } else {

                SNR = iV_NGEMS_users_mr2 ? toFloat(split(NGEMS_users_mr2, 1)) : 1.0;
            }
            iC_SNR = true;
            iC_annot_mt_line8 = false;
            iC_iopt1 = false;
        }

        if (!iC_annot_mt_line8) {
            annot_mt_line8 = (!iV_NGEMS_users_mr2 && !iV_GEMS_ref_MOI) ? ""
                    : Metabolite.getValue((int) AGEMS_ref_MOI)
                    + " SNR     = "
                    + ((SNR < -4.5) ? "V o i d"
                    : (SNR < 10000.0) ? decimalFormat("###0.00", 7,
                    SNR) : decimalFormat("###0.00", 7, SNR));
            iC_annot_mt_line8 = true;
            iC_AMT8 = false;
        }

        if (!iC_AMT8) {
            AMT8 = isProbeQ_Annot ? annot_mt_line8 : "";
            iC_AMT8 = true;
            setSegStringAt(1, 15, 0, AMT8);
        }

        if (!iC_annot_vl_line1) {
            annot_vl_line1 = "Voxel Location  ";
            iC_annot_vl_line1 = true;
            iC_AVL1 = false;
        }

        if (!iC_AVL1) {
            AVL1 = isProbeQ_Annot ? annot_vl_line1 : "";
            iC_AVL1 = true;
            setSegStringAt(1, 16, 0, AVL1);
        }

        if (!iC_annot_vl_line2) {
            annot_vl_line2 = "R/L   A/P   S/I ";
            iC_annot_vl_line2 = true;
            iC_AVL2 = false;
        }

        if (!iC_AVL2) {
            AVL2 = isProbeQ_Annot ? annot_vl_line2 : "";
            iC_AVL2 = true;
            setSegStringAt(1, 17, 0, AVL2);
        }

        // (0027,1044)
        ADicomElement = valueAccessor.getValue(39, 4164, 0, 1);
        GEMS_OLD_ctr_S = ADicomElement.apdFloat;
        iV_GEMS_OLD_ctr_S = ADicomElement.isValued;

        // (0020,0032) [DS] [Image Position (Patient)]
        ADicomElement = valueAccessor.getValue(32, 50, 0, 2);
        ULHC = ADicomElement.apdString;
        iV_ULHC = ADicomElement.isValued;

        // (0020,0037) [DS] [Image Orientation (Patient)]
        ADicomElement = valueAccessor.getValue(32, 55, 0, 2);
        URBRHC = ADicomElement.apdString;
        iV_URBRHC = ADicomElement.isValued;

        if (!iC_dir_cos_row_S) {
            dir_cos_row_S = toFloat(split(URBRHC, 2));
            iC_dir_cos_row_S = true;
            iC_shift_S = false;
            iC_trhc_S = false;
            iC_norm_A = false;
            iC_norm_R = false;
        }

        if (!iC_dir_cos_col_S) {
            dir_cos_col_S = toFloat(split(URBRHC, 5));
            iC_dir_cos_col_S = true;
            iC_shift_S = false;
            iC_norm_A = false;
            iC_norm_R = false;
            iC_brhc_S = false;
        }

        // (0028,0030) [DS] [Pixel Spacing]
        ADicomElement = valueAccessor.getValue(40, 48, 0, 2);
        pixelSpacing = ADicomElement.apdString;
        iV_pixelSpacing = ADicomElement.isValued;

        if (!iC_pixsize_X) {
            pixsize_X = toFloat(split(pixelSpacing, 1));
            iC_pixsize_X = true;
            iC_shift_S = false;
            iC_shift_P = false;
            iC_shift_L = false;
            iC_flt_dfov = false;
            iC_norm_row = false;
        }

        if (!iC_pixsize_Y) {
            pixsize_Y = toFloat(split(pixelSpacing, 0));
            iC_pixsize_Y = true;
            iC_shift_S = false;
            iC_shift_P = false;
            iC_norm_col = false;
            iC_shift_L = false;
        }

        if (!iC_shift_S) {
            // half-pixel shift of the corner position for software versions above 10
            shift_S = (ex_verscre > 10) ? (-1.0 * (dir_cos_row_S * pixsize_X / 2.0 + dir_cos_col_S
                    * pixsize_Y / 2.0)) : 0.0;
            iC_shift_S = true;
            iC_tlhc_S = false;
        }

        if (!iC_tlhc_S) {
            tlhc_S = toFloat(split(ULHC, 2)) + shift_S;
            iC_tlhc_S = true;
            iC_ctr_sCal = false;
            iC_trhc_S = false;
            iC_ulhc_s = false;
        }

        // (0028,0010) [US] [Rows]
        ADicomElement = valueAccessor.getValue(40, 16, 0, 0);
        imageHeight = ADicomElement.apdInteger;
        iV_imageHeight = ADicomElement.isValued;

        if (!iC_imatrix_Y) {
            imatrix_Y = (float) imageHeight;
            iC_imatrix_Y = true;
            iC_norm_col = false;
        }

        if (!iC_norm_col) {
            norm_col = pixsize_Y * imatrix_Y;
            iC_norm_col = true;
            iC_brhc_A = false;
            iC_brhc_S = false;
            iC_brhc_R = false;
        }

        // (0028,0011) [US] [Columns]
        ADicomElement = valueAccessor.getValue(40, 17, 0, 0);
        imageWidth = ADicomElement.apdInteger;
        iV_imageWidth = ADicomElement.isValued;

        if (!iC_imatrix_X) {
            imatrix_X = (float) imageWidth;
            iC_imatrix_X = true;
            iC_flt_dfov = false;
            iC_norm_row = false;
        }

        if (!iC_norm_row) {
            norm_row = pixsize_X * imatrix_X;
            iC_norm_row = true;
            iC_trhc_S = false;
            iC_trhc_R = false;
            iC_trhc_A = false;
        }

        if (!iC_trhc_S) {
            trhc_S = tlhc_S + dir_cos_row_S * norm_row;
            iC_trhc_S = true;
            iC_urhc_s = false;
            iC_loc_ras = false;
            iC_brhc_S = false;
        }

        if (!iC_brhc_S) {
            brhc_S = trhc_S + dir_cos_col_S * norm_col;
            iC_brhc_S = true;
            iC_ctr_sCal = false;
            iC_loc_ras = false;
            iC_brhc_s = false;
        }

        if (!iC_ctr_sCal) {
            ctr_sCal = (brhc_S + tlhc_S) / 2.0;

            iC_ctr_sCal = true;
            iC_ctr_S = false;
        }

        if (!iC_ctr_S) {
            ctr_S = iV_GEMS_OLD_ctr_S ? GEMS_OLD_ctr_S : ctr_sCal;
            iC_ctr_S = true;
            iC_loc_ras = false;
            iC_flt_loc = false;
            iC_annot_vl_line3 = false;
        }

        // (0019,10B3)
        ADicomElement = valueAccessor.getValue(25, 4275, 0, 1);
        GEMS_ap_loc = ADicomElement.apdFloat;
        iV_GEMS_ap_loc = ADicomElement.isValued;

        // (0043,108C)
        ADicomElement = valueAccessor.getValue(67, 4236, 0, 2);
        GEMS_rl_loc1 = ADicomElement.apdString;
        iV_GEMS_rl_loc1 = ADicomElement.isValued;

        if (!iC_AGEMS_ap_loc) {
            if (ex_verscre < 14) {
                AGEMS_ap_loc = iV_GEMS_ap_loc ? (float) GEMS_ap_loc : 0.0;
            } else {
                AGEMS_ap_loc = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 1)) : 0.0;
            }

            iC_AGEMS_ap_loc = true;
            iC_annot_vl_line3 = false;
        }

        // (0019,10B2)
        ADicomElement = valueAccessor.getValue(25, 4274, 0, 1);
        GEMS_rl_loc = ADicomElement.apdFloat;
        iV_GEMS_rl_loc = ADicomElement.isValued;

        if (!iC_AGEMS_rl_loc) {
            if (ex_verscre < 14) {
                AGEMS_rl_loc = iV_GEMS_rl_loc ? (float) GEMS_rl_loc : 0.0;
            } else {
                AGEMS_rl_loc = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 0)) : 0.0;
            }
            iC_AGEMS_rl_loc = true;
            iC_annot_vl_line3 = false;
        }

        if (!iC_annot_vl_line3) {
            annot_vl_line3 = "Ctr "
                    + ((iV_GEMS_rl_loc || iV_GEMS_rl_loc1) ? ((AGEMS_rl_loc < 0.0) ? "R"
                    : (AGEMS_rl_loc > 0.0) ? "L" : " ")
                    + decimalFormat("##00.0", 4, fabs(AGEMS_rl_loc)) : "")
                    + ((iV_GEMS_rl_loc || iV_GEMS_rl_loc1) ? ((AGEMS_ap_loc < 0.0) ? " A"
                    : (AGEMS_ap_loc > 0.0) ? " P" : "  ")
                    + decimalFormat("##00.0", 4, fabs(AGEMS_ap_loc)) : "")
                    + ((ctr_S < 0.0) ? " I" : (ctr_S > 0.0) ? " S" : "  ")
                    + decimalFormat("##00.0", 4, fabs(ctr_S));
            iC_annot_vl_line3 = true;
            iC_AVL3 = false;
        }

        if (!iC_AVL3) {
            AVL3 = isProbeQ_Annot ? annot_vl_line3 : "";
            iC_AVL3 = true;
            setSegStringAt(1, 18, 0, AVL3);
        }

        // (0019,10B1)
        ADicomElement = valueAccessor.getValue(25, 4273, 0, 1);
        GEMS_si_len = ADicomElement.apdFloat;
        iV_GEMS_si_len = ADicomElement.isValued;

        if (!iC_AGEMS_si_len) {
            if (ex_verscre < 14) {
                AGEMS_si_len = iV_GEMS_si_len ? (float) GEMS_si_len : 0.0;
            } else {
                AGEMS_si_len = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 5)) : 0.0;
            }

            iC_AGEMS_si_len = true;
            iC_annot_vl_line4 = false;
        }

        // (0019,10B0)
        ADicomElement = valueAccessor.getValue(25, 4272, 0, 1);
        GEMS_ap_len = ADicomElement.apdFloat;
        iV_GEMS_ap_len = ADicomElement.isValued;

        if (!iC_AGEMS_ap_len) {
            if (ex_verscre < 14) {
                AGEMS_ap_len = iV_GEMS_ap_len ? (float) GEMS_ap_len : 0.0;
            } else {
                AGEMS_ap_len = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 4)) : 0.0;
            }

            iC_AGEMS_ap_len = true;
            iC_annot_vl_line4 = false;
        }

        // (0019,10AF)
        ADicomElement = valueAccessor.getValue(25, 4271, 0, 1);
        GEMS_rl_len = ADicomElement.apdFloat;
        iV_GEMS_rl_len = ADicomElement.isValued;

        if (!iC_AGEMS_rl_len) {
            if (ex_verscre < 14) {
                AGEMS_rl_len = iV_GEMS_rl_len ? (float) GEMS_rl_len : 0.0;
            } else {
                AGEMS_rl_len = iV_GEMS_rl_loc1 ? toFloat(split(GEMS_rl_loc1, 3)) : 0.0;
            }
            iC_AGEMS_rl_len = true;
            iC_annot_vl_line4 = false;
        }

        if (!iC_annot_vl_line4) {
            annot_vl_line4 = "Dim  "
                    + ((iV_GEMS_rl_loc1 || iV_GEMS_rl_loc) ? decimalFormat("##00.0", 4,
                    AGEMS_rl_len)
                    + "  " : "")
                    + ((iV_GEMS_rl_loc1 || iV_GEMS_rl_loc) ? decimalFormat("##00.0", 4,
                    AGEMS_ap_len)
                    + "  " : "")
                    + ((iV_GEMS_rl_loc1 || iV_GEMS_rl_loc) ? decimalFormat("##00.0", 4,
                    AGEMS_si_len) : "");
            iC_annot_vl_line4 = true;
            iC_AVL4 = false;
        }

        if (!iC_AVL4) {
            AVL4 = (isProbeQ_Annot ? annot_vl_line4 : "");
            iC_AVL4 = true;
            setSegStringAt(1, 19, 0, AVL4);
        }

        if (!iC_ArasN) {
            ArasN = normalImage ? rasNorth : "";
            iC_ArasN = true;
            setSegStringAt(2, 0, 0, ArasN);
        }

        if (!iC_Aselect_view_type) {
            Aselect_view_type = select_view_type;
            iC_Aselect_view_type = true;
            iC_Aimagelocation = false;
            iC_Aselect_shutter_mode = false;
            iC_Aselect_cutPlane = false;
            iC_Aselect_rendering_mode = false;
            setSegStringAt(3, 0, 0, Aselect_view_type);
        }
        if (!iC_AEx) {
            AEx = "Ex: " + (iV_ex_no ? clean(ex_no) : "");
            iC_AEx = true;
            setSegStringAt(3, 1, 0, AEx);
        }

        // (0020,0011) [IS] [Series Number]
        ADicomElement = valueAccessor.getValue(32, 17, 0, 2);
        se_no = ADicomElement.apdString;
        iV_se_no = ADicomElement.isValued;

        if (!iC_combImage) {
            combImage = (iV_se_type ? !isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED"))
                    : !isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC")) ? true : false);

            iC_combImage = true;
            iC_ASeDesc = false;
            iC_notCombImage = false;
            iC_ASe = false;
            iC_magtran_offset = false;
            iC_seDesc = false;
        }

        if (!iC_ASe) {
            ASe = "Se: " + (iV_se_no ? clean(se_no) : "")
                    + ((combImage && !isBlank(seType)) ? ("  " + seType) : "");
            iC_ASe = true;
            setSegStringAt(3, 2, 0, ASe);
        }

        // slice location

        if (!iC_dir_cos_col_L) {
            dir_cos_col_L = toFloat(split(URBRHC, 3));
            iC_dir_cos_col_L = true;
            iC_norm_A = false;
            iC_norm_S = false;
            iC_shift_L = false;
            iC_brhc_R = false;
        }

        if (!iC_dir_cos_row_L) {
            dir_cos_row_L = toFloat(split(URBRHC, 0));
            iC_dir_cos_row_L = true;
            iC_trhc_R = false;
            iC_norm_A = false;
            iC_norm_S = false;
            iC_shift_L = false;
        }

        if (!iC_shift_L) {
            shift_L = (ex_verscre > 10) ? (-1.0 * (dir_cos_row_L * pixsize_X / 2.0 + dir_cos_col_L
                    * pixsize_Y / 2.0)) : 0.0;
            iC_shift_L = true;
            iC_tlhc_R = false;
        }

        if (!iC_tlhc_R) {
            tlhc_R = -1.0 * (toFloat(split(ULHC, 0)) + shift_L);
            iC_tlhc_R = true;
            iC_trhc_R = false;
            iC_ctr_rCal = false;
            iC_ulhc_r = false;
        }

        if (!iC_ulhc_r) {

            ulhc_r = tlhc_R;
            iC_ulhc_r = true;
            iC_slicelocation = false;
        }

        if (!iC_slicenormal_r) {
            slicenormal_r = fabs((toFloat(split(URBRHC, 1)) * toFloat(split(URBRHC, 5)))
                    - (toFloat(split(URBRHC, 2)) * toFloat(split(URBRHC, 4))));
            iC_slicenormal_r = true;
            iC_sliceorientation = false;
            iC_slicenormal_axis = false;
        }

        if (!iC_slicenormal_s) {
            slicenormal_s = fabs((toFloat(split(URBRHC, 0)) * toFloat(split(URBRHC, 4)))
                    - (toFloat(split(URBRHC, 1)) * toFloat(split(URBRHC, 3))));
            iC_slicenormal_s = true;
            iC_sliceorientation = false;
            iC_slicenormal_axis = false;
        }

        if (!iC_slicenormal_a) {
            slicenormal_a = fabs((toFloat(split(URBRHC, 3)) * toFloat(split(URBRHC, 2)))
                    - (toFloat(split(URBRHC, 5)) * toFloat(split(URBRHC, 0))));
            iC_slicenormal_a = true;
            iC_sliceorientation = false;
            iC_slicenormal_axis = false;
        }

        if (!iC_slicenormal_axis) {
            slicenormal_axis = (slicenormal_r < slicenormal_a) ? (slicenormal_a < slicenormal_s ? 2
                    : 1)
                    : (slicenormal_r < slicenormal_s ? 2 : 0);
            iC_slicenormal_axis = true;
            iC_ALocationCenter = false;
            iC_slicedirection = false;
            iC_slicelocation = false;
        }

        if (!iC_ulhc_s) {
            ulhc_s = tlhc_S;
            iC_ulhc_s = true;
            iC_slicelocation = false;
        }

        if (!iC_dir_cos_row_P) {
            dir_cos_row_P = toFloat(split(URBRHC, 1));
            iC_dir_cos_row_P = true;
            iC_shift_P = false;
            iC_norm_S = false;
            iC_norm_R = false;
            iC_trhc_A = false;
        }

        if (!iC_dir_cos_col_P) {
            dir_cos_col_P = toFloat(split(URBRHC, 4));
            iC_dir_cos_col_P = true;
            iC_shift_P = false;
            iC_brhc_A = false;
            iC_norm_S = false;
            iC_norm_R = false;
        }

        if (!iC_shift_P) {
            shift_P = (ex_verscre > 10) ? (-1.0 * (dir_cos_row_P * pixsize_X / 2.0 + dir_cos_col_P
                    * pixsize_Y / 2.0)) : 0.0;
            iC_shift_P = true;
            iC_tlhc_A = false;
        }

        if (!iC_tlhc_A) {
            tlhc_A = -1.0 * (toFloat(split(ULHC, 1)) + shift_P);
            iC_tlhc_A = true;
            iC_ulhc_a = false;
            iC_trhc_A = false;
            iC_ctr_aCal = false;
        }

        if (!iC_ulhc_a) {

            ulhc_a = tlhc_A;
            iC_ulhc_a = true;
            iC_slicelocation = false;
        }

        if (!iC_trhc_R) {
            trhc_R = tlhc_R - dir_cos_row_L * norm_row;
            iC_trhc_R = true;
            iC_urhc_r = false;
            iC_loc_ras = false;
            iC_brhc_R = false;
        }

        if (!iC_brhc_R) {
            brhc_R = trhc_R - dir_cos_col_L * norm_col;
            iC_brhc_R = true;
            iC_ctr_rCal = false;
            iC_loc_ras = false;
            iC_brhc_r = false;
        }

        if (!iC_brhc_r) {

            brhc_r = brhc_R;
            iC_brhc_r = true;
            iC_slicelocation = false;
        }

        if (!iC_brhc_s) {

            brhc_s = brhc_S;
            iC_brhc_s = true;
            iC_slicelocation = false;
        }

        if (!iC_trhc_A) {
            trhc_A = tlhc_A - dir_cos_row_P * norm_row;
            iC_trhc_A = true;
            iC_brhc_A = false;
            iC_loc_ras = false;
            iC_urhc_a = false;
        }

        if (!iC_brhc_A) {
            brhc_A = trhc_A - dir_cos_col_P * norm_col;
            iC_brhc_A = true;
            iC_brhc_a = false;
            iC_loc_ras = false;
            iC_ctr_aCal = false;
        }

        if (!iC_brhc_a) {

            brhc_a = brhc_A;
            iC_brhc_a = true;
            iC_slicelocation = false;
        }

        if (!iC_slicelocation) {

            slicelocation = (slicenormal_axis == 0) ? (ulhc_r + brhc_r) / 2.0
                    : (slicenormal_axis == 1) ? (ulhc_a + brhc_a) / 2.0
                    : (ulhc_s + brhc_s) / 2.0;

            iC_slicelocation = true;
            iC_hdvslicelocation = false;
            iC_ALocationCenter = false;
            iC_Aimagelocation = false;
            iC_slicedirection = false;
        }

        if (!iC_Aimagelocation) {

            Aimagelocation = (Aselect_view_type.equals("Axial") || Aselect_view_type.equals("Saggital")
                    || Aselect_view_type.equals("Coronal") || Aselect_view_type.equals("Oblique") ? "S:"
                    + slicelocation : " ");
            iC_Aimagelocation = true;
            setSegStringAt(3, 3, 0, Aimagelocation);
        }

        // (0020,0013) [IS] [Instance Number]
        ADicomElement = valueAccessor.getValue(32, 19, 0, 2);
        im_no = ADicomElement.apdString;
        iV_im_no = ADicomElement.isValued;

        if (!iC_AIm) {
            AIm = "Im: " + (iV_im_no ? decimalFormat("###0", toInt(im_no))
                    : "");
            iC_AIm = true;
            iC_Aselect_rendering_mode = false;
        }

        if (!iC_Aselect_rendering_mode) {
            Aselect_rendering_mode = (Aselect_view_type.equals("VR") || Aselect_view_type
                    .equals("3D") ? select_rendering_mode + " "
                    : Aselect_view_type.equals("Saggital")
                    || Aselect_view_type.equals("Coronal")
                    || Aselect_view_type.equals("Oblique") ? " " : Aselect_view_type
                    .equals("Axial") ? ("" + AIm) : "");
            iC_Aselect_rendering_mode = true;
            setSegStringAt(3, 4, 0, Aselect_rendering_mode);
        }

        if (!iC_Aselect_cutPlane) {
            Aselect_cutPlane = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D") ? select_cutPlane
                    : " ");
            iC_Aselect_cutPlane = true;
            setSegStringAt(3, 4, 1, Aselect_cutPlane);
        }

        if (!iC_isFullGEMS) {

            isFullGEMS = mfgByGE;
            iC_isFullGEMS = true;
            iC_echotrn = false;
            iC_ALocationMod = false;
            iC_seSpecAcq = false;
            iC_theHeartRate = false;
            iC_scanSequence = false;
            iC_psdAnnot = false;
            iC_theScanOptions = false;
            iC_sequenceVariant = false;
            iC_scanLocation = false;
        }

        // (0027,1033)
        ADicomElement = valueAccessor.getValue(39, 4147, 0, 0);
        GEMS_iopt = ADicomElement.apdInteger;
        iV_GEMS_iopt = ADicomElement.isValued;

        // (0018,1088) [IS] [Heart Rate]
        ADicomElement = valueAccessor.getValue(24, 4232, 0, 2);
        hrtrate = ADicomElement.apdString;
        iV_hrtrate = ADicomElement.isValued;

        // (0043,1008)
        ADicomElement = valueAccessor.getValue(67, 4104, 0, 0);
        GEMS_rbpm = ADicomElement.apdInteger;
        iV_GEMS_rbpm = ADicomElement.isValued;

        // (0018,0022) [CS] [Scan Options]
        ADicomElement = valueAccessor.getValue(24, 34, 0, 2);
        scanOptions = ADicomElement.apdString;
        iV_scanOptions = ADicomElement.isValued;

        if (!iC_notCombImage) {
            notCombImage = !combImage ? true : false;
            iC_notCombImage = true;
            iC_pauseTime = false;
            iC_bandWidth = false;
            iC_nex = false;
            iC_scanLocation = false;
            iC_theScanOptions = false;
            iC_spacing = false;
            iC_inversionTime = false;
            iC_echoNum = false;
            iC_sequenceVariant = false;
            iC_theTE = false;
            iC_num3dSlabs = false;
            iC_afv = false;
            iC_viewPerSeg = false;
            iC_thkSp = false;
            iC_iFlipAngle = false;
            iC_theHeartRate = false;
            iC_acquisitionMatrix = false;
            iC_rapidFrame = false;
            iC_interleaves = false;
            iC_AProbeQPsdAnnot = false;
            iC_cardiacPhase = false;
            iC_AProbeQTR = false;
            iC_APP = false;
            iC_numAverage = false;
            iC_triggerDelay = false;
            iC_scanSequence = false;
            iC_AProbeQTE = false;
            iC_theTr = false;
            iC_echotrn = false;
            iC_rampedDirection = false;
            iC_thePlane = false;
            iC_fov = false;
            iC_cType = false;
            iC_filtering = false;
            iC_psdAnnot = false;
            iC_scanTime = false;
            iC_seSpecAcq = false;
            iC_bolusChasing = false;
        }

        if (!iC_theHeartRate) {

            theHeartRate = notCombImage
                    ? (!isFullGEMS
                    || strindex(scanOptions, "CG") != -1
                    || strindex(scanOptions,
                    "RTR") != -1
                    || strindex(
                    scanOptions,
                    "PPG") != -1
                    || (iV_GEMS_iopt && (notZero(GEMS_iopt & 1)
                    || notZero
                    (GEMS_iopt & 0x10000000)
                    || notZero(GEMS_iopt & 64))) ? (iV_hrtrate && toInt(hrtrate) > 0 ? clean(hrtrate)
                    + " bpm"
                    : iV_GEMS_rbpm && GEMS_rbpm > 0 ? GEMS_rbpm
                    + " bpm" : "")
                    : "")
                    : "";
            iC_theHeartRate = true;
            iC_AHeartRate = false;
        }

        // (0043,1039)
        ADicomElement = valueAccessor.getValue(67, 4153, 0, 2);
        GEMS_mr_slops = ADicomElement.apdString;
        iV_GEMS_mr_slops = ADicomElement.isValued;

        if (!iC_iopt2) {

            iopt2 = iV_GEMS_mr_slops && ex_verscre >= 8 && iV_GEMS_mr_slops ? toInt(split(
                    GEMS_mr_slops, 1))
                    : 0;
            iC_iopt2 = true;
            iC_annot_ihbspti = false;
            iC_bolusChasing = false;
            iC_AFreqDir = false;
            iC_AEffR = false;
            iC_tmp_psd_annot = false;
            iC_iopt1 = false;
            iC_psdAnnot = false;
            iC_sctimeStr = false;
            iC_scanLocation = false;
        }

        // (0018,1314) [DS] [Flip Angle]
        ADicomElement = valueAccessor.getValue(24, 4884, 0, 2);
        flipAngle = ADicomElement.apdString;
        iV_flipAngle = ADicomElement.isValued;

        if (!iC_mr_flip) {

            mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;
            iC_mr_flip = true;
            iC_tmp_flip_int = false;
            iC_mr_flip_str = false;
            iC_tmp_flipDefined = false;
        }

        // (0027,1031)
        ADicomElement = valueAccessor.getValue(39, 4145, 0, 0);
        imode = ADicomElement.apdInteger;
        iV_imode = ADicomElement.isValued;

        if (!iC_tmp_flipDefined) {

            tmp_flipDefined = iV_flipAngle && mr_flip > 0 && iV_GEMS_pseq
                    && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7
                    && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0
                    && GEMS_pseq != 48 && GEMS_pseq != 49 && GEMS_pseq != 58
                    && GEMS_pseq != 59 && iV_imode && imode != 6 ? true
                    : false;
            iC_tmp_flipDefined = true;
            iC_tmp_flip_int = false;
            iC_iFlipAngle = false;
        }

        if (!iC_tmp_flip_int) {

            tmp_flip_int = tmp_flipDefined ? mr_flip : 0;
            iC_tmp_flip_int = true;
            iC_iFlipAngle = false;
            iC_tmp_flip = false;
        }

        if (!iC_tmp_flip) {

            tmp_flip = tmp_flip_int != 0 ? "/" + tmp_flip_int : "";
            iC_tmp_flip = true;
            iC_tmp_psd_annot = false;
        }

        // (0019,10D8)
        ADicomElement = valueAccessor.getValue(25, 4312, 0, 0);
        GEMS_var_echo = ADicomElement.apdInteger;
        iV_GEMS_var_echo = ADicomElement.isValued;

        // (0019,1012)
        ADicomElement = valueAccessor.getValue(25, 4114, 0, 0);
        GEMS_se_pseq = ADicomElement.apdInteger;
        iV_GEMS_se_pseq = ADicomElement.isValued;

        // (0043,1060)
        ADicomElement = valueAccessor.getValue(67, 4192, 0, 2);
        GEMS_mr_slops_10_17 = ADicomElement.apdString;
        iV_GEMS_mr_slops_10_17 = ADicomElement.isValued;

        if (!iC_iopt3) {
            iopt3 = iV_GEMS_mr_slops_10_17 && iV_GEMS_mr_slops_10_17 ? toInt(split(
                    GEMS_mr_slops_10_17, 7))
                    : 0;
            iC_iopt3 = true;
            iC_seqNameOverride = false;
        }

        if (!iC_seqNameOverride) {
            seqNameOverride = (iopt3 & 2);
            iC_seqNameOverride = true;
            iC_tmp_psd_annot = false;
        }

        if (!iC_tmp_vmode) {
            tmp_vmode = (!iV_scanOptions || (mfgByGE && (!iV_GEMS_pseq
                    || GEMS_pseq == 12 || GEMS_pseq == 13 || GEMS_pseq == 15
                    || GEMS_pseq == 16 || GEMS_pseq == 17 || GEMS_pseq == 18)) ? ""
                    : strindex(scanOptions, "VASCTOF") != -1 ? "TOF/"
                    : strindex(scanOptions, "VASCPC") != -1 ? "PC/"
                    : strindex(scanOptions, "VASCANGIO") != -1 ? "ANGIO/"
                    : "");
            iC_tmp_vmode = true;
            iC_tmp_psd_annot = false;
        }

        // (0018,0023) [CS] [MR Acquisition Type]
        ADicomElement = valueAccessor.getValue(24, 35, 0, 2);
        acqType = ADicomElement.apdString;
        iV_acqType = ADicomElement.isValued;

        // (0018,0085) [SH] [Imaged Nucleus]
        ADicomElement = valueAccessor.getValue(24, 133, 0, 2);
        imaged_nucleus = ADicomElement.apdString;
        iV_imaged_nucleus = ADicomElement.isValued;

        if (!iC_Aimaged_nucleus) {
            Aimaged_nucleus = (strindex(imaged_nucleus, "SPECT") == -1 && strindex(
                    imaged_nucleus, "1H") == -1 && imode != 6 ? "" : "SPECT");
            iC_Aimaged_nucleus = true;
            iC_tmp_imode = false;
        }

        // (0027,1031)
        ADicomElement = valueAccessor.getValue(39, 4145, 0, 0);
        GEMS_imode = ADicomElement.apdInteger;
        iV_GEMS_imode = ADicomElement.isValued;

        if (!iC_Vimaged_nucleus) {
            Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode ? true : false;
            iC_Vimaged_nucleus = true;
            iC_tmp_imode = false;
        }

        if (!iC_tmp_imode) {

            tmp_imode = (iV_GEMS_pseq && iV_imode) ? (GEMS_pseq != 8
                    && GEMS_pseq != 9 ? ImgMode.getValue(imode) : "")
                    : (iV_acqType && strindex(acqType, "3D") != -1) ? "3D/"
                    : (Vimaged_nucleus && strindex(Aimaged_nucleus, "SPECT") != -1) ? "MRS/"
                    : (iV_scanOptions && strindex(scanOptions, "CINE") != -1) ? "Cine/"
                    : "";
            iC_tmp_imode = true;
            iC_tmp_psd_annot = false;
        }

        // (0019,109C)
        ADicomElement = valueAccessor.getValue(25, 4252, 0, 2);
        GEMS_psdname = ADicomElement.apdString;
        iV_GEMS_psdname = ADicomElement.isValued;

        if (!iC_tmp_psdname) {
            tmp_psdname = iV_GEMS_psdname && !clean(GEMS_psdname).equals("") ? GEMS_psdname
                    : (iV_GEMS_psdname ? "?" : "");
            iC_tmp_psdname = true;
            iC_tmp_psd_annot = false;
        }

        // (0008,1090) [LO] [Manufacturer's Model Name]
        ADicomElement = valueAccessor.getValue(8, 4240, 0, 2);
        ModelName = ADicomElement.apdString;
        iV_ModelName = ADicomElement.isValued;

        // (0018,0021) [CS] [Sequence Variant]
        ADicomElement = valueAccessor.getValue(24, 33, 0, 2);
        GEMS_scanVariant = ADicomElement.apdString;
        iV_GEMS_scanVariant = ADicomElement.isValued;

        // (0018,0087) [DS] [Magnetic Field Strength]
        ADicomElement = valueAccessor.getValue(24, 135, 0, 2);
        magStrength = ADicomElement.apdString;
        iV_magStrength = ADicomElement.isValued;

        if (!iC_int_magStrength_Gauss) {
            int_magStrength_Gauss = mfgByGE && ex_verscre < 11 ? toInt(magStrength)
                    : (int) (toFloat(magStrength) * 10000.0) ;

            iC_int_magStrength_Gauss = true;
            iC_annot_ihbspti = false;
            iC_tmp_psd_annot = false;
            iC_iopt1 = false;
        }

        // (0009,1004)
        ADicomElement = valueAccessor.getValue(9, 4100, 0, 2);
        GEMS_prodid = ADicomElement.apdString;
        iV_GEMS_prodid = ADicomElement.isValued;

        // (0018,0020) [CS] [Scanning Sequence]
        ADicomElement = valueAccessor.getValue(24, 32, 0, 2);
        scanSeq = ADicomElement.apdString;
        iV_scanSeq = ADicomElement.isValued;

        if (!iC_tmp_psd_annot) {
            tmp_psd_annot = (iV_imode && imode == 6)
                    || (iV_GEMS_pseq && (GEMS_pseq == 2 || GEMS_pseq == 3 || GEMS_pseq == 24)) ? (iV_GEMS_pseq
                    && GEMS_pseq == 2 ? "RM:" : "")
                    + tmp_psdname + tmp_flip
                    : (tmp_imode
                    + tmp_vmode
                    + ((GEMS_pseq == 19 && notZero(iopt2 & 0x200) && int_magStrength_Gauss < 8000) || (iV_GEMS_se_pseq
                    && (iopt2 & 0x200000) != 0 && GEMS_se_pseq != 55) ? "FR"
                    : "")
                    + (!iV_scanSeq
                    ? tmp_psdname
                    : iV_GEMS_pseq
                    ? ((iV_ModelName && (clean(ModelName).equals("VECTRA") || clean(
                    ModelName).equals("MRVECTRA"))) || (iV_GEMS_prodid && (clean(
                    GEMS_prodid).equals("VECTRA") || clean(GEMS_prodid).equals("MRVECTRA"))) ? tmp_psdname
                    + (iV_GEMS_scanVariant ? ("/" + GEMS_scanVariant)
                    : "")
                    : (GEMS_pseq <= 67 && (GEMS_pseq >= 68 || seqNameOverride <= 0) ? PSeq.getValue(GEMS_pseq)
                    : (iV_GEMS_pseq ? tmp_psdname : "?")))
                    : "")
                    + (notZero(iopt2 & 0x8000000) ? "/Prop" : "")
                    + (notZero(iopt2 & 0x20000) ? "/SPIRAL" : "")
                    + (strindex(scanOptions, "EPI") != -1 ? "/EPI" : "")
                    + (iV_GEMS_var_echo && GEMS_var_echo == 1 ? "/V" : "")
                    + (((iV_scanOptions && strindex(scanOptions,
                    "\\CS") != -1) || clean(
                    split(scanOptions, 0)).equals("CS")) ? "/cs" : "")
                    + (notZero(iopt2 & 0x40000) ? "/ET" : "") + tmp_flip);
            iC_tmp_psd_annot = true;
            iC_AProbeQPsdAnnot = false;
            iC_psdAnnot = false;
        }

        if (!iC_psdAnnot) {
            psdAnnot = notCombImage && isFullGEMS ? ((notZero(iopt2 & 1) ? "SS"
                    : "") + tmp_psd_annot) : "";
            iC_psdAnnot = true;
            iC_AHeartRate = false;
            iC_ASequenceVariant = false;
            iC_APsdAnnot = false;
        }

        if (!iC_AHeartRate) {
            AHeartRate = SecondaryCap ? "" : (isProbeQ_Annot ? psdAnnot : theHeartRate);
            iC_AHeartRate = true;
            setSegStringAt(3, 5, 0, AHeartRate);
        }

        if (!iC_cl_acqType) {
            cl_acqType = iV_acqType ? clean(acqType) : "";
            iC_cl_acqType = true;
            iC_Pimode = false;
        }

        if (!iC_Pimode) {
            Pimode = !isBlank(cl_acqType) ? (cl_acqType + "/") : "";
            iC_Pimode = true;
            iC_scanSequence = false;
        }

        if (!iC_scanSequence) {
            scanSequence = notCombImage && !isFullGEMS ? (Pimode + (iV_scanSeq ? clean(scanSeq) : ""))
                    : "";
            iC_scanSequence = true;
            iC_ATt = false;
            iC_AScanSequence = false;
        }

        // (0018,0080) [DS] [Repetition Time]
        ADicomElement = valueAccessor.getValue(24, 128, 0, 2);
        repetitionTime = ADicomElement.apdString;
        iV_repetitionTime = ADicomElement.isValued;

        if (!iC_flt_tr) {
            flt_tr = iV_repetitionTime ? toFloat(repetitionTime) : 0.0;
            iC_flt_tr = true;
            iC_theTr = false;
            iC_int_tr = false;
            iC_trStr = false;
        }

        if (!iC_int_tr) {
            int_tr = (int) (floor(flt_tr + .5));
            iC_int_tr = true;
            iC_trStr = false;
        }

        if (!iC_trStr) {
            trStr = (flt_tr < 100 ? decimalFormat("###0.####", floor(flt_tr * 10
                    + .5) / 10) : str(int_tr));
            iC_trStr = true;
            iC_theTr = false;
            iC_AProbeQTR = false;
        }

        if (!iC_theTr) {

            theTr = notCombImage ? (flt_tr > 0 ? "TR:" + trStr : "") : "";
            iC_theTr = true;
            iC_ATt = false;
            iC_ATr = false;
        }

        // (0043,1009)
        ADicomElement = valueAccessor.getValue(67, 4105, 0, 0);
        GEMS_rtpoint = ADicomElement.apdInteger;
        iV_GEMS_rtpoint = ADicomElement.isValued;

        if (!iC_priv_rtpoint) {
            priv_rtpoint = iV_GEMS_rtpoint ? GEMS_rtpoint : 0;
            iC_priv_rtpoint = true;
            iC_annot_tdel = false;
            iC_annot_rtpoint = false;
        }

        // (0018,1060) [DS] [Trigger Time]
        ADicomElement = valueAccessor.getValue(24, 4192, 0, 2);
        triggerTime = ADicomElement.apdString;
        iV_triggerTime = ADicomElement.isValued;

        if (!iC_triggerTimeFloat) {
            triggerTimeFloat = iV_triggerTime ? toFloat(triggerTime) : 0.0;
            iC_triggerTimeFloat = true;
            iC_annot_tdel = false;
        }

        if (!iC_annot_tdel) {
            annot_tdel = iV_triggerTime
                    && triggerTimeFloat >= 0
                    && (strindex(scanOptions, "MP_GEMS") != -1) ? "DT:"
                    + decimalFormat("###0.00",
                    (triggerTimeFloat / 1000.0 + .0005))
                    : iV_triggerTime
                    && (strindex(scanOptions, "CG") != -1
                    || strindex(scanOptions, "PPG") != -1
                    || strindex(scanOptions, "CINE_GEMS") != -1 || toInt(triggerTime) > 0) ? "TD:"
                    + toInt(triggerTime)
                    : priv_rtpoint > 0 ? "trig " + priv_rtpoint + "%" : "";
            iC_annot_tdel = true;
            iC_triggerDelay = false;
        }

        if (!iC_triggerDelay) {
            triggerDelay = notCombImage ? annot_tdel : "";
            iC_triggerDelay = true;
            iC_ATt = false;
        }

        if (!iC_ATt) {
            ATt = SecondaryCap ? "" : (isProbeQ_Annot ? theTr + scanSequence : triggerDelay);
            iC_ATt = true;
            setSegStringAt(3, 6, 0, ATt);
        }

        // (0019,10D5)
        ADicomElement = valueAccessor.getValue(25, 4309, 0, 0);
        GEMS_frac_echo = ADicomElement.apdInteger;
        iV_GEMS_frac_echo = ADicomElement.isValued;

        if (!iC_Pfrac_echo) {
            Pfrac_echo = iV_GEMS_frac_echo && GEMS_frac_echo < 4 && GEMS_frac_echo > 0 ? FracEcho.getValue(GEMS_frac_echo)
                    : (iV_scanOptions && strindex(scanOptions, "PFF") != -1 ? "PFF"
                    : "");
            iC_Pfrac_echo = true;
            iC_theTE = false;
            iC_AProbeQTE = false;
        }

        // (0018,0081) [DS] [Echo Time]
        ADicomElement = valueAccessor.getValue(24, 129, 0, 2);
        echoTime = ADicomElement.apdString;
        iV_echoTime = ADicomElement.isValued;

        if (!iC_flt_te) {
            flt_te = iV_echoTime ? toFloat(echoTime) : 0.0;
            iC_flt_te = true;
            iC_teStr = false;
            iC_int_te = false;
        }

        if (!iC_int_te) {
            int_te = (int) (floor(flt_te + .5));
            iC_int_te = true;
            iC_teStr = false;
        }

        // (0018,1062) [IS] [Nominal Interval]
        ADicomElement = valueAccessor.getValue(24, 4194, 0, 2);
        nominal_interval = ADicomElement.apdString;
        iV_nominal_interval = ADicomElement.isValued;

        if (!iC_teStr) {
            teStr = ((iV_nominal_interval || flt_te < 100) ? decimalFormat("###0.####",
                    floor(flt_te * 10 + .5) / 10)
                    : str(int_te));
            iC_teStr = true;
            iC_theTE = false;
            iC_AProbeQTE = false;
        }

        if (!iC_theTE) {

            theTE = notCombImage ? "TE:" + teStr + Pfrac_echo : "";
            iC_theTE = true;
            iC_ACPhase = false;
            iC_ATe = false;
        }

        // (0019,10F2)
        ADicomElement = valueAccessor.getValue(25, 4338, 0, 0);
        GEMS_fphase = ADicomElement.apdInteger;
        iV_GEMS_fphase = ADicomElement.isValued;

        // (0018,1090) [IS] [Cardiac Number of Images]
        ADicomElement = valueAccessor.getValue(24, 4240, 0, 2);
        cphase = ADicomElement.apdString;
        iV_cphase = ADicomElement.isValued;

        if (!iC_int_cphase) {
            int_cphase = iV_cphase ? toInt(cphase) : 0;
            iC_int_cphase = true;
            iC_scanLocation = false;
            iC_cardiacPhase = false;
        }

        // (0019,10D7)
        ADicomElement = valueAccessor.getValue(25, 4311, 0, 0);
        GEMS_cphasenum = ADicomElement.apdInteger;
        iV_GEMS_cphasenum = ADicomElement.isValued;

        // (0020,0100) [IS] [Temporal Position Identifier]
        ADicomElement = valueAccessor.getValue(32, 256, 0, 0);
        current_phase = ADicomElement.apdInteger;
        iV_current_phase = ADicomElement.isValued;

        // (0020,0105) [IS] [Number of Temporal Positions]
        ADicomElement = valueAccessor.getValue(32, 261, 0, 0);
        nb_of_phases = ADicomElement.apdInteger;
        iV_nb_of_phases = ADicomElement.isValued;

        if (!iC_cardiacPhase) {

            cardiacPhase = notCombImage ? ((iV_current_phase && current_phase > 0
                    && iV_nb_of_phases && nb_of_phases > 0 && notZero(GEMS_iopt & 32768)) ? "Ph:"
                    + current_phase + "/" + nb_of_phases
                    : ((int_cphase > 0 && (notZero(GEMS_iopt & 1) || notZero(GEMS_iopt & 64))) ? "Ph:"
                    + (iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + cphase
                    : cphase)
                    : ((iV_GEMS_fphase && GEMS_fphase > 0 && iV_GEMS_pseq && GEMS_pseq == 65) ? "Ph:"
                    + (iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + GEMS_fphase
                    : str(GEMS_fphase)) : ""))) : "";
            iC_cardiacPhase = true;
            iC_ACPhase = false;
        }

        if (!iC_ACPhase) {
            ACPhase = SecondaryCap ? "" : (isProbeQ_Annot ? theTE : cardiacPhase);
            iC_ACPhase = true;
            setSegStringAt(3, 7, 0, ACPhase);
        }

        // (0019,10CB)
        ADicomElement = valueAccessor.getValue(25, 4299, 0, 0);
        GEMS_flax = ADicomElement.apdInteger;
        iV_GEMS_flax = ADicomElement.isValued;

        // (0019,10CC)
        ADicomElement = valueAccessor.getValue(25, 4300, 0, 0);
        GEMS_venc = ADicomElement.apdInteger;
        iV_GEMS_venc = ADicomElement.isValued;

        if (!iC_nb_mr_slops) {
            nb_mr_slops = iV_GEMS_mr_slops ? splitCount(GEMS_mr_slops, "\\") : 0;
            iC_nb_mr_slops = true;
            iC_ihtagspc = false;
            iC_b_value = false;
            iC_ihtagging = false;
        }

        if (!iC_b_value) {
            b_value = nb_mr_slops > 0 ? toInt(split(GEMS_mr_slops, 0)) : 0;
            iC_b_value = true;
            iC_diffdir = false;
        }

        if (!iC_isB_valueDefined) {

            isB_valueDefined = iV_GEMS_mr_slops ? true : false;
            iC_isB_valueDefined = true;
            iC_diffdir = false;
        }

        // (0021,105A)
        ADicomElement = valueAccessor.getValue(33, 4186, 0, 0);
        GEMS_diff_dir = ADicomElement.apdInteger;
        iV_GEMS_diff_dir = ADicomElement.isValued;

        // (0019,10D9)
        ADicomElement = valueAccessor.getValue(25, 4313, 0, 1);
        GEMS_user24 = ADicomElement.apdFloat;
        iV_GEMS_user24 = ADicomElement.isValued;

        // (0019,10E0)
        ADicomElement = valueAccessor.getValue(25, 4320, 0, 1);
        GEMS_user24n = ADicomElement.apdFloat;
        iV_GEMS_user24n = ADicomElement.isValued;

        if (!iC_int_num_diff_dirs) {

            if (ex_verscre < 10) {
                int_num_diff_dirs = iV_GEMS_user24 ? (int) (GEMS_user24) : 0;
            } else {
                int_num_diff_dirs = iV_GEMS_user24n ? (int) (GEMS_user24n) : 0;

            }

            iC_int_num_diff_dirs = true;
            iC_diffdir = false;
        }

        // (0043,1030)
        ADicomElement = valueAccessor.getValue(67, 4144, 0, 0) ;
        GEMS_vas_collapse = ADicomElement.apdInteger;
        iV_GEMS_vas_collapse = ADicomElement.isValued;

        if (!iC_diffdir) {
            diffdir = iV_GEMS_diff_dir && isB_valueDefined && GEMS_diff_dir > 0
                    && b_value > 0 && iV_GEMS_vas_collapse && GEMS_vas_collapse != 14 ? "B:" + b_value
                    + " "
                    + "s/mm2"
                    + " "
                    + Flax.getValue(GEMS_diff_dir)
                    + ((GEMS_diff_dir == 16 || GEMS_diff_dir == 32) ? (":" + int_num_diff_dirs)
                    : "") : "";
            iC_diffdir = true;
            iC_ABvalue = false;
            iC_afv = false;
        }

        if (!iC_afv) {
            afv = notCombImage ? ((diffdir.equals("")) ? (iV_GEMS_flax && GEMS_flax != 0
                    && iV_GEMS_venc
                    && GEMS_venc > 0
                    && (strindex(scanOptions, "VASCTOF_GEMS") != -1
                    || strindex(scanOptions, "VASCPC_GEMS") != -1 || strindex(
                    scanOptions, "VASCSCANGIO_GEMS") != -1) ? "FV:" + decimalFormat("###0.0", GEMS_venc / 10.0) + "cm/s" + " "
                    : "")+ " "+ ((iV_GEMS_flax && iV_GEMS_flax) ? Flax.getValue(GEMS_flax)
                    : "")
                    : "") : "";
            iC_afv = true;
            iC_AFlow = false;
        }

        if (!iC_AFlow) {
            AFlow = SecondaryCap
                    ? ""
                    : (afv);
            iC_AFlow = true;
            setSegStringAt(3, 8, 0, AFlow);
        }

        if (!iC_ABvalue) {
            ABvalue = SecondaryCap ? "" : diffdir;
            iC_ABvalue = true;
            setSegStringAt(3, 8, 1, ABvalue);
        }

        if (!iC_APrepPulse) {
            APrepPulse = iV_scanOptions ? ((strindex(scanOptions, "IRP") != -1) ? "IR"
                    : strindex(scanOptions, "DEP") != -1 ? "DE" : "")
                    : "";
            iC_APrepPulse = true;
            iC_APP = false;
        }

        if (!iC_APP) {
            APP = notCombImage ? (APrepPulse.equals("")
                    || strindex(dicomImageType, "VASCULAR") != -1 || !iV_scanSeq || strindex(
                    scanSeq, "PJN") != -1 ? "" : "PP:"
                    + APrepPulse) : "";
            iC_APP = true;
            iC_AprepPulse = false;
        }

        if (!iC_AprepPulse) {
            AprepPulse = normalImage ? APP : "";
            iC_AprepPulse = true;
            setSegStringAt(3, 9, 0, AprepPulse);
        }

        if (!iC_nb_mr_slops_10_17) {
            nb_mr_slops_10_17 = iV_GEMS_mr_slops_10_17 ? splitCount(
                    GEMS_mr_slops_10_17, "\\") : 0;
            iC_nb_mr_slops_10_17 = true;
            iC_bolusChasing = false;
            iC_rapidFrame = false;
            iC_ihfcinent = false;
            iC_GEMR_Average = false;
            iC_ihfcineim = false;
        }

        if (!iC_bolusChasing) {
            bolusChasing = (notCombImage && (notZero(iopt2 & 2048)) && nb_mr_slops_10_17 > 6 ? "Stn:"
                    + toInt(split(GEMS_mr_slops_10_17, 5))
                    + "/"
                    + toInt(split(GEMS_mr_slops_10_17, 6))
                    : "");
            iC_bolusChasing = true;
            iC_ABolusChasing = false;
        }

        if (!iC_ABolusChasing) {
            ABolusChasing = normalImage ? bolusChasing : "";
            iC_ABolusChasing = true;
            setSegStringAt(3, 10, 0, ABolusChasing);
        }

        // (0043,102C)
        ADicomElement = valueAccessor.getValue(67, 4140, 0, 0);
        GEMS_effechospace = ADicomElement.apdInteger;
        iV_GEMS_effechospace = ADicomElement.isValued;

        // (0018,0091) [IS] [Echo Train Length]
        ADicomElement = valueAccessor.getValue(24, 145, 0, 0);
        echo_trn_len = ADicomElement.apdInteger;
        iV_echo_trn_len = ADicomElement.isValued;

        if (!iC_echotrn) {
            echotrn = notCombImage ? (iV_echo_trn_len && echo_trn_len > 1
                    && isFullGEMS && GEMS_effechospace == 0 ? "ET:" + echo_trn_len
                    + " " : "") : "";
            iC_echotrn = true;
            iC_AEchoTrn = false;
            iC_interleaves = false;
        }

        if (!iC_AEchoTrn) {
            AEchoTrn = normalImage ? echotrn : "";
            iC_AEchoTrn = true;
            setSegStringAt(3, 10, 1, AEchoTrn);
        }

        // (0043,1006)
        ADicomElement = valueAccessor.getValue(67, 4102, 0, 0);
        GEMS_interleaves = ADicomElement.apdInteger;
        iV_GEMS_interleaves = ADicomElement.isValued;

        if (!iC_interleaves) {
            interleaves = notCombImage ? (iV_GEMS_interleaves
                    && GEMS_interleaves > 0 && echotrn.equals("") ? "SH:"
                    + GEMS_interleaves + " " : "") : "";
            iC_interleaves = true;
            iC_AInterleaves = false;
        }

        if (!iC_AInterleaves) {
            AInterleaves = normalImage ? interleaves : "";
            iC_AInterleaves = true;
            setSegStringAt(3, 10, 2, AInterleaves);
        }

        // (0043,1007)
        ADicomElement = valueAccessor.getValue(67, 4103, 0, 0);
        GEMS_viewsperseg = ADicomElement.apdInteger;
        iV_GEMS_viewsperseg = ADicomElement.isValued;

        if (!iC_viewPerSeg) {
            viewPerSeg = notCombImage ? (iV_GEMS_viewsperseg
                    && GEMS_viewsperseg > 0 ? "VS:" + GEMS_viewsperseg + " "
                    : "") : "";
            iC_viewPerSeg = true;
            iC_AViewPerSeg = false;
        }

        if (!iC_AViewPerSeg) {
            AViewPerSeg = normalImage ? viewPerSeg : "";
            iC_AViewPerSeg = true;
            setSegStringAt(3, 10, 3, AViewPerSeg);
        }

        if (!iC_rapidFrame) {
            rapidFrame = (notCombImage
                    && nb_mr_slops_10_17 > 2 && toInt(split(GEMS_mr_slops_10_17, 2)) != 0 ? "NS:"
                    + toInt(split(GEMS_mr_slops_10_17, 2)) + " " : "");
            iC_rapidFrame = true;
            iC_ARapidFrame = false;
        }

        if (!iC_ARapidFrame) {
            ARapidFrame = normalImage ? rapidFrame : "";
            iC_ARapidFrame = true;
            setSegStringAt(3, 10, 4, ARapidFrame);
        }

        // (0029,1016)
        ADicomElement = valueAccessor.getValue(41, 4118, 0, 0);
        GEMS_thresh_max1 = ADicomElement.apdInteger;
        iV_GEMS_thresh_max1 = ADicomElement.isValued;

        // (0029,1015)
        ADicomElement = valueAccessor.getValue(41, 4117, 0, 0);
        GEMS_thresh_min1 = ADicomElement.apdInteger;
        iV_GEMS_thresh_min1 = ADicomElement.isValued;

        if (!iC_threshold) {
            threshold = seType.equals("PJN") && iV_GEMS_thresh_min1
                    && iV_GEMS_thresh_max1 && GEMS_thresh_min1 >= -16383
                    && GEMS_thresh_max1 <= 16382 ? "TH: "
                    + GEMS_thresh_min1 + ":" + GEMS_thresh_max1 : "";
            iC_threshold = true;
            iC_AThreshold = false;
        }

        if (!iC_AThreshold) {
            AThreshold = normalImage ? threshold : "";
            iC_AThreshold = true;
            setSegStringAt(3, 10, 5, AThreshold);
        }

        // (0021,1051)
        ADicomElement = valueAccessor.getValue(33, 4177, 0, 1);
        GEMS_x_axis_rot = ADicomElement.apdFloat;
        iV_GEMS_x_axis_rot = ADicomElement.isValued;

        // (0019,10BE)
        ADicomElement = valueAccessor.getValue(25, 4286, 0, 1);
        GEMS_projAngle = ADicomElement.apdFloat;
        iV_GEMS_projAngle = ADicomElement.isValued;

        if (!iC_flt_projAngle) {
            flt_projAngle = iV_GEMS_projAngle ? (float) GEMS_projAngle : 0.0;
            iC_flt_projAngle = true;
            iC_APA = false;
        }

        // (0021,1053)
        ADicomElement = valueAccessor.getValue(33, 4179, 0, 1);
        GEMS_z_axis_rot = ADicomElement.apdFloat;
        iV_GEMS_z_axis_rot = ADicomElement.isValued;

        // (0021,1052)
        ADicomElement = valueAccessor.getValue(33, 4178, 0, 1);
        GEMS_y_axis_rot = ADicomElement.apdFloat;
        iV_GEMS_y_axis_rot = ADicomElement.isValued;

        if (!iC_APA) {
            APA = seType.equals("PJN") && iV_GEMS_x_axis_rot
                    && iV_GEMS_y_axis_rot && iV_GEMS_z_axis_rot ? "PA: "
                    + decimalFormat("####", GEMS_x_axis_rot) + "/"
                    + decimalFormat("####", GEMS_y_axis_rot) + "/"
                    + decimalFormat("####", GEMS_z_axis_rot) + " "
                    : strindex(dicomImageType, "VASCULAR") != -1
                    && flt_projAngle != 0 ? "PA:" + decimalFormat("###0.0", flt_projAngle) + " " : "";
            iC_APA = true;
            iC_AProjectionAngles = false;
        }

        if (!iC_AProjectionAngles) {
            AProjectionAngles = normalImage ? APA : "";
            iC_AProjectionAngles = true;
            setSegStringAt(3, 11, 0, AProjectionAngles);
        }

        if (!iC_ArasW) {
            ArasW = normalImage ? rasWest : "";
            iC_ArasW = true;
            setSegStringAt(4, 0, 0, ArasW);
        }

        // (0019,10CD)
        ADicomElement = valueAccessor.getValue(25, 4301, 0, 0);
        GEMS_thk_disclmr = ADicomElement.apdInteger;
        iV_GEMS_thk_disclmr = ADicomElement.isValued;

        // (0018,0050) [DS] [Slice Thickness]
        ADicomElement = valueAccessor.getValue(24, 80, 0, 2);
        slthick = ADicomElement.apdString;
        iV_slthick = ADicomElement.isValued;

        if (!iC_thkSp) {
            thkSp = notCombImage ? ((iV_GEMS_thk_disclmr && GEMS_thk_disclmr == 1) || strindex(
                    dicomImageType, "REFORMATTED") != -1 ? "&"
                    : "")
                    + (iV_slthick ? (toFloat(slthick) < 3.0 ? decimalFormat(
                    "###0.00", toFloat(slthick)) + "thk"
                    : decimalFormat("###0.0", toFloat(slthick)) + "thk")
                    : "")
                    : "";
            iC_thkSp = true;
            iC_AThk = false;
        }

        if (!iC_AThk) {
            AThk = normalImage ? thkSp : "";
            iC_AThk = true;
            iC_Aselect_shutter_mode = false;
        }

        if (!iC_Aselect_shutter_mode) {
            Aselect_shutter_mode = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D") ? select_shutter_mode
                    : AThk);
            iC_Aselect_shutter_mode = true;
            setSegStringAt(5, -11, 0, Aselect_shutter_mode);
        }

        if (!iC_APsdAnnot) {

            APsdAnnot = normalImage ? psdAnnot : "";

            iC_APsdAnnot = true;
            setSegStringAt(5, -10, 0, APsdAnnot);
        }

        // (0018,0024) [SH] [Sequence Name]
        ADicomElement = valueAccessor.getValue(24, 36, 0, 2);
        sequenceName = ADicomElement.apdString;
        iV_sequenceName = ADicomElement.isValued;

        if (!iC_theSequenceName) {
            theSequenceName = iV_Manufacturer && clean(Manufacturer).equals("Elscint") && iV_sequenceName ? clean(sequenceName) : "";
            iC_theSequenceName = true;
            iC_sequenceVariant = false;
            iC_ASequenceName = false;
            iC_ASequenceVariant = false;
        }

        if (!iC_ASequenceName) {
            ASequenceName = normalImage ? theSequenceName : "";
            iC_ASequenceName = true;
            setSegStringAt(5, -10, 1, ASequenceName);
        }

        if (!iC_sequenceVariant) {
            sequenceVariant = notCombImage && !isFullGEMS && theSequenceName.equals("") && iV_GEMS_scanVariant ? clean(GEMS_scanVariant) : "";
            iC_sequenceVariant = true;
            iC_ASequenceVariant = false;
        }

        if (!iC_ASequenceVariant) {
            ASequenceVariant = normalImage ? sequenceVariant
                    + ((isBlank(psdAnnot) && isBlank(theSequenceName) && isBlank(sequenceVariant)) ? "" : " ") : "";
            iC_ASequenceVariant = true;
            setSegStringAt(5, -10, 2, ASequenceVariant);
        }

        if (!iC_isNotGEMS) {
            isNotGEMS = !mfgByGE;
            iC_isNotGEMS = true;
            iC_ALocationCenter = false;
            iC_iFlipAngle = false;
        }

        if (!iC_iFlipAngle) {
            iFlipAngle = (notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined) ? decimalFormat(
                    "###0", tmp_flip_int)
                    : "";
            iC_iFlipAngle = true;
            iC_AFlipAngle = false;
            iC_AScanSequence = false;
        }

        if (!iC_AScanSequence) {
            AScanSequence = normalImage ? (scanSequence + (isBlank(iFlipAngle) ? "" : "/")) : "";
            iC_AScanSequence = true;
            setSegStringAt(5, -10, 3, AScanSequence);
        }

        if (!iC_AFlipAngle) {
            AFlipAngle = normalImage ? (isBlank(iFlipAngle) ? ""
                    : iFlipAngle)
                    : "";
            iC_AFlipAngle = true;
            setSegStringAt(5, -10, 4, AFlipAngle);
        }

        if (!iC_ATr) {

            ATr = normalImage ? theTr : "";
            iC_ATr = true;
            setSegStringAt(5, -9, 0, ATr);
        }

        if (!iC_ATe) {
            ATe = normalImage ? theTE : "";
            iC_ATe = true;
            setSegStringAt(5, -8, 0, ATe);
        }

        // (0019,107E)
        ADicomElement = valueAccessor.getValue(25, 4222, 0, 0);
        GEMS_numecho = ADicomElement.apdInteger;
        iV_GEMS_numecho = ADicomElement.isValued;

        // (0018,0086) [IS] [Echo Numbers]
        ADicomElement = valueAccessor.getValue(24, 134, 0, 2);
        echoNumber = ADicomElement.apdString;
        iV_echoNumber = ADicomElement.isValued;

        if (!iC_echonum) {
            echonum = iV_echoNumber ? toInt(echoNumber) : 0;
            iC_echonum = true;
            iC_echoNum = false;
        }

        if (!iC_echoNum) {

            echoNum = notCombImage ? ("EC:" + (echonum > 0 ? str(echonum) : "1") + (iV_GEMS_numecho
                    && GEMS_numecho > 0 ? "/" + GEMS_numecho : ""))
                    : "";
            iC_echoNum = true;
            iC_AEchoNum = false;
        }

        if (!iC_AEchoNum) {
            AEchoNum = normalImage ? echoNum : "";
            iC_AEchoNum = true;
            setSegStringAt(5, -7, 0, AEchoNum);
        }

        // (0018,0095) [DS] [Pixel Bandwidth]
        ADicomElement = valueAccessor.getValue(24, 149, 0, 2);
        bandwidth = ADicomElement.apdString;
        iV_bandwidth = ADicomElement.isValued;

        if (!iC_Pbndwth) {
            Pbndwth = (iV_bandwidth && iV_imageHeight) ? decimalFormat("###0.####",
                    floor((toFloat(bandwidth) * imageHeight / 2000.0)
                            * 10 + 0.5) / 10) : str(0.0);
            iC_Pbndwth = true;
            iC_bandWidth = false;
        }

        if (!iC_bandWidth) {
            bandWidth = notCombImage ? (toFloat(Pbndwth) > 0.009 ? " " + Pbndwth + "kHz"
                    : "")
                    : "";
            iC_bandWidth = true;
            iC_ABandwidth = false;
            iC_rcvrType = false;
        }

        if (!iC_ABandwidth) {
            ABandwidth = normalImage ? bandWidth : "";
            iC_ABandwidth = true;
            setSegStringAt(5, -7, 1, ABandwidth);
        }

        // (0043,100A)
        ADicomElement = valueAccessor.getValue(67, 4106, 0, 0);
        GEMS_rcvrtype = ADicomElement.apdInteger;
        iV_GEMS_rcvrtype = ADicomElement.isValued;

        if (!iC_rcvrType) {
            rcvrType = (!bandWidth.equals("") && iV_GEMS_rcvrtype
                    && iV_GEMS_rcvrtype ? RcvrType.getValue(GEMS_rcvrtype)
                    : "");
            iC_rcvrType = true;
            iC_ARcvrType = false;
        }

        if (!iC_ARcvrType) {
            ARcvrType = normalImage ? rcvrType : "";
            iC_ARcvrType = true;
            setSegStringAt(5, -7, 2, ARcvrType);
        }

        // (0018,0082) [DS] [Inversion Time]
        ADicomElement = valueAccessor.getValue(24, 130, 0, 2);
        invTime = ADicomElement.apdString;
        iV_invTime = ADicomElement.isValued;

        if (!iC_flt_ti) {
            flt_ti = iV_invTime ? toFloat(invTime) : 0.0;
            iC_flt_ti = true;
            iC_tiStr = false;
            iC_inversionTime = false;
        }

        if (!iC_tiStr) {
            tiStr = (decimalFormat("###0", floor(flt_ti + 0.5)));
            iC_tiStr = true;
            iC_inversionTime = false;
        }

        if (!iC_inversionTime) {
            inversionTime = notCombImage ? (flt_ti > 0 ? "TI:" + tiStr : "")
                    : "";
            iC_inversionTime = true;
            iC_AInvTime = false;
        }

        if (!iC_AInvTime) {
            AInvTime = normalImage ? inversionTime : "";
            iC_AInvTime = true;
            setSegStringAt(5, -6, 0, AInvTime);
        }

        // (0019,109F)
        ADicomElement = valueAccessor.getValue(25, 4255, 0, 0);
        GEMS_ctyp = ADicomElement.apdInteger;
        iV_GEMS_ctyp = ADicomElement.isValued;

        // (0018,1250) [SH] [Receive Coil Name]
        ADicomElement = valueAccessor.getValue(24, 4688, 0, 2);
        cname = ADicomElement.apdString;
        iV_cname = ADicomElement.isValued;

        if (!iC_tmp_cname) {
            tmp_cname = iV_cname ? (clean(cname).equals("") ? "" : clean(cname))
                    : "";
            iC_tmp_cname = true;
            iC_cType = false;
        }

        if (!iC_cType) {

            cType = notCombImage ? (tmp_cname.equals("") ? (iV_GEMS_ctyp ? CType
                    .getValue(GEMS_ctyp)
                    : "")
                    : clean(tmp_cname))
                    + ((iV_scanOptions && strindex(scanOptions, "IIC") != -1) ? (ex_verscre <= 8 ? "/IIC"
                    : ex_verscre < 10 ? "/SCIC" : "")
                    : "")
                    : "";
            iC_cType = true;
            iC_APlane = false;
            iC_ACType = false;
        }

        if (!iC_ACType) {
            ACType = normalImage ? cType : "";
            iC_ACType = true;
            setSegStringAt(5, -5, 0, ACType);
        }

        // (0043,102D), not displayed for software versions below 10
        ADicomElement = valueAccessor.getValue(67, 4141, 0, 2);
        GEMS_filter_mode = ADicomElement.apdString;
        iV_GEMS_filter_mode = ADicomElement.isValued;

        if (!iC_filtering) {
            filtering = notCombImage ? ((iV_GEMS_filter_mode && ex_verscre >= 10 && !clean(
                    GEMS_filter_mode).equals("")) ? "/FL:" + clean(GEMS_filter_mode)
                    : "")
                    : "";
            iC_filtering = true;
            iC_AFiltering = false;
        }

        if (!iC_AFiltering) {
            AFiltering = normalImage ? filtering : "";
            iC_AFiltering = true;
            setSegStringAt(5, -5, 1, AFiltering);
        }

        // (0043,106F)
        ADicomElement = valueAccessor.getValue(67, 4207, 0, 2);
        GEMS_tabPos_gradCoil = ADicomElement.apdString;
        iV_GEMS_tabPos_gradCoil = ADicomElement.isValued;

        if (!iC_nb_tabPos_gradCoil) {
            nb_tabPos_gradCoil = iV_GEMS_tabPos_gradCoil ? splitCount(
                    GEMS_tabPos_gradCoil, "\\") : 0;
            iC_nb_tabPos_gradCoil = true;
            iC_LateralOffset = false;
            iC_GradientCoil = false;
            iC_SwingAngle = false;
        }

        if (!iC_GradientCoil) {
            GradientCoil = nb_tabPos_gradCoil > 3 ? toInt(clean(split(
                    GEMS_tabPos_gradCoil, 3))) : 0;
            iC_GradientCoil = true;
            iC_fov = false;
        }

        if (!iC_flt_dfov) {
            flt_dfov = iV_pixelSpacing ? imatrix_X * pixsize_X : -1.0;
            iC_flt_dfov = true;
            iC_dfov_str = false;
            iC_fovStrDefined = false;
            iC_F_dfov_rect = false;
        }

        // (0018,1100) [DS] [Reconstruction Diameter]
        ADicomElement = valueAccessor.getValue(24, 4352, 0, 2);
        dfov = ADicomElement.apdString;
        iV_dfov = ADicomElement.isValued;

        if (!iC_dfov_str) {
            dfov_str = iV_dfov ? ((toFloat(dfov) > 0.0) ? decimalFormat("###0.####", toFloat(dfov) / 10.0) : "")
                    : iV_pixelSpacing && flt_dfov > 0 ? decimalFormat("###0.####", flt_dfov / 10.0) : "";
            iC_dfov_str = true;
            iC_fovStr = false;
        }

        if (!iC_fovStrDefined) {
            fovStrDefined = (iV_dfov && toFloat(dfov) > 0.0)
                    || (iV_pixelSpacing && flt_dfov > 0);
            iC_fovStrDefined = true;
            iC_fovStr = false;
        }

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 1, 0);
        acqMatrix__1 = ADicomElement.apdInteger;
        iV_acqMatrix__1 = ADicomElement.isValued;

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 0, 0);
        acqMatrix = ADicomElement.apdInteger;
        iV_acqMatrix = ADicomElement.isValued;

        if (!iC_acqMatrix_1) {
            acqMatrix_1 = iV_acqMatrix ? acqMatrix__1 : 0;
            iC_acqMatrix_1 = true;
            iC_freq_X = false;
        }
        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 0, 0);
        acqMatrix__0 = ADicomElement.apdInteger;
        iV_acqMatrix__0 = ADicomElement.isValued;

        if (!iC_acqMatrix_0) {

            acqMatrix_0 = iV_acqMatrix ? acqMatrix__0 : 0;
            iC_acqMatrix_0 = true;
            iC_freq_X = false;
        }

        // (0027,1060)
        ADicomElement = valueAccessor.getValue(39, 4192, 0, 1);
        GEMS_OLD_dim_X = ADicomElement.apdFloat;
        iV_GEMS_OLD_dim_X = ADicomElement.isValued;

        if (!iC_areDimsDefined) {
            areDimsDefined = iV_GEMS_OLD_dim_X || iV_imageWidth;
            iC_areDimsDefined = true;
            iC_freq_Y = false;
            iC_freq_X = false;
        }

        if (!iC_BEST_dim_X) {

            BEST_dim_X = iV_GEMS_OLD_dim_X ? GEMS_OLD_dim_X : (float) imageWidth;
            iC_BEST_dim_X = true;
            iC_freq_X = false;
        }

        if (!iC_freq_X) {
            freq_X = (iV_acqMatrix && acqMatrix_1 > 0) ? String
                    .valueOf(acqMatrix_1) : ((iV_acqMatrix && acqMatrix_0 > 0) ? String
                    .valueOf(acqMatrix_0)
                    : (areDimsDefined ? String.valueOf((int) BEST_dim_X) : ""));
            iC_freq_X = true;
            iC_acquisitionMatrix = false;
            iC_F_dfov_rect = false;
        }

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 2, 0);
        acqMatrix__2 = ADicomElement.apdInteger;
        iV_acqMatrix__2 = ADicomElement.isValued;

        if (!iC_acqMatrix_2) {
            acqMatrix_2 = iV_acqMatrix ? acqMatrix__2 : 0;
            iC_acqMatrix_2 = true;
            iC_freq_Y = false;
        }

        // (0018,1310) [US] [Acquisition Matrix]
        ADicomElement = valueAccessor.getValue(24, 4880, 3, 0);
        acqMatrix__3 = ADicomElement.apdInteger;
        iV_acqMatrix__3 = ADicomElement.isValued;

        if (!iC_acqMatrix_3) {
            acqMatrix_3 = iV_acqMatrix ? acqMatrix__3 : 0;
            iC_acqMatrix_3 = true;
            iC_freq_Y = false;
        }

        // (0027,1061)
        ADicomElement = valueAccessor.getValue(39, 4193, 0, 1);
        GEMS_OLD_dim_Y = ADicomElement.apdFloat;
        iV_GEMS_OLD_dim_Y = ADicomElement.isValued;

        if (!iC_BEST_dim_Y) {
            BEST_dim_Y = iV_GEMS_OLD_dim_Y ? GEMS_OLD_dim_Y
                    : (float) imageHeight;
            iC_BEST_dim_Y = true;
            iC_freq_Y = false;
        }

        if (!iC_freq_Y) {
            freq_Y = (iV_acqMatrix && acqMatrix_2 > 0) ? String
                    .valueOf(acqMatrix_2) : ((iV_acqMatrix && acqMatrix_3 > 0) ? String
                    .valueOf(acqMatrix_3)
                    : (areDimsDefined ? String.valueOf((int) BEST_dim_Y) : ""));
            iC_freq_Y = true;
            iC_acquisitionMatrix = false;
            iC_F_dfov_rect = false;
        }

        // (0018,0094) [DS] [Percent Phase Field of View]
        ADicomElement = valueAccessor.getValue(24, 148, 0, 2);
        percentPhasefov = ADicomElement.apdString;
        iV_percentPhasefov = ADicomElement.isValued;

        if (!iC_F_dfov_rect) {

            if (iV_GEMS_iopt && notZero(GEMS_iopt & 65536)) { // iopt bit 16
                F_dfov_rect = iV_pixelSpacing && toFloat(freq_X) > 0.0 && toFloat(freq_Y) > 0.0 ? (toFloat(freq_Y) / toFloat(freq_X) * flt_dfov)
                        : -1.0;

            } else {
                F_dfov_rect = iV_pixelSpacing && iV_percentPhasefov && toFloat(percentPhasefov) > 0.0
                        ? (flt_dfov * toFloat(percentPhasefov) / 100.0)
                        : -1.0;
            }

            iC_F_dfov_rect = true;
            iC_dfov_rect_str = false;
        }

        // (0019,101E)
        ADicomElement = valueAccessor.getValue(25, 4126, 0, 1);
        GEMS_dfov_rect = ADicomElement.apdFloat;
        iV_GEMS_dfov_rect = ADicomElement.isValued;

        if (!iC_dfov_rect_str) {
            dfov_rect_str = iV_GEMS_dfov_rect ? str(GEMS_dfov_rect)
                    : (F_dfov_rect > 0 ? decimalFormat("###0.####", F_dfov_rect)
                    : "");
            iC_dfov_rect_str = true;
            iC_fovStr = false;
        }

        if (!iC_fovStr) {

            fovStr = fovStrDefined ? (dfov_str + "x" + ((dfov_rect_str
                    .equals("") || !(toFloat(dfov_rect_str) > 5.0)) ? dfov_str
                    : decimalFormat("###0.####", floor(toFloat(dfov_rect_str)
                    / 10.0 + 0.5)))) : "";
            iC_fovStr = true;
            iC_fov = false;
        }

        if (!iC_fov) {
            fov = (notCombImage && !isBlank(fovStr) ? ("FOV:" + fovStr) : "")
                    + (iV_GEMS_tabPos_gradCoil ? (GradientCoil == 0 ? ""
                    : GradientCoil == 3 ? "/H" : GradientCoil == 2 ? "/Z"
                    : GradientCoil == 1 ? "/W" : "/?") : "");
            iC_fov = true;
            iC_AFOV = false;
        }

        if (!iC_AFOV) {
            AFOV = normalImage ? fov : "";
            iC_AFOV = true;
            setSegStringAt(5, -4, 0, AFOV);
        }

        setSegStringAt(5, -3, 0, AThk);

        // (0018,0088) [DS] [Spacing Between Slices]
        ADicomElement = valueAccessor.getValue(24, 136, 0, 2);
        scanspacing = ADicomElement.apdString;
        iV_scanspacing = ADicomElement.isValued;

        if (!iC_isOldscnpcngDefined) {
            isOldscnpcngDefined = iV_scanspacing && iV_slthick;
            iC_isOldscnpcngDefined = true;
            iC_oldscnpcng = false;
            iC_spacing = false;
        }

        if (!iC_oldscnpcng) {

            oldscnpcng = isOldscnpcngDefined ? (float) (toFloat(scanspacing) - toFloat(slthick))
                    : 0.0f;
            iC_oldscnpcng = true;
            iC_spacing = false;
        }

        // (0019,1081)
        ADicomElement = valueAccessor.getValue(25, 4225, 0, 0);
        GEMS_contig = ADicomElement.apdInteger;
        iV_GEMS_contig = ADicomElement.isValued;

        if (!iC_spacing) {
            spacing = notCombImage ? (isOldscnpcngDefined ? (((toFloat(slthick) < 3.0 ? decimalFormat(
                    "###0.00", oldscnpcng)
                    : decimalFormat("###0.0", oldscnpcng))
                    + (oldscnpcng < 0 ? "ov" : "sp") + (oldscnpcng <= 0 ? (iV_acqType
                    && iV_scanOptions && iV_GEMS_contig && strindex(
                    acqType, "2D") != -1)
                    || strindex(scanOptions, "CINE") != -1 ? Contig
                    .getValue(GEMS_contig) : "" : ""))) : "")
                    : "";
            iC_spacing = true;
            iC_ASpacing = false;
        }

        if (!iC_ASpacing) {
            ASpacing = normalImage ? (!isBlank(spacing) ? "/" + spacing : "") : "";
            iC_ASpacing = true;
            setSegStringAt(5, -3, 1, ASpacing);
        }

        // (0020,1002) [IS] [Images in Acquisition]
        ADicomElement = valueAccessor.getValue(32, 4098, 0, 0);
        imgs_in_acq = ADicomElement.apdInteger;
        iV_imgs_in_acq = ADicomElement.isValued;

        // (0021,104F)
        ADicomElement = valueAccessor.getValue(33, 4175, 0, 0);
        GEMS_slquant = ADicomElement.apdInteger;
        iV_GEMS_slquant = ADicomElement.isValued;

        if (!iC_scanLocation) {

            scanLocation = iV_imgs_in_acq && imgs_in_acq > 0 ? str(imgs_in_acq)
                    : notCombImage && isFullGEMS ? str((int_cphase != 0 && ((strindex(
                    scanOptions, "CG") == -1 || strindex(scanOptions,
                    "MP_GEMS") == -1) || !notZero(iopt2 & 262144)) ? int_cphase
                    : 1)
                    * (iV_GEMS_fphase && GEMS_fphase != 0 ? GEMS_fphase : 1)
                    * (iV_GEMS_numecho && GEMS_numecho != 0 ? GEMS_numecho : 1)
                    * (iV_GEMS_slquant && GEMS_slquant != 0 ? GEMS_slquant : 1))
                    : "";

            iC_scanLocation = true;
            iC_AScanLocation = false;
        }

        if (!iC_AScanLocation) {
            AScanLocation = normalImage ? scanLocation : "";
            iC_AScanLocation = true;
            setSegStringAt(5, -2, 0, AScanLocation);
        }

        // (0019,105A)
        ADicomElement = valueAccessor.getValue(25, 4186, 0, 1);
        GEMS_sctime = ADicomElement.apdFloat;
        iV_GEMS_sctime = ADicomElement.isValued;

        if (!iC_sctimeMinutes) {
            sctimeMinutes = iV_GEMS_sctime ? (float) (int) GEMS_sctime / 6E+7 : 0.0;
            iC_sctimeMinutes = true;
            iC_scIntMin = false;
            iC_sctimeSec = false;
        }

        if (!iC_scIntMin) {
            scIntMin = (int) (floor(sctimeMinutes));
            iC_scIntMin = true;
            iC_sctimeStr = false;
            iC_sctimeSec = false;
        }

        if (!iC_sctimeSec) {
            sctimeSec = 60.0 * (sctimeMinutes - scIntMin);
            iC_sctimeSec = true;
            iC_sctimeStr = false;
        }

        if (!iC_sctimeStr) {

            sctimeStr = "/"
                    + decimalFormat("##00", scIntMin)
                    + ":"
                    + (sctimeSec < 9.5 ? "0" : "")
                    + (notZero(iopt2 & 1024) ? decimalFormat("###0.000", 2, sctimeSec)
                    : decimalFormat("###0", sctimeSec));
            iC_sctimeStr = true;
            iC_scanTime = false;
        }

        if (!iC_scanTime) {

            scanTime = notCombImage ? (iV_GEMS_sctime ? sctimeStr : "") : "";
            iC_scanTime = true;
            iC_AScantime = false;
        }

        if (!iC_AScantime) {
            AScantime = normalImage ? scanTime : "";
            iC_AScantime = true;
            setSegStringAt(5, -2, 1, AScantime);
        }

        // (0019,1091)
        ADicomElement = valueAccessor.getValue(25, 4241, 0, 0);
        GEMS_pausetime = ADicomElement.apdInteger;
        iV_GEMS_pausetime = ADicomElement.isValued;

        if (!iC_pauseMinutes) {
            pauseMinutes = iV_GEMS_pausetime ? GEMS_pausetime / 6E+7 : 0.0;
            iC_pauseMinutes = true;
            iC_pauseIntMin = false;
            iC_pauseSec = false;
        }

        if (!iC_pauseIntMin) {

            pauseIntMin = (int) (floor(pauseMinutes));
            iC_pauseIntMin = true;
            iC_pauseStr = false;
            iC_pauseSec = false;
        }

        if (!iC_pauseSec) {
            pauseSec = 60.0 * (pauseMinutes - pauseIntMin);
            iC_pauseSec = true;
            iC_pauseStr = false;
        }

        if (!iC_pauseStr) {
            pauseStr = (iV_GEMS_pausetime && GEMS_pausetime > 0 ? "/"
                    + decimalFormat("###0", pauseIntMin) + ":"
                    + (pauseSec < 9.5 ? "0" : "")
                    + decimalFormat("###0", pauseSec) : "");
            iC_pauseStr = true;
            iC_pauseTime = false;
        }

        if (!iC_pauseTime) {
            pauseTime = notCombImage ? (iV_GEMS_pausetime ? pauseStr : "")
                    : "";
            iC_pauseTime = true;
            iC_APausetime = false;
        }

        if (!iC_APausetime) {

            APausetime = normalImage ? pauseTime : "";
            iC_APausetime = true;
            setSegStringAt(5, -2, 2, APausetime);
        }

        // (0021,1057)
        ADicomElement = valueAccessor.getValue(33, 4183, 0, 0);
        GEMS_locsperslab = ADicomElement.apdInteger;
        iV_GEMS_locsperslab = ADicomElement.isValued;

        // (0021,1058)
        ADicomElement = valueAccessor.getValue(33, 4184, 0, 0);
        GEMS_overlaps = ADicomElement.apdInteger;
        iV_GEMS_overlaps = ADicomElement.isValued;

        // (0021,1056)
        ADicomElement = valueAccessor.getValue(33, 4182, 0, 0);
        GEMS_numslabs = ADicomElement.apdInteger;
        iV_GEMS_numslabs = ADicomElement.isValued;

        if (!iC_num3dSlabs) {
            num3dSlabs = notCombImage ? (iV_GEMS_numslabs && GEMS_numslabs > 1
                    && iV_GEMS_locsperslab ? " Sl:" + GEMS_numslabs + "x"
                    + GEMS_locsperslab
                    + (iV_GEMS_pseq && !isBlank(seType)
                    && iV_GEMS_overlaps && (GEMS_pseq != 19 || !seType.equals("3D")) ? " Ov:" + GEMS_overlaps
                    : "")
                    : "") : "";
            iC_num3dSlabs = true;
            iC_ANum3Dslabs = false;
        }

        if (!iC_ANum3Dslabs) {
            ANum3Dslabs = normalImage ? num3dSlabs : "";
            iC_ANum3Dslabs = true;
            setSegStringAt(5, -2, 3, ANum3Dslabs);
        }

        if (!iC_acquisitionMatrix) {
            acquisitionMatrix = notCombImage ? (!freq_X.equals("")
                    && !freq_Y.equals("") ? freq_X + "X" + freq_Y : "")
                    : "";
            iC_acquisitionMatrix = true;
            iC_AAcquisitionMatrix = false;
        }

        if (!iC_AAcquisitionMatrix) {

            AAcquisitionMatrix = normalImage ? acquisitionMatrix : "";
            iC_AAcquisitionMatrix = true;
            setSegStringAt(5, -1, 0, AAcquisitionMatrix);

        }

        // (0027,1062)
        ADicomElement = valueAccessor.getValue(39, 4194, 0, 1);
        GEMS_nex = ADicomElement.apdFloat;
        iV_GEMS_nex = ADicomElement.isValued;

        // (0018,0083) [DS] [Number of Averages]
        ADicomElement = valueAccessor.getValue(24, 131, 0, 2);
        numAverages = ADicomElement.apdString;
        iV_numAverages = ADicomElement.isValued;

        if (!iC_nex) {

            nex = (notCombImage && iV_GEMS_nex && GEMS_nex > 0) ? (GEMS_nex < 10.0 ? decimalFormat(
                    "###0.00", GEMS_nex)
                    : decimalFormat("###0", GEMS_nex))
                    : (iV_numAverages ? !clean(numAverages).equals("") ? decimalFormat(
                    "###0.0", toFloat(numAverages))
                    : ""
                    : "");
            iC_nex = true;
            iC_numAverage = false;
        }

        if (!iC_numAverage) {
            numAverage = notCombImage ? (!nex.equals("") ? ("/" + nex + " NEX") : "")
                    : "";
            iC_numAverage = true;
            iC_ANumAverage = false;
        }

        if (!iC_ANumAverage) {
            ANumAverage = normalImage ? numAverage : "";
            iC_ANumAverage = true;
            setSegStringAt(5, -1, 1, ANumAverage);
        }

        // (0019,10C0)
        ADicomElement = valueAccessor.getValue(25, 4288, 0, 0);
        GEMS_satbits = ADicomElement.apdInteger;
        iV_GEMS_satbits = ADicomElement.isValued;

        // (0043,1084)
        ADicomElement = valueAccessor.getValue(67, 4228, 0, 2);
        GEMS_assetType = ADicomElement.apdString;
        iV_GEMS_assetType = ADicomElement.isValued;

        if (!iC_asset_type6) {
            asset_type6 = iV_GEMS_assetType ? String.valueOf(split(GEMS_assetType,
                    5)) : "Undefined";
            iC_asset_type6 = true;
            iC_iopt1 = false;
        }

        if (!iC_flt_concatSat) {
            flt_concatSat = iV_GEMS_user24 ? GEMS_user24 : 0.0;
            iC_flt_concatSat = true;
            iC_iopt1 = false;
        }

        // (0043,109B)
        ADicomElement = valueAccessor.getValue(67, 4251, 0, 1);
        GEMS_npw_factor = ADicomElement.apdFloat;
        iV_GEMS_npw_factor = ADicomElement.isValued;

        if (!iC_Anpwfactor) {
            Anpwfactor = iV_GEMS_npw_factor ? decimalFormat("###0.0",
                    GEMS_npw_factor) : "";
            iC_Anpwfactor = true;
            iC_iopt1 = false;
        }

        // (0019,108F)
        ADicomElement = valueAccessor.getValue(25, 4239, 0, 0);
        GEMS_swappf = ADicomElement.apdInteger;
        iV_GEMS_swappf = ADicomElement.isValued;

        // (0019,10A4)
        ADicomElement = valueAccessor.getValue(25, 4260, 0, 0);
        GEMS_supp_tech = ADicomElement.apdInteger;
        iV_GEMS_supp_tech = ADicomElement.isValued;

        if (!iC_iopt1) {

            // imaging options as a "/"-separated list of short codes
            iopt1 = (strindex(scanOptions, "CG") != -1 ? ("/EG") : "")
                    + (iV_GEMS_iopt && notZero(GEMS_iopt & 2) ? "/RESP" : "")
                    + (strindex(scanOptions, "RG") != -1 ? "/RC" : "")
                    + (strindex(scanOptions, "FC") != -1 ? ("/FC") : "")
                    + (strindex(scanOptions, "FC_FREQ_AX_GEMS") != -1 ? "f"
                    : "")
                    + (strindex(scanOptions, "FC_SLICE_AX_GEMS") != -1 ? "s"
                    : "")
                    + (strindex(scanOptions, "CL_GEMS") != -1 ? "/CL" : "")
                    // saturation with its bands, then fat/water suppression
                    + (strindex(scanOptions, "SAT_GEMS") != -1 ? "/"
                    + ((iV_GEMS_user24 && flt_concatSat != 0) && (!iV_GEMS_diff_dir ||
                    (GEMS_diff_dir != 16 && GEMS_diff_dir != 32)) ? "c" : "")
                    + "St"
                    + (iV_GEMS_satbits && GEMS_satbits > 0 ? (":"
                    + (notZero(GEMS_satbits & 1) ? "S" : "")
                    + (notZero(GEMS_satbits & 64) ? "s" : "")
                    + (notZero(GEMS_satbits & 2) ? "I" : "")
                    + (notZero(GEMS_satbits & 128) ? "i" : "")
                    + (notZero(GEMS_satbits & 4) ? "R" : "")
                    + (notZero(GEMS_satbits & 256) ? "r" : "")
                    + (notZero(GEMS_satbits & 8) ? "L" : "")
                    + (notZero(GEMS_satbits & 512) ? "l" : "")
                    + (notZero(GEMS_satbits & 16) ? "A" : "")
                    + (notZero(GEMS_satbits & 1024) ? "a" : "")
                    + (notZero(GEMS_satbits & 32) ? "P" : "") + (notZero(GEMS_satbits & 2048) ? "p" : ""))
                    : "")
                    + (strindex(scanOptions, "FS") != -1 ? (iV_GEMS_supp_tech ? (GEMS_supp_tech == 1 ? "F"
                    : GEMS_supp_tech == 5 ? "Fcl"
                    : GEMS_supp_tech == 9 ? "Fsp"
                    : "")
                    : "")
                    : (iV_GEMS_supp_tech && GEMS_supp_tech == 2 ? "W" : ""))
                    : "")
                    + (strindex(scanOptions, "PPG") != -1 ? "/PG" : "")
                    + (strindex(scanOptions, "NPW") != -1 ? ("/NP" + Anpwfactor)
                    : "")
                    + (strindex(scanOptions, "NF_GEMS") != -1 ? "/NF" : "")
                    + (strindex(scanOptions, "RT_GEMS") != -1 ? "/RT" : "")
                    + (strindex(scanOptions, "VB_GEMS") != -1 ? "/VB" : "")
                    + (strindex(scanOptions, "EDR_GEMS") != -1 ? "/ED" : "")
                    + (strindex(scanOptions, "POMP_GEMS") != -1 ? "/PM" : "")
                    + (strindex(scanOptions, "SEQ_GEMS") != -1 ? "/SQ" : "")
                    + (strindex(scanOptions, "CS_GEMS") != -1 ? "/cs" : "")
                    + ((strindex(scanOptions, "\\MP_GEMS") != -1 || clean(
                    split(scanOptions, 0)).equals("MP_GEMS")) ? "/MP" : "")
                    + (strindex(scanOptions, "SQPIX") != -1 ? "/SqP" : "")
                    + (strindex(scanOptions, "MT_GEMS") != -1 ? "/MT" : "")
                    + (strindex(scanOptions, "TRF_GEMS") != -1 ? "/TRF" : "")
                    + (strindex(scanOptions, "RTR_GEMS") != -1 ? "/RTr" : "")
                    + (strindex(scanOptions, "FT") != -1 ? "/FT" : "")
                    + (strindex(scanOptions, "ARTH_GEMS") != -1 ? "/ARTh" : "")
                    + (strindex(scanOptions, "ARTM_GEMS") != -1 ? "/ARTm" : "")
                    + (strindex(scanOptions, "PARTL_BLADE_GEMS") != -1 ? "/PB"
                    : "")
                    + (strindex(scanOptions, "MRCP_GEMS") != -1 ? "/MRCP" : "")
                    + (asset_type6.equals("YES") ? "/Acc" : "")
                    + (strindex(scanOptions, "IDEAL_GEMS") != -1 ? "/IDL" : "")
                    // options packed as bits of iopt2
                    + (iopt2 != 0 ? ((notZero(iopt2 & 2) ? "/BC" : "")
                    + (notZero(iopt2 & 4194304) ? "/NAV" : "")
                    + (notZero(iopt2 & 4) ? "/Z1024" : "")
                    + (notZero(iopt2 & 16) ? "/CC" : "")
                    + (notZero(iopt2 & 32) ? "/Z512" : "")
                    + (notZero(iopt2 & 64) ? "/Z2" : "")
                    + (notZero(iopt2 & 128) ? "/Z4" : "")
                    + (notZero(iopt2 & 8192) ? "/FWf" : "")
                    + (notZero(iopt2 & 16384) ? "/FWw" : "")
                    + (notZero(iopt2 & 524288) ? "/rtBC" : "")
                    + (notZero(iopt2 & 1048576) ? "/AN" : "")
                    + (notZero(iopt2 & 32768) ? "/T2P" : "")
                    + (notZero(iopt2 & 65536) ? "/SSRF" : "")
                    + ((notZero(iopt2 & 512) && int_magStrength_Gauss > 8000) || notZero(iopt2 & 4096) ? "/BSP"
                    : "")
                    + (notZero(iopt2 & 1024) ? "/RTI" : "")
                    + (notZero(iopt2 & 16777216) ? "/PS" : "")
                    + (notZero(iopt2 & 8388608) ? "/FTr" : "")
                    + (notZero(iopt2 & 33554432) ? "/CAL" : "")
                    + (notZero(iopt2 & 67108864) ? "/AST" : "")
                    ) : "")
                    + (iV_GEMS_diff_dir && SNR == 1.0 && GEMS_diff_dir > 0 ? "/DSE"
                    : "")
                    + (iV_GEMS_swappf && GEMS_swappf == 1 ? "/SPF" : "");
            iC_iopt1 = true;
            iC_seSpecAcq = false;
        }

        if (!iC_seSpecAcq) {
            seSpecAcq = notCombImage && isFullGEMS ? midstr(iopt1, 1, 80) : "";
            iC_seSpecAcq = true;
            iC_ASeSpecAcq = false;
        }

        if (!iC_ASeSpecAcq) {

            ASeSpecAcq = normalImage ? seSpecAcq : "";
            iC_ASeSpecAcq = true;
            setSegStringAt(5, 0, 0, ASeSpecAcq);
        }

        if (!iC_theScanOptions) {
            theScanOptions = notCombImage && !isFullGEMS && iV_scanOptions ? clean(scanOptions) : "";
            iC_theScanOptions = true;
            iC_AScanOptions = false;
        }

        if (!iC_AScanOptions) {
            AScanOptions = normalImage ? theScanOptions : "";
            iC_AScanOptions = true;
            setSegStringAt(5, 0, 1, AScanOptions);
        }

        // (0008,103E) [LO] [Series Description]
        ADicomElement = valueAccessor.getValue(8, 4158, 0, 2);
        se_desc = ADicomElement.apdString;
        iV_se_desc = ADicomElement.isValued;

        if (!iC_cl_se_desc) {

            cl_se_desc = iV_se_desc ? clean(se_desc) : "";

            iC_cl_se_desc = true;
            iC_seDesc = false;
        }

        if (!iC_seDesc) {

            seDesc = combImage ? ((strlen(cl_se_desc) > 32) ? (midstr(
                    cl_se_desc, 0, 31) + ">") : midstr(cl_se_desc, 0, 32)) : "";
            iC_seDesc = true;
            iC_ASeDesc = false;
        }

        if (!iC_ASeDesc) {
            ASeDesc = (normalImage || combImage) ? seDesc : "";
            iC_ASeDesc = true;
            setSegStringAt(5, 0, 2, ASeDesc);
        }

        if (!iC_ramped_direction) {
            ramped_direction = (strindex(scanOptions, "RAMP_SI") != -1 ? "S->I"
                    : "")
                    + (strindex(scanOptions, "RAMP_IS") != -1 ? "I->S" : "")
                    + (strindex(scanOptions, "RAMP_AP") != -1 ? "A->P" : "")
                    + (strindex(scanOptions, "RAMP_PA") != -1 ? "P->A" : "")
                    + (strindex(scanOptions, "RAMP_RL") != -1 ? "R->L" : "")
                    + (strindex(scanOptions, "RAMP_LR") != -1 ? "L->R" : "");
            iC_ramped_direction = true;
            iC_rampedDirection = false;
        }

        if (!iC_rampedDirection) {
            rampedDirection = notCombImage ? (iV_scanOptions && !clean(
                    ramped_direction).equals("") ? " " + ramped_direction : "") : "";
            iC_rampedDirection = true;
            iC_ARampedDirection = false;
        }

        if (!iC_ARampedDirection) {
            ARampedDirection = normalImage ? rampedDirection : "";
            iC_ARampedDirection = true;
            setSegStringAt(5, 0, 3, ARampedDirection);
        }

        // tagging type: 1 = S, 2 = G
        if (!iC_ihtagging) {
            ihtagging = nb_mr_slops > 2 ? toInt(split(GEMS_mr_slops, 2)) : 0;
            iC_ihtagging = true;
            iC_annot_ihtagging = false;
            iC_annot_ihtagfa = false;
            iC_annot_ihtagor = false;
            iC_tagging = false;
        }

        if (!iC_ihtagspc) {

            ihtagspc = nb_mr_slops > 3 ? toInt(split(GEMS_mr_slops, 3)) : 0;
            iC_ihtagspc = true;
            iC_annot_ihtagging = false;
            iC_tagging = false;
        }

        if (!iC_tagging) {
            tagging = ihtagging == 1 ? " Tag: S " + ihtagspc : ihtagging == 2 ? " Tag: G "
                    + ihtagspc
                    : "";
            iC_tagging = true;
            iC_ATagging = false;
        }

        if (!iC_ATagging) {

            ATagging = normalImage ? tagging : "";
            iC_ATagging = true;
            setSegStringAt(5, 0, 4, ATagging);
        }

        if (!iC_ArasS) {
            ArasS = normalImage ? rasSouth : "";
            iC_ArasS = true;
            setSegStringAt(6, 0, 0, ArasS);
        }

        // (0021,105E)
        ADicomElement = valueAccessor.getValue(33, 4190, 0, 1);
        GEMS_rtia_timer = ADicomElement.apdFloat;
        iV_GEMS_rtia_timer = ADicomElement.isValued;

        if (!iC_flt_rtia_timer) {
            flt_rtia_timer = iV_GEMS_rtia_timer ? (float) GEMS_rtia_timer : 0.0;
            iC_flt_rtia_timer = true;
            iC_timerMinutes = false;
            iC_ATimer = false;
        }

        if (!iC_timerMinutes) {
            timerMinutes = flt_rtia_timer / 60.0;
            iC_timerMinutes = true;
            iC_timerSec = false;
            iC_timerIntMin = false;
        }

        if (!iC_timerIntMin) {
            timerIntMin = floor(timerMinutes);
            iC_timerIntMin = true;
            iC_timerSec = false;
            iC_ATimer = false;
        }

        if (!iC_timerSec) {
            timerSec = 60.0 * (timerMinutes - timerIntMin);
            iC_timerSec = true;
            iC_ATimer = false;
        }

        if (!iC_ATimer) {
            ATimer = flt_rtia_timer > 0 ? (decimalFormat("##00",
                    timerIntMin)
                    + ":"
                    + (timerSec < 10.0 ? "0" : "") + decimalFormat(
                    "###0.000", 2, timerSec))
                    : "";
            iC_ATimer = true;
            iC_ARTTimer = false;
        }

        if (!iC_ARTTimer) {

            ARTTimer = SecondaryCap ? ""
                    : (ATimer);

            iC_ARTTimer = true;
            setSegStringAt(7, -7, 0, ARTTimer);
        }

        if (!iC_numAveragesFloat) {
            numAveragesFloat = iV_numAverages ? toFloat(numAverages) : 0.0;
            iC_numAveragesFloat = true;
            iC_AAverage = false;
        }

        if (!iC_GEMR_Average) {
            GEMR_Average = nb_mr_slops_10_17 > 4 ? toInt(split(
                    GEMS_mr_slops_10_17, 4)) : 0;
            iC_GEMR_Average = true;
            iC_AAverage = false;

        }

        if (!iC_AAverage) {
            AAverage = !split(GEMS_mr_slops_10_17, 4).equals("") ? (GEMR_Average > 0 ? "Average: "
                    + GEMR_Average
                    : "")
                    : (numAveragesFloat > 0 ? "Average: " + (int) numAveragesFloat
                    : "");
            iC_AAverage = true;
            iC_AtiltAverage = false;
        }

        if (!iC_tiltAngle) {
            tiltAngle = " ";
            iC_tiltAngle = true;
            iC_AtiltAverage = false;
        }

        if (!iC_AtiltAverage) {

            AtiltAverage = SecondaryCap ? "" : (isProbeQ_Annot ? "" : tiltAngle) + AAverage;
            iC_AtiltAverage = true;
            setSegStringAt(7, -6, 0, AtiltAverage);
        }

        // (0043,1034)
        ADicomElement = valueAccessor.getValue(67, 4148, 0, 0);
        GEMS_offsetfreq = ADicomElement.apdInteger;
        iV_GEMS_offsetfreq = ADicomElement.isValued;

        if (!iC_magtran_offset) {
            magtran_offset = !combImage
                    && iV_GEMS_iopt && notZero(GEMS_iopt & 131072)
                    && iV_GEMS_offsetfreq
                    && iV_GEMS_psdname
                    && strindex(GEMS_psdname, "3dtof") == -1 ? "MT freq offset:"
                    + GEMS_offsetfreq
                    : "";
            iC_magtran_offset = true;
            iC_AFreqOff = false;
            iC_AMagTranOffset = false;
        }

        if (!iC_AMagTranOffset) {
            AMagTranOffset = normalImage ? magtran_offset : "";
            iC_AMagTranOffset = true;
            setSegStringAt(7, -5, 0, AMagTranOffset);
        }

        if (!iC_ARoiResult1) {
            ARoiResult1 = normalImage ? roiResult1 : "";
            iC_ARoiResult1 = true;
            setSegStringAt(7, -4, 0, ARoiResult1);
        }

        if (!iC_ARoiResult2) {
            ARoiResult2 = normalImage ? roiResult2 : "";
            iC_ARoiResult2 = true;
            setSegStringAt(7, -3, 0, ARoiResult2);
        }

        if (!iC_ARoiResult3) {
            ARoiResult3 = normalImage ? roiResult3 : "";
            iC_ARoiResult3 = true;
            setSegStringAt(7, -2, 0, ARoiResult3);
        }

        // (0043,1038)
        ADicomElement = valueAccessor.getValue(67, 4152, 23, 1);
        GEMS_users_mr__23 = ADicomElement.apdFloat;
        iV_GEMS_users_mr__23 = ADicomElement.isValued;

        if (!iC_users_mr_23) {

            users_mr_23 = iV_GEMS_users_mr ? GEMS_users_mr__23 : 0.0;
            iC_users_mr_23 = true;
            iC_AEffR = false;
        }

        if (!iC_AEffR) {
            AEffR = (!notZero(iopt2 & 131072) && !notZero(iopt2 & 134217728))
                    || !iV_GEMS_users_mr ? ""
                    : "EffR:" + decimalFormat("###0.00", users_mr_23);
            iC_AEffR = true;
            iC_AFreqDir = false;
        }

        // (0018,1312) [CS] [In-plane Phase Encoding Direction]
        ADicomElement = valueAccessor.getValue(24, 4882, 0, 2);
        freq_dir = ADicomElement.apdString;
        iV_freq_dir = ADicomElement.isValued;

        if (!iC_AFreqDir) {

            AFreqDir = normalImage ? ((!notZero(iopt2 & 131072) && !notZero(iopt2 & 134217728)) ?

                    ((iV_freq_dir && !currentOrientation.equals("   ")) ?
                            ((strindex(freq_dir,"ROW")!=-1) ? FreqDirTable.getValue((3 + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                    (strindex(freq_dir,"COL")!=-1) ? FreqDirTable.getValue(
                                            ((curOrientToIntTable.getValue(currentOrientation)&1)*2 + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                            (strindex(freq_dir,"CLL")!=-1) ? FreqDirTable.getValue(
                                                    (2 - ((curOrientToIntTable.getValue(currentOrientation)&1)*2) + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                                    (strindex(freq_dir,"RWD")!=-1) ? FreqDirTable.getValue((1 + (curOrientToIntTable.getValue(currentOrientation)/2)) &3) :
                                                            FreqDirTable.getValue(4L)) : "") : "") + AEffR : "";

            iC_AFreqDir = true;
            setSegStringAt(7, -1, 0, AFreqDir);

        }

        if (!iC_AWindowWidth) {

            AWindowWidth = !stretchDescription.equals("   ") ? " G  W = "
                    + decimalFormat("###0", 5, windowWidth) + " "
                    : "W = " + decimalFormat("###0", 5, windowWidth)
                    + " ";
            iC_AWindowWidth = true;
            setSegStringAt(7, 0, 0, AWindowWidth);
        }

        if (!iC_AWindowLevel) {
            AWindowLevel = "L = " + decimalFormat("###0", 5, windowLevel);
            iC_AWindowLevel = true;
            setSegStringAt(7, 0, 1, AWindowLevel);
        }

    }
}
