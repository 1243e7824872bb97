/*
 * Opens a DMSession from a file, a directory or an argument list. It then indexes each study's
 * series and caches each series' modality, image type and frame-of-reference UID in arrays indexed
 * [exam][series]. Navigation methods move a current exam/series cursor and raise the reload flag.
 * getImages and getDMImages then call loadES on the next request, which builds annotation tags for
 * that series and loads its images as full pixel data or as DMImage wrappers, depending on the
 * load mode.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMedicalImageListListener;
import com.ge.med.terra.jami.XpMedicalImageProvider;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class implements the XpMedicalImageProvider interface to load multiple
 * exams and series from a DM session into the viewer. In LOAD_LIGHT mode the
 * DMImages are wrapped instead of loading the full pixel data.
 */
public class XpDMSessionProvider implements XpMedicalImageProvider {
	/**
	 * These are the only two values setLoadMode accepts; loadES reads the mode to choose how
	 * images are loaded.
	 */
	public static final int LOAD_FULL = 0;
	public static final int LOAD_LIGHT = 1;

	private XpMedicalImage[] mdi = null;

	private Set _listeners = new HashSet();

	/** The DM session to get the images. */
	private DMSession session = null;

	/** The series of each study to get the images. */
	private DMObject[][] series = null;

	/**
	 * DigitalModule tags used in the session that need to be updated for each
	 * image
	 */
	private DMTag[] dmTags = null;

	/**
	 * loadES fills this only in LOAD_LIGHT mode, or with an empty array when no studies exist.
	 * After a LOAD_FULL load it keeps its earlier value, which is null initially.
	 */
	private DMImage[] dmimgs = null;

	/**
	 * examNo and seriesNo index the parallel arrays below, and setExamSeries keeps them within
	 * nExams and nSeries[examNo].
	 */
	private int examNo = 0;
	private int seriesNo = 0;
	private int nExams = 0;
	private int[] nSeries = null;
	private String[][] modality = null;
	private String[][] imageType = null;
	private String[][] ref_uid = null;

	/**
	 * Starts true so that the first image request loads exam 0, series 0.
	 */
	private boolean reload = true;

	private int loadMode = LOAD_LIGHT;

	/**
	 * Constructor for XpDMSessionProvider. The String is the name of a file or
	 * directory to read DICOM images from
	 */
	public XpDMSessionProvider(String path) {
		this(new String[] { "file", path });
	}

	/**
	 * Constructor for XpDMSessionProvider.
	 */
	public XpDMSessionProvider(String[] dmsessionStrs) {
		String[] files = dmsessionStrs;
		// For a path that is not a directory, insert a null entry after "file"
		if (files[0].equals("file")) {
			File f = new File(files[1]);
			if (!f.isDirectory()) {
				int len = files.length;
				String[] strs = new String[len + 1];
				strs[0] = files[0];
				strs[1] = null;
				for (int i = 2; i < len + 1; i++) {
					strs[i] = files[i - 1];
				}
				files = strs;
			}
		}
		buildSession(files);
	}

	/**
	 * Creates the DMSession from the given strings and collects its studies
	 */
	private void buildSession(String[] dmsessionStrs) {
		// parseStudies reads from the session, so it must follow its creation. No images are
		// loaded here.
		session = new DMSession(dmsessionStrs);
		parseStudies();
	}

	/**
	 * Out-of-range indices leave both the selection and the reload flag untouched. A valid call
	 * raises reload even when it reselects the current series.
	 */
	public final void setExamSeries(int ex, int se) {
		if (ex < 0 || ex >= getNumExams()) {
			return;
		}
		int nseries = getNumSeries(ex);
		if (se < 0 || se >= nseries) {
			return;
		}
		examNo = ex;
		seriesNo = se;
		reload = true;
	}

	public final DMObject getCurrentDMSeries() {
		return series[examNo][seriesNo];
	}

