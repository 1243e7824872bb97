/*
 * Issues DICOM C-MOVE requests that ask the called peer to send matching instances to the dest
 * application entity. makeAssociation always opens a fresh socket and negotiates one presentation
 * context. doMove sends one request and reads responses until the status leaves the pending
 * values, and getStatus logs each status with a description. Callers run makeAssociation, then
 * doMove, then releaseAssociation or abortAssociation. main runs a cfind query to pick an instance
 * and then moves it.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.Random;

/**
 * Class cmove - Handles operations related to the DICOM C-MOVE command.
 *
 */
public class cmove
	{
	/**
	 * Return codes of makeAssociation and doMove; main also compares cfind results against them,
	 * which works because both classes use 0 and 1.
	 */
	public static int OK = 0, NOT_OK = 1;

	private java.util.Random rand = new java.util.Random(); // for assoc messageId

	private Association as;
	/**
	 * Serves as both the negotiated abstract syntax and the context id in send.
	 */
	private int pContext = SOPClass.StudyRootQueryRetrieveInformationModelMOVE;
	/**
	 * Replaced only by TransferParams from the constructor's properties.
	 */
	private int[] tsids = { TransferSyntax.ImplicitVRLittleEndian };

	private String called;
	private String calling;
	/**
	 * Move destination title, placed unchanged in every request.
	 */
	private String dest;
	private String host;
	private int port;

	private java.net.Socket socket;

	private boolean debug = Tap.getProperty( "tap.dm.nw.debug",
		"false" ).equalsIgnoreCase( "true" );

	public cmove( String called, String calledHost, int calledPort,
				String calling, String dest )
 throws
		Exception
		{
		// Without properties, the default transfer syntax list stays in place.
		this( called, calledHost, calledPort, calling, dest, null );
		}

	public cmove( String called, String calledHost, int calledPort,
				String calling, String dest, Properties tsProps )
 throws
		Exception
		{
		this.called = called;
		this.calling = calling;
		this.dest = dest;
		this.host = calledHost;
		this.port = calledPort;

		if ( tsProps != null )
			{
			String tsParams = tsProps.getProperty( "TransferParams" );
			if ( tsParams != null )
				{
				tsids = networkSession.parseTransferParams( tsParams );
				}
			}
		}

	public int makeAssociation() throws Exception
		{
		// Unlike cfind, an open association is never reused; any earlier socket is closed, even an
		// accepted one.
		if ( socket != null )
			socket.close();

		// A plain socket, opened with no timeout setting.
		socket = new java.net.Socket( host, port );
		as = NWUtils.createAssociation( socket );

		// create association request packet
		Request request = new Request();
		String calledPad = called;
		request.setCalledTitle( calledPad );
		String callingPad = calling;
		request.setCallingTitle( callingPad );
		// The maximum PDU size is fixed here, while cfind reads it from a property.
		request.setMaxPduSize( 16352 );
		request.addPresentationContext( pContext, tsids );

		// send packet and receive ack/reject packet
		as.sendAssociateRequest( request );
		Response response = null;

		response = as.receiveAssociateResponse();

		// check ack response
		if ( response instanceof Acknowledge )
			{
			Acknowledge ack = (Acknowledge) response;

			int result = ResponsePolicy.getResultForAbstractSyntax(
				request, ack, pContext );

			// Only ACCEPTANCE gives OK; every other result is logged and gives NOT_OK.
			switch ( result )
				{
				case Acknowledge.ACCEPTANCE:
					// success
					return OK;

				case Acknowledge.USER_REJECTION:
					Tap.log.warning( "user rejection of presentation context" );
					return NOT_OK;

				case Acknowledge.NO_REASON:
					Tap.log.warning( "presentation context refused, no reason given" );
					return NOT_OK;

				case Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED:
					Tap.log.warning( "abstract syntax not supported" );
					return NOT_OK;

				case Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED:
					Tap.log.warning( "transfer syntaxes not supported" );
					return NOT_OK;

				default:
					Tap.log.warning( "Unknown Result for Abstract Syntax" );
					return NOT_OK;
				}
			}
		else if ( response instanceof Reject )
			{
			Tap.log.warning( "association rejected: " + response );
			return NOT_OK;
			}
		else if ( response instanceof Abort )
			{
			Tap.log.warning( "association aborted: " + response );
			return NOT_OK;
			}
		else
			{
			Tap.log.warning( "unknown error" );
			return NOT_OK;
			}
		}

	public void releaseAssociation()
 throws
		java.io.IOException, IllegalValueException
		{
		// Does nothing when nothing is open; otherwise it waits for the release response before
		// closing.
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
		// Sends the abort without waiting for a reply, then drops the socket and association.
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

	/**
	 *  Requests image(s) from the remote host based on search criteria.
	 * The dataset object holds the search specifics, for example the query level
	 * and the SOP instance UID of the image to retrieve.
	 *
	 *@param  dataSet                     A dicom object containing fields to search by, such as sop instance uid
	 *@return                             OK if successful, NOT_OK if not.
	 */
	public int doMove( DicomObject dataSet )
		{
		try
			{
			String sop = com.ge.med.terra.tap.util.dicom.UidGenerator.newInstanceUID();
			// The id comes from a fresh instance UID's hash, or from rand when the generator
			// returns null.
			int mid = ( sop == null ) ?
				rand.nextInt( Integer.MAX_VALUE ) : sop.hashCode();
			// Keeps the low 16 bits, for example 0x12345678 becomes 0x5678.
			mid = 0x0000ffff & mid; // keep message ID within 16 bits

			// create C-MOVE request
			if ( Tap.logLevel <= Tap.LEVEL_FINE )
				Tap.log.fine( " imseUtil.createMoveRequest( " + new Integer( mid ) + "," + new Integer( pContext ) + "," + new Integer( 0 ) + "," + dest + ");" );

			DicomObject req = DimseUtil.createMoveRequest(
				new Integer( mid ),
				new Integer( pContext ),
				new Integer( 0 ),
				dest );

			if ( debug )
				{
				Tap.log.info( "cmove: sending request:" );
				req.dumpVRs( System.err );
				Tap.log.info( "cmove: sending data:" );
				dataSet.dumpVRs( System.err );
				}

			as.send( pContext, req, dataSet );

			int status;
			DicomObject res = as.receiveCommand();

			if ( debug )
				{
				Tap.log.info( "cmove: received command:" );
				res.dumpVRs( System.err );
				}

			// check result
			int commandfield = res.getI( 3 );

			// A command field other than 0x8021 is treated as not a C-MOVE response: the
			// association is aborted and NOT_OK is returned.
			if ( commandfield != 0x8021 )
				{
				Tap.log.warning( "No C-MOVE response command field : " + Integer.toHexString( commandfield ) );
				abortAssociation();
				return NOT_OK;
				}

			status = getStatus( res, debug );
			// get status - if status is pending, then continue. Otherwise break
			while ( ( status == 0xFF00 || status == 0xFF01 ) && res != null )
				{
				// get next response
				try
					{
					// A read failure ends the loop with the last pending status, which leads to
					// NOT_OK.
					res = as.receiveCommand();
					}
				catch ( Exception e )
					{
					// the peer may release the association before the
					// final response has been received
					break;
					}
				if ( res != null )
					{
					status = getStatus( res, debug );
					}
				}

			Tap.log.info( "C-MOVE Final Status = " + Integer.toHexString( status ) );
			// Only 0x0000 gives OK; a final warning (0xB000) or cancel (0xFE00) gives NOT_OK.
			if ( status == 0x0000 )
				{
				return OK;
				}
			else
				{
				return NOT_OK;
				}
			}
		catch ( Exception e )
			{
			// Exceptions are printed and turned into NOT_OK; the association is left as it was.
			e.printStackTrace();
			return NOT_OK;
			}
		}

	/**
	 * Appends a description for known statuses and logs the result; statuses without a branch are
	 * logged as hex only, and the status is returned unchanged.
	 */
	private static int getStatus( DicomObject res, boolean debug ) throws DicomException, IOException
		{
		int status = res.getI( 9 );
		String msg = "C-MOVE Status = " + Integer.toHexString( status ) + ": ";

		if ( 0xA701 == status )
			{
			msg +=
				"FAILURE - Refused: Out of Resources - Unable to calculate number of matches";
			}
		else if ( 0xA702 == status )
			{
			msg +=
				"FAILURE - Refused: Out of Resources - Unable to perform sub-operations";
				}
		else if ( 0xA801 == status )
			{
			msg +=
				"FAILURE - Refused: Move Destination unknown";
			}
		else if ( 0xA900 == status )
			{
			msg +=
				"FAILURE - Identifier does not match SOP Class";
			}
		else if ( 0xC000 <= status && status <= 0xCFFF )
			{
			msg +=
				"FAILURE - Unable to Process";
			}
		else if ( 0xFE00 == status )
			{
			msg +=
				"CANCEL - Sub-operations terminated due to Cancel Indication";
			}
		else if ( 0xB000 == status )
			{
			msg +=
				"WARNING - Sub-operations Complete - One or more Failures or Warnings";
			}
		else if ( 0xFF00 == status )
			{
			// For example, 3 completed and 7 remaining sub-operations give "(3/10)".
			int completed = ( (Integer) res.get_ge( 0, 0x1021 ) ).intValue(); // Number of Move Complete suboperations
			int remaining = ( (Integer) res.get_ge( 0, 0x1020 ) ).intValue(); // Number of Move Remaining suboperations
			int total = completed + remaining;
			msg +=
				"PENDING - Sub-operations are continuing" + " (" + completed + "/" + total + ")";
			}
		else if ( 0x0000 == status )
			{
			msg +=
				"SUCCESS - Sub-operations Complete - No Failures or Warnings";
			}

		Tap.log.info( msg );

		if ( debug ) res.dumpVRs( System.err );
		return status;
		}

	public static void main( String[] argv )
		{
		try
			{
			// Needs five arguments; the fifth is the move destination title.
			if ( argv.length < 5 )
				{
				System.out.println( "Usage: com.ge.med.terra.tap.dm.network.cmove calledAE calledHost calledPort callingAE destAE" );
				return;
				}

			cmove cm =
				new cmove(
					argv[0], argv[1], Integer.parseInt( argv[2] ), argv[3],
					argv[4] );

			// With null type and props, the query model and syntaxes come from Tap properties or
			// the defaults.
			cfind cf = new cfind( argv[0], argv[1],
				Integer.parseInt( argv[2] ), argv[3],
				null, null );

			DicomObject dataSet = new DicomObject();
			dataSet.set( 78, "IMAGE" );
			dataSet.set( 63, null );

			if ( cf.makeAssociation() != OK )
				{
				System.out.println( "Failed in making C-FIND association" );
				return;
				}

			if ( cf.doFind( dataSet ) != OK )
				{
				System.out.println( "Failed in C-FIND" );
				return;
				}

			DicomObject[] images = cf.getObjects();

			// The query association is released before any move association is opened.
			cf.releaseAssociation();

			if ( images != null && images.length > 0 )
				{
				DicomObject dataSet2 = new DicomObject();
				dataSet2.set( 78, "IMAGE" );

				// Only the first match is moved, whatever the number of matches.
				for ( int i = 0; i < 1; i++ )
					{
					System.out.println(
						"SOPInstance UID= " + images[i].get( 63 ) );
					dataSet2.set( 63, images[i].get( 63 ) );

					// A fresh association is negotiated for each move.
					if ( cm.makeAssociation() == OK )
						{
						System.out.println( "C-MOVE Association OK" );

						if ( cm.doMove( dataSet2 ) == OK )
							{
							System.out.println( "C-MOVE Successful" );
							cm.releaseAssociation();
							}
						else
							{
							// A failed move neither releases nor aborts the association.
							System.out.println( "C-MOVE Failed" );
							}
						}
					}
				}
			}
		catch ( Exception e )
			{
			e.printStackTrace();
			}
		}
	}
