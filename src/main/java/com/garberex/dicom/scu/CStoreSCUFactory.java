package com.garberex.dicom.scu;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomReader;
import com.garberex.dicom.DumpUtils;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.SOPClassUID;
import com.garberex.dicom.TransferSyntaxUID;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.AssociationIO;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.ResponsePolicy;
import com.garberex.dicom.network.ULServiceMessage;
import com.garberex.dicom.scu.impl.BasicMultiCStoreSCU;
import com.garberex.log.JdtLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The {@link CStoreSCUFactory} defines static methods to execute C-STORE
 * requests.
 */
public class CStoreSCUFactory extends SCUFactory {

    /**
     * Shared static logger; it hides the field of the same name in SCUFactory, so log output from
     * this class carries this class name.
     */
    protected static JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(CStoreSCUFactory.class);

    /**
     * Sends a DICOM file with C-STORE.
     * <p>
     * 
     * @param args
     *            host, port, calling title, called title and file path
     */
    public static void main(String[] args) {
        // Any failure, including a missing argument or a non-numeric port, is caught here and
        // printed rather than ending the program with an exception.
        try {
            log.debug("Example JDT Version: "+Jdt.getVersion()+"("+Jdt.getBuild()+")");
            // Expects exactly the order host, port, calling title, called title, file path; fewer
            // than five arguments throws ArrayIndexOutOfBoundsException.
            executeCStore(args[0], Integer.parseInt(args[1]), args[2], args[3], args[4]);
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            log.error("Exception while executing C-STORE: " + e, e);
        }
    }

    /**
     * <p>
     * 
     * @param host
     *            the host
     * @param port
     *            the port
     * @param callingTitle
     *            the calling title
     * @param calledTitle
     *            the called title
     * @param filePath
     *            the file path
     * @return the C-STORE response message
     * @throws java.io.IOException
     *             if DICOM file can not be read
     */
    public static Command executeCStore(String host, int port, String callingTitle, String calledTitle, String filePath)
            throws SCUException, DicomException, IOException {

        // read DICOM file
        java.io.FileInputStream fileInputstream = new java.io.FileInputStream(filePath);
        // The whole object is read into memory before any network work, so an unreadable file
        // fails before a socket is opened.
        DicomObject dicomObject = (new DicomReader()).read(fileInputstream, true);
        // The stream is not closed if read throws, since there is no finally block.
        fileInputstream.close();

        // The dump is built only when debug logging is on, because formatting a full object can be
        // costly.
        if (log.isDebugEnabled()) {
            DumpUtils dumpUtils = new DumpUtils(true, false);
            StringBuffer stringBuffer = new StringBuffer();
            dumpUtils.dump(dicomObject, stringBuffer);
            log.debug("DUMP DICOMFILE:");
            log.debug("\r\n" + stringBuffer.toString());
        }
        // check meta information
        DicomObject metaInfo = dicomObject.getFileMetaInformation();
        // File meta information is required here because the transfer syntax is taken from it
        // rather than guessed.
        if (metaInfo == null) {
            throw new SCUException("No file meta information");
        }
        // determine transfer syntax
        String transferSyntax = metaInfo.getString(31, 0);
        // A missing transfer syntax element yields null, which is reported rather than passed on
        // to the UID lookup.
        if (transferSyntax == null) {
            throw new SCUException("No specified transfer syntax in file meta information");
        }
        TransferSyntaxUID tsuid = null;
        try {
            // The cast assumes the registered entry for this UID is a transfer syntax; another
            // kind of UID would raise ClassCastException instead of SCUException.
            tsuid = (TransferSyntaxUID) UID.getUIDEntry(transferSyntax);
        } catch (UnknownUIDException ex) {
            throw new SCUException("Unknown transfer syntax in file meta information: '" + transferSyntax + "'");
        }
        // The file's own transfer syntax is proposed as the only one, so the receiver must accept
        // exactly that encoding.
        return executeCStore(host, port, callingTitle, calledTitle, dicomObject, tsuid);
    }

