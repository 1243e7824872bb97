/*
 * Holds one element's values in the inherited list val, in the internal form DicomValueConverter
 * makes. Each setter encodes its argument by dcm_type through DicomValueConverter, or takes it as
 * is, and stores it with put, which replaces a value or appends one. Each add method is the
 * matching setter with the index val.size(). Getters check the index with internal, then read the
 * stored object or decode it with getValue. Text is encoded and decoded in the owning object's
 * character sets, or in DicomCharset.DEFAULT while dcm is null.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

import java.math.BigDecimal;

/**
 * A data element of a DicomObject: its tag, its VR type code and its values,
 * kept in the internal representation of DicomValueConverter.
 */
public abstract class DataElement extends TagValue {

    /** the object the element belongs to */
    DicomObject dcm;

    /** the VR type code */
    int dcm_type;

    /** the length of the value field in bytes */
    int dataLen;

    protected DataElement() {
    }

    /** Returns the VR type code. */
    public int getVR() {
        return dcm_type;
    }

    /** Returns the DDict constant of the tag (Integer.MAX_VALUE if unknown). */
    public int getTag() {
        // Tags the dictionary lacks give Integer.MAX_VALUE. A repeating-group tag such as
        // (6002,3000) gives the constant of (6000,3000).
        return DDict.lookupDDict(group, element);
    }

    private DicomCharset[] charsets() {
        // The sets are taken at each call, so a value stored before the element has an owner stays
        // encoded in DEFAULT after it gets one.
        return dcm == null ? new DicomCharset[] { DicomCharset.DEFAULT } : dcm.dicomCharsets();
    }

    private Object internal(int index) throws DicomException {
        // Gives a DicomException carrying the tag in place of a raw index error; the typed getters
        // call this first for that reason.
        if (index < 0 || index >= val.size()) {
            throw new DicomException(group, element, "no value at index " + index);
        }
        return val.elementAt(index);
    }

    /**
     * Stores an internal value at the index; an index equal to the number of
     * values appends.
     */
    private void put(Object value, int index) throws DicomException {
        // With two values, index 0 or 1 replaces, 2 appends, and 3 or -1 throws; values cannot be
        // added with gaps.
        if (index == val.size()) {
            val.addElement(value);
        } else if (index >= 0 && index < val.size()) {
            val.setElementAt(value, index);
        } else {
            throw new DicomException(group, element, "Index (" + index + ") exceeds bounds of Data Element");
        }
    }

    /** Returns the first value, decoded as DicomObject.get does. */
    public Object getValue() {
        // An element with no values gives null rather than an exception.
        return val.isEmpty() ? null : getValue(0);
    }

    /** Returns the value at the index, decoded as DicomObject.get does. */
    public Object getValue(int index) {
        // The index is not checked here, unlike internal, so a bad index fails with the list's own
        // exception.
        return DicomValueConverter.decodeValue(val.elementAt(index), dcm_type, charsets(), true);
    }

    /**
     * Returns the value at the index as text, stripped of its padding.
     *
     * @throws DicomException if there is no value at the index, or it is a
     *             sequence item
     */
    public String getString(int index) throws DicomException {
        Object value = internal(index);
        // Type code 10 is SQ, whose values are DicomObject items with no text form.
        if (dcm_type == 10) {
            throw new DicomException(group, element, "a sequence item is no String");
        }
        return DicomValueConverter.formatValue(value, dcm_type, charsets(), true);
    }

    /**
     * Returns the value at the index as text, stripped of its padding or not.
     */
    public String getString(int index, boolean stripped) {
        // No bounds or SQ check, unlike getString(int).
        return DicomValueConverter.formatValue(val.elementAt(index), dcm_type, charsets(), stripped);
    }

    public void setString(String value, int index) throws DicomException {
        // The same text can be stored differently depending on the VR type code and the character
        // sets in force.
        put(DicomValueConverter.encodeString(value, dcm_type, charsets()), index);
    }

    public void addString(String value) throws DicomException {
        setString(value, val.size());
    }

