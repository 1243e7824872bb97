package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApStyle;

/**
 * This class is responsible for the styles related to the CT3D module such as
 * descriptions for annotations in the CT3D module.
 */
public class CT3DApStyle extends ApStyle {
	/**
	 * The iC_A flags start false and are only ever set false in this class. The setters below
	 * clear the one paired with their field, for example varrasEast clears iC_ArasE.
	 */
	boolean iC_AWindowLevelL3;
	boolean iC_AWindowLevelL2;
	boolean iC_ASeries2ID;
	boolean iC_ASelectedVOI;
	boolean iC_ARenderStyle;
	boolean iC_ArasE;
	/**
	 * Each value field has an iV_ and iC_ flag pair. Both start false and become true together the
	 * first time that field's setter runs. Neither flag is reset here, so once set they stay true
	 * for the object's life.
	 */
	boolean iV_selectedVOI;
	boolean iC_selectedVOI;
	/**
	 * The String defaults are empty, except rasEast, which starts as a single space. The two
	 * window levels start at 1.0. A getter called before any setter returns these defaults.
	 */
	String selectedVOI = "";
	boolean iV_windowLevel3;
	boolean iC_windowLevel3;
	double windowLevel3 = 1.0;
	boolean iV_windowLevel2;
	boolean iC_windowLevel2;
	double windowLevel2 = 1.0;
	boolean iV_rasEast;
	boolean iC_rasEast;
	String rasEast = " ";
	boolean iV_renderStyle;
	boolean iC_renderStyle;
	String renderStyle = "";
	boolean iV_seriesID2;
	boolean iC_seriesID2;
	String seriesID2 = "";

	/**
	 * Each inner assigner class reads and writes the enclosing instance's fields through
	 * CT3DApStyle.this. An assigner can therefore only exist alongside a particular style object,
	 * and writes through it change that object.
	 */
	class varselectedVOI extends StringAssigner {
		/**
		 * Each setter stores the value, then raises both the iC_ and iV_ flag for this field and
		 * clears the matching iC_A flag. The other five setters follow the same order. A new
		 * annotation field needs its own value, iV_, iC_ and iC_A members, set in this order.
		 */
		public void setValue(String v) {
			CT3DApStyle.this.selectedVOI = v;
			CT3DApStyle.this.iC_selectedVOI = true;
			CT3DApStyle.this.iV_selectedVOI = true;
			CT3DApStyle.this.iC_ASelectedVOI = false;
		}

		public String getStringValue() {
			return selectedVOI;
		}
	}

	/**
	 * A double assigner keeps the value exactly as given. No range check is made, so NaN,
	 * infinities and negative levels are stored unchanged.
	 */
	class varwindowLevel3 extends doubleAssigner {
		public void setValue(double v) {
			CT3DApStyle.this.windowLevel3 = v;
			CT3DApStyle.this.iC_windowLevel3 = true;
			CT3DApStyle.this.iV_windowLevel3 = true;
			CT3DApStyle.this.iC_AWindowLevelL3 = false;
		}

		public double getDoubleValue() {
			return windowLevel3;
		}
	}

	class varwindowLevel2 extends doubleAssigner {
		public void setValue(double v) {
			CT3DApStyle.this.windowLevel2 = v;
			CT3DApStyle.this.iC_windowLevel2 = true;
			CT3DApStyle.this.iV_windowLevel2 = true;
			CT3DApStyle.this.iC_AWindowLevelL2 = false;
		}

		public double getDoubleValue() {
			return windowLevel2;
		}
	}

	class varrasEast extends StringAssigner {
		public void setValue(String v) {
			CT3DApStyle.this.rasEast = v;
			CT3DApStyle.this.iC_rasEast = true;
			CT3DApStyle.this.iV_rasEast = true;
			CT3DApStyle.this.iC_ArasE = false;
		}

		public String getStringValue() {
			return rasEast;
		}
	}

	class varrenderStyle extends StringAssigner {
		public void setValue(String v) {
			CT3DApStyle.this.renderStyle = v;
			CT3DApStyle.this.iC_renderStyle = true;
			CT3DApStyle.this.iV_renderStyle = true;
			CT3DApStyle.this.iC_ARenderStyle = false;
		}

		public String getStringValue() {
			return renderStyle;
		}
	}

	class varseriesID2 extends StringAssigner {
		public void setValue(String v) {
			CT3DApStyle.this.seriesID2 = v;
			CT3DApStyle.this.iC_seriesID2 = true;
			CT3DApStyle.this.iV_seriesID2 = true;
			CT3DApStyle.this.iC_ASeries2ID = false;
		}

