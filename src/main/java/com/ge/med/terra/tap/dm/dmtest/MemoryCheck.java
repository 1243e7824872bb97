/*
 * Memory soak test on a database session. Main deletes every top-level patient, then installs 100
 * synthetic patients through ImageCreator, pausing 50 ms after each install and requesting garbage
 * collection after every tenth. Each install event triggers a read of six tags from up to 20
 * studies, while general events do nothing.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

public class MemoryCheck {

ImageCreator ic = null;
DMSession session = new DMSession(new String[]{"terra","terradb","localhost"});
DMTag[] ptTags = {
 	new DMTag(0x10,0x20),
 	new DMTag(8,0x20),
	new DMTag(0x10,0x10),
	new DMTag(9,0x101B),
	new DMTag(9,0x1013),
	new DMTag(9,0x1014)
};

	public MemoryCheck() {

		// If ImageCreator fails to construct, the trace is printed and ic stays null.
		try {
			ic = new ImageCreator();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// 1: install events
		session.addDMEventListener(1, new DMEventListener() {
			public void actionPerformed(DMEvent event) {
				installHandler();
			}
		});

		// 2: general events
		session.addDMEventListener(2, new DMEventListener() {
			public void actionPerformed(DMEvent event) {
				generalHandler();
			}
		});
	}

	public void installHandler() {
		doPatientTableQuery();
	}

	public void generalHandler() {
	}

	public void collect() {

		// System.gc is only a request, so it is repeated with one-second gaps and followed by a
		// five-second pause, about seven seconds per call.
		System.gc();
		SimpleUtilities.sleep(1000);
		System.gc();
		SimpleUtilities.sleep(1000);
		System.out.println("Hopefully forced garbage collection!");
		SimpleUtilities.sleep(5000);
	}

	public void installTest() throws Exception {

		for (int i=1; i<=100; i++) {
			ic.install(1,4,1,2,session);
			SimpleUtilities.sleep(50);
			// True for i = 10, 20, ..., 100, giving ten collection pauses.
			if (i%10==0) {
				System.out.println("# of patients installed= "+i);
				collect();
			}
		}
	}

	public void doPatientTableQuery() {

		DMObject[] studies = session.getRelated("study");
		int i=0;
		// At most 20 studies are read; with 35 studies, i ends at 20, so the printed count is the
		// smaller of the two numbers.
		for (i=0; (i < studies.length) && i<20; i++) {
			for (int j=0; j < ptTags.length; j++) {
				studies[i].getValue(ptTags[j]);
			}
		}
		System.out.println("read "+ptTags.length+" tags from "+i+" studies");
	}

	public void deleteAll() {
		DMObject[] pats = session.getChildren();
		for (int i=0; i < pats.length; i++) {
			pats[i].delete();
		}
	}

	public static void main(String[] args) {
		try {
			MemoryCheck mt = new MemoryCheck();
			mt.deleteAll();
			mt.installTest();
		}
		catch(Exception e) {}
	}
}
