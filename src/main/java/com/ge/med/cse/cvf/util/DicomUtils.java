/*
 * Holds DICOM tag numbers as two-entry {group, element} int arrays, a few SOP class UID strings
 * and element objects, plus static helpers that read values from several DICOM object types. Most
 * readers come as overloads for DMTagValueInterface, DMObject, DMImage, XjDicomObject,
 * XpDicomObject and XpMedicalImage. These fetch raw values and pass them to shared cores:
 * bitsPerPix, getModality(String), and the CT, MR and PT image-type classifiers. Loading the class
 * runs a static block that registers ranges of private tags in the dictionary held by
 * dicomParser.dict through assignNewTag. Private-tag helpers find or add a creator slot and
 * combine its number with a one-byte element. Some readers fill shared static element objects, so
 * those calls write class-wide state.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.jdbDicomDict;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * This class provides helper methods to read pertinent Dicom information
 * like window width/level, modality and image type.
 */

public class DicomUtils {	

    /**
     * SOP class UID strings. The classifiers below compare against string literals, several equal
     * to these values, instead of reading these fields, so changing a field here does not change
     * how an image is classified.
     */
    public static String CT_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.2";
    public static String PET_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.128";
    public static String SC_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.7"; 
    public static String BSPS_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.11.4";
    public static String REG_OBJ_SOP_CLASS_UID ="1.2.840.10008.5.1.4.1.1.66.1";
    public static String MR_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.4";
    public static String NM_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.20";
    public static String US_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.6.1";
        
    /**
     * Element objects for common identifiers. getImageNumber takes only the group and element of
     * imageNo and builds a new element for each lookup, so that call never fills the shared
     * object's value.
     */
    public static XpDicomElement sopInstanceUID = new XpDicomElement(0x0008, 0x0018);
    public static XpDicomElement sopClassUID = new XpDicomElement(0x0008, 0x0016);
    public static XpDicomElement studyID = new XpDicomElement(0x0020, 0x000D);
    public static XpDicomElement seriesUID = new XpDicomElement(0x0020, 0x000E);
    public static XpDicomElement seriesNo = new XpDicomElement(0x0020, 0x0011);
    public static XpDicomElement imageNo = new XpDicomElement(0x0020, 0x0013);

    /**
     * Separator between the values of a multi-valued string; the tokenizing code below passes its
     * own backslash literal rather than this field.
     */
    public static String ARRAY_SEPARATOR = "\\";

    /**
     * From here on each tag is a two-entry array {group, element}; getDMElement, getDMTag,
     * getDMElements and the readers read index 0 as the group and index 1 as the element, and main
     * prints every such field.
     */
    public static int[] FileMetaInformationVersion = {0x0002, 0x0001};
    public static int[] MediaStorageSOPClassUID ={0x0002, 0x0002};
    public static int[] MediaStorageSOPInstanceUID ={0x0002, 0x0003};
    public static int[] TransferSyntaxUID ={0x0002, 0x0010}; 
    public static int[] ImplementationClassUID ={0x0002, 0x0012}; 
    public static int[] ImplementationVersionName ={0x0002, 0x0013};  
    public static int[] PrivateInformationCreatorUID = {0x0002, 0x0100};
    public static int[] PrivateInformation = {0x0002, 0x0102};

    public static int[] SpecificCharacterSet = {0x0008, 0x0005};
    /**
     * ImageType and SOPClassUID are the two values every image-type classifier below starts from.
     */
    public static int[] ImageType = {0x0008, 0x0008};
    public static int[] InstanceCreationDate = {0x0008, 0x0012};
    public static int[] InstanceCreationTime = {0x0008, 0x0013};
    public static int[] InstanceCreatorUID = {0x0008, 0x0014};
    public static int[] SOPClassUID = {0x0008, 0x0016};
    public static int[] SOPInstanceUID = {0x0008, 0x0018};
    public static int[] StudyDate = {0x0008, 0x0020};
    public static int[] SeriesDate = {0x0008, 0x0021};
    public static int[] AcquisitionDate = {0x0008, 0x0022};
    public static int[] ContentDate = {0x0008, 0x0023};
    public static int[] StudyTime = {0x0008, 0x0030};
    public static int[] SeriesTime = {0x0008, 0x0031};
    public static int[] AcquisitionTime = {0x0008, 0x0032};
    public static int[] ContentTime = {0x0008, 0x0033};
    public static int[] AccessionNumber = {0x0008, 0x0050};
    /**
     * Modality is the tag every getModality overload reads before normalising it in
     * getModality(String).
     */
    public static int[] Modality = {0x0008, 0x0060};
    public static int[] ConversionType = {0x0008, 0x0064};
    /**
     * Also read by isMRProbeQImage, whose local variable of the same name hides this field there.
     */
    public static int[] Manufacturer = {0x0008, 0x0070};
    public static int[] InstitutionName = {0x0008, 0x0080};
    public static int[] InstitutionAddress = {0x0008, 0x0081};
    public static int[] ReferringPhysiciansName = {0x0008, 0x0090};
    public static int[] CodeValue = {0x0008, 0x0100};
    public static int[] CodingSchemeDesignator = {0x0008, 0x0102};
    public static int[] TimeZoneOffsetFromUTC = {0x0008, 0x0201};
    public static int[] CodeMeaning = {0x0008, 0x0104};    
    public static int[] StationName = {0x0008, 0x1010};
    public static int[] StudyDescription = {0x0008, 0x1030};
    public static int[] ProcedureCodeSequence = {0x0008, 0x1032};
    public static int[] SeriesDescription = {0x0008, 0x103E};
    public static int[] InstitutionalDepartmentName = {0x0008, 0x1040};
    public static int[] PhysicianOfRecord = {0x0008, 0x1048};
    public static int[] PerformingPhysicianName = {0x0008, 0x1050};
    public static int[] NameOfPhysicianReadingStudy = {0x0008, 0x1060};
    public static int[] NominalInterval = {0x0018, 0x1062};
    public static int[] OperatorsName = {0x0008, 0x1070};
    public static int[] AdmittingDiagnosesDescription = {0x0008, 0x1080};
    public static int[] IntervalsAcquired = {0x0018, 0x1083};
    public static int[] IntervalsRejected = {0x0018, 0x1084};
    public static int[] ManufacturerModelName = {0x0008, 0x1090};
    public static int[] ReferencedStudySequence = {0x0008, 0x1110};
    public static int[] ReferencedStudyComponentSequence = {0x0008, 0x1111};
    public static int[] ReferencedPatientSequence = {0x0008, 0x1120};
    public static int[] ReferencedOverlaySequence = {0x0008, 0x1130};
    public static int[] ReferencedImageSequence = {0x0008, 0x1140};
    public static int[] ReferencedCurveSequence = {0x0008, 0x1145};
    public static int[] ReferencedSOPClassUID = {0x0008, 0x1150};
    public static int[] ReferencedSOPInstanceUID = {0x0008, 0x1155};
    public static int[] DerivationDescription = {0x0008, 0x2111};
    public static int[] SourceImageSequence = {0x0008, 0x2112};
    public static int[] AnatomicRegionSequence = {0x0008, 0x2218};
    public static int[] PrimaryAnatomicStructureSequence = {0x0008, 0x2228};
    public static int[] CreatorVersionUID = {0x0008, 0x9123};
 
    /**
     * Group 0x0009 is odd, so its tags are private; an entry whose element fits in one byte can be
     * passed to getPrivateTag, which combines that byte with the creator slot, while getPrivateTag
     * rejects elements above 0xff.
     */
    public static int[] FullFidelity = {0x0009, 0x0001};
    public static int[] SuiteID = {0x0009, 0x0002};
    public static int[] ProductID = {0x0009, 0x0004};
    public static int[] ImageActualDate = {0x0009, 0x0027};
    public static int[] EquipmentUID = {0x0009, 0x00E3};
    public static int[] TableHeight_PET = {0x0009, 0x0066};
    public static int[] suidOfCtUsedForAcOfPet = {0x0009, 0x0097};
    public static int[] TracerName = {0x0009, 0x103E};
    public static int[] MidPhasePercentage = {0x0009, 0x10E3};
    
    public static int[] PatientName = {0x0010, 0x0010};
    public static int[] PatientID = {0x0010, 0x0020};
    public static int[] PatientBirthDate = {0x0010, 0x0030};
    public static int[] PatientSex = {0x0010, 0x0040};
    public static int[] PatientBirthTime = {0x0010, 0x0032};
    public static int[] OtherPatientIDs = {0x0010, 0x1000};
    public static int[] OtherPatientNames = {0x0010, 0x1001};
    public static int[] EthnicGroup = {0x0010, 0x2160};
    public static int[] PatientComments = {0x0010, 0x4000};
    public static int[] PatientAge = {0x0010, 0x1010};
    public static int[] PatientSize = {0x0010, 0x1020};
    public static int[] PatientWeight = {0x0010, 0x1030};
    public static int[] Occupation = {0x0010, 0x2180};
    public static int[] AdditionalPatientHistory = {0x0010, 0x21B0};

    public static int[] gatingType = {0x0015, 0x001A};
    public static int[] numberOfBins = {0x0015, 0x001B};
    public static int[] respiratoryPhase = {0x0015, 0x001C};
    public static int[] respiratoryPhaseMatchedSer = {0x0015, 0x001D};
    public static int[] CTACPercentageVal = {0x0015, 0x001E};  // Ge Private Cardiac Acquisition Percentage Value
    
    public static int[] ContrastBolusAgent = {0x0018, 0x0010};
    public static int[] BodyPartExamined = {0x0018, 0x0015};
    public static int[] ScanOptions = {0x0018, 0x0022};
    public static int[] InterventionDrugInformationSequence = {0x0018, 0x0026};
    public static int[] SliceThickness = {0x0018, 0x0050};
    public static int[] KV = {0x0018, 0x0060};
    public static int[] AcquisitionTerminationCondition = {0x0018, 0x0071};
    public static int[] AcquisitionStartCondition = {0x0018, 0x0073};
    public static int[] AcquisitionStartConditionData = {0x0018, 0x0074};
    public static int[] AcquisitionTerminationConditionData = {0x0018, 0x0075};
    public static int[] SpacingBetweenSlices = {0x0018, 0x0088};
    public static int[] DataCollectionDiameter = {0x0018, 0x0090};
    public static int[] DeviceSerialNumber = {0x0018, 0x1000};
    public static int[] SecondaryCaptureDeviceID = {0x0018, 0x1010};
    public static int[] DateOfSecondaryCapture = {0x0018, 0x1012};
    public static int[] TimeOfSecondaryCapture = {0x0018, 0x1014};
    public static int[] SecondaryCaptureDeviceManufacturer = {0x0018, 0x1016};
    public static int[] SecondaryCaptureDeviceManufacturerModelName = {0x0018, 0x1018};
    public static int[] SecondaryCaptureDeviceSoftwareVersion = {0x0018, 0x1019};
    /**
     * Read by isMRProbeQImage, which parses the first backslash-separated field of this value as a
     * major version number.
     */
    public static int[] SoftwareVersion = {0x0018, 0x1020};
    public static int[] VideoImageFormatAcq = {0x0018, 0x1022};
    public static int[] DigitalImageFormatAcq = {0x0018, 0x1023};
    public static int[] ProtocolName = {0x0018, 0x1030};
    public static int[] Radiopharmaceutical = {0x0018, 0x0031};
    public static int[] ContrastBolusRoute = {0x0018, 0x1040};
    public static int[] SpatialResolution = {0x0018, 0x1050};
    public static int[] TriggerTime = {0x0018, 0x1060};
    public static int[] TriggerSourceOrType = {0x0018, 0x1061};
    public static int[] FrameTime = {0x0018, 0x1063};
    public static int[] FramingType = {0x0018, 0x1064};
    public static int[] RadionuclideVolume = {0x0018, 0x1071};
    public static int[] RadiopharmaceuticalStartTime = {0x0018, 0x1072};
    public static int[] RadionuclideTotalDose = {0x0018, 0x1074};
    public static int[] RadionuclideHalfLife = {0x0018, 0x1075};
    public static int[] RadionuclidePositronFraction = {0x0018, 0x1076};
    public static int[] BeatRejectionFlag = {0x0018, 0x1080};
    public static int[] LowRRValue = {0x0018, 0x1081};
    public static int[] HighRRValue = {0x0018, 0x1082};
    public static int[] PVCRejection = {0x0018, 0x1085};
    public static int[] SkipBeats = {0x0018, 0x1086};
    public static int[] HeartRate = {0x0018, 0x1088};
    public static int[] ReconstructionDiameter = {0x0018, 0x1100};
    public static int[] DistanceSourceToDetector = {0x0018, 0x1110};
    public static int[] DistanceSourceToPatient = {0x0018, 0x1111};
    public static int[] GantryDetectorTilt = {0x0018, 0x1120};
    public static int[] GantryDetectorSlew = {0x0018, 0x1121};
    public static int[] TableHeight_CT = {0x0018, 0x1130};   //from CT 
    public static int[] RotationDirection = {0x0018, 0x1140};
    public static int[] FieldOfViewShape = {0x0018, 0x1147};
    public static int[] FieldOfViewDimension = {0x0018, 0x1149};
    public static int[] ExposureTime = {0x0018, 0x1150};
    public static int[] XRayTubeCurrent = {0x0018, 0x1151};
    public static int[] Exposure = {0x0018, 0x1152};
    public static int[] FilterType = {0x0018, 0x1160};
    public static int[] GeneratorPower = {0x0018, 0x1170};
    public static int[] CollimatorGridName = {0x0018, 0x1180};
    public static int[] CollimatorType = {0x0018, 0x1181};
    public static int[] FocalSpots = {0x0018, 0x1190};
    public static int[] DateOfLastCalibration = {0x0018, 0x1200};
    public static int[] TimeOfLastCalibration = {0x0018, 0x1201};
    public static int[] ConvolutionKernel = {0x0018, 0x1210};
    public static int[] ActualFrameDuration = {0x0018, 0x1242};
    public static int[] PatientPosition = {0x0018, 0x5100};

