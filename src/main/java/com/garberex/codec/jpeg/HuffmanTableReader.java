package com.garberex.codec.jpeg;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the Huffman tables of a DHT marker segment (ITU T.81 B.2.4.2).
 */
class HuffmanTableReader {

    private ArrayList tables = new ArrayList();

    /**
     * Reads the segment that starts at position, just after the DHT marker,
     * and returns the position after it.
     */
    int read(byte[] data, int position) throws IOException {
        // The two byte length counts itself but not the marker.
        int end = position + (((data[position] & 0xff) << 8) | (data[position + 1] & 0xff));
        if (end > data.length) {
            throw new IOException("Huffman table segment exceeds data");
        }
        position += 2;
        while (position < end) {
            // Only the low nibble, Th, is kept; the class Tc in the high nibble is dropped.
            int id = data[position++] & 0x0f;
            int[] bits = new int[17];
            int count = 0;
            for (int i = 1; i <= 16; i++) {
                bits[i] = data[position++] & 0xff;
                count += bits[i];
            }
            // More than 256 values cannot be distinct 8 bit symbols, and values past end would
            // belong to the next segment.
            if (count > 256 || position + count > end) {
                throw new IOException("Invalid Huffman table");
            }
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = data[position++] & 0xff;
            }
            tables.add(new HuffmanTable(id, bits, values));
        }
        return end;
    }

    HuffmanTable[] getTables() {
        // Tables come back in the order they were read, so duplicate ids stay.
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[tables.size()]);
    }
}
