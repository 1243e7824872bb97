package com.ge.med.StdAnno;

public class MRApStyle extends ApStyle
{

// flags cleared by the assigners below when a value they depend on changes
boolean 			iC_annot_ihtagfa;
boolean 			iC_AviewFilterType;
boolean 			iC_annot_ihtagging;
boolean 			iC_AWindowWidth;
boolean 			iC_PatEntry;
boolean 			iC_PcurtOrien;
boolean 			iC_ARoiResult3;
boolean 			iC_ARoiResult2;
boolean 			iC_ARoiResult1;
boolean 			iC_AcurrentROT;
boolean 			iC_annot_ihbspti;
boolean 			iC_ArepPixV;
boolean 			iC_ArepPixS;
boolean 			iC_ArepPixR;
boolean 			iC_ArepPixA;
boolean 			iC_AAcqTime;
boolean 			iC_annot_oprtarr;
boolean 			iC_annot_rtpoint;
boolean 			iC_AzoomFactor;
boolean 			iC_ArasW;
boolean 			iC_ArasS;
boolean 			iC_ArasN;
boolean 			iC_ArasE;
boolean 			iC_ABirthDate;
boolean 			iC_APatientName;
boolean 			iC_AAcqDate;
boolean 			iC_annot_ihtagor;
boolean 			iC_AFreqDir;
boolean 			iC_annot_ihfcinent;
boolean 			iC_AWindowLevel;
boolean 			iC_AI18MonthOfBirth;
boolean 			iC_annot_ihfcineim;
boolean 			iC_AcurrentFL;

///////////////////////////////////////class varrasEast/////////////////////////////////////////		
class varrasEast extends StringAssigner
{	public void setValue(String str)
	{	rasEast = str;
		iC_rasEast = true;
		iV_rasEast = true;
		iC_ArasE = false;
	}
	
	public String getStringValue()
	{	return rasEast;
	}
}         		
boolean 			iV_rasEast;							// value Str 
boolean 			iC_rasEast;
String			rasEast = "";


///////////////////////////////////////class varlang/////////////////////////////////////////		
class varlang extends StringAssigner
{	public void setValue(String str)
	{	lang = str;
		iC_lang = true;
		iV_lang = true;
		iC_annot_ihbspti = false;		
		iC_annot_oprtarr = false;		
		iC_annot_ihtagging = false;		
		iC_PatEntry = false;		
		iC_annot_ihtagfa = false;		
		iC_AI18MonthOfBirth = false;		
		iC_annot_rtpoint = false;		
		iC_annot_ihtagor = false;		
		iC_annot_ihfcinent = false;		
		iC_annot_ihfcineim = false;		
	}
	
	public String getStringValue()
	{	return lang;
	}
}         		
boolean 			iV_lang; 							// value Str
boolean 			iC_lang;
String 			lang = "en_US";

//////////////////////////////////////varwindowLevel////////////////////////////////////////
class varwindowLevel extends intAssigner
{	public void setValue(int i)
	{	windowLevel = i;
		iC_windowLevel = true;
		iV_windowLevel = true;
		iC_AWindowLevel = false;
	}

	public int getIntValue() 
	{	return (int)(windowLevel); 
	}
}   	
boolean 			iV_windowLevel;						// value int
boolean 			iC_windowLevel;
int  			windowLevel = 400; 

//////////////////////////////////////varClipPatientName//////////////////////////////////////
class varClipPatientName extends intAssigner
{	public void setValue(int i)
	{	ClipPatientName = i;
		iC_ClipPatientName = true;
		iV_ClipPatientName = true;
		iC_APatientName = false;
	}

	public int getIntValue() 
	{	return (int)(ClipPatientName); 
	}
}   	
boolean 			iV_ClipPatientName;					// value int
boolean 			iC_ClipPatientName;
int 				ClipPatientName = 24;

///////////////////////////////////////////////class  vartimedateFormat//////////////////////
class vartimedateFormat extends StringAssigner
{	public void setValue(String str)
	{	timedateFormat = str;
		iC_timedateFormat = true;
		iV_timedateFormat = true;
		iC_AAcqDate = false;
		iC_AAcqTime = false;
		iC_ABirthDate = false;
	}
	
