package com.ge.med.terra.tap.dm.aw;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.dm.peerutils.ReadOnlyObject;
import com.ge.med.terra.tap.dm.peerutils.ReadOnlyObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileSession;
import com.ge.med.terra.tap.util.Shell;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class AWSession implements DMiSession{
  fileSession fs = new fileSession();
  /**
   * The environment is captured once, when the session is constructed, so later changes to it are
   * not seen by this session.
   */
  Properties env = Shell.getenv();
  public com.ge.med.terra.tap.dm.peer.DMiComposite getComposite(java.lang.String id){
       return fs.getComposite(id);
  }
  public com.ge.med.terra.tap.dm.peer.DMiComposite[] getComposites(){
       return fs.getComposites();
  }
  public int getNumberOfComposites(){
    return fs.getNumberOfComposites();
  }

  public com.ge.med.terra.tap.dm.peer.DMiObject[] getChildren(com.ge.med.terra.tap.dm.DMQuery q){
      // Query results are wrapped as read-only objects before being handed out.
      return ReadOnlyObject.wrap(fs.getChildren(q));
  }
  public com.ge.med.terra.tap.dm.peer.DMiObject[] getRelated(java.lang.String ieType,DMQuery q){
      return ReadOnlyObject.wrap(fs.getRelated(ieType, q));
  }
  public void getRelated(java.lang.String ieType,
                         DMQuery q,
                         com.ge.med.terra.tap.dm.peer.DMiObjectReceiver cb){
      fs.getRelated(ieType,
                          q,
                          new ReadOnlyObjectReceiver(cb));
  }
  public void getChildren(com.ge.med.terra.tap.dm.DMQuery q,
                         com.ge.med.terra.tap.dm.peer.DMiObjectReceiver cb){
      fs.getChildren(q,
                   new ReadOnlyObjectReceiver(cb));
  }
  public void init(java.lang.String session,
                   java.lang.String[] args){
     // ROOT_IMAGE_DIR overrides the built-in image pool location; the session and args parameters
     // do not affect it.
     String rid = env.getProperty("ROOT_IMAGE_DIR", "/export/home1/sdc_image_pool/images");
     fs.init(rid, null);
  }
 /**
  * <p>
  * Saves the composites of the given object
  * @param object   The DMiObject instance whose composites are to be saved
  * @param prop     A collection of name value pairs of properties; not used
  */
  public void save(DMiObject object, Hashtable prop){
     // All composites are fetched with a null query; a null result means nothing is saved.
     DMiComposite[] comp = object.getComposites(null);
     if (comp != null){
         for (int i = 0; i < comp.length; i++){
            save(comp[i], prop);
         }
     }
  }
 /**
  * <p>
  * Saves each of the given objects
  * @param objects  The DMiObject instances to be saved
  * @param prop     A collection of name value pairs of properties; not used
  */
  public void save(DMiObject[] objects, Hashtable prop){
	 for (int i = 0;i < objects.length ; i++){
       save(objects[i], prop);
	 }
   }
 /**
  * <p>
  * Saves the given composite by installing its data into the import directory
  * @param composite  The DMiComposite instance to be saved
  * @param prop       A collection of name value pairs of properties; not used
  *
  * @exception RuntimeException if the composite data could not be installed
  */
   public void save(com.ge.med.terra.tap.dm.peer.DMiComposite composite, Hashtable prop){
       try {
           install(composite.getInputStream());
       }catch(IOException ex){
           // IOException is rethrown as an unchecked exception because this method's signature
           // declares none.
           throw new RuntimeException(ex);
       }
   }

 public void addDMEventListener(int eventId,int frequency,DMEventListener com){
        fs.addDMEventListener(eventId, frequency, com);
 }

 public void removeDMEventListener(DMEventListener com){
     fs.removeDMEventListener(com);
 }

 public void installFiles(java.io.File[] files, boolean destroy)
    throws FileNotFoundException,IOException{
    for (int i = 0 ; i < files.length ; i++){
       // Each file is fully installed before it is optionally deleted, so a file is removed only
       // after its copy was written.
       FileInputStream fis = new FileInputStream(files[i]);
       install(fis);
       fis.close();
       if (destroy){
          files[i].delete();
       }
    }
 }

 public void install(InputStream is)
    throws IOException{
   // IMPORT_IMAGE_DIR overrides the default import directory, which must already exist.
   File dir = new File(env.getProperty("IMPORT_IMAGE_DIR", "/export/home/sdc/import"));
    if (!dir.exists()){
       throw new IOException("import directory \""+dir+"\" does not exist");
    }
    // The copy is first written under a temporary ".dcm" name and gets its ".sdcopen" suffix only
    // after all bytes are written and the stream is closed.
    File nw = File.createTempFile("tap", ".dcm", dir);
     FileOutputStream fos = new FileOutputStream(nw);
     int len = 1; byte[] buf = new byte[8192];
     // Reads until end of stream (-1); reads that return zero bytes write nothing.
     while (len != -1){
       len = is.read(buf);
       if (len > 0) fos.write(buf, 0, len);
     }
     fos.close();
     nw.renameTo(new File(dir, nw.getName()+".sdcopen"));
  }

  public java.lang.String[] send(java.lang.String command){
        // Commands are not run; the result is always null.
        return null;
  }
  public com.ge.med.terra.tap.dm.peer.DMiJob asynSend(java.lang.String command){
      return null;
  }
  public com.ge.med.terra.tap.dm.peer.DMiObject getDMiObject(java.lang.String classname,
                                                             java.lang.String id){
      return new ReadOnlyObject(fs.getDMiObject(classname, id));
  }

  public void close(){}

  public void ClearCache(){
      fs.ClearCache();
  }

  public com.ge.med.terra.tap.dm.peer.DMiJob[] getJobs(){
      return (DMiJob[])null;
  }


}
