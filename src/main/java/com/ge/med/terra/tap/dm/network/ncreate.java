/*
 * Sends a DICOM N-CREATE request for the SOP class constant ModalityPerformedProcedureStep to a
 * remote node. makeAssociation opens the socket and proposes one fixed presentation context for
 * that class. doNCreate sends a dataset and validates the reply, and releaseAssociation or
 * abortAssociation ends the association. doNCreate relies on the association field set by
 * makeAssociation. main associates first, then loads a dataset, overwrites two attributes and
 * sends it.
 */
package com.ge.med.terra.tap.dm.network;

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
import com.ge.med.terra.tap.dm.DMException;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * NCreate
 */
public class ncreate
{
	public static int OK = 0;
	public static int NOT_OK = 1;

    /**
     * Message IDs come from rand.nextInt(range), so they lie between 0 and 99 and can repeat.
     */
    Random rand = new Random();
    int range = 100;
    Association association;
    
    /**
     * The SOP class constant doubles as the presentation context id and as the class expected in
     * the reply.
     */
    int    pContext = SOPClass.ModalityPerformedProcedureStep;                                              // Presentation Context 
    /**
     * Offered in this order, implicit little endian first; unlike in cstore, no property or
     * argument changes this list.
     */
    int [] tsids    = { TransferSyntax.ImplicitVRLittleEndian,                                            // Transfer Syntax UIDs
    					TransferSyntax.ExplicitVRBigEndian,
    					TransferSyntax.ExplicitVRLittleEndian };
    String called;
    String calling;
    String host;
    int    port;

    private	Socket socket;

    // ==============================================================
    public ncreate ( String calledTitle,
                       String calledHost, 
                       int port,
                       String callingTitle
                     ) throws Exception
    {
        called   = calledTitle;
        calling  = callingTitle;
        host     = calledHost;
        this.port = port;
    }

    // ==============================================================
    public static boolean debug()
    {
    	return Tap.getProperty("tap.dm.nw.debug", "false").equalsIgnoreCase("true") ? true : false;
    }

    /**
     * Make the association. You can call any number of doNCreate() calls after makeAssociation. When done, call releaseAssociation() 
     */
    // ===============================================
    public int makeAssociation() throws DMException, Exception
    {
        // Every call opens a new socket and replaces both fields; the maximum PDU size of 16352 is
        // fixed here.
        socket = new Socket(host, port);
		association = NWUtils.createAssociation(socket);

		Request request = new Request();
		request.setCalledTitle( called);
		request.setCallingTitle( calling);
		request.setMaxPduSize(16352);
		
		request.addPresentationContext(pContext, tsids);
		
		if (debug())
			request.toString();
		
		association.sendAssociateRequest(request);
		Response response = association.receiveAssociateResponse();
		if (debug())
			response.toString();

		if (response instanceof Acknowledge)
		{
			Acknowledge ack = (Acknowledge)response;
			// Only ACCEPTANCE returns OK; each refusal prints its reason and throws a DMException
			// whose message ends with the numeric result.
			int result = ResponsePolicy.getResultForAbstractSyntax(request, ack, pContext);

			switch (result)
			{
				case Acknowledge.ACCEPTANCE:
					return OK;
					
				case Acknowledge.USER_REJECTION:
					System.out.println("user rejection of presentation context");
					throw  new DMException("user rejection of presentation context" + result);
					
				case Acknowledge.NO_REASON:
					System.out.println("presentation context refused, no reason given");
					throw  new DMException("presentation context refused, no reason given" + result);
					
				case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
					System.out.println("abstract syntax not supported");
					throw  new DMException("abstract syntax not supported" + result);

				case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
					System.out.println("transfer syntaxes not supported");
					throw  new DMException("transfer syntaxes not supported" + result);
					
				default:
					System.out.println("Unknown Result for Abstract Syntax");
					throw  new DMException("Unknown Result for Abstract Syntax" + result);
					
			}
		}
        else if (response instanceof Reject)
        {
			// Reject, Abort and any other response are printed and thrown as well, so the method
			// yields OK or an exception.
			System.out.println("association rejected: " + response);
			throw  new DMException("association rejected: " + response);
		}
		else if (response instanceof Abort)
		{
			System.out.println("association aborted: " + response);
			throw  new DMException("association aborted: " + response);
		}
		else
		{
			System.out.println("unknown error");
			throw  new DMException("unknown error" + response);
		}
    	
	}

