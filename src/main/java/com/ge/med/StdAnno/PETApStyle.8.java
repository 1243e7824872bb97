package com.ge.med.StdAnno;

public class PETApStyle extends ApStyle {
	boolean iC_ARoiResult2, iC_ARoiResult1;
	boolean iV_GEMS_obplane, iC_GEMS_obplane;
	int GEMS_obplane;

	boolean iV_rasWest, iC_rasWest;
	String rasWest = " ";

	boolean iV_lang, iC_lang;
	String lang = "en_US";

	boolean iV_roiResult3, iC_roiResult3;
	String roiResult3 = "";

	boolean iV_roiResult2, iC_roiResult2;
	String roiResult2 = "";

	boolean iV_roiResult1, iC_roiResult1;
	String roiResult1 = "";

	boolean iC_ARoiResult99, iC_ARoiResult98, iC_ARoiResult97;
	boolean iV_rasSouth, iC_rasSouth;
	String rasSouth = " ";

	boolean iC_ARoiResult96;
	boolean iV_rasEast, iC_rasEast;
	String rasEast = " ";

	boolean iV_areDimsDefined, iC_areDimsDefined;
	boolean areDimsDefined;

	boolean iC_ABirthDate;
	boolean iV_dfov_rect_str, iC_dfov_rect_str;
	String dfov_rect_str;

	boolean iV_rasNorth, iC_rasNorth;
	String rasNorth = " ";

	boolean iC_AAcqDate, iC_ArepPixV, iC_ArepPixS, iC_ArepPixR, iC_ArasW, iC_ArasS,
			iC_ArasN, iC_ArepPixA;
	boolean iV_windowMin, iC_windowMin;
	double windowMin = -50.0;

	boolean iC_ArasE;
	boolean iV_isGEMS_obplaneDefined, iC_isGEMS_obplaneDefined;
	boolean isGEMS_obplaneDefined;

	boolean iC_AWindowMin;
	boolean iV_zoomFactor, iC_zoomFactor;
	double zoomFactor = 1.0;

	boolean iV_stretchDescription, iC_stretchDescription;
	String stretchDescription = "   ";

	boolean iV_roiResult99, iC_roiResult99;
	String roiResult99 = "";

	boolean iV_roiResult98, iC_roiResult98;
	String roiResult98 = "";

	boolean iV_roiResult97, iC_roiResult97;
	String roiResult97 = "";

	boolean iV_roiResult96, iC_roiResult96;
	String roiResult96 = "";

	boolean iV_ClipPatientName, iC_ClipPatientName;
	int ClipPatientName = 24;
	boolean iC_AScanOptions;

	boolean iV_nonCOMBimage, iC_nonCOMBimage;
	boolean nonCOMBimage;

	boolean iC_AzoomFactor, iC_PatEntry;
	boolean iV_windowMax, iC_windowMax;
	double windowMax = 50.0;

	boolean iC_AcurrentFL, iC_AWindowMax, iC_MonthOfBirth;
	boolean iV_reportPixel_V, iC_reportPixel_V;
	String reportPixel_V = " ";

	boolean iV_reportPixel_S, iC_reportPixel_S;
	String reportPixel_S = " ";

	boolean iV_reportPixel_R, iC_reportPixel_R;
	String reportPixel_R = " ";

	boolean iV_isOldscnpcngDefined, iC_isOldscnpcngDefined;
	boolean isOldscnpcngDefined;

	boolean iC_PatPosition;
	boolean iV_currentOrientation, iC_currentOrientation;
	String currentOrientation = "   ";

	boolean iV_reportPixel_A, iC_reportPixel_A;
	String reportPixel_A = " ";

	boolean iC_AviewFilterType, iC_ScanTimeOfDay;
	boolean iV_isB_valueDefined, iC_isB_valueDefined;
	boolean isB_valueDefined;

	boolean iV_fovStrDefined, iC_fovStrDefined;
	boolean fovStrDefined;

	boolean iV_timedateFormat, iC_timedateFormat;
	String timedateFormat = "1";

	boolean iC_APatientName;
	boolean iV_currentFilterDescription, iC_currentFilterDescription;
	String currentFilterDescription = "   ";

	boolean iC_AcurrentROT, iC_ARoiResult3;

