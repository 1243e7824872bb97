package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApIntHash;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApStyle;

/*
 * Style fields for MR 3D views, with inner assigner classes that store and read back
 * string and integer values, and the string and integer lookup tables used for labels
 * and settings.
 */
public class MR3DApStyle extends ApStyle {
	

	/**
	 * Static, so nbLocations and descriptions are shared by every MR3DApStyle instance rather than
	 * held per view.
	 */
	private static int nbLocations;
	
	private static String [][] descriptions;

	
	
		/**
		 * Booleans start false. In this class the iC_ and iV_ flags are only ever set to true, and
		 * the iC_A flags are only ever set to false.
		 */
		boolean iC_ARoiResult2;
		boolean iC_ARoiResult1;
		boolean iV_roiResult2;
		boolean iC_roiResult2;
		/**
		 * String values start as "" rather than null, so getStringValue returns a non-null string
		 * unless a setter is passed null.
		 */
		String roiResult2 = "";		   
		/**
		 * Each var class is a non-static inner class. An assigner writes the fields of the
		 * MR3DApStyle instance that created it and cannot be built without one.
		 */
		class varroiResult2 extends ApStyle.StringAssigner {

			varroiResult2(){
			}
			/**
			 * Every setter does the same three steps: store the value, set its iC_ and iV_ flags
			 * to true, and clear one paired iC_A flag. A new field needs all three, or its flags
			 * stop matching the last assignment.
			 */
			public void setValue(String svalue) {
				roiResult2 =svalue;
				iC_roiResult2 =true;
				iV_roiResult2 =true;
				iC_ARoiResult2 =false;
			}
			public String getStringValue() {
				return roiResult2;
			}
		}
		boolean iV_roiResult1;
		boolean iC_roiResult1;
		String roiResult1 = "";		   
		class varroiResult1 extends ApStyle.StringAssigner {

			varroiResult1(){
			}
			public void setValue(String svalue) {
				roiResult1 =svalue;
				iC_roiResult1 =true;
				iV_roiResult1 =true;
				iC_ARoiResult1 =false;
			}
			public String getStringValue() {
				return roiResult1;
			}
		}
		boolean iC_AAcqTime;
		boolean iV_spacing;
		boolean iC_spacing;
		/**
		 * Until a setter runs, each getter returns the field's default while its iV_ flag is still
		 * false. Checking iV_ is the only way to tell a default from an assigned value.
		 */
		String spacing = "1.1";
		class varspacing extends ApStyle.StringAssigner {

			varspacing(){
			}
			public void setValue(String svalue) {
				spacing =svalue;
				iC_spacing =true;
				iV_spacing =true;
				iC_ASpacing =false;
			}
			public String getStringValue() {
				return spacing;
			}
		}
		boolean iV_rasSouth;
		boolean iC_rasSouth;
		String rasSouth = "";		   
		class varrasSouth extends ApStyle.StringAssigner {

			varrasSouth(){
			}
			public void setValue(String svalue) {
				rasSouth =svalue;
				iC_rasSouth =true;
				iV_rasSouth =true;
				iC_ArasS =false;
			}
			public String getStringValue() {
				return rasSouth;
			}
		}
		boolean iV_rasEast;
		boolean iC_rasEast;
		String rasEast = "";		   
		class varrasEast extends ApStyle.StringAssigner {

			varrasEast(){
			}
			public void setValue(String svalue) {
				rasEast =svalue;
				iC_rasEast =true;
				iV_rasEast =true;
				iC_ArasE =false;
			}
			public String getStringValue() {
				return rasEast;
			}
		}
		boolean iC_ABirthDate;
		boolean iC_AVolume;
		boolean iC_AWindowWidth;
		boolean iC_imageNum;
		boolean iV_rasNorth;
		boolean iC_rasNorth;
		String rasNorth = "";		   
		class varrasNorth extends ApStyle.StringAssigner {

