/*
 * Runs a browsing and writing session over one DICOMDIR. init turns "name=value" arguments into
 * session properties, opens the Dicomdir and creates the composite writer, so it must run before
 * any other call. Browsing starts at PATIENT records and returns DicomdirObject wrappers filtered
 * by an optional query. save and install copy composite files onto the media, JPEG-lossless
 * compressing them when that encoding is set, and record them through the shared writer, firing an
 * event for each file added. send handles text commands, including one that closes the DICOMDIR,
 * builds an ISO image of the mount directory, burns it with cdrecord and then remaps the DICOMDIR.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.codec.Compression;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * <code>DicomdirSession</code> acts as a session for the session.
 * It is associated with one DicomDIR object that defines DICOMDIR file.
 *
 */
public class DicomdirSession implements DMiSession {
	
	// Size of the buffer
    private static final int BUFFER = 8192;
	
    private Dicomdir dicomdir; //DicomDIR file
    private Properties sessionProps = new Properties(); //session properties

    /**
     * Root of the media tree; makeCD passes it to mkisofs as the source of the ISO image.
     */
    private File dicomMountDir;

    /**
     * Directory holding mkisofs and cdrecord on Windows, set by the "path=" command; while it is
     * null the tools are looked up by bare name.
     */
    private String cdWritePath = null;
//track changes and fire event
    private ArrayList [] listenerList = new ArrayList[10] ;
    /**
     * One writer is shared by all installs; after each updateDicomdir call, isAlreadyExists and
     * getRefFileIDPath describe the file just processed.
     */
    private DicomdirCompositeWriter compWriter;

    public void init(String pathToFile, String[] args) {
        // Named parameters are parsed only when the first argument contains '='; from then on
        // every argument must. {"a=1","b"} throws, while {"x","y=1"} is ignored entirely.
        if(args != null && args.length > 0 && args[0].indexOf("=") != -1) {
            parseNamedParams(args);
        }
        // The properties are handed to Dicomdir, so they must be parsed before this line.
        this.dicomdir = new Dicomdir(pathToFile, this.sessionProps);
        this.dicomMountDir = new File(dicomdir.getMountFilePath());

		this.compWriter = new DicomdirCompositeWriter(this.dicomdir);
    }

    private void parseNamedParams(String[] args) {
        for(int i=0; i<args.length; i++) {
            String param = args[i];
            // Splits at the first '=' only: "k=a=b" gives name "k" and value "a=b", and "k=" gives
            // an empty value.
            int ind = param.indexOf("=");
            if(ind == -1) {
                throw new IllegalArgumentException("Wrong parameter syntax: " + param);
            } else {
                String pname = param.substring(0, ind);
                String pvalue = param.substring(ind + 1);

        	    //place all named parameters in a Properties list for session properties
                sessionProps.setProperty(pname, pvalue);
            }
        }
    }

    public Dicomdir getDicomdir() {
        return this.dicomdir;
    }

    //methods of DMiSession interface
    public DMiObject[] getChildren(DMQuery q) {
        // The session's top-level objects are the patient records.
        return getRelated("PATIENT", q);
    }

    public void getChildren(DMQuery q, DMiObjectReceiver cb) {
        getRelated("PATIENT", q, cb);
    }

    public DMiObject[] getRelated(String ieType, DMQuery q) {
    	final ArrayList<DMiObject> list = new ArrayList<DMiObject>();
        DMiObjectReceiver rcvr = new DMiObjectReceiver() {
        	public boolean gotOne(DMiObject ob) {
        		list.add(ob);
                return true;
        	}
        };
        getRelated(ieType, q, rcvr);
        return list.toArray(new DMiObject[0]);
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
        // Each record at the given level is wrapped with its offset and tested against the query;
        // a receiver returning false stops the loop.
        List<DirectoryRecord> drs =  dicomdir.getDirectoryRecords(ieType);
        for(int i=0; i<drs.size(); i++) {
            DicomdirObject obj = new DicomdirObject(ieType, dicomdir, drs.get(i).myOffset);
            if(q == null || q.valid(obj)) {
                if(!cb.gotOne(obj)) return; //callbacks canceled by returning FALSE
            }
        }
    }

