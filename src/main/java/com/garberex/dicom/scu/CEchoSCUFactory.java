package com.garberex.dicom.scu;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.AssociationIO;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.Dimse;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.ResponsePolicy;
import com.garberex.dicom.network.ULServiceMessage;
import com.garberex.dicom.scu.impl.BasicCEchoSCU;
import com.garberex.log.JdtLogger;

import java.io.IOException;
import java.net.Socket;

/**
 * This class is a factory that can be used to create the SCU applications.
 * 
 */
public class CEchoSCUFactory extends SCUFactory {
    /**
     * Shared by all static factory methods, because this class is never instantiated.
     */
    protected static JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(CEchoSCUFactory.class);

    /** Private constructor, so that no instances of this class can be created. */
    private CEchoSCUFactory() {
    }
    
    public static CEchoSCU createCEchoSCU(String hostName,
                                           int port,
                                           String callingAE,
                                           String calledAE) {
        return new BasicCEchoSCU(hostName, port, callingAE, calledAE);
    }
    
    /**
     * Connects to a DICOM Verification SCP and performs a C-ECHO action.
     * 
     * @param hostName the hostname of the DICOM Verification SCP
     * @param port the port of the DICOM Verification SCP
     * @param calledTitle the Application Entity name of the DICOM Verification SCP
     * @param callingTitle the Application Entity name of this software
     */
    public static void executeCEcho( String hostName, int port,
                                     String calledTitle, String callingTitle )
            throws SCUException, DicomException, IOException
    {
        // A timeout of 0 means the socket blocks on reads with no limit.
        executeCEcho( hostName, port, calledTitle, callingTitle, 0 );
    }

    /**
     * Connects to a DICOM Verification SCP and performs a C-ECHO action.
     * 
     * @param hostName the hostname of the DICOM Verification SCP
     * @param port the port of the DICOM Verification SCP
     * @param calledTitle the Application Entity name of the DICOM Verification SCP
     * @param callingTitle the Application Entity name of this software
     * @param soTimeout the socket read timeout
     */
    public static void executeCEcho( String hostName, int port,
                                     String calledTitle, String callingTitle, int soTimeout )
            throws SCUException, DicomException, IOException
    {
        // The socket is closed on every path in this method, including the exception paths.
        Socket socket = new Socket( hostName, port );
        try {
        socket.setSoTimeout( soTimeout );
        AssociationIO assocIO = new AssociationIO( socket.getInputStream(), socket.getOutputStream() );

        Request assocReq = new Request();
        assocReq.setCalledTitle( calledTitle );
        assocReq.setCallingTitle( callingTitle );

        // Step 1: Create an association request PDU. It will propose
        // only 1 presentation context.
        try {
            // Context ID 1 is used again for the DIMSE below, so the two values must stay equal.
            assocReq.addPresentationContext( 1, SOPClass.Verification,
                    new int[] { TransferSyntax.ImplicitVRLittleEndian });
        } catch (IllegalValueException e) {
            log.error( "IllegalValueException while adding presentation context: " + e, e );
            throw new SCUException( "IllegalValueException while adding presentation context: " + e, e );
        }		
        // Maximum PDU length proposed to the SCP, 32768 bytes.
        assocReq.setMaxPduSize( 32768 );

        log.debug( assocReq );
        // Step 2: Send the association request to the DICOM SCP.
        try {
            assocIO.write( assocReq );
        } catch (DicomException e) {
            log.error( "DicomException while writing Association Request: " + e, e );
            throw new SCUException( "DicomException while writing Association Request: " + e, e );
        }

        // Step 3: Read the association response.
        ULServiceMessage assocResp;
        try {
            assocResp = assocIO.read();
        } catch (DicomException e) {
            log.error( "DicomException while reading Association Response: " + e, e );
            // The message says "writing" although the failure happened while reading.
            throw new SCUException( "DicomException while writing Association Response: " + e, e );
        }
        log.debug( assocResp );

        // The message type codes mean 1002 accept, 1003 reject and 1007 abort; every other type is
        // treated as unexpected.
        switch (assocResp.getMessageType()) {
        // Step 4: process the A-ASSOCIATE response.
        case 1002:
            Acknowledge assocAcc = (Acknowledge) assocResp;

            // Check whether the proposed context has been accepted.
            int answer;
            try {
                // A result of 0 means the SCP accepted the proposed context; any other value ends
                // the method with an exception.
                answer = ResponsePolicy.getResultForAbstractSyntax( assocReq, assocAcc, SOPClass.Verification );
            } catch (IllegalValueException e) {
                log.error( "IllegalValueException while calling getResultForAbstractSyntax: " + e, e );
                throw new SCUException( "IllegalValueException while calling getResultForAbstractSyntax: " + e );
            }
            if (answer == Acknowledge.ACCEPTANCE) {

                // Step 6: Create a C-ECHO REQ command.
                Command echoReq = Command.createCEchoReq( 1, SOPClass.Verification );

                // Step 7: Create and write C-ECHO REQ DIMSE message.
                assocIO.write( new Dimse( 1, echoReq, null ) );

                // Step 8: Read C-ECHO RESP from assocIO.
                ULServiceMessage message = assocIO.read();
                // Any response whose status is not 0 counts as a failure, so warning statuses also
                // throw.
                Command cmd = null;
                if (message instanceof Dimse) {
                    cmd = ((Dimse) message).getCommand();

                    if ( cmd.getStatus() != 0 )
                    {
                        String errmsg = "non-success status received in C-ECHO resposnse: " + cmd.getStatus();
                        log.error( errmsg );
                        throw new SCUException( errmsg );
                    }
                } else {
                    // Step 9: unexpected or invalid packet received
                    log.error( "unexpected pdu received: " + message );
                    throw new SCUException( "unexpected pdu received: " + message );
                }

                // Step 10: Write A-RELEASE packet.
                release( assocIO );
            } else {
                // No release or abort is sent here; the finally block closes the socket.
                throw new SCUException( "association acknowledge received but presentation context not accepted" );
            }
            break;

            // Step 13: process 'A-ASSOCIATE reject' received.
        case 1003:
            log.error( "association reject received: " + assocResp );
            throw new SCUException( "association reject received: " + assocResp );

            // Step 14: process A-ABORT received.
        case 1007:
            log.error( "abort received: " + assocResp );
            throw new SCUException( "abort received: " + assocResp );

            // Step 15: Unexpected DICOM packet received.
        default:
            log.error( "unexpected pdu received: " + assocResp );
            throw new SCUException( "unexpected pdu received: " + assocResp );
        }
        } finally {
            socket.close();
        }
    }
}
