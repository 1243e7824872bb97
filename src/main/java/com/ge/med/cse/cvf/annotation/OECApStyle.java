/*
 * Builds the text overlay for an image from DICOM header values and from values pushed in at run
 * time, and lays that text out as numbered segments grouped under named, switchable groups. The
 * constructor fills lookup tables, the group tree, a registry of named assigners and the segment
 * layout; build then reads header elements through the inherited value accessor, formats each
 * display string and writes it into its segment. Every value carries two flags: one records
 * whether the header held it, the other whether its display string is already computed. An
 * assigner or reset clears the computed flags so that the next build call redoes the text.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApStringHash;
import com.ge.med.StdAnno.ApStyle;

/**
 * Style bound to one overlay layout; the inherited group, segment and assigner structures are
 * filled by the constructor, and build must run after the accessor can serve the current image.
 */
public class OECApStyle extends ApStyle {
    /**
     * Each value has an iV flag, set from the element's isValued on every build, and an iC flag
     * that is set once its derived text is computed; while iC stays true, build keeps the old
     * text.
     */
    boolean   iV_Physician_Name;
    boolean   iC_Physician_Name;
    String    Physician_Name;
    boolean   iV_patdob;
    boolean   iC_patdob;
    String    patdob;
    boolean   iV_AccessionNumber;
    boolean   iC_AccessionNumber;
    String    AccessionNumber;
    boolean   iV_windowLevel;
    boolean   iC_windowLevel;
    /**
     * Default level used for the "L:" text until an assigner overwrites it, so a first build
     * without run-time input shows "L:50".
     */
    int       windowLevel               = 50;
    boolean   iV_APhysicianName;
    boolean   iC_APhysicianName;
    String    APhysicianName;
    boolean   iV_AAcqTime;
    boolean   iC_AAcqTime;
    String    AAcqTime;
    boolean   iV_comments;
    boolean   iC_comments;
    String    comments;
    boolean   iV_frameIndex;
    boolean   iC_frameIndex;
    /**
     * Starting frame number shown in the "C: index/total" text; it is only shown when the header
     * reports a positive frame total.
     */
    int       frameIndex                = 1;
    boolean   iV_frameType;
    boolean   iC_frameType;
    /**
     * Empty by default, so the frame type text becomes " ()" until a type string is assigned.
     */
    String    frameType                 = "";
    boolean   iV_AKvolt;
    boolean   iC_AKvolt;
    String    AKvolt;
    boolean   iV_lang;
    boolean   iC_lang;
    /**
     * Default language code, changed only through the "lang" assigner; build does not read it.
     */
    String    lang                      = "en_US";
    boolean   iV_patientName;
    boolean   iC_patientName;
    String    patientName;
    boolean   iV_rasWest;
    boolean   iC_rasWest;
    /**
     * Single-space default shared by the four compass-label values.
     */
    String    rasWest                   = " ";
    boolean   iV_AAcqDate;
    boolean   iC_AAcqDate;
    String    AAcqDate;
    boolean   iV_currentFloat;
    boolean   iC_currentFloat;
    double    currentFloat;
    boolean   iV_roiResult3;
    boolean   iC_roiResult3;
    String    roiResult3                = "";
    boolean   iV_roiResult2;
    boolean   iC_roiResult2;
    String    roiResult2                = "";
    boolean   iV_APatientID;
    boolean   iC_APatientID;
    String    APatientID;
    boolean   iV_roiResult1;
    boolean   iC_roiResult1;
    String    roiResult1                = "";
    boolean   iV_Apatdob;
    boolean   iC_Apatdob;
    String    Apatdob;
    boolean   iV_rasEast;
    boolean   iC_rasEast;
    String    rasEast                   = " ";
    boolean   iV_AWindowCenter;
    boolean   iC_AWindowCenter;
    String    AWindowCenter;
    boolean   iV_currentFilterDescription;
    boolean   iC_currentFilterDescription;
    /**
     * Three-space default, also used for the stretch description.
     */
    String    currentFilterDescription  = "   ";
    boolean   iV_patsex;
    boolean   iC_patsex;
    String    patsex;
    boolean   iV_ArasW;
    boolean   iC_ArasW;
    String    ArasW;
    boolean   iV_AzoomFactor;
    boolean   iC_AzoomFactor;
    String    AzoomFactor;
    boolean   iV_ArasS;
    boolean   iC_ArasS;
    String    ArasS;
    boolean   iV_hospname;
    boolean   iC_hospname;
    String    hospname;
    boolean   iV_AcurrentFL;
    boolean   iC_AcurrentFL;
    String    AcurrentFL;
    boolean   iV_Acquisition_Time;
    boolean   iC_Acquisition_Time;
    String    Acquisition_Time;
    boolean   iV_patid;
    boolean   iC_patid;
    String    patid;
    boolean   iV_ArasN;
    boolean   iC_ArasN;
    String    ArasN;
    boolean   iV_ACurrent;
    boolean   iC_ACurrent;
    String    ACurrent;
    boolean   iV_AHospName;
    boolean   iC_AHospName;
    String    AHospName;
    boolean   iV_stretchDescription;
    boolean   iC_stretchDescription;
    String    stretchDescription        = "   ";
    boolean   iV_Acquisition_Date;
    boolean   iC_Acquisition_Date;
    String    Acquisition_Date;
    boolean   iV_AProcedure_Protocol;
    boolean   iC_AProcedure_Protocol;
    String    AProcedure_Protocol;
    boolean   iV_AAccessionNumber;
    boolean   iC_AAccessionNumber;
    String    AAccessionNumber;
    boolean   iV_AcurrentROT;
    boolean   iC_AcurrentROT;
    String    AcurrentROT;
    boolean   iV_AIm;
    boolean   iC_AIm;
    String    AIm;
    boolean   iV_timedateFormat;
    boolean   iC_timedateFormat;
    String    timedateFormat            = "1";
    boolean   iV_ImageInstanceNumber;
    boolean   iC_ImageInstanceNumber;
    String    ImageInstanceNumber;
    boolean   iV_ArasE;
    boolean   iC_ArasE;
    String    ArasE;
    boolean   iV_reportPixel_V;
    boolean   iC_reportPixel_V;
    String    reportPixel_V             = " ";
    boolean   iV_ex_no;
    boolean   iC_ex_no;
    String    ex_no;
    boolean   iV_reportPixel_S;
    boolean   iC_reportPixel_S;
    String    reportPixel_S             = " ";
    boolean   iV_reportPixel_R;
    boolean   iC_reportPixel_R;
    String    reportPixel_R             = " ";
    boolean   iV_Acquisition_DateTime;
    boolean   iC_Acquisition_DateTime;
    String    Acquisition_DateTime;
    boolean   iV_Comments;
    boolean   iC_Comments;
    String    Comments;
    boolean   iV_rasNorth;
    boolean   iC_rasNorth;
    String    rasNorth                  = " ";
    boolean   iV_currentOrientation;
    boolean   iC_currentOrientation;
    /**
     * Lookup key for the rotate and flip tables; the three-space default matches neither table's
     * keys.
     */
    String    currentOrientation        = "   ";
    boolean   iV_ALongPatientName;
    boolean   iC_ALongPatientName;
    String    ALongPatientName;
    boolean   iV_reportPixel_A;
    boolean   iC_reportPixel_A;
    String    reportPixel_A             = " ";
    boolean   iV_kvoltFloat;
    boolean   iC_kvoltFloat;
    double    kvoltFloat;
    boolean   iV_Acomments;
    boolean   iC_Acomments;
    String    Acomments;
    boolean   iV_kvolt;
    boolean   iC_kvolt;
    String    kvolt;
    boolean   iV_ASex;
    boolean   iC_ASex;
    String    ASex;
    boolean   iV_XRay_Tube_Current;
    boolean   iC_XRay_Tube_Current;
    String    XRay_Tube_Current;
    boolean   iV_ACommentsLen;
    boolean   iC_ACommentsLen;
    /**
     * Length of the raw comment text, compared against 25 to decide whether the comment is cut.
     */
    int       ACommentsLen;
    boolean   iV_AFrameIndex;
    boolean   iC_AFrameIndex;
    String    AFrameIndex;
    boolean   iV_patname;
    boolean   iC_patname;
    String    patname;
    boolean   iV_rasSouth;
    boolean   iC_rasSouth;
    String    rasSouth                  = " ";
    boolean   iV_windowWidth;
    boolean   iC_windowWidth;
    int       windowWidth               = 50;
    boolean   iV_ARoiResult3;
    boolean   iC_ARoiResult3;
    String    ARoiResult3;
    boolean   iV_ARoiResult2;
    boolean   iC_ARoiResult2;
    String    ARoiResult2;
    boolean   iV_ARoiResult1;
    boolean   iC_ARoiResult1;
    String    ARoiResult1;
    boolean   iV_zoomFactor;
    boolean   iC_zoomFactor;
    /**
     * Magnification used for the "MF:" text; 1.0 by default.
     */
    double    zoomFactor                = 1.0;
    boolean   iV_totalFrameNumber;
    boolean   iC_totalFrameNumber;
    /**
     * Filled from an integer header element; a value of zero or less hides both frame texts.
     */
    int       totalFrameNumber;
    boolean   iV_AWindowWidth;
    boolean   iC_AWindowWidth;
    String    AWindowWidth;
    boolean   iV_AFrameType;
    boolean   iC_AFrameType;
    String    AFrameType;
    boolean   iV_Procedure_Protocol;
    boolean   iC_Procedure_Protocol;
    String    Procedure_Protocol;

