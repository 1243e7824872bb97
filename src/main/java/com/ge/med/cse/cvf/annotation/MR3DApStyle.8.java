package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApStyle;

// Holds fields of MR3DApStyle and its build method, which reads DICOM values
// and derives the annotation strings.
public class MR3DApStyle extends ApStyle {
	/**
	 * Fields mostly come in pairs. An iC_ flag tells build that the value below it is already
	 * derived; an iV_ flag tells whether the DICOM element it was read from was present. A derived
	 * value is meaningful only once its iC_ flag is true.
	 */
	boolean iC_ARoiResult2=false;
	String ARoiResult2;
	boolean iC_ARoiResult1=false;
	String ARoiResult1;
	boolean iC_iFlipAngle=false;
	String iFlipAngle;
	boolean iC_rapidFrame=false;
	String rapidFrame;
	boolean iV_acq_time=false;
	int acq_time;
	boolean iC_ATt=false;
	String ATt;
	boolean iC_ATr=false;
	String ATr;
	boolean iV_GEMS_pausetime=false;
	int GEMS_pausetime;
	boolean iC_AHospName=false;
	String AHospName;
	boolean iV_GEMS_satbits=false;
	int GEMS_satbits;
	boolean iC_ANum3Dslabs=false;
	String ANum3Dslabs;
	boolean iV_invTime2__1=false;
	double invTime2__1;
	boolean iC_ATe=false;
	String ATe;
	boolean iV_im_time=false;
	int im_time;
	boolean iC_mfgByGE=false;
	boolean mfgByGE;
	boolean iC_acquisitionMatrix=false;
	String acquisitionMatrix;
	boolean iV_imageWidth=false;
	int imageWidth;
	boolean iV_GEMS_user24n=false;
	double GEMS_user24n;
	boolean iC_interleaves=false;
	String interleaves;
	boolean iC_nb_mr_slops_10_17=false;
	int nb_mr_slops_10_17;
	/**
	 * Orientation labels default to empty and are shown only for normal images.
	 */
	String rasWest = "";
	boolean iV_nb_of_phases=false;
	int nb_of_phases;
	/**
	 * Locale key passed to the I18n month tables for the birth-date line.
	 */
	String lang = "en_US";
	boolean iC_ASe=false;
	String ASe;
	boolean iV_GEMS_ctyp=false;
	int GEMS_ctyp;
	boolean iC_seType=false;
	String seType;
	boolean iC_p_bdate=false;
	String p_bdate;
	boolean iC_pauseMinutes=false;
	double pauseMinutes;
	boolean iV_MENCFactor=false;
	String MENCFactor;
	boolean iV_GEMS_se_typ=false;
	int GEMS_se_typ;
	boolean iC_num3dSlabs=false;
	String num3dSlabs;
	/**
	 * ROI results default to empty; ARoiResult1 to 3 show them only for normal images.
	 */
	String roiResult3 = "";
	String roiResult2 = "";
	String roiResult1 = "";
	boolean iC_ASex=false;
	String ASex;
	boolean iC_ARTTimer=false;
	String ARTTimer;
	boolean iC_tmp_psd_annot=false;
	String tmp_psd_annot;
	boolean iC_AEchoTrn=false;
	String AEchoTrn;
	boolean iC_AAcqTime=false;
	String AAcqTime;
	boolean iC_flt_rtia_timer=false;
	double flt_rtia_timer;
	boolean iC_tagging=false;
	String tagging;
	boolean iC_ihtagging=false;
	int ihtagging;
	boolean iC_BEST_ScanTime=false;
	int BEST_ScanTime;
	boolean iC_tmp_flip=false;
	String tmp_flip;
	boolean iC_AStationName=false;
	String AStationName;
	boolean iV_GEMS_frac_echo=false;
	int GEMS_frac_echo;
	boolean iV_GEMS_projAngle=false;
	double GEMS_projAngle;
	boolean iV_se_type=false;
	String se_type;
	boolean iC_p_byear=false;
	int p_byear;
	boolean iC_SecondaryCap=false;
	boolean SecondaryCap;
	boolean iV_flipAngle=false;
	String flipAngle;
	boolean iC_AScanSequence=false;
	String AScanSequence;
	boolean iC_AScantime=false;
	String AScantime;
	boolean iC_APrefixName=false;
	String APrefixName;
	/**
	 * Shown as "/1.1" after the thickness; a blank spacing drops the slash as well.
	 */
	String spacing = "1.1";
	boolean iC_AInvTime=false;
	String AInvTime;
	boolean iC_afv=false;
	String afv;
	boolean iC_triggerDelay=false;
	String triggerDelay;
	boolean iV_magStrength=false;
	String magStrength;
	boolean iV_hospname=false;
	String hospname;
	String rasSouth = "";
	boolean iC_sctimeSec=false;
	double sctimeSec;
	boolean iC_scIntMin=false;
	int scIntMin;
	boolean iC_acqMatrix_3=false;
	int acqMatrix_3;
	boolean iV_GEMS_pseq=false;
	int GEMS_pseq;
	boolean iV_birthDate=false;
	String birthDate;
	boolean iC_Anpwfactor=false;
	String Anpwfactor;
	boolean iC_acqMatrix_2=false;
	int acqMatrix_2;
	boolean iC_numAverage=false;
	String numAverage;
	boolean iV_acq_date=false;
	int acq_date;
	boolean iC_acqMatrix_1=false;
	int acqMatrix_1;
	String rasEast = "";
	boolean iC_acqMatrix_0=false;
	int acqMatrix_0;
	boolean iC_threshold=false;
	String threshold;
	boolean iC_p_bmon=false;
	int p_bmon;
	boolean iV_invTime=false;
	String invTime;
	boolean iV_GEMS_se_pseq=false;
	int GEMS_se_pseq;
	boolean iC_teStr=false;
	String teStr;
	boolean iC_APP=false;
	String APP;
	boolean iC_AFlipAngle=false;
	String AFlipAngle;
	boolean iC_cl_ModelName=false;
	String cl_ModelName;
	boolean iC_AProjectionAngles=false;
	String AProjectionAngles;
	boolean iV_im_date=false;
	int im_date;
	boolean iC_seSpecAcq=false;
	String seSpecAcq;
	boolean iC_ACType=false;
	
