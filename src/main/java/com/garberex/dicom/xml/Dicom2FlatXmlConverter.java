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
 * The resulting xml file is a very flat representation of the
 * original dicom file. The groups of sequence items are
 * siblings of the other groups in the xml.<p>
 *
 * Usage example:<br>
 * <code><br>
 *     Dicom2FlatXmlConverter dcm2flatxml = new Dicom2FlatXmlConverter();<br>
 *     dcm2flatxml.write(dicomObject, outputstream);<br>
 * </code><br>
 */
public class Dicom2FlatXmlConverter {
    /**
     * Writes the xml output for the specified DicomObject to the specified
     * outputstream. The DicomObject must contain filemeta information, or an
     * exception will be thrown. Xml elements will contain attributes describing
     * each DICOM element.
     *
     * @param dcm
     *            DicomObject to create xml from
     * @param out
     *            outputstream to write xml to
     * @throws Dicom2XmlException
     *             is throw when there is no filemeta information
     * @throws DicomException
     *             is thrown if there were problems in reading dicom information
     *             from the dicom file
     */
    public void write(DicomObject dcm, OutputStream out)
            throws Dicom2XmlException, DicomException {

        // Only this form demands file meta information. The three-argument form just leaves it out
        // when absent.
        if (dcm.getFileMetaInformation() == null)
            throw new Dicom2XmlException("No file meta information");

        write(dcm, out, true);
    }

    /**
     * Writes the xml output for the specified DicomObject to the specified
     * outputstream. Xml elements will contain attributes describing each DICOM
     * element.
     *
     * @param dcm
     *            DicomObject to create xml from
     * @param out
     *            outputstream to write xml to
     * @param filemetaInfo
     *            true if filemeta information should be written, false
     *            otherwise
     * @throws Dicom2XmlException
     *             is thrown when the xml could not be built or written
     * @throws DicomException
     *             is thrown if there were problems in reading dicom information
     *             from the dicom file
     */
    public void write(DicomObject dcm, OutputStream out, boolean filemetaInfo)
            throws Dicom2XmlException, DicomException {

        DocumentBuilder docbuilder = null;
        try {
            docbuilder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            throw new Dicom2XmlException("ParserConfigurationException: " + ex,
                    ex);
        }

        DOMImplementation domImpl = docbuilder.getDOMImplementation();

        Document doc = domImpl.createDocument(
        // target-namespace:
                "http://www.dicomtools.example/jdt/dicom2flatxml", "dicomfile",
                // no doctype:
                null);

        // schema referencing:
        doc.getDocumentElement().setAttribute("xmlns:xsi",
                "http://www.w3.org/2001/XMLSchema-instance");
        doc.getDocumentElement().setAttribute("xsi:schemaLocation",
                "http://www.dicomtools.example/jdt/dicom2flatxml dicom2flatxml.xsd");

        DicomObject fileMetaInfo = dcm.getFileMetaInformation();
        // filemeta is left out when the object has none or the caller passes false. filemeta
        // always comes before dataset.
        if (fileMetaInfo != null && filemetaInfo) {
            // filemeta tag:
            Element filemeta = doc.createElement("filemeta");
            doc.getDocumentElement().appendChild(filemeta);
            writeElements(fileMetaInfo, doc, filemeta, "", "");
        }

        Element dataset = doc.createElement("dataset");
        doc.getDocumentElement().appendChild(dataset);

        // actual dicom information:
        writeElements(dcm, doc, dataset, "", "");

        // xml to stream:
        TransformerFactory transfactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            // A transformer without a stylesheet copies the DOM unchanged, so this only serialises
            // the document to out. Nothing here closes out.
            transformer = transfactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            throw new Dicom2XmlException("TransformerConfigurationException: "
                    + ex, ex);
        }

