package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes PDUs and DIMSE messages over a stream pair. It tracks the peer's maximum PDU
 * size and the acknowledge, so each DIMSE is encoded with its accepted transfer syntax.
 */
public class AssociationIO
{

   private InputStream inputStream;

   private PduReader pduReader;

   private PduDecoder pduDecoder;

   private OutputStream outputStream;

   private PduWriter pduWriter;

   private DimseWriter dimseWriter;

// default values, can be reset
   private int maxPduLength = -1;

   private int writeMaxPduLength = -1;

   private boolean writeSeqUndefLength = true;

   private boolean writeGroupLengths = true;

   private boolean separateDataPdu = true;

   private Acknowledge acknowledge;

   public AssociationIO (InputStream inputStream, OutputStream outputStream)
   {
      this.inputStream = inputStream;
      this.outputStream = outputStream;
      pduReader = new PduReader(inputStream);
      pduDecoder = new PduDecoder(pduReader);
      pduWriter = new PduWriter(outputStream);
      dimseWriter = new DimseWriter(outputStream);
   }

   /**
    * A P-DATA-TF can only be decoded after an acknowledge is known, either read here or passed to
    * write as message type 1002.
    */
   public ULServiceMessage read () throws IOException, PduException, AbortException, DicomException
   {
      Pdu pdu = pduReader.readPdu();
      if (pdu.getType() == PduType.associateRequestType) // associate request
      {
         // The sizes from associate PDUs become the limit for outgoing DIMSE PDUs unless
         // setMaxPduLength overrides them.
         writeMaxPduLength = ((Request) pdu).getMaxPduSize();
      }
      else if (pdu.getType() == PduType.associateAcceptType) // associate acknowledge
      {
         writeMaxPduLength = ((Acknowledge) pdu).getMaxPduSize();
         acknowledge = (Acknowledge) pdu;
      }
      // All PDUs other than P-DATA-TF are returned unchanged to the caller.
      if (pdu.getType() != PduType.dataTransferType) return (ULServiceMessage) pdu; // not P-DATA-TF
      ULServiceMessage dimse = pduDecoder.readMessage((PDataTF) pdu);
      if (dimse.getMessageType() == 1004) // Dimse
      {
         // A DIMSE must refer to a context in the acknowledge that was accepted; otherwise a
         // PduException is thrown.
         PresentationContext pc = acknowledge.findPresentationContext( ((Dimse) dimse).getPresentationContextId());
         if (pc == null) throw new PduException("received Dimse refers to unknown presentation context ID: " +
                                                ((Dimse) dimse).getPresentationContextId());
         if (pc.getResult() != Acknowledge.ACCEPTANCE /* accepted */)
         {
            throw new PduException("received Dimse refers to presentation context ID with different status than ACCEPTED");
         }
         // add transfer syntax to dimse to be able to decode dataset later to DicomObject
         ( (Dimse) dimse).setDatasetTransferSyntax(pc.getAcceptedTS().getConstant());
      }
      else throw new PduException("unexpected pdu received: " + dimse);
      return dimse;
   }

   public void write (ULServiceMessage message) throws IOException, PduException, DicomException
   {
      if (message.getMessageType() == 1002) // associate acknowledge
      {
         // The acknowledge is stored before it is written, so later DIMSE writes on the acceptor
         // side can find their contexts.
         acknowledge = (Acknowledge) message;
      }
      if (message.getMessageType() == 1004) // Dimse
      {
         Dimse dimse = (Dimse) message;
         PresentationContext pc = acknowledge.findPresentationContext(dimse.getPresentationContextId());
         if (pc == null)
         {
            throw new PduException("no presentation context found in Acknowledge with pc id: " +
                                   dimse.getPresentationContextId());
         }
         if (pc.getResult() != Acknowledge.ACCEPTANCE /* accepted */)
         {
            throw new PduException("presentation context specified in Dimse does not have status ACCEPTED");
         }
         // An explicit maxPduLength overrides the peer's value, and 0 becomes 16384. For example,
         // if the peer sent 0 and nothing was set, 16384 is used.
         int pduMaxLength = maxPduLength == -1 ? writeMaxPduLength : maxPduLength;
         if (pduMaxLength == 0) pduMaxLength = 16384;
         dimseWriter.writeDimse((Dimse) message,
                                pduMaxLength,
                                writeSeqUndefLength,
                                separateDataPdu,
                                pc.getAcceptedTS().getConstant(),
                                writeGroupLengths);
      }
      else pduWriter.write( (Pdu) message);
   }

   public boolean isSeparateDataPDU ()
   {
      return separateDataPdu;
   }

   public void setSeparateDataPDU (boolean separateDataPdu)
   {
      this.separateDataPdu = separateDataPdu;
   }

   public boolean isWriteSeqUndefLength ()
   {
      return writeSeqUndefLength;
   }

   public void setWriteSeqUndefLength (boolean writeSeqUndefLength)
   {
      this.writeSeqUndefLength = writeSeqUndefLength;
   }

   /**
    * The maximum length of the PDU's which will be sent for Dimse
    * messages. The default -1 means that the value received in the
    * associate request or acknowledge is used; 0 there means 16384.
    */
   public int getMaxPduLength ()
   {
      return maxPduLength;
   }

   /**
    * The maximum length of the PDU's which will be sent for Dimse
    * messages. Negative values are not allowed.
    */
   public void setMaxPduLength (int length)
   {
      // 0 is accepted and is sent as 16384.
      if (length < 0) throw new IllegalArgumentException("length must be > 0");
      this.maxPduLength = length;

   }

   public void addProgressListener (ProgressListener aListener)
   {
      dimseWriter.addProgressListener(aListener);
   }

   public void removeProgressListener (ProgressListener aListener)
   {
      dimseWriter.removeProgressListener(aListener);
   }

   /**
    * Defines whether group lengths will be written to command set
    * and dataset, true is default.
    */
   public boolean isWriteGroupLengths ()
   {
      return writeGroupLengths;
   }

   /**
    * Defines whether group lengths will be written to command set
    * and dataset, true is default.
    */
   public void setWriteGroupLengths (boolean writeGroupLengths)
   {
      this.writeGroupLengths = writeGroupLengths;
   }

}
