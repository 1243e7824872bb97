package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApStyle;

// Annotation style for CT 3D views: build reads the DICOM values and fills the annotation segments.
public class CT3DApStyle extends ApStyle {
	boolean iC_plusFlag;
	String plusFlag;
	boolean iC_AEx;
	String AEx;
	boolean iC_AScanRotationSpeed;
	String AScanRotationSpeed;
	boolean iC_age;
	int age;
	boolean iC_Contrast;
	String Contrast;
	boolean iC_ASpacing;
	String ASpacing;
	boolean iC_AStudyTime;
	String AStudyTime;
	String angle = "";
	boolean iC_reconAnnot;
	String reconAnnot;
	boolean iC_ABlendLayer1;
	String ABlendLayer1;
	boolean iV_cardiac_recon;
	String cardiac_recon;
	boolean iV_iboneflag;
	int iboneflag;
	boolean iV_contrast_route;
	String contrast_route;
	String rasNorth = " ";
	boolean iC_rottyp;
	int rottyp;
	boolean iC_ACurrent;
	String ACurrent;
	boolean iC_MonthOfBirth;
	String MonthOfBirth;
	String compression = "";
	boolean iC_AVolume;
	String AVolume;
	boolean iC_agen;
	String agen;
	boolean iC_SmartMA;
	int SmartMA;
	String rasSouth = " ";
	boolean iC_npProsImageFilter;
	String npProsImageFilter;
	boolean iV_patname;
	String patname;
	boolean iC_AShortPatID;
	String AShortPatID;
	boolean iV_tablespeed;
	String tablespeed;
	boolean iV_Multi_Energy_Image_Type;
	String Multi_Energy_Image_Type;
	boolean iC_tmp_gantilt;
	double tmp_gantilt;
	boolean iC_scanopmode;
	int scanopmode;
	boolean iV_avg_heartRate;
	String avg_heartRate;
	boolean iC_AFamilyName;
	String AFamilyName;
	boolean iC_ADfov;
	String ADfov;
	boolean iV_recondataset;
	int recondataset;
	boolean iC_notNpFluoroImage;
	boolean notNpFluoroImage;
	boolean iC_AWindowLevelL2;
	String AWindowLevelL2;
	boolean iV_g45_manufid;
	String g45_manufid;
	boolean iV_birthDate;
	String birthDate;
	boolean iV_highResolutionFlag;
	String highResolutionFlag;
	boolean iC_cardiacSectors;
	String cardiacSectors;
	boolean iC_ct_type_3v;
	String ct_type_3v;
	boolean iC_ABirthDate;
	String ABirthDate;
	boolean iV_hospname;
	String hospname;
	boolean iV_scan_pitch_ratio;
	String scan_pitch_ratio;
	boolean iC_Gantry_tilt;
	double Gantry_tilt;
	boolean iV_slthick;
	String slthick;
	boolean iV_ModelName;
	String ModelName;
	boolean iC_ASeries2ID;
	String ASeries2ID;
	boolean iV_cardiac_filter;
	int cardiac_filter;
	boolean iC_AGSIPreset;
	String AGSIPreset;
	boolean iC_page;
	int page;
	boolean iC_AHighRes;
	String AHighRes;
	boolean iV_respiratory_phase;
	double respiratory_phase;
	boolean iC_AWindowWidthL2;
	String AWindowWidthL2;
	boolean iC_ANativeThick;
	String ANativeThick;
	boolean iV_smart_scan_flag;
	int smart_scan_flag;
	boolean iC_ASelectedVOI;
	String ASelectedVOI;
	boolean iV_gantilt;
	String gantilt;
	int ClipPatientName=24;//Patient Name String max length
	boolean iC_GEMSA_CT_Dual;
	boolean GEMSA_CT_Dual;
	boolean iC_Patsex;
	String Patsex;
	boolean iC_ASex;
	String ASex;
	boolean iC_ARenderStyle;
	String ARenderStyle;
	boolean iV_Monochromatic_Energy;
	int Monochromatic_Energy;
	boolean iC_slthickFloat;
	double slthickFloat;
	boolean iV_se_desc;
	String se_desc;
	boolean iC_npProsImgFilter;
	String npProsImgFilter;
	boolean iV_helicalshuttleflag;
	String helicalshuttleflag;
	int windowWidth = 50;
	boolean iC_AAge;
	String AAge;
	boolean iC_AAccNum;
	String AAccNum;
	boolean iV_dicomImageType;
	String dicomImageType;
	boolean iC_ACompression;
	String ACompression;
	boolean iV_IterativeReconAnnotation;
	String IterativeReconAnnotation;
	boolean iV_blendRatio2;
	String blendRatio2 = "";
	boolean iV_blendRatio1;
	String blendRatio1 = "";
	boolean iC_patientName;
	String patientName;
	boolean iC_page_n;
	String page_n;
	double windowWidth2 = 1.0;
	String dfov = "30";
	boolean iV_AccessionNumber;
	String AccessionNumber;
	boolean iC_AViewType;
	String AViewType;
	boolean iC_ArasW;
	String ArasW;
	boolean iC_ASuffixName;
	String ASuffixName;
	boolean iC_AMiddleName;
	boolean combImage;

