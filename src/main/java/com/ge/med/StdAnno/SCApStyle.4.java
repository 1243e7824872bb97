package com.ge.med.StdAnno;

public class SCApStyle extends ApStyle {

	double zoomFactor = 1;
	boolean iC_AzoomFactor     , iV_cardiac_recon;

	boolean iC_age;

	int rottyp, age, windowWidth=50, windowLevel=400;

	String                currentOrientation="   "     , currentFilterDescription="   ",
	hospname           , roiResult2=""                , roiResult3="", rasNorth,
	AHeartRate, cardiacSectors, 
	cardiac_recon, AccessionNumber;

	boolean iC_AEx, iC_AviewFilterType, iC_Contrast, iV_azimuth, iV_contrast_route, iC_rottyp,
			iC_ACurrent, iC_MonthOfBirth, iC_thin_thick, iC_agen, iC_AcurrentFL, iC_npProsImageFilter,
			iV_patname, iC_seriesType, iC_serieType, iV_sop_class_uid, iC_AShortPatID, iC_scanopmode,
			iV_avg_heartRate, iC_notNpFluoroImage, notNpFluoroImage, iV_birthDate, iC_cardiacSectors,
			iC_ct_type_3v, iC_ABirthDate, iV_hospname, iC_ReconMode, iV_ModelName, iC_page, iC_AAzimuth,
			iC_ct_type_2v, iC_GEMSA_CT_Dual, GEMSA_CT_Dual, iC_Patsex, iC_ASex, iC_ArepPixV, iC_ArepPixS,
			iC_ArepPixR, iC_npProsImgFilter, iC_ct_type_1v, iC_iflag, iC_AAge, iV_dicomImageType,
			iC_ArepPixA, iC_pflag, iC_CombinedImage, iC_patientName, iC_page_n, iC_ASpecialReconAlgorithm,
			iC_AcurrentROT, iV_AccessionNumber, iV_im_no, iC_ArasW, iC_combImage, combImage, iC_ArasS,
			iC_AHeartRate, iC_ProcessedImage, iC_ArasN, iC_AAcqDate, iC_ARoiResult3, iC_ARoiResult2,
			iC_ARoiResult1, iC_GEMSA_CT_Single, GEMSA_CT_Single, iC_ArasE, iV_recon_sectors,
			iV_np_prosImgFilter, iC_AwindowTitle, iC_CompressMode, iC_p_bmon, iV_stationName, iC_NE1,
			iC_currentFloat, iV_patsex, iC_ASlThick, iV_patid, iC_AGanTilt, iC_GEMSA_CT_Model,
			GEMSA_CT_Model, iC_APitch, iV_patage, iC_AKvolt, iC_ViewCompression, iC_AzimuthDegree;

	int azimuth, seriesType, scanopmode, page, p_bmon, ViewCompression, AzimuthDegree;

	double currentFloat;

	String AEx, AzoomFactor, AviewFilterType, Contrast, contrast_route, ACurrent, MonthOfBirth,
	agen, AcurrentFL, rasSouth, npProsImageFilter, patname, serieType, sop_class_uid, AShortPatID,
	avg_heartRate, birthDate, ct_type_3v, ABirthDate, ModelName, AAzimuth, ct_type_2v, Patsex,
	ASex, ArepPixV, ArepPixS, ArepPixR, npProsImgFilter, ct_type_1v, AAge, dicomImageType,
	ArepPixA, patientName, page_n, AcurrentROT, im_no, ArasW, ArasS, ArasN, AAcqDate,
	ARoiResult3, ARoiResult2, ARoiResult1, ArasE, recon_sectors, np_prosImgFilter, CompressMode,
	stationName, NE1, patsex, patid, patage, AKvolt;

	private static int nbLocations;
	private static String[][] descriptions;


	public void setRTVar(String ApID, String value) {
		super.setRTVar(ApID, value);
	}

	public void setRTVar(String ApID, int value) {
		super.setRTVar(ApID, value);
	}

	public void setRTVar(String ApID, boolean value) {
		super.setRTVar(ApID, value);
	}

	public void setRTVar(String ApID, double value) {
		super.setRTVar(ApID, value);
	}

	public int getNumberOfLocations() {
		return nbLocations;
	}



