package com.ge.med.StdAnno;

/*
 * MR3DApStyle extends ApStyle with the state fields for the 3D MR display settings
 * and the inner accessor classes that read and write those settings. The accessors
 * come from ApStyle's nested StringAssigner, intAssigner and doubleAssigner types,
 * which are declared in ApStyle.
 */
public class MR3DApStyle extends ApStyle
{

    boolean iC_annot_ihtagfa;
    boolean iC_AviewFilterType;
    boolean iV_select_rendering_mode;
    boolean iC_select_rendering_mode;
    String select_rendering_mode = "volume rendering  ";
    boolean iC_annot_ihtagging;
    boolean iV_rasSouth;
    boolean iC_rasSouth;
    String rasSouth = "";
    boolean iV_select_view_type;
    boolean iC_select_view_type;
    String select_view_type = "3D";
    boolean iC_AWindowWidth;
    boolean iV_rasWest;
    boolean iC_rasWest;
    String rasWest = "";
    boolean iC_PatEntry;
    boolean iC_PcurtOrien;
    boolean iV_rasNorth;
    boolean iC_rasNorth;
    String rasNorth = "";
    boolean iV_windowWidth;
    boolean iC_windowWidth;
    int windowWidth = 50;
    boolean iV_currentOrientation;
    boolean iC_currentOrientation;
    String currentOrientation = "   ";
    boolean iC_ARoiResult3;
    boolean iC_ARoiResult2;
    boolean iC_ARoiResult1;
    boolean iC_AcurrentROT;
    boolean iV_windowTitle;
    boolean iC_windowTitle;
    String windowTitle = " ";
    boolean iC_annot_ihbspti;
    boolean iC_ArepPixV;
    boolean iC_ArepPixS;
    boolean iC_ArepPixR;
    boolean iC_Aselect_view_type;
    boolean iV_reportPixel_V;
    boolean iC_reportPixel_V;
    String reportPixel_V = " ";
    boolean iC_ArepPixA;
    boolean iV_reportPixel_S;
    boolean iC_reportPixel_S;
    String reportPixel_S = " ";
    boolean iV_reportPixel_R;
    boolean iC_reportPixel_R;
    String reportPixel_R = " ";
    boolean iV_reportPixel_A;
    boolean iC_reportPixel_A;
    String reportPixel_A = " ";
    boolean iV_select_shutter_mode;
    boolean iC_select_shutter_mode;
    String select_shutter_mode = "No VOI";
    boolean iC_Aselect_cutPlane;
    boolean iC_AAcqTime;
    boolean iC_annot_oprtarr;
    boolean iC_annot_rtpoint;
    boolean iV_imagelocation;
    boolean iC_imagelocation;
    String imagelocation = " ";
    boolean iV_roiResult3;
    boolean iC_roiResult3;
    String roiResult3 = "";
    boolean iC_Aselect_shutter_mode;
    boolean iV_roiResult2;
    boolean iC_roiResult2;
    String roiResult2 = "";
    boolean iV_roiResult1;
    boolean iC_roiResult1;
    String roiResult1 = "";
    boolean iC_AzoomFactor;
    boolean iV_stretchDescription;
    boolean iC_stretchDescription;
    String stretchDescription = "   ";
    boolean iV_currentFilterDescription;
    boolean iC_currentFilterDescription;
    String currentFilterDescription = "   ";
    boolean iC_ArasW;
    boolean iC_ArasS;
    boolean iC_ArasN;
    boolean iC_ArasE;
    boolean iC_ABirthDate;
    boolean iV_zoomFactor;
    boolean iC_zoomFactor;
    double zoomFactor = 1.0;
    boolean iC_APatientName;
    boolean iC_Aselect_rendering_mode;
    boolean iV_select_cutPlane;
    boolean iC_select_cutPlane;
    String select_cutPlane = "No cut";
    boolean iV_timedateFormat;
    boolean iC_timedateFormat;
    String timedateFormat = "1";
    boolean iC_AAcqDate;
    boolean iC_annot_ihtagor;
    boolean iC_AFreqDir;
    boolean iC_annot_ihfcinent;
    boolean iC_AWindowLevel;
    boolean iC_AI18MonthOfBirth;
    boolean iV_ClipPatientName;
    boolean iC_ClipPatientName;
    int ClipPatientName = 24;
    boolean iC_annot_ihfcineim;
    boolean iV_windowLevel;
    boolean iC_windowLevel;
    int windowLevel = 400;
    boolean iV_lang;
    boolean iC_lang;
    String lang = "en_US";
    boolean iV_rasEast;
    boolean iC_rasEast;
    String rasEast = "";
    boolean iC_AcurrentFL;


