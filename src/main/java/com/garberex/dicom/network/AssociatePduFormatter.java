/*
 * Adapts AssociateRequest to the PduCodec interface: encode turns a Request into bytes stored in a
 * PduBuffer, and decode parses the bytes held in a PduBuffer back into a Request. Checked parsing
 * and formatting failures are rethrown as PduException.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Implementation of a PduCodec that can parse and format Associate
 * Request PDUs.
 * 
 */
class AssociatePduFormatter implements PduCodec {
    protected AssociatePduFormatter() {
    }

    public void encode(Pdu pdu, PduBuffer stateMachine) throws PduException {
        // Both the type code and the runtime class must match, since the cast below requires a
        // Request.
        if (pdu.getType() != PduType.associateRequestType || !(pdu instanceof Request))
            throw new PduException("class " + this.getClass().getName()
                    + " can only format Associate Requests");
        try {
            Request request = (Request) pdu;
            AssociateRequest rq = new AssociateRequest(request);
            // getLength only sizes the initial buffer; the stream grows if more is written.
            ByteArrayOutputStream out = new ByteArrayOutputStream(rq.getLength());
            rq.write(out);
            stateMachine.setBuffer(out.toByteArray());
        } catch (IllegalValueException ex) {
            throw new PduException(ex);
        } catch (IOException ex) {
            throw new PduException(ex);
        }
    }

    public Pdu decode(PduBuffer stateMahine) throws PduException {
        AssociateRequest request = new AssociateRequest();
        try {
            // Only the first getPduLength bytes of the buffer are parsed, so any bytes beyond the
            // PDU are ignored.
            ByteArrayInputStream in = new ByteArrayInputStream(stateMahine.getBuffer(), 0,
                    stateMahine.getPduLength());
            request.read(in);
            in.close();
            return request.getRequest();
        } catch (IllegalValueException ex) {
            throw new PduException(ex);
        } catch (UnknownUIDException ex) {
            throw new PduException(ex);
        } catch (IOException ex) {
            throw new PduException(ex);
        }
    }
}
