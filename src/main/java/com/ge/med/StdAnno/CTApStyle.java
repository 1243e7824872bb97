package com.ge.med.StdAnno;

/**
 * CT annotation style. The constructor fills the label and lookup tables, the annotation groups,
 * the runtime-variable assigners and the list of DICOM elements, then lays out the 56 segments.
 * build() computes each annotation string from the image's DICOM values and the runtime variables
 * and writes it into its segment. Every derived value is cached behind an iC_ flag. The order of
 * the steps in build(), and the flags each step clears, are what keep the display consistent.
 */
public class CTApStyle extends ApStyle{

	//////////////////////////////////////////////
	// Beginning - Declaration 
	//////////////////////////////////////////////
	
	// Boolean value to get the style usage
	boolean nonCOMBimage, iV_AAge,iC_AAge;
	/**
	 * Each iV_x tells whether the source value for x was present when last read. Each iC_x tells
	 * whether x is current. build() recomputes x only while iC_x is false and sets it true
	 * afterwards. Clearing an iC_ flag is how a change spreads to every value built from it.
	 */
	boolean iV_S_dct_serie_desc,iC_S_dct_serie_desc, iV_convolutionKernel,iC_convolutionKernel, iV_sop_class_uid,iC_sop_class_uid, iV_AzoomFactor,iC_AzoomFactor, iV_ModelName,iC_ModelName, iV_AEx,iC_AEx;
	boolean iV_norm_S,iC_norm_S, iV_norm_R,iC_norm_R;
	boolean iV_windowWidth,iC_windowWidth;
	boolean iV_GEMSA_CT_Dual,iC_GEMSA_CT_Dual;
	boolean iV_S_dct_serie_desc_new,iC_S_dct_serie_desc_new, iV_conv_alg,iC_conv_alg, iV_norm_A,iC_norm_A;
	boolean iV_ct_type_4v,iC_ct_type_4v, iV_rPeakDelay,iC_rPeakDelay, iV_Gantry_tilt_ras,iC_Gantry_tilt_ras, iV_CompressMode,iC_CompressMode, iV_refphy,iC_refphy, iV_odm_On_Off,iC_odm_On_Off;
	boolean iV_combImage,iC_combImage, iV_slicenormal_axis,iC_slicenormal_axis, iV_PatEntry,iC_PatEntry, iV_segnum,iC_segnum, iV_slthick,iC_slthick, iV_AcurrentFL,iC_AcurrentFL;
	boolean iV_contrast_route,iC_contrast_route, iV_reconFlipRotateAnno,iC_reconFlipRotateAnno, iV_ct_type_3v,iC_ct_type_3v, iV_sct_end_ras,iC_sct_end_ras, iV_ASFOV,iC_ASFOV;
	boolean iV_passnumber,iC_passnumber, iV_pixelSizeY,iC_pixelSizeY, iV_weight,iC_weight, iV_pixelSizeX,iC_pixelSizeX, iV_Contrast,iC_Contrast, iV_se_typ,iC_se_typ, iV_AMiddleName,iC_AMiddleName;
	boolean iV_notNpFluoroImage,iC_notNpFluoroImage;
	boolean iV_AMonochromatic_Energy,iC_AMonochromatic_Energy, iV_pat_entry,iC_pat_entry;
	boolean iV_Multi_Energy_KV_Unit_Label,iC_Multi_Energy_KV_Unit_Label, iV_SegmentAnnotation,iC_SegmentAnnotation, iV_ALongPatientName,iC_ALongPatientName, iV_ct_type_2v,iC_ct_type_2v;
	boolean iV_ulhc_s,iC_ulhc_s, iV_ulhc_r,iC_ulhc_r, iV_sfovFloat,iC_sfovFloat, iV_MonthOfBirth,iC_MonthOfBirth, iV_AzimuthDegree,iC_AzimuthDegree, iV_anref,iC_anref, iV_delta_start_time,iC_delta_start_time;
	boolean iV_ct_plane,iC_ct_plane, iV_ulhc_a,iC_ulhc_a, iV_perisflag,iC_perisflag, iV_AKvolt,iC_AKvolt;
	boolean iV_se_typVar,iC_se_typVar, iV_reportPixel_V,iC_reportPixel_V, iV_ct_type_1v,iC_ct_type_1v, iV_reportPixel_S,iC_reportPixel_S, iV_reportPixel_R,iC_reportPixel_R;
	boolean iV_num_detector_macro_rows,iC_num_detector_macro_rows, iV_drannotation,iC_drannotation;
	boolean iV_isOldscnpcngDefined,iC_isOldscnpcngDefined;
	boolean iV_TableSpeed,iC_TableSpeed, iV_PatPosition,iC_PatPosition, iV_kvolt,iC_kvolt, iV_currentOrientation,iC_currentOrientation, iV_currentFloat,iC_currentFloat;
	boolean iV_ex_time,iC_ex_time, iV_reportPixel_A,iC_reportPixel_A, iV_sct_end,iC_sct_end, iV_windowLevel,iC_windowLevel;
	boolean iV_notLocalizerType,iC_notLocalizerType, iV_tablespeed,iC_tablespeed, iV_ImageWidth,iC_ImageWidth, iV_patsex,iC_patsex, iV_dfovFloat,iC_dfovFloat, iV_kvoltFloat,iC_kvoltFloat;
	boolean iV_AreconFlipRotateAnno,iC_AreconFlipRotateAnno, iV_se_datetime,iC_se_datetime, iV_ctr_S,iC_ctr_S, iV_ctr_R,iC_ctr_R, iV_notCombinedImage,iC_notCombinedImage, iV_beamThickness,iC_beamThickness;
	boolean iV_recon_img_filter,iC_recon_img_filter, iV_AAnatomicalRef,iC_AAnatomicalRef, iV_AviewFilterType,iC_AviewFilterType, iV_AwindowTitle,iC_AwindowTitle;
	boolean iV_Gantry_tilt,iC_Gantry_tilt, iV_ctr_A,iC_ctr_A, iV_sfov,iC_sfov, iV_pixelSpacing,iC_pixelSpacing, iV_GSI_ScanModePreset,iC_GSI_ScanModePreset, iV_imprecise_loc,iC_imprecise_loc;
	boolean iV_eflag,iC_eflag, iV_AManufacturer,iC_AManufacturer, iV_dicomImageType,iC_dicomImageType, iV_birth_date,iC_birth_date, iV_np_automAMode,iC_np_automAMode;
	boolean iV_recon_sectors,iC_recon_sectors, iV_sliceorientation,iC_sliceorientation, iV_blankLine,iC_blankLine, iV_isB_valueDefined,iC_isB_valueDefined, iV_previewAnotText,iC_previewAnotText;
	boolean iV_AfovVal,iC_AfovVal, iV_fovStrDefined,iC_fovStrDefined, iV_timedateFormat,iC_timedateFormat, iV_APatientName,iC_APatientName, iV_AFamilyName,iC_AFamilyName;
	boolean iV_ASliceLocation,iC_ASliceLocation, iV_np_prosImgFilter,iC_np_prosImgFilter, iV_AGivenName,iC_AGivenName, iV_AShortPatID,iC_AShortPatID, iV_slthickFloat,iC_slthickFloat;
	boolean iV_slicelocation,iC_slicelocation, iV_recflag,iC_recflag, iV_ex_datetime,iC_ex_datetime, iV_npANRFilter,iC_npANRFilter, iV_cardiacSectors,iC_cardiacSectors, iV_S_PassNumber,iC_S_PassNumber;
	boolean iV_NpAdditionImage,iC_NpAdditionImage;
	boolean iV_scan_options__0,iC_scan_options__0, iV_scan_options,iC_scan_options, iV_patid,iC_patid, iV_Adfov,iC_Adfov, iV_diagradName,iC_diagradName, iV_page,iC_page, iV_ex_date,iC_ex_date, iV_helical_scan_mode,iC_helical_scan_mode;
	boolean iV_currentFilterDescription,iC_currentFilterDescription, iV_exposureTimeFloat,iC_exposureTimeFloat, iV_AcurrentROT,iC_AcurrentROT, iV_ARoiResult3,iC_ARoiResult3, iV_AMulti_Energy_KV_Annot_Name,iC_AMulti_Energy_KV_Annot_Name;

	// Annotation values
	int windowLevel = 400, windowWidth = 50;
	double norm_S, norm_R, ctr_S, ctr_R, ctr_A, norm_A,  ulhc_a, ulhc_s, ulhc_r, Gantry_tilt, dfovFloat, Adfov;
	double sfovFloat, exposureTimeFloat, currentFloat, slicelocation, slthickFloat, imprecise_loc, TableSpeed;
	double pixelSizeY, weight, pixelSizeX, kvoltFloat;
	int se_typ, segnum, perisflag, odm_On_Off, AzimuthDegree, passnumber, AMonochromatic_Energy, slicenormal_axis, ImageWidth;
	/**
	 * se_typVar starts at -1, the same code build() gives to any series label it does not know.
	 */
	int ex_date, ex_datetime, ex_time, se_typVar = -1, page, se_datetime, pat_entry, num_detector_macro_rows, scan_options, scan_options__0;
	boolean GEMSA_CT_Dual, combImage, notNpFluoroImage, isOldscnpcngDefined, notLocalizerType, notCombinedImage, isB_valueDefined, fovStrDefined, NpAdditionImage;
	/**
	 * The report cursor strings start as one space and are replaced through their assigners.
	 */
	String Gantry_tilt_ras, sop_class_uid,AcurrentFL,CompressMode, PatPosition, reportPixel_V = " ";
	String conv_alg, S_dct_serie_desc, S_dct_serie_desc_new, AManufacturer,refphy, beamThickness,reconFlipRotateAnno ;
	/**
	 * currentOrientation starts as three spaces, which matches no key in FlipPossibilities or
	 * RotatePossibilities, so no flip or rotation text is shown until it is set.
	 */
	String currentFilterDescription = "   ", pixelSpacing, ModelName, reportPixel_S = " ", rPeakDelay, AzoomFactor,ASFOV ;
	String tablespeed, AcurrentROT, reportPixel_R = " ", currentOrientation = "   " ;
	String blankLine, helical_scan_mode, APatientName, AEx,kvolt,AMiddleName ;
	String ALongPatientName, np_automAMode, AAge, ARoiResult3,delta_start_time ;
	String sct_end, patsex, sfov, contrast_route, Contrast ;
	String drannotation, AfovVal, convolutionKernel ;
	String patid,dicomImageType, np_prosImgFilter,cardiacSectors ;
	String AShortPatID,birth_date,sliceorientation,ASliceLocation , GSI_ScanModePreset;
	String AwindowTitle, recon_img_filter, AKvolt,AAnatomicalRef;
	String recon_sectors, Multi_Energy_KV_Unit_Label, sct_end_ras;
	String SegmentAnnotation, MonthOfBirth, anref;
	String npANRFilter, reportPixel_A = " ", AMulti_Energy_KV_Annot_Name;
	String ct_type_1v, ct_type_2v, ct_type_3v, ct_type_4v, ct_plane, PatEntry, slthick;
	/**
	 * With the default '1', dates are shown month first and the acquisition time in 12-hour form.
	 */
	String AreconFlipRotateAnno, AviewFilterType, eflag, previewAnotText, timedateFormat = "1";
	String AFamilyName, AGivenName, recflag, S_PassNumber, diagradName;
	
	// Localized labels and lookup tables
	/**
	 * Localized labels (keyed by locale) and lookup tables.
	 */
	ApStringHash	I18n_descriptionLabel=new ApStringHash(), 
							I18n_tuningLabel=new ApStringHash(), 
							I18n_tablePos=new ApStringHash(), 
							I18n_planeLabel=new ApStringHash(), 
							I18n_series0Label=new ApStringHash(), 
							I18n_dataTypeLabel=new ApStringHash(), 
							I18n_scanRangeLabel=new ApStringHash(), 
							I18n_formatAbrv=new ApStringHash(), 
							I18n_examinationsLabel=new ApStringHash(), 
							I18n_feetFirst=new ApStringHash(), 
							I18n_thickSpaceAbrv=new ApStringHash(), 
							I18n_seriesNumberAbrv=new ApStringHash(), 
							ROTAnnotTable=new ApStringHash(), 
							I18n_archiveLabel=new ApStringHash(), 
							I18n_oprtarrLabel=new ApStringHash(), 
							I18n_creationDateLabel=new ApStringHash(), 
							I18n_operatorLabel=new ApStringHash(), 
							MonthTable=new ApStringHash(), 
							I18n_cinentLabel=new ApStringHash(), 
							I18n_azimuthLabel=new ApStringHash(), 
							I18n_examNumAbrv=new ApStringHash(), 
							I18n_positionLabel=new ApStringHash(), 
							I18n_imgsAbrv=new ApStringHash(), 
							I18n_series1Label=new ApStringHash(), 
							I18n_prescanOptsAbrv=new ApStringHash(), 
							I18n_decLeft=new ApStringHash(), 
							I18n_matrixLabel=new ApStringHash(), 
							SfovType=new ApStringHash(), 
							I18n_reqnumLabel=new ApStringHash(), 
							I18n_dBdtLimitLabel=new ApStringHash(), 
							I18n_seriesNumberLabel=new ApStringHash(), 
							I18n_patId=new ApStringHash(), 
							I18n_headFirst=new ApStringHash(), 
							I18n_sexLabel=new ApStringHash(), 
							I18n_contrastLabel=new ApStringHash(), 
							I18n_thickAbrv=new ApStringHash(), 
							I18n_cardiacAcqLabel=new ApStringHash(), 
							I18n_examDescrLabel=new ApStringHash(), 
							RJlineSeparator=new ApStringHash(),
							I18n_side=new ApStringHash(),
							I18n_patName=new ApStringHash(),
							curOrientToIntTable=new ApStringHash(),
							I18n_manufacturerAbrv=new ApStringHash(),
							I18n_entryLabel=new ApStringHash(),							
							I18n_decRight=new ApStringHash(),
							I18n_imagingOptionsLabel=new ApStringHash(),
							I18n_midScanLabel=new ApStringHash(),
							I18n_right=new ApStringHash(),
							I18n_image0Label=new ApStringHash(),
							I18n_referredByLabel=new ApStringHash(),
							I18n_bsptiLabel=new ApStringHash(),
							I18n_month9=new ApStringHash(),
							I18n_degreeLabel=new ApStringHash(),
							I18n_patIdAbrv=new ApStringHash(),
							I18n_supine=new ApStringHash(),
							I18n_month8=new ApStringHash(),
							I18n_month7=new ApStringHash(),
							I18n_month6=new ApStringHash(),
							I18n_radiologistByLabel=new ApStringHash(),
							I18n_month5=new ApStringHash(),
							I18n_month4=new ApStringHash(),
							I18n_month3=new ApStringHash(),
							I18n_month2=new ApStringHash(),
							I18n_flipLabel=new ApStringHash(),
							I18n_month1=new ApStringHash(),
							I18n_reqnumAbrv=new ApStringHash(),
							I18n_resAbrv=new ApStringHash(),
							I18n_modalityAbrv=new ApStringHash(),
							I18n_yesValue=new ApStringHash(),
							I18n_usecLabel=new ApStringHash(),
							I18n_seriesLabel=new ApStringHash(),
							lineSeparator=new ApStringHash(),							
							ReconAlg=new ApStringHash(),
							I18n_ageLabel=new ApStringHash(),
							I18n_weightLabel=new ApStringHash(),
							I18n_image1Label=new ApStringHash(),
							I18n_patNameAbrv=new ApStringHash(),
							I18n_ppsAbrv=new ApStringHash(),
							I18n_tagfaLabel=new ApStringHash(),
							TableMonth=new ApStringHash(),
							I18n_examLabel=new ApStringHash(),
							I18n_examination0Label=new ApStringHash(),
							I18n_tagorLabel=new ApStringHash(),
							I18n_fieldOfViewAbrv=new ApStringHash(),
							I18n_landmarkLabel=new ApStringHash(),
							I18n_gantryAbrv=new ApStringHash(),
							I18n_imgAbrv=new ApStringHash(),
							I18n_front=new ApStringHash(),
							I18n_nameLabel=new ApStringHash(),
							I18n_seriesDescriptionLabel=new ApStringHash(),
							I18n_matrixAbrv=new ApStringHash(),
							SerieType=new ApStringHash(),
							I18n_rtpointLabel=new ApStringHash(),
							I18n_archiveAbrv=new ApStringHash(),
							FlipPossibilities=new ApStringHash(),
							I18n_dateLabel=new ApStringHash(),
							RotatePossibilities=new ApStringHash(),
							Position=new ApStringHash(),
							I18n_numberAbrv=new ApStringHash(),
							I18n_examination1Label=new ApStringHash(),
							I18n_tagLabel=new ApStringHash(),
							I18n_locationAbrv=new ApStringHash(),
							I18n_imgMatrxAbrv=new ApStringHash(),
							I18n_imgCenterAbrv=new ApStringHash(),
							I18n_seriesAbrv=new ApStringHash(),
							I18n_triggerDelayAbrv=new ApStringHash(),
							I18n_scoutRangeLabel=new ApStringHash(),
							I18n_coilLabel=new ApStringHash(),
							I18n_prone=new ApStringHash(),
							I18n_echoLabel=new ApStringHash(),
							I18n_left=new ApStringHash(),
							FLAnnotTable=new ApStringHash(),
							I18n_algAbrv=new ApStringHash(),
							I18n_historyLabel=new ApStringHash(),
							I18n_cineimLabel=new ApStringHash(),
							I18n_psdAbrv=new ApStringHash(),
							I18n_imagesLabel=new ApStringHash(),
							I18n_vertical=new ApStringHash(),
							I18n_month12=new ApStringHash(),
							I18n_month11=new ApStringHash(),
							I18n_center=new ApStringHash(),
							I18n_month10=new ApStringHash();
	
	
	/**
	 * Shared by all instances and set once in the static block. getNumberOfLocations returns it.
	 */
	private static int nbLocations;

	// Tooltip texts, indexed by directive and then by location
	private static String descriptions[][];

/**
 * Annotation style for CT images. Holds the static table of localized
 * descriptions of the annotation locations, filled in a static initializer.
 */

	static
	{

		// Must equal the number of annotation keys in initLayout (0 to 55). getTooltip limits keys
		// by this length through the second array dimension.
		nbLocations = 56;
		// first index: language, second index: annotation location
		descriptions = new String[NBLANGS][nbLocations];

		// The first index is the language, as in setI18n: 0 en, 1 es, 2 fr, 3 it, 4 de, 5 pt, 10
		// ru. The second index is the annotationKey from initLayout. NBLANGS must be larger than
		// 10, or the writes at index 10 throw while the class loads. Entries never written stay
		// null. Language 6 has entries only for keys 2, 9, 10, 14, 34 and 35.
		descriptions[0][0] = "RAS east";
		descriptions[2][0] = "est RAS";
		descriptions[1][0] = "RAS Este";
		descriptions[4][0] = "RAS Osten";
		descriptions[3][0] = "RAS est";
		descriptions[5][0] = "leste RAS";
		descriptions[10][0] = "RAS-\u0432\u043e\u0441\u0442\u043e\u043a";
		descriptions[0][1] = "hospital name";
		descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
		descriptions[1][1] = "hospital";
		descriptions[4][1] = "Krankenhausname";
		descriptions[3][1] = "Nome ospedale";
		descriptions[5][1] = "nome do hospital";
		descriptions[10][1] = "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0433\u043e \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u044f";
		descriptions[0][2] = "Accession number";
		descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
		descriptions[4][2] = "Zugriffsnummer";
		descriptions[3][2] = "Codice di accesso";
		descriptions[6][2] = "Registreringsnummer";
		descriptions[10][2] = "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440";
		descriptions[0][3] = "patient name";
		descriptions[2][3] = "nom du patient";
		descriptions[1][3] = "nombre del paciente";
		descriptions[4][3] = "Patientenname";
		descriptions[3][3] = "Nome paziente";
		descriptions[5][3] = "nome do paciente";
		descriptions[10][3] = "\u0438\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
		descriptions[0][4] = "patient sex";
		descriptions[2][4] = "sexe du patient";
		descriptions[1][4] = "sexo del paciente";
		descriptions[4][4] = "Geschl. des Patienten";
		descriptions[3][4] = "Sesso paziente";
		descriptions[5][4] = "sexo do paciente";
		descriptions[10][4] = "\u043f\u043e\u043b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
		descriptions[0][5] = "patient age";
		descriptions[2][5] = "\u00c3\u00a2ge du patient";
		descriptions[1][5] = "edad del paciente";
		descriptions[4][5] = "Alter des Patienten";
		descriptions[3][5] = "Et\u00c3\u00a0 paziente";
		descriptions[5][5] = "idade do paciente";
		descriptions[10][5] = "\u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
		descriptions[0][6] = "patient ID";
		descriptions[2][6] = "ID du patient";
		descriptions[1][6] = "ID del paciente";
		descriptions[4][6] = "Patienten-ID";
		descriptions[3][6] = "ID paziente";
		descriptions[5][6] = "ID do paciente";
		descriptions[10][6] = "\u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
		descriptions[0][7] = "patient birth date ";
		descriptions[2][7] = "date de naissance du patient";
		descriptions[1][7] = "fecha de nac. del paciente";
		descriptions[4][7] = "Geb.datum des Patienten";
		descriptions[3][7] = "Data di nascita paziente";
		descriptions[5][7] = "data de nascimento do paciente";
		descriptions[10][7] = "\u0434\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 ";
		descriptions[0][8] = "acquisition date";
		descriptions[2][8] = "date d'acquisition";
		descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n";
		descriptions[4][8] = "Datum der Akquisition";
		descriptions[3][8] = "Data di acquisizione";
		descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][8] = "\u0434\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
		descriptions[0][9] = "Image height";
		descriptions[2][9] = "Hauteur d'image";
		descriptions[4][9] = "Bildh\u00c3\u00b6he";
		descriptions[3][9] = "Altezza immagine";
		descriptions[6][9] = "Bildeh\u00c3\u00b8yde";
		descriptions[10][9] = "\u0412\u044b\u0441\u043e\u0442\u0430 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";
		descriptions[0][10] = "special reconstruction algorithm";
		descriptions[2][10] = "Algorithme de reconstruction sp\u00c3\u00a9cial";
		descriptions[4][10] = "Spezieller Rekonstruktionsalgorithmus";
		descriptions[3][10] = "Algoritmo speciale di ricostruzione";
		descriptions[6][10] = "Spesiell rekonstruksjonsalgoritme";
		descriptions[10][10] = "\u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u044b\u0439 \u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";
		descriptions[0][11] = "zoom factor";
		descriptions[2][11] = "facteur de zoom";
		descriptions[1][11] = "factor de zoom";
		descriptions[4][11] = "Zoomfaktor";
		descriptions[3][11] = "Fattore di zoom";
		descriptions[5][11] = "fator de zoom";
		descriptions[10][11] = "\u043a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043c\u0430\u0441\u0448\u0442\u0430\u0431\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
		descriptions[0][12] = "current flip";
		descriptions[2][12] = "orientation courante";
		descriptions[1][12] = "girado actual";
		descriptions[4][12] = "Aktuelle Kippung";
		descriptions[3][12] = "Ribaltamento attuale";
		descriptions[5][12] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";
		descriptions[10][12] = "\u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442";
		descriptions[0][13] = "current rotation";
		descriptions[2][13] = "rotation courante";
		descriptions[1][13] = "rotaci\u00c3\u00b3n actual";
		descriptions[4][13] = "Aktuelle Drehung";
		descriptions[3][13] = "Rotazione attuale";
		descriptions[5][13] = "rota\u00c3\u00a7\u00c3\u00a3o atual";
		descriptions[10][13] = "\u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442";
		descriptions[0][14] = "viewing filter type";
		descriptions[2][14] = "Type de filtre de visualisation";
		// Empty strings rather than null: languages 1 and 5 get an empty tooltip for key 14.
		descriptions[1][14] = "";
		descriptions[4][14] = "Filtertyp anzeigen";
		descriptions[3][14] = "Tipo filtro visualizzazione";
		descriptions[5][14] = "";
		descriptions[6][14] = "Viser filtertype";
		descriptions[10][14] = "\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0442\u0438\u043f\u0430 \u0444\u0438\u043b\u044c\u0442\u0440\u0430";
		descriptions[0][15] = "RAS north";
		descriptions[2][15] = "nord RAS";
		descriptions[1][15] = "RAS Norte";
		descriptions[4][15] = "RAS Norden";
		descriptions[3][15] = "RAS nord";
		descriptions[5][15] = "norte RAS";
		descriptions[10][15] = "RAS-\u0441\u0435\u0432\u0435\u0440";
		descriptions[0][16] = "manufacturer";
		descriptions[2][16] = "constructeur";
		descriptions[1][16] = "fabricante";
		descriptions[4][16] = "Hersteller";
		descriptions[3][16] = "Fabbricante";
		descriptions[5][16] = "fabricante";
		descriptions[10][16] = "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c";
		descriptions[0][17] = "station name";
		descriptions[2][17] = "nom de syst\u00c3\u00a8me";
		descriptions[1][17] = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
		descriptions[4][17] = "Name der Station";
		descriptions[3][17] = "Nome stazione di lavoro";
		descriptions[5][17] = "nome do sistema";
		descriptions[10][17] = "\u0438\u043c\u044f \u0441\u0442\u0430\u043d\u0446\u0438\u0438";
		descriptions[0][18] = "exam number";
		descriptions[2][18] = "num\u00c3\u00a9ro d'examen";
		descriptions[1][18] = "n\u00c3\u00bamero de examen";
		descriptions[4][18] = "Examnummer";
		descriptions[3][18] = "Numero esame";
		descriptions[5][18] = "n\u00c3\u00bamero do exame";
		descriptions[10][18] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f";
		descriptions[0][19] = "series number";
		descriptions[2][19] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
		descriptions[1][19] = "n\u00c3\u00bamero de serie";
		descriptions[4][19] = "Seriennummer";
		descriptions[3][19] = "Numero serie";
		descriptions[5][19] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
		descriptions[10][19] = "\u043d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438";
		descriptions[0][20] = "anatomical reference";
		descriptions[2][20] = "r\u00c3\u00a9f\u00c3\u00a9rence anatomique";
		descriptions[1][20] = "referencia anat\u00c3\u00b3mica";
		descriptions[4][20] = "Anatomischer Referenz";
		descriptions[3][20] = "Riferimento anatomico";
		descriptions[5][20] = "referencia anat\u00c3\u00b4mica";
		descriptions[10][20] = "\u0430\u043d\u0430\u0442\u043e\u043c\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u0441\u0441\u044b\u043b\u043a\u0430";
		descriptions[0][21] = "slice location (acquisition)";
		descriptions[2][21] = "plan de coupe (acquisition)";
		descriptions[1][21] = "posici\u00c3\u00b3n del corte (adquisici\u00c3\u00b3n)";
		descriptions[4][21] = "Schichtposition (Akquisition)";
		descriptions[3][21] = "Posizione dello strato (acquisizione)";
		descriptions[5][21] = "Localiza\u00c3\u00a7\u00c3\u00a3o do corte (aquisi\u00c3\u00a7\u00c3\u00a3o)";
		descriptions[10][21] = "\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0440\u0435\u0437\u0430 (\u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435)";
		descriptions[0][22] = "image number";
		descriptions[2][22] = "num\u00c3\u00a9ro d'image";
		descriptions[1][22] = "n\u00c3\u00bamero de imagen";
		descriptions[4][22] = "Bildnummer";
		descriptions[3][22] = "Numero immagine";
		descriptions[5][22] = "n\u00c3\u00bamero da imagem";
		descriptions[10][22] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";
		// No entry is written for key 23, the blankLine segment, so its tooltip is null in every
		// language.
		descriptions[0][24] = "displayed field of view";
		descriptions[2][24] = "affichage du champ";
		descriptions[1][24] = "campo de visi\u00c3\u00b3n";
		descriptions[4][24] = "Bildfeld";
		descriptions[3][24] = "Campo di vista";
		descriptions[5][24] = "campo de vista";
		descriptions[10][24] = "\u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u043d\u043e\u0435 \u043f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f";
		descriptions[0][25] = "reconstruction algorithm";
		descriptions[2][25] = "algorithme de reconstruction";
		descriptions[1][25] = "nucleo de convoluci\u00c3\u00b3n";
		descriptions[4][25] = "Rekonstruktionsalgorithmus";
		descriptions[3][25] = "Algoritmo di ricostruzione";
		descriptions[5][25] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][25] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";
		descriptions[0][26] = "heart rate";
		descriptions[2][26] = "rythme cardiaque";
		descriptions[1][26] = "frecuencia cardiaca";
		descriptions[4][26] = "Herzfrequenz";
		descriptions[3][26] = "Frequenza cardiaca";
		descriptions[5][26] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
		descriptions[10][26] = " \u0447\u0430\u0441\u0442\u043e\u0442\u0430 \u0441\u0435\u0440\u0434\u0435\u0447\u043d\u044b\u0445 \u0441\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u0439";
		descriptions[0][27] = "reconstruction algorithm";
		descriptions[2][27] = "algorithme de reconstruction";
		descriptions[1][27] = "nucleo de convoluci\u00c3\u00b3n";
		descriptions[4][27] = "Rekonstruktionsalgorithmus";
		descriptions[3][27] = "Algoritmo di ricostruzione";
		descriptions[5][27] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][27] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";
		descriptions[0][28] = "XNR";
		descriptions[2][28] = "XNR";
		descriptions[1][28] = "XNR";
		descriptions[4][28] = "XNR";
		descriptions[3][28] = "XNR";
		descriptions[5][28] = "XNR";
		descriptions[10][28] = "XNR";
		descriptions[0][29] = "report cursor R/L";
		descriptions[2][29] = "curseur de relev\u00c3\u00a9 D/G";
		descriptions[1][29] = "cursor R/L";
		descriptions[4][29] = "Reportkursor R/L";
		descriptions[3][29] = "Cursore di report R/L";
		descriptions[5][29] = "cursor indicador D/E";
		descriptions[10][29] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 R/L";
		descriptions[0][30] = "report cursor A/P";
		descriptions[2][30] = "curseur de relev\u00c3\u00a9 A/P";
		descriptions[1][30] = "cursor A/P";
		descriptions[4][30] = "Reportkursor A/P";
		descriptions[3][30] = "Cursore di report A/P";
		descriptions[5][30] = "cursor indicador A/P";
		descriptions[10][30] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 A/P";
		descriptions[0][31] = "report cursor S/I";
		descriptions[2][31] = "curseur de relev\u00c3\u00a9 S/I";
		descriptions[1][31] = "cursor S/I";
		descriptions[4][31] = "Reportkursor S/I";
		descriptions[3][31] = "Cursore di report S/I";
		descriptions[5][31] = "cursor indicador S/I";
		descriptions[10][31] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 S/I";
		descriptions[0][32] = "report cursor value";
		descriptions[2][32] = "valeur de curseur de relev\u00c3\u00a9";
		descriptions[1][32] = "cursor value";
		descriptions[4][32] = "Reportkursorwert";
		descriptions[3][32] = "Valore cursore di report";
		descriptions[5][32] = "valor do cursor indicador";
		descriptions[10][32] = "\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0442\u0447\u0435\u0442\u043d\u043e\u0433\u043e \u043a\u0443\u0440\u0441\u043e\u0440\u0430";
		descriptions[0][33] = "RAS west";
		descriptions[2][33] = "ouest RAS";
		descriptions[1][33] = "RAS Oeste";
		descriptions[4][33] = "RAS Westen";
		descriptions[3][33] = "RAS ovest";
		descriptions[5][33] = "oeste RAS";
		descriptions[10][33] = "RAS-\u0437\u0430\u043f\u0430\u0434";
		descriptions[0][34] = "material density";
		descriptions[2][34] = "";
		descriptions[1][34] = "";
		descriptions[4][34] = "";
		descriptions[3][34] = "";
		descriptions[5][34] = "";
		descriptions[6][34] = "";
		descriptions[10][34] = "\u043f\u043b\u043e\u0442\u043d\u043e\u0441\u0442\u044c \u043c\u0430\u0442\u0435\u0440\u0438\u0430\u043b\u0430";
		descriptions[0][35] = "kVp";
		descriptions[2][35] = "kVp";
		descriptions[1][35] = "kVp";
		descriptions[4][35] = "kVp";
		descriptions[3][35] = "kVp";
		descriptions[5][35] = "kVp";
		descriptions[6][35] = "kVp";
		descriptions[10][35] = "kVp";
		descriptions[0][36] = "X-ray tube current";
		descriptions[2][36] = "courant du tube Xray";
		descriptions[1][36] = "corriente del tubo de rayos X";
		descriptions[4][36] = "R\u00c3\u00b6ntgenr\u00c3\u00b6hrenstrom";
		descriptions[3][36] = "Corrente tubo radiogeno";
		descriptions[5][36] = "Tubo de raio-X corrente";
		descriptions[10][36] = "\u0430\u043d\u043e\u0434\u043d\u044b\u0439 \u0442\u043e\u043a \u0440\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u0432\u0441\u043a\u043e\u0439 \u0442\u0440\u0443\u0431\u043a\u0438";
		descriptions[0][37] = "dose reduction";
		descriptions[2][37] = "dose reduction";
		descriptions[1][37] = "dose reduction";
		descriptions[4][37] = "dose reduction";
		descriptions[3][37] = "dose reduction";
		descriptions[5][37] = "dose reduction";
		descriptions[10][37] = "dose reduction";
		descriptions[0][38] = "actual current";
		descriptions[2][38] = "courant r\u00c3\u00a9el";
		descriptions[1][38] = "corriente real";
		descriptions[4][38] = "Smart mA";
		descriptions[3][38] = "mA intelligente";
		descriptions[5][38] = "smart mA";
		descriptions[10][38] = "\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0442\u043e\u043a";
		descriptions[0][39] = "scan field of view";
		descriptions[2][39] = "champ d'acquisition";
		descriptions[1][39] = "campo de visi\u00c3\u00b3n del scanner";
		descriptions[4][39] = "Scan-Bildfeld";
		descriptions[3][39] = "Campo d'acquisizione";
		descriptions[5][39] = "campo de vis\u00c3\u00a3o do corte";
		descriptions[10][39] = "\u043f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
		descriptions[0][40] = "slice thickness";
		descriptions[2][40] = "\u00c3\u00a9paisseur de coupe";
		descriptions[1][40] = "espesor del corte";
		descriptions[4][40] = "Schichtdicke";
		descriptions[3][40] = "Spessore dello strato";
		descriptions[5][40] = "espessura do corte";
		descriptions[10][40] = "\u0442\u043e\u043b\u0449\u0438\u043d\u0430 \u0441\u0440\u0435\u0437\u0430";
		descriptions[0][41] = "pitch ratio";
		descriptions[2][41] = "pitch ratio";
		descriptions[1][41] = "relaci\u00c3\u00b3n intensidad";
		descriptions[4][41] = "Pitch Ratio";
		descriptions[3][41] = "Rapporto di passo";
		descriptions[5][41] = "pitch ratio";
		descriptions[10][41] = "\u0448\u0430\u0433\u043e\u0432\u043e\u0435 \u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435";
		descriptions[0][42] = "gantry tilt";
		descriptions[2][42] = "inclinaison du statif";
		descriptions[1][42] = "inclinaci\u00c3\u00b3n del scanner";
		descriptions[4][42] = "Gantry-Neigung";
		descriptions[3][42] = "Inclinazione gantry";
		descriptions[5][42] = "inclina\u00c3\u00a7\u00c3\u00a3o do gantry";
		descriptions[10][42] = "\u043d\u0430\u043a\u043b\u043e\u043d \u0433\u0435\u043d\u0442\u0440\u0438";
		descriptions[0][43] = "scan options";
		descriptions[2][43] = "options d'acquisition";
		descriptions[1][43] = "opciones de scan";
		descriptions[4][43] = "Scan Optionen";
		descriptions[3][43] = "Opzioni di scansione";
		descriptions[5][43] = "op\u00c3\u00a7\u00c3\u00b5es de corte";
		descriptions[10][43] = "\u043e\u043f\u0446\u0438\u0438 \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
		descriptions[0][44] = "window width";
		descriptions[2][44] = "largeur de fen\u00c3\u00aatre (contraste)";
		descriptions[1][44] = "ancho de ventana";
		descriptions[4][44] = "Fensterbreite";
		descriptions[3][44] = "Larghezza finestra";
		descriptions[5][44] = "largura da janela (contraste)";
		descriptions[10][44] = "\u0448\u0438\u0440\u0438\u043d\u0430 \u043e\u043a\u043d\u0430";
		descriptions[0][45] = "window level";
		descriptions[2][45] = "luminosit\u00c3\u00a9";
		descriptions[1][45] = "nivel";
		descriptions[4][45] = "Fensterebene";
		descriptions[3][45] = "Livello finestra";
		descriptions[5][45] = "brilho";
		descriptions[10][45] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043e\u043a\u043d\u0430";
		// Key 46 is the ASub_Optimall_Q_String segment; its tooltip is the empty string in every
		// language, not null.
		descriptions[0][46] = "";
		descriptions[2][46] = "";
		descriptions[1][46] = "";
		descriptions[4][46] = "";
		descriptions[3][46] = "";
		descriptions[5][46] = "";
		descriptions[10][46] = "";
		descriptions[0][47] = "Not For Diagnostic Use";
		descriptions[2][47] = "Not For Diagnostic Use";
		descriptions[1][47] = "Not For Diagnostic Use";
		descriptions[4][47] = "Not For Diagnostic Use";
		descriptions[3][47] = "Not For Diagnostic Use";
		descriptions[5][47] = "Not For Diagnostic Use";
		descriptions[10][47] = "Not For Diagnostic Use";
		descriptions[0][48] = "RAS south";
		descriptions[2][48] = "sud RAS";
		descriptions[1][48] = "RAS Sur";
		descriptions[4][48] = "RAS S\u00c3\u00bcden";
		descriptions[3][48] = "RAS sud";
		descriptions[5][48] = "sul RAS";
		descriptions[10][48] = "RAS-\u044e\u0433";
		descriptions[0][49] = "ROI result";
		descriptions[2][49] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][49] = "resultado ROI";
		descriptions[4][49] = "ROI-Ergebnis";
		descriptions[3][49] = "Risultato ROI";
		descriptions[5][49] = "resultado da ROI";
		descriptions[10][49] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
		descriptions[0][50] = "ROI result";
		descriptions[2][50] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][50] = "resultado ROI";
		descriptions[4][50] = "ROI-Ergebnis";
		descriptions[3][50] = "Risultato ROI";
		descriptions[5][50] = "resultado da ROI";
		descriptions[10][50] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
		descriptions[0][51] = "ROI result";
		descriptions[2][51] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][51] = "resultado ROI";
		descriptions[4][51] = "ROI-Ergebnis";
		descriptions[3][51] = "Risultato ROI";
		descriptions[5][51] = "resultado da ROI";
		descriptions[10][51] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
		descriptions[0][52] = "ROI result";
		descriptions[2][52] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][52] = "resultado ROI";
		descriptions[4][52] = "ROI-Ergebnis";
		descriptions[3][52] = "Risultato ROI";
		descriptions[5][52] = "resultado da ROI";
		descriptions[10][52] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
		descriptions[0][53] = "ROI result";
		descriptions[2][53] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][53] = "resultado ROI";
		descriptions[4][53] = "ROI-Ergebnis";
		descriptions[3][53] = "Risultato ROI";
		descriptions[5][53] = "resultado da ROI";
		descriptions[10][53] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
		descriptions[0][54] = "ROI result";
		descriptions[2][54] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][54] = "resultado ROI";
		descriptions[4][54] = "ROI-Ergebnis";
		descriptions[3][54] = "Risultato ROI";
		descriptions[5][54] = "resultado da ROI";
		descriptions[10][54] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
		descriptions[0][55] = "ROI result";
		descriptions[2][55] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][55] = "resultado ROI";
		descriptions[4][55] = "ROI-Ergebnis";
		descriptions[3][55] = "Risultato ROI";
		descriptions[5][55] = "resultado da ROI";
		descriptions[10][55] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
	}

/**
 * Annotation style for CT images: localized labels, lookup tables,
 * annotation groups, value assigners and the DICOM elements the style reads.
 */

    public CTApStyle()
    {
		// Each I18n_ table maps a locale code to one label. The label tables share thirteen keys:
		// de, en_US, es_MX, fr, it, pt_BR, sv_SE, pt_PT, da_DK, fi_FI, nb_NO, nl_NL and ru_RU. The
		// lookups in build() pass lang, which starts as en_US.
		I18n_descriptionLabel.putValue ("de", new String("Beschreibung"));
		I18n_descriptionLabel.putValue ("en_US", new String("Description"));
		I18n_descriptionLabel.putValue ("es_MX", new String("Descripci\u00c3\u00b3n"));
		I18n_descriptionLabel.putValue ("fr", new String("Description"));
		I18n_descriptionLabel.putValue ("it", new String("Descrizione"));
		I18n_descriptionLabel.putValue ("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
		I18n_descriptionLabel.putValue ("sv_SE", new String("Beskrivning"));
		I18n_descriptionLabel.putValue ("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
		I18n_descriptionLabel.putValue ("da_DK", new String("Beskrivelse"));
		I18n_descriptionLabel.putValue ("fi_FI", new String("Kuvaus"));
		I18n_descriptionLabel.putValue ("nb_NO", new String("Beskrivelse"));
		I18n_descriptionLabel.putValue ("nl_NL", new String("Omschrijving"));
		I18n_descriptionLabel.putValue ("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435"));

		I18n_tuningLabel.putValue ("de", new String("Abgleich"));
		I18n_tuningLabel.putValue ("en_US", new String("Tuning"));
		I18n_tuningLabel.putValue ("es_MX", new String("Sintonizar"));
		I18n_tuningLabel.putValue ("fr", new String("R\u00c3\u00a9glage"));
		I18n_tuningLabel.putValue ("it", new String("Tuning"));
		I18n_tuningLabel.putValue ("pt_BR", new String("Sintonia"));
		I18n_tuningLabel.putValue ("sv_SE", new String("Fininst\u00c3\u00a4llning"));
		I18n_tuningLabel.putValue ("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o"));
		I18n_tuningLabel.putValue ("da_DK", new String("Tuning"));
		I18n_tuningLabel.putValue ("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6"));
		I18n_tuningLabel.putValue ("nb_NO", new String("Just."));
		I18n_tuningLabel.putValue ("nl_NL", new String("Afstemmen"));
		I18n_tuningLabel.putValue ("ru_RU", new String("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430"));

		I18n_tablePos.putValue ("de", new String("Tischposition"));
		I18n_tablePos.putValue ("en_US", new String("Table Position"));
		I18n_tablePos.putValue ("es_MX", new String("Posici\u00c3\u00b3n de la mesa"));
		I18n_tablePos.putValue ("fr", new String("Position de la table"));
		I18n_tablePos.putValue ("it", new String("Posizione tavolo"));
		I18n_tablePos.putValue ("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
		I18n_tablePos.putValue ("sv_SE", new String("Bordets position"));
		I18n_tablePos.putValue ("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
		I18n_tablePos.putValue ("da_DK", new String("Bordposition"));
		I18n_tablePos.putValue ("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent."));
		I18n_tablePos.putValue ("nb_NO", new String("Bordposisjon"));
		I18n_tablePos.putValue ("nl_NL", new String("Tafelpositie"));
		I18n_tablePos.putValue ("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0442\u043e\u043b\u0430"));

		I18n_planeLabel.putValue ("de", new String("Ebene"));
		I18n_planeLabel.putValue ("en_US", new String("Plane"));
		I18n_planeLabel.putValue ("es_MX", new String("Plano"));
		I18n_planeLabel.putValue ("fr", new String("Plan"));
		I18n_planeLabel.putValue ("it", new String("Piano"));
		I18n_planeLabel.putValue ("pt_BR", new String("Plano"));
		I18n_planeLabel.putValue ("sv_SE", new String("Plan"));
		I18n_planeLabel.putValue ("pt_PT", new String("Plano"));
		I18n_planeLabel.putValue ("da_DK", new String("Plan"));
		I18n_planeLabel.putValue ("fi_FI", new String("Taso"));
		I18n_planeLabel.putValue ("nb_NO", new String("Plan"));
		I18n_planeLabel.putValue ("nl_NL", new String("Vlak"));
		I18n_planeLabel.putValue ("ru_RU", new String("\u041f\u043b\u043e\u0441\u043a\u043e\u0441\u0442\u044c"));

		I18n_series0Label.putValue ("de", new String("Keine Serie"));
		I18n_series0Label.putValue ("en_US", new String("no series"));
		I18n_series0Label.putValue ("es_MX", new String("sin serie"));
		I18n_series0Label.putValue ("fr", new String("aucune s\u00c3\u00a9rie"));
		I18n_series0Label.putValue ("it", new String("nessuna serie"));
		I18n_series0Label.putValue ("pt_BR", new String("nenh s\u00c3\u00a9rie"));
		I18n_series0Label.putValue ("sv_SE", new String("ingen serie"));
		I18n_series0Label.putValue ("pt_PT", new String("sem s\u00c3\u00a9rie"));
		I18n_series0Label.putValue ("da_DK", new String("ing. ser."));
		I18n_series0Label.putValue ("fi_FI", new String("ei sarjaa"));
		I18n_series0Label.putValue ("nb_NO", new String("ing. serie"));
		I18n_series0Label.putValue ("nl_NL", new String("geen serie"));
		I18n_series0Label.putValue ("ru_RU", new String("\u043d\u0435\u0442 \u0441\u0435\u0440\u0438\u0438"));

		I18n_dataTypeLabel.putValue ("de", new String("Datentyp"));
		I18n_dataTypeLabel.putValue ("en_US", new String("Data type"));
		I18n_dataTypeLabel.putValue ("es_MX", new String("Tipo de datos"));
		I18n_dataTypeLabel.putValue ("fr", new String("Type donn\u00c3\u00a9es"));
		I18n_dataTypeLabel.putValue ("it", new String("Tipo dati"));
		I18n_dataTypeLabel.putValue ("pt_BR", new String("Tipo dos dados"));
		I18n_dataTypeLabel.putValue ("sv_SE", new String("Datatyp"));
		I18n_dataTypeLabel.putValue ("pt_PT", new String("Tipo de dados"));
		I18n_dataTypeLabel.putValue ("da_DK", new String("Dattype"));
		I18n_dataTypeLabel.putValue ("fi_FI", new String("Datatyyp."));
		I18n_dataTypeLabel.putValue ("nb_NO", new String("Datatype"));
		I18n_dataTypeLabel.putValue ("nl_NL", new String("Datumtype"));
		I18n_dataTypeLabel.putValue ("ru_RU", new String("\u0422\u0438\u043f \u0434\u0430\u043d\u043d\u044b\u0445"));

		I18n_scanRangeLabel.putValue ("de", new String("Scan-Bereich"));
		I18n_scanRangeLabel.putValue ("en_US", new String("Scan range"));
		I18n_scanRangeLabel.putValue ("es_MX", new String("Rango explo."));
		I18n_scanRangeLabel.putValue ("fr", new String("Lim acq"));
		I18n_scanRangeLabel.putValue ("it", new String("Gamma di Scans"));
		I18n_scanRangeLabel.putValue ("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte"));
		I18n_scanRangeLabel.putValue ("sv_SE", new String("Skanningsomf\u00c3\u00a5ng"));
		I18n_scanRangeLabel.putValue ("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan"));
		I18n_scanRangeLabel.putValue ("da_DK", new String("Scanomr\u00c3\u00a5."));
		I18n_scanRangeLabel.putValue ("fi_FI", new String("Kuvausalue"));
		I18n_scanRangeLabel.putValue ("nb_NO", new String("Skanneomr"));
		I18n_scanRangeLabel.putValue ("nl_NL", new String("Scanbereik"));
		I18n_scanRangeLabel.putValue ("ru_RU", new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"));

		I18n_formatAbrv.putValue ("de", new String("Fmt"));
		I18n_formatAbrv.putValue ("en_US", new String("Fmt"));
		I18n_formatAbrv.putValue ("es_MX", new String("Fmto"));
		I18n_formatAbrv.putValue ("fr", new String("Frmt"));
		I18n_formatAbrv.putValue ("it", new String("F.to"));
		I18n_formatAbrv.putValue ("pt_BR", new String("Form"));
		I18n_formatAbrv.putValue ("sv_SE", new String("Fmt"));
		I18n_formatAbrv.putValue ("pt_PT", new String("Fmt"));
		I18n_formatAbrv.putValue ("da_DK", new String("Fmt"));
		I18n_formatAbrv.putValue ("fi_FI", new String("Muo"));
		I18n_formatAbrv.putValue ("nb_NO", new String("Fmt"));
		I18n_formatAbrv.putValue ("nl_NL", new String("Fmt"));
		I18n_formatAbrv.putValue ("ru_RU", new String("\u0424\u043e\u0440\u043c\u0430\u0442"));

		I18n_examinationsLabel.putValue ("de", new String("Untersuchungen"));
		I18n_examinationsLabel.putValue ("en_US", new String("examinations"));
		I18n_examinationsLabel.putValue ("es_MX", new String("ex\u00c3\u00a1menes"));
		I18n_examinationsLabel.putValue ("fr", new String("examens"));
		I18n_examinationsLabel.putValue ("it", new String("esami"));
		I18n_examinationsLabel.putValue ("pt_BR", new String("Exames"));
		I18n_examinationsLabel.putValue ("sv_SE", new String("unders\u00c3\u00b6kningar"));
		I18n_examinationsLabel.putValue ("pt_PT", new String("Exames"));
		I18n_examinationsLabel.putValue ("da_DK", new String("unders\u00c3\u00b8gel."));
		I18n_examinationsLabel.putValue ("fi_FI", new String("tutkimusta"));
		I18n_examinationsLabel.putValue ("nb_NO", new String("unders\u00c3\u00b8kelser"));
		I18n_examinationsLabel.putValue ("nl_NL", new String("onderzoeken"));
		I18n_examinationsLabel.putValue ("ru_RU", new String("\u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

		I18n_feetFirst.putValue ("de", new String("Fuesse zuerst"));
		I18n_feetFirst.putValue ("en_US", new String("Feet First"));
		I18n_feetFirst.putValue ("es_MX", new String("Pies primero"));
		I18n_feetFirst.putValue ("fr", new String("Pied Prem"));
		I18n_feetFirst.putValue ("it", new String("Piedi per prima"));
		I18n_feetFirst.putValue ("pt_BR", new String("P\u00c3\u00a9s primeiro"));
		I18n_feetFirst.putValue ("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
		I18n_feetFirst.putValue ("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
		I18n_feetFirst.putValue ("da_DK", new String("Fod f\u00c3\u00b8rst"));
		I18n_feetFirst.putValue ("fi_FI", new String("Jalat ensn"));
		I18n_feetFirst.putValue ("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
		I18n_feetFirst.putValue ("nl_NL", new String("Voeten eerst"));
		I18n_feetFirst.putValue ("ru_RU", new String("\u041d\u043e\u0433\u0430\u043c\u0438 \u0432\u043f\u0435\u0440\u0435\u0434"));

		I18n_thickSpaceAbrv.putValue ("de", new String("Dick/Abs"));
		I18n_thickSpaceAbrv.putValue ("en_US", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue ("es_MX", new String("Grs./esp"));
		I18n_thickSpaceAbrv.putValue ("fr", new String("\u00c3\u0089pai/Esp"));
		I18n_thickSpaceAbrv.putValue ("it", new String("Spes/Sp"));
		I18n_thickSpaceAbrv.putValue ("pt_BR", new String("Gros/Esp"));
		I18n_thickSpaceAbrv.putValue ("sv_SE", new String("Tjock/mellanr"));
		I18n_thickSpaceAbrv.putValue ("pt_PT", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue ("da_DK", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue ("fi_FI", new String("Pks/sp"));
		I18n_thickSpaceAbrv.putValue ("nb_NO", new String("Tyk/avs"));
		I18n_thickSpaceAbrv.putValue ("nl_NL", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue ("ru_RU", new String("\u0422\u043e\u043b\u0449./\u041f\u0440\u043e\u043c\u0435\u0436."));

		I18n_seriesNumberAbrv.putValue ("de", new String("Serien-Nr."));
		I18n_seriesNumberAbrv.putValue ("en_US", new String("Series no"));
		I18n_seriesNumberAbrv.putValue ("es_MX", new String("Serie n\u00c2\u00ba"));
		I18n_seriesNumberAbrv.putValue ("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
		I18n_seriesNumberAbrv.putValue ("it", new String("N. serie"));
		I18n_seriesNumberAbrv.putValue ("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
		I18n_seriesNumberAbrv.putValue ("sv_SE", new String("Serienr"));
		I18n_seriesNumberAbrv.putValue ("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
		I18n_seriesNumberAbrv.putValue ("da_DK", new String("Serienr."));
		I18n_seriesNumberAbrv.putValue ("fi_FI", new String("Sarjanro"));
		I18n_seriesNumberAbrv.putValue ("nb_NO", new String("Serienr."));
		I18n_seriesNumberAbrv.putValue ("nl_NL", new String("Serienr"));
		I18n_seriesNumberAbrv.putValue ("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));

		// Orientation keys are a rotation in degrees with an 'F' suffix when flipped. Every value
		// here is three characters wide. 180F maps to blank and 270F to ' 90', matching
		// RotatePossibilities below.
		ROTAnnotTable.putValue ("0", new String("   "));
		ROTAnnotTable.putValue ("0F", new String("   "));
		ROTAnnotTable.putValue ("90", new String(" 90"));
		ROTAnnotTable.putValue ("90F", new String(" 90"));
		ROTAnnotTable.putValue ("180", new String("180"));
		ROTAnnotTable.putValue ("180F", new String("   "));
		ROTAnnotTable.putValue ("270", new String("270"));
		ROTAnnotTable.putValue ("270F", new String(" 90"));

		I18n_archiveLabel.putValue ("de", new String("Archiv"));
		I18n_archiveLabel.putValue ("en_US", new String("Archive"));
		I18n_archiveLabel.putValue ("es_MX", new String("Archivo"));
		I18n_archiveLabel.putValue ("fr", new String("Archive"));
		I18n_archiveLabel.putValue ("it", new String("Archivio"));
		I18n_archiveLabel.putValue ("pt_BR", new String("Arquivam"));
		I18n_archiveLabel.putValue ("sv_SE", new String("Arkiv"));
		I18n_archiveLabel.putValue ("pt_PT", new String("Arquivo"));
		I18n_archiveLabel.putValue ("da_DK", new String("Arkiv"));
		I18n_archiveLabel.putValue ("fi_FI", new String("Arkisto"));
		I18n_archiveLabel.putValue ("nb_NO", new String("Arkiv"));
		I18n_archiveLabel.putValue ("nl_NL", new String("Archief"));
		I18n_archiveLabel.putValue ("ru_RU", new String("\u0410\u0440\u0445\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435"));

		I18n_oprtarrLabel.putValue ("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
		I18n_oprtarrLabel.putValue ("en_US", new String("Respiratory Gating Trigger Window"));
		I18n_oprtarrLabel.putValue ("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
		I18n_oprtarrLabel.putValue ("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
		I18n_oprtarrLabel.putValue ("it", new String("Finestra di azionamento gating respiratorio"));
		I18n_oprtarrLabel.putValue ("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
		I18n_oprtarrLabel.putValue ("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
		I18n_oprtarrLabel.putValue ("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
		I18n_oprtarrLabel.putValue ("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
		I18n_oprtarrLabel.putValue ("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
		I18n_oprtarrLabel.putValue ("nb_NO", new String("Respiratory Gating Trigger-vindu"));
		I18n_oprtarrLabel.putValue ("nl_NL", new String("Respiratory Gating Trigger Window"));
		I18n_oprtarrLabel.putValue ("ru_RU", new String("\u041e\u043a\u043d\u043e \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e"));

		I18n_creationDateLabel.putValue ("de", new String("Erstellungsdatum"));
		I18n_creationDateLabel.putValue ("en_US", new String("Creation date"));
		I18n_creationDateLabel.putValue ("es_MX", new String("Fecha de creaci\u00c3\u00b3n"));
		I18n_creationDateLabel.putValue ("fr", new String("Date de cr\u00c3\u00a9ation"));
		I18n_creationDateLabel.putValue ("it", new String("Data creazione"));
		I18n_creationDateLabel.putValue ("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o"));
		I18n_creationDateLabel.putValue ("sv_SE", new String("Datum skapad"));
		I18n_creationDateLabel.putValue ("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o"));
		I18n_creationDateLabel.putValue ("da_DK", new String("Opret. dato"));
		I18n_creationDateLabel.putValue ("fi_FI", new String("Luontipvm"));
		I18n_creationDateLabel.putValue ("nb_NO", new String("Opprett.dato"));
		I18n_creationDateLabel.putValue ("nl_NL", new String("Creatiedatum"));
		I18n_creationDateLabel.putValue ("ru_RU", new String("\u0414\u0430\u0442\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f"));

		I18n_operatorLabel.putValue ("de", new String("Bediener"));
		I18n_operatorLabel.putValue ("en_US", new String("Operator"));
		I18n_operatorLabel.putValue ("es_MX", new String("Operador"));
		I18n_operatorLabel.putValue ("fr", new String("Op\u00c3\u00a9rateur"));
		I18n_operatorLabel.putValue ("it", new String("Operatore"));
		I18n_operatorLabel.putValue ("pt_BR", new String("Operador"));
		I18n_operatorLabel.putValue ("sv_SE", new String("Operator"));
		I18n_operatorLabel.putValue ("pt_PT", new String("Operador"));
		I18n_operatorLabel.putValue ("da_DK", new String("Operat\u00c3\u00b8r"));
		I18n_operatorLabel.putValue ("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
		I18n_operatorLabel.putValue ("nb_NO", new String("Operat\u00c3\u00b8r"));
		I18n_operatorLabel.putValue ("nl_NL", new String("Operator"));
		I18n_operatorLabel.putValue ("ru_RU", new String("\u041e\u043f\u0435\u0440\u0430\u0442\u043e\u0440"));

		// Accepts both space-padded (' 1') and zero-padded ('01') month numbers for January to
		// September; October to December have one key each.
		MonthTable.putValue (" 1", new String("Jan"));
		MonthTable.putValue (" 2", new String("Feb"));
		MonthTable.putValue (" 3", new String("Mar"));
		MonthTable.putValue (" 4", new String("Apr"));
		MonthTable.putValue (" 5", new String("May"));
		MonthTable.putValue (" 6", new String("Jun"));
		MonthTable.putValue (" 7", new String("Jul"));
		MonthTable.putValue (" 8", new String("Aug"));
		MonthTable.putValue (" 9", new String("Sep"));
		MonthTable.putValue ("01", new String("Jan"));
		MonthTable.putValue ("02", new String("Feb"));
		MonthTable.putValue ("03", new String("Mar"));
		MonthTable.putValue ("04", new String("Apr"));
		MonthTable.putValue ("05", new String("May"));
		MonthTable.putValue ("06", new String("Jun"));
		MonthTable.putValue ("07", new String("Jul"));
		MonthTable.putValue ("08", new String("Aug"));
		MonthTable.putValue ("09", new String("Sep"));
		MonthTable.putValue ("10", new String("Oct"));
		MonthTable.putValue ("11", new String("Nov"));
		MonthTable.putValue ("12", new String("Dec"));

		I18n_cinentLabel.putValue ("de", new String("Normalisierungsart"));
		I18n_cinentLabel.putValue ("en_US", new String("Normalization Type"));
		I18n_cinentLabel.putValue ("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n"));
		I18n_cinentLabel.putValue ("fr", new String("Type de normalisation"));
		I18n_cinentLabel.putValue ("it", new String("Tipo di normalizzazione"));
		I18n_cinentLabel.putValue ("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
		I18n_cinentLabel.putValue ("sv_SE", new String("Normaliseringstyp"));
		I18n_cinentLabel.putValue ("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
		I18n_cinentLabel.putValue ("da_DK", new String("Normaliseringstype"));
		I18n_cinentLabel.putValue ("fi_FI", new String("Normalisointityyppi"));
		I18n_cinentLabel.putValue ("nb_NO", new String("Normaliseringstype"));
		I18n_cinentLabel.putValue ("nl_NL", new String("Normalisatietype"));
		I18n_cinentLabel.putValue ("ru_RU", new String("\u0422\u0438\u043f \u043d\u043e\u0440\u043c\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"));

		I18n_azimuthLabel.putValue ("de", new String("Azimuth"));
		I18n_azimuthLabel.putValue ("en_US", new String("Azimuth"));
		I18n_azimuthLabel.putValue ("es_MX", new String("Acimut"));
		I18n_azimuthLabel.putValue ("fr", new String("Azimuth"));
		I18n_azimuthLabel.putValue ("it", new String("Azimuth"));
		I18n_azimuthLabel.putValue ("pt_BR", new String("Azimute"));
		I18n_azimuthLabel.putValue ("sv_SE", new String("Azimut"));
		I18n_azimuthLabel.putValue ("pt_PT", new String("Azimute"));
		I18n_azimuthLabel.putValue ("da_DK", new String("Azimuth"));
		I18n_azimuthLabel.putValue ("fi_FI", new String("Atsim."));
		I18n_azimuthLabel.putValue ("nb_NO", new String("Asimut"));
		I18n_azimuthLabel.putValue ("nl_NL", new String("Azimut"));
		I18n_azimuthLabel.putValue ("ru_RU", new String("\u0410\u0437\u0438\u043c\u0443\u0442"));

		I18n_examNumAbrv.putValue ("de", new String("Unters.-Nr."));
		I18n_examNumAbrv.putValue ("en_US", new String("Exam no"));
		I18n_examNumAbrv.putValue ("es_MX", new String("Exam n\u00c2\u00ba"));
		I18n_examNumAbrv.putValue ("fr", new String("N\u00c2\u00b0 Examen"));
		I18n_examNumAbrv.putValue ("it", new String("N. esame"));
		I18n_examNumAbrv.putValue ("pt_BR", new String("Exame n\u00c2\u00ba"));
		I18n_examNumAbrv.putValue ("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
		I18n_examNumAbrv.putValue ("pt_PT", new String("N\u00c2\u00ba do exame"));
		I18n_examNumAbrv.putValue ("da_DK", new String("Unds.nr"));
		I18n_examNumAbrv.putValue ("fi_FI", new String("Tutknro"));
		I18n_examNumAbrv.putValue ("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
		I18n_examNumAbrv.putValue ("nl_NL", new String("Onderzoeksnr"));
		I18n_examNumAbrv.putValue ("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

		I18n_positionLabel.putValue ("de", new String("Position"));
		I18n_positionLabel.putValue ("en_US", new String("Position"));
		I18n_positionLabel.putValue ("es_MX", new String("Posici\u00c3\u00b3n"));
		I18n_positionLabel.putValue ("fr", new String("Position"));
		I18n_positionLabel.putValue ("it", new String("Posizioni"));
		I18n_positionLabel.putValue ("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
		I18n_positionLabel.putValue ("sv_SE", new String("Position"));
		I18n_positionLabel.putValue ("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
		I18n_positionLabel.putValue ("da_DK", new String("Position"));
		I18n_positionLabel.putValue ("fi_FI", new String("Asento"));
		I18n_positionLabel.putValue ("nb_NO", new String("Posisjon"));
		I18n_positionLabel.putValue ("nl_NL", new String("Positie"));
		I18n_positionLabel.putValue ("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435"));

		I18n_imgsAbrv.putValue ("de", new String("Blder"));
		I18n_imgsAbrv.putValue ("en_US", new String("Imgs"));
		I18n_imgsAbrv.putValue ("es_MX", new String("Imgs"));
		I18n_imgsAbrv.putValue ("fr", new String("Imges"));
		I18n_imgsAbrv.putValue ("it", new String("Imm"));
		I18n_imgsAbrv.putValue ("pt_BR", new String("Imgs"));
		I18n_imgsAbrv.putValue ("sv_SE", new String("en serie"));
		I18n_imgsAbrv.putValue ("pt_PT", new String("uma s\u00c3\u00a9rie"));
		I18n_imgsAbrv.putValue ("da_DK", new String("\u00c3\u00a9n serie"));
		I18n_imgsAbrv.putValue ("fi_FI", new String("1 sarja"));
		I18n_imgsAbrv.putValue ("nb_NO", new String("en serie"));
		I18n_imgsAbrv.putValue ("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
		I18n_imgsAbrv.putValue ("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

		I18n_series1Label.putValue ("de", new String("Eine Serie"));
		I18n_series1Label.putValue ("en_US", new String("one series"));
		I18n_series1Label.putValue ("es_MX", new String("una serie"));
		I18n_series1Label.putValue ("fr", new String("une s\u00c3\u00a9rie"));
		I18n_series1Label.putValue ("it", new String("una serie"));
		I18n_series1Label.putValue ("pt_BR", new String("uma s\u00c3\u00a9rie"));
		I18n_series1Label.putValue ("sv_SE", new String("en serie"));
		I18n_series1Label.putValue ("pt_PT", new String("uma s\u00c3\u00a9rie"));
		I18n_series1Label.putValue ("da_DK", new String("\u00c3\u00a9n serie"));
		I18n_series1Label.putValue ("fi_FI", new String("1 sarja"));
		I18n_series1Label.putValue ("nb_NO", new String("en serie"));
		I18n_series1Label.putValue ("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
		I18n_series1Label.putValue ("ru_RU", new String("\u043e\u0434\u043d\u0430 \u0441\u0435\u0440\u0438\u044f"));

		I18n_prescanOptsAbrv.putValue ("de", new String("Vorscan-Opt."));
		I18n_prescanOptsAbrv.putValue ("en_US", new String("Prescan Opts"));
		I18n_prescanOptsAbrv.putValue ("es_MX", new String("Opcs preexplo."));
		I18n_prescanOptsAbrv.putValue ("fr", new String("Opts Pr\u00c3\u00a9acq"));
		I18n_prescanOptsAbrv.putValue ("it", new String("Opz. Prescans"));
		I18n_prescanOptsAbrv.putValue ("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
		I18n_prescanOptsAbrv.putValue ("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
		I18n_prescanOptsAbrv.putValue ("pt_PT", new String("Prescan Opts "));
		I18n_prescanOptsAbrv.putValue ("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
		I18n_prescanOptsAbrv.putValue ("fi_FI", new String("Esiskn. aset"));
		I18n_prescanOptsAbrv.putValue ("nb_NO", new String("Forskann-alt."));
		I18n_prescanOptsAbrv.putValue ("nl_NL", new String("Prescan Opts"));
		I18n_prescanOptsAbrv.putValue ("ru_RU", new String("\u041e\u043f\u0446\u0438\u0438 \u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"));

		I18n_decLeft.putValue ("de", new String("Linke Seitenlage"));
		I18n_decLeft.putValue ("en_US", new String("Decubitus Left"));
		I18n_decLeft.putValue ("es_MX", new String("Dec\u00c3\u00babito izdo."));
		I18n_decLeft.putValue ("fr", new String("D\u00c3\u00a9cubGche"));
		I18n_decLeft.putValue ("it", new String("Decubito Sin."));
		I18n_decLeft.putValue ("pt_BR", new String("Dec\u00c3\u00babito Esq."));
		I18n_decLeft.putValue ("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
		I18n_decLeft.putValue ("pt_PT", new String("Dec\u00c3\u00babito esquerdo"));
		I18n_decLeft.putValue ("da_DK", new String("Decubitus ven."));
		I18n_decLeft.putValue ("fi_FI", new String("Vasen makuu"));
		I18n_decLeft.putValue ("nb_NO", new String("Ryggleie venst"));
		I18n_decLeft.putValue ("nl_NL", new String("Decubitus links"));
		I18n_decLeft.putValue ("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043b\u0435\u0432\u043e\u043c \u0431\u043e\u043a\u0443"));

		I18n_matrixLabel.putValue ("de", new String("Matrix"));
		I18n_matrixLabel.putValue ("en_US", new String("Matrix"));
		I18n_matrixLabel.putValue ("es_MX", new String("Matriz"));
		I18n_matrixLabel.putValue ("fr", new String("Matrice"));
		I18n_matrixLabel.putValue ("it", new String("Matrice"));
		I18n_matrixLabel.putValue ("pt_BR", new String("Matriz"));
		I18n_matrixLabel.putValue ("sv_SE", new String("Matris"));
		I18n_matrixLabel.putValue ("pt_PT", new String("Matriz"));
		I18n_matrixLabel.putValue ("da_DK", new String("Matrix"));
		I18n_matrixLabel.putValue ("fi_FI", new String("Matr."));
		I18n_matrixLabel.putValue ("nb_NO", new String("Matrise"));
		I18n_matrixLabel.putValue ("nl_NL", new String("Matrix"));
		I18n_matrixLabel.putValue ("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430"));

		// Keys are decimal text of the scan field-of-view code. Most are single powers of two,
		// while 17 and 2049 to 2052 are separate codes. build() looks this table up with
		// scan_fov_type.
		SfovType.putValue ("1", new String("Ped Head"));
		SfovType.putValue ("2", new String("Head"));
		SfovType.putValue ("4", new String("Small"));
		SfovType.putValue ("8", new String("Medium"));
		SfovType.putValue ("16", new String("Large"));
		SfovType.putValue ("17", new String("Large Head"));
		SfovType.putValue ("32", new String("Wild"));
		SfovType.putValue ("64", new String("Shoulder L"));
		SfovType.putValue ("128", new String("No Sfovtype"));
		SfovType.putValue ("256", new String("Small Body"));
		SfovType.putValue ("512", new String("Medium Body"));
		SfovType.putValue ("1024", new String("Large Body"));
		SfovType.putValue ("2048", new String("Ped Body"));
		SfovType.putValue ("2049", new String("Small Head"));
		SfovType.putValue ("2050", new String("Cardiac Small"));
		SfovType.putValue ("2051", new String("Cardiac Medium"));
		SfovType.putValue ("2052", new String("Cardiac Large"));

		I18n_reqnumLabel.putValue ("de", new String("Aufnahme-Nr."));
		I18n_reqnumLabel.putValue ("en_US", new String("Requisition Number"));
		I18n_reqnumLabel.putValue ("es_MX", new String("N\u00c3\u00bamero de acceso"));
		I18n_reqnumLabel.putValue ("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
		I18n_reqnumLabel.putValue ("it", new String("Numero di Richiesta"));
		I18n_reqnumLabel.putValue ("pt_BR", new String("N\u00c3\u00bamero de acesso"));
		I18n_reqnumLabel.putValue ("sv_SE", new String("Rekvisitionsnummer"));
		I18n_reqnumLabel.putValue ("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
		I18n_reqnumLabel.putValue ("da_DK", new String("Rekvisitionsnr"));
		I18n_reqnumLabel.putValue ("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
		I18n_reqnumLabel.putValue ("nb_NO", new String("Rekvisisjonsnr"));
		I18n_reqnumLabel.putValue ("nl_NL", new String("Aanvraagnummer"));
		I18n_reqnumLabel.putValue ("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438"));

		I18n_dBdtLimitLabel.putValue ("de", new String("dB/dt Grwert"));
		I18n_dBdtLimitLabel.putValue ("en_US", new String("dB/dt Limit"));
		I18n_dBdtLimitLabel.putValue ("es_MX", new String("L\u00c3\u00admite dB/dt"));
		I18n_dBdtLimitLabel.putValue ("fr", new String("Limite dB/dt"));
		I18n_dBdtLimitLabel.putValue ("it", new String("Limite dB/dt"));
		I18n_dBdtLimitLabel.putValue ("pt_BR", new String("Limite dB/dt"));
		I18n_dBdtLimitLabel.putValue ("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
		I18n_dBdtLimitLabel.putValue ("pt_PT", new String("Limite dB/dt "));
		I18n_dBdtLimitLabel.putValue ("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
		I18n_dBdtLimitLabel.putValue ("fi_FI", new String("dB/dt-raja"));
		I18n_dBdtLimitLabel.putValue ("nb_NO", new String("dB/dt-grense"));
		I18n_dBdtLimitLabel.putValue ("nl_NL", new String("dB/dt Limiet"));
		I18n_dBdtLimitLabel.putValue ("ru_RU", new String("\u041f\u0440\u0435\u0434\u0435\u043b dB/dt"));

		I18n_seriesNumberLabel.putValue ("de", new String("Serien-Nr."));
		I18n_seriesNumberLabel.putValue ("en_US", new String("Series number"));
		I18n_seriesNumberLabel.putValue ("es_MX", new String("N\u00c3\u00bamero de serie"));
		I18n_seriesNumberLabel.putValue ("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
		I18n_seriesNumberLabel.putValue ("it", new String("Numero serie"));
		I18n_seriesNumberLabel.putValue ("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
		I18n_seriesNumberLabel.putValue ("sv_SE", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue ("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
		I18n_seriesNumberLabel.putValue ("da_DK", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue ("fi_FI", new String("Sarjan numero"));
		I18n_seriesNumberLabel.putValue ("nb_NO", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue ("nl_NL", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue ("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));

		I18n_patId.putValue ("de", new String("Patienten-ID"));
		I18n_patId.putValue ("en_US", new String("Patient ID"));
		I18n_patId.putValue ("es_MX", new String("ID de paciente"));
		I18n_patId.putValue ("fr", new String("ID Patient"));
		I18n_patId.putValue ("it", new String("ID paziente"));
		I18n_patId.putValue ("pt_BR", new String("ID do Paciente"));
		I18n_patId.putValue ("sv_SE", new String("Patient ID"));
		I18n_patId.putValue ("pt_PT", new String("ID do doente"));
		I18n_patId.putValue ("da_DK", new String("Patient-id"));
		I18n_patId.putValue ("fi_FI", new String("Potilas-ID"));
		I18n_patId.putValue ("nb_NO", new String("Pasient-ID"));
		I18n_patId.putValue ("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
		I18n_patId.putValue ("ru_RU", new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"));

		I18n_headFirst.putValue ("de", new String("Kopf zuerst"));
		I18n_headFirst.putValue ("en_US", new String("Head First"));
		I18n_headFirst.putValue ("es_MX", new String("Cabeza primero"));
		I18n_headFirst.putValue ("fr", new String("T\u00c3\u00aate Prem"));
		I18n_headFirst.putValue ("it", new String("Testa per prima"));
		I18n_headFirst.putValue ("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
		I18n_headFirst.putValue ("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
		I18n_headFirst.putValue ("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
		I18n_headFirst.putValue ("da_DK", new String("Hov. f\u00c3\u00b8rst"));
		I18n_headFirst.putValue ("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
		I18n_headFirst.putValue ("nb_NO", new String("Hode f\u00c3\u00b8rst"));
		I18n_headFirst.putValue ("nl_NL", new String("Hoofd eerst"));
		I18n_headFirst.putValue ("ru_RU", new String("\u0413\u043e\u043b\u043e\u0432\u043e\u0439 \u0432\u043f\u0435\u0440\u0435\u0434"));

		I18n_sexLabel.putValue ("de", new String("Geschl."));
		I18n_sexLabel.putValue ("en_US", new String("Sex"));
		I18n_sexLabel.putValue ("es_MX", new String("Sexo"));
		I18n_sexLabel.putValue ("fr", new String("Sexe"));
		I18n_sexLabel.putValue ("it", new String("Sesso"));
		I18n_sexLabel.putValue ("pt_BR", new String("Sex"));
		I18n_sexLabel.putValue ("sv_SE", new String("K\u00c3\u00b6n"));
		I18n_sexLabel.putValue ("pt_PT", new String("Sexo"));
		I18n_sexLabel.putValue ("da_DK", new String("K\u00c3\u00b8n"));
		I18n_sexLabel.putValue ("fi_FI", new String("Sukup."));
		I18n_sexLabel.putValue ("nb_NO", new String("Kj\u00c3\u00b8nn"));
		I18n_sexLabel.putValue ("nl_NL", new String("Geslacht"));
		I18n_sexLabel.putValue ("ru_RU", new String("\u041f\u043e\u043b"));

		I18n_contrastLabel.putValue ("de", new String("Kontrast"));
		I18n_contrastLabel.putValue ("en_US", new String("Contrast"));
		I18n_contrastLabel.putValue ("es_MX", new String("Contraste"));
		I18n_contrastLabel.putValue ("fr", new String("Contraste"));
		I18n_contrastLabel.putValue ("it", new String("Contrasto"));
		I18n_contrastLabel.putValue ("pt_BR", new String("Contraste"));
		I18n_contrastLabel.putValue ("sv_SE", new String("Kontrast"));
		I18n_contrastLabel.putValue ("pt_PT", new String("Contraste"));
		I18n_contrastLabel.putValue ("da_DK", new String("Kontrast"));
		I18n_contrastLabel.putValue ("fi_FI", new String("Kontr."));
		I18n_contrastLabel.putValue ("nb_NO", new String("Kontrast"));
		I18n_contrastLabel.putValue ("nl_NL", new String("Contrast"));
		I18n_contrastLabel.putValue ("ru_RU", new String("\u041a\u043e\u043d\u0442\u0440\u0430\u0441\u0442\u043d\u043e\u0441\u0442\u044c"));

		I18n_thickAbrv.putValue ("de", new String("Dicke"));
		I18n_thickAbrv.putValue ("en_US", new String("Thick"));
		I18n_thickAbrv.putValue ("es_MX", new String("Grosor"));
		I18n_thickAbrv.putValue ("fr", new String("\u00c3\u0089pais"));
		I18n_thickAbrv.putValue ("it", new String("Spess."));
		I18n_thickAbrv.putValue ("pt_BR", new String("Grossur"));
		I18n_thickAbrv.putValue ("sv_SE", new String("Tjock"));
		I18n_thickAbrv.putValue ("pt_PT", new String("Espesso"));
		I18n_thickAbrv.putValue ("da_DK", new String("Tyk"));
		I18n_thickAbrv.putValue ("fi_FI", new String("Paksu"));
		I18n_thickAbrv.putValue ("nb_NO", new String("Tykk."));
		I18n_thickAbrv.putValue ("nl_NL", new String("Dik"));
		I18n_thickAbrv.putValue ("ru_RU", new String("\u0422\u043e\u043b\u0449\u0438\u043d\u0430"));

		I18n_cardiacAcqLabel.putValue ("de", new String("Herz-Akq."));
		I18n_cardiacAcqLabel.putValue ("en_US", new String("Cardiac Acq"));
		I18n_cardiacAcqLabel.putValue ("es_MX", new String("Adquis. Card."));
		I18n_cardiacAcqLabel.putValue ("fr", new String("Acqu. Cardiaque"));
		I18n_cardiacAcqLabel.putValue ("it", new String("Acq. cardiaca"));
		I18n_cardiacAcqLabel.putValue ("pt_BR", new String("Aquis. Card."));
		I18n_cardiacAcqLabel.putValue ("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning"));
		I18n_cardiacAcqLabel.putValue ("pt_PT", new String("Acq card\u00c3\u00adaco"));
		I18n_cardiacAcqLabel.putValue ("da_DK", new String("Indhent kar."));
		I18n_cardiacAcqLabel.putValue ("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
		I18n_cardiacAcqLabel.putValue ("nb_NO", new String("Hjertetilegn"));
		I18n_cardiacAcqLabel.putValue ("nl_NL", new String("Cardiaal Acq"));
		I18n_cardiacAcqLabel.putValue ("ru_RU", new String("C\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u044b\u0445 Cardiac"));

		I18n_examDescrLabel.putValue ("de", new String("Untersuchungsbeschreibung"));
		I18n_examDescrLabel.putValue ("en_US", new String("Exam description"));
		I18n_examDescrLabel.putValue ("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
		I18n_examDescrLabel.putValue ("fr", new String("Description examen"));
		I18n_examDescrLabel.putValue ("it", new String("Descrizione esame"));
		I18n_examDescrLabel.putValue ("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
		I18n_examDescrLabel.putValue ("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
		I18n_examDescrLabel.putValue ("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
		I18n_examDescrLabel.putValue ("da_DK", new String("Unds. beskriv."));
		I18n_examDescrLabel.putValue ("fi_FI", new String("Tutkim. kuvaus"));
		I18n_examDescrLabel.putValue ("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
		I18n_examDescrLabel.putValue ("nl_NL", new String("Beschrijving onderzoek"));
		I18n_examDescrLabel.putValue ("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

		// The same separator for every locale. RJlineSeparator has a leading space (' | '), while
		// lineSeparator below does not ('| ').
		RJlineSeparator.putValue ("de", new String(" | "));
		RJlineSeparator.putValue ("en_US", new String(" | "));
		RJlineSeparator.putValue ("es_MX", new String(" | "));
		RJlineSeparator.putValue ("fr", new String(" | "));
		RJlineSeparator.putValue ("it", new String(" | "));
		RJlineSeparator.putValue ("pt_BR", new String(" | "));
		RJlineSeparator.putValue ("sv_SE", new String(" | "));
		RJlineSeparator.putValue ("pt_PT", new String(" | "));
		RJlineSeparator.putValue ("da_DK", new String(" | "));
		RJlineSeparator.putValue ("fi_FI", new String(" | "));
		RJlineSeparator.putValue ("nb_NO", new String(" | "));
		RJlineSeparator.putValue ("nl_NL", new String(" | "));
		RJlineSeparator.putValue ("ru_RU", new String(" | "));

		I18n_side.putValue ("de", new String("Seite"));
		I18n_side.putValue ("en_US", new String("side"));
		I18n_side.putValue ("es_MX", new String("al lado"));
		I18n_side.putValue ("fr", new String("lat\u00c3\u00a9rale"));
		I18n_side.putValue ("it", new String("laterale"));
		I18n_side.putValue ("pt_BR", new String("lateral"));
		I18n_side.putValue ("sv_SE", new String("sida"));
		I18n_side.putValue ("pt_PT", new String("lado"));
		I18n_side.putValue ("da_DK", new String("side"));
		I18n_side.putValue ("fi_FI", new String("sivu"));
		I18n_side.putValue ("nb_NO", new String("side"));
		I18n_side.putValue ("nl_NL", new String("kant"));
		I18n_side.putValue ("ru_RU", new String("\u0441\u0442\u043e\u0440\u043e\u043d\u0430"));

		I18n_patName.putValue ("de", new String("Patientenname"));
		I18n_patName.putValue ("en_US", new String("Patient Name"));
		I18n_patName.putValue ("es_MX", new String("Nombre del paciente"));
		I18n_patName.putValue ("fr", new String("Nom du patient"));
		I18n_patName.putValue ("it", new String("Nome paziente"));
		I18n_patName.putValue ("pt_BR", new String("Nome do Paciente"));
		I18n_patName.putValue ("sv_SE", new String("Patientnamn"));
		I18n_patName.putValue ("pt_PT", new String("Nome do doente"));
		I18n_patName.putValue ("da_DK", new String("Patientnavn"));
		I18n_patName.putValue ("fi_FI", new String("Potil. nimi"));
		I18n_patName.putValue ("nb_NO", new String("Pasientnavn"));
		I18n_patName.putValue ("nl_NL", new String("Pati\u00c3\u00abntnaam"));
		I18n_patName.putValue ("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"));

		// Numbers the eight orientation keys 0 to 7 in the order unflipped, flipped for each of 0,
		// 90, 180 and 270.
		curOrientToIntTable.putValue ("0", new String("0"));
		curOrientToIntTable.putValue ("0F", new String("1"));
		curOrientToIntTable.putValue ("90", new String("2"));
		curOrientToIntTable.putValue ("90F", new String("3"));
		curOrientToIntTable.putValue ("180", new String("4"));
		curOrientToIntTable.putValue ("180F", new String("5"));
		curOrientToIntTable.putValue ("270", new String("6"));
		curOrientToIntTable.putValue ("270F", new String("7"));

		I18n_manufacturerAbrv.putValue ("de", new String("Herst"));
		I18n_manufacturerAbrv.putValue ("en_US", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("es_MX", new String("Fabr."));
		I18n_manufacturerAbrv.putValue ("fr", new String("Fabr"));
		I18n_manufacturerAbrv.putValue ("it", new String("Fabbr"));
		I18n_manufacturerAbrv.putValue ("pt_BR", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("sv_SE", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("pt_PT", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("da_DK", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("fi_FI", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("nb_NO", new String("Levr"));
		I18n_manufacturerAbrv.putValue ("nl_NL", new String("Manf"));
		I18n_manufacturerAbrv.putValue ("ru_RU", new String("\u041f\u0440\u043e\u0438\u0437\u0432-\u043b\u044c"));

		I18n_entryLabel.putValue ("de", new String("Eintrag"));
		I18n_entryLabel.putValue ("en_US", new String("Entry"));
		I18n_entryLabel.putValue ("es_MX", new String("Entrada"));
		I18n_entryLabel.putValue ("fr", new String("Entr\u00c3\u00a9e"));
		I18n_entryLabel.putValue ("it", new String("Entrata"));
		I18n_entryLabel.putValue ("pt_BR", new String("Entrada"));
		I18n_entryLabel.putValue ("sv_SE", new String("Post"));
		I18n_entryLabel.putValue ("pt_PT", new String("Entrada"));
		I18n_entryLabel.putValue ("da_DK", new String("Data"));
		I18n_entryLabel.putValue ("fi_FI", new String("Tieto"));
		I18n_entryLabel.putValue ("nb_NO", new String("Oppf\u00c3\u00b8r."));
		I18n_entryLabel.putValue ("nl_NL", new String("Invoer"));
		I18n_entryLabel.putValue ("ru_RU", new String("\u0412\u0432\u043e\u0434"));

		I18n_decRight.putValue ("de", new String("Rechte Seitenlage"));
		I18n_decRight.putValue ("en_US", new String("Decubitus Right"));
		I18n_decRight.putValue ("es_MX", new String("Dec\u00c3\u00babito dcho."));
		I18n_decRight.putValue ("fr", new String("D\u00c3\u00a9cubitusDrte"));
		I18n_decRight.putValue ("it", new String("Decubito Dx."));
		I18n_decRight.putValue ("pt_BR", new String("Dec\u00c3\u00babito Dir."));
		I18n_decRight.putValue ("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
		I18n_decRight.putValue ("pt_PT", new String("Dec\u00c3\u00babito direito"));
		I18n_decRight.putValue ("da_DK", new String("Decubitus h\u00c3\u00b8j."));
		I18n_decRight.putValue ("fi_FI", new String("Oikea makuu"));
		I18n_decRight.putValue ("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
		I18n_decRight.putValue ("nl_NL", new String("Decubitus rechts"));
		I18n_decRight.putValue ("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043f\u0440\u0430\u0432\u043e\u043c \u0431\u043e\u043a\u0443"));

		I18n_imagingOptionsLabel.putValue ("de", new String("Bildgebungsopt."));
		I18n_imagingOptionsLabel.putValue ("en_US", new String("Imaging Options"));
		I18n_imagingOptionsLabel.putValue ("es_MX", new String("Opciones de imagen"));
		I18n_imagingOptionsLabel.putValue ("fr", new String("Options Imagerie"));
		I18n_imagingOptionsLabel.putValue ("it", new String("Opzioni d'imaging"));
		I18n_imagingOptionsLabel.putValue ("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
		I18n_imagingOptionsLabel.putValue ("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
		I18n_imagingOptionsLabel.putValue ("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
		I18n_imagingOptionsLabel.putValue ("da_DK", new String("Billedindstilling."));
		I18n_imagingOptionsLabel.putValue ("fi_FI", new String("Kuvannusaset."));
		I18n_imagingOptionsLabel.putValue ("nb_NO", new String("Bildealternativ"));
		I18n_imagingOptionsLabel.putValue ("nl_NL", new String("Beeldverwerkingsopties"));
		I18n_imagingOptionsLabel.putValue ("ru_RU", new String("\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"));

		I18n_midScanLabel.putValue ("de", new String("Mitscan"));
		I18n_midScanLabel.putValue ("en_US", new String("Midscan"));
		I18n_midScanLabel.putValue ("es_MX", new String("MedExpl"));
		I18n_midScanLabel.putValue ("fr", new String("Mi-Acq"));
		I18n_midScanLabel.putValue ("it", new String("Scanmed"));
		I18n_midScanLabel.putValue ("pt_BR", new String("scanMei"));
		I18n_midScanLabel.putValue ("sv_SE", new String("MID-skanning"));
		I18n_midScanLabel.putValue ("pt_PT", new String("Midscan   "));
		I18n_midScanLabel.putValue ("da_DK", new String("Midscan"));
		I18n_midScanLabel.putValue ("fi_FI", new String("Keskik."));
		I18n_midScanLabel.putValue ("nb_NO", new String("Midskann"));
		I18n_midScanLabel.putValue ("nl_NL", new String("Midscan"));
		I18n_midScanLabel.putValue ("ru_RU", new String("Midscan"));

		I18n_right.putValue ("de", new String("Rechts"));
		I18n_right.putValue ("en_US", new String("right"));
		I18n_right.putValue ("es_MX", new String("a la derecha"));
		I18n_right.putValue ("fr", new String("\u00c3\u00a0 droite"));
		I18n_right.putValue ("it", new String("destra"));
		I18n_right.putValue ("pt_BR", new String("\u00c3\u00a0 direita"));
		I18n_right.putValue ("sv_SE", new String("h\u00c3\u00b6ger"));
		I18n_right.putValue ("pt_PT", new String("direita"));
		I18n_right.putValue ("da_DK", new String("h\u00c3\u00b8j."));
		I18n_right.putValue ("fi_FI", new String("oikea"));
		I18n_right.putValue ("nb_NO", new String("h\u00c3\u00b8yre"));
		I18n_right.putValue ("nl_NL", new String("rechts"));
		I18n_right.putValue ("ru_RU", new String("\u0432\u043f\u0440\u0430\u0432\u043e"));

		I18n_image0Label.putValue ("de", new String("Kein Bild"));
		I18n_image0Label.putValue ("en_US", new String("no image"));
		I18n_image0Label.putValue ("es_MX", new String("sin imagen"));
		I18n_image0Label.putValue ("fr", new String("aucune image"));
		I18n_image0Label.putValue ("it", new String("nessuna immagine"));
		I18n_image0Label.putValue ("pt_BR", new String("nenh imagem"));
		I18n_image0Label.putValue ("sv_SE", new String("ingen bild"));
		I18n_image0Label.putValue ("pt_PT", new String("sem imagens"));
		I18n_image0Label.putValue ("da_DK", new String("intet bill"));
		I18n_image0Label.putValue ("fi_FI", new String("ei kuvaa"));
		I18n_image0Label.putValue ("nb_NO", new String("ing. bild"));
		I18n_image0Label.putValue ("nl_NL", new String("geen afbeelding"));
		I18n_image0Label.putValue ("ru_RU", new String("\u043d\u0435\u0442 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"));

		I18n_referredByLabel.putValue ("de", new String("Ueberweisender"));
		I18n_referredByLabel.putValue ("en_US", new String("Referred by"));
		I18n_referredByLabel.putValue ("es_MX", new String("M\u00c3\u00a9dico"));
		I18n_referredByLabel.putValue ("fr", new String("M\u00c3\u00a9decin"));
		I18n_referredByLabel.putValue ("it", new String("Medico ref."));
		I18n_referredByLabel.putValue ("pt_BR", new String("Indicado por"));
		I18n_referredByLabel.putValue ("sv_SE", new String("Ordinerad av"));
		I18n_referredByLabel.putValue ("pt_PT", new String("Reencaminhado por "));
		I18n_referredByLabel.putValue ("da_DK", new String("Referer. af"));
		I18n_referredByLabel.putValue ("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
		I18n_referredByLabel.putValue ("nb_NO", new String("Henv. av"));
		I18n_referredByLabel.putValue ("nl_NL", new String("Verwezen door"));
		I18n_referredByLabel.putValue ("ru_RU", new String("\u0421\u0441\u044b\u043b\u043a\u0430 \u043d\u0430"));

		I18n_bsptiLabel.putValue ("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
		I18n_bsptiLabel.putValue ("en_US", new String("Blood Null Time"));
		I18n_bsptiLabel.putValue ("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
		I18n_bsptiLabel.putValue ("fr", new String("Temps de suppression sang"));
		I18n_bsptiLabel.putValue ("it", new String("Tempo soppr. sangue"));
		I18n_bsptiLabel.putValue ("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
		I18n_bsptiLabel.putValue ("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
		I18n_bsptiLabel.putValue ("pt_PT", new String("Hora Blood Null"));
		I18n_bsptiLabel.putValue ("da_DK", new String("Blod nul-tid"));
		I18n_bsptiLabel.putValue ("fi_FI", new String("Veri nolla-aika"));
		I18n_bsptiLabel.putValue ("nb_NO", new String("Blodannull.tid"));
		I18n_bsptiLabel.putValue ("nl_NL", new String("Bloed null-tijd"));
		I18n_bsptiLabel.putValue ("ru_RU", new String("\u0412\u0440\u0435\u043c\u044f \u043f\u0443\u0441\u0442\u043e\u0433\u043e \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u043a\u0440\u043e\u0432\u0438"));

		// The month tables use de_DE, fr_FR and it_IT as keys where the other label tables use de,
		// fr and it. Several en_US labels start with a space, which the month-first birth date
		// layout relies on.
		I18n_month9.putValue ("de_DE", new String(" Sep"));
		I18n_month9.putValue ("en_US", new String(" Sep"));
		I18n_month9.putValue ("es_MX", new String("sept"));
		I18n_month9.putValue ("fr_FR", new String("sept"));
		I18n_month9.putValue ("it_IT", new String("sett"));
		I18n_month9.putValue ("pt_BR", new String(" set"));
		I18n_month9.putValue ("sv_SE", new String("Sep"));
		I18n_month9.putValue ("pt_PT", new String("Set"));
		I18n_month9.putValue ("da_DK", new String("Sep"));
		I18n_month9.putValue ("fi_FI", new String("Syy"));
		I18n_month9.putValue ("nb_NO", new String("Sep"));
		I18n_month9.putValue ("nl_NL", new String("Sep"));
		I18n_month9.putValue ("ru_RU", new String("\u0421\u0435\u043d\u0442."));

		I18n_degreeLabel.putValue ("de", new String("Grad"));
		I18n_degreeLabel.putValue ("en_US", new String("degrees"));
		I18n_degreeLabel.putValue ("es_MX", new String("grados"));
		I18n_degreeLabel.putValue ("fr", new String("degr\u00c3\u00a9s"));
		I18n_degreeLabel.putValue ("it", new String("gradi"));
		I18n_degreeLabel.putValue ("pt_BR", new String("graus"));
		I18n_degreeLabel.putValue ("sv_SE", new String("grader"));
		I18n_degreeLabel.putValue ("pt_PT", new String("graus"));
		I18n_degreeLabel.putValue ("da_DK", new String("grader"));
		I18n_degreeLabel.putValue ("fi_FI", new String("astetta"));
		I18n_degreeLabel.putValue ("nb_NO", new String("grader"));
		I18n_degreeLabel.putValue ("nl_NL", new String("graden"));
		I18n_degreeLabel.putValue ("ru_RU", new String("\u0433\u0440\u0430\u0434\u0443\u0441\u044b"));

		I18n_patIdAbrv.putValue ("de", new String("Pat.-ID"));
		I18n_patIdAbrv.putValue ("en_US", new String("Pat. ID"));
		I18n_patIdAbrv.putValue ("es_MX", new String("ID de pac."));
		I18n_patIdAbrv.putValue ("fr", new String("ID Pat"));
		I18n_patIdAbrv.putValue ("it", new String("ID Paz.te"));
		I18n_patIdAbrv.putValue ("pt_BR", new String("ID Pac."));
		I18n_patIdAbrv.putValue ("sv_SE", new String("Pat.-ID"));
		I18n_patIdAbrv.putValue ("pt_PT", new String("Pat. ID"));
		I18n_patIdAbrv.putValue ("da_DK", new String("Pat. id"));
		I18n_patIdAbrv.putValue ("fi_FI", new String("Pot. ID"));
		I18n_patIdAbrv.putValue ("nb_NO", new String("Pas. ID"));
		I18n_patIdAbrv.putValue ("nl_NL", new String("Pat. ID"));
		I18n_patIdAbrv.putValue ("ru_RU", new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446-\u0442\u0430"));

		I18n_supine.putValue ("de", new String("R\u00c3\u00bccken"));
		I18n_supine.putValue ("en_US", new String("Supine"));
		I18n_supine.putValue ("es_MX", new String("Supino"));
		I18n_supine.putValue ("fr", new String("Dos"));
		I18n_supine.putValue ("it", new String("Supino"));
		I18n_supine.putValue ("pt_BR", new String("Supino"));
		I18n_supine.putValue ("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
		I18n_supine.putValue ("pt_PT", new String("Supino"));
		I18n_supine.putValue ("da_DK", new String("Rygleje"));
		I18n_supine.putValue ("fi_FI", new String("Makuu"));
		I18n_supine.putValue ("nb_NO", new String("Ryggleie"));
		I18n_supine.putValue ("nl_NL", new String("Supinum"));
		I18n_supine.putValue ("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0441\u043f\u0438\u043d\u0435"));

		I18n_month8.putValue ("de_DE", new String(" Aug"));
		I18n_month8.putValue ("en_US", new String(" Aug"));
		I18n_month8.putValue ("es_MX", new String(" ago"));
		I18n_month8.putValue ("fr_FR", new String("ao\u00c3\u00bbt"));
		I18n_month8.putValue ("it_IT", new String(" ago"));
		I18n_month8.putValue ("pt_BR", new String(" ago"));
		I18n_month8.putValue ("sv_SE", new String("Aug"));
		I18n_month8.putValue ("pt_PT", new String("Ago"));
		I18n_month8.putValue ("da_DK", new String("Aug"));
		I18n_month8.putValue ("fi_FI", new String("Elo"));
		I18n_month8.putValue ("nb_NO", new String("Aug"));
		I18n_month8.putValue ("nl_NL", new String("Aug"));
		I18n_month8.putValue ("ru_RU", new String("\u0410\u0432\u0433."));

		I18n_month7.putValue ("de_DE", new String("Juli"));
		I18n_month7.putValue ("en_US", new String(" Jul"));
		I18n_month7.putValue ("es_MX", new String(" jul"));
		I18n_month7.putValue ("fr_FR", new String("juil"));
		I18n_month7.putValue ("it_IT", new String(" lug"));
		I18n_month7.putValue ("pt_BR", new String(" jul"));
		I18n_month7.putValue ("sv_SE", new String("Jul"));
		I18n_month7.putValue ("pt_PT", new String("Jul"));
		I18n_month7.putValue ("da_DK", new String("Jul"));
		I18n_month7.putValue ("fi_FI", new String("Hei"));
		I18n_month7.putValue ("nb_NO", new String("Jul"));
		I18n_month7.putValue ("nl_NL", new String("Jul"));
		I18n_month7.putValue ("ru_RU", new String("\u0418\u044e\u043b\u044c"));

		I18n_month6.putValue ("de_DE", new String("Juni"));
		I18n_month6.putValue ("en_US", new String(" Jun"));
		I18n_month6.putValue ("es_MX", new String(" jun"));
		I18n_month6.putValue ("fr_FR", new String("juin"));
		I18n_month6.putValue ("it_IT", new String(" giu"));
		I18n_month6.putValue ("pt_BR", new String(" jun"));
		I18n_month6.putValue ("sv_SE", new String("Jun"));
		I18n_month6.putValue ("pt_PT", new String("Jun"));
		I18n_month6.putValue ("da_DK", new String("Jun"));
		I18n_month6.putValue ("fi_FI", new String("Kes"));
		I18n_month6.putValue ("nb_NO", new String("Jun"));
		I18n_month6.putValue ("nl_NL", new String("Jun"));
		I18n_month6.putValue ("ru_RU", new String("\u0418\u044e\u043d\u044c"));

		I18n_radiologistByLabel.putValue ("de", new String("Radiologe"));
		I18n_radiologistByLabel.putValue ("en_US", new String("Radiologist"));
		I18n_radiologistByLabel.putValue ("es_MX", new String("Radi\u00c3\u00b3logo"));
		I18n_radiologistByLabel.putValue ("fr", new String("Radiologue"));
		I18n_radiologistByLabel.putValue ("it", new String("Radiologo"));
		I18n_radiologistByLabel.putValue ("pt_BR", new String("Radiologista"));
		I18n_radiologistByLabel.putValue ("sv_SE", new String("Radiolog"));
		I18n_radiologistByLabel.putValue ("pt_PT", new String("Radiologista"));
		I18n_radiologistByLabel.putValue ("da_DK", new String("Radiolog"));
		I18n_radiologistByLabel.putValue ("fi_FI", new String("Radiologi"));
		I18n_radiologistByLabel.putValue ("nb_NO", new String("Radiolog"));
		I18n_radiologistByLabel.putValue ("nl_NL", new String("Radioloog"));
		I18n_radiologistByLabel.putValue ("ru_RU", new String("\u0420\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u043b\u043e\u0433"));

		I18n_month5.putValue ("de_DE", new String(" Mai"));
		I18n_month5.putValue ("en_US", new String(" May"));
		I18n_month5.putValue ("es_MX", new String("mayo"));
		I18n_month5.putValue ("fr_FR", new String(" mai"));
		I18n_month5.putValue ("it_IT", new String(" mag"));
		I18n_month5.putValue ("pt_BR", new String(" mai"));
		I18n_month5.putValue ("sv_SE", new String("Maj"));
		I18n_month5.putValue ("pt_PT", new String("Mai"));
		I18n_month5.putValue ("da_DK", new String("Maj"));
		I18n_month5.putValue ("fi_FI", new String("Tou"));
		I18n_month5.putValue ("nb_NO", new String("Mai"));
		I18n_month5.putValue ("nl_NL", new String("Mei"));
		I18n_month5.putValue ("ru_RU", new String("\u041c\u0430\u0439"));

		I18n_month4.putValue ("de_DE", new String(" Apr"));
		I18n_month4.putValue ("en_US", new String(" Apr"));
		I18n_month4.putValue ("es_MX", new String(" abr"));
		I18n_month4.putValue ("fr_FR", new String(" avr"));
		I18n_month4.putValue ("it_IT", new String(" apr"));
		I18n_month4.putValue ("pt_BR", new String(" abr"));
		I18n_month4.putValue ("sv_SE", new String("Apr"));
		I18n_month4.putValue ("pt_PT", new String("Abr"));
		I18n_month4.putValue ("da_DK", new String("Apr"));
		I18n_month4.putValue ("fi_FI", new String("Huh"));
		I18n_month4.putValue ("nb_NO", new String("Apr"));
		I18n_month4.putValue ("nl_NL", new String("Apr"));
		I18n_month4.putValue ("ru_RU", new String("\u0410\u043f\u0440."));

		I18n_month3.putValue ("de_DE", new String("M\u00c3\u00a4rz"));
		I18n_month3.putValue ("en_US", new String(" Mar"));
		I18n_month3.putValue ("es_MX", new String(" mar"));
		I18n_month3.putValue ("fr_FR", new String(" mar"));
		I18n_month3.putValue ("it_IT", new String(" mar"));
		I18n_month3.putValue ("pt_BR", new String(" mar"));
		I18n_month3.putValue ("sv_SE", new String("Mar"));
		I18n_month3.putValue ("pt_PT", new String("Mar"));
		I18n_month3.putValue ("da_DK", new String("Mar"));
		I18n_month3.putValue ("fi_FI", new String("Maa"));
		I18n_month3.putValue ("nb_NO", new String("Mar"));
		I18n_month3.putValue ("nl_NL", new String("Mrt"));
		I18n_month3.putValue ("ru_RU", new String("\u041c\u0430\u0440\u0442"));

		I18n_month2.putValue ("de_DE", new String(" Feb"));
		I18n_month2.putValue ("en_US", new String(" Feb"));
		I18n_month2.putValue ("es_MX", new String(" feb"));
		I18n_month2.putValue ("fr_FR", new String(" f\u00c3\u00a9v"));
		I18n_month2.putValue ("it_IT", new String(" feb"));
		I18n_month2.putValue ("pt_BR", new String(" fev"));
		I18n_month2.putValue ("sv_SE", new String("Feb"));
		I18n_month2.putValue ("pt_PT", new String("Fev"));
		I18n_month2.putValue ("da_DK", new String("Feb"));
		I18n_month2.putValue ("fi_FI", new String("Hel"));
		I18n_month2.putValue ("nb_NO", new String("Feb"));
		I18n_month2.putValue ("nl_NL", new String("Feb"));
		I18n_month2.putValue ("ru_RU", new String("\u0424\u0435\u0432."));

		I18n_flipLabel.putValue ("de", new String("Kipp"));
		I18n_flipLabel.putValue ("en_US", new String("Flip"));
		I18n_flipLabel.putValue ("es_MX", new String("Ang."));
		I18n_flipLabel.putValue ("fr", new String("Basc"));
		I18n_flipLabel.putValue ("it", new String("Rot"));
		I18n_flipLabel.putValue ("pt_BR", new String("Vira"));
		I18n_flipLabel.putValue ("sv_SE", new String("V\u00c3\u00a4nda"));
		I18n_flipLabel.putValue ("pt_PT", new String("Girar"));
		I18n_flipLabel.putValue ("da_DK", new String("Vend"));
		I18n_flipLabel.putValue ("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n"));
		I18n_flipLabel.putValue ("nb_NO", new String("Vend"));
		I18n_flipLabel.putValue ("nl_NL", new String("Kantelen"));
		I18n_flipLabel.putValue ("ru_RU", new String("\u041f\u0435\u0440\u0435\u0432\u0435\u0440\u043d\u0443\u0442\u044c"));

		I18n_month1.putValue ("de_DE", new String(" Jan"));
		I18n_month1.putValue ("en_US", new String(" Jan"));
		I18n_month1.putValue ("es_MX", new String(" ene"));
		I18n_month1.putValue ("fr_FR", new String(" jan"));
		I18n_month1.putValue ("it_IT", new String(" gen"));
		I18n_month1.putValue ("pt_BR", new String(" jan"));
		I18n_month1.putValue ("sv_SE", new String("Jan"));
		I18n_month1.putValue ("pt_PT", new String("Jan"));
		I18n_month1.putValue ("da_DK", new String("Jan"));
		I18n_month1.putValue ("fi_FI", new String("Tam"));
		I18n_month1.putValue ("nb_NO", new String("Jan"));
		I18n_month1.putValue ("nl_NL", new String("Jan"));
		I18n_month1.putValue ("ru_RU", new String("\u042f\u043d\u0432."));

		I18n_reqnumAbrv.putValue ("de", new String("Aufn.nr."));
		I18n_reqnumAbrv.putValue ("en_US", new String("Req. Number"));
		I18n_reqnumAbrv.putValue ("es_MX", new String("N\u00c2\u00ba petic. de exam."));
		I18n_reqnumAbrv.putValue ("fr", new String("N\u00c2\u00ba dem. exam."));
		I18n_reqnumAbrv.putValue ("it", new String("N\u00c2\u00b0 richiesta"));
		I18n_reqnumAbrv.putValue ("pt_BR", new String("N\u00c2\u00ba ped. exam."));
		I18n_reqnumAbrv.putValue ("sv_SE", new String("Rek.-nummer"));
		I18n_reqnumAbrv.putValue ("pt_PT", new String("Req. N\u00c3\u00bamero"));
		I18n_reqnumAbrv.putValue ("da_DK", new String("Rek. nummer"));
		I18n_reqnumAbrv.putValue ("fi_FI", new String("L\u00c3\u00a4h. numero"));
		I18n_reqnumAbrv.putValue ("nb_NO", new String("Rekv.nummer"));
		I18n_reqnumAbrv.putValue ("nl_NL", new String("Req. Nummer"));
		I18n_reqnumAbrv.putValue ("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438"));

		I18n_resAbrv.putValue ("de", new String("Aufl"));
		I18n_resAbrv.putValue ("en_US", new String("Res"));
		I18n_resAbrv.putValue ("es_MX", new String("Res"));
		I18n_resAbrv.putValue ("fr", new String("Res"));
		I18n_resAbrv.putValue ("it", new String("Ris"));
		I18n_resAbrv.putValue ("pt_BR", new String("Res"));
		I18n_resAbrv.putValue ("sv_SE", new String("Res"));
		I18n_resAbrv.putValue ("pt_PT", new String("Res"));
		I18n_resAbrv.putValue ("da_DK", new String("Res"));
		I18n_resAbrv.putValue ("fi_FI", new String("Res"));
		I18n_resAbrv.putValue ("nb_NO", new String("Res"));
		I18n_resAbrv.putValue ("nl_NL", new String("Res"));
		I18n_resAbrv.putValue ("ru_RU", new String("\u0420\u0430\u0437\u0440\u0435\u0448."));

		I18n_modalityAbrv.putValue ("de", new String("Mod"));
		I18n_modalityAbrv.putValue ("en_US", new String("Mod"));
		I18n_modalityAbrv.putValue ("es_MX", new String("Moda"));
		I18n_modalityAbrv.putValue ("fr", new String("Mod"));
		I18n_modalityAbrv.putValue ("it", new String("Mod"));
		I18n_modalityAbrv.putValue ("pt_BR", new String("Mod"));
		I18n_modalityAbrv.putValue ("sv_SE", new String("Mod"));
		I18n_modalityAbrv.putValue ("pt_PT", new String("Mod"));
		I18n_modalityAbrv.putValue ("da_DK", new String("Mod"));
		I18n_modalityAbrv.putValue ("fi_FI", new String("Mod"));
		I18n_modalityAbrv.putValue ("nb_NO", new String("Mod"));
		I18n_modalityAbrv.putValue ("nl_NL", new String("Mod"));
		I18n_modalityAbrv.putValue ("ru_RU", new String("\u0420\u0435\u0436."));

		I18n_yesValue.putValue ("de", new String("Ja"));
		I18n_yesValue.putValue ("en_US", new String("Yes"));
		I18n_yesValue.putValue ("es_MX", new String("S\u00c3\u00ad"));
		I18n_yesValue.putValue ("fr", new String("Oui"));
		I18n_yesValue.putValue ("it", new String("S\u00c3\u00ac"));
		I18n_yesValue.putValue ("pt_BR", new String("Sim"));
		I18n_yesValue.putValue ("sv_SE", new String("Ja"));
		I18n_yesValue.putValue ("pt_PT", new String("Sim"));
		I18n_yesValue.putValue ("da_DK", new String("Ja"));
		I18n_yesValue.putValue ("fi_FI", new String("Kyll\u00c3\u00a4"));
		I18n_yesValue.putValue ("nb_NO", new String("Ja"));
		I18n_yesValue.putValue ("nl_NL", new String("Ja"));
		I18n_yesValue.putValue ("ru_RU", new String("\u0414\u0430"));

		I18n_usecLabel.putValue ("de", new String("\u00c2\u00b5s"));
		I18n_usecLabel.putValue ("en_US", new String("usec"));
		I18n_usecLabel.putValue ("es_MX", new String("grados"));
		I18n_usecLabel.putValue ("fr", new String("\u00c2\u00b5s"));
		I18n_usecLabel.putValue ("it", new String("\u00c2\u00b5sec"));
		I18n_usecLabel.putValue ("pt_BR", new String("\u00c2\u00b5seg"));
		I18n_usecLabel.putValue ("sv_SE", new String("usec"));
		I18n_usecLabel.putValue ("pt_PT", new String("usec"));
		I18n_usecLabel.putValue ("da_DK", new String("usek"));
		I18n_usecLabel.putValue ("fi_FI", new String("us"));
		I18n_usecLabel.putValue ("nb_NO", new String("usec"));
		I18n_usecLabel.putValue ("nl_NL", new String("usec"));
		I18n_usecLabel.putValue ("ru_RU", new String("\u043c\u043a\u0441"));

		I18n_seriesLabel.putValue ("de", new String("Serien"));
		I18n_seriesLabel.putValue ("en_US", new String("series"));
		I18n_seriesLabel.putValue ("es_MX", new String("series"));
		I18n_seriesLabel.putValue ("fr", new String("s\u00c3\u00a9ries"));
		I18n_seriesLabel.putValue ("it", new String("serie"));
		I18n_seriesLabel.putValue ("pt_BR", new String("s\u00c3\u00a9ries"));
		I18n_seriesLabel.putValue ("sv_SE", new String("serier"));
		I18n_seriesLabel.putValue ("pt_PT", new String("s\u00c3\u00a9rie"));
		I18n_seriesLabel.putValue ("da_DK", new String("serie"));
		I18n_seriesLabel.putValue ("fi_FI", new String("sarja"));
		I18n_seriesLabel.putValue ("nb_NO", new String("serie"));
		I18n_seriesLabel.putValue ("nl_NL", new String("serie"));
		I18n_seriesLabel.putValue ("ru_RU", new String("\u0441\u0435\u0440\u0438\u044f"));

		lineSeparator.putValue ("de", new String("| "));
		lineSeparator.putValue ("en_US", new String("| "));
		lineSeparator.putValue ("es_MX", new String("| "));
		lineSeparator.putValue ("fr", new String("| "));
		lineSeparator.putValue ("it", new String("| "));
		lineSeparator.putValue ("pt_BR", new String("| "));
		lineSeparator.putValue ("sv_SE", new String("| "));
		lineSeparator.putValue ("pt_PT", new String("| "));
		lineSeparator.putValue ("da_DK", new String("| "));
		lineSeparator.putValue ("fi_FI", new String("| "));
		lineSeparator.putValue ("nb_NO", new String("| "));
		lineSeparator.putValue ("nl_NL", new String("| "));
		lineSeparator.putValue ("ru_RU", new String("| "));

		// Keys are the powers of two 1 to 128, each with a four-letter kernel label.
		ReconAlg.putValue ("1", new String("SMTH"));
		ReconAlg.putValue ("2", new String("SOFT"));
		ReconAlg.putValue ("4", new String("STND"));
		ReconAlg.putValue ("8", new String("DETL"));
		ReconAlg.putValue ("16", new String("BONE"));
		ReconAlg.putValue ("32", new String("EDGE"));
		ReconAlg.putValue ("64", new String("SHRP"));
		ReconAlg.putValue ("128", new String("LUNG"));

		I18n_ageLabel.putValue ("de", new String("Alt."));
		I18n_ageLabel.putValue ("en_US", new String("Age"));
		I18n_ageLabel.putValue ("es_MX", new String("Edad"));
		I18n_ageLabel.putValue ("fr", new String("Age"));
		I18n_ageLabel.putValue ("it", new String("Et\u00c3\u00a0"));
		I18n_ageLabel.putValue ("pt_BR", new String("Idade"));
		I18n_ageLabel.putValue ("sv_SE", new String("\u00c3\u0085lder"));
		I18n_ageLabel.putValue ("pt_PT", new String("Idade"));
		I18n_ageLabel.putValue ("da_DK", new String("Alder"));
		I18n_ageLabel.putValue ("fi_FI", new String("Ik\u00c3\u00a4"));
		I18n_ageLabel.putValue ("nb_NO", new String("Alder"));
		I18n_ageLabel.putValue ("nl_NL", new String("Leeftijd"));
		I18n_ageLabel.putValue ("ru_RU", new String("\u0412\u043e\u0437\u0440\u0430\u0441\u0442"));

		I18n_weightLabel.putValue ("de", new String("Gewicht"));
		I18n_weightLabel.putValue ("en_US", new String("Weight"));
		I18n_weightLabel.putValue ("es_MX", new String("Peso"));
		I18n_weightLabel.putValue ("fr", new String("Poids"));
		I18n_weightLabel.putValue ("it", new String("Peso"));
		I18n_weightLabel.putValue ("pt_BR", new String("Peso"));
		I18n_weightLabel.putValue ("sv_SE", new String("Vikt"));
		I18n_weightLabel.putValue ("pt_PT", new String("Peso"));
		I18n_weightLabel.putValue ("da_DK", new String("V\u00c3\u00a6gt"));
		I18n_weightLabel.putValue ("fi_FI", new String("Paino"));
		I18n_weightLabel.putValue ("nb_NO", new String("Vekt"));
		I18n_weightLabel.putValue ("nl_NL", new String("Gewicht"));
		I18n_weightLabel.putValue ("ru_RU", new String("\u0412\u0435\u0441"));

		I18n_image1Label.putValue ("de", new String("Ein Bild"));
		I18n_image1Label.putValue ("en_US", new String("one image"));
		I18n_image1Label.putValue ("es_MX", new String("una imagen"));
		I18n_image1Label.putValue ("fr", new String("une image"));
		I18n_image1Label.putValue ("it", new String("un'immagine"));
		I18n_image1Label.putValue ("pt_BR", new String("uma imagem"));
		I18n_image1Label.putValue ("sv_SE", new String("en bild"));
		I18n_image1Label.putValue ("pt_PT", new String("uma image"));
		I18n_image1Label.putValue ("da_DK", new String("\u00c3\u00a9t billede"));
		I18n_image1Label.putValue ("fi_FI", new String("1 kuva"));
		I18n_image1Label.putValue ("nb_NO", new String("ett bilde"));
		I18n_image1Label.putValue ("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
		I18n_image1Label.putValue ("ru_RU", new String("\u043e\u0434\u043d\u043e \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435"));

		I18n_patNameAbrv.putValue ("de", new String("Pat.name"));
		I18n_patNameAbrv.putValue ("en_US", new String("Pat. name"));
		I18n_patNameAbrv.putValue ("es_MX", new String("Nombre pac."));
		I18n_patNameAbrv.putValue ("fr", new String("Nom Pat"));
		I18n_patNameAbrv.putValue ("it", new String("Nome Paz.te"));
		I18n_patNameAbrv.putValue ("pt_BR", new String("Nome Pac."));
		I18n_patNameAbrv.putValue ("sv_SE", new String("Pat.-namn"));
		I18n_patNameAbrv.putValue ("pt_PT", new String("Pat. Nome"));
		I18n_patNameAbrv.putValue ("da_DK", new String("Pat. Navn"));
		I18n_patNameAbrv.putValue ("fi_FI", new String("Pot. nimi"));
		I18n_patNameAbrv.putValue ("nb_NO", new String("Pas.navn"));
		I18n_patNameAbrv.putValue ("nl_NL", new String("Pat. Naam"));
		I18n_patNameAbrv.putValue ("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446-\u0442\u0430"));

		I18n_ppsAbrv.putValue ("de", new String("PPS"));
		I18n_ppsAbrv.putValue ("en_US", new String("PPS"));
		I18n_ppsAbrv.putValue ("es_MX", new String("PPS"));
		I18n_ppsAbrv.putValue ("fr", new String("PPS"));
		I18n_ppsAbrv.putValue ("it", new String("PPS"));
		I18n_ppsAbrv.putValue ("pt_BR", new String("PPS"));
		I18n_ppsAbrv.putValue ("sv_SE", new String("PPS"));
		I18n_ppsAbrv.putValue ("pt_PT", new String("PPS"));
		I18n_ppsAbrv.putValue ("da_DK", new String("PPS"));
		I18n_ppsAbrv.putValue ("fi_FI", new String("PPS"));
		I18n_ppsAbrv.putValue ("nb_NO", new String("PPS"));
		I18n_ppsAbrv.putValue ("nl_NL", new String("PPS"));
		I18n_ppsAbrv.putValue ("ru_RU", new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b"));

		I18n_tagfaLabel.putValue ("de", new String("Musterbezogener Rotationswinkel"));
		I18n_tagfaLabel.putValue ("en_US", new String("Tag Flip Angle"));
		I18n_tagfaLabel.putValue ("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca"));
		I18n_tagfaLabel.putValue ("fr", new String("Angle de rotation rep\u00c3\u00a8res"));
		I18n_tagfaLabel.putValue ("it", new String("Flip angle del rif."));
		I18n_tagfaLabel.putValue ("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
		I18n_tagfaLabel.putValue ("sv_SE", new String("Tagga flipvinkel"));
		I18n_tagfaLabel.putValue ("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
		I18n_tagfaLabel.putValue ("da_DK", new String("M\u00c3\u00a6r.vendVink"));
		I18n_tagfaLabel.putValue ("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
		I18n_tagfaLabel.putValue ("nb_NO", new String("Mrklapp, vend.vink"));
		I18n_tagfaLabel.putValue ("nl_NL", new String("Kantelhoek Tag "));
		I18n_tagfaLabel.putValue ("ru_RU", new String("\u0423\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430 \u0442\u0435\u0433\u0430"));

		// Reverse of MonthTable: English month abbreviation to a two-digit month number.
		TableMonth.putValue ("Jan", new String("01"));
		TableMonth.putValue ("Feb", new String("02"));
		TableMonth.putValue ("Mar", new String("03"));
		TableMonth.putValue ("Apr", new String("04"));
		TableMonth.putValue ("May", new String("05"));
		TableMonth.putValue ("Jun", new String("06"));
		TableMonth.putValue ("Jul", new String("07"));
		TableMonth.putValue ("Aug", new String("08"));
		TableMonth.putValue ("Sep", new String("09"));
		TableMonth.putValue ("Oct", new String("10"));
		TableMonth.putValue ("Nov", new String("11"));
		TableMonth.putValue ("Dec", new String("12"));

		I18n_examLabel.putValue ("de", new String("Unters."));
		I18n_examLabel.putValue ("en_US", new String("Exam"));
		I18n_examLabel.putValue ("es_MX", new String("Examen"));
		I18n_examLabel.putValue ("fr", new String("Examen"));
		I18n_examLabel.putValue ("it", new String("Esame"));
		I18n_examLabel.putValue ("pt_BR", new String("Exame"));
		I18n_examLabel.putValue ("sv_SE", new String("Unders\u00c3\u00b6kning"));
		I18n_examLabel.putValue ("pt_PT", new String("Exame"));
		I18n_examLabel.putValue ("da_DK", new String("Unds."));
		I18n_examLabel.putValue ("fi_FI", new String("Tutk"));
		I18n_examLabel.putValue ("nb_NO", new String("Unders\u00c3\u00b8k."));
		I18n_examLabel.putValue ("nl_NL", new String("Onderzoek"));
		I18n_examLabel.putValue ("ru_RU", new String("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

		I18n_examination0Label.putValue ("de", new String("Keine Unters."));
		I18n_examination0Label.putValue ("en_US", new String("no examination"));
		I18n_examination0Label.putValue ("es_MX", new String("sin examen"));
		I18n_examination0Label.putValue ("fr", new String("aucun examen"));
		I18n_examination0Label.putValue ("it", new String("nessun esame"));
		I18n_examination0Label.putValue ("pt_BR", new String("nenhum exame"));
		I18n_examination0Label.putValue ("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
		I18n_examination0Label.putValue ("pt_PT", new String("sem exames"));
		I18n_examination0Label.putValue ("da_DK", new String("ingen unders."));
		I18n_examination0Label.putValue ("fi_FI", new String("tutk. lkm."));
		I18n_examination0Label.putValue ("nb_NO", new String("ingen unders\u00c3\u00b8k."));
		I18n_examination0Label.putValue ("nl_NL", new String("geen onderzoek"));
		I18n_examination0Label.putValue ("ru_RU", new String("\u043d\u0435\u0442 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

		I18n_tagorLabel.putValue ("de", new String("Musterausrichtung"));
		I18n_tagorLabel.putValue ("en_US", new String("Tag Orientation"));
		I18n_tagorLabel.putValue ("es_MX", new String("Orientaci\u00c3\u00b3n de marca"));
		I18n_tagorLabel.putValue ("fr", new String("Orientation rep\u00c3\u00a8res"));
		I18n_tagorLabel.putValue ("it", new String("Orientazione del rif."));
		I18n_tagorLabel.putValue ("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
		I18n_tagorLabel.putValue ("sv_SE", new String("Tagga orientering"));
		I18n_tagorLabel.putValue ("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
		I18n_tagorLabel.putValue ("da_DK", new String("M\u00c3\u00a6rkeretning"));
		I18n_tagorLabel.putValue ("fi_FI", new String("Tag suunta"));
		I18n_tagorLabel.putValue ("nb_NO", new String("Merkelapp, retn"));
		I18n_tagorLabel.putValue ("nl_NL", new String("Tagori\u00c3\u00abntatie"));
		I18n_tagorLabel.putValue ("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u044f \u0442\u0435\u0433\u0430"));

		I18n_fieldOfViewAbrv.putValue ("de", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("en_US", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("es_MX", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("fr", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("it", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("pt_BR", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)"));
		I18n_fieldOfViewAbrv.putValue ("pt_PT", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("da_DK", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("fi_FI", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("nb_NO", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("nl_NL", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue ("ru_RU", new String("\u041f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f"));

		I18n_landmarkLabel.putValue ("de", new String("Ref.marke"));
		I18n_landmarkLabel.putValue ("en_US", new String("Landmark"));
		I18n_landmarkLabel.putValue ("es_MX", new String("Centraje"));
		I18n_landmarkLabel.putValue ("fr", new String("Rep\u00c3\u00a8re"));
		I18n_landmarkLabel.putValue ("it", new String("Marcatura"));
		I18n_landmarkLabel.putValue ("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
		I18n_landmarkLabel.putValue ("sv_SE", new String("Riktm\u00c3\u00a4rke"));
		I18n_landmarkLabel.putValue ("pt_PT", new String("Marco"));
		I18n_landmarkLabel.putValue ("da_DK", new String("Landmark"));
		I18n_landmarkLabel.putValue ("fi_FI", new String("Rajamerk"));
		I18n_landmarkLabel.putValue ("nb_NO", new String("Orient.mrk"));
		I18n_landmarkLabel.putValue ("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
		I18n_landmarkLabel.putValue ("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0438\u0440"));

		I18n_gantryAbrv.putValue ("de", new String("Gntry"));
		I18n_gantryAbrv.putValue ("en_US", new String("Gntry"));
		I18n_gantryAbrv.putValue ("es_MX", new String("Esta."));
		I18n_gantryAbrv.putValue ("fr", new String("Statf"));
		I18n_gantryAbrv.putValue ("it", new String("G.try"));
		I18n_gantryAbrv.putValue ("pt_BR", new String("Gntry"));
		I18n_gantryAbrv.putValue ("sv_SE", new String("Gntry"));
		I18n_gantryAbrv.putValue ("pt_PT", new String("Entrada"));
		I18n_gantryAbrv.putValue ("da_DK", new String("Gntri"));
		I18n_gantryAbrv.putValue ("fi_FI", new String("Gntry"));
		I18n_gantryAbrv.putValue ("nb_NO", new String("Gntry"));
		I18n_gantryAbrv.putValue ("nl_NL", new String("Gntry"));
		I18n_gantryAbrv.putValue ("ru_RU", new String("\u0413\u0435\u043d\u0442\u0440\u0438"));

		I18n_imgAbrv.putValue ("de", new String("Bild"));
		I18n_imgAbrv.putValue ("en_US", new String("Img"));
		I18n_imgAbrv.putValue ("es_MX", new String("Img"));
		I18n_imgAbrv.putValue ("fr", new String("Imge"));
		I18n_imgAbrv.putValue ("it", new String("Img"));
		I18n_imgAbrv.putValue ("pt_BR", new String("Imag"));
		I18n_imgAbrv.putValue ("sv_SE", new String("Bild"));
		I18n_imgAbrv.putValue ("pt_PT", new String("Img"));
		I18n_imgAbrv.putValue ("da_DK", new String("Img"));
		I18n_imgAbrv.putValue ("fi_FI", new String("Img"));
		I18n_imgAbrv.putValue ("nb_NO", new String("Bld"));
		I18n_imgAbrv.putValue ("nl_NL", new String("Img"));
		I18n_imgAbrv.putValue ("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

		I18n_front.putValue ("de", new String("Vorne"));
		I18n_front.putValue ("en_US", new String("front"));
		I18n_front.putValue ("es_MX", new String("al frente"));
		I18n_front.putValue ("fr", new String("frontale"));
		I18n_front.putValue ("it", new String("frontale"));
		I18n_front.putValue ("pt_BR", new String("frontal"));
		I18n_front.putValue ("sv_SE", new String("fram"));
		I18n_front.putValue ("pt_PT", new String("frente"));
		I18n_front.putValue ("da_DK", new String("front"));
		I18n_front.putValue ("fi_FI", new String("etu"));
		I18n_front.putValue ("nb_NO", new String("front"));
		I18n_front.putValue ("nl_NL", new String("voorkant"));
		I18n_front.putValue ("ru_RU", new String("\u0441\u043f\u0435\u0440\u0435\u0434\u0438"));

		I18n_nameLabel.putValue ("de", new String("Name"));
		I18n_nameLabel.putValue ("en_US", new String("Name"));
		I18n_nameLabel.putValue ("es_MX", new String("Nombre"));
		I18n_nameLabel.putValue ("fr", new String("Nom"));
		I18n_nameLabel.putValue ("it", new String("Nome"));
		I18n_nameLabel.putValue ("pt_BR", new String("Nome"));
		I18n_nameLabel.putValue ("sv_SE", new String("Namn"));
		I18n_nameLabel.putValue ("pt_PT", new String("Nome"));
		I18n_nameLabel.putValue ("da_DK", new String("Navn"));
		I18n_nameLabel.putValue ("fi_FI", new String("Nimi"));
		I18n_nameLabel.putValue ("nb_NO", new String("Navn"));
		I18n_nameLabel.putValue ("nl_NL", new String("Naam"));
		I18n_nameLabel.putValue ("ru_RU", new String("\u0418\u043c\u044f"));

		I18n_seriesDescriptionLabel.putValue ("de", new String("Serienbeschreibung"));
		I18n_seriesDescriptionLabel.putValue ("en_US", new String("Series description"));
		I18n_seriesDescriptionLabel.putValue ("es_MX", new String("Descrip. de serie"));
		I18n_seriesDescriptionLabel.putValue ("fr", new String("Description s\u00c3\u00a9rie"));
		I18n_seriesDescriptionLabel.putValue ("it", new String("Descrizione serie"));
		I18n_seriesDescriptionLabel.putValue ("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
		I18n_seriesDescriptionLabel.putValue ("sv_SE", new String("Seriebeskrivning"));
		I18n_seriesDescriptionLabel.putValue ("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
		I18n_seriesDescriptionLabel.putValue ("da_DK", new String("Seriebeskrivelse"));
		I18n_seriesDescriptionLabel.putValue ("fi_FI", new String("Sarjan kuvaus"));
		I18n_seriesDescriptionLabel.putValue ("nb_NO", new String("Seriebeskrivelse"));
		I18n_seriesDescriptionLabel.putValue ("nl_NL", new String("Seriebeschrijving"));
		I18n_seriesDescriptionLabel.putValue ("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438"));

		I18n_matrixAbrv.putValue ("de", new String("Matrx"));
		I18n_matrixAbrv.putValue ("en_US", new String("Matrx"));
		I18n_matrixAbrv.putValue ("es_MX", new String("Matrz"));
		I18n_matrixAbrv.putValue ("fr", new String("Matrc"));
		I18n_matrixAbrv.putValue ("it", new String("Mt.ce"));
		I18n_matrixAbrv.putValue ("pt_BR", new String("Matrz"));
		I18n_matrixAbrv.putValue ("sv_SE", new String("Matris"));
		I18n_matrixAbrv.putValue ("pt_PT", new String("Matrx"));
		I18n_matrixAbrv.putValue ("da_DK", new String("Matrx"));
		I18n_matrixAbrv.putValue ("fi_FI", new String("Matr."));
		I18n_matrixAbrv.putValue ("nb_NO", new String("Matr"));
		I18n_matrixAbrv.putValue ("nl_NL", new String("Matrx"));
		I18n_matrixAbrv.putValue ("ru_RU", new String("\u041c\u0430\u0442\u0440."));

		// Keys are the series codes produced by se_typVar, and ASe shows the label stored here.
		// Code 4 is 'RFMT' here, while serieType holds 'REFMT'.
		SerieType.putValue ("1", new String("PROSP"));
		SerieType.putValue ("2", new String("RETRO"));
		SerieType.putValue ("3", new String("SCOUT"));
		SerieType.putValue ("4", new String("RFMT"));
		SerieType.putValue ("5", new String("SSAVE"));
		SerieType.putValue ("6", new String("XENON"));
		SerieType.putValue ("7", new String("3D"));
		SerieType.putValue ("8", new String("SERV"));
		SerieType.putValue ("9", new String("PJN"));
		SerieType.putValue ("21", new String("COMB"));
		SerieType.putValue ("22", new String("PROC"));
		SerieType.putValue ("40", new String("CTINT"));
		SerieType.putValue ("39", new String("FLUORO"));

		I18n_rtpointLabel.putValue ("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
		I18n_rtpointLabel.putValue ("en_US", new String("Respiratory Gating Trigger Point"));
		I18n_rtpointLabel.putValue ("es_MX", new String("Punto de disparo de sincro. respiratoria"));
		I18n_rtpointLabel.putValue ("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
		I18n_rtpointLabel.putValue ("it", new String("Punto di azionamento gating respiratorio"));
		I18n_rtpointLabel.putValue ("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
		I18n_rtpointLabel.putValue ("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
		I18n_rtpointLabel.putValue ("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
		I18n_rtpointLabel.putValue ("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
		I18n_rtpointLabel.putValue ("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
		I18n_rtpointLabel.putValue ("nb_NO", new String("Respiratory Gating Trigger-pkt"));
		I18n_rtpointLabel.putValue ("nl_NL", new String("Respiratory Gating Trigger Point"));
		I18n_rtpointLabel.putValue ("ru_RU", new String("\u0422\u043e\u0447\u043a\u0430 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e"));

		I18n_archiveAbrv.putValue ("de", new String("A"));
		I18n_archiveAbrv.putValue ("en_US", new String("A"));
		I18n_archiveAbrv.putValue ("es_MX", new String("A"));
		I18n_archiveAbrv.putValue ("fr", new String("A"));
		I18n_archiveAbrv.putValue ("it", new String("A"));
		I18n_archiveAbrv.putValue ("pt_BR", new String("A"));
		I18n_archiveAbrv.putValue ("sv_SE", new String("A"));
		I18n_archiveAbrv.putValue ("pt_PT", new String("A"));
		I18n_archiveAbrv.putValue ("da_DK", new String("A"));
		I18n_archiveAbrv.putValue ("fi_FI", new String("A"));
		I18n_archiveAbrv.putValue ("nb_NO", new String("A"));
		I18n_archiveAbrv.putValue ("nl_NL", new String("A"));
		I18n_archiveAbrv.putValue ("ru_RU", new String("A"));

		// Only flipped keys exist: 0F and 90F flip left/right, 180F and 270F flip top/bottom.
		FlipPossibilities.putValue ("0F", new String("LR"));
		FlipPossibilities.putValue ("90F", new String("LR"));
		FlipPossibilities.putValue ("180F", new String("TB"));
		FlipPossibilities.putValue ("270F", new String("TB"));

		I18n_dateLabel.putValue ("de", new String("Datum"));
		I18n_dateLabel.putValue ("en_US", new String("Date"));
		I18n_dateLabel.putValue ("es_MX", new String("Fecha"));
		I18n_dateLabel.putValue ("fr", new String("Date"));
		I18n_dateLabel.putValue ("it", new String("Data"));
		I18n_dateLabel.putValue ("pt_BR", new String("Data"));
		I18n_dateLabel.putValue ("sv_SE", new String("Datum"));
		I18n_dateLabel.putValue ("pt_PT", new String("Data"));
		I18n_dateLabel.putValue ("da_DK", new String("Dato"));
		I18n_dateLabel.putValue ("fi_FI", new String("Pvm"));
		I18n_dateLabel.putValue ("nb_NO", new String("Dato"));
		I18n_dateLabel.putValue ("nl_NL", new String("Datum"));
		I18n_dateLabel.putValue ("ru_RU", new String("\u0414\u0430\u0442\u0430"));

		// No key for 0, 0F or 180F, so those orientations show no rotation. 90F and 270F both give
		// 90.
		RotatePossibilities.putValue ("90", new String("90"));
		RotatePossibilities.putValue ("180", new String("180"));
		RotatePossibilities.putValue ("270", new String("270"));
		RotatePossibilities.putValue ("90F", new String("90"));
		RotatePossibilities.putValue ("270F", new String("90"));

		// Keys are the single bits 1, 2, 4 and 8.
		Position.putValue ("1", new String("Supine"));
		Position.putValue ("2", new String("Prone"));
		Position.putValue ("4", new String("Decubitus Left"));
		Position.putValue ("8", new String("Decubitus Right"));

		I18n_numberAbrv.putValue ("de", new String("Nr."));
		I18n_numberAbrv.putValue ("en_US", new String("Nb"));
		I18n_numberAbrv.putValue ("es_MX", new String("N\u00c2\u00ba"));
		I18n_numberAbrv.putValue ("fr", new String("Nb"));
		I18n_numberAbrv.putValue ("it", new String("N."));
		I18n_numberAbrv.putValue ("pt_BR", new String("N\u00c2\u00ba"));
		I18n_numberAbrv.putValue ("sv_SE", new String("Nb"));
		I18n_numberAbrv.putValue ("pt_PT", new String("Nb"));
		I18n_numberAbrv.putValue ("da_DK", new String("Nb"));
		I18n_numberAbrv.putValue ("fi_FI", new String("Nb"));
		I18n_numberAbrv.putValue ("nb_NO", new String("Nb"));
		I18n_numberAbrv.putValue ("nl_NL", new String("Nb"));
		I18n_numberAbrv.putValue ("ru_RU", new String("\u041a\u043e\u043b-\u0432\u043e"));

		I18n_examination1Label.putValue ("de", new String("Eine Unters."));
		I18n_examination1Label.putValue ("en_US", new String("one examination"));
		I18n_examination1Label.putValue ("es_MX", new String("un examen"));
		I18n_examination1Label.putValue ("fr", new String("un examen"));
		I18n_examination1Label.putValue ("it", new String("un esame"));
		I18n_examination1Label.putValue ("pt_BR", new String("um exame"));
		I18n_examination1Label.putValue ("sv_SE", new String("en unders\u00c3\u00b6kning"));
		I18n_examination1Label.putValue ("pt_PT", new String("um exame"));
		I18n_examination1Label.putValue ("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
		I18n_examination1Label.putValue ("fi_FI", new String("yksi tutkimus"));
		I18n_examination1Label.putValue ("nb_NO", new String("en unders\u00c3\u00b8kelse"));
		I18n_examination1Label.putValue ("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
		I18n_examination1Label.putValue ("ru_RU", new String("\u043e\u0434\u043d\u043e \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

		I18n_tagLabel.putValue ("de", new String("Muster"));
		I18n_tagLabel.putValue ("en_US", new String("Tag"));
		I18n_tagLabel.putValue ("es_MX", new String("Marca"));
		I18n_tagLabel.putValue ("fr", new String("Rep\u00c3\u00a8res"));
		I18n_tagLabel.putValue ("it", new String("Rif."));
		I18n_tagLabel.putValue ("pt_BR", new String("Marca"));
		I18n_tagLabel.putValue ("sv_SE", new String("Tagga"));
		I18n_tagLabel.putValue ("pt_PT", new String("Etiqueta"));
		I18n_tagLabel.putValue ("da_DK", new String("M\u00c3\u00a6r"));
		I18n_tagLabel.putValue ("fi_FI", new String("Tag"));
		I18n_tagLabel.putValue ("nb_NO", new String("Mrklapp"));
		I18n_tagLabel.putValue ("nl_NL", new String("Tag"));
		I18n_tagLabel.putValue ("ru_RU", new String("\u0422\u0435\u0433"));

		I18n_locationAbrv.putValue ("de", new String("Pos."));
		I18n_locationAbrv.putValue ("en_US", new String("Loc"));
		I18n_locationAbrv.putValue ("es_MX", new String("Ubic."));
		I18n_locationAbrv.putValue ("fr", new String("Emp"));
		I18n_locationAbrv.putValue ("it", new String("Pos"));
		I18n_locationAbrv.putValue ("pt_BR", new String("Loc"));
		I18n_locationAbrv.putValue ("sv_SE", new String("Plats"));
		I18n_locationAbrv.putValue ("pt_PT", new String("Loc"));
		I18n_locationAbrv.putValue ("da_DK", new String("Loc"));
		I18n_locationAbrv.putValue ("fi_FI", new String("Sij"));
		I18n_locationAbrv.putValue ("nb_NO", new String("Lok"));
		I18n_locationAbrv.putValue ("nl_NL", new String("Loc"));
		I18n_locationAbrv.putValue ("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436."));

		I18n_imgMatrxAbrv.putValue ("de", new String("Bildmatrix"));
		I18n_imgMatrxAbrv.putValue ("en_US", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue ("es_MX", new String("Matriz img."));
		I18n_imgMatrxAbrv.putValue ("fr", new String("Matrice Imge"));
		I18n_imgMatrxAbrv.putValue ("it", new String("Mat.ce Im"));
		I18n_imgMatrxAbrv.putValue ("pt_BR", new String("Matriz Imag"));
		I18n_imgMatrxAbrv.putValue ("sv_SE", new String("Bildmatris"));
		I18n_imgMatrxAbrv.putValue ("pt_PT", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue ("da_DK", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue ("fi_FI", new String("Img matr."));
		I18n_imgMatrxAbrv.putValue ("nb_NO", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue ("nl_NL", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue ("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043e\u0431\u0440."));

		I18n_imgCenterAbrv.putValue ("de", new String("Bd.ztr"));
		I18n_imgCenterAbrv.putValue ("en_US", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue ("es_MX", new String("Ctr im"));
		I18n_imgCenterAbrv.putValue ("fr", new String("Ctr Im"));
		I18n_imgCenterAbrv.putValue ("it", new String("Cnt Im"));
		I18n_imgCenterAbrv.putValue ("pt_BR", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue ("sv_SE", new String("Bildctr"));
		I18n_imgCenterAbrv.putValue ("pt_PT", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue ("da_DK", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue ("fi_FI", new String("Im kes"));
		I18n_imgCenterAbrv.putValue ("nb_NO", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue ("nl_NL", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue ("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440. Ctr"));

		I18n_seriesAbrv.putValue ("de", new String("Serie"));
		I18n_seriesAbrv.putValue ("en_US", new String("Ser"));
		I18n_seriesAbrv.putValue ("es_MX", new String("Ser"));
		I18n_seriesAbrv.putValue ("fr", new String("S\u00c3\u00a9r"));
		I18n_seriesAbrv.putValue ("it", new String("Ser"));
		I18n_seriesAbrv.putValue ("pt_BR", new String("S\u00c3\u00a9r"));
		I18n_seriesAbrv.putValue ("sv_SE", new String("Ser"));
		I18n_seriesAbrv.putValue ("pt_PT", new String("Ser"));
		I18n_seriesAbrv.putValue ("da_DK", new String("Ser"));
		I18n_seriesAbrv.putValue ("fi_FI", new String("Sar"));
		I18n_seriesAbrv.putValue ("nb_NO", new String("Ser"));
		I18n_seriesAbrv.putValue ("nl_NL", new String("Ser"));
		I18n_seriesAbrv.putValue ("ru_RU", new String("\u0421\u0435\u0440."));

		I18n_triggerDelayAbrv.putValue ("de", new String("VERZ\u00c3\u0096G"));
		I18n_triggerDelayAbrv.putValue ("en_US", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("es_MX", new String("PLZDIS"));
		I18n_triggerDelayAbrv.putValue ("fr", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("it", new String("RITSIN"));
		I18n_triggerDelayAbrv.putValue ("pt_BR", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("sv_SE", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("pt_PT", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("da_DK", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("fi_FI", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("nb_NO", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("nl_NL", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue ("ru_RU", new String("\u0417\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438"));

		I18n_scoutRangeLabel.putValue ("de", new String("Scout-Bereich"));
		I18n_scoutRangeLabel.putValue ("en_US", new String("Scout range"));
		I18n_scoutRangeLabel.putValue ("es_MX", new String("Rango scout"));
		I18n_scoutRangeLabel.putValue ("fr", new String("Limites Scout"));
		I18n_scoutRangeLabel.putValue ("it", new String("Gamma di Scout"));
		I18n_scoutRangeLabel.putValue ("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
		I18n_scoutRangeLabel.putValue ("sv_SE", new String("Scout-omf\u00c3\u00a5ng"));
		I18n_scoutRangeLabel.putValue ("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
		I18n_scoutRangeLabel.putValue ("da_DK", new String("Arb.bill.omr."));
		I18n_scoutRangeLabel.putValue ("fi_FI", new String("Scout-alue"));
		I18n_scoutRangeLabel.putValue ("nb_NO", new String("Speideomr."));
		I18n_scoutRangeLabel.putValue ("nl_NL", new String("Scoutbereik"));
		I18n_scoutRangeLabel.putValue ("ru_RU", new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0442\u043e\u043f\u043e\u0433\u0440\u0430\u043c\u043c\u044b"));

		I18n_coilLabel.putValue ("de", new String("Spule"));
		I18n_coilLabel.putValue ("en_US", new String("Coil"));
		I18n_coilLabel.putValue ("es_MX", new String("Bobina"));
		I18n_coilLabel.putValue ("fr", new String("Antenne"));
		I18n_coilLabel.putValue ("it", new String("Bobina"));
		I18n_coilLabel.putValue ("pt_BR", new String("Bobina"));
		I18n_coilLabel.putValue ("sv_SE", new String("Spole"));
		I18n_coilLabel.putValue ("pt_PT", new String("Bobina"));
		I18n_coilLabel.putValue ("da_DK", new String("Spole"));
		I18n_coilLabel.putValue ("fi_FI", new String("Kela"));
		I18n_coilLabel.putValue ("nb_NO", new String("Coil"));
		I18n_coilLabel.putValue ("nl_NL", new String("Spoel"));
		I18n_coilLabel.putValue ("ru_RU", new String("\u041a\u0430\u0442\u0443\u0448\u043a\u0430"));

		I18n_prone.putValue ("de", new String("Bauch"));
		I18n_prone.putValue ("en_US", new String("Prone"));
		I18n_prone.putValue ("es_MX", new String("Prono"));
		I18n_prone.putValue ("fr", new String("Ventre"));
		I18n_prone.putValue ("it", new String("Prono"));
		I18n_prone.putValue ("pt_BR", new String("Prono"));
		I18n_prone.putValue ("sv_SE", new String("P\u00c3\u00a5 rygg"));
		I18n_prone.putValue ("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
		I18n_prone.putValue ("da_DK", new String("Ligg."));
		I18n_prone.putValue ("fi_FI", new String("Pysty"));
		I18n_prone.putValue ("nb_NO", new String("Mageleie"));
		I18n_prone.putValue ("nl_NL", new String("Vatbaar"));
		I18n_prone.putValue ("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0436\u0438\u0432\u043e\u0442\u0435"));

		I18n_echoLabel.putValue ("de", new String("Echo"));
		I18n_echoLabel.putValue ("en_US", new String("Echo"));
		I18n_echoLabel.putValue ("es_MX", new String("Eco"));
		I18n_echoLabel.putValue ("fr", new String("Echo"));
		I18n_echoLabel.putValue ("it", new String("Eco"));
		I18n_echoLabel.putValue ("pt_BR", new String("Eco"));
		I18n_echoLabel.putValue ("sv_SE", new String("Eko"));
		I18n_echoLabel.putValue ("pt_PT", new String("Eco"));
		I18n_echoLabel.putValue ("da_DK", new String("Ekko"));
		I18n_echoLabel.putValue ("fi_FI", new String("Kaik"));
		I18n_echoLabel.putValue ("nb_NO", new String("Ekko"));
		I18n_echoLabel.putValue ("nl_NL", new String("Echo"));
		I18n_echoLabel.putValue ("ru_RU", new String("\u042d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b"));

		I18n_left.putValue ("de", new String("Links"));
		I18n_left.putValue ("en_US", new String("left"));
		I18n_left.putValue ("es_MX", new String("a la izquierda"));
		I18n_left.putValue ("fr", new String("\u00c3\u00a0 gauche"));
		I18n_left.putValue ("it", new String("sinistra"));
		I18n_left.putValue ("pt_BR", new String("\u00c3\u00a0 esquerda"));
		I18n_left.putValue ("sv_SE", new String("v\u00c3\u00a4nster"));
		I18n_left.putValue ("pt_PT", new String("esquerda"));
		I18n_left.putValue ("da_DK", new String("ven."));
		I18n_left.putValue ("fi_FI", new String("vas"));
		I18n_left.putValue ("nb_NO", new String("venst"));
		I18n_left.putValue ("nl_NL", new String("links"));
		I18n_left.putValue ("ru_RU", new String("\u0432\u043b\u0435\u0432\u043e"));

		// Unflipped keys give three spaces; flipped keys give L/R or T/B, in step with
		// FlipPossibilities.
		FLAnnotTable.putValue ("0", new String("   "));
		FLAnnotTable.putValue ("0F", new String("L/R"));
		FLAnnotTable.putValue ("90", new String("   "));
		FLAnnotTable.putValue ("90F", new String("L/R"));
		FLAnnotTable.putValue ("180", new String("   "));
		FLAnnotTable.putValue ("180F", new String("T/B"));
		FLAnnotTable.putValue ("270", new String("   "));
		FLAnnotTable.putValue ("270F", new String("T/B"));

		I18n_algAbrv.putValue ("de", new String("Alg"));
		I18n_algAbrv.putValue ("en_US", new String("Alg"));
		I18n_algAbrv.putValue ("es_MX", new String("Alg"));
		I18n_algAbrv.putValue ("fr", new String("Alg"));
		I18n_algAbrv.putValue ("it", new String("Alg"));
		I18n_algAbrv.putValue ("pt_BR", new String("Alg"));
		I18n_algAbrv.putValue ("sv_SE", new String("Alg"));
		I18n_algAbrv.putValue ("pt_PT", new String("Alg"));
		I18n_algAbrv.putValue ("da_DK", new String("Alg"));
		I18n_algAbrv.putValue ("fi_FI", new String("Alg"));
		I18n_algAbrv.putValue ("nb_NO", new String("Alg"));
		I18n_algAbrv.putValue ("nl_NL", new String("Alg"));
		I18n_algAbrv.putValue ("ru_RU", new String("\u0410\u043b\u0433\u043e\u0440."));

		I18n_historyLabel.putValue ("de", new String("Krankengesch."));
		I18n_historyLabel.putValue ("en_US", new String("History"));
		I18n_historyLabel.putValue ("es_MX", new String("Historial"));
		I18n_historyLabel.putValue ("fr", new String("Historique"));
		I18n_historyLabel.putValue ("it", new String("Anamnesi"));
		I18n_historyLabel.putValue ("pt_BR", new String("Hist\u00c3\u00b3rico"));
		I18n_historyLabel.putValue ("sv_SE", new String("Historik"));
		I18n_historyLabel.putValue ("pt_PT", new String("Hist\u00c3\u00b3rico"));
		I18n_historyLabel.putValue ("da_DK", new String("Histo."));
		I18n_historyLabel.putValue ("fi_FI", new String("Histor."));
		I18n_historyLabel.putValue ("nb_NO", new String("Hist."));
		I18n_historyLabel.putValue ("nl_NL", new String("Geschiedenis"));
		I18n_historyLabel.putValue ("ru_RU", new String("\u0418\u0441\u0442\u043e\u0440\u0438\u044f"));

		I18n_cineimLabel.putValue ("de", new String("Interpolationsmethode"));
		I18n_cineimLabel.putValue ("en_US", new String("Interpolation Method"));
		I18n_cineimLabel.putValue ("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n"));
		I18n_cineimLabel.putValue ("fr", new String("M\u00c3\u00a9thode d'interpolation"));
		I18n_cineimLabel.putValue ("it", new String("Metodo di interpolazione"));
		I18n_cineimLabel.putValue ("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
		I18n_cineimLabel.putValue ("sv_SE", new String("Interpoleringsmetod"));
		I18n_cineimLabel.putValue ("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
		I18n_cineimLabel.putValue ("da_DK", new String("Interpoleringsmeto."));
		I18n_cineimLabel.putValue ("fi_FI", new String("Interpolaatiomenet."));
		I18n_cineimLabel.putValue ("nb_NO", new String("Innf\u00c3\u00b8yingsmetode"));
		I18n_cineimLabel.putValue ("nl_NL", new String("Interpolatiemethode"));
		I18n_cineimLabel.putValue ("ru_RU", new String("\u041c\u0435\u0442\u043e\u0434 \u0438\u043d\u0442\u0435\u0440\u043f\u043e\u043b\u044f\u0446\u0438\u0438"));

		I18n_psdAbrv.putValue ("de", new String("PSD"));
		I18n_psdAbrv.putValue ("en_US", new String("PSD"));
		I18n_psdAbrv.putValue ("es_MX", new String("PSD"));
		I18n_psdAbrv.putValue ("fr", new String("PSD"));
		I18n_psdAbrv.putValue ("it", new String("PSD"));
		I18n_psdAbrv.putValue ("pt_BR", new String("PSD"));
		I18n_psdAbrv.putValue ("sv_SE", new String("PSD"));
		I18n_psdAbrv.putValue ("pt_PT", new String("PSD"));
		I18n_psdAbrv.putValue ("da_DK", new String("PSD"));
		I18n_psdAbrv.putValue ("fi_FI", new String("PSD"));
		I18n_psdAbrv.putValue ("nb_NO", new String("PSD"));
		I18n_psdAbrv.putValue ("nl_NL", new String("PSD"));
		I18n_psdAbrv.putValue ("ru_RU", new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b"));

		I18n_imagesLabel.putValue ("de", new String("Bilder"));
		I18n_imagesLabel.putValue ("en_US", new String("images"));
		I18n_imagesLabel.putValue ("es_MX", new String("im\u00c3\u00a1genes"));
		I18n_imagesLabel.putValue ("fr", new String("images"));
		I18n_imagesLabel.putValue ("it", new String("immagini"));
		I18n_imagesLabel.putValue ("pt_BR", new String("imagens"));
		I18n_imagesLabel.putValue ("sv_SE", new String("bilder"));
		I18n_imagesLabel.putValue ("pt_PT", new String("imagens"));
		I18n_imagesLabel.putValue ("da_DK", new String("bill."));
		I18n_imagesLabel.putValue ("fi_FI", new String("kuvat"));
		I18n_imagesLabel.putValue ("nb_NO", new String("bilder"));
		I18n_imagesLabel.putValue ("nl_NL", new String("afbeeldingen"));
		I18n_imagesLabel.putValue ("ru_RU", new String("\u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"));

		I18n_vertical.putValue ("de", new String("vertikal"));
		I18n_vertical.putValue ("en_US", new String("vertical"));
		I18n_vertical.putValue ("es_MX", new String("sentado"));
		I18n_vertical.putValue ("fr", new String("assis"));
		I18n_vertical.putValue ("it", new String("seduto"));
		I18n_vertical.putValue ("pt_BR", new String("sentado"));
		I18n_vertical.putValue ("sv_SE", new String("lodr\u00c3\u00a4tt"));
		I18n_vertical.putValue ("pt_PT", new String("vertical"));
		I18n_vertical.putValue ("da_DK", new String("vertikal"));
		I18n_vertical.putValue ("fi_FI", new String("pysty"));
		I18n_vertical.putValue ("nb_NO", new String("vertikal"));
		I18n_vertical.putValue ("nl_NL", new String("verticaal"));
		I18n_vertical.putValue ("ru_RU", new String("\u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0439"));

		I18n_month12.putValue ("de_DE", new String(" Dez"));
		I18n_month12.putValue ("en_US", new String(" Dec"));
		I18n_month12.putValue ("es_MX", new String(" dic"));
		I18n_month12.putValue ("fr_FR", new String(" d\u00c3\u00a9c"));
		I18n_month12.putValue ("it_IT", new String(" dic"));
		I18n_month12.putValue ("pt_BR", new String(" dez"));
		I18n_month12.putValue ("sv_SE", new String("Dec"));
		I18n_month12.putValue ("pt_PT", new String("Dez"));
		I18n_month12.putValue ("da_DK", new String("Dec"));
		I18n_month12.putValue ("fi_FI", new String("Jou"));
		I18n_month12.putValue ("nb_NO", new String("Des"));
		I18n_month12.putValue ("nl_NL", new String("Dec"));
		I18n_month12.putValue ("ru_RU", new String("\u0414\u0435\u043a."));

		I18n_month11.putValue ("de_DE", new String(" Nov"));
		I18n_month11.putValue ("en_US", new String(" Nov"));
		I18n_month11.putValue ("es_MX", new String(" nov"));
		I18n_month11.putValue ("fr_FR", new String(" nov"));
		I18n_month11.putValue ("it_IT", new String(" nov"));
		I18n_month11.putValue ("pt_BR", new String(" nov"));
		I18n_month11.putValue ("sv_SE", new String("Nov"));
		I18n_month11.putValue ("pt_PT", new String("Nov"));
		I18n_month11.putValue ("da_DK", new String("Nov"));
		I18n_month11.putValue ("fi_FI", new String("Mar"));
		I18n_month11.putValue ("nb_NO", new String("Nov"));
		I18n_month11.putValue ("nl_NL", new String("Nov"));
		I18n_month11.putValue ("ru_RU", new String("\u041d\u043e\u044f\u0431."));

		I18n_center.putValue ("de", new String("Mitte"));
		I18n_center.putValue ("en_US", new String("center"));
		I18n_center.putValue ("es_MX", new String("en el centro"));
		I18n_center.putValue ("fr", new String("centrale"));
		I18n_center.putValue ("it", new String("centrale"));
		I18n_center.putValue ("pt_BR", new String("central"));
		I18n_center.putValue ("sv_SE", new String("centrera"));
		I18n_center.putValue ("pt_PT", new String("centro"));
		I18n_center.putValue ("da_DK", new String("center"));
		I18n_center.putValue ("fi_FI", new String("keski"));
		I18n_center.putValue ("nb_NO", new String("senter"));
		I18n_center.putValue ("nl_NL", new String("midden"));
		I18n_center.putValue ("ru_RU", new String("\u0446\u0435\u043d\u0442\u0440"));

		I18n_month10.putValue ("de_DE", new String(" Okt"));
		I18n_month10.putValue ("en_US", new String(" Oct"));
		I18n_month10.putValue ("es_MX", new String(" oct"));
		I18n_month10.putValue ("fr_FR", new String(" oct"));
		I18n_month10.putValue ("it_IT", new String(" ott"));
		I18n_month10.putValue ("pt_BR", new String(" out"));
		I18n_month10.putValue ("sv_SE", new String("Okt"));
		I18n_month10.putValue ("pt_PT", new String("Out"));
		I18n_month10.putValue ("da_DK", new String("Okt"));
		I18n_month10.putValue ("fi_FI", new String("Lok"));
		I18n_month10.putValue ("nb_NO", new String("Okt"));
		I18n_month10.putValue ("nl_NL", new String("Okt"));
		I18n_month10.putValue ("ru_RU", new String("\u041e\u043a\u0442."));

		// 66 group slots. nbGroups sizes both groupOn and groupName, and every group number used
		// by an ApGroup or a segment must be below it.
		nbGroups = 66;
		groupOn = new boolean[nbGroups];
		groupName = new String[nbGroups];

		// The index given to each ApGroup below must hold the same name here: 'partial' is 22,
		// 'none' 65 and 'all' 0. Indices with an empty name have no ApGroup.
		groupName[22]="partial";
		groupName[65]="none";
		groupName[5]="System_Name";
		groupName[23]="Report_Cursor";
		groupName[0]="all";
		groupName[13]="Right_Marker";
		groupName[15]="Scan_Time";
		groupName[55]="Scan_Parameters";
		groupName[12]="Left_Marker";
		groupName[19]="Display_Parameters";
		groupName[1]="Hospital_Name";
		groupName[50]="Windowing";
		groupName[21]="Graphic_Results";
		groupName[18]="View_Parameters";
		groupName[56]="Date_Of_Birth";
		groupName[6]="Scan_Date";
		groupName[10]="Top_Marker";
		groupName[3]="Patient_Id";
		groupName[11]="Bottom_Marker";
		groupName[7]="scan_bottom";
		groupName[49]="Filter";
		groupName[57]="Accession_Number";
		groupName[9]="scan_top";
		groupName[2]="Patient_Name";
		groupName[4]="ESI_Information";
		groupName[8]="";
		groupName[14]="";
		groupName[16]="";
		groupName[17]="";
		groupName[20]="";
		groupName[24]="";
		groupName[25]="";
		groupName[26]="";
		groupName[27]="";
		groupName[28]="";
		groupName[29]="";
		groupName[30]="";
		groupName[31]="";
		groupName[32]="";
		groupName[33]="";
		groupName[34]="";
		groupName[35]="";
		groupName[36]="";
		groupName[37]="";
		groupName[38]="";
		groupName[39]="";
		groupName[40]="";
		groupName[41]="";
		groupName[42]="";
		groupName[43]="";
		groupName[44]="";
		groupName[45]="";
		groupName[46]="";
		groupName[47]="";
		groupName[48]="";
		groupName[51]="";
		groupName[52]="";
		groupName[53]="";
		groupName[54]="";
		groupName[58]="";
		groupName[59]="";
		groupName[60]="";
		groupName[61]="";
		groupName[62]="";
		groupName[63]="";
		groupName[64]="";

		//level=0
		ApGroup partialGroup = new ApGroup(this, "partial", 22);
		// The three top groups are partial, none and all. Each group is constructed and passed to
		// addGroup once. When a second parent lists a group, only addChild with its name is
		// called, as 'all' does for Right_Marker.
		addTopGroup(partialGroup);
		addGroup(partialGroup);
		//level=1
		partialGroup.addChild("View_Parameters");
		//level=2
		ApGroup viewParametersGroup = new ApGroup(this, "View_Parameters",18);
		// The first argument of setI18n is the language index also used by descriptions: 0 en, 1
		// es, 2 fr, 3 it, 4 de, 5 pt, 10 ru. Some names set here are empty strings.
		viewParametersGroup.setI18n(0/*"en"*/, "View_Parameters");
		viewParametersGroup.setI18n(2/*"fr"*/, "");
		viewParametersGroup.setI18n(1/*"es"*/, "");
		viewParametersGroup.setI18n(4/*"de"*/, "");
		viewParametersGroup.setI18n(3/*"it"*/, "");
		viewParametersGroup.setI18n(5/*"pt"*/, "");
		viewParametersGroup.setI18n(10/*"ru"*/, "\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b_\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0430");
		addGroup(viewParametersGroup);
		//level=1
		partialGroup.addChild("ESI_Information");
		//level=2
		ApGroup esiInformationGroup = new ApGroup(this, "ESI_Information",4);
		esiInformationGroup.setI18n(0/*"en"*/, "ESI_Information");
		esiInformationGroup.setI18n(2/*"fr"*/, "esi");
		esiInformationGroup.setI18n(1/*"es"*/, "esi");
		esiInformationGroup.setI18n(4/*"de"*/, "esi");
		esiInformationGroup.setI18n(3/*"it"*/, "esi");
		esiInformationGroup.setI18n(5/*"pt"*/, "esi");
		esiInformationGroup.setI18n(10/*"ru"*/, "esi");
		addGroup(esiInformationGroup);
		//level=1
		partialGroup.addChild("Graphic_Results");
		//level=2
		addGroup(new ApGroup(this, "Graphic_Results",21));
		//level=1
		partialGroup.addChild("Bottom_Marker");
		//level=2
		ApGroup bottomMarkerGroup = new ApGroup(this, "Bottom_Marker",11);
		bottomMarkerGroup.setI18n(0/*"en"*/, "bottom");
		bottomMarkerGroup.setI18n(2/*"fr"*/, "bas");
		bottomMarkerGroup.setI18n(1/*"es"*/, "abajo");
		bottomMarkerGroup.setI18n(4/*"de"*/, "Unten");
		bottomMarkerGroup.setI18n(3/*"it"*/, "basso");
		bottomMarkerGroup.setI18n(5/*"pt"*/, "baixo");
		bottomMarkerGroup.setI18n(10/*"ru"*/, "\u043d\u0438\u0437");
		addGroup(bottomMarkerGroup);
		//level=1
		partialGroup.addChild("Windowing");
		//level=2
		addGroup(new ApGroup(this, "Windowing",50));
		//level=1
		partialGroup.addChild("Top_Marker");
		//level=2
		ApGroup topMarkerGroup = new ApGroup(this, "Top_Marker",10);
		topMarkerGroup.setI18n(0/*"en"*/, "top");
		topMarkerGroup.setI18n(2/*"fr"*/, "haut");
		topMarkerGroup.setI18n(1/*"es"*/, "arriba.");
		topMarkerGroup.setI18n(4/*"de"*/, "Oben");
		topMarkerGroup.setI18n(3/*"it"*/, "alto");
		topMarkerGroup.setI18n(5/*"pt"*/, "cima");
		topMarkerGroup.setI18n(10/*"ru"*/, "\u0432\u0435\u0440\u0445");
		addGroup(topMarkerGroup);
		//level=1
		partialGroup.addChild("Right_Marker");
		//level=2
		ApGroup rightMarkerGroup = new ApGroup(this, "Right_Marker",13);
		rightMarkerGroup.setI18n(0/*"en"*/, "right");
		rightMarkerGroup.setI18n(2/*"fr"*/, "droite");
		rightMarkerGroup.setI18n(1/*"es"*/, "derecha");
		rightMarkerGroup.setI18n(4/*"de"*/, "Rechts");
		rightMarkerGroup.setI18n(3/*"it"*/, "destra");
		rightMarkerGroup.setI18n(5/*"pt"*/, "direita");
		rightMarkerGroup.setI18n(10/*"ru"*/, "\u0432\u043f\u0440\u0430\u0432\u043e");
		addGroup(rightMarkerGroup);
		//level=1
		partialGroup.addChild("Patient_Name");
		//level=2
		ApGroup patientNameGroup = new ApGroup(this, "Patient_Name",2);
		patientNameGroup.setI18n(0/*"en"*/, "Patient_Name");
		patientNameGroup.setI18n(2/*"fr"*/, "Nom_du_patient");
		patientNameGroup.setI18n(1/*"es"*/, "Nombre_del_paciente");
		patientNameGroup.setI18n(4/*"de"*/, "Patientenname");
		patientNameGroup.setI18n(3/*"it"*/, "nome_paziente");
		patientNameGroup.setI18n(5/*"pt"*/, "here");
		patientNameGroup.setI18n(10/*"ru"*/, "\u0438\u043c\u044f_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
		addGroup(patientNameGroup);
		//level=1
		partialGroup.addChild("Scan_Date");
		//level=2
		ApGroup scanDateGroup = new ApGroup(this, "Scan_Date",6);
		scanDateGroup.setI18n(0/*"en"*/, "date");
		scanDateGroup.setI18n(2/*"fr"*/, "date");
		scanDateGroup.setI18n(1/*"es"*/, "fecha");
		scanDateGroup.setI18n(4/*"de"*/, "Datum");
		scanDateGroup.setI18n(3/*"it"*/, "data");
		scanDateGroup.setI18n(5/*"pt"*/, "data");
		scanDateGroup.setI18n(10/*"ru"*/, "\u0434\u0430\u0442\u0430");
		addGroup(scanDateGroup);
		//level=1
		partialGroup.addChild("Left_Marker");
		//level=2
		ApGroup leftMarkerGroup = new ApGroup(this, "Left_Marker",12);
		leftMarkerGroup.setI18n(0/*"en"*/, "left");
		leftMarkerGroup.setI18n(2/*"fr"*/, "gauche");
		leftMarkerGroup.setI18n(1/*"es"*/, "izquierda");
		leftMarkerGroup.setI18n(4/*"de"*/, "Links");
		leftMarkerGroup.setI18n(3/*"it"*/, "sinistra");
		leftMarkerGroup.setI18n(5/*"pt"*/, "esquerda");
		leftMarkerGroup.setI18n(10/*"ru"*/, "\u0432\u043b\u0435\u0432\u043e");
		addGroup(leftMarkerGroup);
		//level=0
		ApGroup noneGroup = new ApGroup(this, "none", 65);
		// 'none' keeps only Windowing, so the window width and level segments (group 50) are the
		// only segments tied to it.
		addTopGroup(noneGroup);
		addGroup(noneGroup);
		//level=1
		noneGroup.addChild("Windowing");
		//level=0
		ApGroup allGroup = new ApGroup(this, "all", 0);
		// 'all' lists every named group. 'partial' leaves out Hospital_Name, Patient_Id,
		// Date_Of_Birth, System_Name, Scan_Parameters, Display_Parameters, Report_Cursor,
		// Scan_Time, Filter, Accession_Number, scan_top and scan_bottom.
		addTopGroup(allGroup);
		addGroup(allGroup);
		//level=1
		allGroup.addChild("System_Name");
		//level=2
		ApGroup systemNameGroup = new ApGroup(this, "System_Name",5);
		systemNameGroup.setI18n(0/*"en"*/, "system");
		systemNameGroup.setI18n(2/*"fr"*/, "syst\u00c3\u00a8me");
		systemNameGroup.setI18n(1/*"es"*/, "sistema");
		systemNameGroup.setI18n(4/*"de"*/, "System");
		systemNameGroup.setI18n(3/*"it"*/, "sistema");
		systemNameGroup.setI18n(5/*"pt"*/, "sistema");
		systemNameGroup.setI18n(10/*"ru"*/, "\u0441\u0438\u0441\u0442\u0435\u043c\u0430");
		addGroup(systemNameGroup);
		//level=1
		allGroup.addChild("Report_Cursor");
		//level=2
		addGroup(new ApGroup(this, "Report_Cursor",23));
		//level=1
		allGroup.addChild("Right_Marker");
		//level=1
		allGroup.addChild("Scan_Time");
		//level=2
		ApGroup scanTimeGroup = new ApGroup(this, "Scan_Time",15);
		scanTimeGroup.setI18n(0/*"en"*/, "time");
		scanTimeGroup.setI18n(2/*"fr"*/, "heure");
		scanTimeGroup.setI18n(1/*"es"*/, "hora");
		scanTimeGroup.setI18n(4/*"de"*/, "Zeit");
		scanTimeGroup.setI18n(3/*"it"*/, "ora");
		scanTimeGroup.setI18n(5/*"pt"*/, "hora");
		scanTimeGroup.setI18n(10/*"ru"*/, "\u0432\u0440\u0435\u043c\u044f");
		addGroup(scanTimeGroup);
		//level=1
		allGroup.addChild("Scan_Parameters");
		//level=2
		ApGroup scanParametersGroup = new ApGroup(this, "Scan_Parameters",55);
		scanParametersGroup.setI18n(0/*"en"*/, "scan");
		scanParametersGroup.setI18n(2/*"fr"*/, "acquisition");
		scanParametersGroup.setI18n(1/*"es"*/, "exploraciC3n");
		scanParametersGroup.setI18n(4/*"de"*/, "Scan");
		scanParametersGroup.setI18n(3/*"it"*/, "scansione");
		scanParametersGroup.setI18n(5/*"pt"*/, "corte");
		scanParametersGroup.setI18n(10/*"ru"*/, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
		addGroup(scanParametersGroup);
		//level=1
		allGroup.addChild("Left_Marker");
		//level=1
		allGroup.addChild("Display_Parameters");
		//level=2
		addGroup(new ApGroup(this, "Display_Parameters",19));
		//level=1
		allGroup.addChild("Hospital_Name");
		//level=2
		ApGroup hospitalNameGroup = new ApGroup(this, "Hospital_Name",1);
		hospitalNameGroup.setI18n(0/*"en"*/, "hospital");
		hospitalNameGroup.setI18n(2/*"fr"*/, "hospital");
		hospitalNameGroup.setI18n(1/*"es"*/, "hospital");
		hospitalNameGroup.setI18n(4/*"de"*/, "Krankenhaus");
		hospitalNameGroup.setI18n(3/*"it"*/, "ospedale");
		hospitalNameGroup.setI18n(5/*"pt"*/, "hospital");
		hospitalNameGroup.setI18n(10/*"ru"*/, "\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435");
		addGroup(hospitalNameGroup);
		//level=1
		allGroup.addChild("Windowing");
		//level=1
		allGroup.addChild("Graphic_Results");
		//level=1
		allGroup.addChild("View_Parameters");
		//level=1
		allGroup.addChild("Date_Of_Birth");
		//level=2
		ApGroup dateOfBirthGroup = new ApGroup(this, "Date_Of_Birth",56);
		dateOfBirthGroup.setI18n(0/*"en"*/, "Date_Of_Birth");
		dateOfBirthGroup.setI18n(2/*"fr"*/, "date de naissance du patient");
		dateOfBirthGroup.setI18n(1/*"es"*/, "fecha de nac. del paciente");
		dateOfBirthGroup.setI18n(4/*"de"*/, "Geb.datum des Patienten");
		dateOfBirthGroup.setI18n(3/*"it"*/, "Data di nascita paziente");
		dateOfBirthGroup.setI18n(5/*"pt"*/, "data de nascimento do paciente");
		dateOfBirthGroup.setI18n(10/*"ru"*/, "\u0414\u0430\u0442\u0430_\u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f");
		addGroup(dateOfBirthGroup);
		//level=1
		allGroup.addChild("Scan_Date");
		//level=1
		allGroup.addChild("Top_Marker");
		//level=1
		allGroup.addChild("Patient_Id");
		//level=2
		ApGroup patientIdGroup = new ApGroup(this, "Patient_Id",3);
		patientIdGroup.setI18n(0/*"en"*/, "Patient_Id");
		patientIdGroup.setI18n(2/*"fr"*/, "ID_de_paciente");
		patientIdGroup.setI18n(1/*"es"*/, "ID_de_paciente");
		patientIdGroup.setI18n(4/*"de"*/, "Patienten-ID");
		patientIdGroup.setI18n(3/*"it"*/, "ID_paziente");
		patientIdGroup.setI18n(5/*"pt"*/, "nome_do_paciente");
		patientIdGroup.setI18n(10/*"ru"*/, "\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
		addGroup(patientIdGroup);
		//level=1
		allGroup.addChild("Bottom_Marker");
		//level=1
		allGroup.addChild("scan_bottom");
		//level=2
		ApGroup scanBottomGroup = new ApGroup(this, "scan_bottom",7);
		scanBottomGroup.setI18n(0/*"en"*/, "scan_bottom");
		scanBottomGroup.setI18n(2/*"fr"*/, "bas_de_coupe");
		scanBottomGroup.setI18n(1/*"es"*/, "parte_inferior_exploraci\u00c3\u00b3n");
		scanBottomGroup.setI18n(4/*"de"*/, "Scan-Param.endzeilen");
		scanBottomGroup.setI18n(3/*"it"*/, "info_scansione_finali");
		scanBottomGroup.setI18n(5/*"pt"*/, "\u00c3\u00a1rea_inferior_scan");
		scanBottomGroup.setI18n(10/*"ru"*/, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u043d\u0438\u0437");
		addGroup(scanBottomGroup);
		//level=1
		allGroup.addChild("Filter");
		//level=2
		addGroup(new ApGroup(this, "Filter",49));
		//level=1
		allGroup.addChild("Accession_Number");
		//level=2
		addGroup(new ApGroup(this, "Accession_Number",57));
		//level=1
		allGroup.addChild("scan_top");
		//level=2
		ApGroup scanTopGroup = new ApGroup(this, "scan_top",9);
		scanTopGroup.setI18n(0/*"en"*/, "scan");
		scanTopGroup.setI18n(2/*"fr"*/, "acquisition");
		scanTopGroup.setI18n(1/*"es"*/, "exploraci\u00c3\u00b3n");
		scanTopGroup.setI18n(4/*"de"*/, "Scan");
		scanTopGroup.setI18n(3/*"it"*/, "scansione");
		scanTopGroup.setI18n(5/*"pt"*/, "corte");
		scanTopGroup.setI18n(10/*"ru"*/, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
		addGroup(scanTopGroup);
		//level=1
		allGroup.addChild("Patient_Name");
		//level=1
		allGroup.addChild("ESI_Information");

		// Each key is the name of the field its assigner writes. setValue stores the value, sets
		// that field's iC_ and iV_ flags, and clears the iC_ flags of the segments built from it,
		// so the next build() redraws them.
		varGEMS_obplane varGEMS_obplaneObject = new varGEMS_obplane();
        assigners.put("GEMS_obplane", varGEMS_obplaneObject);

		varrasWest varrasWestObject = new varrasWest();
        assigners.put("rasWest", varrasWestObject);

		varlang varlangObject = new varlang();
        assigners.put("lang", varlangObject);

		varroiResult3 varroiResult3Object = new varroiResult3();
        assigners.put("roiResult3", varroiResult3Object);

		varroiResult2 varroiResult2Object = new varroiResult2();
        assigners.put("roiResult2", varroiResult2Object);

		varroiResult1 varroiResult1Object = new varroiResult1();
        assigners.put("roiResult1", varroiResult1Object);

		varwindowTitle varwindowTitleObject = new varwindowTitle();
        assigners.put("windowTitle", varwindowTitleObject);

		varrasSouth varrasSouthObject = new varrasSouth();
        assigners.put("rasSouth", varrasSouthObject);

		varrasEast varrasEastObject = new varrasEast();
        assigners.put("rasEast", varrasEastObject);

		varareDimsDefined varareDimsDefinedObject = new varareDimsDefined();
        assigners.put("areDimsDefined", varareDimsDefinedObject);

		vardfov_rect_str vardfov_rect_strObject = new vardfov_rect_str();
        assigners.put("dfov_rect_str", vardfov_rect_strObject);

		varrasNorth varrasNorthObject = new varrasNorth();
        assigners.put("rasNorth", varrasNorthObject);

		varisGEMS_obplaneDefined varisGEMS_obplaneDefinedObject = new varisGEMS_obplaneDefined();
        assigners.put("isGEMS_obplaneDefined", varisGEMS_obplaneDefinedObject);

		varzoomFactor varzoomFactorObject = new varzoomFactor();
        assigners.put("zoomFactor", varzoomFactorObject);

		varstretchDescription varstretchDescriptionObject = new varstretchDescription();
        assigners.put("stretchDescription", varstretchDescriptionObject);

		varroiResult99 varroiResult99Object = new varroiResult99();
        assigners.put("roiResult99", varroiResult99Object);

		varroiResult98 varroiResult98Object = new varroiResult98();
        assigners.put("roiResult98", varroiResult98Object);

		varroiResult97 varroiResult97Object = new varroiResult97();
        assigners.put("roiResult97", varroiResult97Object);

		varroiResult96 varroiResult96Object = new varroiResult96();
        assigners.put("roiResult96", varroiResult96Object);

		varClipPatientName varClipPatientNameObject = new varClipPatientName();
        assigners.put("ClipPatientName", varClipPatientNameObject);

		varnonCOMBimage varnonCOMBimageObject = new varnonCOMBimage();
        assigners.put("nonCOMBimage", varnonCOMBimageObject);

		varwindowWidth varwindowWidthObject = new varwindowWidth();
        assigners.put("windowWidth", varwindowWidthObject);

		varreportPixel_V varreportPixel_VObject = new varreportPixel_V();
        assigners.put("reportPixel_V", varreportPixel_VObject);

		varreportPixel_S varreportPixel_SObject = new varreportPixel_S();
        assigners.put("reportPixel_S", varreportPixel_SObject);

		varreportPixel_R varreportPixel_RObject = new varreportPixel_R();
        assigners.put("reportPixel_R", varreportPixel_RObject);

		varisOldscnpcngDefined varisOldscnpcngDefinedObject = new varisOldscnpcngDefined();
        assigners.put("isOldscnpcngDefined", varisOldscnpcngDefinedObject);

		varcurrentOrientation varcurrentOrientationObject = new varcurrentOrientation();
        assigners.put("currentOrientation", varcurrentOrientationObject);

		varreportPixel_A varreportPixel_AObject = new varreportPixel_A();
        assigners.put("reportPixel_A", varreportPixel_AObject);

		varwindowLevel varwindowLevelObject = new varwindowLevel();
        assigners.put("windowLevel", varwindowLevelObject);

		varisB_valueDefined varisB_valueDefinedObject = new varisB_valueDefined();
        assigners.put("isB_valueDefined", varisB_valueDefinedObject);

		varfovStrDefined varfovStrDefinedObject = new varfovStrDefined();
        assigners.put("fovStrDefined", varfovStrDefinedObject);

		vartimedateFormat vartimedateFormatObject = new vartimedateFormat();
        assigners.put("timedateFormat", vartimedateFormatObject);

		varcurrentFilterDescription varcurrentFilterDescriptionObject = new varcurrentFilterDescription();
        assigners.put("currentFilterDescription", varcurrentFilterDescriptionObject);

        // DICOM elements read by the style, as decimal "group,element" pairs
        dicomElements = new String[105];
        // The array length 105 must equal the highest index plus one, so adding an element means
        // raising it. The pairs are decimal: '8,128' is group 0x8, element 0x80, the element
        // build() reads first.
        dicomElements[0] = "83,4128";
        dicomElements[1] = "8,50";
        dicomElements[2] = "83,4160";
        dicomElements[3] = "8,4192";
        dicomElements[4] = "8,51";
        dicomElements[5] = "69,16";
        dicomElements[6] = "24,4433";
        dicomElements[7] = "40,17";
        dicomElements[8] = "32,4161";
        dicomElements[9] = "83,4253";
        dicomElements[10] = "67,4135";
        dicomElements[11] = "24,20736";
        dicomElements[12] = "83,4129";
        dicomElements[13] = "24,4432";
        dicomElements[14] = "25,4202";
        dicomElements[15] = "39,4127";
        dicomElements[16] = "83,4211";
        dicomElements[17] = "25,4135";
        dicomElements[18] = "25,4153";
        dicomElements[19] = "40,16";
        dicomElements[20] = "25,4167";
        dicomElements[21] = "69,4145";
        dicomElements[22] = "8,128";
        dicomElements[23] = "16,48";
        dicomElements[24] = "8,34";
        dicomElements[25] = "83,4213";
        dicomElements[26] = "8,35";
        dicomElements[27] = "24,4384";
        dicomElements[28] = "83,4193";
        dicomElements[29] = "24,34";
        dicomElements[30] = "83,4199";
        dicomElements[31] = "73,4118";
        dicomElements[32] = "83,4235";
        dicomElements[33] = "83,4234";
        dicomElements[34] = "32,50";
        dicomElements[35] = "69,4159";
        dicomElements[36] = "16,4112";
        dicomElements[37] = "32,55";
        dicomElements[38] = "8,8465";
        dicomElements[39] = "8,49";
        dicomElements[40] = "40,4180";
        dicomElements[41] = "69,4147";
        dicomElements[42] = "8,4208";
        dicomElements[43] = "39,4128";
        dicomElements[44] = "69,4146";
        dicomElements[45] = "69,4144";
        dicomElements[46] = "25,4134";
        dicomElements[47] = "83,4201";
        dicomElements[48] = "83,4161";
        dicomElements[49] = "67,4199";
        dicomElements[50] = "16,16";
        dicomElements[51] = "39,4124";
        dicomElements[52] = "32,19";
        dicomElements[53] = "24,4352";
        dicomElements[54] = "32,16";
        dicomElements[55] = "8,4112";
        dicomElements[56] = "32,17";
        dicomElements[57] = "8,80";
        dicomElements[58] = "16,4144";
        dicomElements[59] = "40,16";
        dicomElements[60] = "67,4207";
        dicomElements[61] = "8,33";
        dicomElements[62] = "67,4197";
        dicomElements[63] = "83,4232";
        dicomElements[64] = "83,4221";
        dicomElements[65] = "8,4158";
        dicomElements[66] = "69,4129";
        dicomElements[67] = "69,4115";
        dicomElements[68] = "83,4227";
        dicomElements[69] = "24,4624";
        dicomElements[70] = "8,22";
        dicomElements[71] = "8,4240";
        dicomElements[72] = "8,144";
        dicomElements[73] = "83,4202";
        dicomElements[74] = "25,4162";
        dicomElements[75] = "24,80";
        dicomElements[76] = "24,4160";
        dicomElements[77] = "83,4192";
        dicomElements[78] = "32,37160";
        dicomElements[79] = "9,4122";
        dicomElements[80] = "83,4233";
        dicomElements[81] = "32,4160";
        dicomElements[82] = "67,4126";
        dicomElements[83] = "69,4130";
        dicomElements[84] = "69,4097";
        dicomElements[85] = "83,4207";
        dicomElements[86] = "24,96";
        dicomElements[87] = "8,48";
        dicomElements[88] = "25,4131";
        dicomElements[89] = "16,64";
        dicomElements[90] = "75,4097";
        dicomElements[91] = "69,4155";
        dicomElements[92] = "24,144";
        dicomElements[93] = "40,48";
        dicomElements[94] = "83,4236";
        dicomElements[95] = "41,4098";
        dicomElements[96] = "8,8";
        dicomElements[97] = "67,4206";
        dicomElements[98] = "73,4107";
        dicomElements[99] = "83,4221";
        dicomElements[100] = "67,4196";
        dicomElements[101] = "67,4139";
        dicomElements[102] = "67,4139";
        dicomElements[103] = "16,32";
        dicomElements[104] = "8,32";
        // Runs last in the constructor, after the groups and tables above exist.
        initLayout();
    }


    /* 
     * Construct the annotation layout and groups
     * 
     */
    void initLayout() {
        // Creates the 56 segments in annotationKey order. Each block builds a new ApSeg,
        // ApLocation and ApAppearance and passes them to setSeg, so no two segments share these
        // objects.
        ApSeg seg = null;
        ApLocation location;
        ApAppearance appearance;

        seg = new ApSeg();
        // ApLocation takes (line, section, slot), but setSegStringAt in build() takes (section,
        // line, slot). This segment at ApLocation(0, 0, 0) and the next at ApLocation(0, 1, 0) are
        // filled by setSegStringAt(0,0,0) and setSegStringAt(1,0,0). Likewise ASex at
        // ApLocation(3, 1, 0) is filled by setSegStringAt(1,3,0). Moving a segment means changing
        // both places, with the first two numbers swapped.
        location = new ApLocation(0, 0, 0);
        // ArasE and ArasW are the only segments that use ApAppearance.V; all other segments use
        // ApAppearance.H.
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        // annotationKey is the second index into descriptions, so this segment's tooltip is
        // descriptions[language][0]. Keys run from 0 to 55 in layout order and must stay below
        // nbLocations (56).
        seg.annotationKey = 0;
        // Priorities in this layout are 5, 7, 9 and 10; only the window width and level segments
        // use 10.
        seg.priority = 9;
        seg.name = "ArasE";
        // groupNumber is an index into groupName; 13 is Right_Marker. The four RAS markers map one
        // to one onto the marker groups: east to Right_Marker (13), north to Top_Marker (10), west
        // to Left_Marker (12) and south to Bottom_Marker (11).
        seg.groupNumber = 13;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 1;
        seg.priority = 7;
        seg.name = "AHospName";
        seg.groupNumber = 1;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(1, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 2;
        seg.priority = 7;
        seg.name = "NE1";
        seg.groupNumber = 57;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(2, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 3;
        seg.priority = 9;
        seg.name = "AShortPatientName";
        seg.groupNumber = 2;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 4;
        seg.priority = 5;
        seg.name = "ASex";
        seg.groupNumber = 3;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 1, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 5;
        seg.priority = 5;
        seg.name = "AAge";
        seg.groupNumber = 3;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 1, 2);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 6;
        seg.priority = 5;
        seg.name = "AShortPatID";
        seg.groupNumber = 3;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(4, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 7;
        seg.priority = 7;
        seg.name = "ABirthDate";
        seg.groupNumber = 56;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(5, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 8;
        seg.priority = 5;
        seg.name = "AAcqDate";
        seg.groupNumber = 6;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(6, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 9;
        seg.priority = 5;
        seg.name = "NE6";
        seg.groupNumber = 19;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(7, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 10;
        seg.priority = 7;
        seg.name = "NE7";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(8, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 11;
        seg.priority = 9;
        seg.name = "AzoomFactor";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(9, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 12;
        seg.priority = 9;
        seg.name = "AcurrentFL";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(10, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 13;
        seg.priority = 9;
        seg.name = "AcurrentROT";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(11, 1, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 14;
        seg.priority = 7;
        seg.name = "AviewFilterType";
        seg.groupNumber = 49;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 2, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 15;
        seg.priority = 9;
        seg.name = "ArasN";
        seg.groupNumber = 10;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 16;
        seg.priority = 5;
        seg.name = "AManufacturer";
        seg.groupNumber = 5;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 3, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 17;
        seg.priority = 5;
        seg.name = "AStationName";
        seg.groupNumber = 5;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(1, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 18;
        seg.priority = 9;
        seg.name = "AEx";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(2, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 19;
        seg.priority = 9;
        seg.name = "ASe";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 20;
        seg.priority = 9;
        seg.name = "AAnatomicalRef";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 3, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 21;
        seg.priority = 9;
        seg.name = "ASliceLocation";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(4, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 22;
        seg.priority = 9;
        seg.name = "AIm";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(5, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        // Key 23 has no tooltip entry; build() fills this segment with one space.
        seg.annotationKey = 23;
        seg.priority = 9;
        seg.name = "blankLine";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(6, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 24;
        seg.priority = 7;
        seg.name = "AfovVal";
        seg.groupNumber = 19;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(7, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 25;
        seg.priority = 7;
        seg.name = "AConvolutionKernel";
        seg.groupNumber = 19;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(8, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 26;
        seg.priority = 7;
        seg.name = "AHeartRate";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(9, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 27;
        seg.priority = 7;
        seg.name = "ASpecialReconAlgorithm";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(9, 3, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 28;
        seg.priority = 9;
        seg.name = "XNR";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(10, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 29;
        seg.priority = 9;
        seg.name = "ArepPixR";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(11, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 30;
        seg.priority = 9;
        seg.name = "ArepPixA";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(12, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 31;
        seg.priority = 9;
        seg.name = "ArepPixS";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(13, 3, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 32;
        seg.priority = 9;
        seg.name = "ArepPixV";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 4, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 33;
        seg.priority = 9;
        seg.name = "ArasW";
        seg.groupNumber = 12;
        setSeg(seg);

        seg = new ApSeg();
        // Sections 5, 6 and 7 use negative line numbers, from -8 up to 0 in section 5. build()
        // passes the same negative line as its second argument, for example setSegStringAt(5,-8,0)
        // for this segment.
        location = new ApLocation(-8, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 34;
        seg.priority = 7;
        seg.name = "AMaterialType";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-7, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 35;
        seg.priority = 7;
        seg.name = "AKvolt";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-6, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 36;
        seg.priority = 7;
        seg.name = "ACurrent";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-6, 5, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 37;
        seg.priority = 7;
        seg.name = "dranno";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-5, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 38;
        seg.priority = 7;
        seg.name = "ASmartMamp";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-4, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 39;
        seg.priority = 7;
        seg.name = "ASFOV";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-3, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 40;
        seg.priority = 7;
        seg.name = "ASlThick";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-3, 5, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 41;
        seg.priority = 7;
        seg.name = "APitch";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-2, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 42;
        seg.priority = 7;
        seg.name = "AGanTilt";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-1, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 43;
        seg.priority = 7;
        seg.name = "AScanOptions";
        seg.groupNumber = 15;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 5, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 44;
        seg.priority = 10;
        seg.name = "AWindowWidth";
        seg.groupNumber = 50;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 5, 1);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 45;
        seg.priority = 10;
        seg.name = "AWindowLevel";
        seg.groupNumber = 50;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-4, 6, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 46;
        seg.priority = 7;
        seg.name = "ASub_Optimall_Q_String";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-2, 6, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 47;
        seg.priority = 7;
        seg.name = "previewAnot";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 6, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 48;
        seg.priority = 9;
        seg.name = "ArasS";
        seg.groupNumber = 11;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-6, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 49;
        seg.priority = 9;
        seg.name = "ARoiResult1";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-5, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 50;
        seg.priority = 9;
        seg.name = "ARoiResult2";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-4, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 51;
        seg.priority = 9;
        seg.name = "ARoiResult3";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-3, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 52;
        seg.priority = 9;
        seg.name = "ARoiResult96";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-2, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 53;
        seg.priority = 9;
        seg.name = "ARoiResult97";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-1, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 54;
        seg.priority = 9;
        seg.name = "ARoiResult98";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 7, 0);
        appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 55;
        seg.priority = 9;
        seg.name = "ARoiResult99";
        seg.groupNumber = 21;
        setSeg(seg);

    }


	boolean iV_ARoiResult2; 					boolean iC_ARoiResult2;
	boolean iV_ARoiResult1; 					boolean iC_ARoiResult1;
	boolean iV_AEkgGatingType; 					boolean iC_AEkgGatingType;
	boolean iV_helicalshuttleflag; 				boolean iC_helicalshuttleflag;
	boolean iV_acq_time; 						boolean iC_acq_time;
	boolean iV_brhc_s; 							boolean iC_brhc_s;
	boolean iV_brhc_r; 							boolean iC_brhc_r;
	boolean iV_noiseIndex; 						boolean iC_noiseIndex;
	boolean iV_im_datetime; 					boolean iC_im_datetime;
	boolean iV_ACurrent; 						boolean iC_ACurrent;
	boolean iV_npProsImageFilter; 				boolean iC_npProsImageFilter;
	boolean iV_AHospName; 						boolean iC_AHospName;
	boolean iV_scanopmode; 						boolean iC_scanopmode;
	boolean iV_IterativeReconAnnotation;	 	boolean iC_IterativeReconAnnotation;
	boolean iV_diagrad; 						boolean iC_diagrad;
	boolean iV_AConvolutionKernel; 				boolean iC_AConvolutionKernel;
	boolean iV_brhc_a; 							boolean iC_brhc_a;
	boolean iV_im_time; 						boolean iC_im_time;
	boolean iV_g45_manufid; 					boolean iC_g45_manufid;
	boolean iV_shortReconAlg; 					boolean iC_shortReconAlg;
	boolean iV_tempResolution; 					boolean iC_tempResolution;
	boolean iV_current; 						boolean iC_current;
	boolean iV_imageWidth; 						boolean iC_imageWidth;
	boolean iV_thin_thick; 						boolean iC_thin_thick;
	boolean iV_NpFluoroImage; 					boolean iC_NpFluoroImage;
	boolean iV_GEMS_obplane; 					boolean iC_GEMS_obplane;
	boolean iV_rasWest; 						boolean iC_rasWest;
	boolean iV_lang; 							boolean iC_lang;
	boolean iV_GEMSA_CT_Single; 				boolean iC_GEMSA_CT_Single;
	boolean iV_loc; 							boolean iC_loc;
	boolean iV_MARs_Annot; 						boolean iC_MARs_Annot;
	boolean iV_ASe; 							boolean iC_ASe;
	boolean iV_scan_pitch_ratio; 				boolean iC_scan_pitch_ratio;
	boolean iV_p_bdate; 						boolean iC_p_bdate;
	boolean iV_previewAnot; 					boolean iC_previewAnot;
	boolean iV_notProcessedImage; 				boolean iC_notProcessedImage;
	boolean iV_roiResult3; 						boolean iC_roiResult3;
	boolean iV_roiResult2; 						boolean iC_roiResult2;
	boolean iV_roiResult1; 						boolean iC_roiResult1;
	boolean iV_ASex; 							boolean iC_ASex;
	boolean iV_windowTitle; 					boolean iC_windowTitle;
	boolean iV_pflag; 							boolean iC_pflag;
	boolean iV_AGanTilt; 						boolean iC_AGanTilt;
	boolean iV_position; 						boolean iC_position;
	boolean iV_ASlThickJVS;						boolean iC_ASlThickJVS;
	boolean iV_opName; 							boolean iC_opName;
	boolean iV_table_speed_nt_rchng_target_flag;boolean iC_table_speed_nt_rchng_target_flag;
	boolean iV_fused_thick; 					boolean iC_fused_thick;
	boolean iV_exposureTime; 					boolean iC_exposureTime;
	boolean iV_AStationName; 					boolean iC_AStationName;
	boolean iV_agen; 							boolean iC_agen;
	boolean iV_recondataset;	 				boolean iC_recondataset;
	boolean iV_rotationtime; 					boolean iC_rotationtime;
	boolean iV_se_type; 						boolean iC_se_type;
	boolean iV_smart_noise_index; 				boolean iC_smart_noise_index;
	boolean iV_Multi_Energy_Image_Type; 		boolean iC_Multi_Energy_Image_Type;
	boolean iV_p_byear; 						boolean iC_p_byear;
	boolean iV_gantry_period_sec_rev; 			boolean iC_gantry_period_sec_rev;
	boolean iV_pat_position; 					boolean iC_pat_position;
	boolean iV_age; 							boolean iC_age;
	boolean iV_APrefixName; 					boolean iC_APrefixName;
	boolean iV_scan_fov_type; 					boolean iC_scan_fov_type;
	boolean iV_AMulti_Energy_KV_Unit_Label; 	boolean iC_AMulti_Energy_KV_Unit_Label;
	boolean iV_drows; 							boolean iC_drows;
	boolean iV_viewcompression; 				boolean iC_viewcompression;
	boolean iV_avg_heartRate; 					boolean iC_avg_heartRate;
	boolean iV_ARoiResult99; 					boolean iC_ARoiResult99;
	
	/** Clears all flags so that the instance can be reused. */
	public void reset () {
		
		// After reset every iC_ flag is false, so the next build() recomputes every derived value
		// and rewrites every segment. Only booleans are touched. Values held in fields, such as
		// windowWidth, lang, timedateFormat or the ROI strings, keep their last setting and are
		// used again.
		iV_ARoiResult2 								= false;    iC_ARoiResult2 						= false; 
		iV_ARoiResult1 								= false;    iC_ARoiResult1 						= false;  
		iV_AEkgGatingType 							= false;    iC_AEkgGatingType 					= false;  
		iV_helicalshuttleflag 						= false;    iC_helicalshuttleflag 				= false;  
		iV_acq_time 								= false;    iC_acq_time 						= false;  
		iV_brhc_s 									= false;    iC_brhc_s 							= false;  
		iV_brhc_r 									= false;    iC_brhc_r 							= false;  
		iV_noiseIndex 								= false;    iC_noiseIndex 						= false;  
		iV_im_datetime 								= false;    iC_im_datetime 						= false;  
		iV_ACurrent 								= false;    iC_ACurrent 						= false;  
		iV_npProsImageFilter 						= false;    iC_npProsImageFilter 				= false;  
		iV_AHospName 								= false;    iC_AHospName 						= false;  
		iV_scanopmode 								= false;    iC_scanopmode 						= false;  
		iV_IterativeReconAnnotation 				= false;    iC_IterativeReconAnnotation 		= false;  
		iV_diagrad 									= false;    iC_diagrad 							= false;  
		iV_AConvolutionKernel 						= false;    iC_AConvolutionKernel 				= false;  
		iV_brhc_a 									= false;    iC_brhc_a 							= false;  
		iV_im_time 									= false;    iC_im_time 							= false;  
		iV_g45_manufid 								= false;    iC_g45_manufid 						= false;  
		iV_shortReconAlg 							= false;    iC_shortReconAlg 					= false;  
		iV_tempResolution 							= false;    iC_tempResolution 					= false;  
		iV_current 									= false;    iC_current 							= false;  
		iV_imageWidth 								= false;    iC_imageWidth 						= false;  
		iV_thin_thick 								= false;    iC_thin_thick 						= false;  
		iV_NpFluoroImage 							= false;    iC_NpFluoroImage 					= false;  
		iV_GEMS_obplane 							= false;    iC_GEMS_obplane 					= false;  
		iV_rasWest 									= false;    iC_rasWest 							= false;  
		iV_lang 									= false;    iC_lang 							= false;  
		iV_GEMSA_CT_Single 							= false;    iC_GEMSA_CT_Single 					= false;  
		iV_loc 										= false;    iC_loc 								= false;  
		iV_MARs_Annot 								= false;    iC_MARs_Annot 						= false;  
		iV_ASe 										= false;    iC_ASe 								= false;  
		iV_scan_pitch_ratio 						= false;    iC_scan_pitch_ratio 				= false;  
		iV_p_bdate 									= false;    iC_p_bdate 							= false;  
		iV_previewAnot 								= false;    iC_previewAnot 						= false;  
		iV_notProcessedImage 						= false;    iC_notProcessedImage 				= false;  
		iV_roiResult3 								= false;    iC_roiResult3 						= false;  
		iV_roiResult2 								= false;    iC_roiResult2 						= false;  
		iV_roiResult1 								= false;    iC_roiResult1 						= false;  
		iV_ASex 									= false;    iC_ASex 							= false;  
		iV_windowTitle 								= false;    iC_windowTitle 						= false;  
		iV_pflag 									= false;    iC_pflag 							= false;  
		iV_AGanTilt 								= false;    iC_AGanTilt 						= false; 
		iV_position 								= false;    iC_position 						= false; 
		iV_ASlThickJVS								= false;    iC_ASlThickJVS 						= false;  
		iV_opName 									= false;    iC_opName 							= false;  
		iV_table_speed_nt_rchng_target_flag 		= false;    iC_table_speed_nt_rchng_target_flag	= false;  
		iV_fused_thick 								= false;    iC_fused_thick 						= false;  
		iV_exposureTime 							= false;    iC_exposureTime 					= false;  
		iV_AStationName 							= false;    iC_AStationName 					= false;  
		iV_agen 									= false;    iC_agen 							= false;  
		iV_recondataset 							= false;    iC_recondataset 					= false;  
		iV_rotationtime 							= false;    iC_rotationtime 					= false;  
		iV_se_type 									= false;    iC_se_type 							= false;  
		iV_smart_noise_index 						= false;    iC_smart_noise_index 				= false;  
		iV_Multi_Energy_Image_Type 					= false;    iC_Multi_Energy_Image_Type 			= false;  
		iV_p_byear 									= false;    iC_p_byear 							= false;  
		iV_gantry_period_sec_rev 					= false;    iC_gantry_period_sec_rev 			= false;  
		iV_pat_position 							= false;    iC_pat_position 					= false;  
		iV_age 										= false;    iC_age 								= false;  
		iV_APrefixName 								= false;    iC_APrefixName 						= false;  
		iV_scan_fov_type 							= false;    iC_scan_fov_type 					= false;  
		iV_AMulti_Energy_KV_Unit_Label 				= false;    iC_AMulti_Energy_KV_Unit_Label 		= false;  
		iV_drows 									= false;    iC_drows 							= false;  
		iV_viewcompression 							= false;    iC_viewcompression 					= false;  
		iV_avg_heartRate 							= false;    iC_avg_heartRate 					= false;  
		iV_ARoiResult99 							= false;    iC_ARoiResult99 					= false;  
		iV_ARoiResult98 							= false;    iC_ARoiResult98 					= false;  
		iV_hospname 								= false;    iC_hospname 						= false; 
		iV_ARoiResult97 							= false;    iC_ARoiResult97 					= false;  
		iV_rasSouth 								= false;    iC_rasSouth 						= false;  
		iV_ARoiResult96 							= false;    iC_ARoiResult96 					= false;  
		iV_OverlappedReconFlagValue 				= false;    iC_OverlappedReconFlagValue 		= false;  
		iV_birthDate 								= false;    iC_birthDate 						= false;  
		iV_acq_date 								= false;    iC_acq_date 						= false;  
		iV_rasEast 									= false;    iC_rasEast 							= false;  
		iV_S_Temp 									= false;    iC_S_Temp 							= false;  
		iV_AMARs_Annot 								= false;    iC_AMARs_Annot 						= false;  
		iV_p_bmon 									= false;    iC_p_bmon 							= false;  
		iV_GEMSA_CT_Model 							= false;    iC_GEMSA_CT_Model 					= false;  
		iV_S_dct_serie_desc_new1 					= false;    iC_S_dct_serie_desc_new1 			= false;  
		iV_refphyName 								= false;    iC_refphyName 						= false;  
		iV_serieType 								= false;    iC_serieType 						= false;  
		iV_Monochromatic_Energy 					= false;    iC_Monochromatic_Energy 			= false;  
		iV_dranno 									= false;    iC_dranno 							= false;  
		iV_im_date 									= false;    iC_im_date 							= false;  
		iV_gantilt 									= false;    iC_gantilt 							= false;  
		iV_highResolutionFlag 						= false;    iC_highResolutionFlag 				= false;  
		iV_ScanOpMode 								= false;    iC_ScanOpMode 						= false;  
		iV_ProcessedImage 							= false;    iC_ProcessedImage 					= false;  
		iV_areDimsDefined 							= false;    iC_areDimsDefined 					= false;  
		iV_passNumber 								= false;    iC_passNumber 						= false;  
		iV_OverlappedReconFlag 						= false;    iC_OverlappedReconFlag 				= false;  
		iV_ABirthDate 								= false;    iC_ABirthDate 						= false;  
		iV_SizeUnit 								= false;    iC_SizeUnit 						= false;  
		iV_endValue 								= false;    iC_endValue 						= false;  
		iV_EkgGatingType 							= false;    iC_EkgGatingType 					= false;  
		iV_AWindowWidth 							= false;    iC_AWindowWidth 					= false;  
		iV_Material_Type2 							= false;    iC_Material_Type2 					= false;  
		iV_Material_Type1 							= false;    iC_Material_Type1 					= false;  
		iV_dfov_rect_str 							= false;    iC_dfov_rect_str 					= false;  
		iV_ULHC 									= false;    iC_ULHC 							= false;  
		iV_rasNorth 								= false;    iC_rasNorth 						= false;  
		iV_RPeakTimeDelay 							= false;    iC_RPeakTimeDelay 					= false;  
		iV_patage 									= false;    iC_patage 							= false;  
		iV_urhc_s 									= false;    iC_urhc_s 							= false;  
		iV_urhc_r 									= false;    iC_urhc_r 							= false;  
		iV_AMaterial_Type2 							= false;    iC_AMaterial_Type2 					= false;  
		iV_URBRHC 									= false;    iC_URBRHC 							= false;  
		iV_deriveDescr 								= false;    iC_deriveDescr 						= false;  
		iV_AMaterial_Type1 							= false;    iC_AMaterial_Type1 					= false;  
		iV_AAcqDate 								= false;    iC_AAcqDate 						= false;  
		iV_npAutomAMode 							= false;    iC_npAutomAMode 					= false;  
		iV_se_time 									= false;    iC_se_time 							= false;  
		iV_AShortPatientName 						= false;    iC_AShortPatientName 				= false;  
		iV_urhc_a 									= false;    iC_urhc_a 							= false;  
		iV_Rescale_Type 							= false;    iC_Rescale_Type 					= false;  
		iV_SmartMA 									= false;    iC_SmartMA 							= false;  
		iV_ArepPixV 								= false;    iC_ArepPixV 						= false;  
		iV_ArepPixS 								= false;    iC_ArepPixS 						= false;  
		iV_ArepPixR 								= false;    iC_ArepPixR 						= false;  
		iV_ArasW 									= false;    iC_ArasW 							= false;  
		iV_ArasS 									= false;    iC_ArasS 							= false;  
		iV_rpeak_delay 								= false;    iC_rpeak_delay 						= false;  
		iV_Patsex 									= false;    iC_Patsex 							= false;  
		iV_ArasN 									= false;    iC_ArasN 							= false;  
		iV_ArepPixA 								= false;    iC_ArepPixA 						= false;  
		iV_op 										= false;    iC_op 								= false;  
		iV_ArasE 									= false;    iC_ArasE 							= false;  
		iV_deltastart 								= false;    iC_deltastart 						= false;  
		iV_smart_scan_flag 							= false;    iC_smart_scan_flag 					= false;  
		iV_ASpecialReconAlgorithm 					= false;    iC_ASpecialReconAlgorithm 			= false;  
		iV_dir_cos_col_S 							= false;    iC_dir_cos_col_S 					= false;  
		iV_dir_cos_col_P 							= false;    iC_dir_cos_col_P 					= false;  
		iV_temp_resolution 							= false;    iC_temp_resolution 					= false;  
		iV_dir_cos_col_L 							= false;    iC_dir_cos_col_L 					= false;  
		iV_cardiac_recon 							= false;    iC_cardiac_recon 					= false;  
		iV_azimuth 									= false;    iC_azimuth 							= false;  
		iV_imageCheck_flag 							= false;    iC_imageCheck_flag 					= false;  
		iV_isGEMS_obplaneDefined 					= false;    iC_isGEMS_obplaneDefined 			= false;  
		iV_AHeartRate 								= false;    iC_AHeartRate 						= false;  
		iV_ASmartMamp 								= false;    iC_ASmartMamp 						= false;  
		iV_notCombImage 							= false;    iC_notCombImage 					= false;  
		iV_NE7 										= false;    iC_NE7 								= false;  
		iV_NE6 										= false;    iC_NE6 								= false;  
		iV_IterativeReconMode 						= false;    iC_IterativeReconMode 				= false;  
		iV_ViewCompression 							= false;    iC_ViewCompression 					= false;  
		iV_NE1 										= false;    iC_NE1 								= false;  
		iV_np_IBOCorr 								= false;    iC_np_IBOCorr 						= false;  
		iV_zflag 									= false;    iC_zflag 							= false;  
		iV_patname 									= false;    iC_patname 							= false;  
		iV_avgHeartRate 							= false;    iC_avgHeartRate 					= false;  
		iV_AMaterialType 							= false;    iC_AMaterialType 					= false;  
		iV_ImageHeight 								= false;    iC_ImageHeight 						= false;  
		iV_ASub_Optimall_Q_String 					= false;    iC_ASub_Optimall_Q_String 			= false;  
		iV_AWindowLevel 							= false;    iC_AWindowLevel 					= false;  
		iV_smart_mamp 								= false;    iC_smart_mamp 						= false;  
		iV_cardiacRecon 							= false;    iC_cardiacRecon 					= false;  
		iV_AConvKernel 								= false;    iC_AConvKernel 						= false;  
		iV_APitch 									= false;    iC_APitch 							= false;  
		iV_im_no 									= false;    iC_im_no 							= false;  
		iV_AIm 										= false;    iC_AIm 								= false;  
		iV_dfov 									= false;    iC_dfov 							= false;  
		iV_CombinedImage 							= false;    iC_CombinedImage 					= false;  
		iV_zoomFactor 								= false;    iC_zoomFactor 						= false;  
		iV_npPitchRatioFloat 						= false;    iC_npPitchRatioFloat 				= false;  
		iV_AreaUnit 								= false;    iC_AreaUnit 						= false;  
		iV_npHelicalPitch 							= false;    iC_npHelicalPitch 					= false;  
		iV_sct_start_ras 							= false;    iC_sct_start_ras 					= false;  
		iV_scanOpMode 								= false;    iC_scanOpMode 						= false;  
		iV_XNR 										= false;    iC_XNR 								= false;  
		iV_stretchDescription 						= false;    iC_stretchDescription 				= false;  
		iV_ex_no 									= false;    iC_ex_no 							= false;  
		iV_SliceOrientation 						= false;    iC_SliceOrientation 				= false;  
		iV_stationName 								= false;    iC_stationName 						= false;  
		iV_reconMode 								= false;    iC_reconMode 						= false;  
		iV_se_no 									= false;    iC_se_no 							= false;  
		iV_ASuffixName 								= false;    iC_ASuffixName 						= false;  
		iV_Pat_position 							= false;    iC_Pat_position 					= false;  
		iV_AccessionNumber 							= false;    iC_AccessionNumber 					= false;  
		iV_sct_start 								= false;    iC_sct_start 						= false;  
		iV_rottyp 									= false;    iC_rottyp 							= false;  
		iV_ReconMode 								= false;    iC_ReconMode 						= false;  
		iV_GEMScombined 							= false;    iC_GEMScombined 					= false;  
		iV_patweight 								= false;    iC_patweight 						= false;  
		iV_ct_retro 								= false;    iC_ct_retro 						= false;  
		iV_imageHeight 								= false;    iC_imageHeight 						= false;  
		iV_GEMS_tabPos_gradCoil 					= false;    iC_GEMS_tabPos_gradCoil 			= false;  
		iV_npProsImgFilter 							= false;    iC_npProsImgFilter 					= false;  
		iV_se_date 									= false;    iC_se_date 							= false;  
		iV_np_motionCorr 							= false;    iC_np_motionCorr 					= false;  
		iV_Multi_Energy_KV_Annot_Name 				= false;    iC_Multi_Energy_KV_Annot_Name 		= false;  
		iV_Sub_Optimall_Q_String 					= false;    iC_Sub_Optimall_Q_String 			= false;  
		iV_reconAlg 								= false;    iC_reconAlg 						= false;  
		iV_page_n 									= false;    iC_page_n 							= false;  
		iV_RequisitionNum 							= false;    iC_RequisitionNum 					= false;  
		iV_roiResult99 								= false;    iC_roiResult99 						= false;  
		iV_roiResult98 								= false;    iC_roiResult98 						= false;  
		iV_roiResult97 								= false;    iC_roiResult97 						= false;  
		iV_roiResult96 								= false;    iC_roiResult96 						= false;  
		iV_ASlThick 								= false;    iC_ASlThick 						= false;  
		iV_se_desc 									= false;    iC_se_desc 							= false;  
		iV_approxLocSign 							= false;    iC_approxLocSign 					= false;  
		iV_ClipPatientName 							= false;    iC_ClipPatientName 					= false;  
		iV_dir_cos_row_S 							= false;    iC_dir_cos_row_S 					= false;  
		iV_tmp_gantilt 								= false;    iC_tmp_gantilt 						= false;  
		iV_dir_cos_row_P 							= false;    iC_dir_cos_row_P 					= false;  
		iV_slicenormal_s 							= false;    iC_slicenormal_s 					= false;  
		iV_dir_cos_row_L 							= false;    iC_dir_cos_row_L 					= false;  
		iV_slicenormal_r 							= false;    iC_slicenormal_r 					= false;  
		iV_patientName 								= false;    iC_patientName 						= false;  
		iV_iboneflag 								= false;    iC_iboneflag 						= false;  
		iV_reconmode 								= false;    iC_reconmode 						= false;  
		iV_Annotation_mA 							= false;    iC_Annotation_mA 					= false;  
		iV_slicenormal_a 							= false;    iC_slicenormal_a 					= false;  
		iV_AScanOptions 							= false;    iC_AScanOptions 					= false;  
		iV_iflag 									= false;    iC_iflag 							= false;  
		iV_nonCOMBimage 							= false;    iC_nonCOMBimage 					= false;  
		iV_AAge 									= false;    iC_AAge 							= false;  
		iV_S_dct_serie_desc 						= false;    iC_S_dct_serie_desc 				= false;  
		iV_convolutionKernel 						= false;    iC_convolutionKernel 				= false;  
		iV_sop_class_uid 							= false;    iC_sop_class_uid 					= false;  
		iV_AzoomFactor 								= false;    iC_AzoomFactor 						= false;  
		iV_ModelName 								= false;    iC_ModelName 						= false;  
		iV_AEx 										= false;    iC_AEx 								= false;  
		iV_norm_S 									= false;    iC_norm_S 							= false;  
		iV_norm_R 									= false;    iC_norm_R 							= false;  
		iV_windowWidth 								= false;    iC_windowWidth 						= false;  
		iV_GEMSA_CT_Dual 							= false;    iC_GEMSA_CT_Dual 					= false;  
		iV_S_dct_serie_desc_new 					= false;    iC_S_dct_serie_desc_new 			= false;  
		iV_conv_alg 								= false;    iC_conv_alg 						= false;  
		iV_norm_A 									= false;    iC_norm_A 							= false;  
		iV_ct_type_4v 								= false;    iC_ct_type_4v 						= false;  
		iV_rPeakDelay 								= false;    iC_rPeakDelay 						= false;  
		iV_Gantry_tilt_ras 							= false;    iC_Gantry_tilt_ras 					= false;  
		iV_CompressMode 							= false;    iC_CompressMode 					= false;  
		iV_refphy 									= false;    iC_refphy 							= false;  
		iV_odm_On_Off 								= false;    iC_odm_On_Off 						= false;  
		iV_combImage 								= false;    iC_combImage 						= false;  
		iV_slicenormal_axis 						= false;    iC_slicenormal_axis 				= false;  
		iV_PatEntry 								= false;    iC_PatEntry 						= false;  
		iV_segnum 									= false;    iC_segnum 							= false;  
		iV_slthick 									= false;    iC_slthick 							= false;  
		iV_AcurrentFL 								= false;    iC_AcurrentFL 						= false;  
		iV_contrast_route 							= false;    iC_contrast_route 					= false;  
		iV_reconFlipRotateAnno 						= false;    iC_reconFlipRotateAnno 				= false;  
		iV_ct_type_3v 								= false;    iC_ct_type_3v 						= false;  
		iV_sct_end_ras 								= false;    iC_sct_end_ras 						= false;  
		iV_ASFOV 									= false;    iC_ASFOV 							= false;  
		iV_passnumber 								= false;    iC_passnumber 						= false;  
		iV_pixelSizeY 								= false;    iC_pixelSizeY 						= false;  
		iV_weight 									= false;    iC_weight 							= false;  
		iV_pixelSizeX 								= false;    iC_pixelSizeX 						= false;  
		iV_Contrast 								= false;    iC_Contrast 						= false;  
		iV_se_typ 									= false;    iC_se_typ 							= false;  
		iV_AMiddleName 								= false;    iC_AMiddleName 						= false;  
		iV_notNpFluoroImage 						= false;    iC_notNpFluoroImage 				= false;  
		iV_AMonochromatic_Energy 					= false;    iC_AMonochromatic_Energy 			= false;  
		iV_pat_entry 								= false;    iC_pat_entry 						= false;  
		iV_Multi_Energy_KV_Unit_Label 				= false;    iC_Multi_Energy_KV_Unit_Label 		= false;  
		iV_SegmentAnnotation 						= false;    iC_SegmentAnnotation 				= false;  
		iV_ALongPatientName 						= false;    iC_ALongPatientName 				= false;  
		iV_ct_type_2v 								= false;    iC_ct_type_2v 						= false;  
		iV_ulhc_s 									= false;    iC_ulhc_s 							= false;  
		iV_ulhc_r 									= false;    iC_ulhc_r 							= false;  
		iV_sfovFloat 								= false;    iC_sfovFloat 						= false;  
		iV_MonthOfBirth 							= false;    iC_MonthOfBirth 					= false;  
		iV_AzimuthDegree 							= false;    iC_AzimuthDegree 					= false;  
		iV_anref 									= false;    iC_anref 							= false;  
		iV_delta_start_time 						= false;    iC_delta_start_time 				= false;  
		iV_ct_plane 								= false;    iC_ct_plane 						= false;  
		iV_ulhc_a 									= false;    iC_ulhc_a 							= false;  
		iV_perisflag 								= false;    iC_perisflag 						= false;  
		iV_AKvolt 									= false;    iC_AKvolt 							= false;  
		iV_se_typVar 								= false;    iC_se_typVar 						= false;  
		iV_reportPixel_V 							= false;    iC_reportPixel_V 					= false;  
		iV_ct_type_1v 								= false;    iC_ct_type_1v 						= false;  
		iV_reportPixel_S 							= false;    iC_reportPixel_S 					= false;  
		iV_reportPixel_R 							= false;    iC_reportPixel_R 					= false;  
		iV_num_detector_macro_rows 					= false;    iC_num_detector_macro_rows 			= false;  
		iV_drannotation 							= false;    iC_drannotation 					= false;  
		iV_isOldscnpcngDefined 						= false;    iC_isOldscnpcngDefined 				= false;  
		iV_TableSpeed 								= false;    iC_TableSpeed 						= false;  
		iV_PatPosition 								= false;    iC_PatPosition 						= false;  
		iV_kvolt 									= false;    iC_kvolt 							= false;  
		iV_currentOrientation 						= false;    iC_currentOrientation 				= false;  
		iV_currentFloat 							= false;    iC_currentFloat 					= false;  
		iV_ex_time 									= false;    iC_ex_time 							= false;  
		iV_reportPixel_A 							= false;    iC_reportPixel_A 					= false;  
		iV_sct_end 									= false;    iC_sct_end 							= false;  
		iV_windowLevel 								= false;    iC_windowLevel 						= false;  
		iV_notLocalizerType 						= false;    iC_notLocalizerType 				= false;  
		iV_tablespeed 								= false;    iC_tablespeed 						= false;  
		iV_ImageWidth 								= false;    iC_ImageWidth 						= false;  
		iV_patsex 									= false;    iC_patsex 							= false;  
		iV_dfovFloat 								= false;    iC_dfovFloat 						= false;  
		iV_kvoltFloat 								= false;    iC_kvoltFloat 						= false;  
		iV_AreconFlipRotateAnno 					= false;    iC_AreconFlipRotateAnno 			= false;  
		iV_se_datetime 								= false;    iC_se_datetime 						= false;  
		iV_ctr_S 									= false;    iC_ctr_S 							= false;  
		iV_ctr_R 									= false;    iC_ctr_R 							= false;  
		iV_notCombinedImage 						= false;    iC_notCombinedImage 				= false;  
		iV_beamThickness 							= false;    iC_beamThickness 					= false;  
		iV_recon_img_filter 						= false;    iC_recon_img_filter 				= false;  
		iV_AAnatomicalRef 							= false;    iC_AAnatomicalRef 					= false;  
		iV_AviewFilterType 							= false;    iC_AviewFilterType 					= false;  
		iV_AwindowTitle 							= false;    iC_AwindowTitle 					= false;  
		iV_Gantry_tilt 								= false;    iC_Gantry_tilt 						= false;  
		iV_ctr_A 									= false;    iC_ctr_A 							= false;  
		iV_sfov 									= false;    iC_sfov 							= false;  
		iV_pixelSpacing 							= false;    iC_pixelSpacing 					= false;  
		iV_GSI_ScanModePreset 						= false;    iC_GSI_ScanModePreset 				= false;  
		iV_imprecise_loc 							= false;    iC_imprecise_loc 					= false;  
		iV_eflag 									= false;    iC_eflag 							= false;  
		iV_AManufacturer 							= false;    iC_AManufacturer 					= false;  
		iV_dicomImageType 							= false;    iC_dicomImageType 					= false;  
		iV_birth_date 								= false;    iC_birth_date 						= false;  
		iV_np_automAMode 							= false;    iC_np_automAMode 					= false;  
		iV_recon_sectors 							= false;    iC_recon_sectors 					= false;  
		iV_sliceorientation 						= false;    iC_sliceorientation 				= false;  
		iV_blankLine 								= false;    iC_blankLine 						= false;  
		iV_isB_valueDefined 						= false;    iC_isB_valueDefined 				= false;  
		iV_previewAnotText 							= false;    iC_previewAnotText 					= false;  
		iV_AfovVal 									= false;    iC_AfovVal 							= false;  
		iV_fovStrDefined 							= false;    iC_fovStrDefined 					= false;  
		iV_timedateFormat 							= false;    iC_timedateFormat 					= false;  
		iV_APatientName 							= false;    iC_APatientName 					= false;  
		iV_AFamilyName 								= false;    iC_AFamilyName 						= false;  
		iV_ASliceLocation 							= false;    iC_ASliceLocation 					= false;  
		iV_np_prosImgFilter 						= false;    iC_np_prosImgFilter 				= false;  
		iV_AGivenName 								= false;    iC_AGivenName 						= false;  
		iV_AShortPatID 								= false;    iC_AShortPatID 						= false;  
		iV_slthickFloat 							= false;    iC_slthickFloat 					= false;  
		iV_slicelocation 							= false;    iC_slicelocation 					= false;  
		iV_recflag 									= false;    iC_recflag 							= false;  
		iV_ex_datetime 								= false;    iC_ex_datetime 						= false;  
		iV_npANRFilter 								= false;    iC_npANRFilter 						= false;  
		iV_cardiacSectors 							= false;    iC_cardiacSectors 					= false;  
		iV_S_PassNumber 							= false;    iC_S_PassNumber 					= false;  
		iV_NpAdditionImage 							= false;    iC_NpAdditionImage 					= false;  
		iV_scan_options__0 							= false;    iC_scan_options__0 					= false;  
		iV_scan_options 							= false;    iC_scan_options 					= false;  
		iV_patid 									= false;    iC_patid 							= false;  
		iV_Adfov 									= false;    iC_Adfov 							= false;  
		iV_diagradName 								= false;    iC_diagradName 						= false;  
		iV_page 									= false;    iC_page 							= false;  
		iV_ex_date 									= false;    iC_ex_date 							= false;  
		iV_helical_scan_mode 						= false;    iC_helical_scan_mode 				= false;  
		iV_currentFilterDescription 				= false;    iC_currentFilterDescription 		= false;  
		iV_exposureTimeFloat 						= false;    iC_exposureTimeFloat 				= false;  
		iV_AcurrentROT 								= false;    iC_AcurrentROT 						= false;  
		iV_ARoiResult3 								= false;    iC_ARoiResult3 						= false;  
		iV_AMulti_Energy_KV_Annot_Name 				= false;    iC_AMulti_Energy_KV_Annot_Name 		= false;

	}

	/**
	 * The four overloads only pass the value on to ApStyle.setRTVar with the same type.
	 */
	public void setRTVar(String key, String value) {
		super.setRTVar(key, value);
	}

	public void setRTVar(String key, int value) {
		super.setRTVar(key, value);
	}
	
	public void setRTVar(String key, boolean value) {
		super.setRTVar(key, value);
	}
	
	public void setRTVar(String key, double value) {
		super.setRTVar(key, value);
	}
	
	/**
	 * Always 56, the annotationKey count laid out in initLayout.
	 */
	public int getNumberOfLocations(){
		return nbLocations;
	}
	
	/**
	 * Returns null for a language or key outside the table. It also returns null for any slot
	 * never written, such as key 23 in every language or most keys in language 6.
	 */
	public String getTooltip(int language, int key){
		if (language >= 0 && language < descriptions.length && 
			key >=0 && key < descriptions[language].length){
			return descriptions[language][key];
		}else
			return null;
	}
	String ARoiResult2;
	String ARoiResult1;
	String AEkgGatingType;
	String helicalshuttleflag;
	int acq_time;
	double brhc_s;
	double brhc_r;
	int noiseIndex;
	String ACurrent;
	String npProsImageFilter;
	String AHospName;
	int scanopmode;
	String IterativeReconAnnotation;
	String AConvolutionKernel;
	double brhc_a;
	String g45_manufid;
	String shortReconAlg;
	double tempResolution;
	String current;
	int imageWidth;
	int thin_thick;
	boolean NpFluoroImage;
	/**
	 * The RAS marker strings start as one space until their assigners set them.
	 */
	String rasWest = " ";
	/**
	 * Label lookups use this until the lang assigner sets another locale.
	 */
	String lang = "en_US";
	boolean GEMSA_CT_Single;
	String loc;
	String MARs_Annot;
	String ASe;
	String scan_pitch_ratio;
	String p_bdate;
	String previewAnot;
	String roiResult3 = "";
	String roiResult2 = "";
	String roiResult1 = "";
	String ASex;
	String pflag;
	String AGanTilt;
	String table_speed_nt_rchng_target_flag;
	int fused_thick;
	String AStationName;
	String agen;
	int recondataset;
	double rotationtime;
	int smart_noise_index;
	String Multi_Energy_Image_Type;
	int p_byear;
	double gantry_period_sec_rev;
	int age;
	String APrefixName;
	int scan_fov_type;
	String AMulti_Energy_KV_Unit_Label;
	int drows;
	int viewcompression;
	String avg_heartRate;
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

    /**
     * Fills every segment string for the current image. Each step follows one pattern. It reads a
     * DICOM element into a raw field and its iV_ flag. Then, only while the derived value's iC_
     * flag is false, it recomputes the value, sets the flag, clears the iC_ flags of the values
     * built from it, and for displayed values calls setSegStringAt. Raw elements are read again on
     * every call, but derived strings are kept from earlier calls until their flag is cleared,
     * either by reset() or by an assigner. A new image on the same instance therefore needs
     * reset() first, or it keeps the previous image's strings. A cleared flag only takes effect
     * for a step that runs later in the same call. So every step must stay below all the steps
     * that clear its flag, and moving a block upward makes it show values from the previous call.
     */
    @Override
    public void build(ApStyle style) {
        /* right */
        if (!iC_ArasE) {
            // The marker text comes from the runtime rasEast value, not from DICOM. It starts as
            // one space until the assigner sets it.
            ArasE = rasEast;
            iC_ArasE = true;
            setSegStringAt(0,0,0, ArasE);
        }
        /*****************************************************************
         Upper left section's different lines and their values *
         *****************************************************************/

        /* line 0: hospital */
        ApDicomElement element = valueAccessor.getValue(0x8, 0x80, 0, ApDicomAccessor.ApdString);
        // (0008,0080) Institution Name. hospname is read again on every call, but AHospName is
        // rebuilt only while its flag is clear.
        hospname = element.apdString;
        iV_hospname = element.isValued;
        if (!iC_AHospName) {
            AHospName = clean(hospname);
            iC_AHospName = true;
            setSegStringAt(1,0,0, AHospName);
        }

        /* line 1: Req#: */
        element = valueAccessor.getValue(0x8, 0x50, 0, ApDicomAccessor.ApdString);
        // (0008,0050) Accession Number. Rebuilding RequisitionNum clears iC_NE1 so the label below
        // picks up the new number.
        AccessionNumber = element.apdString;
        iV_AccessionNumber = element.isValued;
        if (!iC_RequisitionNum) {
            RequisitionNum = clean( AccessionNumber );
            iC_RequisitionNum = true;
            iC_NE1 = false;
        }
        if (!iC_NE1) {
            // A blank number gives the empty string, so no bare 'Acc Num:' prefix is shown.
            NE1 = (!isBlank(RequisitionNum))?("Acc Num:" + RequisitionNum): "" ;
            iC_NE1 = true ;
            setSegStringAt(1,1,0, NE1);
        }

        /******************************************************************
         line 2: patient name (Last^First), patient ID, age and sex
         ******************************************************************/
        element = valueAccessor.getValue(0x10, 0x10, 0, ApDicomAccessor.ApdString);
        // (0010,0010) Patient's Name is a DICOM PN value whose components are separated by '^':
        // family, given, middle, prefix, suffix. The split indices 0 to 4 below follow that order.
        patname = element.apdString;
        iV_patname = element.isValued;

        if (!iC_patientName) {
            // A name that cleans to nothing becomes the empty string. Any other name keeps its raw
            // text, so the parts split below come from the uncleaned value.
            patientName = (clean(patname).equals(""))?clean(patname): patname;
            iC_patientName = true;
            // Every name part and both composed forms depend on patientName, so their flags are
            // all cleared here.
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

        // (0020,0010) Study ID. It is read here, between the name parts, because ALongPatientName
        // uses it for a patient with no name and AEx shows it later. It must stay above both, or
        // they use the previous call's value.
        element = valueAccessor.getValue(0x20, 0x10, 0, ApDicomAccessor.ApdString);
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
            // Builds 'Family, Given Middle Prefix Suffix' and skips blank parts. The comma appears
            // only when some part after the family name is present. Example: 'A^B^C' gives 'A, B
            // C', and 'A' alone gives 'A'. A blank name gives 'no_name_' followed by the study ID
            // when one was read, else 'no_name_' alone.
            ALongPatientName = (isBlank(patientName)?"no_name_" + (iV_ex_no?ex_no:""):(((!isBlank(AFamilyName))?AFamilyName + ((isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName))? "": ","): "")) + ((!isBlank(AGivenName))? " " + AGivenName: "") + ((!isBlank(AMiddleName))? " " + AMiddleName: "") + ((!isBlank(APrefixName))? " " + APrefixName: "") + ((!isBlank(ASuffixName))? " " + ASuffixName: ""));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
        if(!iC_APatientName) {
            // The name is clipped only when it is longer than ClipPatientName + 1 characters; it
            // is then cut to ClipPatientName characters and marked with '*'. With the default 24,
            // a 25-character name is kept whole and a 26-character one becomes 24 characters plus
            // '*'. The result is therefore never longer than 25 characters.
            APatientName = (strlen( ALongPatientName )> ClipPatientName +1 ) ? midstr( ALongPatientName , 0, ClipPatientName) + "*": ALongPatientName ;
            iC_APatientName = true;
            iC_AShortPatientName = false;
        }
        if(!iC_AShortPatientName) {
            // Copy of APatientName. This is the displayed segment (key 3), and it is rebuilt
            // whenever APatientName changes.
            AShortPatientName = APatientName;
            iC_AShortPatientName = true;
            setSegStringAt(1,2,0, AShortPatientName);
        }

        // (0010,1010) Patient's Age in DICOM AS form: three digits and a unit letter, such as
        // '045Y' or '006M'.
        element = valueAccessor.getValue(0x10, 0x1010, 0, ApDicomAccessor.ApdString);
        patage = element.apdString;
        iV_patage = element.isValued;
        if(!iC_age) {
            // The leading three characters are the number, so '045Y' gives 45. A blank age gives
            // 0, which hides both the age and the trailing space after the sex.
            age = (!isBlank(patage))? toInt( midstr( patage, 0, 3 )): 0;
            iC_age = true;
            iC_page = false;
        }
        if(!iC_page) {
            // A negative or zero age counts as no age.
            page = (age > 0) ? age: 0;
            iC_page = true;
            iC_AAge = false;
            iC_ASex = false;
        }
        element = valueAccessor.getValue(0x10, 0x40, 0, ApDicomAccessor.ApdString);
        patsex = element.apdString;
        iV_patsex = element.isValued;
        if(!iC_Patsex) {
            // Only an exact 'M' or 'F' after cleaning is shown. Any other value, or a missing one,
            // becomes a single space.
            Patsex = (clean(patsex).equals( "M" ))? "M": (clean(patsex).equals( "F" ))? "F": " ";
            iC_Patsex = true;
            iC_ASex = false;
        }
        if(!iC_ASex) {
            // A space follows the sex only when an age will be shown next on the same line (ASex
            // is in slot 0 and AAge in slot 1).
            ASex = Patsex + ((page > 0)? " ": "");
            iC_ASex = true;
            setSegStringAt(1,3,0, ASex);
        }

        // (0010,0020) Patient ID. It is read before AAge because AAge adds a trailing space when
        // an ID follows in slot 2.
        element = valueAccessor.getValue(0x10, 0x20, 0, ApDicomAccessor.ApdString);
        patid = element.apdString;
        iV_patid = element.isValued;
        if(!iC_agen) {
            // The fourth character of the age is the unit letter, so '045Y' gives 'Y'. A blank age
            // gives one space.
            agen = (!isBlank( patage ))? midstr( patage, 3, 3 ): " ";
            iC_agen = true;
            iC_page_n = false;
        }
        if(!iC_page_n) {
            // Years are shown with no unit letter, other units keep theirs. '045Y' yields page_n '
            // ', shown as '45 '; '006M' yields 'M', shown as '6M'.
            page_n = (agen.equals( "Y" ))? " ": agen;
            iC_page_n = true;
            iC_AAge = false;
        }
        if(!iC_AAge) {
            // Example: age '045Y' with a patient ID present gives '45' followed by two spaces: one
            // for the year unit and one separating it from the ID in slot 2.
            AAge = ((page > 0)? (page + page_n): "") + ((!isBlank( patid ))? " ": "");
            iC_AAge = true;
            setSegStringAt(1,3,1, AAge);
        }
        if(!iC_AShortPatID) {
            // IDs longer than 16 characters are cut to 16 and marked with '*', so the segment is
            // at most 17 characters.
            AShortPatID = (!isBlank( patid ))? ((strlen( patid )> 16) ? midstr( patid, 0, 16 ) + "*": patid): "";
            iC_AShortPatID = true;
            setSegStringAt(1,3,2, AShortPatID);
        }
        element = valueAccessor.getValue(0x10, 0x30, 0, ApDicomAccessor.ApdString);
        // (0010,0030) Patient's Birth Date in DICOM DA form YYYYMMDD. The three parts below are
        // cut from fixed positions that assume exactly that form.
        birthDate = element.apdString;
        iV_birthDate = element.isValued;
        if(!iC_p_bdate) {
            // The day stays text so a leading zero is kept: characters 6 and 7.
            p_bdate = (!isBlank( birthDate ))? midstr( birthDate, 6, 2 ): "";
            iC_p_bdate = true;
            iC_ABirthDate = false;
        }
        if(!iC_p_bmon) {
            // The month number comes from characters 4 and 5 and selects the localized month label
            // below.
            p_bmon = (!isBlank( birthDate ))? toInt( midstr( birthDate, 4, 2 )): 0;
            iC_p_bmon = true;
            iC_MonthOfBirth = false;
        }
        if(!iC_MonthOfBirth) {
            // Month numbers 1 to 12 pick an I18n_month table, looked up with lang. Any other
            // number, including 0 from a blank date, gives the empty string. The month tables use
            // the keys de_DE, fr_FR and it_IT where the other label tables use de, fr and it.
            MonthOfBirth = (p_bmon == 1) ? I18n_month1.getValue(lang): (p_bmon == 2) ? I18n_month2.getValue(lang): (p_bmon == 3) ? I18n_month3.getValue(lang): (p_bmon == 4) ? I18n_month4.getValue(lang): (p_bmon == 5) ? I18n_month5.getValue(lang): (p_bmon == 6) ? I18n_month6.getValue(lang): (p_bmon == 7) ? I18n_month7.getValue(lang): (p_bmon == 8) ? I18n_month8.getValue(lang): (p_bmon == 9) ? I18n_month9.getValue(lang): (p_bmon == 10) ? I18n_month10.getValue(lang): (p_bmon == 11) ? I18n_month11.getValue(lang): (p_bmon == 12) ? I18n_month12.getValue(lang): "";
            iC_MonthOfBirth = true;
            iC_ABirthDate = false;
        }
        if(!iC_p_byear) {
            // The year is a number taken from the first four characters. As an int it drops any
            // leading zero.
            p_byear = (!isBlank( birthDate ))? toInt( midstr( birthDate, 0, 4 )): 0;
            iC_p_byear = true;
            iC_ABirthDate = false;
        }
        if(!iC_ABirthDate) {
            // The layout depends on timedateFormat. '1' or '4' put the month first ('DOB:' + month
            // + ' DD YYYY'). '2' or '5' put the day first ('DOB: DD month YYYY'). Anything else
            // puts the year first ('DOB: YYYY month DD'). The en_US month labels start with a
            // space, so the month-first form still has a space after 'DOB:'. A blank birth date
            // gives an empty segment.
            ABirthDate = (!isBlank( birthDate ))? "DOB:" + ((!timedateFormat.equals( "1" ) && !timedateFormat.equals( "4" ))? ((!timedateFormat.equals( "2" ) && !timedateFormat.equals( "5" ))? " " + p_byear + " " + MonthOfBirth + " " + p_bdate: " " + p_bdate + " " + MonthOfBirth + " " + p_byear): MonthOfBirth + " " + p_bdate + " " + p_byear): "";
            iC_ABirthDate = true;
            setSegStringAt(1,4,0, ABirthDate);
        }

        /* line 5: Acquisition date */
        element = valueAccessor.getValue( 0x8, 0x22, 0 , ApDicomAccessor.ApdInteger);
        // (0008,0022) Acquisition Date, read as an integer. The three timedateFormat groups match
        // those of ABirthDate: month first, day first or year first.
        acq_date = element.apdInteger;
        iV_acq_date = element.isValued;
        if(!iC_AAcqDate) {
            AAcqDate = iV_acq_date? (!timedateFormat.equals( "1" ) && !timedateFormat.equals( "4" )) ? ((!timedateFormat.equals( "2" ) && !timedateFormat.equals( "5" ))? dateFormat( "yyyy MMM dd", acq_date ): dateFormat( "dd MMM yyyy", acq_date )): dateFormat( "MMM dd yyyy", acq_date ): "";
            iC_AAcqDate = true;
            setSegStringAt(1,5,0, AAcqDate);
        }

        element = valueAccessor.getValue( 0x19, 0x106A, 0 , ApDicomAccessor.ApdInteger);
        // Both private elements (odd group 0x19) feed SegmentAnnotation. recondataset is also used
        // later by reconAlg and eflag, so this read must stay above them.
        recondataset = element.apdInteger;
        iV_recondataset = element.isValued;

        element = valueAccessor.getValue( 0x19, 0x1042, 0 , ApDicomAccessor.ApdInteger);
        segnum = element.apdInteger;
        iV_segnum = element.isValued;

        if(!iC_SegmentAnnotation) {
            // 'SEGM ' with its trailing space is a prefix for NE6. It is set when segnum is at
            // least 1, or when recondataset is exactly 1.
            SegmentAnnotation = ((iV_segnum && segnum >= 1) || (iV_recondataset && recondataset == 1))? "SEGM ": "";
            iC_SegmentAnnotation = true;
            iC_NE6 = false;
        }

        element = valueAccessor.getValue(0x18, 0x22 , 0, ApDicomAccessor.ApdString);
        // (0018,0022) is the DICOM Scan Options element. Its text is matched against fixed mode
        // names below.
        ScanOpMode = element.apdString;
        iV_ScanOpMode = element.isValued ;

        if(!iC_scanopmode) {
            // Maps the mode text to exactly one code. AXIAL is 1, DYNAMIC 2, SCOUT 1 << 2 = 4,
            // then single powers of two up to ASYMRESP at 1 << 18 = 262144. HELICAL and CARDIAC
            // share 1 << 12 = 4096, CINE is 1 << 11 = 2048, HELICALPLUS 1 << 14 = 16384, FLUORO 1
            // << 15, ASYMMETRIC 1 << 16 and RESPIRATORY 1 << 17. The result is never a combination
            // of bits, so every later test compares scanopmode with == instead of masking it.
            // Unknown text or a missing element gives 0. 'STATIC XROFF MOD' is matched as well as
            // the full name because a DICOM CS value holds at most 16 characters, and the full
            // name is longer.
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

        element = valueAccessor.getValue(0x49, 0x100b, 0 , ApDicomAccessor.ApdString);
        // Private element (odd group 0x49). Only its first two characters are kept, and
        // cardiacRecon compares them with '02', '03' and '04'.
        recon_sectors = element.apdString;
        iV_recon_sectors = element.isValued ;

        if(!iC_cardiacSectors) {
            cardiacSectors = ((iV_recon_sectors)?midstr( recon_sectors,0 ,2):"");
            iC_cardiacSectors = true;
            iC_cardiacRecon = false;
        }

        element = valueAccessor.getValue(0x45, 0x1030, 0 , ApDicomAccessor.ApdString);
        // Private element (odd group 0x45) holding a two-digit code, compared as read without
        // clean().
        cardiac_recon = element.apdString;
        iV_cardiac_recon = element.isValued;

        if(!iC_cardiacRecon) {
            // Code '01' depends on the scan mode: 'SSEG' for helical or cardiac (4096), 'SSCIN'
            // for cine (2048), else empty. '02' gives 'SSR' and '05' gives 'SSEG+'. '03' gives
            // 'SSB' followed by the sector digit 2, 3 or 4, or 'SSB' alone for other counts. Any
            // other code, or a missing element, gives the empty string. Later steps test for an
            // empty cardiacRecon to mean a non-cardiac image.
            cardiacRecon = (iV_cardiac_recon)?((cardiac_recon.equals( "01" ))? ((scanopmode == (1 << 12)) ? "SSEG": (scanopmode == (1 << 11)) ? "SSCIN": ""): (cardiac_recon.equals( "02" ))? "SSR": (cardiac_recon.equals( "05" ))? "SSEG+": (cardiac_recon.equals( "03" ))? "SSB" + ((cardiacSectors.equals( "02" )? "2": cardiacSectors.equals( "03" )? "3": cardiacSectors.equals( "04" )? "4": "")): ""): "";
            iC_cardiacRecon = true;
            iC_NE7 = false;
            iC_AScanOptions = false;
            iC_NE6 = false;
            iC_AHeartRate = false;
            iC_ASpecialReconAlgorithm = false;
        }

        element = valueAccessor.getValue(0x8, 0x8, 0, ApDicomAccessor.ApdString);
        // (0008,0008) Image Type. Its first four values are taken by index below as ct_type_1v to
        // ct_type_4v.
        dicomImageType = element.apdString;
        iV_dicomImageType = element.isValued;

        if(!iC_ct_type_3v) {
            ct_type_3v = clean( split( dicomImageType, 2 ) );
            iC_ct_type_3v = true;
            iC_serieType = false;
            iC_notLocalizerType = false;
        }
        if(!iC_notLocalizerType) {
            // True unless the third Image Type value is LOCALIZER; a blank third value also counts
            // as not a localizer.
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

        element = valueAccessor.getValue(0x28, 0x10, 0, ApDicomAccessor.ApdInteger);
        // (0028,0010) Rows. ImageHeight is shown in NE6 and used for the bottom corner geometry.
        // The same element is read again into drows for the field of view.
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

        element = valueAccessor.getValue(0x9, 0x101a, 0, ApDicomAccessor.ApdInteger);
        // Private element (odd group 0x9). Only its presence is used here, by combImage,
        // NpFluoroImage and CombinedImage; the series code itself comes from serieType.
        se_typ = element.apdInteger;
        iV_se_typ = element.isValued;

        element = valueAccessor.getValue(0x8, 0x16, 0, ApDicomAccessor.ApdString);
        // (0008,0016) SOP Class UID. serieType compares it with the DICOM Secondary Capture Image
        // Storage class UID.
        sop_class_uid = element.apdString;
        iV_sop_class_uid = element.isValued;

        if(!iC_ct_type_4v) {
            // Fourth Image Type value. ADD, DIGITALTILT and values starting with GSI change the
            // pitch and tilt lines.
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
            // Turns the label into the numeric code that is also the SerieType key: PROSP 1, RETRO
            // 2, SCOUT 3, REFMT 4, SSAVE 5, XENON 6, 3D 7, SERV 8, PJN 9, COMB 21, PROC 22, CTINT
            // 40, FLUORO 39. Any other label, including a cut third value or the single space,
            // gives -1, the same value as the field's initial setting.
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
            // True for combined (21) and processed (22) series, and only when the private element
            // read into se_typ is present. Its inverse, notCombImage, gates most scan parameter
            // lines.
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
            // Example: a segmented, non-cardiac, non-localizer image with 512 rows shows 'SEGM
            // 512'; otherwise the segment shows just '512'.
            NE6 = ((notCombImage && notLocalizerType && isBlank(cardiacRecon))?SegmentAnnotation: "") + ImageHeight;
            iC_NE6 = true;
            setSegStringAt(1,6,0, NE6);
        }

        element = valueAccessor.getValue(0x49, 0x1016, 0, ApDicomAccessor.ApdInteger);
        EkgGatingType = element.apdInteger;
        iV_EkgGatingType = element.isValued ;

        if(!iC_AEkgGatingType) {
            // Private gating code: 2 gives 'E/', 3 gives 'AE/', anything else nothing. It prefixes
            // cardiacRecon in NE7, for example 'E/SSEG'.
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
            // Hidden near 1:1. It is shown at or below 0.95 and at or above 1.05. Example: zoom 2
            // shows 'MF:2.0', while the default 1.0 shows nothing.
            AzoomFactor = ( zoomFactor <= 0.95 || zoomFactor >= 1.05) ? "MF:" + decimalFormat( "###0.0", zoomFactor) : "";
            iC_AzoomFactor = true;
            setSegStringAt(1,8,0, AzoomFactor);
        }
        if ( !iC_AcurrentFL ) {
            // FlipPossibilities holds only the flipped keys 0F, 90F, 180F and 270F. An unflipped
            // orientation, or the default of three spaces, leaves this segment empty. 90F shows
            // 'Fl:LR'.
            AcurrentFL = (!isBlank( FlipPossibilities.getValue(currentOrientation)) ) ? "Fl:" + FlipPossibilities.getValue(currentOrientation): "";
            iC_AcurrentFL = true;
            setSegStringAt(1,9,0, AcurrentFL);
        }
        if ( !iC_AcurrentROT ) {
            // RotatePossibilities has no key for 0, 0F or 180F, so those show no rotation. 270F
            // shows 'Ro:90', the same as 90F.
            AcurrentROT = (!isBlank( RotatePossibilities.getValue(currentOrientation)) ) ? "Ro:" + RotatePossibilities.getValue(currentOrientation): "";
            iC_AcurrentROT = true;
            setSegStringAt(1,10,0, AcurrentROT);
        }
        if ( !iC_AviewFilterType) {
            // A description of 'test' is treated like no filter. Both parts come from runtime
            // strings set through assigners; a filter 'X' and a stretch 'Y' give 'FLT:X GSE:Y'.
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
        element = valueAccessor.getValue( 0x8, 0x1090, 0, ApDicomAccessor.ApdString);
        // (0008,1090) Manufacturer's Model Name. AManufacturer shows this model name plus a space.
        // GEMSA_CT_Dual and GEMSA_CT_Single also test it.
        ModelName = element.apdString;
        iV_ModelName = element.isValued;
        if(!iC_AManufacturer) {
            AManufacturer = clean( ModelName ) + " ";
            iC_AManufacturer = true;
            setSegStringAt(3,0,0, AManufacturer);
        }

        /* line 0: station name */
        element = valueAccessor.getValue( 0x8, 0x1010, 0 , ApDicomAccessor.ApdString);
        stationName = element.apdString;
        iV_stationName = element.isValued;

        if(!iC_AStationName) {
            // (0008,1010) Station Name, shown after 'SYS#' in slot 1 of the same line as the model
            // name.
            AStationName = " SYS#" + clean( stationName ) ;
            iC_AStationName = true ;
            setSegStringAt(3,0,1, AStationName);
        }

        /* line 1: exam no. */

        if(!iC_AEx) {
            // Uses ex_no, read in the patient name block above.
            AEx = "Ex: " + clean( ex_no ) ;
            iC_AEx = true ;
            setSegStringAt(3,1,0, AEx);
        }

        /* line 2: series number and type */
        element = valueAccessor.getValue( 0x20, 0x11, 0, ApDicomAccessor.ApdString);
        // (0020,0011) Series Number.
        se_no = element.apdString;
        iV_se_no = element.isValued;

        if(!iC_ASe) {
            // Code 1 (PROSP) shows no type label, only a trailing space. Other codes add the
            // SerieType label, which for code 4 is 'RFMT' while serieType holds 'REFMT'.
            ASe = "Se: " + clean( se_no ) + ( (se_typVar != 1)? " " + SerieType.getValue(se_typVar): " " );
            iC_ASe = true;
            setSegStringAt(3,2,0, ASe);
        }

        /* line 3: anatomical reference */
        element = valueAccessor.getValue(0x20,0x1040, 0, ApDicomAccessor.ApdString);
        // (0020,1040) Position Reference Indicator, shown as read without clean() and followed by
        // a space.
        anref = element.apdString;
        iV_anref = element.isValued;
        if(!iC_AAnatomicalRef) {
            AAnatomicalRef = ((iV_anref)?anref: "") + " ";
            iC_AAnatomicalRef = true;
            setSegStringAt(3,3,0, AAnatomicalRef);
        }

        element = valueAccessor.getValue(0x20, 0x37, 0, ApDicomAccessor.ApdString);
        // (0020,0037) Image Orientation (Patient): six direction cosines, row x, y, z then column
        // x, y, z, in DICOM patient axes where x grows to the left and y to the back.
        URBRHC = element.apdString;
        iV_URBRHC = element.isValued;

        if(!iC_slicenormal_r) {
            // The three slicenormal values are the absolute x, y and z parts of the cross product
            // row × column, which is the slice normal. _r is the x part (values 1·5 − 2·4), _s is
            // the z part and _a is the y part. Taking the absolute value drops the direction, so
            // only the axis matters below. Example: an axial orientation of 1,0,0,0,1,0 gives r 0,
            // a 0, s 1. A missing orientation gives 0 for all three, which leads to axis 0 and
            // oblique 'O'.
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
            // Picks the largest normal part: 0 for r, 1 for a, 2 for s. Ties go to the lower
            // number, so r wins over a and a wins over s when they are equal. The axis chooses
            // which corner coordinates form slicelocation and which letters ASliceLocation shows.
            slicenormal_axis = ((slicenormal_r < slicenormal_a)? ((slicenormal_a < slicenormal_s)? 2: 1): ((slicenormal_r < slicenormal_s)? 2: 0));
            iC_slicenormal_axis = true;
            iC_ASliceLocation = false;
            iC_slicelocation = false;
        }
        if(!iC_NpFluoroImage) {
            // Code 40, with the se_typ element present. notNpFluoroImage hides the tilt, the S/I
            // report cursor and the slice location.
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
            // A normal part above 0.996, which is within about 5 degrees of an axis since cos 5° ≈
            // 0.9962, names the plane. Oblique slices get 'O'. 'Sag ' and 'Cor ' carry a trailing
            // space and 'Ax' does not.
            SliceOrientation = (slicenormal_r > 0.996)? "Sag ": (slicenormal_a > 0.996)? "Cor ": (slicenormal_s > 0.996)? "Ax": "O";
            iC_SliceOrientation = true;
            iC_ct_plane = false;
            iC_sliceorientation = false;
        }
        if(!iC_sliceorientation) {
            // Only reformatted series (code 4) append the plane name to the slice location; other
            // series get one space.
            sliceorientation = (se_typVar == 4)? SliceOrientation: " ";
            iC_sliceorientation = true;
            iC_ASliceLocation = false;
        }
        if(!iC_CombinedImage) {
            // Code 21 only, unlike combImage, which also accepts 22.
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
        element = valueAccessor.getValue( 0x29, 0x1002, 0 , ApDicomAccessor.ApdFloat);
        // Private float (odd group 0x29). Its presence alone marks the location as approximate
        // with '~' and makes it the location source for series outside codes 4, 21 and 22.
        imprecise_loc = element.apdFloat;
        iV_imprecise_loc = element.isValued;
        if ( !iC_approxLocSign )
        {
            // The '~' is placed right after the number in ASliceLocation.
            approxLocSign = iV_imprecise_loc?"~":"";
            iC_approxLocSign = true ;
            iC_ASliceLocation = false;
        }

        element = valueAccessor.getValue(0x20, 0x32, 0 , ApDicomAccessor.ApdString);
        // (0020,0032) Image Position (Patient): the x, y and z of the upper left pixel centre in
        // DICOM patient axes.
        ULHC = element.apdString;
        iV_ULHC = element.isValued;

        // x and y are negated so that r grows toward the patient's right and a toward the front; s
        // keeps z. A missing position gives 0 for all three. The same negation is applied to the
        // row and column steps below.
        if ( !iC_ulhc_r ) { ulhc_r = iV_ULHC ?-toFloat( split( ULHC, 0 ) ): 0.0 ; iC_ulhc_r = true; iC_urhc_r = false; iC_ctr_R = false; iC_slicelocation = false; }
        if ( !iC_ulhc_s ) { ulhc_s = iV_ULHC ? toFloat( split( ULHC, 2 ) ): 0.0 ; iC_ulhc_s = true; iC_endValue = false; iC_urhc_s = false; iC_sct_start_ras = false; iC_ctr_S = false; iC_sct_start = false; iC_slicelocation = false; }
        if ( !iC_ulhc_a ) { ulhc_a = iV_ULHC ?-toFloat( split( ULHC, 1 ) ): 0.0 ; iC_ulhc_a = true; iC_ctr_A = false; iC_slicelocation = false; iC_urhc_a = false;}

        element = valueAccessor.getValue( 0x8, 0x2111, 0 , ApDicomAccessor.ApdString);
        // (0008,2111) Derivation Description. For combined images its first value must be
        // COMBINED, and values 1 and 2 then give the pixel sizes.
        deriveDescr = element.apdString;
        iV_deriveDescr = element.isValued;

        element = valueAccessor.getValue( 0x28, 0x30, 0 , ApDicomAccessor.ApdString);
        // (0028,0030) Pixel Spacing. Its first value is the spacing between rows (vertical) and
        // its second the spacing between columns (horizontal). That is why pixelSizeY below uses
        // index 0 and pixelSizeX uses index 1.
        pixelSpacing = element.apdString ;
        iV_pixelSpacing = element.isValued ;

        if(!iC_GEMScombined) {
            // True for combined (21) images whose derivation description starts with COMBINED.
            GEMScombined = CombinedImage &&(!isBlank( deriveDescr ) && split( deriveDescr,0 ).equals( "COMBINED" ));
            iC_GEMScombined = true;
            iC_pixelSizeY = false;
            iC_pixelSizeX = false;
        }
        // Non-combined images take the row spacing from Pixel Spacing. Combined images take value
        // 2 of the derivation description, but only when GEMScombined holds; otherwise they get 0.
        // A value of 0 collapses the corner offsets and the displayed field of view to 0.
        if ( !iC_pixelSizeY ) { pixelSizeY = ( notCombinedImage ? ( iV_pixelSpacing ? toFloat( split( pixelSpacing,0 ) ): 0.0) : (GEMScombined?toFloat( split( deriveDescr,2 ) ) : 0.0)); iC_pixelSizeY = true ; iC_endValue = false; iC_brhc_a = false; iC_Adfov = false; iC_brhc_s = false; iC_brhc_r = false; }
        if ( !iC_pixelSizeX ) { pixelSizeX = ( notCombinedImage ? ( iV_pixelSpacing ? toFloat( split( pixelSpacing,1 ) ): 0.0 ): (GEMScombined?toFloat( split( deriveDescr,1 ) ): 0.0)); iC_pixelSizeX = true ; iC_endValue = false; iC_urhc_s = false; iC_urhc_r = false; iC_urhc_a = false;}

        element = valueAccessor.getValue( 0x28, 0x11, 0 , ApDicomAccessor.ApdInteger);
        // (0028,0011) Columns.
        imageWidth = element.apdInteger;
        iV_imageWidth = element.isValued;

        // Clearing the upper-right flags here makes the corners use the new column count.
        if ( !iC_ImageWidth ) { ImageWidth = imageWidth; iC_ImageWidth = true ; iC_endValue = false; iC_urhc_s = false; iC_urhc_r = false; iC_urhc_a = false; }
        // Upper right corner: step ImageWidth × pixelSizeX along the row direction from the upper
        // left corner. r subtracts because it is negated x. Example: 512 columns at 0.5 mm, row
        // direction 1,0,0 and upper left r 128 give 128 − 256 × 1 = −128.
        if ( !iC_urhc_r ) { urhc_r = iV_URBRHC ?( ulhc_r - ( pixelSizeX * ImageWidth ) * toFloat( split( URBRHC,0 ) ) ): 0.0; iC_urhc_r = true ; iC_brhc_r = false; }
        // Bottom right corner: step ImageHeight × pixelSizeY along the column direction (values 3,
        // 4 and 5) from the upper right corner. The span is the full width and height, so the
        // corner lies one pixel spacing beyond the last pixel centre. Example: with column
        // direction 0,1,0, brhc_r stays −128.
        if ( !iC_brhc_r ) { brhc_r = iV_URBRHC ?( urhc_r - ( pixelSizeY * ImageHeight ) * toFloat( split( URBRHC,3 ) ) ): 0.0; iC_brhc_r = true ; iC_ctr_R = false; iC_slicelocation = false; }

        element = valueAccessor.getValue( 0x20, 0x1041, 0 , ApDicomAccessor.ApdString);
        // (0020,1041) Slice Location, used as text only when neither the corner midpoint nor
        // imprecise_loc applies.
        loc = element.apdString ;
        iV_loc = element.isValued ;

        // Same stepping for s, which keeps the sign of z and so adds.
        if ( !iC_urhc_s ) { urhc_s = iV_URBRHC ?( ulhc_s + ( pixelSizeX * ImageWidth ) * toFloat( split( URBRHC,2 ) ) ): 0.0; iC_urhc_s = true ; iC_brhc_s = false; }
        if ( !iC_brhc_s ) { brhc_s = iV_URBRHC ?( urhc_s + ( pixelSizeY * ImageHeight ) * toFloat( split( URBRHC,5 ) ) ): 0.0; iC_brhc_s = true ; iC_ctr_S = false; iC_slicelocation = false; }
        if ( !iC_urhc_a ) { urhc_a = iV_URBRHC ?( ulhc_a - ( pixelSizeX * ImageWidth ) * toFloat( split( URBRHC,1 ) ) ): 0.0; iC_urhc_a = true ; iC_brhc_a = false; }
        if ( !iC_brhc_a ) { brhc_a = iV_URBRHC ?( urhc_a - ( pixelSizeY * ImageHeight ) * toFloat( split( URBRHC,4 ) ) ): 0.0; iC_brhc_a = true ; iC_ctr_A = false; iC_slicelocation = false; }

        if(!iC_slicelocation) {
            // Reformatted, combined and processed series (codes 4, 21 and 22) use the midpoint of
            // the upper left and bottom right corners on the chosen axis. Example: r 128 and −128
            // give 0. Other series use imprecise_loc when it is present, else the Slice Location
            // text. The float cast keeps imprecise_loc at float precision only.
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
        element = valueAccessor.getValue( 0x20, 0x13, 0 , ApDicomAccessor.ApdString);
        // (0020,0013) Instance Number.
        im_no = element.apdString;
        iV_im_no = element.isValued;

        element = valueAccessor.getValue( 0x18, 0x1040, 0 , ApDicomAccessor.ApdString);
        // (0018,1040) Contrast/Bolus Route.
        contrast_route = element.apdString;
        iV_contrast_route = element.isValued;

        if(!iC_Contrast) {
            // 'IV' and 'Oral & IV' give '+C', 'Oral' gives one space, and anything else gives
            // nothing.
            Contrast = (iV_contrast_route)?(clean( contrast_route ).equals( "Oral" )? " ": clean( contrast_route ).equals( "IV" )? "+C": clean( contrast_route ).equals( "Oral & IV" )? "+C": ""): "";
            iC_Contrast = true;
            iC_AIm = false;
        }
        element = valueAccessor.getValue( 0x20, 0x9128, 0 , ApDicomAccessor.ApdInteger);
        // (0020,9128) Temporal Position Index, printed as the pass number.
        passnumber = element.apdInteger;
        iV_passnumber = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1020, 0 , ApDicomAccessor.ApdString);
        // Private text (odd group 0x53) parsed as a number. A value of 1.0 turns on the pass
        // number here and the shuttle forms of APitch and scanOpMode.
        helicalshuttleflag = element.apdString ;
        iV_helicalshuttleflag = element.isValued ;

        if ( !iC_AIm ) {
            // Example: instance 12, IV contrast, shuttle flag 1 and pass 3 give 'Im: 12+C/PN:3';
            // without the flag the result is 'Im: 12+C'.
            AIm = iV_helicalshuttleflag?( ( toFloat( helicalshuttleflag ) == 1.0 )? "Im: " + clean( im_no ) + Contrast + "/PN:" + String.valueOf( passnumber ): "Im: " + clean( im_no ) + Contrast ):"Im: " + clean( im_no ) + Contrast;
            iC_AIm = true;
            setSegStringAt(3,4,0, AIm);
        }
        /* line 5: blank line */
        if ( !iC_blankLine ) { blankLine = " "; iC_blankLine = true;setSegStringAt(3,5,0, blankLine); }
        element = valueAccessor.getValue( 0x28, 0x10, 0 , ApDicomAccessor.ApdInteger);
        // Same element as imageHeight (Rows), kept in its own field for the field of view.
        drows = element.apdInteger;
        iV_drows = element.isValued;

        /* REFS values for DFOV and Display FOV related */
        if ( !iC_Adfov ) { Adfov = iV_drows ?(float)( drows * pixelSizeY ): 0.0f ; iC_Adfov = true; iC_AfovVal = false; }

        /* line 6 - Field of view values */
        if(!iC_AfovVal) {
            // Adfov is in millimetres, and dividing by 10 gives centimetres. Example: 512 rows at
            // 0.7 mm is 358.4 mm, shown as 'DFOV 35.8cm'.
            AfovVal = (notCombImage && notLocalizerType)?( "DFOV " + decimalFormat( "###0.0", Adfov / 10.0 ) + "cm" ): "";
            iC_AfovVal = true;
            setSegStringAt(3,6,0, AfovVal);
        }

        /* MARs Annotation */
        element = valueAccessor.getValue( 0x53, 0x109D, 0 , ApDicomAccessor.ApdString);
        // Private text appended unchanged after the short kernel name.
        MARs_Annot = element.apdString;
        iV_MARs_Annot = element.isValued;

        if(!iC_AMARs_Annot) {
            AMARs_Annot = (iV_MARs_Annot)? MARs_Annot: "";
            iC_AMARs_Annot = true;
            iC_shortReconAlg = false;
        }
        /* line 7: Convolution Algorithm */

        element = valueAccessor.getValue( 0x18, 0x1210, 0 , ApDicomAccessor.ApdString);
        // (0018,1210) Convolution Kernel.
        convolutionKernel = element.apdString;
        iV_convolutionKernel = element.isValued;

        if(!iC_conv_alg) {
            conv_alg = (iV_convolutionKernel)?clean( convolutionKernel ): "";
            iC_conv_alg = true;
            iC_shortReconAlg = false;
        }
        if(!iC_shortReconAlg) {
            // Known kernel names become short forms, for example SMOOTH → SMTH, BONEPLUS → BONE+,
            // LUNG2 → HD LUNG and EXPERIMENTAL2 → EXP2. STANDARD and STAND both give STND. A name
            // not listed passes through cleaned, and a missing kernel gives the empty string.
            // AMARs_Annot is appended in every case.
            shortReconAlg = ((conv_alg.equals( "SMOOTH" ))? "SMTH": (conv_alg.equals( "SOFT" ))? "SOFT": (conv_alg.equals( "HD SOFT" ))? "HD SOFT": (conv_alg.equals( "HD ULTRA" ))? "HD ULTRA": (conv_alg.equals( "BONEPLUS" ))? "BONE+"
                    : (!(conv_alg.equals( "STANDARD" ) || conv_alg.equals( "STAND" )))? (conv_alg.equals( "DETAIL" ))? "DETL": (conv_alg.equals( "BONE" ))? "BONE": (conv_alg.equals( "EDGE" ))? "EDGE": (conv_alg.equals( "SHARP" ))? "SHRP": (conv_alg.equals( "LUNG" ))? "LUNG": (conv_alg.equals( "LUNG2" ))? "HD LUNG": (conv_alg.equals( "CHEST" ))? "CHEST": (conv_alg.equals( "STANDARD2" ))? "HD STND": (conv_alg.equals( "STANDARDPLUS2" ))? "HD STND+": (conv_alg.equals( "DETAIL2" ))? "HD DETL": (conv_alg.equals( "DETAILPLUS2" ))? "HD DETL+": (conv_alg.equals( "BONE2" ))? "HD BONE": (conv_alg.equals( "BONEPLUS2" ))? "HD BONE+": (conv_alg.equals( "EDGE2" ))? "HD EDGE": (conv_alg.equals( "HD IAC" ))? "HD IAC": (conv_alg.equals( "EXPERIMENTAL2" ))? "EXP2": (conv_alg.equals( "EXPERIMENTAL3" ))? "EXP3": (conv_alg.equals( "EXPERIMENTAL4" ))? "EXP4": (conv_alg.equals( "EXPERIMENTAL5" ))? "EXP5": (conv_alg.equals( "EXPERIMENTAL6" ))? "EXP6": (conv_alg.equals( "EXPERIMENTAL7" ))? "EXP7": conv_alg: "STND") + AMARs_Annot;
            iC_shortReconAlg = true;
            iC_reconAlg = false;
        }
        /* line 7: (cont) recon algo string */
        element = valueAccessor.getValue( 0x53, 0x1067, 0 , ApDicomAccessor.ApdString);
        // Private flag. It is read here because zflag, OverlappedReconFlagValue and ReconMode
        // below all use it.
        OverlappedReconFlag = element.apdString;
        iV_OverlappedReconFlag = element.isValued;

        if(!iC_zflag) {
            // '/Z' marks a flag value of '1' after cleaning.
            zflag = (iV_OverlappedReconFlag && clean( OverlappedReconFlag ).equals( "1" ))? "/Z": "";
            iC_zflag = true;
            iC_reconAlg = false;
        }
        if(!iC_reconAlg) {
            // Adds '/+' in helical or cardiac mode (4096) when recondataset is 4 or 6, then zflag.
            // Example: 'STND/+/Z'.
            reconAlg = shortReconAlg + ((scanopmode == (1 << 12) && iV_recondataset && (recondataset == 4 || recondataset == 6)) ? "/+": "") + zflag;
            iC_reconAlg = true;
            iC_recflag = false;
        }

        element = valueAccessor.getValue( 0x43, 0x1065, 0 , ApDicomAccessor.ApdInteger);
        // Private elements (odd groups 0x43 and 0x45) feeding pflag and iflag. One path needs the
        // manufacturer id read below to equal a fixed string; the other needs a model from the
        // GEMSA_CT_Model lists.
        np_motionCorr = element.apdInteger;
        iV_np_motionCorr = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x10, 0 , ApDicomAccessor.ApdString);
        g45_manufid = element.apdString;
        iV_g45_manufid = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x1022, 0 , ApDicomAccessor.ApdInteger);
        perisflag = element.apdInteger;
        iV_perisflag = element.isValued;

        if(!iC_GEMSA_CT_Dual) {
            // True for five fixed model names after cleaning; a blank model name gives false. Dual
            // models get the fused and thin thickness and the extra ReconMode part.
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
            // Five other fixed model names. Single models get their own pitch layout in APitch.
            GEMSA_CT_Single = !isBlank( ModelName ) && ((clean( ModelName ).equals( "CT/e" )) || (clean( ModelName ).equals( "ProSpeed" )) || (clean( ModelName ).equals( "ProSpeed FI" )) || (clean( ModelName ).equals( "ProSpeed AI" )) || (clean( ModelName ).equals( "HiSpeed" )));
            iC_GEMSA_CT_Single = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
            iC_GEMSA_CT_Model = false;
        }
        if(!iC_GEMSA_CT_Model) {
            // True for a model in either list. It selects two-decimal slice thickness, the filter
            // text in AHeartRate and the auto mA mode.
            GEMSA_CT_Model = GEMSA_CT_Single || GEMSA_CT_Dual;
            iC_GEMSA_CT_Model = true;
            iC_pflag = false;
            iC_npAutomAMode = false;
            iC_iflag = false;
            iC_npProsImgFilter = false;
            iC_ASlThick = false;
        }

        if(!iC_pflag) {
            // Two independent '/P' sources are concatenated, so both can appear.
            pflag = ((iV_g45_manufid)?((g45_manufid.equals( "GEMS_HELIOS_01" ))? ((perisflag == 1)? "/P": ""): ""): "") + ((GEMSA_CT_Model)?((iV_np_motionCorr && np_motionCorr == 1)? "/P": ""): "");
            iC_pflag = true;
            iC_recflag = false;
        }

        if(!iC_eflag) {
            // recondataset 5 or 6 gives '/E'; a value of 6 can also give '/+' in reconAlg.
            eflag = (iV_recondataset && (recondataset == 5 || recondataset == 6)) ? "/E": "";
            iC_eflag = true;
            iC_recflag = false;
        }

        element = valueAccessor.getValue( 0x43, 0x1067, 0 , ApDicomAccessor.ApdInteger);
        np_IBOCorr = element.apdInteger;
        iV_np_IBOCorr = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x1021, 0 , ApDicomAccessor.ApdInteger);
        iboneflag = element.apdInteger;
        iV_iboneflag = element.isValued;

        if(!iC_iflag) {
            // Same two-source shape as pflag, giving '/I'.
            iflag = ((iV_g45_manufid)?((g45_manufid.equals( "GEMS_HELIOS_01" ))? ((iboneflag == 1)? "/I": ""): ""): "") + ((GEMSA_CT_Model)?((iV_np_IBOCorr && np_IBOCorr == 1)? "/I": ""): "");
            iC_iflag = true;
            iC_recflag = false;
        }
        if(!iC_recflag) {
            // The order is fixed: kernel, '/+', '/Z', then '/I', '/P' and '/E'. Example:
            // 'BONE/Z/I/E'.
            recflag = reconAlg
                    + iflag + pflag + eflag ;
            iC_recflag = true;
            iC_AConvKernel = false;
        }
        /* line 7: (cont) iterative recon annotation */
        element = valueAccessor.getValue( 0x53, 0x1040, 0 , ApDicomAccessor.ApdString);
        // Private iterative recon text. When present it takes priority over the mode element read
        // next.
        IterativeReconAnnotation = element.apdString;
        iV_IterativeReconAnnotation = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1041, 0 , ApDicomAccessor.ApdString);
        IterativeReconMode = element.apdString;
        iV_IterativeReconMode = element.isValued;

        element = valueAccessor.getValue( 0x45, 0x103B, 0 , ApDicomAccessor.ApdString);
        recon_img_filter = element.apdString;
        iV_recon_img_filter = element.isValued;

        if( !iC_AConvKernel ) {
            // The kernel flags and the '/' filter suffix are shown only for non-combined,
            // non-localizer images. The iterative recon part is appended for every image.
            // recon_img_filter is added only when it is present and not empty.
            AConvKernel = ( (notCombImage && notLocalizerType)?(iV_recon_img_filter && ! String.valueOf( recon_img_filter ).equals( "" ))?recflag + "/" + recon_img_filter:recflag: "") + (( iV_IterativeReconAnnotation )?"/"+ IterativeReconAnnotation:( iV_IterativeReconMode )?"/"+IterativeReconMode:"") ;
            iC_AConvKernel = true;
            iC_AConvolutionKernel = false;
        }

        // Keeps at most the first 32 characters of the combined kernel text.
        if ( !iC_AConvolutionKernel ) { AConvolutionKernel = midstr( AConvKernel, 0, 32 ); iC_AConvolutionKernel = true; setSegStringAt(3,7,0, AConvolutionKernel); }

        element = valueAccessor.getValue( 0x43, 0x1064, 0 , ApDicomAccessor.ApdString);
        np_prosImgFilter = element.apdString;
        iV_np_prosImgFilter = element.isValued;

        // Private filter text whose first two values are the processing filter and the noise
        // filter. Each value equal to NONE is hidden.
        if ( !iC_npANRFilter ) { npANRFilter = (iV_np_prosImgFilter)?clean( split( np_prosImgFilter, 1 ) ): "" ; iC_npANRFilter = true; iC_npProsImgFilter = false; }
        if ( !iC_npProsImageFilter ) { npProsImageFilter = (iV_np_prosImgFilter)?clean( split( np_prosImgFilter, 0 ) ): ""; iC_npProsImageFilter = true; iC_npProsImgFilter = false; }
        if ( !iC_npProsImgFilter ) {
            // Only for models in GEMSA_CT_Model. Example: filter 'A' and noise filter 'B' give 'A
            // B'.
            npProsImgFilter = (GEMSA_CT_Model)?(!isBlank( npProsImageFilter )&& !(clean( npProsImageFilter ).equals( "NONE" ))?clean( npProsImageFilter ) + " ": "")+(!isBlank( npANRFilter )&& !(clean( npANRFilter ).equals( "NONE" ))?clean( npANRFilter ): ""): "";
            iC_npProsImgFilter = true ;
            iC_AHeartRate = false;
        }

        element = valueAccessor.getValue( 0x45, 0x1031, 0 , ApDicomAccessor.ApdString);
        avg_heartRate = element.apdString;
        iV_avg_heartRate = element.isValued;

        if(!iC_avgHeartRate) {
            avgHeartRate = avg_heartRate + " ABPM";
            iC_avgHeartRate = true;
            iC_AHeartRate = false;
        }

        element = valueAccessor.getValue( 0x19, 0x1047, 0 , ApDicomAccessor.ApdInteger);
        viewcompression = element.apdInteger;
        iV_viewcompression = element.isValued;

        if(!iC_ViewCompression) {
            ViewCompression = viewcompression;
            iC_ViewCompression = true;
            iC_CompressMode = false;
        }
        if(!iC_CompressMode) {
            // Stars by value: 1000 gives none, 1800 gives one '*', and 2500 gives two.
            CompressMode = (ViewCompression < 1500)?"":((ViewCompression > 1500 && ViewCompression < 2000)?"*":"**");
            iC_CompressMode = true;
            iC_AHeartRate = false;
        }
        if(!iC_AHeartRate) {
            // Cardiac images show the heart rate. Other non-combined, non-localizer images show
            // the compression stars and the filter text in the same slot.
            AHeartRate = (!isBlank( cardiacRecon ))? ((!isBlank( avgHeartRate ) )? avgHeartRate: ""): (notCombImage && notLocalizerType)?CompressMode + npProsImgFilter: "";
            iC_AHeartRate = true;
            setSegStringAt(3,8,0, AHeartRate);
        }

        element = valueAccessor.getValue( 0x45, 0x1033, 0 , ApDicomAccessor.ApdString);
        rpeak_delay = element.apdString;
        iV_rpeak_delay = element.isValued;

        if(!iC_rPeakDelay) {
            rPeakDelay = rpeak_delay + " %R";
            iC_rPeakDelay = true;
            iC_ASpecialReconAlgorithm = false;
        }

        element = valueAccessor.getValue( 0x45, 0x103F, 0 , ApDicomAccessor.ApdInteger);
        RPeakTimeDelay = element.apdInteger;
        iV_RPeakTimeDelay = element.isValued;

        if(!iC_ASpecialReconAlgorithm) {
            // A private millisecond delay takes priority and shows for any image, for example '350
            // ms'. Otherwise only cardiac images show the percentage form.
            ASpecialReconAlgorithm = iV_RPeakTimeDelay? RPeakTimeDelay + " ms": (!isBlank( cardiacRecon ))? ((!isBlank( rPeakDelay )) ?rPeakDelay: ""): "";
            iC_ASpecialReconAlgorithm = true;
            setSegStringAt(3,9,0, ASpecialReconAlgorithm);
        }

        element = valueAccessor.getValue( 0x43, 0x106F, 0 , ApDicomAccessor.ApdString);
        GEMS_tabPos_gradCoil = element.apdString;
        iV_GEMS_tabPos_gradCoil = element.isValued;

        if( !iC_XNR ){
            // The presence of this private element alone shows 'XNR'.
            XNR = (iV_GEMS_tabPos_gradCoil)?"XNR":"";
            iC_XNR = true ;
            setSegStringAt(3,9,1, XNR);
        }

        if(!iC_ArepPixR) {
            // Report cursor values come from runtime strings set through assigners. They are
            // hidden for 3D (7) and SSAVE (5) series.
            ArepPixR = !((se_typVar == 7) || (se_typVar == 5) || (se_typVar == 58))?reportPixel_R: "";
            iC_ArepPixR = true;
            setSegStringAt(3,10,0, ArepPixR);
        }

        element = valueAccessor.getValue( 0x53, 0x1060, 0 , ApDicomAccessor.ApdString);
        reconFlipRotateAnno = element.apdString;
        iV_reconFlipRotateAnno = element.isValued;

        if(!iC_AreconFlipRotateAnno) {
            AreconFlipRotateAnno = (iV_reconFlipRotateAnno)?reconFlipRotateAnno: "";
            iC_AreconFlipRotateAnno = true;
            iC_ArepPixA = false;
        }
        if(!iC_ArepPixA) {
            // The private flip/rotate text is appended even when the cursor value is hidden.
            ArepPixA = (!((se_typVar == 7) || (se_typVar == 5) || (se_typVar == 58))?reportPixel_A: "") + AreconFlipRotateAnno;
            iC_ArepPixA = true;
            setSegStringAt(3,11,0, ArepPixA);
        }
        if(!iC_ArepPixS) {
            // The S/I cursor is also hidden for code 40 images.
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

        element = valueAccessor.getValue( 0x53, 0x108B, 0 , ApDicomAccessor.ApdString);
        Material_Type2 = element.apdString;
        iV_Material_Type2 = element.isValued;

        if(!iC_AMaterial_Type2) {
            AMaterial_Type2 = (iV_Material_Type2)?Material_Type2: "";
            iC_AMaterial_Type2 = true;
            iC_AMaterialType = false;
        }

        element = valueAccessor.getValue( 0x53, 0x108A, 0 , ApDicomAccessor.ApdString);
        Material_Type1 = element.apdString;
        iV_Material_Type1 = element.isValued;

        if(!iC_AMaterial_Type1) {
            AMaterial_Type1 = (iV_Material_Type1)?Material_Type1: "";
            iC_AMaterial_Type1 = true;
            iC_AMaterialType = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1073, 0 , ApDicomAccessor.ApdString);
        Multi_Energy_Image_Type = element.apdString;
        iV_Multi_Energy_Image_Type = element.isValued;

        if(!iC_AMaterialType) {
            // Shown as 'Type1(Type2)' only when the multi-energy image type text is exactly
            // 'Material Density'.
            AMaterialType = (iV_Multi_Energy_Image_Type)?((Multi_Energy_Image_Type.equals( "Material Density" ))? AMaterial_Type1 + "(" + AMaterial_Type2 + ")": ""): "";
            iC_AMaterialType = true;
            setSegStringAt(5,-8,0, AMaterialType);
        }

        element = valueAccessor.getValue( 0x18, 0x60, 0 , ApDicomAccessor.ApdString);
        kvolt = element.apdString;
        iV_kvolt = element.isValued;

        if(!iC_kvoltFloat) {
            // (0018,0060) KVP parsed as a number; 0 when missing, which hides the kV text.
            kvoltFloat = iV_kvolt ? toFloat( kvolt ): 0.0;
            iC_kvoltFloat = true;
            iC_AKvolt = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1089, 0 , ApDicomAccessor.ApdString);
        Multi_Energy_KV_Unit_Label = element.apdString;
        iV_Multi_Energy_KV_Unit_Label = element.isValued;

        if(!iC_AMulti_Energy_KV_Unit_Label) {
            AMulti_Energy_KV_Unit_Label = (iV_Multi_Energy_KV_Unit_Label)?Multi_Energy_KV_Unit_Label: "";
            iC_AMulti_Energy_KV_Unit_Label = true;
            iC_AKvolt = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1075, 0 , ApDicomAccessor.ApdInteger);
        Monochromatic_Energy = element.apdInteger;
        iV_Monochromatic_Energy = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1088, 0 , ApDicomAccessor.ApdString);
        Multi_Energy_KV_Annot_Name = element.apdString ;
        iV_Multi_Energy_KV_Annot_Name = element.isValued ;
        if ( !iC_AKvolt ) {
            // A unit label, when present, takes priority. 'kV' gives the label and the annotation
            // name. Any other label gives the label, two spaces and Monochromatic_Energy. Without
            // a label, non-combined images with a positive KVP show for example 'kV 120'.
            if ( iV_Multi_Energy_KV_Unit_Label )
                AKvolt = ( AMulti_Energy_KV_Unit_Label.equals( "kV" ) )? AMulti_Energy_KV_Unit_Label + " " + Multi_Energy_KV_Annot_Name: AMulti_Energy_KV_Unit_Label + " " + " " + Monochromatic_Energy;
            else AKvolt = ( notCombImage && kvoltFloat > 0.0 ) ? "kV " + decimalFormat( "###0", kvoltFloat ): "";
            iC_AKvolt = true ;
            setSegStringAt(5,-7,0, AKvolt);
        }

        element = valueAccessor.getValue( 0x53, 0x1083, 0 , ApDicomAccessor.ApdInteger);
        // Private mA value. When present it is shown with '~' in place of the tube current.
        Annotation_mA = element.apdInteger;
        iV_Annotation_mA = element.isValued;

        element = valueAccessor.getValue( 0x18, 0x1151, 0 , ApDicomAccessor.ApdString);
        // (0018,1151) X-Ray Tube Current.
        current = element.apdString;
        iV_current = element.isValued;

        if(!iC_currentFloat) {
            currentFloat = iV_current ?toFloat( current ): 0.0;
            iC_currentFloat = true ;
            iC_ACurrent = false;
        }
        if( !iC_ACurrent ) {
            // Example: a tube current of '300' gives 'mA 300', and a private value of 250 gives
            // 'mA ~250'.
            ACurrent = iV_Annotation_mA ? "mA ~" + Annotation_mA: ( notCombImage && currentFloat > 0.0 ) ? "mA " + decimalFormat( "###0", currentFloat ): "" ;
            iC_ACurrent = true ;
            setSegStringAt(5,-6,0, ACurrent);
        }
        element = valueAccessor.getValue( 0x53, 0x106F, 0 , ApDicomAccessor.ApdString);
        drannotation = element.apdString;
        iV_drannotation = element.isValued;

        if(!iC_dranno) {
            // '0' hides the text; any other value v gives '/DR' followed by v.
            dranno = iV_drannotation?(String.valueOf( drannotation ).equals( "0" ))? "": "/DR" + String.valueOf( drannotation ): "";
            iC_dranno = true;
            setSegStringAt(5,-6,1, dranno);
        }

        element = valueAccessor.getValue( 0x27, 0x101F, 0 , ApDicomAccessor.ApdInteger);
        smart_noise_index = element.apdInteger;
        iV_smart_noise_index = element.isValued;

        element = valueAccessor.getValue( 0x27, 0x1020, 0 , ApDicomAccessor.ApdInteger);
        smart_scan_flag = element.apdInteger;
        iV_smart_scan_flag = element.isValued;

        if(!iC_noiseIndex) {
            // The noise index counts only for smart scan flags 1, 2 or 4, and only when present;
            // otherwise 0 hides it.
            noiseIndex = (iV_smart_scan_flag && (smart_scan_flag == 1 || smart_scan_flag == 2 || smart_scan_flag == 4) && iV_smart_noise_index)? smart_noise_index: 0;
            iC_noiseIndex = true;
            iC_ASmartMamp = false;
        }

        element = valueAccessor.getValue( 0x53, 0x106A, 0 , ApDicomAccessor.ApdInteger);
        odm_On_Off = element .apdInteger;
        iV_odm_On_Off = element .isValued;

        element = valueAccessor.getValue( 0x43, 0x106E, 0 , ApDicomAccessor.ApdString);
        np_automAMode = element.apdString;
        iV_np_automAMode = element.isValued;

        if(!iC_npAutomAMode) {
            // Only for GEMSA_CT_Model: IQ stays IQ, LOWDOSE gives LO, NORMAL gives N and MAXMA
            // gives MAX; anything else gives nothing.
            npAutomAMode = (GEMSA_CT_Model)?((!isBlank( np_automAMode )) ? (clean( np_automAMode ).equals( "IQ" ))? "IQ": (clean( np_automAMode ).equals( "LOWDOSE" ))? "LO": (clean( np_automAMode ).equals( "NORMAL" ))? "N": (clean( np_automAMode ).equals( "MAXMA" ))? "MAX": "" : ""): "";
            iC_npAutomAMode = true ;
            iC_ASmartMamp = false;
        }
        if(!iC_ASmartMamp) {
            // The noise index is stored in tenths, so 115 shows 'Noise Index: 11.5'. '~' follows
            // for smart scan flags 2 and 4, and '*' when the value read into odm_On_Off is 1. The
            // auto mA text then follows as ' Auto mA:' and the mode.
            ASmartMamp = (notCombImage && notLocalizerType)?((noiseIndex>0?"Noise Index: " +decimalFormat("###0.0", noiseIndex/10.0)+((smart_scan_flag == 2 || smart_scan_flag == 4)?"~":"")+((iV_odm_On_Off && odm_On_Off == 1)?"*":""):"")+((npAutomAMode.equals( "" ))? "": " Auto mA:" + clean( npAutomAMode ))): "";
            iC_ASmartMamp = true ;
            setSegStringAt(5,-5,0, ASmartMamp);
        }

        element = valueAccessor.getValue( 0x19, 0x1039, 0 , ApDicomAccessor.ApdInteger);
        scan_fov_type = element.apdInteger;
        iV_scan_fov_type = element.isValued;
        if(!iC_ASFOV) {
            // Code 0 shows a single space. Other codes are looked up in SfovType, so 16 gives
            // 'Large'.
            ASFOV = (notCombImage && notLocalizerType && (scan_fov_type != 0))?SfovType.getValue(scan_fov_type): " ";
            iC_ASFOV = true;
            setSegStringAt(5,-4,0, ASFOV);
        }

        element = valueAccessor.getValue( 0x18, 0x50, 0 , ApDicomAccessor.ApdString);
        slthick = element.apdString;
        iV_slthick = element.isValued;
        if(!iC_slthickFloat) {
            // (0018,0050) Slice Thickness.
            slthickFloat = iV_slthick ? toFloat( slthick ): 0.0;
            iC_slthickFloat = true;
            iC_npPitchRatioFloat = false;
            iC_ASlThick = false;
        }
        if(!iC_ASlThick) {
            // GEMSA models show two decimals and others three, so 5 gives '5.00mm' or '5.000mm'.
            // Zero or a missing value shows nothing.
            ASlThick = (slthickFloat > 0.0)?( (GEMSA_CT_Model)?decimalFormat( "###0.00", slthickFloat ): decimalFormat( "###0.000", slthickFloat )) + "mm": "";
            iC_ASlThick = true;
            setSegStringAt(5,-3,0, ASlThick);
        }

        element = valueAccessor.getValue( 0x19, 0x1027, 0 , ApDicomAccessor.ApdFloat);
        // Private float, shown with 's' in AScanOptions and used in the pitch ratio; treated as 0
        // when missing.
        gantry_period_sec_rev = element.apdFloat;
        iV_gantry_period_sec_rev = element.isValued;

        if(!iC_rotationtime) {
            // A missing value gives 0, which hides the rotation time and sets the pitch to 0.
            rotationtime = iV_gantry_period_sec_rev ? gantry_period_sec_rev : 0.0;
            iC_rotationtime = true;
            iC_npPitchRatioFloat = false;
            iC_AScanOptions = false;
        }

        element = valueAccessor.getValue( 0x19, 0x1023, 0 , ApDicomAccessor.ApdString);
        tablespeed = element.apdString;
        iV_tablespeed = element.isValued;
        if(!iC_TableSpeed) {
            // Private text parsed as a number. It is used for the pitch ratio and shown in APitch.
            TableSpeed = iV_tablespeed ? toFloat( tablespeed ): 0.0;
            iC_TableSpeed = true;
            iC_npPitchRatioFloat = false;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }
        if(!iC_npPitchRatioFloat) {
            // Pitch = TableSpeed × rotationtime ÷ slthickFloat. Each factor must exceed 0.00001,
            // which also keeps the division away from zero; otherwise the pitch is 0. Example: 40
            // × 0.5 ÷ 20 = 1.0, shown as '/1.0:1'.
            npPitchRatioFloat = (slthickFloat > 0.00001 && TableSpeed > 0.00001 && rotationtime > 0.00001)?  ( TableSpeed * rotationtime ) / slthickFloat : 0.0;
            iC_npPitchRatioFloat = true;
            iC_npHelicalPitch = false;
        }
        if(!iC_npHelicalPitch) {
            // Shown only above 0.01, with one decimal and ':1', so a ratio of 1.375 reads
            // '/1.4:1'.
            npHelicalPitch = (npPitchRatioFloat > 0.01)? "/" + decimalFormat( "###0.0", npPitchRatioFloat ) + ":1": "";
            iC_npHelicalPitch = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }

        element = valueAccessor.getValue( 0x4b, 0x1001, 0 , ApDicomAccessor.ApdString);
        beamThickness = element.apdString;
        iV_beamThickness = element.isValued;

        if(!iC_thin_thick) {
            // Dual models only. thin_thick is the second value of the private thickness pair, and
            // fused_thick below is the sum of both values. Example: values 5 and 5 give thin 5 and
            // fused 10, shown '/A10:5' in ReconMode.
            thin_thick = GEMSA_CT_Dual?((!isBlank( beamThickness ))?toInt( split( beamThickness, 1 ) ): 0): 0;
            iC_thin_thick = true;
            iC_ReconMode = false;
        }
        if(!iC_OverlappedReconFlagValue) {
            // Multiplier for every image count in ReconMode: 2 when the overlap flag text is
            // exactly '1', else 1. The text is compared as read, without clean().
            OverlappedReconFlagValue = (OverlappedReconFlag.equals( "1" ))?2: 1;
            iC_OverlappedReconFlagValue = true;
            iC_ReconMode = false;
        }
        element = valueAccessor.getValue( 0x45, 0x1013, 0 , ApDicomAccessor.ApdInteger);
        reconmode = element.apdInteger;
        iV_reconmode = element.isValued;
        if(!iC_reconMode) {
            // Copying into reconMode clears iC_ReconMode so the text is rebuilt from the new
            // value.
            reconMode = reconmode;
            iC_reconMode = true;
            iC_ReconMode = false;
        }
        if(!iC_fused_thick) {
            fused_thick = GEMSA_CT_Dual?((!isBlank( beamThickness ))?toInt( split( beamThickness, 0 ) ) + toInt( split( beamThickness, 1 ) ): 0): 0;
            iC_fused_thick = true;
            iC_ReconMode = false;
        }

        element = valueAccessor.getValue( 0x45, 0x1001, 0 , ApDicomAccessor.ApdInteger);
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
            // True when the first three characters of the fourth Image Type value are ADD.
            NpAdditionImage = "ADD".equals( midstr( ct_type_4v, 0, 3 ) );
            iC_NpAdditionImage = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }

        element = valueAccessor.getValue( 0x53, 0x1021, 0 , ApDicomAccessor.ApdString);
        table_speed_nt_rchng_target_flag = element.apdString;
        iV_table_speed_nt_rchng_target_flag = element.isValued;

        element = valueAccessor.getValue( 0x43, 0x1027, 0 , ApDicomAccessor.ApdString);
        scan_pitch_ratio = element.apdString;
        iV_scan_pitch_ratio = element.isValued;

        if(!iC_helical_scan_mode) {
            // Private text shown after the table speed in APitch.
            helical_scan_mode = (iV_scan_pitch_ratio)?clean( scan_pitch_ratio ): "";
            iC_helical_scan_mode = true;
            iC_APitch = false;
            iC_ASlThickJVS = false;
        }
        if(!iC_APitch) {
            // Shown only for non-combined, non-localizer images. Single models get two parts. For
            // helical or helical-plus images that are not ADD, the first part is the
            // npHelicalPitch text such as '/1.0:1'. For ADD images whose fourth value does not
            // start with GSI, the second part is ' /' and that value. Other models in helical or
            // cardiac mode (4096) show '/' + table speed with two decimals + ' ' +
            // helical_scan_mode. When both the shuttle flag and the target flag are 1, '~' follows
            // the speed and the mode text. In any other mode they show the ReconMode text instead.
            // A space and the fourth value are then appended unless the model is Dual and the
            // image is ADD, or the fourth value is DIGITALTILT or starts with GSI. Example: table
            // speed 40 with no shuttle flag gives '/40.00 ' followed by the helical text.
            APitch = (notCombImage && notLocalizerType)?(GEMSA_CT_Single)?((scanopmode == (1 << 12) || scanopmode == (1 << 14)) && !NpAdditionImage ? npHelicalPitch: "") + ((NpAdditionImage && ! midstr( clean( ct_type_4v ), 0, 3 ).equals( "GSI" )) ? " /" + clean( ct_type_4v ) :""):
                    ( (scanopmode == (1 << 12)) ? (((iV_helicalshuttleflag) && (toFloat( helicalshuttleflag ) == 1.0)) ? ((toFloat( table_speed_nt_rchng_target_flag ) == 1.0) ? "/"+decimalFormat("###0.00",TableSpeed) +"~ "+helical_scan_mode +"~": "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode) :  "/"+decimalFormat("###0.00",TableSpeed)+" "+helical_scan_mode  ): ReconMode ) +
                            (( GEMSA_CT_Dual && clean(ct_type_4v).equals("ADD") )? "" :(clean(ct_type_4v).equals("DIGITALTILT") ) ? "" : ( ! midstr( clean( ct_type_4v ), 0, 3 ).equals( "GSI" ) ) ? " " + clean( ct_type_4v ) :""): "" ;
            iC_APitch = true;
            setSegStringAt(5,-3,1, APitch);
        }

        element = valueAccessor.getValue( 0x53, 0x1061, 0 , ApDicomAccessor.ApdString);
        highResolutionFlag = element.apdString ;
        iV_highResolutionFlag = element.isValued ;

        element = valueAccessor.getValue( 0x18, 0x1120, 0 , ApDicomAccessor.ApdString);
        gantilt = element.apdString;
        iV_gantilt = element.isValued;
        if(!iC_tmp_gantilt) {
            tmp_gantilt = iV_gantilt ? toFloat( gantilt ): 0.0;
            iC_tmp_gantilt = true;
            iC_Gantry_tilt_ras = false;
            iC_Gantry_tilt = false;
        }
        if(!iC_Gantry_tilt) {
            // Magnitude only; the sign goes to Gantry_tilt_ras.
            Gantry_tilt = (tmp_gantilt < 0.0)?tmp_gantilt*(-1.0):tmp_gantilt;
            iC_Gantry_tilt = true;
            iC_AGanTilt = false;
        }
        element = valueAccessor.getValue( 0x53, 0x108C, 0 , ApDicomAccessor.ApdString);
        GSI_ScanModePreset = element.apdString ;
        iV_GSI_ScanModePreset = element.isValued ;

        /* RAS */
        if(!iC_Gantry_tilt_ras) {
            // Negative tilt gives 'I', positive 'S', and zero no letter. Example: −15 shows 'Tilt:
            // I15.0'.
            Gantry_tilt_ras = tmp_gantilt < 0.0 ? "I" : (tmp_gantilt > 0.0 ? "S" : "");
            iC_Gantry_tilt_ras = true;
            iC_AGanTilt = false;
        }
        if( !iC_AGanTilt ) {
            // The tilt is shown only for non-combined, non-localizer, non-code-40 images. '(D)'
            // marks a DIGITALTILT fourth value. A high-resolution flag of '1' shows ' HR' and
            // suppresses both the GSI preset and the ' MONO' text.
            AGanTilt = ( ( notCombImage && notLocalizerType && notNpFluoroImage ) ?
                    "Tilt: " + Gantry_tilt_ras + decimalFormat( "###0.0", Gantry_tilt ): "" ) +
                    ((clean(ct_type_4v).equals("DIGITALTILT")) ? "(D)" : "") +
                    ((!isBlank( highResolutionFlag ) && iV_highResolutionFlag && clean( highResolutionFlag ).equals( "1" ))? " HR": ((!isBlank( GSI_ScanModePreset ) && iV_GSI_ScanModePreset)? " " + GSI_ScanModePreset: "") + ((!isBlank( Multi_Energy_Image_Type ) && iV_Multi_Energy_Image_Type && clean( Multi_Energy_Image_Type ).equals( "MONO" ))? " " + Multi_Energy_Image_Type: ""));
            iC_AGanTilt = true ;
            setSegStringAt( 5, -2, 0, AGanTilt );
        }
        element = valueAccessor.getValue( 0x43, 0x101e, 0 , ApDicomAccessor.ApdString);
        delta_start_time = element.apdString;
        iV_delta_start_time = element.isValued;
        if(!iC_deltastart) {
            // Private delay text. It is shown with the '##00.00' pattern in AScanOptions for
            // helical, cine, helical-plus and fluoro modes.
            deltastart = iV_delta_start_time ?toFloat( delta_start_time ):0.0;
            iC_deltastart = true;
            iC_AScanOptions = false;
        }

        element = valueAccessor.getValue( 0x45, 0x1032, 0 , ApDicomAccessor.ApdFloat);
        temp_resolution = element.apdFloat;
        iV_temp_resolution = element.isValued;
        if(!iC_tempResolution) {
            // Cast through float, so the value keeps only float precision.
            tempResolution = (float)temp_resolution;
            iC_tempResolution = true ;
            iC_AScanOptions = false;
        }

        element = valueAccessor.getValue( 0x8, 0x32, 0 , ApDicomAccessor.ApdInteger);
        // (0008,0032) Acquisition Time, read as an integer for timeFormat.
        acq_time = element.apdInteger;
        iV_acq_time = element.isValued;

        element = valueAccessor.getValue( 0x8, 0x103e, 0 , ApDicomAccessor.ApdString);
        // (0008,103E) Series Description. It replaces the whole scan time line for combined
        // images.
        se_desc = element.apdString;
        iV_se_desc = element.isValued;

        element = valueAccessor.getValue( 0x43, 0x102B, 0 , ApDicomAccessor.ApdInteger);
        // Both scan option fields read the same private element. rottyp takes scan_options__0 when
        // scan_options is present, and a rottyp of 4 adds '+' in scanOpMode.
        scan_options__0 = element.apdInteger;
        iV_scan_options__0 = element.isValued;

        element = valueAccessor.getValue( 0x43, 0x102B, 0 , ApDicomAccessor.ApdInteger);
        scan_options = element.apdInteger;
        iV_scan_options = element.isValued;

        if(!iC_rottyp) {
            // rottyp stays 0 when scan_options is missing, so no '+' is added.
            rottyp = iV_scan_options ? scan_options__0: 0;
            iC_rottyp = true;
            iC_scanOpMode = false;
        }
        if(!iC_scanOpMode) {
            // Mode suffix. Cine gives '/CI'. Helical or cardiac gives '/HE', or '/HE+' when rottyp
            // is 4; with shuttle flag 1 it gives 'HES+' or 'HES '. Helical plus gives '/HE+', the
            // two respiratory modes give '/RG', and everything else gives nothing.
            scanOpMode = (scanopmode == (1 << 11))? "/CI": (scanopmode == (1 << 12))? ((iV_helicalshuttleflag && (toFloat( helicalshuttleflag ) == 1.0 ))? "HES" + ((rottyp == 4)?"+":" "):"/HE" + ( (rottyp == 4) ? "+": "")): (scanopmode == (1 << 14))? "/HE+": (scanopmode == (1 << 17) || scanopmode == (1 << 18))? "/RG": "";
            iC_scanOpMode = true;
            iC_AScanOptions = false;
        }
        if(!iC_AScanOptions) {
            // Non-combined images get rotation time, mode, acquisition time, then mode-dependent
            // suffixes. Combined images show the cleaned series description instead. Rotation time
            // keeps one decimal when it has no hundredths and otherwise two, and further digits
            // are cut, not rounded: 0.5 gives '0.5' and 0.286 gives '0.28'. After it comes 's  '
            // with two spaces when only the time follows, else 's '. Cardiac images then add '/CH
            // ', and others add the cleaned scanOpMode and a space. Formats '1', '2' and '3' print
            // the acquisition time in the 12-hour 'hh:mm:ss aa' pattern, and other formats in
            // 24-hour 'HH:mm:ss'. Helical, cine, helical-plus and fluoro modes add '/' and
            // deltastart in the '##00.00' pattern. Cardiac images also add '/' and tempResolution
            // with two decimals.
            AScanOptions
                    = notCombImage?(( rotationtime > 0.0 )? (( (int)(rotationtime*10.0)/10.0f != rotationtime ) ? decimalFormat( "###0.00", (int)(rotationtime*100.0)/(100.0f) ): decimalFormat( "###0.0", rotationtime ) ) + ( ( iV_acq_time && isBlank(cardiacRecon) && isBlank(scanOpMode) ) ? "s  " : "s " ) : "" ) +
                    ( !isBlank(cardiacRecon) ?  "/CH " : (!isBlank(scanOpMode) ? clean(scanOpMode) + " " :"") ) + ( iV_acq_time ?
                    ( (!timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3")) ? clean(timeFormat( "HH:mm:ss", acq_time )) : clean(timeFormat( "hh:mm:ss aa", acq_time )) )
                    : "" ) +
                    ((scanopmode == (1 << 12) || scanopmode == (1 << 11)||scanopmode == (1 << 14) || scanopmode == (1 << 15)) ? "/" + decimalFormat( "##00.00", 5, deltastart ) : "" )
                    + ( ( !isBlank(cardiacRecon) ) ? "/" + decimalFormat( "###0.00", tempResolution ): "")

                    :clean(se_desc);
            iC_AScanOptions = true ;
            setSegStringAt(5,-1,0, AScanOptions);
        }
        if(!iC_AWindowWidth) {
            // Window width and level come from assigners. Until they are set, the field defaults
            // show as 'W:50 ' and 'L:400 '.
            AWindowWidth = "W:" + decimalFormat( "###0", windowWidth ) + " ";
            iC_AWindowWidth = true;
            setSegStringAt(5,0,0, AWindowWidth);
        }
        element = valueAccessor.getValue( 0x28, 0x1054, 0 , ApDicomAccessor.ApdString);
        // (0028,1054) Rescale Type, appended to the level for Material Density images.
        Rescale_Type = element.apdString;
        iV_Rescale_Type = element.isValued;

        if(!iC_AWindowLevel) {
            AWindowLevel = "L:" + decimalFormat( "###0", windowLevel ) + " " + ((iV_Multi_Energy_Image_Type) ? ((Multi_Energy_Image_Type.equals( "Material Density" ))? (iV_Rescale_Type?Rescale_Type: ""): ""): "");
            iC_AWindowLevel = true;
            setSegStringAt(5,0,1, AWindowLevel);
        }

        element = valueAccessor.getValue( 0x53, 0x107D, 0 , ApDicomAccessor.ApdString);
        Sub_Optimall_Q_String = element.apdString ;
        iV_Sub_Optimall_Q_String = element.isValued;

        element = valueAccessor.getValue( 0x53, 0x1069, 0 , ApDicomAccessor.ApdString);
        imageCheck_flag = element.apdString ;
        iV_imageCheck_flag = element.isValued ;
        if ( ! iC_ASub_Optimall_Q_String ){
            // The first private text wins when it is present and not blank; the second is the
            // fallback.
            ASub_Optimall_Q_String = ((iV_Sub_Optimall_Q_String && ! isBlank( Sub_Optimall_Q_String )) ? Sub_Optimall_Q_String
                    : (iV_imageCheck_flag && ! isBlank( imageCheck_flag )) ? imageCheck_flag : "");
            iC_ASub_Optimall_Q_String = true ;
            setSegStringAt(6,-4,0, ASub_Optimall_Q_String);
        }

        element = valueAccessor.getValue( 0x53, 0x107D, 0 , ApDicomAccessor.ApdString);
        // Same element as Sub_Optimall_Q_String above. Only the exact texts 'Not for Diagnostic
        // Use' and 'QUALITY CHECK' produce the fixed warning.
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
            // ROI result slots copy runtime strings set through assigners; all of them start
            // empty.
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
	int				GEMS_obplane;
	String				windowTitle=" ";

	boolean		  iV_rasSouth,iC_rasSouth;

	boolean		  iV_rasEast,iC_rasEast;

	boolean		  iV_areDimsDefined,iC_areDimsDefined;
	boolean				areDimsDefined;

	boolean		  iV_dfov_rect_str,iC_dfov_rect_str;
	String				dfov_rect_str;

	boolean		  iV_rasNorth,iC_rasNorth;
	String				rasNorth=" ";

	boolean iC_AAcqDate,iC_ArepPixV;

	boolean iC_ArepPixS,iC_ArepPixR;

	boolean iC_ArasW,iC_ArasS,iC_ArasN;

	boolean iC_ArepPixA,iC_ArasE;

	boolean		  iV_isGEMS_obplaneDefined,iC_isGEMS_obplaneDefined;
	boolean				isGEMS_obplaneDefined;

	boolean iC_AWindowLevel;

	boolean		  iV_zoomFactor,iC_zoomFactor;
	/**
	 * The default 1.0 falls inside the hidden band, so no 'MF:' text is shown until the zoom
	 * changes.
	 */
	double				zoomFactor=1.0;

	boolean		  iV_stretchDescription,iC_stretchDescription;
	String				stretchDescription="   ";

	boolean		  iV_roiResult99,iC_roiResult99;
	String				roiResult99="";

	boolean		  iV_roiResult98,iC_roiResult98;
	String				roiResult98="";

	boolean		  iV_roiResult97,iC_roiResult97;
	String				roiResult97="";

	boolean		  iV_roiResult96,iC_roiResult96;
	String				roiResult96="";

	boolean		  iV_ClipPatientName,iC_ClipPatientName;
	/**
	 * Default clip length for the patient name: names of up to 25 characters are shown whole.
	 */
	int				ClipPatientName=24;

	boolean iC_AScanOptions;

	boolean		  iV_nonCOMBimage,iC_nonCOMBimage;

	/**
	 * Assigner for the filter description. It stores the value, marks it set and present, and
	 * clears iC_AviewFilterType so the next build() redraws that segment. The other assigners
	 * below follow the same shape for their own field and dependents.
	 */
	class varcurrentFilterDescription extends StringAssigner
	{
		public void setValue( String s )
		{
			currentFilterDescription = s;
			iC_currentFilterDescription = true;
			iV_currentFilterDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue()
		{ return currentFilterDescription; }
	}

	/**
	 * Clears the three values that timedateFormat formats: the scan time line, the acquisition
	 * date and the birth date.
	 */
	class vartimedateFormat extends StringAssigner
	{
		public void setValue( String s )
		{
			timedateFormat = s;
			iC_timedateFormat = true;
			iV_timedateFormat = true;
			iC_AScanOptions = false;
			iC_AAcqDate = false;
			iC_ABirthDate = false;
		}

		public String getStringValue()
		{ return timedateFormat;}
	}

	/**
	 * Stores the value only; no annotation flag is cleared.
	 */
	class varfovStrDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			fovStrDefined = b;
			iC_fovStrDefined = true;
			iV_fovStrDefined = true;
		}

		public boolean getBooleanValue()
		{ return fovStrDefined; }
	}

	class varisB_valueDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			isB_valueDefined = b;
			iC_isB_valueDefined = true;
			iV_isB_valueDefined = true;
		}

		public boolean getBooleanValue()
		{ return isB_valueDefined; }
	}

	/**
	 * Clears AWindowLevel so the 'L:' segment is rebuilt with the new level.
	 */
	class varwindowLevel extends intAssigner
	{
		public void setValue( int in )
		{
			windowLevel = in;
			iC_windowLevel = true;
			iV_windowLevel = true;
			iC_AWindowLevel = false;
		}

		public int getIntValue()
		{ return windowLevel; }
	}

	class varreportPixel_A extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_A = s;
			iC_reportPixel_A = true;
			iV_reportPixel_A = true;
			iC_ArepPixA = false;
		}

		public String getStringValue()
		{ return reportPixel_A; }
	}

	/**
	 * The value is an orientation key such as '90F'. Both the flip and rotation segments look it
	 * up, so both are cleared.
	 */
	class varcurrentOrientation extends StringAssigner
	{
		public void setValue( String s )
		{
			currentOrientation = s;
			iC_currentOrientation = true;
			iV_currentOrientation = true;
			iC_AcurrentROT = false;
			iC_AcurrentFL = false;
		}

		public String getStringValue()
		{ return currentOrientation; }
	}

	class varisOldscnpcngDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			isOldscnpcngDefined = b;
			iC_isOldscnpcngDefined = true;
			iV_isOldscnpcngDefined = true;
		}

		public boolean getBooleanValue()
		{ return isOldscnpcngDefined; }
	}

	class varreportPixel_R extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_R = s;
			iC_reportPixel_R = true;
			iV_reportPixel_R = true;
			iC_ArepPixR = false;
		}

		public String getStringValue()
		{ return reportPixel_R; }
	}

	class varreportPixel_S extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_S = s;
			iC_reportPixel_S = true;
			iV_reportPixel_S = true;
			iC_ArepPixS = false;
		}

		public String getStringValue()
		{ return reportPixel_S; }
	}

	class varreportPixel_V extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_V = s;
			iC_reportPixel_V = true;
			iV_reportPixel_V = true;
			iC_ArepPixV = false;
		}

		public String getStringValue()
		{ return reportPixel_V; }
	}

	/**
	 * Clears AWindowWidth so the 'W:' segment is rebuilt with the new width.
	 */
	class varwindowWidth extends intAssigner
	{
		public void setValue( int in )
		{
			windowWidth = in;
			iC_windowWidth = true;
			iV_windowWidth = true;
			iC_AWindowWidth = false;
		}

		public int getIntValue()
		{ return windowWidth; }
	}

	class varnonCOMBimage extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			nonCOMBimage = b;
			iC_nonCOMBimage = true;
			iV_nonCOMBimage = true;
		}

		public boolean getBooleanValue()
		{ return nonCOMBimage; }
	}

	/**
	 * Changing the clip length rebuilds APatientName, and build() then rebuilds AShortPatientName
	 * from it.
	 */
	class varClipPatientName extends intAssigner
	{
		public void setValue( int in )
		{
			ClipPatientName = in;
			iC_ClipPatientName = true;
			iV_ClipPatientName = true;
			iC_APatientName = false;
		}

		public int getIntValue()
		{ return ClipPatientName; }
	}

	class varroiResult96 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult96 = s;
			iC_roiResult96 = true;
			iV_roiResult96 = true;
			iC_ARoiResult96 = false;
		}

		public String getStringValue()
		{ return roiResult96; }
	}

	class varroiResult97 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult97 = s;
			iC_roiResult97 = true;
			iV_roiResult97 = true;
			iC_ARoiResult97 = false;
		}

		public String getStringValue()
		{ return roiResult97; }
	}

	class varroiResult98 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult98 = s;
			iC_roiResult98 = true;
			iV_roiResult98 = true;
			iC_ARoiResult98 = false;
		}

		public String getStringValue()
		{ return roiResult98; }
	}

	class varroiResult99 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult99 = s;
			iC_roiResult99 = true;
			iV_roiResult99 = true;
			iC_ARoiResult99 = false;
		}

		public String getStringValue()
		{ return roiResult99; }
	}

	class varstretchDescription extends StringAssigner
	{
		public void setValue( String s )
		{
			stretchDescription = s;
			iC_stretchDescription = true;
			iV_stretchDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue()
		{ return stretchDescription; }
	}

	/**
	 * Clears AzoomFactor so the 'MF:' text is shown or hidden for the new factor.
	 */
	class varzoomFactor extends doubleAssigner
	{
		public void setValue( double d )
		{
			zoomFactor = d;
			iC_zoomFactor = true;
			iV_zoomFactor = true;
			iC_AzoomFactor = false;
		}

		public double getDoubleValue()
		{ return zoomFactor; }
	}

	class varisGEMS_obplaneDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			isGEMS_obplaneDefined = b;
			iC_isGEMS_obplaneDefined = true;
			iV_isGEMS_obplaneDefined = true;
		}

		public boolean getBooleanValue()
		{ return isGEMS_obplaneDefined; }
	}

	class varrasNorth extends StringAssigner
	{
		public void setValue( String s )
		{
			rasNorth = s;
			iC_rasNorth = true;
			iV_rasNorth = true;
			iC_ArasN = false;
		}

		public String getStringValue()
		{ return rasNorth; }
	}

	class vardfov_rect_str extends StringAssigner
	{
		public void setValue( String s )
		{
			dfov_rect_str = s;
			iC_dfov_rect_str = true;
			iV_dfov_rect_str = true;
		}

		public String getStringValue()
		{ return dfov_rect_str; }
	}

	class varareDimsDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			areDimsDefined = b;
			iC_areDimsDefined = true;
			iV_areDimsDefined = true;
		}

		public boolean getBooleanValue()
		{ return areDimsDefined; }
	}

	class varrasEast extends StringAssigner
	{
		public void setValue( String s )
		{
			rasEast = s;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		public String getStringValue()
		{ return rasEast; }
	}

	class varrasSouth extends StringAssigner
	{
		public void setValue( String s )
		{
			rasSouth = s;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		public String getStringValue()
		{ return rasSouth; }
	}

	class varwindowTitle extends StringAssigner
	{
		public void setValue( String s )
		{
			windowTitle = s;
			iC_windowTitle = true;
			iV_windowTitle = true;
		}

		public String getStringValue()
		{ return windowTitle; }
	}

	class varroiResult1 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult1 = s;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		public String getStringValue()
		{ return roiResult1; }
	}

	class varroiResult2 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult2 = s;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		public String getStringValue()
		{ return roiResult2; }
	}

	class varroiResult3 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult3 = s;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		public String getStringValue()
		{ return roiResult3; }
	}

	/**
	 * Clears MonthOfBirth, whose rebuild in build() clears ABirthDate, so the birth date is shown
	 * in the new language. It also clears iC_PatPosition and iC_PatEntry.
	 */
	class varlang extends StringAssigner
	{
		public void setValue( String s )
		{
			lang = s;
			iC_lang = true;
			iV_lang = true;
			iC_PatPosition = false;
			iC_MonthOfBirth = false;
			iC_PatEntry = false;
		}

		public String getStringValue()
		{ return lang; }
	}

	class varrasWest extends StringAssigner
	{
		public void setValue( String s )
		{
			rasWest = s;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		public String getStringValue()
		{ return rasWest; }
	}

	/**
	 * Stores the value only; no annotation flag is cleared.
	 */
	class varGEMS_obplane extends intAssigner
	{
		public void setValue( int in )
		{
			GEMS_obplane = in;
			iC_GEMS_obplane = true;
			iV_GEMS_obplane = true;
		}

		public int getIntValue()
		{ return GEMS_obplane; }
	}
	
	//////////////////////////////////////////////
	 // End - Declaration 
	 //////////////////////////////////////////////

    // Fields that the constructor, reset() and build() use but that no part of this class
    // declared. Types and start values are those of the same fields in the sibling styles.
    String AAcqDate;
    String AConvKernel;
    String AHeartRate;
    String AIm;
    String AMaterialType;
    String AMaterial_Type1;
    String AMaterial_Type2;
    String APitch;
    String AScanOptions;
    String AShortPatientName;
    String ASlThick;
    String ASmartMamp;
    String ASpecialReconAlgorithm;
    String ASub_Optimall_Q_String;
    String ASuffixName;
    String AWindowLevel;
    String AccessionNumber;
    int Annotation_mA;
    String ArasE;
    String ArasN;
    String ArasS;
    String ArasW;
    String ArepPixA;
    String ArepPixR;
    String ArepPixS;
    String ArepPixV;
    boolean CombinedImage;
    String GEMS_tabPos_gradCoil;
    boolean GEMScombined;
    int ImageHeight;
    String IterativeReconMode;
    String Multi_Energy_KV_Annot_Name;
    String NE1;
    String NE6;
    String NE7;
    String Patsex;
    int RPeakTimeDelay;
    String ReconMode;
    String RequisitionNum;
    String Rescale_Type;
    String SliceOrientation;
    String Sub_Optimall_Q_String;
    String URBRHC;
    int ViewCompression;
    String XNR;
    String approxLocSign;
    String avgHeartRate;
    String cardiacRecon;
    String cardiac_recon;
    double deltastart;
    String deriveDescr;
    String ex_no;
    boolean iC_AConvKernel;
    boolean iC_AHeartRate;
    boolean iC_AIm;
    boolean iC_AMaterialType;
    boolean iC_AMaterial_Type1;
    boolean iC_AMaterial_Type2;
    boolean iC_APitch;
    boolean iC_AShortPatientName;
    boolean iC_ASlThick;
    boolean iC_ASmartMamp;
    boolean iC_ASpecialReconAlgorithm;
    boolean iC_ASub_Optimall_Q_String;
    boolean iC_ASuffixName;
    boolean iC_AccessionNumber;
    boolean iC_Annotation_mA;
    boolean iC_AreaUnit;
    boolean iC_CombinedImage;
    boolean iC_EkgGatingType;
    boolean iC_GEMS_tabPos_gradCoil;
    boolean iC_GEMScombined;
    boolean iC_ImageHeight;
    boolean iC_IterativeReconMode;
    boolean iC_Material_Type1;
    boolean iC_Material_Type2;
    boolean iC_Monochromatic_Energy;
    boolean iC_Multi_Energy_KV_Annot_Name;
    boolean iC_NE1;
    boolean iC_NE6;
    boolean iC_NE7;
    boolean iC_OverlappedReconFlag;
    boolean iC_Pat_position;
    boolean iC_Patsex;
    boolean iC_RPeakTimeDelay;
    boolean iC_ReconMode;
    boolean iC_RequisitionNum;
    boolean iC_Rescale_Type;
    boolean iC_S_Temp;
    boolean iC_S_dct_serie_desc_new1;
    boolean iC_ScanOpMode;
    boolean iC_SizeUnit;
    boolean iC_SliceOrientation;
    boolean iC_SmartMA;
    boolean iC_Sub_Optimall_Q_String;
    boolean iC_ULHC;
    boolean iC_URBRHC;
    boolean iC_ViewCompression;
    boolean iC_XNR;
    boolean iC_acq_date;
    boolean iC_approxLocSign;
    boolean iC_avgHeartRate;
    boolean iC_azimuth;
    boolean iC_birthDate;
    boolean iC_cardiacRecon;
    boolean iC_cardiac_recon;
    boolean iC_ct_retro;
    boolean iC_deltastart;
    boolean iC_deriveDescr;
    boolean iC_dfov;
    boolean iC_dir_cos_col_L;
    boolean iC_dir_cos_col_P;
    boolean iC_dir_cos_col_S;
    boolean iC_dir_cos_row_L;
    boolean iC_dir_cos_row_P;
    boolean iC_dir_cos_row_S;
    boolean iC_ex_no;
    boolean iC_gantilt;
    boolean iC_highResolutionFlag;
    boolean iC_hospname;
    boolean iC_iboneflag;
    boolean iC_iflag;
    boolean iC_im_date;
    boolean iC_im_no;
    boolean iC_imageCheck_flag;
    boolean iC_imageHeight;
    boolean iC_notCombImage;
    boolean iC_npAutomAMode;
    boolean iC_npHelicalPitch;
    boolean iC_npPitchRatioFloat;
    boolean iC_npProsImgFilter;
    boolean iC_np_IBOCorr;
    boolean iC_np_motionCorr;
    boolean iC_op;
    boolean iC_page_n;
    boolean iC_passNumber;
    boolean iC_patage;
    boolean iC_patientName;
    boolean iC_patname;
    boolean iC_patweight;
    boolean iC_reconAlg;
    boolean iC_reconMode;
    boolean iC_reconmode;
    boolean iC_refphyName;
    boolean iC_rottyp;
    boolean iC_rpeak_delay;
    boolean iC_scanOpMode;
    boolean iC_sct_start;
    boolean iC_sct_start_ras;
    boolean iC_se_date;
    boolean iC_se_desc;
    boolean iC_se_no;
    boolean iC_se_time;
    boolean iC_slicenormal_a;
    boolean iC_slicenormal_r;
    boolean iC_slicenormal_s;
    boolean iC_smart_mamp;
    boolean iC_smart_scan_flag;
    boolean iC_stationName;
    boolean iC_temp_resolution;
    boolean iC_tmp_gantilt;
    boolean iC_urhc_a;
    boolean iC_urhc_r;
    boolean iC_urhc_s;
    boolean iC_zflag;
    boolean iV_AAcqDate;
    boolean iV_ABirthDate;
    boolean iV_AConvKernel;
    boolean iV_AHeartRate;
    boolean iV_AIm;
    boolean iV_AMARs_Annot;
    boolean iV_AMaterialType;
    boolean iV_AMaterial_Type1;
    boolean iV_AMaterial_Type2;
    boolean iV_APitch;
    boolean iV_ARoiResult96;
    boolean iV_ARoiResult97;
    boolean iV_ARoiResult98;
    boolean iV_AScanOptions;
    boolean iV_AShortPatientName;
    boolean iV_ASlThick;
    boolean iV_ASmartMamp;
    boolean iV_ASpecialReconAlgorithm;
    boolean iV_ASub_Optimall_Q_String;
    boolean iV_ASuffixName;
    boolean iV_AWindowLevel;
    boolean iV_AWindowWidth;
    boolean iV_AccessionNumber;
    boolean iV_Annotation_mA;
    boolean iV_ArasE;
    boolean iV_ArasN;
    boolean iV_ArasS;
    boolean iV_ArasW;
    boolean iV_AreaUnit;
    boolean iV_ArepPixA;
    boolean iV_ArepPixR;
    boolean iV_ArepPixS;
    boolean iV_ArepPixV;
    boolean iV_CombinedImage;
    boolean iV_GEMSA_CT_Model;
    boolean iV_GEMS_tabPos_gradCoil;
    boolean iV_GEMScombined;
    boolean iV_ImageHeight;
    boolean iV_IterativeReconMode;
    boolean iV_Multi_Energy_KV_Annot_Name;
    boolean iV_NE1;
    boolean iV_NE6;
    boolean iV_NE7;
    boolean iV_OverlappedReconFlagValue;
    boolean iV_Pat_position;
    boolean iV_Patsex;
    boolean iV_ProcessedImage;
    boolean iV_RPeakTimeDelay;
    boolean iV_ReconMode;
    boolean iV_RequisitionNum;
    boolean iV_Rescale_Type;
    boolean iV_S_Temp;
    boolean iV_S_dct_serie_desc_new1;
    boolean iV_SizeUnit;
    boolean iV_SliceOrientation;
    boolean iV_SmartMA;
    boolean iV_Sub_Optimall_Q_String;
    boolean iV_ULHC;
    boolean iV_URBRHC;
    boolean iV_ViewCompression;
    boolean iV_XNR;
    boolean iV_approxLocSign;
    boolean iV_avgHeartRate;
    boolean iV_azimuth;
    boolean iV_cardiacRecon;
    boolean iV_cardiac_recon;
    boolean iV_ct_retro;
    boolean iV_deltastart;
    boolean iV_deriveDescr;
    boolean iV_dfov;
    boolean iV_dir_cos_col_L;
    boolean iV_dir_cos_col_P;
    boolean iV_dir_cos_col_S;
    boolean iV_dir_cos_row_L;
    boolean iV_dir_cos_row_P;
    boolean iV_dir_cos_row_S;
    boolean iV_dranno;
    boolean iV_endValue;
    boolean iV_ex_no;
    boolean iV_iboneflag;
    boolean iV_iflag;
    boolean iV_im_date;
    boolean iV_im_no;
    boolean iV_imageCheck_flag;
    boolean iV_imageHeight;
    boolean iV_notCombImage;
    boolean iV_npAutomAMode;
    boolean iV_npHelicalPitch;
    boolean iV_npPitchRatioFloat;
    boolean iV_npProsImgFilter;
    boolean iV_np_IBOCorr;
    boolean iV_np_motionCorr;
    boolean iV_op;
    boolean iV_p_bmon;
    boolean iV_page_n;
    boolean iV_passNumber;
    boolean iV_patage;
    boolean iV_patientName;
    boolean iV_patname;
    boolean iV_patweight;
    boolean iV_reconAlg;
    boolean iV_reconMode;
    boolean iV_reconmode;
    boolean iV_refphyName;
    boolean iV_rottyp;
    boolean iV_rpeak_delay;
    boolean iV_scanOpMode;
    boolean iV_sct_start;
    boolean iV_sct_start_ras;
    boolean iV_se_date;
    boolean iV_se_desc;
    boolean iV_se_no;
    boolean iV_se_time;
    boolean iV_serieType;
    boolean iV_slicenormal_a;
    boolean iV_slicenormal_r;
    boolean iV_slicenormal_s;
    boolean iV_smart_mamp;
    boolean iV_smart_scan_flag;
    boolean iV_stationName;
    boolean iV_temp_resolution;
    boolean iV_tmp_gantilt;
    boolean iV_urhc_a;
    boolean iV_urhc_r;
    boolean iV_urhc_s;
    boolean iV_zflag;
    int iboneflag;
    String iflag;
    String im_no;
    String imageCheck_flag;
    int imageHeight;
    boolean notCombImage;
    String npAutomAMode;
    String npHelicalPitch;
    double npPitchRatioFloat;
    String npProsImgFilter;
    int np_IBOCorr;
    int np_motionCorr;
    String page_n;
    String patage;
    String patientName;
    String patname;
    String reconAlg;
    int reconMode;
    int reconmode;
    int rottyp;
    String rpeak_delay;
    String scanOpMode;
    String se_desc;
    String se_no;
    double slicenormal_a;
    double slicenormal_r;
    double slicenormal_s;
    int smart_scan_flag;
    String stationName;
    double temp_resolution;
    double tmp_gantilt;
    double urhc_a;
    double urhc_r;
    double urhc_s;
    String zflag;
}
