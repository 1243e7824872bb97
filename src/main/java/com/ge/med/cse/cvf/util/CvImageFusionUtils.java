/*
 * Classifies CT and PET series from their DICOM attributes, decides which CT/PET series pairs can
 * be fused, and orders and pairs their images for fusion display. Classification reads image type,
 * series type, description and orientation. getDMTagValue accepts three kinds of DICOM object. The
 * fusable filters and isValidFusionCombination build on the classification, and isValidCTPETStudy
 * tries every remaining CT/PET pair. Image ordering uses stable sorts, so a phase sort followed by
 * a location sort leaves images in location order with phase order kept among equal locations;
 * filterOutMatchingSlices and sortPETImages depend on this. The class also loads 256-entry color
 * tables and paints them as icons.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.Icon;

public class CvImageFusionUtils {
	
	/**
	 * Tags built from DICOM group and element numbers; the methods below read them through
	 * getValue or getDMTagValue.
	 */
	public static final DMTag IMAGE_TYPE_DMTAG = new DMTag(0x0008,0x0008);
	public static final DMTag MODALITY_DMTAG = new DMTag(0x0008,0x0060);
	public static final DMTag SERIES_DESC_DMTAG = new DMTag(0x0008,0x103E);
	public static final DMTag FRAME_PHASE_PERCENT = new DMTag(0x9,0x10E3);
	public static final DMTag PHASE_PERCENTAGE_DURATION = new DMTag(0x9,0x10E9);
	public static final DMTag SLICE_THICKNESS_DMTAG = new DMTag (0x0018,0x0050);
	public static final DMTag TRIGGER_TIME_DMTAG = new DMTag (0x0018,0x1060);
	public static final DMTag FRAME_TIME_DMTAG = new DMTag (0x0018,0x1063);
	public static final DMTag FRAMING_TYPE_DMTAG = new DMTag (0x0018,0x1064);
	public static final DMTag IMAGE_POSITION_DMTAG = new DMTag (0x0020,0x0032);
	public static final DMTag PATIENT_ORIENTATION_DMTAG = new DMTag (0x0020,0x0037);
	public static final DMTag FRAME_REFERENCE_UID_DMTAG = new DMTag(0x0020,0x0052);
	public static final DMTag SLICE_LOCATION_DMTAG = new DMTag(0x0020,0x1041);
	public static final DMTag PET_SERIES_TYPE_DMTAG = new DMTag(0x0054,0x1000);
	public static final DMTag PET_AC_DMTAG = new DMTag(0x0054,0x1101);
	public static final DMTag NUM_OF_TIME_SLOT_DMTAG = new DMTag(0x0054,0x0071);
	public static final DMTag FRAME_REFERENCE_TIME_DMTAG = new DMTag(0x0054,0x1300);
	public static final DMTag NUM_OF_TIME_SLICE_DMTAG = new DMTag(0x0054,0x0101);
	public static final DMTag NUM_OF_SLICES_DMTAG = new DMTag(0x0054,0x0081);
	/**
	 * Axis unit vectors that the orientation check dots against the direction vector; a result of
	 * exactly 1 or -1 means that vector lies along that axis.
	 */
	private static final double[] SI_UNIT_VECTOR = {0,0,1};
	private static final double[] PA_UNIT_VECTOR = {0,1,0};
	private static final double[] LR_UNIT_VECTOR = {1,0,0};
	
	/**
	 * Framing-type codes returned by getFramingType; any framing value without PCNT or FOR,
	 * including a missing one, maps to NON_PHASE_GATED.
	 */
	public static final int PHASE_GATED_PCNT = 1111;
	public static final int PHASE_GATED_FOR = 1112;
	public static final int NON_PHASE_GATED = 1113;
	/**
	 * PET series type codes from getPETSeriesType; PET_OT is its fallback and, together with
	 * PET_MIP, marks a series as not fusable.
	 */
	public static final int PET_AXIAL_AC = 2001;
	public static final int PET_AXIAL_NAC = 2002;
	public static final int PET_SAGITAL = 2003;
	public static final int PET_CORONAL = 2004;
	public static final int PET_MIP = 2005;
	public static final int PET_OT = 2000;
	/**
	 * CT series type codes from getCTSeriesType; CT_OT is its fallback and, together with
	 * CT_SCOUT, marks a series as not fusable.
	 */
	public static final int CT_SCOUT = 1001;
	public static final int CT_AXIAL = 1002;
	public static final int CT_SAGITAL = 1003;
	public static final int CT_CORONAL = 1004;
	public static final int CT_OT = 1000;
	
	public static boolean isPETSeries(DMObject dmo){
		// A null object or a missing modality gives false, since equalsIgnoreCase with a null
		// argument returns false.
		if (dmo!=null && "PT".equalsIgnoreCase((String)dmo.getValue(CvImageFusionUtils.MODALITY_DMTAG))){
			return true;
		}
		return false;
	}
	
	public static boolean isCTSeries(DMObject dmo){
		if (dmo!=null && "CT".equalsIgnoreCase((String)dmo.getValue(CvImageFusionUtils.MODALITY_DMTAG))){
			return true;
		}
		return false;
	}
	
	public static boolean isPETSeriesTypeSTATIC(Object petSeries){
		// Substring test on the series type, so one value can satisfy more than one of these
		// checks; a missing value gives false.
		Object val = getDMTagValue(petSeries, PET_SERIES_TYPE_DMTAG);
		if(val != null && val.toString().indexOf("STATIC")>=0){
			return true;
		}
		return false;
	}

	public static boolean isPETSeriesTypeWHOLEBODY(Object petSeries){
		Object val = getDMTagValue(petSeries, PET_SERIES_TYPE_DMTAG);
		// Both spellings, with and without the space, are accepted.
		if(val != null && ( val.toString().indexOf("WHOLE BODY")>=0 || val.toString().indexOf("WHOLEBODY")>=0 ) ){
			return true;
		}
		return false;
	}

	public static boolean isPETSeriesTypeGATED(Object petSeries){
		Object val = getDMTagValue(petSeries, PET_SERIES_TYPE_DMTAG);
		if(val != null && val.toString().indexOf("GATED")>=0){
			return true;
		}
		return false;
	}

	public static boolean isPETSeriesTypeDYNAMIC(Object petSeries){
		Object val = getDMTagValue(petSeries, PET_SERIES_TYPE_DMTAG);
		if(val != null && val.toString().indexOf("DYNAMIC")>=0){
			return true;
		}
		return false;
	}

	public static void sortImagesByLocation(DMObject[] imageDMObjects) {
		sortByLocationTag(imageDMObjects, SLICE_LOCATION_DMTAG);
	}
	
	public static void sortImagesByLocation(XjDicomObject[] imageDMObjects){
		// Uses the comparator from CvUtils.getDoubleComparator on the slice location tag instead
		// of the wrapper used for DMObject arrays.
		Arrays.sort(imageDMObjects,CvUtils.getDoubleComparator(SLICE_LOCATION_DMTAG.getGroup(),SLICE_LOCATION_DMTAG.getElement()));
	}

	// Sorts in place by the numeric value of the given tag; unparsable values count as 0
	private static void sortByLocationTag(DMObject[] imageDMObjects, DMTag dmTAG){
		// Each object is paired once with its parsed value so the sort compares doubles instead of
		// re-reading tags; the sorted wrappers are then written back over the caller's array.
		int length = imageDMObjects.length;
		
		// Comparable wrapper; compareTo treats a null argument as equal, and since
		// Collections.sort is stable, equal values keep their incoming relative order.
		class FusionDMObject implements Comparable<FusionDMObject>{
			private Double val = null;
			private DMObject dmObject = null;

			public FusionDMObject(DMObject object, double value){
				this.val = value;	
				this.dmObject = object;		
			}

			public int compareTo(FusionDMObject obj) {
				if (obj!=null){
					if (this.val>obj.val){
						return 1;
					}else if (this.val<obj.val){
						return -1;
					}
				}
				return 0;
			}

		}
		
		List<FusionDMObject> fusionDMObjectList = new ArrayList<FusionDMObject>();
		
		// Elapsed times for tag reading and sorting are printed to standard output on every call.
		long time = System.currentTimeMillis();
		for(int i=0;i<length;i++){
			DMObject dmObject = imageDMObjects[i];
			double val = 0.0;
			try{
				// Example: " -12.5 " is trimmed and parsed to -12.5, while "abc" lands in the
				// catch and sorts as 0.0 together with genuine zeros.
				val = Double.parseDouble(imageDMObjects[i].getValue(dmTAG).toString().trim());
			}catch(NumberFormatException nfe){
				val = 0.0;
			}
			FusionDMObject fDMObject = new FusionDMObject(dmObject,val);
			fusionDMObjectList.add(fDMObject);
		}
		System.out.println("Time to get the tags:"+(System.currentTimeMillis()-time));		
		
		time = System.currentTimeMillis();
		Collections.sort(fusionDMObjectList);
		System.out.println("Time to get the sort:"+(System.currentTimeMillis()-time));		

		for (int i=0;i<length; i++){
			imageDMObjects[i] = fusionDMObjectList.get(i).dmObject;
		}
		fusionDMObjectList.clear();
	}
	
	
	public static void sortImagesByPhase(DMObject[] imageDMObjects) {
		// Gated series sort by trigger time or phase percent, others by frame reference time
		if (CvImageFusionUtils.isPETSeriesTypeGATED(imageDMObjects[0])){
			// Framing type and phase-percent presence are read from the first image only, so the
			// array must be non-empty and all images are assumed to share them.
			int framingType = CvImageFusionUtils.getFramingType(imageDMObjects[0]);
			if (framingType==CvImageFusionUtils.NON_PHASE_GATED || framingType==CvImageFusionUtils.PHASE_GATED_FOR){
				// NON_PHASE_GATED and PHASE_GATED_FOR both order by trigger time; only
				// PHASE_GATED_PCNT reaches the phase-percent branch.
				sortByLocationTag(imageDMObjects,CvImageFusionUtils.TRIGGER_TIME_DMTAG);
			}else{
				Object val = getDMTagValue(imageDMObjects[0],CvImageFusionUtils.FRAME_PHASE_PERCENT);
				// A blank phase percent falls back to a percentage computed from trigger time,
				// frame time and time slot count.
				if (val!=null && !val.toString().trim().isEmpty()){
					sortByLocationTag(imageDMObjects,CvImageFusionUtils.FRAME_PHASE_PERCENT);
				}else{
					sortPercentPhaseExplicitly(imageDMObjects);

				}
			}

		}else{
			sortByLocationTag(imageDMObjects,CvImageFusionUtils.FRAME_REFERENCE_TIME_DMTAG);
		}

		
	}

	public static void sortImagesByPhase(XjDicomObject[] imageDMObjects) {
		// Gated series sort by trigger time or phase percent, others by frame reference time
		if (CvImageFusionUtils.isPETSeriesTypeGATED(imageDMObjects[0])){
			// Follows the DMObject overload step for step, but each sort passes a
			// CvUtils.getDoubleComparator directly to Arrays.sort.
			int framingType = CvImageFusionUtils.getFramingType(imageDMObjects[0]);
			if (framingType==CvImageFusionUtils.NON_PHASE_GATED || framingType==CvImageFusionUtils.PHASE_GATED_FOR){
				Arrays.sort(imageDMObjects,CvUtils.getDoubleComparator(TRIGGER_TIME_DMTAG.getGroup(),TRIGGER_TIME_DMTAG.getElement()));
			}else{
				Object val = getDMTagValue(imageDMObjects[0],CvImageFusionUtils.FRAME_PHASE_PERCENT);
				if (val!=null && !val.toString().trim().isEmpty()){
					Arrays.sort(imageDMObjects,CvUtils.getDoubleComparator(FRAME_PHASE_PERCENT.getGroup(),FRAME_PHASE_PERCENT.getElement()));
				}else{
					sortPercentPhaseExplicitly(imageDMObjects);

				}
			}

		}else{
			Arrays.sort(imageDMObjects,CvUtils.getDoubleComparator(FRAME_REFERENCE_TIME_DMTAG.getGroup(),FRAME_REFERENCE_TIME_DMTAG.getElement()));
		}

		
	}
		
	/**
	 * Raw comparator ordering objects by an estimated phase of (triggerTime + frameTime/2) /
	 * (frameTime + timeSlotCount).
	 */
	static class PercentPhaseComparator implements Comparator {
		
		public int compare(Object o1,Object o2){
			double phasePercent1=0,phasePercent2=0;
			// Both objects must be DMObject or both XjDicomObject; any other pairing leaves both
			// values at 0, so they compare as equal.
			if (o1 instanceof DMObject && o2 instanceof DMObject){
				DMObject dmi1 = (DMObject)o1;
				DMObject dmi2 = (DMObject)o2;
				double triggerTime = Double.parseDouble(dmi1.getValue(TRIGGER_TIME_DMTAG.getGroup(),TRIGGER_TIME_DMTAG.getElement()).toString());
				double frameTime = Double.parseDouble(dmi1.getValue(FRAME_TIME_DMTAG.getGroup(),FRAME_TIME_DMTAG.getElement()).toString());
				double noOfTimeSlot = Double.parseDouble(dmi1.getValue(NUM_OF_TIME_SLOT_DMTAG.getGroup(),NUM_OF_TIME_SLOT_DMTAG.getElement()).toString());
				// Example: trigger time 100, frame time 50 and 8 time slots give (100 + 25) / (50
				// + 8) = 125 / 58, about 2.16. The tags are parsed again on every comparison, and
				// non-numeric text throws NumberFormatException out of the sort.
				phasePercent1 = (triggerTime+(frameTime/2))/(frameTime+noOfTimeSlot);
				triggerTime = Double.parseDouble(dmi2.getValue(TRIGGER_TIME_DMTAG.getGroup(),TRIGGER_TIME_DMTAG.getElement()).toString());
				frameTime = Double.parseDouble(dmi2.getValue(FRAME_TIME_DMTAG.getGroup(),FRAME_TIME_DMTAG.getElement()).toString());
				noOfTimeSlot = Double.parseDouble(dmi2.getValue(NUM_OF_TIME_SLOT_DMTAG.getGroup(),NUM_OF_TIME_SLOT_DMTAG.getElement()).toString());
				phasePercent2 = (triggerTime+(frameTime/2))/(frameTime+noOfTimeSlot);
			}else if (o1 instanceof XjDicomObject && o2 instanceof XjDicomObject){
				XjDicomObject dmi1 = (XjDicomObject)o1;
				XjDicomObject dmi2 = (XjDicomObject)o2;
				double triggerTime = Double.parseDouble(dmi1.getValue(TRIGGER_TIME_DMTAG.getGroup(),TRIGGER_TIME_DMTAG.getElement()).toString());
				double frameTime = Double.parseDouble(dmi1.getValue(FRAME_TIME_DMTAG.getGroup(),FRAME_TIME_DMTAG.getElement()).toString());
				double noOfTimeSlot = Double.parseDouble(dmi1.getValue(NUM_OF_TIME_SLOT_DMTAG.getGroup(),NUM_OF_TIME_SLOT_DMTAG.getElement()).toString());
				phasePercent1 = (triggerTime+(frameTime/2))/(frameTime+noOfTimeSlot);
				triggerTime = Double.parseDouble(dmi2.getValue(TRIGGER_TIME_DMTAG.getGroup(),TRIGGER_TIME_DMTAG.getElement()).toString());
				frameTime = Double.parseDouble(dmi2.getValue(FRAME_TIME_DMTAG.getGroup(),FRAME_TIME_DMTAG.getElement()).toString());
				noOfTimeSlot = Double.parseDouble(dmi2.getValue(NUM_OF_TIME_SLOT_DMTAG.getGroup(),NUM_OF_TIME_SLOT_DMTAG.getElement()).toString());
				phasePercent2 = (triggerTime+(frameTime/2))/(frameTime+noOfTimeSlot);
				
			}
			
			// Values are compared exactly, with no tolerance, so only identical estimates tie.
			if(phasePercent1 > phasePercent2){
				return 1;
			}else if (phasePercent1 < phasePercent2){
				return -1;
			}else{
				return 0;
			}
		    
		}
	}

	private static void sortPercentPhaseExplicitly(Object[] imageDMObjects){
	    // Arrays.sort on an object array is stable, so ties keep their prior order.
	    Comparator comparator = new PercentPhaseComparator();
	    Arrays.sort(imageDMObjects,comparator);
	    
	}

	
	public static Object getDMTagValue(Object dmObject, DMTag tag){
		// Dispatches on the runtime type. The XpDicomObject branch passes a fresh element to
		// getValue and returns the value held by that element afterwards. Any other type,
		// including null, yields null.
		if(dmObject instanceof DMObject){
			return ((DMObject)dmObject).getValue(tag);
		}
		
		if(dmObject instanceof XjDicomObject){
			return ((XjDicomObject)dmObject).getValue(tag.getGroup(),tag.getElement());
		}

		if (dmObject instanceof XpDicomObject){
			XpDicomElement de = new XpDicomElement(tag.getGroup(),tag.getElement());
			((XpDicomObject)dmObject).getValue(de);
			return de.value;
		}
		return null;
	}
	
	public static int getFramingType(Object petSeries){
		// PCNT is tested before FOR, so a value containing both gives PHASE_GATED_PCNT.
		Object val = getDMTagValue(petSeries, CvImageFusionUtils.FRAMING_TYPE_DMTAG);
		if (val!=null){
			if (val.toString().indexOf("PCNT")>=0){
				return PHASE_GATED_PCNT;
			}else if(val.toString().indexOf("FOR")>=0){
				return PHASE_GATED_FOR;
			}
		}
		return NON_PHASE_GATED;
	}
	
	public static int getCTSeriesType(DMObject seriesDMObject){
		// Substring tests on the image type; AXIAL is checked before LOCALIZER, so a value with
		// both is CT_AXIAL. Only DERIVED SECONDARY REFORMATTED series reach the orientation check,
		// and everything else is CT_OT.
		String imageType = (String)seriesDMObject.getValue(IMAGE_TYPE_DMTAG);
		if (imageType!=null){
			if(imageType.indexOf("ORIGINAL")>=0 && imageType.indexOf("PRIMARY")>=0 && imageType.indexOf("AXIAL")>=0 ) {
				return CT_AXIAL;
			}else if(imageType.indexOf("ORIGINAL")>=0 && imageType.indexOf("PRIMARY")>=0 && imageType.indexOf("LOCALIZER")>=0){
				return CT_SCOUT;
			}else if(imageType.indexOf("DERIVED")>=0 && imageType.indexOf("SECONDARY")>=0 && imageType.indexOf("REFORMATTED")>=0){
				// The orientation holds six backslash-separated numbers, three row cosines then
				// three column cosines; fewer than six tokens makes nextToken throw.
				String orientation = (String)seriesDMObject.getValue(PATIENT_ORIENTATION_DMTAG);
				StringTokenizer st = new StringTokenizer(orientation,"\\");
				double[] rowDirCosines = new double[3];
				double[] colDirCosines = new double[3];
				for(int i=0;i<3;i++){
					rowDirCosines[i]=Double.parseDouble(st.nextToken());
				}
				for(int i=0;i<3;i++){
					colDirCosines[i]=Double.parseDouble(st.nextToken());
				}
				int zeroCountRow=0;
				for(int i=0;i<3;i++){
					if(rowDirCosines[i] ==0){
						zeroCountRow++;
					}
				}
				int zeroCountCol=0;
				for(int i=0;i<3;i++){
					if(colDirCosines[i] ==0){
						zeroCountCol++;
					}
				}

				// Each cosine vector needs at least two exact zeros, that is, it must lie along an
				// axis. Example: row 1\0\0 with column 0\0\-1 passes, while row 0.7\0.7\0 has one
				// zero and gives CT_OT.
				if (zeroCountRow<2 || zeroCountCol<2){
					return CT_OT;
				}
				// The vector from JnVector3d.cross of the two cosine vectors is dotted with the
				// SI, PA and LR unit vectors in that order. The first with an absolute result of
				// exactly 1 picks the type, and if none matches the method falls through to CT_OT.
				JnVector3d directionVector = JnVector3d.cross(rowDirCosines,colDirCosines);
				double[] directionArray = directionVector.toArray();
				double result = JnVector3d.dot(SI_UNIT_VECTOR,directionArray);
				if ( Math.abs(result) ==1.0){
					return CT_AXIAL;
				}
				result = JnVector3d.dot(PA_UNIT_VECTOR,directionArray);

				if ( Math.abs(result)==1.0){
					return CT_CORONAL;
				}
				result = JnVector3d.dot(LR_UNIT_VECTOR,directionArray);
				if (Math.abs(result) == 1.0){
					return CT_SAGITAL;
				}

			}
	
		}
		return CT_OT;
	}
	
	
	public static int getPETSeriesType(DMObject seriesDMObject){
		// A PET series needs both an image type and a series type; without either, the result is
		// PET_OT.
		String imageType = (String)seriesDMObject.getValue(IMAGE_TYPE_DMTAG);
		if (imageType!=null){
			String petSeriesType = (String)seriesDMObject.getValue(PET_SERIES_TYPE_DMTAG);
			if (petSeriesType!=null){
				// For ORIGINAL PRIMARY series, a series type containing IMAGE gives MIP when the
				// description contains MIP, otherwise AC or NAC depending on whether the
				// correction field is non-blank. REPROJECTION gives MIP, and any other series type
				// gives PET_OT.
				if(imageType.indexOf("ORIGINAL")>=0 && imageType.indexOf("PRIMARY")>=0 ) {
					if(petSeriesType.indexOf("IMAGE")>=0){
						String seriesDesc = (String)seriesDMObject.getValue(SERIES_DESC_DMTAG);
						if( seriesDesc != null && seriesDesc.indexOf("MIP")>=0 ){
							return PET_MIP;
						}
						Object ac_field = seriesDMObject.getValue(PET_AC_DMTAG);
						if (ac_field!=null && !ac_field.toString().trim().isEmpty()) {
							return PET_AXIAL_AC;
						}
						return PET_AXIAL_NAC;
					}else if(petSeriesType.indexOf("REPROJECTION")>=0){
						return PET_MIP;
					}
				}else if(imageType.indexOf("DERIVED")>=0 && imageType.indexOf("PRIMARY")>=0 && imageType.indexOf("REFORMATTED")>=0){
					// DERIVED PRIMARY REFORMATTED series use the same axis test as
					// getCTSeriesType; here an axial result maps to PET_AXIAL_AC without reading
					// the correction field.
					String orientation = (String)seriesDMObject.getValue(PATIENT_ORIENTATION_DMTAG);
					StringTokenizer st = new StringTokenizer(orientation,"\\");
					double[] rowDirCosines = new double[3];
					double[] colDirCosines = new double[3];
					for(int i=0;i<3;i++){
						rowDirCosines[i]=Double.parseDouble(st.nextToken());
					}
					for(int i=0;i<3;i++){
						colDirCosines[i]=Double.parseDouble(st.nextToken());
					}
					int zeroCountRow=0;
					for(int i=0;i<3;i++){
						if(rowDirCosines[i] ==0){
							zeroCountRow++;
						}
					}
					int zeroCountCol=0;
					for(int i=0;i<3;i++){
						if(colDirCosines[i] ==0){
							zeroCountCol++;
						}
					}

					if (zeroCountRow<2 || zeroCountCol<2){
						return PET_OT;
					}
					JnVector3d directionVector = JnVector3d.cross(rowDirCosines,colDirCosines);
					double[] directionArray = directionVector.toArray();
					double result = JnVector3d.dot(SI_UNIT_VECTOR,directionArray);
					if ( Math.abs(result) ==1.0){
						return PET_AXIAL_AC;
					}
					result = JnVector3d.dot(PA_UNIT_VECTOR,directionArray);

					if ( Math.abs(result)==1.0){
						return PET_CORONAL;
					}
					result = JnVector3d.dot(LR_UNIT_VECTOR,directionArray);
					if (Math.abs(result) == 1.0){
						return PET_SAGITAL;
					}
				
				}else if(imageType.indexOf("DERIVED")>=0 && imageType.indexOf("SECONDARY")>=0 && imageType.indexOf("MIP")>=0){
					
					// DERIVED SECONDARY MIP series are MIP whatever their orientation.
					return PET_MIP;
				}
			}
		
		}
		return PET_OT;
	}


	public static DMObject[] getAllCTSeries(DMObject ctPetStudyDMObject){
		// Queries related series whose modality tag (0008,0060) equals CT; the PET variant differs
		// only in the value PT.
		return ctPetStudyDMObject.getRelated("series", new DMQuery("(0x8, 0x60) = \"CT\""));
	}

	public static DMObject[] getAllPETSeries(DMObject ctPetStudyDMObject){
		return ctPetStudyDMObject.getRelated("series", new DMQuery("(0x8, 0x60) = \"PT\""));
	}
	
	public static DMObject[] getFusableCTSeries(DMObject[] ctSeries){
		ArrayList<DMObject> list = new ArrayList<DMObject>();
		// Keeps series whose type is neither scout nor other, in input order; an empty input gives
		// an empty array.
		for(DMObject dmObject:ctSeries){
			int type = getCTSeriesType(dmObject);
			if ( (type!=CvImageFusionUtils.CT_SCOUT)  && (type!=CvImageFusionUtils.CT_OT) ){
				list.add(dmObject);
			}
		}
		return list.toArray(new DMObject[list.size()]);
	
	}
	
	public static DMObject[] getFusablePETSeries(DMObject[] petSeries){		
		ArrayList<DMObject> list = new ArrayList<DMObject>();
		for(DMObject dmObject:petSeries){
			// Keeps series whose type is neither MIP nor other, in input order.
			int type = getPETSeriesType(dmObject);
			if ( (type!=CvImageFusionUtils.PET_MIP)  && (type!=CvImageFusionUtils.PET_OT) ){
				list.add(dmObject);
			}
		}
		return list.toArray(new DMObject[list.size()]);
	}
	
	public static boolean isValidCTPETStudy(DMObject studyDMObject){
		// Returns false as soon as either modality has no series, before any classification work.
		DMObject[] ctSeries = getAllCTSeries(studyDMObject);
		if (ctSeries == null || ctSeries.length == 0){
			return false;
		}
		DMObject[] petSeries = getAllPETSeries(studyDMObject);
		if (petSeries == null || petSeries.length == 0){
			return false;
		}
		
		ctSeries = getFusableCTSeries(ctSeries);
		petSeries = getFusablePETSeries(petSeries);
		int ctSeriesSize = ctSeries.length;
		int petSeriesSize = petSeries.length;
		
		// One CT/PET pair passing isValidFusionCombination is enough; the worst case checks every
		// fusable pair.
		for (int i=0; i< ctSeriesSize; i++){
			for(int j=0; j< petSeriesSize; j++){
				if (isValidFusionCombination(ctSeries[i], petSeries[j])){
					return true;
				}
			}
		}
		
		return false;
		
	}
	
	
	public static boolean isValidFusionCombination(DMObject ctSeriesDMObject, DMObject petSeriesDMObject){
		
		Object obj =null;
		// A missing frame of reference UID defaults to a different string per side, CT or PT, so
		// two series both lacking it never count as sharing a frame.
		String ctFrameRefUID = (obj = getDMTagValue(ctSeriesDMObject,FRAME_REFERENCE_UID_DMTAG))!=null?obj.toString():"CT";
		String ptFrameRefUID = (obj = getDMTagValue(petSeriesDMObject,FRAME_REFERENCE_UID_DMTAG))!=null?obj.toString():"PT";
		if (!ctFrameRefUID.equals(ptFrameRefUID)){
			return false;
		}
		int ctType = getCTSeriesType(ctSeriesDMObject);
		int petType = getPETSeriesType(petSeriesDMObject);
		
		// Only orientation-matched pairs fuse: CT axial with PET axial AC or NAC, coronal with
		// coronal, sagittal with sagittal; scout and other CT types always fail.
		switch(ctType){
		case CvImageFusionUtils.CT_AXIAL :
			if ( (petType ==CvImageFusionUtils.PET_AXIAL_AC) || (petType ==CvImageFusionUtils.PET_AXIAL_NAC)){
				return true;
			}
			break;
		case CvImageFusionUtils.CT_CORONAL :
			if( petType==CvImageFusionUtils.PET_CORONAL ){
				return true;
			}
			break;
		case CvImageFusionUtils.CT_SAGITAL :
			if( petType==CvImageFusionUtils.PET_SAGITAL ){
				return true;
			}
			break;
		}
		
		return false;
	}
	
	public static DMImage[][] filterOutMatchingSlices(DMImage[] ctimages, DMImage[] petimages){
		ArrayList<DMImage> ctimgList = new ArrayList<DMImage>();
		ArrayList<DMImage> ptimgList = new ArrayList<DMImage>();
		// PET images are sorted by phase, then by location; both sorts are stable, so the result
		// is in location order with phase order kept among equal locations.
		sortImagesByLocation(ctimages);
		sortImagesByPhase(petimages);
		sortImagesByLocation(petimages);

		// Slice thickness is read from the first image of each series only, so both arrays must be
		// non-empty and hold the value as a String.
		double ctSliceThickness = Double.parseDouble((String)ctimages[0].getValue(SLICE_THICKNESS_DMTAG)); 
		double petSliceThickness = Double.parseDouble((String)petimages[0].getValue(SLICE_THICKNESS_DMTAG));
		
		// Here slice thickness is average of the CT and PT slice thickness
		double avgThickness = (ctSliceThickness+petSliceThickness)/2.0;
		double ctLoc,petLoc,locDiff;
		
		int ctframe=0,petframe=0;
		// Two-pointer walk over both location-sorted arrays: a pair within the average thickness
		// is kept and both indices advance, otherwise only the lower location advances. Example:
		// thicknesses 2.5 and 3.27 average 2.885; CT at 10 and PET at 12 differ by 2 and pair,
		// while CT at 5 against PET at 12 differs by 7 and only the CT index moves.
		while (  ctframe< ctimages.length && petframe<petimages.length ){
			ctLoc = Double.parseDouble((String)ctimages[ctframe].getValue(SLICE_LOCATION_DMTAG));
			petLoc = Double.parseDouble((String)petimages[petframe].getValue(SLICE_LOCATION_DMTAG));
			locDiff =  Math.abs(ctLoc-petLoc);
			if ( locDiff <= avgThickness ){
				// Each image joins at most one pair, and the lists grow together, so index k in
				// each list forms one pair.
				ctimgList.add( ctimages[ctframe++] );
				ptimgList.add( petimages[petframe++] );
			}else if ( ctLoc < petLoc ){
				ctframe++;
			}else{
				petframe++;
			}
		}
		
		// Row 0 holds CT and row 1 PET, with equal lengths; no match at all returns null rather
		// than an empty array.
		if( !ctimgList.isEmpty() ){
			DMImage[][] ctpet = new DMImage[2][ctimgList.size()];
			ctpet[0] = ctimgList.toArray(new DMImage[0]);
			ctpet[1] = ptimgList.toArray(new DMImage[0]);
			return ctpet;
		}
		
		return null;		
		
	}

	public static DMObject[][] filterOutMatchingSlices(DMObject[] ctimages, DMObject[] petimages){
		ArrayList<DMObject> ctimgList = new ArrayList<DMObject>();
		ArrayList<DMObject> ptimgList = new ArrayList<DMObject>();
		// Same sort-then-pair steps as the DMImage overload above, applied to DMObject arrays.
		sortImagesByLocation(ctimages);
		sortImagesByPhase(petimages);
		
		sortImagesByLocation(petimages);

		double ctSliceThickness = Double.parseDouble((String)ctimages[0].getValue(SLICE_THICKNESS_DMTAG)); 
		double petSliceThickness = Double.parseDouble((String)petimages[0].getValue(SLICE_THICKNESS_DMTAG));
		
		// Here slice thickness is average of the CT and PT slice thickness
		double avgThickness = (ctSliceThickness+petSliceThickness)/2.0;
		double ctLoc,petLoc,locDiff;
		
		int ctframe=0,petframe=0;
		while (  ctframe< ctimages.length && petframe<petimages.length ){
			ctLoc = Double.parseDouble((String)ctimages[ctframe].getValue(SLICE_LOCATION_DMTAG));
			petLoc = Double.parseDouble((String)petimages[petframe].getValue(SLICE_LOCATION_DMTAG));
			locDiff =  Math.abs(ctLoc-petLoc);
			if ( locDiff <= avgThickness ){
				ctimgList.add( ctimages[ctframe++] );
				ptimgList.add( petimages[petframe++] );
			}else if ( ctLoc < petLoc ){
				ctframe++;
			}else{
				petframe++;
			}
		}
		
		if( !ctimgList.isEmpty() ){
			DMObject[][] ctpet = new DMObject[2][ctimgList.size()];
			ctpet[0] = ctimgList.toArray(new DMObject[0]);
			ctpet[1] = ptimgList.toArray(new DMObject[0]);
			return ctpet;
		}
		
		return null;		
		
	}
	
	public static DMObject[] sortCTseries(DMObject ctSeries){
		// Fetches the series' related images and sorts that array by slice location.
		DMObject[] images = ctSeries.getRelated("image");
		return sortCTseries(images);
	}
	
	public static DMObject[] sortCTseries(DMObject[] ctImages){		
		// Sorts in place and returns the same array, not a copy.
		sortImagesByLocation(ctImages);
		return ctImages;
	}
	
	public static DMObject[][] sortPETseries(DMObject petSeries){
		// Fetches the series' related images and groups them through sortPETImages.
		DMObject[] images = petSeries.getRelated("image");
		return sortPETImages(images);
	}

	public static DMObject[][] sortPETImages(DMObject[] petimages){
		DMObject[][] result = null;
		// The series type is read from the first image. STATIC is checked first, then DYNAMIC or
		// WHOLE BODY, then GATED, and any other type returns one location-sorted row.
		if( isPETSeriesTypeSTATIC(petimages[0] )){
				sortImagesByLocation(petimages);
				result = new DMObject[][]{petimages};
				return result;
		}else if(isPETSeriesTypeDYNAMIC(petimages[0]) || isPETSeriesTypeWHOLEBODY(petimages[0])){
			// Location sort first, so the later stable phase sort or grouping keeps location order
			// within each phase.
			sortImagesByLocation(petimages);
			Object timeSliceVal = petimages[0].getValue(NUM_OF_TIME_SLICE_DMTAG);
			// A missing time slice count becomes 0, so the grid test below fails and the images
			// are grouped by time instead.
			int noOfTimeSlice = timeSliceVal==null? 0 : Integer.parseInt(timeSliceVal.toString());
			int noOfSlices = Integer.parseInt(petimages[0].getValue(NUM_OF_SLICES_DMTAG).toString());
			// When count times slices equals the image total, the images form a full grid, and
			// after the phase sort row i holds images i*noOfSlices to (i+1)*noOfSlices-1. Example:
			// 3 time slices of 4 slices over 12 images give rows 0-3, 4-7 and 8-11.
			if (noOfTimeSlice*noOfSlices == petimages.length){
				sortImagesByPhase(petimages);
				result = new DMObject[noOfTimeSlice][noOfSlices];
				for( int i=0; i< noOfTimeSlice; i++ ){
					System.arraycopy(petimages,i*noOfSlices,result[i],0,noOfSlices);
				}
				return result;
			}
			else{
				// Otherwise images are grouped by frame reference time. The TreeMap yields groups
				// in ascending time, each group keeps the location order from the earlier sort,
				// and groups may differ in length.
				TreeMap<Double,ArrayList<DMObject>> sortedList = new TreeMap<Double,ArrayList<DMObject>>();
				for( int i=0; i<petimages.length; i++ ){
					Double val1 = Double.parseDouble((String)petimages[i].getValue(CvImageFusionUtils.FRAME_REFERENCE_TIME_DMTAG));
					ArrayList<DMObject> list =  sortedList.get(val1)==null? new ArrayList<DMObject>() : sortedList.get(val1);
					list.add(petimages[i]);
					sortedList.put(val1,list);
				}
				Set<Double> keySet = sortedList.keySet();
				result = new DMObject[keySet.size()][];
				int phaseCount = 0;
				for ( Double frt : keySet ){
					ArrayList<DMObject> phaseList = sortedList.get(frt);
					result[phaseCount++]= phaseList.toArray(new DMObject[0]);
				}

				return result;
			}
		}else if ( isPETSeriesTypeGATED(petimages[0]) ){
			sortImagesByLocation(petimages);
			Object val = petimages[0].getValue(NUM_OF_TIME_SLICE_DMTAG);
			int noOfTimeSlice = val==null? 0 : Integer.parseInt(val.toString());
			val = petimages[0].getValue(NUM_OF_SLICES_DMTAG);
			// Here both counts default to 0 when absent.
			int noOfSlices = val==null? 0 : Integer.parseInt(val.toString());
			if (noOfTimeSlice*noOfSlices == petimages.length){
				sortImagesByPhase(petimages);
				result = new DMObject[noOfTimeSlice][noOfSlices];
				for( int i=0; i< noOfTimeSlice; i++ ){
					System.arraycopy(petimages,i*noOfSlices,result[i],0,noOfSlices);
				}
				return result;
			}
			else{
				// Grouping key is trigger time, switched to phase percent only for PCNT framing
				// when the first image has a non-blank phase percent.
				DMTag phaseTag = TRIGGER_TIME_DMTAG;
				int framingType = getFramingType(petimages[0]);
				if (framingType==PHASE_GATED_PCNT) {
					val = getDMTagValue(petimages[0], FRAME_PHASE_PERCENT);
					if( val!=null && !val.toString().trim().isEmpty() ){
						phaseTag = FRAME_PHASE_PERCENT;
					} 
				}
				TreeMap<Double,ArrayList<DMObject>> sortedList = new TreeMap<Double,ArrayList<DMObject>>();
				for( int i=0; i<petimages.length; i++ ){
					// Each image must hold a numeric value for the chosen tag; images with equal
					// values share a group.
					Double dval = Double.valueOf(petimages[i].getValue(phaseTag).toString());
					ArrayList<DMObject> list =  sortedList.get(dval)==null? new ArrayList<DMObject>() : sortedList.get(dval);
					list.add(petimages[i]);
					sortedList.put(dval,list);
				}
				Set<Double> keySet = sortedList.keySet();
				result = new DMObject[keySet.size()][];
				int phaseCount = 0;
				for ( Double frt : keySet ){
					ArrayList<DMObject> phaseList = sortedList.get(frt);
					result[phaseCount++]= phaseList.toArray(new DMObject[0]);
				}

				return result;
			}
		}
		// Series types that none of the checks above matched end here as a single location-sorted
		// row.
		sortImagesByLocation(petimages);
		result = new DMObject[][]{petimages};
		return result;
	}
	
