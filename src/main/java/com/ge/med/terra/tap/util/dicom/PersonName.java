package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;

import java.nio.charset.CharsetEncoder;

/**
 * Represents a DICOM <em>attribute</em> value with a Value Representation of
 * PN (Person Name). It is not intended to represent a name other than a person
 * name.
 * 
 * This class stores the individual component groups, alphabetic, ideographic,
 * and phonetic, which can be accessed individually or as a group. The individual and
 * group level components do not contain delimiters themselves. Delimiters
 * are added when constructing the DICOM value for output. See:
 * {@link #getDicomBytes(DicomCharSet, DicomCharSet, DicomCharSet)}
 * {@link #toDICOMString()}
 */
public class PersonName
{

	// DEFINED BY DICOM FORMAT
	public static final int GROUP_DELIM = '=';
	public static final int COMP_DELIM = '^';
	public static final int SPC = ' ';

	// Members that are Strings
	// initialize default to the empty String
	public String familyName = "";
	public String givenName = "";
	public String middleName = "";
	public String prefix = "";
	public String suffix = "";
	public String familyNameIdeographic = "";
	public String givenNameIdeographic = "";
	public String middleNameIdeographic = "";
	public String prefixIdeographic = "";
	public String suffixIdeographic = "";
	public String familyNamePhonetic = "";
	public String givenNamePhonetic = "";
	public String middleNamePhonetic = "";
	public String prefixPhonetic = "";
	public String suffixPhonetic = "";

	// parse position inside the component group currently being read
	private int currentGroupBeginIndex;
	/**
	 * Read once per instance from the property: any value other than "false" (case ignored) keeps
	 * trailing '^' in the alphabetic group; keepTrailingComponentDelimiters() can only turn
	 * stripping off.
	 */
	private boolean clearTrailingCompDelims = Tap.getProperty("tap.dicom.pn.keepcompdelims", "false").equalsIgnoreCase("false");
	/**
	 * Same rule for trailing '=' in toDICOMString(); the ideographic and phonetic groups strip
	 * trailing '^' regardless of either setting.
	 */
	private boolean clearTrailingGroupDelims = Tap.getProperty("tap.dicom.pn.keepgroupdelims", "false").equalsIgnoreCase("false");

	/**
	 * Constructs a PersonName with the empty String for all components.
	 */
	public PersonName()
	{

	}

