package com.garberex.dicom.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garberex.dicom.SOPClass;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Association negotiation and release with dcmtk's storescp, through AssociationIO (the SCUs) and
 * through Association (the tap clients).
 */
public class AssociationPeerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DcmtkPeer peer;

    private Socket socket;

    @Before
    public void start() throws Exception {
        peer = DcmtkPeer.storescp(folder.getRoot());
        socket = new Socket("127.0.0.1", peer.port);
    }

    @After
    public void stop() throws Exception {
        socket.close();
        peer.stop();
    }

    private static Request request() throws Exception {
        Request rq = new Request();
        rq.setCalledTitle("STORESCP");
        rq.setCallingTitle("JDTSCU");
        rq.addPresentationContext(1, SOPClass.Verification, new int[] {8194, 8193});
        rq.addPresentationContext(3, SOPClass.StudyRootQueryRetrieveInformationModelFIND, new int[] {8193});
        rq.setMaxPduSize(32768);
        return rq;
    }

    @Test
    public void associationIONegotiatesAndReleases() throws Exception {
        AssociationIO io = new AssociationIO(socket.getInputStream(), socket.getOutputStream());
        Request rq = request();
        io.write(rq);
        Acknowledge ack = (Acknowledge) io.read();
        assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, ack, SOPClass.Verification));
        assertEquals(Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED,
                ResponsePolicy.getResultForAbstractSyntax(rq, ack, SOPClass.StudyRootQueryRetrieveInformationModelFIND));
        assertTrue(ack.findPresentationContext(1).getAcceptedTS().getConstant() > 8192);
        assertEquals(16384, ack.getMaxPduSize());
        io.write(new ReleaseRequest());
        assertEquals(1006, io.read().getMessageType());
    }

    @Test
    public void associationNegotiatesAndReleases() throws Exception {
        Association as = new Association(socket.getInputStream(), socket.getOutputStream());
        as.sendAssociateRequest(request());
        Acknowledge ack = (Acknowledge) as.receiveAssociateResponse();
        assertEquals(0, ack.findPresentationContext(1).getResult());
        assertEquals(Association.RELEASE_RESPONSE, sendReleaseAndPeek(as));
        as.receiveReleaseResponse();
        assertTrue(peer.log().contains("Association Release"));
    }

    private static int sendReleaseAndPeek(Association as) throws Exception {
        as.sendReleaseRequest();
        return as.peek();
    }
}
