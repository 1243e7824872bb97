package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApStyle;

public class PT3DApStyle extends ApStyle 
	{
		   
	class varrasNorth extends StringAssigner  {
        public void setValue (String v) {
           	rasNorth=v; iC_rasNorth=true; iV_rasNorth=true; iC_ArasN=false; }
        public String getStringValue () {
           return(rasNorth); }
    }
     
	class varrasSouth extends StringAssigner  {
        public void setValue (String v) {
           	rasSouth=v; iC_rasSouth=true; iV_rasSouth=true; iC_ArasS=false; }
        public String getStringValue () {
           return(rasSouth); }
    }
     
	class varwindowMin extends doubleAssigner  {
        public void setValue (double v) {
           	windowMin=v; iC_windowMin=true; iV_windowMin=true; iC_AWindowMin=false; }
        public double getDoubleValue () {
           return(windowMin); }
    }
     
	class varClipPatientName extends intAssigner  {
        public void setValue (int v) {
           	ClipPatientName=v; iC_ClipPatientName=true; iV_ClipPatientName=true; iC_APatientName=false; }
        public int getIntValue () {
           return(ClipPatientName); }
    }
     
	class varwindowWidth2 extends doubleAssigner  {
        public void setValue (double v) {
           	windowWidth2=v; iC_windowWidth2=true; iV_windowWidth2=true; iC_AWindowWidthL2=false; }
        public double getDoubleValue () {
           return(windowWidth2); }
    }
     
	class vardfov extends StringAssigner  {
        public void setValue (String v) {
           	dfov=v; iC_dfov=true; iV_dfov=true; iC_ADfov=false; }
        public String getStringValue () {
           return(dfov); }
    }
     
	class varimagecenter extends StringAssigner  {
        public void setValue (String v) {
           	imagecenter=v; iC_imagecenter=true; iV_imagecenter=true; iC_AImageCenter=false; }
        public String getStringValue () {
           return(imagecenter); }
    }
     
	class varshowWWWL2 extends StringAssigner  {
        public void setValue (String v) {
           	showWWWL2=v; iC_showWWWL2=true; iV_showWWWL2=true; iC_AWindowLevelL2=false; iC_AWindowWidthL2=false; }
        public String getStringValue () {
           return(showWWWL2); }
    }
     
	ApStringHash I18n_month2=new ApStringHash ()  ;
	ApStringHash I18n_month1=new ApStringHash ()  ;
	ApStringHash I18n_month12=new ApStringHash ()  ;
	ApStringHash I18n_month11=new ApStringHash ()  ;
	ApStringHash I18n_month10=new ApStringHash ()  ;
	ApStringHash symbol=new ApStringHash ()  ;
	ApStringHash RenderStyle=new ApStringHash ()  ;
	ApStringHash I18n_month9=new ApStringHash ()  ;
	ApStringHash I18n_month8=new ApStringHash ()  ;
	ApStringHash I18n_month7=new ApStringHash ()  ;
	ApStringHash I18n_month6=new ApStringHash ()  ;
	ApStringHash I18n_month5=new ApStringHash ()  ;
	ApStringHash I18n_month4=new ApStringHash ()  ;
	ApStringHash I18n_month3=new ApStringHash ()  ;
	ApStringHash symbol1=new ApStringHash ()  ;
	public PT3DApStyle () { 
		I18n_month2.putValue ("de",new String(" Feb")) ;
		I18n_month2.putValue ("en_US",new String(" Feb")) ;
		I18n_month2.putValue ("es_MX",new String(" feb")) ;
		I18n_month2.putValue ("fr",new String(" f\u00c3\u00a9v")) ;
		I18n_month2.putValue ("it",new String(" feb")) ;
		I18n_month2.putValue ("pt_BR",new String(" fev")) ;
		I18n_month2.putValue ("sv_SE",new String("Feb")) ;
		I18n_month2.putValue ("pt_PT",new String("Fev")) ;
		I18n_month2.putValue ("da_DK",new String("Feb")) ;
		I18n_month2.putValue ("fi_FI",new String("Hel")) ;
		I18n_month2.putValue ("nb_NO",new String("Feb")) ;
		I18n_month2.putValue ("nl_NL",new String("Feb")) ;
		I18n_month2.putValue ("ru_RU",new String("\u0424\u0435\u0432.")) ;
		I18n_month1.putValue ("de",new String(" Jan")) ;
		I18n_month1.putValue ("en_US",new String(" Jan")) ;
		I18n_month1.putValue ("es_MX",new String(" ene")) ;
		I18n_month1.putValue ("fr",new String(" jan")) ;
		I18n_month1.putValue ("it",new String(" gen")) ;
		I18n_month1.putValue ("pt_BR",new String(" jan")) ;
		I18n_month1.putValue ("sv_SE",new String("Jan")) ;
		I18n_month1.putValue ("pt_PT",new String("Jan")) ;
		I18n_month1.putValue ("da_DK",new String("Jan")) ;
		I18n_month1.putValue ("fi_FI",new String("Tam")) ;
		I18n_month1.putValue ("nb_NO",new String("Jan")) ;
		I18n_month1.putValue ("nl_NL",new String("Jan")) ;
		I18n_month1.putValue ("ru_RU",new String("\u042f\u043d\u0432.")) ;
		I18n_month12.putValue ("de",new String(" Dez")) ;
		I18n_month12.putValue ("en_US",new String(" Dec")) ;
		I18n_month12.putValue ("es_MX",new String(" dic")) ;
		I18n_month12.putValue ("fr",new String(" d\u00c3\u00a9c")) ;
		I18n_month12.putValue ("it",new String(" dic")) ;
		I18n_month12.putValue ("pt_BR",new String(" dez")) ;
		I18n_month12.putValue ("sv_SE",new String("Dec")) ;
		I18n_month12.putValue ("pt_PT",new String("Dez")) ;
		I18n_month12.putValue ("da_DK",new String("Dec")) ;
		I18n_month12.putValue ("fi_FI",new String("Jou")) ;
		I18n_month12.putValue ("nb_NO",new String("Des")) ;
		I18n_month12.putValue ("nl_NL",new String("Dec")) ;
		I18n_month12.putValue ("ru_RU",new String("\u0414\u0435\u043a.")) ;
		I18n_month11.putValue ("de",new String(" Nov")) ;
		I18n_month11.putValue ("en_US",new String(" Nov")) ;
		I18n_month11.putValue ("es_MX",new String(" nov")) ;
		I18n_month11.putValue ("fr",new String(" nov")) ;
		I18n_month11.putValue ("it",new String(" nov")) ;
		I18n_month11.putValue ("pt_BR",new String(" nov")) ;
		I18n_month11.putValue ("sv_SE",new String("Nov")) ;
		I18n_month11.putValue ("pt_PT",new String("Nov")) ;
		I18n_month11.putValue ("da_DK",new String("Nov")) ;
		I18n_month11.putValue ("fi_FI",new String("Mar")) ;
		I18n_month11.putValue ("nb_NO",new String("Nov")) ;
		I18n_month11.putValue ("nl_NL",new String("Nov")) ;
		I18n_month11.putValue ("ru_RU",new String("\u041d\u043e\u044f\u0431.")) ;
		I18n_month10.putValue ("de",new String(" Okt")) ;
		I18n_month10.putValue ("en_US",new String(" Oct")) ;
		I18n_month10.putValue ("es_MX",new String(" oct")) ;
		I18n_month10.putValue ("fr",new String(" oct")) ;
		I18n_month10.putValue ("it",new String(" ott")) ;
		I18n_month10.putValue ("pt_BR",new String(" out")) ;
		I18n_month10.putValue ("sv_SE",new String("Okt")) ;
		I18n_month10.putValue ("pt_PT",new String("Out")) ;
		I18n_month10.putValue ("da_DK",new String("Okt")) ;
		I18n_month10.putValue ("fi_FI",new String("Lok")) ;
		I18n_month10.putValue ("nb_NO",new String("Okt")) ;
		I18n_month10.putValue ("nl_NL",new String("Okt")) ;
		I18n_month10.putValue ("ru_RU",new String("\u041e\u043a\u0442.")) ;
		symbol.putValue ("cm",new String(" cm\u00c2\u00b2 ")) ;
		RenderStyle.putValue ("REFORMAT",new String("")) ;
		RenderStyle.putValue ("REFORMAT.TC",new String("")) ;
		RenderStyle.putValue ("REFORMAT.NM",new String("")) ;
		RenderStyle.putValue ("MIP",new String("MIP")) ;
		RenderStyle.putValue ("MINIP",new String("MINIP")) ;
		RenderStyle.putValue ("AVERAGE",new String("AVERAGE")) ;
		RenderStyle.putValue ("MAJOR_AXIS_MIP",new String("MIP")) ;
		RenderStyle.putValue ("MAJOR_AXIS_MINIP",new String("MINIP")) ;
		RenderStyle.putValue ("MAJOR_AXIS_AVERAGE",new String("AVERAGE")) ;
		RenderStyle.putValue ("FULLBODY_MIP",new String("3DMIP")) ;
		RenderStyle.putValue ("FULLBODY_MINIP",new String("3DMINIP")) ;
		RenderStyle.putValue ("VOLUME",new String("VR")) ;
		I18n_month9.putValue ("de",new String(" Sep")) ;
		I18n_month9.putValue ("en_US",new String(" Sep")) ;
		I18n_month9.putValue ("es_MX",new String("sept")) ;
		I18n_month9.putValue ("fr",new String("sept")) ;
		I18n_month9.putValue ("it",new String("sett")) ;
		I18n_month9.putValue ("pt_BR",new String(" set")) ;
		I18n_month9.putValue ("sv_SE",new String("Sep")) ;
		I18n_month9.putValue ("pt_PT",new String("Set")) ;
		I18n_month9.putValue ("da_DK",new String("Sep")) ;
		I18n_month9.putValue ("fi_FI",new String("Syy")) ;
		I18n_month9.putValue ("nb_NO",new String("Sep")) ;
		I18n_month9.putValue ("nl_NL",new String("Sep")) ;
		I18n_month9.putValue ("ru_RU",new String("\u0421\u0435\u043d\u0442.")) ;
		I18n_month8.putValue ("de",new String(" Aug")) ;
		I18n_month8.putValue ("en_US",new String(" Aug")) ;
		I18n_month8.putValue ("es_MX",new String(" ago")) ;
		I18n_month8.putValue ("fr",new String("ao\u00c3\u00bbt")) ;
		I18n_month8.putValue ("it",new String(" ago")) ;
		I18n_month8.putValue ("pt_BR",new String(" ago")) ;
		I18n_month8.putValue ("sv_SE",new String("Aug")) ;
		I18n_month8.putValue ("pt_PT",new String("Ago")) ;
		I18n_month8.putValue ("da_DK",new String("Aug")) ;
		I18n_month8.putValue ("fi_FI",new String("Elo")) ;
		I18n_month8.putValue ("nb_NO",new String("Aug")) ;
		I18n_month8.putValue ("nl_NL",new String("Aug")) ;
		I18n_month8.putValue ("ru_RU",new String("\u0410\u0432\u0433.")) ;
		I18n_month7.putValue ("de",new String("Juli")) ;
		I18n_month7.putValue ("en_US",new String(" Jul")) ;
		I18n_month7.putValue ("es_MX",new String(" jul")) ;
		I18n_month7.putValue ("fr",new String("juil")) ;
		I18n_month7.putValue ("it",new String(" lug")) ;
		I18n_month7.putValue ("pt_BR",new String(" jul")) ;
		I18n_month7.putValue ("sv_SE",new String("Jul")) ;
		I18n_month7.putValue ("pt_PT",new String("Jul")) ;
		I18n_month7.putValue ("da_DK",new String("Jul")) ;
		I18n_month7.putValue ("fi_FI",new String("Hei")) ;
		I18n_month7.putValue ("nb_NO",new String("Jul")) ;
		I18n_month7.putValue ("nl_NL",new String("Jul")) ;
		I18n_month7.putValue ("ru_RU",new String("\u0418\u044e\u043b\u044c")) ;
		I18n_month6.putValue ("de",new String("Juni")) ;
		I18n_month6.putValue ("en_US",new String(" Jun")) ;
		I18n_month6.putValue ("es_MX",new String(" jun")) ;
		I18n_month6.putValue ("fr",new String("juin")) ;
		I18n_month6.putValue ("it",new String(" giu")) ;
		I18n_month6.putValue ("pt_BR",new String(" jun")) ;
		I18n_month6.putValue ("sv_SE",new String("Jun")) ;
		I18n_month6.putValue ("pt_PT",new String("Jun")) ;
		I18n_month6.putValue ("da_DK",new String("Jun")) ;
		I18n_month6.putValue ("fi_FI",new String("Kes")) ;
		I18n_month6.putValue ("nb_NO",new String("Jun")) ;
		I18n_month6.putValue ("nl_NL",new String("Jun")) ;
		I18n_month6.putValue ("ru_RU",new String("\u0418\u044e\u043d\u044c")) ;
		I18n_month5.putValue ("de",new String(" Mai")) ;
		I18n_month5.putValue ("en_US",new String(" May")) ;
		I18n_month5.putValue ("es_MX",new String("mayo")) ;
		I18n_month5.putValue ("fr",new String(" mai")) ;
		I18n_month5.putValue ("it",new String(" mag")) ;
		I18n_month5.putValue ("pt_BR",new String(" mai")) ;
		I18n_month5.putValue ("sv_SE",new String("Maj")) ;
		I18n_month5.putValue ("pt_PT",new String("Mai")) ;
		I18n_month5.putValue ("da_DK",new String("Maj")) ;
		I18n_month5.putValue ("fi_FI",new String("Tou")) ;
		I18n_month5.putValue ("nb_NO",new String("Mai")) ;
		I18n_month5.putValue ("nl_NL",new String("Mei")) ;
		I18n_month5.putValue ("ru_RU",new String("\u041c\u0430\u0439")) ;
		I18n_month4.putValue ("de",new String(" Apr")) ;
		I18n_month4.putValue ("en_US",new String(" Apr")) ;
		I18n_month4.putValue ("es_MX",new String(" abr")) ;
		I18n_month4.putValue ("fr",new String(" avr")) ;
		I18n_month4.putValue ("it",new String(" apr")) ;
		I18n_month4.putValue ("pt_BR",new String(" abr")) ;
		I18n_month4.putValue ("sv_SE",new String("Apr")) ;
		I18n_month4.putValue ("pt_PT",new String("Abr")) ;
		I18n_month4.putValue ("da_DK",new String("Apr")) ;
		I18n_month4.putValue ("fi_FI",new String("Huh")) ;
		I18n_month4.putValue ("nb_NO",new String("Apr")) ;
		I18n_month4.putValue ("nl_NL",new String("Apr")) ;
		I18n_month4.putValue ("ru_RU",new String("\u0410\u043f\u0440.")) ;
		I18n_month3.putValue ("de",new String("M\u00c3\u00a4rz")) ;
		I18n_month3.putValue ("en_US",new String(" Mar")) ;
		I18n_month3.putValue ("es_MX",new String(" mar")) ;
		I18n_month3.putValue ("fr",new String(" mar")) ;
		I18n_month3.putValue ("it",new String(" mar")) ;
		I18n_month3.putValue ("pt_BR",new String(" mar")) ;
		I18n_month3.putValue ("sv_SE",new String("Mar")) ;
		I18n_month3.putValue ("pt_PT",new String("Mar")) ;
		I18n_month3.putValue ("da_DK",new String("Mar")) ;
		I18n_month3.putValue ("fi_FI",new String("Maa")) ;
		I18n_month3.putValue ("nb_NO",new String("Mar")) ;
		I18n_month3.putValue ("nl_NL",new String("Mrt")) ;
		I18n_month3.putValue ("ru_RU",new String("\u041c\u0430\u0440\u0442")) ;
		symbol1.putValue ("cm",new String(" cm\u00c2\u00b2/ml ")) ;
		nbGroups = 67; 
		groupOn = new boolean[nbGroups]; 
		groupName = new String[nbGroups]; 
		groupName [19]="partial";
		groupName [65]="none";
		groupName [66]="graph";
		groupName [0]="all";
		groupName[13]="Right_Marker";
		groupName[34]="ScanDetails";
		groupName[28]="Series_Data";
		groupName[15]="Scan_Time";
		groupName[8]="geometry";
		groupName[55]="Scan_Parameters";
		groupName[12]="Left_Marker";
		groupName[26]="Display_Parameters";
		groupName[1]="Hospital_Name";
		groupName[50]="Windowing";
		groupName[21]="Graphic_Results";
		groupName[56]="Date_Of_Birth";
		groupName[6]="Scan_Date";
		groupName[10]="Top_Marker";
		groupName[3]="Patient_Id";
		groupName[11]="Bottom_Marker";
		groupName[57]="Accession_Number";
		groupName[2]="Patient_Name";
		groupName[4]="ESI_Information";
		groupName[5]="";
		groupName[7]="";
		groupName[9]="";
		groupName[14]="";
		groupName[16]="";
		groupName[17]="";
		groupName[18]="";
		groupName[20]="";
		groupName[22]="";
		groupName[23]="";
		groupName[24]="";
		groupName[25]="";
		groupName[27]="";
		groupName[29]="";
		groupName[30]="";
		groupName[31]="";
		groupName[32]="";
		groupName[33]="";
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
		groupName[49]="";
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
		ApGroup g=null;
/**nom=partial numero=19*/
		ApGroup g19 = new ApGroup (this,"partial",19);
		this.addTopGroup (g19);
		this.addGroup (g19);
		g19.addChild("ESI_Information");
/**nom=ESI_Information numero=4*/
		ApGroup g4 = new ApGroup (this,"ESI_Information",4);
		g4.setI18n(0,"ESI_Information"); 
		g4.setI18n(2,"esi"); 
		g4.setI18n(1,"esi"); 
		g4.setI18n(4,"esi"); 
		g4.setI18n(3,"esi"); 
		g4.setI18n(5,"esi"); 
		this.addGroup (g4);
		g19.addChild("Graphic_Results");
/**nom=Graphic_Results numero=21*/
		ApGroup g21 = new ApGroup (this,"Graphic_Results",21);
		this.addGroup (g21);
		g19.addChild("Bottom_Marker");
/**nom=Bottom_Marker numero=11*/
		ApGroup g11 = new ApGroup (this,"Bottom_Marker",11);
		g11.setI18n(0,"bottom"); 
		g11.setI18n(2,"bas"); 
		g11.setI18n(1,"abajo"); 
		g11.setI18n(4,"Unten"); 
		g11.setI18n(3,"basso"); 
		g11.setI18n(5,"baixo"); 
		this.addGroup (g11);
		g19.addChild("Windowing");
/**nom=Windowing numero=50*/
		ApGroup g50 = new ApGroup (this,"Windowing",50);
		this.addGroup (g50);
		g19.addChild("Top_Marker");
/**nom=Top_Marker numero=10*/
		ApGroup g10 = new ApGroup (this,"Top_Marker",10);
		g10.setI18n(0,"top"); 
		g10.setI18n(2,"haut"); 
		g10.setI18n(1,"arriba."); 
		g10.setI18n(4,"Oben"); 
		g10.setI18n(3,"alto"); 
		g10.setI18n(5,"cima"); 
		this.addGroup (g10);
		g19.addChild("Right_Marker");
/**nom=Right_Marker numero=13*/
		ApGroup g13 = new ApGroup (this,"Right_Marker",13);
		g13.setI18n(0,"right"); 
		g13.setI18n(2,"droite"); 
		g13.setI18n(1,"derecha"); 
		g13.setI18n(4,"Rechts"); 
		g13.setI18n(3,"destra"); 
		g13.setI18n(5,"direita"); 
		this.addGroup (g13);
		g19.addChild("geometry");
/**nom=geometry numero=8*/
		ApGroup g8 = new ApGroup (this,"geometry",8);
		g8.setI18n(0,"geometry"); 
		g8.setI18n(2,"g\u00c3\u00a9om\u00c3\u00a9trie"); 
		g8.setI18n(1,"geometr\u00c3\u00ada"); 
		g8.setI18n(4,"Geometrie"); 
		g8.setI18n(3,"geometria"); 
		g8.setI18n(5,"geometria"); 
		this.addGroup (g8);
		g19.addChild("Series_Data");
/**nom=Series_Data numero=28*/
		ApGroup g28 = new ApGroup (this,"Series_Data",28);
		this.addGroup (g28);
		g19.addChild("Patient_Name");
/**nom=Patient_Name numero=2*/
		ApGroup g2 = new ApGroup (this,"Patient_Name",2);
		g2.setI18n(0,"Patient_Name"); 
		g2.setI18n(2,"Nom_du_patient"); 
		g2.setI18n(1,"Nombre_del_paciente"); 
		g2.setI18n(4,"Patientenname"); 
		g2.setI18n(3,"nome_paziente"); 
		g2.setI18n(5,"here"); 
		this.addGroup (g2);
		g19.addChild("Scan_Date");
/**nom=Scan_Date numero=6*/
		ApGroup g6 = new ApGroup (this,"Scan_Date",6);
		g6.setI18n(0,"date"); 
		g6.setI18n(2,"date"); 
		g6.setI18n(1,"fecha"); 
		g6.setI18n(4,"Datum"); 
		g6.setI18n(3,"data"); 
		g6.setI18n(5,"data"); 
		this.addGroup (g6);
		g19.addChild("Left_Marker");
/**nom=Left_Marker numero=12*/
		ApGroup g12 = new ApGroup (this,"Left_Marker",12);
		g12.setI18n(0,"left"); 
		g12.setI18n(2,"gauche"); 
		g12.setI18n(1,"izquierda"); 
		g12.setI18n(4,"Links"); 
		g12.setI18n(3,"sinistra"); 
		g12.setI18n(5,"esquerda"); 
		this.addGroup (g12);
/**nom=none numero=65*/
		ApGroup g65 = new ApGroup (this,"none",65);
		this.addTopGroup (g65);
		this.addGroup (g65);
		g65.addChild("Graphic_Results");
		g65.addChild("Windowing");
/**nom=all numero=0*/
		ApGroup g0 = new ApGroup (this,"all",0);
		this.addTopGroup (g0);
		this.addGroup (g0);
		g0.addChild("Right_Marker");
		g0.addChild("ScanDetails");
/**nom=ScanDetails numero=34*/
		ApGroup g34 = new ApGroup (this,"ScanDetails",34);
		this.addGroup (g34);
		g0.addChild("Series_Data");
		g0.addChild("Scan_Time");
/**nom=Scan_Time numero=15*/
		ApGroup g15 = new ApGroup (this,"Scan_Time",15);
		g15.setI18n(0,"time"); 
		g15.setI18n(2,"heure"); 
		g15.setI18n(1,"hora"); 
		g15.setI18n(4,"Zeit"); 
		g15.setI18n(3,"ora"); 
		g15.setI18n(5,"hora"); 
		this.addGroup (g15);
		g0.addChild("geometry");
		g0.addChild("Scan_Parameters");
/**nom=Scan_Parameters numero=55*/
		ApGroup g55 = new ApGroup (this,"Scan_Parameters",55);
		g55.setI18n(0,"scan"); 
		g55.setI18n(2,"acquisition"); 
		g55.setI18n(1,"exploraciC3n"); 
		g55.setI18n(4,"Scan"); 
		g55.setI18n(3,"scansione"); 
		g55.setI18n(5,"corte"); 
		this.addGroup (g55);
		g0.addChild("Left_Marker");
		g0.addChild("Display_Parameters");
/**nom=Display_Parameters numero=26*/
		ApGroup g26 = new ApGroup (this,"Display_Parameters",26);
		this.addGroup (g26);
		g0.addChild("Hospital_Name");
/**nom=Hospital_Name numero=1*/
		ApGroup g1 = new ApGroup (this,"Hospital_Name",1);
		g1.setI18n(0,"hospital"); 
		g1.setI18n(2,"hospital"); 
		g1.setI18n(1,"hospital"); 
		g1.setI18n(4,"Krankenhaus"); 
		g1.setI18n(3,"ospedale"); 
		g1.setI18n(5,"hospital"); 
		this.addGroup (g1);
		g0.addChild("Windowing");
		g0.addChild("Graphic_Results");
		g0.addChild("Date_Of_Birth");
/**nom=Date_Of_Birth numero=56*/
		ApGroup g56 = new ApGroup (this,"Date_Of_Birth",56);
		g56.setI18n(0,"Date_Of_Birth"); 
		g56.setI18n(2,"date de naissance du patient"); 
		g56.setI18n(1,"fecha de nac. del paciente"); 
		g56.setI18n(4,"Geb.datum des Patienten"); 
		g56.setI18n(3,"Data di nascita paziente"); 
		g56.setI18n(5,"data de nascimento do paciente"); 
		this.addGroup (g56);
		g0.addChild("Scan_Date");
		g0.addChild("Top_Marker");
		g0.addChild("Patient_Id");
/**nom=Patient_Id numero=3*/
		ApGroup g3 = new ApGroup (this,"Patient_Id",3);
		g3.setI18n(0,"Patient_Id"); 
		g3.setI18n(2,"ID_de_paciente"); 
		g3.setI18n(1,"ID_de_paciente"); 
		g3.setI18n(4,"Patienten-ID"); 
		g3.setI18n(3,"ID_paziente"); 
		g3.setI18n(5,"nome_do_paciente"); 
		this.addGroup (g3);
		g0.addChild("Bottom_Marker");
		g0.addChild("Accession_Number");
/**nom=Accession_Number numero=57*/
		ApGroup g57 = new ApGroup (this,"Accession_Number",57);
		this.addGroup (g57);
		g0.addChild("Patient_Name");
		g0.addChild("ESI_Information");
/**nom=graph numero=66*/
		ApGroup g66 = new ApGroup (this,"graph",66);
		this.addTopGroup (g66);
		this.addGroup (g66);
		g66.addChild("Patient_Name");
		g66.addChild("Series_Data");
		//variable = rasNorth
		varrasNorth i_varrasNorth = new varrasNorth();
		assigners.put("rasNorth",i_varrasNorth);

		
		//variable = rasSouth
		varrasSouth i_varrasSouth = new varrasSouth();
		assigners.put("rasSouth",i_varrasSouth);

		
		//variable = windowMin
		varwindowMin i_varwindowMin = new varwindowMin();
		assigners.put("windowMin",i_varwindowMin);

		
		//variable = ClipPatientName
		varClipPatientName i_varClipPatientName = new varClipPatientName();
		assigners.put("ClipPatientName",i_varClipPatientName);

		
		//variable = windowWidth2
		varwindowWidth2 i_varwindowWidth2 = new varwindowWidth2();
		assigners.put("windowWidth2",i_varwindowWidth2);

		
		//variable = dfov
		vardfov i_vardfov = new vardfov();
		assigners.put("dfov",i_vardfov);

		
		//variable = imagecenter
		varimagecenter i_varimagecenter = new varimagecenter();
		assigners.put("imagecenter",i_varimagecenter);

		
		//variable = showWWWL2
		varshowWWWL2 i_varshowWWWL2 = new varshowWWWL2();
		assigners.put("showWWWL2",i_varshowWWWL2);

		
		//variable = imageNumber
		varimageNumber i_varimageNumber = new varimageNumber();
		assigners.put("imageNumber",i_varimageNumber);

		
		//variable = roiResult3
		varroiResult3 i_varroiResult3 = new varroiResult3();
		assigners.put("roiResult3",i_varroiResult3);

		
		//variable = roiResult2
		varroiResult2 i_varroiResult2 = new varroiResult2();
		assigners.put("roiResult2",i_varroiResult2);

		
		//variable = roiResult1
		varroiResult1 i_varroiResult1 = new varroiResult1();
		assigners.put("roiResult1",i_varroiResult1);

		
		//variable = spacing
		varspacing i_varspacing = new varspacing();
		assigners.put("spacing",i_varspacing);

		
		//variable = layers
		varlayers i_varlayers = new varlayers();
		assigners.put("layers",i_varlayers);

		
		//variable = windowMax
		varwindowMax i_varwindowMax = new varwindowMax();
		assigners.put("windowMax",i_varwindowMax);

		
		//variable = viewtype
		varviewtype i_varviewtype = new varviewtype();
		assigners.put("viewtype",i_varviewtype);

		
		//variable = rasWest
		varrasWest i_varrasWest = new varrasWest();
		assigners.put("rasWest",i_varrasWest);

		
		//variable = lang
		varlang i_varlang = new varlang();
		assigners.put("lang",i_varlang);

		
		//variable = thickness
		varthickness i_varthickness = new varthickness();
		assigners.put("thickness",i_varthickness);

		
		//variable = volume
		varvolume i_varvolume = new varvolume();
		assigners.put("volume",i_varvolume);

		
		//variable = timedateFormat
		vartimedateFormat i_vartimedateFormat = new vartimedateFormat();
		assigners.put("timedateFormat",i_vartimedateFormat);

		
		//variable = windowLevel2
		varwindowLevel2 i_varwindowLevel2 = new varwindowLevel2();
		assigners.put("windowLevel2",i_varwindowLevel2);

		
		//variable = rasEast
		varrasEast i_varrasEast = new varrasEast();
		assigners.put("rasEast",i_varrasEast);

		
		//variable = renderStyle
		varrenderStyle i_varrenderStyle = new varrenderStyle();
		assigners.put("renderStyle",i_varrenderStyle);

		
		//variable = seriesID2
		varseriesID2 i_varseriesID2 = new varseriesID2();
		assigners.put("seriesID2",i_varseriesID2);

		dicomElements = new String[42];
		dicomElements[0]="9,4133";
		dicomElements[1]="69,4144";
		dicomElements[2]="24,4160";
		dicomElements[3]="9,4235";
		dicomElements[4]="24,4210";
		dicomElements[5]="16,16";
		dicomElements[6]="8,22";
		dicomElements[7]="69,4145";
		dicomElements[8]="16,48";
		dicomElements[9]="8,128";
		dicomElements[10]="40,17";
		dicomElements[11]="8,4240";
		dicomElements[12]="8,49";
		dicomElements[13]="84,4096";
		dicomElements[14]="8,8";
		dicomElements[15]="84,129";
		dicomElements[16]="84,4355";
		dicomElements[17]="8,80";
		dicomElements[18]="9,4155";
		dicomElements[19]="32,19";
		dicomElements[20]="73,4107";
		dicomElements[21]="67,4196";
		dicomElements[22]="9,4122";
		dicomElements[23]="9,4205";
		dicomElements[24]="84,4864";
		dicomElements[25]="16,64";
		dicomElements[26]="16,32";
		dicomElements[27]="9,4150";
		dicomElements[28]="84,4912";
		dicomElements[29]="16,4112";
		dicomElements[30]="8,4158";
		dicomElements[31]="24,4192";
		dicomElements[32]="84,4097";
		dicomElements[33]="9,4120";
		dicomElements[34]="9,4109";
		dicomElements[35]="24,96";
		dicomElements[36]="8,50";
		dicomElements[37]="8,34";
		dicomElements[38]="25,4167";
		dicomElements[39]="32,17";
		dicomElements[40]="84,4352";
		dicomElements[41]="32,16";
initLayout();
}
	}
