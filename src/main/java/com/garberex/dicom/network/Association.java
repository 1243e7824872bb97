package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.log.JdtLogger;
import com.garberex.tool.BufferStream;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Vector;

/**
 * With this class you can maintain an association to be able to sent DICOM information to, or receive information from, a
 * remote DICOM AE<BR>
 * Two 'Pseudo passive' methods, to support the passively parsing of incoming data, are provided: <BR>
 * receiveDataAsByteArray() and receiveCommandAsByteArray(). These methods return the collected bytes of a complete
 * command or data set as received in P-DATA-TF PDUs.
 * 
 * <BR>
 * <BR>
 * Just invoke receiveData and receiveCommand to get the data in DicomObject-instances.
 * 
 */
public class Association {

	// return values of readPdvs
	private static final int commandHeaderFlag = 0x08;

	/**
	 * Both return values lie outside the PDV header range 0..3, so callers can compare readPdvs'
	 * result against them directly.
	 */
	private static final int dataHeaderFlag = 0x09;

	/** P-DATA-PDU */
	public final static int PDATA_PDU = 10;

	/** RELEASE-RQ-PDU  */
	public final static int RELEASE_REQUEST = 11;

	/** ABORT-PDU */
	public final static int ABORT = 12;

	/** RELEASE-RP-PDU */
	public final static int RELEASE_RESPONSE = 13;

	/** ASSOCIATE-RQ-PDU */
	public final static int ASSOCIATE_REQUEST = 14;

	/** ASSOCIATE-AC-PDU */
	public final static int ASSOCIATE_ACKNOWLEDGE = 15;

	/** ASSOCIATE-RJ-PDU */
	public final static int ASSOCIATE_REJECT = 16;

	/** The DICOM implementation Class UID */
	static String implclassuid = "1.2.826.0.1.3680043.2.60.0.1";

	/** The DICOM implementation Version Name */
	static String implversionname = Jdt.DEFAULT_IMPLEMENTATION_VERSION_NAME;

	private String unusedString;

	private String unusedName;

	private int maxPduLength;

	//** The InputStream from which will be read */
	private InputStream inputStream;

	//** The OutputStream to which will be written */
	private OutputStream outputStream;

	private PushbackInputStream pushbackInput;

	private Request request;

	private Acknowledge acknowledge;

	private ByteArrayOutputStream commandBuffer, dataBuffer;

	private AssociateRequest requestPdu;

	private AssociateAcknowledgePdu acknowledgePdu;

	/** the presentation contexts of the associate acknowledge PDU */
	private Vector acknowledgeItems;

	private boolean commandComplete = false;

	private boolean dataComplete = false;

	//** the last occurred presentation context id in a Presentation Data Value */
	private int presentationContextId;

	/** Whether sequences in the command set are written with undefined length, default = true */
	private boolean sequenceUndefLen = true;

	/** The logger where messages and descriptions are send to */
	protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(Association.class);

	/**
	 * Constructs a Association instance. The InputStream and OutputStream are necessary to be able to send and to receive
	 * data.
	 */
	public Association(InputStream is, OutputStream os) {
		inputStream = is;
		outputStream = os;
		// The default one-byte pushback buffer is enough because peek and receiveAssociateResponse
		// push back at most the single byte they just read.
		pushbackInput = new PushbackInputStream(is);

		commandBuffer = new ByteArrayOutputStream();
		dataBuffer = new ByteArrayOutputStream();
	}

	/**
	 * Sets the Implementation version name.
	 * 
	 * @param versionName
	 *            The implementation version name.
	 */
	public void setImplementationVersionName(String versionName) {
		// The field is static, so this changes the version name for every Association in the
		// process, not just this one.
		implversionname = versionName;
	}

	/**
	 * Returns the implementation version name.
	 * 
	 * @return The implementation version name.
	 */
	public String getImplementationVersionName() {
		return implversionname;
	}

