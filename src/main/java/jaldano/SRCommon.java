package jaldano;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomReader;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.tools.Sequences;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A helper class with common resources and methods.
 */
public class SRCommon {

    public static final String USER_DATA = "srnode";
    
    public static final String MANUFACTURER = "GE MEDICAL SYSTEMS";
    public static final int PRIVATE_GROUP = 0x0039;
    public static final int PRIVATE_CREATOR_ELEMENT = 0x0010;
    public static final int APP_SPECIFIC_INFO_ELEMENT = 0x1095;
    public static final String FS = System.getProperty("file.separator");
    public static final String NO_CONTENT = "-";

    public static final String TMP_DIRECTORY = System.getProperty("java.io.tmpdir");

    //  the value of the LOGFILES_HOME system property
    public static final String LOGFILES_HOME = System.getProperty("LOGFILES_HOME");
    public static Logger logger = Logger.getLogger("jaldanoLogger");

    static {
        String logfile = "jaldano.log";
        // A missing or blank LOGFILES_HOME sends the log to the system temp directory.
        if (LOGFILES_HOME == null || LOGFILES_HOME.trim().equalsIgnoreCase("")) {
            logfile = TMP_DIRECTORY + FS + logfile;
        }
        else {
            logfile = LOGFILES_HOME + FS + logfile;
        }

        // Log records go only to the file handler and are not printed by the root console handler.
        logger.setUseParentHandlers(false);
        try {
            // FileHandler replaces the file on each start because append mode is not set.
            FileHandler fileHandler = new FileHandler(logfile);
            fileHandler.setFormatter(new SimpleFormatter());
            logger.addHandler(fileHandler);
        }
        catch (Exception ex) {
            // If the file cannot be opened, the warning goes nowhere because the parent handlers
            // are off and there is no handler.
            logger.log(Level.WARNING, null, ex);
        }
    }

    // modalities
    public static final String CT = "CT"; // Computed Tomography
    public static final String SR = "SR"; // Structured Reporting
    
    // UIDs    
    public static final String TS_IMPLICIT_LITTLE_ENDIAN
                                        = TransferSyntax.ImplicitVRLittleEndianUID.getValue();
    public static final String TS_EXPLICIT_LITTLE_ENDIAN
                                        = TransferSyntax.ExplicitVRLittleEndianUID.getValue();
    public static final String TS_EXPLICIT_BIG_ENDIAN
                                        = TransferSyntax.ExplicitVRBigEndianUID.getValue();
    
    public static final String BASIC_TEXT_SR 
                                        = SOPClass.BasicTextSRUID.getValue(); // Basic Text SR
    public static final String ENHANCED_SR
                                        = SOPClass.EnhancedSRUID.getValue(); // Enhanced SR
    public static final String COMPREHENSIVE_SR
                                        = SOPClass.ComprehensiveSRUID.getValue(); // Comprehensive SR
    public static final String PROCEDURE_LOG
                                        = SOPClass.ProcedureLogStorageUID.getValue(); // Procedure Log
    public static final String MAMMOGRAPHY_CAD_SR
                                        = SOPClass.MammographyCADSRUID.getValue(); // Mammography CAD SR
    public static final String KEY_OBJECT_SELECTION_DOCUMENT
                                        = SOPClass.KeyObjectSelectionDocumentUID.getValue(); // Key Object Selection Document
    public static final String CHEST_CAD_SR
                                        = SOPClass.ChestCADSRUID.getValue(); //Chest CAD SR
    public static final String XRAY_RADIATION_DOSE_SR
                                        = SOPClass.XRayRadiationDoseSRUID.getValue(); //X-Ray Radiation Dose SR

    // completion flags
    public static final String CF_PARTIAL = "PARTIAL";
    public static final String CF_COMPLETE = "COMPLETE";
    // verification flags
    public static final String VF_UNVERIFIED = "UNVERIFIED";
    public static final String VF_VERIFIED = "VERIFIED";
    // continuity of content
    public static final String COC_SEPARATE = "SEPARATE";
    public static final String COC_CONTINUOUS = "CONTINUOUS";
    // coding scheme designators
    public static final String CSD_DICOM = "DCM";
    public static final String CSD_LOINC = "LN";
    public static final String CSD_SNOMED = "SNM3";
    public static final String CSD_SNOMED_RT = "SRT";
    public static final String CSD_UCUM = "UCUM";
    public static final String CSD_99GEMS = "99GEMS";

    protected SRCommon() {
        // Thrown even when a subclass calls it, so no instance can ever exist.
        throw new UnsupportedOperationException();  // prevents calls from subclass
    }

