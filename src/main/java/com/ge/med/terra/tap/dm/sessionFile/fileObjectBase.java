/*
 * Base for file-backed objects that keep their composites in compList. getPixelData decodes the
 * images of each composite through the single shared parser in fileCompositeBase and concatenates
 * them in composite order.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;

public abstract class fileObjectBase
{
	protected fileComposite compList[]; 

	public BufferedImage[] getPixelData(DMTag[] tags)
	{
		try
		{
			BufferedImage[][] imgs = new BufferedImage[compList.length][];
			for (int i=0; i < compList.length; i++)
			{
				// The parser is shared and holds state, so each file is set, decoded and cleared
				// before the next. A URL that cannot be opened makes the whole call return null.
				if (compList[i].getFileName() != null)
					fileCompositeBase.parser.setFile(compList[i].getFileName());
				else
				{
					try
					{
						fileCompositeBase.parser.setFile(compList[i].url.openStream());
					} catch (Exception ex) { ex.printStackTrace(); return null;}
				}
				imgs[i] = dicomImageGen.getImages(fileCompositeBase.parser, tags);
				fileCompositeBase.parser.clearFile();
				}
		
			// Flattens the per-composite arrays: composites that yield 2 and 3 images give 5, in
			// order.
			int len = 0;
			for (int i=0; i < compList.length; i++)
			{
				len += imgs[i].length;
			}

			BufferedImage[] ret = new BufferedImage[len];
			len = 0;
			for (int i=0; i < compList.length; i++)
			{
				for (int j=0; j < imgs[i].length; j++)
				{
					ret[len ++] = imgs[i][j];
				}
			}
			return ret;
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		return null;

	}



}
