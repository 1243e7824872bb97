package com.ge.med.terra.xpv.formatter;

import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility Class: In this class may be common function are found
 * 
 *
 */
public class FormatUtils {

    private static final String IP_ADDRESS_RE =
        "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$";

    /**
     * Returns the integer representation of a number in a vector
     *
     * @param vector The container of the integer
     * @param index The position
     *
     * @return The integer in the position
     */
    public static int getValue(Object vector, int index) {
        
        // Arrays are read at index, single values ignore index, and any other type gives -1, so -1
        // cannot tell a missing value from a stored -1.
        if (vector instanceof Integer[]) {
            Integer[] shorts = (Integer[]) vector;
            return shorts[index];
        } else if (vector instanceof short[]) {
            short[] shorts = (short[]) vector;
            return shorts[index];
        } else if (vector instanceof Short) {
            return ((Short) vector).intValue();
        } else if (vector instanceof Integer) {
            return ((Integer) vector).intValue();
        } else if (vector instanceof int[]) {
            int[] shorts = (int[]) vector;
            return shorts[index];
        } else if (vector instanceof Short[]) {
            Short[] shorts = (Short[]) vector;
            // A null entry in a Short[] throws NullPointerException here, while an Integer[] entry
            // is unboxed on return and throws the same way.
            return shorts[index].intValue();
        } else if (vector instanceof String) {
            // A string that is not a plain decimal integer throws NumberFormatException, so
            // callers get no -1 for it.
            return Integer.parseInt((String) vector);
        } else {
            return -1;
        }
    }

    /**
     * Returns the frame index from a GetValue
     *
     * @param im The GetValue associate
     *
     * @return The frame index
     */
    public static int getFrameIndex(GetValue im) {
        // The value at group 0, element 1 is taken as a 1-based frame number, so a stored 1 gives
        // index 0; any other type throws ClassCastException.
        return ((Integer) im.getValue(0, 1)).intValue() - 1;
    }

    /**
     * Returns the frame index from a BufferedImage
     *
     * @param im The BufferedImage associate
     *
     * @return The frame index
     */
    public static int getFrameIndex(BufferedImage im) {
        // Image properties are keyed by "group,element" text, so "0,1" is the same key
        // objectFromImage builds for group 0 and element 1.
        return ((Integer) im.getProperty("0,1")).intValue() - 1;
    }

    /**
     * Query a BufferedImage property using a DMTag
     *
     * @param rstr The BufferedImage
     * @param tag The DMTag to query for
     *
     * @return an Object
     */
    public static Object objectFromImage(BufferedImage rstr, DMTag tag) {

        return objectFromImage(rstr, tag.getGroup(), tag.getElement());
    }

    /**
     * Query a BufferedImage property using a group,element
     *
     * @param rstr The BufferedImage
     * @param group The group number
     * @param element The element number
     *
     * @return an Object
     */
    public static Object objectFromImage(BufferedImage rstr, int group, int element) {

        // Decimal form with no padding, so group 16 and element 32 give the key "16,32".
        StringBuffer utilBuffer = new StringBuffer();
        utilBuffer.append(group);
        utilBuffer.append(',');
        utilBuffer.append(element);

        return rstr.getProperty(utilBuffer.toString());
    }

    /**
     * Indicates if an ip address is valid
     *
     * @param ipAddress The ip address
     *
     * @return boolean Is a valid IP address
     */
    public static boolean validIP(String ipAddress) {

        Pattern ipPattern = null;
        Matcher ipMatcher = null;

        ipPattern = Pattern.compile(IP_ADDRESS_RE);
        ipMatcher = ipPattern.matcher(ipAddress);

        if (ipMatcher.matches())
            return true;
        else
            return false;
    }

    /**
     * Indicates if an Port Number is valid
     *
     * @param portNumber The Port Number
     *
     * @return boolean Is a valid Port Number
     */
    public static boolean validPortNumber(String portNumber) {

        char[] source;
        boolean isPortNumberValid = true;

        source = portNumber.toCharArray();

        // An empty string has no characters to reject and so counts as valid, and the range is
        // never checked, so "99999" is also accepted.
        for (int i = 0; i < source.length; i++) {
            if (!Character.isDigit(source[i])) {
                isPortNumberValid = false;
                break;
            }
        }

        return isPortNumberValid;
    }

    /**
     * Indicates if an ip / host name is valid
     *
     * @param ipAddress The ip address / host name
     *
     * @return boolean Is a valid IP or host name (can include '-' and '.')
     */
    public static boolean validHostname(String ipAddress) {

        char[] source;
        boolean isAddressValid = true;

        // keeps track of the position of the last '.'
        int lastDotLoc = -1;

        source = ipAddress.toCharArray();

        // if the hostname is too long say it's not valid
        if (source.length > 63) {
            return false;
        }

        for (int i = 0; i < source.length; i++) {

            // if the character isn't digit, letter, '.', or '-'
            if (!(Character.isDigit(source[i]) ||
                  Character.isLetter(source[i]) ||
                  (source[i] == '.') ||
                  (source[i] == '-')) ||
                  source[i] == '$' || source[i] == '_') {

                isAddressValid = false;
                break;
            }

            // a '.' may not be directly followed by '.' or '-'
            if ( (lastDotLoc > 0) && ((source[i] == '.') || (source[i] == '-')) ) {

                if (lastDotLoc == i-1) {
                    isAddressValid = false;
                    break;
                }
            }

            if (source[i] == '.') {
                lastDotLoc = i;
            }


        }

        return isAddressValid;
    }

}
