/*
 * Finds plugin jars in the configured plugins directory, reads each plugin's manifest attributes
 * into a descriptor stored under its name, and later creates, caches and unloads plugin instances
 * on demand. getPlugins must run first, because every lookup here reads the registry it fills.
 * getPluginInstance puts the plugin jar and its dependency jars on the class path, instantiates
 * the declared class, caches it under its name and calls loadPlugin. removePlugin and
 * removeAllPlugins call unloadPlugin and drop instances from the cache. The registry and the cache
 * are static, so they are shared across the single instance.
 */
package com.ge.med.cse.cvf.plugins;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class managed the CvPlugIn objects. It is responsible to register all
 * available plugins in the plugins directory, create plugin instance and
 * maintain its Lifecycle including cleanup when required
 *
 */
public class CvPlugInManager {

	/**
	 * Holds the created instances by plugin name. getPluginInstance fills it, and removePlugin and
	 * removeAllPlugins empty it.
	 */
	private static HashMap<String, CvPlugin> cachedPlugIn = new HashMap<String, CvPlugin>();
	// This data structure will contain all the individual plugins.
	private static HashMap<String, PluginDescriptor> plugInREgistry = new HashMap<String, PluginDescriptor>();
	// TODO: Is this directory location correct?
	final static String plugInDirectory = CvPropertiesManager.getProperty("plugins.dir", System.getProperty("user.home")
			+ File.separator + "Unified2D" + File.separator + "plugins");

