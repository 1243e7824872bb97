package com.garberex.dicom;

import com.garberex.log.JdtLogger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * This DicomReader class supports the reading of a DICOM message from a byte
 * stream, either as a DICOM file (with preamble, "DICM" prefix and file meta
 * information) or as a plain data set.
 * <p/>
 * Listeners can be registered to be informed when the header or the data of a
 * data element has been read (for all tags or for a given tag), and when a
 * sequence item has been read.
 */
public class DicomReader {


    /**
     * Logger of this class is using a JdtLoggerFactory.
     */
    protected JdtLogger log =
            Jdt.getJdtLoggerFactory().getJdtLogger(DicomReader.class);
    /**
     * Maps a tag key (group * 65535 + element) to a Vector of TagReadListeners. The null key holds
     * the listeners that are informed for every tag.
     */
    private HashMap tagReadListeners = new HashMap();
    private HashMap sequenceItemReadListeners = new HashMap();


    /**
     * Adds a TagReadListener to the list of listeners to inform when this tag
     * has been read.
     *
     * @param listener
     * @param tag
     */
    public void addTagReadListener(TagReadListener listener, int tag) {
        // The tag int is split into group and element here, so listeners added by tag or by
        // group/element land under the same map key.
        addTagReadListener(listener, DDict.getGroup(tag), DDict.getElement(tag));
    }

    /**
     * Adds a TagReadListener to the list of listeners to inform when this tag
     * has been read.
     *
     * @param listener
     * @param group
     * @param element
     */
    public synchronized void addTagReadListener(TagReadListener listener,
                                                int group, int element) {
        // The key is group * 65535 + element, not a 16-bit shift. For example (0010,0010) gives 16
        // * 65535 + 16 = 1048576. Different group/element pairs can share a key, e.g. (0001,0000)
        // and (0000,FFFF) both give 65535. Every add, remove and fire method must use this same
        // formula.
        Integer tag = new Integer(group * 65535 + element);
        Vector vector = (Vector) tagReadListeners.get(tag);
        if (vector == null) {
            vector = new Vector();
            tagReadListeners.put(tag, vector);
        }
        // Duplicates are not filtered. A listener added twice is stored twice and is informed
        // twice per event.
        vector.add(listener);

    }

    /**
     * Adds a TagReadListener to the list of listeners to inform when a tag has
     * been read.
     *
     * @param listener
     */
    public synchronized void addTagReadListener(TagReadListener listener)
    {
        // HashMap allows a null key. The null entry collects the listeners that want every tag.
        Vector vector = (Vector) tagReadListeners.get(null);
        if (vector == null) {
            vector = new Vector();
            tagReadListeners.put(null, vector);
        }
        vector.add(listener);
    }

    /**
     * Removes a TagReadListener from the list of TagReadListeners waiting for
     * a certain tag.
     *
     * @param listener a non-null reference to the TagReadListener that wishes
     * to be removed.
     * @param tag the tag of the data element, read from the DICOM message
     *
     */
    public synchronized void removeTagReadListener(TagReadListener listener, int tag)
    {
        removeTagReadListener(listener, DDict.getGroup(tag), DDict.getElement(tag));
    }

    /**
     * Removes a non-null TagReadListener from the list of TagReadListeners
     * waiting for a certain data element, which consists of the two passed
     * integers containing the group and the element number of the tag.
     *
     * @param listener a non-null reference to the TagReadListener that wishes
     * to be removed.
     * @param group an integer containing the group number of the data element,
     * read from the DICOM message
     * @param element an integer containing the element number of the data
     * element, read from the DICOM message
     *
     */
    public synchronized void removeTagReadListener(TagReadListener listener,
                                                   int group, int element)
    {
        Integer tag = new Integer(group * 65535 + element);
        Vector vector = (Vector) tagReadListeners.get(tag);
        if (vector == null) {
            // Removing from a tag that has no listeners does nothing.
            return;
        }
        // Vector.remove drops only the first matching entry, so a listener added twice stays
        // registered once. The emptied Vector is kept in the map.
        vector.remove(listener);
    }

