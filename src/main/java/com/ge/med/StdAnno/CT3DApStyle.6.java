package com.ge.med.StdAnno;

public class CT3DApStyle extends ApStyle
{
	boolean iC_ARoiResult99, iC_ARoiResult98, iC_ARoiResult97, iC_ARoiResult96;
	boolean iV_areDimsDefined, iC_areDimsDefined;
	boolean areDimsDefined;

	boolean iC_ABirthDate, iC_AWindowWidth;

	boolean iV_dfov_rect_str, iC_dfov_rect_str;
	String dfov_rect_str;

	boolean iV_rasNorth, iC_rasNorth;
	String rasNorth = " ";

	boolean iC_AAcqDate;
	boolean iC_ArepPixV, iC_ArepPixS, iC_ArepPixR, iC_ArasN, iC_ArepPixA;

	boolean iV_isGEMS_obplaneDefined, iC_isGEMS_obplaneDefined;
	boolean isGEMS_obplaneDefined;


	boolean iC_AWindowLevel;
	
    boolean iV_zoomFactor, iC_zoomFactor;
    double zoomFactor = 1.0;

    boolean iV_stretchDescription, iC_stretchDescription;
    String stretchDescription = "   ";

    boolean iV_select_cutPlane, iC_select_cutPlane;
    String select_cutPlane = "No cut";

    boolean iV_roiResult99, iC_roiResult99;
    String roiResult99 = "";

    boolean iV_roiResult98, iC_roiResult98;
    String roiResult98 = "";
    
    boolean iV_roiResult97, iC_roiResult97;
    String roiResult97 = "";
    
    boolean iV_roiResult96, iC_roiResult96;
    String roiResult96 = "";
    
    boolean iC_AScanOptions;
    boolean iV_nonCOMBimage, iC_nonCOMBimage;
    boolean nonCOMBimage;
 
    boolean iC_AzoomFactor;
    
    boolean iV_windowWidth, iC_windowWidth;
    int windowWidth = 50;
    
    boolean iV_imagelocation, iC_imagelocation;
    String imagelocation = " ";

    boolean iC_AcurrentFL;
    
    boolean iV_reportPixel_V, iC_reportPixel_V;
    String reportPixel_V = " ";
    
    boolean iV_reportPixel_S, iC_reportPixel_S;
    String reportPixel_S = " ";
    
    boolean iV_reportPixel_R, iC_reportPixel_R;
    String reportPixel_R = " ";
    
    boolean iV_isOldscnpcngDefined, iC_isOldscnpcngDefined;
    boolean isOldscnpcngDefined;
    
    boolean iV_currentOrientation, iC_currentOrientation;
    String currentOrientation = "   ";
    
    boolean iV_reportPixel_A, iC_reportPixel_A;
    String reportPixel_A = " ";
    
    boolean iV_windowLevel, iC_windowLevel;
    int windowLevel = 400;
    
    boolean iC_Aselect_shutter_mode;
    boolean iC_Aselect_rendering_mode;
    boolean iC_AviewFilterType;
    boolean iC_Aselect_cutPlane;
    
    boolean iV_isB_valueDefined, iC_isB_valueDefined;
    boolean isB_valueDefined;
    
    boolean iV_fovStrDefined, iC_fovStrDefined;
    boolean fovStrDefined;
    
    boolean iV_select_rendering_mode, iC_select_rendering_mode;
    String select_rendering_mode = "volume rendering  ";
    
    boolean iV_timedateFormat, iC_timedateFormat;
    String timedateFormat = "1";
    
    boolean iV_select_shutter_mode, iC_select_shutter_mode;
    String select_shutter_mode = "No VOI";
    
    boolean iV_currentFilterDescription, iC_currentFilterDescription;
    String currentFilterDescription = "   ";
    
    boolean iC_AcurrentROT;
    
  //---- assigners start ----

