package jaldano;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DDictEntry;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Person;
import com.garberex.dicom.UnknownUIDException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds one SR document as a W3C DOM tree under a "DICOM" root element. Each DICOM attribute is a
 * wrapper whose xmlTag is appended to the root, so the order of the appendChild calls is the order
 * of the elements in the written XML. The integer arguments passed to the wrappers and to
 * SRCommon.getJDTString are indices into JDT's DDict, the same kind of value that
 * DDict.lookupDDict returns.
 */
public class SRDOMDoc {

    /**
     * Static XML Document containing the SR.
     */
    static Document srDOM;
    /**
     * (0002,0000) FileMetaInformationGroupLength. UL
     */
    SRString metaElementGroupLength;
    /**
     * (0002,0001) FileMetaInformationVersion. OB
     */
    SRString fileMetaInformationVersion;
    /**
     * (0002,0002) MediaStorageSOPClassUID. Required by DICOM. Equivalent to SOPClassUID
     */
    SRString mediaStorageSOPClassUID;
    /**
     * (0002,0003) MediaStorageSOPInstanceUID. Required by DICOM. Equivalent to SOPInstanceUID
     */
    SRString mediaStorageSOPInstanceUID;
    /**
     * (0002,0010) TransferSyntaxUID. Required by DICOM.
     */
    public SRString transferSyntaxUID;
    /**
     * (0002,0012) ImplementationClassUID. Required by DICOM.
     */
    public SRString implementationClassUID;
    /**
     * (0002,0013) ImplementationVersionName. Optional in DICOM.
     */
    public SRString implementationVersionName;
    /**
     * (0002,0016) SourceApplicationEntityTitle. Optional in DICOM.
     */
    public SRString sourceApplicationEntityTitle;
    /**
     * (0010,0010) PatientName. Required by DICOM.
     */
    public SRPName patientName;
    /**
     * (0010,0020) PatientID. Required by DICOM.
     */
    public SRString patientID;
    /**
     * (0010, 0021) IssuerOfPatientID. Optional type 3 DICOM Attribute
     * as part of the IssuerOfPatientIDMacro.
     */
    public IssuerOfPatientIDMacro issuerOfPatientIDMacro;
    /**
     * (0010,0030) PatientBirthDate. Optional type 2 DICOM Attribute.
     */
    public SRDate patientBirthDate;
    /**
     * (0010,0032) PatientBirthTime. Optional type 3 attribute
     */
    public SRTime patientBirthTime;
    /**
     * (0010,0040) PatientSex. Optional type 2 DICOM Attribute.
     */
    public SRString patientSex;
    /**
     * (0010,1000) OtherPatientIDs. Optional in DICOM, type 3
     */
    public SRString otherPatientIDs;
    /**
     * (0010,1002) OtherPatientIDsSequence. Optional in DICOM, type 3
     */
    public PatientIDsSeq otherPatientIDsSeq;
    /**
     * (0010,2160) EthnicGroup. Optional in DICOM, type 3
     */
    public SRString ethnicGroup;
    /**
     * (0010,4000) PatientComments. Optional in DICOM, type 3.
     */
    public SRString patientComments;
    /**
     * Private attribute.
     * (0039,0010) PrivateCreator
     */
    public SRString privateCreator;
    /**
     * Private attribute.
     * (0039,1095) ApplicationSpecificData.
     */
    public SRString appSpecificData;
    /**
     * (0020,000D) StudyInstanceUID. Required by DICOM.
     */
    public SRUID studyInstanceUID;
    /**
     * (0008,0020) StudyDate. Required by DICOM.
     */
    public SRDate studyDate;
    /**
     * (0008,0030) StudyTime. Required by DICOM.
     */
    public SRTime studyTime;
    /**
     * (0008,0090) ReferringPhysicianName. Required by DICOM.
     */
    public SRPName referringPhysicianName;
    /**
     * (0020,0010) StudyID. Required by DICOM.
     */
    public SRString studyID;
    /**
     * (0008,0050) AccessionNumber. Required by DICOM.
     */
    public SRString accessionNumber;
    /**
     * (0008,1030) StudyDescription. Optional in DICOM.
     */
    public SRString studyDescription;
    /**
     * (0008,1110) ReferencedStudySequence.
     */
    public SRSOPRefSeq referencedStudySeq;
    /**
     * (0010,1010) PatientAge. Optional in DICOM.
     */
    public SRString patientAge;
    /**
     * (0010,1020) PatientSize. Optional in DICOM.
     */
    public SRNum patientSize;
    /**
     * (0010,1030) PatientWeight. Optional in DICOM.
     */
    public SRNum patientWeight;
    /**
     * (0010,2180) Occupation. Optional in DICOM.
     */
    public SRString occupation;
    /**
     * (0010,21B0) AdditionalPatientHistory. Optional in DICOM.
     */
    public SRString additionalPatientHistory;
    /**
     * (0008,103E) SeriesDescription. Optional in DICOM.
     */
    public SRString seriesDescription;
    /**
     * (0040,0275) RequestAttributesSequence. Optional in DICOM.
     */
    public RequestAttributesSeq requestAttributesSeq = null;
    /**
     * (0008,0060) Modality. Required by DICOM.
     */
    SRString modality;
    /**
     * (0020,000E) SeriesInstanceUID. Required by DICOM.
     */
    public SRUID seriesInstanceUID;
    /**
     * (0020,0011) SeriesNumber. Required by DICOM.
     */
    public SRString seriesNumber;
    /**
     * (0008,1111) ReferencedPerformedProcedureStepSequence.
     */
    public SRSOPRefSeq referencedPPSSeq;
    /**
     * Synchronization module. Only created for Comprehensive SR and
     * X-Ray Radiation Dose SR documents.
     */
    public SynchronizationModule synchronizationModule;
    /**
     * (0008,0070) Manufacturer. Optional in DICOM.
     */
    public SRString manufacturer;
    /**
     * (0008,0080) InstitutionName. Optional in DICOM.
     */
    public SRString institutionName;
    /**
     * (0008,0081) InstitutionAddress. Optional in DICOM.
     */
    public SRString institutionAddress;
    /**
     * (0008,1010) StationName. Optional in DICOM.
     */
    public SRString stationName;
    /**
     * (0008,1040) InstitutionalDepartmentName. Optional in DICOM.
     */
    public SRString institutionalDepartmentName;
    /**
     * (0008,1090) ManufacturersModelName. Optional in DICOM.
     */
    public SRString manufacturersModelName;
    /**
     * (0018,1000) Device Serial Number. Optional in DICOM.
     */
    public SRString deviceSerialNumber;
    /**
     * (0018,1020) SoftwareVersions. Optional in DICOM.
     */
    public SRString softwareVersions;
    /**
     * (0020,0013) InstanceNumber. Required in DICOM.
     */
    public SRString instanceNumber;
    /**
     * (0040,A491) CompletionFlag. Required in DICOM.
     */
    public SRString completionFlag;
    /**
     * (0040,A492) CompletionFlagDescription. Optional in DICOM.
     */
    public SRString completionFlagDescription;
    /**
     * (0040,A493) VerificationFlag. Required in DICOM.
     */
    public SRString verificationFlag;
    /**
     * (0008,0023) ContentDate. Required in DICOM.
     */
    public SRDate contentDate;
    /**
     * (0008,0033) ContentTime. Required in DICOM.
     */
    public SRTime contentTime;
    /**
     * (0040,A073) VerifyingObserverSequence.
     */
    public SRVerifyingObsSeq verifyingObserverSeq;
    /**
     * (0040,A360) Predecessor Documents Sequence. Optional in DICOM.
     */
    public SRStudyRefSeq predecessorDocumentsSeq;
    /**
     * (0040,A525) Identical Documents Sequence. Optional in DICOM.
     */
    public SRStudyRefSeq identicalDocumentsSeq;
    /**
     * (0040,A370) Referenced Request Sequence. Optional in DICOM.
     */
    public SRReferencedReqSeq referencedReqSeq;
    /**
     * (0040,A372) Performed Procedure Code Sequence. Optional in DICOM.
     */
    public SRCodeSeq performedProcCodeSeq;
    /**
     * (0040,A375) Current Requested Procedure Evidence Sequence. Optional in DICOM.
     */
    public SRStudyRefSeq currentReqProcEvidenceSeq;
    /**
     * (0040,A385) Pertinent Other Evidence Sequence. Optional in DICOM.
     */
    public SRStudyRefSeq pertinentOtherEvidenceSeq;
    /**
     * (0040,A032) ObservationDateTime. Required by DICOM.
     */
    public SRDateTime observationDateTime;
    /**
     * (0040,A040) ValueType. Required by DICOM.
     */
    SRString valueType;
    /**
     * (0040,A043) ConceptNameCodeSequence. Required by DICOM.
     * Only the document title for now.
     */
    SRCodeSeq conceptNameCodeSequence;
    /**
     * Document title code, item of the ConceptNameCodeSequence.
     */
    public SRCode documentTitle;
    /**
     * (0040,A050) ContinuityOfContent. Required by DICOM.
     */
    public SRString continuityOfContent;
    /**
     * Content Template Sequence.
     * Contains a Template Identification Sequence. Each item has a TemplateIdentifier element
     * and a MappingResource element.
     */
    public SRContentTemplateSeq contentTemplateSeq;
    /**
     * (0040,A730) Content Sequence. Optional in DICOM.
     */
    public SRContentSeq contentSeq;
    /**
     * (0008,0016) SOPClassUID. Required by DICOM.
     */
    SRUID sopClassUID;
    /**
     * (0008,0018) SOPInstanceUID. Required by DICOM.
     */
    SRUID sopInstanceUID;
    /**
     * (0008,0005) SpecificCharacterSet.
     */
    public SRString specificCharacterSet;
    /**
     * (0008,0012) InstanceCreationDate. Required by DICOM.
     * Set to current date when the DOM tree is created (unless actual info is loaded from a file).
     */
    public SRDate instanceCreationDate;
    /**
     * (0008,0013) InstanceCreationTime. Required by DICOM.
     * Set to current time when the DOM tree is created (unless actual info is loaded from a file).
     */
    public SRTime instanceCreationTime;
    /**
     * (0008,0014) InstanceCreatorUID. Optional in DICOM.
     */
    public SRUID instanceCreatorUID;
    /**
     * Root of the XML tree. W3C API.
     */
    Element root;
    /**
     * Identification key that is build by the patient's Name, ID, BirthDate
     * and sex.
     */
    private String patientIdentificationKey;