    public DMiComposite getComposite(String id) {
        //assumption -- id is the logical URI/path
        File f = new File(id);
        if(f.exists() && !f.isDirectory()) {
            return new DicomdirComposite(f, dicomdir);
        } else {
            return null;
        }
    }
    
    public DMiComposite[] getComposites() {
        // Composite records are gathered under every patient and flattened in patient order, then
        // each referenced file is wrapped.
        List<DirectoryRecord> rootDRs = dicomdir.getDirectoryRecords("PATIENT");
        ArrayList<DirectoryRecord> compositeDRs = new ArrayList<DirectoryRecord>();
        for(DirectoryRecord dr : rootDRs) {
        	compositeDRs.addAll(Arrays.asList(dicomdir.getAllCompositeDirectoryRecords(dr)));
        }

        DMiComposite[] compList = new DMiComposite[compositeDRs.size()];
        for (int i = 0; i < compList.length; i++) {
            compList[i] = new DicomdirComposite(new File(compositeDRs.get(i).getRefFileIDPath()), dicomdir);
        }
        return compList;
    }

    public int getNumberOfComposites() {
        // Builds every composite just to count them.
        return getComposites().length;
    }

    public void save(DMiObject dmos[], Hashtable prop) {
        // Saving fans out from objects to their composites and then to single-file installs.
        for (int i = 0; i < dmos.length; i++) {
            save(dmos[i], prop);
        }
    }

    public void save(DMiObject dmo, Hashtable prop) {
        DMiComposite[] comps = dmo.getComposites(null);
        for (int i = 0; i < comps.length; i++) {
            save(comps[i], prop);
        }
    }