    /**
     * Removes the passed non-null TagReadListener from the list of
     * TagReadListeners waiting for all data elements.
     *
     * @param listener a non-null reference to the TagReadListener that wishes
     * to be removed.
     *
     */
    public synchronized void removeTagReadListener(TagReadListener listener)
    {
        Vector vector = (Vector) tagReadListeners.get(null);
        if (vector == null) {
            return;
        }
        vector.remove(listener);
    }

    //   *******************
    //   SequenceItemReadListeners
    //   *******************
    /**
     * Adds a SequenceItemReadListener to the list of listeners to inform when
     * a Sequence Item of this tag has been read.
     *
     * @param listener
     * @param tag
     */
    public void addSequenceItemReadListener(SequenceItemReadListener listener,
                                            int tag) {
        addSequenceItemReadListener(listener, DDict.getGroup(tag), DDict.getElement(tag));
    }

    /**
     * Adds a SequenceItemReadListener to the list of listeners to inform when
     * a Sequence Item of this tag has been read.
     *
     * @param listener
     * @param group
     * @param element
     */
    public synchronized void addSequenceItemReadListener(SequenceItemReadListener listener,
                                                         int group, int element) {
        // Same key formula as the tag listeners. It must match the key built in
        // fireAfterReadSequenceItem.
        Integer tag = new Integer(group * 65535 + element);
        Vector vector = (Vector) sequenceItemReadListeners.get(tag);
        if (vector == null) {
            vector = new Vector();
            sequenceItemReadListeners.put(tag, vector);
        }
        vector.add(listener);

    }

    /**
     * Adds a SequenceItemReadListener to the list of listeners to inform when
     * any Sequence Item has been read.
     *
     * @param listener
     */
    public synchronized void addSequenceItemReadListener(SequenceItemReadListener listener) {
        // The null key collects the listeners informed for the items of every sequence.
        Vector vector = (Vector) sequenceItemReadListeners.get(null);
        if (vector == null) {
            vector = new Vector();
            sequenceItemReadListeners.put(null, vector);
        }
        vector.add(listener);
    }

    /**
     * Removes a SequenceItemReadListener from the list of
     * SequenceItemReadListeners waiting for a certain tag.
     *
     * @param listener a non-null reference to the SequenceItemReadListener that
     * wishes to be removed.
     * @param tag the tag of the data element, read from the DICOM message
     *
     */
    public synchronized void removeSequenceItemReadListener(SequenceItemReadListener listener, int tag)
    {
        removeSequenceItemReadListener(listener, DDict.getGroup(tag), DDict.getElement(tag));
    }

    /**
     * Removes a non-null SequenceItemReadListener from the list of
     * SequenceItemReadListeners waiting for a certain data element, which
     * consists of the two passed integers containing the group and the element
     * number of the tag.
     *
     * @param listener a non-null reference to the SequenceItemReadListener that
     * wishes to be removed.
     * @param group an integer containing the group number of the data element,
     * read from the DICOM message
     * @param element an integer containing the element number of the data
     * element, read from the DICOM message
     *
     */
    public synchronized void removeSequenceItemReadListener(SequenceItemReadListener listener,
                                                            int group, int element)
    {
        Integer tag = new Integer(group * 65535 + element);
        Vector vector = (Vector) sequenceItemReadListeners.get(tag);
        if (vector == null) {
            return;
        }
        vector.remove(listener);
    }

    /**
     * Removes the passed non-null SequenceItemReadListener from the list of
     * SequenceItemReadListeners waiting for all data elements.
     *
     * @param listener a non-null reference to the SequenceItemReadListener that
     * wishes to be removed.
     *
     */
    public synchronized void removeSequenceItemReadListener(SequenceItemReadListener listener)
    {
        Vector vector = (Vector) sequenceItemReadListeners.get(null);
        if (vector == null) {
            return;
        }
        vector.remove(listener);
    }

