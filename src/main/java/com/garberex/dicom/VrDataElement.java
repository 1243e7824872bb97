/*
 * Reads and writes one tagged data element of a DICOM stream, including nested sequences of items
 * and fragmented binary values. On read, readElement parses the header with readVRHeader, lets the
 * DicomReader listener decide whether the value is read, skipped or left alone, then fills the
 * value vector via readVRData, which recurses through readSequenceItems and readSequenceItem for
 * sequences. It returns one of the MODE_ result codes, which tell the caller whether to add the
 * element and whether to stop. On write, writeHeader must be called before writeVRData, because
 * writeHeader can replace the element type that writeVRData then uses. A StopFlag shared through
 * the nested reads carries a listener's stop request out of the sequences.
 */
package com.garberex.dicom;

import com.garberex.log.JdtLogger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 Represents a Data Element.
 */
class VrDataElement extends DataElement {

    // sequence length states
    static final int MODE_DEFAULT = 1;

    /**
     * MODE_DELIMITED and MODE_EXPLICIT record how a sequence or item length was encoded when read;
     * they share numeric values with the readElement result codes below, which form a separate
     * set.
     */
    static final int MODE_DELIMITED = 2;

    static final int MODE_EXPLICIT = 3;

    // results of readElement:
    // element read, add it to the object
    static final int MODE_SKIP = 1;

    // element not added, continue reading
    static final int MODE_READ = 2;

    // add the element and stop reading
    static final int MODE_STOP = 3;

    // stop reading without adding the element
    static final int MODE_NONE = 4;

    // number of bytes taken by the header of this element
    protected int headerLength = 0;

    /**
     * Starts at MODE_DEFAULT and is set by readSequenceItems; the KEEP write options in
     * writesSeqLength consult it to reproduce the length style that was read.
     */
    protected int seqLengthState = MODE_DEFAULT;

    /**
     * Set by readVRHeader when tag (7fe0,0010) arrives with the undefined length -1.
     */
    protected boolean pixelDataUndefined = false;

    protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(VrDataElement.class);

    /**
     * Construct a new (blank) element belonging to the given object.
     */
    protected VrDataElement(DicomObject dcm) {
	// Blank element for reading: readVRHeader later fills group, element, type, dataLen and
	// headerLength from the stream.
	super();
	this.dcm = dcm;
	this.group = 0;
	this.element = 0;
	this.val = new Vector();
	this.dcm_type = 0;
	this.dataLen = 0;
	this.headerLength = 0;

    }

    /**
     * The Constructor for the element.
     *
     * @param g
     *            The group of the element.
     * @param e
     *            The element.
     * @param t
     *            The data type.
     */
    protected VrDataElement(DicomObject dcm, int g, int e, int t) {
	this.dcm = dcm;
	this.group = g;
	this.element = e;
	this.dcm_type = t;
    } // constructor

    /**
     * create dataElement.
     *
     */
    protected VrDataElement(DicomObject dcm, int g, int e, int t, Object value, int length) {
	this.dcm = dcm;
	this.group = g;
	this.element = e;

	// The value vector holds exactly the one given value, and headerLength is fixed at 8 whatever
	// the type.
	val = new Vector();

	this.dcm_type = t;
	val.addElement(value);
	dataLen = length;
	headerLength = 8;
    } // constructor

    /**
     * Returns the dictionary code for this tag; fixDateCorruption treats Integer.MAX_VALUE from
     * the same lookup as an unknown tag.
     */
    protected int getDDictCode() {
	return DDict.lookupDDict(this.group, this.element);
    }