    /**
     * Get string from an int array with values separated by "\"
     * 
     * @param nums - the int array of numbers
     */
    public static String getMultipleValue(int[] nums) {
        StringBuffer strBuf = new StringBuffer();
        if (nums != null) {
            for (int i = 0; i < nums.length; i++) {
                strBuf.append(nums[i]);
                if (i < nums.length - 1) {
                    strBuf.append("\\");
                }
            }
        }
        return strBuf.toString();
    }

    /**
     * Get string from an double array with values separated by "\"
     * 
     * @param nums - the double array of numbers
     */
    public static String getMultipleValue(double[] nums) {
        StringBuffer strBuf = new StringBuffer();
        if (nums != null) {
            for (int i = 0; i < nums.length; i++) {
                strBuf.append(nums[i]);
                if (i < nums.length - 1) {
                    strBuf.append("\\");
                }
            }
        }
        return strBuf.toString();
    }

    /**
     * Same joining as the int version: {5,6} gives "5\6".
     */
    public static String getMultipleValue(long[] nums) {
        StringBuffer strBuf = new StringBuffer();
        
        if (nums != null) {
            for (int i = 0; i < nums.length; i++) {
                strBuf.append(nums[i]);

                if (i < nums.length - 1) {
                    strBuf.append("\\");
                }
            }
        }       
        return strBuf.toString();
    }    
        
    /**
     * Get string from DicomObject, trimmed. Returns null if no attribute or size <= 0
     *
     * @param dcm -  DicomObject
     * @param dname - Dicom Data Dictionary name of attribute
     */
    public static String getJDTString(DicomObject dcm, int dname) {

        int g = DDict.getGroup(dname);
        int e = DDict.getElement(dname);
        return getJDTString(dcm, g, e);
    }

    
    /**
     * Get string form DicomObject, trimmed. Returns null if no attribute or size <= 0
     *
     * @param dcm -  DicomObject
     * @param g -  attribute group number
     * @param e -  attribute element
     */
    public static String getJDTString(DicomObject dcm, int g, int e) {

        String str = null;

        try {
            int size = dcm.getSize_ge(g,e);
            // A missing attribute or one with no values gives null rather than "".
            if (size <= 0) {
                str = null;
            }
            else {
                StringBuffer strBuf = new StringBuffer();
                // Multi-valued attributes are joined with backslashes, so values 1 and 2 give
                // "1\2".
                for (int i = 0; i < size; i++) {
                    strBuf.append(dcm.getS_ge(g, e, i));
                    if (i < size - 1) {
                        strBuf.append("\\");
                    }
                }
                str = strBuf.toString();
            }

            if (str != null) { 
                // Only the joined string is trimmed as a whole, so spaces between values stay.
                str = str.trim();
            }
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, null, ex);
        }

