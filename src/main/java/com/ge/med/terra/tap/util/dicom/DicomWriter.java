package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;
import java.util.logging.Level;

/**
 * This class provides utilities for writing DICOM files
 */
public final class DicomWriter
{

  /**
   * Retrieves the byte array corresponding to a <code>tagValue</code>.
   * @param tv the tag value
   * @param isExplicitVR <code>true</code> if the data element is explicit VR, <code>false</code> otherwise. 
   * @param littleEndian <code>true</code> if the data element is encoded little endian, <code>false</code> otherwise. 
   * @return the equivalent byte array for the <code>tagValue</code>
   * @exception IOException Thrown on data conversion errors
   */
  public static byte[] getValueAsBytes(tagValue tv, boolean isExplicitVR, boolean littleEndian) throws IOException
  {
    return getValueAsBytes(tv, isExplicitVR, littleEndian, DicomCharSet.getDefaultCharSet());
  }

  /**
   * Retrieves the byte array corresponding to a <code>tagValue</code>.
   * @param tv the tag value
   * @param isExplicitVR <code>true</code> if the data element is explicit VR, <code>false</code> otherwise. 
   * @param littleEndian <code>true</code> if the data element is encoded little endian, <code>false</code> otherwise. 
   * @param dicomCharsets the array of available character sets (element zero is the default character set)
   * @return the equivalent byte array for the <code>tagValue</code>
   * @exception IOException Thrown on data conversion errors
   */
  public static byte[] getValueAsBytes(tagValue tv, boolean isExplicitVR, boolean littleEndian, DicomCharSet[] dicomCharsets) throws IOException
  {
    // if a valueAsBytes exists, just return that directly
    byte[] value = tv.valueAsBytes;

    if (null != value)
    {
      return value;
    }

    Object val = tv.value;

    // only encode when there is both a length and a value
    if ((0 != tv.len) && (null != val))
    {
      boolean swap = !littleEndian;

      if (val instanceof int[])
      {
        int[] ints = (int[]) val;
        value = new byte[tv.len];
        int x;

        for (int i = 0; i < ints.length; ++i)
        {
          x = ints[i];
          value[2 * i + 0] = (byte)(x & 0xff);
          x >>= 8;
          value[2 * i + 1] = (byte)(x & 0xff);
        }
      }
      else if (val instanceof Integer[])
      {
        Integer[] ints = (Integer[]) val;
        int x;
        int i;

        switch (tv.vrep)
        {
          case vr.at: // AT

            value = new byte[tv.len];

            for (i = 0; i < ints.length; ++i)
            {
              x = ints[i];
              value[2 * i + 0] = (byte)(x & 0xff);
              x >>= 8;
              value[2 * i + 1] = (byte)(x & 0xff);
            }

            break;

          case vr.us: // US
          case vr.ss: // SS

            value = new byte[tv.len];

            for (i = 0; i < ints.length; ++i)
            {
              x = ints[i];
              value[2 * i + 0] = (byte)(x & 0xff);
              x >>= 8;
              value[2 * i + 1] = (byte)(x & 0xff);
            }

            break;

          case vr.ul: // UL
          case vr.sl: // SL

            value = new byte[tv.len];

            for (i = 0; i < ints.length; ++i)
            {
              x = ints[i];
              value[4 * i + 0] = (byte)(x & 0xff);
              x >>= 8;
              value[4 * i + 1] = (byte)(x & 0xff);
              x >>= 8;
              value[4 * i + 2] = (byte)(x & 0xff);
              x >>= 8;
              value[4 * i + 3] = (byte)(x & 0xff);
            }

            break;
        }
      }
      else if (val instanceof Long[])
      {
        value = new byte[tv.len];

        Long[] longs = (Long[]) val;
        long x;

        for (int i = 0; i < longs.length; ++i)
        {
          x = longs[i];
          value[4 * i + 0] = (byte)(x & 0xff);
          x >>= 8;
          value[4 * i + 1] = (byte)(x & 0xff);
          x >>= 8;
          value[4 * i + 2] = (byte)(x & 0xff);
          x >>= 8;
          value[4 * i + 3] = (byte)(x & 0xff);
        }
      }
      else if (val instanceof Float[])
      {
        value = new byte[tv.len];

        Float[] floats = (Float[]) val;
        int x;

        for (int i = 0; i < floats.length; ++i)
        {
          x = Float.floatToIntBits(floats[i]);
          value[4 * i + 0] = (byte)(x & 0xff);
          x >>= 8;
          value[4 * i + 1] = (byte)(x & 0xff);
          x >>= 8;
          value[4 * i + 2] = (byte)(x & 0xff);
          x >>= 8;
          value[4 * i + 3] = (byte)(x & 0xff);
        }
      }
      else if (val instanceof Double[])
      {
        value = new byte[tv.len];

        Double[] doubles = (Double[]) val;
        long x;

        for (int i = 0; i < doubles.length; ++i)
        {
          x = Double.doubleToLongBits(doubles[i]);
          value[8 * i + 0] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 1] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 2] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 3] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 4] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 5] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 6] = (byte)(x & 0xff);
          x >>= 8;
          value[8 * i + 7] = (byte)(x & 0xff);
        }
      }
      else if (val instanceof short[])
      {
        value = new byte[tv.len];

        short[] shorts = (short[]) val;
        short x;

        for (int i = 0; i < shorts.length; ++i)
        {
          x = shorts[i];
          value[2 * i + 0] = (byte)(x & 0xff);
          x >>= 8;
          value[2 * i + 1] = (byte)(x & 0xff);
        }
      }
      else if (val instanceof byte[])
      {
        value = (byte[]) val;
        swap = false;
      }
      else if (val instanceof Integer)
      {
        int x = ((Integer) val).intValue();

        switch (tv.vrep)
        {
          case vr.at: // AT
          case vr.ss: // SS
          case vr.us: // US
            value = new byte[2];
            value[0] = (byte)(x & 0xff);
            x >>= 8;
            value[1] = (byte)(x & 0xff);
            break;

          case vr.ul: // UL
          case vr.sl: // SL
            value = new byte[4];
            value[0] = (byte)(x & 0xff);
            x >>= 8;
            value[1] = (byte)(x & 0xff);
            x >>= 8;
            value[2] = (byte)(x & 0xff);
            x >>= 8;
            value[3] = (byte)(x & 0xff);
            break;
        }
      }
      else if (val instanceof Long)
      {
        // always 4 bytes, even though this can represent 64 bit values
        value = new byte[4];

        long x = ((Long) val).longValue();
        value[0] = (byte)(x & 0xff);
        x >>= 8;
        value[1] = (byte)(x & 0xff);
        x >>= 8;
        value[2] = (byte)(x & 0xff);
        x >>= 8;
        value[3] = (byte)(x & 0xff);
      }
      else if (val instanceof Float)
      {
        value = new byte[4];
        int x = Float.floatToIntBits(((Float) val).floatValue());
        value[0] = (byte)(x & 0xff);
        x >>= 8; // little endian order
        value[1] = (byte)(x & 0xff);
        x >>= 8;
        value[2] = (byte)(x & 0xff);
        x >>= 8;
        value[3] = (byte)(x & 0xff);
      }
      else if (val instanceof Double)
      {
        value = new byte[8];

        long x = Double.doubleToLongBits(((Double) val).doubleValue());
        value[0] = (byte)(x & 0xff);
        x >>= 8;
        value[1] = (byte)(x & 0xff);
        x >>= 8;
        value[2] = (byte)(x & 0xff);
        x >>= 8;
        value[3] = (byte)(x & 0xff);
        x >>= 8;
        value[4] = (byte)(x & 0xff);
        x >>= 8;
        value[5] = (byte)(x & 0xff);
        x >>= 8;
        value[6] = (byte)(x & 0xff);
        x >>= 8;
        value[7] = (byte)(x & 0xff);
      }
      else if (tv.vrep == vr.sq) // SQ
      {
        // case where it is a sequence

        Object[] valArray = (Object[]) val;
        ByteArrayOutputStream topOStream = new ByteArrayOutputStream();
        byte[] beginItem = null;
        byte[] endItem = null;
        byte[] endSeq = null;

        if (littleEndian)
        {
          beginItem = new byte[]
          {
            (byte) 0xfe, (byte) 0xff, (byte) 0x00, (byte) 0xe0
          };
          endItem = new byte[]
          {
            (byte) 0xfe, (byte) 0xff, (byte) 0x0d, (byte) 0xe0
          };
          endSeq = new byte[]
          {
            (byte) 0xfe, (byte) 0xff, (byte) 0xdd, (byte) 0xe0
          };
        }
        else
        {
          beginItem = new byte[]
          {
            (byte) 0xff, (byte) 0xfe, (byte) 0xe0, (byte) 0x00
          };
          endItem = new byte[]
          {
            (byte) 0xff, (byte) 0xfe, (byte) 0xe0, (byte) 0x0d
          };
          endSeq = new byte[]
          {
            (byte) 0xff, (byte) 0xfe, (byte) 0xe0, (byte) 0xdd
          };
        }

        byte[] undefinedLength = new byte[]
        {
          (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff
        };
        byte[] zeroLength = new byte[4];

        for (int i = 0; i < valArray.length; ++i)
        {
          //write the beginning item tag and undefined length
          topOStream.write(beginItem);
          topOStream.write(undefinedLength);
          //write all data elements here
          for (int j = 0; j < ((Object[]) valArray[i]).length; ++j)
          {
            tagValue tmpTv = (tagValue)((Object[]) valArray[i])[j];

            dumpDataElement(tmpTv, topOStream, isExplicitVR, littleEndian, dicomCharsets);
          }

          topOStream.write(endItem);
          topOStream.write(zeroLength);
        }

        topOStream.write(endSeq);
        topOStream.write(zeroLength);

        value = topOStream.toByteArray();
        swap = false;
      }
      else if (val instanceof String[]) 
      {
        Tap.log.log(Level.WARNING, "String[] encoding is unsupported");
      }
      else
      {
        switch (tv.vrep)
        {
          case vr.lo: // LO
          case vr.lt: // LT
          case vr.sh: // SH
          case vr.st: // ST
          case vr.ut: // UT

            value = DicomBytesBuilder.getDicomBytes(val.toString(), dicomCharsets);
            break;

          case vr.pn: // PN

            DicomCharSet alphabeticCharset = dicomCharsets[0];
            DicomCharSet ideographicCharset = dicomCharsets.length > 1 ? dicomCharsets[1] : dicomCharsets[0];
            DicomCharSet phoneticCharset = dicomCharsets.length > 1 ? dicomCharsets[1] : dicomCharsets[0];

            PersonName pn = new PersonName(val.toString().trim());
            value = pn.getDicomBytes(alphabeticCharset, ideographicCharset, phoneticCharset);

            if (value.length > tv.len)
            {
              Object[] args =
              {
                tv, pn, value.length, tv.len
              };
              Tap.log.log(Level.WARNING, "{0}: encoded value \"{1}\" length ({2}) truncated to tag length ({3}).", args);

              byte[] valueTruncated = new byte[tv.len];
              System.arraycopy(value, 0, valueTruncated, 0, tv.len);
              value = valueTruncated;
            }
            break;

          default:

            value = val.toString().getBytes(DicomCharSet.getDefaultCharSet()[0].getJavaCharsetName());
            break;
        }

        if (value.length < tv.len)
        {
          // UI values are padded with '\u0000', all others with ' '
          byte pad = (vr.ui == tv.vrep) ? (byte) 0 : (byte) 32;
          byte[] valueWithPad = new byte[tv.len];
          System.arraycopy(value, 0, valueWithPad, 0, value.length);

          for (int i = value.length; i < tv.len; i++)
          {
            valueWithPad[i] = pad;
          }

          value = valueWithPad;
        }

        // String values do not need swapping
        swap = false;
      }

      if (null == value)
      {
        value = new byte[0];
      }
      else if (swap)
      {
        byte tmp;
        // each numeric value is swapped within its own width
        int unit = (val instanceof Double || val instanceof Double[]) ? 8
          : (val instanceof int[] || val instanceof short[]) ? 2
          : (val instanceof Integer || val instanceof Integer[]) && (tv.vrep == vr.at || tv.vrep == vr.us || tv.vrep == vr.ss) ? 2 : 4;

        for (int j = 0; j + unit <= value.length; j += unit)
        {
          for (int i = 0; i < unit / 2; i++)
          {
            tmp = value[j + i];
            value[j + i] = value[j + unit - i - 1];
            value[j + unit - i - 1] = tmp;
          }
        }
      }
    }
    else
    {
      value = new byte[0];
    }

    return value;
  }
  
  /** Returns the encoded header bytes (tag, optional VR and length) of a data element */
  public static byte[] getTagAsBytes(tagValue tv, boolean isExplicitVR, boolean littleEndian) throws IOException
  {
    // OB, OW, OF, SQ, UT and UN
    boolean keyVRs = 
      (tv.vrep == vr.ob) || (tv.vrep == vr.ow) ||
    (tv.vrep == vr.of) || (tv.vrep == vr.sq) ||
    (tv.vrep == vr.ut) || (tv.vrep == vr.un);
    
    byte[] tag = new byte[(isExplicitVR && keyVRs) ? 12 : 8];
    
    if (littleEndian)
    {
      int i = 0;
      tag[i++] = (byte)(tv.group & 0xff);
      tag[i++] = (byte)((tv.group >> 8) & 0xff);
      tag[i++] = (byte)(tv.element & 0xff);
      tag[i++] = (byte)((tv.element >> 8) & 0xff);
    
      if(isExplicitVR)
      {
        byte[] vrbytes = vr.toString(tv.vrep).getBytes(DicomCharSet.DEFAULT.getJavaCharsetName());
        tag[i++] = vrbytes[0];
        tag[i++] = vrbytes[1];
        if(keyVRs)
        {
          //2 reserved bytes before the 32 bit length
          tag[i++] = 0;
          tag[i++] = 0;
        }
      }
      
      if(!keyVRs && isExplicitVR)
      {
        tag[i++] = (byte)(tv.len & 0xff);
        tag[i++] = (byte)((tv.len >> 8) & 0xff);
      }
      else 
      {
        int len = (tv.vrep == vr.sq) && (0 != tv.len) ? 0xffffffff : tv.len;

        tag[i++] = (byte)(len & 0xff);len>>=8;
        tag[i++] = (byte)(len & 0xff);len>>=8;
        tag[i++] = (byte)(len & 0xff);len>>=8;
        tag[i++] = (byte)(len & 0xff);
      }
    }
    else
    {
      int i = 0;
      tag[i++] = (byte)((tv.group >> 8) & 0xff);
      tag[i++] = (byte)(tv.group & 0xff);
      tag[i++] = (byte)((tv.element >> 8) & 0xff);
      tag[i++] = (byte)(tv.element & 0xff);
      
      if(isExplicitVR)
      {
        byte[] vrbytes = vr.toString(tv.vrep).getBytes(DicomCharSet.DEFAULT.getJavaCharsetName());
        tag[i++] = vrbytes[0];
        tag[i++] = vrbytes[1];
        if(keyVRs)
        {
          //2 reserved bytes before the 32 bit length
          tag[i++] = 0;
          tag[i++] = 0;
        }
      }

      if(!keyVRs && isExplicitVR)
      {
        tag[i++] = (byte)((tv.len >> 8) & 0xff);
        tag[i++] = (byte)(tv.len & 0xff);
      }
      else 
      {
        int len = (tv.vrep == vr.sq) && (0 != tv.len) ? 0xffffffff : tv.len;
        i+=3;
        tag[i--] = (byte)(len & 0xff);len>>=8;
        tag[i--] = (byte)(len & 0xff);len>>=8;
        tag[i--] = (byte)(len & 0xff);len>>=8;
        tag[i--] = (byte)(len & 0xff);
        i+=3;
      }
    }
    
    return tag;
  }

  /** Writes out group of DICOM elements */
  private static void dumpGroup( Vector group, OutputStream ostream, boolean isExplicitVR, boolean littleEndian, DicomCharSet[] dicomCharsets ) throws IOException
  {
    tagValue first = (tagValue)group.get( 0 );
    Tap.log.log(Level.INFO, "Dumping Group for element {0}", first);

    //skip the first group length if it is there
    int start = 0;
    if (first.group >= 8 && first.element == 0) {
      Tap.log.log(Level.INFO, "Skipping group length element {0}", tagValue.atToString(first.group, first.element));
      start = 1;
    }
    
    for (int i = start; i < group.size(); ++i ) {
      tagValue tv = (tagValue)group.get(i);
      dumpDataElement(tv, ostream, isExplicitVR, littleEndian, dicomCharsets);
    }

  }
  
  /** Writes out the specified DICOM data element to the given output stream. */
  private static void dumpDataElement( tagValue tv, OutputStream ostream, boolean isExplicitVR, boolean littleEndian, DicomCharSet[] dicomCharsets ) throws IOException {
    byte[] tagBytes = getTagAsBytes(tv, isExplicitVR, littleEndian);
    ostream.write(tagBytes);
    byte[] bytes = getValueAsBytes( tv, isExplicitVR, littleEndian, dicomCharsets );
    ostream.write( bytes );
  }
  
  /**
  * Update a part 10 DICOM file in place with a new value.  This assumes
  * the new value is not longer than the original.
  * @param filename the file to update
  * @param group group value
  * @param elem element value
  * @param value new value (must not be longer than the original; the rest is filled with zeros)
  * @throws IOException if a problem occurs
  */
  public static void updatePart10InLine(String filename, int group, int elem, byte[] value) throws IOException {
    dicomParser parser = new dicomParser(filename);
    tagValue tv = new tagValue(group,elem);
    parser.fill(new tagValue[] {tv});
    Tap.log.log(Level.INFO, "Found {0}", tv);

    if (value == null) {
      // no changes
      parser.clearFile();
      throw new IllegalArgumentException("Error updating "+tagValue.atToString(group,elem)+": No value specified!");
    }
    

    if (tv.vrep == vr.sq) {
      // sequences are not supported
      parser.clearFile();
      throw new IllegalArgumentException("Error updating "+tagValue.atToString(group,elem)+": Given tag is a sequence; not supported!");
    } else if (tv.len < value.length) {
      // too big!
      parser.clearFile();
      throw new IllegalArgumentException("Error updating "+tagValue.atToString(group,elem)+": Given value length ("+value.length+") bigger than original ("+tv.len+")!");
    }

    long offset = tv.fileOffset;
    //skip 2 bytes for group and 2 bytes for element
    offset+=4;
    if (parser.isExplicitVR()) {
      //skip the 2 VR bytes
      offset+=2;
    }
    // OB, OW, SQ, UT and UN
    boolean keyVRs = (tv.vrep == vr.ob) || (tv.vrep == vr.ow) ||
    (tv.vrep == vr.sq) ||
    (tv.vrep == vr.ut) || (tv.vrep == vr.un);

    if (keyVRs && parser.isExplicitVR())
    {
      offset+=2;
    }
    if (parser.isExplicitVR() && !keyVRs) {
      offset+=2; //16 bit unsigned short length
    } else {
      offset+=4; //32 bit signed integer length
    }
    
    //offset is now representing the start of the actual value stored for this tag
    RandomAccessFile file = new RandomAccessFile(filename, "rw");
    file.seek(offset);
    file.write(value);
    if (tv.len>value.length) {
      // fill the rest of the original length with 0's
      byte[] zeros = new byte[tv.len-value.length];
      for(int i=0;i<zeros.length;i++) {
        zeros[i] = 0;
      }
      file.write(zeros);
    }
    file.close();
    parser.clearFile();
  }

  /**
   * Parses the file and writes a new version as close to the original as possible
   * given the updated parts.
   * @param filename original file name
   * @param tags the changed tags
   * @param newfile the file to write
   * @throws IOException on I/O error
   */
  public static void updatePart10(String filename, tagValue tags[],String newfile) throws IOException {
    for (int i = 0; i < tags.length; ++i) {
      tagValue tv = (tagValue)tags[i];
      // make string lengths even
      switch (tv.vrep) {
        case vr.ae: // AE
        case vr.cs: // CS
        case vr.lo: // LO
        case vr.lt: // LT
        case vr.pn: // PN
        case vr.sh: // SH
        case vr.st: // ST
        case vr.ui: // UI
        case vr.ut: // UT
          String val = tv.value.toString();
          if (0 != (val.length() & 1)) {
            Tap.log.log(Level.WARNING, "Length is odd for {0}", tv);
            tv.len = val.length() + 1;
            Tap.log.log(Level.WARNING, "Updated length to be even for {0}", tv);
          }
          break;
      }
    }

    dicomParser parser = new dicomParser(filename);
    DicomCharSet[] dicomCharsets = parser.getDicomCharsets();

    FileOutputStream fout = new FileOutputStream(newfile);
    byte pbytes[] = new byte[132];
    //prepare the preamble
    pbytes[128]=68; // 'D'
    pbytes[129]=73; // 'I'
    pbytes[130]=67; // 'C'
    pbytes[131]=77; // 'M'
    //save away the preamble to the start of the new file
    fout.write(pbytes);
    int lastGroup = -1;
    Vector group = new Vector();
    while(parser.hasMoreTags()) {
      tagValue tv = parser.readNext();
      if (lastGroup != -1) {
        if (tv.group != lastGroup) {
          // first element of new group
          dumpGroup(group, fout, (2 == lastGroup ? true : parser.isExplicitVR()),(2 == lastGroup ? true : parser.isFileLittleEndian()), dicomCharsets);
          group.clear();
        }
      }

      // replace as necessary
      for(int i=0;i<tags.length;i++) {
        if (tags[i].is(tv.group,tv.element)) {
          Tap.log.log(Level.INFO, "Will replace " + tv);
          tv = tags[i];
          break;
        }
      }
      
      if (tv.is(8,5)) {
        dicomCharsets = parser.getDicomCharsets();
      }
      
      group.add(tv);
      lastGroup = tv.group;
    }
    
    //dump the group
    dumpGroup(group,fout,parser.isExplicitVR(),parser.isFileLittleEndian(), dicomCharsets);
    
    fout.close();
    parser.clearFile();
  }

  public static void main(String[] args) {
    try {
      // arguments: <inputfile> <outputfile> followed by triples of <group> <element> <value>
      String filename = args[0];
      String newName = args[1];
      int size = (args.length - 2) / 3;
      
      tagValue[] tags = new tagValue[size];
      String[] vals = new String[size];
      
      for(int i=2, j=0; i<args.length;i+=3, j++) {
        tags[j] = new tagValue(Integer.parseInt(args[i],16),Integer.parseInt(args[i+1],16));
        vals[j] = args[i+2]; 
      }
      
      // fill the tags (need the length)
      dicomParser parser = new dicomParser(filename);
      parser.fill(tags);
      parser.clearFile();
      // now set the values
      for(int i=0;i<tags.length;i++) {
        tags[i].value=vals[i];
        tags[i].valueAsBytes = null;
        tags[i].len = vals[i].length();
      }
      updatePart10(filename,tags,newName);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

}
