package com.garberex.dicom;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A GroupList stores DICOM data elements in a table of groups, each group
 * being a table of data elements keyed by element number.
 */
public class GroupList {

    /**
     * a table of a table of <code>VrDataElement</code>s
     */
    private IntTable groups;

    /**
     * Constructs an empty group list.
     */
    public GroupList() {
        // Maps a group number to an IntTable, which maps an element number to a VrDataElement.
        groups = new IntTable();
    }

    /**
     * Pushes a VrDataElement to the list, replacing any element with the
     * same group and element number.
     *
     * @param elm The VrDataElement to be added.
     */
    void push(VrDataElement elm) {

        // A null element is ignored. A group table is created on first use.
        if (elm == null)
            return;

        IntTable er = (IntTable) groups.getEntry(elm.group);

        if (er == null) {
            er = new IntTable();
            groups.putEntry(elm.group, er);
        }

        // A later push with the same group and element replaces the earlier element.
        er.putEntry(elm.element, elm);
    }

    /**
     *  Removes all elements from this group list.
     */
    public void clear() {

        // Inner group tables are emptied before the outer table is cleared.
        for (Enumeration e = groups.elements(); e.hasMoreElements();) {
            IntTable t = (IntTable) e.nextElement();
            t.clearEntries();
        }

        groups.clearEntries();
    }

    /**
     * Returns the VrDataElement associated with the element number and
     * group specified with the parameter (can be <code>null</code> when
     * not available). It does not remove the VrDataElement from this
     * group list.
     *
     * @param group_id   the group number.
     * @param element_id the element number.
     */
    VrDataElement getVR(int group_id, int element_id) {
        IntTable er = (IntTable) groups.getEntry(group_id);

        if (er == null)
            return null;

        return (VrDataElement) er.getEntry(element_id);
    }

    /**
     * Removes the VrDataElement associated with the group and element number
     * and returns it (can be <code>null</code> when not available).
     *
     * @param element_id the element number.
     * @param group_id the group number.
     */
    VrDataElement removeVR(int group_id, int element_id) {
        IntTable er = (IntTable) groups.getEntry(group_id);

        if (er == null)
            return null;

        return (VrDataElement) er.removeEntry(element_id);
    }

    /**
     * Returns <code>true</code> when this group list is empty.
     */
    public boolean isEmpty() {

        return groups.isEmpty();
    }

    /**
     * Returns the data elements sorted on group and element number.
     *
     * @param sortVRs true to add computed group length elements, false to
     *                remove the group length elements.
     */
    public Enumeration enumerateVRs(boolean sortVRs) {
        return enumerateVRs(sortVRs, TransferSyntax.ImplicitVRLittleEndian, true);
    }

    /**
     * @param forWriting true to add computed group length elements, false
     *                   to remove the group length elements.
     * @param transferSyntax transfer syntax used to compute the lengths.
     * @param fullcalc   selects the mode passed to the length calculation.
     */
    Enumeration enumerateVRs(boolean forWriting, int transferSyntax, boolean fullcalc) {

        // fullcalc selects mode 8200 or 8201, and forWriting selects 2, which adds group lengths,
        // or 1, which removes them.
        return enumerateVRs(transferSyntax, fullcalc ? DicomWriter.SEQLEN_UNDEFINED : DicomWriter.SEQLEN_DEFINED,
                forWriting ? DicomWriter.GRPLEN_ALL : DicomWriter.GRPLEN_NONE);
    }

    /**
     * Computes the lengths of the data elements of this group list and
     * returns them in increasing, numeric order of group and element number.
     *
     * @param transferSyntax transfer syntax used to compute the lengths (group 2
     *                 always uses 8194).
     * @param seqLenOpt format for sequence lengths passed to the length calculation, one of
     *                 the DicomWriter SEQLEN_ constants.
     * @param groupLength 1 removes the group length elements, 2 adds
     *                 computed ones, 3 only updates existing ones.
     * @return The sorted Enumeration.
     */
    public Enumeration enumerateVRs(int transferSyntax, int seqLenOpt, int groupLength) {

        Vector v1 = new Vector();
        Vector result = new Vector();

        // Listing is not read-only: lengths are rewritten and group length elements are added,
        // removed or replaced before sorting.
        computeLengths(transferSyntax, seqLenOpt, groupLength);

        for (Enumeration e = groups.keys(); e.hasMoreElements();) {
            Integer intr = (Integer) e.nextElement();
            v1.addElement(intr);
        }

        // Groups and then elements are returned in increasing numeric order.
        Vector v3 = VectorSorter.sort(v1);

        for (int i = 0; i < v3.size(); i++) {
            int group_id = ((Integer) v3.elementAt(i)).intValue();

            IntTable er = (IntTable) groups.getEntry(group_id);

            Vector v2 = new Vector();

            for (Enumeration e1 = er.keys(); e1.hasMoreElements();)
                v2.addElement(e1.nextElement());

            // Sort the element numbers of the group
            Vector v4 = VectorSorter.sort(v2);

            for (int t = 0; t < v4.size(); t++)
                result
                        .addElement((VrDataElement) er.get(v4
                                .elementAt(t)));

        }

        return result.elements();
    }