	public final void nextExam() {
		// Wraps from the last exam to the first; does nothing when no studies were found.
		if (nExams == 0) {
			return;
		}
		// With 3 exams and examNo 2, this gives (2+1)%3 = 0.
		int ex = (examNo + 1) % nExams;
		setExamSeries(ex, 0);
	}

	/**
	 * From examNo 0 with 3 exams this selects exam 2. With no exams, ex becomes -1 and
	 * setExamSeries ignores it.
	 */
	public final void previousExam() {
		int ex = examNo - 1;
		if (ex < 0) {
			ex = nExams - 1;
		}
		setExamSeries(ex, 0);
	}

	public final void nextSeries() {
		int nseries = nSeries[examNo];
		// Requires the current exam to have at least one series, since a remainder by zero throws
		// ArithmeticException.
		int se = (seriesNo + 1) % nseries;
		setExamSeries(examNo, se);
	}

	public final void previousSeries() {
		int nseries = nSeries[examNo];
		// With zero series, se stays -1 and setExamSeries rejects it.
		int se = seriesNo - 1;
		if (se < 0) {
			se = nseries - 1;
		}
		setExamSeries(examNo, se);
	}

	public final void printESInfo() {
		int nex = getNumExams();
		for (int i = 0; i < nex; i++) {
			int nse = getNumSeries(i);
			for (int j = 0; j < nse; j++) {
				String modality = getModality(i, j);
				String ref_uid = getRefUid(i, j);
				XpLog.logger().config(
						"(" + i + "," + j + ") : modality=" + modality
								+ "  ref_uid=" + ref_uid);
			}
		}
	}

	/**
	 * Method makeTags.
	 */
	private void makeTags(String modalityHint, String imgType) {
		// Each tag string is "group,element" in decimal, because parseInt uses radix 10: "40,16"
		// yields DMTag(40,16). A null result leaves dmTags as the previous call set it.
		String[] tags = XpAnnotationManager.getNeededTags(modalityHint, imgType);
		if (tags != null) {
			int len = tags.length;
			XpLog.logger().config("Number of Tags: " + len);
			XpLog.logger().config("# Tags: " + len);
			dmTags = new DMTag[len];
			for (int i = 0; i < len; i++) {
				StringTokenizer st = new StringTokenizer(tags[i], ",");
				String groupStr = st.nextToken();
				String elemStr = st.nextToken();
				int group = Integer.parseInt(groupStr);
				int element = Integer.parseInt(elemStr);
				dmTags[i] = new DMTag(group, element);
			}
		}
	}

	private boolean parseStudies() {
		DMObject[] exam = null;
		// search for Study
		exam = session.getRelated("Study");
		XpLog.logger().config(
				"Found " + exam.length + " stud"
						+ (exam.length == 1 ? "y" : "ies"));

		// An empty session leaves series and nSeries null, so the series navigation methods then
		// throw NullPointerException.
		if (exam.length == 0) {
			return false;
		}
		nExams = exam.length;
		series = new DMObject[nExams][];
		modality = new String[nExams][];
		imageType = new String[nExams][];
		ref_uid = new String[nExams][];
		nSeries = new int[nExams];
		for (int i = 0; i < exam.length; i++) {
			series[i] = exam[i].getRelated("series");
			int ns = series[i].length;
			nSeries[i] = ns;
			modality[i] = new String[ns];
			imageType[i] = new String[ns];
			ref_uid[i] = new String[ns];
			XpLog.logger().config(
					"JAMI DMSession: Exam " + i + "  [" + ns + " series]");
			for (int j = 0; j < ns; j++) {
				// These are DICOM Modality (0008,0060), Image Type (0008,0008) and Frame of
				// Reference UID (0020,0052). A null value is stored as the text "null", so the
				// getters then return that string rather than null.
				Object val = series[i][j].getValue(0x0008, 0x0060);
				modality[i][j] = "" + val;
				Object iType = series[i][j].getValue(0x0008, 0x0008);
				imageType[i][j] = "" + iType;
				Object refval = series[i][j].getValue(0x0020, 0x0052);
				ref_uid[i][j] = "" + refval;
			}
		}
		return true;
	}

