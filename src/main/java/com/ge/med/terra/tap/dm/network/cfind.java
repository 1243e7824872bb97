/*
 * Runs a DICOM C-FIND query as the association requester. The constructor chooses the query model
 * and transfer syntaxes from the repository type, the passed properties and Tap properties.
 * makeAssociation opens a socket and negotiates one presentation context, and doFind sends the
 * request and hands each pending match to a receiver. The single-argument doFind collects matches
 * in vect, which getObjects, getSOPInstanceUIDs and the dump methods read, so they reflect the
 * last such query. Calls run in order: construct, makeAssociation returning OK, doFind, then
 * releaseAssociation or abortAssociation, which both null the association and socket.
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

public class cfind
	{
	/**
	 * Return codes of makeAssociation and doFind.
	 */
	public final static int OK = 0, NOT_OK = 1;
	/**
	 * Values compared against the response status; doFind uses the pending, completed and cancel
	 * ones to drive its loop and pick its result.
	 */
	public final static int C_FIND_FAIL_RESOURCES = 0xA700;
	public final static int C_FIND_FAIL_MATCH = 0xA900;
	public final static int C_FIND_FAIL_PROCESS = 0xCFFF;
	public final static int C_FIND_CANCEL = 0xFE00;
	public final static int C_FIND_COMPLETED = 0x0000;
	public final static int C_FIND_PENDING_OK = 0xFF00;
	public final static int C_FIND_PENDING_WARNING = 0xFF01;
	public final static Integer DATA = new Integer(0x0000),
		NO_DATA = new Integer(0x0101);

	/**
	 * Null until makeAssociation runs and again after release or abort; doFind uses it without a
	 * null check.
	 */
	Association as;
	private Random rand = new Random();
	/**
	 * Message ids come from rand.nextInt(range), so they fall in 0 to 99.
	 */
	private int range = 100;

	/**
	 * Read while the object is built, so a non-numeric property value makes construction throw
	 * NumberFormatException.
	 */
	private int maxPduSize = Integer.parseInt(
		Tap.getProperty( "tap.dm.scu.cfindMaxPduSize", "16352" ) );
	private boolean debug =
		Tap.getProperty( "tap.dm.nw.debug", "false" ).equalsIgnoreCase( "true" );
	/**
	 * Passed to NWUtils.getNWSocket; a socketTmo entry in the constructor's properties overrides
	 * this default of -1.
	 */
	private int socketTmo =
		Integer.parseInt( Tap.getProperty( "tap.dm.nw.socketTmo", "-1" ) );

	/**
	 * Serves as the negotiated abstract syntax, as the context id for every send, and as the value
	 * the response's SOP class UID must map to.
	 */
	private int pContext = SOPClass.StudyRootQueryRetrieveInformationModelFIND;
	private int[] tsids = { TransferSyntax.ImplicitVRLittleEndian, TransferSyntax.ExplicitVRBigEndian};
	/**
	 * Filled only by the single-argument doFind; a caller-supplied receiver leaves it untouched.
	 */
	private Vector vect = new Vector(); // of DicomObject's

	private String called;
	private String calling;
	private String host;
	private int port;

	private java.net.Socket socket;
	/** True once the association negotiation on the current socket was accepted. */
	private boolean accepted = false;

	/**
	 * The model is the worklist one when repositoryType is "mwl" in any case, else the first class
	 * listed in tap.dm.scu.cfindContext, else the field default. Transfer syntaxes come from
	 * TransferParams in tsProps when present, otherwise from tap.dm.scu.cfindTS.
	 */
	cfind(String called, String calledHost, int calledPort,
				String calling, String repositoryType, Properties tsProps )
 throws
		Exception
		{
		this.called = called;
		this.calling = calling;
		this.host = calledHost;
		this.port = calledPort;

		if ( repositoryType != null
				&& repositoryType.equalsIgnoreCase( "mwl" ) )
			{
			System.out.println( "cfind - repository type is MWL." );
			setQueryRetrieveInfoModel( SOPClass.ModalityWorklistInformationModelFIND ); // MWL
			}
		else
			{
			// otherwise use property
			int[] soparr = com.ge.med.terra.tap.util.dicom.SOPClassUtil.parseSOPClasses(
				Tap.getProperty( "tap.dm.scu.cfindContext" ) );
			// An empty or missing list leaves the default context in place.
			if ( soparr != null && soparr.length > 0 ) // let user specify all number of valid SOP Classes; take first one
				setQueryRetrieveInfoModel( soparr[0] );
			}

		String tsParams = null;
		if ( tsProps != null )
			{
			tsParams = tsProps.getProperty( "TransferParams" );
			if ( tsParams != null )
				{
				tsids = networkSession.parseTransferParams( tsParams );
				}
			String socktmo = tsProps.getProperty( "socketTmo" );
			if ( socktmo != null )
				{
				socketTmo = Integer.parseInt( socktmo );
				}
			}

		// Props holding only socketTmo still land here, since tsParams stays null; for example
		// socketTmo=5000 with no TransferParams takes the syntaxes from the property.
		if ( tsProps == null || tsParams == null )
			{ // no props or no transfer syntax params
			// otherwise use property
			int[] sopClasses = com.ge.med.terra.tap.util.dicom.SOPClassUtil.parseSOPClasses(
				Tap.getProperty( "tap.dm.scu.cfindTS" ) );
			// A null parse result keeps whatever list tsids already holds.
			if ( sopClasses != null )
				{
				// let user specify all number of valid Transfer Syntax
				tsids = sopClasses;
				}
			}

		}

	/**
	 * Must be called before makeAssociation, because pContext goes into the association request.
	 */
	public void setQueryRetrieveInfoModel( int i )
		{
		pContext = i;
		}

	public int getQueryRetrieveInfoModel()
		{
		return pContext;
		}

	/**
	 * Returns OK only when the peer accepts the single proposed presentation context; rejections,
	 * aborts and refused contexts are logged and give NOT_OK.
	 */
	public int makeAssociation() throws Exception
		{
		// Reuses an accepted open association; an unaccepted one is closed and a new one is built.
		if ( socket != null && as != null && accepted ) return OK; // already open
		// A socket whose negotiation was not accepted is closed before a new one is opened.
		if ( socket != null ) socket.close();
		accepted = false;

		socket = NWUtils.getNWSocket( host, port, socketTmo );
		as = NWUtils.createAssociation( socket );

		// create association request packet
		Request request = new Request();
		request.setCalledTitle( called );
		request.setCallingTitle( calling );
		request.setMaxPduSize( maxPduSize );
		request.addPresentationContext( pContext, tsids );

		if ( debug )
			{
			System.out.println( " Request Packet is \n" + request.toString() );
			}

		// send packet and receive ack/reject packet
		as.sendAssociateRequest( request );
		Response response = null;

		response = as.receiveAssociateResponse();

		if ( debug )
			{
			System.out.println( " Response Packet is \n" + response.toString() );
			}

		// check ack response
		if ( response instanceof Acknowledge )
			{
			Acknowledge ack = (Acknowledge) response;

			// ResponsePolicy matches the acknowledged context to the abstract syntax proposed for
			// pContext.
			int result = ResponsePolicy.getResultForAbstractSyntax(
				request, ack, pContext );

			switch ( result )
				{
				case Acknowledge.ACCEPTANCE:

					// success
					if ( debug )
						System.out.println( "C-FIND: Association accepted" );
					// Set only here, so the early return at the top reuses only an association
					// that negotiated successfully.
					accepted = true;
					return OK;

				case Acknowledge.USER_REJECTION:
					Tap.log.log( Level.WARNING,
						"C-FIND: user rejection of presentation context" );
					return NOT_OK;

				case Acknowledge.NO_REASON:
					Tap.log.log( Level.WARNING,
						"C-FIND: presentation context refused, no reason given" );
					return NOT_OK;

				case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
					Tap.log.log( Level.WARNING,
						"C-FIND: abstract syntax not supported" );
					return NOT_OK;

				case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
					Tap.log.log( Level.WARNING,
						"C-FIND: transfer syntaxes not supported" );
					return NOT_OK;

				default:
					Tap.log.log( Level.WARNING,
						"C-FIND: Unknown Result for Abstract Syntax" );
					return NOT_OK;
				}
			}
		else if ( response instanceof Reject )
			{
			Tap.log.log( Level.WARNING, "C-FIND: association rejected: " + response );
			return NOT_OK;
			}

		else if ( response instanceof Abort )
			{
			Tap.log.log( Level.WARNING, "C-FIND: association aborted: " + response );
			return NOT_OK;
			}
		else
			{
			Tap.log.log( Level.WARNING, "C-FIND: unknown error" );
			return NOT_OK;
			}
		}

	public void releaseAssociation()
 throws
		java.io.IOException, IllegalValueException
		{
		// Does nothing when no association is open; otherwise it waits for the peer's release
		// response before closing the socket.
		if ( socket != null && as != null )
			{
			as.sendReleaseRequest();
			as.receiveReleaseResponse();
			socket.close();
			as = null;
			socket = null;
			}
		}

	public void abortAssociation()
 throws
		java.io.IOException
		{
		// Unlike release, the abort is sent without waiting for a reply.
		if ( socket != null && as != null )
			{
			as.sendAbort(
				com.garberex.dicom.network.Abort.DICOM_UL_SERVICE_USER,
				com.garberex.dicom.network.Abort.REASON_NOT_SPECIFIED );
			socket.close();
			as = null;
			socket = null;
			}
		}

	/** default callback for doFind operations - keeps objects */
	public int doFind( DicomObject dataSet )
		{
		// Cleared first, so each call replaces the matches of any earlier call.
		vect.clear();
		// This receiver always returns true, so no cancel is ever sent and every match is kept.
		DicomObjectReceiver r = new DicomObjectReceiver()
			{
			@Override
			public boolean gotOne( DicomObject obj )
				{
				vect.add( obj );
				return true;
				}
			};

		return doFind( dataSet, r );
		}

	/**
	 * Gets matches one by one through the receiver. It returns OK only when the final status is
	 * 0x0000, or the cancel status after the receiver stopped; any failure is logged and rethrown
	 * as DMException.
	 */
	public int doFind( DicomObject dataSet, DicomObjectReceiver r )
		{
		try
			{
			// create C-FIND request
			DicomObject req = DimseUtil.createFindRequest(
				new Integer( rand.nextInt( range ) ),
				new Integer( pContext ),
				new Integer( 0 ) ); // give random messageId for association

			if ( debug )
				{
				System.out.println( "cfind: request:" );
				req.dumpVRs( System.out );
				System.out.println( "cfind: data:" );
				dataSet.dumpVRs( System.out );
				}

			as.send( pContext, req, dataSet );

			DicomObject res = as.receiveCommand();

			// check result
			int commandfield = res.getI( 3 );

			// A command field other than 0x8020 is logged as not a C-FIND response and the
			// association is aborted.
			if ( commandfield != 0x8020 )
				{
				Tap.log.log( Level.WARNING,
					"No C-FIND RESPONSE command field : " + Integer.toHexString( commandfield ) );
				abortAssociation();
				}

			String sopclass = res.getS( 1 );

			// A response without this UID skips the check.
			if ( sopclass != null
					&& UID.getUIDEntry( sopclass ).getConstant() != pContext )
				{
				Tap.log.log( Level.WARNING,
					"Affected SOP Class UID in C-FIND RESPONSE wrong: " + sopclass );
				abortAssociation();
				}

			int status = res.getI( 9 );
			boolean stopped = false;

			// Each pending round reads one identifier with receiveData and then the next command,
			// whose status decides whether to loop again.
			while ( ( status == C_FIND_PENDING_OK || status == C_FIND_PENDING_WARNING ) && res != null )
				{

				res = as.receiveData();

				// A null identifier makes continue re-test the condition, which then fails, so the
				// loop ends still pending and the result is NOT_OK.
				if ( res == null ) continue;

				if ( debug )
					{
					System.out.println( "C-FIND got one:" );
					res.dumpVRs( System.out );
					}

				// A false return sends a C-CANCEL; later responses are read and not passed on.
				if ( !stopped && !r.gotOne( res ) ) // call "got one" callback
					{
					stopped = true;
					as.send( pContext, Command.createCCancel( (Command) req ), null );
					}

				res = as.receiveCommand();
				status = res.getI( 9 );
				}

			if ( debug )
				{
				// The count reflects only matches kept by the single-argument doFind.
				System.out.println( "C-FIND got " + vect.size() + " objects" );
				}

			// For example, if the receiver returns false on the second match, a C-CANCEL is sent
			// and a final 0xFE00 gives OK; a 0xFE00 arriving without a cancel from this side gives
			// NOT_OK.
			if ( status == C_FIND_COMPLETED || ( stopped && status == C_FIND_CANCEL ) )
				return OK;
			else
				{
				return NOT_OK;
				}
			}
		catch ( Exception ex )
			{
			Tap.log.log( Level.SEVERE, "Error during C-FIND: ", ex );
			// Every exception from the exchange, including those raised after an abort, reaches
			// the caller as DMException.
			throw new DMException( ex );
			}
		}

	/**
	 * Reads element 63 of each stored object as a String, in the same order that getObjects
	 * returns them.
	 */
	public String[] getSOPInstanceUIDs()
		{
		String[] str = new String[vect.size()];
		for ( int i = 0; i < str.length; i++ )
			{
			str[i] = (String) ( (DicomObject) vect.get( i ) ).get( 63 );
			}
		return str;
		}

	public DicomObject[] getObjects()
		{
		// The array is new, but the DicomObject entries are the ones held in vect.
		DicomObject[] obj = new DicomObject[vect.size()];
		for ( int i = 0; i < obj.length; i++ )
			{
			obj[i] = (DicomObject) vect.get( i );
			}
		return obj;
		}

	/**
	 * Prints a blank line before each object; a failure on one object prints its stack trace and
	 * the loop continues.
	 */
	public void dumpVRs()
		{
		for ( int i = 0; i < vect.size(); i++ )
			{
			System.out.println( "" );
			try
				{
				( (DicomObject) vect.get( i ) ).dumpVRs( System.out );
				}
			catch ( Exception e )
				{
				e.printStackTrace();
				}
			}
		}

	/**
	 * Prints element 63 of each stored object, one per line.
	 */
	public void dumpSOPInstances()
		{
		for ( int i = 0; i < vect.size(); i++ )
			{
			try
				{
				System.out.println( ( (DicomObject) vect.get( i ) ).get( 63 ) );
				}
			catch ( Exception e )
				{
				e.printStackTrace();
				}
			}
		}

	public static void main( String argv[] )
		{
		try
			{
			// Needs four arguments; a non-numeric port makes parseInt throw, and the catch below
			// prints it.
			if ( argv.length < 4 )
				{
				System.out.println( "Usage: " + cfind.class.getName() + " calledAE calledHost calledPort callingAE" );
				return;
				}

			cfind cf =
				new cfind( argv[0], argv[1],
					Integer.parseInt( argv[2] ),
					argv[3],
					null, null );

			// Replaces the model chosen by the constructor, which here is the property or default
			// one.
			cf.setQueryRetrieveInfoModel( SOPClass.PatientRootQueryRetrieveInformationModelFIND );

			if ( cf.makeAssociation() == OK )
				{

				DicomObject dataSet = new DicomObject();

				System.out.println( "Querying for all images on " + argv[0] );
				dataSet.set( 78, "IMAGE" );
				dataSet.set( 147, null );
				dataSet.set( 148, null );
				dataSet.set( 425, null );
				dataSet.set( 426, null );
				dataSet.set( 63, null );
				dataSet.set( 430, null );

				if ( cf.doFind( dataSet ) == OK )
					{
					System.out.println( "C-FIND Successful" );
					System.out.println( "Recieved SOP ID's:" );
					cf.dumpSOPInstances();
					// The association is released only after success; the failure branch aborts it
					// instead.
					cf.releaseAssociation();
					}
				else
					{
					System.out.println( "C-FIND Failed" );
					cf.abortAssociation();
					}
				}
			}
		catch ( Exception e )
			{
			e.printStackTrace();
			}
		}
	}
