/*
 * Holds one DICOM data element: its group and element tag, value representation code, byte length,
 * file offset, byte-order and VR-encoding flags, and the decoded value. A reader sets vrep and len
 * first, then calls setData, which turns raw bytes into a Java value whose type depends on the VR:
 * boxed numbers or arrays of them, primitive arrays for OW, OF and by default AT, byte arrays for
 * OB, and strings for text VRs. prepareToFill and copyFillData reset or copy just the decoded part
 * of an element. clearData walks nested sequence items recursively, and compareTo orders elements
 * by tag.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;

/**
 * Sorts by group, then element, so a sorted collection of tagValues follows tag order.
 */
public class tagValue implements Comparable,Serializable
{
	public int group,element;

	/**
	 * Two ASCII letters of the VR packed into an int, matching the constants in vr; it is 0 after
	 * a reset.
	 */
	public int vrep;
	/**
	 * Decoded value set by setData, whose runtime type depends on vrep; clearData treats an SQ
	 * value as an Object[] of items, each an Object[] of tagValue.
	 */
	public Object value;
	public String privateCID;
	/**
	 * Raw bytes, filled only for the text VRs that setData decodes through CJKsupport; null after
	 * a reset.
	 */
	public byte[] valueAsBytes;
	public long fileOffset;
	/**
	 * Value length in bytes; setData sizes every result from this, not from the data array, and
	 * for OB a value of -1 skips the copy.
	 */
	public int len;

    public boolean littleEndian;
    public boolean explicitVR;

    /**
     * False for tagValuePtr and reset to true by clearData; the copy constructor carries it over
     * but copyFillData does not.
     */
    public boolean fillValue = true;

	public tagValue()
	{
		super();
	}

    public tagValue(int g, int e)
    {
        this.group = g;
        this.element = e;
    }

    /**
     * Shallow copy: value and valueAsBytes refer to the same objects as in tv, so changing an
     * array through one element shows in the other.
     */
    public tagValue(tagValue tv)
    {
        this.group = tv.group;
        this.element = tv.element;
        this.fileOffset = tv.fileOffset;
        this.len = tv.len;
        this.vrep = tv.vrep;
        this.privateCID = tv.privateCID;
        this.value = tv.value;
        this.valueAsBytes = tv.valueAsBytes;
        this.littleEndian = tv.littleEndian;
        this.explicitVR = tv.explicitVR;
        this.fillValue = tv.fillValue;
    }

    public long getOffset()
    {
        return this.fileOffset;
    }

    public void setOffset(long o)
    {
        this.fileOffset = o;
    }

    /**
     * Each entry of tvArray is an item array of tagValue; nested SQ elements recurse into their
     * own items, others are reset in place, and every item slot is then nulled. A null array
     * returns at once.
     */
    private static void clearData(Object tvArray[])
    {
        if ( null == tvArray ) {
            return;
        }
        for ( int i = 0 ; i < tvArray.length ; ++i ) {
            Object item[] = (Object[]) tvArray[i];
            for ( int j = 0 ; j < item.length ; ++j ) {
                tagValue tv = (tagValue) item[j];
                if ( tv.vrep == vr.sq ) {
                    tagValue.clearData((Object[]) tv.value);
                } else {
                    tv.clearData();
                }
                item[j] = null;
            }
        }
    }

    /**
     * SQ contents are cleared before vrep is reset to 0, because after the reset nothing would
     * show that value holds nested items.
     */
    public void clearData()
    {
        // free up data to help GC
        if ( this.vrep == vr.sq ) {
            tagValue.clearData((Object[])this.value);
        }
        this.group = 0;
        this.element = 0;
        this.fileOffset = 0;
        this.len = 0;
        this.vrep = 0;
        this.privateCID = null;
        this.value = null;
        this.valueAsBytes = null;
        this.littleEndian = true;
        this.explicitVR = false; // this is the default
        this.fillValue = true; // this is the default
    }

	/**
	 * Clears only the decoded part before a new fill; group, element, privateCID, both byte-order
	 * flags and fillValue are kept.
	 */
	protected void prepareToFill()
	{
        this.fileOffset = 0L;
        this.len = 0;
        this.vrep = 0;
        this.value = null;
        this.valueAsBytes = null;
	}

