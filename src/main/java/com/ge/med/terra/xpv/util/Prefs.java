package com.ge.med.terra.xpv.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * <FONT COLOR="#000080"><B>Class <CODE>Prefs</CODE> handles
 * preferences</B></FONT>
 * <P>
 * Handles preferences which are stored in a plain text properties file.
 * The file contains a set of preferences which are in the form
 * Prefernence Name=preference value pairs, and lines starting with a # are
 * consider to be the comments which describe the prefernence
 * <p>
 * <p>
 * Following the default format of Hashtable of Objects:
 * 
 * <pre>
 * {@code 
 * <Key , Object>   <-- must be 
 *	<String, String> 
 * 	<String, Boolean> 
 * 	<String, Integer> 
 * }
 * </pre>
 * 
 * </p>
 * <p>
 * If defaults is selected then the preferences are "chained". When looking for
 * an element that is not otherwise present, the defaults object is queried.
 * </p>
 * 
 * <p>
 * 
 * <pre>
 *       format of prefences file will be :
 *       
 * 		 #
 * 		 # This file is for preferences
 * 		 #
 * 		 Screen Auto Hide=false
 * 		 Report Format=landscape
 * 		 Report Image Length=1024
 * 		 Report Image Width=1024
 * 		 Report Text Length=1024
 * </pre>
 * 
 * </ p>
 * 
 */

public class Prefs {
	private File fd = null;
	private Properties repository = new Properties();
	/**
	 * Starts at 0, so the first refresh loads any file whose timestamp is later than that.
	 */
	private long lastModifiedDate = 0;
	private Prefs defaults;

	/**
	 * Creates prefs without a repository file name and without defaults
	 */
	public Prefs() throws FileNotFoundException, IOException {
		this(null, null);
	}

	/**
	 * Creates prefs loaded from the class path resource RepositoryFilename
	 *
	 * @param RepositoryFilename
	 *            The name of the resource that prefs are read from
	 */
	public Prefs(String RepositoryFilename) throws FileNotFoundException,
	IOException {
		this(RepositoryFilename, null);
	}

	/**
	 * Creates prefs without a repository file name, with default
	 * preferences specified by defaults
	 *
	 * @param defaults
	 *            The set of defaults this Prefs is based on
	 */
	public Prefs(Prefs defaults) throws FileNotFoundException, IOException {
		this(null, defaults);
	}

	/**
	 * Creates prefs loaded from the class path resource RepositoryFilename,
	 * and with default preferences specified by defaults
	 *
	 * @param RepositoryFilename
	 *            The name of the resource that prefs are read from
	 * @param defaults
	 *            The set of defaults this Prefs is based on
	 */
	public Prefs(String RepositoryFilename, Prefs defaults)
			throws FileNotFoundException, IOException {
		// The repository is read from the class path
		InputStream is = RepositoryFilename == null ? null : getClass().getClassLoader().getResourceAsStream(
				RepositoryFilename);
		// Entries from this level only; keys missing here are looked up in defaults by the
		// getters.
		if (is != null)
			repository.load(is);
		URL url = RepositoryFilename == null ? null : getClass().getClassLoader().getResource(
				RepositoryFilename);
		if (url != null && "file".equals(url.getProtocol())) {
			try {
				fd = new File(url.toURI());
			} catch (URISyntaxException e) {
				fd = null;
			}
		}
		this.defaults = defaults;
	}

	/**
	 * Reloads the contents from the repository file into memory if the file
	 * was modified since the last load
	 */
	public void refreshContents() throws FileNotFoundException, IOException {
		// The timestamp is stored after the load, so a failed load leaves it unchanged and the
		// next call tries again. load() merges into the existing entries, so keys removed from the
		// file stay in memory.
		if (fd != null && fd.lastModified() > lastModifiedDate) {
			repository.load(new FileInputStream(fd));
			lastModifiedDate = fd.lastModified();
		}
	}

