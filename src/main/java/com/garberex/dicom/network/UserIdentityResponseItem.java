package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// class represents User Identity Item
class UserIdentityResponseItem extends Item
{
   int itemType = 0x59;
   private UserIdentityNegotiationResponse response;

   /**
    * Constructor, needed for read
    */
   public UserIdentityResponseItem ()
   {
   }

   /**
    * Constructor, needed for write
    */
   UserIdentityResponseItem (UserIdentityNegotiationResponse identityResponse)
   {
      response = identityResponse;
   }

   @Override
   public int getLength ()
   {
      return response.getServerResponse ().length + 2 + 4;
   }

   @Override
   public void write (DataOutputStream out) throws IOException
   {
      out.write (itemType);
      out.write (0x00); // reserved
      out.writeChar (getLength () - 4);

      out.writeChar (response.getServerResponse ().length);
      out.write (response.getServerResponse ());
   }

   /**
    * Read User Identity SubItem
    * 
    * @return number of read bytes
    * @throws IllegalValueException
    *             if itemtype field of received User Identity SubItem is not equal to
    *             itemType
    * @throws IOException
    *             if an IOException occured during read action
    */
   @Override
   public int read (DataInputStream in) throws IOException, IllegalValueException,
              UnknownUIDException
   {
      if (in.read () != itemType)
      {
         throw new IllegalValueException ("itemtype field of received "
                     + "UserIdentityNegotiationResponseSubItem  not " + itemType);
      }
      in.read (); // reserved
      char ul_length = in.readChar ();
      byte[] b_ress = new byte[ul_length];
      in.readFully (b_ress);
      DataInputStream in2 = new DataInputStream (new ByteArrayInputStream (b_ress));
      int iterrlength = in2.readChar ();
      byte[] response = new byte[iterrlength];
      in2.readFully (response);
      this.response = new UserIdentityNegotiationResponse (response);

      return 4 + ul_length;
   }

   public UserIdentityNegotiationResponse getResponse ()
   {
      return response;
   }
}
