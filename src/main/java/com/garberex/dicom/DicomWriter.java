package com.garberex.dicom;

import com.garberex.log.JdtLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/***
 * This class serves as convenience to write a DicomObject to a DICOM byte
 * stream, either as file (preamble, "DICM" prefix and file meta information
 * followed by the data set) or as plain data set.
 * <p/>
 * The DicomWriter may be provided with TagWriteListeners which are informed
 * on each data element before it is written. A listener may cause the data
 * element to be skipped or the writing to be stopped.
 */
public class DicomWriter {

    /**
     * The GRPLEN_ values must stay in 1..3 and the SEQLEN_ values in 8200..8209, because
     * checkOptions validates by range.
     */
    public final static int GRPLEN_NONE = 1;
    public final static int GRPLEN_ALL = 2;
    public final static int GRPLEN_KEEP = 3;

    public final static int DCMFILE_NO = 4101;
    public final static int DCMFILE_YES = 4102;
    public final static int DCMFILE_GENERATE = 4103;

    /**
     * SEQLEN_KEEPANDUNDEF and SEQLEN_KEEPANDDEF also pass checkOptions. So does any value between
     * 8202 and 8207.
     */
    public final static int SEQLEN_UNDEFINED = 8200;
    public final static int SEQLEN_DEFINED = 8201;

    public final static int SEQLEN_KEEPANDUNDEF = 8208;
    public final static int SEQLEN_KEEPANDDEF = 8209;

    /**
     * Logger uses a Jdt factory pattern.
     */
    protected JdtLogger log =
            Jdt.getJdtLoggerFactory().getJdtLogger(DicomWriter.class);
    /**
     * Keys are tagKey values. The null key holds the listeners for every element.
     */
    private Map tagWriteListeners = new HashMap();

    //   *******************
    //   TagWriteListeners
    //   *******************
    /**
     * Adds the (non-null) listener to the list of listeners waiting for some
     * data element of the DICOM message with the particular tag.
     *
     * @param listener the reference to the TagWriteListener, non-null
     * @param tag the tag of the data element, written to the DICOM message
     */
    public void addTagWriteListener(TagWriteListener listener, int tag) {
        addTagWriteListener(listener, DDict.getGroup(tag), DDict.getElement(tag));
    }

    /**
     * Adds the (non-null) listener to the list of listeners waiting for some
     * data element of the DICOM message with the particular data element, which
     * consists of the two passed integers containing the group and the element
     * number of the tag.
     *
     * @param listener the reference to the TagWriteListener, non-null
     * @param group an integer containing the group number of the data element,
     * written to the DICOM message
     * @param element an integer containing the element number of the data
     * element, written to the DICOM message
     */
    public synchronized void addTagWriteListener(TagWriteListener listener, int group, int element) {
        Integer tag = tagKey(group, element);
        Vector vector = (Vector) tagWriteListeners.get(tag);
        if (vector == null) {
            vector = new Vector();
            tagWriteListeners.put(tag, vector);
        }
        vector.add(listener);
    }

    /**
     * Adds the (non-null) listener to the list of listeners waiting for ANY
     * data element of the DICOM message.
     * 
     * @param listener the reference to the TagWriteListener, non-null
     */
    public synchronized void addTagWriteListener(TagWriteListener listener)
    {
        Vector vector = (Vector) tagWriteListeners.get(null);
        if (vector == null) {
            vector = new Vector();
            tagWriteListeners.put(null, vector);
        }
        vector.add(listener);
    }

    /**
     * Removes the (non-null) listener from the list of listeners waiting for
     * some particular data element of the DICOM message.
     *
     * @param listener the reference to the TagWriteListener, non-null
     * @param tag the tag of the data element, written to the DICOM message
     *
     * Invoking this method removes listeners only from the data element with
     * the specific tag. It does not remove them from the list of listeners
     * waiting for ALL data elements of the message.
     */
    public synchronized void removeTagWriteListener(TagWriteListener listener, int tag)
    {
        removeTagWriteListener(listener, DDict.getGroup(tag), DDict.getElement(tag));
    }

