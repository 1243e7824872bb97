package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApStyle;

/**
 * Fills the annotation segments from the DICOM elements: patient and study identifiers,
 * dates and times, series type, reconstruction, injection timing, units and window values.
 */
public class PT3DApStyle extends ApStyle {

    @Override
	public void build(final ApStyle overrider) {
        if (!iC_ArasE) { ArasE = rasEast; iC_ArasE = true; setSegStringAt(0, 0, 0, ArasE); }

        final ApDicomElement DEhospname = valueAccessor.getValue(0x0008, 0x0080, 0, 2);
        hospname = DEhospname.apdString; iV_hospname = DEhospname.isValued;
        if (!iC_AHospName) { AHospName = clean(hospname); iC_AHospName = true; setSegStringAt(1, 0, 0, AHospName); }
        final ApDicomElement DEAccessionNumber = valueAccessor.getValue(0x0008, 0x0050, 0, 2);
        AccessionNumber = DEAccessionNumber.apdString; iV_AccessionNumber = DEAccessionNumber.isValued;
        if (!iC_RequisitionNum) { RequisitionNum = clean(AccessionNumber); iC_RequisitionNum = true; iC_AAccNum = false; }
        if (!iC_AAccNum) { AAccNum = !isBlank(RequisitionNum) ? "Acc Num:" + RequisitionNum : ""; iC_AAccNum = true; setSegStringAt(1, 1, 0, AAccNum); }
        final ApDicomElement DEpatname = valueAccessor.getValue(0x0010, 0x0010, 0, 2);
        patname = DEpatname.apdString; iV_patname = DEpatname.isValued;
        if (!iC_patientName) { patientName = !clean(patname).equals("") ? patname : clean(patname); iC_patientName = true; iC_AGivenName = false; iC_APrefixName = false; iC_ASuffixName = false; iC_AFamilyName = false; iC_ALongPatientName = false; iC_AMiddleName = false; }
        if (!iC_AFamilyName) { AFamilyName = split(patientName, "^", 0); iC_AFamilyName = true; iC_ALongPatientName = false; }
        if (!iC_ASuffixName) { ASuffixName = split(patientName, "^", 4); iC_ASuffixName = true; iC_ALongPatientName = false; }
        if (!iC_APrefixName) { APrefixName = split(patientName, "^", 3); iC_APrefixName = true; iC_ALongPatientName = false; }
        final ApDicomElement DEex_no = valueAccessor.getValue(0x0020, 0x0010, 0, 2);
        ex_no = DEex_no.apdString; iV_ex_no = DEex_no.isValued;
        if (!iC_AGivenName) { AGivenName = split(patientName, "^", 1); iC_AGivenName = true; iC_ALongPatientName = false; }
        if (!iC_AMiddleName) { AMiddleName = split(patientName, "^", 2); iC_AMiddleName = true; iC_ALongPatientName = false; }
        if (!iC_ALongPatientName) { ALongPatientName = isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "") : (!isBlank(AFamilyName) ? AFamilyName + (isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName) ? "" : ",") : "") + (!isBlank(AGivenName) ? " " + AGivenName : "") + (!isBlank(AMiddleName) ? " " + AMiddleName : "") + (!isBlank(APrefixName) ? " " + APrefixName : "") + (!isBlank(ASuffixName) ? " " + ASuffixName : ""); iC_ALongPatientName = true; iC_APatientName = false; }
        if (!iC_APatientName) { APatientName = strlen(ALongPatientName) > ClipPatientName + 1 ? midstr(ALongPatientName, 0, ClipPatientName) + "*" : ALongPatientName; iC_APatientName = true; setSegStringAt(1, 2, 0, APatientName); }
        final ApDicomElement DEpatage = valueAccessor.getValue(0x0010, 0x1010, 0, 2);
        patage = DEpatage.apdString; iV_patage = DEpatage.isValued;
        if (!iC_age) { age = !isBlank(patage) ? toInt(midstr(patage, 0, 3)) : 0; iC_age = true; iC_page = false; }
        if (!iC_page) { page = age > 0 ? age : 0; iC_page = true; iC_AAge = false; iC_ASex = false; }
        final ApDicomElement DEpatsex = valueAccessor.getValue(0x0010, 0x0040, 0, 2);
        patsex = DEpatsex.apdString; iV_patsex = DEpatsex.isValued;
        if (!iC_Patsex) { Patsex = clean(patsex).equals("M") ? "M" : clean(patsex).equals("F") ? "F" : " "; iC_Patsex = true; iC_ASex = false; }
        if (!iC_ASex) { ASex = Patsex + (page > 0 ? " " : ""); iC_ASex = true; setSegStringAt(1, 3, 0, ASex); }
        final ApDicomElement DEpatid = valueAccessor.getValue(0x0010, 0x0020, 0, 2);
        patid = DEpatid.apdString; iV_patid = DEpatid.isValued;
        if (!iC_agen) { agen = !isBlank(patage) ? midstr(patage, 3, 3) : " "; iC_agen = true; iC_page_n = false; }
        if (!iC_page_n) { page_n = agen.equals("Y") ? " " : agen; iC_page_n = true; iC_AAge = false; }
        if (!iC_AAge) { AAge = (page > 0 ? " " + page + page_n : "") + (!isBlank(patid) ? " " : ""); iC_AAge = true; setSegStringAt(1, 3, 1, AAge); }
        if (!iC_AShortPatID) { AShortPatID = !isBlank(patid) ? " " + patid : ""; iC_AShortPatID = true; setSegStringAt(1, 3, 2, AShortPatID); }
        final ApDicomElement DEbirthDate = valueAccessor.getValue(0x0010, 0x0030, 0, 2);
        birthDate = DEbirthDate.apdString; iV_birthDate = DEbirthDate.isValued;
        if (!iC_p_bdate) { p_bdate = !isBlank(birthDate) ? midstr(birthDate, 6, 2) : ""; iC_p_bdate = true; iC_ABirthDate = false; }
        if (!iC_p_bmon) { p_bmon = !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) : 0; iC_p_bmon = true; iC_MonthOfBirth = false; }
        if (!iC_MonthOfBirth) { MonthOfBirth = p_bmon == 1 ? I18n_month1.getValue(lang) : p_bmon == 2 ? I18n_month2.getValue(lang) : p_bmon == 3 ? I18n_month3.getValue(lang) : p_bmon == 4 ? I18n_month4.getValue(lang) : p_bmon == 5 ? I18n_month5.getValue(lang) : p_bmon == 6 ? I18n_month6.getValue(lang) : p_bmon == 7 ? I18n_month7.getValue(lang) : p_bmon == 8 ? I18n_month8.getValue(lang) : p_bmon == 9 ? I18n_month9.getValue(lang) : p_bmon == 10 ? I18n_month10.getValue(lang) : p_bmon == 11 ? I18n_month11.getValue(lang) : p_bmon == 12 ? I18n_month12.getValue(lang) : ""; iC_MonthOfBirth = true; iC_ABirthDate = false; }
        if (!iC_p_byear) { p_byear = !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0; iC_p_byear = true; iC_ABirthDate = false; }
        if (!iC_ABirthDate) { ABirthDate = !isBlank(birthDate) ? "DOB:" + (!timedateFormat.equals("1") && !timedateFormat.equals("4") ? !timedateFormat.equals("2") && !timedateFormat.equals("5") ? " " + p_byear + " " + MonthOfBirth + " " + p_bdate : " " + p_bdate + " " + MonthOfBirth + " " + p_byear : MonthOfBirth + " " + p_bdate + " " + p_byear) : ""; iC_ABirthDate = true; setSegStringAt(1, 4, 0, ABirthDate); }
        final ApDicomElement DEacq_date = valueAccessor.getValue(0x0008, 0x0022, 0, 0);
        acq_date = DEacq_date.apdInteger; iV_acq_date = DEacq_date.isValued;
        if (!iC_AAcqDate) { AAcqDate = iV_acq_date ? !timedateFormat.equals("1") && !timedateFormat.equals("4") ? !timedateFormat.equals("2") && !timedateFormat.equals("5") ? dateFormat("yyyy MMM dd", acq_date) : dateFormat("dd MMM yyyy", acq_date) : dateFormat("MMM dd yyyy", acq_date) : ""; iC_AAcqDate = true; setSegStringAt(1, 5, 0, AAcqDate); }
        final ApDicomElement DEacq_time = valueAccessor.getValue(0x0008, 0x0032, 0, 0);
        acq_time = DEacq_time.apdInteger; iV_acq_time = DEacq_time.isValued;
        if (!iC_ScanTimeOfDay) { ScanTimeOfDay = !timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3") ? timeFormat("HH:MM:SS", acq_time) : timeFormat("hh:mm:ss aa", acq_time); iC_ScanTimeOfDay = true; setSegStringAt(1, 6, 0, ScanTimeOfDay); }

        if (!iC_ArasN) { ArasN = rasNorth; iC_ArasN = true; setSegStringAt(2, 0, 0, ArasN); }

        if (!iC_AViewType) { AViewType = viewtype + " "; iC_AViewType = true; setSegStringAt(3, 0, 0, AViewType); }
        if (!iC_AVolume) { AVolume = volume; iC_AVolume = true; setSegStringAt(3, 0, 1, AVolume); }
        if (!iC_ASeries2ID) { ASeries2ID = seriesID2; iC_ASeries2ID = true; setSegStringAt(3, 0, 2, ASeries2ID); }
        if (!iC_AEx) { AEx = "Ex: " + clean(ex_no); iC_AEx = true; setSegStringAt(3, 1, 0, AEx); }
        final ApDicomElement DEse_no = valueAccessor.getValue(0x0020, 0x0011, 0, 2);
        se_no = DEse_no.apdString; iV_se_no = DEse_no.isValued;
        final ApDicomElement DEPETseriesType = valueAccessor.getValue(0x0054, 0x1000, 0, 2);
        PETseriesType = DEPETseriesType.apdString; iV_PETseriesType = DEPETseriesType.isValued;
        if (!iC_pt_type_2v) { pt_type_2v = clean(split(PETseriesType, 1)); iC_pt_type_2v = true; iC_se_typVar = false; }
        final ApDicomElement DEsop_class_uid = valueAccessor.getValue(0x0008, 0x0016, 0, 2);
        sop_class_uid = DEsop_class_uid.apdString; iV_sop_class_uid = DEsop_class_uid.isValued;
        if (!iC_pt_type_1v) { pt_type_1v = clean(split(PETseriesType, 0)); iC_pt_type_1v = true; iC_serieType = false; }
        final ApDicomElement DEdicomImageType = valueAccessor.getValue(0x0008, 0x0008, 0, 2);
        dicomImageType = DEdicomImageType.apdString; iV_dicomImageType = DEdicomImageType.isValued;
        if (!iC_ct_type_4v) { ct_type_4v = clean(split(dicomImageType, 3)); iC_ct_type_4v = true; iC_serieType = false; }
        if (!iC_ct_type_1v) { ct_type_1v = clean(split(dicomImageType, 0)); iC_ct_type_1v = true; iC_serieType = false; }
        if (!iC_ct_type_2v) { ct_type_2v = clean(split(dicomImageType, 1)); iC_ct_type_2v = true; iC_serieType = false; }
        if (!iC_ct_type_3v) { ct_type_3v = clean(split(dicomImageType, 2)); iC_ct_type_3v = true; iC_serieType = false; iC_notLocalizerType = false; }
        final ApDicomElement DEscan_type = valueAccessor.getValue(0x0009, 0x1018, 0, 0);
        scan_type = DEscan_type.apdInteger; iV_scan_type = DEscan_type.isValued;
        if (!iC_serieType) { serieType = ct_type_1v.equals("") && ct_type_2v.equals("") && ct_type_3v.equals("") ? sop_class_uid.equals("1.2.840.113619.4.26") ? "3DMOD" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.11.1") ? "GSPS" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.11") ? "SR" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.22") ? "SR" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.33") ? "SR" : sop_class_uid.equals("1.2.840.113619.4.30") && iV_scan_type ? scan_type == 0 ? "EMISS" : scan_type == 1 ? "TRANS" : scan_type == 2 ? "CTAC" : "SSAVE" : "SSAVE" : ct_type_1v.equals("ORIGINAL") ? ct_type_2v.equals("PRIMARY") ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : ct_type_3v.equals("") ? midstr(pt_type_1v, 0, 8) : ct_type_3v.equals("AXIAL") ? "PROSP" : ct_type_3v.equals("LOCALIZER") ? "SCOUT" : ct_type_3v.equals("CTINTERVENTION") ? ct_type_4v.equals("") ? "CTINT" : midstr(ct_type_4v, 0, 8) : midstr(ct_type_3v, 0, 8) : ct_type_2v.equals("SECONDARY") ? ct_type_3v.equals("SEGMENTED") ? "RETRO" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(ct_type_3v, 0, 8) : midstr(ct_type_2v, 0, 5) : ct_type_1v.equals("DERIVED") ? ct_type_2v.equals("PRIMARY") ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(ct_type_3v, 0, 8) : ct_type_2v.equals("SECONDARY") ? ct_type_3v.equals("REFORMATTED") ? "REFMT" : ct_type_3v.equals("PROCESSED") ? "PROC" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? ct_type_3v.equals("3D") ? "3D" : ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE" : "" : " " : " "; iC_serieType = true; iC_ASe = false; iC_se_typVar = false; }
        if (!iC_se_typVar) { se_typVar = pt_type_2v.equals("REPROJECTION") ? 58 : serieType.equals("STATIC") ? 50 : serieType.equals("EMISS") ? 51 : serieType.equals("CTAC") ? 52 : serieType.equals("TRANS") ? 53 : serieType.equals("DYNAMIC") ? 56 : serieType.equals("GATED") ? 57 : serieType.equals("PROSP") ? 1 : serieType.equals("RETRO") ? 2 : serieType.equals("SCOUT") ? 3 : serieType.equals("REFMT") ? 4 : serieType.equals("SSAVE") ? 5 : serieType.equals("XENON") ? 6 : serieType.equals("3D") ? 7 : serieType.equals("SERV") ? 8 : serieType.equals("PJN") ? 9 : serieType.equals("COMB") ? 21 : serieType.equals("PROC") ? 22 : serieType.equals("FLUORO") ? 39 : serieType.equals("CTINT") ? 40 : serieType.equals("GSPS") ? 54 : serieType.equals("SR") ? 55 : 0; iC_se_typVar = true; iC_ASe = false; iC_AFramebin = false; iC_combImage = false; iC_AIndex = false; }
        if (!iC_ASe) { ASe = "Se: " + clean(se_no) + (se_typVar != 1 ? " " + serieType : " "); iC_ASe = true; setSegStringAt(3, 2, 0, ASe); }
        final ApDicomElement DEcontrast_route = valueAccessor.getValue(0x0018, 0x1040, 0, 2);
        contrast_route = DEcontrast_route.apdString; iV_contrast_route = DEcontrast_route.isValued;
        if (!iC_Contrast) { Contrast = iV_contrast_route ? clean(contrast_route).equals("Oral") ? " " : clean(contrast_route).equals("IV") ? "+C" : clean(contrast_route).equals("Oral & IV") ? "+C" : "" : ""; iC_Contrast = true; setSegStringAt(3, 2, 1, Contrast); }
        if (!iC_AImageCenter) { AImageCenter = imagecenter; iC_AImageCenter = true; setSegStringAt(3, 3, 0, AImageCenter); }
        if (!iC_AIm) { AIm = ""; iC_AIm = true; setSegStringAt(3, 4, 0, AIm); }
        if (!iC_ADfov) { ADfov = dfov; iC_ADfov = true; setSegStringAt(3, 6, 0, ADfov); }
        final ApDicomElement DEpreconAlg = valueAccessor.getValue(0x0054, 0x1103, 0, 2);
        preconAlg = DEpreconAlg.apdString; iV_preconAlg = DEpreconAlg.isValued;
        final ApDicomElement DEGEMS_rcvgain2 = valueAccessor.getValue(0x0009, 0x108B, 0, 0);
        GEMS_rcvgain2 = DEGEMS_rcvgain2.apdInteger; iV_GEMS_rcvgain2 = DEGEMS_rcvgain2.isValued;
        if (!iC_AreconAlg) { AreconAlg = iV_GEMS_rcvgain2 && GEMS_rcvgain2 >= 0 && GEMS_rcvgain2 <= 4 ? GEMS_rcvgain2 == 0 ? "FBP" : GEMS_rcvgain2 == 1 ? "RP" : GEMS_rcvgain2 == 2 ? "OSEM" : GEMS_rcvgain2 == 3 ? "FFBP" : "FWLS" : iV_preconAlg ? midstr(clean(preconAlg), 0, 4) : ""; iC_AreconAlg = true; setSegStringAt(3, 7, 0, AreconAlg); }
        final ApDicomElement DEnp_prosImgFilter = valueAccessor.getValue(0x0043, 0x1064, 0, 2);
        np_prosImgFilter = DEnp_prosImgFilter.apdString; iV_np_prosImgFilter = DEnp_prosImgFilter.isValued;
        if (!iC_npANRFilter) { npANRFilter = iV_np_prosImgFilter ? clean(split(np_prosImgFilter, 1)) : ""; iC_npANRFilter = true; iC_npProsImgFilter = false; }
        if (!iC_npProsImageFilter) { npProsImageFilter = iV_np_prosImgFilter ? clean(split(np_prosImgFilter, 0)) : ""; iC_npProsImageFilter = true; iC_npProsImgFilter = false; }
        final ApDicomElement DEModelName = valueAccessor.getValue(0x0008, 0x1090, 0, 2);
        ModelName = DEModelName.apdString; iV_ModelName = DEModelName.isValued;
        if (!iC_GEMSA_CT_Dual) { GEMSA_CT_Dual = !isBlank(ModelName) && (clean(ModelName).equals("CT/e Dual") || clean(ModelName).equals("HiSpeed NX/i") || clean(ModelName).equals("ProSpeed AII") || clean(ModelName).equals("ProSpeed EII") || clean(ModelName).equals("ProSpeed FII")); iC_GEMSA_CT_Dual = true; iC_GEMSA_CT_Model = false; }
        if (!iC_GEMSA_CT_Single) { GEMSA_CT_Single = !isBlank(ModelName) && (clean(ModelName).equals("CT/e") || clean(ModelName).equals("ProSpeed") || clean(ModelName).equals("ProSpeed FI") || clean(ModelName).equals("ProSpeed AI") || clean(ModelName).equals("HiSpeed")); iC_GEMSA_CT_Single = true; iC_GEMSA_CT_Model = false; }
        if (!iC_GEMSA_CT_Model) { GEMSA_CT_Model = (GEMSA_CT_Single || GEMSA_CT_Dual); iC_GEMSA_CT_Model = true; iC_npProsImgFilter = false; }
        if (!iC_npProsImgFilter) { npProsImgFilter = GEMSA_CT_Model ? (!isBlank(npProsImageFilter) && !clean(npProsImageFilter).equals("NONE") ? clean(npProsImageFilter) + " " : "") + (!isBlank(npANRFilter) && !clean(npANRFilter).equals("NONE") ? clean(npANRFilter) : "") : ""; iC_npProsImgFilter = true; iC_AHeartRate = false; }
        final ApDicomElement DEavg_heartRate = valueAccessor.getValue(0x0045, 0x1031, 0, 2);
        avg_heartRate = DEavg_heartRate.apdString; iV_avg_heartRate = DEavg_heartRate.isValued;
        if (!iC_avgHeartRate) { avgHeartRate = avg_heartRate + " ABPM"; iC_avgHeartRate = true; iC_AHeartRate = false; }
        final ApDicomElement DErecon_sectors = valueAccessor.getValue(0x0049, 0x100B, 0, 2);
        recon_sectors = DErecon_sectors.apdString; iV_recon_sectors = DErecon_sectors.isValued;
        if (!iC_cardiacSectors) { cardiacSectors = iV_recon_sectors ? midstr(recon_sectors, 0, 2) : ""; iC_cardiacSectors = true; iC_cardiacRecon = false; }
        final ApDicomElement DEcardiac_recon = valueAccessor.getValue(0x0045, 0x1030, 0, 2);
        cardiac_recon = DEcardiac_recon.apdString; iV_cardiac_recon = DEcardiac_recon.isValued;
        if (!iC_cardiacRecon) { cardiacRecon = iV_cardiac_recon ? cardiac_recon.equals("01") ? "SSEG" : cardiac_recon.equals("02") ? "SST" : cardiac_recon.equals("03") ? "SSB" + (cardiacSectors.equals("02") ? "2" : cardiacSectors.equals("03") ? "3" : cardiacSectors.equals("04") ? "4" : "") : "" : ""; iC_cardiacRecon = true; iC_AHeartRate = false; }
        final ApDicomElement DEviewcompression = valueAccessor.getValue(0x0019, 0x1047, 0, 0);
        viewcompression = DEviewcompression.apdInteger; iV_viewcompression = DEviewcompression.isValued;
        if (!iC_ViewCompression) { ViewCompression = viewcompression; iC_ViewCompression = true; iC_CompressMode = false; }
        if (!iC_CompressMode) { CompressMode = ViewCompression < 1500 ? "" : ViewCompression > 1500 && ViewCompression < 2000 ? "*" : "**"; iC_CompressMode = true; iC_AHeartRate = false; }
        if (!iC_notLocalizerType) { notLocalizerType = isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER"); iC_notLocalizerType = true; iC_AHeartRate = false; }
        final ApDicomElement DEse_typ = valueAccessor.getValue(0x0009, 0x101A, 0, 0);
        se_typ = DEse_typ.apdInteger; iV_se_typ = DEse_typ.isValued;
        if (!iC_combImage) { combImage = iV_se_typ && (se_typVar == 21 || se_typVar == 22); iC_combImage = true; iC_notCombImage = false; }
        if (!iC_notCombImage) { notCombImage = !combImage; iC_notCombImage = true; iC_AHeartRate = false; iC_AKvolt = false; }
        if (!iC_AHeartRate) { AHeartRate = !isBlank(cardiacRecon) ? !isBlank(avgHeartRate) ? avgHeartRate : "" : notCombImage && notLocalizerType ? CompressMode + npProsImgFilter : ""; iC_AHeartRate = true; setSegStringAt(3, 8, 0, AHeartRate); }

        if (!iC_ArasW) { ArasW = rasWest; iC_ArasW = true; setSegStringAt(4, 0, 0, ArasW); }

        if (!iC_AThickness) { AThickness = thickness; iC_AThickness = true; setSegStringAt(5, -9, 0, AThickness); }
        if (!iC_ASpacing) { ASpacing = !isBlank(spacing) ? "/" + spacing : ""; iC_ASpacing = true; setSegStringAt(5, -9, 1, ASpacing); }
        if (!iC_ARenderStyle) { ARenderStyle = RenderStyle.getValue(renderStyle); iC_ARenderStyle = true; setSegStringAt(5, -9, 2, ARenderStyle); }
        final ApDicomElement DEkvolt = valueAccessor.getValue(0x0018, 0x0060, 0, 2);
        kvolt = DEkvolt.apdString; iV_kvolt = DEkvolt.isValued;
        if (!iC_kvoltFloat) { kvoltFloat = iV_kvolt ? toFloat(kvolt) : 0.; iC_kvoltFloat = true; iC_AKvolt = false; }
        if (!iC_AKvolt) { AKvolt = notCombImage && kvoltFloat > 0 ? "kV " + decimalFormat("###0", kvoltFloat) : ""; iC_AKvolt = true; setSegStringAt(5, -7, 0, AKvolt); }
        final ApDicomElement DETracer = valueAccessor.getValue(0x0009, 0x1036, 0, 2);
        Tracer = DETracer.apdString; iV_Tracer = DETracer.isValued;
        if (!iC_ATracer) { ATracer = iV_Tracer ? midstr(clean(Tracer), 0, 3) : ""; iC_ATracer = true; setSegStringAt(5, -6, 0, ATracer); }
        final ApDicomElement DEdelayed_events = valueAccessor.getValue(0x0054, 0x1100, 0, 2);
        delayed_events = DEdelayed_events.apdString; iV_delayed_events = DEdelayed_events.isValued;
        if (!iC_ARandoms) { ARandoms = iV_delayed_events ? clean(delayed_events).equals("SING") ? "Randoms :Singles" : clean(delayed_events).equals("DLYD") ? "Randoms :DES" : clean(delayed_events).equals("RTSUB") ? "Randoms :Real" : clean(delayed_events).equals("NONE") ? "Randoms :None" : "" : ""; iC_ARandoms = true; setSegStringAt(5, -5, 0, ARandoms); }

        final ApDicomElement DEImageWidth = valueAccessor.getValue(0x0028, 0x0011, 0, 0);
        ImageWidth = DEImageWidth.apdInteger; iV_ImageWidth = DEImageWidth.isValued;
        if (!iC_AImageWidth) { AImageWidth = ImageWidth >= 0 ? str(ImageWidth) : ""; iC_AImageWidth = true; iC_AIWidthScanType = false; }
        final ApDicomElement DEaxial_acceptance = valueAccessor.getValue(0x0009, 0x1025, 0, 0);
        axial_acceptance = DEaxial_acceptance.apdInteger; iV_axial_acceptance = DEaxial_acceptance.isValued;
        if (!iC_Aaxial_acceptance) { Aaxial_acceptance = iV_axial_acceptance ? (axial_acceptance >= 0 && axial_acceptance <= 6) ? axial_acceptance != 2 && axial_acceptance != 6 ? axial_acceptance == 4 ? "CTC" : "2D" : "3D" : "" : ""; iC_Aaxial_acceptance = true; iC_AIWidthScanType = false; }
        if (!iC_AIWidthScanType) { AIWidthScanType = AImageWidth + " " + Aaxial_acceptance; iC_AIWidthScanType = true; setSegStringAt(5, -4, 0, AIWidthScanType); }

        final ApDicomElement DEDur = valueAccessor.getValue(0x0009, 0x106D, 0, 0);
        Dur = DEDur.apdInteger; iV_Dur = DEDur.isValued;
        if (!iC_ADurSec) { ADurSec = (float) Dur; iC_ADurSec = true; iC_Ase = false; iC_ADurMin = false; iC_ADurhr = false; }
        if (!iC_ADurhr) { ADurhr = ADurSec / 3600.; iC_ADurhr = true; iC_Ahr = false; }
        if (!iC_Ahr) { Ahr = (int) floor(ADurhr); iC_Ahr = true; iC_Ahranno = false; iC_Ase = false; iC_Ami = false; }
        if (!iC_ADurMin) { ADurMin = ADurSec / 60.; iC_ADurMin = true; iC_Ami = false; }
        if (!iC_Ami) { Ami = (int) floor(ADurMin) - (Ahr * 60); iC_Ami = true; iC_Ase = false; iC_Aminanno = false; }
        if (!iC_Ahranno) { Ahranno = Ahr >= 1 ? Ahr + ":" : ""; iC_Ahranno = true; iC_ADur = false; iC_Aminanno = false; }
        if (!iC_Aminanno) { Aminanno = isBlank(Ahranno) ? Ami < 10 ? "0" + Ami + ":" : Ami + ":" : Ami >= 1 ? Ami + ":" : ""; iC_Aminanno = true; iC_ADur = false; iC_Asecanno = false; }
        if (!iC_Ase) { Ase = (int) floor(ADurSec) - (Ahr * 3600) - (Ami * 60); iC_Ase = true; iC_Asecanno = false; }
        if (!iC_Asecanno) { Asecanno = !isBlank(Aminanno) ? Ase < 10 ? "0" + Ase : str(Ase) : Ase >= 1 ? str(Ase) : " "; iC_Asecanno = true; iC_ADur = false; }
        if (!iC_ADur) { ADur = iV_Dur ? "Dur :" + Ahranno + Aminanno + Asecanno : " "; iC_ADur = true; setSegStringAt(5, -3, 0, ADur); }
        final ApDicomElement DESeriesDescription = valueAccessor.getValue(0x0008, 0x103E, 0, 2);
        SeriesDescription = DESeriesDescription.apdString; iV_SeriesDescription = DESeriesDescription.isValued;
        if (!iC_ASeriesDescription) { ASeriesDescription = clean(SeriesDescription); iC_ASeriesDescription = true; setSegStringAt(5, -2, 0, ASeriesDescription); }
        final ApDicomElement DEtrigger_time = valueAccessor.getValue(0x0018, 0x1060, 0, 2);
        trigger_time = DEtrigger_time.apdString; iV_trigger_time = DEtrigger_time.isValued;
        if (!iC_AtrigTime) { AtrigTime = iV_trigger_time ? toInt(trigger_time) + "ms" : ""; iC_AtrigTime = true; iC_AFramebin = false; }
        final ApDicomElement DEnumSlices = valueAccessor.getValue(0x0054, 0x0081, 0, 0);
        numSlices = DEnumSlices.apdInteger; iV_numSlices = DEnumSlices.isValued;
        if (!iC_AnuSlice) { AnuSlice = iV_numSlices ? str((float) numSlices) : ""; iC_AnuSlice = true; iC_AIIndex = false; }
        final ApDicomElement DEimageIndex = valueAccessor.getValue(0x0054, 0x1330, 0, 0);
        imageIndex = DEimageIndex.apdInteger; iV_imageIndex = DEimageIndex.isValued;
        if (!iC_AimIndex) { AimIndex = iV_imageIndex ? str((float) imageIndex) : ""; iC_AimIndex = true; iC_AIIndex = false; }
        if (!iC_AIIndex) { AIIndex = iV_imageIndex && iV_numSlices ? str(toFloat(AimIndex) / toFloat(AnuSlice) == floor(toFloat(AimIndex) / toFloat(AnuSlice)) ? (int) (toFloat(AimIndex) / toFloat(AnuSlice)) : (int) floor((float) (toFloat(AimIndex) / toFloat(AnuSlice))) + 1) : ""; iC_AIIndex = true; iC_AIndex = false; }
        if (!iC_AIndex) { AIndex = se_typVar == 56 || se_typVar == 57 ? !AIIndex.equals("") ? AIIndex : "" : ""; iC_AIndex = true; iC_AFramebin = false; }
        final ApDicomElement DEimage_time = valueAccessor.getValue(0x0054, 0x1300, 0, 0);
        image_time = DEimage_time.apdInteger; iV_image_time = DEimage_time.isValued;
        if (!iC_Asstart_time_sec) { Asstart_time_sec = iV_image_time ? str((float) image_time / 1000.) : ""; iC_Asstart_time_sec = true; iC_Asstart_time_sec_intermediate_ss = false; iC_Asstart_time_sec_intermediate_hh = false; iC_Astart_time_sec = false; iC_Asstart_time_sec_intermediate_mm = false; }
        if (!iC_Asstart_time_sec_intermediate_ss) { Asstart_time_sec_intermediate_ss = iV_image_time ? (float) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) - (int) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) > 0.5 ? (float) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) + 1.0F : (float) (toFloat(Asstart_time_sec) - toInt(Asstart_time_sec) / 60 * 60.0F) : 0.; iC_Asstart_time_sec_intermediate_ss = true; iC_Astart_time_sec = false; }
        if (!iC_Asstart_time_sec_intermediate_mm) { Asstart_time_sec_intermediate_mm = iV_image_time ? toInt(Asstart_time_sec) / 60 * 100 : 0.; iC_Asstart_time_sec_intermediate_mm = true; iC_Astart_time_sec = false; }
        if (!iC_Asstart_time_sec_intermediate_hh) { Asstart_time_sec_intermediate_hh = iV_image_time ? toInt(Asstart_time_sec) / 3600 * 10000 : 0.; iC_Asstart_time_sec_intermediate_hh = true; iC_Astart_time_sec = false; }
        if (!iC_Astart_time_sec) { Astart_time_sec = Asstart_time_sec.equals("0") ? "00:00:00" : iV_image_time ? timeFormat("HH:mm:ss", Asstart_time_sec_intermediate_hh + Asstart_time_sec_intermediate_mm + Asstart_time_sec_intermediate_ss) : str(0.); iC_Astart_time_sec = true; iC_AFramebin = false; }
        if (!iC_AFramebin) { AFramebin = se_typVar == 56 ? "Frame In: " + AIndex + " " + "Ref Time" + ": " + Astart_time_sec : se_typVar == 57 ? "Bin In: " + AIndex + " " + "Trig Time " + ": " + AtrigTime : ""; iC_AFramebin = true; setSegStringAt(5, -1, 0, AFramebin); }

        if (!iC_AWindowWidthL2) { AWindowWidthL2 = layers > 1 ? !isBlank(showWWWL2) ? "W:" + decimalFormat("###0", windowWidth2) + " " : "" : ""; iC_AWindowWidthL2 = true; setSegStringAt(5, 0, 0, AWindowWidthL2); }
        if (!iC_AWindowLevelL2) { AWindowLevelL2 = layers > 1 ? !isBlank(showWWWL2) ? "L:" + decimalFormat("###0", windowLevel2) : "" : ""; iC_AWindowLevelL2 = true; setSegStringAt(5, 0, 1, AWindowLevelL2); }

        if (!iC_ArasS) { ArasS = rasSouth; iC_ArasS = true; setSegStringAt(6, 0, 0, ArasS); }

        if (!iC_ARoiResult1) { ARoiResult1 = roiResult1; iC_ARoiResult1 = true; setSegStringAt(7, -6, 0, ARoiResult1); }

        if (!iC_ARoiResult2) { ARoiResult2 = roiResult2; iC_ARoiResult2 = true; setSegStringAt(7, -5, 0, ARoiResult2); }

        if (!iC_ARoiResult3) { ARoiResult3 = roiResult3; iC_ARoiResult3 = true; setSegStringAt(7, -4, 0, ARoiResult3); }
        final ApDicomElement DErpStart = valueAccessor.getValue(0x0018, 0x1072, 0, 2);
        rpStart = DErpStart.apdString; iV_rpStart = DErpStart.isValued;
        final ApDicomElement DEse_time = valueAccessor.getValue(0x0008, 0x0031, 0, 2);
        se_time = DEse_time.apdString; iV_se_time = DEse_time.isValued;
        if (!iC_se_time_time) { se_time_time = iV_se_time ? se_time : ""; iC_se_time_time = true; iC_se_time_time_ss = false; iC_se_time_time_hh = false; iC_se_time_time_mm = false; }
        if (!iC_se_time_time_ss) { se_time_time_ss = iV_se_time ? toFloat(midstr(se_time_time, 4, 2)) : 0.; iC_se_time_time_ss = true; iC_se_time_time_total_time_sec = false; }
        if (!iC_se_time_time_hh) { se_time_time_hh = iV_se_time ? toFloat(midstr(se_time_time, 0, 2)) : 0.; iC_se_time_time_hh = true; iC_se_time_time_total_time_sec = false; }
        if (!iC_se_time_time_mm) { se_time_time_mm = iV_se_time ? toFloat(midstr(se_time_time, 2, 2)) : 0.; iC_se_time_time_mm = true; iC_se_time_time_total_time_sec = false; }
        if (!iC_se_time_time_total_time_sec) { se_time_time_total_time_sec = iV_rpStart ? se_time_time_hh * 3600.0 + se_time_time_mm * 60.0 + se_time_time_ss : 0.; iC_se_time_time_total_time_sec = true; iC_AinjectionDelta = false; }
        final ApDicomElement DErpStartDT = valueAccessor.getValue(0x0009, 0x103B, 0, 2);
        rpStartDT = DErpStartDT.apdString; iV_rpStartDT = DErpStartDT.isValued;
        if (!iC_rpStartDT_time) { rpStartDT_time = iV_rpStartDT ? midstr(clean(rpStartDT), 8, 6) : ""; iC_rpStartDT_time = true; iC_rpStartDT_time_mm = false; iC_rpStartDT_time_ss = false; iC_rpStartDT_time_hh = false; }
        if (!iC_rpStartDT_time_mm) { rpStartDT_time_mm = iV_rpStartDT ? toInt(midstr(rpStartDT_time, 2, 2)) : 0; iC_rpStartDT_time_mm = true; iC_rpStartDT_time_total_time_sec = false; }
        if (!iC_rpStartDT_time_hh) { rpStartDT_time_hh = iV_rpStartDT ? toInt(midstr(rpStartDT_time, 0, 2)) : 0; iC_rpStartDT_time_hh = true; iC_rpStartDT_time_total_time_sec = false; }
        if (!iC_rpStartDT_time_ss) { rpStartDT_time_ss = iV_rpStartDT ? toInt(midstr(rpStartDT_time, 4, 2)) : 0; iC_rpStartDT_time_ss = true; iC_rpStartDT_time_total_time_sec = false; }
        if (!iC_rpStartDT_time_total_time_sec) { rpStartDT_time_total_time_sec = iV_rpStartDT ? rpStartDT_time_hh * 3600 + rpStartDT_time_mm * 60 + rpStartDT_time_ss : 0; iC_rpStartDT_time_total_time_sec = true; iC_AinjectionDelta = false; }
        if (!iC_rpStart_time) { rpStart_time = iV_rpStart ? rpStart : ""; iC_rpStart_time = true; iC_rpStart_time_mm = false; iC_rpStart_time_ss = false; iC_rpStart_time_hh = false; }
        if (!iC_rpStart_time_ss) { rpStart_time_ss = iV_rpStart ? toFloat(midstr(rpStart_time, 4, 2)) : 0.; iC_rpStart_time_ss = true; iC_rpStart_time_total_time_sec = false; }
        if (!iC_rpStart_time_hh) { rpStart_time_hh = iV_rpStart ? toFloat(midstr(rpStart_time, 0, 2)) : 0.; iC_rpStart_time_hh = true; iC_rpStart_time_total_time_sec = false; }
        if (!iC_rpStart_time_mm) { rpStart_time_mm = iV_rpStart ? toFloat(midstr(rpStart_time, 2, 2)) : 0.; iC_rpStart_time_mm = true; iC_rpStart_time_total_time_sec = false; }
        if (!iC_rpStart_time_total_time_sec) { rpStart_time_total_time_sec = iV_rpStart ? rpStart_time_hh * 3600 + rpStart_time_mm * 60 + rpStart_time_ss : 0.; iC_rpStart_time_total_time_sec = true; iC_AinjectionDelta = false; }
        final ApDicomElement DEscan_time_date = valueAccessor.getValue(0x0009, 0x100D, 0, 2);
        scan_time_date = DEscan_time_date.apdString; iV_scan_time_date = DEscan_time_date.isValued;
        if (!iC_scan_time_date_time) { scan_time_date_time = iV_scan_time_date ? midstr(clean(scan_time_date), 8, 6) : ""; iC_scan_time_date_time = true; iC_scan_time_date_time_mm = false; iC_scan_time_date_time_ss = false; iC_scan_time_date_time_hh = false; }
        if (!iC_scan_time_date_time_mm) { scan_time_date_time_mm = iV_scan_time_date ? toInt(midstr(clean(scan_time_date_time), 2, 2)) : 0; iC_scan_time_date_time_mm = true; iC_scan_time_date_total_time_sec = false; }
        if (!iC_scan_time_date_time_ss) { scan_time_date_time_ss = iV_scan_time_date ? toInt(midstr(clean(scan_time_date_time), 4, 2)) : 0; iC_scan_time_date_time_ss = true; iC_scan_time_date_total_time_sec = false; }
        if (!iC_scan_time_date_time_hh) { scan_time_date_time_hh = iV_scan_time_date ? toInt(midstr(clean(scan_time_date_time), 0, 2)) : 0; iC_scan_time_date_time_hh = true; iC_scan_time_date_total_time_sec = false; }
        if (!iC_scan_time_date_total_time_sec) { scan_time_date_total_time_sec = iV_scan_time_date ? scan_time_date_time_hh * 3600 + scan_time_date_time_mm * 60 + scan_time_date_time_ss : 0; iC_scan_time_date_total_time_sec = true; iC_AinjectionDelta = false; }
        if (!iC_AinjectionDelta) { AinjectionDelta = iV_rpStartDT && iV_scan_time_date && !isBlank(rpStartDT) && !isBlank(scan_time_date) ? scan_time_date_total_time_sec - rpStartDT_time_total_time_sec : iV_rpStart && !isBlank(rpStart) ? se_time_time_total_time_sec - rpStart_time_total_time_sec : 22222222.; iC_AinjectionDelta = true; iC_ATimeFromInject = false; iC_AinjectionDelta_hh = false; iC_AinjectionDelta_mm_intermdiate = false; }
        if (!iC_AinjectionDelta_hh) { AinjectionDelta_hh = (int) (AinjectionDelta / 3600.); iC_AinjectionDelta_hh = true; iC_AinjectionDelta_final = false; iC_AinjectionDelta_mm_intermdiate = false; }
        if (!iC_AinjectionDelta_mm_intermdiate) { AinjectionDelta_mm_intermdiate = (int) (AinjectionDelta - (3600 * AinjectionDelta_hh)); iC_AinjectionDelta_mm_intermdiate = true; iC_AinjectionDelta_mm = false; iC_AinjectionDelta_ss = false; }
        if (!iC_AinjectionDelta_mm) { AinjectionDelta_mm = AinjectionDelta_mm_intermdiate / 60; iC_AinjectionDelta_mm = true; iC_AinjectionDelta_final = false; iC_AinjectionDelta_ss = false; }
        if (!iC_AinjectionDelta_ss) { AinjectionDelta_ss = AinjectionDelta_mm_intermdiate - (60 * AinjectionDelta_mm); iC_AinjectionDelta_ss = true; iC_AinjectionDelta_final = false; }
        if (!iC_AinjectionDelta_final) { AinjectionDelta_final = (AinjectionDelta_hh < 10.0 ? "0" + midstr(String.valueOf(AinjectionDelta_hh), 0, 1) + ":" : midstr(String.valueOf(AinjectionDelta_hh), 0, 2) + ":") + (AinjectionDelta_mm < 10.0 ? "0" + midstr(String.valueOf(AinjectionDelta_mm), 0, 1) + ":" : midstr(String.valueOf(AinjectionDelta_mm), 0, 2) + ":") + (AinjectionDelta_ss < 10.0 ? "0" + midstr(String.valueOf(AinjectionDelta_ss), 0, 1) : midstr(String.valueOf(AinjectionDelta_ss), 0, 2)); iC_AinjectionDelta_final = true; iC_ATimeFromInject = false; }
        if (!iC_ATimeFromInject) { ATimeFromInject = AinjectionDelta == 22222222. ? "Uptake time: Unknown" : AinjectionDelta == 0 ? "Uptake time: 00:00:00" : AinjectionDelta > 0 ? "Uptake time: " + AinjectionDelta_final : AinjectionDelta < 0 ? " " : ""; iC_ATimeFromInject = true; setSegStringAt(7, -1, 0, ATimeFromInject); }

        final ApDicomElement DEunits = valueAccessor.getValue(0x0054, 0x1001, 0, 2);
        units = DEunits.apdString; iV_units = DEunits.isValued;
        if (!iC_cl_units) { cl_units = iV_units ? clean(units) : ""; iC_cl_units = true; iC_AWindowMin = false; iC_Aunits = false; iC_AWindowMax = false; }
        if (!iC_AWindowMin) { AWindowMin = clean(cl_units).equals("BQML") ? windowMax < 10.0 ? "m:" + decimalFormat("###0.000", windowMin) + " " : windowMax < 100.0 ? "m:" + decimalFormat("###0.00", windowMin) + " " : windowMax < 1000.0 ? "m:" + decimalFormat("###0.0", windowMin) + " " : "m:" + decimalFormat("###0", windowMin) + " " : "m:" + decimalFormat("###0.0", windowMin) + " "; iC_AWindowMin = true; setSegStringAt(7, 0, 0, AWindowMin); }

        if (!iC_I18n_stddev) { I18n_stddev = " std dev "; iC_I18n_stddev = true; iC_Aunits = false; }
        if (!iC_I18n_propcnts) { I18n_propcnts = " prop cnts "; iC_I18n_propcnts = true; iC_Aunits = false; }
        if (!iC_I18n_gml) { I18n_gml = " g/ml "; iC_I18n_gml = true; iC_Aunits = false; }
        if (!iC_I18n_umolminml) { I18n_umolminml = " umol/min/ml "; iC_I18n_umolminml = true; iC_Aunits = false; }
        if (!iC_I18n_mlminml) { I18n_mlminml = " ml/min/ml "; iC_I18n_mlminml = true; iC_Aunits = false; }
        if (!iC_I18n_mgminml) { I18n_mgminml = " mg/min/ml "; iC_I18n_mgminml = true; iC_Aunits = false; }
        if (!iC_I18n_generated) { I18n_generated = " generated "; iC_I18n_generated = true; iC_Aunits = false; }
        if (!iC_I18n_mlg) { I18n_mlg = " ml/g "; iC_I18n_mlg = true; iC_Aunits = false; }
        if (!iC_I18n_bqml) { I18n_bqml = " kBq/ml "; iC_I18n_bqml = true; iC_Aunits = false; }
        if (!iC_I18n_cps) { I18n_cps = " cnts/sec "; iC_I18n_cps = true; iC_Aunits = false; }
        if (!iC_I18n_mlming) { I18n_mlming = " ml/min/g "; iC_I18n_mlming = true; iC_Aunits = false; }
        if (!iC_I18n_counts) { I18n_counts = " counts "; iC_I18n_counts = true; iC_Aunits = false; }
        if (!iC_I18n_percent) { I18n_percent = " % "; iC_I18n_percent = true; iC_Aunits = false; }
        if (!iC_I18n_propcps) { I18n_propcps = " prop cps "; iC_I18n_propcps = true; iC_Aunits = false; }
        if (!iC_I18n_cm2ml) { I18n_cm2ml = symbol1.getValue("cm"); iC_I18n_cm2ml = true; iC_Aunits = false; }
        if (!iC_I18n_mlml) { I18n_mlml = " ml/ml "; iC_I18n_mlml = true; iC_Aunits = false; }
        if (!iC_I18n_cm_sqd) { I18n_cm_sqd = symbol.getValue("cm"); iC_I18n_cm_sqd = true; iC_Aunits = false; }
        if (!iC_I18n_one_cm) { I18n_one_cm = " 1/cm "; iC_I18n_one_cm = true; iC_Aunits = false; }
        if (!iC_I18n_other) { I18n_other = " other "; iC_I18n_other = true; iC_Aunits = false; }
        if (!iC_Aunits) { Aunits = clean(cl_units).equals("CNTS") ? I18n_counts : clean(cl_units).equals("BQML") ? I18n_bqml : clean(cl_units).equals("STDEV") ? I18n_stddev : clean(cl_units).equals("MGMINML") ? I18n_mgminml : clean(cl_units).equals("UMOLMINML") ? I18n_umolminml : clean(cl_units).equals("MLMING") ? I18n_mlming : clean(cl_units).equals("MLG") ? I18n_mlg : clean(cl_units).equals("1CM") ? I18n_one_cm : clean(cl_units).equals("PROPCNTS") ? I18n_propcnts : clean(cl_units).equals("PROPCPS") ? I18n_propcps : clean(cl_units).equals("PCNT") ? I18n_percent : clean(cl_units).equals("MLMINML") ? I18n_mlminml : clean(cl_units).equals("MLML") ? I18n_mlml : clean(cl_units).equals("GML") ? I18n_gml : clean(cl_units).equals("CPS") ? I18n_cps : clean(cl_units).equals("CM2") ? I18n_cm_sqd : clean(cl_units).equals("NONE") ? I18n_other : clean(cl_units).equals("GENERATED") ? I18n_generated : clean(cl_units).equals("CM2ML") ? I18n_cm2ml : ""; iC_Aunits = true; iC_AWindowMax = false; }
        if (!iC_AWindowMax) { AWindowMax = clean(cl_units).equals("BQML") ? windowMax < 10.0 ? "M:" + decimalFormat("###0.000", windowMax) + Aunits : windowMax < 100.0 ? "M:" + decimalFormat("###0.00", windowMax) + Aunits : windowMax < 1000.0 ? "M:" + decimalFormat("###0.0", windowMax) + Aunits : "M:" + decimalFormat("###0", windowMax) + Aunits : "M:" + decimalFormat("###0.0", windowMax) + Aunits; iC_AWindowMax = true; setSegStringAt(7, 0, 1, AWindowMax); }
    }

    String hospname;
    boolean iV_hospname;
    String patname;
    boolean iV_patname;
    int ClipPatientName = 24;
    String AFamilyName;
    boolean iC_AFamilyName;
    String Patsex;
    boolean iC_Patsex;
    String birthDate;
    boolean iV_birthDate;
    String MonthOfBirth;
    boolean iC_MonthOfBirth;
    String ABirthDate;
    boolean iC_ABirthDate;
    boolean iC_agen;
    String agen;
    int age;
    boolean iC_age;
    int page;
    boolean iC_page;
    String ASex;
    boolean iC_ASex;
    String AShortPatID;
    boolean iC_AShortPatID;
    String rasNorth = " ";
    String AVolume;
    boolean iC_AVolume;
    String ASeries2ID;
    boolean iC_ASeries2ID;
    String AEx;
    boolean iC_AEx;
    String serieType;
    boolean iC_serieType;
    String ct_type_2v;
    boolean iC_ct_type_2v;
    String ct_type_3v;
    boolean iC_ct_type_3v;
    String ct_type_4v;
    boolean iC_ct_type_4v;
    String Contrast;
    boolean iC_Contrast;
    String ADfov;
    boolean iC_ADfov;
    String AreconAlg;
    boolean iC_AreconAlg;
    String npProsImageFilter;
    boolean iC_npProsImageFilter;
    boolean iC_npProsImgFilter;
    String avg_heartRate;
    boolean iV_avg_heartRate;
    String cardiacSectors;
    boolean iC_cardiacSectors;
    String cardiac_recon;
    boolean iV_cardiac_recon;
    String ASpacing;
    boolean iC_ASpacing;
    String ARenderStyle;
    boolean iC_ARenderStyle;
    String ATracer;
    boolean iC_ATracer;
    String AImageWidth;
    boolean iC_AImageWidth;
    int ImageWidth;
    boolean iV_ImageWidth;
    String Aaxial_acceptance;
    boolean iC_Aaxial_acceptance;
    int axial_acceptance;
    boolean iV_axial_acceptance;
    int Ahr;
    boolean iC_Ahr;
    double ADurhr;
    boolean iC_ADurhr;
    int Ase;
    boolean iC_Ase;
    double ADurSec;
    boolean iC_ADurSec;
    String AtrigTime;
    boolean iC_AtrigTime;
    String AimIndex;
    boolean iC_AimIndex;
    String AIIndex;
    boolean iC_AIIndex;
    String AFramebin;
    boolean iC_AFramebin;
    double Asstart_time_sec_intermediate_ss;
    boolean iC_Asstart_time_sec_intermediate_ss;
    double Asstart_time_sec_intermediate_hh;
    boolean iC_Asstart_time_sec_intermediate_hh;
    String Astart_time_sec;
    boolean iC_Astart_time_sec;
    String AWindowWidthL2;
    boolean iC_AWindowWidthL2;
    String AWindowLevelL2;
    boolean iC_AWindowLevelL2;
    String rasSouth = " ";
    String ATimeFromInject;
    boolean iC_ATimeFromInject;
    String rpStart;
    boolean iV_rpStart;
    double se_time_time_total_time_sec;
    boolean iC_se_time_time_total_time_sec;
    double se_time_time_ss;
    boolean iC_se_time_time_ss;
    double se_time_time_hh;
    boolean iC_se_time_time_hh;
    String rpStart_time;
    boolean iC_rpStart_time;
    double rpStart_time_mm;
    boolean iC_rpStart_time_mm;
    int AinjectionDelta_hh;
    boolean iC_AinjectionDelta_hh;
    int AinjectionDelta_ss;
    boolean iC_AinjectionDelta_ss;
    String AinjectionDelta_final;
    boolean iC_AinjectionDelta_final;
    int scan_time_date_time_mm;
    boolean iC_scan_time_date_time_mm;
    int rpStartDT_time_mm;
    boolean iC_rpStartDT_time_mm;
    String AWindowMin;
    boolean iC_AWindowMin;
    String I18n_gml;
    boolean iC_I18n_gml;
    String I18n_mlminml;
    boolean iC_I18n_mlminml;
    String I18n_mlg;
    boolean iC_I18n_mlg;
    String I18n_cps;
    boolean iC_I18n_cps;
    String I18n_mlming;
    boolean iC_I18n_mlming;
    String I18n_cm2ml;
    boolean iC_I18n_cm2ml;
    String I18n_cm_sqd;
    boolean iC_I18n_cm_sqd;
    double windowMin = -50.0;
    boolean GEMSA_CT_Dual = false;
    boolean iC_GEMSA_CT_Dual;
    String contrast_route;
    boolean iV_contrast_route;
    int GEMS_rcvgain2;
    boolean iV_GEMS_rcvgain2;
    String sop_class_uid;
    boolean iV_sop_class_uid;
    String ModelName;
    boolean iV_ModelName;
    String se_time;
    boolean iV_se_time;
    String PETseriesType;
    boolean iV_PETseriesType;

}
