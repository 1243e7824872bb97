package com.ge.med.StdAnno;

/**
 * Builds the DICOM overlay annotation strings for one image and places each in a display segment
 * via setSegStringAt. Each value is recomputed only when its iC_ flag is false, so callers
 * invalidate a value by clearing its flag before calling build again.
 */
public class DefaultApStyle extends ApStyle
{
 String current_frame_number = "";

 /**
  * Defaults used until the caller sets the current window.
  */
 int windowLevel = 400; int windowWidth = 50;
 ApStringHash ROTAnnotTable = new ApStringHash();
 ApStringHash SerieType =  new ApStringHash();

 // Each annotation value is cached: an iC_ flag marks it as computed, and clearing the flag
 // of a dependent value forces it to be recomputed. An iV_ flag tells whether the DICOM
 // element was present in the image.
 @Override
 public void build(ApStyle seg)
		{
		ApDicomElement val; 
		val = valueAccessor.getValue(0x0008,0x0016,0,2);
		sop_class_uid = val.apdString;
		iV_sop_class_uid = val.isValued;
		// Secondary capture is decided by the SOP Class UID. Clearing normalImage here cascades to
		// the orientation, ROI, flip-angle and filtering labels, which are all blanked for
		// secondary capture.
		if(!iC_SecondaryCap)
		{
		SecondaryCap = iV_sop_class_uid ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") : false;
		iC_SecondaryCap = true;
		iC_seType = false;
		iC_normalImage = false;
		}

		if(!iC_normalImage)
		{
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
		ArasE = normalImage ? rasEast : "" ; iC_ArasE = true;
		setSegStringAt(0, 0, 0, ArasE);
		}


		val = valueAccessor.getValue(0x0008,0x050,0,2);
		AccessionNumber = val.apdString;
		iV_AccessionNumber = val.isValued;
		if(!iC_AAccessionNumber)
		{
		AAccessionNumber = iV_AccessionNumber && !clean(AccessionNumber).equals("") ? "Acc Num:" + clean(AccessionNumber) : ""; iC_AAccessionNumber = true;
		setSegStringAt(1, 1, 0, AAccessionNumber);
		}

		val = valueAccessor.getValue(0x0010,0x0010,0,2);
		patname = val.apdString;
		iV_patname = val.isValued;
		if(!iC_patientName)
		{
		patientName = iV_patname ? clean(patname) : ""; iC_patientName = true;
		iC_ALongPatientName = false;
		}

		val = valueAccessor.getValue(0x0020,0x0010,0,2);
		ex_no = val.apdString;
		iV_ex_no = val.isValued;
		if(!iC_ALongPatientName)
		{
		// A blank cleaned name falls back to "no_name_" plus the exam number. Otherwise the '^'
		// separators of the DICOM person name become spaces. For example "DOE^JOHN" becomes "DOE
		// JOHN".
		ALongPatientName = isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "") : clean(replace(patname,"^"," ")); iC_ALongPatientName = true;
		iC_APatientName = false;
		} 
		if(!iC_APatientName)
		{
		// ALongPatientName is never empty here, since the step above always puts at least
		// "no_name_" in it. So in practice this reapplies the '^' replacement.
		APatientName = ALongPatientName.equals("") ? "no_name_" + ex_no : clean(replace(ALongPatientName,"^"," ")); iC_APatientName = true;
		setSegStringAt(1, 2, 0, APatientName);
		}

		val = valueAccessor.getValue(0x0010,0x0040,0,2);
		patsex = val.apdString;
		iV_patsex = val.isValued;
		if(!iC_ASex)
		{
		ASex = iV_patsex ? clean(patsex) + " " : ""; iC_ASex = true;
		setSegStringAt(1, 3, 0, ASex);
		}

		val = valueAccessor.getValue(0x0010,0x1010 ,0, 2);
		patage = val.apdString;
		iV_patage = val.isValued;
		if(!iC_AAge)
		{
		// The age is skipped when it is empty or "000Y". The numeric part is passed through toInt
		// to drop leading zeros, and the unit letter is kept. For example "045Y" becomes "45Y ".
		AAge = iV_patage &&!clean(patage).equals("") && !clean(patage).equals("000Y") ? toInt( midstr( clean(patage) , 0,3)) + midstr( clean(patage) , 3,4) + " " : ""; iC_AAge = true;
		setSegStringAt(1, 3, 1, AAge);
		}

