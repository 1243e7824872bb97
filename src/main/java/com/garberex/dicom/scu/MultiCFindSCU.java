package com.garberex.dicom.scu;

import com.garberex.dicom.DicomObject;

import java.io.IOException;

/**
 * The {@link MultiCFindSCU} executes C-FIND requests.
 */
public interface MultiCFindSCU extends SCU {

    /**
     * Executes a find request.
     * <p>
     * 
     * @param identifier
     *            the request identifier
     * @return the result of the find request
     */
    MultiCFindResult executeFind(DicomObject identifier) throws IOException, SCUException;

    /**
     * Executes a find request.
     * <p>
     * 
     * @param identifier
     *            the request identifier
     * @param handler
     *            the request handler
     * @return the result of the find request
     */
    MultiCFindResult executeFind(DicomObject identifier, MultiCFindSCUHandler handler) throws IOException, SCUException;

    /**
     * Executes a find request.
     * <p>
     * 
     * @param identifier
     *            the request identifier
     * @return the result of the find request
     */
    MultiCFindResult executeFind(DicomObject identifier, int timeoutMillis) throws IOException, SCUException;

    /**
     * Executes a find request.
     * <p>
     * 
     * @param identifier
     *            the request identifier
     * @param handler
     *            the request handler
     * @return the result of the find request
     */
    MultiCFindResult executeFind(DicomObject identifier, int timeoutMillis, MultiCFindSCUHandler handler)
            throws IOException, SCUException;

    /**
     * Asks for the find that is currently running to stop.
     */
    void cancelFind() throws IOException, SCUException;

}
