/*
 * Command-line checks for a pesi DMSession rooted at a directory: dumping its content, listing
 * patients with timings, displaying images of the first two patients, and looking up images by SOP
 * value. main takes the root from the first argument or from an OS-based default. It runs only the
 * SOP query, and only when a second argument names an image directory.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.dmtest.FindDuplicateId;
import com.ge.med.terra.tap.util.tport.TPort;

import java.io.File;
import java.util.ArrayList;

public class CheckPesi {

	public static void printEverything(String root) {

		// FindDuplicateId gets the same "pesi"-plus-root arguments as DMSession, and only
		// reportContent is timed.
		FindDuplicateId fdi = new FindDuplicateId(new String[] { "pesi", root });
		long start = System.currentTimeMillis();
		fdi.reportContent();
		System.out.println("time taken= " + (System.currentTimeMillis() - start) + " ms");
	}


	public static void printPatients(String root) {
		DMSession ses = new DMSession(new String[] { "pesi", root });
		long start = System.currentTimeMillis();
		DMObject[] pats = ses.getChildren();
		System.out.println("Found " + pats.length + " patients");
		System.out.println("time taken= " + (System.currentTimeMillis() - start) + " ms");
		start = System.currentTimeMillis();
		for (int i = 0; i < pats.length; i++)
			System.out.println("patient[" + i + "]= " + pats[i]);
		System.out.println("time taken= " + (System.currentTimeMillis() - start) + " ms");
	}

	public static void showImages(String root) {
		DMSession dms = new DMSession(new String[] { "pesi", root });
		DMObject[] dmo = dms.getRelated("patient");
		// Assumes at least two patient objects; with fewer, indexing fails.
		TPort.simpleDisplayFrame(dmo[0].getImages(null));
		TPort.simpleDisplayFrame(dmo[1].getImages(null));

	}

	/**
	 * Adds every non-directory file under dir to a, descending into subdirectories depth first.
	 */
	static void buildCompositeList(ArrayList a, File dir) {
		File[] fd = dir.listFiles();
		for (int i = 0; i < fd.length; i++)
			if (!fd[i].isDirectory())
				a.add(fd[i]);
			else
				buildCompositeList(a, fd[i]);
	}

	public static void TestSOPQuery(String root, String imagePath) {
		DMSession dms = new DMSession(new String[] { "pesi", root });

		if (imagePath != null) {
			File dir = new File(imagePath);
			File[] fd = dir.listFiles();
			ArrayList a = new ArrayList();
			for (int i = 0; i < fd.length; i++) {
				if (!fd[i].isDirectory())
					a.add(fd[i]);
				else
					buildCompositeList(a, fd[i]);
			}
			File[] images = (File[]) a.toArray(new File[a.size()]);

			try {
				for (int i = 0; i < images.length; i++) {
				}
			} catch (Exception ex) {
			}
		}
		DMObject[] patients = dms.getChildren();
		if (patients.length > 0) {
			DMObject[] series = patients[0].getRelated("series");
			// Group 8, element 24 is the same tag as (0x0008, 0x0018) in the query below, so the
			// first series' SOP value is searched for among the session's images.
			Object sop = series[0].getValue(8, 24);
			System.err.println("sop===" + (String) sop);
			// The query embeds the SOP text as-is; the printed length is the number of matching
			// images.
			DMObject[] sopImages = dms.getRelated("image", new DMQuery("(0x0008, 0x0018) = " + (String) sop));
			System.err.println("sopImages.length===" + sopImages.length);
		}
	}

	public static void main(String[] args) {
		// The first argument, when present, replaces this default.
		String root = System.getProperty("os.name").startsWith("Windows") ? "d:/dev/images/pesi"	: "/export/home1/sdc_image_pool/images";

		if (args.length > 0)
			root = args[0];

		String imagePath = null;

		if (args.length > 1) {
			TestSOPQuery(root, args[1]);
		}
	}
}
