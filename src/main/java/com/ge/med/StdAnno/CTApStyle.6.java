package com.ge.med.StdAnno;

public class CTApStyle extends ApStyle {

	boolean iC_ARoiResult2;
	String ARoiResult2;
	boolean iC_ARoiResult1;
	String ARoiResult1;
	boolean iC_AEkgGatingType;
	String AEkgGatingType;
	boolean iV_helicalshuttleflag;
	String helicalshuttleflag;
	boolean iV_acq_time;
	int acq_time;
	boolean iC_brhc_s;
	double brhc_s;
	boolean iC_brhc_r;
	double brhc_r;
	boolean iC_noiseIndex;
	int noiseIndex;
	boolean iC_ACurrent;
	String ACurrent;
	boolean iC_npProsImageFilter;
	String npProsImageFilter;
	boolean iC_AHospName;
	String AHospName;
	boolean iC_scanopmode;
	int scanopmode;
	boolean iV_IterativeReconAnnotation;
	String IterativeReconAnnotation;
	boolean iC_AConvolutionKernel;
	String AConvolutionKernel;
	boolean iC_brhc_a;
	double brhc_a;
	boolean iV_g45_manufid;
	String g45_manufid;
	boolean iC_shortReconAlg;
	String shortReconAlg;
	boolean iC_tempResolution;
	double tempResolution;
	boolean iV_current;
	String current;
	boolean iV_imageWidth;
	int imageWidth;
	boolean iC_thin_thick;
	int thin_thick;
	boolean iC_NpFluoroImage;
	boolean NpFluoroImage;
	String rasWest = " ";
	String lang = "en_US";
	boolean iC_GEMSA_CT_Single;
	boolean GEMSA_CT_Single;
	boolean iV_loc;
	String loc;
	boolean iV_MARs_Annot;
	String MARs_Annot;
	boolean iC_ASe;
	String ASe;
	boolean iV_scan_pitch_ratio;
	String scan_pitch_ratio;
	boolean iC_p_bdate;
	String p_bdate;
	boolean iC_previewAnot;
	String previewAnot;
	String roiResult3 = "";
	String roiResult2 = "";
	String roiResult1 = "";
	boolean iC_ASex;
	String ASex;
	boolean iC_pflag;
	String pflag;
	boolean iC_AGanTilt;
	String AGanTilt;
	boolean iC_ASlThickJVS;
	boolean iV_table_speed_nt_rchng_target_flag;
	String table_speed_nt_rchng_target_flag;
	boolean iC_fused_thick;
	int fused_thick;
	boolean iC_AStationName;
	String AStationName;
	boolean iC_agen;
	String agen;
	boolean iV_recondataset;
	int recondataset;
	boolean iC_rotationtime;
	double rotationtime;
	boolean iV_smart_noise_index;
	int smart_noise_index;
	boolean iV_Multi_Energy_Image_Type;
	String Multi_Energy_Image_Type;
	boolean iC_p_byear;
	int p_byear;
	boolean iV_gantry_period_sec_rev;
	double gantry_period_sec_rev;
	boolean iC_age;
	int age;
	boolean iC_APrefixName;
	String APrefixName;
	boolean iV_scan_fov_type;
	int scan_fov_type;
	boolean iC_AMulti_Energy_KV_Unit_Label;
	String AMulti_Energy_KV_Unit_Label;
	boolean iV_drows;
	int drows;
	boolean iV_viewcompression;
	int viewcompression;
	boolean iV_avg_heartRate;
	String avg_heartRate;
	boolean iC_ARoiResult99;
	String ARoiResult99;
	boolean iC_ARoiResult98;
	String ARoiResult98;
	boolean iV_hospname;
	String hospname;
	boolean iC_ARoiResult97;
	String ARoiResult97;
	String rasSouth = " ";
	boolean iC_ARoiResult96;
	String ARoiResult96;
	boolean iC_OverlappedReconFlagValue;
	int OverlappedReconFlagValue;
	boolean iV_birthDate;
	String birthDate;
	boolean iV_acq_date;
	int acq_date;
	String rasEast = " ";
	boolean iC_AMARs_Annot;
	String AMARs_Annot;
	boolean iC_p_bmon;
	int p_bmon;
	boolean iC_GEMSA_CT_Model;
	boolean GEMSA_CT_Model;
	boolean iC_serieType;
	String serieType;
	boolean iV_Monochromatic_Energy;
	int Monochromatic_Energy;
	boolean iC_dranno;
	String dranno;
	boolean iV_gantilt;
	String gantilt;
	boolean iV_highResolutionFlag;
	String highResolutionFlag;
	boolean iV_ScanOpMode;
	String ScanOpMode;
	boolean iC_ProcessedImage;
	boolean iV_OverlappedReconFlag;
	String OverlappedReconFlag;
	boolean iC_ABirthDate;
	String ABirthDate;
	boolean iC_endValue;
	boolean iV_EkgGatingType;
	int EkgGatingType;
	boolean iC_AWindowWidth;
	String AWindowWidth;
	boolean iV_Material_Type2;
	String Material_Type2;
	boolean iV_Material_Type1;
	String Material_Type1;
	String ULHC;