        return str;
    }
 
    /**
     * Get string from DicomObject sequence item, trimmed. Returns null if no attribute or size <= 0
     *
     * @param seq -  Sequences
     * @param seqDname - Dicom Data Dictionary name of sequence attribute
     * @param itemnr - attribute item number
     * @param dname - Dicom Data Dictionary name of sequence's item attribute
     */
    public static String getJDTSeqString(Sequences seq, int seqDname, int itemnr, int dname) {
        
        int g = DDict.getGroup(dname);
        int e = DDict.getElement(dname);
        return getJDTSeqString(seq, seqDname, itemnr, g, e);
    }
  
    /**
     * Get string from DicomObject sequence item, trimmed. Returns null if no attribute or size <= 0
     *
     * @param seq -  Sequences
     * @param seqDname - Dicom Data Dictionary name of sequence attribute
     * @param itemnr - attribute item number
     * @param g - sequence's item attribute group number
     * @param e - sequence's item attribute element number
     */
    public static String getJDTSeqString(Sequences seq, int seqDname, int itemnr, int g, int e) {

        String str = null;

        try {
            // itemnr selects which sequence item is read; the joining and trimming rules are the
            // same as for getJDTString.
            int size = seq.getSize_ge(seqDname, itemnr, g, e);
            if (size <= 0) {
                str = null;
            }
            else {
                StringBuffer strBuf = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    strBuf.append(seq.getS_ge(seqDname, itemnr, g, e, i));
                    if (i < size - 1) {
                        strBuf.append("\\");
                    }
                }
                str = strBuf.toString();
            }

            if (str != null) { 
                str = str.trim();
            }
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, null, ex);
        }

        return str;
    }
    
    /**
     * Is File a DICOM file? For a more detailed explanation, usage and limitations see
     * com.garberex.dicom.DicomReader.checkIfDicomFile(InputStream fin)
     *
     * @param dcmFile - dicom file
     * @return true of file is dicom-compatible; false otherwise
     */
    public static boolean isDICOMFile(File dcmFile) {
        logger.info("> isDICOMFile(): " + dcmFile);

        boolean isDICOMFile = false;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(dcmFile);
            DicomReader dcmReader = new DicomReader();
            // Any failure, including a missing file, is reported as "not DICOM" (false).
            isDICOMFile = dcmReader.checkIfDicomFile(fin);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        logger.info("< isDICOMFile(): " + isDICOMFile);
        return isDICOMFile;
    }

    /**
     * Alternative methods to open Dicom file. 
     * Returns DicomObject (PixelData element is excluded) or null for any exception, 
     * e.g. file is not Dicom compatible, etc.
     * 
     * @param dcmFile
     * @return DicomObject or null
     */    
    public static DicomObject openDCM(File dcmFile) {
        return openDCM(dcmFile, false);
    }
    
    /**
     * Alternative methods to open Dicom file. 
     * Returns DicomObject or null for any exception, e.g. file is not Dicom compatible, etc.
     * 
     * @param dcmFile
     * @param parsePixelData - open PixelData element
     * @return DicomObject or null
     */
    public static DicomObject openDCM(File dcmFile, boolean parsePixelData) {
        logger.info("> openDCM(): " + dcmFile + "\tparsePixelData: " + parsePixelData);
        DicomObject dcm = null;
        FileInputStream fin = null;
        try {
            // A non-DICOM file does not throw; it gives a null result, with no stream opened.
            if (SRCommon.isDICOMFile(dcmFile)) {
                fin = new FileInputStream(dcmFile);
                dcm = new DicomObject();
                // parsePixelData decides whether Pixel Data is read into the object; the
                // one-argument overload passes false.
                dcm.read(fin, parsePixelData);
            }
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, null, ex);
            dcm = null;
        }
        catch (Throwable ex) {
            logger.log(Level.WARNING, null, ex);
            dcm = null;
        }
        finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            }
            catch (Exception ex) {
                logger.log(Level.WARNING, null, ex);
            }
        }
        logger.info("< openDCM(): " + dcm);
        return dcm;
    }    

    /**
     * Alternative methods to open Dicom file. Use instance of DicomReader.
     * Returns DicomObject or null for any exception, e.g. file is not Dicom compatible, etc.
     * 
     * @param dcmFile
     * @param dcmReader
     * @return DicomObject or null
     */
    public static DicomObject openDCM(File dcmFile, DicomReader dcmReader) {
        logger.info("> openDCM(): " + dcmFile + "\tdcmReader: " + dcmReader);
        DicomObject dcm = null;
        FileInputStream fin = null;
        try {
            if (SRCommon.isDICOMFile(dcmFile)) {
                fin = new FileInputStream(dcmFile);
                // The DicomReader's read result is returned directly; on failure dcm keeps its
                // null value.
                dcm = dcmReader.read(fin, false);
            }
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, null, ex);
        }
        catch (Throwable ex) {
            logger.log(Level.WARNING, null, ex);
        }
        finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            }
            catch (Exception ex) {
                logger.log(Level.WARNING, null, ex);
            }
        }

        logger.info("< openDCM(): " + dcm);
        return dcm;
    }
    
    public static String getPatientIdentificationKey(String name, String id, String birthDate, String sex)
    {
        StringBuffer sb = new StringBuffer("");

        try {

        logger.info("<SRCommon.getPatientIdentificationKey() : PatientName : " + name +
                    "; PatientID:" + id + "; birthDate:" + birthDate + "; sex:" + sex);

        // Empty parts leave an empty slot between separators, so each part keeps its position.
        // For example, name "A" and ID "B" give "A_B__".
        if (name != null && !name.isEmpty()) {
                sb.append(name);
        }
        sb.append("_");
        if (id != null && !id.isEmpty()) {
                sb.append(id);
        }
        sb.append("_");
        if (birthDate != null && !birthDate.isEmpty()) {
                sb.append(birthDate);
        }
        sb.append("_");
        // Sex gets no trailing separator, so a key without sex ends with "_".
        if (sex != null && !sex.isEmpty()) {
                sb.append(sex);
        } 
        }
        catch (Exception e){
                logger.warning("< getPatientIdentificationKey(): " + e.getLocalizedMessage());
        }
        logger.info("< getPatientIdentificationKey(): " + sb.toString());
        return sb.toString();
    }

    public static String getPatientIdentificationKey(DicomObject dcm) {
        logger.info("> getPatientIdentificationKey(): " + dcm);
        String patientKey = null;
        if (dcm != null) {
            // patient name, ID, birth date and sex
            String name = getJDTString(dcm, 147);
            String id = getJDTString(dcm, 148);
            String birthDate = getJDTString(dcm, 150);
            String sex = getJDTString(dcm, 152);
            patientKey = getPatientIdentificationKey(name, id, birthDate, sex);
        }
        logger.info("< getPatientIdentificationKey(): " + patientKey);
        return patientKey;
    }



