/*
 * Presents a persistent list of objects gathered from other sessions as a session of its own. save
 * records a ListObjectInfo per object in ListDB, plus in an in-memory cache and the dbEntries map.
 * Lookups rebuild objects by reopening the source session from the stored args and fetching by
 * original id and type, then wrapping the peer in ListObject or ListComposite. init must run first
 * because it creates dbData. Navigation methods walk every stored entry.
 */
package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

public class ListSession implements DMiSession {
	public final static int PATIENT = 0;
	public final static int STUDY = 1;
	public final static int SERIES = 2;
	public final static int IMAGE = 3;
	/**
	 * Indexed by the PATIENT to IMAGE constants; the lowercase names match the types stored by
	 * ListObjectInfo.
	 */
	public final static String[] LEVELS = { "patient", "study", "series", "image" };

	protected ListDB dbData;

	/**
	 * Access-ordered is not set, so once 200000 entries are reached the cache evicts the
	 * earliest-inserted entry. Db entries are also kept in dbEntries, so createListObject still
	 * finds an evicted db entry.
	 */
	final int MAX_SIZE = 200000;
	private Map dbEntries = new HashMap();
	/**
	 * createListObject(parentId, dmo) puts related objects only here and not in dbEntries, so
	 * those entries are the ones eviction can make unreachable.
	 */
	protected Map cache = new LinkedHashMap(MAX_SIZE){
		protected boolean removeEldestEntry(Map.Entry entry) {
			return size() > MAX_SIZE;
		}
	};

	public void close() {
	}

	public void addDMEventListener(int eventType, int freq,
			DMEventListener listener) {
	}

	public DMiJob asynSend(String command) {
		return null;
	}

	public void ClearCache() {
	}

	public DMiObject[] getChildren(DMQuery q) {
		return getRelated(LEVELS[PATIENT], q);
	}

	public void getChildren(DMQuery q, DMiObjectReceiver cb) {
		getRelated(LEVELS[PATIENT], q, cb);
	}

	public DMiComposite getComposite(String id) {
		return createListComposite(id);
	}

	/**
	 * Rebuilds each stored object and collects its wrapped composites, each with a fresh wrapper
	 * whose id is the stored id, '|', and the source composite id.
	 */
	public DMiComposite[] getComposites() {
		String[] ids = dbData.getIds();
		HashSet result = new HashSet(ids.length);
		for (int i = 0; i < ids.length; i++) {
			ListObject dmo = createListObject(ids[i]);
			DMiComposite[] comps = dmo.getComposites(null);
			for (int j = 0; j < comps.length; j++) {
				result.add(comps[j]);
			}
		}
		return (DMiComposite[]) result.toArray(new DMiComposite[result.size()]);
	}

	public DMiObject getDMiObject(String type, String id) {
		return createListObject(id);
	}

	public DMiJob[] getJobs() {
		throw new UnsupportedOperationException(
				"Method ListSession:getJobs() not implemented.");
	}

	public int getNumberOfComposites() {
		// Does the same walk as getComposites but returns only the count.
		String[] ids = dbData.getIds();
		HashSet result = new HashSet(ids.length);
		for (int i = 0; i < ids.length; i++) {
			DMiObject dmo = createListObject(ids[i]);
			DMiComposite[] comps = dmo.getComposites(null);
			for (int j = 0; j < comps.length; j++) {
				result.add(comps[j]);
			}
		}
		return result.size();
	}

	public DMiObject[] getRelated(String ieType, DMQuery q) {
		final ArrayList list = new ArrayList();
		// This receiver never returns false, so every match is collected.
		DMiObjectReceiver rcvr = new DMiObjectReceiver() {
			public boolean gotOne(DMiObject ob) {
				list.add(ob);
				return true;
			}
		};
		getRelated(ieType, q, rcvr);
		return (DMiObject[]) list.toArray(new DMiObject[list.size()]);
	}

	public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
		String[] ids = dbData.getIds();
		HashSet result = new HashSet(ids.length);
		for (int i = 0; i < ids.length; i++) {
			ListObject dmo = createListObject(ids[i]);
			// A stored entry of exactly the requested type counts as a match. Otherwise its source
			// is asked for related objects of that type. For example, asking for "series" when a
			// study is stored returns that study's series, each cached under its own prefixed id.
			if (dmo.getType().equals(type)) {
				result.add(dmo);
			} else {
				DMiObject[] objs = dmo.getRelated(type, q);
				for (int j = 0; j < objs.length; j++) {
					result.add(objs[j]);
				}
			}
		}

