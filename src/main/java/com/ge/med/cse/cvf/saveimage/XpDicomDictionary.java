/*
 * Holds DICOM identifiers for saving images as static fields. There are SOP class UID strings, a
 * few tags as XpDicomElement objects, the backslash value separator, and a long list of tags as
 * two-element int arrays. In each array, index 0 is the group and index 1 the element number, as
 * in DICOM's (gggg,eeee) notation. There is no logic: callers read the fields directly, so every
 * field is state shared across the whole program. One tag can exist in both forms; for example
 * (0008,0018) is both sopInstanceUID and SOPInstanceUID.
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.terra.jami.XpDicomElement;

/**
 * No constructor is declared and nothing here needs an instance, since every member is static. No
 * field is final, so the values below are only the starting values. Any code can reassign a field
 * or write into an array element, and each array is one object shared by all readers. A write into
 * it therefore changes the tag for every caller.
 */
public class XpDicomDictionary {
	/**
	 * These dotted-number strings are SOP class UIDs. They are the values stored under SOPClassUID
	 * {8,0x16} and MediaStorageSOPClassUID {2,2}. DICOM pads an odd-length UID with a trailing
	 * zero byte to make its length even. A UID read from a file therefore equals one of these
	 * strings only after that padding is removed.
	 */
	public static String CT_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.2";
	public static String PET_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.128";
	public static String SC_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.7";
	public static String BSPS_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.11.4";
	public static String REG_OBJ_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.66.1";
	public static String MR_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.4";
	public static String NM_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.20";
	public static String US_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.6.1";

	/**
	 * These tags are XpDicomElement objects built from a group and an element number, written in
	 * decimal. Here 24 is 0x18 and 22 on the next line is 0x16. The two objects therefore hold the
	 * same pairs as the int arrays SOPInstanceUID {8,0x18} and SOPClassUID {8,0x16} further down.
	 */
	public static XpDicomElement sopInstanceUID = new XpDicomElement(8, 24);
	public static XpDicomElement sopClassUID = new XpDicomElement(8, 22);
	/**
	 * Despite the name, this is (0020,000D), the pair StudyInstanceUID holds; the pair named
	 * StudyID is (0020,0010). In the same way, seriesUID matches SeriesInstanceUID, seriesNo
	 * matches SeriesNumber and imageNo matches InstanceNumber.
	 */
	public static XpDicomElement studyID = new XpDicomElement(0x20, 0x0D);
	public static XpDicomElement seriesUID = new XpDicomElement(0x20, 0x0E);
	public static XpDicomElement seriesNo = new XpDicomElement(0x20, 0x11);
	public static XpDicomElement imageNo = new XpDicomElement(0x20, 0x13);

	/**
	 * The Java literal "\\" is a single backslash, the character DICOM puts between the values of
	 * a multi-valued element such as ImageType or PixelSpacing. Joining values with it needs no
	 * escaping. String.split, however, takes a regular expression, and a lone backslash there is
	 * an unfinished escape that throws PatternSyntaxException. Splitting needs
	 * Pattern.quote(ARRAY_SEPARATOR) or the regex "\\\\".
	 */
	public static String ARRAY_SEPARATOR = "\\";

	
	/**
	 * From here on, each tag is an int array of length two, {group, element}. Group 2 is the file
	 * meta information written ahead of the data set in a stored file. A value of 16 is 0x10, so
	 * TransferSyntaxUID below is (0002,0010); likewise 18 is 0x12, so ImplementationClassUID is
	 * (0002,0012).
	 */
	public static int[] FileMetaInformationVersion ={2,1};

	public static int[] MediaStorageSOPClassUID ={2,2};

	public static int[] MediaStorageSOPInstanceUID ={2,3};

	public static int[] TransferSyntaxUID ={2,16};

	public static int[] ImplementationClassUID ={2,18};

	public static int[] ImplementationVersionName ={2,19};

	/**
	 * Element numbers go past one byte. Packing this tag into a single int as group shifted left
	 * 16 bits OR element gives 0x00020100, so both halves must be kept as full 16-bit values.
	 */
	public static int[] PrivateInformationCreatorUID ={2,0x100};

	public static int[] PrivateInformation ={2,0x102};


	/**
	 * Group 8 holds identifying attributes of the instance, study and series. Entries are not in
	 * numeric order, so find a tag by its values rather than by where it sits. For example,
	 * TimeZoneOffsetFromUTC (0008,0201) is declared between elements 0x102 and 0x104.
	 */
	public static int[] SpecificCharacterSet ={8,5};

	public static int[] ImageType ={8,8};

	public static int[] InstanceCreationDate ={8,0x12};

	public static int[] InstanceCreationTime ={8,0x13};

	public static int[] InstanceCreatorUID ={8,0x14};

	public static int[] SOPClassUID ={8,0x16};

	public static int[] SOPInstanceUID ={8,0x18};

	/**
	 * Each date tag pairs with the time tag sixteen elements on (0x10 higher): StudyDate 0x20 with
	 * StudyTime 0x30, SeriesDate 0x21 with SeriesTime 0x31, and so on up to ContentDate and
	 * ContentTime. In DICOM, dates are text of the form YYYYMMDD and times are HHMMSS with an
	 * optional fraction.
	 */
	public static int[] StudyDate ={8,0x20};

	public static int[] SeriesDate ={8,0x21};

	public static int[] AcquisitionDate ={8,0x22};

	public static int[] ContentDate ={8,0x23};

	 public static int[] StudyTime ={8,0x30};

	 public static int[] SeriesTime ={8,0x31};

	 public static int[] AcquisitionTime ={8,0x32};

	 public static int[] ContentTime ={8,0x33};

	 public static int[] AccessionNumber ={8,0x50};

	 public static int[] Modality ={8,0x60};

	 public static int[] ConversionType ={8,0x64};

	 public static int[] Manufacturer ={8,0x70};

	 public static int[] InstitutionName ={8,0x80};

	 public static int[] InstitutionAddress ={8,0x81};

	 public static int[] ReferringPhysiciansName ={8,0x90};

	 public static int[] CodeValue ={8,0x100};

	 public static int[] CodingSchemeDesignator ={8,0x102};

	 public static int[] TimeZoneOffsetFromUTC ={8,0x201};

	 public static int[] CodeMeaning ={8,0x104};

	 public static int[] StationName ={8,0x1010};

	 public static int[] StudyDescription ={8,0x1030};

	 public static int[] ProcedureCodeSequence ={8,0x1032};