public static void copyTag(DicomObject source, DicomObject target, int tagID) {
        copyTag(source, target, tagID, null);
    }

    public static void copyTag(DicomObject source, DicomObject target, int tagID, Object defaultValue) {
       
        try {
            // Sequences are copied item by item; other values are copied as one object.
            if ("SQ".equalsIgnoreCase(DDict.getTypeCodeName(tagID))) {
                copySequence(source, target, tagID);
            }
            else {
                Object obj = source.get(tagID);
                // A missing source value is replaced by defaultValue, and even a null default is
                // then set on the target.
                if (obj == null) {
                    obj = defaultValue; 
                }
                target.set(tagID, obj);
            }
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, null, ex);
        }
    }

    /**
     * Extension of copyTag specially for copying type 1C tags
     * @param source
     * @param target
     * @param tagID
     * @param defaultValue 
     */
    public static void copyType1CTag(DicomObject source, DicomObject target, int tagID, Object defaultValue){
    	try {
    		Object obj  = source.get(tagID);
    		// An empty string counts as missing here, unlike in copyTag.
    		if(obj == null || obj.toString() == null || obj.toString().equalsIgnoreCase("")) {
    			obj = defaultValue;
    		}
    		// Nothing is written when both source and default are empty, so the target keeps
    		// whatever it had.
    		if(obj != null && obj.toString() != null && !obj.toString().equalsIgnoreCase("")) {
    			target.set(tagID, obj);
    		}
    	} catch(Exception ex) {
    		logger.log(Level.WARNING, null, ex);
    	}
    }
    
    private static void copySequence(DicomObject source, DicomObject target, int tagID) {
        // skip empty objects
        if (source == null || target == null) {
            return;
        }
        
        logger.info("> copySequence():\t" + DDict.getDescription(tagID) + " size: " + source.getSize(tagID));
        DicomObject item = null;
        // Failed items are logged and skipped, so the target can end up with gaps in the item
        // numbers.
        for (int i = 0; i < source.getSize(tagID); i++) {
            try {
                item = (DicomObject) source.get(tagID, i);
                if (item != null) {
                    target.set(tagID, item, i);
                }
            }
            catch (Exception ex) {
                logger.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Write SR DOM document node to the standard output stream. Document encoding is UTF-8.
     *
     * @param node - SR DOM document node
     * @param omitXMLDeclaration - true if XML declaration should be omitted from output, false otherwise
     */
    public static void writeXML(Node node, boolean omitXMLDeclaration) {        
        writeXML(node, new StreamResult(System.out), omitXMLDeclaration);        
    }
    
    /**
     * Write SR DOM document to an XML file. Document encoding is UTF-8.
     *
     * @param node - SR DOM document
     * @param fileName - output file name
     * @param omitXMLDeclaration - true if XML declaration should be omitted from output, false otherwise
     */
    public static void writeXML(Node node, String fileName, boolean omitXMLDeclaration) {
        writeXML(node, new StreamResult(new File(fileName)), omitXMLDeclaration);
    }

    /**
     * Write SR DOM document to an XML file. Document encoding is UTF-8.
     * @param node - SR DOM document
     * @param file - output file
     * @param omitXMLDeclaration - true if XML declaration should be omitted from output, false otherwise
     */
    public void writeXML(Node node, File file, boolean omitXMLDeclaration) {
        writeXML(node, new StreamResult(file), omitXMLDeclaration);
    }

    /**
     * Output Xml Document
     * @param node - SR DOM document node
     * @param res - target Result for output
     * @param omitXMLDeclaration - true if XML declaration should be omitted from output, false otherwise
     */
    public static void writeXML(Node node, Result res, boolean omitXMLDeclaration) {
        DOMSource source = new DOMSource(node);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;

        try {
            transformer = tFactory.newTransformer();
            // Sets indenting on; the amount is set below with the Apache-specific key, which other
            // processors ignore.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            if (omitXMLDeclaration) {
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            }

            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(source, res);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Output DOM tree as a text string
     * Always omit XML declaration
     * @param node the node whose tree is to be displayed
     * @return the XML subtree below node, as a string
     */
    public static String toXMLString(Node node) {
       StringWriter strWriter = new StringWriter();
       // The declaration is always omitted, so the string holds only the node's subtree.
       writeXML(node, new StreamResult(strWriter), true);
       return strWriter.toString();      
    }

    /**
     * Create a new DOM SR Document 
     * @return the created dom document if created, null otherwise
     */
    public static Document createDOM() {
        logger.info("> createDOM()");

        Document dom = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            dom = builder.newDocument();

            // Every new document starts with a single DICOM root element.
            Element root = dom.createElement("DICOM");
            dom.appendChild(root);
        }
        catch (Exception ex) {
            // On failure null is returned, so callers must check the result.
            logger.log(Level.WARNING, null, ex);
        }

        logger.info("< createDOM(): " + dom);
        return dom;
    }
}
