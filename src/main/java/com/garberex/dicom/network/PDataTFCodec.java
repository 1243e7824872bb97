/*
 * Parses a P-DATA-TF PDU buffer into PDV descriptors without copying any payload. Each descriptor
 * records its offset in the buffer, its length, the presentation context ID and the command and
 * last flags. Encoding always throws.
 */
package com.garberex.dicom.network;

import java.util.ArrayList;

class PDataTFCodec implements PduCodec {

    protected PDataTFCodec() {}

    public void encode(Pdu pdu, PduBuffer buf) throws PduException {
        throw new UnsupportedOperationException("method not implemented");
    }


    public Pdu decode(PduBuffer buf) throws PduException {
        byte[] data = buf.getBuffer();
        int len = buf.getPduLength();
        // Bytes 0 to 5 are the PDU header, so the first PDV header sits at offset 6.
        int p = 6; //start of first PDV
        ArrayList pdvList = new ArrayList();
        if (len < 0 || len > data.length) {
            throw new PduException("length of PDataTF pdu inconsistent with its buffer");
        }
        while (p < len) {
            if (len - p < 6) {
                throw new PduException("length of PDataTF pdu inconsistent with lengths of contained PDVs");
            }
            PDataTF.PDV pdv = new PDataTF.PDV();
            pdv.pduOffset = p;
            pdv.pdvLength = ((data[p] & 0xff) << 24) | ((data[p + 1] & 0xff) << 16) | ((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff);
            // At least 2 bytes are needed for the context ID and control byte, and the PDV must
            // end within len; with len 20 and p 6, the most allowed is 20 - 6 - 4 = 10.
            if (pdv.pdvLength < 2 || pdv.pdvLength > len - p - 4) {
                throw new PduException("length of PDataTF pdu inconsistent with lengths of contained PDVs");
            }
            pdv.contextId = data[p + 4] & 0xff;
            pdv.command = (data[p + 5] & 0x01) != 0;
            pdv.last = (data[p + 5] & 0x02) != 0;
            // The next PDV starts after this one's 4-byte length field and its pdvLength bytes.
            p = p + pdv.pdvLength + 4;
            pdvList.add(pdv);
        }
        // The checks above keep p at or below len, so this fails only when len is below 6; a len
        // of exactly 6 returns an empty PDV list.
        if (p != len) {
            throw new PduException("length of PDataTF pdu inconsistent with lengths of contained PDVs");
        } else {
            return new PDataTF(pdvList);
        }
    }
}
