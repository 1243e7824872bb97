/*
 * Models the user-information item of association negotiation as a list of typed sub-items. read
 * parses the item header, then loops: it peeks at the next sub-item's type byte, pushes it back,
 * and lets the matching Item subclass read the whole sub-item. It subtracts each returned byte
 * count from the declared length. Sub-items of unknown type are skipped, and only their size is
 * kept. isRequest decides whether the request or the response form of the user identity sub-item
 * is expected.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.Vector;

// class represents User Info
class UserInfo
{
   private int itemType = 0x50;
   private java.util.Vector subItems;
   /**
    * Total bytes of sub-items skipped during read, headers included. getLength adds this so that a
    * parsed item reports the size it was received with.
    */
   private int unknownLength = 0;
   private boolean isRequest;

   /**
    * Constructor
    */
   public UserInfo (boolean isRequest)
   {
      subItems = new java.util.Vector ();
      this.isRequest = isRequest;
   }

   public void addItem (Item item)
   {
      subItems.addElement (item);
   }

   public Vector getItems ()
   {
      return subItems;
   }

   public int getLength ()
   {
      // The count starts at 4 for this item's own type, reserved and two-byte length fields. For
      // example, sub-items of 8 and 20 bytes give 32.
      int size = 4;
      for (int i = 0; i < subItems.size (); i++)
      {
         size += ((Item) subItems.elementAt (i)).getLength ();
      }
      size += unknownLength;
      return size;
   }

   /**
    * Writes UserInfo
    * 
    * @throws IOException
    *             if an IOException occured using the output stream
    */
   public void write (DataOutputStream out) throws IOException
   {
      out.write (itemType);
      out.write (0x00); // reserved
      // The length field excludes the 4-byte header, hence the subtraction. writeChar emits only
      // the low 16 bits, as two big-endian bytes.
      out.writeChar (getLength () - 4);
      for (int i = 0; i < subItems.size (); i++)
      {
         ((Item) subItems.elementAt (i)).write (out);
      }
   }

   /**
    * Read UserInfo
    * 
    * @return number of bytes read
    * @throws IllegalValueException
    *             if itemtype field of received User Info item is not equal to
    *             itemType
    * @throws IOException
    *             if an IOException occured during read action
    */
   public int read (PushbackInputStream in) throws IOException,
              IllegalValueException, UnknownUIDException
   {
      // Reads go through the pushback stream, so a type byte that was peeked and unread is seen
      // again by the sub-item's own read. Only one byte is pushed back per loop pass.
      DataInputStream ind = new DataInputStream (in);
      java.lang.Object currentSubItem;
      int type = -1;
      // read type
      if (ind.read () != itemType)
      {
         throw new IllegalValueException ("itemtype field of received User Info "
                     + "Item  not " + itemType);
      }
      ind.read (); // reserved
      // readChar yields the unsigned 16-bit body length, without the 4-byte header.
      int lengthLeft = ind.readChar ();
      final int itemLength = lengthLeft;

      // analyze
      while (lengthLeft > 0)
      {
         // The type byte is peeked and then unread, because each sub-item's read checks its own
         // type byte.
         type = ind.read ();
         in.unread (type);
         // Each branch subtracts the count returned by the sub-item's read, which includes the
         // sub-item's 4-byte header.
         if (type == 0x51) // MaxLength
         {
            currentSubItem = new MaxLengthItem ();
            final int itemSize = ((MaxLengthItem) currentSubItem).read (ind);
            addItem ((Item) currentSubItem);
            lengthLeft -= itemSize;
         }
         else if (type == 0x52) // ImplementClassUid
         {
            currentSubItem = new ImplementationClassUid ();
            final int itemSize = ((ImplementationClassUid) currentSubItem).read (ind);
            addItem ((Item) currentSubItem);
            lengthLeft -= itemSize;
         }
         else if (type == 0x53) // AsyncOperationsWindowLength
         {
            currentSubItem = new AsyncOperationsWindowItem ();
            final int itemSize = ((AsyncOperationsWindowItem) currentSubItem).read (ind);
            addItem ((Item) currentSubItem);
            lengthLeft -= itemSize;
         }
         else if (type == 0x54) // Scu/Scp role selection
         {
            currentSubItem = new ScuScpRoleSelection ();
            final int itemSize = ((ScuScpRoleSelection) currentSubItem).read (ind);
            addItem ((Item) currentSubItem);
            lengthLeft -= itemSize;
         }
         else if (type == 0x55) // Version name
         {
            currentSubItem = new ImplementationVersionItem ();
            final int itemSize = ((ImplementationVersionItem) currentSubItem).read (ind);
            addItem ((Item) currentSubItem);
            lengthLeft -= itemSize;
         }
         else if (type == 0x56) // Extended
         {
            currentSubItem = new ExtendedNegotiationItem ();

            final int itemSize = ((ExtendedNegotiationItem) currentSubItem).read (ind);
            addItem ((Item) currentSubItem);
            lengthLeft -= itemSize;
         }
         else if (type == (isRequest ? 0x58 : 0x59)) // UserIdentityNegotiationSubItem
         {
            final Item item;
            if (isRequest)
            {
               item = new UserIdentitySubItem ();
            }
            else
            {
               item = new UserIdentityResponseItem ();

            }
            final int itemSize = item.read (ind);
            addItem (item);
            lengthLeft -= itemSize;
         }

         else
         // unknown item; skip it
         {
            // To skip a sub-item, this consumes its type and reserved bytes, reads the two-byte
            // length and discards that many bytes. For example, a length of 10 removes 14 from
            // lengthLeft.
            ind.read (); // type
            ind.read (); // reserved
            final int uiLength = ind.readChar ();
            ind.readFully (new byte[uiLength]); // item content
            lengthLeft = lengthLeft - uiLength - 4;

            unknownLength += uiLength + 4;

         }
      }

      // Returns the declared body length plus the 4-byte header, for example 52 for a body of 48,
      // whatever value lengthLeft ended at.
      return itemLength + 4;
   }
}
