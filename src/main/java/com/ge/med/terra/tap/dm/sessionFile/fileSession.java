/*
 * Implements a file-backed data-model session that gathers DICOM composite files from a directory
 * tree, a list of URLs, or a list of files and directories. Each file is wrapped in a
 * fileComposite and grouped into patient-level fileObject entries, keyed by the values of the
 * Patient IE's unique tags. Queries, installs, stored-update recovery, local and peer events, and
 * queued save jobs all work on the shared comp array and the pat and allFileObjects maps. init
 * must run before the other calls, because it fills those structures, creates the peer link and
 * starts the job thread; getChildren runs init itself when no patients are loaded.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.URLReader;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.jdbCIOD;
import com.ge.med.terra.tap.util.dicom.jdbCIODs;
import com.ge.med.terra.tap.util.dicom.jdbIE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Shared state in comp, pat, allFileObjects and objectList is read and replaced without locks;
 * only the jobs list is guarded, by its own monitor, because the job-manager thread reads it.
 */
public class fileSession implements DMiSession {

	/** Simple command: return the file path for this composite */
	public static final String GET_FILE_PATH_CMD = "GetFilePath";

    /**
     * send matches these prefixes with startsWith and takes the rest of the command as an id; for
     * the remove-tag command the rest is "id,group,element".
     */
    public static final String PRINT_COMP_CACHE_CMD= "PrintCompCache";
    public static final String REMOVE_TAG_FROM_COMP_CACHE_CMD = "RemoveTagFromCompCache";
    public static final String CLEAR_COMP_CACHE_CMD = "ClearCompCache";



	/**
	 * Set only when the session string names a directory; install, newdata and getRootDir use it
	 * directly.
	 */
	protected File dir;
	/**
	 * install and installFiles write into dir/stage and then rename into dir/new; retryUpdates
	 * reads dir/stage/update and its modified subfolder; buildCompositeList skips any directory
	 * named stage, so half-written staged files are never loaded.
	 */
	public static String newFiles = "new";
	public static String stageFiles = "stage";
	public static String updateFiles = "update";
	public static String modifiedFiles = "modified";
	public static int updateFlagSocket = 8917;
	
	/**
	 * Replaced by a copy one element longer on each addComposite, so an array returned earlier by
	 * getComposites does not show later additions.
	 */
	protected fileComposite [] comp ;
	/**
	 * Patient cache: the key is a TagValueList of Patient IE unique-tag values, and the value is
	 * the fileObject that collects every composite with those values; a hit depends on
	 * TagValueList equality.
	 */
	protected HashMap pat = new HashMap(20);
	/**
	 * Filled by addFileObject(fileObject); addComposite offers each new composite to every entry
	 * so objects already handed out can pick it up.
	 */
	protected Vector objectList = new Vector();


    /**
     * Static, so all sessions share one CIOD table; addComposites searches its ciodList by UID.
     */
    protected static jdbCIODs iods = new jdbCIODs();
    /**
     * Lets getRelated return the same fileObject for the same key on repeated calls; getDMiObject
     * scans its values in order.
     */
    protected HashMap allFileObjects = new HashMap( 200 );
    void addFileObject( TagValueList tvl, fileObject o ){
    	allFileObjects.put( tvl, o );
    }
    fileObject getFileObject( TagValueList tvl ){
      return (fileObject)allFileObjects.get( tvl );
    }
    Iterator getListOfFileObjects(){
      return allFileObjects.values().iterator();
    }

    /**
     * Either a directory path, the literal "URL", or null; with null, args lists files and
     * directories.
     */
    protected String session ;
    protected String[] args ;
    protected ArrayList jobs = new ArrayList() ;
	public fileSession(){
	}
    private void mapComposites(){
    	for( int i = 0; i < comp.length; i++ ){
    		addComposites( comp[i] );
    	}
    }


    void addFileObject( fileObject fo ){
    	objectList.add( fo );
    }
    /**
     * Read from every composite in addComposites to choose its CIOD.
     */
    protected static DMTag classID = new DMTag( 0x8, 0x16 );

    protected TagValueList olist = null ;

