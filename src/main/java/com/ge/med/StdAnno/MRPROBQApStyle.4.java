package com.ge.med.StdAnno;

public class MRPROBQApStyle extends ApStyle 
{
	private static int nbLocations = 0;
	
	private static String[][] descriptions = null;

    static
    {
    	nbLocations = 85;
    	descriptions = new String[11][nbLocations];
    	
        // down the languages axis we have the following data:
        // Index 0 == english data
        // Index 1 == spanish data
        // Index 2 == french data
        // Index 3 == italian data
        // Index 4 == german data
        // Index 5 == portuguese data
        // Index 6 == scandinavian data
        // Index 10 == russian data
        descriptions[0][0] = "RAS east";
        descriptions[2][0] = "est RAS";
        descriptions[1][0] = "RAS Este";
        descriptions[4][0] = "RAS Osten";
        descriptions[3][0] = "RAS est";
        descriptions[5][0] = "leste RAS";
		descriptions[10][0] = "RAS-восток";		
		
        descriptions[0][1] = "hospital name";
        descriptions[2][1] = "nom de l'h\u00c3\u00b4pital";
        descriptions[1][1] = "hospital";
        descriptions[4][1] = "Krankenhausname";
        descriptions[3][1] = "Nome ospedale"; 
        descriptions[5][1] = "nome do hospital";
		descriptions[10][1] = "название медицинского учреждения"; 
		
        descriptions[0][2] = "Accession number";
        descriptions[2][2] = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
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
        descriptions[2][5] = "\u00c3\u00a2ge du patient";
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
		descriptions[10][6] = " идентификатор пациента";
		
        descriptions[0][7] = "patient birth date ";
        descriptions[2][7] = "date de naissance du patient";
        descriptions[1][7] = "fecha de nac. del paciente"; 
        descriptions[4][7] = "Geb.datum des Patienten";
        descriptions[3][7] = "Data di nascita paziente";
        descriptions[5][7] = "data de nascimento do paciente";
		descriptions[10][7] = "дата рождения пациента ";
        
        descriptions[0][8] = "acquisition date";    		
        descriptions[2][8] = "date d'acquisition";
        descriptions[1][8] = "fecha de adquisici\u00c3\u00b3n"; 
        descriptions[4][8] = "Datum der Akquisition"; 
        descriptions[3][8] = "Data di acquisizione";
        descriptions[5][8] = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][8] = "дата получения";
		
        descriptions[0][9] = "acquisition time";     
        descriptions[2][9] = "heure de l'acquisition";
        descriptions[1][9] = "hora de adquisici\u00c3\u00b3n"; 
        descriptions[4][9] = "Uhrzeit der Akquisition"; 
        descriptions[3][9] = "Ora di acquisizione";
        descriptions[5][9] = "tempo da aquisi\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][9] = "время получения";
		
        descriptions[0][10] = "zoom factor";
        descriptions[2][10] = "facteur de zoom";
        descriptions[1][10] = "factor de zoom";
        descriptions[4][10] = "Zoomfaktor";
        descriptions[3][10] = "Fattore di zoom";
        descriptions[5][10] = "fator de zoom";
		descriptions[10][10] = "коэффициент масштабирования";
		
            
        descriptions[0][23] = "RAS north"; 
        descriptions[2][23] = "nord RAS";
        descriptions[1][23] = "RAS Norte";
        descriptions[4][23] = "RAS Norden";
        descriptions[3][23] = "RAS nord"; 
        descriptions[5][23] = "norte RAS";
		descriptions[10][23] = "RAS-север";
		
        descriptions[0][24] = "manufacturer";     
        descriptions[2][24] = "constructeur";
        descriptions[1][24] = "fabricante"; 
        descriptions[4][24] = "Hersteller";
        descriptions[3][24] = "Fabbricante"; 
        descriptions[5][24] = "fabricante";
		descriptions[10][24] = "производитель";
		
        descriptions[0][25] = "model name";                
        descriptions[2][25] = "nom de mod\u00c3\u00a8le";
        descriptions[1][25] = "modelo "; 
        descriptions[4][25] = "Modellbezeichnung";
        descriptions[3][25] = "Nome modello"; 
        descriptions[5][25] = "nome do modelo";
		descriptions[10][25] = "имя модели";

