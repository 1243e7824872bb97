package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.apps.cdviewer.sync.SyncSession;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the viewer applies to the series of a CD, on the series of the data selector's own
 * session (the "sync" session over the DICOMDIR).
 */
public class MVUtilsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static DMObject ct, pt, sr, mr;

	@BeforeClass
	public static void readCd() throws Exception {
		String cd = CdFolder.make(tmp.newFolder("cd")).getPath();
		// The sync session type must be registered before a DMSession of that type is opened. The
		// arguments are type, repository type and path.
		DMSession.insertSession("sync", SyncSession.class.getName());
		DMSession session = new DMSession(new String[] { "sync", "dicomdir", cd });
		DMObject[] patients = session.getRelated("patient");
		// Relies on CdFolder's order: DOE^JOHN first, with CT, PT and SR as series 0 to 2, then
		// ROE^JANE with one MR series.
		DMObject[] series = patients[0].getRelated("study")[0].getRelated("series");
		ct = series[0];
		pt = series[1];
		sr = series[2];
		mr = patients[1].getRelated("study")[0].getRelated("series")[0];
	}

	/** 3D is offered for one volume series, or for a CT and PET pair, and never for a report. */
	@Test
	public void threeDIsOfferedForVolumesAndCtPetPairs() {
		assertTrue(MVUtils.get2D3DToggleStatus(new DMObject[] { ct }));
		assertTrue(MVUtils.get2D3DToggleStatus(new DMObject[] { mr }));
		// In CdFolder pt and ct share a frame of reference UID; ct and mr do not.
		assertTrue(MVUtils.get2D3DToggleStatus(new DMObject[] { pt, ct }));
		assertFalse(MVUtils.get2D3DToggleStatus(new DMObject[] { ct, mr }));
		assertFalse(MVUtils.get2D3DToggleStatus(new DMObject[] { sr }));
		assertFalse(MVUtils.get2D3DToggleStatus(new DMObject[] { ct, pt, mr }));
	}

	/** A report is told from images, each of its documents is a row, and no series here is a scout. */
	@Test
	public void reportsAndScouts() {
		assertTrue(MVUtils.isSR(sr));
		assertFalse(MVUtils.isSR(ct));
		assertFalse(MVUtils.isPRSeries(sr));
		assertFalse(MVUtils.isScoutImage(ct));
		DMObject[][] rows = MVUtils.sortPRseries(sr);
		assertEquals(1, rows.length);
		assertEquals(1, rows[0].length);
	}
}
