package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApStyle;

/**
 * Annotation style for 3D CT views: the constructor fills lookup tables that turn raw codes into
 * display text, builds the group tree, registers per-variable assigners and lists the DICOM
 * elements, then calls initLayout() last so layout sees everything already in place.
 */
public class CT3DApStyle extends ApStyle {    
  
    /**
     * Series type codes map to short labels; keys are decimal strings and are not contiguous (1 to
     * 9, then 21, 22, 39, 40), so a code outside these keys has no entry.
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
    public CT3DApStyle()
    {
	SerieType.putValue("1",new String("PROSP"));
	SerieType.putValue("2",new String("RETRO"));
	SerieType.putValue("3",new String("SCOUT"));
	SerieType.putValue("4",new String("RFMT"));
	SerieType.putValue("5",new String("SSAVE"));
	SerieType.putValue("6",new String("XENON"));
	SerieType.putValue("7",new String("3D"));
	SerieType.putValue("8",new String("SERV"));
	SerieType.putValue("9",new String("PJN"));
	SerieType.putValue("21",new String("COMB"));
	SerieType.putValue("22",new String("PROC"));
	SerieType.putValue("40",new String("CTINT"));
	SerieType.putValue("39",new String("FLUORO"));
	// Only flipped orientations ("F" suffix) have a flip axis: 0F and 90F flip left/right, 180F
	// and 270F top/bottom.
	FlipPossibilities.putValue("0F",new String("LR"));
	FlipPossibilities.putValue("90F",new String("LR"));
	FlipPossibilities.putValue("180F",new String("TB"));
	FlipPossibilities.putValue("270F",new String("TB"));
	// Every orientation has an entry; unflipped ones map to three spaces, which keeps the
	// annotation a fixed three characters wide.
	FLAnnotTable.putValue("0",new String("   "));
	FLAnnotTable.putValue("0F",new String("L/R"));
	FLAnnotTable.putValue("90",new String("   "));
	FLAnnotTable.putValue("90F",new String("L/R"));
	FLAnnotTable.putValue("180",new String("   "));
	FLAnnotTable.putValue("180F",new String("T/B"));
	FLAnnotTable.putValue("270",new String("   "));
	FLAnnotTable.putValue("270F",new String("T/B"));	
    
	// Reconstruction algorithm keys are powers of two (1 to 128), one bit per kernel, so the key
	// is a single-bit value rather than a running index.
	ReconAlg.putValue("1",new String("SMTH"));
	ReconAlg.putValue("2",new String("SOFT"));
	ReconAlg.putValue("4",new String("STND"));
	ReconAlg.putValue("8",new String("DETL"));
	ReconAlg.putValue("16",new String("BONE"));
	ReconAlg.putValue("32",new String("EDGE"));
	ReconAlg.putValue("64",new String("SHRP"));
	ReconAlg.putValue("128",new String("LUNG"));
	// Patient position keys are also single bits: 1, 2, 4, 8.
	Position.putValue("1",new String("Supine"));
	Position.putValue("2",new String("Prone"));
	Position.putValue("4",new String("Decubitus Left"));
	Position.putValue("8",new String("Decubitus Right"));	
    
	// Rotation text is always three characters ("   ", " 90", "180", "270"); 180F shows blank and
	// 270F shows " 90".
	ROTAnnotTable.putValue("0",new String("   "));
	ROTAnnotTable.putValue("0F",new String("   "));
	ROTAnnotTable.putValue("90",new String(" 90"));
	ROTAnnotTable.putValue("90F",new String(" 90"));
	ROTAnnotTable.putValue("180",new String("180"));
	ROTAnnotTable.putValue("180F",new String("   "));
	ROTAnnotTable.putValue("270",new String("270"));
	ROTAnnotTable.putValue("270F",new String(" 90"));
    
	// SFOV type keys are single bits from 1 to 128.
	SfovType.putValue("1",new String("Ped Head"));
	SfovType.putValue("2",new String("Head"));
	SfovType.putValue("4",new String("Small"));
	SfovType.putValue("8",new String("Medium"));
	SfovType.putValue("16",new String("Large"));
	SfovType.putValue("32",new String("Wild"));
	SfovType.putValue("64",new String("Shoulder L"));
	SfovType.putValue("128",new String("No Sfovtype"));
    
	// Months are keyed both as space-padded (" 1" to " 9") and zero-padded ("01" to "09")
	// two-character strings, so either padding of a single-digit month resolves; October to
	// December need only one form.
	Month.putValue(" 1",new String("Jan"));
	Month.putValue(" 2",new String("Feb"));
	Month.putValue(" 3",new String("Mar"));
	Month.putValue(" 4",new String("Apr"));
	Month.putValue(" 5",new String("May"));
	Month.putValue(" 6",new String("Jun"));
	Month.putValue(" 7",new String("Jul"));
	Month.putValue(" 8",new String("Aug"));
	Month.putValue(" 9",new String("Sep"));
	Month.putValue("01",new String("Jan"));
	Month.putValue("02",new String("Feb"));
	Month.putValue("03",new String("Mar"));
	Month.putValue("04",new String("Apr"));
	Month.putValue("05",new String("May"));
	Month.putValue("06",new String("Jun"));
	Month.putValue("07",new String("Jul"));
	Month.putValue("08",new String("Aug"));
	Month.putValue("09",new String("Sep"));
	Month.putValue("10",new String("Oct"));
	Month.putValue("11",new String("Nov"));
	Month.putValue("12",new String("Dec"));
    
	// Plain reformat styles map to an empty label, so no render style text is shown for them.
	RenderStyle.putValue("REFORMAT",new String(""));
	RenderStyle.putValue("REFORMAT.TC",new String(""));
	RenderStyle.putValue("REFORMAT.NM",new String(""));
    
	RenderStyle.putValue("MIP",new String("MIP"));
	RenderStyle.putValue("MINIP",new String("MINIP"));
	RenderStyle.putValue("AVERAGE",new String("AVERAGE"));
	
	// Major-axis variants share the label of their plain counterpart, so MAJOR_AXIS_MIP and MIP
	// display the same.
	RenderStyle.putValue("MAJOR_AXIS_MIP",new String("MIP"));
	RenderStyle.putValue("MAJOR_AXIS_MINIP",new String("MINIP"));
	RenderStyle.putValue("MAJOR_AXIS_AVERAGE",new String("AVERAGE"));
	
	RenderStyle.putValue("FULLBODY_MIP",new String("3DMIP"));
	RenderStyle.putValue("FULLBODY_MINIP",new String("3DMINIP"));
    
	RenderStyle.putValue("VOLUME",new String("VR"));
	// Orientation codes map to 0 to 7 in order: unflipped then flipped for each of 0, 90, 180,
	// 270. For example, "180F" gives "5".
	curOrientToIntTable.putValue("0",new String("0"));
	curOrientToIntTable.putValue("0F",new String("1"));
	curOrientToIntTable.putValue("90",new String("2"));
	curOrientToIntTable.putValue("90F",new String("3"));
	curOrientToIntTable.putValue("180",new String("4"));
	curOrientToIntTable.putValue("180F",new String("5"));
	curOrientToIntTable.putValue("270",new String("6"));
	curOrientToIntTable.putValue("270F",new String("7"));
    
	// 0 and 180F have no entry, so lookup finds nothing for them; 90F and 270F both map to "90".
	RotatePossibilities.putValue("90",new String("90"));
	RotatePossibilities.putValue("180",new String("180"));
	RotatePossibilities.putValue("270",new String("270"));
	RotatePossibilities.putValue("90F",new String("90"));
	RotatePossibilities.putValue("270F",new String("90"));
    
	// Reverse of Month: three-letter name to zero-padded two-digit number, for example "Oct" gives
	// "10".
	TableMonth.putValue("Jan",new String("01"));
	TableMonth.putValue("Feb",new String("02"));
	TableMonth.putValue("Mar",new String("03"));
	TableMonth.putValue("Apr",new String("04"));
	TableMonth.putValue("May",new String("05"));
	TableMonth.putValue("Jun",new String("06"));
	TableMonth.putValue("Jul",new String("07"));
	TableMonth.putValue("Aug",new String("08"));
	TableMonth.putValue("Sep",new String("09"));
	TableMonth.putValue("Oct",new String("10"));
	TableMonth.putValue("Nov",new String("11"));
	TableMonth.putValue("Dec",new String("12"));
    
	// groupOn and groupName are both sized by nbGroups, so every group index used below (0 to 66)
	// must stay under 67; raising an index past 66 means raising nbGroups too.
	nbGroups=67;groupOn=new boolean[nbGroups];
	groupName=new String[nbGroups];
	    groupName[22]="partial";
	    groupName[65]="none";
	    groupName[66]="graph";
	    groupName[0]="all";
	    groupName[13]="Right_Marker";
	    groupName[34]="ScanDetails";
	    groupName[28]="Series_Data";
	    groupName[15]="Scan_Time";
	    groupName[8]="geometry";
	    groupName[55]="Scan_Parameters";
	    groupName[12]="Left_Marker";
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
	    // Indices with no group get an empty name rather than staying null, so every slot from 0
	    // to 66 holds a String.
	    groupName[5]="";
	    groupName[7]="";
	    groupName[9]="";
	    groupName[14]="";
	    groupName[16]="";
	    groupName[17]="";
	    groupName[18]="";
	    groupName[19]="";
	    groupName[20]="";
	    groupName[23]="";
	    groupName[24]="";
	    groupName[25]="";
	    groupName[26]="";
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
	    // g is declared but never assigned after this; each group gets its own variable named
	    // after its index.
	    ApGroup g=null;
	    // Each ApGroup is given the same index its name was stored under in groupName (here
	    // "partial" at 22); the two must agree when a group is added or moved.
	    ApGroup g22=new ApGroup(this,"partial",22);
	    // Top groups ("partial", "none", "all", "graph") are registered with both addTopGroup and
	    // addGroup; child groups only with addGroup.
	    addTopGroup(g22);
	    addGroup(g22);
	    // Children are linked by name, and the child group is created just after; a group shared
	    // by several parents, such as "Windowing", is created once and later parents only add the
	    // name.
	    g22.addChild("ESI_Information");
	    ApGroup g4=new ApGroup(this,"ESI_Information",4);
	    // setI18n takes a language slot 0 to 5 and a label; slot 0 holds the default text, which
	    // for some groups is the group name itself.
	    g4.setI18n(0,"ESI_Information");
	    g4.setI18n(2,"esi");
	    g4.setI18n(1,"esi");
	    g4.setI18n(4,"esi");
	    g4.setI18n(3,"esi");
	    g4.setI18n(5,"esi");
	    addGroup(g4);
	    g22.addChild("Graphic_Results");
	    ApGroup g21=new ApGroup(this,"Graphic_Results",21);
	    addGroup(g21);
	    g22.addChild("Bottom_Marker");
	    ApGroup g11=new ApGroup(this,"Bottom_Marker",11);
	    g11.setI18n(0,"bottom");
	    g11.setI18n(2,"bas");
	    g11.setI18n(1,"abajo");
	    g11.setI18n(4,"Unten");
	    g11.setI18n(3,"basso");
	    g11.setI18n(5,"baixo");
	    addGroup(g11);
	    g22.addChild("Windowing");
	    ApGroup g50=new ApGroup(this,"Windowing",50);
	    addGroup(g50);
	    g22.addChild("Top_Marker");
	    ApGroup g10=new ApGroup(this,"Top_Marker",10);
	    g10.setI18n(0,"top");
	    g10.setI18n(2,"haut");
	    g10.setI18n(1,"arriba.");
	    g10.setI18n(4,"Oben");
	    g10.setI18n(3,"alto");
	    g10.setI18n(5,"cima");
	    addGroup(g10);
	    g22.addChild("Right_Marker");
	    ApGroup g13=new ApGroup(this,"Right_Marker",13);
	    g13.setI18n(0,"right");
	    g13.setI18n(2,"droite");
	    g13.setI18n(1,"derecha");
	    g13.setI18n(4,"Rechts");
	    g13.setI18n(3,"destra");
	    g13.setI18n(5,"direita");
	    addGroup(g13);
	    g22.addChild("geometry");
	    ApGroup g8=new ApGroup(this,"geometry",8);
	    g8.setI18n(0,"geometry");
	    g8.setI18n(2,"g\u00c3\u00a9om\u00c3\u00a9trie");
	    g8.setI18n(1,"geometr\u00c3\u00ada");
	    g8.setI18n(4,"Geometrie");
	    g8.setI18n(3,"geometria");
	    g8.setI18n(5,"geometria");
	    addGroup(g8);
	    g22.addChild("Series_Data");
	    ApGroup g28=new ApGroup(this,"Series_Data",28);
	    addGroup(g28);
	    g22.addChild("Patient_Name");
	    ApGroup g2=new ApGroup(this,"Patient_Name",2);
	    g2.setI18n(0,"Patient_Name");
	    g2.setI18n(2,"Nom_du_patient");
	    g2.setI18n(1,"Nombre_del_paciente");
	    g2.setI18n(4,"Patientenname");
	    g2.setI18n(3,"nome_paziente");
	    g2.setI18n(5,("here"));
	    addGroup(g2);
	    g22.addChild("Scan_Date");
	    ApGroup g6=new ApGroup(this,"Scan_Date",6);
	    g6.setI18n(0,"date");
	    g6.setI18n(2,"date");
	    g6.setI18n(1,"fecha");
	    g6.setI18n(4,"Datum");
	    g6.setI18n(3,"data");
	    g6.setI18n(5,"data");
	    addGroup(g6);
	    g22.addChild("Left_Marker");
	    ApGroup g12=new ApGroup(this,"Left_Marker",12);
	    g12.setI18n(0,"left");
	    g12.setI18n(2,"gauche");
	    g12.setI18n(1,"izquierda");
	    g12.setI18n(4,"Links");
	    g12.setI18n(3,"sinistra");
	    g12.setI18n(5,"esquerda");
	    addGroup(g12);
	    // "none" keeps only graphic results and windowing, so those two remain under the smallest
	    // top-level selection.
	    ApGroup g65=new ApGroup(this,"none",65);
	    addTopGroup(g65);
	    addGroup(g65);
	    g65.addChild("Graphic_Results");
	    g65.addChild("Windowing");
	    // "all" lists every named group except the top groups themselves; groups first created
	    // under "partial" are only linked by name here, not created again.
	    ApGroup g0=new ApGroup(this,"all",0);
	    addTopGroup(g0);
	    addGroup(g0);
	    g0.addChild("Right_Marker");
	    g0.addChild("ScanDetails");
	    ApGroup g34=new ApGroup(this,"ScanDetails",34);
	    addGroup(g34);
	    g0.addChild("Series_Data");
	    g0.addChild("Scan_Time");
	    ApGroup g15=new ApGroup(this,"Scan_Time",15);
	    g15.setI18n(0,"time");
	    g15.setI18n(2,"heure");
	    g15.setI18n(1,"hora");
	    g15.setI18n(4,"Zeit");
	    g15.setI18n(3,"ora");
	    g15.setI18n(5,"hora");
	    addGroup(g15);
	    g0.addChild("geometry");
	    g0.addChild("Scan_Parameters");
	    ApGroup g55=new ApGroup(this,"Scan_Parameters",55);
	    g55.setI18n(0,"scan");
	    g55.setI18n(2,"acquisition");
	    g55.setI18n(1,"exploraciC3n");
	    g55.setI18n(4,"Scan");
	    g55.setI18n(3,"scansione");
	    g55.setI18n(5,"corte");
	    addGroup(g55);
	    g0.addChild("Left_Marker");
	    g0.addChild("Hospital_Name");
	    ApGroup g1=new ApGroup(this,"Hospital_Name",1);
	    g1.setI18n(0,"hospital");
	    g1.setI18n(2,"hospital");
	    g1.setI18n(1,"hospital");
	    g1.setI18n(4,"Krankenhaus");
	    g1.setI18n(3,"ospedale");
	    g1.setI18n(5,"hospital");
	    addGroup(g1);
	    g0.addChild("Windowing");
	    g0.addChild("Graphic_Results");
	    g0.addChild("Date_Of_Birth");
	    ApGroup g56=new ApGroup(this,"Date_Of_Birth",56);
	    g56.setI18n(0,"Date_Of_Birth");
	    g56.setI18n(2,"date de naissance du patient");
	    g56.setI18n(1,"fecha de nac. del paciente");
	    g56.setI18n(4,"Geb.datum des Patienten");
	    g56.setI18n(3,"Data di nascita paziente");
	    g56.setI18n(5,"data de nascimento do paciente");
	    addGroup(g56);
	    g0.addChild("Scan_Date");
	    g0.addChild("Top_Marker");
	    g0.addChild("Patient_Id");
	    ApGroup g3=new ApGroup(this,"Patient_Id",3);
	    g3.setI18n(0,"Patient_Id");
	    g3.setI18n(2,"ID_de_paciente");
	    g3.setI18n(1,"ID_de_paciente");
	    g3.setI18n(4,"Patienten-ID");
	    g3.setI18n(3,"ID_paziente");
	    g3.setI18n(5,"nome_do_paciente");
	    addGroup(g3);
	    g0.addChild("Bottom_Marker");
	    g0.addChild("Accession_Number");
	    ApGroup g57=new ApGroup(this,"Accession_Number",57);
	    addGroup(g57);
	    g0.addChild("Patient_Name");
	    g0.addChild("ESI_Information");
	    // "graph" reuses Patient_Name and Series_Data, both already created under "partial".
	    ApGroup g66=new ApGroup(this,"graph",66);
	    addTopGroup(g66);
	    addGroup(g66);
	    g66.addChild("Patient_Name");
	    g66.addChild("Series_Data");
	    
	    // Each assigner is stored in assigners under the variable name it sets; that name is the
	    // lookup key, so it must match the key callers use.
	    varangle i_varangle=new varangle();
                assigners.put("angle",i_varangle);
		varrasNorth i_varrasNorth=new varrasNorth();
                assigners.put("rasNorth",i_varrasNorth);
		varcompression i_varcompression=new varcompression();
                assigners.put("compression",i_varcompression);
		varrasSouth i_varrasSouth=new varrasSouth();
                assigners.put("rasSouth",i_varrasSouth);
		varClipPatientName i_varClipPatientName=new varClipPatientName();
                assigners.put("ClipPatientName",i_varClipPatientName);
		varwindowWidth i_varwindowWidth=new varwindowWidth();
                assigners.put("windowWidth",i_varwindowWidth);
		varblendRatio2 i_varblendRatio2=new varblendRatio2();
                assigners.put("blendRatio2",i_varblendRatio2);
		varblendRatio1 i_varblendRatio1=new varblendRatio1();
                assigners.put("blendRatio1",i_varblendRatio1);
		varwindowWidth3 i_varwindowWidth3=new varwindowWidth3();
                assigners.put("windowWidth3",i_varwindowWidth3);
		varwindowWidth2 i_varwindowWidth2=new varwindowWidth2();
                assigners.put("windowWidth2",i_varwindowWidth2);
		vardfov i_vardfov=new vardfov();
                assigners.put("dfov",i_vardfov);
		varcombImage i_varcombImage=new varcombImage();
                assigners.put("combImage",i_varcombImage);
		varnotForDiagnosis i_varnotForDiagnosis=new varnotForDiagnosis();
                assigners.put("notForDiagnosis",i_varnotForDiagnosis);
		varvoiBlendRatio i_varvoiBlendRatio=new varvoiBlendRatio();
                assigners.put("voiBlendRatio",i_varvoiBlendRatio);
		varimagecenter i_varimagecenter=new varimagecenter();
                assigners.put("imagecenter",i_varimagecenter);
		varimageNumber i_varimageNumber=new varimageNumber();
                assigners.put("imageNumber",i_varimageNumber);
		varwindowLevel i_varwindowLevel=new varwindowLevel();
                assigners.put("windowLevel",i_varwindowLevel);
		varroiResult3 i_varroiResult3=new varroiResult3();
                assigners.put("roiResult3",i_varroiResult3);
		varroiResult2 i_varroiResult2=new varroiResult2();
                assigners.put("roiResult2",i_varroiResult2);
		varroiResult1 i_varroiResult1=new varroiResult1();
                assigners.put("roiResult1",i_varroiResult1);
		varspacing i_varspacing=new varspacing();
                assigners.put("spacing",i_varspacing);
		varblendLayer1 i_varblendLayer1=new varblendLayer1();
                assigners.put("blendLayer1",i_varblendLayer1);
		varlayers i_varlayers=new varlayers();
                assigners.put("layers",i_varlayers);
		varse_typVar i_varse_typVar=new varse_typVar();
                assigners.put("se_typVar",i_varse_typVar);
		varviewtype i_varviewtype=new varviewtype();
                assigners.put("viewtype",i_varviewtype);
		varrasWest i_varrasWest=new varrasWest();
                assigners.put("rasWest",i_varrasWest);
		varblendType2 i_varblendType2=new varblendType2();
                assigners.put("blendType2",i_varblendType2);
		varblendType1 i_varblendType1=new varblendType1();
                assigners.put("blendType1",i_varblendType1);
		varthickness i_varthickness=new varthickness();
                assigners.put("thickness",i_varthickness);
		varvolume i_varvolume=new varvolume();
                assigners.put("volume",i_varvolume);
		vartimedateFormat i_vartimedateFormat=new vartimedateFormat();
                assigners.put("timedateFormat",i_vartimedateFormat);
		varselectedVOI i_varselectedVOI=new varselectedVOI();
                assigners.put("selectedVOI",i_varselectedVOI);
		varwindowLevel3 i_varwindowLevel3=new varwindowLevel3();
                assigners.put("windowLevel3",i_varwindowLevel3);
		varwindowLevel2 i_varwindowLevel2=new varwindowLevel2();
                assigners.put("windowLevel2",i_varwindowLevel2);
		varrasEast i_varrasEast=new varrasEast();
                assigners.put("rasEast",i_varrasEast);
		varrenderStyle i_varrenderStyle=new varrenderStyle();
                assigners.put("renderStyle",i_varrenderStyle);
		varseriesID2 i_varseriesID2=new varseriesID2();
                assigners.put("seriesID2",i_varseriesID2);
	    // DICOM tags as decimal "group,element" pairs
	    dicomElements=new String[64];
	    // Each pair is decimal, not hex: for example "16,16" is group 0x0010, element 0x0010, and
	    // "8,128" is group 0x0008, element 0x0080.
	    dicomElements[0]="69,4144";
	    dicomElements[1]="69,4129";
	    dicomElements[2]="24,4160";
	    dicomElements[3]="16,16";
	    dicomElements[4]="25,4131";
	    dicomElements[5]="83,4211";
	    dicomElements[6]="69,4145";
	    dicomElements[7]="25,4202";
	    dicomElements[8]="69,16";
	    dicomElements[9]="16,48";
	    dicomElements[10]="83,4193";
	    dicomElements[11]="8,128";
	    dicomElements[12]="67,4135";
	    dicomElements[13]="24,80";
	    dicomElements[14]="8,4240";
	    dicomElements[15]="69,59";
	    dicomElements[16]="21,28";
	    dicomElements[17]="39,4128";
	    dicomElements[18]="32,55";
	    dicomElements[19]="32,37160";
	    dicomElements[20]="40,48";
	    dicomElements[21]="24,4384";
	    dicomElements[22]="83,4213";
	    dicomElements[23]="8,4158";
	    dicomElements[24]="83,4128";
	    dicomElements[25]="8,8";
	    dicomElements[26]="83,4160";
	    dicomElements[27]="8,80";
	    dicomElements[28]="32,19";
	    dicomElements[29]="40,17";
	    dicomElements[30]="73,4107";
	    dicomElements[31]="67,4196";
	    dicomElements[32]="83,4233";
	    dicomElements[33]="83,4236";
	    dicomElements[34]="24,4624";
	    dicomElements[35]="9,4122";
	    dicomElements[36]="83,4253";
	    dicomElements[37]="16,64";
	    dicomElements[38]="16,32";
	    dicomElements[39]="69,4115";
	    dicomElements[40]="69,4147";
	    dicomElements[41]="16,4112";
	    dicomElements[42]="8,8465";
	    dicomElements[43]="25,4162";
	    dicomElements[44]="32,50";
	    dicomElements[45]="39,4124";
	    dicomElements[46]="25,4135";
	    dicomElements[47]="39,4127";
	    dicomElements[48]="24,34";
	    dicomElements[49]="24,96";
	    dicomElements[50]="8,50";
	    dicomElements[51]="24,4433";
	    dicomElements[52]="67,4126";
	    dicomElements[53]="8,34";
	    dicomElements[54]="25,4167";
	    dicomElements[55]="32,17";
	    dicomElements[56]="69,4130";
	    dicomElements[57]="40,16";
	    dicomElements[58]="67,4206";
	    dicomElements[59]="32,16";
	    dicomElements[60]="69,4146";
	    dicomElements[61]="83,4232";
	    dicomElements[62]="67,4139";
	    dicomElements[63]="67,4139";
	    
	    // Runs last, after groups, assigners and DICOM elements all exist.
	    initLayout();
    }
    
    /**
     * Assigner for "angle": setting a value marks it both changed (iC_) and valid (iV_), and
     * clears iC_AAngle so the new explicit value takes precedence over whatever that flag tracks.
     */
    class varangle extends ApStyle.StringAssigner {
	varangle(){super();}
	@Override
	public void setValue(String value){
	    angle=value;
	    iC_angle=true;
	    iV_angle=true;
	    iC_AAngle=false;
	}
	@Override
	public String getStringValue(){return angle;}
    }
    /**
     * Same pattern as varangle, for rasNorth; clears iC_ArasN.
     */
    class varrasNorth extends ApStyle.StringAssigner {
	varrasNorth(){super();}
	@Override
	public void setValue(String value){
	    rasNorth=value;
	    iC_rasNorth=true;
	    iV_rasNorth=true;
	    iC_ArasN=false;
	}
	@Override
	public String getStringValue(){return rasNorth;}
    }
    /**
     * Same pattern for compression; clears iC_ACompression.
     */
    class varcompression extends ApStyle.StringAssigner {
	varcompression(){super();}
	@Override
	public void setValue(String value){
	    compression=value;
	    iC_compression=true;
	    iV_compression=true;
	    iC_ACompression=false;
	}
	@Override
	public String getStringValue(){return compression;}
    }
    /**
     * Same pattern for rasSouth; clears iC_ArasS.
     */
    class varrasSouth extends ApStyle.StringAssigner {
	varrasSouth(){super();}
	@Override
	public void setValue(String value){
	    rasSouth=value;
	    iC_rasSouth=true;
	    iV_rasSouth=true;
	    iC_ArasS=false;
	}
	@Override
	public String getStringValue(){return rasSouth;}
    }
    /**
     * int-valued assigner; sets ClipPatientName, marks it changed and valid, and clears
     * iC_APatientName.
     */
    class varClipPatientName extends ApStyle.intAssigner {
	varClipPatientName(){super();}
	@Override
	public void setValue(int value){
	    ClipPatientName=value;
	    iC_ClipPatientName=true;
	    iV_ClipPatientName=true;
	    iC_APatientName=false;
	}
	@Override
	public int getIntValue(){return ClipPatientName;}
    }
    /**
     * int-valued assigner for windowWidth; clears iC_AWindowWidth on every set.
     */
    class varwindowWidth extends ApStyle.intAssigner {
	varwindowWidth(){super();}
	@Override
	public void setValue(int value){
	    windowWidth=value;
	    iC_windowWidth=true;
	    iV_windowWidth=true;
	    iC_AWindowWidth=false;
	}
	@Override
	public int getIntValue(){return windowWidth;}
    }
    /**
     * String assigner for blendRatio2; clears iC_ABlendRatio2.
     */
    class varblendRatio2 extends ApStyle.StringAssigner {
	varblendRatio2(){super();}
	@Override
	public void setValue(String value){
	    blendRatio2=value;
	    iC_blendRatio2=true;
	    iV_blendRatio2=true;
	    iC_ABlendRatio2=false;
	}
	@Override
	public String getStringValue(){return blendRatio2;}
    }
    /**
     * String assigner for blendRatio1; clears iC_ABlendRatio1.
     */
    class varblendRatio1 extends ApStyle.StringAssigner {
	varblendRatio1(){super();}
	@Override
	public void setValue(String value){
	    blendRatio1=value;
	    iC_blendRatio1=true;
	    iV_blendRatio1=true;
	    iC_ABlendRatio1=false;
	}
	@Override
	public String getStringValue(){return blendRatio1;}

    }
}
