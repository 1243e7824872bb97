package jaldano;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomReader;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TagReadEvent;
import com.garberex.dicom.TagReadListener;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;

/**
 * DICOM Encapsulated Document.
 * 
 * DICOM Encapsulated Document is a DICOM SOP class which allows the storage of an arbitrary
 * document in DICOM format. The header contains mandatory information to allow both retrieval of the
 * encapsulated document and search and matching of the encapsulated document within the Picture
 * Archiving and Communications System (PACS).
 * 
 */
public class EncapsulatedDocument extends DcmDOM {

    public enum Type {

        PDF(SOPClass.EncapsulatedPDFStorageUID.getValue(), "application/pdf"),
        /**
         * The CDA SOP Class UID is given as a literal, unlike the PDF UID, which comes from the
         * SOPClass constants.
         */
        CDA("1.2.840.10008.5.1.4.1.1.104.2", "text/xml"); // encapsulated CDA
        private String sopClassUID;
        private String mimeType;

        Type(String sopCUID, String mime) {
            this.sopClassUID = sopCUID;
            this.mimeType = mime;
        }

        /**
         * Gets the Encapsulated Document SOP Class UID.
         * 
         * @return The Encapsulated Document SOP Class UID
         */
        public String getSOPClassUID() {
            return sopClassUID;
        }

        /**
         * Gets the MIME type of the encapsulated document.
         * 
         * @return The MIME type of the encapsulated document
         */
        public String getMIMEType() {
            return mimeType;
        }
    }

    ;

	public enum BurnedInAnnotation {

		YES, NO
	};
	/**
     * Series number used for a generated (not read in) encapsulated document.
     */
    private static int seriesNumber = 5000;
    /**
     * From a long list of DICOM tags indicate just those which are actually needed to construct/complete
     * the DICOM encapsulated document. This will speed up the parsing of a big data set.
     */
    private static int[] neededTags = {
        28, 31,
        147, 148, 149, 2439, 150, 152, 154, 2440,
        425, 64, 70, 88, 427, 77, 84, 428,
        97, 67, 73, 1459, 1310,
        2173, 115, 116,
        2170, 1322, 91, 92, 93, 1448,
        57, 62, 63
    };
    /**
     * TagReadListener event handler for fast DICOM objects parsing.
     */
    private static TagReadListener tagReadListener = new TagReadListener() {

        @Override
        public void afterHeader(TagReadEvent e) {
            int tag = e.getTag();
            // select just among those that are needed
            int i = 0;
            for (; i < neededTags.length; i++) {
                if (neededTags[i] == tag) {
                    break;
                }
            }
            if (i < neededTags.length && neededTags[i] == tag) {
                // Status 0 reads the value and status 2 skips it, as these constants are used with
                // this listener.
                e.setDataReadStatus(0); // read requested tags
            } else {
                e.setDataReadStatus(2); // skip (jump over) unrequested ones
            }
        }
    };

    /**
     * Creates new empty DICOM Encapsulated Document object for further
     * filling-up.
     */
    public EncapsulatedDocument() {
    }

    /**
     * Creates new empty DICOM Encapsulated Document object for further
     * filling-up.
     * @param type Encapsulated document type e.g. PDF
     * @param sopIUID DICOM SOPInstanceUID
     * @param impCUID DICOM Implementation Class UID
	 * @throws DicomException 
     */
    public EncapsulatedDocument(Type type, String sopIUID, String impCUID) throws DicomException {        
        this(type.getSOPClassUID(), sopIUID, SRCommon.TS_EXPLICIT_LITTLE_ENDIAN, impCUID);
    }

    /**
     * Creates new empty DICOM Encapsulated Document object for further
     * filling-up.
     *
     * @param sopCUID DICOM SOP Misc-Document SOP Class UID
     * @param sopIUID DICOM SOPInstanceUID
     * @param impCUID DICOM Implementation Class UID
	 * @throws DicomException 
     */
    public EncapsulatedDocument(String sopCUID, String sopIUID, String impCUID) throws DicomException {        
        this(sopCUID, sopIUID, SRCommon.TS_EXPLICIT_LITTLE_ENDIAN, impCUID);
    }

