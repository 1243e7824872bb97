package com.garberex.codec.rle;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the little endian numbers of an RLE header (DICOM PS3.5 Annex G).
 */
class StreamReader {

    private StreamReader() {
    }

    /**
     * Reads a 32 bit little endian number.
     */
    static int readInt(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("RLE header ends early");
            }
            // Byte i fills bits 8i to 8i + 7: 01 00 00 80 gives 0x80000001, so values of 2^31 and
            // above come out negative.
            value |= b << (8 * i);
        }
        return value;
    }
}
