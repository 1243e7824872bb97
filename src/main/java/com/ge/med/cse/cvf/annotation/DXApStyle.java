/*
 * Builds the text overlay for a digital radiography image. It reads DICOM elements through
 * valueAccessor, formats them into display strings and writes each string into a positioned layout
 * segment with setSegStringAt. The constructor fills lookup tables, builds the group tree,
 * registers runtime-variable assigners and then calls initLayout, which defines 41 segments, each
 * tied to a group and an annotation key. Each value carries a pair of flags: iV_ marks that it is
 * present and iC_ marks that its derived text is up to date, so build only redoes strings whose
 * iC_ flag is false. Assigners and reset clear iC_ flags, and the next build then rewrites the
 * affected segments. Inside build, later strings depend on values computed earlier in the same
 * call, so the order of its blocks matters.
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
 * Extends ApStyle with the fields, assigners and build logic for this layout. For a value X, iV_X
 * says the value is present and iC_X says the text derived from it is current; strings named
 * dispX, plus a few un-prefixed ones such as CompDetExposure, are what build pushes into segments.
 * Inner classes extending StringAssigner, intAssigner or doubleAssigner let a named runtime
 * variable be written from outside, and the constructor registers them in assigners.
 */
public class DXApStyle extends ApStyle {

	// cropStatus annotation
	boolean    iV_cropStatus ;
	boolean    iC_cropStatus ;
	/**
	 * Starts as the empty string rather than null, so any read of it before the first assignment
	 * yields empty text instead of a null reference; the other assigner-backed strings that start
	 * as "" follow the same rule.
	 */
	String     cropStatus  =  "";
	boolean    iV_dispCropIndication ;
	boolean    iC_dispCropIndication ;
	String     dispCropIndication ;
	boolean    iV_dispEdge ;
	boolean    iC_dispEdge ;
	String     dispEdge ;
	boolean    iV_ProcessingTime ;
	boolean    iC_ProcessingTime ;
	String     ProcessingTime ;
	/**
	 * Like the assigners below, setValue stores the new value, sets both flags so the value counts
	 * as present and computed, and clears the cache flag of the text derived from it;
	 * getStringValue just returns the field.
	 */
	class varcropStatus extends StringAssigner {
        public void setValue(String v) {
			cropStatus = v;
			iC_cropStatus = true;
			iV_cropStatus = true;
			iC_dispCropIndication = false;
		}

        public String getStringValue() {
            return cropStatus;
        }
    }

	// minorImageType annotation
	boolean    iV_minorImageType ;
	boolean    iC_minorImageType ;
	/**
	 * build tests minorImageType.equals("DERIVED") in many blocks. Starting from "" keeps those
	 * tests false, and calling equals on it never meets a null, so dose and exposure text is
	 * formatted normally until the variable is assigned.
	 */
	String     minorImageType  =  "";
	boolean    iV_ExposureMs ;
	boolean    iC_ExposureMs ;
	String     ExposureMs ;
	boolean    iV_dispExposureMs ;
	boolean    iC_dispExposureMs ;
	String     dispExposureMs ;
	boolean    iV_dispSliceInterval ;
	boolean    iC_dispSliceInterval ;
	String     dispSliceInterval ;
	boolean    iV_sliceInterval ;
	boolean    iC_sliceInterval ;
	String     sliceInterval ;
	boolean    iV_samplingFactor ;
	boolean    iC_samplingFactor ;
	String     samplingFactor ;
	boolean    iV_dispSamplingFactor ;
	boolean    iC_dispSamplingFactor ;
	String     dispSamplingFactor ;
	boolean    iV_TubeCurrent ;
	boolean    iC_TubeCurrent ;
	String     TubeCurrent ;
	boolean    iV_dispTubeCurrent ;
	boolean    iC_dispTubeCurrent ;
	String     dispTubeCurrent ;
	boolean    iV_DetExpUnit ;
	boolean    iC_DetExpUnit ;
	String     DetExpUnit ;
	boolean    iV_CompDetExp ;
	boolean    iC_CompDetExp ;
	String     CompDetExp ;
	boolean    iV_DEIStatus ;
	boolean    iC_DEIStatus ;
	String     DEIStatus ;
	boolean    iV_DetExposureRange ;
	boolean    iC_DetExposureRange ;
	String     DetExposureRange ;
	boolean    iV_DEIInnerUpperLimit ;
	boolean    iC_DEIInnerUpperLimit ;
	String     DEIInnerUpperLimit ;
	boolean    iV_DEILowerLimit ;
	boolean    iC_DEILowerLimit ;
	String     DEILowerLimit ;
	boolean    iV_DEIUpperLimit ;
	boolean    iC_DEIUpperLimit ;
	String     DEIUpperLimit ;
	boolean    iV_DEIInnerLowerLimit ;
	boolean    iC_DEIInnerLowerLimit ;
	String     DEIInnerLowerLimit ;
	boolean    iV_DetExposureIndex ;
	boolean    iC_DetExposureIndex ;
	String     DetExposureIndex ;
	boolean    iV_CompDetExposure ;
	boolean    iC_CompDetExposure ;
	String     CompDetExposure ;
	boolean    iV_EI ;
	boolean    iC_EI ;
	String     EI ;
	boolean    iV_DI ;
	boolean    iC_DI ;
	String     DI ;
	boolean    iV_RelativeXrayExp ;
	boolean    iC_RelativeXrayExp ;
	String     RelativeXrayExp ;
	boolean    iV_UnCompDetExposure ;
	boolean    iC_UnCompDetExposure ;
	String     UnCompDetExposure ;
	boolean    iV_dispPatientDose ;
	boolean    iC_dispPatientDose ;
	String     dispPatientDose ;
	boolean    iV_ImgAreaDoseProd ;
	boolean    iC_ImgAreaDoseProd ;
	String     ImgAreaDoseProd ;
	boolean    iV_dispDoseProduct ;
	boolean    iC_dispDoseProduct ;
	String     dispDoseProduct ;
	boolean    iV_Kvp ;
	boolean    iC_Kvp ;
	String     Kvp ;
	boolean    iV_dispKvp ;
	boolean    iC_dispKvp ;
	String     dispKvp ;
	boolean    iV_ExposureMas ;
	boolean    iC_ExposureMas ;
	/**
	 * Read in build as a float element and divided by 1000 before formatting, so a stored 2500 is
	 * shown as 2.50 mAs.
	 */
	double     ExposureMas ;
	boolean    iV_dispExposureMas ;
	boolean    iC_dispExposureMas ;
	String     dispExposureMas ;
	boolean    iV_reductionPercent ;
	boolean    iC_reductionPercent ;
	int        reductionPercent ;
	boolean    iV_dispReductionPercent ;
	boolean    iC_dispReductionPercent ;
	String     dispReductionPercent ;
	boolean    iV_AcqDeviceProcessingDesc ;
	boolean    iC_AcqDeviceProcessingDesc ;
	String     AcqDeviceProcessingDesc ;
	class varminorImageType extends StringAssigner {
        /**
         * Clears the cache flag of each of the 13 display strings whose build formula tests
         * minorImageType: dose, dose product, tube current, kVp, both exposure times, the three
         * detector exposure texts, the exposure range and the three slice texts. The next build
         * therefore redoes exactly those, while text that does not depend on this variable stays
         * cached.
         */
        public void setValue(String v) {
			minorImageType = v;
			iC_minorImageType = true;
			iV_minorImageType = true;
			iC_dispExposureMs = false;
			iC_dispSliceInterval = false;
			iC_dispSamplingFactor = false;
			iC_dispTubeCurrent = false;
			iC_DetExposureRange = false;
			iC_dispPatientDose = false;
			iC_CompDetExposure = false;
			iC_DetExposureIndex = false;
			iC_dispExposureMas = false;
			iC_dispSliceHeight = false;
			iC_dispDoseProduct = false;
			iC_dispKvp = false;
			iC_UnCompDetExposure = false;
		}

        public String getStringValue() {
            return minorImageType;
        }
    }

	// windowLevel annotation
	boolean    iV_windowLevel ;
	boolean    iC_windowLevel ;
	int        windowLevel ;
	boolean    iV_dispWindowLevel ;
	boolean    iC_dispWindowLevel ;
	String     dispWindowLevel ;
	class varwindowLevel extends intAssigner {
        /**
         * Clearing iC_dispWindowLevel makes the next build rebuild its text from this value;
         * setValue(40) leads to the segment text "WC: 40 ".
         */
        public void setValue(int v) {
			windowLevel = v;
			iC_windowLevel = true;
			iV_windowLevel = true;
			iC_dispWindowLevel = false;
		}

        public int getIntValue() {
            return windowLevel;
        }
    }

	// edge annotation
	boolean    iV_edge ;
	boolean    iC_edge ;
	/**
	 * dispEdge shows clean(edge) only for PROCESSED images once iV_edge is set; until the first
	 * assignment, the empty start value is what this field holds.
	 */
	String     edge  =  "";
	boolean    iV_ProcessingType ;
	boolean    iC_ProcessingType ;
	String     ProcessingType ;
	boolean    iV_dispProcessingType ;
	boolean    iC_dispProcessingType ;
	String     dispProcessingType ;
	boolean    iV_GarStatus ;
	boolean    iC_GarStatus ;
	String     GarStatus ;
	boolean    iV_dispGARStatus ;
	boolean    iC_dispGARStatus ;
	String     dispGARStatus ;
	boolean    iV_ProcessingDate ;
	boolean    iC_ProcessingDate ;
	String     ProcessingDate ;
	boolean    iV_dispProcessingDate ;
	boolean    iC_dispProcessingDate ;
	String     dispProcessingDate ;
	boolean    iV_dispProcessingTime ;
	boolean    iC_dispProcessingTime ;
	String     dispProcessingTime ;
	class varedge extends StringAssigner {
        /**
         * Only dispEdge depends on edge, so only its cache flag is cleared; imageType changes
         * clear the same flag, because dispEdge also tests imageType.
         */
        public void setValue(String v) {
			edge = v;
			iC_edge = true;
			iV_edge = true;
			iC_dispEdge = false;
		}

        public String getStringValue() {
            return edge;
        }
    }

	// roiResult5 annotation
	boolean    iV_roiResult5 ;
	boolean    iC_roiResult5 ;
	String     roiResult5  =  "";
	boolean    iV_dispRoiResult5 ;
	boolean    iC_dispRoiResult5 ;
	String     dispRoiResult5 ;
	class varroiResult5 extends StringAssigner {
        /**
         * Feeds dispRoiResult5, which build shows as clean(roiResult5) or, while iV_roiResult5 is
         * false, as a single space; roiResult1 to roiResult4 follow the same pattern in their own
         * segments.
         */
        public void setValue(String v) {
			roiResult5 = v;
			iC_roiResult5 = true;
			iV_roiResult5 = true;
			iC_dispRoiResult5 = false;
		}

        public String getStringValue() {
            return roiResult5;
        }
    }

