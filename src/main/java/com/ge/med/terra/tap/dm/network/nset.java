/*
 * Acts as a DICOM client that opens an association for the Modality Performed Procedure Step SOP
 * class, sends one N-SET request with a data set built by the caller, and checks the reply.
 * makeAssociation must run first, because it opens the socket and stores the association in as,
 * which doNSet, releaseAssociation and abortAssociation all use. doNSet checks the response's
 * command field, affected SOP class and status, and aborts the association on the first two
 * mismatches. Release and abort close the socket and clear both fields, so a second release or
 * abort does nothing until a new association is made.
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

import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * Performs N-SET command test.
 */
public class nset{

    /**
     * Result codes for makeAssociation and doNSet; both methods return OK or throw DMException, so
     * neither of them returns NOT_OK.
     */
    public  static int OK = 0;
    public  static int NOT_OK = 1;
    /**
     * Source of the N-SET message ID; nextInt(range) with range 100 yields IDs from 0 to 99, so
     * two requests on one association can share an ID.
     */
    Random rand = new Random();
    int range = 100;


    Association as;
    /**
     * Used both as the one abstract syntax proposed when associating and as the SOP class written
     * into, and expected back from, the N-SET command.
     */
    int pContext = SOPClass.ModalityPerformedProcedureStep;
    /**
     * Transfer syntaxes offered for that single presentation context; the peer accepts at most one
     * of these three.
     */
    int[] tsids = {TransferSyntax.ImplicitVRLittleEndian, TransferSyntax.ExplicitVRBigEndian, TransferSyntax.ExplicitVRLittleEndian};
    String called;
    String calling;
    String host;
    int port;
    private Socket socket;

    /**
     * Only stores the peer and local titles and address; no connection is made until
     * makeAssociation.
     */
    public nset(String calledTitle, String calledHost, int port, String callingTitle)
			throws Exception {
    	this.called = calledTitle;
    	this.calling = callingTitle;
    	this.host = calledHost;
    	this.port = port;

    }

    /**
	 * Tells if a user wants debug info, read from the "tap.dm.nw.debug" property.
	 *
	 * @return true if user wants extra debug info, false otherwise.
	 */
	public static boolean debug() {
		return Tap.getProperty("tap.dm.nw.debug", "false").equalsIgnoreCase("true");
	}

	/**
	 * Makes an association
	 * @return <code>OK</code> if the presentation context was accepted.
	 * @throws Exception
	 */
	public int makeAssociation() throws Exception
	{
		// The socket is kept in a field so release and abort can close it after the association is
		// done.
		this.socket = new Socket(this.host, this.port);
		this.as = NWUtils.createAssociation(this.socket);

		Request request = new Request();
		request.setCalledTitle(this.called);
		request.setCallingTitle(this.calling);
		request.setMaxPduSize(16352);
		request.addPresentationContext(this.pContext, this.tsids);

		if (debug())
			request.toString();

		as.sendAssociateRequest(request);

		Response response = as.receiveAssociateResponse();
		if (nset.debug())
			response.toString();

		// An Acknowledge only means the association itself was accepted; the peer can still refuse
		// this presentation context, so its own result is checked below.
		if (response instanceof Acknowledge)
		{
			Acknowledge ack = (Acknowledge) response;
			int result = ResponsePolicy.getResultForAbstractSyntax(request, ack, this.pContext);

			// Every result except acceptance prints a message and throws with the numeric result
			// appended, so a successful return is always OK.
			switch (result) {
				case Acknowledge.ACCEPTANCE:
					return nset.OK;
				case Acknowledge.USER_REJECTION:
					System.out.println("user rejection of presentation context");
					throw new DMException("user rejection of presentation context" + result);
				case Acknowledge.NO_REASON:
					System.out.println("presentation context refused, no reason given");
					throw new DMException("presentation context refused, no reason given" + result);
				case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
					System.out.println("abstract syntax not supported");
					throw new DMException("abstract syntax not supported" + result);
				case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
					System.out.println("transfer syntaxes not supported");
					throw new DMException("transfer syntaxes not supported" + result);
				default:
					System.out.println("Unknown Result for Abstract Syntax");
					throw new DMException("Unknown Result for Abstract Syntax" + result);
			}
		}
		else if (response instanceof Reject)
		{
			System.out.println("association rejected: " + response);
			throw new DMException("association rejected: " + response);
		}
		else if (response instanceof Abort)
		{

			System.out.println("association aborted: " + response);
			throw new DMException("association aborted: " + response);
		}
		else
		{
			System.out.println("unknown error");
			throw new DMException("unknown error" + response);
		}
	}