	 public static int[] SeriesDescription ={8,0x103E};

	 public static int[] InstitutionalDepartmentName ={8,0x1040};

	 public static int[] PhysicianOfRecord ={8,0x1048};

	 public static int[] PerformingPhysicianName ={8,0x1050};

	 public static int[] NameOfPhysicianReadingStudy ={8,0x1060};

	 /**
	  * This entry, like IntervalsAcquired and IntervalsRejected below, has group 0x18, not 8, even
	  * though it is declared among group 8 tags. The first array value decides the group, not the
	  * position in the class.
	  */
	 public static int[] NominalInterval ={0x18,0x1062};

	 public static int[] OperatorsName ={8,0x1070};

	 public static int[] AdmittingDiagnosesDescription ={8,0x1080};

	 public static int[] IntervalsAcquired ={0x18,0x1083};

	 public static int[] IntervalsRejected ={0x18,0x1084};

	 public static int[] ManufacturerModelName ={8,0x1090};

	 public static int[] ReferencedStudySequence ={8,0x1110};

	 public static int[] ReferencedStudyComponentSequence ={8,0x1111};

	 public static int[] ReferencedPatientSequence ={8,0x1120};

	 public static int[] ReferencedOverlaySequence ={8,0x1130};

	 public static int[] ReferencedImageSequence ={8,0x1140};

	 public static int[] ReferencedCurveSequence ={8,0x1145};

	 /**
	  * In DICOM these two UIDs appear as items inside sequences such as ReferencedImageSequence or
	  * SourceImageSequence. Each item names one referenced instance by class and instance UID.
	  */
	 public static int[] ReferencedSOPClassUID ={8,0x1150};

	 public static int[] ReferencedSOPInstanceUID ={8,0x1155};

	 public static int[] DerivationDescription ={8,0x2111};

	 public static int[] SourceImageSequence ={8,0x2112};

	 public static int[] AnatomicRegionSequence ={8,0x2218};

	 public static int[] PrimaryAnatomicStructureSequence ={8,0x2228};

	 public static int[] CreatorVersionUID ={8,0x9123};

	 /**
	  * Group 9 is odd, and DICOM reserves odd groups for private data elements, so these pairs are
	  * not in the standard data dictionary. Element values range from small ones such as 0x01 to
	  * full 16-bit ones such as 0x103e and 0x10e3, and are used as written.
	  */
	 public static int[] FullFidelity ={9,1};

	 public static int[] SuiteID ={9,2};

	 public static int[] ProductID ={9,4};

	 public static int[] ImageActualDate ={9,0x27};

	 public static int[] EquipmentUID ={9,0xe3};

	 /**
	  * TableHeight_PET (0009,0066) and TableHeight_CT (0018,1130) are different tags, and only the
	  * name suffix tells them apart.
	  */
	 public static int[] TableHeight_PET ={9,0x66};

	 public static int[] suidOfCtUsedForAcOfPet ={9,0x97};

	 public static int[] TracerName ={9,0x103e};

	 public static int[] MidPhasePercentage ={9,0x10e3};

	 /**
	  * Group 0x10 carries patient attributes. PatientBirthTime (0010,0032) is declared after
	  * PatientSex (0010,0040), another place where declaration order and tag order differ.
	  */
	 public static int[] PatientName ={0x10,0x10};

	 public static int[] PatientID ={0x10,0x20};

	 public static int[] PatientBirthDate ={0x10,0x30};

	 public static int[] PatientSex ={0x10,0x40};

	 public static int[] PatientBirthTime ={0x10,0x32};

	 public static int[] OtherPatientIDs ={0x10,0x1000};

	 public static int[] OtherPatientNames ={0x10,0x1001};

	 public static int[] EthnicGroup ={0x10,0x2160};

	 public static int[] PatientComments ={0x10,0x4000};

	 public static int[] PatientAge ={0x10,0x1010};

	 public static int[] PatientSize ={0x10,0x1020};

	 public static int[] PatientWeight ={0x10,0x1030};

	 public static int[] Occupation ={0x10,0x2180};

	 public static int[] AdditionalPatientHistory ={0x10,0x21B0};

	 /**
	  * The group is decimal 21, which is 0x15, another odd and so private group. The five entries
	  * starting here cover elements 0x1A through 0x1E in sequence.
	  */
	 public static int[] gatingType ={21,0x1A};

	 public static int[] numberOfBins ={21,0x1B};

	 public static int[] respiratoryPhase ={21,0x1C};

	 public static int[] respiratoryPhaseMatchedSer ={21,0x1D};

	 public static int[] CTACPercentageVal ={21,0x1E};

	 /**
	  * Group 0x18 holds acquisition attributes. Radiopharmaceutical further down is (0018,0031),
	  * even though it is declared among entries whose element numbers are above 0x1000.
	  */
	 public static int[] ContrastBolusAgent ={0x18,0x10};

	 public static int[] BodyPartExamined ={0x18,0x15};

	 public static int[] ScanOptions ={0x18,0x22};

	 public static int[] InterventionDrugInformationSequence ={0x18,0x26};

	 public static int[] SliceThickness ={0x18,0x50};

	 public static int[] KV ={0x18,0x60};

	 public static int[] AcquisitionTerminationCondition ={0x18,0x71};

	 public static int[] AcquisitionStartCondition ={0x18,0x73};

	 public static int[] AcquisitionStartConditionData ={0x18,0x74};

	 public static int[] AcquisitionTerminationConditionData ={0x18,0x75};

	 public static int[] SpacingBetweenSlices ={0x18,0x88};

	 public static int[] DataCollectionDiameter ={0x18,0x90};

	 public static int[] DeviceSerialNumber ={0x18,0x1000};

	 public static int[] SecondaryCaptureDeviceID ={0x18,0x1010};

	 public static int[] DateOfSecondaryCapture ={0x18,0x1012};

	 public static int[] TimeOfSecondaryCapture ={0x18,0x1014};

	 public static int[] SecondaryCaptureDeviceManufacturer ={0x18,0x1016};

	 public static int[] SecondaryCaptureDeviceManufacturerModelName ={0x18,0x1018};

	 public static int[] SecondaryCaptureDeviceSoftwareVersion ={0x18,0x1019};

	 public static int[] SoftwareVersion ={0x18,0x1020};

	 public static int[] VideoImageFormatAcq ={0x18,0x1022};

	 public static int[] DigitalImageFormatAcq ={0x18,0x1023};

	 public static int[] ProtocolName ={0x18,0x1030};