	// roiResult4 annotation
	boolean    iV_roiResult4 ;
	boolean    iC_roiResult4 ;
	String     roiResult4  =  "";
	boolean    iV_dispRoiResult4 ;
	boolean    iC_dispRoiResult4 ;
	String     dispRoiResult4 ;
	class varroiResult4 extends StringAssigner {
        public void setValue(String v) {
			roiResult4 = v;
			iC_roiResult4 = true;
			iV_roiResult4 = true;
			iC_dispRoiResult4 = false;
		}

        public String getStringValue() {
            return roiResult4;
        }
    }

	// roiResult3 annotation
	boolean    iV_roiResult3 ;
	boolean    iC_roiResult3 ;
	String     roiResult3  =  "";
	boolean    iV_dispRoiResult3 ;
	boolean    iC_dispRoiResult3 ;
	String     dispRoiResult3 ;
	class varroiResult3 extends StringAssigner {
        public void setValue(String v) {
			roiResult3 = v;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_dispRoiResult3 = false;
		}

        public String getStringValue() {
            return roiResult3;
        }
    }

	// roiResult2 annotation
	boolean    iV_roiResult2 ;
	boolean    iC_roiResult2 ;
	String     roiResult2  =  "";
	boolean    iV_dispRoiResult2 ;
	boolean    iC_dispRoiResult2 ;
	String     dispRoiResult2 ;
	class varroiResult2 extends StringAssigner {
        public void setValue(String v) {
			roiResult2 = v;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_dispRoiResult2 = false;
		}

        public String getStringValue() {
            return roiResult2;
        }
    }

	// windowWidth annotation
	boolean    iV_windowWidth ;
	boolean    iC_windowWidth ;
	int        windowWidth ;
	boolean    iV_dispWindowWidth ;
	boolean    iC_dispWindowWidth ;
	String     dispWindowWidth ;
	class varwindowWidth extends intAssigner {
        /**
         * setValue(400) leads the next build to write "WW: 400 " into the window width segment;
         * after a reset the text falls back to a single space until this is called again.
         */
        public void setValue(int v) {
			windowWidth = v;
			iC_windowWidth = true;
			iV_windowWidth = true;
			iC_dispWindowWidth = false;
		}

        public int getIntValue() {
            return windowWidth;
        }
    }

	// roiResult1 annotation
	boolean    iV_roiResult1 ;
	boolean    iC_roiResult1 ;
	String     roiResult1  =  "";
	boolean    iV_dispRoiResult1 ;
	boolean    iC_dispRoiResult1 ;
	String     dispRoiResult1 ;
	class varroiResult1 extends StringAssigner {
        public void setValue(String v) {
			roiResult1 = v;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_dispRoiResult1 = false;
		}

        public String getStringValue() {
            return roiResult1;
        }
    }

	// rraClassification annotation
	boolean    iV_rraClassification ;
	boolean    iC_rraClassification ;
	/**
	 * dispRRAClassification is built from this text without checking iV_rraClassification, so
	 * before any assignment it shows the cleaned empty start value.
	 */
	String     rraClassification  =  "";
	boolean    iV_dispRRAClassification ;
	boolean    iC_dispRRAClassification ;
	String     dispRRAClassification ;
	class varrraClassification extends StringAssigner {
        public void setValue(String v) {
			rraClassification = v;
			iC_rraClassification = true;
			iV_rraClassification = true;
			iC_dispRRAClassification = false;
		}

        public String getStringValue() {
            return rraClassification;
        }
    }

	// lang annotation
	boolean    iV_lang ;
	boolean    iC_lang ;
	/**
	 * Default language tag; varlang can replace it, but build does not read it, and assigning it
	 * clears no display flag.
	 */
	String     lang  =  "en_US";
	class varlang extends StringAssigner {
        public void setValue(String v) {
			lang = v;
			iC_lang = true;
			iV_lang = true;
		}

        public String getStringValue() {
            return lang;
        }
    }

	// deletionStat annotation
	boolean    iV_deletionStat ;
	boolean    iC_deletionStat ;
	String     deletionStat  =  "";
	class vardeletionStat extends StringAssigner {
        /**
         * Stores the value without clearing any display flag, so a change here alone does not make
         * build redo any segment; lang, numberOfRoi, tagStatus and appType behave the same way.
         */
        public void setValue(String v) {
			deletionStat = v;
			iC_deletionStat = true;
			iV_deletionStat = true;
		}

        public String getStringValue() {
            return deletionStat;
        }
    }

	// filmIndex annotation
	boolean    iV_filmIndex ;
	boolean    iC_filmIndex ;
	String     filmIndex  =  "";
	boolean    iV_dispFilmIndex ;
	boolean    iC_dispFilmIndex ;
	String     dispFilmIndex ;
	class varfilmIndex extends StringAssigner {
        public void setValue(String v) {
			filmIndex = v;
			iC_filmIndex = true;
			iV_filmIndex = true;
			iC_dispFilmIndex = false;
		}

        public String getStringValue() {
            return filmIndex;
        }
    }

	// numberOfRoi annotation
	boolean    iV_numberOfRoi ;
	boolean    iC_numberOfRoi ;
	int        numberOfRoi ;
	class varnumberOfRoi extends intAssigner {
        public void setValue(int v) {
			numberOfRoi = v;
			iC_numberOfRoi = true;
			iV_numberOfRoi = true;
		}

        public int getIntValue() {
            return numberOfRoi;
        }
    }

	// imageType annotation
	boolean    iV_imageType ;
	boolean    iC_imageType ;
	/**
	 * build compares imageType with PROCESSED and RAW. Starting empty, neither test matches, so
	 * processing type, edge, date and time show blanks while the GLR check still runs, until the
	 * variable is assigned.
	 */
	String     imageType  =  "";
	class varimageType extends StringAssigner {
        /**
         * Clears the cache flags of the five strings whose formulas test imageType: processing
         * type, edge, GLR status, processing date and processing time.
         */
        public void setValue(String v) {
			imageType = v;
			iC_imageType = true;
			iV_imageType = true;
			iC_dispGARStatus = false;
			iC_dispProcessingTime = false;
			iC_dispProcessingDate = false;
			iC_dispEdge = false;
			iC_dispProcessingType = false;
		}

        public String getStringValue() {
            return imageType;
        }
    }

	// acqType annotation
	boolean    iV_acqType ;
	boolean    iC_acqType ;
	/**
	 * Each acqType test in build compares with TOMO; starting empty, all of them take the non-TOMO
	 * branch until the variable is assigned.
	 */
	String     acqType  =  "";
	class varacqType extends StringAssigner {
        /**
         * Clears the eight cache flags whose formulas test acqType: the three detector exposure
         * texts, the exposure range, GLR status, and the slice height, slice interval and sampling
         * factor texts.
         */
        public void setValue(String v) {
			acqType = v;
			iC_acqType = true;
			iV_acqType = true;
			iC_dispGARStatus = false;
			iC_DetExposureIndex = false;
			iC_dispSliceHeight = false;
			iC_UnCompDetExposure = false;
			iC_CompDetExposure = false;
			iC_DetExposureRange = false;
			iC_dispSamplingFactor = false;
			iC_dispSliceInterval = false;
		}

        public String getStringValue() {
            return acqType;
        }
    }

	// reductionPercent annotation
	class varreductionPercent extends intAssigner {
        /**
         * Has no fields of its own and writes reductionPercent and its flags, declared above among
         * the minorImageType fields.
         */
        public void setValue(int v) {
			reductionPercent = v;
			iC_reductionPercent = true;
			iV_reductionPercent = true;
			iC_dispReductionPercent = false;
		}

        public int getIntValue() {
            return reductionPercent;
        }
    }

	// tagStatus annotation
	boolean    iV_tagStatus ;
	boolean    iC_tagStatus ;
	String     tagStatus  =  "";
	class vartagStatus extends StringAssigner {
        public void setValue(String v) {
			tagStatus = v;
			iC_tagStatus = true;
			iV_tagStatus = true;
		}

        public String getStringValue() {
            return tagStatus;
        }
    }

	// appType annotation
	class varappType extends StringAssigner {
        /**
         * Writes appType, whose flags and empty start value are declared further down the class;
         * an inner class may refer to fields declared later.
         */
        public void setValue(String v) {
			appType = v;
			iC_appType = true;
			iV_appType = true;
		}

        public String getStringValue() {
            return appType;
        }
    }

	// zoomFactor annotation
	boolean    iV_zoomFactor ;
	boolean    iC_zoomFactor ;
	double     zoomFactor ;
	boolean    iV_dispZoom ;
	boolean    iC_dispZoom ;
	String     dispZoom ;
	class varzoomFactor extends doubleAssigner {
        /**
         * setValue(1.5) leads the next build to show "Zoom: 1.500  " through the ###0.000 pattern;
         * any double is accepted as given.
         */
        public void setValue(double v) {
			zoomFactor = v;
			iC_zoomFactor = true;
			iV_zoomFactor = true;
			iC_dispZoom = false;
		}

        public double getDoubleValue() {
            return zoomFactor;
        }
    }

	// printMode annotation
	boolean    iV_printMode ;
	boolean    iC_printMode ;
	String     printMode  =  "";
	boolean    iV_dispPrintMode ;
	boolean    iC_dispPrintMode ;
	String     dispPrintMode ;
	class varprintMode extends StringAssigner {
        public void setValue(String v) {
			printMode = v;
			iC_printMode = true;
			iV_printMode = true;
			iC_dispPrintMode = false;
		}

        public String getStringValue() {
            return printMode;
        }
    }

	// dispHospitalName annotation
	boolean    iV_HospitalName ;
	boolean    iC_HospitalName ;
	String     HospitalName ;
	boolean    iV_dispHospitalName ;
	boolean    iC_dispHospitalName ;
	String     dispHospitalName ;

	// dispPatName annotation
	boolean    iV_PatientName ;
	boolean    iC_PatientName ;
	String     PatientName ;
	boolean    iV_dispPatName ;
	boolean    iC_dispPatName ;
	String     dispPatName ;
	boolean    iV_tempFirstName ;
	boolean    iC_tempFirstName ;
	String     tempFirstName ;
	boolean    iV_tempLastName ;
	boolean    iC_tempLastName ;
	String     tempLastName ;
	boolean    iV_tempComma ;
	boolean    iC_tempComma ;
	String     tempComma ;
	boolean    iV_tempPatName ;
	boolean    iC_tempPatName ;
	/**
	 * tempPatName holds the caret-separated patient name with "^^" appended; build cuts
	 * tempLastName and tempFirstName from it, picks tempComma, and joins the three into
	 * dispPatName.
	 */
	String     tempPatName ;

	// dispAccessionNum annotation
	boolean    iV_AccessionNum ;
	boolean    iC_AccessionNum ;
	String     AccessionNum ;
	boolean    iV_dispAccessionNum ;
	boolean    iC_dispAccessionNum ;
	String     dispAccessionNum ;

