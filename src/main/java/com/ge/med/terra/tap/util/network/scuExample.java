/*
 * Acts as a DICOM service user that checks a remote node with a verification echo and a
 * study-level find, opening a new association for each. verify and query each connect, propose one
 * presentation context with implicit VR little endian, and inspect the association reply. Only an
 * acknowledgement whose context is not refused goes on to doEcho or doFind, which send the
 * command, check the reply fields and release the association. Each operation returns VERIFY_OK or
 * VERIFY_NOT_OK and prints its details to standard output, and main runs verify and then query
 * against the same host and titles.
 */
package com.ge.med.terra.tap.util.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;

import java.io.IOException;
import java.net.Socket;

/**
 * Holds the target address and the two titles that every association request from this class
 * reuses, as called and calling title.
 */
class scuExample
{
    private int port;
    private String host;
    private String called;
    private String calling;

    /**
     * Result codes returned by verify, query, doEcho and doFind; query reuses the same values even
     * though its name says verify.
     */
    public static final int VERIFY_OK = 0;
    public static final int VERIFY_NOT_OK = 1;

    public scuExample(String host, int port, String called, String calling)
    {
        this.host = host;
        this.port = port;
        this.called = called;
        this.calling = calling;
    }

    public int verify() throws IOException, DicomException, IllegalValueException, UnknownUIDException
    {
        Response response;

        // A new socket is opened on each call and handed to the association as its raw input and
        // output streams; a connection failure propagates to the caller as IOException.
        Socket dcmSocket = new Socket(host, port);
        Association as = new Association(dcmSocket.getInputStream(), dcmSocket.getOutputStream());

        Request request = new Request();
        request.setCalledTitle(called);
        request.setCallingTitle(calling);
        // Only one transfer syntax is offered, so a peer that cannot use implicit VR little endian
        // answers with TRANSFER_SYNTAXES_NOT_SUPPORTED below.
        int transferSyntaxes[] = { TransferSyntax.ImplicitVRLittleEndian };
        // verification (C-ECHO) abstract syntax
        request.addPresentationContext(SOPClass.Verification, transferSyntaxes);
        as.sendAssociateRequest(request);
        // The reply is checked below as an acknowledgement, a rejection or an abort, in that
        // order; any other kind falls through to "unknown error".
        response = as.receiveAssociateResponse();

        if (response instanceof Acknowledge) {
            Acknowledge ack = (Acknowledge)response;

            // Looks up the peer's result for the single proposed context; each listed refusal
            // reason returns VERIFY_NOT_OK, while acceptance, or any value not listed, goes on to
            // the echo.
            int ac = ResponsePolicy.getResultForAbstractSyntax(request, ack, SOPClass.Verification);
            if (ac == Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED){
                System.out.println("abstract syntax not supported");
                return VERIFY_NOT_OK;
            }
            else if  (ac == Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED){
                System.out.println("transfer syntaxes not supported");
                return VERIFY_NOT_OK;
            }
            else if (ac == Acknowledge.USER_REJECTION){
                System.out.println("user rejection of presentation context");
                return VERIFY_NOT_OK;
            }
            else if (ac == Acknowledge.NO_REASON){
                System.out.println("presentation context refused, no reason given");
                return VERIFY_NOT_OK;
            }
            else if (ac == Acknowledge.ACCEPTANCE) {
                System.out.println("association accepted");
            }

            return doEcho(as);
        } else if (response instanceof Reject) {
            System.out.println("association rejected: " + response);
            return VERIFY_NOT_OK;
        } else if (response instanceof Abort) {
            System.out.println("association aborted: " + response);
            return VERIFY_NOT_OK;
        } else
        System.out.println("unknown error");
        return VERIFY_NOT_OK;
    }

