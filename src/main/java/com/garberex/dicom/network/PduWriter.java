/*
 * Writes each PDU by looking up the codec for its type, encoding into a single reused PduBuffer
 * and writing that buffer to the stream; every call shares the buffer.
 */
package com.garberex.dicom.network;

import java.io.IOException;
import java.io.OutputStream;

class PduWriter {

    private OutputStream output;
    private PduBuffer buffer = new PduBuffer();

    public PduWriter(OutputStream output) {
        this.output = output;
    }

    public void write(Pdu pdu) throws IOException, PduException {
        PduFactory.getPdu(pdu.getType()).encode(pdu, buffer);
        buffer.write(output);
    }

}