    /**
     * Removes the (non-null) listener from the list of listeners waiting for
     * some particular data element of the DICOM message. The tag is expressed
     * in terms of group and element.
     *
     * @param listener the reference to the TagWriteListener, non-null
     * @param group an integer containing the group number of the data element,
     * written to the DICOM message
     * @param element an integer containing the element number of the data
     * element, written to the DICOM message
     *
     * Invoking this method removes listeners only from the data element with
     * the specific tag. It does not remove them from the list of listeners
     * waiting for ALL data elements of the message.
     */
    public synchronized void removeTagWriteListener(TagWriteListener listener, int group, int element) {
        Vector vector = (Vector) tagWriteListeners.get(tagKey(group, element));
        if (vector == null) {
            return;
        }
        vector.remove(listener);
    }

    /**
     * Removes the (non-null) listener from the list of listeners waiting for
     * any data element of the DICOM message.
     *
     * @param listener the reference to the TagWriteListener, non-null
     *
     */
    public synchronized void removeTagWriteListener(TagWriteListener listener) {
        Vector vector = (Vector) tagWriteListeners.get(null);
        if (vector == null) {
            return;
        }
        vector.remove(listener);
    }

    /**
     * Fires the event to notify the listeners registered for all tags or for
     * the data element's tag that the data element is going to be written to
     * the DICOM byte stream.
     *
     * @param dataElt
     * @param os
     * @param offset
     * @return the TagWriteEvent if any listener was informed, otherwise null
     */
    TagWriteEvent fireBeforeData(DataElement dataElt, OutputStream os, long offset)
    {
        boolean containsTag = false;
        TagWriteEvent event = new TagWriteEvent(dataElt, os, offset);

        Vector vector = (Vector) tagWriteListeners.get(null);
        if (vector != null && vector.size() > 0) {
            containsTag = true;
            for (int i = 0; i < vector.size(); i++) {
                TagWriteListener l = (TagWriteListener) vector.get(i);
                // Every listener receives the same event object. A status or stop flag set by one
                // listener is seen by the listeners called after it, and by writeTags.
                l.beforeHeader(event);
            }
        }

        Vector vector2 = (Vector) tagWriteListeners.get(elementKey(dataElt));
        if (vector2 != null && vector2.size() > 0) {
            containsTag = true;
            for (int i = 0; i < vector2.size(); i++) {
                TagWriteListener l = (TagWriteListener) vector2.get(i);
                l.beforeHeader(event);
            }
        }

        if (containsTag) {
            return event;
        }
        return null;
    }

    private Integer elementKey(DataElement dataElt) {
        return tagKey(dataElt.getGroup(), dataElt.getElement());
    }

    private Integer tagKey(int group, int element) {
        // Must match the reader's formula, group * 65535 + element, including its collisions. For
        // example (0002,0010) gives 2 * 65535 + 16 = 131086.
        return new Integer(group * 65535 + element);
    }

    /**
     * Writes the DICOM information to the passed OutputStream.
     * <p/>
     * The DICOM information may include an optional DICOM file header (if
     * isDicomFile is true) and it includes the data tags and their values. The
     * transfer syntax used for writing the data is determined by the recorded
     * file meta information which is found in the passed DICOM object.
     * <p/>
     * Sequence lengths and group lengths are written according to the
     * defaults of Jdt.
     *
     * @param dobj the DICOM object which holds the list of data elements to be
     * written
     * @param os the OutputStream to which the DICOM information will be written
     * to
     * @param isDicomFile a boolean which states whether an optional DICOM file
     * header will be written to the output stream
     * @throws DicomException
     * @throws IOException
     */
    public void write(DicomObject dobj, OutputStream os, boolean isDicomFile)
            throws DicomException, IOException {
        DicomObject fmi = dobj.getFileMetaInformation();
        if (isDicomFile && (fmi == null)) {
            // fmi still holds the null fetched before this call. The lookup below then fails and
            // falls back to 8193, even for FMI that was just generated.
            dobj.changeDICOMFileMetaInformation(TransferSyntax.ImplicitVRLittleEndian);
        }
        int ts;
        try {
            // Any failure, including a null fmi for a plain data set, falls back to syntax 8193.
            ts = UID.getUIDEntry((fmi.getS(31))).getConstant();
        } catch (Exception e) {
            ts = TransferSyntax.ImplicitVRLittleEndian;
        }

        this.write(dobj, os, isDicomFile, ts,
                Jdt.isWriteDefaultUndefLenSequences(),
                Jdt.isWriteDefaultGroupLengths());
    }

    public void write(DicomObject dobj, OutputStream os, boolean isDicomFile,
                      int transferSyntax, boolean writeUndefLen)
            throws DicomException, IOException {
        // Group lengths are always written through this overload.
        this.write(dobj, os, isDicomFile, transferSyntax, writeUndefLen, true);
    }

