/*
 * Timing check for a patient table query. Main empties the database, installs 998 images, waits 30
 * seconds, stamps start, then installs one more image. The install-event listener runs the query
 * only once start is non-zero; the query stamps end, and the listener prints end minus start.
 * Events from the first bulk install still see start at zero, so they skip the query.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

/*
 *
 * Measures how long the patient table query takes
 * after an install event on a database session.
 *
 */
public class NMPerfCheck {

	long start = 0;
	long end;
	/**
	 * Flat group, element pairs: twelve values make six tags, and the image list below is built
	 * the same way.
	 */
	int[] pttags = {0x10,0x20,8,0x20,0x10,0x10,9,0x101B,9,0x1013,9,0x1014};
	int[] imtags = {0x10,0x10,0x10,0x20,9,0x1014,8,0x20,8,0x1030,0x1,0x01};
	/**
	 * Sized from the arrays above, which are already set because field initialisers run in textual
	 * order.
	 */
	DMTag[] ptTags = new DMTag[pttags.length/2];
	DMTag[] imTags = new DMTag[imtags.length/2];
	DMSession ses = new DMSession(new String[]{"terra","terradb","localhost"});
	ImageCreator ic;

	public NMPerfCheck() {

		for (int i=0; i<ptTags.length; i++) {
			// Pair i takes entries 2i and 2i+1, e.g. i = 1 gives tag (8, 0x20).
			ptTags[i]=new DMTag(pttags[2*i],pttags[2*i+1]);
		}

		for (int i=0; i<imTags.length; i++) {
			imTags[i]=new DMTag(imtags[2*i],imtags[2*i+1]);
		}

		// 1: install events
		ses.addDMEventListener(1, new DMEventListener() {
			public void actionPerformed(DMEvent e) {
				System.out.println(">>>>start= "+start);
				if (start > 0) {
					doPatientTableQuery();
					System.out.println("elapsed time= "+(end - start)+" ms");
				}
			}
		});

		// 2: general events
		ses.addDMEventListener(2, new DMEventListener() {
			public void actionPerformed(DMEvent e) {
				System.out.println("General Event: "+e.getSource());
			}
		});
	}

	public void doPatientTableQuery() {

		DMObject[] studies = ses.getRelated("study");
		int i=0;
		for (i=0; (i < studies.length) && i<20; i++) {
			for (int j=0; j < ptTags.length; j++) {
				studies[i].getValue(ptTags[j]);
			}
		}
		System.out.println("read "+ptTags.length+" tags from "+i+" studies");
		// Stamped after the reads, so the elapsed time runs from the final install call to the end
		// of the whole query.
		end = System.currentTimeMillis();
	}

	public void doImageManagementQuery() {

		DMObject[] patients = ses.getRelated("patient");
		for (int i=0; (i < patients.length) && i<20; i++) {
			for (int j=0; j < imTags.length; j++) {
				patients[i].getValue(imTags[j]);
			}
		}
		end = System.currentTimeMillis();
	}

	public void cleanDB() {
		DMObject[] pats = ses.getChildren();
		for (int i=0; i < pats.length; i++) {
			pats[i].delete();
		}
	}

	public void setupDB(int patientCnt, int studyCnt, int seriesCnt, int imageCnt) throws Exception {
		// The creator is built on the first call and reused on later calls.
		if (ic == null) {
			ic = new ImageCreator();
		}
		ic.install(patientCnt,studyCnt,seriesCnt,imageCnt,ses);
	}

	public static void main(String[] args) {
		NMPerfCheck nmpt = new NMPerfCheck();
		try {
			nmpt.cleanDB();
			nmpt.setupDB(1,499,1,2); // 998 images
			SimpleUtilities.sleep(30000);
			nmpt.start = System.currentTimeMillis();
			nmpt.setupDB(1,1,1,1); // 1 more image to trigger query
		}
		catch(Exception ex) {ex.printStackTrace();}
	}
}