	/**
	 * Copies the fields that prepareToFill clears plus both byte-order flags; the value and byte
	 * arrays are shared, not duplicated.
	 */
	public static void copyFillData(tagValue src, tagValue dest)
	{
        dest.fileOffset = src.fileOffset;
        dest.len = src.len;
        dest.vrep = src.vrep;
        dest.value = src.value;
        dest.valueAsBytes = src.valueAsBytes;
        dest.littleEndian = src.littleEndian;
        dest.explicitVR = src.explicitVR;
	}

    /**
     * Convert a tagValue to a PersonName object.
     * @return A PersonName object for the tagValue.
     * @throws IllegalStateException if the tagValue is a different value
     * representation than PersonName ("PN")
     */
    public PersonName getPersonName()
    {
        PersonName pn;
        switch (this.vrep)
        {
            case vr.pn:
                // For PN, setData stores the text decoded by CJKsupport, so this is that string.
                String str = this.value.toString();
                pn = new PersonName(str);
                break;
            default:
                throw new IllegalStateException("Unable to represent " +
                        vr.toString(this.vrep) +
                " data element as a PersonName object.");
        }
        return pn;
    }

    /**
     * Load tagValue from data.
     * @param data byte data containing tagValue data
     * @param off starting offset in byte array for tagValue data
     * @param littleEndian byte order of data (little endian if true)
     * @param explicitVR data element contains value representation (explicit VR if true)
     * @param specificCharacterSet specific character set of data (used by Unicode)
     */
    public void setData(byte[] data, int off, boolean littleEndian, boolean explicitVR, String specificCharacterSet)
    {
        // Resolves the Specific Character Set text into charset objects, then delegates.
        DicomCharSet[] dicomCharsets = DicomCharSet.getDicomCharSets(specificCharacterSet);
        this.setData(data, off, littleEndian, explicitVR, dicomCharsets);
    }