    public static int[] NumberOfCellsIInDectector = {0x0019, 0x0002};
    public static int[] CellNumberAtTheta = {0x0019, 0x0003};
    public static int[] CellSpacing = {0x0019, 0x0004};
    public static int[] HorizFrameOfRef = {0x0019, 0x000F};
    public static int[] SeriesContrast = {0x0019, 0x0011};
    public static int[] FirstScanRAS = {0x0019, 0x0018};
    public static int[] LastScanRAS = {0x0019, 0x001A};
    public static int[] TableSpeed = {0x0019, 0x0023};
    public static int[] MidScanTime = {0x0019, 0x0024};
    public static int[] MidScanFlag = {0x0019, 0x0025};
    public static int[] DegreesOfAzimuth = {0x0019, 0x0026};
    public static int[] GantryPeriod = {0x0019, 0x0027};
    public static int[] NumberOfTriggers = {0x0019, 0x002C};
    public static int[] AngleOfFirstView = {0x0019, 0x002E};
    public static int[] TriggerFrequency = {0x0019, 0x002F};
    public static int[] ScanFOVType = {0x0019, 0x0039};
    public static int[] SegmentNumber = {0x0019, 0x0042};
    public static int[] TotalSegmentsRequested = {0x0019, 0x0043};
    public static int[] ViewCompressionFactor = {0x0019, 0x0047};
    public static int[] ReconPostProcFlag = {0x0019, 0x0052};
    public static int[] DependentOnNumViewsProcessed = {0x0019, 0x006A};

    public static int[] StudyInstanceUID = {0x0020, 0x000D};
    public static int[] SeriesInstanceUID = {0x0020, 0x000E};
    public static int[] StudyID = {0x0020, 0x0010};
    public static int[] SeriesNumber = {0x0020, 0x0011};
    public static int[] AcquisitionNumber = {0x0020, 0x0012};
    /**
     * getImageNumber(DMObject) reads this tag; the imageNo element object above names the same
     * group and element.
     */
    public static int[] InstanceNumber = {0x0020, 0x0013};
    public static int[] PatientOrientation = {0x0020, 0x0020};
    public static int[] ImagePositionPatient = {0x0020, 0x0032};
    public static int[] ImageOrientationPatient = {0x0020, 0x0037};
    public static int[] FrameOfReferenceUID = {0x0020, 0x0052};
    public static int[] Laterality = {0x0020, 0x0060};
    public static int[] ImagesInAcquisition = {0x0020, 0x1002};
    public static int[] PositionReferenceIndicator = {0x0020, 0x1040};
    public static int[] SliceLocation = {0x0020, 0x1041};
    public static int[] ImageComments = {0x0020, 0x4000};

    public static int[] SeriesFromWhichPrescribed = {0x0021, 0x0003};

    public static int[] SeriesPrescribedFrom = {0x0021, 0x0035};
    public static int[] ImagePrescribedFrom = {0x0021, 0x0036};
    public static int[] BiopsyPosition = {0x0021, 0x0091};
    public static int[] BiopsyTLocation = {0x0021, 0x0092};
    public static int[] BiopsyRefLocation = {0x0021, 0x0093};

    public static int[] StartTimeSecsInFirstAxial = {0x0023, 0x0070};

    public static int[] NeuroReorientationParameter = {0x0025, 0x0010};
    public static int[] NeuroWarpedImageParameter_OB = {0x0025, 0x0011};
    public static int[] NeuroImageAtlasName = {0x0025, 0x0012};
    public static int[] NeuroCorticalSurfaceLandmarkFile = {0x0025, 0x0013};
    public static int[] NeuroCorticalWarpedIndices_OB = {0x0025, 0x0014};
    public static int[] NeuroCorticalSurfaceValues = {0x0025, 0x0015};
    public static int[] NeuroPonsZCorticalSurface_OB = {0x0025, 0x0016};
    public static int[] NeuroCerebZCorticalSurface_OB = {0x0025, 0x0017};
    public static int[] NeuroThalmZCorticalSurface_OB = {0x0025, 0x0018};
    public static int[] NeuroGlobalZCorticalSurface_OB = {0x0025, 0x0019};
    public static int[] NeuroNormalsDatabaseName = {0x0025, 0x001A};
    public static int[] NeuroCorticalSurfaceIndices_OB = {0x0025, 0x001B};
    public static int[] NeuroPonsCorticalRegionZ = {0x0025, 0x001C};
    public static int[] NeuroCerebCorticalRegionZ = {0x0025, 0x001D};
    public static int[] NeuroThalmCorticalRegionZ = {0x0025, 0x001E};
    public static int[] NeuroGlobalCorticalRegionZ = {0x0025, 0x001F};
    public static int[] NeuroRegionDefinitionName = {0x0025, 0x0020};
    public static int[] NeuroCorticalOriginalIndicesl_OB = {0x0025, 0x0021};
    public static int[] NeutoAngularExt_OB = {0x0025, 0x0026};
    public static int[] SSPVersions = {0x0025, 0x0030};
    public static int[] NeuroCorticalSurfaceValues_OB = {0x0025, 0x0031};
    public static int[] SourceStudyInstanceUID = {0x0025, 0x0032};
    public static int[] SourceSeriesInstanceUID = {0x0025, 0x0033};
    public static int[] SurfaceName = {0x0025, 0x0034};
    public static int[] NormalizationRegion = {0x0025, 0x0035};

    public static int[] ScoutType = {0x0027, 0x0010};
    public static int[] VmaMamp = {0x0027, 0x001C};
    public static int[] VmaMod = {0x0027, 0x001E};
    public static int[] VmaClip = {0x0027, 0x001F};
    public static int[] SmartScanOnOffFlag = {0x0027, 0x0020};
    public static int[] PlaneType = {0x0027, 0x0035};
    public static int[] CenterRCoordOfPlaneImage = {0x0027, 0x0042};
    public static int[] CenterACoordOfPlaneImage = {0x0027, 0x0043};
    public static int[] CenterSCoordOfPlaneImage = {0x0027, 0x0044};
    public static int[] NormalRCoord = {0x0027, 0x0045};
    public static int[] NormalACoord = {0x0027, 0x0046};
    public static int[] NormalSCoord = {0x0027, 0x0047};
    public static int[] TableStartLocation = {0x0027, 0x0050};
    public static int[] TableEndLocation = {0x0027, 0x0051};

    /**
     * PhotometricInterpretation and BitsAllocated feed getBitsPerPix through the private element
     * and tag fields further down, and WindowCenter and WindowWidth feed the window width and
     * level readers.
     */
    public static int[] SamplesPerPixel = {0x0028, 0x0002};
    public static int[] PhotometricInterpretation = {0x0028, 0x0004};
    public static int[] PlanarConfiguration = {0x0028, 0x0006};
    public static int[] Rows = {0x0028, 0x0010};
    public static int[] Columns = {0x0028, 0x0011};
    public static int[] PixelSpacing = {0x0028, 0x0030};
    public static int[] PixelAspectRatio = {0x0028, 0x0034};
    public static int[] CorrectedImage = {0x0028, 0x0051};
    public static int[] BitsAllocated = {0x0028, 0x0100};
    public static int[] BitsStored = {0x0028, 0x0101};
    public static int[] HighBit = {0x0028, 0x0102};
    public static int[] PixelRepresentation = {0x0028, 0x0103};
    public static int[] SmallestImagePixelValue = {0x0028, 0x0106};
    public static int[] LargestImagePixelValue = {0x0028, 0x0107};
    public static int[] SmallestPixelValueInseries = {0x0028, 0x0108};
    public static int[] LargestPixelValueInseries = {0x0028, 0x0109};
    public static int[] PixelPaddingValue = {0x0028, 0x0120};
    public static int[] QualityControlImage = {0x0028, 0x0300};
    public static int[] BurnedInAnnotation = {0x0028, 0x0301};
    public static int[] WindowCenter = {0x0028, 0x1050};
    public static int[] WindowWidth = {0x0028, 0x1051};
    public static int[] RescaleIntercept = {0x0028, 0x1052};
    public static int[] RescaleSlope = {0x0028, 0x1053};
    public static int[] RescaleType = {0x0028, 0x1054};
    public static int[] RedPaletteColorLUTDescriptor = {0x0028, 0x1101};
    public static int[] GreenPaletteColorLUTDescriptor = {0x0028, 0x1102};
    public static int[] BluePaletteColorLUTDescriptor = {0x0028, 0x1103};
    public static int[] RedPaletteColorLUTData = {0x0028, 0x1201};
    public static int[] GreenPaletteColorLUTData = {0x0028, 0x1202};
    public static int[] BluePaletteColorLUTData = {0x0028, 0x1203};
    public static int[] LossyImageCompression = {0x0028, 0x2110};
    public static int[] LossyImageCompressionRatio = {0x0028, 0x2112};

    public static int[] ScheduledProcedureStepDescription = {0x0040, 0x0007};
    public static int[] ScheduledProtocolCodeSequence = {0x0040, 0x0008};
    public static int[] ScheduledProcedureStepID = {0x0040, 0x0009};
    public static int[] RequestedProcedureID = {0x0040, 0x1001};
    public static int[] RequestedAttributesSequence = {0x0040, 0x0275};

    public static int[] PerformedProcedureStepStartDate = {0x0040, 0x0244};
    public static int[] PerformedProcedureStepStartTime = {0x0040, 0x0245};
    public static int[] PerformedProcedureStepID = {0x0040, 0x0253};
    public static int[] PerformedProcedureStepDescription = {0x0040, 0x0254};
    public static int[] PerformedProcedureTypeDescription = {0x0040, 0x0255};
    public static int[] PerformedActionItemSequence = {0x0040, 0x0260};

    public static int[] RelationshipType =         {0x0040, 0xa010};
    public static int[] VerfiyingOrganization =    {0x0040, 0xa027};
    public static int[] VerificationDataTime =     {0x0040, 0xa030};
    public static int[] ObservationDataTime =      {0x0040, 0xa032};
    public static int[] ValueType =                {0x0040, 0xa040};
    public static int[] ConceptNameCodeSequence =  {0x0040, 0xa043};
    public static int[] ContinuityOfContent =      {0x0040, 0xa050};
    public static int[] VerifyingObserverSequence ={0x0040, 0xa073};
    public static int[] VerifyingObserverName =    {0x0040, 0xa075};
    public static int[] VerifyingObserverIdentificationCodeSequence ={0x0040, 0xa088};
    public static int[] PurposeOfReferenceCodeSequence ={0x0040, 0xa170};
    public static int[] PredecessorDocumentsSequence ={0x0040, 0xa360};
    public static int[] CompletionFlag =           {0x0040, 0xa491};
    public static int[] CompletionFlagDescription ={0x0040, 0xa492};
    public static int[] VerificationFlag =         {0x0040, 0xa493};
    public static int[] ContentTemplateSequence =  {0x0040, 0xa504};
    public static int[] IdenticalDocumentsSequence ={0x0040, 0xa525};
    public static int[] ReferencedRequestSequence ={0x0040, 0xa370};
    public static int[] PerformedProcedureCodeSequence ={0x0040, 0xa372};
    public static int[] CurrentRequestedProcedureEvidenceSequence ={0x0040, 0xa375};
    public static int[] PertinentOtherEvidenceSequence ={0x0040, 0xa385};
    public static int[] ContentSequence            ={0x0040, 0xa730};
    public static int[] ReferencedContentItemIdentifier ={0x0040, 0xdb73};

       
    /**
     * This is the same group and element that isMRProbeQImage reads as the creator signature of
     * group 0x0043, under a different name there.
     */
    public static int[] WindowValue = {0x0043, 0x0010};
    public static int[] XRayChain = {0x0043, 0x0012};
    public static int[] NumberOfOverranges = {0x0043, 0x0016};
    public static int[] DeltaStartTime = {0x0043, 0x001E};
    public static int[] MaxOverrangesInAView = {0x0043, 0x001F};
    public static int[] CorrectedAfterGlowTerms = {0x0043, 0x0021};
    public static int[] ReferenceChannels = {0x0043, 0x0025};
    public static int[] NoViewRefChansBlocked = {0x0043, 0x0026};
    public static int[] ScanPitchRatio = {0x0043, 0x0027};
    public static int[] UniqueImageIden = {0x0043, 0x0028};
    public static int[] PrivateScanOptions = {0x0043, 0x002B};
    public static int[] RACordOfTargetReconCenter = {0x0043, 0x0031};
    public static int[] TriggerOnPosition = {0x0043, 0x0040};
    public static int[] DegreeOfRotation = {0x0043, 0x0041};
    public static int[] DASTriggerSource = {0x0043, 0x0042};
    public static int[] DASFpaGain = {0x0043, 0x0043};
    public static int[] DASOutputSource = {0x0043, 0x0044};
    public static int[] DASAdInput = {0x0043, 0x0045};
    public static int[] DASCalMode = {0x0043, 0x0046};
    public static int[] StartScanToXRayOnDelay = {0x0043, 0x004D};
    public static int[] DurationOfXRayOn = {0x0043, 0x004E};

