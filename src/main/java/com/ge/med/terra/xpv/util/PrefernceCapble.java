package com.ge.med.terra.xpv.util;

import javax.swing.event.ChangeListener;

/**
 * Preference interface which allows UI components and services to respond to
 * preference changes, and to access the user preference data. Multiple UI
 * components or services that need access to user preferences ought to share a
 * single implementation of this interface. The user is responsible for
 * instantiating and allocation of this interface. Objects which need access to
 * this should hold a pointer to it.
 */

public interface PrefernceCapble {

	/**
	 * Interface fields are implicitly public, static and final, so these keys are constants even
	 * though no modifier says so.
	 */
	public static String SCREEN_ANNOTATION_LEVEL = "screen_annotation_level";
	public static String SCREEN_CUSTOM_ANNOTATION_LEVEL =
			"screen_custom_annotation_level";
	public static String FILM_ANNOTATION_LEVEL = "film_annotation_level";
	public static String FILM_CUSTOM_ANNOTATION_LEVEL =
			"film_custom_annotation_level";

	/**
	 * The next four are annotation level values, not keys. "all" and "none" are shared with
	 * PROP_ALL and PROP_NONE, so a stored value alone does not tell which setting it belongs to.
	 */
	public static String WL_PRESETS = "_preset_";
	public static String ANNOTATION_LEVEL_FULL = "all";
	public static String ANNOTATION_LEVEL_PARTIAL = "partial";
	public static String ANNOTATION_LEVEL_NONE = "none";
	public static String ANNOTATION_LEVEL_CUSTOM = "custom";
	public static String REPORT_CURSOR = "Report_Cursor";
	public static String IMAGE_STATE_PROP = "image_state_propagation";
	public static String GRAPHIC_PROP = "graphic_propagation";

	/**
	 * Values for the image state and graphic propagation modes. No setter in this interface
	 * selects PROP_RANGE.
	 */
	public static String PROP_NONE = "none";
	public static String PROP_ALL = "all";
	public static String PROP_FORWARD = "forward";
	public static String PROP_RANGE = "range";

	/**
	 * Keys for the tick and grid display options toggled by the setters further down.
	 */
	public static String VERTICAL_TICKS = "vertical_ticks";
	public static String HORIZONTAL_TICKS = "horizontal_ticks";
	public static String GRID = "grid";
	public static String GRID_MATRIX_LINE = "grid_matrix_lines";
	public static String GRID_SPACING = "grid_spacing";
	public static String GRID_LINE_STYLE = "grid_line_style";
	public static String TICK_SPACING = "tick_spacing";
	public static String TICK_LENGTH = "tick_length";
	public static String SERIES_BINDING = "series_binding";
	public static String SCREEN_ANNOTATION_PROPERTY =
			"screen_annotation_property";
	/**
	 * Keys are compared case-sensitively, so this mixed-case key matches only when it is spelled
	 * exactly this way.
	 */
	public static String FILM_ANNOTATION_PROPERTY =
			"FILM_annotation_property";
	public static String WL_PRESETS_PROPERTY =
			"wl_presets_property";

	/**
	 * Attaches a listener to this component to receive notification when
	 * preference if changed
	 * 
	 * @param l GUI preference change listener
	 */
	public void addChangeListener(ChangeListener l);

	/**
	 * Removes the change listener from this preferences
	 * 
	 * @param l GUI preference change listener
	 */
	public void removeChangeListener(ChangeListener l);

	/** Reads preferenece contents */
	public void refreshContents();

	/** Service provider with number of W/L presets for a given modality */
	public int getNumPresets(String modality);

	/** Service provider with list of W/L presets labels for a given modality */
	public String[] getPresetLabels(String modality);

	/**
	 * Values used to initialize the combo in the window/level ROIpanel
	 */
	public double[][] getWLPresets(String modality);