	 public static int[] Radiopharmaceutical ={0x18,0x31};

	 public static int[] ContrastBolusRoute ={0x18,0x1040};

	 public static int[] SpatialResolution ={0x18,0x1050};

	 public static int[] TriggerTime ={0x18,0x1060};

	 public static int[] TriggerSourceOrType ={0x18,0x1061};

	 public static int[] FrameTime ={0x18,0x1063};

	 public static int[] FramingType ={0x18,0x1064};

	 public static int[] RadionuclideVolume ={0x18,0x1071};

	 public static int[] RadiopharmaceuticalStartTime ={0x18,0x1072};

	 public static int[] RadionuclideTotalDose ={0x18,0x1074};

	 public static int[] RadionuclideHalfLife ={0x18,0x1075};

	 public static int[] RadionuclidePositronFraction ={0x18,0x1076};

	 public static int[] BeatRejectionFlag ={0x18,0x1080};

	 public static int[] LowRRValue ={0x18,0x1081};

	 public static int[] HighRRValue ={0x18,0x1082};

	 public static int[] PVCRejection ={0x18,0x1085};

	 public static int[] SkipBeats ={0x18,0x1086};

	 public static int[] HeartRate ={0x18,0x1088};

	 public static int[] ReconstructionDiameter ={0x18,0x1100};

	 public static int[] DistanceSourceToDetector ={0x18,0x1110};

	 public static int[] DistanceSourceToPatient ={0x18,0x1111};

	 public static int[] GantryDetectorTilt ={0x18,0x1120};

	 public static int[] GantryDetectorSlew ={0x18,0x1121};

	 public static int[] TableHeight_CT ={0x18,0x1130};

	 public static int[] RotationDirection ={0x18,0x1140};

	 public static int[] FieldOfViewShape ={0x18,0x1147};

	 public static int[] FieldOfViewDimension ={0x18,0x1149};

	 public static int[] ExposureTime ={0x18,0x1150};

	 public static int[] XRayTubeCurrent ={0x18,0x1151};

	 public static int[] Exposure ={0x18,0x1152};

	 public static int[] FilterType ={0x18,0x1160};

	 public static int[] GeneratorPower ={0x18,0x1170};

	 public static int[] CollimatorGridName ={0x18,0x1180};

	 public static int[] CollimatorType ={0x18,0x1181};

	 public static int[] FocalSpots ={0x18,0x1190};

	 public static int[] DateOfLastCalibration ={0x18,0x1200};

	 public static int[] TimeOfLastCalibration ={0x18,0x1201};

	 public static int[] ConvolutionKernel ={0x18,0x1210};

	 public static int[] ActualFrameDuration ={0x18,0x1242};

	 public static int[] PatientPosition ={0x18,0x5100};
	 
	 /**
	  * The group is written as decimal 25, which is 0x19 and odd, so private. A hex dump of a file
	  * shows these tags as (0019,0002) through (0019,006A).
	  */
	 public static int[] NumberOfCellsIInDectector ={25,0x02};

	 public static int[] CellNumberAtTheta ={25,0x03};

	 public static int[] CellSpacing ={25,0x04};

	 public static int[] HorizFrameOfRef ={25,0x0f};

	 public static int[] SeriesContrast ={25,0x11};

	 public static int[] FirstScanRAS ={25,0x18};

	 public static int[] LastScanRAS ={25,0x1a};

	 public static int[] TableSpeed ={25,0x23};

	 public static int[] MidScanTime ={25,0x24};

	 public static int[] MidScanFlag ={25,0x25};

	 public static int[] DegreesOfAzimuth ={25,0x26};

	 public static int[] GantryPeriod ={25,0x27};

	 public static int[] NumberOfTriggers ={25,0x2c};

	 public static int[] AngleOfFirstView ={25,0x2e};

	 public static int[] TriggerFrequency ={25,0x2f};

	 public static int[] ScanFOVType ={25,0x39};

	 public static int[] SegmentNumber ={25,0x42};

	 public static int[] TotalSegmentsRequested ={25,0x43};

	 public static int[] ViewCompressionFactor ={25,0x47};

	 public static int[] ReconPostProcFlag ={25,0x52};

	 public static int[] DependentOnNumViewsProcessed ={25,0x6a};

	 /**
	  * StudyInstanceUID, SeriesInstanceUID, SeriesNumber and InstanceNumber repeat the pairs held
	  * by the XpDicomElement fields studyID, seriesUID, seriesNo and imageNo. Changing a tag in
	  * one form leaves the other form unchanged.
	  */
	 public static int[] StudyInstanceUID ={0x20,0x0d};

	 public static int[] SeriesInstanceUID ={0x20,0x0e};

	 public static int[] StudyID ={0x20,0x10};

	 public static int[] SeriesNumber ={0x20,0x11};

	 public static int[] AcquisitionNumber ={0x20,0x12};

	 public static int[] InstanceNumber ={0x20,0x13};

	 public static int[] PatientOrientation ={0x20,0x20};

	 /**
	  * In DICOM, ImagePositionPatient carries three numbers and ImageOrientationPatient six. In
	  * text form they are separated by the backslash that ARRAY_SEPARATOR holds, for example
	  * 1\0\0\0\1\0 for an axial orientation.
	  */
	 public static int[] ImagePositionPatient ={0x20,0x32};

	 public static int[] ImageOrientationPatient ={0x20,0x37};

	 public static int[] FrameOfReferenceUID ={0x20,0x52};

	 public static int[] Laterality ={0x20,0x60};

	 public static int[] ImagesInAcquisition ={0x20,0x1002};

	 public static int[] PositionReferenceIndicator ={0x20,0x1040};

	 public static int[] SliceLocation ={0x20,0x1041};

	 public static int[] ImageComments ={0x20,0x4000};

	 /**
	  * Group 0x21 is odd, so private, as are 0x23, 0x27, 0x43, 0x45, 0x49 and 0x53 below. They use
	  * the same {group, element} layout as standard tags, and nothing in this class marks a tag as
	  * private except its odd group number.
	  */
	 public static int[] SeriesFromWhichPrescribed ={0x21,0x03};

	 public static int[] SeriesPrescribedFrom ={0x21,0x35};

	 public static int[] ImagePrescribedFrom ={0x21,0x36};

	 public static int[] BiopsyPosition ={0x21,0x91};

	 public static int[] BiopsyTLocation ={0x21,0x92};

	 public static int[] BiopsyRefLocation ={0x21,0x93};

