package com.ge.med.StdAnno;

import static java.lang.Math.floor;

public class PETApStyle extends ApStyle {
    boolean iC_ARoiResult2;
    String ARoiResult2;
    boolean iC_ARoiResult1;
    String ARoiResult1;
    boolean iV_acq_time;
    int acq_time;
    boolean iC_brhc_s;
    double brhc_s;
    boolean iC_brhc_r;
    double brhc_r;
    boolean iV_trigger_time;
    String trigger_time;
    boolean iV_units;
    String units;
    boolean iC_Ami;
    int Ami;
    boolean iC_I18n_propcnts;
    String I18n_propcnts;
    boolean iC_ACurrent;
    boolean iC_npProsImageFilter;
    String npProsImageFilter;
    boolean iC_AHospName;
    String AHospName;
    boolean iC_I18n_counts;
    String I18n_counts;
    boolean iC_brhc_a;
    double brhc_a;
    boolean iC_AConvolutionKernel;
    boolean iV_imageWidth;
    int imageWidth;
    boolean iC_thin_thick;
    boolean iC_NpFluoroImage;
    boolean NpFluoroImage;
    String rasWest = " ";
    String lang = "en_US";
    boolean iC_GEMSA_CT_Single;
    boolean GEMSA_CT_Single;
    boolean iC_I18n_mlming;
    String I18n_mlming;
    boolean iV_loc;
    String loc;
    boolean iC_I18n_generated;
    String I18n_generated;
    boolean iC_ASe;
    String ASe;
    boolean iC_p_bdate;
    String p_bdate;
    boolean iC_AimIndex;
    String AimIndex;
    boolean iC_ASeriesDescription;
    String ASeriesDescription;
    String roiResult3 = "";
    boolean iC_se_time_time_ss;
    double se_time_time_ss;
    String roiResult2 = "";
    String roiResult1 = "";
    boolean iV_PETseriesType;
    String PETseriesType;
    boolean iV_numSlices;
    int numSlices;
    boolean iC_ASex;
    String ASex;		
    boolean iC_windowTitle;
    boolean iC_pflag;
    boolean iC_AGanTilt;
    boolean iC_ASlThickJVS;
    boolean iC_rpStart_time_hh;
    double rpStart_time_hh;
    boolean iC_Aminanno;
    String Aminanno;	
    /* hold minutes visual anno */
    boolean iV_SeriesDescription;
    String SeriesDescription;
    boolean iC_fused_thick;
    boolean iC_rpStart_time;
    String rpStart_time;
    boolean iV_preconAlg;
    String preconAlg;
    boolean iC_AStationName;
    String AStationName;
    boolean iC_agen;
    String agen;
    boolean iC_AinjectionDelta_ss;
    int AinjectionDelta_ss;
    boolean iC_p_byear;
    int p_byear;
    boolean iC_age;
    int age;
    boolean iC_APrefixName;
    String APrefixName;
    boolean iC_I18n_mlg;
    String I18n_mlg;
    boolean iV_viewcompression;
    int viewcompression;
    boolean iV_avg_heartRate;
    String avg_heartRate;
    boolean iV_hospname;
    String hospname;
    boolean iC_ARoiResult97;
    String ARoiResult97;
    String rasSouth = " ";
    boolean iC_ARoiResult96;
    String ARoiResult96;
    boolean iV_birthDate;
    String birthDate;
    boolean iV_acq_date;
    int acq_date;
    String rasEast = " ";
    boolean iC_Ahr;
    int Ahr;
    boolean iC_p_bmon;
    int p_bmon;
    boolean iC_AinjectionDelta_mm_intermdiate;
    int AinjectionDelta_mm_intermdiate;
    boolean iC_GEMSA_CT_Model;
    boolean GEMSA_CT_Model;
    boolean iC_serieType;
    String serieType;
    boolean iC_ProcessedImage;
    boolean iC_ADur;
    String ADur;	
    /* the actual anno (hh:mm:ss) */
    boolean iC_ABirthDate;
    String ABirthDate;
    boolean iV_image_time;
    int image_time;
    boolean iC_endValue;
    boolean iC_scan_time_date_time_ss;
    int scan_time_date_time_ss;
    boolean iC_AIWidthScanType;
    String AIWidthScanType;
    boolean iV_ULHC;
    String ULHC;
    String rasNorth = " ";
    boolean iV_patage;
    String patage;
    boolean iC_AtrigTime;
    String AtrigTime;
    boolean iC_urhc_s;
    double urhc_s;
    boolean iC_urhc_r;
    double urhc_r;
    boolean iV_URBRHC;
    String URBRHC;
    boolean iV_deriveDescr;
    String deriveDescr;
    boolean iC_AAcqDate;
    String AAcqDate;
    boolean iC_npAutomAMode;
    boolean iC_rpStartDT_time_ss;
    int rpStartDT_time_ss;
    boolean iV_se_time;
    String se_time;
    boolean iC_ADurMin;
    double ADurMin;  
    /* time in minutes */
    boolean iC_I18n_mgminml;
    String I18n_mgminml;
    boolean iC_urhc_a;
    double urhc_a;
    boolean iC_I18n_one_cm;
    String I18n_one_cm;
    boolean iC_ArepPixV;

    @Override
    public void build(ApStyle style) {
        /* ::::::::::::::::::::::::::MAIN ANNOTATION SEGMENT::::::::::::::::::: */
        if (! iC_ArasE) {
            ArasE = rasEast ;
            iC_ArasE = true ;
            setSegStringAt(0, 0, 0, ArasE);
        }
        ApDicomElement se1 = valueAccessor.getValue(0x08, 0x0080, 0, 2) ;
        hospname = se1.apdString; iV_hospname = se1.isValued;
        if (! iC_AHospName) {
            AHospName = clean(hospname);
            iC_AHospName = true;
            setSegStringAt(1, 0, 0, AHospName);
        }
        ApDicomElement se2 = valueAccessor.getValue(0x08, 0x0050, 0, 2) ;
        AccessionNumber = se2.apdString; iV_AccessionNumber = se2.isValued;
        if (! iC_RequisitionNum) {
            RequisitionNum = clean(AccessionNumber);
            iC_RequisitionNum = true;
            iC_NE1=false;   // force regenerate
        }
        if (! iC_NE1) {
            NE1 =  (! isBlank(RequisitionNum) ? "Acc Num:" +  RequisitionNum : "");
            iC_NE1 = true;
            setSegStringAt(1, 1, 0, NE1);
        }
        ApDicomElement se3 = valueAccessor.getValue(0x10, 0x0010, 0, 2) ;
        patname = se3.apdString; iV_patname = se3.isValued;
        if (! iC_patientName) {
            patientName= (!clean(patname).equals("")? patname : clean(patname));
            iC_patientName = true;
            iC_AGivenName = false;
            iC_APrefixName = false;
            iC_ASuffixName = false;
            iC_AFamilyName = false;
            iC_ALongPatientName = false;
            iC_AMiddleName = false;
            iC_windowTitle = false;  
        }
        if (! iC_AFamilyName) {
            AFamilyName=split(patientName,"^",0);
            iC_AFamilyName=true;
            iC_ALongPatientName=false;
        }
        ApDicomElement se4 = valueAccessor.getValue(0x20, 0x0010, 0, 2) ;
        ex_no = se4.apdString;  iV_ex_no = se4.isValued;
        if (! iC_AMiddleName) {
            AMiddleName=split(patientName,"^",2);
            iC_AMiddleName=true;
            iC_ALongPatientName=false;
        }
        if(! iC_AGivenName) {
            AGivenName=split(patientName,"^",1) ;
            iC_AGivenName=true;
            iC_ALongPatientName=false;
        }
        if (! iC_ASuffixName) {
            ASuffixName=split(patientName,"^",4);
            iC_ASuffixName=true;
            iC_ALongPatientName=false;
        }

        if (! iC_APrefixName) {
            APrefixName=split(patientName,"^",3);
            iC_APrefixName=true;
            iC_ALongPatientName=false;
        }

        if (! iC_ALongPatientName) {
            ALongPatientName = (isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "") :  (!isBlank(AFamilyName) ? AFamilyName+(isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName)? "":",") : "")+(!isBlank(AGivenName) ? " "+AGivenName : "")+(!isBlank(AMiddleName) ? " "+AMiddleName : "")+(!isBlank(APrefixName) ? " "+APrefixName : "")+(!isBlank(ASuffixName) ? " "+ASuffixName : ""));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
        if (! iC_APatientName) {
            APatientName = (strlen(ALongPatientName) > ClipPatientName + 1 ? midstr(ALongPatientName, 0, ClipPatientName )+"*": ALongPatientName);
            iC_APatientName = true;
            setSegStringAt(1, 2, 0, APatientName);
        }
        ApDicomElement se5 = valueAccessor.getValue(0x10, 0x1010, 0, 2) ;
        patage = se5.apdString; iV_patage = se5.isValued;
        if (! iC_age) {
            age= ( !isBlank(patage) ? toInt(midstr(patage, 0, 3)) : 0 ) ;
            iC_age = true;iC_page = false;
        }
        if (! iC_page) {
            page= (age > 0 ? age : 0);
            iC_page = true;iC_AAge=false;iC_ASex=false;
        }
        ApDicomElement se6 = valueAccessor.getValue(0x10, 0x0040, 0, 2) ;
        patsex = se6.apdString; iV_patsex = se6.isValued;
        if (! iC_Patsex) {
            Patsex =(clean(patsex).equals("M") ? "M" : (clean(patsex).equals("F") ? "F" : " "));
            iC_Patsex=true;iC_ASex=false;
        }
        if (! iC_ASex) {
            ASex =  Patsex + (page >0 ? " " : "");
            iC_ASex = true;
            setSegStringAt(1, 3,  0, ASex);
        }
        ApDicomElement se7 = valueAccessor.getValue(0x10, 0x0020, 0, 2) ;
        patid = se7.apdString; iV_patid = se7.isValued;
        if (! iC_agen) {
            agen=( !isBlank(patage) ? midstr(patage, 3, 3) : " " );
            iC_agen = true;
            iC_page_n = false;
        }
        if (! iC_page_n) {
            page_n=(agen.equals("Y") ?  " " : agen) ;
            iC_page_n = true;
            iC_AAge=false;
        }
        if (! iC_AAge) {
            AAge= (page > 0 ? " "+ page + page_n : "")+(!isBlank(patid)  ? " " :"");
            iC_AAge = true;
            setSegStringAt(1, 3, 1, AAge);
        }