		public String getStringValue() {
			return seriesID2;
		}
	}

	/**
	 * Each style object creates its own set of twelve empty lookup tables. None of them is filled
	 * in this class.
	 */
	ApStringHash SerieType = new ApStringHash();
	ApStringHash FlipPossibilities = new ApStringHash();
	ApStringHash FLAnnotTable = new ApStringHash();
	ApStringHash ReconAlg = new ApStringHash();
	ApStringHash Position = new ApStringHash();
	ApStringHash ROTAnnotTable = new ApStringHash();
	ApStringHash SfovType = new ApStringHash();
	ApStringHash Month = new ApStringHash();
	ApStringHash RenderStyle = new ApStringHash();
	ApStringHash curOrientToIntTable = new ApStringHash();
	ApStringHash RotatePossibilities = new ApStringHash();
	ApStringHash TableMonth = new ApStringHash();

	/**
	 * This count and the array below are static, so every instance shares one table. It is filled
	 * once, when the class is initialized.
	 */
	private static int nbLocations = 0;
	/** Localized annotation descriptions, indexed by [language][location]. */
	private static String[][] descriptions = null;
	static {
		// The location count fixes the second dimension of the table. Every location index used
		// below must stay under 57 (0 to 56). A higher index would throw
		// ArrayIndexOutOfBoundsException during class initialization, and the class would then
		// fail to load.
		nbLocations = 57;
		// There are 11 language rows, but only rows 0 to 5 are filled for most locations. Row 6 is
		// filled only at locations 26 and 31, and rows 7 to 10 are never assigned. Java leaves
		// every unassigned slot null, so a reader of this table must handle null and not only the
		// empty string.
		descriptions = new String[11][nbLocations];
		// Row 0 is assigned for every location from 0 to 56, so it is the one row with no null
		// entries. The other rows are filled in the order 2, 1, 4, 3, 5, but that order carries no
		// meaning because each assignment writes a distinct slot.
		descriptions[0][0] = "RAS east";
		descriptions[2][0] = "est RAS";
		descriptions[1][0] = "RAS Este";
		descriptions[4][0] = "RAS Osten";
		descriptions[3][0] = "RAS est";
		descriptions[5][0] = "leste RAS";
		descriptions[0][1] = "hospital name";
		descriptions[2][1] = "nom de l'hÃ´pital";
		descriptions[1][1] = "hospital";
		descriptions[4][1] = "Krankenhausname";
		descriptions[3][1] = "Nome ospedale";
		descriptions[5][1] = "nome do hospital";
		descriptions[0][2] = "Accession Number";
		descriptions[2][2] = "Accession Number";
		descriptions[1][2] = "Accession Number";
		descriptions[4][2] = "Accession Number";
		descriptions[3][2] = "Accession Number";
		descriptions[5][2] = "Accession Number";
		descriptions[0][3] = "patient name";
		descriptions[2][3] = "nom du patient";
		descriptions[1][3] = "nombre del paciente";
		descriptions[4][3] = "Patientenname";
		descriptions[3][3] = "Nome paziente";
		descriptions[5][3] = "nome do paciente";
		descriptions[0][4] = "patient sex";
		descriptions[2][4] = "sexe du patient";
		descriptions[1][4] = "sexo del paciente";
		descriptions[4][4] = "Geschl. des Patienten";
		descriptions[3][4] = "Sesso paziente";
		descriptions[5][4] = "sexo do paciente";
		descriptions[0][5] = "patient age";
		descriptions[2][5] = "Ã¢ge du patient";
		descriptions[1][5] = "edad del paciente";
		descriptions[4][5] = "Alter des Patienten";
		descriptions[3][5] = "Et\u00c3\u00a0 paziente";
		descriptions[5][5] = "idade do paciente";
		descriptions[0][6] = "patient ID";
		descriptions[2][6] = "ID du patient";
		descriptions[1][6] = "ID del paciente";
		descriptions[4][6] = "Patienten-ID";
		descriptions[3][6] = "ID paziente";
		descriptions[5][6] = "ID do paciente";
		descriptions[0][7] = "patient birth date ";
		descriptions[2][7] = "date de naissance du patient";
		descriptions[1][7] = "fecha de nac. del paciente";
		descriptions[4][7] = "Geb.datum des Patienten";
		descriptions[3][7] = "Data di nascita paziente";
		descriptions[5][7] = "data de nascimento do paciente";
		descriptions[0][8] = "acquisition date";
		descriptions[2][8] = "date d'acquisition";
		descriptions[1][8] = "fecha de adquisiciÃ³n";
		descriptions[4][8] = "Datum der Akquisition";
		descriptions[3][8] = "Data di acquisizione";
		descriptions[5][8] = "data da aquisiÃ§Ã£o";
		// For locations such as 9 to 11, 13, 26, 33 to 36 and 39 to 41, only row 0 has text. Rows
		// 1 to 5 hold empty strings there, not null.
		descriptions[0][9] = "segment Annotation";
		descriptions[2][9] = "";
		descriptions[1][9] = "";
		descriptions[4][9] = "";
		descriptions[3][9] = "";
		descriptions[5][9] = "";
		descriptions[0][10] = "Cardiac Recon";
		descriptions[2][10] = "";
		descriptions[1][10] = "";
		descriptions[4][10] = "";
		descriptions[3][10] = "";
		descriptions[5][10] = "";
		descriptions[0][11] = "compression";
		descriptions[2][11] = "";
		descriptions[1][11] = "";
		descriptions[4][11] = "";
		descriptions[3][11] = "";
		descriptions[5][11] = "";
		descriptions[0][12] = "RAS north";
		descriptions[2][12] = "nord RAS";
		descriptions[1][12] = "RAS Norte";
		descriptions[4][12] = "RAS Norden";
		descriptions[3][12] = "RAS nord";
		descriptions[5][12] = "norte RAS";
		descriptions[0][13] = "view type";
		descriptions[2][13] = "";
		descriptions[1][13] = "";
		descriptions[4][13] = "";
		descriptions[3][13] = "";
		descriptions[5][13] = "";
		// Locations 14, 15, 18 and 23 set only row 0. Their rows 1 to 10 stay null, which differs
		// from the empty-string locations.
		descriptions[0][14] = "volume";
		descriptions[0][15] = "seriesID2";
		descriptions[0][16] = "exam number";
		descriptions[2][16] = "numÃ©ro d'examen";
		descriptions[1][16] = "nÃºmero de examen";
		descriptions[4][16] = "Examnummer";
		descriptions[3][16] = "Numero esame";
		descriptions[5][16] = "nÃºmero do exame";
		descriptions[0][17] = "series number";
		descriptions[2][17] = "numÃ©ro de sÃ©rie";
		descriptions[1][17] = "nÃºmero de serie";
		descriptions[4][17] = "Seriennummer";
		descriptions[3][17] = "Numero serie";
		descriptions[5][17] = "nÃºmero da sÃ©rie";
		descriptions[0][18] = "contrast";
		descriptions[0][19] = "Image Center";
		descriptions[2][19] = "Image Center";
		descriptions[1][19] = "Image Center";
		descriptions[4][19] = "Image Center";
		descriptions[3][19] = "Image Center";
		descriptions[5][19] = "Image Center";
		descriptions[0][20] = "image number";
		descriptions[2][20] = "numÃ©ro d'image";
		descriptions[1][20] = "nÃºmero de imagen";
		descriptions[4][20] = "Bildnummer";
		descriptions[3][20] = "Numero immagine";
		descriptions[5][20] = "nÃºmero da imagem";
		descriptions[0][21] = "displayed field of view";
		descriptions[2][21] = "affichage du champ";
		descriptions[1][21] = "campo de visiÃ³n";
		descriptions[4][21] = "Bildfeld";
		descriptions[3][21] = "Campo di vista";
		descriptions[5][21] = "campo de vista";
		descriptions[0][22] = "reconstruction algorithm";
		descriptions[2][22] = "algorithme de reconstruction";
		descriptions[1][22] = "nucleo de convoluciÃ³n";
		descriptions[4][22] = "Rekonstruktionsalgorithmus";
		descriptions[3][22] = "Algoritmo di ricostruzione";
		descriptions[5][22] = "nÃºcleo da convoluÃ§Ã£o";
		descriptions[0][23] = "phase";
		descriptions[0][24] = "heart rate";
		descriptions[2][24] = "rythme cardiaque";
		descriptions[1][24] = "frecuencia cardiaca";
		descriptions[4][24] = "Herzfrequenz";
		descriptions[3][24] = "Frequenza cardiaca";
		descriptions[5][24] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
		descriptions[0][25] = "RAS west";
		descriptions[2][25] = "ouest RAS";
		descriptions[1][25] = "RAS Oeste";
		descriptions[4][25] = "RAS Westen";
		descriptions[3][25] = "RAS ovest";
		descriptions[5][25] = "oeste RAS";
		descriptions[0][26] = "angle";
		descriptions[2][26] = "";
		descriptions[1][26] = "";
		descriptions[4][26] = "";
		descriptions[3][26] = "";
		descriptions[5][26] = "";
		descriptions[6][26] = "";
		descriptions[0][27] = "Thickness";
		descriptions[2][27] = "Thickness";
		descriptions[1][27] = "Thickness";
		descriptions[4][27] = "Thickness";
		descriptions[3][27] = "Thickness";
		descriptions[5][27] = "Thickness";
		descriptions[0][28] = "Spacing";
		descriptions[2][28] = "Spacing";
		descriptions[1][28] = "Spacing";
		descriptions[4][28] = "Spacing";
		descriptions[3][28] = "Spacing";
		descriptions[5][28] = "Spacing";
		descriptions[0][29] = "Render Style";
		descriptions[2][29] = "Render Style";
		descriptions[1][29] = "Render Style";
		descriptions[4][29] = "Render Style";
		descriptions[3][29] = "Render Style";
		descriptions[5][29] = "Render Style";
		descriptions[0][30] = "actual current";
		descriptions[2][30] = "courant rÃ©el";
		descriptions[1][30] = "corriente real";
		descriptions[4][30] = "Smart mA";
		descriptions[3][30] = "mA intelligente";
		descriptions[5][30] = "smart mA";
		descriptions[0][31] = "kVp";
		descriptions[2][31] = "kVp";
		descriptions[1][31] = "kVp";
		descriptions[4][31] = "kVp";
		descriptions[3][31] = "kVp";
		descriptions[5][31] = "kVp";
		descriptions[6][31] = "kVp";
		descriptions[0][32] = "X-ray tube current";
		descriptions[2][32] = "courant du tube Xray";
		descriptions[1][32] = "corriente del tubo de rayos X";
		descriptions[4][32] = "RÃ¶ntgenrÃ¶hrenstrom";
		descriptions[3][32] = "Corrente tubo radiogeno";
		descriptions[5][32] = "Tubo de raio-X corrente";
		descriptions[0][33] = "scan rotation";
		descriptions[2][33] = "";
		descriptions[1][33] = "";
		descriptions[4][33] = "";
		descriptions[3][33] = "";
		descriptions[5][33] = "";
		// Locations 33 and 34 carry the same row-0 text. Text is not unique per location, so a
		// location cannot be recovered from its description.
		descriptions[0][34] = "scan rotation";
		descriptions[2][34] = "";
		descriptions[1][34] = "";
		descriptions[4][34] = "";
		descriptions[3][34] = "";
		descriptions[5][34] = "";
		descriptions[0][35] = "table speed";
		descriptions[2][35] = "";
		descriptions[1][35] = "";
		descriptions[4][35] = "";
		descriptions[3][35] = "";
		descriptions[5][35] = "";
		descriptions[0][36] = "native thickness";
		descriptions[2][36] = "";
		descriptions[1][36] = "";
		descriptions[4][36] = "";
		descriptions[3][36] = "";
		descriptions[5][36] = "";
		descriptions[0][37] = "pitch ratio";
		descriptions[2][37] = "pitch ratio";
		descriptions[1][37] = "relaciÃ³n intensidad";
		descriptions[4][37] = "Pitch Ratio";
		descriptions[3][37] = "Rapporto di passo";
		descriptions[5][37] = "pitch ratio";
		descriptions[0][38] = "gantry tilt";
		descriptions[2][38] = "inclinaison du statif";
		descriptions[1][38] = "inclinaciÃ³n del scanner";
		descriptions[4][38] = "Gantry-Neigung";
		descriptions[3][38] = "Inclinazione gantry";
		descriptions[5][38] = "inclinaÃ§Ã£o do gantry";
		descriptions[0][39] = "high res";
		descriptions[2][39] = "";
		descriptions[1][39] = "";
		descriptions[4][39] = "";
		descriptions[3][39] = "";
		descriptions[5][39] = "";
		descriptions[0][40] = "GSI Preset";
		descriptions[2][40] = "";
		descriptions[1][40] = "";
		descriptions[4][40] = "";
		descriptions[3][40] = "";
		descriptions[5][40] = "";
		descriptions[0][41] = "study time";
		descriptions[2][41] = "";
		descriptions[1][41] = "";
		descriptions[4][41] = "";
		descriptions[3][41] = "";
		descriptions[5][41] = "";
		descriptions[0][42] = "window width";
		descriptions[2][42] = "largeur de fenÃªtre (contraste)";
		descriptions[1][42] = "ancho de ventana";
		descriptions[4][42] = "Fensterbreite";
		descriptions[3][42] = "Larghezza finestra";
		descriptions[5][42] = "largura da janela (contraste)";
		descriptions[0][43] = "window level";
		descriptions[2][43] = "luminositÃ©";
		descriptions[1][43] = "nivel";
		descriptions[4][43] = "Fensterebene";
		descriptions[3][43] = "Livello finestra";
		descriptions[5][43] = "brilho";
		descriptions[0][44] = "RAS south";
		descriptions[2][44] = "sud RAS";
		descriptions[1][44] = "RAS Sur";
		descriptions[4][44] = "RAS SÃ¼den";
		descriptions[3][44] = "RAS sud";
		descriptions[5][44] = "sul RAS";
		descriptions[0][45] = "ROI result";
		descriptions[2][45] = "rÃ©sultat sur ROI";
		descriptions[1][45] = "resultado ROI";
		descriptions[4][45] = "ROI-Ergebnis";
		descriptions[3][45] = "Risultato ROI";
		descriptions[5][45] = "resultado da ROI";
		// Locations 45 to 54 repeat the text of location 45 in every filled row. Each is a
		// separate index, so changing one slot does not change the others.
		descriptions[0][46] = "ROI result";
		descriptions[2][46] = "rÃ©sultat sur ROI";
		descriptions[1][46] = "resultado ROI";
		descriptions[4][46] = "ROI-Ergebnis";
		descriptions[3][46] = "Risultato ROI";
		descriptions[5][46] = "resultado da ROI";
		descriptions[0][47] = "ROI result";
		descriptions[2][47] = "rÃ©sultat sur ROI";
		descriptions[1][47] = "resultado ROI";
		descriptions[4][47] = "ROI-Ergebnis";
		descriptions[3][47] = "Risultato ROI";
		descriptions[5][47] = "resultado da ROI";
		descriptions[0][48] = "ROI result";
		descriptions[2][48] = "rÃ©sultat sur ROI";
		descriptions[1][48] = "resultado ROI";
		descriptions[4][48] = "ROI-Ergebnis";
		descriptions[3][48] = "Risultato ROI";
		descriptions[5][48] = "resultado da ROI";
		descriptions[0][49] = "ROI result";
		descriptions[2][49] = "rÃ©sultat sur ROI";
		descriptions[1][49] = "resultado ROI";
		descriptions[4][49] = "ROI-Ergebnis";
		descriptions[3][49] = "Risultato ROI";
		descriptions[5][49] = "resultado da ROI";
		descriptions[0][50] = "ROI result";
		descriptions[2][50] = "rÃ©sultat sur ROI";
		descriptions[1][50] = "resultado ROI";
		descriptions[4][50] = "ROI-Ergebnis";
		descriptions[3][50] = "Risultato ROI";
		descriptions[5][50] = "resultado da ROI";
		descriptions[0][51] = "ROI result";
		descriptions[2][51] = "rÃ©sultat sur ROI";
		descriptions[1][51] = "resultado ROI";
		descriptions[4][51] = "ROI-Ergebnis";
		descriptions[3][51] = "Risultato ROI";
		descriptions[5][51] = "resultado da ROI";
		descriptions[0][52] = "ROI result";
		descriptions[2][52] = "rÃ©sultat sur ROI";
		descriptions[1][52] = "resultado ROI";
		descriptions[4][52] = "ROI-Ergebnis";
		descriptions[3][52] = "Risultato ROI";
		descriptions[5][52] = "resultado da ROI";
		descriptions[0][53] = "ROI result";
		descriptions[2][53] = "rÃ©sultat sur ROI";
		descriptions[1][53] = "resultado ROI";
		descriptions[4][53] = "ROI-Ergebnis";
		descriptions[3][53] = "Risultato ROI";
		descriptions[5][53] = "resultado da ROI";
		descriptions[0][54] = "ROI result";
		descriptions[2][54] = "rÃ©sultat sur ROI";
		descriptions[1][54] = "resultado ROI";
		descriptions[4][54] = "ROI-Ergebnis";
		descriptions[3][54] = "Risultato ROI";
		descriptions[5][54] = "resultado da ROI";
		// Locations 55 and 56 repeat the text of 42 and 43 in every filled row. Edits to one pair
		// have to be copied to the other to keep them matching.
		descriptions[0][55] = "window width";
		descriptions[2][55] = "largeur de fenÃªtre (contraste)";
		descriptions[1][55] = "ancho de ventana";
		descriptions[4][55] = "Fensterbreite";
		descriptions[3][55] = "Larghezza finestra";
		descriptions[5][55] = "largura da janela (contraste)";
		descriptions[0][56] = "window level";
		descriptions[2][56] = "luminositÃ©";
		descriptions[1][56] = "nivel";
		descriptions[4][56] = "Fensterebene";
		descriptions[3][56] = "Livello finestra";
		descriptions[5][56] = "brilho";
	}
}
