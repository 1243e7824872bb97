/*
 * Builds the text overlay for CT images. It has a static table of tooltips per language,
 * per-locale label and lookup tables, a tree of named display groups, and 39 placed text segments.
 * The constructor fills every table, links the groups by name, registers one assigner per runtime
 * variable and lists the DICOM elements used. It then calls initLayout to place the segments.
 * build reads DICOM values through valueAccessor, derives each segment's text in a fixed order and
 * writes it with setSegStringAt. Each derived value has a flag, and it is recomputed only after an
 * assigner or an earlier step clears that flag.
 */
package com.ge.med.StdAnno;

/**
 * Works with ApStyle state and helpers it does not declare: assigners, dicomElements, nbGroups,
 * groupOn, groupName, valueAccessor, NBLANGS, and clean, midstr, split, isBlank, toInt, toFloat,
 * decimalFormat, dateFormat, timeFormat and setSegStringAt. A change in how ApStyle treats any of
 * these changes what this layout shows.
 */
public class SCApStyle extends ApStyle
{
  /** Number of description entries in each language row */
  static private   int nbLocations = 0;
  // Rows are languages: 0 English, 1 Spanish, 2 French, 3 Italian, 4 German,
  // 5 Portuguese, 6 Danish, 10 Russian. Each row holds nbLocations entries.
  static private   String descriptions[][] = null;

    /**
     * Runs once when the class loads. It runs after the two static declarations above, so the 39
     * and the new array replace the 0 and null they start with. Rows are allocated NBLANGS wide,
     * and row 10 is written below. NBLANGS must therefore be at least 11, or class loading fails
     * with an ArrayIndexOutOfBoundsException. Each column index equals the annotationKey of one
     * segment in initLayout. For example, column 13 holds the north RAS text and arasN has key
     * 0x0d.
     */
    static
   	{
        // Must equal the number of columns written below and the highest annotationKey plus one
        // (0x26 + 1 = 39). getNumberOfLocations returns this value, and getTooltip uses it as the
        // bound for keys.
        nbLocations = 39;
        // Cells that are never assigned stay null, not empty. Rows 7 to 9 get no entries at all,
        // and row 6 gets only columns 2, 12 and 25. getTooltip returns those nulls unchanged.
        descriptions = new String[NBLANGS][nbLocations];

        // Column 0 pairs with segment arasE (key 0x00), which build fills from the rasEast
        // assigner value. The rows are written in a varying order (0, 2, 1, 4, 3, 5, 10); only the
        // indices matter.
        descriptions[0][0]="RAS east";
        descriptions[2][0]="est RAS";
        descriptions[1][0]="RAS Este";
        descriptions[4][0]="RAS Osten";
        descriptions[3][0]="RAS est";
        descriptions[5][0]="leste RAS";
        descriptions[10][0]="RAS-восток";

        // Column 1 pairs with aHospName (key 0x01), whose text build takes from DICOM element
        // (0008,0080).
        descriptions[0][1]="hospital name";
        descriptions[2][1]="nom de l'hÃ´pital";
        descriptions[1][1]="hospital";
        descriptions[4][1]="Krankenhausname";
        descriptions[3][1]="Nome ospedale";
        descriptions[5][1]="nome do hospital";
        descriptions[10][1]="название медицинского учреждения";

        // Column 2 pairs with segment NE1 (key 0x02), the accession-number line. This column has
        // no row 1 or row 5 entry but does have a row 6 entry, so getTooltip(1, 2) and
        // getTooltip(5, 2) return null.
        descriptions[0][2]="Accession number";
        descriptions[2][2]="NumÃ©ro d'accÃ¨s";
        descriptions[4][2]="Zugriffsnummer";
        descriptions[3][2]="Codice di accesso";
        descriptions[6][2]="Registreringsnummer";
        descriptions[10][2]="Входящий номер";

        // Columns 3 to 6 cover the patient segments: name (key 0x03), sex (0x04), age (0x05) and
        // short patient ID (0x06). In initLayout the last three share one slot, at sub-positions
        // 0, 1 and 2.
        descriptions[0][3]="patient name";
        descriptions[2][3]="nom du patient";
        descriptions[1][3]="nombre del paciente";
        descriptions[4][3]="Patientenname";
        descriptions[3][3]="Nome paziente";
        descriptions[5][3]="nome do paciente";
        descriptions[10][3]="имя пациента";

        descriptions[0][4]="patient sex";
        descriptions[2][4]="sexe du patient";
        descriptions[1][4]="sexo del paciente";
        descriptions[4][4]="Geschl. des Patienten";
        descriptions[3][4]="Sesso paziente";
        descriptions[5][4]="sexo do paciente";
        descriptions[10][4]="пол пациента";

        descriptions[0][5]="patient age";
        descriptions[2][5]="\u00c3\u00a2ge du patient";
        descriptions[1][5]="edad del paciente";
        descriptions[4][5]="Alter des Patienten";
        descriptions[3][5]="Et\u00c3\u00a0 paziente";
        descriptions[5][5]="idade do paciente";
        descriptions[10][5]="возраст пациента";

        descriptions[0][6]="patient ID";
        descriptions[2][6]="ID du patient";
        descriptions[1][6]="ID del paciente";
        descriptions[4][6]="Patienten-ID";
        descriptions[3][6]="ID paziente";
        descriptions[5][6]="ID do paciente";
        descriptions[10][6]=" идентификатор пациента";

        // Column 7 pairs with ABirthDate (key 0x07). The row 0 and row 10 strings end in a space.
        // Tooltips are returned exactly as stored, so callers receive that space.
        descriptions[0][7]="patient birth date ";
        descriptions[2][7]="date de naissance du patient";
        descriptions[1][7]="fecha de nac. del paciente";
        descriptions[4][7]="Geb.datum des Patienten";
        descriptions[3][7]="Data di nascita paziente";
        descriptions[5][7]="data de nascimento do paciente";
        descriptions[10][7]="дата рождения пациента ";

        // Column 8 pairs with AAcqDate (key 0x08), the acquisition date that build formats from
        // DICOM element (0008,0022).
        descriptions[0][8]="acquisition date";
        descriptions[2][8]="date d'acquisition";
        descriptions[1][8]="fecha de adquisiciÃ³n";
        descriptions[4][8]="Datum der Akquisition";
        descriptions[3][8]="Data di acquisizione";
        descriptions[5][8]="data da aquisiÃ§Ã£o";
        descriptions[10][8]="дата получения";

        // Columns 9 to 11 describe view state that callers push through assigners rather than
        // DICOM: zoom (key 0x09), flip (0x0a) and rotation (0x0b). All three segments belong to
        // group 18, View_Parameters.
        descriptions[0][9]="zoom factor";
        descriptions[2][9]="facteur de zoom";
        descriptions[1][9]="factor de zoom";
        descriptions[4][9]="Zoomfaktor";
        descriptions[3][9]="Fattore di zoom";
        descriptions[5][9]="fator de zoom";
        descriptions[10][9]="коэффициент масштабирования";

        descriptions[0][10]="current flip";
        descriptions[2][10]="orientation courante";
        descriptions[1][10]="girado actual";
        descriptions[4][10]="Aktuelle Kippung";
        descriptions[3][10]="Ribaltamento attuale";
        descriptions[5][10]="orientaÃ§Ã£o atual";
        descriptions[10][10]="текущий переворот";

        descriptions[0][11]="current rotation";
        descriptions[2][11]="rotation courante";
        descriptions[1][11]="rotaciÃ³n actual";
        descriptions[4][11]="Aktuelle Drehung";
        descriptions[3][11]="Rotazione attuale";
        descriptions[5][11]="rotaÃ§Ã£o atual";
        descriptions[10][11]="текущий поворот";

        // Column 12 pairs with AviewFilterType (key 0x0c). Rows 1 and 5 are set to empty strings,
        // so getTooltip returns "" for them rather than null. Row 6 has its own text here.
        descriptions[0][12]="viewing filter type";
        descriptions[2][12]="Type de filtre de visualisation";
        descriptions[1][12]="";
        descriptions[4][12]="Filtertyp anzeigen";
        descriptions[3][12]="Tipo filtro visualizzazione";
        descriptions[5][12]="";
        descriptions[6][12]="Viser filtertype";
        descriptions[10][12]="просмотр типа фильтра";

        // Columns 13, 24 and 31 hold the north, west and south RAS texts, paired with arasN, arasW
        // and arasS. Column 0 holds east.
        descriptions[0][13]="RAS north";
        descriptions[2][13]="nord RAS";
        descriptions[1][13]="RAS Norte";
        descriptions[4][13]="RAS Norden";
        descriptions[3][13]="RAS nord";
        descriptions[5][13]="norte RAS";
        descriptions[10][13]="RAS-север";

        // Columns 14 and 15 share one slot in initLayout: the manufacturer segment at sub-position
        // 0 and the station name at sub-position 1, both in group 5, System_Name.
        descriptions[0][14]="manufacturer";
        descriptions[2][14]="constructeur";
        descriptions[1][14]="fabricante";
        descriptions[4][14]="Hersteller";
        descriptions[3][14]="Fabbricante";
        descriptions[5][14]="fabricante";
        descriptions[10][14]="производитель";

        descriptions[0][15]="station name";
        descriptions[2][15]="nom de systÃ¨me";
        descriptions[1][15]="nÃºmero de estaciÃ³n";
        descriptions[4][15]="Name der Station";
        descriptions[3][15]="Nome stazione di lavoro";
        descriptions[5][15]="nome do sistema";
        descriptions[10][15]="имя станции";

        // Columns 16 to 18 describe the exam, series and image number segments AEx, ASe and AIm
        // (keys 0x10 to 0x12), grouped under ESI_Information (group 4).
        descriptions[0][16]="exam number";
        descriptions[2][16]="numÃ©ro d'examen";
        descriptions[1][16]="nÃºmero de examen";
        descriptions[4][16]="Examnummer";
        descriptions[3][16]="Numero esame";
        descriptions[5][16]="nÃºmero do exame";
        descriptions[10][16]="номер исследования";

        descriptions[0][17]="series number";
        descriptions[2][17]="numÃ©ro de sÃ©rie";
        descriptions[1][17]="nÃºmero de serie";
        descriptions[4][17]="Seriennummer";
        descriptions[3][17]="Numero serie";
        descriptions[5][17]="nÃºmero da sÃ©rie";
        descriptions[10][17]="номер серии";

        descriptions[0][18]="image number";
        descriptions[2][18]="numÃ©ro d'image";
        descriptions[1][18]="nÃºmero de imagen";
        descriptions[4][18]="Bildnummer";
        descriptions[3][18]="Numero immagine";
        descriptions[5][18]="nÃºmero da imagem";
        descriptions[10][18]="номер изображения";

        // Column 19 pairs with AHeartRate (key 0x13). build fills that segment in one of two ways:
        // with the average heart rate for cardiac reconstructions, or with a compression mark and
        // filter names otherwise.
        descriptions[0][19]="heart rate";
        descriptions[2][19]="rythme cardiaque";
        descriptions[1][19]="frecuencia cardiaca";
        descriptions[4][19]="Herzfrequenz";
        descriptions[3][19]="Frequenza cardiaca";
        descriptions[5][19]="freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
        descriptions[10][19]="частота сердечных сокращений";

        // Columns 20 to 23 pair with the four report-cursor segments ArepPixR, ArepPixA, ArepPixS
        // and ArepPixV (keys 0x14 to 0x17). Their text comes from the reportPixel_ assigners.
        descriptions[0][20]="report cursor R/L";
        descriptions[2][20]="curseur de relevÃ© D/G";
        descriptions[1][20]="cursor R/L";
        descriptions[4][20]="Reportkursor R/L";
        descriptions[3][20]="Cursore di report R/L";
        descriptions[5][20]="cursor indicador D/E";
        descriptions[10][20]="отчетный курсор R/L";

        descriptions[0][21]="report cursor A/P";
        descriptions[2][21]="curseur de relevÃ© A/P";
        descriptions[1][21]="cursor A/P";
        descriptions[4][21]="Reportkursor A/P";
        descriptions[3][21]="Cursore di report A/P";
        descriptions[5][21]="cursor indicador A/P";
        descriptions[10][21]="отчетный курсор A/P";

        descriptions[0][22]="report cursor S/I";
        descriptions[2][22]="curseur de relevÃ© S/I";
        descriptions[1][22]="cursor S/I";
        descriptions[4][22]="Reportkursor S/I";
        descriptions[3][22]="Cursore di report S/I";
        descriptions[5][22]="cursor indicador S/I";
        descriptions[10][22]="отчетный курсор S/I";

        descriptions[0][23]="report cursor value";
        descriptions[2][23]="valeur de curseur de relevÃ©";
        descriptions[1][23]="cursor value";
        descriptions[4][23]="Reportkursorwert";
        descriptions[3][23]="Valore cursore di report";
        descriptions[5][23]="valor do cursor indicador";
        descriptions[10][23]="значение отчетного курсора";

        descriptions[0][24]="RAS west";
        descriptions[2][24]="ouest RAS";
        descriptions[1][24]="RAS Oeste";
        descriptions[4][24]="RAS Westen";
        descriptions[3][24]="RAS ovest";
        descriptions[5][24]="oeste RAS";
        descriptions[10][24]="RAS-запад";

        // Column 25 holds the same literal in every row that is written, including row 6. Rows 7
        // to 9 of this column stay null like everywhere else.
        descriptions[0][25]="kVp";
        descriptions[2][25] = "kVp";
        descriptions[1][25] = "kVp";
        descriptions[4][25] = "kVp";
        descriptions[3][25] = "kVp";
        descriptions[5][25] = "kVp";
        descriptions[6][25] = "kVp";
        descriptions[10][25] = "kVp";

        // Columns 26 to 28 pair with keys 0x1a to 0x1c in initLayout, which are the segments
        // ACurrent, AAzimuth and AAcqDateTime.
        descriptions[0][26]="X-ray tube current";
        descriptions[2][26]="courant du tube Xray";
        descriptions[1][26]="corriente del tubo de rayos X";
        descriptions[4][26]="RÃ¶ntgenrÃ¶hrenstrom";
        descriptions[3][26]="Corrente tubo radiogeno";
        descriptions[5][26]="Tubo de raio-X corrente";
        descriptions[10][26]="анодный ток рентгеновской трубки";

        descriptions[0][27]="scan field of view";
        descriptions[2][27]="champ d'acquisition";
        descriptions[1][27]="campo de visiÃ³n del scanner";
        descriptions[4][27]="Scan-Bildfeld";
        descriptions[3][27]="Campo d'acquisizione";
        descriptions[5][27]="campo de visÃ£o do corte";
        descriptions[10][27]="поле зрения сканирования";

        descriptions[0][28]="acquisition time";
        descriptions[2][28]="date d'acquisition";
        descriptions[1][28]="hora de adquisiciÃ³n";
        descriptions[4][28]="Uhrzeit der Akquisition";
        descriptions[3][28]="ora d'acquisizione";
        descriptions[5][28]="hora da aquisiÃ§Ã£o";
        descriptions[10][28]="время получения";

        // Columns 29 and 30 pair with AWindowWidth and AWindowLevel (keys 0x1d and 0x1e). build
        // formats those from the windowWidth and windowLevel ints.
        descriptions[0][29]="window width";
        descriptions[2][29]="largeur de fenÃªtre (contraste)";
        descriptions[1][29]="ancho de ventana";
        descriptions[4][29]="Fensterbreite";
        descriptions[3][29]="Larghezza finestra";
        descriptions[5][29]="largura da janela (contraste)";
        descriptions[10][29]="ширина окна";

        descriptions[0][30]="window level";
        descriptions[2][30]="luminositÃ©";
        descriptions[1][30]="nivel";
        descriptions[4][30]="Fensterebene";
        descriptions[3][30]="Livello finestra";
        descriptions[5][30]="brilho";
        descriptions[10][30]="уровень окна";

        descriptions[0][31]="RAS south";
        descriptions[2][31]="sud RAS";
        descriptions[1][31]="RAS Sur";
        descriptions[4][31]="RAS SÃ¼den";
        descriptions[3][31]="RAS sud";
        descriptions[5][31]="sul RAS";
        descriptions[10][31]="RAS-юг";

        // Columns 32 to 38 repeat the same text seven times, once per ROI result segment:
        // ARoiResult1 to 3 and ARoiResult96 to 99 (keys 0x20 to 0x26). An eighth ROI segment would
        // need a column 39 here and nbLocations raised to 40.
        descriptions[0][32]="ROI result";
        descriptions[2][32]="rÃ©sultat sur ROI";
        descriptions[1][32]="resultado ROI";
        descriptions[4][32]="ROI-Ergebnis";
        descriptions[3][32]="Risultato ROI";
        descriptions[5][32]="resultado da ROI";
        descriptions[10][32]="результат области интереса";

        descriptions[0][33]="ROI result";
        descriptions[2][33]="rÃ©sultat sur ROI";
        descriptions[1][33]="resultado ROI";
        descriptions[4][33]="ROI-Ergebnis";
        descriptions[3][33]="Risultato ROI";
        descriptions[5][33]="resultado da ROI";
        descriptions[10][33]="результат области интереса";

        descriptions[0][34]="ROI result";
        descriptions[2][34]="rÃ©sultat sur ROI";
        descriptions[1][34]="resultado ROI";
        descriptions[4][34]="ROI-Ergebnis";
        descriptions[3][34]="Risultato ROI";
        descriptions[5][34]="resultado da ROI";
        descriptions[10][34]="результат области интереса";

        descriptions[0][35]="ROI result";
        descriptions[2][35]="rÃ©sultat sur ROI";
        descriptions[1][35]="resultado ROI";
        descriptions[4][35]="ROI-Ergebnis";
        descriptions[3][35]="Risultato ROI";
        descriptions[5][35]="resultado da ROI";
        descriptions[10][35]="результат области интереса";

        descriptions[0][36]="ROI result";
        descriptions[2][36]="rÃ©sultat sur ROI";
        descriptions[1][36]="resultado ROI";
        descriptions[4][36]="ROI-Ergebnis";
        descriptions[3][36]="Risultato ROI";
        descriptions[5][36]="resultado da ROI";
        descriptions[10][36]="результат области интереса";

        descriptions[0][37]="ROI result";
        descriptions[2][37]="rÃ©sultat sur ROI";
        descriptions[1][37]="resultado ROI";
        descriptions[4][37]="ROI-Ergebnis";
        descriptions[3][37]="Risultato ROI";
        descriptions[5][37]="resultado da ROI";
        descriptions[10][37]="результат области интереса";

        descriptions[0][38]="ROI result";
        descriptions[2][38]="rÃ©sultat sur ROI";
        descriptions[1][38]="resultado ROI";
        descriptions[4][38]="ROI-Ergebnis";
        descriptions[3][38]="Risultato ROI";
        descriptions[5][38]="resultado da ROI";
        descriptions[10][38]="результат области интереса";
    }//static within SCApStyle Class

    /**
     * Each ApStringHash maps a string key to display text. The I18n_ tables and the two separator
     * tables use locale keys such as "de" or "en_US"; the others use code strings. Java runs field
     * initializers before the constructor body, so every table here already exists when the
     * constructor starts calling putValue on it.
     */
    ApStringHash I18n_descriptionLabel = new ApStringHash();
    ApStringHash I18n_tuningLabel = new ApStringHash();
    ApStringHash I18n_tablePos = new ApStringHash();
    ApStringHash I18n_planeLabel = new ApStringHash();
    ApStringHash I18n_series0Label = new ApStringHash();
    ApStringHash I18n_dataTypeLabel = new ApStringHash();
    ApStringHash I18n_scanRangeLabel = new ApStringHash();
    ApStringHash I18n_formatAbrv = new ApStringHash();
    ApStringHash I18n_examinationsLabel = new ApStringHash();
    ApStringHash I18n_feetFirst = new ApStringHash();
    ApStringHash I18n_thickSpaceAbrv = new ApStringHash();
    ApStringHash I18n_seriesNumberAbrv = new ApStringHash();
    /**
     * Keyed by the same eight orientation codes as curOrientToIntTable, FLAnnotTable and the
     * currentOrientation values build looks up ("0", "0F", "90", ... "270F").
     */
    ApStringHash ROTAnnotTable = new ApStringHash();
    ApStringHash I18n_archiveLabel = new ApStringHash();
    ApStringHash I18n_oprtarrLabel = new ApStringHash();
    ApStringHash I18n_creationDateLabel = new ApStringHash();
    ApStringHash I18n_operatorLabel = new ApStringHash();
    /**
     * Maps a month number written as text to an English abbreviation, whatever lang is. The
     * birth-date text in build uses the I18n_month tables instead.
     */
    ApStringHash MonthTable = new ApStringHash();
    ApStringHash I18n_cinentLabel = new ApStringHash();
    ApStringHash I18n_azimuthLabel = new ApStringHash();
    ApStringHash I18n_examNumAbrv = new ApStringHash();
    ApStringHash I18n_positionLabel = new ApStringHash();
    ApStringHash I18n_imgsAbrv = new ApStringHash();
    ApStringHash I18n_series1Label = new ApStringHash();
    ApStringHash I18n_prescanOptsAbrv = new ApStringHash();
    ApStringHash I18n_decLeft = new ApStringHash();
    ApStringHash I18n_matrixLabel = new ApStringHash();
    /**
     * Keys are single-bit values from 1 to 128, so each code names exactly one option.
     */
    ApStringHash SfovType = new ApStringHash();
    ApStringHash I18n_reqnumLabel = new ApStringHash();
    ApStringHash I18n_dBdtLimitLabel = new ApStringHash();
    ApStringHash I18n_seriesNumberLabel = new ApStringHash();
    ApStringHash I18n_patId = new ApStringHash();
    ApStringHash I18n_headFirst = new ApStringHash();
    ApStringHash I18n_sexLabel = new ApStringHash();
    ApStringHash I18n_contrastLabel = new ApStringHash();
    ApStringHash I18n_thickAbrv = new ApStringHash();
    ApStringHash I18n_cardiacAcqLabel = new ApStringHash();
    ApStringHash I18n_examDescrLabel = new ApStringHash();
    /**
     * Same value under every locale key; it differs from lineSeparator only by its leading space.
     */
    ApStringHash RJlineSeparator = new ApStringHash();
    ApStringHash I18n_side = new ApStringHash();
    ApStringHash I18n_patName = new ApStringHash();
    /**
     * Turns an orientation code into a small integer held as a string; the constructor fills it so
     * the eight codes become "0" to "7".
     */
    ApStringHash curOrientToIntTable = new ApStringHash();
    ApStringHash I18n_manufacturerAbrv = new ApStringHash();
    ApStringHash I18n_entryLabel = new ApStringHash();
    ApStringHash I18n_decRight = new ApStringHash();
    ApStringHash I18n_imagingOptionsLabel = new ApStringHash();
    ApStringHash I18n_midScanLabel = new ApStringHash();
    ApStringHash I18n_right = new ApStringHash();
    ApStringHash I18n_image0Label = new ApStringHash();
    ApStringHash I18n_referredByLabel = new ApStringHash();
    ApStringHash I18n_bsptiLabel = new ApStringHash();
    ApStringHash I18n_month9 = new ApStringHash();
    ApStringHash I18n_degreeLabel = new ApStringHash();
    ApStringHash I18n_patIdAbrv = new ApStringHash();
    ApStringHash I18n_supine = new ApStringHash();
    ApStringHash I18n_month8 = new ApStringHash();
    ApStringHash I18n_month7 = new ApStringHash();
    ApStringHash I18n_month6 = new ApStringHash();
    ApStringHash I18n_radiologistByLabel = new ApStringHash();
    ApStringHash I18n_month5 = new ApStringHash();
    ApStringHash I18n_month4 = new ApStringHash();
    ApStringHash I18n_month3 = new ApStringHash();
    ApStringHash I18n_month2 = new ApStringHash();
    ApStringHash I18n_flipLabel = new ApStringHash();
    ApStringHash I18n_month1 = new ApStringHash();
    ApStringHash I18n_reqnumAbrv = new ApStringHash();
    ApStringHash I18n_resAbrv = new ApStringHash();
    ApStringHash I18n_modalityAbrv = new ApStringHash();
    ApStringHash I18n_yesValue = new ApStringHash();
    ApStringHash I18n_usecLabel = new ApStringHash();
    ApStringHash I18n_seriesLabel = new ApStringHash();
    /**
     * Each locale maps to "| ", a bar followed by one space with none before it.
     */
    ApStringHash lineSeparator = new ApStringHash();
    /**
     * Another single-bit code table (1 to 128), mapping each code to a four-letter name.
     */
    ApStringHash ReconAlg = new ApStringHash();
    ApStringHash I18n_ageLabel = new ApStringHash();
    ApStringHash I18n_weightLabel = new ApStringHash();

