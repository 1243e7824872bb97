package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;

import java.util.logging.Level;

/**
* Utility class to support the DICOM multi-byte character set specifications.
*/
public final class CJKsupport
{
	private CJKsupport ()
	{
	}

	public final static byte ESC = 0x1B;

	/**
	* Sometimes multi-byte chars are buried inside strings.
	* @deprecated use getUnicode(byte[] buff, int off, int len, String tag_8_5) without littleEndian
	*/
	@Deprecated
	public static String getUnicode(byte[] buff, int off, int len, boolean littleEndian, String tag_8_5)
	{
		// The littleEndian flag is ignored, because decoding depends only on the character sets
		// named by tag_8_5.
		return CJKsupport.getUnicode(buff, off, len, tag_8_5);
	}

	/**
	* Convert the input byte array into a string. If there are multi-byte characters
	* embedded, then determine if we need more than one character repertoire to
	* decode the bytes.
	* @param buff bytes to decode
	* @param off start in buff
	* @param len number of bytes to use from buff
	* @param tag_8_5 the dicom string for the character repertoire
	*/
	public static String getUnicode(byte[] buff, int off, int len, String tag_8_5)
	{
		DicomCharSet[] dicomCharsets = DicomCharSet.getDicomCharSets(tag_8_5);
		return getUnicode(buff, off, len, dicomCharsets);
	}

	/**
	* Convert the input byte array into a string using the (multiple) character sets
	* in the array. Multi-byte characters are embedded using escape sequences to indicate
	* the character set.
	* @param buff bytes to decode
	* @param off start in buff
	* @param len number of bytes to use from buff
	* @param dicomCharsets the character repertoire
	*/
	public static String getUnicode(byte[] buff, int off, int len, DicomCharSet[] dicomCharsets)
	{
		StringBuffer ret = new StringBuffer();
		try
		{
			// drop trailing zero bytes
			int startpos = off;
			int endpos = len + off;
			// Trailing zero bytes are padding and are dropped before decoding. A buffer of only
			// zeros yields an empty string.
			while(endpos-startpos>0 && 0==buff[endpos-1])
				endpos--;
			// start with the first character set, but handle case where no escapes
			String currentCharsetName = dicomCharsets[0].getJavaCharsetName();
			// With a single character set, escape bytes are not scanned for and the whole range is
			// decoded with that set.
			if( 1<dicomCharsets.length )
			{
				byte[] esc2 = new byte[2];
				byte[] esc3 = new byte[3];
				for(int i=startpos; i<endpos; i++)
				{
					if(ESC==buff[i])
					{
						// Bytes before the escape are flushed with the character set in force up
						// to this point, so each switch affects only the bytes after it.
						ret.append(new String(buff, startpos, i-startpos, currentCharsetName));
						// The escape byte and the bytes of its sequence are consumed here. An
						// escape within the last two bytes reads past endpos, or past the array,
						// and ends up in the error path.
						i++;
						esc2[0] = buff[i];
						i++;
						esc2[1] = buff[i];
						// Two-byte sequences are tried first, and the third byte is read only when
						// no two-byte match exists.
						DicomCharSet dicomCharset = DicomCharSet.get(esc2);
						if(null==dicomCharset)
						{
							// not a two byte sequence, try three bytes
							esc3[0] = esc2[0];
							esc3[1] = esc2[1];
							i++;
							esc3[2] = buff[i];
							dicomCharset = DicomCharSet.get(esc3);
							if(null==dicomCharset)
								throw new IllegalArgumentException("Unknown escape sequence encountered: " + DicomCharSet.escToString(esc3));
						}
						currentCharsetName = dicomCharset.getJavaCharsetName();
						// Decoding resumes after the escape sequence, so its bytes never appear in
						// the output.
						startpos = i + 1;
					}
					else if((buff[i]==0x0A || buff[i]==0x0C || buff[i]==0x0D) && !currentCharsetName.equals(dicomCharsets[0].getJavaCharsetName()))
					{
						// a line separator returns to the first character set
						ret.append(new String(buff, startpos, i-startpos, currentCharsetName));
						currentCharsetName = dicomCharsets[0].getJavaCharsetName();
						startpos = i;
					}
				}
			}
			if( startpos < endpos)
			{
				ret.append(new String(buff, startpos, endpos-startpos, currentCharsetName));
			}
		}
		catch(Exception ex)
		{
		    // Any failure, including an unknown escape or a bad charset name, logs the raw bytes
		    // and appends "(ERROR)" after whatever has already been decoded.
		    Tap.log.log(Level.SEVERE, 
		    			"Decoding \"" + new String(buff, off, len) + "\" using specified character repertoire " +
		    			DicomCharSet.getTag85(dicomCharsets) + " failed: " + ex);
			ret.append("(ERROR)");
		}
		// Leading and trailing whitespace is removed, which also drops the space padding of DICOM
		// values.
		return ret.toString().trim();
	}

	private static String getChar(byte val)
	{
		// ESC renders as an empty string, and other bytes render as lowercase hex followed by a
		// space, for example 0x1B yields "" and 0x24 yields "24 ".
		return  ESC==val?"": Integer.toHexString(val&0xFF)+" ";
	}

    private static String escSequenceToString (byte [] escapeSequence) {
        StringBuffer sb = new StringBuffer();
        sb.append("ESC (");
        for(int i=0; i<escapeSequence.length; i++) {
            if(i>0) sb.append(" ");
            sb.append(Integer.toHexString(escapeSequence[i]&0xFF));
        }

        sb.append(") ");
        return sb.toString();
    }

	private static String getDecodeMsg(int start, int offset, int index, String charset)
	{
		// The reported start is relative to offset, and the length is index minus start.
		return "decode "+(start-offset)+"-"+(index-start)+" using \""+charset+"\"";
	}

	private static String getNewCharsetMsg(int index, String charset)
	{
		return "("+index+") will use \""+charset+"\"";
	}
}
