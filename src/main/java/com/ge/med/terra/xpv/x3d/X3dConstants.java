/*
 * Holds the application's shared constants: preference and property keys, server connection
 * settings, compression and zoom limits, axis vectors, volume-load error codes, and a table that
 * maps image directories to reference names. The values built from system properties are read
 * once, when the class initialises. Changing those properties afterwards has no effect on them.
 */
package com.ge.med.terra.xpv.x3d;

import com.ge.med.jnu.JnVector3d;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class X3dConstants {
	/**
	 * A classpath-relative prefix that ends in a slash and has no leading slash.
	 * X3dUtilities.getImageIcon appends the icon name and resolves the result through the class
	 * loader.
	 */
	public static final String ICON_BASE = "com/ge/med/terra/xpv/x3d/icons/";
	/**
	 * Resolved once from user.home, giving a directory directly under the user's home with the
	 * platform separator.
	 */
	public static final String PEREGRINE_HOME = System.getProperty("user.home")
			+ File.separator + ".peregrine";
	public static final String PORT_SELECTION_PROPERTY = "peregrine.port.selection";
	public static final String OBLIQUE_MODE_DISABLE_PROPERTY = "disableOblique";
	public static final String PORT_NAME_PROPERTY = "port.name";

	/**
	 * Integer.getInteger reads the visserver.port system property. It falls back to 6778 when the
	 * property is missing or is not a valid integer. WEB_PORT below works the same way, with a
	 * default of 8081.
	 */
	public static final int FOVIA_SERVER_PORT = Integer.getInteger(
			"visserver.port", 6778);
	public static final int WEB_PORT = Integer.getInteger("web.port", 8081);
	/**
	 * Defaults to localhost when visserver.host is not set.
	 */
	public static final String SERVER_NAME = System.getProperty(
			"visserver.host", "localhost");

	/**
	 * Joins the http scheme, SERVER_NAME, a colon, WEB_PORT, a slash and the selection path. With
	 * none of the properties set, the result points at port 8081 on localhost and ends with
	 * ThinClient/imageSelection.properties.
	 */
	public static final String SELECTION_FILE_URL = "http://"
			+ SERVER_NAME
			+ ":"
			+ WEB_PORT
			+ "/"
			+ System.getProperty("selection.path",
					"ThinClient/imageSelection.properties");

	/**
	 * Reads selection.path separately from the URL above, with the same default. The two forms
	 * agree only while those defaults stay identical.
	 */
	public static final String SELECTION_FILE_RELATIVE = System.getProperty(
			"selection.path", "ThinClient/imageSelection.properties");

	// Application language
	public static final String AW_LANGUAGE = System.getProperty("sdc.lang",
			"english");

	// A map of dicom reference picture directory that link to the reference
	// directory name.
	public static Map DICOM_REF_TABLE = new HashMap(8);
	public static int NATURAL_SIZE = 512;

	public static final String SELECTED_ICON_PROPERTY = "SelectedIcon";
	public static final int SIZE_MULTIPLE = 16;

	public static final String USER_PREFS_FILE_NAME = "user.properties";
	public static final String ADMIN_PREFS_FILE_NAME = "admin.properties";

	public static final String FPS_LIMIT_PROPERTY = "fps.limit";
	public static final String INTERACTIVE_IMAGE_SIZE_PROPERTY = "interactive.image.size";
	public static final String INTERACTIVE_COMPRESSION_TYPE_PROPERTY = "interactive.compression.type";
	public static final String INTERACTIVE_JPEG_QUALITY_PROPERTY = "interactive.jpeg.quality";
	public static final String FINAL_COMPRESSION_TYPE_PROPERTY = "final.compression.type";
	public static final String FINAL_JPEG_QUALITY_PROPERTY = "final.jpeg.quality";

	// Application window preference keys
	public static final String WINDOW_STATE = "appWindow.state";
	public static final String WINDOW_WIDTH = "appWindow.width";
	public static final String WINDOW_HEIGHT = "appWindow.height";
	public static final String WINDOW_START_X_LOC = "appWindow.startXLoc";
	public static final String WINDOW_START_Y_LOC = "appWindow.startYLoc";

	/**
	 * There is no default here, so this is null whenever killserver.url is not set.
	 */
	public static final String KILL_SERVER_URL = System
			.getProperty("killserver.url");

	public static final int DEFAULT_FRAME_WIDTH = 1018;
	public static final int DEFAULT_FRAME_HEIGHT = 730;

	public static final String CLIENT_SIDE_WL_PROPERTY = "local.wl";

	public static final String CLIENT_COMMAND_COMPRESSION_PROPERTY = "client.command.compression";
	/**
	 * Mutually exclusive mode numbers, not bit flags, so they cannot be combined with OR.
	 */
	public static final int COMPRESSION_MODE_NONE = 0;
	public static final int COMPRESSION_MODE_PNG = 1;
	public static final int COMPRESSION_MODE_JPEG = 2;

	/**
	 * Three JPEG quality levels in rising order: fast, good, excellent.
	 */
	public static final int JPEG_QUALITY_FAST = 30;
	public static final int JPEG_QUALITY_GOOD = 50;
	public static final int JPEG_QUALITY_EXCELLENT = 75;
	public static final double RECOMMENDED_BITRATE = 1e6; // ie 1mbps

	/**
	 * Zoom runs from a quarter of natural size up to eight times. ZOOM_TOL absorbs float rounding
	 * when comparing zoom factors.
	 */
	public static final float MIN_ZOOM = 0.25f;
	public static final float MAX_ZOOM = 8.0f;
	public static final float ZOOM_TOL = 1e-4f;

	public static final int MIN_ROI_PORT_SIZE = 256;

	/**
	 * Unit vectors along the x, y and z axes, named L, P and S.
	 */
	public static final JnVector3d L_VECTOR = new JnVector3d(1.0, 0.0, 0.0);
	public static final JnVector3d P_VECTOR = new JnVector3d(0.0, 1.0, 0.0);
	public static final JnVector3d S_VECTOR = new JnVector3d(0.0, 0.0, 1.0);

	/**
	 * Eight consecutive negative codes, each one greater than the one before. Their numeric order
	 * therefore matches the order listed here.
	 */
	public static final long LOAD_VOLUME_ERROR_LESS_THAN_FIVE_IMAGES = -2143223807L;
	public static final long LOAD_VOLUME_ERROR_SIZE_GT_512 = -2143223806L;
	public static final long LOAD_VOLUME_ERROR_REFERENCE_IMAGE_PARSE_FAIL = -2143223805L;
	public static final long LOAD_VOLUME_ERROR_REFERENCE_IMAGE_MODALITY = -2143223804L;
	public static final long LOAD_VOLUME_ERROR_REFERENCE_IMAGE_TYPE = -2143223803L;
	public static final long LOAD_VOLUME_ERROR_REFERENCE_IMAGE_SPACING = -2143223802L;
	public static final long LOAD_VOLUME_ERROR_OUT_OF_MEMORY = -2143223801L;
	public static final long LOAD_VOLUME_ERROR_FRAME_OF_REFERENCE = -2143223800L;

	/**
	 * Reasons for discarding an image, numbered in sequence from 1 to 0x13 (19). They are plain
	 * numbers rather than bits, so one code carries only one reason.
	 */
	public static final long MAIN_DISCARD_DICOM_PARSE = 0x00001;
	public static final long MAIN_DISCARD_MODALITY = 0x00002;
	public static final long MAIN_DISCARD_IMAGE_TYPE = 0x00003;
	public static final long MAIN_DISCARD_PIXEL_FORMAT = 0x00004;
	public static final long MAIN_DISCARD_IMAGE_SIZE = 0x00005;
	public static final long MAIN_DISCARD_ACQ_NUMBER = 0x00006;
	public static final long MAIN_DISCARD_ORIENTATION = 0x00007;
	public static final long MAIN_DISCARD_LOC_OVERLAP = 0x00008;
	public static final long MAIN_DISCARD_SLICE_THICK = 0x00009;
	public static final long MAIN_DISCARD_SERIES_UID = 0x0000A;
	public static final long MAIN_DISCARD_PATIENT_ID = 0x0000B;
	public static final long MAIN_DISCARD_PATIENT_POS = 0x0000C;
	public static final long MAIN_DISCARD_CONV_KERNEL = 0x0000D;
	public static final long MAIN_DISCARD_KVP = 0x0000E;
	public static final long MAIN_DISCARD_GANTRY_TILT = 0x0000F;
	public static final long MAIN_DISCARD_TR = 0x00010;
	public static final long MAIN_DISCARD_TE = 0x00011;
	public static final long MAIN_DISCARD_TI = 0x00012;
	public static final long MAIN_DISCARD_FRAME_OF_REFERENCE = 0x00013;

	/**
	 * Each LT5 code is this base plus one discard reason. For example, IMAGE_TYPE is base + 3 =
	 * -2143223549, and the reason is recovered by subtracting the base. The base lies 255 above
	 * LESS_THAN_FIVE_IMAGES, so base+1 through base+19 do not overlap the eight codes above.
	 */
	public static final long LOAD_VOLUME_ERROR_LT5_BASE = -2143223552L;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_DICOM_PARSE = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_DICOM_PARSE;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_MODALITY = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_MODALITY;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_IMAGE_TYPE = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_IMAGE_TYPE;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_PIXEL_FORMAT = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_PIXEL_FORMAT;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_IMAGE_SIZE = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_IMAGE_SIZE;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_ACQ_NUMBER = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_ACQ_NUMBER;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_ORIENTATION = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_ORIENTATION;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_LOC_OVERLAP = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_LOC_OVERLAP;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_SLICE_THICK = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_SLICE_THICK;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_SERIES_UID = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_SERIES_UID;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_PATIENT_ID = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_PATIENT_ID;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_PATIENT_POS = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_PATIENT_POS;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_CONV_KERNEL = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_CONV_KERNEL;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_KVP = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_KVP;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_GANTRY_TILT = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_GANTRY_TILT;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_TR = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_TR;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_TE = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_TE;
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_TI = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_TI;
	/**
	 * Uses the FRAME_OF_REFERENCE reason, 0x13, which gives base + 19 = -2143223533.
	 */
	public static final long LOAD_VOLUME_ERROR_LT5_DISCARD_FOR_UID = LOAD_VOLUME_ERROR_LT5_BASE
			+ MAIN_DISCARD_FRAME_OF_REFERENCE;

	/**
	 * Two tolerances: one for comparing vector components and, at SPACING_TOL, one for comparing
	 * voxel spacing.
	 */
	public static final double VECTOR_DIFF_TOL = 0.005;

	public static final String FOVIA_LOAD_PROPERTY = "fovia.load";

	public static final String GE_LOAD_DIRECTORY_PROPERTY = "ge.load.dir";

	public static final String wlPresetsDoc = "wlPresets";

	public static final String CURSOR_INBOUND_PROPERTY = "cursor.in.bound";

	public static final String LAYOUT_CHANGE_PROPERTY = "layout.change";
	public static final double SPACING_TOL = 1.e-4;
	static {
		// Adds 13 entries to a map created with capacity 8, and HashMap grows to fit them. Several
		// names appear under both a Unix-style key and a Windows-style key, so many keys lead to
		// one name. Lookups match the exact key string, so a trailing slash or a different
		// separator finds nothing.
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p5/e5/s5",
				"7-neck");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p6/e6/s7",
				"aaa1");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p3/e3/s3",
				"ltsp_carotid");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p9/e9/s11",
				"croscarotid");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p8/e8/s10",
				"crosautobone");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p7/e7/s9",
				"cow");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p1/e1/s1",
				"colon7379");
		DICOM_REF_TABLE.put("/export/home1/sdc_image_pool/images/p2/e2/s2",
				"colon1854");
		
		// For windows
		DICOM_REF_TABLE.put("c:/devuser/thinclient/dicom/7-neck", "7-neck");
		DICOM_REF_TABLE.put("c:/devuser/thinclient/dicom/cow", "cow");
		DICOM_REF_TABLE.put("c:/devuser/thinclient/dicom/aaa1", "aaa1");
		DICOM_REF_TABLE.put("c:/devuser/thinclient/dicom/croscarotid",
				"croscarotid");
		DICOM_REF_TABLE.put("c:/devuser/thinclient/dicom/crosautobone",
				"crosautobone");

	}

}
