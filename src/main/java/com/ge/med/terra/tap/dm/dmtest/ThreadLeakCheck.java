/*
 * Endless update loop for watching the thread count. Every pass writes three private group 9
 * values, two of them random, to the first study of the first patient in a database session. It
 * then sleeps and prints Thread.activeCount. The static block registers those tags with the parser
 * dictionary only when the session reports type "file"; otherwise it prints the type. Listeners on
 * event kinds 1 and 2 just print what arrives.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.vr;

import java.util.Random;

public class ThreadLeakCheck {

	public static DMTag PROT_MODEL = new DMTag(9,0x1004);
	public static DMTag ACQ_NUMBER = new DMTag(9,0x101F);
	public static DMTag ACQ_COMPL_COUNT = new DMTag(9,0x1020);
	private static Random rand = new Random();
	/**
	 * Created during class initialisation before the static block below, which reads its session
	 * type.
	 */
	private static DMSession db = new DMSession(new String[]{"terra","terradb","localhost"});

	static {
		// file sessions need the private tags registered with the parser
		if (db.getProperty(DMUtils.PROPERTY_SESSION_TYPE).equals("file")) {
			dicomParser.getDictionary().addTag(9,0x1004,"Protocol Model",vr.ob,"1");
			dicomParser.getDictionary().addTag(9,0x101F,"Acq Number",vr.us,"1");
			dicomParser.getDictionary().addTag(9,0x1020,"Acq Completed Number",vr.us,"1");
			new DicomComposite();
		}
		else {
			System.out.println(""+db.getProperty(DMUtils.PROPERTY_SESSION_TYPE));
		}
	}

	public static void main(String[] args) {

		// 2: general events
		db.addDMEventListener(2, new DMEventListener() {
			public void actionPerformed(DMEvent event) {
      			System.out.println("Received: "+event);
    		}
		});

		// 1: install events
		db.addDMEventListener(1, new DMEventListener() {
			public void actionPerformed(DMEvent event) {
      			System.out.println("Received Install Event: "+event);
    		}
		});

		while(true) {
			update();
			try {
				Thread.currentThread().sleep(500);
			}
			catch(Exception e) {}
			// activeCount estimates the live threads in the current thread group; a count that
			// keeps rising shows threads outliving each pass.
			System.out.println("# of threads= "+Thread.activeCount());
		}
	}

	private static void update() {

		DMElement[] elem = new DMElement[3];
  		int k = 0;

  		elem[k] = new DMElement();
  		elem[k].group = PROT_MODEL.getGroup();
  		elem[k].element = PROT_MODEL.getElement();
  		elem[k].vrep = vr.ob;
  		elem[k].value = "dsgk;jgkerg".getBytes();
  		k++;

  		elem[k] = new DMElement();
  		elem[k].group = ACQ_NUMBER.getGroup();
  		elem[k].element = ACQ_NUMBER.getElement();
  		elem[k].vrep = vr.us;
  		elem[k].value = new Integer(rand.nextInt());
  		k++;

  		elem[k] = new DMElement();
  		elem[k].group = ACQ_COMPL_COUNT.getGroup();
  		elem[k].element = ACQ_COMPL_COUNT.getElement();
  		elem[k].vrep = vr.us;
  		elem[k].value = new Integer(rand.nextInt());

			// Takes the first patient's first study; an empty session, or a patient without
			// studies, throws ArrayIndexOutOfBoundsException here.
			DMObject study = db.getChildren()[0].getRelated("study")[0];
			// The lock on db is held through the write and the 300 ms sleep, so other code
			// synchronising on db waits for both.
			synchronized(db) {
			try {
				study.setValues(elem);
				try {
					Thread.currentThread().sleep(300);
				}
				catch(Exception ex) {}
			}
			catch(DMException e) {
				System.out.println("update failed");
			}
			}

	}
}
