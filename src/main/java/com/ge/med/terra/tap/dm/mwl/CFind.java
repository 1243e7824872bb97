package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.dicom.SOPClassUtil;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Level;

/**
 * This class implements a SCU that performs the C-FIND service. Its main use is to provide the client the ability to query an AE and
 * retrieve a list of composites that meet some specified criteria.
 *
 */
public class CFind {
	/**
	 * Use this constant to identify the situation when the operation completed without an error.
	 */
	public final static int OK = 0;
	/**
	 * Identifies a not OK operation.
	 */
	public final static int NOT_OK = 1;
	
	/**
	 * C-FIND status code.
	 */
	public final static int C_FIND_COMPLETED = 0x0000;
	/**
	 * C-FIND status code.
	 */
	public final static int C_FIND_PENDING_OK = 0xFF00;
	/**
	 * C-FIND status code.
	 */
	public final static int C_FIND_PENDING_WARNING = 0xFF01;
	/**
	 * C-FIND status code.
	 */
	public final static int C_FIND_CANCEL = 0xFE00;
	/** The socket that will be used for opening the association. */
	private Socket socket;
	/**
	 * The association with the called AE.
	 */
	private Association as;
	/**
	 * True once the association negotiation on the current socket was accepted.
	 */
	private boolean accepted = false;
	/** 
	 * Maximum packet size configured by the user. 
	 */
	private int maxPduSize = Integer.parseInt( Tap.getProperty("tap.dm.scu.cfindMaxPduSize","16352") );
	/**
	 * The presentation context to be used.
	 */
	private int pContext = SOPClass.ModalityWorklistInformationModelFIND;
	/**
	 * This is a random number generator, needed by the toolkit's DimseUtil.createFindRequest method.
	 */
	private Random rand = new Random();
	/**
	 * Determine random range for numbers to generate
	 */
	private int range = 100;
	
	/**
	 * This vector will hold all the matching datasets returned by the query/retrieve.
	 */
	private Vector<DicomObject> vect = new Vector<DicomObject>(); 
	/**
	 * If true, request data sets will be printed out to standard output.
	 */
	private boolean debug = false;
	
	/** The Called Application Entity Title. */
	private String calledAE;
		
	/** The Calling Application Entity Title. */
	private String callingAE;
	
	/** The Called Host. */
	private String calledHost;
	
	/** The Called Port Number. */
	private int calledPort;
	
	/**
	 * Create a new CFind object. The default transfer syntax ids are 8193 and 8195.
	 * @param calledAE The called AE title, to which we will send the C-FIND request.
	 * @param calledHost The IP address or host name of the called AE.
	 * @param calledPort The port on the called AE that will be used to send the request.
	 * @param callingAE The calling AE title that will be used the in initial association negociation. This value should match the one you configured 
	 * in the DICOM Utility. If they don't match, the initial association will fail. 
	 */
	CFind(String calledAE, String calledHost, int calledPort, String callingAE ) {
		this(calledAE, calledHost, calledPort, callingAE, null);
	}
	
	/**
	 * Create a new CFind object. The default transfer syntax ids are 8193 and 8195.
	 * @param calledAE The called AE title, to which we will send the C-FIND request.
	 * @param calledHost The IP address or host name of the called AE.
	 * @param calledPort The port on the called AE that will be used to send the request.
	 * @param callingAE The calling AE title that will be used the in initial association negociation. This value should match the one you configured 
	 * in the DICOM Utility. If they don't match, the initial association will fail. 
	 * @param props Properties. Recognized properties: "TransferParams" & "socketTmo"
	 */
	CFind(String calledAE, String calledHost, int calledPort, String callingAE, Properties props) {
		// Field initializers for socketTmo and tsids run before this body, so the property values
		// set below override them rather than being overwritten.
		this.calledAE = calledAE;
		this.callingAE = callingAE;
		this.calledHost = calledHost;
		this.calledPort = calledPort;
		String tp = null;
		if ( props != null ) {
			tp = props.getProperty("TransferParams");
			if (tp != null)
				tsids = MwlSession.parseTransferParams(tp);
			String tmo = props.getProperty("socketTmo");
			if (tmo != null)
				socketTmo = Integer.parseInt(tmo);
		}
		// When no TransferParams property is given, the configured tap.dm.scu.cfindTS list
		// replaces the default {8193, 8195}; a null parse result keeps the default.
		if ( props == null || tp == null ) {
			int[] arr = SOPClassUtil.parseSOPClasses( Tap.getProperty("tap.dm.scu.cfindTS") );
			if ( arr != null )
				tsids = arr;
		}
		debug = MwlSession.debug();		
	}

