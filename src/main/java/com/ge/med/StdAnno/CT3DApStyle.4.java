package com.ge.med.StdAnno;

/** CT3DApStyle class extends ApStyle.  This subclass defines CT 3D annotation layout
  */
public class CT3DApStyle extends ApStyle{

   /**
        *    initLayout assigns values to segments.
    */
   void  initLayout(){     
      Object aps = null; 
	  
	  ApSeg  crseg = new ApSeg();
	  crseg.location = new ApLocation(0, 0, 0);
	  crseg.appearance = new ApAppearance(1, 0, 1, "#FF0000");
	  crseg.annotationKey = 0;
	  crseg.priority = 9;
	  crseg.name = "ArasE";
	  crseg.groupNumber = 13;
	  this.setSeg(crseg);

	  ApSeg  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 1;
	  cseg.priority = 7;
	  cseg.name = "AHospName";
	  cseg.groupNumber = 1;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(1, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 2;
	  cseg.priority = 7;
	  cseg.name = "NE1";
	  cseg.groupNumber = 57;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(2, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 3;
	  cseg.priority = 9;
	  cseg.name = "APatientName";
	  cseg.groupNumber = 2;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 4;
	  cseg.priority = 5;
	  cseg.name = "ASex";
	  cseg.groupNumber = 3;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 1, 1);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 5;
	  cseg.priority = 5;
	  cseg.name = "AAge";
	  cseg.groupNumber = 3;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 1, 2);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 6;
	  cseg.priority = 5;
	  cseg.name = "AShortPatID";
	  cseg.groupNumber = 3;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(4, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 7;
	  cseg.priority = 7;
	  cseg.name = "ABirthDate";
	  cseg.groupNumber = 56;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(5, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 8;
	  cseg.priority = 5;
	  cseg.name = "AAcqDate";
	  cseg.groupNumber = 6;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(6, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 9;
	  cseg.priority = 5;
	  cseg.name = "NE6";
	  cseg.groupNumber = 19;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(7, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 10;
	  cseg.priority = 7;
	  cseg.name = "NE7";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(8, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 11;
	  cseg.priority = 9;
	  cseg.name = "AzoomFactor";
	  cseg.groupNumber = 18;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(9, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 12;
	  cseg.priority = 9;
	  cseg.name = "AcurrentFL";
	  cseg.groupNumber = 18;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(10, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 13;
	  cseg.priority = 9;
	  cseg.name = "AcurrentROT";
	  cseg.groupNumber = 18;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(11, 1, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 14;
	  cseg.priority = 7;
	  cseg.name = "AviewFilterType";
	  cseg.groupNumber = 49;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 2, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 15;
	  cseg.priority = 9;
	  cseg.name = "ArasN";
	  cseg.groupNumber = 10;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 16;
	  cseg.priority = 5;
	  cseg.name = "Aselect_view_type";
	  cseg.groupNumber = 5;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(1, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 17;
	  cseg.priority = 9;
	  cseg.name = "AEx";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(2, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 18;
	  cseg.priority = 9;
	  cseg.name = "ASe";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(3, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 19;
	  cseg.priority = 9;
	  cseg.name = "Aimagelocation";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(4, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 20;
	  cseg.priority = 9;
	  cseg.name = "Aselect_rendering_mode";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(4, 3, 1);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 21;
	  cseg.priority = 9;
	  cseg.name = "Aselect_cutPlane";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(5, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 22;
	  cseg.priority = 9;
	  cseg.name = "blankLine";
	  cseg.groupNumber = 4;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(6, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 23;
	  cseg.priority = 7;
	  cseg.name = "AfovVal";
	  cseg.groupNumber = 19;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(7, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 24;
	  cseg.priority = 7;
	  cseg.name = "AConvolutionKernel";
	  cseg.groupNumber = 19;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(8, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 25;
	  cseg.priority = 7;
	  cseg.name = "AHeartRate";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(9, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 26;
	  cseg.priority = 7;
	  cseg.name = "ASpecialReconAlgorithm";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(10, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 27;
	  cseg.priority = 9;
	  cseg.name = "ArepPixR";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(11, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 28;
	  cseg.priority = 9;
	  cseg.name = "ArepPixA";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(12, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 29;
	  cseg.priority = 9;
	  cseg.name = "ArepPixS";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(13, 3, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 30;
	  cseg.priority = 9;
	  cseg.name = "ArepPixV";
	  cseg.groupNumber = 23;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 4, 0);
	  cseg.appearance = new ApAppearance(1, 0, 1, "#FF0000");
	  cseg.annotationKey = 31;
	  cseg.priority = 9;
	  cseg.name = "ArasW";
	  cseg.groupNumber = 12;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-8, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 32;
	  cseg.priority = 7;
	  cseg.name = "Aselect_shutter_mode";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-7, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 33;
	  cseg.priority = 7;
	  cseg.name = "AKvolt";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-6, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 34;
	  cseg.priority = 7;
	  cseg.name = "ACurrent";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-5, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 35;
	  cseg.priority = 7;
	  cseg.name = "ASmartMamp";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-4, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 36;
	  cseg.priority = 7;
	  cseg.name = "ASFOV";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-3, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 37;
	  cseg.priority = 7;
	  cseg.name = "ASlThick";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-3, 5, 1);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 38;
	  cseg.priority = 7;
	  cseg.name = "APitch";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-2, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 39;
	  cseg.priority = 7;
	  cseg.name = "AGanTilt";
	  cseg.groupNumber = 55;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-1, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 40;
	  cseg.priority = 7;
	  cseg.name = "AScanOptions";
	  cseg.groupNumber = 15;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 5, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 41;
	  cseg.priority = 10;
	  cseg.name = "AWindowWidth";
	  cseg.groupNumber = 50;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 5, 1);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 42;
	  cseg.priority = 10;
	  cseg.name = "AWindowLevel";
	  cseg.groupNumber = 50;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 6, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#FF0000");
	  cseg.annotationKey = 43;
	  cseg.priority = 9;
	  cseg.name = "ArasS";
	  cseg.groupNumber = 11;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-6, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 44;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult1";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-5, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 45;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult2";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-4, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 46;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult3";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-3, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 47;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult96";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-2, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 48;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult97";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(-1, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 49;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult98";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);

	  cseg = new ApSeg();
	  cseg.location = new ApLocation(0, 7, 0);
	  cseg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
	  cseg.annotationKey = 50;
	  cseg.priority = 9;
	  cseg.name = "ARoiResult99";
	  cseg.groupNumber = 21;
	  this.setSeg(cseg);
   }

}
