/*
 * Reads a structured report from XML into SRDOMDoc and checks its header fields and item tree with
 * XPath on the DOM that SRDOMDoc.getDOM returns. It then writes the document back and compares the
 * trees, and covers frame numbers, non-DICOM input, an empty measured value sequence, Type 1
 * validation and date forms. getDOM is static, so each helper reads the DOM left by the most
 * recent read. Tests build their input by string replacement on SR_XML and write it to a temporary
 * file.
 */
package jaldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

/**
 * The XML side of SR2XML and XML2SR: SRSAXHandler builds the SR item tree from XML, SRDOMDoc writes
 * it back, SRDOMValidator checks it; the DOM is the one the viewer's SR2HTMLReportGenerator reads.
 */
public class SRDOMDocTest {

    /** An SR document as SRDOMDoc writes it, in short: a container, and a SCOORD item with children. */
    static final String SR_XML = "<DICOM>"
            + "<SOPClassUID>1.2.840.10008.5.1.4.1.1.88.22</SOPClassUID><SOPInstanceUID>1.2.3.4</SOPInstanceUID>"
            + "<ReferringPhysicianName>Who^Dr</ReferringPhysicianName><PatientName>Doe^John</PatientName>"
            + "<StudyInstanceUID>1.2.3</StudyInstanceUID><SeriesInstanceUID>1.2.3.1</SeriesInstanceUID>"
            + "<ValueType_CONTAINER>CONTAINER</ValueType_CONTAINER><ContinuityOfContent>CONTINUOUS</ContinuityOfContent>"
            + "<VerifyingObserverSequence><Item><VerifyingObserverName>Smith^A</VerifyingObserverName>"
            + "<VerifyingOrganization>Hosp</VerifyingOrganization><VerificationDateTime>2024-01-31T10:00:00</VerificationDateTime>"
            + "</Item></VerifyingObserverSequence><VerificationFlag>VERIFIED</VerificationFlag>"
            + "<ContentSequence>"
            + "<Item><RelationshipType>CONTAINS</RelationshipType><ValueType>CONTAINER</ValueType>"
            + code("ConceptNameCodeSequence", "121070", "Findings") + "<ContinuityOfContent>SEPARATE</ContinuityOfContent>"
            + "<ContentSequence>"
            + "<Item><RelationshipType>CONTAINS</RelationshipType><ValueType>TEXT</ValueType>"
            + code("ConceptNameCodeSequence", "121071", "Finding") + "<TextValue>Normal</TextValue></Item>"
            + "<Item><RelationshipType>CONTAINS</RelationshipType><ValueType>NUM</ValueType>"
            + code("ConceptNameCodeSequence", "G-D705", "Volume") + "<MeasuredValueSequence><Item>"
            + code("MeasurementUnitsCodeSequence", "ml", "ml") + "<NumericValue>3.5</NumericValue></Item></MeasuredValueSequence></Item>"
            + "<Item><RelationshipType>CONTAINS</RelationshipType><ValueType>DATE</ValueType>"
            + code("ConceptNameCodeSequence", "111060", "Study Date") + "<Date>2024-01-31</Date></Item>"
            + "</ContentSequence></Item>"
            + "<Item><RelationshipType>CONTAINS</RelationshipType><ValueType>SCOORD</ValueType>"
            + "<ContentSequence><Item><RelationshipType>SELECTED FROM</RelationshipType><ValueType>IMAGE</ValueType>"
            + "<ReferencedSOPSequence><Item><ReferencedSOPClassUID>1.2.840.10008.5.1.4.1.1.2</ReferencedSOPClassUID>"
            + "<ReferencedSOPInstanceUID>1.2.3.9</ReferencedSOPInstanceUID></Item></ReferencedSOPSequence></Item></ContentSequence>"
            + "<GraphicData>1.0\\2.0</GraphicData><GraphicType>POINT</GraphicType></Item>"
            + "</ContentSequence></DICOM>";

