package com.ge.med.StdAnno;

/**
 * This class contains the Annotation/Presentation Style definition for NM.  It defines the field name 
 * and type, and references the paradigm-specific methods for setting and retrieving values from the 
 * style class.
 */
public class NMApStyle extends ApStyle {

	//Except for those fields which are pseudo Annotation Style fields, each field comes as a triple:
	//an iV_ flag, an iC_ flag and the value itself. The iC_A flags are pseudo Annotation Style
	//fields that are cleared whenever the related presentation state value is assigned.

	/*
	 * Pseudo Annotation Style flag, cleared when the zoom factor is assigned
	 */
	boolean iC_AzoomFactor;
	/*
	 * Pseudo Annotation Style flag, cleared when a filter or stretch description is assigned
	 */
	boolean iC_AviewFilterType;
	/**
	 * zoom factor for the current view AND HRC
	 */
	boolean iV_zoomFactor;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_zoomFactor;
	/**
	 * zoom factor for the current view AND HRC
	 */
	double zoomFactor = 1.0;
	/*
	 * display top of screen, with HRC
	 */
	boolean iV_rasNorth;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_rasNorth;
	/*
	 * display top of screen, with HRC
	 */
	String rasNorth = "";
	/*
	 * Pseudo Annotation Style flag, cleared when the orientation is assigned
	 */
	boolean iC_AcurrentFL;
	/*
	 * display bottom of screen, with HRC
	 */
	boolean iV_rasSouth;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_rasSouth;
	/*
	 * display bottom of screen, with HRC
	 */
	String rasSouth = "";
	/*
	 * the enumerated presentation state regarding orientation
	 */
	boolean iV_currentOrientation;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_currentOrientation;
	/*
	 * the enumerated presentation state regarding orientation
	 */
	String currentOrientation = "   ";

	/** 
	 * window min
	 */
	boolean iV_windowMin;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_windowMin;
	/** 
	 * window min
	 */
	double windowMin = -50;
	/*
	 * Pseudo Annotation Style flag, cleared when "current_frame_number" is assigned
	 */
	boolean iC_AMultiFrame;
	/*
	 * Pseudo Annotation Style flag, cleared when the window min or max is assigned
	 */
	boolean iC_AWindowMin;
	/*
	 * indicates the kind of filter applied to this view
	 */
	boolean iV_currentFilterDescription;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_currentFilterDescription;
	/*
	 * indicates the kind of filter applied to this view
	 */
	String currentFilterDescription = "   ";

	/*
	 * Pseudo Annotation Style flag, cleared when the orientation is assigned
	 */
	boolean iC_AcurrentROT;
	/*
	 * Pseudo Annotation Style flag, cleared when rasWest is assigned
	 */
	boolean iC_ArasW;
	/*
	 * Pseudo Annotation Style flag, cleared when rasSouth is assigned
	 */
	boolean iC_ArasS;
	/*
	 * Pseudo Annotation Style flag, cleared when rasNorth is assigned
	 */
	boolean iC_ArasN;
	/*
	 * contains a caption indicating which frame is being previewed
	 */
	boolean iV_current_frame_number;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_current_frame_number;
	/*
	 * contains a caption indicating which frame is being previewed
	 */
	String current_frame_number = "";

