package com.ge.med.cse.cvf.annotation;
import com.ge.med.StdAnno.ApStyle;

public class CT3DApStyle extends ApStyle {

  // Each var* assigner stores one annotation value, marks it valid and changed,
  // and clears the related iC_A* flags.
  class varangle extends StringAssigner {
    public void setValue( String value ) {
      angle = value;
      iC_angle = true;
      iV_angle = true;
      iC_AAngle = false;
    }

    public String getStringValue() {
      return angle;
    }
  }

  class varrasNorth extends StringAssigner {
    public void setValue( String value ) {
      rasNorth = value;
      iC_rasNorth = true;
      iV_rasNorth = true;
      iC_ArasN = false;
    }

    public String getStringValue() {
      return rasNorth;
    }
  }

  class varcompression extends StringAssigner {
    public void setValue( String value ) {
      compression = value;
      iC_compression = true;
      iV_compression = true;
      iC_ACompression = false;
    }

    public String getStringValue() {
      return compression;
    }
  }

  class varrasSouth extends StringAssigner {
    public void setValue( String value ) {
      rasSouth = value;
      iC_rasSouth = true;
      iV_rasSouth = true;
      iC_ArasS = false;
    }

    public String getStringValue() {
      return rasSouth;
    }
  }

  class varClipPatientName extends intAssigner {
    public void setValue( int value ) {
      ClipPatientName = value;
      iC_ClipPatientName = true;
      iV_ClipPatientName = true;
      iC_APatientName = false;
    }

    public int getIntValue() {
      return ClipPatientName;
    }
  }

  class varwindowWidth extends intAssigner {
    public void setValue( int value ) {
      windowWidth = value;
      iC_windowWidth = true;
      iV_windowWidth = true;
      iC_AWindowWidth = false;
    }

    public int getIntValue() {
      return windowWidth;
    }
  }

  class varblendRatio2 extends StringAssigner {
    public void setValue( String value ) {
      blendRatio2 = value;
      iC_blendRatio2 = true;
      iV_blendRatio2 = true;
      iC_ABlendRatio2 = false;
    }

    public String getStringValue() {
      return blendRatio2;
    }
  }

  class varblendRatio1 extends StringAssigner {
    public void setValue( String value ) {
      blendRatio1 = value;
      iC_blendRatio1 = true;
      iV_blendRatio1 = true;
      iC_ABlendRatio1 = false;
    }

    public String getStringValue() {
      return blendRatio1;
    }
  }

  class varwindowWidth3 extends doubleAssigner {
    public void setValue( double value ) {
      windowWidth3 = value;
      iC_windowWidth3 = true;
      iV_windowWidth3 = true;
      iC_AWindowWidthL3 = false;
    }

    public double getDoubleValue() {
      return windowWidth3;
    }
  }

  class varwindowWidth2 extends doubleAssigner {
    public void setValue( double value ) {
      windowWidth2 = value;
      iC_windowWidth2 = true;
      iV_windowWidth2 = true;
      iC_AWindowWidthL2 = false;
    }

    public double getDoubleValue() {
      return windowWidth2;
    }
  }

  class vardfov extends StringAssigner {
    public void setValue( String value ) {
      dfov = value;
      iC_dfov = true;
      iV_dfov = true;
      iC_ADfov = false;
    }

    public String getStringValue() {
      return dfov;
    }
  }

  class varcombImage extends booleanAssigner {
    public void setValue( boolean value ) {
      combImage = value;
      iC_combImage = true;
      iV_combImage = true;
      // Unlike the other assigners, this one clears a flag named for the negated value,
      // iC_notCombImage. It does so whether the new value is true or false.
      iC_notCombImage = false;
    }

    public boolean getBooleanValue() {
      return combImage;
    }
  }

  class varnotForDiagnosis extends StringAssigner {
    public void setValue( String value ) {
      notForDiagnosis = value;
      iC_notForDiagnosis = true;
      iV_notForDiagnosis = true;
      iC_ANotForDiagnosis = false;
    }

    public String getStringValue() {
      return notForDiagnosis;
    }
  }

  class varvoiBlendRatio extends StringAssigner {
    public void setValue( String value ) {
      voiBlendRatio = value;
      iC_voiBlendRatio = true;
      iV_voiBlendRatio = true;
      iC_AVOIBlendRatio = false;
    }

