package com.ge.med.terra.jami.annotation;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

/**
 * XpCTAnnotationPolicy defines the algorithm to use the avaible
 * screen real estate for annotations.
 */
public class XpCTAnnotationPolicy implements XpAnnotationPolicy {
    private static String fontName = "Monospaced";
    private static Font fontNormal = null;
    private static Font fontSmall = null;
    private static Font fontLarge = null;
    private static boolean first = true;

	/**
	 * Gets the priority of annotations for a label area of the given size.
	 * Larger areas get lower values.
	 *
	 * @param width  Generally the width of the label area. The application
	 * can ask a varying area, if different priority levels are required.
	 * @param height the height of the label area.
	 * @return the priority of the label
	 */
    @Override
    public int getAnnotationPriority(int width, int height) {
        // Both dimensions must exceed a threshold, so the smaller side decides the priority; e.g.
        // 600x200 gives 8.
        if (width > 500 && height > 500) {
			return 0;
			}
        if (width > 400 && height > 400) {
			return 1;
			}
        if (width > 300 && height > 300) {
			return 5;
			}
        if (width > 220 && height > 220) {
			return 6;
			}
        if (width > 125 && height > 125) {
			return 8;
			}

		return 9;
	}

 //	=======================================================================
	/**
	 * Gets the font to use.
	 *
	 * @param width the width of the label area.
	 * @param height the height of the label area.
	 * @return the font for the annotations
	 */
    @Override
    public Font getAnnotationFont(int width, int height) {

        // Fonts are set up once, on the first call
        if (first) {
			// The flag is static and cleared before setup, so setup runs once per class, not per
			// instance, and is not guarded against concurrent first calls.
			first = false;

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			ge.getAvailableFontFamilyNames();

			Font[] fonts = ge.getAllFonts();
			int d = 0;
			for ( int i = 0; i < fonts.length; i++) {
				Font f = fonts[i];
				String name = f.getFamily();
				System.out.println("f=" + fonts[i]);
				}

	        fontNormal = new Font("dialog", Font.BOLD, 12);
	        fontLarge = fontNormal;
	        fontSmall = fontNormal;
         }

		// Large areas (both sides over 600) and small ones (both under 300) use the same font as
		// normal areas.
		if (width > 600 && height > 600) {
			return fontLarge;
			}

		// Mixed sizes such as 250x700 fall through to the normal font.
		if (width < 300 && height < 300) {
			return fontSmall;
			}

		return fontNormal;
	}

    /**
     * Gets a String describing this policy.
     */
    @Override
    public final String toString() {
	    // The returned name differs from the class name; anything matching on this string sees
	    // "DefaultAnnotationPolicy".
	    return "DefaultAnnotationPolicy";
	}

}
