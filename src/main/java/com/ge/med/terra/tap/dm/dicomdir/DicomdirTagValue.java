/*
 * Represents one DICOMDIR data element and moves it between Java values and bytes. The typed
 * constructors set the value representation through copyGEV and derive len from it, throwing when
 * the VR does not fit the Java type. The ByteBuffer constructor instead parses an explicit-VR
 * element through fillInData, which calls that same constructor again for each element nested in a
 * sequence. write emits the tag and value bytes through DicomWriter, but skips some empty optional
 * elements depending on type and conditional. The static helpers write raw unsigned fields and the
 * item and sequence delimiters placed around nested items.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.dicom.DicomBytesBuilder;
import com.ge.med.terra.tap.util.dicom.DicomCharSet;
import com.ge.med.terra.tap.util.dicom.DicomWriter;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Represents a tag/value pair (or data element) in a DICOMDIR.
 * 
 */
public class DicomdirTagValue extends tagValue {

   /**
    * Element type read by write together with conditional: type 1 with conditional set, or type 3
    * without it, lets an empty value be skipped; the defaults, 1 and false, never cause a skip.
    */
   private int type = 1;
   private boolean conditional = false;

   public DicomdirTagValue(tagValue tv)
   {
      super(tv);
   }

   public DicomdirTagValue(tagValue tv, int type, boolean conditional)
   {
      super(tv);
      this.type = type;
      this.conditional = conditional;
   }

   public DicomdirTagValue(int grp, int elem, int type, boolean conditional)
   {
      super(grp, elem);
      this.type = type;
      this.conditional = conditional;
   }

   /**
    * Parses an element from out, whose position must sit just after the four tag bytes already
    * read as g and e; on return the buffer is positioned after this element's value.
    */
   public DicomdirTagValue(int g, int e, ByteBuffer out, DicomCharSet[] dicomCharsets)
   {
      super(g, e);
      fillInData(out, dicomCharsets);
   }

   /**
    * Accepts only SL, which gets length 4, or SS and US, which get length 2; any other VR throws
    * IllegalArgumentException.
    */
   public DicomdirTagValue(int grp, int elem, String vrStr, Integer value)
   {
      copyGEV(grp, elem, vrStr, value);
      switch (vrep)
      {
         case vr.sl: // SL
            this.len = 4;
            break;
         case vr.ss: // SS
         case vr.us: // US
            this.len = 2;
            break;
         default:
            throw new IllegalArgumentException("Specified VR not valid for Integer type: \"" + vrStr + "\"");
      }
   }

   public DicomdirTagValue(int grp, int elem, String vrStr, Long value)
   {
      copyGEV(grp, elem, vrStr, value);
      if (vr.ul == this.vrep) // UL
      {
         this.len = 4;
      }
      else
      {
         throw new IllegalArgumentException("Specified VR not valid for Long type: " + vrStr);
      }
   }

   /**
    * Text VRs are encoded to bytes here with the given character sets, so len is the encoded byte
    * count, not the character count. DA instead keeps the String cut to its first 8 characters, so
    * an 11-character value keeps only 8. UI is encoded with a trailing null pad, and its len is
    * taken from the padded bytes.
    */
   public DicomdirTagValue(int grp, int elem, String vrStr, String value, DicomCharSet[] dicomCharsets)
   {
      copyGEV(grp, elem, vrStr, value);
      switch (vrep)
      {
         case vr.ae: // AE
         case vr.as: // AS
         case vr.cs: // CS
         case vr.ds: // DS
         case vr.dt: // DT
         case vr.is: // IS
         case vr.lo: // LO
         case vr.lt: // LT
         case vr.pn: // PN
         case vr.sh: // SH
         case vr.st: // ST
         case vr.tm: // TM
         case vr.un: // UN
         case vr.ut: // UT
            this.valueAsBytes = DicomBytesBuilder.getDicomBytes(value, dicomCharsets);
            len = this.valueAsBytes.length;
            break;
         case vr.da: // DA
            if (null == value || value.length() < 8)
            {
               throw new IllegalArgumentException("DA value must be 8 characters long: \"" + value + "\"");
            }
            this.value = value.substring(0, 8);  // Trim any extra chars.
            len = 8;
            break;
         case vr.ui: // UI, padded with a trailing null
            this.valueAsBytes = DicomBytesBuilder.getDicomBytesWithNullPad(value, dicomCharsets);
            len = this.valueAsBytes.length;
            break;
         default:
            throw new IllegalArgumentException("Specified VR not valid for String type: \"" + vrStr + "\"");
      }
   }

