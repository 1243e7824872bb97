package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApStyle;

/**
 * Subclass of ApStyle whose only addition is the hard-coded segment table in initLayout. It takes
 * no input, so there is no empty, null or failing case to handle here beyond what setSeg does with
 * each entry.
 */
public class MR3DApStyle extends ApStyle {

	// Registers every annotation segment with its location, appearance, key, priority and group.
	void initLayout() {
		ApSeg seg = null;
		
		// Each entry is built on a fresh ApSeg before setSeg, so later assignments never touch an
		// object that was already passed in. Keep this pattern rather than reusing one instance,
		// since nothing here relies on setSeg copying the fields.
		seg = new ApSeg();
		// In every location the third value counts up from 0 among entries that share the first
		// two. For example, ASex, AAge and AShortPatID sit at (3, 1, 0), (3, 1, 1) and (3, 1, 2).
		// Down the table the second value never decreases, going from 0 through 7.
		seg.location = new ApLocation(0, 0, 0);
		// Only ArasE and ArasW pass 1 as the third appearance argument; every other entry passes
		// 0. All entries pass the same "#ffffff" string.
		seg.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		// annotationKey runs from 0 to 72 in the exact order entries are registered, with no gap
		// or repeat. A new entry at the end takes 73. Inserting one in the middle means
		// renumbering every later key to keep that run unbroken.
		seg.annotationKey = 0;
		seg.priority = 9;
		seg.name = "ArasE";
		seg.groupNumber = 0x0d;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 1;
		seg.priority = 7;
		seg.name = "AHospName";
		seg.groupNumber = 0x01;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 2;
		seg.priority = 7;
		seg.name = "AAccessionNumber";
		// Group 0x39 is used by this entry alone.
		seg.groupNumber = 0x39;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(2, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 3;
		seg.priority = 9;
		seg.name = "AShortPatientName";
		seg.groupNumber = 0x0e;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 4;
		seg.priority = 5;
		seg.name = "ASex";
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 5;
		seg.priority = 5;
		seg.name = "AAge";
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 6;
		seg.priority = 5;
		seg.name = "AShortPatID";
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(4, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 7;
		seg.priority = 7;
		seg.name = "ABirthDate";
		seg.groupNumber = 0x10;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(5, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 8;
		seg.priority = 5;
		seg.name = "AAcqDate";
		seg.groupNumber = 0x06;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(6, 1, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 9;
		seg.priority = 5;
		seg.name = "AAcqTime";
		seg.groupNumber = 0x0f;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 2, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 10;
		seg.priority = 9;
		seg.name = "ArasN";
		seg.groupNumber = 0x0a;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 11;
		seg.priority = 9;
		seg.name = "AViewType";
		seg.groupNumber = 0x1c;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 12;
		seg.priority = 9;
		seg.name = "AVolume";
		seg.groupNumber = 0x1c;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 13;
		seg.priority = 5;
		seg.name = "AManufacturer";
		seg.groupNumber = 0x05;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 14;
		seg.priority = 5;
		seg.name = "AModelName";
		seg.groupNumber = 0x05;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 15;
		seg.priority = 5;
		seg.name = "AStationName";
		seg.groupNumber = 0x05;
		setSeg(seg);
		
		// AEx, ASe, AImageCenter and AIm share group 0x04 on consecutive first values 2 to 5.
		// ADfov, next at first value 6, moves to a different group.
		seg = new ApSeg();
		seg.location = new ApLocation(2, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 16;
		seg.priority = 9;
		seg.name = "AEx";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(3, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 17;
		seg.priority = 9;
		seg.name = "ASe";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(4, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 18;
		seg.priority = 9;
		seg.name = "AImageCenter";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(5, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 19;
		seg.priority = 9;
		seg.name = "AIm";
		seg.groupNumber = 0x04;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(6, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 20;
		seg.priority = 9;
		seg.name = "ADfov";
		// ADfov shares group 0x08 with AThickness, ASpacing and ARenderStyle, even though those
		// three sit under second value 5. Group numbers are set independently of location.
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(7, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 21;
		seg.priority = 7;
		seg.name = "AHeartRate";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(8, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 22;
		seg.priority = 7;
		seg.name = "ATt";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(9, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 23;
		seg.priority = 7;
		seg.name = "AMENCFactor";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(9, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 24;
		seg.priority = 7;
		seg.name = "ACPhase";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(10, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 25;
		seg.priority = 7;
		seg.name = "AFlow";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(10, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 26;
		seg.priority = 7;
		seg.name = "ABvalue";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(11, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 27;
		seg.priority = 7;
		seg.name = "AprepPulse";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 28;
		seg.priority = 7;
		seg.name = "ABolusChasing";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 29;
		seg.priority = 7;
		seg.name = "AEchoTrn";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		// First value 12 under second value 3 holds six entries, third values 0 through 5, all in
		// group 0x09.
		seg.location = new ApLocation(12, 3, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 30;
		seg.priority = 7;
		seg.name = "AInterleaves";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 3);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 31;
		seg.priority = 7;
		seg.name = "AViewPerSeg";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 4);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 32;
		seg.priority = 7;
		seg.name = "ARapidFrame";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 5);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 33;
		seg.priority = 7;
		seg.name = "AThreshold";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(13, 3, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 34;
		seg.priority = 7;
		seg.name = "AProjectionAngles";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 4, 0);
		// Second of the two entries with 1 as the third appearance argument, matching ArasE.
		seg.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		seg.annotationKey = 35;
		seg.priority = 9;
		seg.name = "ArasW";
		seg.groupNumber = 0x0c;
		setSeg(seg);
		
		seg = new ApSeg();
		// From here the first location value is negative, rising from -9 to 0 under second value
		// 5. Under second values 1 and 3 it instead runs upward from 0, reaching 13. The same
		// first value can therefore appear under several second values, and only the pair of
		// values identifies a position.
		seg.location = new ApLocation(-9, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 36;
		seg.priority = 9;
		seg.name = "AThickness";
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-9, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 37;
		seg.priority = 9;
		seg.name = "ASpacing";
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-9, 5, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 38;
		seg.priority = 9;
		seg.name = "ARenderStyle";
		seg.groupNumber = 0x08;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 39;
		seg.priority = 7;
		seg.name = "APsdAnnot";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 40;
		seg.priority = 7;
		seg.name = "ASequenceName";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 41;
		seg.priority = 7;
		seg.name = "ASequenceVariant";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 3);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 42;
		seg.priority = 7;
		seg.name = "AScanSequence";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-8, 5, 4);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 43;
		seg.priority = 7;
		seg.name = "AFlipAngle";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-7, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 44;
		seg.priority = 7;
		seg.name = "ATr";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-6, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 45;
		seg.priority = 7;
		seg.name = "ATe";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 46;
		seg.priority = 7;
		seg.name = "AEchoNum";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 47;
		seg.priority = 7;
		seg.name = "ABandwidth";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 48;
		seg.priority = 7;
		seg.name = "ARcvrType";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-4, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 49;
		seg.priority = 7;
		seg.name = "AInvTime";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-3, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 50;
		seg.priority = 7;
		seg.name = "ACType";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-3, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 51;
		seg.priority = 7;
		seg.name = "AFiltering";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 52;
		seg.priority = 7;
		seg.name = "AScanLocation";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 53;
		seg.priority = 7;
		seg.name = "AScantime";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 54;
		seg.priority = 7;
		seg.name = "APausetime";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 3);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 55;
		seg.priority = 7;
		seg.name = "ANum3Dslabs";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-1, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 56;
		seg.priority = 7;
		seg.name = "AAcquisitionMatrix";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-1, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 57;
		seg.priority = 7;
		seg.name = "ANumAverage";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 58;
		seg.priority = 7;
		seg.name = "ASeSpecAcq";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 59;
		seg.priority = 7;
		seg.name = "AScanOptions";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 2);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 60;
		seg.priority = 7;
		seg.name = "ASeDesc";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 3);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 61;
		seg.priority = 7;
		seg.name = "ARampedDirection";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 4);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 62;
		seg.priority = 7;
		seg.name = "ATagging";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		// ArasE, ArasN, ArasW and ArasS are each alone at first value 0 under second values 0, 2,
		// 4 and 6. All four have priority 9.
		seg.location = new ApLocation(0, 6, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 63;
		seg.priority = 9;
		seg.name = "ArasS";
		seg.groupNumber = 0x0b;
		setSeg(seg);
		
		seg = new ApSeg();
		// Under second value 7 the first value again starts negative and rises to 0. The table
		// ends at (0, 7, 1).
		seg.location = new ApLocation(-7, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 64;
		seg.priority = 7;
		seg.name = "ARTTimer";
		// Group 0x03 is also used by ASex, AAge and AShortPatID under second value 1. One group
		// number can span separate locations.
		seg.groupNumber = 0x03;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-6, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 65;
		seg.priority = 7;
		seg.name = "AtiltAverage";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-5, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 66;
		seg.priority = 7;
		seg.name = "AMagTranOffset";
		seg.groupNumber = 0x13;
		setSeg(seg);
		
		// ARoiResult1 to ARoiResult3 each have their own first value (-4, -3 and -2) and share
		// group 0x15. They carry priority 9, where their neighbours under second value 7 use 7.
		seg = new ApSeg();
		seg.location = new ApLocation(-4, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 67;
		seg.priority = 9;
		seg.name = "ARoiResult1";
		seg.groupNumber = 0x15;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-3, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 68;
		seg.priority = 9;
		seg.name = "ARoiResult2";
		seg.groupNumber = 0x15;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-2, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 69;
		seg.priority = 9;
		seg.name = "ARoiResult3";
		seg.groupNumber = 0x15;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(-1, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 70;
		seg.priority = 7;
		seg.name = "AFreqDir";
		seg.groupNumber = 0x09;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 7, 0);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 71;
		// Priority 10 appears only on AWindowWidth and AWindowLevel; every other entry uses 5, 7
		// or 9. These two are also the only users of group 0x32.
		seg.priority = 10;
		seg.name = "AWindowWidth";
		seg.groupNumber = 0x32;
		setSeg(seg);
		
		seg = new ApSeg();
		seg.location = new ApLocation(0, 7, 1);
		seg.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		seg.annotationKey = 72;
		seg.priority = 10;
		seg.name = "AWindowLevel";
		seg.groupNumber = 0x32;
		setSeg(seg);
		
	}
	
}
