package com.ge.med.terra.tap.util.dicom;

import java.math.BigInteger;
import java.util.UUID;

/** Random UUIDs in the forms that DICOM UIDs can hold. */
public class UUIDUtil {

    /**
     * Returns a random (version 4) UUID as its 128 bits read as one unsigned decimal number, so
     * it is a valid UID component: digits only, no leading zero, at most 39 digits.
     */
    public static String randomUUIDAsInteger() {
        UUID u = UUID.randomUUID();
        // The mask reads the signed long as unsigned, so -1 becomes 2^64-1 and the result is never
        // negative.
        BigInteger hi = BigInteger.valueOf(u.getMostSignificantBits()).and(new BigInteger("ffffffffffffffff", 16));
        BigInteger lo = BigInteger.valueOf(u.getLeastSignificantBits()).and(new BigInteger("ffffffffffffffff", 16));
        // The high half moves up 64 bits. The largest result, 2^128-1, has 39 digits.
        return hi.shiftLeft(64).or(lo).toString();
    }
}
