package com.ge.med.StdAnno;

/****************************************************************************
 * MRPROBQApStyle
 * 
 * Each assigner stores its value, marks it as set (iC_ and iV_ flags) and
 * clears the iC_ flags of the annotations that depend on that value.
 */
public class MRPROBQApStyle extends ApStyle {


   boolean iC_annot_ihtagfa;
   boolean iC_AviewFilterType;
   boolean iC_annot_ihtagging;


boolean iV_rasSouth;
boolean iC_rasSouth;

String rasSouth = "";

class varrasSouth extends StringAssigner{
public void setValue (String rasSouth) {
MRPROBQApStyle.this.rasSouth = rasSouth;
MRPROBQApStyle.this.iC_rasSouth = true ;
MRPROBQApStyle.this.iV_rasSouth = true ;
MRPROBQApStyle.this.iC_ArasS = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasSouth;
}
}

  boolean iC_AWindowWidth;


boolean iV_rasWest;
boolean iC_rasWest;

String rasWest = "";

class varrasWest extends StringAssigner{
public void setValue (String rasWest) {
MRPROBQApStyle.this.rasWest = rasWest;
MRPROBQApStyle.this.iC_rasWest = true ;
MRPROBQApStyle.this.iV_rasWest = true ;
MRPROBQApStyle.this.iC_ArasW = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasWest;
}
}

  boolean iC_PatEntry;

  boolean iC_PcurtOrien;


boolean iV_rasNorth;
boolean iC_rasNorth;

String rasNorth = "";

class varrasNorth extends StringAssigner{
public void setValue (String rasNorth) {
MRPROBQApStyle.this.rasNorth = rasNorth;
MRPROBQApStyle.this.iC_rasNorth = true ;
MRPROBQApStyle.this.iV_rasNorth = true ;
MRPROBQApStyle.this.iC_ArasN = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasNorth;
}
}


boolean iV_windowWidth;
boolean iC_windowWidth;

int windowWidth = 50;

class varwindowWidth extends intAssigner{
public void setValue (int windowWidth) {
MRPROBQApStyle.this.windowWidth = windowWidth;
MRPROBQApStyle.this.iC_windowWidth = true ;
MRPROBQApStyle.this.iV_windowWidth = true ;
MRPROBQApStyle.this.iC_AWindowWidth = false ;
}
public int getIntValue() {
return MRPROBQApStyle.this.windowWidth;
}
}


boolean iV_currentOrientation;
boolean iC_currentOrientation;

String currentOrientation = "   ";

class varcurrentOrientation extends StringAssigner{
public void setValue (String currentOrientation) {
MRPROBQApStyle.this.currentOrientation = currentOrientation;
MRPROBQApStyle.this.iC_currentOrientation = true ;
MRPROBQApStyle.this.iV_currentOrientation = true ;
MRPROBQApStyle.this.iC_AFreqDir = false ;
MRPROBQApStyle.this.iC_PcurtOrien = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.currentOrientation;
}
}

  boolean iC_ARoiResult3;

  boolean iC_ARoiResult2;

  boolean iC_ARoiResult1;


boolean iV_windowTitle;
boolean iC_windowTitle;

String windowTitle = " ";

class varwindowTitle extends StringAssigner{
public void setValue (String windowTitle) {
MRPROBQApStyle.this.windowTitle = windowTitle;
MRPROBQApStyle.this.iC_windowTitle = true ;
MRPROBQApStyle.this.iV_windowTitle = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.windowTitle;
}
}

