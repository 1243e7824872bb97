package com.ge.med.StdAnno;

/**
 * NMApStyle
 * 
 * NM annotated pixel object
 * 
 * Fields come in groups: iC_x is true once x has been computed, iV_x is true
 * when the DICOM element behind x holds a value.
 */
public class NMApStyle extends ApStyle
{
	/**
	 * Cached annotation state. A cleared iC_ flag forces its value to be rebuilt on the next build
	 * call.
	 */
	boolean iC_I18n_mlminml;
	String  I18n_mlminml;
	boolean iC_comptype;
	String  comptype;
	boolean iC_AEx;
	String  AEx;
	boolean iV_compressionType;
	String  compressionType;
	boolean iC_AzoomFactor;
	String  AzoomFactor;
	boolean iC_AviewFilterType;
	String  AviewFilterType;
	/**
	 * Zoom starts at 1.0, so an unzoomed image reads "Mag = 1.0".
	 */
	double  zoomFactor = 1.0;
	boolean iV_compressionRatio;
	String  compressionRatio;
	boolean iC_nb_dicomImageType;
	int     nb_dicomImageType;
	boolean iC_nonCOMBimage;
	boolean iC_compratio;
	String  compratio;
	String  rasNorth = "";
	boolean iC_I18n_cm_sqd;
	String  I18n_cm_sqd;
	boolean iC_I18n_cps;
	String  I18n_cps;
	boolean iV_lossycompression;
	String  lossycompression;
	boolean iC_AcurrentFL;
	String  AcurrentFL;
	String  rasSouth = "";
	boolean iV_imode;
	int     imode;
	boolean iV_patname;
	String  patname;
	/**
	 * Three spaces mean "none" for orientation and filter. The annotation code tests for exactly
	 * this string.
	 */
	String  currentOrientation = "   ";
	boolean iV_sop_class_uid;
	String  sop_class_uid;
	boolean iC_AShortPatID;
	String  AShortPatID;
	boolean iC_tmp_flip_int;
	int     tmp_flip_int;
	double  windowMin = -50.0;
	boolean iC_normalImage;
	boolean normalImage;
	boolean iC_AMultiFrame;
	String  AMultiFrame;
	boolean iC_I18n_cm2ml;
	String  I18n_cm2ml;
	boolean iC_PimageType3;
	String  PimageType3;
	boolean iC_PimageType2;
	String  PimageType2;
	boolean iC_AWindowMin;
	String  AWindowMin;
	boolean iC_PimageType1;
	String  PimageType1;
	boolean iC_PimageType0;
	String  PimageType0;
	boolean iV_Manufacturer;
	String  Manufacturer;
	boolean iC_iFlipAngle;
	String  iFlipAngle;
	boolean iV_total_frames;
	int     total_frames;
	boolean iC_tmp_flipDefined;
	boolean tmp_flipDefined;
	boolean iV_flipAngle;
	String  flipAngle;
	boolean iC_AAccessionNumber;
	String  AAccessionNumber;
	boolean iC_lossycomp;
	String  lossycomp;
	boolean iC_I18n_gml;
	String  I18n_gml;
	boolean iC_I18n_mlming;
	String  I18n_mlming;
	boolean iC_AFlipAngle;
	String  AFlipAngle;
	String  currentFilterDescription = "   ";
	boolean iC_ASex;
	String  ASex;
	boolean iC_I18n_mlg;
	String  I18n_mlg;
	boolean iC_I18n_generated;
	String  I18n_generated;
	boolean iC_I18n_mlml;
	String  I18n_mlml;
	boolean iC_AAge;
	String  AAge;
	boolean iV_dicomImageType;
	String  dicomImageType;
	boolean iC_flt_magStrength_Tesla;
	boolean iC_ACompression;
	String  ACompression;
	boolean iC_seType;
	String  seType;
	boolean iC_patientName;
	String  patientName;
	boolean iC_SecondaryCap;
	boolean SecondaryCap;
	boolean iC_AcurrentROT;
	String  AcurrentROT;
	boolean iV_AccessionNumber;
	String  AccessionNumber;
	boolean iV_GEMS_imode;
	int     GEMS_imode;
	boolean iV_im_no;
	String  im_no;
	boolean iC_ArasW;
	String  ArasW;
	boolean iC_I18n_other;
	String  I18n_other;
	boolean iC_I18n_bqml;
	String  I18n_bqml;
	boolean iC_combImage;
	boolean combImage;
	boolean iC_ArasS;
	String  ArasS;
	boolean iC_mr_flip;
	int     mr_flip;
	boolean iC_isFullGEMS;
	boolean iC_ArasN;
	String  ArasN;
	String  current_frame_number = "";
	boolean iC_ARoiResult3;
	String  ARoiResult3;
	boolean iC_ALongPatientName;
	String  ALongPatientName;
	boolean iC_ARoiResult2;
	String  ARoiResult2;
	boolean iC_ARoiResult1;
	String  ARoiResult1;
	boolean iC_I18n_one_cm;
	String  I18n_one_cm;
	boolean iC_Aunits;
	String  Aunits;
	boolean iC_ArasE;
	String  ArasE;
	boolean iC_cl_units;
	String  cl_units;
	boolean iC_mfgByGE;
	boolean mfgByGE;
	boolean iC_I18n_counts;
	String  I18n_counts;
	boolean iC_I18n_umolminml;
	String  I18n_umolminml;
	boolean iV_patsex;
	String  patsex;
	boolean iC_APatientsID;
	String  APatientsID;
	boolean iV_patid;
	String  patid;
	boolean iV_patage;
	String  patage;
	String  roiResult3 = "";
	String  roiResult2 = "";
	String  roiResult1 = "";
	boolean iV_units;
	String  units;
	boolean iC_I18n_mgminml;
	String  I18n_mgminml;
	boolean iC_AIm;
	String  AIm;
	String  se_type;
	