    /**
     * Reads the DICOM message from an input stream and creates a DicomObject
     * containing the data tags and their values. The message may be a DICOM
     * file with file meta information or a plain data set; for a DICOM file
     * the transfer syntax is determined from the file meta information.
     *
     * @param is the InputStream from which the DICOM data is read
     * @return a DicomObject containing the DICOM data
     * @throws DicomException
     * @throws IOException
     */
    public DicomObject read(InputStream is) throws IOException, DicomException {
        // Reads the values of all elements. Whether file meta information is present is detected
        // from the stream itself.
        return read(is, true);
    }

    /**
     * Reads the data set of a DICOM message from an input stream and creates a
     * DicomObject containing the data tags and their values.
     *
     * @param is the InputStream from which the DICOM data is read
     * @param ts an integer that stands for the transfer syntax in which the
     * DICOM data was sent by the other end of the stream
     * @param readValue whether the values of the data elements are read
     * @throws IOException
     * @throws DicomException
     */
    public DicomObject read(InputStream is, int ts, boolean readValue)
            throws IOException, DicomException {
        DicomObject dobj = new DicomObject();

        // The transfer syntax is applied inside readDICOMStream. It is overridden only if dobj has
        // file meta information, which a fresh object does not.
        DicomInputStream dis = new DicomInputStream(is);
        this.readDICOMStream(dobj, dis, ts, readValue);

        return dobj;
    }

    /**
     * Reads the DICOM message with an optional DICOM file header (according to
     * Part 10 of the DICOM standard) and creates a DicomObject containing the
     * file meta information, if present, and the data tags and their values.
     * <p/>
     * This will read a DICOM file (DICM) as well as a plain dataset. For the
     * latter, however, the transfer syntax is most probably not known and may
     * cause errors.
     *
     * @param is input stream from which the DICOM message will be read
     * @return a DicomObject containing the DICOM data
     *
     * @param read_values whether the values of the data elements are read
     * @throws IOException
     * @throws DicomException
     */
    public DicomObject read(InputStream is, boolean read_values)
            throws IOException, DicomException {
        DicomObject dobj = new DicomObject();
        read(dobj, is, read_values);
        return dobj;
    }

    /**
     * Reads a sequence item from an input stream, using the proper transfer
     * syntax.
     *
     * @param is the InputStream from which the data is read
     * @param ts stands for the transfer syntax in which the item is sent by the
     * other end of the stream
     * @throws IOException
     * @throws DicomException
     */
    public DicomObject readSequenceItem(InputStream is, int ts)
            throws IOException, DicomException {
        DicomInputStream dis = new DicomInputStream(is);
        dis.setTransferSyntax(ts);
        // An item must start with the item tag (FFFE,E000). Anything else is rejected before any
        // item content is read.
        int group = dis.readUnsignedShort();
        int element = dis.readUnsignedShort();
        if (group == 0xfffe && element == 0xe000) {
            DicomObject DObj = new DicomObject();
            VrDataElement eelt = new VrDataElement(DObj);
            // readItem may return another DicomObject than the one passed in, so the returned
            // object is used.
            DObj = eelt.readItem(DObj, this, dis);
            return DObj;
        } else {
            throw new DicomException("illegal value for group,element tag, " +
                    "expecting (FFFE,E000)");
        }
    }

    /**
     * Fires the event that the header of a data element has been read to all
     * listeners registered for all tags or for the data element's tag.
     *
     * @param dataElt
     * @param stream
     * @param currentPosition
     * @return the TagReadEvent if any listener was informed, otherwise null
     */
    TagReadEvent fireAfterReadHeader(DataElement dataElt, InputStream stream,
                                     long currentPosition) {
        boolean containsTag = false;
        // The event is created even when no listener is registered. It is returned only if at
        // least one listener received it.
        TagReadEvent event = new TagReadEvent(dataElt, stream, currentPosition);

        // Listeners for every tag are informed first, then the listeners for this specific tag. A
        // listener in both lists receives the event twice.
        Vector vector = (Vector) tagReadListeners.get(null);
        if (vector != null && vector.size() > 0) {
            containsTag = true;
            for (int i = 0; i < vector.size(); i++) {
                ((TagReadListener) vector.get(i)).afterHeader(event);
            }
        }

        Integer tag = new Integer(dataElt.getGroup() * 65535 +
                dataElt.getElement());
        Vector vector2 = (Vector) tagReadListeners.get(tag);
        if (vector2 != null && vector2.size() > 0) {
            containsTag = true;
            for (int i = 0; i < vector2.size(); i++) {
                ((TagReadListener) vector2.get(i)).afterHeader(event);
            }
        }

        if (containsTag) {
            return event;
        }
        // A null return means no listener saw the header. The caller can skip fireAfterReadData on
        // that basis.
        return null;
    }

