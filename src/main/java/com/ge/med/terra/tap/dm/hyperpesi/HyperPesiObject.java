/*
 * Represents one stored object backed by a file or directory, reading values first from a
 * per-directory store keyed by its file name and otherwise from the inherited values. The session
 * supplies that store from the parent directory path, and writes reach it only when the value
 * changes. Deletion removes the object's files and store entry, then walks up the tree removing
 * emptied parent directories until the session root.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.pesi.PesiObject;
import com.ge.med.terra.tap.dm.pesi.PesiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;

public class HyperPesiObject extends PesiObject{

	private HashSet cache	= new HashSet(); //Set of parsed tags to cache
	private String name;
	private File path;
	private HyperPesiObjectStore  store;
	
	private HyperPesiSession session	= null;
	
	public HyperPesiObject(String type, File path, HyperPesiSession ses) {
		super(type, path, ses);
		this.path	= path;
		// Dots become underscores, so a file named a.b is kept under key a_b in its parent
		// directory's store.
		this.name	= path.getName().replace('.', '_');
		this.session= ses;
		store = ses.makeObjectStore(path.getParent());
	}

	
	public void setCacheValue(tagValue tv ){
		Object o = store.getValue(name,tv.group,tv.element);
		// The same reference skips the write; otherwise equals decides, so a null new value over a
		// stored non-null one is still written.
		if (tv.value != o) {
			if (tv.value == null || !tv.value.equals(o)) {
				store.setValue(name, tv.group, tv.element, tv.value);
			}
		}
	}
	
	
	/**
	 * get the value from storage, NOT use the aux calculate method
	 * @param tv
	 * @return
	 */
	public Object getCacheValue(DMTag tv){
		return store.getValue(name,tv.getGroup(),tv.getElement());
	}

	protected PesiObject makePesiObject(String type, File path, PesiSession session) {
		return ((HyperPesiSession)session).makePesiObject(type, path);
	}

	void cache(String c) {
		if (c == null) {
			return;
		}
		// The pipe is escaped because split takes a regex; a string such as a|b yields two tag
		// strings.
		String[] tags = c.split("\\|");
		for(int i=0; i<tags.length; i++){
			cache.add(DMTag.parseTagString(tags[i]));
		}
	}	
	

	
	public Object getValue(DMTag t) {
		Object v = store.getValue(name, t.getGroup(), t.getElement());
		if (v != null) {
			return v;
		}else {
			return super.getValue(t);
		}

	}

	
	public void getValues(DMElement[] elements) {
		super.getValues(elements);		
	}
	
	
	public void setValues(DMElement[] elements) {
		super.setValues(elements);
	}	
	
	
	public void delete() {		
		File f	= path.getParentFile();		
		int index	= getLevelNumber(getType());
		// The parent directory is treated as the next level up; an unknown type gives -1, so
		// parentIndex becomes 0.
		int parentIndex	= index+1;		
		SimpleUtilities.deleteFilesRecursively(this.path);		
		store.delete(this.name);
		cleanup(f,parentIndex);
	}
	
	public void setLock(int lockType) {
		
	}
	
	
	private void cleanup(File f, int index){
		if(null==f)return;
		File	p;
		File fileToDelete = f;
	// Stops at the session root or at the first directory still holding a subdirectory, so shared
	// ancestors survive.
	nextFile:	while (null != fileToDelete && !fileToDelete.equals(session.rootDir)) {		
			File[]	subDirs	= fileToDelete.listFiles(new FileFilter(){
				public boolean accept(File dir) {
					return dir.isDirectory();
				}});
			
			if(subDirs.length>0){
				System.out.println("Other subdirectories found under the parent node.. returning..");
				break nextFile;
			}
			
			p	= fileToDelete.getParentFile();
			
			HyperPesiObject delObj	= new HyperPesiObject(levels[index],fileToDelete,session);
			
			/*
			 * remove all files before removing the parent node
			 */
			File[] toDeleteArray = fileToDelete.listFiles();
			// Plain files are removed first because File.delete fails on a non-empty directory.
			for (File toDel : toDeleteArray) {
				toDel.delete();
			}
			delObj.store.delete(delObj.name);
			fileToDelete.delete();			
			fileToDelete	= p;
		}
	}
	
	private static int getLevelNumber(String levelString) {
		for (int i = 0; i < levels.length; i++) {
			if (levels[i].equalsIgnoreCase(levelString)) {
				return i;
			}
		}
		return -1;
	}
}
