package com.garberex.dicom.dir.jit;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomReader;
import com.garberex.dicom.DicomWriter;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.DirectoryRecordType;
import com.garberex.dicom.dir.JITDicomDirException;
import com.garberex.dicom.dir.ReferencedFileId;
import com.garberex.dicom.dir.impl.ReferencedFileIdImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Directory record that reads its next and child records from the owner's file on demand. Each
 * call opens the file and builds a new instance. Appends are buffered in the owner until it
 * commits.
 */
public class JitDirectoryRecordImpl implements DirectoryRecord {
	
	
	private DirectoryRecord child;
	private DirectoryRecord next;
	
	private DicomObject dicomObject;
	private boolean inUse;
	private DirectoryRecordType type;
	private ReferencedFileId referencedFileId;
	/**
	 * Null for records from the two-argument constructor until setOwner runs; getChild, getNext
	 * and the append methods need it.
	 */
	private JitDicomDir owner;

	// offsets in the DicomDir file of this record's next and child offset values,
	// patched when a record is appended as next sibling or as first child
	private long nextInsertOffset;
	private long childInsertOffset;


	/**
	 * A record not yet in a file: no owner, insert offsets of 0, no referenced file id.
	 * writeRecord supplies owner and offsets when it is appended.
	 */
	public JitDirectoryRecordImpl(DirectoryRecordType type, boolean inUse) {
		dicomObject = new DicomObject();
		this.type = type;
		this.inUse = inUse;
	}
	
	/**
	 * nextInsertOffset and childInsertOffset are absolute file positions of this record's own next
	 * and child offset fields. appendNext and appendChild use them as patch targets.
	 */
	public JitDirectoryRecordImpl(JitDicomDir owner, DicomObject dicomObject, long nextInsertOffset, long childInsertOffset) throws DicomException {
		this.owner = owner;
		this.dicomObject = dicomObject;
		// Any non-zero value of tag 46 counts as in use.
		this.inUse = dicomObject.getI(46) != 0;
		this.type = DirectoryRecordType.get(dicomObject.getS(48));
		try {
			// A record without a usable referenced file id keeps null here rather than failing the
			// read.
			this.referencedFileId = new ReferencedFileIdImpl(dicomObject);
		} catch (DicomException e) {
			//ignore
		}
		// Used as given; callers pass the item start plus the offset the listener found.
		this.nextInsertOffset = nextInsertOffset;
		this.childInsertOffset = childInsertOffset;
	}


	/* (non-Javadoc)
	 * @see com.garberex.dicom.dir.DirectoryRecord#isInUse()
	 */
	public boolean isInUse() {
		return inUse;
	}



	/* (non-Javadoc)
	 * @see com.garberex.dicom.dir.DirectoryRecord#getReferencedFileId()
	 */
	public ReferencedFileId getReferencedFileId() {
		return this.referencedFileId;
	}



	/* (non-Javadoc)
	 * @see com.garberex.dicom.dir.DirectoryRecord#getDirectoryRecordType()
	 */
	public DirectoryRecordType getDirectoryRecordType() {
		return this.type;
	}



	/* (non-Javadoc)
	 * @see com.garberex.dicom.dir.DirectoryRecord#getChild()
	 */
	public DirectoryRecord getChild() {
		
		FileInputStream fis = null;
		try {
			// offset of the first child record
			Long offset = dicomObject.getLong(47, 0);
			// A missing offset and a zero offset both mean there is no child.
			if (offset == null) return null;
			if (offset.longValue() == 0) return null;
			
    	    // Opened per call and closed in finally, so no handle is held between calls.
    	    fis = new FileInputStream(owner.getFile());
			// The stored offset is an absolute file position.
			fis.getChannel().position(offset.longValue());
			
			DicomReader reader = new DicomReader();
			SequenceOffsetListener listener = new SequenceOffsetListener();
			reader.addTagReadListener(listener);
			// Uses the byte order found when the DICOMDIR was read.
			DicomObject object = reader.readSequenceItem(fis, owner.getByteOrder());
	        // Listener offsets are relative to the item start, so they are shifted by offset: an
	        // item at 1000 with its next field at 12 gives 1012.
	        return new JitDirectoryRecordImpl(owner, object, offset.longValue() + listener.getNextOffset(), offset.longValue() + listener.getChildOffset());
		} catch (DicomException e) {
			// getChild declares no checked exceptions, so failures leave as JITDicomDirException.
			throw new JITDicomDirException(e);
		} catch (IOException e) {
			throw new JITDicomDirException(e);
		}
		finally {
			try {
       			if (fis != null) fis.close();
			} catch (IOException e) {
				throw new JITDicomDirException(e);
			}
		}

	}

