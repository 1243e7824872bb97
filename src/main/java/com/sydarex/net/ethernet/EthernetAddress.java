package com.sydarex.net.ethernet;

import java.util.Collection;
import java.util.Vector;

/**
 * Immutable six-byte address. Only fromBytes or parse fill the array, and both do so before the
 * instance is returned. getBytes hands out a copy. Two instances with the same bytes are equal and
 * hash alike.
 */
public final class EthernetAddress {

    /**
     * The all-zero ethernet address, 00:00:00:00:00:00.
     */
    public static final EthernetAddress ZERO = new EthernetAddress();

    // fill in the bytes directly in parse()
    private byte[] bytes = new byte[6];

    /**
     * Attempts to read the local ethernet address with index {@code n} into
     * {@code retval}. (Zero-indexed; 0 is the primary interface.) Returns false
     * if no such address could be read.
     */
    private static native boolean getLocalEthernet(int n, byte[] retval);

    /**
     * Returns the local ethernet address with the given index, or null if it
     * doesn't exist.
     */
    private static EthernetAddress readLocalAddress(int n) {
        byte[] val = new byte[6];
        // The native call fills val in place. A false result means index n does not exist, and val
        // is then discarded.
        if (!getLocalEthernet(n, val)) {
            return null;
        }
        return fromBytes(val);
    }