	 /**
     * The socket timeout.
     */
    private int socketTmo = 
    	Integer.parseInt(Tap.getProperty("tap.dm.nw.socketTmo","-1"));
    
	/**
     * The transfer syntax's id that should be tried by the association;
     */
    private int [] tsids = {TransferSyntax.ImplicitVRLittleEndian, TransferSyntax.ExplicitVRBigEndian};
    
	public int getQueryRetrieveInfoModel() {
		return pContext;
	}
	
	/**
	 * Attempt to create an association to the called AE.
	 * @return <code>OK</code> if the association was successfully created.
	 * @throws Exception If an IO error occurred while trying to open the association.
	 */
	public int makeAssociation() throws Exception {
		// Reuses an accepted open association; a second call does not renegotiate, so changed settings only
		// take effect after release or abort.
		if ( socket != null && as != null && accepted ) return OK;
		if ( socket != null ) socket.close();
		accepted = false;
		//Open a socket to the called AE.
		socket = MwlUtils.getNWSocket(calledHost, calledPort, socketTmo);
		//Construct an Association object and bind it to the socket opened above.
		as = MwlUtils.createAssociation(socket);
		//Construct an abstract representation of an association request.
		Request request = new Request();
		//Set the corresponding propoerties. 
		request.setCalledTitle(calledAE);
		request.setCallingTitle(callingAE);
		request.setMaxPduSize( maxPduSize );
		//Add the presentation context with the configured transfer syntaxes.
		request.addPresentationContext(pContext, tsids);
		if ( debug ) {
			System.out.println("C-FIND: Request Packet is \n"+request.toString());
		}
		//Send the request.
		as.sendAssociateRequest(request);
		//Wait for a response. 
		Response rsp = as.receiveAssociateResponse();
		if ( debug ) {
			System.out.println("C-FIND: Response Packet is \n"+rsp.toString());
		}
		if (rsp instanceof Acknowledge) {
			Acknowledge a = (Acknowledge) rsp;
			/*
			 * In order to check the result of the negociation for the presentation context,
			 * pass it to the ResponsePolicy.getResultForAbstractSyntax method.
			 */
			int result = ResponsePolicy.getResultForAbstractSyntax(request,a,pContext);
			switch (result) {
				case Acknowledge.ACCEPTANCE:
					if ( debug ) System.out.println("C-FIND: Association accepted");
					accepted = true;
					return OK;
				case Acknowledge.USER_REJECTION:
					Tap.log.log(Level.WARNING,"C-FIND: user rejection of presentation context");
					return NOT_OK;
				case Acknowledge.NO_REASON:
					Tap.log.log(Level.WARNING,"C-FIND: presentation context refused, no reason given");
					return NOT_OK;
				case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
					Tap.log.log(Level.WARNING,"C-FIND: abstract syntax not supported");
					return NOT_OK;
				case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
					Tap.log.log(Level.WARNING,"C-FIND: transfer syntaxes not supported");
					return NOT_OK;
				default:
					Tap.log.log(Level.WARNING,"C-FIND: Unknown Result for Abstract Syntax");
					return NOT_OK;
			}
		} else if (rsp instanceof Reject) {
			// Reject and Abort responses leave the association unaccepted, so the next
			// makeAssociation call closes the socket and reconnects.
			Tap.log.log(Level.WARNING,"C-FIND: association rejected: "+rsp);
			return NOT_OK;
		} else if (rsp instanceof Abort) {
			Tap.log.log(Level.WARNING,"C-FIND: association aborted: "+rsp);
			return NOT_OK;
		}
		Tap.log.log(Level.WARNING,"C-FIND: unknown error");
		return NOT_OK;
	}
	/**
	 * Release the association.
	 * @throws IOException Thrown if a problem occurred during the exchange of chunks across the socket.
	 * @throws IllegalValueException Thrown if there was a problem sending the association status response.
	 */
	public void releaseAssociation() throws IOException, IllegalValueException {
		if ( socket != null && as != null ) {
			// The release request is sent and its response awaited before the socket is closed, so
			// an I/O failure here leaves both fields set.
			as.sendReleaseRequest();
			as.receiveReleaseResponse();
			socket.close();
			as = null;
			socket =null;			
		}
	}
	/**
	 * Abort the association.
	 * @throws IOException Thrown if a problem occurred during the exchange of chunks across the socket.
	 */
	public void abortAssociation() throws IOException {
		if ( socket != null && as != null ) {
			// Fields are cleared only after the abort is sent and the socket closed, so a failing
			// send leaves the association in place.
			as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
			socket.close();
			as = null;
			socket = null;
		}
	}
	/**
	 * Performs the C-FIND.
	 * @param dataSet A Dicom object with the matching keys set (i.e. the where in an SQL statement)
	 * @return ERROR <code>OK</code> if there was no error.
	 */
	public int doFind(DicomObject dataSet) {
		return doFind(dataSet, (DicomObjectReceiver) null);
	}
	