    /**
     * <p>
     * 
     * @param host
     *            the host
     * @param port
     *            the port
     * @param callingTitle
     *            the calling title
     * @param calledTitle
     *            the called title
     * @param dicomObject
     *            the DICOM object
     * @param transferSyntax
     *            the transfer syntax
     * @return the C-STORE response message
     */
    public static Command executeCStore(String host, int port, String callingTitle, String calledTitle,
            DicomObject dicomObject, TransferSyntaxUID transferSyntax) throws SCUException, IOException {
        // DicomException from any step below is wrapped so callers only need to handle
        // SCUException and IOException.
        try {
            // determine sop class
            String sopClass = dicomObject.getString(62, 0);
            // determine sop instance
            String sopInstance = dicomObject.getString(63, 0);

            // determine sop class uid
            SOPClassUID sopClassUID = null;
            // The SOP class UID must be registered; an unknown or unregistered class stops the
            // send before any connection is made.
            try {
                sopClassUID = (SOPClassUID) UID.getUIDEntry(sopClass);
            } catch (UnknownUIDException ex) {
                log.error("UnknownUIDException while executing C-STORE", ex);
                throw new SCUException("UnknownUIDException while executing C-STORE: " + ex, ex);
            }

            // Opens a new socket and association per call; nothing is reused between calls.
            CStoreSCU cStoreSCU = createCStoreSCU(host, port, callingTitle, calledTitle, sopClassUID, transferSyntax);

            // Release runs only after a successful store; if cstore throws, the association is not
            // released here.
            Command response = cStoreSCU.cstore(dicomObject, 0);
            release(cStoreSCU.getAssociationIO());
            return response;
        } catch (DicomException ex) {
            log.error("DicomException while executing C-STORE: " + ex, ex);
            throw new SCUException("DicomException while executing C-STORE: " + ex, ex);
        }
    }

    /**
     * <p>
     * 
     * @param host
     *            the host
     * @param port
     *            the port
     * @param callingTitle
     *            the calling title
     * @param calledTitle
     *            the called title
     * @param sopClassUID
     *            the SOP class UID
     * @param transferSyntax
     *            the transfer syntax
     * @return the C-STORE SCU
     * @throws SCUException
     *             if the association is rejected or aborted, or the
     *             presentation context is not accepted
     * @throws java.io.IOException
     *             if the socket could not be created
     */
    public static CStoreSCU createCStoreSCU(final String host, final int port, final String callingTitle,
            final String calledTitle, final SOPClassUID sopClassUID, final TransferSyntaxUID transferSyntax)
            throws SCUException, IOException {
        // Connects immediately with the platform's default timeouts.
        final Socket socket = new Socket(host, port);
        return createCStoreSCU(socket, callingTitle, calledTitle, sopClassUID, transferSyntax);
    }

