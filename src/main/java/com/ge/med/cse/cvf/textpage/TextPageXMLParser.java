package com.ge.med.cse.cvf.textpage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads page layouts from an XML file either through a file path containing "file:" or as a
 * classpath resource.
 */
public class TextPageXMLParser 
{
	private String fileProperty	= null;
	
    /**
     * 
     * @param strPath
     */
    public TextPageXMLParser(String strPath)
    {
    	this.fileProperty	= strPath;
    }
    
    /**
     * This method is used to retrieve the details of all UIElements
     * present inside the given element of the given ui name 
     * from the ui file fileProperty.
     * 
     * @param strElemName
     * @param strUiName
     * @return
     */
    public UiElement[] getUiElementDetails(String strElemName, String strUiName)
    {
    	// Configure the SAX XML parser
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser = null;
		spf.setNamespaceAware(true);
		// Validation is switched on, so the file is checked against its declared DTD and errors
		// reach the default handler.
		spf.setValidating(true);
		
		// Get our handler object
		UiElementAttrHandler handler = new UiElementAttrHandler();
		handler.elementName = strElemName;
		handler.uiname = strUiName;
		InputStream strm = null;

		// Parse the file
		try 
		{
			// do not resolve external general entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser = spf.newSAXParser();
			

			// A path containing "file:" is read from disk using the part after "file:"; other
			// paths are loaded from the classpath.
			if (fileProperty.indexOf("file:") >= 0) 
			{
				strm = new FileInputStream(fileProperty.substring(
						fileProperty.indexOf("file:") + 5, fileProperty.length()));
			} 
			else 
			{
				strm = this.getClass().getResourceAsStream(fileProperty);
			}
			// A null resource stream causes an exception here, which is caught, so the caller gets
			// an empty array.
			parser.parse(strm, handler);
		} 
		catch(Exception e)
		{
			e.printStackTrace(System.err);
		}
		finally
		{
			if (strm != null)
			{
				try
				{
					strm.close();
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
		}
		Vector<UiElement> uiVector = handler.uielemCache;
		UiElement[] toReturn = uiVector.toArray(new UiElement[uiVector.size()]);
		// The handler is local, so clearing its cache does not affect the array already copied.
		uiVector.clear();
		
		return toReturn;
    }
    
    /**
     * This method retrieves the table header from config file
     * @return String [] array
     * @throws SAXException
     * @throws IOException
     */
    public String [] getHeaderContent() throws SAXException, IOException
    {
    	SAXParserFactory spf = SAXParserFactory.newInstance();
    	SAXParser parser = null;
    	spf.setNamespaceAware(true);
    	spf.setValidating(true);
    	try
        {
        	// do not resolve external general entities
        	spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	parser = spf.newSAXParser();
        }
       	catch(Exception e)
       	{
        	e.printStackTrace(System.err);
        }
        	
        HeaderParser header = new HeaderParser();
        header.elementName 	= "ui";
        InputStream strm = null;
     
		if(fileProperty.indexOf("file:") >= 0)
		{
			strm			= new FileInputStream(fileProperty.substring(fileProperty.indexOf
							  ("file:") + 5, fileProperty.length()));
		}
		else
		{
			strm			= this.getClass().getResourceAsStream(fileProperty);
		}
		
		if (parser != null)
		{
			// If parser creation failed, the header stays as "" and the split result is an array
			// with one empty string.
			parser.parse(strm, header);
		}
		
		// The stream is not closed if parse throws.
		if(strm != null)
			strm.close();
		
		// Uses the content attribute of the last "ui" element that has one; for example "A,B,C"
		// gives three labels.
		return header.contentValue.split(",");
    }

    /**
     * Class to handle the header String information
     *
     */
    private static class HeaderParser extends DefaultHandler
    {
        //member variables
        String elementName;
        String contentValue 	= "";

        //constructor
        HeaderParser()
        {
            
        }
        public void startElement(String uri, String localName, String qname, Attributes attr)
        {
            //first check if the parser has to be started or not
            if(localName.equalsIgnoreCase("ui"))
            {
                //now look for the attribute "content"
                int attrCount = attr.getLength();
                if(attrCount > 0)
                {
                    for(int i=0;i<attrCount;++i)
                    {
                        if(attr.getQName(i).equalsIgnoreCase("content"))
                        {
                            this.contentValue 	= attr.getValue(i);
                            break;
                        }
                    }
                }
            }
            
        }
        public void endElement(String uri, String localName, String qname)
        {
        	
        }
    }
    /**Class to handle the parsing of UI configuration file
     * 
     * Note - This will not handle the nested ui groups for the time being
     *
     */
    private static class UiElementAttrHandler extends DefaultHandler
    {
        //member variables
    	Vector<UiElement>	uielemCache		= new Vector<UiElement>();	
        String	elementName;
        String	uiname;
        boolean	canParse;
        boolean	started;
        boolean uiElementGroup      	= false;
        UiElement uiGroup				= null;
        /**
         * Constructor
         */
        UiElementAttrHandler()
        {
            
        }
        
        /**
         * Attributes are read by position, so the XML must list name, group, element, formatter,
         * mandatory and modality in that order.
         */
        public void startElement(String uri, String localName, String qname, Attributes attr)
        {  
        	// Parsing starts at the element whose first attribute matches uiname; attr.getValue(0)
        	// is null if the element has no attributes.
        	if (localName.equalsIgnoreCase(this.elementName)
        			&& attr.getValue(0).equalsIgnoreCase(this.uiname))
        	{
        		if (started == false)
        		{
        			started 	= true;
        		}
        	}	
        	
        	// A group is added to the cache itself, and the elements that follow until its end tag
        	// are nested under it.
        	if (started && (localName.equalsIgnoreCase("uielementgroup")))
        	{
        		uiGroup									= new UiElement();
        		uiGroup.strName							= attr.getValue(0);
        		uiGroup.strGroup						= attr.getValue(1);
        		uiGroup.strElement						= attr.getValue(2);
        		uiGroup.strFormatter					= attr.getValue(3);
        		uiGroup.strIsMandatory					= attr.getValue(4);
        		if(attr.getValue(5) != null)
        			uiGroup.strModality					= attr.getValue(5).split(",");
        		uiElementGroup 							= true;
        		this.uielemCache.add(uiGroup);
        		return;
        	}
        	
        	if(started && localName.equalsIgnoreCase("uielement"))
            {
                this.canParse 	= true;
            }
      
            // canParse stays true until the end tag of the outer element, so every element after
            // the first uielement in that section, including child tags, is taken as a UiElement.
            if(canParse)
            {
                UiElement elem								= new UiElement();
                elem.strName								= attr.getValue(0);
                elem.strGroup								= attr.getValue(1);
                elem.strElement								= attr.getValue(2);
                elem.strFormatter							= attr.getValue(3);
                elem.strIsMandatory							= attr.getValue(4);
                if(attr.getValue(5) != null)
                	elem.strModality						= attr.getValue(5).split(",");
                if (uiElementGroup)
                {
                	uiGroup.getUiElements().add(elem);
                } 
                else
                {
                	this.uielemCache.add(elem);
                }
            }
        }
        public void endElement(String uri, String localName, String qname)
        {
            // Reaching the end of the named section stops collection until another matching
            // section begins.
            if(started && localName.equalsIgnoreCase(this.elementName))
            {
            	this.canParse 					= false;
            	started 						= false;
            }
            else if (started && localName.equalsIgnoreCase("uielementgroup")) 
            {
            	uiElementGroup 					= false;
            	uiGroup							= null;
            }
        }
        
    }
}