		val = valueAccessor.getValue(0x0010,0x0020,0,2);
		patid = val.apdString;
		iV_patid = val.isValued;
		if(!iC_APatientsID)
		{
		APatientsID = iV_patid ? clean(patid) : ""; iC_APatientsID = true;
		iC_AShortPatID = false;
		}

		if(!iC_AShortPatID)
		{
		// The patient ID is truncated to its first 12 characters for display.
		AShortPatID = strlen( APatientsID) > 12 ? midstr( APatientsID , 0, 12) : APatientsID; iC_AShortPatID = true;
		setSegStringAt(1, 3, 2, AShortPatID);
		}

		if(!iC_AzoomFactor)
		{
		AzoomFactor = "Mag = " + decimalFormat(  "###0.0" , zoomFactor) ; iC_AzoomFactor = true;
		setSegStringAt(1, 7, 0, AzoomFactor);
		}

		if(!iC_AcurrentFL)
		{
		// Three spaces mean "no orientation". The lookup result is shown only when it is not
		// itself three spaces.
		AcurrentFL = !currentOrientation.equals("   ") ? !FLAnnotTable.getValue(currentOrientation).equals("   ") ? " FL: " + FLAnnotTable.getValue(currentOrientation) : "" : ""; iC_AcurrentFL = true;
		setSegStringAt(1, 8, 0, AcurrentFL); 
		}

		if(!iC_AcurrentROT)
		{
		AcurrentROT = !currentOrientation.equals("   ") ? !ROTAnnotTable.getValue(currentOrientation).equals("   ") ? "ROT: " + ROTAnnotTable.getValue(currentOrientation) : "" : ""; iC_AcurrentROT = true;
		setSegStringAt(1, 9, 0, AcurrentROT); 
		}

		if(!iC_AviewFilterType)
		{
		// A three-space description means none is set, and that part of the label is left out. The
		// filter and gray-scale parts are joined into one label.
		AviewFilterType = (!currentFilterDescription.equals("   ") ? "FLT: " + currentFilterDescription : "") + (!stretchDescription.equals("   ") ? " GSE: " + stretchDescription : ""); iC_AviewFilterType = true;
		setSegStringAt(1, 10, 0, AviewFilterType);
		}


	if(!iC_ArasN)
		{
		ArasN = normalImage ? rasNorth : "" ; iC_ArasN = true;
		setSegStringAt(2, 0, 0, ArasN);
		}

		if(!iC_AEx)
		{
		AEx = "Ex: " + (iV_ex_no ? clean(ex_no) : ""); iC_AEx = true;
		setSegStringAt(3, 1, 0, AEx);
		}


		val = valueAccessor.getValue(0x0020,0x0011,0,2);
		se_no = val.apdString;
		iV_se_no = val.isValued;

