/*
 * Writes a DICOMDIR record tree as indented text, one line per record. print starts at the root,
 * and printRecord walks each sibling chain through getNext, recursing into getChild one level
 * deeper, so children are listed directly under their parent with two more spaces. Each line comes
 * from getDescription: the record type name, then each of the type's significant tags that has a
 * value, then the referenced file path if there is one.
 */
package com.garberex.dicom.dir.impl;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.dir.DicomDir;
import com.garberex.dicom.dir.DicomDirPrinter;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.DirectoryRecordType;
import com.garberex.dicom.dir.ReferencedFileId;
import com.garberex.log.JdtLogger;

import java.io.PrintStream;

/**
 * The Class DicomDirPrinterImpl.
 */
public class DicomDirPrinterImpl implements DicomDirPrinter {

    private static JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(DicomDirPrinterImpl.class);

    public void print(DicomDir dicomDir, PrintStream s) {
        DirectoryRecord record = dicomDir.getRootDirectoryRecord();

        if (record == null) {
            // A directory with no root record prints nothing at all, not even an empty line.
            return; // nothing to print
        }

        printRecord(s, record, 0);
    }

    /**
     * The do/while reads the record before any check, so the record must not be null; print checks
     * the root and the loop checks each child before recursing.
     */
    private void printRecord(PrintStream s, DirectoryRecord record, int indent) {
        do {
            s.println(indent(indent) + getDescription(record));
            if (record.getChild() != null) {
                printRecord(s, record.getChild(), indent + 1);
            }

            record = record.getNext();
        } while (record != null);
    }

    /**
     * Builds two spaces per level, e.g. indent 3 gives six spaces and indent 0 gives an empty
     * prefix.
     */
    private String indent(int indent) {
        String spaces = "";
        for (int i = 0; i < indent; i++) {
            spaces = spaces + "  ";
        }
        return spaces;
    }

    public String getDescription(DirectoryRecord record) {
        String filePathName = null;

        ReferencedFileId referencedFileID = record.getReferencedFileId();
        if (referencedFileID != null) {
            filePathName = referencedFileID.getPath();
        }

        // Gather significant tags/values for dump.
        DirectoryRecordType type = record.getDirectoryRecordType();
        StringBuffer sb = new StringBuffer(type.toString());
        appendSignificantTags(record.getDicomObject(), type.getSignificantTags(), sb);
        if (filePathName != null) {
            // 50: referenced file id
            sb.append(" <").append(DDict.getDescription(50)).append(":").append(filePathName).append(
                    ">");
        }
        return sb.toString();
    }

    /**
     * Each tag becomes " <name:value>"; a null value is skipped, and a read error is logged and
     * skipped, so one bad element does not stop the rest of the line.
     */
    private void appendSignificantTags(DicomObject o, int[] tags, StringBuffer sb) {
        for (int i = 0; i < tags.length; i++) {
            int tag = tags[i];
            String tagName = DDict.getDescription(tag);
            try {
                String value = o.getS(tag);
                if (value != null) {
                    sb.append(" <").append(tagName).append(":").append(value).append(">");
                }
            } catch (DicomException e) {
                logger.error("error retrieving significant values", e);
            }
        }
    }
}
