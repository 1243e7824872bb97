package com.ge.med.StdAnno;

public class CTApStyle extends ApStyle
{
	boolean iC_ARoiResult2,iC_ARoiResult1;

	boolean		  iV_GEMS_obplane,iC_GEMS_obplane;
	int				GEMS_obplane;

	boolean		  iV_rasWest,iC_rasWest;
	String				rasWest=" ";

	boolean		  iV_lang,iC_lang;
	String				lang="en_US";

	boolean		  iV_roiResult3,iC_roiResult3;
	String				roiResult3="";

	boolean		  iV_roiResult2,iC_roiResult2;
	String				roiResult2="";

	boolean		  iV_roiResult1,iC_roiResult1;
	String				roiResult1="";

	boolean		  iV_windowTitle,iC_windowTitle;
	String				windowTitle=" ";

	boolean iC_ARoiResult99,iC_ARoiResult98,iC_ARoiResult97;

	boolean		  iV_rasSouth,iC_rasSouth;
	String				rasSouth=" ";

	boolean iC_ARoiResult96;

	boolean		  iV_rasEast,iC_rasEast;
	String				rasEast=" ";

	boolean		  iV_areDimsDefined,iC_areDimsDefined;
	boolean				areDimsDefined;

	boolean iC_ABirthDate,iC_AWindowWidth;

	boolean		  iV_dfov_rect_str,iC_dfov_rect_str;
	String				dfov_rect_str;

	boolean		  iV_rasNorth,iC_rasNorth;
	String				rasNorth=" ";

	boolean iC_AAcqDate,iC_ArepPixV;

	boolean iC_ArepPixS,iC_ArepPixR;

	boolean iC_ArasW,iC_ArasS,iC_ArasN;

	boolean iC_ArepPixA,iC_ArasE;

	boolean		  iV_isGEMS_obplaneDefined,iC_isGEMS_obplaneDefined;
	boolean				isGEMS_obplaneDefined;

	boolean iC_AWindowLevel;

	boolean		  iV_zoomFactor,iC_zoomFactor;
	double				zoomFactor=1.0;

	boolean		  iV_stretchDescription,iC_stretchDescription;
	String				stretchDescription="   ";

	boolean		  iV_roiResult99,iC_roiResult99;
	String				roiResult99="";

	boolean		  iV_roiResult98,iC_roiResult98;
	String				roiResult98="";

	boolean		  iV_roiResult97,iC_roiResult97;
	String				roiResult97="";

	boolean		  iV_roiResult96,iC_roiResult96;
	String				roiResult96="";

	boolean		  iV_ClipPatientName,iC_ClipPatientName;
	int				ClipPatientName=24;

	boolean iC_AScanOptions;

	boolean		  iV_nonCOMBimage,iC_nonCOMBimage;
	boolean				nonCOMBimage;

	boolean iC_AzoomFactor;

	boolean		  iV_windowWidth,iC_windowWidth;
	int				windowWidth=50;

	boolean iC_PatEntry,iC_AcurrentFL,iC_MonthOfBirth;

	boolean		  iV_reportPixel_V,iC_reportPixel_V;
	String				reportPixel_V=" ";

	boolean		  iV_reportPixel_S,iC_reportPixel_S;
	String				reportPixel_S=" ";

	boolean		  iV_reportPixel_R,iC_reportPixel_R;
	String				reportPixel_R=" ";

	boolean		  iV_isOldscnpcngDefined,iC_isOldscnpcngDefined;
	boolean				isOldscnpcngDefined;

	boolean iC_PatPosition;

	boolean		  iV_currentOrientation,iC_currentOrientation;
	String				currentOrientation="   ";

	boolean		  iV_reportPixel_A,iC_reportPixel_A;
	String				reportPixel_A=" ";

	boolean		  iV_windowLevel,iC_windowLevel;
	int				windowLevel=400;

	boolean iC_AviewFilterType;

	boolean		  iV_isB_valueDefined,iC_isB_valueDefined;
	boolean				isB_valueDefined;

	boolean		  iV_fovStrDefined,iC_fovStrDefined;
	boolean				fovStrDefined;

	boolean		  iV_timedateFormat,iC_timedateFormat;
	String				timedateFormat="1";

