package jaldano;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Encodes an SR DOM document (a "DICOM" root whose elements carry "tag" and "vr" attributes, with
 * one "Item" element per sequence item) into a JDT DicomObject and saves it as a DICOM file. The
 * group 0002 elements go to the file meta information; dates and times are converted back from
 * their XML forms, and multiple values are separated by "\".
 */
public class SRDOMEncoder {

    /** The DicomObject of the last encoded document. */
    private static DicomObject dcm = null;

    /**
     * The class is only used statically. encode and saveDCM share the static dcm.
     */
    private SRDOMEncoder() {
    }

    /**
     * Encodes the SR DOM document into a DicomObject, held for saveDCM.
     *
     * @param dom the SR DOM document
     * @throws DicomException if a value cannot be set
     */
    public static void encode(Document dom) throws DicomException {
        SRCommon.logger.info("> encode()");
        // Each encode replaces the previous object, so saveDCM writes whichever document was
        // encoded last.
        dcm = new DicomObject();
        DicomObject metaInfo = new DicomObject();
        // The meta object is attached before filling so that group 0002 elements can be routed
        // into it.
        dcm.setFileMetaInformation(metaInfo);
        encode(dom.getDocumentElement(), dcm, metaInfo);
        SRCommon.logger.info("< encode()");
    }

    /**
     * Saves the last encoded DicomObject in the transfer syntax of its file meta information.
     *
     * @param file the DICOM file
     */
    public static void saveDCM(File file) throws IOException, DicomException, UnknownUIDException {
        SRCommon.logger.info("> saveDCM(): " + file);
        // The file is created, or truncated, before anything is looked up. A failure below, such
        // as dcm still being null before any encode, leaves that file behind.
        FileOutputStream fout = new FileOutputStream(file);
        try {
            // Constant 31 names (0002,0010) in the data dictionary. A UID missing from the table
            // throws UnknownUIDException.
            int transferSyntax = UID.getUIDEntry(SRCommon.getJDTString(dcm.getFileMetaInformation(), 31)).getConstant();
            dcm.write(fout, true, transferSyntax, true, false);
        } finally {
            fout.close();
        }
        SRCommon.logger.info("< saveDCM()");
    }

    /** Sets the tagged child elements of the given element into the given object. */
    private static void encode(Element parent, DicomObject target, DicomObject metaInfo) throws DicomException {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Text, comments and elements without a tag attribute are skipped.
            if (!(node instanceof Element) || !((Element) node).hasAttribute("tag")) {
                continue;
            }
            Element xmlTag = (Element) node;
            // The tag attribute is "gggg,eeee" in hex, so "0040,A730" gives group 0x40 and element
            // 0xA730. A malformed tag throws a runtime exception.
            String[] tag = xmlTag.getAttribute("tag").split(",");
            int group = Integer.parseInt(tag[0], 16);
            int element = Integer.parseInt(tag[1], 16);
            // Inside sequence items metaInfo is null, so a group 0002 element there stays in the
            // item.
            DicomObject obj = (group == 2 && metaInfo != null) ? metaInfo : target;
            String vr = xmlTag.getAttribute("vr");
            if (group == 2 && element == 0) {
                // the group length is calculated when the file is written
                continue;
            } else if (group == 2 && element == 1) {
                // FileMetaInformationVersion is the two bytes 00 01
                obj.set_ge(group, element, new byte[]{0, 1}, 0);
            } else if ("SQ".equalsIgnoreCase(vr)) {
                // an empty sequence is kept as an element without items
                obj.set_ge(group, element, null, 0);
                // Item indexes count only Element children, so whitespace text between items
                // leaves no gaps.
                int i = 0;
                for (Node item = xmlTag.getFirstChild(); item != null; item = item.getNextSibling()) {
                    if (item instanceof Element) {
                        DicomObject dcmItem = new DicomObject();
                        encode((Element) item, dcmItem, null);
                        obj.set_ge(group, element, dcmItem, i++);
                    }
                }
            } else {
                String value = xmlTag.getTextContent();
                // DA, TM and DT values are converted from their XML forms back to DICOM form
                // before being set.
                if ("DA".equalsIgnoreCase(vr)) {
                    value = SRDateTime.xsDateToDICOM(value);
                } else if ("TM".equalsIgnoreCase(vr)) {
                    value = SRDateTime.xsTimeToDICOM(value);
                } else if ("DT".equalsIgnoreCase(vr)) {
                    value = SRDateTime.xsdDateTimeToDICOM(value);
                }
                // an empty value is kept as an element without value
                obj.set_ge(group, element, null, 0);
                if (value.length() > 0) {
                    // The regex matches one backslash, so "A\B" gives A at index 0 and B at index
                    // 1. split drops trailing empty strings, so "A\" gives only A.
                    String[] values = value.split("\\\\");
                    for (int i = 0; i < values.length; i++) {
                        obj.set_ge(group, element, values[i], i);
                    }
                }
            }
        }
    }
}
