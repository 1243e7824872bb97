/*
 * Performs a DICOM C-ECHO as a verification client. makeAssociation opens a socket and association
 * that offers only the Verification context, and doEcho sends an echo request with message ID 7.
 * doEcho then checks the response's command field, SOP class, message ID and status. Success ends
 * with releaseAssociation and any mismatch with abortAssociation; both clear socket and as so a
 * new association can be made.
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

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.logging.Level;

public class cecho {

	/**
	 * Return codes of makeAssociation and doEcho.
	 */
	public final static int OK = 0;
	public final static int NOT_OK = OK + 1;

	private String calledAE, callingAE, calledHost;

	private int calledPort;

	private Socket socket;

	private Association as;

	/**
	 * Verification serves both as the proposed abstract syntax and as the context argument for
	 * send and ResponsePolicy.
	 */
	private int pContext = SOPClass.Verification;

	/**
	 * Offered transfer syntaxes; the default is Implicit VR Little Endian.
	 */
	private int[] tsids = new int[] { TransferSyntax.ImplicitVRLittleEndian };

	public cecho(String calledAE, String calledHost, int calledPort, String callingAE)
			throws Exception {
		this(calledAE, calledHost, calledPort, callingAE, null);
	}

	public cecho(String calledAE, String calledHost, int calledPort, String callingAE, Properties props)
			throws Exception {
		this.calledAE = calledAE;
		this.callingAE = callingAE;
		this.calledHost = calledHost;
		this.calledPort = calledPort;

		// allow selection of the default transfer syntax from the properties file
		if (props != null) {
			// A TransferParams property replaces the list through
			// networkSession.parseTransferParams.
			String tp = props.getProperty("TransferParams");
			if (tp != null) {
				tsids = networkSession.parseTransferParams(tp);
			}
		}
	}

	/**
	 * Returns OK immediately while a previous association is still held. On NOT_OK, socket and as
	 * stay set, so the caller must release or abort before retrying.
	 */
	public int makeAssociation() throws Exception {

		// re-use existing unreleased associations
		if (null != socket && null != as)
			return OK;

		socket = new Socket(calledHost, calledPort);
		as = NWUtils.createAssociation(socket);

		Request request = new Request();
		request.setCalledTitle(calledAE);
		request.setCallingTitle(callingAE);
		request.setMaxPduSize(16352);

		request.addPresentationContext(pContext, tsids);

		as.sendAssociateRequest(request);

		Response response = as.receiveAssociateResponse();

		if (response instanceof Acknowledge) {
			Acknowledge ack = (Acknowledge)response;

			// Only the acceptance result for the Verification context counts; every other outcome
			// is logged and maps to NOT_OK.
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
	 * No-op without an open association; waits for the peer's release response before closing and
	 * clearing state.
	 */
	public void releaseAssociation() throws IOException, IllegalValueException {

		if (null == socket || null == as)
			return;

		as.sendReleaseRequest();

		as.receiveReleaseResponse();

		socket.close();
		as = null;
		socket = null;
	}

	/**
	 * No-op without an open association; sends an abort without waiting for a reply, then closes
	 * and clears state.
	 */
	public void abortAssociation() throws IOException {

		if (null == socket || null == as)
			return;

		as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
		socket.close();
		as = null;
		socket = null;
	}

	/**
	 * Returns OK only if the association is accepted and every checked response field matches; the
	 * association is released or aborted on every path.
	 */
	public int doEcho() {

		try {
			int rv = makeAssociation();

			if (OK == rv) {

				// make the DicomObject to send as data
				DicomObject echoreq = DimseUtil.createEchoRequest(new Integer(7), new Integer(
						pContext));

				as.send(pContext, echoreq, null);

				DicomObject echores = as.receiveCommand();

				// check command field
				int commandfield = echores.getI(3);
				// 0x8030 is the C-ECHO response command field value in DICOM.
				if (commandfield != 0x8030) {
					Tap.log.log(Level.WARNING, "No C-ECHO RESPONSE command field : "
							+ Integer.toHexString(commandfield));
					abortAssociation();
					return NOT_OK;
				}
				// check affected sop class
				String sopclass = echores.getS(1);
				// A missing affected SOP class UID is accepted; only a present, different one
				// fails.
				if (sopclass != null
						&& UID.getUIDEntry(sopclass).getConstant() != SOPClass.Verification) {
					Tap.log.log(Level.WARNING, "Affected SOP Class UID in C-ECHO RESPONSE wrong: "
							+ sopclass);
					abortAssociation();
					return NOT_OK;
				}
				// check message id
				int messageid = echores.getI(5);
				if (messageid != 7) {
					Tap.log.log(Level.WARNING, "Message ID in C-ECHO RESPONSE wrong: " + messageid);
					abortAssociation();
					return NOT_OK;
				}
				// check status
				int status = echores.getI(9);
				// Status 0 means success, as in the store response.
				if (status != 0) {
					Tap.log.log(Level.WARNING, "Status in C-ECHO RESPONSE wrong: " + status);
					abortAssociation();
					return NOT_OK;
				}

				releaseAssociation();

				return OK;
			} else {
				// A refused association is still released, so the peer receives a release request.
				releaseAssociation();
				return NOT_OK;
			}
		} catch (Exception ex) {
			Tap.log.log(Level.WARNING, "Error during C-ECHO to " + this.calledAE + " ("
					+ this.calledHost + ":" + this.calledPort + "): ", ex);
			// On any exception the socket is closed quietly and both fields cleared, so the next
			// call builds a new association.
			if (null != socket) {
				try {
					socket.close();
				} catch (IOException ignore) {
				}
			}
			as = null;
			socket = null;
			return NOT_OK;
		}
	}

	/**
	 * Module for testing cecho performed from command line
	 * 
	 * @param args calledAE calledHost calledPort callingAE
	 */
	public static void main(String[] args) {

		try {
			if (args.length < 4) {
				System.out.println("Usage: " + cecho.class.getName()
						+ " calledAE calledHost calledPort callingAE");
				return;
			}
			String calledAE = args[0];
			String calledHost = args[1];
			String calledPort = args[2];
			String callingAE = args[3];
			System.out.println("cecho( calledAE=\"" + calledAE + "\", calledHost=\"" + calledHost
					+ "\", calledPort=" + calledPort + ", callingAE=\"" + callingAE + "\" )");
			cecho ce = new cecho(calledAE, // calledAE
					calledHost, // calledHost
					Integer.parseInt(calledPort), // calledPort
					callingAE // callingAE
			);
			if (ce.doEcho() == OK)
				System.out.println("C-ECHO Successful");
			else
				System.out.println("C-ECHO Failed");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