    protected void addComposites( fileComposite c ){

      TagValueList tlist = null;
      fileObject pobj = null;
      Object classValue = c.getValue( classID );

      String classUid = null ;
      if (classValue!=null) {
        classUid = ((String) classValue ).trim();
      }
      else {
        classUid = "0.0.0.0" ;
      }

      jdbCIOD found = null ;
      // This first pass only decides whether the UID is known; the second pass does the
      // assignment.
      for( int count = 0; count != iods.ciodList.size(); count++ ){
      	jdbCIOD ciod = (jdbCIOD)iods.ciodList.elementAt( count );
      	if( ciod.getUid().equals( classUid ) ){
      	  found = ciod;
      	  break;
      	}
      }

      if( found == null ){
    	  classUid = "0.0.0.0";
      }
      // If neither the UID nor the fallback entry is in ciodList, the composite gets no CIOD and
      // no patient grouping.
      for( int count = 0; count != iods.ciodList.size(); count++ ){
        jdbCIOD ciod = (jdbCIOD)iods.ciodList.elementAt( count );
        if( ciod.getUid().equals( classUid ) ){
            c.setCIOD( ciod );
            jdbIE ie = null;
      	    // When no IE is named Patient, the loop ends with ie set to the last IE in the list.
      	    for( int i = 0; i < ciod.ieList.size(); i++ ){
      	      ie = (jdbIE)ciod.ieList.get( i );
      	      if( ie.getIEName().equalsIgnoreCase( "Patient" ) ){
      	    	  break;
              }
         	}
    		tlist = new TagValueList(ie.getUniqueTags());
    		c.getValues( tlist );
    		pobj = (fileObject)pat.get( tlist );
    		if( pobj == null ){
    			/*
    			 * If this is null then create a new file object
    			 * and 'cache' it.
    			 */
    			if( olist != null ){
    				olist = tlist;
    			}

    			pobj = new fileObject( this, c, ie);
    			pat.put( tlist, pobj );
          // Only the first CIOD with a matching UID is used.
          return;
    		}else{
    			pobj.addComposite( c );
    			return;
    		}
          
        }
      }
    }
    /**
     * Retry applying the updates.  Failures while applying the stored element
     * updates are ignored because this is retry recovery
     */
    public void retryUpdates(){  
    	
    	// A URL session has no local directory, and every path below is built from dir.
    	if(session != null && session.equals( "URL" )){
    		return ; //Updates dont really make any sense when trying to read an URL
    	}
    	
    	// Resolves to dir/stage/update and dir/stage/update/modified.
    	File updateDir = new File(dir + File.separator + stageFiles, updateFiles);
    	File modifiedDir = new File(updateDir, modifiedFiles);
    	//Step 1 - handle the updated DCM files
    	File[] updatedFiles = modifiedDir.listFiles();
    	
    	for( int i = 0; updatedFiles != null && i < updatedFiles.length; i++ ){
    		
    		// Declared final so the anonymous filters below can capture it.
    		final String fileName = updatedFiles[i].getName();
    		
    		//Get the original file        
            File[] orig = dir.listFiles( new FilenameFilter(){
                public boolean accept( File dir, String name ){
                    return name.equals( fileName );
                }
            });
            
            // A modified file replaces the file of the same name in the root directory, or in
            // dir/new when the root has none.
            if( orig.length == 0 ){//not there in the root dir, check new dir
            	orig = new File(dir + File.separator + newFiles).listFiles( new FilenameFilter(){
                public boolean accept( File dir, String name ){
                    return name.equals( fileName );
                }
            });
            }
    		
            
    		//Delete it 
    		orig[0].delete();
    		
    		//Move
    		if( !updatedFiles[i].renameTo( orig[0] ) ){
				// retryUpdates declares no throws clause, so DMException is unchecked and
				// propagates out of init, which calls this method last.
				throw new DMException( "Unable to update " + updatedFiles[i].getName() );
			}
    	}
    	
    	// File.delete removes a directory only when it is empty, so files that failed to move keep
    	// the folder in place.
    	modifiedDir.delete();
    	//Step 2 - iterate each of the stored DMI objects, and replace the values in memory
    	File[] list = updateDir.listFiles();
    	
    	
    	for( int i = 0; list != null && i < list.length; i++ ){
    		// Each .elems file holds a DMElement array and is paired with a .rid file holding
    		// {type, id}; both are passed to getDMiObject to find the in-memory object to update.
    		if( list[i].getName().endsWith( ".elems" ) ){
    			FileInputStream fis = null;
    			ObjectInputStream in = null;
                try {
					// The prefix is the name up to its first dot: for "abc.elems" the method reads
					// abc.elems and abc.rid.
					String prefix =  list[i].getName().substring(0, list[i].getName().indexOf("."));
					fis = new FileInputStream(updateDir + File.separator + prefix + ".elems");
					in = new ObjectInputStream(fis);		
					DMElement[] elems = (DMElement[])in.readObject();
					in.close();
					fis = null;
					in = null;
					fis = new FileInputStream(updateDir + File.separator + prefix + ".rid");
					in = new ObjectInputStream(fis);					 
					String[] rid =  (String[]) in.readObject();
					in.close();				
                    
					DMiObject obj = getDMiObject( rid[0], rid[1] );					
                    if( obj != null ){
                        ((fileObject) obj).setValues( elems );
                    }
                    // The pair is deleted only after both reads and the update succeed; an
                    // exception skips the deletes, leaving the files for the next retry.
                    File f = new File(updateDir + File.separator + prefix + ".elems");
                    f.delete();
                    
                    f = new File(updateDir + File.separator + prefix + ".rid");
                    f.delete();
				}
				catch (Exception e) {
					// A failure on one pair is printed, and the loop moves on to the next file.
					e.printStackTrace();
				} 
                finally {
                    if( null != in ) {
                        try { in.close(); }
                        catch(IOException ioex) { /* ignore */ }
                    }
                }
    		}
    	}
    	
    	updateDir.delete();
    }
    