	private boolean loadES() {
		DMObject main = null;
		if (series == null) {
			mdi = new XpMedicalImage[0];
			dmimgs = new DMImage[0];
			return false;
		}
		XpLog.logger().config("Found " + series.length + " series");
		int lenSeries = series.length;
		main = series[examNo][seriesNo];

		// Tags are rebuilt on each load from the selected series' modality and image type, so they
		// follow the current series unless getNeededTags returns null.
		makeTags(modality[examNo][seriesNo], imageType[examNo][seriesNo]);

		// The mode is read at load time, so a setLoadMode call applies only to the next load after
		// reload is raised.
		if (loadMode == LOAD_FULL) {
			BufferedImage[] bufimgs = main.getPixelData(dmTags);
			mdi = wrapMedicalBufferedImage(bufimgs);
		} else if (loadMode == LOAD_LIGHT) {
			dmimgs = main.getImages(dmTags);
			mdi = wrapMedicalImage(dmimgs);
		}
		XpLog.logger().config(
				"JAMI DMSession: Loading exam/series: " + examNo + "/"
						+ seriesNo + "   [" + mdi.length + " images]");
		return true;
	}

	/**
	 * @return DMImage[]
	 */
	public final DMImage[] getDMImages() {
		// getImages and getDMImages share the reload flag: whichever runs first performs loadES
		// and clears it, so both return results of that one load.
		if (reload) {
			loadES();
			reload = false;
		}
		return dmimgs;
	}

	private XpMedicalImage[] wrapMedicalImage(DMImage[] dmi) {
		int nImages = dmi.length;
		XpMedicalImage[] xmi = new XpMedicalImage[nImages];
		for (int i = 0; i < nImages; i++) {
			xmi[i] = new XpMedicalDmImage(dmi[i]);
		}
		return xmi;
	}

	private XpMedicalImage[] wrapMedicalBufferedImage(BufferedImage[] bi) {
		int nImages = bi.length;
		XpMedicalImage[] xmi = new XpMedicalImage[nImages];
		for (int i = 0; i < nImages; i++) {
			xmi[i] = new XpBufferedImage(bi[i]);
		}
		return xmi;
	}

	/**
	 * @return XpMedicalImage[]
	 */
	@Override
	public final XpMedicalImage[] getImages() {
		if (reload) {
			loadES();
			reload = false;
		}
		return mdi;
	}

	public final int getNumExams() {
		return nExams;
	}

	/**
	 * Returning 0 for an invalid exam makes setExamSeries reject every series index for it.
	 */
	public final int getNumSeries(int ex) {
		if (ex >= 0 && ex < nExams) {
			return nSeries[ex];
		} else {
			return 0;
		}
	}

	/**
	 * Null signals an out-of-range exam or series.
	 */
	public final String getModality(int ex, int se) {
		if (ex < 0 || ex >= nExams) {
			return null;
		}
		if (se < 0 || se >= nSeries[ex]) {
			return null;
		}
		return modality[ex][se];
	}

	public final String getRefUid(int ex, int se) {
		if (ex < 0 || ex >= nExams) {
			return null;
		}
		if (se < 0 || se >= nSeries[ex]) {
			return null;
		}
		return ref_uid[ex][se];
	}

	/**
	 * A valid mode does not raise reload, so images already loaded keep the old mode until the
	 * selection changes.
	 */
	public final void setLoadMode(int lm) {
		if (lm != LOAD_FULL && lm != LOAD_LIGHT) {
			return;
		}
		loadMode = lm;
	}

	public final int getLoadMode() {
		return loadMode;
	}

	@Override
	public void addMedicalImageListListener(XpMedicalImageListListener listener) {
		_listeners.add(listener);
	}

	@Override
	public void removeMedicalImageListListener(
			XpMedicalImageListListener listener) {
		_listeners.remove(listener);
	}
}
