package com.ge.med.StdAnno;

//
//		Subclass of ApStyle which represents a style for a PET patient
//		orientation. The description strings in the
//		descriptions list are those used to display
//		features of an annotation.
//

public class PETApStyle extends ApStyle {

	
//	The number of values rows in the descriptions class array.
	private static int nbLocations=0;

// The description strings.
	private static String descriptions[][] = null ;
	

static {

	nbLocations = 47;

	descriptions = new String[11][nbLocations] ;	

	descriptions[0][0] = "RAS east";
	descriptions[2][0] = "est RAS";
	descriptions[1][0] = "RAS Este";
	descriptions[4][0] = "RAS Osten";
	descriptions[3][0] = "RAS est";
	descriptions[5][0] = "leste RAS";
	descriptions[10][0] = "RAS-восток";

	descriptions[0][1] = "hospital name";
	descriptions[2][1] = "nom de l'hÃ´pital";
	descriptions[1][1] = "hospital";
	descriptions[4][1] = "Krankenhausname";
	descriptions[3][1] = "Nome ospedale";
	descriptions[5][1] = "nome do hospital";
	descriptions[10][1] = "название медицинского учреждения";

	descriptions[0][2] = "Accession number";
	descriptions[2][2] = "NumÃ©ro d'accÃ¨s";
	descriptions[4][2] = "Zugriffsnummer";
	descriptions[3][2] = "Codice di accesso";
	descriptions[6][2] = "Registreringsnummer";
	descriptions[10][2] = "Входящий номер";

	descriptions[0][3] = "patient name";
	descriptions[2][3] = "nom du patient";
	descriptions[1][3] = "nombre del paciente";
	descriptions[4][3] = "Patientenname";
	descriptions[3][3] = "Nome paziente";
	descriptions[5][3] = "nome do paciente";
	descriptions[10][3] = "имя пациента";

	descriptions[0][4] = "patient sex";
	descriptions[2][4] = "sexe du patient";
	descriptions[1][4] = "sexo del paciente";
	descriptions[4][4] = "Geschl. des Patienten";
	descriptions[3][4] = "Sesso paziente";
	descriptions[5][4] = "sexo do paciente";
	descriptions[10][4] = "пол пациента";

	descriptions[0][5] = "patient age";
	descriptions[2][5] = "Ã¢ge du patient";
	descriptions[1][5] = "edad del paciente";
	descriptions[4][5] = "Alter des Patienten";
	descriptions[3][5] = "Et\u00c3\u00a0 paziente";
	descriptions[5][5] = "idade do paciente";
	descriptions[10][5] = "возраст пациента";

	descriptions[0][6] = "patient ID";
	descriptions[2][6] = "ID du patient";
	descriptions[1][6] = "ID del paciente";
	descriptions[4][6] = "Patienten-ID";
	descriptions[3][6] = "ID paziente";
	descriptions[5][6] = "ID do paciente";
	descriptions[10][6] = "идентификатор пациента";

	descriptions[0][7] = "patient birth date ";
	descriptions[2][7] = "date de naissance du patient";
	descriptions[1][7] = "fecha de nac. del paciente";
	descriptions[4][7] = "Geb.datum des Patienten";
	descriptions[3][7] = "Data di nascita paziente";
	descriptions[5][7] = "data de nascimento do paciente";
	descriptions[10][7] = "дата рождения пациента";

	descriptions[0][8] = "acquisition date";
	descriptions[2][8] = "date d'acquisition";
	descriptions[1][8] = "fecha de adquisiciÃ³n";
	descriptions[4][8] = "Datum der Akquisition";
	descriptions[3][8] = "Data di acquisizione";
	descriptions[5][8] = "data da aquisiÃ§Ã£o";
	descriptions[10][8] = "дата получения";

	descriptions[0][9] = "Scan Time Of Day";
	descriptions[2][9] = "Heure de l'acquisition";
	descriptions[4][9] = "Scan-Uhrzeit";
	descriptions[3][9] = "Ora scansione";
	descriptions[6][9] = "Skanningstidspunkt";
	descriptions[10][9] = "Время суток сканирования";

	descriptions[0][11] = "zoom factor";
	descriptions[2][11] = "facteur de zoom";
	descriptions[1][11] = "factor de zoom";
	descriptions[4][11] = "Zoomfaktor";
	descriptions[3][11] = "Fattore di zoom";
	descriptions[5][11] = "fator de zoom";
	descriptions[10][11] = "коэффициент масштабирования";

	descriptions[0][12] = "current flip";
	descriptions[2][12] = "orientation courante";
	descriptions[1][12] = "girado actual";
	descriptions[4][12] = "Aktuelle Kippung";
	descriptions[3][12] = "Ribaltamento attuale";
	descriptions[5][12] = "orientaÃ§Ã£o atual";
	descriptions[10][12] = "текущий переворот";

	descriptions[0][13] = "current rotation";
	descriptions[2][13] = "rotation courante";
	descriptions[1][13] = "rotaciÃ³n actual";
	descriptions[4][13] = "Aktuelle Drehung";
	descriptions[3][13] = "Rotazione attuale";
	descriptions[5][13] = "rotaÃ§Ã£o atual";
	descriptions[10][13] = "текущий поворот";

	descriptions[0][14] = "viewing filter type";
	descriptions[2][14] = "Type de filtre de visualisation";
	descriptions[1][14] = "";
	descriptions[4][14] = "Filtertyp anzeigen";
	descriptions[3][14] = "Tipo filtro visualizzazione";
	descriptions[5][14] = "";
	descriptions[6][14] = "Viser filtertype";
	descriptions[10][14] = "просмотр типа фильтра";

	descriptions[0][15] = "RAS north";
	descriptions[2][15] = "nord RAS";
	descriptions[1][15] = "RAS Norte";
	descriptions[4][15] = "RAS Norden";
	descriptions[3][15] = "RAS nord";
	descriptions[5][15] = "norte RAS";
	descriptions[10][15] = "RAS-север";

	descriptions[0][16] = "manufacturer";
	descriptions[2][16] = "constructeur";
	descriptions[1][16] = "fabricante";
	descriptions[4][16] = "Hersteller";
	descriptions[3][16] = "Fabbricante";
	descriptions[5][16] = "fabricante";
	descriptions[10][16] = "производитель";

	descriptions[0][17] = "station name";
	descriptions[2][17] = "nom de systÃ¨me";
	descriptions[1][17] = "nÃºmero de estaciÃ³n";
	descriptions[4][17] = "Name der Station";
	descriptions[3][17] = "Nome stazione di lavoro";
	descriptions[5][17] = "nome do sistema";
	descriptions[10][17] = "имя станции";

	descriptions[0][18] = "exam number";
	descriptions[2][18] = "numÃ©ro d'examen";
	descriptions[1][18] = "nÃºmero de examen";
	descriptions[4][18] = "Examnummer";
	descriptions[3][18] = "Numero esame";
	descriptions[5][18] = "nÃºmero do exame";
	descriptions[10][18] = "номер исследования";

	descriptions[0][19] = "series number";
	descriptions[2][19] = "numÃ©ro de sÃ©rie";
	descriptions[1][19] = "nÃºmero de serie";
	descriptions[4][19] = "Seriennummer";
	descriptions[3][19] = "Numero serie";
	descriptions[5][19] = "nÃºmero da sÃ©rie";
	descriptions[10][19] = "номер серии";

	descriptions[0][20] = "anatomical reference";
	descriptions[2][20] = "rÃ©fÃ©rence anatomique";
	descriptions[1][20] = "referencia anatÃ³mica";
	descriptions[4][20] = "Anatomischer Referenz";
	descriptions[3][20] = "Riferimento anatomico";
	descriptions[5][20] = "referencia anatÃ´mica";
	descriptions[10][20] = "анатомическая ссылка";

	descriptions[0][21] = "slice location (acquisition)";
	descriptions[2][21] = "plan de coupe (acquisition)";
	descriptions[1][21] = "posiciÃ³n del corte (adquisiciÃ³n)";
	descriptions[4][21] = "Schichtposition (Akquisition)";
	descriptions[3][21] = "Posizione dello strato (acquisizione)";
	descriptions[5][21] = "LocalizaÃ§Ã£o do corte (aquisiÃ§Ã£o)";
	descriptions[10][21] = "положение среза (получение)";

	descriptions[0][22] = "image number";
	descriptions[2][22] = "numÃ©ro d'image";
	descriptions[1][22] = "nÃºmero de imagen";
	descriptions[4][22] = "Bildnummer";
	descriptions[3][22] = "Numero immagine";
	descriptions[5][22] = "nÃºmero da imagem";
	descriptions[10][22] = "номер изображения";

	descriptions[0][23] = "displayed field of view";
	descriptions[2][23] = "affichage du champ";
	descriptions[1][23] = "campo de visiÃ³n";
	descriptions[4][23] = "Bildfeld";
	descriptions[3][23] = "Campo di vista";
	descriptions[5][23] = "campo de vista";
	descriptions[10][23] = "отображенное поле зрения";

	descriptions[0][24] = "reconstruction algorithm";
	descriptions[2][24] = "algorithme de reconstruction";
	descriptions[1][24] = "nucleo de convoluciÃ³n";
	descriptions[4][24] = "Rekonstruktionsalgorithmus";
	descriptions[3][24] = "Algoritmo di ricostruzione";
	descriptions[5][24] = "nÃºcleo da convoluÃ§Ã£o";
	descriptions[10][24] = "алгоритм реконструкции";

	descriptions[0][25] = "heart rate";
	descriptions[2][25] = "rythme cardiaque";
	descriptions[1][25] = "frecuencia cardiaca";
	descriptions[4][25] = "Herzfrequenz";
	descriptions[3][25] = "Frequenza cardiaca";
	descriptions[5][25] = "frequÃ¼Ãªncia card\u00c3\u00adaca";
	descriptions[10][25] = "частота сердечных сокращений";

	descriptions[0][26] = "report cursor R/L";
	descriptions[2][26] = "curseur de relevÃ© D/G";
	descriptions[1][26] = "cursor R/L";
	descriptions[4][26] = "Reportkursor R/L";
	descriptions[3][26] = "Cursore di report R/L";
	descriptions[5][26] = "cursor indicador D/E";
	descriptions[10][26] = "отчетный курсор R/L";

	descriptions[0][27] = "report cursor A/P";
	descriptions[2][27] = "curseur de relevÃ© A/P";
	descriptions[1][27] = "cursor A/P";
	descriptions[4][27] = "Reportkursor A/P";
	descriptions[3][27] = "Cursore di report A/P";
	descriptions[5][27] = "cursor indicador A/P";
	descriptions[10][27] = "отчетный курсор A/P";

	descriptions[0][28] = "report cursor S/I";
	descriptions[2][28] = "curseur de relevÃ© S/I";
	descriptions[1][28] = "cursor S/I";
	descriptions[4][28] = "Reportkursor S/I";
	descriptions[3][28] = "Cursore di report S/I";
	descriptions[5][28] = "cursor indicador S/I";
	descriptions[10][28] = "отчетный курсор S/I";

	descriptions[0][29] = "report cursor value";
	descriptions[2][29] = "valeur de curseur de relevÃ©";
	descriptions[1][29] = "cursor value";
	descriptions[4][29] = "Reportkursorwert";
	descriptions[3][29] = "Valore cursore di report";
	descriptions[5][29] = "valor do cursor indicador";
	descriptions[10][29] = "значение отчетного курсора";

	descriptions[0][30] = "RAS west";
	descriptions[2][30] = "ouest RAS";
	descriptions[1][30] = "RAS Oeste";
	descriptions[4][30] = "RAS Westen";
	descriptions[3][30] = "RAS ovest";
	descriptions[5][30] = "oeste RAS";
	descriptions[10][30] = "RAS-запад";

	descriptions[0][31] = "kVp";
	descriptions[2][31] = "kVp";
	descriptions[1][31] = "kVp";
	descriptions[4][31] = "kVp";
	descriptions[3][31] = "kVp";
	descriptions[5][31] = "kVp";
	descriptions[6][31] = "kVp";
	descriptions[10][31] = "kVp";

	descriptions[0][32] = "Tracer";
	descriptions[2][32] = "nom de l'hÃ´pital";
	descriptions[1][32] = "hospital";
	descriptions[4][32] = "Krankenhausname";
	descriptions[3][32] = "Nome ospedale";
	descriptions[5][32] = "nome do hospital";
	descriptions[10][32] = "Радиофармпрепарат";

	descriptions[0][33] = "Randoms";
	descriptions[2][33] = "champ d'acquisition";
	descriptions[1][33] = "campo de visiÃ³n del scanner";
	descriptions[4][33] = "Scan-Bildfeld";
	descriptions[3][33] = "Campo d'acquisizione";
	descriptions[5][33] = "campo de visÃ£o do corte";
	descriptions[10][33] = "Случайные значения";

	descriptions[0][34] = "ImageWidth ScanType";
	descriptions[10][34] = "Тип сканирования ширины изображения";

	descriptions[0][35] = "acq duration";
	descriptions[2][35] = "DurÃ©e de l'acquisition";
	descriptions[4][35] = "Akq.dauer";
	descriptions[3][35] = "Durata acq.";
	descriptions[6][35] = "Avb.varighet";
	descriptions[10][35] = "продолжительность получ.";

	descriptions[0][36] = "seires description";
	descriptions[2][36] = "nom de l'hÃ´pital";
	descriptions[1][36] = "hospital";
	descriptions[4][36] = "Krankenhausname";
	descriptions[3][36] = "Nome ospedale";
	descriptions[5][36] = "nome do hospital";
	descriptions[10][36] = "описание серии";
	
	descriptions[0][37] = "Frame In";
	descriptions[2][37] = "Avec image";
	descriptions[4][37] = "Frame In";
	descriptions[3][37] = "Fotogramma in";
	descriptions[6][37] = "Ramme inn";
	descriptions[10][37] = "Кадр в";
	
	descriptions[0][38] = "window min";
	descriptions[2][38] = "largeur de fenÃªtre (contraste)";
	descriptions[1][38] = "ancho de ventana";
	descriptions[4][38] = "Fensterbreite";
	descriptions[3][38] = "Larghezza finestra";
	descriptions[5][38] = "largura da janela (contraste)";
	descriptions[10][38] = "окно мин.";
	
	descriptions[0][39] = "window max";
	descriptions[2][39] = "luminositÃ©";
	descriptions[1][39] = "nivel";
	descriptions[4][39] = "Fensterebene";
	descriptions[3][39] = "Livello finestra";
	descriptions[5][39] = "brilho";
	descriptions[10][39] = "окно макс.";
	
	descriptions[0][40] = "RAS south";
	descriptions[2][40] = "sud RAS";
	descriptions[1][40] = "RAS Sur";
	descriptions[4][40] = "RAS SÃ¼den";
	descriptions[3][40] = "RAS sud";
	descriptions[5][40] = "sul RAS";
	descriptions[10][40] = "RAS-юг";
	
	descriptions[0][41] = "ROI result";
	descriptions[2][41] = "rÃ©sultat sur ROI";
	descriptions[1][41] = "resultado ROI";
	descriptions[4][41] = "ROI-Ergebnis";
	descriptions[3][41] = "Risultato ROI";
	descriptions[5][41] = "resultado da ROI";
	descriptions[10][41] = "результат области интереса";

	descriptions[0][42] = "ROI result";
	descriptions[2][42] = "rÃ©sultat sur ROI";
	descriptions[1][42] = "resultado ROI";
	descriptions[4][42] = "ROI-Ergebnis";
	descriptions[3][42] = "Risultato ROI";
	descriptions[5][42] = "resultado da ROI";
	descriptions[10][42] = "результат области интереса";

	descriptions[0][43] = "ROI result";
	descriptions[2][43] = "rÃ©sultat sur ROI";
	descriptions[1][43] = "resultado ROI";
	descriptions[4][43] = "ROI-Ergebnis";
	descriptions[3][43] = "Risultato ROI";
	descriptions[5][43] = "resultado da ROI";
	descriptions[10][43] = "результат области интереса";

	descriptions[0][44] = "ROI result";
	descriptions[2][44] = "rÃ©sultat sur ROI";
	descriptions[1][44] = "resultado ROI";
	descriptions[4][44] = "ROI-Ergebnis";
	descriptions[3][44] = "Risultato ROI";
	descriptions[5][44] = "resultado da ROI";
	descriptions[10][44] = "результат области интереса";

	descriptions[0][45] = "ROI result";
	descriptions[2][45] = "rÃ©sultat sur ROI";
	descriptions[1][45] = "resultado ROI";
	descriptions[4][45] = "ROI-Ergebnis";
	descriptions[3][45] = "Risultato ROI";
	descriptions[5][45] = "resultado da ROI";
	descriptions[10][45] = "результат области интереса";

	descriptions[0][46] = "Uptake time";
	descriptions[2][46] = "rÃ©sultat sur ROI";
	descriptions[1][46] = "resultado ROI";
	descriptions[4][46] = "ROI-Ergebnis";
	descriptions[3][46] = "Risultato ROI";
	descriptions[5][46] = "resultado da ROI";
	descriptions[10][46] = "Время накопления";
}

}
