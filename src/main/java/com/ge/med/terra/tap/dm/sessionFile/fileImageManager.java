package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**  
 * manages the memory used by <code>DMiImages</code>
 * 
 */

public class fileImageManager {



	Vector list = new Vector();

	Thread loader;


	int maxMemory = 80000000; 
	int minMemory = 60000000;
	int currentMemory; 

	private boolean pause=true;



	private fileImageManager(int maxMemory) {
		// Megabytes to bytes in int arithmetic, so 20 gives 20971520 and a minimum of 15728640
		// (three quarters).
		this.maxMemory = maxMemory * 1048576; //convert MB to bytes
		this.minMemory = (this.maxMemory*3)/4;
		loader = new Thread() { public void run() { imageLoader();} };
		loader.setName("fileImageManager Image Loader");	
		loader.setDaemon(true);
		loader.setPriority(Thread.MIN_PRIORITY);
		loader.start();
	}

	private static fileImageManager mgr = null;

	public static fileImageManager getInstance() { 
		// A new manager, with a new loader thread, is built on first use and whenever the previous
		// loader thread has stopped.
		if (mgr ==null || !mgr.loader.isAlive() ) {
			fileImageManager old = mgr;
			if (mgr !=null) {
				Tap.log.warning("Image loader died restarting");
			}
			String mem="20";
			try {
				mem = Tap.getProperty("tap.dm.ImageMemory","20");			
			} catch (Exception ex) {
			}

			// If the property cannot be read, the default of 20 MB is used.
			int size = Integer.parseInt(mem);
			mgr= new fileImageManager(size);			
			if (old != null) {
				mgr.list.addAll(old.list);
				mgr.accessCount = old.accessCount;
				mgr.setPause(old.pause);
			}

		}
		return mgr;
	}

	boolean sleep = true;
	Object lock = new Object();

	private void imageLoader() {
		try { Thread.sleep(10); } catch (Exception ex) {};
		for (int k=0;;) {
			
			currentMemory = calcMemory();
			// every fifth pass wait until woken
			if ((k=(k+1)%5)==0) {
				try {
					synchronized (lock) {
						if (!sleep) {
							Thread.sleep(1);
						}
						// The loop waits until wake() clears the flag and notifies.
						while (sleep) {
							try { lock.wait();} catch (InterruptedException ex) { Tap.log.warning("Image loader wait interrupted"); }
						}
						// Reset so the next fifth pass blocks again unless wake() is called in
						// between.
						sleep = true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		
			DMiImage max = maxUnLoaded();
			DMiImage min = minLoaded();
			if (max!=null) {

				// Load freely below the minimum; between the minimum and the maximum, load only
				// images that must be loaded.
				if (minMemory > currentMemory || (maxMemory > currentMemory && State.isMustLoad(max) )) {
					max.loadImage();
					State.setLoad(max);
					sleep = false;
					continue;
				}			
				// At or above the limit, a must-load image replaces the least wanted loaded image.
				if (State.isMustLoad(max) ) {
					if (min!=null) {
						min.unloadImage();		
						State.setUnload(min);
					}	
					max.loadImage();
					State.setLoad(max);
					sleep = false;
				}

			} else if ( min!=null && maxMemory < currentMemory) {
				min.unloadImage();		
				State.setUnload(min);
				sleep = false;
			}
		}

	}


	//find the image with the highest state
	private DMiImage maxUnLoaded() {
		int max = 0;
		DMiImage maxFi = null;
		int i = 0;
		// Cleared references are removed in place, so the index is not advanced after a removal.
		while (i < list.size()) {
			WeakReference w = (WeakReference) list.get(i);
			DMiImage fi = (DMiImage) w.get();
			if (fi==null) {				
				list.remove(i);
				continue; // if its null it wont have a state
			}
			// On equal state, the image with the lower access count, meaning the older access,
			// wins.
			if (fi.getState() > max || ( fi.getState()==max && null!=maxFi && fi.getAccess() < maxFi.getAccess() ) ) {
				max = fi.getState(); 
				maxFi = fi;
			}					
			i++;
		}
		return maxFi;
	}

	private DMiImage minLoaded() {
		int min = 0;
		DMiImage minFi = null;
		int i = 0;
		while (i < list.size()) {
			WeakReference w = (WeakReference) list.get(i);
			DMiImage fi = (DMiImage) w.get();
			if (fi==null) {
				list.remove(i);
				continue;//if its null it wont have a state
			}

			// The search starts at 0 and a tie needs an earlier pick, so only images with a
			// negative state are ever returned.
			if (fi.getState() < min|| ( fi.getState()==min && null!=minFi && fi.getAccess() < minFi.getAccess() )) {
				min = fi.getState(); 
				minFi = fi; 
			}
			i++;
		}
		return minFi;
	}
	

	/**
	 * Add this image to the list of those managed
	 * @param fi
	 */
	public void addImage(DMiImage fi) {
		State.setInitalState(fi);
		list.add(new WeakReference(fi));
		wake();

	}
	int accessCount=0;
	
	/**
	 * Mark this image as just accessed
	 * @param fi
	 */
	public void access(DMiImage fi) {
		// Later accesses always get higher counts, which the loader uses to break ties.
		accessCount++;
		fi.setAccess(accessCount);		
	}

	/**
	 * Set this image so that it will be loaded as soon as possible
	 * @param fi
	 */
	public void setPreLoad(DMiImage fi) {
		State.setPreLoad(fi);
		access(fi);
	}

	/**
	 * Set the image so that it will be unloaded.
	 * If there is enough memory to hold it in memory it will not be unloaded
	 * but the will be least wanted image
	 * @param fi
	 */
	public void setPreUnload(DMiImage fi) {	
		State.setPreUnload(fi);
		access(fi);
	}
	

	/**
	 * Wakes the loader thread unless the manager is paused.
	 */
	public void startLoading() {
		wake();
	}


	private void wake() {

		// While paused, the loader is not notified and stays blocked at its next wait.
		if (pause) return;
		synchronized (lock) {
			sleep = false;
			lock.notifyAll();
		}
	}

	private int calcMemory() {
		return calcMemory(list);
	}
	private int calcMemory(Vector list) {
		int total = 0;
		for (int i=0; i< list.size(); i++) {
			WeakReference w = (WeakReference) list.get(i);
			DMiImage fi = (DMiImage) w.get();
			if (fi==null) {
				list.remove(i);
				i--;
			} else {
				total+=fi.memorySize();
			}
		}
		return total;
	}


	public boolean isPause() {
		return pause;
	}


	public void setPause(boolean pause) {
		this.pause = pause;
		if (!pause) {
			startLoading();
		}
	}



}
