/*
 * Command-line converter. Each argument is read as XML into a fresh SRDOMDoc and saved as a .dcm
 * file in the working directory. A failure prints a stack trace, and the loop goes on.
 */
package jaldano;

import java.io.File;

public class XML2SR {

	private XML2SR() {
	}

	public static void main(String[] args) {
		SRDOMDoc srDOMDoc = null;

		File xml = null;
		File dcm = null;

		for (int i = 0; i < args.length; i++) {
			try {
				xml = new File(args[i]);
				srDOMDoc = new SRDOMDoc();
				srDOMDoc.readXML(xml);

				dcm = new File(getFileName(xml) + ".dcm");
				srDOMDoc.saveDCM(dcm);
				System.out.println(dcm.getName());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private static String getFileName(File f) {
		String name = f.getName();
		// This cuts at the first dot, so report.v2.xml becomes report.dcm.
		int dot = name.indexOf(".");
		return dot < 0 ? name : name.substring(0, dot);
	}
}