     /**
     * used by the DicomDir to indicate which DicomDir file is the owner of this record
	 * @param owner
	 */
	public void setOwner(JitDicomDir owner) {
		// writeRecord calls this so an appended record reads and appends through the same file.
		this.owner = owner;
	}

	public void setChild(DirectoryRecord child) {
		this.child = child;
	}

	/* (non-Javadoc)
	 * @see com.garberex.dicom.dir.DirectoryRecord#getNext()
	 */
	public DirectoryRecord getNext() {

		FileInputStream fis = null;
        try {
        	// offset of the next sibling record
        	Long offset = dicomObject.getLong(45, 0);
        	// A missing offset and a zero offset both mean there is no next sibling.
        	if (offset == null) return null;
		    if (offset.longValue() == 0) return null;
		    
    	    fis = new FileInputStream(owner.getFile());
			fis.getChannel().position(offset.longValue());
			
			DicomReader reader = new DicomReader();
			SequenceOffsetListener listener = new SequenceOffsetListener();
			reader.addTagReadListener(listener);
			DicomObject object = reader.readSequenceItem(fis, owner.getByteOrder());
		    return new JitDirectoryRecordImpl(owner, object, offset.longValue() + listener.getNextOffset(), offset.longValue() + listener.getChildOffset());
		} catch (DicomException e) {
			throw new JITDicomDirException(e);
	    } catch (IOException e) {
			throw new JITDicomDirException(e);
		}
		finally {
			try {
       			if (fis != null) fis.close();
			} catch (IOException e) {
				throw new JITDicomDirException(e);
			}
		}

		
   
	}




	/**
	 * Writes record at the owner's current end and queues a patch so this record's child field
	 * points to it on commit.
	 */
	public void appendChild(DirectoryRecord record, int vrWriteOption, int valueWriteOption) throws IOException, DicomException {
		// A child can be appended only once; the in-memory offset set below is what makes a second
		// call throw.
		if (dicomObject.getLong(47, 0).longValue() != 0) {
			throw new DicomException("unable to append child. Record already references other sibling record");
		}
		// childInsertOffset is the patch target, the file position of this record's own child
		// field.
		long offset = writeRecord(record, vrWriteOption, valueWriteOption, childInsertOffset);
		// Only the in-memory copy changes here. The file bytes get this offset through the patch
		// queued by writeRecord when the owner commits.
		dicomObject.setLong(47, new Long(offset), 0);
	}

	/**
	 * Same as appendChild, for the next sibling field at nextInsertOffset.
	 */
	public void appendNext(DirectoryRecord record, int vrWriteOption, int valueWriteOption) throws IOException, DicomException {
		if (dicomObject.getLong(45, 0).longValue() != 0) {
			throw new DicomException("unable to append sibling. Record already references other sibling record");
     	}
		long offset =  writeRecord(record, vrWriteOption, valueWriteOption, nextInsertOffset);
		// Same rule as appendChild, applied to the next sibling field.
		dicomObject.setLong(45, new Long(offset), 0);
	}

	
	/**
	 * Set by writeRecord on the appended record, so it can take appends of its own before commit.
	 */
	void setNextInsertOffset(long offset) {
		this.nextInsertOffset = offset;
	}

	void setChildInsertOffset(long offset) {
		this.childInsertOffset = offset;
	}
	