    /**
     * Write the VR header of the element.
     *
     * @param dos
     *            The stream to write the header on. Its transfer syntax
     *            determines whether the VR is written.
     * @param seqLengthOpt
     *            The option deciding whether sequences are written with
     *            undefined length.
     */
    protected void writeHeader(DicomOutputStream dos, int seqLengthOpt) throws IOException, DicomException {
	debugTag("VR.writeVRHeader", group, element);

	// The stream's transfer syntax selects only the header form here; group 2 is always written as
	// explicit little endian below.
	int ts = dos.getTransferSyntax();

	int slen = 0;

	byte[] buffer = new byte[2];

	dos.writeShort(this.group);
	dos.writeShort(this.element);

	// the meta group is written with its own transfer syntax
	if (group == 2) {
	    ts = TransferSyntax.ExplicitVRLittleEndian;
	}

	// Length precedence: a sequence written with undefined length, or a type 24, 8 or 22 value
	// with several values, gets -1; otherwise an element whose size() is zero gets 0; all others
	// keep dataLen.
	slen = this.dataLen;

	// sequences and multi valued binary data get an undefined length
	if (dcm_type == 10 && writesSeqLength(seqLengthOpt)) {
	    slen = -1;
	} else if ((dcm_type == 24 || dcm_type == 8 || dcm_type == 22) && val.size() > 1) {
	    slen = -1;
	} else if (size() == 0) {
	    slen = 0;
	}

	// Implicit form is tag plus a 4-byte length, 8 bytes in all, with no VR field.
	if (ts == TransferSyntax.ImplicitVRLittleEndian || ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
	    // implicit VR: only the length is written
	    dos.writeInt(slen);
	} else {
	    // Type 22 is overwritten in this element by resolveVR (8 or 24), so the following
	    // writeVRData also uses the resolved type.
	    if (dcm_type == 22) {
		int resolvedVR = resolveVR(dcm, group, element, ts);
		dcm_type = resolvedVR;
	    }

	    warnPixelDataVR(dcm, group, element, ts);

	    // The VR field is the first two characters of the dictionary type name.
	    dos.writeString(DDict.getTypeName(dcm_type).substring(0, 2));

	    // The listed types take the long form: two zero reserved bytes from buffer and a 4-byte
	    // length, 12 header bytes in all, matching headerLength 12 in readVRHeader; the others
	    // take a 2-byte length, 8 bytes in all.
	    switch (dcm_type) {
	    case 0:
	    case 8:
	    case 10:
	    case 22:
	    case 24:
	    case 27:
	    case 29:
		dos.write(buffer);
		dos.writeInt(slen);
		break;
	    default:
		dos.writeShort(slen);
	    } // switch.
	} // else.
    } // writeVRHeader.

    /**
     * Write the parameter object (item) to the DicomOutputstream parameter.
     */
    private void writeItems(DicomWriter2 dw, DicomObject item, int seqLengthOpt, int opts) throws IOException,
	    DicomException {
	// Each child writes its header and then its data; nested sequences recurse through writeVRData
	// back into this method.
	Enumeration vrs = item.enumerateVRs(dw.getTransferSyntax(), seqLengthOpt, opts);

	while (vrs.hasMoreElements()) {
	    VrDataElement element = (VrDataElement) vrs.nextElement();

	    element.writeHeader(dw, seqLengthOpt);
	    element.writeVRData(dw, seqLengthOpt, opts);
	} // while.
    } // writeItems.

    /**
     * Tells whether a sequence is written with undefined length.
     */
    private boolean writesSeqLength(int seqLengthOpt) {
	// Returns true when undefined length is to be written; the KEEP options use seqLengthState, so
	// an element never read from a sequence (MODE_DEFAULT) counts as undefined under KEEPANDUNDEF
	// and as defined under KEEPANDDEF.
	if (seqLengthOpt == DicomWriter.SEQLEN_UNDEFINED) {
	    return true;
	} else if (seqLengthOpt == DicomWriter.SEQLEN_DEFINED) {
	    return false;
	} else if (seqLengthOpt == DicomWriter.SEQLEN_KEEPANDUNDEF) {
	    return seqLengthState != VrDataElement.MODE_EXPLICIT;
	} else if (seqLengthOpt == DicomWriter.SEQLEN_KEEPANDDEF) {
	    return seqLengthState == VrDataElement.MODE_DELIMITED;
	} else {
	    throw new IllegalArgumentException("unknown seqLengthOpt");
	}
    } // writeLength.

    protected boolean isMultiValuedPixelData() {
	// True only for tag (7fe0,0010) holding more than one value.
	if (group == 0x7fe0 && element == 0x0010) {
	    if (val.size() > 1) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return false;
	}

    }

    /**
     * Write the sequence items to the stream.
     *
     * @param dw
     *            The stream to write the data on.
     * @param seqLengthOpt
     *            The option deciding whether sequences are written with
     *            undefined length.
     * @param opts
     *            The write options.
     */
    private void writeSequenceItems(DicomWriter2 dw, int seqLengthOpt, int opts) throws DicomException, IOException {
	// Undefined length: each item opens with an item tag and length -1 and closes with an item
	// delimiter of length 0, and a sequence delimiter follows the last item.
	if (writesSeqLength(seqLengthOpt)) {
	    for (int i = 0; i < val.size(); i++) {
		DicomObject item = (DicomObject) val.elementAt(i);

		dw.writeShort(0xfffe);
		dw.writeShort(0xe000);
		dw.writeInt(-1);

		writeItems(dw, item, seqLengthOpt, opts);

		dw.writeShort(0xfffe);
		dw.writeShort(0xe00d);
		dw.writeInt(0x0000);
	    }

	    dw.writeShort(0xfffe);
	    dw.writeShort(0xe0dd);
	    dw.writeInt(0x0000);
	} else {
	    for (int i = 0; i < val.size(); i++) {
		DicomObject item = (DicomObject) val.elementAt(i);

		dw.writeShort(0xfffe);
		dw.writeShort(0xe000);

		// Defined length: the item length is the LengthCalculator result minus 8, and no item or
		// sequence delimiters are written.
		int childCount = LengthCalculator.computeLength(item, dw.getTransferSyntax(), seqLengthOpt, opts) - 8;
		dw.writeInt(childCount);

		writeItems(dw, item, seqLengthOpt, opts);
	    }
	}
    } // writeSequenceItems.