    /**
     * Fires the event that the data of a data element has been read to all
     * TagReadDataListeners registered for all tags or for the data element's
     * tag.
     *
     * @param trEvent
     * @return the TagReadEvent if any listener was informed, otherwise null
     */
    TagReadEvent fireAfterReadData(TagReadEvent trEvent)
    {
        boolean containsTag = false;
        Vector vector = (Vector) tagReadListeners.get(null);
        if (vector != null && vector.size() > 0) {
            for (int i = 0; i < vector.size(); i++) {
                // Only listeners that also implement TagReadDataListener get data events. Plain
                // TagReadListeners in the same Vector are skipped, and they do not count toward
                // the return value.
                if (TagReadDataListener.class.isAssignableFrom(vector.get(i).getClass())){
                    containsTag = true;
                    ((TagReadDataListener) vector.get(i)).afterData(trEvent);
                }
            }
        }

        Integer tag = new Integer(trEvent.getGroup() * 65535 +
                trEvent.getElement());
        Vector vector2 = (Vector) tagReadListeners.get(tag);
        if (vector2 != null && vector2.size() > 0) {
            for (int i = 0; i < vector2.size(); i++) {
                if (TagReadDataListener.class.isAssignableFrom(vector2.get(i).getClass())){
                    containsTag = true;
                    ((TagReadDataListener) vector2.get(i)).afterData(trEvent);
                }
            }
        }

        if (containsTag) {
            return trEvent;
        }
        // Null when no data-aware listener was found, even if header listeners exist.
        return null;
    }

    /**
     * Fires the event that a sequence item has been completely read to all
     * listeners who are registered to get informed on the data element's tag.
     *
     * @param sequenceElement
     * @param DObj
     * @param stream
     */
    void fireAfterReadSequenceItem(DataElement sequenceElement,
                                   DicomObject DObj, DicomInputStream stream) {
        // This method returns nothing. The event goes to both the all-tags list and the per-tag
        // list.
        SequenceItemReadEvent sireEvent =
                new SequenceItemReadEvent(sequenceElement, DObj, stream);

        Vector vector = (Vector) sequenceItemReadListeners.get(null);
        if (vector != null && vector.size() > 0) {
            for (int i = 0; i < vector.size(); i++) {
                ((SequenceItemReadListener) vector.get(i)).afterSequenceItem(sireEvent);
            }
        }

        Integer tag = new Integer(sequenceElement.getGroup() * 65535 +
                sequenceElement.getElement());
        Vector vector2 = (Vector) sequenceItemReadListeners.get(tag);
        if (vector2 != null && vector2.size() > 0) {
            for (int i = 0; i < vector2.size(); i++) {
                ((SequenceItemReadListener) vector2.get(i)).afterSequenceItem(sireEvent);
            }
        }
    }