	/**
	 * Sets the implementation class UID. By default the implementation class UID is set to "1.2.826.0.1.3680043.2.60.0.1".
	 * 
	 * @param classUID
	 *            The implementation class UID.
	 */
	public void setImplementationClassUID(String classUID) {
		// The field is static, so this changes the class UID sent by every Association created
		// afterwards.
		implclassuid = classUID;
	}

	/**
	 * Returns the implementation class UID.
	 * 
	 * @return The implemenation class UID.
	 * 
	 */
	public String getImplementationClassUID() {
		return implclassuid;
	}

	/**
	 * Sets whether sequences in the command set are written with undefined length. The default value is true.
	 * 
	 * @param bool
	 *            true for undefined length
	 */
	public void setSequenceUndefLen(boolean bool) {
		sequenceUndefLen = bool;
	}

	/** Returns true when sequences in the command set are written with undefined length */
	public boolean isSequenceUndefLen() {
		return sequenceUndefLen;
	}

	/**
	 * Receive a command dataset form the remote AE.
	 * 
	 * @return a reference to a DICOM dataset
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 *                Description of the Exception
	 * @exception UnknownUIDException
	 * @exception DicomException
	 */
	public DicomObject receiveCommand()
		throws IOException, IllegalValueException, DicomException, UnknownUIDException {
		byte[] bytes = receiveCommandAsByteArray();
		if (bytes != null) {
			DicomObject dataSet = new DicomObject();
			// Command sets are always decoded as Implicit VR Little Endian, whatever transfer
			// syntax was negotiated.
			dataSet.read(new ByteArrayInputStream(bytes), TransferSyntax.ImplicitVRLittleEndian, true);

			bytes = null;

			return dataSet;
		}
		else
			return null;
	}

	/**
	 * Returns the 'byte chunk' which is send in the dataset of the P-DATA-Tf Primitive.
	 * 
	 * @return data as byte array
	 * @exception IllegalValueException
	 * @exception IOException
	 */
	public byte[] receiveCommandAsByteArray() throws IOException, IllegalValueException {

		// A command may already be complete from an earlier readPdvs call made for data, so it is
		// returned without reading from the stream.
		if (commandComplete) {
			byte[] bytes = commandBuffer.toByteArray();
			commandBuffer.reset();
			commandComplete = false;
			return bytes;
		}
		else if (readPdvs() == commandHeaderFlag) {
			byte[] bytes = commandBuffer.toByteArray();
			commandBuffer.reset();
			commandComplete = false;
			return bytes;
		}
		else
			return null;
	}

	/**
	 * Receive a dataset form the remote AE.
	 * 
	 * @return a reference to a DICOM dataset.
	 * @exception IOException
	 * @exception IllegalValueException
	 * @exception DicomException
	 * @exception UnknownUIDException
	 */
	public DicomObject receiveData()
		throws IOException, IllegalValueException, DicomException, UnknownUIDException {

		// The bytes must be read first, because reading updates the presentation context id used
		// below to pick the transfer syntax.
		byte[] bytes = receiveDataAsByteArray();

		// Implicit VR Little Endian is the fallback when no acknowledge is stored or no accepted
		// context matches the current id.
		int transferSyntax = TransferSyntax.ImplicitVRLittleEndian;

		int currentPresentationContext = getCurrentPresentationContext();
		log.debug("current presentation context: " + currentPresentationContext);

		// Any failure during the lookup is only logged; decoding then continues with whatever
		// transfer syntax was set so far.
		try {
			if (acknowledge != null)
				for (int i = 0; i < acknowledge.getPresentationContexts(); i++)
					if (currentPresentationContext == acknowledge.getID(i))
						transferSyntax = acknowledge.getTransferSyntax(i).getConstant();

			log.debug(
				"current transfer syntax: " + TransferSyntax.getUIDEntry(transferSyntax).getName());

		}
		catch (Throwable e) {
			log.warn(
				"could not derive transfer syntax from current pc "
					+ currentPresentationContext
					+ ", trying with ImplicitLittleEndian");

			log.error("", e);
		}

		if (bytes != null) {
			DicomObject dataSet = new DicomObject();

			dataSet.read(new ByteArrayInputStream(bytes), transferSyntax, true);

			bytes = null;

			return dataSet;
		}
		else
			return null;
	}

