package com.garberex.dicom.scu;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.SOPClassUID;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.AssociationIO;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.ResponsePolicy;
import com.garberex.dicom.network.ULServiceMessage;
import com.garberex.dicom.scu.impl.BasicMultiCFindSCU;
import com.garberex.log.JdtLogger;

import java.io.IOException;
import java.net.Socket;
import java.util.Collection;

/**
 * This class is a factory that can be used to create the SCU applications.
 * 
 */
public class CFindSCUFactory extends SCUFactory {
    protected static JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(CFindSCUFactory.class);

    /**
     * Connects to a DICOM SCP and performs a C-FIND action.
     * 
     * @param hostName the hostname of the DICOM SCP
     * @param port the port of the DICOM SCP
     * @param calledTitle the Application Entity name of the DICOM SCP
     * @param callingTitle the Application Entity name of this software
     */
    public static Collection executeCFind( String hostName, int port,
                                     String calledTitle,
                                     String callingTitle,
                                     SOPClassUID sopClassUID,
                                     DicomObject identifier,
                                     CFindSCU.ResponseHandler responseHandler)
            throws SCUException, IOException
    {
        // The argument order here is calling then called, which is the reverse of this method's
        // own parameters.
        CFindSCU cfindSCU = createCFindSCU( hostName, port, callingTitle, calledTitle, sopClassUID );
        
        try {
            // Priority 0 is passed for every request.
            Collection responses = cfindSCU.cfind( identifier, 0, responseHandler );
            // The release happens only on success; when an exception is thrown the association is
            // left open.
            release( cfindSCU.getAssociationIO() );
            return responses;
        } catch (DicomException e) {
            log.error( "DicomException while executing C-FIND: " + e, e );
            throw new SCUException( "DicomException while executing C-FIND: " + e, e );
        }
    }
    
    public static CFindSCU createCFindSCU(String hostName, int port,
                                          String callingAE, String calledAE,
                                          SOPClassUID sopClassUID)
            throws SCUException, IOException
    {
        // If association setup fails, this socket is not closed.
        Socket socket = new Socket( hostName, port );
        return createCFindSCU( socket, callingAE, calledAE, sopClassUID );
    }

    public static CFindSCU createCFindSCU(Socket socket, String callingAE, String calledAE,
           SOPClassUID sopClassUID) throws SCUException, IOException
    {
        AssociationIO assocIO = new AssociationIO( socket.getInputStream(), socket.getOutputStream() );

        Request assocReq = new Request();
        assocReq.setCalledTitle( calledAE );
        assocReq.setCallingTitle( callingAE );

        // Step 1: Create an association request PDU. It will propose
        // only 1 presentation context, for the given SOP class.
        try {
            // The context uses ID 1 and offers one transfer syntax code, 8193, the same as the
            // C-ECHO request.
            assocReq.addPresentationContext( 1, sopClassUID.getConstant(),  new int[] { TransferSyntax.ImplicitVRLittleEndian } );
        } catch (IllegalValueException e) {
            log.error( "IllegalValueException while adding presentation context: " + e, e );
            throw new SCUException( "IllegalValueException while adding presentation context: " + e, e );
        }		
        assocReq.setMaxPduSize( 32768 );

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

        switch (assocResp.getMessageType()) {
        // Step 4: process the A-ASSOCIATE response.
        case 1002:
            Acknowledge assocAcc = (Acknowledge) assocResp;

            // Check whether the proposed context has been accepted.
            int answer;
            try {
                answer = ResponsePolicy.getResultForAbstractSyntax( assocReq, assocAcc, sopClassUID.getConstant() );
            } catch (IllegalValueException e) {
                log.error( "IllegalValueException while calling getResultForAbstractSyntax: " + e, e );
                throw new SCUException( "IllegalValueException while calling getResultForAbstractSyntax: " + e );
            }
            if (answer == Acknowledge.ACCEPTANCE) {
                // ID 1 must match the context ID proposed above.
                return new CFindSCU( assocIO, 1, sopClassUID );
            }
            // An accepted association with a rejected context throws here without a release or
            // abort.
            throw new SCUException( "association acknwowledge received but presentation context not accepted" );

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
    }
    
    public static MultiCFindSCU createMultiCFindSCU(String host, int port,
             String callingAE, String calledAE) {
         return new BasicMultiCFindSCU( host, port, callingAE, calledAE );
     }
     
    public static MultiCFindSCU createMultiCFindSCU(String host, int port,
             String callingAE, String calledAE, SOPClassUID sopClassUID) {
         return new BasicMultiCFindSCU( host, port, callingAE, calledAE, sopClassUID );
     }
}