    class varcurrentFilterDescription extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            currentFilterDescription = value;
            iC_currentFilterDescription = true;
            iV_currentFilterDescription = true;
            iC_AviewFilterType = false;
            return ;
        }
        public String getStringValue()
        {
            return currentFilterDescription;
        }
    }

    class varselect_shutter_mode extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            select_shutter_mode = value;
            iC_select_shutter_mode = true;
            iV_select_shutter_mode = true;
            iC_Aselect_shutter_mode = false;
            return ;
        }
        public String getStringValue()
        {
            return select_shutter_mode;
        }
    }

    class vartimedateFormat extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            timedateFormat = value;
            iC_timedateFormat = true;
            iV_timedateFormat = true;
            iC_AScanOptions = false;
            iC_AAcqDate = false;
            iC_ABirthDate = false;
            return ;
        }
        public String getStringValue()
        {
            return timedateFormat;
        }
    }

    class varselect_rendering_mode extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            select_rendering_mode = value;
            iC_select_rendering_mode = true;
            iV_select_rendering_mode = true;
            iC_Aselect_rendering_mode = false;
            return ;
        }
        public String getStringValue()
        {
            return select_rendering_mode;
        }
    }

    class varfovStrDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            fovStrDefined = value;
            iC_fovStrDefined = true;
            iV_fovStrDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return fovStrDefined;
        }
    }

    class varisB_valueDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            isB_valueDefined = value;
            iC_isB_valueDefined = true;
            iV_isB_valueDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return isB_valueDefined;
        }
    }

    class varwindowLevel extends ApStyle.intAssigner
    {
        public void setValue(int value)
        {
            windowLevel = value;
            iC_windowLevel = true;
            iV_windowLevel = true;
            iC_AWindowLevel = false;
            return ;
        }
        public int getIntValue()
        {
            return windowLevel;
        }
    }

    class varreportPixel_A extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_A = value;
            iC_reportPixel_A = true;
            iV_reportPixel_A = true;
            iC_ArepPixA = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_A;
        }
    }

    class varcurrentOrientation extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            currentOrientation = value;
            iC_currentOrientation = true;
            iV_currentOrientation = true;
            iC_AcurrentROT = false;
            iC_AcurrentFL = false;
            return ;
        }
        public String getStringValue()
        {
            return currentOrientation;
        }
    }

    class varisOldscnpcngDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            isOldscnpcngDefined = value;
            iC_isOldscnpcngDefined = true;
            iV_isOldscnpcngDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return isOldscnpcngDefined;
        }
    }

    class varreportPixel_R extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_R = value;
            iC_reportPixel_R = true;
            iV_reportPixel_R = true;
            iC_ArepPixR = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_R;
        }
    }

    class varreportPixel_S extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_S = value;
            iC_reportPixel_S = true;
            iV_reportPixel_S = true;
            iC_ArepPixS = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_S;
        }
    }

    class varreportPixel_V extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            reportPixel_V = value;
            iC_reportPixel_V = true;
            iV_reportPixel_V = true;
            iC_ArepPixV = false;
            return ;
        }
        public String getStringValue()
        {
            return reportPixel_V;
        }
    }

    class varimagelocation extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            imagelocation = value;
            iC_imagelocation = true;
            iV_imagelocation = true;
            return ;
        }
        public String getStringValue()
        {
            return imagelocation;
        }
    }

    class varwindowWidth extends ApStyle.intAssigner
    {
        public void setValue(int value)
        {
            windowWidth = value;
            iC_windowWidth = true;
            iV_windowWidth = true;
            iC_AWindowWidth = false;
            return ;
        }
        public int getIntValue()
        {
            return windowWidth;
        }
    }

    class varnonCOMBimage extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            nonCOMBimage = value;
            iC_nonCOMBimage = true;
            iV_nonCOMBimage = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return nonCOMBimage;
        }
    }

    class varroiResult96 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult96 = value;
            iC_roiResult96 = true;
            iV_roiResult96 = true;
            iC_ARoiResult96 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult96;
        }
    }

    class varroiResult97 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult97 = value;
            iC_roiResult97 = true;
            iV_roiResult97 = true;
            iC_ARoiResult97 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult97;
        }
    }

    class varroiResult98 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult98 = value;
            iC_roiResult98 = true;
            iV_roiResult98 = true;
            iC_ARoiResult98 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult98;
        }
    }

    class varroiResult99 extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            roiResult99 = value;
            iC_roiResult99 = true;
            iV_roiResult99 = true;
            iC_ARoiResult99 = false;
            return ;
        }
        public String getStringValue()
        {
            return roiResult99;
        }
    }

    class varselect_cutPlane extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            select_cutPlane = value;
            iC_select_cutPlane = true;
            iV_select_cutPlane = true;
            iC_Aselect_cutPlane = false;
            return ;
        }
        public String getStringValue()
        {
            return select_cutPlane;
        }
    }

    class varstretchDescription extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            stretchDescription = value;
            iC_stretchDescription = true;
            iV_stretchDescription = true;
            iC_AviewFilterType = false;
            return ;
        }
        public String getStringValue()
        {
            return stretchDescription;
        }
    }

    class varzoomFactor extends ApStyle.doubleAssigner
    {
        public void setValue(double value)
        {
            zoomFactor = value;
            iC_zoomFactor = true;
            iV_zoomFactor = true;
            iC_AzoomFactor = false;
            return ;
        }
        public double getDoubleValue()
        {
            return zoomFactor;
        }
    }

    class varisGEMS_obplaneDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            isGEMS_obplaneDefined = value;
            iC_isGEMS_obplaneDefined = true;
            iV_isGEMS_obplaneDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return isGEMS_obplaneDefined;
        }
    }

    class varrasNorth extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            rasNorth = value;
            iC_rasNorth = true;
            iV_rasNorth = true;
            iC_ArasN = false;
            return ;
        }
        public String getStringValue()
        {
            return rasNorth;
        }
    }

    class vardfov_rect_str extends ApStyle.StringAssigner
    {
        public void setValue(String value)
        {
            dfov_rect_str = value;
            iC_dfov_rect_str = true;
            iV_dfov_rect_str = true;
            return ;
        }
        public String getStringValue()
        {
            return dfov_rect_str;
        }
    }

    class varareDimsDefined extends ApStyle.booleanAssigner
    {
        public void setValue(boolean value)
        {
            areDimsDefined = value;
            iC_areDimsDefined = true;
            iV_areDimsDefined = true;
            return ;
        }
        public boolean getBooleanValue()
        {
            return areDimsDefined;
        }
    }

  //---- assigners end ----

}
