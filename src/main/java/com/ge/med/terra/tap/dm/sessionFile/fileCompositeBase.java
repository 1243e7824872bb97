/*
 * Supplies subclasses with the source URL and one dicomParser shared by every instance. Every read
 * sets a source on the parser, uses it, and clears it in finally.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.net.URL;

public abstract class fileCompositeBase
{

	protected URL url; // necessary for remote use
  protected static dicomParser parser = new dicomParser();

  public abstract String getFileName();

  public BufferedImage[] getPixelData(DMTag[] tags)
    {
      try
      {
        if(getFileName()!= null)
	       parser.setFile(getFileName());
	    else
	    {
	        try
	        {
	    	     // If opening the stream fails, the error is printed and no images
	    	     // are generated.
	    	     parser.setFile(url.openStream());
	        }
	        catch(Exception ex)
	        {
	    	    System.err.println(url);
	    	    ex.printStackTrace();
	    	    return null;
	        }
        }
        // Passes the loaded parser to dicomImageGen; a missing file gives null.
        return dicomImageGen.getImages(parser,tags);
      }
      catch (FileNotFoundException ex)
      {
        ex.printStackTrace();
        return null;
      }
      finally
      {
          parser.clearFile();
      }
    }

}
