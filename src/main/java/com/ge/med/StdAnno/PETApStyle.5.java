package com.ge.med.StdAnno;

public class PETApStyle extends ApStyle {

	// Registers the annotation segments of the PET layout: screen position, appearance, key, priority, name and group.
	void initLayout() {
		ApSeg seg = null;
		seg = new ApSeg();
		seg.location = new ApLocation(0, 0, 0);
		seg.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		seg.annotationKey = 0x0000;
		seg.priority = 9;
		seg.name = "ArasE";
		seg.groupNumber = 13;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0001;
		seg.priority = 7;
		seg.name = "AHospName";
		seg.groupNumber = 1;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(1, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0002;
		seg.priority = 7;
		seg.name = "NE1";
		seg.groupNumber = 22;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(2, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0003;
		seg.priority = 9;
		seg.name = "APatientName";
		seg.groupNumber = 2;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0004;
		seg.priority = 5;
		seg.name = "ASex";
		seg.groupNumber = 3;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0005;
		seg.priority = 5;
		seg.name = "AAge";
		seg.groupNumber = 3;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0006;
		seg.priority = 5;
		seg.name = "AShortPatID";
		seg.groupNumber = 3;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(4, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0007;
		seg.priority = 7;
		seg.name = "ABirthDate";
		seg.groupNumber = 20;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(5, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0008;
		seg.priority = 5;
		seg.name = "AAcqDate";
		seg.groupNumber = 6;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(6, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0009;
		seg.priority = 5;
		seg.name = "ScanTimeOfDay";
		seg.groupNumber = 15;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(7, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x000a;
		seg.priority = 9;
		seg.name = "NE7";
		seg.groupNumber = 8;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(8, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x000b;
		seg.priority = 9;
		seg.name = "AzoomFactor";
		seg.groupNumber = 25;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(9, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x000c;
		seg.priority = 9;
		seg.name = "AcurrentFL";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(10, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x000d;
		seg.priority = 9;
		seg.name = "AcurrentROT";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(11, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x000e;
		seg.priority = 7;
		seg.name = "AviewFilterType";
		seg.groupNumber = 27;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 2, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x000f;
		seg.priority = 9;
		seg.name = "ArasN";
		seg.groupNumber = 10;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0010;
		seg.priority = 5;
		seg.name = "AManufacturer";
		seg.groupNumber = 5;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0011;
		seg.priority = 5;
		seg.name = "AStationName";
		seg.groupNumber = 5;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0012;
		seg.priority = 9;
		seg.name = "AEx";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(2, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0013;
		seg.priority = 9;
		seg.name = "ASe";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0014;
		seg.priority = 9;
		seg.name = "AAnatomicalRef";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0015;
		seg.priority = 9;
		seg.name = "ASliceLocation";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(4, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0016;
		seg.priority = 9;
		seg.name = "AIm";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(6, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0017;
		seg.priority = 7;
		seg.name = "AfovVal";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(7, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0018;
		seg.priority = 7;
		seg.name = "AreconAlg";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(8, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0019;
		seg.priority = 9;
		seg.name = "AHeartRate";
		seg.groupNumber = 8;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(10, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x001a;
		seg.priority = 9;
		seg.name = "ArepPixR";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(11, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x001b;
		seg.priority = 9;
		seg.name = "ArepPixA";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x001c;
		seg.priority = 9;
		seg.name = "ArepPixS";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(13, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x001d;
		seg.priority = 9;
		seg.name = "ArepPixV";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 4, 0);
		seg.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		seg.annotationKey = 0x001e;
		seg.priority = 9;
		seg.name = "ArasW";
		seg.groupNumber = 12;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-7, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x001f;
		seg.priority = 7;
		seg.name = "AKvolt";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-6, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0020;
		seg.priority = 7;
		seg.name = "ATracer";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0021;
		seg.priority = 7;
		seg.name = "ARandoms";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-4, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0022;
		seg.priority = 7;
		seg.name = "AIWidthScanType";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-3, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0023;
		seg.priority = 7;
		seg.name = "ADur";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0024;
		seg.priority = 7;
		seg.name = "ASeriesDescription";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-1, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0025;
		seg.priority = 7;
		seg.name = "AFramebin";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0026;
		seg.priority = 10;
		seg.name = "AWindowMin";
		seg.groupNumber = 17;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0027;
		seg.priority = 10;
		seg.name = "AWindowMax";
		seg.groupNumber = 17;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 6, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0028;
		seg.priority = 9;
		seg.name = "ArasS";
		seg.groupNumber = 11;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-6, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x0029;
		seg.priority = 9;
		seg.name = "ARoiResult1";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-5, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x002a;
		seg.priority = 9;
		seg.name = "ARoiResult2";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-4, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x002b;
		seg.priority = 9;
		seg.name = "ARoiResult3";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-3, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x002c;
		seg.priority = 9;
		seg.name = "ARoiResult96";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-2, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x002d;
		seg.priority = 9;
		seg.name = "ARoiResult97";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-1, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 0x002e;
		seg.priority = 7;
		seg.name = "ATimeFromInject";
		seg.groupNumber = 9;
		setSeg(seg);
	}


}
