package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApStyle;

public class PT3DApStyle extends ApStyle {
	ApStringHash I18n_month2 = new ApStringHash();

	ApStringHash I18n_month1 = new ApStringHash();

	ApStringHash I18n_month12 = new ApStringHash();

	ApStringHash I18n_month11 = new ApStringHash();

	ApStringHash I18n_month10 = new ApStringHash();

	ApStringHash symbol = new ApStringHash();

	ApStringHash RenderStyle = new ApStringHash();

	ApStringHash I18n_month9 = new ApStringHash();

	ApStringHash I18n_month8 = new ApStringHash();

	ApStringHash I18n_month7 = new ApStringHash();

	ApStringHash I18n_month6 = new ApStringHash();

	ApStringHash I18n_month5 = new ApStringHash();

	ApStringHash I18n_month4 = new ApStringHash();

	ApStringHash I18n_month3 = new ApStringHash();

	ApStringHash symbol1 = new ApStringHash();

	private static int nbLocations;

	private static String descriptions[][];

	/*
	 * Each value has an iV_ and an iC_ flag that its assigner sets to true;
	 * the assigner also clears the related iC_A... flags.
	 */
	boolean iC_ASpacing;

	boolean iV_rasNorth;

	boolean iC_rasNorth;

	String rasNorth = " ";

	boolean iC_MonthOfBirth;

	boolean iC_AVolume;

	boolean iV_rasSouth;

	boolean iC_rasSouth;

	String rasSouth = " ";

	boolean iV_windowMin;

	boolean iC_windowMin;

	double windowMin = -50;

	boolean iC_ADfov;

	boolean iC_AWindowLevelL2;

	boolean iC_AWindowMin;

	boolean iC_ABirthDate;

	boolean iC_ASeries2ID;

	boolean iC_AWindowWidthL2;

	boolean iV_ClipPatientName;

	boolean iC_ClipPatientName;

	int ClipPatientName = 24;

	boolean iC_ARenderStyle;

	boolean iV_windowWidth2;

	boolean iC_windowWidth2;

	double windowWidth2 = 0;

	boolean iV_dfov;

	boolean iC_dfov;

	String dfov = "30"; // default dfov

	boolean iC_AViewType;

	boolean iC_ArasW;

	boolean iC_ArasS;

	boolean iC_ArasN;

	boolean iC_AAcqDate;

	boolean iC_ARoiResult3;

	boolean iC_ARoiResult2;

	boolean iC_ARoiResult1;

	boolean iC_ArasE;

	boolean iC_ScanTimeOfDay;

	boolean iC_imageNum;

	boolean iV_imagecenter;

	boolean iC_imagecenter;

	/**
	 * defines imagecenter
	 */
	String imagecenter = "I0.0";

	boolean iV_showWWWL2;

	boolean iC_showWWWL2;

	String showWWWL2 = "";

	boolean iV_imageNumber;

	boolean iC_imageNumber;

	String imageNumber = "";

	boolean iV_roiResult3;

	boolean iC_roiResult3;

	String roiResult3 = "";

	boolean iC_AImageCenter;

	boolean iV_roiResult2;

	boolean iC_roiResult2;

	String roiResult2 = "";

	boolean iV_roiResult1;

	boolean iC_roiResult1;

	String roiResult1 = "";

	boolean iV_spacing;

	boolean iC_spacing;

	String spacing = "1.1";

	boolean iV_layers;

	boolean iC_layers;

	int layers = 1;

	boolean iV_windowMax;

	boolean iC_windowMax;

	double windowMax = 50;

	boolean iV_viewtype;

	boolean iC_viewtype;

	String viewtype = "";

	boolean iV_rasWest;

	boolean iC_rasWest;

	String rasWest = " ";

	boolean iC_APatientName;

	boolean iC_AWindowMax;

	boolean iV_lang;

	boolean iC_lang;

	String lang = "en_US";

	boolean iV_thickness;

	boolean iC_thickness;

	String thickness = "1.1";

	boolean iV_volume;

	boolean iC_volume;

	String volume = "Volume 1";

	boolean iV_timedateFormat;

	boolean iC_timedateFormat;

	/**
	 * defines timedate
	 */
	String timedateFormat = "1";

	boolean iC_AThickness;

	boolean iC_Aminanno;

	String Aminanno;

	boolean iV_windowLevel2;

	boolean iC_windowLevel2;

	double windowLevel2 = 0;

	boolean iV_rasEast;

	boolean iC_rasEast;

	String rasEast = " ";

	boolean iV_scan_time_date_total_time_sec;

	boolean iC_scan_time_date_total_time_sec;