    /**
     * Adds the private entries used by the class to JDT's dictionary.
     */
    static {
        // This runs once per class load, before any instance exists. The private (0039,xxxx)
        // entries must be in DDict before a private tag can be looked up by its dictionary index,
        // so it cannot move into a constructor.
        SRCommon.logger.info("Add private entries to JDT's DDict.");
        try {
            // DDict rejects an entry it already has by throwing DicomException. That exception is
            // caught below and only logged, so a second registration is harmless.
            DDict.addEntry(new DDictEntry(0x0039, 0x0010, 6, "PrivateCreator", "1"));
            DDict.addEntry(new DDictEntry(0x0039, 0x1095, 6, "ApplicationSpecificData", "1"));
        } catch (DicomException dcmEx) {
            // The entries are then used as they already stand in the dictionary, and loading
            // carries on.
            SRCommon.logger.warning("Entry already present in dictionary file");
        }
        // This lookup and the log line that follows only report the dictionary index that JDT
        // assigned to the ApplicationSpecificData entry.
        int pr = DDict.lookupDDict(0x0039, 0x1095);
        SRCommon.logger.info("\t (0039,1095): " + pr +
                "\tTypeCode: " + DDict.getTypeCodeName(pr) +
                "\tDescription: " + DDict.getDescription(pr));
    }

    /**
     * Creates the File Meta Information elements (group 0002) in ascending tag order. Only the
     * version, the SOP Class UID and the transfer syntax get a value here. The SOP Instance UID is
     * filled in later by setSOPInstanceUID or by buildSRDOM.
     */
    protected void initGroup0002(String sopCUID, String trSyntaxUID) {
        metaElementGroupLength = new SRString(27);
        root.appendChild(metaElementGroupLength.xmlTag);
        // The version is stored as the string "0001".
        fileMetaInformationVersion = new SRString(28, "0001");
        root.appendChild(fileMetaInformationVersion.xmlTag);
        // The media storage SOP class always mirrors the SOPClassUID set in initGroup0008. Both
        // take the same sopCUID argument.
        mediaStorageSOPClassUID = new SRString(29, sopCUID);
        root.appendChild(mediaStorageSOPClassUID.xmlTag);
        mediaStorageSOPInstanceUID = new SRString(30);
        root.appendChild(mediaStorageSOPInstanceUID.xmlTag);
        transferSyntaxUID = new SRString(31, trSyntaxUID);
        root.appendChild(transferSyntaxUID.xmlTag);
        implementationClassUID = new SRString(32);
        root.appendChild(implementationClassUID.xmlTag);
        implementationVersionName = new SRString(33);
        root.appendChild(implementationVersionName.xmlTag);
        sourceApplicationEntityTitle = new SRString(34);
        root.appendChild(sourceApplicationEntityTitle.xmlTag);
    }

    /**
     * Creates the group 0008 header elements. They are appended as a group and are not strictly
     * sorted by tag: ReferencedStudySequence is appended before SeriesDescription.
     */
    protected void initGroup0008(String sopCUID) {
        specificCharacterSet = new SRString(57);
        root.appendChild(specificCharacterSet.xmlTag);
        // "ISO_IR 100" is the DICOM term for Latin-1. It is the default for new documents, and
        // buildSRDOM overwrites it with the value stored in the file.
        specificCharacterSet.setValue("ISO_IR 100");
        instanceCreationDate = new SRDate(59);
        root.appendChild(instanceCreationDate.xmlTag);
        // The creation date and time stamps set here are replaced when a file is loaded.
        instanceCreationDate.setCurrent();
        instanceCreationTime = new SRTime(60);
        root.appendChild(instanceCreationTime.xmlTag);
        instanceCreationTime.setCurrent();
        instanceCreatorUID = new SRUID(61);
        root.appendChild(instanceCreatorUID.xmlTag);
        sopClassUID = new SRUID(62, sopCUID);
        root.appendChild(sopClassUID.xmlTag);
        sopInstanceUID = new SRUID(63);
        root.appendChild(sopInstanceUID.xmlTag);
        studyDate = new SRDate(64);
        root.appendChild(studyDate.xmlTag);
        contentDate = new SRDate(67);
        root.appendChild(contentDate.xmlTag);
        contentDate.setCurrent();
        studyTime = new SRTime(70);
        root.appendChild(studyTime.xmlTag);
        contentTime = new SRTime(73);
        root.appendChild(contentTime.xmlTag);
        contentTime.setCurrent();
        accessionNumber = new SRString(77);
        root.appendChild(accessionNumber.xmlTag);
        // Modality is fixed to "SR" for every document created here. It is only overwritten when a
        // file is read.
        modality = new SRString(81, "SR");
        root.appendChild(modality.xmlTag);
        manufacturer = new SRString(84, "GE MEDICAL SYSTEMS");
        root.appendChild(manufacturer.xmlTag);
        institutionName = new SRString(85);
        root.appendChild(institutionName.xmlTag);
        institutionAddress = new SRString(86);
        root.appendChild(institutionAddress.xmlTag);
        referringPhysicianName = new SRPName(88);
        root.appendChild(referringPhysicianName.xmlTag);
        stationName = new SRString(94);
        root.appendChild(stationName.xmlTag);
        studyDescription = new SRString(95);
        root.appendChild(studyDescription.xmlTag);
        referencedStudySeq = new SRSOPRefSeq(107);
        root.appendChild(referencedStudySeq.xmlTag);
        seriesDescription = new SRString(97);
        root.appendChild(seriesDescription.xmlTag);
        institutionalDepartmentName = new SRString(98);
        root.appendChild(institutionalDepartmentName.xmlTag);
        manufacturersModelName = new SRString(105);
        root.appendChild(manufacturersModelName.xmlTag);
        // The second constructor argument is passed the same way for ConceptNameCodeSequence
        // below. Its meaning lies in SRSOPRefSeq.
        referencedPPSSeq = new SRSOPRefSeq(108, 1);
        root.appendChild(referencedPPSSeq.xmlTag);
    }

