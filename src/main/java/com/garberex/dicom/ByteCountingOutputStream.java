package com.garberex.dicom;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements a filtering OutputStream that keeps track of the number
 * of bytes written to the output stream.
 */
class ByteCountingOutputStream extends FilterOutputStream {
    
    /**
     * This counts bytes handed to the wrapped stream, plus the offset the stream started with.
     */
    private long count = 0;

    /**
     * Constructs a ByteCountingOutputStream to the specified output stream.
     * 
     * @param out
     *            The output stream to be wrapped.
     */
    public ByteCountingOutputStream(OutputStream out) {
        // Starts counting from zero.
        this(out, 0);
    }

    /**
     * Constructs a ByteCountingOutputStream to the specified output stream.
     * 
     * @param out
     *            The output stream to be wrapped.
     * @param offset
     *            The initial byte count.
     */
    public ByteCountingOutputStream(OutputStream out, long offset) {
        super(out);
        // The offset lets the count continue a position from an earlier stream, so getCount
        // reports an absolute position.
        count = offset;
    }

    /**
     * Writes bytes.
     * 
     * @param byts
     *            The bytes to be written.
     * @param offset
     *            The offset indicating where to start writing.
     * @param length
     *            The number of bytes to be written.
     * @exception IOException
     *                The IOException.
     */
    @Override
    public void write(byte[] byts, int offset, int length) throws IOException {
        // The count goes up before the write. If the write throws, the count already includes
        // length.
        count += length;
        out.write(byts, offset, length);
    }

    /**
     * Writes a byte.
     * 
     * @param byt
     *            The byte to be written.
     * @exception IOException
     *                The IOException.
     */
    @Override
    public void write(int byt) throws IOException {
        count++;
        out.write(byt);
    }

    /**
     * Writes bytes.
     * 
     * @param byts
     *            The bytes to be written.
     * @exception IOException
     *                The IOException.
     */
    @Override
    public void write(byte[] byts) throws IOException {
        // This goes through the three-argument write so the bytes are counted once.
        // FilterOutputStream's write(byte[]) would also end up there.
        write(byts, 0, byts.length);
    }

    /**
     * Returns the number of bytes written to this stream.
     * 
     * @return numberOfBytes The number of bytes.
     */
    long getPosition() {
        return count;
    }
}