  boolean iC_annot_ihbspti;


boolean iV_reportPixel_V;
boolean iC_reportPixel_V;

String reportPixel_V = " ";

class varreportPixel_V extends StringAssigner{
public void setValue (String reportPixel_V) {
MRPROBQApStyle.this.reportPixel_V = reportPixel_V;
MRPROBQApStyle.this.iC_reportPixel_V = true ;
MRPROBQApStyle.this.iV_reportPixel_V = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_V;
}
}


boolean iV_reportPixel_S;
boolean iC_reportPixel_S;

String reportPixel_S = " ";

class varreportPixel_S extends StringAssigner{
public void setValue (String reportPixel_S) {
MRPROBQApStyle.this.reportPixel_S = reportPixel_S;
MRPROBQApStyle.this.iC_reportPixel_S = true ;
MRPROBQApStyle.this.iV_reportPixel_S = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_S;
}
}


boolean iV_reportPixel_R;
boolean iC_reportPixel_R;

String reportPixel_R = " ";

class varreportPixel_R extends StringAssigner{
public void setValue (String reportPixel_R) {
MRPROBQApStyle.this.reportPixel_R = reportPixel_R;
MRPROBQApStyle.this.iC_reportPixel_R = true ;
MRPROBQApStyle.this.iV_reportPixel_R = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_R;
}
}


boolean iV_reportPixel_A;
boolean iC_reportPixel_A;

String reportPixel_A = " ";

class varreportPixel_A extends StringAssigner{
public void setValue (String reportPixel_A) {
MRPROBQApStyle.this.reportPixel_A = reportPixel_A;
MRPROBQApStyle.this.iC_reportPixel_A = true ;
MRPROBQApStyle.this.iV_reportPixel_A = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.reportPixel_A;
}
}

  boolean iC_AAcqTime;

  boolean iC_annot_oprtarr;

  boolean iC_annot_rtpoint;


boolean iV_roiResult3;
boolean iC_roiResult3;

String roiResult3 = "";

class varroiResult3 extends StringAssigner{
public void setValue (String roiResult3) {
MRPROBQApStyle.this.roiResult3 = roiResult3;
MRPROBQApStyle.this.iC_roiResult3 = true ;
MRPROBQApStyle.this.iV_roiResult3 = true ;
MRPROBQApStyle.this.iC_ARoiResult3 = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.roiResult3;
}
}


boolean iV_roiResult2;
boolean iC_roiResult2;

String roiResult2 = "";

class varroiResult2 extends StringAssigner{
public void setValue (String roiResult2) {
MRPROBQApStyle.this.roiResult2 = roiResult2;
MRPROBQApStyle.this.iC_roiResult2 = true ;
MRPROBQApStyle.this.iV_roiResult2 = true ;
MRPROBQApStyle.this.iC_ARoiResult2 = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.roiResult2;
}
}


boolean iV_roiResult1;
boolean iC_roiResult1;

String roiResult1 = "";

class varroiResult1 extends StringAssigner{
public void setValue (String roiResult1) {
MRPROBQApStyle.this.roiResult1 = roiResult1;
MRPROBQApStyle.this.iC_roiResult1 = true ;
MRPROBQApStyle.this.iV_roiResult1 = true ;
MRPROBQApStyle.this.iC_ARoiResult1 = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.roiResult1;
}
}

  boolean iC_AzoomFactor;


boolean iV_stretchDescription;
boolean iC_stretchDescription;

String stretchDescription = "   ";

class varstretchDescription extends StringAssigner{
public void setValue (String stretchDescription) {
MRPROBQApStyle.this.stretchDescription = stretchDescription;
MRPROBQApStyle.this.iC_stretchDescription = true ;
MRPROBQApStyle.this.iV_stretchDescription = true ;
MRPROBQApStyle.this.iC_AWindowWidth = false ;
MRPROBQApStyle.this.iC_AviewFilterType = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.stretchDescription;
}
}


boolean iV_currentFilterDescription;
boolean iC_currentFilterDescription;

String currentFilterDescription = "   ";

class varcurrentFilterDescription extends StringAssigner{
public void setValue (String currentFilterDescription) {
MRPROBQApStyle.this.currentFilterDescription = currentFilterDescription;
MRPROBQApStyle.this.iC_currentFilterDescription = true ;
MRPROBQApStyle.this.iV_currentFilterDescription = true ;
}
public String getStringValue() {
return MRPROBQApStyle.this.currentFilterDescription;
}
}

  boolean iC_ArasW;

  boolean iC_ArasS;

  boolean iC_ArasN;

  boolean iC_ArasE;