    private void writeFragments(DicomWriter2 dw) throws IOException, DicomException {
	for (int i = 0; i < val.size(); i++) {
	    byte[] data = (byte[]) val.elementAt(i);

	    dw.writeShort(0xfffe);
	    dw.writeShort(0xe000);

	    // fragments of odd length are padded to an even length
	    if (data.length % 2 > 0) {
		dw.writeInt(data.length + 1);
	    } else {
		dw.writeInt(data.length);
	    }

	    if (data.length != 0) {
		dw.write(data);

		if (data.length % 2 > 0) {
		    dw.write(0);
		}
	    }
	} // for.

	// The sequence delimiter with zero length ends the fragments, which matches the -1 length
	// written by writeHeader for multi-valued binary data.
	dw.writeShort(0xfffe);
	dw.writeShort(0xe0dd);
	dw.writeInt(0x0000);
    } // writeFragments.

    /**
     * Write the VR data contained in the parameter object to the
     * DicomOutputstream parameter.
     */
    protected void writeVRData(DicomWriter2 dw, int seqLengthOpt, int opts) throws IOException, DicomException {
	switch (dcm_type) {
	case 8:
	case 22:
	case 24:
	    // More than one value is written as fragments; an empty vector writes no data at all.
	    if (val.size() > 1) { // Multi-valued
		debugTag("VR.writeVRData <multi valued OW or OB>", group, element);
		writeFragments(dw);
	    } else
	    // single value
	    if (val.size() == 1) {
		debugTag("VR.writeVRData <single valued OW or OB>", group, element);

		// GE private pixel data is written as big endian OW
		int ts = dw.getTransferSyntax();
		// ts is captured before the switch, so the check after writeValues still sees the GE
		// syntax and restores it; dcm_type stays 24 afterwards.
		if (group == 0x7fe0 && element == 0x0010 && ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
		    debugTag(
			    "GEPrivate syntax: setting pixeldata to OW and temporarely switching to ExplicitVRBigEndian to read big endian OW pixel data",
			    group, element);
		    dcm_type = 24;
		    dw.setTransferSyntax(TransferSyntax.ExplicitVRBigEndian);
		}

		// use writeValues from outputstream
		dw.writeValues(val, dcm_type);

		if (group == 0x7fe0 && element == 0x0010 && ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
		    debugTag("switching back to GEPrivate", group, element);
		    dw.setTransferSyntax(TransferSyntax.GEPrivateImplicitVRLittleEndian);
		}

	    }
	    break;
	case 10:
	    debugTag("VR.writeVRData <sequence>", group, element);

	    writeSequenceItems(dw, seqLengthOpt, opts);
	    break;
	default:
	    // No data is written when either the stored length or size() is zero.
	    if (dataLen == 0 || size() == 0) {
		debugTag("VR.writeVRData <empty>", group, element);
	    } else {
		debugTag("VR.writeVRData <normal>", group, element);

		// use writeValues from outputstream
		dw.writeValues(val, dcm_type);
	    }
	}
    } // writeVRData.

