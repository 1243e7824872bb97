/*
 * Builds an SRDOMDoc from a structured report written as XML, by handling SAX events. Text is
 * gathered in a buffer that each start tag clears, and each end tag dispatches on the element
 * name. Document-level values go straight into the SRDOMDoc. Values for codes, patient ID items,
 * observers, references and content items are staged in fields and combined when the enclosing
 * sequence or Item closes. Boolean flags record which sequences are open, so an Item end reaches
 * the right builder, while a counter and a stack follow the nesting of ContentSequence elements.
 */
package jaldano;

import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parse state lives in instance fields and is never reset between documents, so one handler serves
 * one parse.
 */
public class SRSAXHandler extends DefaultHandler {
  /**
   * SAX may deliver one text node across several characters calls, so they append; startElement
   * empties the buffer, so at an end tag it holds the text read since the last start tag.
   */
  private StringBuffer charContent = new StringBuffer();
  /**
   * Filled in place by the callbacks; every document-level end tag dereferences it, so it must be
   * non-null before parsing.
   */
  private SRDOMDoc srDOMDoc = null;
  
  
  // Flags to indicate whether the parser is inside the various Sequences
  private boolean inCodeSeq = false;
  private boolean inMeasuredValueSeq = false;
  private boolean inContentTemplateSeq = false;
  private boolean inVerifObsSeq = false;
  private boolean inVerifObsIdCodeSeq = false;
  private boolean inOtherPatientIDsSeq = false;
  private boolean inReferencedSOPSeq = false;
  private boolean inReferencedSeriesSeq = false;
  private boolean inPredecessorDocSeq = false;
  private boolean inIdenticalDocSeq = false;
  private boolean inCurrentReqProcEvidenceSeq = false;
  /**
   * Depth of open ContentSequence elements: -1 outside the content tree, 0 inside the root
   * sequence, 1 inside a sequence nested in a content item, and so on. End-tag branches test it to
   * tell document attributes from content item values.
   */
  private int contentSeqLevel = -1;
  /**
   * Open Item elements of any sequence; StudyInstanceUID and SeriesInstanceUID read while it is
   * above zero are staged for reference items instead of set on the document.
   */
  private int itemLevel = 0;
  
  
  
  // Values used in MacroItems
  private String patientID = null;
  private String issuerOfPatientID = null;
  private String typeOfPatientID = null;
  
  
  // Values used in the various Code Fields
  private String codeValue = null;
  private String schemeDesignator = null;
  private String schemeVersion = null;
  private String codeMeaning = null;
  private SRCode conceptName = null;
  
  
  // Values common to most ContentItems
  private String mappingResource = null;
  private String templateIdentifier = null;
  private SRContentTemplateItem contentTempItem = null;
  /**
   * Items that own a nested ContentSequence, innermost on top. The root sequence pushes nothing,
   * so inside the tree the size equals contentSeqLevel.
   */
  private Stack<SRContentItem> contentItemStack = new Stack<SRContentItem>();
  /**
   * Parent for newly built items, or null when new items go straight into the document's content
   * sequence.
   */
  private SRContentItem topContentItem = null;
  /**
   * Set only when a ContentSequence closes, to the item that owned it; the next Item end sees it
   * non-null, skips building that item again and clears it.
   */
  private SRContentItem contentItem = null;
  private SRRelationshipType relationshipType = null;
  private SRValueType valueType = null;
  private SRDateTime obsDateTime = null;
  /**
   * Written by whichever of TextValue, NumericValue, Date, Time, DateTime, PersonName, UID or
   * ContinuityOfContent closed last; createContentItem reads it according to valueType.
   */
  private String value = null;
  private SRCode conceptCode = null;
  private SRCode unitCode = null;
  
  // Values used for creating ReferencedSOPItems
  private String refSOPClassUID = null;
  private String refSOPInstanceUID = null;
  private String refFrameNumber = null;
  private SRSOPRefItem sopRefItem = null;
  
  
  // Values used for creating VerifyingObsItem
  private String verifObsName = null;
  private String verifOrg = null;
  private String verifDateTime = null;
  private SRCode verifObsIdCode = null;
  
  
  // Values used for creating ReferenceSeriesItem
  private SRSeriesRefItem seriesRefItem = null;
    
  
  // Values used for creating ReferencedStudyItem
  private SRStudyRefItem studyRefItem = null;
  private String seriesInstanceUID = null;
  
