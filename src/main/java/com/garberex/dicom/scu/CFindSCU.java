/*
 * Runs C-FIND queries over an association that is already open and collects the datasets of the
 * pending responses. cfind writes a request on the stored presentation context, then reads
 * messages in a loop and passes each Dimse to handleResponse. handleResponse notifies the
 * ResponseHandler and reports whether the exchange is over. ccancelfind sends a cancel built from
 * the last request and sets a flag that handleResponse reads, so it needs an earlier cfind. close
 * sends a release request and expects a release response.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.SOPClassUID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.AssociationIO;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.Dimse;
import com.garberex.dicom.network.PduException;
import com.garberex.dicom.network.ReleaseRequest;
import com.garberex.dicom.network.ResponseStatus;
import com.garberex.dicom.network.ULServiceMessage;
import com.garberex.log.JdtLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CFindSCU 
{
    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(CFindSCU.class);
    
    private AssociationIO association;
    private SOPClassUID sopClassUID;
    /**
     * Used for both the find request and the cancel, so both go out on the same context.
     */
    private int presentationContextID;
    
    /**
     * The request that a cancel is built from; it stays null until the first cfind write succeeds.
     */
    private Command lastCommand = null;
    /**
     * Once set, pending datasets are left out of the collection until cfind starts a new request.
     */
    private boolean cancelled = false;
    
    public CFindSCU( AssociationIO association, int presentationContextID, SOPClassUID sopClassUID )
    {
        this.association = association;
        this.presentationContextID = presentationContextID;
        this.sopClassUID = sopClassUID;
    }
    
    public AssociationIO getAssociationIO() {
        return association;
    }

    /**
     * This command executes a C-FIND command on the connected server.
     * The responses from the server are stored in a collection, which is returned.
     * The given ResponseHandler is notified of each response received.
     */
    public Collection cfind(DicomObject identifier, int priority, ResponseHandler responseHandler)
        throws SCUException, DicomException, IOException
    {
        // Reset so that a cancel made during an earlier query does not hide the results of this
        // one.
        this.cancelled = false;
        Command findReq = Command.createCFindReq( SCUFactory.getMessageID(), sopClassUID.getConstant(), priority );
        Dimse dimse = new Dimse( presentationContextID, findReq, identifier );
        association.write( dimse );
        // Stored only after the write returns, so a failed write leaves the previous request as
        // the cancel target.
        this.lastCommand = findReq;
        ArrayList responses = new ArrayList();
        
        // The loop ends only by a return, when handleResponse reports a final status, or by an
        // exception.
        while ( true )
        {
            ULServiceMessage msg = association.read();
            switch (msg.getMessageType())
            {
            case 1004:
                if ( handleResponse( responses, (Dimse) msg, responseHandler ) )
                    return responses;
                else
                    break;
            // Any message that is not a Dimse ends the query with an SCUException, and the
            // datasets collected so far are lost.
            case 1007:
                log.error( "abort received when expecting dimse: " + msg );
                throw new SCUException( "abort received when expecting dimse: " + msg );
            default:
               String errmsg = "unexpected pdu received when expecting dimse: " + msg;
               log.error( errmsg );
               throw new SCUException( errmsg );
            }
        }
    }
    
    /**
     * Does not wait for a reply; the cancelled response is read by the cfind loop, where a cancel
     * status ends the query.
     */
    public void ccancelfind() throws SCUException, DicomException, IOException
    {
        if (lastCommand == null)
        {
            log.error( "error sending C-CANCEL-FIND: unable to cancel before C-FIND request has been sent" );
            throw new SCUException( "error sending C-CANCEL-FIND: unable to cancel before C-FIND request has been sent" );
        }
        
        Command cancelCmd = Command.createCCancel( lastCommand );
        
        Dimse dimse = new Dimse( presentationContextID, cancelCmd, null );
        association.write( dimse );
        // The flag is set only after the write succeeds, so if the write throws, pending datasets
        // are still collected.
        this.cancelled = true;
    }
    
    /**
     * Returns true for a final status and false for pending, which keeps cfind reading. The
     * handler is called before the dataset is kept or dropped, so a handler that calls ccancelfind
     * from pending causes that same dataset to be left out.
     */
    private boolean handleResponse( List responses, Dimse dimse, 
            ResponseHandler responseHandler) throws IOException, DicomException, SCUException
    {
        Command response = dimse.getCommand();
        
        // A command type other than 32800 is not handled as a C-FIND response: an abort is written
        // and an exception is thrown.
        if ( response.getCommandType() != 32800 )
        {
            log.error( "unexpected response command received: " + response.getCommandName() + ", aborting" );
            association.write( new Abort( Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED ) );
            throw new SCUException( "unexpected response command received: " + response.getCommandName() + ", aborting" );
        }
        
        ResponseStatus status = ResponseStatus.fromCFindStatus( response.getStatus() );
        if ( status.isSuccess() )
        {
            responseHandler.success( dimse );
            log.debug( "received success C-FIND response" );
            return true;
        }
        else if ( status.isPending() )
        {
            responseHandler.pending( dimse );
            if ( ! cancelled )
            {
                log.debug( "received pending C-FIND response, adding response dataset to collection" );
                responses.add( dimse.getDataSet() );
            }
            else
            {
                log.debug( "received pending C-FIND response when already canceled, omitting response dataset from collection" );
            }
        }
        else if ( status.isFailed() )
        {
            // A failed status returns normally with the datasets gathered so far; the caller
            // learns of the failure only through the handler.
            responseHandler.failed( dimse );
            return true;
        }
        else if ( status.isCancel() )
        {
            responseHandler.canceled( dimse );
            // A canceled status without an earlier ccancelfind is only logged and still ends the
            // query normally.
            if ( ! cancelled )
            {
                log.error( "unexpected status of canceled in C-FIND response" );
            }
            return true;
        }
        else if ( status.isUnknown() )
        {
            log.error( "unknown status code returned for C-FIND: " + status + ",aborting" );
            // After the abort is written, true is returned, so cfind returns the collected
            // datasets instead of throwing.
            association.write( new Abort( Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED ) );
            return true;
        }
        else
        {
            log.error( "internal error: code should not reach this point" );
            throw new SCUException( "internal error: code should not reach this point" );
        }
        
        return false;
    }

    
    /**
     * Releases the association.
     */
    public void close() throws DicomException, IOException, PduException, SCUException
    {
        // Exactly one message is read after the release request; any message type other than 1006
        // raises SCUException.
        association.write(new ReleaseRequest());
        ULServiceMessage releaseRsp = association.read();
        if (releaseRsp.getMessageType() != 1006)
            throw new SCUException("unexpected release response message: " + releaseRsp.getMessageType());
    }
    
    
    /**
     * Receives the C-FIND responses.
     */
    public static interface ResponseHandler
    {
        /**
         * Each method is called on the thread running cfind, once for each response of its status.
         */
        void pending( Dimse dimse );
        
        void success( Dimse dimse );
        
        void failed( Dimse dimse );
        
        void canceled( Dimse dimse );
    }
}
