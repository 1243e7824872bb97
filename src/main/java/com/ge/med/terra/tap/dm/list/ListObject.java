/*
 * Wraps a source-session object under a list-level id and routes navigation back through
 * ListSession. Composites it returns are wrapped in ListComposite with compound ids, and related
 * objects are turned into ListObjects registered in the session cache. Other calls pass straight
 * to the wrapped object.
 */
package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ListObject implements DMiObject, DMTagValueInterface {
	protected ListSession session;
	protected DMiObject dmo;
	protected String id;

	public ListObject(String id, DMiObject dmo, ListSession session) {
		this.id = id;
		this.dmo = dmo;
		this.session = session;
	}

	public void attach() {
		dmo.attach();
	}

	public void delete() {
		// Removes only this id's entry from the persistent ListDB. The wrapped source object is
		// left untouched.
		session.dbData.remove(id);
	}

	public void detach() {
		dmo.detach();
	}

	public DMiComposite[] getComposites(DMQuery q) {
		DMiComposite[] dmc = dmo.getComposites(q);
		final ListComposite[] result = new ListComposite[dmc.length];
		for (int i = 0; i < dmc.length; i++) {
			// The compound id "listId|sourceCompositeId" is what ListSession.createListComposite
			// and ListComposite.delete later split on the first '|'.
			result[i] = new ListComposite(getID() + "|" + dmc[i].getID(),
					dmc[i],
					session);
		}
		return result;
	}

	protected String getOriginalId() {
		return dmo.getID();
	}

	public String getID() {
		return id;
	}

	public DMiImage[] getImages(DMTag[] tags) {
		// The cast holds because getComposites builds its array as ListComposite[] at runtime. A
		// null query asks for every composite, and their images are flattened into one array.
		ListComposite[] dmc = (ListComposite[]) this.getComposites(null);
		ArrayList result = new ArrayList(dmc.length);
		for (int i = 0; i < dmc.length; i++) {
			DMiImage[] images = dmc[i].getImages(tags);
			for (int j = 0; j < images.length; j++) {
				result.add(images[j]);
			}
		}
		return (DMiImage[]) result.toArray(new DMiImage[result.size()]);
	}

	public int getLock() {
		return dmo.getLock();
	}

	public int getNumberOfComposites(DMQuery q) {
		return dmo.getNumberOfComposites(q);
	}

	public int getNumberOfRelated(String ieType, DMQuery q) {
		return dmo.getNumberOfRelated(ieType, q);
	}

	public BufferedImage[] getPixelData(DMTag[] tags) {
		return dmo.getPixelData(tags);
	}

	public void getRelated(final String type, final DMQuery q, final DMiObjectReceiver cb) {
		final DMiObjectReceiver orgCb = cb; 
		DMiObjectReceiver dor = new DMiObjectReceiver() {

			public boolean gotOne(DMiObject dmo) {
				// Each related object is wrapped through the session, which caches it with this
				// object's session args so it can be looked up by its new id. The receiver's
				// return value is passed back unchanged.
				return orgCb.gotOne(session.createListObject(getID(), dmo));
			}
		};
		
		dmo.getRelated(type, q, dor);
	}

	public DMiObject[] getRelated(String ieType, DMQuery q) {
		DMiObject[] related = dmo.getRelated(ieType, q);
		ListObject[] result = new ListObject[related.length];
		for(int i=0; i<related.length; i++) {
			// Same wrapping as the callback variant. The result array is ListObject[], which
			// ListSession.getRelated relies on when it casts.
			result[i] = session.createListObject(getID(), related[i]);
		}
		return result;
	}

	public DMTag[] getTags() {
		return dmo.getTags();
	}

	public String getType() {
		return dmo.getType();
	}

	public Object getValue(DMTag t) {
		return dmo.getValue(t);
	}

	public void getValues(DMElement[] elements) {
		dmo.getValues(elements);
	}

	public void setLock(int lockType) {
		dmo.setLock(lockType);
	}

	public void setValues(DMElement[] elements) {
		dmo.setValues(elements);
	}
}