	public String getTooltip(int numSeg, int indSegment) {

		if (numSeg >= 0 && numSeg < descriptions.length
				&& indSegment >= 0
				&& indSegment < descriptions[numSeg].length) {
			return descriptions[numSeg][indSegment];
		}
		return null;

	}


	public void build(ApStyle apst) {

		if (!iC_ArasE) {
			ArasE = rasEast;
			iC_ArasE = true;
			setSegStringAt( 0,  0,  0, ArasE);
		}


		ApDicomElement de = valueAccessor.getValue(0x0008, 0x0080, 0, 2);
		hospname = de.apdString;
		iV_hospname = de.isValued;

		if (!iC_AHospName ) {
			AHospName = clean(hospname);
			iC_AHospName = true;
			setSegStringAt( 1,  0,  0, AHospName);
		}

		de = valueAccessor.getValue(0x0008, 0x0050, 0, 2);
		AccessionNumber = de.apdString;
		iV_AccessionNumber = de.isValued;
		
		if (!iC_RequisitionNum) {
			RequisitionNum = clean(AccessionNumber);
			iC_RequisitionNum = true;
			iC_NE1 = false;
		}
		
		if (!iC_NE1) {
			NE1 = !isBlank(RequisitionNum) ? "Acc Num:"+RequisitionNum : "";
			iC_NE1 = true;
			setSegStringAt( 1,  1,  0, NE1);
		}


		de = valueAccessor.getValue(0x0010, 0x0010, 0, 2);
		patname = de.apdString;
		iV_patname = de.isValued;
		if (!iC_patientName) {
			patientName = !clean(patname).equals("") ? patname : clean(patname);
			iC_patientName = true;
			iC_AwindowTitle = false;
			iC_APatientName = false;
		}

		de = valueAccessor.getValue(0x0020, 0x0010, 0, 2);
		ex_no = de.apdString;
		iV_ex_no = de.isValued;
		if (!iC_APatientName) {
			APatientName = patientName.equals("") ? "no_name_" + ex_no : clean(replace(patientName, "^", " "));
			iC_APatientName = true;
			setSegStringAt( 1,  2,  0, APatientName);
		}

		de = valueAccessor.getValue(0x0010, 0x1010, 0, 2);
		patage = de.apdString;
		iV_patage = de.isValued;

		if (!iC_age) {
			age = isBlank(patage) ? 0 : toInt(midstr(patage, 0, 3));
			iC_age = true;
			iC_page = false;
		}
		
		if (!iC_page) {
			page = (age>0) ? age : 0;
			iC_page = true;
			iC_AAge = false;
			iC_ASex = false;
		}
		

		de = valueAccessor.getValue(0x0010, 0x0040, 0, 2);
		patsex = de.apdString;
		iV_patsex = de.isValued;
		if (!iC_Patsex) {
			Patsex = clean(patsex).equals("M") ?        "M" : clean(patsex).equals("F") ?  "F" :   " ";
			iC_Patsex = true;
			iC_ASex = false;
		}

		if (!iC_ASex) {
			ASex = Patsex+((page>0) ? " " : "");
			iC_ASex = true;
			setSegStringAt( 1,  3,  0, ASex);
		}


		de = valueAccessor.getValue(0x10, 0x20, 0, 2);
		patid = de.apdString;
		iV_patid = de.isValued;

		if (!iC_agen) {
			agen = !isBlank(patage) ? 
					midstr(patage, 3, 3) :                " ";
			iC_agen = true;
			iC_page_n = false;
		}
		if (!iC_page_n) {
			page_n = agen.equals("Y") ?                " " : agen;
			iC_page_n = true;
			iC_AAge = false;
		}
		if (!iC_AAge) {
			AAge = ((page>0) ? page+page_n :      "")+( !isBlank(patid)  ?                " " : "");
			iC_AAge = true;
			setSegStringAt( 1,  3,  1, AAge);
		}

		if (!iC_AShortPatID) {
			AShortPatID = !isBlank(patid) ? patid : "";
			iC_AShortPatID = true;
			setSegStringAt( 1,  3,  2, AShortPatID);
		}

		de = valueAccessor.getValue(0x0010, 0x0030, 0, 2);
		birthDate = de.apdString;
		iV_birthDate = de.isValued;
		if (!iC_p_bdate) {
			p_bdate = !isBlank(birthDate) ? 
					midstr(birthDate, 6, 2) :                "";
			iC_p_bdate = true;
			iC_ABirthDate = false;
		}
		if (!iC_p_bmon) {
			p_bmon = !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) :        0;
			iC_p_bmon = true;
			iC_MonthOfBirth = false;
		}
		if (!iC_MonthOfBirth) {
			MonthOfBirth = p_bmon == 1 ? I18n_month1.getValue(lang):    
								p_bmon == 2 ? I18n_month2.getValue(lang):    
									p_bmon == 3 ? I18n_month3.getValue(lang):    
										p_bmon == 4 ? I18n_month4.getValue(lang):    
											p_bmon == 5 ? I18n_month5.getValue(lang):    
												p_bmon == 6 ? I18n_month6.getValue(lang):    
													p_bmon == 7 ? I18n_month7.getValue(lang):    
														p_bmon == 8 ? I18n_month8.getValue(lang):    
															p_bmon == 9 ? I18n_month9.getValue(lang):    
																p_bmon == 10 ? I18n_month10.getValue(lang):    
																	p_bmon == 11 ? I18n_month11.getValue(lang):    
																		p_bmon == 12 ? I18n_month12.getValue(lang):        "";
			iC_MonthOfBirth = true;
			iC_ABirthDate = false;
		}
		if (!iC_p_byear) {
			p_byear = !isBlank(birthDate) ? 
					toInt(midstr(birthDate, 0, 4)) :        0;
			iC_p_byear = true;
			iC_ABirthDate = false;
		}

