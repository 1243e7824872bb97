package com.ge.med.StdAnno;

public class SCApStyle extends ApStyle
{
  // Registers every annotation segment of this layout with its location, appearance, priority and group.
  void initLayout()
  {

    ApSeg arasE = new ApSeg();
    arasE.location = new ApLocation(0,0,0);
    arasE.appearance = new ApAppearance(1,0,1,"#ffffff");
    arasE.annotationKey = 0x00;
    arasE.priority = 9;
    arasE.name = "ArasE";
    arasE.groupNumber = 13;
    this.setSeg(arasE);

    ApSeg aHospName = new ApSeg();
    aHospName.location = new ApLocation(0,1,0);
    aHospName.appearance = new ApAppearance(1,0,0,"#ffffff");
    aHospName.annotationKey = 0x01;
    aHospName.priority = 7;
    aHospName.name = "AHospName";
    aHospName.groupNumber=1;
    this.setSeg(aHospName);

    ApSeg ne1= new ApSeg();
    ne1.location = new ApLocation(1,1,0);
    ne1.appearance = new ApAppearance(1,0,0,"#ffffff");
    ne1.annotationKey = 0x02;
    ne1.priority = 7;
    ne1.name = "NE1";
    ne1.groupNumber = 57;
    this.setSeg(ne1);

    ApSeg aPatientName = new ApSeg();
    aPatientName.location = new ApLocation(2, 1 ,0);
    aPatientName.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aPatientName.annotationKey = 0x03;
    aPatientName.priority = 9;
    aPatientName.name = "APatientName";
    aPatientName.groupNumber = 2;
    this.setSeg(aPatientName);

    ApSeg aSex = new ApSeg();
    aSex.location = new ApLocation(3, 1, 0);
    aSex.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aSex.annotationKey = 0x04;
    aSex.priority = 5;
    aSex.name = "ASex";
    aSex.groupNumber = 3;
    this.setSeg(aSex);

    ApSeg aAge = new ApSeg();
    aAge.location = new ApLocation(3, 1, 1);
    aAge.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    aAge.annotationKey = 0x05;
    aAge.priority = 5;
    aAge.name = "AAge";
    aAge.groupNumber = 3;
    this.setSeg(aAge);

    ApSeg aShortPatID = new ApSeg();
    aShortPatID.location = new ApLocation(3, 1, 2);
    aShortPatID.appearance = new ApAppearance(1,0,0, "#ffffff");
    aShortPatID.annotationKey = 0x06;
    aShortPatID.priority = 5;
    aShortPatID.name = "AShortPatID";
    aShortPatID.groupNumber = 3;
    this.setSeg(aShortPatID);

    ApSeg aBirthDate = new ApSeg();
    aBirthDate.location = new ApLocation(4, 1, 0);
    aBirthDate.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aBirthDate.annotationKey = 0x07;
    aBirthDate.priority = 7;
    aBirthDate.name = "ABirthDate";
    aBirthDate.groupNumber = 56;
    this.setSeg(aBirthDate);

    ApSeg aAcqDate = new ApSeg();
    aAcqDate.location = new ApLocation(5, 1, 0);
    aAcqDate.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    aAcqDate.annotationKey = 0x08;
    aAcqDate.priority = 5;
    aAcqDate.name = "AAcqDate";
    aAcqDate.groupNumber = 6;
    this.setSeg(aAcqDate);

    ApSeg aZoomFactor = new ApSeg();
    aZoomFactor.location = new ApLocation(8,1,0);
    aZoomFactor.appearance = new ApAppearance(1,0,0,"#ffffff");
    aZoomFactor.annotationKey = 0x09;
    aZoomFactor.priority = 9;
    aZoomFactor.name = "AzoomFactor";
    aZoomFactor.groupNumber = 18;
    this.setSeg(aZoomFactor);

    ApSeg aCurrentFL = new ApSeg();
    aCurrentFL.location = new ApLocation(9,1,0);
    aCurrentFL.appearance = new ApAppearance(1,0,0,"#ffffff");
    aCurrentFL.annotationKey = 0x0a;
    aCurrentFL.priority = 9;
    aCurrentFL.name = "AcurrentFL";
    aCurrentFL.groupNumber = 18;
    this.setSeg(aCurrentFL);

    ApSeg aCurrentROT = new ApSeg();
    aCurrentROT.location = new ApLocation(10,1,0);
    aCurrentROT.appearance = new ApAppearance(1,0,0, "#ffffff");
    aCurrentROT.annotationKey = 0x0b;
    aCurrentROT.priority = 9;
    aCurrentROT.name = "AcurrentROT";
    aCurrentROT.groupNumber = 18;
    this.setSeg(aCurrentROT);

    ApSeg aViewFilterType = new ApSeg();
    aViewFilterType.location = new ApLocation(11,1,0);
    aViewFilterType.appearance = new ApAppearance(1,0,0, "#ffffff");
    aViewFilterType.annotationKey = 0x0c;
    aViewFilterType.priority = 7;
    aViewFilterType.name = "AviewFilterType";
    aViewFilterType.groupNumber = 55;
    this.setSeg(aViewFilterType);

    ApSeg arasN = new ApSeg();
    arasN.location = new ApLocation(0, 2, 0);
    arasN.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    arasN.annotationKey = 0x0d;
    arasN.priority = 9;
    arasN.name = "ArasN";
    arasN.groupNumber = 10;
    this.setSeg(arasN);

    ApSeg aManufacturer = new ApSeg();
    aManufacturer.location = new ApLocation(0, 3, 0);
    aManufacturer.appearance = new ApAppearance(1, 0, 0, "#ffffff");
    aManufacturer.annotationKey = 0x0e;
    aManufacturer.priority = 5;
    aManufacturer.name = "AManufacturer";
    aManufacturer.groupNumber = 5;
    this.setSeg(aManufacturer);

    ApSeg aStationName = new ApSeg();
    aStationName.location = new ApLocation(0,3,1);
    aStationName.appearance = new ApAppearance(1,0,0,"#ffffff");
    aStationName.annotationKey = 0x0f;
    aStationName.priority = 5;
    aStationName.name = "AStationName";
    aStationName.groupNumber = 5;
    this.setSeg(aStationName);

    ApSeg aEx = new ApSeg();
    aEx.location = new ApLocation(1, 3, 0);
    aEx.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aEx.annotationKey = 0x10;
    aEx.priority = 9;
    aEx.name = "AEx";
    aEx.groupNumber = 4;
    this.setSeg(aEx);

    ApSeg aSe = new ApSeg();
    aSe.location = new ApLocation(2, 3, 0);
    aSe.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aSe.annotationKey = 0x11;
    aSe.priority = 9;
    aSe.name = "ASe";
    aSe.groupNumber = 4;
    this.setSeg(aSe);

    ApSeg aIm = new ApSeg();
    aIm.location = new ApLocation(3, 3, 0);
    aIm.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aIm.annotationKey = 0x12;
    aIm.priority = 9;
    aIm.name = "AIm";
    aIm.groupNumber = 4;
    this.setSeg(aIm);

    ApSeg aHeartRate = new ApSeg();
    aHeartRate.location = new ApLocation(8,3,0);
    aHeartRate.appearance = new ApAppearance(1,0,0, "#ffffff");
    aHeartRate.annotationKey = 0x13;
    aHeartRate.priority = 7;
    aHeartRate.name = "AHeartRate";
    aHeartRate.groupNumber =  55;
    this.setSeg(aHeartRate);


    ApSeg arepPixR = new ApSeg();
    arepPixR.location = new ApLocation(10, 3, 0);
    arepPixR.appearance = new ApAppearance(1, 0, 0, "#ffffff");
    arepPixR.annotationKey = 0x14;
    arepPixR.priority = 9;
    arepPixR.name = "ArepPixR";
    arepPixR.groupNumber = 23;
    this.setSeg(arepPixR);

    ApSeg arepPixA = new ApSeg();
    arepPixA.location = new ApLocation(11, 3, 0);
    arepPixA.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    arepPixA.annotationKey = 0x15;
    arepPixA.priority = 9;
    arepPixA.name = "ArepPixA";
    arepPixA.groupNumber = 23;
    this.setSeg(arepPixA);

    ApSeg arepPixS = new ApSeg();
    arepPixS.location = new ApLocation(12, 3, 0);
    arepPixS.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    arepPixS.annotationKey = 0x16;
    arepPixS.priority = 9;
    arepPixS.name = "ArepPixS";
    arepPixS.groupNumber = 23;
    this.setSeg(arepPixS);

    ApSeg arepPixV = new ApSeg();
    arepPixV.location = new ApLocation(13, 3, 0);
    arepPixV.appearance = new ApAppearance(1,0,0, "#ffffff");
    arepPixV.annotationKey = 0x17;
    arepPixV.priority = 9;
    arepPixV.name = "ArepPixV";
    arepPixV.groupNumber = 23;
    this.setSeg(arepPixV);


    ApSeg arasW = new ApSeg();
    arasW.location = new ApLocation(0, 4, 0);
    arasW.appearance = new ApAppearance(1, 0, 1,"#ffffff");
    arasW.annotationKey = 0x18;
    arasW.priority = 9;
    arasW.name = "ArasW";
    arasW.groupNumber = 12;
    this.setSeg(arasW);

    ApSeg aKvolt = new ApSeg();
    aKvolt.location = new ApLocation(-4,5,0);
    aKvolt.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    aKvolt.annotationKey = 0x19;
    aKvolt.priority = 7;
    aKvolt.name = "AKvolt";
    aKvolt.groupNumber = 55;
    this.setSeg(aKvolt);

    ApSeg aCurrent = new ApSeg();
    aCurrent.location = new ApLocation(-3, 5, 0);
    aCurrent.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aCurrent.annotationKey = 0x1a;
    aCurrent.priority = 7;
    aCurrent.name = "ACurrent";
    aCurrent.groupNumber = 55;
    this.setSeg(aCurrent);

    ApSeg aAzimuth = new ApSeg();
    aAzimuth.location = new ApLocation(-2, 5, 0);
    aAzimuth.appearance = new ApAppearance(1, 0 ,0,"#ffffff");
    aAzimuth.annotationKey = 0x1b;
    aAzimuth.priority = 7;
    aAzimuth.name = "AAzimuth";
    aAzimuth.groupNumber = 55;
    this.setSeg(aAzimuth);

    ApSeg aAcqDateTime = new ApSeg();
    aAcqDateTime.location = new ApLocation(-1, 5, 0);
    aAcqDateTime.appearance = new ApAppearance(1,0,0, "#ffffff");
    aAcqDateTime.annotationKey = 0x1c;
    aAcqDateTime.priority = 7;
    aAcqDateTime.name = "AAcqDateTime";
    aAcqDateTime.groupNumber =  15;
    this.setSeg(aAcqDateTime);

    ApSeg aWindowWidth = new ApSeg();
    aWindowWidth.location = new ApLocation(0, 5, 0);
    aWindowWidth.appearance = new ApAppearance(1,0,0, "#ffffff");
    aWindowWidth.annotationKey = 0x1d;
    aWindowWidth.priority = 10;
    aWindowWidth.name = "AWindowWidth";
    aWindowWidth.groupNumber = 50;
    this.setSeg(aWindowWidth);

    ApSeg aWindowLevel = new ApSeg();
    aWindowLevel.location = new ApLocation(0, 5, 1);
    aWindowLevel.appearance = new ApAppearance(1, 0,0,"#ffffff");
    aWindowLevel.annotationKey = 0x1e;
    aWindowLevel.priority = 10;
    aWindowLevel.name = "AWindowLevel";
    aWindowLevel.groupNumber = 50;
    this.setSeg(aWindowLevel);

    ApSeg arasS = new ApSeg();
    arasS.location = new ApLocation(0,6,0);
    arasS.appearance = new ApAppearance(1, 0, 0,"#ffffff");
    arasS.annotationKey = 0x1f;
    arasS.priority = 9;
    arasS.name = "ArasS";
    arasS.groupNumber = 11;
    this.setSeg(arasS);

    ApSeg aRoiResult1  = new ApSeg();
    aRoiResult1.location = new ApLocation(-6,7,0);
    aRoiResult1.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult1.annotationKey = 0x20;
    aRoiResult1.priority = 9;
    aRoiResult1.name = "ARoiResult1";
    aRoiResult1.groupNumber = 21;
    this.setSeg(aRoiResult1);

    ApSeg aRoiResult2 = new ApSeg();
    aRoiResult2.location = new ApLocation(-5,7,0);
    aRoiResult2.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult2.annotationKey = 0x21;
    aRoiResult2.priority = 9;
    aRoiResult2.name = "ARoiResult2";
    aRoiResult2.groupNumber = 21;
    this.setSeg(aRoiResult2);

    ApSeg aRoiResult3  = new ApSeg();
    aRoiResult3.location = new ApLocation(-4,7,0);
    aRoiResult3.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult3.annotationKey = 0x22;
    aRoiResult3.priority = 9;
    aRoiResult3.name = "ARoiResult3";
    aRoiResult3.groupNumber = 21;
    this.setSeg(aRoiResult3);

    ApSeg aRoiResult96 = new ApSeg();
    aRoiResult96.location = new ApLocation(-3,7,0);
    aRoiResult96.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult96.annotationKey = 0x23;
    aRoiResult96.priority = 9;
    aRoiResult96.name = "ARoiResult96";
    aRoiResult96.groupNumber = 21;
    this.setSeg(aRoiResult96);

    ApSeg aRoiResult97  = new ApSeg();
    aRoiResult97.location = new ApLocation(-2,7,0);
    aRoiResult97.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult97.annotationKey = 0x24;
    aRoiResult97.priority = 9;
    aRoiResult97.name = "ARoiResult97";
    aRoiResult97.groupNumber = 21;
    this.setSeg(aRoiResult97);

    ApSeg aRoiResult98 = new ApSeg();
    aRoiResult98.location = new ApLocation(-1,7,0);
    aRoiResult98.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult98.annotationKey = 0x25;
    aRoiResult98.priority = 9;
    aRoiResult98.name = "ARoiResult98";
    aRoiResult98.groupNumber = 21;
    this.setSeg(aRoiResult98);

    ApSeg aRoiResult99  = new ApSeg();
    aRoiResult99.location = new ApLocation(0,7,0);
    aRoiResult99.appearance = new ApAppearance(1,0,0, "#ffffff");
    aRoiResult99.annotationKey = 0x26;
    aRoiResult99.priority = 9;
    aRoiResult99.name = "ARoiResult99";
    aRoiResult99.groupNumber = 21;
    this.setSeg(aRoiResult99);
  }
}