	public String getStringValue()
	{	return timedateFormat;
	}
}         		
boolean 			iV_timedateFormat;					// value Str
boolean 			iC_timedateFormat;
String 			timedateFormat = "1";

///////////////////////////////////////////////class  varzoomFactor//////////////////////
class varzoomFactor extends doubleAssigner
{	public void setValue(double d)
	{	zoomFactor = d;
		iC_zoomFactor = true;
		iV_zoomFactor = true;
		iC_AzoomFactor = false;
	}

	public double getDoubleValue() 
	{	return (double)(zoomFactor); 
	}
}   
boolean 			iV_zoomFactor;						// value double
boolean 			iC_zoomFactor;
double  			zoomFactor = 1.0; 

	
///////////////////////////////////////class varcurrentFilterDescription/////////////////////////////////////////		
class varcurrentFilterDescription extends StringAssigner
{	public void setValue(String str)
	{	currentFilterDescription = str;
		iC_currentFilterDescription = true;
		iV_currentFilterDescription = true;
		iC_AviewFilterType = false;
	}
	
	public String getStringValue()
	{	return currentFilterDescription;
	}
}         		
boolean 			iV_currentFilterDescription;		// value Str 
boolean 			iC_currentFilterDescription;
String			currentFilterDescription = "   ";

///////////////////////////////////////class varstretchDescription/////////////////////////////////////////		
class varstretchDescription extends StringAssigner
{	public void setValue(String str)
	{	stretchDescription = str;
		iC_stretchDescription = true;
		iV_stretchDescription = true;
		iC_AWindowWidth = false;
		iC_AviewFilterType = false;
	}
	
	public String getStringValue()
	{	return stretchDescription;
	}
}         		
boolean 			iV_stretchDescription;				// value Str 
boolean 			iC_stretchDescription;
String			stretchDescription = "   ";

///////////////////////////////////////class varroiResult1/////////////////////////////////////////		
class varroiResult1 extends StringAssigner
{	public void setValue(String str)
	{	roiResult1 = str;
		iC_roiResult1 = true;
		iV_roiResult1 = true;
		iC_ARoiResult1= false;
	}
	
	public String getStringValue()
	{	return roiResult1;
	}
}         		
boolean 			iV_roiResult1;
boolean 			iC_roiResult1;
String			roiResult1 = "";

///////////////////////////////////////class varroiResult2/////////////////////////////////////////		
class varroiResult2 extends StringAssigner
{	public void setValue(String str)
	{	roiResult2 = str;
		iC_roiResult2 = true;
		iV_roiResult2 = true;
		iC_ARoiResult2= false;
	}
	
	public String getStringValue()
	{	return roiResult2;
	}
}         		
boolean 			iV_roiResult2;
boolean 			iC_roiResult2;
String			roiResult2 = "";

///////////////////////////////////////class varroiResult3/////////////////////////////////////////		
class varroiResult3 extends StringAssigner
{	public void setValue(String str)
	{	roiResult3 = str;
		iC_roiResult3 = true;
		iV_roiResult3 = true;
		iC_ARoiResult3= false;
	}
	
	public String getStringValue()
	{	return roiResult3;
	}
}         		
boolean 			iV_roiResult3;
boolean 			iC_roiResult3;
String			roiResult3 = "";


///////////////////////////////////////class varreportPixel_A/////////////////////////////////////////		
class varreportPixel_A extends StringAssigner
{	public void setValue(String str)
	{	reportPixel_A = str;
		iC_reportPixel_A = true;
		iV_reportPixel_A = true;
		iC_ArepPixA = false;
	}
	
	public String getStringValue()
	{	return reportPixel_A;
	}
}         		
boolean 			iV_reportPixel_A;				// value Str 
boolean 			iC_reportPixel_A;
String			reportPixel_A = " ";

///////////////////////////////////////class varreportPixel_R/////////////////////////////////////////		
class varreportPixel_R extends StringAssigner
{	public void setValue(String str)
	{	reportPixel_R = str;
		iC_reportPixel_R = true;
		iV_reportPixel_R = true;
		iC_ArepPixR = false;
	}
	