	/*
	 * Pseudo Annotation Style flag, cleared when roiResult3 is assigned
	 */
	boolean iC_ARoiResult3;
	/*
	 * Pseudo Annotation Style flag, cleared when roiResult2 is assigned
	 */
	boolean iC_ARoiResult2;
	/*
	 * Pseudo Annotation Style flag, cleared when roiResult1 is assigned
	 */
	boolean iC_ARoiResult1;
	/*
	 * Pseudo Annotation Style flag, cleared when rasEast is assigned
	 */
	boolean iC_ArasE;
	/*
	 * additional roi result 
	 */
	boolean iV_roiResult3;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_roiResult3;
	/*
	 * additional roi result 
	 */
	String roiResult3 = "";
	/*
	 * additional roi result 
	 */
	boolean iV_roiResult2;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_roiResult2;
	/*
	 * additional roi result 
	 */
	String roiResult2 = "";
	/*
	 * special roi result 
	 */
	boolean iV_roiResult1;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_roiResult1;
	/*
	 * special roi result 
	 */
	String roiResult1 = "";
	/*
	 * window title
	 */
	boolean iV_windowTitle;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_windowTitle;
	/*
	 * window title
	 */
	String windowTitle = " ";
	/** 
	 * window max
	 */
	boolean iV_windowMax;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_windowMax;
	/** 
	 * window max
	 */
	double windowMax = 50;
	/*
	 * display left side of screen, with HRC
	 */
	boolean iV_rasWest;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_rasWest;
	/*
	 * display left side of screen, with HRC
	 */
	String rasWest = "";
	/*
	 * Pseudo Annotation Style flag, cleared when the window max is assigned
	 */
	boolean iC_AWindowMax;
	/*
	 * reportPixel_V
	 */
	boolean iV_reportPixel_V;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_reportPixel_V;
	/*
	 * reportPixel_V
	 */
	String reportPixel_V = " ";
	/*
	 * reportPixel_S
	 */
	boolean iV_reportPixel_S;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_reportPixel_S;
	/*
	 * reportPixel_S
	 */
	String reportPixel_S = " ";
	/*
	 * reportPixel_R
	 */
	boolean iV_reportPixel_R;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_reportPixel_R;
	/*
	 * reportPixel_R
	 */
	String reportPixel_R = " ";
	/*
	 * reportPixel_A
	 */
	boolean iV_reportPixel_A;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_reportPixel_A;
	/*
	 * reportPixel_A
	 */
	String reportPixel_A = " ";
	/*
	 * display right side of screen, with HRC
	 */
	boolean iV_rasEast;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_rasEast;
	/*
	 * display right side of screen, with HRC
	 */
	String rasEast = "";
	/*
	 * the enumerated presentation state regarding stretch description
	 */
	boolean iV_stretchDescription;
	/*
	 * This is a pseudo Annotation Style property, a "flag" set to indicate that the P state changed.
	 */
	boolean iC_stretchDescription;
	/*
	 * the enumerated presentation state regarding stretch description
	 */
	String stretchDescription = "   ";
	/**
	 * Assigner for the stretch description. Like every setter here it marks the value both changed
	 * (iC_) and valid (iV_); the value is stored as given, with no check for null or length.
	 */
	class varstretchDescription extends StringAssigner {
		public void setValue(String val) {
			stretchDescription=val;
			iC_stretchDescription=true;
			iV_stretchDescription=true;
			//the stretch description also stands for the view filter type
			iC_AviewFilterType=false;
		}
		/**
		 * Getters return the current value whether or not iV_ is set, so an unassigned field
		 * yields its initial value.
		 */
		public String getStringValue() {
			return stretchDescription;
		}
	}
	/**
	 * The four ras assigners each clear the pseudo flag for their own side only; a view that
	 * assigns only north and south keeps the east and west pseudo flags as they were.
	 */
	class varrasEast extends StringAssigner {
		public void setValue(String val) {
			rasEast=val;
			iC_rasEast=true;
			iV_rasEast=true;
			iC_ArasE=false;
		}
		public String getStringValue() {
			return rasEast;
		}
	}
	/**
	 * The four reportPixel assigners clear no pseudo flag; only the triple of flag, flag and value
	 * is updated.
	 */
	class varreportPixel_A extends StringAssigner {
		public void setValue(String val) {
			reportPixel_A =val;
			iC_reportPixel_A=true;
			iV_reportPixel_A=true;
		}
		public String getStringValue() {
			return reportPixel_A;
		}
	}
	class varreportPixel_R extends StringAssigner {
		public void setValue(String val) {
			reportPixel_R =val;
			iC_reportPixel_R=true;
			iV_reportPixel_R=true;
		}
		public String getStringValue() {
			return reportPixel_R;
		}
	}
	class varreportPixel_S extends StringAssigner {
		public void setValue(String val) {
			reportPixel_S =val;
			iC_reportPixel_S=true;
			iV_reportPixel_S=true;
		}
		public String getStringValue() {
			return reportPixel_S;
		}
	}
	class varreportPixel_V extends StringAssigner {
		public void setValue(String val) {
			reportPixel_V =val;
			iC_reportPixel_V=true;
			iV_reportPixel_V=true;
		}
		public String getStringValue() {
			return reportPixel_V;
		}
	}
	class varrasWest extends StringAssigner {
		public void setValue(String val) {
			rasWest=val;
			iC_rasWest=true;
			iV_rasWest=true;
			iC_ArasW=false;
		}
		public String getStringValue() {
			return rasWest;
		}
	}
	/**
	 * Assigner for the upper window bound. The value is stored as given, so nothing keeps
	 * windowMax above windowMin; with the defaults of -50 and 50 the window spans 100 until either
	 * is assigned.
	 */
	class varwindowMax extends doubleAssigner {
		public void setValue(double val) {
			windowMax=val;
			iC_windowMax=true;
			iV_windowMax=true;
			// Setting the window max clears iC_AWindowMin as well as iC_AWindowMax, so either
			// bound being assigned clears the shared window-min pseudo flag; setting the window
			// min clears only iC_AWindowMin.
			iC_AWindowMin=false;
			iC_AWindowMax=false;
		}
		/**
		 * Returns the default of 50 when no value has been assigned; callers must check
		 * iV_windowMax to tell a default from an assigned value.
		 */
		public double getDoubleValue() {
			return windowMax;
		}
	}
	/**
	 * The window title clears no pseudo flag either; its default is a single space, not an empty
	 * string.
	 */
	class varwindowTitle extends StringAssigner {
		public void setValue(String val) {
			windowTitle=val;
			iC_windowTitle=true;
			iV_windowTitle=true;
		}
		public String getStringValue() {
			return windowTitle;
		}
	}
	/**
	 * Each roiResult setter clears only its own pseudo flag, so assigning one result leaves the
	 * pseudo flags of the other two results unchanged.
	 */
	class varroiResult1 extends StringAssigner {
		public void setValue(String val) {
			roiResult1=val;
			iC_roiResult1=true;
			iV_roiResult1=true;
			iC_ARoiResult1=false;
		}
		public String getStringValue() {
			return roiResult1;
		}
	}
	class varroiResult2 extends StringAssigner {
		public void setValue(String val) {
			roiResult2=val;
			iC_roiResult2=true;
			iV_roiResult2=true;
			iC_ARoiResult2=false;
		}
		public String getStringValue() {
			return roiResult2;
		}
	}
	class varroiResult3 extends StringAssigner {
		public void setValue(String val) {
			roiResult3=val;
			iC_roiResult3=true;
			iV_roiResult3=true;
			iC_ARoiResult3=false;
		}
		public String getStringValue() {
			return roiResult3;
		}
	}
	/**
	 * The frame caption stands for the multi-frame pseudo flag, which is cleared here even when
	 * the caption is empty.
	 */
	class varcurrent_frame_number extends StringAssigner {
		public void setValue(String val) {
			current_frame_number=val;
			iC_current_frame_number=true;
			iV_current_frame_number=true;
			iC_AMultiFrame=false;
		}
		public String getStringValue() {
			return current_frame_number;
		}
	}
	/**
	 * Assigner for the filter description; its default, like the stretch description, is three
	 * spaces.
	 */
	class varcurrentFilterDescription extends StringAssigner {
		public void setValue(String val) {
			currentFilterDescription=val;
			iC_currentFilterDescription=true;
			iV_currentFilterDescription=true;
			// iC_AviewFilterType is shared with the stretch description setter, so whichever of
			// the two is assigned last leaves it cleared; neither setter ever sets it back to
			// true.
			iC_AviewFilterType=false;
		}
		public String getStringValue() {
			return currentFilterDescription;
		}
	}
	/**
	 * Assigner for the lower window bound; the default before any assignment is -50.
	 */
	class varwindowMin extends doubleAssigner {
		public void setValue(double val) {
			windowMin=val;
			iC_windowMin=true;
			iV_windowMin=true;
			iC_AWindowMin=false;
		}
		public double getDoubleValue() {
			return windowMin;
		}
	}
	/**
	 * The orientation default is three spaces, so an unassigned orientation is not an empty
	 * string.
	 */
	class varcurrentOrientation extends StringAssigner {
		public void setValue(String val) {
			currentOrientation=val;
			iC_currentOrientation=true;
			iV_currentOrientation=true;
			// One orientation assignment clears two pseudo flags, iC_AcurrentROT and
			// iC_AcurrentFL, because both derive from the same enumerated orientation.
			iC_AcurrentROT=false;
			iC_AcurrentFL=false;
		}
		public String getStringValue() {
			return currentOrientation;
		}
	}
	class varrasSouth extends StringAssigner {
		public void setValue(String val) {
			rasSouth=val;
			iC_rasSouth=true;
			iV_rasSouth=true;
			iC_ArasS=false;
		}
		public String getStringValue() {
			return rasSouth;
		}
	}
	class varrasNorth extends StringAssigner {
		public void setValue(String val) {
			rasNorth=val;
			iC_rasNorth=true;
			iV_rasNorth=true;
			iC_ArasN=false;
		}
		public String getStringValue() {
			return rasNorth;
		}
	}
	/**
	 * Assigner for the zoom factor. The value is stored as given, so zero or negative factors are
	 * accepted; the default before assignment is 1.0.
	 */
	class varzoomFactor extends doubleAssigner {
		public void setValue(double val) {
			zoomFactor=val;
			iC_zoomFactor=true;
			iV_zoomFactor=true;
			iC_AzoomFactor=false;
		}
		/**
		 * Returns 1.0 when never assigned; iV_zoomFactor tells whether this was set.
		 */
		public double getDoubleValue() {
			return zoomFactor;
		}
	}
}