    class varrasEast extends StringAssigner {

    	public void setValue(String rasEast)
    	{
    		MR3DApStyle.this.rasEast = rasEast;
    		MR3DApStyle.this.iC_rasEast = true;
    		MR3DApStyle.this.iV_rasEast = true;
    		MR3DApStyle.this.iC_ArasE = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasEast;
    	}
    }
 
    class varlang extends StringAssigner {

    	public void setValue(String lang)
    	{
    		MR3DApStyle.this.lang = lang;
    		MR3DApStyle.this.iC_lang = true;
    		MR3DApStyle.this.iV_lang = true;
    		MR3DApStyle.this.iC_annot_ihbspti = false;
    		MR3DApStyle.this.iC_annot_oprtarr = false;
    		MR3DApStyle.this.iC_annot_ihtagging = false;
    		MR3DApStyle.this.iC_PatEntry = false;
    		MR3DApStyle.this.iC_annot_ihtagfa = false;
    		MR3DApStyle.this.iC_AI18MonthOfBirth = false;
    		MR3DApStyle.this.iC_annot_rtpoint = false;
    		MR3DApStyle.this.iC_annot_ihtagor = false;
    		MR3DApStyle.this.iC_annot_ihfcinent = false;
    		MR3DApStyle.this.iC_annot_ihfcineim = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.lang;
    	}
    }
 
    class varwindowLevel extends intAssigner {

    	public void setValue(int windowLevel)
    	{
    		MR3DApStyle.this.windowLevel = windowLevel;
    		MR3DApStyle.this.iC_windowLevel = true;
    		MR3DApStyle.this.iV_windowLevel = true;
    		MR3DApStyle.this.iC_AWindowLevel = false;
    	}
    	
    	public int getIntValue()
    	{
    		return MR3DApStyle.this.windowLevel;
    	}
    }
 
    class varClipPatientName extends intAssigner {

    	public void setValue(int ClipPatientName)
    	{
    		MR3DApStyle.this.ClipPatientName = ClipPatientName;
    		MR3DApStyle.this.iC_ClipPatientName = true;
    		MR3DApStyle.this.iV_ClipPatientName = true;
    		MR3DApStyle.this.iC_APatientName = false;
    	}
    	
    	public int getIntValue()
    	{
    		return MR3DApStyle.this.ClipPatientName;
    	}
    }
 
    class vartimedateFormat extends StringAssigner {

    	public void setValue(String timedateFormat)
    	{
    		MR3DApStyle.this.timedateFormat = timedateFormat;
    		MR3DApStyle.this.iC_timedateFormat = true;
    		MR3DApStyle.this.iV_timedateFormat = true;
    		MR3DApStyle.this.iC_AAcqDate = false;
    		MR3DApStyle.this.iC_AAcqTime = false;
    		MR3DApStyle.this.iC_ABirthDate = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.timedateFormat;
    	}
    }
 
    class varselect_cutPlane extends StringAssigner {

    	public void setValue(String select_cutPlane)
    	{
    		MR3DApStyle.this.select_cutPlane = select_cutPlane;
    		MR3DApStyle.this.iC_select_cutPlane = true;
    		MR3DApStyle.this.iV_select_cutPlane = true;
    		MR3DApStyle.this.iC_Aselect_cutPlane = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_cutPlane;
    	}
    }
 
    class varzoomFactor extends doubleAssigner {

    	public void setValue(double zoomFactor)
    	{
    		MR3DApStyle.this.zoomFactor = zoomFactor;
    		MR3DApStyle.this.iC_zoomFactor = true;
    		MR3DApStyle.this.iV_zoomFactor = true;
    		MR3DApStyle.this.iC_AzoomFactor = false;
    	}
    	