	/**
	 * Service provider with WL preset for a given modality and label
	 * 
	 * @param modality modality choosed (CR, DR, MG etc)
	 * @param label the label of the presets
	 * @return Window/Level array of two double containing the Window and
	 *         Level for the given modality and for the given preset label
	 */
	public double[] getWLPreset(String modality, String label);

	/**
	 * Service provider with WL preset for a given modality and index
	 * 
	 * @param modality modality choosed (CR, DR, MG etc)
	 * @param index preset index
	 * @return Window/Level array of two double containing the Window and
	 *         Level for the given modality and for the given preset index
	 */
	public double[] getWLPreset(String modality, int index);

	/**
	 * Current annotation level to be displayed in each individual SCREEN
	 * 
	 * @see #getFilmAnnotationLevel
	 */
	public String getScreenAnnotationLevel();

	/**
	 * Current annotation level, made up of bitwise or'd categories of elements
	 * selected by user to be display on each SCREEN
	 * 
	 * @see #getFilmAnnotationLevel
	 */
	public int getScreenCustomAnnotationLevel();

	/**
	 * Current annotation level to be displayed in single FILM output
	 * 
	 * @see #getScreenAnnotationLevel
	 */
	public String getFilmAnnotationLevel();

	/**
	 * Current annotation level, made up of a bitwise or'd categories of
	 * elements selected by user to be displayed in a single FILM output.
	 * 
	 * @see #getScreenAnnotationLevel
	 */
	public int getFilmCustomAnnotationLevel();

	/** Loads the WL presets */
	public void updateWLPreset();

	/** Updates selected WL preset for a modality */
	public void updateWLPreset(String modality, int pos, String label,
			double window, double level);

	/** Updates selected WL preset for a modality */
	public void updateWLPreset(String modality, int pos, double window,
			double level);

	/** Updates the WL presets for a modality */
	public void updateWLPresets(String modality, double[][] presets);

	/**
	 * Updates current annotation level field, holding the category of elemets
	 * associated with the "screen annotation level" level.
	 *
	 * @see #updateFilmAnnotationLevel
	 */
	public void updateScreenAnnotationLevel(String level);

	/**
	 * Updates current annotation level field, holding the category of elemets
	 * associated with the "custom screen annotation level" level.
	 *
	 * @see #updateFilmCustomAnnotationLevel
	 */
	public void updateScreenCustomAnnotationLevel(int level);

	/**
	 * Updates current film annotation level field, holding the category of
	 * elemets associated with the "film annotation level" level.
	 *
	 * @see #updateScreenAnnotationLevel
	 */
	public void updateFilmAnnotationLevel(String level);

	/**
	 * Updates current annotation level field, holding the category of elemets
	 * associated with the "custom film annotation level" level.
	 *
	 * @see #updateScreenCustomAnnotationLevel
	 */
	public void updateFilmCustomAnnotationLevel(int level);

	/**
	 * Turns the cursor stored under REPORT_CURSOR on or off; isReportCursorOn reads the same
	 * setting.
	 */
	public void setReportCursor(boolean b);

	public boolean isReportCursorOn();

	/**
	 * Image state can be set to none, forward or all, while graphic propagation offers only none
	 * or all.
	 */
	public String getImageStatePropagationMode();

	public void setImageStatePropagationModeNone();

	public void setImageStatePropagationModeForward();

	public void setImageStatePropagationModeAll();

	public String getGraphicPropagationMode();

	public void setGraphicPropagationModeNone();

	public void setGraphicPropagationModeAll();

	/**
	 * Tick and grid getters use lowercase after "is"; implementers must match these exact names.
	 */
	public boolean isverticalTickOn();

	public void setVerticalTicks(boolean b);

	public boolean ishorizontalTickOn();

	public void setHorizontalTicks(boolean b);

	public boolean isgridOn();

	public void setGrid(boolean b);

	public boolean isSeriesBindingOn();

	public void setSeriesBinding(boolean b);

	public void updatePrefs();

}
