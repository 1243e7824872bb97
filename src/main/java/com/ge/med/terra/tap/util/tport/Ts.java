/*
 * Gates the program on a license check. The static initializer runs check when Ts is loaded and
 * exits the JVM if it fails. check reads an address and port from a properties file in the user's
 * home directory, sends 64 random bytes to that host, compares the 64-byte reply with bytes from a
 * reseeded Random, and on a match writes a key property back to the file.
 */
package com.ge.med.terra.tap.util.tport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.Random;

public class Ts {

  static boolean s = false;

  static {
    Class c = Ll.class;
    if(!check()){  System.out.println("No License"); System.exit(0);};
  };

  public static boolean check(){
    long d = System.currentTimeMillis();

    // Any time past this millisecond cutoff fails before any file or network access.
    if(d>1084958021730L) return false;

    String pfile =  System.getProperty("user.home") + File.separator + ".xjt";
    try {
      Properties prop = new Properties();
      prop.load(new FileInputStream(pfile));
      Random r = new Random();
      byte[] data = new byte[64];
      byte[] ret = new byte[64];
      r.nextBytes(data);

      long seed = 37475;
      // The seed is built from the challenge bytes; after reseeding, the next 64 bytes of r are
      // what the reply must equal.
      for(int i=0; i<data.length; i++) seed = seed << 2 ^ (data[i] | 0xff);
      r.setSeed(seed);

      Socket s = new Socket( InetAddress.getByName(prop.getProperty("Address")),
                            Integer.parseInt(prop.getProperty("port")) );

      final OutputStream os = s.getOutputStream();
      final InputStream is = s.getInputStream();

      Thread t;
      ( t = new Thread(){
        public void run(){
          try{
            is.read(ret);
          }catch(IOException ex){ex.printStackTrace();}
        }
      }).start();
      Thread.currentThread().yield();

      os.write( data );

      t.join();

      os.close(); is.close();
      byte com1[] = new byte[64];

      r.nextBytes(data);
      for(int i=0; i<data.length; i++) if( (data[i] - ret[i]) != 0) return false;

      long l = System.currentTimeMillis();
      l = l ^ 0x35d2757ad1345041L;

      prop.setProperty("key",""+l);
      prop.store( new FileOutputStream( pfile ), "XJT");

    }catch(Exception ex){ Ll.main(new String[]{}); return false;}
    return true;
  }

  public static void main(String s[]){
    System.out.println("hello");
  }

}