	 public static int[] StartTimeSecsInFirstAxial ={0x23,0x70};

	 /**
	  * The group is decimal 37, which is 0x25. A few entries in this block, such as
	  * NeuroGlobalZCorticalSurface_OB, write the group as 0x25 instead. Both spellings are the
	  * same int, so the whole block is one group, running from (0025,0010) to (0025,0035).
	  */
	 public static int[] NeuroReorientationParameter ={37,0x10};

	 public static int[] NeuroWarpedImageParameter_OB ={37,0x11};

	 public static int[] NeuroImageAtlasName ={37,0x12};

	 public static int[] NeuroCorticalSurfaceLandmarkFile ={37,0x13};

	 public static int[] NeuroCorticalWarpedIndices_OB ={37,0x14};

	 public static int[] NeuroCorticalSurfaceValues ={37,0x15};

	 public static int[] NeuroPonsZCorticalSurface_OB ={37,0x16};

	 public static int[] NeuroCerebZCorticalSurface_OB ={37,0x17};

	 public static int[] NeuroThalmZCorticalSurface_OB ={37,0x18};

	 public static int[] NeuroGlobalZCorticalSurface_OB ={0x25,0x19};

	 public static int[] NeuroNormalsDatabaseName ={37,0x1a};

	 public static int[] NeuroCorticalSurfaceIndices_OB ={37,0x1b};

	 public static int[] NeuroPonsCorticalRegionZ ={37,0x1c};

	 public static int[] NeuroCerebCorticalRegionZ ={37,0x1d};

	 public static int[] NeuroThalmCorticalRegionZ ={37,0x1e};

	 public static int[] NeuroGlobalCorticalRegionZ ={37,0x1f};

	 public static int[] NeuroRegionDefinitionName ={37,0x20};

	 public static int[] NeuroCorticalOriginalIndicesl_OB ={0x25,0x21};

	 public static int[] NeutoAngularExt_OB ={37,0x26};

	 public static int[] SSPVersions ={37,0x30};

	 public static int[] NeuroCorticalSurfaceValues_OB ={0x25,0x31};

	 public static int[] SourceStudyInstanceUID ={37,0x32};

	 public static int[] SourceSeriesInstanceUID ={37,0x33};

	 public static int[] SurfaceName ={37,0x34};

	 public static int[] NormalizationRegion ={37,0x35};

	 /**
	  * In group 0x27, the R, A and S parts of the plane centre take three consecutive elements,
	  * 0x42 to 0x44. The parts of the normal follow at 0x45 to 0x47.
	  */
	 public static int[] ScoutType ={0x27,0x10};

	 public static int[] VmaMamp ={0x27,0x1c};

	 public static int[] VmaMod ={0x27,0x1e};

	 public static int[] VmaClip ={0x27,0x1f};

	 public static int[] SmartScanOnOffFlag ={0x27,0x20};

	 public static int[] PlaneType ={0x27,0x35};

	 public static int[] CenterRCoordOfPlaneImage ={0x27,0x42};

	 public static int[] CenterACoordOfPlaneImage ={0x27,0x43};

	 public static int[] CenterSCoordOfPlaneImage ={0x27,0x44};

	 public static int[] NormalRCoord ={0x27,0x45};

	 public static int[] NormalACoord ={0x27,0x46};

	 public static int[] NormalSCoord ={0x27,0x47};

	 public static int[] TableStartLocation ={0x27,0x50};

	 public static int[] TableEndLocation ={0x27,0x51};

	 /**
	  * Group 0x28 describes how pixel data is laid out: samples per pixel, Rows and Columns, and
	  * the bit layout. In DICOM, HighBit is normally BitsStored minus one, so 12 stored bits in 16
	  * allocated give HighBit 11. This class only names the tags and enforces none of these
	  * relations.
	  */
	 public static int[] SamplesPerPixel ={0x28,0x02};

	 public static int[] PhotometricInterpretation ={0x28,0x04};

	 public static int[] PlanarConfiguration ={0x28,0x06};

	 public static int[] Rows ={0x28,0x10};

	 public static int[] Columns ={0x28,0x11};

	 public static int[] PixelSpacing ={0x28,0x30};

	 public static int[] PixelAspectRatio ={0x28,0x34};

	 public static int[] CorrectedImage ={0x28,0x51};

	 public static int[] BitsAllocated ={0x28,0x100};

	 public static int[] BitsStored ={0x28,0x101};

	 public static int[] HighBit ={0x28,0x102};

	 public static int[] PixelRepresentation ={0x28,0x103};

	 public static int[] SmallestImagePixelValue ={0x28,0x106};

	 public static int[] LargestImagePixelValue ={0x28,0x107};

	 public static int[] SmallestPixelValueInseries ={0x28,0x108};

	 public static int[] LargestPixelValueInseries ={0x28,0x109};

	 public static int[] PixelPaddingValue ={0x28,0x120};

	 public static int[] QualityControlImage ={0x28,0x300};

	 public static int[] BurnedInAnnotation ={0x28,0x301};

	 public static int[] WindowCenter ={0x28,0x1050};

	 public static int[] WindowWidth ={0x28,0x1051};

	 /**
	  * In DICOM, a stored pixel value maps to an output value as value times RescaleSlope plus
	  * RescaleIntercept. For example, stored 1024 with slope 1 and intercept -1024 gives 0.
	  */
	 public static int[] RescaleIntercept ={0x28,0x1052};

	 public static int[] RescaleSlope ={0x28,0x1053};

	 public static int[] RescaleType ={0x28,0x1054};

	 /**
	  * Each palette descriptor holds three values: number of table entries, first mapped pixel
	  * value, and bits per entry. The data tags 0x1201 to 0x1203 hold the red, green and blue
	  * tables they describe.
	  */
	 public static int[] RedPaletteColorLUTDescriptor ={0x28,0x1101};

	 public static int[] GreenPaletteColorLUTDescriptor ={0x28,0x1102};

	 public static int[] BluePaletteColorLUTDescriptor ={0x28,0x1103};

	 public static int[] RedPaletteColorLUTData ={0x28,0x1201};

	 public static int[] GreenPaletteColorLUTData ={0x28,0x1202};

	 public static int[] BluePaletteColorLUTData ={0x28,0x1203};

	 public static int[] LossyImageCompression ={0x28,0x2110};

	 public static int[] LossyImageCompressionRatio ={0x28,0x2112};
     

