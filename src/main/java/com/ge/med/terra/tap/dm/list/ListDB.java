package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

/**
 * The 'database' of studies, series, and images this DM is managing.
 */
public class ListDB {
	protected File dbFile;
	protected Map dbMap;
	
	/**
	 * System property naming the directory for db files. When it is unset, the temp dir is used.
	 */
	public static String DIR_PROPERTY = "tap.dm.list.basedir";
	
	/**
	 * The only constructor for this class.
	 * 
	 * @param filename the unique name of the database
	 * @throws IllegalArgumentException if the given filename is null or empty
	 */
	public ListDB(String filename) {
		if(filename==null || filename.length()==0) {
			throw new IllegalArgumentException("filename cannot be empty");
		}
		String baseDir = System.getProperty(DIR_PROPERTY);
		if(baseDir==null) {
			baseDir = SimpleUtilities.getTempDir();
		}
		// Each db is kept as "<baseDir>/<filename>.txt", one ListObjectInfo per line.
		dbFile = new File(baseDir + File.separator + filename + ".txt");
		loadDB();
	}

	/**
	 * Returns all db ids (map keys).
	 * 
	 * @return the db ids (map keys)
	 */
	public String[] getIds() {
		// Keys come out sorted because dbMap is a TreeMap.
		return (String[])dbMap.keySet().toArray(new String[dbMap.size()]);
	}
	
	/**
	 * Returns all the sessions in this db.
	 * 
	 * @return an array of sessions for this db
	 */
	public DMSession[] getSessions() {
		// Set of session-arg arrays. Arrays use identity equality, so entries with equal args are
		// not merged and the same session may be fetched more than once.
		HashSet set = new HashSet();
		ListObjectInfo[] info = getAll();
		for(int i=0; i<info.length; i++) {
			set.add(info[i].getSessionArgs());
		}
		DMSession[] sessions = new DMSession[set.size()];
		int index = 0;
		for(Iterator iter=set.iterator(); iter.hasNext();) {
			String[] args = (String[])iter.next();
			sessions[index++] = DMSession.getSession(args);
		}
		return sessions;
	}
	
	/**
	 * Returns all the list objects contained in this db, ordered by id.
	 * 
	 * @return all the list objects contained in this db
	 */
	public ListObjectInfo[] getAll() {
		return (ListObjectInfo[])dbMap.values().toArray(new ListObjectInfo[dbMap.size()]);
	}
	
	/**
	 * Returns the list object (patient, study, series, image) given its id.
	 * 
	 * @param id of the object to return
	 * @return the list object with the given id
	 */
	public ListObjectInfo get(String id) {
		return (ListObjectInfo)dbMap.get(id);
	}
	
	/**
	 * Does the db contain the object represented by the given id?
	 * 
	 * @param id of the object
	 * @return true if this db contains the given object
	 */
	public boolean contains(String id) {
		return dbMap.containsKey(id);
	}
	
	/**
	 * Does the db contain the same object info as the given ListObjectInfo?
	 * 
	 * @param info the ListObjectInfo to check for
	 * @return true if this db contains the same object info as the given ListObjectInfo
	 */
	private boolean containsInfo(ListObjectInfo info) {
		boolean found = false;
		ListObjectInfo[] infoArray = getAll();
		// Linear scan using ListObjectInfo.equals, which compares original id, type and session
		// args but not the list id.
		for(int i=0; !found && i<infoArray.length; i++) {
			found = infoArray[i].equals(info);
		}
		return found;
	}
	
	/**
	 * Adds an object to the db unless the same object info is already in the db.
	 * 
	 * @param info the object to add
	 */
	public void add(ListObjectInfo info) {
		// Duplicates are detected by content rather than by id, so the same source object saved
		// twice is kept once. A new id with new content replaces any entry that has the same key.
		if(!containsInfo(info)) {
			Tap.log.log(Level.INFO, "Adding List Object Info: [{0}]", info);
			dbMap.put(info.getId(), info);
			// The whole file is rewritten on every change.
			saveDB();
		} else {
			Tap.log.log(Level.INFO, "Not Adding List Object Info [{0}]", info);
		}
	}
	
	/**
	 * Removes an object from the db. If the object does not exist
	 * in the db nothing is done.
	 * 
	 * @param id the id of the object to be removed
	 */
	public void remove(String id) {
		if(dbMap.containsKey(id)) {
			dbMap.remove(id);
			saveDB();
		}
	}
	
	/**
	 * Returns the number of objects in this db.
	 * 
	 * @return the number of objects in this db
	 */
	public int size() {
		return dbMap.size();
	}
	
	private void loadDB() {
		this.dbMap = new TreeMap();
		// A missing file gives an empty db and is not an error.
		if(dbFile.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(dbFile));
				String line;
				while( (line=reader.readLine())!=null ) {
					ListObjectInfo info = parseInfo(line);
					// Lines that do not split into exactly four ';' fields are skipped silently.
					if(info!=null) {
						dbMap.put(info.getId(), info);
					}
				}
				reader.close();
			} catch (IOException e) {
				// IO failures are rethrown unchecked, so construction fails outright.
				throw new RuntimeException(e);
			}
		}
	}
	
	private void saveDB() {
		try {
			// false means truncate. The file is rebuilt from dbMap in key order.
			PrintWriter writer = new PrintWriter(new FileWriter(dbFile, false));
			ListObjectInfo[] info = getAll();
			for(int i=0; i<info.length; i++) {
				writer.println(info[i].toString());
			}
			writer.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	private ListObjectInfo parseInfo(String line) {
		ListObjectInfo info = null;
		// Format is id;originalId;type;arg1,arg2,... and matches ListObjectInfo.toString. A ';'
		// inside any field breaks the round trip.
		String[] chunks = line.split(";");
		if(chunks!=null && chunks.length==4) {
			info = new ListObjectInfo(chunks[0],
									  chunks[1],
									  chunks[2],
									  chunks[3].split(","));
		}
		return info;
	}
}