	boolean iC_APatientName;

	boolean		  iV_currentFilterDescription,iC_currentFilterDescription;
	String				currentFilterDescription="   ";

	boolean iC_AcurrentROT;

	boolean iC_ARoiResult3;

	class varcurrentFilterDescription extends StringAssigner
	{
		public void setValue( String s )
		{
			currentFilterDescription = s;
			iC_currentFilterDescription = true;
			iV_currentFilterDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue()
		{ return currentFilterDescription; }
	}

	class vartimedateFormat extends StringAssigner
	{
		public void setValue( String s )
		{
			timedateFormat = s;
			iC_timedateFormat = true;
			iV_timedateFormat = true;
			iC_AScanOptions = false;
			iC_AAcqDate = false;
			iC_ABirthDate = false;
		}

		public String getStringValue()
		{ return timedateFormat;}
	}

	class varfovStrDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			fovStrDefined = b;
			iC_fovStrDefined = true;
			iV_fovStrDefined = true;
		}

		public boolean getBooleanValue()
		{ return fovStrDefined; }
	}

	class varisB_valueDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			isB_valueDefined = b;
			iC_isB_valueDefined = true;
			iV_isB_valueDefined = true;
		}

		public boolean getBooleanValue()
		{ return isB_valueDefined; }
	}

	class varwindowLevel extends intAssigner
	{
		public void setValue( int in )
		{
			windowLevel = in;
			iC_windowLevel = true;
			iV_windowLevel = true;
			iC_AWindowLevel = false;
		}

		public int getIntValue()
		{ return windowLevel; }
	}

	class varreportPixel_A extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_A = s;
			iC_reportPixel_A = true;
			iV_reportPixel_A = true;
			iC_ArepPixA = false;
		}

		public String getStringValue()
		{ return reportPixel_A; }
	}

	class varcurrentOrientation extends StringAssigner
	{
		public void setValue( String s )
		{
			currentOrientation = s;
			iC_currentOrientation = true;
			iV_currentOrientation = true;
			iC_AcurrentROT = false;
			iC_AcurrentFL = false;
		}

		public String getStringValue()
		{ return currentOrientation; }
	}

	class varisOldscnpcngDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			isOldscnpcngDefined = b;
			iC_isOldscnpcngDefined = true;
			iV_isOldscnpcngDefined = true;
		}

		public boolean getBooleanValue()
		{ return isOldscnpcngDefined; }
	}

	class varreportPixel_R extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_R = s;
			iC_reportPixel_R = true;
			iV_reportPixel_R = true;
			iC_ArepPixR = false;
		}

		public String getStringValue()
		{ return reportPixel_R; }
	}

	class varreportPixel_S extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_S = s;
			iC_reportPixel_S = true;
			iV_reportPixel_S = true;
			iC_ArepPixS = false;
		}

		public String getStringValue()
		{ return reportPixel_S; }
	}

	class varreportPixel_V extends StringAssigner
	{
		public void setValue( String s )
		{
			reportPixel_V = s;
			iC_reportPixel_V = true;
			iV_reportPixel_V = true;
			iC_ArepPixV = false;
		}

		public String getStringValue()
		{ return reportPixel_V; }
	}

	class varwindowWidth extends intAssigner
	{
		public void setValue( int in )
		{
			windowWidth = in;
			iC_windowWidth = true;
			iV_windowWidth = true;
			iC_AWindowWidth = false;
		}

		public int getIntValue()
		{ return windowWidth; }
	}

	class varnonCOMBimage extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			nonCOMBimage = b;
			iC_nonCOMBimage = true;
			iV_nonCOMBimage = true;
		}

		public boolean getBooleanValue()
		{ return nonCOMBimage; }
	}

	class varClipPatientName extends intAssigner
	{
		public void setValue( int in )
		{
			ClipPatientName = in;
			iC_ClipPatientName = true;
			iV_ClipPatientName = true;
			iC_APatientName = false;
		}

		public int getIntValue()
		{ return ClipPatientName; }
	}

	class varroiResult96 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult96 = s;
			iC_roiResult96 = true;
			iV_roiResult96 = true;
			iC_ARoiResult96 = false;
		}

		public String getStringValue()
		{ return roiResult96; }
	}

	class varroiResult97 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult97 = s;
			iC_roiResult97 = true;
			iV_roiResult97 = true;
			iC_ARoiResult97 = false;
		}

		public String getStringValue()
		{ return roiResult97; }
	}

	class varroiResult98 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult98 = s;
			iC_roiResult98 = true;
			iV_roiResult98 = true;
			iC_ARoiResult98 = false;
		}

		public String getStringValue()
		{ return roiResult98; }
	}

	class varroiResult99 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult99 = s;
			iC_roiResult99 = true;
			iV_roiResult99 = true;
			iC_ARoiResult99 = false;
		}

		public String getStringValue()
		{ return roiResult99; }
	}

	class varstretchDescription extends StringAssigner
	{
		public void setValue( String s )
		{
			stretchDescription = s;
			iC_stretchDescription = true;
			iV_stretchDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue()
		{ return stretchDescription; }
	}

	class varzoomFactor extends doubleAssigner
	{
		public void setValue( double d )
		{
			zoomFactor = d;
			iC_zoomFactor = true;
			iV_zoomFactor = true;
			iC_AzoomFactor = false;
		}

		public double getDoubleValue()
		{ return zoomFactor; }
	}

	class varisGEMS_obplaneDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			isGEMS_obplaneDefined = b;
			iC_isGEMS_obplaneDefined = true;
			iV_isGEMS_obplaneDefined = true;
		}

		public boolean getBooleanValue()
		{ return isGEMS_obplaneDefined; }
	}

	class varrasNorth extends StringAssigner
	{
		public void setValue( String s )
		{
			rasNorth = s;
			iC_rasNorth = true;
			iV_rasNorth = true;
			iC_ArasN = false;
		}

		public String getStringValue()
		{ return rasNorth; }
	}

	class vardfov_rect_str extends StringAssigner
	{
		public void setValue( String s )
		{
			dfov_rect_str = s;
			iC_dfov_rect_str = true;
			iV_dfov_rect_str = true;
		}

		public String getStringValue()
		{ return dfov_rect_str; }
	}

	class varareDimsDefined extends booleanAssigner
	{
		public void setValue( boolean b )
		{
			areDimsDefined = b;
			iC_areDimsDefined = true;
			iV_areDimsDefined = true;
		}

		public boolean getBooleanValue()
		{ return areDimsDefined; }
	}

	class varrasEast extends StringAssigner
	{
		public void setValue( String s )
		{
			rasEast = s;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		public String getStringValue()
		{ return rasEast; }
	}

	class varrasSouth extends StringAssigner
	{
		public void setValue( String s )
		{
			rasSouth = s;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		public String getStringValue()
		{ return rasSouth; }
	}

	class varwindowTitle extends StringAssigner
	{
		public void setValue( String s )
		{
			windowTitle = s;
			iC_windowTitle = true;
			iV_windowTitle = true;
		}

		public String getStringValue()
		{ return windowTitle; }
	}

	class varroiResult1 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult1 = s;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		public String getStringValue()
		{ return roiResult1; }
	}

	class varroiResult2 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult2 = s;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		public String getStringValue()
		{ return roiResult2; }
	}

	class varroiResult3 extends StringAssigner
	{
		public void setValue( String s )
		{
			roiResult3 = s;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		public String getStringValue()
		{ return roiResult3; }
	}

	class varlang extends StringAssigner
	{
		public void setValue( String s )
		{
			lang = s;
			iC_lang = true;
			iV_lang = true;
			iC_PatPosition = false;
			iC_MonthOfBirth = false;
			iC_PatEntry = false;
		}

		public String getStringValue()
		{ return lang; }
	}

	class varrasWest extends StringAssigner
	{
		public void setValue( String s )
		{
			rasWest = s;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		public String getStringValue()
		{ return rasWest; }
	}

	class varGEMS_obplane extends intAssigner
	{
		public void setValue( int in )
		{
			GEMS_obplane = in;
			iC_GEMS_obplane = true;
			iV_GEMS_obplane = true;
		}

		public int getIntValue()
		{ return GEMS_obplane; }
	}
}