    /**
     * Reads the element.
     *
     * @return one of MODE_SKIP, MODE_READ, MODE_STOP or MODE_NONE.
     */
    protected int readElement(DicomObject dcmRoot, DicomReader dr, DicomInputStream dis, boolean inSequence)
	    throws IOException, DicomException {
	// The offset is taken before the header is read, so the listener gets the position where the
	// element starts.
	long offset = dis.getOffset();
	readVRHeader(dis);

	// A 4-byte length above 2^31-1 reads back as a negative int, for example 0x80000000 as
	// -2147483648, and is rejected; only -1, meaning undefined length, passes.
	if (dataLen < 0 && dataLen != -1) {
	    String errorStr = "value length for tag " + DumpUtils.tagDescriptionString(group, element)
		    + " exceeds internal limit of 2^31-1, file probably corrupt";
	    logger.fatal(errorStr);
	    throw new DicomException(errorStr);
	}

	// Top-level pixel data is never stored: a defined length is skipped and fragments are read and
	// discarded, and MODE_READ tells the caller not to add it. Inside a sequence it takes the
	// normal path.
	if (!inSequence && group == 0x7fe0 && element == 0x0010) {
	    if (dataLen >= 0) {
		dis.skip(dataLen);
	    } else {
		readFragments(dis);
	    }
	    return MODE_READ;
	}

	// item delimitation item
	if (group == 0xfffe && element == 0xe00d) {
	    return MODE_READ;
	}

	// A non-zero data read status from the listener overrides normal reading of the value.
	TagReadEvent event = dr.fireAfterReadHeader(this, dis, offset);
	if (event != null && event.getDataReadStatus() != 0) {
	    // Status 1: the value is skipped and dataLen becomes 0, but the element is still added
	    // unless its element number is 0.
	    if (event.getDataReadStatus() == 1) {
		if (dataLen == -1) {
		    readUndefinedLength(dcmRoot, dr, dis);
		} else {
		    dis.skip(dataLen);
		}

		dataLen = 0;

		if (element != 0) {
		    return event.isStopReading() ? MODE_STOP : MODE_SKIP;
		}
		return event.isStopReading() ? MODE_NONE : MODE_READ;
	    } else if (event.getDataReadStatus() == 2) {
		if (event.isStopReading()) {
		    return MODE_NONE;
		}
		if (dataLen == -1) {
		    readUndefinedLength(dcmRoot, dr, dis);
		} else {
		    dis.skip(dataLen);
		}

		return MODE_READ;
	    } else if (event.getDataReadStatus() == 3) {
		return event.isStopReading() ? MODE_NONE : MODE_READ;
	    } else {
		return event.isStopReading() ? MODE_NONE : MODE_READ;
	    }
	}

	// Nested item reads set this flag when a listener asks to stop inside a sequence; the element
	// is then added with the items read so far and reading ends.
	StopFlag skippedAllChildSequenceItems = new StopFlag();
	readVRData(dcmRoot, dr, dis, skippedAllChildSequenceItems);
	if (event != null) {
	    event = dr.fireAfterReadData(event);
	}
	if (skippedAllChildSequenceItems.isStop()) {
	    return MODE_STOP;
	} else if (element != 0) {
	    if (event != null && event.isStopReading()) {
		return MODE_STOP;
	    } else {
		return MODE_SKIP;
	    }
	} else {
	    if (event != null && event.isStopReading()) {
		return MODE_NONE;
	    } else {
		return MODE_READ;
	    }
	}
    }

    /**
     * Consumes an undefined-length value by the same dispatch as readVRData; the read values are
     * discarded, and a fresh StopFlag keeps an inner stop from ending the outer read.
     */
    private void readUndefinedLength(DicomObject rootDicomObject, DicomReader reader, DicomInputStream in)
	    throws DicomException, IOException {
	switch (dcm_type) {
	case 0:
	    readUnknownSequence(rootDicomObject, reader, in);
	    break;
	case 8:
	case 22:
	case 24:
	    readFragments(in);
	    break;
	case 10:
	    readSequenceItems(rootDicomObject, reader, in, new StopFlag());
	    break;
	default:
	    throw new DicomException("encountered illegal undefined length for VR: " + DDict.getTypeName(dcm_type));
	}
    }

    /**
     * Reads the VR header of the element.
     *
     * @return true
     */
    private boolean readVRHeader(ByteOrderInputStream dis) throws IOException, DicomException {
	// The start offset is used only in the debug message.
	long offset = dis.getOffset();
	int ts = dis.getByteOrder();
	String vr = null;

	group = dis.readUnsignedShort();
	element = dis.readUnsignedShort();

	// Group 2 is always parsed as explicit little endian, whatever the stream's syntax.
	if (group == 0x0002) {
	    ts = TransferSyntax.ExplicitVRLittleEndian;
	}

	// Element number 0 is forced to type 1; for other tags the dictionary type is a fallback that
	// an explicit VR replaces.
	if (element == 0) {
	    dcm_type = 1;
	} else
	// just look-up, for future use as fallback for undefined length
	{
	    dcm_type = DDict.getTypeCode(group, element);
	}

	// Read the length of the element.
	if (ts == TransferSyntax.ImplicitVRLittleEndian || ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
	    // There is no VR field in our object
	    dataLen = dis.readInt();
	    headerLength = 8;
	} else {
	    // There is a VR field in our object so read it
	    vr = dis.readString(2);
	    boolean readAsImplicit = false;
	    // For the item delimitation tag the two bytes are not looked up as a VR, so dcm_type stays
	    // the dictionary code.
	    if (group != 0xfffe || element != 0xe00d) {
		try {
		    dcm_type = DDict.getTypeCode(vr);
		} catch (DicomException e1) {
		    // With Jdt.isReadFileMetaImplicit, a group 2 element whose two bytes are no known VR
		    // is reread as implicit: the bytes are pushed back and form part of a 4-byte length.
		    if (group == 2 && Jdt.isReadFileMetaImplicit()) {
			// put the VR back and read the length as implicit VR
			dis.unread(vr.getBytes());
			dataLen = dis.readInt();
			headerLength = 8;
			readAsImplicit = true;
		    } else {
			throw e1;
		    }
		}
	    }
	    if (!readAsImplicit) {
		// Some VRs have 2 reserved bytes and a 32 bit length,
		// the others a 16 bit length.
		switch (dcm_type) {
		// Long form: 2 reserved bytes skipped, then a 4-byte length, for 12 header bytes; the
		// short form has a 2-byte unsigned length and 8 header bytes.
		case 0:
		case 8:
		case 10:
		case 24:
		case 27:
		case 29:
		    dis.skip(2);
		    dataLen = dis.readInt();
		    headerLength = 12;
		    break;
		default:
		    dataLen = dis.readUnsignedShort();
		    headerLength = 8;
		}

		// Replacing type 0 with the dictionary type happens after the length is read, so the
		// header form still follows the VR in the stream.
		if (Jdt.isLookupDDict() && dcm_type == 0) {
		    // get type second time from the dictionary
		    dcm_type = DDict.getTypeCode(group, element);
		}
	    }

	}

	// An IllegalValueException from the UID lookup only drops the debug message; reading goes on.
	try {
	    StringBuffer sb = new StringBuffer();
	    sb.append("VR.readVRHeader (ts: ");
	    sb.append(UID.getUIDEntry(dis.getByteOrder()).getValue());
	    sb.append(") offset: ");
	    sb.append(offset);
	    sb.append(" length: ");
	    sb.append(dataLen);
	    if (vr != null) {
		sb.append(" VR: ");
		sb.append(vr);
	    }
	    debugTag(sb.toString(), group, element);
	} catch (IllegalValueException ex) {

	}

	if (group == 0x7fe0 && element == 0x0010 && dataLen == -1) {
	    pixelDataUndefined = true;
	}
	return true;
    }

