/*
 * Represents a received data-transfer PDU as a list of PDV descriptors. Each descriptor locates a
 * fragment inside the raw PDU buffer by offset and length and carries its context id and command
 * and last flags.
 */
package com.garberex.dicom.network;

import java.util.List;

// class represents PData-TF pdu
class PDataTF implements Pdu
{
   private List items; // PDV = items.get (i), PDV = fragment

   public PDataTF (List items)
   {
      this.items = items;
   }

   public int getType ()
   {
      return PduType.dataTransferType; // PData-TF
   }

   public int getExtraLength ()
   {
      return 0;
   }

   public List getItems ()
   {
      return items;
   }

   static class PDV
   {
      int contextId;
      int pduOffset;
      int pdvLength;
      boolean command;
      boolean last;
   }
}