    private Number number(int index) throws DicomException {
        // Takes the decoded value, so numeric VRs give a Number and text VRs such as IS or DS give
        // a String.
        Object value = getValue(index);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                // Trimming handles padded text: " 12.5 " becomes 12.5, while "abc" throws.
                return new BigDecimal(((String) value).trim());
            } catch (NumberFormatException ex) {
                throw new DicomException(group, element, "not a number: " + value);
            }
        }
        throw new DicomException(group, element, "not a number: " + DDict.getTypeName(dcm_type));
    }

    public BigDecimal getBigDecimal(int index) throws DicomException {
        // Called only for its bounds check; its result is not used.
        internal(index);
        // Passing through toString turns any Number into a BigDecimal: Integer 7 gives 7, Double
        // 0.1 gives 0.1.
        return new BigDecimal(number(index).toString());
    }

    public void setBigDecimal(BigDecimal value, int index) throws DicomException {
        // Stored as text, so the element's VR must take a string encoding.
        setString(value.toString(), index);
    }

    public void addBigDecimal(BigDecimal value) throws DicomException {
        setBigDecimal(value, val.size());
    }

    public Short getShort(int index) throws DicomException {
        internal(index);
        // shortValue narrows without a range check: 70000 gives 4464, that is 70000 - 65536.
        return new Short(number(index).shortValue());
    }

    public void setShort(Short value, int index) throws DicomException {
        put(DicomValueConverter.encodeShort(value, dcm_type), index);
    }

    public void addShort(Short value) throws DicomException {
        setShort(value, val.size());
    }

    public Integer getInteger(int index) throws DicomException {
        internal(index);
        // intValue drops any fraction and may wrap, so "12.9" gives 12.
        return new Integer(number(index).intValue());
    }

    public void setInteger(Integer value, int index) throws DicomException {
        put(DicomValueConverter.encodeInteger(value, dcm_type), index);
    }

    public void addInteger(Integer value) throws DicomException {
        setInteger(value, val.size());
    }

    public Long getLong(int index) throws DicomException {
        internal(index);
        return new Long(number(index).longValue());
    }

    public void setLong(Long value, int index) throws DicomException {
        put(DicomValueConverter.encodeLong(value, dcm_type), index);
    }

    public void addLong(Long value) throws DicomException {
        setLong(value, val.size());
    }

    public Float getFloat(int index) throws DicomException {
        internal(index);
        return new Float(number(index).floatValue());
    }

    public void setFloat(Float value, int index) throws DicomException {
        put(DicomValueConverter.encodeFloat(value, dcm_type), index);
    }

    public void addFloat(Float value) throws DicomException {
        setFloat(value, val.size());
    }

    public Double getDouble(int index) throws DicomException {
        internal(index);
        return new Double(number(index).doubleValue());
    }

    public void setDouble(Double value, int index) throws DicomException {
        put(DicomValueConverter.encodeDouble(value, dcm_type), index);
    }

    public void addDouble(Double value) throws DicomException {
        setDouble(value, val.size());
    }

    public float[] getFloats(int index) throws DicomException {
        Object value = internal(index);
        // Returns the stored array itself, so changes to it change the element's value.
        if (!(value instanceof float[])) {
            throw new DicomException(group, element, "no float values: " + DDict.getTypeName(dcm_type));
        }
        return (float[]) value;
    }

    public void setFloats(float[] value, int index) throws DicomException {
        put(DicomValueConverter.encodeFloatArray(value, dcm_type), index);
    }

    public void addFloats(float[] value) throws DicomException {
        setFloats(value, val.size());
    }

    public ATValue getATValue(int index) throws DicomException {
        Object value = internal(index);
        if (!(value instanceof ATValue)) {
            throw new DicomException(group, element, "no attribute tag: " + DDict.getTypeName(dcm_type));
        }
        return (ATValue) value;
    }

    public void setATValue(ATValue value, int index) throws DicomException {
        // Type code 5 is AT; the ATValue is stored as given, with no conversion.
        if (dcm_type != 5) {
            throw new DicomException(group, element, "ATValue used for type: " + DDict.getTypeName(dcm_type));
        }
        put(value, index);
    }

    public void addATValue(ATValue value) throws DicomException {
        setATValue(value, val.size());
    }

    public DicomObject getSequenceItem(int index) throws DicomException {
        Object value = internal(index);
        if (!(value instanceof DicomObject)) {
            throw new DicomException(group, element, "no sequence item: " + DDict.getTypeName(dcm_type));
        }
        return (DicomObject) value;
    }

    /**
     * Stores the item; it becomes a child of this element's object.
     */
    public void setSequenceItem(DicomObject value, int index) throws DicomException {
        put(DicomValueConverter.encodeDicomObject(value, dcm_type), index);
        // Runs only after put has succeeded, so a rejected index leaves the item's parent as it
        // was.
        value.setParent(dcm);
    }

    public void addSequenceItem(DicomObject value) throws DicomException {
        setSequenceItem(value, val.size());
    }

    public Person getPersonName(int index) throws DicomException {
        // The index is checked first so that a missing value throws DicomException; a PN element
        // decodes to a Person, and any other type throws.
        internal(index);
        Object value = getValue(index);
        if (!(value instanceof Person)) {
            throw new DicomException(group, element, "no person name: " + DDict.getTypeName(dcm_type));
        }
        return (Person) value;
    }

    public void setPersonName(Person value, int index) throws DicomException {
        // Goes through the DICOM text form, so every component group is encoded in the element's
        // current character sets.
        setString(value.toDICOMString(), index);
    }

    /**
     * Stores the name with its alphabetic, ideographic and phonetic component
     * groups each in the given character set.
     */
    public void setPersonName(Person value, int index, DicomCharset originatorCharSet,
            DicomCharset secondValueCharSet, DicomCharset thirdValueCharSet) throws DicomException {
        // Type code 14 is PN. This form skips DicomValueConverter; Person.encode applies the three
        // given character sets, one to each component group.
        if (dcm_type != 14) {
            throw new DicomException(group, element, "Person used for type: " + DDict.getTypeName(dcm_type));
        }
        put(value.encode(originatorCharSet, secondValueCharSet, thirdValueCharSet), index);
    }

    public void addPersonName(Person value) throws DicomException {
        setPersonName(value, val.size());
    }

    public void addPersonName(Person value, DicomCharset originatorCharSet, DicomCharset secondValueCharSet,
            DicomCharset thirdValueCharSet) throws DicomException {
        setPersonName(value, val.size(), originatorCharSet, secondValueCharSet, thirdValueCharSet);
    }

    public byte[] getBytes(int index) throws DicomException {
        Object value = internal(index);
        if (!(value instanceof byte[])) {
            throw new DicomException(group, element, "no byte values: " + DDict.getTypeName(dcm_type));
        }
        return (byte[]) value;
    }

    public void setBytes(byte[] value, int index) throws DicomException {
        // The conversion depends on dcm_type; getBytes returns only values whose stored form is a
        // byte[].
        put(DicomValueConverter.toByteArrayValue(value, dcm_type), index);
    }

    public void addBytes(byte[] value) throws DicomException {
        setBytes(value, val.size());
    }
}