	public byte[] receiveDataAsByteArray() throws IOException, IllegalValueException {

		// A data set completed during an earlier receiveCommandAsByteArray call is returned here
		// without reading from the stream.
		if (dataComplete) {
			byte[] bytes = dataBuffer.toByteArray();
			dataBuffer.reset();
			dataComplete = false;
			return bytes;
		}
		else if (readPdvs() == dataHeaderFlag) {
			byte[] bytes = dataBuffer.toByteArray();
			dataBuffer.reset();
			dataComplete = false;
			return bytes;
		}
		else
			return null;
	}

	/**
	 * Sends the response to the request of an Association. <BR>
	 * 
	 * @param response
	 * @exception IOException
	 * @exception IllegalValueException
	 */
	public void sendAssociateResponse(Response response)
		throws IOException, IllegalValueException {
		// Abort and Reject leave the stored acknowledge unchanged; only an Acknowledge replaces
		// it.
		if (response instanceof Abort) {
			Abort abort = (Abort) response;
			new AbortPdu(abort.getSource(), abort.getReason()).write(
				outputStream);
		}
		else if (response instanceof Reject) {
			Reject reject = (Reject) response;
			new AssociateRejectPdu(
				reject.getResult(),
				reject.getSource(),
				reject.getReason()).write(
				outputStream);
		}
		else if (response instanceof Acknowledge) {
			// Stored so later send and receiveData calls can look up context results and transfer
			// syntaxes on the acceptor side.
			acknowledge = (Acknowledge) response;

			acknowledgePdu = new AssociateAcknowledgePdu(acknowledge);
			acknowledgePdu.write(outputStream);
			acknowledgeItems = acknowledgePdu.getPresentationContexts();
		}
	}

	/**
	 * Sends a Release Response to a remote AE.
	 * 
	 * @exception IOException
	 * @exception IllegalValueException
	 */
	public void sendReleaseResponse() throws IOException, IllegalValueException {
		// Writes the fixed 10-byte A-RELEASE-RP PDU: type, reserved byte, a length of 4, then four
		// reserved bytes.
		DataOutputStream outputDataStream = new DataOutputStream(outputStream);

		// PDU type
		outputStream.write(0x06);
		// reserved
		outputStream.write(0x00);

		// PDU length
		outputDataStream.writeInt(4);

		// reserved
		outputDataStream.writeInt(0);
	}

	/**
	 * Sends a DICOM dataset as Command Data Set and Information Object Data Set where all the data elements are written.
	 * With the intValue for AbstractSyntax an accepted presentation-context is looked for in the Acknowledge-PDU, if success
	 * the correct transfer-syntax is used to send the dataset.
	 * 
	 * @param sopClass
	 *            the SOP Class of the sop instance uid
	 * @param command
	 *            Command Data Set to be send.
	 * @param object
	 *            Information Object Data Set to be send.
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 * @exception DicomException
	 */
	public void send(int sopClass, DicomObject command, DicomObject object)
		throws IOException, IllegalValueException, DicomException {

		// Requires both request and acknowledge to be set, as on the requestor side after
		// sendAssociateRequest and receiveAssociateResponse.
		int id = -1;
		UIDEntry uid = UID.getUIDEntry(sopClass);

		if (uid.getType() != UIDEntry.MetaSOPClass /* Meta SOP Class */
			&& uid.getType() != UIDEntry.SOPClass /* SOP Class */)
			throw new IllegalValueException("first argument should be Meta SOP Class or SOP Class");

		// Takes the first request context with this abstract syntax that the acknowledge accepted.
		// If matching contexts exist but none is accepted, id keeps the last matching one and
		// sendInPresentationContext rejects it.
		loop : for (int i = 0; i < request.getPresentationContexts(); i++) {
			if (request.getAbstractSyntax(i).getConstant() == sopClass) {
				id = request.getID(i);

				for (int j = 0; j < acknowledge.getPresentationContexts(); j++)
					/*
					 * If more than one presentation context-items are present in the Acknowledge-PDU for this presentation
					 * context-id, that does not matter. Only the first accepted one is regarded.
					 */
					if (acknowledge.getID(j) == id
						&& acknowledge.getResult(j)
							== 0 /* accepted */) {
						/* id found that is accepted in acknowledge pdu, leave loop that changes id again*/
						break loop;
					}
			}
		}

		if (id == -1) {
			throw new IllegalValueException("no accepted presentation context with specified abstract syntax");
		}
		else {
			sendInPresentationContext(id, command, object);
		}
	}