  private String studyInstanceUID = null;
  
  
  // Values used for creating ReferencedContentItem
  private SRString referencedContentItemIdentifier = null;
  
  
  // Values used for creating SCoordItem
  private String graphData = null;
  private SRGraphicType graphType = null;
  
  
  // Values used for creating TCoordItem
  private SRTemporalRangeType temporalRangeType = null;
  private String referencedTimeOffsets = null;
  
  
  
  
  
  public SRSAXHandler (SRDOMDoc srDOM) {
    srDOMDoc = srDOM;
  }
  
  
  /**
   * Starts parsing the XML file with URI "argv[0]", and populates the 
   * <b>SRDOMDoc</b> object with the values.
   */
  public static void main (String[] argv) {
    // With anything other than exactly one argument, prints usage and exits with status 0.
    if (argv.length != 1) {
      System.out.println ("Usage: java jaldano.SRSAXHandler [URI]");
      System.exit(0);
    }
    String uri = argv[0];
    SRDOMDoc srDOMDocument = new SRDOMDoc();
    
    try {
      // The factory is neither validating nor namespace aware, so the handler matches elements by
      // qName.
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setValidating(false);
      parserFactory.setNamespaceAware(false);
      // Do not resolve external entities or load external DTDs
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // setFeature throws when the parser does not recognise a feature; that exception, like any
      // parse error, is caught below and only printed.
      parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SRSAXHandler srSAXHandler = new SRSAXHandler(srDOMDocument);
      SAXParser parser = parserFactory.newSAXParser();
      parser.parse(uri, srSAXHandler);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
 
  
  public void characters(char[] ch, int start, int length)
  throws SAXException {
    charContent.append(ch, start, length);
  }
  
  
  /**
   * Element names are compared ignoring case. Sequence end tags clear their flags, and the Item
   * branch at the end builds whatever object the still-open flags select.
   */
  public void endElement(String uri, String localName, String qName)
  throws SAXException {
    // Each document-level element copies its text into the matching SRDOMDoc attribute; a repeated
    // element overwrites the earlier value.
    if (qName.equalsIgnoreCase("FileMetaInformationGroupLength")) {
      srDOMDoc.metaElementGroupLength.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("FileMetaInformationVersion")) {
      srDOMDoc.fileMetaInformationVersion.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("MediaStorageSOPClassUID")) {
      srDOMDoc.mediaStorageSOPClassUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("MediaStorageSOPInstanceUID")) {
      srDOMDoc.mediaStorageSOPInstanceUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("TransferSyntaxUID")) {
      srDOMDoc.transferSyntaxUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ImplementationClassUID")) {
      srDOMDoc.implementationClassUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ImplementationVersionName")) {
      srDOMDoc.implementationVersionName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("SourceApplicationEntityTitle")) {
      srDOMDoc.sourceApplicationEntityTitle.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("SpecificCharacterSet")) {
      srDOMDoc.specificCharacterSet.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstanceCreationDate")) {
      srDOMDoc.instanceCreationDate.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstanceCreationTime")) {
      srDOMDoc.instanceCreationTime.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstanceCreatorUID")) {
      srDOMDoc.instanceCreatorUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("SOPClassUID")) {
      srDOMDoc.sopClassUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("SOPInstanceUID")) {
      srDOMDoc.sopInstanceUID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("StudyDate")) {
      srDOMDoc.studyDate.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ContentDate")) {
      srDOMDoc.contentDate.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("StudyTime")) {
      srDOMDoc.studyTime.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ContentTime")) {
      srDOMDoc.contentTime.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("AccessionNumber")) {
      srDOMDoc.accessionNumber.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("Modality")) {
      srDOMDoc.modality.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("Manufacturer")) {
      srDOMDoc.manufacturer.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstitutionName")) {
      srDOMDoc.institutionName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstitutionAddress")) {
      srDOMDoc.institutionAddress.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ReferringPhysicianName")) {
      srDOMDoc.referringPhysicianName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("CodeValue")) {
      // Code parts are only staged here; they become an SRCode when the enclosing code sequence
      // closes.
      codeValue = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("CodingSchemeDesignator")) {
      schemeDesignator = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("CodingSchemeVersion")) {
      schemeVersion = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("CodeMeaning")) {
      codeMeaning = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("MappingResource")) {
      mappingResource = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("StationName")) {
      srDOMDoc.stationName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("StudyDescription")) {
      srDOMDoc.studyDescription.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("SeriesDescription")) {
      srDOMDoc.seriesDescription.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstitutionalDepartmentName")) {
      srDOMDoc.institutionalDepartmentName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ManufacturerModelName")) {
      srDOMDoc.manufacturersModelName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ReferencedSeriesSequence")) {
      // Clearing the flag before the enclosing Item closes lets that Item end fall through to the
      // study-reference branches.
      inReferencedSeriesSeq = false;
    } 
    else if (qName.equalsIgnoreCase("ReferencedSOPClassUID")) {
      refSOPClassUID = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("ReferencedSOPInstanceUID")) {
      refSOPInstanceUID = charContent.toString();
    } 
    else if (qName.equalsIgnoreCase("ReferencedFrameNumber")) {
      refFrameNumber = charContent.toString();
    } 
    else if (qName.equalsIgnoreCase("ReferencedSOPSequence")) {
      inReferencedSOPSeq = false;
    }
    else if (qName.equalsIgnoreCase("PatientName")) {
      srDOMDoc.patientName.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PatientID")) {
      // Inside OtherPatientIDsSequence the ID belongs to the item being built; elsewhere it is the
      // patient's main ID.
      if (inOtherPatientIDsSeq) {
        patientID = charContent.toString();
      } else {
        srDOMDoc.patientID.setValue(charContent.toString());
      }
    }
    else if (qName.equalsIgnoreCase("IssuerOfPatientID")) {
      if (inOtherPatientIDsSeq) {
        issuerOfPatientID = charContent.toString();
      } else {
        srDOMDoc.issuerOfPatientIDMacro.setValue(charContent.toString());
      }
    }
    else if (qName.equalsIgnoreCase("TypeOfPatientID")) {
      // Outside OtherPatientIDsSequence this element has no effect.
      if (inOtherPatientIDsSeq) {
        typeOfPatientID = charContent.toString();
      }
    }
    else if (qName.equalsIgnoreCase("PatientBirthDate")) {
      srDOMDoc.patientBirthDate.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PatientBirthTime")) {
      srDOMDoc.patientBirthTime.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PatientSex")) {
      srDOMDoc.patientSex.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("OtherPatientIDs")) {
      srDOMDoc.otherPatientIDs.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("OtherPatientIDsSequence")) {
      inOtherPatientIDsSeq = false;
    }
    else if (qName.equalsIgnoreCase("PatientAge")) {
      srDOMDoc.patientAge.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PatientSize")) {
      srDOMDoc.patientSize.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PatientWeight")) {
      srDOMDoc.patientWeight.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("EthnicGroup")) {
      srDOMDoc.ethnicGroup.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("Occupation")) {
      srDOMDoc.occupation.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("AdditionalPatientHistory")) {
      srDOMDoc.additionalPatientHistory.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PatientComments")) {
      srDOMDoc.patientComments.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("DeviceSerialNumber")) {
      srDOMDoc.deviceSerialNumber.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("StudyInstanceUID")) {
      // Inside any Item, such as a study reference in PredecessorDocumentsSequence, the UID is
      // staged; at Item depth zero it belongs to the document.
      if (itemLevel > 0) {
        studyInstanceUID = charContent.toString();
      } else {
        srDOMDoc.studyInstanceUID.setValue(charContent.toString());
      }
    }
    else if (qName.equalsIgnoreCase("SeriesInstanceUID")) {
      if (itemLevel > 0) {
        seriesInstanceUID = charContent.toString();
      } else {
        srDOMDoc.seriesInstanceUID.setValue(charContent.toString());
      }
    }
    else if (qName.equalsIgnoreCase("StudyID")) {
      srDOMDoc.studyID.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("SeriesNumber")) {
      srDOMDoc.seriesNumber.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("InstanceNumber")) {
      srDOMDoc.instanceNumber.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("PrivateCreator")) {
      srDOMDoc.privateCreator.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ApplicationSpecificData")) {
      srDOMDoc.appSpecificData.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("MeasurementUnitsCodeSequence")) {
      inCodeSeq = false;
      unitCode = new SRCode(codeValue, schemeDesignator, schemeVersion, codeMeaning);
    }
    else if (qName.equalsIgnoreCase("RelationshipType")) {
      relationshipType = SRRelationshipType.getRelationshipType(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("VerifyingOrganization")) {
      verifOrg = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("VerificationDateTime")) {
      verifDateTime = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("ObservationDateTime")) {
      if (contentSeqLevel >= 0) {
        // A new SRDateTime for each content item keeps items from sharing one object.
        obsDateTime = new SRDateTime(1428);
        obsDateTime.setValue(charContent.toString());
      } else {
        srDOMDoc.observationDateTime.setValue(charContent.toString());
      }
    }
    else if (qName.startsWith("ValueType")) {
      if (contentSeqLevel >= 0) {
        valueType = SRValueType.getValueType(charContent.toString());
      } else {
        srDOMDoc.valueType.setValue(charContent.toString());
      }
    }
    else if (qName.equalsIgnoreCase("ConceptNameCodeSequence")) {
      inCodeSeq = false;
      if (contentSeqLevel >= 0) {
        conceptName = new SRCode(codeValue, schemeDesignator, schemeVersion, codeMeaning);
      } else {
        // Outside the content tree the concept name becomes the document title.
        srDOMDoc.documentTitle.setValue(codeValue, schemeDesignator, schemeVersion, codeMeaning);
      }
    }
    else if (qName.equalsIgnoreCase("ContinuityOfContent")) {
      // Outside the content tree it is the document's own continuity.
      if (contentSeqLevel >= 0) {
        value = charContent.toString();
      } else {
        srDOMDoc.continuityOfContent.setValue(charContent.toString());
      }
    }
    else if (qName.equalsIgnoreCase("VerifyingObserverSequence")) {
      inVerifObsSeq = false;
    }
    else if (qName.equalsIgnoreCase("VerifyingObserverIdentificationCodeSequence")) {
      inVerifObsIdCodeSeq = false;
      verifObsIdCode = new SRCode(codeValue, schemeDesignator, schemeVersion, codeMeaning);
    }
    else if (qName.equalsIgnoreCase("VerifyingObserverName")) {
      verifObsName = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("DateTime")) {
      // All of these feed the single value field; createContentItem interprets it according to the
      // value type.
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("Date")) {
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("Time")) {
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("PersonName")) {
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("UID")) {
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("TemporalRangeType")) {
      temporalRangeType = SRTemporalRangeType.getTemporalRangeType(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ReferencedTimeOffsets")) {
      referencedTimeOffsets = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("TextValue")) {
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("ConceptCodeSequence")) {
      inCodeSeq = false;
      conceptCode = new SRCode(codeValue, schemeDesignator, schemeVersion, codeMeaning);
    }
    else if (qName.equalsIgnoreCase("MeasuredValueSequence")) {
      inMeasuredValueSeq = false;
    }
    else if (qName.equalsIgnoreCase("NumericValue")) {
      value = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("PredecessorDocumentsSequence")) {
      inPredecessorDocSeq = false;
    }
    else if (qName.equalsIgnoreCase("CurrentRequestedProcedureEvidenceSequence")) {
      inCurrentReqProcEvidenceSeq = false;
    }
    else if (qName.equalsIgnoreCase("CompletionFlag")) {
      srDOMDoc.completionFlag.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("CompletionFlagDescription")) {
      srDOMDoc.completionFlagDescription.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("VerificationFlag")) {
      srDOMDoc.verificationFlag.setValue(charContent.toString());
    }
    else if (qName.equalsIgnoreCase("ContentTemplateSequence")) {
      inContentTemplateSeq = false;
      // A template item is made only if either part was read. Inside the content tree it is not
      // attached here; it is kept for the container item built when that item's ContentSequence
      // opens.
      if (mappingResource != null || templateIdentifier != null) {
        contentTempItem = new SRContentTemplateItem(mappingResource, templateIdentifier);
      }
      if (contentTempItem != null && contentSeqLevel < 0) {
        srDOMDoc.contentTemplateSeq.appendChild(contentTempItem);
      }
    }
    else if (qName.equalsIgnoreCase("IdenticalDocumentsSequence")) {
      inIdenticalDocSeq = false;
    }
    else if (qName.equalsIgnoreCase("ContentSequence")) {
      // Pops the item that owned this sequence into contentItem, so the following Item end does
      // not build it again, and makes the next outer item the parent. When the root sequence
      // closes the stack is already empty, so both become null.
      contentSeqLevel--;
      contentItem = contentItemStack.size() > 0 ? contentItemStack.pop() : null;
      topContentItem = contentItemStack.size() > 0 ? contentItemStack.peek() : null;
    }
    else if (qName.equalsIgnoreCase("TemplateIdentifier")) {
      templateIdentifier = charContent.toString();
    }
    else if (qName.equalsIgnoreCase("ReferencedContentItemIdentifier")) {
      referencedContentItemIdentifier = new SRString(1458, charContent.toString());
    }
    else if (qName.equalsIgnoreCase("GraphicData")) {
      graphData = charContent.toString();
      // Updates the current item only when it was already built and popped as an SCOORD container;
      // otherwise the value waits in graphData for createContentItem.
      if (contentItem != null && contentItem instanceof SRSCoordItem) {
        ((SRSCoordItem)contentItem).graphicData.setValue(graphData);
      }
    }
    else if (qName.equalsIgnoreCase("GraphicType")) {
      graphType = SRGraphicType.getGraphicType(charContent.toString());
      if (contentItem != null && contentItem instanceof SRSCoordItem) {
        ((SRSCoordItem)contentItem).graphicType.setValue(graphType.toString());
      }
    }
    else if (qName.equalsIgnoreCase("Item")) {
      // Decremented first, so itemLevel already shows the enclosing depth. Trace: Item A holding
      // Item B in a nested ContentSequence builds A when that sequence opens and B here; when A
      // closes, contentItem is A, so A is not rebuilt and the field is cleared.
      itemLevel--;
      if (isContentItem()) {
        if (contentItem == null) {
          SRContentItem contItem = createContentItem(false);
          // Non-empty ApplicationSpecificData is copied onto the item's XML tag as an app
          // attribute.
          if (srDOMDoc.appSpecificData != null && !srDOMDoc.appSpecificData.getValue().equalsIgnoreCase("")) {
            contItem.xmlTag.setAttribute("app", srDOMDoc.appSpecificData.getValue());
          }
          // A non-empty stack means this leaf belongs to the item that owns the innermost open
          // sequence.
          if (contentItemStack.size() > 0) {
            topContentItem.contentSeq.appendChild(contItem);
          } else {
            srDOMDoc.contentSeq.appendChild(contItem);
          }
        } else {
          contentItem = null;
        }
      }
      else if (inOtherPatientIDsSeq) {
        IssuerOfPatientIDMacro issuerOfPatientIDMacro = new IssuerOfPatientIDMacro();
        issuerOfPatientIDMacro.setValue(issuerOfPatientID);
        PatientIDsItem patientIDsItem = new PatientIDsItem(patientID, issuerOfPatientIDMacro, 
            PatientIDsItem.PatientIDType.valueOf(typeOfPatientID));
        srDOMDoc.otherPatientIDsSeq.appendChild(patientIDsItem);
      }
      else if (inVerifObsSeq && !inVerifObsIdCodeSeq) {
        SRVerifyingObsItem verifObs = new SRVerifyingObsItem(verifObsName, verifOrg, verifDateTime, verifObsIdCode);
        srDOMDoc.verifyingObserverSeq.appendChild(verifObs);
      }
      else if (inReferencedSOPSeq) {
        sopRefItem = new SRSOPRefItem(refSOPClassUID, refSOPInstanceUID);
      }
      else if (inReferencedSeriesSeq) {
        seriesRefItem = new SRSeriesRefItem(sopRefItem, seriesInstanceUID);
      }
      else if (inPredecessorDocSeq) {
        // Each study reference wraps the series reference built last; the same pattern serves the
        // three document-level reference sequences.
        studyRefItem = new SRStudyRefItem(seriesRefItem, studyInstanceUID);
        srDOMDoc.predecessorDocumentsSeq.appendChild(studyRefItem);
      }
      else if (inCurrentReqProcEvidenceSeq) {
        studyRefItem = new SRStudyRefItem(seriesRefItem, studyInstanceUID);
        srDOMDoc.currentReqProcEvidenceSeq.appendChild(studyRefItem);
      }
      else if (inIdenticalDocSeq) {
        studyRefItem = new SRStudyRefItem(seriesRefItem, studyInstanceUID);
        srDOMDoc.identicalDocumentsSeq.appendChild(studyRefItem);
      }
    }
  }
  
  
  /**
   * For a sequence start, sets its flag and clears the fields it stages, so values from an earlier
   * sequence do not carry into the next object.
   */
  public void startElement(String uri, java.lang.String localName, String qName, Attributes attributes) throws SAXException {
    charContent.delete(0, charContent.length());
    if (qName.equalsIgnoreCase("ReferencedSeriesSequence")) {
      inReferencedSeriesSeq = true;
      seriesRefItem = null;
      seriesInstanceUID = null;
    }
    else if (qName.equalsIgnoreCase("ReferencedSOPSequence")) {
      inReferencedSOPSeq = true;
      resetSOPReferenceFields();
    }
    else if (qName.equalsIgnoreCase("OtherPatientIDsSequence")) {
      inOtherPatientIDsSeq = true;
    }
    else if (qName.equalsIgnoreCase("MeasurementUnitsCodeSequence")) {
      inCodeSeq = true;
      resetCodeFields();
      unitCode = null;
    }
    else if (qName.equalsIgnoreCase("ConceptNameCodeSequence")) {
      inCodeSeq = true;
      resetCodeFields();
      conceptName = null;
    }
    else if (qName.equalsIgnoreCase("VerifyingObserverSequence")) {
      inVerifObsSeq = true;
      verifObsName = null;
      verifOrg = null;
      verifDateTime = null;
    }
    else if (qName.equalsIgnoreCase("VerifyingObserverIdentificationCodeSequence")) {
      inVerifObsIdCodeSeq = true;
      resetCodeFields();
    }
    else if (qName.equalsIgnoreCase("ConceptCodeSequence")) {
      inCodeSeq = true;
      resetCodeFields();
      conceptCode = null;
    }
    else if (qName.equalsIgnoreCase("MeasuredValueSequence")) {
      inMeasuredValueSeq = true;
    }
    else if (qName.equalsIgnoreCase("PredecessorDocumentsSequence")) {
      inPredecessorDocSeq = true;
      resetStudyRefFields();
    }
    else if (qName.equalsIgnoreCase("CurrentRequestedProcedureEvidenceSequence")) {
      inCurrentReqProcEvidenceSeq = true;
      resetStudyRefFields();
    }
    else if (qName.equalsIgnoreCase("ContentTemplateSequence")) {
      inContentTemplateSeq = true;
      contentTempItem = null;
      mappingResource = null;
      templateIdentifier = null;
    }
    else if (qName.equalsIgnoreCase("IdenticalDocumentsSequence")) {
      inIdenticalDocSeq = true;
      resetStudyRefFields();
    }
    else if (qName.equalsIgnoreCase("ContentSequence")) {
      // Level 0 is the root and has no owner item. At deeper levels the enclosing Item's fields
      // have been read up to this tag, so its item is built now with hasContentSeq true, attached
      // to its parent or the document, and pushed as the parent of the items that follow.
      contentSeqLevel++;
      if (contentSeqLevel > 0) {
        SRContentItem contItem = createContentItem(true);
        if (srDOMDoc.appSpecificData != null && !srDOMDoc.appSpecificData.getValue().equalsIgnoreCase("")) {
          contItem.xmlTag.setAttribute("app", srDOMDoc.appSpecificData.getValue());
        }
        if (contentItemStack.size() > 0) {
          topContentItem.contentSeq.appendChild(contItem);
        } else {
          srDOMDoc.contentSeq.appendChild(contItem);
        }
        contentItemStack.push(contItem);
        topContentItem = contItem;
      }
      SRCommon.logger.info("contentSeqLevel: " + contentSeqLevel + "\tcontentItemStack.size(): " + contentItemStack.size());
    }
    else if (qName.equalsIgnoreCase("Item")) {
      itemLevel++;
      // Only content-tree Items reset the staged item fields; Items of code, template, reference
      // or observer sequences are parts of the item being read and must not clear them.
      if (isContentItem()) {
        SRCommon.logger.info("\tid: " + attributes.getValue("id"));
        resetContentItemFields();
      }
    }
  }
  
  
  /**
   * True only inside the content tree and outside every other tracked sequence. For example, the
   * Item of a content item's ConceptNameCodeSequence sees inCodeSeq true, so it returns false.
   */
  private boolean isContentItem() {
    return (contentSeqLevel >= 0 && !inOtherPatientIDsSeq && !inCodeSeq && !inMeasuredValueSeq && 
        !inContentTemplateSeq && !inVerifObsSeq && !inVerifObsIdCodeSeq && !inPredecessorDocSeq &&
        !inCurrentReqProcEvidenceSeq && !inReferencedSeriesSeq && !inReferencedSOPSeq);
  }
  
  
  private void resetCodeFields() {
    codeValue = null;
    schemeDesignator = null;
    schemeVersion = null;
    codeMeaning = null;
  }
  
  
  private void resetStudyRefFields() {
    studyRefItem = null;
    studyInstanceUID = null;
  }
  
  
  private void resetSOPReferenceFields() {
    refSOPClassUID = null;
    refSOPInstanceUID = null;
    refFrameNumber = null;
  }
  
  
  private void resetContentItemFields() {
    relationshipType = null;
    obsDateTime = null;
    valueType = null;
    resetCodeFields();
    conceptName = null;
    value = null;
    conceptCode = null;
    unitCode = null;
    graphData = null;
    graphType = null;
    contentTempItem = null;
  }
  
  
  /**
   * Chooses the item class from valueType and passes the staged fields each one needs;
   * hasContentSeq says whether the item owns a nested ContentSequence. A null or unmatched
   * valueType falls to the last branch, which uses only relationshipType and the referenced
   * identifier.
   */
  private SRContentItem createContentItem(boolean hasContentSeq) {
    SRContentItem contItem = null;
    SRCommon.logger.info("\tValueType: " + valueType);
    if (valueType == SRValueType.VT_CONTAINER) {
      contItem = new SRContainerItem(relationshipType, obsDateTime, conceptName, value, contentTempItem, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_TEXT) {
      contItem = new SRTextItem(relationshipType, obsDateTime, conceptName, value, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_CODE) {
      contItem = new SRCodeItem(relationshipType, obsDateTime, conceptName, conceptCode, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_NUM) {
      // An empty MeasuredValueSequence leaves value null, and the item gets no measured value.
      // new Double throws NumberFormatException when value is not numeric, which ends the parse.
      contItem = new SRNumItem(relationshipType, obsDateTime, conceptName, unitCode, (value == null ? null : new Double(value)), hasContentSeq);
    }
    else if (valueType == SRValueType.VT_PNAME) {
      // PNAME, DATE, TIME and DATETIME items receive value through a setter after they are
      // constructed.
      contItem = new SRPNameItem(relationshipType, obsDateTime, conceptName, hasContentSeq);
      ((SRPNameItem)(contItem)).personName.setValue(value);
    }
    else if (valueType == SRValueType.VT_DATE) {
      contItem = new SRDateItem(relationshipType, obsDateTime, conceptName, hasContentSeq);
      ((SRDateItem)(contItem)).date.setValue(value);
    }
    else if (valueType == SRValueType.VT_TIME) {
      contItem = new SRTimeItem(relationshipType, obsDateTime, conceptName, hasContentSeq);
      ((SRTimeItem)(contItem)).time.setValue(value);
    }
    else if (valueType == SRValueType.VT_DATETIME) {
      contItem = new SRDateTimeItem(relationshipType, obsDateTime, conceptName, hasContentSeq);
      ((SRDateTimeItem)(contItem)).dateTime.setValue(value);
    }
    else if (valueType == SRValueType.VT_UIDREF) {
      contItem = new SRUIDRefItem(relationshipType, obsDateTime, conceptName, value, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_COMPOSITE) {
      contItem = new SRCompositeItem(relationshipType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_IMAGE) {
      contItem = new SRImageItem(relationshipType, obsDateTime, conceptName, 
          refSOPClassUID, refSOPInstanceUID, refFrameNumber, null, null, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_WAVEFORM) {
      contItem = new SRWaveformItem(relationshipType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, null, hasContentSeq);
    }
    else if (valueType == SRValueType.VT_SCOORD) {
      // A null graphData or graphType becomes a fixed default string or GT_POINT. If the item owns
      // a nested ContentSequence and those tags close after it, endElement overwrites both on the
      // built item.
      contItem = new SRSCoordItem(relationshipType, obsDateTime, conceptName, (graphData == null ? "0.0\\0.0" : graphData),  
          (graphType == null ? SRGraphicType.GT_POINT : graphType), hasContentSeq);
    }
    else if (valueType == SRValueType.VT_TCOORD) {
      contItem = new SRTCoordItem(relationshipType, obsDateTime, conceptName, temporalRangeType, referencedTimeOffsets, hasContentSeq);
    }
    else {
      contItem = new SRReferencedItem(relationshipType, referencedContentItemIdentifier);
    }
      
    return contItem;
  }
}