    @Override
    public void build(ApStyle style) {
        /* right */
        if (!iC_ArasE) {
            ArasE = rasEast;
            iC_ArasE = true;
            setSegStringAt(0,0,0, ArasE);
        }
        /*****************************************************************
         Upper left section's different lines and their values *
         *****************************************************************/

        /* line 0: hospital */
        ApDicomElement element = valueAccessor.getValue(0x8, 0x80, 0, 2);
        hospname = element.apdString;
        iV_hospname = element.isValued;
        if (!iC_AHospName) {
            AHospName = clean(hospname);
            iC_AHospName = true;
            setSegStringAt(1,0,0, AHospName);
        }

        /* line 1: Req#: */
        element = valueAccessor.getValue(0x8, 0x50, 0, 2);
        AccessionNumber = element.apdString;
        iV_AccessionNumber = element.isValued;
        if (!iC_RequisitionNum) {
            RequisitionNum = clean( AccessionNumber );
            iC_RequisitionNum = true;
            iC_NE1 = false;
        }
        if (!iC_NE1) {
            NE1 = (!isBlank(RequisitionNum))?("Acc Num:" + RequisitionNum): "" ;
            iC_NE1 = true ;
            setSegStringAt(1,1,0, NE1);
        }

        /******************************************************************
         line 2: patient name (Last^First), patient ID, age and sex
         ******************************************************************/
        element = valueAccessor.getValue(0x10, 0x10, 0, 2);
        patname = element.apdString;
        iV_patname = element.isValued;

        if (!iC_patientName) {
            patientName = (clean(patname).equals(""))?clean(patname): patname;
            iC_patientName = true;
            iC_AGivenName = false;
            iC_AwindowTitle = false;
            iC_APrefixName = false;
            iC_ASuffixName = false;
            iC_AFamilyName = false;
            iC_ALongPatientName = false;
            iC_AMiddleName = false;
        }
        if(!iC_AFamilyName) {
            AFamilyName = split(patientName, "^", 0);
            iC_AFamilyName = true;
            iC_ALongPatientName = false;
        }

        if(!iC_ASuffixName) {
            ASuffixName = split(patientName, "^", 4);
            iC_ASuffixName = true;
            iC_ALongPatientName = false;
        }
        if(!iC_APrefixName) {
            APrefixName = split(patientName, "^", 3);
            iC_APrefixName = true;
            iC_ALongPatientName = false;
        }

        element = valueAccessor.getValue(0x20, 0x10, 0, 2);
        ex_no = element.apdString;
        iV_ex_no = element.isValued;

        if(!iC_AGivenName) {
            AGivenName = split(patientName, "^", 1);
            iC_AGivenName = true;
            iC_ALongPatientName = false;
        }
        if(!iC_AMiddleName) {
            AMiddleName = split(patientName, "^", 2);
            iC_AMiddleName = true;
            iC_ALongPatientName = false;
        }
        if(!iC_ALongPatientName) {
            ALongPatientName = (isBlank(patientName)?"no_name_" + (iV_ex_no?ex_no:""):(((!isBlank(AFamilyName))?AFamilyName + ((isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName))? "": ","): "")) + ((!isBlank(AGivenName))? " " + AGivenName: "") + ((!isBlank(AMiddleName))? " " + AMiddleName: "") + ((!isBlank(APrefixName))? " " + APrefixName: "") + ((!isBlank(ASuffixName))? " " + ASuffixName: ""));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
        if(!iC_APatientName) {
            APatientName = (strlen( ALongPatientName )> ClipPatientName +1 ) ? midstr( ALongPatientName , 0, ClipPatientName) + "*": ALongPatientName ;
            iC_APatientName = true;
            iC_AShortPatientName = false;
        }
        if(!iC_AShortPatientName) {
            AShortPatientName = APatientName;
            iC_AShortPatientName = true;
            setSegStringAt(1,2,0, AShortPatientName);
        }

        element = valueAccessor.getValue(0x10, 0x1010, 0, 2);
        patage = element.apdString;
        iV_patage = element.isValued;
        if(!iC_age) {
            age = (!isBlank(patage))? toInt( midstr( patage, 0, 3 )): 0;
            iC_age = true;
            iC_page = false;
        }
        if(!iC_page) {
            page = (age > 0) ? age: 0;
            iC_page = true;
            iC_AAge = false;
            iC_ASex = false;
        }
        element = valueAccessor.getValue(0x10, 0x40, 0, 2);
        patsex = element.apdString;
        iV_patsex = element.isValued;
        if(!iC_Patsex) {
            Patsex = (clean(patsex).equals( "M" ))? "M": (clean(patsex).equals( "F" ))? "F": " ";
            iC_Patsex = true;
            iC_ASex = false;
        }
        if(!iC_ASex) {
            ASex = Patsex + ((page > 0)? " ": "");
            iC_ASex = true;
            setSegStringAt(1,3,0, ASex);
        }

        element = valueAccessor.getValue(0x10, 0x20, 0, 2);
        patid = element.apdString;
        iV_patid = element.isValued;
        if(!iC_agen) {
            agen = (!isBlank( patage ))? midstr( patage, 3, 3 ): " ";
            iC_agen = true;
            iC_page_n = false;
        }
        if(!iC_page_n) {
            page_n = (agen.equals( "Y" ))? " ": agen;
            iC_page_n = true;
            iC_AAge = false;
        }
        if(!iC_AAge) {
            AAge = ((page > 0)? (page + page_n): "") + ((!isBlank( patid ))? " ": "");
            iC_AAge = true;
            setSegStringAt(1,3,1, AAge);
        }
        if(!iC_AShortPatID) {
            AShortPatID = (!isBlank( patid ))? ((strlen( patid )> 16) ? midstr( patid, 0, 16 ) + "*": patid): "";
            iC_AShortPatID = true;
            setSegStringAt(1,3,2, AShortPatID);
        }
        element = valueAccessor.getValue(0x10, 0x30, 0, 2);
        birthDate = element.apdString;
        iV_birthDate = element.isValued;
        if(!iC_p_bdate) {
            p_bdate = (!isBlank( birthDate ))? midstr( birthDate, 6, 2 ): "";
            iC_p_bdate = true;
            iC_ABirthDate = false;
        }
        if(!iC_p_bmon) {
            p_bmon = (!isBlank( birthDate ))? toInt( midstr( birthDate, 4, 2 )): 0;
            iC_p_bmon = true;
            iC_MonthOfBirth = false;
        }
        if(!iC_MonthOfBirth) {
            MonthOfBirth = (p_bmon == 1) ? I18n_month1.getValue(lang): (p_bmon == 2) ? I18n_month2.getValue(lang): (p_bmon == 3) ? I18n_month3.getValue(lang): (p_bmon == 4) ? I18n_month4.getValue(lang): (p_bmon == 5) ? I18n_month5.getValue(lang): (p_bmon == 6) ? I18n_month6.getValue(lang): (p_bmon == 7) ? I18n_month7.getValue(lang): (p_bmon == 8) ? I18n_month8.getValue(lang): (p_bmon == 9) ? I18n_month9.getValue(lang): (p_bmon == 10) ? I18n_month10.getValue(lang): (p_bmon == 11) ? I18n_month11.getValue(lang): (p_bmon == 12) ? I18n_month12.getValue(lang): "";
            iC_MonthOfBirth = true;
            iC_ABirthDate = false;
        }
        if(!iC_p_byear) {
            p_byear = (!isBlank( birthDate ))? toInt( midstr( birthDate, 0, 4 )): 0;
            iC_p_byear = true;
            iC_ABirthDate = false;
        }
        if(!iC_ABirthDate) {
            ABirthDate = (!isBlank( birthDate ))? "DOB:" + ((!timedateFormat.equals( "1" ) && !timedateFormat.equals( "4" ))? ((!timedateFormat.equals( "2" ) && !timedateFormat.equals( "5" ))? " " + p_byear + " " + MonthOfBirth + " " + p_bdate: " " + p_bdate + " " + MonthOfBirth + " " + p_byear): MonthOfBirth + " " + p_bdate + " " + p_byear): "";
            iC_ABirthDate = true;
            setSegStringAt(1,4,0, ABirthDate);
        }

        /* line 5: Acquisition date */
        element = valueAccessor.getValue( 0x8, 0x22, 0 , 0);
        acq_date = element.apdInteger;
        iV_acq_date = element.isValued;
        if(!iC_AAcqDate) {
            AAcqDate = iV_acq_date? (!timedateFormat.equals( "1" ) && !timedateFormat.equals( "4" )) ? ((!timedateFormat.equals( "2" ) && !timedateFormat.equals( "5" ))? dateFormat( "yyyy MMM dd", acq_date ): dateFormat( "dd MMM yyyy", acq_date )): dateFormat( "MMM dd yyyy", acq_date ): "";
            iC_AAcqDate = true;
            setSegStringAt(1,5,0, AAcqDate);
        }

        element = valueAccessor.getValue( 0x19, 0x106A, 0 , 0);
        recondataset = element.apdInteger;
        iV_recondataset = element.isValued;

        element = valueAccessor.getValue( 0x19, 0x1042, 0 , 0);
        segnum = element.apdInteger;
        iV_segnum = element.isValued;

        if(!iC_SegmentAnnotation) {
            SegmentAnnotation = ((iV_segnum && segnum >= 1) || (iV_recondataset && recondataset == 1))? "SEGM ": "";
            iC_SegmentAnnotation = true;
            iC_NE6 = false;
        }

        element = valueAccessor.getValue(0x18, 0x22 , 0, 2);
        ScanOpMode = element.apdString;
        iV_ScanOpMode = element.isValued ;

        if(!iC_scanopmode) {
            scanopmode =(iV_ScanOpMode)?(clean( ScanOpMode ).equals( "AXIAL MODE" )? 1: clean( ScanOpMode )
                    .equals( "DYNAMIC MODE" )? 2: clean( ScanOpMode )
                    .equals( "SCOUT MODE" )? (1 << 2): clean( ScanOpMode )
                    .equals( "AXIAL XRON MODE" )? (1 << 3): clean( ScanOpMode )
                    .equals( "AXIAL XROFF MODE" )? (1 << 4): clean( ScanOpMode )
                    .equals( "STATIC XRON MODE" )? (1 << 5): (clean( ScanOpMode ).equals( "STATIC XROFF MOD" ) || clean( ScanOpMode ).equals( "STATIC XROFF MODE" ))? (1 << 6): clean( ScanOpMode )
                    .equals( "TUBE HEAT MODE" )? (1 << 7): clean( ScanOpMode )
                    .equals( "DAS MODE" )? (1 << 8): clean( ScanOpMode )
                    .equals( "TUBE CAL MODE" )? (1 << 9): clean( ScanOpMode )
                    .equals( "BIOPSY MODE" )? (1 << 10): clean( ScanOpMode )
                    .equals( "CINE MODE" )? (1 << 11): (clean( ScanOpMode ).equals( "HELICAL MODE" ) || clean( ScanOpMode )
                    .equals( "CARDIAC MODE" ))? (1 << 12): clean( ScanOpMode )
                    .equals( "ROTGENCAL MODE" )? (1 << 13): clean( ScanOpMode )
                    .equals( "HELICALPLUS MODE" )? (1 << 14): clean( ScanOpMode )
                    .equals( "FLUORO MODE" )? (1 << 15): clean( ScanOpMode )
                    .equals( "ASYMMETRIC MODE" )? (1 << 16): clean( ScanOpMode )
                    .equals( "RESPIRATORY" )? (1 << 17): clean( ScanOpMode )
                    .equals( "ASYMRESP MODE" )? (1 << 18): 0): 0;
            iC_scanopmode = true;
            iC_AScanOptions = false;
            iC_reconAlg = false;
            iC_cardiacRecon = false;
            iC_APitch = false;
            iC_ASlThickJVS = false;
            iC_ReconMode = false;
            iC_scanOpMode = false;
        }

        element = valueAccessor.getValue(0x49, 0x100b, 0 , 2);
        recon_sectors = element.apdString;
        iV_recon_sectors = element.isValued ;

        if(!iC_cardiacSectors) {
            cardiacSectors = ((iV_recon_sectors)?midstr( recon_sectors,0 ,2):"");
            iC_cardiacSectors = true;
            iC_cardiacRecon = false;
        }

        element = valueAccessor.getValue(0x45, 0x1030, 0 , 2);
        cardiac_recon = element.apdString;
        iV_cardiac_recon = element.isValued;

        if(!iC_cardiacRecon) {
            cardiacRecon = (iV_cardiac_recon)?((cardiac_recon.equals( "01" ))? ((scanopmode == (1 << 12)) ? "SSEG": (scanopmode == (1 << 11)) ? "SSCIN": ""): (cardiac_recon.equals( "02" ))? "SSR": (cardiac_recon.equals( "05" ))? "SSEG+": (cardiac_recon.equals( "03" ))? "SSB" + ((cardiacSectors.equals( "02" )? "2": cardiacSectors.equals( "03" )? "3": cardiacSectors.equals( "04" )? "4": "")): ""): "";
            iC_cardiacRecon = true;
            iC_NE7 = false;
            iC_AScanOptions = false;
            iC_NE6 = false;
            iC_AHeartRate = false;
            iC_ASpecialReconAlgorithm = false;
        }

        element = valueAccessor.getValue(0x8, 0x8, 0, 2);
        dicomImageType = element.apdString;
        iV_dicomImageType = element.isValued;

        if(!iC_ct_type_3v) {
            ct_type_3v = clean( split( dicomImageType, 2 ) );
            iC_ct_type_3v = true;
            iC_serieType = false;
            iC_notLocalizerType = false;
        }
        if(!iC_notLocalizerType) {
            notLocalizerType = (isBlank( ct_type_3v ) || !clean( ct_type_3v ).equals( "LOCALIZER" ));
            iC_notLocalizerType = true;
            iC_AHeartRate = false;
            iC_ASlThickJVS = false;
            iC_AGanTilt = false;
            iC_AfovVal = false;
            iC_AConvKernel = false;
            iC_NE6 = false;
            iC_ASliceLocation = false;
            iC_ASFOV = false;
            iC_APitch = false;
            iC_ASmartMamp = false;
        }

        element = valueAccessor.getValue(0x28, 0x10, 0, 0);
        imageHeight = element.apdInteger;
        iV_imageHeight = element.isValued;

        if(!iC_ImageHeight) {
            ImageHeight = imageHeight;
            iC_ImageHeight = true;
            iC_endValue = false;
            iC_NE6 = false;
            iC_brhc_a = false;
            iC_brhc_s = false;
            iC_brhc_r = false;
        }

        element = valueAccessor.getValue(0x9, 0x101a, 0, 0);
        se_typ = element.apdInteger;
        iV_se_typ = element.isValued;

        element = valueAccessor.getValue(0x8, 0x16, 0, 2);
        sop_class_uid = element.apdString;
        iV_sop_class_uid = element.isValued;

        if(!iC_ct_type_4v) {
            ct_type_4v = clean( split( dicomImageType, 3 ) );
            iC_ct_type_4v = true;
            iC_NpAdditionImage = false;
            iC_AGanTilt = false;
            iC_APitch = false;
            iC_ASlThickJVS = false;
            iC_ReconMode = false;
            iC_serieType = false;
        }

        if(!iC_ct_type_1v) {
            ct_type_1v = clean( split( dicomImageType, 0 ) );
            iC_ct_type_1v = true;
            iC_serieType = false;
        }
        if(!iC_ct_type_2v) {
            ct_type_2v = clean( split( dicomImageType, 1 ) );
            iC_ct_type_2v = true;
            iC_serieType = false;
        }
        if(!iC_serieType) {
            serieType = ( (( ct_type_1v.equals( "" ) ) && (ct_type_2v.equals( "" ) )) && (ct_type_3v.equals( "" ) ) )? "SSAVE": (ct_type_1v.equals( "ORIGINAL" ) )? ((ct_type_2v.equals( "PRIMARY" ) )? ((ct_type_3v.equals( "AXIAL" ))? "PROSP": (ct_type_3v.equals( "LOCALIZER" ))? "SCOUT": (ct_type_3v.equals( "CTINTERVENTION" ) )? (ct_type_4v.equals( "" )? "CTINT": midstr( ct_type_4v, 0, 8)): (sop_class_uid.equals( "1.2.840.10008.5.1.4.1.1.7" ))? "SSAVE": midstr( ct_type_3v, 0, 8 ) ): (ct_type_2v.equals( "SECONDARY" ))? ((ct_type_3v.equals( "SEGMENTED" ))? "RETRO": (ct_type_3v.equals( "AXIAL" ))? "RETRO": (ct_type_3v.equals( "CTINTERVENTION" ) )? "CTINT": (sop_class_uid.equals( "1.2.840.10008.5.1.4.1.1.7" ))? "SSAVE": midstr( ct_type_3v, 0, 8 ) ): midstr( ct_type_2v, 0, 5) ): ( (ct_type_1v.equals( "DERIVED" ) ))? ( (ct_type_2v.equals( "PRIMARY" ) ))? ( (sop_class_uid.equals( "1.2.840.10008.5.1.4.1.1.7" ) ))? "SSAVE": midstr( ct_type_3v, 0, 8 ): (ct_type_2v.equals( "SECONDARY" ) )? ( (ct_type_3v.equals( "REFORMATTED" ))? "REFMT": (ct_type_3v.equals( "PROCESSED" ))? "PROC": (sop_class_uid.equals( "1.2.840.10008.5.1.4.1.1.7" ))? ((ct_type_3v.equals( "3D" ))? "3D": (ct_type_3v.equals( "COMBINED" ))? "COMB": "SSAVE"): ""): " ": " ";
            iC_serieType = true;
            iC_se_typVar = false;
        }

        if(!iC_se_typVar) {
            se_typVar= (serieType.equals( "PROSP" ) )? 1: (serieType.equals( "RETRO" ))? 2: (serieType.equals( "SCOUT" ) )? 3: (serieType.equals( "REFMT" ) )? 4:
                    (serieType.equals( "SSAVE" ) )? 5: (serieType.equals( "XENON" ) )? 6: (serieType.equals( "3D" ))? 7:
                            (serieType.equals( "SERV" ) )? 8: (serieType.equals( "PJN" ))? 9: (serieType.equals( "COMB" ) )? 21:
                                    (serieType.equals( "PROC" ) )? 22: (serieType.equals( "CTINT" ))? 40:(serieType.equals( "FLUORO" ) )? 39: -1;
            iC_se_typVar = true;
            iC_ArepPixR = false;
            iC_slicelocation = false;
            iC_combImage = false;
            iC_NpFluoroImage = false;
            iC_sliceorientation = false;
            iC_ReconMode = false;
            iC_ArepPixS = false;
            iC_ProcessedImage = false;
            iC_ct_retro = false;
            iC_ASe = false;
            iC_ArepPixA = false;
            iC_CombinedImage = false;
            iC_ArepPixV = false;
        }

        if(!iC_combImage) {
            combImage = iV_se_typ && ( se_typVar == 21 || se_typVar == 22 );
            iC_combImage = true ;
            iC_notCombImage = false;
        }
        if(!iC_notCombImage) {
            notCombImage = !combImage ;
            iC_notCombImage = true;
            iC_AHeartRate = false;
            iC_ASlThickJVS = false;
            iC_AGanTilt = false;
            iC_AScanOptions = false;
            iC_AfovVal = false;
            iC_AConvKernel = false;
            iC_NE6 = false;
            iC_APitch = false;
            iC_ASFOV = false;
            iC_ACurrent = false;
            iC_ASmartMamp = false;
            iC_AKvolt = false;
        }
        if(!iC_NE6) {
            NE6 = ((notCombImage && notLocalizerType && isBlank(cardiacRecon))?SegmentAnnotation: "") + ImageHeight;
            iC_NE6 = true;
            setSegStringAt(1,6,0, NE6);
        }

        element = valueAccessor.getValue(0x49, 0x1016, 0, 0);
        EkgGatingType = element.apdInteger;
        iV_EkgGatingType = element.isValued ;

        if(!iC_AEkgGatingType) {
            AEkgGatingType = (iV_EkgGatingType && EkgGatingType == 2) ? "E/": (iV_EkgGatingType && EkgGatingType == 3) ? "AE/": "";
            iC_AEkgGatingType = true;
            iC_NE7 = false;
        }
        if(!iC_NE7) {
            NE7 = AEkgGatingType + ((!isBlank( cardiacRecon ))? cardiacRecon: "");
            iC_NE7 = true;
            setSegStringAt(1,7,0, NE7);
        }
        if ( !iC_AzoomFactor ) {
            AzoomFactor = ( zoomFactor <= 0.95 || zoomFactor >= 1.05) ? "MF:" + decimalFormat( "###0.0", zoomFactor) : "";
            iC_AzoomFactor = true;
            setSegStringAt(1,8,0, AzoomFactor);
        }
        if ( !iC_AcurrentFL ) {
            AcurrentFL = (!isBlank( FlipPossibilities.getValue(currentOrientation)) ) ? "Fl:" + FlipPossibilities.getValue(currentOrientation): "";
            iC_AcurrentFL = true;
            setSegStringAt(1,9,0, AcurrentFL);
        }
        if ( !iC_AcurrentROT ) {
            AcurrentROT = (!isBlank( RotatePossibilities.getValue(currentOrientation)) ) ? "Ro:" + RotatePossibilities.getValue(currentOrientation): "";
            iC_AcurrentROT = true;
            setSegStringAt(1,10,0, AcurrentROT);
        }
        if ( !iC_AviewFilterType) {
            AviewFilterType =
                    ((!isBlank(currentFilterDescription) && !(currentFilterDescription.equals("test")))?"FLT:" + currentFilterDescription:"")
                    +((!isBlank(stretchDescription))?" GSE:" + stretchDescription:"");
            iC_AviewFilterType = true ;
            setSegStringAt(1,11,0, AviewFilterType);
        }

        /* left */
        if(!iC_ArasN) {
            ArasN = rasNorth;
            iC_ArasN = true ;
            setSegStringAt(2,0,0, ArasN);
        }
        /***************************************************************
         Upper right section's different lines and their values *
         ***************************************************************/

        /* line 0: Manufacturer */
        element = valueAccessor.getValue( 0x8, 0x1090, 0, 2);
        ModelName = element.apdString;
        iV_ModelName = element.isValued;
        if(!iC_AManufacturer) {
            AManufacturer = clean( ModelName ) + " ";
            iC_AManufacturer = true;
            setSegStringAt(3,0,0, AManufacturer);
        }

        /* line 0: station name */
        element = valueAccessor.getValue( 0x8, 0x1010, 0 , 2);
        stationName = element.apdString;
        iV_stationName = element.isValued;

        if(!iC_AStationName) {
            AStationName = " SYS#" + clean( stationName ) ;
            iC_AStationName = true ;
            setSegStringAt(3,0,1, AStationName);
        }

        /* line 1: exam no. */

        if(!iC_AEx) {
            AEx = "Ex: " + clean( ex_no ) ;
            iC_AEx = true ;
            setSegStringAt(3,1,0, AEx);
        }

        /* line 2: series number and type */
        element = valueAccessor.getValue( 0x20, 0x11, 0, 2);
        se_no = element.apdString;
        iV_se_no = element.isValued;

        if(!iC_ASe) {
            ASe = "Se: " + clean( se_no ) + ( (se_typVar != 1)? " " + SerieType.getValue(se_typVar): " " );
            iC_ASe = true;
            setSegStringAt(3,2,0, ASe);
        }

        /* line 3: anatomical reference */
        element = valueAccessor.getValue(0x20,0x1040, 0, 2);
        anref = element.apdString;
        iV_anref = element.isValued;
        if(!iC_AAnatomicalRef) {
            AAnatomicalRef = ((iV_anref)?anref: "") + " ";
            iC_AAnatomicalRef = true;
            setSegStringAt(3,3,0, AAnatomicalRef);
        }

        element = valueAccessor.getValue(0x20, 0x37, 0, 2);
        URBRHC = element.apdString;
        iV_URBRHC = element.isValued;

        if(!iC_slicenormal_r) {
            slicenormal_r = (iV_URBRHC)? fabs( ((toFloat( split( URBRHC, 1 ))) * (toFloat( split( URBRHC, 5 ))) ) - ((toFloat( split( URBRHC, 2)) ) * (toFloat( split( URBRHC, 4 )))) ): 0.0;
            iC_slicenormal_r = true;
            iC_SliceOrientation = false;
            iC_slicenormal_axis = false;
        }
        if(!iC_slicenormal_s) {
            slicenormal_s = (iV_URBRHC)? fabs( ((toFloat( split( URBRHC, 0 ))) * (toFloat( split( URBRHC, 4 ))) ) - ((toFloat( split( URBRHC, 1)) ) * (toFloat( split( URBRHC, 3 )))) ): 0.0;
            iC_slicenormal_s = true;
            iC_SliceOrientation = false;
            iC_slicenormal_axis = false;
        }
        if(!iC_slicenormal_a) {
            slicenormal_a = (iV_URBRHC)? fabs( ((toFloat( split( URBRHC, 3 ))) * (toFloat( split( URBRHC, 2 ))) ) - ((toFloat( split( URBRHC, 5)) ) * (toFloat( split( URBRHC, 0 )))) ): 0.0;
            iC_slicenormal_a = true;
            iC_SliceOrientation = false;
            iC_slicenormal_axis = false;
        }
        if(!iC_slicenormal_axis) {
            slicenormal_axis = ((slicenormal_r < slicenormal_a)? ((slicenormal_a < slicenormal_s)? 2: 1): ((slicenormal_r < slicenormal_s)? 2: 0));
            iC_slicenormal_axis = true;
            iC_ASliceLocation = false;
            iC_slicelocation = false;
        }
        if(!iC_NpFluoroImage) {
            NpFluoroImage = iV_se_typ && se_typVar == 40;
            iC_NpFluoroImage = true;
            iC_notNpFluoroImage = false;
        }
        if(!iC_notNpFluoroImage) {
            notNpFluoroImage = !NpFluoroImage;
            iC_notNpFluoroImage = true;
            iC_AGanTilt = false;
            iC_ArepPixS = false;
            iC_ASliceLocation = false;
        }
        if(!iC_SliceOrientation) {
            SliceOrientation = (slicenormal_r > 0.996)? "Sag ": (slicenormal_a > 0.996)? "Cor ": (slicenormal_s > 0.996)? "Ax": "O";
            iC_SliceOrientation = true;
            iC_ct_plane = false;
            iC_sliceorientation = false;
        }
        if(!iC_sliceorientation) {
            sliceorientation = (se_typVar == 4)? SliceOrientation: " ";
            iC_sliceorientation = true;
            iC_ASliceLocation = false;
        }
        if(!iC_CombinedImage) {
            CombinedImage = iV_se_typ && se_typVar == 21;
            iC_CombinedImage = true;
            iC_GEMScombined = false;
            iC_notCombinedImage = false;
        }
        if(!iC_notCombinedImage) {
            notCombinedImage = !CombinedImage;
            iC_notCombinedImage = true;
            iC_pixelSizeY = false;
            iC_ASliceLocation = false;
            iC_pixelSizeX = false;
        }
        element = valueAccessor.getValue( 0x29, 0x1002, 0 , 1);
        imprecise_loc = element.apdFloat;
        iV_imprecise_loc = element.isValued;
        if ( !iC_approxLocSign )
        {
            approxLocSign = iV_imprecise_loc?"~":"";
            iC_approxLocSign = true ;
            iC_ASliceLocation = false;
        }

        element = valueAccessor.getValue(0x20, 0x32, 0 , 2);
        ULHC = element.apdString;
        iV_ULHC = element.isValued;

        if ( !iC_ulhc_r ) { ulhc_r = iV_ULHC ?-toFloat( split( ULHC, 0 ) ): 0.0 ; iC_ulhc_r = true; iC_urhc_r = false; iC_ctr_R = false; iC_slicelocation = false; }
        if ( !iC_ulhc_s ) { ulhc_s = iV_ULHC ? toFloat( split( ULHC, 2 ) ): 0.0 ; iC_ulhc_s = true; iC_endValue = false; iC_urhc_s = false; iC_sct_start_ras = false; iC_ctr_S = false; iC_sct_start = false; iC_slicelocation = false; }
        if ( !iC_ulhc_a ) { ulhc_a = iV_ULHC ?-toFloat( split( ULHC, 1 ) ): 0.0 ; iC_ulhc_a = true; iC_ctr_A = false; iC_slicelocation = false; iC_urhc_a = false;}

        element = valueAccessor.getValue( 0x8, 0x2111, 0 , 2);
        deriveDescr = element.apdString;
        iV_deriveDescr = element.isValued;

        element = valueAccessor.getValue( 0x28, 0x30, 0 , 2);
        pixelSpacing = element.apdString ;
        iV_pixelSpacing = element.isValued ;

        if(!iC_GEMScombined) {
            GEMScombined = CombinedImage &&(!isBlank( deriveDescr ) && split( deriveDescr,0 ).equals( "COMBINED" ));
            iC_GEMScombined = true;
            iC_pixelSizeY = false;
            iC_pixelSizeX = false;
        }
        if ( !iC_pixelSizeY ) { pixelSizeY = ( notCombinedImage ? ( iV_pixelSpacing ? toFloat( split( pixelSpacing,0 ) ): 0.0) : (GEMScombined?toFloat( split( deriveDescr,2 ) ) : 0.0)); iC_pixelSizeY = true ; iC_endValue = false; iC_brhc_a = false; iC_Adfov = false; iC_brhc_s = false; iC_brhc_r = false; }
        if ( !iC_pixelSizeX ) { pixelSizeX = ( notCombinedImage ? ( iV_pixelSpacing ? toFloat( split( pixelSpacing,1 ) ): 0.0 ): (GEMScombined?toFloat( split( deriveDescr,1 ) ): 0.0)); iC_pixelSizeX = true ; iC_endValue = false; iC_urhc_s = false; iC_urhc_r = false; iC_urhc_a = false;}

        element = valueAccessor.getValue( 0x28, 0x11, 0 , 0);
        imageWidth = element.apdInteger;
        iV_imageWidth = element.isValued;

        if ( !iC_ImageWidth ) { ImageWidth = imageWidth; iC_ImageWidth = true ; iC_endValue = false; iC_urhc_s = false; iC_urhc_r = false; iC_urhc_a = false; }
        if ( !iC_urhc_r ) { urhc_r = iV_URBRHC ?( ulhc_r - ( pixelSizeX * ImageWidth ) * toFloat( split( URBRHC,0 ) ) ): 0.0; iC_urhc_r = true ; iC_brhc_r = false; }
        if ( !iC_brhc_r ) { brhc_r = iV_URBRHC ?( urhc_r - ( pixelSizeY * ImageHeight ) * toFloat( split( URBRHC,3 ) ) ): 0.0; iC_brhc_r = true ; iC_ctr_R = false; iC_slicelocation = false; }

        element = valueAccessor.getValue( 0x20, 0x1041, 0 , 2);
        loc = element.apdString ;
        iV_loc = element.isValued ;

        if ( !iC_urhc_s ) { urhc_s = iV_URBRHC ?( ulhc_s + ( pixelSizeX * ImageWidth ) * toFloat( split( URBRHC,2 ) ) ): 0.0; iC_urhc_s = true ; iC_brhc_s = false; }
        if ( !iC_brhc_s ) { brhc_s = iV_URBRHC ?( urhc_s + ( pixelSizeY * ImageHeight ) * toFloat( split( URBRHC,5 ) ) ): 0.0; iC_brhc_s = true ; iC_ctr_S = false; iC_slicelocation = false; }
        if ( !iC_urhc_a ) { urhc_a = iV_URBRHC ?( ulhc_a - ( pixelSizeX * ImageWidth ) * toFloat( split( URBRHC,1 ) ) ): 0.0; iC_urhc_a = true ; iC_brhc_a = false; }
        if ( !iC_brhc_a ) { brhc_a = iV_URBRHC ?( urhc_a - ( pixelSizeY * ImageHeight ) * toFloat( split( URBRHC,4 ) ) ): 0.0; iC_brhc_a = true ; iC_ctr_A = false; iC_slicelocation = false; }

        if(!iC_slicelocation) {
            slicelocation = (se_typVar == 4 || se_typVar == 21 || se_typVar == 22)?( (slicenormal_axis == 0)? (ulhc_r + brhc_r) / 2.0: (slicenormal_axis == 1)? (ulhc_a + brhc_a) / 2.0: (ulhc_s + brhc_s) / 2.0): (iV_imprecise_loc)? (float)imprecise_loc: toFloat( loc );
            iC_slicelocation = true;
            iC_ASliceLocation = false;
        }

        if(!iC_ASliceLocation) {
            ASliceLocation = (notCombinedImage && notLocalizerType && notNpFluoroImage)?( (slicenormal_axis == 0)? ((slicelocation < 0)? "L" + decimalFormat( "###0.00", fabs( slicelocation ) ) + approxLocSign + " " + sliceorientation: "R" + decimalFormat( "###0.00", slicelocation ) + approxLocSign + " " + sliceorientation): (slicenormal_axis == 1)? ((slicelocation < 0)? "P" + decimalFormat( "###0.00", fabs( slicelocation ) ) + approxLocSign + " " + sliceorientation: "A" + decimalFormat( "###0.00", slicelocation ) + approxLocSign + " " + sliceorientation): ((slicelocation < 0)? "I" + decimalFormat( "###0.00", fabs( slicelocation ) ) + approxLocSign + " " + sliceorientation: "S" + decimalFormat( "###0.00", slicelocation ) + approxLocSign + " " + sliceorientation)): "";
            iC_ASliceLocation = true;
            setSegStringAt(3,3,1, ASliceLocation);
        }
        /* line 4: Image number (value + cont agent) */
        element = valueAccessor.getValue( 0x20, 0x13, 0 , 2);
        im_no = element.apdString;
        iV_im_no = element.isValued;

        element = valueAccessor.getValue( 0x18, 0x1040, 0 , 2);
        contrast_route = element.apdString;
        iV_contrast_route = element.isValued;

        if(!iC_Contrast) {
            Contrast = (iV_contrast_route)?(clean( contrast_route ).equals( "Oral" )? " ": clean( contrast_route ).equals( "IV" )? "+C": clean( contrast_route ).equals( "Oral & IV" )? "+C": ""): "";
            iC_Contrast = true;
            iC_AIm = false;
        }
        element = valueAccessor.getValue( 0x20, 0x9128, 0 , 0);
        passnumber = element.apdInteger;
        iV_passnumber = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1020, 0 , 2);
        helicalshuttleflag = element.apdString ;
        iV_helicalshuttleflag = element.isValued ;