    /**
     * Creates the Patient module elements. Name, ID, birth date and sex feed the patient
     * identification key, so they must be created before any read builds that key.
     */
    protected void initGroup0010(String sopCUID) {
        patientName = new SRPName(147);
        root.appendChild(patientName.xmlTag);
        patientID = new SRString(148);
        root.appendChild(patientID.xmlTag);
        issuerOfPatientIDMacro = new IssuerOfPatientIDMacro();
        // Only the IssuerOfPatientID element of the macro is attached to the root here.
        root.appendChild(issuerOfPatientIDMacro.issuerOfPatientID.xmlTag);
        patientBirthDate = new SRDate(150);
        root.appendChild(patientBirthDate.xmlTag);
        patientBirthTime = new SRTime(151);
        root.appendChild(patientBirthTime.xmlTag);
        patientSex = new SRString(152);
        root.appendChild(patientSex.xmlTag);
        otherPatientIDs = new SRString(154);
        root.appendChild(otherPatientIDs.xmlTag);
        otherPatientIDsSeq = new PatientIDsSeq();
        root.appendChild(otherPatientIDsSeq.xmlTag);
        patientAge = new SRString(157);
        root.appendChild(patientAge.xmlTag);
        patientSize = new SRNum(158);
        root.appendChild(patientSize.xmlTag);
        patientWeight = new SRNum(159);
        root.appendChild(patientWeight.xmlTag);
        ethnicGroup = new SRString(170);
        root.appendChild(ethnicGroup.xmlTag);
        occupation = new SRString(171);
        root.appendChild(occupation.xmlTag);
        additionalPatientHistory = new SRString(173);
        root.appendChild(additionalPatientHistory.xmlTag);
        patientComments = new SRString(177);
        root.appendChild(patientComments.xmlTag);
    }

    /**
     * Appends the synchronization elements only when the constructor created the module. That
     * happens for Comprehensive SR and X-Ray Radiation Dose SR only. For every other class these
     * fields stay null, and buildSRDOM skips them on the same check.
     */
    protected void initGroup0018(String sopCUID) {
        deviceSerialNumber = new SRString(228);
        root.appendChild(deviceSerialNumber.xmlTag);
        softwareVersions = new SRString(236);
        root.appendChild(softwareVersions.xmlTag);
        // The order of these seven appends fixes their order in the XML.
        if (synchronizationModule != null) {
            root.appendChild(synchronizationModule.triggerSourceOrType.xmlTag);
            root.appendChild(synchronizationModule.synchronizationTrigger.xmlTag);
            root.appendChild(synchronizationModule.synchronizationChannel.xmlTag);
            root.appendChild(synchronizationModule.acquisitionTimeSynchronized.xmlTag);
            root.appendChild(synchronizationModule.timeSource.xmlTag);
            root.appendChild(synchronizationModule.timeDistributionProtocol.xmlTag);
            root.appendChild(synchronizationModule.ntpSourceAddress.xmlTag);
        }
    }

    /**
     * SeriesNumber and InstanceNumber default to "1" for a new document. A file read replaces both
     * values.
     */
    protected void initGroup0020(String sopCUID) {
        studyInstanceUID = new SRUID(425);
        root.appendChild(studyInstanceUID.xmlTag);
        seriesInstanceUID = new SRUID(426);
        root.appendChild(seriesInstanceUID.xmlTag);
        studyID = new SRString(427);
        root.appendChild(studyID.xmlTag);
        seriesNumber = new SRString(428);
        root.appendChild(seriesNumber.xmlTag);
        seriesNumber.setValue("1");
        instanceNumber = new SRString(430);
        root.appendChild(instanceNumber.xmlTag);
        instanceNumber.setValue("1");
        // The frame of reference UID belongs to the synchronization module but is a group 0020
        // tag. It is appended here so that it stays in tag order.
        if (synchronizationModule != null) {
            root.appendChild(synchronizationModule.synchronizationFrameOfReferenceUID.xmlTag);
        }
    }

    /**
     * Creates the SR Document General and Content elements. The root content item is always a
     * CONTAINER titled with the LOINC code 18748-4, "Diagnostic Imaging Report". A new report
     * starts as PARTIAL and UNVERIFIED with continuity SEPARATE.
     */
    protected void initGroup0040(String sopCUID) {
        // This is the only dictionary index given in hexadecimal: 0x04BB is 1211.
        requestAttributesSeq = new RequestAttributesSeq(0x04BB);
        root.appendChild(requestAttributesSeq.xmlTag);
        observationDateTime = new SRDateTime(1428);
        root.appendChild(observationDateTime.xmlTag);
        observationDateTime.setCurrent();
        // The element name is built from the dictionary description plus "_CONTAINER". This sets
        // it apart from the ValueType elements of nested content items.
        valueType = new SRString(DDict.getDescription(1429) + "_" + SRValueType.VT_CONTAINER.toString(), 1429);
        valueType.setValue(SRValueType.VT_CONTAINER.toString());
        root.appendChild(valueType.xmlTag);
        conceptNameCodeSequence = new SRCodeSeq(1322, 1);
        root.appendChild(conceptNameCodeSequence.xmlTag);
        documentTitle = new SRCode("18748-4", "LN", null, "Diagnostic Imaging Report");
        // The document title is a child of the concept name sequence, not of the root.
        conceptNameCodeSequence.appendChild(documentTitle);
        continuityOfContent = new SRString(1430, "SEPARATE");
        root.appendChild(continuityOfContent.xmlTag);
        verifyingObserverSeq = new SRVerifyingObsSeq(1431);
        root.appendChild(verifyingObserverSeq.xmlTag);
        predecessorDocumentsSeq = new SRStudyRefSeq(1441);
        root.appendChild(predecessorDocumentsSeq.xmlTag);
        referencedReqSeq = new SRReferencedReqSeq(1442);
        root.appendChild(referencedReqSeq.xmlTag);
        performedProcCodeSeq = new SRCodeSeq(1443);
        root.appendChild(performedProcCodeSeq.xmlTag);
        currentReqProcEvidenceSeq = new SRStudyRefSeq(1444);
        root.appendChild(currentReqProcEvidenceSeq.xmlTag);
        pertinentOtherEvidenceSeq = new SRStudyRefSeq(1445);
        root.appendChild(pertinentOtherEvidenceSeq.xmlTag);
        completionFlag = new SRString(1446, "PARTIAL");
        root.appendChild(completionFlag.xmlTag);
        completionFlagDescription = new SRString(1447);
        root.appendChild(completionFlagDescription.xmlTag);
        verificationFlag = new SRString(1448, "UNVERIFIED");
        root.appendChild(verificationFlag.xmlTag);
        // The argument here is not a dictionary index like the neighbouring calls. It has the same
        // form as the item-count style argument passed to SRSOPRefSeq and SRCodeSeq.
        contentTemplateSeq = new SRContentTemplateSeq(1);
        root.appendChild(contentTemplateSeq.xmlTag);
        identicalDocumentsSeq = new SRStudyRefSeq(1450);
        root.appendChild(identicalDocumentsSeq.xmlTag);
        // The content sequence is appended last, so the content tree always follows every header
        // element in the XML.
        contentSeq = new SRContentSeq(1451);
        root.appendChild(contentSeq.xmlTag);
    }

