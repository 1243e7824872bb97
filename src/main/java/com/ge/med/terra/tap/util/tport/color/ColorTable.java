package com.ge.med.terra.tap.util.tport.color;

/**
 * Named color maps of 256 entries, each packed as 0xRRGGBB from the lowest pixel value to the
 * highest: "gray" (black to white), "inverse gray" (white to black) and "hot" (black through red
 * and yellow to white).
 */
public class ColorTable {

    /** Returns a new table for the name, ignoring case, or null when no table has that name. */
    public static int[] getColorTable(String name) {
        if (name == null)
            return null;
        // A new array each call, so callers may change it freely.
        int[] rgb = new int[256];
        if (name.equalsIgnoreCase("gray")) {
            // Multiplying by 0x010101 puts i in all three channels: 128 gives 0x808080.
            for (int i = 0; i < 256; i++)
                rgb[i] = 0x010101 * i;
            return rgb;
        }
        if (name.equalsIgnoreCase("inverse gray")) {
            for (int i = 0; i < 256; i++)
                rgb[i] = 0x010101 * (255 - i);
            return rgb;
        }
        if (name.equalsIgnoreCase("hot")) {
            for (int i = 0; i < 256; i++) {
                // Red rises over entries 0 to 85, green over 85 to 170, blue over 170 to 255.
                // Entry 100 is 0xFF2D00.
                int r = Math.min(255, 3 * i);
                int g = Math.min(255, Math.max(0, 3 * i - 255));
                int b = Math.max(0, 3 * i - 510);
                rgb[i] = (r << 16) | (g << 8) | b;
            }
            return rgb;
        }
        return null;
    }
}
