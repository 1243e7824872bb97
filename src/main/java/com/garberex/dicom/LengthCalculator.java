/*
 * Computes encoded byte lengths for writing. computeLength adds up each element's header and data
 * length on top of a per-item base. calculateDataLength calls back into computeLength for every
 * item of a sequence. seqLenOpt, and for the two keep options the stored state of an item or
 * sequence, decides whether 8 extra bytes are counted. Data lengths are padded to even, and
 * computeItemsLength writes each item's length onto the item as a side effect.
 */
package com.garberex.dicom;

import java.util.Enumeration;
import java.util.Vector;

class LengthCalculator {

    /**
     * Pads odd lengths by one. For example, 7 becomes 8 and 8 stays 8.
     */
    static int roundUpToEven(int length) {
        // round up odd numbers
        if ((length & 0x1) == 1)
            return length + 1;
        else
            return length;
    }

    // number of separators between the values
    private static int lastIndex(Vector v) {
        // Three values need two separators. An empty Vector counts none.
        if (v.size() > 0)
            return v.size() - 1;
        else
            return 0;
    }

    private static int totalByteLength(Vector v) {
        int length = 0;
        for (int i = 0; i < v.size(); i++)
            length = length + ((byte[]) v.elementAt(i)).length;
        return length;
    }

    /**
     * When seqLenOpt matches none of the four options, the base stays 0.
     */
    static int computeLength(
        DicomObject dobj,
        int transferSyntax,
        int seqLenOpt,
        int groupLength) {

        int length = 0;

        // The base is 16 or 8. For the keep options it follows the item's state, and a new item
        // takes the option's default. For example, SEQLEN_KEEPANDDEF with an item in an
        // undefined-length state gives 16.
        if (seqLenOpt == DicomWriter.SEQLEN_UNDEFINED)
            length = 16;
        else if (seqLenOpt == DicomWriter.SEQLEN_DEFINED)
            length = 8;
        else if (seqLenOpt == DicomWriter.SEQLEN_KEEPANDDEF) {
            if ((dobj.getSeqItemLenState() == DicomObject.SEQITEM_NEW)
                || (dobj.getSeqItemLenState() == DicomObject.SEQITEM_DEFLEN))
                length = 8;
            else
                length = 16;
        }
        else if (seqLenOpt == DicomWriter.SEQLEN_KEEPANDUNDEF) {
            if ((dobj.getSeqItemLenState() == DicomObject.SEQITEM_NEW)
                || (dobj.getSeqItemLenState() == DicomObject.SEQITEM_UNDEFLEN))
                length = 16;
            else
                length = 8;
        }
        // The same transferSyntax, seqLenOpt and groupLength are passed to the enumeration and to
        // each length call, so the elements counted are the elements that will be written.
        Enumeration en = dobj.enumerateVRs(transferSyntax, seqLenOpt, groupLength);
        VrDataElement vr;

        while (en.hasMoreElements()) {
            vr = (VrDataElement) en.nextElement();
            length =
                length
                    + LengthCalculator.calculateHeaderLength(vr.dcm_type, transferSyntax)
                    + calculateDataLength(vr, vr.dcm_type, transferSyntax, seqLenOpt, groupLength);
        }

        return length;
    }

    /*!
     * computes and stores the length of every item object in the sequence
     */

    private static int computeItemsLength(
        Vector items,
        int transferSyntax,
        int seqLenOpt,
        int groupLength) {

        int length = 0;
        for (int i = 0; i < items.size(); i++) {
            DicomObject item = (DicomObject) items.elementAt(i);
            // Storing the length here mutates each item, so computing a parent's length also
            // refreshes the lengths of all nested items.
            item.length = LengthCalculator.computeLength(item, transferSyntax, seqLenOpt, groupLength);
            length = length + item.length;
        }
        return length;
    }

    /*!
        this is for determining whether a sequence has an Sequence Delimitation item
        and if so, to determine its length.
    */