	int scan_time_date_total_time_sec;

	boolean iV_renderStyle;

	boolean iC_renderStyle;

	String renderStyle = "";

	boolean iV_rpStartDT_time_total_time_sec;

	boolean iC_rpStartDT_time_total_time_sec;

	int rpStartDT_time_total_time_sec;

	boolean iV_ex_no;

	boolean iC_ex_no;

	String ex_no;

	boolean iV_p_bdate;

	boolean iC_p_bdate;

	String p_bdate;

	boolean iV_AGivenName;

	boolean iC_AGivenName;

	String AGivenName;

	boolean iV_p_byear;

	boolean iC_p_byear;

	int p_byear;

	boolean iV_Ahranno;

	boolean iC_Ahranno;

	String Ahranno;

	boolean iV_seriesID2;

	boolean iC_seriesID2;

	/**
	 * SeriesID2
	 */
	String seriesID2 = "";

	/**
	 * RasNorth Accessor
	 */
	class varrasNorth extends StringAssigner {

		@Override
		public void setValue(String v) {
			rasNorth = v;
			iC_rasNorth = true;
			iV_rasNorth = true;
			iC_ArasN = false;
		}

		@Override
		public String getStringValue() {
			return rasNorth;
		}
	}
	/**
	 * RasSouth Accessor
	 */
	class varrasSouth extends StringAssigner {

		@Override
		public void setValue(String v) {
			rasSouth = v;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		@Override
		public String getStringValue() {
			return rasSouth;
		}
	}
	/**
	 * WindowMin Accessor
	 */
	class varwindowMin extends doubleAssigner {

		@Override
		public void setValue(double v) {
			windowMin = v;
			iC_windowMin = true;
			iV_windowMin = true;
			iC_AWindowMin = false;
		}

		@Override
		public double getDoubleValue() {
			return windowMin;
		}
	}
	/**
	 * ClipPatientName Accessor
	 */
	class varClipPatientName extends intAssigner {

		@Override
		public void setValue(int v) {
			ClipPatientName = v;
			iC_ClipPatientName = true;
			iV_ClipPatientName = true;
			iC_APatientName = false;
		}

		@Override
		public int getIntValue() {
			return ClipPatientName;
		}
	}
	/**
	 * WindowWidth2 Accessor
	 */
	class varwindowWidth2 extends doubleAssigner {

		@Override
		public void setValue(double v) {
			windowWidth2 = v;
			iC_windowWidth2 = true;
			iV_windowWidth2 = true;
			iC_AWindowWidthL2 = false;
		}

		@Override
		public double getDoubleValue() {
			return windowWidth2;
		}
	}
	/**
	 * Dfov Accessor
	 */
	class vardfov extends StringAssigner {

		@Override
		public void setValue(String v) {
			dfov = v;
			iC_dfov = true;
			iV_dfov = true;
			iC_ADfov = false;
		}

		@Override
		public String getStringValue() {
			return dfov;
		}
	}
	/**
	 * ImageCenter Accessor
	 */
	class varimagecenter extends StringAssigner {

		@Override
		public void setValue(String v) {
			imagecenter = v;
			iC_imagecenter = true;
			iV_imagecenter = true;
			iC_AImageCenter = false;
		}

		@Override
		public String getStringValue() {
			return imagecenter;
		}
	}
	/**
	 * ShowWWWL2 Accessor
	 */
	class varshowWWWL2 extends StringAssigner {

		@Override
		public void setValue(String v) {
			showWWWL2 = v;
			iC_showWWWL2 = true;
			iV_showWWWL2 = true;
			iC_AWindowLevelL2 = false;
			iC_AWindowWidthL2 = false;
		}

		@Override
		public String getStringValue() {
			return showWWWL2;
		}
	}
	/**
	 * ImageNumber Accessor
	 */
	class varimageNumber extends StringAssigner {

		@Override
		public void setValue(String v) {
			imageNumber = v;
			iC_imageNumber = true;
			iV_imageNumber = true;
			iC_imageNum = false;
		}

		@Override
		public String getStringValue() {
			return imageNumber;
		}
	}
	/**
	 * RoiResult3 Accessor
	 */
	class varroiResult3 extends StringAssigner {

		@Override
		public void setValue(String v) {
			roiResult3 = v;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		@Override
		public String getStringValue() {
			return roiResult3;
		}
	}

	/**
	 * RoiResult2 Accessor
	 */
	class varroiResult2 extends StringAssigner {

		@Override
		public void setValue(String v) {
			roiResult2 = v;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		@Override
		public String getStringValue() {
			return roiResult2;
		}
	}

