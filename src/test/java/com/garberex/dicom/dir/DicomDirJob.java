package com.garberex.dicom.dir;

import java.io.File;

/**
 * Test helper run in a child JVM: the DICOMDIR jobs from their start. "read DICOMDIR out" reads,
 * prints and writes a copy; "jit DICOMDIR" reads just in time and prints; "build out" builds one
 * patient with one image and writes it.
 */
public class DicomDirJob {

    /**
     * args[0] names the job and the rest are file names. They are resolved in the working
     * directory that the parent test set.
     */
    public static void main(String[] args) throws Exception {
        DicomDirPrinter printer = DicomDirFactory.createDicomDirPrinter();
        if (args[0].equals("build")) {
            DicomDirBuilder builder = DicomDirFactory.createDicomDirBuilder();
            DicomDir dir = builder.newDicomDir();
            FilesetIdentification id = builder.newFilesetIdentification();
            id.setFilesetId("PART_E");
            dir.setFilesetIdentification(id);
            DirectoryRecord patient = builder.newDirectoryRecord(DirectoryRecordType.PATIENT, true);
            DirectoryRecord image = builder.newDirectoryRecord(DirectoryRecordType.IMAGE, true);
            // A file ID is a list of path components relative to the file-set, here IMAGES/IMG1 as
            // fileSet made it.
            image.setReferencedFileId(new String[] { "IMAGES", "IMG1" });
            patient.setChild(image);
            dir.setRootDirectoryRecord(patient);
            // Printing comes before writing. The test expects neither the PATIENT line nor the
            // file, because the job stops at the licence check.
            printer.print(dir, System.out);
            DicomDirFactory.createDicomDirWriter().write(dir, new File(args[1]));
        } else if (args[0].equals("jit")) {
            printer.print(DicomDirFactory.createJITDicomDirReader().read(new File(args[1])), System.out);
        } else {
            DicomDir dir = DicomDirFactory.createDicomDirReader().read(new File(args[1]));
            printer.print(dir, System.out);
            DicomDirFactory.createDicomDirWriter().write(dir, new File(args[2]));
        }
    }
}