    /**
     @param  sopCUID  SOP Class UID to set to the main heading tags (SOPClassUID).
     @param  withPrivate  whether the private PrivateCreator and ApplicationSpecificData tags are added
     */
    public SRDOMDoc(String sopCUID, boolean withPrivate) {
        // A missing SOP Class UID is rejected with an IllegalArgumentException.
        if (sopCUID == null) { throw new IllegalArgumentException("Illegal SOP Class UID: " + sopCUID); }
        // Create a DOM Document for the main SR XML tree
        createSRDOM();
        // Synchronization module only for Comprehensive SR and X-Ray Radiation Dose SR
        if (SRCommon.COMPREHENSIVE_SR.equalsIgnoreCase(sopCUID) || SRCommon.XRAY_RADIATION_DOSE_SR.equals(sopCUID)) {
            // The module must exist before initGroup0018 and initGroup0020 run, because both test
            // it for null.
            synchronizationModule = new SynchronizationModule();
        }
        //Add tags to root
        try {
            // New documents are written as Explicit VR Little Endian unless the three-argument
            // constructor changes it afterwards.
            initGroup0002(sopCUID, SRCommon.TS_EXPLICIT_LITTLE_ENDIAN);
            initGroup0008(sopCUID);
            initGroup0010(sopCUID);
            initGroup0018(sopCUID);
            initGroup0020(sopCUID);
            // The private group is appended between groups 0020 and 0040 so that the elements keep
            // ascending tag order (0039 lies between them). Both elements use the PrivateCreator
            // element's dictionary index (57) together with a second index.
            if (withPrivate) {
                privateCreator = new SRString(57, 16);
                root.appendChild(privateCreator.xmlTag);
                appSpecificData = new SRString(57, 4245);
                root.appendChild(appSpecificData.xmlTag);
            }
            // Group 0040 must come after the private tags for the XML to stay in tag order.
            initGroup0040(sopCUID);
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
    }

    /**
     * Defaults the SOP class to Enhanced SR.
     */
    public SRDOMDoc(boolean withPrivate) {
        this(SRCommon.ENHANCED_SR, withPrivate);
    }

    /**
     * Defaults to Enhanced SR with the private tags included.
     */
    public SRDOMDoc() {
        this(true);
    }

    /**
     @param  sopIUID  SOP Instance UID
     */
    public SRDOMDoc(String sopIUID) {
        // The UID is set after the full tree exists, because setSOPInstanceUID writes into two
        // elements created by the delegated constructor.
        this();
        setSOPInstanceUID(sopIUID);
    }

    /**
     @param  sopCUID  SOP Class UID to set to the main heading tags (SOPClassUID).
     @param  sopIUID  SOP Instance UID
     */
    public SRDOMDoc(String sopCUID, String sopIUID) {
        this(sopCUID, true);
        setSOPInstanceUID(sopIUID);
    }

    /**
     @param  sopCUID      SOP Class UID to set to the main heading tags (SOPClassUID).
     @param  sopIUID      SOP Instance UID
     @param  trSyntaxUID  TransferSyntax UID
     */
    public SRDOMDoc(String sopCUID, String sopIUID, String trSyntaxUID) {
        this(sopCUID, sopIUID);
        // This overwrites the Explicit Little Endian default set by initGroup0002.
        transferSyntaxUID.setValue(trSyntaxUID);
    }

    /**
     * Creates an empty DOM document with a DICOM root element.
     */
    protected void createSRDOM() {
        SRCommon.logger.info("> createSRDOM()");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            srDOM = builder.newDocument();
            root = srDOM.createElement("DICOM");
            srDOM.appendChild(root);
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        SRCommon.logger.info("< createSRDOM()");
    }

    /**
     * Fills the SR DOM tree from a DICOM file.
     *
     @param  dcmFile  DCM file to parse. JDT's DicomObject is built from the file.
     */
    public void readDCM(File dcmFile) {
        SRCommon.logger.info("> readDCM()" +
                             "\tfile: " + dcmFile);
        DicomObject dcm = SRCommon.openDCM(dcmFile);
        buildSRDOM(dcm);
        SRCommon.logger.info("< readDCM()");
    }

    /**
     * Appends the data from a DICOM SR file to the existing SR DOM.
     *
     * @param dcmFile DCM file to parse and load in the existing DOM
     *
     * @throws IllegalArgumentException if patient identification details
     *   between old and new DICOM SR do not match
     */
    public SRDOMDoc appendDCM(File dcmFile) {
        SRCommon.logger.info("> appendDCM()\tfile: " + dcmFile);
        DicomObject dcm = SRCommon.openDCM(dcmFile);
        // check at first if the loaded file has the same patient identification
        String patientKey = SRCommon.getPatientIdentificationKey(dcm);
        // A file for a different patient is refused before anything is added to the tree.
        if (!patientIdentificationKey.equals(patientKey)) {
            throw new IllegalArgumentException("Patient identification key does not match! " +
                patientIdentificationKey + " - " + patientKey);
        }
        // The other file's ApplicationSpecificData is stamped as the "app" attribute on each
        // top-level item appended from it. This keeps the origin of merged items visible.
        String privateInfo = SRCommon.getJDTString(dcm, 0x0039, 0x1095);
        SRCommon.logger.info("\tprivateInfo: " + privateInfo);
        processContentSQ(dcm, contentSeq, privateInfo);
        SRCommon.logger.info("< appendDCM()");
        return this;
    }

    /**
     * Reads an SR XML file with the default SAX handler.
     *
     * @param  xmlFile  XML file to parse
     */
    public void readXML(File xmlFile) throws ParserConfigurationException,
        SAXException, IOException {
        // The default handler fills this same instance.
        readXML(xmlFile, new SRSAXHandler(this));
    }

    /**
     * Reads an SR XML file.
     *
     * @param xmlFile  XML file to parse.
     * @param saxHandler DefaultHandler to parse the SR DOM.
     */
    public void readXML(File xmlFile, DefaultHandler saxHandler)  throws IOException,
        SAXException, ParserConfigurationException {
        SRCommon.logger.info("> readXML()" +
                           "\tfile: " + xmlFile +
                           "\tsaxHandler: " + saxHandler);
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // Validation is off, so the input is not checked against a DTD.
        parserFactory.setValidating(false);
	parserFactory.setNamespaceAware(false);
        // external entities are not resolved
        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser parser = parserFactory.newSAXParser();
        // The patient key is built only after parsing has filled the patient elements. Building it
        // earlier would give a key made of nulls.
        parser.parse(xmlFile, saxHandler);
        createPatientIdentificationKey();
        SRCommon.logger.info("< readXML()");
    }

    /**
     * Reads the header and the full content tree.
     */
    private void buildSRDOM(DicomObject dcm) {
        buildSRDOM(dcm, true);
    }

    /**
     * Fills in data in the DOM tree, parsed from the given JDT DicomObject.
     */
    private void buildSRDOM(DicomObject dcm, boolean processSQ) {
        SRCommon.logger.info("> buildSRDOM()" +
                           "\tprocessSQ: " + processSQ);
        try {
            // Group 0002 - File Meta Information
            DicomObject metaInfo = dcm.getFileMetaInformation();
            // The group 0002 values come from the file meta information object, not from the data
            // set itself.
            metaElementGroupLength.setValue(SRCommon.getJDTString(metaInfo, 27));
            fileMetaInformationVersion.setValue(SRCommon.getJDTString(metaInfo, 28));
            mediaStorageSOPClassUID.setValue(SRCommon.getJDTString(metaInfo, 29));
            mediaStorageSOPInstanceUID.setValue(SRCommon.getJDTString(metaInfo, 30));
            transferSyntaxUID.setValue(SRCommon.getJDTString(metaInfo, 31));
            implementationClassUID.setValue(SRCommon.getJDTString(metaInfo, 32));
            implementationVersionName.setValue(SRCommon.getJDTString(metaInfo, 33));
            sourceApplicationEntityTitle.setValue(SRCommon.getJDTString(metaInfo, 34));
            // Group 0008
            specificCharacterSet.setValue(SRCommon.getJDTString(dcm, 57));
            instanceCreationDate.setValue(SRCommon.getJDTString(dcm, 59));
            instanceCreationTime.setValue(SRCommon.getJDTString(dcm, 60));
            instanceCreatorUID.setValue(SRCommon.getJDTString(dcm, 61));
            sopClassUID.setValue(SRCommon.getJDTString(dcm, 62));
            sopInstanceUID.setValue(SRCommon.getJDTString(dcm, 63));
            studyDate.setValue(SRCommon.getJDTString(dcm, 64));
            contentDate.setValue(SRCommon.getJDTString(dcm, 67));
            studyTime.setValue(SRCommon.getJDTString(dcm, 70));
            contentTime.setValue(SRCommon.getJDTString(dcm, 73));
            accessionNumber.setValue(SRCommon.getJDTString(dcm, 77));
            modality.setValue(SRCommon.getJDTString(dcm, 81));
            manufacturer.setValue(SRCommon.getJDTString(dcm, 84));
            institutionName.setValue(SRCommon.getJDTString(dcm, 85));
            institutionAddress.setValue(SRCommon.getJDTString(dcm, 86));
            referringPhysicianName.setValue(SRCommon.getJDTString(dcm, 88));
            stationName.setValue(SRCommon.getJDTString(dcm, 94));
            studyDescription.setValue(SRCommon.getJDTString(dcm, 95));
            seriesDescription.setValue(SRCommon.getJDTString(dcm, 97));
            institutionalDepartmentName.setValue(SRCommon.getJDTString(dcm, 98));
            manufacturersModelName.setValue(SRCommon.getJDTString(dcm, 105));

            DicomObject refPPSSeq = (DicomObject) dcm.get(108);
            if (refPPSSeq != null) {
                // Only the item that get(108) returns is read, giving at most one reference.
                SRSOPRefItem sopRefItem = getSOPRefItem(refPPSSeq);
                if (sopRefItem != null) {
                    referencedPPSSeq.appendChild(sopRefItem);
                }
            }

            // Group 0010
            patientName.setValue(SRCommon.getJDTString(dcm, 147));
            patientID.setValue(SRCommon.getJDTString(dcm, 148));
            issuerOfPatientIDMacro.fill(dcm);
            patientBirthDate.setValue(SRCommon.getJDTString(dcm, 150));
            patientBirthTime.setValue(SRCommon.getJDTString(dcm, 151));
            // All four key elements are set at this point. The key must be built right after them,
            // and it does not depend on anything read later.
            patientSex.setValue(SRCommon.getJDTString(dcm, 152));
            // create patient identification key.
            createPatientIdentificationKey();
            otherPatientIDs.setValue(SRCommon.getJDTString(dcm, 154));
            otherPatientIDsSeq.fill(dcm);
            patientAge.setValue(SRCommon.getJDTString(dcm, 157));
            patientSize.setValue(SRCommon.getJDTString(dcm, 158));
            patientWeight.setValue(SRCommon.getJDTString(dcm, 159));
            ethnicGroup.setValue(SRCommon.getJDTString(dcm, 170));
            occupation.setValue(SRCommon.getJDTString(dcm, 171));
            additionalPatientHistory.setValue(SRCommon.getJDTString(dcm, 173));
            patientComments.setValue(SRCommon.getJDTString(dcm, 177));
            //Group 0018
            deviceSerialNumber.setValue(SRCommon.getJDTString(dcm, 228));
            softwareVersions.setValue(SRCommon.getJDTString(dcm, 236));
            if (synchronizationModule != null) {
                synchronizationModule.triggerSourceOrType.setValue(SRCommon.getJDTString(dcm, 252));
                synchronizationModule.synchronizationTrigger.setValue(SRCommon.getJDTString(dcm, 1463));
                synchronizationModule.synchronizationChannel.setValue(SRCommon.getJDTString(dcm, 1464));
                synchronizationModule.acquisitionTimeSynchronized.setValue(SRCommon.getJDTString(dcm, 1466));
                synchronizationModule.timeSource.setValue(SRCommon.getJDTString(dcm, 1468));
                synchronizationModule.timeDistributionProtocol.setValue(SRCommon.getJDTString(dcm, 1467));
                synchronizationModule.ntpSourceAddress.setValue(SRCommon.getJDTString(dcm, 1954));
            }
            // Group 0020
            studyInstanceUID.setValue(SRCommon.getJDTString(dcm, 425));
            seriesInstanceUID.setValue(SRCommon.getJDTString(dcm, 426));
            studyID.setValue(SRCommon.getJDTString(dcm, 427));
            seriesNumber.setValue(SRCommon.getJDTString(dcm, 428));
            instanceNumber.setValue(SRCommon.getJDTString(dcm, 430));
            if (synchronizationModule != null) {
                synchronizationModule.synchronizationFrameOfReferenceUID.setValue(
                        SRCommon.getJDTString(dcm, 1469));
            }
            // Group 0039 - Private

            String privCreator = SRCommon.getJDTString(dcm, 57, 16);
            // Both private values are read with the PrivateCreator index 57 plus a second number,
            // the same pair used in the constructor.
            String appSpecData = SRCommon.getJDTString(dcm, 57, 4245);
            SRCommon.logger.info("\tprivateCreator: " + privCreator +
                               "\tappSpecificData: " + appSpecData);
            // With no creator, a blank creator or no data, both private elements are removed from
            // the tree. If they were never added (withPrivate false), removeChild throws, and that
            // is only logged.
            if ((privCreator == null) || privCreator.trim().equalsIgnoreCase("") || (appSpecData == null)) {
                try {
                    root.removeChild(privateCreator.xmlTag);
                    root.removeChild(appSpecificData.xmlTag);
                } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
            } else if (privateCreator != null && appSpecificData != null) {
                privateCreator.setValue(privCreator);
                appSpecificData.setValue(appSpecData);
            }
            // Group 0040
            observationDateTime.setValue(SRCommon.getJDTString(dcm, 1428));
            // The file's value replaces the CONTAINER default but leaves the element's name
            // unchanged.
            valueType.setValue(SRCommon.getJDTString(dcm, 1429));
            //TODO 1: processCodeSequenceMacro()
            DicomObject cncSeq = (DicomObject) dcm.get(1322);
            if (cncSeq != null) {
                documentTitle.setValue(
                    SRCommon.getJDTString(cncSeq, 91),
                    SRCommon.getJDTString(cncSeq, 92),
                    null,
                    SRCommon.getJDTString(cncSeq, 93));
            }
            continuityOfContent.setValue(SRCommon.getJDTString(dcm, 1430));
            DicomObject verifObsSeq = (DicomObject) dcm.get(1431);
            if (verifObsSeq != null) {
                // verifObsSeq is SQ with 1 item.
                DicomObject verifObsIdCodeSeq = (DicomObject) verifObsSeq.get(1433);
                SRCode verifIdentificationCode = getCode(verifObsIdCodeSeq);
                SRVerifyingObsItem verifObsItem = new SRVerifyingObsItem(
                    SRCommon.getJDTString(verifObsSeq, 1432),
                    SRCommon.getJDTString(verifObsSeq, 1426),
                    SRCommon.getJDTString(verifObsSeq, 1427),
                    verifIdentificationCode);
                verifyingObserverSeq.appendChild(verifObsItem);
            }
            //TODO 2: processSOPInstanceRefMacro()
            processSOPInstanceRefMacro(dcm, 1441, predecessorDocumentsSeq);
            processSOPInstanceRefMacro(dcm, 1450, identicalDocumentsSeq);
            //TODO 3: processCodeSequenceMacro(). Change the seq type to RefRequestSeq
            processCodeSequenceMacro(dcm, 1443, performedProcCodeSeq);
            processSOPInstanceRefMacro(dcm, 1444, currentReqProcEvidenceSeq);
            processSOPInstanceRefMacro(dcm, 1445, pertinentOtherEvidenceSeq);
            completionFlag.setValue(SRCommon.getJDTString(dcm, 1446));
            completionFlagDescription.setValue(SRCommon.getJDTString(dcm, 1447));
            verificationFlag.setValue(SRCommon.getJDTString(dcm, 1448));
            //TODO 4: processTemplateIdentificationMacro()
            DicomObject contTpSeq = (DicomObject) dcm.get(1449);
            if (contTpSeq != null) {
                // Only one template item is taken from the returned object.
                processTemplateIdentificationMacro(contTpSeq, contentTemplateSeq);
            }
            // process content sequence last, as it uses the
            // ApplicationSpecificData set above
            if (processSQ) {
                processContentSQ(dcm, contentSeq, (appSpecificData == null) ? null : appSpecificData.getValue());
            }
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); throw ex; }
        SRCommon.logger.info("< buildSRDOM()");
    }

