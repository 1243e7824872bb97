/*
 * Request body sent to the remote service: the source object's id and level, the level to return,
 * extra info and an optional query string.
 */
package com.ge.med.terra.tap.dm.rm;

import java.io.Serializable;

public class RmQueryPacket implements Serializable {
	public int retLevel;
	public String id;
	public int srcLevel;
	public String query;
	public Object info;
	public static final String[] levels = { "patient" , "study", "series", "image" };	
	public RmQueryPacket(int returnLevel, String id, int srcLevel, Object info, String query) {
		retLevel = returnLevel;
		this.srcLevel = srcLevel;
		this.id = id;
		this.info = info;
		this.query = query;
	}
}