        descriptions[0][26] = "station name";         		
        descriptions[2][26] = "nom de syst\u00c3\u00a8me";
        descriptions[1][26] = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
        descriptions[4][26] = "Name der Station";
        descriptions[3][26] = "Nome stazione di lavoro"; 
        descriptions[5][26] = "nome do sistema";
		descriptions[10][26] = "имя станции";
		
        descriptions[0][27] = "exam number";         		
        descriptions[2][27] = "num\u00c3\u00a9ro d'examen";
        descriptions[1][27] = "n\u00c3\u00bamero de examen";
        descriptions[4][27] = "Examnummer"; 	
        descriptions[3][27] = "Numero esame"; 
        descriptions[5][27] = "n\u00c3\u00bamero do exame";
		descriptions[10][27] = "номер исследования";
		
        descriptions[0][28] = "series number";       		
        descriptions[2][28] = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
        descriptions[1][28] = "n\u00c3\u00bamero de serie";
        descriptions[4][28] = "Seriennummer"; 	
        descriptions[3][28] = "Numero serie"; 
        descriptions[5][28] = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
		descriptions[10][28] = "Номер серии";
		
        descriptions[0][29] = "image number";         		
        descriptions[2][29] = "num\u00c3\u00a9ro d'image";
        descriptions[1][29] = "n\u00c3\u00bamero de imagen"; 
        descriptions[4][29] = "Bildnummer"; 	
        descriptions[3][29] = "Numero immagine"; 
        descriptions[5][29] = "n\u00c3\u00bamero da imagem";
		descriptions[10][29] = "номер изображения";

        descriptions[0][33] = "Motion Encoding Factor"; 
        descriptions[2][33] = "Motion Encoding Factor";
        descriptions[1][33] = "Motion Encoding Factor";
        descriptions[4][33] = "Motion Encoding Factor";
        descriptions[3][33] = "Motion Encoding Factor"; 
        descriptions[5][33] = "Motion Encoding Factor";
		descriptions[10][33] = "Коэффициент кодирования движения";


        descriptions[0][35] = "flow axis, velocity encoding"; 
        descriptions[2][35] = "direction du flux, vitesse d'encodage";
        descriptions[1][35] = "eje de flujo, cidificado en velocidad";
        descriptions[4][35] = "Flu\u00c3\u009fachse, Geschwindigkeitscodierung";
        descriptions[3][35] = "Asse di flusso, codifica della velocit\u00c3\u00a0"; 
        descriptions[5][35] = "eixo de fluxo, codifica\u00c3\u00a7\u00c3\u00a3o de velocidade";
		descriptions[10][35] = "ось потока, кодирование скорости";

        descriptions[0][36] = "Bvalue"; 
        descriptions[2][36] = "Bvalue";
        descriptions[1][36] = "Bvalue";
        descriptions[4][36] = "B-Wert";
        descriptions[3][36] = "ValoreB"; 
        descriptions[5][36] = "Valor B";
		descriptions[10][36] = "значение B";
			
        descriptions[0][37] = "prep pulse";
        descriptions[2][37] = "impulsion pr\u00c3\u00a9paratoire";
        descriptions[1][37] = "pulso prep";
        descriptions[4][37] = "Vorbereitungsimpuls";
        descriptions[3][37] = "Impulso di prep."; 
        descriptions[5][37] = "pulso prep";
		descriptions[10][37] = "подг. импульс";

        descriptions[0][38] = "bolus chasing"; 
        descriptions[2][38] = "bolus chasing";
        descriptions[1][38] = "seguimiento del bolo";
        descriptions[4][38] = "Boluschasing";
        descriptions[3][38] = "Bolus chasing"; 
        descriptions[5][38] = "acompanhamento do bolo";
		descriptions[10][38] = "отслеживание болюса";
		
        descriptions[0][39] = "echo train length"; 
        descriptions[2][39] = "longueur du train d'\u00c3\u00a9chos";
        descriptions[1][39] = "longitud del tren de ecos";
        descriptions[4][39] = "Echofolgenl\u00c3\u00a4nge";
        descriptions[3][39] = "Lunghezza del treno di echi"; 
        descriptions[5][39] = "comprimento do trem de eco";
		descriptions[10][39] = "длина серии эхо-сигналов";

