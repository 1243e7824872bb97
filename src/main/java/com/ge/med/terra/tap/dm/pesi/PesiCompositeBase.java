/*
 * Turns a composite's file into BufferedImages by setting the file on the static parser, passing
 * the parser to dicomImageGen and then clearing it. Subclasses supply only getFilePath.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;

/**
 * Base for pesi composites; a single parser is shared by all of them.
 */
public abstract class PesiCompositeBase {
  protected static dicomParser parser = new dicomParser();

  public BufferedImage[] getPixelData(DMTag[] tags) {
    try {
    	// A missing file becomes a DMException naming the path before any image is generated.
    	parser.setFile(getFilePath());
    }
    catch(FileNotFoundException ex) {
      throw new DMException("Error parsing: "+getFilePath(),ex);
    }
    BufferedImage[] bims =  dicomImageGen.getImages(parser,tags);
    parser.clearFile();
    return bims;
  }

  public abstract String getFilePath();

}
