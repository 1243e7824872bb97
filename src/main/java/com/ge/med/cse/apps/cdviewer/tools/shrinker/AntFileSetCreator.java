package com.ge.med.cse.apps.cdviewer.tools.shrinker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Turns the list that ClassLoaderInstrument recorded (LoadedResources.txt: one class name or
 * resource path a line) into an Ant file set of the class and resource files a run needs,
 * written beside it as LoadedResources.xml. A build can then take only those files into a
 * smaller jar: &lt;import file="LoadedResources.xml"/&gt; and &lt;jar&gt;&lt;fileset
 * refid="loaded.resources"/&gt;&lt;/jar&gt;, with the property classes.dir naming the folder of
 * the classes.
 */
public class AntFileSetCreator {

	/**
	 * Written in the same folder as the list it is made from.
	 */
	static final File ANT_FILE_SET = new File(ClassLoaderInstrument.toDumpInfo.getParentFile(), "LoadedResources.xml");

	public static void createAntFileSet() throws IOException {
		// Keeps the first-seen order and drops duplicates, so a name recorded twice gives one
		// include.
		Set<String> includes = new LinkedHashSet<String>();
		BufferedReader reader = new BufferedReader(new FileReader(ClassLoaderInstrument.toDumpInfo));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// hidden classes (lambdas: Name$$Lambda$1/0x...) have no class file
				if (line.length() == 0 || line.matches(".*/0x[0-9a-fA-F]+")) {
					continue;
				}
				// a resource is recorded as its path, a class by its name; a resource at the
				// root has no slash either, so such a line is included both ways
				includes.add(line);
				if (line.indexOf('/') < 0) {
					// For example com.x.Foo$Bar becomes com/x/Foo$Bar.class.
					includes.add(line.replace('.', '/') + ".class");
				}
			}
		} finally {
			reader.close();
		}
		// Replaces any earlier LoadedResources.xml.
		PrintWriter writer = new PrintWriter(ANT_FILE_SET, "UTF-8");
		try {
			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.println("<project name=\"LoadedResources\">");
			writer.println("  <fileset id=\"loaded.resources\" dir=\"${classes.dir}\">");
			for (String include : includes) {
				writer.println("    <include name=\"" + escape(include) + "\"/>");
			}
			writer.println("  </fileset>");
			writer.println("</project>");
		} finally {
			writer.close();
		}
	}

	/**
	 * Escapes what would end or break a double-quoted XML attribute; & goes first so the entities
	 * added after it are not escaped again.
	 */
	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
