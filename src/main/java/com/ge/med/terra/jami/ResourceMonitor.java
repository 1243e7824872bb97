/*
 * Samples the current process's memory and CPU figures from the Linux /proc/self files. boot()
 * resolves the files on first use and throws IOException when /proc/self is absent.
 * getCurrentMeasurement clears the shared props, fills them from the status lines and a few stat
 * fields, then wraps them in a Measurement. Measurement clones props and stamps the time, so later
 * samples do not change it.
 */
package com.ge.med.terra.jami;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ResourceMonitor {

	File procfs     = null;
	File statusfs   = null;
	File statfs     = null;
	/**
	 * Reused as scratch space on every sample; it is cleared at the start of each call.
	 */
	Properties props= new Properties();
	private static final String jiffies = " jiffies";
	
	private final void boot()
	throws IOException
	{
		// Runs once per instance; later calls reuse the resolved files.
		if (procfs==null) {
			procfs = new File("/proc/self");
			if (!procfs.exists()) {
				throw new IOException("no procfs entry");
			}
			statusfs = new File(procfs, "status");
			statfs   = new File(procfs, "stat");
		}
	}
	
	public class Measurement implements Map {
		
		private Properties props;

		public final static String VmRSS   = "VmRSS";
		public final static String VmSize  = "VmSize";
		public final static String Time    = "Time";
		public final static String Pid     = "Pid";
		public final static String MinFLT  = "MinFLT";
		public final static String MajFLT  = "MajFLT";
		public final static String UTime   = "UTime";
		public final static String STime   = "STime";

		public String getProperty(String key) {
			return props.getProperty(key);
		}
		/**
		 * "1234 kB" fails the direct parse, splits into ["1234","kB"] and returns 1234*1024; a
		 * plain number returns as parsed.
		 */
		public int getIntegerProperty(final String key) {
			String value = getProperty(key);
			try {
				return Integer.parseInt(value);
			}
			catch (NumberFormatException ex) {
				// split on white
				String c[] = value.split("[\\s+]");
				if (c.length == 1) {
					return Integer.parseInt(c[0]);
				}
				else if (c.length == 2) {
					int units = 1;
					if (c[1].equalsIgnoreCase("kb")) {
						units = 1024;
					}
					else if (c[1].equalsIgnoreCase("mb")) {
						units = 1024*1024;
					}
					else if (c[1].equalsIgnoreCase("gb")) {
						units = 1024*1024*1024;
					}
					else if (c[1].equalsIgnoreCase("jiffies")) {
						// Values from the stat file carry the " jiffies" suffix, so they are
						// scaled by 10 here.
						units = 10;
					}
					else {
						throw new NumberFormatException("unknown units " + c[1]);
					}
					return Integer.parseInt(c[0])*units;
				}
				throw ex;
			}
		}
		
		/**
		 * Time holds the millisecond clock when the snapshot is built, so equals only matches
		 * snapshots from the same millisecond with identical values.
		 */
		Measurement(final Properties props) {
			this.props = (Properties) props.clone();
			this.props.setProperty(
					Time, 
					Long.toString(System.currentTimeMillis())
			);
		}
		private void cat(final String key, StringBuffer acc) {
			acc.append(key);
			acc.append('=');
			// A missing key prints as "null".
			acc.append(getProperty(key));
			acc.append(';');
		};
		public String toString() {
			StringBuffer buf = new StringBuffer(getClass().getName());
			buf.append('{');
			cat(Pid,   buf);
			cat(Time,  buf);
			cat(VmRSS, buf);
			cat(VmSize, buf);
			cat(UTime, buf);
			cat(STime, buf);
			buf.append('}');
			return buf.toString();
		}
		public int hashCode() {
			return props.hashCode();
		}
		public int size() {
			return props.size();
		}
		public void clear() {
			props.clear();
		}
		public boolean isEmpty() {
			return props.isEmpty();
		}
		public boolean containsKey(Object key) {
			return props.containsKey(key);
		}
		public boolean containsValue(Object value) {
			return props.containsValue(value);
		}
		public boolean equals(Object o) {
			if (o instanceof Measurement) {
				return props.equals( ((Measurement) o).props );
			}
			return false;
		}
		public Collection values() {
			return props.values();
		}
		public void putAll(Map t) {
			// The write methods throw UnsupportedOperationException, while clear still empties
			// this snapshot's own copy.
			throw new UnsupportedOperationException();
		}
		public Set entrySet() {
			return props.entrySet();
		}
		public Set keySet() {
			return props.keySet();
		}
		public Object get(Object key) {
			return props.get(key);
		}
		public Object remove(Object key) {
			throw new UnsupportedOperationException();
		}
		public Object put(Object key, Object value) {
			throw new UnsupportedOperationException();
		}
	}
	
	public Measurement getCurrentMeasurement() 
	throws IOException
	{
		boot();
		props.clear();
		
		// get general status information
		BufferedReader r = new BufferedReader(new FileReader(statusfs));
		String line;
		while ((line=r.readLine()) != null) {
			// The limit of 2 splits at the first ':', whitespace or '+', so "VmRSS:\t 1234 kB"
			// yields key "VmRSS" and value "1234 kB".
			String kv[] = line.split("[:\\s+]",2);
			if (kv.length == 2) {
				props.setProperty(
					kv[0].trim(),
					kv[1].trim()
				);
			}
				
		}
		r.close();
		
		// get raw process stat
		r = new BufferedReader(new FileReader(statfs));
		while ((line=r.readLine()) != null) {
			String z[] = line.split("[\\s+]");
			// Field 1 is the command name in parentheses; only lines with more than 38 fields are
			// read.
			if ((z.length>38) && (z[1].startsWith("("))) {
				// the name may have spaces so resync
				int i=1;
				// Finds the field that closes the command name, so a name containing spaces does
				// not shift the later offsets.
				for ( ; (i<z.length)&&(!z[i].endsWith(")")); i++) {}
				if (i<z.length) {
					// pull out interesting fields
					props.setProperty(Measurement.MinFLT, z[i+8] + jiffies);
					props.setProperty(Measurement.MajFLT, z[i+10] + jiffies);
					props.setProperty(Measurement.UTime,  z[i+12] + jiffies);
					props.setProperty(Measurement.STime,  z[i+13] + jiffies);
				}
			}
		}
		r.close();
		return new Measurement(props);
	}
	
	/**
	 * Takes 20 samples back to back and prints each one.
	 */
	public static void main(String argv[]) {
		try {
			ResourceMonitor rm = new ResourceMonitor();
			for (int i=0; i<20; i++) {
				Measurement m = rm.getCurrentMeasurement();
				System.out.println("#"+i + ": " + m);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