		if (!iC_ABirthDate) {
			ABirthDate = !isBlank(birthDate) ?  "DOB:"+
					(!timedateFormat.equals("1")&&!timedateFormat.equals("4") ? !timedateFormat.equals("2")&&!timedateFormat.equals("5") ?      " "+p_byear+" "+MonthOfBirth+" "+p_bdate   :   " "+p_bdate+" "+MonthOfBirth+" "+p_byear   :    MonthOfBirth+" "+p_bdate+" "+p_byear) : "";
			iC_ABirthDate = true;
			setSegStringAt( 1,  4,  0, ABirthDate);
		}

		de = valueAccessor.getValue(0x0008, 0x0022, 0, 0);
		acq_date = de.apdInteger;
		iV_acq_date = de.isValued;
		if (!iC_AAcqDate) {
			AAcqDate = (!timedateFormat.equals("1")&&!timedateFormat.equals("4") ? 
					!timedateFormat.equals("2")&&!timedateFormat.equals("5") ?      
							dateFormat("yyyy MMM dd", acq_date)   :    dateFormat("dd MMM yyyy", acq_date)   :    
								dateFormat("MMM dd yyyy", acq_date));
			iC_AAcqDate = true;
			setSegStringAt( 1,  5,  0, AAcqDate);
		}

		if (!iC_AzoomFactor) {
			AzoomFactor = (zoomFactor <= 0.95 || zoomFactor >= 1.05) ?     
					"MF:"+decimalFormat("###0.0", zoomFactor) :      "";
					iC_AzoomFactor = true;
					setSegStringAt( 1, 8,  0, AzoomFactor);
		}

		if (!iC_AcurrentFL) {
			AcurrentFL = !isBlank(FlipPossibilities.getValue(currentOrientation)) ?  
					"Fl:"+FlipPossibilities.getValue(currentOrientation) :          "";
			iC_AcurrentFL = true;
			setSegStringAt( 1,  9,  0, AcurrentFL);
		}

		if (!iC_AcurrentROT) {
			AcurrentROT = !isBlank(RotatePossibilities.getValue(currentOrientation)) ?  
					"Ro:"+RotatePossibilities.getValue(currentOrientation) :          "";
			iC_AcurrentROT = true;
			setSegStringAt( 1, 10,  0, AcurrentROT);
		}

		if (!iC_AviewFilterType) {
			AviewFilterType = (!isBlank(currentFilterDescription) && !currentFilterDescription.equals("test") ?      
					"FLT:"+currentFilterDescription :           "")+(!isBlank(stretchDescription) ? 
							" GSE:"+stretchDescription    :   "");
			iC_AviewFilterType = true;
			setSegStringAt( 1, 11,  0, AviewFilterType);
		}

