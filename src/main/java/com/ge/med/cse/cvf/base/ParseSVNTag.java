package com.ge.med.cse.cvf.base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

/**
 * Writes CV_Version into version.properties under the working directory's source tree, so it only
 * works when run from the project root.
 */
public class ParseSVNTag {
	ParseSVNTag() {

		String path = System.getProperty("SVN_PATH");
		Properties prop = new Properties();

		if (path != null && path.indexOf("/tags/") >= 0) {
			// Only paths containing "/tags/" reach here, so the tag name starts right after it.
			int index = path.indexOf("/tags/");
			int length = path.length();
			int lastindex = length;

			// the tag name ends at the next ':' or '/'
			for (int i = index + "/tags/".length(); i < length; i++) {
				if (path.charAt(i) == ':' || path.charAt(i) == '/') {
					lastindex = i;
					break;
				}
			}

			// For ".../tags/1.2.3/trunk" this stores "1.2.3". With no ':' or '/' after the tag, it
			// runs to the end of the path.
			prop.setProperty("CV_Version",
					path.substring(index + "/tags/".length(), lastindex));

		} else { // no SVN tag path given, fall back to the current date (YYYYMMDD)
			Calendar cal = Calendar.getInstance();
			// The trailing space in the pattern carries into the stored value. Only the dashes are
			// removed, so 2020-01-05 becomes "20200105 ".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
			String current = sdf.format(cal.getTime());
			current = current.replaceAll("-", "");
			prop.setProperty("CV_Version", current);
			
		}
		
		FileOutputStream fos = null;
		try {
			// The path already ends in '/', so adding File.separatorChar gives a doubled separator
			// before the file name.
			fos = new FileOutputStream(System.getProperty("user.dir")
					+ "/src/java/com/ge/med/cse/cvf/base/" + File.separatorChar
					+ "version.properties");
			prop.store(fos, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public static void main(String[] args) {
		new ParseSVNTag();
	}

}
