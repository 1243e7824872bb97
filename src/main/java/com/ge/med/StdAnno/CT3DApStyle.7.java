package com.ge.med.StdAnno;

/*
 * Holds state flags and string and int values of the CT 3D style, plus
 * inner accessor classes that read and write those values.
 */
public class CT3DApStyle extends ApStyle {
	String	rasWest = " ";
	boolean	iV_rasWest;
	boolean	iC_rasWest;
	String	lang = "en_US";
	boolean	iV_lang;
	boolean	iC_lang;
	String	roiResult3 = "";
	boolean	iV_roiResult3;
	boolean	iC_roiResult3;
	String	roiResult2 = "";
	boolean	iV_roiResult2;
	boolean	iC_roiResult2;
	String	roiResult1 = "";
	boolean	iV_roiResult1;
	boolean	iC_roiResult1;
	String	windowTitle = " ";
	boolean	iV_windowTitle;
	boolean	iC_windowTitle;
	String	select_view_type = "3D";
	boolean	iV_select_view_type;
	boolean	iC_select_view_type;
	boolean	iC_Aselect_view_type;
	String	rasSouth = " ";
	boolean	iV_rasSouth;
	boolean	iC_rasSouth;
	String	space = " ";
	boolean	iV_space;
	boolean	iC_space;
	String	rasEast = " ";
	boolean	iV_rasEast;
	boolean	iC_rasEast;
	boolean	iC_ArasW;
	boolean	iC_ArasS;
	boolean	iC_ArasE;
	boolean	iC_PatEntry;
	boolean	iC_MonthOfBirth;
	boolean	iC_PatPosition;
	boolean	iC_ARoiResult3;
	boolean	iC_ARoiResult2;
	boolean	iC_ARoiResult1;
	boolean	iV_GEMS_obplane;
	boolean	iC_GEMS_obplane;
	int GEMS_obplane;

	class varrasEast extends StringAssigner {
		public void setValue(String x) {
			rasEast = x;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		public String getStringValue() {
			return rasEast;
		}
	}

	class varspace extends StringAssigner {
		public void setValue(String x) {
			space = x;
			iC_space = true;
			iV_space = true;
		}

		public String getStringValue() {
			return space;
		}
	}

	class varrasSouth extends StringAssigner {
		public void setValue(String x) {
			rasSouth = x;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		public String getStringValue() {
			return rasSouth;
		}
	}

	class varselect_view_type extends StringAssigner {
		public void setValue(String x) {
			select_view_type = x;
			iC_select_view_type = true;
			iV_select_view_type = true;
			iC_Aselect_view_type = false;
		}

		public String getStringValue() {
			return select_view_type;
		}
	}

	class varwindowTitle extends StringAssigner {
		public void setValue(String x) {
			windowTitle = x;
			iC_windowTitle = true;
			iV_windowTitle = true;
		}

		public String getStringValue() {
			return windowTitle;
		}
	}

	class varroiResult1 extends StringAssigner {
		public void setValue(String x) {
			roiResult1 = x;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		public String getStringValue() {
			return roiResult1;
		}
	}

	class varroiResult2 extends StringAssigner {
		public void setValue(String x) {
			roiResult2 = x;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		public String getStringValue() {
			return roiResult2;
		}
	}

	class varroiResult3 extends StringAssigner {
		public void setValue(String x) {
			roiResult3 = x;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		public String getStringValue() {
			return roiResult3;
		}
	}

	class varlang extends StringAssigner {
		public void setValue(String x) {
			lang = x;
			iC_lang = true;
			iV_lang = true;
			iC_PatPosition = false;
			iC_MonthOfBirth = false;
			iC_PatEntry = false;
		}

		public String getStringValue() {
			return lang;
		}
	}

	class varrasWest extends StringAssigner {
		public void setValue(String x) {
			rasWest = x;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		public String getStringValue() {
			return rasWest;
		}
	}

	class varGEMS_obplane extends intAssigner {
		public void setValue(int x) {
			GEMS_obplane = x;
			iC_GEMS_obplane = true;
			iV_GEMS_obplane = true;
		}

		public int getIntValue() {
			return GEMS_obplane;
		}
	}

}
