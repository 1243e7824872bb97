package com.garberex.codec.jpeg;

import java.io.ByteArrayOutputStream;

/**
 * JPEG lossless encoder (ITU T.81 Annex H), process 14 with first-order
 * prediction (selection value 1): each sample is predicted from its left
 * neighbour, the first column from the sample above and the first sample from
 * half the range. The Huffman table is made for the image's differences (T.81
 * Annex K.2).
 */
public class Jpeg14Encoder {

    /**
     * The output of the current encode call.
     */
    private ByteArrayOutputStream out;

    /**
     * Bits not yet written, the newest in the low bit.
     */
    private int bitBuffer;

    /**
     * The number of bits in bitBuffer, 0 to 7 between calls.
     */
    private int bitCount;

    /**
     * The Huffman code of each category SSSS, 0 to 16.
     */
    private int[] codes;

    /**
     * The code length of each category, 0 for a category without a code.
     */
    private int[] codeLengths;

    public Jpeg14Encoder() {
    }

    /** Encodes 8 bit gray samples, one byte a pixel. */
    public byte[] encode8bitGrayscale(byte[] src, int width, int height) {
        // src must hold at least width * height bytes.
        int[][] samples = new int[1][width * height];
        for (int i = 0; i < samples[0].length; i++) {
            samples[0][i] = src[i] & 0xff;
        }
        return encode(samples, width, height, 8);
    }

    /** Encodes 16 bit gray samples, two bytes a pixel, little endian. */
    public byte[] encode16bitGrayscale(byte[] src, int width, int height) {
        int[][] samples = new int[1][width * height];
        for (int i = 0; i < samples[0].length; i++) {
            // Low byte first: the bytes 0x34, 0x12 give 0x1234.
            samples[0][i] = (src[2 * i] & 0xff) | ((src[2 * i + 1] & 0xff) << 8);
        }
        return encode(samples, width, height, 16);
    }

