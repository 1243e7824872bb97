package com.garberex.dicom.scu;

/**
 * Receives the responses of a find request run by a MultiCFindSCU, one call per response, by its
 * status.
 */
public interface MultiCFindSCUHandler {

    /**
     * Each response reaches exactly one of these methods, chosen by its status. None may throw a
     * checked exception.
     */
    public void pendingResponse(CFindItemResult result);

    public void successResponse(CFindItemResult result);

    public void failedResponse(CFindItemResult result);

    public void cancelledResponse(CFindItemResult result);
}
