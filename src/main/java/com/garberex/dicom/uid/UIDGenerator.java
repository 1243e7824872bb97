package com.garberex.dicom.uid;

import com.sydarex.net.ethernet.EthernetAddress;

import java.util.Random;

/**
 * Class for the generation of DICOM Unique Identification (UIDs).
 * UIDs are <b>statistically</b> unique by creating them out of a
 * combination of the node id and the date and time.
 */
public class UIDGenerator {

    private static final Random random = new Random();
    /**
     * lastUid, counter and lastTimeMillis carry state from one call to the next. They are read and
     * written only inside the synchronized generate, so concurrent callers cannot get the same
     * suffix.
     */
    private static String lastUid;
    private static long counter;
    private static long lastTimeMillis;
    /**
     * Dot-separated decimal components, each either 0 or without a leading zero, with an optional
     * trailing dot. "1.2.840." passes; "1.02" and "1..2" do not.
     */
    private static final String UID_PATTERN = "(0|([1-9]\\d*))(\\.(0|([1-9]\\d*)))*\\.?";
    /**
     * -1 means the address has not been read yet. Six bytes convert to at most 2^48 - 1, so the
     * marker never matches a real id.
     */
    private static long cachedNodeId = -1;
    private static boolean libraryLoaded = false;

    /**
     * Generate a unique UID by appending the systems ethernet-address and the
     * current time to a prefix.
     * @param prefix the prefix.
     * @param ethAdapt determines if the system/ethernet address should be used or
     *        a fake address should be generated.
     * @return generated DICOM UID according to the UID creation rules.
     */
    public static synchronized String generate(String prefix, boolean ethAdapt) {
        // A null prefix also fails this check, so it ends in IllegalArgumentException.
        if (!isValidUid(prefix)) {
            throw new IllegalArgumentException(
                    "prefixes should follow the DICOM UID format rules");
        }

        StringBuffer uid = new StringBuffer(prefix);

        if (uid.charAt(uid.length() - 1) != '.') {
            uid.append('.');
        }

        // Length budget: 31 for the prefix, then 15 node digits, a '.', 14 time digits and a
        // 3-digit counter give 31 + 15 + 1 + 14 + 3 = 64, the DICOM UID maximum.
        if (uid.length() > 31) {
            throw new IllegalArgumentException(
                    "prefixes (including trailing '.') cannot exceed "
                    + "31 bytes in length");
        }

        // The node id is padded with zeros on the right, or cut to its last 15 digits. 2^48 - 1
        // has exactly 15 digits.
        uid.append(padNumber(nodeId(ethAdapt), 15, true)).append('.');

        // The counter suffix has three digits, so 999 is the last value for one millisecond.
        // Waiting for a later millisecond changes the time part, and the counter is reset below.
        if (counter == 999) {
            // counter exhausted: wait until the clock has moved on
            boolean tspOK = false;
            do {
                if (System.currentTimeMillis() > lastTimeMillis) {
                    tspOK = true;
                } else {
                    try {
                        // Interrupts are swallowed, and the loop checks the clock again.
                        Thread.currentThread().sleep(10);
                    } catch (InterruptedException ignore) {

                    }
                }
            } while (!tspOK);
        }

        long now = System.currentTimeMillis();
        boolean sameMillis = now == lastTimeMillis;
        lastTimeMillis = now;
        // Current epoch milliseconds have 13 digits, so one zero is appended to reach 14.
        uid.append(padNumber(lastTimeMillis, 14, true));
        String uidStr = uid.toString();

        // Same millisecond as the last call, whatever the node: append the next counter value,
        // left-padded, so 7 becomes "007".
        if (sameMillis) {
            lastUid = uidStr;
            return lastUid + padNumber(++counter, 3, false);
        } else {
            lastUid = uidStr;
            // A new millisecond restarts numbering at 000.
            counter = 0;
            return uidStr + "000";
        }
    }