        if ( !iC_AIm ) {
            AIm = iV_helicalshuttleflag?( ( toFloat( helicalshuttleflag ) == 1.0 )? "Im: " + clean( im_no ) + Contrast + "/PN:" + String.valueOf( passnumber ): "Im: " + clean( im_no ) + Contrast ):"Im: " + clean( im_no ) + Contrast;
            iC_AIm = true;
            setSegStringAt(3,4,0, AIm);
        }
        /* line 5: blank line */
        if ( !iC_blankLine ) { blankLine = " "; iC_blankLine = true;setSegStringAt(3,5,0, blankLine); }
        element = valueAccessor.getValue( 0x28, 0x10, 0 , 0);
        drows = element.apdInteger;
        iV_drows = element.isValued;

        /* REFS values for DFOV and Display FOV related */
        if ( !iC_Adfov ) { Adfov = iV_drows ?(float)( drows * pixelSizeY ): 0.0f ; iC_Adfov = true; iC_AfovVal = false; }

        /* line 6 - Field of view values */
        if(!iC_AfovVal) {
            AfovVal = (notCombImage && notLocalizerType)?( "DFOV " + decimalFormat( "###0.0", Adfov / 10.0 ) + "cm" ): "";
            iC_AfovVal = true;
            setSegStringAt(3,6,0, AfovVal);
        }