	/**
	 * RoiResult1 Accessor
	 */
	class varroiResult1 extends StringAssigner {

		@Override
		public void setValue(String v) {
			roiResult1 = v;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		@Override
		public String getStringValue() {
			return roiResult1;
		}
	}

	/**
	 * Spacing Accessor
	 */
	class varspacing extends StringAssigner {

		@Override
		public void setValue(String v) {
			spacing = v;
			iC_spacing = true;
			iV_spacing = true;
			iC_ASpacing = false;
		}

		@Override
		public String getStringValue() {
			return spacing;
		}
	}
	/**
	 * Layers Accessor
	 */
	class varlayers extends intAssigner {

		@Override
		public void setValue(int v) {
			layers = v;
			iC_layers = true;
			iV_layers = true;
			iC_AWindowLevelL2 = false;
			iC_AWindowWidthL2 = false;
		}

		@Override
		public int getIntValue() {
			return layers;
		}
	}
	/**
	 * WindowMax Accessor
	 */
	class varwindowMax extends doubleAssigner {

		@Override
		public void setValue(double v) {
			windowMax = v;
			iC_windowMax = true;
			iV_windowMax = true;
			iC_AWindowMin = false;
			iC_AWindowMax = false;
		}

		@Override
		public double getDoubleValue() {
			return windowMax;
		}
	}
	/**
	 * Viewtype Accessor
	 */
	class varviewtype extends StringAssigner {

		@Override
		public void setValue(String v) {
			viewtype = v;
			iC_viewtype = true;
			iV_viewtype = true;
			iC_AViewType = false;
		}

		@Override
		public String getStringValue() {
			return viewtype;
		}
	}
	/**
	 * RasWest Accessor
	 */
	class varrasWest extends StringAssigner {

		@Override
		public void setValue(String v) {
			rasWest = v;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		@Override
		public String getStringValue() {
			return rasWest;
		}
	}
	/**
	 * Lang Accessor
	 */
	class varlang extends StringAssigner {

		@Override
		public void setValue(String v) {
			lang = v;
			iC_lang = true;
			iV_lang = true;
			iC_MonthOfBirth = false;
		}

		@Override
		public String getStringValue() {
			return lang;
		}
	}
	/**
	 * Thickness Accessor
	 */
	class varthickness extends StringAssigner {

		@Override
		public void setValue(String v) {
			thickness = v;
			iC_thickness = true;
			iV_thickness = true;
			iC_AThickness = false;
		}

		@Override
		public String getStringValue() {
			return thickness;
		}
	}
	/**
	 * Volume Accessor
	 */
	class varvolume extends StringAssigner {

		@Override
		public void setValue(String v) {
			volume = v;
			iC_volume = true;
			iV_volume = true;
			iC_AVolume = false;
		}

		@Override
		public String getStringValue() {
			return volume;
		}
	}
	/**
	 * TimedateFormat Accessor
	 */
	class vartimedateFormat extends StringAssigner {

		@Override
		public void setValue(String v) {
			timedateFormat = v;
			iC_timedateFormat = true;
			iV_timedateFormat = true;
			iC_AAcqDate = false;
			iC_ScanTimeOfDay = false;
			iC_ABirthDate = false;
		}

		@Override
		public String getStringValue() {
			return timedateFormat;
		}
	}
	/**
	 * WindowLevel2 Accessor
	 */
	class varwindowLevel2 extends doubleAssigner {

		@Override
		public void setValue(double v) {
			windowLevel2 = v;
			iC_windowLevel2 = true;
			iV_windowLevel2 = true;
			iC_AWindowLevelL2 = false;
		}

		@Override
		public double getDoubleValue() {
			return windowLevel2;
		}
	}
	/**
	 * RasEast Accessor
	 */
	class varrasEast extends StringAssigner {

		@Override
		public void setValue(String v) {
			rasEast = v;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		@Override
		public String getStringValue() {
			return rasEast;
		}
	}

	/**
	 * RenderStyle Accessor
	 */
	class varrenderStyle extends StringAssigner {

		@Override
		public void setValue(String v) {
			renderStyle = v;
			iC_renderStyle = true;
			iV_renderStyle = true;
			iC_ARenderStyle = false;
		}

		@Override
		public String getStringValue() {
			return renderStyle;
		}
	}

	/**
	 * SeriesID2 Accessor
	 */
	class varseriesID2 extends StringAssigner {

		@Override
		public void setValue(String v) {
			seriesID2 = v;
			iC_seriesID2 = true;
			iV_seriesID2 = true;
			iC_ASeries2ID = false;
		}

		@Override
		public String getStringValue() {
			return seriesID2;
		}
	}
}