    /**
     * Load tagValue from data.
     * @param data byte data containing tagValue data
     * @param off starting offset in byte array for tagValue data
     * @param littleEndian byte order of data (little endian if true)
     * @param explicitVR data element contains value representation (explicit VR if true)
     * @param dicomCharsets specific character set(s) of data (used by Unicode)
     */
    public void setData(byte[] data, int off, boolean littleEndian, boolean explicitVR, DicomCharSet[] dicomCharsets)
    {
        int value1, value2, value3, value4;
        int count, incr;
        // Precondition: vrep and len must already be set, since the switch and every result size
        // come from them. Numeric VRs store one boxed value when exactly one was read, otherwise
        // an array, which is empty when len is 0.
        this.littleEndian = littleEndian;
        this.explicitVR = explicitVR;
        // note: data should already be validated to be long enough for the VR
        switch (this.vrep) {
            case vr.at:
                // AT holds pairs of 16-bit numbers; the property chooses boxed Integer output over
                // an int array, and toString accepts either form.
                boolean useLegacyATFormat = Tap.getProperty("tap.dicom.tagvalue.uselegacyATformat", "false").equalsIgnoreCase("true");
                if (useLegacyATFormat) {
                    Integer[ ] tvalue = new Integer[this.len/2];
                    // Each step reads two bytes; little endian puts the first byte low, so 0x10
                    // 0x00 gives 0x0010, while big endian gives 0x1000.
                    for (count = 0, incr = 0 ; count < tvalue.length ; incr+=2) {
                        value1 = data[off+0+incr] & 0xff;
                        value2 = data[off+1+incr] & 0xff;
                        if (littleEndian)
                            tvalue[count++] = new Integer((value2<<8)|value1);
                        else
                            tvalue[count++] = new Integer((value1<<8)|value2);
                    }
                    if (count == 1)
                        this.value = tvalue[0];
                    else // array
                        this.value = tvalue;

                } else {

                    int[] tvalue = new int[this.len/2];
                    for (count = 0, incr = 0 ; count < tvalue.length ; incr+=2) {
                        value1 = data[off+0+incr] & 0xff;
                        value2 = data[off+1+incr] & 0xff;
                        if (littleEndian)
                            tvalue[count++] = (value2<<8)|value1;
                        else
                            tvalue[count++] = (value1<<8)|value2;
                    }
                    if (count == 1)
                        this.value = tvalue[0];
                    else // array
                        this.value = tvalue;
                }
                break;
            case vr.ss:
                // The cast to short sign-extends, so bytes 0xFF 0xFF give -1 rather than 65535.
                Integer[ ] tvalue = new Integer[this.len/2];
                for (count = 0, incr = 0 ; count < tvalue.length ; incr+=2) {
                    value1 = data[off+0+incr] & 0xff;
                    value2 = data[off+1+incr] & 0xff;
                    if (littleEndian)
                        tvalue[count++] = new Integer((short)((value2<<8)|value1));
                    else
                        tvalue[count++] = new Integer((short)((value1<<8)|value2));
                }
                if (count == 1)
                    this.value = tvalue[0];
                else // array
                    this.value = tvalue;
                break;
            case vr.fd:
                Double[ ] fvalue = new Double[this.len/8];
                // Builds the 64-bit pattern byte by byte: little endian shifts byte i by 8*i, big
                // endian by 8*(7-i), then the bits are read as a double.
                for (count = 0, incr = 0 ; count < fvalue.length ; incr+=8) {
                    long l = 0L;
                    if (littleEndian) {
                        for (int i=0 ; i<8 ; ++i)
                            l |= ((long)(data[off+i+incr]&0xff)<<(8*i));
                    } else {
                        for (int i=0 ; i<8 ; ++i)
                            l |= ((long)(data[off+i+incr]&0xff)<<(8*(7-i)));
                    }
                    fvalue[count++] = new Double(Double.longBitsToDouble(l));
                }
                if (count == 1)
                    this.value = fvalue[0];
                else // array
                    this.value = fvalue;
                break;
            case vr.of:
                // read from the element's offset in the requested byte order
                ByteBuffer bb = ByteBuffer.wrap(data, off, data.length - off);
                if (littleEndian)
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                else
                    bb.order(ByteOrder.BIG_ENDIAN);
                // asFloatBuffer starts at the position that wrap set to off and keeps the order
                // chosen above; len 8, for example, fills a float[2].
                float[] ofvalue = new float[this.len/4];
                bb.asFloatBuffer().get(ofvalue, 0, ofvalue.length);
                // A single float is boxed as Float; more stay a primitive array.
                if (ofvalue.length == 1)
                    this.value = new Float(ofvalue[0]);
                else // array
                    this.value = ofvalue;
                break;
            case vr.fl:
                // Four bytes per value are assembled into int bits in the chosen order, then read
                // as a float.
                Float[ ] fvalue2 = new Float[this.len/4];
                for (count = 0, incr = 0 ; count < fvalue2.length ; incr+=4) {
                    value1 = data[off+0+incr] & 0xff;
                    value2 = data[off+1+incr] & 0xff;
                    value3 = data[off+2+incr] & 0xff;
                    value4 = data[off+3+incr] & 0xff;
                    if (littleEndian)
                        fvalue2[count++] = new Float(Float.intBitsToFloat((value4<<24)|(value3<<16)|(value2<<8)|value1));
                    else
                        fvalue2[count++] = new Float(Float.intBitsToFloat((value1<<24)|(value2<<16)|(value3<<8)|value4));
                }
                if (count == 1)
                    this.value = fvalue2[0];
                else // array
                    this.value = fvalue2;
                break;
            case vr.ul:
                Long[ ] ulvalue = new Long[this.len/4];
                for (count = 0, incr = 0 ; count < ulvalue.length ; incr+=4) {
                    value1 = data[off+0+incr] & 0xff;
                    value2 = data[off+1+incr] & 0xff;
                    value3 = data[off+2+incr] & 0xff;
                    value4 = data[off+3+incr] & 0xff;
                    if (littleEndian)
                        ulvalue[count++] = new Long ((value4<<24)|(value3<<16)|(value2<<8)|value1);
                    else
                        ulvalue[count++] = new Long ((value1<<24)|(value2<<16)|(value3<<8)|value4);
                }
                if (count == 1)
                    this.value = ulvalue[0];
                else // array
                    this.value = ulvalue;
                break;
            case vr.us:
                // No cast here, so 0xFF 0xFF gives 65535. With len 4 and little-endian bytes 01 00
                // 02 00 the result is Integer[]{1, 2}; with len 2 and bytes 01 00 it is Integer 1.
                Integer[ ] ivalue = new Integer[this.len/2];
                for (count = 0, incr = 0 ; count < ivalue.length ; incr+=2) {
                    value1 = data[off+0+incr] & 0xff;
                    value2 = data[off+1+incr] & 0xff;
                    if (littleEndian)
                        ivalue[count++] = new Integer((value2<<8)|value1);
                    else
                        ivalue[count++] = new Integer((value1<<8)|value2);
                }
                if (count == 1)
                    this.value = ivalue[0];
                else // array
                    this.value = ivalue;
                break;
            case vr.sl:
                // Like US but four bytes per value, with the top byte giving the sign.
                Integer[ ] slvalue = new Integer[this.len/4];
                for (count = 0, incr = 0 ; count < slvalue.length ; incr+=4) {
                    value1 = data[off+0+incr] & 0xff;
                    value2 = data[off+1+incr] & 0xff;
                    value3 = data[off+2+incr] & 0xff;
                    value4 = data[off+3+incr] & 0xff;
                    if (littleEndian)
                        slvalue[count++] = new Integer((value4<<24)|(value3<<16)|(value2<<8)|value1);
                    else
                        slvalue[count++] = new Integer((value1<<24)|(value2<<16)|(value3<<8)|value4);
                }
                if (count == 1)
                    this.value = slvalue[0];
                else // array
                    this.value = slvalue;
                break;
            case vr.ow:
                // OW always yields a short[], even for one word; the array is stored first and
                // then filled in place.
                int wlen = this.len/2;
                short[] wvalue = new short[wlen];
                this.value = wvalue;
                if (littleEndian) {
                    int tmp;
                    for (int i=0 ; i<wlen ; ++i) {
                        tmp = off+(i<<1);
                        wvalue[i] = (short)((data[tmp+1]&0xff)<<8|(data[tmp]&0xff));
                    }
                } else {
                    int tmp;
                    for (int i=0 ; i<wlen ; ++i) {
                        tmp = off+(i<<1);
                        wvalue[i] = (short)((data[tmp]&0xff)<<8|(data[tmp+1]&0xff));
                    }
                }
                break;
            case vr.lo:
            case vr.lt:
            case vr.sh:
            case vr.st:
            case vr.ut:
            case vr.pn:
                // keep the raw bytes alongside the decoded text
                byte[] buf = new byte[this.len];
                System.arraycopy(data, off, buf, 0, this.len);
                this.valueAsBytes = buf;
                // An empty element becomes an empty string without calling the decoder.
                if (this.len == 0) {
                    this.value = "";
                } else {
                    this.value = CJKsupport.getUnicode(data, off, this.len, dicomCharsets);
                }
                break; // a long string
            case vr.ob:
                // A length of -1 leaves value as it was, since no byte count is known; any other
                // length copies exactly len bytes.
                if (this.len == -1) ;
                else {
                    byte b[] = new byte[this.len];
                    this.value = b;
                    System.arraycopy(data, off, b, 0, this.len);
                }
                break; // leave it alone
            default:
                if (this.len == 0) {
                    this.value = "";
                } else {
                    // strip trailing null bytes
                    for (count = len-1; count >= 0 && 0x00 == data[off+count]; count--) {
                        continue;
                    }
                    // count ends at the last non-zero byte: for 'A','B',0,0 with len 4 it stops at
                    // 1 and a two-byte string is decoded, while all zeros leave count at -1 and an
                    // empty string.
                    if (count >= 0) {
                        // Other VRs decode with the first default charset and are trimmed; an
                        // unsupported charset is logged and the marker string is stored.
                        String charsetName =
                            DicomCharSet.getDefaultCharSet()[0].getJavaCharsetName();
                        try {
                            this.value = new String(data,off,count+1,charsetName).trim();
                        } catch (UnsupportedEncodingException ueex) {
                            Tap.log.log(Level.WARNING,"Default charset " +
                                charsetName + " not supported.");
                            this.value = "(ERROR)";
                        }
                    } else {
                        this.value = "";
                    }
                }
        }
    }