    /**
     * Run-time setter for windowLevel, registered in the assigners map under "windowLevel".
     */
    class varwindowLevel extends intAssigner {
        varwindowLevel() {
            super();
        }

        public void setValue(int v) {
            windowLevel    = v;
            iC_windowLevel = true;
            iV_windowLevel = true;
            // Clearing the center text's computed flag makes the next build redo "L:" from the new
            // level; without it the old level would stay on screen.
            iC_AWindowCenter = false;
        }

        public int getIntValue() {
            return windowLevel;
        }
    } // varwindowLevel

    /**
     * Run-time setter for frameIndex, registered as "frameIndex".
     */
    class varframeIndex extends intAssigner {
        varframeIndex() {
            super();
        }

        public void setValue(int v) {
            frameIndex    = v;
            iC_frameIndex = true;
            iV_frameIndex = true;
            // Forces the "C: index/total" text to be rebuilt, because it embeds frameIndex.
            iC_AFrameIndex = false;
        }

        public int getIntValue() {
            return frameIndex;
        }
    } // varframeIndex

    /**
     * Run-time setter for frameType, registered as "frameType".
     */
    class varframeType extends StringAssigner {
        varframeType() {
            super();
        }

        public void setValue(String v) {
            frameType    = v;
            iC_frameType = true;
            iV_frameType = true;
            // Forces the frame type text, which wraps frameType in parentheses, to be rebuilt.
            iC_AFrameType = false;
        }

        public String getStringValue() {
            return frameType;
        }
    } // varframeType

    /**
     * Stores the language code and marks it set; it clears no computed flag, so no segment is
     * redone by this call.
     */
    class varlang extends StringAssigner {
        varlang() {
            super();
        }

        public void setValue(String v) {
            lang = v;
            iC_lang = true;
            iV_lang = true;
        }

        public String getStringValue() {
            return lang;
        }
    } // varlang

    /**
     * Run-time setter for rasWest; it clears the computed flag of ArasW, a text build does not
     * produce.
     */
    class varrasWest extends StringAssigner {
        varrasWest() {
            super();
        }

        public void setValue(String v) {
            rasWest    = v;
            iC_rasWest = true;
            iV_rasWest = true;
            iC_ArasW = false;
        }

        public String getStringValue() {
            return rasWest;
        }
    } // varrasWest

    /**
     * The three ROI setters work alike: each stores its string and clears the matching ARoiResult
     * flag so the next build copies the new string into its segment.
     */
    class varroiResult3 extends StringAssigner {
        varroiResult3() {
            super();
        }

        public void setValue(String v) {
            roiResult3       = v;
            iC_roiResult3    = true;
            iV_roiResult3    = true;
            // Without this reset the segment would keep the result text from the previous build.
            iC_ARoiResult3 = false;
        }

        public String getStringValue() {
            return roiResult3;
        }
    } // varroiResult3

    class varroiResult2 extends StringAssigner {
        varroiResult2() {
            super();
        }

        public void setValue(String v) {
            roiResult2       = v;
            iC_roiResult2    = true;
            iV_roiResult2    = true;
            iC_ARoiResult2 = false;
        }

        public String getStringValue() {
            return roiResult2;
        }
    } // varroiResult2

    class varroiResult1 extends StringAssigner {
        varroiResult1() {
            super();
        }

        public void setValue(String v) {
            roiResult1       = v;
            iC_roiResult1    = true;
            iV_roiResult1    = true;
            iC_ARoiResult1   = false;
        }

        public String getStringValue() {
            return roiResult1;
        }
    } // varroiResult1

    /**
     * Run-time setter for rasEast; it clears ArasE's computed flag, which build does not
     * recompute.
     */
    class varrasEast extends StringAssigner {
        varrasEast() {
            super();
        }

        public void setValue(String v) {
            rasEast    = v;
            iC_rasEast = true;
            iV_rasEast = true;
            iC_ArasE = false;
        }

        public String getStringValue() {
            return rasEast;
        }
    } // varrasEast

    /**
     * Stores the filter description; no computed text in build depends on it, so no flag is
     * cleared.
     */
    class varcurrentFilterDescription extends StringAssigner {
        varcurrentFilterDescription() {
            super();
        }

        public void setValue(String v) {
            currentFilterDescription    = v;
            iC_currentFilterDescription = true;
            iV_currentFilterDescription = true;
        }

        public String getStringValue() {
            return currentFilterDescription;
        }
    } // varcurrentFilterDescription

    class varstretchDescription extends StringAssigner {
        varstretchDescription() {
            super();
        }

        public void setValue(String v) {
            stretchDescription    = v;
            iC_stretchDescription = true;
            iV_stretchDescription = true;
        }

        public String getStringValue() {
            return stretchDescription;
        }
    } // varstretchDescription

    /**
     * Stores the time and date format code; it only marks itself set and valued.
     */
    class vartimedateFormat extends StringAssigner {
        vartimedateFormat() {
            super();
        }

        public void setValue(String v) {
            timedateFormat    = v;
            iC_timedateFormat = true;
            iV_timedateFormat = true;
        }

        public String getStringValue() {
            return timedateFormat;
        }
    } // vartimedateFormat

    /**
     * The four reportPixel setters store a string and mark it set; none of them clears a display
     * flag.
     */
    class varreportPixel_V extends StringAssigner {
        varreportPixel_V() {
            super();
        }

        public void setValue(String v) {
            reportPixel_V    = v;
            iC_reportPixel_V = true;
            iV_reportPixel_V = true;
        }

