package com.ge.med.StdAnno;

/**
 * Holds per-language lookup tables for annotation labels and tag values on top of ApStyle. Every
 * table is created empty at construction; nothing in this class fills them, so each starts with no
 * entries.
 */
public class NMApStyle extends ApStyle
{
	ApStringHash	I18n_patId = new ApStringHash();
	ApStringHash	I18n_patIdAbrv = new ApStringHash();
	ApStringHash	I18n_patName = new ApStringHash();
	ApStringHash	I18n_patNameAbrv = new ApStringHash();
	ApStringHash	I18n_dateLabel = new ApStringHash();
	ApStringHash	I18n_referredByLabel = new ApStringHash();
	ApStringHash	I18n_radiologistByLabel = new ApStringHash();
	ApStringHash	I18n_sexLabel = new ApStringHash();
	ApStringHash	I18n_operatorLabel = new ApStringHash();
	ApStringHash	I18n_oprtarrLabel = new ApStringHash();
	ApStringHash	I18n_ageLabel = new ApStringHash();
	ApStringHash	I18n_weightLabel = new ApStringHash();
	ApStringHash	I18n_seriesLabel = new ApStringHash();
	ApStringHash	I18n_series1Label = new ApStringHash();
	ApStringHash	I18n_seriesNumberLabel = new ApStringHash();
	ApStringHash	I18n_seriesNumberAbrv = new ApStringHash();
	ApStringHash	I18n_seriesDescriptionLabel = new ApStringHash();
	ApStringHash	I18n_archiveLabel = new ApStringHash();
	ApStringHash	I18n_examinationsLabel = new ApStringHash();
	ApStringHash	I18n_examDescrLabel = new ApStringHash();
	ApStringHash	I18n_imagesLabel = new ApStringHash();
	ApStringHash	I18n_imgsAbrv = new ApStringHash();
	ApStringHash	I18n_prescanOptsAbrv = new ApStringHash();
	ApStringHash	I18n_supine = new ApStringHash();
	ApStringHash	I18n_prone = new ApStringHash();
	ApStringHash	I18n_right = new ApStringHash();
	ApStringHash	I18n_left = new ApStringHash();
	ApStringHash	I18n_side = new ApStringHash();
	ApStringHash	I18n_front = new ApStringHash();
	ApStringHash	I18n_headFirst = new ApStringHash();
	ApStringHash	I18n_feetFirst = new ApStringHash();
	ApStringHash	I18n_center = new ApStringHash();
	ApStringHash	I18n_vertical = new ApStringHash();
	ApStringHash	I18n_archiveAbrv = new ApStringHash();
	ApStringHash	I18n_examLabel = new ApStringHash();
	ApStringHash	I18n_examNumAbrv = new ApStringHash();
	ApStringHash	I18n_entryLabel = new ApStringHash();
	ApStringHash	I18n_seriesAbrv = new ApStringHash();
	ApStringHash	I18n_creationDateLabel = new ApStringHash();
	ApStringHash	I18n_degreeLabel = new ApStringHash();
	ApStringHash	I18n_scoutRangeLabel = new ApStringHash();
	ApStringHash	I18n_midScanLabel = new ApStringHash();
	ApStringHash	I18n_bsptiLabel = new ApStringHash();
	ApStringHash	I18n_imgMatrxAbrv = new ApStringHash();
	ApStringHash	I18n_algAbrv = new ApStringHash();
	ApStringHash	I18n_positionLabel = new ApStringHash();
	ApStringHash	I18n_locationAbrv = new ApStringHash();
	/**
	 * TableMonth and MonthTable are separate tables, as are I18n_month1 to I18n_month12; filling
	 * one does not fill the others.
	 */
	ApStringHash	TableMonth = new ApStringHash();				// names of months
	ApStringHash	ProjAlg = new ApStringHash();				// names of possible projection reconstructions
	ApStringHash	I18n_flipLabel = new ApStringHash();
	ApStringHash	I18n_historyLabel = new ApStringHash();
	ApStringHash	I18n_contrastLabel = new ApStringHash();
	ApStringHash	I18n_thickAbrv = new ApStringHash();
	ApStringHash	I18n_thickSpaceAbrv = new ApStringHash();
	ApStringHash	I18n_decLeft = new ApStringHash();
	ApStringHash	I18n_decRight = new ApStringHash();
	ApStringHash	I18n_usecLabel = new ApStringHash();
	ApStringHash	I18n_month1 = new ApStringHash();
	ApStringHash	I18n_month2 = new ApStringHash();
	ApStringHash	I18n_month3 = new ApStringHash();
	ApStringHash	I18n_month4 = new ApStringHash();
	ApStringHash	I18n_month5 = new ApStringHash();
	ApStringHash	I18n_month6 = new ApStringHash();
	ApStringHash	I18n_month7 = new ApStringHash();
	ApStringHash	I18n_month8 = new ApStringHash();
	ApStringHash	I18n_month9 = new ApStringHash();
	ApStringHash	I18n_month10 = new ApStringHash();
	ApStringHash	I18n_month11 = new ApStringHash();
	ApStringHash	I18n_month12 = new ApStringHash();
	
