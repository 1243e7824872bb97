package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DDictBase;
import com.garberex.dicom.DDictEntry;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Streaming DICOM parser. Reads tags from a file or input stream through a
 * growing buffer, detecting byte order and VR encoding as it goes.
 * Sequence values are returned as an Object[] of items, each item being
 * a tagValue[].
 */
public class dicomParser { 
	
	
	/**
	 * Lengths above this are only logged, in fill and refill; nothing is rejected for exceeding
	 * it.
	 */
	public static final int BIG_LEN = 20000000;
	public boolean noI18N=false;
	boolean brokenGroup2;
	private InputStream istream;
	private boolean littleEndian;
	private boolean explicitVR;
	private boolean forceBigEndianImage;
	private boolean syntaxLock;
	private int off;                    //current offset in data[]
	private int fileOff;                //current offset in the file
	private int buffSize = 8192;
	/**
	 * refill tops up the buffer whenever fewer than this many unparsed bytes remain, so the
	 * fixed-size header reads stay inside buffered data.
	 */
	private int minLeft;                //min bytes to keep buffered
	private int readBlock;              //size can read at a time
	private byte data[] = new byte[buffSize];
    private int bytesInData;
    private boolean noMoreData;
    private boolean exitNow;
    private String fileName;
    private boolean parsingUnknownSequenceAsImplicit=false;
    private String tag_8_5;
    private DicomCharSet[] dicomCharsets;
    
	public dicomParser()
	{
		resetflags();
	}

	public dicomParser(String fname) throws FileNotFoundException
	{
		setFile(fname);
	}

    public dicomParser(FileInputStream fis) throws FileNotFoundException {
		setFile(fis);
	}

	private final void resetflags() {
		littleEndian = true;
		explicitVR = true;
		syntaxLock = false;
		off = 0;
        fileOff = 0;
		minLeft = 256;
		readBlock = 512;
		brokenGroup2 = false;
		tag_8_5=null;
        dicomCharsets = DicomCharSet.getDefaultCharSet();
        exitNow = false;
        noMoreData = false;
        forceBigEndianImage = false;
	}
        
    /**
     * Gets the file name associated with this dicomParser, or empty
     * string if there is none.
     *
     * @return The file name or empty string if there is none
     */
    public final String getFileName() {
        return ((null != fileName) && (0 < fileName.length())) ? fileName : "";
    }
    
    /**
     * Gets the input stream associated with this dicomParser, or
     * <code>null</code> if there is none.
     *
     * @return The input stream or <code>null</code> if there is none
     */
    public final InputStream getInputStream() {
        return istream;
    }

    /**
     * Set the dicom file to parse. Waits until any previous parsing on this
     * parser has been cleared.
     *
     * @param fname The given file to setFile.
     * @throws FileNotFoundException When a file is not found.
     */
	public void setFile(String fname)
            throws FileNotFoundException
	{
        // A second setFile(String) on the same parser blocks here until clearFile releases the
        // previous stream; clearFile's notifyAll wakes it.
        synchronized (this) {
            try {
                   while (istream != null) {
                       wait();
                   }
                   if (istream != null) {
                       Tap.log.log(Level.WARNING, "Invalid State: parsing ended for {0}, but input stream is not NULL.", getFileName());
                   }
                   fileName = fname;
                   FileInputStream fileStr = new FileInputStream(fileName);
                   setFile(fileStr, false);
            } catch (FileNotFoundException fnfex) {
                   // Every failure path calls clearFile first, so a failed setFile does not leave
                   // other threads waiting.
                   clearFile();
                   throw fnfex;
            } catch (InterruptedException iex) {
                   String errmsg = "DICOM parsing interrupted unexpectedly: " + getFileName();
                   clearFile();
                   throw new RuntimeException(errmsg, iex);
            } catch (Exception ex) {
                   String errmsg = "Unexpected error initializing DICOM parser: " + getFileName();
                   clearFile();
                   throw new RuntimeException(errmsg, ex);
            }
        }
	}
        
    /**
     * Set the dicom input stream to parse. The file name is reset.
     *
     * @param stream The given input stream to setFile
     * @throws FileNotFoundException Declared for compatibility with setFile(String).
     * @see #setFile(String)
     */
    public void setFile(InputStream stream) throws FileNotFoundException
    {
        // Unlike setFile(String), this does not wait for an earlier stream to be cleared. The
        // parser takes the stream over, and clearFile closes it.
        setFile(stream, true);
    }
        
