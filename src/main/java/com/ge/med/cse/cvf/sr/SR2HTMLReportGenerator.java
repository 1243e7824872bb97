/*
 * Turns a structured report object into an HTML file and displays it. The constructor runs init,
 * which sets the output and image directories, the related study, the XSL stream, the i18n file
 * and the report path. generateReport relies on that state. It checks the modality, reads the
 * object's file into a DOM, stamps identification attributes on it, and saves each referenced
 * image as a JPEG. It then transforms the DOM with the XSL into the report file, and opens the
 * report only if the file is non-empty. clearSRTempFiles and isInsideDir are static helpers for
 * the temporary output tree.
 */
package com.ge.med.cse.cvf.sr;

import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import jaldano.SRDOMDoc;

/**
 * Generates the HTML report from the DOM content extracted from the SR Object.
 */
public class SR2HTMLReportGenerator{
	
	private DMObject srObject;
	private DMObject srExam;
	/**
	 * Filled by generateReport from the parsed file, then read by configDefaultTags, by the XPath
	 * image lookup and by the transformation.
	 */
	private Document jaldanoDoc =null;
	/**
	 * Opened by init, either from the configured XSL or from the bundled default, and consumed
	 * once by the Transformer in generateReport.
	 */
	private InputStream xslStrm = null;
	private String modalityXSLTFile = null;
	private String i18nFile = null;
	private String srOutputDirPath;
	private String srOutputImgWaveFormDirPath;
	private String outputHTMLFilePath = null;
	private static final Logger logger = Logger.getLogger(SR2HTMLReportGenerator.class.getName());
	
	 /**
	   * Constructor for SR2HTMLReportGenerator
	   * @param srDmObj SR DMObject.
	   */
	public SR2HTMLReportGenerator(DMObject srDmObj){
		srObject = srDmObj;
		init();
		
	}
	
	 /**
	   * Method to generate the report
	   */
	public  void generateReport(){

		String modality = srObject.getValue(0x8,0x60).toString();
		
		//If modality is other than SR ignore the object.
		if(!modality.equalsIgnoreCase("SR")){
			// This check must come before the report path is used, because init returns early for
			// non-SR objects and leaves outputHTMLFilePath null.
			return;
		}

		File htmlReport = new File(outputHTMLFilePath);
		// The report path is built from a value read from the object, so it is resolved against
		// the output directory first, and nothing is written if it falls outside.
		if (!isInsideDir(srOutputDirPath, outputHTMLFilePath)) {
			logger.log(Level.WARNING, "Report file path is outside the output directory");
			return;
		}
		//get the file path from dmobject.
		String srFilePath = srObject.getComposites()[0].getFilePath();

		//if file path exists and read the file content and add it to jdom document 
		if (srFilePath != null) {
			File dicomFile;
			try {
				dicomFile = new File(srFilePath);
				if (!dicomFile.exists()) {
					return;
				}
				SRDOMDoc srDomDoc = new SRDOMDoc();
				srDomDoc.readDCM(dicomFile);
				
				// The DOM is fetched through a static accessor after readDCM, so the document used
				// is whatever that reader last produced.
				jaldanoDoc= SRDOMDoc.getDOM();

				configDefaultTags(jaldanoDoc.getDocumentElement());

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

				
		//extract referenced images from dicom file.
		getImagesFromSRDicomFile();
		StreamResult streamResult;
		Transformer transformer = null;
		try {
			if(modalityXSLTFile == null ) {
				// When no modality-specific XSL was configured, a fresh stream for the bundled
				// default stylesheet is opened here, just before it is consumed.
				xslStrm = getClass().getResourceAsStream("CSE_Default.XSL");
			}

			transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xslStrm));
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This key is specific to Xalan-style transformers and asks for four-space
			// indentation; other transformers may ignore it.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			streamResult = new StreamResult(outputHTMLFilePath);
			transformer.transform(new DOMSource(jaldanoDoc), streamResult);

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			return;
		} catch (TransformerException e) {
			e.printStackTrace();
			return;
		} 

		// A report is only opened if the transform left bytes in the file.
		if(this.hasContent(htmlReport)){
			openURL(outputHTMLFilePath);
		}
	
	}
	
	
	private void init(){
		srOutputDirPath = SRUtils.SRTEMPDIR;
		srOutputImgWaveFormDirPath = srOutputDirPath + "SRIMAGES"
				+ File.separator;
		//create the image files directory
		new File(srOutputImgWaveFormDirPath).mkdirs();
		// Only the first related study is kept; getImagesFromSRDicomFile later queries it for the
		// referenced images.
		srExam = srObject.getRelated("study")[0];
		
		String sopClassUid = srObject.getValue(0x8,0x16).toString();
		String modality = srObject.getValue(0x8,0x60).toString();
		
		if (sopClassUid == null || sopClassUid == "" ||
		    modality == null || modality == "" || !(modality.equalsIgnoreCase("SR"))) {
			return;
		}
		
		//Parse the default configuration file
		String defaultConfigFile = "SRConfig.xml";
		SRConfigXMLParser parser = new SRConfigXMLParser();
		// The bundled configuration is parsed first and the external file named by SR_CONFIG_FILE
		// second, so the lookup below sees both.
		parser.parseConfigFile(defaultConfigFile);
		
		//Parse the external configuration file.
		parser.parseConfigFile(System.getProperty("SR_CONFIG_FILE"));
    
	    SRConfigXMLParser.SrSOPClassUidElement sopelement = parser.getSOPClsUidCofigForModality(
				modality, sopClassUid);
		if (sopelement != null) {
			try {
				modalityXSLTFile = sopelement.getXslFile();
				// The configured XSL is first opened as a file path; if that fails, the same name
				// is tried as a class-path resource next to this class.
				xslStrm = new FileInputStream(modalityXSLTFile);
			} catch (Exception e) {
				xslStrm = getClass().getResourceAsStream(modalityXSLTFile);
			}
			//Get the configured i18n file based on the locale.
			String locale = Locale.getDefault().getLanguage().toLowerCase()
					+ "_" + Locale.getDefault().getCountry().toUpperCase();
			i18nFile = sopelement.geti18nFileForLocale(locale);
			//copy css file
			sopelement.copyCssFile();
		}
		else{
			xslStrm = getClass().getResourceAsStream("CSE_Default.XSL");
		}
		//Copy GE logo file
		SRUtils.copyGELogo();
		//Report name is SR_<SOP Instance UID>
		outputHTMLFilePath =srOutputDirPath 
		  + "SR_" + srObject.getValue(0x8,0x18).toString() + ".html";
	}
	