    	public double getDoubleValue()
    	{
    		return MR3DApStyle.this.zoomFactor;
    	}
    }
 
    class varcurrentFilterDescription extends StringAssigner {

    	public void setValue(String currentFilterDescription)
    	{
    		MR3DApStyle.this.currentFilterDescription = currentFilterDescription;
    		MR3DApStyle.this.iC_currentFilterDescription = true;
    		MR3DApStyle.this.iV_currentFilterDescription = true;
    		MR3DApStyle.this.iC_AviewFilterType = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.currentFilterDescription;
    	}
    }
 
    class varstretchDescription extends StringAssigner {

    	public void setValue(String stretchDescription)
    	{
    		MR3DApStyle.this.stretchDescription = stretchDescription;
    		MR3DApStyle.this.iC_stretchDescription = true;
    		MR3DApStyle.this.iV_stretchDescription = true;
    		MR3DApStyle.this.iC_AWindowWidth = false;
    		MR3DApStyle.this.iC_AviewFilterType = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.stretchDescription;
    	}
    }
 
    class varroiResult1 extends StringAssigner {

    	public void setValue(String roiResult1)
    	{
    		MR3DApStyle.this.roiResult1 = roiResult1;
    		MR3DApStyle.this.iC_roiResult1 = true;
    		MR3DApStyle.this.iV_roiResult1 = true;
    		MR3DApStyle.this.iC_ARoiResult1 = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.roiResult1;
    	}
    }
 
    class varroiResult2 extends StringAssigner {

    	public void setValue(String roiResult2)
    	{
    		MR3DApStyle.this.roiResult2 = roiResult2;
    		MR3DApStyle.this.iC_roiResult2 = true;
    		MR3DApStyle.this.iV_roiResult2 = true;
    		MR3DApStyle.this.iC_ARoiResult2 = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.roiResult2;
    	}
    }
 
    class varroiResult3 extends StringAssigner {

    	public void setValue(String roiResult3)
    	{
    		MR3DApStyle.this.roiResult3 = roiResult3;
    		MR3DApStyle.this.iC_roiResult3 = true;
    		MR3DApStyle.this.iV_roiResult3 = true;
    		MR3DApStyle.this.iC_ARoiResult3 = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.roiResult3;
    	}
    }
 
    class varimagelocation extends StringAssigner {

    	public void setValue(String imagelocation)
    	{
    		MR3DApStyle.this.imagelocation = imagelocation;
    		MR3DApStyle.this.iC_imagelocation = true;
    		MR3DApStyle.this.iV_imagelocation = true;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.imagelocation;
    	}
    }
 
    class varselect_shutter_mode extends StringAssigner {

    	public void setValue(String select_shutter_mode)
    	{
    		MR3DApStyle.this.select_shutter_mode = select_shutter_mode;
    		MR3DApStyle.this.iC_select_shutter_mode = true;
    		MR3DApStyle.this.iV_select_shutter_mode = true;
    		MR3DApStyle.this.iC_Aselect_shutter_mode = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_shutter_mode;
    	}
    }
 
    class varreportPixel_A extends StringAssigner {

    	public void setValue(String reportPixel_A)
    	{
    		MR3DApStyle.this.reportPixel_A = reportPixel_A;
    		MR3DApStyle.this.iC_reportPixel_A = true;
    		MR3DApStyle.this.iV_reportPixel_A = true;
    		MR3DApStyle.this.iC_ArepPixA = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_A;
    	}
    }
 
    class varreportPixel_R extends StringAssigner {

    	public void setValue(String reportPixel_R)
    	{
    		MR3DApStyle.this.reportPixel_R = reportPixel_R;
    		MR3DApStyle.this.iC_reportPixel_R = true;
    		MR3DApStyle.this.iV_reportPixel_R = true;
    		MR3DApStyle.this.iC_ArepPixR = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_R;
    	}
    }
 
    class varreportPixel_S extends StringAssigner {