    public String getStringValue() {
      return voiBlendRatio;
    }
  }

  class varimagecenter extends StringAssigner {
    public void setValue( String value ) {
      imagecenter = value;
      iC_imagecenter = true;
      iV_imagecenter = true;
      iC_AImageCenter = false;
    }

    public String getStringValue() {
      return imagecenter;
    }
  }

  class varimageNumber extends StringAssigner {
    public void setValue( String value ) {
      imageNumber = value;
      iC_imageNumber = true;
      iV_imageNumber = true;
      // The cleared flag here is iC_imageNum, not an iC_A* name like the others.
      iC_imageNum = false;
    }

    public String getStringValue() {
      return imageNumber;
    }
  }

  class varwindowLevel extends intAssigner {
    public void setValue( int value ) {
      windowLevel = value;
      iC_windowLevel = true;
      iV_windowLevel = true;
      iC_AWindowLevel = false;
    }

    public int getIntValue() {
      return windowLevel;
    }
  }

  class varroiResult3 extends StringAssigner {
    public void setValue( String value ) {
      roiResult3 = value;
      iC_roiResult3 = true;
      iV_roiResult3 = true;
      iC_ARoiResult3 = false;
    }

    public String getStringValue() {
      return roiResult3;
    }
  }

  class varroiResult2 extends StringAssigner {
    public void setValue( String value ) {
      roiResult2 = value;
      iC_roiResult2 = true;
      iV_roiResult2 = true;
      iC_ARoiResult2 = false;
    }

    public String getStringValue() {
      return roiResult2;
    }
  }

  class varroiResult1 extends StringAssigner {
    public void setValue( String value ) {
      roiResult1 = value;
      iC_roiResult1 = true;
      iV_roiResult1 = true;
      iC_ARoiResult1 = false;
    }

    public String getStringValue() {
      return roiResult1;
    }
  }

  class varspacing extends StringAssigner {
    public void setValue( String value ) {
      spacing = value;
      iC_spacing = true;
      iV_spacing = true;
      iC_ASpacing = false;
    }

    public String getStringValue() {
      return spacing;
    }
  }

  class varblendLayer1 extends StringAssigner {
    public void setValue( String value ) {
      blendLayer1 = value;
      iC_blendLayer1 = true;
      iV_blendLayer1 = true;
      iC_ABlendLayer1 = false;
    }

    public String getStringValue() {
      return blendLayer1;
    }
  }

  class varlayers extends intAssigner {
    public void setValue( int value ) {
      layers = value;
      iC_layers = true;
      iV_layers = true;
      // Changing the layer count clears the width and level flags of both layer 2 and layer 3 at
      // once, since both depend on it. Only varwindowWidth2 and varwindowWidth3 otherwise clear
      // the width flags; nothing in this class clears the two level flags but this setter.
      iC_AWindowLevelL3 = false;
      iC_AWindowWidthL3 = false;
      iC_AWindowLevelL2 = false;
      iC_AWindowWidthL2 = false;
    }

    public int getIntValue() {
      return layers;
    }
  }

  class varse_typVar extends intAssigner {
    public void setValue( int value ) {
      se_typVar = value;
      iC_se_typVar = true;
      iV_se_typVar = true;
      // This setter clears three related flags rather than one. A new se_typVar value resets
      // iC_ASe, iC_NpFluoroImage and iC_CombinedImage together.
      iC_ASe = false;
      iC_NpFluoroImage = false;
      iC_CombinedImage = false;
    }

    public int getIntValue() {
      return se_typVar;
    }
  }

  class varviewtype extends StringAssigner {
    public void setValue( String value ) {
      viewtype = value;
      iC_viewtype = true;
      iV_viewtype = true;
      iC_AViewType = false;
    }

    public String getStringValue() {
      return viewtype;
    }
  }

  class varrasWest extends StringAssigner {
    public void setValue( String value ) {
      rasWest = value;
      iC_rasWest = true;
      iV_rasWest = true;
      iC_ArasW = false;
    }

    public String getStringValue() {
      return rasWest;
    }
  }

  class varblendType2 extends StringAssigner {
    public void setValue( String value ) {
      blendType2 = value;
      iC_blendType2 = true;
      iV_blendType2 = true;
      iC_ABlendType2 = false;
    }