	 /**
	  * Group 0x40 covers scheduled and performed procedure steps and, from element 0xa010 on,
	  * structured-report content items. Order is again not numeric; for example,
	  * ReferencedRequestSequence 0xa370 is declared after 0xa525.
	  */
	 public static int[] ScheduledProcedureStepDescription ={0x40,0x07};
	
	 public static int[] ScheduledProtocolCodeSequence ={0x40,0x08};
	
	 public static int[] ScheduledProcedureStepID ={0x40,0x09};
	
	 public static int[] RequestedProcedureID ={0x40,0x1001};
	
	 public static int[] RequestedAttributesSequence ={0x40,0x275};
	
	 public static int[] PerformedProcedureStepStartDate ={0x40,0x244};
	
	 public static int[] PerformedProcedureStepStartTime ={0x40,0x245};
	
	 public static int[] PerformedProcedureStepID ={0x40,0x253};
	
	 public static int[] PerformedProcedureStepDescription ={0x40,0x254};
	
	 public static int[] PerformedProcedureTypeDescription ={0x40,0x255};
	
	 public static int[] PerformedActionItemSequence ={0x40,0x260};
	
	 public static int[] RelationshipType ={0x40,0xa010};
	
	 public static int[] VerfiyingOrganization ={0x40,0xa027};
	
	 public static int[] VerificationDataTime ={0x40,0xa030};
	
	 public static int[] ObservationDataTime ={0x40,0xa032};
	
	 public static int[] ValueType ={0x40,0xa040};
	
	 public static int[] ConceptNameCodeSequence ={0x40,0xa043};
	
	 public static int[] ContinuityOfContent ={0x40,0xa050};
	
	 public static int[] VerifyingObserverSequence ={0x40,0xa073};
	
	 public static int[] VerifyingObserverName ={0x40,0xa075};
	
	 public static int[] VerifyingObserverIdentificationCodeSequence ={0x40,0xa088};
	
	 public static int[] PurposeOfReferenceCodeSequence ={0x40,0xa170};
	
	 public static int[] PredecessorDocumentsSequence ={0x40,0xa360};
	
	 public static int[] CompletionFlag ={0x40,0xa491};
	
	 public static int[] CompletionFlagDescription ={0x40,0xa492};
	
	 public static int[] VerificationFlag ={0x40,0xa493};
	
	 public static int[] ContentTemplateSequence ={0x40,0xa504};
	
	 public static int[] IdenticalDocumentsSequence ={0x40,0xa525};
	
	 public static int[] ReferencedRequestSequence ={0x40,0xa370};
	
	 public static int[] PerformedProcedureCodeSequence ={0x40,0xa372};
	
	 public static int[] CurrentRequestedProcedureEvidenceSequence ={0x40,0xa375};
	
	 public static int[] PertinentOtherEvidenceSequence ={0x40,0xa385};
	
	 public static int[] ContentSequence ={0x40,0xa730};
	
	 public static int[] ReferencedContentItemIdentifier ={0x40,0xdb73};

	 /**
	  * Group 0x43 is private; its elements run from 0x10 to 0x4e with gaps between them.
	  */
	 public static int[] WindowValue ={0x43,0x10};

	 public static int[] XRayChain ={0x43,0x12};

	 public static int[] NumberOfOverranges ={0x43,0x16};

	 public static int[] DeltaStartTime ={0x43,0x1e};

	 public static int[] MaxOverrangesInAView ={0x43,0x1f};

	 public static int[] CorrectedAfterGlowTerms ={0x43,0x21};

	 public static int[] ReferenceChannels ={0x43,0x25};

	 public static int[] NoViewRefChansBlocked ={0x43,0x26};

	 public static int[] ScanPitchRatio ={0x43,0x27};

	 public static int[] UniqueImageIden ={0x43,0x28};

	 public static int[] PrivateScanOptions ={0x43,0x2B};

	 public static int[] RACordOfTargetReconCenter ={0x43,0x31};

	 public static int[] TriggerOnPosition ={0x43,0x40};

	 public static int[] DegreeOfRotation ={0x43,0x41};

	 public static int[] DASTriggerSource ={0x43,0x42};

	 public static int[] DASFpaGain ={0x43,0x43};

	 public static int[] DASOutputSource ={0x43,0x44};

	 public static int[] DASAdInput ={0x43,0x45};

	 public static int[] DASCalMode ={0x43,0x46};

	 public static int[] StartScanToXRayOnDelay ={0x43,0x4d};

	 public static int[] DurationOfXRayOn ={0x43,0x4e};

	 /**
	  * Group 0x45 is private. Elements 0x01 through 0x18 are consecutive, then the numbers jump to
	  * 0x21, 0x22 and the 0x30 range.
	  */
	 public static int[] NumberOfMacroRowsInDetector ={0x45,0x01};

	 public static int[] MacroWidthAtISOCenter ={0x45,0x02};

	 public static int[] DASType ={0x45,0x03};

	 public static int[] DASGain ={0x45,0x04};

	 public static int[] DASTemperature ={0x45,0x05};

	 public static int[] TableDirection ={0x45,0x06};

	 public static int[] ZSmoothingFactor ={0x45,0x07};

	 public static int[] ViewWeightingMode ={0x45,0x08};

	 public static int[] SigmaRowNumber ={0x45,0x09};

	 public static int[] MinimumDASValue ={0x45,0x0a};

	 public static int[] MaximumOffsetValue ={0x45,0x0b};

	 public static int[] NumberOfViewShifted ={0x45,0x0c};

	 public static int[] ZTrackingFlag ={0x45,0x0d};

	 public static int[] MeanZError ={0x45,0x0e};

	 public static int[] ZTrackingError ={0x45,0x0f};

	 public static int[] StartView2A ={0x45,0x10};

	 public static int[] NumberOfViews2A ={0x45,0x11};

	 public static int[] StartView1A ={0x45,0x12};

	 public static int[] SigmaMode ={0x45,0x13};

	 public static int[] NumberOfViews1A ={0x45,0x14};

	 public static int[] StartView2B ={0x45,0x15};

	 public static int[] NumberOfViews2B ={0x45,0x16};

	 public static int[] StartView1B ={0x45,0x17};

	 public static int[] NumberOfViews1B ={0x45,0x18};

	 public static int[] IterboneFlag ={0x45,0x21};

	 public static int[] PerisstalticFlag ={0x45,0x22};

	 public static int[] CardiacReconAlgorithm ={0x45,0x30};

	 public static int[] AvgHeartRateForImage ={0x45,0x31};