	/**
	 * The registry is never cleared here, so a repeated call overwrites entries that have the same
	 * name. When two jars declare the same name, the one listed later wins, and File.list gives no
	 * fixed order.
	 */
	public void getPlugins() {

		// When plugin loading is disabled nothing is registered, so later lookups give null or an
		// empty array.
		boolean ispluginLoad = CvUtils.isPluginLoad();
		if (plugInDirectory != null && ispluginLoad) {
			File pluginsDir = new File(plugInDirectory);
			if (pluginsDir.exists()) {

				FilenameFilter filter = new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.endsWith(".jar");
					}
				};

				File allFiles = new File(plugInDirectory);
				// File.list returns null when the path is not a directory or cannot be read, which
				// the check below handles.
				String[] files = allFiles.list(filter);

				if (files != null) {

					for (int i = 0; i < files.length; i++) {

						String plugInJarpath = plugInDirectory + File.separator + files[i];
						File plugInFile = new File(plugInJarpath);

						// if JAR is a valid Cyclovision plugin...
						if (CvPlugInsBuilder.validateCvPluginSignature(plugInFile)) {

							// get the declared number of plugins in this file
							String countVal = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
									CvPlugInsBuilder.CV_PLUGIN_COUNT, false);

							// Get how many plugin instance are inside the jar
							int count = (countVal != null) ? Integer.parseInt(countVal) : 1;

							// Register each plugin declared in the jar
							for (int plugin = 0; plugin < count; plugin++) {

								// With CvPlugin_count set to 2, the loop reads keys such as
								// CvPlugin_0_classname and CvPlugin_1_classname. Without a count
								// it runs once and reads CvPlugin_classname.
								String pluginStr = (countVal != null) ? "_" + plugin : "";

								String classname = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
										CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.CLASSNAME,
										false);
								String name = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
										CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.NAME, false);

								// An entry with no class name or no name is skipped without any
								// message.
								if (classname != null && name != null) {
									String iconPath = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.ICONPATH,
											false);
									// Localized lookup reads the manifest as a resource bundle and
									// first tries the key with a locale suffix, for example
									// CvPlugin_description_fr_FR, then falls back to the plain
									// key.
									String description = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.DESCRIPTION,
											true);
									String target = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.EXTENSIONS,
											false);
									String dependency = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.DEPENDENCY,
											false);
									String i18nName = CvPlugInsBuilder.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX + pluginStr + CvPlugInsBuilder.NAME,
											true);

									PluginDescriptor descriptor = new PluginDescriptor();
									descriptor.description = description;
									descriptor.iconPath = iconPath;
									descriptor.pluginJarFilePlath = plugInFile.getAbsolutePath();
									descriptor.name = name;
									// The list is split on commas with no trimming, so "jpg, png"
									// yields " png", which only an exact match against " png"
									// finds.
									descriptor.extensions = (target != null) ? target.split(",") : null;
									descriptor.dependency = dependency;
									descriptor.classname = classname;
									descriptor.i18Nname = i18nName;
									// The key is the plain manifest name, not the localized one,
									// and callers must use that key.
									plugInREgistry.put(name, descriptor);
								}
							}

						}// If Is plugin
					} // for

				} // Files !=null
			} // Directory exist
		} // If load Plugins

	} // public void GetPlugins

	// This class is the place holder to meta information about each plugin
	private class PluginDescriptor {
		public String iconPath = "";
		public String description = "";
		public String pluginJarFilePlath = "";
		public String name = "";
		public String[] extensions = null;
		public String dependency = "";
		public String classname = "";
		public String i18Nname = "";
	}

	/**
	 * Returns the plugins.dir property, or the default path under the user's home directory.
	 */
	public static String getPluginDirectory() {
		return plugInDirectory;
	}

	private CvPlugInManager() {
	}

	static CvPlugInManager instance = new CvPlugInManager();

	public static CvPlugInManager getInstace() {
		return instance;
	}

	/**
	 * Matching is exact and case-sensitive. The result is empty when nothing matches, and its
	 * order follows HashMap iteration.
	 */
	public String[] getPluginNameForExtension(final String target) {

		final ArrayList<String> answer = new ArrayList<String>();
		Iterator<String> nameIterator = plugInREgistry.keySet().iterator();

		while (nameIterator.hasNext()) {
			final PluginDescriptor element = plugInREgistry.get(nameIterator.next());
			if (element.extensions != null && Arrays.asList(element.extensions).contains(target)) {
				answer.add(element.name);
			}
		}

		return answer.toArray(new String[answer.size()]);
	}

	/**
	 * Returns null for an unregistered name, and also when the localized lookup found nothing.
	 */
	public String getPluigin18NName(final String name) {
		if (plugInREgistry.get(name) != null) {
			return plugInREgistry.get(name).i18Nname;
		}
		return null;
	}

	public String getPluginDescription(final String name) {
		if(plugInREgistry.get(name)!=null){
			return plugInREgistry.get(name).description;
		}
		return null;
	}

	/**
	 * Returns null when the name is unregistered, when no icon path attribute was declared, when
	 * the entry is absent from the jar, or when an I/O error occurs.
	 */
	public Icon getIconFromPlugin(final String name) {

		PluginDescriptor descriptor = plugInREgistry.get(name);
		if (descriptor == null) {
			return null;
		}

		InputStream inStream = null;
		JarFile jar = null;
		String jarFilePath = descriptor.pluginJarFilePlath;

		try {
			File pluginjar = new File(jarFilePath);
			String iconpath = descriptor.iconPath;
			if (iconpath == null) {
				return null;
			}
			jar = new JarFile(pluginjar);
			ZipEntry zipEntry = jar.getEntry(iconpath);
			if (zipEntry != null) {
				// The buffer is sized from the entry's declared size and filled with a single
				// read.
				byte[] allByte = new byte[(int) zipEntry.getSize()];
				inStream = jar.getInputStream(zipEntry);
				inStream.read(allByte);
				return new ImageIcon(allByte);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// The finally block closes the stream and the jar on every path, including the early
			// return that builds the icon.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (jar != null) {
				try {
					jar.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the cached instance when one exists. Otherwise it builds a new instance from the
	 * registered descriptor.
	 */
	public CvPlugin getPluginInstance(final String name) {

		boolean isloadPlugins = CvUtils.isPluginLoad();
		if (isloadPlugins) {
			// Do we need to load the plugin?
			CvPlugin objPlug = cachedPlugIn.get(name);
			// Failures such as an invalid signature or a class that is not a CvPlugin are not
			// cached, so each later call tries again.
			if (objPlug == null) {
				long start = System.currentTimeMillis();
				PluginDescriptor descriptor = plugInREgistry.get(name);
				// retrieve the objects we need to create our plugin instance
				if (descriptor == null) {
					return null;
				}

				String jarFilePath = descriptor.pluginJarFilePlath;
				if (jarFilePath == null) {
					return null;
				}

				File jarFile = new File(jarFilePath);
				// Is this is a valid plugin file?
				if (CvPlugInsBuilder.validateCvPluginSignature(jarFile)) {

					// Add the JAR containinmg the CvPlugin to the classpath
					CvPlugInsBuilder.loadJarToClassPath(jarFile);

					// If there is a dependency, load the dependency jars
					String dependency = descriptor.dependency;
					// Each comma-separated entry is first used as a path as given. If no file
					// exists there, it is resolved inside the plugins directory, so "lib/a.jar"
					// becomes plugInDirectory/lib/a.jar.
					if (dependency != null && !dependency.equals("")) {
						String[] alldependency = dependency.split(",");
						for (int i = 0; i < alldependency.length; i++) {
							File dependencyFile = new File(alldependency[i]);
							if (dependencyFile.exists()) {
								CvPlugInsBuilder.loadJarToClassPath(new File(alldependency[i]));
							} else {
								CvPlugInsBuilder.loadJarToClassPath(
										new File(plugInDirectory + File.separator + alldependency[i]));
							}
						}
					}

					// The plugin jar and its dependencies are added to the class path first, so
					// that this class can be resolved.
					Object obj = CvUtils.createInstance(descriptor.classname);
					if (obj instanceof CvPlugin) {
						CvPlugin plugInObj = (CvPlugin) obj;
						// The instance is cached before loadPlugin, so later calls return this
						// same object and do not call loadPlugin again.
						cachedPlugIn.put(name, plugInObj);
						plugInObj.loadPlugin();
						System.out.println("CvPlugInManager.getPluginInstance() time to create plugin  =  "
								+ (System.currentTimeMillis() - start));
						return plugInObj;
					}
				}
			}
			return objPlug;
		} else {
			return null;
		}
	}

	/**
	 * unloadPlugin runs even when the plugin is not cached, and only the first key mapped to it is
	 * removed.
	 */
	public void removePlugin(final CvPlugin toRemove) {
		toRemove.unloadPlugin();
		if (cachedPlugIn.containsValue(toRemove)) {
			Iterator<String> keys = cachedPlugIn.keySet().iterator();
			while (keys.hasNext()) {
				String elem = keys.next();
				if (cachedPlugIn.get(elem).equals(toRemove)) {
					cachedPlugIn.remove(elem);
					// Leaving the loop right after the remove keeps the key iterator from being
					// used after the map has changed.
					break;
				}
			}
		}
	}

	/**
	 * Every cached plugin is unloaded first, and the map is cleared afterwards, because removing
	 * entries inside the loop would invalidate the key iterator.
	 */
	public void removeAllPlugins() {
		Iterator<String> keys = cachedPlugIn.keySet().iterator();
		while (keys.hasNext()) {
			CvPlugin plugin = cachedPlugIn.get(keys.next());
			plugin.unloadPlugin();
		}
		cachedPlugIn.clear();
	}

}