	ApStringHash	I18n_imagingOptionsLabel = new ApStringHash();
		// hashtables for interpreting tags across the different languages
	ApStringHash				FreqDirTable = new ApStringHash();	// Scan Direction
	ApStringHash				PrepPulse = new ApStringHash();		// Preparation Pulse
	ApStringHash				Ps_Flag = new ApStringHash();
	ApStringHash				Contig = new ApStringHash();
	ApStringHash				RJlineSeparator = new ApStringHash();
	ApStringHash				lineSeparator = new ApStringHash();
	ApStringHash				VasMode = new ApStringHash();		// VAS mode
	ApStringHash				VasCollapse = new ApStringHash();
	ApStringHash				MachineType = new ApStringHash();
	ApStringHash				RcvrType = new ApStringHash();
	ApStringHash				Metabolite = new ApStringHash();
	ApStringHash				Sex = new ApStringHash();
	ApStringHash				SerieType = new ApStringHash();
	ApStringHash				FlipPossibilities = new ApStringHash();
	ApStringHash				RotatePossibilities = new ApStringHash();
	ApStringHash				MonthTable = new ApStringHash();
	ApStringHash				PSeq = new ApStringHash();
	ApStringHash				ROTAnnotTable = new ApStringHash();
	ApStringHash				FLAnnotTable = new ApStringHash();
	ApStringHash				ImgMode = new ApStringHash();
	ApStringHash				Patian = new ApStringHash();
	ApStringHash				Position = new ApStringHash();
	ApStringHash				I18n_yesValue = new ApStringHash();
	ApStringHash				symbol = new ApStringHash();
	ApStringHash			I18n_gantryAbrv = new ApStringHash();
	ApStringHash			I18n_tagLabel = new ApStringHash();
	ApStringHash			I18n_tagfaLabel = new ApStringHash();
	ApStringHash			I18n_tagorLabel = new ApStringHash();
	ApStringHash			I18n_rtpointLabel = new ApStringHash();
	ApStringHash				I18n_landmarkLabel = new ApStringHash();
	ApStringHash				I18n_numberAbrv = new ApStringHash();
	ApStringHash				I18n_psdAbrv = new ApStringHash();
	ApStringHash				I18n_imgCenterAbrv = new ApStringHash();
	ApStringHash				I18n_echoLabel = new ApStringHash();
	ApStringHash			I18n_cardiacAcqLabel = new ApStringHash();
	ApStringHash			I18n_triggerDelayAbrv = new ApStringHash();
	ApStringHash			I18n_numExitationsAbrv = new ApStringHash();
	ApStringHash			I18n_cinentLabel = new ApStringHash();
	ApStringHash			I18n_nameLabel = new ApStringHash();
	ApStringHash			I18n_manufacturerAbrv = new ApStringHash();
	ApStringHash			I18n_modalityAbrv = new ApStringHash();
	ApStringHash			I18n_resAbrv = new ApStringHash();
	ApStringHash			I18n_cineimLabel = new ApStringHash();
	ApStringHash			I18n_image0Label = new ApStringHash();
	ApStringHash			I18n_examination0Label = new ApStringHash();
	ApStringHash			I18n_image1Label = new ApStringHash();
	ApStringHash			I18n_examination1Label = new ApStringHash();
	ApStringHash			I18n_imgAbrv = new ApStringHash();
	ApStringHash			I18n_coilLabel = new ApStringHash();

	ApStringHash			I18n_azimuthLabel = new ApStringHash();
	
	ApStringHash			I18n_dBdtLimitLabel = new ApStringHash();
	ApStringHash			I18n_matrixLabel = new ApStringHash();
	ApStringHash			I18n_matrixAbrv = new ApStringHash();
	ApStringHash			I18n_ppsAbrv = new ApStringHash();
	ApStringHash			I18n_fieldOfViewAbrv = new ApStringHash();
	
	ApStringHash			I18n_reqnumAbrv = new ApStringHash();
	ApStringHash			I18n_reqnumLabel = new ApStringHash();

	/**
	 * Unlike the string tables, this maps text to int values.
	 */
	ApIntHash				curOrientToIntTable = new ApIntHash();	// will help translate ascii orientation to a number
	
