/*
 * Serves DICOM C-MOVE requests. doMove checks the requested SOP class against the supported move
 * models, reads the message ID, receives the query dataset, finds or creates a file-backed
 * DMSession for the calling AE title, and queries it at the requested level. Each matching
 * composite is then read and sent over its own C-STORE association to the destination AE, which is
 * looked up in the server's AE title map. A pending response with updated counts follows each
 * store, and a final response closes the move. init must run first so that scpServer is set, and
 * any exception inside doMove aborts the association.
 */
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
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomData;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class ScpMove implements ScpService {	
	boolean init     = false;
	/**
	 * Set by init and needed by doMove for the AE title map and our own calling title.
	 */
	scp scpServer;
	Properties props = null;
	
	boolean   debug = false;
	// C-MOVE request
	int[]     cmds        = new int[] { 
								33 };

	// supported query/retrieve MOVE SOP classes
	int[]     sops        = new int[] {
							    SOPClass.PatientRootQueryRetrieveInformationModelMOVE,
							    SOPClass.StudyRootQueryRetrieveInformationModelMOVE,
							    SOPClass.PatientStudyOnlyQueryRetrieveInformationModelMOVE
							};
	
	/**
	 * Reads the debug switch once from the tap.dm.scp.debug property; when true, query and
	 * response objects are dumped to standard output.
	 */
	public void init(scp server, Properties props) {
		this.debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
		this.scpServer = server;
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
		// Only command 33 is handled; any other command returns false without touching the
		// association.
		if ( command == 33)
			return doMove(as, dcm, request);
		else
			return false;				
	}
	
	public boolean doMove(Association as, DicomObject dcm, Request request) {
		DicomObject rdcm = new DicomObject();
		String      caller   = request.getCallingTitle();	
		
		try {
			// Step 1: Lookup the sop class and bail if it's not valid
			String     sopclass = dcm.getS(1);
			// Holds an index into sops, not a SOP class constant, and stays -1 when the UID
			// matches no supported class.
			int        supportedSOPClass = -1;
			
			for (int i = 0; i < sops.length; i++) {
				if(sopclass.equals(UID.getUIDEntry(sops[i]).getValue())) {
					supportedSOPClass = i;
					break;
				}
			}
			
			if(supportedSOPClass == -1) {
				if( Tap.logLevel >= Tap.LEVEL_FINE )
					Tap.log.fine("wrong sop class in C-MOVE REQUEST: " + sopclass + " , aborting");
				// An unsupported class aborts the association instead of returning a failure
				// status.
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						     Abort.REASON_NOT_SPECIFIED);
				return false;						
			}			
			
			// Step 2: Obtain the message ID
			Integer    messageid = (Integer) dcm.get(4);	
			if(messageid == null) {
				if( Tap.logLevel >= Tap.LEVEL_FINE )
					Tap.log.fine("message ID missing from C-MOVE REQUEST, aborting");			
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
						     Abort.REASON_NOT_SPECIFIED);
				return false;					
			}
			
			// Step 3: Fetch the query object
			DicomObject qdcm = as.receiveData();
			if(debug) {
				System.out.println("C-MOVE query object: ");
				qdcm.dumpVRs(System.out);				
			}			

			// Step 4: Construct the query result object skeleton
			// Query Retrieve Level 
			String level = (String)qdcm.get(78);
			// Cleared so that the DMQuery built from qdcm in step 6 does not filter on the level
			// itself.
			qdcm.set(78, null);
			rdcm.set(78, level);			
			Enumeration elements = qdcm.enumerateVRs(true);
			Vector tags = new Vector();
			while(elements.hasMoreElements()) {
				TagValue vr = (TagValue)elements.nextElement();				
				if(vr.getElement() == 0 || (vr.getGroup() == 8 && vr.getElement() == 82)) {
					if(!elements.hasMoreElements())
						break;
					else
						vr = (TagValue)elements.nextElement();
				}
				tags.add(vr);
			}
			tags.add(new TagValue());						

			// Step 5: Get the DM session associated with this connection
			
			DMSession	 ses = scp.getSession();

			if (ses == null) 
				ses = (DMSession)scp.sessionTable.get(caller);	//pooled session
				
			if (ses == null) {			
				// The check uses canonical paths, so a caller such as "../other" resolves outside
				// cstoreDir and is rejected before any directory is created.
				if (!isInside(new File(scp.cstoreDir + File.separatorChar), new File(scp.cstoreDir + File.separatorChar + caller))) {
					if (Tap.logLevel >= Tap.LEVEL_WARNING)
						Tap.log.warning("invalid calling AE title in C-MOVE REQUEST: <" + caller + ">, aborting");
					as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
							     Abort.REASON_NOT_SPECIFIED);
					return false;
				}
				// The return value of mkdir is ignored, so an existing directory is reused.
				new File(scp.cstoreDir + File.separatorChar + caller).mkdir();	//created if non-existing yet
				if (Tap.logLevel >= Tap.LEVEL_FINE)
					Tap.log.fine("Making new DMSession: " + scp.cstoreDir + File.separatorChar + caller);
				ses = new DMSession(
					"file",
					scp.cstoreDir + File.separatorChar + caller,
					null);
				// Pooled so that later requests from the same caller reuse this session.
				scp.sessionTable.put(caller, ses);						
			}
			
			// Step 6: Construct a DMQuery Object
			DMQuery q = new DMQuery(new DicomData(qdcm));
			if(debug) 
				System.out.println("DMquery: " + q.toString());			
			
			// Step 7: Do the query, finally!
			String pid = (String)qdcm.get(148);
			DMObject[] objs = null;
			// When a patient id is present, patients are matched first and the level query then
			// runs only under the first matched patient.
			if(pid != null) {
				objs = ses.getRelated("patient", new DMQuery("(0x0010, 0x0020) = " + pid));
				if (Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("patient level PRE getRelated(): " + (objs == null ? 0: objs.length));				
			}

			// The query runs only when level equals one of scp.QLEVELS, ignoring case; a null
			// level throws and ends in the abort below.
			for (int l=0; l<scp.QLEVELS.length; l++) {
				if (level.equalsIgnoreCase(scp.QLEVELS[l])) {	
					objs = (objs == null || objs.length == 0 ? ses.getRelated(level, q): objs[0].getRelated(level, q));
					if (Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine(level + " level getRelated(): " + (objs == null ? 0: objs.length));					
					break;
				}
			}
			// Step 8: Construct the composites[][] array, and figure out
			// the total count of composites we need to C-STORE
			
			DMComposite[][] comps = new DMComposite[(objs == null ? 0: objs.length)][];
			int tot_comps = 0;
			if (objs != null) {
				for (int i=0; i<objs.length; i++) {	
					comps[i] = objs[i].getComposites();
					tot_comps += comps[i].length;
				}
			}

			if (Tap.logLevel >= Tap.LEVEL_FINE) Tap.log.fine("tot_comps:" + tot_comps);	
			
			// Step 9: Send off a response SOP Instance at a time				
			if (tot_comps > 0) {	        	        	
				
				// Example: with 3 composites, remaining goes 3, 2, 1, 0 as each store finishes,
				// and completed plus failed reaches 3.
				int remaining = tot_comps;
				int completed = 0;  int failed = 0; int warning = 0;		
				
				// 65280 (0xFF00) is the pending status
				DicomObject cmd = DimseUtil.createMoveResponse(
					messageid, new Integer(sops[supportedSOPClass]), true,
					new Integer(65280), new Integer(remaining), new Integer(completed),
					new Integer(failed), new Integer(warning)		
				);			

				HashMap aelist = scpServer.getAETitleList();
				if (aelist == null)
					aelist = new HashMap();
				
				// Find AE to send to from name in the C-MOVE 		
				AETitle aeo = null;				
				if (aelist != null) {
					String aename = (String)dcm.get(6);
					if (Tap.logLevel >= Tap.LEVEL_FINE)
						Tap.log.fine("Looking for AE:" + aename);					
					
					aeo = (AETitle)aelist.get(aename);					
	
					// An unknown destination aborts the association before any store is attempted.
					if (aeo == null) {
						if (Tap.logLevel >= Tap.LEVEL_WARNING)
							Tap.log.warning("Cannot locate configuration of destination AE tilte: <" + aename  + ">");
						as.sendAbort(Abort.DICOM_UL_SERVICE_USER,
								     Abort.UNEXPECTED_PDU_PARAMETER);
						return false;						
					}		
				}				
	
				for (int o=0; o<comps.length; o++) {				
					for (int c=0; c<comps[o].length; c++) {	
						DMComposite comp = comps[o][c];	
						String sopClassUID = (String)comp.getValue(8, 24);
						
						//Send Data directly to the destination AE
						cstore cs = new cstore(aeo.getTitle(),
									aeo.getHost(),
									aeo.getPort(),
									scpServer.title, //our own AE Title as the calling AE
									null);
						DicomObject dataset = new DicomObject();
						dataset.read(comp.getInputStream());
						// The association is negotiated with a value read from the dataset itself,
						// so each composite may use a different SOP class.
						if(cs.makeAssociation((String)dataset.get(62)) == cstore.OK) { //make an association to the destination AE Title
							if(cs.doStore(dataset) == cstore.OK) {
								completed++;
								cs.releaseAssociation();
								if (Tap.logLevel >= Tap.LEVEL_FINE)
									Tap.log.fine("C-STORE Succeeded");
							} else {
								failed++;
								if (Tap.logLevel >= Tap.LEVEL_FINE)
									Tap.log.fine("C-STORE Failed");	   
								cs.abortAssociation();				
							}
							// remaining is decremented on both branches, so every composite is
							// counted exactly once as completed or failed.
							remaining--;
						} else {
							failed++;
							remaining--;
						}
						// Send response to SCU
						cmd.set(19, new Integer(remaining));
						cmd.set(20, new Integer(completed));
						cmd.set(21, new Integer(failed));
						cmd.set(22, new Integer(warning));							
						cmd.set(8, cfind.NO_DATA);
						
						if (debug) {							
							System.out.println("sending C-MOVE RESPONSE: " + completed);
							cmd.dumpVRs(System.out);	
						}						
						// A pending response is sent after every composite, whether its store
						// succeeded or failed.
						as.send(sops[supportedSOPClass], cmd, null);
					}
				}		
				// Step 10: Now send off the C-MOVE result response back: 45056 (0xB000) when a
				// sub-operation failed
				cmd.set(9, new Integer(failed > 0 ? 45056 : 0));			
				cmd.set(8, cfind.NO_DATA);			
					
				if (Tap.logLevel >= Tap.LEVEL_FINE)
					Tap.log.fine("sending C-MOVE RESPONSE: COMPLETED");				
				
				as.send(sops[supportedSOPClass], cmd, null);		
						
			} else {
				// When nothing matched, a single response with zero counts and status 0 ends the
				// move.
				DicomObject cmd = DimseUtil.createMoveResponse(
					messageid, new Integer(sops[supportedSOPClass]), true,
					new Integer(0), new Integer(0), new Integer(0),
					new Integer(0), new Integer(0)
				);
				cmd.set(8, cfind.NO_DATA);
				as.send(sops[supportedSOPClass], cmd, null);
			}
		} catch(Exception e) {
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
	 * Reports whether target resolves to a path under base, after both are made canonical.
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String b = base.getCanonicalPath();
		String t = target.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/cstore2" from passing as inside
		// "/data/cstore".
		if (!b.endsWith(File.separator))
			b += File.separator;
		return t.startsWith(b);
	}
}
