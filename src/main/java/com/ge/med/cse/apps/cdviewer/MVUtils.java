package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helpers of the MediaViewer for the series it lists and loads, and for its start up.
 */
public final class MVUtils {

	/**
	 * Compared ignoring case against the Modality element (0008,0060).
	 */
	private static final String MODALITY_SR = "SR";

	private MVUtils() {
	}

	/**
	 * A presentation state (GSPS) series has the modality PR.
	 */
	public static boolean isPRSeries(DMObject series) {
		return DatasetLoaderUtils.isPRSeries(series);
	}

	/**
	 * A structured report series has the modality SR.
	 */
	public static boolean isSR(DMObject series) {
		// A null series or a missing modality gives false.
		return series != null && MODALITY_SR.equalsIgnoreCase((String) series.getValue(0x0008, 0x0060));
	}

	/**
	 * A scout series is one whose image type reads as a localizer.
	 */
	public static boolean isScoutImage(DMObject series) {
		// A series with no modality is never a scout, whatever its image type.
		return series != null && series.getValue(0x0008, 0x0060) != null
				&& "SCOUT".equalsIgnoreCase(DicomUtils.getImageType(series, true));
	}

	/**
	 * The objects of a presentation state or report series, one per row, so that each one is a
	 * child of its series in the data selector.
	 */
	public static DMObject[][] sortPRseries(DMObject series) {
		// An empty relation gives an empty array of rows.
		DMObject[] objects = series.getRelated("image");
		DMObject[][] rows = new DMObject[objects.length][];
		for (int i = 0; i < objects.length; i++) {
			rows[i] = new DMObject[] { objects[i] };
		}
		return rows;
	}

	/**
	 * The 3D mode may be chosen only when each selected series can be built as a volume and two
	 * series are a CT and PT pair.
	 */
	public static boolean get2D3DToggleStatus(DMObject[] selection) {
		// Only one or two series can be shown in 3D.
		if (selection == null || selection.length == 0 || selection.length > 2) {
			return false;
		}
		for (int i = 0; i < selection.length; i++) {
			// A single series that cannot be built as a volume disables 3D for the whole
			// selection.
			if (!DatasetLoaderUtils.VALID_MODALITY.equals(DatasetLoaderUtils
					.checkModalityForVolumeBuild(selection[i]))) {
				return false;
			}
		}
		if (selection.length == 2) {
			// The modalities are read as plain strings. A missing one makes the pair fail.
			String mod0 = (String) selection[0].getValue(0x0008, 0x0060);
			String mod1 = (String) selection[1].getValue(0x0008, 0x0060);
			// CT with PT in either order gives true. CT with CT, or PT with PT, gives false.
			return ("CT".equalsIgnoreCase(mod0) && "PT".equalsIgnoreCase(mod1))
					|| ("PT".equalsIgnoreCase(mod0) && "CT".equalsIgnoreCase(mod1));
		}
		return true;
	}

	/**
	 * Keeps the default locale only when the viewer's resources are given in its language;
	 * otherwise the viewer runs in US English, the language of its base resources.
	 */
	public static void verifyLocale() {
		Locale locale = Locale.getDefault();
		// With no bundle in the default language, getBundle falls back to the base bundle, whose
		// locale has an empty language.
		ResourceBundle bundle = ResourceBundle.getBundle("com.ge.med.cse.apps.cdviewer.MvResource", locale);
		// A de_DE default with no German resources fails this test and is replaced. An en_GB
		// default passes when English resources exist.
		if (!locale.getLanguage().equals(bundle.getLocale().getLanguage())) {
			Locale.setDefault(Locale.US);
		}
	}
}
