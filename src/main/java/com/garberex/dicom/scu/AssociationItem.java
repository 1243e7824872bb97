/*
 * Describes one item offered on an association and its outcome: whether it was accepted, its
 * status, its SOP instance UID and the presentation context it maps to.
 */
package com.garberex.dicom.scu;

public interface AssociationItem {

    /**
     * Type-safe enumeration: the constructor is private, so only the three constants below can
     * exist, and they can be compared by identity.
     */
    public static class Status {
        private String text;

        private Status(String text) {
            this.text = text;
        }
        
        public String name() {
            return text;
        }
    }

    public static final Status VALID = new Status("VALID");

    public static final Status NODICOM = new Status("NODICOM");

    public static final Status EXCEPTION = new Status("EXCEPTION");

    public boolean isAccepted();

    public Object getItem();

    public AssociationItem.Status getStatus();

    public String getSOPInstanceUID();

    public SCUPresentationContext getPresentationContext();

}