		for (Iterator iter = result.iterator(); iter.hasNext();) {
			// The cast holds because both branches add ListObject instances.
			ListObject dmo = (ListObject) iter.next();
			if (q==null || q.valid(dmo)) {
				// Only objects that pass the query, or all of them when q is null, reach the
				// receiver, in HashSet iteration order.
				if (!cb.gotOne(dmo)) {
					// if the reciever returns false then stop getting objects
					return;
				}
			}
		}
	}

	/**
	 * Every db entry is copied into the cache and into dbEntries, which createListObject falls back on.
	 */
	public void init(String session, String[] args) {
		this.dbData = new ListDB(session);
		ListObjectInfo[] data = dbData.getAll();
		for(int i=0; i<data.length; i++) {
			ListObjectInfo info = data[i];
			this.cache.put(info.getId(), info);
			dbEntries.put(info.getId(), info);
		}
	}

	public void install(InputStream is) throws IOException {
		throw new UnsupportedOperationException(
				"Method ListSession:install() not supported.");
	}

	public void installFiles(File[] files, boolean destroy)
			throws FileNotFoundException, IOException {
		throw new UnsupportedOperationException(
				"Method ListSession:installFiles() not supported.");
	}

	public void removeDMEventListener(DMEventListener listener) {
	}

	public void save(DMiObject dmo, Hashtable prop) {
		DMiObject[] dmoArray = { dmo };
		save(dmoArray, prop);
	}

	public void save(DMiObject[] dmo, Hashtable prop) {
		// prop must map "From" to the source DMSession. Its args are stored so that the object can
		// later be reopened through DMSession.getSession.
		DMSession dms = (DMSession) prop.get("From");
		String[] args = dms.getSessionArgs();
		for(int i=0; i<dmo.length; i++) {
			ListObjectInfo info = new ListObjectInfo(getId(dmo[i]), dmo[i], args);
			// ListDB skips an info equal to one it already holds, but the cache and dbEntries
			// still receive this instance under its id.
			dbData.add(info);
			cache.put(info.getId(), info);
			dbEntries.put(info.getId(), info);
		}
	}

	public void save(DMiComposite dmc, Hashtable prop) {
		DMSession dms = (DMSession) prop.get("From");
		String[] args = dms.getSessionArgs();
		// Composites are stored with type "image" and an id made of "CO" plus the source composite
		// id.
		ListObjectInfo info = new ListObjectInfo(getId(dmc), dmc.getID(), LEVELS[IMAGE], args);
		dbData.add(info);
		cache.put(info.getId(), info);
		dbEntries.put(info.getId(), info);
	}

	public String[] send(String command) {
		// The command goes to each session rebuilt from the stored args. Replies are discarded and
		// null is returned.
		DMSession[] sessions = dbData.getSessions();
		for(int i=0; i<sessions.length; i++) {
			sessions[i].send(command);
		}
		return null;
	}

	protected ListObject createListObject(String id) {
		// Throws NullPointerException when the id is neither in the cache nor a db entry.
		ListObjectInfo info = getInfo(id);
		// Reopens the source session, fetches the object by its stored type and original id, and
		// wraps its peer under the list id.
		DMSession session = DMSession.getSession(info.getSessionArgs());
		DMObject dmo = session.getDMObject(info.getType(), info.getOriginalId());
		return new ListObject(id, dmo.getPeer(), this);
	}

	protected ListObject createListObject(String parentId, DMiObject dmo) {
		// The child inherits the parent's session args, so the parent id must resolve through
		// getInfo.
		String[] args = getInfo(parentId).getSessionArgs(); 
		ListObjectInfo info = new ListObjectInfo(getId(dmo), dmo, args);
		cache.put(info.getId(), info);
		return new ListObject(info.getId(), dmo, this);
	}

	private ListObjectInfo getInfo(String id) {
		// The cache is checked first, then dbEntries. A miss returns null.
		ListObjectInfo info = (ListObjectInfo)cache.get(id);
		return info != null ? info : (ListObjectInfo)dbEntries.get(id);
	}

	protected ListComposite createListComposite(String id) {
		ListComposite composite = null;
		int index;
		// Expects "objectId|compositeId". A null id, an id with no '|', or one starting with '|'
		// yields null. For example, "STab|xy" rebuilds object "STab" and returns its composite
		// whose source id is "xy".
		if(id!=null && (index=id.indexOf('|'))>0) {
			String objId = id.substring(0, index);
			String compId = id.substring(index+1);
			ListObject dmo = createListObject(objId);
			ListComposite[] dmc = (ListComposite[]) dmo.getComposites(null);
			for(int i=0; i<dmc.length; i++) {
				if(dmc[i].getOriginalId().equals(compId)) {
					composite = dmc[i];
					return composite;
				}
			}
		}
		return composite;
	}
	
	protected static String getId(DMiObject dmo) {
		// The first two letters of the type, uppercased, are prefixed to the source id: "study"
		// and "1.2" give "ST1.2". A type shorter than two characters makes substring throw.
		String prefix = dmo.getType().substring(0, 2).toUpperCase();
		String id = prefix + dmo.getID();
		Tap.log.log(Level.FINE,
				"Object ID={0}", id);
		return id;
	}
	
	protected static String getId(DMiComposite dmc) {
		String prefix = "CO";
		String id = prefix + dmc.getID();
		Tap.log.log(Level.FINE,
				"Object ID={0}", id);
		return id;
	}
}
