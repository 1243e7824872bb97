/*
 * Represents one node of a patient, study, series or image hierarchy, built over fileComposite
 * instances that share this node's unique values at its level. Related nodes are created lazily in
 * createHashmap, registered in the session under their TagValueList, and cached per level in
 * allChildObjects, so repeated getRelated calls reuse the same objects. Attribute reads go to the
 * first composite. setValues holds a server socket on the session's update port and writes
 * recovery files while it rewrites every composite's file in a staging directory, then renames the
 * results over the originals. delete removes the files and unlinks this object from each object in
 * the session.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.jdbIE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;

public class fileObject extends fileObjectBase implements DMiObject, DMTagValueInterface
{
	protected  fileSession session;
	/**
	 * Supplies the level name through getIEName, which getType returns and getRelated compares
	 * against.
	 */
	jdbIE ie;

	public fileObject(fileSession session, fileComposite c, jdbIE ie)
	{
		this.session = session;
		compList = new fileComposite[1];
		compList[0] = c;
		this.ie = ie;
		// Must follow the assignment of ie, because getType reads it to choose which unique values
		// form the registration key.
		session.addFileObject(c.getUniqueValues(getType()),this);
	}

	/**
	 * Adds c only when its unique values at this level equal those of the first composite, so the
	 * composites in compList stay on one node; a mismatched composite is ignored without notice.
	 * Expects at least one composite already present.
	 */
	protected void addCompositeIfValid(fileComposite c)
	{
		  TagValueList tvl_a = compList[0].getUniqueValues(getType());
		  TagValueList tvl_b = c.getUniqueValues(getType());
		  if ( tvl_a.equals(tvl_b))
		  {
		  	addComposite(c);
	      }

	}


	/**
	 * Returns this object alone when asked for its own level. Otherwise it takes candidates from
	 * createHashmap, keeps those the query accepts (a null query accepts all), and trims the array
	 * to the number kept. For a level above this one the map has a single entry, so at most one
	 * ancestor comes back.
	 */
	public DMiObject[] getRelated(String IEType, DMQuery query)
	{
		if (IEType.equals(ie.getIEName()))
			return new fileObject[]{this};

		HashMap childList = createHashmap(IEType);
		fileObject[] fileObjs = new fileObject[childList.size()];
		Iterator i = childList.values().iterator();
		int count = 0;
		while (i.hasNext())
		{	
			Object obj = i.next();
			fileObject o = (fileObject)obj;
			if (query != null &&  ! query.valid(o))
				continue;
			fileObjs[count ++] = o;
		}
		fileObject[] out = new fileObject[count];
		System.arraycopy(fileObjs, 0 , out, 0, count );
		return out;
	}

	/**
	 * Ordered from the top of the hierarchy down; isBelowMe depends on this order and matches
	 * against it without regard to case.
	 */
	static private String[] levels = {"patient","study", "series", "image"};

	/**
	 * Walks levels top-down and sets found on reaching this object's level, then returns true if
	 * ieType appears at or after that point. A series object asked for image finds series at index
	 * 2 and image at 3, so the result is true. Asked for study, it meets study at 1 before found
	 * is set, so the result is false. An equal level gives true, and an unknown level on either
	 * side gives false.
	 */
	private boolean isBelowMe(String ieType)
	{
		String mytype = getType();
		boolean found = false;
		for (int i=0; i < levels.length; i++)
		{
			if (levels[i].equalsIgnoreCase(mytype))
				found = true;
			if (levels[i].equalsIgnoreCase(ieType) && found)
				return true;
		}
        	return false;
	}

    /**
     * Maps a level name to a map of TagValueList to fileObject. It is filled on the first request
     * for a descendant level and pruned by delete.
     */
    HashMap allChildObjects = new HashMap();
    /**
     * A single-entry map reused for ancestor lookups; each call clears it, so a result a caller
     * still holds changes on the next call.
     */
    HashMap tmpContainer = new HashMap();
	private HashMap createHashmap(String ieType)
	{
		if ( isBelowMe(ieType))
		{	
			// Returns the cached grouping for this level, so composites added after the first call
			// are not regrouped.
			if ( allChildObjects.containsKey(ieType))
				return (HashMap)allChildObjects.get(ieType);

		
			HashMap childList = new HashMap();
			for (int i=0; i < compList.length; i++)
			{
				// Composites with equal unique values at ieType share one child. The session
				// lookup reuses an object already created by another parent or by an earlier call.
				TagValueList	tl = compList[i].getUniqueValues(ieType);
				if (childList.containsKey(tl))
					((fileObject)childList.get(tl)).addComposite(compList[i]);	
				else
				{	
					fileObject newobj = session.getFileObject(tl);
					if (newobj == null)
					{	
						newobj = new fileObject(session, compList[i], compList[i].getCIOD().getIE(ieType));
						session.addFileObject(tl, newobj);
					}
					childList.put(tl, newobj);
				}
			}
			allChildObjects.put(ieType, childList);
			return childList;
		}
		// Reached for levels above this one, and for unknown ones. The ancestor is found through
		// the first composite's values at that level.
		TagValueList			tl = compList[0].getUniqueValues(ieType);
		fileObject fo = session.getFileObject(tl);
		// If the ancestor is not registered yet, asking the patient object for that level makes it
		// create and register all its descendants there, and then the lookup is retried. This
		// relies on the patient object already being in the session.
		if ( fo == null)
		{	
			TagValueList pval	= compList[0].getUniqueValues("patient");
			fileObject pat = session.getFileObject(pval);
			pat.getRelated(ieType, null);
			fo = session.getFileObject(tl);
		}
		tmpContainer.clear();
		tmpContainer.put(ieType, fo);
		return tmpContainer;
	}

	public void setLock(int lockType) {throw new UnsupportedOperationException("Method getLock() not yet implemented.");}
	public int getLock() {throw new UnsupportedOperationException("Method getLock() not yet implemented.");}

    /**
     * When true, the callback form runs on a new thread and returns at once; by default it runs on
     * the caller's thread.
     */
    static boolean OLD_GETRELATED = false;

    /**
     * Open only while setValues runs. Binding the fixed update port throws if the port is already
     * bound, so a concurrent update fails.
     */
    ServerSocket socket;
	/**
	 * Passes each child that the query accepts to cb and stops as soon as gotOne returns false.
	 * Unlike the array form, it has no shortcut for this object's own level.
	 */
	public void getRelated(final String type, final DMQuery q, final DMiObjectReceiver cb)
	{
        Runnable r = new Runnable()
		{
			public void run()
			{			
				HashMap childList = createHashmap(type);
				Iterator i = childList.values().iterator();
				while (i.hasNext())
				{	
					Object obj = i.next();
					fileObject o = (fileObject)obj;
					if (q != null && ! q.valid(o))
						continue;
					if ( ! cb.gotOne(o) )
						break;
				}
			}
        };
        
        if (OLD_GETRELATED) new Thread(r).start();
        else r.run();
	}

	public String getType()
	{
		return ie.getIEName();
	}

	/**
	 * Ignores a composite that is already present by identity, so repeated grouping passes add no
	 * duplicates; otherwise it grows the array by one. The cast fails for a DMiComposite that is
	 * not a fileComposite.
	 */
	protected void addComposite(DMiComposite comp)
	{
		for (int i=0; i < compList.length; i++)
		{
			if (comp == compList[i])
				return;
		}
		fileComposite [] c = new fileComposite[compList.length + 1];
		System.arraycopy(compList, 0, c, 0, compList.length);
		c[compList.length] = (fileComposite)comp;
	    compList = c;
       	}

	/**
	 * Reads only from the first composite, on the basis that the composites of one node share its
	 * attributes; with no composites it returns null.
	 */
	public Object getValue(DMTag t)
	{
		if (compList.length > 0)
			return compList[0].getValue(t);
		return null;
	}


	public void getValues(DMElement[] elements)
	{
		if (compList != null && compList.length > 0)
			compList[0].getValues(elements);
	}


    /**
     * The socket is bound first, so a second update fails before it writes anything. The method
     * then creates the stage, update and modified directories, falling back to the parent of the
     * session's first composite, and serializes the elements and the [type, ID] pair into two
     * files named by the current millisecond time.
     */
    private File[] setupCrashRecovery(DMElement[] elements) throws Exception
    {
        int portNum = fileSession.updateFlagSocket;     
        socket = new ServerSocket(portNum);

        // save the elements and the read id in case the program crashes
        File sessionDir = session.dir;
		if (sessionDir == null)
			sessionDir = new File(((fileComposite)session.getComposites()[0]).fileName).getParentFile();
		File stageDir = new File(sessionDir, session.stageFiles);
		stageDir.mkdir();
		File updateDir = new File(stageDir, session.updateFiles);
		updateDir.mkdir();
		File modifiedDir = new File(updateDir, session.modifiedFiles);
		modifiedDir.mkdir();

        String curTime = Long.toString(System.currentTimeMillis());
        File elemsFile = new File(updateDir, curTime + ".elems");
        File ridFile = new File(updateDir, curTime + ".rid");
        FileOutputStream fout = new FileOutputStream(elemsFile);
        ObjectOutputStream out = new ObjectOutputStream(fout);
        out.writeObject(elements);
        out.close();
        fout.close();

        fout = new FileOutputStream(ridFile);
        out = new ObjectOutputStream(fout);
        out.writeObject(new String[]{ getType(), getID() });
        out.close();
        fout.close();
        return new File[]{ elemsFile, ridFile };
    }
    
    /**
     * Deletes the recovery files, closes the socket and clears the field, so a later update can
     * bind the port again.
     */
    private void cleanupCrashRecovery(File[] backupFiles) throws IOException
    {   
        if (backupFiles != null) {
            for (int i = 0; i < backupFiles.length; i++) {
                backupFiles[i].delete();
            }
        }
        if (socket != null) socket.close();
        else System.out.println("socket was already null!! ??");
        socket = null;        
    }
    
    
	/**
	 * Recovery files are written before any data file is touched and are removed once the work
	 * ends, whether it succeeded or failed. Any failure, including a port in use, is rethrown as
	 * DMException; the update event is sent only after success, because an exception skips it.
	 */
	public void setValues(DMElement[] elements)
	{
	    File[] backupFiles = null;
	    try {
	        System.out.println("In setValues()");
	        backupFiles = setupCrashRecovery(elements);
	        setValuesWork(elements);
    	} catch (Exception e) {
    		throw new DMException("Update failed ... someone else may be updating" + e.getLocalizedMessage());
    	} finally {
    	    try {
    	        cleanupCrashRecovery(backupFiles);
    	    } catch (IOException ex) {
    	        throw new DMException("crash recovery cleanup failed: " + ex.getLocalizedMessage());
    	    }
    	}
		session.sendEvent(2, "Update", getID());
}
    
    /**
     * All files are written to the modified directory under their original names before any
     * original is replaced, so a failure in the first loop leaves the originals intact.
     */
    private void setValuesWork(DMElement[] elements)
    {
		File sessionDir = session.dir;
		if (sessionDir == null)
			sessionDir = new File(((fileComposite)session.getComposites()[0]).fileName).getParentFile();
		File stageDir = new File(sessionDir, session.stageFiles);
		stageDir.mkdir();
		File updateDir = new File(stageDir, session.updateFiles);
		updateDir.mkdir();
		File modifiedDir = new File(updateDir, session.modifiedFiles);
		modifiedDir.mkdir();
		
		fileComposite[] comps = (fileComposite[])getComposites(null);

		// make the new files
		for (int i = 0; i < comps.length; i++)
		{
		    try {
			    DicomComposite data = new DicomComposite();
			    FileInputStream fis = new FileInputStream(comps[i].getFileName());
			    data.read(fis);
			    fis.close();
			    data.setValues(elements);
			    File f = new File(modifiedDir, new File(comps[i].getFileName()).getName());
			    f.createNewFile();
			    FileOutputStream fos = new FileOutputStream(f);
			    data.write(fos, true);
			    fos.close();
		    } catch (Exception e) {
		        e.printStackTrace();
		        throw new DMException("Unable to update " + comps[i].getFileName() + ": " + e.getLocalizedMessage());
		    }
		}
		
		// move all files back to their correct locations
        File[] updatedFiles = modifiedDir.listFiles();
        for (int i = 0; i < updatedFiles.length; i++)
        {
            final String fileName = updatedFiles[i].getName();
            
            // first look in the main directory to see if the file exists
    		File[] orig = sessionDir.listFiles(new FilenameFilter() {
    			public boolean accept(File dir, String name)
    			{
    				return name.equals(fileName);
    			}});
            
            // if not, look in new files
            if (orig.length == 0) {
        		orig = new File(sessionDir + File.separator + session.newFiles).listFiles(new FilenameFilter() {
        			public boolean accept(File dir, String name)
        			{
        				return name.equals(fileName);
        			}});
            }
            
            // delete original file, move new file to its place
            orig[0].delete();
            if ( updatedFiles[i].renameTo(orig[0]) == false)
                throw new DMException("Unable to update " + updatedFiles[i].getName());
        }
    		
        // Each directory is removed only if it is empty; a failed delete is printed and otherwise
        // ignored.
        if (!modifiedDir.delete()) System.out.println("Unable to delete " + modifiedDir.getAbsolutePath());
		if (!updateDir.delete()) System.out.println("Unable to delete " + updateDir.getAbsolutePath());
		if (!stageDir.delete()) System.out.println("Unable to delete " + stageDir.getAbsolutePath());
	}

		
    /**
     * Without a query the internal array itself is returned, not a copy, so callers share it.
     */
    public DMiComposite[] getComposites(DMQuery q)
	{
		if (q == null)
			return compList;
		fileComposite[] tmp = new fileComposite[compList.length];
	        int count = 0;
	        for (int i=0; i < compList.length; i++)
	        {
			tmp[count ++] = compList[i];
		}
		fileComposite[] res = new fileComposite[count];
		System.arraycopy(tmp, 0 , res, 0, count );
		return res;
	}


	public int getNumberOfComposites(DMQuery q)
	{
		return compList.length;
	}


	public int getNumberOfRelated(String ieType, DMQuery q)
	{
		return getRelated(ieType,q).length;
	}

	/**
	 * Joins each composite's file name, or its URL when the name is null, with "|"; files a and b
	 * give "a|b". Returns null when there are no composites.
	 */
	public String getFileNames()
	{
		String fileNames = null;
		for (int i=0; i < compList.length; i++)
		{
			String file = compList[i].getFileName();
			if (file == null)
				file = compList[i].getUrl();
			if (fileNames == null)
				fileNames = file;
			else
				fileNames = fileNames + "|"+ file;
		}
		return fileNames;
	}


	public DMTag[] getTags()
	{
		return null;
	}


    /**
     * Needs at least one composite, because it reads the first one.
     */
    public String getIdString()
    {
		TagValueList tvl = compList[0].getUniqueValues(getType());
		return tvl.toString();	
	}


	/**
	 * Drops every composite in clist from compList by identity and keeps the order of the rest. If
	 * tobeDel is given, it also removes the first entry equal to it from each cached child map.
	 * delete() calls this on every object in the session.
	 */
	void delete(fileComposite[] clist, fileObject tobeDel)
	{
		fileComposite[] tmpList = new fileComposite[compList.length];
		int count = 0;
		for (int i=0; i < compList.length; i++)
		{
			boolean found = false;
			for (int j=0; j < clist.length; j++)
			{
				if (compList[i] == clist[j])
				{
					found = true;
					break;
				}
			}
			if ( ! found)
				tmpList[count ++] = compList[i];
		}
		fileComposite[] newList = new fileComposite[count];
		System.arraycopy(tmpList, 0 , newList, 0, count );
		compList = newList;

		if (tobeDel == null)
			return;

        Iterator iter = allChildObjects.values().iterator();
    	while (iter.hasNext())
	       {
	    	HashMap item = (HashMap)iter.next();
	    	if (item.containsValue(tobeDel))
			{
			    	Iterator iter2 = item.keySet().iterator();
				while (iter2.hasNext())
					{
				    	Object key = iter2.next();
					if (item.get(key).equals(tobeDel))
					{
				    	item.remove(key);
						// Leaving the key iteration right after the removal is required, since
						// advancing an iterator over the key set after a map removal throws
						// ConcurrentModificationException.
						break;
					}
				}
			}

	}

     }


	public void delete()
	{
		// The old array is kept so that other objects can drop the same composites once this list
		// is emptied. The ID is read first, because getID depends on the first composite.
		fileComposite[] deleted = compList;
		String id = getID();
		for (int i=0; i < compList.length; i++)
		{
			compList[i].deleteFile();
		}
		compList = new fileComposite[0];
		session.removeCach(this);
		Iterator i = session.getListOfFileObjects();
		while (i.hasNext())
		{
			fileObject f = (fileObject)i.next();
			f.delete(deleted, this);
		}
		session.sendEvent(2, ie.getIEName()+ " removed", id);
	}

	/**
	 * Incremented by attach and decremented by detach.
	 */
	int refCount=0;
 	public void attach()
	{
		refCount ++;
	}


  	public void detach()
	{
		refCount --;
	}


 	public String getID()
	{
		if (getType().equalsIgnoreCase("Patient"))
		   return "P|"+ getValue(new DMTag(0x0010,0x0010)) + "|" + getValue(new DMTag(0x0010,0x0020)) + "|" +
	              getValue(new DMTag(0x0010,0x0030));
		else if (getType().equalsIgnoreCase("Study") ||    getType().equalsIgnoreCase("Exam"))
			return "E|"+ getValue(new DMTag(0x0020,0x000d));
		else if (getType().equalsIgnoreCase("Series"))
			return "S|"+ getValue(new DMTag(0x0020,0x000e));
		else if (getType().equalsIgnoreCase("Image"))
			return "I|"+ getValue(new DMTag(0x0008,0x0018));
		else
			return "UNKNOWN";
	}



         public DMiImage[] getImages(DMTag[] tags)
         {
		 // The image manager is paused while images are gathered. It is resumed even if getImages
		 // throws.
		 fileImageManager.getInstance().setPause(true);
		 try {
		DMiImage[] imgs = new DMiImage[compList.length];
		int count = 0;
		for (int i=0; i < compList.length; i++)
		{
			fileImage[] img= fileImage.getImages(compList[i], tags);
			if (img != null)
			{
				// Grows the buffer to fit the new images plus 20 spare slots: with 3 slots, 2 used
				// and 4 new images, it becomes 26.
				if (img.length +count > imgs.length)
				{	
					DMiImage[] new_imgs = new DMiImage[img.length +count + 20] ;
					System.arraycopy(imgs, 0 , new_imgs, 0, count ); 
					imgs=new_imgs;
				}
				System.arraycopy(img, 0 , imgs, count, img.length ); 			
				count += img.length;
			}
		}
		// Trims the buffer to the number of images actually gathered.
		DMiImage[] new_imgs = new DMiImage[count] ;
		System.arraycopy(imgs, 0 , new_imgs, 0, count ); 
                return new_imgs;
		 } finally {
		fileImageManager.getInstance().setPause(false);
		 }
        }

}