	 public static int[] TemporalResolution ={0x45,0x32};

	 public static int[] PctRpeakDelay ={0x45,0x33};

	 public static int[] EkgFullMaStartPhase ={0x45,0x36};

	 public static int[] EkgFullMaEndPhase ={0x45,0x37};

	 public static int[] EkgModulationMaxMa ={0x45,0x38};

	 public static int[] EkgModulationMinMa ={0x45,0x39};

	 public static int[] CardiacFilter ={0x45,0x3b};

	 /**
	  * Group 0x49 is private and its twelve entries take consecutive elements 0x01 through 0x0c.
	  */
	 public static int[] CTCardiacSequence ={0x49,0x01};

	 public static int[] HeartRateAtConfirm ={0x49,0x02};

	 public static int[] AvgHeartRatePriorToConfirm ={0x49,0x03};

	 public static int[] MinHeartRatePriorToConfirm ={0x49,0x04};

	 public static int[] MaxHeartRatePriorToConfirm ={0x49,0x05};

	 public static int[] StdDevHeartRatePriorToConfirm ={0x49,0x06};

	 public static int[] NumHeartRateSamplesPriorToConfirm ={0x49,0x07};

	 public static int[] AutoHearRateDetectPredict ={0x49,0x08};

	 public static int[] SystemOptimizedHeartRate ={0x49,0x09};

	 public static int[] EkgMonitorType ={0x49,0x0a};

	 public static int[] NumReconSectors ={0x49,0x0b};

	 public static int[] RpeakTimeStamps ={0x49,0x0c};

	 /**
	  * Group 0x53 is private and is the largest private block here. Declaration order does not
	  * follow element order: this run starts at 0x70, MD1_Attenuation_Curve 0x8f is listed after
	  * 0x93, and the lowest elements, 0x20 to 0x61, come last.
	  */
	 public static int[] MultiEnergySourceCount ={0x53,0x70};

	 public static int[] MultiEnergyScanType ={0x53,0x71};

	 public static int[] MultiEnergyReconType ={0x53,0x72};

	 public static int[] MultiEnergyImageType ={0x53,0x73};

	 public static int[] MultiEnergyMaterialType ={0x53,0x74};

	 public static int[] MultiEnergyMonochromatic ={0x53,0x75};

	 public static int[] MultiEnergyWeightedSubtractionWeight1 ={0x53,0x76};

	 public static int[] MultiEnergyWeightedSubtractionWeight2 ={0x53,0x77};

	 public static int[] MultiEnergyWeightedSubtractionType ={0x53,0x78};

	 public static int[] MultiEnergyAcqMethod ={0x53,0x79};

	 public static int[] MultiEnergyFeatAnnotName ={0x53,0x7a};

	 public static int[] MultiEnergyNoiseReduced ={0x53,0x7b};

	 public static int[] MultiEnergyNoiseReducedMethod ={0x53,0x7c};

	 public static int[] SubOptimalIQString ={0x53,0x7d};

	 public static int[] MultiEnergyHighLowRatio ={0x53,0x7e};

	 public static int[] GSIReserved0 ={0x53,0x7f};

	 public static int[] GSIReserved1 ={0x53,0x80};

	 public static int[] GSIReserved2 ={0x53,0x81};

	 public static int[] GSIReserved3 ={0x53,0x82};

	 public static int[] AnnotationmA ={0x53,0x83};

	 public static int[] CommandedFirstkVp ={0x53,0x84};

	 public static int[] CommandedFirstmA ={0x53,0x85};

	 public static int[] CommandedSecondkVp ={0x53,0x86};

	 public static int[] CommandedSecondmA ={0x53,0x87};

	 public static int[] MultiEnergyKVAnnotName ={0x53,0x88};

	 public static int[] MultiEnergyKVUnitLabel ={0x53,0x89};

	 public static int[] MaterialType1 ={0x53,0x8a};

	 public static int[] MaterialType2 ={0x53,0x8b};

	 public static int[] GSIScanModePreset ={0x53,0x8c};

	 public static int[] MonoWindowLow ={0x53,0x8d};

	 public static int[] MonoWindowHigh ={0x53,0x8e};

	 public static int[] RawMDItemsSequence ={0x53,0x90};

	 public static int[] MD_Description ={0x53,0x91};

	 /**
	  * MD1_Data (0x95) is declared before MD1_Intercept (0x92) and MD1_Slope (0x93). Likewise,
	  * NM2_Data (0x9a) is declared after MD2_Attenutation_Curve (0x9b), so sorting by name or by
	  * declaration will not give tag order.
	  */
	 public static int[] MD1_Data ={0x53,0x95};

	 public static int[] MD1_Intercept ={0x53,0x92};

	 public static int[] MD1_Slope ={0x53,0x93};

	 public static int[] MD1_Attenuation_Curve ={0x53,0x8f};

	 public static int[] NM1_Data ={0x53,0x97};

	 public static int[] MD2_Data ={0x53,0x96};

	 public static int[] MD2_Intercept ={0x53,0x98};

	 public static int[] MD2_Slope ={0x53,0x99};

	 public static int[] MD2_Attenutation_Curve ={0x53,0x9b};

	 public static int[] NM2_Data ={0x53,0x9a};

	 public static int[] GSI_DATA_VERSION ={0x53,0x9c};

	 public static int[] MARs_Annotation ={0x53,0x9d};

	 public static int[] ShuttleSliceGroup ={0x53,0x20};

	 public static int[] TableSpeedNotReachedTargetFlag ={0x53,0x21};

	 public static int[] HelicalShuttleFlag ={0x53,0x22};

	 public static int[] IterativeReconAnnotation ={0x53,0x40};

	 public static int[] IterativeReconMode ={0x53,0x41};

	 public static int[] IterativeReconConfiguration ={0x53,0x42};

	 public static int[] IterativeReconLevel ={0x53,0x43};

	 public static int[] ReconFlipRotateAnno ={0x53,0x60};

	 public static int[] HighResFlag ={0x53,0x61};

     

	 /**
	  * Group 0x54 holds nuclear medicine and PET attributes: counts, frame and slice totals,
	  * correction methods and per-frame correction factors.
	  */
	 public static int[] EnergyWindowRangeSequence ={0x54,0x13};

	 public static int[] RadiopharmaceuticalInformationSequence ={0x54,0x16};

	 public static int[] NumberOfRRIntervals ={0x54,0x61};

	 public static int[] NumberOfTimeSlots ={0x54,0x71};

	 public static int[] NumberOfSlices ={0x54,0x81};