	/**
	 * Computes the annotation strings that are not yet computed and places them
	 * in the segment layout.
	 */
	public void build(ApStyle oldStyle)
	{
		ApDicomElement dicomElement;

		dicomElement = valueAccessor.getValue(8,0x16,0,2);
		sop_class_uid = dicomElement.apdString;
		iV_sop_class_uid = dicomElement.isValued;
		
		if (!iC_SecondaryCap)
        {
            // Only the well-known DICOM Secondary Capture Image Storage SOP class UID marks the
            // image as a secondary capture. A missing UID counts as not secondary capture.
            SecondaryCap = iV_sop_class_uid ? sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") : false;
            iC_SecondaryCap = true;
            // Clearing these computed flags makes the dependent strings recompute below. Every
            // block that changes a value resets the flags of everything derived from it, so the
            // blocks must stay in this order.
            iC_seType = false;
            iC_normalImage = false;
        }
		
		if (!iC_normalImage)
        {
            // The orientation letters, ROI results and flip angle are shown only for normal
            // images. For a secondary capture they are set to "".
            normalImage = !SecondaryCap;
            iC_normalImage = true;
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
		
		if (!iC_ArasE)
        {
            ArasE = normalImage ? rasEast : "";   // string
            iC_ArasE = true;
            setSegStringAt(0, 0, 0, ArasE);
        }
		
		dicomElement = valueAccessor.getValue(0x8,0x50,0,2);
		AccessionNumber = dicomElement.apdString;
		iV_AccessionNumber = dicomElement.isValued;
		
		if (!iC_AAccessionNumber)
        {
            // A valued element that cleans to "" is suppressed too, so the label never appears
            // alone. For example, "A123" gives "Acc Num:A123".
            AAccessionNumber = iV_AccessionNumber && ( ! clean(AccessionNumber).equals("")) ?
                            "Acc Num:" + clean(AccessionNumber) : "";

            iC_AAccessionNumber = true;
            setSegStringAt(1, 1, 0, AAccessionNumber);
        }
		
		dicomElement = valueAccessor.getValue(0x10,0x10,0,2);
		patname = dicomElement.apdString;
		iV_patname = dicomElement.isValued;
		
		if (!iC_patientName)
        {
            // This blank check drives the fallback below. It looks at the cleaned name, while the
            // long name is built from the raw element.
            patientName = iV_patname ? clean(patname) : "";

            iC_patientName = true;
            iC_ALongPatientName = false;
        }
		
		dicomElement = valueAccessor.getValue(0x20,0x10,0,2);
		ex_no = dicomElement.apdString;
		iV_ex_no = dicomElement.isValued;
		
		if (!iC_ALongPatientName)
        {
            // The "^" separators become spaces, so "DOE^JOHN" becomes "DOE JOHN". With no name,
            // the exam number is used, e.g. "no_name_1042", or just "no_name_" if the exam number
            // is missing.
            ALongPatientName = isBlank(patientName) ?
                "no_name_" + (iV_ex_no ? ex_no : "") :
                clean(replace(patname, "^", " "));

            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
		
		if (!iC_APatientName)
		{
			// ALongPatientName is never empty when built above, so this normally just re-cleans
			// it.
			APatientName = ALongPatientName.equals("") ? 
						    "no_name_"+ex_no :
						    clean(replace(ALongPatientName,"^"," "));
						    
			iC_APatientName = true;
			setSegStringAt(1, 2, 0, APatientName);
		}
		
		dicomElement = valueAccessor.getValue(0x10,0x40,0,2); 
		patsex = dicomElement.apdString;
	 	iV_patsex = dicomElement.isValued;
	 	
	 	if (!iC_ASex)
	    {
	    	// The trailing space separates sex from age, which is placed in the same segment row.
	    	ASex = (iV_patsex ? clean(patsex) + " " : ""); 
	    	
	  	  	iC_ASex = true;
   		 	setSegStringAt(1, 3, 0, ASex);
	    }
	 	
	 	dicomElement = valueAccessor.getValue(0x10,0x1010,0,2); 
		patage = dicomElement.apdString;
	 	iV_patage = dicomElement.isValued;
		
		if (!iC_AAge)
		{
			// DICOM age strings are three digits and a unit. "045Y" becomes toInt("045") + "Y" + "
			// " = "45Y ". "000Y" and blank ages show nothing.
			AAge = 
        			(
        			iV_patage && (!clean(patage).equals("")) && (!clean(patage).equals("000Y"))
					?
						toInt(midstr(clean(patage),0,3)) + midstr(clean(patage),3,4) + " "
					: "");
																	
        	iC_AAge = true;
			setSegStringAt(1, 3, 1, AAge);
		}
		
		dicomElement = valueAccessor.getValue(0x10,0x20,0,2);
		patid = dicomElement.apdString;
		iV_patid = dicomElement.isValued;
		
		if (!iC_APatientsID)
		{
			APatientsID = iV_patid ? clean(patid) : "";
			iC_APatientsID = true;
			iC_AShortPatID = false;
		}
		
		if (!iC_AShortPatID)
		{
			// IDs longer than 12 characters are cut to the first 12. A 15-character ID keeps
			// characters 0 to 11.
			AShortPatID = (strlen(APatientsID)>12) ? midstr(APatientsID,0,12) : APatientsID;
			iC_AShortPatID = true;
			setSegStringAt(1, 3, 2, AShortPatID);
		}
		
		if(!iC_AzoomFactor)
		{
			// One decimal is shown, so the default zoomFactor 1.0 gives "Mag = 1.0".
			AzoomFactor = "Mag = " + decimalFormat("###0.0",zoomFactor);
			iC_AzoomFactor = true;
			setSegStringAt(1, 7, 0, AzoomFactor);
		}
		
		if(!iC_AcurrentFL)
		{
			// Three spaces is the "no orientation" sentinel, both for currentOrientation and for a
			// table value. Either one suppresses the label.
			AcurrentFL = !currentOrientation.equals("   ") ?
							 !FLAnnotTable.getValue(currentOrientation).equals("   ")?
							 	" FL: "+FLAnnotTable.getValue(currentOrientation)+"" :"":"";
			iC_AcurrentFL = true;
			setSegStringAt(1, 8, 0, AcurrentFL);
		}
		
		if(!iC_AcurrentROT)
		{
			
		AcurrentROT = !currentOrientation.equals("   ")?
							 		!ROTAnnotTable.getValue(currentOrientation).equals("   ")?
							 			"ROT: "+ROTAnnotTable.getValue(currentOrientation)+"":"":"";
			
			iC_AcurrentROT = true;
			setSegStringAt(1, 9, 0, AcurrentROT);
		}
		
	if(!iC_AviewFilterType)
		{
		// The filter and stretch parts are independent. Each is dropped when its description is
		// the three-space sentinel, and the result can be "".
		AviewFilterType = 	(!currentFilterDescription.equals("   ")?
							 		"FLT: "+currentFilterDescription:"")
							+
							(!stretchDescription.equals("   ")?
							 		" GSE: "+stretchDescription:"");
		iC_AviewFilterType = true;
			setSegStringAt(1, 10, 0, AviewFilterType);
		}
			
		/**
         * N
         * Line 2 -"N" 
         */
        if (!iC_ArasN)
        {
            ArasN = normalImage ? rasNorth : "";
            iC_ArasN = true;
            setSegStringAt(2, 0, 0, ArasN);
        }
		
        if (!iC_AEx)
		{
			AEx = 
					"Ex: "+(iV_ex_no ? clean(ex_no) : "");

        	iC_AEx = true;

			setSegStringAt(3, 1, 0, AEx);
		}
		
			dicomElement = valueAccessor.getValue(0x20,0x11,0,2);
			se_no = dicomElement.apdString;
			iV_se_no = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x8,0x8,0,2);
			dicomImageType = dicomElement.apdString;
			iV_dicomImageType = dicomElement.isValued;
			
			if (!iC_nb_dicomImageType)
            {
                // Image Type values are backslash-separated. "ORIGINAL\PRIMARY\AXIAL" counts 3, so
                // PimageType3 becomes "" and indexes 0 to 2 are filled.
                nb_dicomImageType = iV_dicomImageType ? splitCount(dicomImageType, "\\") : 0;

                iC_nb_dicomImageType = true;
                iC_PimageType3 = false;
                iC_PimageType2 = false;
                iC_PimageType1 = false;
                iC_PimageType0 = false;
            }
			
			// Each image-type part is checked against the count before split is called. This means
			// an index past the end is never requested.
			if (!iC_PimageType3)
            {
                PimageType3 = nb_dicomImageType > 3
                            ? clean(split(dicomImageType, 3)) : "";

                iC_PimageType3 = true;
                iC_seType = false;
            }
			
			dicomElement = valueAccessor.getValue(0x9,0x101a,0,0);
			GEMS_se_typ = dicomElement.apdInteger;
			iV_GEMS_se_typ = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x8,0x41,0,2);
			se_type = dicomElement.apdString;
			iV_se_type = dicomElement.isValued;
			
			if (!iC_PimageType1)
            {
                PimageType1 = nb_dicomImageType > 1
                            ? clean(split(dicomImageType, 1)) : "";

                iC_PimageType1 = true;
                iC_seType = false;
            }
			
			if (!iC_PimageType2)
            {
                PimageType2 = nb_dicomImageType > 2
                            ? clean(split(dicomImageType, 2)) : "";

                iC_PimageType2 = true;
                iC_seType = false;
            }
			
			if (!iC_PimageType0)
            {
                PimageType0 = nb_dicomImageType > 0
                            ? clean(split(dicomImageType, 0)) : "";

                iC_PimageType0 = true;
                iC_seType = false;
            }
			
			if (!iC_seType)
            {
                // The series type is chosen in priority order: the Series Description text, then
                // the table value for GEMS_se_typ, then the Image Type decision tree. For example,
                // ORIGINAL\PRIMARY\OTHER gives "PROSP", DERIVED\SECONDARY\MPR gives "REFMT", and
                // an empty Image Type gives "SSAVE".
                seType = iV_se_type ? clean(se_type) :
					(
						iV_GEMS_se_typ
						?
							SerieType.getValue(GEMS_se_typ)
						:
						PimageType0.equals("") && PimageType1.equals("") && PimageType2.equals("") ?
								"SSAVE" :
							(PimageType0.equals("ORIGINAL")
							?
								(PimageType1.equals("PRIMARY")
								?
									/* Original/Primary */
									((PimageType2.equals("OTHER"))	?
										"PROSP":
											/* Other */
											(SecondaryCap ?
												"SSAVE" :
												/* Other */
												midstr(PimageType2,0,8))
									)
								: (PimageType1.equals("SECONDARY")	?
										(SecondaryCap ?
												"SSAVE" :
												/* Secondary */
												midstr(PimageType2,0,8))
									: "")
								)
							: (PimageType0.equals("DERIVED")
								?
									/* Derived */
									(PimageType1.equals("PRIMARY")
									?
										/* Derived/Primary */
										(((!PimageType2.equals("PROJECTION IMAGE")) && (!PimageType2.equals("PJN")))
										?
											/* Other */
											(SecondaryCap ?
												"SSAVE" :
												midstr(PimageType2,0,8))
										:
											/* Projection Image */
											((PimageType3.equals("COLLAPSE") || PimageType3.equals("VASCULAR")) ?
												"PROSP" :
												(PimageType3.equals("IVI") ?
													"PJN" :
													"SSAVE"))
										)
									:
									/* Derived/Secondary */
									(PimageType1.equals("SECONDARY")
									?
										/* Derived/Secondary/Reformatted */
										((PimageType2.equals("REFORMATTED") || PimageType2.equals("MPR"))
										?
											"REFMT"
										:
										/* Derived/Secondary/Processed */
										((PimageType2.equals("PROCESSED") || PimageType2.equals("PROC"))
										?
											"PROC"
										:
											/* Derived/Secondary/ProjectionImage */
											((PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN"))
											?
												"PJN"
											:
												/* Derived/Secondary/Combined */
												((PimageType2.equals("COMB") || PimageType2.equals("COMBINED"))
												?
													"COMB"
												:
													/* Derived/Secondary/Other */
													(SecondaryCap
													?
														/* Secondary Capture */
														(/* Derived/Secondary/3D */
														(PimageType2.equals("3D")
														?
															"3D"
														:
														/* Other */
														"SSAVE"))
													:
														""
														)
													)
												)
											)
										)
									: ""))
								: "")
							)
						)
					;

				iC_seType = true;
				// Changing seType invalidates the series label and both comb flags, because each
				// is derived from it.
				iC_ASe = false;
				iC_combImage = false;
				iC_nonCOMBimage = false;
            }
			
			if (!iC_combImage)
            {
                // When the raw series text exists it is tested for full words such as "COMBINED".
                // Otherwise the short codes produced above are tested, such as "COMB".
                combImage = iV_se_type
                        ? (!isBlank(se_type) && (se_type.equals("COMBINED") || se_type.equals("PROCESSED")))
                        : (!isBlank(seType) && (seType.equals("COMB")     || seType.equals("PROC")));

                iC_combImage = true;
                iC_notCombImage = false;
                iC_ASe = false;
            }
			
			if (!iC_ASe)
			{
				// The series type is appended only for combined or processed images. For example,
				// se_no "3" with seType "COMB" gives "Se: 3  COMB".
				ASe = "Se: "+ 
					  (iV_se_no ? clean(se_no) : "")+
					  ((combImage && (!isBlank(seType))) ? ("  "+seType) : "");

				iC_ASe = true;

				setSegStringAt(3, 2, 0, ASe);
			}
			
			dicomElement = valueAccessor.getValue(0x20,0x13,0,2);
			im_no = dicomElement.apdString;
			iV_im_no = dicomElement.isValued;
			
			if (!iC_AIm)
			{
				// The image number goes through toInt and formatting, so "007" shows as "Im: 7".
				AIm = "Im: "+ 
					  (iV_im_no ? decimalFormat("###0",toInt(im_no)) : "");

				iC_AIm = true;

				setSegStringAt(3, 3, 0, AIm);
			}
			
			dicomElement = valueAccessor.getValue(0x28,0x8,0,0);
			total_frames = dicomElement.apdInteger;
			iV_total_frames = dicomElement.isValued;
			
			if (!iC_AMultiFrame)
			{
				// The frame counter appears only for multi-frame images. With 24 frames and
				// current_frame_number "5", it reads "Fr: 5/24". Single-frame images show nothing.
				AMultiFrame = 
					  (iV_total_frames	?
					   	(total_frames > 1 ?
				  		"Fr: "+current_frame_number+"/"+decimalFormat("###0",total_frames) :
				  		"") :
				  		"");

				iC_AMultiFrame = true;

				setSegStringAt(3, 4, 0, AMultiFrame);
			}
			
			/**
			 * N
			 * W Line 4
			 * */
			if (!iC_ArasW)
            {
                ArasW = normalImage ? rasWest : "";
                iC_ArasW = true;
                setSegStringAt(4, 0, 0, ArasW);
            }
			
			dicomElement = valueAccessor.getValue(0x18,0x1314,0,2);
			flipAngle = dicomElement.apdString;	// string
			iV_flipAngle = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x27,0x1032,0,0);
			GEMS_pseq = dicomElement.apdInteger;
			iV_GEMS_pseq = dicomElement.isValued;
			
			if (!iC_mr_flip)
            {
                // A missing flip angle becomes 0, which then fails the mr_flip > 0 test below.
                mr_flip = iV_flipAngle ? toInt(flipAngle) : 0;

				iC_mr_flip = true;

                iC_tmp_flip_int = false;
                iC_tmp_flipDefined = false;
            }
            
            dicomElement = valueAccessor.getValue(0x18,0x85,0,2);
			imaged_nucleus = dicomElement.apdString;
			iV_imaged_nucleus = dicomElement.isValued;
			
			dicomElement = valueAccessor.getValue(0x27,0x1031,0,0);
			imode = dicomElement.apdInteger;
			iV_imode = dicomElement.isValued;

            if (!iC_Aimaged_nucleus)
			{
				// The nucleus is tagged "SPECT" when its text contains "SPECT" or "1H", or when
				// imode is not 6. Any tag here suppresses the flip angle.
				Aimaged_nucleus = ((((strindex(imaged_nucleus ,"SPECT")) == -1) && ((strindex(imaged_nucleus ,"1H")) == -1)) && 
								    (imode != 6)) ?"" : "SPECT";

				iC_Aimaged_nucleus = true;
                iC_tmp_flip_int = false;
                iC_tmp_flipDefined = false;
            }
			
			// This reads the same element as imode above, into GEMS_imode. Vimaged_nucleus relies
			// on it.
			dicomElement = valueAccessor.getValue(0x27,0x1031,0,0);
			GEMS_imode = dicomElement.apdInteger;
			iV_GEMS_imode = dicomElement.isValued;

			if (!iC_Vimaged_nucleus)
            {
                Vimaged_nucleus = iV_imaged_nucleus || iV_GEMS_imode;
                iC_Vimaged_nucleus = true;
                iC_tmp_flip_int    = false;
                iC_tmp_flipDefined = false;
            }
			
            if (!iC_tmp_flip_int)
            {
                // The same condition is repeated in tmp_flipDefined. Keep both lists of excluded
                // GEMS_pseq values identical, or the angle and its defined flag will disagree.
                tmp_flip_int =
                        (   iV_flipAngle
                        &&  mr_flip > 0
                        &&  iV_GEMS_pseq
                        &&  Vimaged_nucleus
                        &&  GEMS_pseq != 1
                        &&  GEMS_pseq != 6
                        &&  GEMS_pseq != 7
                        &&  GEMS_pseq != 19
                        &&  GEMS_pseq != 26
                        &&  GEMS_pseq != 0
                        &&  GEMS_pseq != 48
                        &&  GEMS_pseq != 49
                        &&  GEMS_pseq != 58
                        &&  GEMS_pseq != 59
                        &&  (strindex(Aimaged_nucleus, "SPECT")) == -1
                        ) ? mr_flip : 0;

                iC_tmp_flip_int = true;
                iC_iFlipAngle = false;
            }

            dicomElement = valueAccessor.getValue(0x8,0x70,0,2);
            Manufacturer = dicomElement.apdString;	// string
            iV_Manufacturer = dicomElement.isValued;
            
            if (!iC_mfgByGE)
            {
                // The manufacturer must match exactly after clean(). Any other text or a missing
                // element counts as not GE.
                mfgByGE = iV_Manufacturer
                        ? (clean(Manufacturer).equals("GE MEDICAL SYSTEMS"))
                        : false;

                iC_mfgByGE = true;
                iC_flt_magStrength_Tesla = false;
                iC_ex_verscre = false;
                iC_isFullGEMS = false;
                iC_isNotGEMS = false;
            }
            
            if (!iC_isNotGEMS)
            {
                // A change in manufacturer reaches the flip angle only through isNotGEMS, which
                // clears iC_iFlipAngle.
                isNotGEMS = mfgByGE ? false : true;
                iC_isNotGEMS = true;
                iC_iFlipAngle = false;
            }
            
            if (!iC_tmp_flipDefined)
            {
                tmp_flipDefined =
                        (   iV_flipAngle
                        &&  mr_flip > 0
                        &&  iV_GEMS_pseq
                        &&  Vimaged_nucleus
                        &&  GEMS_pseq != 1
                        &&  GEMS_pseq != 6
                        &&  GEMS_pseq != 7
                        &&  GEMS_pseq != 19
                        &&  GEMS_pseq != 26
                        &&  GEMS_pseq != 0
                        &&  GEMS_pseq != 48
                        &&  GEMS_pseq != 49
                        &&  GEMS_pseq != 58
                        &&  GEMS_pseq != 59
                        &&  (strindex(Aimaged_nucleus,"SPECT")) == -1
                        ) ? true : false;

                iC_tmp_flipDefined = true;
                iC_iFlipAngle = false;
            }

            if (!iC_notCombImage)
            {
                notCombImage = !combImage;
                iC_notCombImage = true;
                iC_iFlipAngle = false;
                iC_filtering = false;
            }
            
            if (!iC_iFlipAngle)
            {
                // The flip angle is shown only for non-combined images from another manufacturer
                // with a defined angle. For example, mr_flip 30 gives "30".
                iFlipAngle = (
                		   (notCombImage)
                		&& (isNotGEMS)
                        &&  (iV_flipAngle
                              &&
                              tmp_flipDefined
                             )
                        ) ? decimalFormat("###0",tmp_flip_int) : "";
                iC_iFlipAngle = true;
                iC_AFlipAngle = false;
            }
            
			if (!iC_AFlipAngle)
			{
				AFlipAngle = normalImage ?
						((!isBlank(iFlipAngle)) ?
								iFlipAngle
							:
								"")
						:
							"";
						
				iC_AFlipAngle = true;
				setSegStringAt(5, -10, 0, AFlipAngle);
			}
			
			//	-- compression info 
			dicomElement = valueAccessor.getValue(0x0028,0x2112,0,2);
			compressionRatio = dicomElement.apdString;
			iV_compressionRatio = dicomElement.isValued;
			
			if (!iC_compratio)
			{
				// compratio and comptype are kept even when empty. Their comparison below decides
				// which one follows the lossy label.
				compratio = clean(compressionRatio);
				iC_compratio = true;
				iC_ACompression = false;
			}
			
			dicomElement = valueAccessor.getValue(0x08,0x2111,0,2);
			compressionType = dicomElement.apdString;
			iV_compressionType = dicomElement.isValued;
			
			if (!iC_comptype)
			{
				comptype = clean(compressionType);

				iC_comptype = true;
				iC_ACompression = false;
			}
			
			/*
		 	 *	Lossy Compression
		     */

			dicomElement = valueAccessor.getValue(0x0028,0x2110,0,2);
			lossycompression = dicomElement.apdString;
			iV_lossycompression = dicomElement.isValued;
			
			if (!iC_lossycomp)
			{
				// Only a Lossy Image Compression value of 1 turns on the compression annotation. A
				// blank or any other value leaves it empty.
				lossycomp = (!clean(lossycompression).equals("")  ?
									(	 
									toInt(clean(lossycompression)) == 1 ? "Lossy Compressed:" : "")
								: "");
				iC_lossycomp = true;
				iC_ACompression = false;
			}
			
			if (!iC_ACompression)
			{
				// When ratio and type text are equal, a ":1" ratio form is built, e.g. "Lossy
				// Compressed: 10:1". Otherwise the compression type text follows the label.
				ACompression = (!lossycomp.equals("")  ?
								(compratio.equals(comptype)?
					            	(lossycomp+" " + compratio + ":1") : (lossycomp + " " + comptype)) : "");
				
				iC_ACompression = true;
				setSegStringAt(5, -5, 0, ACompression);
			}
			
			/**
			 * N
			 * Line 6
			 * S */
			if (!iC_ArasS)
            {
                ArasS = normalImage ? rasSouth : "";
                iC_ArasS = true;
                setSegStringAt(6, 0, 0, ArasS);
            }
			
			// ROI results 1, 2, 3
			if (!iC_ARoiResult1)
            {
                // ROI result strings come from roiResult1 to roiResult3, which default to "".
                // Non-normal images always show "".
                ARoiResult1 = normalImage ? roiResult1 : "";
                iC_ARoiResult1 = true;
                setSegStringAt(7, -4, 0, ARoiResult1);
            }
			
            if (!iC_ARoiResult2)
            {
                ARoiResult2 = normalImage ? roiResult2 : "";
                iC_ARoiResult2 = true;
                setSegStringAt(7, -3, 0, ARoiResult2);
            }
            
            if (!iC_ARoiResult3)
            {
                ARoiResult3 = normalImage ? roiResult3 : "";
                iC_ARoiResult3 = true;
                setSegStringAt(7, -2, 0, ARoiResult3);
            }
            
			/* Unit table */
			
			if (!iC_I18n_stddev)  { I18n_stddev  = " std dev "; iC_I18n_stddev  = true; iC_Aunits = false; }
			if (!iC_I18n_propcnts){ I18n_propcnts= " prop cnts "; iC_I18n_propcnts = true; iC_Aunits = false; }
			if (!iC_I18n_gml     ){ I18n_gml     = " g/ml "; iC_I18n_gml      = true; iC_Aunits = false; }
			if (!iC_I18n_umolminml)  { I18n_umolminml  = " umol/min/ml "; iC_I18n_umolminml   = true; iC_Aunits = false; }

            if (!iC_I18n_mlminml ){ I18n_mlminml = " ml/min/ml "; iC_I18n_mlminml  = true; iC_Aunits = false; }
            if (!iC_I18n_mgminml ){ I18n_mgminml = " mg/min/ml "; iC_I18n_mgminml  = true; iC_Aunits = false; }

			dicomElement = valueAccessor.getValue(0x54,0x1001,0,2);
			units = dicomElement.apdString;
			iV_units = dicomElement.isValued;
			
            // A missing Units element leaves cl_units as "". That matches no code below, so Aunits
            // becomes "".
            if (!iC_cl_units ){ cl_units   = iV_units ? clean(units) : ""; iC_cl_units    = true; iC_Aunits = false; }

			if (!iC_I18n_generated) { I18n_generated= " generated "; iC_I18n_generated = true; iC_Aunits = false; }
			if (!iC_I18n_mlg)    { I18n_mlg      = " ml/g "; iC_I18n_mlg       = true; iC_Aunits = false; }
			
            if (!iC_I18n_bqml )  { I18n_bqml = " kBq/ml ";  iC_I18n_bqml   = true; iC_Aunits = false; }

            if (!iC_I18n_cps  ){ I18n_cps    = " cnts/sec "; iC_I18n_cps    = true; iC_Aunits = false; }
            if (!iC_I18n_mlming) { I18n_mlming=" ml/min/g ";  iC_I18n_mlming = true; iC_Aunits = false; }
			if (!iC_I18n_counts) { I18n_counts=" counts ";    iC_I18n_counts = true; iC_Aunits = false; }
			if (!iC_I18n_percent){ I18n_percent=" % ";        iC_I18n_percent= true; iC_Aunits = false; }
			if (!iC_I18n_propcps){ I18n_propcps = " prop cps "; iC_I18n_propcps    = true; iC_Aunits = false; }

            if (!iC_I18n_cm2ml ) { I18n_cm2ml = symbol1.getValue("cm"); iC_I18n_cm2ml   = true; iC_Aunits = false; }
            if (!iC_I18n_mlml  ) { I18n_mlml   = " ml/ml "; iC_I18n_mlml     = true; iC_Aunits = false; }
            if (!iC_I18n_cm_sqd) { I18n_cm_sqd = symbol.getValue("cm");iC_I18n_cm_sqd  = true; iC_Aunits = false; }
            if (!iC_I18n_one_cm) { I18n_one_cm =" 1/cm "; iC_I18n_one_cm   = true; iC_Aunits = false; }

            if (!iC_I18n_other)  { I18n_other = " other "; iC_I18n_other     = true; iC_Aunits = false;}


            // Each code in the Units element maps to one display label. For example, "CNTS" gives
            // " counts " and "BQML" gives " kBq/ml ". Unknown codes give "".
            if (!iC_Aunits)
            {
                Aunits =    clean(cl_units).equals("CNTS")	?  I18n_counts:
                            clean(cl_units).equals("BQML")	?  I18n_bqml:
                            clean(cl_units).equals("STDEV")	?  I18n_stddev:
                            clean(cl_units).equals("MGMINML")?  I18n_mgminml:
                            clean(cl_units).equals("UMOLMINML")?  I18n_umolminml:
                            clean(cl_units).equals("MLMING")?   I18n_mlming:
                            clean(cl_units).equals("MLG")   ?   I18n_mlg:
                            clean(cl_units).equals("1CM")   ?   I18n_one_cm:
                            clean(cl_units).equals("PROPCNTS")?  I18n_propcnts:
                            clean(cl_units).equals("PROPCPS")?   I18n_propcps:
                            clean(cl_units).equals("PCNT")  ?   I18n_percent:
                            clean(cl_units).equals("MLMINML")?  I18n_mlminml:
                            clean(cl_units).equals("MLML")  ?   I18n_mlml:
                            clean(cl_units).equals("GML")   ?   I18n_gml:
                            clean(cl_units).equals("CPS")   ?   I18n_cps:
                            clean(cl_units).equals("CM2")   ?   I18n_cm_sqd:
                            clean(cl_units).equals("NONE")  ?   I18n_other:
                              clean(cl_units).equals("GENERATED")?  I18n_generated:
                                    clean(cl_units).equals("CM2ML") ? I18n_cm2ml:
                                                ""
                                    ;

                iC_Aunits = true;
                // Both window strings embed or depend on Aunits, so both are rebuilt when it
                // changes.
                iC_AWindowMin = false;
                iC_AWindowMax = false;
            }
            
            if (!iC_AWindowMin)
            {
                // The number of decimals is chosen by windowMax on both ends, so min and max
                // match. In the default branch one decimal is used, so the default windowMin -50.0
                // gives "m:-50.0 ".
                AWindowMin = clean(Aunits).equals("BQML")?
                                (
                                    windowMax < 10.0 ? "m:"+decimalFormat("###0.000",windowMin)+" " :
                                    windowMax < 100.0 ? "m:"+decimalFormat("###0.00",windowMin)+" " :
                                        windowMax < 1000.0 ? "m:"+decimalFormat("###0.0",windowMin)+" " :
                                            "m:"+decimalFormat("###0",windowMin)+" "
                                )
                                    :
                                    "m:"+decimalFormat("###0.0",windowMin)+" ";

                iC_AWindowMin = true;

                setSegStringAt(7, 0, 0, AWindowMin);
            }
            
            if (!iC_AWindowMax)
            {
                // The units label follows the maximum directly. Its padding spaces separate it
                // from the number, e.g. "M:120.0 counts ".
                AWindowMax =

                    clean(Aunits).equals("BQML") ?
                    (
                        windowMax < 10.0 ? "M:"+decimalFormat("###0.000",windowMax)+Aunits :
                        windowMax < 100.0 ? "M:"+decimalFormat("###0.00",windowMax)+Aunits :
                        windowMax < 1000.0 ? "M:"+decimalFormat("###0.0",windowMax)+Aunits :
                        "M:"+decimalFormat("###0",windowMax)+Aunits
                    )
                    :
                    "M:"+decimalFormat("###0.0",windowMax)+Aunits;

                iC_AWindowMax = true;

                setSegStringAt(7, 0, 1, AWindowMax);
            }
	}
	
	
}
