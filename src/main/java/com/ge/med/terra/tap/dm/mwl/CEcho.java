/*
 * Checks that a remote DICOM node answers a verification request. doEcho opens a socket and
 * negotiates an association whose single presentation context is the Verification SOP class. It
 * then sends one C-ECHO request and checks the reply's command field, SOP class, message ID and
 * status. A good reply ends in a release, a refused negotiation or any mismatch ends in an abort,
 * and an exception ends in a bare socket close; each path clears the socket and association
 * fields. main runs one echo from command-line arguments.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.logging.Level;

/**
 * C-ECHO SCU
 */
public class CEcho {


    private String calledAE;
    private String callingAE;
    private String calledHost;
    private int calledPort;
    private Socket socket;
    private Association as;

    /**
     * The Verification SOP class serves as both abstract syntax and presentation context ID in the
     * request, the send and the reply check.
     */
    private int pContext = SOPClass.Verification;
    /**
     * Proposed transfer syntaxes: implicit VR little endian unless the TransferParams property
     * replaces them.
     */
    private int[] tsids = {
        TransferSyntax.ImplicitVRLittleEndian
    };

    /**
     * Result codes of makeAssociation and doEcho.
     */
    public static final int OK = 0;
    public static final int NOT_OK = 1;

    public CEcho(String calledAE, String calledHost, int calledPort, String callingAE) throws Exception {
        this(calledAE, calledHost, calledPort, callingAE, null);
    }

    public CEcho(String calledAE, String calledHost, int calledPort, String callingAE, Properties props) throws Exception {
        this.calledAE = calledAE;
        this.callingAE = callingAE;
        this.calledHost = calledHost;
        this.calledPort = calledPort;

        if(props != null){
                String tp = props.getProperty("TransferParams");
                if(tp != null){
                        tsids = MwlSession.parseTransferParams(tp);
                }
        }
    }

    public int makeAssociation() throws Exception {
        // An open socket and association are reused without a new negotiation.
        if ((socket != null) && (as != null)) {
            return OK;
        }
        socket = new Socket(calledHost, calledPort);

        // Create Association with sole Presentation Context EchoSCP
        as = MwlUtils.createAssociation(socket);

        // Send Associate request with sole Presentation Context EchoSCP
        Request request = new Request();
        request.setCalledTitle(calledAE);
        request.setCallingTitle(callingAE);
        request.setMaxPduSize(16352);
        request.addPresentationContext(pContext, tsids);
        as.sendAssociateRequest(request);

        Response response = as.receiveAssociateResponse();
        if (response instanceof Acknowledge) {
            Acknowledge ack = (Acknowledge) response;
            // The acknowledge may still refuse the presentation context, and only acceptance
            // returns OK. Every other outcome logs and returns NOT_OK with the socket left open
            // for the caller to abort.
            int result = ResponsePolicy.getResultForAbstractSyntax(request, ack, pContext);
            switch (result) {
            case Acknowledge.ACCEPTANCE:
                return OK;
            case Acknowledge.USER_REJECTION:
                Tap.log.log(Level.WARNING, "C-ECHO: user rejection of presentation context");
                return NOT_OK;
            case Acknowledge.NO_REASON:
                Tap.log.log(Level.WARNING, "C-ECHO: presentation context refused, no reason given");
                return NOT_OK;
            case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
                Tap.log.log(Level.WARNING, "C-ECHO: abstract syntax not supported");
                return NOT_OK;
            case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
                Tap.log.log(Level.WARNING, "C-ECHO: transfer syntaxes not supported");
                return NOT_OK;
            default:
                Tap.log.log(Level.WARNING, "C-ECHO: Unknown Result for Abstract Syntax");
                return NOT_OK;
            }
        } else if (response instanceof Reject) {
            Tap.log.log(Level.WARNING, "C-ECHO: association rejected: " + response);
            return NOT_OK;
        } else if (response instanceof Abort) {
            Tap.log.log(Level.WARNING, "C-ECHO: association aborted: " + response);
            return NOT_OK;
        } else {
            Tap.log.log(Level.WARNING, "C-ECHO: unknown error");
            return NOT_OK;
        }
    }

    /**
     * Orderly release: waits for the peer's reply before closing and clearing, so the next
     * makeAssociation starts afresh; does nothing when not connected.
     */
    public void releaseAssociation() throws IOException, IllegalValueException {
        if ((socket != null) && (as != null)) {
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            socket.close();
            as = null;
            socket = null;
        }
    }

    /**
     * Sends an abort without waiting for a reply, then closes and clears as release does.
     */
    public void abortAssociation() throws IOException {
        if ((socket != null) && (as != null)) {
            as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            socket.close();
            as = null;
            socket = null;
        }
    }

    public int doEcho() {
    	
        try {
        	if (makeAssociation() != OK) {
        	    abortAssociation();
        	    return NOT_OK;
        	}
            // Message ID 7 is fixed here and must come back in the reply, as checked below.
            DicomObject echoreq = DimseUtil.createEchoRequest(new Integer(7), new Integer(pContext));
            as.send(pContext, echoreq, null);
            DicomObject echores = as.receiveCommand();
            // command field
            int commandfield = echores.getI(3);
            // Anything other than the C-ECHO response code ends the exchange with an abort.
            if (commandfield != 32816) {
                Tap.log.log(Level.WARNING, "No C-ECHO RESPONSE command field: " + Integer.toHexString(commandfield));
                abortAssociation();
                return NOT_OK;
            }
            // affected SOP class UID
            String sopclass = echores.getS(1);
            // A missing affected SOP class UID is accepted; one that is present must map to the
            // Verification constant.
            if ((sopclass != null) && (UID.getUIDEntry(sopclass).getConstant() != pContext)) {
                Tap.log.log(Level.WARNING, "Affected SOP Class UID in C-ECHO RESPONSE wrong: " + sopclass);
                abortAssociation();
                return NOT_OK;
            }
            // message ID being responded to
            int messageid = echores.getI(5);
            if (messageid != 7) {
                Tap.log.log(Level.WARNING, "Message ID in C-ECHO RESPONSE wrong: " + messageid);
                abortAssociation();
                return NOT_OK;
            }
            // status
            int status = echores.getI(9);
            // Only status 0 counts as success; any other value aborts.
            if (status != 0) {
                Tap.log.log(Level.WARNING, "Status in C-ECHO RESPONSE wrong: " + status);
                abortAssociation();
                return NOT_OK;
            }
            releaseAssociation();
            return OK;
        } catch (Exception ex) {
            Tap.log.log(Level.SEVERE, "Error during C-ECHO: ", ex);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            as = null;
            socket = null;
            return NOT_OK;
        }
    }

    /**
     * Needs four arguments in order: calledAE, calledHost, calledPort, callingAE. With fewer it
     * prints usage, and a non-numeric port ends in the printed stack trace from parseInt.
     */
    public static void main(String[] args) {
    	
        try {
            if (args.length < 4) {
                System.out.println("Usage: " + CEcho.class.getName() + " calledAE calledHost calledPort callingAE");
                return;
            }
            String calledAE = args[0];
            String calledHost = args[1];
            String calledPort = args[2];
            String callingAE = args[3];
            System.out.println("CEcho( calledAE=\"" + calledAE + "\", " + "calledHost=\"" + calledHost + "\", " + "calledPort=" + calledPort + ", " + "callingAE=\"" + callingAE + "\" )");
            CEcho ce = new CEcho(calledAE, calledHost, Integer.parseInt(calledPort), callingAE);
            if (ce.doEcho() == OK) {
                System.out.println("C-ECHO Successful");
            } else {
                System.out.println("C-ECHO Failed");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