	class varcurrentFilterDescription extends ApStyle.StringAssigner {
		public void setValue(String s) {
			currentFilterDescription = s;
			iC_currentFilterDescription = true;
			iV_currentFilterDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue() {
			return currentFilterDescription;
		}

		varcurrentFilterDescription() {
		}
	}

	class vartimedateFormat extends ApStyle.StringAssigner {
		public void setValue(String s) {
			timedateFormat = s;
			iC_timedateFormat = true;
			iV_timedateFormat = true;
			iC_AScanOptions = false;
			iC_AAcqDate = false;
			iC_ScanTimeOfDay = false;
			iC_ABirthDate = false;
		}

		public String getStringValue() {
			return timedateFormat;
		}

		vartimedateFormat() {
		}
	}

	class varfovStrDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			fovStrDefined = val;
			iC_fovStrDefined = true;
			iV_fovStrDefined = true;
		}

		public boolean getBooleanValue() {
			return fovStrDefined;
		}

		varfovStrDefined() {
		}
	}

	class varisB_valueDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			isB_valueDefined = val;
			iC_isB_valueDefined = true;
			iV_isB_valueDefined = true;
		}

		public boolean getBooleanValue() {
			return isB_valueDefined;
		}

		varisB_valueDefined() {
		}
	}

	class varreportPixel_A extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_A = s;
			iC_reportPixel_A = true;
			iV_reportPixel_A = true;
			iC_ArepPixA = false;
		}

		public String getStringValue() {
			return reportPixel_A;
		}

		varreportPixel_A() {
		}
	}

	class varcurrentOrientation extends ApStyle.StringAssigner {
		public void setValue(String s) {
			currentOrientation = s;
			iC_currentOrientation = true;
			iV_currentOrientation = true;
			iC_AcurrentROT = false;
			iC_AcurrentFL = false;
		}

		public String getStringValue() {
			return currentOrientation;
		}

		varcurrentOrientation() {
		}
	}

	class varisOldscnpcngDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			isOldscnpcngDefined = val;
			iC_isOldscnpcngDefined = true;
			iV_isOldscnpcngDefined = true;
		}

		public boolean getBooleanValue() {
			return isOldscnpcngDefined;
		}

		varisOldscnpcngDefined() {
		}
	}

	class varreportPixel_R extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_R = s;
			iC_reportPixel_R = true;
			iV_reportPixel_R = true;
			iC_ArepPixR = false;
		}

		public String getStringValue() {
			return reportPixel_R;
		}

		varreportPixel_R() {
		}
	}

	class varreportPixel_S extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_S = s;
			iC_reportPixel_S = true;
			iV_reportPixel_S = true;
			iC_ArepPixS = false;
		}

		public String getStringValue() {
			return reportPixel_S;
		}

		varreportPixel_S() {
		}
	}

	class varreportPixel_V extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_V = s;
			iC_reportPixel_V = true;
			iV_reportPixel_V = true;
			iC_ArepPixV = false;
		}

		public String getStringValue() {
			return reportPixel_V;
		}

		varreportPixel_V() {
		}
	}

	class varwindowMax extends ApStyle.doubleAssigner {
		public void setValue(double val) {
			windowMax = val;
			iC_windowMax = true;
			iV_windowMax = true;
			iC_AWindowMin = false;
			iC_AWindowMax = false;
		}

		public double getDoubleValue() {
			return windowMax;
		}

		varwindowMax() {
		}
	}

	class varnonCOMBimage extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			nonCOMBimage = val;
			iC_nonCOMBimage = true;
			iV_nonCOMBimage = true;
		}

		public boolean getBooleanValue() {
			return nonCOMBimage;
		}

		varnonCOMBimage() {
		}
	}

	class varClipPatientName extends ApStyle.intAssigner {
		public void setValue(int val) {
			ClipPatientName = val;
			iC_ClipPatientName = true;
			iV_ClipPatientName = true;
			iC_APatientName = false;
		}

		public int getIntValue() {
			return ClipPatientName;
		}

		varClipPatientName() {
		}
	}

	class varroiResult96 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult96 = s;
			iC_roiResult96 = true;
			iV_roiResult96 = true;
			iC_ARoiResult96 = false;
		}

		public String getStringValue() {
			return roiResult96;
		}

		varroiResult96() {
		}
	}

	class varroiResult97 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult97 = s;
			iC_roiResult97 = true;
			iV_roiResult97 = true;
			iC_ARoiResult97 = false;
		}

		public String getStringValue() {
			return roiResult97;
		}

		varroiResult97() {
		}
	}

	class varroiResult98 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult98 = s;
			iC_roiResult98 = true;
			iV_roiResult98 = true;
			iC_ARoiResult98 = false;
		}

		public String getStringValue() {
			return roiResult98;
		}

		varroiResult98() {
		}
	}

	class varroiResult99 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult99 = s;
			iC_roiResult99 = true;
			iV_roiResult99 = true;
			iC_ARoiResult99 = false;
		}

		public String getStringValue() {
			return roiResult99;
		}

		varroiResult99() {
		}
	}

	class varstretchDescription extends ApStyle.StringAssigner {
		public void setValue(String s) {
			stretchDescription = s;
			iC_stretchDescription = true;
			iV_stretchDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue() {
			return stretchDescription;
		}

		varstretchDescription() {
		}
	}

	class varzoomFactor extends ApStyle.doubleAssigner {
		public void setValue(double val) {
			zoomFactor = val;
			iC_zoomFactor = true;
			iV_zoomFactor = true;
			iC_AzoomFactor = false;
		}

		public double getDoubleValue() {
			return zoomFactor;
		}

		varzoomFactor() {
		}
	}

	class varisGEMS_obplaneDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			isGEMS_obplaneDefined = val;
			iC_isGEMS_obplaneDefined = true;
			iV_isGEMS_obplaneDefined = true;
		}

		public boolean getBooleanValue() {
			return isGEMS_obplaneDefined;
		}

		varisGEMS_obplaneDefined() {
		}
	}

	class varwindowMin extends ApStyle.doubleAssigner {
		public void setValue(double val) {
			windowMin = val;
			iC_windowMin = true;
			iV_windowMin = true;
			iC_AWindowMin = false;
		}

		public double getDoubleValue() {
			return windowMin;
		}

		varwindowMin() {
		}
	}

	class varrasNorth extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasNorth = s;
			iC_rasNorth = true;
			iV_rasNorth = true;
			iC_ArasN = false;
		}

		public String getStringValue() {
			return rasNorth;
		}

		varrasNorth() {
		}
	}

	class vardfov_rect_str extends ApStyle.StringAssigner {
		public void setValue(String s) {
			dfov_rect_str = s;
			iC_dfov_rect_str = true;
			iV_dfov_rect_str = true;
		}

		public String getStringValue() {
			return dfov_rect_str;
		}

		vardfov_rect_str() {
		}
	}

	class varareDimsDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			areDimsDefined = val;
			iC_areDimsDefined = true;
			iV_areDimsDefined = true;
		}

		public boolean getBooleanValue() {
			return areDimsDefined;
		}

		varareDimsDefined() {
		}
	}

	class varrasEast extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasEast = s;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		public String getStringValue() {
			return rasEast;
		}

		varrasEast() {
		}
	}

	class varrasSouth extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasSouth = s;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		public String getStringValue() {
			return rasSouth;
		}

		varrasSouth() {
		}
	}

	class varroiResult1 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult1 = s;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		public String getStringValue() {
			return roiResult1;
		}

		varroiResult1() {
		}
	}

	class varroiResult2 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult2 = s;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		public String getStringValue() {
			return roiResult2;
		}

		varroiResult2() {
		}
	}

	class varroiResult3 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult3 = s;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		public String getStringValue() {
			return roiResult3;
		}

		varroiResult3() {
		}
	}

	class varlang extends ApStyle.StringAssigner {
		public void setValue(String s) {
			lang = s;
			iC_lang = true;
			iV_lang = true;
			iC_PatPosition = false;
			iC_MonthOfBirth = false;
			iC_PatEntry = false;
		}

		public String getStringValue() {
			return lang;
		}

		varlang() {
		}
	}

	class varrasWest extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasWest = s;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		public String getStringValue() {
			return rasWest;
		}

		varrasWest() {
		}
	}

	class varGEMS_obplane extends ApStyle.intAssigner {
		public void setValue(int val) {
			GEMS_obplane = val;
			iC_GEMS_obplane = true;
			iV_GEMS_obplane = true;
		}

		public int getIntValue() {
			return GEMS_obplane;
		}

		varGEMS_obplane() {
		}
	}
}