        public String getStringValue() {
            return reportPixel_V;
        }
    } // varreportPixel_V

    class varreportPixel_S extends StringAssigner {
        varreportPixel_S() {
            super();
        }

        public void setValue(String v) {
            reportPixel_S    = v;
            iC_reportPixel_S = true;
            iV_reportPixel_S = true;
        }

        public String getStringValue() {
            return reportPixel_S;
        }
    } // varreportPixel_S

    class varreportPixel_R extends StringAssigner {
        varreportPixel_R() {
            super();
        }

        public void setValue(String v) {
            reportPixel_R    = v;
            iC_reportPixel_R = true;
            iV_reportPixel_R = true;
        }

        public String getStringValue() {
            return reportPixel_R;
        }
    } // varreportPixel_R

    /**
     * Run-time setter for rasNorth; it clears ArasN's computed flag.
     */
    class varrasNorth extends StringAssigner {
        varrasNorth() {
            super();
        }

        public void setValue(String v) {
            rasNorth    = v;
            iC_rasNorth = true;
            iV_rasNorth = true;
            iC_ArasN = false;
        }

        public String getStringValue() {
            return rasNorth;
        }
    } // varrasNorth

    /**
     * Setting a new orientation is the only way, besides reset, to redo the flip and rotate texts.
     */
    class varcurrentOrientation extends StringAssigner {
        varcurrentOrientation() {
            super();
        }

        public void setValue(String v) {
            currentOrientation    = v;
            iC_currentOrientation = true;
            iV_currentOrientation = true;
            // Both flags are cleared because both texts are looked up from currentOrientation.
            iC_AcurrentROT = false;
            iC_AcurrentFL = false;
        }

        public String getStringValue() {
            return currentOrientation;
        }
    } // varcurrentOrientation

    class varreportPixel_A extends StringAssigner {
        varreportPixel_A() {
            super();
        }

        public void setValue(String v) {
            reportPixel_A    = v;
            iC_reportPixel_A = true;
            iV_reportPixel_A = true;
        }

        public String getStringValue() {
            return reportPixel_A;
        }
    } // varreportPixel_A

    /**
     * Run-time setter for rasSouth; it clears ArasS's computed flag.
     */
    class varrasSouth extends StringAssigner {
        varrasSouth() {
            super();
        }

        public void setValue(String v) {
            rasSouth    = v;
            iC_rasSouth = true;
            iV_rasSouth = true;
            iC_ArasS = false;
        }

        public String getStringValue() {
            return rasSouth;
        }
    } // varrasSouth

    /**
     * Run-time setter for windowWidth, registered as "windowWidth".
     */
    class varwindowWidth extends intAssigner {
        varwindowWidth() {
            super();
        }

        public void setValue(int v) {
            windowWidth    = v;
            iC_windowWidth = true;
            iV_windowWidth = true;
            // Clears the "W:" text's flag so the next build shows the new width.
            iC_AWindowWidth = false;
        }

        public int getIntValue() {
            return windowWidth;
        }
    } // varwindowWidth

    /**
     * Run-time setter for zoomFactor; the only double-valued assigner here.
     */
    class varzoomFactor extends doubleAssigner {
        varzoomFactor() {
            super();
        }

        public void setValue(double v) {
            zoomFactor    = v;
            iC_zoomFactor = true;
            iV_zoomFactor = true;
            // Forces the "MF:" text to be redone with the new factor.
            iC_AzoomFactor = false;
        }

        public double getDoubleValue() {
            return zoomFactor;
        }
    } // varzoomFactor

    /**
     * Maps an orientation key to the rotation shown after "Ro:"; filled in the constructor.
     */
    ApStringHash RotatePossibilities = new ApStringHash();
    /**
     * Maps an orientation key to the flip axis shown after "Fl:"; filled in the constructor.
     */
    ApStringHash FlipPossibilities   = new ApStringHash();