    public static int[] NumberOfMacroRowsInDetector = {0x0045, 0x0001};
    public static int[] MacroWidthAtISOCenter = {0x0045, 0x0002};
    public static int[] DASType = {0x0045, 0x0003};
    public static int[] DASGain = {0x0045, 0x0004};
    public static int[] DASTemperature = {0x0045, 0x0005};
    public static int[] TableDirection = {0x0045, 0x0006};
    public static int[] ZSmoothingFactor = {0x0045, 0x0007};
    public static int[] ViewWeightingMode = {0x0045, 0x0008};
    public static int[] SigmaRowNumber = {0x0045, 0x0009};
    public static int[] MinimumDASValue = {0x0045, 0x000A};
    public static int[] MaximumOffsetValue = {0x0045, 0x000B};
    public static int[] NumberOfViewShifted = {0x0045, 0x000C};
    public static int[] ZTrackingFlag = {0x0045, 0x000D};
    public static int[] MeanZError = {0x0045, 0x000E};
    public static int[] ZTrackingError = {0x0045, 0x000F};
    public static int[] StartView2A = {0x0045, 0x0010};
    public static int[] NumberOfViews2A = {0x0045, 0x0011};
    public static int[] StartView1A = {0x0045, 0x0012};
    public static int[] SigmaMode = {0x0045, 0x0013};
    public static int[] NumberOfViews1A = {0x0045, 0x0014};
    public static int[] StartView2B = {0x0045, 0x0015};
    public static int[] NumberOfViews2B = {0x0045, 0x0016};
    public static int[] StartView1B = {0x0045, 0x0017};
    public static int[] NumberOfViews1B = {0x0045, 0x0018};
    public static int[]	IterboneFlag = {0x0045, 0x0021};
    public static int[] PerisstalticFlag = {0x0045, 0x0022};
    public static int[] CardiacReconAlgorithm = {0x0045, 0x0030};
    public static int[] AvgHeartRateForImage = {0x0045, 0x0031};
    public static int[] TemporalResolution = {0x0045, 0x0032};
    public static int[] PctRpeakDelay = {0x0045, 0x0033};
    public static int[] EkgFullMaStartPhase = {0x0045, 0x0036};
    public static int[] EkgFullMaEndPhase = {0x0045, 0x0037};
    public static int[] EkgModulationMaxMa = {0x0045, 0x0038};
    public static int[] EkgModulationMinMa = {0x0045, 0x0039};
    public static int[] CardiacFilter = {0x0045, 0x003B};

    public static int[] CTCardiacSequence = {0x0049, 0x0001};
    public static int[] HeartRateAtConfirm = {0x0049, 0x0002};
    public static int[] AvgHeartRatePriorToConfirm = {0x0049, 0x0003};
    public static int[] MinHeartRatePriorToConfirm = {0x0049, 0x0004};
    public static int[] MaxHeartRatePriorToConfirm = {0x0049, 0x0005};
    public static int[] StdDevHeartRatePriorToConfirm = {0x0049, 0x0006};
    public static int[] NumHeartRateSamplesPriorToConfirm = {0x0049, 0x0007};
    public static int[] AutoHearRateDetectPredict = {0x0049, 0x0008};
    public static int[] SystemOptimizedHeartRate = {0x0049, 0x0009};
    public static int[] EkgMonitorType = {0x0049, 0x000A};
    public static int[] NumReconSectors = {0x0049, 0x000B};
    public static int[] RpeakTimeStamps = {0x0049, 0x000C};

    /**
     * Private group 0x0053 entries are not listed in element order, for example MD1_Data (0x95)
     * comes before MD1_Intercept (0x92) and GSI_PairBlending (0x01) follows 0x9f; lookups use the
     * numbers, so order here has no effect.
     */
    public static int[] MultiEnergySourceCount = { 0x0053, 0x0070 };
    public static int[] MultiEnergyScanType = { 0x0053, 0x0071 };
    public static int[] MultiEnergyReconType = { 0x0053, 0x0072 };
    public static int[] MultiEnergyImageType = { 0x0053, 0x0073 };
    public static int[] MultiEnergyMaterialType = { 0x0053, 0x0074 };
    public static int[] MultiEnergyMonochromatic = { 0x0053, 0x0075 };
    public static int[] MultiEnergyWeightedSubtractionWeight1 = { 0x0053, 0x0076 };
    public static int[] MultiEnergyWeightedSubtractionWeight2 = { 0x0053, 0x0077 };
    public static int[] MultiEnergyWeightedSubtractionType = { 0x0053, 0x0078 };
    public static int[] MultiEnergyAcqMethod = { 0x0053, 0x0079 };
    public static int[] MultiEnergyFeatAnnotName = { 0x0053, 0x007a };
    public static int[] MultiEnergyNoiseReduced = { 0x0053, 0x007b };
    public static int[] MultiEnergyNoiseReducedMethod = { 0x0053, 0x007c };
    public static int[] SubOptimalIQString = { 0x0053, 0x007d };
    public static int[] MultiEnergyHighLowRatio = { 0x0053, 0x007e };
    public static int[] GSIReserved0 = { 0x0053, 0x007f };
    public static int[] GSIReserved1 = { 0x0053, 0x0080 };
    public static int[] GSIReserved2 = { 0x0053, 0x0081 };
    public static int[] GSIReserved3 = { 0x0053, 0x0082 };
    public static int[] AnnotationmA = { 0x0053, 0x0083 };
    public static int[] CommandedFirstkVp = { 0x0053, 0x0084 };
    public static int[] CommandedFirstmA = { 0x0053, 0x0085 };
    public static int[] CommandedSecondkVp = { 0x0053, 0x0086 };
    public static int[] CommandedSecondmA = { 0x0053, 0x0087 };
    public static int[] MultiEnergyKVAnnotName = { 0x0053, 0x0088 };
    public static int[] MultiEnergyKVUnitLabel = { 0x0053, 0x0089 };
    public static int[] MaterialType1 = { 0x0053, 0x008a };
    public static int[] MaterialType2 = { 0x0053, 0x008b };
    public static int[] GSIScanModePreset = { 0x0053, 0x008c };
    public static int[] MonoWindowLow = { 0x0053, 0x008d };
    public static int[] MonoWindowHigh = { 0x0053, 0x008e };
    public static int[] RawMDItemsSequence = { 0x0053, 0x0090 };
    public static int[] MD_Description = { 0x0053, 0x0091 };
    public static int[] MD1_Data = { 0x0053, 0x0095 };
    public static int[] MD1_Intercept = { 0x0053, 0x0092 };
    public static int[] MD1_Slope = { 0x0053, 0x0093 };
    public static int[] MD1_Attenuation_Curve = { 0x0053, 0x008f };
    public static int[] NM1_Data = { 0x0053, 0x0097 };
    public static int[] MD2_Data = { 0x0053, 0x0096 };
    public static int[] MD2_Intercept = { 0x0053, 0x0098 };
    public static int[] MD2_Slope = { 0x0053, 0x0099 };
    public static int[] MD2_Attenutation_Curve = { 0x0053, 0x009b };
    public static int[] NM2_Data = { 0x0053, 0x009a };
    public static int[] GSI_DATA_VERSION = { 0x0053, 0x009c };
    public static int[] MARs_Annotation = { 0x0053, 0x009d };
    public static int[] GSI_NumberOfValues = { 0x0053, 0x009e };
    public static int[] GSI_DescOfPairs = { 0x0053, 0x009f };
    public static int[] GSI_PairBlending = { 0x0053, 0x0001 };
    public static int[] GSI_PairScale = { 0x0053, 0x0002 };
    public static int[] GSI_MD_XFORM = { 0x0053, 0x0003 };
    public static int[] ShuttleSliceGroup = { 0x0053, 0x0020 };
    public static int[] TableSpeedNotReachedTargetFlag = { 0x0053, 0x0021 };
    public static int[] HelicalShuttleFlag = { 0x0053, 0x0022 };
    public static int[] IterativeReconAnnotation = { 0x0053, 0x0040 };
    public static int[] IterativeReconMode = { 0x0053, 0x0041 };
    public static int[] IterativeReconConfiguration = { 0x0053, 0x0042 };
    public static int[] IterativeReconLevel = { 0x0053, 0x0043 };
    public static int[] ReconFlipRotateAnno = { 0x0053, 0x0060 };
    public static int[] HighResFlag = { 0x0053, 0x0061 };
    public static int[] RespitoryFlag = { 0x0053, 0x0062 };
    public static int[] ImagePositionPatientSetting = { 0x0053, 0x0063 };
    public static int[] ShutterMode = { 0x0053, 0x0064 };
    public static int[] ShutterModePercent = { 0x0053, 0x0065 };
    public static int[] ImageBrowserAnnotation = { 0x0053, 0x0066 };
    public static int[] OverlappedReconFlag = { 0x0053, 0x0067 };
    public static int[] RowNumberAnnotationFlag = { 0x0053, 0x0068 };
    public static int[] EnergyWindowRangeSequence = { 0x0054, 0x0013 };
    public static int[] RadiopharmaceuticalInformationSequence = { 0x0054, 0x0016 };
    public static int[] NumberOfRRIntervals = { 0x0054, 0x0061 };
    public static int[] NumberOfTimeSlots = { 0x0054, 0x0071 };
    public static int[] NumberOfSlices = { 0x0054, 0x0081 };
    public static int[] NumberOfTimeSlices = { 0x0054, 0x0101 };
    public static int[] TypeOfDetectorMotion = { 0x0054, 0x0202 };
    public static int[] ViewSequenceCode = { 0x0054, 0x0220 };
    public static int[] RadionuclideCodeSequence = { 0x0054, 0x0300 };
    public static int[] RadiopharmaceuticalCodeSequence = { 0x0054, 0x0304 };
    public static int[] ImageID = { 0x0054, 0x0400 };
    public static int[] PatientOrientationCodeSequence = { 0x0054, 0x0410 };
    public static int[] PatientGantryRelationshipCodeSequence = { 0x0054, 0x0414 };
    public static int[] SliceProgressionDirection = { 0x0054, 0x0500 };
    /**
     * Read only for PET images, where getPTImageType falls back to its first field when Image Type
     * has no third field.
     */
    public static int[] SeriesType = { 0x0054, 0x1000 };
    public static int[] Units = { 0x0054, 0x1001 };
    public static int[] CountsSource = { 0x0054, 0x1002 };
    public static int[] ReprojectionMethod = { 0x0054, 0x1004 };
    public static int[] RandomsCorrectionMethod = { 0x0054, 0x1100 };
    public static int[] AttenuationCorrectionMethod = { 0x0054, 0x1101 };
    public static int[] DecayCorrection = { 0x0054, 0x1102 };
    public static int[] ReconstructionMethod = { 0x0054, 0x1103 };
    public static int[] DetectorLinesOfResponseUsed = { 0x0054, 0x1104 };
    public static int[] ScatterCorrectionMethod = { 0x0054, 0x1105 };
    public static int[] AxialAcceptance = { 0x0054, 0x1200 };
    public static int[] AxialMash = { 0x0054, 0x1201 };
    public static int[] TransverseMash = { 0x0054, 0x1202 };
    public static int[] DetectorElementSize = { 0x0054, 0x1203 };
    public static int[] CoincidenceWindowWidth = { 0x0054, 0x1210 };
    public static int[] SecondaryCountsType = { 0x0054, 0x1220 };
    public static int[] FrameReferenceTime = { 0x0054, 0x1300 };
    public static int[] PrimaryCountsAccumulated = { 0x0054, 0x1310 };
    public static int[] SecondaryCountsAccumulated = { 0x0054, 0x1311 };
    public static int[] SliceSensitivityFactor = { 0x0054, 0x1320 };
    public static int[] DecayFactor = { 0x0054, 0x1321 };
    public static int[] DoseCalibrationFactor = { 0x0054, 0x1322 };
    public static int[] ScatterFractionFactor = { 0x0054, 0x1323 };
    public static int[] DeadTimeFactor = { 0x0054, 0x1324 };
    public static int[] ImageIndex = { 0x0054, 0x1330 };