		if (!iC_ArasN) {
			ArasN = rasNorth;
			iC_ArasN = true;
			setSegStringAt( 2,  0,  0, ArasN);
		}

		de = valueAccessor.getValue(0x8, 0x1090, 0, 2);
		ModelName = de.apdString;
		iV_ModelName = de.isValued;

		if (!iC_AManufacturer ) {
			AManufacturer = clean(ModelName)+" ";
		  iC_AManufacturer = true;
			setSegStringAt( 3, 0,  0, AManufacturer);
		}

		de = valueAccessor.getValue(0x8, 0x1010, 0, 2);
		stationName = de.apdString;
		iV_stationName = de.isValued;
		if (!iC_AStationName) {
			AStationName = " SYS#"+clean(stationName);
			iC_AStationName = true;
			setSegStringAt( 3,  0,  1, AStationName);
		}

		if (!iC_AEx) {
			AEx = "Ex: "+clean(ex_no);
			iC_AEx = true;
			setSegStringAt( 3,  1,  0, AEx);
		}

		de = valueAccessor.getValue(0x20, 0x11, 0, 2);
		se_no = de.apdString;
		iV_se_no = de.isValued;
		de = valueAccessor.getValue(0x0008, 0x0016, 0, 2);
		sop_class_uid = de.apdString;
		iV_sop_class_uid = de.isValued;
		de = valueAccessor.getValue(0x0008, 0x0008, 0, 2);
		dicomImageType = de.apdString;
		iV_dicomImageType = de.isValued;
		if (!iC_ct_type_1v) {
			ct_type_1v = clean(split(dicomImageType, 0));
			iC_ct_type_1v = true;
			iC_serieType = false;
		}
		if (!iC_ct_type_2v) {
			ct_type_2v = clean(split(dicomImageType, 1));
			iC_ct_type_2v = true;
			iC_serieType = false;
		}
		if (!iC_ct_type_3v) {
			ct_type_3v = clean(split(dicomImageType, 2));
			iC_ct_type_3v = true;
			iC_serieType = false;
			iC_notLocalizerType = false;
		}
		if (!iC_serieType) {
			serieType =   ((            ct_type_1v.equals("") && ct_type_2v.equals("") && ct_type_3v.equals(""))            ?    "SSAVE" :      ct_type_1v.equals("ORIGINAL")            ?    (            ct_type_2v.equals("PRIMARY")            ?    (            ct_type_3v.equals("AXIAL")            ?    "PROSP" :            ct_type_3v.equals("LOCALIZER")            ?    "SCOUT" :            ct_type_3v.equals("CTINTERVENTION")            ?    "CTINT" :            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    "SSAVE" :        midstr(ct_type_3v, 0, 8))    :            ct_type_2v.equals("SECONDARY")            ?    (            ct_type_3v.equals("SEGMENTED")            ?    "RETRO" :            ct_type_3v.equals("AXIAL")            ?    "RETRO" :            ct_type_3v.equals("CTINTERVENTION")            ?    "CTINT" :            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    "SSAVE" :        midstr(ct_type_3v, 0, 8))    :    midstr(ct_type_2v, 0, 5))    :            ct_type_1v.equals("DERIVED")            ?    (            ct_type_2v.equals("PRIMARY")            ?    (            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    "SSAVE" :        midstr(ct_type_3v, 0, 8))    :            ct_type_2v.equals("SECONDARY")            ?    (            ct_type_3v.equals("REFORMATTED")            ?    "REFMT" :            ct_type_3v.equals("PROCESSED")            ?    "PROC" :            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    (            ct_type_3v.equals("3D")            ?    "3D" :            ct_type_3v.equals("COMBINED")            ?    "COMB" : "SSAVE" )        : "")    :    " ")    : " ");   // 1:PROSP; 2:RETRO; 3:SCOUT; 4:REFMT; 5:SSAVE; 6: XENON; 7:3D; 8:SERV; 9:PJN; 21: COMB, 22:PROC,40:CTINT
			iC_serieType = true;
			iC_seriesType = false;
		}
		if (!iC_seriesType) {
			seriesType =   (            serieType.equals("PROSP")            ?    1 :            serieType.equals("RETRO")            ?    2 :            serieType.equals("SCOUT")            ?    3 :            serieType.equals("REFMT")            ?    4 :            serieType.equals("SSAVE")            ?    5 :            serieType.equals("XENON")            ?    6 :            serieType.equals("3D")            ?    7 :            serieType.equals("SERV")            ?    8 :            serieType.equals("PJN")            ?    9 :            serieType.equals("COMB")            ?    21 :            serieType.equals("PROC")            ?    22 :            serieType.equals("CTINT")            ? 40 : 0);   
			iC_seriesType = true;
			iC_ArepPixS = false;
			iC_AAzimuth = false;
			iC_ArepPixR = false;
			iC_combImage = false;
			iC_NpFluoroImage = false;
			iC_ReconMode = false;
			iC_ProcessedImage = false;
			iC_ct_retro = false;
			iC_ASe = false;
			iC_ArepPixA = false;
			iC_CombinedImage = false;
			iC_ArepPixV = false;
		}
		if (!iC_ASe) {
			ASe = "Se: "+clean(se_no)+" "+SerieType.getValue(seriesType);
			iC_ASe = true;
			setSegStringAt( 3,  2,  0, ASe);
		}
		de = valueAccessor.getValue(0x20, 0x13, 0, 2);
		im_no = de.apdString;
		iV_im_no = de.isValued;
		de = valueAccessor.getValue(0x18, 0x1040, 0, 2);
		contrast_route = de.apdString;
		iV_contrast_route = de.isValued;
		if (!iC_Contrast) {
			Contrast = iV_contrast_route ? 
					clean(contrast_route).equals("Oral") ?    " " :    
						clean(contrast_route).equals("IV") ?    "+C" :    clean(contrast_route).equals("Oral & IV") ?    "+C" :                "" :                "";
			iC_Contrast = true;
			iC_AIm = false;
		}
		if (!iC_AIm) {
			AIm = "Im: "+clean(im_no)+Contrast;
			iC_AIm = true;
			setSegStringAt( 3,  3,  0, AIm);
		}