	/**
	 * Static, so shared by all instances; it is zero until the static initializer below runs,
	 * which happens once when the class is initialized.
	 */
	private static int nbLocations = 0;

	/**
	 * Shared by all instances and filled once at class initialization; every instance sees the
	 * same arrays, so writing into them from one instance changes them for all.
	 */
	static private String[][] descriptions = null;

	static		// localized descriptions, indexed by language then by location
	{
		// The row width of descriptions depends on this count; adding a location means raising it
		// first, or the new index throws ArrayIndexOutOfBoundsException when the static
		// initializer runs, which fails class loading.
		nbLocations = 24;
		// First index is the language slot (11 slots, 0..10), second is the location (0..23). Only
		// slots 0 to 6 are assigned here; slots 7 to 10 stay null for every location, so any
		// lookup in those languages yields null, not text.
		descriptions = new String[11][nbLocations];
		// Not every language fills every location: slot 1 and slot 5 have no entry for location 1,
		// and slot 6 is set only for locations 1, 9, 14 and 17. Unset cells are null, so readers
		// must handle null as well as the empty strings used at locations 9 and 17.
		descriptions[0][0] = "RAS east";
		descriptions[2][0] = "est RAS";
		descriptions[1][0] = "RAS Este";
		descriptions[4][0] = "RAS Osten";
		descriptions[3][0] = "RAS est";
		descriptions[5][0] = "leste RAS";

		descriptions[0][1] = "Accession number";
		descriptions[2][1] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
		descriptions[4][1] = "Zugriffsnummer";
		descriptions[3][1] = "Codice di accesso";
		descriptions[6][1] = "Registreringsnummer";

		descriptions[0][2] = "patient name";
		descriptions[2][2] = "nom du patient";
		descriptions[1][2] = "nombre del paciente";
		descriptions[4][2] = "Patientenname";
		descriptions[3][2] = "Nome paziente";
		descriptions[5][2] = "nome do paciente";

		descriptions[0][3] = "patient sex";
		descriptions[2][3] = "sexe du patient";
		descriptions[1][3] = "sexo del paciente";
		descriptions[4][3] = "Geschl. des Patienten";
		descriptions[3][3] = "Sesso paziente";
		descriptions[5][3] = "sexo do paciente";

		descriptions[0][4] = "patient age";
		descriptions[2][4] = "\u00c3\u00a2ge du patient";
		descriptions[1][4] = "edad del paciente";
		descriptions[4][4] = "Alter des Patienten";
		descriptions[3][4] = "Et\u00c3\u00a0 paziente";
		descriptions[5][4] = "idade do paciente";

		descriptions[0][5] = "patient ID";
		descriptions[2][5] = "ID du patient";
		descriptions[1][5] = "ID del paciente";
		descriptions[4][5] = "Patienten-ID";
		descriptions[3][5] = "ID paziente";
		descriptions[5][5] = "ID do paciente";

		descriptions[0][6] = "zoom factor";
		descriptions[2][6] = "facteur de zoom";
		descriptions[1][6] = "factor de zoom";
		descriptions[4][6] = "Zoomfaktor";
		descriptions[3][6] = "Fattore di zoom";
		descriptions[5][6] = "fator de zoom";

		descriptions[0][7] = "current flip";
		descriptions[2][7] = "orientation courante";
		descriptions[1][7] = "girado actual";
		descriptions[4][7] = "Aktuelle Kippung";
		descriptions[3][7] = "Ribaltamento attuale";
		descriptions[5][7] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";

		descriptions[0][8] = "current rotation";
		descriptions[2][8] = "rotation courante";
		descriptions[1][8] = "rotaci\u00c3\u00b3n actual";
		descriptions[4][8] = "Aktuelle Drehung";
		descriptions[3][8] = "Rotazione attuale";
		descriptions[5][8] = "rota\u00c3\u00a7\u00c3\u00a3o atual";

		descriptions[0][9] = "viewing filter type";
		descriptions[2][9] = "Type de filtre de visualisation";
		// Empty string here, unlike the null left in unassigned cells; the two cases may be
		// treated differently by whatever reads this table.
		descriptions[1][9] = "";
		descriptions[4][9] = "Filtertyp anzeigen";
		descriptions[3][9] = "Tipo filtro visualizzazione";
		descriptions[5][9] = "";
		descriptions[6][9] = "Viser filtertype";

		descriptions[0][10] = "RAS north";
		descriptions[2][10] = "nord RAS";
		descriptions[1][10] = "RAS Norte";
		descriptions[4][10] = "RAS Norden";
		descriptions[3][10] = "RAS nord";
		descriptions[5][10] = "norte RAS";

		descriptions[0][11] = "exam number";
		descriptions[2][11] = "num\u00c3\u00a9ro d'examen";
		descriptions[1][11] = "n\u00c3\u00bamero de examen";
		descriptions[4][11] = "Examnummer";
		descriptions[3][11] = "Numero esame";
		descriptions[5][11] = "n\u00c3\u00bamero do exame";

		descriptions[0][12] = "series number";
		descriptions[2][12] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
		descriptions[1][12] = "n\u00c3\u00bamero de serie";
		descriptions[4][12] = "Seriennummer";
		descriptions[3][12] = "Numero serie";
		descriptions[5][12] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";

		descriptions[0][13] = "image number";
		descriptions[2][13] = "num\u00c3\u00a9ro d'image";
		descriptions[1][13] = "n\u00c3\u00bamero de imagen";
		descriptions[4][13] = "Bildnummer";
		descriptions[3][13] = "Numero immagine";
		descriptions[5][13] = "n\u00c3\u00bamero da imagem";

		descriptions[0][14] = "frame number";
		descriptions[2][14] = "Num\u00c3\u00a9ro d'image";
		descriptions[1][14] = "n\u00c3\u00bamero de imagen";
		descriptions[4][14] = "Frame-Nummer";
		descriptions[3][14] = "N. fotogramma";
		descriptions[5][14] = "n\u00c3\u00bamero da imagem";
		descriptions[6][14] = "Rammenummer";

		descriptions[0][15] = "RAS west";
		descriptions[2][15] = "ouest RAS";
		descriptions[1][15] = "RAS Oeste";
		descriptions[4][15] = "RAS Westen";
		descriptions[3][15] = "RAS ovest";
		descriptions[5][15] = "oeste RAS";

		descriptions[0][16] = "flip angle";
		descriptions[2][16] = "angle de bascule";
		descriptions[1][16] = "Angulo de flip";
		descriptions[4][16] = "Flip Winkel";
		descriptions[3][16] = "Angolo di rotazione";
		descriptions[5][16] = "\u00c3\u00a2ngulo de desvio";

		descriptions[0][17] = "Compression";
		descriptions[2][17] = "Compression";
		descriptions[1][17] = "";
		descriptions[4][17] = "Kompression";
		descriptions[3][17] = "Compressione";
		descriptions[5][17] = "";
		descriptions[6][17] = "Kompresjon";

		descriptions[0][18] = "RAS south";
		descriptions[2][18] = "sud RAS";
		descriptions[1][18] = "RAS Sur";
		descriptions[4][18] = "RAS S\u00c3\u00bcden";
		descriptions[3][18] = "RAS sud";
		descriptions[5][18] = "sul RAS";

		descriptions[0][19] = "ROI result";
		descriptions[2][19] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][19] = "resultado ROI";
		descriptions[4][19] = "ROI-Ergebnis";
		descriptions[3][19] = "Risultato ROI";
		descriptions[5][19] = "resultado da ROI";