	/**
	 * Performs the C-FIND.
	 * @param dataSet A Dicom object with the matching keys set (i.e. the where in an SQL statement)
	 * @param dor a DicomObjectReceiver that wants to be notified every time a matching dicom object is received
	 * @return ERROR <code>OK</code> if there was no error.
	 */
	public int doFind(DicomObject dataSet, DicomObjectReceiver dor) {
		// Results from any earlier query are discarded; getObjects and getStudyInstanceUIDs only
		// reflect the latest doFind.
		vect.clear();
		try {
			/* generate request object */
			DicomObject req = DimseUtil.createFindRequest(
				new Integer(rand.nextInt(range)), //random message id for the request.
          		new Integer(pContext),
          		new Integer(0)
          	);            
          	if ( debug ) {
          		System.out.println("C-FIND: request:");
          		req.dumpVRs(System.out);
          		System.out.println("C-FIND: data:");
          		dataSet.dumpVRs(System.out);
          	}
            //send request and data set
            as.send(pContext, req, dataSet);
            //receive C-FIND response (consists of one or more PDUs)
            //We first read the command part.
            DicomObject res = as.receiveCommand();
            // check command field: 8020H = CFIND RSP
            int commandfield = res.getI(3);
            // After aborting, execution continues, so the next read on the now null association
            // throws and surfaces as a DMException.
            if (commandfield != 0x8020) {
            	Tap.log.log(Level.WARNING,"No C-FIND RESPONSE command field : "+Integer.toHexString(commandfield));
	            abortAssociation();
            }
            // check the affected SOP class of the response
            String sopclass = res.getS(1);
            // The response SOP class UID is mapped to its toolkit constant and compared with
            // pContext; a missing UID skips the check.
            if ( sopclass != null && UID.getUIDEntry(sopclass).getConstant() != pContext ) {
            	Tap.log.log(Level.WARNING,"Affected Study Class UID in C-FIND RESPONSE wrong: "+sopclass);
	            abortAssociation();
            }
            // Finally we read the data, as long as we still got some, i.e.:
            int status = res.getI(9);
            boolean stopped = false;
            while ( (status == C_FIND_PENDING_OK || status == C_FIND_PENDING_WARNING) && res != null ) {
            	res = as.receiveData();
            	// A null data set does not stop the loop by itself; the condition then sees res as
            	// null and exits with the last pending status.
            	if ( res == null ) continue;
            	if ( debug ) {
	            	System.out.println("C-FIND: got one:");
					res.dumpVRs(System.out);
            	}
            	// Each match is stored before the receiver is asked, so a receiver that returns
            	// false still has its object in the results.
            	if ( ! stopped ) vect.add(res);
            	if ( null != dor && ! stopped ) {
            		if ( ! dor.gotOne(res) ) {
            			// stop passing data on; a C-CANCEL is sent and the remaining responses are
            			// read and discarded
            			stopped = true;
            			as.send(pContext, Command.createCCancel((Command) req), null);
            		}
            	}
            	res = as.receiveCommand();
            	status = res.getI(9);
            }
            if ( debug ) {
            	System.out.println("C-FIND: got "+vect.size()+" objects");
            }
            if ( status == C_FIND_COMPLETED || ( stopped && status == C_FIND_CANCEL ) )
            	return OK;
            else
            	return NOT_OK;
		} catch (Exception ex ) {
			Tap.log.log(Level.SEVERE,"Error during C-FIND: ",ex);
			throw new DMException(ex);
		}		
	}
	/**
	 * Get the DicomObject/datasets of the data that macthed your search criteria.
	 * @return The objects/datasets with meta info excluded.
	 */
	public DicomObject[] getObjects() {
		return (DicomObject[]) vect.toArray(new DicomObject[vect.size()]);
	}
	