    /**
     * The caller has already consumed the item tag; the stop flag is discarded.
     */
    DicomObject readItem(DicomObject parentSequence, DicomReader reader, DicomInputStream in) throws IOException,
	    DicomException {
	return readSequenceItem(parentSequence, reader, in, new StopFlag());
    }

    private DicomObject readSequenceItem(DicomObject parentSequence, DicomReader reader, DicomInputStream in,
	    StopFlag stop) throws IOException, DicomException {

	int stopState;
	boolean stop_parsing = false;

	DicomObject item = new DicomObject(parentSequence);
	// The item tag was read before this call, so subtracting 4 points at the tag: a tag at 100
	// leaves the stream at 104 and gives offset 100.
	item.offset = in.getOffset() - 4;

	// A length of -1 marks a delimited item that ends at an item delimiter instead of a byte
	// count.
	long itemLength = in.readInt();
	if (itemLength == -1) {
	    item.setSeqItemLenState(MODE_DELIMITED);

	    item.length = 0;

	    while (!stop_parsing) {
		VrDataElement element = new VrDataElement(item);
		stopState = element.readElement(item, reader, in, true);
		// The item delimiter ends the item and is neither added nor counted in its length.
		if (element.group == 0xfffe && element.element == 0xe00d) {
		    break;
		}
		// Header and data bytes are counted for every element read, whether or not it is added.
		item.length += element.headerLength;
		item.length += element.dataLen;

		switch (stopState) {
		case MODE_NONE:
		    stop.setStop(true);
		    return item;
		case MODE_STOP:
		    item.push(element);
		    stop.setStop(true);
		    return item;
		case MODE_SKIP:
		    item.push(element);
		    break;
		case MODE_READ:
		default:
		    break;
		}
	    }

	} else {
	    item.setSeqItemLenState(MODE_EXPLICIT);

	    item.length = 0;
	    // The loop ends only when the offset equals the end exactly, so the element reads must add
	    // up to the stated item length.
	    long endOfItem = in.getOffset() + itemLength;
	    while (in.getOffset() != endOfItem) {
		VrDataElement element = new VrDataElement(item);
		stopState = element.readElement(item, reader, in, true);

		item.length += element.headerLength;
		item.length += element.dataLen;
		switch (stopState) {
		case MODE_NONE:
		    stop.setStop(true);
		    return item;
		case MODE_STOP:
		    item.push(element);
		    stop.setStop(true);
		    return item;
		case MODE_SKIP:
		    item.push(element);
		    break;
		case MODE_READ:
		default:
		    break;
		}
	    }
	}

	// 16 bytes are added to the sum of the elements on both paths.
	item.length += 16;

	// The listener hears of the item only when it is finished without a stop; the early returns
	// skip this call.
	reader.fireAfterReadSequenceItem(this, item, in);

	return item;
    }

