/*
 * Shared constants: DICOM tags as DMTag or XpDicomElement, gating modes, framing-type strings and
 * dimension indexes. Implementing classes can use them without qualification.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.tap.dm.DMTag;

public interface ImageConsts {
    // Dicom Tags
    DMTag locationTag = new DMTag(0x0020, 0x0032);        
    DMTag dynamicTimeTag = new DMTag(0x0054, 0x1300);
    DMTag gatedTimeTag = new DMTag(0x0018, 0x1060);
    DMTag numDynamicTimesTag = new DMTag(0x0054, 0x0101);
    DMTag numSlicesTag = new DMTag(0x0054, 0x0081);
    DMTag numGatedTimesTag = new DMTag(0x0054, 0x0071);
    DMTag seriesTypeTag = new DMTag(0x0054, 0x1000);
    DMTag seriesUIDTag = new DMTag(0x0020, 0x000E);
    DMTag frameRefUIDTag = new DMTag(0x0020, 0x0052);	//correct series has same frame ref uid
    DMTag imageIndexTag = new DMTag(0x0054, 0x1330);
    DMTag numRRIntervalsTag = new DMTag(0x0054, 0x0061);
    DMTag modalityTag = new DMTag(0x0008, 0x0060);
    DMTag obliqueTag = new DMTag(0x0020,0x0037);//used for locator lines/oblique angle
    
    XpDicomElement windowingUnits = new XpDicomElement(0x54, 0x1001);    
    
    DMTag framingType = new DMTag(0x0018,0x1064);
    DMTag framePhasePercent = new DMTag(0x0009,0x10e3);        
    DMTag phasePercentageDuration = new DMTag(0x0009,0x10e9);
    DMTag scanStartTimeTag = new DMTag( 0x0008, 0x0031);
    /**
     * Same group and element as dynamicTimeTag.
     */
    DMTag frameReferenceTimeTag = new DMTag(0x0054, 0x1300);
    DMTag frameDurationTag = new DMTag(0x0018, 0x1242);
    DMTag halfLifeTag = new DMTag(0x0018,0x1075);
    DMTag decayFactorTag = new DMTag(0x0054, 0x1321);
    DMTag decayCorrectionTag = new DMTag(0x0054, 0x1102);
    /**
     * Same numbers as decayCorrectionTag, but of a different type.
     */
    XpDicomElement decayCorrection = new XpDicomElement(0x0054, 0x1102);
    
    XpDicomElement pixelSpacingElement = new XpDicomElement(0x0028, 0x0030);
    XpDicomElement startPos  = new XpDicomElement( 0x0020, 0x0032 );
    
    /**
     * Gating mode codes; NONE is -1 and the other three count up from 0.
     */
    int NONE = -1;
    int NON_PHASE_GATED = 0;
    int PHASE_GATED_PCNT = 1;
    int PHASE_GATED_FOR = 2;
    
    //Framing Types
    String DYNAMIC = "DYNAMIC";
    /**
     * WHOLE_BODY and WHOLEBODY hold both spellings, with and without the space.
     */
    String GATED = "GATED";
    String STATIC = "STATIC";
    String WHOLE_BODY = "WHOLE BODY";
    String WHOLEBODY = "WHOLEBODY";

    /**
     * NULL_DIMENSION and CINE_DIMENSION are both 2, so the two cannot be told apart as values.
     * NUMBER_OF_DIMENSIONS is 3.
     */
    int LOCATION_DIMENSION = 0;
    int TIME_DIMENSION = 1;
    int NULL_DIMENSION = 2;
    int CINE_DIMENSION = 2;
    int NUMBER_OF_DIMENSIONS = 3;
}
