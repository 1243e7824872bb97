/*
 * Holds a person name as fifteen strings: five components (family, given, middle, prefix, suffix)
 * in each of three groups. It converts the name to and from text in which '^' separates components
 * and '=' separates groups. The string constructor splits the text with a shared cursor,
 * parsePosition, which parseComponent moves through one group at a time. toDICOMString joins the
 * groups again and keeps as many trailing '^' in the first group as the parsed text had. encode
 * produces bytes instead, encoding each group in its own DicomCharset and possibly adding escape
 * sequences to the default charset's G0 set.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;
import com.garberex.dicom.charset.DicomCharsetException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Person name with alphabetic, ideographic and phonetic component groups.
 */
public class Person {

	/**
	 * These are the bytes encode writes between component groups and between components within a
	 * group.
	 */
	private static final int GROUP_DELIMITER = 61;
	private static final int COMPONENT_DELIMITER = 94;

	// alphabetic components
	public String familyName = "";
	public String givenName = "";
	public String middleName = "";
	public String prefix = "";
	public String suffix = "";

	// ideographic components
	public String familyNameIdeographic = "";
	public String givenNameIdeographic = "";
	public String middleNameIdeographic = "";
	public String prefixIdeographic = "";
	public String suffixIdeographic = "";

	// phonetic components
	public String familyNamePhonetic = "";
	public String givenNamePhonetic = "";
	public String middleNamePhonetic = "";
	public String prefixPhonetic = "";
	public String suffixPhonetic = "";

	/**
	 * Cursor into the string being parsed. It starts at 0, and parseComponent moves it past each
	 * component.
	 */
	private int parsePosition;
	/**
	 * Number of '^' that ended the first group of the parsed string; singleByteComponentGroup
	 * restores that many trailing delimiters.
	 */
	private int trailingDelimiters = 0;

	public Person() {
		/* empty constructor */
	}

	/**
	 * The string must not be null. Text after a fifth '^' in a group is not stored, and anything
	 * after a third '=' is ignored. For example, "Doe^John^" gives family "Doe", given "John",
	 * every other field empty, and trailingDelimiters 1.
	 */
	public Person(String personNameString) {
		/* parse person name string */
		int start = 0;
		int end = 0;

		end = findGroupDelimiter(start, personNameString);
		trailingDelimiters = countTrailingDelimiters(personNameString, end);

		// An empty group, such as a string that starts with '=', leaves all five fields of that
		// group empty.
		if (end != start) {
			familyName = parseComponent(personNameString, end);
			givenName = parseComponent(personNameString, end);
			middleName = parseComponent(personNameString, end);
			prefix = parseComponent(personNameString, end);
			suffix = parseComponent(personNameString, end);
		}

		// Stepping past the '=' at end and moving the cursor there lets parseComponent handle the
		// next group with the same logic.
		if (personNameString.length() > end) {
			start = end + 1;
			parsePosition = start;
			end = findGroupDelimiter(start, personNameString);

			if (end != start) {
				familyNameIdeographic = parseComponent(personNameString, end);
				givenNameIdeographic = parseComponent(personNameString, end);
				middleNameIdeographic = parseComponent(personNameString, end);
				prefixIdeographic = parseComponent(personNameString, end);
				suffixIdeographic = parseComponent(personNameString, end);
			}

			if (personNameString.length() > end) {
				start = end + 1;
				parsePosition = start;
				end = findGroupDelimiter(start, personNameString);

				if (end != start) {
					familyNamePhonetic = parseComponent(personNameString, end);
					givenNamePhonetic = parseComponent(personNameString, end);
					middleNamePhonetic = parseComponent(personNameString, end);
					prefixPhonetic = parseComponent(personNameString, end);
					suffixPhonetic = parseComponent(personNameString, end);
				}
			}
		}
	}

	/**
	 * With the count at zero, singleByteComponentGroup removes every trailing '^' instead of
	 * restoring those from the parsed text.
	 */
	public void clearTrailingComponentDelimiters() {
		trailingDelimiters = 0;
	}

	public String toString() {
		return toDICOMString();
	}