			varrasNorth(){
			}
			public void setValue(String svalue) {
				rasNorth =svalue;
				iC_rasNorth =true;
				iV_rasNorth =true;
				iC_ArasN =false;
			}
			public String getStringValue() {
				return rasNorth;
			}
		}
		boolean iC_AAcqDate;
		boolean iC_ArasS;
		boolean iC_ArasN;
		boolean iC_ArasE;
		boolean iC_AWindowLevel;
		boolean iV_viewtype;
		boolean iC_viewtype;
		String viewtype = "";		   
		class varviewtype extends ApStyle.StringAssigner {

			varviewtype(){
			}
			public void setValue(String svalue) {
				viewtype =svalue;
				iC_viewtype =true;
				iV_viewtype =true;
				iC_AViewType =false;
			}
			public String getStringValue() {
				return viewtype;
			}
		}
		boolean iV_dfov;
		boolean iC_dfov;
		String dfov = "30";		   
		class vardfov extends ApStyle.StringAssigner {

			vardfov(){
			}
			public void setValue(String svalue) {
				dfov =svalue;
				iC_dfov =true;
				iV_dfov =true;
				iC_ADfov =false;
			}
			public String getStringValue() {
				return dfov;
			}
		}
		boolean iV_stretchDescription;
		boolean iC_stretchDescription;
		/**
		 * The default is three spaces, not an empty string, here and for currentOrientation.
		 */
		String stretchDescription = "   ";		   
		class varstretchDescription extends ApStyle.StringAssigner {

			varstretchDescription(){
			}
			/**
			 * Setting stretchDescription clears iC_AWindowWidth, the same flag the windowWidth
			 * setter clears, so a change to either field resets it.
			 */
			public void setValue(String svalue) {
				stretchDescription =svalue;
				iC_stretchDescription =true;
				iV_stretchDescription =true;
				iC_AWindowWidth =false;
			}
			public String getStringValue() {
				return stretchDescription;
			}
		}
		boolean iC_AImageCenter;
		boolean iV_ClipPatientName;
		boolean iC_ClipPatientName;
		/**
		 * ClipPatientName, windowWidth and windowLevel are ints. They use intAssigner and are read
		 * through getIntValue, not getStringValue.
		 */
		int ClipPatientName = 24;		   
		class varClipPatientName extends ApStyle.intAssigner {

			varClipPatientName(){
			}
			/**
			 * Setting ClipPatientName clears iC_APatientName, so that flag resets whenever this
			 * value changes.
			 */
			public void setValue(int ivalue) {
				ClipPatientName =ivalue;
				iC_ClipPatientName =true;
				iV_ClipPatientName =true;
				iC_APatientName =false;
			}
			public int getIntValue() {
				return ClipPatientName;
			}
		}
		boolean iV_renderStyle;
		boolean iC_renderStyle;
		String renderStyle = "";		   
		class varrenderStyle extends ApStyle.StringAssigner {

			varrenderStyle(){
			}
			public void setValue(String svalue) {
				renderStyle =svalue;
				iC_renderStyle =true;
				iV_renderStyle =true;
				iC_ARenderStyle =false;
			}
			public String getStringValue() {
				return renderStyle;
			}
		}
		boolean iV_imageNumber;
		boolean iC_imageNumber;
		String imageNumber = "";		   
		class varimageNumber extends ApStyle.StringAssigner {

			varimageNumber(){
			}
			/**
			 * The flag cleared here is iC_imageNum, which has no "A" in its name, unlike the flags
			 * the other setters clear.
			 */
			public void setValue(String svalue) {
				imageNumber =svalue;
				iC_imageNumber =true;
				iV_imageNumber =true;
				iC_imageNum =false;
			}
			public String getStringValue() {
				return imageNumber;
			}
		}
		boolean iV_imagecenter;
		boolean iC_imagecenter;
		String imagecenter = "I0.0";		   
		class varimagecenter extends ApStyle.StringAssigner {