	/**
	 * Sends a DICOM dataset as Command Data Set and Information Object Data Set to the remote AE where all the data elements
	 * are written. Only the Command Data Set is sent when 'object' is null.
	 * 
	 * @param presentationContextId
	 *            the allowed presentation-context to be used for this message
	 * @param command
	 *            Command Data Set to be send.
	 * @param object
	 *            Information Object Data Set to be send.
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 * @exception DicomException
	 */
	public void send(byte presentationContextId, DicomObject command, DicomObject object)
		throws IOException, IllegalValueException, DicomException {

		// Masking turns the signed byte into 0..255; for example (byte) 0x81, which is -127,
		// becomes 129.
		sendInPresentationContext(presentationContextId & 0xFF, command, object);
	}

	/**
	 * Sends a DICOM dataset as Command Data Set and Information Object Data Set where all the data elements are written,
	 * using the given presentation context.
	 * 
	 * @param presentationContextID
	 *            the allowed presentation-context to be used for this message
	 * @param command
	 *            Command Data Set to be send.
	 * @param dataSet
	 *            Information Object Data Set to be send.
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 * @exception DicomException
	 */
	public void sendInPresentationContext(byte presentationContextID, DicomObject command, DicomObject dataSet)
		throws IOException, IllegalValueException, DicomException {

		// Masking turns the signed byte into 0..255 before the int overload looks the id up.
		sendInPresentationContext(presentationContextID & 0xFF, command, dataSet);
	}

	/**
	 * Sends a DICOM dataset as Command Data Set and Information Object Data Set where all the data elements are written.
	 * 
	 * @param presentationContextID
	 *            the allowed presentation-context to be used for this message
	 * @param command
	 *            Command Data Set to be send.
	 * @param dataSet
	 *            Information Object Data Set to be send.
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 * @exception DicomException
	 */
	public void sendInPresentationContext(int presentationContextID, DicomObject command, DicomObject dataSet)
		throws IOException, IllegalValueException, DicomException {

		int i = -1;

		// If the acknowledge lists the id more than once, the last matching item is the one
		// checked.
		for (int j = 0; j < acknowledge.getPresentationContexts(); j++) {
			if (presentationContextID == acknowledge.getID(j))
				i = j;
		}

		if (i == -1)
			throw new IllegalValueException("presentation context with specified id not present in Acknowledge");
		else if (acknowledge.getResult(i) != Acknowledge.ACCEPTANCE /* accepted */)
			throw new IllegalValueException("not an accepted presentation context");

		UIDEntry uid = acknowledge.getTransferSyntax(i);

		if (uid == null)
			log.debug("transfer syntax null");

		ByteArrayOutputStream commandByte = new ByteArrayOutputStream();
		BufferStream stream = new BufferStream();

		// The command is written first with header byte 1, then the data set with 0, because the
		// receiver expects the command before its data set. maxPduLength is the value received
		// from the peer during association setup.
		PresentationDataWriter commandWriter = new PresentationDataWriter(outputStream, maxPduLength, presentationContextID, (byte) 1);
		// The command always uses Implicit VR Little Endian, and only the command follows the
		// sequenceUndefLen setting.
		command.write(commandWriter, false, TransferSyntax.ImplicitVRLittleEndian, sequenceUndefLen);
		commandWriter.close();

		if(dataSet != null) {
			PresentationDataWriter dataWriter = new PresentationDataWriter(outputStream, maxPduLength, presentationContextID, (byte) 0);
			// The data set uses the negotiated transfer syntax and always writes sequences with
			// undefined length.
			dataSet.write(dataWriter, false, uid.getConstant(), true);
			dataWriter.close();
		}
	}