		de = valueAccessor.getValue(0x43, 0x1064, 0, 2);
		np_prosImgFilter = de.apdString;
		iV_np_prosImgFilter = de.isValued;
		if (!iC_npANRFilter) {
			npANRFilter = iV_np_prosImgFilter ? clean(split(np_prosImgFilter, 1)) : "";
			iC_npANRFilter = true;
			iC_npProsImgFilter = false;
		}
		if (!iC_npProsImageFilter) {
			npProsImageFilter = iV_np_prosImgFilter ? clean(split(np_prosImgFilter, 0)) : "";
			iC_npProsImageFilter = true;
			iC_npProsImgFilter = false;
		}
		if (!iC_GEMSA_CT_Dual) {
			GEMSA_CT_Dual = (!isBlank(ModelName)) &&(clean(
					ModelName).equals("CT/e Dual")|| clean(ModelName).equals("HiSpeed NX/i")|| clean(
							ModelName).equals("ProSpeed AII")|| clean(ModelName).equals("ProSpeed EII")|| clean(
									ModelName).equals("ProSpeed FII")  ? true  :          false);
			iC_GEMSA_CT_Dual = true;
			iC_fused_thick = false;
			iC_thin_thick = false;
			iC_APitch = false;
			iC_ReconMode = false;
			iC_GEMSA_CT_Model = false;
		}
		if (!iC_GEMSA_CT_Single) {
			GEMSA_CT_Single = (!isBlank(ModelName)) &&(clean(
					ModelName).equals("CT/e")|| clean(ModelName).equals("ProSpeed")|| clean(
							ModelName).equals("ProSpeed FI")|| clean(ModelName).equals("ProSpeed AI")|| clean(
									ModelName).equals("HiSpeed")   ?    true  :     false);
			iC_GEMSA_CT_Single = true;
			iC_APitch = false;
			iC_GEMSA_CT_Model = false;
		}
		if (!iC_GEMSA_CT_Model) {
			GEMSA_CT_Model =    GEMSA_CT_Single || GEMSA_CT_Dual ;
			iC_GEMSA_CT_Model = true;
			iC_pflag = false;
			iC_npAutomAMode = false;
			iC_iflag = false;
			iC_npProsImgFilter = false;
			iC_ASlThick = false;
		}
		if (!iC_npProsImgFilter) {
			npProsImgFilter =    GEMSA_CT_Model ?   
					(                (!isBlank(npProsImageFilter)) &&(        !clean(npProsImageFilter).equals("NONE"))                ?    clean(npProsImageFilter)+" "    : "")+    (                (!isBlank(npANRFilter)) &&(                !clean(npANRFilter).equals("NONE"))                ?    clean(npANRFilter)    : "")                : "";
									iC_npProsImgFilter = true;
									iC_AHeartRate = false;
		}

