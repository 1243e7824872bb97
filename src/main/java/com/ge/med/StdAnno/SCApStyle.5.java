package com.ge.med.StdAnno;

// Data structures to hold the info to use as inputs into the Annotation Generatioon process


public class SCApStyle extends ApStyle
{
  boolean iC_AzoomFactor, iC_AviewFilterType, iV_zoomFactor, iC_zoomFactor;
  double zoomFactor = 1.0;
  boolean iV_nonCOMBimage, iC_nonCOMBimage;
  boolean nonCOMBimage;
  boolean iV_rasNorth, iC_rasNorth;
  String rasNorth;
  boolean iC_MonthOfBirth, iC_AcurrentFL;
  boolean iV_rasSouth, iC_rasSouth;
  String rasSouth;
  boolean iV_currentOrientation, iC_currentOrientation;
  String currentOrientation = "   ";
  boolean iC_ABirthDate;
  boolean iV_areDimsDefined, iC_areDimsDefined;
  boolean areDimsDefined;
  boolean iV_dfov_rect_str, iC_dfov_rect_str;
  String dfov_rect_str;
  boolean iV_currentFilterDescription, iC_currentFilterDescription;
  String currentFilterDescription = "   ";
  boolean iC_ArepPixV, iC_ArepPixS, iC_ArepPixR;
  boolean iV_windowWidth, iC_windowWidth;

  int windowWidth = 50;

  boolean iC_ArepPixA, iC_AcurrentROT, iC_ArasW, iC_ArasS, iC_ArasN;
  boolean iC_AAcqDate, iV_isB_valueDefined, iC_isB_valueDefined;
  boolean isB_valueDefined;

  boolean iC_ARoiResult3, iC_ARoiResult2, iV_isOldscnpcngDefined, iC_isOldscnpcngDefined;
  boolean isOldscnpcngDefined;

  boolean iC_ARoiResult1, iC_ArasE, iV_isGEMS_obplaneDefined, iC_isGEMS_obplaneDefined;
  boolean isGEMS_obplaneDefined;

  boolean iC_PatEntry, iV_fovStrDefined, iC_fovStrDefined;
  boolean fovStrDefined;

  boolean iC_PatPosition, iV_windowLevel, iC_windowLevel;
  int windowLevel = 400;
  boolean iV_roiResult3, iC_roiResult3;
  String  roiResult3 = "";
  boolean iV_roiResult2, iC_roiResult2;
  String roiResult2 = "";
  boolean iV_roiResult1, iC_roiResult1;
  String roiResult1 = "";

  boolean iC_AWindowWidth;
  boolean iV_roiResult99, iC_roiResult99;
  String roiResult99 = "";
  boolean iV_roiResult98, iC_roiResult98;
  String roiResult98 = "";
  boolean iV_roiResult97, iC_roiResult97;
  String roiResult97 = "";
  boolean iV_roiResult96, iC_roiResult96;
  String roiResult96 = "";
  boolean iV_windowTitle, iC_windowTitle;
  String windowTitle = " ";

  boolean iC_AAcqDateTime;
  boolean iV_rasWest, iC_rasWest;
  String rasWest;
  boolean iV_GEMS_obplane, iC_GEMS_obplane;
  int GEMS_obplane;

  boolean iV_lang, iC_lang;
  String lang = "en_US";
  boolean iV_timedateFormat, iC_timedateFormat;
  String timedateFormat = "1";
  boolean iV_reportPixel_V, iC_reportPixel_V;
  String reportPixel_V = " ";
  boolean iV_reportPixel_S, iC_reportPixel_S;
  String reportPixel_S = " ";
  boolean iV_reportPixel_R, iC_reportPixel_R;
  String reportPixel_R = " ";
  boolean iV_reportPixel_A, iC_reportPixel_A;
  String reportPixel_A = " ";
  boolean iV_rasEast, iC_rasEast;
  String rasEast;
  boolean iC_AWindowLevel;
  boolean iV_stretchDescription, iC_stretchDescription;
  String stretchDescription = "   ";
  boolean iC_ARoiResult99, iC_ARoiResult98, iC_ARoiResult97, iC_ARoiResult96;


