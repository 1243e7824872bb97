package com.garberex.dicom.network;

import java.util.ArrayList;

class PDataTFCodec implements Pdu2 {

    protected PDataTFCodec() {}

    public void format(Pdu pdu, PduBuffer buf) throws PduException {
        throw new UnsupportedOperationException("method not implemented");
    }


    public Pdu parse(PduBuffer buf) throws PduException {
        byte[] data = buf.getData();
        int len = buf.getLength();
        int p = 6; //start of first PDV
        ArrayList pdvList = new ArrayList();
        if (len < 0 || len > data.length) {
            throw new PduException("length of PDataTF pdu inconsistent with its buffer");
        }
        while (p < len) {
            if (len - p < 6) {
                throw new PduException("length of PDataTF pdu inconsistent with lengths of contained PDVs");
            }
            PDV pdv = new PDV();
            pdv.position = p;
            pdv.length = ((data[p] & 0xff) << 24) | ((data[p + 1] & 0xff) << 16) | ((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff);
            if (pdv.length < 2 || pdv.length > len - p - 4) {
                throw new PduException("length of PDataTF pdu inconsistent with lengths of contained PDVs");
            }
            pdv.contextId = data[p + 4] & 0xff;
            pdv.command = (data[p + 5] & 0x01) != 0;
            pdv.last = (data[p + 5] & 0x02) != 0;
            p = p + pdv.length + 4;
            pdvList.add(pdv);
        }
        if (p != len) {
            throw new PduException("length of PDataTF pdu inconsistent with lengths of contained PDVs");
        } else {
            return new PDataTF(pdvList);
        }
    }
}