	/**
	 * Constructs a PersonName from the String representing a DICOM PN
	 * (Person Name) attribute value.
	 * 
	 * @param personName the String to parse and from which to construct the PersonName.
	 */
	public PersonName(String personName)
	{
		if (null == personName)
		{
			return; // -----> RETURN
		}

		// Without '=' the whole string is the alphabetic group; for example "Doe^John" gives
		// endGroup 8, the string length.
		int beginGroup = 0; // initialize begin index
		int endGroup = 0;
		endGroup = indexOfEndGroup(beginGroup, personName);

		// An empty group, as in "=Yamada", leaves the five alphabetic fields at "".
		if (endGroup > beginGroup)
		{
			// Order matters: each extractComponent call consumes one '^'-separated field from
			// currentGroupBeginIndex, so the calls must follow the DICOM order family, given,
			// middle, prefix, suffix.
			this.familyName = extractComponent(personName, endGroup);
			this.givenName = extractComponent(personName, endGroup);
			this.middleName = extractComponent(personName, endGroup);
			this.prefix = extractComponent(personName, endGroup);
			this.suffix = extractComponent(personName, endGroup);
		}

		/*
		 * The value holds up to three component groups separated by '=':
		 * alphabetic, ideographic and phonetic. Each group holds up to five
		 * components separated by '^': family name, given name, middle name,
		 * prefix and suffix.
		 */

		if (personName.length() <= endGroup)
		{
			currentGroupBeginIndex = 0; // a later set...ComponentGroup call parses from index 0
			return; // -----> RETURN
		}
		// otherwise get ideographic component group

		beginGroup = endGroup + 1; // Account for component group delimiter
		// extractComponent reads from this field rather than a parameter, so it must point at the
		// new group before any component is extracted.
		currentGroupBeginIndex = beginGroup;
		endGroup = indexOfEndGroup(beginGroup, personName);

		if (endGroup > beginGroup)
		{
			this.familyNameIdeographic = extractComponent(personName, endGroup);
			this.givenNameIdeographic = extractComponent(personName, endGroup);
			this.middleNameIdeographic = extractComponent(personName, endGroup);
			this.prefixIdeographic = extractComponent(personName, endGroup);
			this.suffixIdeographic = extractComponent(personName, endGroup);
		}

		if (personName.length() <= endGroup)
		{
			currentGroupBeginIndex = 0; // a later set...ComponentGroup call parses from index 0
			return; // -----> RETURN
		}
		// otherwise get phonetic component group

		beginGroup = endGroup + 1; // Account for component group delimiter
		currentGroupBeginIndex = beginGroup;
		// Any '=' after the third group is not searched for; the phonetic group stops at the next
		// '=' or the end, and anything after that is ignored.
		endGroup = indexOfEndGroup(beginGroup, personName);

		if (endGroup > beginGroup)
		{
			this.familyNamePhonetic = extractComponent(personName, endGroup);
			this.givenNamePhonetic = extractComponent(personName, endGroup);
			this.middleNamePhonetic = extractComponent(personName, endGroup);
			this.prefixPhonetic = extractComponent(personName, endGroup);
			this.suffixPhonetic = extractComponent(personName, endGroup);
		}

		// Reset so that a later set...ComponentGroup call parses its argument from index 0.
		currentGroupBeginIndex = 0;
	}

	/**
	 * Configures PersonName to include trailing delimiters in DICOM output.
	 */
	public void keepTrailingComponentDelimiters()
	{
		this.clearTrailingCompDelims = false;
	}

	/**
	 * Configures PersonName to include trailing group delimiters in DICOM
	 * output.
	 */
	public void keepTrailingGroupDelimiters()
	{
		this.clearTrailingGroupDelims = false;
	}

	/**
	 * Returns the String representing DICOM output for the alphabetic component
	 * group only.
	 * 
	 * @return the String representing the alphabetic component group only.
	 */
	public String alphabeticComponentGroup()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(this.familyName);
		sb.append('^');
		sb.append(this.givenName);
		sb.append('^');
		sb.append(this.middleName);
		sb.append('^');
		sb.append(this.prefix);
		sb.append('^');
		sb.append(this.suffix);

		if (clearTrailingCompDelims)
		{
			removeTrailingDelims(COMP_DELIM, sb);
		}