    	public void setValue(String reportPixel_S)
    	{
    		MR3DApStyle.this.reportPixel_S = reportPixel_S;
    		MR3DApStyle.this.iC_reportPixel_S = true;
    		MR3DApStyle.this.iV_reportPixel_S = true;
    		MR3DApStyle.this.iC_ArepPixS = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_S;
    	}
    }
 
    class varreportPixel_V extends StringAssigner {

    	public void setValue(String reportPixel_V)
    	{
    		MR3DApStyle.this.reportPixel_V = reportPixel_V;
    		MR3DApStyle.this.iC_reportPixel_V = true;
    		MR3DApStyle.this.iV_reportPixel_V = true;
    		MR3DApStyle.this.iC_ArepPixV = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.reportPixel_V;
    	}
    }
 
    class varwindowTitle extends StringAssigner {

    	public void setValue(String windowTitle)
    	{
    		MR3DApStyle.this.windowTitle = windowTitle;
    		MR3DApStyle.this.iC_windowTitle = true;
    		MR3DApStyle.this.iV_windowTitle = true;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.windowTitle;
    	}
    }
 
    class varcurrentOrientation extends StringAssigner {

    	public void setValue(String currentOrientation)
    	{
    		MR3DApStyle.this.currentOrientation = currentOrientation;
    		MR3DApStyle.this.iC_currentOrientation = true;
    		MR3DApStyle.this.iV_currentOrientation = true;
    		MR3DApStyle.this.iC_AcurrentROT = false;
    		MR3DApStyle.this.iC_AcurrentFL = false;
    		MR3DApStyle.this.iC_AFreqDir = false;
    		MR3DApStyle.this.iC_PcurtOrien = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.currentOrientation;
    	}
    }
 
    class varwindowWidth extends intAssigner {

    	public void setValue(int windowWidth)
    	{
    		MR3DApStyle.this.windowWidth = windowWidth;
    		MR3DApStyle.this.iC_windowWidth = true;
    		MR3DApStyle.this.iV_windowWidth = true;
    		MR3DApStyle.this.iC_AWindowWidth = false;
    	}
    	
    	public int getIntValue()
    	{
    		return MR3DApStyle.this.windowWidth;
    	}
    }
 
    class varrasNorth extends StringAssigner {

    	public void setValue(String rasNorth)
    	{
    		MR3DApStyle.this.rasNorth = rasNorth;
    		MR3DApStyle.this.iC_rasNorth = true;
    		MR3DApStyle.this.iV_rasNorth = true;
    		MR3DApStyle.this.iC_ArasN = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasNorth;
    	}
    }
 
    class varrasWest extends StringAssigner {

    	public void setValue(String rasWest)
    	{
    		MR3DApStyle.this.rasWest = rasWest;
    		MR3DApStyle.this.iC_rasWest = true;
    		MR3DApStyle.this.iV_rasWest = true;
    		MR3DApStyle.this.iC_ArasW = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasWest;
    	}
    }
 
    class varselect_view_type extends StringAssigner {

    	public void setValue(String select_view_type)
    	{
    		MR3DApStyle.this.select_view_type = select_view_type;
    		MR3DApStyle.this.iC_select_view_type = true;
    		MR3DApStyle.this.iV_select_view_type = true;
    		MR3DApStyle.this.iC_Aselect_view_type = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_view_type;
    	}
    }
 
    class varrasSouth extends StringAssigner {

    	public void setValue(String rasSouth)
    	{
    		MR3DApStyle.this.rasSouth = rasSouth;
    		MR3DApStyle.this.iC_rasSouth = true;
    		MR3DApStyle.this.iV_rasSouth = true;
    		MR3DApStyle.this.iC_ArasS = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.rasSouth;
    	}
    }
 
    class varselect_rendering_mode extends StringAssigner {

    	public void setValue(String select_rendering_mode)
    	{
    		MR3DApStyle.this.select_rendering_mode = select_rendering_mode;
    		MR3DApStyle.this.iC_select_rendering_mode = true;
    		MR3DApStyle.this.iV_select_rendering_mode = true;
    		MR3DApStyle.this.iC_Aselect_rendering_mode = false;
    	}
    	
    	public String getStringValue()
    	{
    		return MR3DApStyle.this.select_rendering_mode;
    	}
    }
 
}
