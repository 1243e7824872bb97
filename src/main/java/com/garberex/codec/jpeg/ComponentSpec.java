package com.garberex.codec.jpeg;

/**
 * A component of a scan header (SOS): its DC and AC Huffman table selectors
 * (ITU T.81 B.2.3).
 */
class ComponentSpec {

    /**
     * The DC table selector Td, 0 to 3; the encoder here writes 0.
     */
    int dcTable;

    /**
     * The AC table selector Ta; the encoder here writes 0.
     */
    int acTable;
}