	/**
	 * Releases an association between peers.
	 * @throws IOException
	 * @throws IllegalValueException
	 */
	public void releaseAssociation() throws IOException, IllegalValueException{
		// Makes release a no-op when no association is open, including after an earlier release or
		// abort.
		if ((this.socket == null) || (this.as == null))
			return;
		// The release reply is awaited before the socket is closed, so the peer's response is read
		// on an open connection.
		this.as.sendReleaseRequest();
		this.as.receiveReleaseResponse();
		this.socket.close();
		this.as = null;
		this.socket = null;
	}

	/**
	 * Aborts association between peers.
	 * @throws IOException
	 */
	public void abortAssociation() throws IOException
	{
		if ((this.socket == null) || (this.as == null))
			return;
		// Unlike release, abort sends an A-ABORT with service-user source and unspecified reason
		// and closes without waiting for any reply.
		this.as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
		this.socket.close();
		this.as = null;
		this.socket = null;

	}



    /**
     * Sends the N-SET request.
     * @param dataSet the data set to send.
     * @return <code>OK</code> if everything was successful.
     * @throws DMException, Exception if any error occurs.
     */
    public int doNSet(DicomObject dataSet) throws DMException, Exception{
		try{
			// The SOP instance UID comes from element 63 of the data set, so it must be set before
			// the call and hold a String, or the cast throws ClassCastException.
			DicomObject req = DimseUtil.createSetRequest(
							  new Integer(rand.nextInt(range)),// Message Id
							  new Integer(pContext),           // SOP class
							  (String)dataSet.get(63));
			if(debug()){
				req.dumpVRs(System.out);
				dataSet.dumpVRs(System.out);
			}
			// Sending N-SET-RQ and the data set
			as.send(pContext,req,dataSet);
			DicomObject res = as.receiveCommand();
			if(debug()) res.dumpVRs(System.out);
			// Checking for command field 0x8120
			int commandfield = res.getI(3);
			if(commandfield!=0x8120){
				System.out.println("No N-SET RESPONSE command field : "+Integer.toHexString(commandfield));
				abortAssociation();
				throw new DMException("No N-SET RESPONSE command field : "+Integer.toHexString(commandfield));
			}
			// The affected SOP class UID is optional: only when the response carries one is it
			// mapped to its constant and compared with pContext.
			String sopclass = res.getS(1);
			if(sopclass!=null){
				if(UID.getUIDEntry(sopclass).getConstant()!= pContext){
					System.out.println("Affected SOP Class UID in N-SET RESPONSE wrong: "+sopclass);
					abortAssociation();
					throw new DMException("Affected SOP Class UID in N-SET RESPONSE wrong: "+sopclass);
				}
			}
			// Any non-zero status, including a warning status, counts as failure; unlike the two
			// checks above, this path throws without aborting, so the association stays open for
			// the caller to end.
			int status = res.getI(9);
			System.out.println("final status= "+Integer.toHexString(status));
			if(status != 0){
				throw new DMException("N-SET status return not OK" + status);
			}

		return OK;

		}catch(Exception e){
			throw e;
		}
    }

    /**
     * Runs one end-to-end test: associate, build a data set, send the N-SET, then release on
     * success.
     */
    public static void main(String[] args) {
		if (args.length < 5) {
			System.out.println("Usage: "+cstore.class.getName()+" calledAE calledHost calledPort callingAE file");
			return;
		}
		try {
			// ... create the N-SET client
			nset cm = new nset(args[0],
							   args[1],
							   Integer.parseInt(args[2]),
							   args[3]);
			// ... send associate request
			if(cm.makeAssociation()== nset.OK){
				// The data set sets the instance UID that doNSet reads and one status value, then
				// removes a fixed list of elements so they are not sent in the N-SET.
				DicomObject dataSet = new DicomObject();
				// creating the data set
				dataSet.set(63,"1.2.40.0.13.0.192.168.0.3.4779445.1033855674290.9999");
				dataSet.set(1205, "IN PROGRESS");
				dataSet.deleteItem(110);
				dataSet.deleteItem(81);
				dataSet.deleteItem(147);
				dataSet.deleteItem(148);
				dataSet.deleteItem(150);
				dataSet.deleteItem(152);
				dataSet.deleteItem(427);
				dataSet.deleteItem(1198);
				dataSet.deleteItem(1199);
				dataSet.deleteItem(1200);
				dataSet.deleteItem(1201);
				dataSet.deleteItem(1202);
				dataSet.deleteItem(1206);
				dataSet.deleteItem(1210);

               	// Any exception thrown by doNSet, including one for a non-zero status, skips both
               	// release and abort and reaches the catch below, which only prints the stack
               	// trace.
               	if(cm.doNSet(dataSet)== nset.OK){
               		System.out.println("N-SET Successful");
					cm.releaseAssociation();
				}else{
					System.out.println("N-SET Failed");
					cm.abortAssociation();
				}
			}
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
}