    /**
     * Writes the DICOM information to the passed OutputStream.
     * <p/>
     * The DICOM information may include an optional DICOM file header (if
     * isDicomFile is true) and it includes the data tags and their values. The
     * parameter determines the transfer syntax that will be used to write the
     * data.
     *
     * @param dobj the DICOM object which holds the list of data elements to be
     * written
     * @param os the OutputStream to which the DICOM information will be written
     * to
     * @param isDicomFile a boolean which states whether an optional DICOM file
     * header will be written to the output stream
     * @param transferSyntax an integer representing the transfer syntax used
     * for writing the DICOM information
     * @param writeUndefLen boolean indicating whether sequences should be
     * written with defined or undefined length
     * @param writeGroupLength boolean indicating whether group lengths should
     * be written
     * @throws DicomException
     * @throws IOException
     */
    public void write(DicomObject dobj, OutputStream os, boolean isDicomFile,
                      int transferSyntax, boolean writeUndefLen, boolean writeGroupLength)
            throws DicomException, IOException {
        int sequenceType = writeUndefLen ? SEQLEN_UNDEFINED : SEQLEN_DEFINED;
        int groupType = writeGroupLength ? GRPLEN_ALL : GRPLEN_NONE;
        if (isDicomFile) {
            if (dobj.getFileMetaInformation() == null) {
                // Missing FMI is generated with the requested syntax. Existing FMI is kept, and
                // its syntax wins in writeFile.
                dobj.changeDICOMFileMetaInformation(transferSyntax);
            }
            writeFile(dobj, os, sequenceType, groupType);
        } else {
            writeDataSet(dobj, os, transferSyntax, sequenceType, groupType);
        }
    }

    /**
     * Writes a DICOM file to the specified output stream, using the transfer
     * syntax recorded in the file meta information.
     *
     * @param dobj an object holding all data set elements and the file meta
     * information.
     * @param os the output stream to which to write the DICOM file.
     * @param seqLenOpt a flag indicating the format for sequence lengths, one
     * of the SEQLEN_ constants
     * @param groupLength a flag indicating whether group lengths shall be
     * written, one of the GRPLEN_ constants
     * @throws DicomException
     * @throws IOException
     * @see #writeDataSet
     */
    public void writeFile(DicomObject dobj, OutputStream os, int seqLenOpt,
                          int groupLength)
            throws DicomException, IOException {
        checkOptions(seqLenOpt, groupLength);

        DicomObject fmi = dobj.getFileMetaInformation();
        if (fmi == null) {
            throw new DicomException("Cannot write DICOM file: no meta information object specified in DicomObject");
        }
        // Entry 31 holds the transfer syntax UID. It is required because writeFile ignores any
        // syntax argument.
        if (fmi.getSize(31) == 0) {
            throw new DicomException("Cannot write DICOM file: transfer syntax missing in file meta information");
        }
        int tsconst = 0;
        String s = null;
        try {
            // The cast assumes the value is a String. A ClassCastException is not caught here.
            s = (String) fmi.get(31);
            tsconst = UID.getUIDEntry(s).getConstant();
        } catch (UnknownUIDException e) {
            throw new DicomException("Cannot write DICOM file: unknown transfer syntax '" + s + "'");
        }

        long len = writeHeader(dobj, os);
        // -1 means a listener stopped writing during the header. The data set is then not written.
        if (len >= 0) {
            // The header length becomes the starting position, so positions reported to listeners
            // are absolute file offsets.
            writeTags(dobj, os, tsconst, seqLenOpt, groupLength, len);
        }
    }

    /**
     * Writes a DICOM data set to the specified output stream which is to be
     * serialized with the specified transfer syntax.
     *
     * @param dobj the object holding all data set elements to be written.
     * @param os the output stream to which to write the DICOM data set.
     * @param transferSyntax an integer identifying the transfer syntax to be
     * used for writing
     * @param seqLenOpt a flag indicating the format for sequence lengths, one
     * of the SEQLEN_ constants
     * @param groupLength a flag indicating whether group lengths shall be
     * written, one of the GRPLEN_ constants
     * @throws DicomException
     * @throws IOException
     * @see #writeFile
     */
    public void writeDataSet(DicomObject dobj, OutputStream os,
                             int transferSyntax, int seqLenOpt, int groupLength) throws DicomException, IOException {
        checkOptions(seqLenOpt, groupLength);
        writeTags(dobj, os, transferSyntax, seqLenOpt, groupLength, 0);
    }

