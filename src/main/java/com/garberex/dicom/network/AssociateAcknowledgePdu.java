/*
 * Converts between an Associate Acknowledge PDU on the wire and an Acknowledge object. For
 * sending, the Acknowledge constructor turns titles, presentation contexts and negotiated values
 * into items and sums their sizes into pduLength, which write then puts in the header before
 * emitting each item. For receiving, read parses the stream item by item while counting pduLength
 * down, and buildAcknowledge maps the parsed items into the Acknowledge returned by
 * getAcknowledge.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Vector;

class AssociateAcknowledgePdu {
	private int pduType = PduType.associateAcceptType;

	/**
	 * Byte count after the 6-byte header (type, reserved byte, 4-byte length). It is the value
	 * written to the length field, and during read it is decremented until every item of the body
	 * has been consumed.
	 */
	private int pduLength;

	private int protocolVersion;

	private String calledTitle;

	private String callingTitle;

	private ApplicationContextItem applicationContext;

	private UserInfo userInformation;

	private AcceptedPresentationContext currentPresentationContext;

	private Vector presentationContexts;

	private Acknowledge acknowledge;

	/**
	 * constructor for reading a (received) Associate Acknowledge PDU
	 */

	public AssociateAcknowledgePdu() {
		presentationContexts = new Vector();
	}

	/**
	 * constructor for Associate Acknowledge PDU to be send
	 */

	public AssociateAcknowledgePdu(Acknowledge source)
			throws IllegalValueException {
		calledTitle = source.getCalledTitle();
		callingTitle = source.getCallingTitle();
		applicationContext = new ApplicationContextItem();
		presentationContexts = new Vector();
		for (int i = 0; (i < source.getPresentationContexts()); i++) {
			UIDEntry transferSyntax = source.getTransferSyntax(i);
			if (transferSyntax == null)
				currentPresentationContext = new AcceptedPresentationContext(
						source.getID(i), source.getResult(i), null);
			else
				currentPresentationContext = new AcceptedPresentationContext(
						source.getID(i), source.getResult(i),
						new TransferSyntaxItem(transferSyntax));
			presentationContexts.addElement(currentPresentationContext);
		}
		userInformation = new UserInfo(false);
		// Maximum length item
		MaxLengthItem maxLengthItem = new MaxLengthItem(source.getMaxPduSize());
		// implementation class uid
		ImplementationClassUid implClassItem = new ImplementationClassUid(
				source.getImplementationClassUID());
		// version name
		ImplementationVersionItem implVersionItem = new ImplementationVersionItem(
				source.getImplementationVersionName());
		// These three items are added unconditionally and first, so they precede any role,
		// extended negotiation, async window or user identity items on the wire.
		userInformation.addItem(maxLengthItem);
		userInformation.addItem(implClassItem);
		userInformation.addItem(implVersionItem);
		// scuscp role selection
		for (int i = 0; i < source.getRoles(); ++i) {
			UIDEntry abstractSyntaxForRole = source.getAbstractSyntaxForRole(i);
			int scuRole = source
					.getScuRole(abstractSyntaxForRole.getConstant());
			int scpRole = source
					.getScpRole(abstractSyntaxForRole.getConstant());
			// The selection item is added only when neither role lookup returns -1; otherwise the
			// abstract syntax gets no role item.
			if (scuRole != -1 && scpRole != -1) {
				ScuScpRoleSelection scuScpRoleSelection = new ScuScpRoleSelection(
						abstractSyntaxForRole, scuRole, scpRole);
				userInformation.addItem(scuScpRoleSelection);
			}
		}
		// extended negotiations
		ExtendedNegotiation[] extendedNegotiations = source
				.getExtendedNegotiations();
		if (extendedNegotiations != null) {
			for (int i = 0; i < extendedNegotiations.length; ++i) {
				ExtendedNegotiationItem extendedItem = new ExtendedNegotiationItem(
						extendedNegotiations[i].getAbstractSyntax(),
						extendedNegotiations[i].getData());
				userInformation.addItem(extendedItem);
			}
		}
		// async operations window
		if ((source.getMaxOperationsInvoked() != 1)
				|| source.getMaxOperationsPerformed() != 1) {
			// Reached only when either count differs from 1, so the 1/1 default adds no async
			// window item; e.g. invoked 5 and performed 1 still adds one.
			AsyncOperationsWindowItem asyncWindow = new AsyncOperationsWindowItem();
			asyncWindow.setMaxOperationsInvoked(source.getMaxOperationsInvoked());
			asyncWindow.setMaxOperationsPerformed(source.getMaxOperationsPerformed());
			userInformation.addItem(asyncWindow);
		}
		// user identity
		if (source.getUserIdentityNegotiationResponse() != null)
			userInformation.addItem(new UserIdentityResponseItem(source
					.getUserIdentityNegotiationResponse()));
		// fixed fields after the length field: version, reserved, titles, reserved
		pduLength = 68 + applicationContext.getLength();
		// Summed only after every user item is added, since userInformation.getLength depends on
		// them; e.g. a 25-byte application context, two 33-byte contexts and 60 bytes of user
		// information give 68+25+66+60 = 219.
		for (int i = 0; (i < presentationContexts.size()); i++)
			pduLength += ((AcceptedPresentationContext) presentationContexts
					.elementAt(i)).getLength();
		pduLength += userInformation.getLength();
	}

	/**
	 * returns the Acknowledge built from a read PDU
	 * 
	 * @return Acknowledge
	 */

	public Acknowledge getAcknowledge() {
		return acknowledge;
	}

	/**
	 * Maps the parsed items onto a new Acknowledge. It needs presentationContexts and
	 * userInformation filled by read, and each user item is dispatched on its runtime class.
	 */
	private void buildAcknowledge() throws IllegalValueException {
		acknowledge = new Acknowledge();
		acknowledge.setCalledTitle(calledTitle);
		acknowledge.setCallingTitle(callingTitle);
		Vector items = userInformation.getItems();
		// contexts
		for (int i = 0; i < presentationContexts.size(); ++i) {
			AcceptedPresentationContext presentationContext = (AcceptedPresentationContext) presentationContexts
					.elementAt(i);
			// Only accepted contexts take their transfer syntax from the item; any other result
			// records ImplicitVRLittleEndian instead, so a non-accepted context needs no transfer
			// syntax item.
			if (presentationContext.getResult() == Acknowledge.ACCEPTANCE)
				acknowledge
						.addPresentationContext(presentationContext.getId(),
								presentationContext.getResult(),
								presentationContext.getTransferSyntax().getConstant());
			else
				acknowledge.addPresentationContext(presentationContext.getId(),
						presentationContext.getResult(),
						TransferSyntax.ImplicitVRLittleEndian);
		}
		Vector negotiationList = new Vector();
		// When an item class repeats, the later item overwrites the earlier setting; extended
		// negotiations are instead all collected, and unrecognised classes are ignored.
		for (int i = 0; i < items.size(); ++i) {
			Item item = (Item) items.elementAt(i);
			if (item instanceof ImplementationClassUid)
				acknowledge.setImplementationClassUID(((ImplementationClassUid) item).getUid());
			else if (item instanceof ImplementationVersionItem)
				acknowledge.setImplementationVersionName(((ImplementationVersionItem) item).getImplementationVersionName());
			else if (item instanceof MaxLengthItem)
				acknowledge.setMaxPduSize(((MaxLengthItem) item).getMaxPduSize());
			else if (item instanceof ScuScpRoleSelection) {
				ScuScpRoleSelection scuScpRoleSelection = (ScuScpRoleSelection) item;
				acknowledge.setScuScpRoleSelection(scuScpRoleSelection.getAbstractSyntax().getConstant(), scuScpRoleSelection.getScuRole(),scuScpRoleSelection.getScpRole());
			} else if (item instanceof AsyncOperationsWindowItem) {
				AsyncOperationsWindowItem asyncWindow = (AsyncOperationsWindowItem) item;
				acknowledge.setMaxOperationsInvoked(asyncWindow.getMaxOperationsInvoked());
				acknowledge.setMaxOperationsPerformed(asyncWindow.getMaxOperationsPerformed());
			} else if (item instanceof ExtendedNegotiationItem) {
				ExtendedNegotiationItem extendedItem = (ExtendedNegotiationItem) item;
				ExtendedNegotiation negotiation = new ExtendedNegotiation();
				negotiation.setAbstractSyntax(extendedItem.getAbstractSyntax());
				negotiation.setData(extendedItem.getData());
				negotiationList.add(negotiation);
			} else if (item instanceof UserIdentityResponseItem) {
				UserIdentityResponseItem userIdentityItem = (UserIdentityResponseItem) item;
				acknowledge.setUserIdentityNegotiationResponse(userIdentityItem.getResponse());
			}
		}
		ExtendedNegotiation[] negotiations = new ExtendedNegotiation[negotiationList.size()];
		for (int i = 0; i < negotiationList.size(); ++i)
			negotiations[i] = (ExtendedNegotiation) negotiationList.elementAt(i);
		acknowledge.setExtendedNegotiations(negotiations);
	}

	/**
	 * returns the length of the PDU
	 * 
	 * @return length of the PDU
	 */

	public int getPduLength() {
		// Adds the 6 header bytes (type, reserved, 4-byte length) that pduLength excludes.
		return pduLength + 6;
	}

	/**
	 * returns the accepted presentation context items
	 * 
	 * @return Collection containing items of type
	 *         AcceptedPresentationContext
	 */

	public Vector getPresentationContexts() {
		return presentationContexts;
	}

	/**
	 * Emits the PDU in wire order; the length field comes from pduLength, so the sending
	 * constructor must have computed it.
	 */
	public void write(OutputStream out) throws IOException,
			IllegalValueException {
		DataOutputStream dataOut = new DataOutputStream(out);
		out.write(pduType);
		out.write(0);
		dataOut.writeInt(getPduLength() - 6);
		dataOut.writeChar(1);
		dataOut.writeChar(0);
		out.write(calledTitle.getBytes());
		// Each title fills a 16-byte field padded with spaces; e.g. a 6-character title gets 10
		// spaces.
		for (int i = 0; i < (16 - calledTitle.length()); i++)
			out.write(' ');
		out.write(callingTitle.getBytes());
		for (int i = 0; i < (16 - callingTitle.length()); i++)
			out.write(' ');
		out.write(new byte[32]);
		applicationContext.write(dataOut);
		for (int i = 0; i < presentationContexts.size(); i++)
			((AcceptedPresentationContext) presentationContexts.elementAt(i))
					.write(dataOut);
		userInformation.write(dataOut);
	}

	/**
	 * Parses a received PDU; the first byte must equal the accept type, and once the body is
	 * consumed buildAcknowledge fills the Acknowledge.
	 */
	public void read(InputStream in) throws IOException, IllegalValueException,
			UnknownUIDException {
		// The one-byte pushback lets the loop peek at each item type and return that byte before
		// the item's own read; dataIn reads through pushback.
		PushbackInputStream pushback = new PushbackInputStream(in);
		DataInputStream dataIn = new DataInputStream(pushback);
		if ((dataIn.read()) != pduType)
			throw new IllegalValueException(
					"PDU-type field of Associate Acknowledge PDU not "
							+ pduType);
		dataIn.read(); // skip reserved
		pduLength = dataIn.readInt();
		protocolVersion = dataIn.readChar(); // protocol version
		pduLength -= 2;
		// The 66 bytes are 2 reserved bytes, the two 16-byte titles and 32 reserved bytes; the
		// titles are skipped rather than stored.
		dataIn.readFully(new byte[66]); // skip reserved
		pduLength -= 66;
		ApplicationContextItem applicationContextItem;
		applicationContextItem = new ApplicationContextItem();
		pduLength -= applicationContextItem.read(dataIn);
		// reading the presentation Context item and the User information item
		while (pduLength > 0) {
			int read1 = dataIn.read();
			if (read1 == -1)
				throw new EOFException(
						"unexpected end of Associate Acknowledge PDU");
			// Type 33 is a presentation context item; the byte is pushed back because the item's
			// read checks its own type.
			if (read1 == 33) {
				pushback.unread(33);
				currentPresentationContext = new AcceptedPresentationContext();
				pduLength -= currentPresentationContext.read(dataIn);
				presentationContexts.addElement(currentPresentationContext);
			}
			else if (read1 == 80) {
				// Type 80 is the user information item, read directly from pushback so it also
				// sees the returned type byte.
				pushback.unread(80);
				userInformation = new UserInfo(false);
				pduLength -= userInformation.read(pushback);
			}
			else {
				// Other items are skipped. The type byte is already read, so the 4 covers type,
				// reserved and length; e.g. a length of 10 removes 14.
				dataIn.read(); // skip reserved
				int itemLength = dataIn.readChar();
				dataIn.readFully(new byte[itemLength]);
				pduLength -= 4 + itemLength;
			}
		}
		// build the Acknowledge from the items read
		buildAcknowledge();
	}
}