    private Vector readSequenceItems(DicomObject parentSequence, DicomReader reader, DicomInputStream in, StopFlag stop)
	    throws DicomException, IOException {
	Vector sqItems = new Vector();

	if (dataLen != -1) {
	    this.seqLengthState = MODE_EXPLICIT;

	    // Read until we have moved the entire length of the sequence.
	    long end = in.getOffset() + dataLen;
	    // dataLen is rebuilt from the item lengths, so after the read it holds their sum plus 8,
	    // not the length from the header.
	    dataLen = 0;
	    while (in.getOffset() != end) {
		int grp = 0;
		int ele = 0;
		DicomObject item = null;

		grp = in.readUnsignedShort();
		ele = in.readUnsignedShort();

		// A tag other than an item tag in a defined-length sequence costs 4 bytes and is ignored.
		if (grp == 0xfffe && ele == 0xe000) {
		    item = readSequenceItem(parentSequence, reader, in, stop);

		    if (item != null) {
			dataLen += item.length;
			sqItems.addElement(item);

			if (stop.isStop()) {
			    break;
			}
		    }
		}
	    }
	} else {
	    this.seqLengthState = MODE_DELIMITED;

	    dataLen = 0;
	    boolean endOfSequence = false;
	    while (!endOfSequence) {
		int grp = 0;
		int ele = 0;
		DicomObject item = null;

		grp = in.readUnsignedShort();
		ele = in.readUnsignedShort();

		if (grp == 0xfffe && ele == 0xe000) {
		    item = readSequenceItem(parentSequence, reader, in, stop);

		    if (item != null) {
			dataLen += item.length;
			sqItems.addElement(item);

			if (stop.isStop()) {
			    break;
			}
		    }
		}

		else if ((grp == 0xfffe) && (ele == 0xe0dd)) {
		    // Read the final 4 zero padding bytes.
		    in.skip(4);
		    // Break the loop
		    endOfSequence = true;
		} else {
		    // With Jdt.isNoSeqDelim, a missing sequence delimiter is tolerated: the 4 tag bytes
		    // are pushed back so the next element read starts at them.
		    if (!Jdt.isNoSeqDelim()) {
			logger.error("unexpected tag read in private sequence of undefined length and seqdelim=false: throwing exception");
			throw new DicomException("Unexpected tag read: (" + grp + "," + ele + ") at offset " + in.getOffset());
		    } else {
			logger.warn("unexpected tag read in private sequence of undefined length and seqdelim=true: unreading 4bytes and treating this as end of sequence");
			in.unreadShort(ele);
			in.unreadShort(grp);
			endOfSequence = true;
		    }
		}
	    }
	}

	// A fixed 8 bytes is added after the item lengths on both paths.
	dataLen += 8;

	return sqItems;
    }

    private Vector readUnknownSequence(DicomObject parentSequence, DicomReader reader, DicomInputStream in)
	    throws DicomException, IOException {
	Vector sqItems = new Vector();

	int ts = in.getByteOrder();

	// Items of a value with unknown type are always parsed as implicit little endian; the previous
	// byte order is restored once the loop ends.
	in.setByteOrder(TransferSyntax.ImplicitVRLittleEndian);

	boolean firstRead = true;

	dataLen = 0;
	boolean endOfSequence = false;
	while (!endOfSequence) {
	    int grp = 0;
	    int ele = 0;
	    DicomObject item = null;

	    grp = in.readUnsignedShort();
	    ele = in.readUnsignedShort();

	    if (grp == 0xfffe && ele == 0xe000) {
		// The first item found retypes the element as sequence type 10.
		if (firstRead) {
		    // an item was found, so the element is a sequence
		    dcm_type = 10;
		    firstRead = false;
		}

		// A fresh StopFlag means a stop requested inside these items does not end the outer read.
		item = readSequenceItem(parentSequence, reader, in, new StopFlag());

		if (item != null) {
		    dataLen += item.length;

		    sqItems.addElement(item);
		}
	    }

	    else if ((grp == 0xfffe) && (ele == 0xe0dd)) {
		// Read the final 4 zero padding bytes.
		in.skip(4);

		// Break the loop
		endOfSequence = true;
	    } else {
		if (!Jdt.isNoSeqDelim()) {
		    logger.error("unexpected tag read in private sequence of undefined length and seqdelim=false: throwing exception");
		    throw new DicomException("Unexpected tag read: (" + grp + "," + ele + ") at offset " + in.getOffset());
		} else {
		    logger.warn("unexpected tag read in private sequence of undefined length and seqdelim=true: unreading 4bytes and treating this as end of sequence");
		    in.unreadShort(ele);
		    in.unreadShort(grp);
		    endOfSequence = true;
		}
	    }
	}

	dataLen += 8;

	in.setByteOrder(ts);

	return sqItems;
    }

