/*
 * Sends DICOM datasets to a remote node as a storage client over one association. The constructor
 * fixes the peer addresses and the list of offered transfer syntaxes. makeAssociation then opens
 * the socket and negotiates a single presentation context for the given SOP class UID. doStore
 * sends one dataset per call and checks the reply, and releaseAssociation or abortAssociation
 * closes the link. The association and socket fields are shared by these calls, so doStore needs a
 * prior successful makeAssociation, and main runs the whole sequence once for a dataset read from
 * a file.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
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
import com.ge.med.terra.tap.util.dicom.FixedStream;
import com.ge.med.terra.tap.util.dicom.SOPClassUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.Random;

/**
 * CStore Service.
 */
public class cstore
{
	/**
	 * OK is returned on success; doStore returns NOT_OK when the reply status is nonzero.
	 */
	public static int OK = 0;
	public static int NOT_OK = 1;

    /**
     * Message IDs for store requests are drawn as rand.nextInt(range), so they lie in 0 to 99 and
     * can repeat across calls.
     */
    Random rand = new Random();
    int range = 100;
    Association association;
    
    /**
     * Holds the constant of the first transfer syntax in the peer's acknowledge; it stays -1 until
     * makeAssociation receives an Acknowledge.
     */
    int associationTransferSyntax = -1; // will be set to this after makeAssociation
    /**
     * Maximum PDU size offered in the associate request, read from the property with default
     * 16352; a non-numeric value makes construction fail with NumberFormatException.
     */
    int maxPduSize = Integer.parseInt( Tap.getProperty("tap.dm.scu.cstoreMaxPduSize", "16352"));

    boolean debug = Tap.getProperty("tap.dm.nw.debug", "false").equalsIgnoreCase("true") ? true : false;
    int    pContext;                                                     // Presentation Context 
    /**
     * Default transfer syntaxes offered for the presentation context, in this order; the
     * constructor may replace the whole array.
     */
    int []   tsids   = { TransferSyntax.ExplicitVRBigEndian,                                           // Transfer Syntax UIDs
    					 TransferSyntax.ExplicitVRLittleEndian,
    					 TransferSyntax.ImplicitVRLittleEndian };
    String called;
    String calling;
    String host;
    int    port;

    private	Socket socket;

    // ==============================================================
    public cstore ( String calledTitle ,
    		        String calledHost ,
    		        int port ,
    		        String callingTitle 
    		      ) throws Exception 
	{
    	this( calledTitle, calledHost, port, callingTitle, null);
	}

    // ==============================================================
    public cstore ( String calledTitle,
                    String calledHost, 
                    int port,
                    String callingTitle,
                    Properties props
                  ) throws Exception
    {
        called   = calledTitle;
        calling  = callingTitle;
        host     = calledHost;
        this.port = port;

        // Transfer syntax
        String tp = null;
        
        // A "TransferParams" entry in props wins. Otherwise the Tap property is parsed, and only a
        // non-null result replaces the defaults. For example, props without that key falls through
        // to the Tap property, and if that parse yields null the three defaults stay.
        if (props != null)
        {
        	tp = props.getProperty("TransferParams");
        	if (tp != null)
        		tsids = networkSession.parseTransferParams(tp);
        }

        if (props == null || tp == null)
        {
	    	int arr[] = SOPClassUtil.parseSOPClasses(Tap.getProperty("tap.dm.scu.cstoreTS"));
	        
	    	if (arr != null)
	    		tsids = arr;
        }
    }

    /**
     * Make the association. You can call any number of doStore() calls after makeAssociation. When done, call releaseAssociation() 
     */
    // ===============================================
    public int makeAssociation( String SOPClassUID) throws Exception
    {
        // The SOP class UID is mapped to a library constant that serves as the presentation
        // context id; an unknown UID prints the stack trace and falls back to 0 instead of failing
        // here.
        try
		{
        	if (debug)
        		System.out.println("looking for: " + SOPClassUID);
        	
        	pContext =  UID.getUIDEntry(SOPClassUID).getConstant();
		}
		catch (UnknownUIDException e)
		{
			e.printStackTrace();
			pContext = 0;
		}

    	System.out.println("cstore: connecting to: " + host + ":" + port);
        // The socket is opened on every call and kept in a field so that release or abort can
        // close it later.
        socket = new Socket(host, port);
		association = NWUtils.createAssociation(socket);

		Request request = new Request();
		System.out.println("Making association: calledAE= \"" + called+ "\", callingAE= \"" + calling + "\" SOPClassUID=\"" + SOPClassUID + "\"" );
		request.setCalledTitle( called);
		request.setCallingTitle( calling);
		request.setMaxPduSize(maxPduSize);
		
		// Only one presentation context is proposed, pairing pContext with every syntax in tsids,
		// so the result checked below refers to it alone.
		request.addPresentationContext(pContext, tsids);
		
		association.sendAssociateRequest(request);
		Response response = association.receiveAssociateResponse();
		if (response instanceof Acknowledge)
		{
			Acknowledge ack = (Acknowledge)response;
			if (debug)
				System.out.println("TS[0]= "+ ack.getTransferSyntax(0).getName());
			
			// The transfer syntax at index 0 of the ack is stored before the context result is
			// checked, so it is set even when the method then throws.
			associationTransferSyntax = ack.getTransferSyntax(0).getConstant();
			
			// ResponsePolicy gives the peer's result for pContext; only ACCEPTANCE returns OK, and
			// each refusal reason becomes a DMException with its own message.
			int result = ResponsePolicy.getResultForAbstractSyntax(request, ack, pContext);

			switch (result)
			{
				case Acknowledge.ACCEPTANCE:
					return OK;
					
				case Acknowledge.USER_REJECTION:
					throw new DMException("user rejection of presentation context");
					
				case Acknowledge.NO_REASON:
					throw new DMException("presentation context refused, no reason given");
					
				case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
					throw new DMException("abstract syntax not supported");
					
				case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
					throw new DMException("transfer syntaxes not supported");
					
				default:
					throw new DMException("Unknown Result for Abstract Syntax");
			}
		}
        else if (response instanceof Reject)
        {
			// Rejection, abort and any other response type all throw, so a caller sees either OK
			// or an exception.
			throw new DMException("association rejected: " + response);
		}
		else if (response instanceof Abort)
		{
			throw new DMException("association aborted: " + response);
		}
		else
		{
			throw new DMException("unknown error when making association");
		}
    }