    public void save(DMiComposite comp, Hashtable prop) {
        Tap.log.log(Level.INFO, "Installing: " + comp.getFilePath());

        File[] toInstall = { new File(comp.getFilePath()) };
        try {
            // toDelete is false because the caller's file must stay; install errors are printed
            // and not passed on to the caller.
            installFiles(toInstall, false);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void install(InputStream is) throws IOException {
        // Read-only media is refused before the temporary file is created.
        if(dicomdir.isReadOnly()) {
            throw new IllegalStateException("Can't install: READ-ONLY MEDIA");
        }

        // The stream is spooled to a temporary file in 32768-byte chunks (2048*16) until read
        // returns -1; deleteOnExit backs up the explicit delete done by installFiles.
        File destFile = File.createTempFile("comp", ".dcm");
        destFile.deleteOnExit();
        FileOutputStream fos = new FileOutputStream(destFile);
        int len = 1;
        byte[] bbuff = new byte[2048*16];
        while(len != -1) {
            len = is.read(bbuff);
            if(len > 0) {
                fos.write(bbuff, 0, len);
            }
        }
        fos.close();
        // The caller's stream is closed here once fully copied.
        is.close();
        installFiles(new File[]{destFile}, true); //using toDelete=true as this is a temp file. delete it.
    }

    private void compressImage(File srcFile, File destFile) throws FileNotFoundException {
    	FileInputStream fis = new FileInputStream(srcFile);
    	FileOutputStream fos = null;
    	// Both streams are closed in the finally block even when compression fails.
    	try {
    		fos = new FileOutputStream(destFile);
    		compressImage(fis, fos);
    	} finally {
    		closeOpenStream(fis);
    		closeOpenStream(fos);
    	}
    }
    
    private void compressImage(InputStream is, FileOutputStream fos) {
        DicomObject dcm = new DicomObject();
        try {
            // The whole DICOM object is read before any compression is tried.
            dcm.read(is);
            Compression compressedDicom = new Compression(dcm);
            // Compresses only when the session encoding is JPEG lossless (compared
            // case-insensitively); otherwise the object is rewritten with its current transfer
            // syntax.
            if(this.dicomdir.getEncoding().equalsIgnoreCase("JPEGLossLess")) {
                compressedDicom.compress(TransferSyntax.JPEGLossless);
            }
            compressedDicom.getDicomObject().write(fos, true);
        } catch(Exception ex) {
            // Any failure while reading or compressing falls back to writing the object as read so
            // far, uncompressed; a second failure is ignored.
            try {
                dcm.write(fos ,true);
            } catch(Exception ex1) {
                // do nothing
            }
        }
    }    

	/**
	 * @param eventType
	 * @param msg
	 * @param source
	 */
	public void sendEvent(int eventType, String msg, Object source){
		// Wraps the arguments in a DMEvent and dispatches it at once on the calling thread.
		fireEvent(new DMEvent(eventType, msg, source));
	}
	
	/**
	 * @param event
	 */
	public void fireEvent(DMEvent event) {

		try{
			// The event ID indexes the ten listener slots; an ID outside 0 to 9, or a slot with no
			// listeners, drops the event silently.
			if(listenerList[event.getID()] == null){
				return;
			}
		} catch (ArrayIndexOutOfBoundsException ex){
			return;
		}

		// Listeners run synchronously in the order they were registered.
		Iterator i = listenerList[event.getID()].iterator() ;
		while( i.hasNext() ) {
			((DMEventListener)i.next()).actionPerformed( event );
		}
	}

    public void addDMEventListener(int eventType, int freq, DMEventListener listener){

		// eventType must be 0 to 9 or the array access throws; freq is not used.
		if( listenerList[eventType] == null )
			listenerList[eventType] = new ArrayList() ;
		listenerList[eventType].add( listener ) ;

	}

	public void removeDMEventListener(DMEventListener l){
		// Removes the listener from every event type; ArrayList.remove takes out only the first
		// occurrence per type.
		if(listenerList != null) {
			for (int i = 0; i < listenerList.length; i++) {
				if (listenerList[i] != null){
					listenerList[i].remove(l);
				}
			}
		}
	}

    /**
     * Text commands: "endWrite" closes, "Encoding=" and "path=" set values, "makeCD" builds an ISO
     * and burns it. Always returns null; a makeCD that fails throws IllegalStateException, with the
     * DICOMDIR remapped.
     */
    public String[] send(String str) {

        // Only "endWrite" is matched case-insensitively; the other commands are case-sensitive
        // prefixes whose value is the text after the first '=', for example
        // "Encoding=JPEGLossless" yields "JPEGLossless".
        if(str.equalsIgnoreCase("endWrite")) {
            this.close();
        } else if(str.startsWith("Encoding")) {
            String encoding = processValue(str);
            dicomdir.setEncoding(encoding);            

        } else if(str.startsWith("path")) {
            cdWritePath = processValue(str);
        } else if(str.startsWith("makeCD")) {   
            // The buffer position is saved before close so the DICOMDIR can be remapped
            // afterward, even when no drive is found or a step fails.
            int position=dicomdir.getBufferPosition();
            try {
                // Closing first releases the DICOMDIR so it can be written to the ISO image.
                this.close(); // close the session
                int t;
                // The image is written to the working directory, and any earlier one is removed so
                // a stale image is never burned.
                String iso = "archive.iso";
                String mkisofsExe = "mkisofs";
                String cdrecordExe = "cdrecord";
                String cdrecordDev = "dev=1,0,0";
                String[] devs;

                File isoFile = new File(iso);
				if(isoFile.exists()) {
					isoFile.delete();
				}

                // Drives come from cdrecord -scanbus, and only the first one found is used.
                devs = getCdRom(cdWritePath);
                if(devs == null || devs.length == 0) {
                	// The session was already closed, so the DICOMDIR is remapped before reporting
                	// that no drive exists.
                	dicomdir.reMapFile(position);
                    throw new IllegalStateException("No CD-ROM drive found");
                } else if(System.getProperty("os.name").startsWith("Windows")){
                    // On Windows the tools are taken from cdWritePath when it is set; elsewhere
                    // the bare names are run.
                    if(cdWritePath!=null){
                        mkisofsExe = cdWritePath+"\\mkisofs";
                        cdrecordExe = cdWritePath+"\\cdrecord";
                    }
                    cdrecordDev = "dev="+devs[0];
                } else {
                    cdrecordDev = "dev="+devs[0];
                }
                // mkisofs -R writes a Rock Ridge image of the mount directory to the ISO file.
                Process process = Runtime.getRuntime().exec(new String[] {
                        mkisofsExe, "-R", "-o", iso, dicomMountDir.toString() });
                // Both output streams are drained so the child process cannot block on a full
                // pipe.
                devnull(process.getErrorStream());
                devnull(process.getInputStream());
                // waitFor already returns the exit code; exitValue reads the same value again.
                t = process.waitFor();
                t = process.exitValue() ;                      
                Tap.log.log(Level.INFO,"makeCD: exitValue = {0}"+process.exitValue());
                // The image is burned only if mkisofs succeeded; t then holds the cdrecord exit
                // code, otherwise the mkisofs code.
                if(t==0){
                    process = Runtime.getRuntime().exec(new String[] { cdrecordExe, cdrecordDev, iso });
                    devnull(process.getErrorStream());
                    devnull(process.getInputStream());
                    t = process.waitFor();
                    t = process.exitValue() ;
                    if(Tap.logLevel >= Tap.LEVEL_FINE) {
                        Tap.log.fine("exitValue==="+process.exitValue());
                        Tap.log.fine("position==="+position);
                    }
                }
    		    // Runs after a successful or failed burn; an exception remaps in the catch below.
    		    dicomdir.reMapFile(position);
    		    // A nonzero exit from either tool is reported after the remap.
    		    if(t!=0) throw new IllegalStateException("makeCD failed: exit value " + t);
          } catch(Exception ex) {
        	  ex.printStackTrace(); 
        	  // The catch remaps only when the Dicomdir reports no buffer; IllegalStateExceptions
        	  // are rethrown unchanged and anything else is wrapped in one.
        	  if(dicomdir.getBuffer() == null) dicomdir.reMapFile(position);
        	  throw (ex instanceof IllegalStateException) ? (IllegalStateException)ex : new IllegalStateException("makeCD failed", ex);
          }           
       }      
        // Every command, recognised or not, returns null.
        return null;
    }  
    
    private String processValue(String str) {
        // Text without '=' yields null.
        int index = str.indexOf('=');
        if (index >= 0) {
          return str.substring(index + 1,str.length());
        }
        return null;
    }    
    
    public static String[] getCdRom(String path) {
        ArrayList<String> al = new ArrayList<String>(3);
        try {
            String scanBusExe=null;
            
            if(System.getProperty("os.name").startsWith("Windows")) {
                // On Windows a configured path prefixes the cdrecord executable; elsewhere the
                // bare name is run.
                if(path==null) scanBusExe="cdrecord";
                else scanBusExe=path+"\\cdrecord";
            } else {
                scanBusExe="cdrecord";
            }
            Process p = Runtime.getRuntime().exec(new String[] { scanBusExe, "-scanbus" });

            //discard the error stream
            devnull(p.getErrorStream());
            LineNumberReader l = new LineNumberReader(new InputStreamReader(p.getInputStream()));
            String str;
            while((str = l.readLine()) != null) {
                // Keeps the first token of each line that mentions "Removable CD-ROM" at index 2
                // or later; for a line such as "  1,0,0  100) ... Removable CD-ROM" that is
                // "1,0,0", later used as "dev=1,0,0".
                if(str.indexOf("Removable CD-ROM") > 1) {
                    StringTokenizer st = new StringTokenizer(str);
                    String itm = st.nextToken(); //take the first item in the line
                    al.add(itm);
                }
            }            
        } catch(IOException ex) {
        	// An IOException ends the scan, returning whatever was found so far, possibly an empty
        	// array that makeCD treats as no drive.
        	ex.printStackTrace();
        }
        
        return al.toArray(new String[al.size()]);
    }

    /** A dedicated thread which reads bytes from an InputStream and throws them out. This is necessary so that some external programs can continue 
     *  working and are not interrupted by a full streambuffer (e.g. output pipes). 
     *  Use it like this: <pre>myProcess=Runtime.getRuntime().exec(...); // a new external program devnull(myprocess.getErrorStream()); // get rid of the error stream devnull(myprocess.getInputStream()); // get rid of the regular output </pre>
     */
    public static void devnull(final InputStream is) {
        // Reads and discards in 2000-byte blocks until end of stream or an IOException.
        Thread t = new Thread() {
            public void run() {
                byte[] buff = new byte[2000];
                try {
                    int len;
                    do {
                        len = is.read(buff);
                    } while(len >= 0 );
                } catch (IOException ex) {
                	// do nothing
                }
            }
        };
        // Daemon status keeps a stuck child process from holding the JVM open.
        t.setDaemon(true);
        t.setName("devnull");
        t.start();
    }    
    
    public void close() {
    	// Also used by the "endWrite" and "makeCD" commands.
    	dicomdir.close();
    }

    public void installFiles(File[] files, boolean toDelete) throws FileNotFoundException, IOException {
		
		// Read-only media is refused before any file is processed.
		if(dicomdir.isReadOnly()) {
	        throw new IllegalStateException("Can't install: READ-ONLY MEDIA");
	    }

		long start = System.currentTimeMillis();
		
		for (int i = 0; i < files.length; i++) {

			Tap.log.log(Level.INFO, "Installing [{0}]", files[i].getAbsolutePath());

	        DicomdirCompositeWriter compWriter = this.compWriter ;
	        // updateDicomdir records the file in the DICOMDIR and works out its destination path,
	        // so it must run before the writer is asked about that file.
	        compWriter.updateDicomdir(files[i]);
	        // A file already recorded is neither copied nor announced.
	        if(!compWriter.isAlreadyExists()) {
	            File destFile = new File(compWriter.getRefFileIDPath());

                File fDir = destFile.getParentFile();
                // Creates the destination directories under the media before writing.
                if(!fDir.exists()) fDir.mkdirs();
	            
	            if(dicomdir.getEncoding().equalsIgnoreCase("JPEGLossless")) {
	                compressImage(files[i], destFile);
	            } else {
                    copyFileNIO( files[i], destFile) ;
	            }

	            // Event type 1 carries the destination path of the composite just added.
	            this.sendEvent(1, "composite added", destFile.getAbsolutePath());
	        } else {
	        	//file already exists.;
	        }
		}
		long timeExec = System.currentTimeMillis() - start;
		Tap.log.log(Level.FINE,"Total time taken for Installing: "+files.length+"  Files in millisecs : "+timeExec);
        // With toDelete set, every input is deleted, including files skipped as already present.
        if(toDelete) {
            for (File f : files) {
                f.delete(); //for temporary files
            }
        }
    }

    //used for directory browsing
    public DMiObject getDMiObject(String ieType, String offset) {
        //find dmo xyz associated with ieType and offset
        DirectoryRecord dr = dicomdir.readDirectoryRecord(Long.parseLong(offset), null);
        // The offset is parsed as a long to read the record; the object is returned only when the
        // record's level matches ieType case-insensitively, and a non-numeric offset throws
        // NumberFormatException.
        if(null != dr && ieType.equalsIgnoreCase(dr.level)) {
            //ok, objType is already set to dmoType in DicomdirObject by its creator
            //ignoring the content (DirectoryFileDirectoryRecord) of the returned data
            return new DicomdirObject(ieType, this.dicomdir, Integer.parseInt(offset));
        } else {
            return null;
        }
    }

    public DMiJob asynSend(String str) {
        // Asynchronous jobs are not supported; both job methods always throw.
        throw new UnsupportedOperationException("Method asynSend() not yet implemented.");
    }

    public DMiJob[] getJobs() {
        throw new UnsupportedOperationException("Method getJobs() not yet implemented.");
    }

    public void ClearCache(){
        // Nothing to Clear
    }

	private void copyFileNIO( File sourceFile, File destFile) throws IOException {
		if(!destFile.exists()) {
			destFile.createNewFile();
		}
		FileChannel source = new FileInputStream(sourceFile).getChannel();
		FileChannel dest = new FileOutputStream(destFile).getChannel();
		// A direct buffer of 8192 bytes is filled, flipped for writing, drained (write may take
		// only part of it) and cleared for the next read.
		ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER);
		try {
			while (source.read(buffer) != -1) {
				buffer.flip();
				while (buffer.hasRemaining()) {
					dest.write(buffer);
				}
				buffer.clear();
			}
		} catch (Exception e0) {
			// Copy errors are printed, not thrown, so the caller goes on and fires its event for
			// the destination file anyway.
			e0.printStackTrace();
		} finally {
			// Both channels are closed in the finally block whether or not the copy finished.
			closeOpenStream(source);
			closeOpenStream(dest);
		}
	}
	
	private static void closeOpenStream(Closeable closable) {
		// A null argument is ignored, and a failure to close is printed rather than thrown.
		if (closable != null) {
			try {
				closable.close();
			} catch (IOException e0) {
				e0.printStackTrace();
			}
		}
	}
		
}