    private void checkOptions(int seqLenOpt, int groupLength) {
        if (groupLength < GRPLEN_NONE || groupLength > GRPLEN_KEEP) {
            throw new IllegalArgumentException("Illegal value for groupOpt");
        }
        // A range check only, so values between the named SEQLEN_ constants are also accepted.
        if (seqLenOpt < SEQLEN_UNDEFINED || seqLenOpt > SEQLEN_KEEPANDDEF) {
            throw new IllegalArgumentException("Illegal value for seqLengthOpt");
        }
    }

    /**
     * Writes the header of the DICOM information to the passed OutputStream.
     * <p/>
     * The header of the DICOM file contains the preamble (containing a byte
     * array of 128 bytes), the magic word (the characters DICM), and the file
     * meta information of the DICOM object.
     *
     * @param DObj the DICOM object which may contain data elements
     * @param os the OutputStream to which the header information will be written
     * @return the number of bytes written, or -1 if writing was stopped
     * @throws DicomException
     * @throws IOException
     */
    long writeHeader(DicomObject DObj, OutputStream os) throws IOException,
            DicomException
    {
        log.debug("DicomObject.writeHeader.");

        byte[] preamble = DObj.getPreamble();
        if (preamble == null) {
            preamble = new byte[128];
        }
        // This check runs only when assertions are enabled. Otherwise a preamble of the wrong
        // length is written as it is, which shifts the DICM prefix.
        assert(preamble.length == 128);
        os.write(preamble);

        // write "DICM" prefix must always be there
        os.write((byte) 'D');
        os.write((byte) 'I');
        os.write((byte) 'C');
        os.write((byte) 'M');

        DicomObject fmi = DObj.getFileMetaInformation();
        // File meta information is always written with syntax 8194 and with defined sequence
        // lengths and group lengths, whatever the data set uses.
        long len = writeTags(fmi, os, TransferSyntax.ExplicitVRLittleEndian,
                SEQLEN_DEFINED,
                GRPLEN_ALL,
                preamble.length + 4);
        return len;
    }

    /**
     * Writes the data element of the data set to the DICOM output stream.
     *
     * @param DObj the DICOM object which may contain data elements to write
     * @param os the DICOM output stream to which the DICOM information is
     * written
     * @param ts an integer corresponding to the transfer syntax used for
     * writing the DICOM information
     * @param seqType the format for sequence lengths, one of the SEQLEN_
     * constants
     * @param writeLength whether group lengths are written, one of the GRPLEN_
     * constants
     * @param len the position in the stream at which writing starts
     * @return the position in the stream after writing, or -1 if writing was
     * stopped
     * @throws DicomException if a tag is skipped while group lengths are
     * written
     * @throws IOException
     */
    long writeTags(DicomObject DObj, OutputStream os, int ts, int seqType,
                   int writeLength, long len)
            throws IOException, DicomException
    {
        log.debug("DicomObject.writeTags.");

        // The DicomWriter2 counts positions from len. Listeners, however, receive the raw os and
        // the position of that counter.
        DicomWriter2 stream = new DicomWriter2(os, len);
        stream.setTransferSyntax(ts);

        // The elements are enumerated with the target syntax and options. These may add group
        // length elements that were never stored in DObj.
        for (Enumeration enumeration = DObj.enumerateVRs(ts, seqType, writeLength);
                enumeration.hasMoreElements();) {

            VrDataElement mdelt = (VrDataElement) enumeration.nextElement();

            TagWriteEvent event = fireBeforeData(mdelt, os, stream.getPosition());
            // Status 0, or no listener at all, writes the element as usual. The element data is
            // written before the VR data.
            if (event == null || 0 == event.getDataWriteStatus()) {
                mdelt.writeHeader(stream, seqType);
                mdelt.writeVRData(stream, seqType, writeLength);
            } else if (event != null && (3 == event.getDataWriteStatus())) {
                // Skipping an element would make a group length written earlier incorrect. So
                // skipping is refused when all group lengths are written. Outside GRPLEN_ALL the
                // element is dropped silently. Any other status also writes nothing.
                if (writeLength == GRPLEN_ALL)
                {
                    throw new DicomException("cannot skip tag when writing grouplengths");
                }
            }
            // Checked after any write, so the current element is written or skipped before writing
            // stops.
            if (event != null && event.isStopWriting())
            {
                return -1;
            }
        }
        return stream.getPosition();
    }
}