		return sb.toString();
	}

	/**
	 * Sets the alphabetic component group from the string provided.
	 * 
	 * @param personName the String from which to set the alphabetic components;
	 *        components not present are set to the empty String.
	 */
	public void setAlphabeticComponentGroup(String personName)
	{
		// The whole argument is treated as one group, so an '=' in it becomes part of a component;
		// a null argument throws NullPointerException.
		int endGroup = personName.length();

		this.familyName = extractComponent(personName, endGroup);
		this.givenName = extractComponent(personName, endGroup);
		this.middleName = extractComponent(personName, endGroup);
		this.prefix = extractComponent(personName, endGroup);
		this.suffix = extractComponent(personName, endGroup);
		// Reset in case the string has fewer than five components and the index stopped part way.
		currentGroupBeginIndex = 0;
	}

	/**
	 * Returns the String representing DICOM output for the ideographic
	 * component group only.
	 * 
	 * @return the String representing the ideographic component group only.
	 */
	public String ideographicComponentGroup()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(this.familyNameIdeographic);
		sb.append('^');
		sb.append(this.givenNameIdeographic);
		sb.append('^');
		sb.append(this.middleNameIdeographic);
		sb.append('^');
		sb.append(this.prefixIdeographic);
		sb.append('^');
		sb.append(this.suffixIdeographic);

		removeTrailingDelims(COMP_DELIM, sb);

		return sb.toString();
	}

	/**
	 * Sets the ideographic component group from the string provided.
	 * 
	 * @param personName the String from which to set the ideographic components;
	 *        components not present are set to the empty String.
	 */

	public void setIdeographicComponentGroup(String personName)
	{
		int endGroup = personName.length();

		this.familyNameIdeographic = extractComponent(personName, endGroup);
		this.givenNameIdeographic = extractComponent(personName, endGroup);
		this.middleNameIdeographic = extractComponent(personName, endGroup);
		this.prefixIdeographic = extractComponent(personName, endGroup);
		this.suffixIdeographic = extractComponent(personName, endGroup);
		currentGroupBeginIndex = 0;

	}

	/**
	 * Returns the String representing DICOM output for the phonetic component
	 * group only.
	 * 
	 * @return the String representing the phonetic component group only.
	 */
	public String phoneticComponentGroup()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(this.familyNamePhonetic);
		sb.append('^');
		sb.append(this.givenNamePhonetic);
		sb.append('^');
		sb.append(this.middleNamePhonetic);
		sb.append('^');
		sb.append(this.prefixPhonetic);
		sb.append('^');
		sb.append(this.suffixPhonetic);

		removeTrailingDelims(COMP_DELIM, sb);

		return sb.toString();
	}

	/**
	 * Sets the phonetic component group from the string provided.
	 * 
	 * @param personName the String from which to set the phonetic components;
	 *        components not present are set to the empty String.
	 */
	public void setPhoneticComponentGroup(String personName)
	{
		int endGroup = personName.length();

		this.familyNamePhonetic = extractComponent(personName, endGroup);
		this.givenNamePhonetic = extractComponent(personName, endGroup);
		this.middleNamePhonetic = extractComponent(personName, endGroup);
		this.prefixPhonetic = extractComponent(personName, endGroup);
		this.suffixPhonetic = extractComponent(personName, endGroup);
		currentGroupBeginIndex = 0;
	}

	/**
	 * Returns a byte array representing this value according to the provided
	 * character sets.
	 * 
	 * @param alphabeticCharset
	 * @param ideographicCharset
	 * @param phoneticCharset
	 * @return a byte[] representing the name according to the provided character sets.
	 * @throws IllegalStateException
	 */
	public byte[] getDicomBytes(DicomCharSet alphabeticCharset,
			DicomCharSet ideographicCharset, DicomCharSet phoneticCharset)
			throws IllegalStateException
	{
		String dicomString = toDICOMString();

		DicomBytesBuilder dbb = new DicomBytesBuilder();

		// Unreachable in practice, since toDICOMString() always returns a non-null String, but an
		// empty name yields zero bytes and skips the padding.
		if ((null == dicomString) || (0 >= dicomString.length()))
		{
			// nothing to encode
		}
		else
		{
			// dicomString has some content, which might need character set
			// transitions. Iterate through, making calls to check intersection
			// of charsets

			DicomCharSet defaultCharset = alphabeticCharset;
			// Characters the alphabetic encoder cannot handle go to the ideographic charset until
			// the second '=' is seen, then to the phonetic charset.
			DicomCharSet activeCharset = ideographicCharset;
			DicomCharSet currentDicomCharset = defaultCharset;
			DicomCharSet newDicomCharset = currentDicomCharset;
			CharsetEncoder defaultEnc = defaultCharset.getJavaCharset()
					.newEncoder();

			int beginIndex = 0;
			int endIndex = 0;
			int group = 1;

			while (endIndex < dicomString.length())
			{
				char ch = dicomString.charAt(endIndex);

				if (GROUP_DELIM == ch)
				{
					// The '=' itself is usually encodable by the default charset, so it closes the
					// current run and the group switch takes effect from the next character.
					group++; // increment whenever we see the delimiter
					if (group > 2)
					{
						activeCharset = phoneticCharset;
					}
				}

				if (defaultEnc.canEncode(ch))
				{
					newDicomCharset = defaultCharset;
				}
				else
				{
					// not available, set to active charset
					newDicomCharset = activeCharset;
				}

				// A run is flushed only when the charset changes, so each maximal run of
				// same-charset text goes to the builder in one append call.
				if ((0 < endIndex)
						&& (currentDicomCharset != newDicomCharset))
				{
					String substr = dicomString.substring(beginIndex, endIndex);
					dbb.append(substr, currentDicomCharset, defaultCharset,
							activeCharset);
					beginIndex = endIndex;
				}

				currentDicomCharset = newDicomCharset;
				// Advance by code point, not char, so a surrogate pair is never split across two
				// runs; canEncode above still tests only the first char of the pair.
				int unicodeCodePoint = Character.codePointAt(dicomString,
						endIndex);
				endIndex += Character.charCount(unicodeCodePoint);
			}

			String substr = dicomString.substring(beginIndex, endIndex);

			dbb.append(substr, currentDicomCharset, defaultCharset,
					activeCharset);

			// If the value ends in the active charset, an escape back to the default charset is
			// appended so the following text is not read in the wrong charset.
			if ((currentDicomCharset == activeCharset)
					&& (DicomBytesBuilder.isSwitchToDefault(activeCharset)))
			{
				byte[] escapeSequence = DicomBytesBuilder.getEscapeSequence(
						activeCharset, defaultCharset);
				dbb.append(escapeSequence);
			}

		}
		// if odd (length) number of bytes append space char per DICOM
		// requirement
		if ((dbb.length() & 1) != 0)
		{
			dbb.append(new byte[]
			{ 0x20 });
		}
		return dbb.array();
	}

	/**
	 * Returns the String representing a PersonName as DICOM format. <br/>
	 * The alphabetic, ideographic and phonetic component groups are joined
	 * with the group delimiter '='; trailing group delimiters are removed
	 * unless {@link #keepTrailingGroupDelimiters()} was called or the
	 * property tap.dicom.pn.keepgroupdelims is not "false".
	 * 
	 * @return the String representing a PersonName as DICOM format.
	 */
	public String toDICOMString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(alphabeticComponentGroup());
		sb.append('=');
		sb.append(ideographicComponentGroup());
		sb.append('=');
		sb.append(phoneticComponentGroup());

		if (clearTrailingGroupDelims)
		{
			removeTrailingDelims(GROUP_DELIM, sb);
		}

		return sb.toString();
	}

	/**
	 * Converts the given name components to a human-readable String. <br/>
	 * If the property tap.dicom.pn.format.usespace is "true", the components
	 * are separated by spaces; otherwise the family name comes first, followed
	 * by ", " and the other components, with the prefix in parentheses.
	 *
	 * @param familyName person family name as String
	 * @param givenName person given name as String
	 * @param middleName person middle name as String
	 * @param prefix person prefix as String
	 * @param suffix person suffix as String
	 * @return the formatted String.
	 */
	public static String toFormattedString(String familyName, String givenName, String middleName, String prefix, String suffix)
	{
		StringBuffer sb = new StringBuffer();
		boolean useFormatWithSpace = Tap.getProperty("tap.dicom.pn.format.usespace", "false").equalsIgnoreCase("true");
		if (useFormatWithSpace)
		{
			String compDelim = " ";
			// With only family and given name present, the order is set by a second property;
			// otherwise a fixed Western order is used.
			if (("".equals(middleName)) && ("".equals(prefix)) && ("".equals(suffix)))
			{
				boolean familyNameFirst = Tap.getProperty("tap.dicom.pn.format.usespace.familyfirst", "false").equalsIgnoreCase("true");
				if (familyNameFirst)
				{
					sb.append(familyName);
					sb.append(compDelim);
					sb.append(givenName);
				}
				else
				{
					sb.append(givenName);
					sb.append(compDelim);
					sb.append(familyName);
				}
			}
			else
			{
				// Order: prefix, given name, middle name, family name, suffix
				if (!"".equals(prefix))
				{
					// Each part gets a leading space, and the trim() at the end removes the first
					// one.
					sb.append(compDelim);
					sb.append(prefix);
				}
				if (!"".equals(givenName))
				{
					sb.append(compDelim);
					sb.append(givenName);
				}
				if (!"".equals(middleName))
				{
					sb.append(compDelim);
					sb.append(middleName);
				}
				if (!"".equals(familyName))
				{
					sb.append(compDelim);
					sb.append(familyName);
				}
				if (!"".equals(suffix))
				{
					sb.append(compDelim);
					sb.append(suffix);
				}
			}
		}
		else
		{
			String compDelim = ", ";

			sb.append(familyName);
			if (!"".equals(givenName))
			{
				sb.append(compDelim);
				sb.append(givenName);
				// The middle name is joined to the given name with a single space, for example
				// "Doe, John Q".
				if (!"".equals(middleName))
				{
					sb.append(" ");
					sb.append(middleName);
				}
			}
			else
			{
				if (!"".equals(middleName))
				{
					sb.append(compDelim);
					sb.append(middleName);
				}
			}

			if (!"".equals(suffix))
			{
				sb.append(compDelim);
				sb.append(suffix);
			}

			if (!"".equals(prefix))
			{
				sb.append(" (");
				sb.append(prefix);
				sb.append(")");
			}
		}

		// trim() also removes a stray leading ", " gap when the family name is empty in the comma
		// format.
		return sb.toString().trim();
	}

	/**
	 * Returns a String representing the name in alphabetic character set only,
	 * as a human-readable String.<br/>
	 *  
	 * @return String representation of the alphabetic content of this PersonName.
	 */
	public String toFormattedStringAlphabetic()
	{
		return toFormattedString(this.familyName, this.givenName, this.middleName, this.prefix, this.suffix);
	}

	/**
	 * Returns a String representing the name in ideographic character set only, 
	 * as a human-readable String.<br/>
	 * 
	 * @return String representation of the ideographic content of this PersonName.
	 */
	public String toFormattedStringIdeographic()
	{
		return toFormattedString(this.familyNameIdeographic, this.givenNameIdeographic, this.middleNameIdeographic, this.prefixIdeographic,
				this.suffixIdeographic);
	}

	/**
	 * Returns a String representing the name in phonetic character set only,
	 * as a human-readable String.<br/>
	 * 
	 * @return String representation of the phonetic content of this PersonName.
	 */
	public String toFormattedStringPhonetic()
	{
		return toFormattedString(this.familyNamePhonetic, this.givenNamePhonetic, this.middleNamePhonetic, this.prefixPhonetic, this.suffixPhonetic);
	}

	/**
	 * Converts the name to a formatted (human-readable) String such that if ideographic 
	 * contents are available, the string returned will be
	 * derived from the ideographic contents, ignoring other forms of character representation 
	 * of this name.
	 * @return String representation of this PersonName.
	 */
	public String toFormattedString()
	{
		// Preference order is ideographic, then phonetic, then alphabetic, so a name with any
		// ideographic component never shows its alphabetic form.
		if (ideographicHasContent())
		{
			return toFormattedStringIdeographic();	
		}
		else if (phoneticHasContent())
		{
			return toFormattedStringPhonetic();
		}
		else if (alphabeticHasContent())
		{
			return toFormattedStringAlphabetic();
		}
		else
		{
			return ""; 
		}
	}

	/**
	 * Converts the given DICOM PN text to a formatted (human-readable) String such that any 
	 * ideographic contents are preferred, falling back to phonetic then alphabetic
	 * contents if they are not available. See {@link #toFormattedString()}.
	 * 
	 * @param personName text in DICOM PN format to convert
	 * @return String representation of the formatted name.
	 */
	public static String toFormattedString(String personName)
	{
		// A null argument gives an all-empty PersonName and therefore "".
		PersonName pn = new PersonName(personName);
		return pn.toFormattedString();
	}

	/*---------------------------------------------------------------------------
	 * Private methods that parse DICOM names
	 *-------------------------------------------------------------------------*/
	private int indexOfEndGroup(int beginGroupIndex, String personName)
	{
		return indexOf(GROUP_DELIM, beginGroupIndex, personName.length(),
				personName);
	}

	private int indexOfCompDelim(int beginGroupIndex, int endGroupIndex,
			String personName)
	{
		return indexOf(COMP_DELIM, beginGroupIndex, endGroupIndex, personName);
	}

	/**
	 * Returns the index within personName of the first occurrence of the
	 * specified delimiter, searching forward from index fromIndex, and
	 * returning toIndex if not found. Searches forward from fromIndex,
	 * inclusive, returns the index of the first occurrence of the delimiter or
	 * toIndex if no delimiter is found.
	 * 
	 * @param fromIndex the index to start the search from.
	 * @param toIndex the index to finish the search.
	 * @return the index of the first occurrence of the delimiter or toIndex if
	 *         no delimiter is found.
	 */
	private int indexOf(int ch, int fromIndex, int toIndex, String personName)
	{
		// Works per char; '=' and '^' are single BMP chars, so they cannot be confused with half
		// of a surrogate pair.
		for (int i = fromIndex; i < toIndex; i++)
		{
			if (ch == personName.charAt(i))
			{
				return i;
			}
		}
		return toIndex;
	}

	private String extractComponent(String personName, int endGroupIndex)
	{
		String comp = "";

		// Once the group's components are used up, the remaining fields come back as "", so fewer
		// than five components are allowed.
		if (currentGroupBeginIndex >= endGroupIndex)
		{
			return comp; // -----> RETURN
		}

		int endIndex = indexOfCompDelim(currentGroupBeginIndex, endGroupIndex,
				personName);

		// Consecutive delimiters, as in "Doe^^Q", give an empty middle field.
		if (endIndex > currentGroupBeginIndex)
		{ // indicates there are some characters to get...
			comp = personName.substring(currentGroupBeginIndex, endIndex);
		}

		// now set new begin group index (needs to account for delimiter, hence
		// +1)
		currentGroupBeginIndex = endIndex + 1;

		return comp;
	}

	/**
	 * Removes trailing delimiters from StringBuffer argument.
	 * 
	 * @param delimiter the delimiting character.
	 * @param sb the StringBuffer, from which to remove the delimiters.
	 * @return the number of consecutive trailing delimiters removed from the
	 *         StringBuffer.
	 */
	private int removeTrailingDelims(int delimiter, StringBuffer sb)
	{
		int count = 0;

		// Requires a non-empty buffer; the builders here always append at least the delimiters,
		// and the loop stops once the buffer is empty, for example "^^^^" becomes "".
		while (delimiter == sb.charAt(sb.length() - 1))
		{
			count++;
			sb.deleteCharAt(sb.length() - 1);

			if (0 == sb.length())
			{
				break;
			}
		}

		return count;
	}

	/**
	 * True if any of the alphabetic components of this PersonName are not the empty String.
	 * 
	 * @return true if any of the alphabetic components of this PersonName are not the empty String.
	 */
	public boolean alphabeticHasContent()
	{
		return groupHasContent(
				this.familyName,
				this.givenName,
				this.middleName,
				this.prefix,
				this.suffix);
	}

	/**
	 * True if any of the ideographic components of this PersonName are not the empty String.
	 * 
	 * @return true if any of the ideographic components of this PersonName are not the empty String.
	 */
	public boolean ideographicHasContent()
	{
		return groupHasContent(
				this.familyNameIdeographic,
				this.givenNameIdeographic,
				this.middleNameIdeographic,
				this.prefixIdeographic,
				this.suffixIdeographic);
	}

	/**
	 * True if any of the phonetic components of this PersonName are not the empty String.
	 * 
	 * @return true if any of the phonetic components of this PersonName are not the empty String.
	 */
	public boolean phoneticHasContent()
	{
		return groupHasContent(
				this.familyNamePhonetic,
				this.givenNamePhonetic,
				this.middleNamePhonetic,
				this.prefixPhonetic,
				this.suffixPhonetic);
	}

	/**
	 * Only "" counts as empty; components made only of spaces count as content.
	 */
	private boolean groupHasContent(String comp1, String comp2, String comp3, String comp4, String comp5)
	{
		return (
				(!"".equals(comp1))
				|| (!"".equals(comp2))
				|| (!"".equals(comp3))
				|| (!"".equals(comp4))
				|| (!"".equals(comp5)));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Uses an exact class match rather than instanceof, so a subclass instance never equals a
		// PersonName, which keeps equality symmetric.
		if ((null == obj) || (getClass() != obj.getClass()))
		{
			return false;
		}

		PersonName person = (PersonName) obj;

		// Compares all fifteen fields; the two delimiter-setting flags do not affect equality even
		// though they change toDICOMString() output.
		if ( ! this.familyName.equals(person.familyName))
		{
			return false;
		}
		if ( ! this.familyNameIdeographic.equals(person.familyNameIdeographic))
		{
			return false;
		}
		if ( ! this.familyNamePhonetic.equals(person.familyNamePhonetic))
		{
			return false;
		}
		if ( ! this.givenName.equals(person.givenName))
		{
			return false;
		}
		if ( ! this.givenNameIdeographic.equals(person.givenNameIdeographic))
		{
			return false;
		}
		if ( ! this.givenNamePhonetic.equals(person.givenNamePhonetic))
		{
			return false;
		}
		if ( ! this.middleName.equals(person.middleName))
		{
			return false;
		}
		if ( ! this.middleNameIdeographic.equals(person.middleNameIdeographic))
		{
			return false;
		}
		if ( ! this.middleNamePhonetic.equals(person.middleNamePhonetic))
		{
			return false;
		}
		if ( ! this.prefix.equals(person.prefix))
		{
			return false;
		}
		if ( ! this.prefixIdeographic.equals(person.prefixIdeographic))
		{
			return false;
		}
		if ( ! this.prefixPhonetic.equals(person.prefixPhonetic))
		{
			return false;
		}
		if ( ! this.suffix.equals(person.suffix))
		{
			return false;
		}
		if ( ! this.suffixIdeographic.equals(person.suffixIdeographic))
		{
			return false;
		}
		if ( ! this.suffixPhonetic.equals(person.suffixPhonetic))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same fifteen fields as equals, so equal names always hash alike.
		int result = this.familyName.hashCode();
		result = 31 * result + this.givenName.hashCode();
		result = 31 * result + this.middleName.hashCode();
		result = 31 * result + this.prefix.hashCode();
		result = 31 * result + this.suffix.hashCode();
		result = 31 * result + this.familyNameIdeographic.hashCode();
		result = 31 * result + this.givenNameIdeographic.hashCode();
		result = 31 * result + this.middleNameIdeographic.hashCode();
		result = 31 * result + this.prefixIdeographic.hashCode();
		result = 31 * result + this.suffixIdeographic.hashCode();
		result = 31 * result + this.familyNamePhonetic.hashCode();
		result = 31 * result + this.givenNamePhonetic.hashCode();
		result = 31 * result + this.middleNamePhonetic.hashCode();
		result = 31 * result + this.prefixPhonetic.hashCode();
		result = 31 * result + this.suffixPhonetic.hashCode();
		return result;
	}

	/**
	 * Calls {@link #toDICOMString()}
	 */
	@Override
	public String toString()
	{
		return toDICOMString();
	}
}