		de = valueAccessor.getValue(0x45, 0x1031, 0, 2);
		avg_heartRate = de.apdString;
		iV_avg_heartRate = de.isValued;
		if (!iC_avgHeartRate) {
			avgHeartRate = avg_heartRate+" ABPM";
			iC_avgHeartRate = true;
			iC_AHeartRate = false;
		}

		de = valueAccessor.getValue(0x49, 0x100B, 0, 2);
		recon_sectors = de.apdString;
		iV_recon_sectors = de.isValued;
		if (!iC_cardiacSectors) {
			cardiacSectors = iV_recon_sectors ? midstr(recon_sectors, 0, 2) : "";
			iC_cardiacSectors = true;
			iC_cardiacRecon = false;
		}
		de = valueAccessor.getValue(0x45, 0x1030, 0, 2);
		cardiac_recon = de.apdString;
		iV_cardiac_recon = de.isValued;
		if (!iC_cardiacRecon) {
			cardiacRecon = iV_cardiac_recon ?    
					cardiac_recon.equals("01") ?    "SSEG" :    cardiac_recon.equals("02") ?    "SST" :    
						cardiac_recon.equals("03") ?    "SSB"+(cardiacSectors.equals("02") ?    "2" :    
							cardiacSectors.equals("03") ?    "3" :    cardiacSectors.equals("04") ?    "4" :                "")                :                "" : "";
							iC_cardiacRecon = true;
							iC_AHeartRate = false;
							iC_ASpecialReconAlgorithm = false;
		}
		de = valueAccessor.getValue(0x19, 0x1047, 0, 0);
		viewcompression = de.apdInteger;
		iV_viewcompression = de.isValued;
		if (!iC_ViewCompression) {
			ViewCompression = viewcompression  ;
			iC_ViewCompression = true;
			iC_CompressMode = false;
		}
		if (!iC_CompressMode) {
			CompressMode =   ViewCompression<1500 ?                "" : (ViewCompression>1500 && ViewCompression<2000 ?    "*" :   "**");
			iC_CompressMode = true;
			iC_AHeartRate = false;
		}

		if (!iC_notLocalizerType) {
			notLocalizerType = isBlank(ct_type_3v) ||  !clean(ct_type_3v).equals("LOCALIZER");
			iC_notLocalizerType = true;
			iC_AHeartRate = false;
			iC_ASmartMamp = false;
			iC_AGanTilt = false;
			iC_APitch = false;
		}
		if (!iC_combImage) {
			combImage = (seriesType == 21) || (seriesType == 22);
			iC_combImage = true;
			iC_notCombImage = false;
		}
		if (!iC_notCombImage) {
			notCombImage = !combImage;
			iC_notCombImage = true;
			iC_AHeartRate = false;
			iC_ASmartMamp = false;
			iC_AGanTilt = false;
			iC_APitch = false;
			iC_ACurrent = false;
			iC_AKvolt = false;
		}
		if (!iC_AHeartRate) {
			AHeartRate = !isBlank(cardiacRecon) ?    (!isBlank(avgHeartRate) ? avgHeartRate : "")      :      (notCombImage && notLocalizerType ? CompressMode+npProsImgFilter : "");
			iC_AHeartRate = true;
			setSegStringAt( 3,  8,  0, AHeartRate);
		}
		if (!iC_ArepPixR) {
			ArepPixR = (seriesType != 7) && (seriesType != 5) ? reportPixel_R    :   "";
					iC_ArepPixR = true;
					setSegStringAt( 3, 10,  0, ArepPixR);
		}

		if (!iC_ArepPixA) {
			ArepPixA = (seriesType != 7) && (seriesType != 5) ? reportPixel_A    :   "";
					iC_ArepPixA = true;
					setSegStringAt( 3, 11,  0, ArepPixA);
		}


