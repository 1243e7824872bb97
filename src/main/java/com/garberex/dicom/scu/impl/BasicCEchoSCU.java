package com.garberex.dicom.scu.impl;

import com.garberex.dicom.scu.CEchoSCU;

/**
 * The Verification SCU of CEchoSCUFactory for one peer: its host, port and the titles of the
 * association.
 */
public class BasicCEchoSCU implements CEchoSCU {

    private String hostName;
    private int port;
    private String callingAE;
    private String calledAE;

    /**
     * Only stores its arguments. Nothing is checked or connected here.
     */
    public BasicCEchoSCU(String hostName, int port, String callingAE, String calledAE) {
        this.hostName = hostName;
        this.port = port;
        this.callingAE = callingAE;
        this.calledAE = calledAE;
    }
}
