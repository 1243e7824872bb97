package com.garberex.dicom.dir.impl;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Offsets;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.charset.DicomCharset;
import com.garberex.dicom.dir.DicomDir;
import com.garberex.dicom.dir.DicomDirWriter;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.DirectoryRecordType;
import com.garberex.dicom.dir.FilesetIdentification;
import com.garberex.dicom.dir.ReferencedFileId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Class DicomDirWriterImpl.
 */
public class DicomDirWriterImpl implements DicomDirWriter {

    /**
     * Defaults used by write(DicomDir, File): explicit VR little endian, true passed as the
     * groupLength argument, and non-strict writing.
     */
    static final int DEFAULT_OPTIONS = TransferSyntax.ExplicitVRLittleEndian;

    static final boolean DEFAULT_UPDATE_OFFSETS = true;

    static final boolean DEFAULT_STRICT = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDirWriter#write(com.garberex.dicom.dir.DicomDir,
     * java.io.File)
     */
    public void write(DicomDir dicomDir, File dicomdirFile) throws IOException, DicomException {
        write(dicomDir, dicomdirFile, DEFAULT_OPTIONS, DEFAULT_UPDATE_OFFSETS, DEFAULT_STRICT);
    }

    public void write(DicomDir dicomDir, File dicomdirFile, int options, boolean groupLength, boolean strict) throws IOException, DicomException {
        DicomObject outputObject = new DicomObject();
        write(dicomDir, outputObject, options, groupLength, strict);
        // The output object is completed before the file is opened, so missing meta information or
        // fileset data fails without creating or truncating the file.
        FileOutputStream out = new FileOutputStream(dicomdirFile);
        try {
            // The dir is a file in DICM format
            outputObject.write(out, true, options, groupLength, strict);
        } finally {
            out.close();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDirWriter#write(com.garberex.dicom.dir.DicomDir, com
     * .garberex.dicom.DicomObject, int, boolean, boolean)
     */
    public void write(DicomDir dicomDir, DicomObject outputObject, int options, boolean groupLength, boolean strict) throws DicomException {
        // Order matters: header fields first, then every record into the sequence, and only then
        // offsets, which depend on the final size of everything before them.
        DicomObject fileMetaInformation = dicomDir.getFileMetaInformation();
        if (fileMetaInformation == null) {
            throw new DicomException("dicomdir is missing FileMetaInformation data");
        }
        outputObject.setFileMetaInformation(fileMetaInformation);

        FilesetIdentification filesetIdentification = dicomDir.getFilesetIdentification();
        if (filesetIdentification == null) {
            throw new DicomException("dicomdir is missing FilesetIdentification data");
        }
        String filesetId = filesetIdentification.getFilesetId();
        String filesetDescriptorFileId = filesetIdentification.getFilesetDescriptorFileId();
        DicomCharset filesetDescriptorCharset = filesetIdentification.getFilesetDescriptorCharset();

        // set elements from the DicomDir (38: fileset id, 39: descriptor file id)
        outputObject.set(38, filesetId);
        // Element 38 is always set, even when the id is null; 39 and 40 only when they have a
        // value.
        if (filesetDescriptorFileId != null) {
            outputObject.set(39, filesetDescriptorFileId);
        }

        // If we use the filesetDescriptorCharset from the DicomDir we need to
        if (filesetDescriptorCharset != null) {
            // translate to a defined term
            outputObject.set(40, filesetDescriptorCharset.getDefinedTerm());
        }

        // Set filesetConsistency (43). Stored as a US VR
        // if filesetConsistent == true, the value is 0
        // if filesetConsistency == false, the value is 0xFFFF

        outputObject.set(43, new Integer(dicomDir.isFilesetConsistent() ? 0 : 0xFFFF));

        // DicomDirReaderImpl reads this back and treats only 0 as consistent.
        Map indexedRecords = indexRecords(outputObject, dicomDir);

        updateOffsets(outputObject, dicomDir, indexedRecords, options, groupLength, strict);
    }

    /**
     * Writes the record's state into its own DicomObject; that object is changed in place, not
     * copied.
     */
    void fillRecord(DirectoryRecord dir) throws DicomException {
        DicomObject recordObject = dir.getDicomObject();

        // Reset the next (45) and lower-level (47) pointers; updateOffsets fills them in
        recordObject.set(45, new Long(0));
        // These placeholders must exist before offsets are measured, because adding the elements
        // later would change each item's length and shift every offset after it. Records without a
        // next or child keep 0.
        recordObject.set(47, new Long(0));

        // 46: in-use flag
        recordObject.set(46, dir.isInUse() ? new Integer(0xFFFF) : new Integer(0));
        DirectoryRecordType directoryRecordType = dir.getDirectoryRecordType();
        if (directoryRecordType == null) {
            throw new DicomException("every DirectoryRecord should contain a DirectoryRecordType");
        }

        // 48: record type
        recordObject.set(48, directoryRecordType.getName());

        ReferencedFileId referencedFileId = dir.getReferencedFileId();
        if (referencedFileId != null) {
            String[] components = referencedFileId.getComponents();
            // Component j goes to value index j, so the path order is kept.
            for (int j = 0; components != null && j < components.length; j++) {
                // 50: referenced file id
                recordObject.set(50, components[j], j);
            }
        }
    }

    /**
     * Fills the sequence in iterator pre-order, so index 0 is the root, and maps each record
     * object to its sequence index for the pointer pass.
     */
    Map indexRecords(DicomObject outputObject, DicomDir dicomDir) throws DicomException {
        // placeholders for the first (41) and last (42) root record offsets,
        // filled in by updateOffsets
        outputObject.set(41, new Long(0));
        outputObject.set(42, new Long(0));

        Iterator records = dicomDir.iterator();
        Map indexedRecords = new HashMap();

        for (int i = 0; records.hasNext(); i++) {
            DirectoryRecord dir = (DirectoryRecord) records.next();

            // update the underlying dicomobject.
            fillRecord(dir);

            // 44: directory record sequence
            outputObject.set(44, dir.getDicomObject(), i);
            indexedRecords.put(dir, new Integer(i));
        }
        return indexedRecords;
    }

    void updateOffsets(DicomObject outputObject, DicomDir dicomDir, Map indexedRecords, int options, boolean groupLength, boolean strict) throws DicomException {
        Offsets offsets = new Offsets(outputObject);

        // Calculates the offsets of all sequence items in the output file
        offsets.updateSequenceItemOffsets(options, groupLength, strict, true);

        // Offset of the first record in the directory record sequence
        long firstDirectoryRecordOffset = outputObject.getOffset(44, 0);
        outputObject.set(41, new Long(
                firstDirectoryRecordOffset));

        // Offset of the last record of the root directory entity: the end of the root's next chain
        // (an empty directory has none and keeps 0)
        int lastDirectoryRecordPosition = -1;
        // Walks only the root's next chain, and the last index seen is that chain's end. With the
        // root at 0, its child at 1 and its sibling at 2, the result is 2.
        for (DirectoryRecord r = dicomDir.getRootDirectoryRecord(); r != null; r = r.getNext()) {
            lastDirectoryRecordPosition = ((Integer) indexedRecords.get(r)).intValue();
        }
        long lastDirectoryRecordOffset = outputObject.getOffset(44,
                lastDirectoryRecordPosition);

        outputObject.set(42, new Long(
                lastDirectoryRecordOffset));

        Iterator records = dicomDir.iterator();
        while (records.hasNext()) {
            DirectoryRecord dir = (DirectoryRecord) records.next();
            DicomObject dicomObject = dir.getDicomObject();
            // replace the pointers
            if (dir.getNext() != null) {
                long nr = outputObject.getOffset(44, (Integer) indexedRecords.get(dir
                        .getNext()));
                dicomObject.set(45, new Long(nr));
            }
            if (dir.getChild() != null) {
                long nr = outputObject.getOffset(44, (Integer) indexedRecords.get(dir
                        .getChild()));
                dicomObject.set(47, new Long(nr));
            }
        }
    }

}
