/*
 * Serves one accepted socket for the SCP. init copies the title, the SOP class and transfer syntax
 * lists, the debug flag and the maximum PDU size from the scp object, and start runs go on a new
 * thread. go builds an Association over the socket and answers the associate request with a
 * response prepared from those lists. Once the request is acknowledged, go loops, peeking at each
 * incoming PDU type. A data PDU is read as a command, and the command number selects an ScpService
 * from the scp; a release request, an abort, an unsupported command or any other PDU ends the
 * loop.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * Default SCP socket handler: negotiates an incoming association and
 * dispatches the received commands to the services of the SCP.
 */
public class DefaultSocketHandler implements ScpSocketHandler
{
	private Socket s;
	private String title;
	private int[] sops;
	private int[] allowedTS;
	private int maxPduSize;
	private boolean debug = false;
	private scp scp;
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpSocketHandler#init(java.lang.String, java.net.Socket, com.ge.med.terra.tap.dm.network.scp)
	 */
	@Override
	public void init(String title, Socket s, scp server)
	{
		// init must run before start, because go reads every field set here; the arrays are the
		// server's own arrays held by reference.
		this.s = s;
		this.title = title;
		this.sops = server.sops;
		this.allowedTS = server.allowedTS;
		this.debug = server.debug;
		this.maxPduSize = server.maxPduSize;
		this.scp = server;
	}
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpSocketHandler#start()
	 */
	@Override
	public void start() 
	{
		// go runs on a new thread so start returns at once; each call to start begins another loop
		// over the same socket.
		new Thread()
		{
			@Override
			public void run()
			{
				go();
			}
		}.start();
	}
	
	/**
	 * the meat of the DefaultSocketHandler: handle an incoming association request.
	 */
	public void go()
	{
		Association as = null;
		try 
		{
			as = NWUtils.createAssociation(s);
			int result;
			Request request = as.receiveAssociateRequest();
			if (debug) Tap.log.info("********* SCP received request from: " + request.getCallingTitle());

			// Only the Acknowledge and Reject cases are acted on below; any other response is
			// sent, and then the finally block closes the socket without entering the loop.
			Response response = ResponsePolicy.prepareResponse(request, title, null, sops, allowedTS, false);
	        
			String caller = request.getCallingTitle();
			
			if(response instanceof Acknowledge) {
				((Acknowledge)response).setMaxPduSize(maxPduSize);
				if (debug) Tap.log.info("Setting scp MaxPduSize: " + maxPduSize);
			}

			if (debug) Tap.log.info("********* SCP sending response: " + (response instanceof Acknowledge ? "Acknowledge" : "Reject"));
			as.sendAssociateResponse(response);
			
			if (response instanceof Reject)
			{
				Tap.log.warning("Association request from " + caller + " rejected");
				Tap.log.warning("Reason: " + ((Reject)response).toString());
				s.close();
				return;
			}

			if (response instanceof Acknowledge)
			{
				while (true)
				{
					// peek only reports the type of the next PDU; each branch below must consume
					// that PDU with the matching receive call before the next peek.
					result = as.peek();
		           
					if(result == Association.PDATA_PDU) 
					{
						if (debug) Tap.log.info("result == Association.PDATA_PDU");

						DicomObject dcm = as.receiveCommand();
						if (debug) dcm.dumpVRs(System.err);
						// Field 3 of the command holds the command number: ScpEcho accepts 0x30
						// and ScpCreate accepts 320, whichever service the scp maps to the number.
						int command = dcm.getI(3);

						ScpService serv = scp.getService(command);
						
						if (serv != null)
						{
							// The boolean result is not checked, so the loop goes on to the next
							// peek whether the service succeeded or sent an abort.
							serv.doCommand(command, as, dcm, request, response);
						}
						else
						{
							Tap.log.warning("Unsupported command received: " + command + ", aborting");
							as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
							break;
						}
					}
					else if(result == Association.RELEASE_REQUEST) 
					{
						if (debug) Tap.log.info("result == Association.RELEASE_REQUEST");
						
						// A SocketException during release is only logged, and the loop still
						// ends.
						try {
							as.receiveReleaseRequest();
							as.sendReleaseResponse();
						} catch (SocketException se) {
							Tap.log.warning("peer/socket disappeared before I could handle Association Release Request");
						}
						
						break;
					}
					else if(result == Association.ABORT) 
					{
						if (debug) Tap.log.info("result == Association.ABORT");
						
						try {
							Abort abort = as.receiveAbort();
							Tap.log.info(abort.toString());
						} catch (SocketException se) {
							Tap.log.warning("peer/socket disappeared before I could receive Association Abort");
						}
						
						break;
					}
					else
					{
						// Any other PDU type is logged, the association is aborted and the loop ends.
						if (debug) Tap.log.info("result == " + "<" + result + ">");
						as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
						break;
					}
				}
				
				Tap.log.info("Closing SCP socket handler");
				s.close();
			}
			
		}
		catch (SocketException e)
		{
			// The socket is closed here and again, harmlessly, in the finally block below.
			e.printStackTrace();
			try {
				s.close();
			}
			catch (Exception ex) {
				Tap.log.warning("Failed closing socket: ");
				ex.printStackTrace();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (IllegalValueException e)
		{
			e.printStackTrace();
		}
		catch (DicomException e)
		{
			e.printStackTrace();
		}
		catch (UnknownUIDException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				// Runs on every path, including the return after a Reject and the exceptions that
				// are only printed.
				s.close();
			}
			catch (IOException ex) {
				Tap.log.warning("Failed closing socket: ");
			}
		}
	}
}
