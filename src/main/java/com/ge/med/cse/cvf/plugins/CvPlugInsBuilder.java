package com.ge.med.cse.cvf.plugins;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.jar.JarFile;

/**
 * Reads plugin metadata from jar manifests and adds plugin jars to the system class loader.
 */
public class CvPlugInsBuilder {

	public final static String CV_PLUGIN_COUNT = "CvPlugin_count";
	public final static String CV_PLUGIN_RPEFIX = "CvPlugin";
	public final static String CLASSNAME = "_classname";
	public final static String EXTENSIONS = "_extensions";
	public final static String ICONPATH = "_iconpath";
	public final static String DESCRIPTION = "_description";
	public final static String NAME = "_name";
	public final static String DEPENDENCY = "_dependency";

	private static HashMap<String, ResourceBundle> PLUGIN_I18N_BUNDLE = new HashMap<>();

	/**
	 * This class dynamically adds jar file to the existing class loader.
	 */
	private static class JarClassLoader {

		/**
		 * This method actually adds the JAR to the system class loader
		 * 
		 * @param jarFilepath
		 *            path of the JAR to add
		 */
		public void addJarToClassPath(final String jarFilepath) throws Exception {

			// get the system class loader
			URLClassLoader urlClassLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();

			// get method addURL from Class Loader
			Class<URLClassLoader> urlClass = URLClassLoader.class;
			// addURL is protected, so it is reached by reflection; the cast above requires the
			// system loader to be a URLClassLoader, otherwise the caller sees the failure as
			// false.
			Method method = urlClass.getDeclaredMethod("addURL", new Class[] { URL.class });

			// allow invocation of the method
			method.setAccessible(true);

			// Invoke the method on system class loader
			method.invoke(urlClassLoader, new File(jarFilepath).toURL());
		}
	}

	/**
	 * This method validate if the given JAR is a valid Cv Plugin
	 * 
	 * @param jarFileToValidate
	 *            JAR File object
	 * @return - True if it contains valid pugin signatures else false.
	 */
	public static boolean validateCvPluginSignature(final File jarFileToValidate) {

		JarFile jarFile = null;

		try {
			jarFile = new JarFile(jarFileToValidate);

			// get the number of plugins declared in this file
			if (jarFile.getManifest() == null) {
				return false;
			}
			String plunginCount = jarFile.getManifest().getMainAttributes().getValue(CV_PLUGIN_COUNT);

			// If there is only one plugin here
			if (plunginCount == null) {
				String classname = jarFile.getManifest().getMainAttributes()
						.getValue(CV_PLUGIN_RPEFIX + CLASSNAME);

				String name = jarFile.getManifest().getMainAttributes().getValue(
						CV_PLUGIN_RPEFIX + NAME);

				if (classname != null && name != null) {
					return true;
				} else {
					return false;
				}
			}
			// If the jar contains multiple plugins
			else {
				// Every index from 0 to count-1 must declare both class name and name; a single
				// gap rejects the whole jar. A count of 0 passes with no plugins.
				int count = Integer.parseInt(plunginCount);
				for (int i = 0; i < count; i++) {
					String countStr = "_" + i;
					String classname = jarFile.getManifest().getMainAttributes()
							.getValue(CV_PLUGIN_RPEFIX + countStr + CLASSNAME);
					String name = jarFile.getManifest().getMainAttributes().getValue(
							CV_PLUGIN_RPEFIX + countStr + NAME);

					if (classname != null && name != null) {
						continue;
					} else {
						return false;
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * This mehtod loads the given Jar to the Class loader.
	 * 
	 * @param jarToLoad
	 *            - Jar file to load
	 * @return - true if successfull else false
	 */
	public static boolean loadJarToClassPath(final File jarToLoad) {

		JarClassLoader jarLoader = new JarClassLoader();

		try {
			jarLoader.addJarToClassPath(jarToLoad.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * This method retrieve given Jar attribute from its manifest file
	 * 
	 * @param f
	 *            the jar file
	 * @param attribute
	 *            the manifest attribute name
	 * @param isi18N
	 *            true to look up a localized value for the default locale
	 * @return the attribute value, or null if not found
	 */
	public static String getPluginFileAttribute(final File f, final String attribute,
			final boolean isi18N) {

		// For localized lookups the manifest is read as a properties bundle cached by file name,
		// so two jars with the same name in different folders share one bundle.
		String suffix = "";
		String val = null;
		ResourceBundle rb = null;
		if (isi18N) {
			rb = PLUGIN_I18N_BUNDLE.get(f.getName());
			if (rb == null) {
				rb = getResourceBundle(f);
				// A null bundle is cached too, so it is rebuilt on each call until one loads.
				PLUGIN_I18N_BUNDLE.put(f.getName(), rb);
			}
			if (rb != null) {
				Locale locale = Locale.getDefault();
				// For example, with default locale en_US the key CvPlugin_name is first tried as
				// CvPlugin_name_en_US, then falls back to the plain key.
				suffix = "_" + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase();

				final String attributleLocale = attribute + suffix;
				try {
					if (rb.containsKey(attributleLocale)) {
						val = rb.getString(attributleLocale);
					} else {
						val = rb.getString(attribute);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		} else {

			JarFile jarFile = null;

			try {
				jarFile = new JarFile(f);
				val = jarFile.getManifest().getMainAttributes().getValue(attribute);
				jarFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return val;
	}

	/**
	 * Reads the manifest of the jar file and converts it to a ResourceBundle
	 * for retrieving the relevant properties.
	 * 
	 * @param f
	 *            The jar File.
	 * @return A ResourceBundle from the relevant properties found in the file.
	 */
	private static ResourceBundle getResourceBundle(final File f) {

		PropertyResourceBundle prb = null;
		JarFile jarFile = null;

		try {
			jarFile = new JarFile(f);
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// The manifest text is reparsed as properties so locale-suffixed keys can be looked up
			// by ResourceBundle.
			jarFile.getManifest().write(bao);
			// Continuation lines of wrapped attributes are joined back before parsing.
			byte[] text = new String(bao.toByteArray(), "ISO-8859-1").replace("\r\n ", "")
					.getBytes("ISO-8859-1");
			ByteArrayInputStream bai = new ByteArrayInputStream(text);
			prb = new PropertyResourceBundle(bai);
			bao.close();
			bai.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return prb;
	}

}