		if (!iC_NpFluoroImage) {
			NpFluoroImage = (seriesType == 40);
			iC_NpFluoroImage = true;
			iC_notNpFluoroImage = false;
		}
		if (!iC_notNpFluoroImage) {
			notNpFluoroImage = !NpFluoroImage;
			iC_notNpFluoroImage = true;
			iC_AGanTilt = false;
			iC_ArepPixS = false;
		}
		if (!iC_ArepPixS) {
			ArepPixS = (seriesType != 7) && (seriesType != 5)  && notNpFluoroImage ? reportPixel_S    :   "";
					iC_ArepPixS = true;
					setSegStringAt( 3, 12,  0, ArepPixS);
		}
		if (!iC_ArepPixV) {
			ArepPixV = (seriesType != 7) && (seriesType != 5) ? reportPixel_V    :   "";
					iC_ArepPixV = true;
					setSegStringAt( 3, 13,  0, ArepPixV);
		}

		if (!iC_ArasW) {
			ArasW = rasWest;
			iC_ArasW = true;
			setSegStringAt( 4,  0,  0, ArasW);
		}

		de = valueAccessor.getValue(0x18, 0x60, 0, 2);
		kvolt = de.apdString;
		iV_kvolt = de.isValued;
		if (!iC_kvoltFloat) {
			kvoltFloat = toFloat(kvolt);
			iC_kvoltFloat = true;
			iC_AKvolt = false;
		}
		if (!iC_AKvolt) {
			AKvolt = notCombImage && kvoltFloat>0 ? "kV "+decimalFormat("###0", kvoltFloat) :        "";
			iC_AKvolt = true;
			setSegStringAt( 5, -4,  0, AKvolt);
		}
		de = valueAccessor.getValue(0x18, 0x1151, 0, 2);
		current = de.apdString;
		iV_current = de.isValued;
		if (!iC_currentFloat) {
			currentFloat = toFloat(current);
			iC_currentFloat = true;
			iC_ACurrent = false;
		}
		if (!iC_ACurrent) {
			ACurrent = notCombImage && currentFloat>0 ? "mA "+decimalFormat("###0", currentFloat) : "";
			iC_ACurrent = true;
			setSegStringAt( 5, -3,  0, ACurrent);
		}

		de = valueAccessor.getValue(0x19, 0x1026, 0, 0);
		azimuth = de.apdInteger;
		iV_azimuth = de.isValued;
		if (!iC_AzimuthDegree) {
			AzimuthDegree = azimuth;
			iC_AzimuthDegree = true;
			iC_AAzimuth = false;
		}
		if (!iC_AAzimuth) {
			AAzimuth = seriesType != 21 ? "Az "+AzimuthDegree     :   "";
			iC_AAzimuth = true;
			setSegStringAt( 5, -2,  0, AAzimuth);
		}

		de = valueAccessor.getValue(0x8, 0x32, 0, 0);
		acq_time = de.apdInteger;
		iV_acq_time = de.isValued;

		de = valueAccessor.getValue(0x18, 0x22, 0, 2);
		ScanOpMode = de.apdString;
		iV_ScanOpMode = de.isValued;