	// dispPatientId annotation
	boolean    iV_PatientId ;
	boolean    iC_PatientId ;
	String     PatientId ;
	boolean    iV_dispPatientId ;
	boolean    iC_dispPatientId ;
	String     dispPatientId ;

	// dispPatientSex annotation
	boolean    iV_PatientSex ;
	boolean    iC_PatientSex ;
	String     PatientSex ;
	boolean    iV_dispPatientSex ;
	boolean    iC_dispPatientSex ;
	String     dispPatientSex ;

	// dispDob annotation
	boolean    iV_PatientDob ;
	boolean    iC_PatientDob ;
	String     PatientDob ;
	boolean    iV_dispDob ;
	boolean    iC_dispDob ;
	String     dispDob ;
	/**
	 * Holds the micro sign under the key "micro"; build appends "Gy" to it to form the unit of the
	 * compensated detector exposure text.
	 */
	ApStringHash symbol  =  new ApStringHash();
	/**
	 * Maps the two-digit month strings 01 to 12 to three-letter abbreviations; build uses it to
	 * turn YYYYMMDD dates into DD-Mon-YYYY, so a month part of 04 shows as Apr.
	 */
	ApStringHash MonthTable  =  new ApStringHash();

	// dispAge annotation
	boolean    iV_BirthTime ;
	boolean    iC_BirthTime ;
	String     BirthTime ;
	boolean    iV_dispBirthTime ;
	boolean    iC_dispBirthTime ;
	String     dispBirthTime ;
	boolean    iV_Age ;
	boolean    iC_Age ;
	String     Age ;
	boolean    iV_dispAge ;
	boolean    iC_dispAge ;
	String     dispAge ;

	// dispAcqDate annotation
	boolean    iV_AcquisitionDate ;
	boolean    iC_AcquisitionDate ;
	String     AcquisitionDate ;
	boolean    iV_dispAcqDate ;
	boolean    iC_dispAcqDate ;
	String     dispAcqDate ;

	// dispAcqTime annotation
	boolean    iV_AcquisitionTime ;
	boolean    iC_AcquisitionTime ;
	String     AcquisitionTime ;
	boolean    iV_dispAcqTime ;
	boolean    iC_dispAcqTime ;
	String     dispAcqTime ;

	// dispPerfPhysician annotation
	boolean    iV_PerfPhysicName ;
	boolean    iC_PerfPhysicName ;
	String     PerfPhysicName ;
	boolean    iV_dispPerfPhysician ;
	boolean    iC_dispPerfPhysician ;
	String     dispPerfPhysician ;
	boolean    iV_tempPhyName ;
	boolean    iC_tempPhyName ;
	/**
	 * Physician name with "^^" appended, so build can cut a last and a first name even when the
	 * element holds only one component.
	 */
	String     tempPhyName ;

	// dispLaterality annotation
	boolean    iV_Laterality ;
	boolean    iC_Laterality ;
	String     Laterality ;
	boolean    iV_dispLaterality ;
	boolean    iC_dispLaterality ;
	String     dispLaterality ;

	// dispAnatomicalView annotation
	boolean    iV_AnatomicalView ;
	boolean    iC_AnatomicalView ;
	String     AnatomicalView ;
	boolean    iV_dispAnatomicalView ;
	boolean    iC_dispAnatomicalView ;
	String     dispAnatomicalView ;

	// dispAnatomy annotation
	boolean    iV_AnatomyInfo ;
	boolean    iC_AnatomyInfo ;
	String     AnatomyInfo ;
	boolean    iV_dispAnatomy ;
	boolean    iC_dispAnatomy ;
	String     dispAnatomy ;

	// dispSliceHeight annotation
	boolean    iV_sliceHeight ;
	boolean    iC_sliceHeight ;
	String     sliceHeight ;
	boolean    iV_dispSliceHeight ;
	boolean    iC_dispSliceHeight ;
	String     dispSliceHeight ;

	// dispImageNumber annotation
	boolean    iV_ImageNumber ;
	boolean    iC_ImageNumber ;
	String     ImageNumber ;
	boolean    iV_dispImageNumber ;
	boolean    iC_dispImageNumber ;
	String     dispImageNumber ;

	// dispStudyId and dispSeriesNumber annotations
	boolean    iV_StudyId ;
	boolean    iC_StudyId ;
	String     StudyId ;
	boolean    iV_dispStudyId ;
	boolean    iC_dispStudyId ;
	String     dispStudyId ;
	boolean    iV_SeriesNumber ;
	boolean    iC_SeriesNumber ;
	String     SeriesNumber ;
	boolean    iV_dispSeriesNumber ;
	boolean    iC_dispSeriesNumber ;
	String     dispSeriesNumber ;

	// appType annotation
	boolean    iV_appType ;
	boolean    iC_appType ;
	String     appType  =  "";

	// dispPreviewImage annotation
	boolean    iV_dispPreviewImage ;
	boolean    iC_dispPreviewImage ;
	String     dispPreviewImage ;

	// dispSpace annotation
	boolean    iV_dispSpace ;
	boolean    iC_dispSpace ;
	String     dispSpace ;

	/**
	 * Static, so all instances share it; it is set to 41 in the static block, matching the 41
	 * segments initLayout creates with annotation keys 0 to 40.
	 */
	static private int nbLocations  =  0;
	/**
	 * Tooltip table indexed first by language, then by location; it is sized in the static block
	 * and read only through getTooltip.
	 */
	static private String descriptions[][]  =  null;
	static {
		// nbLocations must be assigned before descriptions is allocated, because it sizes the
		// second dimension; in the reverse order each row would be sized from the declared 0.
		nbLocations = 41;
		descriptions = new String[NBLANGS][nbLocations];
	}

	/**
	 * Fills the symbol and month tables, sets up the 23 group slots and their tree, registers the
	 * 22 assigners, lists the DICOM elements, and lays out the segments last, after the group
	 * numbers those segments refer to exist.
	 */
	public DXApStyle() {
		super();
		// build reads this entry each time DetExpUnit is recomputed, so it must be present before
		// the first build.
		symbol.putValue("micro",new String("μ"));
		// Keys are zero-padded, matching the two characters build slices from positions 4 and 5 of
		// a YYYYMMDD date.
		MonthTable.putValue("01",new String("Jan"));
		MonthTable.putValue("02",new String("Feb"));
		MonthTable.putValue("03",new String("Mar"));
		MonthTable.putValue("04",new String("Apr"));
		MonthTable.putValue("05",new String("May"));
		MonthTable.putValue("06",new String("Jun"));
		MonthTable.putValue("07",new String("Jul"));
		MonthTable.putValue("08",new String("Aug"));
		MonthTable.putValue("09",new String("Sep"));
		MonthTable.putValue("10",new String("Oct"));
		MonthTable.putValue("11",new String("Nov"));
		MonthTable.putValue("12",new String("Dec"));
// groupOn and groupName take their length from nbGroups, so it is set before they are allocated.
// Indexes 13 to 19 and 21 get empty names, which leaves 15 named groups.
nbGroups  =  23;
groupOn  =  new boolean[nbGroups];
groupName  =  new String[nbGroups];
groupName[7] = "AnatomyInfo";
groupName[3] = "Processing";
groupName[8] = "StudyInfo";
groupName[0] = "PatientInfo";
groupName[6] = "DisplayParams";
groupName[2] = "AcqInfo";
groupName[4] = "HospitalInfo";
groupName[12] = "PreviewImageInfo";
groupName[11] = "RRAInfo";
groupName[22] = "partial";
groupName[10] = "SeriesInfo";
groupName[5] = "Measurements";
groupName[20] = "all";
groupName[9] = "ImageInfo";
groupName[1] = "Dose";
groupName[13] = "";
groupName[14] = "";
groupName[15] = "";
groupName[16] = "";
groupName[17] = "";
groupName[18] = "";
groupName[19] = "";
groupName[21] = "";
ApGroup g = null;
// Each group is created with its index into groupName. The first nine created, plus partial and
// all, are also passed to addTopGroup, while SeriesInfo, Measurements, ImageInfo and Dose go only
// to addGroup.
ApGroup g7 = new ApGroup(this, "AnatomyInfo", 7);
addTopGroup(g7);
addGroup(g7);
ApGroup g3 = new ApGroup(this, "Processing", 3);
addTopGroup(g3);
addGroup(g3);
ApGroup g8 = new ApGroup(this, "StudyInfo", 8);
addTopGroup(g8);
addGroup(g8);
ApGroup g0 = new ApGroup(this, "PatientInfo", 0);
addTopGroup(g0);
addGroup(g0);
ApGroup g6 = new ApGroup(this, "DisplayParams", 6);
addTopGroup(g6);
addGroup(g6);
ApGroup g2 = new ApGroup(this, "AcqInfo", 2);
addTopGroup(g2);
addGroup(g2);
ApGroup g4 = new ApGroup(this, "HospitalInfo", 4);
addTopGroup(g4);
addGroup(g4);
ApGroup g12 = new ApGroup(this, "PreviewImageInfo", 12);
addTopGroup(g12);
addGroup(g12);
ApGroup g11 = new ApGroup(this, "RRAInfo", 11);
addTopGroup(g11);
addGroup(g11);
// partial lists, by name, the same 13 named groups as all does; some of these children
// (SeriesInfo, Measurements, ImageInfo, Dose) are added as children before their ApGroup objects
// are constructed.
ApGroup g22 = new ApGroup(this, "partial", 22);
addTopGroup(g22);
addGroup(g22);
g22.addChild("AnatomyInfo");
g22.addChild("Processing");
g22.addChild("StudyInfo");
g22.addChild("PatientInfo");
g22.addChild("DisplayParams");
g22.addChild("AcqInfo");
g22.addChild("HospitalInfo");
g22.addChild("PreviewImageInfo");
g22.addChild("RRAInfo");
g22.addChild("SeriesInfo");
ApGroup g10 = new ApGroup(this, "SeriesInfo", 10);
addGroup(g10);
g22.addChild("Measurements");
ApGroup g5 = new ApGroup(this, "Measurements", 5);
addGroup(g5);
g22.addChild("ImageInfo");
ApGroup g9 = new ApGroup(this, "ImageInfo", 9);
addGroup(g9);
g22.addChild("Dose");
ApGroup g1 = new ApGroup(this, "Dose", 1);
addGroup(g1);
// all is a top group whose children are the 13 named groups, added by name in the same order as
// for partial.
ApGroup g20 = new ApGroup(this, "all", 20);
addTopGroup(g20);
addGroup(g20);
g20.addChild("AnatomyInfo");
g20.addChild("Processing");
g20.addChild("StudyInfo");
g20.addChild("PatientInfo");
g20.addChild("DisplayParams");
g20.addChild("AcqInfo");
g20.addChild("HospitalInfo");
g20.addChild("PreviewImageInfo");
g20.addChild("RRAInfo");
g20.addChild("SeriesInfo");
g20.addChild("Measurements");
g20.addChild("ImageInfo");
g20.addChild("Dose");
		// Registers one assigner per runtime variable, 22 in all, each under the exact name of the
		// field it writes, so a variable name maps to the field of the same name.
		varcropStatus i_varcropStatus = new varcropStatus();
		assigners.put("cropStatus",i_varcropStatus);
		varminorImageType i_varminorImageType = new varminorImageType();
		assigners.put("minorImageType",i_varminorImageType);
		varwindowLevel i_varwindowLevel = new varwindowLevel();
		assigners.put("windowLevel",i_varwindowLevel);
		varedge i_varedge = new varedge();
		assigners.put("edge",i_varedge);
		varroiResult5 i_varroiResult5 = new varroiResult5();
		assigners.put("roiResult5",i_varroiResult5);
		varroiResult4 i_varroiResult4 = new varroiResult4();
		assigners.put("roiResult4",i_varroiResult4);
		varroiResult3 i_varroiResult3 = new varroiResult3();
		assigners.put("roiResult3",i_varroiResult3);
		varroiResult2 i_varroiResult2 = new varroiResult2();
		assigners.put("roiResult2",i_varroiResult2);
		varwindowWidth i_varwindowWidth = new varwindowWidth();
		assigners.put("windowWidth",i_varwindowWidth);
		varroiResult1 i_varroiResult1 = new varroiResult1();
		assigners.put("roiResult1",i_varroiResult1);
		varrraClassification i_varrraClassification = new varrraClassification();
		assigners.put("rraClassification",i_varrraClassification);
		varlang i_varlang = new varlang();
		assigners.put("lang",i_varlang);
		vardeletionStat i_vardeletionStat = new vardeletionStat();
		assigners.put("deletionStat",i_vardeletionStat);
		varfilmIndex i_varfilmIndex = new varfilmIndex();
		assigners.put("filmIndex",i_varfilmIndex);
		varnumberOfRoi i_varnumberOfRoi = new varnumberOfRoi();
		assigners.put("numberOfRoi",i_varnumberOfRoi);
		varimageType i_varimageType = new varimageType();
		assigners.put("imageType",i_varimageType);
		varacqType i_varacqType = new varacqType();
		assigners.put("acqType",i_varacqType);
		varreductionPercent i_varreductionPercent = new varreductionPercent();
		assigners.put("reductionPercent",i_varreductionPercent);
		vartagStatus i_vartagStatus = new vartagStatus();
		assigners.put("tagStatus",i_vartagStatus);
		varappType i_varappType = new varappType();
		assigners.put("appType",i_varappType);
		varzoomFactor i_varzoomFactor = new varzoomFactor();
		assigners.put("zoomFactor",i_varzoomFactor);
		varprintMode i_varprintMode = new varprintMode();
		assigners.put("printMode",i_varprintMode);
		// Holds 39 "group,element" pairs written in decimal, the same numbering build passes to
		// valueAccessor.getValue; for example, the hospital name read getValue(8, 128, ...)
		// appears here as "8,128".
		dicomElements = new String[39];
		dicomElements[0] = "8,35";
		dicomElements[1] = "24,4435";
		dicomElements[2] = "8,8728";
		dicomElements[3] = "24,5216";
		dicomElements[4] = "8,128";
		dicomElements[5] = "8,34";
		dicomElements[6] = "16,16";
		dicomElements[7] = "17,4182";
		dicomElements[8] = "17,4151";
		dicomElements[9] = "24,4433";
		dicomElements[10] = "16,32";
		dicomElements[11] = "8,51";
		dicomElements[12] = "17,4166";
		dicomElements[13] = "17,4660";
		dicomElements[14] = "32,98";
		dicomElements[15] = "17,4224";
		dicomElements[16] = "17,4102";
		dicomElements[17] = "17,4212";
		dicomElements[18] = "8,50";
		dicomElements[19] = "17,4221";
		dicomElements[20] = "17,4211";
		dicomElements[21] = "8,4176";
		dicomElements[22] = "16,48";
		dicomElements[23] = "16,64";
		dicomElements[24] = "17,4147";
		dicomElements[25] = "16,4112";
		dicomElements[26] = "32,13";
		dicomElements[27] = "32,17";
		dicomElements[28] = "24,4432";
		dicomElements[29] = "16,50";
		dicomElements[30] = "17,4662";
		dicomElements[31] = "8,260";
		dicomElements[32] = "8,80";
		dicomElements[33] = "17,4661";
		dicomElements[34] = "24,4446";
		dicomElements[35] = "24,96";
		dicomElements[36] = "40,19";
		dicomElements[37] = "17,4184";
		dicomElements[38] = "24,5120";
		initLayout();
	}