	public boolean isLittleEndian()
	{
		return this.littleEndian;
	}

	public void setLittleEndian(boolean flag)
	{
		this.littleEndian = flag;
	}

	public boolean isExplicitVR()
	{
		return this.explicitVR;
	}

	public void setExplicitVR(boolean flag)
	{
		this.explicitVR = flag;
	}

    public boolean isFillValue()
    {
        return this.fillValue;
    }

    public void setFillValue(boolean flag)
    {
        this.fillValue = flag;
    }

    /**
     * Matches on the tag alone, ignoring VR and value.
     */
    public final boolean is(int g, int e)
	{
		return (this.group == g && this.element == e);
	}

	/**
	 * Compares group, then element, by subtraction; equal tags give 0 whatever their values. A
	 * non-tagValue argument fails the cast.
	 */
	public int compareTo(Object o)
    {
        tagValue tv = (tagValue) o;
        if ( this.group != tv.group ) {
            return this.group - tv.group;
        }
        if ( this.element != tv.element ) {
            return this.element - tv.element;
        }
        return 0;
    }

	/**
	 * Pads each part to four hex digits, so 0x10 and 0x8 give (0x0010,0x0008); each part must fit
	 * in four digits, or substring throws.
	 */
	public static String atToString(int g, int e)
	{
        String sg = Integer.toHexString(g);
        sg = "0000".substring(sg.length()) + sg;
        String se = Integer.toHexString(e);
        se = "0000".substring(se.length()) + se;
        return "(0x" + sg + ",0x" + se + ")";
	}

