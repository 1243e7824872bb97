/*
 * Presents one phase, a group of image objects taken from a series, as a single data-model object.
 * The DMPhase peer joins the results of the image-level queries (composites, images, pixel data,
 * related images) in the order the images were given. Relations other than "image", tags and locks
 * go to the parent series. Single values come from the first image.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * DMObject grouping the images of one phase of a series
 *
 */
public class DMPhaseObject extends DMObject {

	/**
	 * Set during field initialisation, which runs after the super constructor has received the
	 * DMPhase peer.
	 */
	DMiObject peer = getPeer();
	
	public DMPhaseObject(DMObject[] dmImages,DMObject ser) {
		// dmImages must hold at least one element. The session is taken from its first entry.
		super(new DMPhase(dmImages,ser),dmImages[0].getSession());
	}
	
	static class DMPhase implements DMiObject{
		DMObject[] imageObjects;
		DMObject parentSeries;
		DMiComposite[] composites;
		/**
		 * One counter is shared by every DMPhase, so each phase that asks for an ID gets a
		 * different suffix, starting at 1000.
		 */
		static int id=1000;
		String ID = null;
		
		public DMPhase (DMObject[] img, DMObject series){
			imageObjects =img;
			parentSeries = series;
		}
		
		public void attach() {
		}

		public void delete() {
		}

		public void detach() {
		}

		public DMiComposite[] getComposites(DMQuery q) {
			// Builds the list once and keeps it. The query is not used, so every later call
			// returns the same array.
			if(composites==null){
				ArrayList<DMiComposite> comps = new ArrayList<DMiComposite>();
				for(DMObject img :imageObjects){
					DMComposite[] comarr = img.getComposites();
					for( DMComposite c : comarr){
						comps.add(c.getPeer());
					}
				}
				composites = comps.toArray(new DMiComposite[0]);
			}
			return composites;
			
		}

		public String getID() {
			if(ID == null){
				// The counter is joined as text: series ID "S7" with a counter of 1000 gives
				// "S71000", and the counter moves to 1001. The ID is then cached for this phase.
				ID = parentSeries.getID()+id;
				id++;
			}
			return ID;
		}

		public DMiImage[] getImages(DMTag[] tags) {
			ArrayList<DMiImage> dmi = new ArrayList<DMiImage>();
			for(DMObject img :imageObjects){
				DMImage[] imgs = img.getImages(tags);
				for(DMImage di : imgs){
					dmi.add(di.getPeer());
				}
			}
			return dmi.toArray(new DMiImage[0]);
		}

		public int getLock() {
			return parentSeries.getLock();
		}

		public int getNumberOfComposites(DMQuery q) {
			// Reads the cache filled by getComposites, filling it first if needed.
			return getComposites(q).length;
		}

		public int getNumberOfRelated(String ieType, DMQuery q) {
			// For "image" the count is the number of grouped image objects and needs no query.
			// Other types count the series' related objects.
			if("image".equals(ieType)){
				return imageObjects.length;
			}
			else{
				return getRelated(ieType,q).length;
			}
		}

		public BufferedImage[] getPixelData(DMTag[] tags) {
			ArrayList<BufferedImage> bufimg = new ArrayList<BufferedImage>();
			for(DMObject img :imageObjects){
				BufferedImage[] bis = img.getPixelData(tags);
				for(BufferedImage bi : bis){
					bufimg.add(bi);
				}
			}
			return bufimg.toArray(new BufferedImage[0]);
		}

		public DMiObject[] getRelated(String ieType, DMQuery q) {
			if("image".equals(ieType)){
				ArrayList<DMiObject> dmio = new ArrayList<DMiObject>();
				for(DMObject img :imageObjects){
					dmio.add(img.getPeer());
				}
				return dmio.toArray(new DMiObject[0]);
			}
			else{
				// Types other than "image" return the parent series' related objects, not objects
				// limited to this phase.
				return parentSeries.getPeer().getRelated(ieType,q);
			}
		}

		public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
			// This callback variant always forwards to the series, including for "image".
			parentSeries.getPeer().getRelated(type, q,cb);
		}

		public DMTag[] getTags() {
			return parentSeries.getPeer().getTags();
			
		}

		public String getType() {
			// Reports the series type even though it holds only part of a series.
			return "series";
		}

		public Object getValue(DMTag t) {
			// Assumes the grouped images share this value, since only the first image is read.
			return imageObjects[0].getValue(t);
		}

		public void getValues(DMElement[] elements) {
			imageObjects[0].getValues(elements);
		}

		public void setLock(int lockType) {
			parentSeries.setLock(lockType);
		}

		public void setValues(DMElement[] elements) {
			
		}
		
		
		
	}

}