    /**
     * Order matters: the tables and groups are set up first, assigners are registered,
     * dicomElements is sized, and the layout comes last so segments refer to groups that already
     * exist.
     */
    public OECApStyle() {
        // Plain keys map to their own angle; keys ending in F also carry a flip entry.
        RotatePossibilities.putValue("90", new String("90"));
        RotatePossibilities.putValue("180", new String("180"));
        RotatePossibilities.putValue("270", new String("270"));
        // Both flipped keys "90F" and "270F" report a rotation of "90"; with a flip entry of "LR"
        // and "TB" respectively, "270F" shows "Ro:90" and "Fl:TB".
        RotatePossibilities.putValue("90F", new String("90"));
        RotatePossibilities.putValue("270F", new String("90"));

        // Keys "0F" and "180F" have a flip entry but no rotate entry, so they show only a flip
        // text; "180" shows only "Ro:180".
        FlipPossibilities.putValue("0F", new String("LR"));
        FlipPossibilities.putValue("90F", new String("LR"));
        FlipPossibilities.putValue("180F", new String("TB"));
        FlipPossibilities.putValue("270F", new String("TB"));
        // The group arrays are indexed by group number, so every group number used below must stay
        // below 58.
        nbGroups  = 58;
        groupOn   = new boolean[nbGroups];
        groupName = new String[nbGroups];
        // Only eleven numbered groups plus "all" and "partial" carry names; the rest are set to
        // empty strings.
        groupName[55] = "Scan_Parameters";
        groupName[57] = "Accession_Number";
        groupName[18] = "View_Parameters";
        groupName[4] = "ESI_Information";
        groupName[21] = "Graphic_Results";
        groupName[50] = "Windowing";
        groupName[1] = "Hospital_Name";
        groupName[22] = "partial";
        groupName[2] = "Patient_Name";
        groupName[0] = "all";
        groupName[3] = "Patient_Id";
        groupName[15] = "Scan_Time";
        groupName[6] = "Scan_Date";
        groupName[5] = "";
        groupName[7] = "";
        groupName[8] = "";
        groupName[9] = "";
        groupName[10] = "";
        groupName[11] = "";
        groupName[12] = "";
        groupName[13] = "";
        groupName[14] = "";
        groupName[16] = "";
        groupName[17] = "";
        groupName[19] = "";
        groupName[20] = "";
        groupName[23] = "";
        groupName[24] = "";
        groupName[25] = "";
        groupName[26] = "";
        groupName[27] = "";
        groupName[28] = "";
        groupName[29] = "";
        groupName[30] = "";
        groupName[31] = "";
        groupName[32] = "";
        groupName[33] = "";
        groupName[34] = "";
        groupName[35] = "";
        groupName[36] = "";
        groupName[37] = "";
        groupName[38] = "";
        groupName[39] = "";
        groupName[40] = "";
        groupName[41] = "";
        groupName[42] = "";
        groupName[43] = "";
        groupName[44] = "";
        groupName[45] = "";
        groupName[46] = "";
        groupName[47] = "";
        groupName[48] = "";
        groupName[49] = "";
        groupName[51] = "";
        groupName[52] = "";
        groupName[53] = "";
        groupName[54] = "";
        groupName[56] = "";
        ApGroup g = null;
        // Group 22, named "partial", is a top group; children are listed by name, so adding a
        // child before its ApGroup exists is accepted by the calls shown.
        ApGroup g22 = new ApGroup(this, "partial", 22);
        addTopGroup(g22);
        addGroup(g22);
        g22.addChild("Scan_Parameters");
        ApGroup g55 = new ApGroup(this, "Scan_Parameters", 55);
        // Sets entry 0 of the group's i18n data to an empty string; groups 57, 50, 22 and 0 skip
        // this call.
        g55.setI18n(0, "");
        addGroup(g55);
        g22.addChild("Accession_Number");
        ApGroup g57 = new ApGroup(this, "Accession_Number", 57);
        addGroup(g57);
        g22.addChild("View_Parameters");
        ApGroup g18 = new ApGroup(this, "View_Parameters", 18);
        g18.setI18n(0, "");
        addGroup(g18);
        g22.addChild("ESI_Information");
        ApGroup g4 = new ApGroup(this, "ESI_Information", 4);
        g4.setI18n(0, "");
        addGroup(g4);
        g22.addChild("Graphic_Results");
        ApGroup g21 = new ApGroup(this, "Graphic_Results", 21);
        g21.setI18n(0, "");
        addGroup(g21);
        g22.addChild("Windowing");
        ApGroup g50 = new ApGroup(this, "Windowing", 50);
        addGroup(g50);
        g22.addChild("Hospital_Name");
        ApGroup g1 = new ApGroup(this, "Hospital_Name", 1);
        g1.setI18n(0, "");
        addGroup(g1);
        g22.addChild("Patient_Name");
        ApGroup g2 = new ApGroup(this, "Patient_Name", 2);
        g2.setI18n(0, "");
        addGroup(g2);
        g22.addChild("Patient_Id");
        ApGroup g3 = new ApGroup(this, "Patient_Id", 3);
        g3.setI18n(0, "");
        addGroup(g3);
        g22.addChild("Scan_Time");
        ApGroup g15 = new ApGroup(this, "Scan_Time", 15);
        g15.setI18n(0, "");
        addGroup(g15);
        g22.addChild("Scan_Date");
        ApGroup g6 = new ApGroup(this, "Scan_Date", 6);
        g6.setI18n(0, "");
        addGroup(g6);
        // Group 0, "all", is the second top group and lists the same eleven children as "partial".
        ApGroup g0 = new ApGroup(this, "all", 0);
        addTopGroup(g0);
        addGroup(g0);
        g0.addChild("Scan_Parameters");
        g0.addChild("Accession_Number");
        g0.addChild("View_Parameters");
        g0.addChild("ESI_Information");
        g0.addChild("Graphic_Results");
        g0.addChild("Windowing");
        g0.addChild("Hospital_Name");
        g0.addChild("Patient_Name");
        g0.addChild("Patient_Id");
        g0.addChild("Scan_Time");
        g0.addChild("Scan_Date");

        // Each assigner is stored under the exact field name it writes, so a run-time name must
        // match these keys.
        varwindowLevel i_varwindowLevel = new varwindowLevel();
        assigners.put("windowLevel", i_varwindowLevel);
        varframeIndex i_varframeIndex = new varframeIndex();
        assigners.put("frameIndex", i_varframeIndex);
        varframeType i_varframeType = new varframeType();
        assigners.put("frameType", i_varframeType);
        varlang i_varlang = new varlang();
        assigners.put("lang", i_varlang);
        varrasWest i_varrasWest = new varrasWest();
        assigners.put("rasWest", i_varrasWest);
        varroiResult3 i_varroiResult3 = new varroiResult3();
        assigners.put("roiResult3", i_varroiResult3);
        varroiResult2 i_varroiResult2 = new varroiResult2();
        assigners.put("roiResult2", i_varroiResult2);
        varroiResult1 i_varroiResult1 = new varroiResult1();
        assigners.put("roiResult1", i_varroiResult1);
        varrasEast i_varrasEast = new varrasEast();
        assigners.put("rasEast", i_varrasEast);
        varcurrentFilterDescription i_varcurrentFilterDescription = new varcurrentFilterDescription();
        assigners.put("currentFilterDescription", i_varcurrentFilterDescription);
        varstretchDescription i_varstretchDescription = new varstretchDescription();
        assigners.put("stretchDescription", i_varstretchDescription);
        vartimedateFormat i_vartimedateFormat = new vartimedateFormat();
        assigners.put("timedateFormat", i_vartimedateFormat);
        varreportPixel_V i_varreportPixel_V = new varreportPixel_V();
        assigners.put("reportPixel_V", i_varreportPixel_V);
        varreportPixel_S i_varreportPixel_S = new varreportPixel_S();
        assigners.put("reportPixel_S", i_varreportPixel_S);
        varreportPixel_R i_varreportPixel_R = new varreportPixel_R();
        assigners.put("reportPixel_R", i_varreportPixel_R);
        varrasNorth i_varrasNorth = new varrasNorth();
        assigners.put("rasNorth", i_varrasNorth);
        varcurrentOrientation i_varcurrentOrientation = new varcurrentOrientation();
        assigners.put("currentOrientation", i_varcurrentOrientation);
        varreportPixel_A i_varreportPixel_A = new varreportPixel_A();
        assigners.put("reportPixel_A", i_varreportPixel_A);
        varrasSouth i_varrasSouth = new varrasSouth();
        assigners.put("rasSouth", i_varrasSouth);
        varwindowWidth i_varwindowWidth = new varwindowWidth();
        assigners.put("windowWidth", i_varwindowWidth);
        varzoomFactor i_varzoomFactor = new varzoomFactor();
        assigners.put("zoomFactor", i_varzoomFactor);
        // Seventeen header element entries are kept in this inherited array before the layout is
        // built.
        dicomElements = new String[17];
        dicomElements[0] = "8,4176";
        dicomElements[1] = "16,48";
        dicomElements[2] = "8,80";
        dicomElements[3] = "16,16384";
        dicomElements[4] = "16,64";
        dicomElements[5] = "8,128";
        dicomElements[6] = "8,50";
        dicomElements[7] = "16,32";
        dicomElements[8] = "8,34";
        dicomElements[9] = "32,19";
        dicomElements[10] = "32,16";
        dicomElements[11] = "8,42";
        dicomElements[12] = "24,96";
        dicomElements[13] = "24,4433";
        dicomElements[14] = "16,16";
        dicomElements[15] = "40,8";
        dicomElements[16] = "8,4144";
        // Segments are created only after groups and assigners, as the last step of construction.
        initLayout();
    } // OECApStyle()

