package jaldano;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TagValue;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DICOM to DOM and vice versa base operations.
 * 
 */
public class DcmDOM {

    /**
     * DICOM object (holds meta information with DICOM file).
     */
    protected DicomObject dcmObj = null;
    /**
     * DICOM Meta Information (DICOM object's part, needed for storing the DICOM object).
     */
    protected DicomObject metaInfo = null;
    /**
     * DOM representation of DICOM object.
     */
    private Document dom = null;
    /**
     * Root DOM node.
     */
    protected Element root = null;

    /**
     * Creates an empty DICOM object.
     */
    public DcmDOM() {
        SRCommon.logger.info("> DcmDOM()");
        // The document may be null; root then stays null and later buildDOM calls on it fail.
        dom = SRCommon.createDOM();
        if (dom != null) {
            root = dom.getDocumentElement();
        }
        SRCommon.logger.info("< DcmDOM()");
    }

    /**
     * Creates new empty DICOM object for further filling, e.g. with DICOM Structured Report content
     * data.
     * 
     * @param sopCUID DICOM SOP Class UID
     * @param sopIUID DICOM SOPInstanceUID
     * @param trSyntaxUID The DICOM object transfer syntax UID
     * @param impCUID DICOM Implementation Class UID
     * @throws DicomException 
     */
    public DcmDOM(String sopCUID, String sopIUID, String trSyntaxUID, String impCUID) throws DicomException {
        // The empty DOM is created before the meta information so that buildDOM has a root to
        // append to.
        this();

        SRCommon.logger.info("> DcmDOM(): " + sopIUID);
        dcmObj = new DicomObject();
        metaInfo = new DicomObject();
        // The meta information is attached before it is filled, so every value set below ends up
        // in the object's file meta information.
        dcmObj.setFileMetaInformation(metaInfo);

        // Two bytes, 0x00 then 0x01, are stored as-is for tag ID 28.
        byte[] b = new byte[]{(byte) 0x00, (byte) 0x01};
        metaInfo.set(28, b); // always
        metaInfo.set(29, sopCUID); // always
        metaInfo.set(30, sopIUID); // always
        metaInfo.set(31, trSyntaxUID); // always
        metaInfo.set(32, impCUID); // always

        // The SOP Class and Instance UIDs are stored twice, in the meta information and in the
        // data set, and both copies must carry the same values.
        dcmObj.set(62, sopCUID); // always
        dcmObj.set(63, sopIUID); // always

        SRCommon.logger.info("< DcmDOM()");
    }

    /**
     * Reads in an existing DICOM object into DOM.
     * 
     * @param fileName The DICOM file name
     */
    public void readDCM(String fileName) {
        readDCM(new File(fileName));
    }

    /**
     * Reads in an existing DICOM object into DOM.
     * 
     * @param dcmFile The DICOM file
     */
    public void readDCM(File dcmFile) {
        SRCommon.logger.info("> readDCM()\tfile: " + dcmFile);
        // If the file cannot be opened, dcmObj becomes null and the DOM stays empty, with no
        // exception reaching the caller.
        dcmObj = SRCommon.openDCM(dcmFile);
        if (dcmObj != null) {
            metaInfo = dcmObj.getFileMetaInformation();
            // The meta information is appended first, so its elements come before the data set
            // elements in the XML.
            buildDOM(metaInfo, root);
            buildDOM(dcmObj, root);
        }
        SRCommon.logger.info("< readDCM()");
    }