    /**
     * Follows the same association flow as verify, but proposes the study-root find model and runs
     * doFind once the context is not refused; refusal, rejection and abort all return
     * VERIFY_NOT_OK.
     */
    public int query() throws IOException, DicomException, IllegalValueException, UnknownUIDException
    {
        Response response;

        Socket dcmSocket = new Socket(host, port);
        Association as = new Association(dcmSocket.getInputStream(), dcmSocket.getOutputStream());

        Request request = new Request();
        request.setCalledTitle(called);
        request.setCallingTitle(calling);
        int transferSyntaxes[] = { TransferSyntax.ImplicitVRLittleEndian };
        // C-FIND abstract syntax
        request.addPresentationContext(SOPClass.StudyRootQueryRetrieveInformationModelFIND, transferSyntaxes);
        as.sendAssociateRequest(request);
        response = as.receiveAssociateResponse();

        if (response instanceof Acknowledge) {
            Acknowledge ack = (Acknowledge)response;

            //abstract syntax
            int ac = ResponsePolicy.getResultForAbstractSyntax(request, ack, SOPClass.StudyRootQueryRetrieveInformationModelFIND);
            if (ac == Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED){
                System.out.println("abstract syntax not supported");
                return VERIFY_NOT_OK;
            }
            else if  (ac == Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED){
                System.out.println("transfer syntaxes not supported");
                return VERIFY_NOT_OK;
            }
            else if (ac == Acknowledge.USER_REJECTION){
                System.out.println("user rejection of presentation context");
                return VERIFY_NOT_OK;
            }
            else if (ac == Acknowledge.NO_REASON){
                System.out.println("presentation context refused, no reason given");
                return VERIFY_NOT_OK;
            }
            else if (ac == Acknowledge.ACCEPTANCE) {
                System.out.println("association accepted");
            }

            return doFind(as);
        } else if (response instanceof Reject) {
            System.out.println("association rejected: " + response);
            return VERIFY_NOT_OK;
        } else if (response instanceof Abort) {
            System.out.println("association aborted: " + response);
            return VERIFY_NOT_OK;
        } else
        System.out.println("unknown error");
        return VERIFY_NOT_OK;
    }


    /**
     * Sends one find command with a data set that asks for the STUDY level, reads a single reply
     * command and prints its fields before releasing the association.
     */
    public int doFind(Association as)
    {
        try {
            DicomObject findreq = createFindRequest();
            DicomObject findms = new DicomObject();
            // query/retrieve level
            findms.set(78, "STUDY");
            // The command object goes first and the identifier data set second; the SOP class
            // named here must be the one proposed in query, or no accepted context matches it.
            as.send(SOPClass.StudyRootQueryRetrieveInformationModelFIND, findreq, findms);

            System.out.println("After send");
            DicomObject findres = as.receiveCommand();

            System.out.println("After recieve");

            int commandfield = findres.getI(3);
            // A command field other than the expected find-response value triggers an abort, yet
            // the method still reads and prints the remaining fields, and any exception from these
            // later calls lands in the catch and yields VERIFY_NOT_OK.
            if (commandfield != 32800) {
                System.out.println("No C-FIND RESPONSE command field : " + Integer.toHexString(commandfield));
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            }
            else{
                System.out.println("command field good!");
            }
            int messageid = findres.getI(5);
            System.out.println("Message ID= " + messageid);
            int DataSetType = findres.getI(8);
            System.out.println("DataSetType= " + Integer.toHexString(DataSetType));
            int status = findres.getI(9);
            System.out.println("Status= " + Integer.toHexString(status));

            System.out.println("Offending Element= " + Integer.toHexString(findres.getI(10)));
            System.out.println("Error Comment= " + Integer.toHexString(findres.getI(11)));

            // Requests the release and waits for its reply so the peer sees an orderly close; a
            // failure anywhere in this block, including here, is printed and returned as
            // VERIFY_NOT_OK.
            as.sendReleaseRequest();
            as.receiveReleaseResponse();

        } catch (Exception e) {
            e.printStackTrace();
            return VERIFY_NOT_OK;
        }
        return VERIFY_OK;
    }

