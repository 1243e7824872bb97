package com.garberex.dicom.network;

import java.io.IOException;
import java.io.InputStream;

class PduReader
{
   private InputStream input;
   private PduBuffer pdu = new PduBuffer ();

   public PduReader (InputStream in)
   {
      input = in;
   }

   public Pdu readPdu () throws IOException, PduException
   {
      pdu.read (input);
      final PduCodec type = PduFactory.getPdu (pdu.getPduType ());
      return type.decode (pdu);
   }

   /**
    * Returns the buffer holding the last read PDU.
    * 
    * @return the PDU buffer
    */
   public PduBuffer getPdu ()
   {
      return pdu;
   }
}
