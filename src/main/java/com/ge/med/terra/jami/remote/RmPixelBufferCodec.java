/*
 * Converts an RmPixelBuffer to bytes at an offset and back; encode returns the number of bytes
 * written.
 */
package com.ge.med.terra.jami.remote;

public interface RmPixelBufferCodec
{
    public String getName();
    public int encode(RmPixelBuffer pixbuff, byte[] buff, int offset);
    public RmPixelBuffer decode(byte[] buff, int offset, int len);

}