    /**
     * Computes the data and header lengths of all data elements except the
     * group length elements, then removes, adds or updates the group length
     * elements.
     *
     * @param transferSyntax transfer syntax used to compute the lengths.
     * @param seqLenOpt format for sequence lengths passed to the length calculation, one of
     *                 the DicomWriter SEQLEN_ constants.
     * @param groupLength 1 removes the group length elements, 2 adds computed
     *                 ones, 3 only updates existing ones.
     */
    private void computeLengths(int transferSyntax, int seqLenOpt, int groupLength) {

        // Group 2 is always computed with syntax 8194
        for (Enumeration e = groups.keys(); e.hasMoreElements();) {

            Integer intr = (Integer) e.nextElement();
            Enumeration e1 = ((IntTable) groups.get(intr)).elements();

            int groupSyntax = transferSyntax;
            // Group 2 is always sized with 8194, whatever the requested syntax.
            if (intr.intValue() == 2)
                groupSyntax = TransferSyntax.ExplicitVRLittleEndian;

            while (e1.hasMoreElements()) {

                VrDataElement vr = (VrDataElement) e1.nextElement();
                // Element 0 is the group length; it is skipped here because it is rebuilt from the
                // other elements below.
                if (vr.element == 0)
                    continue;
                vr.dataLen = LengthCalculator.calculateDataLength(vr, vr.dcm_type,
                        groupSyntax, seqLenOpt, groupLength);
                vr.headerLength = LengthCalculator.calculateHeaderLength(vr.dcm_type, groupSyntax);
            }
        }

        //Setting of the length of the groups
        for (Enumeration e = groups.keys(); e.hasMoreElements();) {

            int group_id = ((Integer) e.nextElement()).intValue();
            IntTable er = (IntTable) groups.getEntry(group_id);
            VrDataElement group_length = (VrDataElement) er
                    .getEntry(0);

            // Mode 1 drops every group length. Mode 2 always builds one. Mode 3 rebuilds it only
            // where one already exists.
            if (groupLength == DicomWriter.GRPLEN_NONE) {
                er.removeEntry(0);
            } else if ((groupLength == DicomWriter.GRPLEN_ALL)
                    || ((groupLength == DicomWriter.GRPLEN_KEEP) && (group_length != null))) {
                int length = 0;

                for (Enumeration v = er.elements(); v.hasMoreElements();) {
                    VrDataElement vde = (VrDataElement) v.nextElement();

                    if (vde.element == 0)
                        continue;

                    // The group length is the sum of header and data length of the other elements,
                    // e.g. (8 + 10) + (8 + 4) = 30.
                    length += (vde.headerLength + vde.dataLen);
                }

                // Any existing element 0 of the group is replaced by the newly computed one.
                er.putEntry(0, new VrDataElement((DicomObject) this, group_id, 0, 1,
                        new Long(length), 4));
            }
        }
    }

    /**
     * Returns all the VrDataElements of a specific group in a DicomObject.
     */
    public DicomObject copyGroup(int group_id) {
        DicomObject dicom_object = new DicomObject();

        IntTable group = (IntTable) groups.getEntry(group_id);

        for (Enumeration e = group.keys(); e.hasMoreElements();)
            dicom_object.push((VrDataElement) group.get(e
                    .nextElement()));

        return dicom_object;
    }

    /**
     * Removes the VrDataElements of a specific group and puts them in a DicomObject.
     */
    public DicomObject removeGroup(int group_id) {
        DicomObject dicom_object = new DicomObject();

        if (groups == null)
            return null;

        // Returns null when the group is absent; the group leaves this list only after its
        // elements are pushed into the result.
        IntTable group = (IntTable) groups.getEntry(group_id);
        if (group == null)
            return null;

        for (Enumeration e = group.keys(); e.hasMoreElements();)
            dicom_object.push((VrDataElement) group.get(e
                    .nextElement()));

        groups.removeEntry(group_id);

        System.gc();

        return dicom_object;
    }

    public boolean containsGroup(int group_id) {
        return groups.containsEntry(group_id);
    }

    void addGroup(DicomObject group) {
        // Only the first group key of the given object is taken. An existing group of that number
        // is kept, not overwritten.
        Integer group_id = (Integer) ((GroupList) group).groups.keys()
                .nextElement();

        if (!containsGroup(group_id.intValue())) {
            groups.putEntry(group_id
                    .intValue(), ((GroupList) group).groups
                            .getEntry(group_id.intValue()));
        }
    }

    public void addGroups(DicomObject dcm) {
        Enumeration e = ((GroupList) dcm).groups.keys();

        while (e.hasMoreElements()) {
            // Each group is copied from dcm and added only if this list lacks that group.
            addGroup(dcm.copyGroup(((Integer) e.nextElement())
                    .intValue()));
        }
    }

    public int numberOfGroups() {
        return groups.size();
    }

    public int numberOfElements() {
        int count = 0;

        // Counts every element of every group, including group length elements.
        for (Enumeration e = groups.elements(); e.hasMoreElements();)
            count += ((IntTable) e.nextElement()).size();

        return count;
    }
}
