package com.garberex.dicom.scu.impl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.scu.CStoreItemRequest;
import com.garberex.dicom.scu.MultiCStoreSCU;

import java.io.File;

/**
 * The storage SCU of CStoreSCUFactory.createMultiCStoreSCU for one peer: its host, port, the
 * titles of the association and the objects to store, given as files, as objects or as item
 * requests.
 */
public class BasicMultiCStoreSCU implements MultiCStoreSCU {

    private String host;
    private int port;
    private String callingTitle;
    private String calledTitle;
    /**
     * Holds Files, DicomObjects or CStoreItemRequests, as given by the public constructor used.
     * The array is not copied.
     */
    private Object[] items;
    /**
     * True only when set through the File constructor. It is false for the other kinds.
     */
    private boolean useDICOMFileMetaInformation;

    public BasicMultiCStoreSCU(String host, int port, String callingTitle, String calledTitle, File[] files,
            boolean useDICOMFileMetaInformation) {
        this(host, port, callingTitle, calledTitle, files);
        this.useDICOMFileMetaInformation = useDICOMFileMetaInformation;
    }

    public BasicMultiCStoreSCU(String host, int port, String callingTitle, String calledTitle, DicomObject[] objects) {
        // The cast picks the private Object[] constructor. Without it, the call would resolve to
        // this same constructor.
        this(host, port, callingTitle, calledTitle, (Object[]) objects);
    }

    public BasicMultiCStoreSCU(String host, int port, String callingTitle, String calledTitle, CStoreItemRequest[] items) {
        this(host, port, callingTitle, calledTitle, (Object[]) items);
    }

    private BasicMultiCStoreSCU(String host, int port, String callingTitle, String calledTitle, Object[] items) {
        this.host = host;
        this.port = port;
        this.callingTitle = callingTitle;
        this.calledTitle = calledTitle;
        this.items = items;
    }
}
