package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

/*
 * The class is basically a list of files that need deletion
 * the list is stored into a file in the given directory
 * a background thread deletes the files as it can
 */
public class DeleteList {

	/**
	 * The list file is named ToDeleteList and sits directly inside the directory passed to the
	 * constructor.
	 */
	private String filename = "ToDeleteList";
	private File 	topdir 	;
	private File	delFileList;
	/**
	 * This is an in-memory mirror of the list file; modTime records when the file was last read so
	 * that outside edits are noticed.
	 */
	private HashSet<String>		fileSet	= new HashSet<String>();
	private long		modTime	;
	Thread	delThread;
	
	
	/**
	 * @param delFileLocation directory with the delete list file
	 */
	public DeleteList(String delFileLocation) {
		this.topdir = new File(delFileLocation);
		if(!topdir.exists()){
			throw new IllegalArgumentException(delFileLocation + " does not exist");
		}
		
		// A missing list file is allowed; it is created on the first add or remove.
		delFileList	= new File(topdir,filename);
		if(delFileList.exists()){
			loadFileSet();
		}
		
	}
	
	
	/*
	 * Reads the entries of the text based delete list within the filesystem into the file set
	 */
	private void loadFileSet(){
		//First get the last modified time for the delete list
		modTime	= delFileList.lastModified();
		
		FileReader		fr	= null;
		BufferedReader	br	= null;
		try{
			fr	= new FileReader(delFileList);
			br = new BufferedReader(fr);
			
			String s;
			// Each line is one path. Lines are added as read, so a blank line becomes an empty
			// entry. The set is cleared first so that it matches the file after a reload.
			fileSet.clear();
			while((s = br.readLine()) != null){
				fileSet.add(s);
			}
					
			br.close();

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (null!=fr) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null!=br) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void main(String[] args) {
		try{
			String dir = "C:\\Tmp\\pesitest\\p3\\e3\\s8";
			File[] listFiles = SimpleUtilities.getFilesRecursively(new File(dir));
			DeleteList df = new DeleteList("C\\tmp");
			
			System.out.println("=========================================");
			System.out.println("Adding the tobeDeleted Files in the to-be-deleted list...");
			for (int i = 0; i < listFiles.length; i++) {
				df.addFileToDeleteList(listFiles[i].getPath());
			}
			System.out.println("=====DONE======");
			System.out.println();
			
			System.out.println("The following entries should exist in the deleted file");
			for (int i = 0; i < listFiles.length; i++) {
				boolean	exists	= df.isExists(listFiles[i].getPath());
				System.out.println("Found entry : " + listFiles[i].getPath() + " in the deleted file? " + exists);
			}
			System.out.println();
			
			/*
			 * Remove the deleted file from the to-be-deleted file list.
			 */
			System.out.println("===========================================");
			System.out.println("Removing the already deleted Files from the to-be-deleted list...");
			for (int i = 0; i < listFiles.length; i++) {
				df.removeFileFromDeleteList(listFiles[i].getPath());
			}
			System.out.println("=====DONE======");
			System.out.println();
			
			System.out.println("The following entries should NOT exist in the deleted file");
			for (int i = 0; i < listFiles.length; i++) {
				boolean	exists	= df.isExists(listFiles[i].getPath());
				System.out.println("Found entry : " + listFiles[i].getPath() + " in the deleted file? " + exists);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Appends the path unless it is already listed, so the list holds no duplicates, then makes
	 * sure the reconcile thread is running.
	 */
	public synchronized void addFileToDeleteList(String fileToDelete) {
		FileWriter	fw	= null;

		try {
			this.delFileList.createNewFile();
			
			// isExists reloads the set if the file changed, so duplicates written by other writers
			// are also caught.
			if(this.isExists(fileToDelete))return;
			
			fw	= new FileWriter(delFileList, true);
			String toWrite = fileToDelete;
			fw.write(toWrite+"\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally{
			if (null!=fw) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// This step runs even when the write failed, so the set can hold a path that the file does
		// not.
		fileSet.add(fileToDelete);
		this.modTime	= delFileList.lastModified();
		startBackgroundReconcile();
	}

	/**
	 * Tries an immediate delete and queues the absolute path only on failure, for example when the
	 * file is locked.
	 */
	public void deleteFile(File f){
		boolean ret	= f.delete();
		if(ret==false){
			addFileToDeleteList(f.getAbsolutePath());
		}
	}

	/**
	 * Returns false when the path is not queued, and true once it has been removed from the list.
	 */
	public boolean unDeleteFile(String f){
		//if it exists in the fileset, just remove it from the d-list so the background reconcile leaves it alone
		boolean ret	= isExists(f);
		if(ret==false)return false;
		else
			removeFileFromDeleteList(f);
		
		return true;
	}
	
	
	/**
	 * Starts at most one live thread. After it exits on an empty set, the next add starts a new
	 * one.
	 */
	private void startBackgroundReconcile(){
		//FORCE a single background thread to exist
		if(delThread!=null && delThread.isAlive())return;
		
		delThread	= new Thread(){
			public void run(){
				while(true){
					try {
						// The first pass runs one minute after start, and later passes run once a
						// minute.
						Thread.sleep(60*1000);
						// It iterates over a snapshot because removeFileFromDeleteList changes
						// fileSet during the loop.
						String[] fileArr;
						synchronized(DeleteList.this){
							fileArr= fileSet.toArray(new String[fileSet.size()]);
						}
						for(String f: fileArr){
							boolean	ret	= new File(f).delete();
							if(ret==true){
								removeFileFromDeleteList(f);
							}
						}
					
						// The thread stops once every queued file has been deleted. A path that
						// can never be deleted keeps it running forever.
						synchronized(DeleteList.this){
							if(fileSet.isEmpty()){
								delThread	= null;
								break;
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
			}
		};
		// As a daemon thread, it does not keep the JVM alive, so pending deletes wait for the next
		// process that loads the list.
		delThread.setDaemon(true);
		delThread.start();
	}
	
	/**
	 * Rewrites the list without the matching line through a .tmp file, then swaps it in by delete
	 * and rename.
	 */
	public synchronized void removeFileFromDeleteList(String deletedFile){
		File tempFile = new File(this.delFileList.getAbsolutePath()+".tmp");
		
		try {
			this.delFileList.createNewFile();
			
			if(!this.isExists(deletedFile)) return;
			
			BufferedReader br = new BufferedReader(new FileReader(this.delFileList));
			PrintWriter pw = new PrintWriter(new FileWriter(tempFile));
			String line = null;
			
           while ((line = br.readLine()) != null) {
               // The file line is trimmed before the compare, but the argument is not.
               if (!line.trim().equals(deletedFile)) {
                   pw.println(line);
                   pw.flush();
               }
           }
           pw.close();
           br.close();

			// Delete the original file
           if (!delFileList.delete()) {
               System.out.println("Could not delete file");
               return;
           }

           // Rename the new file to the filename the original file had.
           if (!tempFile.renameTo(delFileList))
               System.out.println("Could not rename file");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The in-memory entry is dropped even when the delete or rename failed, so the set may no
		// longer match the file.
		fileSet.remove(deletedFile);
		this.modTime	= delFileList.lastModified();
	}
	
	
	public synchronized boolean isExists(String filename){
		try {
			if(!this.delFileList.exists())return false;
			
			// The file is reloaded only when it is newer than the last read or write this instance
			// made.
			if(modTime<this.delFileList.lastModified())loadFileSet();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return fileSet.contains(filename);
	}
	
}
