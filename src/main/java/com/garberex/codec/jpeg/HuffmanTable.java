package com.garberex.codec.jpeg;

/**
 * A Huffman table as the decoder uses it (ITU T.81 F.2.2.3): for each code
 * length the smallest and largest code and the index of its first value, and a
 * lookup by the next 8 bits for the codes of up to 8 bits.
 */
class HuffmanTable {

    /** the table destination identifier Th */
    int id;

    /** the largest code of each length, -1 if there is none */
    int[] maxCode = new int[18];

    /**
     * The smallest code of each length; valid only where maxCode is not -1.
     */
    int[] minCode = new int[17];

    /**
     * The index in values of the first value of each code length.
     */
    int[] valuePointer = new int[17];

    int[] values;

    /** by the next 8 bits: the length of the code they start with, 0 if longer */
    int[] shortCodeLength = new int[256];

    /**
     * By the next 8 bits: the value of the code they start with.
     */
    int[] shortCodeValue = new int[256];

    /**
     * Builds the table from the number of codes of each length (bits[1] to
     * bits[16]) and the values in code order (T.81 Annex C).
     */
    HuffmanTable(int id, int[] bits, int[] values) {
        this.id = id;
        this.values = values;
        int code = 0;
        int k = 0;
        for (int length = 1; length <= 16; length++) {
            // -1 marks a length with no codes, so the search skips it.
            maxCode[length] = -1;
            if (bits[length] > 0) {
                valuePointer[length] = k;
                minCode[length] = code;
                for (int i = 0; i < bits[length]; i++) {
                    if (length <= 8) {
                        // A code fills every 8 bit pattern it prefixes: code 101 of length 3 fills
                        // entries 160 to 191.
                        int first = code << (8 - length);
                        for (int j = 0; j < (1 << (8 - length)); j++) {
                            shortCodeLength[first + j] = length;
                            shortCodeValue[first + j] = values[k];
                        }
                    }
                    code++;
                    k++;
                }
                maxCode[length] = code - 1;
            }
            // Codes of the next length go on from this one shifted left (Annex C).
            code <<= 1;
        }
        // stops the search for a longer code in corrupt data
        maxCode[17] = Integer.MAX_VALUE;
    }
}