	/**
	 * Writes the given bytes as one or more P-DATA-TF PDUs, split according to the maximum PDU length. The last PDV gets
	 * the header value plus 2 (last fragment).
	 */
	private void sendPdvs(
		byte[] datas,
		int begin,
		int length,
		byte contextId,
		byte header) throws IOException {

		int offset = begin;
		int restLength = length;

		BufferedOutputStream bufos = new BufferedOutputStream(outputStream, 8192);
		DataOutputStream dataBuffer = new DataOutputStream(bufos);

		int doneDatas;

		if (maxPduLength == 0) // means unlimited
			doneDatas = restLength;
		else
			doneDatas = maxPduLength - 6; /* item-length(int) + pc-id(byte) + header(byte) */

		while (restLength > doneDatas) {
			// PDU type (0x04 == P-DATA-TF PDU)
			dataBuffer.writeByte(0x04); // pdu type
			dataBuffer.writeByte(0x00); // reserved

			dataBuffer.writeInt(maxPduLength); // pdu length

			/* pdv-item written now */
			// item length
			dataBuffer.writeInt((doneDatas + 2) // values
			);
			// presentation context id
			dataBuffer.writeByte(contextId); // presentation context id

			// header
			dataBuffer.writeByte(header); // header

			dataBuffer.write(datas, offset, doneDatas); // values

			offset += doneDatas;
			restLength -= doneDatas;
		}

		// PDU type (0x04 == P-DATA-TF PDU)
		dataBuffer.writeByte(0x04);
		dataBuffer.writeByte(0x00); // reserved

		// pdu-length
		dataBuffer.writeInt(
			restLength + 6 /* pdv-item header */
		);

		// item length
		dataBuffer.writeInt(restLength + 2 // values
		);
		// presentation context id
		dataBuffer.writeByte(contextId); // presentation context id

		// header
		dataBuffer.writeByte((byte) (header + 2)); // header

		dataBuffer.write(datas, offset, restLength); // values

		bufos.flush();
	}

	/**
	 * Tries to peek at the type of a PDU already coming in over the inputstream.
	 * 
	 * @return <ul>
	 * 
	 * <li>
	 * Association.ASSOCIATE_REQUEST</li>
	 * 
	 * <li>
	 * Association.ASSOCIATE_ACKNOWLEDGE</li>
	 * 
	 * <li>
	 * Association.ASSOCIATE_REJECT</li>
	 * 
	 * <li>
	 * Association.PDATA_PDU</li>
	 * 
	 * <li>
	 * Association.RELEASE_REQUEST</li>
	 * 
	 * <li>
	 * Association.RELEASE_RESPONSE</li>
	 * 
	 * <li>
	 * Association.ABORT</li>
	 * </ul>
	 * 
	 */
	public int peek() throws IOException, IllegalValueException {
		// The byte is pushed back so the receive method called next still sees the complete PDU.
		// End of stream is reported as an IOException instead of a type.
		int next = pushbackInput.read();

		if (next == -1) {
			throw new IOException("end of stream reached");
		}
		pushbackInput.unread(next);

		if (next == 0x01) // A-ASSOCIATE-RQ-PDU
			return Association.ASSOCIATE_REQUEST;
		else if (next == 0x02) // A-ASSOCIATE-AC-PDU
			return Association.ASSOCIATE_ACKNOWLEDGE;
		else if (next == 0x03) // A-ASSOCIATE-RJ-PDU
			return Association.ASSOCIATE_REJECT;
		else if (next == 0x04) // P-DATA-TF-PDU
			return Association.PDATA_PDU;
		else if (next == 0x05) // A-RELEASE-RQ-PDU
			return Association.RELEASE_REQUEST;
		else if (next == 0x06) // A-RELEASE-RP-PDU
			return Association.RELEASE_RESPONSE;
		else if (next == 0x07) // A-ABORT PDU
			return Association.ABORT;
		else
			throw new IllegalValueException("Unexpected byte read: " + next);
	}

