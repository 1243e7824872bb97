/*
 * Builds the map of look-and-feel defaults and parses font specification strings.
 * getSystemProperties fills a fresh HashMap with palette colors, background key names, scale
 * factors, fonts, a text anti-aliasing value and edge and corner geometry. It then lets "ptk.*"
 * system properties override or adjust these entries. The color passes run in a fixed order:
 * palette override, grayscale, gamma, contrast, saturation. Each pass rewrites every Color value
 * left by the previous pass, and most stages swallow their exceptions so that bad input keeps the
 * earlier values. Font_decode turns "name[ style][ size]" strings into Font objects for the font
 * entries.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.HlsCuiColorSpace;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Font;
import java.awt.color.ColorSpace;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
Provides utility methods for building a properties hashmap for <code>CuiLookAndFeel</code> .

@see CuiLookAndFeel
*/

class CuiContext extends HashMap {
  /** The logger_. */
  protected static Logger logger_ = Logger.getLogger(CuiContext.class.getName());

  /**
  Prints the version stamp.
  @param argv the argument list.
  */
  public static void main(String argv[]) {
    VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
  Returns a map of the default system properties.
  @see CuiLookAndFeel
  @return a map of the default system properties.
  */

  public static Map getSystemProperties() {
    Map properties = new HashMap();

    //--------------------------------------------------------------
    //
    // Set default system properties.
    //
    //--------------------------------------------------------------

    //
    // Palette.
    //

    properties.put("P1", new Color(255, 255, 255));
    properties.put("P2", new Color(240, 242, 247));
    properties.put("P2.2", new Color(200, 206, 226));
    properties.put("P3", new Color(186, 190, 204));
    properties.put("P4", new Color(134, 140, 161));
    properties.put("P5", new Color(228, 231, 241));
    properties.put("P7", new Color(186, 193, 218));
    properties.put("P8", new Color(141, 152, 190));
    properties.put("P9", new Color(104, 117, 163));
    properties.put("P10", new Color(47, 61, 110));
    properties.put("P10.4", new Color(16, 28, 73));
    properties.put("P11", new Color(0, 0, 0));
    properties.put("P12", new Color(238, 229, 186));
    properties.put("P13", new Color(255, 241, 171));

    properties.put("Red", new Color(0xed, 0x1c, 0x27));
    properties.put("Yellow", new Color(0xff, 0xe5, 0x06));
    properties.put("Green", new Color(0x00, 0xab, 0x59));
    properties.put("Orange", new Color(0xff, 0x8d, 0x00));

    //
    // Optionally override palette settings ("ptk.palette=KEY:RRGGBB,...").
    //

    try {
      String palette = System.getProperty("ptk.palette");

      if (palette != null) {
        StringTokenizer colors = new StringTokenizer(palette, " ,");

        while (colors.hasMoreTokens()) {
          try {
            StringTokenizer keyValue = new StringTokenizer(colors.nextToken(), ":");
            // Each token splits at ':' into a key and a hex RGB value, e.g. "P5:FF0000" stores
            // opaque (255,0,0) under P5, and a key not already in the map is added. A token
            // without a colon or with bad hex throws inside the inner try, so only that token is
            // skipped.
            properties.put(keyValue.nextToken(), new Color(Integer.parseInt(keyValue.nextToken(), 16)));
          }
          catch (Exception ex) {
          }
        }
      }
    }
    catch (Exception ex) {}

    //
    // Convert colors to grayscale (if "ptk.grayscale=true").
    //

    try {
      if (Boolean.getBoolean("ptk.grayscale") == true) {
        // Replacing the value of an existing key is not a structural change to a HashMap, so
        // putting during this keySet iteration does not break the iterator; the later passes rely
        // on the same thing.
        Iterator i = properties.keySet().iterator();
        while (i.hasNext() == true) {
          String key = (String) i.next();
          if ((properties.get(key) instanceof Color) == false) {
            continue;
          }

          Color color = (Color) properties.get(key);
          // Weighted luminance in integer percent, truncated by integer division: Red (237,28,39)
          // gives (7110+1652+429)/100 = 91, so it becomes (91,91,91).
          int gs = ((30 * color.getRed() + 59 * color.getGreen() + 11 * color.getBlue()) / 100);
          properties.put(key, new Color(gs, gs, gs));
        }
      }
    }
    catch (Exception ex) {}

    //
    // Set gamma offset.
    //

    try {
      if (System.getProperty("ptk.gamma") !=  null) {
        ColorSpace hlsColorSpace = new HlsCuiColorSpace();
        // The property value is halved, so ptk.gamma=2 gives exponent 1 and leaves colors
        // unchanged, while ptk.gamma=4 gives gamma 2 and raises lightness 0.25 to 0.5. A
        // non-numeric value throws here, before any color is touched.
        double gamma = Double.parseDouble(System.getProperty("ptk.gamma")) / 2.0;

        Iterator i = properties.keySet().iterator();
        while (i.hasNext() == true) {
          String key = (String) i.next();
          if ((properties.get(key) instanceof Color) == false) {
            continue;
          }

          Color color = (Color) properties.get(key);
          float rgb[] = {color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f};
          float hls[] = hlsColorSpace.fromRGB(rgb);
          hls[1] = (float) Math.pow(hls[1], 1.0 / gamma);

          // Converts the adjusted HLS triple back to an opaque color through the same color space.
          properties.put(key, new Color(hlsColorSpace, hls, 1.0f));
        }
      }
    }
    catch (Exception ex) {}

    //
    // Set contrast (between 0% and 100%)
    //

    try {
      if (System.getProperty("ptk.contrast") != null) {
        ColorSpace hlsColorSpace = new HlsCuiColorSpace();

        // Integer.getInteger falls back to 100 when the property is not an integer, which gives
        // factor 1.0 and leaves lightness unchanged; the result is clamped to [0,1].
        double contrast = Integer.getInteger("ptk.contrast", 100).intValue() / 100.0;
        contrast = Math.min(Math.max(contrast, 0), 1.0);

        double lightness = Integer.getInteger("ptk.lightness", 50).intValue() / 100.0;
        lightness = Math.min(Math.max(lightness, 0), 1.0);

        Iterator i = properties.keySet().iterator();
        while (i.hasNext() == true) {
          String key = (String) i.next();
          if ((properties.get(key) instanceof Color) == false) {
            continue;
          }

          Color color = (Color) properties.get(key);
          float rgb[] = {color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f};
          float hls[] = hlsColorSpace.fromRGB(rgb);
          // Blends each lightness toward the target lightness: with contrast 60 and lightness 50,
          // L=0.9 becomes 0.9*0.6 + 0.5*0.4 = 0.74. Contrast 0 gives every color the target
          // lightness.
          hls[1] = (float) (hls[1] * contrast + lightness * (1.0 - contrast));

          properties.put(key, new Color(hlsColorSpace, hls, 1.0f));
        }
      }
    }
    catch (Exception ex) {}

    //
    // Set saturation (with 50% being default).
    //

    try {
      if (System.getProperty("ptk.saturation") != null) {
        ColorSpace hlsColorSpace = new HlsCuiColorSpace();
        // Dividing by 50 makes 50 neutral (factor 1.0) and 100 double the saturation.
        double saturation = Integer.getInteger("ptk.saturation", 50).intValue() / 50.0;

        Iterator i = properties.keySet().iterator();
        while (i.hasNext() == true) {
          String key = (String) i.next();
          if ((properties.get(key) instanceof Color) == false) {
            continue;
          }

          Color color = (Color) properties.get(key);
          float rgb[] = {color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f};
          float hls[] = hlsColorSpace.fromRGB(rgb);
          // Scaled saturation is clamped to [0,1]: S=0.4 at ptk.saturation=150 gives 1.2, stored
          // as 1.0; a negative setting gives 0.
          hls[2] = (float) Math.max(0.0, Math.min(1.0, hls[2] * saturation));

          properties.put(key, new Color(hlsColorSpace, hls, 1.0f));
        }
      }
    }
    catch (Exception ex) {}

    //
    // Override default background colors ("defaultBackground" may be P3, P7 or P9; "listBackground" may be P2 or P2.2).
    //

    try {
      String background = System.getProperty("ptk.defaultBackground", "P3");
      if (background.equals("P3") || background.equals("P7") || background.equals("P9")) {
        // The stored value is a palette key name, not a Color, and only the three listed names are
        // stored.
        properties.put("defaultBackground", background);
      }
    }
    catch (Exception ex) {
      // Reached when reading the property throws, e.g. a SecurityException, and then P3 is used.
      properties.put("defaultBackground", "P3");
    }

    try {
      String background = System.getProperty("ptk.listBackground", "P2");
      if (background.equals("P2") || background.equals("P2.2")) {
        properties.put("listBackground", background);
      }
    }
    catch (Exception ex) {
      properties.put("listBackground", "P2");
    }

    //
    // Override default high-resolution screen scale.
    //


    try {
      // A comma list of integer percentages, e.g. "100,150" gives {1.0, 1.5}. A decimal such as
      // "1.5" fails parseInt and the catch below stores {1.0}.
      StringTokenizer tk = new StringTokenizer(System.getProperty("ptk.scale", "100"), ",");
      double scale[] = new double[tk.countTokens()];

      for (int i = 0; i < scale.length; i++) {
        scale[i] = Integer.parseInt(tk.nextToken()) / 100.0;
      }
      // An empty property value yields no tokens, so a single factor of 1.0 is used instead.
      if (scale.length == 0) {
        scale = new double[]{1.0};
      }

      properties.put("scale", scale);
    }
    catch (Exception ex) {
      properties.put("scale", new double[]{1.0});
    }

    //
    // Set font names.
    //

    // First argument specifies family (e.g. "Arial"), optional second argument specifies style (e.g. "bold" or "italic"), and optional third argument specifies size as an integer (e.g. "18" or "24").

    String fontPlainName = "Albany AMT";
    String fontBoldName = "Albany AMT Bold";

    try {
      fontPlainName = System.getProperty("ptk.sansserifPlain", fontPlainName);
    }
    catch (Exception ex) {
    }

    try {
      fontBoldName = System.getProperty("ptk.sansserifBold", fontBoldName);
    }
    catch (Exception ex) {
    }

    // These names may carry a style and size suffix parsed by Font_decode; the size is replaced
    // below by ptk.fontSize.
    Font fontPlain = Font_decode(fontPlainName);
    Font fontBold = Font_decode(fontBoldName);

    try {
      if (System.getProperty("os.name").toLowerCase().startsWith("windows") == true) {
        // AWT resolves an unknown font name to the Dialog family, so the Arial substitute is used
        // only when the default name was kept and the font could not be found.
        if (fontPlainName.equals("Albany AMT") == true && fontPlain.getFamily().equalsIgnoreCase("dialog") == true) {
          fontPlain = Font_decode("Arial");
        }
        if (fontBoldName.equals("Albany AMT Bold") == true && fontBold.getFamily().equalsIgnoreCase("dialog") == true) {
          fontBold = Font_decode("Arial Bold");
        }
      }
    }
    catch (Exception ex) {}

    int fontSize = 12;

    try {
      fontSize = Integer.getInteger("ptk.fontSize", 12).intValue();
    }
    catch (Exception ex) {
    }

    // deriveFont keeps the decoded style but replaces its size with fontSize, so "Arial-bold-18"
    // becomes bold at 12 unless ptk.fontSize is set.
    properties.put("sansserifPlain", fontPlain.deriveFont((float) fontSize));
    properties.put("sansserifBold", fontBold.deriveFont((float) fontSize));

    //
    // Set text anti-aliasing.
    //

    int textAntialiasing = 12;

    try {
      String taa = System.getProperty("ptk.textAntialiasing", "12");
      // Maps "false" to 32767 and "true" to 0, and otherwise parses an integer; an unparsable
      // value leaves 12.
      textAntialiasing = (taa.equalsIgnoreCase("false") ? 32767 : taa.equalsIgnoreCase("true") ? 0 : Integer.parseInt(taa));
    }
    catch (Exception ex) {
    }

    properties.put("textAntialiasing", new Integer(textAntialiasing));

    //
    // Set other default characteristics.
    //

    properties.put("interiorEdge", new Double(1.6));
    properties.put("exteriorEdge", new Double(1.0));
    properties.put("cornerRadius", new Double(4.0));
    properties.put("roundoverSlope", new Double(1.0));
    properties.put("bevelSlope", new Double(0.2));

    //
    // Optionally load custom properties.
    //

    try {
      if (System.getProperty("ptk.properties") != null) {
        // The property is used as a ResourceBundle base name. Unlike the other stages, a failure
        // here, e.g. a MissingResourceException, is logged as a warning.
        properties.put("properties", ResourceBundle.getBundle(System.getProperty("ptk.properties")));
      }
    }
    catch (Exception ex) {
      logger_.log(Level.WARNING, "" + ex, ex);
    }

    // A new map is built on every call, so callers may change it without affecting later calls.
    return properties;
  }

  /**
  Enhances <code>java.awt.Font.decode()</code> to support font style and size.
  @param str name of a font with optional style and size ([PREFIX][SEP][STYLE][SEP][SIZE]), where PREFIX is a valid font name, SEP is a space or a dash, STYLE is a font style (e.g. "bold", "italic" or "bolditalic"), and SIZE is font size as an integer.
  @return the new <code>Font</code> .
  @see java.awt.Font#decode
  */

   public static Font Font_decode(String str) {
    if (str == null) {
      return new Font("dialog", Font.PLAIN, 12);
    }

    int lastSpace = str.lastIndexOf(' ');
    int lastDash = str.lastIndexOf('-');
    // The later of the last space and the last dash marks the trailing field; only that separator
    // kind is searched for again below.
    int lastSeparator = Math.max(lastSpace, lastDash);

    if (lastSeparator == -1) {
      return new Font(str, Font.PLAIN, 12);
    }
    char separator = (lastSpace > lastDash ? ' ' : '-');

    int fontSize = 12;

    try {
      // If the trailing field is an integer it becomes the size and is cut off; otherwise the
      // NumberFormatException leaves str and lastSeparator unchanged, so the trailing word is
      // tested as a style at size 12.
      fontSize = Integer.parseInt(str.substring(lastSeparator + 1));
      str = str.substring(0, lastSeparator);

      lastSeparator = str.lastIndexOf(separator);
      // Mixed separators end here: "Arial Bold-18" splits on '-', finds no further dash and
      // returns plain "Arial Bold" at 18.
      if (lastSeparator == -1) {
        return new Font(str, Font.PLAIN, fontSize);
      }
    }
    catch (NumberFormatException nfe) {
    }

    // The style match ignores case: "Albany AMT Bold" yields family "Albany AMT", BOLD, 12.
    String fontStyle = str.substring(lastSeparator + 1).toLowerCase();

    if (fontStyle.equals("bold") == true) {
      return new Font(str.substring(0, lastSeparator), Font.BOLD, fontSize);
    }

    if (fontStyle.equals("italic") == true) {
      return new Font(str.substring(0, lastSeparator), Font.ITALIC, fontSize);
    }

    if (fontStyle.equals("bolditalic") ==  true) {
      return new Font(str.substring(0, lastSeparator), Font.BOLD | Font.ITALIC, fontSize);
    }

    // An unrecognized trailing word stays part of the name, e.g. "Albany AMT" decodes as plain
    // "Albany AMT" at 12.
    return new Font(str, Font.PLAIN, fontSize);
  }

}