	/**
	 * Builds all five components joined by four '^', then deletes the trailing '^' beyond the
	 * remembered count. For "Doe^John^" the buffer is "Doe^John^^^" with 3 trailing '^'; 3 minus 1
	 * are removed, giving "Doe^John^". If the remembered count exceeds the trailing count, nothing
	 * is removed.
	 */
	public String singleByteComponentGroup() {
		StringBuffer buffer = new StringBuffer();
		int delimiterCount = 0;
		buffer.append(familyName);
		buffer.append('^');
		buffer.append(givenName);
		buffer.append('^');
		buffer.append(middleName);
		buffer.append('^');
		buffer.append(prefix);
		buffer.append('^');
		buffer.append(suffix);

		// count the trailing ^'s
		int i = buffer.length() - 1;
		while ((i >= 0) && (buffer.charAt(i) == '^')) {
			i--;
			delimiterCount++;
		}

		// eliminate trailing ^'s. (delimiters which separate empty
		// strings) The missing trailing ^'s that the original personNameString
		// contained are inserted. (but no more!)
		for (int j = 0; j < delimiterCount - trailingDelimiters; j++) {
			buffer.deleteCharAt(buffer.length() - 1);
			if (buffer.length() == 0) {
				break;
			}
		}

		return buffer.toString();
	}

	/**
	 * Unlike the first group, this one loses all trailing '^'. The buffer holds at least four '^'
	 * when the loop starts, and an all-empty group yields "".
	 */
	public String ideographicComponentGroup() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(familyNameIdeographic);
		buffer.append('^');
		buffer.append(givenNameIdeographic);
		buffer.append('^');
		buffer.append(middleNameIdeographic);
		buffer.append('^');
		buffer.append(prefixIdeographic);
		buffer.append('^');
		buffer.append(suffixIdeographic);

		// eliminate trailing ^'s. (delimiters which separate empty
		// strings)
		while (buffer.charAt(buffer.length() - 1) == '^') {
			buffer.deleteCharAt(buffer.length() - 1);
			if (buffer.length() == 0) {
				break;
			}
		}

