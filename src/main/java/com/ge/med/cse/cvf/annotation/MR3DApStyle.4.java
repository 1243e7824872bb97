package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApStyle;

/**
 * Holds a fixed label table, built once when the class is loaded. The shown code adds no methods
 * or instance state to ApStyle.
 */
public class MR3DApStyle extends ApStyle {

    /**
     * All the strings used on the display. Separate table for each language
     */
    private static int nbLocations = 0;
    /**
     * The table is indexed as descriptions[language][label], with 11 language rows of nbLocations
     * labels each. Any slot the static block does not assign keeps Java's default of null, so code
     * reading an entry must handle null. The field initializers run before the static block
     * because they appear above it. If they were moved below it, "= null" would run last and wipe
     * the table.
     */
    private static String[][] descriptions = null;
    static {
        // This sets the column count and must be at least 73, since 72 is the highest label index
        // assigned below. A smaller value makes an assignment throw ArrayIndexOutOfBoundsException
        // during class initialization. The class then fails to load with
        // ExceptionInInitializerError. Row indices must likewise stay within 0..10.
        nbLocations = 73;

        // indexed by language, then by label number
        descriptions = new String[11][nbLocations];
        //english
        descriptions[0][0] = "RAS east";
        // A label index means the same field in every language row. For example, column 3 is the
        // patient name in rows 0, 1, 2, 3, 4, 5 and 10. When a label is added, it takes one column
        // shared by all rows.
        descriptions[0][1] = "hospital name";
        descriptions[0][2] = "Accession number";
        descriptions[0][3] = "patient name";
        descriptions[0][4] = "patient sex";
        descriptions[0][5] = "patient age";
        descriptions[0][6] = "patient ID";
        descriptions[0][7] = "patient birth date ";
        descriptions[0][8] = "acquisition date";
        descriptions[0][9] = "acquisition time";
        descriptions[0][10] = "RAS north";
        descriptions[0][11] = "view type";
        descriptions[0][12] = "volume";
        descriptions[0][13] = "manufacturer";
        descriptions[0][14] = "model name";
        descriptions[0][15] = "station name";
        descriptions[0][16] = "exam number";
        descriptions[0][17] = "series number";
        descriptions[0][18] = "Image Center";
        descriptions[0][19] = "image number";
        descriptions[0][20] = "displayed field of view";
        descriptions[0][21] = "heart rate";
        descriptions[0][22] = "trigger delay";
        descriptions[0][23] = "Motion Encoding Factor";
        descriptions[0][24] = "cardiac phase";
        descriptions[0][25] = "flow axis, velocity encoding";
        descriptions[0][26] = "Bvalue";
        descriptions[0][27] = "prep pulse";
        descriptions[0][28] = "bolus chasing";
        descriptions[0][29] = "echo train length";
        descriptions[0][30] = "number of shots";
        descriptions[0][31] = "view per segment";
        descriptions[0][32] = "Rapid frame";
        descriptions[0][33] = "threshold";
        descriptions[0][34] = "projection angles";
        descriptions[0][35] = "RAS west";
        descriptions[0][36] = "Thickness";
        descriptions[0][37] = "Spacing";
        descriptions[0][38] = "Render Style";
        descriptions[0][39] = "pulsed sequence";
        descriptions[0][40] = "sequence name";
        descriptions[0][41] = "sequence variant";
        descriptions[0][42] = "scanning sequence";
        descriptions[0][43] = "flip angle";
        descriptions[0][44] = "repetition time";
        descriptions[0][45] = "echo time";
        descriptions[0][46] = "echo number";
        descriptions[0][47] = "bandwidth";
        descriptions[0][48] = "receiver type";
        descriptions[0][49] = "inversion time";
        descriptions[0][50] = "coil type";
        // Index 51 is not assigned here or in any other row, so descriptions[n][51] is always
        // null.
        descriptions[0][52] = "image in acquisition";
        descriptions[0][53] = "scan time";
        descriptions[0][54] = "locations before pause";
        descriptions[0][55] = "slabs";
        descriptions[0][56] = "acquisition matrix";
        descriptions[0][57] = "number of excitations";
        descriptions[0][58] = "imaging options";
        descriptions[0][59] = "scan options";
        descriptions[0][60] = "series description";
        descriptions[0][61] = "ramped direction";
        // Index 62 is never assigned in any row, so it is always null.
        descriptions[0][63] = "RAS south";

        // Indices 64 and 65 are never assigned in any row, so both are always null.
        descriptions[0][66] = "mag transfer";

        // Columns 67, 68 and 69 carry the same text in every language that sets them. They are
        // still separate slots, so editing one leaves the other two unchanged.
        descriptions[0][67] =      "ROI result";
        descriptions[0][68] =  "ROI result";
        descriptions[0][69] =  "ROI result";

        // Column 70 is set only in rows 0, 2, 3, 4, 6 and 10. It stays null in rows 1 and 5.
        descriptions[0][70] = "Frequency Direction";

        descriptions[0][71] = "window width";
        descriptions[0][72] = "window level";



        //  french
        descriptions[2][0] = "est RAS";
        // The French text goes in row 2 and is written before the Spanish row 1. The order of
        // these blocks has no effect, because each assignment names its own row.
        descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
        descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
        descriptions[2][3] = "nom du patient";
        descriptions[2][4] = "sexe du patient";
        descriptions[2][5] = "\u00c3\u00a2ge du patient";
        descriptions[2][6] = "ID du patient";
        descriptions[2][7] = "date de naissance du patient";
        descriptions[2][8] = "date d'acquisition";
        descriptions[2][9] = "heure de l'acquisition";
        descriptions[2][10] = "nord RAS";
        // Column 11 is an empty string here and in rows 1, 3, 4 and 5, but it is null in row 10. A
        // null check alone will not treat these rows alike.
        descriptions[2][11] = "";
        // Column 12 is assigned only in row 0. Every other row leaves it null.
        descriptions[2][13] = "constructeur";
        descriptions[2][14] = "nom de mod\u00c3\u00a8le";
        descriptions[2][15] = "nom de syst\u00c3\u00a8me";
        descriptions[2][16] = "num\u00c3\u00a9ro d'examen";
        descriptions[2][17] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
        descriptions[2][18] = "Image Center";
        descriptions[2][19] = "num\u00c3\u00a9ro d'image";
        descriptions[2][20] = "affichage du champ";
        descriptions[2][21] = "rythme cardiaque";
        descriptions[2][22] = "retard de d\u00c3\u00a9clenchement";
        descriptions[2][23] = "Motion Encoding Factor";
        descriptions[2][24] = "phase cardiaque";
        descriptions[2][25] = "direction du flux, vitesse d'encodage";
        descriptions[2][26] = "Bvalue";
        descriptions[2][27] = "impulsion pr\u00c3\u00a9paratoire";
        descriptions[2][28] = "bolus chasing";
        descriptions[2][29] = "longueur du train d'\u00c3\u00a9chos";
        descriptions[2][30] = "nombre de d\u00c3\u00a9clenchements";
        descriptions[2][31] = "vue par segment";
        descriptions[2][32] = "Trame rapide";
        descriptions[2][33] = "seuil";
        descriptions[2][34] = "angles de projection";
        descriptions[2][35] = "ouest RAS";
        descriptions[2][36] = "Thickness";
        descriptions[2][37] = "Spacing";
        descriptions[2][38] = "Render Style";
        descriptions[2][39] = "s\u00c3\u00a9quence puls\u00c3\u00a9e";
        descriptions[2][40] = "nom de la s\u00c3\u00a9quence";
        descriptions[2][41] = "type de s\u00c3\u00a9quence";
        descriptions[2][42] = "s\u00c3\u00a9quence de coupes";
        descriptions[2][43] = "angle de bascule";
        descriptions[2][44] = "temps de r\u00c3\u00a9p\u00c3\u00a9tition";
        descriptions[2][45] = "temps d'\u00c3\u00a9cho";
        descriptions[2][46] = "nombre d'\u00c3\u00a9chos";
        descriptions[2][47] = "largeur de bande";
        descriptions[2][48] = "type de receveur";
        descriptions[2][49] = "temps d'inversion";
        descriptions[2][50] = "type d'antenne";
        descriptions[2][52] = "image dans l'acquisition";
        descriptions[2][53] = "temps d'acquisition";
        descriptions[2][54] = "position avant la pause";
        descriptions[2][55] = "slabs";
        descriptions[2][56] = "matrice d'acquisition";
        descriptions[2][57] = "nombre d'excitations";
        descriptions[2][58] = "option d'images";
        descriptions[2][59] = "options de scan";
        descriptions[2][60] = "description de la s\u00c3\u00a9rie";
        descriptions[2][61] = "direction de la rampe";
        descriptions[2][63] = "sud RAS";

        descriptions[2][66] = "transfert de magn\u00c3\u00a9tisation";

        descriptions[2][67] =   "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][68] =   "r\u00c3\u00a9sultat sur ROI";
        descriptions[2][69] =   "r\u00c3\u00a9sultat sur ROI";

        descriptions[2][70] = "Direction de fr\u00c3\u00a9quence";

        descriptions[2][71] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[2][72] = "luminosit\u00c3\u00a9";



        //Spanish
        descriptions[1][0] = "RAS Este";
        // This row (index 1) leaves column 2 unassigned, so it is null here.
        descriptions[1][1] = "hospital";
        descriptions[1][3] = "nombre del paciente";
        descriptions[1][4] = "sexo del paciente";
        descriptions[1][5] = "edad del paciente";
        descriptions[1][6] = "ID del paciente";
        descriptions[1][7] = "fecha de nac. del paciente";
        descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n";
        descriptions[1][9] = "hora de adquisici\u00c3\u00b3n";
        descriptions[1][10] = "RAS Norte";
        descriptions[1][11] = "";
        descriptions[1][13] = "fabricante";
        descriptions[1][14] = "modelo ";
        descriptions[1][15] = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
        descriptions[1][16] = "n\u00c3\u00bamero de examen";
        descriptions[1][17] = "n\u00c3\u00bamero de serie";
        descriptions[1][18] = "Image Center";
        descriptions[1][19] = "n\u00c3\u00bamero de imagen";
        descriptions[1][20] = "campo de visi\u00c3\u00b3n";
        descriptions[1][21] = "frecuencia cardiaca";
        descriptions[1][22] = "retraseo de disparo";
        descriptions[1][23] = "Motion Encoding Factor";
        descriptions[1][24] = "fase cardiaca";
        descriptions[1][25] = "eje de flujo, cidificado en velocidad";
        descriptions[1][26] = "Bvalue";
        descriptions[1][27] = "pulso prep";
        descriptions[1][28] = "seguimiento del bolo";
        descriptions[1][29] = "longitud del tren de ecos";
        descriptions[1][30] = "n\u00c3\u00bamero de disparos";
        descriptions[1][31] = "ver por segmentos";
        descriptions[1][32] = "Imagen r\u00c3\u00a1pida";
        descriptions[1][33] = "umbral";
        descriptions[1][34] = "\u00c3\u00a1ngulos de proyecci\u00c3\u00b3n";
        descriptions[1][35] = "RAS Oeste";
        descriptions[1][36] = "Thickness";
        descriptions[1][37] = "Spacing";
        descriptions[1][38] = "Render Style";
        descriptions[1][39] = "secuencia pulsada";
        descriptions[1][40] = "nombre de la secuencia";
        descriptions[1][41] = "Variante de secuencia";
        descriptions[1][42] = "Secuencia de scan";
        descriptions[1][43] = "Angulo de flip";
        descriptions[1][44] = "tiempo de repetici\u00c3\u00b3n";
        descriptions[1][45] = "tiempo de eco";
        descriptions[1][46] = "n\u00c3\u00bamero de eco";
        descriptions[1][47] = "ancho de banda";
        descriptions[1][48] = "Tipo de receptor";
        descriptions[1][49] = "tiempo de inversi\u00c3\u00b3n";
        descriptions[1][50] = "tipo de bobina";
        descriptions[1][52] = "imagen en adquisici\u00f3n";
        descriptions[1][53] = "hora de scan";
        descriptions[1][54] = "localizaci\u00c3\u00b3n antes de la pausa";
        descriptions[1][55] = "slabs";
        descriptions[1][56] = "matriz de adquisici\u00c3\u00b3n";
        descriptions[1][57] = "numero de excitaciones";
        descriptions[1][58] = "opciones de visualizaci\u00c3\u00b3n";
        descriptions[1][59] = "Opciones de scan";
        descriptions[1][60] = "descripci\u00c3\u00b3n de serie";
        descriptions[1][61] = "direci\u00c3\u00b3n en rampa";
        descriptions[1][63] = "RAS Sur";

        descriptions[1][66] = "transferencia meg";

        descriptions[1][67] = "resultado ROI";
        descriptions[1][68] = "resultado ROI";
        descriptions[1][69] = "resultado ROI";

        descriptions[1][71] = "ancho de ventana";
        descriptions[1][72] = "nivel";


         //german
        descriptions[4][0] = "RAS Osten";
        descriptions[4][1] = "Krankenhausname";
        descriptions[4][2] = "Zugriffsnummer";
        descriptions[4][3] = "Patientenname";
        descriptions[4][4] = "Geschl. des Patienten";
        descriptions[4][5] = "Alter des Patienten";
        descriptions[4][6] = "Patienten-ID";
        descriptions[4][7] = "Geb.datum des Patienten";
        descriptions[4][8] = "Datum der Akquisition";
        descriptions[4][9] = "Uhrzeit der Akquisition";
        descriptions[4][10] = "RAS Norden";
        descriptions[4][11] = "";
        descriptions[4][13] = "Hersteller";
        descriptions[4][14] = "Modellbezeichnung";
        descriptions[4][15] = "Name der Station";
        descriptions[4][16] = "Examnummer";
        descriptions[4][17] = "Seriennummer";
        descriptions[4][18] = "Image Center";
        descriptions[4][19] = "Bildnummer";
        descriptions[4][20] = "Bildfeld";
        descriptions[4][21] = "Herzfrequenz";
        descriptions[4][22] = "Ausl\u00c3\u00b6severz\u00c3\u00b6gerung";
        descriptions[4][23] = "Motion Encoding Factor";
        descriptions[4][24] = "Herzphase";
        descriptions[4][25] = "Flu\u00c3\u009fachse, Geschwindigkeitscodierung";
        descriptions[4][26] = "B-Wert";
        descriptions[4][27] = "Vorbereitungsimpuls";
        descriptions[4][28] = "Boluschasing";
        descriptions[4][29] = "Echofolgenl\u00c3\u00a4nge";
        descriptions[4][30] = "Anzahl der Ausl\u00c3\u00b6sungen";
        descriptions[4][31] = "Ansichten pro Segment";
        descriptions[4][32] = "Schnelles Bild";
        descriptions[4][33] = "Schwellenwert";
        descriptions[4][34] = "Projektionswinkel";
        descriptions[4][35] = "RAS Westen";
        descriptions[4][36] = "Thickness";
        descriptions[4][37] = "Spacing";
        descriptions[4][38] = "Render Style";
        descriptions[4][39] = "Impulsfolge";
        descriptions[4][40] = "Sequenzname";
        descriptions[4][41] = "Sequenz Variante";
        descriptions[4][42] = "Aufnahmen Sequenz";
        descriptions[4][43] = "Flip Winkel";
        descriptions[4][44] = "Wiederholungszeit";
        descriptions[4][45] = "Echozeit";
        descriptions[4][46] = "Echozahl";
        descriptions[4][47] = "Bandbreite";
        descriptions[4][48] = "Empf\u00c3\u00a4ngertyp";
        descriptions[4][49] = "Inversionszeit";
        descriptions[4][50] = "Spulenart";
        descriptions[4][52] = "Bild wird akquiriert";
        descriptions[4][53] = "Scan-Zeit";
        descriptions[4][54] = "Position vor der Pause";
        descriptions[4][55] = "Scheiben";
        descriptions[4][56] = "Akquisitionsmatrix";
        descriptions[4][57] = "Anregungszahl";
        descriptions[4][58] = "Bildgebungsoptionen";
        descriptions[4][59] = "Scan Optionen";
        descriptions[4][60] = "Serienbeschreibung";
        descriptions[4][61] = "Richtung des S\u00c3\u00a4gezahns";
        descriptions[4][63] = "RAS S\u00c3\u00bcden";

        descriptions[4][66] = "Amplit.-\u00c3\u009cbertragung";

        descriptions[4][67] = "ROI-Ergebnis";
        descriptions[4][68] = "ROI-Ergebnis";
        descriptions[4][69] =  "ROI-Ergebnis";

        descriptions[4][70] =  "Frequenzrichtung";

        descriptions[4][71] =  "Fensterbreite";
        descriptions[4][72] =  "Fensterebene";

        //italian
        descriptions[3][0] = "RAS est";
        descriptions[3][1] = "Nome ospedale";
        descriptions[3][2] = "Codice di accesso";
        descriptions[3][3] = "Nome paziente";
        descriptions[3][4] = "Sesso paziente";
        descriptions[3][5] = "Et\u00c3\u00a0 paziente";
        descriptions[3][6] = "ID paziente";
        descriptions[3][7] = "Data di nascita paziente";
        descriptions[3][8] = "Data di acquisizione";
        descriptions[3][9] = "Ora di acquisizione";
        descriptions[3][10] = "RAS nord";
        descriptions[3][11] = "";
        descriptions[3][13] = "Fabbricante";
        descriptions[3][14] = "Nome modello";
        descriptions[3][15] = "Nome stazione di lavoro";
        descriptions[3][16] = "Numero esame";
        descriptions[3][17] = "Numero serie";
        descriptions[3][18] = "Image Center";
        descriptions[3][19] = "Numero immagine";
        descriptions[3][20] = "Campo di vista";
        descriptions[3][21] = "Frequenza cardiaca";
        descriptions[3][22] = "Ritardo sincr.";
        descriptions[3][23] = "Motion Encoding Factor";
        descriptions[3][24] = "Fase cardiaca";
        descriptions[3][25] = "Asse di flusso, codifica della velocit\u00c3\u00a0";
        descriptions[3][26] = "ValoreB";
        descriptions[3][27] = "Impulso di prep.";
        descriptions[3][28] = "Bolus chasing";
        descriptions[3][29] = "Lunghezza del treno di echi";
        descriptions[3][30] = "Numero di shot";
        descriptions[3][31] = "Viste per segmento";
        descriptions[3][32] = "Fotogramma rapido";
        descriptions[3][33] = "Soglia";
        descriptions[3][34] = "Angoli di proiezione";
        descriptions[3][35] = "RAS ovest";
        descriptions[3][36] = "Thickness";
        descriptions[3][37] = "Spacing";
        descriptions[3][38] = "Render Style";
        descriptions[3][39] = "Sequenza di impulsi";
        descriptions[3][40] = "Nome sequenza";
        descriptions[3][41] = "Tipo di sequenza";
        descriptions[3][42] = "Sequenza di acquisizione";
        descriptions[3][43] = "Angolo di rotazione";
        descriptions[3][44] = "Tempo di ripetizione";
        descriptions[3][45] = "Tempo di eco";
        descriptions[3][46] = "Numero di echi";
        descriptions[3][47] = "Larghezza di banda";
        descriptions[3][48] = "Tipo di ricevitore";
        descriptions[3][49] = "Tempo di inversione";
        descriptions[3][50] = "Tipo bobina";
        descriptions[3][52] = "acquisizione immagine in corso";
        descriptions[3][53] = "Tempo scans.";
        descriptions[3][54] = "Posizioni prima della pausa";
        descriptions[3][55] = "Pacchetti";
        descriptions[3][56] = "Matrice di acquisizione";
        descriptions[3][57] = "Numero di eccitazioni";
        descriptions[3][58] = "Opzioni di imaging";
        descriptions[3][59] = "Opzioni di acquisizione";
        descriptions[3][60] = "Descrizione serie";
        descriptions[3][61] = "Direzione a rampa";
        descriptions[3][63] = "RAS sud";

        descriptions[3][66] = "Trasferimento di mag.";

        descriptions[3][67] =  "Risultato ROI";
        descriptions[3][68] =  "Risultato ROI";
        descriptions[3][69] =  "Risultato ROI";

        descriptions[3][70] = "Direzione frequenza";

        descriptions[3][71] = "Larghezza finestra";
        descriptions[3][72] = "Livello finestra";

        //portugese
        descriptions[5][0] = "leste RAS";
        descriptions[5][1] = "nome do hospital";
        descriptions[5][3] = "nome do paciente";
        descriptions[5][4] = "sexo do paciente";
        descriptions[5][5] = "idade do paciente";
        descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][9] = "tempo da aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][10] = "norte RAS";
        // Columns 7 and 6 are assigned after column 10 in this row. Within a row the order of
        // assignments does not matter, only the index does.
        descriptions[5][7] = "data de nascimento do paciente";
        descriptions[5][6] = "ID do paciente";
        // Column 2 is not assigned in row 5, so it stays null.
        descriptions[5][11] = "";
        descriptions[5][13] = "fabricante";
        descriptions[5][14] = "nome do modelo";
        descriptions[5][15] = "nome do sistema";
        descriptions[5][16] = "n\u00c3\u00bamero do exame";
        descriptions[5][17] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
        descriptions[5][18] = "Image Center";
        descriptions[5][19] = "n\u00c3\u00bamero da imagem";
        descriptions[5][20] = "campo de vista";
        descriptions[5][21] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
        descriptions[5][22] = "atraso do disparo";
        descriptions[5][23] = "Motion Encoding Factor";
        descriptions[5][24] = "fase card\u00c3\u00adaca";
        descriptions[5][25] = "eixo de fluxo, codifica\u00c3\u00a7\u00c3\u00a3o de velocidade";
        descriptions[5][26] = "Valor B";
        descriptions[5][27] = "pulso prep";
        descriptions[5][28] = "acompanhamento do bolo";
        descriptions[5][29] = "comprimento do trem de eco";
        descriptions[5][30] = "n\u00c3\u00bamero de disparos";
        descriptions[5][31] = "visualiza\u00c3\u00a7\u00c3\u00b5es por segmento";
        descriptions[5][32] = "Quadro r\u00c3\u00a1pido";
        descriptions[5][33] = "limite";
        descriptions[5][34] = "\u00c3\u00a2ngulos de proje\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][35] = "oeste RAS";
        descriptions[5][36] = "Thickness";
        descriptions[5][37] = "Spacing";
        descriptions[5][38] = "Render Style";
        descriptions[5][39] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
        descriptions[5][40] = "nome da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[5][41] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[5][42] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
        descriptions[5][43] = "\u00c3\u00a2ngulo de desvio";
        descriptions[5][44] = "tempo de repeti\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][45] = "tempo de eco";
        descriptions[5][46] = "n\u00c3\u00bamero de ecos";
        descriptions[5][47] = "largura de faixa";
        descriptions[5][48] = "Tipo de receptor";
        descriptions[5][49] = "tempo de invers\u00c3\u00a3o";
        descriptions[5][50] = "tipo de bobina";
        descriptions[5][52] = "imagem em aquisi\u00e7\u00e3o";
        descriptions[5][53] = "tempo do scan";
        descriptions[5][54] = "localiza\u00c3\u00a7\u00c3\u00b5es antes da pausa";
        descriptions[5][55] = "blocos";
        descriptions[5][56] = "matriz de aquisi\u00c3\u00a7\u00c3\u00a3o";
        descriptions[5][57] = "n\u00c3\u00bamero de excita\u00c3\u00a7\u00c3\u00b5es";
        descriptions[5][58] = "op\u00c3\u00a7\u00c3\u00b5es de imagens";
        descriptions[5][59] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[5][60] = "descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9ries";
        descriptions[5][61] = "dire\u00c3\u00a7\u00c3\u00a3o ramped";
        descriptions[5][63] = "sul RAS";