    /**
     *  Release the association.
     */
    // ===============================================
    public void releaseAssociation() throws IOException, IllegalValueException
    {
    	// Does nothing unless both fields are set; after the release handshake the fields are
    	// cleared so later calls are no-ops.
    	if (socket != null && association != null)
    	{
	        association.sendReleaseRequest();
	        association.receiveReleaseResponse();
	        socket.close();
	    	association = null;
	    	socket = null;
    	}
    }
    
    /**
     *  Abort the association.
     */
    // ====================================
    public void abortAssociation()
        throws IOException
    {
    	if (socket != null && association != null)
    	{
    		// Sends the abort without waiting for a reply, then closes the socket.
    		association.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            socket.close();
	    	association = null;
	    	socket = null;
    	}
    }


	public int doNCreate(DicomObject dataSet)  throws DMException, Exception 
	{
        try {
        	
            // The request carries a random message id, pContext as the class and the dataset's
            // string at index 63 as the instance UID.
            DicomObject req = DimseUtil.createCreateRequest(
                                  new Integer(rand.nextInt(range)),
                                  new Integer(pContext),
                                  (String)dataSet.get(63),
                                  true);

            if (debug())
            {
            	req.dumpVRs(System.out);
            	dataSet.dumpVRs(System.out);
            }

            // Command and dataset are sent under pContext, then receiveCommand blocks for the
            // reply.
            association.send(pContext, req, dataSet);
            
            DicomObject res = association.receiveCommand();

            if (debug())
            	res.dumpVRs(System.out);
            
            // Any command field other than 33088 aborts the association before throwing.
            int commandfield = res.getI(3);
            if (commandfield != 33088)
            {
                System.out.println("No N-CREATE RESPONSE command field : "
                                           + Integer.toHexString(commandfield));
                abortAssociation();
                throw new DMException("No N-CREATE RESPONSE command field : "
                                   + Integer.toHexString(commandfield));
            }

            String sopclass = res.getS(1);
            // A reply without a class UID is accepted; a class that maps to a different constant
            // aborts and throws.
            if (sopclass != null && UID.getUIDEntry(sopclass).getConstant() != pContext)
            {
                System.out.println("Affected SOP Class UID in N-CREATE RESPONSE wrong: "+ sopclass);
                abortAssociation();
                throw new DMException("Affected SOP Class UID in N-CREATE RESPONSE wrong: "+ sopclass);
            }

            // A nonzero status throws with the status appended but leaves the association open, so
            // the method either returns OK or throws.
            int status = res.getI(9);

            if (status != 0)
            {
            		throw new DMException("N-CREATE status return not OK" + status);
            }
        }
        catch( Exception e )
        {
        	throw e;
        }
        
    	return OK;
	}


	// ==============================================================
    public static void main(String[] args) 
	{
    	try
        {
    		// Expects five arguments: called AE, host, port, calling AE and a dataset file.
    		if (args.length < 5)
    		{
    			System.out.println("Usage: com.ge.med.terra.tap.dm.network.cstore calledAE calledHost calledPort callingAE file");
    			return;
    		}

	        ncreate cm = new ncreate(args[0], args[1],  Integer.parseInt(args[2]), args[3]);

	        // The association is made before the file is read, so a missing file fails only after
	        // connecting.
	        if (cm.makeAssociation() == OK)
	        {
		        DicomObject dataSet = new DicomObject();
		        
		        FileInputStream fis = new FileInputStream(args[4]);
			    dataSet.read(fis);
			    fis.close();

			    // Index 1207 is set to "COMPLETED" and index 63 to a fixed UID string, so every
			    // run sends the same instance UID.
			    dataSet.set(1207, "COMPLETED");
			    dataSet.set(63, "1.2.40.0.13.0.192.168.0.3.4779445.1033855674290.9999");
		        
		        if (cm.doNCreate( dataSet) == OK)
		        {
		        	System.out.println("N-CREATE Successful");
		        	cm.releaseAssociation();
		        }
		        else
	            {
	            	System.out.println("N-CREATE Failed");
	            	cm.abortAssociation();
	            }
	        }
       }
       catch (Exception e) 
	   {
           e.printStackTrace();
       }
   }
}
