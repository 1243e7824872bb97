package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Since the DicomObject class in the provided DICOM library does not
 * provide an InputStream, this class is used to act as a wrapper and
 * convert the DicomObject into an InputStream by loading it into a
 * memory buffer.
 */
public class WrapperStream extends InputStream implements UsesJdt{
  
  /**
   * When set, this UID is written into the file meta information before the object is encoded.
   */
  String transferSynax = null;
  private DicomObject dicomObj;
  private InputStream is = null;
  private boolean loaded = false;
  
  /**
   * Create a new WrapperStream for the provided DicomObject.
   * 
   * @param obj The DicomObject to represent
   */
  public WrapperStream(DicomObject obj){
    dicomObj = obj;
  }
  
  /**
   * Create a new WrapperStream for the provided DicomObject
   * and ensure the DICOM FileMetaData Transfer Syntax UID matches
   * the UID specifed by <i>transferSyntaxHint</i> before returning.
   * 
   * @param obj The DicomObject to represent
   * 
   * @param transferSyntaxHint The transfer syntax hint.
   */
  public WrapperStream(DicomObject obj, String transferSyntaxHint){
    dicomObj = obj;
    transferSynax = transferSyntaxHint;
  }
  
  /**
   * Create a WrapperStream instance to delegate all read, skip, mark, reset, 
   * and available requests to <i>in</i>. 
   * 
   * @param in The InputStream to wrap
   */
  public WrapperStream(InputStream in){
    is = in;
    // An already-open stream needs no encoding, so load() is never run for it.
    loaded = true;
  }
  
    public int read() throws IOException {
      if(!loaded) load();
      return is.read();
    }
    
    public int read(byte [] b) throws IOException{
      return read(b, 0, b.length);
    }
    
    public int read(byte [] b, int off, int len)
      throws IOException{
      if(!loaded) load();
      // InputStream.read(byte[],int,int) calls read() for each byte, so every byte goes through
      // the loaded buffer.
      return super.read(b, off, len);
    }
    
    public long skip(long n) throws IOException {
      if(!loaded) load();
      return is.skip(n);
    }
    
    public int available() throws IOException {
      if(!loaded) load();
      return is.available();
    }
    
    /**
     * Closing before any read does nothing, because the buffer has not been built yet.
     */
    public void close() throws IOException {
      if(is != null)
        is.close();
    }
    
    public synchronized void mark(int readlimit) {
      if(!loaded) load();
      is.mark(readlimit);
    }
    
    public synchronized void reset() throws IOException {
      if(!loaded) load();
      is.reset();
    }
    
    public boolean markSupported() {
      if(!loaded) load();
      return is.markSupported();
    }
    
    /**
     * Obtain an instance of the DicomObject delegated to by this class.
     */
    public DicomObject getDicomObject(){
    	// Each call rewrites the transfer syntax and sets the host name of this machine in the
    	// meta information, then returns the object itself.
    	if(transferSynax != null){
    		DicomObject meta;
    		try{
    			meta = dicomObj.getFileMetaInformation();
    			if(meta != null){
    				meta.set(31, transferSynax);
    				meta.set(34, InetAddress.getLocalHost().getHostName());
    				dicomObj.setFileMetaInformation(meta);
    			}
    		}catch(DicomException ex){
    			ex.printStackTrace();
    		}catch(UnknownHostException ex){
    			ex.printStackTrace();
    		}
    	}
        return dicomObj;
    }
    
    private void load(){
      if(loaded) return;
      
      try{
	// The whole object is encoded into memory on first access, so its size is bounded by the heap.
	ByteArrayOutputStream bout = new ByteArrayOutputStream();
	
    DicomObject meta = dicomObj.getFileMetaInformation();
    if(transferSynax != null && meta != null){
    	meta.set(31, transferSynax);
    	dicomObj.setFileMetaInformation(meta);
    }
	dicomObj.write(bout, true);
	byte [] data = bout.toByteArray();
	is = new ByteArrayInputStream(data);
	
	// Set only when encoding succeeds; after a failure "is" stays null and the calling method will
	// throw a NullPointerException.
	loaded = true;
	
      }catch(IOException ex){
	//not expected when writing to memory; ignored
      }catch(DicomException ex){
    	  ex.printStackTrace();
      }
    }
}
