package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * The class {@code DicomBytesBuilder} represents a mutable sequence of bytes for the purpose of
 * building a DICOM value field. You typically use it to construct character string data that
 * requires creation of escape sequences specific for the given character repertoires.
 * <p>
 * The interface is similar to {@link StringBuilder}.
 * 
 */
public class DicomBytesBuilder {

    // ****************************************************************************
    // Contants
    // ****************************************************************************

    /**
     * BUFFER_SIZE = 512
     */
    public static final int BUFFER_SIZE = 512;

    /**
     * Byte value for NULL.
     */
    public static final byte NULL = 0;

    /**
     * Byte value for space.
     */
    public static final byte SPC = 32;

    // ****************************************************************************
    // Member Variables
    // ****************************************************************************

    private byte[] buffer;
    private int count;

    // ****************************************************************************
    // Constructors
    // ****************************************************************************

    /**
     * Default constructor of {@link DicomBytesBuilder}. This constructor creates a {@link DicomBytesBuilder} with the
     * default capacity of {@value #BUFFER_SIZE} bytes.
     */
    public DicomBytesBuilder() {
        this(BUFFER_SIZE);
    }

    /**
     * Constructor of {@link DicomBytesBuilder} with specified buffer capacity.
     * 
     * @param capacity The specified capacity in bytes to hold byte sequence being built.
     */
    public DicomBytesBuilder(int capacity) {
        // A negative capacity throws NegativeArraySizeException. A capacity of 0 is allowed and
        // grows on the first append.
        this.buffer = new byte[capacity];
    }

    // ****************************************************************************
    // Methods
    // ****************************************************************************

    /**
     * Return the array that backs the SequenceBuilder.
     * <p>
     * The array is trimmed to the size of the data.
     * 
     * @return The array that backs the SequenceBuilder.
     */
    public byte[] array() {
        // Trim down the size of the buffer if needed.
        this.trimToSize();

        // The returned array is the live backing buffer, not a copy, so writes to it change this
        // builder's contents.
        return this.buffer;
    }

    /**
     * Return the current length of the byte array; i.e. the number of elements of byte in this sequence. The valid
     * values are 0 to the current capacity.
     * 
     * @return the current length of the byte array
     */
    public int length() {
        return this.count;
    }

    /**
     * Return the current capacity of the byte array; i.e. the length of the underline byte array.
     * 
     * @return The current capacity of the byte array.
     */
    public int capacity() {
        return this.buffer.length;
    }

    /**
     * Verify that capacity is at least as large as the minimumCapacity argument. If the current capacity is less than
     * the argument, then a new internal array is allocated with greater capacity. The new capacity is the larger of:
     * <ul>
     * <li>The minimumCapacity argument.
     * <li>Twice the old capacity, plus 2.
     * </ul>
     * <p>
     * If the minimumCapacity argument is non-positive, then this method takes no action and simply returns.
     * 
     * @param minimumCapacity
     *            the minimum desired capacity
     */
    public void ensureCapacity(int minimumCapacity) {
        // A non-positive minimumCapacity can never exceed buffer.length, so such calls do nothing.
        if (minimumCapacity > buffer.length) {
            expandCapacity(minimumCapacity);
        }
    }