	/**
	 * build derives every annotation string in one pass. Each block runs only while its iC_ flag
	 * is false. It then sets that flag and clears the iC_ flags of the values computed from it, so
	 * those recompute further down in the same call. A block must stay below every block whose
	 * result it reads, or it keeps a stale value. DICOM elements are re-read on every call, but a
	 * value already marked computed is not refreshed from them unless its flag is cleared.
	 */
	@Override
	public void build(ApStyle overrider) {
		// (0008,0016) SOP Class UID
			ApDicomElement DEsop_class_uid=valueAccessor.getValue(0x8, 0x16, 0, 2);
			// The last getValue argument picks the typed result read afterwards: 0 for apdInteger,
			// 1 for apdFloat, 2 for apdString. The third argument is the value index within a
			// multi-valued element, as in the Acquisition Matrix reads at indices 0 to 3. isValued
			// goes into the matching iV_ flag.
			sop_class_uid = DEsop_class_uid.apdString; iV_sop_class_uid = DEsop_class_uid.isValued;
		if (!iC_SecondaryCap) 
			{
				 // Compares against the DICOM Secondary Capture SOP class UID; an absent UID
				 // counts as not secondary capture.
				 SecondaryCap = iV_sop_class_uid ? (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7")) : false;
				iC_SecondaryCap=true;
				iC_ABvalue=false;
				iC_ACPhase=false;
				iC_normalImage=false;
				iC_AHeartRate=false;
				iC_ARTTimer=false;
				iC_seType=false;
				iC_AFlow=false;
				iC_ATt=false;
				iC_AtiltAverage=false;
			}
		// (0043,1093) GE_SPECTRO_QUANTITATIONS
			ApDicomElement DEGEMS_spectro_quantitations=valueAccessor.getValue(0x43, 0x1093, 0, 2);
			GEMS_spectro_quantitations = DEGEMS_spectro_quantitations.apdString; iV_GEMS_spectro_quantitations = DEGEMS_spectro_quantitations.isValued;
		// (0043,1035) GE_USAGE_TAG
			ApDicomElement DEGEMS_usage_tag=valueAccessor.getValue(0x43, 0x1035, 0, 0);
			GEMS_usage_tag = DEGEMS_usage_tag.apdInteger; iV_GEMS_usage_tag = DEGEMS_usage_tag.isValued;

		// (0018,1020) Software Versions
			ApDicomElement DEsw_version=valueAccessor.getValue(0x18, 0x1020, 0, 2);
			sw_version = DEsw_version.apdString; iV_sw_version = DEsw_version.isValued;
			
		// (0008,0070) Manufacturer
			ApDicomElement DEManufacturer=valueAccessor.getValue(0x8, 0x70, 0, 2);
			Manufacturer = DEManufacturer.apdString; iV_Manufacturer = DEManufacturer.isValued;
		if (!iC_mfgByGE) 
			{
				 // This is an exact match on the cleaned manufacturer. notMfgByGE at 628 tests
				 // only the first two characters, so a manufacturer that shares that prefix but
				 // differs in full leaves both flags false.
				 mfgByGE = iV_Manufacturer ? (clean(Manufacturer).equals("GE MEDICAL SYSTEMS")) : false;
				iC_mfgByGE=true;
				iC_AStationName=false;
				iC_flt_magStrength_Tesla=false;
				iC_int_magStrength_Gauss=false;
				iC_ex_verscre=false;
				iC_isFullGEMS=false;
				iC_tmp_vmode=false;
				iC_isNotGEMS=false;
				iC_AModelName=false;
			}
		if (!iC_ex_verscre) 
			{
				 // Major version from the first field of Software Versions, kept only when
				 // mfgByGE. Otherwise it is 0, so every later ex_verscre comparison takes its
				 // lowest-version branch.
				 ex_verscre = (mfgByGE && iV_sw_version ? toInt(split(sw_version, 0)) : 0);
				iC_ex_verscre=true;
				iC_cType=false;
				iC_int_magStrength_Gauss=false;
				iC_isProbeQ_Annot=false;
				iC_int_num_diff_dirs=false;
				iC_iopt2=false;
				iC_filtering=false;
			}
		if (!iC_isProbeQ_Annot) 
			{
				 // Below version 14, probe quantitation is signalled by GE_USAGE_TAG equal to 1;
				 // from 14 on, by the mere presence of the spectro quantitations element.
				 isProbeQ_Annot = (ex_verscre < 14 ? iV_GEMS_usage_tag && GEMS_usage_tag == 1 : iV_GEMS_spectro_quantitations);
				iC_isProbeQ_Annot=true;
				iC_ATt=false;
				iC_AHeartRate=false;
				iC_normalImage=false;
				iC_ACPhase=false;
				iC_AtiltAverage=false;
			}
		if (!iC_normalImage) 
			{
				 // False for probe quantitation and secondary capture images; most A-prefixed
				 // outputs below are blanked when this is false.
				 normalImage = (!isProbeQ_Annot && !SecondaryCap);
				iC_normalImage=true;
				iC_APausetime=false;
				iC_ASeDesc=false;
				iC_APsdAnnot=false;
				iC_ACType=false;
				iC_AEchoNum=false;
				iC_ABandwidth=false;
				iC_ARapidFrame=false;
				iC_AScanOptions=false;
				iC_AScantime=false;
				iC_AprepPulse=false;
				iC_ABolusChasing=false;
				iC_ANumAverage=false;
				iC_ATagging=false;
				iC_ArasW=false;
				iC_AEchoTrn=false;
				iC_AScanLocation=false;
				iC_ArasS=false;
				iC_AInterleaves=false;
				iC_ArasN=false;
				iC_AInvTime=false;
				iC_ASequenceName=false;
				iC_AFreqDir=false;
				iC_ArasE=false;
				iC_ARampedDirection=false;
				iC_AAcquisitionMatrix=false;
				iC_AProjectionAngles=false;
				iC_ANum3Dslabs=false;
				iC_AFiltering=false;
				iC_AMagTranOffset=false;
				iC_ASeSpecAcq=false;
				iC_ATr=false;
				iC_AThreshold=false;
				iC_ARoiResult3=false;
				iC_ARcvrType=false;
				iC_AScanSequence=false;
				iC_ARoiResult2=false;
				iC_ARoiResult1=false;
				iC_AViewPerSeg=false;
				iC_AFlipAngle=false;
				iC_ATe=false;
				iC_ASequenceVariant=false;
			}
		if (!iC_ArasE) 
			{
				 ArasE = normalImage ? rasEast : "";
				iC_ArasE=true;
				setSegStringAt(0,0,0,ArasE);
			}
		// (0008,0080) Institution Name
			ApDicomElement DEhospname=valueAccessor.getValue(0x8, 0x80, 0, 2);
			hospname = DEhospname.apdString; iV_hospname = DEhospname.isValued;
		if (!iC_AHospName) 
			{
				 AHospName = iV_hospname ? (clean(hospname)) : "";
				iC_AHospName=true;
				setSegStringAt(1,0,0,AHospName);
			}
		// (0008,0050) Accession Number
			ApDicomElement DEAccessionNumber=valueAccessor.getValue(0x8, 0x50, 0, 2);
			AccessionNumber = DEAccessionNumber.apdString; iV_AccessionNumber = DEAccessionNumber.isValued;
		if (!iC_AAccessionNumber) 
			{
				 // An accession number that is blank after clean() prints nothing rather than a
				 // bare label.
				 AAccessionNumber = iV_AccessionNumber && !(clean(AccessionNumber).equals("")) ? "Acc Num:" + clean(AccessionNumber) : "";
				iC_AAccessionNumber=true;
				setSegStringAt(1,1,0,AAccessionNumber);
			}
		// (0010,0010) Patient's Name
			ApDicomElement DEpatname=valueAccessor.getValue(0x10, 0x10, 0, 2);
			patname = DEpatname.apdString; iV_patname = DEpatname.isValued;
		if (!iC_patientName) 
			{
				 patientName = iV_patname ? (clean(patname)) : "";
				iC_patientName=true;
				iC_AGivenName=false;
				iC_APrefixName=false;
				iC_ASuffixName=false;
				iC_AFamilyName=false;
				iC_ALongPatientName=false;
				iC_AMiddleName=false;
			}
		if (!iC_AFamilyName) 
			{
				 // Person name components split on "^": 0 family, 1 given, 2 middle, 3 prefix, 4
				 // suffix.
				 AFamilyName = split(patientName,"^",0);
				iC_AFamilyName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_ASuffixName) 
			{
				 ASuffixName = split(patientName,"^",4);
				iC_ASuffixName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_APrefixName) 
			{
				 APrefixName = split(patientName,"^",3);
				iC_APrefixName=true;
				iC_ALongPatientName=false;
			}
		// (0020,0010) Study ID
			ApDicomElement DEex_no=valueAccessor.getValue(0x20, 0x10, 0, 2);
			// Read before ALongPatientName, which uses it for patients with no name.
			ex_no = DEex_no.apdString; iV_ex_no = DEex_no.isValued;
		if (!iC_AGivenName) 
			{
				 AGivenName = split(patientName,"^",1);
				iC_AGivenName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_AMiddleName) 
			{
				 AMiddleName = split(patientName,"^",2);
				iC_AMiddleName=true;
				iC_ALongPatientName=false;
			}
		if (!iC_ALongPatientName) 
			{
				 // A blank name becomes "no_name_" plus the Study ID. Otherwise "DOE^JOHN^^DR"
				 // gives "DOE, JOHN DR": the comma follows the family name only when another part
				 // is non-blank.
				 ALongPatientName = isBlank(patientName) ? "no_name_" + 
				((iV_ex_no ? ex_no : "")) : 
				(((isBlank(AFamilyName) ? "" : ( 
				AFamilyName+( 
				isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName) ? "" : "," 
				) 
				)) + 
				(isBlank(AGivenName) ? "" : (" "+AGivenName)) + 
				(isBlank(AMiddleName) ? "" : (" "+AMiddleName))) + 
				(isBlank(APrefixName) ? "" : (" "+APrefixName))) + 
				(isBlank(ASuffixName) ? "" : (" "+ASuffixName)) ;
				iC_ALongPatientName=true;
				iC_APatientName=false;
			}
		if (!iC_APatientName) 
			{
				 // Clipped only when longer than ClipPatientName + 1. With ClipPatientName 10, an
				 // 11-character name stays whole and a 12-character one becomes its first 10
				 // characters plus "*".
				 APatientName = ( strlen(ALongPatientName) > ClipPatientName + 1) ? midstr(ALongPatientName,0,ClipPatientName)+"*" : ALongPatientName ;
				iC_APatientName=true;
				iC_AShortPatientName=false;
			}
		if (!iC_AShortPatientName) 
			{
				 AShortPatientName = APatientName;
				iC_AShortPatientName=true;
				setSegStringAt(1,2,0,AShortPatientName);
			}
		// (0010,0040) Patient's Sex
			ApDicomElement DEpatsex=valueAccessor.getValue(0x10, 0x40, 0, 2);
			patsex = DEpatsex.apdString; iV_patsex = DEpatsex.isValued;
		if (!iC_ASex) 
			{
				 ASex = iV_patsex ? (clean(patsex)+" ") : "";
				iC_ASex=true;
				setSegStringAt(1,3,0,ASex);
			}
		// (0010,1010) Patient's Age
			ApDicomElement DEpatage=valueAccessor.getValue(0x10, 0x1010, 0, 2);
			patage = DEpatage.apdString; iV_patage = DEpatage.isValued;
		if (!iC_AAge) 
			{
				 // "045Y" becomes "45Y ": toInt drops the leading zeros and the unit letter is
				 // kept. "000Y" and blank ages print nothing.
				 AAge = (iV_patage && !(clean(patage).equals("")) && !(clean(patage).equals("000Y")) ? ((toInt(midstr(clean(patage),0,3)) + midstr(clean(patage),3,4)) + " ") : "");
				iC_AAge=true;
				setSegStringAt(1,3,1,AAge);
			}
		// (0010,0020) Patient ID
			ApDicomElement DEpatid=valueAccessor.getValue(0x10, 0x20, 0, 2);
			patid = DEpatid.apdString; iV_patid = DEpatid.isValued;
		if (!iC_APatientsID) 
			{
				 APatientsID = iV_patid ? (clean(patid)) : "";
				iC_APatientsID=true;
				iC_AShortPatID=false;
			}
		if (!iC_AShortPatID) 
			{
				 // Cut to 12 characters with no truncation marker.
				 AShortPatID = ( strlen(APatientsID) > 12) ? midstr(APatientsID,0,12) : APatientsID ;
				iC_AShortPatID=true;
				setSegStringAt(1,3,2,AShortPatID);
			}
		// (0010,0030) Patient's Birth Date
			ApDicomElement DEbirthDate=valueAccessor.getValue(0x10, 0x30, 0, 2);
			birthDate = DEbirthDate.apdString; iV_birthDate = DEbirthDate.isValued;
		if (!iC_p_bdate) 
			{
				 // Birth date is YYYYMMDD. The day is characters 6 to 7, kept as text so a leading
				 // zero stays; the month is 4 to 5 as an int, and the year is 0 to 3.
				 p_bdate = !(isBlank(birthDate)) ? midstr(birthDate,6,2) : "";
				iC_p_bdate=true;
				iC_ABirthDate=false;
			}
		if (!iC_p_bmon) 
			{
				 p_bmon = !(isBlank(birthDate)) ? toInt(midstr(birthDate,4,2)) : 0;
				iC_p_bmon=true;
				iC_AI18MonthOfBirth=false;
			}
		if (!iC_AI18MonthOfBirth) 
			{
				 // A month outside 1 to 12, including 0 for a blank date, yields an empty name.
				 AI18MonthOfBirth = (
				p_bmon == 1 ? I18n_month1.getValue(lang) :
				p_bmon == 2 ? I18n_month2.getValue(lang) :
				p_bmon == 3 ? I18n_month3.getValue(lang) :
				p_bmon == 4 ? I18n_month4.getValue(lang) :
				p_bmon == 5 ? I18n_month5.getValue(lang) :
				p_bmon == 6 ? I18n_month6.getValue(lang) :
				p_bmon == 7 ? I18n_month7.getValue(lang) :
				p_bmon == 8 ? I18n_month8.getValue(lang) :
				p_bmon == 9 ? I18n_month9.getValue(lang) :
				p_bmon == 10 ? I18n_month10.getValue(lang) :
				p_bmon == 11 ? I18n_month11.getValue(lang) :
				p_bmon == 12 ? I18n_month12.getValue(lang) :
				"");
				iC_AI18MonthOfBirth=true;
				iC_ABirthDate=false;
			}
		if (!iC_p_byear) 
			{
				 p_byear = !(isBlank(birthDate)) ? toInt(midstr(birthDate,0,4)) : 0;
				iC_p_byear=true;
				iC_ABirthDate=false;
			}
		if (!iC_ABirthDate) 
			{
				 // timedateFormat "1" or "4" orders month, day, year; "2" or "5" orders day,
				 // month, year; anything else orders year, month, day.
				 ABirthDate = iV_birthDate && !isBlank(birthDate) ? "DOB:" + ((
				timedateFormat.equals("1") || timedateFormat.equals("4") ? ( 
				" "+AI18MonthOfBirth + 
				" "+p_bdate + 
				" "+p_byear 
				) :
				timedateFormat.equals("2") || timedateFormat.equals("5") ? ( 
				" "+p_bdate+ 
				" "+ 
				AI18MonthOfBirth + 
				" "+p_byear 
				) : ( 
				" "+p_byear + 
				" "+ 
				AI18MonthOfBirth + 
				" "+p_bdate 
				) 
				)) : "";
				iC_ABirthDate=true;
				setSegStringAt(1,4,0,ABirthDate);
			}
		// (0008,0031) Series Time
			ApDicomElement DEse_time=valueAccessor.getValue(0x8, 0x31, 0, 0);
			// Dates and times are read as integers, so the comparisons below are plain numeric
			// ones.
			se_time = DEse_time.apdInteger; iV_se_time = DEse_time.isValued;
		if (!iC_ise_time) 
			{
				 ise_time = iV_se_time ? se_time : 0;
				iC_ise_time=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		// (0008,0021) Series Date
			ApDicomElement DEse_date=valueAccessor.getValue(0x8, 0x21, 0, 0);
			se_date = DEse_date.apdInteger; iV_se_date = DEse_date.isValued;
		if (!iC_ise_date) 
			{
				 ise_date = iV_se_date ? se_date : 0;
				iC_ise_date=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		// (0008,0023) Image Date
			ApDicomElement DEim_date=valueAccessor.getValue(0x8, 0x23, 0, 0);
			im_date = DEim_date.apdInteger; iV_im_date = DEim_date.isValued;
		if (!iC_iim_date) 
			{
				 iim_date = iV_im_date ? im_date : 0;
				iC_iim_date=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		// (0008,0033) Image Time
			ApDicomElement DEim_time=valueAccessor.getValue(0x8, 0x33, 0, 0);
			im_time = DEim_time.apdInteger; iV_im_time = DEim_time.isValued;
		if (!iC_iim_time) 
			{
				 iim_time = iV_im_time ? im_time : 0;
				iC_iim_time=true;
				iC_max_im_se_time=false;
				iC_max_im_se_date=false;
			}
		if (!iC_max_im_se_time) 
			{
				 // The image date and time win only when both exceed the series values; otherwise
				 // both come from the series. max_im_se_date and max_im_se_time therefore always
				 // come from the same pair, and the condition at 528 must stay identical to this
				 // one.
				 max_im_se_time = iim_date > ise_date &&  iim_time > ise_time ? iim_time : ise_time;
				iC_max_im_se_time=true;
				iC_max_im_se_ex_time=false;
				iC_max_im_se_ex_date=false;
			}
		if (!iC_max_im_se_date) 
			{
				 max_im_se_date = iim_date > ise_date &&  iim_time > ise_time ? iim_date : ise_date;
				iC_max_im_se_date=true;
				iC_max_im_se_ex_time=false;
				iC_max_im_se_ex_date=false;
			}
		// (0008,0030) Study Time
			ApDicomElement DEex_time=valueAccessor.getValue(0x8, 0x30, 0, 0);
			ex_time = DEex_time.apdInteger; iV_ex_time = DEex_time.isValued;
		// (0008,0020) Study Date
			ApDicomElement DEex_date=valueAccessor.getValue(0x8, 0x20, 0, 0);
			ex_date = DEex_date.apdInteger; iV_ex_date = DEex_date.isValued;
		if (!iC_iex_date) 
			{
				 iex_date = iV_ex_date ? ex_date : 0;
				iC_iex_date=true;
				iC_max_im_se_ex_time=false;
				iC_max_im_se_ex_date=false;
			}
		if (!iC_max_im_se_ex_date) 
			{
				 // The same pairing applies against the study date and time, so 548 and 580 share
				 // one condition and must change together.
				 max_im_se_ex_date = max_im_se_date > iex_date &&  max_im_se_time > ex_time ? max_im_se_date : iex_date;
				iC_max_im_se_ex_date=true;
				iC_max_date=false;
			}
		if (!iC_max_date) 
			{
				 max_date = max_im_se_ex_date;
				iC_max_date=true;
				iC_BEST_ScanDate=false;
			}
		// (0008,0022) Acquisition Date
			ApDicomElement DEacq_date=valueAccessor.getValue(0x8, 0x22, 0, 0);
			acq_date = DEacq_date.apdInteger; iV_acq_date = DEacq_date.isValued;
		if (!iC_BEST_ScanDate) 
			{
				 // Acquisition Date is used only when it is after 19700101 as an integer;
				 // otherwise the study/series/image date is used. BEST_ScanTime at 595 tests
				 // acq_date the same way, so the time always comes from the same source as the
				 // date.
				 BEST_ScanDate = acq_date > 19700101 ? acq_date : max_date;
				iC_BEST_ScanDate=true;
				iC_AAcqDate=false;
				iC_AAcqTime=false;
			}
		if (!iC_AAcqDate) 
			{
				 // Empty when the chosen date is not after 19700101.
				 AAcqDate = (BEST_ScanDate > 19700101 ? ((
				timedateFormat.equals("1") || timedateFormat.equals("4") ? dateFormat("MMM dd yyyy",BEST_ScanDate) :
				timedateFormat.equals("2") || timedateFormat.equals("5") ? dateFormat("dd MMM yyyy",BEST_ScanDate) : 
				dateFormat("yyyy MMM dd",BEST_ScanDate)  
				)) : "");
				iC_AAcqDate=true;
				setSegStringAt(1,5,0,AAcqDate);
			}
		if (!iC_max_im_se_ex_time) 
			{
				 max_im_se_ex_time = max_im_se_date > iex_date &&  max_im_se_time > ex_time ? max_im_se_time : ex_time;
				iC_max_im_se_ex_time=true;
				iC_max_time=false;
			}
		if (!iC_max_time) 
			{
				 max_time = max_im_se_ex_time;
				iC_max_time=true;
				iC_BEST_ScanTime=false;
			}
		// (0008,0032) Acquisition Time
			ApDicomElement DEacq_time=valueAccessor.getValue(0x8, 0x32, 0, 0);
			acq_time = DEacq_time.apdInteger; iV_acq_time = DEacq_time.isValued;
		if (!iC_BEST_ScanTime) 
			{
				 BEST_ScanTime = acq_date > 19700101 ? acq_time : max_time;
				iC_BEST_ScanTime=true;
				iC_AAcqTime=false;
			}
		if (!iC_AAcqTime) 
			{
				 // Gated on BEST_ScanDate > 0, not on the 19700101 test, so the time can print
				 // while the date line is empty. Formats "1", "2" and "3" use the first pattern.
				 AAcqTime = BEST_ScanDate > 0 ? ((
				timedateFormat.equals("1") || timedateFormat.equals("2") || timedateFormat.equals("3") ? timeFormat("hh:mm:ss aa",BEST_ScanTime) :
				timeFormat("HH:MM:SS",BEST_ScanTime)
				)) : "";
				iC_AAcqTime=true;
				setSegStringAt(1,6,0,AAcqTime);
			}
		if (!iC_ArasN) 
			{
				 ArasN = normalImage ? rasNorth : "";
				iC_ArasN=true;
				setSegStringAt(2,0,0,ArasN);
			}
		if (!iC_AViewType) 
			{
				 AViewType = viewtype + " ";
				iC_AViewType=true;
				setSegStringAt(3,0,0,AViewType);
			}
		if (!iC_AVolume) 
			{
				 AVolume = volume;
				iC_AVolume=true;
				setSegStringAt(3,0,1,AVolume);
			}
		if (!iC_notMfgByGE) 
			{
				 // A blank manufacturer also counts as not mfgByGE.
				 notMfgByGE = isBlank(Manufacturer) || !(midstr(clean(Manufacturer),0,2).equals("GE"));
				iC_notMfgByGE=true;
				iC_AManufacturer=false;
			}
		if (!iC_AManufacturer) 
			{
				 AManufacturer = notMfgByGE ? (iV_Manufacturer ? clean(Manufacturer)+" " : "") : "";
				iC_AManufacturer=true;
				setSegStringAt(3,1,0,AManufacturer);
			}
		// (0018,0087) Magnetic Field Strength
			ApDicomElement DEmagStrength=valueAccessor.getValue(0x18, 0x87, 0, 2);
			magStrength = DEmagStrength.apdString; iV_magStrength = DEmagStrength.isValued;
		if (!iC_flt_magStrength_Tesla) 
			{
				 // When mfgByGE, values above 175 are taken as gauss and divided by 10000, so
				 // 15000 gives 1.5. Smaller values, and all values from other manufacturers, are
				 // read as tesla.
				 flt_magStrength_Tesla = mfgByGE ? ( toFloat(magStrength) > 175 ? toFloat(magStrength) / 10000.0 : toFloat(magStrength) ) : toFloat(magStrength);
				iC_flt_magStrength_Tesla=true;
				iC_AModelName=false;
			}
		// (0008,1090) Manufacturer's Model Name
			ApDicomElement DEModelName=valueAccessor.getValue(0x8, 0x1090, 0, 2);
			ModelName = DEModelName.apdString; iV_ModelName = DEModelName.isValued;
		if (!iC_cl_ModelName) 
			{
				 cl_ModelName = clean(ModelName);
				iC_cl_ModelName=true;
				iC_modelName=false;
			}
		if (!iC_modelName) 
			{
				 // The two model codes are mapped to display names; other names pass through
				 // cleaned. An absent element gives empty.
				 modelName = iV_ModelName ? ( 
				cl_ModelName.equals("GENESIS_FOREIGN") ? "GENESIS" :
				cl_ModelName.equals("GENESIS_SIGNA") ? "Signa" :
				cl_ModelName) : "";
				iC_modelName=true;
				iC_AStationName=false;
				iC_AModelName=false;
			}
		if (!iC_AModelName) 
			{
				 // A zero field prints only the model. Fields between 0.0001 and 0.001 get five
				 // decimals so they do not round to zero; others get up to four, so 1.5 gives
				 // "<model> 1.5T ". Without mfgByGE only the model name is printed.
				 AModelName = (mfgByGE ? ( 
				flt_magStrength_Tesla == 0.0 ? ( 
				modelName +" ") :
				(flt_magStrength_Tesla < 1E-3 && flt_magStrength_Tesla > 1E-4) ? ( 
				modelName + " " + decimalFormat("###0.00000",flt_magStrength_Tesla)+"T") : 
				( 
				modelName + " " + decimalFormat("###0.####",flt_magStrength_Tesla)+"T" 
				) 
				) : modelName) +" ";
				iC_AModelName=true;
				setSegStringAt(3,1,1,AModelName);
			}
		// (0008,1010) Station Name
			ApDicomElement DEstationName=valueAccessor.getValue(0x8, 0x1010, 0, 2);
			stationName = DEstationName.apdString; iV_stationName = DEstationName.isValued;
		if (!iC_cl_stationName) 
			{
				 cl_stationName = iV_stationName ? (clean(stationName)) : "";
				iC_cl_stationName=true;
				iC_AStationName=false;
			}
		if (!iC_AStationName) 
			{
				 // The "SYS#" prefix is added only when mfgByGE and the model mapped to the second
				 // display name above.
				 AStationName = (mfgByGE && modelName.equals("Signa") ? "SYS#" : "") + (cl_stationName);
				iC_AStationName=true;
				setSegStringAt(3,1,2,AStationName);
			}
		if (!iC_AEx) 
			{
				 AEx = "Ex: " + ((iV_ex_no ? clean(ex_no) : ""));
				iC_AEx=true;
				setSegStringAt(3,2,0,AEx);
			}
		// (0020,0011) Series Number
			ApDicomElement DEse_no=valueAccessor.getValue(0x20, 0x11, 0, 2);
			se_no = DEse_no.apdString; iV_se_no = DEse_no.isValued;
		// (0008,0008) Image Type
			ApDicomElement DEdicomImageType=valueAccessor.getValue(0x8, 0x8, 0, 2);
			dicomImageType = DEdicomImageType.apdString; iV_dicomImageType = DEdicomImageType.isValued;
		if (!iC_nb_dicomImageType) 
			{
				 // Number of backslash-separated Image Type values. Each PimageTypeN below is
				 // empty when there are N or fewer values.
				 nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType,"\\") : 0;
				iC_nb_dicomImageType=true;
				iC_PimageType3=false;
				iC_PimageType2=false;
				iC_PimageType1=false;
				iC_PimageType0=false;
			}
		if (!iC_PimageType3) 
			{
				 PimageType3 = nb_dicomImageType > 3 ? (clean(split(dicomImageType,3))) : "";
				iC_PimageType3=true;
				iC_seType=false;
			}
		// (0009,101A) GE_SE_TYP
			ApDicomElement DEGEMS_se_typ=valueAccessor.getValue(0x9, 0x101A, 0, 0);
			GEMS_se_typ = DEGEMS_se_typ.apdInteger; iV_GEMS_se_typ = DEGEMS_se_typ.isValued;
		// (0008,0041) Series Type
			ApDicomElement DEse_type=valueAccessor.getValue(0x8, 0x41, 0, 2);
			se_type = DEse_type.apdString; iV_se_type = DEse_type.isValued;
		if (!iC_PimageType1) 
			{
				 PimageType1 = nb_dicomImageType > 1 ? (clean(split(dicomImageType,1))) : "";
				iC_PimageType1=true;
				iC_seType=false;
			}
		if (!iC_PimageType2) 
			{
				 PimageType2 = nb_dicomImageType > 2 ? (clean(split(dicomImageType,2))) : "";
				iC_PimageType2=true;
				iC_seType=false;
			}
		if (!iC_PimageType0) 
			{
				 PimageType0 = nb_dicomImageType > 0 ? (clean(split(dicomImageType,0))) : "";
				iC_PimageType0=true;
				iC_seType=false;
			}
		if (!iC_seType) 
			{
				 // Priority is Series Type, then the GEMS_se_typ code through SerieType, then the
				 // Image Type values. Empty Image Type values 0 to 2 give "SSAVE", and the
				 // fallbacks keep at most 8 characters of value 2.
				 seType = ( 
				iV_se_type ? (clean(se_type)) : 
				(iV_GEMS_se_typ ? SerieType.getValue(GEMS_se_typ) : 
				(PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ? "SSAVE" : 
				(PimageType0.equals("ORIGINAL") ? ( 
				PimageType1.equals("PRIMARY") ? ( 
				PimageType2.equals("OTHER") ? "PROSP" : 
				(SecondaryCap ? "SSAVE" : midstr(PimageType2,0,8)) 
				) : 
				( 
				PimageType1.equals("SECONDARY") ? ( 
				SecondaryCap ? "SSAVE" : midstr(PimageType2,0,8) 
				)  : 
				"" 
				) 
				) : 
				( 
				PimageType0.equals("DERIVED") ? ( 
				PimageType1.equals("PRIMARY") ? ( 
				PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN") ? ( 
				PimageType3.equals("COLLAPSE") || PimageType3.equals("VASCULAR") ? "PROSP" : 
				(PimageType3.equals("IVI") ? "PJN" : "SSAVE") 
				) : 
				( 
				PimageType2.equals("OTHER") ? ( 
				PimageType3.equals("SUBTRACT") ? "PROC" : ""
				) : 
				(SecondaryCap ? "SSAVE" : midstr(PimageType2,0,8)) 
				) 
				) : 
				( 
				PimageType1.equals("SECONDARY") ? ( 
				PimageType2.equals("REFORMATTED") || PimageType2.equals("MPR") ? "REFMT" : 
				( 
				PimageType2.equals("PROCESSED") || PimageType2.equals("PROC") ? "PROC" : 
				( 
				PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN") ? "PJN" : 
				( 
				PimageType2.equals("COMB") || PimageType2.equals("COMBINED") ? "COMB" : 
				(SecondaryCap ? ( 
				PimageType2.equals("3D") ? "3D" : "SSAVE" 
				) : "") 
				) 
				) 
				) 
				) : 
				("") 
				) 
				) : 
				("") 
				) 
				) ))) ;
				iC_seType=true;
				iC_threshold=false;
				iC_ASe=false;
				iC_num3dSlabs=false;
				iC_combImage=false;
				iC_APA=false;
			}
		if (!iC_combImage) 
			{
				 // Uses the raw Series Type words COMBINED and PROCESSED when that element exists,
				 // otherwise the derived codes COMB and PROC.
				 combImage = iV_se_type ? (!isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED"))) : (!isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC")));
				iC_combImage=true;
				iC_notCombImage=false;
				iC_ASeDesc=false;
				iC_ASe=false;
				iC_magtran_offset=false;
				iC_seDesc=false;
			}
		if (!iC_ASe) 
			{
				 ASe = "Se: " + ((iV_se_no ? (clean(se_no)) : "")) + (combImage && !isBlank(seType) ? ( 
				"  "+seType 
				) : "");
				iC_ASe=true;
				setSegStringAt(3,3,0,ASe);
			}
		if (!iC_AImageCenter) 
			{
				 AImageCenter = imagecenter;
				iC_AImageCenter=true;
				setSegStringAt(3,4,0,AImageCenter);
			}
		if (!iC_AIm) 
			{
				 AIm = "";
				iC_AIm=true;
				setSegStringAt(3,5,0,AIm);
			}
		if (!iC_ADfov) 
			{
				 ADfov = dfov;
				iC_ADfov=true;
				setSegStringAt(3,6,0,ADfov);
			}
		if (!iC_isFullGEMS) 
			{
				 isFullGEMS = mfgByGE;
				iC_isFullGEMS=true;
				iC_echotrn=false;
				iC_theScanOptions=false;
				iC_sequenceVariant=false;
				iC_scanSequence=false;
				iC_scanLocation=false;
				iC_theHeartRate=false;
				iC_psdAnnot=false;
				iC_seSpecAcq=false;
			}
		// (0027,1033) GE_IOPT
			ApDicomElement DEGEMS_iopt=valueAccessor.getValue(0x27, 0x1033, 0, 0);
			GEMS_iopt = DEGEMS_iopt.apdInteger; iV_GEMS_iopt = DEGEMS_iopt.isValued;
		// (0018,1088) Heart Rate
			ApDicomElement DEhrtrate=valueAccessor.getValue(0x18, 0x1088, 0, 2);
			hrtrate = DEhrtrate.apdString; iV_hrtrate = DEhrtrate.isValued;
		// (0043,1008) GE_RBPM
			ApDicomElement DEGEMS_rbpm=valueAccessor.getValue(0x43, 0x1008, 0, 0);
			GEMS_rbpm = DEGEMS_rbpm.apdInteger; iV_GEMS_rbpm = DEGEMS_rbpm.isValued;
		// (0018,0022) Scan Options
			ApDicomElement DEscanOptions=valueAccessor.getValue(0x18, 0x22, 0, 2);
			scanOptions = DEscanOptions.apdString; iV_scanOptions = DEscanOptions.isValued;
		if (!iC_notCombImage) 
			{
				 // Most acquisition-parameter strings below are blanked for combined images
				 // through this flag.
				 notCombImage = !combImage;
				iC_notCombImage=true;
				iC_theTE=false;
				iC_theScanOptions=false;
				iC_iFlipAngle=false;
				iC_bandWidth=false;
				iC_theTr=false;
				iC_interleaves=false;
				iC_cardiacPhase=false;
				iC_triggerDelay=false;
				iC_scanSequence=false;
				iC_numAverage=false;
				iC_psdAnnot=false;
				iC_sequenceVariant=false;
				iC_seSpecAcq=false;
				iC_inversionTime=false;
				iC_APP=false;
				iC_cType=false;
				iC_viewPerSeg=false;
				iC_nex=false;
				iC_pauseTime=false;
				iC_bolusChasing=false;
				iC_scanTime=false;
				iC_acquisitionMatrix=false;
				iC_rampedDirection=false;
				iC_theHeartRate=false;
				iC_afv=false;
				iC_echotrn=false;
				iC_filtering=false;
				iC_echoNum=false;
				iC_scanLocation=false;
				iC_rapidFrame=false;
				iC_num3dSlabs=false;
			}
		if (!iC_theHeartRate) 
			{
				 // Without mfgByGE an image always qualifies; with it, a gating scan option or one
				 // of the GEMS_iopt bits is needed. A Heart Rate above 0 wins over GE_RBPM.
				 theHeartRate = notCombImage ? ( 
				!isFullGEMS || strindex(scanOptions,"CG") != -1 || strindex(scanOptions,"RTR") != -1 || strindex(scanOptions,"PPG") != -1 || iV_GEMS_iopt && ( 
				notZero(GEMS_iopt & 0x00000001) || notZero(GEMS_iopt & 0x10000000) || notZero(GEMS_iopt & 0x00000040) 
				) ? (
				iV_hrtrate && toInt(hrtrate) > 0 ? (clean(hrtrate) + " bpm") :
				(iV_GEMS_rbpm && GEMS_rbpm > 0 ? GEMS_rbpm + " bpm" : "") 
				) : 
				"" 
				) : "";
				iC_theHeartRate=true;
				iC_AHeartRate=false;
			}
		if (!iC_AHeartRate) 
			{
				 AHeartRate = !SecondaryCap && !isProbeQ_Annot ? theHeartRate : "";
				iC_AHeartRate=true;
				setSegStringAt(3,7,0,AHeartRate);
			}
		// (0043,10A5) GE_DURATION_OF_LABEL_OR_CONTROL_PULSE
			ApDicomElement DEGEMS_duration_of_label_or_control_pulse=valueAccessor.getValue(0x43, 0x10A5, 0, 0);
			GEMS_duration_of_label_or_control_pulse = DEGEMS_duration_of_label_or_control_pulse.apdInteger; iV_GEMS_duration_of_label_or_control_pulse = DEGEMS_duration_of_label_or_control_pulse.isValued;
		if (!iC_AGEMS_duration_of_label_or_control_pulse) 
			{
				 AGEMS_duration_of_label_or_control_pulse = notZero(GEMS_duration_of_label_or_control_pulse) ? ( 
				"LT:"+GEMS_duration_of_label_or_control_pulse 
				) : "";
				iC_AGEMS_duration_of_label_or_control_pulse=true;
				iC_ATt=false;
			}
		// (0043,1009) GE_RTPOINT
			ApDicomElement DEGEMS_rtpoint=valueAccessor.getValue(0x43, 0x1009, 0, 0);
			GEMS_rtpoint = DEGEMS_rtpoint.apdInteger; iV_GEMS_rtpoint = DEGEMS_rtpoint.isValued;
		if (!iC_priv_rtpoint) 
			{
				 priv_rtpoint = iV_GEMS_rtpoint ? GEMS_rtpoint : 0;
				iC_priv_rtpoint=true;
				iC_annot_tdel=false;
			}
		// (0018,1060) Trigger Time
			ApDicomElement DEtriggerTime=valueAccessor.getValue(0x18, 0x1060, 0, 2);
			triggerTime = DEtriggerTime.apdString; iV_triggerTime = DEtriggerTime.isValued;
		if (!iC_triggerTimeFloat) 
			{
				 triggerTimeFloat = iV_triggerTime ? toFloat(triggerTime) : (double)0.0;
				iC_triggerTimeFloat=true;
				iC_annot_tdel=false;
			}
		if (!iC_annot_tdel) 
			{
				 // "MP_GEMS" takes precedence: the trigger time in ms is shown in seconds with two
				 // decimals after adding 0.0005, so 1500 gives "DT:1.50". Otherwise "TD:" with
				 // whole ms is used, or else the trigger point as a percentage.
				 annot_tdel = ( 
				iV_triggerTime && triggerTimeFloat >= 0 && strindex(scanOptions,"MP_GEMS") != -1 ? "DT:" + decimalFormat("###0.00",(triggerTimeFloat / 1000) + 0.0005) :
				iV_triggerTime && (strindex(scanOptions,"CG") != -1 || strindex(scanOptions,"PPG") != -1 || strindex(scanOptions,"CINE_GEMS") != -1 || toInt(triggerTime)> 0) ? "TD:" + (
				toInt(triggerTime) 
				) : 
				(
				priv_rtpoint > 0 ? "trig " + priv_rtpoint + "%" : "" 
				) 
				) ;
				iC_annot_tdel=true;
				iC_triggerDelay=false;
			}
		if (!iC_triggerDelay) 
			{
				 triggerDelay = notCombImage ? annot_tdel : "";
				iC_triggerDelay=true;
				iC_ATt=false;
			}
		if (!iC_ATt) 
			{
				 // Trigger text and the "LT:" label duration are joined with no separator.
				 ATt = !SecondaryCap && !isProbeQ_Annot ? triggerDelay + AGEMS_duration_of_label_or_control_pulse : "";
				iC_ATt=true;
				setSegStringAt(3,8,0,ATt);
			}
		// (0043,10A7) GE_EMPIRIC_MENC_FACTOR
			ApDicomElement DEMENCFactor=valueAccessor.getValue(0x43, 0x10A7, 0, 2);
			MENCFactor = DEMENCFactor.apdString; iV_MENCFactor = DEMENCFactor.isValued;
		if (!iC_AMENCFactor) 
			{
				 AMENCFactor = iV_MENCFactor ? (("MENC: " + decimalFormat("###0.0",toFloat(clean(MENCFactor)))+" ")) : "";
				iC_AMENCFactor=true;
				setSegStringAt(3,9,0,AMENCFactor);
			}
		// (0019,10F2) GE_FPHASE
			ApDicomElement DEGEMS_fphase=valueAccessor.getValue(0x19, 0x10F2, 0, 0);
			GEMS_fphase = DEGEMS_fphase.apdInteger; iV_GEMS_fphase = DEGEMS_fphase.isValued;
		// (0027,1032) GE_PSEQ
			ApDicomElement DEGEMS_pseq=valueAccessor.getValue(0x27, 0x1032, 0, 0);
			GEMS_pseq = DEGEMS_pseq.apdInteger; iV_GEMS_pseq = DEGEMS_pseq.isValued;
		// (0018,1090) Cardiac Number of Images
			ApDicomElement DEcphase=valueAccessor.getValue(0x18, 0x1090, 0, 2);
			cphase = DEcphase.apdString; iV_cphase = DEcphase.isValued;
		if (!iC_int_cphase) 
			{
				 int_cphase = iV_cphase ? toInt(cphase) : 0;
				iC_int_cphase=true;
				iC_scanLocation=false;
				iC_cardiacPhase=false;
			}
		// (0019,10D7) GE_CPHASENUM
			ApDicomElement DEGEMS_cphasenum=valueAccessor.getValue(0x19, 0x10D7, 0, 0);
			GEMS_cphasenum = DEGEMS_cphasenum.apdInteger; iV_GEMS_cphasenum = DEGEMS_cphasenum.isValued;
		// (0020,0100) Temporal Position Identifier
			ApDicomElement DEcurrent_phase=valueAccessor.getValue(0x20, 0x100, 0, 0);
			current_phase = DEcurrent_phase.apdInteger; iV_current_phase = DEcurrent_phase.isValued;
		// (0020,0105) Number of Temporal Positions
			ApDicomElement DEnb_of_phases=valueAccessor.getValue(0x20, 0x105, 0, 0);
			nb_of_phases = DEnb_of_phases.apdInteger; iV_nb_of_phases = DEnb_of_phases.isValued;
		if (!iC_cardiacPhase) 
			{
				 // Three sources in priority order. First the temporal position and count when
				 // GEMS_iopt bit 0x8000 is set. Then Cardiac Number of Images, with GE_CPHASENUM
				 // in front when positive. Then GE_FPHASE for pseq 65. For example, "Ph:3/20".
				 cardiacPhase = notCombImage ? ( 
				iV_current_phase && current_phase > 0 && iV_nb_of_phases && nb_of_phases > 0 && notZero(GEMS_iopt & 0x00008000) ? "Ph:" + current_phase + "/" + nb_of_phases :
				(int_cphase > 0 && ( 
				notZero(GEMS_iopt & 0x00000001) || notZero(GEMS_iopt & 0x40) 
				) ? "Ph:" + (
				iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + cphase : cphase 
				) : 
				( 
				iV_GEMS_fphase && GEMS_fphase > 0 && iV_GEMS_pseq && GEMS_pseq == 65 ? "Ph:" + ( 
				iV_GEMS_cphasenum && GEMS_cphasenum > 0 ? GEMS_cphasenum + "/" + GEMS_fphase : str(GEMS_fphase) ) : 
				"" 
				) 
				) 
				) : 
				"" ;
				iC_cardiacPhase=true;
				iC_ACPhase=false;
			}
		if (!iC_ACPhase) 
			{
				 ACPhase = !SecondaryCap && !isProbeQ_Annot ? cardiacPhase : "";
				iC_ACPhase=true;
				setSegStringAt(3,9,1,ACPhase);
			}
		// (0043,10A2) GE_MEG_DATA
			ApDicomElement DEmegData=valueAccessor.getValue(0x43, 0x10A2, 0, 2);
			megData = DEmegData.apdString; iV_megData = DEmegData.isValued;
		if (!iC_megIntValue) 
			{
				 megIntValue = iV_megData && iV_megData ? (clean(split(megData,1))) : "";
				iC_megIntValue=true;
				iC_megDataValue=false;
			}
		if (!iC_megDataValue) 
			{
				 // The first value gives "MEF:<n>Hz". The second value maps codes 1, 2, 4 and 7 to
				 // /X, /Y, /Z and /ALL; other codes add nothing.
				 megDataValue = iV_megData && !isBlank(megData) ? ( 
				(iV_megData && !isBlank(clean(split(megData,0))) ? "MEF:" + clean(split(megData,0)) + "Hz" : "") + 
				(iV_megData && !isBlank(clean(split(megData,1))) ? ( 
				megIntValue.equals("1") ? "/X" : 
				megIntValue.equals("2") ? "/Y" :
				megIntValue.equals("4") ? "/Z" :
				megIntValue.equals("7") ? "/ALL"
				:"" 
				) : "") 
				) : "";
				iC_megDataValue=true;
				iC_AFlow=false;
			}
		// (0019,10CB) GE_FLAX
			ApDicomElement DEGEMS_flax=valueAccessor.getValue(0x19, 0x10CB, 0, 0);
			GEMS_flax = DEGEMS_flax.apdInteger; iV_GEMS_flax = DEGEMS_flax.isValued;
		// (0019,10CC) GE_VENC
			ApDicomElement DEGEMS_venc=valueAccessor.getValue(0x19, 0x10CC, 0, 0);
			GEMS_venc = DEGEMS_venc.apdInteger; iV_GEMS_venc = DEGEMS_venc.isValued;
		// (0043,107F) GE_GRAD_SHIM_VALUES
			ApDicomElement DEgradShimValues=valueAccessor.getValue(0x43, 0x107F, 0, 2);
			gradShimValues = DEgradShimValues.apdString; iV_gradShimValues = DEgradShimValues.isValued;
		// (0043,1039) GE_MR_SLOPS
			ApDicomElement DEGEMS_mr_slops=valueAccessor.getValue(0x43, 0x1039, 0, 2);
			GEMS_mr_slops = DEGEMS_mr_slops.apdString; iV_GEMS_mr_slops = DEGEMS_mr_slops.isValued;
		if (!iC_nb_mr_slops) 
			{
				 nb_mr_slops = iV_GEMS_mr_slops ? splitCount(GEMS_mr_slops,"\\") : 0;
				iC_nb_mr_slops=true;
				iC_ihtagspc=false;
				iC_b_value=false;
				iC_ihtagging=false;
			}
		if (!iC_b_value) 
			{
				 // The first MR_SLOPS value minus the first gradient shim value when shims exist,
				 // so 1000 minus 0 gives 1000. An absent MR_SLOPS gives 0.
				 b_value = nb_mr_slops > 0 ? ( 
				iV_gradShimValues && iV_gradShimValues ? ( 
				toInt(split(GEMS_mr_slops,0))- toInt(split(gradShimValues,0)) 
				)  : 
				(toInt(split(GEMS_mr_slops,0))) 
				) : 0;
				iC_b_value=true;
				iC_diffdir=false;
			}
		if (!iC_isB_valueDefined) 
			{
				 isB_valueDefined = iV_GEMS_mr_slops;
				iC_isB_valueDefined=true;
				iC_diffdir=false;
			}
		// (0021,105A) GE_DIFF_DIR
			ApDicomElement DEGEMS_diff_dir=valueAccessor.getValue(0x21, 0x105A, 0, 0);
			GEMS_diff_dir = DEGEMS_diff_dir.apdInteger; iV_GEMS_diff_dir = DEGEMS_diff_dir.isValued;
		// (0019,10D9) GE_USER_24
			ApDicomElement DEGEMS_user24=valueAccessor.getValue(0x19, 0x10D9, 0, 1);
			GEMS_user24 = DEGEMS_user24.apdFloat; iV_GEMS_user24 = DEGEMS_user24.isValued;
		// (0019,10E0) GE_USER_24N
			ApDicomElement DEGEMS_user24n=valueAccessor.getValue(0x19, 0x10E0, 0, 1);
			GEMS_user24n = DEGEMS_user24n.apdFloat; iV_GEMS_user24n = DEGEMS_user24n.isValued;
		if (!iC_int_num_diff_dirs) 
			{
				 // Below version 10 the count comes from GE_USER_24, otherwise from GE_USER_24N.
				 // The cast truncates toward zero.
				 int_num_diff_dirs = ( 
				ex_verscre < 10 ? (iV_GEMS_user24 ? ( int ) GEMS_user24 : 0) : (iV_GEMS_user24n ? ( int ) GEMS_user24n : 0) 
				) ;
				iC_int_num_diff_dirs=true;
				iC_diffdir=false;
			}
		// (0043,1030) GE_VAS_COLLAPSE
			ApDicomElement DEGEMS_vas_collapse=valueAccessor.getValue(0x43, 0x1030, 0, 0);
			GEMS_vas_collapse = DEGEMS_vas_collapse.apdInteger; iV_GEMS_vas_collapse = DEGEMS_vas_collapse.isValued;
		if (!iC_diffdir) 
			{
				 // For example "B:1000 s/mm2 <dir>", with ":<count>" appended for direction codes
				 // 16 and 32. Nothing prints when GE_VAS_COLLAPSE is 14 or absent.
				 diffdir = ( 
				(iV_GEMS_diff_dir && isB_valueDefined && GEMS_diff_dir > 0 && b_value > 0 && iV_GEMS_vas_collapse && GEMS_vas_collapse != 14 ? ( 
				"B:"
				+b_value
				+" "
				+"s/mm2"
				+" "
				+Flax.getValue(GEMS_diff_dir)+( (GEMS_diff_dir == 16 || GEMS_diff_dir == 32) ? ( ":" + int_num_diff_dirs ):"" ) 
				) : "") 
				) ;
				iC_diffdir=true;
				iC_ABvalue=false;
				iC_afv=false;
			}
		if (!iC_afv) 
			{
				 // Only when there is no diffusion string. GE_VENC is divided by 10, so 1500 gives
				 // "FV:150.0cm/s ". The " " plus flax text is always added, so an image without
				 // flow data yields a single space.
				 afv = notCombImage && diffdir.equals("") ? ( 
				( 
				iV_GEMS_flax && GEMS_flax != 0 && iV_GEMS_venc && GEMS_venc > 0 && ( 
				strindex(scanOptions, "VASCTOF_GEMS") != -1 || strindex(scanOptions, "IFLOW_GEMS") != -1 || strindex(scanOptions, "VASCPC_GEMS") != -1 || strindex(scanOptions, "VASCSCANGIO_GEMS") != -1 
				) ? ( 
				"FV:"
				+decimalFormat("###0.0",  GEMS_venc/10.0)
				+"cm/s"
				+" " 
				) : 
				"" 
				) + (
				" " 
				+( iV_GEMS_flax && iV_GEMS_flax ? Flax.getValue(GEMS_flax) : "" ) 
				) 
				) : "";
				iC_afv=true;
				iC_AFlow=false;
			}
		if (!iC_AFlow) 
			{
				 // MEG data, when present and non-blank, replaces the flow text.
				 AFlow = !SecondaryCap ? ( 
				iV_megData && !isBlank(megData) ? megDataValue : afv 
				) : "";
				iC_AFlow=true;
				setSegStringAt(3,10,0,AFlow);
			}
		if (!iC_ABvalue) 
			{
				 ABvalue = !SecondaryCap ? diffdir : "";
				iC_ABvalue=true;
				setSegStringAt(3,10,1,ABvalue);
			}
		if (!iC_APrepPulse) 
			{
				 // IRP is checked before DEP, so options containing both show "IR".
				 APrepPulse = ( 
				iV_scanOptions ? ( 
				strindex(scanOptions,"IRP") != -1 ? "IR" : 
				(strindex(scanOptions,"DEP") != -1 ? "DE" : "") 
				) : 
				"" 
				) ;
				iC_APrepPulse=true;
				iC_APP=false;
			}
		// (0018,0020) Scanning Sequence
			ApDicomElement DEscanSeq=valueAccessor.getValue(0x18, 0x20, 0, 2);
			scanSeq = DEscanSeq.apdString; iV_scanSeq = DEscanSeq.isValued;
		if (!iC_APP) 
			{
				 // Suppressed for vascular image types and projection scanning sequences.
				 APP = notCombImage ? ( 
				( 
				!APrepPulse.equals("") && strindex(dicomImageType, "VASCULAR") == -1 && iV_scanSeq && strindex(scanSeq,"PJN") == -1 ? ( 
				"PP:" + APrepPulse 
				) : "" 
				) 
				) : "" ;
				iC_APP=true;
				iC_AprepPulse=false;
			}
		if (!iC_AprepPulse) 
			{
				 AprepPulse = normalImage ? APP : "";
				iC_AprepPulse=true;
				setSegStringAt(3,11,0,AprepPulse);
			}
		if (!iC_iopt2) 
			{
				 // Second MR_SLOPS value, whose bits are tested throughout. It is read only from
				 // version 8; otherwise it is 0 and every iopt2 bit test is false.
				 iopt2 = iV_GEMS_mr_slops && ex_verscre >= 8 ? ( 
				iV_GEMS_mr_slops ? toInt(split(GEMS_mr_slops,1)) : 0 
				)  : 0;
				iC_iopt2=true;
				iC_bolusChasing=false;
				iC_sctimeStr=false;
				iC_tmp_psd_annot=false;
				iC_AEffR=false;
				iC_scanLocation=false;
				iC_psdAnnot=false;
				iC_AFreqDir=false;
				iC_iopt1=false;
			}
		// (0043,1060) GE_MR_SLOPS_10_17
			ApDicomElement DEGEMS_mr_slops_10_17=valueAccessor.getValue(0x43, 0x1060, 0, 2);
			GEMS_mr_slops_10_17 = DEGEMS_mr_slops_10_17.apdString; iV_GEMS_mr_slops_10_17 = DEGEMS_mr_slops_10_17.isValued;
		if (!iC_nb_mr_slops_10_17) 
			{
				 nb_mr_slops_10_17 = iV_GEMS_mr_slops_10_17 ? splitCount(GEMS_mr_slops_10_17,"\\") :  0 ;
				iC_nb_mr_slops_10_17=true;
				iC_rapidFrame=false;
				iC_bolusChasing=false;
				iC_GEMR_Average=false;
			}
		if (!iC_bolusChasing) 
			{
				 // Needs at least seven values, since values 5 and 6 give the station pair, for
				 // example "Stn:2/3".
				 bolusChasing = notCombImage && notZero(iopt2 & 0x00000800) && nb_mr_slops_10_17 > 6 ? ( 
				"Stn:" + toInt(split(GEMS_mr_slops_10_17,5)) + "/" + toInt(split(GEMS_mr_slops_10_17,6)) 
				) : "";
				iC_bolusChasing=true;
				iC_ABolusChasing=false;
			}
		if (!iC_ABolusChasing) 
			{
				 ABolusChasing = normalImage ? bolusChasing : "";
				iC_ABolusChasing=true;
				setSegStringAt(3,12,0,ABolusChasing);
			}
		// (0043,102C) GE_EFFECHOSPACE
			ApDicomElement DEGEMS_effechospace=valueAccessor.getValue(0x43, 0x102C, 0, 0);
			GEMS_effechospace = DEGEMS_effechospace.apdInteger; iV_GEMS_effechospace = DEGEMS_effechospace.isValued;
		// (0018,0091) Echo Train Length
			ApDicomElement DEecho_trn_len=valueAccessor.getValue(0x18, 0x91, 0, 0);
			echo_trn_len = DEecho_trn_len.apdInteger; iV_echo_trn_len = DEecho_trn_len.isValued;
		if (!iC_echotrn) 
			{
				 // The echo train shows only for lengths above 1 with mfgByGE and zero effective
				 // echo spacing. interleaves reads this result, so this block must stay above it.
				 echotrn = notCombImage && iV_echo_trn_len && echo_trn_len > 1 && isFullGEMS && GEMS_effechospace == 0 ? ( 
				"ET:" + echo_trn_len + " " 
				) : "";
				iC_echotrn=true;
				iC_AEchoTrn=false;
				iC_interleaves=false;
			}
		if (!iC_AEchoTrn) 
			{
				 AEchoTrn = normalImage ? echotrn : "";
				iC_AEchoTrn=true;
				setSegStringAt(3,12,1,AEchoTrn);
			}
		// (0043,1006) GE_INTERLEAVES
			ApDicomElement DEGEMS_interleaves=valueAccessor.getValue(0x43, 0x1006, 0, 0);
			GEMS_interleaves = DEGEMS_interleaves.apdInteger; iV_GEMS_interleaves = DEGEMS_interleaves.isValued;
		if (!iC_ideal_quant_flag) 
			{
				 ideal_quant_flag = iV_GEMS_pseq && GEMS_pseq == 99 ? "true" : "false";
				iC_ideal_quant_flag=true;
				iC_interleaves=false;
			}
		if (!iC_interleaves) 
			{
				 // Shots print only when there is no echo train text, or for pseq 99.
				 interleaves = notCombImage && iV_GEMS_interleaves && GEMS_interleaves > 0 && (echotrn.equals("") || ideal_quant_flag.equals("true")) ? ( 
				"SH:" + GEMS_interleaves + " " 
				) : "";
				iC_interleaves=true;
				iC_AInterleaves=false;
			}
		if (!iC_AInterleaves) 
			{
				 AInterleaves = normalImage ? interleaves : "";
				iC_AInterleaves=true;
				setSegStringAt(3,12,2,AInterleaves);
			}
		// (0043,1007) GE_VIEWSPERSEG
			ApDicomElement DEGEMS_viewsperseg=valueAccessor.getValue(0x43, 0x1007, 0, 0);
			GEMS_viewsperseg = DEGEMS_viewsperseg.apdInteger; iV_GEMS_viewsperseg = DEGEMS_viewsperseg.isValued;
		if (!iC_viewPerSeg) 
			{
				 viewPerSeg = notCombImage && iV_GEMS_viewsperseg && GEMS_viewsperseg > 0 ? ( 
				"VS:" + GEMS_viewsperseg + " "
				) : "";
				iC_viewPerSeg=true;
				iC_AViewPerSeg=false;
			}
		if (!iC_AViewPerSeg) 
			{
				 AViewPerSeg = normalImage ? viewPerSeg : "";
				iC_AViewPerSeg=true;
				setSegStringAt(3,12,3,AViewPerSeg);
			}
		if (!iC_rapidFrame) 
			{
				 // Needs at least three values; a nonzero value 2 gives "NS:<n> ".
				 rapidFrame = notCombImage && nb_mr_slops_10_17 > 2 && toInt(split(GEMS_mr_slops_10_17,2)) != 0 ? ( 
				"NS:" + toInt(split(GEMS_mr_slops_10_17,2)) + " " 
				) : "";
				iC_rapidFrame=true;
				iC_ARapidFrame=false;
			}
		if (!iC_ARapidFrame) 
			{
				 ARapidFrame = normalImage ? rapidFrame : "";
				iC_ARapidFrame=true;
				setSegStringAt(3,12,4,ARapidFrame);
			}
		// (0029,1016) GE_THRESH_MAX1
			ApDicomElement DEGEMS_thresh_max1=valueAccessor.getValue(0x29, 0x1016, 0, 0);
			GEMS_thresh_max1 = DEGEMS_thresh_max1.apdInteger; iV_GEMS_thresh_max1 = DEGEMS_thresh_max1.isValued;
		// (0029,1015) GE_THRESH_MIN1
			ApDicomElement DEGEMS_thresh_min1=valueAccessor.getValue(0x29, 0x1015, 0, 0);
			GEMS_thresh_min1 = DEGEMS_thresh_min1.apdInteger; iV_GEMS_thresh_min1 = DEGEMS_thresh_min1.isValued;
		if (!iC_threshold) 
			{
				 // Only for projection series, and only with both limits inside -16383 to 16382.
				 threshold = seType.equals("PJN") && iV_GEMS_thresh_min1 && iV_GEMS_thresh_max1 && GEMS_thresh_min1 >= -16383 && GEMS_thresh_max1 <= 16382 ? ( 
				"TH: " + GEMS_thresh_min1 + ":" + GEMS_thresh_max1 
				) : "";
				iC_threshold=true;
				iC_AThreshold=false;
			}
		if (!iC_AThreshold) 
			{
				 AThreshold = normalImage ? threshold : "";
				iC_AThreshold=true;
				setSegStringAt(3,12,5,AThreshold);
			}
		// (0021,1051) GE_X_AXIS_ROT
			ApDicomElement DEGEMS_x_axis_rot=valueAccessor.getValue(0x21, 0x1051, 0, 1);
			GEMS_x_axis_rot = DEGEMS_x_axis_rot.apdFloat; iV_GEMS_x_axis_rot = DEGEMS_x_axis_rot.isValued;
		// (0019,10BE) GE_PROJ_ANGLE
			ApDicomElement DEGEMS_projAngle=valueAccessor.getValue(0x19, 0x10BE, 0, 1);
			GEMS_projAngle = DEGEMS_projAngle.apdFloat; iV_GEMS_projAngle = DEGEMS_projAngle.isValued;
		if (!iC_flt_projAngle) 
			{
				 // Passes through float before widening, so precision beyond float is dropped.
				 flt_projAngle = iV_GEMS_projAngle ? (float)GEMS_projAngle : (double)0.0;
				iC_flt_projAngle=true;
				iC_APA=false;
			}
		// (0021,1053) GE_Z_AXIS_ROT
			ApDicomElement DEGEMS_z_axis_rot=valueAccessor.getValue(0x21, 0x1053, 0, 1);
			GEMS_z_axis_rot = DEGEMS_z_axis_rot.apdFloat; iV_GEMS_z_axis_rot = DEGEMS_z_axis_rot.isValued;
		// (0021,1052) GE_Y_AXIS_ROT
			ApDicomElement DEGEMS_y_axis_rot=valueAccessor.getValue(0x21, 0x1052, 0, 1);
			GEMS_y_axis_rot = DEGEMS_y_axis_rot.apdFloat; iV_GEMS_y_axis_rot = DEGEMS_y_axis_rot.isValued;
		if (!iC_APA) 
			{
				 APA = ( 
				seType.equals("PJN") && iV_GEMS_x_axis_rot && iV_GEMS_y_axis_rot && iV_GEMS_z_axis_rot ? ( 
				"PA: " + decimalFormat("####",GEMS_x_axis_rot) + "/" + decimalFormat("####",GEMS_y_axis_rot) + "/" + decimalFormat("####",GEMS_z_axis_rot)+" " 
				) : 
				( 
				strindex(dicomImageType,"VASCULAR") != -1 && flt_projAngle != 0 ? ( 
				"PA:" + decimalFormat("###0.0",flt_projAngle) + " " 
				) : "" 
				) 
				) ;
				iC_APA=true;
				iC_AProjectionAngles=false;
			}
		if (!iC_AProjectionAngles) 
			{
				 AProjectionAngles = normalImage ? APA : "";
				iC_AProjectionAngles=true;
				setSegStringAt(3,13,0,AProjectionAngles);
			}
		if (!iC_ArasW) 
			{
				 ArasW = normalImage ? rasWest : "";
				iC_ArasW=true;
				setSegStringAt(4,0,0,ArasW);
			}
		if (!iC_AThickness) 
			{
				 AThickness = thickness;
				iC_AThickness=true;
				setSegStringAt(5,-9,0,AThickness);
			}
		if (!iC_ASpacing) 
			{
				 ASpacing = !isBlank(spacing) ? "/" + spacing : "";
				iC_ASpacing=true;
				setSegStringAt(5,-9,1,ASpacing);
			}
		if (!iC_ARenderStyle) 
			{
				 ARenderStyle = RenderStyle.getValue(renderStyle);
				iC_ARenderStyle=true;
				setSegStringAt(5,-9,2,ARenderStyle);
			}
		// (0018,1314) Flip Angle
			ApDicomElement DEflipAngle=valueAccessor.getValue(0x18, 0x1314, 0, 2);
			flipAngle = DEflipAngle.apdString; iV_flipAngle = DEflipAngle.isValued;
		if (!iC_mr_flip) 
			{
				 mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;
				iC_mr_flip=true;
				iC_tmp_flip_int=false;
				iC_tmp_flipDefined=false;
			}
		// (0027,1031) GE_IMODE
			ApDicomElement DEimode=valueAccessor.getValue(0x27, 0x1031, 0, 0);
			imode = DEimode.apdInteger; iV_imode = DEimode.isValued;
		if (!iC_tmp_flipDefined) 
			{
				 // Needs a positive flip angle, a valued pseq outside the listed codes, and a
				 // valued imode other than 6.
				 tmp_flipDefined = iV_flipAngle && mr_flip > 0 && ( 
				( 
				(iV_GEMS_pseq && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0 && GEMS_pseq != 48 && GEMS_pseq != 49 && GEMS_pseq != 58 && GEMS_pseq != 59) && iV_imode && imode != 6 
				)) ;
				iC_tmp_flipDefined=true;
				iC_tmp_flip_int=false;
				iC_iFlipAngle=false;
			}
		if (!iC_tmp_flip_int) 
			{
				 tmp_flip_int = tmp_flipDefined ? mr_flip : 0;
				iC_tmp_flip_int=true;
				iC_iFlipAngle=false;
				iC_tmp_flip=false;
			}
		if (!iC_tmp_flip) 
			{
				 tmp_flip = tmp_flip_int != 0 ? "/" + tmp_flip_int : "";
				iC_tmp_flip=true;
				iC_tmp_psd_annot=false;
			}
		// (0019,10D8) GE_VAR_ECHO
			ApDicomElement DEGEMS_var_echo=valueAccessor.getValue(0x19, 0x10D8, 0, 0);
			GEMS_var_echo = DEGEMS_var_echo.apdInteger; iV_GEMS_var_echo = DEGEMS_var_echo.isValued;
		// (0019,1012) GE_SE_PSEQ
			ApDicomElement DEGEMS_se_pseq=valueAccessor.getValue(0x19, 0x1012, 0, 0);
			GEMS_se_pseq = DEGEMS_se_pseq.apdInteger; iV_GEMS_se_pseq = DEGEMS_se_pseq.isValued;
		if (!iC_iopt3) 
			{
				 iopt3 = iV_GEMS_mr_slops_10_17 && iV_GEMS_mr_slops_10_17 ? ( 
				toInt(split(GEMS_mr_slops_10_17,7)) 
				)  : 0;
				iC_iopt3=true;
				iC_seqNameOverride=false;
			}
		if (!iC_seqNameOverride) 
			{
				 // Keeps only bit 1 of the eighth MR_SLOPS_10_17 value, giving 0 or 2.
				 seqNameOverride = iopt3 & 0x00000002;
				iC_seqNameOverride=true;
				iC_tmp_psd_annot=false;
			}
		if (!iC_tmp_vmode) 
			{
				 // TOF is tested before PC and ANGIO, so only the first match prints. With
				 // mfgByGE, pseq 12, 13 and 15 to 18 get no prefix.
				 tmp_vmode = iV_scanOptions && ( 
				!mfgByGE || ( 
				iV_GEMS_pseq && GEMS_pseq != 12 && GEMS_pseq != 13 && GEMS_pseq != 15 && GEMS_pseq != 16 && GEMS_pseq != 17 && GEMS_pseq != 18 
				) 
				) ? ( 
				strindex(scanOptions, "VASCTOF") != -1 ? "TOF/" : 
				(strindex(scanOptions, "VASCPC") != -1 ? "PC/" : 
				(strindex(scanOptions, "VASCANGIO") != -1 ? "ANGIO/" : 
				"" 
				) 
				) 
				) : 
				"";
				iC_tmp_vmode=true;
				iC_tmp_psd_annot=false;
			}
		// (0018,0023) MR Acquisition Type
			ApDicomElement DEacqType=valueAccessor.getValue(0x18, 0x23, 0, 2);
			acqType = DEacqType.apdString; iV_acqType = DEacqType.isValued;
		// (0018,0085) Imaged Nucleus
			ApDicomElement DEimaged_nucleus=valueAccessor.getValue(0x18, 0x85, 0, 2);
			imaged_nucleus = DEimaged_nucleus.apdString; iV_imaged_nucleus = DEimaged_nucleus.isValued;
		if (!iC_Aimaged_nucleus) 
			{
				 Aimaged_nucleus = strindex(imaged_nucleus, "SPECT") != -1 || strindex(imaged_nucleus, "1H") != -1 || imode == 6 ? "SPECT" : "";
				iC_Aimaged_nucleus=true;
				iC_tmp_imode=false;
			}
		// (0027,1031) GE_IMODE
			ApDicomElement DEGEMS_imode=valueAccessor.getValue(0x27, 0x1031, 0, 0);
			// Same element as imode; only its presence flag is used below.
			GEMS_imode = DEGEMS_imode.apdInteger; iV_GEMS_imode = DEGEMS_imode.isValued;
		if (!iC_Vimaged_nucleus) 
			{
				 Vimaged_nucleus = (iV_imaged_nucleus || iV_GEMS_imode);
				iC_Vimaged_nucleus=true;
				iC_tmp_imode=false;
			}
		if (!iC_tmp_imode) 
			{
				 tmp_imode = ( 
				iV_GEMS_pseq && iV_imode ? ( 
				GEMS_pseq != 8 && GEMS_pseq != 9 ? ImgMode.getValue(imode) : "" 
				) : 
				( 
				iV_acqType && strindex(acqType, "3D") != -1 ? "3D/" : 
				(Vimaged_nucleus && strindex(Aimaged_nucleus, "SPECT") != -1 ? "MRS/" : 
				(iV_scanOptions && strindex(scanOptions,"CINE") != -1 ? "Cine/" : 
				"" 
				) 
				) 
				) 
				) ;
				iC_tmp_imode=true;
				iC_tmp_psd_annot=false;
			}
		// (0019,109C) GE_PSDNAME
			ApDicomElement DEGEMS_psdname=valueAccessor.getValue(0x19, 0x109C, 0, 2);
			GEMS_psdname = DEGEMS_psdname.apdString; iV_GEMS_psdname = DEGEMS_psdname.isValued;
		if (!iC_tmp_psdname) 
			{
				 // A present but blank PSD name prints "?"; otherwise the uncleaned value is used.
				 tmp_psdname = iV_GEMS_psdname ? (( 
				clean(GEMS_psdname).equals("") ? "?" : GEMS_psdname 
				)) : "";
				iC_tmp_psdname=true;
				iC_tmp_psd_annot=false;
			}
		// (0018,0021) Sequence Variant
			ApDicomElement DEGEMS_scanVariant=valueAccessor.getValue(0x18, 0x21, 0, 2);
			GEMS_scanVariant = DEGEMS_scanVariant.apdString; iV_GEMS_scanVariant = DEGEMS_scanVariant.isValued;
		if (!iC_int_magStrength_Gauss) 
			{
				 // With mfgByGE before version 11 the element is already whole gauss; otherwise
				 // tesla is multiplied by 10000, so 1.5 gives 15000. The 8000 comparisons split
				 // iopt2 bit 0x200 between "FR" and "/BSP".
				 int_magStrength_Gauss = mfgByGE ? ( 
				ex_verscre < 11 ? toInt(magStrength) : ( int ) (toFloat(magStrength) * 10000.0) 
				) :
				( 
				( int ) (toFloat(magStrength) * 10000.0) 
				);
				iC_int_magStrength_Gauss=true;
				iC_tmp_psd_annot=false;
				iC_iopt1=false;
			}
		// (0009,1004) GE_PRODID
			ApDicomElement DEGEMS_prodid=valueAccessor.getValue(0x9, 0x1004, 0, 2);
			GEMS_prodid = DEGEMS_prodid.apdString; iV_GEMS_prodid = DEGEMS_prodid.isValued;
		if (!iC_tmp_psd_annot) 
			{
				 // Spectroscopy (imode 6) and pseq 2, 3 and 24 show the PSD name directly, with
				 // "RM:" for pseq 2. Otherwise the modes, "FR", the sequence name and the option
				 // suffixes are joined. && binds tighter than ||, so "FR" needs either pseq 19
				 // with bit 0x200 below 8000 gauss, or bit 0x200000 with se_pseq and pseq not both
				 // 55. The PSeq table is used only for codes up to 67 with the override bit clear;
				 // otherwise the PSD name is used.
				 tmp_psd_annot = ( 
				(iV_imode && imode == 6) || (iV_GEMS_pseq && ( 
				GEMS_pseq == 2 || GEMS_pseq == 3 || GEMS_pseq == 24 
				)) ? ( 
				( 
				iV_GEMS_pseq && GEMS_pseq == 2 ? "RM:" : "" 
				) + tmp_psdname + tmp_flip 
				) : ( 
				tmp_imode + tmp_vmode + ( 
				GEMS_pseq == 19 &&  notZero(iopt2 & 0x00000200) && int_magStrength_Gauss < 8000 || (iV_GEMS_se_pseq || iV_GEMS_pseq) && (iopt2 & 0x00200000) != 0 && ( 
				GEMS_se_pseq != 55 || GEMS_pseq != 55 
				) ? "FR" : "" 
				) + ( 
				!iV_scanSeq ? tmp_psdname : ( 
				iV_GEMS_pseq ? ( 
				(iV_ModelName && (clean(ModelName).equals("VECTRA") || clean(ModelName).equals("MRVECTRA"))) || ( 
				(iV_GEMS_prodid && (clean(GEMS_prodid).equals("VECTRA") || clean(GEMS_prodid).equals("MRVECTRA"))) 
				) ? ( 
				tmp_psdname + ( 
				(iV_GEMS_scanVariant ? "/" + GEMS_scanVariant : "") 
				) 
				) : 
				( 
				GEMS_pseq <= 67 && (GEMS_pseq >= 68 || seqNameOverride <= 0) ? PSeq.getValue(GEMS_pseq) : (iV_GEMS_pseq ? tmp_psdname : "?" ) 
				) 
				) : "" 
				) 
				) + ( 
				 notZero(iopt2 & 0x08000000) ? "/Prop" : ""
				) + ( 
				notZero(iopt2 & 0x00020000) ? "/SPIRAL" : "" 
				) + ( 
				strindex(scanOptions, "EPI") != -1 ? "/EPI" : "" 
				) + ( 
				iV_GEMS_var_echo && GEMS_var_echo == 1 ? "/V" : ""
				) + ( 
				(iV_scanOptions && strindex(scanOptions,"\\CS") != -1 ||  clean(split(scanOptions,0)).equals("CS") ) ? "/cs" : ""
				) + ( 
				notZero(iopt2 & 0x00040000) ? "/ET" : ""
				) +tmp_flip 
				) ) ;
				iC_tmp_psd_annot=true;
				iC_psdAnnot=false;
			}
		if (!iC_psdAnnot) 
			{
				 // "SS" prefix for iopt2 bit 0x1; the whole text is blank without mfgByGE.
				 psdAnnot = ( 
				notCombImage && isFullGEMS ? ( 
				( 
				notZero(iopt2 & 0x00000001) ? "SS" : "" 
				) + tmp_psd_annot 
				) : "" 
				) ;
				iC_psdAnnot=true;
				iC_APsdAnnot=false;
				iC_ASequenceVariant=false;
			}
		if (!iC_APsdAnnot) 
			{
				 APsdAnnot = normalImage ? psdAnnot : "";
				iC_APsdAnnot=true;
				setSegStringAt(5,-8,0,APsdAnnot);
			}
		// (0018,0024) Sequence Name
			ApDicomElement DEsequenceName=valueAccessor.getValue(0x18, 0x24, 0, 2);
			sequenceName = DEsequenceName.apdString; iV_sequenceName = DEsequenceName.isValued;
		if (!iC_theSequenceName) 
			{
				 // Sequence Name is shown only for the one manufacturer string tested here.
				 theSequenceName = iV_Manufacturer && clean(Manufacturer).equals("Elscint") && iV_sequenceName ? (( 
				clean(sequenceName) 
				)) : ""; 
				iC_theSequenceName=true;
				iC_sequenceVariant=false;
				iC_ASequenceName=false;
				iC_ASequenceVariant=false;
			}
		if (!iC_ASequenceName) 
			{
				 ASequenceName = normalImage ? theSequenceName : "";
				iC_ASequenceName=true;
				setSegStringAt(5,-8,1,ASequenceName);
			}
		if (!iC_sequenceVariant) 
			{
				 // Sequence Variant shows only without mfgByGE and only when there is no sequence
				 // name.
				 sequenceVariant = notCombImage && !isFullGEMS && theSequenceName.equals("") && iV_GEMS_scanVariant ? (clean(GEMS_scanVariant)) : "";
				iC_sequenceVariant=true;
				iC_ASequenceVariant=false;
			}
		if (!iC_ASequenceVariant) 
			{
				 // The trailing space separates this group from the next when any of the three
				 // parts is non-blank.
				 ASequenceVariant = normalImage ? ( 
				sequenceVariant + ( 
				isBlank(psdAnnot) && isBlank(theSequenceName) && isBlank(sequenceVariant) ? "" : " " 
				) 
				) : "";
				iC_ASequenceVariant=true;
				setSegStringAt(5,-8,2,ASequenceVariant);
			}
		if (!iC_cl_acqType) 
			{
				 cl_acqType = iV_acqType ? (clean(acqType)) : "";
				iC_cl_acqType=true;
				iC_Pimode=false;
			}
		if (!iC_Pimode) 
			{
				 Pimode = !isBlank(cl_acqType) ? (
				cl_acqType + "/" 
				) : "";
				iC_Pimode=true;
				iC_scanSequence=false;
			}
		if (!iC_scanSequence) 
			{
				 // Without mfgByGE this is "<MR Acquisition Type>/<Scanning Sequence>", for
				 // example "3D/GR".
				 scanSequence = notCombImage && !isFullGEMS ? (
				Pimode + (( iV_scanSeq ? (clean(scanSeq)) : "" )) 
				) : "";
				iC_scanSequence=true;
				iC_AScanSequence=false;
			}
		if (!iC_isNotGEMS) 
			{
				 isNotGEMS = !mfgByGE;
				iC_isNotGEMS=true;
				iC_iFlipAngle=false;
			}
		if (!iC_iFlipAngle) 
			{
				 // A separate flip angle field appears only without mfgByGE; with it, tmp_flip
				 // carries the angle inside the PSD text.
				 iFlipAngle = notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined ? ( 
				decimalFormat("###0",tmp_flip_int) 
				) : "";
				iC_iFlipAngle=true;
				iC_AFlipAngle=false;
				iC_AScanSequence=false;
			}
		if (!iC_AScanSequence) 
			{
				 // The "/" separator is added only when a flip angle follows.
				 AScanSequence = normalImage ? ( 
				scanSequence + ( 
				(!isBlank(iFlipAngle) ? "/" : "") 
				) 
				) : "";
				iC_AScanSequence=true;
				setSegStringAt(5,-8,3,AScanSequence);
			}
		if (!iC_AFlipAngle) 
			{
				 AFlipAngle = normalImage ? ( 
				(!isBlank(iFlipAngle) ? iFlipAngle : "") 
				) : "";
				iC_AFlipAngle=true;
				setSegStringAt(5,-8,4,AFlipAngle);
			}
		// (0018,0080) Repetition Time
			ApDicomElement DErepetitionTime=valueAccessor.getValue(0x18, 0x80, 0, 2);
			repetitionTime = DErepetitionTime.apdString; iV_repetitionTime = DErepetitionTime.isValued;
		if (!iC_flt_tr) 
			{
				 flt_tr = iV_repetitionTime ? toFloat(repetitionTime) : 0.0;
				iC_flt_tr=true;
				iC_theTr=false;
				iC_int_tr=false;
				iC_trStr=false;
			}
		if (!iC_int_tr) 
			{
				 // Rounds half up, so 450.5 gives 451.
				 int_tr = ( int ) (floor((flt_tr + 0.5)));
				iC_int_tr=true;
				iC_trStr=false;
			}
		if (!iC_trStr) 
			{
				 // Below 100 the value is rounded to one decimal, so 4.56 gives 4.6; from 100 up
				 // the rounded integer is used.
				 trStr = ( 
				flt_tr < 100 ? decimalFormat("###0.####",(floor(flt_tr * 10.0 + 0.5)) / 10.0) : str(int_tr) 
				) ;
				iC_trStr=true;
				iC_theTr=false;
			}
		if (!iC_theTr) 
			{
				 theTr = notCombImage && flt_tr > 0 ? (
				"TR:" + trStr 
				) : ""; 
				iC_theTr=true;
				iC_ATr=false;
			}
		if (!iC_ATr) 
			{
				 ATr = normalImage ? theTr : "";
				iC_ATr=true;
				setSegStringAt(5,-7,0,ATr);
			}
		// (0019,10D5) GE_FRAC_ECHO
			ApDicomElement DEGEMS_frac_echo=valueAccessor.getValue(0x19, 0x10D5, 0, 0);
			GEMS_frac_echo = DEGEMS_frac_echo.apdInteger; iV_GEMS_frac_echo = DEGEMS_frac_echo.isValued;
		if (!iC_Pfrac_echo) 
			{
				 Pfrac_echo = ( 
				iV_GEMS_frac_echo && GEMS_frac_echo < 4 && GEMS_frac_echo > 0 ? FracEcho.getValue(GEMS_frac_echo) : (iV_scanOptions && strindex(scanOptions,"PFF") != -1 ? "PFF" : "")
				) ; iC_Pfrac_echo=true;
				iC_theTE=false;
			}
		// (0018,0081) Echo Time
			ApDicomElement DEechoTime=valueAccessor.getValue(0x18, 0x81, 0, 2);
			echoTime = DEechoTime.apdString; iV_echoTime = DEechoTime.isValued;
		if (!iC_flt_te) 
			{
				 flt_te = iV_echoTime ? toFloat(echoTime) : 0.0;
				iC_flt_te=true;
				iC_teStr=false;
				iC_int_te=false;
			}
		if (!iC_int_te) 
			{
				 int_te = ( int ) (floor((flt_te + 0.5)));
				iC_int_te=true;
				iC_teStr=false;
			}
		// (0018,1062) Nominal Interval
			ApDicomElement DEnominal_interval=valueAccessor.getValue(0x18, 0x1062, 0, 2);
			nominal_interval = DEnominal_interval.apdString; iV_nominal_interval = DEnominal_interval.isValued;
		if (!iC_teStr) 
			{
				 // Whole ms only when Nominal Interval is absent and TE is at least 100; otherwise
				 // one decimal.
				 teStr = ( 
				(!iV_nominal_interval && !(flt_te < 100)) ? str(int_te) : decimalFormat("###0.####",(floor(flt_te * 10.0 + 0.5)) / 10.0) 
				) ;
				iC_teStr=true;
				iC_theTE=false;
			}
		if (!iC_theTE) 
			{
				 theTE = notCombImage ? ("TE:"+teStr+Pfrac_echo) : "";
				iC_theTE=true;
				iC_ATe=false;
			}
		if (!iC_ATe) 
			{
				 ATe = normalImage ? theTE : "";
				iC_ATe=true;
				setSegStringAt(5,-6,0,ATe);
			}
		// (0019,107E) GE_NUMECHO
			ApDicomElement DEGEMS_numecho=valueAccessor.getValue(0x19, 0x107E, 0, 0);
			GEMS_numecho = DEGEMS_numecho.apdInteger; iV_GEMS_numecho = DEGEMS_numecho.isValued;
		// (0018,0086) Echo Number(s)
			ApDicomElement DEechoNumber=valueAccessor.getValue(0x18, 0x86, 0, 2);
			echoNumber = DEechoNumber.apdString; iV_echoNumber = DEechoNumber.isValued;
		if (!iC_echonum) 
			{
				 echonum = iV_echoNumber ? toInt(echoNumber) : 0;
				iC_echonum=true;
				iC_echoNum=false;
			}
		if (!iC_echoNum) 
			{
				 // A missing or zero echo number prints as 1. The count is added when GE_NUMECHO >
				 // 0, for example "EC:1/2".
				 echoNum = notCombImage ? ( 
				 "EC:" + 
				(echonum > 0 ? str(echonum) : "1" ) +( (iV_GEMS_numecho && GEMS_numecho > 0) ? ("/" + GEMS_numecho ) : "" ) 
				) : ""; 
				iC_echoNum=true;
				iC_AEchoNum=false;
			}
		if (!iC_AEchoNum) 
			{
				 AEchoNum = normalImage ? echoNum : "";
				iC_AEchoNum=true;
				setSegStringAt(5,-5,0,AEchoNum);
			}
		// (0028,0010) Rows
			ApDicomElement DEimageHeight=valueAccessor.getValue(0x28, 0x10, 0, 0);
			imageHeight = DEimageHeight.apdInteger; iV_imageHeight = DEimageHeight.isValued;
		// (0018,0095) Pixel Bandwidth
			ApDicomElement DEbandwidth=valueAccessor.getValue(0x18, 0x95, 0, 2);
			bandwidth = DEbandwidth.apdString; iV_bandwidth = DEbandwidth.isValued;
		if (!iC_Pbndwth) 
			{
				 // Pixel bandwidth times Rows divided by 2000, to one decimal: 244 × 256 / 2000 =
				 // 31.232 gives 31.2. Missing input gives "0.0", which fails the > 0.009 test
				 // below.
				 Pbndwth = ( 
				iV_bandwidth && iV_imageHeight ? decimalFormat("###0.####",((floor(toFloat(bandwidth) * imageHeight / 2000.0 * 10.0 + 0.5)) / 10.0)) : str(0.0) 
				) ; iC_Pbndwth=true;
				iC_bandWidth=false;
			}
		if (!iC_bandWidth) 
			{
				 bandWidth = ( 
				notCombImage && toFloat(Pbndwth) > 0.009 ? (
				" " 
				+Pbndwth+"kHz" 
				) : "" 
				) ;
				iC_bandWidth=true;
				iC_ABandwidth=false;
				iC_rcvrType=false;
			}
		if (!iC_ABandwidth) 
			{
				 ABandwidth = normalImage ? bandWidth : "";
				iC_ABandwidth=true;
				setSegStringAt(5,-5,1,ABandwidth);
			}
		// (0043,100A) GE_RCVRTYPE
			ApDicomElement DEGEMS_rcvrtype=valueAccessor.getValue(0x43, 0x100A, 0, 0);
			GEMS_rcvrtype = DEGEMS_rcvrtype.apdInteger; iV_GEMS_rcvrtype = DEGEMS_rcvrtype.isValued;
		if (!iC_rcvrType) 
			{
				 // Receiver type appears only together with the bandwidth.
				 rcvrType = ( 
				!bandWidth.equals("") && (iV_GEMS_rcvrtype && iV_GEMS_rcvrtype) ? RcvrType.getValue(GEMS_rcvrtype) : "" 
				) ; iC_rcvrType=true;
				iC_ARcvrType=false;
			}
		if (!iC_ARcvrType) 
			{
				 ARcvrType = normalImage ? rcvrType : "";
				iC_ARcvrType=true;
				setSegStringAt(5,-5,2,ARcvrType);
			}
		// (0018,0082) Inversion Time
			ApDicomElement DEinvTime=valueAccessor.getValue(0x18, 0x82, 0, 2);
			invTime = DEinvTime.apdString; iV_invTime = DEinvTime.isValued;
		if (!iC_flt_ti) 
			{
				 flt_ti = iV_invTime ? toFloat(invTime) : 0.0;
				iC_flt_ti=true;
				iC_inversionTime=false;
				iC_tiStr=false;
			}
		if (!iC_tiStr) 
			{
				 tiStr = decimalFormat("###0",(floor(flt_ti + 0.5)));
				iC_tiStr=true;
				iC_inversionTime=false;
			}
		// (0018,9079) Inversion Times
			ApDicomElement DEinvTime2__1=valueAccessor.getValue(0x18, 0x9079, 1, 1);
			invTime2__1 = DEinvTime2__1.apdFloat; iV_invTime2__1 = DEinvTime2__1.isValued;
		if (!iC_TI2_1) 
			{
				 // Value index 1 of Inversion Times; non-positive values are dropped at 1888.
				 TI2_1 = iV_invTime2__1 ? invTime2__1 : (double)0.0;
				iC_TI2_1=true;
				iC_flt_ti2=false;
			}
		if (!iC_flt_ti2) 
			{
				 flt_ti2 = TI2_1 > 0 ? TI2_1 : (double)0.0;
				iC_flt_ti2=true;
				iC_inversionTime=false;
			}
		if (!iC_inversionTime) 
			{
				 // The second time is appended outside the notCombImage test and printed by plain
				 // string conversion, so 900.0 gives "/900.0".
				 inversionTime = (notCombImage && flt_ti > 0 ? ( 
				"TI:" + tiStr 
				) : "") + ( 
				(( float) flt_ti2 > 0 ? ( 
				"/" + flt_ti2 
				) : "" ) 
				) ;
				iC_inversionTime=true;
				iC_AInvTime=false;
			}
		if (!iC_AInvTime) 
			{
				 AInvTime = normalImage ? inversionTime : "";
				iC_AInvTime=true;
				setSegStringAt(5,-4,0,AInvTime);
			}
		// (0019,109F) GE_CTYP
			ApDicomElement DEGEMS_ctyp=valueAccessor.getValue(0x19, 0x109F, 0, 0);
			GEMS_ctyp = DEGEMS_ctyp.apdInteger; iV_GEMS_ctyp = DEGEMS_ctyp.isValued;
		// (0018,1250) Receive Coil Name
			ApDicomElement DEcname=valueAccessor.getValue(0x18, 0x1250, 0, 2);
			cname = DEcname.apdString; iV_cname = DEcname.isValued;
		if (!iC_tmp_cname) 
			{
				 tmp_cname = iV_cname ? (clean(cname).equals("") ? "" : clean(cname)) : "";
				iC_tmp_cname=true;
				iC_cType=false;
			}
		if (!iC_cType) 
			{
				 // A non-blank coil name wins over the GE_CTYP table. "IIC" adds "/IIC" up to
				 // version 8 and "/SCIC" below 10; since ex_verscre is 0 without mfgByGE, those
				 // images get "/IIC".
				 cType = notCombImage ? ( 
				( 
				(tmp_cname.equals("") ? (iV_GEMS_ctyp ? CType.getValue(GEMS_ctyp) : "") : clean(tmp_cname)) 
				) + (
				iV_scanOptions && strindex(scanOptions,"IIC") != -1 ? ( 
				ex_verscre <= 8 ? "/IIC" : ( 
				ex_verscre < 10 ? "/SCIC" : "" 
				) 
				) : "" 
				) 
				) : "" ;
				iC_cType=true;
				iC_ACType=false;
			}
		if (!iC_ACType) 
			{
				 ACType = normalImage ? cType : "";
				iC_ACType=true;
				setSegStringAt(5,-3,0,ACType);
			}
		// (0043,102D) GE_FILTER_MODE
			ApDicomElement DEGEMS_filter_mode=valueAccessor.getValue(0x43, 0x102D, 0, 2);
			GEMS_filter_mode = DEGEMS_filter_mode.apdString; iV_GEMS_filter_mode = DEGEMS_filter_mode.isValued;
		if (!iC_filtering) 
			{
				 // Filter mode is shown only from version 10.
				 filtering = notCombImage ? ( 
				( iV_GEMS_filter_mode && ex_verscre >= 10 && !clean(GEMS_filter_mode).equals("") ? "/FL:" + (
				clean(GEMS_filter_mode) 
				) : "") 
				) : "";
				iC_filtering=true;
				iC_AFiltering=false;
			}
		if (!iC_AFiltering) 
			{
				 AFiltering = normalImage ? filtering : "";
				iC_AFiltering=true;
				setSegStringAt(5,-3,1,AFiltering);
			}
		// (0020,1002) Images in Acquisition
			ApDicomElement DEimgs_in_acq=valueAccessor.getValue(0x20, 0x1002, 0, 0);
			imgs_in_acq = DEimgs_in_acq.apdInteger; iV_imgs_in_acq = DEimgs_in_acq.isValued;
		// (0021,104F) GE_SLQUANT
			ApDicomElement DEGEMS_slquant=valueAccessor.getValue(0x21, 0x104F, 0, 0);
			GEMS_slquant = DEGEMS_slquant.apdInteger; iV_GEMS_slquant = DEGEMS_slquant.isValued;
		if (!iC_scanLocation) 
			{
				 // Images in Acquisition wins. Otherwise the value is the product of cardiac
				 // phases, GE_FPHASE, GE_NUMECHO and GE_SLQUANT, with zero or absent factors taken
				 // as 1, so 20 × 1 × 2 × 10 gives 400. The cardiac count is dropped only when CG,
				 // MP_GEMS and iopt2 bit 0x40000 all hold.
				 scanLocation = iV_imgs_in_acq && imgs_in_acq > 0 ? ( 
				str(imgs_in_acq) 
				) : ( 
				notCombImage && isFullGEMS ? ( 
				str(( (int_cphase != 0 && (
				strindex(scanOptions, "CG") == -1 || strindex(scanOptions, "MP_GEMS") == -1 || !notZero(iopt2 & 0x00040000) ) ) ? int_cphase : 1) * ( 
				iV_GEMS_fphase && GEMS_fphase != 0 ? GEMS_fphase : 1 ) * ( 
				iV_GEMS_numecho && GEMS_numecho != 0 ? GEMS_numecho : 1 ) *
				( 
				iV_GEMS_slquant && GEMS_slquant != 0 ? GEMS_slquant : 1 )) 
				) : ""
				) ;
				iC_scanLocation=true;
				iC_AScanLocation=false;
			}
		if (!iC_AScanLocation) 
			{
				 AScanLocation = normalImage ? scanLocation : "";
				iC_AScanLocation=true;
				setSegStringAt(5,-2,0,AScanLocation);
			}
		// (0019,105A) GE_SCTIME
			ApDicomElement DEGEMS_sctime=valueAccessor.getValue(0x19, 0x105A, 0, 1);
			GEMS_sctime = DEGEMS_sctime.apdFloat; iV_GEMS_sctime = DEGEMS_sctime.isValued;
		if (!iC_sctimeMinutes) 
			{
				 // Dividing by 6.0E7 reads the value as microseconds, and the int cast drops any
				 // fraction first. For example, 150000000 gives 2.5 minutes, shown as "/02:30".
				 sctimeMinutes = iV_GEMS_sctime ? (( float ) ( int ) GEMS_sctime / 6.0E7) : 0.0;
				iC_sctimeMinutes=true;
				iC_scIntMin=false;
				iC_sctimeSec=false;
			}
		if (!iC_scIntMin) 
			{
				 scIntMin = ( int ) floor(sctimeMinutes);
				iC_scIntMin=true;
				iC_sctimeStr=false;
				iC_sctimeSec=false;
			}
		if (!iC_sctimeSec) 
			{
				 sctimeSec = 60 * (sctimeMinutes - scIntMin);
				iC_sctimeSec=true;
				iC_sctimeStr=false;
			}
		if (!iC_sctimeStr) 
			{
				 // The "0" pad uses 9.5, where rounding to whole seconds reaches two digits. iopt2
				 // bit 0x400 switches the seconds to three decimals.
				 sctimeStr = "/" + (decimalFormat("##00",scIntMin)) + ":" + (sctimeSec < 9.5 ? "0" : "") + ( 
				notZero(iopt2 & 0x00000400) ? decimalFormat("###0.000",2,sctimeSec) : decimalFormat("###0",sctimeSec) 
				) ;
				iC_sctimeStr=true;
				iC_scanTime=false;
			}
		if (!iC_scanTime) 
			{
				 scanTime = notCombImage ? ( 
				iV_GEMS_sctime ? sctimeStr : "" 
				) : "";
				iC_scanTime=true;
				iC_AScantime=false;
			}
		if (!iC_AScantime) 
			{
				 AScantime = normalImage ? scanTime : "";
				iC_AScantime=true;
				setSegStringAt(5,-2,1,AScantime);
			}
		// (0019,1091) GE_PAUSETIME
			ApDicomElement DEGEMS_pausetime=valueAccessor.getValue(0x19, 0x1091, 0, 0);
			GEMS_pausetime = DEGEMS_pausetime.apdInteger; iV_GEMS_pausetime = DEGEMS_pausetime.isValued;
		if (!iC_pauseMinutes) 
			{
				 // Same unit as the scan time, but minutes are not zero-padded, so 90000000 gives
				 // "/1:30".
				 pauseMinutes = iV_GEMS_pausetime ? GEMS_pausetime / 6.0E7 : 0.0;
				iC_pauseMinutes=true;
				iC_pauseIntMin=false;
				iC_pauseSec=false;
			}
		if (!iC_pauseIntMin) 
			{
				 pauseIntMin = ( int ) floor(pauseMinutes);
				iC_pauseIntMin=true;
				iC_pauseStr=false;
				iC_pauseSec=false;
			}
		if (!iC_pauseSec) 
			{
				 pauseSec = 60.0 * (pauseMinutes - pauseIntMin);
				iC_pauseSec=true;
				iC_pauseStr=false;
			}
		if (!iC_pauseStr) 
			{
				 pauseStr = iV_GEMS_pausetime && GEMS_pausetime > 0 ? (( "/"+
				decimalFormat("###0",pauseIntMin)+":"+ 
				(pauseSec < 9.5 ? "0" : "")+decimalFormat("###0",pauseSec) 
				)) : "";
				iC_pauseStr=true;
				iC_pauseTime=false;
			}
		if (!iC_pauseTime) 
			{
				 pauseTime = notCombImage ? ( 
				iV_GEMS_pausetime ? pauseStr : "" 
				) : "";
				iC_pauseTime=true;
				iC_APausetime=false;
			}
		if (!iC_APausetime) 
			{
				 APausetime = normalImage ? pauseTime : "";
				iC_APausetime=true;
				setSegStringAt(5,-2,2,APausetime);
			}
		// (0021,1057) GE_LOCSPERSLAB
			ApDicomElement DEGEMS_locsperslab=valueAccessor.getValue(0x21, 0x1057, 0, 0);
			GEMS_locsperslab = DEGEMS_locsperslab.apdInteger; iV_GEMS_locsperslab = DEGEMS_locsperslab.isValued;
		// (0021,1058) GE_OVERLAPS
			ApDicomElement DEGEMS_overlaps=valueAccessor.getValue(0x21, 0x1058, 0, 0);
			GEMS_overlaps = DEGEMS_overlaps.apdInteger; iV_GEMS_overlaps = DEGEMS_overlaps.isValued;
		// (0021,1056) GE_NUMSLABS
			ApDicomElement DEGEMS_numslabs=valueAccessor.getValue(0x21, 0x1056, 0, 0);
			GEMS_numslabs = DEGEMS_numslabs.apdInteger; iV_GEMS_numslabs = DEGEMS_numslabs.isValued;
		if (!iC_num3dSlabs) 
			{
				 // Needs more than one slab, for example " Sl:4x32 Ov:8". The overlap is omitted
				 // for pseq 19 in a "3D" series.
				 num3dSlabs = notCombImage && iV_GEMS_numslabs && GEMS_numslabs > 1 && iV_GEMS_locsperslab ? ( 
				" Sl:" + GEMS_numslabs + "x" + GEMS_locsperslab + (
				iV_GEMS_pseq && !isBlank(seType) && iV_GEMS_overlaps && ( 
				GEMS_pseq != 19 || !seType.equals("3D") ) ? " Ov:" + GEMS_overlaps : "" 
				) 
				) : "";
				iC_num3dSlabs=true;
				iC_ANum3Dslabs=false;
			}
		if (!iC_ANum3Dslabs) 
			{
				 ANum3Dslabs = normalImage ? num3dSlabs : "";
				iC_ANum3Dslabs=true;
				setSegStringAt(5,-2,3,ANum3Dslabs);
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__1=valueAccessor.getValue(0x18, 0x1310, 1, 0);
			// DICOM orders the four matrix values as frequency rows, frequency columns, phase
			// rows, phase columns.
			acqMatrix__1 = DEacqMatrix__1.apdInteger; iV_acqMatrix__1 = DEacqMatrix__1.isValued;
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix=valueAccessor.getValue(0x18, 0x1310, 0, 0);
			acqMatrix = DEacqMatrix.apdInteger; iV_acqMatrix = DEacqMatrix.isValued;
		if (!iC_acqMatrix_1) 
			{
				 // All four matrix values are gated on presence of value 0 (iV_acqMatrix); an
				 // absent element gives 0 for each.
				 acqMatrix_1 = iV_acqMatrix ? acqMatrix__1 : 0; 
				iC_acqMatrix_1=true;
				iC_freq_X=false;
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__0=valueAccessor.getValue(0x18, 0x1310, 0, 0);
			acqMatrix__0 = DEacqMatrix__0.apdInteger; iV_acqMatrix__0 = DEacqMatrix__0.isValued;
		if (!iC_acqMatrix_0) 
			{
				 acqMatrix_0 = iV_acqMatrix ? acqMatrix__0 : 0; 
				iC_acqMatrix_0=true;
				iC_freq_X=false;
			}
		// (0027,1060) GE_OLD_DIM_X
			ApDicomElement DEGEMS_OLD_dim_X=valueAccessor.getValue(0x27, 0x1060, 0, 1);
			GEMS_OLD_dim_X = DEGEMS_OLD_dim_X.apdFloat; iV_GEMS_OLD_dim_X = DEGEMS_OLD_dim_X.isValued;
		// (0028,0011) Columns
			ApDicomElement DEimageWidth=valueAccessor.getValue(0x28, 0x11, 0, 0);
			imageWidth = DEimageWidth.apdInteger; iV_imageWidth = DEimageWidth.isValued;
		if (!iC_areDimsDefined) 
			{
				 areDimsDefined = (iV_GEMS_OLD_dim_X || iV_imageWidth);
				iC_areDimsDefined=true;
				iC_freq_Y=false;
				iC_freq_X=false;
			}
		if (!iC_BEST_dim_X) 
			{
				 // GE_OLD_DIM_X wins over Columns; the int cast at 2151 truncates it.
				 BEST_dim_X = iV_GEMS_OLD_dim_X ? GEMS_OLD_dim_X : (( float ) imageWidth);
				iC_BEST_dim_X=true;
				iC_freq_X=false;
			}
		if (!iC_freq_X) 
			{
				 // Prefers index 1, then 0, then the width. freq_Y prefers 2, then 3, then the
				 // height. So "0\256\192\0" gives "256X192".
				 freq_X = ( iV_acqMatrix && acqMatrix_1 > 0 ? String.valueOf(acqMatrix_1) : 
				( iV_acqMatrix && acqMatrix_0 > 0 ? String.valueOf(acqMatrix_0) : 
				( areDimsDefined ? String.valueOf((( int ) BEST_dim_X)) : "" 
				) 
				) 
				) ;
				iC_freq_X=true;
				iC_acquisitionMatrix=false;
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__2=valueAccessor.getValue(0x18, 0x1310, 2, 0);
			acqMatrix__2 = DEacqMatrix__2.apdInteger; iV_acqMatrix__2 = DEacqMatrix__2.isValued;
		if (!iC_acqMatrix_2) 
			{
				 acqMatrix_2 = iV_acqMatrix ? acqMatrix__2 : 0;
				iC_acqMatrix_2=true;
				iC_freq_Y=false;
			}
		// (0018,1310) Acquisition Matrix
			ApDicomElement DEacqMatrix__3=valueAccessor.getValue(0x18, 0x1310, 3, 0);
			acqMatrix__3 = DEacqMatrix__3.apdInteger; iV_acqMatrix__3 = DEacqMatrix__3.isValued;
		if (!iC_acqMatrix_3) 
			{
				 acqMatrix_3 = iV_acqMatrix ? acqMatrix__3 : 0;
				iC_acqMatrix_3=true;
				iC_freq_Y=false;
			}
		// (0027,1061) GE_OLD_DIM_Y
			ApDicomElement DEGEMS_OLD_dim_Y=valueAccessor.getValue(0x27, 0x1061, 0, 1);
			GEMS_OLD_dim_Y = DEGEMS_OLD_dim_Y.apdFloat; iV_GEMS_OLD_dim_Y = DEGEMS_OLD_dim_Y.isValued;
		if (!iC_BEST_dim_Y) 
			{
				 BEST_dim_Y = iV_GEMS_OLD_dim_Y ? GEMS_OLD_dim_Y : (( float ) imageHeight);
				iC_BEST_dim_Y=true;
				iC_freq_Y=false;
			}
		if (!iC_freq_Y) 
			{
				 freq_Y = ( iV_acqMatrix && acqMatrix_2 > 0 ? String.valueOf(acqMatrix_2) : 
				( iV_acqMatrix && acqMatrix_3 > 0 ? String.valueOf(acqMatrix_3) : 
				( areDimsDefined ? String.valueOf( (( int ) BEST_dim_Y)) : "" 
				) 
				) 
				) ;
				iC_freq_Y=true;
				iC_acquisitionMatrix=false;
			}
		if (!iC_acquisitionMatrix) 
			{
				 acquisitionMatrix = notCombImage ? ( 
				( 
				!freq_X.equals("") && !freq_Y.equals("") ? ( 
				freq_X+"X"+freq_Y 
				) : "" 
				) 
				) : "";
				iC_acquisitionMatrix=true;
				iC_AAcquisitionMatrix=false;
			}
		if (!iC_AAcquisitionMatrix) 
			{
				 AAcquisitionMatrix = normalImage ? acquisitionMatrix : "";
				iC_AAcquisitionMatrix=true;
				setSegStringAt(5,-1,0,AAcquisitionMatrix);
			}
		// (0027,1062) GE_NEX
			ApDicomElement DEGEMS_nex=valueAccessor.getValue(0x27, 0x1062, 0, 1);
			GEMS_nex = DEGEMS_nex.apdFloat; iV_GEMS_nex = DEGEMS_nex.isValued;
		// (0018,0083) Number of Averages
			ApDicomElement DEnumAverages=valueAccessor.getValue(0x18, 0x83, 0, 2);
			numAverages = DEnumAverages.apdString; iV_numAverages = DEnumAverages.isValued;
		if (!iC_nex) 
			{
				 // GE_NEX below 10 gets two decimals and from 10 up none; without it, Number of
				 // Averages is shown with one decimal, for example "/1.00 NEX".
				 nex = notCombImage && iV_GEMS_nex && GEMS_nex > 0 ? ( GEMS_nex < 10 ? decimalFormat("###0.00",GEMS_nex) : decimalFormat("###0",GEMS_nex) ) 
				 : iV_numAverages ? ( 
				!clean(numAverages).equals("") ? decimalFormat("###0.0",toFloat(numAverages)) : "" 
				) : "";
				iC_nex=true;
				iC_numAverage=false;
			}
		if (!iC_numAverage) 
			{
				 numAverage = notCombImage ? ( 
				!nex.equals("") ? (
				"/"+nex+" NEX" 
				) : "" 
				) : "";
				iC_numAverage=true;
				iC_ANumAverage=false;
			}
		if (!iC_ANumAverage) 
			{
				 ANumAverage = normalImage ? numAverage : "";
				iC_ANumAverage=true;
				setSegStringAt(5,-1,1,ANumAverage);
			}
		// (0019,10C0) GE_SATBITS
			ApDicomElement DEGEMS_satbits=valueAccessor.getValue(0x19, 0x10C0, 0, 0);
			GEMS_satbits = DEGEMS_satbits.apdInteger; iV_GEMS_satbits = DEGEMS_satbits.isValued;
		// (0043,1084) GE_ASSET_TYPE
			ApDicomElement DEGEMS_assetType=valueAccessor.getValue(0x43, 0x1084, 0, 2);
			GEMS_assetType = DEGEMS_assetType.apdString; iV_GEMS_assetType = DEGEMS_assetType.isValued;
		if (!iC_asset_type6) 
			{
				 // The first of values 0 to 4 equal to "YES", else value 5, or "Undefined" when
				 // absent. Only "YES" matters in iopt1.
				 asset_type6 = iV_GEMS_assetType ? (
				String.valueOf(split(GEMS_assetType,0)).equals("YES") ? String.valueOf(split(GEMS_assetType,0)) : 
				(String.valueOf(split(GEMS_assetType,1)).equals("YES") ? String.valueOf(split(GEMS_assetType,1)) : 
				(String.valueOf(split(GEMS_assetType,2)).equals("YES") ? String.valueOf(split(GEMS_assetType,2)) : 
				(String.valueOf(split(GEMS_assetType,3)).equals("YES") ? String.valueOf(split(GEMS_assetType,3)) : 
				(String.valueOf(split(GEMS_assetType,4)).equals("YES") ? String.valueOf(split(GEMS_assetType,4)) : 
				(String.valueOf(split(GEMS_assetType,5))) 
				) 
				) 
				) 
				) 
				) : "Undefined";
				iC_asset_type6=true;
				iC_iopt1=false;
			}
		if (!iC_flt_concatSat) 
			{
				 flt_concatSat = iV_GEMS_user24 ? GEMS_user24 : 0;
				iC_flt_concatSat=true;
				iC_iopt1=false;
			}
		// (0043,109B) GE_NPW_FACTOR
			ApDicomElement DEGEMS_npw_factor=valueAccessor.getValue(0x43, 0x109B, 0, 1);
			GEMS_npw_factor = DEGEMS_npw_factor.apdFloat; iV_GEMS_npw_factor = DEGEMS_npw_factor.isValued;
		if (!iC_Anpwfactor) 
			{
				 Anpwfactor = iV_GEMS_npw_factor ? (decimalFormat("###0.0",GEMS_npw_factor)) : "";
				iC_Anpwfactor=true;
				iC_iopt1=false;
			}
		// (0043,1038) GE_USERS_MR
			ApDicomElement DEGEMS_users_mr=valueAccessor.getValue(0x43, 0x1038, 0, 1);
			GEMS_users_mr = DEGEMS_users_mr.apdFloat; iV_GEMS_users_mr = DEGEMS_users_mr.isValued;
		// (0019,108F) GE_SWAPPF
			ApDicomElement DEGEMS_swappf=valueAccessor.getValue(0x19, 0x108F, 0, 0);
			GEMS_swappf = DEGEMS_swappf.apdInteger; iV_GEMS_swappf = DEGEMS_swappf.isValued;
		// (0019,10A4) GE_SUPP_TECH
			ApDicomElement DEGEMS_supp_tech=valueAccessor.getValue(0x19, 0x10A4, 0, 0);
			GEMS_supp_tech = DEGEMS_supp_tech.apdInteger; iV_GEMS_supp_tech = DEGEMS_supp_tech.isValued;
		if (!iC_iopt1) 
			{
				 // Each option adds a "/"-led token, and seSpecAcq later drops the first
				 // character. Option tests are substring matches, so "FC_FREQ_AX_GEMS" also
				 // matches "FC" and gives "/FCf". "\\MP_GEMS", "\\RT_GEMS" and "\\FT" need a
				 // preceding separator or must be the first value, so "POMP_GEMS" adds no "/MP"
				 // and "ART_GEMS" adds no "/RT". Saturation prints "St:" and one letter per
				 // GEMS_satbits bit: S, I, R, L, A, P for 0x1 to 0x20, and lower case for 0x40 to
				 // 0x800. It is preceded by "c" when GE_USER_24 is nonzero and the diffusion
				 // direction is not 16 or 32. With "FS", GE_SUPP_TECH 1, 5 and 9 give F, Fcl and
				 // Fsp; without it, technique 2 gives W. For example, satbits 0x41 with FS and
				 // technique 1 gives "/St:SsF".
				 iopt1 = ( 
				(strindex(scanOptions,"CG") != -1 ? "/EG" : "") + 
				(iV_GEMS_iopt && notZero(GEMS_iopt & 0x00000002) ? "/RESP" : "") + 
				(strindex(scanOptions,"RG") != -1   ? "/RC" : "") + 
				(strindex(scanOptions,"FC") != -1  ? "/FC" : "") + 
				(strindex(scanOptions,"FC_FREQ_AX_GEMS") != -1 ? "f" : "") + 
				(strindex(scanOptions,"FC_SLICE_AX_GEMS") != -1 ? "s" : "") + 
				(strindex(scanOptions,"CL_GEMS") != -1 ? "/CL" : "") + 
				(strindex(scanOptions,"SAT_GEMS") != -1 ? ( 
				"/" + ( 
				(iV_GEMS_user24 && flt_concatSat != 0 && ( 
				!iV_GEMS_diff_dir || ( 
				GEMS_diff_dir != 16 && GEMS_diff_dir != 32 
				) 
				) ) ? "c" : "" 
				) + ( 
				"St" + 
				(iV_GEMS_satbits && GEMS_satbits > 0 ? ":" + ( 
				(notZero(GEMS_satbits & 0x00000001) ? "S" : "") + 
				(
				notZero(GEMS_satbits & 0x00000040) ? "s" : "") + 
				(
				notZero(GEMS_satbits & 0x00000002) ? "I" : "") + 
				(
				notZero(GEMS_satbits & 0x00000080) ? "i" : "") + 
				(
				notZero(GEMS_satbits & 0x00000004) ? "R" : "") + 
				(
				notZero(GEMS_satbits & 0x00000100) ? "r" : "") + 
				(
				notZero(GEMS_satbits & 0x00000008) ? "L" : "") + 
				(
				notZero(GEMS_satbits & 0x00000200) ? "l" : "") + 
				(
				notZero(GEMS_satbits & 0x00000010) ? "A" : "") + 
				(
				notZero(GEMS_satbits & 0x00000400) ? "a" : "") + 
				(
				notZero(GEMS_satbits & 0x00000020) ? "P" : "") + 
				(
				notZero(GEMS_satbits & 0x00000800) ? "p" : "") 
				) : "" 
				) 
				) + 
				(strindex(scanOptions,"FS") != -1 ? ( 
				iV_GEMS_supp_tech ? ( 
				GEMS_supp_tech == 1 ? "F" : ( 
				GEMS_supp_tech == 5 ? "Fcl" : ( 
				GEMS_supp_tech == 9 ? "Fsp" : "" 
				) ) ) : "" 
				) : (
				iV_GEMS_supp_tech && GEMS_supp_tech == 2 ? "W" : "" 
				) 
				) 
				)  : "" ) + 
				( asset_type6.equals("YES") ? "/Acc" : "") + 
				(strindex(scanOptions,"PPG") != -1 ? "/PG" : "") + 
				(strindex(scanOptions,"NPW") != -1 ? "/NP" + ( Anpwfactor ) : "") + 
				(strindex(scanOptions,"NF_GEMS") != -1 ? "/NF" : "") + 
				(strindex(scanOptions,"VRG_GEMS") != -1 ? "/VRG" : "") + 
				(strindex(scanOptions,"MART_GEMS") != -1 ? "/MART" : "") + 
				( (strindex(scanOptions,"\\RT_GEMS") != -1  || clean(split(scanOptions,0)).equals("RT_GEMS") ) ? "/RT" : "") + 
				(strindex(scanOptions,"VB_GEMS") != -1 ? "/VB" : "") + 
				(strindex(scanOptions,"EDR_GEMS") != -1 ? "/ED" : "") + 
				(strindex(scanOptions,"POMP_GEMS") != -1 ? "/PM" : "") + 
				(strindex(scanOptions,"SEQ_GEMS") != -1 ? "/SQ" : "") + 
				(strindex(scanOptions,"CS_GEMS") != -1 ? "/cs" : "") + 
				( (strindex(scanOptions,"\\MP_GEMS") != -1  || clean(split(scanOptions,0)).equals("MP_GEMS") ) ? "/MP" : "") + 
				(strindex(scanOptions,"SQPIX") != -1 ? "/SqP" : "") + 
				(strindex(scanOptions,"MT_GEMS") != -1 ? "/MT" : "") + 
				(strindex(scanOptions,"TRF_GEMS") != -1 ? "/TRF" : "") + 
				(strindex(scanOptions,"RTR_GEMS") != -1 ? "/RTr" : "") + 
				( (strindex(scanOptions,"\\FT") != -1  || clean(split(scanOptions,0)).equals("FT") ) ? "/FT" : "") + 
				(strindex(scanOptions,"ARTH_GEMS") != -1 ? "/ARTh" : "") + 
				(strindex(scanOptions,"ARTM_GEMS") != -1 ? "/ARTm" : "") + 
				(strindex(scanOptions,"ART_GEMS") != -1 ? "/ART" : "") + 
				(strindex(scanOptions,"PARTL_BLADE_GEMS") != -1 ? "/PB" : "") + 
				(strindex(scanOptions,"MRCP_GEMS") != -1 ? "/MRCP" : "") + 
				(strindex(scanOptions,"IDEAL_GEMS") != -1 ? "/IDL" : "") + 
				( iopt2 != 0 ? ( 
				(notZero(iopt2 & 0x00000002 ) ? "/BC" : ""
				) + (
				notZero(iopt2 & 0x00400000) ? "/NAV" : "" 
				) + (
				notZero(iopt2 & 0x00000004) ? "/Z1024" : "" 
				) + (
				notZero(iopt2 & 0x00000010) ? "/CC" : "" 
				) + (
				notZero(iopt2 & 0x00000020) ? "/Z512" : "" 
				) + (
				notZero(iopt2 & 0x00000040) ? "/Z2" : "" 
				) + (
				notZero(iopt2 & 0x00000080) ? "/Z4" : "" 
				) + (
				notZero(iopt2 & 0x00002000) ? "/FWf" : "" 
				) + (
				notZero(iopt2 & 0x00004000) ? "/FWw" : "" 
				) + (
				notZero(iopt2 & 0x00080000) ? "/rtBC" : "" 
				)+( 
				notZero(iopt2 & 0x00100000) ? "/AN" : "" 
				)+(
				notZero(iopt2 & 0x00008000) ? "/T2P" : "" 
				)+(
				notZero(iopt2 & 0x00010000) ? "/SSRF" : "" 
				)+( (
				notZero(iopt2 & 0x00000200) && int_magStrength_Gauss >8000 || notZero(iopt2 & 0x00001000)) ? "/BSP" : "" 
				)+(
				notZero(iopt2 & 0x00000400) ? "/RTI" : "" 
				)+(
				notZero(iopt2 & 0x01000000) ? "/PS" : "" 
				)+(
				notZero(iopt2 & 0x00800000) ? "/FTr" : "" 
				)+(
				notZero(iopt2 & 0x02000000) ? "/CAL" : "" 
				)+( 
				notZero(iopt2 & 0x04000000) ? "/AST" : ""
				) ) : "") + 
				(iV_GEMS_diff_dir && GEMS_users_mr == 1.0 && GEMS_diff_dir > 0 ? "/DSE" : "") + 
				(iV_GEMS_swappf && GEMS_swappf == 1 ? "/SPF" : ""
				)) ;
				iC_iopt1=true;
				iC_seSpecAcq=false;
			}
		if (!iC_seSpecAcq) 
			{
				 // Drops the leading "/" of iopt1 and keeps at most 80 characters, so "/EG/RESP"
				 // gives "EG/RESP".
				 seSpecAcq = notCombImage && isFullGEMS ? (
				midstr(iopt1,1,80) 
				) : "";
				iC_seSpecAcq=true;
				iC_ASeSpecAcq=false;
			}
		if (!iC_ASeSpecAcq) 
			{
				 ASeSpecAcq = normalImage ? seSpecAcq : "";
				iC_ASeSpecAcq=true;
				setSegStringAt(5,0,0,ASeSpecAcq);
			}
		if (!iC_theScanOptions) 
			{
				 // Raw Scan Options appear only without mfgByGE; with it they are decoded into
				 // seSpecAcq.
				 theScanOptions = notCombImage && !isFullGEMS && iV_scanOptions ? (
				clean(scanOptions) 
				) : "";
				iC_theScanOptions=true;
				iC_AScanOptions=false;
			}
		if (!iC_AScanOptions) 
			{
				 AScanOptions = normalImage ? theScanOptions : "";
				iC_AScanOptions=true;
				setSegStringAt(5,0,1,AScanOptions);
			}
		// (0008,103E) Series Description
			ApDicomElement DEse_desc=valueAccessor.getValue(0x8, 0x103E, 0, 2);
			se_desc = DEse_desc.apdString; iV_se_desc = DEse_desc.isValued;
		if (!iC_cl_se_desc) 
			{
				 cl_se_desc = iV_se_desc ? (clean(se_desc)) : "";
				iC_cl_se_desc=true;
				iC_seDesc=false;
			}
		if (!iC_seDesc) 
			{
				 // Only for combined images. Over 32 characters, the text becomes the first 31
				 // plus ">".
				 seDesc = combImage ? ( 
				( strlen(cl_se_desc)>32 ) ? ( midstr(cl_se_desc,0,31)+ ">" ) :  
				midstr(cl_se_desc,0,32) 
				) : "";
				iC_seDesc=true;
				iC_ASeDesc=false;
			}
		if (!iC_ASeDesc) 
			{
				 // The series description is the one field shown for combined images as well.
				 ASeDesc = normalImage || combImage ? seDesc : "";
				iC_ASeDesc=true;
				setSegStringAt(5,0,2,ASeDesc);
			}
		if (!iC_ramped_direction) 
			{
				 // All matching directions are concatenated with no separator.
				 ramped_direction = (strindex(scanOptions,"RAMP_SI") != -1 ? "S->I" : "") + 
				(
				strindex(scanOptions,"RAMP_IS") != -1 ? "I->S" : "") + 
				(
				strindex(scanOptions,"RAMP_AP") != -1 ? "A->P" : "") + 
				(
				strindex(scanOptions,"RAMP_PA") != -1 ? "P->A" : "") + 
				(
				strindex(scanOptions,"RAMP_RL") != -1 ? "R->L" : "") + 
				(
				strindex(scanOptions,"RAMP_LR") != -1 ? "L->R" : ""
				);
				iC_ramped_direction=true;
				iC_rampedDirection=false;
			}
		if (!iC_rampedDirection) 
			{
				 rampedDirection = notCombImage ? ( 
				iV_scanOptions && !clean(ramped_direction).equals("") ? " " + ramped_direction : "" 
				) : "";
				iC_rampedDirection=true;
				iC_ARampedDirection=false;
			}
		if (!iC_ARampedDirection) 
			{
				 ARampedDirection = normalImage ? rampedDirection : "";
				iC_ARampedDirection=true;
				setSegStringAt(5,0,3,ARampedDirection);
			}
		if (!iC_ihtagging) 
			{
				 // Tagging mode is MR_SLOPS value 2 (1 gives "S", 2 gives "G"), and the spacing is
				 // value 3. Fewer values give 0 and no text.
				 ihtagging = nb_mr_slops > 2 ? (toInt(split(GEMS_mr_slops,2))) : 0;
				iC_ihtagging=true;
				iC_tagging=false;
			}
		if (!iC_ihtagspc) 
			{
				 ihtagspc = nb_mr_slops > 3 ? (toInt(split(GEMS_mr_slops,3))) : 0;
				iC_ihtagspc=true;
				iC_tagging=false;
			}
		if (!iC_tagging) 
			{
				 tagging = ihtagging == 1 ? " Tag: S " + ihtagspc : (ihtagging == 2 ? " Tag: G " + ihtagspc : "");
				iC_tagging=true;
				iC_ATagging=false;
			}
		if (!iC_ATagging) 
			{
				 ATagging = normalImage ? tagging : "";
				iC_ATagging=true;
				setSegStringAt(5,0,4,ATagging);
			}
		if (!iC_ArasS) 
			{
				 ArasS = normalImage ? rasSouth : "";
				iC_ArasS=true;
				setSegStringAt(6,0,0,ArasS);
			}
		// (0021,105E) GE_RTIA_TIMER
			ApDicomElement DEGEMS_rtia_timer=valueAccessor.getValue(0x21, 0x105E, 0, 1);
			GEMS_rtia_timer = DEGEMS_rtia_timer.apdFloat; iV_GEMS_rtia_timer = DEGEMS_rtia_timer.isValued;
		if (!iC_flt_rtia_timer) 
			{
				 flt_rtia_timer = iV_GEMS_rtia_timer ? (( float ) GEMS_rtia_timer) : (double)0.0;
				iC_flt_rtia_timer=true;
				iC_timerMinutes=false;
				iC_ATimer=false;
			}
		if (!iC_timerMinutes) 
			{
				 // The timer is in seconds: 75.5 gives 1 minute and 15.5 seconds. Seconds below 10
				 // get a leading "0".
				 timerMinutes = flt_rtia_timer / 60;
				iC_timerMinutes=true;
				iC_timerSec=false;
				iC_timerIntMin=false;
			}
		if (!iC_timerIntMin) 
			{
				 timerIntMin = (floor(timerMinutes));
				iC_timerIntMin=true;
				iC_timerSec=false;
				iC_ATimer=false;
			}
		if (!iC_timerSec) 
			{
				 timerSec = 60 * (timerMinutes - timerIntMin);
				iC_timerSec=true;
				iC_ATimer=false;
			}
		if (!iC_ATimer) 
			{
				 ATimer = ( flt_rtia_timer > 0 ) ? ( (
				decimalFormat("##00",timerIntMin)+":" 
				) + (
				timerSec < 10 ? "0" : "") +decimalFormat("###0.000",2,timerSec 
				) ) : ""; 
				iC_ATimer=true;
				iC_ARTTimer=false;
			}
		if (!iC_ARTTimer) 
			{
				 ARTTimer = !SecondaryCap ? ATimer : "";
				iC_ARTTimer=true;
				setSegStringAt(7,-7,0,ARTTimer);
			}
		if (!iC_numAveragesFloat) 
			{
				 numAveragesFloat = iV_numAverages ? toFloat(numAverages) : (double)0.0;
				iC_numAveragesFloat=true;
				iC_AAverage=false;
			}
		if (!iC_GEMR_Average) 
			{
				 GEMR_Average = (nb_mr_slops_10_17 > 4) ? toInt(split(GEMS_mr_slops_10_17,4)) : 0;
				iC_GEMR_Average=true;
				iC_AAverage=false;
			}
		if (!iC_AAverage) 
			{
				 // When MR_SLOPS_10_17 value 4 is non-blank it decides alone, and a zero prints
				 // nothing. Only otherwise is Number of Averages used, truncated to an int.
				 AAverage = !split(GEMS_mr_slops_10_17,4).equals("") ? (( GEMR_Average > 0) ? ("Average: " + GEMR_Average) : ""):
				( (numAveragesFloat > 0 ) ? ("Average: " + ( ( int) numAveragesFloat)) : "");
				iC_AAverage=true;
				iC_AtiltAverage=false;
			}
		if (!iC_tiltAngle) 
			{
				 // Always a single space; probe quantitation images omit it before the average.
				 tiltAngle = " ";
				iC_tiltAngle=true;
				iC_AtiltAverage=false;
			}
		if (!iC_AtiltAverage) 
			{
				 AtiltAverage = !SecondaryCap ? ( 
				(!isProbeQ_Annot ? tiltAngle : "") + AAverage 
				) : "";
				iC_AtiltAverage=true;
				setSegStringAt(7,-6,0,AtiltAverage);
			}
		// (0043,1034) GE_OFFSETFREQ
			ApDicomElement DEGEMS_offsetfreq=valueAccessor.getValue(0x43, 0x1034, 0, 0);
			GEMS_offsetfreq = DEGEMS_offsetfreq.apdInteger; iV_GEMS_offsetfreq = DEGEMS_offsetfreq.isValued;
		if (!iC_magtran_offset) 
			{
				 // Only for non-combined images with GEMS_iopt bit 0x20000, a valued offset, and a
				 // PSD name not containing "3dtof".
				 magtran_offset = !combImage && iV_GEMS_iopt && notZero(GEMS_iopt & 0x00020000) && (
				iV_GEMS_offsetfreq && iV_GEMS_psdname && strindex(GEMS_psdname, "3dtof") == -1 
				) ? (
				"MT freq offset:" + GEMS_offsetfreq 
				) : "";
				iC_magtran_offset=true;
				iC_AMagTranOffset=false;
			}
		if (!iC_AMagTranOffset) 
			{
				 AMagTranOffset = normalImage ? magtran_offset : "";
				iC_AMagTranOffset=true;
				setSegStringAt(7,-5,0,AMagTranOffset);
			}
		if (!iC_ARoiResult1) 
			{
				 ARoiResult1 = normalImage ? roiResult1 : "";
				iC_ARoiResult1=true;
				setSegStringAt(7,-4,0,ARoiResult1);
			}
		if (!iC_ARoiResult2) 
			{
				 ARoiResult2 = normalImage ? roiResult2 : "";
				iC_ARoiResult2=true;
				setSegStringAt(7,-3,0,ARoiResult2);
			}
		if (!iC_ARoiResult3) 
			{
				 ARoiResult3 = normalImage ? roiResult3 : "";
				iC_ARoiResult3=true;
				setSegStringAt(7,-2,0,ARoiResult3);
			}
		// (0043,1038) GE_USERS_MR
			ApDicomElement DEGEMS_users_mr__23=valueAccessor.getValue(0x43, 0x1038, 23, 1);
			GEMS_users_mr__23 = DEGEMS_users_mr__23.apdFloat; iV_GEMS_users_mr__23 = DEGEMS_users_mr__23.isValued;
		if (!iC_users_mr_23) 
			{
				 // Value index 23 of GE_USERS_MR, gated on presence of index 0.
				 users_mr_23 = iV_GEMS_users_mr ? GEMS_users_mr__23 : (double)0.0;
				iC_users_mr_23=true;
				iC_AEffR=false;
			}
		if (!iC_AEffR) 
			{
				 // Only when iopt2 has bit 0x20000 or 0x08000000 (the "/SPIRAL" and "/Prop" bits)
				 // and GE_USERS_MR is present. && binds tighter than ||.
				 AEffR = !notZero(iopt2 & 0x00020000) && ! notZero(iopt2 & 0x08000000) || !iV_GEMS_users_mr ? "" : "EffR:" + (decimalFormat("###0.00",users_mr_23 
				));
				iC_AEffR=true;
				iC_AFreqDir=false;
			}
		// (0018,1312) In-plane Phase Encoding Direction
			ApDicomElement DEfreq_dir=valueAccessor.getValue(0x18, 0x1312, 0, 2);
			freq_dir = DEfreq_dir.apdString; iV_freq_dir = DEfreq_dir.isValued;
		if (!iC_AFreqDir) 
			{
				 // Shown only when neither iopt2 bit used for EffR is set, so EffR is appended to
				 // an empty direction. & binds looser than +, so ROW uses (3 + o/2) & 3, which is
				 // always 0 to 3 for a non-negative o; o = 2 gives index 0. Unrecognised
				 // directions use entry 4, and an orientation of three spaces suppresses the text.
				 AFreqDir = normalImage ? (( 
				!notZero(iopt2 & 0x00020000) && !notZero(iopt2 & 0x08000000) ? ( 
				iV_freq_dir && !currentOrientation.equals("   ") ? ( 
				strindex(freq_dir,"ROW") != -1 ? FreqDirTable.getValue(3 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) : 
				(strindex(freq_dir,"COL") != -1 ? FreqDirTable.getValue(((curOrientToIntTable.getValue(currentOrientation)) & 1) * 2 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) : 
				(strindex(freq_dir,"CLL") != -1 ?  FreqDirTable.getValue(2 - ((curOrientToIntTable.getValue(currentOrientation)) & 1) * 2 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) : 
				(strindex(freq_dir,"RWD") != -1 ? FreqDirTable.getValue(1 + curOrientToIntTable.getValue(currentOrientation) / 2 & 3) :
				FreqDirTable.getValue(4L)
				) 
				) 
				) 
				): "" 
				) : "" 
				) + AEffR) : "" ;
				iC_AFreqDir=true;
				setSegStringAt(7,-1,0,AFreqDir);
			}
		if (!iC_AWindowWidth) 
			{
				 // A stretch description other than three spaces adds the " G  " prefix.
				 AWindowWidth = !stretchDescription.equals("   ") ? " G  W = " + ( 
				decimalFormat("###0",5,windowWidth)+" " 
				) : "W = " + (
				decimalFormat("###0",5,windowWidth)+" " 
				) ;
				iC_AWindowWidth=true;
				setSegStringAt(7,0,0,AWindowWidth);
			}
		if (!iC_AWindowLevel) 
			{
				 AWindowLevel = "L = " + 
				decimalFormat("###0",5,windowLevel) ;
				iC_AWindowLevel=true;
				setSegStringAt(7,0,1,AWindowLevel);
			}
	}
}
