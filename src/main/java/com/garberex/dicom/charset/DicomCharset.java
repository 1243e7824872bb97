/*
 * Defines a fixed table of DICOM character sets, each pairing a defined term with optional G1 and
 * G0 escape sequences and a Java charset name. Static initialisation builds every constant through
 * register. Register stores each one in a shared map keyed by defined term, and it logs a warning
 * instead of failing when the Java charset is missing. Callers then resolve a charset either by
 * defined term or by escape sequence bytes, and getJavaCharset resolves the Java charset anew on
 * each call.
 */
package com.garberex.dicom.charset;

import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A DICOM character set with its defined term, escape sequences and the matching Java charset.
 * 
 * A fixed set of charsets is constructed and registered beforehand, after which no more can be 
 * registered; the registered ones are always available for lookup.
 */
public class DicomCharset
{
	/**
	 * Must be initialised before the constants below, because register may log through it while
	 * the class is still initialising.
	 */
	protected static JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(DicomCharset.class);

	/**
	 * Maps defined term to instance. It is declared ahead of the constants so it already exists
	 * when their register calls run, and after class initialisation only the lookup methods read
	 * it.
	 */
	private static final HashMap registry = new HashMap();

	public static final DicomCharset DEFAULT = register("", "Default repertoire", null, null, "US-ASCII");
	public static final DicomCharset ISO_IR_100= register("ISO_IR 100", "Latin alphabet No. 1", null, null, "ISO-8859-1");
	public static final DicomCharset ISO_IR_101= register("ISO_IR 101", "Latin alphabet No. 2", null, null, "ISO-8859-2");
	public static final DicomCharset ISO_IR_109= register("ISO_IR 109", "Latin alphabet No. 3", null, null, "ISO-8859-3");
	public static final DicomCharset ISO_IR_110= register("ISO_IR 110", "Latin alphabet No. 4", null, null, "ISO-8859-4");
	public static final DicomCharset ISO_IR_144= register("ISO_IR 144", "Cyrillic", null, null, "ISO-8859-5");
	public static final DicomCharset ISO_IR_127= register("ISO_IR 127", "Arabic", null, null, "ISO-8859-6");
	public static final DicomCharset ISO_IR_126= register("ISO_IR 126", "Greek", null, null, "ISO-8859-7");
	public static final DicomCharset ISO_IR_138= register("ISO_IR 138", "Hebrew", null, null, "ISO-8859-8");
	public static final DicomCharset ISO_IR_148= register("ISO_IR 148", "Latin alphabet No. 5", null, null, "ISO-8859-9");
	public static final DicomCharset ISO_IR_13= register("ISO_IR 13", "Japanese", null, null, "JIS_X0201");
	public static final DicomCharset ISO_IR_166= register("ISO_IR 166", "Thai", null, null, "TIS-620");
	
	/**
	 * Escape sequence arrays hold only the bytes that follow ESC. A null array means the set has
	 * no sequence for that graphic set, and the coder throws DicomCharsetException if it needs
	 * one; every constant above has both arrays null.
	 */
	public static final DicomCharset ISO_2022_IR_6= register("ISO 2022 IR 6", "Default repertoire (Code Extensions)", null, new byte[]{'(','B'}, "US-ASCII");
	public static final DicomCharset ISO_2022_IR_100= register("ISO 2022 IR 100", "Latin alphabet No. 1 (Code Extensions)", new byte[]{'-','A'}, new byte[]{'(','B'}, "ISO-8859-1");
	public static final DicomCharset ISO_2022_IR_101= register("ISO 2022 IR 101", "Latin alphabet No. 2 (Code Extensions)", new byte[]{'-','B'}, new byte[]{'(','B'}, "ISO-8859-2");
	public static final DicomCharset ISO_2022_IR_109= register("ISO 2022 IR 109", "Latin alphabet No. 3 (Code Extensions)", new byte[]{'-','C'}, new byte[]{'(','B'}, "ISO-8859-3");
	public static final DicomCharset ISO_2022_IR_110= register("ISO 2022 IR 110", "Latin alphabet No. 4 (Code Extensions)", new byte[]{'-','D'}, new byte[]{'(','B'}, "ISO-8859-4");
	public static final DicomCharset ISO_2022_IR_144= register("ISO 2022 IR 144", "Cyrillic (Code Extensions)", new byte[]{'-','L'}, new byte[]{'(','B'}, "ISO-8859-5");
	public static final DicomCharset ISO_2022_IR_127= register("ISO 2022 IR 127", "Arabic (Code Extensions)", new byte[]{'-','G'}, new byte[]{'(','B'}, "ISO-8859-6");
	public static final DicomCharset ISO_2022_IR_126= register("ISO 2022 IR 126", "Greek (Code Extensions)", new byte[]{'-','F'}, new byte[]{'(','B'}, "ISO-8859-7");
	public static final DicomCharset ISO_2022_IR_138= register("ISO 2022 IR 138", "Hebrew (Code Extensions)", new byte[]{'-','H'}, new byte[]{'(','B'}, "ISO-8859-8");
	public static final DicomCharset ISO_2022_IR_148= register("ISO 2022 IR 148", "Latin alphabet No. 5 (Code Extensions)", new byte[]{'-','M'}, new byte[]{'(','B'}, "ISO-8859-9");
	public static final DicomCharset ISO_2022_IR_13= register("ISO 2022 IR 13", "Japanese (Code Extensions)", new byte[]{')','I'}, new byte[]{'(','J'}, "JIS_X0201");
	public static final DicomCharset ISO_2022_IR_166= register("ISO 2022 IR 166", "Thai (Code Extensions)", new byte[]{'-','T'}, new byte[]{'(','B'}, "TIS-620");
	