	/**
	 * Reads P-DATA-TF PDUs until a command or a data set is complete, and returns
	 * commandHeaderFlag or dataHeaderFlag. Any other PDU type, or end of stream, throws, so
	 * callers should peek first when a release or abort may arrive.
	 */
	private int readPdvs() throws IOException, IllegalValueException {

		DataInputStream dataInput = new DataInputStream(pushbackInput);
		DataOutputStream dataOut = new DataOutputStream(outputStream);

		int firstPdvHeader;
		int pdvHeader;

		firstPdvHeader = /* the PDU type must be P-DATA-TF */ 0x04;

		do {
			pdvHeader = pushbackInput.read();
			log.debug("incoming PDU");
			log.debug("PDU type: " + pdvHeader);

			if (pdvHeader == firstPdvHeader) {
				/* Reserved byte */
				dataInput.read();

				// pdu-length
				int pdulength = dataInput.readInt();
				log.debug("PDU length: " + pdulength);
				int pdvInput;
				int pdvLength;
				int pdvHeaderFlag;

				// pdulength counts down by each item length plus 4. For example, a PDU length of
				// 1006 holding one item of length 1002 ends at 0.
				while (pdulength > 0) {

					// pdv-item-length
					pdvLength = dataInput.readInt();
					log.debug("item length: " + pdvLength);

					// An item must hold at least its pc id and header byte, and must fit in what
					// is left of the PDU.
					if (pdvLength < 2 /* pc-id(1) + hdr(1) */
						|| pdvLength > pdulength - 4 /* item-length(int = 4 bytes) */)
						throw new IllegalValueException("illegal length of PDV item: " + pdvLength);

					pdulength -= (pdvLength + 4 /* item-length(int = 4 bytes) */
					);

					// the value of the presentation-context-id
					pdvInput = dataInput.readUnsignedByte();
					// Only the most recent PDV's context id is kept, whether it carried command or
					// data.
					presentationContextId = pdvInput;
					log.debug("presentation context id: " + presentationContextId);

					// header
					pdvInput = dataInput.readByte();
					log.debug("header value: " + pdvInput);

					pdvHeaderFlag = pdvInput;

					// put data that belongs together in buffer
					if (pdvHeaderFlag == 0) {
						// Header bit 0 marks a command fragment and bit 1 marks the last fragment;
						// values 0 to 3 cover every combination.
						readPdvData(dataInput, dataBuffer, pdvLength - 2);
					}
					else if (pdvHeaderFlag == 1) { // command data set with intermediate fragment(s)
						readPdvData(dataInput, commandBuffer, pdvLength - 2);
					}
					else if (pdvHeaderFlag == 2) { // last fragment of the data set
						readPdvData(dataInput, dataBuffer, pdvLength - 2);
						dataComplete = true;
					}
					else if (pdvHeaderFlag == 3) { // command data set with last command fragment
						readPdvData(dataInput, commandBuffer, pdvLength - 2);
						commandComplete = true;
					}
					else
						throw new IllegalValueException("illegal value for header of PDV item");

				} // end inner while-loop

				// The command is checked first, so it is reported before a data set completed in
				// the same PDU. If neither is complete, the loop reads the next PDU.
				if (commandComplete)
					return commandHeaderFlag;
				else if (dataComplete)
					return dataHeaderFlag;
			}
			else
				throw new IllegalValueException("first byte of PDATA-PDU not 0x04 but '" + pdvHeader + "'");
		}
		while (!commandComplete && !dataComplete);

		return -1; // to satisfy the compiler, should never been reached
	}