    /**
     * Generates a UID or the UID specified by the first argument and outputs it
     * to the console.
     * @param args UID prefix takes the first argument and generates UID using
     *     this prefix.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println(UIDGenerator.generate("1.2.3.4.5.6.7.8.9", true));
        }
        else {
            System.out.println(UIDGenerator.generate(args[0], true));
        }
    }

    /**
     * Checks if a specified prefix is a UID root according to the UID creation
     * rules.
     * @param uid UID to check if it is a root.
     * @return true if <var>uid</var> is a root, false otherwise.
     */
    private static boolean isValidUid(String uid) {
        return uid != null && uid.matches(UID_PATTERN);
    }

    /**
     * Helper method to fill a number with a given length with zeros.<br>
     * Example: padNumber(255, 4, true) return "2550"
     * @param number the number to expand
     * @param width the stringlength needed
     * @param appendRight should the o's attached at the right or the left
     * @return the expanded string
     */
    private static String padNumber(long number, int width, boolean appendRight) {
        String uidStr = Long.toString(number);
        int length = uidStr.length();

        // Wider numbers keep only their rightmost digits: padNumber(123456, 3, false) returns
        // "456".
        if (width < length) {
            return uidStr.substring(length - width);
        } else {
            for (int i = 0; i < width - length; i++) {
                if (appendRight) {
                    uidStr = uidStr + "0";
                } else {
                    uidStr = "0" + uidStr;
                }
            }
            return uidStr;
        }
    }

    /**
     * Method to get the ID of the system by using the ethernet-adress.
     * The physical (ethernet) address of the machine is used a system specific
     * identifier. The native library used to read it can be set by using
     * -Djdt.uid.nativelib="C:\path\to\lib.dll".
     * @param ethAdapt Determines if the system-id should be used or a
     *        fake one built by a random 6-byte address.
     * @return the id of the system, which is normally the long/int
     *     value of the ethernet address of the system
     */
    private static long nodeId(boolean ethAdapt) {
        if (ethAdapt) {
            // The hardware address is read once and reused for all later calls. A random id is
            // drawn fresh on every call.
            if (cachedNodeId == -1) {
                loadNativeLibrary();
                cachedNodeId =
                    bytesToLong(EthernetAddress.getPrimary().getBytes());
            }
            return cachedNodeId;
        } else {
            byte[] bytes = new byte[6];
            random.nextBytes(bytes);
            return bytesToLong(bytes);
        }
    }

    private static void loadNativeLibrary() {
        // The flag is set only after a load returns, so a failed load is tried again on the next
        // call.
        if (!libraryLoaded) {
            String lib = null;

            SecurityManager security = System.getSecurityManager();
            if (security != null) {
                try {
                    security.checkPropertyAccess("jdt.uid.nativelib");
                    lib = System.getProperty("jdt.uid.nativelib");
                }
                catch (SecurityException secEx) {
                    System.err.println("SecurityException when reading system"
                        + " property jdt.uid.nativelib ." + secEx);
                }
            } else {
                lib = System.getProperty("jdt.uid.nativelib");
                System.out.println("lib = " + lib);
            }

            // A path from jdt.uid.nativelib goes to System.load, which needs an absolute file
            // name. Otherwise, including when reading the property was refused, the library is
            // looked up by name.
            if (lib != null) {
                System.load(lib);
            } else {
                System.loadLibrary("win_x86_EtherAddr");
            }

            libraryLoaded = true;
        }
    }

    private static long bytesToLong(byte[] bytes) {
        long l = 0;
        // Big-endian: each byte shifts the total left by 8. Masking with 0xFF stops negative bytes
        // from sign-extending, so {0x01, 0xFF} gives 511.
        for (int i = 0; i < bytes.length; ++i) {
            l <<= 8;
            l ^= bytes[i] & 0xFF;
        }
        return l;
    }
}