    public static int[] SOPInstanceStatus = {0x0100, 0x0410};
    public static int[] SOPAuthDateTime = {0x0100, 0x0420};
    public static int[] SOPAuthComment = {0x0100, 0x0414};
    public static int[] AuthEquipmentCertNo = {0x0100, 0x0416};

    /**
     * Start elements of the two private ranges registered by the static block below; that block
     * uses the [1] entries of these two arrays as its loop bounds.
     */
    public static int[] NeuroAdsResultsAsciiFiles = { 0x0057, 0x0021 };
    public static int[] NeuroAdsResultsBinaryFiles_OB = { 0x0057, 0x00b1 };
    
    // register the ascii result file tags up to the binary ones, and the binary ones up to 0xff
    static
    {
        // Static initialisers run in textual order, so this block sees the two arrays above
        // already set; placed above their declarations it would read null. Here howFar = 0xb1 -
        // 0x21 = 144, so the loop covers elements 0x21 through 0xb0.
        int howFar = NeuroAdsResultsBinaryFiles_OB [ 1 ] - NeuroAdsResultsAsciiFiles [ 1 ];
        for ( int y = 0; y < howFar; ++ y )
        {
            // The VR is two ASCII letters packed into one int, first letter in the high byte: 'U'
            // is 0x55 and 'T' is 0x54, giving 0x5554. Group 0x0057 is odd and each element is
            // below 0x100, so assignNewTag also registers 0x1021 through 0x10b0 with the same
            // description.
            DicomUtils.assignNewTag
                (
                    NeuroAdsResultsAsciiFiles[ 0 ],
                    NeuroAdsResultsAsciiFiles[ 1 ] + y,
                    "NeuroAdsResultsFiles",
                    (short) 'U' << 8 | (short) 'T',
                    "1"
                );
        }
        // 16 * 16 is 256, so howFar = 256 - 0xb1 = 79 and the second loop covers elements 0xb1
        // through 0xff, ending before 0x100 where the one-byte range stops.
        howFar = 16 * 16 - NeuroAdsResultsBinaryFiles_OB[ 1 ];
        for ( int y = 0; y < howFar; ++y )
        {
            // Same packing for 'O' (0x4F) and 'B' (0x42), giving 0x4F42; each of these elements is
            // again duplicated, at 0x10b1 through 0x10ff.
            DicomUtils.assignNewTag
                (
                    NeuroAdsResultsBinaryFiles_OB[0],
                    NeuroAdsResultsBinaryFiles_OB[1] + y,
                    "NeuroAdsResultsFiles",
                    (short) 'O' << 8 | (short) 'B',
		    "1"
                );
        }
    }
    
    /**
     * These entries are written as full element numbers in the 0x1000 range, not as single low
     * bytes, so they are not valid input for getPrivateTag.
     */
    public static int[] SourceSeriesType = { 0x0057, 0x1012 };
    public static int[] NormalizationData = { 0x0057, 0x1013 };
    public static int[] FilterData = { 0x0057, 0x1014 };
    public static int[] ReformatData = { 0x0057, 0x1015 };
    public static int[] GroupInfoData = { 0x0057, 0x1016 };
    public static int[] SplashScreenData = { 0x0057, 0x1017 };
    public static int[] FiveSliceScreenData = { 0x0057, 0x1018 };
    public static int[] PolarPlotData = { 0x0057, 0x1019 };
    public static int[] DisplaySliceThickness = { 0x0057, 0x1020 };
    public static int[] UserPreferencesData = { 0x0057, 0x1021 };
    public static int[] MiscInfo1 = { 0x0057, 0x1030 };
    public static int[] MiscInfo2 = { 0x0057, 0x1031 };      

    /**
     * add a new tag to the current dictionary.
     * if the new tag is below 0x100 with an odd group,
     * duplicate it in the 1000-10ff. range which is defined as private.
     * @param group the group of the new tag to add
     * @param element the element of the new tag to add
     * @param description name of the new tag
     * @param vr value representation of the new tag
     * @param vm value multiplicity of the new tag
     */
    public static void assignNewTag
        (
            int group,
            int element,
            String description,
            int vr,
            String vm
        )
    {
        // dicomParser.dict is a static field, so addTag changes the one dictionary object it
        // refers to and every registration made here is seen by all later users of that object.
        jdbDicomDict dictionary = dicomParser.dict;
        // Element 0x10 is where getPrivateTag starts its creator-slot scan, and this branch
        // registers it with VR 'L'<<8|'O' instead of the caller's vr; the static block starts at
        // 0x21 and so never takes this branch.
        if ( element == 0x10 )
	{
	    dictionary.addTag ( group, element, description, 'L' << 8 | 'O', vm );
	}
        else
	{
	    dictionary.addTag ( group, element, description, vr, vm );
	}
        // if an odd, private group, duplicate the tag
        if ( group % 2 == 1 && element < 0x100 )
	{
	    dictionary.addTag ( group, 0x1000 + element, description, vr, vm );
	}
    }
    
    /**
     * Pixel data tag; like every other public int array field it is listed by main.
     */
    public static int[] PixelData = {0x7fe0, 0x0010};
  
    public static int[] ContentLabel = { 0x0070, 0x0080 };
    public static int[] ContentDescription = { 0x0070, 0x0081 };
    public static int[] PresentationCreationDate = { 0x0070, 0x0082 };
    public static int[] PresentationCreationTime = { 0x0070, 0x0083 };
    public static int[] CreatorName = { 0x0070, 0x0084 };
    public static int[] ReferencedFrameNumber = { 0x0008, 0x1160 };
    public static int[] FrameOfReferenceTransformComment = { 0x3006, 0x00C8 };
    public static int[] MatrixRegistrationSequence = { 0x0070, 0x0309 };
    public static int[] RegistrationObjectSequence = { 0x0070, 0x0308 };
    public static int[] TransformMatrix = { 0x3006, 0x00c6 };
    public static int[] TransformMatrixType = { 0x0070, 0x030c };
    public static int[] MatrixSequence = { 0x0070, 0x030a };
    public static int[] OtherStudies = { 0x0008, 0x1200 };
    public static int[] RegistrationReferencedImageSequence = { 0x0008, 0x112a };
    public static int[] ReferencedSeriesSequence = { 0x0008, 0x1115 };
    public static int[] RegistrationTypeCodeSequence = { 0x0070, 0x030d };
    public static int[] ReferencedSOPSequence = { 0x0008, 0x1199 };
    public static int[] WindowWidthCenterExplanation = { 0x0028, 0x1055 };   
    public static int[] SoftcopyVOILUTSequence = { 0x0028, 0x3110 };
    public static int[] SoftcopyLUTDescriptor = { 0x0028, 0x3002 };
    public static int[] SoftcopyLUTExplanation = { 0x0028, 0x3003 };
    public static int[] SoftcopyLUTData = { 0x0028, 0x3006 };
    public static int[] DisplayedAreaTopLeftHandCorner = { 0x0070, 0x0052 };
    public static int[] DisplayedAreaBottomRightHandCorner = { 0x0070, 0x0053 };
    public static int[] PresentationSizeMode = { 0x0070, 0x0100 };
    public static int[] PresentationPixelSpacing = { 0x0070, 0x0101 };
    public static int[] PresentationPixelAspectRatio = { 0x0070, 0x0102 };
    public static int[] PixelMagnificationRatio = { 0x0070, 0x0103 };
    public static int[] DisplayedAreaSelectionSequence = { 0x0070, 0x005a };
    public static int[] TextBoundingBoxAnnotationUnits = { 0x0070, 0x0003 };
    public static int[] AnchorPointAnnotationUnits = { 0x0070, 0x0004 };
    public static int[] UnformattedTextValue = { 0x0070, 0x0006 };
    public static int[] BoundingBoxTopLeftHandCorner = { 0x0070, 0x0010 };
    public static int[] BoundingBoxBottomRightHandCorner = { 0x0070, 0x0011 };
    public static int[] BoundingBoxTextHorizontalJustification = { 0x0070, 0x0012 };
    public static int[] AnchorPoint = { 0x0070, 0x0014 };
    public static int[] AnchorPointVisibility = { 0x0070, 0x0015 };
    public static int[] TextObjectSequenceValue = { 0x0070, 0x0008 };
    public static int[] GraphicBoundingBoxAnnotationUnits = { 0x0070, 0x0005 };
    public static int[] GraphicDimensions = { 0x0070, 0x0020 };
    public static int[] GraphicPoints = { 0x0070, 0x0021 };
    public static int[] GraphicData = { 0x0070, 0x0022 };
    public static int[] GraphicType = { 0x0070, 0x0023 };
    public static int[] GraphicFilled = { 0x0070, 0x0024 };
    public static int[] GraphicLayer = { 0x0070, 0x0002 };
    public static int[] GraphicLayerOrder = { 0x0070, 0x0062 };
    public static int[] GraphicLayerRecommendedDisplayGrayscaleValue = { 0x0070, 0x0066 };
    public static int[] GraphicLayerRecommendedDisplayCIELabValue = { 0x0070, 0x0401 };
    public static int[] GraphicLayerDescription = { 0x0070, 0x0068 };
    public static int[] GraphicLayerSequence = { 0x0070, 0x0060 };
    public static int[] ImageRotation = { 0x0070, 0x0042 };
    public static int[] ImageHorizontalFlip = { 0x0070, 0x0041 };
    public static int[] BlendPosition = { 0x0070, 0x0405 };
    public static int[] PresentationStateBlendingSequence = { 0x0070, 0x0402 };
    public static int[] BlendingPercentage = { 0x0070, 0x0403 };
    public static int[] SpatialRegistrationSequence = { 0x0070, 0x0404 };
    public static int[] ICCProfile = { 0x0028, 0x2000 };
    public static int[] GraphicObjectSequence = { 0x0070, 0x0009 };
    public static int[] GraphicAnnotationSequence = { 0x0070, 0x0001};
    public static int[] PresentationLUTSequence = { 0x2050, 0x0010 };
    public static int[] PresentationLUTShape = { 0x2050, 0x0020 };
    public static int[] DisplayShutterShape = { 0x0018, 0x1600 };
    public static int[] DisplayShutterLeftEdge = { 0x0018, 0x1602 };
    public static int[] DisplayShutterRightEdge = { 0x0018, 0x1604 };
    public static int[] DisplayShutterUpperEdge = { 0x0018, 0x1606 };
    public static int[] DisplayShutterLowerEdge = { 0x0018, 0x1608 };
    public static int[] CircularCenter = { 0x0018, 0x1610 };
    public static int[] CircularRadius = { 0x0018, 0x1612 };
    public static int[] PolygonVertices = { 0x0018, 0x1620 };
    public static int[] DisplayShutterPresentationValue = { 0x0018, 0x1622 };
    
    /**
     * Built once from the tag arrays; these fields come after PhotometricInterpretation,
     * BitsAllocated, WindowWidth and WindowCenter because static fields initialise in textual
     * order, and indexing an array whose initialiser has not yet run would find null.
     */
    private static XpDicomElement pixtype = new XpDicomElement
	( PhotometricInterpretation[ 0 ], PhotometricInterpretation [ 1 ]); 
    private static XpDicomElement pixballoc =  new XpDicomElement 
	(BitsAllocated[ 0 ], BitsAllocated[ 1 ]);
    
    /**
     * DMTag forms of the same tags, used by the DMTagValueInterface readers; wwtag and wltag back
     * getWindowWidth and getWindowLevel, so those calls never build a new tag.
     */
    private static DMTag dmatg_pixtype = new DMTag
	( PhotometricInterpretation[ 0 ], PhotometricInterpretation[ 1 ] ); 
    private static DMTag dmtag_pixballoc = new DMTag
	( BitsAllocated[ 0 ], BitsAllocated[ 1 ] );
    private static DMTag wwtag = new DMTag
	( WindowWidth[ 0 ], WindowWidth[ 1 ] );
    private static DMTag wltag = new DMTag
	( WindowCenter[ 0 ], WindowCenter[ 1 ] );

    /**
     * Only entries [0] and [1] are read: a shorter array throws ArrayIndexOutOfBoundsException and
     * extra entries are ignored.
     */
    public static DMElement getDMElement(int[] gePair) { 
        return new DMElement(gePair[0], gePair[1]);
    }
    
    /**
     * Same indexing rule as getDMElement: [0] is the group, [1] the element.
     */
    public static DMTag getDMTag(int[] gePair) {
        return new DMTag(gePair[0], gePair[1]);
    }
    