	 public static int[] NumberOfTimeSlices ={0x54,0x101};

	 public static int[] TypeOfDetectorMotion ={0x54,0x202};

	 public static int[] ViewSequenceCode ={0x54,0x220};

	 public static int[] RadionuclideCodeSequence ={0x54,0x300};

	 public static int[] RadiopharmaceuticalCodeSequence ={0x54,0x304};

	 public static int[] ImageID ={0x54,0x400};

	 public static int[] PatientOrientationCodeSequence ={0x54,0x410};

	 public static int[] PatientGantryRelationshipCodeSequence ={0x54,0x414};

	 public static int[] SliceProgressionDirection ={0x54,0x500};

	 public static int[] SeriesType ={0x54,0x1000};

	 public static int[] Units ={0x54,0x1001};

	 public static int[] CountsSource ={0x54,0x1002};

	 public static int[] ReprojectionMethod ={0x54,0x1004};

	 public static int[] RandomsCorrectionMethod ={0x54,0x1100};

	 public static int[] AttenuationCorrectionMethod ={0x54,0x1101};

	 public static int[] DecayCorrection ={0x54,0x1102};

	 public static int[] ReconstructionMethod ={0x54,0x1103};

	 public static int[] DetectorLinesOfResponseUsed ={0x54,0x1104};

	 public static int[] ScatterCorrectionMethod ={0x54,0x1105};

	 public static int[] AxialAcceptance ={0x54,0x1200};

	 public static int[] AxialMash ={0x54,0x1201};

	 public static int[] TransverseMash ={0x54,0x1202};

	 public static int[] DetectorElementSize ={0x54,0x1203};

	 public static int[] CoincidenceWindowWidth ={0x54,0x1210};

	 public static int[] SecondaryCountsType ={0x54,0x1220};

	 public static int[] FrameReferenceTime ={0x54,0x1300};

	 public static int[] PrimaryCountsAccumulated ={0x54,0x1310};

	 public static int[] SecondaryCountsAccumulated ={0x54,0x1311};

	 public static int[] SliceSensitivityFactor ={0x54,0x1320};

	 public static int[] DecayFactor ={0x54,0x1321};

	 public static int[] DoseCalibrationFactor ={0x54,0x1322};

	 public static int[] ScatterFractionFactor ={0x54,0x1323};

	 public static int[] DeadTimeFactor ={0x54,0x1324};

	 public static int[] ImageIndex ={0x54,0x1330};

	 

	 /**
	  * Group 0x100 is even, so standard; it holds SOP authorization attributes. SOPAuthComment
	  * 0x414 is declared after SOPAuthDateTime 0x420.
	  */
	 public static int[] SOPInstanceStatus ={0x100,0x410};

	 public static int[] SOPAuthDateTime ={0x100,0x420};

	 public static int[] SOPAuthComment ={0x100,0x414};


	 public static int[] AuthEquipmentCertNo ={0x100,0x416};




	 /**
	  * The group is decimal 87, which is 0x57 and odd, so private. The elements are decimal too:
	  * 33 is 0x21 and 177 is 0xB1.
	  */
	 public static int[] NeuroAdsResultsAsciiFiles ={87,33};

	 public static int[] NeuroAdsResultsBinaryFiles_OB ={87,177};

	 /**
	  * 4114 is 0x1012. The entries through MiscInfo2 continue in decimal: 4115 to 4121 are 0x1013
	  * to 0x1019, 4128 and 4129 are 0x1020 and 0x1021, and 4144 and 4145 are 0x1030 and 0x1031.
	  */
	 public static int[] SourceSeriesType ={87,4114};

	 public static int[] NormalizationData ={87,4115};

	 public static int[] FilterData ={87,4116};

	 public static int[] ReformatData ={87,4117};

	 public static int[] GroupInfoData ={87,4118};

	 public static int[] SplashScreenData ={87,4119};

	 public static int[] FiveSliceScreenData ={87,4120};

	 public static int[] PolarPlotData ={87,4121};

	 public static int[] DisplaySliceThickness ={87,4128};

	 public static int[] UserPreferencesData ={87,4129};

	 public static int[] MiscInfo1 ={87,4144};

	 public static int[] MiscInfo2 ={87,4145};

	 /**
	  * Both numbers are decimal: 32736 is 0x7FE0 and 16 is 0x10, which gives (7FE0,0010), the tag
	  * under which DICOM stores the image pixels.
	  */
	 public static int[] PixelData ={32736,16};
	 


