package com.ge.med.terra.jami;

import com.ge.med.terra.jami.image.XpFileMedicalImage;

import java.util.HashSet;
import java.util.Set;

/**
 * A simple file based implementation of XpMedicalImageProvider.
 */
public class XpFileImageProvider implements XpMedicalImageProvider
{
	/**
	 * The images created from the given file names.
	 */
	private XpMedicalImage[] imgs = null;
	private Set _listeners = new HashSet();
	
	/**
	 * Constructor creates instance of the XpFileImageProvider.
	 */
	public XpFileImageProvider(String[] fileNames)
	{
		// A null array throws here; each name creates one image in the same order, with no check
		// that the file exists.
		int len = fileNames.length;
		imgs = new XpMedicalImage[len];
		for (int i = 0; i < len; i++)
		{
			// create a file backed medical image for each name
			imgs[i] = new XpFileMedicalImage(fileNames[i]);
		}
	}

	// Get the list of medical images
	public XpMedicalImage[] getImages()
	{
		// Returns the internal array itself, so callers share and can change its contents.
		return imgs;
	}

	/**
	 * add an XpMedicalImageListListener to this provider.
	 * @param listener the listener to add
	 *
	 */
	public void addMedicalImageListListener(XpMedicalImageListListener listener)
	{
		_listeners.add(listener);
	}

	/**
	 * remove an XpMedicalImageListListener from this provider.
	 * @param listener the listener to remove
	 *
	 */
	public void removeMedicalImageListListener(XpMedicalImageListListener listener)
	{
		_listeners.remove(listener);
	}
}
