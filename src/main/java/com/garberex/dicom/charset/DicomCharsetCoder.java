package com.garberex.dicom.charset;

import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.UnsupportedCharsetException;

public class DicomCharsetCoder
{
	public static final byte ESC = 0x1b;
	public static final char LF = 0x0A;
	public static final char CR = 0x0D;
	public static final char FF = 0x0C;

	protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(DicomCharsetCoder.class);
	
	public DicomCharsetCoder ()
	{
	}
	
	/** 
	 * Encode given Java String to a byte array, using the default character set and without escape sequence.
	 * @param s the string to encode.
	 * @return the resulting byte array.
	 */
	public byte[] encode(String s) throws DicomCharsetException
	{
		return encode(s, DicomCharset.DEFAULT);
	}
	
	/** 
	 * Encode given Java String to a byte array, using the given character set and without escape sequence.
	 * @param s the string to encode.
	 * @param charset the DICOM character set to use.
	 * @return the resulting byte array.
	 */
	public byte[] encode(String s, DicomCharset charset)
	{
		return encode(s, new DicomCharset[]{charset}, false);
	}

	/** 
	 * Encode given Java String to a byte array, switching the given character sets as required.
	 * The first charater set given, is the default set, and no escape sequence for this will be added.
	 * @param s the string to encode.
	 * @param charsets the DICOM character sets to use.
	 * @return the resulting byte array.
	 */
	public byte[] encode(String s, DicomCharset[] charsets)
	{
		return encode(s, charsets, false);
	}
	
	/** 
	 * Encode given Java String to a byte array, using the given character set.
	 * @param s the string to encode.
	 * @param charset the DICOM character set to use.
	 * @param addEscape when true an escape sequence is added for the given character set.
	 * @return the resulting byte array.
	 */
	public byte[] encode(String s, DicomCharset charset, boolean addEscape)
	{
		return encode(s, new DicomCharset[]{charset}, addEscape);
	}
	
	private byte[] toByteArray(ByteBuffer b)
	{
		byte[] res = new byte[b.position()];
		b.rewind();
		b.get(res);
		return res;
	}

	/** 
	 * Encode given Java String to a byte array, switching the given character sets as required.
	 * The first charater set given, is the default set, and is active at the start.
	 * @param s the string to encode.
	 * @param charsets the DICOM character sets to use.
	 * @param addEscape when true an escape sequence is added at the start for the character set of the first character.
	 * @return the resulting byte array.
	 */
	public byte[] encode(String s, DicomCharset[] charsets, boolean addEscape)
	{
		// encode a string in the given charsets

		// to encode, iterate over the string in one go and encode each character with the first charset able to.
		CharsetEncoder[] ceList = new CharsetEncoder[charsets.length];
		for (int i =0; i < charsets.length;i++)
		{
			ceList[i] = charsets[i].getJavaCharset().newEncoder();
		}
		// Six bytes per char covers the longest escape plus one multi-byte character; the buffer
		// has a fixed size and never grows.
		ByteBuffer resBuf = ByteBuffer.allocate(s.length()*6);  // room for escape sequences and multi-byte characters

		// Charset index 0 is also reset after every line separator. This index is the "previous"
		// charset that escapes are compared against.
		int activeCharsetIndex = 0; // default charset is always active in the beginning (and if no others are present.)

		int charPos = 0;
		char charAt;
		boolean inRange = false;

		while(charPos < s.length())
		{
			charAt = s.charAt(charPos);
			if (isLineSeparator(charAt))
			{
				// A line separator returns to the default charset. The next char in another
				// charset therefore gets a fresh escape.
				activeCharsetIndex = 0;
			}
			// The first charset, in array order, that can encode the char wins. So order the array
			// by preference.
			for (int i = 0; i < ceList.length;i++)
			{
				if(!ceList[i].canEncode(charAt))
				{
					inRange = false;
					continue;
				}
				inRange = true;

				// Only the very first char gets a leading escape, chosen for the charset that
				// encodes it.
				if (addEscape && charPos == 0)
				{
					// add escape sequence:
					byte[] escBytes = getEscapeSequence(charsets[i], charAt);
					resBuf.put(ESC);
					resBuf.put(escBytes);
					activeCharsetIndex = i;
				}
				
				// With one charset the whole string is encoded in a single call and the method
				// returns here. No per-character escapes are added after that.
				if(charsets.length == 1)
				{
					// a single charset encodes the whole string at once
					CoderResult cr = ceList[i].encode(CharBuffer.wrap(s), resBuf, true);
					if (cr.isUnderflow())
						cr = ceList[i].flush(resBuf);
					if (!cr.isUnderflow())
						throw new DicomCharsetException("Unable to encode string with specified charsets", null);
					return toByteArray(resBuf);
				}

				int prevCharsetIndex = activeCharsetIndex;
				activeCharsetIndex = i;
				encodeChar(charAt, charsets[activeCharsetIndex], charsets[prevCharsetIndex], ceList[activeCharsetIndex], resBuf);
				break;
			}
			// If no charset can encode a char, the whole string fails; nothing partial is
			// returned.
			if (!inRange)
			{
				throw new DicomCharsetException("Unable to encode string with specified charsets", null);
			}
			charPos++;
		}

		return toByteArray(resBuf);
	}