			varimagecenter(){
			}
			public void setValue(String svalue) {
				imagecenter =svalue;
				iC_imagecenter =true;
				iV_imagecenter =true;
				iC_AImageCenter =false;
			}
			public String getStringValue() {
				return imagecenter;
			}
		}
		boolean iV_windowWidth;
		boolean iC_windowWidth;
		int windowWidth = 50;		   
		class varwindowWidth extends ApStyle.intAssigner {

			varwindowWidth(){
			}
			public void setValue(int ivalue) {
				windowWidth =ivalue;
				iC_windowWidth =true;
				iV_windowWidth =true;
				iC_AWindowWidth =false;
			}
			public int getIntValue() {
				return windowWidth;
			}
		}
		boolean iV_thickness;
		boolean iC_thickness;
		String thickness = "1.1";		   
		class varthickness extends ApStyle.StringAssigner {

			varthickness(){
			}
			public void setValue(String svalue) {
				thickness =svalue;
				iC_thickness =true;
				iV_thickness =true;
				iC_AThickness =false;
			}
			public String getStringValue() {
				return thickness;
			}
		}
		boolean iC_AThickness;
		boolean iV_currentOrientation;
		boolean iC_currentOrientation;
		String currentOrientation = "   ";		   
		class varcurrentOrientation extends ApStyle.StringAssigner {

			varcurrentOrientation(){
			}
			/**
			 * Setting currentOrientation clears iC_AFreqDir, not a flag named after the
			 * orientation field.
			 */
			public void setValue(String svalue) {
				currentOrientation =svalue;
				iC_currentOrientation =true;
				iV_currentOrientation =true;
				iC_AFreqDir =false;
			}
			public String getStringValue() {
				return currentOrientation;
			}
		}
		boolean iV_windowLevel;
		boolean iC_windowLevel;
		int windowLevel = 400;		   
		class varwindowLevel extends ApStyle.intAssigner {

			varwindowLevel(){
			}
			public void setValue(int ivalue) {
				windowLevel =ivalue;
				iC_windowLevel =true;
				iV_windowLevel =true;
				iC_AWindowLevel =false;
			}
			public int getIntValue() {
				return windowLevel;
			}
		}
		boolean iC_AFreqDir;
		boolean iC_ASpacing;
		boolean iC_ADfov;
		boolean iV_volume;
		boolean iC_volume;
		String volume = "Volume 1";		   
		class varvolume extends ApStyle.StringAssigner {

			varvolume(){
			}
			public void setValue(String svalue) {
				volume =svalue;
				iC_volume =true;
				iV_volume =true;
				iC_AVolume =false;
			}
			public String getStringValue() {
				return volume;
			}
		}
		boolean iV_timedateFormat;
		boolean iC_timedateFormat;
		String timedateFormat = "1";		   
		class vartimedateFormat extends ApStyle.StringAssigner {

			vartimedateFormat(){
			}
			/**
			 * One format value covers three fields, so this setter clears the acquisition date,
			 * acquisition time and birth date flags together.
			 */
			public void setValue(String svalue) {
				timedateFormat =svalue;
				iC_timedateFormat =true;
				iV_timedateFormat =true;
				iC_AAcqDate =false;
				iC_AAcqTime =false;
				iC_ABirthDate =false;
			}
			public String getStringValue() {
				return timedateFormat;
			}
		}
		boolean iC_APatientName;
		boolean iC_ARenderStyle;
		boolean iC_AViewType;
	
