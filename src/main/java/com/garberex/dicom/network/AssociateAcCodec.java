/*
 * Converts between Acknowledge objects for the associate-accept PDU and their bytes in a
 * PduBuffer. encode builds an AssociateAcknowledgePdu from the Acknowledge, writes it to a byte
 * array and hands that array to the buffer. decode reads the buffer into a fresh
 * AssociateAcknowledgePdu and returns its Acknowledge. Illegal values, unknown UIDs and I/O
 * failures are all rethrown as PduException.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class AssociateAcCodec implements PduCodec {

    protected AssociateAcCodec() {}

    public void encode(Pdu pdu, PduBuffer buf) throws PduException {
        // The accept type code and an Acknowledge instance are both required; anything else
        // reaches the else branch and throws.
        if (pdu.getType() == PduType.associateAcceptType && pdu instanceof Acknowledge) {
            try {
                // Building the PDU from the Acknowledge can itself throw IllegalValueException,
                // which is caught below.
                AssociateAcknowledgePdu aPdu = new AssociateAcknowledgePdu((Acknowledge) pdu);
                // The stream is presized to the PDU's computed length; the size is only an initial
                // capacity, and the stream still grows if more bytes are written.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(aPdu.getPduLength());
                aPdu.write(baos);
                buf.setBuffer(baos.toByteArray());
            }
            catch (IllegalValueException e) {
                throw new PduException(e);
            }
            catch (IOException e) {
                throw new PduException(e);
            }
        }
        else {
            throw new PduException("class " + getClass().getName() +
                                   " can only format Associate Acknowledge PDU");
        }
    }

    public Pdu decode(PduBuffer buf) throws PduException {
        AssociateAcknowledgePdu acPdu = new AssociateAcknowledgePdu();
        try {
            // Only the first getPduLength bytes are parsed, so stale bytes further along in the
            // array are not read.
            ByteArrayInputStream bais = new ByteArrayInputStream(buf.getBuffer(), 0, buf.getPduLength());
            acPdu.read(bais);
            bais.close();
            return acPdu.getAcknowledge();
        }
        catch (IllegalValueException e) {
            throw new PduException(e);
        }
        catch (UnknownUIDException e) {
            throw new PduException(e);
        }
        catch (IOException e) {
            throw new PduException(e);
        }
    }

}