	/**
	 * Check whether the given char is one of the Line separator chars in DICOM, namely:<ul>
	 * <li>\n (LF) = newline 0x0A
	 * <li>\f (FF) = formfeed 0x0C
	 * <li>\r (CR) = carriage return 0x0D</ul>
	 * 
	 * @param c the character to check
	 * @return true when it is a line separator, false if the character is any other character.
	 */
	private static final boolean isLineSeparator(char c)
	{
		return c == LF || c == FF || c == CR;
	}

	/** Get the escape sequence of the given charset.
	 * Depending on the first byte of the encoded char, 
	 * the escape sequence is either G0 or G1. */
	private byte[] getEscapeSequence(DicomCharset charset, char c)
	{
		ByteBuffer b = charset.getJavaCharset().encode(CharBuffer.wrap(new char[]{c}));
		byte[] escBytes;
		b.rewind();
		if(b.get() > 0)
		{
			escBytes = charset.getEscapeSequenceG0();
			if(escBytes == null)
				throw new DicomCharsetException("no G0 escape sequence found for " + charset.getDefinedTerm());
		}
		else
		{
			escBytes = charset.getEscapeSequenceG1();
			if(escBytes == null)
				throw new DicomCharsetException("no G1 escape sequence found for " + charset.getDefinedTerm());
		}
		return escBytes;
	}

	/**
	 * Writes ESC plus the target sequence only when the charset differs from the previous one,
	 * then writes the encoded char bytes.
	 */
	private void encodeChar(char c, DicomCharset charset, DicomCharset activeCharset, CharsetEncoder ce, ByteBuffer resBuf)
	{
		ByteBuffer b = null;
		try
		{
			b = ce.encode(CharBuffer.wrap(new char[]{c}));
			b.rewind();
		}
		catch (CharacterCodingException e)
		{
			throw new DicomCharsetException("Unable to encode character:" + e, e);
		}

		// if active charset is changed, add escapesequence:
		if(charset != activeCharset)
		{
			// add escape sequence:
			byte[] b1;
			if(b.get() > 0)
			{
				b1 = charset.getEscapeSequenceG0();
				if(b1 == null)
					throw new DicomCharsetException("no G0 escape sequence found for " + charset.getDefinedTerm());
			}
			else
			{
				b1 = charset.getEscapeSequenceG1();
				if(b1 == null)
					throw new DicomCharsetException("no G1 escape sequence found for " + charset.getDefinedTerm());
			}
			// Rewinds because reading the first byte to pick G0 or G1 moved the position; without
			// it, that byte would be left out of the output.
			b.rewind();
			resBuf.put(ESC);
			resBuf.put(b1);
		}
		resBuf.put(b);
	}

	public String decode(byte[] in) throws DicomCharsetException
	{
		return decode(in, 0, in.length);
	}

	public String decode(byte[] in, int offs, int len) throws DicomCharsetException
	{
		return decode(in, offs, len, new DicomCharset[] {DicomCharset.DEFAULT});
	}

	public String decode(byte[] in, DicomCharset[] charsets) throws DicomCharsetException
	{
		return decode(in, 0, in.length, charsets);
	}