        if (! iC_AShortPatID) {
            AShortPatID= (!isBlank(patid) ? " "+patid : "");
            iC_AShortPatID = true;
            setSegStringAt(1, 3, 2, AShortPatID);
        }
        ApDicomElement se8 = valueAccessor.getValue(0x10, 0x0030, 0, 2) ;
        birthDate  = se8.apdString; iV_birthDate= se8.isValued;
        if (! iC_p_bmon) {
            p_bmon= ( !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) : 0 )  ;
            iC_p_bmon = true;
            iC_MonthOfBirth = false;
        }
        if (! iC_MonthOfBirth) {
            MonthOfBirth = ( p_bmon == 1 ? I18n_month1.getValue(lang) : 
                    (p_bmon == 2 ? I18n_month2.getValue(lang) : 
                        (p_bmon == 3 ? I18n_month3.getValue(lang) : 
                            (p_bmon == 4 ? I18n_month4.getValue(lang) : 
                                (p_bmon == 5 ? I18n_month5.getValue(lang) : 
                                    (p_bmon == 6 ? I18n_month6.getValue(lang) : 
                                        (p_bmon == 7 ? I18n_month7.getValue(lang) : 
                                            (p_bmon == 8 ? I18n_month8.getValue(lang) : 
                                                (p_bmon == 9 ? I18n_month9.getValue(lang) : 
                                                    (p_bmon ==10 ? I18n_month10.getValue(lang) : 
                                                        (p_bmon ==11 ? I18n_month11.getValue(lang) : 
                                                            (p_bmon ==12 ? I18n_month12.getValue(lang) : "" ))))))))))));
            iC_MonthOfBirth = true;
            iC_ABirthDate = false;
        }
        if (! iC_p_bdate) {
            p_bdate=( !isBlank(birthDate) ? midstr(birthDate, 6, 2) : "" );
            iC_p_bdate = true;
            iC_ABirthDate = false;
        }
        if (! iC_p_byear) {
            p_byear= ( !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0 ) ;
            iC_p_byear = true;
            iC_ABirthDate = false;
        }
        if (! iC_ABirthDate) {
            ABirthDate = ( !isBlank(birthDate) ? "DOB:"+ (timedateFormat.equals("1") || timedateFormat.equals("4") ? MonthOfBirth + " " + p_bdate + " "+ p_byear : (timedateFormat.equals("2") || timedateFormat.equals("5") ? " " + p_bdate + " "  +  MonthOfBirth +  " " + p_byear : " " + p_byear + " " +  MonthOfBirth +  " " + p_bdate)) : "");
            iC_ABirthDate = true; 
            setSegStringAt(1, 4, 0, ABirthDate);
        }
        ApDicomElement se16 = valueAccessor.getValue(0x8, 0x0022, 0, 0) ;
        acq_date = se16.apdInteger; iV_acq_date= se16.isValued;
        if (! iC_AAcqDate) {
            AAcqDate= ( iV_acq_date ? (timedateFormat.equals("1") || timedateFormat.equals("4")) ? dateFormat("MMM dd yyyy", acq_date):(timedateFormat.equals("2") || timedateFormat.equals("5")) ? dateFormat("dd MMM yyyy", acq_date):dateFormat("yyyy MMM dd", acq_date) : "" );
            iC_AAcqDate = true;
            setSegStringAt(1, 5, 0, AAcqDate);
        }
        ApDicomElement se17 = valueAccessor.getValue(0x8, 0x0032, 0, 0) ;
        acq_time = se17.apdInteger; iV_acq_time= se17.isValued;
        if (! iC_ScanTimeOfDay) {
            ScanTimeOfDay =(!timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3") ? timeFormat("HH:MM:SS", acq_time)  :timeFormat("hh:mm:ss aa", acq_time));
            iC_ScanTimeOfDay = true;
            setSegStringAt(1, 6, 0, ScanTimeOfDay);
        }
        ApDicomElement se18 = valueAccessor.getValue(0x45, 0x1030, 0, 2) ;
        cardiac_recon = se18.apdString; iV_cardiac_recon= se18.isValued;
        // num cardiac sectors
        ApDicomElement se19 = valueAccessor.getValue(0x49, 0x100B, 0, 2) ;
        recon_sectors = se19.apdString; iV_recon_sectors= se19.isValued;
        if (! iC_cardiacSectors) {
            cardiacSectors=( iV_recon_sectors  ? midstr(recon_sectors, 0, 2) : "");
            iC_cardiacSectors = true;iC_cardiacRecon = false;
        }
        if (! iC_cardiacRecon) {
            cardiacRecon=(iV_cardiac_recon?(cardiac_recon.equals("01")? "SSEG" : (cardiac_recon.equals("02") ? "SST" : (cardiac_recon.equals("03")? "SSB" + (cardiacSectors.equals("02")? "2": (cardiacSectors.equals("03")? "3": (cardiacSectors.equals("04")? "4" : "" ))) : "" ))) : "" );
            iC_cardiacRecon = true;
            iC_NE7=false;
            iC_AScanOptions=false;
            iC_AHeartRate = false;
            iC_ASpecialReconAlgorithm = false;
        }
        if (! iC_NE7) {
            NE7= (!isBlank(cardiacRecon) ? cardiacRecon : "");
            iC_NE7 = true;
            setSegStringAt(1, 7, 0, NE7);
        }
        if (! iC_AzoomFactor) {
            AzoomFactor=( zoomFactor <=0.95 || zoomFactor>=1.05 ? "MF:"+decimalFormat("###0.0",zoomFactor) : "");
            iC_AzoomFactor = true;setSegStringAt(1, 8, 0, AzoomFactor);
        }
        if (! iC_AcurrentFL) {
            AcurrentFL=(!isBlank(FlipPossibilities.getValue(currentOrientation))? "Fl:"+FlipPossibilities.getValue(currentOrientation): "");
            iC_AcurrentFL = true;setSegStringAt(1, 9, 0, AcurrentFL);
        }

        if (! iC_AcurrentROT) {
            AcurrentROT=( !isBlank(RotatePossibilities.getValue(currentOrientation))?"Ro:"+ RotatePossibilities.getValue(currentOrientation) : "");
            iC_AcurrentROT = true;setSegStringAt(1, 10, 0, AcurrentROT);
        }
        if (! iC_AviewFilterType) {
            AviewFilterType= ( !isBlank(currentFilterDescription) && !currentFilterDescription.equals("test") ? "FLT:"+currentFilterDescription : "" )+ ( !isBlank(stretchDescription) ? " GSE:"+stretchDescription : "");
            iC_AviewFilterType = true;setSegStringAt(1, 11, 0, AviewFilterType);
        }
        /*::::::::::::::::::::::::: END MAIN ANNOTATION :::::::::::::::::::::::::: */
        /* ::::::::::::::::::::::::: START TOP ANNOTATION ::::::::::::::::::::::::::: */

        if (! iC_ArasN) {
            ArasN = rasNorth ;
            iC_ArasN = true ;
            setSegStringAt(2, 0, 0, ArasN);
        }
        ApDicomElement se20 = valueAccessor.getValue(0x08, 0x1090, 0, 2) ;
        ModelName = se20.apdString; iV_ModelName= se20.isValued;
        if (! iC_AManufacturer) {
            AManufacturer= ModelName + "; ";
            iC_AManufacturer = true;
            setSegStringAt(3, 0, 0, AManufacturer);
        }
        ApDicomElement se21 = valueAccessor.getValue(0x8, 0x1010, 0, 2) ;
        stationName = se21.apdString; iV_stationName= se21.isValued;
        if (! iC_AStationName) {
            AStationName = (iV_stationName ? stationName : "");
            iC_AStationName = true;
            setSegStringAt(3, 0, 1, AStationName);
        }
        if (! iC_AEx) {
            AEx = "Ex: "+ clean(ex_no) ;
            iC_AEx = true ;
            setSegStringAt(3, 1, 0, AEx);
        }
        ApDicomElement se22 = valueAccessor.getValue(0x08, 0x0008, 0, 2) ;
        dicomImageType = se22.apdString; iV_dicomImageType= se22.isValued;
        if (! iC_ct_type_1v) {
            ct_type_1v = clean(split(dicomImageType, 0));
            iC_ct_type_1v = true;
            iC_serieType=false;
        }
        ApDicomElement se23 = valueAccessor.getValue(0x54, 0x1000, 0, 2) ;
        PETseriesType = se23.apdString; iV_PETseriesType= se23.isValued;
        if (! iC_pt_type_1v) {
            pt_type_1v = clean(split(PETseriesType, 0));
            iC_pt_type_1v = true;
            iC_serieType=false;
        }
        if (! iC_ct_type_2v) {
            ct_type_2v = clean(split(dicomImageType, 1));
            iC_ct_type_2v = true;
            iC_serieType=false;
        }
        ApDicomElement se24 = valueAccessor.getValue(0x09, 0x1018, 0, 0) ;
        // PET scan type
        scan_type = se24.apdInteger; iV_scan_type= se24.isValued;
        if (! iC_ct_type_4v) {
            ct_type_4v = clean(split(dicomImageType, 3));
            iC_ct_type_4v = true;
            iC_NpAdditionImage=false;
            iC_APitch=false;
            iC_ASlThickJVS=false;
            iC_ReconMode=false;
            iC_serieType=false;
        }
        ApDicomElement se25 = valueAccessor.getValue(0x08, 0x0016, 0, 2) ;
        sop_class_uid = se25.apdString; iV_sop_class_uid= se25.isValued;
        if (! iC_ct_type_3v) {
            ct_type_3v = clean(split(dicomImageType, 2));
            iC_ct_type_3v = true;
            iC_serieType=false;
            iC_notLocalizerType=false;   
        }
        if (! iC_serieType) {
            serieType = (ct_type_1v.equals("")  && ct_type_2v.equals("") && ct_type_3v.equals("") ?
                    (sop_class_uid.equals("1.2.840.113619.4.26") ?   "3DMOD" :  
                        (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.11.1") ? "GSPS" :  
                            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.11") ? "SR" :
                                (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.22") ? "SR" :
                                    (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.33") ? "SR" :
                                        (sop_class_uid.equals("1.2.840.113619.4.30") && iV_scan_type ? (scan_type == 0? "EMISS": (scan_type ==1? "TRANS":(scan_type==2? "CTAC":"SSAVE" ))):"SSAVE"))))))

                    : (ct_type_1v.equals("ORIGINAL") ? (ct_type_2v.equals("PRIMARY") ? 
                        (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" :
                            (ct_type_3v.equals("") ? midstr(pt_type_1v, 0, 8):
                                (ct_type_3v.equals("AXIAL") ?  "PROSP" :
                                    (ct_type_3v.equals("LOCALIZER") ? "SCOUT" : 
                                        (ct_type_3v.equals("CTINTERVENTION")? (ct_type_4v.equals("") ? "CTINT" : midstr(ct_type_4v, 0, 8)): midstr(ct_type_3v, 0, 8)) ))))
                        
                        : (ct_type_2v.equals("SECONDARY") ? 
                                (ct_type_3v.equals("SEGMENTED") ? "RETRO" :(sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" :  midstr(ct_type_3v, 0, 8)) )
                                : midstr(ct_type_2v, 0, 5) )) 
                        :(ct_type_1v.equals("DERIVED") ?(ct_type_2v.equals("PRIMARY") ? (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE": (midstr(ct_type_3v, 0, 8))) 
                            :(ct_type_2v.equals("SECONDARY") ? 
                                (ct_type_3v.equals("REFORMATTED") ? "REFMT" :
                                    (ct_type_3v.equals("PROCESSED") ? "PROC" :
                                        (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? 
                                            (ct_type_3v.equals("3D") ? "3D" :
                                                (ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE")) : "" )))
                                        : " ")  ) 
                                : " " ) ));
            iC_serieType = true;
            iC_ASe=false;
            iC_se_typVar= false;
        }
        if (! iC_pt_type_2v) {
            pt_type_2v = clean(split(PETseriesType, 1));
            iC_pt_type_2v = true;
            iC_se_typVar=false;
        }
        if (! iC_se_typVar) {
            se_typVar = (   pt_type_2v.equals("REPROJECTION")? 58:
                (   serieType.equals("STATIC")  ? 50 :
                (   serieType.equals("EMISS")   ? 51 :
                (   serieType.equals("CTAC")    ? 52 : 
                (   serieType.equals("TRANS")   ? 53 :
                (   serieType.equals("DYNAMIC") ? 56 :
                (   serieType.equals("GATED")   ? 57 :      
                (   serieType.equals("PROSP")   ? 1 :
                (   serieType.equals("RETRO")   ? 2 :
                (   serieType.equals("SCOUT")   ? 3 :
                (   serieType.equals("REFMT")   ? 4 :
                (   serieType.equals("SSAVE")   ? 5 :      
                (   serieType.equals("XENON")   ? 6 :
                (   serieType.equals("3D")      ? 7 :
                (   serieType.equals("SERV")    ? 8 :
                (   serieType.equals("PJN")     ? 9 :      
                (   serieType.equals("COMB")    ? 21:
                (   serieType.equals("PROC")    ? 22:
                (   serieType.equals("FLUORO")  ? 39:
                (   serieType.equals("CTINT")   ? 40:
                (   serieType.equals("GSPS")    ? 54:
                (   serieType.equals("SR")      ? 55:0             
                ))))))))))))))))))))));

            iC_se_typVar=true;
            iC_ArepPixS=false;
            iC_AIndex=false; 
            iC_ArepPixR= false;
            iC_combImage= false;
            iC_slicelocation=false;
            iC_NpFluoroImage=false;
            iC_AFramebin=false;       
            iC_sliceorientation= false;
            iC_ReconMode= false; 
            iC_ProcessedImage= false;
            iC_ct_retro= false;   
            iC_ASe=false;
            iC_ArepPixA=false;
            iC_CombinedImage=false;
            iC_ArepPixV=false;
        }

        ApDicomElement se26 = valueAccessor.getValue(0x20, 0x0011, 0, 2) ;
        se_no = se26.apdString; iV_se_no= se26.isValued;
        if (! iC_ASe) {
            ASe= "Se: "+clean(se_no) +(se_typVar != 1 ? " "+ serieType : " "); 
            iC_ASe = true;
            setSegStringAt(3, 2, 0, ASe);
        }

        ApDicomElement se27 =  valueAccessor.getValue(0x20, 0x1040, 0, 2 );
        anref  =   se27.apdString;   iV_anref   = se27.isValued;
        if (! iC_AAnatomicalRef) {
            AAnatomicalRef=(iV_anref ? anref : "")+" ";
            iC_AAnatomicalRef = true;
            setSegStringAt(3, 3, 0, AAnatomicalRef);
        }
        ApDicomElement se28 =  valueAccessor.getValue( 0x20, 0x0032, 0, 2 );
        ULHC  =   se28.apdString;   iV_ULHC   = se28.isValued;
        if (! iC_ulhc_s) {
            ulhc_s= (iV_ULHC ?  toFloat(split(ULHC,2)) : 0);
            iC_ulhc_s=true;
            iC_endValue=false;
            iC_urhc_s=false;
            iC_sct_start_ras=false;
            iC_ctr_S=false;
            iC_sct_start=false;
            iC_slicelocation=false;
        }
        ApDicomElement se29 =  valueAccessor.getValue( 0x28, 0x0030, 0, 2 );
        pixelSpacing  =   se29.apdString;   iV_pixelSpacing   = se29.isValued;
        ApDicomElement se30 =  valueAccessor.getValue( 0x8, 0x2111, 0, 2 );
        deriveDescr  =   se30.apdString;   iV_deriveDescr   = se30.isValued;
        ApDicomElement se31 =  valueAccessor.getValue( 0x9, 0x101a, 0, 0 );
        se_typ  =   se31.apdInteger;   iV_se_typ   = se31.isValued;
        if (! iC_CombinedImage) {
            CombinedImage = (iV_se_typ  && se_typVar == 21);
            // image is a combined image
            iC_CombinedImage=true;
            iC_GEMScombined=false;
            iC_notCombinedImage=false;
        }
        if (! iC_GEMScombined) {
            GEMScombined = (CombinedImage &&  ! isBlank(deriveDescr) && split(deriveDescr,0).equals("COMBINED"));
            iC_GEMScombined = true;
            iC_pixelSizeX=false;    /* trigger  pixel size */
            iC_pixelSizeY=false; 
        }

        if (! iC_notCombinedImage) {
            notCombinedImage= !CombinedImage;
            iC_notCombinedImage=true;
            iC_pixelSizeX=false;    /* trigger  pixel size */
            iC_pixelSizeY=false; 
            iC_ASliceLocation=false;
        }
        if (! iC_pixelSizeY) {
            pixelSizeY = (notCombinedImage ?  ( iV_pixelSpacing ?toFloat(split(pixelSpacing,0)) :0):(GEMScombined ? toFloat(split(deriveDescr, 2)) : 0));
            iC_pixelSizeY=true;iC_endValue=false;iC_brhc_a=false;iC_dfovFloat=false;  iC_brhc_s=false;iC_brhc_r=false;
        }
        ApDicomElement se32 =  valueAccessor.getValue( 0x28, 0x0010, 0, 0 );
        imageHeight = se32.apdInteger;   iV_imageHeight   = se32.isValued;
        if (! iC_ImageHeight) {
            ImageHeight= imageHeight;
            iC_ImageHeight=true;
            iC_endValue=false;
            iC_brhc_a=false;
            iC_brhc_s=false;
            iC_brhc_r=false;
        }
        ApDicomElement se33 =  valueAccessor.getValue( 0x20, 0x0037, 0, 2 );
        URBRHC  =   se33.apdString;   iV_URBRHC   = se33.isValued;
        if (! iC_pixelSizeX) {
            pixelSizeX = (notCombinedImage ?  ( iV_pixelSpacing ?toFloat(split(pixelSpacing,1)) :0):(GEMScombined ? toFloat(split(deriveDescr, 1)) : 0));
            iC_pixelSizeX=true;iC_endValue=false;iC_urhc_s=false;iC_urhc_r=false;iC_urhc_a=false;
        }
        ApDicomElement se52 =  valueAccessor.getValue( 0x28, 0x0011, 0, 0 );
        imageWidth = se52.apdInteger;   iV_imageWidth   = se52.isValued;
        if (! iC_ImageWidth) {
            ImageWidth= imageWidth;
            iC_ImageWidth=true;
            iC_endValue=false;
            iC_urhc_s=false;
            iC_urhc_r=false;
            iC_AImageWidth=false;
            iC_urhc_a=false;
        }
        if (! iC_urhc_s) {
            urhc_s= (iV_URBRHC ? ulhc_s + pixelSizeX * ImageWidth * toFloat(split(URBRHC,2)) :0);
            iC_urhc_s=true;
            iC_brhc_s=false;
        }
        if (! iC_brhc_s) {
            brhc_s= (iV_URBRHC ? urhc_s + pixelSizeY * ImageHeight * toFloat(split(URBRHC,5)) :0);
            iC_brhc_s=true;
            iC_ctr_S=false;
            iC_slicelocation=false;
        }
        ApDicomElement se53 =  valueAccessor.getValue( 0x20, 0x1041, 0, 2 );
        loc  =   se53.apdString;   iV_loc   = se53.isValued;
        if (! iC_ulhc_a) {
            ulhc_a= (iV_ULHC ? -toFloat(split(ULHC,1)) :0);
            iC_ulhc_a=true;
            iC_ctr_A=false;
            iC_slicelocation=false;
            iC_urhc_a=false;   
        }
        if (! iC_urhc_a) {
            urhc_a= (iV_URBRHC ? ulhc_a - pixelSizeX * ImageWidth * toFloat(split(URBRHC,1)) :0);
            iC_urhc_a=true;
            iC_brhc_a=false;
        }
        if (! iC_brhc_a) {
            brhc_a= (iV_URBRHC ? urhc_a - pixelSizeY * ImageHeight * toFloat(split(URBRHC,4)) :0);
            iC_brhc_a=true;
            iC_ctr_A=false;
            iC_slicelocation=false;
        }
        if (! iC_ulhc_r) {
            ulhc_r= (iV_ULHC ? -toFloat(split(ULHC,0)) :0);
            iC_ulhc_r=true;
            iC_urhc_r=false;
            iC_ctr_R=false;
            iC_slicelocation=false;
        }
        if (! iC_urhc_r) {
            urhc_r= (iV_URBRHC ? ulhc_r - pixelSizeX * ImageWidth * toFloat(split(URBRHC,0)) :0);
            iC_urhc_r=true;
            iC_brhc_r=false;
        }
        if (! iC_brhc_r) {
            brhc_r= (iV_URBRHC ? urhc_r - pixelSizeY * ImageHeight * toFloat(split(URBRHC,3)) :0);
            iC_brhc_r=true;
            iC_ctr_R=false;
            iC_slicelocation=false;
        }
        // slice normal components from the row and column direction cosines
        if (! iC_slicenormal_a) {
            slicenormal_a= (iV_URBRHC ? fabs(toFloat(split(URBRHC,3)) * toFloat(split(URBRHC,2)) - toFloat(split(URBRHC,5)) * toFloat(split(URBRHC,0))) :0);
            iC_slicenormal_a=true;
            iC_SliceOrientation=false;
            iC_slicenormal_axis=false;
        }
        if (! iC_slicenormal_s) {
            slicenormal_s= (iV_URBRHC ? fabs(toFloat(split(URBRHC,0)) * toFloat(split(URBRHC,4)) - toFloat(split(URBRHC,1)) * toFloat(split(URBRHC,3))) :0);
            iC_slicenormal_s=true;
            iC_SliceOrientation=false;
            iC_slicenormal_axis=false;
        }
        if (! iC_slicenormal_r) {
            slicenormal_r= (iV_URBRHC ? fabs(toFloat(split(URBRHC,1)) * toFloat(split(URBRHC,5)) - toFloat(split(URBRHC,2)) * toFloat(split(URBRHC,4))) :0);
            iC_slicenormal_r=true;
            iC_SliceOrientation=false;
            iC_slicenormal_axis=false;
        }
        // dominant axis of the slice normal: 0 = R, 1 = A, 2 = S
        if (! iC_slicenormal_axis) {
            slicenormal_axis= (slicenormal_r < slicenormal_a ? (slicenormal_a < slicenormal_s ? 2 : 1) : (slicenormal_r < slicenormal_s ? 2 : 0));
            iC_slicenormal_axis=true;
            iC_ASliceLocation=false;
            iC_slicelocation=false;
        }
        if (! iC_slicelocation) {
            slicelocation= (se_typVar != 4 && se_typVar != 21 && se_typVar != 22 ? (iV_loc ? toFloat(loc) : 0) :
                (slicenormal_axis == 0 ? (ulhc_r + brhc_r) / 2.0 :
                    (slicenormal_axis == 1 ? (ulhc_a + brhc_a) / 2.0 : (ulhc_s + brhc_s) / 2.0)));
            iC_slicelocation=true;
            iC_ASliceLocation=false;
        }
        if (! iC_NpFluoroImage) {
            NpFluoroImage= (iV_se_typ && se_typVar == 40);
            iC_NpFluoroImage=true;
            iC_notNpFluoroImage=false;
        }
        if (! iC_notNpFluoroImage) {
            notNpFluoroImage= !NpFluoroImage;
            iC_notNpFluoroImage=true;
            iC_AGanTilt=false;
            iC_ArepPixS=false;
            iC_ASliceLocation=false;
        }
        if (! iC_SliceOrientation) {
            SliceOrientation= (slicenormal_r > 0.996 ? "Sag " : (slicenormal_a > 0.996 ? "Cor " : (slicenormal_s > 0.996 ? "Ax" : "O")));
            iC_SliceOrientation=true;
            iC_ct_plane=false;
            iC_sliceorientation=false;
        }
        if (! iC_sliceorientation) {
            sliceorientation= (se_typVar == 4 ? SliceOrientation : " ");
            iC_sliceorientation=true;
            iC_ASliceLocation=false;
        }
        if (! iC_notLocalizerType) {
            notLocalizerType= isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER");
            iC_notLocalizerType=true;
            iC_AConvolutionKernel=false;
            iC_AHeartRate=false;
            iC_ASlThickJVS=false;
            iC_AGanTilt=false;
            iC_AfovVal=false;
            iC_ASFOV=false;
            iC_ASliceLocation=false;
            iC_APitch=false;
            iC_ASmartMamp=false;
        }
        if (! iC_ASliceLocation) {
            ASliceLocation= (notCombinedImage && notLocalizerType && notNpFluoroImage ?
                (slicenormal_axis == 0 ?
                    (slicelocation < 0.0 ? "L"+decimalFormat("###0.00", fabs(slicelocation))+" "+sliceorientation
                                         : "R"+decimalFormat("###0.00", slicelocation)+" "+sliceorientation) :
                (slicenormal_axis == 1 ?
                    (slicelocation < 0.0 ? "P"+decimalFormat("###0.00", fabs(slicelocation))+" "+sliceorientation
                                         : "A"+decimalFormat("###0.00", slicelocation)+" "+sliceorientation) :
                    (slicelocation < 0.0 ? "I"+decimalFormat("###0.00", fabs(slicelocation))+" "+sliceorientation
                                         : "S"+decimalFormat("###0.00", slicelocation)+" "+sliceorientation))) : "");
            iC_ASliceLocation=true;
            setSegStringAt(3, 3, 1, ASliceLocation);
        }
        ApDicomElement se54 =  valueAccessor.getValue( 0x18, 0x1040, 0, 2 );
        contrast_route  =   se54.apdString;   iV_contrast_route   = se54.isValued;
        if (! iC_Contrast) {
            Contrast= (iV_contrast_route ? (clean(contrast_route).equals("Oral") ? " " :
                (clean(contrast_route).equals("IV") ? "+C" : (clean(contrast_route).equals("Oral & IV") ? "+C" : ""))) : "");
            iC_Contrast=true;
            iC_AIm=false;
        }
        ApDicomElement se55 =  valueAccessor.getValue( 0x20, 0x0013, 0, 2 );
        im_no  =   se55.apdString;   iV_im_no   = se55.isValued;
        if (! iC_AIm) {
            AIm= "Im: "+clean(im_no)+Contrast;
            iC_AIm=true;
            setSegStringAt(3, 4, 0, AIm);
        }
        if (! iC_combImage) {
            combImage= (iV_se_typ && (se_typVar == 21 || se_typVar == 22));
            iC_combImage=true;
            iC_notCombImage=false;
        }
        if (! iC_notCombImage) {
            notCombImage= !combImage;
            iC_notCombImage=true;
            iC_AConvolutionKernel=false;
            iC_AHeartRate=false;
            iC_ASlThickJVS=false;
            iC_AGanTilt=false;
            iC_AScanOptions=false;
            iC_AfovVal=false;
            iC_ASFOV=false;
            iC_ACurrent=false;
            iC_APitch=false;
            iC_ASmartMamp=false;
            iC_AKvolt=false;
        }
        if (! iC_dfovFloat) {
            dfovFloat =  (float) pixelSizeY != 0    ? (float) pixelSizeY * imageHeight : 0.0;
            iC_dfovFloat=true;iC_AfovVal =false;
        }
        if (! iC_AfovVal) {
            AfovVal= (notCombImage  && notLocalizerType ? "DFOV "+decimalFormat("###0.0", dfovFloat/ 10.0)+"cm" : "");
            iC_AfovVal = true;
            setSegStringAt(3, 6, 0, AfovVal);
        }

        ApDicomElement se36 =  valueAccessor.getValue( 0x9, 0x108b, 0, 0 );
        GEMS_rcvgain2 = se36.apdInteger;   iV_GEMS_rcvgain2   = se36.isValued;            /* reconstruction algorithm type */

        ApDicomElement se37 =  valueAccessor.getValue( 0x54, 0x1103, 0, 2 );
        preconAlg   =   se37.apdString;   iV_preconAlg   = se37.isValued;             /* reconstruction algorithm */

        if(! iC_AreconAlg){
            AreconAlg = ((iV_GEMS_rcvgain2 && GEMS_rcvgain2 >= 0 && GEMS_rcvgain2 <=4)? 
                    (GEMS_rcvgain2 == 0 ? "FBP":(GEMS_rcvgain2 == 1? "RP":(GEMS_rcvgain2 == 2? "OSEM": (GEMS_rcvgain2 == 3? "FFBP":"FWLS")))):(iV_preconAlg ? midstr(clean(preconAlg),0,4) :""));
            iC_AreconAlg=true;
            setSegStringAt(3, 7, 0, AreconAlg);
        }


        ApDicomElement se38 =  valueAccessor.getValue( 0x43, 0x1064, 0, 2 );
        np_prosImgFilter   =   se38.apdString;   iV_np_prosImgFilter   = se38.isValued;

        if (! iC_npANRFilter) {
            npANRFilter=(iV_np_prosImgFilter ?clean(split(np_prosImgFilter,1)):"");
            iC_npANRFilter=true;iC_npProsImgFilter=false;
        }

        if(! iC_GEMSA_CT_Single) {
            GEMSA_CT_Single = ! isBlank(ModelName) && (clean(ModelName).equals("CT/e") ||  
                    clean(ModelName).equals("ProSpeed") || clean(ModelName).equals("ProSpeed FI") ||  
                    clean(ModelName).equals("ProSpeed AI") || clean(ModelName).equals("HiSpeed"));
            iC_GEMSA_CT_Single=true;
            iC_APitch=false;   // kill regen...
            iC_ASlThickJVS=false;     // kill regen...
            iC_GEMSA_CT_Model=false;
        }

        if(! iC_GEMSA_CT_Dual) {
            GEMSA_CT_Dual = ! isBlank(ModelName) && (clean(ModelName).equals("CT/e Dual") ||  
                    clean(ModelName).equals("HiSpeed NX/i") || clean(ModelName).equals("ProSpeed AII") || 
                    clean(ModelName).equals("ProSpeed EII") || clean(ModelName).equals("ProSpeed FII"));
            iC_GEMSA_CT_Dual=true;
            iC_fused_thick=false;
            iC_thin_thick=false;
            iC_APitch=false;   // kill regen...
            iC_ASlThickJVS=false;     // kill regen...
            iC_ReconMode=false;
            iC_GEMSA_CT_Model=false;
        }

        if(! iC_GEMSA_CT_Model) {
            GEMSA_CT_Model = GEMSA_CT_Single || GEMSA_CT_Dual;
            iC_GEMSA_CT_Model=true;
            iC_pflag=false;
            iC_npAutomAMode=false;
            iC_iflag=false;
            iC_npProsImgFilter=false;
            iC_ASlThick=false;
        }

        if (! iC_npProsImageFilter) {
            npProsImageFilter=(iV_np_prosImgFilter ?clean(split(np_prosImgFilter,0)):"");
            iC_npProsImageFilter=true;iC_npProsImgFilter=false;
        }

        if (! iC_npProsImgFilter) {
            npProsImgFilter=  GEMSA_CT_Model ? 
                (!isBlank(npProsImageFilter) && !clean(npProsImageFilter).equals("NONE") ? clean(npProsImageFilter)+" " : "")
                +(!isBlank(npANRFilter) && !clean(npANRFilter).equals("NONE") ? clean(npANRFilter)     : "")  : "" ;
            iC_npProsImgFilter=true;iC_AHeartRate=false;
        }

        ApDicomElement se39 =  valueAccessor.getValue( 0x45, 0x1031, 0, 2 );
        avg_heartRate   =   se39.apdString;   iV_avg_heartRate   = se39.isValued;

        if (! iC_avgHeartRate) {
            avgHeartRate=avg_heartRate+" ABPM";
            iC_avgHeartRate=true;iC_AHeartRate=false;
        }

        ApDicomElement se40 =  valueAccessor.getValue( 0x19, 0x1047, 0, 0 );
        viewcompression = se40.apdInteger;   iV_viewcompression   = se40.isValued;         /* compression */

        if (! iC_ViewCompression) {
            ViewCompression= viewcompression;
            iC_ViewCompression=true;iC_CompressMode=false;
        }

        if (! iC_CompressMode) {
            CompressMode=(ViewCompression < 1500 ? "" : (ViewCompression > 1500 && ViewCompression < 2000 ? "*" : "**"));
            iC_CompressMode=true;
            iC_AHeartRate=false;
        }

        if (! iC_AHeartRate) {
            AHeartRate=(!isBlank(cardiacRecon) ?  (!isBlank(avgHeartRate) ? avgHeartRate: ""):
                    (notCombImage   && notLocalizerType  ? CompressMode+npProsImgFilter : ""));
            iC_AHeartRate=true ;
            setSegStringAt(3, 8, 0, AHeartRate);
        }

        if (! iC_ArepPixR) {
            ArepPixR = (iV_se_typ  ? ( se_typVar != 7 && se_typVar != 5  ? reportPixel_R : "") : "");
            iC_ArepPixR = true;
            setSegStringAt(3, 10, 0, ArepPixR);
        }

        if (! iC_ArepPixA) {
            ArepPixA = (iV_se_typ  ? ( se_typVar != 7 && se_typVar != 5 ? reportPixel_A : "") : "");
            iC_ArepPixA = true;
            setSegStringAt(3, 11, 0, ArepPixA);
        }

        if (! iC_ArepPixS) {
            ArepPixS = (iV_se_typ ? ( se_typVar != 7 && se_typVar != 5  && notNpFluoroImage  ? reportPixel_S : "") : "");
            iC_ArepPixS = true;
            setSegStringAt(3, 12, 0, ArepPixS);
        }

        if (! iC_ArepPixV) {
            ArepPixV = (iV_se_typ  ? ( se_typVar != 7 && se_typVar != 5  ? reportPixel_V : "") : "");
            iC_ArepPixV = true;
            setSegStringAt(3, 13, 0, ArepPixV);
        }

        if (! iC_ArasW) {
            ArasW = rasWest ; 
            iC_ArasW = true ;
            setSegStringAt(4, 0, 0, ArasW);
        }

        ApDicomElement se41 =  valueAccessor.getValue( 0x18, 0x0060, 0, 2 );
        kvolt   =   se41.apdString;   iV_kvolt   = se41.isValued;

        if (! iC_kvoltFloat) {
            kvoltFloat=( iV_kvolt ? toFloat(kvolt) : 0);
            iC_kvoltFloat=true;
            iC_AKvolt=false;
        }

        if (! iC_AKvolt) {
            AKvolt=(notCombImage  && kvoltFloat > 0 ? "kV "+decimalFormat("###0",kvoltFloat)  : "");
            iC_AKvolt=true ;
            setSegStringAt(5, -7, 0, AKvolt);
        }

        ApDicomElement se42 =  valueAccessor.getValue( 0x9, 0x1036, 0, 2 );
        Tracer   =   se42.apdString;   iV_Tracer   = se42.isValued;

        if (! iC_ATracer) {
            ATracer=(iV_Tracer ? midstr(clean(Tracer),0,3) : "");
            iC_ATracer = true;
            setSegStringAt(5, -6, 0, ATracer);
        }

        ApDicomElement se43 =  valueAccessor.getValue( 0x54, 0x1100, 0, 2 );
        delayed_events   =   se43.apdString;   iV_delayed_events   = se43.isValued;

        if (! iC_ARandoms) {
            ARandoms=(iV_delayed_events ?  (clean(delayed_events).equals("SING") ? "Randoms :Singles" : 
                (clean(delayed_events).equals("DLYD") ? "Randoms :DES" : 
                    (clean(delayed_events).equals("RTSUB") ? "Randoms :Real" : 
                        (clean(delayed_events).equals("NONE") ? "Randoms :None" : ""))))
                : "");
            iC_ARandoms=true ;
            setSegStringAt(5, -5, 0, ARandoms);
        }

        if (! iC_AImageWidth) {
            AImageWidth=(ImageWidth >= 0? str(ImageWidth) : "");
            iC_AImageWidth = true;
            iC_AIWidthScanType=false;
        }

        ApDicomElement se35 =  valueAccessor.getValue( 0x09, 0x1025, 0, 0 );
        axial_acceptance = se35.apdInteger;   iV_axial_acceptance   = se35.isValued;
        if (! iC_Aaxial_acceptance) {
            Aaxial_acceptance = (iV_axial_acceptance ? (axial_acceptance>=0 && axial_acceptance<=6? (axial_acceptance ==2 || axial_acceptance ==6? "3D":(axial_acceptance ==4 ? "CTC":"2D")):""):"");
            iC_Aaxial_acceptance = true;
            iC_AIWidthScanType=false;
        }
        if (! iC_AIWidthScanType) {
            AIWidthScanType = AImageWidth+" "+Aaxial_acceptance;
            iC_AIWidthScanType = true;
            setSegStringAt(5, -4, 0, AIWidthScanType);
        }

        ApDicomElement se44 =  valueAccessor.getValue( 0x09, 0x106D, 0, 0 );
        Dur   =   se44.apdInteger;   iV_Dur   = se44.isValued;

        if (! iC_ADurSec) { 
            ADurSec = Dur;
            iC_ADurSec=true;
            iC_Ase=false;
            iC_ADurMin=false;
            iC_ADurhr=false;
        }

        if (! iC_ADurhr) { 
            ADurhr = ADurSec/3600.0;
            iC_ADurhr=true;
            iC_Ahr=false;
        }

        if (! iC_Ahr) { 
            Ahr = (int) floor(ADurhr) ;
            iC_Ahr=true;
            iC_Ahranno=false;
            iC_Ase=false;
            iC_Ami=false;
        }

        if (! iC_Ahranno) { 
            Ahranno= (Ahr >= 1 ? Ahr+":" : "");
            iC_Ahranno=true;
            iC_ADur=false;
            iC_Aminanno=false;
        }

        if (! iC_ADurMin) { 
            ADurMin = (ADurSec)/60.0 ;
            iC_ADurMin=true;
            iC_Ami=false;
        }

        if (! iC_Ami) { 
            Ami = (int) floor(ADurMin)-Ahr*60 ;
            iC_Ami=true;
            iC_Ase=false;
            iC_Aminanno=false;
        }

        if (! iC_Aminanno) { 
            Aminanno= (isBlank(Ahranno) ? (Ami < 10 ? "0"+Ami+":" : Ami+":") : (Ami >= 1 ? Ami+":" : ""));
            iC_Aminanno=true;
            iC_ADur=false;
            iC_Asecanno=false;
        }

        if (! iC_Ase) { 
            Ase = (int) floor(ADurSec) -Ahr*3600- Ami*60;
            iC_Ase=true;
            iC_Asecanno=false;
        }
        if (! iC_Asecanno) { 
            Asecanno= (!isBlank(Aminanno) ?  (Ase < 10 ? "0"+Ase : str(Ase)) : (Ase >=1 ? str(Ase) : " ") );
            iC_Asecanno=true;
            iC_ADur=false;
        }

        if (! iC_ADur) { 
            ADur = (iV_Dur  ? "Dur :"+Ahranno+Aminanno+Asecanno: " ");
            iC_ADur=true;
            setSegStringAt(5, -3, 0, ADur);
        }
        ApDicomElement se45 =  valueAccessor.getValue(  0x08, 0x103E, 0, 2  );
        SeriesDescription=se45.apdString;  iV_SeriesDescription=se45.isValued;

        if (! iC_ASeriesDescription) {
            ASeriesDescription =clean(SeriesDescription);
            iC_ASeriesDescription = true;
            setSegStringAt(5, -2, 0, ASeriesDescription);
        }

        ApDicomElement se46 =  valueAccessor.getValue(  84, 0x1300, 0, 0  );
        image_time=se46.apdInteger;  iV_image_time=se46.isValued;

        if (! iC_Asstart_time_sec) {
            Asstart_time_sec =  iV_image_time ? str((float)image_time/1000.0) : "";
            iC_Asstart_time_sec=true;
            iC_Asstart_time_sec_intermediate_ss=false;
            iC_Asstart_time_sec_intermediate_hh=false;
            iC_Astart_time_sec=false;
            iC_Asstart_time_sec_intermediate_mm=false;
        }

        if (! iC_Asstart_time_sec_intermediate_mm) {
            Asstart_time_sec_intermediate_mm = iV_image_time ?  ((toInt(Asstart_time_sec)/60) *100)  :0;
            iC_Asstart_time_sec_intermediate_mm=true;
            iC_Astart_time_sec=false;
        }

        if (! iC_Asstart_time_sec_intermediate_hh) {
            Asstart_time_sec_intermediate_hh = iV_image_time ?  ((toInt(Asstart_time_sec)/3600)*10000)  :0;
            iC_Asstart_time_sec_intermediate_hh=true;
            iC_Astart_time_sec=false;
        }

        // seconds within the minute, rounded up when the fraction is above one half
        if (! iC_Asstart_time_sec_intermediate_ss) {
            Asstart_time_sec_intermediate_ss = iV_image_time ?      
                    ((float)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)) -
                    (int)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)) > .5 ?
                              (float)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)) + 1.0F :
                              (float)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)))  :0;
            iC_Asstart_time_sec_intermediate_ss=true;
            iC_Astart_time_sec=false;
        }

        if (! iC_Astart_time_sec) {
            Astart_time_sec=   Asstart_time_sec.equals("0") ? "00:00:00" :
                               (iV_image_time ? timeFormat("HH:mm:ss", (Asstart_time_sec_intermediate_hh+Asstart_time_sec_intermediate_mm+Asstart_time_sec_intermediate_ss )) : str(0.0) );
            iC_Astart_time_sec=true;
            iC_AFramebin=false;
        }

        ApDicomElement se47 =  valueAccessor.getValue( 0x18,0x1060, 0, 2 );
        trigger_time   =   se47.apdString;  iV_trigger_time   = se47.isValued;

        if (! iC_AtrigTime) {
            AtrigTime= (iV_trigger_time? toInt(trigger_time)+"ms":"");
            iC_AtrigTime = true;
            iC_AFramebin=false;
        }

        ApDicomElement se48 =  valueAccessor.getValue( 0x54,0x0081, 0, 0 );
        numSlices   =   se48.apdInteger;  iV_numSlices   = se48.isValued;

        if (! iC_AnuSlice) {
            AnuSlice= (iV_numSlices?  str((float) numSlices) : "");
            iC_AnuSlice = true;
            iC_AIIndex=false;
        }

        ApDicomElement se49 =  valueAccessor.getValue( 0x54,0x1330, 0, 0 );
        imageIndex   =   se49.apdInteger;  iV_imageIndex   =se49.isValued;

        if (! iC_AimIndex) {
            AimIndex=( iV_imageIndex? str((float) imageIndex) : "");
            iC_AimIndex = true;
            iC_AIIndex=false;
        }

        if (! iC_AIIndex) {
            AIIndex=(iV_imageIndex && iV_numSlices? str(
                        (toFloat(AimIndex)/toFloat(AnuSlice)) == Math.floor( toFloat(AimIndex)/toFloat(AnuSlice))? (int)(toFloat(AimIndex) / toFloat(AnuSlice)) : (int)Math.floor( (float)(toFloat(AimIndex)/toFloat(AnuSlice)))+1) : "");
            iC_AIIndex = true;
            iC_AIndex=false;
        }

        if (! iC_AIndex) {
            AIndex=  ( se_typVar == 56 || se_typVar == 57)  ? (!AIIndex.equals("") ? AIIndex :  "")   : "";
            iC_AIndex = true;
            iC_AFramebin=false;
        }

        if (! iC_AFramebin) {
            AFramebin=  se_typVar == 56   ? "Frame In: "+ AIndex +" " +  "Ref Time" + ": " + Astart_time_sec:
                se_typVar == 57   ? "Bin In: "+ AIndex +" " + "Trig Time "+ ": " + AtrigTime: "";
            iC_AFramebin = true;
            setSegStringAt(5, -1, 0, AFramebin);
        }

        ApDicomElement se51 =  valueAccessor.getValue( 0x54,0x1001, 0, 2 );
        units   =   se51.apdString;  iV_units   = se51.isValued;

        if (! iC_cl_units) {
            cl_units= iV_units ? clean(units):"";
            iC_cl_units=true;
            iC_AWindowMin=false;
            iC_Aunits=false;
            iC_AWindowMax=false;
        }

        if (! iC_AWindowMin) {
            // ==== WINDOW MIN === //
            AWindowMin= clean(cl_units).equals("BQML") ? (windowMax < 10  ? "m:"+decimalFormat("###0.000", windowMin)+ " " : 
                (windowMax < 100  ? "m:"+decimalFormat("###0.00", windowMin)+ " " : 
                    (windowMax < 1000  ? "m:"+decimalFormat("###0.0", windowMin)+ " " : 
                        "m:"+decimalFormat("###0", windowMin)+ " "))) 
                :"m:"+decimalFormat("###0.0", windowMin)+ " ";
            iC_AWindowMin=true;
            setSegStringAt(5, 0, 0, AWindowMin);
        }
        if(! iC_I18n_mgminml) {
            I18n_mgminml = " mg/min/ml ";
            iC_I18n_mgminml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_mlml) {
            I18n_mlml = " ml/ml ";
            iC_I18n_mlml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_propcnts) {
            I18n_propcnts = " prop cnts ";
            iC_I18n_propcnts= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_cm_sqd) {
            I18n_cm_sqd = symbol.getValue( "cm" );
            iC_I18n_cm_sqd= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_stddev) {
            I18n_stddev = " std dev ";
            iC_I18n_stddev= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_propcps) {
            I18n_propcps = " prop cps ";
            iC_I18n_propcps= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_gml) {
            I18n_gml = " g/ml ";
            iC_I18n_gml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_mlminml) {
            I18n_mlminml= " ml/min/ml ";
            iC_I18n_mlminml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_generated) {
            I18n_generated= " generated ";
            iC_I18n_generated= true;
            iC_Aunits=false;
        }

        if(! iC_I18n_counts) {
            I18n_counts = " counts ";
            iC_I18n_counts= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_mlg) {
            I18n_mlg = " ml/g ";
            iC_I18n_mlg= true;
            iC_Aunits=false;
        }

        if(! iC_I18n_bqml) {
            I18n_bqml = " kBq/ml ";
            iC_I18n_bqml= true;
            iC_Aunits=false;
        }
        
        if(! iC_I18n_mlming) {
            I18n_mlming = " ml/min/g ";
            iC_I18n_mlming= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_cm2ml) {
            I18n_cm2ml = symbol1.getValue("cm");
            iC_I18n_cm2ml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_other) {
            I18n_other = " other ";
            iC_I18n_other= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_umolminml) {
            I18n_umolminml = " umol/min/ml ";
            iC_I18n_umolminml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_cps) {
            I18n_cps = " cnts/sec ";
            iC_I18n_cps= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_percent) {
            I18n_percent = " % ";
            iC_I18n_percent= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_one_cm) {
            I18n_one_cm= " 1/cm ";
            iC_I18n_one_cm= true;
            iC_Aunits=false;
        }

        if (! iC_Aunits) {
            Aunits= clean(cl_units).equals("CNTS") ? I18n_counts :
                (  clean(cl_units).equals("BQML") ?  I18n_bqml :
                    ( clean(cl_units).equals("STDEV") ? I18n_stddev :
                        (  clean(cl_units).equals("MGMINML") ?  I18n_mgminml :
                            (  clean(cl_units).equals("UMOLMINML") ?  I18n_umolminml :
                                (   clean(cl_units).equals("MLMING") ?  I18n_mlming :
                                    (   clean(cl_units).equals("MLG") ?  I18n_mlg:
                                        (   clean(cl_units).equals("1CM") ?  I18n_one_cm:
                                            (   clean(cl_units).equals("PROPCNTS") ?  I18n_propcnts:
                                                (   clean(cl_units).equals("PROPCPS") ?  I18n_propcps:
                                                    (   clean(cl_units).equals("PCNT") ?  I18n_percent:
                                                        (   clean(cl_units).equals("MLMINML") ?  I18n_mlminml:
                                                            (   clean(cl_units).equals("MLML") ?  I18n_mlml :
                                                                (   clean(cl_units).equals("GML") ?  I18n_gml :
                                                                    (   clean(cl_units).equals("CPS") ?  I18n_cps :
                                                                        (   clean(cl_units).equals("CM2") ?  I18n_cm_sqd:
                                                                            (   clean(cl_units).equals("NONE") ?  I18n_other :
                                                                                (   clean(cl_units).equals("GENERATED") ?  I18n_generated :
                                                                                    (   clean(cl_units).equals("CM2ML") ?  I18n_cm2ml  : ""))))))))))))))))));
            iC_Aunits=true;
            iC_AWindowMax=false;
        }

        if (! iC_AWindowMax) {
            // ==== WINDOW MAX === //
            AWindowMax= clean(cl_units).equals("BQML") ? (windowMax < 10  ? "M:"+decimalFormat("###0.000", windowMax)+ Aunits : 
                (windowMax < 100  ? "M:"+decimalFormat("###0.00", windowMax)+ Aunits : 
                    (windowMax < 1000  ? "M:"+decimalFormat("###0.0", windowMax)+ Aunits : 
                        "M:"+decimalFormat("###0", windowMax)+ Aunits))) 
                : "M:"+decimalFormat("###0.0", windowMax)+ Aunits;
            iC_AWindowMax=true;
            setSegStringAt(5, 0, 1, AWindowMax);
        }

        if(! iC_ArasS) {
            ArasS = rasSouth ; 
            iC_ArasS = true ;
            setSegStringAt(6, 0,  0,  ArasS);
        }
        if( ! iC_ARoiResult1 ) {
            ARoiResult1 = roiResult1;
            iC_ARoiResult1 = true ;
            setSegStringAt(7, -6, 0, ARoiResult1);
        }
        if( ! iC_ARoiResult2 ) {
            ARoiResult2 = roiResult2;
            iC_ARoiResult2 = true ;
            setSegStringAt(7, -5, 0, ARoiResult2);
        }
        if( ! iC_ARoiResult3 ) {
            ARoiResult3 = roiResult3;
            iC_ARoiResult3 = true ;
            setSegStringAt(7, -4, 0, ARoiResult3);
        }
        if( ! iC_ARoiResult96 ) {
            ARoiResult96 = roiResult96;
            iC_ARoiResult96 = true ;
            setSegStringAt(7, -3, 0, ARoiResult96);
        }
        if( ! iC_ARoiResult97 ) {
            ARoiResult97 = roiResult97;
            iC_ARoiResult97 = true ;
            setSegStringAt(7, -2, 0, ARoiResult97);
        }

        ApDicomElement se59 =  valueAccessor.getValue( 0x09,0x100D, 0, 2 );
        scan_time_date  =   se59.apdString;  iV_scan_time_date  = se59.isValued;
        
        ApDicomElement se60 =  valueAccessor.getValue( 0x08,0x0031, 0, 2 );
        se_time  =   se60.apdString;  iV_se_time  = se60.isValued;
        
        if (! iC_se_time_time) 
        {
            se_time_time = (iV_se_time ?  se_time:"");
            iC_se_time_time=true;
            iC_se_time_time_ss=false;
            iC_se_time_time_hh=false;
            iC_se_time_time_mm=false;
        }
        
        if (! iC_se_time_time_mm) 
        {
            se_time_time_mm = (iV_se_time ?(toFloat(midstr(se_time_time,2,2))):0 );
            iC_se_time_time_mm=true;
            iC_se_time_time_total_time_sec=false;
        }
        
        ApDicomElement se61 =  valueAccessor.getValue( 0x18,0x1072, 0, 2 );
        rpStart  =   se61.apdString;  iV_rpStart  = se61.isValued;
        
        if (! iC_se_time_time_hh) 
        {
            se_time_time_hh = (iV_se_time ?(toFloat(midstr(se_time_time,0,2))):0 );
            iC_se_time_time_hh=true;
            iC_se_time_time_total_time_sec=false;
        }
        if (! iC_se_time_time_ss) 
        {
            se_time_time_ss = (iV_se_time ?(toFloat(midstr(se_time_time,4,2))):0 );
            iC_se_time_time_ss=true;
            iC_se_time_time_total_time_sec=false;
        }
        if (! iC_se_time_time_total_time_sec) 
        {
            se_time_time_total_time_sec = (iV_rpStart ? (se_time_time_hh*3600 +se_time_time_mm*60 +se_time_time_ss): 0 );
            iC_se_time_time_total_time_sec=true;
            iC_AinjectionDelta=false;
        }
        if (! iC_rpStart_time)
        {
            rpStart_time=(iV_rpStart ? (rpStart):"" );
            iC_rpStart_time=true;
            iC_rpStart_time_mm=false;
            iC_rpStart_time_ss=false;
            iC_rpStart_time_hh=false;
        }

        if (! iC_rpStart_time_ss)
        {
            rpStart_time_ss = (iV_rpStart ? (toFloat(midstr(rpStart_time,4,2))):0 );
            iC_rpStart_time_ss=true;
            iC_rpStart_time_total_time_sec=false;
        }

        if (! iC_rpStart_time_hh)
        {
            rpStart_time_hh= (iV_rpStart ? (toFloat(midstr(rpStart_time,0,2))):0 );
            iC_rpStart_time_hh=true;
            iC_rpStart_time_total_time_sec=false;
        }
        if (! iC_rpStart_time_mm)
        {
            rpStart_time_mm = (iV_rpStart ? (toFloat(midstr(rpStart_time,2,2))):0 );
            iC_rpStart_time_mm=true;
            iC_rpStart_time_total_time_sec=false;
        }
        if (! iC_rpStart_time_total_time_sec) {
            rpStart_time_total_time_sec= (iV_rpStart ? ( rpStart_time_hh*3600 +rpStart_time_mm*60 +rpStart_time_ss ): 0 );
            iC_rpStart_time_total_time_sec=true;
            iC_AinjectionDelta=false;
        }
        if (! iC_scan_time_date_time){

            scan_time_date_time = (iV_scan_time_date ? midstr(clean(scan_time_date),8,6):"");
            iC_scan_time_date_time = true;
            iC_scan_time_date_time_mm=false;
            iC_scan_time_date_time_ss=false;
            iC_scan_time_date_time_hh=false;
        }

        if (! iC_scan_time_date_time_ss) 
        {
            scan_time_date_time_ss = (iV_scan_time_date ? (toInt(midstr(clean(scan_time_date_time),4,2))):0 );
            iC_scan_time_date_time_ss=true;
            iC_scan_time_date_total_time_sec=false;
        }

        if (! iC_scan_time_date_time_hh) 
        {
            scan_time_date_time_hh = (iV_scan_time_date ? (toInt(midstr(clean(scan_time_date_time),0,2))):0 );
            iC_scan_time_date_time_hh=true;
            iC_scan_time_date_total_time_sec=false;
        }

        if (! iC_scan_time_date_time_mm) 
        {
            scan_time_date_time_mm =  (iV_scan_time_date ? (toInt(midstr(clean(scan_time_date_time),2,2))):0 );
            iC_scan_time_date_time_mm=true;
            iC_scan_time_date_total_time_sec=false;
        }
        
        if (! iC_scan_time_date_total_time_sec) 
        {
            scan_time_date_total_time_sec= (iV_scan_time_date ? ( scan_time_date_time_hh*3600 +scan_time_date_time_mm*60 +scan_time_date_time_ss ): 0 );
            iC_scan_time_date_total_time_sec=true;
            iC_AinjectionDelta=false;
        }
        
        ApDicomElement se62 =  valueAccessor.getValue( 0x09,0x103B, 0, 2 );
        rpStartDT  =   se62.apdString;  iV_rpStartDT  = se62.isValued;
        
        if (! iC_rpStartDT_time) 
        {
            rpStartDT_time = (iV_rpStartDT ?  midstr(clean(rpStartDT),8,6):"");
            iC_rpStartDT_time=true;
            iC_rpStartDT_time_mm=false;
            iC_rpStartDT_time_ss=false;
            iC_rpStartDT_time_hh=false;
        }
        if (! iC_rpStartDT_time_mm) 
        {
            rpStartDT_time_mm = (iV_rpStartDT ?(toInt(midstr(rpStartDT_time,2,2))):0 );
            iC_rpStartDT_time_mm=true;
            iC_rpStartDT_time_total_time_sec=false;
        }
        
        if (! iC_rpStartDT_time_hh) 
        {
            rpStartDT_time_hh = (iV_rpStartDT ?(toInt(midstr(rpStartDT_time,0,2))):0 );
            iC_rpStartDT_time_hh=true;
            iC_rpStartDT_time_total_time_sec=false;
        }
        
        if (! iC_rpStartDT_time_ss) 
        {
            rpStartDT_time_ss = (iV_rpStartDT ?(toInt(midstr(rpStartDT_time,4,2))):0 );
            iC_rpStartDT_time_ss=true;
            iC_rpStartDT_time_total_time_sec=false;
        }

        if (! iC_rpStartDT_time_total_time_sec) {
            rpStartDT_time_total_time_sec= (iV_rpStartDT ? ( rpStartDT_time_hh*3600 +rpStartDT_time_mm*60 +rpStartDT_time_ss ): 0 );
            iC_rpStartDT_time_total_time_sec=true;
            iC_AinjectionDelta=false;
        }

        // 2.2222222E07 marks an unknown injection time
        if (! iC_AinjectionDelta) 
        {
            AinjectionDelta= (iV_rpStartDT && iV_scan_time_date && !isBlank(rpStartDT) && !isBlank(scan_time_date) ? ((scan_time_date_total_time_sec-rpStartDT_time_total_time_sec)) : 
                             (iV_rpStart && !isBlank(rpStart) ? (se_time_time_total_time_sec-rpStart_time_total_time_sec) : 2.2222222E07 ) );
            iC_AinjectionDelta=true;
            iC_ATimeFromInject=false;
            iC_AinjectionDelta_hh=false;
            iC_AinjectionDelta_mm_intermdiate=false;
        }

        if (! iC_AinjectionDelta_hh) 
        {
            AinjectionDelta_hh = (int)(AinjectionDelta/3600.0) ;
            iC_AinjectionDelta_hh= true;
            iC_AinjectionDelta_final=false;
            iC_AinjectionDelta_mm_intermdiate=false;
        }
        
        if (! iC_AinjectionDelta_mm_intermdiate) 
        {
            AinjectionDelta_mm_intermdiate=   (int)(AinjectionDelta-AinjectionDelta_hh*3600);
            iC_AinjectionDelta_mm_intermdiate=true;
            iC_AinjectionDelta_mm=false;
            iC_AinjectionDelta_ss=false;
        }
        
        if (! iC_AinjectionDelta_mm) 
        {
            AinjectionDelta_mm=    AinjectionDelta_mm_intermdiate/60;
            iC_AinjectionDelta_mm=true;
            iC_AinjectionDelta_final=false;
            iC_AinjectionDelta_ss=false;
        }

        if (! iC_AinjectionDelta_ss) 
        {
            AinjectionDelta_ss=    AinjectionDelta_mm_intermdiate - (AinjectionDelta_mm*60);
            iC_AinjectionDelta_ss=true;
            iC_AinjectionDelta_final=false;
        }

        if (! iC_AinjectionDelta_final) 
        {
            AinjectionDelta_final=    (AinjectionDelta_hh < 10 ? "0"+midstr(String.valueOf(AinjectionDelta_hh),0,1)+":" : 
                                                                  midstr(String.valueOf(AinjectionDelta_hh),0,2)+":") +
                                      (AinjectionDelta_mm < 10 ? "0"+midstr(String.valueOf(AinjectionDelta_mm),0,1)+":" : 
                                                                  midstr(String.valueOf(AinjectionDelta_mm),0,2)+":") +
                                      (AinjectionDelta_ss < 10 ? "0"+midstr(String.valueOf(AinjectionDelta_ss),0,1): 
                                                                 midstr(String.valueOf(AinjectionDelta_ss),0,2)
        );
            iC_AinjectionDelta_final=true;
            iC_ATimeFromInject=false;
        }

        if (! iC_ATimeFromInject) 
        {
            ATimeFromInject=(AinjectionDelta == 2.2222222E07? "Uptake time: "+ "Unknown" : 
                             (AinjectionDelta ==0 ?  "Uptake time: 00:00:00" :
                              (AinjectionDelta >0 ? "Uptake time: " + AinjectionDelta_final:
                               (AinjectionDelta <0 ? " " :"" )
        ) ) ) ;
            iC_ATimeFromInject=true ;
            setSegStringAt(7, -1, 0, ATimeFromInject);
        }
    }
}
