/*
 * Sends one C-STORE request per call over an association that is already open and returns the
 * response command. cstore builds the request from the dataset's own SOP instance UID and writes
 * it together with the dataset on the stored presentation context. It then blocks for exactly one
 * reply: a Dimse reply is returned, and any other message raises SCUException. When debug logging
 * is on, both commands are dumped.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DumpUtils;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.SOPClassUID;
import com.garberex.dicom.network.AssociationIO;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.Dimse;
import com.garberex.dicom.network.ULServiceMessage;
import com.garberex.log.JdtLogger;

import java.io.IOException;

public class CStoreSCU {
    
    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(CStoreSCU.class);
    
    private AssociationIO association;
    private SOPClassUID sopClassUID;
    private int presentationContextID;
    
    private boolean cancelled = false;
    
    public CStoreSCU( AssociationIO association, int presentationContextID, SOPClassUID sopClassUID ) {
        this.association = association;
        this.presentationContextID = presentationContextID;
        this.sopClassUID = sopClassUID;
    }

    public AssociationIO getAssociationIO() {
        return association;
    }
 
    
    /**
     * The returned command carries the store status, which cstore does not check, so callers must
     * check it.
     */
    public Command cstore( DicomObject identifier, int priority ) throws SCUException, DicomException, IOException
    {
        int messageID = SCUFactory.getMessageID();
        // The UID is read from the dataset itself, so the request and the data it carries name the
        // same instance.
        String sopInstanceUID = identifier.getString( 63, 0 );
        Command storeReq = Command.createCStoreReq( messageID, sopClassUID.getConstant(), priority, sopInstanceUID );
        
        // The dump is built only when debug is enabled, so DumpUtils does no work otherwise.
        if ( log.isDebugEnabled() ) {
            DumpUtils dumpUtils = new DumpUtils( true, false );
            StringBuffer sb = new StringBuffer();
            dumpUtils.dump( storeReq, sb );
            log.debug( "" );
            log.debug( "DUMP C-STORE REQUEST:" );
            log.debug( "\r\n" + sb.toString() );
        }
        
        Dimse dimse = new Dimse( presentationContextID, storeReq, identifier );
        association.write( dimse );
        
        // Only one message is read, with no loop, so a reply that is not a Dimse ends the call
        // with an exception.
        ULServiceMessage rsp = association.read();
        switch ( rsp.getMessageType() )
        {
            case 1004:
                Dimse dimseRsp = (Dimse) rsp;
                if ( log.isDebugEnabled() ) {
                    DumpUtils dumpUtils = new DumpUtils( true, false );
                    StringBuffer sb = new StringBuffer();
                    dumpUtils.dump( dimseRsp.getCommand(), sb );
                    log.debug( "" );
                    log.debug( "DUMP C-STORE RESPONSE:" );
                    log.debug( "\r\n" + sb.toString() );
                }
                return dimseRsp.getCommand();
                
            case 1007:
                log.error( "abort received when expecting dimse: " + rsp );
                throw new SCUException( "abort received when expecting dimse: " + rsp );
                
            default:
                String errmsg = "unexpected pdu received when expecting dimse: " + rsp;
                log.error( errmsg );
                throw new SCUException( errmsg );
        }
    }   
}