		if (!iC_scanopmode) {
			scanopmode = clean(ScanOpMode).equals("AXIAL MODE") ?  1 : clean(ScanOpMode).equals("DYNAMIC MODE") ?  2 :
				clean(ScanOpMode).equals("SCOUT MODE") ?  4 : clean(ScanOpMode).equals("AXIAL XRON MODE") ?  8 :
					clean(ScanOpMode).equals("AXIAL XROFF MODE") ? 16 : clean(ScanOpMode).equals("STATIC XRON MODE") ? 32 :
						clean(ScanOpMode).equals("STATIC XROFF MOD") ? 64 : clean(ScanOpMode).equals("STATIC XROFF MODE") ? 64 :
							clean(ScanOpMode).equals("TUBE HEAT MODE") ? 128 :    clean(ScanOpMode).equals("DAS MODE") ? 256 :
								clean(ScanOpMode).equals("TUBE CAL MODE") ? 512 :   clean(ScanOpMode).equals("BIOPSY MODE") ? 1024 :
									clean(ScanOpMode).equals("CINE MODE") ? 2048 :    clean(ScanOpMode).equals("HELICAL MODE") ? 4096 :
										clean(ScanOpMode).equals("CARDIAC MODE") ? 4096 :    clean(ScanOpMode).equals("ROTGENCAL MODE") ? 8192 :
											clean(ScanOpMode).equals("HELICALPLUS MODE") ? 16384 : clean(ScanOpMode).equals("FLUORO MODE") ? 32768 :
												clean(ScanOpMode).equals("ASYMMETRIC MODE") ? 65536 : clean(ScanOpMode).equals("RESPIRATORY") ? 131072 :  clean(ScanOpMode).equals("ASYMRESP MODE") ? 262144 : 0;
									iC_scanopmode = true;
									iC_reconAlg = false;
									iC_APitch = false;
									iC_ReconMode = false;
									iC_scanOpMode = false;
		}
		de = valueAccessor.getValue(0x43, 0x102B, 0, 0);
		scan_options__0 = de.apdInteger;
		iV_scan_options__0 = de.isValued;

		de = valueAccessor.getValue(0x43, 0x102B, 0, 0);
		scan_options = de.apdInteger;
		iV_scan_options = de.isValued;
		if (!iC_rottyp) {
			rottyp = iV_scan_options ? scan_options__0 : 0;
			iC_rottyp = true;
			iC_scanOpMode = false;
		}
		if (!iC_scanOpMode) {
			scanOpMode = (scanopmode == 2048) ?      "/CI" :         (scanopmode == 4096) ?     "/HE"+(rottyp==4 ? "+" : "") :              (scanopmode == 16384) ? "/HE+" :  (                scanopmode == 131072 || scanopmode == 262144 ?    "/RG" :            "");
			iC_scanOpMode = true;
			iC_AAcqDateTime = false;
		}
		if (!iC_AAcqDateTime) {
			AAcqDateTime = (!timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3") ?    timeFormat("HH:MM:SS", acq_time) :    timeFormat("hh:mm:ss aa", acq_time)) +" "+ scanOpMode;
			iC_AAcqDateTime = true;
			setSegStringAt( 5, -1,  0, AAcqDateTime);
		}
		if (!iC_AWindowWidth) {
			AWindowWidth = "W:"+decimalFormat("###0", windowWidth)+" ";
			iC_AWindowWidth = true;
			setSegStringAt( 5,  0,  0, AWindowWidth);
		}
		if (!iC_AWindowLevel) {
			AWindowLevel = "L:"+decimalFormat("###0", windowLevel);
			iC_AWindowLevel = true;
			setSegStringAt( 5,  0,  1, AWindowLevel);
		}
		if (!iC_ArasS) {
			ArasS = rasSouth;
			iC_ArasS = true;
			setSegStringAt( 6,  0,  0, ArasS);
		}
		if (!iC_ARoiResult1) {
			ARoiResult1 = roiResult1;
			iC_ARoiResult1 = true;
			setSegStringAt( 7, -6,  0, ARoiResult1);
		}
		if (!iC_ARoiResult2) {
			ARoiResult2 = roiResult2;
			iC_ARoiResult2 = true;
			setSegStringAt( 7, -5,  0, ARoiResult2);
		}
		if (!iC_ARoiResult3) {
			ARoiResult3 = roiResult3;
			iC_ARoiResult3 = true;
			setSegStringAt( 7, -4,  0, ARoiResult3);
		}
		if (!iC_ARoiResult96) {
			ARoiResult96 = roiResult96;
			iC_ARoiResult96 = true;
			setSegStringAt( 7, -3,  0, ARoiResult96);
		}
		if (!iC_ARoiResult97) {
			ARoiResult97 = roiResult97;
			iC_ARoiResult97 = true;
			setSegStringAt( 7, -2,  0, ARoiResult97);
		}
		if (!iC_ARoiResult98) {
			ARoiResult98 = roiResult98;
			iC_ARoiResult98 = true;
			setSegStringAt( 7, -1,  0, ARoiResult98);
		}
		if (!iC_ARoiResult99) {
			ARoiResult99 = roiResult99;
			iC_ARoiResult99 = true;
			setSegStringAt( 7,  0,  0, ARoiResult99);
		}
	}
}
