/*
 * Represents one node of a remote patient, study, series and image hierarchy, identified by an id
 * and a level index. Values are looked for first in the local cache, walking up the parent chain,
 * then in a reference composite. Failing both, a blocking request goes out on session.service,
 * paired with a fresh transaction id, and waits for the matching response. Related objects at
 * deeper levels get this object as parent so their lookups fall back to its cache, while shallower
 * ones share its reference composite. getImages turns image-level objects into per-frame image
 * wrappers.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class RmObject extends RmObjectBase implements DMiObjectExt1, DMTagValueInterface {
	RmObject parent;
	/**
	 * One identifying tag per level, indexed by level, used to match composites to objects.
	 */
	final static DMTag[] dicomIdTags = new DMTag[4];
	static {
		dicomIdTags[0] = new DMTag(0x10,0x20);
		dicomIdTags[1] = new DMTag(0x20, 0x0D);
		dicomIdTags[2] = new DMTag(0x20, 0x0E);
		dicomIdTags[3] = new DMTag(0x08, 0x18);
	};
	RmSession session;
	final HashMap cache = new HashMap();
	int level;
	String id;
	RmComposite refComposite;
	RmComposite[] composites;
	String filePath;
	public RmObject(RmSession acf, int level, String id) {
		session = acf;
		this.level = level;
		this.id = id;
	}
	/**
	 * Keeps only the parent's composites whose identifying tag for this object's level equals this
	 * object's own value, and takes the first as reference. This object's cache is still empty
	 * here, so getValue answers from an ancestor's cache or a remote request.
	 */
	public RmObject(RmSession session, int type, String id, RmObject parent) {
		this(session, type, id);
		this.parent = parent;
		if (parent ==null )
			return;
		if (parent.composites != null) {
			DMTag idTag = dicomIdTags[level];
			Object id2 = getValue(idTag);
			ArrayList list = new ArrayList(parent.composites.length);
			for(int i = 0; i < parent.composites.length; i++) {
				RmComposite rc = parent.composites[i];
				if (id2.equals(rc.getValue(idTag))) {
					list.add(rc);
				}
			}
			if (list.size() > 0) {
				composites = (RmComposite[]) list.toArray(new RmComposite[list.size()]);
				refComposite = composites[0];
			}
		}
		else if (parent.refComposite != null) {
			DMTag idTag = dicomIdTags[level];
			if (getValue(idTag).equals(parent.refComposite.getValue(idTag))) {
				refComposite = parent.refComposite;
			}
		}
	}
	public String getType() {
		return RmSession.LEVEL[level];
	}
	public void addToCache(DMTag t, Object value) {
		cache.put(t, value);
	}
	/**
	 * Checks this object and then each ancestor, so values prefetched on a parent are visible to
	 * its descendants.
	 */
	boolean cacheContains(DMTag tag) {
		if (cache.containsKey(tag))
			return true;
		if (parent != null)
			return parent.cacheContains(tag);
		return false;
	}
	/**
	 * Called only after cacheContains succeeded, so the walk reaches a holder before the parent
	 * chain ends.
	 */
	private Object cacheGet(DMTag tag) {
		if (cache.containsKey(tag))
			return cache.get(tag);
		return parent.cacheGet(tag);
	}
	/**
	 * Overwrites the tag at every level of the chain that already holds it and never adds entries,
	 * so an uncached tag stays uncached after setValues.
	 */
	private void cacheResetSet(DMTag tag, Object value) {
		if (cache.containsKey(tag))
			cache.put(tag, value);
		if (parent != null)
			parent.cacheResetSet(tag, value);
		
	}
	public Object getValue(DMTag tag) {
		if (cacheContains(tag)) {
			return cacheGet(tag);
		}
		if (refComposite != null)
			return refComposite.getValue(tag);
		// A remote fetch is the last resort; its answer is cached on this object only.
		Tap.log.warning( tag + " : not in cache");
		RmQueryPacket qp = new RmQueryPacket(-1, id, level, tag, null);
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_OGET_VALUE, tid, qp);
		Object[] o = (Object[]) session.service.waitForResponse(Msg.RSP_OGET_VALUE, tid);
		cache.put(tag, o[0]);
		return o[0];
	}
	/**
	 * Fills elements in place: cached values first, then all misses in one batch through the
	 * reference composite or one remote request; batch results are not cached.
	 */
	public void getValues(DMElement[] elements) {
		DMElement[] need = new DMElement[ elements.length];
		int count = 0;
		boolean[] mustGet = new boolean[ elements.length];
		for(int i = 0; i < elements.length; i++) {
			DMTag tag = new DMTag( elements[i].group, elements[i].element );
			if (cacheContains(tag)) {
				elements[i].value = cacheGet(tag);
			}
			else {
				// need keeps the misses in order and mustGet marks their positions, so results can
				// be mapped back.
				need[count++] = elements[i];
				Tap.log.warning(tag + " not in cache");
				mustGet[ i ] = true;
			}
		}
		if ( count == 0)
			return;
		if ( need.length != count) {
			DMElement[] need2 = new DMElement[ count];
			System.arraycopy(need, 0, need2, 0, count);
			need = need2;
		}
		// need holds the caller's own element objects, so values set on them reach the caller's
		// array.
		if (refComposite != null)
			refComposite.getValues( need );
		else
		{
			RmQueryPacket qp = new RmQueryPacket(-1, id, level, need, null);
			int tid = RmService.newTid();
			session.service.sendMsg(Msg.MSG_OGET_VALUES, tid, qp);
			Object values = session.service.waitForResponse(Msg.RSP_OGET_VALUES, tid);
			Object[] v = (Object[]) values;
			// The response lists values in the order of the misses: with elements a, b, c and only
			// b cached, v[0] goes to a and v[1] to c.
			int k = 0;
	        for(int i = 0; i < elements.length; i++)
	        	if ( mustGet[i] )
	        		elements[i].value = v[k++];
		}
	}
	public void setValues(DMElement [] elements) {
		RmQueryPacket qp = new RmQueryPacket(-1, id, level, elements, null);
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_OSET_VALUES, tid, qp);
		session.service.waitForResponse( Msg.RSP_OSET_VALUES, tid );
		for(int i = 0; i < elements.length; i++) {
			DMTag tag = new DMTag( elements[i].group, elements[i].element );
			cacheResetSet(tag, elements[i].value);
		}
	}
	/**
	 * A stored list is filtered locally. Otherwise the ids come from the remote side and are
	 * resolved through the session. Only an unfiltered answer is stored, but the first result
	 * becomes the reference composite either way.
	 */
	public DMiComposite[] getComposites(DMQuery q) {
		if (composites != null) {
			if (q == null)
				return composites;
			ArrayList list = new ArrayList(composites.length);
			for(int i = 0; i < composites.length; i++) {
				RmComposite rc = composites[i];
				if (q.valid( rc ))
					list.add( rc );
			}
			return (DMiComposite[]) list.toArray(new DMiComposite[ list.size()]);
		}
		RmQueryPacket qp = new RmQueryPacket(0, id, level, null, qtoString( q ));
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_OGET_COMP, tid, qp);
		Object o = session.service.waitForResponse(Msg.RSP_OGET_COMP, tid);
		String[] id = (String[]) o;
		RmComposite[] dmc = new RmComposite[ id.length];
		for(int i = 0; i < dmc.length ; i++ ) {
			dmc[i] = (RmComposite) session.getComposite( id[i] );
		}
		if (q == null)
			composites = dmc;
		if (dmc.length > 0)
			refComposite =dmc[0];
		return dmc;
	}
	/**
	 * The remote path sends the same request as getComposites but stores nothing, so each count
	 * costs a round trip.
	 */
	public int getNumberOfComposites(DMQuery q) {
		if (composites != null) {
			int count = 0;
			for(int i = 0; i < composites.length; i++)
				if (q == null || q.valid( composites[i]))
					count++;
			return count;
		}
		RmQueryPacket qp = new RmQueryPacket(0, id, level, null, qtoString( q ));
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_OGET_COMP, tid, qp);
		Object o = session.service.waitForResponse(Msg.RSP_OGET_COMP, tid);
		String[] id = (String[]) o;
		return id.length;
	}
	private String qtoString(DMQuery q) {
		if ( q == null)
			return null;
		return q.toString();
	}
	public DMiObject[] getRelated(String ieType, DMQuery q) {
		int relLevel = RmSession.getLevel(ieType);
		RmQueryPacket qp = new RmQueryPacket(relLevel, id, level, null, qtoString( q ));
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_OGET_RELATED, tid, qp);
		Object o = session.service.waitForResponse(Msg.RSP_OGET_RELATED, tid);
		String[] id = (String[]) o;
		RmObject[] dmo = new RmObject[ id.length];
		for(int i = 0; i < dmo.length ; i++ ) {
			// Deeper objects get this one as parent for cache fallback and composite matching;
			// shallower objects share this object's reference composite instead.
			dmo[i] = new RmObject(session, relLevel, id[i], relLevel > level ? this:null);
			if (relLevel < level)
				dmo[i].refComposite = refComposite;
		}
		return dmo;
	}
	public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
		Tap.log.fine("getRelated(\"" + ieType + "\",\"" + q + "\",...");
		int [][] tags = null ;
		int relLevel = RmSession.getLevel(ieType);
		// At the same level only this object itself is offered, and only if it passes the query.
		if (relLevel == level) {
			if (q == null || q.valid( this ))
				cb.gotOne(this);
			return;
		}

		// Tags the session prefetches for the target level; their values come back in each row and
		// are cached on the new object.
		tags = session.prefetch[relLevel];
		RmQueryPacket p = new RmQueryPacket(relLevel, id,  level, tags, qtoString( q ));
		int tid = RmService.newTid();
		session.service.sendMsg( Msg.MSG_OGET_A_RELATED, tid,  p );
		Object[] lastOarray = null;
		boolean cont = true;
		// Responses arrive as batches of rows; the loop ends when the last row read is null or the
		// receiver returns false.
		do {
			Object o = session.service.waitForResponse(Msg.RSP_OGET_A_RELATED, tid);
			Vector v = (Vector) o;
			for(Iterator iter = v.iterator(); iter.hasNext() && cont;) {
				lastOarray = (Object[]) iter.next();
				if (lastOarray !=null) {
					String id = (String)lastOarray[0];
					RmObject obj = new  RmObject(session, relLevel, id, relLevel > level ? this:null);
					if (relLevel < level)
						obj.refComposite = refComposite;
					// With three prefetched tags, an image row of length five holds the path at 1
					// and the values at 2 to 4, while a row of length four holds the values at 1
					// to 3.
					int off = 1;
					if (tags != null) {
						// image rows may carry the file path right after the id
						if ((tags.length+2) ==  lastOarray.length && relLevel  == 3) {
							obj.filePath = (String)lastOarray[1];
							off = 2;
						}
						for(int k = 0; k < tags.length; k++) 
							obj.addToCache( new DMTag( tags[k][0], tags[k][1]), lastOarray[k + off]);
					}
					cont = cb.gotOne(obj);
				}
			}
		}		
		while (lastOarray != null && cont);
		// Stopping early sends a cancel, waits for its reply, and drops any responses still queued
		// under this transaction id.
		if (! cont) {
			session.service.sendMsg( Msg.MSG_OGET_A_CANCEL, tid, "");
			session.service.waitForResponse( Msg.RSP_SGET_A_CANCEL, tid );
			session.service.clearResponse(Msg.RSP_OGET_A_RELATED, tid);
		}
	}
	public int getNumberOfRelated(String ieType, DMQuery q) {
		int retLevel = RmSession.getLevel(ieType);
		RmQueryPacket qp = new RmQueryPacket(retLevel, id, level, null, qtoString( q ));
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_OGET_NUMRELATED, tid, qp);
		Object o = session.service.waitForResponse(Msg.RSP_OGET_NUMRELATED, tid);
		return ((Integer) o ).intValue();
	}
	public void delete() {
		RmQueryPacket qp = new RmQueryPacket(0, id, level, null, null);
		int tid = RmService.newTid();
		session.service.sendMsg(Msg.MSG_ODELETE, tid, qp);
		session.service.waitForResponse(Msg.RSP_ODELETE, tid);
	}
	public int getLock() {
		return DMObject.LOCK_NONE;
	}
	public void setLock(int type) {
	}
	public DMTag[] getTags() {
		return null;
	}
	public void attach() {
	}
	public void detach() {
	}
	public String getID() {
		return id;
	}
	/**
	 * The first call builds one wrapper per frame from the image-level objects and keeps the
	 * array; later calls only preload each image and return the same array.
	 */
	public DMiImage[] getImages(DMTag[] tags) {
		if (images == null) {
			final ArrayList al =new ArrayList();
			getRelated("image", null, new DMiObjectReceiver() {
				public boolean gotOne(DMiObject o) {
					// A missing frame count means one frame; otherwise the text is trimmed and a
					// leading '+' dropped, so "+12" parses as 12.
					Object value = o.getValue( NOF);
					int frames;
					if ( null == value) {
						frames = 1;
					}
					else {
						String text = ((String)value ).trim();
						frames =Integer.parseInt( text.substring(text.charAt(0) == '+'? 1 : 0));
					}
					// Single-frame objects get one RmImage for frame 0. Multi-frame objects need
					// the file path from the prefetched row and get one RmMFImage per frame. A
					// count of zero takes that branch too and adds no images.
					if (frames == 1) {	
						for(int i = 0; i < frames; i++)
							al.add( new RmImage( (RmObject)o, i));
					}
					else {
						if ( ((RmObject)o).filePath == null)
							throw new DMException("image object should have the filePath set");
						for(int i = 0; i < frames; i++)
							al.add( new RmMFImage( (RmObject)o, i));
					}
					return true;
				}			
			});
			images = (DMiImage[]) al.toArray(new DMiImage[al.size()]);
		}
		else  {
			for(int i = 0; i < images.length; i++) {
				images[i].preLoad();
			}
		}
		return images;
	}
	private static final DMTag NOF =new DMTag( 0x0028,0x0008);
	HashMap auxMap = new HashMap();
	/**
	 * One aux object per type: info is used only when a type is first requested, and later calls
	 * return the existing object.
	 */
	public com.ge.med.terra.tap.dm.peer.DMAuxObject getAuxObject( String type, Properties info) {
		if (!auxMap.containsKey(type)) {
			RmAuxObject aux = new RmAuxObject(this,type,info);
			auxMap.put(type, aux);
		}
		return (com.ge.med.terra.tap.dm.peer.DMAuxObject)auxMap.get(type);
	}
	public Object send(String[] a) {
		// "loadComposite" fetches all composites and blocks until each has loaded, then returns
		// "OK"; an empty or other command returns null.
		if (a.length > 0 && "loadComposite".equals(a[0]) ) {
			 try {
				DMiComposite[] comps = getComposites(null);
				for(int i = 0; i < comps.length; i++)
					((RmComposite)comps[i]).waitForComposite();
				return "OK";
			} catch (InterruptedException e) {
				throw new DMException(e);
			}
		}
		return null;
	}
}