        descriptions[0][40] = "number of shots"; 
        descriptions[2][40] = "nombre de d\u00c3\u00a9clenchements";
        descriptions[1][40] = "n\u00c3\u00bamero de disparos";
        descriptions[4][40] = "Anzahl der Ausl\u00c3\u00b6sungen";
        descriptions[3][40] = "Numero di shot"; 
        descriptions[5][40] = "n\u00c3\u00bamero de disparos";
		descriptions[10][40] = "количество снимков";
			
        descriptions[0][41] = "view per segment"; 
        descriptions[2][41] = "vue par segment";
        descriptions[1][41] = "ver por segmentos";
        descriptions[4][41] = "Ansichten pro Segment";
        descriptions[3][41] = "Viste per segmento"; 
        descriptions[5][41] = "visualiza\u00c3\u00a7\u00c3\u00b5es por segmento";
		descriptions[10][41] = "просмотр по сегментам";
		
        descriptions[0][42] = "Rapid frame"; 
        descriptions[2][42] = "Trame rapide";
        descriptions[1][42] = "Imagen r\u00c3\u00a1pida";
        descriptions[4][42] = "Schnelles Bild";
        descriptions[3][42] = "Fotogramma rapido"; 
        descriptions[5][42] = "Quadro r\u00c3\u00a1pido";
		descriptions[10][42] = "Быстрый кадр";
			
        descriptions[0][43] = "threshold"; 
        descriptions[2][43] = "seuil";
        descriptions[1][43] = "umbral";
        descriptions[4][43] = "Schwellenwert";
        descriptions[3][43] = "Soglia"; 
        descriptions[5][43] = "limite";
		descriptions[10][43] = "порог";
		
        descriptions[0][44] = "projection angles"; 
        descriptions[2][44] = "angles de projection";
        descriptions[1][44] = "\u00c3\u00a1ngulos de proyecci\u00c3\u00b3n";
        descriptions[4][44] = "Projektionswinkel";
        descriptions[3][44] = "Angoli di proiezione";
        descriptions[5][44] = "\u00c3\u00a2ngulos de proje\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][44] = "углы проекции";		

		
        descriptions[0][45] = "Frame Stack Position Number"; 
        descriptions[2][45] = "";
        descriptions[1][45] = "";
        descriptions[4][45] = "";
        descriptions[3][45] = ""; 
        descriptions[5][45] = "";
		descriptions[10][45] = "";			

        descriptions[0][46] = "Frame Acquisition Number"; 
        descriptions[2][46] = "";
        descriptions[1][46] = "";
        descriptions[4][46] = "";
        descriptions[3][46] = ""; 
        descriptions[5][46] = "";
		descriptions[10][46] = "";			

				
        descriptions[0][47] = "RAS west"; 
        descriptions[2][47] = "ouest RAS";
        descriptions[1][47] = "RAS Oeste";
        descriptions[4][47] = "RAS Westen";
        descriptions[3][47] = "RAS ovest"; 
        descriptions[5][47] = "oeste RAS";
		descriptions[10][47] = "RAS-запад";		
			
        descriptions[0][48] = "pulsed sequence"; 
        descriptions[2][48] = "s\u00c3\u00a9quence puls\u00c3\u00a9e";
        descriptions[1][48] = "secuencia pulsada";
        descriptions[4][48] = "Impulsfolge";
        descriptions[3][48] = "Sequenza di impulsi"; 
        descriptions[5][48] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
		descriptions[10][48] = "импульсная последовательность";
	  	
        
        descriptions[0][49] = "sequence name"; 
        descriptions[2][49] = "nom de la s\u00c3\u00a9quence";
        descriptions[1][49] = "nombre de la secuencia";
        descriptions[4][49] = "Sequenzname";
        descriptions[3][49] = "Nome sequenza"; 
        descriptions[5][49] = "nome da seq\u00c3\u00bc\u00c3\u00aancia";
		descriptions[10][49] = "имя последовательности";
        
