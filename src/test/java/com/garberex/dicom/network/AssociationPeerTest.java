/*
 * Starts storescp in a temporary folder and connects a socket to it. It proposes Verification and
 * Study Root FIND, checks that only Verification is accepted and that the acknowledge carries the
 * peer's PDU size, then releases and checks the peer's log. The socket is closed and the peer
 * stopped even when an assert fails.
 */
package com.garberex.dicom.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;

import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Association negotiation and release with dcmtk's storescp through Association, the interface of
 * the tap clients and servers (the SCUs' AssociationIO is in ScuJobTest).
 */
public class AssociationPeerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void associationNegotiatesAndReleases() throws Exception {
        DcmtkPeer peer = DcmtkPeer.storescp(folder.getRoot());
        Socket socket = new Socket("127.0.0.1", peer.port);
        try {
            Association as = new Association(socket.getInputStream(), socket.getOutputStream());
            Request rq = new Request();
            rq.setCalledTitle("STORESCP");
            rq.setCallingTitle("JDTSCU");
            // Verification is offered in two transfer syntaxes and FIND in one; storescp accepts
            // only the first.
            rq.addPresentationContext(SOPClass.Verification, new int[] {TransferSyntax.ExplicitVRLittleEndian, TransferSyntax.ImplicitVRLittleEndian});
            rq.addPresentationContext(SOPClass.StudyRootQueryRetrieveInformationModelFIND, new int[] {TransferSyntax.ImplicitVRLittleEndian});
            // 32768 is what this side offers; the acknowledge below carries the peer's own limit.
            rq.setMaxPduSize(32768);
            as.sendAssociateRequest(rq);
            Acknowledge ack = (Acknowledge) as.receiveAssociateResponse();
            // A result of 0 means the context was accepted.
            assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, ack, SOPClass.Verification));
            assertEquals(Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED,
                    ResponsePolicy.getResultForAbstractSyntax(rq, ack, SOPClass.StudyRootQueryRetrieveInformationModelFIND));
            assertEquals(16384, ack.getMaxPduSize());
            as.sendReleaseRequest();
            // peek reports the next PDU type without consuming it, so receiveReleaseResponse can
            // still read it.
            assertEquals(Association.RELEASE_RESPONSE, as.peek());
            as.receiveReleaseResponse();
            assertTrue(peer.log().contains("Association Release"));
        } finally {
            socket.close();
            peer.stop();
        }
    }
}