    private Vector readEncapsulatedFragments(DicomInputStream in) throws DicomException, IOException {
	Vector fragments = new Vector();
	dataLen = 0;

	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	DicomOutputStream fragment = new DicomOutputStream(bos);
	fragment.setTransferSyntax(in.getByteOrder());

	int group = in.readUnsignedShort();
	dataLen += 2;
	int element = 0;

	while (true) {
	    element = in.readUnsignedShort();
	    if (group == 0xfffe && element == 0xe0dd) {
		// skip the 4 length bytes of the delimiter
		in.skip(4);
		dataLen -= 2;
		break;
	    } else {
		fragment.writeShort(group);
		dataLen += 2;
		group = element;
	    }
	}

	byte[] data = bos.toByteArray();

	fragments.addElement(data);

	return fragments;
    }

    /**
     * Loops over item headers until the sequence delimiter; each header and its payload add to
     * dataLen, so a 10-byte fragment adds 4+4+10 = 18 and the delimiter adds 8.
     */
    private Vector readFragments(DicomInputStream in) throws DicomException, IOException {
	Vector fragments = new Vector();

	boolean endOfFragments = false;
	while (!endOfFragments) {
	    int group = in.readUnsignedShort();
	    int element = in.readUnsignedShort();
	    dataLen += 4;

	    if (group == 0xfffe && element == 0xe0dd) {
		in.skip(4);
		dataLen += 4;
		endOfFragments = true;
	    } else if (group == 0xfffe && element == 0xe000) {
		int length = in.readInt();
		dataLen += 4;
		// A length above 2^31-1 reads back as negative and is rejected; the message shows it as
		// unsigned.
		if (length < 0) {
		    throw new DicomException("Illegal fragment length " + (length & 0xffffffffL) + " at offset "
			    + in.getOffset());
		}
		byte[] data = readFragmentData(in, length);
		dataLen += length;
		fragments.addElement(data);
	    } else {
		throw new DicomException("Unexpected tag encountered: (" + group + "," + element + ").");

	    }
	}

	return fragments;
    }

