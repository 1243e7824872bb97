/*
 * Exception that wraps a received Abort: its message is the abort's text, and its source and
 * reason are read from the stored Abort when asked.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.network.Abort;

public class AbortException extends SCUException {

    private Abort abort;

    public AbortException(Abort abort) {
        super(abort.toString());
        this.abort = abort;
    }

    public int getSource() {
        return abort.getSource();
    }

    public int getReason() {
        return abort.getReason();
    }
}