   /**
    * Only OB is allowed and len is the array length, so a null array throws NullPointerException
    * instead of the VR message.
    */
   public DicomdirTagValue(int grp, int elem, String vrStr, byte[] value)
   {
      this.copyGEV(grp, elem, vrStr, value);
      switch (vrep)
      {
         case vr.ob: // OB
            this.len = value.length;
            break;
         default:
            throw new IllegalArgumentException("Specified VR not valid for byte[] type: \"" + vrStr + "\"");
      }
   }

   /**
    * A sequence gets length 0, except (0004,1220), which gets -1, the same value fillInData reads
    * as undefined length.
    */
   public DicomdirTagValue(int grp, int elem, String vrStr)
   {
      copyGEV(grp, elem, vrStr, null);
      if (vr.sq == this.vrep) // SQ
      {
         this.len = 0;
         if (grp == 0x0004 && elem == 0x1220)
         {
            len = -1;
         }
      }
      else
      {
         throw new IllegalArgumentException("Specified VR not valid for Sequence type: \"" + vrStr + "\"");
      }
   }

   public int getType()
   {
      return type;
   }

   public boolean getConditionality()
   {
      return conditional;
   }

   private void copyGEV(int grp, int elm, String vrStr, Object val)
   {
      this.group = grp;
      this.element = elm;
      this.vrep = vr.StringVRint(vrStr);
      this.value = val;
   }

   /**
    * For values 0 to 0xffff this writes the value's 16 bits in out's byte order: 0xfffe masks to
    * 0x7ffe, which is smaller than value, so bit 15 is set again and 0xfffe is written.
    */
   public static void writeUnsignedShort(int value, ByteBuffer out)
   throws IOException
   {
      short val = (short)(value & 0x7fff);
      if (value > val)
      {
         val |= 0x8000;
      }
      out.putShort(val);
   }

   /**
    * Same scheme for 32 bits: 0xffffffffL masks to 0x7fffffff, which is smaller, so bit 31 is set
    * and the int -1 is written.
    */
   public static void writeUnsignedInt(long value, ByteBuffer out)
   throws IOException
   {
      int val = (int)(value & 0x7fffffff);
      if (value > val)
      {
         val |= 0x80000000;
      }
      out.putInt(val);
   }

   /**
    * reads data from the mb buffer, leaving it positioned after the tag value
    * pair that was read
    * 
    * @param mbStream
    * @param dicomCharsets
    */
   private void fillInData(ByteBuffer mbStream, DicomCharSet[] dicomCharsets)
   {
      int len, seq_end, seqGroup, seqElem, itemlen, item_end, grp, elem;
      DicomdirTagValue st;

      // The caller has already consumed the four tag bytes, so the element starts four bytes back;
      // for group 0xfffe only the four-byte length is read and no value follows here.
      fileOffset = mbStream.position() - 4;
      if (group == 0xfffe || group == 0xFFFE)  // Item tag always has implicit VR
      {
         this.len = (mbStream.getInt() & 0xffffffff);
         return;
      }

      // The rest of this method reads the element as explicit VR.
      vrep = readVR(mbStream);
      // OB, OW, OF, SQ, UT and UN use a 4 byte length after 2 reserved bytes
      if ((vrep == vr.ob) || (vrep == vr.ow) || (vrep == vr.of)
            || (vrep == vr.sq) || (vrep == vr.ut) || (vrep == vr.un))
      {
         mbStream.getShort();
         // Read as a signed int, an undefined length of 0xFFFFFFFF becomes -1, which is what the
         // definite-length checks below compare against.
         len = (mbStream.getInt() & 0xffffffff);
      }
      else
      {
         // Short-form lengths are masked to the range 0 to 65535.
         len = (mbStream.getShort() & 0xffff);
      }
      this.len = len; // Save off the length of this TagValue pair.

      if (vrep == vr.sq) // SQ
      {
         if (len != -1) // Definite Length
         {
            seq_end = mbStream.position() + len;
         }
         else // Undefined Length
         {
            // With undefined length the loop ends only at a sequence delimiter or when the buffer
            // runs out.
            seq_end = Integer.MAX_VALUE;
         }

         ArrayList<tagValue[]> seq = new ArrayList<tagValue[]>(10);

         while (mbStream.position() < seq_end && mbStream.hasRemaining())
         {
            seqGroup = mbStream.getShort() & 0x0000ffff;
            seqElem = mbStream.getShort() & 0x0000ffff;
            // Each item header is read here; its length sets item_end the same way len sets
            // seq_end.
            itemlen = (mbStream.getInt() & 0xffffffff);

            // The sequence delimiter (FFFE,E0DD) ends the sequence; its four-byte length has
            // already been consumed above.
            if (seqGroup == 0xfffe && seqElem == 0xE0DD)
            {
               break;
            }
            ArrayList<tagValue> item = new ArrayList<tagValue>(10);

            if (itemlen != -1) // Definite Length
            {
               item_end = mbStream.position() + itemlen;
            }
            else // Undefined Length
            {
               item_end = Integer.MAX_VALUE;
            }

            while (mbStream.position() < item_end && mbStream.hasRemaining())
            {
               grp = mbStream.getShort() & 0x0000ffff;
               elem = mbStream.getShort() & 0x0000ffff;
               // Each nested element is parsed by this same code, so nested sequences recurse. An
               // item delimiter is parsed the same way, which consumes its length, and then ends
               // the item without being added.
               st = new DicomdirTagValue(grp, elem, mbStream, dicomCharsets);
               if (grp == 0xfffe && elem == 0xE00D)
               {
                  break;
               }
               item.add(st);
            }
            seq.add(item.toArray(new DicomdirTagValue[item.size()]));
         }
         // The value becomes an Object[] whose entries are the DicomdirTagValue[] arrays of the
         // items, in stream order.
         this.value = seq.toArray();
      }
      else
      {
         // Extract section of the source buffer into a new byte buffer.
         byte[] data = new byte[len];
         mbStream.get(data);
         // setData decodes the value bytes using the buffer's byte order; the buffer has already
         // advanced past them.
         this.setData(data, 0, mbStream.order() == ByteOrder.LITTLE_ENDIAN, true, dicomCharsets);
      }
   }

