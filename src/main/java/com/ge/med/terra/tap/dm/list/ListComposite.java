/*
 * Wraps a composite fetched from a source session so that it carries a list-level id, in the form
 * "objectId|compositeId", and hands out list-level images. Its content calls pass straight to the
 * wrapped composite.
 */
package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.io.InputStream;

public class ListComposite implements DMiComposite {
	DMiComposite dmc;
	String id;
	ListSession session;

	public ListComposite(String id, DMiComposite dmc, ListSession session) {
		this.id = id;
		this.dmc = dmc;
		this.session = session;
	}

	public void delete() {
		// Removes the db entry keyed by the text before the first '|', which is the id of the
		// ListObject that produced this composite. An id without '|' makes substring throw.
		session.dbData.remove(id.substring(0, id.indexOf('|')));
	}
	
	public String getFilePath() {
		return dmc.getFilePath();
	}
	
	public String getID() {
		return id;
	}
	
	/**
	 * Returns the source composite's own id, which ListSession.createListComposite matches against
	 * the part after '|'.
	 */
	protected String getOriginalId() {
		return dmc.getID();
	}

	public DMiImage[] getImages(DMTag[] tags) {
		DMiImage[] dmi = dmc.getImages(tags);
		// Each wrapper keeps a reference to this composite, so navigation from an image leads back
		// to the list-level wrapper.
		final ListImage[] result = new ListImage[dmi.length];
		for (int i = 0; i < dmi.length; i++) {
			result[i] = new ListImage(this, dmi[i]);
		}
		return result;
	}

	public InputStream getInputStream() {
		return dmc.getInputStream();
	}

	public BufferedImage[] getPixelData(DMTag[] tags) {
		return dmc.getPixelData(tags);
	}

	public DMTag[] getTags() {
		return dmc.getTags();
	}

	public String getType() {
		return dmc.getType();
	}

	public Object getValue(DMTag t) {
		return dmc.getValue(t);
	}

	public void getValues(DMElement[] elements) {
		dmc.getValues(elements);
	}

	public void setValues(DMElement[] elements) {
	}
}