    /**
     * This implements the expansion semantics of ensureCapacity with no size check or synchronization.
     */
    void expandCapacity(int minimumCapacity) {
        // Growth is twice the old capacity plus 2, for example 512 becomes 1026. An int overflow
        // shows up as a negative value and is capped at Integer.MAX_VALUE. When minimumCapacity is
        // larger than the doubled size, minimumCapacity is used instead.
        int newCapacity = (buffer.length + 1) * 2;
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        } else if (minimumCapacity > newCapacity) {
            newCapacity = minimumCapacity;
        }
        this.buffer = copyOf(this.buffer, newCapacity);
    }

    /**
     * Attempts to reduce storage used for the byte sequence to the length of the actual data. If the capacity and
     * length are equal then this method simply returns. Storage may be freed.
     */
    public void trimToSize() {
        // After trimming, capacity equals count, so the next append always reallocates. A builder
        // trimmed at length 0 has capacity 0 and grows to 2 on the next expansion.
        if (this.count < this.buffer.length) {
            this.buffer = copyOf(this.buffer, this.count);
        }
    }

    /**
     * Copies the specified array, truncating or padding with zeros (if necessary) so the copy has the specified length.
     * For all indices that are valid in both the original array and the copy, the two arrays will contain identical
     * values. For any indices that are valid in the copy but not the original, the copy will contain zero. Such indices
     * will exist if and only if the specified length is greater than that of the original array.
     * 
     * @param original
     *            The original array to be copied.
     * @param newLength
     *            The length of the copy to be returned.
     * @return The copy of the original array, truncated or padded with zeros to obtain the specified length.
     *         NullPointerException - if original is null.
     *         NegativeArraySizeException - if newLength is negative.
     */
    public static byte[] copyOf(byte[] original, int newLength) {
        byte[] copy = new byte[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    /**
     * Sets the length of the byte array in the SequenceBuilder. If the newLength argument is greater than the current
     * length, null bytes are added to the SequenceBuilder.
     * <p>
     * The newLength argument must be greater than or equal to 0.
     * <p>
     * 
     * @param newLength
     *            The new length of the SequenceBuilder
     * @throws IndexOutOfBoundsException
     *             if newLength is negative
     */
    public void setLength(int newLength) {
        if (newLength < 0)
            throw new IndexOutOfBoundsException("New length out of range: " + newLength);

        if (newLength > this.buffer.length)
            expandCapacity(newLength);

        // Growing fills the new positions with zero bytes. Shrinking only lowers count and leaves
        // the old bytes in the buffer.
        if (this.count < newLength) {
            for (; this.count < newLength; this.count++)
                this.buffer[this.count] = 0;
        } else {
            this.count = newLength;
        }
    }

    /**
     * Append the byte array to this SequenceBuilder.
     * 
     * @param bytes
     *            The bytes to be appended to the SequenceBuilder
     * @return A reference to the this Sequence object, after the append
     */
    public DicomBytesBuilder append(byte[] bytes) {

        // A null or empty array is ignored, which lets callers pass a possibly null escape
        // sequence directly.
        if (null != bytes && 0 < bytes.length) {
            int len = bytes.length;
            // count + len is not checked for int overflow before ensureCapacity is called.
            int newCount = (count + len);

            this.ensureCapacity(newCount);

            System.arraycopy(bytes, 0, buffer, count, len);

            this.count = newCount;
        }
        return this;
    }

    /**
     * Appends the string representative of the {@code String} argument to this {@code SequenceBuilder}.
     * <p>
     * The characters contained in the string argument are appended, in the order they are contained, to the contents of
     * this {@code StringBuilder}. The length of this {@code StringBuilder} increases by the length of the argument.
     * <p>
     * If {@code str} is {@code null}, it is treated as an empty string.
     * <p>
     * Let <i>n</i> be the length of this character sequence just prior to execution of the {@code append} method. Then
     * the character at index <i>k</i> in the new character sequence is equal to the character at index <i>k</i> in the
     * old character sequence, if <i>k</i> is less than <i>n</i>; otherwise, it is equal to the character at index
     * <i>k-n</i> in the argument {@code str}.
     * 
     * @param str
     *            The character sequence to convert to DICOM value bytes.
     * @param dicomCharset
     *            The DICOM character repertoire of type {@link DicomCharSet} to which the characters shall be mapped.
     * @param escapeSequence
     *            The flag to specify whether to escape the start of the character sequence within this SequenceBuilder.
     *            If true, escape sequence specific for the given character repertoire is prepended to the character
     *            sequence being added. If false, bytes mapped from the characters are simply appended.
     * @return A reference to this {@code SequenceBuilder}.
     */
    public DicomBytesBuilder append(String str, DicomCharSet dicomCharset, boolean escapeSequence) {

        String strToEncode = str;
        if (null == str)
            strToEncode = "";

        // getDicomBytes returns null when encoding fails, and the next line would then throw
        // NullPointerException on strBytes.length.
        byte[] strBytes = getDicomBytes(strToEncode, dicomCharset, escapeSequence);

        int len = strBytes.length;
        int newCount = (count + len);

        this.ensureCapacity(newCount);

        System.arraycopy(strBytes, 0, buffer, count, len);

        this.count = newCount;

        return this;
    }

    /**
     * Appends the string representative of the {@code String} argument to this {@code SequenceBuilder} by mapping it to
     * one of the specified character sets.
     * <p>
     * The characters contained in the string argument are appended, in the order they are contained, to the contents of
     * this {@code StringBuilder}. The length of this {@code StringBuilder} increases by the length of the argument.
     * <p>
     * If {@code str} is {@code null}, it is treated as an empty string.
     * <p>
     * Let <i>n</i> be the length of this character sequence just prior to execution of the {@code append} method. Then
     * the character at index <i>k</i> in the new character sequence is equal to the character at index <i>k</i> in the
     * old character sequence, if <i>k</i> is less than <i>n</i>; otherwise, it is equal to the character at index
     * <i>k-n</i> in the argument {@code str}.
     * 
     * @param str
     *            The character sequence to convert to DICOM value bytes.
     * @param currentCharset
     *            The current character repertoire of type {@link DicomCharSet} to be used for mapping the characters.
     * @param defaultCharset
     *            The default character repertoire of the character sequence. This value is needed to determine whether
     *            a switch back to the default string to be used.
     * @param activeCharset
     *            The active character repertoire of the character sequence to be printed before switching to either
     *            specified currentCharset or specified defaultCharset.
     * @return A reference to this {@code SequenceBuilder}.
     */
    public DicomBytesBuilder append(String str, DicomCharSet currentCharset, DicomCharSet defaultCharset,
            DicomCharSet activeCharset) {

        // A run in the default repertoire gets no G1 escape. If bytes were already written, an
        // escape back from activeCharset is appended first. getEscapeSequence returns null for ISO
        // 2022 IR 149, and append(byte[]) ignores null, so nothing is added for that repertoire.
        if (currentCharset == defaultCharset) {
            // At count 0 the default repertoire is already in effect at the start of the value, so
            // no switch-back escape is written.
            if (0 < this.count) {
                byte[] escapeSequence = getEscapeSequence(activeCharset, defaultCharset);
                append(escapeSequence);
            }

            return this.append(str, currentCharset, false);
        }

        // A run in any other repertoire is prefixed with ESC followed by that repertoire's G1
        // sequence, and getDicomBytes throws IllegalStateException if the repertoire has none.
        return this.append(str, currentCharset, true);
    }

    /**
     * Appends the string representative of the {@code String} argument to this {@code SequenceBuilder} by mapping it to
     * one of the specified character sets. This preserves escape sequences that may be already be contained in string.
     * <p>
     * The characters contained in the string argument are appended, in the order they are contained, to the contents of
     * this {@code StringBuilder}. The length of this {@code StringBuilder} increases by the length of the argument.
     * <p>
     * If {@code str} is {@code null} or empty, nothing is appended.
     * <p>
     * Let <i>n</i> be the length of this character sequence just prior to execution of the {@code append} method. Then
     * the character at index <i>k</i> in the new character sequence is equal to the character at index <i>k</i> in the
     * old character sequence, if <i>k</i> is less than <i>n</i>; otherwise, it is equal to the character at index
     * <i>k-n</i> in the argument {@code str}.
     * <p>
     * After converting all characters of a string the default character repertoire is switched back if the last
     * character repertoire used requires it (see {@link #isSwitchToDefault(DicomCharSet)}).
     * 
     * @param str
     *            The character sequence to convert to DICOM value bytes.
     * @param dicomCharsets
     *            The DICOM character repertoires to which the characters must be mapped.
     * @return A reference to this {@code SequenceBuilder}.
     */
    public DicomBytesBuilder append(String str, DicomCharSet[] dicomCharsets) {
        return append(str, dicomCharsets, SPC);
    }

    /**
     * Appends the string representative of the {@code String} argument to this {@code SequenceBuilder} and pads with
     * NULL. The argument is converted to DICOM bytes by mapping it to one of the specified character sets.
     * <p>
     * The characters contained in the string argument are appended, in the order they are contained, to the contents of
     * this {@code StringBuilder}. The length of this {@code StringBuilder} increases by the length of the argument.
     * <p>
     * If {@code str} is {@code null} or empty, nothing is appended.
     * <p>
     * Let <i>n</i> be the length of this character sequence just prior to execution of the {@code append} method. Then
     * the character at index <i>k</i> in the new character sequence is equal to the character at index <i>k</i> in the
     * old character sequence, if <i>k</i> is less than <i>n</i>; otherwise, it is equal to the character at index
     * <i>k-n</i> in the argument {@code str}.
     * 
     * @param str
     *            The character sequence to be converted to DICOM value bytes.
     * @param dicomCharsets
     *            The DICOM character repertoires to which the characters must be mapped.
     * @return A reference to this {@code SequenceBuilder}.
     */
    public DicomBytesBuilder appendWithNullPad(String str, DicomCharSet[] dicomCharsets) {
        return append(str, dicomCharsets, NULL);
    }

    /**
     * Appends the string representative of the {@code String} argument to this {@code SequenceBuilder} and pads with
     * the given byte value. The argument is converted to DICOM bytes by mapping it to one of the specified character
     * sets.
     * <p>
     * The characters contained in the string argument are appended, in the order they are contained, to the contents of
     * this {@code StringBuilder}. The length of this {@code StringBuilder} increases by the length of the argument.
     * <p>
     * If {@code str} is {@code null} or empty, nothing is appended.
     * <p>
     * Let <i>n</i> be the length of this character sequence just prior to execution of the {@code append} method. Then
     * the character at index <i>k</i> in the new character sequence is equal to the character at index <i>k</i> in the
     * old character sequence, if <i>k</i> is less than <i>n</i>; otherwise, it is equal to the character at index
     * <i>k-n</i> in the argument {@code str}.
     * 
     * @param str
     *            The character sequence to be converted to DICOM value bytes.
     * @param dicomCharsets
     *            The DICOM character repertoires to which the characters must be mapped.
     * @param padChar
     *            The value byte to pad the sequence to stay with even count of bytes. Normally blank character (SPC) is
     *            used except for PersonName that allows NULL padding.
     * @return A reference to this {@code SequenceBuilder}.
     */
    public DicomBytesBuilder append(String str, DicomCharSet[] dicomCharsets, byte padChar) {

        if (null != str && 0 < str.length()) {

            DicomCharSet defaultCharset = dicomCharsets[0];
            DicomCharSet currentCharset = defaultCharset;
            DicomCharSet previousCharset = currentCharset;

            CharsetEncoder[] encoder = new CharsetEncoder[dicomCharsets.length];
            for (int i = 0; i < encoder.length; ++i)
                encoder[i] = dicomCharsets[i].getJavaCharset().newEncoder();

            int beginIndex = 0;
            int endIndex = 0;
            // Iterates by code point: the index advances by Character.charCount of the code point
            // at endIndex, so a surrogate pair moves it by two. The charset test inside it
            // checks the whole code point at endIndex, both halves of a surrogate pair together.
            for (int codePoint, charsetIndex; endIndex < str.length(); endIndex += Character.charCount(codePoint)) {
                // The first repertoire in dicomCharsets whose encoder accepts the character wins,
                // so the order of the array decides which repertoire a character is mapped to when
                // several can encode it.
                for (charsetIndex = 0; charsetIndex < dicomCharsets.length; ++charsetIndex) {
                    if (encoder[charsetIndex].canEncode(str.substring(endIndex, str.offsetByCodePoints(endIndex, 1))))
                        break;
                }

                // Reached only when no encoder accepted the character; the exception message lists
                // the repertoires through DicomCharSet.getTag85.
                if (charsetIndex >= dicomCharsets.length)
                    throw new IllegalArgumentException("Unable to encode \"" + str + "\" with ["
                            + DicomCharSet.getTag85(dicomCharsets) + "]");

                // A change of repertoire closes the current run. When the change happens at index
                // 0, nothing has been collected yet, so only currentCharset is updated and no
                // empty run is appended.
                if (currentCharset != dicomCharsets[charsetIndex]) {
                    if (0 < endIndex) {
                        String substr = str.substring(beginIndex, endIndex);

                        // Append chracters from begin index up to endIndex.
                        this.append(substr, currentCharset, defaultCharset, previousCharset);

                        // Start a new string phrase at the current index.
                        beginIndex = endIndex;

                        // previousCharset records the repertoire of the run just written, so that
                        // the next run in the default repertoire can pick the escape sequence that
                        // leaves that active repertoire.
                        previousCharset = currentCharset;
                    }

                    currentCharset = dicomCharsets[charsetIndex];
                }

                // codePoint is read at the end of the body so that the loop update can step past
                // both halves of a surrogate pair.
                codePoint = Character.codePointAt(str, endIndex);
            }

            // Append remaining chracters from begin index up to endIndex.
            String substr = str.substring(beginIndex, endIndex);
            // The last run is always appended, even when the whole string stayed in the default
            // repertoire; in that case beginIndex is still 0 and the full string is written.
            this.append(substr, currentCharset, defaultCharset, previousCharset);

            // For ISO 2022 IR 87 and IR 159 the value must not end inside that repertoire, so an
            // escape back to the default G0 set is added after the final run.
            if (isSwitchToDefault(currentCharset)) {
                // Must escape back to default character set and g0 specifier.
                byte[] escapeSequence = getEscapeSequence(currentCharset, defaultCharset);
                this.append(escapeSequence);
            }

            // DICOM values have even length. An odd total gets one padChar, for example 7 bytes
            // become 8, and an even total is left unchanged. The check uses this.length(), which
            // covers everything already in the builder, not just this string.
            if (0 != (this.length() & 0x0001))
                this.append(new byte[] { padChar });
        }

        return this;
    }

    // ****************************************************************************
    // Static Utility Methods
    // ****************************************************************************

    /**
     * Get DICOM value bytes in DICOM character repertoire specified by a defined term.
     * 
     * @param str
     *            The text string to be converted to DICOM value bytes.
     * @param dicomCharset
     *            The specified DICOM character repertoire.
     * @param escapeSequence
     *            If {@code true}, the G1 escape sequence is prepended to the bytes. If {@code false}, bytes are simply
     *            translated using specified character set.
     * @return DICOM value bytes of DICOM character repertoire specified by a defined term; {@code null} if encoding
     *         failed.
     */
    public static byte[] getDicomBytes(String str, DicomCharSet dicomCharset, boolean escapeSequence) {

        byte[] buf = null;
        try {
            // Any exception from the lookup or the encoding is caught below and logged at SEVERE,
            // and the method then returns null instead of throwing.
            byte[] strBuf = str.getBytes(dicomCharset.getJavaCharsetName());

            if (escapeSequence) {
                byte[] escapeBuf = dicomCharset.getEscapeSequenceG1();
                if (null == escapeBuf)
                    throw new IllegalStateException("Specified character repertoire " + dicomCharset
                            + " has no G1 escape sequence defined: " + dicomCharset.getDefinedTerm());

                // Layout is one ESC byte (0x1B), then the G1 sequence, then the encoded text. For
                // example, a 3-byte G1 sequence and 4 text bytes give 1 + 3 + 4 = 8 bytes.
                buf = new byte[1 + escapeBuf.length + strBuf.length];
                buf[0] = 0x1B;
                System.arraycopy(escapeBuf, 0, buf, 1, escapeBuf.length);
                System.arraycopy(strBuf, 0, buf, escapeBuf.length + 1, strBuf.length);
            }

            else
                buf = strBuf;

        } catch (Exception ex) {
            Tap.log.log(Level.SEVERE, "Encoding \"" + str + "\" using specified character repertoire "
                    + dicomCharset.getDefinedTerm() + " failed: " + ex);
        }

        return buf;
    }

    /**
     * Get DICOM value bytes in DICOM character repertoires specified by a defined term.
     * 
     * @param str
     *            The text string to be converted to DICOM value bytes.
     * @param dicomCharsets
     *            An array of DICOM character repertoires of type {@code DicomCharSet}.
     * @return DICOM value bytes of DICOM character repertoire specified by a defined term.
     */
    public static byte[] getDicomBytes(String str, DicomCharSet[] dicomCharsets) {
        DicomBytesBuilder dbb = new DicomBytesBuilder();
        dbb.append(str, dicomCharsets);
        return dbb.array();
    }

    /**
     * Get DICOM value bytes in DICOM character repertoires specified by a defined term.
     * 
     * @param str
     *            The text string to be converted to DICOM value bytes.
     * @param dicomCharsets
     *            An array of DICOM character repertoires of type {@code DicomCharSet}.
     * @return DICOM value bytes of DICOM character repertoire specified by a defined term.
     */
    public static byte[] getDicomBytesWithNullPad(String str, DicomCharSet[] dicomCharsets) {
        DicomBytesBuilder dbb = new DicomBytesBuilder();
        dbb.append(str, dicomCharsets, NULL);
        return dbb.array();
    }

    /**
     * Check whether character sequence can be mapped to one of the given DicomCharset.
     * <p>
     * 
     * @param str
     *            The text string to be converted to value bytes.
     * @param dicomCharsets
     *            The DICOM character repertoire to be used for mapping the characters of type DicomCharsets.
     * @return boolean value indicating whether the character sequence can be mapped to the given DICOM character
     *         repertoire.
     */
    public static boolean canEncode(String str, DicomCharSet[] dicomCharsets) {
        boolean valid = true;
        if (null != str && 0 < str.length()) {
            CharsetEncoder[] encoder = new CharsetEncoder[dicomCharsets.length];
            for (int i = 0; i < encoder.length; ++i)
                encoder[i] = dicomCharsets[i].getJavaCharset().newEncoder();

            // valid holds the result for the last repertoire tried. The inner loop stops at the
            // first repertoire that accepts the character, and the outer loop stops as soon as a
            // character is accepted by none. A null or empty string counts as encodable.
            for (int codePoint, charsetIndex, index = 0; valid && index < str.length(); index += Character
                    .charCount(codePoint)) {
                charsetIndex = 0;
                // The do-while runs at least once, so an empty dicomCharsets array fails on
                // encoder[0] whenever str is non-empty.
                do
                    if ((valid = encoder[charsetIndex].canEncode(str.substring(index, str.offsetByCodePoints(index, 1)))))
                        break;
                while (++charsetIndex < encoder.length);

                codePoint = Character.codePointAt(str, index);
            }
        }

        return valid;
    }

    /**
     * Check the presence of escpae byte in the character sequence.
     * <p>
     * 
     * @param bytes
     *            The text sequence as bytes.
     * @return true if bytes contain escape sequence(s); otherwise, false.
     */
    public static boolean hasEscapeSequence(byte[] bytes) {
        // Looks for the ESC byte 0x1B anywhere in the array. A null array throws
        // NullPointerException.
        for (byte val : bytes)
            if (0x1B == val)
                return true;

        return false;
    }

    /**
     * Check the presence of escpae byte in the character sequence.
     * <p>
     * 
     * @param str
     *            The text sequence to check.
     * @param dicomCharsets
     *            Array of DICOM character sets to check.
     * @return true if str contains character(s) that required escape sequence; otherwise, false.
     */
    public static boolean hasEscapeSequence(String str, DicomCharSet[] dicomCharsets) {
        // Only the default repertoire at index 0 is checked. Any character it cannot encode means
        // the string will need an escape sequence.
        if (null != str && 0 < str.length() && 0 < dicomCharsets.length) {
            CharsetEncoder defaultEnc = dicomCharsets[0].getJavaCharset().newEncoder();

            for (int codePoint, index = 0; index < str.length(); index += Character.charCount(codePoint)) {
                if (!defaultEnc.canEncode(str.charAt(index)))
                    return true;

                codePoint = Character.codePointAt(str, index);
            }
        }

        return false;
    }

    /**
     * Get DICOM escape sequence to switch back to default character repertoire.
     * 
     * @param activeCharset
     *            The currently active DICOM character set of type {@link DicomCharSet}.
     * @param defaultCharset
     *            The default DICOM character set of the data element (0008,0005).
     * @return escape sequence to switch back to default character repertoire; {@code null} if it does not need escape
     *         sequence to switch back to default character repertoire.
     */
    public static byte[] getEscapeSequence(DicomCharSet activeCharset, DicomCharSet defaultCharset) {
        byte[] buf = null;

        // ISO 2022 IR 149 needs no switch back, so null is returned for it. Every other active
        // repertoire needs a G0 sequence from the default repertoire, or an IllegalStateException
        // is thrown.
        if (DicomCharSet.ISO_2022_IR_149 != activeCharset) {
            byte[] escapeBuf = defaultCharset.getEscapeSequenceG0();
            if (null == escapeBuf)
                throw new IllegalStateException(
                        "No escape G0 sequence defined in charset to be used for encoding default characters. "
                                + "Specified active charset must be of IS0 2022 range.");

            // The result is ESC (0x1B) followed by the default repertoire's G0 sequence.
            buf = new byte[1 + escapeBuf.length];
            buf[0] = 0x1B;
            System.arraycopy(escapeBuf, 0, buf, 1, escapeBuf.length);
        }

        return buf;
    }

    /**
     * Check whether a switch to default escape sequence should follow in certain character sets (ISO 2022 IR 87 and
     * ISO 2022 IR 159).
     * 
     * @param dicomCharset
     *            The current DICoM character set being checked for the possibility.
     * @return {@code true} if the given DICOM character set requires switching back to default escape sequence;
     *         otherwise, {@code false}.
     */
    public static boolean isSwitchToDefault(DicomCharSet dicomCharset) {
        return DicomCharSet.ISO_2022_IR_87 == dicomCharset || DicomCharSet.ISO_2022_IR_159 == dicomCharset;
    }

    // ****************************************************************************
    // Static Utility Methods for Dumping and Logging
    // ****************************************************************************

    /**
     * Turn a byte array into a string.
     * 
     * @param buffer
     *            the DICOM-coded buffer
     * @param start
     *            the starting location in the buffer
     * @param length
     *            the ending location in the buffer
     * @param indent
     *            the string value to insert before the string, used for indenting the string.
     * @return the converted byte array
     */
    public static String dicomBytesToString(byte[] buffer, int start, int length, String indent) {
        // Each byte takes up to 4 columns (a space plus "ESC" or up to two hex digits), so index
        // has one slot per possible column of the dump line.
        int size = indent.length() + 4 * length;
        StringBuffer sb1 = new StringBuffer(2 * size);

        sb1.append(indent);

        int[] index = new int[size];
        Arrays.fill(index, -1);
        // The loop runs from start to length, so length acts as an end position, as the parameter
        // description says. Each byte's offset from start is stored in the column just after its
        // leading space.
        for (int i = start; i < length; ++i) {
            index[sb1.length() + 1] = i - start;

            sb1.append(' ');

            if (buffer[i] == 0x1B)
                sb1.append("ESC");
            else
                sb1.append(Integer.toHexString(buffer[i] & 0xFF));
        }

        // Inject index lines at corresponding index columns.
        StringBuffer sb2 = new StringBuffer();
        // end is the offset of the last byte dumped. The index line stops after printing it.
        int end = length - start - 1;
        for (int i = 0; i < index.length; ++i) {
            if (index[i] < 0) {
                sb2.append(' ');
            } else {
                sb2.append(index[i]);

                // Break if end of index has been reached.
                if (index[i] == end)
                    break;

                // Skip the columns occupied by the printed index.
                i = sb2.length() - 1;
            }
        }

        sb1.append(SimpleUtilities.getLineSeparator()).append(sb2);

        return sb1.toString();
    }

    // ****************************************************************************
    // Overriden Methods - Object
    // ****************************************************************************

    /**
     * Get Unicode string representative of the byte sequence.
     * 
     * @param dicomCharsets
     *            Array of character sets to be used for mapping the bytes to characters.
     * @return Unicode string representative of the byte sequence.
     */
    public String toString(DicomCharSet[] dicomCharsets) {
        // The whole backing array is converted, including any capacity beyond count, unless
        // array() or trimToSize() has trimmed it first.
        return CJKsupport.getUnicode(buffer, 0, buffer.length, dicomCharsets);
    }

    /**
     * Returns a string representation of the {@code DicomBytesBuilder} object.
     * <p>
     * The returned string shows length and capacity followed by a hexadecimal dump of the whole buffer.
     * 
     * @return a string representation of the {@code DicomBytesBuilder} object.
     */
    @Override
    public String toString() {
        String prefix = "length=" + this.count + " capacity=" + this.buffer.length + " :";
        // The dump covers the full capacity, not just count, so the unused zero bytes appear after
        // the data.
        return dicomBytesToString(buffer, 0, buffer.length, prefix);
    }
}
