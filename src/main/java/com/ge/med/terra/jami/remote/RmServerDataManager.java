/*
 * A process-wide registry that hands out integer ids for stored objects; adds, lookups and
 * removals synchronize on the single instance.
 */
package com.ge.med.terra.jami.remote;

import java.util.HashMap;

public class RmServerDataManager
{
	private static RmServerDataManager instance=null;

	private HashMap map;
	private int id;


	private RmServerDataManager()
	{
	    map=new HashMap();
	    id=0;
	}

	public static RmServerDataManager instance()
	{
	    if (instance==null)
    	    instance=new RmServerDataManager();
	    return instance;
	}

	public synchronized int addDataObject(Object o)
	{
	    // Ids count up from 0 and are not reused after removal.
	    int newId=id++;
	    map.put(new Integer(newId), o);
	    return newId;
	}

	/**
	 * Lookups and removals are synchronized, like addDataObject.
	 */
	public synchronized Object getDataObject(int id)
	{
	    return map.get(new Integer(id));
	}

	public synchronized void removeDataObject(int id)
	{
	    map.remove(new Integer(id));
	}
}