    /**
     * Returns true if every byte in this ethernet address is 0.
     */
    public boolean isZero() {
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the primary ethernet address, as reported by the underlying
     * operating system, or null if it cannot be read.
     */
    public static EthernetAddress getPrimary() throws UnsatisfiedLinkError {
        return readLocalAddress(0);
    }

    /**
     * Returns all the local ethernet addresses on the machine. The first
     * element is the primary ethernet address. This will be empty if the
     * machine has no readable ethernet interfaces.
     */
    public static Collection getAllLocal() throws UnsatisfiedLinkError {
        Vector addrs = new Vector();
        // Indices are probed from 0 upward, and the first missing one ends the scan, so no address
        // after a gap is returned.
        for (int i = 0;; ++i) {
            EthernetAddress addr = readLocalAddress(i);
            if (addr == null) {
                break;
            }
            addrs.addElement(addr);
        }
        return (addrs);
    }

    /**
     * Leaves all six bytes zero, which ZERO relies on.
     */
    EthernetAddress() {
    }

    /**
     * Creates an EthernetAddress from a byte array. bytes[0] is the most
     * significant byte. If the array is the wrong size, an
     * AddressFormatException is thrown.
     *
     * @param bytes array in network byte order
     * @return a new ethernet address
     * @throws AddressFormatException if the array is not the right length
     */
    public static EthernetAddress fromBytes(byte[] bytes) throws AddressFormatException {
        // Null and any length other than 6 are rejected with the same exception, never a
        // NullPointerException.
        if (bytes == null || bytes.length != 6) {
            throw new AddressFormatException("ethernet address not 6 bytes long");
        }
        EthernetAddress ea = new EthernetAddress();
        // Copied element by element, so later changes to the caller's array do not alter this
        // address.
        for (int i = 0; i < bytes.length; ++i) {
            ea.bytes[i] = bytes[i];
        }
        return ea;
    }

    /**
     * Returns a byte array representing this address. bytes[0] is the most
     * significant byte.
     *
     * @return a byte array in network byte order
     */
    public byte[] getBytes() {
        // A copy, so callers cannot change the address through the returned array.
        return bytes.clone();
    }

    /**
     * Constructs a new ethernet address from a string of the form
     * "AA:BB:CC:DD:EE:FF". There may be one or two hex digits per byte. Bytes
     * are separated by non-hex characters. All six bytes must be present.
     * Leading non-hex characters are ignored. If there is an error parsing the
     * string, an {@code AddressFormatException} is thrown.
     *
     * @param s the string to parse
     * @return a new ethernet address
     * @throws AddressFormatException if invalid ethernet address text is
     * encountered
     */
    public static EthernetAddress parse(String s) throws AddressFormatException {
        byte[] b = new byte[6];
        // firstByte is true if we're about to eat the first nibble of a byte
        boolean firstByte = true;
        // first stays true until a hex digit is seen after a separator, so leading non-hex text
        // and separator runs such as "::" are skipped rather than counted.
        boolean first = true;
        // n is the first nibble of the byte value currently being eaten
        int n = -1;
        // i is the index of the next byte to be filled in
        int i = 0;
        // For example, "0:1a:2:3b:4:5c" gives 00:1a:02:3b:04:5c. "001122334455" with no separators
        // also parses, since every second hex digit completes a byte, and "abc" splits as ab then
        // c.
        for (int j = 0, m = s.length(); j < m; ++j) {
            int c = s.charAt(j);
            int cn = Character.digit(c, 16);
            if (cn == -1) { // c is not hex; maybe the next byte is coming up
                if (first) {
                    continue;
                }
                first = true;
                // c is not hex; maybe we just ate an entire byte
                if (n == -1) { // no, we didn't
                    continue;
                }
                if (i >= b.length) {
                    throw new AddressFormatException("too many bytes in \"" + s + "\"");
                }
                // A lone nibble followed by a separator is a whole byte, so "a:" stores 0x0a.
                b[i++] = (byte) n;
                n = -1;
                firstByte = true;
                continue;
            }
            first = false;
            if (firstByte) { // this is the first half of a hex byte
                // c is the first nibble of the byte we're eating
                n = cn;
                firstByte = false;
                continue;
            }
            // we now have two nibbles!
            // two nibbles is 8 bits is one byte, so add it to b
            int o = (n << 4) + cn;
            firstByte = true;
            if (i >= b.length) {
                throw new AddressFormatException("too many bytes in \"" + s + "\"");
            }
            b[i++] = (byte) o;
            n = -1;
        }
        // A single nibble at the end of the string is the last byte, so a trailing ":f" gives
        // 0x0f.
        if (n != -1 && firstByte == false) {
            if (i >= b.length) {
                throw new AddressFormatException("too many bytes in \"" + s + "\"");
            }
            b[i++] = (byte) n;
        }
        // Fewer than six bytes is an error here; more than six was already rejected when the
        // seventh completed.
        if (i != b.length) {
            throw new AddressFormatException("not enough bytes in \"" + s + "\"");
        }
        EthernetAddress ea = new EthernetAddress();
        // b was allocated by this call, so it is adopted without copying.
        ea.bytes = b;
        return ea;
    }

    /**
     * Returns a hash code based on the value of the address.
     */
    public int hashCode() {
        int i = 0;
        int n = bytes.length;
        if (n == 0) {
            return 0;
        }
        // Bytes are signed, so 0xff contributes -1. The hash folds as ((b0*37+b1)*37+...)*37+b5,
        // so 00:00:00:00:00:01 hashes to 1. It uses exactly the bytes that equals compares, which
        // keeps the two consistent.
        i = (int) bytes[0];
        for (int j = 1; j < n; ++j) {
            i = i * 37 + (int) bytes[j];
        }
        return (i);
    }

    /**
     * Tests this address for equality with another object. EthernetAddress
     * objects are equal if they represent the same address. Each byte in the
     * address must have the same value.
     *
     * @param o the object to compare with
     */
    public boolean equals(Object o) {
        if (!(o instanceof EthernetAddress)) {
            return (false);
        }
        byte[] a2 = ((EthernetAddress) o).bytes;
        if (a2.length != bytes.length) {
            return (false);
        }
        for (int i = 0; i < a2.length; ++i) {
            if (a2[i] != bytes[i]) {
                return (false);
            }
        }
        return (true);
    }

    /**
     * Returns the address as colon-separated hex bytes, e.g. "aa:bb:cc:dd:ee:ff".
     */
    public String toString() {
        int n = bytes.length;
        // Six bytes need 17 characters (two digits per byte plus five colons), so n*3 = 18 always
        // suffices. Digits come out lowercase.
        StringBuffer sb = new StringBuffer(n * 3);
        for (int i = 0; i < n; ++i) {
            byte b = bytes[i];
            // The mask undoes sign extension: for 0xf0 the shift yields -1, and & 0xf turns that
            // into 15.
            int n1 = (b >> 4) & 0xf;
            int n2 = b & 0xf;
            if (i != 0) {
                sb.append(':');
            }
            sb.append(Character.forDigit(n1, 16));
            sb.append(Character.forDigit(n2, 16));
        }
        return (sb.toString());
    }
}
