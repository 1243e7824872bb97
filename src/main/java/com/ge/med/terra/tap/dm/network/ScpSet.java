/*
 * Handles N-SET requests (command 288) for the Modality Performed Procedure Step SOP class.
 * doCommand passes 288 to doSet, which checks the command's SOP class, message ID and data set
 * type and aborts the association on any failure. It then receives the data set, adds file meta
 * information and writes it under scp.cstoreDir, named by the SOP instance UID. Finally it sends a
 * success N-SET response echoing the message ID.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ScpSet implements ScpService {	
	
	boolean init     = false;	
	Properties props = null;
	
	boolean   debug = false;
	// N-SET request
	int[]     cmds        = new int[] { 
								288	
						};

	// general purpose performed procedure step SOP class
	int[]     sops        = new int[] {
								SOPClass.ModalityPerformedProcedureStep
						   };
	
	/**
	 * Reads the debug flag from Tap properties and keeps props; the server argument is not stored.
	 */
	public void init(scp server, Properties props) {
		this.debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
		this.props = props;
		this.init = true;
	}

	public int[] getSupportedSOPClass() {
		return sops;
	}
	
	public int[] getSupportedCommands() {
		return cmds;
	}
	
	public boolean doCommand(int command, Association as, DicomObject dcm,
                             Request request, Response response) {
		// Any other command is declined with false, without sending anything on the association.
		if ( command == 288)
			return doSet(as, dcm, response);
		else
			return false;				
	}
				
	public boolean doSet(Association as, DicomObject dcm, Response response) {
		try {
			
			// The constant is turned into its UID string so it can be compared with the string
			// read from the command.
			String pps_sopclass = UID.getUIDEntry(SOPClass.ModalityPerformedProcedureStep).getValue();
			String sopclass = dcm.getS(2);
			if(!sopclass.equals(pps_sopclass)) {
				if( Tap.logLevel >= Tap.LEVEL_WARNING )
					Tap.log.warning("wrong sop class in N-SET REQUEST: " + sopclass + " , aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						     Abort.REASON_NOT_SPECIFIED);
				return false;						
			}
			
			// The response must echo this ID, so without it no valid reply can be built.
			Integer messageid = (Integer) dcm.get(4);	
			if (messageid == null) {
				if( Tap.logLevel >= Tap.LEVEL_WARNING )
					Tap.log.warning("message ID missing from N-SET REQUEST, aborting");			
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						     Abort.REASON_NOT_SPECIFIED);
				return false;					
			}


			// 257 (0x0101) means no data set follows
			int dataSetType = dcm.getI(8);
			// With no data set there is nothing to store, so the request is aborted.
			if (dataSetType == 257) {
				if( Tap.logLevel >= Tap.LEVEL_WARNING)
					Tap.log.warning("No Data Set present as per Data Set Type tag, Aborting C-Store");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						Abort.INVALID_PDU_PARAMETER_VALUE);
				return false;
			}

			int associationTS = -1;

			// The transfer syntax is taken from the first entry of the Acknowledge and is written
			// into the file meta information below.
			if(response instanceof Acknowledge)
				associationTS = ((Acknowledge) response).getTransferSyntax(0).getConstant();			

			// Must come after the command checks, since it reads the data set that follows the
			// command on the association.
			DicomObject data = as.receiveData();
			DicomObject meta = new DicomObject();

			meta.set(28, new byte[]{0, 1});
			meta.set(29, pps_sopclass);
			meta.set(30, dcm.get(14));
			meta.set(31, UID.getUIDEntry(associationTS).getValue());
			meta.set(33, "GSP_TAP");
			data.setFileMetaInformation(meta);

			// The instance UID becomes the file name; for example, with cstoreDir /data and UID
			// ../etc/x the canonical path /etc/x fails isInside and the request is aborted.
			File target = new File(scp.cstoreDir + "/" + dcm.get(14));
			if (!isInside(new File(scp.cstoreDir + "/"), target)) {
				if( Tap.logLevel >= Tap.LEVEL_WARNING )
					Tap.log.warning("invalid SOP instance UID in N-SET REQUEST: " + dcm.get(14) + " , aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						Abort.INVALID_PDU_PARAMETER_VALUE);
				return false;
			}

			// A file already stored under the same UID is overwritten.
			FileOutputStream fout = new FileOutputStream(target);
			data.write(fout, true);
			fout.close();		

			DicomObject responsedcm = new DicomObject();
			responsedcm.set(3, new Integer(33056));			//(UShort)0x8120 N-SET-RSP
			responsedcm.set(5, messageid); //message id from PPS
			responsedcm.set(8, new Integer(257)); 			//(UShort)0x0101 no data set
			responsedcm.set(9, new Integer(0)); //(UShort) success
			as.send(SOPClass.ModalityPerformedProcedureStep, responsedcm, null); //sop class from PPS 

			if( Tap.logLevel >= Tap.LEVEL_FINE )
				Tap.log.fine("sent N-SET RESPONSE");

		
		} catch(Exception e) {
			// Any exception, including I/O errors while writing, aborts the association; a failure
			// of the abort itself is ignored so false is still returned.
			e.printStackTrace();				
			try {
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						     Abort.REASON_NOT_SPECIFIED);
			} catch(Exception ignored) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Canonical paths resolve ".." and links; the added separator keeps /data/store2 from counting
	 * as inside /data/store.
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String b = base.getCanonicalPath();
		String t = target.getCanonicalPath();
		if (!b.endsWith(File.separator))
			b += File.separator;
		return t.startsWith(b);
	}
}