    /**
     * Sends an echo command with no data set, then checks four reply fields in turn: command
     * field, affected SOP class, message ID and status. Each mismatch is printed and answered with
     * an abort, but checking goes on, and the method still releases and returns VERIFY_OK unless
     * an exception is thrown.
     */
    public int doEcho(Association as)
    {
        try {
            DicomObject echoreq = createEchoRequest();
            as.send(SOPClass.Verification, echoreq, null);
            DicomObject echores = as.receiveCommand();

            int commandfield = echores.getI(3);
            if (commandfield != 32816) {
                System.out.println("No C-ECHO RESPONSE command field : " + Integer.toHexString(commandfield));
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            }

            String sopclass = echores.getS(1);
            // A missing SOP class value is tolerated; only a present UID whose constant differs
            // from Verification counts as wrong.
            if (sopclass != null && UID.getUIDEntry(sopclass).getConstant() != SOPClass.Verification) {
                System.out.println("Affected SOP Class UID in C-ECHO RESPONSE wrong: " + sopclass);
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            }
            int messageid = echores.getI(5);
            // Both the message ID here and the status below must be 0; any nonzero value is
            // printed and leads to an abort.
            if (messageid != 0) {
                System.out.println("Message ID in C-ECHO RESPONSE wrong: " + messageid);
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            }

            int status = echores.getI(9);
            if (status != 0) {
                System.out.println("Status in C-ECHO RESPONSE wrong: " + status);
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            }

            as.sendReleaseRequest();
            as.receiveReleaseResponse();
        } catch (Exception e) {
            e.printStackTrace();
            return VERIFY_NOT_OK;
        }
        return VERIFY_OK;
    }

    /**
     * Builds the echo command object from the Verification SOP class UID string in field 1 and
     * fixed integers in fields 3, 4 and 8; doEcho sends it with a null data set.
     */
    public DicomObject createEchoRequest() throws DicomException, IllegalValueException {
        DicomObject dicomset = new DicomObject();

        dicomset.set(1,
                     UID.getUIDEntry(SOPClass.Verification).getValue());
        dicomset.set(3, new Integer(48));
        dicomset.set(4, new Integer(0));
        dicomset.set(8, new Integer(257));

        return dicomset;
    }

    /**
     * Builds the find command object in the same way for the study-root find model, with one more
     * fixed field, 7; doFind pairs it with the STUDY-level data set.
     */
    public DicomObject createFindRequest() throws DicomException, IllegalValueException {
        DicomObject dicomset = new DicomObject();

        dicomset.set(1,
                     UID.getUIDEntry(SOPClass.StudyRootQueryRetrieveInformationModelFIND).getValue());
        dicomset.set(3, new Integer(32));
        dicomset.set(4, new Integer(9));
        dicomset.set(7, new Integer(0));
        dicomset.set(8, new Integer(258));

        return dicomset;
    }

    /**
     * Expects exactly four arguments, host, port, called title and calling title, and otherwise
     * prints usage and returns. A non-numeric port makes Integer.parseInt throw, which the catch
     * prints. Since verify and query each open their own association, a failed verify does not
     * stop the query.
     */
    public static void main (String args[]){
        if (args.length != 4) {
            System.out.println("usage: scuExample <host> <port> <called_title> <calling_title>");
            return;
        }

        try {
        	
        	scuExample verifyscu = new scuExample(args[0], Integer.parseInt(args[1]), args[2], args[3]);
            
            if (verifyscu.verify() == VERIFY_OK)
                System.out.println("ping to " + args[0] + " ok");
            else
                System.out.println("ping to " + args[0] + " not ok");
            if (verifyscu.query() == VERIFY_OK)
                System.out.println("query to " + args[0] + " ok");
            else
                System.out.println("query to " + args[0] + " not ok");
            
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }
}