  boolean iC_ABirthDate;


boolean iV_zoomFactor;
boolean iC_zoomFactor;

double zoomFactor = 1.0;

class varzoomFactor extends doubleAssigner{
public void setValue (double zoomFactor) {
MRPROBQApStyle.this.zoomFactor = zoomFactor;
MRPROBQApStyle.this.iC_zoomFactor = true ;
MRPROBQApStyle.this.iV_zoomFactor = true ;
MRPROBQApStyle.this.iC_AzoomFactor = false ;
}
public double getDoubleValue() {
return MRPROBQApStyle.this.zoomFactor;
}
}

  boolean iC_APatientName;


boolean iV_timedateFormat;
boolean iC_timedateFormat;

String timedateFormat = "1";

class vartimedateFormat extends StringAssigner{
public void setValue (String timedateFormat) {
MRPROBQApStyle.this.timedateFormat = timedateFormat;
MRPROBQApStyle.this.iC_timedateFormat = true ;
MRPROBQApStyle.this.iV_timedateFormat = true ;
MRPROBQApStyle.this.iC_AAcqDate = false ;
MRPROBQApStyle.this.iC_AAcqTime = false ;
MRPROBQApStyle.this.iC_ABirthDate = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.timedateFormat;
}
}

  boolean iC_AAcqDate;

  boolean iC_annot_ihtagor;

  boolean iC_AFreqDir;

  boolean iC_annot_ihfcinent;

  boolean iC_AWindowLevel;

  boolean iC_AI18MonthOfBirth;


boolean iV_ClipPatientName;
boolean iC_ClipPatientName;

int ClipPatientName = 24;

class varClipPatientName extends intAssigner{
public void setValue (int ClipPatientName) {
MRPROBQApStyle.this.ClipPatientName = ClipPatientName;
MRPROBQApStyle.this.iC_ClipPatientName = true ;
MRPROBQApStyle.this.iV_ClipPatientName = true ;
MRPROBQApStyle.this.iC_APatientName = false ;
}
public int getIntValue() {
return MRPROBQApStyle.this.ClipPatientName;
}
}

  boolean iC_annot_ihfcineim;


boolean iV_windowLevel;
boolean iC_windowLevel;

int windowLevel = 400;

class varwindowLevel extends intAssigner{
public void setValue (int windowLevel) {
MRPROBQApStyle.this.windowLevel = windowLevel;
MRPROBQApStyle.this.iC_windowLevel = true ;
MRPROBQApStyle.this.iV_windowLevel = true ;
MRPROBQApStyle.this.iC_AWindowLevel = false ;
}
public int getIntValue() {
return MRPROBQApStyle.this.windowLevel;
}
}


boolean iV_lang;
boolean iC_lang;

String lang = "en_US";

class varlang extends StringAssigner{
public void setValue (String lang) {
MRPROBQApStyle.this.lang = lang;
MRPROBQApStyle.this.iC_lang = true ;
MRPROBQApStyle.this.iV_lang = true ;
MRPROBQApStyle.this.iC_annot_ihbspti = false ;
MRPROBQApStyle.this.iC_annot_oprtarr = false ;
MRPROBQApStyle.this.iC_annot_ihtagging = false ;
MRPROBQApStyle.this.iC_PatEntry = false ;
MRPROBQApStyle.this.iC_annot_ihtagfa = false ;
MRPROBQApStyle.this.iC_AI18MonthOfBirth = false ;
MRPROBQApStyle.this.iC_annot_rtpoint = false ;
MRPROBQApStyle.this.iC_annot_ihtagor = false ;
MRPROBQApStyle.this.iC_annot_ihfcinent = false ;
MRPROBQApStyle.this.iC_annot_ihfcineim = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.lang;
}
}


boolean iV_rasEast;
boolean iC_rasEast;

String rasEast = "";

class varrasEast extends StringAssigner{
public void setValue (String rasEast) {
MRPROBQApStyle.this.rasEast = rasEast;
MRPROBQApStyle.this.iC_rasEast = true ;
MRPROBQApStyle.this.iV_rasEast = true ;
MRPROBQApStyle.this.iC_ArasE = false ;
}
public String getStringValue() {
return MRPROBQApStyle.this.rasEast;
}
}
}
