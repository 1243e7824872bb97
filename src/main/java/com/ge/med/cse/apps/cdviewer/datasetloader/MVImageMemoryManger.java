/*
 * Keeps a process-wide cache of loaded images per series, shared through a single instance built
 * at class load. A static block also sets the Tap property tap.dm.ImageMemory to 20 when the class
 * is first loaded. putImages decides whether to cache based on free heap memory and the on-disk
 * size of the images, and getImages returns the cached array or null.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class MVImageMemoryManger {


	private static MVImageMemoryManger instance;

	
	//providing ImageMemory in MB.
	final int applicatiomemory=60;
	static{
		Tap.setProperty("tap.dm.ImageMemory","20" );
	}
	HashMap<DMObject, XjVolume> volumeMap = new HashMap<DMObject, XjVolume>();

	
	static HashMap<DMObject, DMImage[]> quickMap = new HashMap<DMObject, DMImage[]>();

	
	static {
		instance =new MVImageMemoryManger();
	}

	
	private MVImageMemoryManger() {
		
		
		
	}

	public static MVImageMemoryManger getInstance(){
		return instance;
	};

	public DMImage[] getImages(DMObject dmo) {

		if(quickMap.containsKey(dmo)){
			return quickMap.get(dmo);
		}
		return null;
	}

	

	public void putImages(DMObject series , DMImage[] images){
		
		
		if(series == null || images==null){
			return;
		}
		
		if(quickMap.containsKey(series)){
			return ;
		}
	
		//TODO: Implement a proper check here.
		long freeavailable=Runtime.getRuntime().freeMemory();
		int size =computeSize(images);
		long diff = freeavailable -size;

		// when memory is tight, replace the first cached series larger than this one
		if(diff <= 5000000){
			// Iteration follows HashMap order, so which larger entry gets replaced is not fixed;
			// if no cached entry is larger than the new images, they are not cached at all.
			Iterator<DMObject> dmoIt = quickMap.keySet().iterator();
			while(dmoIt.hasNext()){
				DMObject nextDMo = dmoIt.next();
				DMImage[] imgs = quickMap.get(nextDMo);
				int storedSize =computeSize(imgs);
				if(storedSize > size ){
					quickMap.remove(nextDMo);
					quickMap.put(series, images);
					return;
				}
			}
		}else{
			quickMap.put(series, images);
		}
		
		
	}
	
	

	
	

	/**
	 * Size is the sum of the lengths of each image's composite file; a missing file counts as
	 * zero.
	 */
	private static int computeSize(DMImage[] images) {
		int size =0;
		for(DMImage img : images){
			String filePath = img.getComposite().getFilePath();
			size += new File(filePath).length();
		}
		return size;
	
	}
}