	 /**
	  * Group 0x0070 holds presentation-state attributes. Content labelling comes first;
	  * registration, displayed area, text and graphic annotation, layers and blending follow
	  * below. From here, groups are written as four-digit hex, so the values read like (gggg,eeee)
	  * notation.
	  */
	 public static int[] ContentLabel 			= {0x0070,0x0080};
	 public static int[] ContentDescription 		= {0x0070,0x0081};
	 public static int[] PresentationCreationDate 	= {0x0070,0x0082};
	 public static int[] PresentationCreationTime 	= {0x0070,0x0083};
       public static int[] CreatorName                  = {0x0070,0x0084};
       /**
        * 0x008 is the same int as 8 elsewhere, so this is (0008,1160), a group 8 tag declared
        * among presentation-state entries.
        */
       public static int[] ReferencedFrameNumber    = {0x008,0x1160};
       /**
        * Group 0x3006 is used here and by TransformMatrix below, although both are declared next
        * to group 0x0070 registration sequences.
        */
       public static int[] FrameOfReferenceTransformComment = {0x3006,0x00c8};
       public static int[] MatrixRegistrationSequence = {0x0070,0x0309};
       public static int[] RegistrationObjectSequence = {0x0070,0x0308};
	 /**
	  * In DICOM, this matrix holds 16 numbers, a 4 by 4 transform in row-major order, joined with
	  * backslashes in text form.
	  */
	 public static int[] TransformMatrix={0x3006,0x00c6};
	public static int[] TransformMatrixType={0x0070,0x030C};
	public static int[] MatrixSequence={0x0070,0x030A};
	public static int[] OtherStudies={8,0x1200};
	/**
	 * Like OtherStudies, ReferencedSeriesSequence and ReferencedSOPSequence nearby, this is a
	 * group 8 tag declared among registration entries rather than with the other group 8 tags
	 * above.
	 */
	public static int[] RegistrationReferencedImageSequence ={8,0x114A}; 
	public static int[] ReferencedSeriesSequence ={8,0x1115}; 
	public static int[] RegistrationTypeCodeSequence ={0x0070,0x030D};
	public static int[] ReferencedSOPSequence ={8,0x1199};
	
	
	 /**
	  * This run returns to group 0x0028 for the soft-copy VOI LUT: a window explanation, then the
	  * LUT sequence with its descriptor, explanation and data.
	  */
	 public static int[] WindowWidthCenterExplanation     ={0x0028,0x1055}; 
	 public static int[] SoftcopyVOILUTSequence           ={0x0028,0x3110}; 
	 public static int[] SoftcopyLUTDescriptor            ={0x0028,0x3002};
	 public static int[] SoftcopyLUTExplanation           ={0x0028,0x3003};
	 public static int[] SoftcopyLUTData                  ={0x0028,0x3006};
       /**
        * In DICOM, the displayed-area corners are each two values, column then row. The
        * bounding-box corners and AnchorPoint below follow the same column-then-row order.
        */
       public static int[] DisplayedAreaTopLeftHandCorner   ={0x0070,0x0052};
       public static int[] DisplayedAreaBottomRightHandCorner ={0x0070,0x0053};
       public static int[] PresentationSizeMode          ={0x0070,0x0100};
       public static int[] PresentationPixelSpacing      ={0x0070,0x0101};
       public static int[] PresentationPixelAspectRatio  ={0x0070,0x0102};
       public static int[] PixelMagnificationRatio       ={0x0070,0x0103};
       public static int[] DisplayedAreaSelectionSequence ={0x0070,0x005A} ;
       /**
        * In DICOM, the annotation-units tags state whether coordinates are in PIXEL or DISPLAY
        * units. They apply to the bounding box, the anchor point and graphic data respectively.
        */
       public static int[] TextBoundingBoxAnnotationUnits ={0x0070,0x0003};
       public static int[] AnchorPointAnnotationUnits     ={0x0070,0x0004}; 
       public static int[] UnformattedTextValue           ={0x0070,0x0006};
       public static int[] BoundingBoxTopLeftHandCorner   ={0x0070,0x0010}; 
       public static int[] BoundingBoxBottomRightHandCorner ={0x0070,0x0011};   
       public static int[] BoundingBoxTextHorizontalJustification ={0x0070,0x0012};  
       public static int[] AnchorPoint                    ={0x0070,0x0014};
       public static int[] AnchorPointVisibility          ={0x0070,0x0015};
       public static int[] TextObjectSequenceValue        ={0x0070,0x0008};  
       public static int[] GraphicBoundingBoxAnnotationUnits ={0x0070,0x0005};
       public static int[] GraphicDimensions               ={0x0070,0x0020};
       public static int[] GraphicPoints                   ={0x0070,0x0021};
       /**
        * In DICOM, GraphicData is a flat list of column and row values. A polyline whose
        * GraphicPoints is 3 therefore has 6 values in GraphicData.
        */
       public static int[] GraphicData                     ={0x0070,0x0022};
       public static int[] GraphicType                     ={0x0070,0x0023};
       public static int[] GraphicFilled                   ={0x0070,0x0024};
	 /**
	  * Annotations refer to a layer by the name held under GraphicLayer. GraphicLayerOrder sets
	  * rendering order, with lower numbers drawn first and so ending up underneath.
	  */
	 public static int[] GraphicLayer				 ={0x0070,0x0002};
	 public static int[] GraphicLayerOrder				 ={0x0070,0x0062}; 
	 public static int[] GraphicLayerRecommendedDisplayGrayscaleValue ={0x0070,0x0066};
	 public static int[] GraphicLayerRecommendedDisplayCIELabValue =   {0x0070,0x0401};
	 public static int[] GraphicLayerDescription 		 ={0x0070,0x0068};
  	 public static int[] GraphicLayerSequence			 ={0x0070,0x0060};
  	 /**
  	  * In DICOM, ImageRotation is in degrees and limited to 0, 90, 180 or 270. ImageHorizontalFlip
  	  * is Y or N.
  	  */
  	 public static int[] ImageRotation                   ={0x0070,0x0042};
  	 public static int[] ImageHorizontalFlip				 ={0x0070,0x0041};
  	 /**
  	  * The blending tags are elements 0x0402 to 0x0405 of group 0x0070 but are declared out of
  	  * order. SpatialRegistrationSequence is among them.
  	  */
  	 public static int[] BlendPosition                   ={0x0070,0x0405};
  	 public static int[] PresentationStateBlendingSequence  ={0x0070,0x0402};
  	 public static int[] BlendingPercentage              ={0x0070,0x0403};
  	 public static int[] SpatialRegistrationSequence 	 ={0x0070,0x0404};
  	 /**
  	  * ICCProfile is a group 0x0028 tag placed in this presentation-state block.
  	  */
  	 public static int[] ICCProfile 			         ={0x0028,0x2000};
	 public static int[] GraphicObjectSequence 	 	   ={0x0070,0x0009};
	 public static int[] GraphicAnnotationSequence       ={0x0070,0x0001};
        /**
         * Group 0x2050 holds the presentation LUT. In DICOM, PresentationLUTShape is IDENTITY or
         * INVERSE when no explicit LUT data is given.
         */
        public static int[] PresentationLUTSequence         ={0x2050,0x0010};
	 public static int[] PresentationLUTShape            ={0x2050,0x0020};
	 
	 /**
	  * All shutter tags are in group 0x0018. The shape chooses which geometry tags apply:
	  * RECTANGULAR uses the four edges, CIRCULAR the centre and radius, and POLYGONAL the
	  * vertices. Several shapes may be combined as backslash-separated values.
	  */
	 public static int[] DisplayShutterShape         = {0x0018,0x1600};       
	 public static int[] DisplayShutterLeftEdge      = {0x0018,0x1602};
	 public static int[] DisplayShutterRightEdge     = {0x0018,0x1604};
	 public static int[] DisplayShutterUpperEdge     = {0x0018,0x1606};
	 public static int[] DisplayShutterLowerEdge     = {0x0018,0x1608};
	 public static int[] CircularCenter              = {0x0018,0x1610};
	 public static int[] CircularRadius              = {0x0018,0x1612};
	 public static int[] PolygonVertices             = {0x0018,0x1620};
        /**
         * In DICOM, this value sets the grey level drawn outside the shutter, as an unsigned
         * 16-bit value from 0 to 0xFFFF.
         */
        public static int[] DisplayShutterPresentationValue = {0x0018,0x1622};
	 
}