   /**
    * Packs the two VR characters into one int with the first character in the high byte, the form
    * vrep is compared in by fillInData.
    */
   private int readVR(ByteBuffer out)
   {
      int t1 = out.get() & 0xff;
      int t2 = out.get() & 0xff;

      return (t1 << 8) | t2;
   }

   /**
    * Writes an item tag with undefined length, so the item has to be closed with writeItemEnd;
    * writeSeqEnd likewise closes an undefined-length sequence.
    */
   public static void writeItemBegin(ByteBuffer out)
   throws IOException
   {
      writeUnsignedShort(0xfffe, out);
      writeUnsignedShort(0xe000, out);
      writeUnsignedInt(0xffffffffL, out);
   }

   public static void writeItemEnd(ByteBuffer out)
   throws IOException
   {
      writeUnsignedShort(0xfffe, out);
      writeUnsignedShort(0xe00d, out);
      writeUnsignedInt(0, out);
   }

   public static void writeSeqEnd(ByteBuffer out)
   throws IOException
   {
      writeUnsignedShort(0xfffe, out);
      writeUnsignedShort(0xe0dd, out);
      writeUnsignedInt(0, out);
   }

   /**
    * Returns the number of bytes put into out, or 0 when the element is skipped. A skip happens
    * only for a type 1 conditional or type 3 element whose value is null or an empty String; any
    * other value, including an empty byte array, is written.
    */
   public int write(ByteBuffer out, boolean explicit, boolean littleEndian, DicomCharSet[] dicomCharsets)
   throws IOException
   {
      boolean write = true;
      if ((this.type == 1 && this.conditional) || (this.type == 3 && !this.conditional))
      {
         if ((null == this.value) || "".equals(this.value))
         {
            write = false;
            Tap.log.log(Level.INFO, "Skipping Tag type " + this.type + (this.conditional ? "C: " : ": ") + this);
         }
      }

      int len = 0;
      if (write)
      {
         // Write the TAG to the output buffer.
         byte[] tagBytes = DicomWriter.getTagAsBytes(this, explicit, littleEndian);
         len += tagBytes.length;
         out.put(tagBytes);  // Add to the output buffer.

         // Write the VALUE to the output buffer.
         byte[] valueBytes = DicomWriter.getValueAsBytes(this, explicit, littleEndian, dicomCharsets);
         len += valueBytes.length;
         out.put(valueBytes);  // Add to the output buffer.
      }

      return len;
   }
}
