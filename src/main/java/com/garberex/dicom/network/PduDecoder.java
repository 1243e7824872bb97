/*
 * Reassembles one DIMSE message from PDVs spread over one or more data-transfer PDUs read through
 * a PduReader. readMessage positions on a PDataTF, then decodes the command from a stream that
 * consumes command PDVs. If the command has a data set, it returns a lazy stream over the data
 * PDVs that follow. pduData, pduOffset, pdvRemaining and currentPdv form one cursor shared by
 * nextPdv and both streams. Reading the data stream moves the same cursor that the next
 * readMessage resets.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.TransferSyntax;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

class PduDecoder
{
   private PduReader pduReader;
   private PDataTF.PDV currentPdv;
   private Iterator pdvIterator;
   private byte[] pduData;
   private int pduOffset;
   private int pdvRemaining;
   /**
    * -1 means no PDV has been taken for the current message yet. The first matching PDV sets the
    * id, and every later one must carry the same id.
    */
   private int contextId = -1;

   public PduDecoder (PduReader in)
   {
      pduReader = in;
   }

   public ULServiceMessage readMessage (PDataTF pdata) throws IOException, PduException,
              DicomException
   {
      contextId = -1;
      // An extra length of 6 is the signal to block for a new PDU. Otherwise the given pdata's
      // PDVs are read from the buffer the reader last filled.
      if (pdata.getExtraLength () == 6)
      {
         // no fragment received yet, first wait for PData-tf
         awaitPdata ();
      }
      else
      {
         // use received initial PData-tf
         start (pdata);
      }
      // nextPdv(true) returns false when the first PDV is a data fragment, so a message has to
      // start with command PDVs.
      if (nextPdv (true) == false)
      {
         throw new PduException ("PDV not of command type");
      }
      PdvInputStream pdvin = new PdvInputStream (true);
      Command command = new Command ();
      // The command set is always decoded as implicit VR little endian. The command stream returns
      // -1 once the last command fragment has been consumed.
      command.read (pdvin, TransferSyntax.ImplicitVRLittleEndian, true);
      PdvInputStream datain;
      if (command.hasData ())
      {
         // Nothing is read here. Data bytes are pulled from later PDVs or PDUs only as the caller
         // reads from this stream.
         datain = new PdvInputStream (false);
      }
      else
      {
         datain = null;
      }
      return new Dimse (contextId, command, datain);
   }

   /**
    * Start reading for the given (received) PDataTF.
    */
   private void start (PDataTF pdata)
   {
      pdvIterator = pdata.getItems ().iterator ();
      // pduData is the reader's own buffer, so the next readPdu overwrites it. The PDV offsets are
      // valid only until then.
      pduData = pduReader.getPdu ().getBuffer ();
      pdvRemaining = 0;
      pduOffset = 0;
      currentPdv = null;
   }

   /*
    * block until new PData-TF pdu is received
    */
   private void awaitPdata () throws IOException, AbortException, PduException
   {
      Pdu pdu;
      for (;;)
      {
         pdu = pduReader.readPdu ();
         if (pdu.getType () == PduType.dataTransferType) // PData-TF
         {
            // A PDU length of 6 is a header with no PDVs, so the loop skips it and reads the next
            // PDU.
            if (pduReader.getPdu ().getPduLength () != 6) // not empty
            break;
         }
         else if (pdu.getType () == PduType.abortType) // abort
         {
            throw new AbortException ("Association aborted: " + pdu, ((Abort) pdu));
         }
         else
         {
            throw new PduException ("Unexpected pdu received: " + pdu);
         }
      }
      start ((PDataTF) pdu);
   }

   private boolean nextPdv (boolean command) throws IOException, PduException
   {
      // Once the last fragment of the requested kind has been consumed, this returns false instead
      // of advancing, so a stream reading past the end of the command gets end of stream.
      if (currentPdv != null && currentPdv.command == command)
      {
         if (currentPdv.last)
         {
            return false;
         }
      }
      if (pdvIterator.hasNext ())
      {
         currentPdv = (PDataTF.PDV) pdvIterator.next ();
         // pdvLength counts the two bytes for context id and message control, so a PDV of length
         // 102 yields 100 payload bytes. The offset skips 6 bytes to reach the first payload byte.
         pduOffset = currentPdv.pduOffset + 6;
         pdvRemaining = currentPdv.pdvLength - 2;
         if (currentPdv.command == command)
         {
            if (contextId == -1)
            {
               contextId = currentPdv.contextId;
            }
            else if (contextId != currentPdv.contextId)
            {
               throw new PduException ("presentation context id inconsistent: "
                           + currentPdv.contextId + " (read), " + contextId + " (previous)");
            }
            return true;
         }
         else
         {
            // A PDV of the other kind ends the stream that asked for this one.
            return false;
         }
      }
      else
      {
         // This PDU has no PDVs left, so the message continues in the next PDU: block for it and
         // try again.
         awaitPdata ();
         return nextPdv (command);
      }
   }

   /**
    * Represents a PDV (fragment) input stream.
    */
   private class PdvInputStream extends InputStream
   {
      private boolean command;
      private byte[] singleByte = new byte[1];

      PdvInputStream (boolean command)
      {
         this.command = command;
      }

      @Override
      public int read () throws IOException
      {
         // The single-byte read delegates to the block read. The & 0xFF keeps a data byte of 0xFF
         // from being returned as -1, which means end of stream.
         if (read (singleByte, 0, 1) < 0)
         {
            return -1;
         }
         return singleByte[0] & 0xFF;
      }

      @Override
      public int read (byte[] b, int off, int len) throws IOException, PduException
      {
         if (b == null)
         {
            throw new NullPointerException ();
         }
         else if ((off < 0) || (len < 0) || (off + len > b.length))
         {
            throw new IndexOutOfBoundsException ();
         }
         else if (len == 0)
         {
            return 0;
         }
         // Data is served from the current PDV only, and a read never spans two PDVs. A caller can
         // therefore get fewer bytes than len and must loop.
         int l = Math.min (pdvRemaining, len);
         if (l > 0) // available somewhere in current PDV
         {
            System.arraycopy (pduData, pduOffset, b, off, l);
            pduOffset += l;
            pdvRemaining -= l;
            return l;
         }
         else
         // read more PDV's/PData-tf's
         {
            // Zero-length PDVs are skipped. A false result from nextPdv means the last fragment of
            // this kind is done.
            while (pdvRemaining == 0) // ignore empty PDV's
            // load new PDV
            {
               if (nextPdv (command) == false)
               {
                  return -1; // no more data of current type
               }
            }
            l = Math.min (pdvRemaining, len);
            if (l > 0) // copy data from new PDV
            {
               System.arraycopy (pduData, pduOffset, b, off, l);
               pduOffset += l;
               pdvRemaining -= l;
               return l;
            }
            else
            {
               // Reached when a PDV declares a length below 2, which leaves pdvRemaining negative.
               throw new IOException ("Internal exception when reading from PDV");
            }
         }
      }
   }
}
