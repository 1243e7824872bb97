package com.ge.med.StdAnno;

// This file holds part 7 of 9 of the CT3DApStyle class. This part holds field
// declarations, the setRTVar overrides, the tooltip lookup and the build method
// that fills the annotation values from DICOM elements.
// Members used here but declared in other parts:
//   int se_typVar;
//   String conv_alg;
//   String ct_type_3v;
//   int reconMode;
//   String ModelName;
//   boolean iC_APitch;
//   boolean notCombImage;
//   String timedateFormat;
//   boolean iC_slicelocation;
//   String cardiacRecon;
//   boolean iC_AScanOptions;
//   boolean iC_ReconMode;
//   boolean notLocalizerType;
//   String ct_type_4v;
//   boolean iC_AHeartRate;
//   boolean iV_se_typ;
//   String ct_type_2v;
//   boolean iC_ASmartMamp;
//   boolean iC_NE6;
//   boolean GEMSA_CT_Dual;
//   double TableSpeed;
//   String beamThickness;
//   String np_automAMode;
//   double slthickFloat;
//   int smart_scan_flag;
//   double tmp_gantilt;
//   int ImageHeight;
//   String dicomImageType;
//   boolean iC_ASFOV;
//   boolean iC_AfovVal;
//   boolean iC_npPitchRatioFloat;
//   boolean iC_npProsImgFilter;
//   boolean iC_slicenormal_axis;
//   double pixelSizeY;
//   String sop_class_uid;
//   int ImageWidth;
//   String MonthOfBirth;
//   int ViewCompression;
//   String cardiacSectors;
//   String cardiac_recon;
//   String contrast_route;

public class CT3DApStyle extends ApStyle {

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
	boolean iC_tempResolution;
	double tempResolution;
	boolean iV_current;
	String current;
	boolean iV_imageWidth;
	int imageWidth;
	boolean iC_shortReconAlg;
	String shortReconAlg;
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
	boolean iC_ASe;
	String ASe;
	boolean iV_scan_pitch_ratio;
	String scan_pitch_ratio;
	boolean iC_p_bdate;
	String p_bdate;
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
	boolean iC_Aselect_view_type;
	String Aselect_view_type;
	boolean iV_table_speed_nt_rchng_target_flag;
	String table_speed_nt_rchng_target_flag;
	boolean iC_fused_thick;
	int fused_thick;
	boolean iC_agen;
	String agen;
	boolean iV_recondataset;
	int recondataset;
	boolean iC_rotationtime;
	double rotationtime;
	boolean iV_smart_noise_index;
	int smart_noise_index;
	boolean iC_p_byear;
	int p_byear;
	boolean iV_gantry_period_sec_rev;
	String gantry_period_sec_rev;
	boolean iC_age;
	int age;
	boolean iV_scan_fov_type;
	int scan_fov_type;
	String select_view_type = "3D";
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
	boolean iV_birthDate;
	String birthDate;
	boolean iV_acq_date;
	int acq_date;
	String rasEast = " ";
	boolean iC_p_bmon;
	int p_bmon;
	boolean iC_GEMSA_CT_Model;
	boolean GEMSA_CT_Model;
	boolean iC_serieType;
	String serieType;
	boolean iV_gantilt;
	String gantilt;
	boolean iV_ScanOpMode;
	String ScanOpMode;
	boolean iC_ProcessedImage;
	boolean iC_ABirthDate;
	String ABirthDate;
	boolean iC_endValue;
	boolean iV_EkgGatingType;
	int EkgGatingType;
	boolean iC_AWindowWidth;
	String AWindowWidth;
	boolean iV_ULHC;
	String ULHC;
	String rasNorth = " ";
	boolean iV_RPeakTimeDelay;
	int RPeakTimeDelay;
	boolean iV_patage;
	String patage;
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
	String npAutomAMode;
	boolean iC_urhc_a;
	double urhc_a;
	boolean iC_SmartMA;
	int SmartMA;
	boolean iC_ArepPixV;
	String ArepPixV;
	boolean iC_ArepPixS;
	String ArepPixS;
	boolean iC_ArepPixR;
	String ArepPixR;
	boolean iC_ArasW;
	String ArasW;
	String NE7;

	@Override
	public void setRTVar(String cstrLocationName, String cstrVariableName) {
		super.setRTVar(cstrLocationName, cstrVariableName);
	}

	@Override
	public void setRTVar(String cstrLocationName, int cintVariableValue) {
		super.setRTVar(cstrLocationName, cintVariableValue);
	}

	@Override
	public void setRTVar(String cstrLocationName, boolean cbIgnore) {
		super.setRTVar(cstrLocationName, cbIgnore);
	}

	@Override
	public void setRTVar(String cstrLocationName, double cfltVariableValue) {
		super.setRTVar(cstrLocationName, cfltVariableValue);
	}

	@Override
	public int getNumberOfLocations() {
		return nbLocations;
	}

	@Override
	public String getTooltip(int line, int segment) {
		if ((line < 0) || (line >= descriptions.length)) {
			return null;
		}

		if ((segment < 0) || (segment >= descriptions[line].length)) {
			return null;
		}

		return descriptions[line][segment];
	}