    /* ********************************
     * Reads a DICOM dataset with an optional DICOM file header (according to
     * Part 10 of the DICOM standard) into the passed DicomObject.
     * ******************************
     */
    void read(DicomObject DObj, InputStream is, boolean read_values)
            throws IOException, DicomException
    {
        InputStream bis;
        // The DICM check consumes 132 bytes, and reset() must rewind them afterward. A stream
        // without mark support is therefore wrapped in a buffer.
        if (is.markSupported()) {
            bis = is;
        } else {
            bis = new BufferedInputStream(is);
        }
        // The read limit of 256 covers the 132 bytes that checkIfDicomFile reads, so reset() below
        // stays valid.
        bis.mark(256);
        boolean hasDICMAtOffset128 = false;
        try {
            // Any failure of the probe, not only EOF, makes the data be read as a plain data set.
            hasDICMAtOffset128 = checkIfDicomFile(bis);
        } catch (Exception e) {
            // a failing check means the data is read as a plain data set
            hasDICMAtOffset128 = false;
        }
        // Rewinds to the start, so readHeader reads the preamble again for storage in DObj.
        bis.reset();
        DicomInputStream dis = new DicomInputStream(bis);

        if (hasDICMAtOffset128) {
            // readHeader leaves the stream positioned at the start of the data set. -1 means a
            // listener stopped the reading, so the data set is not read.
            long read_len = this.readHeader(DObj, dis);
            if (read_len == -1) {
                return;
            }

            // The 8193 passed here is ignored when readHeader stored file meta information.
            // readDICOMStream then takes the syntax from that information.
            this.readDICOMStream(DObj, dis, TransferSyntax.ImplicitVRLittleEndian, read_values);
        } else {
            // A plain data set is read with 8193, since no header records its transfer syntax.
            this.readDICOMStream(DObj, dis,
                    TransferSyntax.ImplicitVRLittleEndian, read_values);
        }
    }

    /**
     * Reads 132 bytes from the stream and does not reset it. The caller must mark and reset the
     * stream around this call.
     */
    public boolean checkIfDicomFile(InputStream stream) throws IOException, DicomException {
        byte[] preamble = new byte[128];
        byte[] prefix = new byte[4];
        DataInputStream dis = new DataInputStream(stream);
        try {
            // read 128 bytes preamble
            dis.readFully(preamble);
            // read "DICM" prefix must be there
            dis.readFully(prefix);
        } catch (EOFException e) {
            log.warn("EOFException before reading 132 bytes: not a DICOM file");
            // A stream shorter than 132 bytes is reported as not a DICOM file instead of an error.
            return false;
        }

        // The bytes are decoded with the platform default charset. For these ASCII letters that
        // gives "DICM" on common charsets.
        String ps = new String(prefix);
        if (ps.equals("DICM")) {
            return true;
        }

        return false;
    }

    /**
     * This method allows reading of a DICOM dataset from the passed
     * DicomInputStream using the passed transfer syntax value (parameter ts).
     * If the DICOM object holds file meta information, the transfer syntax
     * recorded there is used instead.
     *
     * @param DObj the DICOM object which will be used to populate the data
     * elements read from the input stream
     * @param stream a DicomInputStream from which the DICOM information will be
     * read
     * @param ts an integer representing the transfer syntax used for reading
     * the DICOM information
     * @param read_values whether the values of the data elements are read
     *
     * @throws IOException
     * @throws DicomException
     */
    void readDICOMStream(DicomObject DObj, DicomInputStream stream, int ts,
                         boolean read_values)
            throws IOException, DicomException {
        log.debug("DicomObject.readDICOMStream.");

        // The recorded transfer syntax takes precedence over the ts argument. An unknown UID falls
        // back to 8192.
        DicomObject fmi = DObj.getFileMetaInformation();
        if (fmi != null) {
            try {
                // This throws a NullPointerException if the file meta information lacks entry 31,
                // because getS would return null.
                ts = UID.getUIDEntry((fmi.getS(31)).trim()).getConstant();
            } catch (UnknownUIDException e) {
                ts = 8192;
            }
        }
        stream.setTransferSyntax(ts);

        readTags(DObj, stream, read_values);

        // Only for these two syntaxes are the elements left with an unknown VR patched to their
        // default VRs after reading.
        if (ts == TransferSyntax.ImplicitVRLittleEndian ||
                ts == TransferSyntax.GEPrivateImplicitVRLittleEndian) {
            setDefaultVRs(DObj);
        }
    }