    /*
     * Fills the translated label tables and the annotation lookup tables, builds the
     * default group tree, registers the assigners and lists the DICOM elements used.
     */
    public SCApStyle() {
        // The I18n_ tables below are filled per locale key in the same key order: de, en_US,
        // es_MX, fr, it, pt_BR, sv_SE, pt_PT, da_DK, fi_FI, nb_NO, nl_NL, ru_RU. These keys are a
        // separate scheme from the integer language rows of the static descriptions array and from
        // the setI18n indices used for groups.
        I18n_descriptionLabel.putValue("de", new String("Beschreibung")) ;
        I18n_descriptionLabel.putValue("en_US", new String("Description")) ;
        I18n_descriptionLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n")) ;
        I18n_descriptionLabel.putValue("fr", new String("Description")) ;
        I18n_descriptionLabel.putValue("it", new String("Descrizione")) ;
        I18n_descriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning")) ;
        I18n_descriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse")) ;
        I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus")) ;
        I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse")) ;
        I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving")) ;
        I18n_descriptionLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435")) ;
        I18n_tuningLabel.putValue("de", new String("Abgleich")) ;
        I18n_tuningLabel.putValue("en_US", new String("Tuning")) ;
        I18n_tuningLabel.putValue("es_MX", new String("Sintonizar")) ;
        I18n_tuningLabel.putValue("fr", new String("R\u00c3\u00a9glage")) ;
        I18n_tuningLabel.putValue("it", new String("Tuning")) ;
        I18n_tuningLabel.putValue("pt_BR", new String("Sintonia")) ;
        I18n_tuningLabel.putValue("sv_SE", new String("Fininst\u00c3\u00a4llning")) ;
        I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_tuningLabel.putValue("da_DK", new String("Tuning")) ;
        I18n_tuningLabel.putValue("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6")) ;
        I18n_tuningLabel.putValue("nb_NO", new String("Just.")) ;
        I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen")) ;
        I18n_tuningLabel.putValue("ru_RU", new String("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430")) ;
        I18n_tablePos.putValue("de", new String("Tischposition")) ;
        I18n_tablePos.putValue("en_US", new String("Table Position")) ;
        I18n_tablePos.putValue("es_MX", new String("Posici\u00c3\u00b3n de la mesa")) ;
        I18n_tablePos.putValue("fr", new String("Position de la table")) ;
        I18n_tablePos.putValue("it", new String("Posizione tavolo")) ;
        I18n_tablePos.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa")) ;
        I18n_tablePos.putValue("sv_SE", new String("Bordets position")) ;
        I18n_tablePos.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa")) ;
        I18n_tablePos.putValue("da_DK", new String("Bordposition")) ;
        I18n_tablePos.putValue("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent.")) ;
        I18n_tablePos.putValue("nb_NO", new String("Bordposisjon")) ;
        I18n_tablePos.putValue("nl_NL", new String("Tafelpositie")) ;
        I18n_tablePos.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0442\u043e\u043b\u0430")) ;
        I18n_planeLabel.putValue("de", new String("Ebene")) ;
        I18n_planeLabel.putValue("en_US", new String("Plane")) ;
        I18n_planeLabel.putValue("es_MX", new String("Plano")) ;
        I18n_planeLabel.putValue("fr", new String("Plan")) ;
        I18n_planeLabel.putValue("it", new String("Piano")) ;
        I18n_planeLabel.putValue("pt_BR", new String("Plano")) ;
        I18n_planeLabel.putValue("sv_SE", new String("Plan")) ;
        I18n_planeLabel.putValue("pt_PT", new String("Plano")) ;
        I18n_planeLabel.putValue("da_DK", new String("Plan")) ;
        I18n_planeLabel.putValue("fi_FI", new String("Taso")) ;
        I18n_planeLabel.putValue("nb_NO", new String("Plan")) ;
        I18n_planeLabel.putValue("nl_NL", new String("Vlak")) ;
        I18n_planeLabel.putValue("ru_RU", new String("\u041f\u043b\u043e\u0441\u043a\u043e\u0441\u0442\u044c")) ;
        // I18n_series0Label, I18n_series1Label and I18n_seriesLabel form a set: text for none, for
        // exactly one, and the plural noun. Images and examinations have matching sets in
        // I18n_image0Label, I18n_image1Label, I18n_imagesLabel and the examination tables.
        I18n_series0Label.putValue("de", new String("Keine Serie")) ;
        I18n_series0Label.putValue("en_US", new String("no series")) ;
        I18n_series0Label.putValue("es_MX", new String("sin serie")) ;
        I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie")) ;
        I18n_series0Label.putValue("it", new String("nessuna serie")) ;
        I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie")) ;
        I18n_series0Label.putValue("sv_SE", new String("ingen serie")) ;
        I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie")) ;
        I18n_series0Label.putValue("da_DK", new String("ing. ser.")) ;
        I18n_series0Label.putValue("fi_FI", new String("ei sarjaa")) ;
        I18n_series0Label.putValue("nb_NO", new String("ing. serie")) ;
        I18n_series0Label.putValue("nl_NL", new String("geen serie")) ;
        I18n_series0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0441\u0435\u0440\u0438\u0438")) ;
        I18n_dataTypeLabel.putValue("de", new String("Datentyp")) ;
        I18n_dataTypeLabel.putValue("en_US", new String("Data type")) ;
        I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos")) ;
        I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es")) ;
        I18n_dataTypeLabel.putValue("it", new String("Tipo dati")) ;
        I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados")) ;
        I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp")) ;
        I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados")) ;
        I18n_dataTypeLabel.putValue("da_DK", new String("Dattype")) ;
        I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp.")) ;
        I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype")) ;
        I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype")) ;
        I18n_dataTypeLabel.putValue("ru_RU", new String("\u0422\u0438\u043f \u0434\u0430\u043d\u043d\u044b\u0445")) ;
        I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich")) ;
        I18n_scanRangeLabel.putValue("en_US", new String("Scan range")) ;
        I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo.")) ;
        I18n_scanRangeLabel.putValue("fr", new String("Lim acq")) ;
        I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans")) ;
        I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte")) ;
        I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\u00c3\u00a5ng")) ;
        I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan")) ;
        I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\u00c3\u00a5.")) ;
        I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue")) ;
        I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr")) ;
        I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik")) ;
        I18n_scanRangeLabel.putValue("ru_RU", new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f")) ;
        I18n_formatAbrv.putValue("de", new String("Fmt")) ;
        I18n_formatAbrv.putValue("en_US", new String("Fmt")) ;
        I18n_formatAbrv.putValue("es_MX", new String("Fmto")) ;
        I18n_formatAbrv.putValue("fr", new String("Frmt")) ;
        I18n_formatAbrv.putValue("it", new String("F.to")) ;
        I18n_formatAbrv.putValue("pt_BR", new String("Form")) ;
        I18n_formatAbrv.putValue("sv_SE", new String("Fmt")) ;
        I18n_formatAbrv.putValue("pt_PT", new String("Fmt")) ;
        I18n_formatAbrv.putValue("da_DK", new String("Fmt")) ;
        I18n_formatAbrv.putValue("fi_FI", new String("Muo")) ;
        I18n_formatAbrv.putValue("nb_NO", new String("Fmt")) ;
        I18n_formatAbrv.putValue("nl_NL", new String("Fmt")) ;
        I18n_formatAbrv.putValue("ru_RU", new String("\u0424\u043e\u0440\u043c\u0430\u0442")) ;
        I18n_examinationsLabel.putValue("de", new String("Untersuchungen")) ;
        I18n_examinationsLabel.putValue("en_US", new String("examinations")) ;
        I18n_examinationsLabel.putValue("es_MX", new String("ex\u00c3\u00a1menes")) ;
        I18n_examinationsLabel.putValue("fr", new String("examens")) ;
        I18n_examinationsLabel.putValue("it", new String("esami")) ;
        I18n_examinationsLabel.putValue("pt_BR", new String("Exames")) ;
        I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar")) ;
        I18n_examinationsLabel.putValue("pt_PT", new String("Exames")) ;
        I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel.")) ;
        I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta")) ;
        I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser")) ;
        I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken")) ;
        I18n_examinationsLabel.putValue("ru_RU", new String("\u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f")) ;
        I18n_feetFirst.putValue("de", new String("Fuesse zuerst")) ;
        I18n_feetFirst.putValue("en_US", new String("Feet First")) ;
        I18n_feetFirst.putValue("es_MX", new String("Pies primero")) ;
        I18n_feetFirst.putValue("fr", new String("Pied Prem")) ;
        I18n_feetFirst.putValue("it", new String("Piedi per prima")) ;
        I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro")) ;
        I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst")) ;
        I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s")) ;
        I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst")) ;
        I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn")) ;
        I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst")) ;
        I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst")) ;
        I18n_feetFirst.putValue("ru_RU", new String("\u041d\u043e\u0433\u0430\u043c\u0438 \u0432\u043f\u0435\u0440\u0435\u0434")) ;
        I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs")) ;
        I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp")) ;
        I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp")) ;
        I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp")) ;
        I18n_thickSpaceAbrv.putValue("it", new String("Spes/Sp")) ;
        I18n_thickSpaceAbrv.putValue("pt_BR", new String("Gros/Esp")) ;
        I18n_thickSpaceAbrv.putValue("sv_SE", new String("Tjock/mellanr")) ;
        I18n_thickSpaceAbrv.putValue("pt_PT", new String("Thck/Sp")) ;
        I18n_thickSpaceAbrv.putValue("da_DK", new String("Thck/Sp")) ;
        I18n_thickSpaceAbrv.putValue("fi_FI", new String("Pks/sp")) ;
        I18n_thickSpaceAbrv.putValue("nb_NO", new String("Tyk/avs")) ;
        I18n_thickSpaceAbrv.putValue("nl_NL", new String("Thck/Sp")) ;
        I18n_thickSpaceAbrv.putValue("ru_RU", new String("\u0422\u043e\u043b\u0449./\u041f\u0440\u043e\u043c\u0435\u0436.")) ;
        I18n_seriesNumberAbrv.putValue("de", new String("Serien-Nr.")) ;
        I18n_seriesNumberAbrv.putValue("en_US", new String("Series no")) ;
        I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\u00c2\u00ba")) ;
        I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie")) ;
        I18n_seriesNumberAbrv.putValue("it", new String("N. serie")) ;
        I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba")) ;
        I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr")) ;
        I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie")) ;
        I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr.")) ;
        I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro")) ;
        I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr.")) ;
        I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr")) ;
        I18n_seriesNumberAbrv.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438")) ;
        // "0", "0F" and "180F" map to three spaces; "90", "90F" and "270F" map to " 90"; "180" and
        // "270" map to themselves. Every value is exactly three characters wide, so the rotation
        // text keeps a fixed width.
        ROTAnnotTable.putValue("0", new String("   ")) ;
        ROTAnnotTable.putValue("0F", new String("   ")) ;
        ROTAnnotTable.putValue("90", new String(" 90")) ;
        ROTAnnotTable.putValue("90F", new String(" 90")) ;
        ROTAnnotTable.putValue("180", new String("180")) ;
        ROTAnnotTable.putValue("180F", new String("   ")) ;
        ROTAnnotTable.putValue("270", new String("270")) ;
        ROTAnnotTable.putValue("270F", new String(" 90")) ;
        I18n_archiveLabel.putValue("de", new String("Archiv")) ;
        I18n_archiveLabel.putValue("en_US", new String("Archive")) ;
        I18n_archiveLabel.putValue("es_MX", new String("Archivo")) ;
        I18n_archiveLabel.putValue("fr", new String("Archive")) ;
        I18n_archiveLabel.putValue("it", new String("Archivio")) ;
        I18n_archiveLabel.putValue("pt_BR", new String("Arquivam")) ;
        I18n_archiveLabel.putValue("sv_SE", new String("Arkiv")) ;
        I18n_archiveLabel.putValue("pt_PT", new String("Arquivo")) ;
        I18n_archiveLabel.putValue("da_DK", new String("Arkiv")) ;
        I18n_archiveLabel.putValue("fi_FI", new String("Arkisto")) ;
        I18n_archiveLabel.putValue("nb_NO", new String("Arkiv")) ;
        I18n_archiveLabel.putValue("nl_NL", new String("Archief")) ;
        I18n_archiveLabel.putValue("ru_RU", new String("\u0410\u0440\u0445\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435")) ;
        I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster")) ;
        I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window")) ;
        I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria")) ;
        I18n_oprtarrLabel.putValue("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire")) ;
        I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio")) ;
        I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria")) ;
        I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering")) ;
        I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria ")) ;
        I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser")) ;
        I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna")) ;
        I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu")) ;
        I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window")) ;
        I18n_oprtarrLabel.putValue("ru_RU", new String("\u041e\u043a\u043d\u043e \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e")) ;
        I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum")) ;
        I18n_creationDateLabel.putValue("en_US", new String("Creation date")) ;
        I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\u00c3\u00b3n")) ;
        I18n_creationDateLabel.putValue("fr", new String("Date de cr\u00c3\u00a9ation")) ;
        I18n_creationDateLabel.putValue("it", new String("Data creazione")) ;
        I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad")) ;
        I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato")) ;
        I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm")) ;
        I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato")) ;
        I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum")) ;
        I18n_creationDateLabel.putValue("ru_RU", new String("\u0414\u0430\u0442\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f")) ;
        I18n_operatorLabel.putValue("de", new String("Bediener")) ;
        I18n_operatorLabel.putValue("en_US", new String("Operator")) ;
        I18n_operatorLabel.putValue("es_MX", new String("Operador")) ;
        I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur")) ;
        I18n_operatorLabel.putValue("it", new String("Operatore")) ;
        I18n_operatorLabel.putValue("pt_BR", new String("Operador")) ;
        I18n_operatorLabel.putValue("sv_SE", new String("Operator")) ;
        I18n_operatorLabel.putValue("pt_PT", new String("Operador")) ;
        I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r")) ;
        I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4")) ;
        I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r")) ;
        I18n_operatorLabel.putValue("nl_NL", new String("Operator")) ;
        I18n_operatorLabel.putValue("ru_RU", new String("\u041e\u043f\u0435\u0440\u0430\u0442\u043e\u0440")) ;
        // Months 1 to 9 get two keys each, space-padded (" 3") and zero-padded ("03"), and both
        // give the same value, e.g. "Mar". Months 10 to 12 exist only in two-digit form.
        MonthTable.putValue(" 1", new String("Jan")) ;
        MonthTable.putValue(" 2", new String("Feb")) ;
        MonthTable.putValue(" 3", new String("Mar")) ;
        MonthTable.putValue(" 4", new String("Apr")) ;
        MonthTable.putValue(" 5", new String("May")) ;
        MonthTable.putValue(" 6", new String("Jun")) ;
        MonthTable.putValue(" 7", new String("Jul")) ;
        MonthTable.putValue(" 8", new String("Aug")) ;
        MonthTable.putValue(" 9", new String("Sep")) ;
        MonthTable.putValue("01", new String("Jan")) ;
        MonthTable.putValue("02", new String("Feb")) ;
        MonthTable.putValue("03", new String("Mar")) ;
        MonthTable.putValue("04", new String("Apr")) ;
        MonthTable.putValue("05", new String("May")) ;
        MonthTable.putValue("06", new String("Jun")) ;
        MonthTable.putValue("07", new String("Jul")) ;
        MonthTable.putValue("08", new String("Aug")) ;
        MonthTable.putValue("09", new String("Sep")) ;
        MonthTable.putValue("10", new String("Oct")) ;
        MonthTable.putValue("11", new String("Nov")) ;
        MonthTable.putValue("12", new String("Dec")) ;
        I18n_cinentLabel.putValue("de", new String("Normalisierungsart")) ;
        I18n_cinentLabel.putValue("en_US", new String("Normalization Type")) ;
        I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n")) ;
        I18n_cinentLabel.putValue("fr", new String("Type de normalisation")) ;
        I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione")) ;
        I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp")) ;
        I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_cinentLabel.putValue("da_DK", new String("Normaliseringstype")) ;
        I18n_cinentLabel.putValue("fi_FI", new String("Normalisointityyppi")) ;
        I18n_cinentLabel.putValue("nb_NO", new String("Normaliseringstype")) ;
        I18n_cinentLabel.putValue("nl_NL", new String("Normalisatietype")) ;
        I18n_cinentLabel.putValue("ru_RU", new String("\u0422\u0438\u043f \u043d\u043e\u0440\u043c\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438")) ;
        I18n_azimuthLabel.putValue("de", new String("Azimuth")) ;
        I18n_azimuthLabel.putValue("en_US", new String("Azimuth")) ;
        I18n_azimuthLabel.putValue("es_MX", new String("Acimut")) ;
        I18n_azimuthLabel.putValue("fr", new String("Azimuth")) ;
        I18n_azimuthLabel.putValue("it", new String("Azimuth")) ;
        I18n_azimuthLabel.putValue("pt_BR", new String("Azimute")) ;
        I18n_azimuthLabel.putValue("sv_SE", new String("Azimut")) ;
        I18n_azimuthLabel.putValue("pt_PT", new String("Azimute")) ;
        I18n_azimuthLabel.putValue("da_DK", new String("Azimuth")) ;
        I18n_azimuthLabel.putValue("fi_FI", new String("Atsim.")) ;
        I18n_azimuthLabel.putValue("nb_NO", new String("Asimut")) ;
        I18n_azimuthLabel.putValue("nl_NL", new String("Azimut")) ;
        I18n_azimuthLabel.putValue("ru_RU", new String("\u0410\u0437\u0438\u043c\u0443\u0442")) ;
        I18n_examNumAbrv.putValue("de", new String("Unters.-Nr.")) ;
        I18n_examNumAbrv.putValue("en_US", new String("Exam no")) ;
        I18n_examNumAbrv.putValue("es_MX", new String("Exam n\u00c2\u00ba")) ;
        I18n_examNumAbrv.putValue("fr", new String("N\u00c2\u00b0 Examen")) ;
        I18n_examNumAbrv.putValue("it", new String("N. esame")) ;
        I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba")) ;
        I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr")) ;
        I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame")) ;
        I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr")) ;
        I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro")) ;
        I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr")) ;
        I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr")) ;
        I18n_examNumAbrv.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f")) ;
        I18n_positionLabel.putValue("de", new String("Position")) ;
        I18n_positionLabel.putValue("en_US", new String("Position")) ;
        I18n_positionLabel.putValue("es_MX", new String("Posici\u00c3\u00b3n")) ;
        I18n_positionLabel.putValue("fr", new String("Position")) ;
        I18n_positionLabel.putValue("it", new String("Posizioni")) ;
        I18n_positionLabel.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_positionLabel.putValue("sv_SE", new String("Position")) ;
        I18n_positionLabel.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_positionLabel.putValue("da_DK", new String("Position")) ;
        I18n_positionLabel.putValue("fi_FI", new String("Asento")) ;
        I18n_positionLabel.putValue("nb_NO", new String("Posisjon")) ;
        I18n_positionLabel.putValue("nl_NL", new String("Positie")) ;
        I18n_positionLabel.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435")) ;
        I18n_imgsAbrv.putValue("de", new String("Blder")) ;
        I18n_imgsAbrv.putValue("en_US", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("es_MX", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("fr", new String("Imges")) ;
        I18n_imgsAbrv.putValue("it", new String("Imm")) ;
        I18n_imgsAbrv.putValue("pt_BR", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("sv_SE", new String("Bilder")) ;
        I18n_imgsAbrv.putValue("pt_PT", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("da_DK", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("fi_FI", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("nb_NO", new String("Bild")) ;
        I18n_imgsAbrv.putValue("nl_NL", new String("Imgs")) ;
        I18n_imgsAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440.")) ;
        I18n_series1Label.putValue("de", new String("Eine Serie")) ;
        I18n_series1Label.putValue("en_US", new String("one series")) ;
        I18n_series1Label.putValue("es_MX", new String("una serie")) ;
        I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie")) ;
        I18n_series1Label.putValue("it", new String("una serie")) ;
        I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie")) ;
        I18n_series1Label.putValue("sv_SE", new String("en serie")) ;
        I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie")) ;
        I18n_series1Label.putValue("da_DK", new String("\u00c3\u00a9n serie")) ;
        I18n_series1Label.putValue("fi_FI", new String("1 sarja")) ;
        I18n_series1Label.putValue("nb_NO", new String("en serie")) ;
        I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie")) ;
        I18n_series1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u0430 \u0441\u0435\u0440\u0438\u044f")) ;
        I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt.")) ;
        I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts")) ;
        I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo.")) ;
        I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq")) ;
        I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans")) ;
        I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte")) ;
        I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt.")) ;
        I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts ")) ;
        I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts")) ;
        I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset")) ;
        I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt.")) ;
        I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts")) ;
        I18n_prescanOptsAbrv.putValue("ru_RU", new String("\u041e\u043f\u0446\u0438\u0438 \u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f")) ;
        I18n_decLeft.putValue("de", new String("Linke Seitenlage")) ;
        I18n_decLeft.putValue("en_US", new String("Decubitus Left")) ;
        I18n_decLeft.putValue("es_MX", new String("Dec\u00c3\u00babito izdo.")) ;
        I18n_decLeft.putValue("fr", new String("D\u00c3\u00a9cubGche")) ;
        I18n_decLeft.putValue("it", new String("Decubito Sin.")) ;
        I18n_decLeft.putValue("pt_BR", new String("Dec\u00c3\u00babito Esq.")) ;
        I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster")) ;
        I18n_decLeft.putValue("pt_PT", new String("Dec\u00c3\u00babito esquerdo")) ;
        I18n_decLeft.putValue("da_DK", new String("Decubitus ven.")) ;
        I18n_decLeft.putValue("fi_FI", new String("Vasen makuu")) ;
        I18n_decLeft.putValue("nb_NO", new String("Ryggleie venst")) ;
        I18n_decLeft.putValue("nl_NL", new String("Decubitus links")) ;
        I18n_decLeft.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043b\u0435\u0432\u043e\u043c \u0431\u043e\u043a\u0443")) ;
        I18n_matrixLabel.putValue("de", new String("Matrix")) ;
        I18n_matrixLabel.putValue("en_US", new String("Matrix")) ;
        I18n_matrixLabel.putValue("es_MX", new String("Matriz")) ;
        I18n_matrixLabel.putValue("fr", new String("Matrice")) ;
        I18n_matrixLabel.putValue("it", new String("Matrice")) ;
        I18n_matrixLabel.putValue("pt_BR", new String("Matriz")) ;
        I18n_matrixLabel.putValue("sv_SE", new String("Matris")) ;
        I18n_matrixLabel.putValue("pt_PT", new String("Matriz")) ;
        I18n_matrixLabel.putValue("da_DK", new String("Matrix")) ;
        I18n_matrixLabel.putValue("fi_FI", new String("Matr.")) ;
        I18n_matrixLabel.putValue("nb_NO", new String("Matrise")) ;
        I18n_matrixLabel.putValue("nl_NL", new String("Matrix")) ;
        I18n_matrixLabel.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430")) ;
        // Each key is a power of two, for example "16" maps to "Large" and "128" to "No Sfovtype".
        SfovType.putValue("1", new String("Ped Head")) ;
        SfovType.putValue("2", new String("Head")) ;
        SfovType.putValue("4", new String("Small")) ;
        SfovType.putValue("8", new String("Medium")) ;
        SfovType.putValue("16", new String("Large")) ;
        SfovType.putValue("32", new String("Wild")) ;
        SfovType.putValue("64", new String("Shoulder L")) ;
        SfovType.putValue("128", new String("No Sfovtype")) ;
        I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr.")) ;
        I18n_reqnumLabel.putValue("en_US", new String("Requisition Number")) ;
        I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso")) ;
        I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s")) ;
        I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta")) ;
        I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso")) ;
        I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer")) ;
        I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr")) ;
        I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero")) ;
        I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr")) ;
        I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer")) ;
        I18n_reqnumLabel.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438")) ;
        I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert")) ;
        I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit")) ;
        I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt")) ;
        I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt")) ;
        I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt")) ;
        I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt")) ;
        I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns")) ;
        I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt ")) ;
        I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n.")) ;
        I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja")) ;
        I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense")) ;
        I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet")) ;
        I18n_dBdtLimitLabel.putValue("ru_RU", new String("\u041f\u0440\u0435\u0434\u0435\u043b dB/dt")) ;
        I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr.")) ;
        I18n_seriesNumberLabel.putValue("en_US", new String("Series number")) ;
        I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie")) ;
        I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie")) ;
        I18n_seriesNumberLabel.putValue("it", new String("Numero serie")) ;
        I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie")) ;
        I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer")) ;
        I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie")) ;
        I18n_seriesNumberLabel.putValue("da_DK", new String("Serienummer")) ;
        I18n_seriesNumberLabel.putValue("fi_FI", new String("Sarjan numero")) ;
        I18n_seriesNumberLabel.putValue("nb_NO", new String("Serienummer")) ;
        I18n_seriesNumberLabel.putValue("nl_NL", new String("Serienummer")) ;
        I18n_seriesNumberLabel.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438")) ;
        I18n_patId.putValue("de", new String("Patienten-ID")) ;
        I18n_patId.putValue("en_US", new String("Patient ID")) ;
        I18n_patId.putValue("es_MX", new String("ID de paciente")) ;
        I18n_patId.putValue("fr", new String("ID Patient")) ;
        I18n_patId.putValue("it", new String("ID paziente")) ;
        I18n_patId.putValue("pt_BR", new String("ID do Paciente")) ;
        I18n_patId.putValue("sv_SE", new String("Patient ID")) ;
        I18n_patId.putValue("pt_PT", new String("ID do doente")) ;
        I18n_patId.putValue("da_DK", new String("Patient-id")) ;
        I18n_patId.putValue("fi_FI", new String("Potilas-ID")) ;
        I18n_patId.putValue("nb_NO", new String("Pasient-ID")) ;
        I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID")) ;
        I18n_patId.putValue("ru_RU", new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430")) ;
        I18n_headFirst.putValue("de", new String("Kopf zuerst")) ;
        I18n_headFirst.putValue("en_US", new String("Head First")) ;
        I18n_headFirst.putValue("es_MX", new String("Cabeza primero")) ;
        I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem")) ;
        I18n_headFirst.putValue("it", new String("Testa per prima")) ;
        I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira")) ;
        I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst")) ;
        I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a")) ;
        I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst")) ;
        I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin")) ;
        I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst")) ;
        I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst")) ;
        I18n_headFirst.putValue("ru_RU", new String("\u0413\u043e\u043b\u043e\u0432\u043e\u0439 \u0432\u043f\u0435\u0440\u0435\u0434")) ;
        I18n_sexLabel.putValue("de", new String("Geschl.")) ;
        I18n_sexLabel.putValue("en_US", new String("Sex")) ;
        I18n_sexLabel.putValue("es_MX", new String("Sexo")) ;
        I18n_sexLabel.putValue("fr", new String("Sexe")) ;
        I18n_sexLabel.putValue("it", new String("Sesso")) ;
        I18n_sexLabel.putValue("pt_BR", new String("Sex")) ;
        I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n")) ;
        I18n_sexLabel.putValue("pt_PT", new String("Sexo")) ;
        I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n")) ;
        I18n_sexLabel.putValue("fi_FI", new String("Sukup.")) ;
        I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn")) ;
        I18n_sexLabel.putValue("nl_NL", new String("Geslacht")) ;
        I18n_sexLabel.putValue("ru_RU", new String("\u041f\u043e\u043b")) ;
        I18n_contrastLabel.putValue("de", new String("Kontrast")) ;
        I18n_contrastLabel.putValue("en_US", new String("Contrast")) ;
        I18n_contrastLabel.putValue("es_MX", new String("Contraste")) ;
        I18n_contrastLabel.putValue("fr", new String("Contraste")) ;
        I18n_contrastLabel.putValue("it", new String("Contrasto")) ;
        I18n_contrastLabel.putValue("pt_BR", new String("Contraste")) ;
        I18n_contrastLabel.putValue("sv_SE", new String("Kontrast")) ;
        I18n_contrastLabel.putValue("pt_PT", new String("Contraste")) ;
        I18n_contrastLabel.putValue("da_DK", new String("Kontrast")) ;
        I18n_contrastLabel.putValue("fi_FI", new String("Kontr.")) ;
        I18n_contrastLabel.putValue("nb_NO", new String("Kontrast")) ;
        I18n_contrastLabel.putValue("nl_NL", new String("Contrast")) ;
        I18n_contrastLabel.putValue("ru_RU", new String("\u041a\u043e\u043d\u0442\u0440\u0430\u0441\u0442\u043d\u043e\u0441\u0442\u044c")) ;
        I18n_thickAbrv.putValue("de", new String("Dicke")) ;
        I18n_thickAbrv.putValue("en_US", new String("Thick")) ;
        I18n_thickAbrv.putValue("es_MX", new String("Grosor")) ;
        I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais")) ;
        I18n_thickAbrv.putValue("it", new String("Spess.")) ;
        I18n_thickAbrv.putValue("pt_BR", new String("Grossur")) ;
        I18n_thickAbrv.putValue("sv_SE", new String("Tjock")) ;
        I18n_thickAbrv.putValue("pt_PT", new String("Espesso")) ;
        I18n_thickAbrv.putValue("da_DK", new String("Tyk")) ;
        I18n_thickAbrv.putValue("fi_FI", new String("Paksu")) ;
        I18n_thickAbrv.putValue("nb_NO", new String("Tykk.")) ;
        I18n_thickAbrv.putValue("nl_NL", new String("Dik")) ;
        I18n_thickAbrv.putValue("ru_RU", new String("\u0422\u043e\u043b\u0449\u0438\u043d\u0430")) ;
        I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq.")) ;
        I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq")) ;
        I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card.")) ;
        I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque")) ;
        I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca")) ;
        I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card.")) ;
        I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning")) ;
        I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco")) ;
        I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar.")) ;
        I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva")) ;
        I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn")) ;
        I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq")) ;
        I18n_cardiacAcqLabel.putValue("ru_RU", new String("C\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u044b\u0445 Cardiac")) ;
        I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung")) ;
        I18n_examDescrLabel.putValue("en_US", new String("Exam description")) ;
        I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen")) ;
        I18n_examDescrLabel.putValue("fr", new String("Description examen")) ;
        I18n_examDescrLabel.putValue("it", new String("Descrizione esame")) ;
        I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame")) ;
        I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen")) ;
        I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame")) ;
        I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv.")) ;
        I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus")) ;
        I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr")) ;
        I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek")) ;
        I18n_examDescrLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f")) ;
        // Every locale gets the same three characters " | ", a bar with a space on each side.
        RJlineSeparator.putValue("de", new String(" | ")) ;
        RJlineSeparator.putValue("en_US", new String(" | ")) ;
        RJlineSeparator.putValue("es_MX", new String(" | ")) ;
        RJlineSeparator.putValue("fr", new String(" | ")) ;
        RJlineSeparator.putValue("it", new String(" | ")) ;
        RJlineSeparator.putValue("pt_BR", new String(" | ")) ;
        RJlineSeparator.putValue("sv_SE", new String(" | ")) ;
        RJlineSeparator.putValue("pt_PT", new String(" | ")) ;
        RJlineSeparator.putValue("da_DK", new String(" | ")) ;
        RJlineSeparator.putValue("fi_FI", new String(" | ")) ;
        RJlineSeparator.putValue("nb_NO", new String(" | ")) ;
        RJlineSeparator.putValue("nl_NL", new String(" | ")) ;
        RJlineSeparator.putValue("ru_RU", new String(" | ")) ;
        I18n_side.putValue("de", new String("Seite")) ;
        I18n_side.putValue("en_US", new String("side")) ;
        I18n_side.putValue("es_MX", new String("al lado")) ;
        I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale")) ;
        I18n_side.putValue("it", new String("laterale")) ;
        I18n_side.putValue("pt_BR", new String("lateral")) ;
        I18n_side.putValue("sv_SE", new String("sida")) ;
        I18n_side.putValue("pt_PT", new String("lado")) ;
        I18n_side.putValue("da_DK", new String("side")) ;
        I18n_side.putValue("fi_FI", new String("sivu")) ;
        I18n_side.putValue("nb_NO", new String("side")) ;
        I18n_side.putValue("nl_NL", new String("kant")) ;
        I18n_side.putValue("ru_RU", new String("\u0441\u0442\u043e\u0440\u043e\u043d\u0430")) ;
        I18n_patName.putValue("de", new String("Patientenname")) ;
        I18n_patName.putValue("en_US", new String("Patient Name")) ;
        I18n_patName.putValue("es_MX", new String("Nombre del paciente")) ;
        I18n_patName.putValue("fr", new String("Nom du patient")) ;
        I18n_patName.putValue("it", new String("Nome paziente")) ;
        I18n_patName.putValue("pt_BR", new String("Nome do Paciente")) ;
        I18n_patName.putValue("sv_SE", new String("Patientnamn")) ;
        I18n_patName.putValue("pt_PT", new String("Nome do doente")) ;
        I18n_patName.putValue("da_DK", new String("Patientnavn")) ;
        I18n_patName.putValue("fi_FI", new String("Potil. nimi")) ;
        I18n_patName.putValue("nb_NO", new String("Pasientnavn")) ;
        I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam")) ;
        I18n_patName.putValue("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430")) ;
        // Numbers the eight orientation codes 0 to 7, each rotation followed by its flipped form.
        // The value equals 2 times (angle / 90), plus 1 when the code ends in F. For example,
        // "90F" gives 2 × 1 + 1 = 3 and "270" gives 2 × 3 = 6.
        curOrientToIntTable.putValue("0", new String("0")) ;
        curOrientToIntTable.putValue("0F", new String("1")) ;
        curOrientToIntTable.putValue("90", new String("2")) ;
        curOrientToIntTable.putValue("90F", new String("3")) ;
        curOrientToIntTable.putValue("180", new String("4")) ;
        curOrientToIntTable.putValue("180F", new String("5")) ;
        curOrientToIntTable.putValue("270", new String("6")) ;
        curOrientToIntTable.putValue("270F", new String("7")) ;
        I18n_manufacturerAbrv.putValue("de", new String("Herst")) ;
        I18n_manufacturerAbrv.putValue("en_US", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("es_MX", new String("Fabr.")) ;
        I18n_manufacturerAbrv.putValue("fr", new String("Fabr")) ;
        I18n_manufacturerAbrv.putValue("it", new String("Fabbr")) ;
        I18n_manufacturerAbrv.putValue("pt_BR", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("sv_SE", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("pt_PT", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("da_DK", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("fi_FI", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("nb_NO", new String("Levr")) ;
        I18n_manufacturerAbrv.putValue("nl_NL", new String("Manf")) ;
        I18n_manufacturerAbrv.putValue("ru_RU", new String("\u041f\u0440\u043e\u0438\u0437\u0432-\u043b\u044c")) ;
        I18n_entryLabel.putValue("de", new String("Eintrag")) ;
        I18n_entryLabel.putValue("en_US", new String("Entry")) ;
        I18n_entryLabel.putValue("es_MX", new String("Entrada")) ;
        I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e")) ;
        I18n_entryLabel.putValue("it", new String("Entrata")) ;
        I18n_entryLabel.putValue("pt_BR", new String("Entrada")) ;
        I18n_entryLabel.putValue("sv_SE", new String("Post")) ;
        I18n_entryLabel.putValue("pt_PT", new String("Entrada")) ;
        I18n_entryLabel.putValue("da_DK", new String("Data")) ;
        I18n_entryLabel.putValue("fi_FI", new String("Tieto")) ;
        I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r.")) ;
        I18n_entryLabel.putValue("nl_NL", new String("Invoer")) ;
        I18n_entryLabel.putValue("ru_RU", new String("\u0412\u0432\u043e\u0434")) ;
        I18n_decRight.putValue("de", new String("Rechte Seitenlage")) ;
        I18n_decRight.putValue("en_US", new String("Decubitus Right")) ;
        I18n_decRight.putValue("es_MX", new String("Dec\u00c3\u00babito dcho.")) ;
        I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte")) ;
        I18n_decRight.putValue("it", new String("Decubito Dx.")) ;
        I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir.")) ;
        I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger")) ;
        I18n_decRight.putValue("pt_PT", new String("Dec\u00c3\u00babito direito")) ;
        I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j.")) ;
        I18n_decRight.putValue("fi_FI", new String("Oikea makuu")) ;
        I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre")) ;
        I18n_decRight.putValue("nl_NL", new String("Decubitus rechts")) ;
        I18n_decRight.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043f\u0440\u0430\u0432\u043e\u043c \u0431\u043e\u043a\u0443")) ;
        I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt.")) ;
        I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options")) ;
        I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen")) ;
        I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie")) ;
        I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging")) ;
        I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem")) ;
        I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ")) ;
        I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem")) ;
        I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling.")) ;
        I18n_imagingOptionsLabel.putValue("fi_FI", new String("Kuvannusaset.")) ;
        I18n_imagingOptionsLabel.putValue("nb_NO", new String("Bildealternativ")) ;
        I18n_imagingOptionsLabel.putValue("nl_NL", new String("Beeldverwerkingsopties")) ;
        I18n_imagingOptionsLabel.putValue("ru_RU", new String("\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438")) ;
        I18n_midScanLabel.putValue("de", new String("Mitscan")) ;
        I18n_midScanLabel.putValue("en_US", new String("Midscan")) ;
        I18n_midScanLabel.putValue("es_MX", new String("MedExpl")) ;
        I18n_midScanLabel.putValue("fr", new String("Mi-Acq")) ;
        I18n_midScanLabel.putValue("it", new String("Scanmed")) ;
        I18n_midScanLabel.putValue("pt_BR", new String("scanMei")) ;
        I18n_midScanLabel.putValue("sv_SE", new String("MID-skanning")) ;
        I18n_midScanLabel.putValue("pt_PT", new String("Midscan   ")) ;
        I18n_midScanLabel.putValue("da_DK", new String("Midscan")) ;
        I18n_midScanLabel.putValue("fi_FI", new String("Keskik.")) ;
        I18n_midScanLabel.putValue("nb_NO", new String("Midskann")) ;
        I18n_midScanLabel.putValue("nl_NL", new String("Midscan")) ;
        I18n_midScanLabel.putValue("ru_RU", new String("Midscan")) ;
        I18n_right.putValue("de", new String("Rechts")) ;
        I18n_right.putValue("en_US", new String("right")) ;
        I18n_right.putValue("es_MX", new String("a la derecha")) ;
        I18n_right.putValue("fr", new String("\u00c3\u00a0 droite")) ;
        I18n_right.putValue("it", new String("destra")) ;
        I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita")) ;
        I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger")) ;
        I18n_right.putValue("pt_PT", new String("direita")) ;
        I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j.")) ;
        I18n_right.putValue("fi_FI", new String("oikea")) ;
        I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre")) ;
        I18n_right.putValue("nl_NL", new String("rechts")) ;
        I18n_right.putValue("ru_RU", new String("\u0432\u043f\u0440\u0430\u0432\u043e")) ;
        I18n_image0Label.putValue("de", new String("Kein Bild")) ;
        I18n_image0Label.putValue("en_US", new String("no image")) ;
        I18n_image0Label.putValue("es_MX", new String("sin imagen")) ;
        I18n_image0Label.putValue("fr", new String("aucune image")) ;
        I18n_image0Label.putValue("it", new String("nessuna immagine")) ;
        I18n_image0Label.putValue("pt_BR", new String("nenh imagem")) ;
        I18n_image0Label.putValue("sv_SE", new String("ingen bild")) ;
        I18n_image0Label.putValue("pt_PT", new String("sem imagens")) ;
        I18n_image0Label.putValue("da_DK", new String("intet bill")) ;
        I18n_image0Label.putValue("fi_FI", new String("ei kuvaa")) ;
        I18n_image0Label.putValue("nb_NO", new String("ing. bild")) ;
        I18n_image0Label.putValue("nl_NL", new String("geen afbeelding")) ;
        I18n_image0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f")) ;
        I18n_referredByLabel.putValue("de", new String("Ueberweisender")) ;
        I18n_referredByLabel.putValue("en_US", new String("Referred by")) ;
        I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico")) ;
        I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin")) ;
        I18n_referredByLabel.putValue("it", new String("Medico ref.")) ;
        I18n_referredByLabel.putValue("pt_BR", new String("Indicado por")) ;
        I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av")) ;
        I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por ")) ;
        I18n_referredByLabel.putValue("da_DK", new String("Referer. af")) ;
        I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4")) ;
        I18n_referredByLabel.putValue("nb_NO", new String("Henv. av")) ;
        I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door")) ;
        I18n_referredByLabel.putValue("ru_RU", new String("\u0421\u0441\u044b\u043b\u043a\u0430 \u043d\u0430")) ;
        I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit")) ;
        I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time")) ;
        I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre")) ;
        I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang")) ;
        I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue")) ;
        I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue")) ;
        I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod")) ;
        I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null")) ;
        I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid")) ;
        I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika")) ;
        I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid")) ;
        I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd")) ;
        I18n_bsptiLabel.putValue("ru_RU", new String("\u0412\u0440\u0435\u043c\u044f \u043f\u0443\u0441\u0442\u043e\u0433\u043e \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u043a\u0440\u043e\u0432\u0438")) ;
        // The twelve I18n_month tables are the only I18n_ tables build reads. It picks one by the
        // numeric birth month and looks it up with lang. The values are not padded alike. en_US
        // entries start with a space (" Sep"), sv_SE entries do not ("Sep"), and some are four
        // letters ("sept"). The width of the DOB text therefore varies by locale.
        I18n_month9.putValue("de", new String(" Sep")) ;
        I18n_month9.putValue("en_US", new String(" Sep")) ;
        I18n_month9.putValue("es_MX", new String("sept")) ;
        I18n_month9.putValue("fr", new String("sept")) ;
        I18n_month9.putValue("it", new String("sett")) ;
        I18n_month9.putValue("pt_BR", new String(" set")) ;
        I18n_month9.putValue("sv_SE", new String("Sep")) ;
        I18n_month9.putValue("pt_PT", new String("Set")) ;
        I18n_month9.putValue("da_DK", new String("Sep")) ;
        I18n_month9.putValue("fi_FI", new String("Syy")) ;
        I18n_month9.putValue("nb_NO", new String("Sep")) ;
        I18n_month9.putValue("nl_NL", new String("Sep")) ;
        I18n_month9.putValue("ru_RU", new String("\u0421\u0435\u043d\u0442.")) ;
        I18n_degreeLabel.putValue("de", new String("Grad")) ;
        I18n_degreeLabel.putValue("en_US", new String("degrees")) ;
        I18n_degreeLabel.putValue("es_MX", new String("grados")) ;
        I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s")) ;
        I18n_degreeLabel.putValue("it", new String("gradi")) ;
        I18n_degreeLabel.putValue("pt_BR", new String("graus")) ;
        I18n_degreeLabel.putValue("sv_SE", new String("grader")) ;
        I18n_degreeLabel.putValue("pt_PT", new String("graus")) ;
        I18n_degreeLabel.putValue("da_DK", new String("grader")) ;
        I18n_degreeLabel.putValue("fi_FI", new String("astetta")) ;
        I18n_degreeLabel.putValue("nb_NO", new String("grader")) ;
        I18n_degreeLabel.putValue("nl_NL", new String("graden")) ;
        I18n_degreeLabel.putValue("ru_RU", new String("\u0433\u0440\u0430\u0434\u0443\u0441\u044b")) ;
        I18n_patIdAbrv.putValue("de", new String("Pat.-ID")) ;
        I18n_patIdAbrv.putValue("en_US", new String("Pat. ID")) ;
        I18n_patIdAbrv.putValue("es_MX", new String("ID de pac.")) ;
        I18n_patIdAbrv.putValue("fr", new String("ID Pat")) ;
        I18n_patIdAbrv.putValue("it", new String("ID Paz.te")) ;
        I18n_patIdAbrv.putValue("pt_BR", new String("ID Pac.")) ;
        I18n_patIdAbrv.putValue("sv_SE", new String("Pat.-ID")) ;
        I18n_patIdAbrv.putValue("pt_PT", new String("Pat. ID")) ;
        I18n_patIdAbrv.putValue("da_DK", new String("Pat. id")) ;
        I18n_patIdAbrv.putValue("fi_FI", new String("Pot. ID")) ;
        I18n_patIdAbrv.putValue("nb_NO", new String("Pas. ID")) ;
        I18n_patIdAbrv.putValue("nl_NL", new String("Pat. ID")) ;
        I18n_patIdAbrv.putValue("ru_RU", new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446-\u0442\u0430")) ;
        I18n_supine.putValue("de", new String("R\u00c3\u00bccken")) ;
        I18n_supine.putValue("en_US", new String("Supine")) ;
        I18n_supine.putValue("es_MX", new String("Supino")) ;
        I18n_supine.putValue("fr", new String("Dos")) ;
        I18n_supine.putValue("it", new String("Supino")) ;
        I18n_supine.putValue("pt_BR", new String("Supino")) ;
        I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge")) ;
        I18n_supine.putValue("pt_PT", new String("Supino")) ;
        I18n_supine.putValue("da_DK", new String("Rygleje")) ;
        I18n_supine.putValue("fi_FI", new String("Makuu")) ;
        I18n_supine.putValue("nb_NO", new String("Ryggleie")) ;
        I18n_supine.putValue("nl_NL", new String("Supinum")) ;
        I18n_supine.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0441\u043f\u0438\u043d\u0435")) ;
        I18n_month8.putValue("de", new String(" Aug")) ;
        I18n_month8.putValue("en_US", new String(" Aug")) ;
        I18n_month8.putValue("es_MX", new String(" ago")) ;
        I18n_month8.putValue("fr", new String("ao\u00c3\u00bbt")) ;
        I18n_month8.putValue("it", new String(" ago")) ;
        I18n_month8.putValue("pt_BR", new String(" ago")) ;
        I18n_month8.putValue("sv_SE", new String("Aug")) ;
        I18n_month8.putValue("pt_PT", new String("Ago")) ;
        I18n_month8.putValue("da_DK", new String("Aug")) ;
        I18n_month8.putValue("fi_FI", new String("Elo")) ;
        I18n_month8.putValue("nb_NO", new String("Aug")) ;
        I18n_month8.putValue("nl_NL", new String("Aug")) ;
        I18n_month8.putValue("ru_RU", new String("\u0410\u0432\u0433.")) ;
        // de uses the four-letter "Juli" here and "Juni" below, while most other locales use three
        // letters, with or without a leading space.
        I18n_month7.putValue("de", new String("Juli")) ;
        I18n_month7.putValue("en_US", new String(" Jul")) ;
        I18n_month7.putValue("es_MX", new String(" jul")) ;
        I18n_month7.putValue("fr", new String("juil")) ;
        I18n_month7.putValue("it", new String(" lug")) ;
        I18n_month7.putValue("pt_BR", new String(" jul")) ;
        I18n_month7.putValue("sv_SE", new String("Jul")) ;
        I18n_month7.putValue("pt_PT", new String("Jul")) ;
        I18n_month7.putValue("da_DK", new String("Jul")) ;
        I18n_month7.putValue("fi_FI", new String("Hei")) ;
        I18n_month7.putValue("nb_NO", new String("Jul")) ;
        I18n_month7.putValue("nl_NL", new String("Jul")) ;
        I18n_month7.putValue("ru_RU", new String("\u0418\u044e\u043b\u044c")) ;
        I18n_month6.putValue("de", new String("Juni")) ;
        I18n_month6.putValue("en_US", new String(" Jun")) ;
        I18n_month6.putValue("es_MX", new String(" jun")) ;
        I18n_month6.putValue("fr", new String("juin")) ;
        I18n_month6.putValue("it", new String(" giu")) ;
        I18n_month6.putValue("pt_BR", new String(" jun")) ;
        I18n_month6.putValue("sv_SE", new String("Jun")) ;
        I18n_month6.putValue("pt_PT", new String("Jun")) ;
        I18n_month6.putValue("da_DK", new String("Jun")) ;
        I18n_month6.putValue("fi_FI", new String("Kes")) ;
        I18n_month6.putValue("nb_NO", new String("Jun")) ;
        I18n_month6.putValue("nl_NL", new String("Jun")) ;
        I18n_month6.putValue("ru_RU", new String("\u0418\u044e\u043d\u044c")) ;
        I18n_radiologistByLabel.putValue("de", new String("Radiologe")) ;
        I18n_radiologistByLabel.putValue("en_US", new String("Radiologist")) ;
        I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo")) ;
        I18n_radiologistByLabel.putValue("fr", new String("Radiologue")) ;
        I18n_radiologistByLabel.putValue("it", new String("Radiologo")) ;
        I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista")) ;
        I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog")) ;
        I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista")) ;
        I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog")) ;
        I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi")) ;
        I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog")) ;
        I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog")) ;
        I18n_radiologistByLabel.putValue("ru_RU", new String("\u0420\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u043b\u043e\u0433")) ;
        I18n_month5.putValue("de", new String(" Mai")) ;
        I18n_month5.putValue("en_US", new String(" May")) ;
        I18n_month5.putValue("es_MX", new String("mayo")) ;
        I18n_month5.putValue("fr", new String(" mai")) ;
        I18n_month5.putValue("it", new String(" mag")) ;
        I18n_month5.putValue("pt_BR", new String(" mai")) ;
        I18n_month5.putValue("sv_SE", new String("Maj")) ;
        I18n_month5.putValue("pt_PT", new String("Mai")) ;
        I18n_month5.putValue("da_DK", new String("Maj")) ;
        I18n_month5.putValue("fi_FI", new String("Tou")) ;
        I18n_month5.putValue("nb_NO", new String("Mai")) ;
        I18n_month5.putValue("nl_NL", new String("Mei")) ;
        I18n_month5.putValue("ru_RU", new String("\u041c\u0430\u0439")) ;
        I18n_month4.putValue("de", new String(" Apr")) ;
        I18n_month4.putValue("en_US", new String(" Apr")) ;
        I18n_month4.putValue("es_MX", new String(" abr")) ;
        I18n_month4.putValue("fr", new String(" avr")) ;
        I18n_month4.putValue("it", new String(" apr")) ;
        I18n_month4.putValue("pt_BR", new String(" abr")) ;
        I18n_month4.putValue("sv_SE", new String("Apr")) ;
        I18n_month4.putValue("pt_PT", new String("Abr")) ;
        I18n_month4.putValue("da_DK", new String("Apr")) ;
        I18n_month4.putValue("fi_FI", new String("Huh")) ;
        I18n_month4.putValue("nb_NO", new String("Apr")) ;
        I18n_month4.putValue("nl_NL", new String("Apr")) ;
        I18n_month4.putValue("ru_RU", new String("\u0410\u043f\u0440.")) ;
        I18n_month3.putValue("de", new String("M\u00c3\u00a4rz")) ;
        I18n_month3.putValue("en_US", new String(" Mar")) ;
        I18n_month3.putValue("es_MX", new String(" mar")) ;
        I18n_month3.putValue("fr", new String(" mar")) ;
        I18n_month3.putValue("it", new String(" mar")) ;
        I18n_month3.putValue("pt_BR", new String(" mar")) ;
        I18n_month3.putValue("sv_SE", new String("Mar")) ;
        I18n_month3.putValue("pt_PT", new String("Mar")) ;
        I18n_month3.putValue("da_DK", new String("Mar")) ;
        I18n_month3.putValue("fi_FI", new String("Maa")) ;
        I18n_month3.putValue("nb_NO", new String("Mar")) ;
        I18n_month3.putValue("nl_NL", new String("Mrt")) ;
        I18n_month3.putValue("ru_RU", new String("\u041c\u0430\u0440\u0442")) ;
        I18n_month2.putValue("de", new String(" Feb")) ;
        I18n_month2.putValue("en_US", new String(" Feb")) ;
        I18n_month2.putValue("es_MX", new String(" feb")) ;
        I18n_month2.putValue("fr", new String(" f\u00c3\u00a9v")) ;
        I18n_month2.putValue("it", new String(" feb")) ;
        I18n_month2.putValue("pt_BR", new String(" fev")) ;
        I18n_month2.putValue("sv_SE", new String("Feb")) ;
        I18n_month2.putValue("pt_PT", new String("Fev")) ;
        I18n_month2.putValue("da_DK", new String("Feb")) ;
        I18n_month2.putValue("fi_FI", new String("Hel")) ;
        I18n_month2.putValue("nb_NO", new String("Feb")) ;
        I18n_month2.putValue("nl_NL", new String("Feb")) ;
        I18n_month2.putValue("ru_RU", new String("\u0424\u0435\u0432.")) ;
        I18n_flipLabel.putValue("de", new String("Kipp")) ;
        I18n_flipLabel.putValue("en_US", new String("Flip")) ;
        I18n_flipLabel.putValue("es_MX", new String("Ang.")) ;
        I18n_flipLabel.putValue("fr", new String("Basc")) ;
        I18n_flipLabel.putValue("it", new String("Rot")) ;
        I18n_flipLabel.putValue("pt_BR", new String("Vira")) ;
        I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda")) ;
        I18n_flipLabel.putValue("pt_PT", new String("Girar")) ;
        I18n_flipLabel.putValue("da_DK", new String("Vend")) ;
        I18n_flipLabel.putValue("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n")) ;
        I18n_flipLabel.putValue("nb_NO", new String("Vend")) ;
        I18n_flipLabel.putValue("nl_NL", new String("Kantelen")) ;
        I18n_flipLabel.putValue("ru_RU", new String("\u041f\u0435\u0440\u0435\u0432\u0435\u0440\u043d\u0443\u0442\u044c")) ;
        I18n_month1.putValue("de", new String(" Jan")) ;
        I18n_month1.putValue("en_US", new String(" Jan")) ;
        I18n_month1.putValue("es_MX", new String(" ene")) ;
        I18n_month1.putValue("fr", new String(" jan")) ;
        I18n_month1.putValue("it", new String(" gen")) ;
        I18n_month1.putValue("pt_BR", new String(" jan")) ;
        I18n_month1.putValue("sv_SE", new String("Jan")) ;
        I18n_month1.putValue("pt_PT", new String("Jan")) ;
        I18n_month1.putValue("da_DK", new String("Jan")) ;
        I18n_month1.putValue("fi_FI", new String("Tam")) ;
        I18n_month1.putValue("nb_NO", new String("Jan")) ;
        I18n_month1.putValue("nl_NL", new String("Jan")) ;
        I18n_month1.putValue("ru_RU", new String("\u042f\u043d\u0432.")) ;
        I18n_reqnumAbrv.putValue("de", new String("Aufn.nr.")) ;
        I18n_reqnumAbrv.putValue("en_US", new String("Req. Number")) ;
        I18n_reqnumAbrv.putValue("es_MX", new String("N\u00c2\u00ba petic. de exam.")) ;
        I18n_reqnumAbrv.putValue("fr", new String("N\u00c2\u00ba dem. exam.")) ;
        I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta")) ;
        I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam.")) ;
        I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer")) ;
        I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero")) ;
        I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer")) ;
        I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero")) ;
        I18n_reqnumAbrv.putValue("nb_NO", new String("Rekv.nummer")) ;
        I18n_reqnumAbrv.putValue("nl_NL", new String("Req. Nummer")) ;
        I18n_reqnumAbrv.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438")) ;
        I18n_resAbrv.putValue("de", new String("Aufl")) ;
        I18n_resAbrv.putValue("en_US", new String("Res")) ;
        I18n_resAbrv.putValue("es_MX", new String("Res")) ;
        I18n_resAbrv.putValue("fr", new String("Res")) ;
        I18n_resAbrv.putValue("it", new String("Ris")) ;
        I18n_resAbrv.putValue("pt_BR", new String("Res")) ;
        I18n_resAbrv.putValue("sv_SE", new String("Res")) ;
        I18n_resAbrv.putValue("pt_PT", new String("Res")) ;
        I18n_resAbrv.putValue("da_DK", new String("Res")) ;
        I18n_resAbrv.putValue("fi_FI", new String("Res")) ;
        I18n_resAbrv.putValue("nb_NO", new String("Res")) ;
        I18n_resAbrv.putValue("nl_NL", new String("Res")) ;
        I18n_resAbrv.putValue("ru_RU", new String("\u0420\u0430\u0437\u0440\u0435\u0448.")) ;
        I18n_modalityAbrv.putValue("de", new String("Mod")) ;
        I18n_modalityAbrv.putValue("en_US", new String("Mod")) ;
        I18n_modalityAbrv.putValue("es_MX", new String("Moda")) ;
        I18n_modalityAbrv.putValue("fr", new String("Mod")) ;
        I18n_modalityAbrv.putValue("it", new String("Mod")) ;
        I18n_modalityAbrv.putValue("pt_BR", new String("Mod")) ;
        I18n_modalityAbrv.putValue("sv_SE", new String("Mod")) ;
        I18n_modalityAbrv.putValue("pt_PT", new String("Mod")) ;
        I18n_modalityAbrv.putValue("da_DK", new String("Mod")) ;
        I18n_modalityAbrv.putValue("fi_FI", new String("Mod")) ;
        I18n_modalityAbrv.putValue("nb_NO", new String("Mod")) ;
        I18n_modalityAbrv.putValue("nl_NL", new String("Mod")) ;
        I18n_modalityAbrv.putValue("ru_RU", new String("\u0420\u0435\u0436.")) ;
        I18n_yesValue.putValue("de", new String("Ja")) ;
        I18n_yesValue.putValue("en_US", new String("Yes")) ;
        I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad")) ;
        I18n_yesValue.putValue("fr", new String("Oui")) ;
        I18n_yesValue.putValue("it", new String("S\u00c3\u00ac")) ;
        I18n_yesValue.putValue("pt_BR", new String("Sim")) ;
        I18n_yesValue.putValue("sv_SE", new String("Ja")) ;
        I18n_yesValue.putValue("pt_PT", new String("Sim")) ;
        I18n_yesValue.putValue("da_DK", new String("Ja")) ;
        I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4")) ;
        I18n_yesValue.putValue("nb_NO", new String("Ja")) ;
        I18n_yesValue.putValue("nl_NL", new String("Ja")) ;
        I18n_yesValue.putValue("ru_RU", new String("\u0414\u0430")) ;
        I18n_usecLabel.putValue("de", new String("\u00c2\u00b5s")) ;
        I18n_usecLabel.putValue("en_US", new String("usec")) ;
        I18n_usecLabel.putValue("es_MX", new String("grados")) ;
        I18n_usecLabel.putValue("fr", new String("\u00c2\u00b5s")) ;
        I18n_usecLabel.putValue("it", new String("\u00c2\u00b5sec")) ;
        I18n_usecLabel.putValue("pt_BR", new String("\u00c2\u00b5seg")) ;
        I18n_usecLabel.putValue("sv_SE", new String("usec")) ;
        I18n_usecLabel.putValue("pt_PT", new String("usec")) ;
        I18n_usecLabel.putValue("da_DK", new String("usek")) ;
        I18n_usecLabel.putValue("fi_FI", new String("us")) ;
        I18n_usecLabel.putValue("nb_NO", new String("usec")) ;
        I18n_usecLabel.putValue("nl_NL", new String("usec")) ;
        I18n_usecLabel.putValue("ru_RU", new String("\u043c\u043a\u0441")) ;
        I18n_seriesLabel.putValue("de", new String("Serien")) ;
        I18n_seriesLabel.putValue("en_US", new String("series")) ;
        I18n_seriesLabel.putValue("es_MX", new String("series")) ;
        I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries")) ;
        I18n_seriesLabel.putValue("it", new String("serie")) ;
        I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries")) ;
        I18n_seriesLabel.putValue("sv_SE", new String("serier")) ;
        I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie")) ;
        I18n_seriesLabel.putValue("da_DK", new String("serie")) ;
        I18n_seriesLabel.putValue("fi_FI", new String("sarja")) ;
        I18n_seriesLabel.putValue("nb_NO", new String("serie")) ;
        I18n_seriesLabel.putValue("nl_NL", new String("serie")) ;
        I18n_seriesLabel.putValue("ru_RU", new String("\u0441\u0435\u0440\u0438\u044f")) ;
        lineSeparator.putValue("de", new String("| ")) ;
        lineSeparator.putValue("en_US", new String("| ")) ;
        lineSeparator.putValue("es_MX", new String("| ")) ;
        lineSeparator.putValue("fr", new String("| ")) ;
        lineSeparator.putValue("it", new String("| ")) ;
        lineSeparator.putValue("pt_BR", new String("| ")) ;
        lineSeparator.putValue("sv_SE", new String("| ")) ;
        lineSeparator.putValue("pt_PT", new String("| ")) ;
        lineSeparator.putValue("da_DK", new String("| ")) ;
        lineSeparator.putValue("fi_FI", new String("| ")) ;
        lineSeparator.putValue("nb_NO", new String("| ")) ;
        lineSeparator.putValue("nl_NL", new String("| ")) ;
        lineSeparator.putValue("ru_RU", new String("| ")) ;
        // Codes are powers of two from 1 to 128; "4" maps to "STND" and "128" to "LUNG".
        ReconAlg.putValue("1", new String("SMTH")) ;
        ReconAlg.putValue("2", new String("SOFT")) ;
        ReconAlg.putValue("4", new String("STND")) ;
        ReconAlg.putValue("8", new String("DETL")) ;
        ReconAlg.putValue("16", new String("BONE")) ;
        ReconAlg.putValue("32", new String("EDGE")) ;
        ReconAlg.putValue("64", new String("SHRP")) ;
        ReconAlg.putValue("128", new String("LUNG")) ;
        I18n_ageLabel.putValue("de", new String("Alt.")) ;
        I18n_ageLabel.putValue("en_US", new String("Age")) ;
        I18n_ageLabel.putValue("es_MX", new String("Edad")) ;
        I18n_ageLabel.putValue("fr", new String("Age")) ;
        I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0")) ;
        I18n_ageLabel.putValue("pt_BR", new String("Idade")) ;
        I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder")) ;
        I18n_ageLabel.putValue("pt_PT", new String("Idade")) ;
        I18n_ageLabel.putValue("da_DK", new String("Alder")) ;
        I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4")) ;
        I18n_ageLabel.putValue("nb_NO", new String("Alder")) ;
        I18n_ageLabel.putValue("nl_NL", new String("Leeftijd")) ;
        I18n_ageLabel.putValue("ru_RU", new String("\u0412\u043e\u0437\u0440\u0430\u0441\u0442")) ;
        I18n_weightLabel.putValue("de", new String("Gewicht")) ;
        I18n_weightLabel.putValue("en_US", new String("Weight")) ;
        I18n_weightLabel.putValue("es_MX", new String("Peso")) ;
        I18n_weightLabel.putValue("fr", new String("Poids")) ;
        I18n_weightLabel.putValue("it", new String("Peso")) ;
        I18n_weightLabel.putValue("pt_BR", new String("Peso")) ;
        I18n_weightLabel.putValue("sv_SE", new String("Vikt")) ;
        I18n_weightLabel.putValue("pt_PT", new String("Peso")) ;
        I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt")) ;
        I18n_weightLabel.putValue("fi_FI", new String("Paino")) ;
        I18n_weightLabel.putValue("nb_NO", new String("Vekt")) ;
        I18n_weightLabel.putValue("nl_NL", new String("Gewicht")) ;
        I18n_weightLabel.putValue("ru_RU", new String("\u0412\u0435\u0441")) ;
        I18n_image1Label.putValue("de", new String("Ein Bild")) ;
        I18n_image1Label.putValue("en_US", new String("one image")) ;
        I18n_image1Label.putValue("es_MX", new String("una imagen")) ;
        I18n_image1Label.putValue("fr", new String("une image")) ;
        I18n_image1Label.putValue("it", new String("un'immagine")) ;
        I18n_image1Label.putValue("pt_BR", new String("uma imagem")) ;
        I18n_image1Label.putValue("sv_SE", new String("en bild")) ;
        I18n_image1Label.putValue("pt_PT", new String("uma image")) ;
        I18n_image1Label.putValue("da_DK", new String("\u00c3\u00a9t billede")) ;
        I18n_image1Label.putValue("fi_FI", new String("1 kuva")) ;
        I18n_image1Label.putValue("nb_NO", new String("ett bilde")) ;
        I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding")) ;
        I18n_image1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u043e \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435")) ;
        I18n_patNameAbrv.putValue("de", new String("Pat.name")) ;
        I18n_patNameAbrv.putValue("en_US", new String("Pat. name")) ;
        I18n_patNameAbrv.putValue("es_MX", new String("Nombre pac.")) ;
        I18n_patNameAbrv.putValue("fr", new String("Nom Pat")) ;
        I18n_patNameAbrv.putValue("it", new String("Nome Paz.te")) ;
        I18n_patNameAbrv.putValue("pt_BR", new String("Nome Pac.")) ;
        I18n_patNameAbrv.putValue("sv_SE", new String("Pat.-namn")) ;
        I18n_patNameAbrv.putValue("pt_PT", new String("Pat. Nome")) ;
        I18n_patNameAbrv.putValue("da_DK", new String("Pat. Navn")) ;
        I18n_patNameAbrv.putValue("fi_FI", new String("Pot. nimi")) ;
        I18n_patNameAbrv.putValue("nb_NO", new String("Pas.navn")) ;
        I18n_patNameAbrv.putValue("nl_NL", new String("Pat. Naam")) ;
        I18n_patNameAbrv.putValue("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446-\u0442\u0430")) ;
        I18n_ppsAbrv.putValue("de", new String("PPS")) ;
        I18n_ppsAbrv.putValue("en_US", new String("PPS")) ;
        I18n_ppsAbrv.putValue("es_MX", new String("PPS")) ;
        I18n_ppsAbrv.putValue("fr", new String("PPS")) ;
        I18n_ppsAbrv.putValue("it", new String("PPS")) ;
        I18n_ppsAbrv.putValue("pt_BR", new String("PPS")) ;
        I18n_ppsAbrv.putValue("sv_SE", new String("PPS")) ;
        I18n_ppsAbrv.putValue("pt_PT", new String("PPS")) ;
        I18n_ppsAbrv.putValue("da_DK", new String("PPS")) ;
        I18n_ppsAbrv.putValue("fi_FI", new String("PPS")) ;
        I18n_ppsAbrv.putValue("nb_NO", new String("PPS")) ;
        I18n_ppsAbrv.putValue("nl_NL", new String("PPS")) ;
        I18n_ppsAbrv.putValue("ru_RU", new String("PPS")) ;
        I18n_tagfaLabel.putValue("de", new String("Musterbezogener Rotationswinkel")) ;
        I18n_tagfaLabel.putValue("en_US", new String("Tag Flip Angle")) ;
        I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca")) ;
        I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\u00c3\u00a8res")) ;
        I18n_tagfaLabel.putValue("it", new String("Flip angle del rif.")) ;
        I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca")) ;
        I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel")) ;
        I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta ")) ;
        I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink")) ;
        I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul")) ;
        I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink")) ;
        I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag ")) ;
        I18n_tagfaLabel.putValue("ru_RU", new String("\u0423\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430 \u0442\u0435\u0433\u0430")) ;
        TableMonth.putValue("Jan", new String("01")) ;
        TableMonth.putValue("Feb", new String("02")) ;
        TableMonth.putValue("Mar", new String("03")) ;
        TableMonth.putValue("Apr", new String("04")) ;
        TableMonth.putValue("May", new String("05")) ;
        TableMonth.putValue("Jun", new String("06")) ;
        TableMonth.putValue("Jul", new String("07")) ;
        TableMonth.putValue("Aug", new String("08")) ;
        TableMonth.putValue("Sep", new String("09")) ;
        TableMonth.putValue("Oct", new String("10")) ;
        TableMonth.putValue("Nov", new String("11")) ;
        TableMonth.putValue("Dec", new String("12")) ;
        I18n_examLabel.putValue("de", new String("Unters.")) ;
        I18n_examLabel.putValue("en_US", new String("Exam")) ;
        I18n_examLabel.putValue("es_MX", new String("Examen")) ;
        I18n_examLabel.putValue("fr", new String("Examen")) ;
        I18n_examLabel.putValue("it", new String("Esame")) ;
        I18n_examLabel.putValue("pt_BR", new String("Exame")) ;
        I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning")) ;
        I18n_examLabel.putValue("pt_PT", new String("Exame")) ;
        I18n_examLabel.putValue("da_DK", new String("Unds.")) ;
        I18n_examLabel.putValue("fi_FI", new String("Tutk")) ;
        I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k.")) ;
        I18n_examLabel.putValue("nl_NL", new String("Onderzoek")) ;
        I18n_examLabel.putValue("ru_RU", new String("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435")) ;
        I18n_examination0Label.putValue("de", new String("Keine Unters.")) ;
        I18n_examination0Label.putValue("en_US", new String("no examination")) ;
        I18n_examination0Label.putValue("es_MX", new String("sin examen")) ;
        I18n_examination0Label.putValue("fr", new String("aucun examen")) ;
        I18n_examination0Label.putValue("it", new String("nessun esame")) ;
        I18n_examination0Label.putValue("pt_BR", new String("nenhum exame")) ;
        I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning")) ;
        I18n_examination0Label.putValue("pt_PT", new String("sem exames")) ;
        I18n_examination0Label.putValue("da_DK", new String("ingen unders.")) ;
        I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm.")) ;
        I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k.")) ;
        I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek")) ;
        I18n_examination0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f")) ;
        I18n_tagorLabel.putValue("de", new String("Musterausrichtung")) ;
        I18n_tagorLabel.putValue("en_US", new String("Tag Orientation")) ;
        I18n_tagorLabel.putValue("es_MX", new String("Orientaci\u00c3\u00b3n de marca")) ;
        I18n_tagorLabel.putValue("fr", new String("Orientation rep\u00c3\u00a8res")) ;
        I18n_tagorLabel.putValue("it", new String("Orientazione del rif.")) ;
        I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca")) ;
        I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering")) ;
        I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta")) ;
        I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning")) ;
        I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta")) ;
        I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn")) ;
        I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie")) ;
        I18n_tagorLabel.putValue("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u044f \u0442\u0435\u0433\u0430")) ;
        I18n_fieldOfViewAbrv.putValue("de", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("fr", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("it", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)")) ;
        I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV")) ;
        I18n_fieldOfViewAbrv.putValue("ru_RU", new String("\u041f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f")) ;
        I18n_landmarkLabel.putValue("de", new String("Ref.marke")) ;
        I18n_landmarkLabel.putValue("en_US", new String("Landmark")) ;
        I18n_landmarkLabel.putValue("es_MX", new String("Centraje")) ;
        I18n_landmarkLabel.putValue("fr", new String("Rep\u00c3\u00a8re")) ;
        I18n_landmarkLabel.putValue("it", new String("Marcatura")) ;
        I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\u00c3\u00a4rke")) ;
        I18n_landmarkLabel.putValue("pt_PT", new String("Marco")) ;
        I18n_landmarkLabel.putValue("da_DK", new String("Landmark")) ;
        I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk")) ;
        I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk")) ;
        I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt")) ;
        I18n_landmarkLabel.putValue("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0438\u0440")) ;
        I18n_gantryAbrv.putValue("de", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("en_US", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("es_MX", new String("Esta.")) ;
        I18n_gantryAbrv.putValue("fr", new String("Statf")) ;
        I18n_gantryAbrv.putValue("it", new String("G.try")) ;
        I18n_gantryAbrv.putValue("pt_BR", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("sv_SE", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("pt_PT", new String("Entrada")) ;
        I18n_gantryAbrv.putValue("da_DK", new String("Gntri")) ;
        I18n_gantryAbrv.putValue("fi_FI", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("nb_NO", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("nl_NL", new String("Gntry")) ;
        I18n_gantryAbrv.putValue("ru_RU", new String("\u0413\u0435\u043d\u0442\u0440\u0438")) ;
        I18n_imgAbrv.putValue("de", new String("Bild")) ;
        I18n_imgAbrv.putValue("en_US", new String("Img")) ;
        I18n_imgAbrv.putValue("es_MX", new String("Img")) ;
        I18n_imgAbrv.putValue("fr", new String("Imge")) ;
        I18n_imgAbrv.putValue("it", new String("Img")) ;
        I18n_imgAbrv.putValue("pt_BR", new String("Imag")) ;
        I18n_imgAbrv.putValue("sv_SE", new String("Bild")) ;
        I18n_imgAbrv.putValue("pt_PT", new String("Img")) ;
        I18n_imgAbrv.putValue("da_DK", new String("Img")) ;
        I18n_imgAbrv.putValue("fi_FI", new String("Img")) ;
        I18n_imgAbrv.putValue("nb_NO", new String("Bld")) ;
        I18n_imgAbrv.putValue("nl_NL", new String("Img")) ;
        I18n_imgAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440.")) ;
        I18n_front.putValue("de", new String("Vorne")) ;
        I18n_front.putValue("en_US", new String("front")) ;
        I18n_front.putValue("es_MX", new String("al frente")) ;
        I18n_front.putValue("fr", new String("frontale")) ;
        I18n_front.putValue("it", new String("frontale")) ;
        I18n_front.putValue("pt_BR", new String("frontal")) ;
        I18n_front.putValue("sv_SE", new String("fram")) ;
        I18n_front.putValue("pt_PT", new String("frente")) ;
        I18n_front.putValue("da_DK", new String("front")) ;
        I18n_front.putValue("fi_FI", new String("etu")) ;
        I18n_front.putValue("nb_NO", new String("front")) ;
        I18n_front.putValue("nl_NL", new String("voorkant")) ;
        I18n_front.putValue("ru_RU", new String("\u0441\u043f\u0435\u0440\u0435\u0434\u0438")) ;
        I18n_nameLabel.putValue("de", new String("Name")) ;
        I18n_nameLabel.putValue("en_US", new String("Name")) ;
        I18n_nameLabel.putValue("es_MX", new String("Nombre")) ;
        I18n_nameLabel.putValue("fr", new String("Nom")) ;
        I18n_nameLabel.putValue("it", new String("Nome")) ;
        I18n_nameLabel.putValue("pt_BR", new String("Nome")) ;
        I18n_nameLabel.putValue("sv_SE", new String("Namn")) ;
        I18n_nameLabel.putValue("pt_PT", new String("Nome")) ;
        I18n_nameLabel.putValue("da_DK", new String("Navn")) ;
        I18n_nameLabel.putValue("fi_FI", new String("Nimi")) ;
        I18n_nameLabel.putValue("nb_NO", new String("Navn")) ;
        I18n_nameLabel.putValue("nl_NL", new String("Naam")) ;
        I18n_nameLabel.putValue("ru_RU", new String("\u0418\u043c\u044f")) ;
        I18n_seriesDescriptionLabel.putValue("de", new String("Serienbeschreibung")) ;
        I18n_seriesDescriptionLabel.putValue("en_US", new String("Series description")) ;
        I18n_seriesDescriptionLabel.putValue("es_MX", new String("Descrip. de serie")) ;
        I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\u00c3\u00a9rie")) ;
        I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie")) ;
        I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie")) ;
        I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning")) ;
        I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie")) ;
        I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse")) ;
        I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus")) ;
        I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse")) ;
        I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving")) ;
        I18n_seriesDescriptionLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438")) ;
        I18n_matrixAbrv.putValue("de", new String("Matrx")) ;
        I18n_matrixAbrv.putValue("en_US", new String("Matrx")) ;
        I18n_matrixAbrv.putValue("es_MX", new String("Matrz")) ;
        I18n_matrixAbrv.putValue("fr", new String("Matrc")) ;
        I18n_matrixAbrv.putValue("it", new String("Mt.ce")) ;
        I18n_matrixAbrv.putValue("pt_BR", new String("Matrz")) ;
        I18n_matrixAbrv.putValue("sv_SE", new String("Matris")) ;
        I18n_matrixAbrv.putValue("pt_PT", new String("Matrx")) ;
        I18n_matrixAbrv.putValue("da_DK", new String("Matrx")) ;
        I18n_matrixAbrv.putValue("fi_FI", new String("Matr.")) ;
        I18n_matrixAbrv.putValue("nb_NO", new String("Matr")) ;
        I18n_matrixAbrv.putValue("nl_NL", new String("Matrx")) ;
        I18n_matrixAbrv.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440.")) ;
        // Keys are the numeric series codes that build's seriesType expression can produce: 1 to
        // 9, 21, 22 and 40. The value is the short label appended to the series segment. For
        // example, seriesType 3 makes the segment end in "SCOUT". Code 0, which build gives for
        // unrecognised image types, has no key here.
        SerieType.putValue("1", new String("PROSP")) ;
        SerieType.putValue("2", new String("RETRO")) ;
        SerieType.putValue("3", new String("SCOUT")) ;
        SerieType.putValue("4", new String("RFMT")) ;
        SerieType.putValue("5", new String("SSAVE")) ;
        SerieType.putValue("6", new String("XENON")) ;
        SerieType.putValue("7", new String("3D")) ;
        SerieType.putValue("8", new String("SERV")) ;
        SerieType.putValue("9", new String("PJN")) ;
        SerieType.putValue("21", new String("COMB")) ;
        SerieType.putValue("22", new String("PROC")) ;
        SerieType.putValue("40", new String("CTINT")) ;
        I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt")) ;
        I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point")) ;
        I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria")) ;
        I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire")) ;
        I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio")) ;
        I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria")) ;
        I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt")) ;
        I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria ")) ;
        I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser")) ;
        I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste")) ;
        I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt")) ;
        I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point")) ;
        I18n_rtpointLabel.putValue("ru_RU", new String("\u0422\u043e\u0447\u043a\u0430 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e")) ;
        // This table receives only seven locale keys. sv_SE, pt_PT, da_DK, fi_FI, nb_NO and nl_NL
        // are not filled, so a lookup with one of those as lang finds no entry.
        I18n_archiveAbrv.putValue("de", new String("A")) ;
        I18n_archiveAbrv.putValue("en_US", new String("A")) ;
        I18n_archiveAbrv.putValue("es_MX", new String("A")) ;
        I18n_archiveAbrv.putValue("fr", new String("A")) ;
        I18n_archiveAbrv.putValue("it", new String("A")) ;
        I18n_archiveAbrv.putValue("pt_BR", new String("A")) ;
        I18n_archiveAbrv.putValue("ru_RU", new String("A")) ;
        // Only flipped codes have entries: "0F" and "90F" give "LR", while "180F" and "270F" give
        // "TB". build prefixes the value with "Fl:", so a currentOrientation of "90F" makes the
        // flip segment read "Fl:LR".
        FlipPossibilities.putValue("0F", new String("LR")) ;
        FlipPossibilities.putValue("90F", new String("LR")) ;
        FlipPossibilities.putValue("180F", new String("TB")) ;
        FlipPossibilities.putValue("270F", new String("TB")) ;
        I18n_dateLabel.putValue("de", new String("Datum")) ;
        I18n_dateLabel.putValue("en_US", new String("Date")) ;
        I18n_dateLabel.putValue("es_MX", new String("Fecha")) ;
        I18n_dateLabel.putValue("fr", new String("Date")) ;
        I18n_dateLabel.putValue("it", new String("Data")) ;
        I18n_dateLabel.putValue("pt_BR", new String("Data")) ;
        I18n_dateLabel.putValue("sv_SE", new String("Datum")) ;
        I18n_dateLabel.putValue("pt_PT", new String("Data")) ;
        I18n_dateLabel.putValue("da_DK", new String("Dato")) ;
        I18n_dateLabel.putValue("fi_FI", new String("Pvm")) ;
        I18n_dateLabel.putValue("nb_NO", new String("Dato")) ;
        I18n_dateLabel.putValue("nl_NL", new String("Datum")) ;
        I18n_dateLabel.putValue("ru_RU", new String("\u0414\u0430\u0442\u0430")) ;
        // "90", "180", "270", "90F" and "270F" give the angle build shows after "Ro:". "0", "0F"
        // and "180F" have no key, which matches their blank entries in ROTAnnotTable.
        RotatePossibilities.putValue("90", new String("90")) ;
        RotatePossibilities.putValue("180", new String("180")) ;
        RotatePossibilities.putValue("270", new String("270")) ;
        RotatePossibilities.putValue("90F", new String("90")) ;
        RotatePossibilities.putValue("270F", new String("90")) ;
        // Patient position codes 1, 2, 4 and 8 map to English labels. The localized forms sit in
        // I18n_supine, I18n_prone, I18n_decLeft and I18n_decRight.
        Position.putValue("1", new String("Supine")) ;
        Position.putValue("2", new String("Prone")) ;
        Position.putValue("4", new String("Decubitus Left")) ;
        Position.putValue("8", new String("Decubitus Right")) ;
        I18n_numberAbrv.putValue("de", new String("Nr.")) ;
        I18n_numberAbrv.putValue("en_US", new String("Nb")) ;
        I18n_numberAbrv.putValue("es_MX", new String("N\u00c2\u00ba")) ;
        I18n_numberAbrv.putValue("fr", new String("Nb")) ;
        I18n_numberAbrv.putValue("it", new String("N.")) ;
        I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba")) ;
        I18n_numberAbrv.putValue("sv_SE", new String("Nb")) ;
        I18n_numberAbrv.putValue("pt_PT", new String("Nb")) ;
        I18n_numberAbrv.putValue("da_DK", new String("Nb")) ;
        I18n_numberAbrv.putValue("fi_FI", new String("Nb")) ;
        I18n_numberAbrv.putValue("nb_NO", new String("Nb")) ;
        I18n_numberAbrv.putValue("nl_NL", new String("Nb")) ;
        I18n_numberAbrv.putValue("ru_RU", new String("\u041a\u043e\u043b-\u0432\u043e")) ;
        I18n_examination1Label.putValue("de", new String("Eine Unters.")) ;
        I18n_examination1Label.putValue("en_US", new String("one examination")) ;
        I18n_examination1Label.putValue("es_MX", new String("un examen")) ;
        I18n_examination1Label.putValue("fr", new String("un examen")) ;
        I18n_examination1Label.putValue("it", new String("un esame")) ;
        I18n_examination1Label.putValue("pt_BR", new String("um exame")) ;
        I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning")) ;
        I18n_examination1Label.putValue("pt_PT", new String("um exame")) ;
        I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel.")) ;
        I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus")) ;
        I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse")) ;
        I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek")) ;
        I18n_examination1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u043e \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435")) ;
        I18n_tagLabel.putValue("de", new String("Muster")) ;
        I18n_tagLabel.putValue("en_US", new String("Tag")) ;
        I18n_tagLabel.putValue("es_MX", new String("Marca")) ;
        I18n_tagLabel.putValue("fr", new String("Rep\u00c3\u00a8res")) ;
        I18n_tagLabel.putValue("it", new String("Rif.")) ;
        I18n_tagLabel.putValue("pt_BR", new String("Marca")) ;
        I18n_tagLabel.putValue("sv_SE", new String("Tagga")) ;
        I18n_tagLabel.putValue("pt_PT", new String("Etiqueta")) ;
        I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r")) ;
        I18n_tagLabel.putValue("fi_FI", new String("Tag")) ;
        I18n_tagLabel.putValue("nb_NO", new String("Mrklapp")) ;
        I18n_tagLabel.putValue("nl_NL", new String("Tag")) ;
        I18n_tagLabel.putValue("ru_RU", new String("\u0422\u0435\u0433")) ;
        I18n_locationAbrv.putValue("de", new String("Pos.")) ;
        I18n_locationAbrv.putValue("en_US", new String("Loc")) ;
        I18n_locationAbrv.putValue("es_MX", new String("Ubic.")) ;
        I18n_locationAbrv.putValue("fr", new String("Emp")) ;
        I18n_locationAbrv.putValue("it", new String("Pos")) ;
        I18n_locationAbrv.putValue("pt_BR", new String("Loc")) ;
        I18n_locationAbrv.putValue("sv_SE", new String("Plats")) ;
        I18n_locationAbrv.putValue("pt_PT", new String("Loc")) ;
        I18n_locationAbrv.putValue("da_DK", new String("Loc")) ;
        I18n_locationAbrv.putValue("fi_FI", new String("Sij")) ;
        I18n_locationAbrv.putValue("nb_NO", new String("Lok")) ;
        I18n_locationAbrv.putValue("nl_NL", new String("Loc")) ;
        I18n_locationAbrv.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436.")) ;
        I18n_imgMatrxAbrv.putValue("de", new String("Bildmatrix")) ;
        I18n_imgMatrxAbrv.putValue("en_US", new String("Img Matrx")) ;
        I18n_imgMatrxAbrv.putValue("es_MX", new String("Matriz img.")) ;
        I18n_imgMatrxAbrv.putValue("fr", new String("Matrice Imge")) ;
        I18n_imgMatrxAbrv.putValue("it", new String("Mat.ce Im")) ;
        I18n_imgMatrxAbrv.putValue("pt_BR", new String("Matriz Imag")) ;
        I18n_imgMatrxAbrv.putValue("sv_SE", new String("Bildmatris")) ;
        I18n_imgMatrxAbrv.putValue("pt_PT", new String("Img Matrx")) ;
        I18n_imgMatrxAbrv.putValue("da_DK", new String("Img Matrx")) ;
        I18n_imgMatrxAbrv.putValue("fi_FI", new String("Img matr.")) ;
        I18n_imgMatrxAbrv.putValue("nb_NO", new String("Img Matrx")) ;
        I18n_imgMatrxAbrv.putValue("nl_NL", new String("Img Matrx")) ;
        I18n_imgMatrxAbrv.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043e\u0431\u0440.")) ;
        I18n_imgCenterAbrv.putValue("de", new String("Bd.ztr")) ;
        I18n_imgCenterAbrv.putValue("en_US", new String("Im Ctr")) ;
        I18n_imgCenterAbrv.putValue("es_MX", new String("Ctr im")) ;
        I18n_imgCenterAbrv.putValue("fr", new String("Ctr Im")) ;
        I18n_imgCenterAbrv.putValue("it", new String("Cnt Im")) ;
        I18n_imgCenterAbrv.putValue("pt_BR", new String("Im Ctr")) ;
        I18n_imgCenterAbrv.putValue("sv_SE", new String("Bildctr")) ;
        I18n_imgCenterAbrv.putValue("pt_PT", new String("Im Ctr")) ;
        I18n_imgCenterAbrv.putValue("da_DK", new String("Im Ctr")) ;
        I18n_imgCenterAbrv.putValue("fi_FI", new String("Im kes")) ;
        I18n_imgCenterAbrv.putValue("nb_NO", new String("Im Ctr")) ;
        I18n_imgCenterAbrv.putValue("nl_NL", new String("Im Ctr")) ;
        I18n_imgCenterAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440. Ctr")) ;
        I18n_seriesAbrv.putValue("de", new String("Serie")) ;
        I18n_seriesAbrv.putValue("en_US", new String("Ser")) ;
        I18n_seriesAbrv.putValue("es_MX", new String("Ser")) ;
        I18n_seriesAbrv.putValue("fr", new String("S\u00c3\u00a9r")) ;
        I18n_seriesAbrv.putValue("it", new String("Ser")) ;
        I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r")) ;
        I18n_seriesAbrv.putValue("sv_SE", new String("Ser")) ;
        I18n_seriesAbrv.putValue("pt_PT", new String("Ser")) ;
        I18n_seriesAbrv.putValue("da_DK", new String("Ser")) ;
        I18n_seriesAbrv.putValue("fi_FI", new String("Sar")) ;
        I18n_seriesAbrv.putValue("nb_NO", new String("Ser")) ;
        I18n_seriesAbrv.putValue("nl_NL", new String("Ser")) ;
        I18n_seriesAbrv.putValue("ru_RU", new String("\u0421\u0435\u0440.")) ;
        I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G")) ;
        I18n_triggerDelayAbrv.putValue("en_US", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("es_MX", new String("PLZDIS")) ;
        I18n_triggerDelayAbrv.putValue("fr", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("it", new String("RITSIN")) ;
        I18n_triggerDelayAbrv.putValue("pt_BR", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("sv_SE", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("pt_PT", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("da_DK", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("fi_FI", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("nb_NO", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("nl_NL", new String("TDEL")) ;
        I18n_triggerDelayAbrv.putValue("ru_RU", new String("\u0417\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438")) ;
        I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich")) ;
        I18n_scoutRangeLabel.putValue("en_US", new String("Scout range")) ;
        I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout")) ;
        I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout")) ;
        I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout")) ;
        I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador")) ;
        I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\u00c3\u00a5ng")) ;
        I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout ")) ;
        I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr.")) ;
        I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue")) ;
        I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr.")) ;
        I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik")) ;
        I18n_scoutRangeLabel.putValue("ru_RU", new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0442\u043e\u043f\u043e\u0433\u0440\u0430\u043c\u043c\u044b")) ;
        I18n_coilLabel.putValue("de", new String("Spule")) ;
        I18n_coilLabel.putValue("en_US", new String("Coil")) ;
        I18n_coilLabel.putValue("es_MX", new String("Bobina")) ;
        I18n_coilLabel.putValue("fr", new String("Antenne")) ;
        I18n_coilLabel.putValue("it", new String("Bobina")) ;
        I18n_coilLabel.putValue("pt_BR", new String("Bobina")) ;
        I18n_coilLabel.putValue("sv_SE", new String("Spole")) ;
        I18n_coilLabel.putValue("pt_PT", new String("Bobina")) ;
        I18n_coilLabel.putValue("da_DK", new String("Spole")) ;
        I18n_coilLabel.putValue("fi_FI", new String("Kela")) ;
        I18n_coilLabel.putValue("nb_NO", new String("Coil")) ;
        I18n_coilLabel.putValue("nl_NL", new String("Spoel")) ;
        I18n_coilLabel.putValue("ru_RU", new String("\u041a\u0430\u0442\u0443\u0448\u043a\u0430")) ;
        I18n_prone.putValue("de", new String("Bauch")) ;
        I18n_prone.putValue("en_US", new String("Prone")) ;
        I18n_prone.putValue("es_MX", new String("Prono")) ;
        I18n_prone.putValue("fr", new String("Ventre")) ;
        I18n_prone.putValue("it", new String("Prono")) ;
        I18n_prone.putValue("pt_BR", new String("Prono")) ;
        I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg")) ;
        I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_prone.putValue("da_DK", new String("Ligg.")) ;
        I18n_prone.putValue("fi_FI", new String("Pysty")) ;
        I18n_prone.putValue("nb_NO", new String("Mageleie")) ;
        I18n_prone.putValue("nl_NL", new String("Vatbaar")) ;
        I18n_prone.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0436\u0438\u0432\u043e\u0442\u0435")) ;
        I18n_echoLabel.putValue("de", new String("Echo")) ;
        I18n_echoLabel.putValue("en_US", new String("Echo")) ;
        I18n_echoLabel.putValue("es_MX", new String("Eco")) ;
        I18n_echoLabel.putValue("fr", new String("Echo")) ;
        I18n_echoLabel.putValue("it", new String("Eco")) ;
        I18n_echoLabel.putValue("pt_BR", new String("Eco")) ;
        I18n_echoLabel.putValue("sv_SE", new String("Eko")) ;
        I18n_echoLabel.putValue("pt_PT", new String("Eco")) ;
        I18n_echoLabel.putValue("da_DK", new String("Ekko")) ;
        I18n_echoLabel.putValue("fi_FI", new String("Kaik")) ;
        I18n_echoLabel.putValue("nb_NO", new String("Ekko")) ;
        I18n_echoLabel.putValue("nl_NL", new String("Echo")) ;
        I18n_echoLabel.putValue("ru_RU", new String("\u042d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b")) ;
        I18n_left.putValue("de", new String("Links")) ;
        I18n_left.putValue("en_US", new String("left")) ;
        I18n_left.putValue("es_MX", new String("a la izquierda")) ;
        I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche")) ;
        I18n_left.putValue("it", new String("sinistra")) ;
        I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda")) ;
        I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster")) ;
        I18n_left.putValue("pt_PT", new String("esquerda")) ;
        I18n_left.putValue("da_DK", new String("ven.")) ;
        I18n_left.putValue("fi_FI", new String("vas")) ;
        I18n_left.putValue("nb_NO", new String("venst")) ;
        I18n_left.putValue("nl_NL", new String("links")) ;
        I18n_left.putValue("ru_RU", new String("\u0432\u043b\u0435\u0432\u043e")) ;
        // Three-character flip marks keyed like ROTAnnotTable. Unflipped codes map to three
        // spaces, "0F" and "90F" to "L/R", and "180F" and "270F" to "T/B", the slashed forms of
        // the FlipPossibilities values.
        FLAnnotTable.putValue("0", new String("   ")) ;
        FLAnnotTable.putValue("0F", new String("L/R")) ;
        FLAnnotTable.putValue("90", new String("   ")) ;
        FLAnnotTable.putValue("90F", new String("L/R")) ;
        FLAnnotTable.putValue("180", new String("   ")) ;
        FLAnnotTable.putValue("180F", new String("T/B")) ;
        FLAnnotTable.putValue("270", new String("   ")) ;
        FLAnnotTable.putValue("270F", new String("T/B")) ;
        I18n_algAbrv.putValue("de", new String("Alg")) ;
        I18n_algAbrv.putValue("en_US", new String("Alg")) ;
        I18n_algAbrv.putValue("es_MX", new String("Alg")) ;
        I18n_algAbrv.putValue("fr", new String("Alg")) ;
        I18n_algAbrv.putValue("it", new String("Alg")) ;
        I18n_algAbrv.putValue("pt_BR", new String("Alg")) ;
        I18n_algAbrv.putValue("sv_SE", new String("Alg")) ;
        I18n_algAbrv.putValue("pt_PT", new String("Alg")) ;
        I18n_algAbrv.putValue("da_DK", new String("Alg")) ;
        I18n_algAbrv.putValue("fi_FI", new String("Alg")) ;
        I18n_algAbrv.putValue("nb_NO", new String("Alg")) ;
        I18n_algAbrv.putValue("nl_NL", new String("Alg")) ;
        I18n_algAbrv.putValue("ru_RU", new String("\u0410\u043b\u0433\u043e\u0440.")) ;
        I18n_historyLabel.putValue("de", new String("Krankengesch.")) ;
        I18n_historyLabel.putValue("en_US", new String("History")) ;
        I18n_historyLabel.putValue("es_MX", new String("Historial")) ;
        I18n_historyLabel.putValue("fr", new String("Historique")) ;
        I18n_historyLabel.putValue("it", new String("Anamnesi")) ;
        I18n_historyLabel.putValue("pt_BR", new String("Hist\u00c3\u00b3rico")) ;
        I18n_historyLabel.putValue("sv_SE", new String("Historik")) ;
        I18n_historyLabel.putValue("pt_PT", new String("Hist\u00c3\u00b3rico")) ;
        I18n_historyLabel.putValue("da_DK", new String("Histo.")) ;
        I18n_historyLabel.putValue("fi_FI", new String("Histor.")) ;
        I18n_historyLabel.putValue("nb_NO", new String("Hist.")) ;
        I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis")) ;
        I18n_historyLabel.putValue("ru_RU", new String("\u0418\u0441\u0442\u043e\u0440\u0438\u044f")) ;
        I18n_cineimLabel.putValue("de", new String("Interpolationsmethode")) ;
        I18n_cineimLabel.putValue("en_US", new String("Interpolation Method")) ;
        I18n_cineimLabel.putValue("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n")) ;
        I18n_cineimLabel.putValue("fr", new String("M\u00c3\u00a9thode d'interpolation")) ;
        I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione")) ;
        I18n_cineimLabel.putValue("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod")) ;
        I18n_cineimLabel.putValue("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o")) ;
        I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto.")) ;
        I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet.")) ;
        I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00c3\u00b8yingsmetode")) ;
        I18n_cineimLabel.putValue("nl_NL", new String("Interpolatiemethode")) ;
        I18n_cineimLabel.putValue("ru_RU", new String("\u041c\u0435\u0442\u043e\u0434 \u0438\u043d\u0442\u0435\u0440\u043f\u043e\u043b\u044f\u0446\u0438\u0438")) ;
        I18n_psdAbrv.putValue("de", new String("PSD")) ;
        I18n_psdAbrv.putValue("en_US", new String("PSD")) ;
        I18n_psdAbrv.putValue("es_MX", new String("PSD")) ;
        I18n_psdAbrv.putValue("fr", new String("PSD")) ;
        I18n_psdAbrv.putValue("it", new String("PSD")) ;
        I18n_psdAbrv.putValue("pt_BR", new String("PSD")) ;
        I18n_psdAbrv.putValue("sv_SE", new String("PSD")) ;
        I18n_psdAbrv.putValue("pt_PT", new String("PSD")) ;
        I18n_psdAbrv.putValue("da_DK", new String("PSD")) ;
        I18n_psdAbrv.putValue("fi_FI", new String("PSD")) ;
        I18n_psdAbrv.putValue("nb_NO", new String("PSD")) ;
        I18n_psdAbrv.putValue("nl_NL", new String("PSD")) ;
        I18n_psdAbrv.putValue("ru_RU", new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b")) ;
        I18n_imagesLabel.putValue("de", new String("Bilder")) ;
        I18n_imagesLabel.putValue("en_US", new String("images")) ;
        I18n_imagesLabel.putValue("es_MX", new String("im\u00c3\u00a1genes")) ;
        I18n_imagesLabel.putValue("fr", new String("images")) ;
        I18n_imagesLabel.putValue("it", new String("immagini")) ;
        I18n_imagesLabel.putValue("pt_BR", new String("imagens")) ;
        I18n_imagesLabel.putValue("sv_SE", new String("bilder")) ;
        I18n_imagesLabel.putValue("pt_PT", new String("imagens")) ;
        I18n_imagesLabel.putValue("da_DK", new String("bill.")) ;
        I18n_imagesLabel.putValue("fi_FI", new String("kuvat")) ;
        I18n_imagesLabel.putValue("nb_NO", new String("bilder")) ;
        I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen")) ;
        I18n_imagesLabel.putValue("ru_RU", new String("\u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f")) ;
        // The month 10 to 12 tables are declared near the end of the class but are filled here
        // like the others. Field initializers run before this body, so they already exist.
        I18n_month12.putValue("de", new String(" Dez")) ;
        I18n_month12.putValue("en_US", new String(" Dec")) ;
        I18n_month12.putValue("es_MX", new String(" dic")) ;
        I18n_month12.putValue("fr", new String(" d\u00c3\u00a9c")) ;
        I18n_month12.putValue("it", new String(" dic")) ;
        I18n_month12.putValue("pt_BR", new String(" dez")) ;
        I18n_month12.putValue("sv_SE", new String("Dec")) ;
        I18n_month12.putValue("pt_PT", new String("Dez")) ;
        I18n_month12.putValue("da_DK", new String("Dec")) ;
        I18n_month12.putValue("fi_FI", new String("Jou")) ;
        I18n_month12.putValue("nb_NO", new String("Des")) ;
        I18n_month12.putValue("nl_NL", new String("Dec")) ;
        I18n_month12.putValue("ru_RU", new String("\u0414\u0435\u043a.")) ;
        I18n_vertical.putValue("de", new String("vertikal")) ;
        I18n_vertical.putValue("en_US", new String("vertical")) ;
        I18n_vertical.putValue("es_MX", new String("sentado")) ;
        I18n_vertical.putValue("fr", new String("assis")) ;
        I18n_vertical.putValue("it", new String("seduto")) ;
        I18n_vertical.putValue("pt_BR", new String("sentado")) ;
        I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt")) ;
        I18n_vertical.putValue("pt_PT", new String("vertical")) ;
        I18n_vertical.putValue("da_DK", new String("vertikal")) ;
        I18n_vertical.putValue("fi_FI", new String("pysty")) ;
        I18n_vertical.putValue("nb_NO", new String("vertikal")) ;
        I18n_vertical.putValue("nl_NL", new String("verticaal")) ;
        I18n_vertical.putValue("ru_RU", new String("\u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0439")) ;
        I18n_month11.putValue("de", new String(" Nov")) ;
        I18n_month11.putValue("en_US", new String(" Nov")) ;
        I18n_month11.putValue("es_MX", new String(" nov")) ;
        I18n_month11.putValue("fr", new String(" nov")) ;
        I18n_month11.putValue("it", new String(" nov")) ;
        I18n_month11.putValue("pt_BR", new String(" nov")) ;
        I18n_month11.putValue("sv_SE", new String("Nov")) ;
        I18n_month11.putValue("pt_PT", new String("Nov")) ;
        I18n_month11.putValue("da_DK", new String("Nov")) ;
        I18n_month11.putValue("fi_FI", new String("Mar")) ;
        I18n_month11.putValue("nb_NO", new String("Nov")) ;
        I18n_month11.putValue("nl_NL", new String("Nov")) ;
        I18n_month11.putValue("ru_RU", new String("\u041d\u043e\u044f\u0431.")) ;
        I18n_month10.putValue("de", new String(" Okt")) ;
        I18n_month10.putValue("en_US", new String(" Oct")) ;
        I18n_month10.putValue("es_MX", new String(" oct")) ;
        I18n_month10.putValue("fr", new String(" oct")) ;
        I18n_month10.putValue("it", new String(" ott")) ;
        I18n_month10.putValue("pt_BR", new String(" out")) ;
        I18n_month10.putValue("sv_SE", new String("Okt")) ;
        I18n_month10.putValue("pt_PT", new String("Out")) ;
        I18n_month10.putValue("da_DK", new String("Okt")) ;
        I18n_month10.putValue("fi_FI", new String("Lok")) ;
        I18n_month10.putValue("nb_NO", new String("Okt")) ;
        I18n_month10.putValue("nl_NL", new String("Okt")) ;
        I18n_month10.putValue("ru_RU", new String("\u041e\u043a\u0442.")) ;
        I18n_center.putValue("de", new String("Mitte")) ;
        I18n_center.putValue("en_US", new String("center")) ;
        I18n_center.putValue("es_MX", new String("en el centro")) ;
        I18n_center.putValue("fr", new String("centrale")) ;
        I18n_center.putValue("it", new String("centrale")) ;
        I18n_center.putValue("pt_BR", new String("central")) ;
        I18n_center.putValue("sv_SE", new String("centrera")) ;
        I18n_center.putValue("pt_PT", new String("centro")) ;
        I18n_center.putValue("da_DK", new String("center")) ;
        I18n_center.putValue("fi_FI", new String("keski")) ;
        I18n_center.putValue("nb_NO", new String("senter")) ;
        I18n_center.putValue("nl_NL", new String("midden")) ;
        I18n_center.putValue("ru_RU", new String("\u0446\u0435\u043d\u0442\u0440")) ;
        // 66 slots, indices 0 to 65. Every group number passed to ApGroup below lies in that range
        // and must stay inside it. groupOn starts with every entry false, since Java zero-fills
        // new boolean arrays.
        nbGroups = 66;
        groupOn = new boolean[nbGroups];
        groupName = new String[nbGroups];
        // groupName[i] is the name of the group whose number is i, and it must match the pair
        // given to ApGroup. For example, index 22 is "partial" and the group is built with
        // ApGroup(this,"partial",22). Twenty-five indices get names and the other forty-one get
        // empty strings.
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
        // Unused numbers are set to "" rather than left null, so code that walks groupName by
        // index finds a string at every slot.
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
        // Three top groups are built: "partial" (22), "none" (65) and "all" (0). Children are
        // linked by name with addChild. Each named group object is created and passed to addGroup
        // only where it first appears. Later parents just name it again; for example, Windowing is
        // created under "partial" and then only named under "none" and "all".
        ApGroup group = new ApGroup(this,"partial",22);
        addTopGroup(group);
        addGroup(group);
        // addChild takes the name before an ApGroup of that name exists; the group is created and
        // registered on the following lines. The link is made by string, so the two spellings must
        // match exactly.
        group.addChild("View_Parameters");
        ApGroup viewParameters = new ApGroup(this,"View_Parameters",18);
        // setI18n(language, text) uses the same integer language indices as the descriptions rows
        // (0, 1, 2, 3, 4, 5 and 10). For View_Parameters, rows 1 to 5 are set to empty strings, so
        // only rows 0 and 10 carry a name.
        viewParameters.setI18n(0,"View_Parameters");
        viewParameters.setI18n(2,"");
        viewParameters.setI18n(1,"");
        viewParameters.setI18n(4,"");
        viewParameters.setI18n(3,"");
        viewParameters.setI18n(5,"");
        viewParameters.setI18n(10, "\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b_\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0430");
        addGroup(viewParameters);
        group.addChild("ESI_Information");
        // Every language except row 0 gets the same short text "esi"; row 0 keeps the group's own
        // name.
        ApGroup esiInformation = new ApGroup(this,"ESI_Information",4);
        esiInformation.setI18n(0,"ESI_Information");
        esiInformation.setI18n(2,"esi");
        esiInformation.setI18n(1,"esi");
        esiInformation.setI18n(4,"esi");
        esiInformation.setI18n(3,"esi");
        esiInformation.setI18n(5,"esi");
        esiInformation.setI18n(10, "esi");
        addGroup(esiInformation);
        group.addChild("Graphic_Results");
        // Graphic_Results is registered with no setI18n calls. So are Windowing, Report_Cursor,
        // Display_Parameters, Filter and Accession_Number, so this constructor gives those groups
        // no per-language names.
        addGroup(new ApGroup(this,"Graphic_Results",21));
        group.addChild("Bottom_Marker");
        // The four marker groups hold the RAS edge segments: arasN is in group 10 (Top), arasS in
        // 11 (Bottom), arasW in 12 (Left) and arasE in 13 (Right).
        ApGroup bottomMarker = new ApGroup(this,"Bottom_Marker",11);
        bottomMarker.setI18n(0,"bottom");
        bottomMarker.setI18n(2,"bas");
        bottomMarker.setI18n(1,"abajo");
        bottomMarker.setI18n(4,"Unten");
        bottomMarker.setI18n(3,"basso");
        bottomMarker.setI18n(5,"baixo");
        bottomMarker.setI18n(10, "\u043d\u0438\u0437");
        addGroup(bottomMarker);
        group.addChild("Windowing");
        addGroup(new ApGroup(this,"Windowing",50));
        group.addChild("Top_Marker");
        ApGroup topMarker = new ApGroup(this,"Top_Marker",10);
        topMarker.setI18n(0,"top");
        topMarker.setI18n(2,"haut");
        topMarker.setI18n(1,"arriba.");
        topMarker.setI18n(4,"Oben");
        topMarker.setI18n(3,"alto");
        topMarker.setI18n(5,"cima");
        topMarker.setI18n(10, "\u0432\u0435\u0440\u0445");
        addGroup(topMarker);
        group.addChild("Right_Marker");
        ApGroup rightMarker = new ApGroup(this,"Right_Marker",13);
        rightMarker.setI18n(0,"right");
        rightMarker.setI18n(2,"droite");
        rightMarker.setI18n(1,"derecha");
        rightMarker.setI18n(4,"Rechts");
        rightMarker.setI18n(3,"destra");
        rightMarker.setI18n(5,"direita");
        rightMarker.setI18n(10, "\u0432\u043f\u0440\u0430\u0432\u043e");
        addGroup(rightMarker);
        group.addChild("Patient_Name");
        // Group 2 is the groupNumber of aPatientName in initLayout, the only segment placed in
        // this group.
        ApGroup patientName = new ApGroup(this,"Patient_Name",2);
        patientName.setI18n(0,"Patient_Name");
        patientName.setI18n(2,"Nom_du_patient");
        patientName.setI18n(1,"Nombre_del_paciente");
        patientName.setI18n(4,"Patientenname");
        patientName.setI18n(3,"nome_paziente");
        patientName.setI18n(5,"here");
        patientName.setI18n(10, "\u0418\u043c\u044f_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
        addGroup(patientName);
        group.addChild("Left_Marker");
        ApGroup leftMarker = new ApGroup(this,"Left_Marker",12);
        leftMarker.setI18n(0,"left");
        leftMarker.setI18n(2,"gauche");
        leftMarker.setI18n(1,"izquierda");
        leftMarker.setI18n(4,"Links");
        leftMarker.setI18n(3,"sinistra");
        leftMarker.setI18n(5,"esquerda");
        leftMarker.setI18n(10, "\u0432\u043b\u0435\u0432\u043e");
        addGroup(leftMarker);
        group.addChild("Scan_Date");
        ApGroup scanDate = new ApGroup(this,"Scan_Date",6);
        scanDate.setI18n(0,"date");
        scanDate.setI18n(2,"date");
        scanDate.setI18n(1,"fecha");
        scanDate.setI18n(4,"Datum");
        scanDate.setI18n(3,"data");
        scanDate.setI18n(5,"data");
        scanDate.setI18n(10, "\u0434\u0430\u0442\u0430");
        addGroup(scanDate);
        // "none" lists only Windowing as a child. The window width and level segments are the only
        // ones initLayout puts in group 50.
        ApGroup noneGroup = new ApGroup(this,"none",65);
        addTopGroup(noneGroup);
        addGroup(noneGroup);
        noneGroup.addChild("Windowing");
        // "all" names every child of "partial" plus twelve more: System_Name, Report_Cursor,
        // Scan_Time, Scan_Parameters, Display_Parameters, Hospital_Name, Date_Of_Birth,
        // Patient_Id, scan_bottom, Filter, Accession_Number and scan_top. That makes twenty-two
        // children in all.
        ApGroup allGroup = new ApGroup(this,"all",0);
        addTopGroup(allGroup);
        addGroup(allGroup);
        allGroup.addChild("System_Name");
        ApGroup systemName = new ApGroup(this,"System_Name",5);
        systemName.setI18n(0,"system");
        systemName.setI18n(2,"syst\u00c3\u00a8me");
        systemName.setI18n(1,"sistema");
        systemName.setI18n(4,"System");
        systemName.setI18n(3,"sistema");
        systemName.setI18n(5,"sistema");
        systemName.setI18n(10, "\u0441\u0438\u0441\u0442\u0435\u043c\u0430");
        addGroup(systemName);
        allGroup.addChild("Report_Cursor");
        addGroup(new ApGroup(this,"Report_Cursor",23));
        // Right_Marker was already built and registered under "partial", so here it is only named.
        // The same holds below for Left_Marker, Windowing, Graphic_Results, View_Parameters,
        // Scan_Date, Top_Marker, Bottom_Marker, Patient_Name and ESI_Information.
        allGroup.addChild("Right_Marker");
        allGroup.addChild("Scan_Time");
        ApGroup scanTime = new ApGroup(this,"Scan_Time",15);
        scanTime.setI18n(0,"time");
        scanTime.setI18n(2,"heure");
        scanTime.setI18n(1,"hora");
        scanTime.setI18n(4,"Zeit");
        scanTime.setI18n(3,"ora");
        scanTime.setI18n(5,"hora");
        scanTime.setI18n(10, "\u0432\u0440\u0435\u043c\u044f");
        addGroup(scanTime);
        allGroup.addChild("Scan_Parameters");
        // Group 55 is the groupNumber of five segments: view filter type, heart rate, kVp, tube
        // current and azimuth.
        ApGroup scanParameters = new ApGroup(this,"Scan_Parameters",55);
        scanParameters.setI18n(0,"scan");
        scanParameters.setI18n(2,"acquisition");
        scanParameters.setI18n(1,"exploraciC3n");
        scanParameters.setI18n(4,"Scan");
        scanParameters.setI18n(3,"scansione");
        scanParameters.setI18n(5,"corte");
        scanParameters.setI18n(10, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
        addGroup(scanParameters);
        allGroup.addChild("Left_Marker");
        allGroup.addChild("Display_Parameters");
        addGroup(new ApGroup(this,"Display_Parameters",19));
        allGroup.addChild("Hospital_Name");
        ApGroup hospitalName = new ApGroup(this,"Hospital_Name",1);
        hospitalName.setI18n(0,"hospital");
        hospitalName.setI18n(2,"hospital");
        hospitalName.setI18n(1,"hospital");
        hospitalName.setI18n(4,"Krankenhaus");
        hospitalName.setI18n(3,"ospedale");
        hospitalName.setI18n(5,"hospital");
        hospitalName.setI18n(10, "\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435");
        addGroup(hospitalName);
        allGroup.addChild("Windowing");
        allGroup.addChild("Graphic_Results");
        allGroup.addChild("View_Parameters");
        allGroup.addChild("Date_Of_Birth");
        // Group 56 is used only by the ABirthDate segment, so the DOB line can be switched apart
        // from the rest of the patient data.
        ApGroup dateOfBirth = new ApGroup(this,"Date_Of_Birth",56);
        dateOfBirth.setI18n(0,"Date_Of_Birth");
        dateOfBirth.setI18n(2,"date de naissance du patient");
        dateOfBirth.setI18n(1,"fecha de nac. del paciente");
        dateOfBirth.setI18n(4,"Geb.datum des Patienten");
        dateOfBirth.setI18n(3,"Data di nascita paziente");
        dateOfBirth.setI18n(5,"data de nascimento do paciente");
        dateOfBirth.setI18n(10, "\u0414\u0430\u0442\u0430_\u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f");
        addGroup(dateOfBirth);
        allGroup.addChild("Scan_Date");
        allGroup.addChild("Top_Marker");
        allGroup.addChild("Patient_Id");
        // Group 3 is the groupNumber of the sex, age and short patient ID segments, not only the
        // ID.
        ApGroup patientId = new ApGroup(this,"Patient_Id",3);
        patientId.setI18n(0,"Patient_Id");
        patientId.setI18n(2,"ID_de_paciente");
        patientId.setI18n(1,"ID_de_paciente");
        patientId.setI18n(4,"Patienten-ID");
        patientId.setI18n(3,"ID_paziente");
        patientId.setI18n(5,"nome_do_paciente");
        patientId.setI18n(10, "\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
        addGroup(patientId);
        allGroup.addChild("Bottom_Marker");
        allGroup.addChild("scan_bottom");
        ApGroup scanBottom = new ApGroup(this,"scan_bottom",7);
        scanBottom.setI18n(0,"scan_bottom");
        scanBottom.setI18n(2,"bas_de_coupe");
        scanBottom.setI18n(1,"parte_inferior_exploraci\u00c3\u00b3n");
        scanBottom.setI18n(4,"Scan-Param.endzeilen");
        scanBottom.setI18n(3,"info_scansione_finali");
        scanBottom.setI18n(5,"\u00c3\u00a1rea_inferior_scan");
        scanBottom.setI18n(10, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u043d\u0438\u0437");
        addGroup(scanBottom);
        allGroup.addChild("Filter");
        addGroup(new ApGroup(this,"Filter",49));
        allGroup.addChild("Accession_Number");
        addGroup(new ApGroup(this,"Accession_Number",57));
        allGroup.addChild("scan_top");
        ApGroup scanTop = new ApGroup(this,"scan_top",9);
        scanTop.setI18n(0,"scan");
        scanTop.setI18n(2,"acquisition");
        scanTop.setI18n(1,"exploraci\u00c3\u00b3n");
        scanTop.setI18n(4,"Scan");
        scanTop.setI18n(3,"scansione");
        scanTop.setI18n(5,"corte");
        scanTop.setI18n(10, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
        addGroup(scanTop);
        allGroup.addChild("Patient_Name");
        allGroup.addChild("ESI_Information");
        // One assigner per runtime variable. Each is an instance of an inner class, so its
        // setValue writes this style's own field of the same name and clears this style's flags.
        varzoomFactor zoomFactor = new varzoomFactor();
        varnonCOMBimage nonCOMBimage = new varnonCOMBimage();
        varrasNorth rasNorth = new varrasNorth();
        varrasSouth rasSouth = new varrasSouth();
        varcurrentOrientation currentOrientation = new varcurrentOrientation();
        varareDimsDefined areDimsDefined = new varareDimsDefined();
        vardfov_rect_str dfov_rect_str = new vardfov_rect_str();
        varcurrentFilterDescription currentFilterDescription = new varcurrentFilterDescription();
        varwindowWidth windowWidth = new varwindowWidth();
        varisB_valueDefined isB_valueDefined = new varisB_valueDefined();
        varisOldscnpcngDefined isOldscnpcngDefined = new varisOldscnpcngDefined();
        varisGEMS_obplaneDefined isGEMS_obplaneDefined = new varisGEMS_obplaneDefined();
        varfovStrDefined fovStrDefined = new varfovStrDefined();
        varwindowLevel windowLevel = new varwindowLevel();
        varroiResult3 roiResult3 = new varroiResult3();
        varroiResult2 roiResult2 = new varroiResult2();
        varroiResult1 roiResult1 = new varroiResult1();
        varroiResult99 roiResult99 = new varroiResult99();
        varroiResult98 roiResult98 = new varroiResult98();
        varroiResult97 roiResult97 = new varroiResult97();
        varroiResult96 roiResult96 = new varroiResult96();
        varwindowTitle windowTitle = new varwindowTitle();
        varrasWest rasWest = new varrasWest();
        varGEMS_obplane GEMS_obplane = new varGEMS_obplane();
        varlang lang = new varlang();
        vartimedateFormat timedateFormat = new vartimedateFormat();
        varreportPixel_V reportPixel_V = new varreportPixel_V();
        varreportPixel_S reportPixel_S = new varreportPixel_S();
        varreportPixel_R reportPixel_R = new varreportPixel_R();
        varreportPixel_A reportPixel_A = new varreportPixel_A();
        varrasEast rasEast = new varrasEast();
        varstretchDescription stretchDescription = new varstretchDescription();
        // Each key equals the name of the field its assigner writes, e.g. "zoomFactor" maps to
        // varzoomFactor, which writes zoomFactor. Twenty-three of the thirty-two assigners also
        // clear the flags of segments built from their field, so the next build call redraws those
        // segments. The other nine only store the value.
        assigners.put("zoomFactor",zoomFactor);
        assigners.put("nonCOMBimage",nonCOMBimage);
        assigners.put("rasNorth",rasNorth);
        assigners.put("rasSouth",rasSouth);
        assigners.put("currentOrientation",currentOrientation);
        assigners.put("areDimsDefined",areDimsDefined);
        assigners.put("dfov_rect_str",dfov_rect_str);
        assigners.put("currentFilterDescription",currentFilterDescription);
        assigners.put("windowWidth",windowWidth);
        assigners.put("isB_valueDefined",isB_valueDefined);
        assigners.put("isOldscnpcngDefined",isOldscnpcngDefined);
        assigners.put("isGEMS_obplaneDefined",isGEMS_obplaneDefined);
        assigners.put("fovStrDefined",fovStrDefined);
        assigners.put("windowLevel",windowLevel);
        assigners.put("roiResult3",roiResult3);
        assigners.put("roiResult2",roiResult2);
        assigners.put("roiResult1",roiResult1);
        assigners.put("roiResult99",roiResult99);
        assigners.put("roiResult98",roiResult98);
        assigners.put("roiResult97",roiResult97);
        assigners.put("roiResult96",roiResult96);
        assigners.put("windowTitle",windowTitle);
        assigners.put("rasWest",rasWest);
        assigners.put("GEMS_obplane",GEMS_obplane);
        assigners.put("lang",lang);
        assigners.put("timedateFormat",timedateFormat);
        assigners.put("reportPixel_V",reportPixel_V);
        assigners.put("reportPixel_S",reportPixel_S);
        assigners.put("reportPixel_R",reportPixel_R);
        assigners.put("reportPixel_A",reportPixel_A);
        assigners.put("rasEast",rasEast);
        assigners.put("stretchDescription",stretchDescription);

        // Each entry is a "group,element" pair written in decimal. For example, "8,128" is
        // (0x0008,0x0080), the element build reads for the hospital name, and "16,16" is
        // (0x0010,0x0010), the patient name. The array length, 73, must stay at least one more
        // than the highest index written.
        dicomElements = new String[73];
        // The order of entries carries no meaning that build relies on. build fetches each element
        // by explicit group and element numbers, not by index into this array.
        dicomElements[0] = "69,4144";
        dicomElements[1] = "69,4129";
        dicomElements[2] = "25,4134";
        dicomElements[3] = "24,4160";
        dicomElements[4] = "24,4432";
        dicomElements[5] = "16,16";
        dicomElements[6] = "8,22";
        dicomElements[7] = "25,4131";
        dicomElements[8] = "69,4145";
        dicomElements[9] = "25,4202";
        dicomElements[10] = "69,4097";
        dicomElements[11] = "69,16";
        dicomElements[12] = "16,48";
        dicomElements[13] = "8,128";
        dicomElements[14] = "67,4135";
        dicomElements[15] = "8,144";
        dicomElements[16] = "24,80";
        dicomElements[17] = "8,4240";
        dicomElements[18] = "8,49";
        dicomElements[19] = "39,4128";
        dicomElements[20] = "32,55";
        dicomElements[21] = "8,33";
        dicomElements[22] = "40,48";
        dicomElements[23] = "24,4384";
        dicomElements[24] = "8,8";
        dicomElements[25] = "8,48";
        dicomElements[26] = "24,4352";
        dicomElements[27] = "8,80";
        dicomElements[28] = "32,19";
        dicomElements[29] = "40,17";
        dicomElements[30] = "8,32";
        dicomElements[31] = "73,4107";
        dicomElements[32] = "67,4196";
        dicomElements[33] = "8,51";
        dicomElements[34] = "8,4112";
        dicomElements[35] = "24,4624";
        dicomElements[36] = "8,35";
        dicomElements[37] = "67,4199";
        dicomElements[38] = "9,4122";
        dicomElements[39] = "24,20736";
        dicomElements[40] = "75,4097";
        dicomElements[41] = "16,64";
        dicomElements[42] = "16,32";
        dicomElements[43] = "69,4115";
        dicomElements[44] = "69,4147";
        dicomElements[45] = "8,4192";
        dicomElements[46] = "16,4112";
        dicomElements[47] = "24,144";
        dicomElements[48] = "8,8465";
        dicomElements[49] = "25,4162";
        dicomElements[50] = "32,50";
        dicomElements[51] = "8,4208";
        dicomElements[52] = "39,4124";
        dicomElements[53] = "25,4135";
        dicomElements[54] = "39,4127";
        dicomElements[55] = "32,4161";
        dicomElements[56] = "24,34";
        dicomElements[57] = "16,4144";
        dicomElements[58] = "24,96";
        dicomElements[59] = "8,50";
        dicomElements[60] = "24,4433";
        dicomElements[61] = "67,4126";
        dicomElements[62] = "67,4197";
        dicomElements[63] = "8,34";
        dicomElements[64] = "25,4167";
        dicomElements[65] = "32,17";
        dicomElements[66] = "69,4130";
        dicomElements[67] = "40,16";
        dicomElements[68] = "67,4206";
        dicomElements[69] = "32,16";
        dicomElements[70] = "69,4146";
        dicomElements[71] = "67,4139";
        dicomElements[72] = "67,4139";
        // Called last, after the tables, groups and assigners exist, because each segment names a
        // group number and a tooltip key defined above.
        initLayout();

    }

  // Registers every annotation segment of this layout with its location, appearance, priority and group.
  void initLayout()
  {

    // Each block creates one ApSeg and registers it with setSeg. build writes segment text with
    // setSegStringAt using ApLocation's first two arguments in the reverse order. For example, the
    // segment at ApLocation(8,1,0) is written by setSegStringAt(1,8,0). A new segment needs a
    // matching setSegStringAt call in build, or build never writes its text.
    ApSeg arasE = new ApSeg();
    arasE.location = new ApLocation(0,0,0);
    // arasE and arasW are the only segments given ApAppearance.V; every other segment uses
    // ApAppearance.H. All of them share the same first two arguments and the colour "#ffffff".
    arasE.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.V,"#ffffff");
    // annotationKey indexes the columns of the static descriptions array, so getTooltip(0, 0)
    // returns the east RAS text for this segment. Keys run from 0x00 to 0x26 in order through this
    // method, thirty-nine in all.
    arasE.annotationKey = 0x00;
    arasE.priority = 9;
    arasE.name = "ArasE";
    // Group 13 is "Right_Marker" in groupName, so the east label belongs to the right-hand marker
    // group.
    arasE.groupNumber = 13;
    this.setSeg(arasE);

    ApSeg aHospName = new ApSeg();
    // Written in build with setSegStringAt(1,0,0), which fills this slot with the cleaned value of
    // (0008,0080).
    aHospName.location = new ApLocation(0,1,0);
    aHospName.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
    aHospName.annotationKey = 0x01;
    aHospName.priority = 7;
    aHospName.name = "AHospName";
    aHospName.groupNumber=1;
    this.setSeg(aHospName);

    // The accession-number segment. Its group 57 is Accession_Number, which only "all" lists as a
    // child.
    ApSeg ne1= new ApSeg();
    ne1.location = new ApLocation(1,1,0);
    ne1.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
    ne1.annotationKey = 0x02;
    ne1.priority = 7;
    ne1.name = "NE1";
    ne1.groupNumber = 57;
    this.setSeg(ne1);

    ApSeg aPatientName = new ApSeg();
    aPatientName.location = new ApLocation(2, 1 ,0);
    aPatientName.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aPatientName.annotationKey = 0x03;
    // Four priority values appear in this method: 10 for window width and level, and 9, 7 or 5 for
    // the rest. build never changes them.
    aPatientName.priority = 9;
    aPatientName.name = "APatientName";
    aPatientName.groupNumber = 2;
    this.setSeg(aPatientName);

    ApSeg aSex = new ApSeg();
    // Sex, age and short ID share slot (3,1) with sub-positions 0, 1 and 2. build ends the sex and
    // age texts with a space only when the next part has content, so the three read as one line.
    aSex.location = new ApLocation(3, 1, 0);
    aSex.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aSex.annotationKey = 0x04;
    aSex.priority = 5;
    aSex.name = "ASex";
    aSex.groupNumber = 3;
    this.setSeg(aSex);

    ApSeg aAge = new ApSeg();
    aAge.location = new ApLocation(3, 1, 1);
    aAge.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    aAge.annotationKey = 0x05;
    aAge.priority = 5;
    aAge.name = "AAge";
    aAge.groupNumber = 3;
    this.setSeg(aAge);

    ApSeg aShortPatID = new ApSeg();
    aShortPatID.location = new ApLocation(3, 1, 2);
    aShortPatID.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aShortPatID.annotationKey = 0x06;
    aShortPatID.priority = 5;
    aShortPatID.name = "AShortPatID";
    aShortPatID.groupNumber = 3;
    this.setSeg(aShortPatID);

    ApSeg aBirthDate = new ApSeg();
    // Slot (4,1), group 56, Date_Of_Birth. build writes it with setSegStringAt(1,4,0).
    aBirthDate.location = new ApLocation(4, 1, 0);
    aBirthDate.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aBirthDate.annotationKey = 0x07;
    aBirthDate.priority = 7;
    aBirthDate.name = "ABirthDate";
    aBirthDate.groupNumber = 56;
    this.setSeg(aBirthDate);

    ApSeg aAcqDate = new ApSeg();
    // Slot (5,1), group 6, Scan_Date. build writes the formatted acquisition date here.
    aAcqDate.location = new ApLocation(5, 1, 0);
    aAcqDate.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    aAcqDate.annotationKey = 0x08;
    aAcqDate.priority = 5;
    aAcqDate.name = "AAcqDate";
    aAcqDate.groupNumber = 6;
    this.setSeg(aAcqDate);

    ApSeg aZoomFactor = new ApSeg();
    // Zoom, flip and rotation take slots 8 to 10 of row 1 in group 18. Their text depends only on
    // assigner values, not on DICOM reads.
    aZoomFactor.location = new ApLocation(8,1,0);
    aZoomFactor.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
    aZoomFactor.annotationKey = 0x09;
    aZoomFactor.priority = 9;
    aZoomFactor.name = "AzoomFactor";
    aZoomFactor.groupNumber = 18;
    this.setSeg(aZoomFactor);

    ApSeg aCurrentFL = new ApSeg();
    aCurrentFL.location = new ApLocation(9,1,0);
    aCurrentFL.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
    aCurrentFL.annotationKey = 0x0a;
    aCurrentFL.priority = 9;
    aCurrentFL.name = "AcurrentFL";
    aCurrentFL.groupNumber = 18;
    this.setSeg(aCurrentFL);

    ApSeg aCurrentROT = new ApSeg();
    aCurrentROT.location = new ApLocation(10,1,0);
    aCurrentROT.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aCurrentROT.annotationKey = 0x0b;
    aCurrentROT.priority = 9;
    aCurrentROT.name = "AcurrentROT";
    aCurrentROT.groupNumber = 18;
    this.setSeg(aCurrentROT);

    ApSeg aViewFilterType = new ApSeg();
    // Slot 11 of row 1, group 55. build combines filter and stretch descriptions into this one
    // segment.
    aViewFilterType.location = new ApLocation(11,1,0);
    aViewFilterType.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aViewFilterType.annotationKey = 0x0c;
    aViewFilterType.priority = 7;
    aViewFilterType.name = "AviewFilterType";
    aViewFilterType.groupNumber = 55;
    this.setSeg(aViewFilterType);

    ApSeg arasN = new ApSeg();
    // Slot (0,2), group 10, Top_Marker. build copies rasNorth here unchanged.
    arasN.location = new ApLocation(0, 2, 0);
    arasN.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    arasN.annotationKey = 0x0d;
    arasN.priority = 9;
    arasN.name = "ArasN";
    arasN.groupNumber = 10;
    this.setSeg(arasN);

    ApSeg aManufacturer = new ApSeg();
    // Manufacturer and station name share slot (0,3) at sub-positions 0 and 1, both in group 5.
    // build ends the manufacturer text with a space so the two do not run together.
    aManufacturer.location = new ApLocation(0, 3, 0);
    aManufacturer.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
    aManufacturer.annotationKey = 0x0e;
    aManufacturer.priority = 5;
    aManufacturer.name = "AManufacturer";
    aManufacturer.groupNumber = 5;
    this.setSeg(aManufacturer);

    ApSeg aStationName = new ApSeg();
    aStationName.location = new ApLocation(0,3,1);
    aStationName.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H,"#ffffff");
    aStationName.annotationKey = 0x0f;
    aStationName.priority = 5;
    aStationName.name = "AStationName";
    aStationName.groupNumber = 5;
    this.setSeg(aStationName);

    ApSeg aEx = new ApSeg();
    // Exam, series and image segments take slots 1 to 3 of row 3 in group 4, ESI_Information.
    aEx.location = new ApLocation(1, 3, 0);
    aEx.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aEx.annotationKey = 0x10;
    aEx.priority = 9;
    aEx.name = "AEx";
    aEx.groupNumber = 4;
    this.setSeg(aEx);

    ApSeg aSe = new ApSeg();
    aSe.location = new ApLocation(2, 3, 0);
    aSe.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aSe.annotationKey = 0x11;
    aSe.priority = 9;
    aSe.name = "ASe";
    aSe.groupNumber = 4;
    this.setSeg(aSe);

    ApSeg aIm = new ApSeg();
    aIm.location = new ApLocation(3, 3, 0);
    aIm.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aIm.annotationKey = 0x12;
    aIm.priority = 9;
    aIm.name = "AIm";
    aIm.groupNumber = 4;
    this.setSeg(aIm);

    ApSeg aHeartRate = new ApSeg();
    // Slot 8 of row 3, group 55. build puts either heart-rate text or compression and filter text
    // here.
    aHeartRate.location = new ApLocation(8,3,0);
    aHeartRate.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aHeartRate.annotationKey = 0x13;
    aHeartRate.priority = 7;
    aHeartRate.name = "AHeartRate";
    aHeartRate.groupNumber =  55;
    this.setSeg(aHeartRate);


    ApSeg arepPixR = new ApSeg();
    // The four report-cursor segments take slots 10 to 13 of row 3 in group 23, Report_Cursor.
    arepPixR.location = new ApLocation(10, 3, 0);
    arepPixR.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
    arepPixR.annotationKey = 0x14;
    arepPixR.priority = 9;
    arepPixR.name = "ArepPixR";
    arepPixR.groupNumber = 23;
    this.setSeg(arepPixR);

    ApSeg arepPixA = new ApSeg();
    arepPixA.location = new ApLocation(11, 3, 0);
    arepPixA.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    arepPixA.annotationKey = 0x15;
    arepPixA.priority = 9;
    arepPixA.name = "ArepPixA";
    arepPixA.groupNumber = 23;
    this.setSeg(arepPixA);

    ApSeg arepPixS = new ApSeg();
    arepPixS.location = new ApLocation(12, 3, 0);
    arepPixS.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    arepPixS.annotationKey = 0x16;
    arepPixS.priority = 9;
    arepPixS.name = "ArepPixS";
    arepPixS.groupNumber = 23;
    this.setSeg(arepPixS);

    ApSeg arepPixV = new ApSeg();
    arepPixV.location = new ApLocation(13, 3, 0);
    arepPixV.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    arepPixV.annotationKey = 0x17;
    arepPixV.priority = 9;
    arepPixV.name = "ArepPixV";
    arepPixV.groupNumber = 23;
    this.setSeg(arepPixV);


    ApSeg arasW = new ApSeg();
    // Slot (0,4), group 12, Left_Marker. This is the second segment, with arasE, that uses
    // ApAppearance.V.
    arasW.location = new ApLocation(0, 4, 0);
    arasW.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V,"#ffffff");
    arasW.annotationKey = 0x18;
    arasW.priority = 9;
    arasW.name = "ArasW";
    arasW.groupNumber = 12;
    this.setSeg(arasW);

    ApSeg aKvolt = new ApSeg();
    // The scan-parameter line on row 5 uses negative slots -4 to -1, with window width and level
    // at slot 0. build writes them with setSegStringAt(5,-4,0) through setSegStringAt(5,-1,0).
    aKvolt.location = new ApLocation(-4,5,0);
    aKvolt.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    aKvolt.annotationKey = 0x19;
    aKvolt.priority = 7;
    aKvolt.name = "AKvolt";
    aKvolt.groupNumber = 55;
    this.setSeg(aKvolt);

    ApSeg aCurrent = new ApSeg();
    aCurrent.location = new ApLocation(-3, 5, 0);
    aCurrent.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aCurrent.annotationKey = 0x1a;
    aCurrent.priority = 7;
    aCurrent.name = "ACurrent";
    aCurrent.groupNumber = 55;
    this.setSeg(aCurrent);

    ApSeg aAzimuth = new ApSeg();
    aAzimuth.location = new ApLocation(-2, 5, 0);
    aAzimuth.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal ,ApAppearance.H,"#ffffff");
    aAzimuth.annotationKey = 0x1b;
    aAzimuth.priority = 7;
    aAzimuth.name = "AAzimuth";
    aAzimuth.groupNumber = 55;
    this.setSeg(aAzimuth);

    ApSeg aAcqDateTime = new ApSeg();
    aAcqDateTime.location = new ApLocation(-1, 5, 0);
    aAcqDateTime.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aAcqDateTime.annotationKey = 0x1c;
    aAcqDateTime.priority = 7;
    aAcqDateTime.name = "AAcqDateTime";
    // Group 15 is Scan_Time, while the acquisition date sits in group 6. Date and time can
    // therefore be switched separately.
    aAcqDateTime.groupNumber =  15;
    this.setSeg(aAcqDateTime);

    ApSeg aWindowWidth = new ApSeg();
    aWindowWidth.location = new ApLocation(0, 5, 0);
    aWindowWidth.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aWindowWidth.annotationKey = 0x1d;
    // Window width and level carry priority 10, the highest number in this layout.
    aWindowWidth.priority = 10;
    aWindowWidth.name = "AWindowWidth";
    aWindowWidth.groupNumber = 50;
    this.setSeg(aWindowWidth);

    ApSeg aWindowLevel = new ApSeg();
    // Shares slot (0,5) with window width at sub-position 1, so the level text follows the width
    // text on the same line.
    aWindowLevel.location = new ApLocation(0, 5, 1);
    aWindowLevel.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal,ApAppearance.H,"#ffffff");
    aWindowLevel.annotationKey = 0x1e;
    aWindowLevel.priority = 10;
    aWindowLevel.name = "AWindowLevel";
    aWindowLevel.groupNumber = 50;
    this.setSeg(aWindowLevel);

    ApSeg arasS = new ApSeg();
    // Slot (0,6), group 11, Bottom_Marker. build copies rasSouth here unchanged.
    arasS.location = new ApLocation(0,6,0);
    arasS.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H,"#ffffff");
    arasS.annotationKey = 0x1f;
    arasS.priority = 9;
    arasS.name = "ArasS";
    arasS.groupNumber = 11;
    this.setSeg(arasS);

    ApSeg aRoiResult1  = new ApSeg();
    // Seven ROI result segments occupy slots -6 to 0 of row 7 in group 21. Their keys, 0x20 to
    // 0x26, match tooltip columns 32 to 38.
    aRoiResult1.location = new ApLocation(-6,7,0);
    aRoiResult1.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult1.annotationKey = 0x20;
    aRoiResult1.priority = 9;
    aRoiResult1.name = "ARoiResult1";
    aRoiResult1.groupNumber = 21;
    this.setSeg(aRoiResult1);

    ApSeg aRoiResult2 = new ApSeg();
    aRoiResult2.location = new ApLocation(-5,7,0);
    aRoiResult2.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult2.annotationKey = 0x21;
    aRoiResult2.priority = 9;
    aRoiResult2.name = "ARoiResult2";
    aRoiResult2.groupNumber = 21;
    this.setSeg(aRoiResult2);

    ApSeg aRoiResult3  = new ApSeg();
    aRoiResult3.location = new ApLocation(-4,7,0);
    aRoiResult3.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult3.annotationKey = 0x22;
    aRoiResult3.priority = 9;
    aRoiResult3.name = "ARoiResult3";
    aRoiResult3.groupNumber = 21;
    this.setSeg(aRoiResult3);

    ApSeg aRoiResult96 = new ApSeg();
    aRoiResult96.location = new ApLocation(-3,7,0);
    aRoiResult96.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult96.annotationKey = 0x23;
    aRoiResult96.priority = 9;
    aRoiResult96.name = "ARoiResult96";
    aRoiResult96.groupNumber = 21;
    this.setSeg(aRoiResult96);

    ApSeg aRoiResult97  = new ApSeg();
    aRoiResult97.location = new ApLocation(-2,7,0);
    aRoiResult97.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult97.annotationKey = 0x24;
    aRoiResult97.priority = 9;
    aRoiResult97.name = "ARoiResult97";
    aRoiResult97.groupNumber = 21;
    this.setSeg(aRoiResult97);

    ApSeg aRoiResult98 = new ApSeg();
    aRoiResult98.location = new ApLocation(-1,7,0);
    aRoiResult98.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult98.annotationKey = 0x25;
    aRoiResult98.priority = 9;
    aRoiResult98.name = "ARoiResult98";
    aRoiResult98.groupNumber = 21;
    this.setSeg(aRoiResult98);

    ApSeg aRoiResult99  = new ApSeg();
    aRoiResult99.location = new ApLocation(0,7,0);
    aRoiResult99.appearance = new ApAppearance(ApAppearance.Medium,ApAppearance.Normal,ApAppearance.H, "#ffffff");
    aRoiResult99.annotationKey = 0x26;
    aRoiResult99.priority = 9;
    aRoiResult99.name = "ARoiResult99";
    aRoiResult99.groupNumber = 21;
    this.setSeg(aRoiResult99);
  }


	/**
	 * Starts at 1, inside the 0.95 to 1.05 band that build treats as unzoomed. No zoom text
	 * appears until varzoomFactor stores a value outside that band.
	 */
	double zoomFactor = 1;
	/**
	 * Like every iC_ boolean, this starts false, so the first build computes every segment. build
	 * sets each one true, and assigners or earlier steps set it false again.
	 */
	boolean iC_AzoomFactor     , iV_cardiac_recon;

	boolean iC_age;

	/**
	 * windowWidth and windowLevel start at 50 and 400, so until their assigners run build formats
	 * width 50 and level 400. rottyp, age and page are set by build.
	 */
	int rottyp, age, windowWidth=50, windowLevel=400;

	/**
	 * currentOrientation and currentFilterDescription start as three spaces, and roiResult2 and
	 * roiResult3 start empty. rasNorth has no initializer, so it holds null until
	 * varrasNorth.setValue runs, and build copies it into ArasN as it is.
	 */
	String                currentOrientation="   "     , currentFilterDescription="   ",
	hospname           , roiResult2=""                , roiResult3="", rasNorth,
	AHeartRate, cardiacSectors, 
	cardiac_recon, AccessionNumber;

	/**
	 * iV_ flags hold the isValued result of the matching DICOM read; the other iC_ flags guard
	 * derived values. The names here without a prefix (notNpFluoroImage, GEMSA_CT_Dual,
	 * GEMSA_CT_Single, GEMSA_CT_Model, combImage) are derived booleans themselves.
	 */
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

	/**
	 * Integer codes derived in build: seriesType from the image type, scanopmode from the
	 * scan-option text, and page from the age. ViewCompression and AzimuthDegree are copied from
	 * integer DICOM reads, and p_bmon is parsed from the birth date.
	 */
	int azimuth, seriesType, scanopmode, page, p_bmon, ViewCompression, AzimuthDegree;

	/**
	 * Parsed from the tube-current string with toFloat; a value of zero or less hides the mA text.
	 */
	double currentFloat;

	/**
	 * String results of build. Names starting with a capital A hold the text written to segments;
	 * the others hold raw DICOM strings or intermediate values such as agen, page_n and serieType.
	 */
	String AEx, AzoomFactor, AviewFilterType, Contrast, contrast_route, ACurrent, MonthOfBirth,
	agen, AcurrentFL, rasSouth, npProsImageFilter, patname, serieType, sop_class_uid, AShortPatID,
	avg_heartRate, birthDate, ct_type_3v, ABirthDate, ModelName, AAzimuth, ct_type_2v, Patsex,
	ASex, ArepPixV, ArepPixS, ArepPixR, npProsImgFilter, ct_type_1v, AAge, dicomImageType,
	ArepPixA, patientName, page_n, AcurrentROT, im_no, ArasW, ArasS, ArasN, AAcqDate,
	ARoiResult3, ARoiResult2, ARoiResult1, ArasE, recon_sectors, np_prosImgFilter, CompressMode,
	stationName, NE1, patsex, patid, patage, AKvolt;


	/**
	 * The four setRTVar overloads, for string, int, boolean and double values, forward to the
	 * ApStyle versions without doing anything else.
	 */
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

	/**
	 * Returns the static column count, 39, the same for every instance.
	 */
	public int getNumberOfLocations() {
		return nbLocations;
	}



	/**
	 * Checks both indices before reading. A language outside 0 to descriptions.length - 1, or a
	 * key outside 0 to 38, gives null. Within range it returns the stored cell itself. That cell
	 * is null where no text was set, as for getTooltip(7, 0) or getTooltip(1, 2), and "" for
	 * getTooltip(1, 12).
	 */
	public String getTooltip(int language, int key) {

		if (language >= 0 && language < descriptions.length
				&& key >= 0
				&& key < descriptions[language].length) {
			return descriptions[language][key];
		}
		return null;

	}


	/**
	 * Refreshes every segment's text. Each block follows one pattern: if the value's iC_ flag is
	 * false, compute it, set the flag, clear the flags of values derived from it further down, and
	 * for a segment write the text with setSegStringAt. Dependents are cleared before their blocks
	 * run, so one call brings everything up to date. Each input must therefore stay above the
	 * blocks that read it.
	 */
	public void build(ApStyle apst) {

		// ArasE copies rasEast without change. rasEast has no initializer, so it is null until
		// varrasEast.setValue has run.
		if (!iC_ArasE) {
			ArasE = rasEast;
			iC_ArasE = true;
			setSegStringAt( 0,  0,  0, ArasE);
		}


		// (0008,0080) is the DICOM Institution Name. getValue runs on every build, even when the
		// text that uses it is already computed. Only the iC_ flag decides whether the text is
		// rebuilt, so a changed DICOM value appears only after that flag has been cleared.
		ApDicomElement de = valueAccessor.getValue(0x0008, 0x0080, 0, ApDicomAccessor.ApdString);
		hospname = de.apdString;
		iV_hospname = de.isValued;

		if (!iC_AHospName ) {
			// Only the cleaned form is displayed; hospname keeps the raw value.
			AHospName = clean(hospname);
			iC_AHospName = true;
			setSegStringAt( 1,  0,  0, AHospName);
		}

		// (0008,0050) is the DICOM Accession Number.
		de = valueAccessor.getValue(0x0008, 0x0050, 0, ApDicomAccessor.ApdString);
		AccessionNumber = de.apdString;
		iV_AccessionNumber = de.isValued;
		
		// Computing RequisitionNum also clears iC_NE1, so the next block rebuilds the NE1 text in
		// the same call.
		if (!iC_RequisitionNum) {
			RequisitionNum = clean(AccessionNumber);
			iC_RequisitionNum = true;
			iC_NE1 = false;
		}
		
		if (!iC_NE1) {
			// A blank accession number leaves the segment empty rather than showing a bare label.
			// "12345" gives "Acc Num:12345".
			NE1 = !isBlank(RequisitionNum) ? "Acc Num:"+RequisitionNum : "";
			iC_NE1 = true;
			setSegStringAt( 1,  1,  0, NE1);
		}


		// (0010,0010) is the DICOM Patient's Name.
		de = valueAccessor.getValue(0x0010, 0x0010, 0, ApDicomAccessor.ApdString);
		patname = de.apdString;
		iV_patname = de.isValued;
		if (!iC_patientName) {
			// If the cleaned name is non-empty, patientName keeps the raw, uncleaned value;
			// otherwise it takes the cleaned value, which is "". The check for "" in the
			// APatientName block then picks the fallback. Clearing the two flags makes the name
			// text rebuild in this call.
			patientName = !clean(patname).equals("") ? patname : clean(patname);
			iC_patientName = true;
			iC_AwindowTitle = false;
			iC_APatientName = false;
		}

		// (0020,0010), the DICOM Study ID, is read here, above the next block, because the name
		// fallback embeds it. AEx reuses ex_no further down.
		de = valueAccessor.getValue(0x0020, 0x0010, 0, ApDicomAccessor.ApdString);
		ex_no = de.apdString;
		iV_ex_no = de.isValued;
		if (!iC_APatientName) {
			// DICOM names separate components with "^", so "A^B" is shown as "A B". An empty
			// patientName becomes "no_name_" followed by the raw ex_no, e.g. "no_name_42".
			APatientName = patientName.equals("") ? "no_name_" + ex_no : clean(replace(patientName, "^", " "));
			iC_APatientName = true;
			setSegStringAt( 1,  2,  0, APatientName);
		}

		// (0010,1010) is the DICOM Patient's Age, an age string of three digits and a unit letter
		// such as "045Y" or "006M".
		de = valueAccessor.getValue(0x0010, 0x1010, 0, ApDicomAccessor.ApdString);
		patage = de.apdString;
		iV_patage = de.isValued;

		if (!iC_age) {
			// The first three characters give the number, so "045Y" yields 45. A blank age gives
			// 0. Clearing iC_page carries the change into page and from there into the sex and age
			// texts.
			age = isBlank(patage) ? 0 : toInt(midstr(patage, 0, 3));
			iC_age = true;
			iC_page = false;
		}
		
		if (!iC_page) {
			// page repeats age but turns any non-positive value into 0, so later blocks can use
			// page>0 to mean the age is known.
			page = (age>0) ? age : 0;
			iC_page = true;
			iC_AAge = false;
			iC_ASex = false;
		}
		

		// (0010,0040) is the DICOM Patient's Sex.
		de = valueAccessor.getValue(0x0010, 0x0040, 0, ApDicomAccessor.ApdString);
		patsex = de.apdString;
		iV_patsex = de.isValued;
		if (!iC_Patsex) {
			// Only "M" and "F" pass through. Any other value, or a missing one, becomes a single
			// space, so the slot stays one character wide.
			Patsex = clean(patsex).equals("M") ?        "M" : clean(patsex).equals("F") ?  "F" :   " ";
			iC_Patsex = true;
			iC_ASex = false;
		}

		if (!iC_ASex) {
			// A separating space is added only when an age will follow: "M " with age 45, "M"
			// without an age.
			ASex = Patsex+((page>0) ? " " : "");
			iC_ASex = true;
			setSegStringAt( 1,  3,  0, ASex);
		}


		// (0010,0020) is the DICOM Patient ID, read here because the age text needs to know
		// whether an ID follows.
		de = valueAccessor.getValue(0x10, 0x20, 0, ApDicomAccessor.ApdString);
		patid = de.apdString;
		iV_patid = de.isValued;

		if (!iC_agen) {
			// Takes the unit letter after the three digits: "045Y" gives "Y" and "006M" gives "M".
			// A blank age gives a space.
			agen = !isBlank(patage) ? 
					midstr(patage, 3, 3) :                " ";
			iC_agen = true;
			iC_page_n = false;
		}
		if (!iC_page_n) {
			// Years are the implied unit, so "Y" is replaced by a space while other units are
			// kept. Age 45 years reads "45 " and six months reads "6M".
			page_n = agen.equals("Y") ?                " " : agen;
			iC_page_n = true;
			iC_AAge = false;
		}
		if (!iC_AAge) {
			// The number and unit appear when page>0, followed by one more space if a patient ID
			// follows. "045Y" with an ID gives "45  ", and "006M" without an ID gives "6M". The
			// flag is cleared both by the page block and by the page_n block.
			AAge = ((page>0) ? page+page_n :      "")+( !isBlank(patid)  ?                " " : "");
			iC_AAge = true;
			setSegStringAt( 1,  3,  1, AAge);
		}

		if (!iC_AShortPatID) {
			// The full patient ID is shown unchanged; a blank ID leaves the segment empty.
			AShortPatID = !isBlank(patid) ? patid : "";
			iC_AShortPatID = true;
			setSegStringAt( 1,  3,  2, AShortPatID);
		}

		// (0010,0030) is the DICOM Patient's Birth Date, in the DA form of year, month and day
		// digits with no separators.
		de = valueAccessor.getValue(0x0010, 0x0030, 0, ApDicomAccessor.ApdString);
		birthDate = de.apdString;
		iV_birthDate = de.isValued;
		if (!iC_p_bdate) {
			// Characters 6 and 7 are the day. They stay a two-character string, so a leading zero
			// is kept ("05").
			p_bdate = !isBlank(birthDate) ? 
					midstr(birthDate, 6, 2) :                "";
			iC_p_bdate = true;
			iC_ABirthDate = false;
		}
		if (!iC_p_bmon) {
			// Characters 4 and 5 become the month number. A blank date gives 0, which matches no
			// branch of the month chain below.
			p_bmon = !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) :        0;
			iC_p_bmon = true;
			iC_MonthOfBirth = false;
		}
		if (!iC_MonthOfBirth) {
			// Picks the short month name for p_bmon from the matching I18n_month table under the
			// current lang. Any value outside 1 to 12 gives "". For lang "en_US" and month 3 the
			// result is " Mar", leading space included.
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
			// Characters 0 to 3 become the year as an int; a blank date gives 0.
			p_byear = !isBlank(birthDate) ? 
					toInt(midstr(birthDate, 0, 4)) :        0;
			iC_p_byear = true;
			iC_ABirthDate = false;
		}

		if (!iC_ABirthDate) {
			// The order depends on timedateFormat. "1" or "4" gives month, day, year; "2" or "5"
			// gives day, month, year; any other value gives year, month, day. With lang "en_US",
			// month 3, day "14" and format "1", the result is "DOB: Mar 14 " followed by the year.
			// A blank birth date leaves the segment empty.
			ABirthDate = !isBlank(birthDate) ?  "DOB:"+
					(!timedateFormat.equals("1")&&!timedateFormat.equals("4") ? !timedateFormat.equals("2")&&!timedateFormat.equals("5") ?      " "+p_byear+" "+MonthOfBirth+" "+p_bdate   :   " "+p_bdate+" "+MonthOfBirth+" "+p_byear   :    MonthOfBirth+" "+p_bdate+" "+p_byear) : "";
			iC_ABirthDate = true;
			setSegStringAt( 1,  4,  0, ABirthDate);
		}

		// (0008,0022), the DICOM Acquisition Date, is requested as an integer here and turned into
		// text by dateFormat.
		de = valueAccessor.getValue(0x0008, 0x0022, 0, ApDicomAccessor.ApdInteger);
		acq_date = de.apdInteger;
		iV_acq_date = de.isValued;
		if (!iC_AAcqDate) {
			// Uses the same format split as the birth date. "1" and "4" use "MMM dd yyyy", "2" and
			// "5" use "dd MMM yyyy", and any other value uses "yyyy MMM dd".
			AAcqDate = (!timedateFormat.equals("1")&&!timedateFormat.equals("4") ? 
					!timedateFormat.equals("2")&&!timedateFormat.equals("5") ?      
							dateFormat("yyyy MMM dd", acq_date)   :    dateFormat("dd MMM yyyy", acq_date)   :    
								dateFormat("MMM dd yyyy", acq_date));
			iC_AAcqDate = true;
			setSegStringAt( 1,  5,  0, AAcqDate);
		}

		if (!iC_AzoomFactor) {
			// Shown only when zoomFactor is at most 0.95 or at least 1.05. A value of 1.02 leaves
			// the segment empty, while 2 gives "MF:" followed by the value formatted with the
			// pattern "###0.0".
			AzoomFactor = (zoomFactor <= 0.95 || zoomFactor >= 1.05) ?     
					"MF:"+decimalFormat("###0.0", zoomFactor) :      "";
					iC_AzoomFactor = true;
					setSegStringAt( 1, 8,  0, AzoomFactor);
		}

		if (!iC_AcurrentFL) {
			// FlipPossibilities has entries only for the four flipped codes. "90F" gives "Fl:LR",
			// and "270F" gives "Fl:TB".
			AcurrentFL = !isBlank(FlipPossibilities.getValue(currentOrientation)) ?  
					"Fl:"+FlipPossibilities.getValue(currentOrientation) :          "";
			iC_AcurrentFL = true;
			setSegStringAt( 1,  9,  0, AcurrentFL);
		}

		if (!iC_AcurrentROT) {
			// "270F" gives "Ro:90" and "180" gives "Ro:180". Codes without an entry in
			// RotatePossibilities, such as "0F", do not produce a "Ro:" text.
			AcurrentROT = !isBlank(RotatePossibilities.getValue(currentOrientation)) ?  
					"Ro:"+RotatePossibilities.getValue(currentOrientation) :          "";
			iC_AcurrentROT = true;
			setSegStringAt( 1, 10,  0, AcurrentROT);
		}

		if (!iC_AviewFilterType) {
			// A filter description of "test" is treated like no filter. The stretch part is
			// appended on its own with a leading space, so both can appear together as "FLT:" plus
			// the filter, then " GSE:" plus the stretch.
			AviewFilterType = (!isBlank(currentFilterDescription) && !currentFilterDescription.equals("test") ?      
					"FLT:"+currentFilterDescription :           "")+(!isBlank(stretchDescription) ? 
							" GSE:"+stretchDescription    :   "");
			iC_AviewFilterType = true;
			setSegStringAt( 1, 11,  0, AviewFilterType);
		}

		if (!iC_ArasN) {
			// ArasN copies rasNorth unchanged, which is null until its assigner runs.
			ArasN = rasNorth;
			iC_ArasN = true;
			setSegStringAt( 2,  0,  0, ArasN);
		}

		// (0008,1090) is the DICOM Manufacturer's Model Name. It is read here because the two
		// model-list tests further down use ModelName.
		de = valueAccessor.getValue(0x8, 0x1090, 0, ApDicomAccessor.ApdString);
		ModelName = de.apdString;
		iV_ModelName = de.isValued;

		if (!iC_AManufacturer ) {
			// The trailing space separates this text from the station name that shares slot (3,0).
			AManufacturer = clean(ModelName)+" ";
		  iC_AManufacturer = true;
			setSegStringAt( 3, 0,  0, AManufacturer);
		}

		// (0008,1010) is the DICOM Station Name.
		de = valueAccessor.getValue(0x8, 0x1010, 0, ApDicomAccessor.ApdString);
		stationName = de.apdString;
		iV_stationName = de.isValued;
		if (!iC_AStationName) {
			// Prefixed with " SYS#", whose leading space gives a second separator after the
			// manufacturer's trailing space.
			AStationName = " SYS#"+clean(stationName);
			iC_AStationName = true;
			setSegStringAt( 3,  0,  1, AStationName);
		}

		if (!iC_AEx) {
			// Uses ex_no, read earlier for the patient-name fallback. "42" gives "Ex: 42".
			AEx = "Ex: "+clean(ex_no);
			iC_AEx = true;
			setSegStringAt( 3,  1,  0, AEx);
		}

		// (0020,0011) Series Number, (0008,0016) SOP Class UID and (0008,0008) Image Type are all
		// read before the series classification, which needs the last two.
		de = valueAccessor.getValue(0x20, 0x11, 0, ApDicomAccessor.ApdString);
		se_no = de.apdString;
		iV_se_no = de.isValued;
		de = valueAccessor.getValue(0x0008, 0x0016, 0, ApDicomAccessor.ApdString);
		sop_class_uid = de.apdString;
		iV_sop_class_uid = de.isValued;
		de = valueAccessor.getValue(0x0008, 0x0008, 0, ApDicomAccessor.ApdString);
		dicomImageType = de.apdString;
		iV_dicomImageType = de.isValued;
		if (!iC_ct_type_1v) {
			// split picks one value of the multi-valued Image Type by position. Positions 0, 1 and
			// 2 give the first three values, e.g. "ORIGINAL", "PRIMARY" and "AXIAL".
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
			// Only the third value decides notLocalizerType, so only this block clears its flag.
			iC_notLocalizerType = false;
		}
		if (!iC_serieType) {
			// Classifies the image from its three type values and SOP class; all three empty gives
			// "SSAVE". ORIGINAL/PRIMARY gives PROSP for AXIAL, SCOUT for LOCALIZER and CTINT for
			// CTINTERVENTION. ORIGINAL/SECONDARY gives RETRO for SEGMENTED or AXIAL.
			// DERIVED/SECONDARY gives REFMT or PROC, and for the standard Secondary Capture SOP
			// class 3D, COMB or SSAVE. An unmatched third value falls back to its first 8
			// characters, an unmatched second value under ORIGINAL to its first 5, and other cases
			// to " " or "".
			serieType =   ((            ct_type_1v.equals("") && ct_type_2v.equals("") && ct_type_3v.equals(""))            ?    "SSAVE" :      ct_type_1v.equals("ORIGINAL")            ?    (            ct_type_2v.equals("PRIMARY")            ?    (            ct_type_3v.equals("AXIAL")            ?    "PROSP" :            ct_type_3v.equals("LOCALIZER")            ?    "SCOUT" :            ct_type_3v.equals("CTINTERVENTION")            ?    "CTINT" :            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    "SSAVE" :        midstr(ct_type_3v, 0, 8))    :            ct_type_2v.equals("SECONDARY")            ?    (            ct_type_3v.equals("SEGMENTED")            ?    "RETRO" :            ct_type_3v.equals("AXIAL")            ?    "RETRO" :            ct_type_3v.equals("CTINTERVENTION")            ?    "CTINT" :            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    "SSAVE" :        midstr(ct_type_3v, 0, 8))    :    midstr(ct_type_2v, 0, 5))    :            ct_type_1v.equals("DERIVED")            ?    (            ct_type_2v.equals("PRIMARY")            ?    (            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    "SSAVE" :        midstr(ct_type_3v, 0, 8))    :            ct_type_2v.equals("SECONDARY")            ?    (            ct_type_3v.equals("REFORMATTED")            ?    "REFMT" :            ct_type_3v.equals("PROCESSED")            ?    "PROC" :            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7"))            ?    (            ct_type_3v.equals("3D")            ?    "3D" :            ct_type_3v.equals("COMBINED")            ?    "COMB" : "SSAVE" )        : "")    :    " ")    : " ");   // 1:PROSP; 2:RETRO; 3:SCOUT; 4:REFMT; 5:SSAVE; 6: XENON; 7:3D; 8:SERV; 9:PJN; 21: COMB, 22:PROC,40:CTINT
			iC_serieType = true;
			iC_seriesType = false;
		}
		if (!iC_seriesType) {
			// Maps the label to the numeric code used by the rest of build and by SerieType. Any
			// label not listed gives 0, including truncated fallbacks, " " and "". A new label
			// needs an entry both in this chain and in SerieType.
			seriesType =   (            serieType.equals("PROSP")            ?    1 :            serieType.equals("RETRO")            ?    2 :            serieType.equals("SCOUT")            ?    3 :            serieType.equals("REFMT")            ?    4 :            serieType.equals("SSAVE")            ?    5 :            serieType.equals("XENON")            ?    6 :            serieType.equals("3D")            ?    7 :            serieType.equals("SERV")            ?    8 :            serieType.equals("PJN")            ?    9 :            serieType.equals("COMB")            ?    21 :            serieType.equals("PROC")            ?    22 :            serieType.equals("CTINT")            ? 40 : 0);   
			iC_seriesType = true;
			// seriesType feeds many blocks further down. This clears the flags of the report
			// cursors, the azimuth, the series text and the image-kind booleans, so they all
			// recompute in this call.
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
			// The series text is "Se: ", the cleaned number, a space and the short label. Series
			// "3" with seriesType 1 reads "Se: 3 PROSP".
			ASe = "Se: "+clean(se_no)+" "+SerieType.getValue(seriesType);
			iC_ASe = true;
			setSegStringAt( 3,  2,  0, ASe);
		}
		// (0020,0013) Instance Number and (0018,1040) Contrast/Bolus Route feed the image-number
		// segment.
		de = valueAccessor.getValue(0x20, 0x13, 0, ApDicomAccessor.ApdString);
		im_no = de.apdString;
		iV_im_no = de.isValued;
		de = valueAccessor.getValue(0x18, 0x1040, 0, ApDicomAccessor.ApdString);
		contrast_route = de.apdString;
		iV_contrast_route = de.isValued;
		if (!iC_Contrast) {
			// The route is examined only when it is present. "IV" or "Oral & IV" adds "+C", "Oral"
			// adds a single space, and any other value adds nothing. Image 12 with IV contrast
			// reads "Im: 12+C".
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

		// Element (0x0043,0x1064) is a private tag. Its first value becomes npProsImageFilter and
		// its second npANRFilter, and both are empty when it is absent.
		de = valueAccessor.getValue(0x43, 0x1064, 0, ApDicomAccessor.ApdString);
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
			// True when the cleaned model name equals one of five fixed names; a blank name gives
			// false. GEMSA_CT_Single below makes the same test against five other names.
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
			// A match on either list allows filter text. The flags cleared here belong to the
			// blocks that read GEMSA_CT_Model.
			GEMSA_CT_Model =    GEMSA_CT_Single || GEMSA_CT_Dual ;
			iC_GEMSA_CT_Model = true;
			iC_pflag = false;
			iC_npAutomAMode = false;
			iC_iflag = false;
			iC_npProsImgFilter = false;
			iC_ASlThick = false;
		}
		if (!iC_npProsImgFilter) {
			// Only for listed models: the image filter followed by a space, then npANRFilter. Each
			// part is left out when blank or "NONE". So "A" and "NONE" give "A ", and any model on
			// neither list gives "".
			npProsImgFilter =    GEMSA_CT_Model ?   
					(                (!isBlank(npProsImageFilter)) &&(        !clean(npProsImageFilter).equals("NONE"))                ?    clean(npProsImageFilter)+" "    : "")+    (                (!isBlank(npANRFilter)) &&(                !clean(npANRFilter).equals("NONE"))                ?    clean(npANRFilter)    : "")                : "";
									iC_npProsImgFilter = true;
									iC_AHeartRate = false;
		}

		// Element (0x0045,0x1031) is a private tag holding a text value.
		de = valueAccessor.getValue(0x45, 0x1031, 0, ApDicomAccessor.ApdString);
		avg_heartRate = de.apdString;
		iV_avg_heartRate = de.isValued;
		if (!iC_avgHeartRate) {
			// Appends " ABPM" to the raw string with no blank check. AHeartRate later tests the
			// combined text, not the raw value.
			avgHeartRate = avg_heartRate+" ABPM";
			iC_avgHeartRate = true;
			iC_AHeartRate = false;
		}

		de = valueAccessor.getValue(0x49, 0x100B, 0, ApDicomAccessor.ApdString);
		recon_sectors = de.apdString;
		iV_recon_sectors = de.isValued;
		if (!iC_cardiacSectors) {
			// The first two characters of private element (0x0049,0x100B), e.g. "03". They are
			// used only to choose the SSB suffix below.
			cardiacSectors = iV_recon_sectors ? midstr(recon_sectors, 0, 2) : "";
			iC_cardiacSectors = true;
			iC_cardiacRecon = false;
		}
		de = valueAccessor.getValue(0x45, 0x1030, 0, ApDicomAccessor.ApdString);
		cardiac_recon = de.apdString;
		iV_cardiac_recon = de.isValued;
		if (!iC_cardiacRecon) {
			// "01" gives "SSEG" and "02" gives "SST". "03" gives "SSB" plus "2", "3" or "4" when
			// the sector text is "02", "03" or "04", so "03" with sectors "04" gives "SSB4". Any
			// other value, or no value, gives "". A non-empty result makes the heart-rate segment
			// show avgHeartRate.
			cardiacRecon = iV_cardiac_recon ?    
					cardiac_recon.equals("01") ?    "SSEG" :    cardiac_recon.equals("02") ?    "SST" :    
						cardiac_recon.equals("03") ?    "SSB"+(cardiacSectors.equals("02") ?    "2" :    
							cardiacSectors.equals("03") ?    "3" :    cardiacSectors.equals("04") ?    "4" :                "")                :                "" : "";
							iC_cardiacRecon = true;
							iC_AHeartRate = false;
							iC_ASpecialReconAlgorithm = false;
		}
		de = valueAccessor.getValue(0x19, 0x1047, 0, ApDicomAccessor.ApdInteger);
		// Private element (0x0019,0x1047), read as an integer.
		viewcompression = de.apdInteger;
		iV_viewcompression = de.isValued;
		if (!iC_ViewCompression) {
			ViewCompression = viewcompression  ;
			iC_ViewCompression = true;
			iC_CompressMode = false;
		}
		if (!iC_CompressMode) {
			// Below 1500 gives "". Strictly between 1500 and 2000 gives "*". Every other value,
			// including exactly 1500 and anything from 2000 up, gives "**". For example, 1700
			// gives "*" and 2500 gives "**".
			CompressMode =   ViewCompression<1500 ?                "" : (ViewCompression>1500 && ViewCompression<2000 ?    "*" :   "**");
			iC_CompressMode = true;
			iC_AHeartRate = false;
		}

		if (!iC_notLocalizerType) {
			// True when the third image-type value is blank or anything but "LOCALIZER". Localizer
			// images therefore get no compression or filter text.
			notLocalizerType = isBlank(ct_type_3v) ||  !clean(ct_type_3v).equals("LOCALIZER");
			iC_notLocalizerType = true;
			iC_AHeartRate = false;
			iC_ASmartMamp = false;
			iC_AGanTilt = false;
			iC_APitch = false;
		}
		if (!iC_combImage) {
			// seriesType 21 (COMB) or 22 (PROC) counts as combined. notCombImage below is its
			// negation and controls the kV, mA and heart-rate texts.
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
			// One slot, two uses. With a non-blank cardiacRecon it shows avgHeartRate. Otherwise,
			// for images that are neither combined nor localizer, it shows CompressMode followed
			// by npProsImgFilter, e.g. "*" plus "A " gives "*A ". In all other cases it is "".
			AHeartRate = !isBlank(cardiacRecon) ?    (!isBlank(avgHeartRate) ? avgHeartRate : "")      :      (notCombImage && notLocalizerType ? CompressMode+npProsImgFilter : "");
			iC_AHeartRate = true;
			setSegStringAt( 3,  8,  0, AHeartRate);
		}
		if (!iC_ArepPixR) {
			// Report-cursor values are hidden for seriesType 7 (3D) and 5 (SSAVE). Otherwise the
			// reportPixel_R text is shown, which defaults to a single space.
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
			// Only seriesType 40 (CTINT) sets this. Its negation hides the S cursor value for such
			// images.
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
			// The S cursor has one more condition than R, A and V: it is also blank when
			// seriesType is 40.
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
			// ArasW copies rasWest unchanged, which is null until its assigner runs.
			ArasW = rasWest;
			iC_ArasW = true;
			setSegStringAt( 4,  0,  0, ArasW);
		}

		// (0018,0060) is the DICOM KVP.
		de = valueAccessor.getValue(0x18, 0x60, 0, ApDicomAccessor.ApdString);
		kvolt = de.apdString;
		iV_kvolt = de.isValued;
		if (!iC_kvoltFloat) {
			// toFloat parses the string, and a result of zero or less hides the kV text below.
			kvoltFloat = toFloat(kvolt);
			iC_kvoltFloat = true;
			iC_AKvolt = false;
		}
		if (!iC_AKvolt) {
			// Shown only for non-combined images with a positive value. A value of 120 gives "kV "
			// followed by 120 formatted with "###0", which drops decimals.
			AKvolt = notCombImage && kvoltFloat>0 ? "kV "+decimalFormat("###0", kvoltFloat) :        "";
			iC_AKvolt = true;
			setSegStringAt( 5, -4,  0, AKvolt);
		}
		// (0018,1151) is the DICOM X-Ray Tube Current.
		de = valueAccessor.getValue(0x18, 0x1151, 0, ApDicomAccessor.ApdString);
		current = de.apdString;
		iV_current = de.isValued;
		if (!iC_currentFloat) {
			currentFloat = toFloat(current);
			iC_currentFloat = true;
			iC_ACurrent = false;
		}
		if (!iC_ACurrent) {
			// Follows the kV rule with an "mA " prefix. For example, 250 gives "mA " followed by
			// 250.
			ACurrent = notCombImage && currentFloat>0 ? "mA "+decimalFormat("###0", currentFloat) : "";
			iC_ACurrent = true;
			setSegStringAt( 5, -3,  0, ACurrent);
		}

		// Private element (0x0019,0x1026), read as an integer.
		de = valueAccessor.getValue(0x19, 0x1026, 0, ApDicomAccessor.ApdInteger);
		azimuth = de.apdInteger;
		iV_azimuth = de.isValued;
		if (!iC_AzimuthDegree) {
			AzimuthDegree = azimuth;
			iC_AzimuthDegree = true;
			iC_AAzimuth = false;
		}
		if (!iC_AAzimuth) {
			// Shown for every seriesType except 21. Unlike kV and mA, it does not test whether the
			// element was present (iV_azimuth) before showing "Az " and the number.
			AAzimuth = seriesType != 21 ? "Az "+AzimuthDegree     :   "";
			iC_AAzimuth = true;
			setSegStringAt( 5, -2,  0, AAzimuth);
		}

		// (0008,0032), the DICOM Acquisition Time, is read as an integer for timeFormat.
		de = valueAccessor.getValue(0x8, 0x32, 0, ApDicomAccessor.ApdInteger);
		acq_time = de.apdInteger;
		iV_acq_time = de.isValued;

		// (0018,0022) is the DICOM Scan Options. Its cleaned text is matched against fixed mode
		// names below.
		de = valueAccessor.getValue(0x18, 0x22, 0, ApDicomAccessor.ApdString);
		ScanOpMode = de.apdString;
		iV_ScanOpMode = de.isValued;

		if (!iC_scanopmode) {
			// Each recognised text maps to one bit value. Some pairs share a value: "STATIC XROFF
			// MOD" and "STATIC XROFF MODE" both give 64, and "HELICAL MODE" and "CARDIAC MODE"
			// both give 4096. Unrecognised text gives 0. Only 2048, 4096, 16384, 131072 and 262144
			// change the suffix built below.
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
		// The same private element (0x0043,0x102B) is read twice, into scan_options__0 and
		// scan_options. rottyp takes the first read's value but tests the second read's iV_ flag.
		de = valueAccessor.getValue(0x43, 0x102B, 0, ApDicomAccessor.ApdInteger);
		scan_options__0 = de.apdInteger;
		iV_scan_options__0 = de.isValued;

		de = valueAccessor.getValue(0x43, 0x102B, 0, ApDicomAccessor.ApdInteger);
		scan_options = de.apdInteger;
		iV_scan_options = de.isValued;
		if (!iC_rottyp) {
			// rottyp 4 is the only value scanOpMode tests. Absence of the element gives 0.
			rottyp = iV_scan_options ? scan_options__0 : 0;
			iC_rottyp = true;
			iC_scanOpMode = false;
		}
		if (!iC_scanOpMode) {
			// Builds the suffix for the time line. 2048 gives "/CI"; 4096 gives "/HE", or "/HE+"
			// when rottyp is 4; 16384 gives "/HE+"; 131072 or 262144 give "/RG"; any other value
			// gives "". A helical scan with option 4 therefore reads the same as a 16384 scan.
			scanOpMode = (scanopmode == 2048) ?      "/CI" :         (scanopmode == 4096) ?     "/HE"+(rottyp==4 ? "+" : "") :              (scanopmode == 16384) ? "/HE+" :  (                scanopmode == 131072 || scanopmode == 262144 ?    "/RG" :            "");
			iC_scanOpMode = true;
			iC_AAcqDateTime = false;
		}
		if (!iC_AAcqDateTime) {
			// Formats "1", "2" and "3" use 12-hour time with a marker; every other format uses
			// 24-hour time. This grouping differs from the date blocks, so format "4" gives a
			// month-first date with 24-hour time. The scan suffix follows after one space, even
			// when it is empty.
			AAcqDateTime = (!timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3") ?    timeFormat("HH:mm:ss", acq_time) :    timeFormat("hh:mm:ss aa", acq_time)) +" "+ scanOpMode;
			iC_AAcqDateTime = true;
			setSegStringAt( 5, -1,  0, AAcqDateTime);
		}
		if (!iC_AWindowWidth) {
			// The width text ends in a space and shares slot (5,0) with the level text at
			// sub-position 1. The defaults give "W:50 " followed by "L:400".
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
			// ArasS copies rasSouth unchanged, which is null until its assigner runs.
			ArasS = rasSouth;
			iC_ArasS = true;
			setSegStringAt( 6,  0,  0, ArasS);
		}
		if (!iC_ARoiResult1) {
			// The seven ROI blocks copy the assigner strings unchanged into slots -6 to 0 of row
			// 7. Each slot is redrawn after its own assigner clears its flag.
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

// Data structures to hold the info to use as inputs into the Annotation Generatioon process

  boolean iV_zoomFactor, iC_zoomFactor;
  /**
   * For each variable an assigner can set, setValue turns both its iV_ and its iC_ flag true
   * together.
   */
  boolean iV_nonCOMBimage, iC_nonCOMBimage;
  boolean nonCOMBimage;
  boolean iV_rasNorth, iC_rasNorth;
  boolean iV_rasSouth, iC_rasSouth;
  boolean iV_currentOrientation, iC_currentOrientation;
  boolean iV_areDimsDefined, iC_areDimsDefined;
  boolean areDimsDefined;
  boolean iV_dfov_rect_str, iC_dfov_rect_str;
  String dfov_rect_str;
  boolean iV_currentFilterDescription, iC_currentFilterDescription;
  boolean iV_windowWidth, iC_windowWidth;
  boolean iV_isB_valueDefined, iC_isB_valueDefined;
  boolean isB_valueDefined;

  boolean iV_isOldscnpcngDefined, iC_isOldscnpcngDefined;
  boolean isOldscnpcngDefined;

  boolean iV_isGEMS_obplaneDefined, iC_isGEMS_obplaneDefined;
  boolean isGEMS_obplaneDefined;

  /**
   * iC_PatEntry and iC_PatPosition are cleared by varlang, together with iC_MonthOfBirth.
   */
  boolean iC_PatEntry, iV_fovStrDefined, iC_fovStrDefined;
  boolean fovStrDefined;

  boolean iC_PatPosition, iV_windowLevel, iC_windowLevel;
  boolean iV_roiResult3, iC_roiResult3;
  boolean iV_roiResult2, iC_roiResult2;
  boolean iV_roiResult1, iC_roiResult1;
  /**
   * roiResult1 and the four 9x results start empty, so their ROI segments show nothing until an
   * assigner provides text.
   */
  String roiResult1 = "";

  boolean iC_AWindowWidth;
  boolean iV_roiResult99, iC_roiResult99;
  String roiResult99 = "";
  boolean iV_roiResult98, iC_roiResult98;
  String roiResult98 = "";
  boolean iV_roiResult97, iC_roiResult97;
  String roiResult97 = "";
  boolean iV_roiResult96, iC_roiResult96;
  String roiResult96 = "";
  boolean iV_windowTitle, iC_windowTitle;
  /**
   * Starts as a single space; varwindowTitle replaces it.
   */
  String windowTitle = " ";

  boolean iC_AAcqDateTime;
  boolean iV_rasWest, iC_rasWest;
  String rasWest;
  boolean iV_GEMS_obplane, iC_GEMS_obplane;
  int GEMS_obplane;

  boolean iV_lang, iC_lang;
  /**
   * The default locale key; "en_US" is one of the keys the constructor fills in every I18n_ table.
   * With it, the birth month reads " Jan" through " Dec".
   */
  String lang = "en_US";
  boolean iV_timedateFormat, iC_timedateFormat;
  /**
   * Default "1" gives a month-first date and 12-hour time in build.
   */
  String timedateFormat = "1";
  boolean iV_reportPixel_V, iC_reportPixel_V;
  /**
   * The four report-cursor values start as a single space, so the cursor segments show one blank
   * character until assigners set them.
   */
  String reportPixel_V = " ";
  boolean iV_reportPixel_S, iC_reportPixel_S;
  String reportPixel_S = " ";
  boolean iV_reportPixel_R, iC_reportPixel_R;
  String reportPixel_R = " ";
  boolean iV_reportPixel_A, iC_reportPixel_A;
  String reportPixel_A = " ";
  boolean iV_rasEast, iC_rasEast;
  String rasEast;
  boolean iC_AWindowLevel;
  boolean iV_stretchDescription, iC_stretchDescription;
  /**
   * Starts as three spaces, the same as currentFilterDescription's default.
   */
  String stretchDescription = "   ";
  /**
   * Flags for the four 9x ROI segments. Each varroiResult9x assigner clears its own flag.
   */
  boolean iC_ARoiResult99, iC_ARoiResult98, iC_ARoiResult97, iC_ARoiResult96;


  /**
   * An inner class, so setValue writes this instance's stretchDescription. It clears the flag of
   * the one segment that shows both the filter and the stretch text; varcurrentFilterDescription
   * clears the same flag.
   */
  class varstretchDescription extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      // Stores the string as given, with no trimming. build decides blankness later with isBlank.
      stretchDescription = val;
      iC_stretchDescription = true;
      iV_stretchDescription = true;
      iC_AviewFilterType = false;  //  dependent on filter AND stretch
    }
    public String getStringValue() {
      return stretchDescription;
    }
  }

  /**
   * The next build copies this value to ArasE and writes it at slot (0,0).
   */
  class varrasEast extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasEast = val;
      iC_rasEast = true;
      iV_rasEast = true;
      iC_ArasE = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasEast;
    }
  }

  /**
   * The four report-cursor assigners share one shape: store the text, mark it set, and clear one
   * ArepPix flag. build then applies its seriesType rules before drawing.
   */
  class varreportPixel_A extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_A = val;
      iC_reportPixel_A = true;
      iV_reportPixel_A = true;
      iC_ArepPixA = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_A;
    }
  }

  /**
   * Sets the text for slot 10 of row 3, shown unless seriesType is 5 or 7.
   */
  class varreportPixel_R extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_R = val;
      iC_reportPixel_R = true;
      iV_reportPixel_R = true;
      iC_ArepPixR = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_R;
    }
  }

  /**
   * The S value has an extra hiding rule in build, for seriesType 40, on top of the 5 and 7 cases.
   */
  class varreportPixel_S extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_S = val;
      iC_reportPixel_S = true;
      iV_reportPixel_S = true;
      iC_ArepPixS = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_S;
    }
  }

  /**
   * Sets the text for slot 13 of row 3, the last of the four cursor values.
   */
  class varreportPixel_V extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_V = val;
      iC_reportPixel_V = true;
      iV_reportPixel_V = true;
      iC_ArepPixV = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_V;
    }
  }



  /**
   * Clears all three date and time segment flags, since each picks its pattern from
   * timedateFormat. build distinguishes only "1" to "5"; any other string gives a year-first date
   * and 24-hour time.
   */
  class vartimedateFormat extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      timedateFormat = val;
      iC_timedateFormat = true;
      iV_timedateFormat = true;
      iC_AAcqDateTime = false;   // recompute value next time requested
      iC_AAcqDate = false;   // recompute value next time requested
      iC_ABirthDate = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return timedateFormat;
    }
  }


  /**
   * lang is the locale key for the I18n_ tables, e.g. "fr". Clearing iC_MonthOfBirth makes build
   * pick the month name again, and that block clears iC_ABirthDate, so the DOB text changes
   * language.
   */
  class varlang extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      lang = val;
      iC_lang = true;
      iV_lang = true;
      iC_PatPosition = false;   // recompute value next time requested  LANGUAGE DEPENDENT
      iC_MonthOfBirth = false;   // recompute value next time requested  LANGUAGE DEPENDENT
      iC_PatEntry = false;   // recompute value next time requested  LANGUAGE DEPENDENT
    }
    public String getStringValue() {
      return lang;
    }
  }


  /**
   * Stores the int and marks it set without clearing any segment flag.
   */
  class varGEMS_obplane extends ApStyle.intAssigner
  {
    public void setValue( int val )
    {
      GEMS_obplane = val;
      iC_GEMS_obplane = true;
      iV_GEMS_obplane = true;
    }
    public int getIntValue()
    {
      return GEMS_obplane;
    }
  }

  /**
   * The next build copies this value to ArasW and writes it at slot (4,0).
   */
  class varrasWest extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasWest = val;
      iC_rasWest = true;
      iV_rasWest = true;
      iC_ArasW = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasWest;
    }
  }


  /**
   * Stores the title and marks it set; it clears no segment flag.
   */
  class varwindowTitle extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      windowTitle = val;
      iC_windowTitle = true;
      iV_windowTitle = true;
    }
    public String getStringValue()
    {
      return windowTitle;
    }
  }


  /**
   * Each of the seven ROI assigners clears only its own segment's flag, so setting one result
   * redraws one slot.
   */
  class varroiResult96 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult96 = val;
      iC_roiResult96 = true;
      iV_roiResult96 = true;
      iC_ARoiResult96 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult96;
    }
  }

  class varroiResult97 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult97 = val;
      iC_roiResult97 = true;
      iV_roiResult97 = true;
      iC_ARoiResult97 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult97;
    }
  }


  class varroiResult98 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult98 = val;
      iC_roiResult98 = true;
      iV_roiResult98 = true;
      iC_ARoiResult98 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult98;
    }
  }

  class varroiResult99 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult99 = val;
      iC_roiResult99 = true;
      iV_roiResult99 = true;
      iC_ARoiResult99 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult99;
    }
  }


  /**
   * Feeds the leftmost ROI slot, -6 on row 7.
   */
  class varroiResult1 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult1 = val;
      iC_roiResult1 = true;
      iV_roiResult1 = true;
      iC_ARoiResult1 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult1;
    }
  }

  class varroiResult2 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult2 = val;
      iC_roiResult2 = true;
      iV_roiResult2 = true;
      iC_ARoiResult2 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult2;
    }
  }

  class varroiResult3 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult3 = val;
      iC_roiResult3 = true;
      iV_roiResult3 = true;
      iC_ARoiResult3 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult3;
    }
  }


  /**
   * Clears iC_AWindowLevel, so the next build reformats the "L:" text.
   */
  class varwindowLevel extends ApStyle.intAssigner
  {
    public void setValue( int val )
    {
      windowLevel = val;
      iC_windowLevel = true;
      iV_windowLevel = true;
      iC_AWindowLevel = false;
    }
    public int getIntValue() {
      return windowLevel;
    }
  }

  /**
   * The boolean assigners for fovStrDefined, isGEMS_obplaneDefined, isOldscnpcngDefined,
   * isB_valueDefined, areDimsDefined and nonCOMBimage store the value and set their two flags.
   * None of them clears a segment flag.
   */
  class varfovStrDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      fovStrDefined = val;
      iC_fovStrDefined = true;
      iV_fovStrDefined = true;
    }
    public boolean getBooleanValue() {
      return fovStrDefined;
    }
  }

  class varisGEMS_obplaneDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      isGEMS_obplaneDefined = val;
      iC_isGEMS_obplaneDefined = true;
      iV_isGEMS_obplaneDefined = true;
    }

    public boolean getBooleanValue() {
      return isGEMS_obplaneDefined;
    }
  }


  class varisOldscnpcngDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      isOldscnpcngDefined = val;
      iC_isOldscnpcngDefined = true;
      iV_isOldscnpcngDefined = true;
    }
    public boolean getBooleanValue() {
      return isOldscnpcngDefined;
    }
  }


  class varisB_valueDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      isB_valueDefined = val;
      iC_isB_valueDefined = true;
      iV_isB_valueDefined = true;
    }
    public boolean getBooleanValue() {
      return isB_valueDefined;
    }
  }



  /**
   * Clears iC_AWindowWidth, so the next build reformats the "W:" text with its trailing space.
   */
  class varwindowWidth extends ApStyle.intAssigner
  {
    public void setValue( int val ) {
      windowWidth = val;
      iC_windowWidth = true;
      iV_windowWidth = true;
      iC_AWindowWidth = false;
    }
    public int getIntValue() {
      return windowWidth;
    }
  }


  /**
   * Stores the filter name. build hides the "FLT:" part when this is blank or equals "test".
   */
  class varcurrentFilterDescription extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      currentFilterDescription = val;
      iC_currentFilterDescription = true;
      iV_currentFilterDescription = true;
      iC_AviewFilterType = false;  //  dependent on filter AND stretch
    }
    public String getStringValue() {
      return currentFilterDescription;
    }
  }

  /**
   * Stores the string and marks it set; it clears no segment flag.
   */
  class vardfov_rect_str extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      dfov_rect_str = val;
      iC_dfov_rect_str = true;
      iV_dfov_rect_str = true;
    }
    public String getStringValue() {
      return dfov_rect_str;
    }
  }


  class varareDimsDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      areDimsDefined = val;
      iC_areDimsDefined = true;
      iV_areDimsDefined = true;
    }
    public boolean getBooleanValue() {
      return areDimsDefined;
    }
  }


  /**
   * Clears both the flip and the rotation flags, since both texts look up the same orientation
   * code. Codes should be keys such as "90F" for the lookups to find entries.
   */
  class varcurrentOrientation extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      currentOrientation = val;
      iC_currentOrientation = true;
      iV_currentOrientation = true;
      iC_AcurrentROT = false;   // recompute value next time requested
      iC_AcurrentFL = false;
    }
    public String getStringValue() {
      return currentOrientation;
    }
  }

  /**
   * The next build copies this value to ArasS and writes it at slot (6,0).
   */
  class varrasSouth extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasSouth = val;
      iC_rasSouth = true;
      iV_rasSouth = true;
      iC_ArasS = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasSouth;
    }
  }


  /**
   * The next build copies this value to ArasN and writes it at slot (2,0).
   */
  class varrasNorth extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasNorth = val;
      iC_rasNorth = true;
      iV_rasNorth = true;
      iC_ArasN = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasNorth;
    }
  }

  /**
   * Stores the flag and marks it set without clearing a segment flag.
   */
  class varnonCOMBimage extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      nonCOMBimage = val;
      iC_nonCOMBimage = true;
      iV_nonCOMBimage = true;
    }
    public boolean getBooleanValue() {
      return nonCOMBimage;
    }
  }

  /**
   * Clears iC_AzoomFactor, so the next build repeats the 0.95 to 1.05 test on the new value.
   */
  class varzoomFactor extends ApStyle.doubleAssigner
  {
    public void setValue( double val )
    {
      zoomFactor = val;
      iC_zoomFactor = true;
      iV_zoomFactor = true;
      iC_AzoomFactor = false;   // recompute value next time requested
    }
    public double getDoubleValue() {
      return zoomFactor;
    }
  }


    // Fields that the constructor, reset() and build() use but that no part of this class
    // declared. Types and start values are those of the same fields in the sibling styles.
    String AAcqDateTime;
    /**
     * Holds the cleaned institution name written at slot (0,1) on the first build after its flag
     * is cleared.
     */
    String AHospName;
    String AIm;
    String AManufacturer;
    String APatientName;
    String ARoiResult96;
    String ARoiResult97;
    String ARoiResult98;
    String ARoiResult99;
    String ASe;
    String AStationName;
    String AWindowLevel;
    String AWindowWidth;
    /**
     * These tables come from field initializers, so they exist before the constructor's first
     * putValue, even though they are declared after it.
     */
    ApStringHash FLAnnotTable = new ApStringHash();
    ApStringHash FlipPossibilities = new ApStringHash();
    ApStringHash I18n_algAbrv = new ApStringHash();
    ApStringHash I18n_archiveAbrv = new ApStringHash();
    ApStringHash I18n_center = new ApStringHash();
    ApStringHash I18n_cineimLabel = new ApStringHash();
    ApStringHash I18n_coilLabel = new ApStringHash();
    ApStringHash I18n_dateLabel = new ApStringHash();
    ApStringHash I18n_echoLabel = new ApStringHash();
    ApStringHash I18n_examLabel = new ApStringHash();
    ApStringHash I18n_examination0Label = new ApStringHash();
    ApStringHash I18n_examination1Label = new ApStringHash();
    ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
    ApStringHash I18n_front = new ApStringHash();
    ApStringHash I18n_gantryAbrv = new ApStringHash();
    ApStringHash I18n_historyLabel = new ApStringHash();
    ApStringHash I18n_image1Label = new ApStringHash();
    ApStringHash I18n_imagesLabel = new ApStringHash();
    ApStringHash I18n_imgAbrv = new ApStringHash();
    ApStringHash I18n_imgCenterAbrv = new ApStringHash();
    ApStringHash I18n_imgMatrxAbrv = new ApStringHash();
    ApStringHash I18n_landmarkLabel = new ApStringHash();
    ApStringHash I18n_left = new ApStringHash();
    ApStringHash I18n_locationAbrv = new ApStringHash();
    ApStringHash I18n_matrixAbrv = new ApStringHash();
    ApStringHash I18n_month10 = new ApStringHash();
    ApStringHash I18n_month11 = new ApStringHash();
    ApStringHash I18n_month12 = new ApStringHash();
    ApStringHash I18n_nameLabel = new ApStringHash();
    ApStringHash I18n_numberAbrv = new ApStringHash();
    ApStringHash I18n_patNameAbrv = new ApStringHash();
    ApStringHash I18n_ppsAbrv = new ApStringHash();
    ApStringHash I18n_prone = new ApStringHash();
    ApStringHash I18n_psdAbrv = new ApStringHash();
    ApStringHash I18n_rtpointLabel = new ApStringHash();
    ApStringHash I18n_scoutRangeLabel = new ApStringHash();
    ApStringHash I18n_seriesAbrv = new ApStringHash();
    ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
    ApStringHash I18n_tagLabel = new ApStringHash();
    ApStringHash I18n_tagfaLabel = new ApStringHash();
    ApStringHash I18n_tagorLabel = new ApStringHash();
    ApStringHash I18n_triggerDelayAbrv = new ApStringHash();
    ApStringHash I18n_vertical = new ApStringHash();
    /**
     * Set by build to true exactly when seriesType is 40; notNpFluoroImage is its negation.
     */
    boolean NpFluoroImage;
    ApStringHash Position = new ApStringHash();
    /**
     * The cleaned accession number. NE1 shows it after the "Acc Num:" prefix unless it is blank.
     */
    String RequisitionNum;
    ApStringHash RotatePossibilities = new ApStringHash();
    String ScanOpMode;
    ApStringHash SerieType = new ApStringHash();
    ApStringHash TableMonth = new ApStringHash();
    /**
     * Acquisition date and time are read as integers, unlike most other elements, and passed to
     * dateFormat and timeFormat.
     */
    int acq_date;
    int acq_time;
    String avgHeartRate;
    String cardiacRecon;
    String current;
    String ex_no;
    boolean iC_AHospName;
    boolean iC_AIm;
    boolean iC_AManufacturer;
    boolean iC_APatientName;
    boolean iC_ASe;
    boolean iC_ASmartMamp;
    boolean iC_AStationName;
    boolean iC_NpFluoroImage;
    boolean iC_RequisitionNum;
    boolean iC_avgHeartRate;
    boolean iC_cardiacRecon;
    boolean iC_ct_retro;
    boolean iC_fused_thick;
    boolean iC_kvoltFloat;
    boolean iC_notCombImage;
    boolean iC_notLocalizerType;
    boolean iC_npANRFilter;
    boolean iC_npAutomAMode;
    boolean iC_p_bdate;
    boolean iC_p_byear;
    boolean iC_reconAlg;
    boolean iC_scanOpMode;
    boolean iV_ScanOpMode;
    boolean iV_acq_date;
    boolean iV_acq_time;
    boolean iV_current;
    boolean iV_ex_no;
    boolean iV_kvolt;
    boolean iV_scan_options;
    boolean iV_scan_options__0;
    boolean iV_se_no;
    boolean iV_viewcompression;
    String kvolt;
    /**
     * Parsed kV value. Only a positive value produces a kV text.
     */
    double kvoltFloat;
    boolean notCombImage;
    boolean notLocalizerType;
    String npANRFilter;
    String p_bdate;
    int p_byear;
    String scanOpMode;
    /**
     * Both come from element (0x0043,0x102B). rottyp uses scan_options__0 when the second read
     * reports a value.
     */
    int scan_options;
    int scan_options__0;
    String se_no;
    int viewcompression;
}//SCApStyle Class