  class varstretchDescription extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      stretchDescription = val;
      iC_stretchDescription = true;
      iV_stretchDescription = true;
      iC_AviewFilterType = false;  //  dependent on filter AND stretch
    }
    public String getStringValue() {
      return stretchDescription;
    }
  }

  class varrasEast extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasEast = val;
      iC_rasEast = true;
      iV_rasEast = true;
      iC_ArasE = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasEast;
    }
  }

  class varreportPixel_A extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_A = val;
      iC_reportPixel_A = true;
      iV_reportPixel_A = true;
      iC_ArepPixA = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_A;
    }
  }

  class varreportPixel_R extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_R = val;
      iC_reportPixel_R = true;
      iV_reportPixel_R = true;
      iC_ArepPixR = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_R;
    }
  }

  class varreportPixel_S extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_S = val;
      iC_reportPixel_S = true;
      iV_reportPixel_S = true;
      iC_ArepPixS = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_S;
    }
  }

  class varreportPixel_V extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      reportPixel_V = val;
      iC_reportPixel_V = true;
      iV_reportPixel_V = true;
      iC_ArepPixV = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return reportPixel_V;
    }
  }



  class vartimedateFormat extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      timedateFormat = val;
      iC_timedateFormat = true;
      iV_timedateFormat = true;
      iC_AAcqDateTime = false;   // recompute value next time requested
      iC_AAcqDate = false;   // recompute value next time requested
      iC_ABirthDate = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return timedateFormat;
    }
  }


  class varlang extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      lang = val;
      iC_lang = true;
      iV_lang = true;
      iC_PatPosition = false;   // recompute value next time requested  LANGUAGE DEPENDENT
      iC_MonthOfBirth = false;   // recompute value next time requested  LANGUAGE DEPENDENT
      iC_PatEntry = false;   // recompute value next time requested  LANGUAGE DEPENDENT
    }
    public String getStringValue() {
      return lang;
    }
  }


  class varGEMS_obplane extends ApStyle.intAssigner
  {
    public void setValue( int val )
    {
      GEMS_obplane = val;
      iC_GEMS_obplane = true;
      iV_GEMS_obplane = true;
    }
    public int getIntValue()
    {
      return GEMS_obplane;
    }
  }

  class varrasWest extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasWest = val;
      iC_rasWest = true;
      iV_rasWest = true;
      iC_ArasW = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasWest;
    }
  }


  class varwindowTitle extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      windowTitle = val;
      iC_windowTitle = true;
      iV_windowTitle = true;
    }
    public String getStringValue()
    {
      return windowTitle;
    }
  }


  class varroiResult96 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult96 = val;
      iC_roiResult96 = true;
      iV_roiResult96 = true;
      iC_ARoiResult96 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult96;
    }
  }

  class varroiResult97 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult97 = val;
      iC_roiResult97 = true;
      iV_roiResult97 = true;
      iC_ARoiResult97 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult97;
    }
  }


  class varroiResult98 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult98 = val;
      iC_roiResult98 = true;
      iV_roiResult98 = true;
      iC_ARoiResult98 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult98;
    }
  }

  class varroiResult99 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult99 = val;
      iC_roiResult99 = true;
      iV_roiResult99 = true;
      iC_ARoiResult99 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult99;
    }
  }


  class varroiResult1 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult1 = val;
      iC_roiResult1 = true;
      iV_roiResult1 = true;
      iC_ARoiResult1 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult1;
    }
  }

  class varroiResult2 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult2 = val;
      iC_roiResult2 = true;
      iV_roiResult2 = true;
      iC_ARoiResult2 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult2;
    }
  }

  class varroiResult3 extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      roiResult3 = val;
      iC_roiResult3 = true;
      iV_roiResult3 = true;
      iC_ARoiResult3 = false;   // recompute value next time requested
    }
    public String getStringValue()
    {
      return roiResult3;
    }
  }


  class varwindowLevel extends ApStyle.intAssigner
  {
    public void setValue( int val )
    {
      windowLevel = val;
      iC_windowLevel = true;
      iV_windowLevel = true;
      iC_AWindowLevel = false;
    }
    public int getIntValue() {
      return windowLevel;
    }
  }

  class varfovStrDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      fovStrDefined = val;
      iC_fovStrDefined = true;
      iV_fovStrDefined = true;
    }
    public boolean getBooleanValue() {
      return fovStrDefined;
    }
  }

  class varisGEMS_obplaneDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      isGEMS_obplaneDefined = val;
      iC_isGEMS_obplaneDefined = true;
      iV_isGEMS_obplaneDefined = true;
    }

    public boolean getBooleanValue() {
      return isGEMS_obplaneDefined;
    }
  }


  class varisOldscnpcngDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      isOldscnpcngDefined = val;
      iC_isOldscnpcngDefined = true;
      iV_isOldscnpcngDefined = true;
    }
    public boolean getBooleanValue() {
      return isOldscnpcngDefined;
    }
  }


  class varisB_valueDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      isB_valueDefined = val;
      iC_isB_valueDefined = true;
      iV_isB_valueDefined = true;
    }
    public boolean getBooleanValue() {
      return isB_valueDefined;
    }
  }



  class varwindowWidth extends ApStyle.intAssigner
  {
    public void setValue( int val ) {
      windowWidth = val;
      iC_windowWidth = true;
      iV_windowWidth = true;
      iC_AWindowWidth = false;
    }
    public int getIntValue() {
      return windowWidth;
    }
  }


  class varcurrentFilterDescription extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      currentFilterDescription = val;
      iC_currentFilterDescription = true;
      iV_currentFilterDescription = true;
      iC_AviewFilterType = false;  //  dependent on filter AND stretch
    }
    public String getStringValue() {
      return currentFilterDescription;
    }
  }

  class vardfov_rect_str extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      dfov_rect_str = val;
      iC_dfov_rect_str = true;
      iV_dfov_rect_str = true;
    }
    public String getStringValue() {
      return dfov_rect_str;
    }
  }


  class varareDimsDefined extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      areDimsDefined = val;
      iC_areDimsDefined = true;
      iV_areDimsDefined = true;
    }
    public boolean getBooleanValue() {
      return areDimsDefined;
    }
  }


  class varcurrentOrientation extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      currentOrientation = val;
      iC_currentOrientation = true;
      iV_currentOrientation = true;
      iC_AcurrentROT = false;   // recompute value next time requested
      iC_AcurrentFL = false;
    }
    public String getStringValue() {
      return currentOrientation;
    }
  }

  class varrasSouth extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasSouth = val;
      iC_rasSouth = true;
      iV_rasSouth = true;
      iC_ArasS = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasSouth;
    }
  }


  class varrasNorth extends ApStyle.StringAssigner
  {
    public void setValue( String val )
    {
      rasNorth = val;
      iC_rasNorth = true;
      iV_rasNorth = true;
      iC_ArasN = false;   // recompute value next time requested
    }
    public String getStringValue() {
      return rasNorth;
    }
  }

  class varnonCOMBimage extends ApStyle.booleanAssigner
  {
    public void setValue( boolean val )
    {
      nonCOMBimage = val;
      iC_nonCOMBimage = true;
      iV_nonCOMBimage = true;
    }
    public boolean getBooleanValue() {
      return nonCOMBimage;
    }
  }

  class varzoomFactor extends ApStyle.doubleAssigner
  {
    public void setValue( double val )
    {
      zoomFactor = val;
      iC_zoomFactor = true;
      iV_zoomFactor = true;
      iC_AzoomFactor = false;   // recompute value next time requested
    }
    public double getDoubleValue() {
      return zoomFactor;
    }
  }

}
