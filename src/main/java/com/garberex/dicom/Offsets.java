/*
 * Computes byte offsets of data elements and sequence items as they would lie in the encoded
 * stream of the wrapped DicomObject. Each method walks enumerateVRs, which yields elements in tag
 * order with headerLength and dataLen computed for the given syntax, and sums header plus data
 * lengths up to the target. When file meta offsets are requested, the file meta information is
 * first updated for the syntax and counted ahead of the data set.
 */
package com.garberex.dicom;

import com.garberex.log.JdtLogger;

import java.util.Enumeration;

/**
 * A helper class for calculating offsets of <code>DicomObject</code>s
 * and <code>VrDataElement</code>s inside a DICOM file.
 *
 */
public class Offsets {

    DicomObject dcm;
    /**
     * JDT's logger.
     */
    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(Offsets.class);

    public Offsets(DicomObject dcm) {
        this.dcm = dcm;
    }

    public void updateSequenceItemOffsets(int syntax, boolean fullcalc,
            boolean forWriting, boolean calcFileMetaOffsets) {
        long offset = 0l;

        if (calcFileMetaOffsets) {
            try {
                // Must run before getFileMetaInformation so the meta group is sized for the target
                // syntax; a failure is logged and the calculation goes on with the meta
                // information as it stands.
                dcm.changeDICOMFileMetaInformation(syntax);
            } catch (DicomException e) {
                log.error("DicomException when changing file meta information",e);
            }

            DicomObject fmi = dcm.getFileMetaInformation();

            // 132 is the 128-byte preamble plus the 4-byte "DICM" prefix of the DICOM file format;
            // the meta group is sized as explicit VR little endian with group lengths, so a
            // 200-byte group puts the data set at 332.
            if (fmi != null)
                offset = 132 + sumSize(fmi, true, TransferSyntax.ExplicitVRLittleEndian, fullcalc);
        }

        for (Enumeration e = dcm.enumerateVRs(forWriting, syntax, fullcalc); e.hasMoreElements();) {
            VrDataElement vr = (VrDataElement) e.nextElement();
            
            // offset now marks where this element's value starts, so the first item starts here
            // and each later one after the lengths of those before it; only top-level items are
            // set, using their length fields as they stand.
            offset += vr.headerLength;

            if (vr.dcm_type == 10) {
                // vr is a sequence
                long subtotal = 0;

                for (int i = 0; i < vr.val.size(); i++) {
                    DicomObject subobj = (DicomObject) vr.val.elementAt(i);
                    subobj.offset = offset + subtotal;
                    subtotal += subobj.length;
                }
            }

            offset += vr.dataLen;
        }
    }

    public long calculateSize(boolean forWriting, int syntax,
            boolean fullcalc) {

        return sumSize(dcm, forWriting, syntax, fullcalc);
    }

    private int sumSize(DicomObject obj, boolean forWriting, int syntax,
            boolean fullcalc) {
        int size = 0;

        for (Enumeration e = obj.enumerateVRs(forWriting , syntax, fullcalc);
                e.hasMoreElements();) {
            VrDataElement vr = (VrDataElement) e.nextElement();

            size += vr.headerLength + vr.dataLen;
        }

        return size;
    }

    public long calculateOffset_ge(DicomObject obj, int group_id,
            int element_id, int syntax, boolean fullcalc, boolean forWriting,
            boolean calcFileMetaOffsets) {

        // An absent element gives 0, the same as an element at the very start without file meta.
        VrDataElement vre = obj.getVR(group_id, element_id);

        if (vre == null) {
            return 0;
        }

        long offset = 0l;

        if (calcFileMetaOffsets) {
            try {
                obj.changeDICOMFileMetaInformation(syntax);
            } catch (DicomException e) {
                log.error("DicomException while changing file meta information",e);
            }

            DicomObject fmi = obj.getFileMetaInformation();

            if (fmi != null)
                offset = 132 + sumSize(fmi, true, TransferSyntax.ExplicitVRLittleEndian, fullcalc);
        }

        for (Enumeration e = obj.enumerateVRs(forWriting , syntax, fullcalc); e.hasMoreElements();) {
            VrDataElement vr = (VrDataElement) e.nextElement();

            // The loop stops at the target, giving where its header begins: after elements of 8+10
            // and 8+4 bytes the next starts at 30.
            if ((vr.group == group_id) && (vr.element == element_id)) {
                break;
            }

            offset += (vr.dataLen + vr.headerLength);
        }

        return offset;
    }

    public long calculateOffset_ge(int groupid, int elementid, int syntax,
            boolean fullcalc, boolean forWriting, boolean calcFileMetaOffsets) {

        return calculateOffset_ge(dcm, groupid, elementid, syntax,
                fullcalc, forWriting, calcFileMetaOffsets);
    }

    public long calculateOffset(int code, int syntax, boolean fullcalc,
            boolean forWriting, boolean calcFileMetaOffsets) {
        return calculateOffset_ge(DDict.getGroup(code), DDict.getElement(code),
                syntax, fullcalc, forWriting, calcFileMetaOffsets);
    }

    public long calculateOffset(int code, int item, int syntax,
            boolean fullcalc, boolean forWriting, boolean calcFileMetaOffsets) {

        long offset = calculateOffset(code, syntax, fullcalc, forWriting,
                calcFileMetaOffsets);

        VrDataElement seq = dcm.getVR(DDict.getGroup(code), DDict.getElement(code));

        // Otherwise the result is where the item's tag begins: a sequence at 100 with a 12-byte
        // header and earlier items of 40 and 60 bytes puts item 2 at 212.
        if (item >= seq.val.size()) {
            return 0;
        }
        if (seq.dcm_type != 10) {
            return 0;
        }

        // add headersize of sequence
        offset += seq.headerLength;

        // add sizes of previous items
        for (int i = 0; i < item; i++) {
            offset += ((DicomObject) seq.val.elementAt(i)).length;
        }

        return offset;
    }

    public long calculateOffset(int code, int itemNumber, int codeInItem,
            int syntax, boolean fullcalc, boolean forWriting, boolean calcFileMetaOffsets) {

        long offset = calculateOffset(code, itemNumber, syntax, fullcalc,
                forWriting, calcFileMetaOffsets);

        // 8 bytes for the item tag and length
        offset += 8;
        // Inside the item, offsets are counted from the item start without file meta, and with
        // false passed as forWriting.
        offset += calculateOffset_ge(((DicomObject) dcm.getVR(DDict.getGroup(code),
                DDict.getElement(code)).val.elementAt(itemNumber)),
                DDict.getGroup(codeInItem), DDict.getElement(codeInItem), syntax,
                fullcalc, false, false);

        return offset;
    }
}
