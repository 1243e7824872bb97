/*
 * Defines one string test, match(value, stringToMatch), and eight shared implementations of it as
 * interface constants. Every mode except EMPTY and NOT_EMPTY returns false when exactly one
 * argument is null; the substring modes then treat two nulls as empty strings, and the exact and
 * regex modes return true for two nulls. EMPTY and NOT_EMPTY look only at the first argument.
 */
package com.garberex.dicom.dir;

import java.util.regex.Pattern;

public interface QueryMode {
    public boolean match(String value, String stringToMatch);
    public final QueryMode CASE_SENSITIVE_SUBSTRING = new QueryMode() {
        public boolean match(String value, String stringToMatch) {
            //if one is null and the other not
            if (value == null ^ stringToMatch == null) {
                return false;
            }
            // Two nulls become two empty strings here, and an empty string is found at index 0 of
            // any string, so two nulls match.
            value = (value == null ? "" : value);
            stringToMatch = (stringToMatch == null ? "" : stringToMatch);
            if (value.indexOf(stringToMatch) >= 0) {
                return true;
            }
            else {
                return false;
            }
        }
    };
    public final QueryMode CASE_INSENSITIVE_SUBSTRING = new QueryMode() {
        public boolean match(String value, String stringToMatch) {
            //if one is null and the other not
            if (value == null ^ stringToMatch == null) {
                return false;
            }
            value = (value == null ? "" : value);
            stringToMatch = (stringToMatch == null ? "" : stringToMatch);
            // Both sides are lower-cased before the search, so "CT Head" contains "head"; a
            // non-null empty pattern matches every non-null value.
            if (value.toLowerCase().indexOf(stringToMatch.toLowerCase()) >= 0) {
                return true;
            }
            else {
                return false;
            }
        }
    };
    public final QueryMode EXACT = new QueryMode() {
        public boolean match(String value, String stringToMatch) {
            //if one is null and the other not
            if (value == null ^ stringToMatch == null) {
                return false;
            }
            else if (value == null && stringToMatch == null) {
                return true;
            }
            else {
                return value.equals(stringToMatch);
            }
        }
    };
    public final QueryMode CASE_INSENSITIVE = new QueryMode() {
        public boolean match(String value, String stringToMatch) {
            //if one is null and the other not
            if (value == null ^ stringToMatch == null) {
                return false;
            }
            else if (value == null && stringToMatch == null) {
                return true;
            }
            else {
                return value.equalsIgnoreCase(stringToMatch);
            }
        }
    };
    public final QueryMode REGEX_FULL = new QueryMode() {
        public boolean match(String value, String regex) {
            //if one is null and the other not
            if (value == null ^ regex == null) {
                return false;
            }
            else if (value == null && regex == null) {
                return true;
            }
            else { 
                // String.matches needs the whole value to match: "ABC" against "B" is false,
                // against ".*B.*" true.
                return value.matches(regex);
            }
        }
    };
    public final QueryMode REGEX_SUBSTRING = new QueryMode() {
        public boolean match(String value, String regex) {
            //if one is null and the other not
            if (value == null ^ regex == null) {
                return false;
            }
            else if (value == null && regex == null) {
                return true;
            }
            else {
                // find accepts a match anywhere, so "ABC" against "B" is true; the pattern is
                // compiled on every call, and a malformed one throws PatternSyntaxException.
                return Pattern.compile(regex).matcher(value).find();
            }
        }
    };
    public final QueryMode EMPTY = new QueryMode() {
        public boolean match(String value, String dummy) {
            // The second argument is ignored; no trimming is done, so a single space counts as not
            // empty.
            return (value == null || value.length() == 0 ? true : false);
        }
    };
    public final QueryMode NOT_EMPTY = new QueryMode() {
        public boolean match(String value, String dummy) {
            return (value != null && value.length() > 0 ? true : false);
        }
    };
}