    /**
     * Reads in an existing XML DICOM representation using the given SAX handler.
     * 
     * @param xmlFile XML file
     * @param saxHandler A SAX event handler
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    public void readXML(File xmlFile, DefaultHandler saxHandler)
            throws IOException, SAXException, ParserConfigurationException {
        SRCommon.logger.info("> readXML()\tfile: " + xmlFile + "\tsaxHandler: " + saxHandler);
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setValidating(false);
        parserFactory.setNamespaceAware(false);
        // do not resolve external entities
        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser parser = parserFactory.newSAXParser();
        // The handler receives every event before parse returns, so all results are available once
        // this call ends.
        parser.parse(xmlFile, saxHandler); // this is blocking!
        SRCommon.logger.info("< readXML()");
    }

    /**
     * Recursive algorithm to transform the given DICOM object into DOM tree nodes.
     * 
     * @param dcm DICOM object
     * @param rootNode Root node of the DOM tree
     */
    protected void buildDOM(DicomObject dcm, Element rootNode) {
        SRCommon.logger.info("> buildDOM(): " + dcm);
        // Any exception is logged and ends the walk of this object, so the DOM keeps only the
        // elements appended before the failure.
        try {
            Element xmlTag = null;
            Text text = null;
            // Only top-level tags are enumerated; sequence contents are handled by recursing into
            // each item below.
            Enumeration e = dcm.enumerateVRs(true); // true -> top level only
            TagValue tagVal = null;
            int gr = 0, el = 0;

            while (e.hasMoreElements()) {
                tagVal = (TagValue) e.nextElement();
                if (tagVal != null) {
                    gr = tagVal.getGroup();
                    el = tagVal.getElement();
                    int tagID = DDict.lookupDDict(gr, el); // dictionary tag ID
                    String vr = DDict.getTypeCodeName(tagID);

                    // start a new tag
                    xmlTag = createElement(tagID, gr, el, vr);
                    rootNode.appendChild(xmlTag);

                    if ("SQ".equalsIgnoreCase(vr)) {
                        // sequence: for each item create separate tag: <Item>...content...</Item>
                        SRCommon.logger.info("\t" + DDict.getDescription(tagID) + " size: " + dcm.getSize(tagID));
                        DicomObject seq = (DicomObject) dcm.get(tagID);
                        if (seq != null) {
                            // One XML child element is made per sequence item; null items are
                            // skipped but still count toward the size.
                            for (int i = 0; i < dcm.getSize(tagID); i++) {
                                DicomObject item = (DicomObject) dcm.get(tagID, i); // i -> item number
                                if (item != null) {
                                    // The item element takes its name from the dictionary
                                    // description of tag ID 1186, not from the sequence tag
                                    // itself.
                                    Element itemTag = dom.createElement(
                                            DDict.getDescription(1186)); // dictionary tag ID of the item tag
                                    xmlTag.appendChild(itemTag);

                                    // recursion for each item
                                    buildDOM(item, itemTag);
                                }
                            }
                        }
                    } else {
                        // insert the value
                        String value = SRCommon.getJDTString(dcm, gr, el);
                        // Tags with no string value still get an element carrying tag and vr
                        // attributes, just without text.
                        if (value != null) {
                            text = dom.createTextNode(value);
                            xmlTag.appendChild(text);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            SRCommon.logger.log(Level.WARNING, null, ex);
        }
        SRCommon.logger.info("< buildDOM()");
    }

    /**
     * Creates a DOM element with the given tag ID, group and element ID and value representation
     * (VR).
     * 
     * @param tagID The DICOM Tag ID
     * @param gr DICOM Group
     * @param el DICOM Element
     * @param vr DICOM Value Representation
     * @return DOM element (tag)
     */
    private Element createElement(int tagID, int gr, int el, String vr) {
        Element xmlTag = null;
        String desc = DDict.getDescription(tagID);
        // The dictionary description becomes the element name, so it must be a valid XML name or
        // createElement throws.
        xmlTag = dom.createElement(desc);

        // attach TAG ID, group and element number
        Attr idAttr = dom.createAttribute("tag");
        // Group and element are written as four-digit upper-case hex, so group 0x10 with element
        // 0x20 gives "0010,0020".
        idAttr.setValue(padTagValue(Integer.toHexString(gr).toUpperCase()) + "," + padTagValue(Integer.toHexString(el).toUpperCase()));

        // attach value representation
        Attr vrAttr = dom.createAttribute("vr");
        vrAttr.setValue(vr);

        xmlTag.setAttributeNode(idAttr);
        xmlTag.setAttributeNode(vrAttr);

        return xmlTag;
    }

    /**
     * Fills up the given TAG value to 4 positions.
     * 
     * @param tag The TAG value
     * @return The TAG value padded to the length of 4 with zeros (0)
     */
    private String padTagValue(String tag) {
        StringBuffer sb = new StringBuffer(tag);
        int i = 0;
        // Zeros are added to the left until the length reaches 4; strings of 4 or more characters
        // are returned unchanged.
        while (sb.length() < 4) {
            sb.insert(i, "0");
            i++;
        }
        return sb.toString();
    }

    /**
     * Gets the DOM document.
     * 
     * @return A DOM document
     */
    public Document getDOM() {
        return dom;
    }

    /**
     * Gets the read in DICOM object.
     * 
     * @return The read in DICOM object
     */
    public DicomObject getDicomObject() {
        return dcmObj;
    }

    //<editor-fold defaultstate="collapsed" desc=" Output ">
    /**
     * Writes the DOM as XML to the console.
     */
    public void writeXML() {
        SRCommon.logger.info("> writeXML()");
        writeDOM(new StreamResult(System.out));
        SRCommon.logger.info("< writeXML()");
    }

    /**
     * Writes the DOM as XML to the given file.
     * 
     * @param fileName The XML file name
     */
    public void writeXML(String fileName) {
        SRCommon.logger.info("> writeXML(): " + fileName);
        writeDOM(new StreamResult(fileName));
        SRCommon.logger.info("< writeXML()");
    }

    /**
     * Writes the DOM as XML to the given file.
     * 
     * @param file The XML file
     */
    public void writeXML(File file) {
        SRCommon.logger.info("> writeXML(): " + file);
        if (file != null) {
            writeDOM(new StreamResult(file.getPath()));
        }
        SRCommon.logger.info("< writeXML()");
    }

    /**
     * Writes out the DOM in the StreamResult.
     * 
     * @param res The javax.xml.transform.Result stream
     */
    private void writeDOM(Result res) {
        SRCommon.logger.info("> writeDOM(): " + res.getSystemId());

        DOMSource source = new DOMSource(dom);
        TransformerFactory tFactory = TransformerFactory.newInstance();

        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This indent amount is an output property specific to the Apache/Xalan transformer;
            // other transformers may ignore it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            // A failed write is only logged, so the caller cannot tell whether the output was
            // written.
            transformer.transform(source, res);
        } catch (Exception ex) {
            SRCommon.logger.log(Level.WARNING, null, ex);
        }

        SRCommon.logger.info("< writeDOM()");
    }
    //</editor-fold>
}
