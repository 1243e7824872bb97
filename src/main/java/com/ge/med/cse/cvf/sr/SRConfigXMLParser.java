package com.ge.med.cse.cvf.sr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SRConfigXMLParser class parses the SR config xml
 * which is in format of
 *		  <config name="GENSRs">
 *			    <Modality name="SC">
 *			      <SrSopClassUid uid="1.2.840.10008.5.1.4.1.1.88.11">
 *			      	<XSL file="GEN/BASIC_TEXT_SR.XSL" />
 *			        <i18nFile locale="en_US" file="GEN/en_US.properties" />
 *			        <i18nFile locale="de_DE" file="GEN/de_DE.properties" />
 *			        <i18nFile locale="fr_FR" file="GEN/fr_FR.properties" />
 *			      </SrSopClassUid>
 *			      <SrSopClassUid uid="1.2.840.10008.5.1.4.1.1.88.22">
 *			      	<ColumnNames file="CURVE/colName.properties" />
 *			      	<ParamUnits file="CURVE/paramUnits.properties" />
 *			      	<XSL file="CURVE/MR_CURVE_SR.XSL" />
 *			        <CSS file="GEN/CSE.CSS" />
 *			      </SrSopClassUid>
 *			      <SrSopClassUid uid="1.2.840.10008.5.1.4.1.1.88.59">
 *			      	<XSL file="KEYIMAGE/ECHO_SR.XSL" />
 *			        <i18nFile locale="en_US" file="KEYIMAGE/en_US.properties" />
 *			        <i18nFile locale="de_DE" file="KEYIMAGE/de_DE.properties" />
 *			        <i18nFile locale="fr_FR" file="KEYIMAGE/fr_FR.properties" />
 *			      </SrSopClassUid>
 *			    </Modality>
 *			    <Modality name="US">
 *			      <SrSopClassUid uid="1.2.840.10008.5.1.4.1.1.88.59">
 *			      	<XSL file="KEYIMAGE/US_SR.XSL" />
 *			        <CSS file="GEN/CSE.CSS" />
 *			      </SrSopClassUid>
 *			      <SrSopClassUid uid="1.2.840.10008.5.1.4.1.1.88.22">
 *			      	<ColumnNames file="CURVE/colName.properties" />
 *			      	<ParamUnits file="CURVE/paramUnits.properties" />
 *			      	<XSL file="CURVE/MR_CURVE_SR.XSL" />
 *			      </SrSopClassUid>
 *			    </Modality>
 *			</config>
 *
 */
public class SRConfigXMLParser
{
	// this HashMap will hold the SOP class uid configuration information for modalities
	// the HashMap Key is going to be the modality string and the Value will be HashMap containing the info
	// for a SRSopClassUid. This means for SC, US, MR modalities there can be multiple SOPClassUids configurations.
	// the HashMap<String modality, HashMap<String sopUid, SrSOPClassUidElement>>
	private HashMap<String, HashMap<String, SrSOPClassUidElement>> modElementConfig = new HashMap<String, HashMap<String, SrSOPClassUidElement>>();