    /**
     * A fresh folder per test takes the input XML and the written files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a code sequence of one item; every code uses scheme designator 99, so only the value
     * and the meaning differ.
     */
    private static String code(String seq, String value, String meaning) {
        return "<" + seq + "><Item><CodeValue>" + value + "</CodeValue><CodingSchemeDesignator>99</CodingSchemeDesignator>"
                + "<CodeMeaning>" + meaning + "</CodeMeaning></Item></" + seq + ">";
    }

    /**
     * Evaluates the expression as a string on the shared DOM; count() results come back as text,
     * such as 1.
     */
    private static String xpath(String expr) throws Exception {
        XPath xPath = XPathFactory.newInstance().newXPath();
        return (String) xPath.evaluate(expr, SRDOMDoc.getDOM(), XPathConstants.STRING);
    }

    /**
     * Serializes the top-level ContentSequence node to text, so that two reads can be compared as
     * strings.
     */
    private static String contentTree() throws Exception {
        XPath xPath = XPathFactory.newInstance().newXPath();
        return SRCommon.toXMLString((Node) xPath.evaluate("/DICOM/ContentSequence", SRDOMDoc.getDOM(), XPathConstants.NODE));
    }

    /**
     * Writes the text in UTF-8 to a file of that name in the temp folder and returns the file.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void xmlIsReadIntoTheItemTreeAndWrittenBackAsRead() throws Exception {
        SRDOMDoc doc = new SRDOMDoc();
        doc.readXML(write("sr.xml", SR_XML));

        // the header, under the names the DOM is written with
        assertEquals("Who^Dr", doc.referringPhysicianName.getValue());
        assertEquals("CONTINUOUS", doc.continuityOfContent.getValue());
        assertEquals("Smith^A", xpath("/DICOM/VerifyingObserverSequence/Item/VerifyingObserverName"));
        // For this input the key is the patient name followed by three underscores.
        assertEquals("Doe^John___", doc.getPatientIdentificationKey());
        // leaves hang in the container built when its ContentSequence opened
        String container = "/DICOM/ContentSequence/Item[ValueType='CONTAINER']/ContentSequence/Item";
        assertEquals("Normal", xpath(container + "[ValueType='TEXT']/TextValue"));
        assertEquals("3.5", xpath(container + "[ValueType='NUM']/MeasuredValueSequence/Item/NumericValue"));
        assertEquals("ml", xpath(container + "[ValueType='NUM']//MeasurementUnitsCodeSequence/Item/CodeValue"));
        assertEquals("2024-01-31", xpath(container + "[ValueType='DATE']/Date"));
        // Item 3 of the container is its third leaf, the DATE item.
        assertEquals("CONTAINS", xpath(container + "[3]/RelationshipType"));
        // the SCOORD item was built before its coordinates were read
        assertEquals("1.0\\2.0", xpath("/DICOM/ContentSequence/Item[ValueType='SCOORD']/GraphicData"));
        // what the report generator looks up for the referenced images
        assertEquals("1.2.3.9", xpath("/DICOM/ContentSequence//ReferencedSOPInstanceUID"));

        // The content tree is taken as text before writing; a new SRDOMDoc then reads the written
        // file, and its tree must match, with the header's ContinuityOfContent kept as well.
        String tree = contentTree();
        File written = tmp.newFile("written.xml");
        doc.writeXML(written);
        new SRDOMDoc().readXML(written);
        assertEquals(tree, contentTree());
        assertEquals("CONTINUOUS", xpath("/DICOM/ContinuityOfContent"));
    }

    @Test
    public void aDocumentIsStillWrittenAfterAnotherIsCreated() throws Exception {
        SRDOMDoc doc = new SRDOMDoc();
        doc.readXML(write("sr.xml", SR_XML));
        // A new SRDOMDoc made between the read and the write must not stop doc from writing its
        // patient name.
        new SRDOMDoc();
        File written = tmp.newFile("written.xml");
        doc.writeXML(written);
        new SRDOMDoc().readXML(written);
        assertEquals("Doe^John", xpath("/DICOM/PatientName"));
    }

    @Test
    public void anImageWithoutFrameNumberGetsNoneFromTheImageBefore() throws Exception {
        // Template of an IMAGE item with a slot for the frame number: the first copy gets frame 3
        // and the second none, and the document must then hold one ReferencedFrameNumber, so the
        // second item takes none from the first.
        String image = "<Item><RelationshipType>CONTAINS</RelationshipType><ValueType>IMAGE</ValueType>"
                + "<ReferencedSOPSequence><Item><ReferencedSOPClassUID>1.2.840.10008.5.1.4.1.1.2</ReferencedSOPClassUID>"
                + "<ReferencedSOPInstanceUID>1.2.3.8</ReferencedSOPInstanceUID>%s</Item></ReferencedSOPSequence></Item>";
        new SRDOMDoc().readXML(write("sr.xml", SR_XML.replace("</ContentSequence></DICOM>", String.format(image,
                "<ReferencedFrameNumber>3</ReferencedFrameNumber>") + String.format(image, "") + "</ContentSequence></DICOM>")));
        assertEquals("1", xpath("count(//ReferencedFrameNumber)"));
    }

    @Test(expected = RuntimeException.class)
    public void aFileThatIsNoDicomFileIsNotReadAsAnEmptyDocument() throws Exception {
        // A plain text file given to readDCM must throw a RuntimeException rather than read as an
        // empty document.
        new SRDOMDoc().readDCM(write("notes.txt", "not a DICOM file"));
    }

    @Test
    public void aNumItemWithAnEmptyMeasuredValueSequenceIsRead() throws Exception {
        // Cuts the item out of the NUM's measured value sequence, leaving the sequence empty; the
        // NUM must read with no items, and the DATE after it must still be read.
        new SRDOMDoc().readXML(write("sr.xml", SR_XML.replace("<MeasuredValueSequence><Item>"
                + code("MeasurementUnitsCodeSequence", "ml", "ml") + "<NumericValue>3.5</NumericValue></Item>", "<MeasuredValueSequence>")));
        assertEquals("0", xpath("count(//Item[ValueType='NUM']/MeasuredValueSequence/Item)"));
        assertEquals("2024-01-31", xpath("//Item[ValueType='DATE']/Date"));
    }

    @Test
    public void validationNamesTheMissingType1Attributes() throws Exception {
        SRDOMDoc doc = new SRDOMDoc();
        try {
            // A new document has no UIDs, so writing must fail and name the three missing UIDs in
            // this order.
            doc.writeXML(tmp.newFile("new.xml"));
            fail("a document without UIDs was written");
        } catch (IllegalStateException ex) {
            assertEquals("Missing Type 1 attributes: SOPInstanceUID StudyInstanceUID SeriesInstanceUID", ex.getMessage());
        }

        // The greedy pattern removes the whole verifying observer sequence from a VERIFIED
        // document, so the validator must report that sequence missing.
        doc.readXML(write("sr.xml", SR_XML.replaceFirst("<VerifyingObserverSequence>.*</VerifyingObserverSequence>", "")));
        try {
            new SRDOMValidator(doc).validate();
            fail("a VERIFIED document without verifying observer passed");
        } catch (IllegalStateException ex) {
            assertEquals("Missing Type 1 attributes: VerifyingObserverSequence", ex.getMessage());
        }
    }

    @Test
    public void datesAreKeptInXmlFormAndGoBackToDicomForm() {
        new SRDOMDoc();
        SRDate date = new SRDate(64);
        // setValue takes the DICOM form 20240131 and getValue gives the XML form 2024-01-31; the
        // date-time goes from 20240131101530 to 2024-01-31T10:15:30 and back, and the time
        // 10:15:30 becomes 101530.
        date.setValue("20240131");
        assertEquals("2024-01-31", date.getValue());
        SRDateTime dateTime = new SRDateTime(1428);
        dateTime.setValue("20240131101530");
        assertEquals("2024-01-31T10:15:30", dateTime.getValue());
        assertEquals("20240131101530", SRDateTime.xsdDateTimeToDICOM(dateTime.getValue()));
        assertEquals("101530", SRDateTime.xsTimeToDICOM("10:15:30"));
    }
}