    /**
     *  Release the association.
     */
    // ===============================================
    public void releaseAssociation() throws IOException, IllegalValueException
    {
    	// Both fields must be set, so a second call, or one before makeAssociation, does nothing.
    	if (socket != null && association != null)
    	{
	        // The release response is awaited before the socket is closed; clearing the fields
	        // afterwards turns later release or abort calls into no-ops.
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
    		// Unlike release, an abort waits for no answer from the peer, and the socket is closed
    		// right after sending it.
    		association.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            socket.close();
	    	association = null;
	    	socket = null;
    	}
    }

    /**
     *  Sends dataset.
     */
    public int doStore(DicomObject dataSet) {

        // Failures in any step below, including the DMExceptions thrown after an abort, are
        // wrapped in a new DMException by the catch. Because the method declares no checked
        // exceptions, DMException must be unchecked.
        try {
            Integer messageId = new Integer(rand.nextInt(range));
            // The SOP class constant is taken from the dataset's string at index 62 and is used
            // both as the request's class and as the context id for send, so the dataset's class
            // needs to be the one negotiated in makeAssociation.
            Integer sopClassConstant = new Integer(UID.getUIDEntry((String) dataSet.get(62)).getConstant());
            Integer priority = new Integer(0);

            DicomObject req = DimseUtil.createStoreRequest(
                                  messageId,
                                  sopClassConstant,
                                  priority,
                                  (String)dataSet.get(63),
                                  calling,
                                  "0");

            // The command and dataset go out together under that context id, then receiveCommand
            // blocks for the peer's reply.
            association.send(sopClassConstant.intValue(), req, dataSet);
            
            DicomObject res = association.receiveCommand();

            if (debug)
            {
            	System.out.println("cstore: request response:");
            	res.dumpVRs(System.out);
            }

            // The reply's command field must be 32769; any other value aborts the association
            // before throwing, so a new makeAssociation is needed before the next store.
            int commandfield = res.getI(3);
            if (commandfield != 32769)
            {
                System.out.println("No C-STORE RESPONSE command field : "
                                           + Integer.toHexString(commandfield));
                abortAssociation();
                throw new DMException("No C-STORE RESPONSE command field : "
                                   + Integer.toHexString(commandfield));
            }

            String sopclass = res.getS(1);
            // A reply without a class UID is accepted, but a present one must map to the same
            // constant as the request, or the association is aborted.
            if (sopclass != null && UID.getUIDEntry(sopclass).getConstant() != sopClassConstant.intValue())
            {
                System.out.println("Affected SOP Class UID in C-STORE RESPONSE wrong: "+ sopclass);
                abortAssociation();
                throw new DMException("Affected SOP Class UID in C-STORE RESPONSE wrong: "+ sopclass);
            }

            // Only status 0 counts as success; any other value returns NOT_OK and leaves the
            // association open for the caller to release or abort.
            int status = res.getI(9);
            if (status == 0)
            {
            	return OK;
            }
            else
            {
            	return NOT_OK;
            }
        }
        catch( Exception e )
        {
        	throw new DMException( e);
        }
    }

    // ==============================================================
    public static void main(String[] args) 
	{
    	FileInputStream fis = null;

    	try
        {
    		// Expects five arguments: called AE, host, port, calling AE and the dataset file.
    		if (args.length < 5)
    		{
    			System.out.println("Usage: com.ge.med.terra.tap.dm.network.cstore calledAE calledHost calledPort callingAE file");
    			return;
    		}

    		fis = new FileInputStream(args[4]);
			Tap.getProperty("");

	        cstore cs = new cstore(args[0], args[1],  Integer.parseInt(args[2]), args[3]);

		    DicomObject dataSet = new DicomObject();
			// The file is read through FixedStream before associating, because makeAssociation
			// needs the SOP class UID from index 62 of the dataset.
			dataSet.read(new FixedStream(fis));
			
			// A successful store releases the association and a nonzero status aborts it, while
			// any exception is only printed by the catch below.
			if (cs.makeAssociation((String)dataSet.get(62)) == OK)
			{
		        if (cs.doStore( dataSet) == OK)
		        {
		        	System.out.println("C-STORE Successful");
		        	cs.releaseAssociation();
		        }
		        else
	            {
	            	System.out.println("C-STORE Failed");
	            	cs.abortAssociation();
	            }
			}
       }
       catch (Exception e) 
       {
           e.printStackTrace();
       }
   	   finally
   	   {
   		 // The input stream is closed whatever the outcome.
   		 if (null != fis)
 		 {
 			 try 
 			 {
 				 fis.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
 		 }
   	   }
   }
}