        descriptions[0][50] = "sequence variant"; 
        descriptions[2][50] = "type de s\u00c3\u00a9quence";
        descriptions[1][50] = "Variante de secuencia";
        descriptions[4][50] = "Sequenz Variante";
        descriptions[3][50] = "Tipo di sequenza"; 
        descriptions[5][50] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
		descriptions[10][50] = "вариант последовательности";
        
        descriptions[0][51] = "scanning sequence"; 
        descriptions[2][51] = "s\u00c3\u00a9quence de coupes";
        descriptions[1][51] = "Secuencia de scan";
        descriptions[4][51] = "Aufnahmen Sequenz";
        descriptions[3][51] = "Sequenza di acquisizione"; 
        descriptions[5][51] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
		descriptions[10][51] = "последовательность сканирования";
		        
        descriptions[0][52] = "flip angle"; 
        descriptions[2][52] = "angle de bascule";
        descriptions[1][52] = "Angulo de flip";
        descriptions[4][52] = "Flip Winkel";
        descriptions[3][52] = "Angolo di rotazione";
        descriptions[5][52] = "\u00c3\u00a2ngulo de desvio";
		descriptions[10][52] = "угол переворота";
        
        descriptions[0][53] = "repetition time"; 
        descriptions[2][53] = "temps de r\u00c3\u00a9p\u00c3\u00a9tition";
        descriptions[1][53] = "tiempo de repetici\u00c3\u00b3n";
        descriptions[4][53] = "Wiederholungszeit";
        descriptions[3][53] = "Tempo di ripetizione"; 
        descriptions[5][53] = "tempo de repeti\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][53] = "время повторения";
        
        descriptions[0][54] = "echo time";                		
        descriptions[2][54] = "temps d'\u00c3\u00a9cho";
        descriptions[1][54] = "tiempo de eco"; 
        descriptions[4][54] = "Echozeit";
        descriptions[3][54] = "Tempo di eco";
        descriptions[5][54] = "tempo de eco";
		descriptions[10][54] = "время эхо-сигнала";
        
        descriptions[0][55] = "echo number";        
        descriptions[2][55] = "nombre d'\u00c3\u00a9chos";
        descriptions[1][55] = "n\u00c3\u00bamero de eco"; 
        descriptions[4][55] = "Echozahl";
        descriptions[3][55] = "Numero di echi"; 
        descriptions[5][55] = "n\u00c3\u00bamero de ecos";				
		descriptions[10][55] = "номер эхо-сигнала";
        
		
        descriptions[0][56] = "bandwidth";        				
        descriptions[2][56] = "largeur de bande";
        descriptions[1][56] = "ancho de banda";
        descriptions[4][56] = "Bandbreite";
        descriptions[3][56] = "Larghezza di banda";
        descriptions[5][56] = "largura de faixa";
		descriptions[10][56] = "полоса пропускания";
        
        descriptions[0][57] = "receiver type";        				
        descriptions[2][57] = "type de receveur";
        descriptions[1][57] = "Tipo de receptor";
        descriptions[4][57] = "Empf\u00c3\u00a4ngertyp";
        descriptions[3][57] = "Tipo di ricevitore";
        descriptions[5][57] = "Tipo de receptor";
		descriptions[10][57] = "тип приемника";
				        
        descriptions[0][58] = "inversion time";        				
        descriptions[2][58] = "temps d'inversion";
        descriptions[1][58] = "tiempo de inversi\u00c3\u00b3n";
        descriptions[4][58] = "Inversionszeit";
        descriptions[3][58] = "Tempo di inversione";
        descriptions[5][58] = "tempo de invers\u00c3\u00a3o";
		descriptions[10][58] = "время инверсии";
        
        descriptions[0][59] = "coil type";                				
        descriptions[2][59] = "type d'antenne";
        descriptions[1][59] = "tipo de bobina";
        descriptions[4][59] = "Spulenart";
        descriptions[3][59] = "Tipo bobina";
        descriptions[5][59] = "tipo de bobina";
		descriptions[10][59] = "тип катушки";

        
        descriptions[0][61] = "reconstruction diameter";        		
        descriptions[2][61] = "diam\u00c3\u00a8tre de reconstruction";
        descriptions[1][61] = "di\u00c3\u00a1metro de reconstrucci\u00c3\u00b3n";
        descriptions[4][61] = "Rekonstruktionsdurchmesser";
        descriptions[3][61] = "diametro ricostruzione"; 
        descriptions[5][61] = "di\u00c3\u00a2metro de reconstru\u00c3\u00a7\u00c3\u00a3o";
		descriptions[10][61] = "диаметр реконструкции";
        
