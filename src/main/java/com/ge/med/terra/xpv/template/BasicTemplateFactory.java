/*
 * Loads one template per file in the TemplateDir directory and maps scan names to those templates.
 * setProperties must run before getNames or getTemplate. getTemplate indexes templates by file
 * order, not by the order of names.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.util.XPutil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;

public class BasicTemplateFactory implements TemplateFactory {

	Template[] xpTemplate;
	String[] templateNames;
	HashMap map;
	String[] names;

	// Constructor
	public BasicTemplateFactory() {
	}

	// ---------------------------------------------------------------------
	// Implementation of TemplateFactory

	public void setProperties(Properties prop) {
		String templateDir = prop.getProperty("TemplateDir");
		File fd = new File(templateDir);
		if (!fd.exists()) {
			return;
		}

		File[] files = fd.listFiles();
		templateNames = new String[files.length];
		xpTemplate = new Template[files.length];
		for (int i = 0; i < files.length; i++) {
			try {
				// Each file's properties sit on top of the shared ones as defaults. A file without
				// a Template class falls back to BasicTemplate.
				Properties tmpProp = new Properties(prop);
				tmpProp.load(new FileInputStream(files[i]));
				xpTemplate[i] = (Template) XPutil.getClassFor(tmpProp, "Template", Template.class);
				if (xpTemplate[i] == null) {
					xpTemplate[i] = new BasicTemplate();
				}
				xpTemplate[i].setConfigProp(tmpProp);
			} catch (Exception ex) {
				System.err.println("Could not load file" + files[i].getAbsolutePath());
				ex.printStackTrace();
			}
		}
	}

	public String[] getNames(DMObject[] dmo) {
		// When two templates report the same scan name, the later file's template replaces the
		// earlier one in the map.
		map = new HashMap();
		int off = 0;
		for (int i = 0; i < xpTemplate.length; i++) {
			if (xpTemplate[i] == null) {
				continue;
			}
			String[] tmp = xpTemplate[i].getScans(dmo);
			for (int k = 0; k < tmp.length; k++) {
				map.put(tmp[k], xpTemplate[i]);
			}
		}

		Set s = map.keySet();
		// An empty key set still yields a one-element array holding null, because toArray reuses
		// the length-one array it is given.
		names = (String[]) s.toArray(new String[1]);
		return names;
	}

	public Icon getTemplateIcons() {
		return null;
	}

	public Template getTemplate(int n) {
		return xpTemplate[n];
	}
}