	/**
	 * Creates the 41 segments in annotationKey order from 0 to 40. Each gets a location, the same
	 * medium/normal appearance in colour #FFC800, priority 10, the name of the string build writes
	 * into it, and a groupNumber that indexes groupName; setSeg stores each one.
	 */
	void initLayout() {
		ApSeg seg = null;
		seg = new ApSeg();
		// The second ApLocation value takes only 1, 3, 5 and 7 here. build addresses a segment
		// with setSegStringAt(second, first, third), so this location (0, 1, 0) is written by
		// setSegStringAt(1, 0, 0).
		seg.location=new ApLocation(0, 1, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=0;
		seg.priority=10;
		seg.name="dispHospitalName";
		seg.groupNumber=4;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(1, 1, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=1;
		seg.priority=10;
		seg.name="dispPatientDose";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		// Segments that share the first two location values, such as patient dose (1, 1, 0) and
		// dose product (1, 1, 1), differ only in the third value.
		seg.location=new ApLocation(1, 1, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=2;
		seg.priority=10;
		seg.name="dispDoseProduct";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(2, 1, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=3;
		seg.priority=10;
		seg.name="dispTubeCurrent";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(2, 1, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=4;
		seg.priority=10;
		seg.name="dispKvp";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(3, 1, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=5;
		seg.priority=10;
		seg.name="dispExposureMs";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(3, 1, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=6;
		seg.priority=10;
		seg.name="dispExposureMas";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(4, 1, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=7;
		seg.priority=10;
		// This segment and the next three are named after the build fields themselves, without a
		// disp prefix, because build writes those fields straight into their segments.
		seg.name="UnCompDetExposure";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(4, 1, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=8;
		seg.priority=10;
		seg.name="CompDetExposure";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(5, 1, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=9;
		seg.priority=10;
		seg.name="DetExposureIndex";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(5, 1, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=10;
		seg.priority=10;
		seg.name="DetExposureRange";
		seg.groupNumber=1;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(0, 3, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=11;
		seg.priority=10;
		seg.name="dispPatName";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		// Sits beside the patient name in the layout but is assigned to group 8 (StudyInfo), not
		// group 0.
		seg.location=new ApLocation(0, 3, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=12;
		seg.priority=10;
		seg.name="dispAccessionNum";
		seg.groupNumber=8;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(1, 3, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=13;
		seg.priority=10;
		seg.name="dispPatientId";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(1, 3, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=14;
		seg.priority=10;
		seg.name="dispPatientSex";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(2, 3, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=15;
		seg.priority=10;
		seg.name="dispDob";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(2, 3, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=16;
		seg.priority=10;
		seg.name="dispBirthTime";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(2, 3, 2);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=17;
		seg.priority=10;
		seg.name="dispAge";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		// Acquisition date and time belong to group 2 (AcqInfo), although they sit in the same
		// block as the patient fields.
		seg.location=new ApLocation(3, 3, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=18;
		seg.priority=10;
		seg.name="dispAcqDate";
		seg.groupNumber=2;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(3, 3, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=19;
		seg.priority=10;
		seg.name="dispAcqTime";
		seg.groupNumber=2;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(4, 3, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=20;
		seg.priority=10;
		seg.name="dispPerfPhysician";
		seg.groupNumber=0;
		setSeg(seg);
		seg = new ApSeg();
		// First location values here run negative: from -4 to 0 for the block with second value 5,
		// and from -8 to -2 for the block with second value 7.
		seg.location=new ApLocation(-4, 5, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=21;
		seg.priority=10;
		seg.name="dispRRAClassification";
		seg.groupNumber=11;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-3, 5, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=22;
		seg.priority=10;
		seg.name="dispProcessingType";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-3, 5, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=23;
		seg.priority=10;
		seg.name="dispEdge";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-3, 5, 2);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=24;
		seg.priority=10;
		seg.name="dispGARStatus";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-2, 5, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=25;
		seg.priority=10;
		seg.name="dispProcessingDate";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-2, 5, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=26;
		seg.priority=10;
		seg.name="dispProcessingTime";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-1, 5, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=27;
		seg.priority=10;
		seg.name="dispLaterality";
		seg.groupNumber=7;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-1, 5, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=28;
		seg.priority=10;
		seg.name="dispAnatomicalView";
		seg.groupNumber=7;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-1, 5, 2);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=29;
		seg.priority=10;
		seg.name="dispAnatomy";
		seg.groupNumber=7;
		setSeg(seg);
		seg = new ApSeg();
		// The slice height, slice interval and sampling factor segments belong to group 3
		// (Processing), not to an acquisition group.
		seg.location=new ApLocation(0, 5, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=30;
		seg.priority=10;
		seg.name="dispSliceHeight";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(0, 5, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=31;
		seg.priority=10;
		seg.name="dispSliceInterval";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(0, 5, 2);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=32;
		seg.priority=10;
		seg.name="dispSamplingFactor";
		seg.groupNumber=3;
		setSeg(seg);
		seg = new ApSeg();
		// The five ROI result segments all use group 5 (Measurements) and the third location value
		// 0, each on its own first value from -8 to -4.
		seg.location=new ApLocation(-8, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=33;
		seg.priority=10;
		seg.name="dispRoiResult5";
		seg.groupNumber=5;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-7, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=34;
		seg.priority=10;
		seg.name="dispRoiResult4";
		seg.groupNumber=5;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-6, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=35;
		seg.priority=10;
		seg.name="dispRoiResult3";
		seg.groupNumber=5;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-5, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=36;
		seg.priority=10;
		seg.name="dispRoiResult2";
		seg.groupNumber=5;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-4, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=37;
		seg.priority=10;
		seg.name="dispRoiResult1";
		seg.groupNumber=5;
		setSeg(seg);
		seg = new ApSeg();
		// Window width, window centre and zoom form group 6 (DisplayParams).
		seg.location=new ApLocation(-3, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=38;
		seg.priority=10;
		seg.name="dispWindowWidth";
		seg.groupNumber=6;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-3, 7, 1);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=39;
		seg.priority=10;
		seg.name="dispWindowLevel";
		seg.groupNumber=6;
		setSeg(seg);
		seg = new ApSeg();
		seg.location=new ApLocation(-2, 7, 0);
		seg.appearance=new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#FFC800");
		seg.annotationKey=40;
		seg.priority=10;
		seg.name="dispZoom";
		seg.groupNumber=6;
		setSeg(seg);
	}


	/**
	 * Clears the present and computed flags but keeps the stored values, so the next build
	 * recomputes each of the 41 segment strings and their intermediate parts (name pieces,
	 * DetExpUnit) and writes them again. Because iV_ flags of assigner-backed values are cleared
	 * too, their texts show the blank form until an assigner sets them again.
	 */
	public void reset() {
		iC_ProcessingDate  =  false;
		iV_ProcessingDate  =  false;
		iC_cropStatus  =  false;
		iV_cropStatus  =  false;
		iC_dispPatientSex  =  false;
		iV_dispPatientSex  =  false;
		iC_dispAcqDate  =  false;
		iV_dispAcqDate  =  false;
		iC_dispTubeCurrent  =  false;
		iV_dispTubeCurrent  =  false;
		iC_minorImageType  =  false;
		iV_minorImageType  =  false;
		iC_ExposureMas  =  false;
		iV_ExposureMas  =  false;
		iC_dispPrintMode  =  false;
		iV_dispPrintMode  =  false;
		iC_UnCompDetExposure  =  false;
		iV_UnCompDetExposure  =  false;
		iC_dispEdge  =  false;
		iV_dispEdge  =  false;
		iC_AnatomyInfo  =  false;
		iV_AnatomyInfo  =  false;
		iC_dispDob  =  false;
		iV_dispDob  =  false;
		iC_sliceHeight  =  false;
		iV_sliceHeight  =  false;
		iC_HospitalName  =  false;
		iV_HospitalName  =  false;
		iC_windowLevel  =  false;
		iV_windowLevel  =  false;
		iC_dispHospitalName  =  false;
		iV_dispHospitalName  =  false;
		iC_AcquisitionDate  =  false;
		iV_AcquisitionDate  =  false;
		iC_dispPreviewImage  =  false;
		iV_dispPreviewImage  =  false;
		iC_dispExposureMs  =  false;
		iV_dispExposureMs  =  false;
		iC_tempComma  =  false;
		iV_tempComma  =  false;
		iC_dispDoseProduct  =  false;
		iV_dispDoseProduct  =  false;
		iC_PatientName  =  false;
		iV_PatientName  =  false;
		iC_DetExposureRange  =  false;
		iV_DetExposureRange  =  false;
		iC_edge  =  false;
		iV_edge  =  false;
		iC_dispProcessingTime  =  false;
		iV_dispProcessingTime  =  false;
		iC_samplingFactor  =  false;
		iV_samplingFactor  =  false;
		iC_dispProcessingType  =  false;
		iV_dispProcessingType  =  false;
		iC_DEILowerLimit  =  false;
		iV_DEILowerLimit  =  false;
		iC_TubeCurrent  =  false;
		iV_TubeCurrent  =  false;
		iC_PatientId  =  false;
		iV_PatientId  =  false;
		iC_ProcessingTime  =  false;
		iV_ProcessingTime  =  false;
		iC_dispWindowLevel  =  false;
		iV_dispWindowLevel  =  false;
		iC_tempPatName  =  false;
		iV_tempPatName  =  false;
		iC_ProcessingType  =  false;
		iV_ProcessingType  =  false;
		iC_DEIUpperLimit  =  false;
		iV_DEIUpperLimit  =  false;
		iC_dispRRAClassification  =  false;
		iV_dispRRAClassification  =  false;
		iC_roiResult5  =  false;
		iV_roiResult5  =  false;
		iC_roiResult4  =  false;
		iV_roiResult4  =  false;
		iC_dispAcqTime  =  false;
		iV_dispAcqTime  =  false;
		iC_roiResult3  =  false;
		iV_roiResult3  =  false;
		iC_roiResult2  =  false;
		iV_roiResult2  =  false;
		// After reset, iV_windowWidth is false, so dispWindowWidth becomes a single space on the
		// next build even though windowWidth still holds its old number.
		iC_windowWidth  =  false;
		iV_windowWidth  =  false;
		iC_roiResult1  =  false;
		iV_roiResult1  =  false;
		iC_Laterality  =  false;
		iV_Laterality  =  false;
		iC_rraClassification  =  false;
		iV_rraClassification  =  false;
		// lang keeps its current string; only its flags are cleared.
		iC_lang  =  false;
		iV_lang  =  false;
		iC_dispCropIndication  =  false;
		iV_dispCropIndication  =  false;
		iC_dispSliceHeight  =  false;
		iV_dispSliceHeight  =  false;
		iC_DEIStatus  =  false;
		iV_DEIStatus  =  false;
		iC_RelativeXrayExp  =  false;
		iV_RelativeXrayExp  =  false;
		iC_dispSpace  =  false;
		iV_dispSpace  =  false;
		iC_EI  =  false;
		iV_EI  =  false;
		iC_deletionStat  =  false;
		iV_deletionStat  =  false;
		iC_dispPatientId  =  false;
		iV_dispPatientId  =  false;
		iC_dispGARStatus  =  false;
		iV_dispGARStatus  =  false;
		iC_dispPatientDose  =  false;
		iV_dispPatientDose  =  false;
		iC_tempPhyName  =  false;
		iV_tempPhyName  =  false;
		iC_dispWindowWidth  =  false;
		iV_dispWindowWidth  =  false;
		iC_filmIndex  =  false;
		iV_filmIndex  =  false;
		iC_numberOfRoi  =  false;
		iV_numberOfRoi  =  false;
		iC_AcquisitionTime  =  false;
		iV_AcquisitionTime  =  false;
		iC_imageType  =  false;
		iV_imageType  =  false;
		iC_acqType  =  false;
		iV_acqType  =  false;
		iC_dispAge  =  false;
		iV_dispAge  =  false;
		iC_dispPerfPhysician  =  false;
		iV_dispPerfPhysician  =  false;
		iC_GarStatus  =  false;
		iV_GarStatus  =  false;
		iC_DI  =  false;
		iV_DI  =  false;
		iC_PerfPhysicName  =  false;
		iV_PerfPhysicName  =  false;
		iC_dispFilmIndex  =  false;
		iV_dispFilmIndex  =  false;
		iC_PatientDob  =  false;
		iV_PatientDob  =  false;
		iC_dispSliceInterval  =  false;
		iV_dispSliceInterval  =  false;
		iC_dispAnatomy  =  false;
		iV_dispAnatomy  =  false;
		iC_PatientSex  =  false;
		iV_PatientSex  =  false;
		iC_CompDetExposure  =  false;
		iV_CompDetExposure  =  false;
		iC_reductionPercent  =  false;
		iV_reductionPercent  =  false;
		iC_tagStatus  =  false;
		iV_tagStatus  =  false;
		iC_dispImageNumber  =  false;
		iV_dispImageNumber  =  false;
		iC_CompDetExp  =  false;
		iV_CompDetExp  =  false;
		iC_Age  =  false;
		iV_Age  =  false;
		iC_StudyId  =  false;
		iV_StudyId  =  false;
		iC_SeriesNumber  =  false;
		iV_SeriesNumber  =  false;
		iC_dispKvp  =  false;
		iV_dispKvp  =  false;
		iC_dispAnatomicalView  =  false;
		iV_dispAnatomicalView  =  false;
		iC_ExposureMs  =  false;
		iV_ExposureMs  =  false;
		iC_dispLaterality  =  false;
		iV_dispLaterality  =  false;
		iC_BirthTime  =  false;
		iV_BirthTime  =  false;
		iC_tempFirstName  =  false;
		iV_tempFirstName  =  false;
		iC_dispSeriesNumber  =  false;
		iV_dispSeriesNumber  =  false;
		iC_appType  =  false;
		iV_appType  =  false;
		iC_DEIInnerLowerLimit  =  false;
		iV_DEIInnerLowerLimit  =  false;
		iC_tempLastName  =  false;
		iV_tempLastName  =  false;
		iC_AnatomicalView  =  false;
		iV_AnatomicalView  =  false;
		iC_AccessionNum  =  false;
		iV_AccessionNum  =  false;
		iC_DEIInnerUpperLimit  =  false;
		iV_DEIInnerUpperLimit  =  false;
		// Clearing this flag makes the next build recompute DetExpUnit, which in turn clears the
		// CompDetExposure cache flag.
		iC_DetExpUnit  =  false;
		iV_DetExpUnit  =  false;
		iC_dispAccessionNum  =  false;
		iV_dispAccessionNum  =  false;
		iC_DetExposureIndex  =  false;
		iV_DetExposureIndex  =  false;
		iC_ImgAreaDoseProd  =  false;
		iV_ImgAreaDoseProd  =  false;
		iC_dispStudyId  =  false;
		iV_dispStudyId  =  false;
		iC_dispBirthTime  =  false;
		iV_dispBirthTime  =  false;
		iC_zoomFactor  =  false;
		iV_zoomFactor  =  false;
		iC_dispRoiResult5  =  false;
		iV_dispRoiResult5  =  false;
		iC_dispRoiResult4  =  false;
		iV_dispRoiResult4  =  false;
		iC_Kvp  =  false;
		iV_Kvp  =  false;
		iC_dispRoiResult3  =  false;
		iV_dispRoiResult3  =  false;
		iC_ImageNumber  =  false;
		iV_ImageNumber  =  false;
		iC_dispRoiResult2  =  false;
		iV_dispRoiResult2  =  false;
		iC_dispRoiResult1  =  false;
		iV_dispRoiResult1  =  false;
		iC_dispPatName  =  false;
		iV_dispPatName  =  false;
		iC_dispReductionPercent  =  false;
		iV_dispReductionPercent  =  false;
		iC_dispSamplingFactor  =  false;
		iV_dispSamplingFactor  =  false;
		iC_dispProcessingDate  =  false;
		iV_dispProcessingDate  =  false;
		iC_sliceInterval  =  false;
		iV_sliceInterval  =  false;
		iC_printMode  =  false;
		iV_printMode  =  false;
		iC_dispExposureMas  =  false;
		iV_dispExposureMas  =  false;
		iC_AcqDeviceProcessingDesc  =  false;
		iV_AcqDeviceProcessingDesc  =  false;
		iC_dispZoom  =  false;
		iV_dispZoom  =  false;
	}


	/**
	 * Forwards unchanged to the base class; together with the two overloads below, this covers the
	 * string, int and double kinds that the StringAssigner, intAssigner and doubleAssigner classes
	 * here handle.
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
	 * Returns the static count of 41, equal to the number of segments initLayout creates.
	 */
	public int getNumberOfLocations() {
		return nbLocations;
	}

	/**
	 * Returns an entry only when both indexes fall inside the table; getTooltip(0, 41) returns
	 * null because each row has indexes 0 to 40, and so does any negative language.
	 */
	public String getTooltip(int lang, int num) {
		if (lang >= 0 && lang < descriptions.length && num >= 0 && num < descriptions[lang].length)
			return descriptions[lang][num];
		else return null;
	}

	/**
	 * Runs top to bottom on each call. Every DICOM read is unconditional and refreshes the raw
	 * field and its iV_ flag, but each display string is recomputed and written only when its iC_
	 * flag is false, so a changed DICOM value alone does not reformat anything until reset or an
	 * assigner clears the flag. Values computed here feed later blocks (DEIStatus, DetExpUnit, the
	 * name parts), so the block order must be kept.
	 */
	public void  build(com.ge.med.StdAnno.ApStyle overrider) {


	ApDicomElement DEHospitalName = valueAccessor.getValue(8, 128, 0, ApDicomAccessor.ApdString); 
		HospitalName = DEHospitalName.apdString;
		iV_HospitalName = DEHospitalName.isValued;
		if (! iC_dispHospitalName)  {
			// A present name gets two trailing spaces; an absent element gives a single space.
			dispHospitalName = (iV_HospitalName ? (clean(HospitalName)+"  ") : " ");
			iC_dispHospitalName = true;
			// Location arguments are passed as (second, first, third) of the segment's ApLocation
			// (0, 1, 0).
			setSegStringAt(1, 0, 0, dispHospitalName);
	
		}
		ApDicomElement DERelativeXrayExp = valueAccessor.getValue(17, 4102, 0, ApDicomAccessor.ApdString); 
		RelativeXrayExp = DERelativeXrayExp.apdString;
		iV_RelativeXrayExp = DERelativeXrayExp.isValued;
		if (! iC_dispPatientDose)  {
			// Derived images show a blank. Otherwise the value is formatted to three decimals, and
			// a result of 0.000 is also blanked, so "1.25" shows as "1.250 mGy" while an absent
			// element gives a single space.
			dispPatientDose = (((minorImageType.equals("DERIVED"))) ? " " : ((decimalFormat("###0.000", 3, toFloat(clean(RelativeXrayExp))).equals("0.000"))) ? " " : (iV_RelativeXrayExp ? (decimalFormat("###0.000", 3, toFloat(clean(RelativeXrayExp)))+" mGy") : " "));
			iC_dispPatientDose = true;
			setSegStringAt(1, 1, 0, dispPatientDose);
	
		}
		ApDicomElement DEImgAreaDoseProd = valueAccessor.getValue(24, 4446, 0, ApDicomAccessor.ApdString); 
		ImgAreaDoseProd = DEImgAreaDoseProd.apdString;
		iV_ImgAreaDoseProd = DEImgAreaDoseProd.isValued;
		if (! iC_dispDoseProduct)  {
			// Same rule as the patient dose with the unit dGy*cm2, so a stored "2.5" shows as
			// "2.500 dGy*cm2" and a zero value shows a blank.
			dispDoseProduct = (((minorImageType.equals("DERIVED"))) ? " " : ((decimalFormat("###0.000", 3, toFloat(clean(ImgAreaDoseProd))).equals("0.000"))) ? " " : (iV_ImgAreaDoseProd ? (decimalFormat("###0.000", 3, toFloat(clean(ImgAreaDoseProd)))+" dGy*cm2") : " "));
			iC_dispDoseProduct = true;
			setSegStringAt(1, 1, 1, dispDoseProduct);
	
		}
		ApDicomElement DETubeCurrent = valueAccessor.getValue(24, 4433, 0, ApDicomAccessor.ApdString); 
		TubeCurrent = DETubeCurrent.apdString;
		iV_TubeCurrent = DETubeCurrent.isValued;
		if (! iC_dispTubeCurrent)  {
			// Derived images or an absent element give a single space; otherwise one decimal is
			// kept, so "200" shows as "200.0 mA".
			dispTubeCurrent = (((minorImageType.equals("DERIVED"))) ? " " : ((iV_TubeCurrent ? (decimalFormat("###0.0", 3, toFloat(clean(TubeCurrent)))+" mA") : " ")));
			iC_dispTubeCurrent = true;
			setSegStringAt(1, 2, 0, dispTubeCurrent);
	
		}
		ApDicomElement DEKvp = valueAccessor.getValue(24, 96, 0, ApDicomAccessor.ApdString); 
		Kvp = DEKvp.apdString;
		iV_Kvp = DEKvp.isValued;
		if (! iC_dispKvp)  {
			// Unlike its neighbours, the kVp text starts with a space; "80" shows as " 80 kVp".
			dispKvp = (((minorImageType.equals("DERIVED"))) ? " " : ((iV_Kvp ? (" "+decimalFormat("###0", 3, toFloat(clean(Kvp)))+" kVp") : " ")));
			iC_dispKvp = true;
			setSegStringAt(1, 2, 1, dispKvp);
	
		}
		ApDicomElement DEExposureMs = valueAccessor.getValue(24, 4432, 0, ApDicomAccessor.ApdString); 
		ExposureMs = DEExposureMs.apdString;
		iV_ExposureMs = DEExposureMs.isValued;
		if (! iC_dispExposureMs)  {
			// Rounded to whole milliseconds through ###0, so "12" shows as "12 ms".
			dispExposureMs = (((minorImageType.equals("DERIVED"))) ? " " : ((iV_ExposureMs ? (decimalFormat("###0", 3, toFloat(clean(ExposureMs)))+" ms") : " ")));
			iC_dispExposureMs = true;
			setSegStringAt(1, 3, 0, dispExposureMs);
	
		}
		// Read as ApdFloat rather than as text, so the value arrives as a number and needs no
		// toFloat conversion.
		ApDicomElement DEExposureMas = valueAccessor.getValue(24, 4435, 0, ApDicomAccessor.ApdFloat); 
		ExposureMas = DEExposureMas.apdFloat;
		iV_ExposureMas = DEExposureMas.isValued;
		if (! iC_dispExposureMas)  {
			// Divided by 1000 and shown with two decimals: a stored 2500 becomes "2.50 mAs".
			dispExposureMas = (((minorImageType.equals("DERIVED"))) ? " " : ((iV_ExposureMas ? (decimalFormat("###0.00", 3, (float) (ExposureMas/1000))+" mAs") : " ")));
			iC_dispExposureMas = true;
			setSegStringAt(1, 3, 1, dispExposureMas);
	
		}
		// DEIStatus is read before the three detector blocks below because each of them branches
		// on it.
		ApDicomElement DEDEIStatus = valueAccessor.getValue(17, 4224, 0, ApDicomAccessor.ApdString); 
		DEIStatus = DEDEIStatus.apdString;
		iV_DEIStatus = DEDEIStatus.isValued;
		ApDicomElement DEEI = valueAccessor.getValue(17, 4212, 0, ApDicomAccessor.ApdString); 
		EI = DEEI.apdString;
		iV_EI = DEEI.isValued;
		if (! iC_UnCompDetExposure)  {
			// Only for non-TOMO, non-derived images; any other image gives a single space. With EI
			// present: status 1 gives "EI:Err ", status 2 gives " EI:<value> ", status 0 or 3
			// gives "EI:NA " and any other status gives empty text; an absent EI gives empty text.
			UnCompDetExposure = ((((!acqType.equals("TOMO"))&&(!minorImageType.equals("DERIVED")))) ? (iV_EI ? ((((!DEIStatus.equals("0"))&&(!DEIStatus.equals("3")))) ? ((DEIStatus.equals("1")) ? "EI:Err " : (DEIStatus.equals("2") ? " EI:"+decimalFormat("###0.00", 3, toFloat(clean(EI)))+" " : ""))  : "EI:NA ") : "") : " ");
			iC_UnCompDetExposure = true;
			setSegStringAt(1, 4, 0, UnCompDetExposure);
	
		}
		// Computed once per reset cycle. It clears the CompDetExposure cache flag so that string
		// is rebuilt with the unit, and it must stay above that block, or the first build after a
		// reset would format CompDetExposure with a stale or null unit.
		if (! iC_DetExpUnit)  {
			DetExpUnit = symbol.getValue("micro")+"Gy";
			iC_DetExpUnit = true;
			iC_CompDetExposure = false;
	
		}
		ApDicomElement DECompDetExp = valueAccessor.getValue(17, 4147, 0, ApDicomAccessor.ApdString); 
		CompDetExp = DECompDetExp.apdString;
		iV_CompDetExp = DECompDetExp.isValued;
		if (! iC_CompDetExposure)  {
			// For non-TOMO, non-derived images with the element present: status 0 or a value of
			// -99.9 gives "CDExp:NA ", status 1 gives "CDExp:Err ", status 2 or 3 gives
			// "CDExp:<value>µGy ", and any other status gives empty text. An absent element, TOMO
			// or derived images give a single space.
			CompDetExposure = ((((!acqType.equals("TOMO"))&&(!minorImageType.equals("DERIVED")))) ? (iV_CompDetExp ? ((((!DEIStatus.equals("0"))&&(!CompDetExp.equals("-99.9")))) ? ((DEIStatus.equals("1")) ? "CDExp:Err " : (((!DEIStatus.equals("3"))&&(!DEIStatus.equals("2"))) ? "" : ("CDExp:"+decimalFormat("###0.00", 3, toFloat(clean(CompDetExp)))+DetExpUnit+" "))) : "CDExp:NA ") : " ") : " ");
			iC_CompDetExposure = true;
			setSegStringAt(1, 4, 1, CompDetExposure);
	
		}
		ApDicomElement DEDI = valueAccessor.getValue(17, 4211, 0, ApDicomAccessor.ApdString); 
		DI = DEDI.apdString;
		iV_DI = DEDI.isValued;
		if (! iC_DetExposureIndex)  {
			// Same status table as EI with the prefix "DI:" and one decimal; the numeric form has
			// no trailing space, so status 2 with "123.45" gives "DI:" followed by the value
			// rounded to one decimal.
			DetExposureIndex = ((((!acqType.equals("TOMO"))&&(!minorImageType.equals("DERIVED")))) ? (iV_DI ? ((((!DEIStatus.equals("0"))&&(!DEIStatus.equals("3")))) ? (DEIStatus.equals("1") ? "DI:Err " : (DEIStatus.equals("2") ? "DI:"+decimalFormat("###0.0", 3, toFloat(clean(DI))) : ""))  : "DI:NA ") : "") : " ");
			iC_DetExposureIndex = true;
			setSegStringAt(1, 5, 0, DetExposureIndex);
	
		}
		// The four limits are read together because the range text needs all of them at once.
		ApDicomElement DEDEIInnerUpperLimit = valueAccessor.getValue(17, 4661, 0, ApDicomAccessor.ApdString); 
		DEIInnerUpperLimit = DEDEIInnerUpperLimit.apdString;
		iV_DEIInnerUpperLimit = DEDEIInnerUpperLimit.isValued;
		ApDicomElement DEDEILowerLimit = valueAccessor.getValue(17, 4151, 0, ApDicomAccessor.ApdString); 
		DEILowerLimit = DEDEILowerLimit.apdString;
		iV_DEILowerLimit = DEDEILowerLimit.isValued;
		ApDicomElement DEDEIUpperLimit = valueAccessor.getValue(17, 4660, 0, ApDicomAccessor.ApdString); 
		DEIUpperLimit = DEDEIUpperLimit.apdString;
		iV_DEIUpperLimit = DEDEIUpperLimit.isValued;
		ApDicomElement DEDEIInnerLowerLimit = valueAccessor.getValue(17, 4662, 0, ApDicomAccessor.ApdString); 
		DEIInnerLowerLimit = DEDEIInnerLowerLimit.apdString;
		iV_DEIInnerLowerLimit = DEDEIInnerLowerLimit.isValued;
		if (! iC_DetExposureRange)  {
			// For non-TOMO, non-derived images with a status other than 0, 1 or 3, shows
			// "[lower,innerLower,innerUpper,upper] " with one decimal each. If any limit is "0.0"
			// or empty the text is empty; status 1 gives a single space, as do status 0, status 3,
			// TOMO and derived images.
			DetExposureRange = ((((!acqType.equals("TOMO"))&&(!minorImageType.equals("DERIVED")))) ? ((((!DEIStatus.equals("0"))&&(!DEIStatus.equals("3")))) ? (DEIStatus.equals("1") ? " " : ((((DEIInnerLowerLimit.equals("0.0"))||(DEIInnerUpperLimit.equals("0.0")))||(DEIUpperLimit.equals("0.0")))||(DEILowerLimit.equals("0.0")) ? "" : (((DEIInnerLowerLimit.equals(""))||(DEIInnerUpperLimit.equals("")))||(DEIUpperLimit.equals("")))||(DEILowerLimit.equals("")) ? "" : "["+decimalFormat("###0.0", 2, toFloat(clean(DEILowerLimit)))+","+decimalFormat("###0.0", 2, toFloat(clean(DEIInnerLowerLimit)))+","+decimalFormat("###0.0", 1, toFloat(clean(DEIInnerUpperLimit)))+","+decimalFormat("###0.0", 1, toFloat(clean(DEIUpperLimit)))+"] "))  : " ") : " ");
			iC_DetExposureRange = true;
			setSegStringAt(1, 5, 1, DetExposureRange);
	
		}
		ApDicomElement DEPatientName = valueAccessor.getValue(16, 16, 0, ApDicomAccessor.ApdString); 
		PatientName = DEPatientName.apdString;
		iV_PatientName = DEPatientName.isValued;
		if (! iC_tempPatName)  {
			// Appending "^^" guarantees at least two carets, so the slicing below always finds
			// separators: "LAST" becomes "LAST^^". An absent name becomes "ANONYMOUS^^", and the
			// literal text "null" is treated the same way.
			tempPatName = (iV_PatientName ? ((PatientName.equals("null")) ? "ANONYMOUS^^ " : clean(PatientName)+"^^") : "ANONYMOUS^^");
			iC_tempPatName = true;
			// Clearing both part flags forces the name pieces to be cut again from the new
			// tempPatName in this same call.
			iC_tempFirstName = false;
			iC_tempLastName = false;
	
		}
		if (! iC_tempFirstName)  {
			// Takes the text after the first caret and keeps it up to the next caret, reading
			// midstr as (text, start, length) as the date slicing implies: "LAST^FIRST^^" yields
			// FIRST and "LAST^^" yields an empty first name.
			tempFirstName = midstr(midstr(clean(tempPatName), strindex(clean(tempPatName), "^")+1, strlen(clean(tempPatName))-strindex(clean(tempPatName), "^")), 0, strindex(midstr(clean(tempPatName), strindex(clean(tempPatName), "^")+1, strlen(clean(tempPatName))-strindex(clean(tempPatName), "^")), "^"));
			iC_tempFirstName = true;
			iC_dispPatName = false;
			iC_tempComma = false;
	
		}
		if (! iC_tempLastName)  {
			// Keeps the text before the first caret, so "LAST^FIRST^^" yields LAST.
			tempLastName = midstr(clean(tempPatName), 0, strindex(clean(tempPatName), "^"));
			iC_tempLastName = true;
			iC_dispPatName = false;
			iC_tempComma = false;
	
		}
		if (! iC_tempComma)  {
			// A comma is used only when both parts are non-empty, so a single-component name has
			// no dangling comma.
			tempComma = (tempLastName.equals("") ? "" : tempFirstName.equals("") ? "" : ",");
			iC_tempComma = true;
			iC_dispPatName = false;
	
		}
		if (! iC_dispPatName)  {
			// Joins the parts as last, comma, first plus a space: "LAST^FIRST" becomes "LAST,FIRST
			// " and an absent name becomes "ANONYMOUS ".
			dispPatName = tempLastName+tempComma+tempFirstName+" ";
			iC_dispPatName = true;
			setSegStringAt(3, 0, 0, dispPatName);
	
		}
		ApDicomElement DEAccessionNum = valueAccessor.getValue(8, 80, 0, ApDicomAccessor.ApdString); 
		AccessionNum = DEAccessionNum.apdString;
		iV_AccessionNum = DEAccessionNum.isValued;
		if (! iC_dispAccessionNum)  {
			// A present value gets one trailing space; an absent one gives a single space.
			dispAccessionNum = (iV_AccessionNum ? (clean(AccessionNum)+" ") : " ");
			iC_dispAccessionNum = true;
			setSegStringAt(3, 0, 1, dispAccessionNum);
	
		}
		ApDicomElement DEPatientId = valueAccessor.getValue(16, 32, 0, ApDicomAccessor.ApdString); 
		PatientId = DEPatientId.apdString;
		iV_PatientId = DEPatientId.isValued;
		if (! iC_dispPatientId)  {
			dispPatientId = (iV_PatientId ? (clean(PatientId)+" ") : " ");
			iC_dispPatientId = true;
			setSegStringAt(3, 1, 0, dispPatientId);
	
		}
		ApDicomElement DEPatientSex = valueAccessor.getValue(16, 64, 0, ApDicomAccessor.ApdString); 
		PatientSex = DEPatientSex.apdString;
		iV_PatientSex = DEPatientSex.isValued;
		if (! iC_dispPatientSex)  {
			// A present value is shown cleaned with no trailing space, unlike the neighbouring
			// fields.
			dispPatientSex = (iV_PatientSex ? clean(PatientSex) : " ");
			iC_dispPatientSex = true;
			setSegStringAt(3, 1, 1, dispPatientSex);
	
		}
		ApDicomElement DEPatientDob = valueAccessor.getValue(16, 48, 0, ApDicomAccessor.ApdString); 
		PatientDob = DEPatientDob.apdString;
		iV_PatientDob = DEPatientDob.isValued;
		if (! iC_dispDob)  {
			// A YYYYMMDD value becomes "DOB: DD-Mon-YYYY " with the month from MonthTable. A
			// present but blank value gives empty text, and an absent one gives a single space.
			dispDob = (iV_PatientDob ? (!isBlank(PatientDob) ? "DOB: "+midstr(clean(PatientDob), 6, 2)+"-"+MonthTable.getValue(midstr(clean(PatientDob), 4, 2))+"-"+midstr(clean(PatientDob), 0, 4)+" " : "") : " ");
			iC_dispDob = true;
			setSegStringAt(3, 2, 0, dispDob);
	
		}
		ApDicomElement DEBirthTime = valueAccessor.getValue(16, 50, 0, ApDicomAccessor.ApdString); 
		BirthTime = DEBirthTime.apdString;
		iV_BirthTime = DEBirthTime.isValued;
		if (! iC_dispBirthTime)  {
			// Takes the first four characters as hours and minutes, so an HHMMSS value shows as
			// "BirthTime: HH:MM ", and seconds are dropped.
			dispBirthTime = (iV_BirthTime ? (!isBlank(BirthTime) ? "BirthTime: "+midstr(clean(BirthTime), 0, 2)+":"+midstr(clean(BirthTime), 2, 2)+" " : "") : " ");
			iC_dispBirthTime = true;
			setSegStringAt(3, 2, 1, dispBirthTime);
	
		}
		ApDicomElement DEAge = valueAccessor.getValue(16, 4112, 0, ApDicomAccessor.ApdString); 
		Age = DEAge.apdString;
		iV_Age = DEAge.isValued;
		if (! iC_dispAge)  {
			// The first three characters go through toInt to drop leading zeros and the unit
			// letter is kept, so "045Y" shows as "Age: 45Y ".
			dispAge = (iV_Age ? (!isBlank(Age) ? "Age: "+toInt(midstr(clean(Age), 0, 3))+midstr(clean(Age), 3, 4)+" " : "") : " ");
			iC_dispAge = true;
			setSegStringAt(3, 2, 2, dispAge);
	
		}
		ApDicomElement DEAcquisitionDate = valueAccessor.getValue(8, 34, 0, ApDicomAccessor.ApdString); 
		AcquisitionDate = DEAcquisitionDate.apdString;
		iV_AcquisitionDate = DEAcquisitionDate.isValued;
		if (! iC_dispAcqDate)  {
			// Sliced like the birth date into DD-Mon-YYYY with two trailing spaces, but without a
			// blank test; an absent element gives a single space.
			dispAcqDate = (iV_AcquisitionDate ? ((midstr(clean(AcquisitionDate), 6, 2)+"-"+MonthTable.getValue(midstr(clean(AcquisitionDate), 4, 2))+"-"+midstr(clean(AcquisitionDate), 0, 4)+"  ")) : " ");
			iC_dispAcqDate = true;
			setSegStringAt(3, 3, 0, dispAcqDate);
	
		}
		ApDicomElement DEAcquisitionTime = valueAccessor.getValue(8, 50, 0, ApDicomAccessor.ApdString); 
		AcquisitionTime = DEAcquisitionTime.apdString;
		iV_AcquisitionTime = DEAcquisitionTime.isValued;
		if (! iC_dispAcqTime)  {
			// An HHMMSS value becomes "  HH:MM:SS  ", padded with two spaces on each side.
			dispAcqTime = (iV_AcquisitionTime ? ("  "+midstr(clean(AcquisitionTime), 0, 2)+":"+midstr(clean(AcquisitionTime), 2, 2)+":"+midstr(clean(AcquisitionTime), 4, 2)+"  ") : " ");
			iC_dispAcqTime = true;
			setSegStringAt(3, 3, 1, dispAcqTime);
	
		}
		ApDicomElement DEPerfPhysicName = valueAccessor.getValue(8, 4176, 0, ApDicomAccessor.ApdString); 
		PerfPhysicName = DEPerfPhysicName.apdString;
		iV_PerfPhysicName = DEPerfPhysicName.isValued;
		if (! iC_tempPhyName)  {
			// Same anonymising and "^^" padding rule as the patient name, for the physician.
			tempPhyName = (iV_PerfPhysicName ? ((PerfPhysicName.equals("null")) ? "ANONYMOUS^^ " : clean(PerfPhysicName)+"^^") : "ANONYMOUS^^");
			iC_tempPhyName = true;
			iC_dispPerfPhysician = false;
	
		}
		if (! iC_dispPerfPhysician)  {
			// Joins the last and first name with a space and no comma: "LAST^FIRST" becomes "LAST
			// FIRST ".
			dispPerfPhysician = midstr(clean(tempPhyName), 0, strindex(clean(tempPhyName), "^"))+" "+midstr(midstr(clean(tempPhyName), strindex(clean(tempPhyName), "^")+1, strlen(clean(tempPhyName))-strindex(clean(tempPhyName), "^")), 0, strindex(midstr(clean(tempPhyName), strindex(clean(tempPhyName), "^")+1, strlen(clean(tempPhyName))-strindex(clean(tempPhyName), "^")), "^"))+" ";
			iC_dispPerfPhysician = true;
			setSegStringAt(3, 4, 0, dispPerfPhysician);
	
		}
		if (! iC_dispRRAClassification)  {
			// Built only from the assigner-backed text, with no DICOM read and no presence check.
			dispRRAClassification = clean(rraClassification);
			iC_dispRRAClassification = true;
			setSegStringAt(5, -4, 0, dispRRAClassification);
	
		}
		// Read only as the fallback text for the processing type below.
		ApDicomElement DEAcqDeviceProcessingDesc = valueAccessor.getValue(24, 5120, 0, ApDicomAccessor.ApdString); 
		AcqDeviceProcessingDesc = DEAcqDeviceProcessingDesc.apdString;
		iV_AcqDeviceProcessingDesc = DEAcqDeviceProcessingDesc.isValued;
		ApDicomElement DEProcessingType = valueAccessor.getValue(17, 4166, 0, ApDicomAccessor.ApdString); 
		ProcessingType = DEProcessingType.apdString;
		iV_ProcessingType = DEProcessingType.isValued;
		if (! iC_dispProcessingType)  {
			// Only for PROCESSED images: it prefers the processing type element, falls back to the
			// acquisition device description, and uses a single space when neither is present;
			// other image types give empty text.
			dispProcessingType = (imageType.equals("PROCESSED") ? (iV_ProcessingType ? clean(ProcessingType)+" " : (iV_AcqDeviceProcessingDesc ? clean(AcqDeviceProcessingDesc)+" " : " ")) : "");
			iC_dispProcessingType = true;
			setSegStringAt(5, -3, 0, dispProcessingType);
	
		}
		if (! iC_dispEdge)  {
			// Any non-PROCESSED image, or an edge value not yet assigned, gives a single space.
			dispEdge = (imageType.equals("PROCESSED") ? (iV_edge ? clean(edge) : " ") : " ");
			iC_dispEdge = true;
			setSegStringAt(5, -3, 1, dispEdge);
	
		}
		ApDicomElement DEGarStatus = valueAccessor.getValue(17, 4221, 0, ApDicomAccessor.ApdString); 
		GarStatus = DEGarStatus.apdString;
		iV_GarStatus = DEGarStatus.isValued;
		if (! iC_dispGARStatus)  {
			// For non-TOMO images whose imageType is not RAW, shows " GLR " when the cleaned
			// status equals YES and empty text otherwise; TOMO or RAW images give a single space.
			dispGARStatus = ((!acqType.equals("TOMO"))&&(!imageType.equals("RAW")) ? (clean(GarStatus).equals("YES") ? " GLR " : "") : " ");
			iC_dispGARStatus = true;
			setSegStringAt(5, -3, 2, dispGARStatus);
	
		}
		ApDicomElement DEProcessingDate = valueAccessor.getValue(8, 35, 0, ApDicomAccessor.ApdString); 
		ProcessingDate = DEProcessingDate.apdString;
		iV_ProcessingDate = DEProcessingDate.isValued;
		if (! iC_dispProcessingDate)  {
			// Only for PROCESSED images with the element present: the date is shown as "Processed:
			// DD-Mon-YYYY  "; other cases give a single space.
			dispProcessingDate = (imageType.equals("PROCESSED") ? (iV_ProcessingDate ? ("Processed: "+midstr(clean(ProcessingDate), 6, 2)+"-"+MonthTable.getValue(midstr(clean(ProcessingDate), 4, 2))+"-"+midstr(clean(ProcessingDate), 0, 4)+"  ") : " ") : " ");
			iC_dispProcessingDate = true;
			setSegStringAt(5, -2, 0, dispProcessingDate);
	
		}
		ApDicomElement DEProcessingTime = valueAccessor.getValue(8, 51, 0, ApDicomAccessor.ApdString); 
		ProcessingTime = DEProcessingTime.apdString;
		iV_ProcessingTime = DEProcessingTime.isValued;
		if (! iC_dispProcessingTime)  {
			// Same PROCESSED rule, with an HHMMSS value shown as "HH:MM:SS  ".
			dispProcessingTime = (imageType.equals("PROCESSED") ? (iV_ProcessingTime ? midstr(clean(ProcessingTime), 0, 2)+":"+midstr(clean(ProcessingTime), 2, 2)+":"+midstr(clean(ProcessingTime), 4, 2)+"  " : " ") : " ");
			iC_dispProcessingTime = true;
			setSegStringAt(5, -2, 1, dispProcessingTime);
	
		}
		ApDicomElement DELaterality = valueAccessor.getValue(32, 98, 0, ApDicomAccessor.ApdString); 
		Laterality = DELaterality.apdString;
		iV_Laterality = DELaterality.isValued;
		if (! iC_dispLaterality)  {
			// Laterality, anatomical view and anatomy below share one rule: the cleaned value plus
			// a space, or a single space when absent.
			dispLaterality = (iV_Laterality ? clean(Laterality)+" " : " ");
			iC_dispLaterality = true;
			setSegStringAt(5, -1, 0, dispLaterality);
	
		}
		ApDicomElement DEAnatomicalView = valueAccessor.getValue(8, 260, 0, ApDicomAccessor.ApdString); 
		AnatomicalView = DEAnatomicalView.apdString;
		iV_AnatomicalView = DEAnatomicalView.isValued;
		if (! iC_dispAnatomicalView)  {
			dispAnatomicalView = (iV_AnatomicalView ? clean(AnatomicalView)+" " : " ");
			iC_dispAnatomicalView = true;
			setSegStringAt(5, -1, 1, dispAnatomicalView);
	
		}
		ApDicomElement DEAnatomyInfo = valueAccessor.getValue(8, 8728, 0, ApDicomAccessor.ApdString); 
		AnatomyInfo = DEAnatomyInfo.apdString;
		iV_AnatomyInfo = DEAnatomyInfo.isValued;
		if (! iC_dispAnatomy)  {
			dispAnatomy = (iV_AnatomyInfo ? clean(AnatomyInfo)+" " : " ");
			iC_dispAnatomy = true;
			setSegStringAt(5, -1, 2, dispAnatomy);
	
		}
		ApDicomElement DEsliceHeight = valueAccessor.getValue(24, 5216, 0, ApDicomAccessor.ApdString); 
		sliceHeight = DEsliceHeight.apdString;
		iV_sliceHeight = DEsliceHeight.isValued;
		if (! iC_dispSliceHeight)  {
			// Shown only when the image is both TOMO and derived, with up to three decimals: "1.5"
			// gives "SliceHeight: 1.5mm".
			dispSliceHeight = ((acqType.equals("TOMO"))&&(minorImageType.equals("DERIVED")) ? (iV_sliceHeight ? ("SliceHeight: "+decimalFormat("###0.###", 3, toFloat(clean(sliceHeight)))+"mm") : " ") : " ");
			iC_dispSliceHeight = true;
			setSegStringAt(5, 0, 0, dispSliceHeight);
	
		}
		ApDicomElement DEsliceInterval = valueAccessor.getValue(17, 4184, 0, ApDicomAccessor.ApdString); 
		sliceInterval = DEsliceInterval.apdString;
		iV_sliceInterval = DEsliceInterval.isValued;
		if (! iC_dispSliceInterval)  {
			// Same TOMO-and-derived rule, but the value is shown as cleaned text with no number
			// formatting.
			dispSliceInterval = ((acqType.equals("TOMO"))&&(minorImageType.equals("DERIVED")) ? (iV_sliceInterval ? (" SliceInterval: "+clean(sliceInterval)+"mm") : " ") : " ");
			iC_dispSliceInterval = true;
			setSegStringAt(5, 0, 1, dispSliceInterval);
	
		}
		ApDicomElement DEsamplingFactor = valueAccessor.getValue(17, 4182, 0, ApDicomAccessor.ApdString); 
		samplingFactor = DEsamplingFactor.apdString;
		iV_samplingFactor = DEsamplingFactor.isValued;
		if (! iC_dispSamplingFactor)  {
			// Same rule again, with a leading space and no unit.
			dispSamplingFactor = ((acqType.equals("TOMO"))&&(minorImageType.equals("DERIVED")) ? (iV_samplingFactor ? (" SamplingFactor: "+clean(samplingFactor)) : " ") : " ");
			iC_dispSamplingFactor = true;
			setSegStringAt(5, 0, 2, dispSamplingFactor);
	
		}
		if (! iC_dispRoiResult5)  {
			// The five ROI blocks use only assigner values, so they change only after an assigner
			// call or a reset clears their flags.
			dispRoiResult5 = (iV_roiResult5 ? clean(roiResult5) : " ");
			iC_dispRoiResult5 = true;
			setSegStringAt(7, -8, 0, dispRoiResult5);
	
		}
		if (! iC_dispRoiResult4)  {
			dispRoiResult4 = (iV_roiResult4 ? clean(roiResult4) : " ");
			iC_dispRoiResult4 = true;
			setSegStringAt(7, -7, 0, dispRoiResult4);
	
		}
		if (! iC_dispRoiResult3)  {
			dispRoiResult3 = (iV_roiResult3 ? clean(roiResult3) : " ");
			iC_dispRoiResult3 = true;
			setSegStringAt(7, -6, 0, dispRoiResult3);
	
		}
		if (! iC_dispRoiResult2)  {
			dispRoiResult2 = (iV_roiResult2 ? clean(roiResult2) : " ");
			iC_dispRoiResult2 = true;
			setSegStringAt(7, -5, 0, dispRoiResult2);
	
		}
		if (! iC_dispRoiResult1)  {
			dispRoiResult1 = (iV_roiResult1 ? clean(roiResult1) : " ");
			iC_dispRoiResult1 = true;
			setSegStringAt(7, -4, 0, dispRoiResult1);
	
		}
		if (! iC_dispWindowWidth)  {
			// The int value is concatenated as is, with no formatting pattern.
			dispWindowWidth = (iV_windowWidth ? ("WW: "+windowWidth+" ") : " ");
			iC_dispWindowWidth = true;
			setSegStringAt(7, -3, 0, dispWindowWidth);
	
		}
		if (! iC_dispWindowLevel)  {
			// The window centre text is labelled "WC" although the field is windowLevel.
			dispWindowLevel = (iV_windowLevel ? ("WC: "+windowLevel+" ") : " ");
			iC_dispWindowLevel = true;
			setSegStringAt(7, -3, 1, dispWindowLevel);
	
		}
		if (! iC_dispZoom)  {
			// Keeps three decimals and adds two trailing spaces; an unset zoom shows a single
			// space.
			dispZoom = (iV_zoomFactor ? ("Zoom: "+decimalFormat("###0.000", 1, zoomFactor)+"  ") : " ");
			iC_dispZoom = true;
			setSegStringAt(7, -2, 0, dispZoom);
	
		}
}

}
