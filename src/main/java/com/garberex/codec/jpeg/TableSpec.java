package com.garberex.codec.jpeg;

/**
 * A component of a frame header (SOF): its sampling factors and quantization
 * table selector (ITU T.81 B.2.2).
 */
class TableSpec {

    /**
     * The horizontal sampling factor H.
     */
    int hSampFactor;

    /**
     * The vertical sampling factor V.
     */
    int vSampFactor;

    /**
     * The quantization table selector Tq.
     */
    int quantTable;
}