		val = valueAccessor.getValue(0x0008,0x0008,0,2);
		dicomImageType = val.apdString;
		iV_dicomImageType = val.isValued;
		if(!iC_nb_dicomImageType)
		{
		// The DICOM Image Type is backslash-separated. Its part count guards each split below, so
		// a missing part yields "" instead of an out-of-range index.
		nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType,"\\") : 0; iC_nb_dicomImageType = true;
		iC_PimageType3 = false;
		iC_PimageType2 = false;
		iC_PimageType1 = false;
		iC_PimageType0 = false;
		}

		if(!iC_PimageType3)
		{
		PimageType3 = nb_dicomImageType > 3 ? clean(split(dicomImageType ,3)) : ""  ; iC_PimageType3 = true;
		iC_seType = false;
		} 

		val = valueAccessor.getValue(0x0009,0x101A,0,0);
		GEMS_se_typ = val.apdInteger;
		iV_GEMS_se_typ = val.isValued;

		val = valueAccessor.getValue(0x0008,0x0041,0,2);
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
		// Series type comes first from the Series Type element (0008,0041), then from the integer
		// (0009,101A) looked up in SerieType, and only then from the Image Type parts. With all of
		// parts 0 to 2 empty the result is "SSAVE". For example "ORIGINAL\PRIMARY\AXIAL" on a
		// non-secondary-capture image gives "AXIAL", since part 2 is cut to its first 8
		// characters.
		seType = iV_se_type ? clean(se_type) : iV_GEMS_se_typ ?  SerieType.getValue(GEMS_se_typ) : PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ? "SSAVE" :
							PimageType0.equals("ORIGINAL") ? PimageType1.equals("PRIMARY") ? PimageType2.equals("OTHER") ? "PROSP" : SecondaryCap ? "SSAVE" : midstr( PimageType2 , 0 , 8) :
							PimageType1.equals("SECONDARY") ? SecondaryCap ? "SSAVE" : midstr( PimageType2 , 0 , 8) : "" :
							PimageType0.equals("DERIVED") ? PimageType1.equals("PRIMARY") ? ! PimageType2.equals("PROJECTION IMAGE")  && ! PimageType2.equals("PJN") ? SecondaryCap ? "SSAVE" : midstr( PimageType2 , 0 , 8) : ! PimageType3.equals("COLLAPSE") &&  ! PimageType3.equals("VASCULAR") ? PimageType3.equals("IVI") ? "PJN" : "SSAVE" : "PROSP" :
								PimageType1.equals("SECONDARY") ? ! PimageType2.equals("REFORMATTED") &&  ! PimageType2.equals("MPR") ? ! PimageType2.equals("PROCESSED") && ! PimageType2.equals("PROC") ? 
								! PimageType2.equals("PROJECTION IMAGE")  && ! PimageType2.equals("PJN") ?
							 	! PimageType2.equals("COMB") && ! PimageType2.equals("COMBINED") ? SecondaryCap ? PimageType2.equals("3D") ? "3D" : "SSAVE" : "" : "COMB"  : "PJN" : "PROC" : "REFMT" : "" : "";
		iC_seType = true;
		iC_ASe = false;
		iC_combImage = false;
		iC_nonCOMBimage = false;
		} 

		if(!iC_combImage)
		{
		// When Series Type is present its raw value is tested against "COMBINED" or "PROCESSED".
		// Otherwise the derived codes "COMB" or "PROC" are tested.
		combImage =	iV_se_type ? ! isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED")) :  ! isBlank(seType) && (seType.equals("COMB") || seType.equals("PROC")) ; iC_combImage = true;
		iC_notCombImage = false; 
		iC_ASe = false;
		} 

		if(!iC_ASe)
		{
		// The series type is appended after two spaces only for combined or processed images.
		ASe = "Se: " + (iV_se_no ? clean(se_no) :	"") + (combImage && ! isBlank(seType) ? "  " + seType : "");iC_ASe = true; 
		setSegStringAt(3, 2, 0, ASe);
		}


		val = valueAccessor.getValue(0x0020,0x0013,0,2);
		im_no = val.apdString;
		iV_im_no = val.isValued;
		if(!iC_AIm)
		{
		// The image number goes through toInt, so leading zeros are dropped. For example "007"
		// shows as "7".
		AIm = "Im: " + (iV_im_no ? decimalFormat("###0"  , toInt(im_no)) : ""); iC_AIm = true;
		setSegStringAt(3, 3, 0, AIm);
		}

		val = valueAccessor.getValue(0x0028,0x0008,0, 0);
		total_frames = val.apdInteger;
		iV_total_frames = val.isValued;
	
		if(!iC_AMultiFrame)
		{
		// A frame counter appears only for multi-frame images (more than one frame). It uses
		// current_frame_number as set by the caller, for example "Fr: 3/20".
		AMultiFrame = iV_total_frames ? total_frames > 1 ? "Fr: " + current_frame_number + "/" + decimalFormat("###0" , total_frames) : "" : ""; iC_AMultiFrame = true;
		setSegStringAt(3, 4, 0, AMultiFrame);
		}


		if(!iC_ArasW)
		{
		ArasW = normalImage ? rasWest : ""; iC_ArasW = true;
		setSegStringAt(4, 0, 0, ArasW);
		}

		val = valueAccessor.getValue(0x0018,0x1314,0,2);
		flipAngle = val.apdString;
		iV_flipAngle = val.isValued;

		
		val = valueAccessor.getValue(0x0027,0x1032,0,0);
		GEMS_pseq = val.apdInteger;
		iV_GEMS_pseq = val.isValued;

		if(!iC_mr_flip)
		{
		mr_flip = iV_flipAngle ? toInt(flipAngle) : 0; iC_mr_flip = true;
		iC_tmp_flip_int = false;
		iC_tmp_flipDefined = false;
		}

		val = valueAccessor.getValue(0x0018,0x0085,0,2);
		imaged_nucleus = val.apdString;
		iV_imaged_nucleus = val.isValued;

		val = valueAccessor.getValue(0x0027,0x1031,0,0);
		imode = val.apdInteger;
		iV_imode = val.isValued;


		if(!iC_Aimaged_nucleus)
		{
		// "SPECT" is taken as the marker when the nucleus text contains "SPECT" or "1H", or when
		// imode equals 6.
		Aimaged_nucleus = strindex( imaged_nucleus,"SPECT" ) == -1 && strindex( imaged_nucleus , "1H") == -1 && imode != 6 ? "" : "SPECT"; iC_Aimaged_nucleus = true;
		iC_tmp_flip_int = false;
		iC_tmp_flipDefined = false;
		}

		// This reads the same element as imode above. It is kept separately because its valued
		// flag is used as the nucleus presence test.
		val = valueAccessor.getValue(0x0027,0x1031,0,0);
		GEMS_imode = val.apdInteger;
		iV_GEMS_imode = val.isValued;

		if(!iC_Vimaged_nucleus)
		{
		Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode; iC_Vimaged_nucleus = true;
		iC_tmp_flip_int = false;
		iC_tmp_flipDefined = false;
		}

		if(!iC_tmp_flip_int)
		{
		// The flip angle is kept only for a positive integer value, a present pulse-sequence
		// element whose code is outside the listed exclusions, and a nucleus that is not marked
		// "SPECT". In every other case this is 0. tmp_flipDefined below repeats the same test, so
		// the two must be changed together.
		tmp_flip_int =  iV_flipAngle && mr_flip > 0 && iV_GEMS_pseq && Vimaged_nucleus && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26  && GEMS_pseq != 0 && GEMS_pseq != 48 && GEMS_pseq !=  49 && GEMS_pseq != 58 && GEMS_pseq != 59 && strindex( Aimaged_nucleus , "SPECT") == -1 ? mr_flip : 0; iC_tmp_flip_int = true;
		iC_iFlipAngle = false;
		}

		val = valueAccessor.getValue(0x0008,0x0070,0,2);
		Manufacturer = val.apdString;
		iV_Manufacturer = val.isValued;
		if(!iC_mfgByGE)
		{
		mfgByGE = iV_Manufacturer && clean(Manufacturer).equals("GE MEDICAL SYSTEMS"); iC_mfgByGE = true;
		iC_flt_magStrength_Tesla = false;
		iC_ex_verscre = false;
		iC_isFullGEMS = false;
		iC_isNotGEMS = false;
		}

		if(!iC_isNotGEMS)
		{
		isNotGEMS = !mfgByGE; iC_isNotGEMS = true;
		iC_iFlipAngle = false;
		}
		
		if(!iC_tmp_flipDefined)
		{
		tmp_flipDefined = iV_flipAngle && mr_flip > 0&& iV_GEMS_pseq && Vimaged_nucleus && GEMS_pseq != 1 && GEMS_pseq != 6 && GEMS_pseq != 7 && GEMS_pseq != 19 && GEMS_pseq != 26 && GEMS_pseq != 0 && GEMS_pseq != 48 && GEMS_pseq != 49 && GEMS_pseq != 58 && GEMS_pseq != 59 && strindex( Aimaged_nucleus , "SPECT") == -1; iC_tmp_flipDefined = true;
iC_iFlipAngle = false;
		}

		if(!iC_notCombImage)
		{
		notCombImage = !combImage; iC_notCombImage = true;
		iC_iFlipAngle = false;
		iC_filtering = false;
		}


		if(!iC_iFlipAngle)
		{
		// The flip angle is shown only for non-combined images whose manufacturer is not "GE
		// MEDICAL SYSTEMS". Each input flag clears iC_iFlipAngle when it changes, so this line
		// follows those flags in the method.
		iFlipAngle = notCombImage && isNotGEMS && iV_flipAngle && tmp_flipDefined  ? decimalFormat( "###0" , tmp_flip_int) : ""; iC_iFlipAngle = true;
		iC_AFlipAngle = false;
		}


		if(!iC_AFlipAngle)
		{
		AFlipAngle = normalImage ? !isBlank(iFlipAngle) ? iFlipAngle : "" : ""; iC_AFlipAngle = true;
		setSegStringAt(5, -10, 0, AFlipAngle);
		}



		val = valueAccessor.getValue(0x0028,0x2112,0,2);
		compressionRatio = val.apdString;
		iV_compressionRatio = val.isValued;
		if(!iC_compratio)
		{
		compratio = clean(compressionRatio); iC_compratio = true;
		iC_ACompression = false;
		}

		val = valueAccessor.getValue(0x0008,0x2111,0,2);
		compressionType = val.apdString;
		iV_compressionType = val.isValued;

		if(!iC_comptype)
		{
		comptype = clean(compressionType); iC_comptype = true;
		iC_ACompression = false;
		}

		val = valueAccessor.getValue(0x0028,0x2110,0,2);
		lossycompression = val.apdString;
		iV_lossycompression = val.isValued;
		
		if(!iC_lossycomp)
		{
		// The lossy prefix appears only when Lossy Image Compression parses as 1.
		lossycomp = !clean(lossycompression).equals("") ? toInt(clean(lossycompression)) == 1 ? "Lossy Compressed:" : "" : ""; iC_lossycomp = true;
		iC_ACompression = false;
		}

		if(!iC_ACompression)
		{
		// When the cleaned ratio and type strings are equal, the text is shown as a ratio with
		// ":1" added. Otherwise the type text is shown. For example a ratio and type of "10" gives
		// "Lossy Compressed: 10:1".
		ACompression = !lossycomp.equals("") ? compratio.equals(comptype) ? lossycomp + " " + compratio + ":1" :  lossycomp + " " + comptype : ""; iC_ACompression = true;
		setSegStringAt(5, -5, 0, ACompression);
		}


		if(!iC_ArasS)
		{
		ArasS = normalImage ? rasSouth : ""; iC_ArasS = true;
		setSegStringAt(6, 0, 0, ArasS);
		}

		if(!iC_ARoiResult1)
		{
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
		// A "G" marker is added in front of the width when a gray-scale stretch is active. The
		// width and level are formatted with a field width of 5.
		AWindowWidth = !stretchDescription.equals("   ") ? " G  W = " + decimalFormat("###0" , 5, windowWidth) + " " : "W = " + decimalFormat("###0" , 5 , windowWidth) + " " ; iC_AWindowWidth = true;
		setSegStringAt(7, 0, 0, AWindowWidth);
		}

		if(!iC_AWindowLevel)
		{
		AWindowLevel =  "L = " + decimalFormat("###0" , 5, windowLevel); iC_AWindowLevel = true;
		setSegStringAt(7, 0, 1, AWindowLevel);
		}
		}

 double zoomFactor = 1.0 ; 
 String stretchDescription = "   ";
 String currentFilterDescription = "   ";
 String rasEast = ""; 
 String rasWest = "";
 String rasNorth = "";
 String rasSouth = "";
 String roiResult1 = "", roiResult2 = "", roiResult3 = "";
 /**
  * Three spaces are the "unset" value tested by build, so an empty string would be read as set.
  */
 String currentOrientation = "   ";

 boolean iC_ARoiResult3 ;
 String ARoiResult3 ;

 boolean iC_ARoiResult2 ;
 String ARoiResult2 ;

 boolean iC_ARoiResult1 ;
 String ARoiResult1 ;

 boolean iC_AWindowLevel ;
 String AWindowLevel ;

 boolean iC_AWindowWidth ;
 String AWindowWidth ;

 boolean iC_flt_magStrength_Tesla ;

 boolean iV_Manufacturer ;
 String Manufacturer ;

 boolean iC_mfgByGE ;
 boolean mfgByGE ;

 boolean iV_GEMS_pseq ;
 int GEMS_pseq ;

 boolean iC_ex_verscre ;

 boolean iC_APatientsID ;
 String APatientsID ;

 boolean iC_AcurrentFL ;
 String AcurrentFL ;

 boolean iC_isNotGEMS ;
 boolean isNotGEMS ;

 boolean iC_Aimaged_nucleus ;
 String Aimaged_nucleus ;

 boolean iV_GEMS_imode ;
 int GEMS_imode ;

 boolean iC_isFullGEMS ;

 boolean iC_ArasW ;
 String ArasW ;

 boolean iC_ACompression ;
 String ACompression ;

 boolean iV_GEMS_se_typ ;
 int GEMS_se_typ ;

 boolean iC_mr_flip ;
 int mr_flip ;

 String lossycompression ;

 String se_type ;

 boolean iV_lossycompression;

 boolean iC_combImage ;
 boolean combImage ;

 String sop_class_uid;
 boolean iV_sop_class_uid;
 boolean iC_notCombImage;
 boolean notCombImage ;
 boolean iV_imaged_nucleus;
 String imaged_nucleus ;
 boolean iV_imode ;
 int imode;

 boolean iV_patsex;
 String patsex;
 boolean iC_PimageType2 ;
 String PimageType2 ;

 boolean iV_im_no;
 String im_no ;

 boolean iC_Vimaged_nucleus ;
 boolean Vimaged_nucleus ;

 boolean iC_PimageType1 ;
 String PimageType1 ;

 boolean iC_comptype;
 String comptype;
 String compressionType;
 boolean iV_compressionType;
 String compressionRatio;
 boolean iV_compressionRatio;
 boolean iC_compratio;
 String compratio ;
 boolean iC_lossycomp;
 String lossycomp ;
 boolean iC_PimageType0 ;
 String PimageType0 ;

 String dicomImageType ;
 boolean iV_dicomImageType ;
 boolean iC_nb_dicomImageType ;
 int nb_dicomImageType ;

 boolean iC_PimageType3 ;
 String PimageType3 ;

 boolean iC_seType ;
 String seType ;

 boolean iC_iFlipAngle ;
 String iFlipAngle ;

 boolean iC_tmp_flip_int ;
 int tmp_flip_int ;

 boolean iC_AFlipAngle ;
 String AFlipAngle ;

 boolean iC_AIm ;
 String AIm ;

 boolean iC_tmp_flipDefined ;
 boolean tmp_flipDefined ;

 boolean iC_ASex ;
 String ASex ;

 boolean iC_ASe ;
 String ASe ;

 boolean iC_AMultiFrame ;
 String AMultiFrame ;

 boolean iC_AAge ;
 String AAge ;
 boolean iC_AzoomFactor ;
 String AzoomFactor ;

 boolean iC_AcurrentROT ;
 String AcurrentROT ;

 boolean iC_AviewFilterType ;
 String AviewFilterType ;

 boolean iC_AShortPatID ;
 String AShortPatID ;

 boolean iC_AEx ;
 String AEx ;

 boolean iV_AccessionNumber ;
  String AccessionNumber ;
  boolean iC_AAccessionNumber ;
  String AAccessionNumber ;
 boolean iC_ALongPatientName ;
 String ALongPatientName ;

 boolean iC_APatientName ;
 String APatientName ;

 boolean iV_patname ;
 String patname ;

 boolean iC_patientName ;
 String patientName ;

 boolean iV_patage ;
 String patage;

 boolean iV_patid ;
 String patid ;

 boolean iV_ex_no ;
 String ex_no ;

 boolean iC_ArasN ;
 String ArasN ;

 boolean iV_se_type ;
 String se_no ;

 boolean iV_se_no ;
 boolean iV_total_frames ;
 int total_frames ;

 boolean iC_ArasE ;
 String ArasE ;

 boolean iC_ArasS ;
 String ArasS ;

 boolean iC_nonCOMBimage ;

 boolean iC_AFiltering ;

 boolean iC_filtering ;

 boolean iC_normalImage ;
 boolean normalImage ;
 boolean iV_flipAngle;
 String flipAngle ;

 boolean iC_SecondaryCap ;
 boolean SecondaryCap ;
}
