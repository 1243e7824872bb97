package com.ge.med.StdAnno;

public class SCApStyle extends ApStyle
{
  /** Number of description entries in each language row */
  static private   int nbLocations = 0;
  // Rows are languages: 0 English, 1 Spanish, 2 French, 3 Italian, 4 German,
  // 5 Portuguese, 6 Danish, 10 Russian. Each row holds nbLocations entries.
  static private   String descriptions[][] = null;

    static
   	{
        nbLocations = 39;
        descriptions = new String[11][nbLocations];

        descriptions[0][0]="RAS east";
        descriptions[2][0]="est RAS";
        descriptions[1][0]="RAS Este";
        descriptions[4][0]="RAS Osten";
        descriptions[3][0]="RAS est";
        descriptions[5][0]="leste RAS";
        descriptions[10][0]="RAS-восток";

        descriptions[0][1]="hospital name";
        descriptions[2][1]="nom de l'hÃ´pital";
        descriptions[1][1]="hospital";
        descriptions[4][1]="Krankenhausname";
        descriptions[3][1]="Nome ospedale";
        descriptions[5][1]="nome do hospital";
        descriptions[10][1]="название медицинского учреждения";

        descriptions[0][2]="Accession number";
        descriptions[2][2]="NumÃ©ro d'accÃ¨s";
        descriptions[4][2]="Zugriffsnummer";
        descriptions[3][2]="Codice di accesso";
        descriptions[6][2]="Registreringsnummer";
        descriptions[10][2]="Входящий номер";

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

        descriptions[0][7]="patient birth date ";
        descriptions[2][7]="date de naissance du patient";
        descriptions[1][7]="fecha de nac. del paciente";
        descriptions[4][7]="Geb.datum des Patienten";
        descriptions[3][7]="Data di nascita paziente";
        descriptions[5][7]="data de nascimento do paciente";
        descriptions[10][7]="дата рождения пациента ";

        descriptions[0][8]="acquisition date";
        descriptions[2][8]="date d'acquisition";
        descriptions[1][8]="fecha de adquisiciÃ³n";
        descriptions[4][8]="Datum der Akquisition";
        descriptions[3][8]="Data di acquisizione";
        descriptions[5][8]="data da aquisiÃ§Ã£o";
        descriptions[10][8]="дата получения";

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

        descriptions[0][12]="viewing filter type";
        descriptions[2][12]="Type de filtre de visualisation";
        descriptions[1][12]="";
        descriptions[4][12]="Filtertyp anzeigen";
        descriptions[3][12]="Tipo filtro visualizzazione";
        descriptions[5][12]="";
        descriptions[6][12]="Viser filtertype";
        descriptions[10][12]="просмотр типа фильтра";

        descriptions[0][13]="RAS north";
        descriptions[2][13]="nord RAS";
        descriptions[1][13]="RAS Norte";
        descriptions[4][13]="RAS Norden";
        descriptions[3][13]="RAS nord";
        descriptions[5][13]="norte RAS";
        descriptions[10][13]="RAS-север";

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

        descriptions[0][19]="heart rate";
        descriptions[2][19]="rythme cardiaque";
        descriptions[1][19]="frecuencia cardiaca";
        descriptions[4][19]="Herzfrequenz";
        descriptions[3][19]="Frequenza cardiaca";
        descriptions[5][19]="freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
        descriptions[10][19]="частота сердечных сокращений";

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

        descriptions[0][25]="kVp";
        descriptions[2][25] = "kVp";
        descriptions[1][25] = "kVp";
        descriptions[4][25] = "kVp";
        descriptions[3][25] = "kVp";
        descriptions[5][25] = "kVp";
        descriptions[6][25] = "kVp";
        descriptions[10][25] = "kVp";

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

}//SCApStyle Class