    /**
     * Builds one element per pair in input order, so elems[i] always matches gePairs[i]; an empty
     * outer array gives an empty result array.
     */
    public static DMElement[] getDMElements(int[][] gePairs) { 
        DMElement[] elems = new DMElement[gePairs.length];

        for (int i = 0; i < gePairs.length; i ++) { 
           elems[i] = new DMElement(gePairs[i][0], gePairs[i][1]);
        }

        return elems;
    }
    
    /**
     * Sets the public value field directly after construction, leaving the element's other fields
     * as the two-argument constructor set them.
     */
    public static DMElement getDMElement(int[] gePair,Object value) {
        DMElement elem = new DMElement(gePair[0], gePair[1]);
        elem.value = value;
        return elem;
    }

    /** Get a private tag for a given DM object.  If the creator does not
        exist, it will be added.
        @param dmObject The object to read or to modify
        @param tag The tag in the GE pair format, element being the low byte only
        @param creatorID The creator ID of tag
        @return A DMTag structure to this private element
    */
    public static DMTag getPrivateTag (DMObject dmObject,int[] tag, String creatorID ) throws DMException
    {
	// Splits the array into group and element and delegates, so the same odd-group and one-byte
	// checks apply to tag[0] and tag[1].
	return getPrivateTag(dmObject, tag[0], tag[1],creatorID);
    }
    
    /** Get a private tag for a given DM object.  If the creator does not
        exist, it will be added.
	@param dmObject The object to read or to modify
	@param group The group of the tag, must be odd
	@param privateElement The low byte of the private element
	@param creatorID The creator ID of tag
	@return A DMTag structure to this private element
    */
    public static DMTag getPrivateTag(DMObject dmObject,int group,int privateElement, String creatorID ) throws DMException {
	// An even group is not private; the low-bit test rejects it before any slot is read or
	// written.
	if ((group & 1) == 0) {
	    throw new DMException("This method is for private tags only");
	}
	// Only a low byte is accepted because the final element is built as (creator slot << 8) +
	// privateElement; a larger value would spill into the slot byte.
	if (privateElement > 0xff) {
	    throw new DMException("Private element must be only the low byte, it must be < 256");
	}
	// Zero means not found for both variables, which works because real creator slots start at
	// 0x10.
	int thisCreatorElement = 0;
	int freeCreatorElement = 0;
	// creator element range: 10..ff
	for (int element = 0x10; element < 0x0100; element++) {
	    // Each slot from 0x10 to 0xff is read in turn. The first slot whose value is null is
	    // remembered, and the scan stops at the first slot whose value equals creatorID, so a
	    // matching slot after a null one is still found and reused instead of adding the creator
	    // twice.
	    Object creatorIDValue = dmObject.getValue(group, element);
	    if (creatorIDValue == null) {
		if (freeCreatorElement == 0) {
		    freeCreatorElement = element;
		}
	    }
	    // equals is called on creatorID, so creatorID must not be null; a null slot value simply
	    // does not match.
	    if (creatorID.equals(creatorIDValue)) {
		thisCreatorElement = element;
		break;
	    }
	}
	// No slot holds this creator, so the first null slot recorded during the scan receives it,
	// written through setValues with VR ST packed as 'S'<<8|'T'.
	if (thisCreatorElement == 0) {
	    // a creator for this object has not been found, make one
	    thisCreatorElement = freeCreatorElement;
	    // create the pcid
	    DMElement pcid = new DMElement (group, thisCreatorElement);
	    pcid.value = creatorID;
	    pcid.vrep = 'S' << 8 | 'T';
	    dmObject.setValues (new DMElement[] {pcid});
	}

	// Example: creator in slot 0x11 and privateElement 0x05 give (0x11 << 8) + 0x05 = 0x1105.
	int element = (thisCreatorElement << 8) + privateElement;

	// The returned tag carries creatorID along with the group and the computed element.
	return new DMTag(creatorID,group,element);
    }

    /** get several private values, returns the sum of the individual result codes.
    */
    public static int getPrivateValues ( XpDicomObject	dmo,
                                         XpDicomElement[]	tags,
					 String                 creatorID
			                 ) throws DMException
    {
	// Result codes are added, so a total of 0 means every getPrivateValue call returned 0; each
	// tag's value field is filled in place as the loop goes.
	int res = 0;
	for ( int i = 0; i < tags.length; ++i )
	{
	    res += getPrivateValue ( dmo, tags [i], creatorID );
	}	
	return res;
    }

    /** get private value, combine with creator to get element.
    */
    public static int getPrivateValue ( XpDicomObject	dmo, 
				        XpDicomElement	tag,
					String          creatorID
				      ) throws DMException
    {
	// Same preconditions as getPrivateTag: an odd group and an element that fits in one byte.
	if ( ( tag.group & 1 ) == 0 )
	{
	    throw new DMException ("This method is for private tags only");
	}
        if ( tag.element > 0xff )
	{
	    throw new DMException("Private element must be only the low byte, it must be < 256");
	}
	// One element object is reused for every probe: its element field changes on each pass and
	// getValue fills its value.
	XpDicomElement cid = new XpDicomElement ( tag.group, 0 ); // set up for find
	int key = 0x0010;
	for (; key < 0x0100; ++key )
	{
	    cid.element = key;
	    // A return code of 0 is taken as the slot being present; only then is its value compared
	    // with creatorID.
	    if ( dmo.getValue ( cid ) == 0) // found
	    {
		if ( creatorID.equals ( cid.value ) )
		{
		    break;
		}
	    }
	}
	// key reaches 0x100 only when no slot matched, so result code 1 reports a missing creator.
	// Unlike getPrivateTag, nothing is added to the object here.
	if ( key == 0x0100 ) return 1; // creator not found
	
	// Example: creator found at key 0x10 and tag.element 0x1A give element (0x10 << 8) + 0x1A =
	// 0x101A.
	XpDicomElement ptag = 
	    new XpDicomElement ( tag.group, ( key << 8 ) + tag.element );
	
	int res = dmo.getValue ( ptag );
	// The value is copied back into the caller's tag, so the caller reads it from tag.value
	// alongside the returned code.
	tag.value = ptag.value;
	return res;
    }
    
    /**
     * Pads the lower-case Integer.toHexString output to four digits after 0x: 0x28 gives 0x0028
     * and 0x1050 stays 0x1050. Values above 0xffff keep all their digits.
     */
    private static String to4Hex (int i)
    {
	String result = Integer.toHexString (i);
	if (i < 0x10) {
	    return "0x000"+result;
	} else if (i < 0x100) {
	    return "0x00"+result;
	} else if (i < 0x1000) {
	    return "0x0"+result;
	} else {
	    return "0x"+result;
	}
    }

    /**
     * Lists every public field of the class as (group,element): name using reflection, so a newly
     * added int array tag shows up here without further code.
     */
    public static void main (String[] argv)
    {
	// getFields returns only public fields, so the private element and DMTag fields are not
	// listed; the reflection API does not fix the order of the array.
	Field [] dicomDictFields = DicomUtils.class.getFields ();
	System.out.println ("DicomUtils fields ("+dicomDictFields.length+" fields)");
	// Local holder used only to format one output line per field.
	class DicomTag {
	    public String name ;
	    public int group;
	    public int element; 
	    public DicomTag (String name, int group, int element)
	    {
		this.name = name;
		this.group = group;
		this.element = element;
	    }
	    public String toString ()
	    {
		return "("+to4Hex(group)+","+to4Hex(element)+"): "+name;
	    }
	}

	DicomTag pp;
	for (int i = 0; i < dicomDictFields.length; i++) {
	    Field thisField = dicomDictFields[i];
	    try {

		// get(null) reads a static field. Public fields that are not int arrays, such as the UID
		// strings and XpDicomElement objects, make this cast throw ClassCastException, which the
		// catch turns into a (0x0000,0x0000) line after printing the stack trace.
		int[] ge = (int[]) thisField.get (null);
		pp = new DicomTag (thisField.getName(),ge[0],ge[1]);
	    }
	    catch (Exception ex) {
		pp = new DicomTag (thisField.getName(),0,0); // dummy
		ex.printStackTrace ();
	    }
	    // One line is printed for every public field, including those whose cast failed.
	    System.out.println (pp.toString ());
	}
    }
    
    /**
     *
     * Determine bits per pixel from XpDicomObject
     *
     * @param img XpDicomObject representing image
     * @returns int number of bits per pixel
     *
     */
    public static int getBitsPerPix ( XpDicomObject img )
    {
	// Both reads write into the shared static elements pixtype and pixballoc, so the values used
	// are whatever those two objects hold after these calls, and every caller of this overload
	// shares them.
	img.getValue ( pixtype );
	img.getValue ( pixballoc );
	// The photometric value is trimmed before matching; if either value is null, the trim or
	// intValue call throws NullPointerException.
	return bitsPerPix ( ( (String) pixtype.value ).trim ( ), 
			    ( (Integer) pixballoc.value ).intValue ( ) );
    }

    /**         
     *
     * Determine bits per pixel from XjDicomObject
     *
     * @param img XjDicomObject representing image
     * @returns int number of bits per pixel
     *
     */
    public static int getBitsPerPix(XjDicomObject img)
    {
        // Only the group and element of the shared static elements are used; the values come back
        // as objects, so nothing shared is written here.
        String pixType = (String) img.getValue ( pixtype.group, pixtype.element );
        Integer pixAlloc = (Integer) img.getValue ( pixballoc.group, pixballoc.element );
        return bitsPerPix(pixType.trim(), pixAlloc.intValue());
    }

    /**
     *
     * Determine bits per pixel from DMTagValueInterface object (DMObject or DMImage)
     *
     * @param img DMTagValueInterface instance representing either image or map
     * @returns int number of bits per pixel
     *
     */
    public static int getBitsPerPix(DMTagValueInterface img)
    {
	// Reads through the prebuilt DMTag fields; the same null rule applies, since both values are
	// dereferenced without a check.
	String pixType = (String) img.getValue ( dmatg_pixtype );
	Integer pixAlloc = (Integer) img.getValue ( dmtag_pixballoc );
	return bitsPerPix(pixType.trim(), pixAlloc.intValue());
    }

    private static int bitsPerPix(String pixType, int pixalloc)
    {
        // Any photometric interpretation not matched below keeps this 0.
        int bitsPerPix = 0;
        // Grayscale: exactly 16 bits allocated gives 16 and any other allocation gives 8. Example:
        // MONOCHROME1 with 8 allocated returns 8, with 16 returns 16, with 32 returns 8.
        if (pixType.equals("MONOCHROME2") || pixType.equals("MONOCHROME1"))
	{
	    if (pixalloc == 16)
	    {
		bitsPerPix = 16;
	    }
	    else
	    {
		bitsPerPix = 8;
	    }
	}
        else if (pixType.equals("RGB"))
	{
	    // RGB returns 24 whatever the allocation.
	    bitsPerPix = 24;
	}
        else if (pixType.equals("PALETTE COLOR"))
	{
	    // PALETTE COLOR follows the same 16-or-8 rule as grayscale; matching is case-sensitive, so
	    // a lower-case name falls through to 0.
	    if (pixalloc == 16)
	    {
		bitsPerPix = 16;
	    }
	    else
	    {
		bitsPerPix = 8;
	    }
	}
        return bitsPerPix;
    }

    /**
     *
     * Determine image number from XpMedicalImage
     *
     * @param img A XpMedicalImage representing the image.
     * @returns int - the image number
     *
     */
    public static int getImageNumber (XpMedicalImage img)
    {
	// -1 signals a null image. A new element is built from imageNo's group and element on each
	// call, so the shared imageNo object is not filled.
	if (img == null) return -1;
        XpDicomElement dicmElem = new XpDicomElement (imageNo.group, imageNo.element);
        img.getValue (dicmElem);
        return dicmElem.getIntValue();
    }
   
    public static int getImageNumber (DMObject img)
    {
	if (img == null) return -1;
	// Only objects whose type is image, in any letter case, have their instance number read; other
	// types return -1. If the value read is null, intValue throws NullPointerException.
	if (img.getType().equalsIgnoreCase("image")) {
	    Integer im_no = (Integer) img.getValue (InstanceNumber[0], InstanceNumber[1]);
	    return im_no.intValue();	
	} else {
	    return -1;
	}
    }


    /**
     * Get the Tag Window Width value
     *
     * @param img A DMTagValueInterface that represents the image we are extracting the tag Value from
     * @returns double - the Window Width value
     */
    public static double getWindowWidth (DMTagValueInterface img) {
        // The value's run-time type picks the conversion. A string may hold several
        // backslash-separated values and only the first is used, so 400\1500 yields 400.0. Strings
        // go through Float, so 0.1 comes back as the nearest float widened to double, not exactly
        // 0.1. Null and any other type give 0.0.
        Object obj = img.getValue(wwtag);
	  if (obj instanceof String) {
              // An empty string has no token, so nextToken throws NoSuchElementException; a token
              // that is not a number makes parseFloat throw NumberFormatException.
              StringTokenizer st=new StringTokenizer((String)obj,"\\");
	      return Float.parseFloat(st.nextToken());
	  } else if ( obj instanceof Integer ) {
              return ((Integer)obj).intValue();
	  } else if ( obj instanceof Float ) {
              return ((Float)obj).floatValue();
	  }
	  else {
	  return 0.0;
	  }
    }
    
