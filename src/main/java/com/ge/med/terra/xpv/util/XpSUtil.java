/*
 * Checks a detached signature over a file's bytes against a public key that is stored as a
 * serialized Java object, and reports the outcome of verify as a boolean.
 */
package com.ge.med.terra.xpv.util;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;

public class XpSUtil
{
  private XpSUtil()
  {
    
  }
  
  
  /**
   * Reads the key object from publicKey and streams DICOMDIR through an SHA/DSA Signature in 32 KB
   * chunks. It then checks the raw bytes of keyFile as the signature. Any exception, such as a
   * missing file or a key of the wrong type, is printed and yields false.
   */
  public static boolean verify(String DICOMDIR, String publicKey, String keyFile)
  {
    long t0 = System.currentTimeMillis();
    boolean verifies = false;
    try
    {
      Signature dsa = Signature.getInstance("SHA/DSA");
      dsa.initVerify((PublicKey) new ObjectInputStream(new FileInputStream(publicKey)).readObject());      
      
      FileInputStream fis = new FileInputStream(DICOMDIR);
      byte[] b = new byte[32 * 1024];
      while (fis.available() != 0)
      {
        int n = fis.read(b);
        if (n > 0)
          dsa.update(b, 0, n);
      }
      fis.close();
      
      fis = new FileInputStream(keyFile);
      byte[] sig = new byte[fis.available()];
      fis.read(sig);
      fis.close();
      verifies = dsa.verify(sig);
      fis.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    return verifies;
  }

  
}