/**
 * 
 * @param is The InputStream from which color map should be read.
 * @return int[256] which contains RGB values for intensities from 0 to 255.
 * @throws IOException
 * @throws NumberFormatException
 */
	public static int[] loadRGBColorTable(InputStream is)throws IOException,NumberFormatException{
		// Decodes with the platform default charset and reads exactly 256 lines; later lines are
		// not read, and the stream is left open for the caller.
		InputStreamReader ir = new InputStreamReader(is);
		LineNumberReader lnr = new LineNumberReader(ir);
		int[] map = new int[256];
		String str;
		for(int i=0; i<map.length;i++){
			str = lnr.readLine();
			// Fewer than 256 lines raises IOException; an empty line fails in substring, and
			// non-hex text fails in parseInt.
			if(str==null)throw new IOException("Invalid Color map file.");
			// Skips the first character of each line and parses the rest as base 16. Example: if
			// the text after the first character is FF8000, the entry is 0xFF8000, which
			// TYPE_INT_RGB reads as red FF, green 80, blue 00.
			map[i] = Integer.parseInt(str.substring(1),16);
		}
		return map;
	}

	public static Icon createColorMapIcon(int[] cmap){
		// Default icon size is 30 by 30 pixels.
		return new CMapIcon(cmap,new Dimension(30,30));
	}

	public static Icon createColorMapIcon(int[] cmap, Dimension size){
		return new CMapIcon(cmap, size);
	}
	
	/**
	 * Icon that paints a color table as a one-pixel-high strip stretched to the requested size.
	 */
	public static class CMapIcon implements Icon {
		BufferedImage mapimage;
		Dimension size;
		public CMapIcon(int cmap[], Dimension size){
			this.size = size;
			// The strip is cmap.length pixels wide, and the loop writes straight into the image's
			// backing int array.
			mapimage = new BufferedImage(cmap.length,1,BufferedImage.TYPE_INT_RGB);
			int[] imap = ((DataBufferInt)mapimage.getRaster().getDataBuffer()).getData();
			for(int i=0; i<cmap.length;i++){
				// Entries are stored reversed, so entry 0 becomes the rightmost pixel and the last
				// entry the leftmost.
				imap[cmap.length-i-1] = cmap[i];
			}
		}
		public int getIconHeight() {
			return size.height;
		}

		public int getIconWidth() {
			return size.width;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The strip is scaled to the icon size, then a rectangle outline is drawn over it in
			// the current graphics color.
			g.drawImage(mapimage,x,y,size.width, size.height,null);
			g.drawRect(x, y, size.width, size.height);
		}
	}
	

}