    /**
     * Get the Tag Window Level (Window Center) value
     *
     * @param img A DMTagValueInterface that represents the image we are extracting the tag Value from
     * @returns double - the Window Level value
     */
    public static double getWindowLevel (DMTagValueInterface img) { 
        // Same conversion and same exceptions as getWindowWidth, applied to the window center tag
        // wltag.
        Object obj = img.getValue(wltag);
	  if (obj instanceof String) {
              StringTokenizer st=new StringTokenizer((String)obj,"\\");
	      return Float.parseFloat(st.nextToken());
	  } else if ( obj instanceof Integer )
	  {
              return ((Integer)obj).intValue();
	  }
	  else if ( obj instanceof Float )
	  {
              return ((Float)obj).floatValue();
	  }
	  else {
	      return 0.0;
	  }                  
    }

    public static double getWindowWidth(XjDicomObject img)
    {
        // Same rules as the DMTagValueInterface version, read by group and element; Float is
        // tested before Integer here, but no object is both, so the order does not change the
        // result.
        Object obj = img.getValue(WindowWidth[0],WindowWidth[1]);
	  if (obj instanceof String) {
              StringTokenizer st=new StringTokenizer((String)obj,"\\");
	      return Float.parseFloat(st.nextToken());
	  } else if ( obj instanceof Float )
	  {
              return ((Float)obj).floatValue ( );
	  } else if (obj instanceof Integer) {
	      return ((Integer)obj).intValue();
	  } else {
	      return 0.0;
	  }
    }

    public static double getWindowLevel(XjDicomObject img) {
        // Mirrors getWindowWidth(XjDicomObject) for the window center tag.
        Object obj = img.getValue(WindowCenter[0],WindowCenter[1]);  
	if (obj instanceof String) {
            StringTokenizer st=new StringTokenizer((String)obj,"\\");
	    return Float.parseFloat(st.nextToken());
	  } else if ( obj instanceof Float )
	  {
              return ((Float)obj).floatValue ( );
	  } else if ( obj instanceof Integer )
	  {
              return ((Integer)obj).intValue ( );
	  } else {
	 return 0.0;
	  }                  
    }    

    public static String getModality (DMTagValueInterface dmObject) 
    { 
	// The object itself is not null-checked; a null modality value is passed on and becomes a
	// single space in getModality(String).
	String modality = (String) dmObject.getValue (new DMTag (Modality[0], Modality[1]));
	return getModality(modality);
    }    

    public static String getModality(XjDicomObject dmObject) {
	// The cast expects a String or null; all normalising is left to getModality(String).
	String modality = (String) dmObject.getValue(Modality[0], Modality[1]);
        return getModality(modality);
    }

    public static String getModality(DMImage image) { 

	// A null image returns null, not the single space that getModality(String) returns for a null
	// value.
	if (image == null) {
	    return null;
	}

	String modality = (String) image.getValue (Modality[0], Modality[1]);
	return getModality(modality);

    }

     /**
     * Determine the modality of a dicom image.
     *
     * @param image A XpDicomObject that represents a dicom image.
     * @return a string indicating the modality.
     */
    public static String getModality(XpDicomObject image) {
	if (image == null) return null;

	// A fresh element receives the value, and its string form goes to getModality(String)
	// unchanged.
	XpDicomElement el = new XpDicomElement(Modality[0], Modality[1]);
	image.getValue(el);

	String elstring = el.getStringValue();
	return getModality(elstring);	
    }

     /**
      * Normalises a modality code: null becomes a single space, other input is trimmed, and six
      * codes matched without regard to case map to fixed spellings, the raw PET code becoming Raw.
      * Example: " ct " returns CT and "pt" returns PT.
      */
     public static String getModality(String modality) {
         // A space instead of null lets the image-type code call equalsIgnoreCase and trim on the
         // result without a null test.
         if (modality == null)
            return " ";
         modality = modality.trim();

         if ((modality).equalsIgnoreCase("CT")) {
               return "CT";
         }
         else if ((modality).equalsIgnoreCase("MR")) {
               return "MR";
         }
         else if ((modality).equalsIgnoreCase("GEMS PET RAW"))
            return "Raw";
         else if ((modality).equalsIgnoreCase("PT"))
            return "PT";
         else if ((modality).equalsIgnoreCase("PR") ) {
            return "PR";
         }
         else if ((modality).equalsIgnoreCase("SR")) {
            return "SR";
         }
         // Unlisted codes come back trimmed but in their original letter case, so "nm" stays "nm".
         return modality;
    }

