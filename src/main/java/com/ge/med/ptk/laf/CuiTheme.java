/*
 * Builds a Swing Metal theme whose colors, fonts and edge geometry come from a property map,
 * normally the one returned by CuiContext.getSystemProperties(), and installs a large set of
 * UIDefaults entries for it. The constructor copies the palette into Color and ColorUIResource
 * pairs, fills the static geometry values, and then calls updateActiveValues to choose the colors
 * that depend on the background settings. addCustomEntriesToTable registers anonymous ActiveValues
 * that read those role fields each time a key is looked up, so a later update() changes what they
 * return without reinstalling them. It also registers ContextualValue wrappers, which pass values
 * through the ContextualProperty resolver when rescaling is on, and it marks those keys with
 * ".contextual" flags through addXXX.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.border.CuiSplitPaneBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Metal theme supplying the CUI colors, fonts, borders and UI delegates.
 */
public class CuiTheme extends MetalTheme
{
	
	/**
	 * Entry point that only hands the arguments and a fixed stamp string to
	 * VersionStamp.handleVersionQuery; it builds no theme and installs nothing.
	 */
	public static void main(String[] argv)
	{
		VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|packager)");
	}

	/**
	 * One logger serves both the instance code and the static nested ContextualValue, which is why
	 * it is static; every caught exception in this class is logged here at WARNING level.
	 */
	protected static Logger logger_ = Logger.getLogger(CuiTheme.class.getName());

    /**
     * Taken from the "properties" entry of the map and possibly null. In addCustomEntriesToTable
     * each of its keys overrides the table entry of the same name, but only when that entry
     * already resolves to a Boolean or a Color; a null bundle skips the override step entirely.
     */
    protected ResourceBundle externalResources_;

    /**
     * Passed as the active flag to every ContextualValue built afterwards. It is true when the
     * "scale" array has more than one entry or its single entry is not 1, so {1.0} gives false,
     * while {1.25} and {1.0, 2.0} both give true. The array must hold at least one entry, because
     * scales[0] is read.
     */
    protected boolean rescale_;
    /**
     * Each geometry value is kept twice: as a double for arithmetic inside this class, and as the
     * original map object that setCuiDefaults hands to the resolver unchanged.
     */
    protected double interiorEdge;
    protected Object interiorEdge_;
    protected double exteriorEdge;
    protected Object exteriorEdge_;
    protected double cornerRadius;
    protected Object cornerRadius_;
    protected double roundoverSlope;
    protected Object roundoverSlope_;
    protected double bevelSlope;
    protected Object bevelSlope_;
    /**
     * Integer read from "textAntialiasing" and published unchanged as "cui.textAntialiasing" by
     * setCuiDefaults.
     */
    protected int textAntialiasing_;
    /**
     * Each font is kept as a Font and as a FontUIResource wrapper held in the matching Object
     * field; the wrappers are what setCuiDefaults places in the table.
     */
    protected Font sansserifBold;
    protected Object sansserifBold_;
    protected Font sansserifPlain;
    protected Object sansserifPlain_;
    /**
     * Filled on the first call to getSansserifBoldFUIR and kept from then on; nothing in this
     * class clears it, so the Metal font getters keep returning the first bold font they produced.
     */
    protected FontUIResource sansserifBoldFUIR_;
    /**
     * Palette colors, each read from the map entry of the same name, except that P2_2 comes from
     * "P2.2" and P10_4 comes from "P10.4". addCustomEntriesToTable also publishes them under those
     * names as plain Color values.
     */
    protected Color P1;
    protected Color P2;
    protected Color P2_2;
    protected Color P3;
    protected Color P4;
    protected Color P5;
    protected Color P7;
    protected Color P8;
    protected Color P9;
    protected Color P10;
    protected Color P10_4;
    protected Color P11;
    protected Color P12;
    protected Color P13;
    protected Color Red;
    protected Color Yellow;
    protected Color Green;
    protected Color Orange;
    /**
     * ColorUIResource twins of the palette. Swing treats a UIResource value as supplied by the
     * look and feel, so it replaces that value on the next updateUI, whereas a plain Color set on
     * a component is kept.
     */
    protected ColorUIResource P1_;
    protected ColorUIResource P2_;
    protected ColorUIResource P2_2_;
    protected ColorUIResource P3_;
    protected ColorUIResource P4_;
    protected ColorUIResource P5_;
    protected ColorUIResource P7_;
    protected ColorUIResource P8_;
    protected ColorUIResource P9_;
    protected ColorUIResource P10_;
    protected ColorUIResource P10_4_;
    protected ColorUIResource P11_;
    protected ColorUIResource P12_;
    protected ColorUIResource P13_;
    protected ColorUIResource Red_;
    protected ColorUIResource Yellow_;
    protected ColorUIResource Green_;
    protected ColorUIResource Orange_;

	/**
	 * Builds the theme from the current system properties; the protected constructor does all the
	 * work.
	 */
	public CuiTheme()
	{
		this(CuiContext.getSystemProperties());
	}

    /**
     * Requires every key read below to be present with the cast type: Color for the palette
     * entries, Double for the five geometry entries, and a ResourceBundle or null for
     * "properties". A missing geometry entry fails on the unboxing, and a missing or mistyped
     * entry aborts construction with an exception.
     */
    protected CuiTheme(Map properties)
	{
		super();

	 // Colors....

		P1_ = new ColorUIResource(P1 = (Color) properties.get("P1"));
		P2_ = new ColorUIResource(P2 = (Color) properties.get("P2"));
		P2_2_ = new ColorUIResource(P2_2 = (Color) properties.get("P2.2"));
		P3_ = new ColorUIResource(P3 = (Color) properties.get("P3"));
		P4_ = new ColorUIResource(P4 = (Color) properties.get("P4"));
		P5_ = new ColorUIResource(P5 = (Color) properties.get("P5"));
		P7_ = new ColorUIResource(P7 = (Color) properties.get("P7"));
		P8_ = new ColorUIResource(P8 = (Color) properties.get("P8"));
		P9_ = new ColorUIResource(P9 = (Color) properties.get("P9"));
		P10_ = new ColorUIResource(P10 = (Color) properties.get("P10"));
		P10_4_ = new ColorUIResource(P10_4 = (Color) properties.get("P10.4"));
		P11_ = new ColorUIResource(P11 = (Color) properties.get("P11"));
		P12_ = new ColorUIResource(P12 = (Color) properties.get("P12"));
		P13_ = new ColorUIResource(P13 = (Color) properties.get("P13"));
		Red_ = new ColorUIResource(Red = (Color) properties.get("Red"));
		Yellow_ = new ColorUIResource(Yellow = (Color) properties.get("Yellow"));
		Green_ = new ColorUIResource(Green = (Color) properties.get("Green"));
		Orange_ = new ColorUIResource(Orange = (Color) properties.get("Orange"));

		// Fills the Metal primary and secondary slots from fixed palette entries. secondary3_ is
		// left to updateActiveValues because it depends on the defaultBackground setting.
		primary1_ = P10_;
		primary2_ = P8_;
		primary3_ = P5_;
		secondary1_ =  P4_;
		secondary2_ = P11_;

		// All five geometry entries are cast to Double here, so a Number of another type fails on
		// these lines before the Number casts further down are reached.
		interiorEdge = ((Double) properties.get("interiorEdge")).doubleValue();
		exteriorEdge = ((Double) properties.get("exteriorEdge")).doubleValue();
		cornerRadius = ((Double) properties.get("cornerRadius")).doubleValue();
		roundoverSlope = ((Double) properties.get("roundoverSlope")).doubleValue();
		bevelSlope = ((Double) properties.get("bevelSlope")).doubleValue();

		// The raw entries are kept so that setCuiDefaults and the resolver receive the same object
		// the map held, not a copy rebuilt from the doubles.
		interiorEdge_ = properties.get("interiorEdge");
		exteriorEdge_ = properties.get("exteriorEdge");
		cornerRadius_ = properties.get("cornerRadius");
		roundoverSlope_ = properties.get("roundoverSlope");
		bevelSlope_ = properties.get("bevelSlope");

		// These statics are shared by every instance and readable from any class. Building a theme
		// overwrites both the current values and the DEFAULT_* values, so the most recently built
		// theme decides what all readers see.
		INTERIOR_EDGE = DEFAULT_INTERIOR_EDGE = ((Number) interiorEdge_).doubleValue();
		EXTERIOR_EDGE = DEFAULT_EXTERIOR_EDGE = ((Number) exteriorEdge_).doubleValue();
		CORNER_ROUND = DEFAULT_CORNER_ROUND = ((Number) cornerRadius_).doubleValue();
		ROUNDOVER_SLOPE = DEFAULT_ROUNDOVER_SLOPE = ((Double) roundoverSlope_).doubleValue();
		BEVEL_SLOPE = DEFAULT_BEVEL_SLOPE = ((Double) bevelSlope_).doubleValue();

		// May be null; addCustomEntriesToTable checks for null before reading it.
		externalResources_ = (ResourceBundle) properties.get("properties");

		// Must run after the palette is filled, because it picks the role fields from the P*_
		// wrappers assigned above.
		updateActiveValues(properties);
	}

	// Re-reads the system properties and reloads the contextual entries
	// into both the look and feel defaults and the UIManager defaults.

	public void update()
	{
		// The fields must be refreshed before setCuiDefaults runs, since it wraps the current
		// rescale_, geometry and font fields. Anonymous ActiveValues installed earlier read
		// secondary3_ and the other role fields on every lookup, so they follow this refresh
		// without being reinstalled; the borders, margins and icons built in
		// addCustomEntriesToTable are not rebuilt here.
		updateActiveValues(CuiContext.getSystemProperties());
		setCuiDefaults(UIManager.getLookAndFeelDefaults());
		setCuiDefaults(UIManager.getDefaults());
	}

    /**
     * Recomputes everything that can change between calls: the rescale flag, both fonts, the
     * antialiasing value and the eight role colors. It is called once by the constructor and again
     * by each update().
     */
    protected void updateActiveValues(Map properties)
	{
		double[] scales = (double[]) properties.get("scale");

		// scales[0] != 1 is an exact double comparison, so a scale such as 1.0000001 already
		// counts as rescaling.
		rescale_ = (scales.length > 1) || (scales[0] != 1);
			
		// A fresh FontUIResource is built on every call; getSansserifBoldFUIR keeps the first one
		// it saw even after this runs again.
		sansserifPlain_ = new FontUIResource(sansserifPlain = (Font) properties.get("sansserifPlain"));
		sansserifBold_ = new FontUIResource(sansserifBold = (Font) properties.get("sansserifBold"));

		textAntialiasing_ = ((Integer) properties.get("textAntialiasing")).intValue();
		
		// Only "P9" and "P7" are distinguished. "P9" gives panel P9_, selection P10_, disabled
		// text P10_ and drop shadow P7_; "P7" gives panel P7_ with selection P9_, disabled text
		// P4_ and drop shadow P1_; any other value gives panel P3_ with the same three non-P9
		// choices. A null value fails at equals.
		String defaultBackground = (String) properties.get("defaultBackground");
		secondary3_ = defaultBackground.equals("P9") ? P9_ : (defaultBackground.equals("P7") ? P7_ : P3_);
		selectedBackground_ = defaultBackground.equals("P9") ? P10_ : P9_;
		disabledForeground_ = defaultBackground.equals("P9") ? P10_ : P4_;
		disabledDropShadow_ = defaultBackground.equals("P9") ? P7_ : P1_;

		// "P2" selects list P2_, banding P5_, field P5_ and desktop P10_; any other value selects
		// P2_2_, P7_, P2_2_ and P10_4_. A null value fails at equals.
		String listBackground = (String) properties.get("listBackground");
		listBackground_ = listBackground.equals("P2") ? P2_ : P2_2_;
		bandingBackground_ = listBackground.equals("P2") ? P5_ : P7_;
		fieldBackground_ = listBackground.equals("P2") ? P5_ : P2_2_;
		desktopBackground_ = listBackground.equals("P2") ? P10_ : P10_4_;
	}

    /**
     * Writes the nine "cui.*" keys. The scale, the three edge and radius values and both fonts are
     * wrapped in ContextualValue with the current rescale_ flag, so they go through the resolver
     * only when rescaling is on. The two slopes and the antialiasing value are stored as they are
     * and are never resolved. cui.scale carries the raw value 1.0, which is exactly what a lookup
     * returns when rescale_ is false.
     */
    protected void setCuiDefaults(UIDefaults table)
	{
		table.put("cui.scale", new ContextualValue(rescale_, new Double(1.0)));
		table.put("cui.interiorEdge", new ContextualValue(rescale_, interiorEdge_));
		table.put("cui.exteriorEdge", new ContextualValue(rescale_, exteriorEdge_));
		table.put("cui.cornerRadius", new ContextualValue(rescale_, cornerRadius_));
		table.put("cui.roundoverSlope", roundoverSlope_);
		table.put("cui.bevelSlope", bevelSlope_);
		table.put("cui.textAntialiasing", new Integer(textAntialiasing_));
		table.put("cui.sansserifPlain", new ContextualValue(rescale_, sansserifPlain_));
		table.put("cui.sansserifBold", new ContextualValue(rescale_, sansserifBold_));
	}

	/**
	 * Name reported through MetalTheme.getName.
	 */
	public String getName() { return "CUI"; }

    /**
     * Lazily caches the bold font for the Metal getters. When sansserifBold_ already holds a
     * FontUIResource, which is what updateActiveValues stores, that same object is reused;
     * otherwise the value is wrapped in a new FontUIResource. The result is stored in
     * sansserifBoldFUIR_ and returned on every later call.
     */
    protected FontUIResource getSansserifBoldFUIR()
	{
		return sansserifBoldFUIR_ != null
			? sansserifBoldFUIR_
			: (sansserifBoldFUIR_ = (sansserifBold_ instanceof FontUIResource)
				? (FontUIResource) sansserifBold_
				: new FontUIResource((Font) sansserifBold_));
	}

	/**
	 * All six Metal font getters return the same cached bold font, so control, system, user, menu,
	 * title and sub text all share a single face and size.
	 */
	public FontUIResource getControlTextFont() { return getSansserifBoldFUIR(); }

	public FontUIResource getSystemTextFont() { return getSansserifBoldFUIR(); }

	public FontUIResource getUserTextFont() { return getSansserifBoldFUIR(); }

	public FontUIResource getMenuTextFont() { return getSansserifBoldFUIR(); }

	public FontUIResource getWindowTitleFont() { return getSansserifBoldFUIR(); }

	public FontUIResource getSubTextFont() { return getSansserifBoldFUIR(); }

	// DEFAULT_* and the current values are overwritten from the system
	// properties whenever a theme is constructed.

	public static double DEFAULT_INTERIOR_EDGE  = 1.6;
	/**
	 * These initializers run before the static block below, which copies them into the current
	 * values.
	 */
	public static double DEFAULT_EXTERIOR_EDGE  = 1.0;
	public static double DEFAULT_CORNER_ROUND   = 4.0;

	public static double DEFAULT_ROUNDOVER_SLOPE = 1.0;
	public static double DEFAULT_BEVEL_SLOPE = 0.2;

	public static double INTERIOR_EDGE;
	public static double EXTERIOR_EDGE;
	public static double CORNER_ROUND;
	
	public static double ROUNDOVER_SLOPE;
	public static double BEVEL_SLOPE;
	
	/**
	 * Runs when the class is first loaded, before any constructor, so code that reads the current
	 * values before a theme is built sees the literal defaults 1.6, 1.0, 4.0, 1.0 and 0.2.
	 */
	static
	{
		INTERIOR_EDGE = DEFAULT_INTERIOR_EDGE;
		EXTERIOR_EDGE = DEFAULT_EXTERIOR_EDGE;
		CORNER_ROUND  = DEFAULT_CORNER_ROUND;
		
		ROUNDOVER_SLOPE  = DEFAULT_ROUNDOVER_SLOPE;
		BEVEL_SLOPE = DEFAULT_BEVEL_SLOPE;
	}

    /**
     * The primary and secondary fields back the Metal getters below. The remaining role fields are
     * read at lookup time by the anonymous ActiveValues in addCustomEntriesToTable, so reassigning
     * any of them in updateActiveValues changes every key bound to it.
     */
    protected ColorUIResource primary1_;
    protected ColorUIResource primary2_;
    protected ColorUIResource primary3_;
    protected ColorUIResource secondary1_;
    protected ColorUIResource secondary2_;
    protected ColorUIResource secondary3_;
    protected ColorUIResource selectedBackground_;
    protected ColorUIResource disabledForeground_;
    protected ColorUIResource disabledDropShadow_;
    protected ColorUIResource listBackground_;
    protected ColorUIResource bandingBackground_;
    protected ColorUIResource fieldBackground_;
    protected ColorUIResource desktopBackground_;

	// The colors currently used....	

	// MetalTheme delegates
	// ====================

	protected ColorUIResource getPrimary1() { return primary1_; }

	protected ColorUIResource getPrimary2() { return primary2_; }

	protected ColorUIResource getPrimary3() { return primary3_; }

	protected ColorUIResource getSecondary1() { return secondary1_; }

	protected ColorUIResource getSecondary2() { return secondary2_; }

	/**
	 * secondary3_ is the only Metal slot that updateActiveValues reassigns, so this getter follows
	 * the defaultBackground setting while the other five stay fixed after construction.
	 */
	protected ColorUIResource getSecondary3() { return secondary3_; }

	// All keyboard traversal focus cues
	public ColorUIResource getFocusColor() { return P13_; }

	// The color used to paint the background of selected text items.
	public ColorUIResource getTextHighlightColor() { return selectedBackground_; }

	// The color used to paint the text of selected text items.
	public ColorUIResource getHighlightedTextColor() { return P1_; }

	// Active value that, when active, resolves its raw value through the
	// contextual property resolver.  The listed UI class names are remapped
	// to factories that keep one UI delegate per context.

	 protected static class ContextualValue implements UIDefaults.ActiveValue
		 {
			 /**
			  * Copy of rescale_ taken at creation and never changed afterwards; entries installed
			  * before an update() keep the flag they were built with.
			  */
			 protected boolean active_;
			 /**
			  * Either a plain value, such as insets, a border, a number, an icon or a font, or a
			  * UI delegate class name; createValue decides which path to take from this object.
			  */
			 protected Object rawValue_;

			 /**
			  * Static map, shared by all instances, from four delegate class names to the nested
			  * factory classes that replace them when the entry is active.
			  */
			 protected static Map uiRemap_ = new HashMap();

			 static
				 {
					 uiRemap_.put("com.ge.med.ptk.laf.CuiRadioButtonUI", ContextualCuiRadioButtonUI.class);
					 uiRemap_.put("com.ge.med.ptk.laf.CuiCheckBoxUI", ContextualCuiCheckBoxUI.class);
					 uiRemap_.put("com.ge.med.ptk.laf.CuiSeparatorUI", ContextualCuiSeparatorUI.class);
					 uiRemap_.put("com.ge.med.ptk.laf.CuiToolTipUI", ContextualCuiToolTipUI.class);
				 }

			 /**
			  * Stores the flag and the value as given; nothing is resolved until UIDefaults calls
			  * createValue.
			  */
			 public ContextualValue(boolean active, Object rawValue)
				 {
					 super();

					 active_ = active;
					 rawValue_ = rawValue;
				 }

			 /**
			  * UIDefaults calls this on every get. When inactive, the raw value comes back
			  * unchanged. When active and the raw value is one of the remapped class names, the
			  * factory's static context is set to the default resolver through reflection, and the
			  * factory's name is returned so that UIDefaults.getUI loads the factory and calls its
			  * static createUI. Any other active value is resolved against the current context.
			  */
			 public Object createValue(UIDefaults table)
				 {
					 if (!active_)
						 {
							 return rawValue_;
						 }

					 // The lookup returns null for raw values that are not remapped names,
					 // including non-String values, and those skip straight to the resolver.
					 Object remapUI = uiRemap_.get(rawValue_);

					 if (remapUI instanceof Class)
						 {
							 try
								 {
									 ((Class) remapUI).getMethod("setContext", Object.class).invoke(null, ContextualProperty.getDefaultResolver());

									 // Returning a class name keeps the entry usable as a UI class
									 // ID value, because UIDefaults reads the string and loads
									 // that class.
									 return ((Class) remapUI).getName();
								 }
							 catch (Exception ex)
								 {
									 // If the reflective call fails, the warning is logged and the
									 // class name falls through to the generic resolver call
									 // below.
									 logger_.log(Level.WARNING, ""+ex, ex);
								 }
						 }

					 // The result replaces the raw value for this lookup only; nothing is cached
					 // here, so the next get resolves again against whatever context is current
					 // then.
					 return ContextualProperty.getDefaultResolver().resolve(rawValue_, ContextualProperty.getContext(), true);
				 }

			 // UI factories caching one delegate per context
			 public static class ContextualCuiRadioButtonUI
			 {
				 /**
				  * A single static context shared by all radio buttons; createUI uses whatever
				  * setContext stored last, and null until it has been called.
				  */
				 protected static Object context_;

				 public static void setContext(Object context) { context_ = context; }

				 protected static Map uiMap_ = new HashMap();

				 public static ComponentUI createUI(JComponent c)
				 {
					 // Keeps one CuiRadioButtonUI per context object and hands that same delegate
					 // to every radio button created while the context is unchanged. The component
					 // argument is not used for the lookup.
					 ComponentUI ui = (ComponentUI) uiMap_.get(context_);
				 
					 if (ui == null) { uiMap_.put(context_, ui = new CuiRadioButtonUI()); }

					 return ui;
				 }
			 }
			 
			 /**
			  * Same scheme as the radio button factory, caching one CuiCheckBoxUI per context.
			  */
			 public static class ContextualCuiCheckBoxUI
			 {
				 protected static Object context_;

				 public static void setContext(Object context) { context_ = context; }

				 protected static Map uiMap_ = new HashMap();

				 public static ComponentUI createUI(JComponent c)
				 {
					 ComponentUI ui = (ComponentUI) uiMap_.get(context_);
				 
					 if (ui == null) { uiMap_.put(context_, ui = new CuiCheckBoxUI()); }

					 return ui;
				 }
			 }

			 /**
			  * Same scheme, caching one CuiSeparatorUI per context; both separator keys use this
			  * factory when the entry is active.
			  */
			 public static class ContextualCuiSeparatorUI
			 {
				 protected static Object context_;

				 public static void setContext(Object context) { context_ = context; }

				 protected static Map uiMap_ = new HashMap();

				 public static ComponentUI createUI(JComponent c)
				 {
					 ComponentUI ui = (ComponentUI) uiMap_.get(context_);
				 
					 if (ui == null) { uiMap_.put(context_, ui = new CuiSeparatorUI()); }

					 return ui;
				 }
			 }

			 /**
			  * Same scheme, caching one CuiToolTipUI per context.
			  */
			 public static class ContextualCuiToolTipUI
			 {
				 protected static Object context_;

				 public static void setContext(Object context) { context_ = context; }

				 protected static Map uiMap_ = new HashMap();

				 public static ComponentUI createUI(JComponent c)
				 {
					 ComponentUI ui = (ComponentUI) uiMap_.get(context_);
				 
					 if (ui == null) { uiMap_.put(context_, ui = new CuiToolTipUI()); }

					 return ui;
				 }
			 }
		 }

	// addCustomEntriesToTable() can be used to override default LAF UI values

	public void addCustomEntriesToTable(UIDefaults table)
	{
		// Boolean.getBoolean is true only when the system property ptk.alternateInternalFrameUI
		// equals "true", ignoring case. Any exception while reading it leaves the flag false. The
		// flag switches the desktop background, the internal frame colors, borders, UI classes and
		// icons, and the desktop icon entries.
		boolean alternateInternalFrameUI = false;

		try
			{
				alternateInternalFrameUI = Boolean.getBoolean("ptk.alternateInternalFrameUI");
			}
		catch (Exception ex)
			{
			}
		
		try
			{
				// Assigns a new empty map to Utilities.shapeCache_, dropping whatever it held
				// before this install.
				Utilities.shapeCache_ = new HashMap();

				// The "cui.*" keys go into both the table being built and UIManager's defaults, so
				// lookups through either one find them.
				setCuiDefaults(table);

				setCuiDefaults(UIManager.getDefaults());
				
				// Each of these ActiveValues returns its field at the moment of lookup rather than
				// a copy made now. After update() reassigns selectedBackground_ or any other role
				// field, the next get on every key bound to that ActiveValue returns the new
				// color.
				Object activePanelBackground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return secondary3_;
						}
					};

				Object activeSelectBackground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return selectedBackground_;
						}
					};

				Object activeDisabledForeground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return disabledForeground_;
						}
					};

				Object activeDisabledDropShadow = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return disabledDropShadow_;
						}
					};

				Object activeListBackground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return listBackground_;
						}
					};
				
				Object activeBandingBackground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return bandingBackground_;
						}
					};
				
				Object activeFieldBackground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return fieldBackground_;
						}
					};
				
				Object activeDesktopBackground = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return desktopBackground_;
						}
					};

				Object activeTextAntialiasing = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return table.get("cui.textAntialiasing");
						}
					};

				// The two font ActiveValues return table.get on a "cui.*" key, which is itself a
				// ContextualValue, so a single lookup of something like "Label.font" runs two
				// resolution steps. The table used is the one passed to createValue, not the one
				// captured here.
				Object activeSansserifPlain = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return table.get("cui.sansserifPlain");
						}
					};
				
				Object activeSansserifBold = new UIDefaults.ActiveValue()
					{
						public Object createValue(UIDefaults table)
						{
							return table.get("cui.sansserifBold");
						}
					};
															
			// These are the keys that Swing components read their defaults from.

			table.put("Button.font", activeSansserifBold);
			table.put("ToggleButton.font", activeSansserifBold);
			table.put("RadioButton.font", activeSansserifBold);
			table.put("CheckBox.font", activeSansserifBold);
			table.put("ColorChooser.font", activeSansserifBold);
			table.put("ComboBox.font", activeSansserifBold);
			table.put("InternalFrame.titleFont", activeSansserifBold);
			table.put("Label.font", activeSansserifBold);
			table.put("List.font", activeSansserifBold);
			table.put("MenuBar.font", activeSansserifBold);
			table.put("MenuItem.font", activeSansserifBold);
			table.put("MenuItem.acceleratorFont", activeSansserifBold);
			table.put("RadioButtonMenuItem.font", activeSansserifBold);
			table.put("RadioButtonMenuItem.acceleratorFont", activeSansserifBold);
			table.put("CheckBoxMenuItem.font", activeSansserifBold);
			table.put("CheckBoxMenuItem.acceleratorFont", activeSansserifBold);
			table.put("Menu.font", activeSansserifBold);
			table.put("Menu.acceleratorFont", activeSansserifBold);
			table.put("PopupMenu.font", activeSansserifBold);
			table.put("OptionPane.font", activeSansserifBold);
			table.put("Panel.font", activeSansserifBold);
			table.put("ProgressBar.font", activeSansserifBold);
			table.put("Slider.font", activeSansserifBold);
			table.put("ScrollPane.font", activeSansserifBold);
			table.put("Viewport.font", activeSansserifBold);
			table.put("Spinner.font", activeSansserifBold);
			table.put("TabbedPane.font", activeSansserifBold);
			table.put("Table.font", activeSansserifBold);
			table.put("TableHeader.font", activeSansserifBold);
			table.put("TextField.font", activeSansserifBold);
			table.put("FormattedTextField.font", activeSansserifBold);
			table.put("PasswordField.font", activeSansserifBold);
			table.put("TextArea.font", activeSansserifBold);
			table.put("TextPane.font", activeSansserifBold);
			table.put("EditorPane.font", activeSansserifBold);
			table.put("TitledBorder.font", activeSansserifBold);
			table.put("ToolBar.font", activeSansserifBold);
			table.put("ToolTip.font", activeSansserifBold);
			table.put("Tree.font", activeSansserifBold);
			table.put("OptionPane.messageFont", activeSansserifBold);
			table.put("OptionPane.buttonFont", activeSansserifBold);

			// The palette is published as plain Color values under its own names. These entries,
			// along with every key that resolves to a ColorUIResource, are the ones the resource
			// bundle loop below can override, because ColorUIResource extends Color.
			table.put("P1", P1);
			table.put("P2", P2);
			table.put("P2.2", P2_2);
			table.put("P3", P3);
			table.put("P4", P4);
			table.put("P5", P5);
			table.put("P7", P7);
			table.put("P8", P8);
			table.put("P9", P9);
			table.put("P10", P10);
			table.put("P10.4", P10_4);
			table.put("P11", P11);
			table.put("P12", P12);
			table.put("P13", P13);
			table.put("Red", Red);
			table.put("Orange", Orange);
			table.put("Yellow", Yellow);
			table.put("Green", Green);
	
			// Every key here shares one ActiveValue, so changing secondary3_ through update()
			// changes all these backgrounds together.
			table.put("RadioButton.background", activePanelBackground);
			table.put("CheckBox.background", activePanelBackground);
			table.put("ColorChooser.background", activePanelBackground);
			table.put("ColorChooser.swatchesDefaultRecentColor", activePanelBackground);
			table.put("ComboBox.background", activePanelBackground);
			table.put("ComboBox.buttonBackground", activePanelBackground);
			table.put("ComboBox.disabledBackground", activePanelBackground);
			table.put("InternalFrame.borderColor", activePanelBackground);
			table.put("Label.background", activePanelBackground);
			table.put("OptionPane.background", activePanelBackground);
			table.put("Panel.background", activePanelBackground);
			table.put("ScrollBar.foreground", activePanelBackground);
			table.put("ScrollPane.background", activePanelBackground);
			table.put("Slider.background", activePanelBackground);
			table.put("Spinner.background", activePanelBackground);
			table.put("Spinner.foreground", activePanelBackground);
			table.put("SplitPane.background", activePanelBackground);
			table.put("TableHeader.background", activePanelBackground);
			table.put("TextField.inactiveBackground", activePanelBackground);
			table.put("FormattedTextField.inactiveBackground", activePanelBackground);
			table.put("PasswordField.inactiveBackground", activePanelBackground);
			table.put("ToolBar.background", activePanelBackground);
			table.put("ToolBar.dockingBackground", activePanelBackground);
			table.put("ToolBar.floatingBackground", activePanelBackground);
			table.put("ScrollBar.track", activePanelBackground);
			table.put("Menu.background", activePanelBackground);
			table.put("MenuBar.background", activePanelBackground);
			table.put("MenuItem.background", activePanelBackground);
			table.put("PopupMenu.background", activePanelBackground);
			table.put("RadioButtonMenuItem.background", activePanelBackground);
			table.put("CheckBoxMenuItem.background", activePanelBackground);
			
			table.put("TextArea.inactiveBackground", activePanelBackground);
			table.put("TextPane.inactiveBackground", activePanelBackground);
			table.put("EditorPane.inactiveBackground", activePanelBackground);

			table.put("DesktopIcon.background", activePanelBackground);
			table.put("ScrollBar.background", activePanelBackground);
			table.put("Slider.track", activePanelBackground);
			table.put("TabbedPane.tabAreaBackground", activePanelBackground);
			table.put("TabbedPane.light", activePanelBackground);
			table.put("TabbedPane.background", activePanelBackground);
			table.put("TabbedPane.selected", activePanelBackground);
			
			// List-style surfaces follow listBackground_, which is P2_ or P2_2_ depending on the
			// listBackground setting.
			table.put("List.background", activeListBackground);
			table.put("Table.background", activeListBackground);
			table.put("Tree.background", activeListBackground);
			table.put("Tree.textBackground", activeListBackground);
			table.put("Tree.expandedBackground", activeListBackground);
			table.put("Viewport.background", activeListBackground);
			
			table.put("TextArea.background", activeListBackground);
			table.put("TextPane.background", activeListBackground);
			table.put("EditorPane.background", activeListBackground);
			table.put("ComboBox.list.background", activeListBackground);
		
			// The alternate row colors for lists and tables follow bandingBackground_, which is
			// P5_ or P7_.
			table.put("List.alternateBackground", activeBandingBackground);
			table.put("Table.alternateBackground", activeBandingBackground);
	
			// Editable fields and check and radio indicator interiors follow fieldBackground_.
			table.put("CheckBox.boxBackground", activeFieldBackground);
			table.put("RadioButton.circleBackground", activeFieldBackground);
			table.put("CheckBoxMenuItem.boxBackground", activeFieldBackground);
			table.put("RadioButtonMenuItem.circleBackground", activeFieldBackground);
			table.put("TextField.background", activeFieldBackground);
			table.put("FormattedTextField.background", activeFieldBackground);
			table.put("PasswordField.background", activeFieldBackground);

			// Disabled text for the text components follows disabledForeground_, which is P10_
			// when the default background is P9 and P4_ otherwise.
			table.put("TextField.inactiveForeground", activeDisabledForeground);
			table.put("FormattedTextField.inactiveForeground", activeDisabledForeground);
			table.put("PasswordField.inactiveForeground", activeDisabledForeground);
			table.put("TextArea.inactiveForeground", activeDisabledForeground);
			table.put("TextPane.inactiveForeground", activeDisabledForeground);
			table.put("EditorPane.inactiveForeground", activeDisabledForeground);
		
			table.put("Button.disabledText", activeDisabledForeground);
			table.put("ToggleButton.disabledText", activeDisabledForeground);
			table.put("RadioButton.disabledText", activeDisabledForeground);
			table.put("CheckBox.disabledText", activeDisabledForeground);
			table.put("RadioButtonMenuItem.disabledText", activeDisabledForeground);
			table.put("CheckBoxMenuItem.disabledText", activeDisabledForeground);
			table.put("RadioButtonMenuItem.disabledForeground", activeDisabledForeground);
			table.put("CheckBoxMenuItem.disabledForeground", activeDisabledForeground);
			table.put("ComboBox.disabledForeground", activeDisabledForeground);
			table.put("Label.disabledForeground", activeDisabledForeground);
			table.put("Menu.disabledForeground", activeDisabledForeground);
			table.put("MenuItem.disabledForeground", activeDisabledForeground);
			table.put("TabbedPane.disabledForeground", activeDisabledForeground);
			table.put("ScrollBar.disabledForeground", activeDisabledForeground);		

			// Drop shadows for disabled text follow disabledDropShadow_, which is P7_ when the
			// default background is P9 and P1_ otherwise.
			table.put("Label.disabledDropShadow", activeDisabledDropShadow);
			table.put("MenuItem.disabledDropShadow", activeDisabledDropShadow);
			table.put("Button.disabledDropShadow", activeDisabledDropShadow);
			table.put("ToggleButton.disabledDropShadow", activeDisabledDropShadow);
			table.put("RadioButton.disabledDropShadow", activeDisabledDropShadow);
			table.put("CheckBox.disabledDropShadow", activeDisabledDropShadow);
			table.put("RadioButtonMenuItem.disabledDropShadow", activeDisabledDropShadow);
			table.put("CheckBoxMenuItem.disabledDropShadow", activeDisabledDropShadow);
			
			// UIDefaults.put with a null value removes the key, so this deletes any combo box text
			// drop-shadow entry the table already held.
			table.put("ComboBox.text.disabledDropShadow", null);

			// Button and toggle button selection and press colors follow selectedBackground_ at
			// lookup time.
			table.put("Button.select", activeSelectBackground);
			table.put("ToggleButton.select", activeSelectBackground);
			
			// Radio button and check box selection use a fixed P8_ instead of the active selection
			// color, so they do not follow update().
			table.put("RadioButton.select", P8_);
			table.put("CheckBox.select", P8_);
			
			table.put("RadioButtonMenuItem.select", activeSelectBackground);
			table.put("CheckBoxMenuItem.select", activeSelectBackground);
			table.put("ComboBox.select", activeSelectBackground);
			table.put("Slider.select", activeSelectBackground);

			table.put("Button.selectionBackground", activeSelectBackground);
			table.put("ToggleButton.selectionBackground", activeSelectBackground);
			table.put("RadioButton.selectionBackground", activeSelectBackground);
			table.put("CheckBox.selectionBackground", activeSelectBackground);
			table.put("ComboBox.selectionBackground", activeSelectBackground);
			table.put("Menu.selectionBackground", activeSelectBackground);
			table.put("MenuItem.selectionBackground", activeSelectBackground);
			table.put("RadioButtonMenuItem.selectionBackground", activeSelectBackground);
			table.put("CheckBoxMenuItem.selectionBackground", activeSelectBackground);
				
			table.put("Button.press", activeSelectBackground);
			table.put("ToggleButton.press", activeSelectBackground);
			table.put("RadioButton.press", activeSelectBackground);
			table.put("CheckBox.press", activeSelectBackground);
	
			table.put("ComboBox.list.selectionBackground", activeSelectBackground);
			
			// Without the flag this key is left as the table already had it.
			if (alternateInternalFrameUI) table.put("Desktop.background", activeDesktopBackground);

			// getFocusColor is called once at install time, so these keys hold P13_ directly
			// rather than an ActiveValue.
			table.put("Button.selectFocus", getFocusColor());
			table.put("ToggleButton.selectFocus", getFocusColor());
			table.put("RadioButton.selectFocus", getFocusColor());
			table.put("CheckBox.selectFocus", getFocusColor());
			
			// The tabbed pane shadow follows the selection color, while the dark shadow and
			// highlight are fixed palette entries.
			table.put("TabbedPane.shadow", activeSelectBackground);
			table.put("TabbedPane.darkShadow", P11_);
			table.put("TabbedPane.highlight", P5_);

			table.put("Panel.foreground", P11_);
			table.put("TabbedPane.foreground", P11_);
			table.put("TextField.foreground", P11_);
			table.put("FormattedTextField.foreground", P11_);
			table.put("PasswordField.foreground", P11_);
			table.put("TextArea.foreground", P11_);
			table.put("TextPane.foreground", P11_);
			table.put("EditorPane.foreground", P11_);

			// Fixed P8_ button faces, set once here and not affected by the defaultBackground or
			// listBackground settings.
			table.put("Button.background", P8_);
			table.put("ToggleButton.background", P8_);
			
			table.put("RadioButton.borderedBackground", P8_);
			table.put("CheckBox.borderedBackground", P8_);
			
			table.put("Button.foreground", P11_);
			table.put("ToggleButton.foreground", P11_);
			table.put("RadioButton.foreground", P11_);
			table.put("CheckBox.foreground", P11_);
			table.put("RadioButtonMenuItem.foreground", P11_);
			table.put("CheckBoxMenuItem.foreground", P11_);
	
			table.put("Button.selectionForeground", P1_);
			table.put("ToggleButton.selectionForeground", P1_);

			table.put("RadioButton.borderedSelectionForeground", P1_);
			table.put("CheckBox.borderedSelectionForeground", P1_);
			
			table.put("RadioButton.borderedSelectionForeground", P11_);
			table.put("CheckBox.borderedSelectionForeground", P11_);
			
			table.put("RadioButtonMenuItem.selectionForeground", P11_);
			table.put("CheckBoxMenuItem.selectionForeground", P11_);

			table.put("Button.pressedForeground", P1_);
			table.put("ToggleButton.pressedForeground", P1_);
			table.put("RadioButton.pressedForeground", P1_);
			table.put("CheckBox.pressedForeground", P1_);

			table.put("ComboBox.foreground", P11_);
			table.put("ComboBox.button.background", P8_);
			table.put("ComboBox.button.foreground", P11_);
		
			table.put("ComboBox.popup.background", P8_);
			table.put("ComboBox.list.foreground", P11_);
			table.put("ComboBox.list.selectionForeground", P1_);
	
			table.put("Spinner.foreground", P11_);
			table.put("Spinner.previous.background", P8_);
			table.put("Spinner.previous.foreground", P11_);
			table.put("Spinner.next.background", P8_);
			table.put("Spinner.next.foreground", P11_);
		
			table.put("Label.foreground", P11_);

			table.put("Slider.foreground", P11_);
			table.put("Slider.thumb", P8_);
			
			table.put("ToolTip.background", P12_);
			
			table.put("List.foreground", P11_);
			table.put("List.alternateForeground", P11_);
			table.put("List.selectionForeground", P1_);
			table.put("List.selectionBackground", P9_);
			
			table.put("Table.foreground", P11_);
			table.put("Table.alternateForeground", P11_);
			table.put("Table.selectionForeground", P1_);
			table.put("Table.selectionBackground", P9_);

			table.put("Table.focusCellForeground", P1_);
			table.put("Table.focusCellBackground", P9_);

			table.put("TableHeader.foreground", P11_);
			
			table.put("Tree.line", P3_);
			table.put("Tree.hash", P3_);
			table.put("Tree.textForeground", P11_);
			table.put("Tree.expandedForeground", P11_);
			table.put("Tree.selectionForeground", P1_);
			table.put("Tree.selectionBackground", P9);

			table.put("ProgressBar.selectionForeground", P1_);
			table.put("ProgressBar.selectionBackground", P1_);
			table.put("ProgressBar.foreground", P9_);
			table.put("ProgressBar.background", P3_);
			
			table.put("Menu.foreground", P11_);
			table.put("Menu.selectionForeground", P1_);

			table.put("MenuItem.foreground", P11_);	
			table.put("MenuItem.selectionForeground", P1_);

			// The default branch takes the inactive title background from the active panel color,
			// while the alternate branch uses fixed colors for all four title entries.
			if (!alternateInternalFrameUI)
				{
					table.put("InternalFrame.inactiveTitleBackground", activePanelBackground);
					table.put("InternalFrame.activeTitleBackground", P8_);
					table.put("InternalFrame.activeTitleForeground", P11_);
					table.put("InternalFrame.inactiveTitleForeground", P11_);
				}
			else
				{
					table.put("InternalFrame.inactiveTitleBackground", P4_);
					table.put("InternalFrame.activeTitleBackground", P10_);
					table.put("InternalFrame.activeTitleForeground", P5_);

					table.put("InternalFrame.inactiveTitleForeground", P3_);
				}

			// Each margin object is shared by all of its keys and wrapped in a ContextualValue, so
			// when rescaling is on each lookup goes through the resolver; otherwise the raw
			// insets, for example 5 on every side for buttons, are returned.
			Object buttonMargin = new ContextualValue(rescale_, new InsetsUIResource(5, 5, 5, 5));
			Object textMargin = new ContextualValue(rescale_, new InsetsUIResource(4, 6, 4, 6));
			Object comboButtonMargin = new ContextualValue(rescale_, new InsetsUIResource(2, 2, 2, 2));
			Object spinnerButtonMargin = new ContextualValue(rescale_, new InsetsUIResource(0, 0, 0, 0));
	
			table.put("Button.margin", buttonMargin);
			table.put("ToggleButton.margin", buttonMargin);
			table.put("RadioButton.margin", buttonMargin);
			table.put("CheckBox.margin", buttonMargin);
			table.put("ComboBox.button.margin", comboButtonMargin);
			table.put("Spinner.previous.margin", spinnerButtonMargin);
			table.put("Spinner.next.margin", spinnerButtonMargin);		
			table.put("TextField.margin", textMargin);
			table.put("FormattedTextField.margin", textMargin);
			table.put("PasswordField.margin", textMargin);
			table.put("TextArea.margin", textMargin);
			table.put("TextPane.margin", textMargin);
			table.put("EditorPane.margin", textMargin);
			table.put("ComboBox.text.margin", textMargin);
			table.put("Spinner.text.margin", textMargin);

			// Margin that clears the rounded corner: (radius - edge) * (1 - cos(45))
		
			int cornerMargin = (int) Math.ceil(Math.max(cornerRadius - interiorEdge, 0.0) * (1 - Math.sqrt(2)/2));

			// With the static default values, the margin is (4.0 − 1.6) × (1 − 0.7071) ≈ 0.703,
			// which Math.ceil turns into 1 pixel on every side. Whenever interiorEdge is at least
			// cornerRadius, Math.max clamps the product to 0 and the margin is 0.
			Insets minimumMargin = new Insets(cornerMargin, cornerMargin, cornerMargin, cornerMargin);

			// Used where borders must add nothing beyond their own edges: the lowered, raised and
			// frame borders and the selected tab pad.
			Insets zeroMargin = new Insets(0, 0, 0, 0);
		
			// Borders

			Border zeroBorder = new BorderUIResource(new EmptyBorder(0, 0, 0, 0));
			// Empty borders wrapped as UIResource so that a later look-and-feel change replaces
			// them on components.
			Border oneBorder = new BorderUIResource(new EmptyBorder(1, 1, 1, 1));

			// The four-element arrays give one entry per corner or side to CuiBorder. corner4
			// rounds all four corners with cornerRadius and corner0 rounds none of them.
			boolean[] true4 = new boolean[] { true, true, true, true };		
			double[] corner4 = new double[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius };
			double[] corner0 = new double[] { 0, 0, 0, 0 };

			// Buttons pass both edge widths, text borders pass 0 for the interior edge, and the
			// raised border below passes 0 for the exterior edge; all of these reserve
			// minimumMargin or zeroMargin as shown.
			Object buttonBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(interiorEdge, exteriorEdge, corner4, true4, true4, minimumMargin, 0));
			// The combo button and combo text borders mirror each other. The button has a radius
			// only in the fourth slot and clears the second flag of its last array, while the text
			// border has a radius only in the first slot and clears the fourth flag.
			Object comboButtonBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(interiorEdge, exteriorEdge, new double[] { 0, 0, 0, cornerRadius }, true4, new boolean[] { true, false, true, true }, minimumMargin, 0));
			Object spinnerNextBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(interiorEdge, exteriorEdge, new double[] { 0, 0, 0, cornerRadius }, true4, new boolean[] { true, false, false, true }, minimumMargin, 0));
			Object spinnerPrevBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(interiorEdge, exteriorEdge, new double[] { 0, 0, cornerRadius, 0 }, true4, new boolean[] { false, false, true, true }, minimumMargin, 0));

			Object textBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(0, exteriorEdge, corner4, true4, true4, minimumMargin, 0));
			Object comboTextBorder = new ContextualValue(rescale_, new CuiBorder(0, exteriorEdge, new double[] { cornerRadius, 0, 0, 0 }, true4, new boolean[] { true, true, true, false }, minimumMargin, 0));
			Object spinnerTextBorder = new ContextualValue(rescale_, new CuiBorder(0, exteriorEdge, new double[] { cornerRadius, cornerRadius, 0, 0 }, true4, new boolean[] { true, true, true, false }, minimumMargin, 0));

			Object loweredBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(0, exteriorEdge, corner0, true4, true4, zeroMargin, 0));
			Object raisedBorder = new ContextualValue(rescale_, new CuiBorder.UIResource(interiorEdge, 0, corner0, true4, true4, zeroMargin, 0));
			// The frame border stacks a raised-style border with a 1-pixel margin outside a
			// lowered-style border; the same object serves the default internal frame, palette and
			// option dialog borders.
			Object frameBorder = new ContextualValue(rescale_,
													 new CompoundBorder(new CuiBorder(interiorEdge, 0, corner0, true4, true4, new Insets(1, 1, 1, 1), 0),
																		new CuiBorder(0, exteriorEdge, corner0, true4, true4, zeroMargin, 0)));

			// The popup combines the raised style with a fixed 2-pixel empty padding inside it.
			Object comboPopupBorder = new ContextualValue(rescale_,
														  new CompoundBorder(new CuiBorder(interiorEdge, 0, corner0, true4, true4, zeroMargin, 0),
																			 new EmptyBorder(2, 2, 2, 2)));
			
			// Menu and table scroll pane padding are plain empty borders, still wrapped so that
			// their insets go through the resolver when rescaling is on.
			Object menuBorder = new ContextualValue(rescale_, new BorderUIResource(new EmptyBorder(4, 4, 5, 4)));
			Object tableScrollBorder = new ContextualValue(rescale_, new BorderUIResource(new EmptyBorder(6, 0, 0, 0)));		   
					
			table.put("Button.border", buttonBorder);
			table.put("ToggleButton.border", buttonBorder);
			table.put("RadioButton.border", buttonBorder);
			table.put("CheckBox.border", buttonBorder);
				
			table.put("ComboBox.button.border", comboButtonBorder);

			table.put("Spinner.next.border", spinnerNextBorder);
			table.put("Spinner.previous.border", spinnerPrevBorder);

			table.put("TextField.border", textBorder);
			table.put("FormattedTextField.border", textBorder);
			table.put("PasswordField.border", textBorder);
				
			table.put("ComboBox.text.border", comboTextBorder);
			table.put("Spinner.text.border", spinnerTextBorder);
			
			table.put("ComboBox.popup.border", comboPopupBorder);

			table.put("ComboBox.border", zeroBorder);
			table.put("Spinner.border", zeroBorder);

			table.put("ProgressBar.border", loweredBorder);
			table.put("ScrollBar.border", loweredBorder);
			table.put("ScrollBar.borderInactive", loweredBorder);
			table.put("ToolTip.border", raisedBorder);

			// Without the flag, internal frames use the stacked frame border with a raised title;
			// with it, the frame itself is raised, the title gets a 1-pixel empty border, and
			// desktop icons are raised as well.
			if (!alternateInternalFrameUI)
				{
					table.put("InternalFrame.titleBorder", raisedBorder);
					table.put("InternalFrame.border", frameBorder);
				}
			else
				{					
					table.put("InternalFrame.titleBorder", oneBorder);
					table.put("InternalFrame.border", raisedBorder);

					table.put("DesktopIcon.border", raisedBorder);
				}
			
			table.put("InternalFrame.paletteBorder", frameBorder);
			table.put("InternalFrame.optionDialogBorder", frameBorder);

			// These split pane ActiveValues return a new border object on each lookup, so
			// components do not share an instance.
			table.put("SplitPane.border", new UIDefaults.ActiveValue()
				{
					public Object createValue(UIDefaults table)
					{
						return new CuiSplitPaneBorder();
					}
				});

			table.put("SplitPaneDivider.border", new UIDefaults.ActiveValue()
				{
					public Object createValue(UIDefaults table)
					{
						return new CuiSplitPaneBorder.DividerBorder();
					}
				});
			
			// Divider size 10, passed through the resolver when rescaling is on.
			table.put("SplitPane.dividerSize", new ContextualValue(rescale_, new Integer(10)));
		
			table.put("PopupMenu.border", raisedBorder);
	
			table.put("Menu.border", menuBorder);
			table.put("MenuItem.border", menuBorder);
			table.put("RadioButtonMenuItem.border", menuBorder);
			table.put("CheckBoxMenuItem.border", menuBorder);
		
			table.put("ScrollPane.border", zeroBorder);
			table.put("ScrollPane.viewportBorder", loweredBorder);
			table.put("Table.scrollPaneBorder", tableScrollBorder);

			
			// The button and toggle button gaps are computed once by Utilities.monitor at install
			// time and stored as plain Integers, while the radio button and check box gaps below
			// stay contextual.
			table.put("Button.textIconGap", new Integer(Utilities.monitor(6)));
			table.put("ToggleButton.textIconGap", new Integer(Utilities.monitor(6)));
			table.put("RadioButton.textIconGap", new ContextualValue(rescale_, new Integer(6)));
			table.put("CheckBox.textIconGap", new ContextualValue(rescale_, new Integer(6)));

			table.put("TabbedPane.rotateTitles", Boolean.TRUE);
			table.put("TabbedPane.verticalAlignment", new Integer(SwingConstants.CENTER));
			table.put("TabbedPane.verticalTextPosition", new Integer(SwingConstants.CENTER));
			table.put("TabbedPane.horizontalAlignment", new Integer(SwingConstants.LEADING));
			table.put("TabbedPane.horizontalTextPosition", new Integer(SwingConstants.TRAILING));
			table.put("TabbedPane.textIconGap", new ContextualValue(rescale_, new Integer(4)));
			table.put("TabbedPane.tabRunOverlay", new ContextualValue(rescale_, new Integer(2)));

			Border rawRaisedBorder = new CuiBorder(interiorEdge, 0, corner0, true4, true4, zeroMargin, 0);
			
			table.put("TabbedPane.contentBorder", raisedBorder);

			int tabContentOverlap = (rawRaisedBorder.getBorderInsets(null).top);

			// Tab insets 3, 3, 1, 9 for top, left, bottom and right, the order of Insets, resolved
			// like the other contextual margins.
			Object tabInsets = new ContextualValue(rescale_, new InsetsUIResource(3, 3, 1, 9));

			table.put("TabbedPane.tabInsets", tabInsets);
			
			// Computed from the instance cornerRadius at install time; with the default of 4.0 the
			// array is {2.0, 6.0, 6.0, 3.0}. update() does not rebuild it.
			table.put("TabbedPane.tabRadii", new ContextualValue(rescale_, new double[]
					  {
						  cornerRadius*0.5,
						  cornerRadius*1.5,
						  cornerRadius*1.5,
						  cornerRadius*0.75,
					  }));
										   
			// Stored as a plain Integer, so unlike the corner height below it never passes through
			// the resolver.
			table.put("TabbedPane.tabCornerSlope", new Integer(40));
										   
			table.put("TabbedPane.tabCornerHeight", new ContextualValue(rescale_, new Integer(26)));
										   
			// A plain Insets rather than a UIResource or ContextualValue, and it is the same zero
			// object used for the borders' margins.
			table.put("TabbedPane.selectedTabPadInsets", zeroMargin);
		
			// List cells rendered by the CUI renderer

			Object listCellRenderer = new UIDefaults.ActiveValue()
				{
					// Every lookup creates a new renderer instance.
					public Object createValue(UIDefaults table)
					{
						return new CuiListCellRenderer.UIResource();
					}
				};

			// The same border object serves both the normal and the focused list cell, so focus
			// does not change cell padding.
			Object listCellBorder = new ContextualValue(rescale_, new BorderUIResource(new EmptyBorder(2, 5, 3, 5)));
		
			table.put("List.cellRenderer", listCellRenderer);
			table.put("List.cellBorder", listCellBorder);
			table.put("List.focusCellHighlightBorder",listCellBorder);
		   
			// The table cell padding is 12 on top and 13 on the bottom, against 2 and 3 for list
			// and tree cells; the same border serves normal and focused table cells.
			Object tableCellBorder = new ContextualValue(rescale_, new BorderUIResource(new EmptyBorder(12, 5, 13, 5)));
		
			table.put("Table.cellBorder", tableCellBorder);
			table.put("Table.focusCellBorder", tableCellBorder);
		
			table.put("Table.focusCellHighlightBorder", new ContextualValue(rescale_, new BorderUIResource(new EmptyBorder(1, 1, 1, 1))));
        
			table.put("TableHeader.cellBorder", loweredBorder);

			table.put("Table.rowHeight", new ContextualValue(rescale_, new Integer(20)));

			// cellRenderer

			Object treeCellRenderer = new UIDefaults.ActiveValue()
				{
					// Like the list renderer, a new tree renderer is built on each lookup.
					public Object createValue(UIDefaults table)
					{
						return new CuiTreeCellRenderer.UIResource();
					}
				};

			Object treeCellBorder = new ContextualValue(rescale_, new BorderUIResource(new EmptyBorder(2, 5, 3, 5)));
					
			table.put("Tree.cellRenderer", treeCellRenderer);
			table.put("Tree.cellBorder", treeCellBorder);
			table.put("Tree.focusCellHighlightBorder", treeCellBorder);

			table.put("Tree.leftChildIndent", new ContextualValue(rescale_, new Integer(10)));
			table.put("Tree.rightChildIndent", new ContextualValue(rescale_, new Integer(11)));

			// UI delegate classes

			table.put("ButtonUI", "com.ge.med.ptk.laf.CuiButtonUI");
			table.put("ToggleButtonUI", "com.ge.med.ptk.laf.CuiToggleButtonUI");
			// When rescaling is on, lookup of this key goes through ContextualValue to the cached
			// per-context factory; when it is off, the raw class name is returned and Swing calls
			// that class's own createUI for each component. The same switch applies to the check
			// box, tool tip and separator entries.
			table.put("RadioButtonUI", new ContextualValue(rescale_, "com.ge.med.ptk.laf.CuiRadioButtonUI"));
			table.put("CheckBoxUI", new ContextualValue(rescale_, "com.ge.med.ptk.laf.CuiCheckBoxUI"));

			table.put("TextFieldUI", "com.ge.med.ptk.laf.CuiTextFieldUI");
			table.put("FormattedTextFieldUI", "com.ge.med.ptk.laf.CuiFormattedTextFieldUI");
			table.put("PasswordFieldUI", "com.ge.med.ptk.laf.CuiPasswordFieldUI");
			table.put("TextAreaUI", "com.ge.med.ptk.laf.CuiTextAreaUI");
			table.put("EditorPaneUI", "com.ge.med.ptk.laf.CuiEditorPaneUI");
			table.put("TextPaneUI", "com.ge.med.ptk.laf.CuiTextPaneUI");

			table.put("PanelUI", "com.ge.med.ptk.laf.CuiPanelUI");
			table.put("LabelUI", "com.ge.med.ptk.laf.CuiLabelUI");
			table.put("ToolTipUI", new ContextualValue(rescale_, "com.ge.med.ptk.laf.CuiToolTipUI"));
			table.put("ToolBarUI", "com.ge.med.ptk.laf.CuiToolBarUI");

			table.put("ScrollBarUI", "com.ge.med.ptk.laf.CuiScrollBarUI");
			table.put("SliderUI", "com.ge.med.ptk.laf.CuiSliderUI");
			table.put("ProgressBarUI", "com.ge.med.ptk.laf.CuiProgressBarUI");
			table.put("ComboBoxUI", "com.ge.med.ptk.laf.CuiComboBoxUI");
			table.put("TabbedPaneUI", "com.ge.med.ptk.laf.CuiTabbedPaneUI");

			table.put("MenuUI", "com.ge.med.ptk.laf.CuiMenuUI");
			table.put("MenuItemUI", "com.ge.med.ptk.laf.CuiMenuItemUI");

			table.put("RadioButtonMenuItemUI", "com.ge.med.ptk.laf.CuiRadioButtonMenuItemUI");
			table.put("CheckBoxMenuItemUI", "com.ge.med.ptk.laf.CuiCheckBoxMenuItemUI");
		
			table.put("ListUI", "com.ge.med.ptk.laf.CuiListUI");
			table.put("TableUI", "com.ge.med.ptk.laf.CuiTableUI");
			table.put("TableHeaderUI", "com.ge.med.ptk.laf.CuiTableHeaderUI");
			table.put("TreeUI", "com.ge.med.ptk.laf.CuiTreeUI");

			table.put("SpinnerUI", "com.ge.med.ptk.laf.CuiSpinnerUI");		

			// One ContextualValue object is shared by both separator keys, so both resolve to the
			// same factory or class name.
			Object sui = new ContextualValue(rescale_, "com.ge.med.ptk.laf.CuiSeparatorUI");
			
			table.put("SeparatorUI", sui);
			table.put("PopupMenuSeparatorUI", sui);
			table.put("PopupMenuSeparatorUI", sui);

			table.put("SplitPaneUI", "com.ge.med.ptk.laf.CuiSplitPaneUI");
			table.put("FileChooserUI", "com.ge.med.ptk.laf.CuiFileChooserUI");
			
			// The flag also selects the internal frame delegate class, and in its alternate branch
			// adds a desktop icon delegate.
			if (!alternateInternalFrameUI)
				{
					table.put("InternalFrameUI", "com.ge.med.ptk.laf.CuiInternalFrameUI");
				}
			else
				{
					table.put("InternalFrameUI", "com.ge.med.ptk.laf.CuiAltInternalFrameUI");
					table.put("DesktopIconUI", "com.ge.med.ptk.laf.CuiAltDesktopIconUI");
				}
			
		// CUI icons, created anew on each lookup

			Object checkBoxIconFactory = new UIDefaults.ActiveValue()
				{
					// Icons are built anew on each lookup at size 12; the same factories serve
					// both the buttons and the matching menu items.
					public Object createValue(UIDefaults table)
					{
						return new CuiCheckBoxIcon(12);
					}
				};
			
			Object radioButtonIconFactory = new UIDefaults.ActiveValue()
				{
					public Object createValue(UIDefaults table)
					{
						return new CuiRadioButtonIcon(12);
					}
				};

			table.put("RadioButton.icon",  radioButtonIconFactory);
			table.put("CheckBox.icon", checkBoxIconFactory);           
			table.put("RadioButtonMenuItem.checkIcon",  radioButtonIconFactory);
			table.put("CheckBoxMenuItem.checkIcon", checkBoxIconFactory);

			Object horizontalThumbIconFactory = new UIDefaults.ActiveValue()
				{
					// Both thumb factories build a new icon on every lookup and differ only in the
					// orientation constant passed in.
					public Object createValue(UIDefaults table)
					{
						return new CuiSliderThumbIcon(SwingConstants.HORIZONTAL);
					}
				};

			Object verticalThumbIconFactory = new UIDefaults.ActiveValue()
				{
					public Object createValue(UIDefaults table)
					{
						return new CuiSliderThumbIcon(SwingConstants.VERTICAL);
					}
				};

			table.put("Slider.horizontalThumbIcon", horizontalThumbIconFactory);
			table.put("Slider.verticalThumbIcon", verticalThumbIconFactory);
		
			Object treeOpenIconFactory = new UIDefaults.ActiveValue()
				{
					public Object createValue(UIDefaults table)
					{
						// Open and closed tree icons at size 11, distinguished by the boolean
						// argument.
						return new CuiTreeControlIcon(11, true);
					}
				};

			Object treeClosedIconFactory = new UIDefaults.ActiveValue()
				{
					public Object createValue(UIDefaults table)
					{
						return new CuiTreeControlIcon(11, false);
					}
				};

			table.put("Tree.openIcon", treeOpenIconFactory);
			table.put("Tree.closedIcon", treeClosedIconFactory);

			// Putting null removes these keys from the table, so the expand, collapse and leaf
			// icons have no entry here.
			table.put("Tree.expandedIcon", null);
			table.put("Tree.collapsedIcon", null);
			table.put("Tree.leafIcon", null);
				
			// Expand control offset 22, passed through the resolver when rescaling is on.
			table.put("Tree.expandControlOffset", new ContextualValue(rescale_, new Integer(22)));

			// Option pane icons taken from Metal
			
			table.put("OptionPane.errorIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(MetalLookAndFeel.class, "icons/Error.gif")).createValue(table)));
			table.put("OptionPane.informationIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(MetalLookAndFeel.class, "icons/Inform.gif")).createValue(table)));
			table.put("OptionPane.warningIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(MetalLookAndFeel.class, "icons/Warn.gif")).createValue(table)));
			table.put("OptionPane.questionIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(MetalLookAndFeel.class, "icons/Question.gif")).createValue(table)));
			
			if (!alternateInternalFrameUI)
				{
					// Images are found relative to getClass(), the runtime class, so a subclass in
					// another package looks for these files in its own package.
					table.put("InternalFrame.icon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(getClass(), "icons/frame.png")).createValue(table)));
					table.put("InternalFrame.maximizeIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(getClass(), "icons/maximize.png")).createValue(table)));
					table.put("InternalFrame.minimizeIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(getClass(), "icons/minimize.png")).createValue(table)));
					table.put("InternalFrame.iconifyIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(getClass(), "icons/iconify.png")).createValue(table)));
					table.put("InternalFrame.closeIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(getClass(), "icons/close.png")).createValue(table)));
					table.put("InternalFrame.paletteCloseIcon", new ContextualValue(rescale_, ((UIDefaults.LazyValue) LookAndFeel.makeIcon(getClass(), "icons/close.png")).createValue(table)));
				}
			else
				{
					// Each of these alternate entries creates a new CuiWindowFrameIcon on every
					// lookup, and each key passes its own index from 0 to 5.
					table.put("InternalFrame.icon", new UIDefaults.ActiveValue() { public Object createValue(UIDefaults table) { return new CuiWindowFrameIcon(0); } });
					table.put("InternalFrame.maximizeIcon", new UIDefaults.ActiveValue() { public Object createValue(UIDefaults table) { return new CuiWindowFrameIcon(1); } });
					table.put("InternalFrame.minimizeIcon", new UIDefaults.ActiveValue() { public Object createValue(UIDefaults table) { return new CuiWindowFrameIcon(2); } });
					table.put("InternalFrame.iconifyIcon", new UIDefaults.ActiveValue() { public Object createValue(UIDefaults table) { return new CuiWindowFrameIcon(3); }});
					table.put("InternalFrame.closeIcon", new UIDefaults.ActiveValue() { public Object createValue(UIDefaults table) { return new CuiWindowFrameIcon(4); }});
					table.put("InternalFrame.paletteCloseIcon", new UIDefaults.ActiveValue() { public Object createValue(UIDefaults table) { return new CuiWindowFrameIcon(5); }});
				}

			// Scroll bar width 16 and progress bar sizes 146 by 12 and 12 by 146, all passed
			// through the resolver when rescaling is on.
			table.put("ScrollBar.width", new ContextualValue(rescale_, new Integer(16)));
			table.put("ProgressBar.horizontalSize", new ContextualValue(rescale_, new Dimension(146, 12)));
			table.put("ProgressBar.verticalSize", new ContextualValue(rescale_, new Dimension(12, 146)));

			// A regular-expression character class of five Unicode ranges, stored as a String
			// under this key for whatever code reads it.
			table.put("DefaultTextUtilities.noRotate", "[\u4E00-\u9FFF\u3400-\u4DFF\uf900-\ufaff\u3040-\u309f\u30a0-\u30ff]");

			{
				// Runs after every entry above has been put, so the bundle's values override them,
				// and before the contextual markers are added. Keys that resolve to neither a
				// Boolean nor a Color are ignored, including keys with no entry at all.
				if (externalResources_ != null)
					{
						Enumeration e = externalResources_.getKeys();

						while (e.hasMoreElements())
							{
								String key = (String) e.nextElement();
								String value = externalResources_.getString(key);

								// get runs any ActiveValue first, so a key bound to an active
								// color resolves to a Color here and is then replaced by a fixed
								// Color that no longer follows update().
								Object old = table.get(key);
								
								if (old instanceof Boolean)
									{
										try
											{
												// new Boolean(String) yields true only for "true",
												// ignoring case, and false for any other text; it
												// does not throw on bad input.
												table.put(key, new Boolean(value));
											}
										catch (Exception ex)
											{
												logger_.log(Level.WARNING, ""+ex, ex);
											}									
									}

								if (old instanceof Color)
									{
										try
											{
												// The value is read as hexadecimal ARGB with the
												// alpha kept. For example "80FF0000" gives alpha
												// 0x80 with full red, while a six-digit "FF0000" has
												// alpha 0 and is fully transparent. Text that is not
												// hexadecimal throws, the exception is logged, and
												// the old entry stays in place.
												table.put(key, new Color((int) (Long.parseLong(value, 16) & 0xffffffff), true));
											}
										catch (Exception ex)
											{
												logger_.log(Level.WARNING, ""+ex, ex);
											}									
									}
							}
					}
			}

			// The markers are added last, so they apply no matter which branch the alternate flag
			// took.
			addXXX(table);
	
		}									  
		catch(Throwable tr)
			{
				// Any failure aborts the rest of the install. Entries put before the failure
				// remain in the table and the rest are never set; the error is only logged.
				logger_.log(Level.WARNING, ""+tr, tr);
			}
	}

	/**
	 * For each name in the list, puts the name plus ".contextual" mapped to Boolean.TRUE. The list
	 * includes keys this class never puts, so a marker does not mean the key itself has an entry.
	 * The method is static and package-private, and reads no theme fields.
	 */
	static void addXXX(UIDefaults table)
	{
		String[] cx = new String[]
				   {
					   "cui.scale",
					   "cui.interiorEdge",
					   "cui.exteriorEdge",
					   "cui.cornerRadius",
					   "cui.roundoverSlope",
					   "cui.bevelSlope",
					   "cui.textAntialiasing",
					   "cui.sansserifPlain",
					   "cui.sansserifBold",
	
					   // font-derived / fonts
					   
					   "Button.font",
					   "ToggleButton.font",
					   "RadioButton.font",
					   "CheckBox.font",
					   "ColorChooser.font",
					   "ComboBox.font",
					   "InternalFrame.titleFont",
					   "Label.font",
					   "List.font",
					   "MenuBar.font",
					   "MenuItem.font",
					   "MenuItem.acceleratorFont",
					   "RadioButtonMenuItem.font",
					   "RadioButtonMenuItem.acceleratorFont",
					   "CheckBoxMenuItem.font",
					   "CheckBoxMenuItem.acceleratorFont",
					   "Menu.font",
					   "Menu.acceleratorFont",
					   "PopupMenu.font",
					   "OptionPane.font",
					   "Panel.font",
					   "ProgressBar.font",
					   "ScrollPane.font",
					   "Viewport.font",
					   "Spinner.font",
					   "TabbedPane.font",
					   "Table.font",
					   "TableHeader.font",
					   "TextField.font",
					   "FormattedTextField.font",
					   "PasswordField.font",
					   "TextArea.font",
					   "TextPane.font",
					   "EditorPane.font",
					   "TitledBorder.font",
					   "ToolBar.font",
					   "ToolTip.font",
					   "Tree.font",
					   "OptionPane.messageFont",
					   "OptionPane.buttonFont",
		   
					   // Insets-derived
					   
					   "Button.margin",
					   "ToggleButton.margin",
					   "RadioButton.margin",
					   "CheckBox.margin",
					   "ComboBox.button.margin",
					   "Spinner.previous.margin",
					   "Spinner.next.margin",		   
					   "TextField.margin",
					   "FormattedTextField.margin",
					   "PasswordField.margin",
					   "TextArea.margin",
					   "TextPane.margin",
					   "EditorPane.margin",
					   "ComboBox.text.margin",
					   "Spinner.text.margin",
					   
					   // Border
		   
					   "Button.border",
					   "ToggleButton.border",
					   "RadioButton.border",
					   "CheckBox.border",               
	   
					   "ComboBox.button.border",

					   "Spinner.next.border",
					   "Spinner.previous.border",

					   "TextField.border",
					   "FormattedTextField.border",
					   "PasswordField.border",
	   
					   "ComboBox.text.border",
					   "Spinner.text.border",
	   
					   "ComboBox.popup.border",

					   "ComboBox.border",
					   "Spinner.border",

					   "ProgressBar.border",

					   "ScrollBar.border",
					   "ScrollBar.borderInactive",

					   "ToolTip.border",

					   "InternalFrame.border",
					   "InternalFrame.paletteBorder",
					   "InternalFrame.optionDialogBorder",
					   "InternalFrame.titleBorder",

					   "SplitPane.border",
					   "SplitPaneDivider.border",
					   "SplitPane.dividerSize",
					   
					   "PopupMenu.border",
					   "Menu.border",
					   "MenuItem.border",
					   "RadioButtonMenuItem.border",
					   "CheckBoxMenuItem.border",

					   "ScrollPane.border",
					   "ScrollPane.viewportBorder",
					   "Table.scrollPaneBorder",

					   "RadioButton.textIconGap",
					   "CheckBox.textIconGap",
				   
					   "TabbedPane.textIconGap",
					   "TabbedPane.tabRunOverlay",
					   
					   "TabbedPane.contentBorder",
					   "TabbedPane.tabInsets",
					   "TabbedPane.tabAreaInsets",
					   "TabbedPane.tabRadii",
					   "TabbedPane.tabSpacing",
					   "TabbedPane.tabSlope",
					   "TabbedPane.tabSlopeLimit",
					   "TabbedPane.tabCornerSlope",
					   "TabbedPane.tabCornerHeight",
					   "TabbedPane.tabMinimumSize",
					   "List.cellBorder",
					   "List.focusCellHighlightBorder",
					   "Table.cellBorder",
					   "Table.focusCellBorder",
					   "Table.focusCellHighlightBorder",
					   "TableHeader.cellBorder",
					   "Table.rowHeight",
					   "Tree.cellRenderer",
					   "Tree.cellBorder",
					   "Tree.focusCellHighlightBorder",
					   "Tree.leftChildIndent",
					   "Tree.rightChildIndent",
					   "Tree.expandControlOffset",
					   "ScrollBar.width",
					   "ProgressBar.horizontalSize",
					   "ProgressBar.verticalSize",
					   "RadioButton.icon",
					   "CheckBox.icon",
					   "RadioButtonMenuItem.checkIcon",
					   "CheckBoxMenuItem.checkIcon",
					   "Slider.horizontalThumbIcon",
					   "Slider.verticalThumbIcon",
					   "Tree.openIcon",
					   "Tree.closedIcon",
					   "Tree.expandedIcon",
					   "Tree.collapsedIcon",
					   "Tree.leafIcon",
					   "OptionPane.errorIcon",
					   "OptionPane.informationIcon",
					   "OptionPane.warningIcon",
					   "OptionPane.questionIcon",
					   "InternalFrame.icon",
					   "InternalFrame.maximizeIcon",
					   "InternalFrame.minimizeIcon",
					   "InternalFrame.iconifyIcon",
					   "InternalFrame.closeIcon",
					   "InternalFrame.paletteCloseIcon",
					   "ComboBox.timeFactor",
					   "Tree.timeFactor",
					   "List.timeFactor",
					   "ZZZ",
				   };
		
		// Every marker uses the same Boolean.TRUE, and putting a key that is already present
		// overwrites it, so calling this method twice leaves the table unchanged.
		for (int i=0; i<cx.length; i++) table.put(cx[i]+".contextual", Boolean.TRUE);
	}
}