	/**
	 * Use this is API to parse the config file
	 * @param configFilePath -- path to the configuration file.
	 * <p>If the <b>configFilePath</b> doesnt exists then the CVF default configuration file i.e 
	 * SRConfig.xml is loaded from the jar.
	 */
	public void parseConfigFile(String configFilePath)
	{
		// if configFilePath is null then simply return as we cannot parse the file
		if(configFilePath == null)
			return;

        File config = new File(configFilePath);
        InputStream strm = null;
        try
        {
            // A missing path falls back to the SRConfig.xml packaged next to this class rather
            // than failing.
            if (config.exists())
            {
                // file exists on the file system so load it
                strm = new FileInputStream(config);
            }
            else
            {
                // file is not found on the file system
                // try parse the configuration file packged in the jar
                strm = this.getClass().getResourceAsStream("SRConfig.xml");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // A null stream means neither the file nor the packaged resource was found, and the
        // configuration stays empty.
        if(strm != null)
        {
        	parse(strm);
        }
	}

    /**
     * This method will parse the XML
     * Called from parseConfigFile()
     * The passed in stream is always closed afterwards
     */
    private void parse(InputStream configStrm)
    {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser parser = null;
        // Validation is on, so a config without a DTD produces errors that reach the handler; the
        // parse goes on unless one of them is rethrown.
        spf.setNamespaceAware(true);
		spf.setValidating(true);

		SRConfigHandler srHndlr = new SRConfigHandler();
        try
        {
            parser = spf.newSAXParser();
            parser.parse(configStrm, srHndlr);
        }
        catch (SAXException ex)
        {
            ex.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
    		e.printStackTrace();
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch(IllegalArgumentException e)
		{
			e.printStackTrace();
		}
        finally
        {
    		// Closing here covers success and every caught failure, so callers never close the
    		// stream themselves.
    		try
    		{
    			if(configStrm != null)
    				configStrm.close();
    		}
    		catch (IOException ioe)
    		{
    			ioe.printStackTrace();
    		}
        }
    }

	/**
	 * SRConfigHandler handles all the SR configuration XML file
	 */
    class SRConfigHandler extends DefaultHandler
    {
    	String strModality;
    	String strSopClsUid;
    	String strXslFilePath;
    	String strCssFilePath;
    	String strLocale;
    	String strI18nFile = "";
    	
    	SrSOPClassUidElement sopClsElement = null;

		// i18nConfig Hashmap will hold the locale<->file mapping for modality and/or SOPclassUIDs specific
		HashMap<String, String> i18nConfig = null;

		// HashMap<SopUid, SrSOPClassUidElement>
		HashMap<String, SrSOPClassUidElement> sopClsUidConfig = null;

        /**
         * Records the configuration values of the started element
         *
         * @param uri The namespace of the element
         * @param localName The local name of the element
         * @param qName The full name (namespace + name) of the element
         * @param attributes The attributes associated with the element
         * @exception SAXException
         */
        @Override
        public void startElement (String uri, String localName,
                                  String qName, Attributes attributes)
                                  throws SAXException
        {
        	if(localName.equalsIgnoreCase("Modality"))
        	{
        		// The value is taken by position, so the name attribute must be the first
        		// attribute written on the Modality element.
        		strModality = attributes.getValue(0);
        		// A fresh map per Modality keeps SOP class entries of one modality out of another;
        		// a repeated Modality name still adds to the map stored first.
        		sopClsUidConfig = new HashMap<String, SrSOPClassUidElement>();
        	}
        	else if(localName.equalsIgnoreCase("SrSopClassUid"))
        	{
        		// Taken by position, so uid must be the first attribute of SrSopClassUid.
        		strSopClsUid = attributes.getValue(0);
        		strXslFilePath = "";
        		strCssFilePath = "";
        		// Each SrSopClassUid starts its own locale map, so i18nFile entries belong only to
        		// the enclosing SOP class; an i18nFile outside one finds no map.
        		i18nConfig = new HashMap<String, String>();
        	}
        	else if(localName.equalsIgnoreCase("XSL"))
        	{
        		strXslFilePath = attributes.getValue(0);
        	}
        	else if(localName.equalsIgnoreCase("CSS"))
        	{
        		strCssFilePath = attributes.getValue(0);
        	}
        	else if(localName.equalsIgnoreCase("i18nFile"))
        	{
        		if(attributes.getValue(0) == null)
        			return;
        		
        		if(attributes.getValue(1) == "")
        			return;

        		if(attributes.getValue(0) == null)
        			return;
        		
        		if(attributes.getValue(1) == "")
        			return;
        		
        		// Attribute 0 is used as the locale key and attribute 1 as the file, so the
        		// attributes must be written in that order; a repeated locale keeps the last file.
        		i18nConfig.put(attributes.getValue(0), attributes.getValue(1));
        	}
        }

        /**
         * Callback method called at the end of each element
         *
         * @param uri -- URI of the current element
         * @param localName -- local name of the current element
         * @param qName -- qName of the current element
         * @exception SAXException
         */
        @Override
        public void endElement (String uri, String localName, String qName)
                                throws SAXException
        {
        	if(localName.equalsIgnoreCase("Modality"))
        	{
        		// Values are cleared when a Modality ends; XSL and CSS paths are also cleared when
        		// each SrSopClassUid starts.
        		strModality = "";
        		strSopClsUid = "";
        		strXslFilePath = "";
        		strCssFilePath = "";
        		strLocale = "";
        		strI18nFile = "";
        	}
        	else if(localName.equalsIgnoreCase("SrSopClassUid"))
        	{
        		// A new element is built per SrSopClassUid so entries never share fields; the
        		// current locale map is stored, not copied.
        		sopClsElement = new SrSOPClassUidElement();
        		sopClsElement.sopClsUid = strSopClsUid;
        		sopClsElement.xslFile = strXslFilePath;
        		sopClsElement.cssFile = strCssFilePath;
        		sopClsElement.i18nFiles = i18nConfig;

        		// store the SOP uid into the SOP class uid HashMap
        		sopClsUidConfig.put(strSopClsUid, sopClsElement);
        		
        		// The first SrSopClassUid of a modality stores sopClsUidConfig itself, so later
        		// ones land in the same map through both puts; a repeated uid replaces the earlier
        		// entry.
        		if(modElementConfig.containsKey(strModality))
        		{
        			modElementConfig.get(strModality).put(strSopClsUid, sopClsElement);
        		}
        		else
        		{
        			modElementConfig.put(strModality, sopClsUidConfig);
        		}
        	}
        }
    }
    
    /**
     * Get SrSOPClassUidElement for a given modality and SOP class ID
     * @param modality -- 2 letter modality and SOP - SOP class UID
     * @param sopClsUid
     * @return SrSOPClassUidElement
     */
    public SrSOPClassUidElement getSOPClsUidCofigForModality(String modality, String sopClsUid)
    {
    	if(modality == null || modality == "" || sopClsUid == null || sopClsUid == "")
    		return null;
    	
    	// Lookups before any successful parse, or after a parse that found nothing, always return
    	// null.
    	if(modElementConfig.size() < 1)
    		return null;
    	
    	if(!modElementConfig.containsKey(modality))
    		return null;

    	if(modElementConfig.get(modality).containsKey(sopClsUid))
    		return modElementConfig.get(modality).get(sopClsUid);
    		
    	return null;
    }
    
    /**
     * Withing the SR config file <SrSopClassUid> can contain 1 XSL file 
     * and multiple i18n files. This class holds this information.
     * 
     * It has methods to return the XSSL file and i18n files based on a locale
     */
    public static class SrSOPClassUidElement
    {
    	/**
    	 * Fields start empty rather than null, so an element not filled in by the parser is still
    	 * usable.
    	 */
    	public SrSOPClassUidElement()
    	{
    		sopClsUid = "";
    		xslFile = "";
    		cssFile = "";
    		i18nFiles = new HashMap<String, String>();
    	}
    	
    	public String sopClsUid;
    	public String xslFile;
    	public String cssFile;
    	
    	// i18nFiles Hashmap will hold the locale<->file mapping for modality and/or SOPclassUIDs specific
    	// properties files.
    	// for eg <locale="en_US" file="properties/en_US.properties" />
    	public HashMap<String, String> i18nFiles;
    	
    	/**
    	 * Get xslFile path.
    	 * <p>
    	 * The steps we follow to resolve the XSL file
    	 * 	- is <REPOSITORY_PATH>/<xslFile> >> exists
    	 * 	- yes, return the path else step 2
    	 * 	- Just return the name of the file.
    	 * @param none
    	 * @return XSL file name.
    	 */
    	public String getXslFile()
    	{
    		// Only null falls back to the default XSL; an empty xslFile yields the bare repository
    		// directory path if that exists.
    		if(xslFile == null)
    			return "CSE_Default.XSL";
    		
    		// REPOSITORY_PATH already ends with a separator, so config paths are relative, e.g.
    		// "GEN/BASIC_TEXT_SR.XSL".
    		String xslPath = SRUtils.REPOSITORY_PATH + xslFile;
    		File xslFileObj = new File(xslPath);
    		
    		if(xslFileObj.exists())
    		{
    			return xslPath;
    		}
    		
    		return xslFile;
    	}
    	
    	/**
    	 * Copy the CSS file to the SR temp dir.
    	 * <p>
    	 * The steps we follow to resolve the CSS file
    	 * 	- is <REPOSITORY_PATH>/<cssFile> >> exists
    	 * 	- yes, copy to SR temp dir
    	 * 	- no, get the file named in the config file as resource stream
    	 * 	  and copy it to SR temp dir
    	 * @param none
    	 * @return none
    	 */
    	public void copyCssFile()
    	{
    		if(cssFile == null)
    			return;
    		
    		String cssPath = SRUtils.REPOSITORY_PATH + cssFile;
    		try
    		{
        		File cssFileObj = new File(cssPath);
        		// Only the bare file name is kept, so CSS files with the same name from different
        		// folders overwrite each other in the temp dir.
        		String cssFilePath = SRUtils.SRTEMPDIR + cssFileObj.getName();

        		if(cssFileObj.exists())
        		{
        			// copy the CSS file to SR temp directory
        			SRUtils.copyFiles(cssPath, cssFilePath);
        		}
        		else
        		{
					// The resource path keeps its folders under SRTEMPDIR, so those folders must
					// already exist for the copy to succeed.
					cssFilePath = SRUtils.SRTEMPDIR+cssFile;
         			// if CSS file doesnt exists - get the file from the JAR;
					InputStream in = this.getClass().getResourceAsStream(cssFile);
					OutputStream out = new FileOutputStream(cssFilePath);
					SRUtils.copyFiles(in, out);
        		}
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
    	
    	/**
    	 * Get all Locale specific i18n files
    	 * 
    	 * @param none
    	 * @return i18nFiles -- HashMap [locale, filePath]
    	 */
    	public HashMap<String, String> getAllLocaleI18nFiles()
    	{
    		return i18nFiles;
    	}

    	/**
    	 * get i18n file specific to a locale
    	 * 
    	 * The steps to resolve i18n file for a locale
    	 * <p>
    	 * 	- check if specific locale present
    	 * 	- if no, then try to get locale en_US
    	 * 	- check if <REPOSITORY_PATH>/<i18n File> exists
    	 * 	- if yes, copy the file to SR temp dir
    	 * 	- if it doesnt exist or the copy fails, copy the file
    	 * 	  from the resource stream to SR temp dir
    	 * @param locale -- the locale string
    	 * @return properties file from the i18n location, "" on failure.
    	 */
    	public String geti18nFileForLocale(String locale)
    	{
    		String pathToReturn = "";
    		String localeI18n;
    		
    		try
    		{
        		// Unknown locales fall back to en_US; when that is also absent, localeI18n is null
        		// and the lookup ends with "".
        		localeI18n = i18nFiles.get(locale);
        		if(localeI18n == null)
        			localeI18n = i18nFiles.get("en_US");

        		String i18nPath = SRUtils.REPOSITORY_PATH + localeI18n;
				File i18nPathFileObj = new File(i18nPath);
				pathToReturn = SRUtils.SRTEMPDIR + i18nPathFileObj.getName();

        		// Copy failure from the repository is not final; the packaged resource is tried
        		// next.
        		if(i18nPathFileObj.exists() && SRUtils.copyFiles(i18nPath, pathToReturn))
        		{
        			return pathToReturn;
        		}
        		
        		// Folders in the configured path are kept here, unlike the repository copy above,
        		// which keeps only the file name.
        		pathToReturn = SRUtils.SRTEMPDIR + localeI18n;
   			 	// if properties file doesnt exists - get the file from the JAR;
				InputStream in = this.getClass().getResourceAsStream(localeI18n);
				OutputStream out = new FileOutputStream(pathToReturn);
				if(SRUtils.copyFiles(in, out))
					return pathToReturn;
				else
					return "";
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    		
    		return "";
    	}
    }
    
    /**
     * The live map is returned, so changes by callers alter later lookups.
     */
    public HashMap<String, HashMap<String, SrSOPClassUidElement>> getConfigInfo()
    {
    	return modElementConfig;
    }
}