	/**
	 * Decode given byte array to String, switching character sets as dictated by the ESC sequences 
	 * present in the <code>in</code>
	 * 
	 * @param in the byte array to convert, can contain ESC sequences
	 * @param offs defines from which byte to start
	 * @param len the number of bytes to convert
	 * @param charsets the DICOM charsets available.
	 * @return the resulting Java String
	 * @throws DicomCharsetException 
	 * 				when input cannot be correctly decoded using the given DICOM charsets.
	 */
	public String decode(byte[] in, int offs, int len, DicomCharset[] charsets) throws DicomCharsetException
	{
		// Decode a byte array, which can consists of more than one character set.
		// the first charset in the array is the default one.
		ByteBuffer resultBuf = ByteBuffer.wrap(in, offs, len);

		if(charsets.length == 1)
		{
			try
			{
				return charsets[0].getJavaCharset().newDecoder().decode(resultBuf).toString();
			}
			catch (CharacterCodingException e)
			{
				log.warn("decoding using specified characterset failed,using fail-over: " + e);
				log.debug("", e);
				return decodeFallback(in, offs, len, e);
			}
			catch (UnsupportedCharsetException e)
			{
				log.warn("decoding using specified characterset failed,using fail-over: " + e);
				log.debug("", e);
				return decodeFallback(in, offs, len, e);
			}
		}

		StringBuffer result = new StringBuffer();

		byte[] b2 = new byte[2];
		byte[] b3 = new byte[3];

		// iMark is the start of the current run of bytes, so each run is decoded with the charset
		// that was active for it.
		int iMark = resultBuf.position();
		// assume first charset is in use from start of byte stream
		Charset activeCharset = charsets[0].getJavaCharset();
		while(resultBuf.hasRemaining())
		{
			byte cur = resultBuf.get();
			if(isLineSeparator((char) cur) && !activeCharset.equals(charsets[0].getJavaCharset()))
			{
				// a line separator returns to the default charset
				ByteBuffer bb = ByteBuffer.wrap(resultBuf.array(), iMark, resultBuf.position()-iMark-1);
				try
				{
					result.append(activeCharset.newDecoder().decode(bb).toString());
				}
				catch (CharacterCodingException e)
				{
					throw new DicomCharsetException("unable to decode bytes into String", e);
				}
				activeCharset = charsets[0].getJavaCharset();
				iMark = resultBuf.position()-1;
			}
			else if(cur ==ESC)
			{
				// add previous part:
				ByteBuffer bb = ByteBuffer.wrap(resultBuf.array(), iMark, resultBuf.position()-iMark-1);
				try
				{
					result.append(activeCharset.newDecoder().decode(bb).toString());
				}
				catch (CharacterCodingException e)
				{
					throw new DicomCharsetException("unable to decode bytes into String", e);
				}
				// change active charset
				b2[0] = resultBuf.get();
				b2[1] = resultBuf.get();
				DicomCharset charset = DicomCharset.lookup(b2);
				if(charset == null)
				{
					b3[0] = b2[0];
					b3[1] = b2[1];
					b3[2] = resultBuf.get();
					charset = DicomCharset.lookup(b3);
					if(charset == null)
						throw new DicomCharsetException("unknown escape sequence encountered", null);
				}
				activeCharset = charset.getJavaCharset();
				iMark = resultBuf.position();
			}
		}
		// Decodes whatever is left after the last escape, or the whole input if there was none.
		if(iMark < resultBuf.limit())
		{
			resultBuf.position(iMark);
			try
			{
				result.append(activeCharset.newDecoder().decode(resultBuf).toString());
			}
			catch (CharacterCodingException e)
			{
				throw new DicomCharsetException("unable to decode bytes into String", e);
			}
		}
		return result.toString();
	}
	
	/**
	 * Behavior depends on Jdt settings: throw an error, use the platform default charset, or use
	 * ISO-8859-1 with malformed input replaced.
	 */
	private String decodeFallback(byte[] in, int offs, int len, Exception e)
	{
		if(Jdt.isThrowCodingException())
		{
			throw new DicomCharsetException("unable to decode bytes into String: " + e, e);
		}
		if(Jdt.isUsePlatformCharset())
		{
			return new String(in, offs, len);
		}
		else 
		{
			CharsetDecoder cd = DicomCharset.lookup("ISO_IR 100").getJavaCharset().newDecoder();
			cd.onMalformedInput(CodingErrorAction.REPLACE);
			try
			{
				ByteBuffer resultBuf = ByteBuffer.wrap(in, offs, len);
				resultBuf.position(offs);
				return cd.decode(resultBuf).toString();
			}
			catch (CharacterCodingException ce)
			{
				throw new DicomCharsetException("unable to decode bytes into String with ISO_IR 100 charset: " + ce, ce);
			}
		}
	}
}
