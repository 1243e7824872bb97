/*
 * Defines integer codes in three ranges: curve types in the 100s, enhancement modes in the 200s
 * and colour lookup modes in the 300s.
 */
package com.ge.med.terra.jami.j3d.vr;

public interface VrDefs {
	// VR Curve defs
	int VRCurveUp = 100;
	int VRCurveStep = 101;
	int VRCurveBell = 102;
	int VRCurveDown = 103;
  /**
   * Only this curve type makes VrCamera take its light direction from the view matrix.
   */
  int VRReverseCurve = 104;
  int VRCustomCurve = 105;

	// VR enhance defs
	int noEnhance = 200;
	int enhanceDown = 201;
	int enhanceUpAndDown = 202;
	int enhanceFlat = 203;
  int enhanceCustom = 204;

	// Color LUT defs
	int ColorLut_none = 300;
	int ColorLut_Ramp = 301;
	int ColorLut_Nearest = 302;
	int ColorLut_Transition = 303;
	int ColorLut_last = 304;
  int ColorLut_custom = 305;
}
