/*
 * Implements the four C-FIND response callbacks with empty bodies, so a subclass overrides only
 * the ones it needs.
 */
package com.garberex.dicom.scu;

public class BasicMultiCFindSCUHandler implements MultiCFindSCUHandler {

    public void pendingResponse(CFindItemResult result) {
    }

    public void successResponse(CFindItemResult result) {
    }

    public void failedResponse(CFindItemResult result) {
    }

    public void cancelledResponse(CFindItemResult result) {
    }

}
