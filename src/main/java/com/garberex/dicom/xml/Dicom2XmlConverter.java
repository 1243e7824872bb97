package com.garberex.dicom.xml;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DataElement;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DumpUtils;

import java.io.OutputStream;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Class for creating xml files from the DicomObject model.
 * The resulting xml file preserves the structure of the original
 * dicom file.<p>
 *
 * Usage example:<br>
 * <code>Dicom2XmlConverter dcm2xml = new Dicom2XmlConverter();<br>
 *     dcm2xml.write(dicomObject, outputstream);<br></code><br>
 */
public class Dicom2XmlConverter {

    /**
     * Writes the xml output for the specified DicomObject to the specified outputstream.
     * The DicomObject must contain filemeta information, or an exception will be thrown.
     * Xml elements will contain attributes describing each DICOM element.
     * @param dcm DicomObject to create xml from
     * @param out outputstream to write xml to
     * @throws Dicom2XmlException is throw when there is no filemeta information
     * @throws DicomException is thrown if there were problems in reading dicom information from the dicom file
     */
    public void write(DicomObject dcm, OutputStream out) throws Dicom2XmlException, DicomException {
        
        // Only this form demands file meta information. The three-argument form just leaves it out
        // when absent.
        if (dcm.getFileMetaInformation() == null) {
            throw new Dicom2XmlException("No file meta information");
        }
        
        write(dcm, out, true);
    }

    /**
     * Writes the xml output for the specified DicomObject to the specified outputstream.
     * Xml elements will contain attributes describing each DICOM element.
     * @param dcm DicomObject to create xml from
     * @param out outputstream to write xml to
     * @param filemetaInfo true if filemeta information should be written, false otherwise
     * @throws Dicom2XmlException is thrown when the xml could not be built or written
     * @throws DicomException is thrown if there were problems in reading dicom information from the dicom file
     */
    public void write(DicomObject dcm, OutputStream out, boolean filemetaInfo) throws Dicom2XmlException, DicomException {

        DocumentBuilder docbuilder = null;
        try {
            docbuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            throw new Dicom2XmlException("ParserConfigurationException: " + ex, ex);
        }

            DOMImplementation domImpl = docbuilder.getDOMImplementation();

            Document doc = domImpl.createDocument(
                    // target-namespace:
                    "http://www.dicomtools.example/jdt/dicom2xml", "dicomfile",
                    // no doctype:
                    null);

            // schema referencing:
            doc.getDocumentElement().setAttribute("xmlns:xsi",
                                    "http://www.w3.org/2001/XMLSchema-instance");
            doc.getDocumentElement().setAttribute("xsi:schemaLocation",
                                    "http://www.dicomtools.example/jdt/dicom2xml dicom2xml.xsd");

            DicomObject fileMetaInfo = dcm.getFileMetaInformation();
            // filemeta is left out when the object has none or the caller passes false. filemeta
            // always comes before dataset.
            if (fileMetaInfo != null && filemetaInfo) {
                // filemeta tag:
                Element filemeta = doc.createElement("filemeta");
                doc.getDocumentElement().appendChild(filemeta);
                writeItems(fileMetaInfo, doc, filemeta);
            }

            Element dataset = doc.createElement("dataset");
            doc.getDocumentElement().appendChild(dataset);

            // actual dicom information:
            writeItems(dcm, doc, dataset);

            // xml to stream:
            TransformerFactory transfactory = TransformerFactory.newInstance();
            Transformer transformer = null;
            try {
                // A transformer without a stylesheet copies the DOM unchanged, so this only
                // serialises the document to out. Nothing here closes out.
                transformer = transfactory.newTransformer();
            } catch (TransformerConfigurationException ex) {
                throw new Dicom2XmlException("TransformerConfigurationException: " + ex, ex);
            }

            DOMSource domsource = new DOMSource(doc);
            StreamResult streamresult = new StreamResult(out);
            try {
                transformer.transform(domsource, streamresult);
            } catch (TransformerException ex) {
                throw new Dicom2XmlException("TransformerException: " + ex, ex);
            }
    }

    private void skipElement(DataElement de) {

    }

    /**
     * Helper method to write all items (data elements and sequences) of a dicom
     * object to the do doc, inside the parent xml element.
     * Elements are grouped by dicom-group'ings
     */
    private void writeItems(DicomObject dcm, Document doc, Element e) throws DicomException {
        // grp starts as null on every call, so each sequence item builds its own dicom-group
        // elements.
        Enumeration enmr = dcm.enumerateVRs(false);

        String grp = null;
        Element grpel = null;
        while (enmr.hasMoreElements()) {
            DataElement de = (DataElement) enmr.nextElement();
            String prefix = DumpUtils.toHexString(de.getGroup(), 4);
            // A new dicom-group starts whenever the group differs from the previous element's. A
            // group that reappears after another one gets a second dicom-group element.
            if (grp == null || !grp.equals(prefix)) {
                // no elements in group yet, so also no group element
                // create new group element:
                grpel = doc.createElement("dicom-group");
                grpel.setAttribute("group", prefix);
                e.appendChild(grpel);
            }
            writeElement(de, doc, grpel);
            // remember group string:
            grp = prefix;
        }
    }

    /**
     * Helper method to write all element and child elements to the dom doc
     * as children of the given element.
     */
    private void writeElement(DataElement de, Document doc, Element parentele) throws DicomException {

        String elemname = DumpUtils.toHexString(de.getElement(), 4);
        if (de.getVR() == 10) { // sequence element

            Element seq = doc.createElement("dicom-sequence");
            seq.setAttribute("element", elemname);

            String typecode = DDict.getTypeName(de.getVR());
            seq.setAttribute("vr", typecode);

            seq.setAttribute("name", DDict.getDescription(de.getTag()));
            // For a sequence, vm is the number of items.
            seq.setAttribute("vm", de.size() + "");
            parentele.appendChild(seq);

            // to handle sq, recursively do the same as here for each item
            for (int i=0; i < de.size(); i++) {
                int card = i + 1; // +1 because we are starting at zero
                // Sequences nest: each item becomes a dicom-sequence-item inside dicom-sequence
                // and its elements are written within it, so recursion depth follows sequence
                // nesting.
                DicomObject dcm = de.getSequenceItem(i);

                Element entry = doc.createElement("dicom-sequence-item");
                // card numbers items from 1 within this sequence only.
                entry.setAttribute("card", card + "");
                seq.appendChild(entry);

                // all items are put in an entry
                writeItems(dcm, doc, entry);
            }
        } else {
            Element elem = doc.createElement("dicom-element");
            elem.setAttribute("element", elemname);

            String typecode = DDict.getTypeName(de.getVR());
            elem.setAttribute("vr", typecode);

            elem.setAttribute("name", DDict.getDescription(de.getTag()));
            elem.setAttribute("vm", de.size() + "");
            parentele.appendChild(elem);

            // values are put in elements
            writeElementValues(de, doc, elem);
        }
    }

    private void writeElementValues(DataElement de, Document doc, Element e) throws DicomException {
        // One dicom-element-value is written per value, numbered from 1. An element with no values
        // gets none.
        for (int i=0; i < de.size(); i++) {
            int card = i + 1;
            Element valelem = doc.createElement("dicom-element-value");
            valelem.setAttribute("card", card + "");
            Text text = doc.createTextNode(de.getString(i));
            valelem.appendChild(text);
            e.appendChild(valelem);
        }
    }
}
