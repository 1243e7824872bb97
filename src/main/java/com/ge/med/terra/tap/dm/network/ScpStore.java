/*
 * Receives DICOM C-STORE requests for a fixed list of image storage SOP classes and writes each
 * dataset to a temp file under scp.cstoreDir. The file path then goes to a socket client that
 * asked for that SOP instance UID, or else the file is installed into a DMSession chosen by the
 * calling AE title. The listener side runs on local TCP port 4921 using Java object streams, and
 * init starts it through getClientServices. A ClientServices accept thread builds one ClientProxy
 * per connection, and each proxy registers UIDs into the static waitingOn map. doStore later
 * consumes those registrations through hasListener and notifyListener.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.SOPClassUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

public class ScpStore implements ScpService {

	/**
	 * Handle on the shared listener server for port 4921, set in init; the same object is shared
	 * by every ScpStore through the static instances map.
	 */
	ClientServices services;

	Properties props = null;

	scp myscp;

	boolean init = false;

	/**
	 * Every accepted ClientProxy is appended here, shared by all ScpStore instances.
	 */
	static Vector clients = new Vector();
	/**
	 * Maps an SOP instance UID to a single ClientProxy, or to a ClientProxy[] in registration
	 * order once several clients wait on the same UID; guarded by synchronizing on the map itself.
	 */
	static HashMap waitingOn = new HashMap();

	/**
	 * Only command code 1 is advertised, matching the single branch in doCommand.
	 */
	int[] cmds = new int[] { 1 };

	/**
	 * Order matters only as an index: doStore records the position of the matching entry and
	 * reuses it for the response UID and for as.send.
	 */
	int[] sops = new int[] { SOPClass.CTImageStorage, SOPClass.MRImageStorage, SOPClass.CRImageStorage, SOPClass.XRayAngiographicBiPlaneImageStorage, SOPClass.RTImageStorage, SOPClass.UltrasoundMultiframeImageStorage, SOPClass.PositronEmissionTomographyImageStorage, SOPClass.UltrasoundMultiframeImageStorageRetired, SOPClass.XRayRadiofluoroscopicImageStorage, SOPClass.StandaloneVOILUTStorage, SOPClass.XRayAngiographicImageStorage,
			SOPClass.EnhancedMRImageStorage, SOPClass.EnhancedCTImageStorage, SOPClass.UltrasoundImageStorageRetired, SOPClass.UltrasoundImageStorage, SOPClass.NuclearMedicineImageStorage, SOPClass.DigitalXRayImageStorageForPresentation };

	/**
	 * Transfer syntax used when writing received datasets to disk; init may replace it from
	 * properties.
	 */
	int localFileTS = TransferSyntax.ExplicitVRLittleEndian;

	// Allow scp debugging/tracing to be enabled from properties.
	boolean debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");

	public ScpStore() {
	}

	/**
	 * Only the first call in the JVM binds port 4921; later calls reuse that server, and a bind
	 * failure surfaces as a RuntimeException. The property value is parsed with
	 * SOPClassUtil.parseSOPClasses and only its first code is used; a null result keeps
	 * ExplicitVRLittleEndian.
	 */
	public void init(scp newscp, Properties props) {

		init = true;
		myscp = newscp;
		services = getClientServices(4921);

		if (props != null) {
			String localFileTSName = props.getProperty("tap.dm.scp.localFileTS");

			if (localFileTSName != null) {
				int arr[] = SOPClassUtil.parseSOPClasses(localFileTSName);
				if (arr != null)
					localFileTS = arr[0];
			}
		}
	}

	public int[] getSupportedSOPClass() {
		return sops;
	}

	public int[] getSupportedCommands() {
		return cmds;
	}

	/**
	 * The calling AE title from the association request is passed on so doStore can pick a
	 * per-sender session; any other command returns false without touching the association.
	 */
	public boolean doCommand(int command, Association as, DicomObject dcm, Request request,
			Response response) {
		if (command == 1) {
			return doStore(as, dcm, request.getCallingTitle());
		} else {
			return false;
		}
	}

	/**
	 * Validates the command set in three steps, each of which aborts the association and returns
	 * false on failure, then receives, saves and routes the dataset and sends a success response.
	 * Any exception from any step also leads to an abort attempt and false.
	 */
	public boolean doStore(Association as, DicomObject dcm, String caller) {

		try {
			// [1] check SOP class
			String sopclass = dcm.getS(1);

			int supportedSOPClass = -1;

			// Linear comparison of the request's affected SOP class UID string against each
			// supported entry; a CT image UID, for example, stops at index 0.
			for (int i = 0; i < sops.length; i++) {
				if (sopclass.equals(UID.getUIDEntry(sops[i]).getValue())) {
					supportedSOPClass = i;
					break;
				}
			}

			if (supportedSOPClass == -1) {
				// wrong.
				if (Tap.logLevel >= Tap.LEVEL_WARNING)
					Tap.log.warning("wrong sop class in C-STORE REQUEST: " + sopclass
							+ " , aborting");

				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
				return false;
			}

			// [2] Check presence of MessageID
			Integer messageid = (Integer)dcm.get(4);
			if (messageid == null) {
				// wrong.
				if (Tap.logLevel >= Tap.LEVEL_WARNING)
					Tap.log.warning("message ID missing from C-STORE REQUEST, aborting");

				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
				return false;
			}

			// [3] Check CommandDataSetType - if "no dataset present".
			dcm.getI(7);
			int dataSetType = dcm.getI(8);

			if (dataSetType == 0x0101) {
				// wrong.
				if (Tap.logLevel >= Tap.LEVEL_WARNING)
					Tap.log
							.warning("No Data Set present as per Data Set Type tag, Aborting C-Store");

				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.INVALID_PDU_PARAMETER_VALUE);
				return false;
			}

			if (debug) {
				Tap.log.info("C-MOVE originator= " + dcm.get(23));
				Tap.log.info("C-MOVE originator message-ID= " + dcm.get(24));

				Tap.log.info("received C-STORE REQUEST ... getting data .. ");
			}

			// If no dataset arrives, only a fine log is written and control falls through to the
			// success response below.
			DicomObject data = as.receiveData();

			if (data == null) {
				if (Tap.logLevel >= Tap.LEVEL_FINE)
					Tap.log.fine("Got NULL data");
			} else {

				// Save data

				String SOPInstanceUID = (String)data.get(63); // 63

				// Try to get the ID from the file meta
				if (SOPInstanceUID == null) {
					SOPInstanceUID = (String)data.getFileMetaInformation().get(30);
				}

				// The file name starts with the UID plus "-"; if both lookups gave null, string
				// concatenation makes the prefix "null-".
				File dfile = File
						.createTempFile(SOPInstanceUID + "-", ".dcm", new File(
								scp.cstoreDir));

				if (saveDicom(data, dfile)) {
					if (debug)
						Tap.log.info(dfile.getAbsolutePath() + " - Saved OK");

					// A waiting listener takes precedence: the file goes to one registered client
					// and is not installed into any session.
					if (hasListener(SOPInstanceUID)) {
						if (debug)
							Tap.log.info("Notifying listeners ..");
						notifyListener(SOPInstanceUID, dfile.getAbsolutePath());
					} else {

						DMSession ses = getSessions(caller);

						if (debug)
							Tap.log.info("Installing file in " + ses + " ..");

						// An install failure is only logged, and a success response is still sent
						// because the file has already been saved.
						try {
							ses.installFiles(new File[] { dfile }, true);
						} catch (Exception e) {
							if (Tap.logLevel >= Tap.LEVEL_WARNING)
								Tap.log.warning("Failed to install- " + dfile.getAbsolutePath());

							e.printStackTrace();
						}

					}
				} else {
					if (Tap.logLevel >= Tap.LEVEL_WARNING)
						Tap.log.warning("Failed to save " + dfile.getAbsolutePath() + ", aborting");

					as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
					return false;
				}

				data = null;
			}

			// create a C-STORE RESPONSE
			DicomObject responsedcm = new DicomObject();

			// The response carries the matched supported UID, which equals the request string by
			// the comparison above.
			responsedcm.set(1,
					UID.getUIDEntry(sops[supportedSOPClass]).getValue()); // [0000,0002]

			// 0x8001 is the C-STORE response command field value in DICOM, and 0x101 in
			// [0000,0800] marks that no dataset follows the response.
			responsedcm.set(3, new Integer(0x8001)); // [0000,0100]
			responsedcm.set(5, messageid); // [0000,0120]
			responsedcm.set(8, new Integer(0x101)); // [0000,0800]
			responsedcm.set(9, new Integer(0)); // [0000,0900];
												// 0
												// =
												// success.

			responsedcm.set(13, dcm.get(13));
			if (debug) {
				Tap.log.info("Will send C-STORE response");
				responsedcm.dumpVRs(System.err);
			}

			as.send(sops[supportedSOPClass], responsedcm, null);
			Tap.log.fine("sent C-STORE response");
			return true;
		} catch (Exception e) {

			e.printStackTrace();
			try {
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Writes the whole object, with file meta, in localFileTS; on any write error the stream is
	 * closed, the partial file deleted and false returned. An IOException from that close
	 * propagates to doStore, whose catch aborts the association.
	 */
	private boolean saveDicom(DicomObject data, File dfile) throws Exception {

		boolean ret = false;

		FileOutputStream fout = null;

		try {
			if (debug)
				Tap.log.info("About to save file " + dfile.getAbsolutePath());

			fout = new FileOutputStream(dfile);

			// With system property MVDI_MODE=1, attribute 147 is overwritten with "Anonymous" in
			// memory before writing.
			if (System.getProperty("MVDI_MODE", "0").equals("1")) {
				data.set(147, "Anonymous");
			}

			if (debug)
				Tap.log.info(">> localFileTS:" + localFileTS);

			data.write(fout, true, localFileTS, false);

			fout.close();
			ret = true;
		} catch (Exception e) {
			if (fout != null)
				fout.close();

			if (dfile != null)
				dfile.delete();

			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Lookup order: the scp-wide session, then one cached for this caller, and otherwise a new
	 * file session rooted in a per-caller directory that is cached for later stores.
	 */
	private DMSession getSessions(String caller) {

		DMSession ses = scp.getSession();

		if (ses == null)
			ses = (DMSession)scp.sessionTable.get(caller);

		if (ses == null) {
			Tap.log.info("Making new DMSession");

			if (caller != null) {
				String t = caller.trim();
				// The trimmed title must be a bare file name: "CT01 " trims to "CT01" and passes,
				// while "a/b" fails because getName yields "b".
				if (!new File(t).getName().equals(t) || t.equals(".") || t.equals(".."))
					throw new IllegalArgumentException("invalid calling title: " + caller);
			}

			// if MVDI mode then each sender station gets its own directory
			if (System.getProperty("MVDI_MODE", "0").equals("1")) {
				Tap.log.info("Found MVDI_MODE");

				String sysId = caller;

				// In MVDI mode caller "CT01" maps to cstoreDir/CT01/images, otherwise to
				// cstoreDir/CT01; mkdir creates only the last level and its result is ignored.
				new File(scp.cstoreDir + File.separatorChar + sysId + File.separatorChar
						+ "images").mkdir();
				ses = new DMSession("file", scp.cstoreDir + File.separatorChar + sysId
						+ File.separatorChar + "images", null);
			} else {
				new File(scp.cstoreDir + File.separatorChar + caller).mkdir();
				ses = new DMSession("file", scp.cstoreDir + File.separatorChar + caller, null);
			}

			scp.sessionTable.put(caller, ses);
		}

		return ses;
	}

	public synchronized boolean hasListener(String sopid) {
		return waitingOn.containsKey(sopid);
	}

	/**
	 * Consumes one registration: a single proxy drops the key, while an array hands out its last
	 * element, so the newest registrant is served first. With A then B registered, the first call
	 * notifies B and leaves A as a plain entry, and the second notifies A and removes the key. The
	 * socket write happens outside the map lock.
	 */
	public void notifyListener(String sopid, String file) {

		ClientProxy p = null;

		synchronized (waitingOn) {
			Object o = waitingOn.get(sopid);

			if (o instanceof ClientProxy) {
				p = (ClientProxy)o;
				waitingOn.remove(sopid);
			} else if (o instanceof ClientProxy[]) {
				ClientProxy[] pa = (ClientProxy[])o;

				if (pa.length == 2) {
					p = pa[1];
					waitingOn.put(sopid, (Object)pa[0]);
				} else {
					ClientProxy[] npa = new ClientProxy[pa.length - 1];
					System.arraycopy(pa, 0, npa, 0, pa.length - 1);
					p = pa[pa.length - 1];
					waitingOn.put(sopid, (Object)npa);
				}
			}
		}

		if (null != p) {
			p.notifyOfFile(file);
		} else {
			if (Tap.logLevel >= Tap.LEVEL_WARNING)
				Tap.log.warning("Unable to find a valid ClientProxy to notify for SOP ID: "
						+ sopid);
		}
	}

	/**
	 * Storage grows from a plain proxy to a two-element array to longer arrays, always appending
	 * the new proxy at the end; any other value type in the map raises a RuntimeException.
	 */
	public static void addSopListener(String sopid, ClientProxy prox) {

		synchronized (waitingOn) {
			Object o = waitingOn.get(sopid);

			if (o == null) {
				waitingOn.put(sopid, (Object)prox);
			} else if (o instanceof ClientProxy) {
				waitingOn.put(sopid, new ClientProxy[] { (ClientProxy)o, prox });
			} else if (o instanceof ClientProxy[]) {
				ClientProxy[] cp = new ClientProxy[((ClientProxy[])o).length + 1];
				System.arraycopy(o, 0, cp, 0, cp.length - 1);
				cp[cp.length - 1] = prox;
				waitingOn.put(sopid, (Object)cp);
			} else {
				throw new RuntimeException("hash make contains =" + o);
			}
		}
	}

	public static void dumpSopListeners() {
		synchronized (waitingOn) {
			Set list = waitingOn.entrySet();

			if (Tap.logLevel >= Tap.LEVEL_FINE)
				Tap.log.fine("***** Num SopListeners: " + list.size());
		}

	}

	/**
	 * One ClientServices per port number, so repeated init calls share a single server socket.
	 */
	private static HashMap instances = new HashMap();

	static ClientServices getClientServices(int port) {
		Integer iport = new Integer(port);
		ClientServices inst = (ClientServices)instances.get(iport);
		if (null == inst) {
			inst = new ClientServices(port);
			instances.put(iport, inst);
		}

		if (Tap.logLevel >= Tap.LEVEL_FINE)
			Tap.log.fine("ClientServices.getInstance() ..");

		dumpSopListeners();

		return inst;
	}

	/**
	 * Owns the server socket; its constructor starts a daemon "serviceClients" thread that accepts
	 * connections for the life of the JVM.
	 */
	static class ClientServices {

		ServerSocket sock;

		private ClientServices(int port) {
			try {
				if (Tap.logLevel >= Tap.LEVEL_FINE)
					Tap.log.fine("Creating ServerSocket on " + port);

				sock = new ServerSocket(port);

				Thread t = new Thread() {
					public void run() {
						if (Tap.logLevel >= Tap.LEVEL_FINE)
							Tap.log.fine("start listening on " + sock);
						listen();
					}
				};
				t.setDaemon(true);
				t.setName("serviceClients");
				t.start();
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}
		}

		/**
		 * Loops forever: an IOException from accept or from a proxy's stream setup is logged and
		 * the next connection is awaited.
		 */
		void listen() {
			while (true) {
				try {
					if (Tap.logLevel >= Tap.LEVEL_FINE)
						Tap.log.fine("waiting on sock.accept() ..");

					ClientProxy cp = new ClientProxy(sock.accept());
					clients.add(cp);
				} catch (IOException ex) {
					Tap.log.log(Level.WARNING, "listen() exception: ", ex);
					dumpSopListeners();
				}
			}
		}
	}

	/**
	 * One per connected client. The wire protocol is serialized Strings: first the client name,
	 * then UIDs that are each answered with "OK", and later file paths pushed by notifyOfFile.
	 */
	static class ClientProxy {

		ObjectOutputStream oos;
		ObjectInputStream ois;
		String clientName = "NONAME";
		// Allow scp debugging/tracing to be enabled from properties.
		boolean debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");

		public ClientProxy(Socket s) throws IOException {

			if (Tap.logLevel <= Tap.LEVEL_FINE)
				Tap.log.fine("new ClientProxy created ..");

			// The output stream is built first so its header reaches the peer before the
			// input-stream constructor blocks reading the peer's header.
			oos = new ObjectOutputStream(s.getOutputStream());
			// Only java.lang.String may be deserialized; other classes and proxy classes raise
			// InvalidClassException.
			ois = new ObjectInputStream(s.getInputStream()) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException,
						ClassNotFoundException {
					if (String.class.getName().equals(desc.getName()))
						return super.resolveClass(desc);
					throw new InvalidClassException(desc.getName(), "class not accepted");
				}

				protected Class resolveProxyClass(String[] interfaces) throws IOException,
						ClassNotFoundException {
					throw new InvalidClassException("proxy", "class not accepted");
				}
			};

			try {
				// If the name cannot be read, the error is printed and the proxy keeps "NONAME".
				clientName = (String)ois.readObject();

				if (Tap.logLevel <= Tap.LEVEL_FINE)
					Tap.log.fine("Got client name: " + clientName);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Thread t = new Thread() {
				public void run() {
					Tap.log.fine("Start listening for client commands...");
					listenForSops();
				}
			};
			t.setDaemon(true);
			t.setName("serviceClients");
			t.start();
		}

		/**
		 * Each string read is registered as a UID for this proxy and acknowledged. SocketException
		 * or EOF ends the loop; other IO errors, including rejected classes, are printed and
		 * reading continues.
		 */
		public void listenForSops() {

			while (true) {
				try {
					String sop = (String)ois.readObject();
					if (debug) {
						Tap.log.info("Got client <" + clientName + "> object: " + sop);
					}
					addSopListener(sop, this);
					// The same stream is written by notifyOfFile from doStore's thread; locking on
					// oos keeps the two writers' objects from interleaving.
					synchronized (oos) {
						oos.writeObject("OK");
					}
				} catch (SocketException ex) {
					ex.printStackTrace();
					break;
				} catch (EOFException ex) {
					break;
				} catch (ClassNotFoundException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (Tap.logLevel >= Tap.LEVEL_FINE)
				Tap.log.fine("Exiting listenForSops()..");

			ScpStore.dumpSopListeners();
		}

		/**
		 * Write errors are printed and not propagated, so doStore still reports success.
		 */
		public void notifyOfFile(String file) {
			try {
				if (debug) {
					Tap.log.info("Notifying client <" + clientName + "> about file: " + file);
				}
				synchronized (oos) {
					oos.writeObject(file);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Self-test: binds the listener, connects as a client named "ScpStore.main", registers five
	 * sample UIDs and prints each "OK".
	 */
	public static void main(String[] args) throws IOException {

		ScpStore store = new ScpStore();

		Socket s = null;

		try {
			store.init(null, new Properties());

			s = new Socket("localhost", 4921);

			// The input stream can be built first here because the server side writes its stream
			// header as soon as it accepts.
			ObjectInputStream is = new ObjectInputStream(s.getInputStream());
			ObjectOutputStream os = new ObjectOutputStream(s.getOutputStream());
			os.writeObject("ScpStore.main"); // the client name comes first

			for (int i = 0; i < 5; i++) {
				os.writeObject("SOP-" + i);

				String res = (String)is.readObject();

				Tap.log.info("Got result: " + res);
			}

			s.close();
		} catch (Exception ex) {
			if (null != s) {
				try {
					s.close();
				} catch (IOException ioex) {
				}
			}
			ex.printStackTrace();
		}

		// The server threads are daemons, so blocking here keeps the JVM alive.
		synchronized (store) {
			try {
				store.wait();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