    private static int itemDelimiterLength(int seqLenState, int seqLenOpt) {
        // Returns 8 when a delimiter is written and 0 otherwise. Unknown states under the keep
        // options, and unknown options, throw IllegalArgumentException.
        if (seqLenOpt == DicomWriter.SEQLEN_DEFINED) {
            return 0;
        } else if (seqLenOpt == DicomWriter.SEQLEN_UNDEFINED) {
            return 8;
        }
        else if (seqLenOpt == DicomWriter.SEQLEN_KEEPANDDEF) {
            if ((seqLenState == VrDataElement.MODE_DEFAULT)
                || (seqLenState == VrDataElement.MODE_EXPLICIT)) {
                return 0;
            } else if (seqLenState == VrDataElement.MODE_DELIMITED) {
                return 8;
            } else {
                throw new IllegalArgumentException("illegal constant for seqLenState");
            }
        } else if (seqLenOpt == DicomWriter.SEQLEN_KEEPANDUNDEF) {
            if ((seqLenState == VrDataElement.MODE_DEFAULT)
                || (seqLenState == VrDataElement.MODE_DELIMITED)) {
                return 8;
            } else if (seqLenState == VrDataElement.MODE_EXPLICIT) {
                return 0;
            } else {
                throw new IllegalArgumentException("illegal constant for seqLenState");
            }
        } else {
            throw new IllegalArgumentException("illegal constant for seqLenState");
        }
    }

    private static int sequenceHeaderLength(Vector seq) {
        // Counts 8 bytes plus 8 per fragment. For example, three fragments give 32.
        return 8 + (8 * seq.size());
    }

    private static boolean hasValueLength(int vr) {
        // Returns false only for the four listed constants.
        return (vr != 8193 && vr != 8194 && vr != 8195 && vr != 8227);
    }

    private static int totalFloatLength(Vector v) {
        int length = 0;
        for (int i = 0; i < v.size(); i++)
            length = length + (((float[]) v.elementAt(i)).length * 4);
        return length;
    }

    static int calculateDataLength(
        VrDataElement vr,
        int vrtype,
        int transferSyntax,
        int seqLenOpt,
        int groupLength) {
        int value = 0;
        // A nonzero result from DDict.getTypeFixed is a per-value width, so three values of width
        // 2 give 6 with no padding step.
        int typeValue = DDict.getTypeFixed(vrtype);

        if (typeValue != 0) {
            // length for types with fixed length
            return vr.val.size() * typeValue;
        }

        switch (vrtype) {

            case 2 :
            case 4 :
            case 6 :
            case 7 :
            case 9 :
            case 11 :
            case 12 :
            case 13 :
            case 14 :
            case 15 :
            case 16 :
            case 17 :
            case 18 :
            case 27 :
            case 28 :
                value = totalByteLength(vr.val);
                // Adds the byte totals plus one byte per separator. For example, AB and CDE give 5
                // + 1 = 6.
                return roundUpToEven(value + lastIndex(vr.val));

            case 29 :
                value = totalFloatLength(vr.val);
                return roundUpToEven(value + lastIndex(vr.val));

            case 8 :
            case 22 :
            case 24 :
                // Multi-valued pixel data adds the fragment headers to its bytes. Otherwise only
                // the first array counts, and an empty Vector gives 0.
                if (vr.isMultiValuedPixelData()) {
                    return roundUpToEven(
                        totalByteLength(vr.val) + sequenceHeaderLength(vr.val));
                } else {
                    // only one datablock here
                    value = vr.val.size();
                    return (
                        value > 0
                            ? roundUpToEven(((byte[]) vr.val.elementAt(0)).length)
                            : 0);
                }
            case 10 :
                // includes sequence delimiter if present
                return roundUpToEven(
                    computeItemsLength(vr.val, transferSyntax, seqLenOpt, groupLength)
                        + itemDelimiterLength(vr.seqLengthState, seqLenOpt));
            default :
                value = totalByteLength(vr.val);
                return roundUpToEven(value + lastIndex(vr.val));
        }
    }

    static int calculateHeaderLength(int vrtype, int transferSyntax) {
        // these types have a 4 byte value length and a 12 byte header,
        // all other types an 8 byte header

        if ((transferSyntax == TransferSyntax.ImplicitVRLittleEndian)
            || (transferSyntax == TransferSyntax.GEPrivateImplicitVRLittleEndian)) {
            return 8;
        }

        switch (vrtype) {

            case 0 :
            case 8 :
            case 10 :
            case 22 :
            case 24 :
            case 27 :
            case 29 :
                return 12;

            default :
                return 8;
        }
    }

}