		/**
		 * Every instance gets its own table objects, created empty when the instance is
		 * constructed.
		 */
		ApStringHash I18n_descriptionLabel = new ApStringHash();
		ApStringHash FracEcho = new ApStringHash();
		ApStringHash I18n_tuningLabel = new ApStringHash();
		ApStringHash I18n_tablePos = new ApStringHash();
		ApStringHash I18n_planeLabel = new ApStringHash();
		ApStringHash I18n_series0Label = new ApStringHash();
		ApStringHash I18n_dataTypeLabel = new ApStringHash();
		ApStringHash I18n_scanRangeLabel = new ApStringHash();
		ApStringHash CType = new ApStringHash();
        ApStringHash I18n_formatAbrv = new ApStringHash();
    	ApStringHash Flax = new ApStringHash();
		ApStringHash I18n_examinationsLabel = new ApStringHash();
		ApStringHash I18n_feetFirst = new ApStringHash();
		ApStringHash I18n_thickSpaceAbrv = new ApStringHash();
		ApStringHash I18n_seriesNumberAbrv = new ApStringHash();
		ApStringHash I18n_archiveLabel = new ApStringHash();
		ApStringHash I18n_oprtarrLabel = new ApStringHash();
		ApStringHash I18n_creationDateLabel = new ApStringHash();
		ApStringHash I18n_operatorLabel = new ApStringHash();
		ApStringHash I18n_cinentLabel = new ApStringHash();
		ApStringHash I18n_azimuthLabel = new ApStringHash();
		ApStringHash RcvrType = new ApStringHash();
		ApStringHash I18n_examNumAbrv = new ApStringHash();
		ApStringHash I18n_positionLabel = new ApStringHash();
		ApStringHash I18n_imgsAbrv = new ApStringHash();
		ApStringHash I18n_series1Label = new ApStringHash();
		ApStringHash I18n_prescanOptsAbrv = new ApStringHash();
		ApStringHash I18n_decLeft = new ApStringHash();
		ApStringHash I18n_matrixLabel = new ApStringHash();
		ApStringHash RenderStyle = new ApStringHash();
		ApStringHash I18n_reqnumLabel = new ApStringHash();
		ApStringHash I18n_dBdtLimitLabel = new ApStringHash();
		ApStringHash I18n_seriesNumberLabel = new ApStringHash();
		ApStringHash I18n_patId = new ApStringHash();
		ApStringHash I18n_headFirst = new ApStringHash();
		ApStringHash I18n_sexLabel = new ApStringHash();
		ApStringHash I18n_contrastLabel = new ApStringHash();
		ApStringHash I18n_thickAbrv = new ApStringHash();
		ApStringHash I18n_cardiacAcqLabel = new ApStringHash();
		ApStringHash I18n_examDescrLabel = new ApStringHash();
		ApStringHash ImgMode = new ApStringHash();
		ApStringHash RJlineSeparator = new ApStringHash();
		ApStringHash I18n_side = new ApStringHash();
		ApStringHash I18n_patName = new ApStringHash();
		/**
		 * curOrientToIntTable is the only ApIntHash here; every other table is an ApStringHash.
		 */
		ApIntHash curOrientToIntTable = new ApIntHash( );		
		ApStringHash I18n_manufacturerAbrv = new ApStringHash();
		ApStringHash I18n_entryLabel = new ApStringHash();
		ApStringHash I18n_decRight = new ApStringHash();
		ApStringHash I18n_imagingOptionsLabel = new ApStringHash();
		ApStringHash I18n_midScanLabel = new ApStringHash();
		ApStringHash I18n_right = new ApStringHash();
		ApStringHash I18n_image0Label = new ApStringHash();
		ApStringHash I18n_referredByLabel = new ApStringHash();
		ApStringHash I18n_bsptiLabel = new ApStringHash();
		ApStringHash FreqDirTable = new ApStringHash();
		ApStringHash I18n_month9 = new ApStringHash();
		ApStringHash I18n_degreeLabel = new ApStringHash();
		ApStringHash I18n_patIdAbrv = new ApStringHash();
		ApStringHash I18n_supine = new ApStringHash();
		ApStringHash I18n_month8 = new ApStringHash();
		ApStringHash I18n_month7 = new ApStringHash();
		ApStringHash PSeq = new ApStringHash();
		ApStringHash I18n_month6 = new ApStringHash();
		ApStringHash I18n_radiologistByLabel = new ApStringHash();
		ApStringHash I18n_month5 = new ApStringHash();
		ApStringHash I18n_month4 = new ApStringHash();
		ApStringHash I18n_month3 = new ApStringHash();
		ApStringHash I18n_month2 = new ApStringHash();
		ApStringHash I18n_flipLabel = new ApStringHash();
		ApStringHash I18n_month1 = new ApStringHash();
		ApStringHash I18n_reqnumAbrv = new ApStringHash();
		ApStringHash I18n_resAbrv = new ApStringHash();
		ApStringHash I18n_modalityAbrv = new ApStringHash();
		ApStringHash I18n_yesValue = new ApStringHash();
		ApStringHash I18n_usecLabel = new ApStringHash();
		ApStringHash I18n_seriesLabel = new ApStringHash();
		ApStringHash lineSeparator = new ApStringHash();
		ApStringHash I18n_ageLabel = new ApStringHash();
		ApStringHash I18n_weightLabel = new ApStringHash();
		ApStringHash I18n_image1Label = new ApStringHash();
		ApStringHash I18n_patNameAbrv = new ApStringHash();
		ApStringHash I18n_ppsAbrv = new ApStringHash();
		ApStringHash I18n_tagfaLabel = new ApStringHash();
		ApStringHash I18n_examLabel = new ApStringHash();
		ApStringHash I18n_examination0Label = new ApStringHash();
		ApStringHash I18n_tagorLabel = new ApStringHash();
		ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
		ApStringHash I18n_landmarkLabel = new ApStringHash();
		ApStringHash I18n_gantryAbrv = new ApStringHash();
		ApStringHash I18n_imgAbrv = new ApStringHash();
		ApStringHash I18n_front = new ApStringHash();
		ApStringHash I18n_nameLabel = new ApStringHash();
		ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
		ApStringHash I18n_matrixAbrv = new ApStringHash();
		ApStringHash SerieType = new ApStringHash();
		ApStringHash I18n_rtpointLabel = new ApStringHash();
		ApStringHash I18n_archiveAbrv = new ApStringHash();
		ApStringHash I18n_dateLabel = new ApStringHash();
		ApStringHash I18n_numberAbrv = new ApStringHash();
		ApStringHash I18n_examination1Label = new ApStringHash();
		ApStringHash I18n_tagLabel = new ApStringHash();
		ApStringHash I18n_locationAbrv = new ApStringHash();
        ApStringHash I18n_imgMatrxAbrv = 	new ApStringHash();
        ApStringHash I18n_imgCenterAbrv = new ApStringHash();
        ApStringHash I18n_seriesAbrv =    new ApStringHash();
        ApStringHash I18n_triggerDelayAbrv =new ApStringHash();
        ApStringHash I18n_numExitationsAbrv = new ApStringHash();    		
		ApStringHash I18n_scoutRangeLabel = new ApStringHash();
		ApStringHash I18n_coilLabel = new ApStringHash();
		ApStringHash I18n_prone = new ApStringHash();
		ApStringHash I18n_echoLabel = new ApStringHash();
		ApStringHash I18n_left = new ApStringHash();
		ApStringHash I18n_algAbrv = new ApStringHash();
		ApStringHash I18n_historyLabel = new ApStringHash();
		ApStringHash I18n_cineimLabel = new ApStringHash();
		ApStringHash I18n_psdAbrv = new ApStringHash();
		ApStringHash I18n_imagesLabel = new ApStringHash();
		ApStringHash I18n_month12 = new ApStringHash();
		ApStringHash I18n_vertical = new ApStringHash();
		ApStringHash I18n_month11 = new ApStringHash();
		ApStringHash I18n_month10 = new ApStringHash();
		ApStringHash I18n_center = new ApStringHash();
}
