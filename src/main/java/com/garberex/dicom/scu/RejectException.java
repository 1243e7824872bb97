package com.garberex.dicom.scu;

import com.garberex.dicom.network.Reject;

/**
 * An <b>RejectException</b> is thrown when an association reject is received.
 */
public class RejectException extends SCUException {

    /**
     * Kept so callers can read the individual fields of the received reject.
     */
    private Reject reject;

    /**
     * Creates an <b>RejectException</b>.
     * <p>
     * 
     * @param reject
     *            the encapsulate reject
     */
    public RejectException(Reject reject) {
        // The message comes from the reject's text form; a null reject throws NullPointerException
        // here.
        super(reject.toString());
        this.reject = reject;
    }

    /**
     * Returns the result field of the reject
     * <p>
     * 
     * @return the result field of the reject
     */
    public int getResult() {
        return reject.getResult();
    }

    /**
     * Returns the source field of the reject
     * <p>
     * 
     * @return the source field of the reject
     */
    public int getSource() {
        return reject.getSource();
    }

    /**
     * Returns the reason field of the reject
     * <p>
     * 
     * @return the reason field of the reject
     */
    public int getReason() {
        return reject.getReason();
    }

}
