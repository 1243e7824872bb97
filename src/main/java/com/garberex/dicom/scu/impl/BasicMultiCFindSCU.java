/*
 * Runs one C-FIND per call over a new TCP socket: executeFind connects, builds a CFindSCU through
 * the factory and relays each response to the caller's handler by wrapping its Dimse in an
 * ItemResult. The running field is the only state kept between calls; it is set while a find is in
 * progress so that cancelFind can send a C-CANCEL to it. The shorter executeFind overloads supply
 * a timeout of 0, a BasicMultiCFindSCUHandler, or both. The socket is closed and running cleared
 * whether the find ends normally or by an exception.
 */
package com.garberex.dicom.scu.impl;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.SOPClassUID;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.Dimse;
import com.garberex.dicom.network.ResponseStatus;
import com.garberex.dicom.scu.BasicMultiCFindSCUHandler;
import com.garberex.dicom.scu.CFindItemResult;
import com.garberex.dicom.scu.CFindSCU;
import com.garberex.dicom.scu.CFindSCUFactory;
import com.garberex.dicom.scu.MultiCFindResult;
import com.garberex.dicom.scu.MultiCFindSCU;
import com.garberex.dicom.scu.MultiCFindSCUHandler;
import com.garberex.dicom.scu.SCUException;

import java.io.IOException;
import java.net.Socket;

/**
 * The MultiCFindSCU of CFindSCUFactory: each find opens its own association to the peer, sends
 * the C-FIND request through CFindSCU, hands each response to the handler and releases the
 * association. Without a SOP class it queries the Study Root information model.
 */
public class BasicMultiCFindSCU implements MultiCFindSCU {

    private String host;
    private int port;
    private String callingAE;
    private String calledAE;
    private SOPClassUID sopClassUID;

    /** the find that is running, for cancelFind */
    private CFindSCU running;

    public BasicMultiCFindSCU(String host, int port, String callingAE, String calledAE) {
        this(host, port, callingAE, calledAE, SOPClass.StudyRootQueryRetrieveInformationModelFINDUID);
    }

    public BasicMultiCFindSCU(String host, int port, String callingAE, String calledAE, SOPClassUID sopClassUID) {
        this.host = host;
        this.port = port;
        this.callingAE = callingAE;
        this.calledAE = calledAE;
        this.sopClassUID = sopClassUID;
    }

    public MultiCFindResult executeFind(DicomObject identifier) throws IOException, SCUException {
        // A timeout of 0 reaches Socket.setSoTimeout, where it means reads wait without limit.
        return executeFind(identifier, 0, new BasicMultiCFindSCUHandler());
    }

    public MultiCFindResult executeFind(DicomObject identifier, MultiCFindSCUHandler handler)
            throws IOException, SCUException {
        return executeFind(identifier, 0, handler);
    }

    public MultiCFindResult executeFind(DicomObject identifier, int timeoutMillis) throws IOException, SCUException {
        return executeFind(identifier, timeoutMillis, new BasicMultiCFindSCUHandler());
    }

    public MultiCFindResult executeFind(DicomObject identifier, int timeoutMillis, final MultiCFindSCUHandler handler)
            throws IOException, SCUException {
        // Created before the try, so a failed connect throws its IOException with no socket to
        // close and running untouched.
        Socket socket = new Socket(host, port);
        try {
            // With a positive timeout, a read that waits longer throws SocketTimeoutException, an
            // IOException that reaches the caller after the finally block closes the socket.
            socket.setSoTimeout(timeoutMillis);
            CFindSCU cfindSCU = CFindSCUFactory.createCFindSCU(socket, callingAE, calledAE, sopClassUID);
            // Set before cfind starts so that cancelFind can reach this find for as long as its
            // responses are being exchanged.
            running = cfindSCU;
            cfindSCU.cfind(identifier, 0, new CFindSCU.ResponseHandler() {
                public void pending(Dimse dimse) {
                    // A new ItemResult wraps each response, and the handler is called from inside
                    // cfind, before it returns.
                    handler.pendingResponse(new ItemResult(dimse));
                }

                public void success(Dimse dimse) {
                    handler.successResponse(new ItemResult(dimse));
                }

                public void failed(Dimse dimse) {
                    handler.failedResponse(new ItemResult(dimse));
                }

                public void canceled(Dimse dimse) {
                    handler.cancelledResponse(new ItemResult(dimse));
                }
            });
            // Reached only after cfind has returned; the result handed back carries no data of its
            // own.
            cfindSCU.close();
            return new MultiCFindResult() {
            };
        } catch (DicomException e) {
            // Only DicomException is wrapped; an IOException passes to the caller unchanged.
            throw new SCUException("DicomException while executing C-FIND: " + e, e);
        } finally {
            // Cleared before the socket closes, so a later cancelFind finds null and does nothing.
            running = null;
            socket.close();
        }
    }

    public void cancelFind() throws IOException, SCUException {
        // Read once into a local so that the null check and the call use the same value even if
        // executeFind clears the field in between.
        CFindSCU cfindSCU = running;
        if (cfindSCU != null) {
            try {
                cfindSCU.ccancelfind();
            } catch (DicomException e) {
                throw new SCUException("DicomException while sending C-CANCEL: " + e, e);
            }
        }
    }

    /**
     * One C-FIND response; the handler's calls declare no exceptions, so a response that cannot be
     * read fails with IllegalStateException.
     */
    private static class ItemResult implements CFindItemResult {

        private Dimse dimse;

        ItemResult(Dimse dimse) {
            this.dimse = dimse;
        }

        public Command getResponse() {
            return dimse.getCommand();
        }

        public DicomObject getDataset() {
            try {
                return dimse.getDataSet();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public ResponseStatus getStatusCode() {
            try {
                return ResponseStatus.fromCFindStatus(dimse.getCommand().getStatus());
            } catch (DicomException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