        DOMSource domsource = new DOMSource(doc);
        StreamResult streamresult = new StreamResult(out);
        try {
            transformer.transform(domsource, streamresult);
        } catch (TransformerException ex) {
            throw new Dicom2XmlException("TransformerException: " + ex, ex);
        }
    }

    /**
     * Helper method to write all elements and child elements of a dicom object
     * to the dom doc, inside the parent xml element. Elements are grouped by
     * dicom-group'ings, child elements are added as siblings of the given
     * parentelement in the dom structure.
     */
    private void writeElements(DicomObject dcm, Document doc, Element e,
            String prevelemkey, String prevcard) throws DicomException {
        // Each call starts with grp null, so the first element always opens a dicom-group and
        // every sequence item gets groups of its own.
        Enumeration enmr = dcm.enumerateVRs(false);

        String prefix = "";
        String grp = null;
        Element grpel = null;
        while (enmr.hasMoreElements()) {
            DataElement de = (DataElement) enmr.nextElement();
            // Inside a sequence item the group is prefixed with the sequence path, so group 0008
            // in an item of sequence 0008,1140 becomes "0008.1140.0008".
            if (!prevelemkey.equals(""))
                prefix = prevelemkey + "."
                        + DumpUtils.toHexString(de.getGroup(), 4);
            else
                prefix = DumpUtils.toHexString(de.getGroup(), 4);
            // A new dicom-group starts whenever the group string differs from the previous
            // element's. A group that reappears after another one gets a second dicom-group
            // element.
            if (grp == null || !grp.equals(prefix)) {
                // no elements in group yet, so also no group element
                // create new group element:
                grpel = doc.createElement("dicom-group");
                grpel.setAttribute("group", prefix);

                // card is the 1-based number of the sequence item the group came from. Top-level
                // groups carry none.
                if (!prevcard.equals(""))
                    grpel.setAttribute("card", prevcard);
                e.appendChild(grpel);
            }

            // grpel is set by now, because the first pass through the loop always creates it.
            writeElement(de, doc, grpel, prevelemkey, prevcard);

            // remember group string:
            grp = prefix;
        }
    }

    /**
     * Helper method to write all element and child elements to the dom doc as
     * children of the given element.
     */
    private void writeElement(DataElement de, Document doc, Element e,
            String prevelemkey, String prevcard) throws DicomException {
        String elemname = DumpUtils.toHexString(de.getElement(), 4);
        Element elem = doc.createElement("dicom-element");
        elem.setAttribute("element", elemname);

        String typecode = DDict.getTypeName(de.getVR());
        elem.setAttribute("vr", typecode);
        elem.setAttribute("name", DDict.getDescription(de.getTag()));
        elem.setAttribute("vm", de.size() + "");
        e.appendChild(elem);

        // values are put in elements, unless this is a sequence
        if (de.getVR() != 10) {
            // A sequence's own dicom-element gets vm set to its item count but no value children.
            writeElementValues(de, doc, elem);
        } else {
            // sq: recursively write each item, keyed by the path of the
            // sequence, next to the group of the sequence

            String key = "";
            // The key is the sequence path. It is "0008.1140" at top level, and a sequence
            // 0040,0260 inside one of its items gives "0008.1140.0040.0260". Item numbers of outer
            // sequences are not part of it.
            if (!prevelemkey.equals(""))
                key += prevelemkey + ".";
            key += DumpUtils.toHexString(de.getGroup(), 4) + ".";

            key += DumpUtils.toHexString(de.getElement(), 4);

            for (int i = 0; i < de.size(); i++) {
                // Items go to the parent of the current dicom-group, so their groups become
                // siblings of it rather than children. Each item is numbered from 1 and passes
                // that number on as card.
                writeElements(de.getSequenceItem(i), doc, (Element) e
                        .getParentNode(), key, (i + 1) + "");
            }
        }
    }

    private void writeElementValues(DataElement de, Document doc, Element e)
            throws DicomException {
        // One dicom-element-value is written per value, numbered from 1. An element with no values
        // gets none.
        for (int i = 0; i < de.size(); i++) {
            int card = i + 1;
            Element valelem = doc.createElement("dicom-element-value");
            valelem.setAttribute("card", card + "");
            Text text = doc.createTextNode(de.getString(i));
            valelem.appendChild(text);
            e.appendChild(valelem);
        }
    }
}