    public String getStringValue() {
      return blendType2;
    }
  }

  class varblendType1 extends StringAssigner {
    public void setValue( String value ) {
      blendType1 = value;
      iC_blendType1 = true;
      iV_blendType1 = true;
      iC_ABlendType1 = false;
    }

    public String getStringValue() {
      return blendType1;
    }
  }

  class varthickness extends StringAssigner {
    public void setValue( String value ) {
      thickness = value;
      iC_thickness = true;
      iV_thickness = true;
      iC_AThickness = false;
    }

    public String getStringValue() {
      return thickness;
    }
  }

  class varvolume extends StringAssigner {
    public void setValue( String value ) {
      volume = value;
      iC_volume = true;
      iV_volume = true;
      iC_AVolume = false;
    }

    public String getStringValue() {
      return volume;
    }
  }

  class vartimedateFormat extends StringAssigner {
    public void setValue( String value ) {
      timedateFormat = value;
      iC_timedateFormat = true;
      iV_timedateFormat = true;
      // The format is shared by three date and time annotations, so one assignment clears all
      // three of their iC_A* flags.
      iC_AAcqDate = false;
      iC_AStudyTime = false;
      iC_ABirthDate = false;
    }

    public String getStringValue() {
      return timedateFormat;
    }
  }

  /**
   * All iV_* and iC_* flags start as false. A field therefore keeps its initializer without being
   * marked valid or changed until its setter runs.
   */
  boolean iV_imageNumber;

  String imageNumber = "";

  boolean iC_imageNumber;

  boolean iC_imagecenter;

  boolean iC_ABlendType1;

  boolean iC_ABlendType2;

  String viewtype = "";

  /**
   * This default is a non-empty string, unlike most of the String fields here.
   */
  String imagecenter = "I0.0";

  boolean iC_voiBlendRatio;

  int imageHeight;

  boolean iC_notCombImage;

  boolean iV_layers;

  boolean iC_layers;

  /**
   * The layer count starts at 1, not 0.
   */
  int layers = 1;

  boolean iV_viewtype;

  boolean iC_viewtype;

  boolean iV_timedateFormat;

  boolean iC_timedateFormat;

  String timedateFormat = "1";

  boolean iV_imagecenter;

  boolean iV_combImage;

  boolean iC_combImage;

  boolean combImage;

  boolean iC_se_typVar;

  boolean iV_angle;

  boolean iC_angle;

  String angle = "";

  boolean iV_rasNorth;

  boolean iC_rasNorth;

  /**
   * The three ras* defaults hold a single space, not an empty string. A test for emptiness
   * therefore sees them as set.
   */
  String rasNorth = " ";

  boolean iV_compression;

  boolean iC_compression;

  String compression = "";

  boolean iV_rasSouth;

  boolean iC_rasSouth;

  String rasSouth = " ";

  boolean iV_ClipPatientName;

  boolean iC_ClipPatientName;

  /**
   * The ClipPatientName default is 24 until varClipPatientName stores another value.
   */
  int ClipPatientName = 24;

  boolean iV_windowWidth;

  boolean iC_windowWidth;

  /**
   * The window defaults hold until their setters run: width 50 and level 400 for the int fields,
   * and 1.0 for the double layer widths.
   */
  int windowWidth = 50;

  boolean iV_blendRatio2;

  boolean iC_blendRatio2;

  String blendRatio2 = "";

  boolean iV_blendRatio1;

  boolean iC_blendRatio1;

  String blendRatio1 = "";

  boolean iV_windowWidth3;

  boolean iC_windowWidth3;

  double windowWidth3 = 1.0;

  boolean iV_windowWidth2;

  boolean iC_windowWidth2;

  double windowWidth2 = 1.0;

  boolean iV_dfov;

  boolean iC_dfov;

  /**
   * Numeric-looking defaults are kept as strings: dfov "30", thickness "1.1" and spacing "1.1".
   * They are stored and returned as text.
   */
  String dfov = "30";

  boolean iV_rasWest;

  boolean iC_rasWest;

  String rasWest = " ";

  boolean iV_notForDiagnosis;

  boolean iC_notForDiagnosis;

  String notForDiagnosis = "";

