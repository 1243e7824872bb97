package com.ge.med.StdAnno;

/**
 * Holds the values an annotation style shows, each String, int or double field paired with iC_/iV_
 * flags that only the inner assigner classes set to true here.
 */
public class DefaultApStyle extends    ApStyle
{
	String rasWest="";
	boolean iC_rasWest,iV_rasWest, iC_ArasW;
	
	String rasNorth="";
	boolean iC_rasNorth,iV_rasNorth, iC_ArasN;
	
	String rasEast="";
	boolean iC_rasEast,iV_rasEast, iC_ArasE;
	
	String rasSouth="";
	boolean iC_rasSouth,iV_rasSouth, iC_ArasS;
	
	/**
	 * Several text defaults are three spaces rather than empty, so an unset value still has
	 * nonzero length.
	 */
	String currentOrientation="   ";
	boolean iC_currentOrientation,iV_currentOrientation, iC_AcurrentROT, iC_AcurrentFL;
	
	String currentFilterDescription="   ";
	boolean iC_currentFilterDescription,iV_currentFilterDescription,iC_AviewFilterType;
	
	String current_frame_number="";
	boolean iC_current_frame_number,iV_current_frame_number, iC_AMultiFrame;
	
	String windowTitle=" "; // default is not null and length not zero
	boolean iC_windowTitle,iV_windowTitle;
	String stretchDescription="   ";
	boolean iC_stretchDescription,iV_stretchDescription;
	/**
	 * A zoom factor of 1 leaves the image at its unscaled size until a value is assigned.
	 */
	double zoomFactor=1;
	boolean iC_zoomFactor,iV_zoomFactor, iC_AzoomFactor;
	
	/**
	 * Starting window level and width are 400 and 50 until an assigner sets them.
	 */
	int windowLevel=400;
	boolean iC_windowLevel,iV_windowLevel,iC_AWindowLevel;
	int windowWidth=50;
	boolean iC_windowWidth,iV_windowWidth,iC_AWindowWidth;
	
	String roiResult1="";
	boolean iC_roiResult1,iV_roiResult1,iC_ARoiResult1;
	String roiResult2="";
	boolean iC_roiResult2,iV_roiResult2,iC_ARoiResult2;
	String roiResult3="";
	boolean iC_roiResult3,iV_roiResult3,iC_ARoiResult3;
	
	/**
	 * Each assigner writes its value, sets the field's iC_ and iV_ flags to true and sets its
	 * related iC_A flag to false, so a later read can tell the value was given explicitly.
	 */
	class varrasWest extends StringAssigner { public void setValue(String v){rasWest = v; iC_rasWest=true; iV_rasWest=true; iC_ArasW=false;} public String getStringValue() {return rasWest;}}
	class varrasNorth extends StringAssigner { public void setValue(String v){rasNorth = v; iC_rasNorth=true; iV_rasNorth=true; iC_ArasN=false;} public String getStringValue() {return rasNorth;}}
	class varrasEast extends StringAssigner { public void setValue(String v){rasEast = v; iC_rasEast=true; iV_rasEast=true; iC_ArasE=false;} public String getStringValue() {return rasEast;}}
	class varrasSouth extends StringAssigner { public void setValue(String v){rasSouth = v; iC_rasSouth=true; iV_rasSouth=true; iC_ArasS=false;} public String getStringValue() {return rasSouth;}}
	/**
	 * One assignment clears both iC_AcurrentROT and iC_AcurrentFL, so neither flag stays true
	 * after a new orientation is set.
	 */
	class varcurrentOrientation extends StringAssigner { public void setValue(String v){currentOrientation = v; iC_currentOrientation=true; iV_currentOrientation=true; iC_AcurrentROT=false; iC_AcurrentFL=false;} public String getStringValue() {return currentOrientation;}}
	/**
	 * Unlike the other assigners, this one has no iC_A flag to clear.
	 */
	class varwindowTitle extends StringAssigner { public void setValue(String v){windowTitle = v; iC_windowTitle=true; iV_windowTitle=true;} public String getStringValue() {return windowTitle;}}
	/**
	 * Setting the stretch description also clears iC_AWindowWidth and iC_AviewFilterType, the same
	 * flags cleared by the window width and filter description assigners.
	 */
	class varstretchDescription extends StringAssigner { public void setValue(String v){stretchDescription = v; iC_stretchDescription=true; iV_stretchDescription=true; iC_AWindowWidth=false; iC_AviewFilterType=false;} public String getStringValue() {return stretchDescription;}}
	class varzoomFactor extends doubleAssigner { public void setValue(double v){zoomFactor = v; iC_zoomFactor=true; iV_zoomFactor=true; iC_AzoomFactor=false;} public double getDoubleValue() {return zoomFactor;}}
	class varwindowLevel extends intAssigner { public void setValue(int v){windowLevel = v; iC_windowLevel=true; iV_windowLevel=true; iC_AWindowLevel=false;} public int getIntValue() {return windowLevel;}}
	class varwindowWidth extends intAssigner { public void setValue(int v){windowWidth = v; iC_windowWidth=true; iV_windowWidth=true; iC_AWindowWidth=false;} public int getIntValue() {return windowWidth;}}
	
	class varcurrent_frame_number extends StringAssigner {
		public void setValue(String v) {
			current_frame_number = v;
			iC_current_frame_number = true;
			iV_current_frame_number =  true;
			iC_AMultiFrame = false;
		}

		public String getStringValue() {
			return current_frame_number;
		}
	}
	
	class varcurrentFilterDescription extends StringAssigner {
		public void setValue(String v) {
			currentFilterDescription = v;
			iC_currentFilterDescription = true;
			iV_currentFilterDescription =  true;
			iC_AviewFilterType = false;
		}

		public String getStringValue() {
			return currentFilterDescription;
		}
	}
	
	class varroiResult1 extends StringAssigner { public void setValue(String v){roiResult1 = v; iC_roiResult1=true; iV_roiResult1=true; iC_ARoiResult1=false;} public String getStringValue() {return roiResult1;}}
	class varroiResult2 extends StringAssigner { public void setValue(String v){roiResult2 = v; iC_roiResult2=true; iV_roiResult2=true; iC_ARoiResult2=false;} public String getStringValue() {return roiResult2;}}
	class varroiResult3 extends StringAssigner { public void setValue(String v){roiResult3 = v; iC_roiResult3=true; iV_roiResult3=true; iC_ARoiResult3=false;} public String getStringValue() {return roiResult3;}}
	
	
}
