package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;
import com.garberex.log.JdtLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * DicomObject holds a DICOM dataset together with its parent, its offset and
 * length on the stream and optional file meta information.
 * 
 */
public class DicomObject extends GroupList {
    /**
     * Kept separately from this dataset's own elements. It is null until it is read, set or built
     * for writing.
     */
    DicomObject filemetainfo = null;
    long offset = 0; // offset on stream in bytes
    int length = 0;

    private DicomObject parent = null;

    /**
     * Constructs DicomObject
     */
    public DicomObject() {
        this(null);
    }

    DicomObject(DicomObject parent) {
        this.parent = parent;
    }

    public DicomObject getParent() {
        return parent;
    }

    void setParent(DicomObject parent) {
        this.parent = parent;
    }

    private static final DicomCharset[] defaultCharsets = new DicomCharset[] { DicomCharset.DEFAULT };

    /**
     * Returns the Dicom Character Sets to use for decoding Strings
     */
    public DicomCharset[] dicomCharsets() {
        DicomCharset[] dcsStr = null;
        // the character sets are taken from the root object
        DicomObject root = this;
        while (root.getParent() != null)
            root = root.getParent();

        // 57: Specific Character Set
        int sz = root.getSize(57);
        // A size of -1 means the element is absent. Either an absent or an empty element gives the
        // default set.
        if (sz <= 0)
            return defaultCharsets;

        try {
            dcsStr = new DicomCharset[sz];
            for (int i = 0; i < sz; i++) {
                String value = root.getString(57, i, true);
                dcsStr[i] = DicomCharset.lookup(value);
                // If even one value is unknown, the whole result falls back to the default, not
                // just that entry, so decoding never uses a partial list.
                if (dcsStr[i] == null) {
                    log.warn("specified character set '" + value + "' unknown,using default.");
                    // The same shared array is returned every time, so callers must not change it.
                    return defaultCharsets;
                }
            }
        } catch (DicomException ex) {
            log.error("Error while initializing character sets,reverting to default charset ", ex);
            return defaultCharsets; // fall back to default
        }
        return dcsStr;
    }

    static final int SEQITEM_NEW = 1;
    static final int SEQITEM_UNDEFLEN = 2;
    static final int SEQITEM_DEFLEN = 3;

    /**
     * Holds one of the SEQITEM_ constants above, but the setter does not check the value.
     */
    private int seqItemLenState = SEQITEM_NEW;

    /**
     * set how to write the item length of this object when it is a sequence
     * item
     */
    public void setSeqItemLenState(int state) {
        seqItemLenState = state;
    }

    /** returns how the length for this group (sequence item) will be written */
    public int getSeqItemLenState() {
        return seqItemLenState;
    }

    /**
     * set Preamble as Byte Array. must be exactly 128 bytes
     */
    public void setPreamble(byte[] preamble) {
        // A null preamble is accepted and clears it. Any other length is rejected before the field
        // is changed.
        if (preamble != null && preamble.length != 128)
            throw new IllegalArgumentException("preamble must be exactly 128 bytes");
        this.preamble = preamble;
    }

    public byte[] getPreamble() {
        return preamble;
    }

    private byte[] preamble;

    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(DicomObject.class);