	 private boolean hasContent(File report) {
		FileInputStream fis = null;
		boolean value = false;
		try {
			fis = new FileInputStream(report);
			// available() > 0 serves as the non-empty test; any failure to open the file counts as
			// no content.
			value = fis.available() > 0;
		} catch (Exception e) {
			// Cannot open the file, must not have content
			logger.log(Level.WARNING,
					"Exception while reading the file", e.getLocalizedMessage());
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logger.log(Level.WARNING,"Exception while closing the file", e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
	 /**
	   * Method to add Identification information to the document.
	   * @param element.
	   */
	private  void configDefaultTags(Element element){
		element.setAttribute("lang", Locale.getDefault().getLanguage());
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The timestamp records when the report was generated, formatted as year-month-day
		// followed by 24-hour time.
		element.setAttribute("dateTime", dateFormat.format(date));
		element.setAttribute("SRImage", srOutputImgWaveFormDirPath);

		//set the xml property
		if (i18nFile != null && i18nFile != "") {
			File i18nFileObj = new File(i18nFile);
			if (i18nFileObj.exists()) {
				// The i18n file is passed to the stylesheet as a file URI, and only when the file
				// exists, so the XSL must cope with langDoc being absent.
				element.setAttribute("langDoc", i18nFileObj.toURI().toString());
			}
		}
	}
	
	 /**
	   * Method to extract images from the SR dicom file and create them in the 
	   * current output directory.
	   * 
	   * The XSL file should construct the link to the images before loading the html
	   * file.
	   */
	private void getImagesFromSRDicomFile(){
		
		ArrayList<String> refImgSOPInstUIDList = new ArrayList<String>();
		
		XPathFactory xPathFactory = XPathFactory.newInstance();
		XPath xPath = xPathFactory.newXPath();
		String xpath_imgs = null;
		
		//get all the referenced images information using xpath.
		xpath_imgs = "/DICOM/ContentSequence//ReferencedSOPInstanceUID";
		try {
			 NodeList nodeList = (NodeList) xPath.evaluate(xpath_imgs, jaldanoDoc, XPathConstants.NODESET);

			 if( nodeList == null){
				 return;
			 }
			 else{
			
			Node node;
			Node firstChild;
			
				 for(int i=0;i<nodeList.getLength();i++){
					 node = nodeList.item(i);
					 if(node==null){
						 continue;
					 }
					 firstChild = node.getFirstChild();
					 if(firstChild !=null){
						 refImgSOPInstUIDList.add(firstChild.getNodeValue());
					 }
				 }
			 }

		} catch (XPathExpressionException ex) {
			ex.printStackTrace();
			return;
		}
		 if(refImgSOPInstUIDList.isEmpty()){
			 return;
		 }
		
		 //construct the DMQuery string.
		StringBuffer refUidBuffer = new StringBuffer();
		int size = refImgSOPInstUIDList.size();
		for(int i=0; i<size; i++) {
			refUidBuffer.append(refImgSOPInstUIDList.get(i));
			if(i <(size-1)) {
				refUidBuffer.append(" || ");
			}
		}
		
		DMQuery dmQuery = new DMQuery("(0x8, 0x18) = " + refUidBuffer.toString() );
		DMObject[] rImgs = srExam.getRelated("image", dmQuery);
		
		//for each related image, get its DM image 
		for(DMObject ri : rImgs) {
			DMImage[] dmImage = ri.getImages(null);
			// The image directory is recreated if it was deleted after init, because saveJPEG
			// needs it to exist.
			if(!(new File(srOutputImgWaveFormDirPath).exists())){
				new File(srOutputImgWaveFormDirPath).mkdirs();
			}
			// Only the first image of each object is rendered, and the file is named after a value
			// read from that image, so the path is checked against the image directory before
			// writing.
			String fileName = srOutputImgWaveFormDirPath + dmImage[0].getValue(0x8,0x18) + ".jpg";
			if (!isInsideDir(srOutputImgWaveFormDirPath, fileName)) {
				logger.log(Level.WARNING, "Image file path is outside the image directory");
				continue;
			}
			XpImageViewport viewport = new XpImageViewport("com.ge.med.terra.jami.render.XpXray2DRenderer");
			viewport.setImages(XpMedicalDmImage.wrapDMImages(dmImage));
			viewport.setAnnotationVisible(false);
			// Each image is rendered without annotations into a 512x512 JPEG, and the viewport is
			// disposed afterwards; the flag tells other code that images were produced.
			new XpComponentSave().saveJPEG(viewport, 512, 512, fileName);
			viewport.dispose();
		    SRUtils.setImgeOrWaveformFlag(true);
		  }
	}

	
	private void openURL(String url) {

		String osName = System.getProperty("os.name");
		try {
			// On Windows, unless DO_NOT_SHOW_SR_BROWSER is set, rundll32 hands the file to the
			// system's URL handler. Elsewhere, and whenever that launch throws (including a
			// missing os.name), the internal SRFrame shows the report.
			if (osName.startsWith("Windows")
					&& System.getProperty("DO_NOT_SHOW_SR_BROWSER") == null) {
				Runtime.getRuntime().exec(new String[] {
						"rundll32", "url.dll,FileProtocolHandler", url });
			} else {
				// Show the report in the internal frame
				SRFrame srFrm = new SRFrame();
				srFrm.showSR(url);
			}

		} catch (Exception e) {

			e.printStackTrace();
			SRFrame srFrm = new SRFrame();
			srFrm.showSR(url);
		}
	}
	public String getReportFilePath(){
		return outputHTMLFilePath;
		
	}

	private static boolean isInsideDir(String dirPath, String filePath) {
		try {
			// Canonical paths resolve ".." segments and links before comparing, so a path that
			// escapes the directory this way is rejected.
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The trailing separator stops a sibling such as /tmp/srx/a.html from passing as
			// inside /tmp/sr; an IOException is treated as outside.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Method used for clearing SR temp files.
	 * @param dir
	 */
	public static void clearSRTempFiles(File dir) throws IOException {

		// The walk is depth-first, so the children are deleted before their directory; the boolean
		// results of delete are ignored.
		if (dir.isDirectory()) {
			File[] fileList = dir.listFiles();
			if (fileList != null) {
				for (int i = 0; i < fileList.length; i++) {
					File file = fileList[i];
					clearSRTempFiles(file);
				}
			}
		}

		dir.delete();

	}

	public static void main(String[] args) {
		// The session is built from the command-line arguments, args[1] is used as the repository
		// path, and only the first related image object is reported.
		DMSession ses = new DMSession(args);
		DMObject[] srObjects = ses.getRelated("image");
		System.setProperty("REPOSITORY_PATH", args[1]);
		System.setProperty("SR_CONFIG_FILE", "C:/mv/Config/SRConfig.xml");
		
		 SR2HTMLReportGenerator report = new SR2HTMLReportGenerator(srObjects[0]);
		 report.generateReport();
	}

	
}
