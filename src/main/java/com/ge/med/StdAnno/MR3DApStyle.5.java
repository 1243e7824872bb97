package com.ge.med.StdAnno;

public class MR3DApStyle extends ApStyle {

    // Registers every annotation segment of this layout with its position, colour, priority and group.
    void initLayout ()
    {
        ApSeg           Seg = null;
        ApLocation      Loc = null;
        ApAppearance    Apr = null;

        Seg     = new ApSeg();
        Loc     = new ApLocation(0,0,0);
        Apr     = new ApAppearance (1, 0, 1, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 0;
        Seg.priority    = 9;
        Seg.name        = "ArasE";
        Seg.groupNumber = 13;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 1;
        Seg.priority    = 7;
        Seg.name        = "AHospName";
        Seg.groupNumber = 1;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(1,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 2;
        Seg.priority    = 7;
        Seg.name        = "AAccessionNumber";
        Seg.groupNumber = 57;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(2,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 3;
        Seg.priority    = 9;
        Seg.name        = "APatientName";
        Seg.groupNumber = 14;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 4;
        Seg.priority    = 5;
        Seg.name        = "ASex";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,1,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 5;
        Seg.priority    = 5;
        Seg.name        = "AAge";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,1,2);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 6;
        Seg.priority    = 5;
        Seg.name        = "AShortPatID";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(4,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 7;
        Seg.priority    = 7;
        Seg.name        = "ABirthDate";
        Seg.groupNumber = 16;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(5,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 8;
        Seg.priority    = 5;
        Seg.name        = "AAcqDate";
        Seg.groupNumber = 6;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(6,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 9;
        Seg.priority    = 5;
        Seg.name        = "AAcqTime";
        Seg.groupNumber = 15;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(7,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 10;
        Seg.priority    = 9;
        Seg.name        = "AzoomFactor";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(8,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 11;
        Seg.priority    = 9;
        Seg.name        = "AcurrentFL";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(9,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 12;
        Seg.priority    = 9;
        Seg.name        = "AcurrentROT";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 13;
        Seg.priority    = 7;
        Seg.name        = "AviewFilterType";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(11,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 14;
        Seg.priority    = 9;
        Seg.name        = "ArepPixR";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(12,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 15;
        Seg.priority    = 9;
        Seg.name        = "ArepPixA";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(13,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 16;
        Seg.priority    = 9;
        Seg.name        = "ArepPixS";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(14,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 17;
        Seg.priority    = 9;
        Seg.name        = "ArepPixV";
        Seg.groupNumber = 23;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(15,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 18;
        Seg.priority    = 9;
        Seg.name        = "AMT8";
        Seg.groupNumber = 8;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(16,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 19;
        Seg.priority    = 9;
        Seg.name        = "AVL1";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(17,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 20;
        Seg.priority    = 9;
        Seg.name        = "AVL2";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(18,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 21;
        Seg.priority    = 9;
        Seg.name        = "AVL3";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(19,1,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 22;
        Seg.priority    = 9;
        Seg.name        = "AVL4";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,2,0);
        Apr     = new ApAppearance (1, 0, 0, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 23;
        Seg.priority    = 9;
        Seg.name        = "ArasN";
        Seg.groupNumber = 10;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 24;
        Seg.priority    = 5;
        Seg.name        = "Aselect_view_type";
        Seg.groupNumber = 5;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(1,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 25;
        Seg.priority    = 9;
        Seg.name        = "AEx";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(2,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 26;
        Seg.priority    = 9;
        Seg.name        = "ASe";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(3,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 27;
        Seg.priority    = 9;
        Seg.name        = "Aimagelocation";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(4,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 28;
        Seg.priority    = 9;
        Seg.name        = "Aselect_rendering_mode";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(4,3,1);
        Apr     = new ApAppearance (1, 0, 0, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 29;
        Seg.priority    = 9;
        Seg.name        = "Aselect_cutPlane";
        Seg.groupNumber = 4;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(5,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 30;
        Seg.priority    = 7;
        Seg.name        = "AHeartRate";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(6,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 31;
        Seg.priority    = 7;
        Seg.name        = "ATt";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(7,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 32;
        Seg.priority    = 7;
        Seg.name        = "ACPhase";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(8,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 33;
        Seg.priority    = 7;
        Seg.name        = "AFlow";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(8,3,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 34;
        Seg.priority    = 7;
        Seg.name        = "ABvalue";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(9,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 35;
        Seg.priority    = 7;
        Seg.name        = "AprepPulse";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 36;
        Seg.priority    = 7;
        Seg.name        = "ABolusChasing";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 37;
        Seg.priority    = 7;
        Seg.name        = "AEchoTrn";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,2);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 38;
        Seg.priority    = 7;
        Seg.name        = "AInterleaves";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,3);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 39;
        Seg.priority    = 7;
        Seg.name        = "AViewPerSeg";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,4);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 40;
        Seg.priority    = 7;
        Seg.name        = "ARapidFrame";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(10,3,5);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 41;
        Seg.priority    = 7;
        Seg.name        = "AThreshold";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(11,3,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 42;
        Seg.priority    = 7;
        Seg.name        = "AProjectionAngles";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,4,0);
        Apr     = new ApAppearance (1, 0, 1, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 43;
        Seg.priority    = 9;
        Seg.name        = "ArasW";
        Seg.groupNumber = 12;
        setSeg (Seg);


        Seg     = new ApSeg();
        Loc     = new ApLocation(-11,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 44;
        Seg.priority    = 7;
        Seg.name        = "Aselect_shutter_mode";
        Seg.groupNumber = 9;
        setSeg (Seg);


        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 45;
        Seg.priority    = 7;
        Seg.name        = "APsdAnnot";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 46;
        Seg.priority    = 7;
        Seg.name        = "ASequenceName";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,2);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 47;
        Seg.priority    = 7;
        Seg.name        = "ASequenceVariant";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,3);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 48;
        Seg.priority    = 7;
        Seg.name        = "AScanSequence";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-10,5,4);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 49;
        Seg.priority    = 7;
        Seg.name        = "AFlipAngle";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-9,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 50;
        Seg.priority    = 7;
        Seg.name        = "ATr";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-8,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 51;
        Seg.priority    = 7;
        Seg.name        = "ATe";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-7,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 52;
        Seg.priority    = 7;
        Seg.name        = "AEchoNum";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-7,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 53;
        Seg.priority    = 7;
        Seg.name        = "ABandwidth";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-7,5,2);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 54;
        Seg.priority    = 7;
        Seg.name        = "ARcvrType";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-6,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 55;
        Seg.priority    = 7;
        Seg.name        = "AInvTime";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-5,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 56;
        Seg.priority    = 7;
        Seg.name        = "ACType";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-5,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 57;
        Seg.priority    = 7;
        Seg.name        = "AFiltering";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-4,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 58;
        Seg.priority    = 5;
        Seg.name        = "AFOV";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-3,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 59;
        Seg.priority    = 7;
        Seg.name        = "AThk";
        Seg.groupNumber = 18;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-3,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 60;
        Seg.priority    = 7;
        Seg.name        = "ASpacing";
        Seg.groupNumber = 18;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 61;
        Seg.priority    = 7;
        Seg.name        = "AScanLocation";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 62;
        Seg.priority    = 7;
        Seg.name        = "AScantime";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,2);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 63;
        Seg.priority    = 7;
        Seg.name        = "APausetime";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-2,5,3);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 64;
        Seg.priority    = 7;
        Seg.name        = "ANum3Dslabs";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-1,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 65;
        Seg.priority    = 7;
        Seg.name        = "AAcquisitionMatrix";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(-1,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 66;
        Seg.priority    = 7;
        Seg.name        = "ANumAverage";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 67;
        Seg.priority    = 7;
        Seg.name        = "ASeSpecAcq";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 68;
        Seg.priority    = 7;
        Seg.name        = "AScanOptions";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,2);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 69;
        Seg.priority    = 7;
        Seg.name        = "ASeDesc";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,3);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 70;
        Seg.priority    = 7;
        Seg.name        = "ARampedDirection";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Loc     = new ApLocation(0,5,4);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 71;
        Seg.priority    = 7;
        Seg.name        = "ATagging";
        Seg.groupNumber = 19;
        setSeg (Seg);


        Seg     = new ApSeg();
        Loc     = new ApLocation(0,6,0);
        Apr     = new ApAppearance (1, 0, 0, "#FF0000");
        Seg.location    = Loc;
        Seg.appearance  = Apr;
        Seg.annotationKey   = 72;
        Seg.priority    = 9;
        Seg.name        = "ArasS";
        Seg.groupNumber = 11;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-7,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 73;
        Seg.priority    = 7;
        Seg.name        = "ARTTimer";
        Seg.groupNumber = 3;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-6,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 74;
        Seg.priority    = 7;
        Seg.name        = "AtiltAverage";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-5,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 75;
        Seg.priority    = 7;
        Seg.name        = "AMagTranOffset";
        Seg.groupNumber = 19;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-4,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 76;
        Seg.priority    = 9;
        Seg.name        = "ARoiResult1";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-3,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 77;
        Seg.priority    = 9;
        Seg.name        = "ARoiResult2";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-2,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 78;
        Seg.priority    = 9;
        Seg.name        = "ARoiResult3";
        Seg.groupNumber = 21;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(-1,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 79;
        Seg.priority    = 7;
        Seg.name        = "AFreqDir";
        Seg.groupNumber = 9;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(0,7,0);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 80;
        Seg.priority    = 10;
        Seg.name        = "AWindowWidth";
        Seg.groupNumber = 50;
        setSeg (Seg);

        
        Seg     = new ApSeg();
        Seg.location    = new ApLocation(0,7,1);
        Apr     = new ApAppearance (1, 0, 0, "#ffffff");
        Seg.appearance  = Apr;
        Seg.annotationKey   = 81;
        Seg.priority    = 10;
        Seg.name        = "AWindowLevel";
        Seg.groupNumber = 50;
        setSeg (Seg);

    }
}