	@Override
	public void build(ApStyle overrider)
	{
    if (!(iC_ArasE))
    {
    	ArasE = rasEast;
    	iC_ArasE = true;
    	setSegStringAt(0, 0, 0, ArasE);
    }
    ApDicomElement DEhospname = valueAccessor.getValue(8, 128, 0, 2);
    hospname = DEhospname.apdString;
    iV_hospname = DEhospname.isValued;
    if (!(iC_AHospName))
    {
      AHospName = clean(hospname);
      iC_AHospName = true;
      setSegStringAt(1, 0, 0, AHospName);
    }
    ApDicomElement DEAccessionNumber = valueAccessor.getValue(8, 80, 0, 2);
    AccessionNumber = DEAccessionNumber.apdString;
    iV_AccessionNumber = DEAccessionNumber.isValued;
    if (!(iC_RequisitionNum))
    {
      RequisitionNum = clean(AccessionNumber);
      iC_RequisitionNum = true;
      // Clearing iC_AAccNum here makes the block below rebuild the accession text from the new
      // RequisitionNum. This only works because that block comes after this one.
      iC_AAccNum = false;
    }
    if (!(iC_AAccNum))
    {
      // A blank requisition number gives an empty segment rather than a bare "Acc Num:" label.
      AAccNum = !isBlank(RequisitionNum) ? "Acc Num:" + RequisitionNum : "";
      iC_AAccNum = true;
      setSegStringAt(1, 1, 0, AAccNum);
    }

    ApDicomElement DEpatname = valueAccessor.getValue(16, 16, 0, 2);
    patname = DEpatname.apdString;
    iV_patname = DEpatname.isValued;
    if (!(iC_patientName))
    {
      // Setting patientName invalidates every name part and the long name, so all of them are
      // split again from the new value in the blocks that follow.
      patientName = !clean(patname).equals("") ? patname : clean(patname);
      iC_patientName = true;
      iC_AGivenName = false;
      iC_APrefixName = false;
      iC_ASuffixName = false;
      iC_AFamilyName = false;
      iC_ALongPatientName = false;
      iC_AMiddleName = false;
    }
    // The name parts are fields of the caret-separated name, in the order family, given, middle,
    // prefix, suffix (indices 0 to 4). Each part that is rebuilt also invalidates
    // ALongPatientName.
    if (!(iC_AFamilyName))
    {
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

    ApDicomElement DEex_no = valueAccessor.getValue(32, 16, 0, 2);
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
    // ALongPatientName must come after all five part blocks, because each of them may have just
    // cleared iC_ALongPatientName.
    if (!(iC_ALongPatientName))
    {
      // With no name, this shows "no_name_" plus the exam number, or just "no_name_" when the exam
      // number is unvalued. Otherwise the comma after the family name appears only if some other
      // part is non-blank, and each present part is prefixed by a space. Example: "DOE^JOHN" gives
      // "DOE, JOHN".
      ALongPatientName = (isBlank(patientName)) ? "no_name_" +
              ((iV_ex_no) ? ex_no : "") : ((!isBlank(AFamilyName)) ? AFamilyName + ((isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName)) ? "" : ",") : "") + ((!isBlank(AGivenName)) ? " " + AGivenName : "") + ((!isBlank(AMiddleName)) ? " " + AMiddleName : "") + ((!isBlank(APrefixName)) ? " " + APrefixName : "") + ((!isBlank(ASuffixName)) ? " " + ASuffixName : "");
      iC_ALongPatientName = true;
      iC_APatientName = false;
    }
    if (!(iC_APatientName))
    {
        // Names longer than ClipPatientName + 1 (25) characters are cut to 24 characters plus "*".
        // A name of exactly 25 characters is shown whole, so the shown text is never longer than
        // 25 characters.
        APatientName = ((strlen(ALongPatientName) > (ClipPatientName + 1))) ? (midstr(ALongPatientName, 0, ClipPatientName) + "*") : ALongPatientName;
        iC_APatientName = true;
        setSegStringAt(1, 2, 0, APatientName);
      }
    ApDicomElement DEpatage = valueAccessor.getValue(16, 4112, 0, 2);
    patage = DEpatage.apdString;
    iV_patage = DEpatage.isValued;
    if (!(iC_age))
    {
        // The first three characters of the age string are taken as a number. Example: "045Y"
        // gives 45. A blank age gives 0, and 0 suppresses the age text further on.
        age = (!isBlank(patage))?toInt(midstr(patage, 0, 3)):0;
        iC_age = true;
        iC_page = false;
      }
    if (!(iC_page))
    {
    	// Negative results are clamped to 0, so the age text and the trailing space after the sex
    	// only appear when the age is positive.
    	page = (age > 0)? age : 0;
        iC_page = true;
        iC_AAge = false;
        iC_ASex = false;
      }

    ApDicomElement DEpatsex = valueAccessor.getValue(16, 64, 0, 2);
    patsex = DEpatsex.apdString;
    iV_patsex = DEpatsex.isValued;
    if (!(iC_Patsex))
    {
      // Only "M" and "F" are kept. Any other value, including blank, becomes a single space so the
      // segment keeps its width.
      Patsex = (clean(patsex).equals("M") ? "M" : (clean(patsex).equals("F") ? "F" : " "));
      iC_Patsex = true;
      iC_ASex = false;
    }
    if (!(iC_ASex))
    {
      ASex = Patsex + ((page > 0) ? " " : "");
      iC_ASex = true;
      setSegStringAt(1, 3, 0, ASex);
    }

    ApDicomElement DEpatid = valueAccessor.getValue(16, 32, 0, 2);
    patid = DEpatid.apdString;
    iV_patid = DEpatid.isValued;
    if (!(iC_agen))
    {
        // The unit is the fourth character of the age string. Example: "006M" gives "M".
        agen = (!isBlank(patage))?midstr(patage, 3, 3):" ";
        iC_agen = true;
        iC_page_n = false;
      }
    if (!(iC_page_n))
    {
    	// The year unit is shown as a space, so "045Y" is displayed as "45 " while "006M" is
    	// displayed as "6M".
    	page_n = (agen.equals("Y") ? " " : agen);
        iC_page_n = true;
        iC_AAge = false;
      }
    if (!(iC_AAge))
    {
      // The trailing space separates the age from the patient ID that follows in the same row. It
      // is added only when there is an ID.
      AAge = ((page > 0) ? page + page_n : "") + ((!isBlank(patid)) ? " " : "");
      iC_AAge = true;
      setSegStringAt(1, 3, 1, AAge);
    }
    if (!(iC_AShortPatID))
    {
      // IDs longer than 16 characters are cut to 16 characters plus "*".
      AShortPatID = (!isBlank(patid)) ? ((strlen(patid) > 16) ? (midstr(patid, 0, 16) + "*") : patid) : "";
      iC_AShortPatID = true;
      setSegStringAt(1, 3, 2, AShortPatID);
    }
    ApDicomElement DEbirthDate = valueAccessor.getValue(16, 48, 0, 2);
    birthDate = DEbirthDate.apdString;
    iV_birthDate = DEbirthDate.isValued;
    if (!(iC_p_bdate))
    {
        // The birth date is read as yyyyMMdd. Example: "19800315" gives day "15", month 3 and year
        // 1980. Month and year go through toInt, but the day stays a string, so a leading zero is
        // kept.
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
      // Month.getValue maps the month number to its display text. The lookup result for month 0
      // (blank date) is not used, because ABirthDate is empty when the date is blank.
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
      // timedateFormat "1" or "4" gives month-day-year, "2" or "5" gives day-month-year, and
      // anything else gives year-month-day. The acquisition date and time use the same codes.
      ABirthDate = (!isBlank(birthDate)) ?
              ("DOB:" + ((timedateFormat.equals("1") || timedateFormat.equals("4")) ? (MonthOfBirth + " " + p_bdate + " " + p_byear) : ((timedateFormat.equals("2") || timedateFormat.equals("5")) ? (" " + p_bdate + " " + MonthOfBirth + " " + p_byear) : (" " + p_byear + " " + MonthOfBirth + " " + p_bdate)))) : "";
      iC_ABirthDate = true;
      setSegStringAt(1, 4, 0, ABirthDate);
    }
    ApDicomElement DEacq_date = valueAccessor.getValue(8, 34, 0, 0);
    acq_date = DEacq_date.apdInteger;
    iV_acq_date = DEacq_date.isValued;

    if (!(iC_AAcqDate))
    {
      AAcqDate = (iV_acq_date)?
              (!(timedateFormat.equals("1") || timedateFormat.equals("4"))) ?
              ((!(timedateFormat.equals("2") || timedateFormat.equals("5"))) ? dateFormat("yyyy MMM dd", acq_date) : dateFormat("dd MMM yyyy", acq_date)) : (dateFormat("MMM dd yyyy", acq_date)):"";
      iC_AAcqDate = true;
      setSegStringAt(1, 5, 0, AAcqDate);
    }

    ApDicomElement DEimageHeight = valueAccessor.getValue(40,16,0,0);
    imageHeight = DEimageHeight.apdInteger;
    iV_imageHeight = DEimageHeight.isValued;

    ApDicomElement DErecondataset = valueAccessor.getValue(25,4202,0,0);
    recondataset = DErecondataset.apdInteger;
    iV_recondataset = DErecondataset.isValued;

    ApDicomElement DEsegnum = valueAccessor.getValue(25, 4162, 0, 0);
    segnum = DEsegnum.apdInteger;
    iV_segnum = DEsegnum.isValued;
    if (!(iC_ASegmentAnno))
    {
    	// "SEGM " is prefixed only when segnum is at least 1 and recondataset is exactly 1. The
    	// number shown is imageHeight, or 0 when it is unvalued.
    	ASegmentAnno = (((iV_segnum && (segnum >= 1) && (iV_recondataset && (recondataset == 1))) ? "SEGM " : "") + (iV_imageHeight?imageHeight:0));
        iC_ASegmentAnno = true;
        setSegStringAt(1, 6, 0, ASegmentAnno);
      }

    ApDicomElement DErecon_sectors = valueAccessor.getValue(73, 4107, 0, 2);
    recon_sectors = DErecon_sectors.apdString;
    iV_recon_sectors = DErecon_sectors.isValued;
    if (!(iC_cardiacSectors))
    {
      // Only the first two characters of the sector value are used. They are compared against
      // "02", "03" and "04" when the SSB label is built below.
      cardiacSectors = ((iV_recon_sectors) ? midstr(recon_sectors, 0, 2) : "");
      iC_cardiacSectors = true;
      iC_cardiacRecon = false;
    }

    ApDicomElement DEcardiac_recon = valueAccessor.getValue(69, 4144, 0, 2);
    cardiac_recon = DEcardiac_recon.apdString;
    iV_cardiac_recon = DEcardiac_recon.isValued;
    if (!(iC_cardiacRecon))
    {
      // cardiacRecon is non-blank only for the codes "01", "02" and "03". Heart rate, study time,
      // rotation type and phase all branch on whether it is blank, so their flags are cleared here
      // to force them to rebuild.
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
    	// The exam number is read earlier, in the name section, because it is also used for the
    	// "no_name_" fallback.
    	AEx = "Ex: " + clean(ex_no) + " ";
    	iC_AEx = true;
    	setSegStringAt(3, 1, 0, AEx);
      }

    ApDicomElement DEse_no = valueAccessor.getValue(32, 17, 0, 2);
    se_no = DEse_no.apdString;
    iV_se_no = DEse_no.isValued;
    if (!(iC_ASe))
    {
      // Series type 1 gets no suffix. Any other se_typVar appends its SerieType text after the
      // series number.
      ASe = "Se: " + clean(se_no) + ((se_typVar != 1) ? (" " + SerieType.getValue(se_typVar)) : " ");
      iC_ASe = true;
      setSegStringAt(3, 2, 0, ASe);
    }

    ApDicomElement DEcontrast_route = valueAccessor.getValue(24, 4160, 0, 2);
    contrast_route = DEcontrast_route.apdString;
    iV_contrast_route = DEcontrast_route.isValued;
    if (!(iC_Contrast))
    {
      // "IV" and "Oral & IV" both show "+C", and "Oral" shows a single space. Any other route
      // shows nothing.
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
    	// plusFlag and eFlag use the same test, so recondataset 4 or 6 appends both "/+" and "/E"
    	// to the reconstruction text.
    	plusFlag = iV_recondataset ? (((recondataset == 4) || (recondataset == 6)) ? "/+" : "") : "";
    	iC_plusFlag = true;
    	iC_AReconAlg = false;
      }
    ApDicomElement DEconvolutionKernel = valueAccessor.getValue(24, 4624, 0, 2);
    convolutionKernel = DEconvolutionKernel.apdString;
    iV_convolutionKernel = DEconvolutionKernel.isValued;

    ApDicomElement DEg45_manufid = valueAccessor.getValue(69, 16, 0,2);
    g45_manufid = DEg45_manufid.apdString;
    iV_g45_manufid = DEg45_manufid.isValued;

    ApDicomElement DEperisflag = valueAccessor.getValue(69, 4130, 0, 0);
    perisflag = DEperisflag.apdInteger;
    iV_perisflag = DEperisflag.isValued;

    ApDicomElement DEiboneflag = valueAccessor.getValue(69, 4129, 0, 0);
    iboneflag = DEiboneflag.apdInteger;
    iV_iboneflag = DEiboneflag.isValued;

    if (!(iC_manufID))
    {
    	// The "/I" and "/P" flags are appended only when the manufacturer id is exactly
    	// "GEMS_HELIOS_01" after clean().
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
    ApDicomElement DEMARs_Annot = valueAccessor.getValue(83, 4253, 0, 2);
    MARs_Annot = DEMARs_Annot.apdString;
    iV_MARs_Annot = DEMARs_Annot.isValued;
    if (!(iC_mars_annot))
    {
      mars_annot = (iV_MARs_Annot ? MARs_Annot : "");
      iC_mars_annot = true;
      iC_AReconAlg = false;
    }
    ApDicomElement DEcardiac_filter = valueAccessor.getValue(69, 59, 0, 0);
    cardiac_filter = DEcardiac_filter.apdInteger;
    iV_cardiac_filter = DEcardiac_filter.isValued;
    if (!(iC_cardiacFilter))
    {
      cardiacFilter = (iV_cardiac_filter ? "/" + cardiac_filter : "");
      iC_cardiacFilter = true;
      iC_AReconAlg = false;
    }
    ApDicomElement DEIterativeReconAnnotation = valueAccessor.getValue(83, 4160, 0, 2);
    IterativeReconAnnotation = DEIterativeReconAnnotation.apdString;
    iV_IterativeReconAnnotation = DEIterativeReconAnnotation.isValued;
    if (!(iC_reconAnnot))
    {
      reconAnnot = (iV_IterativeReconAnnotation ? "/" + IterativeReconAnnotation : "");
      iC_reconAnnot = true;
      iC_AReconAlg = false;
    }
    if (!(iC_AReconAlg))
    {
      // The kernel name is abbreviated by an exact match after clean(). An unknown kernel is shown
      // as read, without clean(). The suffixes are always appended in the order plusFlag, manufID,
      // eFlag, cardiacFilter, reconAnnot, mars_annot.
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

    ApDicomElement DErespiratory_phase = valueAccessor.getValue(21, 28,0, 1);
    respiratory_phase = DErespiratory_phase.apdFloat;
    iV_respiratory_phase = DErespiratory_phase.isValued;

    ApDicomElement DErpeak_delay = valueAccessor.getValue(69, 4147,0, 2);
    rpeak_delay = DErpeak_delay.apdString;
    iV_rpeak_delay = DErpeak_delay.isValued;
    if(!(iC_APhase)){
    	// Respiratory phase takes precedence over the cardiac phase and is truncated to a whole
    	// percent. The R-peak delay is shown only for a cardiac reconstruction with a non-blank
    	// delay.
    	APhase = (iV_respiratory_phase ? "Ph:" + (int) respiratory_phase + "%" : (((!isBlank(rpeak_delay)) && (iV_rpeak_delay) && (!isBlank(cardiacRecon)))?("Ph:" + toInt(rpeak_delay) + "%"):""));
    	iC_APhase = true;
    	setSegStringAt(3, 6, 1, APhase);
    }

    ApDicomElement DEnp_prosImgFilter = valueAccessor.getValue(67, 4196,0, 2);
    np_prosImgFilter = DEnp_prosImgFilter.apdString;
    iV_np_prosImgFilter = DEnp_prosImgFilter.isValued;
    if(!(iC_npANRFilter))
    {
        // The filter element holds two fields. Field 1 is the ANR filter and field 0 is the image
        // filter, and both are cleaned.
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

    ApDicomElement DEModelName = valueAccessor.getValue(8, 4240,0, 2);
    ModelName = DEModelName.apdString;
    iV_ModelName = DEModelName.isValued;
    if(!(iC_GEMSA_CT_Dual))
    {
    	// The model set is split into dual and single lists. Only their union, GEMSA_CT_Model, is
    	// used further on. It controls the filter text, the auto mA mode and the slice-thickness
    	// precision.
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
      iC_ANativeThick = false;
      iC_npAutomAMode = false;
      iC_npProsImgFilter = false;
    }
      if(!(iC_npProsImgFilter))
      {
      	// Both filter names are shown only for the listed models, and "NONE" or blank names are
      	// skipped. Example: "SOFT" and "NONE" give "SOFT ".
      	npProsImgFilter = GEMSA_CT_Model?(((!isBlank(npProsImageFilter))&&(!clean(npProsImageFilter).equals("NONE")))?(clean(npProsImageFilter) + " "):"") +
      	 (((!isBlank(npANRFilter))&&(!clean(npANRFilter).equals("NONE")))?(clean(npANRFilter)):"") :"";
      	 iC_npProsImgFilter = true;
      	 iC_AHeartRate = false;
      }
    ApDicomElement DEavg_heartRate = valueAccessor.getValue(69, 4145,0, 2);
    avg_heartRate = DEavg_heartRate.apdString;
    iV_avg_heartRate = DEavg_heartRate.isValued;
    if(!(iC_avgHeartRate))
    {
    	avgHeartRate = avg_heartRate+" ABPM";
    	iC_avgHeartRate = true;
    	iC_AHeartRate = false;
      }
    ApDicomElement DEviewcompression = valueAccessor.getValue(25, 4167,0, 0);
    viewcompression = DEviewcompression.apdInteger;
    iV_viewcompression = DEviewcompression.isValued;
    if(!(iC_CompressMode))
    {
    	// Below 1500 no mark is shown, and above 1500 but below 2000 one "*" is shown. Every other
    	// value, including exactly 1500, gives "**".
    	CompressMode = (viewcompression < 1500 ? "" : (((viewcompression > 1500) && (viewcompression < 2000)) ? "*" : "**"));
    	iC_CompressMode = true;
    	iC_AHeartRate = false;
      }


    ApDicomElement DEdicomImageType = valueAccessor.getValue(8, 8,0, 2);
    dicomImageType = DEdicomImageType.apdString;
    iV_dicomImageType = DEdicomImageType.isValued;
    if(!(iC_ct_type_3v))
    {
    	ct_type_3v = clean(split(dicomImageType, 2));
    	iC_ct_type_3v = true;
    	iC_notLocalizerType = false;
      }
    if(!(iC_notLocalizerType))
    {
    	// The third field of the image type decides localizer status. A blank field counts as not
    	// a localizer.
    	notLocalizerType =  isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER");
    	iC_notLocalizerType = true;
    	iC_AHeartRate = false;
    	iC_AGanTilt = false;
    	iC_ASmartMamp = false;
      }
    if(!(iC_notCombImage))
    {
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
      // A cardiac reconstruction shows the average heart rate in this slot. Other images show the
      // compression mark plus filter text, and only when they are neither combined nor localizer
      // images.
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
      ASpacing = (!isBlank(spacing)) ? ("/" + spacing) : "";
      iC_ASpacing = true;
      setSegStringAt(5, -9, 1, ASpacing);
    }

    if (!(iC_ARenderStyle))
    {
      ARenderStyle = RenderStyle.getValue(renderStyle);
      iC_ARenderStyle = true;
      setSegStringAt(5, -9, 2, ARenderStyle);
    }

    ApDicomElement DEsmart_scan_flag =  valueAccessor.getValue(39, 4128,0, 0);
    smart_scan_flag = DEsmart_scan_flag.apdInteger;
    iV_smart_scan_flag = DEsmart_scan_flag.isValued;

    ApDicomElement DEsmart_mamp =  valueAccessor.getValue(39, 4124,0, 0);
    smart_mamp = DEsmart_mamp.apdInteger;
    iV_smart_mamp = DEsmart_mamp.isValued;
    if(!(iC_SmartMA)){
    	// Smart mA and noise index count only when smart_scan_flag is 1 or 2. Any other flag
    	// forces 0, which hides their text.
    	SmartMA =(iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2)) && iV_smart_mamp ? smart_mamp:0;
    	iC_SmartMA = true;
    	iC_ASmartMamp = false;
        }
    ApDicomElement DEsmart_noise_index = valueAccessor.getValue(39, 4127,0, 0);
    smart_noise_index = DEsmart_noise_index.apdInteger;
    iV_smart_noise_index = DEsmart_noise_index.isValued;
    if(!(iC_noiseIndex)){
    	noiseIndex =(iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2)) && (iV_smart_noise_index)? smart_noise_index:0;
    	iC_noiseIndex = true;
    	iC_ASmartMamp = false;
        }
    ApDicomElement DEnp_automAMode = valueAccessor.getValue(67, 4206,0, 2);
    np_automAMode = DEnp_automAMode.apdString;
    iV_np_automAMode = DEnp_automAMode.isValued;
    if (!(iC_npAutomAMode)){
    	npAutomAMode = GEMSA_CT_Model? (!isBlank(np_automAMode))?(clean(np_automAMode).equals("IQ") ? "IQ" : (clean(np_automAMode).equals("LOWDOSE") ? "LO" : (clean(np_automAMode).equals("NORMAL") ? "N" : (clean(np_automAMode).equals("MAXMA") ? "MAX" : ""))))
        : "" : "" ;
    	iC_npAutomAMode = true;
        iC_ASmartMamp = false;
      }
    if(!(iC_ASmartMamp)){
    	// The noise index is stored times ten. Example: 115 is shown as "11.5". Flag 2 appends "~"
    	// after it.
    	ASmartMamp = notCombImage && notLocalizerType? (noiseIndex > 0? ("Noise Index: " + decimalFormat("###0.0", noiseIndex/(double)10.00) + (smart_scan_flag == 2? "~ ":" "))
        :"")+((SmartMA > 0)?("Smart mA:" + SmartMA + " "):"")+(!npAutomAMode.equals("")?"Auto mA:"+ clean(npAutomAMode):""): "";
    	iC_ASmartMamp = true;
    	setSegStringAt(5,-7,0,ASmartMamp);
      }
    ApDicomElement DEkvolt = valueAccessor.getValue(24, 96,0, 2);
    kvolt = DEkvolt.apdString;
    iV_kvolt = DEkvolt.isValued;
    if (!(iC_kvoltFloat))
    {
      kvoltFloat = (iV_kvolt ? toFloat(kvolt) : 0);
      iC_kvoltFloat = true;
      iC_AKvolt = false;
    }

    ApDicomElement DEMulti_Energy_KV_Unit_Label = valueAccessor.getValue(83, 4233,0, 2);
    Multi_Energy_KV_Unit_Label = DEMulti_Energy_KV_Unit_Label.apdString;
    iV_Multi_Energy_KV_Unit_Label = DEMulti_Energy_KV_Unit_Label.isValued;
    if(!(iC_AMulti_Energy_KV_Unit_Label)){
    	AMulti_Energy_KV_Unit_Label = iV_Multi_Energy_KV_Unit_Label? Multi_Energy_KV_Unit_Label:"";
    	iC_AMulti_Energy_KV_Unit_Label = true;
    	iC_AKvolt = false;
    }

    ApDicomElement DEMonochromatic_Energy = valueAccessor.getValue(83, 4213,0, 0);
    Monochromatic_Energy = DEMonochromatic_Energy.apdInteger;
    iV_Monochromatic_Energy = DEMonochromatic_Energy.isValued;

    ApDicomElement DEMulti_Energy_KV_Annot_Name = valueAccessor.getValue(83, 4232,0, 2);
    Multi_Energy_KV_Annot_Name = DEMulti_Energy_KV_Annot_Name.apdString;
    iV_Multi_Energy_KV_Annot_Name = DEMulti_Energy_KV_Annot_Name.isValued;

    if (!(iC_AKvolt))
    {
      // When the multi-energy unit label is valued it replaces the kV value. Label "kV" is
      // followed by the annotation name, and any other label by the monochromatic energy.
      // Otherwise kV is shown only for non-combined images with a positive value.
      AKvolt = iV_Multi_Energy_KV_Unit_Label?(AMulti_Energy_KV_Unit_Label.equals("kV") ? (AMulti_Energy_KV_Unit_Label + " " + Multi_Energy_KV_Annot_Name) : (AMulti_Energy_KV_Unit_Label +" " + " " + Monochromatic_Energy)) :(((notCombImage && (kvoltFloat > 0))) ? ("kV " + decimalFormat("###0", kvoltFloat)) : "");
      iC_AKvolt = true;
      setSegStringAt(5, -6, 0, AKvolt);
    }

    ApDicomElement DEcurrent = valueAccessor.getValue(24, 4433, 0, 2);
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
      // A positive tube current wins. When there is no current, a non-zero smart scan flag shows
      // "mA: Mod.".
      ACurrent = ((notCombImage && (currentFloat > 0)) ? ("mA " + decimalFormat("###0",currentFloat)) : (iV_smart_scan_flag && (smart_scan_flag != 0)) ? "mA: Mod." : "");
      iC_ACurrent = true;
      setSegStringAt(5, -5, 0, ACurrent);
    }

    ApDicomElement DEgantry_period_sec_rev = valueAccessor.getValue(25, 4135, 0, 2);
    gantry_period_sec_rev = DEgantry_period_sec_rev.apdString;
    iV_gantry_period_sec_rev = DEgantry_period_sec_rev.isValued;
    if (!(iC_rotationtime))
    {
      rotationtime = iV_gantry_period_sec_rev ? toFloat(gantry_period_sec_rev) : 0;
      iC_rotationtime = true;
      iC_AStudyTime = false;
      iC_AScanRotationSpeed = false;
    }
    if (!(iC_AScanRotationSpeed))
    {
      // Two decimals are used only when the time is not a whole tenth, and the value is truncated,
      // not rounded. Example: 0.35 gives "0.35s" and 0.5 gives "0.5s". A valued but non-positive
      // time gives "Rot 0.0s".
      AScanRotationSpeed = (iV_gantry_period_sec_rev ? (toFloat(gantry_period_sec_rev) > 0 ?
              (((((int)(rotationtime * 10) / 10f) != rotationtime)) ? decimalFormat("###0.00", ((int) (rotationtime * 100) / 100f)) : decimalFormat("###0.0", rotationtime)) +
              "s" : "Rot 0.0s") : "");
      iC_AScanRotationSpeed = true;
      setSegStringAt(5, -4, 0, AScanRotationSpeed);
    }

    ApDicomElement DEScanOpMode = valueAccessor.getValue(24, 34, 0, 2);
    ScanOpMode = DEScanOpMode.apdString;
    iV_ScanOpMode = DEScanOpMode.isValued;
    if (!(iC_scanopmode))
    {
      // Each mode string maps to a bit value. Two pairs share a value: HELICAL and CARDIAC are
      // both 4096, and both STATIC XROFF spellings are 64. Unknown or unvalued modes give 0.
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

    ApDicomElement DEscan_options = valueAccessor.getValue(67, 4139, 0, 0);
    scan_options = DEscan_options.apdInteger;
    iV_scan_options = DEscan_options.isValued;
    if (!(iC_AScanRotationType))
    {
      // A cardiac reconstruction always shows "/CH " whatever the scan mode is. Helical mode adds
      // "+" when scan_options is 4.
      AScanRotationType = (!isBlank(cardiacRecon)) ? "/CH " :
              ((!isBlank(ScanOpMode)) ? (((scanopmode == 2048) ? "/CI" : ((scanopmode == 4096) ? ("/HE" + ((iV_scan_options?(scan_options == 4 ? "+" : ""):""))) : ((scanopmode == 16384) ? "/HE+" : ((scanopmode == 131072 || scanopmode == 262144) ? "/RG" : ""))))) : "");
      iC_AScanRotationType = true;
      setSegStringAt(5, -4, 1, AScanRotationType);
    }

    ApDicomElement DEtablespeed = valueAccessor.getValue(25, 4131, 0, 2);
    tablespeed = DEtablespeed.apdString;
    iV_tablespeed = DEtablespeed.isValued;
    if (!(iC_TableSpeed))
    {
      // The speed passes through toFloat, so an integer value prints with a decimal. Example: "40"
      // gives "40.0mm/rot".
      TableSpeed = iV_tablespeed ? (toFloat(tablespeed) + "mm/rot") : "0.0mm/rot";
      iC_TableSpeed = true;
      setSegStringAt(5, -4, 2, TableSpeed);
    }

    ApDicomElement DEslthick = valueAccessor.getValue(24, 80,0, 2);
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
      // Known models show two decimals and others show three. Example: 0.625 gives "0.63 mm" or
      // "0.625 mm".
      ANativeThick = (slthickFloat > 0) ?
              (((GEMSA_CT_Model) ? decimalFormat("###0.00", slthickFloat) : decimalFormat("###0.000", slthickFloat)) + " " + "mm") : "";
        iC_ANativeThick = true;
        setSegStringAt(5, -3, 0, ANativeThick);
      }

      ApDicomElement DEscan_pitch_ratio = valueAccessor.getValue(67, 4135, 0, 2);
      scan_pitch_ratio = DEscan_pitch_ratio.apdString;
      iV_scan_pitch_ratio = DEscan_pitch_ratio.isValued;
      if(!(iC_APitch))
      {
        APitch = iV_scan_pitch_ratio?("P:" + clean(scan_pitch_ratio)):"";
        iC_APitch = true;
        setSegStringAt(5,-3,1,APitch);
      }

      ApDicomElement DEhighResolutionFlag = valueAccessor.getValue(83, 4193, 0, 2);
      highResolutionFlag = DEhighResolutionFlag.apdString;
      iV_highResolutionFlag = DEhighResolutionFlag.isValued;
      ApDicomElement DEse_typ = valueAccessor.getValue(9, 4122, 0, 0);
      se_typ = DEse_typ.apdInteger;
      iV_se_typ = DEse_typ.isValued;
      if(!(iC_NpFluoroImage))
      {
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
      ApDicomElement DEgantilt = valueAccessor.getValue(24, 4384, 0, 2);
      gantilt = DEgantilt.apdString;
      iV_gantilt = DEgantilt.isValued;
      if(!(iC_tmp_gantilt))
      {
        tmp_gantilt = iV_gantilt?toFloat(gantilt):0;
        iC_tmp_gantilt = true;
        iC_Gantry_tilt_ras =false;
        iC_Gantry_tilt = false;
      }

    if(!(iC_Gantry_tilt))
    {
      // The magnitude and the direction are kept apart. Example: -12.5 shows "Tilt: I12.5", +12.5
      // shows "S12.5", and 0 shows no letter.
      Gantry_tilt = tmp_gantilt < 0 ? tmp_gantilt*(-1) : tmp_gantilt;
      iC_Gantry_tilt = true;
      iC_AGanTilt = false;
    }

    ApDicomElement DEGSI_ScanModePreset = valueAccessor.getValue(83, 4236, 0, 2);
    GSI_ScanModePreset = DEGSI_ScanModePreset.apdString;
    iV_GSI_ScanModePreset = DEGSI_ScanModePreset.isValued;
    ApDicomElement DEMulti_Energy_Image_Type = valueAccessor.getValue(83, 4211, 0, 2);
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
  // The tilt is hidden for combined, localizer and fluoro images. " HR" excludes the preset and
  // the MONO suffix, so those two appear only when the high-resolution flag is not "1".
  AGanTilt = ((notCombImage && notLocalizerType && notNpFluoroImage)? "Tilt: " + Gantry_tilt_ras + decimalFormat("###0.0", Gantry_tilt) :  "")
  + ((!isBlank(highResolutionFlag) && (iV_highResolutionFlag) && (clean(highResolutionFlag).equals("1")))? " HR"
  : ((!isBlank(GSI_ScanModePreset) && (iV_GSI_ScanModePreset)) ? (" " + GSI_ScanModePreset):"") +
  ((!isBlank(Multi_Energy_Image_Type) && (iV_Multi_Energy_Image_Type) && (clean(Multi_Energy_Image_Type).equals("MONO"))) ? (" " + Multi_Energy_Image_Type): "") );
    iC_AGanTilt = true;
    setSegStringAt(5,-2,0,AGanTilt);
  }
  if(!(iC_AHighRes))
  {
    AHighRes = (iV_highResolutionFlag && highResolutionFlag.equals("1"))?"HR":"";
    iC_AHighRes = true;
    setSegStringAt(5,-2,1,AHighRes);
  }
  if(!(iC_AGSIPreset))
  {
    AGSIPreset = GSI_ScanModePreset;
    iC_AGSIPreset = true;
    setSegStringAt(5,-2,2,AGSIPreset);
  }

  ApDicomElement DEdelta_start_time = valueAccessor.getValue(67, 4126, 0, 2);
  delta_start_time = DEdelta_start_time.apdString;
  iV_delta_start_time = DEdelta_start_time.isValued;
  if(!(iC_deltastart))
  {
    deltastart = iV_delta_start_time?toFloat(delta_start_time):0;
    iC_deltastart = true;
    iC_AStudyTime = false;
  }

  ApDicomElement DEtemp_resolution = valueAccessor.getValue(69, 4146, 0, 1);
  temp_resolution = DEtemp_resolution.apdFloat;
  iV_temp_resolution = DEtemp_resolution.isValued;
  if(!(iC_tempResolution))
  {
    tempResolution = (float)temp_resolution;
    iC_tempResolution = true;
    iC_AStudyTime = false;
  }

  ApDicomElement DEacq_time = valueAccessor.getValue(8, 50, 0, 0);
  acq_time = DEacq_time.apdInteger;
  iV_acq_time = DEacq_time.isValued;

    ApDicomElement DEse_desc = valueAccessor.getValue(8, 4158, 0, 2);
    se_desc = DEse_desc.apdString;
    iV_se_desc = DEse_desc.isValued;

    ApDicomElement DEscan_options__0= valueAccessor.getValue(67, 4139, 0, 0);
    scan_options__0= DEscan_options__0.apdInteger;
    iV_scan_options__0= DEscan_options__0.isValued;
    if(!(iC_rottyp))
    {
      rottyp = iV_scan_options?scan_options__0:0;
      iC_rottyp = true;
      iC_scanOpMode = false;
    }
    ApDicomElement DEhelicalshuttleflag = valueAccessor.getValue(83, 4128, 0, 2);
    helicalshuttleflag = DEhelicalshuttleflag.apdString;
    iV_helicalshuttleflag = DEhelicalshuttleflag.isValued;
    if(!(iC_scanOpMode))
    {
      // In helical mode, a shuttle flag equal to 1 gives "HES" without a leading slash, and rottyp
      // 4 adds "+". In the non-shuttle case, a space replaces the "+".
      scanOpMode = (scanopmode == 2048) ? ("/CI") : ((scanopmode == 4096) ?
              ((iV_helicalshuttleflag && (toFloat(helicalshuttleflag) == 1)) ? ("HES" + ((rottyp == 4 ? "+" : " "))):("/HE" + ((rottyp == 4 ? "+" : "")))) : ((scanopmode == 16384) ? "/HE+" : ((scanopmode == 131072 || scanopmode == 262144) ? "/RG" : "")));
      iC_scanOpMode = true;
      iC_AStudyTime = false;
    }

    if (!(iC_AStudyTime))
    {
      // This must run after rotation time, scan mode, delta start and temporal resolution, because
      // each of those clears iC_AStudyTime. The double space after "s" appears only when neither a
      // "/CH" nor a mode text follows. Combined images show the series description instead.
      AStudyTime = notCombImage
              ? (rotationtime > 0
              ? (((int) (rotationtime * 10f) / 10f != rotationtime)
              ? decimalFormat("###0.00", (int) (rotationtime * 100f) / 100f)
              : decimalFormat("###0.0", rotationtime))
              + ((iV_acq_time && isBlank(cardiacRecon) && isBlank(scanOpMode)) ? "s  " : "s ") : "")
              + ((!isBlank(cardiacRecon)) ? "/CH " : (!isBlank(scanOpMode)) ? (clean(scanOpMode) + " ") : "")
              + ((iV_acq_time)
              ? ((!(timedateFormat.equals("1") || timedateFormat.equals("2") || timedateFormat.equals("3")))
              ? clean(timeFormat("HH:MM:SS", acq_time)) : clean(timeFormat("hh:mm:ss aa", acq_time))) : "")
              + ((scanopmode == 4096 || scanopmode == 2048 || scanopmode == 16384 || scanopmode == 32768) ? ("/" + decimalFormat("##00.00", 5, deltastart)) : "")
              + ((!isBlank(cardiacRecon)) ? ("/" + decimalFormat("###0.00", tempResolution)) : "")
              : clean(se_desc);
      iC_AStudyTime = true;
      setSegStringAt(5, -1, 0, AStudyTime);
    }

    if (!(iC_AWindowWidth))
    {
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
    if (!(iC_ArasS))
    {
    	ArasS = rasSouth;
    	iC_ArasS = true;
    	setSegStringAt(6, 0, 0, ArasS);
      }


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
        ABlendRatio2 = iV_blendRatio2 ? (blendRatio2 + "%") : "";
        iC_ABlendRatio2 = true;
        setSegStringAt(7, -3, 0, ABlendRatio2);
      }
    if (!(iC_ABlendType2))
    {
      ABlendType2 = blendType2;
      iC_ABlendType2 = true;
      setSegStringAt(7, -3, 1, ABlendType2);
    }

    if (!(iC_AVOIBlendRatio))
    {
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
        // The second-layer window is shown only when more than one layer is present. Otherwise the
        // segment is cleared to an empty string.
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