        descriptions[5][66] = "transfer\u00c3\u00aancia mag";

        descriptions[5][67] =  "resultado da ROI";
        descriptions[5][68] =  "resultado da ROI";
        descriptions[5][69] =  "resultado da ROI";

        descriptions[5][71] = "largura da janela (contraste)";
        descriptions[5][72] = "brilho";


        // Row 6 sets only columns 2 and 70, and all its other entries are null. Rows 7, 8 and 9
        // are never written, so every entry in them is null.
        descriptions[6][2] = "Registreringsnummer";
        descriptions[6][70] = "Frekvensretning";


        //russian
        descriptions[10][0] = "RAS-\u0432\u043e\u0441\u0442\u043e\u043a";
        // Row 10 is the last of the 11 rows. It leaves columns 11, 12, 18, 20, 36, 37, 38 and 51
        // null, along with the columns no row sets.
        descriptions[10][1] = "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0433\u043e \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u044f";
        descriptions[10][2] = "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440";
        descriptions[10][3] = "\u0438\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][4] = "\u043f\u043e\u043b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][5] = "\u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][6] = " \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";
        descriptions[10][7] = "\u0434\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 ";
        descriptions[10][8] = "\u0434\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][9] = "\u0432\u0440\u0435\u043c\u044f \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][10] = "RAS-\u0441\u0435\u0432\u0435\u0440";
        descriptions[10][13] = "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c";
        descriptions[10][14] = "\u0438\u043c\u044f \u043c\u043e\u0434\u0435\u043b\u0438";
        descriptions[10][15] = "\u0438\u043c\u044f \u0441\u0442\u0430\u043d\u0446\u0438\u0438";
        descriptions[10][16] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][17] = "\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438";
        descriptions[10][19] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";
        descriptions[10][21] = "\u0447\u0430\u0441\u0442\u043e\u0442\u0430 \u0441\u0435\u0440\u0434\u0435\u0447\u043d\u044b\u0445 \u0441\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u0439";
        descriptions[10][22] = "\u0437\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0442\u0440\u0438\u0433\u0433\u0435\u0440\u0430";
        descriptions[10][23] = "\u041a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043a\u043e\u0434\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f";
        descriptions[10][24] = "\u0441\u0435\u0440\u0434\u0435\u0447\u043d\u0430\u044f \u0444\u0430\u0437\u0430";
        descriptions[10][25] = "\u043e\u0441\u044c \u043f\u043e\u0442\u043e\u043a\u0430, \u043a\u043e\u0434\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438";
        descriptions[10][26] = "\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 B";
        descriptions[10][27] = "\u043f\u043e\u0434\u0433. \u0438\u043c\u043f\u0443\u043b\u044c\u0441";
        descriptions[10][28] = "\u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u0435 \u0431\u043e\u043b\u044e\u0441\u0430";
        descriptions[10][29] = "\u0434\u043b\u0438\u043d\u0430 \u0441\u0435\u0440\u0438\u0438 \u044d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b\u043e\u0432";
        descriptions[10][30] = "\u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0441\u043d\u0438\u043c\u043a\u043e\u0432";
        descriptions[10][31] = "\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u043f\u043e \u0441\u0435\u0433\u043c\u0435\u043d\u0442\u0430\u043c";
        descriptions[10][32] = "\u0411\u044b\u0441\u0442\u0440\u044b\u0439 \u043a\u0430\u0434\u0440";
        descriptions[10][33] = "\u043f\u043e\u0440\u043e\u0433";
        descriptions[10][34] = "\u0443\u0433\u043b\u044b \u043f\u0440\u043e\u0435\u043a\u0446\u0438\u0438";
        descriptions[10][35] = "RAS-\u0437\u0430\u043f\u0430\u0434";
        descriptions[10][39] = "\u0438\u043c\u043f\u0443\u043b\u044c\u0441\u043d\u0430\u044f \u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c";
        descriptions[10][40] = "\u0438\u043c\u044f \u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u0438";
        descriptions[10][41] = "\u0432\u0430\u0440\u0438\u0430\u043d\u0442 \u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u0438";
        descriptions[10][42] = "\u043f\u043e\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][43] = "\u0443\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430";
        descriptions[10][44] = "\u0432\u0440\u0435\u043c\u044f \u043f\u043e\u0432\u0442\u043e\u0440\u0435\u043d\u0438\u044f";
        descriptions[10][45] = "\u0432\u0440\u0435\u043c\u044f \u044d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b\u0430";
        descriptions[10][46] = "\u043d\u043e\u043c\u0435\u0440 \u044d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b\u0430";
        descriptions[10][47] = "\u043f\u043e\u043b\u043e\u0441\u0430 \u043f\u0440\u043e\u043f\u0443\u0441\u043a\u0430\u043d\u0438\u044f";
        descriptions[10][48] = "\u0442\u0438\u043f \u043f\u0440\u0438\u0435\u043c\u043d\u0438\u043a\u0430";
        descriptions[10][49] = "\u0432\u0440\u0435\u043c\u044f \u0438\u043d\u0432\u0435\u0440\u0441\u0438\u0438";
        descriptions[10][50] = "\u0442\u0438\u043f \u043a\u0430\u0442\u0443\u0448\u043a\u0438";
        descriptions[10][52] = "image in acquisition";
        descriptions[10][53] = "\u0432\u0440\u0435\u043c\u044f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][54] = "\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u043f\u0435\u0440\u0435\u0434 \u043f\u0430\u0443\u0437\u043e\u0439";
        descriptions[10][55] = "\u0431\u043b\u043e\u043a\u0438";
        descriptions[10][56] = "\u043c\u0430\u0442\u0440\u0438\u0446\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";
        descriptions[10][57] = "\u0447\u0438\u0441\u043b\u043e \u0432\u043e\u0437\u0431\u0443\u0436\u0434\u0435\u043d\u0438\u0439";
        descriptions[10][58] = "\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438";
        descriptions[10][59] = "\u043e\u043f\u0446\u0438\u0438 \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";
        descriptions[10][60] = "\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438";
        descriptions[10][61] = "\u043d\u0430\u043a\u043b\u043e\u043d\u043d\u043e\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435";
        descriptions[10][63] = "RAS-\u044e\u0433";

        descriptions[10][66] = "\u043f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u0443\u0432\u0435\u043b\u0438\u0447.";

        // As in the other rows, columns 67 to 69 share one text but remain independent slots.
        descriptions[10][67] =  "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][68] =  "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
        descriptions[10][69] =  "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

        descriptions[10][70] = "\u041d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0447\u0430\u0441\u0442\u043e\u0442\u044b";

        // Columns 71 and 72 are the last two of the nbLocations columns. Adding a label after them
        // requires raising nbLocations first.
        descriptions[10][71] = "\u0448\u0438\u0440\u0438\u043d\u0430 \u043e\u043a\u043d\u0430";
        descriptions[10][72] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043e\u043a\u043d\u0430";

    }
}