	@Override
	public void build(ApStyle previousStyle) {
      if(!iC_ArasE) {  ArasE = rasEast;  iC_ArasE = true;           setSegStringAt( 0,  0, 0, ArasE);         }
      ApDicomElement e_hospname = valueAccessor.getValue(0x0008, 0x0080, 0, 2);  hospname = e_hospname.apdString; iV_hospname=e_hospname.isValued;
      if(!iC_AHospName) {  AHospName = clean(hospname);  iC_AHospName = true;      setSegStringAt( 1,  0, 0, AHospName);  }
      ApDicomElement e_AccessionNumber = valueAccessor.getValue(0x0008, 0x0050, 0, 2);  AccessionNumber = e_AccessionNumber.apdString; iV_AccessionNumber=e_AccessionNumber.isValued;
      if(!iC_RequisitionNum) {  RequisitionNum = clean(AccessionNumber);  iC_RequisitionNum = true; iC_NE1=false;            }
      if(!iC_NE1) {  NE1 = (isBlank(RequisitionNum) ? "" : "Acc Num:"+RequisitionNum );  iC_NE1 = true;       setSegStringAt( 1,  1, 0, NE1);  }
      ApDicomElement e_patname = valueAccessor.getValue(0x0010, 0x0010, 0, 2);  patname = e_patname.apdString; iV_patname=e_patname.isValued;
      if(!iC_patientName) {  patientName =  (!clean(patname).equals("") ? patname : clean(patname));  iC_patientName = true; iC_AwindowTitle=false; iC_APatientName=false;                      }
      ApDicomElement e_ex_no = valueAccessor.getValue(0x0020, 0x0010, 0, 2);  ex_no = e_ex_no.apdString; iV_ex_no=e_ex_no.isValued;
      if(!iC_APatientName) {  APatientName = (patientName.equals("") ? "no_name_"+ex_no : clean(replace(patientName ,"^"," ")));  iC_APatientName = true;                            setSegStringAt( 1,  2, 0, APatientName);  }
      ApDicomElement e_patage = valueAccessor.getValue(0x0010, 0x1010, 0, 2);  patage = e_patage.apdString; iV_patage=e_patage.isValued;
      if(!iC_age) {  age = (isBlank(patage) ? 0 : toInt(midstr(patage ,0,3)));  iC_age = true;   iC_page=false;         }
      if(!iC_page) {  page = (age>0 ? age : 0);  iC_page = true; iC_AAge=false; iC_ASex=false;    }
      ApDicomElement e_patsex = valueAccessor.getValue(0x0010, 0x0040, 0, 2);  patsex = e_patsex.apdString; iV_patsex=e_patsex.isValued;
      if(!iC_Patsex) {  Patsex = (clean(patsex).equals("M") ? "M" : clean(patsex).equals("F") ? "F" : " ");  iC_Patsex = true;  iC_ASex=false;  }
      if(!iC_ASex) {  ASex = Patsex+(page>0?" ":"");  iC_ASex = true;                    setSegStringAt( 1,  3, 0, ASex);  }

      ApDicomElement e_patid = valueAccessor.getValue(0x0010, 0x0020, 0, 2);  patid = e_patid.apdString; iV_patid=e_patid.isValued;
      if(!iC_agen) {  agen = (isBlank(patage) ? " " : midstr(patage,3,3));  iC_agen = true;  iC_page_n=false;                      }
      if(!iC_page_n) {  page_n = (agen.equals("Y") ? " " : agen);  iC_page_n = true; iC_AAge=false;                      }
      if(!iC_AAge) {  AAge = (page>0 ? page+page_n : "")+(isBlank(patid) ? "" : " ");  iC_AAge = true;                                    setSegStringAt( 1,  3, 1, AAge);           }
      if(!iC_AShortPatID) {  AShortPatID = (isBlank(patid) ? "" : patid);  iC_AShortPatID = true;                                        setSegStringAt( 1,  3, 2, AShortPatID);       }
      ApDicomElement e_birthDate = valueAccessor.getValue(0x0010, 0x0030, 0, 2);  birthDate = e_birthDate.apdString; iV_birthDate=e_birthDate.isValued;
      if(!iC_p_bdate) {  p_bdate = (isBlank(birthDate) ? "" : midstr(birthDate,6,2));  iC_p_bdate = true; iC_ABirthDate=false;          }
      if(!iC_p_bmon) {  p_bmon = (isBlank(birthDate) ? 0 : toInt(midstr(birthDate,4,2)));  iC_p_bmon = true; iC_MonthOfBirth=false;          }
      if(!iC_MonthOfBirth) {  MonthOfBirth = (p_bmon==1 ?  I18n_month1.getValue(lang) : p_bmon == 2 ? I18n_month2.getValue(lang) : p_bmon == 3 ? I18n_month3.getValue(lang) : p_bmon == 4 ? I18n_month4.getValue(lang) : p_bmon == 5 ? I18n_month5.getValue(lang) : p_bmon == 6 ? I18n_month6.getValue(lang) : p_bmon == 7 ? I18n_month7.getValue(lang) : p_bmon == 8 ? I18n_month8.getValue(lang) : p_bmon == 9 ? I18n_month9.getValue(lang) : p_bmon == 10 ? I18n_month10.getValue(lang) : p_bmon == 11 ? I18n_month11.getValue(lang) : p_bmon == 12 ? I18n_month12.getValue(lang) : "");  iC_MonthOfBirth = true;iC_ABirthDate=false;         }
      if(!iC_p_byear) {  p_byear = (isBlank(birthDate) ? 0 : toInt(midstr(birthDate,0,4)));  iC_p_byear = true;iC_ABirthDate=false;           }
      if(!iC_ABirthDate) {  ABirthDate =  (isBlank(birthDate)  ? "" : "DOB:"+(timedateFormat.equals("1") || timedateFormat.equals("4") ? MonthOfBirth+" "+p_bdate+" "+p_byear: timedateFormat.equals("2") || timedateFormat.equals("5") ? " "+p_bdate+" "+MonthOfBirth+" "+p_byear : " "+p_byear+" "+MonthOfBirth+" "+p_bdate));  iC_ABirthDate = true;                setSegStringAt( 1,  4, 0, ABirthDate);   }
      ApDicomElement e_acq_date = valueAccessor.getValue(0x0008, 0x0022, 0, 0);  acq_date = e_acq_date.apdInteger; iV_acq_date=e_acq_date.isValued;
      if(!iC_AAcqDate) {  AAcqDate = (iV_acq_date ? ( timedateFormat.equals("1")||timedateFormat.equals("4") ? dateFormat("MMM dd yyyy", acq_date) :  timedateFormat.equals("2")||timedateFormat.equals("5") ? dateFormat("dd MMM yyyy", acq_date) :   dateFormat("yyyy MMM dd", acq_date) ) : "");  iC_AAcqDate = true;                setSegStringAt( 1,  5, 0, AAcqDate);  }

      ApDicomElement e_recondataset = valueAccessor.getValue(0x0019, 0x106a, 0, 0);  recondataset = e_recondataset.apdInteger; iV_recondataset=e_recondataset.isValued;
      ApDicomElement e_segnum = valueAccessor.getValue(0x0019, 0x1042, 0, 0);  segnum = e_segnum.apdInteger; iV_segnum=e_segnum.isValued;
      if(!iC_SegmentAnnotation) {  SegmentAnnotation = (iV_segnum && segnum>=1 || iV_recondataset && recondataset==1 ? "SEGM " : "");  iC_SegmentAnnotation = true; iC_NE6=false;  }
      ApDicomElement e_recon_sectors = valueAccessor.getValue(0x0049, 0x100b, 0, 2);  recon_sectors = e_recon_sectors.apdString; iV_recon_sectors=e_recon_sectors.isValued;
      if(!iC_cardiacSectors) {  cardiacSectors = (iV_recon_sectors ? midstr(recon_sectors,0,2) : "");  iC_cardiacSectors = true; iC_cardiacRecon=false;   }
      ApDicomElement e_cardiac_recon = valueAccessor.getValue(0x0045, 0x1030, 0, 2);  cardiac_recon = e_cardiac_recon.apdString; iV_cardiac_recon=e_cardiac_recon.isValued;
      if(!iC_cardiacRecon) {  cardiacRecon =  (iV_cardiac_recon ? (cardiac_recon.equals("01") ? "SSEG" : cardiac_recon.equals("02") ? "SST" :  cardiac_recon.equals("03") ? "SSB"+(cardiacSectors.equals("02") ? "2" : cardiacSectors.equals("03") ? "3" : cardiacSectors.equals("04") ? "4" : "") : "") : "");  iC_cardiacRecon = true; iC_NE7=false; iC_AScanOptions=false; iC_NE6=false; iC_AHeartRate=false; iC_ASpecialReconAlgorithm=false;   }
      ApDicomElement e_dicomImageType = valueAccessor.getValue(0x0008, 0x0008, 0, 2);  dicomImageType = e_dicomImageType.apdString; iV_dicomImageType=e_dicomImageType.isValued;
      if(!iC_ct_type_3v) {  ct_type_3v = clean(split(dicomImageType ,2));  iC_ct_type_3v = true; iC_serieType=false; iC_notLocalizerType=false; }
      if(!iC_notLocalizerType) {  notLocalizerType = (isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER"));  iC_notLocalizerType = true; iC_AConvolutionKernel=false; iC_AHeartRate=false; iC_ASlThickJVS=false; iC_AGanTilt=false; iC_AfovVal=false; iC_NE6=false; iC_ASFOV=false; iC_APitch=false; iC_ASmartMamp=false;}
      ApDicomElement e_imageHeight = valueAccessor.getValue(0x0028, 0x0010, 0, 0);  imageHeight = e_imageHeight.apdInteger; iV_imageHeight=e_imageHeight.isValued;
      if(!iC_ImageHeight) {  ImageHeight = imageHeight;  iC_ImageHeight = true;  iC_endValue=false; iC_NE6=false; iC_brhc_a=false; iC_brhc_s=false; iC_brhc_r=false; }
      ApDicomElement e_se_typ = valueAccessor.getValue(0x0009, 0x101a, 0, 0);  se_typ = e_se_typ.apdInteger; iV_se_typ=e_se_typ.isValued;
      ApDicomElement e_sop_class_uid = valueAccessor.getValue(0x0008, 0x0016, 0, 2);  sop_class_uid = e_sop_class_uid.apdString; iV_sop_class_uid=e_sop_class_uid.isValued;
      if(!iC_ct_type_4v) {  ct_type_4v = clean(split(dicomImageType ,3));  iC_ct_type_4v = true; iC_NpAdditionImage=false; iC_APitch=false; iC_ASlThickJVS=false; iC_ReconMode=false; iC_serieType=false;}
      if(!iC_ct_type_1v) {  ct_type_1v = clean(split(dicomImageType ,0));  iC_ct_type_1v = true; iC_serieType=false;                      }
      if(!iC_ct_type_2v) {  ct_type_2v = clean(split(dicomImageType ,1));  iC_ct_type_2v = true;iC_serieType=false;         }
      if(!iC_serieType) {  serieType = (ct_type_1v.equals("") && ct_type_2v.equals("") && ct_type_3v.equals("") ?  "SSAVE" : ct_type_1v.equals("ORIGINAL") ? ct_type_2v.equals("PRIMARY") ?  ct_type_3v.equals("AXIAL")   ? "PROSP" : ct_type_3v.equals("LOCALIZER")  ? "SCOUT" : ct_type_3v.equals("CTINTERVENTION") ?     ct_type_4v.equals("") ? "CTINT" : midstr(ct_type_4v ,0,8) : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ?  "SSAVE" : midstr(ct_type_3v ,0,8) : ct_type_2v.equals("SECONDARY") ? ct_type_3v.equals("SEGMENTED") ? "RETRO" : ct_type_3v.equals("AXIAL") ? "RETRO" : ct_type_3v.equals("CTINTERVENTION") ? "CTINT" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE": midstr(ct_type_3v ,0,8) : midstr(ct_type_2v ,0,5) : ct_type_1v.equals("DERIVED") ? ct_type_2v.equals("PRIMARY") ?                      sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(ct_type_3v ,0,8) : ct_type_2v.equals("SECONDARY") ?                      ct_type_3v.equals("REFORMATTED") ? "REFMT" :  ct_type_3v.equals("PROCESSED") ? "PROC" : sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7")  ?   ct_type_3v.equals("3D") ? "3D" :  ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE" : ""  : " " : " ");  iC_serieType = true; iC_se_typVar=false;

										}
      if(!iC_se_typVar) {  se_typVar = ( serieType.equals("PROSP") ? 1 : serieType.equals("RETRO") ? 2 : serieType.equals("SCOUT") ? 3 : serieType.equals("REFMT") ? 4 : serieType.equals("SSAVE") ? 5 : serieType.equals("XENON") ? 6                         : serieType.equals("3D") ? 7 : serieType.equals("SERV") ? 8 :  serieType.equals("PJN") ? 9                                        : serieType.equals("COMB") ? 21 : serieType.equals("PROC") ? 22  : serieType.equals("CTINT") ? 40  : serieType.equals("FLUORO") ? 39  : -1);  iC_se_typVar = true; iC_ArepPixS=false; iC_ArepPixR=false; iC_slicelocation=false;  iC_combImage=false; iC_NpFluoroImage=false; iC_sliceorientation=false; iC_ReconMode=false; iC_ProcessedImage=false; iC_ct_retro=false; iC_ASe=false; iC_ArepPixA=false; iC_CombinedImage=false; iC_ArepPixV=false;                      }

      if(!iC_combImage) {  combImage = (iV_se_typ && (se_typVar==21 || se_typVar==22));  iC_combImage = true; iC_notCombImage=false;               }
      if(!iC_notCombImage) {  notCombImage = !combImage;  iC_notCombImage = true;                       iC_AConvolutionKernel=false; iC_AHeartRate=false; iC_ASlThickJVS=false; iC_AGanTilt=false; iC_AScanOptions=false; iC_AfovVal=false; iC_NE6=false;  iC_APitch=false;  iC_ASFOV=false; iC_ACurrent=false; iC_ASmartMamp=false; iC_AKvolt=false;}
      if(!iC_NE6) {  NE6 =  (notCombImage && notLocalizerType && isBlank(cardiacRecon)?SegmentAnnotation:"")+ImageHeight;  iC_NE6 = true;                 setSegStringAt( 1,  6, 0, NE6);   }
      ApDicomElement e_EkgGatingType = valueAccessor.getValue(0x0049, 0x1016, 0, 0);  EkgGatingType = e_EkgGatingType.apdInteger; iV_EkgGatingType=e_EkgGatingType.isValued;
      if(!iC_AEkgGatingType) {  AEkgGatingType = (iV_EkgGatingType && EkgGatingType == 2 ? "E/" : "");  iC_AEkgGatingType = true; iC_NE7=false;                          }
      if(!iC_NE7) {  NE7 = AEkgGatingType + (isBlank(cardiacRecon)  ? "" : cardiacRecon);  iC_NE7 = true;                                  setSegStringAt( 1,  7, 0, NE7);        }
      if(!iC_AzoomFactor) {  AzoomFactor = (((zoomFactor<=0.95) || (zoomFactor>=1.05))  ? "MF:"+decimalFormat("###0.0", zoomFactor) : "");  iC_AzoomFactor = true;                          setSegStringAt( 1,  8, 0, AzoomFactor);      }
      if(!iC_AcurrentFL) {  AcurrentFL = (!isBlank(FlipPossibilities.getValue(currentOrientation))  ? "Fl:"+FlipPossibilities.getValue(currentOrientation) : "");  iC_AcurrentFL = true;                                          setSegStringAt( 1,  9, 0, AcurrentFL);                         }
      if(!iC_AcurrentROT) {  AcurrentROT = (!isBlank(RotatePossibilities.getValue(currentOrientation)) ? "Ro:"+RotatePossibilities.getValue(currentOrientation) : "");  iC_AcurrentROT = true;                                          setSegStringAt( 1,  10, 0, AcurrentROT);                                  }
      if(!iC_AviewFilterType) {  AviewFilterType = (!isBlank(currentFilterDescription)&& !(currentFilterDescription.equals("test")) ? "FLT:"+currentFilterDescription : "") + (!isBlank(stretchDescription) ? " GSE:"+stretchDescription : "");  iC_AviewFilterType = true;                                 setSegStringAt( 1,  11, 0, AviewFilterType);        }
      if(!iC_ArasN) {  ArasN = rasNorth;  iC_ArasN = true;                                                  setSegStringAt( 2,  0, 0, ArasN);  }
      if(!iC_Aselect_view_type) {  Aselect_view_type = (select_view_type);  iC_Aselect_view_type = true; iC_Aimagelocation=false; iC_Aselect_shutter_mode=false; iC_Aselect_rendering_mode=false; iC_Aselect_cutPlane=false;                setSegStringAt( 3,  0, 0, Aselect_view_type);     }
      if(!iC_AEx) {  AEx = ("Ex: "+clean(ex_no));  iC_AEx = true;                                   setSegStringAt( 3,  1, 0, AEx);          }
      ApDicomElement e_se_no = valueAccessor.getValue(0x0020, 0x0011, 0, 2);  se_no = e_se_no.apdString; iV_se_no=e_se_no.isValued;
      if(!iC_ASe) {  ASe = ("Se: "+clean(se_no)+(se_typVar!=1 ? " "+SerieType.getValue(se_typVar) : " "));  iC_ASe = true;                                setSegStringAt( 3,  2, 0, ASe);     }
      ApDicomElement e_ULHC = valueAccessor.getValue(0x0020, 0x0032, 0, 2);  ULHC = e_ULHC.apdString; iV_ULHC=e_ULHC.isValued;
      if(!iC_ulhc_r) {  ulhc_r = (iV_ULHC ? -toFloat(split(ULHC ,0)) : 0);  iC_ulhc_r = true;         iC_urhc_r=false; iC_ctr_R=false; iC_slicelocation=false;                    }
      ApDicomElement e_URBRHC = valueAccessor.getValue(0x0020, 0x0037, 0, 2);  URBRHC = e_URBRHC.apdString; iV_URBRHC=e_URBRHC.isValued;
      if(!iC_slicenormal_r) {  slicenormal_r = (iV_URBRHC ? fabs(toFloat(split(URBRHC ,1))*toFloat(split(URBRHC , 5))- toFloat(split(URBRHC ,2))*toFloat(split(URBRHC , 4))):0);  iC_slicenormal_r = true; iC_SliceOrientation=false; iC_slicenormal_axis=false; }
      if(!iC_slicenormal_s) {  slicenormal_s = (iV_URBRHC ? fabs(toFloat(split(URBRHC ,0))*toFloat(split(URBRHC ,4))- toFloat(split(URBRHC ,1))*toFloat(split(URBRHC ,3))):0);  iC_slicenormal_s = true; iC_SliceOrientation=false; iC_slicenormal_axis=false; }
      if(!iC_slicenormal_a) {  slicenormal_a = (iV_URBRHC ? fabs(toFloat(split(URBRHC ,3))*toFloat(split(URBRHC , 2))- toFloat(split(URBRHC ,5))*toFloat(split(URBRHC , 0))):0);  iC_slicenormal_a = true; iC_SliceOrientation=false; iC_slicenormal_axis=false; }
      if(!iC_slicenormal_axis) {  slicenormal_axis = ((slicenormal_r < slicenormal_a)  ? ((slicenormal_a < slicenormal_s)  ? 2 : 1) :       ((slicenormal_r < slicenormal_s) ? 2 : 0));  iC_slicenormal_axis = true;  iC_slicelocation=false; }
      ApDicomElement e_imprecise_loc = valueAccessor.getValue(0x0029, 0x1002, 0, 1);  imprecise_loc = e_imprecise_loc.apdFloat; iV_imprecise_loc=e_imprecise_loc.isValued;
      if(!iC_ulhc_s) {  ulhc_s = (iV_ULHC ? toFloat(split(ULHC ,2)) : 0);  iC_ulhc_s = true; iC_endValue =false; iC_urhc_s=false; iC_sct_start_ras=false;  iC_ctr_S=false; iC_sct_start=false; iC_slicelocation=false;                   }
      if(!iC_ulhc_a) {  ulhc_a = (iV_ULHC ? -toFloat(split(ULHC ,1)) : 0);  iC_ulhc_a = true; iC_ctr_A=false; iC_slicelocation=false; iC_urhc_a=false;                     }
      ApDicomElement e_deriveDescr = valueAccessor.getValue(0x0008, 0x2111, 0, 2);  deriveDescr = e_deriveDescr.apdString; iV_deriveDescr=e_deriveDescr.isValued;
      ApDicomElement e_pixelSpacing = valueAccessor.getValue(0x0028, 0x0030, 0, 2);  pixelSpacing = e_pixelSpacing.apdString; iV_pixelSpacing=e_pixelSpacing.isValued;
      if(!iC_CombinedImage) {  CombinedImage = (iV_se_typ && (se_typVar == 21));  iC_CombinedImage = true;                        iC_GEMScombined=false;     iC_notCombinedImage=false;         }
      if(!iC_GEMScombined) {  GEMScombined = CombinedImage && !isBlank(deriveDescr) && split(deriveDescr, 0).equals("COMBINED");  iC_GEMScombined = true;                         iC_pixelSizeY=false;     iC_pixelSizeX=false;                }
      if(!iC_notCombinedImage) {  notCombinedImage = !CombinedImage;  iC_notCombinedImage = true; iC_pixelSizeY=false; iC_pixelSizeX=false;          }
      if(!iC_pixelSizeY) {  pixelSizeY = (notCombinedImage ? (iV_pixelSpacing ? toFloat(split(pixelSpacing, 0)) : 0) : GEMScombined ? toFloat(split(deriveDescr, 2)) : 0);  iC_pixelSizeY = true; iC_endValue =false;       iC_brhc_a=false; iC_Adfov=false; iC_brhc_s=false; iC_brhc_r=false;                  }
      if(!iC_pixelSizeX) {  pixelSizeX = (notCombinedImage ? (iV_pixelSpacing ? toFloat(split(pixelSpacing, 1)) : 0) : GEMScombined ? toFloat(split(deriveDescr, 1)) : 0);  iC_pixelSizeX = true; iC_endValue =false;       iC_urhc_s=false; iC_urhc_r=false; iC_urhc_a=false;                       }

      ApDicomElement e_imageWidth = valueAccessor.getValue(0x0028, 0x0011, 0, 0);  imageWidth = e_imageWidth.apdInteger; iV_imageWidth=e_imageWidth.isValued;
      if(!iC_ImageWidth) {  ImageWidth = imageWidth;  iC_ImageWidth = true; iC_endValue =false; iC_urhc_s=false; iC_urhc_r=false; iC_urhc_a=false;  }
      if(!iC_urhc_r) {  urhc_r = (iV_URBRHC ? ulhc_r - ((double)pixelSizeX * ImageWidth * toFloat(split(URBRHC , 0))) : 0);  iC_urhc_r = true; iC_brhc_r=false;          }
      if(!iC_brhc_r) {  brhc_r = (iV_URBRHC ? urhc_r - ((double)pixelSizeY * ImageHeight * toFloat(split(URBRHC , 3))) : 0);  iC_brhc_r = true; iC_ctr_R=false; iC_slicelocation=false;          }
      ApDicomElement e_loc = valueAccessor.getValue(0x0020, 0x1041, 0, 2);  loc = e_loc.apdString; iV_loc=e_loc.isValued;
      if(!iC_urhc_s) {  urhc_s = (iV_URBRHC ? ulhc_s + ((double)pixelSizeX * ImageWidth * toFloat(split(URBRHC , 2))): 0);  iC_urhc_s = true; iC_brhc_s=false;         }
      if(!iC_brhc_s) {  brhc_s = (iV_URBRHC ? urhc_s + ((double)pixelSizeY * ImageHeight * toFloat(split(URBRHC , 5))) : 0);
                        iC_brhc_s = true; iC_ctr_S=false; iC_slicelocation=false;         }
      if(!iC_urhc_a) {  urhc_a = (iV_URBRHC ? ulhc_a - ((double)pixelSizeX * ImageWidth * toFloat(split(URBRHC , 1))) : 0);  iC_urhc_a = true; iC_brhc_a=false;             }
      if(!iC_brhc_a) {  brhc_a = (iV_URBRHC ? urhc_a - ((double)pixelSizeY * ImageHeight * toFloat(split(URBRHC , 4))) : 0);
                            iC_brhc_a = true; iC_ctr_A=false; iC_slicelocation=false;                 }
      if(!iC_slicelocation) {  slicelocation =  (se_typVar != 4 && se_typVar != 21 && se_typVar != 22 ?                                         (iV_imprecise_loc ? (float)imprecise_loc : toFloat(loc))                      : slicenormal_axis == 0 ?                                        (ulhc_r+brhc_r)/2.0 : slicenormal_axis == 1 ?  (ulhc_a+brhc_a)/2.0 :                                               (ulhc_s+brhc_s)/2.0);   iC_slicelocation = true;                         iC_Aimagelocation=false;            }
      if(!iC_Aimagelocation) {  Aimagelocation =  (Aselect_view_type.equals("Axial") || Aselect_view_type.equals("Saggital") || Aselect_view_type.equals("Coronal")|| Aselect_view_type.equals("Oblique") ? "S:"+slicelocation: " ");   iC_Aimagelocation = true;                                    setSegStringAt( 3,  3, 0, Aimagelocation);                        }
      ApDicomElement e_im_no = valueAccessor.getValue(0x0020, 0x0013, 0, 2);  im_no = e_im_no.apdString; iV_im_no=e_im_no.isValued;
      ApDicomElement e_contrast_route = valueAccessor.getValue(0x0018, 0x1040, 0, 2);  contrast_route = e_contrast_route.apdString; iV_contrast_route=e_contrast_route.isValued;
      if(!iC_Contrast) {  Contrast = ((iV_contrast_route) ? clean(contrast_route).equals("Oral") ? " " : clean(contrast_route).equals("IV")  ? "+C" : clean(contrast_route).equals("Oral & IV") ? "+C" : "" : "");  iC_Contrast = true;  iC_AIm=false;   }
      ApDicomElement e_passnumber = valueAccessor.getValue(0x0020, 0x9128, 0, 0);  passnumber = e_passnumber.apdInteger; iV_passnumber=e_passnumber.isValued;
      ApDicomElement e_helicalshuttleflag = valueAccessor.getValue(0x0053, 0x1020, 0, 2);  helicalshuttleflag = e_helicalshuttleflag.apdString; iV_helicalshuttleflag=e_helicalshuttleflag.isValued;
      if(!iC_AIm) {  AIm = (iV_helicalshuttleflag && toFloat(helicalshuttleflag)==1.0 ?  "Im: "+clean(im_no)+Contrast+"/PN:"+passnumber : "Im: "+clean(im_no)+Contrast);      iC_AIm = true;  iC_Aselect_rendering_mode=false;          }
      if(!iC_Aselect_rendering_mode) {  Aselect_rendering_mode = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D")  ?  select_rendering_mode+" " : Aselect_view_type.equals("Saggital")    || Aselect_view_type.equals("Coronal") || Aselect_view_type.equals("Oblique") ?       " " : Aselect_view_type.equals("Axial") ? ""+AIm : "");  iC_Aselect_rendering_mode = true;                       setSegStringAt( 3,  4, 0, Aselect_rendering_mode);      }
      if(!iC_Aselect_cutPlane) {  Aselect_cutPlane = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D")  ? select_cutPlane : " ");  iC_Aselect_cutPlane = true;       setSegStringAt( 3,  4, 1, Aselect_cutPlane); }
      if(!iC_blankLine) {  blankLine = " ";  iC_blankLine = true;                          setSegStringAt( 3,  5, 0, blankLine);   }
      ApDicomElement e_drows = valueAccessor.getValue(0x0028, 0x0010, 0, 0);  drows = e_drows.apdInteger; iV_drows=e_drows.isValued;
      if(!iC_Adfov) {  Adfov = (float)(iV_drows  ? drows*pixelSizeY : 0);  iC_Adfov = true; iC_AfovVal=false;                      }
      if(!iC_AfovVal) {  AfovVal =  (notCombImage && notLocalizerType ? "DFOV "+decimalFormat("###0.0",(Adfov/10.0))+"cm" : "");   iC_AfovVal = true;                             setSegStringAt( 3,  6, 0, AfovVal);  }

      ApDicomElement e_IterativeReconAnnotation = valueAccessor.getValue(0x0053, 0x1040, 0, 2);  IterativeReconAnnotation = e_IterativeReconAnnotation.apdString; iV_IterativeReconAnnotation=e_IterativeReconAnnotation.isValued;
      ApDicomElement e_ScanOpMode = valueAccessor.getValue(0x0018, 0x0022, 0, 2);  ScanOpMode = e_ScanOpMode.apdString; iV_ScanOpMode=e_ScanOpMode.isValued;
      if(!iC_scanopmode) {  scanopmode = (iV_ScanOpMode ?                                     (clean(ScanOpMode).equals("AXIAL MODE")   ?   1 :   clean(ScanOpMode).equals("DYNAMIC MODE")       ?   2 :   clean(ScanOpMode).equals("SCOUT MODE")         ?   4 :   clean(ScanOpMode).equals("AXIAL XRON MODE")      ?   8 :   clean(ScanOpMode).equals("AXIAL XROFF MODE")     ?  16 :   clean(ScanOpMode).equals("STATIC XRON MODE")    ?  32 :   clean(ScanOpMode).equals("STATIC XROFF MOD")     ?  64 :   clean(ScanOpMode).equals("STATIC XROFF MODE")    ?  64 :   clean(ScanOpMode).equals("TUBE HEAT MODE")       ? 128 :   clean(ScanOpMode).equals("DAS MODE")             ? 256 :   clean(ScanOpMode).equals("TUBE CAL MODE")        ? 512 :   clean(ScanOpMode).equals("BIOPSY MODE")          ?1024 :    clean(ScanOpMode).equals("CINE MODE")            ?2048 :    clean(ScanOpMode).equals("HELICAL MODE")         ?4096 :    clean(ScanOpMode).equals("CARDIAC MODE")     ?4096 :    clean(ScanOpMode).equals("ROTGENCAL MODE")        ?8192 :   clean(ScanOpMode).equals("HELICALPLUS MODE")    ?16384 :  clean(ScanOpMode).equals("FLUORO MODE")        ?32768 :  clean(ScanOpMode).equals("ASYMMETRIC MODE")   ?65536 : clean(ScanOpMode).equals("RESPIRATORY")  ? 131072 :clean(ScanOpMode).equals("ASYMRESP MODE")     ? 262144 :  0)  : 0);  iC_scanopmode = true; iC_AScanOptions=false; iC_reconAlg=false; iC_APitch=false;  iC_ASlThickJVS=false; iC_ReconMode=false; iC_scanOpMode=false;                      }


      ApDicomElement e_convolutionKernel = valueAccessor.getValue(0x0018, 0x1210, 0, 2);  convolutionKernel = e_convolutionKernel.apdString; iV_convolutionKernel=e_convolutionKernel.isValued;
      if(!iC_conv_alg) {  conv_alg =  (iV_convolutionKernel ? clean(convolutionKernel) : "");  iC_conv_alg = true; iC_shortReconAlg=false;                    }
      if(!iC_shortReconAlg) {  shortReconAlg =  (conv_alg.equals("SMOOTH")        ?  "SMTH"  : conv_alg.equals("SOFT")         ?  "SOFT"  : conv_alg.equals("BONEPLUS")     ?  "BONE+" : conv_alg.equals("STANDARD") || conv_alg.equals("STAND")     ?  "STND"   :conv_alg.equals("DETAIL")       ?  "DETL"  : conv_alg.equals("BONE")         ?  "BONE"  : conv_alg.equals("EDGE")         ? "EDGE" :conv_alg.equals("SHARP")      ?  "SHRP"  : conv_alg.equals("LUNG")         ?  "LUNG"  : conv_alg.equals("EXPERIMENTAL2") ? "EXP2" : conv_alg.equals("EXPERIMENTAL3") ? "EXP3" :  conv_alg.equals("EXPERIMENTAL4") ? "EXP4" :  conv_alg.equals("EXPERIMENTAL5") ? "EXP5" :  conv_alg.equals("EXPERIMENTAL6") ? "EXP6" :  conv_alg.equals("EXPERIMENTAL7") ? "EXP7" : conv_alg);   iC_shortReconAlg = true; iC_reconAlg=false;                 }
      if(!iC_reconAlg) {  reconAlg = shortReconAlg + (scanopmode == 4096 && iV_recondataset && recondataset == 4 ? "/+" : "");  iC_reconAlg = true; iC_AConvolutionKernel=false;                         }
      ApDicomElement e_np_motionCorr = valueAccessor.getValue(0x0043, 0x1065, 0, 0);  np_motionCorr = e_np_motionCorr.apdInteger; iV_np_motionCorr=e_np_motionCorr.isValued;
      ApDicomElement e_g45_manufid = valueAccessor.getValue(0x0045, 0x0010, 0, 2);  g45_manufid = e_g45_manufid.apdString; iV_g45_manufid=e_g45_manufid.isValued;
      ApDicomElement e_perisflag = valueAccessor.getValue(0x0045, 0x1022, 0, 0);  perisflag = e_perisflag.apdInteger; iV_perisflag=e_perisflag.isValued;
      ApDicomElement e_ModelName = valueAccessor.getValue(0x0008, 0x1090, 0, 2);  ModelName = e_ModelName.apdString; iV_ModelName=e_ModelName.isValued;
      if(!iC_GEMSA_CT_Dual) {  GEMSA_CT_Dual =  (!isBlank(ModelName) && (clean(ModelName).equals("CT/e Dual") || clean(ModelName).equals("HiSpeed NX/i")                         || clean(ModelName).equals("ProSpeed AII") || clean(ModelName).equals("ProSpeed EII") || clean(ModelName).equals("ProSpeed FII"))); iC_GEMSA_CT_Dual = true; iC_fused_thick=false; iC_thin_thick=false; iC_APitch=false;  iC_ASlThickJVS=false; iC_ReconMode=false; iC_GEMSA_CT_Model=false;          }
      if(!iC_GEMSA_CT_Single) {  GEMSA_CT_Single =  (!isBlank(ModelName) && (clean(ModelName).equals("CT/e") || clean(ModelName).equals("ProSpeed")|| clean(ModelName).equals("ProSpeed FI") || clean(ModelName).equals("ProSpeed AI") || clean(ModelName).equals("HiSpeed"))); iC_GEMSA_CT_Single = true;	iC_APitch=false;
 iC_ASlThickJVS=false; iC_GEMSA_CT_Model=false;       }

      if(!iC_GEMSA_CT_Model) {  GEMSA_CT_Model =  (GEMSA_CT_Single || GEMSA_CT_Dual);  iC_GEMSA_CT_Model = true;                         iC_pflag=false;iC_npAutomAMode=false;iC_iflag=false;iC_npProsImgFilter=false;iC_ASlThick=false;         }
      if(!iC_pflag) {  pflag =  (iV_g45_manufid ? ( g45_manufid.equals("GEMS_HELIOS_01") ? (perisflag == 1 ? "/P" : "") : "") : "")+
                  (GEMSA_CT_Model ? ( iV_np_motionCorr && np_motionCorr == 1 ? "/P" : "") : "");  iC_pflag = true;                            iC_AConvolutionKernel=false;  }
      ApDicomElement e_np_IBOCorr = valueAccessor.getValue(0x0043, 0x1067, 0, 0);  np_IBOCorr = e_np_IBOCorr.apdInteger; iV_np_IBOCorr=e_np_IBOCorr.isValued;
      ApDicomElement e_iboneflag = valueAccessor.getValue(0x0045, 0x1021, 0, 0);  iboneflag = e_iboneflag.apdInteger; iV_iboneflag=e_iboneflag.isValued;
      if(!iC_iflag) {  iflag =  (iV_g45_manufid ? ( g45_manufid.equals("GEMS_HELIOS_01") ? (iboneflag == 1 ? "/I" : "") : "") : "")+
                  (GEMSA_CT_Model ? (iV_np_IBOCorr && np_IBOCorr == 1 ? "/I" : "") : "");   iC_iflag = true;  iC_AConvolutionKernel=false;               }
      if(!iC_AConvolutionKernel) {  AConvolutionKernel = (notCombImage && notLocalizerType  ? reconAlg + iflag+pflag: "") + (iV_IterativeReconAnnotation ? "/"+IterativeReconAnnotation : "");   iC_AConvolutionKernel = true;                            setSegStringAt( 3,  7, 0, AConvolutionKernel);           }

      ApDicomElement e_np_prosImgFilter = valueAccessor.getValue(0x0043, 0x1064, 0, 2);  np_prosImgFilter = e_np_prosImgFilter.apdString; iV_np_prosImgFilter=e_np_prosImgFilter.isValued;
      if(!iC_npANRFilter) {  npANRFilter =  (iV_np_prosImgFilter ? clean(split(np_prosImgFilter ,1)) : "");  iC_npANRFilter = true; iC_npProsImgFilter=false;                   }
      if(!iC_npProsImageFilter) {  npProsImageFilter =  (iV_np_prosImgFilter ? clean(split(np_prosImgFilter ,0)) : "");  iC_npProsImageFilter = true; iC_npProsImgFilter=false;               }
      if(!iC_npProsImgFilter) {  npProsImgFilter =  (GEMSA_CT_Model ?                                              (!isBlank(npProsImageFilter) && !clean(npProsImageFilter).equals("NONE") ?                                               clean(npProsImageFilter)+ " " : "") +                                              (!isBlank(npANRFilter) && !clean(npANRFilter).equals("NONE") ?                                               clean(npANRFilter) : "")            : "");   iC_npProsImgFilter = true;  iC_AHeartRate=false;                 }
      ApDicomElement e_avg_heartRate = valueAccessor.getValue(0x0045, 0x1031, 0, 2);  avg_heartRate = e_avg_heartRate.apdString; iV_avg_heartRate=e_avg_heartRate.isValued;
      if(!iC_avgHeartRate) {  avgHeartRate = avg_heartRate+" ABPM";  iC_avgHeartRate = true;  iC_AHeartRate=false;  }
      ApDicomElement e_viewcompression = valueAccessor.getValue(0x0019, 0x1047, 0, 0);  viewcompression = e_viewcompression.apdInteger; iV_viewcompression=e_viewcompression.isValued;
      if(!iC_ViewCompression) {  ViewCompression = viewcompression;  iC_ViewCompression = true; iC_CompressMode=false;                    }
      if(!iC_CompressMode) {  CompressMode =  (ViewCompression<1500 ? "" : (ViewCompression>1500 && ViewCompression< 2000 ? "*" : "**"));  iC_CompressMode = true; iC_AHeartRate=false;                        }
      if(!iC_AHeartRate) {  AHeartRate =  (!isBlank(cardiacRecon) ?                               (!isBlank(avgHeartRate) ? avgHeartRate : "") : (notCombImage && notLocalizerType ? CompressMode+npProsImgFilter : ""));  iC_AHeartRate = true;                   setSegStringAt( 3,  8, 0, AHeartRate);  }
      ApDicomElement e_rpeak_delay = valueAccessor.getValue(0x0045, 0x1033, 0, 2);  rpeak_delay = e_rpeak_delay.apdString; iV_rpeak_delay=e_rpeak_delay.isValued;
      if(!iC_rPeakDelay) {  rPeakDelay = rpeak_delay+" %R";  iC_rPeakDelay = true; iC_ASpecialReconAlgorithm=false;    }
      ApDicomElement e_RPeakTimeDelay = valueAccessor.getValue(0x0045, 0x103f, 0, 0);  RPeakTimeDelay = e_RPeakTimeDelay.apdInteger; iV_RPeakTimeDelay=e_RPeakTimeDelay.isValued;
      if(!iC_ASpecialReconAlgorithm) {  ASpecialReconAlgorithm =  (iV_RPeakTimeDelay ? RPeakTimeDelay + " ms" : !isBlank(cardiacRecon) ?  (!isBlank(rPeakDelay) ? rPeakDelay :"") : "");  iC_ASpecialReconAlgorithm = true;         setSegStringAt( 3,  9, 0, ASpecialReconAlgorithm);                   }
      if(!iC_ArepPixR) {  ArepPixR =  (iV_se_typ ? (se_typVar !=7 && se_typVar !=5 ? reportPixel_R : "") : "");  iC_ArepPixR = true;        setSegStringAt( 3,  10, 0, ArepPixR);  }
      ApDicomElement e_reconFlipRotateAnno = valueAccessor.getValue(0x0053, 0x1060, 0, 2);  reconFlipRotateAnno = e_reconFlipRotateAnno.apdString; iV_reconFlipRotateAnno=e_reconFlipRotateAnno.isValued;
      if(!iC_AreconFlipRotateAnno) {  AreconFlipRotateAnno = (iV_reconFlipRotateAnno ? reconFlipRotateAnno : "");  iC_AreconFlipRotateAnno = true;  iC_ArepPixA=false;  }
      if(!iC_ArepPixA) {  ArepPixA = (iV_se_typ ? ( se_typVar !=7 && se_typVar !=5 ? reportPixel_A : "") : "")+AreconFlipRotateAnno;  iC_ArepPixA = true;           setSegStringAt( 3,  11, 0, ArepPixA);    }
      if(!iC_NpFluoroImage) {  NpFluoroImage = (iV_se_typ && se_typVar == 40);  iC_NpFluoroImage = true;                    iC_notNpFluoroImage=false;                    }

      if(!iC_notNpFluoroImage) {  notNpFluoroImage = !NpFluoroImage;  iC_notNpFluoroImage = true;                       iC_AGanTilt=false; iC_ArepPixS=false;}
      if(!iC_ArepPixS) {  ArepPixS =  (iV_se_typ ? ( se_typVar !=7 && se_typVar !=5 && notNpFluoroImage ? reportPixel_S : "") : "");  iC_ArepPixS = true;                          setSegStringAt( 3,  12, 0, ArepPixS);                               }
      if(!iC_ArepPixV) {  ArepPixV =  (iV_se_typ ? ( se_typVar !=7 && se_typVar !=5 ? reportPixel_V : "") : "");   iC_ArepPixV = true;        setSegStringAt( 3,  13, 0, ArepPixV);  }

      if(!iC_ArasW) {  ArasW = rasWest;  iC_ArasW = true;                            setSegStringAt( 4,  0, 0, ArasW);  }
      ApDicomElement e_slthick = valueAccessor.getValue(0x0018, 0x0050, 0, 2);  slthick = e_slthick.apdString; iV_slthick=e_slthick.isValued;
      if(!iC_slthickFloat) {  slthickFloat =  (iV_slthick ? toFloat(slthick) : 0);  iC_slthickFloat = true;  iC_npPitchRatioFloat=false; iC_ASlThick=false;                      }
      if(!iC_ASlThick) {  ASlThick =  (slthickFloat>0  ? decimalFormat(GEMSA_CT_Model?"###0.00":"###0.000", slthickFloat)+ " "+"mm" : "");  iC_ASlThick = true; iC_Aselect_shutter_mode=false;                      }
      if(!iC_Aselect_shutter_mode) {  Aselect_shutter_mode = (Aselect_view_type.equals("VR") || Aselect_view_type.equals("3D")  ? select_shutter_mode : ASlThick);  iC_Aselect_shutter_mode = true;                setSegStringAt( 5,  -8, 0, Aselect_shutter_mode);  }
      ApDicomElement e_kvolt = valueAccessor.getValue(0x0018, 0x0060, 0, 2);  kvolt = e_kvolt.apdString; iV_kvolt=e_kvolt.isValued;
      if(!iC_kvoltFloat) {  kvoltFloat =  (iV_kvolt ? toFloat(kvolt) : 0);  iC_kvoltFloat = true;  iC_AKvolt=false;                      }
      if(!iC_AKvolt) {  AKvolt = (notCombImage && kvoltFloat>0 ? "kV "+decimalFormat("###0", kvoltFloat) : "");  iC_AKvolt = true;                          setSegStringAt( 5,  -7, 0, AKvolt); }
      ApDicomElement e_current = valueAccessor.getValue(0x0018, 0x1151, 0, 2);  current = e_current.apdString; iV_current=e_current.isValued;
      if(!iC_currentFloat) {  currentFloat =  (iV_current ? toFloat(current) : 0);  iC_currentFloat = true;  iC_ACurrent=false;                      }
      if(!iC_ACurrent) {  ACurrent = (notCombImage && currentFloat>0 ? "mA "+decimalFormat("###0", currentFloat) : "");  iC_ACurrent = true;                          setSegStringAt( 5,  -6, 0, ACurrent); }
      ApDicomElement e_smart_scan_flag = valueAccessor.getValue(0x0027, 0x1020, 0, 0);  smart_scan_flag = e_smart_scan_flag.apdInteger; iV_smart_scan_flag=e_smart_scan_flag.isValued;
      ApDicomElement e_smart_mamp = valueAccessor.getValue(0x0027, 0x101c, 0, 0);  smart_mamp = e_smart_mamp.apdInteger; iV_smart_mamp=e_smart_mamp.isValued;
      if(!iC_SmartMA) {  SmartMA =  (iV_smart_scan_flag&&(smart_scan_flag == 1 || smart_scan_flag == 2)&& iV_smart_mamp ? smart_mamp :0 );  iC_SmartMA = true; iC_ASmartMamp=false;                     }
      ApDicomElement e_smart_noise_index = valueAccessor.getValue(0x0027, 0x101f, 0, 0);  smart_noise_index = e_smart_noise_index.apdInteger; iV_smart_noise_index=e_smart_noise_index.isValued;
      if(!iC_noiseIndex) {  noiseIndex =  (iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2) && iV_smart_noise_index ? smart_noise_index : 0);  iC_noiseIndex = true; iC_ASmartMamp=false;                     }
      ApDicomElement e_np_automAMode = valueAccessor.getValue(0x0043, 0x106e, 0, 2);  np_automAMode = e_np_automAMode.apdString; iV_np_automAMode=e_np_automAMode.isValued;
      if(!iC_npAutomAMode) {  npAutomAMode =  (GEMSA_CT_Model ?                                             (!isBlank(np_automAMode) ?                                         (clean(np_automAMode).equals("IQ") ? "IQ" : clean(np_automAMode).equals("LOWDOSE")  ? "LO": clean(np_automAMode).equals("NORMAL")  ? "N" :clean(np_automAMode).equals("MAXMA")   ? "MAX": "")                 : "") : ""); iC_npAutomAMode = true; iC_ASmartMamp=false;    }
      if(!iC_ASmartMamp) {  ASmartMamp = (notCombImage && notLocalizerType ? (noiseIndex>0 ? "Noise Index: "+decimalFormat("###0.0",(noiseIndex/10.0))+(smart_scan_flag == 2 ? "~ " : " ") : "") + (SmartMA > 0 ? "Smart mA:"+SmartMA+" " : "") + (!npAutomAMode.equals("") ? "Auto mA:"+clean(npAutomAMode) : "") : "");  iC_ASmartMamp = true;setSegStringAt( 5,  -5, 0, ASmartMamp);  }
      ApDicomElement e_sfov = valueAccessor.getValue(0x0018, 0x0090, 0, 2);  sfov = e_sfov.apdString; iV_sfov=e_sfov.isValued;
      if(!iC_sfovFloat) {  sfovFloat =  (toFloat(sfov));  iC_sfovFloat = true;  iC_ASFOV=false;                      }
      ApDicomElement e_scan_fov_type = valueAccessor.getValue(0x0019, 0x1039, 0, 0);  scan_fov_type = e_scan_fov_type.apdInteger; iV_scan_fov_type=e_scan_fov_type.isValued;
      if(!iC_ASFOV) {  ASFOV = (notCombImage && notLocalizerType ? "SFOV "+decimalFormat("###0.0",(sfovFloat/10.0))+"cm"+(scan_fov_type !=0 ? SfovType.getValue(scan_fov_type) : " "): "");   iC_ASFOV = true;                                          setSegStringAt( 5,  -4, 0, ASFOV); }
      setSegStringAt( 5,  -3, 0, ASlThick);
      ApDicomElement e_gantry_period_sec_rev = valueAccessor.getValue(0x0019, 0x1027, 0, 2);  gantry_period_sec_rev = e_gantry_period_sec_rev.apdString; iV_gantry_period_sec_rev=e_gantry_period_sec_rev.isValued;
      if(!iC_rotationtime) {  rotationtime =  (iV_gantry_period_sec_rev ? toFloat(gantry_period_sec_rev) : 0);  iC_rotationtime = true;  iC_npPitchRatioFloat=false; iC_AScanOptions=false;                      }
      ApDicomElement e_tablespeed = valueAccessor.getValue(0x0019, 0x1023, 0, 2);  tablespeed = e_tablespeed.apdString; iV_tablespeed=e_tablespeed.isValued;
      if(!iC_TableSpeed) {  TableSpeed =  (iV_tablespeed ? toFloat(tablespeed) : 0);  iC_TableSpeed = true;  iC_npPitchRatioFloat=false; iC_APitch=false; iC_ASlThickJVS=false;                      }
      if(!iC_npPitchRatioFloat) {  npPitchRatioFloat =  (((slthickFloat<0.00001) && (TableSpeed<0.00001) && (rotationtime<0.00001)  ? TableSpeed*rotationtime/slthickFloat : 0.0));  iC_npPitchRatioFloat = true; iC_npHelicalPitch=false;
                      }
      if(!iC_npHelicalPitch) {  npHelicalPitch = ((npPitchRatioFloat<0.01) ? "/"+decimalFormat("###0.0", (npPitchRatioFloat))+":1" : "");  iC_npHelicalPitch = true; iC_APitch=false; iC_ASlThickJVS=false;             }
      ApDicomElement e_beamThickness = valueAccessor.getValue(0x004b, 0x1001, 0, 2);  beamThickness = e_beamThickness.apdString; iV_beamThickness=e_beamThickness.isValued;
      if(!iC_thin_thick) {  thin_thick =  (GEMSA_CT_Dual ? (!isBlank(beamThickness) ? toInt(split(beamThickness, 1)) : 0) : 0);  iC_thin_thick = true; iC_ReconMode=false;                        }
      ApDicomElement e_reconmode = valueAccessor.getValue(0x0045, 0x1013, 0, 0);  reconmode = e_reconmode.apdInteger; iV_reconmode=e_reconmode.isValued;
      if(!iC_reconMode) {  reconMode =  (reconmode);  iC_reconMode = true;  iC_ReconMode=false;                      }
      if(!iC_fused_thick) {  fused_thick =  (GEMSA_CT_Dual ? (!isBlank(beamThickness) ? toInt(split(beamThickness, 0)) + toInt(split(beamThickness, 1)) : 0) : 0);  iC_fused_thick = true; iC_ReconMode=false;                      }
      ApDicomElement e_num_detector_macro_rows = valueAccessor.getValue(0x0045, 0x1001, 0, 0);  num_detector_macro_rows = e_num_detector_macro_rows.apdInteger; iV_num_detector_macro_rows=e_num_detector_macro_rows.isValued;
      if(!iC_ReconMode) {  ReconMode =  (iV_g45_manufid  ?                                        ((g45_manufid.equals("GEMS_HELIOS_01")  ? (reconMode == 0 || reconMode == 7 ? "/1i" : reconMode == 1 || reconMode == 8 ? "/2i" : reconMode == 2 ? "/4i" : ((reconMode>=3) && (reconMode<=6)) ? "/1i HiRes" : reconMode == 9 ? "/6i" : reconMode == 10  ? "/8i" : reconMode == 11 ? "/12i" :reconMode == 12 ? "/16i" : reconMode == 13 ? "/3i" : "")+(iV_num_detector_macro_rows && (num_detector_macro_rows > 0) && (reconMode >= 0) && (((reconMode < 3) || (reconMode > 6))) && (reconMode<= 13) ? " "+num_detector_macro_rows+" row" : "") : "") +
                    (GEMSA_CT_Dual  ? (((se_typVar == 1 || se_typVar == 2) && (scanopmode == 0 || scanopmode == 2048 || scanopmode == 131072)) ?
                    (ct_type_4v.equals("ADD") ? "/1i" : "/2i") : (((se_typVar == 1 || se_typVar == 2) && (scanopmode == 65536 || scanopmode == 262144)) ? "/A"+fused_thick+":"+thin_thick : "")) : "")) : "");  iC_ReconMode = true; iC_APitch=false; iC_ASlThickJVS=false;   }
      if(!iC_NpAdditionImage) {  NpAdditionImage =  "ADD".equals(midstr(ct_type_4v,0,3));   iC_NpAdditionImage = true; iC_APitch=false; iC_ASlThickJVS=false;                      }
      ApDicomElement e_table_speed_nt_rchng_target_flag = valueAccessor.getValue(0x0053, 0x1021, 0, 2);  table_speed_nt_rchng_target_flag = e_table_speed_nt_rchng_target_flag.apdString; iV_table_speed_nt_rchng_target_flag=e_table_speed_nt_rchng_target_flag.isValued;
      ApDicomElement e_scan_pitch_ratio = valueAccessor.getValue(0x0043, 0x1027, 0, 2);  scan_pitch_ratio = e_scan_pitch_ratio.apdString; iV_scan_pitch_ratio=e_scan_pitch_ratio.isValued;
      if(!iC_helical_scan_mode) {  helical_scan_mode = (iV_scan_pitch_ratio ? clean(scan_pitch_ratio) : "");  iC_helical_scan_mode = true; iC_APitch=false; iC_ASlThickJVS=false;                       }
      if(!iC_APitch) {  APitch = (notCombImage && notLocalizerType  ?                      (GEMSA_CT_Single ? (((scanopmode == 4096 || scanopmode == 16384) && !NpAdditionImage) ? npHelicalPitch : "") +                     (NpAdditionImage ? " /"+clean(ct_type_4v) : "") :                         (scanopmode == 4096 ?                       (iV_helicalshuttleflag && toFloat(helicalshuttleflag)==1.0 ?                        (toFloat(table_speed_nt_rchng_target_flag)==1.0 ? "/"+decimalFormat("###0.00",TableSpeed)+"~"+" "+helical_scan_mode+"~" : "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode) :                        "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode) :                       ReconMode)+                    (GEMSA_CT_Dual && clean(ct_type_4v).equals("ADD") ? "" : " "+clean(ct_type_4v))) : "");                    iC_APitch = true;                            setSegStringAt( 5,  -3, 1, APitch); }
      ApDicomElement e_gantilt = valueAccessor.getValue(0x0018, 0x1120, 0, 2);  gantilt = e_gantilt.apdString; iV_gantilt=e_gantilt.isValued;
      if(!iC_tmp_gantilt) {  tmp_gantilt =  (iV_gantilt ? (toFloat(gantilt)) : 0);  iC_tmp_gantilt = true;  iC_Gantry_tilt_ras=false; iC_Gantry_tilt=false;                      }
      if(!iC_Gantry_tilt) {  Gantry_tilt =  (tmp_gantilt<0 ? tmp_gantilt*-1.0 : tmp_gantilt);  iC_Gantry_tilt = true;  iC_AGanTilt=false;                      }

      if(!iC_Gantry_tilt_ras) {  Gantry_tilt_ras =  (tmp_gantilt<0 ? "I" : tmp_gantilt>0 ? "S" : "");   iC_Gantry_tilt_ras = true;                                     iC_AGanTilt=false;                 }
      if(!iC_AGanTilt) {  AGanTilt = (notCombImage && notLocalizerType && notNpFluoroImage ? "Tilt: "+Gantry_tilt_ras+decimalFormat("###0.0", Gantry_tilt) : "");  iC_AGanTilt = true;                            setSegStringAt( 5,  -2, 0, AGanTilt);    }

      ApDicomElement e_delta_start_time = valueAccessor.getValue(0x0043, 0x101e, 0, 2);  delta_start_time = e_delta_start_time.apdString; iV_delta_start_time=e_delta_start_time.isValued;
      if(!iC_deltastart) {  deltastart =  (iV_delta_start_time ? toFloat(delta_start_time) : 0);  iC_deltastart = true;  iC_AScanOptions=false;                      }
      ApDicomElement e_temp_resolution = valueAccessor.getValue(0x0045, 0x1032, 0, 1);  temp_resolution = e_temp_resolution.apdFloat; iV_temp_resolution=e_temp_resolution.isValued;
      if(!iC_tempResolution) {  tempResolution =  (float)temp_resolution;  iC_tempResolution = true;  iC_AScanOptions=false;                      }
      ApDicomElement e_acq_time = valueAccessor.getValue(0x0008, 0x0032, 0, 0);  acq_time = e_acq_time.apdInteger; iV_acq_time=e_acq_time.isValued;
      ApDicomElement e_se_desc = valueAccessor.getValue(0x0008, 0x103e, 0, 2);  se_desc = e_se_desc.apdString; iV_se_desc=e_se_desc.isValued;
      ApDicomElement e_scan_options__0 = valueAccessor.getValue(0x0043, 0x102b, 0, 0);  scan_options__0 = e_scan_options__0.apdInteger; iV_scan_options__0=e_scan_options__0.isValued;
      ApDicomElement e_scan_options = valueAccessor.getValue(0x0043, 0x102b, 0, 0);  scan_options = e_scan_options.apdInteger; iV_scan_options=e_scan_options.isValued;
      if(!iC_rottyp) {  rottyp =  (iV_scan_options ? scan_options__0 : 0);  iC_rottyp = true;  iC_scanOpMode=false;                      }
      if(!iC_scanOpMode) {  scanOpMode =  (scanopmode == 2048 ? "/CI" :  (scanopmode == 4096                    ?                     (iV_helicalshuttleflag && toFloat(helicalshuttleflag) ==1.0 ? "HES" + (rottyp == 4 ? "+" : " ") : "/HE"+ (rottyp == 4 ? "+" : ""))                     :scanopmode == 16384 ? "/HE+"                    : (scanopmode == 131072 || scanopmode == 262144) ? "/RG" : ""));  iC_scanOpMode = true; iC_AScanOptions=false;                      }
      if(!iC_AScanOptions) {  AScanOptions =  (notCombImage ?                               (rotationtime>0.0 ? ((int)(rotationtime*10)/10.0f != rotationtime ?                       decimalFormat("###0.00",(((int)(rotationtime*100)/100.0f))) : decimalFormat("###0.0", rotationtime))                      +(iV_acq_time && isBlank(cardiacRecon) && isBlank(scanOpMode) ? "s  " : "s ") : "")+                    (!isBlank(cardiacRecon) ? "/CH " : !isBlank(scanOpMode) ? clean(scanOpMode)+ " " : "")+                    (iV_acq_time ?                      (timedateFormat.equals("1") || timedateFormat.equals("2") || timedateFormat.equals("3") ?                       clean(timeFormat("hh:mm:ss aa", acq_time)) : clean(timeFormat("HH:MM:SS", acq_time))) : "")+                    ((scanopmode == 4096 || scanopmode == 2048 || scanopmode == 16384 || scanopmode == 32768) ?                       "/"+decimalFormat("##00.00",5,deltastart) : "")+                    (!isBlank(cardiacRecon) ? "/"+decimalFormat("###0.00",tempResolution) : "")

                   :clean(se_desc));  iC_AScanOptions = true;  setSegStringAt( 5,  -1, 0, AScanOptions);      }
      if(!iC_AWindowWidth) {  AWindowWidth = ("W:"+decimalFormat("###0", windowWidth)+" ");  iC_AWindowWidth = true;                           setSegStringAt( 5,  0, 0, AWindowWidth);   }
      if(!iC_AWindowLevel) {  AWindowLevel = ("L:"+decimalFormat("###0", windowLevel));  iC_AWindowLevel = true;  setSegStringAt( 5,  0, 1, AWindowLevel);   }
      if(!iC_ArasS) {  ArasS = rasSouth;  iC_ArasS = true;                           setSegStringAt( 6,  0, 0, ArasS);   }
      if(!iC_ARoiResult1) {  ARoiResult1 = roiResult1;  iC_ARoiResult1 = true;  setSegStringAt( 7,  -6, 0, ARoiResult1);  }
      if(!iC_ARoiResult2) {  ARoiResult2 = roiResult2;  iC_ARoiResult2 = true;  setSegStringAt( 7,  -5, 0, ARoiResult2);  }
      if(!iC_ARoiResult3) {  ARoiResult3 = roiResult3;  iC_ARoiResult3 = true;  setSegStringAt( 7,  -4, 0, ARoiResult3);  }
      if(!iC_ARoiResult96) {  ARoiResult96 = roiResult96;  iC_ARoiResult96 = true;  setSegStringAt( 7,  -3, 0, ARoiResult96);  }
      if(!iC_ARoiResult97) {  ARoiResult97 = roiResult97;  iC_ARoiResult97 = true;  setSegStringAt( 7,  -2, 0, ARoiResult97);  }
      if(!iC_ARoiResult98) {  ARoiResult98 = roiResult98;  iC_ARoiResult98 = true;  setSegStringAt( 7,  -1, 0, ARoiResult98);  }
      if(!iC_ARoiResult99) {  ARoiResult99 = roiResult99;  iC_ARoiResult99 = true;  setSegStringAt( 7,  0, 0, ARoiResult99);  }

	}

	private static int nbLocations;
	private static String[][] descriptions;
}
