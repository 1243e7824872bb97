/*
 * Holds one stored reference to an object: the list id, the id and type it has in its source
 * session, and the args that reopen that session. The toString form "id;originalId;type;arg1,arg2"
 * is the line format ListDB writes and splits back on ';' and ','. Equality ignores the list id,
 * so ListDB.add can detect an object that has already been saved.
 */
package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.util.logging.Level;

public class ListObjectInfo {
	protected String id;
	protected String originalId;
	protected String type;
	protected String[] sessionArgs;
	
	protected boolean persisted;
	
	public ListObjectInfo(String id, String originalId, String type, String[] sessionArgs) {
		this.id = id;
		this.originalId = originalId;
		// Types are lowercased here so that they match the ListSession.LEVELS names and the
		// case-sensitive type check in ListSession.getRelated.
		this.type = type.toLowerCase();
		this.sessionArgs = sessionArgs;
	}
	
	public ListObjectInfo(String id, DMiObject dmo, String[] sessionArgs) {
		this(id, dmo.getID(), dmo.getType(), sessionArgs);
	}

	public String[] getSessionArgs() {
		return sessionArgs;
	}

	public void setSessionArgs(String[] sessionArgs) {
		this.sessionArgs = sessionArgs;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOriginalId() {
		return originalId;
	}

	public void setOriginalId(String originalId) {
		this.originalId = originalId;
	}

	public boolean isPersisted() {
		return persisted;
	}

	public void setPersisted(boolean persisted) {
		this.persisted = persisted;
	}
	
	private boolean compareSessionArgs(String[] sessionArgs) {
		// Both null counts as equal. Otherwise the lengths must match and every element must match
		// ignoring case. A null element in this array makes the result false.
		boolean same = false;
		if(null==sessionArgs) {
			if(null==this.sessionArgs) {
				same = true;
			}
		} else {
			if(null!=this.sessionArgs && 
			   this.sessionArgs.length==sessionArgs.length) {
				same = true;
				int i = 0;
				while(same && i<sessionArgs.length) {
					String args = this.sessionArgs[i];
					same = null!=args && args.equalsIgnoreCase(sessionArgs[i]);
					++i;
				}
			}
		}
		return same;
	}
	
	public boolean equals(Object obj) {
		boolean same = false;
		if(obj instanceof ListObjectInfo) {
			ListObjectInfo info = (ListObjectInfo)obj;
			Tap.log.log(Level.INFO, "Comparing [{0}] and [{1}]", new Object[] {this, info});
			// Compares originalId, type and session args case-insensitively; id and persisted are
			// ignored. For example, "ST1.2" and "st1.2" infos for the same study in the same
			// session are equal.
			same = getOriginalId().equalsIgnoreCase(info.getOriginalId()) &&
					getType().equalsIgnoreCase(info.getType()) &&
					compareSessionArgs(info.sessionArgs);
		}
		return same;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(id);
		buffer.append(";");
		buffer.append(originalId);
		buffer.append(";");
		buffer.append(type);
		buffer.append(";");
		// Example: id "ST1.2", originalId "1.2", type "study", args {"a","b"} gives
		// "ST1.2;1.2;study;a,b".
		for(int i=0; i<sessionArgs.length; i++) {
			buffer.append(i>0?",":"");
			buffer.append(sessionArgs[i]);
		}
		return buffer.toString();
	}
}