	public String getStringValue()
	{	return reportPixel_R;
	}
}         		
boolean 			iV_reportPixel_R;				// value Str 
boolean 			iC_reportPixel_R;
String			reportPixel_R = " ";

///////////////////////////////////////class varreportPixel_S/////////////////////////////////////////		
class varreportPixel_S extends StringAssigner
{	public void setValue(String str)
	{	reportPixel_S = str;
		iC_reportPixel_S = true;
		iV_reportPixel_S = true;
		iC_ArepPixS = false;
	}
	
	public String getStringValue()
	{	return reportPixel_S;
	}
}         		
boolean 			iV_reportPixel_S;			// value Str 
boolean 			iC_reportPixel_S;
String			reportPixel_S = " ";

///////////////////////////////////////class varreportPixel_V/////////////////////////////////////////		
class varreportPixel_V extends StringAssigner
{	public void setValue(String str)
	{	reportPixel_V = str;
		iC_reportPixel_V = true;
		iV_reportPixel_V = true;
		iC_ArepPixV = false;
	}
	
	public String getStringValue()
	{	return reportPixel_V;
	}
}         		
boolean 			iV_reportPixel_V;				// value Str 
boolean 			iC_reportPixel_V;
String			reportPixel_V = " ";

///////////////////////////////////////class varwindowTitle/////////////////////////////////////////		
class varwindowTitle extends StringAssigner
{	public void setValue(String str)
	{	windowTitle = str;
		iC_windowTitle = true;
		iV_windowTitle = true;
	}
	
	public String getStringValue()
	{	return windowTitle;
	}
}         		
boolean 			iV_windowTitle;					// value Str
boolean 			iC_windowTitle;
String			windowTitle = " ";

///////////////////////////////////////class varcurrentOrientation/////////////////////////////////////////		
class varcurrentOrientation extends StringAssigner
{	public void setValue(String str)
	{	currentOrientation = str;
		iC_currentOrientation = true;
		iV_currentOrientation = true;
		iC_AcurrentROT = false;
		iC_AcurrentFL = false;
		iC_AFreqDir = false;
		iC_PcurtOrien = false;
	}
	
	public String getStringValue()
	{	return currentOrientation;
	}
}         		
boolean 			iV_currentOrientation;				// value Str 
boolean 			iC_currentOrientation;
String			currentOrientation = "   ";

///////////////////////////////////////varwindowWidth/////////////////////////////////////////
class varwindowWidth extends intAssigner
{	public void setValue(int i)
	{	windowWidth = i;
		iC_windowWidth = true;
		iV_windowWidth = true;
		iC_AWindowWidth = false;
	}

	public int getIntValue() 
	{	return (int)(windowWidth); 
	}
}
boolean 			iV_windowWidth;						// value int
boolean 			iC_windowWidth;
int 				windowWidth = 50;                

///////////////////////////////////////class varrasNorth/////////////////////////////////////////		
class varrasNorth extends StringAssigner
{	public void setValue(String str)
	{	rasNorth = str;
		iC_rasNorth = true;
		iV_rasNorth = true;
		iC_ArasN = false;
	}
	
	public String getStringValue()
	{	return rasNorth;
	}
}         		
boolean 			iV_rasNorth;						// value Str 
boolean 			iC_rasNorth;
String			rasNorth = "";

///////////////////////////////////////class varrasWest/////////////////////////////////////////		
class varrasWest extends StringAssigner
{	public void setValue(String str)
	{	rasWest = str;
		iC_rasWest = true;
		iV_rasWest = true;
		iC_ArasW = false;
	}
	
	public String getStringValue()
	{	return rasWest;
	}
}         		
boolean 			iV_rasWest;							// value Str 
boolean 			iC_rasWest;
String			rasWest = "";

///////////////////////////////////////class varrasSouth/////////////////////////////////////////		
class varrasSouth extends StringAssigner
{	public void setValue(String str)
	{	rasSouth = str;
		iC_rasSouth = true;
		iV_rasSouth = true;
		iC_ArasS = false;
	}
	
	public String getStringValue()
	{	return rasSouth;
	}
}         		
boolean 			iV_rasSouth;							// value Str 
boolean 			iC_rasSouth;
String			rasSouth = "";

}