	/** Copies the given number of pdv-item-value bytes from the input to the buffer. */
	private static void readPdvData(DataInputStream in, ByteArrayOutputStream out, int length) throws IOException {
		// The chunk is capped at 8192 bytes, so a large item length never causes a matching
		// allocation. A length of 0 copies nothing, and a short stream ends in an EOFException
		// from readFully.
		byte[] chunk = new byte[Math.min(length, 8192)];
		while (length > 0) {
			int n = Math.min(length, chunk.length);
			in.readFully(chunk, 0, n);
			out.write(chunk, 0, n);
			length -= n;
		}
	}

	/**
	 * Gets the CurrentPresentationContext attribute of the Association object
	 * 
	 * @return The CurrentPresentationContext value
	 */
	public int getCurrentPresentationContext() {
		return presentationContextId;
	}

	/**
	 * Gets the AbstractSyntax which corresponds with the current presentation context of the Association object
	 * 
	 * @return The CurrentAbstractSyntax value
	 * @exception IllegalValueException
	 */
	public UIDEntry getCurrentAbstractSyntax() throws IllegalValueException {
		// Requires request to be set, either by receiveAssociateRequest or by
		// sendAssociateRequest.
		for (int i = 0; i < request.getPresentationContexts(); i++) {
			if (presentationContextId == request.getID(i))
				return request.getAbstractSyntax(i);
		}
		throw new IllegalValueException(
			"no abstract syntax in request found for received presentation context id: "
				+ this.presentationContextId);
	}

	/**
	 * Receive a request to setup an association. <BR>
	 * With this method a new Association-Request-PDU is read from the InputStream and the maximum PDU length of the
	 * request is stored.
	 * 
	 * @return the receivedrequest.
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception UnknownUIDException
	 */
	public Request receiveAssociateRequest()
		throws IOException, UnknownUIDException, IllegalValueException {

		requestPdu = new AssociateRequest();
		requestPdu.read(pushbackInput);

		// The peer's maximum PDU size limits the PDUs this side sends.
		maxPduLength = requestPdu.getRequest().getMaxPduSize();

		request = requestPdu.getRequest();

		return request;
	}

	/**
	 * Reads the response to an associate-request, as send by the remote AE. This response is of type 'Acknowledge' if the
	 * response contains an Associate-Accept-PDU, of type 'Reject' if the response contains an Association-Reject-PDU and of
	 * type 'Abort' if it contains an Abort-PDU. <BR>
	 * With this method the first byte of the incoming data decides which PDU is coming. If another value than 0x02, 0x03
	 * or 0x07 is read at first then an IllegalValueException is thrown.
	 * 
	 * @return <ul>
	 * 
	 * <li>
	 * Acknowledge</li>
	 * 
	 * <li>
	 * Reject</li>
	 * 
	 * <li>
	 * Abort</li>
	 * </ul>
	 * 
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception UnknownUIDException
	 *                Description of the Exception
	 */
	public Response receiveAssociateResponse()
		throws IOException, UnknownUIDException, IllegalValueException {

		Response response;
		int value = pushbackInput.read();
		pushbackInput.unread(value);

		if (value == 0x02) { //A-ASSOCIATE-AC-PDU
			acknowledgePdu = new AssociateAcknowledgePdu();
			acknowledgePdu.read(pushbackInput);

			/* Set the length of the maximum PDU to the value received in the acknowledge PDU */
			maxPduLength = acknowledgePdu.getAcknowledge().getMaxPduSize();
			acknowledgeItems = acknowledgePdu.getPresentationContexts();

			// Kept so send and receiveData can find the accepted contexts and their transfer
			// syntaxes.
			acknowledge = acknowledgePdu.getAcknowledge(); /* Store for future use */

			response = acknowledgePdu.getAcknowledge();
		}
		else if (value == 0x03) { //A-ASSOCIATE-RJ-PDU
			AssociateRejectPdu rejectPdu = new AssociateRejectPdu();
			rejectPdu.read(pushbackInput);
			response = rejectPdu.toReject();
		}
		else if (value == 0x07) { //A-ABORT-PDU
			AbortPdu abortService = new AbortPdu();
			abortService.read(pushbackInput);
			response = abortService.getAbort();
		}
		else {
			throw new IllegalValueException("first byte of PDATA-PDU not 0x04 but '" + value + "'");
		}

		return response;
	}

