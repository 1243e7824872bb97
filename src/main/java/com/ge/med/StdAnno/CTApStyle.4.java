package com.ge.med.StdAnno;

public class CTApStyle extends ApStyle {

    /* 
     * Construct the annotation layout and groups
     * 
     */
    void initLayout() {
        ApSeg seg = null;
        ApLocation location;
        ApAppearance appearance;

        seg = new ApSeg();
        location = new ApLocation(0, 0, 0);
        appearance = new ApAppearance(1, 0, 1, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 0;
        seg.priority = 9;
        seg.name = "ArasE";
        seg.groupNumber = 13;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 1;
        seg.priority = 7;
        seg.name = "AHospName";
        seg.groupNumber = 1;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(1, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 2;
        seg.priority = 7;
        seg.name = "NE1";
        seg.groupNumber = 57;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(2, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 3;
        seg.priority = 9;
        seg.name = "AShortPatientName";
        seg.groupNumber = 2;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 4;
        seg.priority = 5;
        seg.name = "ASex";
        seg.groupNumber = 3;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 1, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 5;
        seg.priority = 5;
        seg.name = "AAge";
        seg.groupNumber = 3;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 1, 2);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 6;
        seg.priority = 5;
        seg.name = "AShortPatID";
        seg.groupNumber = 3;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(4, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 7;
        seg.priority = 7;
        seg.name = "ABirthDate";
        seg.groupNumber = 56;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(5, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 8;
        seg.priority = 5;
        seg.name = "AAcqDate";
        seg.groupNumber = 6;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(6, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 9;
        seg.priority = 5;
        seg.name = "NE6";
        seg.groupNumber = 19;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(7, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 10;
        seg.priority = 7;
        seg.name = "NE7";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(8, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 11;
        seg.priority = 9;
        seg.name = "AzoomFactor";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(9, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 12;
        seg.priority = 9;
        seg.name = "AcurrentFL";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(10, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 13;
        seg.priority = 9;
        seg.name = "AcurrentROT";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(11, 1, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 14;
        seg.priority = 7;
        seg.name = "AviewFilterType";
        seg.groupNumber = 49;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 2, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 15;
        seg.priority = 9;
        seg.name = "ArasN";
        seg.groupNumber = 10;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 16;
        seg.priority = 5;
        seg.name = "AManufacturer";
        seg.groupNumber = 5;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 3, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 17;
        seg.priority = 5;
        seg.name = "AStationName";
        seg.groupNumber = 5;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(1, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 18;
        seg.priority = 9;
        seg.name = "AEx";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(2, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 19;
        seg.priority = 9;
        seg.name = "ASe";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 20;
        seg.priority = 9;
        seg.name = "AAnatomicalRef";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(3, 3, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 21;
        seg.priority = 9;
        seg.name = "ASliceLocation";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(4, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 22;
        seg.priority = 9;
        seg.name = "AIm";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(5, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 23;
        seg.priority = 9;
        seg.name = "blankLine";
        seg.groupNumber = 4;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(6, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 24;
        seg.priority = 7;
        seg.name = "AfovVal";
        seg.groupNumber = 19;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(7, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 25;
        seg.priority = 7;
        seg.name = "AConvolutionKernel";
        seg.groupNumber = 19;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(8, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 26;
        seg.priority = 7;
        seg.name = "AHeartRate";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(9, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 27;
        seg.priority = 7;
        seg.name = "ASpecialReconAlgorithm";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(9, 3, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 28;
        seg.priority = 9;
        seg.name = "XNR";
        seg.groupNumber = 18;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(10, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 29;
        seg.priority = 9;
        seg.name = "ArepPixR";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(11, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 30;
        seg.priority = 9;
        seg.name = "ArepPixA";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(12, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 31;
        seg.priority = 9;
        seg.name = "ArepPixS";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(13, 3, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 32;
        seg.priority = 9;
        seg.name = "ArepPixV";
        seg.groupNumber = 23;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 4, 0);
        appearance = new ApAppearance(1, 0, 1, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 33;
        seg.priority = 9;
        seg.name = "ArasW";
        seg.groupNumber = 12;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-8, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 34;
        seg.priority = 7;
        seg.name = "AMaterialType";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-7, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 35;
        seg.priority = 7;
        seg.name = "AKvolt";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-6, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 36;
        seg.priority = 7;
        seg.name = "ACurrent";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-6, 5, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 37;
        seg.priority = 7;
        seg.name = "dranno";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-5, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 38;
        seg.priority = 7;
        seg.name = "ASmartMamp";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-4, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 39;
        seg.priority = 7;
        seg.name = "ASFOV";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-3, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 40;
        seg.priority = 7;
        seg.name = "ASlThick";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-3, 5, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 41;
        seg.priority = 7;
        seg.name = "APitch";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-2, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 42;
        seg.priority = 7;
        seg.name = "AGanTilt";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-1, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 43;
        seg.priority = 7;
        seg.name = "AScanOptions";
        seg.groupNumber = 15;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 5, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 44;
        seg.priority = 10;
        seg.name = "AWindowWidth";
        seg.groupNumber = 50;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 5, 1);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 45;
        seg.priority = 10;
        seg.name = "AWindowLevel";
        seg.groupNumber = 50;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-4, 6, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 46;
        seg.priority = 7;
        seg.name = "ASub_Optimall_Q_String";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-2, 6, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 47;
        seg.priority = 7;
        seg.name = "previewAnot";
        seg.groupNumber = 55;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 6, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 48;
        seg.priority = 9;
        seg.name = "ArasS";
        seg.groupNumber = 11;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-6, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 49;
        seg.priority = 9;
        seg.name = "ARoiResult1";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-5, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 50;
        seg.priority = 9;
        seg.name = "ARoiResult2";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-4, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 51;
        seg.priority = 9;
        seg.name = "ARoiResult3";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-3, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 52;
        seg.priority = 9;
        seg.name = "ARoiResult96";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-2, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 53;
        seg.priority = 9;
        seg.name = "ARoiResult97";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(-1, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 54;
        seg.priority = 9;
        seg.name = "ARoiResult98";
        seg.groupNumber = 21;
        setSeg(seg);

        seg = new ApSeg();
        location = new ApLocation(0, 7, 0);
        appearance = new ApAppearance(1, 0, 0, "#ffffff");
        seg.location = location;
        seg.appearance = appearance;
        seg.annotationKey = 55;
        seg.priority = 9;
        seg.name = "ARoiResult99";
        seg.groupNumber = 21;
        setSeg(seg);

    }

}
