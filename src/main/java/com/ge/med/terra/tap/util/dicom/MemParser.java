/*
 * Loads a whole DICOM stream into a byte array and walks it element by element, using two cursors:
 * off indexes the buffer and fileOff is the position recorded as each element's fileOffset. A
 * setFile overload must run first; it finds the "DICM" marker or probes the first element to pick
 * a byte order. readNext, skipNext, getTags and fill then read a tag header (readtag, or
 * guessReadTag until syntaxLock is set), then readVR for the VR and length, then readValue,
 * skipValue or readPtrValue. Transfer-syntax state can change mid-stream, when the values of
 * (0002,0010) and (0008,0005) are peeked. The done flag ends iteration once pixel data (7FE0,0010)
 * has been passed.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.Tap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class MemParser extends dicomParser {

	/**
	 * Byte order used by read16 and read32. setFile and guessReadTag flip it when a tag looks
	 * wrong, and the explicit big-endian transfer syntax UID clears it.
	 */
	boolean little_endian;

	/**
	 * When true, readVR reads two VR characters from the stream. Group 2 is read explicitly
	 * regardless, unless brokenGroup2 is set.
	 */
	boolean explicitVR;

	/**
	 * Set when the first transfer syntax UID compared in readVR is seen; pixel data (7FE0,0010) is
	 * then handed over as big-endian whatever little_endian says.
	 */
	boolean forceBigEndianImage = false;

	 /**
	  * Once true, tag headers are read by readtag without byte-order guessing; guessReadTag sets
	  * it at the first group of 8 or more.
	  */
	 boolean syntaxLock;

	 private int off;

	 /**
	  * Normally moves in step with off, but readPtrValue can advance it alone; sequence and item
	  * end positions are computed against it.
	  */
	 private int fileOff;

	 /**
	  * Set when (0002,0000) lacks a UL VR; from then on readVR takes the implicit path for every
	  * tag, group 2 included.
	  */
	 boolean brokenGroup2;

	private byte[] data;

	private boolean done = false;

	private int bytesInData;

    String fileName = null;
    
    /**
     * Trimmed value of (0008,0005), passed to setData. It is null when noI18N is set, when the
     * value is empty, or when it is one of the two ISO_IR 100 spellings.
     */
    private String tag_8_5 = null;
	/**
	 * Constructor 
	 * You must call setFile() before attempting to use any of the methods.
	 * @see #setFile
	 */
	public MemParser() {
		// Leaves data unset; the parser cannot read until a setFile overload supplies bytes.
		resetflags();
	}

	/**
	 * Called by setFile(byte[]), so one parser can be reused across files as main does:
	 * little-endian, explicit VR, unlocked, offsets at zero.
	 */
	private final void resetflags(){
		little_endian = true;
		tag_8_5 = null;

		explicitVR = true;
		syntaxLock = false;
		off = 0;
		fileOff = 0;
		brokenGroup2 = false;
	}
	
	/**
	 * Shared by all instances; getVR uses it to look up VRs for implicit-VR elements, and
	 * getDictionary returns it.
	 */
	static jdbDicomDict dict = new jdbDicomDict();

	/**
	 * Create a parser and make it ready for use by providing
	 * a fileInputStream to open.  The fileInputStream
	 * should have just be opened does not need to
	 * be closed.
	 */
	public MemParser(FileInputStream is) throws FileNotFoundException {
		setFile(is);
	}
	/**
	 * Create a parser and make it ready for use by providing a
	 * a path to a file.
	 */
	public MemParser(String fn) throws FileNotFoundException {
		setFile(fn);
	}

	/**
	 * Create a parser and make it ready for use by providing the
	 * data as a byte array
	 */
	public MemParser(byte[] data) {
		setFile(data);
	}

	/**
	 * provide a fileName for parsing.  In this usage the file will be opened and read into
	 * a byte array.
	 */
	@Override
	public void setFile(String fn) throws FileNotFoundException {
		// fileName is kept for updatePart10InLine, which reopens the file to write into it. read
		// may return fewer bytes than asked, so the loop continues until len bytes arrive; end of
		// stream before that throws. An IOException is rethrown as a RuntimeException carrying
		// only its message.
		try {
			fileName = fn;
			File f = new File(fn);
			int len = (int) f.length();
			int read = 0;
			int act;
			byte[] data = new byte[len];
			FileInputStream fileStr = new FileInputStream(fn);
			while ((read < len)) {
				if (((act = fileStr.read(data,read,len-read)) < 0)) {
					fileStr.close();
					throw new RuntimeException("Could not read \"" + fn + "\"");
				}
				read += act;
			}
			fileStr.close();
			setFile(data);
		} catch (IOException ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	@Override
	public void clearFile() {
	}

	/**
	 * Make it ready for use by providing a InputStream which is connected to dicom data.
	 * This usage will require reading the file into a byte[] and then reparsing. If possible
	 * use a file location or a byte array.
	 */
	@Override
	public void setFile(InputStream is) throws FileNotFoundException {
		try {
			// Starts at 512 KiB and doubles whenever full; a 1.5 MiB stream grows 512K to 1M to
			// 2M, then is trimmed to exactly 1.5 MiB. The stream is read to its end but not closed
			// here.
			byte[] buff = new byte[512 * 1024];
			int start = 0;
			int len = buff.length;
			int read;
			while ((read = is.read(buff, start, len - start)) >= 0) {
				start += read;
				if (start == len) {
					byte[] newBuff = new byte[buff.length * 2];
					System.arraycopy(buff, 0, newBuff, 0, buff.length);
					buff = newBuff;
					len = buff.length;
				}
			}
			byte[] newBuff = new byte[start];
			System.arraycopy(buff, 0, newBuff, 0, start);
			setFile(newBuff);
		} catch (IOException ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * provide a complete byte array which contains DICOM data for parsing.
	 */
	public void setFile(byte[] data) {
		resetflags();
		this.data = data;
		bytesInData = data.length;
		this.done = false;
		// Tries the marker at offset 0, then after a 128-byte preamble at 128; the second test
		// needs at least 132 bytes. Parsing then starts just past the marker.
		if ((new String(data, 0, 4)).equals("DICM")) {
			off = 4;
			fileOff = 4;
			return;
		}
		if ((new String(data, 128, 4)).equals("DICM")) {
			off = 128 + 4;
			fileOff = 128 + 4;
			return;
		}
		// With no marker, the first element is parsed with the default guess. A group length
		// (0000,0000) of length 4, or a group-8 element below 0xff, counts as a match, and off is
		// rewound to 0 so parsing restarts from the beginning.
		tagValue t = new tagValue();
		read(t);
		if ((t.group == 0) && (t.element == 0) && (t.len == 4)) {
			off = 0;
			fileOff = 0;
			explicitVR = false;
			if (t.group == 8)
				syntaxLock = true;
			return;
		}
		if ((t.group == 8) && (t.element < 0xff)) {
			off = 0;
			fileOff = 0;
			if (t.group == 8)
				syntaxLock = true;
			return;
		}
		// Otherwise the next element is read with the opposite byte order; if that also fails to
		// match, the data is rejected.
		little_endian = !little_endian;
		read(t);
		if (((t.group == 0) && (t.element == 0) && (t.len == 4))
				|| ((t.group == 8) && (t.element < 0xff))) {
			off = 0;
			fileOff = 0;
			if (t.group == 8)
				syntaxLock = true;
			return;
		}
		throw new RuntimeException("not a DICOM file");
	}

	private void readtag(tagValue t) {
		// fileOffset is captured before the four header bytes are consumed, so it points at the
		// tag's first byte.
		t.fileOffset = fileOff;
		t.group = read16();
		t.element = read16();
	}

	private void guessReadTag(tagValue t) {
		t.fileOffset = fileOff;
		t.group = read16();
		t.element = read16();
		// A group above 0x0100 is taken as a byte-order mistake: bytes 08 00 read big-endian give
		// 0x0800, so the cursors back up 4 bytes, the order flips, and the reread gives 0x0008.
		if (t.group > 0x0100) {
			little_endian = !little_endian;
			off -= 4;
			fileOff -= 4;			
			t.group = read16();
			t.element = read16();
		}
		if (t.group >= 8)
			syntaxLock = true;
	}

	private void readVR(tagValue t) {
		// The implicit path takes the VR from the dictionary and a 32-bit length. The (0008,0005)
		// and (0002,0010) values are only peeked at off without advancing; readValue or skipValue
		// still consumes them.
		if ((!explicitVR && (t.group != 2)) || brokenGroup2) {
			t.vrep = getVR(t.group, t.element);
			t.len = read32();
			if ((t.group == 8) && (t.element == 5)) {
				checkLength(t.len);
				tag_8_5 = (new String(data, off, t.len)).trim();
				if (noI18N || 
						(tag_8_5.length() == 0) ||
						tag_8_5.equals("ISO_IR 100") ||
						tag_8_5.equals("ISO 2022 IR 100")) {
					tag_8_5 = null;
				}
			}
			if ((t.group == 2) && (t.element == 16)) {
				checkLength(t.len);
				String str = ((new String(data, off, t.len)).trim());
				if (str.equals("1.2.840.113619.5.2")) {
					forceBigEndianImage = true;
				}
				// The new syntax applies from the next tag onward. Group 2 itself is always parsed
				// explicitly little-endian.
				if (str.equals("1.2.840.10008.1.2")) {
					explicitVR = false;
				} else if (str.equals("1.2.840.10008.1.2.2")) {
					explicitVR = true;
					little_endian = false;
				}

			}
		} else {
			// The two VR characters are packed high byte first into an int; 0 means no VR was
			// read, and the dictionary VR is used instead.
			t.vrep = readVR();
			// A group length without a UL VR is treated as implicit: backing up 2 bytes lets the 4
			// bytes after the tag be read as a 32-bit length.
			if ((t.group == 2) && (t.element == 0) && (t.vrep != vr.ul)) {
				off -= 2;
				fileOff -= 2;
				t.vrep = vr.ul; // 'UL'
				brokenGroup2 = true;
				t.len = read32();
				return;
			}
			if (0 == t.vrep)
				t.vrep = getVR(t.group, t.element);
			// OB, OW, SQ and UN skip 2 reserved bytes before a 32-bit length. UT and OF do the
			// same by discarding a read16. All other VRs carry a 16-bit length.
			if ((t.vrep == vr.ow) || (t.vrep == vr.ob) || (t.vrep == vr.sq)
					|| (t.vrep == vr.un)) {
				off += 2;
				fileOff += 2;
				t.len = read32();
			} else if ((t.vrep != vr.ut) && (t.vrep != vr.of)) {
				t.len = read16();
			} else {
				read16();
				t.len = read32();
			}
			if ((t.group == 8) && (t.element == 5)) {
				checkLength(t.len);
				tag_8_5 = (new String(data, off, t.len)).trim();
				if (noI18N ||
					(tag_8_5.length() == 0) ||
					tag_8_5.equals("ISO_IR 100") ||
					tag_8_5.equals("ISO 2022 IR 100")) {
					tag_8_5 = null;
				}
			}
			if ((t.group == 2) && (t.element == 16)) {
				checkLength(t.len);
				String str = ((new String(data, off, t.len)).trim());
				if (str.equals("1.2.840.113619.5.2")) {
					if(Tap.logLevel >= Tap.LEVEL_WARNING) {
						Tap.log.warning("odd transfer");
					}
					forceBigEndianImage = true;
					explicitVR = false;
				}
				if (str.equals("1.2.840.10008.1.2")) {
					explicitVR = false;
				} else if (str.equals("1.2.840.10008.1.2.2")) {
					explicitVR = true;
					little_endian = false;
				}
			}
		}
	}

	private void readPtrValue(tagValuePtr t) {
		// Records the position, byte order and VR needed to reach the value later, instead of
		// copying its bytes.
		t.setOffset(fileOff);
		t.setLittleEndian( little_endian );

		if ( t.vrep == vr.sq ) {
			throw new Error("REFRENCE FOR SEQUENCES NOT SUPPORTED >"+t.group+","+t.element);
		}
		if( t.group == 0x7fe0 && t.element == 0x0010 &&
					forceBigEndianImage ) {
			t.setLittleEndian( false );
		}
		t.setExplicitVR( explicitVR );

		// pixel data of undefined length keeps the buffer position, only the file offset advances
		if(t.len == 0xffffffff && t.group == 0x7fe0 && t.element == 0x0010) {
		}
		else {
			// Other values must fit in the remaining buffer; both cursors then move past the
			// value.
			checkLength(t.len);
			off += t.len;
		}
		fileOff += t.len;
	}

	private void readValue(tagValue t) {
		// Each item header (group, element, 32-bit length) is read directly; the sequence
		// delimiter (FFFE,E0DD) ends it. An undefined length (0xffffffff, read as -1) sets the end
		// to Integer.MAX_VALUE, so only delimiters stop the loops. The value becomes an Object[]
		// of items, each an Object[] of tagValue.
		if (t.vrep == vr.sq) {
			int seq_end = (t.len != 0xffffffff) ? fileOff + t.len
					: Integer.MAX_VALUE;
			ArrayList seq = new ArrayList(10);
			while (fileOff < seq_end) {
				int seqGroup = read16();
				int seqElem = read16();
				int itemlen = read32();
				if ((seqGroup == 0xfffe) && (seqElem == 0xe0dd))
					break;
				ArrayList item = new ArrayList(10);
				int item_end = (itemlen != 0xffffffff) ? fileOff + itemlen
						: Integer.MAX_VALUE;
				while (fileOff < item_end) {
					tagValue st = new tagValue();
					readtag(st);
					// The item delimiter's 4-byte length is consumed before leaving the item.
					if ((st.group == 0xfffe) && (st.element == 0xe00d)) {
						read32();
						break;
					}
					readVR(st);
					// Recursion handles nested sequences to any depth.
					readValue(st);
					item.add(st);
					int old_off = fileOff;
					if (fileOff != old_off) {
						int rlen = old_off - fileOff;
						item_end -= rlen;
						seq_end -= rlen;
					}
				}
				seq.add(item.toArray());
			}
			t.value = seq.toArray();
			return;
		}


		// The length check is skipped only for undefined-length pixel data.
		if (t.len != 0xffffffff || t.group != 0x7fe0 || t.element != 0x0010) {
			checkLength(t.len);
		}
		// A value is attached only when it fits before the end of the buffer; otherwise a message
		// is printed, the value stays unset, and both cursors still advance.
		if (t.len < data.length - off) {
			if( t.group == 0x7fe0 && t.element == 0x0010 &&
						forceBigEndianImage ) {
				t.setData( data, off, false, explicitVR, tag_8_5);
			}
			else {
				t.setData(data, off, little_endian, explicitVR, tag_8_5);
			}
		} else {
			System.out.println("len big "+" ("+t.group+","+t.element+")["+vr.toString(t.vrep)+"]"+t.len);
		}
		off += t.len;
		fileOff += t.len;
	}

	/**
	 * predicate, returns true if the parser has more data to read.
	 */
	@Override
	public boolean hasMoreTags() {
		// Debug output once fewer than 1000 bytes remain. Iteration ends at the exact end of data
		// or once pixel data has been passed.
		if ((bytesInData - off) < 1000)
			System.out.println("bytesInData=" + bytesInData + " off" + off
				+ " - = " + (bytesInData - off));
		if ((bytesInData - off) == 0)
			return false;
		if (done)
			return false;
		return true;
	}

	private void skipValue(tagValue t) {
		// Walks sequences with the same traversal as readValue, reusing one tagValue. Elements
		// nested in items are still parsed with readValue, only to move the cursors.
		if (t.vrep == vr.sq) {
			int seq_end = (t.len != 0xffffffff) ? fileOff + t.len
					: Integer.MAX_VALUE;
			tagValue st = new tagValue();
			while (fileOff < seq_end) {
				int seqGroup = read16();
				int seqElem = read16();
				int itemlen = read32();
				if ((seqGroup == 0xfffe) && (seqElem == 0xe0dd))
					break;
				int item_end = (itemlen != 0xffffffff) ? fileOff + itemlen
						: Integer.MAX_VALUE;
				while (fileOff < item_end) {
					readtag(st);
					if ((st.group == 0xfffe) && (st.element == 0xe00d)) {
						read32();
						break;
					}
					readVR(st);
					readValue(st);
					int old_off = fileOff;
					if (fileOff != old_off) {
						int rlen = old_off - fileOff;
						item_end -= rlen;
						seq_end -= rlen;
					}
				}
			}
			return;
		}
		if (t.len != 0xffffffff || t.group != 0x7fe0 || t.element != 0x0010) {
			checkLength(t.len);
		}
		off += t.len;
		fileOff += t.len;
	}

	/**
	 * Used only by setFile to probe the first element.
	 */
	private void read(tagValue t) {
		if (syntaxLock)
			readtag(t);
		else
			guessReadTag(t);
		readVR(t);
		readValue(t);
	}

	/**
	 * Get all tags that are in the current file.  
	 * If there are no more tags available a zero length array will be returned.  The
	 * parser will be positioned at the end of the file and the state can not be 
	 * reset without resetting the file.
	 */
	@Override
	public tagValue[] getTags() {
		// Grows by 100 from 200: 250 elements grow the array to 300 at the 201st, then trim it to
		// 250. Because skipNext is used, entries hold headers, VR and length but no value.
		int maxTags = 200;
		tagValue[] tv = new tagValue[maxTags];
		int j = 0;
		while (hasMoreTags()) {
			if (j == maxTags) {
				maxTags += 100;
				tagValue[] ntv = new tagValue[maxTags];
				System.arraycopy(tv, 0, ntv, 0, j);
				tv = ntv;
			}
			tv[j++] = skipNext();
		}
		tagValue[] rtv = new tagValue[j];
		System.arraycopy(tv, 0, rtv, 0, j);
		return rtv;
	}

	/**
	 * fill the provided tags.  The DICOM data must be in tag order from smallest to largest.
	 * if the DICOM stream contains a tag which is contained in the array provided, then
	 * its value is added to the array.
	 */

	@Override
	public void fill(tagValue[] tags)  {
		// One forward merge over the stream, so tags must be sorted by group, then element. Values
		// are cleared first so absent tags stay null. Of duplicate entries only the first is
		// filled.
		tagValue t = new tagValue();
		int fill = 0;
		for (int i = 0; i < tags.length; i++)
			tags[i].value = null;
		while ((fill < tags.length) && hasMoreTags()) {
			if (syntaxLock)
				readtag(t);
			else
				guessReadTag(t);
			readVR(t);
			if (t.len > 20000000)
				System.out.println("big >" + t + "  len=" + t.len);
			boolean readit = false;
			// Skips requested tags that sort before the stream's current tag; once the list is
			// exhausted the rest of the stream is left unparsed.
			while ((fill < tags.length) && (tags[fill].group < t.group))
				fill++;
			if (fill == tags.length)
				break;
			if (tags[fill].group == t.group) {
				while ((fill < tags.length) && (tags[fill].group == t.group)
						&& (tags[fill].element < t.element))
					fill++;
				if (fill == tags.length)
					break;
				if (tags[fill].element == t.element) {
					// Length and VR are copied before reading so that readPtrValue can use them.
					tags[fill].len = t.len;
					tags[fill].vrep = t.vrep;
					readit = true;
				}
			}
			if (readit) {
				if( tags[fill] instanceof tagValuePtr ) {
					readPtrValue((tagValuePtr)tags[fill]);
				}
				else {
					readValue(t);
				}
				tags[fill].value = t.value;
				tags[fill].fileOffset = t.fileOffset;
			} else {
				// Tags not requested are skipped over, with no value built.
				skipValue(t);
			}
		}
	}

	private int getVR(int g, int e) {
		return dict.getVR(g, e);		
	}

	private void checkLength(int len) {
		// Rejects any negative length, including the undefined length 0xffffffff, and any length
		// that would run past the buffer.
		if (len < 0 || len > bytesInData - off) {
			throw new RuntimeException("invalid value length " + len + " at offset " + fileOff);
		}
	}

	/**
	 * VR characters are independent of byte order.
	 */
	private final int readVR() {
		int t1 = data[off++] & 0xff;
		int t2 = data[off++] & 0xff;
		fileOff += 2;
		return (t1 << 8 | t2);
	}

	private final int read16() {
		int res;
		fileOff += 2;
		if (little_endian) {
			// Unsigned result: bytes 10 00 give 0x0010 in little-endian and 0x1000 in big-endian.
			res = (data[off++] & 0xff) | ((data[off++] & 0xff) << 8);
		} else {
			res = (data[off++] & 0xff) << 8 | (data[off++] & 0xff);
		}
		return res;
	}

	private final int read32() {
		long acc = 0;
		int t1 = data[off++] & 0xff;
		int t2 = data[off++] & 0xff;
		int t3 = data[off++] & 0xff;
		int t4 = data[off++] & 0xff;
		fileOff += 4;
		if (little_endian) {
			// Built in a long and narrowed to int, so bytes FF FF FF FF give -1, which equals the
			// int literal 0xffffffff used in the undefined-length tests.
			acc = t1 | (t2 << 8) | (t3 << 16) | ((long)t4 << 24);
		} else {
			acc = ((long)t1 << 24) | (t2 << 16) | (t3 << 8) | t4;
		}
		return (int) (acc & 0xffffffffL);	
	}

	/**
	 * Reads the header of the next tag in the stream and skips over its value.
	 */
	@Override
	public tagValue skipNext() {
		// Setting done after pixel data makes hasMoreTags stop, even if bytes remain.
		tagValue t = new tagValue();
		if (syntaxLock)
			readtag(t);
		else
			guessReadTag(t);
		readVR(t);
		skipValue(t);
		if (t.is(0x7fE0, 0x0010))
			done = true;
		return t;
	}
	
	@Override
	public tagValue readNext() {
		// Same as skipNext, except the value is parsed and attached.
		tagValue t = new tagValue();
		if (syntaxLock)
			readtag(t);
		else
			guessReadTag(t);
		readVR(t);
		readValue(t);
		if (t.is(0x7fE0, 0x0010))
			done = true;
		return t;
	}

	/**
	 * Updates the value of a tag in-line on disk for parts of the image stored
	 * in the image header. ("Part 10")
	 * Given value bytes must be no greater than the original value.
	 */
	public void updatePart10InLine(int group, int element, byte[] value) throws IOException {
		// fill locates the tag and its fileOffset. It leaves the parser past that tag, so setFile
		// is needed before parsing again.
		tagValue tv = new tagValue(group, element);
		fill(new tagValue[]{tv});
		if (value==null) {
			throw new IllegalArgumentException("Error updating (0x"+Integer.toHexString(group)+", 0x"+Integer.toHexString(element)+"): "+
					"No value specified!");

		}
		if (tv.vrep == vr.sq) {
			throw new IllegalArgumentException("Error updating (0x"+Integer.toHexString(group)+", 0x"+Integer.toHexString(element)+"): "+
					"Given tag is a sequence; not supported!");
		}
		else if (tv.len<value.length) {
			throw new IllegalArgumentException("Error updating (0x"+Integer.toHexString(group)+", 0x"+Integer.toHexString(element)+"): "+
				"Given value bigger than original!");
		}
		// Skips the header. Explicit OB/OW/SQ/UT/UN: tag 4 + VR 2 + reserved 2 + length 4 = 12
		// bytes. Other explicit VRs: 4 + 2 + 2 = 8 bytes. Implicit: 4 + 4 = 8 bytes.
		long offset=tv.fileOffset;
		offset += 4;
		if (explicitVR) {
			offset += 2;
		}
		if (explicitVR && (tv.vrep == vr.ob || tv.vrep == vr.ow || tv.vrep == vr.sq || tv.vrep == vr.ut
				|| tv.vrep == vr.un)) {
			offset += 4;
		}
		if (explicitVR) {
			offset += 2;
		}
		else {
			offset += 4;
		}
		// Needs a parser built from a file path, since it reopens fileName for writing.
		RandomAccessFile file=new RandomAccessFile(fileName, "rw");
		file.seek(offset);
		file.write(value);
		// A shorter value is padded with zero bytes so the element keeps its original length and
		// later offsets stay valid.
		if (tv.len>value.length) {
			byte[] zeros=new byte[tv.len-value.length];
			for (int i=0;i<zeros.length;i++) {
				zeros[i]=0;
			}
			file.write(zeros);
		}
		file.close();
	}


	/**  test method, takes a list of files as argument, prints their tags and the read times */
	public static void main(String[] args) {
		if (args.length == 0)
			return;
		String[] str = args;
		System.out.println("PARSING:");

		for (int i = 0; i < str.length; i++) {
			System.out.println("     " + str[i]);
		}
		try {
			// Reads every element of each file with readNext into a 500-entry array, prints them,
			// then times a fill of five tags per file.
			MemParser dp = new MemParser();
			int toRead = 500;
			tagValue[] tv = new tagValue[toRead];
			long t1 = System.currentTimeMillis();
			for (int i = 0; i < str.length; i++) {
				dp.setFile(str[i]);
				int count = 0;
				while (dp.hasMoreTags()) {
					tv[count] = dp.readNext();
					count++;
				}
				t1 = System.currentTimeMillis() - t1;
				System.out.println("-----------------");
				for (int j = 0; j < count; j++) {
					if( tv[j].vrep != vr.sq ) {
						System.out.println(tv[j]);
					}
					else {
						if( tv[j] != null ) {
							System.out.println(tv[j]);
							printSequence("",tv[j]);
						}
					}
				}
			}
			System.out.println("time to read = " + t1 / 1000.0 + "sec");

			short[][] tags = {
				{ 8, 0x0016 }, { 0x0010, 0x0010 }, { 0x0010, 0x0020 },
				{ 0x0010, 0x0030 }, { 0x0020,0x000D } };
			tagValue[] tget = new tagValue[tags.length];
			for (int i = 0; i < tags.length; i++) {
				tget[i] = new tagValue(tags[i][0], tags[i][1]);
			}
			t1 = System.currentTimeMillis();
			for (int i = 0; i < str.length; i++) {
				dp.setFile(str[i]);
				dp.fill(tget);
			}
			t1 = System.currentTimeMillis() - t1;
			for (int i = 0; i < tget.length; i++)
				System.out.println(tget[i]);
			System.out.println("part read time = " + t1 / 1000.0);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	public static void printSequence(String indent, tagValue tv) {
		// Prints each item with its index; nested sequences extend the indent with the item index
		// and a dot, e.g. "0.1>".
		Object[] sq = (Object[])tv.value;
		for (int i=0;i<sq.length;i++) {
			Object[] item = (Object[])sq[i];
			System.out.println(""+indent+i+"---------------");
			for(int j=0; j < item.length; j++ ) {
				tagValue elem = (tagValue)item[j];
				System.out.println(""+indent+i+">"+elem);
				if(elem.vrep==vr.sq) {
					printSequence(indent+i+".", elem);
				}
			}
		}
		System.out.println(""+indent+"---------end seq------");

	}


	private final void dbg(String s) {
	}
	
	public static String formatPNtoScreen(String pn) {
		return formatPNtoScreen(pn, false);
	}

	/**
	 * Splits on '^' into up to five parts. "Doe^John" gives "John Doe", or "Doe John" with
	 * lastNameFirst. "A^B^C" gives "B C A" in both modes, and "A^B^C^D" gives "D B C A". A string
	 * without '^' comes back unchanged.
	 */
	public static String formatPNtoScreen(String pn, boolean lastNameFirst) {
		String name = pn;
		String[] names = new String[5];
		int count = 0;
		while (true) {
			int index = name.indexOf('^');
			if (index == -1 || count >= 5)
				break;
			names[count++] = name.substring(0, index);
			names[count] = name.substring(index + 1);
			name = names[count];
		}
		if (lastNameFirst) {
			switch (count) {
				case 0 :
					return pn;
				case 1 :
					return names[0] + ' ' + names[1];
				case 2 :
					return names[1] + ' ' + names[2] + ' ' + names[0];
				case 3 :
					return names[3] + ' ' + names[1] + ' ' + names[2] + ' ' + names[0];
				case 4 :
					return names[3] + ' ' + names[1] + ' ' + names[2] + ' ' + names[0] + ' '
							+ names[4];
			}
		} else {
			switch (count) {
				case 0 :
					return pn;
				case 1 :
					return names[1] + ' ' + names[0];
				case 2 :
					return names[1] + ' ' + names[2] + ' ' + names[0];
				case 3 :
					return names[3] + ' ' + names[1] + ' ' + names[2] + ' ' + names[0];
				case 4 :
					return names[3] + ' ' + names[1] + ' ' + names[2] + ' ' + names[0] + ' '
							+ names[4];
			}
		}
		return pn;
	}
	
	public static jdbDicomDict getDictionary() {
		return dict;
	}

}