        /* MARs Annotation */
        element = valueAccessor.getValue( 0x53, 0x109D, 0 , 2);
        MARs_Annot = element.apdString;
        iV_MARs_Annot = element.isValued;

        if(!iC_AMARs_Annot) {
            AMARs_Annot = (iV_MARs_Annot)? MARs_Annot: "";
            iC_AMARs_Annot = true;
            iC_shortReconAlg = false;
        }
        /* line 7: Convolution Algorithm */

        element = valueAccessor.getValue( 0x18, 0x1210, 0 , 2);
        convolutionKernel = element.apdString;
        iV_convolutionKernel = element.isValued;

        if(!iC_conv_alg) {
            conv_alg = (iV_convolutionKernel)?clean( convolutionKernel ): "";
            iC_conv_alg = true;
            iC_shortReconAlg = false;
        }
        if(!iC_shortReconAlg) {
            shortReconAlg = ((conv_alg.equals( "SMOOTH" ))? "SMTH": (conv_alg.equals( "SOFT" ))? "SOFT": (conv_alg.equals( "HD SOFT" ))? "HD SOFT": (conv_alg.equals( "HD ULTRA" ))? "HD ULTRA": (conv_alg.equals( "BONEPLUS" ))? "BONE+"
                    : (!(conv_alg.equals( "STANDARD" ) || conv_alg.equals( "STAND" )))? (conv_alg.equals( "DETAIL" ))? "DETL": (conv_alg.equals( "BONE" ))? "BONE": (conv_alg.equals( "EDGE" ))? "EDGE": (conv_alg.equals( "SHARP" ))? "SHRP": (conv_alg.equals( "LUNG" ))? "LUNG": (conv_alg.equals( "LUNG2" ))? "HD LUNG": (conv_alg.equals( "CHEST" ))? "CHEST": (conv_alg.equals( "STANDARD2" ))? "HD STND": (conv_alg.equals( "STANDARDPLUS2" ))? "HD STND+": (conv_alg.equals( "DETAIL2" ))? "HD DETL": (conv_alg.equals( "DETAILPLUS2" ))? "HD DETL+": (conv_alg.equals( "BONE2" ))? "HD BONE": (conv_alg.equals( "BONEPLUS2" ))? "HD BONE+": (conv_alg.equals( "EDGE2" ))? "HD EDGE": (conv_alg.equals( "HD IAC" ))? "HD IAC": (conv_alg.equals( "EXPERIMENTAL2" ))? "EXP2": (conv_alg.equals( "EXPERIMENTAL3" ))? "EXP3": (conv_alg.equals( "EXPERIMENTAL4" ))? "EXP4": (conv_alg.equals( "EXPERIMENTAL5" ))? "EXP5": (conv_alg.equals( "EXPERIMENTAL6" ))? "EXP6": (conv_alg.equals( "EXPERIMENTAL7" ))? "EXP7": conv_alg: "STND") + AMARs_Annot;
            iC_shortReconAlg = true;
            iC_reconAlg = false;
        }
        /* line 7: (cont) recon algo string */
        element = valueAccessor.getValue( 0x53, 0x1067, 0 , 2);
        OverlappedReconFlag = element.apdString;
        iV_OverlappedReconFlag = element.isValued;

