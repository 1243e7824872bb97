package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UIDEntry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// class represents Accepted Presentation Context
class AcceptedPresentationContext
{
   private byte itemType = 0x21;
   private int contextId;
   private int length;
   private int result;
   private int reason;
   TransferSyntaxItem transferSyntax = new TransferSyntaxItem ();

   /**
    * Constructor, needed for read
    */
   public AcceptedPresentationContext ()
   {
   }

   /**
    * Constructor, needed for write
    */
   public AcceptedPresentationContext (int contextId, int result, TransferSyntaxItem transferSyntax)
   {
      this.contextId = contextId;
      this.result = result;
      this.transferSyntax = transferSyntax;
      length = 4;
      if (transferSyntax != null)
      {
         length += transferSyntax.getLength ();
      }
   }

   public int getId ()
   {
      return contextId;
   }

   public int getResult ()
   {
      return result;
   }

   public UIDEntry getTransferSyntax ()
   {
      return transferSyntax.getUidEntry ();
   }

   public int getLength ()
   {
      return length + 4;
   }

   public void write (DataOutputStream out) throws IOException, IllegalValueException
   {
      out.write (itemType);
      out.write (0x00); // reserved
      out.writeChar (length);
      out.write (contextId);
      out.write (0x00); // reserved
      out.write (result);
      out.write (0x00); // reserved
      if (transferSyntax != null)
      {
         transferSyntax.write (out);
      }
   }

   /**
    * Read Accepted Presentation Context
    * 
    * @return number of read bytes
    * @throws IllegalValueException
    *             if itemtype field of received Presentation Context item is not
    *             equal to itemType
    * @throws IOException
    *             if an IOException occured during read action
    */
   public int read (DataInputStream in) throws IllegalValueException, IOException
   {
      if (in.read () != itemType)
      {
         throw new IllegalValueException ("itemtype field of received Presentation "
                     + "Context Item  not " + itemType);
      }
      in.read (); // reserved
      length = in.readChar ();
      if (length < 4)
      {
         throw new IllegalValueException ("item length of received Presentation "
                     + "Context Item less than 4: " + length);
      }
      contextId = in.read ();
      in.read (); // reserved
      result = in.read ();
      in.read (); // reserved
      if (result == Acknowledge.ACCEPTANCE)
      {
         transferSyntax.read (in);
      }
      else
      {
         final byte[] bArray = new byte[length - 4];
         in.readFully (bArray);
      }
      return length + 4;
   }
}