    /**
     * Reads the preamble, the "DICM" prefix and the file meta information
     * (group 0002) from the passed DICOM input stream and stores them in the
     * DICOM object. Afterwards the stream is set to the transfer syntax
     * recorded in the file meta information.
     *
     * @param dobj the DICOM object which receives the preamble and the file
     * meta information
     * @param stream the DICOM input stream which will be used to read the
     * header from
     * @return the position in the stream after the header, or -1 if reading
     * was stopped
     * @throws DicomException
     * @throws IOException
     */
    long readHeader(DicomObject dobj, DicomInputStream stream)
            throws IOException, DicomException {
        log.debug("DicomObject.readHeader.");

        byte[] preamble = new byte[128];
        byte[] prefix = new byte[4];

        // File meta information is always read with syntax 8194, whatever the data set uses.
        stream.setTransferSyntax(TransferSyntax.ExplicitVRLittleEndian);

        // read 128 bytes preamble
        stream.readFully(preamble);
        dobj.setPreamble(preamble);

        // read "DICM" prefix must be there
        stream.readFully(prefix);
        // This check repeats the one in checkIfDicomFile. It is needed because readHeader can also
        // be called directly.
        if (prefix[0] != 'D' ||
                prefix[1] != 'I' ||
                prefix[2] != 'C' ||
                prefix[3] != 'M') {
            throw new DicomException("Not a valid DICOM file: missing DICM characters at offset 128");
        }

        DicomObject fmi_dobj = new DicomObject();
        // The FMI object is attached before it is filled. If reading stops early, dobj still has a
        // partial FMI.
        dobj.setFileMetaInformation(fmi_dobj);

        // read group two
        int tsid = 8192;
        // The loop reads elements while the group number is 2. The first element of another group
        // ends the header.
        for (;;) {
            VrDataElement mdelt = new VrDataElement(fmi_dobj);
            int group = stream.readUnsignedShort();
            // The group just read is pushed back, so that readElement, or the data set reading
            // after the header, reads it again.
            stream.unreadShort(group);
            // The first element of another group ends the header and is left for the data set.
            if (group != 2) {
                break;
            }
            int result = mdelt.readElement(fmi_dobj, this, stream, true);
            // readElement has consumed the element, so its own group decides where the element is
            // stored.
            if (mdelt.getGroup() == 2) {
                boolean keep = handleReadResult(fmi_dobj, mdelt, result);
                if (!keep) {
                    return -1;
                }
                // (0002,0010) holds the transfer syntax of the data set
                if (mdelt.getElement() == 16) {
                    // A missing UID value raises DicomException, which this catch does not handle.
                    // An unknown UID sets tsid to 8192, which is applied to the stream once the
                    // header has been read.
                    try {
                        String tsIdString = fmi_dobj.getS(31);
                        if (tsIdString == null) {
                            throw new DicomException("missing Transfer Syntax UID data element in file meta information");
                        }
                        tsid = UID.getUIDEntry(tsIdString.trim()).getConstant();
                    } catch (UnknownUIDException e) {
                        tsid = 8192;
                    }
                }
                continue;
            }
            // An element that is not in group 2 is stored in the data set, and the header loop
            // then ends.
            boolean keep = handleReadResult(dobj, mdelt, result);
            if (!keep) {
                return -1;
            }
            break;
        }
        // From here on the data set is read with the recorded syntax, or with 8192 when none was
        // recognised.
        stream.setTransferSyntax(tsid);

        return stream.getPosition();
    }

    /**
     * Reads all relevant data elements from the passed DICOM input stream into
     * a container.
     *
     * @param dobj the DICOM object that will be used as a container
     * @param stream the DicomInputStream that supplies the DICOM data
     * @param read_values whether the values of the data elements are read
     * @throws DicomException
     * @throws IOException
     */
    void readTags(DicomObject dobj, DicomInputStream stream,
                  boolean read_values)
            throws IOException, DicomException {
        // Reads until handleReadResult says stop or the stream ends.
        for (;;) {

            VrDataElement mdelt = new VrDataElement(dobj);
            try {
                int result;
                result = mdelt.readElement(dobj, this, stream, read_values);
                if (!handleReadResult(dobj, mdelt, result)) {
                    return;
                }
            } catch (EOFException e) {
                // EOF between elements is the normal end of a data set. It also ends reading
                // without error when the EOF falls in the middle of an element.
                return;
            }
        }
    }