		return buffer.toString();
	}

	/**
	 * Trimmed the same way as the ideographic group.
	 */
	public String phoneticComponentGroup() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(familyNamePhonetic);
		buffer.append('^');
		buffer.append(givenNamePhonetic);
		buffer.append('^');
		buffer.append(middleNamePhonetic);
		buffer.append('^');
		buffer.append(prefixPhonetic);
		buffer.append('^');
		buffer.append(suffixPhonetic);

		// eliminate trailing ^'s. (delimiters which separate empty
		// strings)
		while (buffer.charAt(buffer.length() - 1) == '^') {
			buffer.deleteCharAt(buffer.length() - 1);
			if (buffer.length() == 0) {
				break;
			}
		}

		return buffer.toString();
	}

	/**
	 * Joins the three groups with '=' and strips trailing '='. A name with only the alphabetic
	 * part "Doe" gives "Doe" rather than "Doe==", while an empty middle group stays, as in
	 * "Doe==X".
	 */
	public String toDICOMString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(singleByteComponentGroup());
		buffer.append('=');
		buffer.append(ideographicComponentGroup());
		buffer.append('=');
		buffer.append(phoneticComponentGroup());

		// eliminate trailing ='s
		while (buffer.charAt(buffer.length() - 1) == '=') {
			buffer.deleteCharAt(buffer.length() - 1);
			if (buffer.length() == 0) {
				break;
			}
		}

		return buffer.toString();
	}

	/**
	 * The alphabetic group is written in the default charset without switching. One '=' follows it
	 * when either later group has content, and a second '=' comes before the phonetic group. So a
	 * name with only alphabetic and phonetic parts comes out as alphabetic, '=', '=', phonetic.
	 * IOException from the streams is rethrown as DicomCharsetException.
	 */
	byte[] encode(DicomCharset defaultCharset,
			DicomCharset ideographicCharset, DicomCharset phoneticCharset)
			throws DicomCharsetException {
		boolean shiftInReq = false;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(64);

			// alphabetic
			if (hasAlphabeticComponents())
				out
						.write(encodeComponents(familyName, givenName,
								middleName, prefix, suffix, defaultCharset,
								defaultCharset, false));

			if (hasIdeographicComponents() || hasPhoneticComponents()) {
				writeDelimiter(out, GROUP_DELIMITER, defaultCharset,
						defaultCharset, false);
			}

			// ideographic
			if (hasIdeographicComponents()) {
				out.write(encodeComponents(familyNameIdeographic,
						givenNameIdeographic, middleNameIdeographic,
						prefixIdeographic, suffixIdeographic,
						ideographicCharset, defaultCharset,
						ideographicCharset != defaultCharset));
				// an ISO 2022 multi-byte group needs a shift back to the
				// default charset
				shiftInReq = ideographicCharset == DicomCharset.ISO_2022_IR_87
						|| ideographicCharset == DicomCharset.ISO_2022_IR_159;
			}

			if (hasPhoneticComponents()) {
				// If the ideographic group left ISO_2022_IR_87 or ISO_2022_IR_159 active,
				// shiftInReq makes writeDelimiter emit the default G0 escape before this '='. This
				// does not happen when the ideographic charset is ISO_2022_IR_149.
				writeDelimiter(out, GROUP_DELIMITER, ideographicCharset,
						defaultCharset, shiftInReq);
				// phonetic
				out.write(encodeComponents(familyNamePhonetic,
						givenNamePhonetic, middleNamePhonetic, prefixPhonetic,
						suffixPhonetic, phoneticCharset, defaultCharset,
						phoneticCharset != defaultCharset));
				// This overwrites the flag, so the final switch back depends only on the charset
				// of the last group written.
				shiftInReq = phoneticCharset == DicomCharset.ISO_2022_IR_87
						|| phoneticCharset == DicomCharset.ISO_2022_IR_159;
			}

			// The bytes end with ESC and the default G0 sequence, so the result finishes in the
			// default charset.
			if (shiftInReq) {
				out.write(0x1b);
				out.write(defaultCharset.getEscapeSequenceG0());
			}

			return out.toByteArray();
		} catch (IOException e) {
			throw new DicomCharsetException(e.getMessage(), e);
		}
	}

	private boolean hasAlphabeticComponents() {
		return !familyName.equals("") || !givenName.equals("")
				|| !middleName.equals("") || !prefix.equals("")
				|| !suffix.equals("");
	}

	private boolean hasIdeographicComponents() {
		return !familyNameIdeographic.equals("")
				|| !givenNameIdeographic.equals("")
				|| !middleNameIdeographic.equals("")
				|| !prefixIdeographic.equals("")
				|| !suffixIdeographic.equals("");
	}

	private boolean hasPhoneticComponents() {
		return !familyNamePhonetic.equals("") || !givenNamePhonetic.equals("")
				|| !middleNamePhonetic.equals("") || !prefixPhonetic.equals("")
				|| !suffixPhonetic.equals("");
	}

	/**
	 * A '^' follows a component only when some later component is non-empty, so trailing empty
	 * components leave no delimiters: family "Doe", empty given and middle "M" give Doe^^M.
	 * lateSwitch is passed both as the component flag and as the delimiter escape flag.
	 */
	private byte[] encodeComponents(String familyName, String givenName,
			String middleName, String prefix, String suffix,
			DicomCharset charset, DicomCharset defaultCharset,
			boolean lateSwitch) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Jdt.getCharsetCoder();

		// family name
		writeComponent(out, familyName, charset, lateSwitch);
		if (!givenName.equals("") || !middleName.equals("")
				|| !prefix.equals("") || !suffix.equals(""))
			writeDelimiter(out, COMPONENT_DELIMITER, charset, defaultCharset,
					lateSwitch);
		// given name
		writeComponent(out, givenName, charset, lateSwitch);
		if (!middleName.equals("") || !prefix.equals("") || !suffix.equals(""))
			writeDelimiter(out, COMPONENT_DELIMITER, charset, defaultCharset,
					lateSwitch);
		// middle name
		writeComponent(out, middleName, charset, lateSwitch);
		if (!prefix.equals("") || !suffix.equals(""))
			writeDelimiter(out, COMPONENT_DELIMITER, charset, defaultCharset,
					lateSwitch);
		// prefix
		writeComponent(out, prefix, charset, lateSwitch);
		if (!suffix.equals(""))
			writeDelimiter(out, COMPONENT_DELIMITER, charset, defaultCharset,
					lateSwitch);

		// suffix
		writeComponent(out, suffix, charset, lateSwitch);
		return out.toByteArray();
	}

	/**
	 * An empty component adds no bytes; any other is encoded by the charset coder with only the
	 * given charset.
	 */
	private void writeComponent(ByteArrayOutputStream out, String component,
			DicomCharset charset, boolean oneByte) throws IOException {
		if (component.equals(""))
			return;

		out.write(Jdt.getCharsetCoder().encode(component,
				new DicomCharset[] { charset }, oneByte));
	}

	/**
	 * When useG0 is set and charset is not ISO_2022_IR_149, the delimiter is preceded by ESC and
	 * the default charset's G0 escape sequence. A default charset without that sequence raises
	 * DicomCharsetException.
	 */
	private void writeDelimiter(ByteArrayOutputStream out, int delimiter,
			DicomCharset charset, DicomCharset defaultCharset, boolean useG0)
			throws IOException {
		if (useG0 && charset != DicomCharset.ISO_2022_IR_149) {
			out.write(0x1b);
			if (defaultCharset.getEscapeSequenceG0() == null)
				throw new DicomCharsetException(
						"No escape sequence defined in charset to "
								+ "be used for encoding delimiters. "
								+ "Specified single-byte charset "
								+ "must be of IS0_2022 range.", null);
			out.write(defaultCharset.getEscapeSequenceG0());
		}
		out.write(delimiter);
	}

	/**
	 * Returns "" once the cursor reaches the group end, so the five calls per group still work
	 * when there are fewer components. Otherwise the component runs to the next '^' or to end, and
	 * the cursor jumps past it. For "Doe^John" the calls give "Doe" (cursor 4), then "John"
	 * (cursor 9), then "".
	 */
	private String parseComponent(String personNameString, int end) {
		if (parsePosition >= end) /*
		 * true if already all delimiters
		 * have been parsed
		 */
			return "";

		int endComponent = findComponentDelimiter(parsePosition, end - 1,
				personNameString);
		if (endComponent != parsePosition) { /* true if no empty string */
			String component = personNameString.substring(parsePosition,
					endComponent);
			parsePosition = endComponent + 1;

			return component;
		} else {
			parsePosition = endComponent + 1;
			return "";
		}
	}

	/**
	 * Index of the first '=' at or after start, or the string length when there is none.
	 */
	private int findGroupDelimiter(int start, String personNameString) {
		for (int i = start; i < personNameString.length(); i++)
			if (personNameString.charAt(i) == '=')
				return i;

		return personNameString.length();
	}

	/* end means index of the last possible delimiter */
	private int findComponentDelimiter(int start, int end,
			String personNameString) {
		for (int i = start; i <= end; i++)
			if (personNameString.charAt(i) == '^')
				return i;

		// Returning end + 1 makes the component run to the group end when no '^' is found.
		return end + 1;
	}

	/**
	 * Counts consecutive '^' just before end, scanning backwards; "Doe^^" with end 5 gives 2.
	 */
	private int countTrailingDelimiters(String personNameString, int end) {
		int count = 0;
		int i = end - 1;

		while ((i >= 0) && (personNameString.charAt(i--) == '^'))
			count++;

		return count;
	}

    /** {@inheritDoc} */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// The classes must match exactly, so a subclass instance never equals a Person.
		if (obj == null || this.getClass() != obj.getClass())
			return false;

		Person p = (Person) obj;

		// Only the fifteen name strings are compared, not parsePosition or trailingDelimiters, so
		// two equal names can still give different toDICOMString results.
		if (!familyName.equals(p.familyName))
			return false;
		if (!familyNameIdeographic.equals(p.familyNameIdeographic))
			return false;
		if (!familyNamePhonetic.equals(p.familyNamePhonetic))
			return false;
		if (!givenName.equals(p.givenName))
			return false;
		if (!givenNameIdeographic.equals(p.givenNameIdeographic))
			return false;
		if (!givenNamePhonetic.equals(p.givenNamePhonetic))
			return false;
		if (!middleName.equals(p.middleName))
			return false;
		if (!middleNameIdeographic.equals(p.middleNameIdeographic))
			return false;
		if (!middleNamePhonetic.equals(p.middleNamePhonetic))
			return false;
		if (!prefix.equals(p.prefix))
			return false;
		if (!prefixIdeographic.equals(p.prefixIdeographic))
			return false;
		if (!prefixPhonetic.equals(p.prefixPhonetic))
			return false;
		if (!suffix.equals(p.suffix))
			return false;
		if (!suffixIdeographic.equals(p.suffixIdeographic))
			return false;
		if (!suffixPhonetic.equals(p.suffixPhonetic))
			return false;

		return true;
	}

    /** {@inheritDoc} */
	public int hashCode() {
		int result;
		// Combines the same fifteen strings as equals in a multiply-by-31 chain, so equal names
		// get equal hashes.
		result = familyName.hashCode();
		result = 31 * result + givenName.hashCode();
		result = 31 * result + middleName.hashCode();
		result = 31 * result + prefix.hashCode();
		result = 31 * result + suffix.hashCode();
		result = 31 * result + familyNameIdeographic.hashCode();
		result = 31 * result + givenNameIdeographic.hashCode();
		result = 31 * result + middleNameIdeographic.hashCode();
		result = 31 * result + prefixIdeographic.hashCode();
		result = 31 * result + suffixIdeographic.hashCode();
		result = 31 * result + familyNamePhonetic.hashCode();
		result = 31 * result + givenNamePhonetic.hashCode();
		result = 31 * result + middleNamePhonetic.hashCode();
		result = 31 * result + prefixPhonetic.hashCode();
		result = 31 * result + suffixPhonetic.hashCode();
		return result;
	}

}
