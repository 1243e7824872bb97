/*
 * Answers a verification echo. doCommand passes command 0x30 to doEcho, which checks that the
 * command's SOP class matches the Verification UID and that it carries a message id. doEcho then
 * sends a response with no dataset and status 0 that echoes that id. A failed check sends an abort
 * and returns false; an exception is printed and returns false without an abort.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;

import java.util.Properties;

/**
 * Dicom Echo.
 */
public class ScpEcho implements ScpService {

	boolean init = false;
	scp scp;
	Properties props = null;
	boolean debug = false;
	int[] cmds = { 0x30 };
	int[] sops = {SOPClass.Verification};
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpService#init(scp, Properties)
	 */
	@Override
	public void init(scp scp, Properties props)
	{
		debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
		this.scp = scp;
		this.props = props;
		init = true;
	}
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpService#getSupportedSOPClass()
	 */
	@Override
	public int[] getSupportedSOPClass() {
		return sops;
	}

	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpService#getSupportedCommands()
	 */
	@Override
	public int[] getSupportedCommands() {
		return cmds;
	}
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpService#doCommand(int, Association, DicomObject, Request, Response)
	 */
	@Override
	public boolean doCommand(int command, Association as, DicomObject dcm, Request request, Response response) {
		if (command == 0x30) {
			return doEcho(as, dcm);
		} 
		
		// do not handle the command
		return false;
	}
	
	public boolean doEcho(Association as, DicomObject dcm) {
		try {
			String ve_sopclass = UID.getUIDEntry(SOPClass.Verification).getValue(); 			
			String sopclass = dcm.getS(1); 
			
			// If the SOP class is null, equals throws, and the catch block returns false without
			// sending an abort.
			if(!sopclass.equals(ve_sopclass)) {
				if(Tap.logLevel >= Tap.LEVEL_WARNING) Tap.log.warning("wrong sop class in C-ECHO REQUEST: " + sopclass + " , aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
				return false;
			}
			
			// The cast assumes an Integer; any other type goes to the catch block.
			Integer messageid = (Integer)dcm.get(4); // message id
			if (messageid == null) {
				if(Tap.logLevel >= Tap.LEVEL_WARNING) Tap.log.warning("message ID missing from C-ECHO REQUEST, aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
				return false;
			}
			
			if(Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("receive C-ECHO REQUEST");
			
			DicomObject responsedcm = new DicomObject();
			// The response carries 0x8030 in field 3 and the request's message id in field 5, with
			// field 8 set to 0x101 to match the null dataset passed to send.
			responsedcm.set(3, new Integer(0x8030));
			responsedcm.set(5, messageid);
			responsedcm.set(8, new Integer(0x101)); // no data
			responsedcm.set(9, new Integer(0x0000)); // status ok
			as.send(SOPClass.Verification, responsedcm, null);
			
			if(Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("sent C-ECHO RESPONSE");

			return true;
		} catch (Exception e) {
			// Unlike ScpCreate, no abort is sent here; the caller's loop simply peeks at the next
			// PDU.
			e.printStackTrace();
		}
		return false;
	}

}
