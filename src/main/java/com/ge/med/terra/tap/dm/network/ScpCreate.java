/*
 * Handles command 320 for the Modality Performed Procedure Step SOP class by storing the received
 * dataset as a file and answering with a success response. doCommand routes that command to
 * doCreate. doCreate checks the SOP class and message id in the command, reads the dataset that
 * follows, and attaches file meta information built with the first negotiated transfer syntax. It
 * writes the result under the scp's cstoreDir, named after the command's element 13. init must run
 * first so that scpServer is set before doCreate reads cstoreDir.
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

/**
 * SCP Create
 */
public class ScpCreate implements ScpService {

	boolean init = false;
	scp scpServer;
	Properties props = null;
	boolean debug = false;
	/**
	 * These arrays are what this service advertises; the value in cmds must match the one tested
	 * in doCommand.
	 */
	int[] cmds = { 320 };
	int[] sops = {SOPClass.ModalityPerformedProcedureStep};
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpService#init(scp, Properties)
	 */
	@Override
	public void init(scp scp, Properties props) {
		debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
		this.scpServer = scp;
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
	 * @see com.ge.med.terra.tap.dm.network.ScpService#doCommand(int, com.garberex.dicom.network.Association, com.garberex.dicom.DicomObject, com.garberex.dicom.network.Request, com.garberex.dicom.network.Response)
	 */
	@Override
	public boolean doCommand(int command, Association as, DicomObject dcm, Request request, Response response) {
		if (command == 320) {
			return doCreate(as, dcm, response);
		} 
		
		// do not handle the command
		return false;
	}
	
	public boolean doCreate(Association as, DicomObject dcm, Response response) {
		try {
			String pps_sopclass = UID.getUIDEntry(SOPClass.ModalityPerformedProcedureStep).getValue(); 			
			// If the SOP class is null, equals throws, and the catch block turns that into an
			// abort that returns false.
			String sopclass = dcm.getS(1); 
			
			if(!sopclass.equals(pps_sopclass)) {
				System.out.println("wrong sop class in N-CREATE REQUEST: " + sopclass + " , aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
				return false;
			}

			// The cast assumes an Integer; any other type throws ClassCastException and likewise
			// ends in the catch block's abort.
			Integer messageid = (Integer)dcm.get(4); // message id
			if (messageid == null) {
				System.out.println("message ID missing from N-CREATE REQUEST, aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
				return false;
			}

			int dataSetType = dcm.getI(8);
			// Checked before receiveData, so no read is attempted when the command says no dataset
			// follows.
			if(dataSetType == 0x101) { 
				// responsibility of SCU is to adhere to the semantics of
				// the dataset type, which indicates the presence or absence
				// of a dataset, even if the dataset is empty!
				System.out.println("No Data Set present as per Data Set Type tag, Aborting C-Store");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.INVALID_PDU_PARAMETER_VALUE);
                return false;
			} 

			DicomObject data = as.receiveData();

			// set Transfer Syntax
			int associationTS = -1;
			if (response instanceof Acknowledge) {
				// Only the transfer syntax at index 0 of the acknowledged contexts is used for the
				// file meta information.
				associationTS = ((Acknowledge)response).getTransferSyntax(0).getConstant();
			}
			DicomObject meta = new DicomObject();
			meta.set(28, (new byte[]{(byte)0x00, (byte)0x01}));
			meta.set(29, pps_sopclass);
			meta.set(30, dcm.get(13));
			meta.set(31, UID.getUIDEntry(associationTS).getValue()); 
			meta.set(33, "GSP_TAP");

			data.setFileMetaInformation(meta);

			// Element 13 names the file, and a missing value becomes the name "null"; storageFile
			// returns null for names such as "../x" that resolve outside cstoreDir.
			File outFile = storageFile(scpServer.cstoreDir + "/", String.valueOf(dcm.get(13)));
			if (outFile == null) {
				System.out.println("invalid SOP Instance UID in N-CREATE REQUEST: " + dcm.get(13) + " , aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.INVALID_PDU_PARAMETER_VALUE);
				return false;
			}
			// FileOutputStream truncates an existing file, so a repeated instance UID overwrites
			// the earlier dataset.
			FileOutputStream fout = new FileOutputStream(outFile);
			data.write(fout, true);
			fout.close();

			DicomObject responsedcm = new DicomObject();
			// The response copies the request's message id into field 5 and marks no dataset,
			// which matches the null dataset passed to send.
			responsedcm.set(3, new Integer(0x8140));
			responsedcm.set(5, messageid);
			responsedcm.set(8, new Integer(0x101)); // no data
			responsedcm.set(9, new Integer(0x0000)); // status ok
			as.send(SOPClass.ModalityPerformedProcedureStep, responsedcm, null);
			System.out.println("sent N-CREATE RESPONSE");

		} catch (Exception e) {
			e.printStackTrace();
			// The abort may fail if the association is already gone, so its own exception is
			// ignored.
			try {
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
			} catch (Exception ignored) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns the file named <code>name</code> directly inside <code>dir</code>,
	 * or <code>null</code> if the name would resolve to another location.
	 */
	private static File storageFile(String dir, String name) throws IOException {
		// Canonical paths resolve "." and ".." and links, so the name is accepted only if it lands
		// directly in dir. For example, dir "/store/" with name "1.2.3" has parent "/store" and is
		// returned, while "a/b" has parent "/store/a" and gives null.
		File file = new File(dir + name);
		File parent = file.getCanonicalFile().getParentFile();
		if (parent == null || !parent.equals(new File(dir).getCanonicalFile())) {
			return null;
		}
		return file;
	}

}