    /**
     * Creates a new empty DICOM Encapsulated Document object for further filling.
     * 
     * @param sopCUID DICOM SOP Misc-Document SOP Class UID
     * @param sopIUID DICOM SOPInstanceUID
     * @param trSyntaxUID The DICOM object transfer syntax UID
     * @param impCUID DICOM Implementation Class UID
	 * @throws DicomException 
     */
    public EncapsulatedDocument(String sopCUID, String sopIUID, String trSyntaxUID, String impCUID) throws DicomException {     
        super(sopCUID, sopIUID, trSyntaxUID, impCUID);
    }

    /**
     * Returns the document title of the encapsulated document.
     * 
     * @return The document title
     */
    public String getDocumentTitle() {
        String documentTitle = null;
        if (dcmObj != null) {
            try {
                documentTitle = dcmObj.getS(2170);
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }

        return documentTitle;
    }

    /**
     * Sets the document title of the encapsulated document.
     * 
     * @param documentTitle The document title, e.g. PDF file name
     */
    public void setDocumentTitle(String documentTitle) {
        if (dcmObj != null) {
            try {
                dcmObj.set(2170, documentTitle);
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Returns the MIME type of the encapsulated document.
     * 
     * @return The MIME type of the encapsulated document
     */
    public String getMIMEType() {
        String mimeType = null;
        if (dcmObj != null) {
            try {
                mimeType = dcmObj.getS(2172);
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }

        return mimeType;
    }

    /**
     * Initiates and fills all necessary tags in DICOM encapsulated document object for further saving.
     * The most important information for filling up the DICOM tags is taken either from an existing
     * DICOM object (indicated by its file name eg. a DICOM Structured Report) or/and from the
     * information passed as method arguments.
     * 
     * @param dcmFileName DICOM image to be used for filling up
     * @param seriesIUID Series instance UID to be used
     * @param docFileName The document (e.g. PDF) to encapsulate
     * @param docFileMIMEType MIME type of the document to encapsulate (encapsulated document)
     * @param burnedInAnnotation Burned in Annotation
     */
    public void fill(String dcmFileName, String seriesIUID, String docFileName, String docFileMIMEType, BurnedInAnnotation burnedInAnnotation) {
        // The source tags are copied first, so the fixed values set below overwrite any copied
        // values for the same tags.
        initDICOMTags(dcmFileName, burnedInAnnotation);
        if (dcmObj != null) {
            try {
                // TODO: DICOM spec. - what to put ???
                dcmObj.set(81, "OT");

                // always
                dcmObj.set(426, seriesIUID);
                // TODO: DICOM spec. - what to put ?
                dcmObj.set(84, "EXAMPLE IMAGING CORP");
                dcmObj.set(83, "WSD");
                dcmObj.set(430, "1");
                dcmObj.set(2172, docFileMIMEType);
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }

        attachDocument(docFileName); // set EncapsulatedDocument

        // The DOM is built only after the document bytes are attached, so the XML includes the
        // encapsulated document element.
        buildDOM(metaInfo, root);
        buildDOM(dcmObj, root);
    }

    /**
     * Copies necessary DICOM Tags from the given DICOM file name.
     * 
     * @param fileName The DICOM file name from which the properties should be copied
     * @param burnedInAnnotation Burned in Annotation
     */
    public void initDICOMTags(String fileName, BurnedInAnnotation burnedInAnnotation) {
        SRCommon.logger.info("> initDICOMTags(): " + fileName);

        // parse it really fast
        DicomReader dcmReader = new DicomReader();
        dcmReader.addTagReadListener(tagReadListener);
        // The shared listener is attached to this reader, so only the needed tags are loaded from
        // the source.
        DicomObject dcmInitFrom = SRCommon.openDCM(new File(fileName), dcmReader);

        if (dcmObj != null && dcmInitFrom != null) {
            try {
                SRCommon.copyType1CTag(dcmInitFrom, dcmObj, 57, "ISO_IR 100");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 147, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 148, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 149, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 150, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 152, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 154, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 2440);
                SRCommon.copyTag(dcmInitFrom, dcmObj, 425, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 64, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 70, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 88, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 427, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 77, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 428, String.valueOf(seriesNumber));
                SRCommon.copyTag(dcmInitFrom, dcmObj, 97, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 67, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 73, "");
                SRCommon.copyTag(dcmInitFrom, dcmObj, 1459, "");

                // TODO: how to get Burned In Annotative ?
                SRCommon.copyTag(dcmInitFrom, dcmObj, 1310, burnedInAnnotation.toString());

                // If the source has no 2173 sequence, a one-item sequence is built from the
                // source's SOP Class UID (62) and SOP Instance UID (63).
                if (dcmInitFrom.getSize(2173) <= 0) {
                    // no such sequence in the source: reference the source object by its SOP Class and Instance UID
                    DicomObject item = new DicomObject();
                    item.set(115, dcmInitFrom.get(62));
                    item.set(116, dcmInitFrom.get(63));
                    dcmObj.set(2173, item);
                } else {
                    SRCommon.copyTag(dcmInitFrom, dcmObj, 2173);
                }

                // take the document title from the first item of the sequence
                DicomObject item = (DicomObject) dcmInitFrom.get(1322);
                if (item != null) {
                    SRCommon.copyTag(dcmInitFrom, dcmObj, 2170, item.get(93));
                }

                SRCommon.copyTag(dcmInitFrom, dcmObj, 1322);
            } catch (Exception ex) {
                // An exception stops the copying, so the tags after the failing one stay unset.
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }

        SRCommon.logger.info("< initDICOMTags()");
    }

    /**
     * Encapsulates the document read in from the given file name.
     * 
     * @param fileName A file name of a document to encapsulate
     */
    public void attachDocument(String fileName) {
        attachDocument(new File(fileName));
    }

    /**
     * Encapsulates the document read in from the given file name.
     * 
     * @param file A file (document) to encapsulate
     */
    public void attachDocument(File file) {
        SRCommon.logger.info("> attachDocument(): " + file);
        if (dcmObj != null) {
            FileInputStream fis = null;
            try {
                // read the file
                fis = new FileInputStream(file);
                // available() is used as the file size, and the single read() below is assumed to
                // fill the whole array.
                SRCommon.logger.info("\t# of bytes: " + fis.available());
                byte[] docBytes = new byte[fis.available()];
                // read in the document
                fis.read(docBytes);
                // encapsulate the document
                dcmObj.setBytes(2171, docBytes, 0);

            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ex) {
                        SRCommon.logger.log(Level.WARNING, null, ex);
                    }
                }
            }
        }
        SRCommon.logger.info("< attachDocument(): ");
    }

    /**
     * Saves the data in DOM as DCM.
     * 
     * @param file The DICOM file name
     * @throws IOException
     * @throws DicomException
     * @throws UnknownUIDException
     */
    public void saveDCM(File file) throws IOException, DicomException, UnknownUIDException {
        SRCommon.logger.info("> saveDCM(): " + file);
        // open the file
        FileOutputStream fout = new FileOutputStream(file);
        // The transfer syntax written is looked up from the UID stored in the meta information
        // under tag ID 31.
        int transferSyntax = UID.getUIDEntry(SRCommon.getJDTString(metaInfo, 31)).getConstant();
        dcmObj.write(fout, true, transferSyntax, true, false);
        fout.close();
        SRCommon.logger.info("< saveDCM()");
    }

    /**
     * Retrieves document from DICOM object. The name part of DocumentTitle is taken as document
     * (e.g. PDF) file name.
     */
    public void retrieveDocument() {
        try {
            // Only the last path part of the title is kept, so a title such as "x/y.pdf" gives
            // "y.pdf.pdf".
            retrieveDocument(titleFileName(dcmObj.getS(2170)) + ".pdf");
        } catch (Exception ex) {
            SRCommon.logger.log(Level.WARNING, null, ex);
        }
    }

    /**
     * Gets the last name part of the given document title for use as a file name.
     * 
     * @param title The document title
     * @return The name part of the title, or null if the title is null
     */
    private static String titleFileName(String title) {
        // Cutting the title to its last name part keeps any directory parts of the title out of
        // the output path.
        return title == null ? null : new File(title).getName();
    }

    /**
     * Retrieves the encapsulated document in file with given name.
     * 
     * @param fileName The file name to save retrieved document to
     */
    public void retrieveDocument(String fileName) {
        SRCommon.logger.info("> retrieveDocument()");
        if (dcmObj != null) {
            FileOutputStream fos = null;
            try {
                byte[] docBytes = dcmObj.getBytes(2171, 0);

                fos = new FileOutputStream(fileName);
                fos.write(docBytes);
                fos.flush();
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ex) {
                        SRCommon.logger.log(Level.WARNING, null, ex);
                    }
                }
            }
        }
        SRCommon.logger.info("< retrieveDocument(): " + fileName);
    }

    //<editor-fold defaultstate="collapsed" desc=" Command line ">
    /**
     * Print the command line usage to the console.
     */
    private static void usage() {
        System.out.println("Options:");
        System.out.println("\t-c, --create  <DICOM file to initialize from> <Document to encapsulate>");
        System.out.println("\t-x, --extract <DICOM Encapsulated Document>");
    }

    /**
     * Command line main method.
     * 
     * @param args Command line arguments
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            usage();
            System.exit(1);
        }

        String dcmToInitFrom = null, doc = null, dcmEncapDoc = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-c") || args[i].equalsIgnoreCase("--create")) {
                // Only the total argument count is checked, not the position of the option, so
                // args[i + 2] can still be out of range when -c is not first.
                if (args.length < 3) {
                    usage();
                    System.exit(1);
                }
                dcmToInitFrom = args[i + 1];
                doc = args[i + 2];
                if (!doc.endsWith(".pdf")) {
                    System.out.println(doc + " is not PDF file!");
                    System.exit(2);
                }
            } else if (args[i].equalsIgnoreCase("-x") || args[i].equalsIgnoreCase("--extract")) {
                if (args.length < 2) {
                    usage();
                    System.exit(1);
                }
                dcmEncapDoc = args[i + 1];
            }
        }

        // The no-argument object is filled by readDCM; a new document is created with its UIDs.
        EncapsulatedDocument encapDoc = new EncapsulatedDocument();
        if (dcmToInitFrom != null && doc != null) {
            try {
                System.out.println("Encapsulate PDF to DICOM...");
                encapDoc = new EncapsulatedDocument(Type.PDF, "1.2.3.1", Jdt.getImplementationClassUID());
                encapDoc.fill(dcmToInitFrom, "1.2.3", doc, "application/pdf", BurnedInAnnotation.NO);
                // The output file name is fixed, so each run overwrites the same file.
                encapDoc.saveDCM(new File("huhu.dcm"));
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }
        if (dcmEncapDoc != null) {
            try {
                System.out.println("Retrieve PDF form DICOM...");

                encapDoc.readDCM(dcmEncapDoc);

                System.out.println("    (0042,0010) DocumentTitle: [" + encapDoc.getDocumentTitle() + "]");
                System.out.println("    (0042,0012) MIMETypeofEncapsulatedDocument: [" + encapDoc.getMIMEType() + "]");
                encapDoc.retrieveDocument();
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }
        // generate some output
        encapDoc.writeXML();
        // If there is no title, the file is written as "null.xml".
        encapDoc.writeXML(titleFileName(encapDoc.getDocumentTitle()) + ".xml");
    }
    //</editor-fold>

}