    /**
     * Appends one code per item of the given sequence. An item that fails is logged and skipped,
     * and the rest still load.
     */
    private void processCodeSequenceMacro(DicomObject dcm, int dname, SRCodeSeq seq) {
        SRCommon.logger.info("> processCodeSequenceMacro():\t" +
                           seq + " size: " + dcm.getSize(dname));
        for (int i = 0; i < dcm.getSize(dname); i++) {
            try {
                DicomObject code = (DicomObject) dcm.get(dname, i);
                if (code != null) {
                    seq.appendChild(getCode(code));
                }
            } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        }
        SRCommon.logger.info("< processCodeSequenceMacro()");
    }

    /**
     * Builds a single item from the TemplateIdentifier and MappingResource of the given object.
     */
    private void processTemplateIdentificationMacro(DicomObject dcm, SRContentTemplateSeq seq) {
        SRCommon.logger.info("> processTemplateIdentificationMacro()");
        try {
            SRContentTemplateItem srContTpI  = new SRContentTemplateItem(
                SRCommon.getJDTString(dcm, 1338),
                SRCommon.getJDTString(dcm, 1452));
            seq.appendChild(srContTpI);
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        SRCommon.logger.info("< processTemplateIdentificationMacro()");
    }

    /**
     * Adds the study, series and SOP references of a SOP Instance Reference Macro
     * sequence to the given sequence.
     *
     @param  dcm       DicomObject
     @param  dname     Data Element Tag
     @param  seq  Sequence to add generate XML elements to.
     */
    private void processSOPInstanceRefMacro(DicomObject dcm, int dname, SRStudyRefSeq seq) {
        SRCommon.logger.info("> processSOPInstanceRefMacro():\t" +
                           seq + " size: " + dcm.getSize(dname));
        String stdInstanceUID = null;
        SRStudyRefItem studyRefItem = null;
        String serInstanceUID = null;
        SRSeriesRefItem seriesRefItem = null;
        SRSOPRefItem sopRefItem = null;
        for (int i = 0; i < dcm.getSize(dname); i++) {
            try {
                // This is reset for each study so that series from an earlier study cannot attach
                // to this one.
                studyRefItem = null;
                DicomObject stdRefItem = (DicomObject) dcm.get(dname, i);
                if (stdRefItem != null) {
                    DicomObject refSeriesSeq = (DicomObject) stdRefItem.get(109);
                    stdInstanceUID = SRCommon.getJDTString(stdRefItem, 425);
                    if (refSeriesSeq != null) {
                        SRCommon.logger.info("\t\tReferenced Series Sequence: " +
                                           "(0008,1115) size: " + stdRefItem.getSize(109) +
                                           "\tStudy Instance UID: (0020,000D): " + stdInstanceUID);
                        // referencedSeriesSequence is SQ containing 1 or more Items
                        for (int j = 0; j < stdRefItem.getSize(109); j++) {
                            try {
                                // This is reset for each series for the same reason.
                                seriesRefItem = null;
                                DicomObject serRefItem = (DicomObject) stdRefItem.get(109, j);
                                if (serRefItem != null) {
                                    DicomObject referencedSOPSeq = (DicomObject) serRefItem.get(121);
                                    serInstanceUID = SRCommon.getJDTString(serRefItem, 426);
                                    if (referencedSOPSeq != null) {
                                        SRCommon.logger.info("\t\t\tReferenced SOP Sequence: " +
                                                            "(0008,1199) size: " + serRefItem.getSize(121) +
                                                            "\tSeries Instance UID: (0020,000E): " + serInstanceUID);
                                        for (int k = 0; k < serRefItem.getSize(121); k++) {
                                            try {
                                                sopRefItem = getSOPRefItem((DicomObject) serRefItem.get(121, k));
                                                if (sopRefItem != null) {
                                                    // The first valid SOP reference creates the series
                                                    // item, and later ones are appended to its
                                                    // referenced SOP sequence.
                                                    if (seriesRefItem == null) {
                                                        seriesRefItem =  new SRSeriesRefItem(sopRefItem, serInstanceUID);
                                                    } else {
                                                        seriesRefItem.referencedSOPSequence.appendChild(sopRefItem);
                                                    }
                                                }
                                            } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
                                        }
                                    }
                                }
                                if (seriesRefItem != null) {
                                    // The first series creates the study item, and later ones are
                                    // appended to its referenced series sequence.
                                    if (studyRefItem == null) {
                                        studyRefItem = new SRStudyRefItem(seriesRefItem, stdInstanceUID);
                                    } else {
                                        studyRefItem.referencedSeriesSequence.appendChild(seriesRefItem);
                                    }
                                }
                            } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
                        }
                    }
                    if (studyRefItem != null) { seq.appendChild(studyRefItem); }
                }
            } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        }
        SRCommon.logger.info("< processSOPInstanceRefMacro()");
    }

    /**
     * Creates the SR content items from the Content Sequence of the given
     * DICOM item. This method is recursive.
     *
     @param  dcmItem      Processed item
     @param  contSeq      Container to add the children SQ elements.
     */
    private void processContentSQ(DicomObject dcmItem, SRContentSeq contSeq) {
        // Nested items are not stamped with an "app" attribute; only the top level gets the
        // private info.
        processContentSQ(dcmItem, contSeq, null);
    }

    /**
     * Creates the SR content items from the Content Sequence of the given
     * DICOM item. This method is recursive.
     *
     @param  dcmItem      Processed item
     @param  contSeq      Container to add the children SQ elements.
     @param  privateInfo  private ApplicationSpecificData to add to the created DOM tree node
     */
    private void processContentSQ(DicomObject dcmItem, SRContentSeq contSeq, String privateInfo) {
        final int nrOfContentSQItems = dcmItem.getSize(1451);
        SRCommon.logger.info("> processContentSQ(): " + contSeq + " size: " + nrOfContentSQItems);
        SRContentItem srContItem = null;
        for (int i = 0; i < nrOfContentSQItems; i++) {
            srContItem = null;
            DicomObject item = (DicomObject) dcmItem.get(1451, i);
            if (item != null) {
                try {
                    String valType = SRCommon.getJDTString(item, 1429);
                    String relType = SRCommon.getJDTString(item, 1425);
                    // nr is the child count. It tells each item whether it will have children, and
                    // decides whether to recurse.
                    int nr = item.getSize(1451);
                    String obsDatetimeS = SRCommon.getJDTString(item, 1428);
                    SRDateTime obsDateTime = null;
                    if (obsDatetimeS != null) {
                        obsDateTime = new SRDateTime(1428);
                        obsDateTime.setValue(obsDatetimeS);
                    }
                    // ConceptNameCodeSequence is SQ with 1 item.
                    DicomObject conceptNameCodeSQ = (DicomObject) item.get(1322);
                    SRCode conceptName = getCode(conceptNameCodeSQ);

                    SRCommon.logger.info("\tvalType: " + valType +
                                       "\trelType: " + relType + "\tnr: " + nr +
                                       "\tconceptName: " + conceptName);
                    // Value types are compared ignoring case.
                    if (SRValueType.VT_CONTAINER.toString().equalsIgnoreCase(valType)) {
                        String contOfContent = SRCommon.getJDTString(item, 1430);
                        srContItem = new SRContainerItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            contOfContent,
                            null,
                            nr > 0);
                    } else if (SRValueType.VT_TEXT.toString().equalsIgnoreCase(valType)){
                        String textValue = SRCommon.getJDTString(item, 1327);
                        srContItem = new SRTextItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            textValue, nr > 0);
                    } else if (SRValueType.VT_CODE.toString().equalsIgnoreCase(valType)){
                        // ConceptCodeSequence is SQ with 1 item.
                        DicomObject conceptCodeSQ = (DicomObject) item.get(1328);
                        srContItem = new SRCodeItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            getCode(conceptCodeSQ), nr > 0);
                    } else if (SRValueType.VT_NUM.toString().equalsIgnoreCase(valType)){
                        // MeasuredValueSequence is SQ with 1 item.
                        DicomObject measuredValueSQ = (DicomObject) item.get(1440);
                        // MeasurementUnitsCodeSequence is SQ with 1 item.
                        DicomObject measUnitSQ = (DicomObject) measuredValueSQ.get(1321);
                        String numValue = SRCommon.getJDTString(measuredValueSQ, 1329);
                        SRCommon.logger.info("\tnumValue: " + numValue);
                        srContItem = new SRNumItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            (measUnitSQ == null) ? null : getCode(measUnitSQ),
                            (numValue == null) ? null : new Double(numValue), nr > 0);
                    } else if (SRValueType.VT_DATE.toString().equalsIgnoreCase(valType)){
                        srContItem = new SRDateItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            nr > 0);
                        ((SRDateItem) srContItem).date.setValue(SRCommon.getJDTString(item, 1323));
                    } else if (SRValueType.VT_TIME.toString().equalsIgnoreCase(valType)){
                        srContItem = new SRTimeItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName, nr > 0);
                        ((SRTimeItem) srContItem).time.setValue(SRCommon.getJDTString(item, 1324));
                    } else if (SRValueType.VT_DATETIME.toString().equalsIgnoreCase(valType)){
                        srContItem = new SRDateTimeItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            nr > 0);
                        ((SRDateTimeItem) srContItem).dateTime.setValue(SRCommon.getJDTString(item, 1434));
                    } else if (SRValueType.VT_PNAME.toString().equalsIgnoreCase(valType)){
                        Person pName  = (Person) item.get(1325);
                        srContItem = new SRPNameItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            nr > 0);
                        ((SRPNameItem) srContItem).personName.setValue(pName.toDICOMString().trim());
                    } else if (SRValueType.VT_UIDREF.toString().equalsIgnoreCase(valType)){
                        String uid = SRCommon.getJDTString(item, 1435);
                        srContItem = new SRUIDRefItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            uid, nr > 0);
                    } else if (SRValueType.VT_COMPOSITE.toString().equalsIgnoreCase(valType)){
                        // referencedSOPSequence is SQ with 1 item.
                        DicomObject refSOPSQ = (DicomObject) item.get(121);
                        srContItem = new SRCompositeItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            getSOPRefItem(refSOPSQ), nr > 0);
                    } else if (SRValueType.VT_IMAGE.toString().equalsIgnoreCase(valType)){
                        DicomObject refSOPSQ = (DicomObject) item.get(121);
                        srContItem = new SRImageItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            getSOPRefItem(refSOPSQ),
                            SRCommon.getJDTString(refSOPSQ, 117),
                            null,
                            null,
                            nr > 0);
                    } else if (SRValueType.VT_WAVEFORM.toString().equalsIgnoreCase(valType)){
                        // referencedSOPSequence is SQ with 1 item.
                        DicomObject refSOPSQ = (DicomObject) item.get(121);
                        // referencedWaveformChannels is a list of int.
                        int[] refWaveformChannels = null;
                        // The channel list stays null when there are no values. Otherwise it holds
                        // one int per value, in order.
                        int refWaveformChNr = refSOPSQ.getSize(1495);
                        if (refWaveformChNr > 0) {
                            refWaveformChannels = new int[refWaveformChNr];
                            for (int j = 0; j < refWaveformChNr; j++) {
                                refWaveformChannels[j] = refSOPSQ.getI(1495, j);
                            }
                        }
                        srContItem = new SRWaveformItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            getSOPRefItem(refSOPSQ),
                            refWaveformChannels,
                            nr > 0);
                    } else if (SRValueType.VT_SCOORD.toString().equalsIgnoreCase(valType)){
                        SRGraphicType graphType =
                            SRGraphicType.getGraphicType(SRCommon.getJDTString(item, 1396));
                        double[] graphData = null;
                        Float curGraphData = null;
                        // The coordinates are copied in order. With 4 values, graphDatalen counts
                        // 4,3,2,1, and the index length − graphDatalen runs 0,1,2,3. Each value is
                        // read as a Float and widened to double.
                        int graphDatalen = item.getSize(1395);
                        if (graphDatalen > 0) {
                            graphData = new double[graphDatalen];
                            while (graphDatalen > 0){
                                curGraphData = (Float)item.get(1395, graphData.length - graphDatalen);
                                graphData[graphData.length - graphDatalen] = curGraphData.doubleValue();
                                graphDatalen--;
                            }
                        }
                        srContItem = new SRSCoordItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            graphData,
                            graphType,
                            nr > 0);
                    } else if (SRValueType.VT_TCOORD.toString().equalsIgnoreCase(valType)){
                        SRTemporalRangeType tempRangeType =
                            SRTemporalRangeType.getTemporalRangeType(
                                SRCommon.getJDTString(item, 1436));
                        srContItem = new SRTCoordItem(
                            SRRelationshipType.getRelationshipType(relType),
                            obsDateTime,
                            conceptName,
                            tempRangeType,
                            SRCommon.getJDTString(item, 1438), nr > 0);
                    }
                    // an item without value type that carries referenced content item IDs
                    if (valType == null && item.get(1458) != null) {
                        long[] refItemIds = null;
                        Object curID = null;
                        Number curIDNum = null;
                        int refItemIdsLen = item.getSize(1458);
                        if (refItemIdsLen > 0) {
                            refItemIds = new long[refItemIdsLen];
                            while (refItemIdsLen > 0){
                                // IDs may arrive as Long or as Integer, and both are widened to
                                // long.
                                curID = item.get(1458, refItemIds.length - refItemIdsLen);
                                if (curID instanceof Long) {
                                    curIDNum = (Long) curID;
                                } else if (curID instanceof Integer) {
                                    curIDNum = (Integer) curID;
                                }
                                refItemIds[refItemIds.length - refItemIdsLen] = curIDNum.longValue();
                                refItemIdsLen--;
                            }
                        }
                        srContItem = new SRReferencedItem(
                            SRRelationshipType.getRelationshipType(relType),
                            refItemIds);
                    }
                    // check if content item has been created,
                    // otherwise jump to next sibling item
                    if (srContItem != null) {
                        contSeq.appendChild(srContItem);
                        // The stamp is skipped for a null or empty privateInfo.
                        if ((privateInfo != null) && !privateInfo.equalsIgnoreCase("")) {
                            // mark the item with the ApplicationSpecificData
                            srContItem.xmlTag.setAttribute("app", privateInfo);
                        }
                        if (nr > 0) {
                            // Recursion goes one level per nested content sequence, and the app
                            // stamp is not passed on.
                            processContentSQ(item, srContItem.contentSeq);
                        }
                    }
                } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
            }
        }
    }

    /**
     * Returns null for a null item or on any error.
     */
    private SRSOPRefItem getSOPRefItem(DicomObject dcmItem) {
        SRSOPRefItem sopRefItem = null;
        try {
            if (dcmItem != null) {
                String refSOPClass = SRCommon.getJDTString(dcmItem, 115);
                String refSOPInstance = SRCommon.getJDTString(dcmItem, 116);
                sopRefItem = new SRSOPRefItem(refSOPClass, refSOPInstance);
            }
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        return sopRefItem;
    }

    /**
     * Returns null for a null item or on any error. Absent fields are passed through as whatever
     * getJDTString returns for them.
     */
    private SRCode getCode(DicomObject dcmItem) {
        SRCode srCode = null;
        try {
            if (dcmItem != null) {
                String codeValue = SRCommon.getJDTString(dcmItem, 91);
                String codeMeaning = SRCommon.getJDTString(dcmItem, 93);
                String schDes = SRCommon.getJDTString(dcmItem, 92);
                String schVer = SRCommon.getJDTString(dcmItem, 1337);
                srCode = new SRCode(codeValue, schDes, schVer, codeMeaning);
            }
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        return srCode;
    }

    /**
     * Returns the SR DOM document.
     *
     @return  Document to act on
     */
    public static Document getDOM() { return srDOM; }

    public String getSOPClassUID()  { return sopClassUID.getValue(); }

    public String getModality()     { return modality.getValue(); }

    public String getValueType()    { return valueType.getValue(); }

    public String getSOPInstanceUID() { return sopInstanceUID.getValue(); }

    /**
     * Returns the patient identification key that can be used
     * to verify if the SR contains patient data only for one patient
     *
     * @return
     *   patient identification key
     */
    public String getPatientIdentificationKey() { return patientIdentificationKey; }

    /**
     * Set new SOP Instance UID to the currently opened SR.
     *
     @param  sopInstUID  SOP Instance UID to set as current
     */
    public void setSOPInstanceUID(String sopInstUID) {
        // The SOP Instance UID and the media storage SOP instance UID are kept equal by always
        // setting them together.
        mediaStorageSOPInstanceUID.setValue(sopInstUID);
        sopInstanceUID.setValue(sopInstUID);
    }

    /**
     * Writes the SR to standard output.
     */
    public void writeXML() {
        writeDOM(new StreamResult(System.out));
    }

    /**
     * Writes an SR XML to file
     *
     @param  fileName  XML file path
     @throws  java.io.FileNotFoundException
     */
    public void writeXML(String fileName) throws FileNotFoundException{
        writeXML(new File(fileName));
    }

    /**
     * Writes an SR XML to file
     *
     @param  file  XML file
     @throws  java.io.FileNotFoundException
     */
    public void writeXML(File file) throws FileNotFoundException{
        // The stream passed to the result is closed once the document is written.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            StreamResult result = new StreamResult(fos);
            writeDOM(result);
        } finally {
            try { fos.close(); } catch (IOException ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        }
    }

    /**
     * Saves the SR XML to DCM.
     * Relies on com.garberex classes.
     *
     @param  fileName  DCM file path
     @throws  java.io.IOException
     @throws  com.garberex.dicom.DicomException
     @throws  com.garberex.dicom.UnknownUIDException
     */
    public void saveDCM(String fileName) throws IOException, DicomException, UnknownUIDException {
        saveDCM(new File(fileName));
    }

    /**
     * Saves the SR XML to DCM.
     * Relies on com.garberex classes.
     *
     @param  file  DCM file
     @throws  java.io.IOException
     @throws  com.garberex.dicom.DicomException
     @throws  com.garberex.dicom.UnknownUIDException
     */
    public void saveDCM(File file) throws IOException, DicomException, UnknownUIDException {
        SRCommon.logger.info("> saveDCM(): " + file);
        // Validation runs before every save and every XML write.
        validate();
        // The document that owns this instance's root is encoded.
        SRDOMEncoder.encode(root.getOwnerDocument());
        SRDOMEncoder.saveDCM(file);
        SRCommon.logger.info("< saveDCM()");
    }

    private void writeDOM(Result res) {
        SRCommon.logger.info("> writeDOM(): " + res);
        // Transformer errors are only logged, so the output may be missing or partial without any
        // exception reaching the caller.
        validate();
        DOMSource source = new DOMSource(root.getOwnerDocument());
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This Apache-specific property sets a four-space indent.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(source, res);
        } catch (Exception ex) { SRCommon.logger.log(Level.WARNING, null, ex); }
        SRCommon.logger.info("< writeDOM()");
    }

    private void validate() {
        SRDOMValidator validator = new SRDOMValidator(this);
        validator.validate();
    }

    /**
     * Creates the patient identification key of different patient elements
     * (mainly patientName, patientID, patientBirthDate and patientSex).
     * A missing element is passed as null.
     */
    private void createPatientIdentificationKey() {
  	String name = patientName.isEmpty()
                    ? null
                    : patientName.getValue();
	String id = patientID.isEmpty()
                    ? null
                    : patientID.getValue();
	String birthDate = patientBirthDate.isEmpty()
                           ? null
                           : SRDateTime.xsDateToDICOM(patientBirthDate.getValue());
	String sex = patientSex.isEmpty()
                     ? null
                     : patientSex.getValue();
	patientIdentificationKey =
            SRCommon.getPatientIdentificationKey(name, id, birthDate, sex);
        SRCommon.logger.info("< createPatientIdentificationKey(): " +
                             patientIdentificationKey);
    }
}