  boolean iV_voiBlendRatio;

  String voiBlendRatio = "";

  boolean iV_imageHeight;

  boolean iV_thickness;

  boolean iC_ASe;

  boolean iC_thickness;

  String thickness = "1.1";

  boolean iV_volume;

  boolean iC_volume;

  String volume = "Volume 1";

  boolean iC_imageHeight;

  String renderStyle = "";

  boolean iV_spacing;

  boolean iC_spacing;

  String spacing = "1.1";

  boolean iV_blendLayer1;

  boolean iC_blendLayer1;

  String blendLayer1 = "";

  boolean iV_se_typVar;

  boolean iC_renderStyle;

  /**
   * se_typVar starts at -1, outside the values a caller would normally pass.
   */
  int se_typVar = -1;

  boolean iV_windowLevel;

  boolean iC_windowLevel;

  int windowLevel = 400;

  boolean iV_roiResult3;

  boolean iC_roiResult3;

  String roiResult3 = "";

  boolean iV_roiResult2;

  boolean iC_roiResult2;

  String roiResult2 = "";

  boolean iV_roiResult1;

  boolean iC_roiResult1;

  String roiResult1 = "";

  boolean iV_blendType2;

  boolean iC_blendType2;

  String blendType2 = "";

  boolean iV_blendType1;

  boolean iC_blendType1;

  String blendType1 = "";

  boolean iC_imageNum;

  boolean iC_NpFluoroImage;

  boolean iC_CombinedImage;

  boolean iC_ArasN;

  boolean iC_ArasS;

  boolean iC_ArasW;

  boolean iC_ARoiResult1;

  boolean iC_ARoiResult2;

  boolean iC_ARoiResult3;

  boolean iC_AImageCenter;

  boolean iC_AWindowLevel;

  boolean iC_AViewType;

  boolean iC_AWindowWidth;

  boolean iC_AThickness;

  boolean iC_ASpacing;

  boolean iC_AVolume;

  boolean iC_ADfov;

  boolean iC_ABlendRatio1;

  boolean iC_ABlendRatio2;

  boolean iC_ABlendLayer1;

  boolean iC_ANotForDiagnosis;

  boolean iC_AVOIBlendRatio;

  boolean iC_ACompression;

  boolean iC_AWindowWidthL3;

  boolean iC_AWindowWidthL2;

  boolean iC_AWindowLevelL3;

  boolean iC_AWindowLevelL2;

  boolean iC_AAcqDate;

  boolean iC_AStudyTime;

  boolean iC_ABirthDate;

  boolean iC_APatientName;

  boolean iC_AAngle;

  boolean iC_np_automAMode;

  boolean iC_scanOpMode;

  boolean iC_TableSpeed;

  /**
   * No assigner in this class writes the fields from here down, so only code that sets these
   * fields directly changes them or their flags.
   */
  boolean iV_ex_no;
  boolean iC_ex_no;

  /**
   * These String fields have no initializer, so they are null until set. That differs from the
   * String fields above, which start at "" or another literal.
   */
  String ex_no;

  boolean iV_Multi_Energy_KV_Annot_Name;

  boolean iC_Multi_Energy_KV_Annot_Name;

  String Multi_Energy_KV_Annot_Name;

  boolean iV_noiseIndex;
  boolean iC_noiseIndex;
  int noiseIndex;

  boolean iV_AGivenName;
  boolean iC_AGivenName;
  String AGivenName;

  boolean iV_p_bdate;

  boolean iC_p_bdate;

  String p_bdate;

  boolean iV_p_byear;

  boolean iC_p_byear;

  int p_byear;

  boolean iV_temp_resolution;

  boolean iC_temp_resolution;

  double temp_resolution;

  boolean iV_tempResolution;
  boolean iC_tempResolution;
  double tempResolution;

  boolean iV_np_automAMode;

  String np_automAMode;

  boolean iV_scanOpMode;

  String scanOpMode;

  boolean iV_scan_options__0;

  boolean iC_scan_options__0;

  int scan_options__0;

  boolean iV_scan_options;

  boolean iC_scan_options;

  int scan_options;

  boolean iV_seriesID2;

  boolean iC_seriesID2;

  String seriesID2 = "";

  boolean iV_TableSpeed;

  String TableSpeed;
}
