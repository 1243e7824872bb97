package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApStyle;

/**
 * Annotation style for the CT 3D layout. It fixes where each annotation segment sits, how it is
 * drawn, its key, its priority and its group.
 */
public class CT3DApStyle extends ApStyle {

    // Builds each annotation segment of the CT 3D layout and registers it.
    void initLayout() {
        // One variable is reused for every segment, but each block assigns a new ApSeg before
        // setting fields. So no later block ever changes an object already passed to setSeg. Keep
        // the "new ApSeg()" at the top of any added block.
        ApSeg s = null;
        
        s = new ApSeg();
        s.location = new ApLocation(0, 0, 0);
        // Only this segment and ArasW use 1 as the third appearance value; every other segment
        // uses 0. All segments use the same colour string.
        s.appearance = new ApAppearance(1, 0, 1, "#ffffff");
        // Annotation keys run 0 to 56 in the order the segments are registered here, one per
        // segment, with no gaps or repeats. A new segment needs a key not already listed.
        s.annotationKey = 0;
        s.priority = 9;
        // The four Aras segments (E, N, W, S) all have 0 as their first location value, at second
        // values 0, 2, 4 and 6, with group numbers 13, 10, 12 and 11.
        s.name = "ArasE";
        // Group numbers are shared across segments and are not tied to one location. For example,
        // group 55 covers ReconAlg at (6,3) and the segments from -7 to -3 at second value 5.
        s.groupNumber = 13;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 1;
        s.priority = 7;
        s.name = "AHospName";
        s.groupNumber = 1;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(1, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 2;
        s.priority = 7;
        s.name = "AAccNum";
        s.groupNumber = 57;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 3;
        s.priority = 9;
        s.name = "APatientName";
        s.groupNumber = 2;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 4;
        s.priority = 7;
        s.name = "ASex";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        // The third location value separates segments that share the first two. Sex, Age and
        // ShortPatID all sit at (3,1) and take 0, 1 and 2. The same pattern repeats wherever a
        // first/second pair holds several segments.
        s.location = new ApLocation(3, 1, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 5;
        s.priority = 7;
        s.name = "AAge";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 1, 2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 6;
        s.priority = 7;
        s.name = "AShortPatID";
        s.groupNumber = 3;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(4, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 7;
        s.priority = 7;
        s.name = "ABirthDate";
        s.groupNumber = 56;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(5, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 8;
        s.priority = 7;
        s.name = "AAcqDate";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 9;
        s.priority = 7;
        s.name = "ASegmentAnno";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 1, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 10;
        s.priority = 7;
        s.name = "cardiacRecon";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 1, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 11;
        s.priority = 7;
        s.name = "ACompression";
        s.groupNumber = 6;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 2, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 12;
        s.priority = 9;
        s.name = "ArasN";
        s.groupNumber = 10;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 13;
        s.priority = 9;
        s.name = "AViewType";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 14;
        s.priority = 9;
        s.name = "AVolume";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 3, 2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 15;
        s.priority = 9;
        s.name = "ASeries2ID";
        s.groupNumber = 28;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(1, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 16;
        s.priority = 9;
        s.name = "AEx";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 17;
        s.priority = 9;
        s.name = "ASe";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(2, 3, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 18;
        s.priority = 9;
        s.name = "Contrast";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(3, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 19;
        s.priority = 9;
        s.name = "AImageCenter";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(4, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 20;
        s.priority = 7;
        s.name = "AIm";
        s.groupNumber = 4;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(5, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 21;
        s.priority = 9;
        s.name = "ADfov";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 22;
        s.priority = 7;
        s.name = "AReconAlg";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(6, 3, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 23;
        s.priority = 7;
        s.name = "APhase";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(7, 3, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 24;
        s.priority = 7;
        s.name = "AHeartRate";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 4, 0);
        s.appearance = new ApAppearance(1, 0, 1, "#ffffff");
        s.annotationKey = 25;
        s.priority = 9;
        s.name = "ArasW";
        s.groupNumber = 12;
        setSeg(s);

        s = new ApSeg();
        // From here the first location value goes negative. At second values 5 and 7 these
        // segments count up towards 0, where the window width/level entries sit.
        s.location = new ApLocation(-12, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 26;
        s.priority = 7;
        s.name = "AAngle";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 27;
        s.priority = 9;
        s.name = "AThickness";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 28;
        s.priority = 9;
        s.name = "ASpacing";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-9, 5, 2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 29;
        s.priority = 9;
        s.name = "ARenderStyle";
        s.groupNumber = 8;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-7, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 30;
        s.priority = 7;
        s.name = "ASmartMamp";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-6, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 31;
        // Priority 5 is the lowest used in this layout. It applies only to Kvolt, Current,
        // TableSpeed, BlendRatio2 and BlendType2.
        s.priority = 5;
        s.name = "AKvolt";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-5, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 32;
        s.priority = 5;
        s.name = "ACurrent";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 33;
        s.priority = 7;
        s.name = "AScanRotationSpeed";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 34;
        s.priority = 7;
        s.name = "AScanRotationType";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 5, 2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 35;
        s.priority = 5;
        s.name = "TableSpeed";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 36;
        s.priority = 7;
        s.name = "ANativeThick";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 5, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 37;
        s.priority = 7;
        s.name = "APitch";
        s.groupNumber = 55;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 38;
        s.priority = 7;
        s.name = "AGanTilt";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 39;
        s.priority = 7;
        s.name = "AHighRes";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 5, 2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 40;
        s.priority = 7;
        s.name = "AGSIPreset";
        s.groupNumber = 34;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 41;
        s.priority = 7;
        s.name = "AStudyTime";
        s.groupNumber = 15;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 5, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 42;
        // Priority 10 is the highest used in this layout. Only WindowWidth and WindowLevel have
        // it; the second-layer pair at second value 7 uses 7.
        s.priority = 10;
        s.name = "AWindowWidth";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 5, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 43;
        s.priority = 10;
        s.name = "AWindowLevel";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 6, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 44;
        s.priority = 9;
        s.name = "ArasS";
        s.groupNumber = 11;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-6, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 45;
        s.priority = 9;
        s.name = "ARoiResult1";
        // Every segment at second value 7 with a negative first value is in group 21. The two at
        // first value 0 are in group 50, the same as the window and angle entries at second value
        // 5.
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-5, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 46;
        s.priority = 9;
        s.name = "ARoiResult2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-4, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 47;
        s.priority = 9;
        s.name = "ARoiResult3";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 48;
        s.priority = 5;
        s.name = "ABlendRatio2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-3, 7, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 49;
        s.priority = 5;
        s.name = "ABlendType2";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 50;
        s.priority = 7;
        s.name = "AVOIBlendRatio";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-2, 7, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 51;
        s.priority = 7;
        s.name = "ASelectedVOI";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 52;
        s.priority = 7;
        s.name = "ABlendRatio1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 53;
        s.priority = 7;
        s.name = "ABlendLayer1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(-1, 7, 2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 54;
        s.priority = 7;
        s.name = "ABlendType1";
        s.groupNumber = 21;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 7, 0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 55;
        s.priority = 7;
        // The L2 window pair reuses the locations of the first pair, (0,·,0) and (0,·,1), but with
        // second value 7 instead of 5, and with lower priority.
        s.name = "AWindowWidthL2";
        s.groupNumber = 50;
        setSeg(s);

        s = new ApSeg();
        s.location = new ApLocation(0, 7, 1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
        s.annotationKey = 56;
        s.priority = 7;
        s.name = "AWindowLevelL2";
        s.groupNumber = 50;
        setSeg(s);
    }

}