    /**
     * Return symbolic name for image type based on sop class uid and image type data elemnent.
     *
     * @param dmobj A DMTagValueInterface that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getImageType (DMTagValueInterface dmobj, boolean actualType) {

        // A null object returns null. For a present object getModality never returns null, because
        // getModality(String) maps null to a space, so the equalsIgnoreCase call below always has
        // a receiver.
        if(dmobj == null)
            return null;

        String imageType = (String) dmobj.getValue (new DMTag (ImageType[0], ImageType[1]));
        String sopClassUid = (String) dmobj.getValue (new DMTag(SOPClassUID[0], SOPClassUID[1]));
        String modality = DicomUtils.getModality(dmobj);
        String petSeriesType = null;
        // Series Type is fetched only for PET, where getPTImageType falls back to it when Image
        // Type has no third field; every other modality passes null.
        if (modality.equalsIgnoreCase("pt")) {
            petSeriesType = (String) dmobj.getValue (new DMTag( SeriesType[0], SeriesType[1]));
        }

        // All five public getImageType(..., boolean) overloads end in this same call, so they
        // differ only in how the four values are fetched.
        return getImageType (modality, imageType, sopClassUid, petSeriesType, actualType);
    }
    
    /**
     * Return symbolic name for image type based on sop class uid and image type data elemnent.
     *
     * @param dmobj A XjDicomObject that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getImageType(XjDicomObject dmobj, boolean actualType) {
        
	if(dmobj == null)
	    return null;
	
	// Same path as the DMTagValueInterface version, but values are read by group and element and
	// cast to String.
	String imageType = (String)dmobj.getValue(ImageType[0],ImageType[1]);
	String sopClassUid = (String)dmobj.getValue(SOPClassUID[0],SOPClassUID[1]);
	String modality = DicomUtils.getModality(dmobj);
	String petSeriesType = null;
	if (modality.equalsIgnoreCase("pt")) {
	    petSeriesType = (String) dmobj.getValue(SeriesType[0],SeriesType[1]);
	}

	return getImageType(modality, imageType, sopClassUid, petSeriesType, actualType);
    }
    
    /**
     * Return symbolic name for image type based on sop class uid and image type data elemnent.
     *
     * @param image A DMImage that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getImageType(DMImage image, boolean actualType) {
        
	if(image == null)
	    return null;
        
	String imageType = (String) image.getValue(ImageType[0], ImageType[1]);
	String sopClassUid = (String) image.getValue(SOPClassUID[0], SOPClassUID[1]);
	// getModality(DMImage) returns null only for a null image, and that case has already returned
	// above.
	String modality = DicomUtils.getModality(image);
	String petSeriesType = null;
	if (modality.equalsIgnoreCase("pt")) {
	    petSeriesType = (String) image.getValue(SeriesType[0], SeriesType[1]);
	}

	return getImageType(modality, imageType, sopClassUid, petSeriesType, actualType);
    }
    
    /**
     * Return symbolic name for image type based on sop class uid and image type data elemnent.
     *
     * @param dmobj A XpDicomObject that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getImageType(XpDicomObject dmobj, boolean actualType) {
	
	if (dmobj == null)
	    return null;
	
	// Values are read into fresh element objects, and getStringValue supplies the strings handed
	// to the classifier.
	XpDicomElement deImgType = new XpDicomElement(ImageType[0], ImageType[1]);
	dmobj.getValue(deImgType);
	XpDicomElement deSopUid = new XpDicomElement(SOPClassUID[0], SOPClassUID[1]);
	dmobj.getValue(deSopUid);
	
	String imageType = (deImgType != null ? deImgType.getStringValue() : null);
	String sopClassUid = (deSopUid != null ? deSopUid.getStringValue() : null);
	// dmobj is non-null here, so getModality(XpDicomObject) goes through getModality(String) and
	// returns a non-null string.
	String modality = DicomUtils.getModality(dmobj);
	String petSeriesType = null;
	if (modality.equalsIgnoreCase("pt")) {
	    XpDicomElement deSeType = new XpDicomElement(SeriesType[0], SeriesType[1]);
	    dmobj.getValue(deSeType);
	    petSeriesType = (deSeType != null ? deSeType.getStringValue() : null);
	}

	return getImageType(modality, imageType, sopClassUid, petSeriesType, actualType);
    }
    
    /**
     * Return symbolic name for image type based on sop class uid and image type data elemnent.
     *
     * @param image A XpMedicalImage that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getImageType(XpMedicalImage image, boolean actualType) {
        
	if(image == null)
	    return null;
        
	XpDicomElement imgType = new XpDicomElement(ImageType[0], ImageType[1] );
	XpDicomElement sopuid = new XpDicomElement(SOPClassUID[0], SOPClassUID[1]);
	
	// Both values land in the two local elements, whose string forms become the classifier
	// arguments in the final call.
	image.getValue(imgType);
	image.getValue(sopuid);
	String modality = getModality(image);
	String petSeriesType = null;
	if (modality.equalsIgnoreCase("pt")) {
	    XpDicomElement ptstype = new XpDicomElement(SeriesType[0], SeriesType[1]);
	    image.getValue(ptstype);
	    petSeriesType = ptstype.getStringValue();
	}

	return getImageType(modality, imgType.getStringValue(), sopuid.getStringValue(), petSeriesType, actualType);
    }
    
    /**
     * Return symbolic name for image type based on modality, sop class uid and image type data elemnent.
     * @param modality The modality to base the determination on.
     * @param imageType The image type as determined from the image type data element.
     * @param sopClassUid  The sop class uid.
     * @param petSeriesType The PET series type, used when the image type has no third field.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false used in generic MR and PT.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    private static String getImageType(String modality, String imageType, String sopClassUid, String petSeriesType, boolean actualType) {
        // Modality is tested first, without regard to case; for any other modality only the SOP
        // class UID decides. Example: NM with the secondary capture UID returns SSAVE, while NM
        // with an unlisted or null UID returns null.
        if(modality.equalsIgnoreCase("ct")) {
            return getCTImageType(imageType, sopClassUid, actualType);
        }
        else if(modality.equalsIgnoreCase("mr")) {
            return getMRImageType(imageType, sopClassUid, actualType);
        }
        else if(modality.equalsIgnoreCase("pt")) {
            return getPTImageType(imageType, sopClassUid, petSeriesType, actualType);
        }
        else if((sopClassUid != null)) {
	    // This literal equals SC_SOP_CLASS_UID; of the literals that follow, one UID maps to GSPS
	    // and three map to SR.
	    if (sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
		return "SSAVE";
            }
            else if (sopClassUid.equals("1.2.840.10008.5.1.4.1.1.11.1")) {
                return "GSPS";
            }
	    else if (sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.11") || sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.22") || sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.33") ) {
		return "SR";
	    }                
        }
	
        // null, rather than UNKNOWN, marks an unclassified object of another modality; the public
        // wrappers pass this null on to their callers.
        return null;
    }
    
    /**
     * Return symbolic name for CT image type based on sop class uid and image type data elemnet.
     *
     * @param seriesObj A DMObject that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getCTImageType (DMObject seriesObj, boolean actualType) {

         // A null object returns null; the two values are read directly by group and element and
         // cast to String.
         if(seriesObj == null)
            return null;
	 
         String imageType = (String) seriesObj.getValue(ImageType[0], ImageType[1]);
         String sopClassUid = (String) seriesObj.getValue(SOPClassUID[0], SOPClassUID[1]);  
         return getCTImageType(imageType, sopClassUid, actualType);
    }
    
    /**
     * Return symbolic name for CT image type based on sop class uid and image type data elemnet.
     *
     * @param imageType The image type as determined from the image type data element.
     * @param sopClassUid  The sop class uid.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getCTImageType (String imageType, String sopClassUid, boolean actualType) {

        // Break imageType into 4 fields.
         
        String[] imgTypeStr = new String[4];
        // i counts the tokens taken, so the padding loop below starts right after the last filled
        // field.
        int i = 0;
        if(imageType != null) {
            // StringTokenizer skips empty tokens, so an empty field does not keep its place:
            // ORIGINAL\\AXIAL yields ORIGINAL then AXIAL, and AXIAL lands in the second field.
            // Tokens after the fourth are ignored.
            StringTokenizer st = new StringTokenizer(imageType, "\\");
            for(i = 0; st.hasMoreTokens() && i<4; i++) {
               imgTypeStr[i] = st.nextToken();    
            }
        }
        // Padding with empty strings gives every equals test below a non-null receiver; a null
        // imageType leaves all four fields empty.
        while(i<4) {
            imgTypeStr[i++] = "";
        }
        
        
        // Check first two fields for known values, and then
        // check start of and refine using third, and maybe fourth field values.
        if(imgTypeStr[0].equals("") && imgTypeStr[1].equals("") && imgTypeStr[2].equals("")) {
            // Reached when the first three fields are empty, such as a null Image Type: only the
            // SOP class UID decides, and any UID not listed here, null included, gives SSAVE.
            if(sopClassUid != null &&  sopClassUid.equals("1.2.840.113619.4.26")) {
                return "3DMOD";
            }
            else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.11.1")) {
                return "GSPS";
            }
	    else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.11")) {
		return "SR";
            }
	    else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.22")) {
		return "SR";
            }
	    else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.33")) {
		return "SR";
            } else
                return "SSAVE";
        }
        else if(imgTypeStr[0].equals("ORIGINAL")) {
            // ORIGINAL\PRIMARY tests the third field before the SOP class UID, so
            // ORIGINAL\PRIMARY\AXIAL returns PROSP even when the UID is the secondary capture one.
            if(imgTypeStr[1].equals("PRIMARY")) {
		
                if(imgTypeStr[2].equals("AXIAL")) {
                    return "PROSP";
                }
                else if(imgTypeStr[2].equals("LOCALIZER")) {
                    return "SCOUT";
                }
                else if(imgTypeStr[2].equals("CTINTERVENTION")) 
                    if(imgTypeStr[3].equals("")) 
                        return "CTINT";
                    else
                        return "UNKNOWN";
                else if(sopClassUid != null && sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
                    // The else returning UNKNOWN just above pairs with the fourth-field test, so
                    // this branch continues the third-field chain: CTINTERVENTION gives CTINT only
                    // when no fourth field is present.
                    return "SSAVE";
            	}
                else {
                        return "UNKNOWN";
                }
            } // end ORIGINAL - PRIMARY
            else if(imgTypeStr[1].equals("SECONDARY")) {
                // ORIGINAL\SECONDARY with AXIAL or SEGMENTED maps to RETRO. A second field other
                // than PRIMARY or SECONDARY skips both branches and ends at the final UNKNOWN.
                if(imgTypeStr[2].equals("AXIAL") || imgTypeStr[2].equals("SEGMENTED")) {
                    return "RETRO";
                }
                else if(imgTypeStr[2].equals("CTINTERVENTION")) 
                        if (imgTypeStr[3].equals("")) 
                            return "CTINT";
                        else
                         return "UNKNOWN";
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
                    return "SSAVE";
                }
		else {
                         return "UNKNOWN";
                }
            } // end ORIGINAL - SECONDARY
        } // end ORIGINAL
        else if(imgTypeStr[0].equals("DERIVED")) {
            // DERIVED\PRIMARY checks the secondary capture UID first, the reverse of
            // ORIGINAL\PRIMARY, so DERIVED\PRIMARY\AXIAL with that UID returns SSAVE instead of
            // PROSP.
            if(imgTypeStr[1].equals("PRIMARY")) {
		if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
		    return "SSAVE";
		}
                else if(imgTypeStr[2].equals("AXIAL")) {
                    return "PROSP";
                }
                else if(imgTypeStr[2].equals("LOCALIZER")) {
                    return "SCOUT";
                }
                else {
                    return "UNKNOWN";
                }
            } // end DERIVED - PRIMARY
            else if(imgTypeStr[1].equals("SECONDARY")) {
                // DERIVED\SECONDARY: REFORMATTED and PROCESSED win before any UID test, then the
                // UID alone picks 3DMOD, GSPS or SR.
                if(imgTypeStr[2].equals("REFORMATTED")) {
		    return "REFMT";
		}
                else if(imgTypeStr[2].equals("PROCESSED")) {
                    return "PROC";
                }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.113619.4.26")) {
                        return "3DMOD";
                }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.11.1")) {
                        return "GSPS";
                }
		else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.11")) {
		    return "SR";
		}
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.22")) {
                        return "SR";
                 }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.33")) {
                        return "SR";
                 }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
                    // For the secondary capture UID the third field refines the result. Example:
                    // DERIVED\SECONDARY\3D returns 3D, COMBINED returns COMB, and anything else
                    // returns SSAVE.
                    if(imgTypeStr[2].equals("3D"))
                        return "3D";
                    else if(imgTypeStr[2].equals("COMBINED"))
                        return "COMB";
                    else
                        return "SSAVE";
                }
            } // end DERIVED - SECONDARY
        } // end DERIVED
        // Reached for a first field other than ORIGINAL or DERIVED, or for DERIVED with an
        // unlisted second field or an unlisted UID.
        return "UNKNOWN";
    }
    
    /**
     * Return symbolic name for MR image type based on sop class uid and image type data elemnet.
     *
     * @param seriesObj A DMObject that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getMRImageType(DMObject seriesObj,boolean actualType) {
        
        // A null object returns null; the two values are read by group and element and cast to
        // String.
        if(seriesObj == null)
            return null;
        
        String imageType = (String) seriesObj.getValue(ImageType[0],ImageType[1]);
        String sopClassUid = (String) seriesObj.getValue(SOPClassUID[0],SOPClassUID[1]);
        return getMRImageType(imageType, sopClassUid, actualType);
    }
    
    /**
     * Return symbolic name for MR image type based on sop class uid and image type data elemnet.
     *
     * @param imageType The image type as determined from the image type data element.
     * @param sopClassUid  The sop class uid.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getMRImageType(String imageType, String sopClassUid, boolean actualType) {

       // Break imageType into 4 fields.
        String[] imgTypeStr = new String[4];
        // Same four-field split and padding as getCTImageType, with empty fields dropped in the
        // same way.
        int i = 0;
        if(imageType != null) {
            StringTokenizer st = new StringTokenizer(imageType, "\\");
            for(i = 0; st.hasMoreTokens() && i<4; i++) {
               imgTypeStr[i] = st.nextToken();    
            }
        }
        while(i<4)
            imgTypeStr[i++] = "";

         
       
        // With a blank Image Type the SOP class UID alone decides, and any UID not listed here,
        // null included, gives SSAVE.
        if(imgTypeStr[0].equals("") && imgTypeStr[1].equals("") && imgTypeStr[2].equals("") && imgTypeStr[3].equals("")) {
            if(sopClassUid != null &&  sopClassUid.equals("1.2.840.113619.4.26")) {
                return "3DMOD";
            }
            else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.11.1")) {
                return "GSPS";
            }
	    else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.11")) {
		return "SR";
	    }
	    else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.22")) {
		return "SR";
	     } else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.33")) {
		return "SR";
	     } else
                return "SSAVE";
        }
        // Computed once and reused by several branches below; true only for the exact secondary
        // capture UID.
        boolean secondaryCapture = (sopClassUid != null && sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7"));
        if(imgTypeStr[0].equals("ORIGINAL")) {
                                 
            // ORIGINAL\PRIMARY: the secondary capture UID wins, then actualType picks between the
            // raw third field and PROSP. Example: ORIGINAL\PRIMARY\M\SE returns M with actualType
            // true and PROSP with false; a third field of OTHER gives PROSP either way, and with
            // actualType true and no third field the result is an empty string.
            if(imgTypeStr[1].equals("PRIMARY")) {
                if(secondaryCapture)
                  return "SSAVE";
                else if(actualType) {
                    if(imgTypeStr[2].equals("OTHER"))
                        return "PROSP";
                    else
                        return imgTypeStr[2].trim();
                }
                else {
                    return "PROSP";
                }
            } // end ORIGINAL - PRIMARY
		
            else if(imgTypeStr[1].equals("SECONDARY")) {
	    // ORIGINAL\SECONDARY keeps the same order but returns the raw third field without mapping
	    // OTHER.
	    if(secondaryCapture)
                 return "SSAVE";
	    else if(actualType) {
		return imgTypeStr[2].trim();
            }
                else {
                    return "PROSP";
                }
        } // end ORIGINAL - SECONDARY
            else {
                // After ORIGINAL, any second field other than PRIMARY or SECONDARY is UNKNOWN.
                return "UNKNOWN";
            }
            
    } // end ORIGINAL    
    else if(imgTypeStr[0].equals("DERIVED")) {
            if(imgTypeStr[1].equals("PRIMARY")) {
		// DERIVED\PRIMARY tests the projection names before the secondary capture UID, so a
		// projection image is classified by its fourth field. Example: DERIVED\PRIMARY\PJN\IVI
		// gives PJN, DERIVED\PRIMARY\PJN\VASCULAR gives PROSP, and DERIVED\PRIMARY\PJN alone gives
		// SSAVE.
		if(imgTypeStr[2].equals("PROJECTION IMAGE") || imgTypeStr[2].equals("PJN")) {
		    if(imgTypeStr[3].equals("IVI")) {
		       return "PJN"; 
		    } else if(imgTypeStr[3].equals("COLLAPSE") || imgTypeStr[3].equals("VASCULAR"))
		      return "PROSP";
		    else {
		      return "SSAVE";
		    }
		} else if(secondaryCapture) {
		    // After the UID test, PASTED is kept, actualType returns the raw third field, CMB maps
		    // to PROSP and anything else maps to PROC; so with actualType false
		    // DERIVED\PRIMARY\MIP returns PROC.
		    return "SSAVE";
		} else if(imgTypeStr[2].equals("PASTED"))
		  return "PASTED";
                else if(actualType)
                    return imgTypeStr[2].trim();
                else if(imgTypeStr[2].equals("CMB"))
                    return "PROSP";
		else
		    return "PROC";
            } // end DERIVED -PRIMARY   
            else if(imgTypeStr[1].equals("SECONDARY")) {
		// DERIVED\SECONDARY: third-field names come first, each accepting a long and a short
		// spelling, then the secondary capture UID, then the UID-only names.
		if(imgTypeStr[2].equals("REFORMATTED") || imgTypeStr[2].equals("MPR")) {
                    return "REFMT";
		} else if(imgTypeStr[2].equals("PROCESSED") || imgTypeStr[2].equals("PROC")) {
		    return "PROC";
                } else if(imgTypeStr[2].equals("PROJECTION IMAGE") || imgTypeStr[2].equals("PJN")){
		    return "PJN";
		} else if(imgTypeStr[2].equals("COMBINED") || imgTypeStr[2].equals("COMB")) {
		    return "COMB";
		} else if(imgTypeStr[2].equals("PASTED") || imageType.trim().endsWith("PASTED")) {
		    // imageType cannot be null at the endsWith test above, because the first field DERIVED
		    // came from it; that test also catches PASTED at the end of a later field, as in
		    // DERIVED\SECONDARY\OTHER\PASTED.
		    return "PASTED";
                } else if(secondaryCapture) {
                    // Inside the secondary capture branch 3D is tested before actualType, so 3D is
                    // returned under either flag; with actualType true every other third field
                    // gives SSAVE.
                    if(imgTypeStr[2].equals("3D"))
                        return "3D";
                    else if(actualType)
                        return "SSAVE";
                    else if(imgTypeStr[2].equals("COMBINED") || imgTypeStr[2].equals("COMB"))
                        return "COMB";
                    else {
                        return "SSAVE";
                    }
                }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.113619.4.26")) {
                        return "3DMOD";
                }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.11.1")) {
                        return "GSPS";
                }
		else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.11")) {
		    return "SR";
		}
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.22")) {
                        return "SR";
                 }
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.88.33")) {
                        return "SR";
                 }
                else {
                    // Any other UID under DERIVED\SECONDARY, null included, gives UNKNOWN.
                    return "UNKNOWN";
                }
		
            } // end DERIVED - SECONDARY
        } // end DERIVED
        return "UNKNOWN";
    }
    
    /**
     * Return symbolic name for PT image type based on sop class uid and image type data elemnet.
     *
     * @param seriesObj A DMObject that represents a dicom image.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getPTImageType(DMObject seriesObj, boolean actualType) {
        
        // Unlike the CT and MR readers, this one also reads Series Type, which feeds the fallback
        // for an Image Type without a third field.
        if(seriesObj == null)
            return null;
        
        String imageType = (String) seriesObj.getValue(ImageType[0], ImageType[1]);
        String sopClassUid = (String) seriesObj.getValue(SOPClassUID[0], SOPClassUID[1]);
        String petSeriesType = (String) seriesObj.getValue( SeriesType[0], SeriesType[1]);
        
        return getPTImageType(imageType, sopClassUid, petSeriesType, actualType);
    }
    
    /**
     * Return symbolic name for PT image type based on sop class uid and image type data elemnet.
     * When the image type has no third field, the first field of the PET series type is used.
     *
     * @param imageType The image type as determined from the image type data element.
     * @param sopClassUid  The sop class uid.
     * @param PETSeriesType The PET series type (0054,1000), may be null.
     * @param actualType A boolean indicator for specifying the use of data from dicom
     *                   al image type with no interpretation. Recommended value = false.
     * @returns The symbolic name for image type (e.g. "PROSP")
     */
    public static String getPTImageType(String imageType, String sopClassUid, String PETSeriesType, boolean actualType) {
        
        // Break imageType into 4 fields.
        if(imageType == null)
            return "";
        
        // A null Image Type has already returned an empty string, not the UID-based name CT and MR
        // give; the split below drops empty fields as in getCTImageType.
        String[] imgTypeStr = new String[4];
        int i = 0;
        if(imageType != null) {
            StringTokenizer st = new StringTokenizer(imageType, "\\");
            for(i = 0; st.hasMoreTokens() && i<4; i++)
                imgTypeStr[i] = st.nextToken();
        }
        while(i<4) {
            imgTypeStr[i++] = "";
        }
        
        // Break the PET series type into its fields.
        String[] ptSeriesTypeStr;
        // Series Type is split with the same tokenizer, so its empty fields are dropped as well.
        if (PETSeriesType != null) {
            StringTokenizer ptSeriesTypeTok = new StringTokenizer(PETSeriesType, "\\");
            // The array is sized from countTokens. An empty series type therefore yields a
            // zero-length array, which is treated below as an empty first field.
            ptSeriesTypeStr = new String[ptSeriesTypeTok.countTokens()];
            for (i = 0; ptSeriesTypeTok.hasMoreTokens(); i++) {
                ptSeriesTypeStr[i] = ptSeriesTypeTok.nextToken();
            }
        } else {
            // A null Series Type becomes one empty field, so the fallback below then returns an
            // empty string.
            ptSeriesTypeStr = new String[1];
            ptSeriesTypeStr[0] = "";
        }
        
        // Check first two fields for known values, and then
        // check start of and refine using third, and maybe fourth field values.
        if(imgTypeStr[0].equals("") && imgTypeStr[1].equals("") && imgTypeStr[2].equals("") ) {
            // With a blank Image Type only the 3DMOD UID is recognised; every other UID, including
            // the GSPS, SR and secondary capture ones, gives SSAVE.
            if(sopClassUid != null &&  sopClassUid.equals("1.2.840.113619.4.26")) {
                return "3DMOD";
            } else
                return "SSAVE";
        }
        else if(imgTypeStr[0].equals("ORIGINAL")) {
            // ORIGINAL with PRIMARY or SECONDARY: the secondary capture UID gives SSAVE, a present
            // third field is returned trimmed, and a missing one falls back to the first Series
            // Type field. Example: ORIGINAL\PRIMARY with Series Type STATIC\IMAGE returns STATIC,
            // and ORIGINAL\PRIMARY\AXIAL returns AXIAL rather than PROSP as CT would.
            if(imgTypeStr[1].equals("PRIMARY") || imgTypeStr[1].equals("SECONDARY")) {
                if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
                    return "SSAVE";
                }
                else if(imgTypeStr[2].equals(""))
                    return ptSeriesTypeStr.length > 0 ? ptSeriesTypeStr[0].trim() : "";
                else
                    return imgTypeStr[2].trim();
            }
            
        } // end ORIGINAL
        else if(imgTypeStr[0].equals("DERIVED")) {
            // DERIVED\PRIMARY maps AXIAL and LOCALIZER as CT does, but also returns REFMT for
            // REFORMATTED or a missing third field and passes any other third field through
            // trimmed.
            if(imgTypeStr[1].equals("PRIMARY")) {
                if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
                    return "SSAVE"; 
                } else if(imgTypeStr[2].equals("AXIAL"))
                    return "PROSP";
                else if(imgTypeStr[2].equals("LOCALIZER"))
                    return "SCOUT";
                else if(imgTypeStr[2].equals("REFORMATTED") || imgTypeStr[2].equals(""))
                    return "REFMT" ;
                else
                    return imgTypeStr[2].trim();
            } // end DERIVED -PRIMARY   
            else if(imgTypeStr[1].equals("SECONDARY")) {
                // DERIVED\SECONDARY: after the name and UID tests, a missing third field gives
                // REFMT and any other is returned trimmed; under DERIVED a second field other than
                // PRIMARY or SECONDARY also gives REFMT.
                if(imgTypeStr[2].equals("REFORMATTED"))
                    return "REFMT";
                else if(imgTypeStr[2].equals("PROCESSED"))
                    return "PROC";
                else if(sopClassUid != null &&  sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7")) {
                    if(imgTypeStr[2].equals("3D"))
                        return "3D";
                    else if(imgTypeStr[2].equals("COMBINED"))
                        return "COMB";
                    else
                        return "SSAVE";
                }
                // Handle remaining cases.
                else if(imgTypeStr[2].equals(""))
                    return "REFMT";
                else
                    return imgTypeStr[2].trim();                
            } // end DERIVED - SECONDARY
            else  // end DERIVED
                 return "REFMT";                    
        }
	// Reached for a first field other than ORIGINAL or DERIVED, or ORIGINAL with another second
	// field; PT reports these as an empty string where CT and MR return UNKNOWN.
	return "";
    }

    /**
     *
     * Check if the Image is MR ProbeQ Image
     *
     * @param dobj XpDicomObject under consideration.
     * @returns true if Image is MRProbeQ Image, false otherwise
     *
     */
    public static boolean isMRProbeQImage(XpDicomObject dobj) {
        // The result stays false unless one of the two tests at the end sets it; every lookup
        // below fills its own fresh element.
        boolean probeQ = false;
        XpDicomElement swVersion =
	    new XpDicomElement(SoftwareVersion[0], SoftwareVersion[1]); // 0018,1020
        // This local hides the static tag array of the same name, which is why the array is
        // reached through DicomUtils.Manufacturer in the constructor call.
        XpDicomElement Manufacturer = 
	    new XpDicomElement(DicomUtils.Manufacturer[0], DicomUtils.Manufacturer[1]); // 0008,0070
        // The usage and quantitation elements are built from raw numbers; the signature element is
        // the same tag as the WindowValue array, read here as the group's creator string.
        XpDicomElement usage_tag = new XpDicomElement(0x0043, 0x1035);
        XpDicomElement signature_43 = new XpDicomElement(0x0043, 0x0010);
        XpDicomElement GEMS_spectro_quantitations = new XpDicomElement(0x0043, 0x1093);
        
        dobj.getValue(swVersion);
        dobj.getValue(Manufacturer);
        dobj.getValue(usage_tag);
        dobj.getValue(signature_43);
        dobj.getValue(GEMS_spectro_quantitations);

        
        boolean mfgByGE= false;
        
        // A trimmed exact match against one manufacturer string; a null value or any other text
        // leaves mfgByGE false.
        if(Manufacturer.value != null && ((String)Manufacturer.value).trim().equals("GE MEDICAL SYSTEMS")) {
            mfgByGE = true;
        }
        else
            mfgByGE = false;
        
        String sw_version = (String)swVersion.value;
        Integer ex_verscre = null;    
        
        // For a matching manufacturer with a version, the first backslash-separated field is
        // parsed as an integer, the regex "\\\\" matching one backslash. Example: 12\LX gives 12.
        // Another manufacturer, or a null version, gives 0.
        try {
            if(mfgByGE && sw_version != null) {
                // the major version is the first backslash separated field
               ex_verscre = new Integer((sw_version.split("\\\\"))[0]);
            }
            else
                ex_verscre = new Integer(0);
        } catch(Exception e) {}
        
        
        // The signature must trim to the exact creator string before the usage value is taken into
        // account.
        boolean GEMS_signature_43 = false;
        if(signature_43.value != null && ((String)signature_43.value).trim().equals("GEMS_PARM_01"))
            GEMS_signature_43 = true;
        else
            GEMS_signature_43 = false;

        Long GEMS_usage_tag= null; 
        if(usage_tag.value instanceof Integer) {
	    // An Integer usage value is widened to Long; otherwise the value is cast to Long, so it
	    // must already be a Long or null. A non-matching signature leaves GEMS_usage_tag null.
	    GEMS_usage_tag = (GEMS_signature_43 && usage_tag != null) ? new Long(((Integer)usage_tag.value).intValue()):null; 
	} else {
	    GEMS_usage_tag = (GEMS_signature_43 && usage_tag != null) ? (Long)usage_tag.value:null; 
	}
	
        // A version that fails to parse leaves ex_verscre null, which skips the below-14 test.
        // Below 14, the signature plus a usage value of 1 are needed; at 14 or above, or with no
        // parsed version, any non-null quantitation value is enough. Example: matching
        // manufacturer, version 15 and a quantitation value give true whatever the usage value.
        if(ex_verscre != null && ex_verscre.intValue() < 14) {	
	    if(GEMS_usage_tag != null && GEMS_usage_tag.intValue() == 1)
		probeQ = true;
	}else {
	    if(GEMS_spectro_quantitations.value != null)
		probeQ = true;
	}
        return probeQ;
    }
    
    /**
     *
     * Get type of image in given XjDicomObject.
     *
     * @param dobj XjDicomObject under consideration.
     * @returns String representation of the image type, e.g. "CT_REGULAR", "CT_SCOUT" or "SSAVE".
     *
     */
     public static String getImageType(XjDicomObject dobj) {

	// For a present object getModality never returns null (a null value becomes a space), so the
	// trim below yields an empty string rather than failing.
	String modality = DicomUtils.getModality(dobj);
        String imgType = DicomUtils.getImageType(dobj, false);

	modality = modality.trim().toUpperCase();
        imgType = (imgType == null) ? "" : imgType.trim().toUpperCase();

	// Names containing EN SAVE, VXTL STATE or 3D collapse to SSAVE, and so do the mapped names
	// "3D" and "3DMOD". CT is split into _SCOUT or _REGULAR. Any other modality is returned
	// upper-cased. A null image type from getImageType is treated as empty.
	if(!(imgType.indexOf("EN SAVE") >= 0) && !(imgType.indexOf("VXTL STATE") >= 0) && !(imgType.indexOf("3D") >= 0)) {
            // Examples: CT with mapped type SCOUT gives CT_SCOUT and CT with PROSP gives
            // CT_REGULAR; a CT secondary capture mapped to SSAVE holds none of the markers, since
            // EN SAVE needs the space, and so also gives CT_REGULAR; MR with REFMT gives MR.
            if(modality.equals("CT")) { 
		if(imgType.indexOf("LOCALIZER") >= 0 || imgType.equals("SCOUT"))
		    modality += "_SCOUT";
                else
                    modality += "_REGULAR";
            }
        } else {
            modality = "SSAVE";
        }
        return modality;
    }
    /**
    * Get type of image in given XpDicomObject, or null if modality or image type is unknown.
    *
    */
    public static String getImageType(XpDicomObject dobj) {
        // For a null dobj both calls return null, which leads to the null result below.
        String modality = DicomUtils.getModality(dobj);
        String imgType = DicomUtils.getImageType(dobj, false);
        if (modality != null)
           modality = modality.trim().toUpperCase();
        if (imgType != null)
           imgType = imgType.trim().toUpperCase();

        // Unlike the XjDicomObject version, a null image type (possible for non-CT, MR or PT
        // modalities) returns null.
        if (modality != null && imgType != null) {
           // Examples: CT with 3DMOD gives SSAVE, PT whose classifier returns STATIC gives PT, and
           // CT with SCOUT gives CT_SCOUT.
           if((imgType.indexOf("EN SAVE") >= 0) || (imgType.indexOf("VXTL STATE") >= 0) || (imgType.indexOf("3D") >= 0)) {
              modality  = "SSAVE";
           } else {
              // getImageType yields mapped names such as "SCOUT" rather than the raw LOCALIZER, so
              // both the mapped and the raw name are tested.
              if (modality.equals("CT")) {
                 if (imgType.indexOf("LOCALIZER") >= 0 || imgType.equals("SCOUT"))
                    modality += "_SCOUT";
                 else
                    modality += "_REGULAR";
              }
           }
           return modality;
        } else{
               return null;
        }

    }
    
    /**
     * Reads creator slot 0x10 of group 0x0029 and compares its trimmed value with one fixed
     * creator string; a null value gives false, and the cast expects a String.
     */
    public static boolean getGEMS_signature_29(DMObject dmObject){
        String signature_29 = (String) dmObject.getValue(0x0029, 0x0010);
        if(signature_29 != null && signature_29.trim().equals("GEMS_CT_FLRO_1"))
            return true;
        else
            return false;
    }
    /**
     * Only CT, in any letter case, gets a fixed UID; any other modality gets an empty string, and
     * null is handled because equalsIgnoreCase is called on the literal.
     */
    public static String getImplementationClassUID(String modality) {
	if("CT".equalsIgnoreCase(modality))
	    return "1.2.840.113619.6.144";
	//other modality cases
	else
	    return "";
    }

}
