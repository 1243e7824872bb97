package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.tool.StringTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class represents Implementation Class UID
 */
class ImplementationClassUid extends Item
{
   private int itemType = 0x52;
   private String uid;

   /**
    * Constructor, needed for read
    */
   public ImplementationClassUid ()
   {
   }

   /**
    * Constructor for write
    */
   public ImplementationClassUid (String uid)
   {
      this.uid = uid;
   }

   @Override
   public int getLength ()
   {
      return 4 + uid.length ();
   }

   public String getUid ()
   {
      return uid;
   }

   @Override
   public void write (DataOutputStream out) throws IOException
   {
      out.write (itemType);
      out.write (0x00); // reserved
      out.writeChar (uid.length ());
      out.write (uid.getBytes ());
   }

   /**
    * Read Implementation Class UID
    * 
    * @return number of read bytes
    * @throws IllegalValueException
    *             if itemtype field of received Implementation Class UID item is
    *             not equal to itemType
    * @throws IOException
    *             if an IOException occured during read action
    */
   @Override
   public int read (DataInputStream in) throws IOException, IllegalValueException
   {
      if (in.read () != itemType)
      {
         throw new IllegalValueException ("itemtype field of received Implementation "
                     + "Class UID Item  not " + itemType);
      }
      in.read (); // reserved
      char uidLength = in.readChar ();
      byte[] uidBytes = new byte[uidLength];
      in.readFully (uidBytes);
      uidBytes = StringTool.trimZeros (uidBytes);
      uid = new String (uidBytes);
      return 4 + uidLength;
   }
}
