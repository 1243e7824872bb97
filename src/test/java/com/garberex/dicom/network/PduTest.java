/*
 * Round-trips upper layer PDUs through PduWriter and PduReader over in-memory streams and checks
 * the bytes against the PDU layout: a one-byte type, a reserved byte and a four-byte big-endian
 * length of what follows. The association tests build a Request, encode it or let ResponsePolicy
 * answer it, and read the answer back; the short PDUs are compared byte for byte. The P-DATA-TF
 * tests check how PDVs are split on reading and how PresentationDataWriter fragments a command
 * stream on writing, and malformed input must raise PduException.
 */
package com.garberex.dicom.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/**
 * The upper layer PDUs (PS3.8 section 9.3) as PduWriter encodes and PduReader decodes them, and the
 * P-DATA-TF fragments of PresentationDataWriter.
 */
public class PduTest {

    /**
     * Encodes one PDU with a fresh writer and returns every byte written.
     */
    private static byte[] write(Pdu pdu) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PduWriter(out).write(pdu);
        return out.toByteArray();
    }

    private static Pdu read(byte[] bytes) throws IOException {
        // Decodes one PDU from the start of the bytes with a fresh reader.
        return new PduReader(new ByteArrayInputStream(bytes)).readPdu();
    }

    @Test
    public void requestKeepsItsNegotiationThroughEncoding() throws Exception {
        Request rq = new Request();
        rq.setCalledTitle("STORESCP");
        rq.setCallingTitle("JDTSCU");
        // Presentation contexts get odd IDs in the order added, so the CT context, the second one,
        // comes back as ID 3 at index 1.
        rq.addPresentationContext(SOPClass.Verification, new int[] {TransferSyntax.ImplicitVRLittleEndian});
        rq.addPresentationContext(SOPClass.CTImageStorage, new int[] {TransferSyntax.ExplicitVRLittleEndian, TransferSyntax.ImplicitVRLittleEndian});
        rq.setMaxPduSize(32768);
        rq.setMaxOperationsInvoked(2);
        rq.setMaxOperationsPerformed(3);
        // Roles are set only for CT; Verification must read back as DEFAULT.
        rq.setScuScpRoleSelection(SOPClass.CTImageStorage, Request.NO_SUPPORT_SCU_ROLE, Request.SUPPORT_SCP_ROLE);
        rq.setExtendedNegotiationData(1, new byte[] {1, 0, 1});
        rq.setUserIdentityNegotiationRequest(new UserIdentityNegotiationRequest(
                UserIdentityNegotiationRequest.TYPE_USERNAME_PASSWORD, true, "user".getBytes(), "pw".getBytes()));

        byte[] bytes = write(rq);
        assertEquals(1, bytes[0]);
        // The length field counts everything after the six-byte header, so it equals the total
        // minus 6.
        assertEquals(bytes.length - 6, ByteBuffer.wrap(bytes, 2, 4).getInt());
        // The titles start at offset 10, after the header, the two-byte protocol version and two
        // reserved bytes, each padded with spaces to 16 bytes.
        assertEquals("STORESCP        JDTSCU          ", new String(bytes, 10, 32));

        Request back = (Request) read(bytes);
        assertEquals("STORESCP", back.getCalledTitle());
        assertEquals("JDTSCU", back.getCallingTitle());
        assertEquals(2, back.getPresentationContexts());
        assertEquals(3, back.getID(1));
        assertEquals(SOPClass.CTImageStorage, back.getAbstractSyntax(1).getConstant());
        assertEquals(2, back.getTransferSyntaxes(1));
        assertEquals(TransferSyntax.ExplicitVRLittleEndian, back.getTransferSyntax(1, 0).getConstant());
        assertEquals(32768, back.getMaxPduSize());
        assertEquals(2, back.getMaxOperationsInvoked());
        assertEquals(3, back.getMaxOperationsPerformed());
        assertEquals(Request.NO_SUPPORT_SCU_ROLE, back.getScuRole(SOPClass.CTImageStorage));
        assertEquals(Request.SUPPORT_SCP_ROLE, back.getScpRole(SOPClass.CTImageStorage));
        assertEquals(Request.DEFAULT, back.getScuRole(SOPClass.Verification));
        // Extended negotiation data was given only for index 1, so index 0 reads as null.
        assertNull(back.getExtendedNegotiationData(0));
        assertArrayEquals(new byte[] {1, 0, 1}, back.getExtendedNegotiationData(1));
        UserIdentityNegotiationRequest identity = back.getUserIdentityNegotiationRequest();
        assertEquals(UserIdentityNegotiationRequest.TYPE_USERNAME_PASSWORD, identity.getUserIdentityType());
        assertTrue(identity.isPositiveResponseRequested());
        assertEquals("user", new String(identity.getUserIdentity()));
        assertEquals("pw", new String(identity.getPassCode()));
        // The implementation class UID and version name are filled in by Request itself and must
        // survive the trip unchanged.
        assertEquals(rq.getImplementationClassUID(), back.getImplementationClassUID());
        assertEquals(rq.getImplementationVersionName(), back.getImplementationVersionName());
    }

    @Test
    public void acknowledgeOfThePolicyKeepsEachContextsResult() throws Exception {
        Request rq = new Request();
        rq.setCalledTitle("STORESCP");
        rq.setCallingTitle("JDTSCU");
        rq.addPresentationContext(SOPClass.Verification, new int[] {TransferSyntax.ImplicitVRLittleEndian});
        rq.addPresentationContext(SOPClass.CTImageStorage, new int[] {TransferSyntax.ExplicitVRLittleEndian});
        rq.addPresentationContext(SOPClass.MRImageStorage, new int[] {TransferSyntax.ImplicitVRLittleEndian});
        // The acceptor supports Verification and CT but not MR, and answers in implicit VR little
        // endian.
        int[] supported = {SOPClass.Verification, SOPClass.CTImageStorage};

        // With the called title matching and no list of calling titles, the policy answers with an
        // Acknowledge.
        Acknowledge ack = (Acknowledge) ResponsePolicy.prepareResponse(rq, "STORESCP", null, supported, TransferSyntax.ImplicitVRLittleEndian, false);
        ack.setMaxPduSize(16384);
        byte[] bytes = write(ack);
        assertEquals(2, bytes[0]);
        assertEquals(bytes.length - 6, ByteBuffer.wrap(bytes, 2, 4).getInt());

        Acknowledge back = (Acknowledge) read(bytes);
        assertEquals(16384, back.getMaxPduSize());
        // Context 1 is accepted with the policy's syntax; context 3 offered only explicit VR, so
        // its syntaxes are refused; context 5 names MR, which is not supported.
        assertEquals(0, back.findPresentationContext(1).getResult());
        assertEquals(TransferSyntax.ImplicitVRLittleEndian, back.findPresentationContext(1).getAcceptedTS().getConstant());
        assertEquals(Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED, back.findPresentationContext(3).getResult());
        assertEquals(Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED, back.findPresentationContext(5).getResult());
        // The same results can be looked up by abstract syntax, going through the request's
        // context IDs.
        assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, back, SOPClass.Verification));
        assertEquals(4, ResponsePolicy.getResultForAbstractSyntax(rq, back, SOPClass.CTImageStorage));

        // the policy's rejects: called title, calling title, nothing accepted
        assertEquals(Reject.USER_CALLED_AETITLE_NOT_RECOGNIZED,
                ((Reject) ResponsePolicy.prepareResponse(rq, "OTHER", null, supported, TransferSyntax.ImplicitVRLittleEndian, false)).getReason());
        // A list of calling titles without JDTSCU rejects the calling title.
        assertEquals(Reject.USER_CALLING_AETITLE_NOT_RECOGNIZED, ((Reject) ResponsePolicy.prepareResponse(rq, null,
                new String[] {"OTHER"}, supported, TransferSyntax.ImplicitVRLittleEndian, false)).getReason());
        // When only MR is supported and its one offered syntax differs from the policy's, no
        // context is accepted and the reject gives no reason.
        assertEquals(Reject.USER_NO_REASON_GIVEN, ((Reject) ResponsePolicy.prepareResponse(rq, null, null,
                new int[] {SOPClass.MRImageStorage}, TransferSyntax.ExplicitVRLittleEndian, true)).getReason());
    }

    @Test
    public void userIdentityResponseIsTheAcceptItem() throws Exception {
        Acknowledge ack = new Acknowledge();
        ack.setCalledTitle("STORESCP");
        ack.setCallingTitle("JDTSCU");
        ack.setUserIdentityNegotiationResponse(new UserIdentityNegotiationResponse("ok".getBytes()));
        byte[] bytes = write(ack);
        // the user information ends with the item 59H: reserved, length 4, response length 2, "ok"
        byte[] item = {0x59, 0, 0, 4, 0, 2, 'o', 'k'};
        // The comparison takes the last eight bytes, so this item must be the final one written.
        assertArrayEquals(item, Arrays.copyOfRange(bytes, bytes.length - 8, bytes.length));
        assertEquals("ok", new String(((Acknowledge) read(bytes)).getUserIdentityNegotiationResponse().getServerResponse()));
    }

    @Test
    public void rejectAbortAndReleaseAreTenBytes() throws Exception {
        // After the header and one reserved byte, a reject holds result, source and reason; an
        // abort holds a second reserved byte, then source and reason; the release PDUs hold four
        // reserved bytes.
        byte[] reject = {3, 0, 0, 0, 0, 4, 0, 1, 1, 7};
        byte[] abort = {7, 0, 0, 0, 0, 4, 0, 0, 2, 6};
        byte[] releaseRq = {5, 0, 0, 0, 0, 4, 0, 0, 0, 0};
        byte[] releaseRp = {6, 0, 0, 0, 0, 4, 0, 0, 0, 0};
        // Writing must give exactly these bytes, each with a length field of 4.
        assertArrayEquals(reject, write(new Reject(Reject.REJECTED_PERMANENT, Reject.DICOM_UL_SERVICE_USER,
                Reject.USER_CALLED_AETITLE_NOT_RECOGNIZED)));
        assertArrayEquals(abort, write(new Abort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.INVALID_PDU_PARAMETER_VALUE)));
        assertArrayEquals(releaseRq, write(new ReleaseRequest()));
        assertArrayEquals(releaseRp, write(new ReleaseResponse()));

        Reject rj = (Reject) read(new byte[] {3, 0, 0, 0, 0, 4, 0, 2, 3, 1});
        // The message type read back is 1000 plus the PDU type: 3 gives 1003, and 7, 5 and 6 give
        // 1007, 1005 and 1006.
        assertEquals(1003, rj.getMessageType());
        // The last three bytes 2, 3, 1 come back as result, source and reason in that order.
        assertEquals(2, rj.getResult());
        assertEquals(3, rj.getSource());
        assertEquals(1, rj.getReason());
        Abort ab = (Abort) read(abort);
        assertEquals(1007, ab.getMessageType());
        assertEquals(Abort.INVALID_PDU_PARAMETER_VALUE, ab.getReason());
        assertEquals(1005, ((ULServiceMessage) read(releaseRq)).getMessageType());
        assertEquals(1006, ((ULServiceMessage) read(releaseRp)).getMessageType());

        // The first has type 6 but a length of 2 instead of 4.
        for (byte[] bad : new byte[][] {{6, 0, 0, 0, 0, 2, 0, 0}, {9, 0, 0, 0, 0, 0}}) {
            try {
                read(bad);
                fail("read " + bad[0]);
            } catch (PduException e) {
                // a release response of the wrong length, an unknown PDU type
            }
        }
    }

    @Test
    public void pDataTfIsSplitIntoItsPdvs() throws Exception {
        // a last command fragment of 3 bytes and a data fragment of 2, both in context 1
        byte[] bytes = {4, 0, 0, 0, 0, 17, 0, 0, 0, 5, 1, 3, 'a', 'b', 'c', 0, 0, 0, 4, 1, 0, 'd', 'e'};
        // Each PDV item is a four-byte length, then the context ID, a header byte and the data;
        // header 3 marks a last command fragment and 0 a data fragment that is not last. The PDU
        // length 17 is 4 + 5 plus 4 + 4.
        PDataTF pdata = (PDataTF) read(bytes);
        assertEquals(2, pdata.getItems().size());
        PDataTF.PDV command = (PDataTF.PDV) pdata.getItems().get(0);
        PDataTF.PDV data = (PDataTF.PDV) pdata.getItems().get(1);
        assertTrue(command.command && command.last);
        assertFalse(data.command || data.last);
        assertEquals(1, data.contextId);
        // pduOffset is where the item's length field sits in the whole array: 6, just past the
        // header, and 15 = 6 + 4 + 5 for the second; pdvLength counts the context and header bytes
        // along with the data.
        assertEquals(6, command.pduOffset);
        assertEquals(5, command.pdvLength);
        assertEquals(15, data.pduOffset);
        assertEquals(4, data.pdvLength);

        // With 6 as the first length, the items no longer add up to the PDU's 17 bytes, which the
        // reader must refuse.
        bytes[9] = 6; // the first PDV would run past the PDU
        try {
            read(bytes);
            fail();
        } catch (PduException e) {
            // refused
        }
    }

    @Test
    public void presentationDataWriterFillsEachPduUpToTheMaximumLength() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A maximum PDU length of 10 leaves 4 data bytes per PDV after its four-byte length,
        // context ID and header, all in context 3.
        PresentationDataWriter writer = new PresentationDataWriter(out, 10, 3, PresentationDataWriter.COMMAND);
        writer.write(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9});
        writer.close();
        // Nine bytes therefore go out as 4, 4 and 1; the first two PDVs carry header 1, a command
        // fragment that is not last, and the last carries 3 with a PDU length of 7 = 4 + 3.
        assertArrayEquals(new byte[] {
                4, 0, 0, 0, 0, 10, 0, 0, 0, 6, 3, 1, 1, 2, 3, 4,
                4, 0, 0, 0, 0, 10, 0, 0, 0, 6, 3, 1, 5, 6, 7, 8,
                4, 0, 0, 0, 0, 7, 0, 0, 0, 3, 3, 3, 9}, out.toByteArray());
    }
}
