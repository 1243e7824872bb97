package com.garberex.codec.jpeg;

/**
 * What the headers of a lossless JPEG image tell the decoder: components,
 * Huffman tables, predictor and restart interval.
 */
class FrameInfo {

    /**
     * The components of the frame header, in frame order.
     */
    TableSpec[] frameComponents;

    /** the Huffman tables by destination identifier (0 to 3) */
    HuffmanTable[] huffmanTables = new HuffmanTable[4];

    /**
     * The components of the scan header, in scan order.
     */
    ComponentSpec[] scanComponents;

    /** the predictor selection value Ss of the scan (1 to 7) */
    int predictor;

    /** the restart interval in samples, 0 for none */
    int restartInterval;

    int restartRows;

    int restartRowsToGo;

    int nextRestartNum;
}