    /**
     * Take some action based on the result from a readElement call.
     *
     * @param dobj the dicom object to add the element to
     * @param deltTmp the new element
     * @param result the result of the calling VrDataElement.readElement()
     * @return whether to read additional elements
     */
    private boolean handleReadResult(DicomObject dobj, VrDataElement deltTmp,
                                     int result) {
        // The result codes come from VrDataElement.readElement. Unknown codes stop reading, like
        // 4.
        switch (result) {

            // store the element and continue
            case 1:
                dobj.push(deltTmp);
                return true;
            // continue without storing
            case 2:
                return true;
            // store the element and stop
            case 3:
                dobj.push(deltTmp);
                return false;
            // stop
            case 4:
                return false;

            default:
                return false;
        }
    }

    /**
     * Sets the VR type of a number of data elements whose type is still
     * unknown after reading with an implicit VR transfer syntax to their
     * default type.
     *
     * @param dobj the object which is to be updated
     * @return whether the VR of the last checked data element was changed
     */
    private boolean setDefaultVRs(DicomObject dobj) {
        boolean isTypeSet = false;

        // isTypeSet is overwritten by each call, so only the result of the last call survives.
        isTypeSet = setDefaultVR(dobj, 1184);
        isTypeSet = setDefaultVR(dobj, 1505);
        isTypeSet = setDefaultVR(dobj, 498);
        isTypeSet = setDefaultVR(dobj, 499);
        isTypeSet = setDefaultVR(dobj, 500);
        isTypeSet = setDefaultVR(dobj, 501);
        isTypeSet = setDefaultVR(dobj, 502);
        isTypeSet = setDefaultVR(dobj, 503);

        // repeating groups 0x6000 + i and 0x5000 + i
        for (int i = 0; i < 64; i++) {
            // 24576 is 0x6000 and 20480 is 0x5000. i runs from 0 to 63, so groups 0x6000 to 0x603F
            // and 0x5000 to 0x503F are covered, odd groups included.
            setVRTypeIfUnknown(dobj, 24576 + i, 12288, 24);
            setVRTypeIfUnknown(dobj, 20480 + i, 12288, 8);

            // the type of element 0x200C depends on the value of element 0x2002
            VrDataElement myElement = dobj.getVR(20480 + i, 8194);
            // The cast assumes that element 0x2002 holds an Integer. Any other type throws a
            // ClassCastException.
            if (myElement != null && myElement.getValue() != null && (((Integer) myElement.getValue()).intValue() == 0)) {
                isTypeSet = setVRTypeIfUnknown(dobj, 20480 + i, 8204, 24);
            } else {
                isTypeSet = setVRTypeIfUnknown(dobj, 20480 + i, 8204, 8);
            }
        }

        return isTypeSet;
    }

    /**
     * Sets the VR type of the data element with the given tag to the default
     * type if its type is unknown.
     *
     * @param dobj the object which is to be updated
     * @param tag the tag of its data element
     * @return whether the VR of the data element of that tag is changed or not
     */
    private boolean setDefaultVR(DicomObject dobj, int tag) {
        return setVRTypeIfUnknown(dobj, DDict.getGroup(tag), DDict.getElement(tag), 24);
    }

    /**
     * The VR type of the data element is set to the passed type if this
     * type shows unknown.
     *
     * @param dobj the object which is to be updated
     * @param tag the group number of the data element
     * @param ggee the element number of the data element
     * @param my_vr the type which the data element will be set to if the data
     * element's VR type is unknown
     * @return whether the VR of the data element of that tag is changed or not
     */
    private boolean setVRTypeIfUnknown(DicomObject dobj, int tag, int ggee,
                                       int my_vr) {
        VrDataElement myElement = dobj.getVR(tag, ggee);
        // Type 22 marks a VR that is still unknown. Only such elements are changed, so explicitly
        // typed elements are never overwritten.
        if ((myElement != null) && (myElement.dcm_type == 22)) {
            myElement.dcm_type = my_vr;
            return true;
        }
        return false;
    }
}