		// Locations 19, 20 and 21 carry identical text in every language, so a description alone
		// cannot tell these three locations apart; the index is what distinguishes them.
		descriptions[0][20] = "ROI result";
		descriptions[2][20] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][20] = "resultado ROI";
		descriptions[4][20] = "ROI-Ergebnis";
		descriptions[3][20] = "Risultato ROI";
		descriptions[5][20] = "resultado da ROI";

		descriptions[0][21] = "ROI result";
		descriptions[2][21] = "r\u00c3\u00a9sultat sur ROI";
		descriptions[1][21] = "resultado ROI";
		descriptions[4][21] = "ROI-Ergebnis";
		descriptions[3][21] = "Risultato ROI";
		descriptions[5][21] = "resultado da ROI";

		// Slot 0 says "window min"/"window max" for locations 22 and 23, while several other slots
		// describe width and level; the texts are not direct translations of one another across
		// languages.
		descriptions[0][22] = "window min";
		descriptions[2][22] = "largeur de fen\u00c3\u00aatre (contraste)";
		descriptions[1][22] = "ancho de ventana";
		descriptions[4][22] = "Fensterbreite";
		descriptions[3][22] = "Larghezza finestra";
		descriptions[5][22] = "largura da janela (contraste)";

		descriptions[0][23] = "window max";
		descriptions[2][23] = "luminosit\u00c3\u00a9";
		descriptions[1][23] = "nivel";
		descriptions[4][23] = "Fensterebene";
		descriptions[3][23] = "Livello finestra";
		descriptions[5][23] = "brilho";
	}
}