	/**
	 * Writes record as an undefined-length item to the owner's buffer and returns the item's
	 * absolute start offset. record must be a JitDirectoryRecordImpl or the cast throws, and its
	 * DicomObject is changed in place.
	 */
	private long writeRecord(DirectoryRecord record, int vrWriteOption, int valueWriteOption, long insertOffset) throws IOException, DicomException {

	   JitDirectoryRecordImpl jitDirectoryRecord = (JitDirectoryRecordImpl)record;
		jitDirectoryRecord.setOwner(this.owner);
		
		// bepaal hier huidige NEXT/CHILD offset van record
		long offset = owner.getCurrentOffset();
		// schrijf record naar stream
		OutputStream out = owner.getBuffer();
		
		// The data set goes to a separate buffer first so the same bytes can be re-read below to
		// find its offset fields. offset was taken before the item start tag, so it is the item's
		// first byte.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();;
		// item start tag with undefined length
    	if (this.owner.getByteOrder() == TransferSyntax.ExplicitVRBigEndian) {
	        // These 8 bytes are why the listener offsets below are shifted by 8.
	        out.write(new byte[] {(byte)0xFF, (byte)0xFE, (byte)0xE0, (byte)0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
    	}
    	else {
    	   // Every byte order other than ExplicitVRBigEndian takes this form.
    	   out.write(new byte[] {(byte)0xFE, (byte)0xFF, (byte)0x00, (byte)0xE0, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
    	}

    	// The caller's object itself is changed: child, next and in-use fields are overwritten
    	// before writing.
    	DicomObject object = jitDirectoryRecord.getDicomObject();
    	// An appended record starts with no child and no next, and tag 46 is set to 0xFFFF, which
    	// reads back as in use.
    	object.setLong(47, new Long(0L), 0);
    	object.setLong(45, new Long(0L), 0);
    	object.setInteger(46, new Integer(0xFFFF), 0);

		DicomWriter writer = new DicomWriter();
		// The field offsets found below depend on the VR and value options used here, so both
		// steps must see the same bytes.
		writer.writeDataSet(object, buffer, owner.getByteOrder(), vrWriteOption, valueWriteOption);
		byte[] data = buffer.toByteArray();
		// Only the data set bytes; the item start tag is already in out.
		out.write(data);

		// maak array NEXT /CHILD kind offsets
		DicomReader reader = new DicomReader();
		// The +8 below skips the item start tag written before the data set: an item at 5000 whose
		// next field sits at 20 within the data set gets 5028.
		SequenceOffsetListener listener = new SequenceOffsetListener();
	   reader.addTagReadListener(listener);
		// Parsed only to find where the next and child fields sit inside the written data set.
		reader.read(new ByteArrayInputStream(data));
		
		// zet NEXT/CHILD offset van kind
		jitDirectoryRecord.setNextInsertOffset(offset + 8 + listener.getNextOffset());
		jitDirectoryRecord.setChildInsertOffset(offset + 8 + listener.getChildOffset());
		
		// item delimitation tag
    	if (this.owner.getByteOrder() == TransferSyntax.ExplicitVRBigEndian) {
   	  	  // Closes the undefined-length item: 100 bytes of data set at offset 5000 end at 5000 + 8
   	  	  // + 100 + 8 = 5116.
   	  	  out.write(new byte[] {(byte)0xFF, (byte)0xFE, (byte)0xE0, (byte)0x0D, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
       }
   	  	else {
   	  	  out.write(new byte[] {(byte)0xFE, (byte)0xFF, (byte)0x0D, (byte)0xE0, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
      	}

		// The parent's field at insertOffset is not rewritten now; the owner's commit applies the
		// patch.
		owner.addPatch(insertOffset, offset);

		// GEEF OFFSET TERUG ZODAT AAN OUDER WORDT GEZET
		return offset;
		
	}

	public void setNext(DirectoryRecord next) {
		this.next = next;		
	}

	/**
	 * @return Returns the dicomObject.
	 */
	public DicomObject getDicomObject() {
		return dicomObject;
	}
	/**
	 * @param dicomObject The dicomObject to set.
	 */
	public void setDicomObject(DicomObject dicomObject) {
		// getChild, getNext and the append methods read tags from this object, so null is
		// rejected.
		if (dicomObject == null) throw new IllegalArgumentException("DicomObject cannot be null");
		this.dicomObject = dicomObject;
	}
	/**
	 * @param inUse The inUse to set.
	 */
	public void setInUse(boolean inUse) {
		// Changes only the field; tag 46 keeps its value, and an appended record gets 0xFFFF from
		// writeRecord regardless.
		this.inUse = inUse;
	}
	/**
	 * @param type The type to set.
	 */
	public void setDirectoryRecordType(DirectoryRecordType type) {
		this.type = type;
	}
	/**
	 * @param fileId The components of the referenced file id to set.
	 */
	public void setReferencedFileId(String[] fileId) {
		// Only the field changes; the tags of dicomObject are left as they are.
		this.referencedFileId = new ReferencedFileIdImpl(fileId);
	}
	
    public String toString() {
		return type.toString() + " Record";
	}

}