    /**
     * Creates 24 segments, one per annotation key 0 to 23, all in the same medium white
     * appearance.
     */
    void initLayout() {
        ApSeg seg = null;

        seg = new ApSeg();
        // ApLocation takes its first two coordinates in the reverse order of setSegStringAt: this
        // segment at (1,1,0) is written by setSegStringAt(1,1,0), the next at (2,1,0) by
        // setSegStringAt(1,2,0).
        seg.location  = new ApLocation(1, 1, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        // Annotation keys run from 0 to 23, matching nbLocations and the tooltip table's second
        // index.
        seg.annotationKey = 0;
        // Priorities used here are 5, 7, 9 and 10; the same value is repeated within most groups.
        seg.priority  = 7;
        seg.name      = "AHospName";
        // The segment is shown or hidden with group 1; date and time also sit in this group, not
        // in the Scan_Date or Scan_Time groups.
        seg.groupNumber = 1;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(2, 1, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 1;
        seg.priority  = 7;
        seg.name      = "AAcqDate";
        seg.groupNumber = 1;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(3, 1, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 2;
        seg.priority  = 7;
        seg.name      = "AAcqTime";
        seg.groupNumber = 1;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(8, 1, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 3;
        seg.priority  = 9;
        seg.name      = "AzoomFactor";
        seg.groupNumber = 18;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(9, 1, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 4;
        seg.priority  = 9;
        seg.name      = "AcurrentFL";
        seg.groupNumber = 18;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(10, 1, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 5;
        seg.priority  = 9;
        seg.name      = "AcurrentROT";
        seg.groupNumber = 18;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(0, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 6;
        seg.priority  = 9;
        // Written by build with setSegStringAt(3, 0, 0), the reversed form of (0, 3, 0).
        seg.name      = "ALongPatientName";
        seg.groupNumber = 2;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(2, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 7;
        seg.priority  = 7;
        seg.name      = "APhysicianName";
        seg.groupNumber = 1;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(3, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 8;
        seg.priority  = 5;
        seg.name      = "APatientID";
        seg.groupNumber = 3;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(4, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 9;
        seg.priority  = 5;
        seg.name      = "AProcedure_Protocol";
        seg.groupNumber = 3;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(5, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 10;
        seg.priority  = 5;
        // This segment's name is "Comments", the final field in the comment chain, not the
        // shortened "Acomments".
        seg.name      = "Comments";
        seg.groupNumber = 3;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(6, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 11;
        seg.priority  = 9;
        seg.name      = "Apatdob";
        seg.groupNumber = 2;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(7, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 12;
        seg.priority  = 7;
        seg.name      = "AAccessionNumber";
        seg.groupNumber = 57;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(8, 3, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 13;
        seg.priority  = 5;
        seg.name      = "ASex";
        seg.groupNumber = 3;
        setSeg(seg);
        seg = new ApSeg();
        // Negative first coordinates are used for several segments; kVp at -6 and mA at -5 share
        // the second coordinate 5.
        seg.location  = new ApLocation(-6, 5, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 14;
        seg.priority  = 7;
        seg.name      = "AKvolt";
        seg.groupNumber = 55;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(-5, 5, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 15;
        seg.priority  = 7;
        seg.name      = "ACurrent";
        seg.groupNumber = 55;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(-2, 5, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 16;
        seg.priority  = 9;
        seg.name      = "AIm";
        seg.groupNumber = 4;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(0, 5, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 17;
        seg.priority  = 9;
        seg.name      = "AFrameIndex";
        seg.groupNumber = 4;
        setSeg(seg);
        seg = new ApSeg();
        // Third coordinate 1 places the frame type at the same position as the frame index but in
        // the next slot, so the two texts sit together.
        seg.location  = new ApLocation(0, 5, 1);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 18;
        seg.priority  = 9;
        seg.name      = "AFrameType";
        seg.groupNumber = 4;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(-6, 7, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 19;
        seg.priority  = 9;
        seg.name      = "ARoiResult1";
        seg.groupNumber = 21;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(-5, 7, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 20;
        seg.priority  = 9;
        seg.name      = "ARoiResult2";
        seg.groupNumber = 21;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(-4, 7, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 21;
        seg.priority  = 9;
        seg.name      = "ARoiResult3";
        seg.groupNumber = 21;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(0, 7, 0);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        // Windowing segments are the only ones with priority 10.
        seg.annotationKey = 22;
        seg.priority  = 10;
        seg.name      = "AWindowWidth";
        seg.groupNumber = 50;
        setSeg(seg);
        seg = new ApSeg();
        seg.location  = new ApLocation(0, 7, 1);
        seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
        seg.annotationKey = 23;
        seg.priority  = 10;
        seg.name      = "AWindowCenter";
        seg.groupNumber = 50;
        setSeg(seg);
    } // initLayout

    /**
     * Clears every computed and valued flag but leaves the stored values, such as windowLevel or
     * zoomFactor, untouched, so the next build redoes all texts from them.
     */
    public void reset() {
        iC_Physician_Name        = false;
        iV_Physician_Name        = false;
        iC_patdob                = false;
        iV_patdob                = false;
        iC_AccessionNumber       = false;
        iV_AccessionNumber       = false;
        iC_windowLevel           = false;
        iV_windowLevel           = false;
        iC_APhysicianName        = false;
        iV_APhysicianName        = false;
        iC_AAcqTime              = false;
        iV_AAcqTime              = false;
        iC_comments              = false;
        iV_comments              = false;
        iC_frameIndex            = false;
        iV_frameIndex            = false;
        iC_frameType             = false;
        iV_frameType             = false;
        iC_AKvolt                = false;
        iV_AKvolt                = false;
        iC_lang                  = false;
        iV_lang                  = false;
        iC_patientName           = false;
        iV_patientName           = false;
        iC_rasWest               = false;
        iV_rasWest               = false;
        iC_AAcqDate              = false;
        iV_AAcqDate              = false;
        iC_currentFloat          = false;
        iV_currentFloat          = false;
        iC_roiResult3            = false;
        iV_roiResult3            = false;
        iC_roiResult2            = false;
        iV_roiResult2            = false;
        iC_APatientID            = false;
        iV_APatientID            = false;
        iC_roiResult1            = false;
        iV_roiResult1            = false;
        iC_Apatdob               = false;
        iV_Apatdob               = false;
        iC_rasEast               = false;
        iV_rasEast               = false;
        iC_AWindowCenter         = false;
        iV_AWindowCenter         = false;
        iC_currentFilterDescription = false;
        iV_currentFilterDescription = false;
        iC_patsex                = false;
        iV_patsex                = false;
        iC_ArasW                 = false;
        iV_ArasW                 = false;
        iC_AzoomFactor           = false;
        iV_AzoomFactor           = false;
        iC_ArasS                 = false;
        iV_ArasS                 = false;
        iC_hospname              = false;
        iV_hospname              = false;
        iC_AcurrentFL            = false;
        iV_AcurrentFL            = false;
        iC_Acquisition_Time      = false;
        iV_Acquisition_Time      = false;
        iC_patid                 = false;
        iV_patid                 = false;
        iC_ArasN                 = false;
        iV_ArasN                 = false;
        iC_ACurrent              = false;
        iV_ACurrent              = false;
        iC_AHospName             = false;
        iV_AHospName             = false;
        iC_stretchDescription    = false;
        iV_stretchDescription    = false;
        iC_Acquisition_Date      = false;
        iV_Acquisition_Date      = false;
        iC_AProcedure_Protocol   = false;
        iV_AProcedure_Protocol   = false;
        iC_AAccessionNumber      = false;
        iV_AAccessionNumber      = false;
        iC_AcurrentROT           = false;
        iV_AcurrentROT           = false;
        iC_AIm                   = false;
        iV_AIm                   = false;
        iC_timedateFormat        = false;
        iV_timedateFormat        = false;
        iC_ImageInstanceNumber   = false;
        iV_ImageInstanceNumber   = false;
        iC_ArasE                 = false;
        iV_ArasE                 = false;
        iC_reportPixel_V         = false;
        iV_reportPixel_V         = false;
        iC_ex_no                 = false;
        iV_ex_no                 = false;
        iC_reportPixel_S         = false;
        iV_reportPixel_S         = false;
        iC_reportPixel_R         = false;
        iV_reportPixel_R         = false;
        iC_Acquisition_DateTime  = false;
        iV_Acquisition_DateTime  = false;
        iC_Comments              = false;
        iV_Comments              = false;
        iC_rasNorth              = false;
        iV_rasNorth              = false;
        iC_currentOrientation    = false;
        iV_currentOrientation    = false;
        iC_ALongPatientName      = false;
        iV_ALongPatientName      = false;
        iC_reportPixel_A         = false;
        iV_reportPixel_A         = false;
        iC_kvoltFloat            = false;
        iV_kvoltFloat            = false;
        iC_Acomments             = false;
        iV_Acomments             = false;
        iC_kvolt                 = false;
        iV_kvolt                 = false;
        iC_ASex                  = false;
        iV_ASex                  = false;
        iC_XRay_Tube_Current     = false;
        iV_XRay_Tube_Current     = false;
        iC_ACommentsLen          = false;
        iV_ACommentsLen          = false;
        iC_AFrameIndex           = false;
        iV_AFrameIndex           = false;
        iC_patname               = false;
        iV_patname               = false;
        iC_rasSouth              = false;
        iV_rasSouth              = false;
        iC_windowWidth           = false;
        iV_windowWidth           = false;
        iC_ARoiResult3           = false;
        iV_ARoiResult3           = false;
        iC_ARoiResult2           = false;
        iV_ARoiResult2           = false;
        iC_ARoiResult1           = false;
        iV_ARoiResult1           = false;
        iC_zoomFactor            = false;
        iV_zoomFactor            = false;
        iC_totalFrameNumber      = false;
        iV_totalFrameNumber      = false;
        iC_AWindowWidth          = false;
        iV_AWindowWidth          = false;
        iC_AFrameType            = false;
        iV_AFrameType            = false;
        iC_Procedure_Protocol    = false;
        iV_Procedure_Protocol    = false;
    }

    /**
     * The three overloads only delegate to the inherited setRTVar.
     */
    public void setRTVar(String name, String value) {
        super.setRTVar(name, value);
    }

    public void setRTVar(String name, int value) {
        super.setRTVar(name, value);
    }

    public void setRTVar(String name, double value) {
        super.setRTVar(name, value);
    }

    /**
     * Must equal the number of annotation keys created in initLayout, 24.
     */
    static private int        nbLocations  = 0;

    /**
     * Tooltip text per language and annotation key; entries not assigned stay null.
     */
    static private String[][] descriptions = null;
    static {
        nbLocations  = 24;
        // The block writes language index 6, so NBLANGS must be at least 7 or class loading fails
        // with an index error.
        descriptions = new String[NBLANGS][nbLocations];
        descriptions[0][0] = "";
        descriptions[2][0] = "";
        descriptions[1][0] = "";
        descriptions[4][0] = "";
        descriptions[3][0] = "";
        descriptions[5][0] = "";
        descriptions[0][1] = "";
        descriptions[2][1] = "";
        descriptions[1][1] = "";
        descriptions[4][1] = "";
        descriptions[3][1] = "";
        descriptions[5][1] = "";
        descriptions[0][2] = "";
        descriptions[2][2] = "";
        descriptions[1][2] = "";
        descriptions[4][2] = "";
        descriptions[3][2] = "";
        descriptions[5][2] = "";
        descriptions[0][3] = "";
        descriptions[2][3] = "";
        descriptions[1][3] = "";
        descriptions[4][3] = "";
        descriptions[3][3] = "";
        descriptions[5][3] = "";
        descriptions[0][4] = "";
        descriptions[2][4] = "";
        descriptions[1][4] = "";
        descriptions[4][4] = "";
        descriptions[3][4] = "";
        descriptions[5][4] = "";
        descriptions[0][5] = "";
        descriptions[2][5] = "";
        descriptions[1][5] = "";
        descriptions[4][5] = "";
        descriptions[3][5] = "";
        descriptions[5][5] = "";
        descriptions[0][6] = "";
        descriptions[2][6] = "";
        descriptions[1][6] = "";
        descriptions[4][6] = "";
        descriptions[3][6] = "";
        descriptions[5][6] = "";
        descriptions[0][7] = "";
        descriptions[2][7] = "";
        descriptions[1][7] = "";
        descriptions[4][7] = "";
        descriptions[3][7] = "";
        descriptions[5][7] = "";
        descriptions[0][8] = "";
        descriptions[2][8] = "";
        descriptions[1][8] = "";
        descriptions[4][8] = "";
        descriptions[3][8] = "";
        descriptions[5][8] = "";
        // Keys 9, 10, 17, 18, 22 and 23 only get an entry for language 0, so other languages
        // return null for them.
        descriptions[0][9] = "";
        descriptions[0][10] = "";
        descriptions[0][11] = "";
        descriptions[2][11] = "";
        descriptions[1][11] = "";
        descriptions[4][11] = "";
        descriptions[3][11] = "";
        descriptions[5][11] = "";
        descriptions[0][12] = "";
        descriptions[2][12] = "";
        descriptions[4][12] = "";
        descriptions[3][12] = "";
        // Key 12 has entries for languages 0, 2, 3, 4 and 6; languages 1 and 5 stay null.
        descriptions[6][12] = "";
        descriptions[0][13] = "";
        descriptions[2][13] = "";
        descriptions[1][13] = "";
        descriptions[4][13] = "";
        descriptions[3][13] = "";
        descriptions[5][13] = "";
        descriptions[0][14] = "";
        descriptions[2][14] = "";
        descriptions[1][14] = "";
        descriptions[4][14] = "";
        descriptions[3][14] = "";
        descriptions[5][14] = "";
        descriptions[0][15] = "";
        descriptions[2][15] = "";
        descriptions[1][15] = "";
        descriptions[4][15] = "";
        descriptions[3][15] = "";
        descriptions[5][15] = "";
        descriptions[0][16] = "";
        descriptions[2][16] = "";
        descriptions[1][16] = "";
        descriptions[4][16] = "";
        descriptions[3][16] = "";
        descriptions[5][16] = "";
        descriptions[0][17] = "";
        descriptions[0][18] = "";
        descriptions[0][19] = "";
        descriptions[2][19] = "";
        descriptions[1][19] = "";
        descriptions[4][19] = "";
        descriptions[3][19] = "";
        descriptions[5][19] = "";
        descriptions[0][20] = "";
        descriptions[2][20] = "";
        descriptions[1][20] = "";
        descriptions[4][20] = "";
        descriptions[3][20] = "";
        descriptions[5][20] = "";
        descriptions[0][21] = "";
        descriptions[2][21] = "";
        descriptions[1][21] = "";
        descriptions[4][21] = "";
        descriptions[3][21] = "";
        descriptions[5][21] = "";
        descriptions[0][22] = "";
        descriptions[0][23] = "";
    } // static

    /**
     * Returns the static count of 24, shared by all instances.
     */
    public int getNumberOfLocations() {
        return nbLocations;
    }

    /**
     * Returns null for an out-of-range language or key, for example getTooltip(0, 24) since each
     * row has 24 slots; in-range slots that were never filled also give null.
     */
    public String getTooltip(int language, int key) {
        // Checking the language bound first keeps the row lookup from reading past the outer
        // array.
        if (language < 0 || language >= descriptions.length || key < 0 || key >= descriptions[language].length)
            return null;
        return descriptions[language][key];
    } // getTooltip

    /**
     * Each section reads its header element into the raw field and its iV flag on every call, but
     * rebuilds the display text only while its iC flag is false. Later sections may clear flags of
     * texts that follow them, so the section order carries the dependency chain.
     */
    public void build(ApStyle overrider) {

        // start HospitalName
        ApDicomElement DEhospname = valueAccessor.getValue(0x0008, 0x0080, 0, ApDicomAccessor.ApdString);
        // Read every time, even when the text is already computed, so the raw field always
        // reflects the current image.
        hospname   = DEhospname.apdString;
        iV_hospname = DEhospname.isValued;

        // After the first build the hospital text stays fixed until reset clears this flag.
        if (!iC_AHospName) {
            AHospName   = clean(hospname);
            iC_AHospName = true;
            // Coordinates are given in the reversed order of the segment's ApLocation (1, 1, 0).
            setSegStringAt(1, 1, 0, AHospName);
        }
        // end HospitalName

        // start Acq_Date
        ApDicomElement DEAcquisition_DateTime = valueAccessor.getValue(0x0008, 0x002a, 0, ApDicomAccessor.ApdString);
        // The combined date-time element is read before both the date and the time, because both
        // texts prefer it.
        Acquisition_DateTime   = DEAcquisition_DateTime.apdString;
        iV_Acquisition_DateTime = DEAcquisition_DateTime.isValued;
        ApDicomElement DEAcquisition_Date     = valueAccessor.getValue(0x0008, 0x0022, 0, ApDicomAccessor.ApdString);
        Acquisition_Date       = DEAcquisition_Date.apdString;
        iV_Acquisition_Date    = DEAcquisition_Date.isValued;

        if (!iC_AAcqDate) {
            // When the combined value is present the leading eight characters are the date;
            // otherwise the separate date element is used, and an empty string is shown when
            // neither is valued.
            AAcqDate   = iV_Acquisition_DateTime ? midstr(Acquisition_DateTime, 0, 8) : (iV_Acquisition_Date ? Acquisition_Date : "");
            iC_AAcqDate = true;
            setSegStringAt(1, 2, 0, AAcqDate);
        }
        // end Acq_Date

        // start Acq_Time
        ApDicomElement DEAcquisition_Time = valueAccessor.getValue(0x0008, 0x0032, 0, ApDicomAccessor.ApdString);
        Acquisition_Time   = DEAcquisition_Time.apdString;
        iV_Acquisition_Time = DEAcquisition_Time.isValued;

        if (!iC_AAcqTime) {
            // The time text takes the combined value from position 8 to its length; when that
            // value is absent it falls back to the time element, then to empty.
            AAcqTime   = iV_Acquisition_DateTime ? midstr(Acquisition_DateTime, 8, strlen(Acquisition_DateTime)) : (iV_Acquisition_Time ? Acquisition_Time : "");
            iC_AAcqTime = true;
            setSegStringAt(1, 3, 0, AAcqTime);
        }
        // end Acq_Time

        // start AzoomFactor

        // assume always available
        if (!iC_AzoomFactor) {
            // Built from the stored zoomFactor, not from the header; the pattern asks for one
            // decimal, so the default gives "MF:1.0".
            AzoomFactor   = "MF:" + decimalFormat("###0.0", zoomFactor);
            iC_AzoomFactor = true;
            setSegStringAt(1, 8, 0, AzoomFactor);
        }
        // end AzoomFactor

        // start AcurrentFL

        // assume always available
        if (!iC_AcurrentFL) {
            // Looks the orientation up in the flip table; "90F" gives "Fl:LR", while a key without
            // a flip entry yields empty text when the lookup is blank.
            AcurrentFL   = !isBlank(FlipPossibilities.getValue(currentOrientation)) ? "Fl:" + FlipPossibilities.getValue(currentOrientation) : "";
            iC_AcurrentFL = true;
            setSegStringAt(1, 9, 0, AcurrentFL);
        }
        // end AcurrentFL

        // start AcurrentROT

        // assume always available
        if (!iC_AcurrentROT) {
            // Same scheme with the rotate table: "180" gives "Ro:180", "270F" gives "Ro:90".
            AcurrentROT   = !isBlank(RotatePossibilities.getValue(currentOrientation)) ? "Ro:" + RotatePossibilities.getValue(currentOrientation) : "";
            iC_AcurrentROT = true;
            setSegStringAt(1, 10, 0, AcurrentROT);
        }
        // end AcurrentROT

        // start longPatientName
        ApDicomElement DEpatname = valueAccessor.getValue(0x0010, 0x0010, 0, ApDicomAccessor.ApdString);
        // The raw name is kept for the long-name text, which reformats it separately.
        patname   = DEpatname.apdString;
        iV_patname = DEpatname.isValued;

        // patientName is computed once per reset; recomputing it forces the long name to be
        // redone.
        if (!iC_patientName) {
            patientName   = iV_patname ? clean(patname) : "";
            iC_patientName = true;
            // Ties the long name to patientName so they never disagree after a reset.
            iC_ALongPatientName = false;
        }

        ApDicomElement DEex_no = valueAccessor.getValue(0x0020, 0x0010, 0, ApDicomAccessor.ApdString);
        ex_no   = DEex_no.apdString;
        iV_ex_no = DEex_no.isValued;

        if (!iC_ALongPatientName) {
            // A blank name gives "no_name_" plus the study number when it is valued, or just
            // "no_name_"; otherwise "^" separators become spaces, so "AB^CD" is shown as "AB CD"
            // after clean.
            ALongPatientName   = isBlank(patientName) ? ("no_name_" + (iV_ex_no ? ex_no : "")) : clean(replace(patname, "^", " "));
            iC_ALongPatientName = true;
            setSegStringAt(3, 0, 0, ALongPatientName);
        }
        // end longPatientName

        // start Physician_Name
        ApDicomElement DEPhysician_Name = valueAccessor.getValue(0x0008, 0x1050, 0, ApDicomAccessor.ApdString);
        Physician_Name   = DEPhysician_Name.apdString;
        iV_Physician_Name = DEPhysician_Name.isValued;

        if (!iC_APhysicianName) {
            // Same "^" to space conversion as the long patient name; absent values give empty
            // text.
            APhysicianName   = iV_Physician_Name ? clean(replace(Physician_Name, "^", " ")) : "";
            iC_APhysicianName = true;
            setSegStringAt(3, 2, 0, APhysicianName);
        }
        // end Physician_Name

        // start PatientID
        ApDicomElement DEpatid = valueAccessor.getValue(0x0010, 0x0020, 0, ApDicomAccessor.ApdString);
        patid   = DEpatid.apdString;
        iV_patid = DEpatid.isValued;

        if (!iC_APatientID) {
            // Cleaned ID, or empty when the header lacks it.
            APatientID   = iV_patid ? clean(patid) : "";
            iC_APatientID = true;
            setSegStringAt(3, 3, 0, APatientID);
        }
        // end PatientID

        // start Procedure_Protocol
        ApDicomElement DEProcedure_Protocol = valueAccessor.getValue(0x0008, 0x1030, 0, ApDicomAccessor.ApdString);
        Procedure_Protocol   = DEProcedure_Protocol.apdString;
        iV_Procedure_Protocol = DEProcedure_Protocol.isValued;

        if (!iC_AProcedure_Protocol) {
            // Passed through without clean, unlike most other header texts.
            AProcedure_Protocol   = iV_Procedure_Protocol ? Procedure_Protocol : "";
            iC_AProcedure_Protocol = true;
            setSegStringAt(3, 4, 0, AProcedure_Protocol);
        }
        // end Procedure_Protocol

        // start comments
        ApDicomElement DEcomments = valueAccessor.getValue(0x0010, 0x4000, 0, ApDicomAccessor.ApdString);
        comments   = DEcomments.apdString;
        iV_comments = DEcomments.isValued;

        // Recomputing the length clears the shortened comment's flag, which in turn clears the
        // final comment's flag, so a reset redoes all three in order.
        if (!iC_ACommentsLen) {
            ACommentsLen   = strlen(comments);
            iC_ACommentsLen = true;
            iC_Acomments    = false;
        }
        if (!iC_Acomments) {
            // long comments are cut to 25 characters
            Acomments   = iV_comments ? (ACommentsLen > 25 ? midstr(comments, 0, 25) + "..." : comments) : "  ";
            iC_Acomments = true;
            // Forces the copy into the displayed Comments field.
            iC_Comments  = false;
        }
        if (!iC_Comments) {
            // Comments is the field written into the segment named "Comments"; it always mirrors
            // Acomments.
            Comments    = Acomments;
            iC_Comments  = true;
            setSegStringAt(3, 5, 0, Comments);
        }
        // end comments

        // start patdob
        ApDicomElement DEpatdob = valueAccessor.getValue(0x0010, 0x0030, 0, ApDicomAccessor.ApdString);
        patdob   = DEpatdob.apdString;
        iV_patdob = DEpatdob.isValued;

        if (!iC_Apatdob) {
            // Shown as read from the header, without clean, or empty when absent.
            Apatdob   = iV_patdob ? patdob : "";
            iC_Apatdob = true;
            setSegStringAt(3, 6, 0, Apatdob);
        }
        // end patdob

        // start AAccessionNumber
        ApDicomElement DEAccessionNumber = valueAccessor.getValue(0x0008, 0x0050, 0, ApDicomAccessor.ApdString);
        AccessionNumber   = DEAccessionNumber.apdString;
        iV_AccessionNumber = DEAccessionNumber.isValued;

        if (!iC_AAccessionNumber) {
            // Needs both a valued element and a non-empty cleaned value; only then is the "Acc
            // Num:" prefix added.
            AAccessionNumber   = (iV_AccessionNumber && !clean(AccessionNumber).equals("")) ? "Acc Num:" + clean(AccessionNumber) : "";
            iC_AAccessionNumber = true;
            setSegStringAt(3, 7, 0, AAccessionNumber);
        }
        // end AAccessionNumber

        // start ASex
        ApDicomElement DEpatsex = valueAccessor.getValue(0x0010, 0x0040, 0, ApDicomAccessor.ApdString);
        patsex   = DEpatsex.apdString;
        iV_patsex = DEpatsex.isValued;

        if (!iC_ASex) {
            // A trailing space is appended after the cleaned sex value.
            ASex   = iV_patsex ? (clean(patsex) + " ") : "";
            iC_ASex = true;
            setSegStringAt(3, 8, 0, ASex);
        }
        // end ASex

        // start Kvolt
        ApDicomElement DEkvolt = valueAccessor.getValue(0x0018, 0x0060, 0, ApDicomAccessor.ApdString);
        kvolt   = DEkvolt.apdString;
        iV_kvolt = DEkvolt.isValued;

        if (!iC_kvoltFloat) {
            // An absent element gives 0, which hides the kVp text in the next step.
            kvoltFloat = iV_kvolt ? toFloat(kvolt) : 0;
            iC_kvoltFloat = true;
            // Clearing the text flag here makes a new voltage always reach the segment.
            iC_AKvolt      = false;
        }
        if (!iC_AKvolt) {
            // Only a positive value is shown, formatted with no decimals after "kVp "; zero or a
            // negative value gives empty text.
            AKvolt   = kvoltFloat > 0 ? ("kVp " + decimalFormat("###0", kvoltFloat)) : "";
            iC_AKvolt = true;
            setSegStringAt(5, -6, 0, AKvolt);
        }
        // end Kvolt

        // start Current
        ApDicomElement DEXRay_Tube_Current = valueAccessor.getValue(0x0018, 0x1151, 0, ApDicomAccessor.ApdString);
        XRay_Tube_Current   = DEXRay_Tube_Current.apdString;
        iV_XRay_Tube_Current = DEXRay_Tube_Current.isValued;

        if (!iC_currentFloat) {
            // Same two-step scheme as the voltage: parse to a number, then show it only when
            // positive.
            currentFloat   = iV_XRay_Tube_Current ? toFloat(XRay_Tube_Current) : 0;
            iC_currentFloat = true;
            iC_ACurrent     = false;
        }
        if (!iC_ACurrent) {
            // Shown as "mA " plus the value with no decimals.
            ACurrent   = currentFloat > 0 ? "mA " + decimalFormat("###0", currentFloat) : "";
            iC_ACurrent = true;
            setSegStringAt(5, -5, 0, ACurrent);
        }
        // end Current

        // start Im
        ApDicomElement DEImageInstanceNumber = valueAccessor.getValue(0x0020, 0x0013, 0, ApDicomAccessor.ApdString);
        ImageInstanceNumber   = DEImageInstanceNumber.apdString;
        iV_ImageInstanceNumber = DEImageInstanceNumber.isValued;

        if (!iC_AIm) {
            // Built from the raw instance number on every recompute, whether or not the element
            // was valued.
            AIm   = "Im: " + ImageInstanceNumber;
            iC_AIm = true;
            setSegStringAt(5, -2, 0, AIm);
        }
        // end Im

        // start frameIndex
        ApDicomElement DEtotalFrameNumber = valueAccessor.getValue(0x0028, 0x0008, 0, ApDicomAccessor.ApdInteger);
        // Read as an integer element, unlike the string reads above.
        totalFrameNumber   = DEtotalFrameNumber.apdInteger;
        iV_totalFrameNumber = DEtotalFrameNumber.isValued;

        if (!iC_AFrameIndex) {
            // With frameIndex 1 and a frame total of 10 this yields "C: 1/10"; a missing or
            // non-positive total yields empty text.
            AFrameIndex   = (iV_totalFrameNumber && totalFrameNumber > 0) ? ("C: " + frameIndex + "/" + totalFrameNumber) : "";
            iC_AFrameIndex = true;
            setSegStringAt(5, 0, 0, AFrameIndex);
        }
        if (!iC_AFrameType) {
            // Uses the same total check, so both frame texts appear or vanish together.
            AFrameType   = (iV_totalFrameNumber && totalFrameNumber > 0) ? (" (" + frameType + ")") : "";
            iC_AFrameType = true;
            setSegStringAt(5, 0, 1, AFrameType);
        }
        // end frameIndex

        // start roiResult1
        if (!iC_ARoiResult1) {
            // ROI texts are taken from values set at run time, not from the header; the default
            // empty string shows nothing.
            ARoiResult1   = roiResult1;
            iC_ARoiResult1 = true;
            setSegStringAt(7, -6, 0, ARoiResult1);
        }
        // end roiResult1

        // start roiResult2
        if (!iC_ARoiResult2) {
            ARoiResult2   = roiResult2;
            iC_ARoiResult2 = true;
            setSegStringAt(7, -5, 0, ARoiResult2);
        }
        // end roiResult2

        // start roiResult3
        if (!iC_ARoiResult3) {
            ARoiResult3   = roiResult3;
            iC_ARoiResult3 = true;
            setSegStringAt(7, -4, 0, ARoiResult3);
        }
        // end roiResult3

        // start AWindowWidth
        if (!iC_AWindowWidth) {
            // A trailing space separates the width from the level text in the next slot; the
            // default gives "W:50 ".
            AWindowWidth   = "W:" + decimalFormat("###0", windowWidth) + " ";
            iC_AWindowWidth = true;
            setSegStringAt(7, 0, 0, AWindowWidth);
        }
        // end AWindowWidth

        // start AWindowCenter
        if (!iC_AWindowCenter) {
            // Shares position (7, 0) with the width text but uses slot 1; the default level gives
            // "L:50".
            AWindowCenter   = "L:" + decimalFormat("###0", windowLevel);
            iC_AWindowCenter = true;
            setSegStringAt(7, 0, 1, AWindowCenter);
        }
        // end AWindowCenter
    } // build
} // OECApStyle
