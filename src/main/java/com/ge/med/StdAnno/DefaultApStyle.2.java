package com.ge.med.StdAnno;

// Static table of location descriptions, filled with labels in several languages.
public class DefaultApStyle extends ApStyle {

    /**
     * Built once by the static block. Nothing shown here writes to it again, so all users share
     * the same table.
     */
    private static String[][] descriptions = null;
    /**
     * Set again to 24 in the static block. Every language row shares this width.
     */
    private static int nbLocations = 0;

    static {
        // Each language row gets exactly this many slots, so every index written below must stay
        // within 0 to 23. Adding a location means raising this count first, or the new index will
        // throw ArrayIndexOutOfBoundsException while the class initializes.
        nbLocations = 24;
        // The first index is the language and the second is the location. Only rows 0 to 6 are
        // filled below, so rows 7 to 10 stay all null. Any lookup in those rows must handle a null
        // label.
        descriptions = new String[11][nbLocations];

        // initialize english literals
        descriptions[0][0] = "RAS east" ;
        // Rows are filled in index order 0, 2, 1, 4, 3, 5, 6. Each row is indexed directly, so the
        // order of the blocks does not affect the result.
        descriptions[0][1] = "Accession number" ;
        descriptions[0][2] = "patient name" ;
        descriptions[0][3] = "patient sex" ;
        descriptions[0][4] = "patient age" ;
        descriptions[0][5] = "patient ID" ;
        descriptions[0][6] = "zoom factor" ;
        descriptions[0][7] = "current flip" ;
        descriptions[0][8] = "current rotation" ;
        descriptions[0][9] = "viewing filter type";
        descriptions[0][10] = "RAS north" ;
        descriptions[0][11] = "exam number" ;
        descriptions[0][12] = "series number" ;
        descriptions[0][13] = "image number" ;
        descriptions[0][14] = "frame number" ;
        descriptions[0][15] = "RAS west" ;
        descriptions[0][16] = "flip angle" ;
        descriptions[0][17] = "Compression";
        descriptions[0][18] = "RAS south" ;
        // Locations 19, 20 and 21 share one label in every filled row. The text alone cannot tell
        // them apart, so only the index can.
        descriptions[0][19] = "ROI result" ;
        descriptions[0][20] = "ROI result" ;
        descriptions[0][21] = "ROI result" ;
        descriptions[0][22] = "window width";
        descriptions[0][23] = "window level";

        // initialize french literals
        descriptions[2][0] = "est RAS" ;
        // These labels are written as Unicode escapes. The compiler turns each escape into exactly
        // that character, so a change must keep the exact escape sequence.
        descriptions[2][1] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s" ;
        descriptions[2][2] = "nom du patient" ;
        descriptions[2][3] = "sexe du patient" ;
        descriptions[2][4] = "\u00c3\u00a2ge du patient" ;
        descriptions[2][5] = "ID du patient" ;
        descriptions[2][6] = "facteur de zoom" ;
        descriptions[2][7] = "orientation courante" ;
        descriptions[2][8] = "rotation courante" ;
        descriptions[2][9] = "Type de filtre de visualisation";
        descriptions[2][10] = "nord RAS" ;
        descriptions[2][11] = "num\u00c3\u00a9ro d'examen" ;
        descriptions[2][12] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie" ;
        descriptions[2][13] = "num\u00c3\u00a9ro d'image" ;
        descriptions[2][14] = "Num\u00c3\u00a9ro d'image" ;
        descriptions[2][15] = "ouest RAS" ;
        descriptions[2][16] = "angle de bascule" ;
        descriptions[2][17] = "Compression";
        descriptions[2][18] = "sud RAS" ;
        descriptions[2][19] = "r\u00c3\u00a9sultat sur ROI" ;
        descriptions[2][20] = "r\u00c3\u00a9sultat sur ROI" ;
        descriptions[2][21] = "r\u00c3\u00a9sultat sur ROI" ;
        descriptions[2][22] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[2][23] = "luminosit\u00c3\u00a9" ;

        // initialize spanish literals
        descriptions[1][0] = "RAS Este" ;
        // Row 1 skips locations 1 and 14, so those entries stay null. That differs from the empty
        // strings set at locations 9 and 17.
        descriptions[1][2] = "nombre del paciente" ;
        descriptions[1][3] = "sexo del paciente" ;
        descriptions[1][4] = "edad del paciente" ;
        descriptions[1][5] = "ID del paciente" ;
        descriptions[1][6] = "factor de zoom" ;
        descriptions[1][7] = "girado actual" ;
        descriptions[1][8] = "rotaci\u00c3\u00b3n actual" ;
        // This empty string is a present but blank label. A caller testing for null will treat it
        // as a real value.
        descriptions[1][9] = "";
        descriptions[1][10] = "RAS Norte" ;
        descriptions[1][11] = "n\u00c3\u00bamero de examen";
        descriptions[1][12] = "n\u00c3\u00bamero de serie";
        descriptions[1][13] = "n\u00c3\u00bamero de imagen" ;
        descriptions[1][15] = "RAS Oeste" ;
        descriptions[1][16] = "Angulo de flip" ;
        descriptions[1][17] = "";
        descriptions[1][18] = "RAS Sur" ;
        descriptions[1][19] = "resultado ROI" ;
        descriptions[1][20] = "resultado ROI" ;
        descriptions[1][21] = "resultado ROI" ;
        descriptions[1][22] = "ancho de ventana";
        descriptions[1][23] = "nivel";

        // initialize German literals
        descriptions[4][0] = "RAS Osten" ;
        descriptions[4][1] = "Zugriffsnummer" ;
        descriptions[4][2] = "Patientenname" ;
        descriptions[4][3] = "Geschl. des Patienten" ;
        descriptions[4][4] = "Alter des Patienten" ;
        descriptions[4][5] = "Patienten-ID" ;
        descriptions[4][6] = "Zoomfaktor" ;
        descriptions[4][7] = "Aktuelle Kippung" ;
        descriptions[4][8] = "Aktuelle Drehung" ;
        descriptions[4][9] = "Filtertyp anzeigen" ;
        descriptions[4][10] = "RAS Norden" ;
        descriptions[4][11] = "Examnummer" ;
        descriptions[4][12] = "Seriennummer" ;
        descriptions[4][13] = "Bildnummer" ;
        descriptions[4][14] = "Frame-Nummer" ;
        descriptions[4][15] = "RAS Westen" ;
        descriptions[4][16] = "Flip Winkel" ;
        descriptions[4][17] = "Kompression";
        descriptions[4][18] = "RAS S\u00c3\u00bcden" ;
        descriptions[4][19] = "ROI-Ergebnis" ;
        descriptions[4][20] = "ROI-Ergebnis" ;
        descriptions[4][21] = "ROI-Ergebnis" ;
        descriptions[4][22] = "Fensterbreite";
        descriptions[4][23] = "Fensterebene";

        // initialize italian literals
        descriptions[3][0] = "RAS est" ;
        descriptions[3][1] = "Codice di accesso" ;
        descriptions[3][2] = "Nome paziente" ;
        descriptions[3][3] = "Sesso paziente" ;
        descriptions[3][4] = "Et\u00c3\u00a0 paziente" ;
        descriptions[3][5] = "ID paziente" ;
        descriptions[3][6] = "Fattore di zoom" ;
        descriptions[3][7] = "Ribaltamento attuale" ;
        descriptions[3][8] = "Rotazione attuale" ;
        descriptions[3][9] = "Tipo filtro visualizzazione";
        descriptions[3][10] = "RAS nord" ;
        descriptions[3][11] = "Numero esame" ;
        descriptions[3][12] = "Numero serie" ;
        descriptions[3][13] = "Numero immagine" ;
        descriptions[3][14] = "N. fotogramma" ;
        descriptions[3][15] = "RAS ovest" ;
        descriptions[3][16] = "Angolo di rotazione" ;
        descriptions[3][17] = "Compressione";
        descriptions[3][18] = "RAS sud" ;
        descriptions[3][19] = "Risultato ROI" ;
        descriptions[3][20] = "Risultato ROI" ;
        descriptions[3][21] = "Risultato ROI" ;
        descriptions[3][22] = "Larghezza finestra";
        descriptions[3][23] = "Livello finestra";

        // initialize portuguese literals
        descriptions[5][0] = "leste RAS" ;
        // Row 5 skips locations 1 and 14, like row 1, so both stay null.
        descriptions[5][2] = "nome do paciente" ;
        descriptions[5][3] = "sexo do paciente" ;
        descriptions[5][4] = "idade do paciente" ;
        descriptions[5][5] = "ID do paciente" ;
        descriptions[5][6] = "fator de zoom" ;
        descriptions[5][7] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";
        descriptions[5][8] = "rota\u00c3\u00a7\u00c3\u00a3o atual";
        // This empty string is blank but not null, matching location 9 in row 1.
        descriptions[5][9]  = "";
        descriptions[5][10] = "norte RAS" ;
        descriptions[5][11] = "n\u00c3\u00bamero do exame";
        descriptions[5][12] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
        descriptions[5][13] = "n\u00c3\u00bamero da imagem" ;
        descriptions[5][15] = "oeste RAS" ;
        descriptions[5][16] = "\u00c3\u00a2ngulo de desvio" ;
        // This empty string is blank but not null, matching location 17 in row 1.
        descriptions[5][17] = "";
        descriptions[5][18] = "sul RAS" ;
        descriptions[5][19] = "resultado da ROI" ;
        descriptions[5][20] = "resultado da ROI" ;
        descriptions[5][21] = "resultado da ROI" ;
        descriptions[5][22] = "largura da janela (contraste)" ;
        descriptions[5][23] = "brilho" ;

        // initialize norway literals
        descriptions[6][1] = "Registreringsnummer" ;
        descriptions[6][14] = "Rammenummer" ;
        descriptions[6][17] = "Kompresjon";
        descriptions[6][9] = "Viser filtertype";
    }
}
