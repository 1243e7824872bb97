package com.garberex.dicom.dir.impl;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.charset.DicomCharset;
import com.garberex.dicom.dir.DicomDir;
import com.garberex.dicom.dir.DicomDirReader;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.log.JdtLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DicomDirReaderImpl implements DicomDirReader {

    private static JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(DicomDirPrinterImpl.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDirReader#read(java.io.File)
     */
    public DicomDir read(File dicomdirFile) throws IOException, DicomException {
        // if it doesn't exist then throw an exception
        InputStream in = new FileInputStream(dicomdirFile);

        // get the DICOMDIR from the InputStream and then close it!
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    public DicomDir read(File dicomdirFile, long dicomdirDataOffset) throws IOException, DicomException {
        return read(dicomdirFile);
    }

    public DicomDir read(InputStream dicomdirStream) throws IOException, DicomException {
        DicomObject dicomdir = new DicomObject();
        dicomdir.read(dicomdirStream);

        return read(dicomdir);
    }

    /**
     * Rebuilds the record links from the byte offsets stored in each sequence item.
     */
    public DicomDir read(DicomObject dicomdir) throws DicomException {
        DicomDir dicomDir = new DicomDirImpl();

        // set the objects within the DICOMDIR
        dicomDir.setFileMetaInformation(dicomdir.getFileMetaInformation());

        dicomDir.setFilesetIdentification(readFilesetIdentification(dicomdir));

        // Set filesetConsistency (43). Stored as a US VR
        // if filesetConsistent == true, the value is 0
        // if filesetConsistency == false, the value is 0xFFFF
        dicomDir.setFilesetConsistent(dicomdir.getI(43) == 0);

        // Build the tree of records and set its first record as root
        dicomDir.setRootDirectoryRecord(buildRecordTree(dicomdir));

        return dicomDir;
    }

    /**
     * Each field is null when its element is absent; the charset is looked up only when element 40
     * is present.
     */
    private FilesetIdentificationImpl readFilesetIdentification(DicomObject dicomdir) throws DicomException {
        // 38: fileset id, 39: descriptor file id
        String id = dicomdir.getS(38);
        String descrFileID = dicomdir.getS(39);

        // The charset of the FilesetDescriptorFile (40) is stored as a defined term
        DicomCharset filesetDescriptorCharset = null;
        String definedTerm = dicomdir.getS(40);
        if (definedTerm != null) {
            filesetDescriptorCharset = DicomCharset.lookup(definedTerm);
        }

        return new FilesetIdentificationImpl(id, descrFileID, filesetDescriptorCharset);

    }

    private DirectoryRecord buildRecordTree(DicomObject dicomdir) throws DicomException {
        // get all of the records (44: directory record sequence)
        int numberOfRecords = dicomdir.getSize(44);

        // no records, no tree
        if (numberOfRecords <= 0) {
            // A size of -1 marks an absent element, so a file without the sequence and an empty
            // sequence both give a null root.
            logger.warn("empty directoryrecord sequence found");
            return null;
        }

        // Create a map of all directory records and their location
        Map records = new HashMap(numberOfRecords);
        DicomObject recordObj;
        for (int i = 0; i < numberOfRecords; i++) {
            recordObj = (DicomObject) dicomdir.get(44, i);
            DirectoryRecordImpl dirRecord = new DirectoryRecordImpl(recordObj);

            records.put(new Long(dicomdir.getOffset(44, i)), dirRecord);
        }

        // Now walk and link all of the records
        for (int i = 0; i < numberOfRecords; i++) {
            DirectoryRecord dirRecord = (DirectoryRecord) records.get(new Long(dicomdir
                    .getOffset(44, i)));

            // offset of the next record (45), if any
            Long nextRecordOffset = (Long) dirRecord.getDicomObject().get(45);

            // offset of the lower-level child record (47), if any
            Long referencedLowerDEOffset = (Long) dirRecord.getDicomObject().get(
                    47);

            // A pointer offset that matches no item leaves the link null instead of failing.
            if (nextRecordOffset != null) {
                DirectoryRecord nextRecord = (DirectoryRecord) records.get(nextRecordOffset);
                dirRecord.setNext(nextRecord);
            }

            if (referencedLowerDEOffset != null) {
                DirectoryRecord childRecord = (DirectoryRecord) records.get(referencedLowerDEOffset);
                dirRecord.setChild(childRecord);
            }
        }

        // 41: offset of the first record of the root directory entity
        Long offsetOfFirstDirectoryRecord = dicomdir.getLong(41,
                0);

        // Records that cannot be reached from this one through next and child links are left out
        // of the tree.
        return (DirectoryRecord) records.get(offsetOfFirstDirectoryRecord);
    }
}