    public String vrString()
    {
        return vr.toString(this.vrep);
    }

	public String toString()
	{
		// Header with tag, VR name, length and offset; what follows depends on the VR.
		String str = atToString(this.group,this.element) +
			"[" + vr.toString(this.vrep) + "][len=" + this.len + "][off=" + this.fileOffset + "]=";

        try
        {
            switch (this.vrep)
            {
                // A multi-valued number is shown as its value count and its first two values.
                case vr.sl:
                    if ( this.len == 4 ) {
                        return str + this.value;
                    }
                    return str + "(.."+(this.len/4)+"..)="+((Integer[])this.value)[0]+","+((Integer[])this.value)[1];
                case vr.ul:
                    if ( this.len == 4 ) {
                        return str + this.value;
                    }
                    return str + "(.."+(this.len/4)+"..)="+((Long[])this.value)[0]+","+((Long[])this.value)[1];
                case vr.at:
                    if ( this.len == 2 ) {
                        return str + this.value;
                    }
                    // Entries come in group and element pairs, so i steps by two over the len/2
                    // numbers, reading whichever of the two forms setData stored.
                    for (int i=0 ; i<this.len/2 ; i+=2) {
                        if ( this.value instanceof Integer[] ) {
                            str += atToString(((Integer[])this.value)[i].intValue(), ((Integer[])this.value)[i+1].intValue());
                        } else {
                            str += atToString(((int[])this.value)[i], ((int[])this.value)[i+1]);
                        }
                    }
                    return str;
                case vr.ss:
                    if ( this.len == 2 ) {
                        return str + this.value;
                    }
                    return str + "(.."+(this.len/2)+"..)="+((Integer[])this.value)[0]+","+((Integer[])this.value)[1];
                case vr.us:
                    if ( this.len == 2 ) {
                        return str + this.value;
                    } else if ( this.value instanceof Integer[] ) {
                        return str + "(.."+(this.len/2)+"..)="+((Integer[])this.value)[0]+","+((Integer[])this.value)[1];
                    } else if ( this.value instanceof Integer ) {
                        return str + "(.."+(this.len/2)+"..)="+((Integer)this.value).intValue()+","+((Integer)this.value).intValue();
                    }
                    return str + "(.."+(this.len/2)+"..)="+this.value+","+this.value;
                case vr.fl:
                    if ( this.len == 4 ) {
                        return str + this.value;
                    }
                    return str + "(.."+(this.len/4)+"..)="+((Float[])this.value)[0]+","+((Float[])this.value)[1];
                case vr.fd:
                    if ( this.len == 8 ) {
                        return str + this.value;
                    }
                    return str + "(.."+(this.len/8)+"..)="+((Double[])this.value)[0]+","+((Double[])this.value)[1];
                case vr.ob:
                    // Data longer than 30 bytes shows only its length; shorter data is listed
                    // value by value.
                    if (this.len>30)
                        return str + "(.."+this.len+"..)";
                    for (int i=0 ; i<this.len-1 ; i++)
                    { str += ((byte[])this.value)[i]+","; }
                    if (this.len > 0)
                        str += ((byte[])this.value)[this.len-1];
                    return str;
                case vr.ow:
                    if (this.len>30)
                        return str + "("+this.len+")";
                    for (int i=0 ; i<this.len/2-1 ; i++)
                    { str += ((short[])this.value)[i]+","; }
                    str += ((short[])this.value)[this.len/2-1];
                    return str;
                // Sequences are not expanded.
                case vr.sq:
                    return str + "...";
                case vr.pn:
                case vr.ae:
                case vr.ui:
                default:
                    return str + this.value;
            }
        }
        catch (Exception e)
        {
            // fall back to the plain value below
        }

        // Reached only when a case threw, for example when a cast does not match the stored
        // value's type.
        return str + this.value;
	}

}