	/**
	 * The G0 sequence of IR 159 and the G1 sequence of IR 149 are three bytes long, which is why
	 * decode reads a third byte when a two-byte lookup finds nothing.
	 */
	public static final DicomCharset ISO_2022_IR_87= register("ISO 2022 IR 87", "Japanese (JIS X 0208)", null, new byte[]{'$','B'}, "x-JIS0208");
	public static final DicomCharset ISO_2022_IR_159= register("ISO 2022 IR 159", "Japanese (JIS X 0212)", null, new byte[]{'$','(','D'}, "JIS_X0212-1990");
	public static final DicomCharset ISO_2022_IR_149= register("ISO 2022 IR 149", "Korean (KS X 1001)", new byte[]{'$',')','C'}, null, "EUC-KR");
	
	public static final DicomCharset ISO_IR_192= register("ISO_IR 192", "Unicode in UTF-8", null, null, "UTF-8");
	public static final DicomCharset GB18030= register("GB18030", "GB18030",null, null, "GB18030");
	
	private String description;
	private String definedTerm;
	private byte[] escapeSequenceG1;
	private byte[] escapeSequenceG0;
	private String javaCharsetName;

	/**
	 * An instance built directly here is not entered in the registry, so neither lookup method can
	 * find it.
	 */
	public DicomCharset(String definedTerm, String description, byte[] escapeSequenceG1, byte[] escapeSequenceG0, String javaCharsetName)
	{
		this.description = description;
		this.definedTerm = definedTerm;
		this.escapeSequenceG1 = escapeSequenceG1;
		this.escapeSequenceG0 = escapeSequenceG0;
		this.javaCharsetName = javaCharsetName;
	}

	private static DicomCharset register(String definedTerm, String description, byte[] escapeSequenceG1, byte[] escapeSequenceG0, String javaCharsetName)
	{
		DicomCharset charset = new DicomCharset(definedTerm, description, escapeSequenceG1, escapeSequenceG0, javaCharsetName);
		// A later registration with the same defined term replaces the earlier entry.
		registry.put(definedTerm, charset);
		try 
		{
			// Resolved only to check availability, and the result is discarded. The instance is
			// registered and returned even when this fails, so the failure resurfaces later from
			// getJavaCharset.
			Charset.forName(javaCharsetName); 
		}
		catch (IllegalCharsetNameException e) 
		{ 
			log.warn("charset " + definedTerm + " (" +  javaCharsetName + ") not available, no decoding/encoding in this charset possible. " + e); 
		}
		catch (UnsupportedCharsetException e) 
		{ 
			log.warn("charset " + definedTerm + " (" +  javaCharsetName + ") not available, no decoding/encoding in this charset possible. " + e); 
		}
		return charset;
	}
	
	/**
	 * Exact, case-sensitive match on the defined term; returns null for any term that was never
	 * registered.
	 */
	public static DicomCharset lookup(String definedTerm)
	{
		return (DicomCharset)registry.get(definedTerm);
	}
	
	/**
	 * Scans every registered charset and returns the first whose G1 or G0 sequence equals the
	 * given bytes, or null if none does. Where several charsets share a sequence, such as ( B,
	 * which of them is returned depends on HashMap iteration order.
	 */
	public static DicomCharset lookup(byte[] escapeSequence)
	{
		Iterator iter = registry.keySet().iterator();
		while (iter.hasNext())
		{
			DicomCharset charset = (DicomCharset)registry.get(iter.next());
			if(Arrays.equals(escapeSequence,charset.escapeSequenceG1))
				return charset;
			if(Arrays.equals(escapeSequence,charset.escapeSequenceG0))
				return charset;
		}
		return null;
	}

	/**
	 * @return the corresponding standard java charset.
	 */
	public Charset getJavaCharset() throws UnsupportedCharsetException, IllegalCharsetNameException
	{
		// Looks the charset up on every call. For a name that was unavailable at registration,
		// this throws UnsupportedCharsetException or IllegalCharsetNameException.
		return Charset.forName(javaCharsetName);
	}

	public String getDefinedTerm()
	{
		return definedTerm;
	}

	public byte[] getEscapeSequenceG1()
	{
		return escapeSequenceG1;
	}

	public byte[] getEscapeSequenceG0()
	{
		return escapeSequenceG0;
	}
}
