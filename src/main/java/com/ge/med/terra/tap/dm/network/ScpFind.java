package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TagValue;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomData;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * SCP Find.
 */
public class ScpFind implements ScpService {

	boolean init = false;
	int port = -1;
	Properties props = null;
	boolean debug = false;
	int[] cmds = { 0x20 };
	int[] sops = {SOPClass.StudyRootQueryRetrieveInformationModelFIND, SOPClass.PatientRootQueryRetrieveInformationModelFIND, SOPClass.PatientStudyOnlyQueryRetrieveInformationModelFIND};
	
	/**
	 * @see com.ge.med.terra.tap.dm.network.ScpService#init(scp, Properties)
	 */
	@Override
	public void init(scp scp, Properties props) {
		debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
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
		if (command == 0x20) {
			return doFind(as, dcm, request);
		} 
		// do not handle the command
		return false;
	}
	
	public boolean doFind(Association as, DicomObject dcm, Request request) {
		
		DicomObject rdcm = new DicomObject();
		String caller = request.getCallingTitle();

		try {

			String sopclass = dcm.getS(1); // SOP class uid

			// check for valid SOP classes
			// and find one supported
			int supportedSOPClass = -1;
			// The index into sops is kept so every response uses the same SOP class as the
			// request.
			for (int i = 0 ; i < sops.length ; i++) {
				if(sopclass.equals(UID.getUIDEntry(sops[i]).getValue())) 
				{ 
					supportedSOPClass = i; break; 
				}
			}

			if(supportedSOPClass == -1) {
				// unsupported SOP Class record - abort the association
				if(Tap.logLevel >= Tap.LEVEL_WARNING) Tap.log.warning("wrong sop class in C-FIND REQUEST: " + sopclass + " , aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
				return false;
			}
			
			Integer messageid = (Integer)dcm.get(4); // message id
			if (messageid == null) {
				if(Tap.logLevel >= Tap.LEVEL_WARNING) Tap.log.warning("message ID missing from C-ECHO REQUEST, aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
				return false;
			}

			// Read before the session lookup so the data set PDU is consumed even if a later step
			// aborts.
			DicomObject qdcm = as.receiveData(); // receive query

			if (debug)
				qdcm.dumpVRs(System.out);

			// The level is taken out of the query so it is not matched as an attribute, and is set
			// again on each response.
			String level = (String)qdcm.get(78); // query/retrieve level
			qdcm.set(78, (String)null); // clear it out so we can dynamically set it 
			rdcm.set(78, (String)level); // needed for send() method

			// get list of data elements from incoming dataset,
			// skipping group length elements and the query/retrieve level

			Enumeration elements = qdcm.enumerateVRs(true);
			Vector tags = new Vector();

			while (elements.hasMoreElements())
			{       	
				TagValue vr = (TagValue)elements.nextElement();
				// Group lengths and the level tag are skipped by taking the next element. Two
				// skipped tags in a row would let the second one through.
				if (vr.getElement() == 0x0000 || (vr.getGroup() == 0x0008 && vr.getElement() == 0x0052)) {
					if(elements.hasMoreElements()) {
						vr = (TagValue)elements.nextElement();
					} else {
						break;
					}
				}

				DMElement de = new DMElement(vr.getGroup(), vr.getElement());
				tags.add(de);
			}

			// create list of data elements we care about getting from the session
			DMElement[] dataElements = (DMElement[])tags.toArray(new DMElement[tags.size()]); // give it exact size

			// create basic response wrapper data
			DicomObject cmd = DimseUtil.createFindResponse(messageid, new Integer(sops[supportedSOPClass]), true, new Integer(0xFF00));

			// locate the session
			DMSession ses = scp.getSession();
			
			// A server-wide session takes priority; otherwise each calling title gets its own
			// session, made once and reused.
			if (ses == null)
			{
				ses = (DMSession)scp.sessionTable.get(caller);
			}

			if (ses == null)
			{
				File callerDir = new File(scp.cstoreDir + File.separatorChar + caller);
				File callerParent = callerDir.getCanonicalFile().getParentFile();
				// The calling title is used as a directory name, so a title that resolves outside
				// cstoreDir aborts the association.
				if (callerParent == null || !callerParent.equals(new File(scp.cstoreDir + File.separatorChar).getCanonicalFile())) {
					if(Tap.logLevel >= Tap.LEVEL_WARNING) Tap.log.warning("invalid calling title in C-FIND REQUEST: " + caller + " , aborting");
					as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED); // send_abort
					return false;
				}
				callerDir.mkdir(); // make directory for this caller's query images
				if(Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("Making new DMSession: " + scp.cstoreDir + File.separatorChar + caller);
				ses = new DMSession("file", scp.cstoreDir + File.separatorChar + caller, null);
				scp.sessionTable.put(caller, ses); // hold on to session for this caller
			}

			DMQuery q = new DMQuery(new DicomData(qdcm));
			if(debug) System.out.println("DMQuery: " + q);

			DMObject[] objs = null;

			// With a patient ID, the search below runs under the first matching patient rather
			// than across the whole session.
			String pid = (String)qdcm.get(148); // patient id
			if (pid != null) {
				objs = ses.getRelated("patient", new DMQuery("(0x0010, 0x0020) = " + pid));
				if(Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("patient level PRE getRelated(): " + objs.length);
			}

			for (int l = 0 ; l < scp.QLEVELS.length ; l++) {
				// An unknown level leaves objs as the patient results, or null, and returns no
				// further matches.
				if(level.equalsIgnoreCase(scp.QLEVELS[l])) {
					// A patient ID that matched nothing falls back to searching the whole session.
					objs = (objs != null && objs.length != 0 ? objs[0].getRelated(level, q) : ses.getRelated(level, q));
					if(Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine(level + " level getRelated(): " + objs.length);
					break;
				}
			}

			if(objs != null) {
				for(int i=0 ; i < objs.length ; i++) {

					// pull data out of the session for the data elements we are interested in...
					objs[i].getValues(dataElements);

					// construct response...
					for(DMElement de : dataElements) {
						if (debug) System.out.println("Adding [" + de + "] ("+de.valueAsBytes+") to C-FIND RESPONSE");
						Object value = de.valueAsBytes;
						if (null == value) {
							value = de.value;
						}
						
						// Raw bytes are preferred; the plain value is used only when no bytes were
						// fetched.
						rdcm.set_ge(de.group, de.element, value);
					}
					// repeat the query level
					rdcm.set(78, level);

					if (debug) {
						System.out.println("sending C-FIND RESPONSE: " + (i+1));
						rdcm.dumpVRs(System.out);
					}

					// Each match goes out as a pending response with the same command set.
					as.send(sops[supportedSOPClass], cmd, rdcm);
				}
			}

			// send operation complete response
			cmd.set(9, new Integer(0x0000)); // status completed
			cmd.set(8, cfind.NO_DATA); // no data

			if(Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("sending C-FIND RESPONSE: COMPLETED");
			as.send(sops[supportedSOPClass], cmd, null); // send final status
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