    /** Encodes an 8 bit color image given as its three planes. */
    public byte[] encode24bitColor(byte[] r, byte[] g, byte[] b, int width, int height) {
        byte[][] planes = { r, g, b };
        int[][] samples = new int[3][width * height];
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < samples[c].length; i++) {
                samples[c][i] = planes[c][i] & 0xff;
            }
        }
        return encode(samples, width, height, 8);
    }

    /**
     * Predicts every sample, counts the categories, builds the table, then writes SOI, SOF3, DHT,
     * SOS, the scan and EOI.
     */
    private byte[] encode(int[][] samples, int width, int height, int precision) {
        int components = samples.length;
        int pixels = width * height;
        // Interleaved: component c of pixel i is at i * components + c, the order the scan writes
        // them.
        int[] differences = new int[pixels * components];
        int[] frequencies = new int[17];
        for (int i = 0; i < pixels; i++) {
            for (int c = 0; c < components; c++) {
                int prediction;
                if (i == 0) {
                    // 128 for 8 bit samples, 32768 for 16 bit.
                    prediction = 1 << (precision - 1);
                } else if (i < width) {
                    prediction = samples[c][i - 1];
                } else if (i % width == 0) {
                    prediction = samples[c][i - width];
                } else {
                    prediction = samples[c][i - 1];
                }
                // the difference modulo 2^16, taken in -32767..32768
                int d = (samples[c][i] - prediction) & 0xffff;
                // Example: 0 - 65535 masks to 1; 65535 - 0 masks to 65535, which becomes -1. 32768
                // stays positive, in category 16.
                if (d > 32768) {
                    d -= 65536;
                }
                differences[i * components + c] = d;
                frequencies[category(d)]++;
            }
        }
        int[] bits = new int[17];
        // Also fills the codes and codeLengths fields that the scan uses.
        int[] values = huffmanTable(frequencies, bits);

        out = new ByteArrayOutputStream();
        bitBuffer = 0;
        bitCount = 0;
        marker(0xd8); // SOI
        marker(0xc3); // SOF3
        // Lf: 8 bytes and 3 per component.
        word(8 + 3 * components);
        out.write(precision);
        word(height);
        word(width);
        out.write(components);
        for (int c = 0; c < components; c++) {
            out.write(c + 1);
            // Sampling factors 1 by 1; Tq 0, as lossless has no quantization.
            out.write(0x11);
            out.write(0);
        }
        marker(0xc4); // DHT
        // Lh counts itself, Tc/Th, the 16 counts and the values.
        word(2 + 17 + values.length);
        // Class 0, destination 0.
        out.write(0x00);
        for (int i = 1; i <= 16; i++) {
            out.write(bits[i]);
        }
        for (int i = 0; i < values.length; i++) {
            out.write(values[i]);
        }
        marker(0xda); // SOS
        // Ls: 6 bytes and 2 per component.
        word(6 + 2 * components);
        out.write(components);
        for (int c = 0; c < components; c++) {
            out.write(c + 1);
            // Td 0 and Ta 0: every component uses table 0.
            out.write(0x00);
        }
        out.write(1); // predictor
        // Se 0, then Ah and Al 0: no point transform.
        out.write(0);
        out.write(0);
        for (int i = 0; i < differences.length; i++) {
            int d = differences[i];
            int ssss = category(d);
            putBits(codes[ssss], codeLengths[ssss]);
            // Category 0 has no extra bits, and category 16 (difference 32768) has none either
            // (T.81 H.1.2.2).
            if (ssss > 0 && ssss < 16) {
                // A negative d goes as the low bits of d - 1: -3 in 2 bits is 00, while 3 is 11.
                putBits(d < 0 ? d - 1 : d, ssss);
            }
        }
        if (bitCount > 0) {
            // The last byte is padded with 1 bits; if they make 0xff, putBits stuffs it.
            putBits(0x7f, 8 - bitCount);
        }
        marker(0xd9); // EOI
        return out.toByteArray();
    }

    /** the number of bits of the difference's magnitude (SSSS) */
    private static int category(int d) {
        // d is in -32767..32768, so the result is 0 to 16: 0 gives 0, 32768 gives 16.
        int magnitude = Math.abs(d);
        int ssss = 0;
        while (magnitude > 0) {
            ssss++;
            magnitude >>= 1;
        }
        return ssss;
    }

    /**
     * Makes the code lengths from the frequencies of the 17 categories as T.81
     * K.2 does, with a reserved symbol so that no code is all 1 bits; fills
     * bits[1..16], the codes and code lengths, and returns the values in code
     * order.
     */
    private int[] huffmanTable(int[] frequencies, int[] bits) {
        int[] freq = new int[18];
        System.arraycopy(frequencies, 0, freq, 0, 17);
        // The reserved symbol, with count 1, gets the longest code, so no real symbol takes the
        // all 1 code.
        freq[17] = 1;
        int[] codeSize = new int[18];
        int[] others = new int[18];
        java.util.Arrays.fill(others, -1);
        for (;;) {
            int v1 = -1;
            int v2 = -1;
            for (int i = 0; i < 18; i++) {
                // With <=, the last of equally rare symbols is chosen, as in K.2.
                if (freq[i] > 0 && (v1 < 0 || freq[i] <= freq[v1])) {
                    v1 = i;
                }
            }
            for (int i = 0; i < 18; i++) {
                if (freq[i] > 0 && i != v1 && (v2 < 0 || freq[i] <= freq[v2])) {
                    v2 = i;
                }
            }
            // Only one symbol with a count is left, so the tree is done.
            if (v2 < 0) {
                break;
            }
            // Every symbol in v1's chain and then in v2's chain gets one bit longer; others joins
            // the two chains.
            freq[v1] += freq[v2];
            freq[v2] = 0;
            codeSize[v1]++;
            while (others[v1] >= 0) {
                v1 = others[v1];
                codeSize[v1]++;
            }
            others[v1] = v2;
            codeSize[v2]++;
            while (others[v2] >= 0) {
                v2 = others[v2];
                codeSize[v2]++;
            }
        }
        // Lengths may exceed 16 before the limiting below.
        int[] count = new int[33];
        for (int i = 0; i < 18; i++) {
            if (codeSize[i] > 0) {
                count[codeSize[i]]++;
            }
        }
        // limit the code lengths to 16 bits (T.81 K.3)
        for (int i = 32; i > 16; i--) {
            while (count[i] > 0) {
                // Removes a pair at length i: one goes to i - 1, and a code of length j splits
                // into two of length j + 1.
                int j = i - 2;
                while (count[j] == 0) {
                    j--;
                }
                count[i] -= 2;
                count[i - 1]++;
                count[j + 1] += 2;
                count[j]--;
            }
        }
        // drop the reserved symbol, which has the longest code
        int longest = 16;
        // Its code is the longest, so the reserved symbol is dropped by taking one from the
        // longest count.
        while (count[longest] == 0) {
            longest--;
        }
        count[longest]--;
        System.arraycopy(count, 0, bits, 0, 17);

        int[] order = new int[17];
        int n = 0;
        // Values ordered by code size, then by category; i < 17 leaves out the reserved symbol.
        for (int size = 1; size <= 32; size++) {
            for (int i = 0; i < 17; i++) {
                if (codeSize[i] == size) {
                    order[n++] = i;
                }
            }
        }
        int[] values = new int[n];
        System.arraycopy(order, 0, values, 0, n);
        codes = new int[17];
        codeLengths = new int[17];
        int code = 0;
        int k = 0;
        for (int length = 1; length <= 16; length++) {
            for (int i = 0; i < bits[length]; i++) {
                // Canonical codes as in Annex C, the same ones a decoder builds from bits and
                // values.
                codes[values[k]] = code++;
                codeLengths[values[k]] = length;
                k++;
            }
            code <<= 1;
        }
        return values;
    }

    private void marker(int code) {
        out.write(0xff);
        out.write(code);
    }

    private void word(int value) {
        out.write(value >> 8);
        out.write(value);
    }

    /** Appends the low count bits of value, stuffing a zero byte after each 0xff. */
    private void putBits(int value, int count) {
        // Most significant bit first.
        for (int i = count - 1; i >= 0; i--) {
            bitBuffer = (bitBuffer << 1) | ((value >> i) & 1);
            if (++bitCount == 8) {
                out.write(bitBuffer);
                // The 0x00 after 0xff keeps the byte from being read as a marker.
                if (bitBuffer == 0xff) {
                    out.write(0);
                }
                bitBuffer = 0;
                bitCount = 0;
            }
        }
    }
}