    /**
     * <p>
     * 
     * @param socket
     *            the socket
     * @param callingTitle
     *            the calling title
     * @param calledTitle
     *            the called title
     * @param sopClassUID
     *            the SOP class UID
     * @param transferSyntax
     *            the transfer syntax
     * @return the C-STORE SCU
     * @throws SCUException
     *             if the association is rejected or aborted, or the
     *             presentation context is not accepted
     * @throws java.io.IOException
     *             if the socket streams could not be used
     */
    public static CStoreSCU createCStoreSCU(final Socket socket, final String callingTitle, final String calledTitle,
            final SOPClassUID sopClassUID, final TransferSyntaxUID transferSyntax) throws SCUException, IOException {
        // The association reads and writes the socket's streams directly; the caller keeps
        // ownership of the socket and must close it.
        final AssociationIO assocIO = new AssociationIO(socket.getInputStream(), socket.getOutputStream());

        Request associationRequest = new Request();
        associationRequest.setCalledTitle(calledTitle);
        associationRequest.setCallingTitle(callingTitle);

        // Exactly one presentation context, id 1, is proposed with a single transfer syntax; the
        // returned CStoreSCU uses that same id.
        try {
            associationRequest.addPresentationContext(1, sopClassUID.getConstant(), new int[]{transferSyntax
                    .getConstant()});
        } catch (IllegalValueException ex) {
            log.error("IllegalValueException while adding presentation context: " + ex, ex);
            throw new SCUException("IllegalValueException while adding presentation context: " + ex, ex);
        }
        // Largest PDU this side proposes to receive, 32768 bytes.
        associationRequest.setMaxPduSize(32768);
        log.debug(associationRequest);

        try {
            assocIO.write(associationRequest);
        } catch (DicomException ex) {
            log.error("DicomException while writing Association Request: " + ex, ex);
            throw new SCUException("DicomException while writing Association Request: " + ex, ex);
        }

        ULServiceMessage assocResp = null;
        try {
            // Blocks until the peer answers; the read has no timeout of its own.
            assocResp = assocIO.read();
        } catch (DicomException ex) {
            log.error("DicomException while reading Association Response: " + ex, ex);
            throw new SCUException("DicomException while writing Association Response: " + ex, ex);
        }

        log.debug(assocResp);

        // The message type decides the outcome: only an acknowledge (1002) yields an SCU, abort
        // (1007) and reject (1003) fail with plain SCUException.
        switch (assocResp.getMessageType()) {
            case 1007: {
                log.error("abort received: " + assocResp);
                throw new SCUException("abort received: " + assocResp);
            }
            case 1003: {
                log.error("association reject received: " + assocResp);
                throw new SCUException("association reject received: " + assocResp);
            }
            case 1002: {
                // get result for sop class
                int result;
                try {
                    // The cast is safe only because message type 1002 was matched above.
                    result = ResponsePolicy.getResultForAbstractSyntax(associationRequest, (Acknowledge) assocResp,
                            sopClassUID.getConstant());
                } catch (IllegalValueException ex) {
                    log.error("IllegalValueException while calling getResultForAbstractSyntax: " + ex, ex);
                    throw new SCUException("IllegalValueException while calling getResultForAbstractSyntax: " + ex);
                }
                // 0 means the presentation context was accepted
                if (result != Acknowledge.ACCEPTANCE) {
                    throw new SCUException("association acknowledge received but presentation context not accepted");
                }
                return new CStoreSCU(assocIO, 1, sopClassUID);
            }
            default: {
                log.error("unexpected pdu received: " + assocResp);
                throw new SCUException("unexpected pdu received: " + assocResp);
            }
        }
    }

    public static MultiCStoreSCU createMultiCStoreSCU(String host, int port, String callScuTitle, String calledScuTitle,
            File file, boolean useDICOMFileMetaInformation) {
        return createMultiCStoreSCU(host, port, callScuTitle, calledScuTitle, new File[]{file},
                useDICOMFileMetaInformation);
    }

    public static MultiCStoreSCU createMultiCStoreSCU(String host, int port, String callScuTitle, String calledScuTitle,
            File[] file, boolean useDICOMFileMetaInformation) {
        // The returned object is only constructed here; connection and sending happen when it is
        // used.
        return new BasicMultiCStoreSCU(host, port, callScuTitle, calledScuTitle, file, useDICOMFileMetaInformation);
    }

    public static MultiCStoreSCU createMultiCStoreSCU(String host, int port, String callScuTitle, String calledScuTitle,
            DicomObject dicomObject) {
        // A single object is wrapped in a one-element array so the same constructor handles one or
        // many.
        return createMultiCStoreSCU(host, port, callScuTitle, calledScuTitle, new DicomObject[]{dicomObject});
    }

    public static MultiCStoreSCU createMultiCStoreSCU(String host, int port, String callScuTitle, String calledScuTitle,
            DicomObject[] dicomObjects) {
        return new BasicMultiCStoreSCU(host, port, callScuTitle, calledScuTitle, dicomObjects);
    }

    public static MultiCStoreSCU createMultiCStoreSCU(String host, int port, String callScuTitle, String calledScuTitle,
            CStoreItemRequest[] items) {
        return new BasicMultiCStoreSCU(host, port, callScuTitle, calledScuTitle, items);
    }
}