	/**
	 * Returns the repository
	 *
	 * @return repository
	 */
	public Hashtable getRepository() {
		// Returns the live Properties object, not a copy; changes made through it are seen by
		// every getter and by savePrefs.
		return repository;
	}

	/**
	 * Returns the keys in the repository
	 *
	 * @return The keys
	 */
	public List getKeys() {
		// Lists only this level's keys; keys that exist only in defaults are not included.
		ArrayList listKeys = new ArrayList();
		Object key;
		Iterator iter = repository.keySet().iterator();
		while (iter.hasNext() == true) {
			key = iter.next();
			listKeys.add(key);
		}
		return listKeys;
	}

	/**
	 * Returns the keys in the repository that begin with prefix
	 *
	 * @param prefix
	 *            The prefix of the keys to be returned
	 * @return The keys beginning with prefix
	 */
	public List getKeys(String prefix) {
		ArrayList listKeys = new ArrayList();
		Object key;
		Iterator iter = repository.keySet().iterator();
		while (iter.hasNext() == true) {
			key = iter.next();
			// Non-String keys are skipped. An empty prefix matches every String key.
			if (key instanceof String) {
				if (((String) key).startsWith(prefix) == true)
					listKeys.add(key);
			}
		}
		return listKeys;
	}

	/**
	 * Returns the number of keys beginning with prefix
	 *
	 * @param prefix
	 *            The prefix of the keys to count the number of
	 */
	public int getNoKeys(String prefix) {
		return getKeys(prefix).size();
	}

	/**
	 * Returns the String at key moreover if there is no key defined then the
	 * value null is returned
	 * 
	 * @param key
	 *            The key to get the data for
	 * @return The string at key, or null if there is no such key
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	/**
	 * Return the String at key, or default if there is no element at key
	 * 
	 * @param key
	 *            The key to get the data for
	 * @return The string at key or default
	 */
	public String getString(String key, String defaultValue) {
		// A present value that is not a String throws ClassCastException instead of falling back
		// to defaults. defaultValue is passed down the chain unchanged, so it is used only when no
		// level has the key.
		Object value = repository.get(key);
		if (value instanceof String) // if key exists inside repository
			return (String) value;
		else if (value == null) // key doesn't exist
		{
			if (defaults != null) // try defaults
				return defaults.getString(key, defaultValue);
			else
				return defaultValue;
		} else
			throw new ClassCastException(key
					+ " doesn't map to a String object");
	}

	/**
	 * Returns the boolean at key in repository or throws a NoSuchElementException if
	 * there is no value for this key
	 * 
	 * @param key
	 *            The key to get the data for
	 * @return The boolean at key
	 */
	public boolean getBoolean(String key) {
		// With a null default, the result is null only when no level in the chain has the key.
		Boolean b = getBoolean(key, (Boolean) null);
		if (b != null)
			return b.booleanValue();
		else
			throw new NoSuchElementException(key
					+ " doesn't map to an existing object");
	}

