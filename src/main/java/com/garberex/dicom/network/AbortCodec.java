/*
 * Converts between Abort objects and their byte form in a PduBuffer. encode wraps the Abort's
 * source and reason in an AbortPdu, writes it to a byte array and stores that array in the buffer.
 * decode parses the buffer back through a fresh AbortPdu and returns the Abort it yields. I/O and
 * value errors on either side are rethrown as PduException.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class AbortCodec implements PduCodec {

    protected AbortCodec() {}

    public void encode(Pdu pdu, PduBuffer buf) throws PduException {
        // Both the type code and the runtime class must match; a Pdu that reports abortType but is
        // of another class falls to the else branch and is rejected.
        if (pdu.getType() == PduType.abortType && pdu instanceof Abort) {
            try {
                Abort abort = (Abort) pdu;
                AbortPdu aPdu = new AbortPdu(abort.getSource(), abort.getReason());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                aPdu.write(baos);
                buf.setBuffer(baos.toByteArray());
            }
            catch (IOException e) {
                throw new PduException(e);
            }
        }
        else {
            throw new PduException("class " + getClass().getName() +
                                   " can only format Abort PDU");
        }
    }

    public Pdu decode(PduBuffer buf) throws PduException {
        AbortPdu pdu = new AbortPdu();
        try {
            // Only the first getPduLength bytes of the array are read, so any bytes stored beyond
            // that length are ignored.
            ByteArrayInputStream bais = new ByteArrayInputStream(buf.getBuffer(), 0, buf.getPduLength());
            pdu.read(bais);
            bais.close();
            return pdu.getAbort();
        }
        catch (IllegalValueException e) {
            throw new PduException(e);
        }
        catch (IOException e) {
            throw new PduException(e);
        }

    }

}
