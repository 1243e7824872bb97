package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.tool.StringTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// class represents Transfer Syntax UID
class TransferSyntaxItem
{
   /**
    * 0x40 fits in a signed byte, so comparing it with the unsigned value from read() works.
    */
   private byte itemType = 0x40;
   private UIDEntry uidEntry;

   /**
    * Constructor, needed for read
    */
   public TransferSyntaxItem ()
   {
   }

   /**
    * Constructor, needed for write
    */
   public TransferSyntaxItem (UIDEntry uid)
   {
      uidEntry = uid;
   }

   public UIDEntry getUidEntry ()
   {
      return uidEntry;
   }

   public int getLength ()
   {
      // Item header plus UID text, with no padding byte added. A 17-character UID gives 21.
      return uidEntry.getValue ().length () + 4;
   }

   void write (DataOutputStream out) throws IOException
   {
      out.write (itemType);
      out.write (0x00); // reserved
      // Two bytes, big-endian: the length of the UID text.
      out.writeChar (uidEntry.getValue ().length ());
      out.write (uidEntry.getValue ().getBytes ());
   }

   /**
    * Read Transfer Syntax
    * 
    * @return number of read bytes
    * @throws IllegalValueException
    *             if itemtype field of received Transfer Syntax UID SubItem is not
    *             equal to itemType
    * @throws IOException
    *             if an IOException occured during read action
    */
   int read (DataInputStream in) throws IOException, IllegalValueException
   {
      // read() returns -1 at end of stream, which also fails this check.
      if (in.read () != itemType)
      {
         throw new IllegalValueException ("itemtype field of received Transfer Syntax"
                     + " Item not " + itemType);
      }
      in.read (); // reserved
      // An unsigned 16-bit length, from 0 to 65535.
      char uidLength = in.readChar ();
      byte[] uidBytes = new byte[uidLength];
      in.readFully (uidBytes);
      // Drops trailing zero padding, so the lookup sees the bare UID.
      uidBytes = StringTool.trimZeros (uidBytes);
      String sUid = new String (uidBytes);
      try
      {
         uidEntry = UID.getUIDEntry (sUid);
      }
      catch (UnknownUIDException ex)
      {
         // unknown UID: keep it with a placeholder entry
         uidEntry = new UIDEntry (0, sUid, "unknown uid", "??", UIDEntry.TransferSyntax);
      }
      // Counts the bytes read, including padding. A 17-character UID sent with one zero byte has
      // length 18 and returns 22.
      return 4 + uidLength;
   }
}