	/**
	 * Returns the boolean at key in repository or returns defaults
	 * 
	 * @param key
	 *            The key to get the data for
	 * @param defaultValue
	 *            The default to use if there is no boolean at key
	 * @return The boolean at key or default
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		// The boxed default is never null, so every path returns non-null and unboxing cannot
		// fail.
		return getBoolean(key, new Boolean(defaultValue)).booleanValue();
	}

	/**
	 * Returns the Boolean at key in repository or returns defaults, or null if
	 * there is no boolean at key and no default
	 * 
	 * @param key
	 *            The key to get the data for
	 * @param defaultValue
	 *            The default to use if there is no Boolean at key
	 * @return The Boolean at key or default
	 */
	public Boolean getBoolean(String key, Boolean defaultValue) {
		Object value = repository.get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		} else if (value instanceof String) {
			// String values parse as true only for "true" in any case; any other text, including
			// an empty value, gives false without an error.
			return new Boolean((String) value);
		} else if (value == null) {
			if (defaults != null)
				return defaults.getBoolean(key, defaultValue);
			else
				return defaultValue;
		} else
			throw new ClassCastException(key
					+ " doesn't map to a Boolean object");
	}

	/**
	 * Returns the integer at key in repository or if the element at key does
	 * not exist a NoSuchElementException is thrown.
	 * 
	 * @param key
	 *            The key to get the data for
	 * @return The integer at key or throws NoSuchElementException
	 */
	public int getInteger(String key) {
		Integer i = getInteger(key, null);

		if (i != null)
			return i.intValue();
		else
			throw new NoSuchElementException(key
					+ " doesn't map to an existing object");

	}

	/**
	 * Returns the integer at key in repository or if the element at key does
	 * not exist then the value default is returned
	 * 
	 * @param key
	 *            The key to get the data for
	 * @param defaultValue
	 *            The default to use if there is no Integer at key
	 * @return The integer at key or default
	 */
	public int getInteger(String key, int defaultValue) {
		return getInteger(key, new Integer(defaultValue)).intValue();
	}

	/**
	 * Returns the Integer at key in repository or if the element at key does
	 * not exist then the value default is returned
	 * 
	 * @param key
	 *            The key to get the data for
	 * @param defaultValue
	 *            The default to use if there is no Integer at key
	 * @return The Integer at key or default
	 */
	public Integer getInteger(String key, Integer defaultValue) {
		Object value = repository.get(key);
		if (value instanceof Integer) {
			return (Integer) value;
		}

		else if (value instanceof String) {
			// Non-numeric text throws NumberFormatException; the default is not used in that case.
			return new Integer((String) value);
		} else if (value == null) {
			if (defaults != null)
				return defaults.getInteger(key, defaultValue);
			else
				return defaultValue;
		} else
			throw new ClassCastException(key
					+ " doesn't map to a Integer object");
	}

	/**
	 * Returns the double at key in repository or if the element at key does
	 * not exist a NoSuchElementException is thrown.
	 * 
	 * @param key
	 *            The key to get the data for
	 * @return The double at key or throws NoSuchElementException
	 */
	public double getFloat(String key) {
		Double i = getFloat(key, null);

		if (i != null)
			return i.doubleValue();
		else
			throw new NoSuchElementException(key
					+ " doesn't map to an existing object");

	}

	/**
	 * Returns the double at key in repository or if the element at key does
	 * not exist then the value default is returned
	 * 
	 * @param key
	 *            The key to get the data for
	 * @param defaultValue
	 *            The default to use if there is no Double at key
	 * @return The double at key or default
	 */
	public double getFloat(String key, double defaultValue) {
		return getFloat(key, new Double(defaultValue)).doubleValue();
	}

	/**
	 * Returns the Double at key in repository or if the element at key does
	 * not exist then the value default is returned
	 * 
	 * @param key
	 *            The key to get the data for
	 * @param defaultValue
	 *            The default to use if there is no Double at key
	 * @return The Double at key or default
	 */
	public Double getFloat(String key, Double defaultValue) {
		Object value = repository.get(key);
		if (value instanceof Double) {
			return (Double) value;
		} else if (value instanceof String) {
			// Parsed with Double syntax, so "1e3" gives 1000.0. Non-numeric text throws
			// NumberFormatException.
			return new Double((String) value);
		} else if (value == null) {
			if (defaults != null)
				return defaults.getFloat(key, defaultValue);
			else
				return defaultValue;
		} else
			throw new ClassCastException(key
					+ " doesn't map to a Integer object");
	}

	/**
	 * Stores the repository in filename
	 * 
	 * @param filename
	 *            filename which is save the prefs
	 * @see java.util.Properties#store
	 */
	public synchronized void savePrefs(String filename)
			throws FileNotFoundException, IOException {
		try {
			// Only this level's entries are written, with no header comment; defaults are not
			// saved.
			repository.store(new FileOutputStream(filename), null);
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	public static void main(String[] args) {

	}

}