    /**
     * Set the dicom stream to parse; resetFileName should be
     * <code>true</code> unless setFile(String) is being used
     * to initialize the parser.
     *
     * @param stream The given input stream to setFile
     * @param resetFileName A boolean value.
     * @throws FileNotFoundException When a file is not found.
     */
    private void setFile(InputStream stream, boolean resetFileName) throws FileNotFoundException {
        if (resetFileName) {
            fileName = null;
        }
        resetflags();
        istream = stream;
        try {
            // The first readBlock (512) bytes are enough to check both marker positions, 0 and
            // 128.
            readData(0, readBlock);
            if (new String(data, 0, 4).equals("DICM")) {
                off = 4;
                fileOff = 4;
                return;
            } else if (new String(data, 128, 4).equals("DICM")) {
                off = 132;
                fileOff = 132;
                return;
            } else {
                tagValue tag = new tagValue();
                readForTest(tag);
                // A group length (0000,0000) with length 4 read this way indicates implicit VR.
                if ((tag.group == 0x0) && (tag.element == 0x0) && (tag.len == 0x4)) {
                    off = 0;
                    fileOff = 0;
                    explicitVR = false;
                    return;
                }
                // A low group 8 element means the data starts directly with the dataset. If the
                // bytes read as a VR are not a valid VR, the encoding is implicit.
                if ((tag.group == 0x8) && (tag.element < 0xFF)) {
                    off = 0;
                    fileOff = 0;
                    syntaxLock = true;
                    if (!vr.isValid(tag.vrep)) {
                        explicitVR = false;
                    }
                    return;
                }
                // Neither pattern matched in little endian, so big endian is tried once.
                littleEndian = !littleEndian;
                readForTest(tag);
                // On success the offsets go back to 0, so the first readNext starts again at the
                // first tag.
                if (((tag.group == 0x0) && (tag.element == 0x0) && (tag.len == 0x4)) || ((tag.group == 0x8) && (tag.element < 0xFF))) {
                    off = 0;
                    fileOff = 0;
                    if (tag.group == 0x8) {
                        syntaxLock = true;
                    }
                    return;
                }
            }
        } catch (IOException ioex) {
            String errmsg = "Unable to load input file/stream: " + getFileName();
            clearFile();
            throw new ReadingDicomException(errmsg);
        }
        String errmsg = "Not a valid DICOM file/stream: " + getFileName();
        clearFile();
        throw new InvalidDicomFormatException(errmsg);
    }
        
	/**
	 * The parameter off is a buffer position, not the field. Short reads are looped over until len
	 * bytes have arrived or the stream ends, which sets noMoreData.
	 */
	private void readData(int off, int len) throws IOException
	{
        bytesInData = off;
        int planToRead = len;
        do {
            int dataRead = istream.read(data, bytesInData, planToRead);
            if (dataRead == -1) {
                noMoreData = true;
            } else {
                bytesInData += dataRead;
            }
            planToRead -= dataRead;
        } while((planToRead > 0) && !noMoreData);
	}
	
