package com.garberex.tool;

import java.io.ByteArrayOutputStream;

/**
 * An output stream that collects the bytes written to it in memory.
 */
public class BufferStream extends ByteArrayOutputStream {

    /**
     * Behaves exactly like ByteArrayOutputStream, growing its buffer as bytes are written.
     */
    public BufferStream() {
        super();
    }
}