    /**
     * Reads the data of a fragment in chunks, so that memory grows only with
     * the data actually present in the stream.
     */
    private byte[] readFragmentData(DicomInputStream in, int length) throws IOException {
	// Memory grows in chunks of at most 65536 bytes: a 100000-byte fragment reads 65536 bytes,
	// then a 34464-byte chunk; a length of 0 returns an empty array.
	ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, 65536));
	byte[] chunk = new byte[Math.min(length, 65536)];
	int remaining = length;
	while (remaining > 0) {
	    if (remaining < chunk.length) {
		chunk = new byte[remaining];
	    }
	    in.readFully(chunk);
	    bos.write(chunk, 0, chunk.length);
	    remaining -= chunk.length;
	}
	return bos.toByteArray();
    }

    private void fixDateCorruption(DicomInputStream in) throws IOException {
	// Applies only to a type 11 value of exactly 8 bytes, the date case named in readVRData.
	if (!(dcm_type == 11 && dataLen == 8))
	    return;

	debugTag("Checking DA corruption for:", getGroup(), getElement());

	// With no bytes left in the stream, the length becomes 0 and nothing is read.
	if (in.available() == 0) {
	    logger.debug("0 bytes available in stream: -> resetting tag length to 0");
	    dataLen = 0;
	    return;
	}

	// Both resets return to this mark at the start of the value; the first pass peeks 4 bytes as a
	// possible group and element.
	in.mark(8);

	boolean validTagNextBytes = false;
	boolean not_numerical = false;

	//1. check if next bytes contain a known tag number
	int g = in.readUnsignedShort();
	int e = in.readUnsignedShort();
	int code = DDict.lookupDDict(g, e);

	if (code != Integer.MAX_VALUE) {
	    debugTag("\t8 next bytes can be interpreted as a known tag", g, e);
	    validTagNextBytes = true;
	} else {
	    debugTag("\t8 next bytes can NOT be interpreted as a known tag", g, e);
	}

	in.reset();

	//2. check whether the 8 bytes of the date are numerical chars
	byte[] buffer = new byte[8];
	in.read(buffer);

	for (int i = 0; i < buffer.length; i++) {

	    // Bytes 48 to 57 are the ASCII digits '0' to '9'.
	    if (buffer[i] < 48 || buffer[i] > 57) {
		debugTag("\tfound non-numerical char for", getGroup(), getElement());
		not_numerical = true;
		break;
	    }
	}

	if (not_numerical == false) {
	    debugTag("\tall chars numerical for", getGroup(), getElement());
	}

	in.reset();

	// The length becomes 0 only when the bytes both start with a known tag and are not all digits;
	// they are then parsed as the next element.
	if (validTagNextBytes && not_numerical) {
	    logger.debug("\t-> RESETTING length to 0");
	    dataLen = 0;
	} else {
	    logger.debug("\t-> keeping tag as is");
	}

    }

    /**
     * Reads the VR data of the element.
     *
     * @exception IOException
     *                Throw if an error occurred when reading data from the
     *                <code>DicomInputStream</code>.
     */
    private void readVRData(DicomObject dcmRoot, DicomReader dr, DicomInputStream in, StopFlag stop) throws IOException,
	    DicomException {
	// a DA of 8 bytes may in fact contain the next tag
	if (Jdt.isFixDA()) {
	    fixDateCorruption(in);
	}

	// A zero length leaves the value vector empty, including for sequences.
	if (dataLen == 0) {
	    debugTag("VR.readVRData <empty>", group, element);
	    val = new Vector();
	} else {

	    // Read a sequence, if required.
	    if (dcm_type == 10) {
		debugTag("VR.readVRData <sequence>", group, element);
		val = readSequenceItems(dcmRoot, dr, in, stop);
	    }

	    // Read some data if dataLen != -1
	    else if (dataLen != -1) {
		debugTag("VR.readVRData <normal>", group, element);

		int ts = in.getByteOrder();
		// GE private pixel data is read as big endian OW
		if (group == 0x7fe0 && element == 0x0010 && ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
		    debugTag(
			    "GEPrivate syntax: setting pixeldata to OW and temporarely switching to ExplicitVRBigEndian to read big endian OW pixel data",
			    group, element);
		    dcm_type = 24;
		    in.setByteOrder(TransferSyntax.ExplicitVRBigEndian);
		}

		try {
		    // An EOFException is logged with the tag and the stated length and then rethrown.
		    val = in.readValue(dcm_type, dataLen);
		} catch (EOFException e) {
		    String errorMsg = "";
		    errorMsg += "Encountered EOFException while reading data part of data element "
			    + DumpUtils.tagString(group, element);
		    errorMsg += " with specified length: " + dataLen;
		    errorMsg += ". Data Element will be added or not depending on value of Jdt property 'readincompletetag'";
		    logger.error(errorMsg);
		    throw e;
		}

		if (group == 0x7fe0 && element == 0x0010 && ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
		    debugTag("switching back to GEPrivate", group, element);
		    in.setByteOrder(TransferSyntax.GEPrivateImplicitVRLittleEndian);

		}
	    }

	    // Read some items if type is undefined.
	    else if (dcm_type == 0) {
		debugTag("VR.readVRData <type unknown and undefined length>", group, element);
		val = readUnknownSequence(dcmRoot, dr, in);
	    } else if (dcm_type == 8 || dcm_type == 24 || dcm_type == 22) {
		// encapsulated data. keep fragments in a Vector.
		debugTag("VR.readVRData <type OB or OW and undefined length>", group, element);
		val = readFragments(in);
	    } else {
		throw new DicomException("illegal type with undefined length: " + DDict.getTypeName(dcm_type));
	    }
	}
    } // readVRData.

    /**
     * Returns 24 in every case except dictionary code 1184, which gives 8 when the element is top
     * level in an encapsulated syntax, or when it has more than one value. Encapsulated here means
     * any syntax other than the three listed.
     */
    private int resolveVR(DicomObject dcm, int owner_group, int owner_element, int ts) {
	int originalTypeCode = DDict.lookupDDict(owner_group, owner_element);
	boolean topLevel = dcm.getParent() == null;

	boolean encapsulated = ts != TransferSyntax.ExplicitVRLittleEndian && ts != TransferSyntax.ImplicitVRLittleEndian && ts != TransferSyntax.ExplicitVRBigEndian;

	switch (originalTypeCode) {
	case 1184:
	    if (topLevel && encapsulated) {
		return 8;
	    }
	    if (val.size() > 1) {
		return 8;
	    }
	    return 24;
	case Integer.MAX_VALUE:
	    return 24;
	default:
	    return 24;
	}
    }

    /**
     * Only logs a warning and leaves the type unchanged.
     */
    private void warnPixelDataVR(DicomObject dcm, int owner_group, int owner_element, int ts) {
	int originalTypeCode = DDict.lookupDDict(owner_group, owner_element);
	boolean topLevel = dcm.getParent() == null;

	boolean encapsulated = ts != TransferSyntax.ExplicitVRLittleEndian && ts != TransferSyntax.ImplicitVRLittleEndian && ts != TransferSyntax.ExplicitVRBigEndian;

	if (originalTypeCode == 1184 && topLevel && encapsulated && dcm_type == 24) {
	    logger.warn("Pixeldata in top-level Data Set must have VR OB when transfer syntax is encapsulated");
	}
    }

    private void debugTag(String message, int g, int e) {
	logger.debug(message + " " + DumpUtils.tagDescriptionString(g, e));
    }

    /**
     * Mutable stop marker passed down through nested sequence and item reads, so a stop request
     * found deep inside reaches the outer loops.
     */
    class StopFlag {

	boolean stop = false;

	public void setStop(boolean pb) {
	    stop = pb;
	}

	public boolean isStop() {
	    return stop;
	}

    }
}//class VrDataElement