        /**
         * Closes underlying stream if it exists; updates locks.
         */
	public void clearFile()
	{
        synchronized (this) {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException ioex) {
                    Tap.log.log(Level.WARNING, "Error while closing input stream " + getFileName() + ": ", ioex);
                }
            }
            istream = null;
            fileName = null;
            // Wakes setFile(String) callers that are waiting for the stream to be released. It is
            // harmless to call this more than once.
            notifyAll();
        }
	}

	/**
	 * The byte order can change during parsing, through guessReadTag and through the transfer
	 * syntax.
	 */
	public boolean isFileLittleEndian() { return littleEndian; }

	public boolean isGuessBigEndian() { return !littleEndian; }
	
	public boolean isExplicitVR() { return explicitVR; }

	public DicomCharSet[] getDicomCharsets() {
		return dicomCharsets;
	}
	
	// test to see if little or big endian
    private void readForTest(tagValue t)
	{
		guessReadTag(t);
		readVR(t);
		refill(t.len);
		readValue(t);
	}

    /**
     * Reads the next tag; advances processing to the next tag and returns it.
     *
     * @return The next tag as a tagValue object
     */
	public tagValue readNext()
	{
		tagValue t = new tagValue();
		if (syntaxLock)
			readtag(t);
		else
			guessReadTag(t);
		readVR(t);
		// Buffers the whole value plus the following header before the value is decoded.
		refill(t.len);
		readValue(t);
		return t;
	}

	/**
         * Reads the header of the next tag (VR, length, offset) and
         * skips past its value.
         *
         * @return The next tag header as a tagValue object
         */
	public tagValue skipNext()
	{
		tagValue t = new tagValue();
		if (syntaxLock)
			readtag(t);
		else
			guessReadTag(t);
		readVR(t);
		refill(t.len);
		skipValue(t);
		return t;
	}

    private void readtag(tagValue t)
	{
		t.fileOffset = fileOff;
		t.group = read16();
		t.element = read16();
	}

    private void guessReadTag(tagValue t)
	{
		t.fileOffset = fileOff;
		t.group = read16();
		t.element = read16();
		if (t.group > 0x100)  {  // implausible group: swap byte order and re-read
			littleEndian = !littleEndian;
			// Rewinds the four bytes just read so they are re-read in the other byte order. For
			// example, bytes 08 00 05 00 read big endian give group 0x0800, which is above 0x100;
			// read little endian they give (0008,0005).
			off -= 4;
			fileOff -= 4;
			t.group = read16();
			t.element = read16();
		}
		// From group 8 onward the byte order is no longer guessed, and readNext, skipNext and fill
		// switch to readtag.
		if (t.group >= 8)
			syntaxLock = true;
	}

    private void readVR(tagValue t) {
        // Group 2 is read as explicit VR unless brokenGroup2 has been set.
        if ((!explicitVR && t.group != 2) || brokenGroup2) {
            // implicit
            t.vrep = getVR(t.group, t.element);
            t.len = read32();
            checkSQVR(t, false, getFileName());
            if ((t.group == 0x8) && (t.element == 0x5)) {
                tag_8_5 = (new String(data, off, t.len)).trim();
                // A blank value, or noI18N, passes null to getDicomCharSets. The result decodes
                // the string values read after this tag.
                if (noI18N || (0 == tag_8_5.length())) {
                    tag_8_5 = null;
                }
                dicomCharsets = DicomCharSet.getDicomCharSets(tag_8_5);
            }

            // The transfer syntax UID (0002,0010) changes byte order and VR encoding for every tag
            // read after it.
            if ((t.group == 0x2) && (t.element == 0x10)) {
                // DICOM pads UIDs to an even length with a trailing NUL. String.trim drops
                // characters up to and including space, so without it the equals tests below would
                // fail.
                String str = (new String(data, off, t.len)).trim();	// trim is important
                // With this UID only the pixel data (7FE0,0010) is decoded big endian. All other
                // values keep the current byte order.
                if ("1.2.840.113619.5.2".equals(str)) {
                    forceBigEndianImage = true;
                    explicitVR = false;
                }
                if ("1.2.840.10008.1.2".equals(str)) {
                    explicitVR = false;
                } else if ("1.2.840.10008.1.2.2".equals(str)) {
                    explicitVR = true;
                    littleEndian = false;
                }
            }
        } else {
            // explicit
            t.vrep = readVR();
            // In explicit VR the group length (0002,0000) must be UL. Anything else means the meta
            // header is implicit, so the two VR bytes are rewound and re-read as part of the
            // 4-byte length. brokenGroup2 then sends every later tag down the implicit path.
            if ((t.group == 2) && (t.element == 0x0) && (t.vrep != vr.ul)) {
                off -= 2;
                fileOff -= 2;
                t.vrep = vr.ul;
                brokenGroup2 = true;
                t.len = read32();
                Tap.log.log(Level.WARNING, "File Meta Information not encoded using Explicit VR Little Endian Transfer Syntax: Using Implicit VR to continue parsing {0}", getFileName());
                return;
            }

            if (t.vrep == 0) {
                t.vrep = getVR(t.group, t.element);
            }

            if (t.vrep == vr.ob || t.vrep == vr.ow || t.vrep == vr.sq || t.vrep == vr.un) {
                // OB, OW, SQ, UN: two reserved bytes, then a 32 bit length
                off += 2;
                fileOff += 2;
                t.len = read32();
                if (t.vrep == vr.un) {	// unknown: take the VR from the dictionary
                    int trueVR = getVR(t.group, t.element);
                    if (trueVR != 0) {
                        t.vrep = trueVR;
                        // A UN element that the dictionary lists as SQ has its contents parsed as
                        // implicit VR. readValue or skipValue restores explicit VR once the
                        // top-level sequence ends.
                        if (trueVR == vr.sq && explicitVR) {
                            Tap.log.log(Level.WARNING, "Warning: parsingUnknownSequenceAsImplicit {0} {1}", new Object[]{tagValue.atToString(t.group, t.element), getFileName()});
                            parsingUnknownSequenceAsImplicit = true;
                            explicitVR = false;
                        }
                    }
                }
            } else if (t.vrep == vr.ut || t.vrep == vr.of) {
                // UT, OF: reserved word, then a 32 bit length
                read16();	// value not used
                t.len = read32();
            } else {
                // All other VRs carry a 16-bit length, so their values are at most 65535 bytes.
                t.len = read16();
            }

            checkSQVR(t, true, getFileName());
            if ((t.group == 0x8) && (t.element == 0x5)) {
                tag_8_5 = (new String(data, off, t.len)).trim();
                if (noI18N || (0 == tag_8_5.length())) {
                    tag_8_5 = null;
                }
                dicomCharsets = DicomCharSet.getDicomCharSets(tag_8_5);
            }

            if ((t.group == 0x2) && (t.element == 0x10)) {
                String str = (new String(data, off, t.len)).trim();	// trim is important
                if ("1.2.840.113619.5.2".equals(str)) {
                    Tap.log.log(Level.INFO, "odd transfer {0}", getFileName());
                    forceBigEndianImage = true;
                    explicitVR = false;
                }
                if ("1.2.840.10008.1.2".equals(str)) {
                    explicitVR = false;
                } else if ("1.2.840.10008.1.2.2".equals(str)) {
                    explicitVR = true;
                    littleEndian = false;
                }
            }
        }
    }

    private void readValue(tagValue t) {
        readValueRecursively(t);
        // The restore happens only here, after the outermost value. Nested calls go straight to
        // readValueRecursively and leave explicitVR unchanged.
        if (t.vrep == vr.sq && parsingUnknownSequenceAsImplicit) {
            explicitVR = true;
            parsingUnknownSequenceAsImplicit = false;
        }
    }
	      
    private void readValueRecursively(tagValue t) {
        try {
            if (t.vrep == vr.sq) {
                // A length of -1 (0xFFFFFFFF) means undefined length, so the loop runs until the
                // delimiter or the end of data. Otherwise, for example, fileOff 1000 and len 200
                // give seq_end 1200.
                int seq_end = (t.len != -1) ? (fileOff + t.len) : Integer.MAX_VALUE;
                ArrayList<tagValue[]> seq = new ArrayList<>(10);

                while (fileOff < seq_end && hasMoreTags()) {	// for each item
                    // Makes sure the 8-byte item header (tag plus 32-bit length) is buffered
                    // before it is read.
                    refill(8);
                    int seqGroup = read16();
                    int seqElem = read16();
                    int itemlen = read32();

                    if (seqGroup == 0xfffe && seqElem == 0xe0dd) {	//sequence delim.
                        break;
                    }

                    ArrayList<tagValue> item = new ArrayList<>(10);		// need this as pure array doesn't allow dynamic sizing
                    int item_end = (itemlen != -1) ? (fileOff + itemlen) : Integer.MAX_VALUE;
                    while (fileOff < item_end && hasMoreTags()) {	// each element of the item
                        tagValue st = new tagValue();
                        // Inside sequences the tag is read with the locked byte order and never
                        // guessed.
                        readtag(st);
                        if (st.group == 0xfffe && st.element == 0xe00d) {	//item delim.
                            // Consumes the 4-byte length that follows the item delimiter.
                            read32();
                            break;
                        }
                        readVR(st);
                        refill(st.len);
                        readValueRecursively(st);		// sets value in st
                        item.add(st);
                        int old_off = fileOff;
                        if (fileOff != old_off) {
                            item_end -= (old_off - fileOff);
                            seq_end -= (old_off - fileOff);
                        }
                    }
                    seq.add(item.toArray(new tagValue[item.size()]));
                }
                // A sequence value is an Object[] whose entries are the tagValue[] items.
                t.value = seq.toArray();
            } else {
                // The value is decoded only if it lies inside the current buffer. Otherwise it is
                // logged and left unset, but the offsets still move past it.
                if (t.len < (buffSize - off)) {
                    // files may carry invalid lengths that exceed the buffer even after refilling
                    if (t.group == 0x7fe0 && t.element == 0x10 && forceBigEndianImage) {
                        t.setData(data, off, false, explicitVR, dicomCharsets);
                    } else {
                        t.setData(data, off, littleEndian, explicitVR, dicomCharsets);
                    }
                } else {
                    Tap.log.log(Level.WARNING, "len big {0} {1}", new Object[]{t, getFileName()});
                }
                
                off += t.len;
                fileOff += t.len;
                // After an undefined-length OB, exitNow makes hasMoreTags return false, so nothing
                // more is parsed from this stream.
                if (t.vrep == vr.ob && t.len == -1) {	// OB of undefined length: stop parsing
                    exitNow = true;
                    Tap.log.log(Level.WARNING, "{0}: vr is ob and t.len == -1; no more data will be parsed {1}", new Object[]{tagValue.atToString(t.group, t.element), getFileName()});
                }
            }
        } catch (Exception ex) {
            String errmsg = "Error during readValue(" + t + "): " + getFileName();
            clearFile();
            // Any failure closes the stream, so setFile must be called again before further reads.
            throw new RuntimeException(errmsg, ex);
        }
    }

    /**
     * Sets byte order and VR encoding on the tag without reading its value. fileOffset and len
     * stay as fill set them.
     */
    private void readPtrValue(tagValue t)		// sequence data behind references isn't supported
	{
		if (t.vrep == vr.sq) {
			clearFile();
			throw new IllegalArgumentException("Reference For Sequences Not Supported > " + tagValue.atToString(t.group, t.element));
		}
		if (t.group == 0x7fe0 && t.element == 0x10 && forceBigEndianImage)
			t.setLittleEndian(false);
		else
			t.setLittleEndian(littleEndian);
		t.setExplicitVR(explicitVR);
		skip(t.len);
		// skip only moves within the buffer and the stream, so fileOff is advanced here.
		fileOff += t.len;
	}

	/* Skips the value of a tag; elements nested in sequences are still read to find where they end. */
    private void skipValue(tagValue t)
	{
		if (t.vrep == vr.sq) {
            int seq_end = (t.len != -1) ? (fileOff + t.len) : Integer.MAX_VALUE;

            while (fileOff < seq_end && hasMoreTags()) {	// for each item
                refill(8);
                int seqGroup = read16();
                int seqElem = read16();
                int itemlen = read32();
                if ((seqGroup == 0xfffe && seqElem == 0xe0dd)) {	//sequence delim.
                    break;
                }
                int item_end = (itemlen != -1) ? (fileOff + itemlen) : Integer.MAX_VALUE;
                while (fileOff < item_end && hasMoreTags()) {	// each element of the item
                    tagValue st = new tagValue();
                    readtag(st);
                    if (st.group == 0xfffe && st.element == 0xe00d) {
                        read32();
                        break;
                    }
                    readVR(st);
                    refill(st.len);
                    readValueRecursively(st);		// sets value in st
                    int old_off = fileOff;
                    if (fileOff != old_off) {
                        item_end -= (old_off - fileOff);
                        seq_end -= (old_off - fileOff);
                    }
                }
            }
            if (parsingUnknownSequenceAsImplicit) {
                explicitVR = true;
                parsingUnknownSequenceAsImplicit = false;
            }
        } else {
            refill(t.len);
            off += t.len;
            fileOff += t.len;
        }
	}

    private final int readVR()
	{
		int t1 = ((int)(data[off++])) & 0xff;
		int t2 = ((int)(data[off++])) & 0xff;
		fileOff += 2;
		// The two VR characters are always combined high byte first, whatever the byte order; "OB"
		// gives 0x4F42.
		return (t1 << 8) | t2;	// unsigned short upshift
	}
	
    private final int read16()
	{
		int res;
		fileOff += 2;
		// Bytes 10 00 give 0x0010 in little endian and 0x1000 in big endian. The result is always
		// between 0 and 65535.
		if (littleEndian)
			res = (((int)(data[off++])) & 0xff) | ((((int)(data[off++])) & 0xff) << 8);
		else
			res = ((((int)(data[off++])) & 0xff) << 8) | (((int)(data[off++])) & 0xff);
		return res;
	}

    private final int read32()
	{
		int t1 = ((int)(data[off++])) & 0xff;
		int t2 = ((int)(data[off++])) & 0xff;
		int t3 = ((int)(data[off++])) & 0xff;
		int t4 = ((int)(data[off++])) & 0xff;
        fileOff += 4;
		long acc = 0;
		// Bytes FF FF FF FF give -1, which callers treat as undefined length. Any value of 2^31 or
		// more comes back negative.
		if (littleEndian)
			acc = t1 | (t2 << 8) | (t3 << 16) | (t4 << 24);
		else
			acc = (t1 << 24) | (t2 << 16) | (t3 << 8) | t4;
		return (int)(acc & 0xffffffff);
	}
	
	/**
	 * Returns true if there are more tags to parse in the dicom stream.
	 * @return boolean value.
	 */
    public boolean hasMoreTags()
	{
        if (exitNow) {
            return false;
        }
        int bytesUnparsed = bytesInData - off;
        // Returns true while the stream has not ended or unparsed bytes remain. This does not
        // guarantee that a whole tag is left.
        if (!(noMoreData && (bytesUnparsed <= 0))) {
            // not end of file, there is more to do
            return true;
        }
        Tap.log.log(Level.FINE, "No More Data = {0}, Bytes Unparsed = {1}, {2}", new Object[]{Boolean
                    .toString(noMoreData), Integer.toString(bytesUnparsed), getFileName()});
        return false;
	}

    /** Reads the headers of all remaining tags, skipping their values. */
	public tagValue[] getTags()
	{
		int maxTags = 200;
        tagValue[] rtv;
        int j=0;
        tagValue[] tv = new tagValue[maxTags];
        while (hasMoreTags()) {
            // Capacity grows in steps of 100 from 200. With 250 tags the array is enlarged to 300
            // at j = 200, and the returned copy has length 250.
            if (j == maxTags) {
                maxTags += 100;
                tagValue[] ntv = new tagValue[maxTags];
                System.arraycopy(tv, 0, ntv, 0, j);
                tv = ntv;
            }
            tv[j++] = skipNext();
        }
        rtv = new tagValue[j];
        System.arraycopy(tv, 0, rtv, 0, j);
        return rtv;
	}

    /**
     * This function will fill the tagValues of the tags that are sent to it.
     * Note that the tags MUST be in ascending order by a combination of group and element positions.
     * i.e., by 0004,0000 < 0004,0002 < 0008,0000 etc.
     * This is used when one wants to parse only a subset of the tags in a file.
     * @param tags tagValue[] of tags to populate.
     */
    public void fill(tagValue[] tags)
	{
		tagValue t = new tagValue();
		int fill = 0;

		for (int i = 0; i < tags.length; i++) {
			tags[i].prepareToFill();
		}
		// This is a single forward pass: the index into tags only grows. Requested tags must be
		// sorted, and a duplicate of an already filled tag is passed over without being filled.
		while (fill < tags.length && hasMoreTags()) {
			if (syntaxLock)
				readtag(t);
			else
				guessReadTag(t);
			readVR(t);
			if (t.len > BIG_LEN) {
				Tap.log.log(Level.INFO, "big > {0} {1}", new Object[]{t, getFileName()});
			}
			boolean readit = false;
			while (fill < tags.length && tags[fill].group < t.group)
				fill++;
			// Every remaining requested tag has a lower group than the current file tag, so none
			// can still appear.
			if (fill == tags.length) {
				break;
			}
			if (tags[fill].group == t.group) {
				while (fill < tags.length && tags[fill].group == t.group && tags[fill].element < t.element)
					fill++;
				if (fill == tags.length)
					return;
				// vrep and len come from the file, not from the caller's tagValue.
				if (tags[fill].element == t.element) {
					tags[fill].vrep = t.vrep;	// finish t, then readValue into t;
					tags[fill].len = t.len;
					readit = true;
				}
			}
			if (readit) {
				tags[fill].fileOffset = t.fileOffset;
				// When fillValue is false only the position and encoding are recorded; the value
				// bytes are skipped.
				if (tags[fill].fillValue) {
					refill(tags[fill].len);
					readValue(tags[fill]);
				} else
					readPtrValue(tags[fill]);
				fill++;
			} else {
				// Unrequested sequences are still walked item by item, because their end may only
				// be known from a delimiter.
				skipValue(t);
			}
		}
	}

	/**
	 * Makes sure the buffer holds at least the given number of bytes
	 * beyond the current offset, growing it and reading from the stream as needed.
	 * 
	 * @param bytesToUse used number of bytes.
	 */
	private void refill(int bytesToUse)
	{
        int bytesUnparsed;
        long planToRead;
        // The extra 12 bytes cover the longest header that can follow the value: a 4-byte tag, a
        // 2-byte VR, 2 reserved bytes and a 4-byte length.
        long planToUse = (long) bytesToUse + 12;
        
        try {
            bytesUnparsed = bytesInData - off;
            if (bytesUnparsed < 0) {
                bytesUnparsed = 0;
            }
            if ((bytesUnparsed < minLeft) || (bytesUnparsed <= planToUse)) {
                if (planToUse > BIG_LEN) {
                    Tap.log.log(Level.FINEST, "Plan to use {0} bytes: {1}", new Object[]{Long.toString(planToUse), getFileName()});
                }
                /* push bytes back to start of buffer */
                if (off > 0 && bytesUnparsed > 0) {
                    System.arraycopy(data, off, data, 0, bytesUnparsed);
                }
                // Example: readBlock 512, planToUse 1012 and 100 bytes unparsed leave 912 missing,
                // which exceeds 512, so 512 + 912 = 1424 bytes are requested and the buffer ends
                // up holding 1524.
                if (planToUse - bytesUnparsed > readBlock) {
                    planToRead = readBlock + planToUse - bytesUnparsed;
                } else {
                    planToRead = readBlock;     // pull a few bytes in.
                }
                fillBuffer(bytesUnparsed, bytesUnparsed + planToRead);
                off = 0;
            }//if needMoreData
        } catch (IOException ioex) {
            String errmsg = "Error while reading DICOM file/stream: " + getFileName();
            clearFile();
            throw new RuntimeException(errmsg, ioex);
        } catch (Exception ex) {
            String errmsg = "Error during refill: " + getFileName();
            clearFile();
            throw new RuntimeException(errmsg, ex);
        }
    }
	
	/**
	 * Reads from the stream until the buffer holds the wanted number of bytes
	 * or the stream ends, growing the buffer only as data actually arrives.
	 */
	private void fillBuffer(int buffered, long wanted) throws IOException
	{
        bytesInData = buffered;
        while (bytesInData < wanted && !noMoreData) {
            if (bytesInData >= buffSize) {
                // Grows by doubling, capped at the wanted size and at Integer.MAX_VALUE - 8. From
                // 8192 with 20000 wanted the buffer becomes 16384 and then 20000. If no growth is
                // possible the loop stops with fewer bytes than wanted.
                int newSize = (int) Math.min(Math.min(wanted, 2L * buffSize), Integer.MAX_VALUE - 8);
                if (newSize <= buffSize) {
                    break;
                }
                byte[] newdata = new byte[newSize];
                System.arraycopy(data, 0, newdata, 0, bytesInData);
                data = newdata;
                buffSize = newSize;
            }
            readData(bytesInData, (int) Math.min(buffSize - bytesInData, wanted - bytesInData));
        }
	}

	/**
	 * Skips bytes, using buffered data first and the stream for the rest.
	 * @param bytesToSkip bytes to skip within range.
	 */
	private void skip(int bytesToSkip)
	{
        int bytesUnparsed;
        int skip;
        int n;
        
        try {
            bytesUnparsed = bytesInData - off;
            if (bytesUnparsed < 0) {
                bytesUnparsed = 0;
            }
            if (bytesUnparsed >= bytesToSkip) {
                // skip within currently buffered stream
                System.arraycopy(data, off + bytesToSkip, data, 0, bytesUnparsed - bytesToSkip);
                off = 0;
                bytesInData = bytesUnparsed - bytesToSkip;
            } else { // bytesUnparsed < bytesToSkip
                off = 0;
                bytesInData = 0;
                skip = 0;
                do {
                    // InputStream.skip may return 0 before the end of the stream. A single read()
                    // tells end of data apart from a stall, and the byte it reads counts as
                    // skipped.
                    n = (int) istream.skip(bytesToSkip - bytesUnparsed - skip);
                    if (n <= 0) {
                        if (istream.read() < 0) {
                            noMoreData = true; // only reachable if bytesUnparsed < bytesToSkip
                        } else {
                            n = 1;
                        }
                    }
                    if (n > 0) {
                        skip += n;
                    }
                } while ((skip < bytesToSkip - bytesUnparsed) && !noMoreData);
            }
        } catch (IOException ioex) {
            String errmsg = "Error while reading DICOM file/stream: " + getFileName();
            clearFile();
            throw new RuntimeException(errmsg, ioex);
        }
        // Tops the buffer back up to at least minLeft bytes after the skip.
        refill(0);	// see if I need more data now
    }

    /**
     * Retrieves a value from a sequence value, reading tag numbers in base 10.
     * @param value the sequence value to search.
     * @param match the path to match.
     * @return an Object.
     */
    @Deprecated
	public static Object extractFromSequence(Object value, String match)
	{
        tagValue tv = new tagValue();
        tv.value = value;
		return getFromSequence(tv, match, 10);
	}

    /**
     * Retrieve a specific tag value from a (possibly nested) sequence.
     * The path alternates item indexes in brackets and tags in parentheses,
     * e.g. "[0](0x0040,0x1108)"; tag numbers are parsed with Integer.decode.
     *
     * @param tv The sequence tagValue.
     * @param match The path to the wanted value.
     * @return the value found, or null.
     */
    public static Object getFromSequence(tagValue tv, String match) {
        Object retval = tv.value;
		// The first character is dropped, then the path is split on runs of brackets and
		// parentheses. "[0](0x0040,0x1108)" splits into "0" and "0x0040,0x1108"; the trailing
		// empty piece is discarded by split.
		String[] split = match.substring(1).split("[\\[\\]\\(\\)]+");	// either []'s or ()'s
		Object[] item;
		for (int i = 0; i < split.length && retval != null; i++) {
			if (0 != (i & 1)) {	// odd -> selector
				item = (Object[])retval;
				retval = null;
				for(int j = 0; j < item.length; j++) {
					tagValue elem = (tagValue) item[j];
					String[] ge = split[i].split(",");
					// Integer.decode reads a leading 0 as octal, so "0040" would mean 32. Hex
					// numbers need a 0x prefix.
					if (elem.is(Integer.decode(ge[0].trim()), Integer.decode(ge[1].trim()))) {
						retval = elem.value;
						break;
					}
				}
			} else {	// even -> index
				Object[] sq = (Object[])retval;
				// An item number out of range throws ArrayIndexOutOfBoundsException. A tag that no
				// item holds makes the method return null.
				int itemNo = Integer.parseInt(split[i]);
				retval = sq[itemNo];
			}
		}
		return retval;
    }

    /**
     * Retrieve a specific tag value from a (possibly nested) sequence.
     * The path alternates item indexes in brackets and tags in parentheses,
     * e.g. "[0](0040,1108)" with radix 16.
     *
     * @param tv The sequence tagValue.
     * @param match The path to the wanted value.
     * @param radix The radix of the tag numbers in the parentheses.
     * @return the value found, or null.
     */
    public static Object getFromSequence(tagValue tv, String match, int radix) {
        Object retval = tv.value;
        String[] split = match.substring(1).split("[\\[\\]\\(\\)]+"); // either []'s or ()'s
        Object[] item;
        int i, j, itemNo;
        for (i = 0; i < split.length && retval != null; i++) {
            if (0 != (i & 1)) { // odd -> selector
                item = (Object[]) retval;
                retval = null;
                for (j = 0; j < item.length; j++) {
                    tagValue elem = (tagValue) item[j];
                    String[] ge = split[i].split(",");
                    // With radix 16, "(0040,1108)" selects group 0x40, element 0x1108.
                    if (elem.is(Integer.parseInt(ge[0].trim(), radix), Integer.parseInt(ge[1].trim(), radix))) {
                        retval = elem.value;
                        break;
                    }
                }
            } else { // even -> index
                Object[] sq = (Object[]) retval;
                itemNo = Integer.parseInt(split[i]);
                retval = sq[itemNo];
            }
        }
        return retval;
    }
        
    /**
     * No longer intended for use.
     *
     * @param pn The input string.
     */
    @Deprecated
    public static String formatPNtoScreen(String pn) {
        return formatPNtoScreen( pn, false);
    }

    /**
     * No longer intended for use.
     *
     * @param pn The input string.
     * @param lastNameFirst A boolean value.
     */
    @Deprecated
    public static String formatPNtoScreen(String pn, boolean lastNameFirst) {
        if (pn == null) {
            return null;
        }
        // Name components are separated by '^'. For example, "A^B^C" becomes "B C A" in both
        // modes, and the two modes differ only when there are two components. Names with more than
        // five components are returned unchanged.
        String[] names = pn.split("\\^");
        if (lastNameFirst) {
            switch (names.length - 1) {	// change of ordering
                case 0:
                    return pn;
                case 1:
                    return names[0] + " " + names[1];
                case 2:
                    return names[1] + " " + names[2] + ' ' + names[0];
                case 3:
                    return names[3] + " " + names[1] + " " + names[2] + ' ' + names[0];
                case 4:
                    return names[3] + " " + names[1] + " " + names[2] + ' ' + names[0] + " " + names[4];
            }
        } else {
            switch (names.length - 1) {
                case 0:
                    return pn;
                case 1:
                    return names[1] + " " + names[0];
                case 2:
                    return names[1] + " " + names[2] + ' ' + names[0];
                case 3:
                    return names[3] + " " + names[1] + " " + names[2] + ' ' + names[0];
                case 4:
                    return names[3] + " " + names[1] + " " + names[2] + ' ' + names[0] + " " + names[4];
            }
        }
        return pn;
    }

    /**
     * Shared tag dictionary, loaded once.
     */
    public static jdbDicomDict dict = new jdbDicomDict();

    public static jdbDicomDict getDictionary() {
       return dict;
    }

    public static void addTag(int group, int element, String description, int vr, String vm) {
        dict.addTag(group, element, description, vr, vm);
        // Update the JDT dictionary.
        try {
            int location = DDictBase.lookupDDict(group, element);
            // Integer.MAX_VALUE from lookupDDict is taken to mean the tag is absent, so existing
            // entries are never replaced. A failure here is only logged; the parser's own
            // dictionary has already been updated.
            if (Integer.MAX_VALUE == location) {
                DDictBase.addEntry(new DDictEntry(group, element, JdtExtension.tapToJdtVr(vr), description, vm));
            }
        }  catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to update JDT dictionary: ", e);
        }
    }

    private static int getVR(int g, int e) {
        return dict.getVR(g, e);
    }


    // Elements of undefined length with no known VR (other than pixel data)
    // are treated as sequences.
    private static void checkSQVR(tagValue t, boolean explicit, String filename) {
        // Pixel data is left out because encapsulated pixel data also has undefined length without
        // being a sequence.
        if (t.len == -1 && t.group != 0x7fe0 && t.vrep == 0) {
            Tap.log.log(Level.WARNING, "{0}: ({1}) sequence of undefined length {2}", new Object[]{tagValue.atToString(t.group, t.element), explicit ? "explicit VR" : "implicit VR", filename});
            t.vrep = vr.sq;	// SQ
        }
    }

    private PrintWriter out = null;

    private void printStack(String msg) {
        try {
            if (out == null) {
                out = new PrintWriter(new FileOutputStream(SimpleUtilities.getTempDir()
                        + File.separator + "parserlog"));
            }
            out.println(msg + " ... In thread " + Thread.currentThread().getName());
            StackTraceElement[] stelems = (new Exception()).getStackTrace();
            // Frame 0 is printStack itself, so the two lines printed are its callers.
            for (int i = 1; i < 3; i++) {
                out.println("\ttrace[" + i + "]= " + stelems[i]);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void dbg(String s) {
        System.out.println(s);
    }

    /* just a utility routine that prints a sequence */
    public static void printSequence(String indent, tagValue tv) {
        Object[] item;
        // Expects tv.value to be a sequence value as built by readValueRecursively. Nested
        // sequences get the item path added to the indent.
        Object[] sq = (Object[])tv.value;
        for (int i = 0; i < sq.length; i++) {
            item = (Object[])sq[i];
            System.out.println(indent + "------beg seq------");
            for(int j = 0; j < item.length; j++) {
                tagValue elem = (tagValue) item[j];
                System.out.println(indent + i + ">" + elem);
                if (elem.vrep == vr.sq) {
                    printSequence(indent + i + ".", elem);
                }
            }
        }
        System.out.println(indent + "------end seq------");
    }

    /**
     * Simple tester method; fully and then partially parses each file
     * given on the command line and prints the tags and timings.
     *
     * @param args A list of file names.
     */
    public static void main (String [] args) {
        int i;
        long t1;
        if (args.length == 0) {
            System.out.println("No files to parse");
            return;
        }
        String[] str = args;
        System.out.println("FILE(S) TO PARSE:");
        for (i = 0; i < str.length; i++) {
            System.out.println("     " + str[i]);
        }

        try {
            dicomParser dp = new dicomParser();
            int j, count;
            int toRead = 55000;
            tagValue[] tv = new tagValue[toRead];
            // testing entire file parse
            for (i = 0; i < str.length; i++) {
                System.out.println("Parsing File: " + str[i]);
                t1 = System.currentTimeMillis();
                dp.setFile(str[i]);
                count = 0;
                while (dp.hasMoreTags()) {
                    tv[count] = dp.readNext();
                    count++;
                }
                t1 = System.currentTimeMillis() - t1;
                System.out.println("time to read = " + t1 / 1000.0 + "sec");
                System.out.println("-----------------");
                for (j = 0; j < count; j++) {
                    if (tv[j].vrep != vr.sq) {
                        System.out.println(tv[j]);
                    } else if (tv[j] != null) {
                        System.out.println(tv[j]);
                        printSequence("", tv[j]);
                    }
                }
                System.out.println("-----------------");
                dp.clearFile();
            }
            // testing selected tagValue parse
            int[][] tags = {
                {0x8,  0x5},
                {0x8, 0x16},
                {0x10, 0x10},
                {0x10, 0x20},
                {0x10, 0x30},
                {0x20, 0xd}
            };
            tagValue[] tget = new tagValue[tags.length];
            // The same tget array is reused for every file; fill calls prepareToFill on each entry
            // before parsing.
            for (i = 0; i < tags.length; i++) {
                tget[i] = new tagValue(tags[i][0], tags[i][1]);
            }

            for (i = 0; i < str.length; i++) {
                System.out.println("Partially Parsing File: " + str[i]);
                t1 = System.currentTimeMillis();
                dp.setFile(str[i]);
                dp.fill(tget);
                dp.clearFile();
                t1 = System.currentTimeMillis() - t1;
                System.out.println("part read time = " + t1 / 1000.0);
                System.out.println("-----------------");
                for (j = 0; j < tget.length; j++) {
                    System.out.println(tget[j]);
                }
                System.out.println("-----------------");
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
