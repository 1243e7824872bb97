package com.ge.med.terra.tap.util.search;

/*
 * Longest Common Subsequence algorithm.
 */
public class LCS {
    private static final int ONE_HUNDRED_PERCENT = 100;

    /**
     * The table is (M+1) x (N+1), and the last row and column stay 0 as the base case for empty
     * suffixes.
     */
    private final int[][] lengths;

    /**
     * Time and memory are O(M*N) in the lengths of the two strings.
     */
    public LCS(String a, String b) {
        int M = a.length();
        int N = b.length();

        // lengths[i][j] = length of LCS of a[i..M] and b[j..N]
        lengths = new int[M+1][N+1];

        // compute length of LCS and all subproblems via dynamic programming
        for (int i = M-1; i >= 0; i--) {
            for (int j = N-1; j >= 0; j--) {
                if (a.charAt(i) == b.charAt(j)) {
                    lengths[i][j] = lengths[i+1][j+1] + 1;
                } else {
                    // Example: for "abc" and "axc" the table fills to lengths[0][0] = 2, which
                    // corresponds to "ac".
                    lengths[i][j] = Math.max(lengths[i+1][j], lengths[i][j+1]);
                }
            }
        }
    }

    // returns the length of the longest common subsequence
    public static int getLCSLength(String a, String b) {
        int[][] lengths = new LCS(a, b).lengths;
        return lengths[0][0];
    }
    // returns the longest common subsequence
    public static String getLCS(String a, String b) {
        int[][] lengths = new LCS(a, b).lengths;

        // recover LCS itself
        int i = 0, j = 0;
        int pos = 0;
        // Walks the table from [0][0], taking a character whenever the two positions are equal.
        // This yields exactly lengths[0][0] characters, so the array is filled completely.
        char[] ans = new char[lengths[0][0]];
        int M=a.length();
        int N=b.length();
        while (i < M && j < N) {
            if (a.charAt(i) == b.charAt(j)) {
                ans[pos++] = a.charAt(i);
                i++;
                j++;
            }
            else if (lengths[i+1][j] >= lengths[i][j+1]) {
                i++;
            }
            else {
                j++;
            }
        }
        return new String(ans);
    }

    /*
     * <p> Tests whether LCS between {@code searchString} and {@code text} meets threshold.
     *
     * <p> If {@code exactMatch}, or {@code searchString} has at most 3 characters, simply tests whether
     *     {@code searchString} is contained in {@code text}.
     *
     * <p> Otherwise tests whether {@code searchString} and any whitespace-separated word in {@code text}
     *     longer than 70% of it have a LCS longer than 70%.
     *
     * @param searchString the string to search for
     * @param text the string to search in
     * @param ignoreCase ignore character case
     * @param exactMatch use exact rather than approximate matching
     * @return whether {@code text} contains matching {@code searchString}
     */
    public static boolean match(String searchString, String text, boolean ignoreCase, boolean exactMatch) {
        String a = ignoreCase ? searchString.toLowerCase() : searchString;
        String b = ignoreCase ? text.toLowerCase() : text;

        if (exactMatch || a.length() <= 3) {
            return b.contains(a);
        } else {
            // The text is split on single whitespace characters, so consecutive blanks produce
            // empty words. Those empty words are then rejected by the length test.
            String[] ans = b.split("\\s");
            // Uses integer division, so a 10-character search gives 7, and both the word length
            // and the LCS must then be at least 8.
            int min = a.length() * 7 / 10;    //70% of search string length
            for (int i=0; i < ans.length; i++) {
                if ((ans[i].length() > min) && (LCS.getLCSLength(a, ans[i]) > min)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns the percent match for the length of the longest commons subsequence (LCS) of {@code str1}
     * and {@code str2}.
     * The percent value is based on the length of {@code str1}.
     *
     * @param str1
     *            - String-to-match
     * @param str2
     *            - String-to-match
     * @return Percent match
     */
    public static int percentMatch(String str1, String str2) {
        int matchPcnt = 0;
        // Both strings must be non-null and nonempty, or the result is 0. The result can exceed
        // 100 when str2 is longer than str1 only in theory, because the LCS is never longer than
        // str1.
        if (null != str1 & null != str2) {
            if (0 != str1.length() && 0 != str2.length()) {
                int lcsLength = LCS.getLCSLength(str1, str2);
                // Example: for "abcd" and "abxd" the LCS has length 3, so 3*100/4 gives 75.
                matchPcnt = (lcsLength * ONE_HUNDRED_PERCENT) / str1.length();
            }
        }
        return matchPcnt;
    }
}