        descriptions[0][62] = "slice thickness"; 
        descriptions[2][62] = "\u00c3\u00a9paisseur de coupe";
        descriptions[1][62] = "espesor de corte";
        descriptions[4][62] = "Schichtdicke";
        descriptions[3][62] = "Spessore della fetta";  	
        descriptions[5][62] = "espessura do corte";       
		descriptions[10][62] = "толщина среза";
        
        descriptions[0][63] = "space between the slices";   		
        descriptions[2][63] = "distance inter coupes";
        descriptions[1][63] = "espacio entre cortes";
        descriptions[4][63] = "Schichtabstand";
        descriptions[3][63] = "Spazi tra le fette"; 
        descriptions[5][63] = "espa\u00c3\u00a7o entre os cortes";
		descriptions[10][63] = "расстояние между срезами";
        
        descriptions[0][64] = "scan location";                		
        descriptions[2][64] = "position de coupe";
        descriptions[1][64] = "localizacion de scan";
        descriptions[4][64] = "Scan-Position";
        descriptions[3][64] = "Posizione di scansione"; 
        descriptions[5][64] = "localiza\u00c3\u00a7\u00c3\u00a3o do scan";
		descriptions[10][64] = "положение сканирования";
        
        descriptions[0][65] = "scan time";                			
        descriptions[2][65] = "temps d'acquisition";
        descriptions[1][65] = "hora de scan";
        descriptions[4][65] = "Scan-Zeit";
        descriptions[3][65] = "Tempo scans."; 
        descriptions[5][65] = "tempo do scan";       
		descriptions[10][65] = "время сканирования";
        
        descriptions[0][66] = "locations before pause";                			
        descriptions[2][66] = "position avant la pause";
        descriptions[1][66] = "localizaci\u00c3\u00b3n antes de la pausa";
        descriptions[4][66] = "Position vor der Pause";
        descriptions[3][66] = "Posizioni prima della pausa"; 
        descriptions[5][66] = "localiza\u00c3\u00a7\u00c3\u00b5es antes da pausa";
		descriptions[10][66] = "положения перед паузой";
	  	
        descriptions[0][67] = "slabs";                            			
        descriptions[2][67] = "slabs";
        descriptions[1][67] = "slabs";
        descriptions[4][67] = "Scheiben";
        descriptions[3][67] = "Pacchetti";
        descriptions[5][67] = "blocos";       
		descriptions[10][67] = "блоки";
        
        descriptions[0][68] = "acquisition matrix";               	
        descriptions[2][68] = "matrice d'acquisition";
        descriptions[1][68] = "matriz de adquisici\u00c3\u00b3n";
        descriptions[4][68] = "Akquisitionsmatrix";
        descriptions[3][68] = "Matrice di acquisizione"; 
        descriptions[5][68] = "matriz de aquisi\u00c3\u00a7\u00c3\u00a3o";      
		descriptions[10][68] = "матрица получения";
        
        descriptions[0][69] = "number of excitations";                 
        descriptions[2][69] = "nombre d'excitations";
        descriptions[1][69] = "numero de excitaciones";
        descriptions[4][69] = "Anregungszahl";
        descriptions[3][69] = "Numero di eccitazioni"; 
        descriptions[5][69] = "n\u00c3\u00bamero de excita\u00c3\u00a7\u00c3\u00b5es";
		descriptions[10][69] = "число возбуждений";
        
        descriptions[0][70] = "imaging options";                   		
        descriptions[2][70] = "option d'images";
        descriptions[1][70] = "opciones de visualizaci\u00c3\u00b3n";
        descriptions[4][70] = "Bildgebungsoptionen";
        descriptions[3][70] = "Opzioni di imaging";
        descriptions[5][70] = "op\u00c3\u00a7\u00c3\u00b5es de imagens";
		descriptions[10][70] = "Опции визуализации";
        