	/**
	 * Sends a associate-request to a remote AE. Sets the DICOM implementation Uid and Version name to the configured
	 * implementation class UID and implementation version name.
	 * 
	 * @param request
	 *            the request to be send.
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 */
	public void sendAssociateRequest(Request request)
		throws IOException, IllegalValueException {

		// The caller's Request object itself gets this implementation UID and version name.
		this.request = request;
		this.request.setImplementationClassUID(implclassuid);
		this.request.setImplementationVersionName(implversionname);

		requestPdu = new AssociateRequest(this.request);

		// The PDU is encoded in memory first and then written with a single call.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream outputDataStream = new DataOutputStream(byteOut);

		requestPdu.write(outputDataStream);

		outputStream.write(byteOut.toByteArray());
}

	/**
	 * Sends a request to release an existing association,
	 * 
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 */
	public void sendReleaseRequest() throws IOException, IllegalValueException {
		// Writes the fixed 10-byte A-RELEASE-RQ PDU: type, reserved byte, a length of 4, then four
		// reserved bytes.
		DataOutputStream outputDataStream = new DataOutputStream(outputStream);

		// PDU type
		outputStream.write(0x05);
		// reserved
		outputStream.write(0x00);

		// PDU length
		outputDataStream.writeInt(4);

		// reserved
		outputDataStream.writeInt(0);
	}

	/**
	 * Receive a request to release an existing association
	 * 
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 */
	public void receiveReleaseRequest() throws IOException, IllegalValueException {

		// Consumes the 10-byte PDU; the length and reserved values are read but not checked.
		DataInputStream dataInput = new DataInputStream(pushbackInput);

		int value = pushbackInput.read();
		if (value == 0x05) { // Release Request PDU
			pushbackInput.read(); // Reserved byte
			dataInput.readInt(); // PDU length
			dataInput.readInt(); // Reserved int
		}
		else
			throw new IllegalValueException("wrong first byte for expected Release Request: " + value);
	}

	/**
	 * Receive a response to release an existing association
	 * 
	 * @exception IOException
	 *                Signals that an I/O exception has occurred.
	 * @exception IllegalValueException
	 */
	public void receiveReleaseResponse() throws IOException, IllegalValueException {

		// Consumes the 10-byte PDU; the length and reserved values are read but not checked.
		DataInputStream dataInput = new DataInputStream(pushbackInput);

		int value = pushbackInput.read();
		if (value == 0x06) { // Release Response PDU
			pushbackInput.read(); // Reserved byte
			dataInput.readInt(); // PDU length
			dataInput.readInt(); // Reserved int
		}
		else
			throw new IllegalValueException("wrong first byte for expected Release Response: " + value);
	}

	/** Sends an Abort PDU. */
	public void sendAbort(int source, int reason) throws IOException {
		AbortPdu abortPdu = new AbortPdu(source, reason);
		abortPdu.write(outputStream);
	}

	public Abort receiveAbort() throws IllegalValueException, IOException {
		AbortPdu abortPdu = new AbortPdu();
		abortPdu.read(pushbackInput);
		return abortPdu.getAbort();
	}
}