    /**
     * Constructs a new DataElement of Dicom Tag t. Use this method if you want
     * to build an empty Dataelement with specified type.
     * 
     * @param tag
     *            a DDict constant
     * 
     * @return new DataElement
     */
    public DataElement newDataElement(int tag) {
        return newDataElement_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true));
    }

    public DataElement newDataElement_ge(int group, int element) {
        int type = DDict.getTypeCode(group, element);
        VrDataElement dataElement = new VrDataElement(this, group, element, type);
        // add it to list
        push(dataElement);
        return dataElement;
    }

    /**
     * Returns the DataElement determined by group and element number.
     * Optionally creates it if it doesn't exist
     */
    private DataElement findDataElement(int group, int element, boolean create) {
        DataElement de = getVR(group, element);
        if (de == null && create) {
            de = newDataElement_ge(group, element);
        }
        return de;
    }

    // checks if tag is private, may add a Creator ID if it does not exist and
    // adjusts number
    private int adjustPrivateTag(int tag, boolean create) {
        DDictEntry dic = DDict.getEntry(tag);
        if (dic == null)
            throw new IllegalArgumentException("unknown DDict constant: " + tag);
        int group = dic.getGroup();
        int element = dic.getElement();
        String creatorID = dic.getPrivateCreatorID();
        // if it is not a private element, then return original number
        if (!DDictBase.isPrivateTag(group, element))
            return element;

        // does private tag have Private Creator ID set?
        if (creatorID == null) {
            log.warn("Private Creator ID not set in DicomObject.Element number of private tag "
                    + DumpUtils.tagString(group, element) + " will be unadjusted.");
            return element;
        }

        int i;
        int freeSlot = -1;
        // iterate from 16 to 255, if we find the Private Creator ID here,
        // adjust element number
        String tmp = null;
        // Private Creator slots are elements 0x10 through 0xFF of the private group. The scan
        // keeps going past empty slots so that a creator stored in a later slot is still found,
        // and it remembers the first empty slot as the place to add one.
        for (i = 0x10; i <= 0xFF; i++) {
            tmp = null;
            // An element that is absent or holds no value counts as a free slot. An element that
            // holds a value that does not match counts as occupied.
            if (getSize_ge(group, i) > 0) {
                try {
                    tmp = getString_ge(group, i, 0);
                } catch (DicomException ex) {
                    log.warn("DicomException while getting private creator: " + ex);
                    // If reading any creator slot fails, the tag is returned unadjusted instead of
                    // a block that might be wrong.
                    return element;
                }
            }
            if (tmp != null && creatorID.equals(tmp)) {
                // The adjusted element is the creator's block number in the high byte over the
                // tag's low byte; for example, a creator found in slot 0x10 turns element 0x0005
                // into 0x1005. This assumes the dictionary element already holds only the low
                // byte.
                return (i << 8) | element;
            }
            // Only the lowest free slot is kept, so new creators fill the slots in ascending
            // order.
            if (tmp == null && freeSlot == -1) {
                freeSlot = i;
            }
        }

        // Private Creator ID was not found, add it if requested
        if (create == false) {
            log.warn("Private Creator ID " + creatorID + " not found in DicomObject.Element number of private tag "
                    + DumpUtils.tagString(group, element) + " will be unadjusted.");
            return element;
        } else {
            log.debug("adding new Private Creator ID " + creatorID + " at " + DumpUtils.tagString(group, freeSlot));
            // add to dicom object and return new adjusted element number
            try {
                // If all 240 slots are taken, freeSlot is still -1 here, so the creator is written
                // to element -1 and the result is negative.
                setString_ge(group, freeSlot, creatorID, 0);
            } catch (DicomException ex) {
                log.warn("DicomException when setting private creator '" + creatorID + "', element unadjusted");
                return element;
            }
            return (freeSlot << 8) | element;
        }
    }

    private int findPrivateCreatorBlock(String creatorID, int group) throws DicomException {
        for (int elem = 0x10; elem <= 0xFF; elem++) {
            String tmp_id = getString_ge(group, elem, 0);
            if (tmp_id != null && creatorID.equals(tmp_id)) {
                return (elem << 8);
            }
        } // for
        return -1;
    }

    /**
     * Adds or replaces a value of the data element, converting the Java object
     * to the matching Dicom representation.
     * 
     * @param type
     *            : type code of the data element, used when it has to be
     *            created
     * @param value
     *            : value, String, Integer, Float, etc..
     * @param index
     *            : index
     * @throws DicomException
     */
    private void addValue(int group, int element, int type, Object value, int index) throws DicomException {
        VrDataElement de = null;

        // create is true, so the element always exists after this call and the null branch below
        // does not run. The type comes from the dictionary, not from the type argument.
        de = (VrDataElement) findDataElement(group, element, true);
        log.debug("DicomObject.addValue " + (de == null ? "<new>, index: " : "<old>, index: ") + index + ", type: "
                + (value == null ? "null" : value.getClass().getName()) + " "
                + DumpUtils.tagDescriptionString(group, element));

        // If it doesn't exist, create a new one
        if (de == null) {
            de = new VrDataElement(this, group, element, type);
            push(de);
        }

        // index may be equal to the current size, which appends. Any larger value would leave a
        // gap, so it is rejected. A negative index is not checked here.
        if (index > de.val.size()) {
            throw new DicomException("Index (" + index + ") exceeds bounds of Data Element");
        }

        try {
            // A null value still leaves behind the element that was just created, with no values
            // in it.
            if (value == null) // just return with nothing added
                return;

            if (value instanceof String) {
                // an empty first value is not added for these VR types
                switch (type) {
                    case 1:
                    case 3:
                    case 8:
                    case 19:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 29:
                        if (("".equals(value)) && (index == 0)) {
                            return; // just eat it
                        }
                        break;
                    default:
                        break;
                }
                if (index == de.size()) {
                    de.addString((String) value);
                } else {
                    de.setString((String) value, index);
                }

            } else if (value instanceof byte[]) {
                if (index == de.size()) {
                    de.addBytes((byte[]) value);
                } else {
                    de.setBytes((byte[]) value, index);
                }

            } else if (value instanceof Integer) {
                // An element whose type allows either US or SS is fixed by the Java type of the
                // first number written to it: Integer selects 3 and Short selects 23. Once fixed,
                // later values do not change it.
                if (de.dcm_type == 21) {
                    de.dcm_type = 3;
                }
                if (index == de.size()) {
                    de.addInteger((Integer) value);
                } else {
                    de.setInteger((Integer) value, index);
                }
            } else if (value instanceof Float) {
                if (index == de.size()) {
                    de.addFloat((Float) value);
                } else {
                    de.setFloat((Float) value, index);
                }
            } else if (value instanceof Double) {
                if (index == de.size()) {
                    de.addDouble((Double) value);
                } else {
                    de.setDouble((Double) value, index);
                }

            } else if (value instanceof Person) {
                if (index == de.size()) {
                    de.addPersonName((Person) value);
                } else {
                    de.setPersonName((Person) value, index);
                }
            } else if (value instanceof DDate) {
                if (index == de.size()) {
                    de.addString(((DDate) value).toDICOMString());
                } else {
                    de.setString(((DDate) value).toDICOMString(), index);
                }
            } else if (value instanceof DDateRange) {
                if (index == de.size()) {
                    de.addString(((DDateRange) value).toDICOMString());
                } else {
                    de.setString(((DDateRange) value).toDICOMString(), index);
                }
            } else if (value instanceof Short) {
                if (de.dcm_type == 21) {
                    de.dcm_type = 23;
                }
                if (index == de.size()) {
                    de.addShort((Short) value);
                } else {
                    de.setShort((Short) value, index);
                }
            } else if (value instanceof Long) {
                if (index == de.size()) {
                    de.addLong((Long) value);
                } else {
                    de.setLong((Long) value, index);
                }
            } else if (value instanceof int[]) {
                int[] val = (int[]) value;
                // An attribute tag value needs exactly a group and an element, so any other length
                // is rejected.
                if (val.length == 2) {
                    if (index == de.size()) {
                        de.addATValue(new ATValue(val[0], val[1]));
                    } else {
                        de.setATValue(new ATValue(val[0], val[1]), index);
                    }
                } else {
                    throw new DicomException("Only int[] of length 2 can be converted to ATValue");
                }
            } else if (value instanceof float[]) {
                if (index == de.size()) {
                    de.addFloats((float[]) value);
                } else {
                    de.setFloats((float[]) value, index);
                }
            } else if (value instanceof DicomObject) {
                if (index == de.size()) {
                    de.addSequenceItem((DicomObject) value);
                } else {
                    de.setSequenceItem((DicomObject) value, index);
                }
            } else if (value instanceof SOPClassUID) {
                SOPClassUID sop = (SOPClassUID) value;
                if (index == de.size()) {
                    de.addString(sop.getValue());
                } else {
                    de.setString(sop.getValue(), index);
                }
            } else if (value instanceof TransferSyntaxUID) {
                TransferSyntaxUID tran = (TransferSyntaxUID) value;
                if (index == de.size()) {
                    de.addString(tran.getValue());
                } else {
                    de.setString(tran.getValue(), index);
                }
            } else {
                throw new DicomException("Unsupported type in argument: " + value.getClass().getName());
            }
        } catch (DicomException ex) {
            // Each failure is thrown again with the group and element added, so the message names
            // the tag. The original exception is not kept as the cause.
            throw new DicomException(group, element, ex.getMessage());
        }
    }

    /**
     * Replaces all values of the tag by the given value. This method is a
     * convenience method which automatically casts the Java object to the
     * right Dicom representation.
     * 
     * @param tag
     *            tag to be replaced or added
     * @param value
     *            new value, type is value
     * 
     * @throws DicomException
     */
    public void set(int tag, Object value) throws DicomException {
        set_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), value);
    }

    public void set_ge(int group, int element, Object value) throws DicomException {
        // All old values are removed first so that the write at index 0 appends to an empty
        // element, instead of replacing only the first of several values.
        deleteItem_ge(group, element);
        set_ge(group, element, value, 0);
    }

    /**
     * Appends a value to the existing one(s). This method is a convenience
     * method which automatically casts the Java object to the right Dicom
     * representation. A null value is ignored.
     * 
     * @param tag
     *            tag to be replaced or added
     * @param value
     *            new value, type is value
     * 
     * @throws DicomException
     */
    public void append(int tag, Object value) throws DicomException {
        append_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), value);
    }

    public void append_ge(int group, int element, Object value) throws DicomException {
        if (value != null) {
            // getSize_ge gives -1 for a missing element, and appending to it means writing index
            // 0. A null value is ignored before the element could be created.
            int i = getSize_ge(group, element);
            if (i == -1)
                i = 0; // no values yet
            set_ge(group, element, value, i);
        }
    }

    /**
     * See
     * 
     * @link append(int tag, Object value)
     * @param tag
     *            tag to be replaced or added
     * @param value
     *            new value, type is value
     * @param index
     *            index to be replaced or added
     * 
     * @throws DicomException
     */
    public void set(int tag, Object value, int index) throws DicomException {
        set_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), value, index);
    }

    public void set_ge(int group, int element, Object value, int index) throws DicomException {
        addValue(group, element, DDict.getTypeCode(group, element), value, index);
    }

    /**
     * Get Type (VR) code of DataElement specefied by tag..
     * 
     * @param tag
     *            tag to be read
     * 
     * @throws DicomException
     */
    public int getType(int tag) throws DicomException {
        return getType_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false));
    }

    public int getType_ge(int group, int element) throws DicomException {
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);
        if (de == null) {
            throw new DicomException("no such tag in DicomObject");
        } else {
            return de.dcm_type;
        }
    }

    /**
     * Set Type (VR) code of DataElement specified by tag. Only elements whose
     * current type allows a choice between US/SS or OW/OB can be changed.
     * 
     * @param tag
     *            tag to be read
     * 
     * @throws DicomException
     */
    public void setType(int tag, int new_type) throws DicomException {
        setType_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), new_type);
    }

    public void setType_ge(int group, int element, int new_type) throws DicomException {
        int cur_type;

        // Called only for its IllegalArgumentException on an unknown type code. The result is
        // discarded.
        DDict.getTypeName(new_type); // for IllegalArgumentException when wrong
                                     // value

        cur_type = getType_ge(group, element);
        // Types 3 and 23 are already fixed, so the request is ignored without an error. Only the
        // undecided types 21 (US or SS) and 22 (OW or OB) may be narrowed. Any other current type
        // is rejected.
        switch (cur_type) {
            case 3:
            case 23:
                return;
            case 21:
                if ((new_type == 3) || (new_type == 23)) {
                    break;
                } else {
                    throw new DicomException("Illegal new type: new VR type must be tUS or tSS");
                }
            case 22:
                if ((new_type == 24) || (new_type == 8)) {
                    break;
                } else {
                    throw new DicomException("Illegal new type: new VR type must be tOW or tOB");
                }
            default:
                throw new DicomException("current type must be tUS_US or tOW_OB");
        }

        // The element was already found by getType_ge, which throws if it is missing, so this null
        // branch does not run in practice.
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);
        if (de == null) {
            throw new DicomException("no such tag in DicomObject");
        } else {
            de.dcm_type = new_type;
        }
    }

    /**
     * set how to write the length of the sequence specified by group and
     * element
     */
    public void setSeqLenState_ge(int group, int element, int state) throws DicomException {

        VrDataElement de = (VrDataElement) findDataElement(group, element, false);
        if (de == null) {
            throw new DicomException("no such tag in DicomObject");
        } else {
            de.seqLengthState = state;
        }
    }

    /**
     * set how to write sequence object length for this sequence
     */
    public void setSeqLenState(int tag, int state) throws DicomException {
        // Unlike the getter, this passes create as true, so a missing Private Creator is added
        // even when the element itself is then reported as missing.
        setSeqLenState_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), state);
    }

    public int getSeqLenState_ge(int group, int element) throws DicomException {
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);
        if (de == null) {
            throw new DicomException("no such tag in DicomObject");
        } else {
            return de.seqLengthState;
        }
    }

    /**
     * return Sequence Length State, means how the length of sequence will be
     * written
     */
    public int getSeqLenState(int tag) throws DicomException {
        return getSeqLenState_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false));
    }

    /**
     * Return the number of values within tag.
     * 
     * @param tag
     *            tag to be read
     * 
     * @return number of values, equal -1 if tag is not found.
     */
    public int getSize(int tag) {
        return getSize_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false));
    }

    public int getSize_ge(int group, int element) {
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);
        if (de == null) {
            return -1;
        } else {
            return de.val.size();
        }
    }

    /**
     * calculates the offset on a stream if data is encapsulated
     */
    public long calculateOffset(int code, int item, int syntax, boolean fullcalc, boolean forWriting) {
        return new Offsets(this).calculateOffset(code, item, syntax, fullcalc, forWriting, true);
    }

    public long getOffset(int tag, int index) {

        VrDataElement de = (VrDataElement) findDataElement(DDict.getGroup(tag), adjustPrivateTag(tag, false), false);

        if (de == null)
            return 0;

        // Every missing case (no element, index out of range, not a sequence) returns 0, which a
        // caller cannot tell apart from a real offset of 0.
        if (index >= de.val.size())
            return 0;

        // only sequence items carry an offset
        if (de.dcm_type != 10) {
            return 0;
        }

        return ((DicomObject) de.val.elementAt(index)).offset;

    }

    public String getString(int tag, int index) throws DicomException {
        return getString(tag, index, true);
    }

    public String getString(int tag, int index, boolean trim_pad) throws DicomException {
        return getString_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index, trim_pad);
    }

    public String getString_ge(int group, int element, int index) throws DicomException {
        return getString_ge(group, element, index, true);
    }

    public String getString_ge(int group, int element, int index, boolean trim_pad) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        // A missing element gives null rather than an exception. The trim_pad flag is not passed
        // on.
        if (de == null) {
            return null;
        } else {
            return de.getString(index);
        }
    }

    public void setString(int tag, String element, int index) throws DicomException {
        setString_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setString_ge(int group, int element, String value, int index) throws DicomException {
        // Setters create the element if it is missing, so they may also add a Private Creator
        // through the tag-based overloads.
        DataElement de = findDataElement(group, element, true);
        de.setString(value, index);
    }

    public void addString(int tag, String element) throws DicomException {
        addString_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addString_ge(int group, int element, String value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addString(value);
    }

    public BigDecimal getBigDecimal(int tag, int index) throws DicomException {
        return getBigDecimal_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public BigDecimal getBigDecimal_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getBigDecimal(index);
        }
    }

    public void setBigDecimal(int tag, BigDecimal element, int index) throws DicomException {
        setBigDecimal_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setBigDecimal_ge(int group, int element, BigDecimal value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setBigDecimal(value, index);
    }

    public void addBigDecimal(int tag, BigDecimal element) throws DicomException {
        addBigDecimal_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addBigDecimal_ge(int group, int element, BigDecimal value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addBigDecimal(value);
    }

    public Short getShort(int tag, int index) throws DicomException {
        return getShort_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Short getShort_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getShort(index);
        }
    }

    public void setShort(int tag, Short element, int index) throws DicomException {
        setShort_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setShort_ge(int group, int element, Short value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setShort(value, index);
    }

    public void addShort(int tag, Short element) throws DicomException {
        addShort_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addShort_ge(int group, int element, Short value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addShort(value);
    }

    public Integer getInteger(int tag, int index) throws DicomException {
        return getInteger_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Integer getInteger_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getInteger(index);
        }
    }

    public void setInteger(int tag, Integer element, int index) throws DicomException {
        setInteger_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setInteger_ge(int group, int element, Integer value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setInteger(value, index);
    }

    public void addInteger(int tag, Integer element) throws DicomException {
        addInteger_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addInteger_ge(int group, int element, Integer value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addInteger(value);
    }

    public Long getLong(int tag, int index) throws DicomException {

        return getLong_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Long getLong_ge(int group, int element, int index) throws DicomException {

        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getLong(index);
        }
    }

    public void setLong(int tag, Long element, int index) throws DicomException {
        setLong_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setLong_ge(int group, int element, Long value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setLong(value, index);
    }

    public void addLong(int tag, Long element) throws DicomException {
        addLong_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);

    }

    public void addLong_ge(int group, int element, Long value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addLong(value);
    }

    public Float getFloat(int tag, int index) throws DicomException {
        return getFloat_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Float getFloat_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getFloat(index);
        }
    }

    public void setFloat(int tag, Float element, int index) throws DicomException {
        setFloat_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setFloat_ge(int group, int element, Float value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setFloat(value, index);
    }

    public void addFloat(int tag, Float element) throws DicomException {
        addFloat_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addFloat_ge(int group, int element, Float value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addFloat(value);
    }

    public Double getDouble(int tag, int index) throws DicomException {
        return getDouble_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Double getDouble_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getDouble(index);
        }
    }

    public void setDouble(int tag, Double element, int index) throws DicomException {
        setDouble_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setDouble_ge(int group, int element, Double value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setDouble(value, index);
    }

    public void addDouble(int tag, Double element) throws DicomException {
        addDouble_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addDouble_ge(int group, int element, Double value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addDouble(value);
    }

    public float[] getFloats(int tag, int index) throws DicomException {
        return getFloats_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public float[] getFloats_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getFloats(index);
        }
    }

    public void setFloats(int tag, float[] element, int index) throws DicomException {
        setFloats_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setFloats_ge(int group, int element, float[] value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setFloats(value, index);
    }

    public void addFloats(int tag, float[] element) throws DicomException {
        addFloats_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addFloats_ge(int group, int element, float[] value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addFloats(value);
    }

    public ATValue getATValue(int tag, int index) throws DicomException {
        return getATValue_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public ATValue getATValue_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getATValue(index);
        }
    }

    public void setATValue(int tag, ATValue element, int index) throws DicomException {
        setATValue_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setATValue_ge(int group, int element, ATValue value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setATValue(value, index);
    }

    public void addATValue(int tag, ATValue element) throws DicomException {
        addATValue_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addATValue_ge(int group, int element, ATValue value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addATValue(value);

    }

    public DicomObject getSequenceItem(int tag, int index) throws DicomException {
        return getSequenceItem_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public DicomObject getSequenceItem_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getSequenceItem(index);
        }
    }

    public void setSequenceItem(int tag, DicomObject element, int index) throws DicomException {
        setSequenceItem_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setSequenceItem_ge(int group, int element, DicomObject value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setSequenceItem(value, index);
    }

    public void addSequenceItem(int tag, DicomObject element) throws DicomException {
        addSequenceItem_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addSequenceItem_ge(int group, int element, DicomObject value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addSequenceItem(value);
    }

    public Person getPersonName(int tag, int index) throws DicomException {
        return getPersonName_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Person getPersonName_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getPersonName(index);
        }
    }

    public void setPersonName(int tag, Person element, int index) throws DicomException {
        setPersonName_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setPersonName(int tag, Person element, int index, DicomCharset originatorCharSet,
            DicomCharset secondValueCharSet, DicomCharset thirdValueCharSet) throws DicomException {
        setPersonName_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index, originatorCharSet,
                secondValueCharSet, thirdValueCharSet);
    }

    public void setPersonName_ge(int group, int element, Person value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setPersonName(value, index);
    }

    public void setPersonName_ge(int group, int element, Person value, int index, DicomCharset originatorCharSet,
            DicomCharset secondValueCharSet, DicomCharset thirdValueCharSet) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setPersonName(value, index, originatorCharSet, secondValueCharSet, thirdValueCharSet);
    }

    public void addPersonName(int tag, Person element) throws DicomException {
        addPersonName_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addPersonName(int tag, Person element, DicomCharset originatorCharSet,
            DicomCharset secondValueCharSet, DicomCharset thirdValueCharSet) throws DicomException {
        addPersonName_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, originatorCharSet,
                secondValueCharSet, thirdValueCharSet);
    }

    public void addPersonName_ge(int group, int element, Person value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addPersonName(value);
    }

    public void addPersonName_ge(int group, int element, Person value, DicomCharset originatorCharSet,
            DicomCharset secondValueCharSet, DicomCharset thirdValueCharSet) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addPersonName(value, originatorCharSet, secondValueCharSet, thirdValueCharSet);
    }

    public byte[] getBytes(int tag, int index) throws DicomException {
        return getBytes_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public byte[] getBytes_ge(int group, int element, int index) throws DicomException {
        DataElement de = findDataElement(group, element, false);
        if (de == null) {
            return null;
        } else {
            return de.getBytes(index);
        }
    }

    public void setBytes(int tag, byte[] element, int index) throws DicomException {
        setBytes_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element, index);
    }

    public void setBytes_ge(int group, int element, byte[] value, int index) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.setBytes(value, index);
    }

    public void addBytes(int tag, byte[] element) throws DicomException {
        addBytes_ge(DDict.getGroup(tag), adjustPrivateTag(tag, true), element);
    }

    public void addBytes_ge(int group, int element, byte[] value) throws DicomException {
        DataElement de = findDataElement(group, element, true);
        de.addBytes(value);
    }

    /** return the DataElement which is assiciated with the tag */
    public DataElement getDataElement(int tag) {
        return getDataElement(DDict.getGroup(tag), adjustPrivateTag(tag, false));
    }

    public DataElement getDataElement(int group, int element) {
        // returns null if the DataElement is not present
        return findDataElement(group, element, false);
    }

    /**
     * Returns the first value of a dicom tag based on the type of the DICOM
     * tag.
     * 
     * @param tag
     *            : tag where value has to be retrieved
     * @return Value based on the VR type
     */
    public Object get(int tag) {
        return get(tag, 0);
    }

    public Object get_ge(int group, int element) {
        return get_ge(group, element, 0);
    }

    /**
     * Returns the value of a dicom tag based on the type of the DICOM tag.
     * 
     * @param tag
     *            : tag where value has to be retrieved
     * @return value based on the VR type
     */
    public Object get(int tag, int index) {
        return get_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Object get_ge(int group, int element, int index) {
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);

        // A missing element, an empty element and an index out of range all give null. A negative
        // index is not checked here.
        if (de == null || de.size() == 0) {
            return null;
        }

        if (index >= de.val.size()) {
            return null;
        }

        // Values are decoded with the root's character sets, so sequence items use the same
        // charset as the top-level dataset.
        return DicomValueConverter.decodeValue(de.val.elementAt(index), de.dcm_type, dicomCharsets(), true);
    }

    /**
     * Returns the value of a dicom tag as String.
     * 
     * @param tag
     *            : tag where value has to be retrieved
     * @return value as String
     */
    public String getS(int tag) throws DicomException {
        return getS(tag, 0);
    }

    public String getS_ge(int group, int element) throws DicomException {
        return getS_ge(group, element, 0);
    }

    /**
     * Returns the value of a dicom tag as String.
     * 
     * @param tag
     *            : tag where value has to be retrieved
     * @return value as String
     */
    public String getS(int tag, int index) throws DicomException {
        return getS_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public String getS_ge(int group, int element, int index) throws DicomException {
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);

        if (de == null || de.size() == 0) {
            return null;
        }

        if (index >= de.val.size()) {
            return null;
        }

        return DicomValueConverter.formatValue(de.val.elementAt(index), de.dcm_type, dicomCharsets(), true);
    }

    /**
     * return the value of a dicom tag as int.
     * <p>
     * returns: Integer.MAX_VALUE if tag is not present, else the value as int.
     */
    public int getI(int tag) throws DicomException {
        return getI(tag, 0);
    }

    public int getI_ge(int group, int element) throws DicomException {
        return getI_ge(group, element, 0);
    }

    /**
     * return the value at index of a dicom tag as int, Integer.MAX_VALUE if
     * not present
     */
    public int getI(int tag, int index) throws DicomException {
        return getI_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public int getI_ge(int group, int element, int index) throws DicomException {
        Object tmp = get_ge(group, element, index);
        if (tmp != null) {
            // The value was found just above, so the element exists and this lookup does not
            // return null.
            int vrType = findDataElement(group, element, false).dcm_type;
            return DicomValueConverter.valueToInt(tmp, vrType);
        }

        // Integer.MAX_VALUE is the sign that the value is absent, so a stored value equal to it
        // cannot be told apart from a missing one.
        return Integer.MAX_VALUE;
    }

    /**
     * removes (deletes) tag from DicomObject. The tag is no longer present.
     * 
     * @param tag
     *            tag to be removed
     */
    public void remove(int tag) {
        remove_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false));
    }

    public void remove_ge(int group, int element) {
        // removes (deletes) tag from DicomObject. The tag is no longer present.
        removeVR(group, element);
    }

    public Vector deleteItem(int tag) {
        return deleteItem_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false));
    }

    public Vector deleteItem_ge(int group, int element) {
        // The removed element's own value list is returned, not a copy.
        VrDataElement vde = removeVR(group, element);
        if (vde == null)
            return null;

        return vde.val;
    }

    /**
     * removes (deletes) the value specified by index for tag from DicomObject.
     * 
     * @param tag
     *            tag to be read
     * @param index
     *            index of value to be returned
     * 
     * @return value
     */
    public Object deleteItem(int tag, int index) {
        return deleteItem_ge(DDict.getGroup(tag), adjustPrivateTag(tag, false), index);
    }

    public Object deleteItem_ge(int group, int element, int index) {
        // A missing element gives null, the same as an index out of range.
        VrDataElement de = (VrDataElement) findDataElement(group, element, false);

        if (de == null || index >= de.val.size()) {
            return null;
        }

        Object obj = de.val.elementAt(index);
        de.val.removeElementAt(index);
        return obj;
    }

    /**
     * Reads Dicom object from an InputStream. <br>
     * 
     * @stream inputstream
     * @throws IOException
     *             on file and I/O errors
     */
    public void read(InputStream stream) throws IOException, DicomException {
        read(stream, true);
    }

    /**
     * Reads Dicom object from an InputStream. <br>
     * 
     * @stream inputstream
     * @fileformat true if fileformat with 128-byte preamble and "DICM" string
     * @throws IOException
     *             on file and I/O errors
     */
    public void read(InputStream stream, boolean fileformat) throws IOException, DicomException {
        DicomReader dr = new DicomReader();
        dr.read(this, stream, fileformat);
    }

    /**
     * Reads Dicom object from an InputStream. <br>
     * 
     * @stream inputstream
     * @fileformat true if fileformat with 128-byte preamble and "DICM" string
     * @throws IOException
     *             on file and I/O errors
     */
    public void read(InputStream stream, int guessLength, boolean fileformat) throws IOException, DicomException {
        DicomReader dr = new DicomReader();
        dr.readDICOMStream(this, new DicomInputStream(stream), guessLength, fileformat);
    }

    /**
     * Writes Dicom object to an OutputStream. <br>
     * 
     * @stream outputstream
     * @fileformat true if fileformat with meta information (and 128-byte
     *             preamble and "DICM" string)
     */
    public void write(OutputStream stream, boolean fileformat) throws DicomException, IOException {
        DicomWriter dw = new DicomWriter();
        dw.write(this, stream, fileformat);
    }

    /**
     * Writes Dicom object to an OutputStream using the given transfer syntax.
     * 
     * @stream outputstream
     * @fileformat true if fileformat with meta information (and 128-byte
     *             preamble and "DICM" string)
     * @transferSyntax target transfer syntax
     * @convert true: convert compressed <-> uncompressed
     */
    public void write(OutputStream stream, boolean fileformat, int transferSyntax, boolean convert)
            throws DicomException, IOException {
        DicomWriter dw = new DicomWriter();
        dw.write(this, stream, fileformat, transferSyntax, convert);
    }

    /**
     * Writes Dicom object to an OutputStream using the given transfer syntax.
     * 
     * @param stream
     * @param fileformat
     *            true if fileformat with meta information (and 128-byte
     *            preamble and "DICM" string)
     * @param transferSyntax
     *            target transfer syntax
     * @param convert
     *            true: convert compressed <-> uncompressed
     * @param writeOffsetTable
     *            true: in case of encapsulated format, write offset table
     */
    public void write(OutputStream stream, boolean fileformat, int transferSyntax, boolean convert,
            boolean writeOffsetTable) throws DicomException, IOException {
        DicomWriter dw = new DicomWriter();
        dw.write(this, stream, fileformat, transferSyntax, convert, writeOffsetTable);
    }

    /**
     * sets the transfer syntax in the file meta information to another one,
     * creating the file meta information if there is none
     */
    void changeDICOMFileMetaInformation(int syntax) throws DicomException {
        // The file meta information is rebuilt only if none exists. Otherwise only its transfer
        // syntax is replaced and the other meta elements stay as they are.
        filemetainfo = getFileMetaInformation();

        if (filemetainfo == null) {
            makeFileMetaInformation(syntax);
        } else {
            try {
                // 31: Transfer Syntax UID
                filemetainfo.set(31, UID.getUIDEntry(syntax).getValue(), 0);
            } catch (IllegalValueException ex) {
                log.error("IllegalValueException when setting transfer syntax in file meta information", ex);
            }
        }
    }

    // @param syntax Transfer Syntax
    private void makeFileMetaInformation(int syntax) throws DicomException {
        filemetainfo = getFileMetaInformation();

        log.debug("DicomObject.makeDICOMFileMetaInformation. transfer syntax: " + syntax);

        if (filemetainfo == null)
            filemetainfo = new DicomObject();

        // 62/63: SOP Class UID and SOP Instance UID
        if (getSize(62) != 1 || getSize(63) != 1) {
            throw new DicomException("This DicomObject can't be written to a Dicom File: Unable to find SOP Common Info");
        }
        // The File Meta Information Version is the two bytes 00 01.
        byte[] metaVersion = { 0, 1 };
        filemetainfo.set(28, metaVersion, 0);
        filemetainfo.set(29, get(62), 0);
        filemetainfo.set(30, get(63), 0);

        String tsUID = filemetainfo.getS(31);
        // An existing transfer syntax may only be switched if it is one of the three constants
        // 8193, 8194 and 8195. Any other syntax must be decompressed first.
        if (tsUID != null) {
            int tsValue = 0;
            try {
                tsValue = UID.getUIDEntry(tsUID).getConstant();
            } catch (UnknownUIDException e) {
                throw new DicomException("Cannot change unknown transfersyntax into new one");
            }

            // only the three non-encapsulated transfer syntaxes can be changed
            if (tsValue != TransferSyntax.ImplicitVRLittleEndian && tsValue != TransferSyntax.ExplicitVRLittleEndian && tsValue != TransferSyntax.ExplicitVRBigEndian)

                throw new DicomException("Cannot change encapsulated transfersyntax, use Compression.decompress().");

        }
        try {
            filemetainfo.set(31, UID.getUIDEntry(syntax).getValue(), 0);
        } catch (IllegalValueException ex) {
            log.error("IllegalValueException while setting transfer syntax in file meta information: + e", ex);
        }

        // getSize returns -1 for a missing element, so this default is applied when the element
        // is missing or has no value. The same holds for the version name below.
        if (filemetainfo.getSize(32) <= 0) {
            filemetainfo.set(32, "1.2.826.0.1.3680043.2.60.0.1");
        }

        if (filemetainfo.getSize(33) <= 0) {
            filemetainfo.set(33, Jdt.DEFAULT_IMPLEMENTATION_VERSION_NAME);
        }
    }

    /**
     * returns only the File Meta Information as DicomObject Usage:
     * <code>
     * Object tag1var = dicomobj.getFileMetaInformation().get(tag1);
     * </code>
     * 
     * @return the file meta information, or null if none has been read or set
     */
    public DicomObject getFileMetaInformation() {
        return filemetainfo;
    }

    /**
     * set the File Meta Information as DicomObject Usage:
     * <code>
     * dicomobj.setFileMetaInformation(someInfo);
     * </code>
     * 
     * @return the old file meta information, can be used to restore old state
     */
    public DicomObject setFileMetaInformation(DicomObject obj) {
        // The previous object is returned so that a caller can restore it after a temporary swap.
        DicomObject tmp = filemetainfo; // save to allow restoring
        filemetainfo = obj;
        return tmp;
    }

    /**
     * Dumps the data elements of this object to the stream.
     * 
     * @param stream
     *            target stream
     * @exception IOException
     */
    public void dumpVRs(OutputStream stream) throws IOException {
        dumpVRs(stream, false);
    }

    public void dumpVRs(OutputStream stream, boolean isDst) throws IOException {
        new DumpUtils(isDst, false).dump(this, stream);
    }

    // runs once when the class is loaded
    static {
        // This runs once when the class is loaded, before any DicomObject can be created.
        LicenseChecker x = new LicenseChecker();
        x.checkLicense();
    }

}