        descriptions[0][71] = "scan options";                      		
        descriptions[2][71] = "options de scan";
        descriptions[1][71] = "Opciones de scan";
        descriptions[4][71] = "Scan Optionen";
        descriptions[3][71] = "Opzioni di acquisizione"; 
        descriptions[5][71] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";     
		descriptions[10][71] = "опции сканирования";
                
        descriptions[0][72] = "series description";                  		
        descriptions[2][72] = "description de la s\u00c3\u00a9rie";
        descriptions[1][72] = "descripci\u00c3\u00b3n de serie";
        descriptions[4][72] = "Serienbeschreibung";
        descriptions[3][72] = "Descrizione serie";
        descriptions[5][72] = "descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9ries";		
		descriptions[10][72] = "Описание серии";
         
        descriptions[0][73] = "ramped direction";                  		
        descriptions[2][73] = "direction de la rampe";
        descriptions[1][73] = "direci\u00c3\u00b3n en rampa";
        descriptions[4][73] = "Richtung des S\u00c3\u00a4gezahns";
        descriptions[3][73] = "Direzione a rampa"; 
        descriptions[5][73] = "dire\u00c3\u00a7\u00c3\u00a3o ramped";
		descriptions[10][73] = "наклонное направление";
	
        descriptions[0][75] = "RAS south"; 
        descriptions[2][75] = "sud RAS";
        descriptions[1][75] = "RAS Sur";
        descriptions[4][75] = "RAS S\u00c3\u00bcden";
        descriptions[3][75] = "RAS sud"; 
        descriptions[5][75] = "sul RAS";
		descriptions[10][75] = "RAS-юг";		
       
        descriptions[0][78] = "mag transfer";             	
        descriptions[2][78] = "transfert de magn\u00c3\u00a9tisation";
        descriptions[1][78] = "transferencia meg";
        descriptions[4][78] = "Amplit.-\u00c3\u009cbertragung";
        descriptions[3][78] = "Trasferimento di mag.";
        descriptions[5][78] = "transfer\u00c3\u00aancia mag";
		descriptions[10][78] = "передача увелич.";
        
        descriptions[0][79] = "ROI result"; 		
        descriptions[2][79] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[1][79] = "resultado ROI";
        descriptions[4][79] = "ROI-Ergebnis";
        descriptions[3][79] = "Risultato ROI"; 
        descriptions[5][79] = "resultado da ROI";
		descriptions[10][79] = "результат области интереса";
        
		descriptions[0][80] = "ROI result"; 
        descriptions[2][80] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[1][80] = "resultado ROI";
        descriptions[4][80] = "ROI-Ergebnis";
        descriptions[3][80] = "Risultato ROI"; 
        descriptions[5][80] = "resultado da ROI";
		descriptions[10][80] = "результат области интереса";
	
        descriptions[0][81] = "ROI result"; 
        descriptions[2][81] = "r\u00c3\u00a9sultat sur ROI";
        descriptions[1][81] = "resultado ROI";
        descriptions[4][81] = "ROI-Ergebnis";
        descriptions[3][81] = "Risultato ROI"; 
        descriptions[5][81] = "resultado da ROI";
        descriptions[10][81] = "результат области интереса";
	
        descriptions[0][82] = "Frequency Direction";
        descriptions[2][82] = "Direction de fr\u00c3\u00a9quence";
        descriptions[4][82] = "Frequenzrichtung";
        descriptions[3][82] = "Direzione frequenza"; 
        descriptions[6][82] = "Frekvensretning";
        descriptions[10][82] = "Направление частоты";

        descriptions[0][83] = "window width";
        descriptions[2][83] = "largeur de fen\u00c3\u00aatre (contraste)";
        descriptions[1][83] = "ancho de ventana";
        descriptions[4][83] = "Fensterbreite";
        descriptions[3][83] = "Larghezza finestra"; 
        descriptions[5][83] = "largura da janela (contraste)";
        descriptions[10][83] = "ширина окна";	

        descriptions[0][84] = "window level"; 
        descriptions[2][84] = "luminosit\u00c3\u00a9";
        descriptions[1][84] = "nivel";
        descriptions[4][84] = "Fensterebene";
        descriptions[3][84] = "Livello finestra"; 
        descriptions[5][84] = "brilho";
        descriptions[10][84] = "уровень окна";	 

    }// End of Static Constructor
}