	/**
	 * Retrieve All Patient and Study level Study Instance UIDs for all the studies
	 * that met the criteria apecified in the doFind(DicomObject) method.
	 * @return An array of studyInstance UIDs.
	 */
	public String[] getStudyInstanceUIDs() {
		String[] uids = new String[vect.size()];
		for ( int i=0; i < uids.length; i++ ) {
			// Each entry is whatever the toolkit returns for attribute constant 425, cast to
			// String; objects lacking it give null entries.
			uids[i] = (String) ((DicomObject) vect.get(i)).get(425);
		}
		return uids;
	}
	
	/**
	 * Simply dump the objects to the standard output.
	 */
	public void dumpVRs() {
		for ( int i=0; i<vect.size(); i++ ) {
			System.out.println("");
			try {
				((DicomObject) vect.get(i)).dumpVRs(System.out);
			} catch (Exception ex) {
				Tap.log.log(Level.WARNING,"Error when dumping VRs: ", ex);
			}
		}
	}
	/**
	 * Simply dump the Study Instance UIDs out to the standard output.
	 */
	public void dumpStudyInstances() {
		for ( int i=0; i<vect.size(); i++ ) {
			try {
				System.out.println( ((DicomObject) vect.get(i)).get(425) );
			} catch (Exception ex) {
				Tap.log.log(Level.WARNING,"Error when dumping Study Instance UIDs: ", ex);
			}
		}
	}

	public static void main( String[] args ) {
		try{
			if ( args.length < 4 ) {
				System.out.println("Usage: " + CFind.class.getName() + " calledAE calledHost calledPort callingAE");
				return;
			}
			String calledAE = args[0];
			String calledHost = args[1];
			String calledPort = args[2];
			String callingAE = args[3];
			System.out.println("CFind( calledAE=\"" + calledAE + "\", calledHost=\"" + calledHost + "\", calledPort=" + calledPort + ", callingAE=\"" + callingAE + "\" )");
			CFind cf = new CFind(calledAE, calledHost, Integer.parseInt(calledPort), callingAE);
			// Nothing is released or aborted when association negotiation fails, so the process
			// exit closes the socket.
			if ( 0 == cf.makeAssociation() ) {
				System.out.println("Querying for all studies on "+calledAE);
				//create DicomObject specifying the details we want:
				DicomObject dataSet = MwlSession.tapToDicomMwlQuery( null );
				System.out.println("DICOM data set to use for the query:");
				dataSet.dumpVRs(System.out);
				if ( 0 == cf.doFind(dataSet) ) {
					System.out.println("C-FIND Successful");
					System.out.println("Received Study Instance UIDs:");
					cf.dumpStudyInstances();
					cf.releaseAssociation();
				} else {
					System.out.println("C-FIND Failed");
					cf.abortAssociation();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
	}
}