	/**
	 * Builds the source list in one of three modes. In a directory session the tree is walked; in
	 * "URL" mode each argument ending in "/" is expanded through URLReader into child URLs; with a
	 * null session each directory argument is expanded recursively. Every source becomes a
	 * fileComposite and is grouped by addComposites. The event listener and job thread are set up
	 * once, and stored updates are retried last.
	 */
	public void init( String session, String[] args ){
      ArrayList sources = new ArrayList();
      fileComposite c = null;
      this.session = session;
      if( args != null ){
    	  // The URL and null-session branches read this.args, which is set only when args is
    	  // non-null.
    	  this.args = new String[args.length] ;
    	  System.arraycopy( args, 0, this.args, 0, args.length );
      }
      if( session != null && !session.equals( "URL" ) ){
          dir = new File( session );
          buildCompositeList( sources, dir );
      }else if(session != null){
    	  URLReader urlr = new URLReader();
    	  String[] children = null;
		  for(int i = 0; i<this.args.length; i++){
		     try {
		    	 if(this.args[i].endsWith( "/" )){
		    		 children = urlr.getFilesAsUrl( this.args[i] );
		    		 for(int j =0; children!= null && j<children.length; j++ ){
		    			sources.add( new URL( children[j] ) );
		    		 }
		    	 }else{
		    		sources.add( new URL( this.args[i] ) ); 
		    	 }
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
      }else{
    	  for( int i = 0; i < this.args.length; i++ ){
    		  if (new File( this.args[i] ).isDirectory()){
    			  File[] files = SimpleUtilities.getFilesRecursively(new File( this.args[i] ) );
    			  for (int j = 0; j < files.length; j++){
    				  sources.add( files[j] );
    			  }
    		  }else{
    		       sources.add( new File( this.args[i] ) );
    		  }
    	  }
      }
      // A source whose fileComposite constructor throws is left out of both complist and the
      // patient grouping.
      ArrayList complist = new ArrayList( sources.size() );
      for( int i = 0; i < sources.size(); i++ ){
        try{
        	if( (session != null) && session.equals( "URL" ) ){
       	      c = new fileComposite( this, (URL)sources.get( i ) );
        	}else{
              c = new fileComposite( this, (File)sources.get( i ) );
        	}
          complist.add( c );
          addComposites( c );
        }catch( Exception ex ){
          // sources that cannot be read are skipped
        }
      }
      comp =(fileComposite[]) complist.toArray( new fileComposite[ complist.size() ] );
      
      // Kept across repeated init calls, so only one peer link exists per session.
      if(p2pcomm == null){
   	    p2pcomm = new peerToPeerComm(session, this);
      }
      if( th == null ){
      // Event type 1 is the type that install and installFiles send. Locally it triggers newdata,
      // which finds the new file already in comp and does not add it twice.
      addDMEventListener( 1,0, new DMEventListener(){
    	  public void actionPerformed(DMEvent e){
    		  newdata();
    	  }
    	  
      });
      setupJobManager();
      }
      // Runs after the composites are loaded, so getDMiObject has the rebuilt data to search.
      retryUpdates();
      
    }

	/**
	 * Rebuilds comp and the groupings from the stored session and args, but does not touch
	 * listeners, the peer link, the job thread or stored updates. Unlike init, URL arguments are
	 * not expanded and directory arguments are not walked, and load failures are printed with
	 * their source.
	 */
	private void reInit() {
	      ArrayList sources = new ArrayList();
	      fileComposite c = null;
	      if( session != null && !session.equals( "URL" ) ){
	          dir = new File( session );
	          buildCompositeList( sources, dir );
	      }else if(session != null){
			  for(int i = 0; i<args.length; i++){
			     try {
					sources.add( new URL( args[i] ) );
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			  }
	      }else{
	    	  for( int i = 0; i < args.length; i++ ){
	    	       sources.add( new File( args[i] ) );
	    	  }
	      }
	      ArrayList complist = new ArrayList( sources.size() );
	      for( int i = 0; i < sources.size(); i++ ){
	        try{
	        	if( (session != null) && session.equals( "URL" ) ){
	       	      c = new fileComposite( this, (URL)sources.get( i ) );
	        	}else{
	              c = new fileComposite( this, (File)sources.get( i ) );
	        	}
	          complist.add( c );
	          addComposites( c );
	        }catch( Exception ex ){
	        	Object source = sources.get( i );
	        	System.err.println("File = " + ((source instanceof File) ? ((File)source).getAbsolutePath() : source));
	        	ex.printStackTrace();
	        }
	      }
	      comp =(fileComposite[]) complist.toArray( new fileComposite[ complist.size() ] );

		
	}
    /**
     * Adds every regular file under dir, recursing into subdirectories except those named stage; a
     * dir that is not a directory is added itself, and an unreadable directory (listFiles returns
     * null) adds nothing.
     */
    private void buildCompositeList( AbstractCollection collection, File dir ){
      if( dir.isDirectory() ){
        if( !dir.getName().equals( stageFiles ) ){
    	  File[]fd = dir.listFiles();
    	  if( fd != null ){
    	     for( int i = 0; i < fd.length; i++ ){
    	       buildCompositeList( collection, fd[i]);
    	     }
    	  }
        }
      }else{
    	  collection.add( dir );
      }
    }

    /**
     * Needs comp to be set by init first. Checked constructor failures are rethrown wrapped in a
     * RuntimeException, so callers such as install see an unchecked exception.
     */
    public fileComposite addComposite( String filename ){
    	fileComposite c = null;
    	try { 
    		c = new fileComposite( this, filename );
    	}
    	catch (Exception ex) {
    		if (ex instanceof RuntimeException)
    			throw (RuntimeException) ex;
    		else throw new RuntimeException(ex);
    	}
        fileComposite [] newcomplist = new fileComposite[ comp.length + 1 ];
        System.arraycopy( comp, 0, newcomplist, 0, comp.length );
        newcomplist[ comp.length ]=c;
        comp = newcomplist;

        addComposites( c );

        /*
         * Now traverse any objects already accessed and
         * add the new composite if necessary.
         */
        Iterator i = objectList.iterator();
        fileObject fo;
        while( i.hasNext() ){
          fo = (fileObject)i.next();
          fo.addCompositeIfValid( c );
        }
        return c;
    }


	/**
	 * Linear search by getID; returns null when no composite matches.
	 */
	public DMiComposite getComposite( String id ) {
        fileComposite fileComp = null;
        DMiComposite[] fc = getComposites();
        for (int i =0;i<fc.length;i++){
            if(((fileComposite)fc[i]).getID().equals(id)){
            	fileComp = (fileComposite)fc[i];
                 break;
            }               
        }
	    return fileComp;
	}
	
	public DMiComposite[] getComposites() {
		  return comp;
	}
	
	public int getNumberOfComposites() {
	  return comp.length;
	}

	/**
	 * Builds one fileObject per distinct unique-value key for ieType across all composites,
	 * merging composites that share a key. It reuses an object already in allFileObjects and then
	 * keeps only the objects the query accepts (all of them when the query is null). For example,
	 * three composites where two share the study key give two study objects, one with two
	 * composites.
	 */
	public DMiObject[] getRelated(String ieType, final DMQuery query) {
	  if (ieType.equalsIgnoreCase("patient")) {
	    return getChildren(query);
	  }

	  TagValueList tl;
	  Iterator i;
	  HashMap childList = new HashMap();
	  for (int i1 = 0; i1 < comp.length; i1++) {
	    try {
        tl = comp[i1].getUniqueValues(ieType);
	    }
	    catch (NullPointerException ex) {
	      // The failing composite's index and file name are printed before the exception is
	      // rethrown.
	      System.out.println("for the " + i1 + " file =" + comp[i1].fileName);
	      throw ex;
	    }
	    if (childList.containsKey(tl)) {
	      ((fileObject) childList.get(tl)).addComposite(comp[i1]);
	    }
	    else {
        fileObject fo = this.getFileObject( tl );
        if( fo != null ){
          fo.addComposite(comp[i1]);
          childList.put( tl, fo );
        }else if( tl != null && tl.value[0] != null ) {
          childList.put(tl, new fileObject(this, comp[i1],
                                          comp[i1].getCIOD().getIE(ieType)));
        }
      }
	  }
      // Sized for every candidate, then trimmed to the accepted count.
      fileObject[] fileObjs = new fileObject[childList.size()];
      fileObject o;
      int count = 0;
      i = childList.values().iterator();
      while(i.hasNext()) {
        Object obj = i.next();
        o = (fileObject)obj;
        if( !( query!=null && !query.valid(o) ) )
          fileObjs[count++] = o;
      }
      fileObject []out = new fileObject[count];
      System.arraycopy( fileObjs, 0, out, 0, count );
	  return out;
	}

	/**
	 * Delivers results one by one and stops as soon as the receiver's gotOne returns false.
	 */
	public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
	  DMiObject[] io = getRelated(type, q);
	  for (int i = 0; i < io.length; i++) {
	    if (!cb.gotOne(io[i])) {
	      break;
	    }
	  }
	}

	/**
	 * Same early-stop delivery as the getRelated variant, over patient-level objects.
	 */
	public void getChildren(DMQuery q, DMiObjectReceiver cb) {
	  DMiObject []io = getChildren(q);
	  for (int i = 0; i < io.length; i++) {
	    if (!cb.gotOne(io[i])) {
	      break;
	    }
	  }
	}

	public DMiObject[] getChildren( DMQuery q ){
        // An empty patient map triggers a full init; the job thread and listener are only
        // set up by the first one.
        if (pat.size() == 0)
            init( this.session , this.args);
	    // Scans the patient map and keeps the entries the query accepts; a null query accepts all.
	    fileObject f;
	    Iterator it;
	    it = pat.keySet().iterator();
	    DMiObject [] fileArray = new DMiObject[pat.size()];
	    int count = 0;
	    while( it.hasNext() ){
	      f = (fileObject)pat.get( it.next() );
	      if(( q!=null && !q.valid( f ) ))
	        continue;
	      fileArray[count++] = f;
	    }
        DMiObject []out=null;
        // A new array is made only when some entries were filtered out; otherwise the full array
        // is returned.
        if ( pat.size()!=count) {
          out = new DMiObject[count];
          System.arraycopy(fileArray, 0, out, 0, count);
        }
        else
          out = fileArray;

        for( int x = 0; x < out.length; x++ ){
    }
	    return out;
	 }

	 public int getNumberOfChildren() {
	    return pat.size();
	 }

	  /**
	   * Copy buffer of 32768 bytes, shared by install and installFiles.
	   */
	  private byte []bbuff = new byte[0x8000];
	  /**
	   * Writes the stream to a temporary comp*.dcm in dir/stage, closes both streams, then renames
	   * the file into dir/new so scans never see a partial file. It then loads it with
	   * addComposite and announces it as event type 1, with the composite ID as source.
	   */
	  public void install(InputStream is) throws IOException {
		File newFile, finalFile, newdir, stagedir;
		FileOutputStream fos;

		newdir = new File(dir, newFiles);
		stagedir = new File(dir, stageFiles);

		if(!newdir.exists())
			newdir.mkdir();
		if(!stagedir.exists())
			stagedir.mkdir();
		
		newFile = File.createTempFile("comp", ".dcm", stagedir);
		finalFile = null;		

		//Write the stream to a temp file in the stage dir
		fos = new FileOutputStream(newFile);
		int len=1;
		while(len!=-1) {
			len = is.read(bbuff);
			if(len>0){
				fos.write(bbuff, 0, len);
			}
		}
		fos.close();
		is.close();

		//Move the temp file to the new dir
		finalFile = new File(newdir, newFile.getName());
		newFile.renameTo(finalFile);
		
		fileComposite c = addComposite(finalFile.getAbsolutePath());
		// Backslashes become '/' so the path in local and peer messages has one form.
		String msg = finalFile.getAbsolutePath().replace('\\','/');
		sendEvent(1,msg,c.getID() );
			
	}
	/**
	 * With destroy set, each file is moved into stage, falling back to copy then delete when the
	 * rename fails; otherwise it is copied. It is then moved into new. When dir is null, no
	 * directories exist, so each file is loaded where it is. Every file is announced separately as
	 * event type 1.
	 */
	public void installFiles(File[] files , boolean destroy)  throws FileNotFoundException, IOException {
		File inputFile, newFile, finalFile, newdir, stagedir;
		FileOutputStream fos;
		FileInputStream fis;
		finalFile = null;
		newdir = null;
		stagedir = null;
		if(dir != null){
			newdir = new File(dir, newFiles);
			stagedir = new File(dir, stageFiles);
			newdir.mkdir();
			stagedir.mkdir();		
		}
		for(int i=0; i<files.length; i++){
			if(dir != null){
				inputFile = files[i];
				newFile = new File(stagedir, inputFile.getName());
				if(destroy){
					if(!inputFile.renameTo(newFile)){
						System.err.println("failed to move. file will be copied: " + inputFile.getAbsolutePath());
						SimpleUtilities.copyFile( inputFile.getAbsolutePath(), newFile.getAbsolutePath() );
						inputFile.delete();
					}
				}else{
				//Copy the file into the stage dir
					fos = new FileOutputStream(newFile);
					fis = new FileInputStream(inputFile);
					int len=1;
					while(len!=-1) {
						len = fis.read(bbuff);
						if(len>0){
							fos.write(bbuff, 0, len);
						}
					}
					fos.close();
					fis.close();

				}
				finalFile = new File(newdir, newFile.getName());
				newFile.renameTo(finalFile);
			}else{
				finalFile = files[i];
			}
			
			fileComposite c = addComposite(finalFile.getAbsolutePath());
			String msg = finalFile.getAbsolutePath().replace('\\','/');
			sendEvent(1,msg,c.getID() );
			
		}

	
	}

	/**
	 * Matches the type ignoring case and the id exactly; returns null when nothing matches.
	 */
	public DMiObject getDMiObject(String type, String id) {
		fileObject obj = null;
		Iterator it = getListOfFileObjects();
		while( it.hasNext() ){
	      obj = (fileObject)it.next();
	      if( obj.getType().equalsIgnoreCase( type ) && obj.getID().equals( id ) ){
				return obj;
	      }
		}
		return null;
	}		  


	  /**
	   * Rescans dir and adds only the files whose absolute path string is not among the loaded
	   * composites' getFileName values.
	   */
	  protected void newdata(){
      ArrayList newList = new ArrayList();
      HashSet oldList = new HashSet();

      buildCompositeList( newList, dir);

      for( int i = 0; i < comp.length;i++ ){
    	  oldList.add( comp[i].getFileName() );
      }
      for( int i = 0; i < newList.size(); i++ ){
    	  if( !oldList.contains( ((File)newList.get(i)).getAbsolutePath() ) ){
    		  addComposite( ((File)newList.get(i)).getAbsolutePath() );
    	  }
      }

	  }

	public DMiObject getDmObject(String idString) {
		StringTokenizer tok = new StringTokenizer(idString, "|");
		String level = tok.nextToken();
		String id = tok.nextToken();
		if(level.equalsIgnoreCase("P")) {			
			String query = "(0x10, 0x10) = "+id+" && (0x10, 0x20) = " + tok.nextToken() + " && (0x10, 0x30) = " + tok.nextToken();  
			return  getRelated("patient", new DMQuery(query) )[0] ;
		}else if(level.equalsIgnoreCase("E")) {
			return getRelated("study", new DMQuery("(0x20, 0x0D) = "+id))[0];
		} else if(level.equalsIgnoreCase("S")) {
			return getRelated("series", new DMQuery("(0x20, 0x0E) = "+id))[0];
		} else if(level.equalsIgnoreCase("I")) {
			return getRelated("image", new DMQuery("(0x08, 0x18) = "+id))[0];
		}
		return null;

	}
	
    /**
     * Indexed by event type, so types 0 to 9 can have listeners; a larger type passed to
     * addDMEventListener throws ArrayIndexOutOfBoundsException.
     */
    Vector[] listenerList = new Vector[10];
    protected peerToPeerComm p2pcomm;
	/**
	 * The first listener for a type creates the peer link if none exists, using dir's path, so
	 * this call then needs dir set.
	 */
	public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
		
		if(listenerList[eventType] == null){
			listenerList[eventType] = new Vector();
		    if(p2pcomm == null){
			    p2pcomm = new peerToPeerComm(dir.getAbsolutePath(), this);

		    }
		}
		listenerList[eventType].add(listener);
	}

	/**
	 * Removes the listener from every event type it was registered under.
	 */
	public void removeDMEventListener(DMEventListener l) {
		if(listenerList != null) {
			for(int i=0; i<listenerList.length; i++) {
				if(listenerList[i] != null) {
					listenerList[i].remove( l );
				}
			}
		}
	}

    private void clearDMEventListener() {
        if(null != this.listenerList) {
            for(int i=0; i<this.listenerList.length; i++) {
                if(null != this.listenerList[i]) {
                    this.listenerList[i].clear();
                }
            }
        }
    }
    
	/**
	 * Listeners run on the caller's thread, in the order they were added.
	 */
	public void fireEvent(DMEvent e) {
		Iterator i;
		
        try {
    		if(listenerList[e.getID()] == null)
    			return;
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            return; // no listeners can exist for IDs outside the listener table
        }
		i = listenerList[e.getID()].iterator();			
		while(i.hasNext())
			((DMEventListener)i.next()).actionPerformed(e);
		
	}
	/**
	 * Notifies local listeners first, then sends "type|source|msg" to peers. recivedEvent reads
	 * the source as two '|' tokens, so source.toString() must contain exactly one '|' for peers to
	 * parse the message.
	 */
	public void sendEvent(int eventType, String msg, Object source){
		DMEvent e = new DMEvent(eventType,msg,source);
		fireEvent(e);
		p2pcomm.sendMessage(""+eventType+"|"+source.toString()+"|"+msg);
	}
	
	/**
	 * For example, "1|a|b|/d/new/x.dcm" gives type 1, source "a|b" and message "/d/new/x.dcm"; a
	 * message with fewer than four tokens throws NoSuchElementException.
	 */
	public void recivedEvent(String message){
		DMEvent e = null;
		StringTokenizer st = new StringTokenizer(message,"|");
    	String code = st.nextToken();
    	String source = st.nextToken()+"|"+st.nextToken();
    	int type=Integer.parseInt(code);
    	String rstr =st.nextToken();
    	// An "Update" message clears and rebuilds all caches before listeners see the event.
    	if (rstr.equals("Update")) {
            this.ClearCache();
        }
    	e = new DMEvent(type,rstr,source);
		fireEvent(e);
		
	}

    /**
     * Keys are collected first and removed afterwards, because removing from pat while iterating
     * its key set would throw ConcurrentModificationException.
     */
    public void removeCach(fileObject patient){
    	Object [] keys;
    	Iterator i;
    	int count = 0;
		Object key;
    	keys= new Object[pat.size()];
    	if( pat.containsValue( patient ) ){
    		i = pat.keySet().iterator();
    		while( i.hasNext() ){
    			key = i.next();

    			if( pat.get(key).equals(patient) )
    				keys[count++]=key;
    		}
    	}

    	for(int index=0;index<count;index++)
    	     pat.remove(keys[index]);
    }

    /**
     * Treats the id first as a composite ID, then as a getDmObject id string, returning that
     * object's first composite or null.
     */
    private fileComposite findComposite( String id ) {
        fileComposite comp = (fileComposite) getComposite(id) ;
        if (null==comp)  {
            fileObject obj =  (fileObject)getDmObject( id );
            if (null!=obj) {
                fileComposite[] comps = (fileComposite[])obj.getComposites(null) ;
                comp = ((comps!=null)&&(comps.length>0)) ? comps[0] : null ;
            }
        }
        return comp ;
    }


 	/**
 	 * Returns {"-1"} when no composite is found and {"0"} on success, with the file path added for
 	 * GetFilePath. Unknown commands, OLD_GETRELATED and any exception (which is logged) return
 	 * null. For example, "RemoveTagFromCompCacheI|1.2,0x1,0x2" finds the image composite and
 	 * removes tag (1,2), since Integer.decode accepts hex.
 	 */
 	public String[] send(String command) {
        String[] ret = null ;

        try{

            if( "OLD_GETRELATED".equals(command) ) {
                // The flag is static, so it changes behaviour for every session in the process.
                fileObject.OLD_GETRELATED = true; // enables the old getRelated logic in fileObject
            }

            else if (command.startsWith(GET_FILE_PATH_CMD)) {
                String rid = command.substring(GET_FILE_PATH_CMD.length(),command.length());
                fileComposite comp = findComposite(rid);

                if (null==comp) {
                    ret = new String[1];
                    ret[0] = "-1";
                }
                else {
                    ret = new String[2];
                    ret[0] = "0";
                    ret[1] = comp.getFileName();
                }
            }
            else if (command.startsWith(PRINT_COMP_CACHE_CMD)) {
                String rid = command.substring(PRINT_COMP_CACHE_CMD.length(),command.length());
                fileComposite comp = findComposite(rid);
                ret = new String[1];
                if (null == comp) {
                     ret[0] = "-1";
                }
                else {
                  ret[0] = "0";
                  comp.printCacheForDebugging();
                }
            }
            else if (command.startsWith(REMOVE_TAG_FROM_COMP_CACHE_CMD)) {
                String idAndTag = command.substring(REMOVE_TAG_FROM_COMP_CACHE_CMD.length(),command.length());
                String[] tokens = idAndTag.split(",");
                fileComposite comp = null;
                if (tokens.length == 3) {
                    comp = findComposite(tokens[0]);
                }
                ret = new String[1];
                if (null == comp) {
                    ret[0] = "-1";
                }
                else {
                    ret[0] = "0";
                    int group = Integer.decode(tokens[1]);
                    int element = Integer.decode(tokens[2]);
                    comp.removeTagFromCache(new DMTag(group,element));
                }
            }
            else if (command.startsWith(CLEAR_COMP_CACHE_CMD)) {
                String rid = command.substring(CLEAR_COMP_CACHE_CMD.length(),command.length());
                fileComposite comp = findComposite(rid);
                ret = new String[1];
                if (null == comp) {
                    ret[0] = "-1";
                }
                else {
                    ret[0] = "0";
                    comp.clearCache();
                }
            }

        }
        catch (Exception ex) {
            Tap.log.log(Level.WARNING,"Error during command execution: ",ex);
        }

        return ret;
	}

	public DMiJob asynSend(String command) {
	
		return null;
	}

	/**
	 * Clears every composite cache reachable from pat and allFileObjects before those maps are
	 * emptied, since after that the composites can no longer be reached. It then rebuilds
	 * everything through reInit.
	 */
	public void ClearCache() {	//clear the cache in all levels
        objectList.clear() ;
        olist = null;
        Set keys = pat.keySet() ;
        Iterator it = keys.iterator() ;
        fileComposite[] comps ;
        while ( it.hasNext() ) {
            Object o = pat.get(it.next());
            comps = (fileComposite[])((fileObject)o).getComposites(null);
            if ( (comps!=null)&&(comps.length > 0) ) {
                for (int i =0; i < comps.length; i++) {
                    comps[i].clearCache() ;
                }
            }
        }
        pat.clear() ;
        keys = allFileObjects.keySet() ;
        it = keys.iterator() ;
        fileObject fo;
        while( it.hasNext() ){
        	fo = (fileObject) allFileObjects.get( it.next() );
        	fo.allChildObjects.clear();
            comps = (fileComposite[])fo.getComposites(null);
            if ( (comps!=null)&&(comps.length > 0) ) {
                for (int i =0; i < comps.length; i++) {
                    comps[i].clearCache() ;
                }
            }
        }
        allFileObjects.clear( );
        reInit();
	}

	public DMiJob[] getJobs() {
		DMiJob []jbs = new DMiJob[this.jobs.size()];
		for(int i=0;i<this.jobs.size();i++){
			jbs[i]=(DMiJob)this.jobs.get(i);
		}
		return jbs ;
	}
	
	public String getRootDir() {
		return dir.getAbsolutePath();
	}


	/**
	 * Copies every property into the job and queues it for the job thread started by init, then
	 * blocks in waitForCompletion.
	 */
	public void save(DMiObject o, Hashtable prop) {
	    fileJob j = new fileJob(this,fileJob.SAVE_OBJECT,o);
	    Enumeration keys = prop.keys() ;
	    String key = null ;
	    while(keys.hasMoreElements()) {
	    	key = (String)keys.nextElement() ;
		    (j).setProperty(key,prop.get(key)) ;	    	
	    }
	    (j).setJobHandle(j.hashCode());
	    addJob(j);
	    (j).waitForCompletion();
	}
	
	/**
	 * Saves run one after another, each waiting for the previous job to finish.
	 */
	public void save(DMiObject[] o, Hashtable prop) {
	    for(int i =0 ; i < o.length; i++)  {
	    	save (o[i],prop);
	    }		
	}

	public void save(DMiComposite o, Hashtable prop) {
	    fileJob j = new fileJob(this,fileJob.SAVE_COMPOSITE,o);
	    Enumeration en  = prop.keys() ;
	    String key = null ;
	    while(en.hasMoreElements()) {
	    	key = (String)en.nextElement() ;
		    (j).setProperty(key,prop.get(key)) ;	    	
	    }
	    (j).setJobHandle(j.hashCode()) ;
	    addJob(j);
	    (j).waitForCompletion();
   }
	
	/**
	 * notifyAll wakes the job-manager thread if it is waiting on an empty list.
	 */
	public void addJob(fileJob j) {
		synchronized(jobs) {
			jobs.add(j) ;
			jobs.notifyAll() ;
		}
	}
    public void removeJob(fileJob j){
           synchronized(jobs){
                  jobs.remove(j);
            }
      }

    private void clearJobs() {
        synchronized(jobs) {
            jobs.clear();
        }
    }

	/**
	 * Lets garbage collection run close if it was never called.
	 */
	protected void finalize() throws Throwable{
        close();
		super.finalize();
	}

    Thread th = null;
	/**
	 * Every 200 ms the daemon thread starts the first pending job, one per pass, and waits on jobs
	 * while the list is empty. A non-empty list with no pending job keeps it polling. It stops
	 * once closeCalled is set; the interrupt sent by close ends a sleep or wait early.
	 */
	private void setupJobManager() {
		th = new Thread( new Runnable(){
			public void run(){
				while( !closeCalled ){
                      try{
                        java.lang.Thread.currentThread().sleep(200);
                        synchronized(jobs){
						    if(!jobs.isEmpty()){
							    for(int i=0; i<jobs.size(); i++){
								    // start the first job that is still waiting
								    if(((fileJob)jobs.get(i)).getState() == fileJob.JOB_PENDING){
									   (((fileJob)jobs.get(i))).start();
									    break;
								    }
							    
							    }
							
						    }else{
                                jobs.wait();
                            }
                        }
                      }catch( Exception e ){
                          if(!(e instanceof InterruptedException))
                            e.printStackTrace();
					  }

				} //while
			}
		}, "fileSession.JobMgr" );
		th.setDaemon(true);
		th.start();
	}


    /**
     * Makes close idempotent and ends the job-manager loop.
     */
    boolean closeCalled = false;
    /**
	 * @see com.ge.med.terra.tap.dm.peer.DMiSession#close()
	 */
	public void close() {
        // Only the first call acts. It stops the peer thread, drops all listeners, interrupts the
        // job thread and discards queued jobs; p2pcomm and th are created by init, so close
        // expects init to have run.
        if (!closeCalled) {
            closeCalled = true;
            p2pcomm.killThread();
            clearDMEventListener();
            try {
                th.interrupt();
            } catch (Exception e) {
                System.out.println("Handled Exception: " + e.getMessage()) ;
            }

            clearJobs();
        }
	}

}
