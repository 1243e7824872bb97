/*
 * Wraps a PesiComposite built from a file path and passes every data call through to it, adding
 * only the owning network session. Values, tags, pixel data, images, the input stream, the ID, the
 * file path and deletion all come from the wrapped object. save always throws
 * UnsupportedOperationException.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

/**
 * networkComposite is a wrapper for a PesiComposite. 
 */
public class networkComposite implements DMiComposite 
{
	File path;
	/**
	 * The session is only stored for getSession; none of the delegated calls use it.
	 */
	networkSession session;
	DicomObject dicomObject;
	PesiComposite pcomp = null;

	public networkComposite(File path, networkSession ses)
	{
	    this.path = path;
	    this.session = ses;
	    pcomp = new PesiComposite(path);
	}

	@Override
	public Object getValue(DMTag tag)
	{
		return pcomp.getValue(tag);
	}
	
	@Override
	public void getValues(DMElement[] element)
	{
		pcomp.getValues(element);
	}
	
	@Override
	public void setValues(DMElement[] element)
	{
		// A null array returns without reaching the wrapped composite.
		if (element == null)
		    return;
	    
	    pcomp.setValues(element);
	}
	
	@Override
	public String getType() 
	{
		// A fixed type string, independent of the file's content.
		return "composite";
	}

	@Override
	public InputStream getInputStream()
	{
		return pcomp.getInputStream();
	}
	
	public void save()
	{
		throw new UnsupportedOperationException("Method save() not yet implemented.");
	}

	@Override
	public DMTag[] getTags()
	{
		return pcomp.getTags();
	}
	
	@Override
	public void delete()
	{
		pcomp.delete();
	}

	@Override
	public BufferedImage[] getPixelData(DMTag[] tags)
	{
	    return pcomp.getPixelData(tags);
	}

	@Override
	public String getID() 
	{
		return pcomp.getID();
	}

	@Override
	public DMiImage[] getImages(DMTag[] searchTags) 
	{
		return pcomp.getImages(searchTags);
	}

	public networkSession getSession()
	{
		return session;
	}
	
	@Override
	public String getFilePath() 
	{
		return pcomp.getFilePath();
	}
}