        if(!iC_zflag) {
            zflag = (iV_OverlappedReconFlag && clean( OverlappedReconFlag ).equals( "1" ))? "/Z": "";
            iC_zflag = true;
            iC_reconAlg = false;
        }
        if(!iC_reconAlg) {
            reconAlg = shortReconAlg + ((scanopmode == (1 << 12) && iV_recondataset && (recondataset == 4 || recondataset == 6)) ? "/+": "") + zflag;
            iC_reconAlg = true;
            iC_recflag = false;
        }

        element = valueAccessor.getValue( 0x43, 0x1065, 0 , 0);
        np_motionCorr = element.apdInteger;
        iV_np_motionCorr = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x10, 0 , 2);
        g45_manufid = element.apdString;
        iV_g45_manufid = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x1022, 0 , 0);
        perisflag = element.apdInteger;
        iV_perisflag = element.isValued;

        if(!iC_GEMSA_CT_Dual) {
            GEMSA_CT_Dual = !isBlank( ModelName ) && ((clean( ModelName ).equals( "CT/e Dual" )) || (clean( ModelName ).equals( "HiSpeed NX/i" )) || (clean( ModelName ).equals( "ProSpeed AII" )) || (clean( ModelName ).equals( "ProSpeed EII" )) || (clean( ModelName ).equals( "ProSpeed FII" )));
            iC_GEMSA_CT_Dual = true;
            iC_fused_thick = false;
            iC_thin_thick = false;
            iC_APitch = false;
            iC_ASlThickJVS = false;
            iC_ReconMode = false;
            iC_GEMSA_CT_Model = false;
        }
        if(!iC_GEMSA_CT_Single) {
            GEMSA_CT_Single = !isBlank( ModelName ) && ((clean( ModelName ).equals( "CT/e" )) || (clean( ModelName ).equals( "ProSpeed" )) || (clean( ModelName ).equals( "ProSpeed FI" )) || (clean( ModelName ).equals( "ProSpeed AI" )) || (clean( ModelName ).equals( "HiSpeed" )));
            iC_GEMSA_CT_Single = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
            iC_GEMSA_CT_Model = false;
        }
        if(!iC_GEMSA_CT_Model) {
            GEMSA_CT_Model = GEMSA_CT_Single || GEMSA_CT_Dual;
            iC_GEMSA_CT_Model = true;
            iC_pflag = false;
            iC_npAutomAMode = false;
            iC_iflag = false;
            iC_npProsImgFilter = false;
            iC_ASlThick = false;
        }

        if(!iC_pflag) {
            pflag = ((iV_g45_manufid)?((g45_manufid.equals( "GEMS_HELIOS_01" ))? ((perisflag == 1)? "/P": ""): ""): "") + ((GEMSA_CT_Model)?((iV_np_motionCorr && np_motionCorr == 1)? "/P": ""): "");
            iC_pflag = true;
            iC_recflag = false;
        }

        if(!iC_eflag) {
            eflag = (iV_recondataset && (recondataset == 5 || recondataset == 6)) ? "/E": "";
            iC_eflag = true;
            iC_recflag = false;
        }

        element = valueAccessor.getValue( 0x43, 0x1067, 0 , 0);
        np_IBOCorr = element.apdInteger;
        iV_np_IBOCorr = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x1021, 0 , 0);
        iboneflag = element.apdInteger;
        iV_iboneflag = element.isValued;

        if(!iC_iflag) {
            iflag = ((iV_g45_manufid)?((g45_manufid.equals( "GEMS_HELIOS_01" ))? ((iboneflag == 1)? "/I": ""): ""): "") + ((GEMSA_CT_Model)?((iV_np_IBOCorr && np_IBOCorr == 1)? "/I": ""): "");
            iC_iflag = true;
            iC_recflag = false;
        }
        if(!iC_recflag) {
            recflag = reconAlg
                    + iflag + pflag + eflag ;
            iC_recflag = true;
            iC_AConvKernel = false;
        }
        /* line 7: (cont) iterative recon annotation */
        element = valueAccessor.getValue( 0x53, 0x1040, 0 , 2);
        IterativeReconAnnotation = element.apdString;
        iV_IterativeReconAnnotation = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1041, 0 , 2);
        IterativeReconMode = element.apdString;
        iV_IterativeReconMode = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x103B, 0 , 2);
        recon_img_filter = element.apdString;
        iV_recon_img_filter = element.isValued;

        if( !iC_AConvKernel ) {
            AConvKernel = ( (notCombImage && notLocalizerType)?(iV_recon_img_filter && ! String.valueOf( recon_img_filter ).equals( "" ))?recflag + "/" + recon_img_filter:recflag: "") + (( iV_IterativeReconAnnotation )?"/"+ IterativeReconAnnotation:( iV_IterativeReconMode )?"/"+IterativeReconMode:"") ;
            iC_AConvKernel = true;
            iC_AConvolutionKernel = false;
        }

        if ( !iC_AConvolutionKernel ) { AConvolutionKernel = midstr( AConvKernel, 0, 32 ); iC_AConvolutionKernel = true; setSegStringAt(3,7,0, AConvolutionKernel); }

        element = valueAccessor.getValue( 0x43, 0x1064, 0 , 2);
        np_prosImgFilter = element.apdString;
        iV_np_prosImgFilter = element.isValued;

        if ( !iC_npANRFilter ) { npANRFilter = (iV_np_prosImgFilter)?clean( split( np_prosImgFilter, 1 ) ): "" ; iC_npANRFilter = true; iC_npProsImgFilter = false; }
        if ( !iC_npProsImageFilter ) { npProsImageFilter = (iV_np_prosImgFilter)?clean( split( np_prosImgFilter, 0 ) ): ""; iC_npProsImageFilter = true; iC_npProsImgFilter = false; }
        if ( !iC_npProsImgFilter ) {
            npProsImgFilter = (GEMSA_CT_Model)?(!isBlank( npProsImageFilter )&& !(clean( npProsImageFilter ).equals( "NONE" ))?clean( npProsImageFilter ) + " ": "")+(!isBlank( npANRFilter )&& !(clean( npANRFilter ).equals( "NONE" ))?clean( npANRFilter ): ""): "";
            iC_npProsImgFilter = true ;
            iC_AHeartRate = false;
        }

        element = valueAccessor.getValue( 0x45, 0x1031, 0 , 2);
        avg_heartRate = element.apdString;
        iV_avg_heartRate = element.isValued;

        if(!iC_avgHeartRate) {
            avgHeartRate = avg_heartRate + " ABPM";
            iC_avgHeartRate = true;
            iC_AHeartRate = false;
        }

        element = valueAccessor.getValue( 0x19, 0x1047, 0 , 0);
        viewcompression = element.apdInteger;
        iV_viewcompression = element.isValued;

        if(!iC_ViewCompression) {
            ViewCompression = viewcompression;
            iC_ViewCompression = true;
            iC_CompressMode = false;
        }
        if(!iC_CompressMode) {
            CompressMode = (ViewCompression < 1500)?"":((ViewCompression > 1500 && ViewCompression < 2000)?"*":"**");
            iC_CompressMode = true;
            iC_AHeartRate = false;
        }
        if(!iC_AHeartRate) {
            AHeartRate = (!isBlank( cardiacRecon ))? ((!isBlank( avgHeartRate ) )? avgHeartRate: ""): (notCombImage && notLocalizerType)?CompressMode + npProsImgFilter: "";
            iC_AHeartRate = true;
            setSegStringAt(3,8,0, AHeartRate);
        }

        element = valueAccessor.getValue( 0x45, 0x1033, 0 , 2);
        rpeak_delay = element.apdString;
        iV_rpeak_delay = element.isValued;

        if(!iC_rPeakDelay) {
            rPeakDelay = rpeak_delay + " %R";
            iC_rPeakDelay = true;
            iC_ASpecialReconAlgorithm = false;
        }

        element = valueAccessor.getValue( 0x45, 0x103F, 0 , 0);
        RPeakTimeDelay = element.apdInteger;
        iV_RPeakTimeDelay = element.isValued;

        if(!iC_ASpecialReconAlgorithm) {
            ASpecialReconAlgorithm = iV_RPeakTimeDelay? RPeakTimeDelay + " ms": (!isBlank( cardiacRecon ))? ((!isBlank( rPeakDelay )) ?rPeakDelay: ""): "";
            iC_ASpecialReconAlgorithm = true;
            setSegStringAt(3,9,0, ASpecialReconAlgorithm);
        }

        element = valueAccessor.getValue( 0x43, 0x106F, 0 , 2);
        GEMS_tabPos_gradCoil = element.apdString;
        iV_GEMS_tabPos_gradCoil = element.isValued;

        if( !iC_XNR ){
            XNR = (iV_GEMS_tabPos_gradCoil)?"XNR":"";
            iC_XNR = true ;
            setSegStringAt(3,9,1, XNR);
        }

        if(!iC_ArepPixR) {
            ArepPixR = !((se_typVar == 7) || (se_typVar == 5) || (se_typVar == 58))?reportPixel_R: "";
            iC_ArepPixR = true;
            setSegStringAt(3,10,0, ArepPixR);
        }

        element = valueAccessor.getValue( 0x53, 0x1060, 0 , 2);
        reconFlipRotateAnno = element.apdString;
        iV_reconFlipRotateAnno = element.isValued;

        if(!iC_AreconFlipRotateAnno) {
            AreconFlipRotateAnno = (iV_reconFlipRotateAnno)?reconFlipRotateAnno: "";
            iC_AreconFlipRotateAnno = true;
            iC_ArepPixA = false;
        }
        if(!iC_ArepPixA) {
            ArepPixA = (!((se_typVar == 7) || (se_typVar == 5) || (se_typVar == 58))?reportPixel_A: "") + AreconFlipRotateAnno;
            iC_ArepPixA = true;
            setSegStringAt(3,11,0, ArepPixA);
        }
        if(!iC_ArepPixS) {
            ArepPixS = !((se_typVar == 7) || (se_typVar == 5) || (se_typVar == 58)) && notNpFluoroImage?reportPixel_S: "";
            iC_ArepPixS = true;
            setSegStringAt(3,12,0, ArepPixS);
        }
        if(!iC_ArepPixV) {
            ArepPixV = !((se_typVar == 7) || (se_typVar == 5) || (se_typVar == 58))?reportPixel_V: "";
            iC_ArepPixV = true;
            setSegStringAt(3,13,0, ArepPixV);
        }
        /********************************************************************
         * RIGHT SIDE: right center section different lines and their values*
         ********************************************************************/

        /* right */
        if(!iC_ArasW) {
            ArasW = rasWest;
            iC_ArasW = true ;
            setSegStringAt(4,0,0, ArasW);
        }
        /* line 0 */

        element = valueAccessor.getValue( 0x53, 0x108B, 0 , 2);
        Material_Type2 = element.apdString;
        iV_Material_Type2 = element.isValued;

        if(!iC_AMaterial_Type2) {
            AMaterial_Type2 = (iV_Material_Type2)?Material_Type2: "";
            iC_AMaterial_Type2 = true;
            iC_AMaterialType = false;
        }

        element = valueAccessor.getValue( 0x53, 0x108A, 0 , 2);
        Material_Type1 = element.apdString;
        iV_Material_Type1 = element.isValued;

        if(!iC_AMaterial_Type1) {
            AMaterial_Type1 = (iV_Material_Type1)?Material_Type1: "";
            iC_AMaterial_Type1 = true;
            iC_AMaterialType = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1073, 0 , 2);
        Multi_Energy_Image_Type = element.apdString;
        iV_Multi_Energy_Image_Type = element.isValued;

        if(!iC_AMaterialType) {
            AMaterialType = (iV_Multi_Energy_Image_Type)?((Multi_Energy_Image_Type.equals( "Material Density" ))? AMaterial_Type1 + "(" + AMaterial_Type2 + ")": ""): "";
            iC_AMaterialType = true;
            setSegStringAt(5,-8,0, AMaterialType);
        }

        element = valueAccessor.getValue( 0x18, 0x60, 0 , 2);
        kvolt = element.apdString;
        iV_kvolt = element.isValued;

        if(!iC_kvoltFloat) {
            kvoltFloat = iV_kvolt ? toFloat( kvolt ): 0.0;
            iC_kvoltFloat = true;
            iC_AKvolt = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1089, 0 , 2);
        Multi_Energy_KV_Unit_Label = element.apdString;
        iV_Multi_Energy_KV_Unit_Label = element.isValued;

        if(!iC_AMulti_Energy_KV_Unit_Label) {
            AMulti_Energy_KV_Unit_Label = (iV_Multi_Energy_KV_Unit_Label)?Multi_Energy_KV_Unit_Label: "";
            iC_AMulti_Energy_KV_Unit_Label = true;
            iC_AKvolt = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1075, 0 , 0);
        Monochromatic_Energy = element.apdInteger;
        iV_Monochromatic_Energy = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1088, 0 , 2);
        Multi_Energy_KV_Annot_Name = element.apdString ;
        iV_Multi_Energy_KV_Annot_Name = element.isValued ;
        if ( !iC_AKvolt ) {
            if ( iV_Multi_Energy_KV_Unit_Label )
                AKvolt = ( AMulti_Energy_KV_Unit_Label.equals( "kV" ) )? AMulti_Energy_KV_Unit_Label + " " + Multi_Energy_KV_Annot_Name: AMulti_Energy_KV_Unit_Label + " " + " " + Monochromatic_Energy;
            else AKvolt = ( notCombImage && kvoltFloat > 0.0 ) ? "kV " + decimalFormat( "###0", kvoltFloat ): "";
            iC_AKvolt = true ;
            setSegStringAt(5,-7,0, AKvolt);
        }

        element = valueAccessor.getValue( 0x53, 0x1083, 0 , 0);
        Annotation_mA = element.apdInteger;
        iV_Annotation_mA = element.isValued;

        element = valueAccessor.getValue( 0x18, 0x1151, 0 , 2);
        current = element.apdString;
        iV_current = element.isValued;

        if(!iC_currentFloat) {
            currentFloat = iV_current ?toFloat( current ): 0.0;
            iC_currentFloat = true ;
            iC_ACurrent = false;
        }
        if( !iC_ACurrent ) {
            ACurrent = iV_Annotation_mA ? "mA ~" + Annotation_mA: ( notCombImage && currentFloat > 0.0 ) ? "mA " + decimalFormat( "###0", currentFloat ): "" ;
            iC_ACurrent = true ;
            setSegStringAt(5,-6,0, ACurrent);
        }
        element = valueAccessor.getValue( 0x53, 0x106F, 0 , 2);
        drannotation = element.apdString;
        iV_drannotation = element.isValued;

        if(!iC_dranno) {
            dranno = iV_drannotation?(String.valueOf( drannotation ).equals( "0" ))? "": "/DR" + String.valueOf( drannotation ): "";
            iC_dranno = true;
            setSegStringAt(5,-6,1, dranno);
        }

        element = valueAccessor.getValue( 0x27, 0x101F, 0 , 0);
        smart_noise_index = element.apdInteger;
        iV_smart_noise_index = element.isValued;

        element = valueAccessor.getValue( 0x27, 0x1020, 0 , 0);
        smart_scan_flag = element.apdInteger;
        iV_smart_scan_flag = element.isValued;

        if(!iC_noiseIndex) {
            noiseIndex = (iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2 || smart_scan_flag == 4) && iV_smart_noise_index)? smart_noise_index: 0;
            iC_noiseIndex = true;
            iC_ASmartMamp = false;
        }

        element = valueAccessor.getValue( 0x53, 0x106A, 0 , 0);
        odm_On_Off = element .apdInteger;
        iV_odm_On_Off = element .isValued;

        element = valueAccessor.getValue( 0x43, 0x106E, 0 , 2);
        np_automAMode = element.apdString;
        iV_np_automAMode = element.isValued;

        if(!iC_npAutomAMode) {
            npAutomAMode = (GEMSA_CT_Model)?((!isBlank( np_automAMode )) ? (clean( np_automAMode ).equals( "IQ" ))? "IQ": (clean( np_automAMode ).equals( "LOWDOSE" ))? "LO": (clean( np_automAMode ).equals( "NORMAL" ))? "N": (clean( np_automAMode ).equals( "MAXMA" ))? "MAX": "" : ""): "";
            iC_npAutomAMode = true ;
            iC_ASmartMamp = false;
        }
        if(!iC_ASmartMamp) {
            ASmartMamp = (notCombImage && notLocalizerType)?((noiseIndex>0?"Noise Index: " +decimalFormat("###0.0", noiseIndex/10.0)+((smart_scan_flag == 2 || smart_scan_flag == 4)?"~":"")+((iV_odm_On_Off && odm_On_Off == 1)?"*":""):"")+((npAutomAMode.equals( "" ))? "": " Auto mA:" + clean( npAutomAMode ))): "";
            iC_ASmartMamp = true ;
            setSegStringAt(5,-5,0, ASmartMamp);
        }

        element = valueAccessor.getValue( 0x19, 0x1039, 0 , 0);
        scan_fov_type = element.apdInteger;
        iV_scan_fov_type = element.isValued;
        if(!iC_ASFOV) {
            ASFOV = (notCombImage && notLocalizerType && (scan_fov_type != 0))?SfovType.getValue(scan_fov_type): " ";
            iC_ASFOV = true;
            setSegStringAt(5,-4,0, ASFOV);
        }

        element = valueAccessor.getValue( 0x18, 0x50, 0 , 2);
        slthick = element.apdString;
        iV_slthick = element.isValued;
        if(!iC_slthickFloat) {
            slthickFloat = iV_slthick ? toFloat( slthick ): 0.0;
            iC_slthickFloat = true;
            iC_npPitchRatioFloat = false;
            iC_ASlThick = false;
        }
        if(!iC_ASlThick) {
            ASlThick = (slthickFloat > 0.0)?( (GEMSA_CT_Model)?decimalFormat( "###0.00", slthickFloat ): decimalFormat( "###0.000", slthickFloat )) + "mm": "";
            iC_ASlThick = true;
            setSegStringAt(5,-3,0, ASlThick);
        }

        element = valueAccessor.getValue( 0x19, 0x1027, 0 , 1);
        gantry_period_sec_rev = element.apdFloat;
        iV_gantry_period_sec_rev = element.isValued;

        if(!iC_rotationtime) {
            rotationtime = iV_gantry_period_sec_rev ? gantry_period_sec_rev : 0.0;
            iC_rotationtime = true;
            iC_npPitchRatioFloat = false;
            iC_AScanOptions = false;
        }

        element = valueAccessor.getValue( 0x19, 0x1023, 0 , 2);
        tablespeed = element.apdString;
        iV_tablespeed = element.isValued;
        if(!iC_TableSpeed) {
            TableSpeed = iV_tablespeed ? toFloat( tablespeed ): 0.0;
            iC_TableSpeed = true;
            iC_npPitchRatioFloat = false;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }
        if(!iC_npPitchRatioFloat) {
            npPitchRatioFloat = (slthickFloat > 0.00001 && TableSpeed > 0.00001 && rotationtime > 0.00001)?  ( TableSpeed * rotationtime ) / slthickFloat : 0.0;
            iC_npPitchRatioFloat = true;
            iC_npHelicalPitch = false;
        }
        if(!iC_npHelicalPitch) {
            npHelicalPitch = (npPitchRatioFloat > 0.01)? "/" + decimalFormat( "###0.0", npPitchRatioFloat ) + ":1": "";
            iC_npHelicalPitch = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }

        element = valueAccessor.getValue( 0x4b, 0x1001, 0 , 2);
        beamThickness = element.apdString;
        iV_beamThickness = element.isValued;

        if(!iC_thin_thick) {
            thin_thick = GEMSA_CT_Dual?((!isBlank( beamThickness ))?toInt( split( beamThickness, 1 ) ): 0): 0;
            iC_thin_thick = true;
            iC_ReconMode = false;
        }
        if(!iC_OverlappedReconFlagValue) {
            OverlappedReconFlagValue = (OverlappedReconFlag.equals( "1" ))?2: 1;
            iC_OverlappedReconFlagValue = true;
            iC_ReconMode = false;
        }
        element = valueAccessor.getValue( 0x45, 0x1013, 0 , 0);
        reconmode = element.apdInteger;
        iV_reconmode = element.isValued;
        if(!iC_reconMode) {
            reconMode = reconmode;
            iC_reconMode = true;
            iC_ReconMode = false;
        }
        if(!iC_fused_thick) {
            fused_thick = GEMSA_CT_Dual?((!isBlank( beamThickness ))?toInt( split( beamThickness, 0 ) ) + toInt( split( beamThickness, 1 ) ): 0): 0;
            iC_fused_thick = true;
            iC_ReconMode = false;
        }

        element = valueAccessor.getValue( 0x45, 0x1001, 0 , 0);
        num_detector_macro_rows = element.apdInteger;
        iV_num_detector_macro_rows = element.isValued;

        if(!iC_ReconMode) {
            ReconMode = (iV_g45_manufid)?(((g45_manufid.equals( "GEMS_HELIOS_01" ))?((reconMode != 0 && reconMode != 7)?((reconMode != 1 && reconMode != 8)?((reconMode == 2)? "/" + 4 * OverlappedReconFlagValue + "i": (reconMode >= 3 && reconMode <= 6) ? "/" + 1 * OverlappedReconFlagValue + "i" + "HiRes": (reconMode == 9)? "/" + 6 * OverlappedReconFlagValue + "i": (reconMode == 10)? "/" + 8 * OverlappedReconFlagValue + "i": (reconMode == 11)? "/" + 12 * OverlappedReconFlagValue + "i": (reconMode == 12)? "/" + 16 * OverlappedReconFlagValue + "i": (reconMode == 13)? "/" + 3 * OverlappedReconFlagValue + "i": (reconMode == 14)? "/" + 24 * OverlappedReconFlagValue + "i":
                    (reconMode == 15)? ((iV_OverlappedReconFlag && clean( OverlappedReconFlag ).equals( "1" ))? "/" + 64 * OverlappedReconFlagValue + "i": "/" + 32 * OverlappedReconFlagValue + "i"): (reconMode == 16)? "/" + 48 * OverlappedReconFlagValue + "i": (reconMode == 17)? ((iV_Multi_Energy_Image_Type && clean( Multi_Energy_Image_Type ).equals( "1" ))? "/" + 128 * OverlappedReconFlagValue + "i": "/" + 64 * OverlappedReconFlagValue + "i"): (reconMode == 18)? "/" + 96 * OverlappedReconFlagValue + "i": (reconMode == 19)? "/" + 128 * OverlappedReconFlagValue + "i": (reconMode == 20)? "/" + 160 * OverlappedReconFlagValue + "i": (reconMode == 21)? "/" + 176 * OverlappedReconFlagValue + "i": (reconMode == 22)? "/" + 192 * OverlappedReconFlagValue + "i": (reconMode == 23)? "/" + 208 * OverlappedReconFlagValue + "i": (reconMode == 24)? "/" + 224 * OverlappedReconFlagValue + "i": (reconMode == 25)? "/" + 240 * OverlappedReconFlagValue + "i": (reconMode == 26)? "/" + 256 * OverlappedReconFlagValue + "i": ""): "/" + 2 * OverlappedReconFlagValue + "i"): "/" + 1 * OverlappedReconFlagValue + "i") + ((iV_num_detector_macro_rows && num_detector_macro_rows > 0 && reconMode >= 0 && (reconMode < 3 || reconMode > 6) && reconMode <= 26)? " " + num_detector_macro_rows + " row": ""): "")
                    + ((GEMSA_CT_Dual)?(((se_typVar != 1 && se_typVar != 2) || (scanopmode != 0 && scanopmode != (1 << 11) && scanopmode != (1 << 17)))? (((se_typVar != 1 && se_typVar != 2) || (scanopmode != (1 << 16) && scanopmode != (1 << 18)))? "": "/A" + fused_thick + ":" + thin_thick): ((ct_type_4v.equals( "ADD" ))? "/" + 1 * OverlappedReconFlagValue + "i": "/" + 2 * OverlappedReconFlagValue + "i")): "")): "";
            iC_ReconMode = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }

        if(!iC_NpAdditionImage) {
            NpAdditionImage = "ADD".equals( midstr( ct_type_4v, 0, 3 ) );
            iC_NpAdditionImage = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1021, 0 , 2);
        table_speed_nt_rchng_target_flag = element.apdString;
        iV_table_speed_nt_rchng_target_flag = element.isValued;

        element = valueAccessor.getValue( 0x43, 0x1027, 0 , 2);
        scan_pitch_ratio = element.apdString;
        iV_scan_pitch_ratio = element.isValued;

        if(!iC_helical_scan_mode) {
            helical_scan_mode = (iV_scan_pitch_ratio)?clean( scan_pitch_ratio ): "";
            iC_helical_scan_mode = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }
        if(!iC_APitch) {
            APitch = (notCombImage && notLocalizerType)?(GEMSA_CT_Single)?((scanopmode == (1 << 12) || scanopmode == (1 << 14)) && !NpAdditionImage ? npHelicalPitch: "") + ((NpAdditionImage && ! midstr( clean( ct_type_4v ), 0, 3 ).equals( "GSI" )) ? " /" + clean( ct_type_4v ) :""):
                    ( (scanopmode == (1 << 12)) ? (((iV_helicalshuttleflag) && (toFloat( helicalshuttleflag ) == 1.0)) ? ((toFloat( table_speed_nt_rchng_target_flag ) == 1.0) ? "/"+decimalFormat("###0.00",TableSpeed) +"~ "+helical_scan_mode +"~": "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode) :  "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode  ): ReconMode ) +
                            (( GEMSA_CT_Dual && clean(ct_type_4v).equals("ADD") )? "" :(clean(ct_type_4v).equals("DIGITALTILT") ) ? "" : ( ! midstr( clean( ct_type_4v ), 0, 3 ).equals( "GSI" ) ) ? " " + clean( ct_type_4v ) :""): "" ;
            iC_APitch = true;
            setSegStringAt(5,-3,1, APitch);
        }

        element = valueAccessor.getValue( 0x53, 0x1061, 0 , 2);
        highResolutionFlag = element.apdString ;
        iV_highResolutionFlag = element.isValued ;

        element = valueAccessor.getValue( 0x18, 0x1120, 0 , 2);
        gantilt = element.apdString;
        iV_gantilt = element.isValued;
        if(!iC_tmp_gantilt) {
            tmp_gantilt = iV_gantilt ? toFloat( gantilt ): 0.0;
            iC_tmp_gantilt = true;
            iC_Gantry_tilt_ras = false;
            iC_Gantry_tilt = false;
        }
        if(!iC_Gantry_tilt) {
            Gantry_tilt = (tmp_gantilt < 0.0)?tmp_gantilt*(-1.0):tmp_gantilt;
            iC_Gantry_tilt = true;
            iC_AGanTilt = false;
        }
        element = valueAccessor.getValue( 0x53, 0x108C, 0 , 2);
        GSI_ScanModePreset = element.apdString ;
        iV_GSI_ScanModePreset = element.isValued ;

        /* RAS */
        if(!iC_Gantry_tilt_ras) {
            Gantry_tilt_ras = tmp_gantilt < 0.0 ? "I" : (tmp_gantilt > 0.0 ? "S" : "");
            iC_Gantry_tilt_ras = true;
            iC_AGanTilt = false;
        }
        if( !iC_AGanTilt ) {
            AGanTilt = ( ( notCombImage && notLocalizerType && notNpFluoroImage ) ?
                    "Tilt: " + Gantry_tilt_ras + decimalFormat( "###0.0", Gantry_tilt ): "" ) +
                    ((clean(ct_type_4v).equals("DIGITALTILT")) ? "(D)" : "") +
                    ((!isBlank( highResolutionFlag ) && iV_highResolutionFlag && clean( highResolutionFlag ).equals( "1" ))? " HR": ((!isBlank( GSI_ScanModePreset ) && iV_GSI_ScanModePreset)? " " + GSI_ScanModePreset: "") + ((!isBlank( Multi_Energy_Image_Type ) && iV_Multi_Energy_Image_Type && clean( Multi_Energy_Image_Type ).equals( "MONO" ))? " " + Multi_Energy_Image_Type: ""));
            iC_AGanTilt = true ;
            setSegStringAt( 5, -2, 0, AGanTilt );
        }
        element = valueAccessor.getValue( 0x43, 0x101e, 0 , 2);
        delta_start_time = element.apdString;
        iV_delta_start_time = element.isValued;
        if(!iC_deltastart) {
            deltastart = iV_delta_start_time ?toFloat( delta_start_time ):0.0;
            iC_deltastart = true;
            iC_AScanOptions = false;
        }

        element = valueAccessor.getValue( 0x45, 0x1032, 0 , 1);
        temp_resolution = element.apdFloat;
        iV_temp_resolution = element.isValued;
        if(!iC_tempResolution) {
            tempResolution = (float)temp_resolution;
            iC_tempResolution = true ;
            iC_AScanOptions = false;
        }

        element = valueAccessor.getValue( 0x8, 0x32, 0 , 0);
        acq_time = element.apdInteger;
        iV_acq_time = element.isValued;

        element = valueAccessor.getValue( 0x8, 0x103e, 0 , 2);
        se_desc = element.apdString;
        iV_se_desc = element.isValued;

        element = valueAccessor.getValue( 0x43, 0x102B, 0 , 0);
        scan_options__0 = element.apdInteger;
        iV_scan_options__0 = element.isValued;

        element = valueAccessor.getValue( 0x43, 0x102B, 0 , 0);
        scan_options = element.apdInteger;
        iV_scan_options = element.isValued;

        if(!iC_rottyp) {
            rottyp = iV_scan_options ? scan_options__0: 0;
            iC_rottyp = true;
            iC_scanOpMode = false;
        }
        if(!iC_scanOpMode) {
            scanOpMode = (scanopmode == (1 << 11))? "/CI": (scanopmode == (1 << 12))? ((iV_helicalshuttleflag && (toFloat( helicalshuttleflag ) == 1.0 ))? "HES" + ((rottyp == 4)?"+":" "):"/HE" + ( (rottyp == 4) ? "+": "")): (scanopmode == (1 << 14))? "/HE+": (scanopmode == (1 << 17) || scanopmode == (1 << 18))? "/RG": "";
            iC_scanOpMode = true;
            iC_AScanOptions = false;
        }
        if(!iC_AScanOptions) {
            AScanOptions
                    = notCombImage?(( rotationtime > 0.0 )? (( (int)(rotationtime*10.0)/10.0f != rotationtime ) ? decimalFormat( "###0.00", (int)(rotationtime*100.0)/(100.0f) ): decimalFormat( "###0.0", rotationtime ) ) + ( ( iV_acq_time && isBlank(cardiacRecon) && isBlank(scanOpMode) ) ? "s  " : "s " ) : "" ) +
                    ( !isBlank(cardiacRecon) ?  "/CH " : (!isBlank(scanOpMode) ? clean(scanOpMode) + " " :"") ) + ( iV_acq_time ?
                    ( (!timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3")) ? clean(timeFormat( "HH:MM:SS", acq_time )) : clean(timeFormat( "hh:mm:ss aa", acq_time )) )
                    : "" ) +
                    ((scanopmode == (1 << 12) || scanopmode == (1 << 11)||scanopmode == (1 << 14) || scanopmode == (1 << 15)) ? "/" + decimalFormat( "##00.00", 5, deltastart ) : "" )
                    + ( ( !isBlank(cardiacRecon) ) ? "/" + decimalFormat( "###0.00", tempResolution ): "")

                    :clean(se_desc);
            iC_AScanOptions = true ;
            setSegStringAt(5,-1,0, AScanOptions);
        }
        if(!iC_AWindowWidth) {
            AWindowWidth = "W:" + decimalFormat( "###0", windowWidth ) + " ";
            iC_AWindowWidth = true;
            setSegStringAt(5,0,0, AWindowWidth);
        }
        element = valueAccessor.getValue( 0x28, 0x1054, 0 , 2);
        Rescale_Type = element.apdString;
        iV_Rescale_Type = element.isValued;

        if(!iC_AWindowLevel) {
            AWindowLevel = "L:" + decimalFormat( "###0", windowLevel ) + " " + ((iV_Multi_Energy_Image_Type) ? ((Multi_Energy_Image_Type.equals( "Material Density" ))? (iV_Rescale_Type?Rescale_Type: ""): ""): "");
            iC_AWindowLevel = true;
            setSegStringAt(5,0,1, AWindowLevel);
        }

        element = valueAccessor.getValue( 0x53, 0x107D, 0 , 2);
        Sub_Optimall_Q_String = element.apdString ;
        iV_Sub_Optimall_Q_String = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1069, 0 , 2);
        imageCheck_flag = element.apdString ;
        iV_imageCheck_flag = element.isValued ;
        if ( ! iC_ASub_Optimall_Q_String ){
            ASub_Optimall_Q_String = ((iV_Sub_Optimall_Q_String && ! isBlank( Sub_Optimall_Q_String )) ? Sub_Optimall_Q_String
                    : (iV_imageCheck_flag && ! isBlank( imageCheck_flag )) ? imageCheck_flag : "");
            iC_ASub_Optimall_Q_String = true ;
            setSegStringAt(6,-4,0, ASub_Optimall_Q_String);
        }

        element = valueAccessor.getValue( 0x53, 0x107D, 0 , 2);
        previewAnotText = element.apdString ;
        iV_previewAnotText = element.isValued ;
        if ( !iC_previewAnot ) {
            previewAnot = (iV_previewAnotText)?(String.valueOf( previewAnotText ).equals( "Not for Diagnostic Use" ) || String.valueOf( previewAnotText )
                    .equals( "QUALITY CHECK" ) )?"NOT FOR DIAGNOSTIC USE": "": "";
            iC_previewAnot = true ;
            setSegStringAt(6,-2,0, previewAnot);
        }
        if(!iC_ArasS) {
            ArasS = rasSouth ;
            iC_ArasS = true;
            setSegStringAt(6,0,0, ArasS);
        }
        if(!iC_ARoiResult1) {
            ARoiResult1 = roiResult1;
            iC_ARoiResult1 = true;
            setSegStringAt(7,-6,0, ARoiResult1);
        }
        if(!iC_ARoiResult2) {
            ARoiResult2 = roiResult2;
            iC_ARoiResult2 = true;
            setSegStringAt(7,-5,0, ARoiResult2);
        }
        if(!iC_ARoiResult3) {
            ARoiResult3 = roiResult3;
            iC_ARoiResult3 = true;
            setSegStringAt(7,-4,0, ARoiResult3);
        }

        //ROI Measurement div
        if(!iC_ARoiResult96) {
            ARoiResult96 = roiResult96;
            iC_ARoiResult96 = true;
            setSegStringAt(7,-3,0, ARoiResult96);
        }
        if(!iC_ARoiResult97) {
            ARoiResult97 = roiResult97;
            iC_ARoiResult97 = true;
            setSegStringAt(7,-2,0, ARoiResult97);
        }
        if(!iC_ARoiResult98) {
            ARoiResult98 = roiResult98;
            iC_ARoiResult98 = true;
            setSegStringAt(7,-1,0, ARoiResult98);
        }
        if(!iC_ARoiResult99) {
            ARoiResult99 = roiResult99;
            iC_ARoiResult99 = true;
            setSegStringAt(7,0,0, ARoiResult99);
        }
    }
}
